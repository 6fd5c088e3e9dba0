/*
 * Robolectric tests that run the example game once per channel and check each flow's reported
 * lines and backend requests. start checks the init line. assertLogin checks the third-party login
 * request. buy waits for a new order request on the channel's pay path, and purchase reads the
 * n-th purchase line. Device.paid switches the channel SDK between a failed and a successful
 * payment, so each test buys once unpaid, then once paid.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.beldelin.example.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels aligames, anfan, anzhi, appchina, caohua, baidu, baidudanji, bbyx: each starts
 * the example game with its Beldelin.channel, and the game inits, logs in through the channel SDK's
 * stand-in and the backend, buys unpaid and then paid, and exits.
 */
public class ChannelsATest extends GameTestBase {

    /** Starts the game on the channel and checks what init reported. */
    static GameActivity start(String init, Object... metaData) {
        GameActivity game = startGame(metaData);
        assertEquals(init, received(game, "init"));
        return game;
    }

    /** The game logged in with the account the backend made from the channel's suffix and the SDK's user. */
    static void assertLogin(GameActivity game, String suffix, String key, String user) throws JSONException {
        String line = received(game, "login");
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), line);
        // The backend login request names the channel by its suffix. Its checkSign JSON holds the
        // SDK's user under a key that differs by channel, such as "token" or "uid".
        Backend.Request login = Backend.last("user.thirdpartylogin");
        assertEquals(suffix, login.get("suffix"));
        assertEquals(user, new JSONObject(login.get("checkSign")).getString(key));
    }

    /** Buys a 6.00 item: the order is made at the backend under the pay channel. */
    static void buy(GameActivity game, String goodsId, String payChannel) {
        // Counting the orders first means the wait ends only on a new order request, not on one
        // left over from an earlier purchase.
        int orders = Backend.requests("getorderid").size();
        game.buy(goodsId, 600, "Gem");
        await(() -> Backend.requests("getorderid").size() > orders);
        // The order path must end in /<payChannel>/getorderid.php; on some channels this name
        // differs from the login suffix.
        assertTrue(Backend.last("getorderid").path.endsWith("/" + payChannel + "/getorderid.php"));
    }

    /** Waits for the game's n-th purchase result and returns it. */
    static String purchase(GameActivity game, int n) {
        // Purchase lines pile up over the whole game, so n counts from the start: the unpaid buy
        // is 1 and the paid one is 2.
        await(() -> game.received.stream().filter(l -> l.startsWith("purchase")).count() >= n);
        return game.received.stream().filter(l -> l.startsWith("purchase")).skip(n - 1).findFirst().get();
    }

    /** The player comes back to the game from the SDK's page (the game pauses and resumes). */
    static void returnToGame(GameActivity game) {
        // Pausing and then resuming the activity is what signals the player's return to the game.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
    }

    /** Lets posted work run for a while, for flows that report nothing. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    static String exit(GameActivity game) {
        game.quit();
        return received(game, "exit");
    }

    @Test
    public void aligames() throws JSONException {
        // On this channel the unpaid purchase is reported as a payment error, and the paid one
        // reports that the pay page closed.
        GameActivity game = start("init: 0 success", "Beldelin.channel", "aligames");
        assertLogin(game, "aligames", "token", Device.userToken);
        buy(game, "gem", "aligames");
        assertEquals("purchase: -1 uc onPaymentError", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "aligames");
        assertEquals("purchase: 0 uc onPaymentClose", purchase(game, 2));
        // The exit page's only "exit" path ends the process (System.exit), so quit is not driven here.
    }

    @Test
    public void anfan() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "anfan");
        assertLogin(game, "anfan", "uid", Device.userId);
        buy(game, "gem", "anfan");
        // The channel reports the pay page's close when the game resumes, paid or not.
        await(() -> {
            // The result may not be ready at the first resume, so the await repeats pause and
            // resume until a purchase line appears.
            returnToGame(game);
            return game.received.stream().anyMatch(l -> l.startsWith("purchase"));
        });
        assertEquals("purchase: 0 anfan payment onfinish", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "anfan");
        // Unpaid and paid purchases give the same line here. Waiting for the paid flow's toast
        // before returning makes the second resume come after the payment.
        await(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        returnToGame(game);
        assertEquals("purchase: 0 anfan payment onfinish", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void anzhi() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "anzhi");
        assertLogin(game, "anzhi", "cptoken", Device.userToken);
        buy(game, "gem", "anzhi");
        assertEquals("purchase: -1 anzhi pay cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "anzhi");
        assertEquals("purchase: 0 anzhi pay successed", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void appchina() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "appchina");
        assertLogin(game, "appchina", "uid", Device.userId);
        buy(game, "gem", "appchina");
        assertEquals("purchase: -1 appchina onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "appchina");
        assertEquals("purchase: 0 appchina onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void caohua() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "caohua");
        assertLogin(game, "caohua", "userid", Device.userId);
        buy(game, "gem", "caohua");
        // The cancel line carries the order id the backend issued, so the id is read right after
        // the unpaid buy.
        String order = Backend.lastOrderId();
        assertEquals("purchase: -2 cancel " + order, purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "caohua");
        assertEquals("purchase: 0 finish", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void baidu() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "baidu");
        // Login and orders use different names here: bdgamev3 as the login suffix and bdgame as
        // the pay channel.
        assertLogin(game, "bdgamev3", "uid", Device.userId);
        buy(game, "gem", "bdgame");
        assertEquals("purchase: -1 baidu purchase cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "bdgame");
        assertEquals("purchase: 0 baidu purchase finish", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void baidudanji() {
        GameActivity game = start("init: 0 init complete", "Beldelin.channel", "baidudanji");
        // No SDK sign-in: the channel logs in with the device's own account, registered at first use.
        String line = received(game, "login");
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), line);
        // The logged-in name is the user_name that the device registration sent.
        assertEquals(Backend.last("user.phoneregist").get("user_name"), Beldelin.getUname());
        buy(game, "gem", "baidudanji");
        assertEquals("purchase: 2 取消支付", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "baidudanji");
        assertEquals("purchase: 0 购买成功", purchase(game, 2));
        // The exit page's "exit" tells the game, then kills the process (recorded, not done, here).
        assertEquals("exit: onComplete", exit(game));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bbyx() throws JSONException {
        GameActivity game = start("init: 0 初始化完成", "Beldelin.channel", "bbyx");
        // Both the login suffix and the pay channel are huahua, not the channel's own name.
        assertLogin(game, "huahua", "uid", Device.userId);
        buy(game, "gem", "huahua");
        String order = Backend.lastOrderId();
        assertEquals("purchase: -2 cancel " + order, purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "huahua");
        // The paid line carries the second order's id, which is read after that buy.
        assertEquals("purchase: 0 paid " + Backend.lastOrderId(), purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }
}
