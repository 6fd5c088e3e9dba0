/*
 * Covers the services around the game: notices, start and exit pages, the push poll and Firebase
 * messages, tracking, update and download, sharing, the landing page and ad reports. Each test
 * starts a game against the recording backend and checks the requests it sent or what the device
 * showed. Static state normally lives as long as a process does, and each test stands for a new
 * process. So forgetProcessState clears the notice listener and the updater's appId after every
 * test, and the tracking test clears the tracker's instance itself. Waits go through await or
 * through Robolectric's main-looper idling, because the SDK works on worker threads and on timers.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.google.MessagingService;
import com.beldelin.platform.widget.BeldelinDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.Device;
import standin.backend.Backend;

/** Notices, push, update and download, share, tracking, ad report. */
public class ServicesTest extends GameTestBase {

    @After
    public void forgetProcessState() throws Exception {
        // The message listener is static, so without this a later test's messages would reach this
        // test's callback.
        BeldelinNoticeUtil.setOnMessageRecived(null);
        // the update check is armed once per process by an enabled start; the next game is a new process
        Field appId = BeldelinUpdater.class.getDeclaredField("appId");
        appId.setAccessible(true);
        appId.set(BeldelinUpdater.getInstance(), null);
    }

    private static GameActivity loggedIn() {
        // The user must exist at the backend before the login form is filled in.
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("alice");
        fields(dialog).get(1).setText("secret1");
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        received(game, "login: 0");
        return game;
    }

    /** Where the start or exit page named by push.init is unpacked. */
    private static File page(GameActivity game, String kind) {
        // The page's URL is kept in the BeldelinUser preferences under the kind plus "_url". If
        // the preference is missing, the empty default still gives a path.
        String url = game.getSharedPreferences("BeldelinUser", 0).getString(kind + "_url", "");
        // The page is unpacked to cacheDir/kind/md5(url)/index.html, so a new URL unpacks into a
        // new directory.
        return new File(game.getCacheDir(), kind + "/" + BeldelinUtil.md5(url) + "/index.html");
    }

    /** What a page's script calls: js2java.beldelinClose(). */
    private static void closeByScript(BeldeLinLoginDialog dialog) {
        ((BeldeLinLoginDialog.LoginJavaScriptInterface) shadowOf(dialog.mWebView).getJavascriptInterface("js2java"))
                .beldelinClose();
        // The close is handled on the main looper, so the test idles before checking its effects.
        idle();
    }

    @Test
    public void noticeFileReachesTheGame() {
        Backend.setNotice("Maintenance at 5");
        GameActivity game = startGame();
        String[] got = new String[1];
        BeldelinNoticeUtil.getNotice(game, (code, msg, data) -> got[0] = code + " " + msg + " " + data);
        await(() -> got[0] != null);
        assertEquals("0 success Maintenance at 5", got[0]);
        // The notice request names the game's location.
        assertEquals("test", Backend.last("notice").get("location"));
    }

    @Test
    public void startPageShowsAfterLoginAndTheExitPageEndsTheGame() throws Exception {
        Backend.setPages("<p>welcome</p>", "<p>see you</p>");
        GameActivity game = loggedIn();
        // Both pages download after login on worker threads, and both must exist before the start
        // page is shown.
        await(() -> page(game, "start").exists() && page(game, "exit").exists());
        // One second of virtual time lets the delayed showing of the start page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BeldeLinLoginDialog start = (BeldeLinLoginDialog) latestDialog();
        assertTrue(start.isShowing());
        // The page is loaded from its unpacked local file.
        assertEquals("file://" + page(game, "start").getPath(), shadowOf(start.mWebView).getLastLoadedUrl());
        assertEquals("<p>welcome</p>", new String(Files.readAllBytes(page(game, "start").toPath()), StandardCharsets.UTF_8));
        closeByScript(start);

        // Quitting shows the exit page. Closing it completes the exit and logs the user out.
        game.quit();
        BeldeLinLoginDialog exit = (BeldeLinLoginDialog) latestDialog();
        assertEquals("file://" + page(game, "exit").getPath(), shadowOf(exit.mWebView).getLastLoadedUrl());
        closeByScript(exit);
        assertEquals("exit: onComplete", received(game, "exit"));
        assertFalse(Beldelin.isLogin());
    }

