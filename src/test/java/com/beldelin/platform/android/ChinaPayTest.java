/*
 * Checks the platform's own sign-in and payment routes (Alipay, WeChat, Weibo, UMF, BluePay,
 * Huawei pay and carrier SMS), playing the system's part where Robolectric would not.
 * launchStarted builds the activity that was asked for last, returnResult hands a started screen's
 * result back, and paymentPage reaches the web payment dialog's script bridge so a test can call
 * it as the page would. Listener answers go into got, and next waits for them and takes them in
 * arrival order. orderExt parses what the last getorderid request said about the goods. After each
 * test, static state is reset by reflection so the next test sees it unset.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.weixin.WeixinSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Device;
import standin.backend.Backend;

/** Alipay, WeChat, Weibo, UMF pay, BluePay, Huawei pay and carrier SMS pay (I11-I17). */
public class ChinaPayTest extends GameTestBase {
    /**
     * A copy-on-write list, so callbacks that add from other threads and the test that reads and
     * removes do not interfere.
     */
    private final List<String> got = new CopyOnWriteArrayList<String>();
    /**
     * Each answer becomes "code message", plus " uid=<platform uid>" when the listener is given an
     * entity.
     */
    private final Beldelin.LoginListener loginListener =
            (code, msg, entity) -> got.add(code + " " + msg + (entity == null ? "" : " uid=" + entity.getUserId()));

    /** The carrier SMS proxy and the WeChat helper are process-wide: forget them, as a new process would. */
    @After
    public void forgetProcessWideState() throws Exception {
        set(WeixinSdk.class, null, "sInstance", null);
        set(BeldelinSmsProxy.class, null, "instance", null);
        set(BeldelinSmsProxy.class, null, "channel", "");
        set(BeldelinSmsProxy.class, null, "errorMessage", "");
        set(BeldelinSmsProxy.class, null, "configLoaded", false);
    }

    /**
     * Writes a possibly private field by reflection; a null target writes a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Blocks until some answer is in, then takes the oldest, so answers are read in the order they
     * arrived.
     */
    private String next() {
        await(() -> !got.isEmpty());
        return got.remove(0);
    }

    /** Plays the system: starts the activity the SDK or a stand-in asked for last. */
    private static Activity launchStarted() throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so a second call finds the next
        // activity that was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent must name a component; its class is loaded by name and must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, and idle then lets the
        // main-thread work it posted run.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Plays the system: the screen the activity started for a result (a third-party one) gives its result back. */
    private static void returnResult(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The started screen's own intent is passed back as the result data together with
        // RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
        idle();
    }

