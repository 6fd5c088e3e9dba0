/*
 * Runs a fourth group of channels through ChannelsATest's helpers, with Device user 20004 /
 * tok-20004 set before each test. Most tests follow init, login, unpaid then paid buy, and exit.
 * kwai also checks the role and zone sent with the order, and kugou checks that leaving payment
 * raises no extra login report. kuaikan bypasses the game's purchase report entirely: it replaces
 * BeldelinProxy's purchaseListener, waits on a toast for the failure and on that listener for the
 * payment.
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.ChannelsATest.assertLogin;
import static com.beldelin.platform.android.ChannelsATest.buy;
import static com.beldelin.platform.android.ChannelsATest.exit;
import static com.beldelin.platform.android.ChannelsATest.purchase;
import static com.beldelin.platform.android.ChannelsATest.start;
import static org.junit.Assert.assertEquals;

import com.beldelin.example.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels kaopu, maowan, kmzw, kuaikan, kuaiyong, kugou, kwai, leishen through the example game:
 * init, SDK sign-in → user.thirdpartylogin, order → SDK payment (unpaid, then paid), exit.
 */
public class ChannelsETest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20004";
        Device.userToken = "tok-20004";
    }

    @Test
    public void kaopu() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "kaopu");
        // kaopu's login request must carry the SDK id under openid.
        assertLogin(game, "kaopu", "openid", "20004");
        buy(game, "gem", "kaopu");
        assertEquals("purchase: -1 kaopu onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "kaopu");
        assertEquals("purchase: 0 kaopu onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void maowan() throws JSONException {
        GameActivity game = start("init: 0 初始化完成", "Beldelin.channel", "maowan");
        assertLogin(game, "maowan", "userId", "20004");
        buy(game, "gem", "maowan");
        assertEquals("purchase: -1 maowan purchase cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "maowan");
        assertEquals("purchase: 0 maowan purchase finish", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void kmzw() throws JSONException {
        GameActivity game = start("init: 0 kmzw init success", "Beldelin.channel", "kmzw");
        assertLogin(game, "kmzw", "openid", "20004");
        buy(game, "gem", "kmzw");
        // kmzw reports the unpaid attempt as a failure with code -1.
        assertEquals("purchase: -1 kmzw onPayment Faile", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "kmzw");
        assertEquals("purchase: 0 kmzw onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void kuaikan() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "kuaikan");
        assertLogin(game, "kuaikan", "userId", "20004");
        // The channel tells the game's purchase listener nothing: a failure is a toast, a payment goes
        // to the proxy's purchase-success listener with the order.
        List<String> paid = new CopyOnWriteArrayList<String>();
        // The replacement listener records each call as "code msg". A CopyOnWriteArrayList lets
        // await poll the list while the callback adds to it.
        BeldelinProxy.getInstance().purchaseListener = (code, msg) -> paid.add(code + " " + msg);
        buy(game, "gem", "kuaikan");
        // The unpaid attempt is seen only as this toast text, since no purchase line is reported.
        await(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        Device.paid = true;
        buy(game, "gem", "kuaikan");
        await(() -> !paid.isEmpty());
        // The first recorded call must be code 0 followed by the order id the backend issued last,
        // i.e. "0 " + that id.
        assertEquals("0 " + Backend.lastOrderId(), paid.get(0));
        // Even after a completed payment, the game's own report list holds no purchase line.
        assertEquals(0, game.received.stream().filter(l -> l.startsWith("purchase")).count());
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void kuaiyong() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "kuaiyong");
        assertLogin(game, "kuaiyong", "token", "tok-20004");
        buy(game, "gem", "kuaiyong");
        assertEquals("purchase: -1 kuaiyong onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "kuaiyong");
        assertEquals("purchase: 0 kuaiyong onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void kugou() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "kugou");
        assertLogin(game, "kugou", "openid", "20004");
        // Leaving the recharge centre unpaid is the purchase's cancel, not a login result.
        buy(game, "gem", "kugou");
        assertEquals("purchase: -1 kugou onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "kugou");
        assertEquals("purchase: 0 kugou onPaymentCompleted", purchase(game, 2));
        // Exactly one login line must exist, so neither purchase produced a second login report.
        assertEquals(1, game.received.stream().filter(l -> l.startsWith("login")).count());
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void kwai() throws JSONException {
        GameActivity game = start("init: 0 初始化完成：kwai", "Beldelin.channel", "kwai");
        assertLogin(game, "kuaishou", "game_id", "20004");
        buy(game, "gem", "kuaishou");
        // The order carries the role the game submitted and its zone as the server name.
        JSONObject ext = new JSONObject(Backend.last("getorderid").get("customDataExt1"));
        assertEquals("Hero", ext.getString("role_name"));
        assertEquals("Zone 1", ext.getString("server_name"));
        // kwai's unpaid result uses code 1002, with the SDK's -1 inside the message.
        assertEquals("purchase: 1002 pay error:-1", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "kuaishou");
        // The paid message is joined with &. Only its part before the first & is compared, which
        // must be "purchase: 0 order_id=" plus the backend's last order id.
        assertEquals("purchase: 0 order_id=" + Backend.lastOrderId(), purchase(game, 2).split("&")[0]);
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void leishen() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "leishen");
        assertLogin(game, "leishen", "uid", "20004");
        buy(game, "gem", "leishen");
        // leishen uses -2 for the unpaid result.
        assertEquals("purchase: -2 cancle", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "leishen");
        assertEquals("purchase: 0 pay success", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }
}