    @Test
    public void pushPollArmedAtLoginShowsTheBackendsMessages() {
        GameActivity game = loggedIn();
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        // The poll alarm is armed only after push.init has answered.
        await(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(Beldelin.getKLSSO(), Backend.last("push.init").get("klsso"));
        // The alarm repeats every 60 s.
        assertEquals(60 * 1000, alarms.peekNextScheduledAlarm().interval);
        ShadowAlarmManager.reset(); // the device restarts: its alarms are gone until the boot broadcast
        // The boot broadcast re-arms the alarm with the same interval.
        game.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(60 * 1000, alarms.peekNextScheduledAlarm().interval);

        // A message without a link becomes a notification, and a message with a link opens a web
        // dialog on that link.
        Backend.addPushMessage(1, "Double gold today", "", "Event");
        Backend.addPushMessage(2, "New season", "http://www.sandbox.example/season", "");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowNotificationManager notifications = shadowOf(game.getSystemService(NotificationManager.class));
        await(() -> notifications.size() == 1 && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BeldeLinLoginDialog
                && "http://www.sandbox.example/season".equals(((BeldeLinLoginDialog) d).mUrl) && d.isShowing()));
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Event", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Double gold today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Beldelin.getKLSSO(), Backend.last("push.poll").get("klsso"));
        // The poll reports status 1.
        assertEquals("1", Backend.last("push.poll").get("status"));
    }

    private static void deliverFirebaseMessage(String batchId, String title, String body) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1")
                .putExtra("version", "2").putExtra("batch_id", batchId).putExtra("title", title)
                .putExtra("body", body).putExtra("ext", "shop").putExtra("app_event", "open_shop");
        // create and startCommand run the messaging service the way the system would for an
        // incoming message.
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void firebaseMessageGoesToTheGameInFrontAndToANotificationBehind() {
        GameActivity game = startGame();
        String[] got = new String[1];
        // While the game is in front, the listener receives the batch id, ext and app event, and
        // the message is stored in push_data under its batch id.
        BeldelinNoticeUtil.setOnMessageRecived((batchId, ext, appEvent) -> got[0] = batchId + " " + ext + " " + appEvent);
        deliverFirebaseMessage("77", "Gift", "A gift waits");
        await(() -> got[0] != null);
        assertEquals("77 shop open_shop", got[0]);
        assertTrue(BeldelinUtil.readPrefs(game, "push_data", "77").contains("body=A gift waits"));

        // An empty process list makes the app look as if it were not in front, so the message
        // becomes a notification.
        shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(new ArrayList<>());
        deliverFirebaseMessage("78", "Raid", "The raid starts");
        ShadowNotificationManager notifications = shadowOf(game.getSystemService(NotificationManager.class));
        await(() -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Raid", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The raid starts", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The tracking report of this action, once it has come. */
    private static Backend.Request tracked(String action) {
        // This waits for the report and returns the first one for the action.
        await(() -> Backend.requests("info.action").stream().anyMatch(r -> action.equals(r.get("action"))));
        return Backend.requests("info.action").stream().filter(r -> action.equals(r.get("action"))).findFirst().get();
    }

    @Test
    public void firebaseMessageIsReportedToThePushReportHost() {
        startGame("Beldelin.location", "kr");
        deliverFirebaseMessage("79", "Gift", "A gift waits");
        await(() -> Backend.last("push.report") != null);
        Backend.Request report = Backend.last("push.report");
        // For the kr location, push reports go to their own host.
        assertEquals("apipush2.web.gameportal.example", report.host);
        assertEquals("79 1 2 1000 open_shop", report.get("batchId") + " " + report.get("status") + " "
                + report.get("version") + " " + report.get("pid") + " " + report.get("appEvent"));
    }

    @Test
    public void trackingReachesTheTrackingHostOfTheLocation() throws Exception {
        // the tracker looks the device up once per process; this game is a new process
        Field tracker = BeldelinTrackingUtills.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        startGame("Beldelin.location", "kr");
        await(() -> Backend.last("info.init") != null && Backend.last("info.ipsearch") != null);
        assertEquals("pt-tracking.web.gameportal.example", Backend.last("info.init").host);
        assertEquals("1000", Backend.last("info.init").get("product_id"));
        // initServer reports enterGame with the server id as both action value and region id, and
        // the location as node.
        Beldelin.initServer("s7");
        Backend.Request event = tracked("enterGame");
        assertEquals("s7 s7 kr 1000", event.get("action_value") + " " + event.get("region_id") + " "
                + event.get("node") + " " + event.get("product_id"));
    }

    @Test
    public void aDeliveredStorePurchaseIsTrackedAsPaid() {
        // Payment is on before the start, so the single buy is paid and then delivered.
        Device.paid = true;
        GameActivity game = startGame("Beldelin.location", "kr", "Beldelin.payChannel", "onestore", "onestore.publickey", "PUBKEY");
        game.buy("os5", 100, "Gems");
        Backend.Request paid = tracked("orderPaySucc");
        // the history id and coins the delivery answered (the ONE store order names no price)
        assertEquals("700001 0", paid.get("action_value") + " " + paid.get("amount"));
    }

    @Test
    public void updateDialogDownloadsTheNewApkAndItsInstallIsReported() throws Exception {
        Backend.setLatestVersion("1.1", false, "New maps", "http://download.sandbox.example/game-1.1.apk");
        GameActivity game = startGame("Beldelin.autoUpdate", "true");
        // The exact class is required so that subclasses, such as the login dialog, do not match.
        await(() -> latestDialog().getClass() == BeldelinDialog.class);
        assertEquals("1.0", Backend.last("version").get("currentVersion"));
        tap(latestDialog(), BeldelinLang.getInstance().getUpdateLabel());

        ShadowActivity shadow = shadowOf(game);
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        // The download is saved in the external files directory under the package name plus
        // ".apk", and its bytes must equal what the backend served.
        File apk = new File(game.getExternalFilesDir(null), game.getPackageName() + ".apk");
        assertEquals(Uri.parse("file://" + apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Backend.apk("/game-1.1.apk"), Files.readAllBytes(apk.toPath()));

        // the system tells the manifest receiver (Robolectric's manifest filters match no data scheme)
        new BeldelinReceiver().onReceive(game, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.getPackageName())));
        await(() -> Backend.last("Convert.install") != null);
        assertEquals(game.getPackageName(), Backend.last("Convert.install").get("packageName"));
    }

    @Test
    public void loginAfterADeclinedUpdateReachesTheGame() {
        Backend.setLatestVersion("1.1", false, "New maps", "http://download.sandbox.example/game-1.1.apk");
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame("Beldelin.autoUpdate", "true");
        await(() -> latestDialog().getClass() == BeldelinDialog.class);
        tap(latestDialog(), BeldelinLang.getInstance().cancel());
        // The first login form shown is taken, because the declined update dialog was newer.
        Dialog login = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BeldelinLoginAppDialog).findFirst().get();
        fields(login).get(0).setText("alice");
        fields(login).get(1).setText("secret1");
        tap(login, BeldelinLang.getInstance().getSignInButtonText());
        // Declining the update still lets the login reach the game.
        assertEquals("login: 0 success uid=" + uid, received(game, "login"));
    }

