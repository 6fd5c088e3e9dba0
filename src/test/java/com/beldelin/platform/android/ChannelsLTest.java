/*
 * Drives the example game through each listed channel's SDK, using ChannelsATest's helpers: start
 * waits for the given init line, assertLogin checks the login and the backend's thirdpartylogin
 * request, buy places an order, and purchase(game, n) is asked for the first and then the second
 * purchase line. Each test buys twice, first while Device.paid is unset so the SDK answers unpaid,
 * then after setting it so the SDK answers paid. The expected texts are each channel's own, so
 * they differ from test to test. Backend.last and Backend.requests read back what the game sent
 * during the test.
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.ChannelsATest.assertLogin;
import static com.beldelin.platform.android.ChannelsATest.buy;
import static com.beldelin.platform.android.ChannelsATest.exit;
import static com.beldelin.platform.android.ChannelsATest.purchase;
import static com.beldelin.platform.android.ChannelsATest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.beldelin.example.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels yiyou, youku, yunchang, yxm, yy, zeyu, zhangyue, zygame, sina, snail through the example game:
 * init, SDK sign-in → user.thirdpartylogin (or the channel's own login), order → SDK payment
 * (unpaid, then paid), exit.
 */
public class ChannelsLTest extends GameTestBase {

    /**
     * Runs before every test, so a test that changes the token, as yy does, leaves the next one
     * starting from these values; the SDK hands back this uid and token at login.
     */
    @Before
    public void sdkUser() {
        Device.userId = "20021";
        Device.userToken = "tok-20021";
    }

