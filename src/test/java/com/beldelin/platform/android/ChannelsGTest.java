package com.beldelin.platform.android;

import static com.beldelin.platform.android.ChannelsATest.assertLogin;
import static com.beldelin.platform.android.ChannelsATest.buy;
import static com.beldelin.platform.android.ChannelsATest.exit;
import static com.beldelin.platform.android.ChannelsATest.purchase;
import static com.beldelin.platform.android.ChannelsATest.start;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.beldelin.example.GameActivity;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels mha, mmbilling, moge, mohunhui, mzw, nubia, onemobile, pps through the example game:
 * init, SDK sign-in → user.thirdpartylogin, order → SDK payment (unpaid, then paid), exit.
 */
public class ChannelsGTest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20016";
        Device.userToken = "tok-20016";
    }

    /** The player switches account: the game hears the logout, then a second login. */
    private static void switchAccount(GameActivity game, String logout) {
        // The logout text differs per channel, so the caller passes the line it expects.
        game.switchAccount();
        assertEquals(logout, received(game, "logout"));
        // The count reaches 2 only when the first login and the relogin both succeeded; counting
        // "login: 0" lines ignores any failed attempt in between.
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
    }

    @Test
    public void mha() throws JSONException {
        GameActivity game = start("init: 0 init finish", "Beldelin.channel", "mha");
        // The expected value is the user id from sdkUser; channels that check the token instead,
        // such as moge below, pass tok-20016.
        assertLogin(game, "mha", "uid", "20016");
        buy(game, "gem", "mha");
        // The index counts purchase results in this test: 1 for the first buy, 2 for the second.
        assertEquals("purchase: 1 pay onFail", purchase(game, 1));
        // Only after this flag is set does the next buy come back paid, which is why every test
        // buys unpaid first.
        Device.paid = true;
        buy(game, "gem", "mha");
        assertEquals("purchase: 0 pay onSuccess", purchase(game, 2));
        // The channel tells the game of the logout, then the SDK's own logout callback does too.
        switchAccount(game, "logout: null");
        // The count covers every logout line, not only the latest, so an extra or missing callback
        // fails here.
        assertEquals(2, game.received.stream().filter(l -> l.startsWith("logout")).count());
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void mmbilling() {
        // No SDK user is involved here; the platform's login dialog is filled in by hand below.
        GameActivity game = start("init: 0 初始化结果：init ok", "Beldelin.channel", "mmbilling");
        // Login is the platform's own account dialog.
        String uid = Backend.addUser("alice", "secret1");
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("alice");
        fields(dialog).get(1).setText("secret1");
        // The button is found by its localized text from BeldelinLang, so the tap follows whatever
        // language that class returns.
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        assertEquals("login: 0 success uid=" + uid, received(game, "login"));
        // An order whose amount is the price above 10 (no MM paycode from the backend) goes to the
        // platform's own pay page; a price of 10 or less is billed by MM (the amount as the count).
        game.buy("gem", 6, "Gem");
        // MM tells the dialog listener 0 either way; only the toast tells the cancel.
        assertEquals("purchase: 0 mmbilling paySuccess", purchase(game, 1));
        assertEquals("取消购买或购买失败", ShadowToast.getTextOfLatestToast());
        // Saves the toast count so the paid buy can be shown to add no new toast.
        int toasts = ShadowToast.shownToastCount();
        Device.paid = true;
        game.buy("gem", 6, "Gem");
        assertEquals("purchase: 0 mmbilling paySuccess", purchase(game, 2));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Confirms that the order id was requested through the mmbilling proxy path.
        assertEquals("/proxy/mmbilling/getorderid.php", Backend.last("getorderid").path);
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void moge() throws JSONException {
        GameActivity game = start("init: 0 ", "Beldelin.channel", "moge");
        // moge checks the token rather than the uid, hence tok-20016.
        assertLogin(game, "moge", "token", "tok-20016");
        buy(game, "gem", "moge");
        // A failed payment reaches the game with 0 and the SDK's message.
        assertEquals("purchase: 0 cancelled " + Backend.lastOrderId(), purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "moge");
        // lastOrderId is read after the second buy, so it names the paid order.
        assertEquals("purchase: 0 paid 6 for " + Backend.lastOrderId(), purchase(game, 2));
        switchAccount(game, "logout: success");
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void mohunhui() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "mohunhui");
        assertLogin(game, "mohunhui", "uid", "20016");
        // The Archly order needs the goods id, which only the purchase call with a product id carries.
        buy(game, "gem", "mohunhui");
        assertEquals("purchase: -4 请在充值接口中传入goods id", purchase(game, 1));
        // A thread-safe list, because the callback can add to it while await polls its size.
        List<String> got = new CopyOnWriteArrayList<String>();
        // Calls the proxy directly with a product id, which the shared buy helper does not pass.
        BeldelinProxy.getInstance().purchase(game, "gem", "gem_600", 600, 1, "Gem", (code, msg) -> got.add(code + " " + msg));
        await(() -> got.size() == 1);
        assertEquals("-2 pay Cancel", got.get(0));
        Device.paid = true;
        BeldelinProxy.getInstance().purchase(game, "gem", "gem_600", 600, 1, "Gem", (code, msg) -> got.add(code + " " + msg));
        await(() -> got.size() == 2);
        assertEquals("0 pay success", got.get(1));
        // Three getorderid requests for three purchase attempts, so the attempt rejected with -4
        // was also given an order id.
        assertEquals(3, Backend.requests("getorderid").size());
        game.quit();
        // mohunhui asks for confirmation on quit, so the exit line arrives only after the tap; the
        // shared exit helper is not used here.
        tap(latestDialog(), "确定");
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void mzw() throws JSONException {
        GameActivity game = start("init: 0 1", "Beldelin.channel", "mzw");
        assertLogin(game, "mzw", "token", "tok-20016");
        buy(game, "gem", "mzw");
        // mzw reports an unpaid payment with -2.
        assertEquals("purchase: -2 mzw onPayment Faild", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "mzw");
        assertEquals("purchase: 0 mzw onPaymentCompleted", purchase(game, 2));
        // On an account switch mzw tells the game reLogin.
        switchAccount(game, "logout: reLogin");
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void nubia() throws JSONException {
        GameActivity game = start("init: 0 初始化成功：0", "Beldelin.channel", "nubia");
        assertLogin(game, "nubia", "uid", "20016");
        buy(game, "gem", "nubia");
        // The cancel message embeds the id of the order just created, read after the buy.
        assertEquals("purchase: -1 支付取消：cancelled " + Backend.lastOrderId(), purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "nubia");
        assertEquals("purchase: 0 paid " + Backend.lastOrderId(), purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void onemobile() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "onemobile");
        assertLogin(game, "onemobile", "uid", "20016");
        // The pay screen answers through the game's onActivityResult; every answer closes the purchase with 0.
        buy(game, "gem", "onemobile");
        assertEquals("purchase: 0 取消", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "onemobile");
        // The success message wraps the order id in brackets with a c1___ prefix.
        assertEquals("purchase: 0 商品购买成功，订单号: [c1___" + Backend.lastOrderId() + "]", purchase(game, 2));
        switchAccount(game, "logout: success");
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void pps() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "pps");
        assertLogin(game, "pps", "uid", "20016");
        buy(game, "gem", "pps");
        // pps reports a cancel with -2, while the paid buy gets 0.
        assertEquals("purchase: -2 pps onPaymentCancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "pps");
        assertEquals("purchase: 0 pps onPaymentCompleted", purchase(game, 2));
        // On an account switch pps sends onForceReLogin as its logout text.
        switchAccount(game, "logout: onForceReLogin");
        assertEquals("exit: onComplete", exit(game));
    }
}