    @Test
    public void sharedImageIsOfferedThroughTheFileProvider() throws Exception {
        GameActivity game = startGame();
        File picture = new File(game.getFilesDir(), "castle.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] got = new String[1];
        BeldelinShare.getInstance().shareLocalImg(game, "My castle", "Lv 30", picture.getPath(), 12, 32, 16, Color.WHITE,
                (code, msg) -> got[0] = code + " " + msg);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        // Sharing goes through BeldelinActivity, which starts a chooser for a result.
        Activity host = Robolectric.buildActivity(BeldelinActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My castle", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The send intent must grant read access to the file's URI.
        assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.beldelin.fileprovider", stream.getAuthority());
        // Reading the image back through the content resolver proves the provider serves the file;
        // its width is 64.
        Bitmap shared = BitmapFactory.decodeStream(game.getContentResolver().openInputStream(stream));
        assertEquals(64, shared.getWidth());

        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // The chooser's result code goes to the callback unchanged: RESULT_OK is -1, so the
        // callback receives "-1 share complete".
        assertEquals(Activity.RESULT_OK + " share complete", got[0]);
    }

    @Test
    public void landingPageHearsOfStartAndLoginAndItsFlagsApply() {
        Backend.setLandingFlag("hideRegist", "1");
        GameActivity game = loggedIn();
        // The landing page's hideRegist flag ends up in BeldelinConf, and the login is reported as
        // a regist request.
        await(() -> Backend.last("regist") != null && "1".equals(BeldelinConf.getParam("hideRegist")));
        // The start report marks the first start and carries the device's open UDID.
        assertEquals("1", Backend.last("start").get("first_start"));
        assertEquals(Beldelin.getOpenUDID(game), Backend.last("start").get("openudid"));
        assertEquals(Beldelin.getUserId(), Backend.last("regist").get("user_id"));
        assertEquals("login", Backend.last("regist").get("log_type"));
    }

    @Test
    public void adReportPostbacksAreSent() {
        GameActivity game = startGame();
        // The install referrer broadcast is kept, and initAd sends it in both the ad report and
        // the postback.
        game.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"));
        idle();
        Beldelin.initAd(game, "app-7");
        await(() -> Backend.last("ad.postback") != null);
        Backend.Request report = Backend.last("User.getAdReport");
        assertEquals("utm_source=ads", report.get("referrer"));
        Backend.Request postback = Backend.last("ad.postback");
        // The postback is sent as a POST with the same udid as the ad report.
        assertEquals("POST", postback.method);
        assertEquals("app-7", postback.get("appid"));
        assertEquals(report.get("udid"), postback.get("udid"));
        assertEquals("utm_source=ads", postback.get("referrer"));
    }
}