    /** purchase4YC keeps its goods id in BeldelinProxy's static field; later tests start without it. */
    @Test
    public void yiyou() throws JSONException {
        // The first argument is the init line the test waits for, the rest are config key and
        // value pairs; the channel's init answer text differs per channel.
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "yiyou");
        assertLogin(game, "yiyou", "user_id", "20021");
        // checkSign is JSON text inside the request, so it is parsed before the channel's cp_id
        // can be read.
        assertEquals("cp7", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("cp_id"));
        buy(game, "gem", "yiyou");
        // The unpaid answer arrives as the first purchase line; the paid one below is the second,
        // after a second order.
        assertEquals("purchase: -1 yiyou onPaymentFailure", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "yiyou");
        assertEquals("purchase: 0 yiyou onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void youku() throws JSONException {
        GameActivity game = start("init: 0 init onSuccess", "Beldelin.channel", "youku");
        // This channel sends the SDK token, not the uid, to the backend, and reports an unpaid
        // purchase with code 1 instead of a negative one.
        assertLogin(game, "youku", "token", "tok-20021");
        buy(game, "gem", "youku");
        assertEquals("purchase: 1 youku onFailed", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "youku");
        assertEquals("purchase: 0 youku onSuccess", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void yunchang() throws JSONException {
        // assertLogin is not used here because this channel's login line differs, so the login and
        // the checkSign fields are checked one by one.
        GameActivity game = start("init: 0 success", "Beldelin.channel", "yunchang");
        // The channel hands the game the SDK's uid as the login message.
        String login = received(game, "login");
        // The line carries the SDK uid 20021 and then the platform uid that the backend returned,
        // read back through Beldelin.getUserId().
        assertEquals("login: 0 20021 uid=" + Beldelin.getUserId(), login);
        JSONObject sign = new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign"));
        assertEquals("yunchang", Backend.last("user.thirdpartylogin").get("suffix"));
        assertEquals("20021", sign.getString("supersdk_uid"));
        assertEquals("yc1", sign.getString("app_id"));
        buy(game, "gem", "yunchang");
        assertEquals("purchase: -2 pay user cancel", purchase(game, 1));
        // A game on this channel buys with purchase4YC: 6.00 for one item, paid.
        Device.paid = true;
        // The price is 600 for one item, billed to the platform uid; the callback appends to
        // game.received, so purchase(game, 2) finds its answer like the ones from buy.
        Beldelin.purchase4YC(game, "gem", "Gem", 1, 600, Beldelin.getUserId(),
                (code, info) -> game.received.add("purchase: " + code + " " + info));
        assertEquals("purchase: 0 pay success", purchase(game, 2));
        // Two orders: one from buy and one from purchase4YC, which shows that purchase4YC also
        // gets its order id from the backend.
        assertEquals(2, Backend.requests("getorderid").size());
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void yxm() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "yxm");
        // The backend suffix is youximao while the channel key is yxm, so assertLogin and buy are
        // given the backend's name.
        assertLogin(game, "youximao", "openId", "20021");
        buy(game, "gem", "youximao");
        assertEquals("purchase: -1 yxm onPayment error", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "youximao");
        assertEquals("purchase: 0 yxm onPaymentCompleted", purchase(game, 2));
        // Switching account signs out in the SDK, whose cancel event logs the game out and in again.
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        // Waits for a second successful login line, the one from signing in again after the
        // logout.
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals(2, Backend.requests("user.thirdpartylogin").size());
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void yy() throws JSONException {
        // Set after the @Before method so this test alone starts from an upper-case token.
        Device.userToken = "TOK-20021";
        GameActivity game = start("init: 0 success", "Beldelin.channel", "yy");
        // The SDK's session id goes to the backend in lower case.
        assertLogin(game, "yy", "token", "tok-20021");
        assertEquals("20021", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("uid"));
        buy(game, "gem", "yy");
        assertEquals("purchase: -1 yy onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "yy");
        assertEquals("purchase: 0 yy onPaymentCompleted", purchase(game, 2));
        // Switching account signs out in the SDK, whose logout event logs the game out and in again.
        game.switchAccount();
        assertEquals("logout: logout", received(game, "logout"));
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals(2, Backend.requests("user.thirdpartylogin").size());
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void zeyu() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "zeyu");
        assertLogin(game, "zeyu", "uid", "20021");
        buy(game, "gem", "zeyu");
        assertEquals("purchase: -1 onPaymentCanceled", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "zeyu");
        assertEquals("purchase: 0 onPaymentCompleted", purchase(game, 2));
        // The channel asks first; confirming signs out of the SDK, then the game exits.
        game.quit();
        // The exit is only reported after the button with this text on the channel's dialog is
        // tapped.
        tap(latestDialog(), "确定");
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void zhangyue() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "zhangyue");
        assertLogin(game, "zhangyue", "open_uid", "20021");
        // The channel reports the pay screen's result with 0 either way; only a paid one says so.
        buy(game, "gem", "zhangyue");
        // Code 0 for both outcomes, so only the message text tells the unpaid result from the paid
        // one.
        assertEquals("purchase: 0 zhangyue purchase error", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "zhangyue");
        assertEquals("purchase: 0 zhangyue onPaymentCompleted", purchase(game, 2));
        assertTrue(ShadowToast.showedToast("支付完成"));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void zygame() {
        // zygame logs in with the platform's own login dialog.
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = start("init: 0 success", "Beldelin.channel", "zygame");
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("alice");
        fields(dialog).get(1).setText("secret1");
        // The button is found by the text BeldelinLang gives, so the tap still matches whatever
        // language is set.
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        assertEquals("login: 0 success uid=" + uid, received(game, "login"));
        buy(game, "gem", "zygame");
        assertEquals("purchase: -2 充值失败", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "zygame");
        assertEquals("purchase: 0 zygame onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void sina() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "sina");
        assertLogin(game, "sina", "suid", "20021");
        assertEquals("wb1", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("appkey"));
        buy(game, "gem", "sina");
        assertEquals("purchase: -2 sina onPay Cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "sina");
        assertEquals("purchase: 0 sina onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void snail() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "snail");
        assertLogin(game, "snail", "uin", "20021");
        // The login token signs app id (none given here: 0), act 4, uin, session and app key.
        assertEquals(BeldelinUtil.md5("0" + "4" + "20021" + "tok-20021" + "sk1"),
                new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("token"));
        // The channel tells the game 0 either way; its toast tells cancel from paid.
        buy(game, "gem", "snail");
        // An unpaid purchase still reports code 0 and the same text, so the toast check that
        // follows is what tells a cancel.
        assertEquals("purchase: 0 snail onPaymentCompleted", purchase(game, 1));
        assertTrue(ShadowToast.showedToast("取消购买"));
        Device.paid = true;
        buy(game, "gem", "snail");
        assertEquals("purchase: 0 snail onPaymentCompleted", purchase(game, 2));
        assertTrue(ShadowToast.showedToast("购买成功"));
        assertEquals("exit: onNodialog", exit(game));
    }
}
