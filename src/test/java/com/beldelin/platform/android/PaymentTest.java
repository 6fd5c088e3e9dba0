package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.widget.BeldelinDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.backend.Backend;

/** Payment: web pay dialog, router purchase, orders, delivery and retry, history, China pay dialog, age gate, pages. */
public class PaymentTest extends GameTestBase {
    private final List<String> got = new CopyOnWriteArrayList<String>();
    private final Beldelin.PurchaseDialogListener purchaseListener = (code, msg) -> got.add(code + " " + msg);
    private final Beldelin.DialogListener pageListener = (code, msg) -> got.add(code + " " + msg);

    private static GameActivity loggedIn(Object... metaData) {
        GameActivity game = startGame(metaData);
        logIn("alice", "secret1");
        received(game, "login: 0");
        return game;
    }

    private static void logIn(String user, String password) {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof BeldelinLoginAppDialog);
        fields(dialog).get(0).setText(user);
        fields(dialog).get(1).setText(password);
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
    }

    private String next() {
        await(() -> !got.isEmpty());
        return got.remove(0);
    }

    /** Lets the SDK's timers run: the clock moves on and the main looper runs what is due. */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on a second at a time until the condition holds (timers set by worker threads run then). */
    private static void laterUntil(BooleanSupplier condition) {
        await(() -> {
            later(1000);
            return condition.getAsBoolean();
        });
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static <T extends View> T find(Dialog dialog, Class<T> type) {
        return all(dialog.getWindow().getDecorView(), type, new ArrayList<T>()).get(0);
    }

    private static boolean shows(Dialog dialog, String text) {
        return all(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()).stream()
                .anyMatch(v -> text.contentEquals(v.getText()));
    }

    /** The dialog shown last that matches (a dialog may show a progress dialog while it opens). */
    private static Dialog last(Predicate<Dialog> match) {
        idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (match.test(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static WebView page(Dialog dialog) {
        return find(dialog, WebView.class);
    }

    private static String url(Dialog dialog) {
        return shadowOf(page(dialog)).getLastLoadedUrl();
    }

    private static BeldeLinPaymentDialog.PaymentJavaScriptInterface payPage(Dialog dialog) {
        return (BeldeLinPaymentDialog.PaymentJavaScriptInterface) shadowOf(page(dialog)).getJavascriptInterface("js2java");
    }

    private static String orderId() throws Exception {
        return new JSONObject(Beldelin.getOrder("kakao").getData()).getString("order_id");
    }

    private static long ageDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BeldelinDialog).count();
    }

    /** The pay interface requests that delivered (or tried to deliver) this order. */
    private static long deliveries(String oid) {
        return Backend.requests("payinterface").stream().filter(r -> oid.equals(r.get("oid"))).count();
    }

    /** Gives the SDK's pending-order retry schedule time to run a scan. */
    private static void retryScan() throws InterruptedException {
        later(30000);
        Thread.sleep(500);
    }

    @Test
    public void webPaymentDialogOpensThePayPageAndTheStoreItPicks() throws Exception {
        Backend.addUser("alice", "secret1");
        GameActivity game = loggedIn();
        Beldelin.purchase(game, "gem100", purchaseListener);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof BeldeLinPaymentDialog);
        String url = url(dialog);
        assertTrue(url, url.startsWith("http://sdk.api.sandbox.example/?act=mobile.main&deviceType=android&debug=true&location=test&lang=cn&pid=1000&"));
        assertTrue(url, url.contains("&uname=alice&price=0&partnersOrderId=gem100&token=" + Beldelin.getKLSSO() + "&simOperator="));
        BeldeLinPaymentDialog.PaymentJavaScriptInterface bridge = payPage(dialog);
        bridge.beldelinClose();
        // A page that calls close twice before the dialog is gone does not crash the game.
        bridge.beldelinClose();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("0 BeldelinDialog beldelinClose", next());
        got.clear();

        // A store flow closes with 88888 when the backend asks for the pay page again.
        Beldelin.purchaseClose(88888, "try again");
        Dialog again = latestDialog();
        assertTrue(again != dialog && again instanceof BeldeLinPaymentDialog && again.isShowing());
        assertTrue(url(again).contains("&partnersOrderId=gem100&"));
        payPage(again).beldelinGooglePlay("gem100");
        assertFalse(again.isShowing());
        await(() -> Backend.last("getorderid") != null);
        Backend.Request order = Backend.last("getorderid");
        assertEquals("true", order.get("fromweb"));
        JSONObject ext = new JSONObject(order.get("customDataExt1"));
        assertEquals("gem100", ext.getString("goodsId"));
        assertFalse(ext.has("age"));
    }

    @Test
    public void jpAgeGateAsksOnceBeforeGooglePlayAndADeclineClosesThePurchase() {
        GameActivity game = startGame("Beldelin.location", "jp");
        received(game, "init: 0");
        Beldelin.purchase(game, "gem100", purchaseListener);
        payPage(latestDialog()).beldelinGooglePlay("gem100");
        Dialog ask = latestDialog();
        assertTrue(ask instanceof BeldelinDialog && shows(ask, "年齢確認"));
        tap(ask, "いいえ");
        tap(latestDialog(), "いいえ");
        assertEquals("0 userSelectAge faild", next());

        Beldelin.purchase(game, "gem100", purchaseListener);
        payPage(latestDialog()).beldelinGooglePlay("gem100");
        tap(latestDialog(), "はい");
        // Google Play goes on with the age in the order at the jp pay proxy; the store is not bound here.
        assertEquals("3 3:Billing Unavailable", next());
        assertTrue(Backend.last("getorderid").get("customDataExt1").contains("\"age\":\"21\""));
        long asked = ageDialogs();
        Beldelin.purchase(game, "gem100", purchaseListener);
        payPage(latestDialog()).beldelinGooglePlay("gem100");
        assertEquals("3 3:Billing Unavailable", next());
        assertEquals(asked, ageDialogs());
    }

    @Test
    public void routerPurchaseLogsInFirstThenPaysByTheConfiguredChannel() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame("Beldelin.autoLogin", true, "Beldelin.payChannel", "app");
        received(game, "init: 0");
        game.buy("gem100", 650, "Gems");
        logIn("alice", "secret1");
        await(() -> last(d -> d instanceof BeldelinPaymentAppDialog) != null);
        Dialog pay = last(d -> d instanceof BeldelinPaymentAppDialog);
        assertTrue(Beldelin.isLogin());
        assertTrue(shows(pay, "¥6.50") && shows(pay, "gem100"));
        pay.onBackPressed();
        assertEquals("purchase: 2 取消充值", received(game, "purchase"));
    }

    @Test
    public void realNameGateStopsTheRouterPurchaseUntilTheNameIsVerified() {
        Backend.addUser("alice", "secret1");
        Backend.setMark2("alice", 4000);
        GameActivity game = loggedIn();
        BeldelinProxy.getInstance().purchase(game, "role-1", "gem100", 600, 1, "Gems", purchaseListener);
        Dialog form = latestDialog();
        assertTrue(form instanceof BeldelinLoginAppDialog);
        tap(form, BeldelinLang.getInstance().cancel());
        assertEquals("-101 充值失败，需要实名认证", next());

        BeldelinProxy.getInstance().purchase(game, "role-1", "gem100", 600, 1, "Gems", purchaseListener);
        form = latestDialog();
        fields(form).get(0).setText("Li Lei");
        fields(form).get(1).setText("110105199003071234");
        tap(form, BeldelinLang.getInstance().getSubmitButtonText());
        await(() -> latestDialog() instanceof BeldeLinPaymentDialog);
        assertEquals("Li Lei", Backend.last("user.realname").get("real_name"));
        assertTrue(url(latestDialog()).contains("&price=600&partnersOrderId=Gems&"));
    }

    @Test
    public void orderIsCreatedAtTheBackendWithTheUserAndTheGamesData() throws Exception {
        String uid = Backend.addUser("alice", "secret1");
        loggedIn();
        Beldelin.setPartenersOrderId("role-1-gem100");
        Beldelin.setPayOrderExt(Arrays.asList("price\":\"600", "goodsName\":\"Gems"));
        final BeldelinDataEntity[] order = new BeldelinDataEntity[1];
        Beldelin.getOrder("naver", (code, msg, entity) -> order[0] = entity);
        await(() -> order[0] != null);
        assertEquals(0, order[0].getRetCode());
        assertEquals(Backend.lastOrderId(), new JSONObject(order[0].getData()).getString("order_id"));
        Backend.Request r = Backend.last("getorderid");
        assertEquals("pay.sandbox.example", r.host);
        assertEquals("/proxy/naver/getorderid.php", r.path);
        assertEquals("test", r.get("location"));
        assertEquals(Beldelin.getKLSSO(), r.get("klsso"));
        JSONObject custom = new JSONObject(r.get("customData"));
        assertEquals(uid, custom.getString("uid"));
        assertEquals("alice", custom.getString("uname"));
        assertEquals("1000", custom.getString("pid"));
        assertEquals("role-1-gem100", custom.getString("pay_partners_order_id"));
        assertEquals("600", new JSONObject(r.get("customDataExt1")).getString("price"));
    }

    @Test
    public void paidOrderIsDeliveredOnceAndTheGameIsTold() throws Exception {
        String uid = Backend.addUser("alice", "secret1");
        loggedIn();
        List<String> paid = new CopyOnWriteArrayList<String>();
        BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> paid.add(code + " " + msg));
        Beldelin.setPayOrderExt(Arrays.asList("price\":\"600"));
        String oid = orderId();
        // A channel adapter reports its SDK's payment so (e.g. gamecenter/mzw, umfPay).
        BeldelinProxy.getInstance().purchaseListener.onComplete(0, oid);
        await(() -> !paid.isEmpty());
        JSONObject reply = new JSONObject(paid.get(0).substring(2));
        assertEquals(oid, reply.getJSONObject("data").getString("order_id"));
        assertEquals("600", reply.getJSONObject("data").getString("pay_coins"));
        Backend.Request r = Backend.last("payinterface");
        assertEquals("/proxy/kakao/payinterface.php", r.path);
        assertEquals(oid, r.get("oid"));
        assertEquals(uid, r.get("user_id"));
        assertTrue(Backend.isDelivered(oid));

        BeldelinProxy.getInstance().purchaseListener.onComplete(0, "unknown-order");
        await(() -> deliveries("unknown-order") == 1);
        retryScan();
        assertEquals(1, deliveries(oid));
        assertEquals(1, deliveries("unknown-order"));
        assertEquals(1, paid.size());
    }

    @Test
    public void undeliveredOrderIsRetriedAfterLoginUntilTheBackendTakesIt() throws Exception {
        Backend.addUser("alice", "secret1");
        GameActivity game = loggedIn();
        BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> got.add(code + " " + msg));
        Backend.setBusy("payinterface", true);
        String oid = orderId();
        BeldelinProxy.getInstance().purchaseListener.onComplete(0, oid);
        await(() -> deliveries(oid) == 1);
        assertFalse(Backend.isDelivered(oid));
        Backend.setBusy("payinterface", false);
        game.switchAccount();
        logIn("alice", "secret1");
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        laterUntil(() -> Backend.isDelivered(oid));
        assertEquals("0 ", next().substring(0, 2));
        retryScan();
        assertEquals(2, deliveries(oid));
    }

    @Test
    public void historyPageListsTheUsersPendingOrders() {
        Backend.addUser("alice", "secret1");
        GameActivity game = loggedIn("Beldelin.location", "test-sgp", "Beldelin.payChannel", "kakao");
        BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> got.add(code + " " + msg));
        Backend.setBusy("payinterface", true);
        BeldelinProxy.getInstance().purchaseListener.onComplete(0, "sgp-77");
        await(() -> deliveries("sgp-77") == 1);
        Beldelin.showPurchaseHistory(game);
        String url = url(last(d -> d instanceof BeldeLinPaymentDialog));
        assertTrue(url, url.startsWith("http://sgp.staging.example/?act=mobilenew.payhistory&deviceType=android&debug=true&location=test-sgp&"));
        assertTrue(url, url.endsWith("&token=" + Beldelin.getKLSSO() + "&ids=sgp-77"));

        Backend.setBusy("payinterface", false);
        laterUntil(() -> BeldelinOrderListUtil.getInstance(game).collectOrderIds(Beldelin.getUserId(), "").isEmpty());
        assertEquals(2, deliveries("sgp-77"));
        Beldelin.showPurchaseHistory(game);
        assertTrue(url(last(d -> d instanceof BeldeLinPaymentDialog)).endsWith("&ids="));
    }

    @Test
    public void chinaPayDialogShowsTheQrCodeAndPollsUntilPaid() throws Exception {
        Backend.addUser("alice", "secret1");
        GameActivity game = loggedIn("Beldelin.payChannel", "app");
        game.buy("gem100", 650, "Gems");
        tap(last(d -> d instanceof BeldelinPaymentAppDialog), "更多支付方式");
        tap(latestDialog(), "微信扫码支付");
        await(() -> Backend.last("getorderinfo") != null);
        Backend.Request order = Backend.last("getorderid");
        assertEquals("/proxy/weixinqr/getorderid.php", order.path);
        JSONObject ext = new JSONObject(order.get("customDataExt1"));
        assertEquals("650", ext.getString("order_price"));
        assertEquals("gem100", ext.getString("product_name"));
        String oid = Backend.lastOrderId();
        assertEquals(oid, Backend.last("getorderinfo").get("oid"));
        Dialog code = last(d -> shows(d, "打开微信扫一扫支付"));
        assertTrue(shows(code, "¥6.50"));
        Bitmap qr = ((BitmapDrawable) find(code, ImageView.class).getBackground()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://pay.sandbox.example/?act=pay.qr&oid=" + oid, scanned);

        Backend.markPaid(oid);
        laterUntil(() -> game.received.contains("purchase: 0 充值成功"));
        assertFalse(code.isShowing());
    }

    @Test
    public void chinaPayDialogRefusesAnEmptyPriceAndReportsAFailedPayment() {
        Backend.addUser("alice", "secret1");
        GameActivity game = loggedIn("Beldelin.payChannel", "app");
        game.buy("gem100", 0, "Gems");
        later(100);
        assertEquals("purchase: -1 参数错误", received(game, "purchase"));
        assertTrue(Backend.requests("getorderid").isEmpty());

        game.buy("gem100", 650, "Gems");
        tap(last(d -> d instanceof BeldelinPaymentAppDialog), "更多支付方式");
        tap(latestDialog(), "支付宝扫码支付");
        await(() -> Backend.last("getorderinfo") != null);
        assertEquals("/proxy/alipayqr/getorderid.php", Backend.last("getorderid").path);
        Backend.markFailed(Backend.lastOrderId());
        laterUntil(() -> game.received.contains("purchase: -1 支付失败"));
    }

    @Test
    public void userCenterAndWebPagesOpenForTheUser() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        received(game, "init: 0");
        Beldelin.showUserCenter(game, pageListener);
        assertEquals("-10 Please login first", next());
        logIn("alice", "secret1");
        received(game, "login: 0");

        Beldelin.showUserCenter(game, pageListener);
        Dialog center = last(d -> d instanceof BeldeLinLoginDialog);
        String url = url(center);
        assertTrue(url, url.startsWith("http://sdk.api.sandbox.example/?act=usercenter.main&deviceType=android&location=test&lang=cn&pid=1000&"));
        assertTrue(url, url.endsWith("&sso=" + Beldelin.getKLSSO()));
        ((BeldeLinLoginDialog.LoginJavaScriptInterface) shadowOf(page(center)).getJavascriptInterface("js2java")).beldelinClose();
        assertEquals("-11 Close", next());
        assertFalse(center.isShowing());

        Beldelin.redirectUrl(game, "faq", pageListener);
        url = url(last(d -> d instanceof BeldeLinLoginDialog));
        assertTrue(url, url.startsWith("http://sdk.api.sandbox.example/?act=mobile.go&deviceType=android&location=test&lang=cn&pid=1000&klsso=" + Beldelin.getKLSSO()));
        assertTrue(url, url.endsWith("&ref=faq"));
        last(d -> d instanceof BeldeLinLoginDialog).onBackPressed();
        assertEquals("-12 Back Pressed", next());

        BeldelinProxy.getInstance().showWeb(game, "http://sdk.api.sandbox.example/?act=mobile.go&ref=bbs", pageListener);
        assertEquals("http://sdk.api.sandbox.example/?act=mobile.go&ref=bbs", url(last(d -> d instanceof BeldeLinLoginDialog)));
    }
}
