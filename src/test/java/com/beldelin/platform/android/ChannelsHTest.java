/*
 * Runs eight more channel integrations through the example game, each with the same script: start
 * with Beldelin.channel set, check init and login, buy once unpaid and once paid with Device.paid
 * set in between, then exit. The two oppo channels first buy with no pay app installed.
 * buyWithoutPayApp checks that error and then installs the app in Robolectric's package manager,
 * so those tests continue at purchase index 2. Device user 20017 is set before every test, and
 * results are read from the strings GameActivity records in received.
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

import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.gamecenter.qianmian.BeldelinApplication4Qianmian;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels oppo, oppoOversea, papa, pptv, pubgame, qianmian, qihoo, qihoodanji: each
 * starts the example game with its Beldelin.channel, and the game inits, logs in through the channel
 * SDK's stand-in and the backend, buys unpaid and then paid, and exits.
 */
public class ChannelsHTest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20017";
        Device.userToken = "tok-20017";
    }

    /**
     * Counts purchase results so far; buyWithoutPayApp uses it to prove that the error produced
     * exactly one.
     */
    private static long purchases(GameActivity game) {
        return game.received.stream().filter(l -> l.startsWith("purchase")).count();
    }

    /** The nearme pay app (com.nearme.atlas): without it the channel reports an error and pays nothing. */
    private static void buyWithoutPayApp(GameActivity game, String payChannel) {
        buy(game, "gem", payChannel);
        assertEquals("purchase: -2 oppo onPaymentError", purchase(game, 1));
        // settle lets pending work run first, so a late second purchase callback would raise the
        // count above 1.
        settle();
        assertEquals(1, purchases(game));
        PackageInfo atlas = new PackageInfo();
        atlas.packageName = "com.nearme.atlas";
        // Later buys in the same test see the app installed, which is why the callers' next result
        // is index 2.
        shadowOf(game.getPackageManager()).installPackage(atlas);
    }

    @Test
    public void oppo() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "oppo");
        // nearme's token check carries both Device fields joined as oauth_token and ssoid.
        assertLogin(game, "nearme", "token", "oauth_token=tok-20017&ssoid=20017");
        buyWithoutPayApp(game, "nearme");
        buy(game, "gem", "nearme");
        assertEquals("purchase: -2 oppo onPaymentCancel", purchase(game, 2));
        Device.paid = true;
        buy(game, "gem", "nearme");
        assertEquals("purchase: 0 oppo onPaymentCompleted", purchase(game, 3));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void oppoOversea() {
        // The account must exist before start, because the login page opens while the game starts.
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "oppoOversea");
        // The channel logs in with the platform's own account page.
        Dialog dialog = latestDialog();
        // The dialog must be the platform's own login page class, not an SDK screen.
        assertTrue(dialog instanceof BeldelinLoginAppDialog);
        fields(dialog).get(0).setText("alice");
        fields(dialog).get(1).setText("secret1");
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        assertEquals("login: 0 success uid=" + uid, received(game, "login"));
        // This channel passes oppo as its pay channel, where the oppo test passes nearme.
        buyWithoutPayApp(game, "oppo");
        buy(game, "gem", "oppo");
        // Here a cancel comes back as -1, while the oppo test expects -2.
        assertEquals("purchase: -1 oppo onPaymentCancel", purchase(game, 2));
        Device.paid = true;
        buy(game, "gem", "oppo");
        assertEquals("purchase: 0 oppo onPaymentCompleted", purchase(game, 3));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void papa() throws JSONException {
        GameActivity game = start("init: 0 init onSuccess", "Beldelin.channel", "papa");
        assertLogin(game, "papa", "uid", "20017");
        buy(game, "gem", "papa");
        assertEquals("purchase: -2 papa onCancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "papa");
        assertEquals("purchase: 0 papa onSuccess", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void pptv() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "pptv");
        // pptv puts the SDK user id under user_id in checkSign.
        assertLogin(game, "pptv", "user_id", "20017");
        buy(game, "gem", "pptv");
        assertEquals("purchase: -1 pptv onPaymentErr", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "pptv");
        assertEquals("purchase: 0 pptv onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void pubgame() throws JSONException {
        List<String> orders = new ArrayList<String>();
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "pubgame");
        assertLogin(game, "pubgame", "uid", "20017");
        // The pay screen's result comes back through onActivityResult; the game is told the flow
        // finished either way, and only a paid order reaches the SDK's purchase listener.
        BeldelinProxy.getInstance().purchaseListener = (code, order) -> orders.add(code + " " + order);
        buy(game, "gem", "pubgame");
        assertEquals("purchase: 0 pubgame purchase finish", purchase(game, 1));
        assertTrue(orders.isEmpty());
        Device.paid = true;
        buy(game, "gem", "pubgame");
        assertEquals("purchase: 0 pubgame purchase finish", purchase(game, 2));
        // Exactly one entry: code 0 with the paid order's id.
        assertEquals("[0 " + Backend.lastOrderId() + "]", orders.toString());
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    @Config(application = BeldelinApplication4Qianmian.class)
    public void qianmian() throws JSONException {
        // The host's application inits the SDK before the game starts.
        idle();
        // The application class set through @Config must have finished its init before any
        // activity starts.
        assertTrue(BeldelinApplication4Qianmian.isInit);
        GameActivity game = start("init: 0 init success.", "Beldelin.channel", "qianmian");
        assertLogin(game, "qianmian", "access_token", "tok-20017");
        // Exactly one init line reaches the game, although the application had already inited the
        // SDK.
        assertEquals(1, game.received.stream().filter(l -> l.startsWith("init")).count());
        buy(game, "gem", "qianmian");
        assertEquals("purchase: -1 qianmian onPaymentFailed.", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "qianmian");
        assertEquals("purchase: 0 qianmian onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void qihoo() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "qihoo");
        // Both qihoo channels log in under suffix 360, not under their channel name.
        assertLogin(game, "360", "access_token", "tok-20017");
        buy(game, "gem", "360");
        // This channel reports a failure with a positive code 1, unlike the negative codes of most
        // channels.
        assertEquals("purchase: 1 qihoo onPaymentFail", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "360");
        assertEquals("purchase: 0 qihoo onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void qihoodanji() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "qihoodanji");
        assertLogin(game, "360", "access_token", "tok-20017");
        buy(game, "gem", "qihoodanji");
        // qihoodanji reports a cancel with code 2.
        assertEquals("purchase: 2 qihoo onPaymentCancled", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "qihoodanji");
        assertEquals("purchase: 0 online onPaymentSuccess", purchase(game, 2));
        // A single-player game pays through smsPay: an order paid online is reported as code 3.
        List<String> paid = new ArrayList<String>();
        BeldelinProxy.getInstance().smsPay(game, "gem", "Gem", 600, (code, info) -> paid.add(code + " " + info));
        // The callback may arrive later, so the test waits until the list has an entry before
        // comparing.
        await(() -> !paid.isEmpty());
        assertEquals("[3 online onPaymentSuccess]", paid.toString());
        // Three order ids: the two buys and the smsPay call each got one from the backend.
        assertEquals(3, Backend.requests("getorderid").size());
        assertEquals("exit: onComplete", exit(game));
    }
}