    /** The script of the web payment page the purchase opened. */
    private static BeldeLinPaymentDialog.PaymentJavaScriptInterface paymentPage() {
        await(() -> latestDialog() instanceof BeldeLinPaymentDialog);
        // The payment page's script interface is the object the WebView registered under the name
        // js2java.
        return (BeldeLinPaymentDialog.PaymentJavaScriptInterface) shadowOf(webView(latestDialog().getWindow().getDecorView()))
                .getJavascriptInterface("js2java");
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition fails at once for a view that is not a ViewGroup, so such a leaf ends
        // the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the last order told the server about the goods (customDataExt1). */
    private static JSONObject orderExt() throws Exception {
        return new JSONObject(Backend.last("getorderid").get("customDataExt1"));
    }

    private String smsPay(GameActivity game, String goodsId, String goodsName, int price) throws Exception {
        // the player waits past the 2 s double-tap guard between payments
        set(BeldelinProxy.class, BeldelinProxy.getInstance(), "lastClickTime", 0L);
        BeldelinProxy.getInstance().smsPay(game, goodsId, goodsName, price, (code, msg) -> got.add(code + " " + msg));
        return next();
    }

    @Test
    public void alipayPaysTheOrderAndTheGatewayTagsIt() throws Exception {
        Device.paid = true;
        GameActivity game = startGame("Beldelin.payChannel", "alipay");
        game.buy("gem60", 650, "60 Gems");
        assertEquals("purchase: 0 alipayPurchase purchase finish", received(game, "purchase"));
        // The direct Alipay route sends its order to the alipaymobile_lx endpoint.
        assertTrue(Backend.last("getorderid").path.contains("/alipaymobile_lx/"));
        // Direct route: 650 from buy is sent as price 6.5 with gateway 0, and the subject is the
        // goods id.
        assertEquals("gem60 6.5 0", orderExt().getString("subject") + " " + orderExt().getString("price") + " "
                + orderExt().getString("gateway"));

        Device.paid = false;
        game = startGame("Beldelin.payChannel", "web");
        game.buy("gem60", 650, "60 Gems");
        // On the web route the page supplies the subject and price text ("6.50") itself, and the
        // order is tagged gateway 1.
        paymentPage().alipayGateway("60 Gems", "6.50");
        // Device.paid is false here, so this second purchase reports code 1.
        assertEquals("purchase: 1 alipayPurchase purchase finish", received(game, "purchase"));
        assertEquals("60 Gems 6.50 1", orderExt().getString("subject") + " " + orderExt().getString("price") + " "
                + orderExt().getString("gateway"));
    }

    @Test
    public void weixinSignsInAtTheBackendSharesAndLogoutForgetsTheToken() throws Exception {
        GameActivity game = startGame();
        Beldelin.weixinLogin(game, loginListener);
        // Two activities are started in turn before the login answer arrives; each is built in the
        // order it was asked for.
        launchStarted();
        launchStarted();
        String result = next();
        Backend.Request login = Backend.last("user.klthirdpartylogin");
        assertEquals("weixin", login.get("suffix"));
        // The backend receives the WeChat code, which here equals Device.userToken.
        assertEquals(Device.userToken, new JSONObject(login.get("checkSign")).getString("code"));
        // Only the code and the trailing uid are checked; the message between them is not.
        assertTrue(result, result.startsWith("0 ") && result.endsWith(" uid=" + Beldelin.getUserId()));
        SharedPreferences prefs = game.getSharedPreferences("beldelin.WeixinSdk", 0);
        // A successful login keeps wxToken in the beldelin.WeixinSdk preferences, and the logout
        // below must remove it.
        assertTrue(prefs.contains("wxToken"));

        WeixinSdk.instance().shareText(WeixinSdk.WXSceneTimeline, "Join me", (code, msg) -> got.add(code + " " + msg));
        launchStarted();
        // Sharing also goes through two started activities, and the second must be the app's
        // WXEntryActivity.
        assertEquals("com.beldelin.example.wxapi.WXEntryActivity", launchStarted().getClass().getName());
        assertEquals("0 share success", next());

        Beldelin.weixinLogout(game);
        assertFalse(prefs.contains("wxToken"));
    }

    @Test
    public void weixinPayPaysTheServersPrepayOrder() throws Exception {
        Device.paid = true;
        GameActivity game = startGame("Beldelin.payChannel", "weixin");
        game.buy("gem60", 600, "60 Gems");
        launchStarted();
        Activity entry = launchStarted();
        assertEquals("com.beldelin.example.wxapi.WXPayEntryActivity", entry.getClass().getName());
        assertEquals("purchase: 0 weixin purchase success", received(game, "purchase"));
        // order_price keeps 600 as given to buy, while Alipay above sent 6.5 for 650.
        assertEquals("600 gem60", orderExt().getString("order_price") + " " + orderExt().getString("product_name"));
    }

    @Test
    public void weiboSignsInThroughTheWeiboAppAtTheBackend() throws Exception {
        GameActivity game = startGame("Beldelin.weibo_appkey", "2045436852");
        Beldelin.weiboLogin(game, loginListener);
        // The Weibo login screen is started for a result, and returnResult hands it back as
        // RESULT_OK.
        returnResult(launchStarted());
        String result = next();
        JSONObject sent = new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign"));
        assertEquals("sinaweibo", Backend.last("user.thirdpartylogin").get("suffix"));
        // Both the Weibo uid and its access token reach the backend under the sinaweibo suffix.
        assertEquals(Device.userId + " " + Device.userToken, sent.getString("uid") + " " + sent.getString("access_token"));
        assertTrue(result, result.startsWith("0 ") && result.endsWith(" uid=" + Beldelin.getUserId()));
    }

    @Test
    public void umfPaysTheOrderInItsPayScreen() throws Exception {
        Device.paid = true;
        GameActivity game = startGame("Beldelin.payChannel", "umf", "Beldelin.umf_merId", "60012345");
        game.buy("gem60", 600, "60 Gems");
        returnResult(launchStarted());
        assertEquals("purchase: 0 umf purchase success", received(game, "purchase"));
        // The merchant id from config, the h5 pay type, the amount 600 unchanged and the goods id
        // all go into the order.
        assertEquals("60012345 h5 600 gem60", orderExt().getString("mer_id") + " " + orderExt().getString("paytype") + " "
                + orderExt().getString("amount") + " " + orderExt().getString("goods_inf"));
    }

    @Test
    public void bluePayFromThePaymentPageOrdersAndPays() throws Exception {
        Device.paid = true;
        GameActivity game = startGame();
        game.buy("gem60", 3000, "60 Gems");
        // The page's arguments end in the amount "3000" and channel "12cell", which the order must
        // echo.
        paymentPage().beldelinBluePay("60 Gems", "card-123", "THB", "3000", "serial-9", "12cell");
        // The double space is there because the message between the route name and success is
        // empty.
        assertEquals("purchase: 0 bluePayPurchase  success", received(game, "purchase"));
        assertTrue(Backend.last("getorderid").path.contains("/bluepay/"));
        assertEquals("3000 12cell", orderExt().getString("orderAmount") + " " + orderExt().getString("channel_name"));
    }

    @Test
    public void huaweiPayPaysAndACancelIsReported() throws Exception {
        Device.paid = true;
        GameActivity game = startGame("Beldelin.payChannel", "hwpay", "Beldelin.hwpay.payID", "890086000102",
                "Beldelin.hwpay.appID", "10086", "Beldelin.hwpay.currency", "USD", "Beldelin.hwpay.country", "US",
                "Beldelin.hwpay.siteId", "2");
        game.buy("gem60", 199, "60 Gems");
        assertEquals("purchase: 0 HW pay finish", received(game, "purchase"));
        // 199 from buy becomes amount 1.99, sent with the configured currency and the payID as
        // userID.
        assertEquals("1.99 USD 890086000102", orderExt().getString("amount") + " " + orderExt().getString("currency") + " "
                + orderExt().getString("userID"));

        Device.paid = false;
        // Clearing the lines lets received find the second purchase line instead of the first one.
        game.received.clear();
        game.buy("gem60", 199, "60 Gems");
        // A Huawei purchase that is not paid is reported with code -4.
        assertEquals("purchase: -4 HW pay cancel", received(game, "purchase"));
    }

    @Test
    public void smsInitPicksTheCarrierFromSimAndConfigThenPaysAndExits() throws Exception {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(phone).setSubscriberId("460030912345678");
        shadowOf(phone).setSimOperator("46003");
        Backend.setSmsConfig("1000", "g1", "{\"default\":{\"telecom\":\"all\"}}");
        Device.paid = true;
        GameActivity game = startGame("Beldelin.mergeSmsSdk", true, "Beldelin.smsChannel", "telecom",
                "wostore_billing_otherpay", true, "Beldelin.gameCode", "g1");
        // The channel is expected to settle on unicom even though Beldelin.smsChannel says
        // telecom.
        await(() -> "unicom".equals(BeldelinSmsProxy.getChannel()));
        // Moves the main looper on by 5 s so init work that runs later is done before the init
        // line is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("init: 0 ", received(game, "init"));
        // The config is fetched from a path built from the two values given to setSmsConfig:
        // /sdkapi/sms/1000/g1.html.
        assertTrue(Backend.last("g1").path.endsWith("/sdkapi/sms/1000/g1.html"));

        assertEquals("0 gem60", smsPay(game, "gem60", "60 Gems", 600));
        // The SMS order records the goods name, the goods id and the carrier that was picked.
        assertEquals("60 Gems gem60 unicom", orderExt().getString("itemName") + " " + orderExt().getString("itemCode")
                + " " + orderExt().getString("channel"));
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void eachCarrierBillsTheGoodsAndReportsItsOutcome() throws Exception {
        Device.paid = true;
        // Each carrier gets a new game and must bill a paid order with code 0; the carrier is
        // passed as the assertion message so a failure names it.
        for (String carrier : new String[] {"mobile", "telecom", "cmgame"}) {
            GameActivity game = startGame("Beldelin.smsChannel", carrier);
            assertTrue(received(game, "init").startsWith("init: 0 "));
            assertEquals(carrier, "0 gem60", smsPay(game, "gem60", "60 Gems", 600));
        }
        GameActivity game = startGame("Beldelin.smsChannel", "cmgame");
        received(game, "init");
        Device.paid = false;
        // An unpaid cmgame payment answers code 2 and its own message.
        assertEquals("2 取消充值", smsPay(game, "gem60", "60 Gems", 600));
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
        BeldelinProxy.getInstance().onDestroy(game);
        // After the cmgame exit, onDestroy must kill the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // telecom's exit reports onComplete where cmgame reported onNodialog.
        game = startGame("Beldelin.smsChannel", "telecom");
        received(game, "init");
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }
}
