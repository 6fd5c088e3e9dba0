/*
 * Runs a third group of channels through ChannelsATest's helpers, with the Device user set to
 * 20003 / tok-20003 before each test so that the login checks can use these literals. Besides the
 * common flow of init, login, unpaid then paid buy, and exit, it checks the order data sent to
 * getorderid (jinli) and a channel that reports payment only when the game resumes (jinshan). It
 * also covers a paid purchase made while the default locale writes decimals with a comma (ju).
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.ChannelsATest.assertLogin;
import static com.beldelin.platform.android.ChannelsATest.buy;
import static com.beldelin.platform.android.ChannelsATest.exit;
import static com.beldelin.platform.android.ChannelsATest.purchase;
import static com.beldelin.platform.android.ChannelsATest.returnToGame;
import static com.beldelin.platform.android.ChannelsATest.start;
import static org.junit.Assert.assertEquals;

import com.beldelin.example.GameActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels hdg, hm, htc, huawei, intouch, jinli, jinshan, ju through the example game:
 * init, SDK sign-in → user.thirdpartylogin, order → SDK payment (unpaid, then paid), exit.
 */
public class ChannelsDTest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20003";
        Device.userToken = "tok-20003";
    }

    @Test
    public void hdg() throws JSONException {
        GameActivity game = start("init: 0 初始化成功", "Beldelin.channel", "hdg");
        // hdg signs in by token, so the expected value is the tok-20003 set before each test.
        assertLogin(game, "hdg", "token", "tok-20003");
        buy(game, "gem", "hdg");
        assertEquals("purchase: -1 hodo pay error", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "hdg");
        assertEquals("purchase: 0 hodo pay successed", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void hm() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "hm");
        // The hm channel logs in and buys under the name haimawan, not hm.
        assertLogin(game, "haimawan", "uid", "20003");
        buy(game, "gem", "haimawan");
        assertEquals("purchase: -1 haima onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "haimawan");
        assertEquals("purchase: 0 haima onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void htc() throws JSONException {
        GameActivity game = start("init: 0 init finish", "Beldelin.channel", "htc");
        assertLogin(game, "htc", "token", "tok-20003");
        buy(game, "gem", "htc");
        assertEquals("purchase: -1 htc pay cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "htc");
        assertEquals("purchase: 0 htc pay success", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void huawei() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "huawei");
        assertLogin(game, "huawei", "playerId", "20003");
        buy(game, "gem", "huawei");
        assertEquals("purchase: -1 huawei onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "huawei");
        assertEquals("purchase: 0 huawei onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void intouch() throws JSONException {
        GameActivity game = start("init: 0 init finish", "Beldelin.channel", "intouch");
        assertLogin(game, "intouch", "uin", "20003");
        buy(game, "gem", "intouch");
        assertEquals("purchase: -1 pay cancle", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "intouch");
        // The paid report for intouch carries downjoy's message text, and the test pins it as is.
        assertEquals("purchase: 0 downjoy onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void jinli() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "jinli");
        assertLogin(game, "jinli", "uid", "20003");
        buy(game, "gem", "jinli");
        // The order names the player who signed in.
        assertEquals("20003", new JSONObject(Backend.last("getorderid").get("customDataExt1")).getString("player_id"));
        // jinli's unpaid attempt is an error (-2), not a cancel.
        assertEquals("purchase: -2 jinli pay err", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "jinli");
        assertEquals("purchase: 0 jinli pay success", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void jinshan() throws JSONException {
        GameActivity game = start("init: 0 init finish", "Beldelin.channel", "jinshan");
        assertLogin(game, "jinshan", "uid", "20003");
        // The channel reports the pay page's close when the game resumes, paid or not.
        buy(game, "gem", "jinshan");
        // returnToGame is repeated inside await because the report comes only on a resume; each
        // pass resumes the game, then looks for any purchase line.
        await(() -> {
            returnToGame(game);
            return game.received.stream().anyMatch(l -> l.startsWith("purchase"));
        });
        // Device.paid is never set and only one buy is made, yet the report comes back with code
        // 0.
        assertEquals("purchase: 0 jinshan payment onfinish", purchase(game, 1));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void ju() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "ju");
        // ju logs in under 8868 by sid token but buys below under jugame.
        assertLogin(game, "8868", "sid", "tok-20003");
        buy(game, "gem", "jugame");
        // The unpaid attempt is reported with a positive code, 1.
        assertEquals("purchase: 1 购买失败", purchase(game, 1));
        Device.paid = true;
        // a device whose locale writes decimals with a comma
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY, String.format("%.2f", 1.5) gives "1,50". The paid buy must still
        // succeed with this locale, and the finally block restores the old default so later tests
        // do not run in German.
        Locale.setDefault(Locale.GERMANY);
        try {
            buy(game, "gem", "jugame");
            assertEquals("purchase: 0 购买成功", purchase(game, 2));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("exit: onNodialog", exit(game));
    }
}
