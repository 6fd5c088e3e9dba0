/*
 * Runs a fifth group of channels through ChannelsATest's helpers, with Device user 20006 /
 * tok-20006 set before each test. Beyond the common flow, it covers a channel whose login is
 * preceded by a cancelled report (lenovo2), a channel that never reports purchases (lewan), and
 * payment through Beldelin's own pay dialog (line). m4399 and meizu also check account switching:
 * switchAccount must produce a logout line and then a second successful login.
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.ChannelsATest.assertLogin;
import static com.beldelin.platform.android.ChannelsATest.buy;
import static com.beldelin.platform.android.ChannelsATest.exit;
import static com.beldelin.platform.android.ChannelsATest.purchase;
import static com.beldelin.platform.android.ChannelsATest.settle;
import static com.beldelin.platform.android.ChannelsATest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.beldelin.example.GameActivity;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;

import standin.Device;

/**
 * Channels lenovo, lenovo2, letv, lewan, line, m4399, meitu, meizu through the example game:
 * init, SDK sign-in → user.thirdpartylogin, order → SDK payment (unpaid, then paid), exit.
 */
public class ChannelsFTest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20006";
        Device.userToken = "tok-20006";
    }

    @Test
    public void lenovo() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "lenovo");
        // lenovo signs in by token and is checked against the tok-20006 literal.
        assertLogin(game, "lenovo", "token", "tok-20006");
        buy(game, "gem", "lenovo");
        assertEquals("purchase: -1 lenovo onpay cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "lenovo");
        assertEquals("purchase: 0 lenovo onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void lenovo2() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "lenovo2");
        // The game's first resume already reports the pending SDK login as cancelled (-102); the SDK's answer follows.
        received(game, "login: 0");
        // lenovo2 logs in and buys under the lenovo name.
        assertLogin(game, "lenovo", "token", "tok-20006");
        buy(game, "gem", "lenovo");
        // The unpaid attempt is code -1 even though its message names the completed callback; the
        // code alone marks it unpaid.
        assertEquals("purchase: -1 lenovo2 onPaymentCompleted", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "lenovo");
        assertEquals("purchase: 0 lenovo2 onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void letv() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "letv");
        assertLogin(game, "letv", "uid", "20006");
        buy(game, "gem", "letv");
        // letv reports the unpaid attempt as -2.
        assertEquals("purchase: -2 onPayment cancle", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "letv");
        assertEquals("purchase: 0 onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void lewan() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "lewan");
        // lewan's login request carries the SDK id under the field code.
        assertLogin(game, "lewan", "code", "20006");
        buy(game, "gem", "lewan");
        // The order goes to the Lewan pay page, which reports to no callback the channel passes.
        settle();
        assertTrue(game.received.stream().noneMatch(l -> l.startsWith("purchase")));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void line() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "line");
        assertLogin(game, "line", "uid", "20006");
        // line pays through the platform's own pay page (no Beldelin.payChannel); the player leaves it.
        game.buy("gem", 600, "Gem");
        Dialog pay = latestDialog();
        assertTrue(pay instanceof BeldeLinPaymentDialog);
        pay.onBackPressed();
        // Backing out opens a confirm dialog; its button is found by BeldelinLang's localized ok
        // text, not a literal.
        tap(latestDialog(), BeldelinLang.getInstance().ok());
        // Leaving the pay page this way is reported as code 0, not as a cancel.
        assertEquals("purchase: 0 BeldelinDialog onBackPressed", purchase(game, 1));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void m4399() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "m4399");
        assertLogin(game, "4399", "uid", "20006");
        buy(game, "gem", "4399");
        assertEquals("purchase: -1 m4399 onPayment faild", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "4399");
        assertEquals("purchase: 0 m4399 onPaymentCompleted", purchase(game, 2));
        game.switchAccount();
        // Switching accounts on m4399 first reports the logout as onForceReLogin.
        assertEquals("logout: onForceReLogin", received(game, "logout"));
        // A second code-0 login line shows that the SDK signed in again after the logout.
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void meitu() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "meitu");
        assertLogin(game, "meitu", "uid", "20006");
        buy(game, "gem", "meitu");
        assertEquals("purchase: -1 meitu onPay cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "meitu");
        assertEquals("purchase: 0 meitu onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void meizu() throws JSONException {
        GameActivity game = start("init: 0 init finish", "Beldelin.channel", "meizu");
        assertLogin(game, "meizu", "uid", "20006");
        buy(game, "gem", "meizu");
        assertEquals("purchase: -1 meizu pay cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "meizu");
        assertEquals("purchase: 0 meizu onPaymentCompleted", purchase(game, 2));
        game.switchAccount();
        // meizu's logout line carries plain "logout" instead of m4399's onForceReLogin; the login
        // count check after it is the same.
        assertEquals("logout: logout", received(game, "logout"));
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals("exit: onComplete", exit(game));
    }
}
