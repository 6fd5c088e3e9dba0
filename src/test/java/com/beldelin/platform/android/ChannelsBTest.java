/*
 * Runs the example game once per channel and checks the report line of each step: the channel's
 * init text, the login request's user field, an unpaid purchase result, a paid one, and the exit
 * callback. Device fields are shared with the payment flow. Setting Device.paid to true between
 * the two buys turns the same buy call from a failure or cancel into a completed payment. The
 * helpers come from ChannelsATest and are called in a fixed order, because each purchase check
 * counts on the reports made before it.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.gamecenter.bili.SplashActivity;
import com.beldelin.platform.android.gamecenter.dadatu.GameApplication;
import com.beldelin.platform.android.gamecenter.downjoy.DownjoyApplication;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.Device;

/**
 * Channels bili, buka, dadatu, dianhun, dianhun2, douyu, douyu2, downjoy: each starts
 * the example game with its Beldelin.channel, and the game inits, logs in through the channel SDK's
 * stand-in and the backend, buys unpaid and then paid, and exits.
 */
public class ChannelsBTest extends GameTestBase {

    @Test
    public void bili() throws JSONException {
        // bili uses startGame rather than start because its init result arrives only after the
        // splash round trip below, so the init line is checked by hand afterwards.
        GameActivity game = startGame("Beldelin.channel", "bili");
        // Init reports when the splash the channel started for a result comes back; with no splash
        // image it closes at once, and the system hands its result to the game.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The splash is built from the very intent the game started, so it sets itself up with
        // what the channel passed it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started.intent).setup().get();
        assertTrue(splash.isFinishing());
        // Robolectric does not carry a result from one activity to another by itself, so the
        // splash's result code and intent are handed back to the game here; without this the init
        // callback never fires and the next assertion fails.
        shadowOf(game).receiveResult(started.intent, shadowOf(splash).getResultCode(),
                shadowOf(splash).getResultIntent());
        assertEquals("init: 0 初始化完成", received(game, "init"));
        // The third argument names the field the login request carries and the fourth the Device
        // value it must hold; bili signs in by token.
        assertLogin(game, "bili", "token", Device.userToken);
        buy(game, "gem", "bili");
        // Device.paid has not been set yet, so this first attempt comes back as a cancel with code
        // -1.
        assertEquals("purchase: -1 bili onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "bili");
        // The index is 2 because the unpaid attempt above already produced the first purchase
        // report.
        assertEquals("purchase: 0 bili onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void buka() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "buka");
        assertLogin(game, "buka", "uid", Device.userId);
        // The goods id is "name_id" with a numeric id.
        buy(game, "Gem_1001", "buka");
        // buka reports the unpaid attempt as an error (-2) rather than a cancel, and the exact
        // message is pinned.
        assertEquals("purchase: -2 changba purchase error", purchase(game, 1));
        Device.paid = true;
        buy(game, "Gem_1001", "buka");
        assertEquals("purchase: 0 purchase finish", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    @Config(application = GameApplication.class)
    public void dadatu() throws JSONException {
        // The @Config above makes the channel's GameApplication the process application for this
        // test only, so whatever it sets up at process start is in place before the game starts.
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "dadatu");
        assertLogin(game, "dadatu", "uid", Device.userId);
        buy(game, "gem", "dadatu");
        // The channel reports only a paid payment.
        settle();
        // After settling, no purchase line may exist; a report arriving late would still fail this
        // check.
        assertTrue(game.received.stream().noneMatch(l -> l.startsWith("purchase")));
        Device.paid = true;
        buy(game, "gem", "dadatu");
        // Index 1, not 2, because the unpaid attempt left no report.
        assertEquals("purchase: 0 dadatu onPaymentCompleted", purchase(game, 1));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void dianhun() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "dianhun");
        assertLogin(game, "dianhun", "uid", Device.userId);
        buy(game, "gem", "dianhun");
        assertEquals("purchase: -1 dianhun cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "dianhun");
        assertEquals("purchase: 0 dianhun onPaymentCompleted", purchase(game, 2));
        // dianhun closes with the onNodialog callback, not bili's onComplete; the test pins which
        // one each channel uses.
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void dianhun2() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "dianhun2");
        // dianhun2 logs in under its own name with the field userid, while its payments below are
        // expected under dianhun.
        assertLogin(game, "dianhun2", "userid", Device.userId);
        // Payment goes through the same pay SDK and pay channel as dianhun.
        buy(game, "gem", "dianhun");
        assertEquals("purchase: -1 dianhun cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "dianhun");
        assertEquals("purchase: 0 dianhun onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void douyu() throws JSONException {
        GameActivity game = start("init: 0 success", "Beldelin.channel", "douyu");
        assertLogin(game, "douyu", "sid", Device.userToken);
        buy(game, "gem", "douyu");
        assertEquals("purchase: -1 douyu onPayment cancle", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "douyu");
        assertEquals("purchase: 0 douyu onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void douyu2() throws JSONException {
        // The init text ends in a period, and the comparison is exact.
        GameActivity game = start("init: 0 init success.", "Beldelin.channel", "douyu2");
        assertLogin(game, "douyu2", "sid", Device.userToken);
        buy(game, "gem", "douyu2");
        assertEquals("purchase: -1 douyu onPaymentCancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "douyu2");
        assertEquals("purchase: 0 douyu pay success", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    @Config(application = DownjoyApplication.class)
    public void downjoy() throws JSONException {
        // The @Config swaps in DownjoyApplication, as dadatu does with its own application class.
        GameActivity game = start("init: 0 success", "Beldelin.channel", "downjoy");
        assertLogin(game, "downjoy", "uid", Device.userId);
        buy(game, "gem", "downjoy");
        // downjoy's cancel carries code -1 with the channel's own text instead of an English
        // callback name.
        assertEquals("purchase: -1 取消支付", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "downjoy");
        assertEquals("purchase: 0 downjoy onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }
}
