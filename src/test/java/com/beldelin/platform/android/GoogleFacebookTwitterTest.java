/*
 * Drives the example game through Google Play billing, Google sign-in, Facebook login and graph
 * calls, and Twitter login, checking both what the game's listeners hear and what the backend
 * received. Each test installs the packages or Play Store service it needs on the shadow package
 * manager, then starts the game with matching meta-data. It then plays the system's part: it opens
 * the SDK activities the SDK asked to start and closes the third-party screens they opened with a
 * chosen result. Listener answers are added to got in arrival order and read back by position
 * through answer, so every test counts its answers from one.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.facebook.FBActivity;
import com.beldelin.platform.android.google.GooglePlaySdk;
import com.beldelin.platform.android.twitter.TwitterSdk;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Device;
import standin.backend.Backend;

/** Google Play billing and sign-in, Facebook login and social, Twitter login (I1-I5). */
public class GoogleFacebookTwitterTest extends GameTestBase {
    /**
     * Meta-data key given to startGame to set the Facebook application id.
     */
    private static final String FACEBOOK_APP = "com.facebook.sdk.ApplicationId";

    /** What the game's listeners got, one line per answer. */
    private final List<String> got = new CopyOnWriteArrayList<String>();
    /**
     * Turns each login answer into one line, e.g. "login: 0 success uid=..." on success or "login:
     * -2 fbLoginCancel" with no entity.
     */
    private final Beldelin.LoginListener login = (code, msg, entity) ->
            hear("login: " + code + " " + msg + (entity == null ? "" : " uid=" + entity.getUserId()));
    /**
     * Kept so closeGame can release the Play billing connection made for this game.
     */
    private GameActivity game;

    @After
    public void closeGame() {
        // Still null when a test failed before startGame returned.
        if (game != null) {
            GooglePlaySdk.getInstance().onDestroy(game);
        }
    }

    private void hear(String line) {
        // got is a CopyOnWriteArrayList because listeners may add from worker threads while await
        // reads on the test thread.
        got.add(line);
        System.out.println("[game] " + line);
    }

    private String answer(int count) {
        // count is 1-based: answer(2) waits until two lines exist and returns the second, so a
        // test passes the running number of answers so far.
        await(() -> got.size() >= count);
        return got.get(count - 1);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void install(String packageName) {
        // Only the package name is set; these tests need only that the package is found, or
        // missing after deletePackage.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The Play Store on the device, with the products the game lists in it. */
    private static void installPlayStore(String... products) throws Exception {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // Registers the store's service and its bind action, so a bind intent with that action
        // resolves to it. Binding then hands back the Stub built with the listed products, which
        // decides what is available.
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app().getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app()).setComponentNameAndServiceForBindService(store, new IInAppBillingService.Stub(app(), products));
    }

    private static GameActivity loggedInGame(Object... metaData) {
        // The account the login dialog is then filled with; fields(dialog) lists the name field
        // first and the password second.
        Backend.addUser("gina", "secret1");
        GameActivity game = startGame(metaData);
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("gina");
        fields(dialog).get(1).setText("secret1");
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        // Returns only after the login succeeded, so later calls run with a user logged in.
        received(game, "login: 0");
        return game;
    }

    /** The Play purchase screen closes with its answer, which the game hands on from its onActivityResult. */
    private void closePurchaseScreen() throws Exception {
        // pendingListener is private, so it is read by reflection. The wait needs both the
        // purchase intent sender and the listener, so the screen's answer is never sent before the
        // SDK can pass it on.
        Field pending = GooglePlaySdk.class.getDeclaredField("pendingListener");
        pending.setAccessible(true);
        await(() -> {
            try {
                return shadowOf(game).getLastIntentSenderRequest() != null && pending.get(GooglePlaySdk.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Sending the intent sender starts the purchase screen, which nextStarted then picks out
        // of the started activities.
        shadowOf(game).getLastIntentSenderRequest().send();
        Intent screen = nextStarted("com.android.vending.billing.PURCHASE");
        // A RESPONSE_CODE of 0 maps to RESULT_OK; any other code, or a missing extra read as 1,
        // maps to RESULT_CANCELED.
        shadowOf(game).callOnActivityResult(9003,
                screen.getIntExtra("RESPONSE_CODE", 1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, screen);
        idle();
    }

    private static Intent nextStarted(String actionOrClass) {
        Intent next;
        do {
            // Skips activities started earlier until one matches by action or component class
            // name; if the queue runs out, assertNotNull fails with the name sought.
            next = shadowOf(app()).getNextStartedActivity();
            assertNotNull("not started: " + actionOrClass, next);
        } while (!actionOrClass.equals(next.getAction())
                && (next.getComponent() == null || !actionOrClass.equals(next.getComponent().getClassName())));
        return next;
    }

    /** Opens the SDK activity the last call started, as the system would. */
    private static <T extends Activity> T open(Class<T> type) {
        // Built from the exact intent the SDK started, so its extras reach the activity as they
        // would on a device.
        T activity = Robolectric.buildActivity(type, nextStarted(type.getName())).setup().get();
        idle();
        return activity;
    }

    /** The third-party screen the activity opened closes; with RESULT_OK it gives back what it holds. */
    private static void closeScreen(Activity activity, int resultCode) {
        // With RESULT_OK the screen's own intent comes back as the result data; with any other
        // code the data is null.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, resultCode, resultCode == Activity.RESULT_OK ? screen : null);
        idle();
    }

    private void signInToFacebook() {
        // The login answer counts as answer(1), so a test that signs in first reads its next
        // answer as answer(2).
        Beldelin.facebookAppLogin(game, login);
        closeScreen(open(FBActivity.class), Activity.RESULT_OK);
        await(() -> Beldelin.isLogin());
    }

    /** As in a new game process, the SDK's Twitter module is made with this game's keys. */
    private static void newTwitterModule() throws Exception {
        Field instance = TwitterSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver is null; dropping the instance means the module is
        // built again with the keys of the running game.
        instance.set(null, null);
    }

    private Beldelin.RequestListener graph() {
        // Each callback adds one line: raw JSON on success, or a prefixed message on failure, so a
        // failure shows up in the JSON parse or id assertion that follows.
        return new Beldelin.RequestListener() {
            public void onComplete(String rs) {
                hear(rs);
            }

            public void onIOException(IOException e) {
                hear("io: " + e.getMessage());
            }

            public void onFileNotFoundException(FileNotFoundException e) {
                hear("not found: " + e.getMessage());
            }

            public void onMalformedURLException(MalformedURLException e) {
                hear("malformed: " + e.getMessage());
            }
        };
    }

    private static String ids(String page) throws Exception {
        // Joins the ids of the page's data array with commas: data [{id:2002},{id:2003}] gives
        // "2002,2003", and an empty array gives "".
        JSONArray data = new JSONObject(page).getJSONArray("data");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            ids.append(i == 0 ? "" : ",").append(data.getJSONObject(i).getString("id"));
        }
        return ids.toString();
    }

    @Test
    public void googlePlayPurchasesAreDeliveredAndClosedWithTheStoresAnswer() throws Exception {
        installPlayStore("gem100", "vip_month");
        game = loggedInGame("Beldelin.payChannel", "googleplay");
        // Set before the buy, so this purchase goes through to the backend and gets delivered.
        Device.paid = true;
        game.buy("gem100", 600, "100 gems");
        closePurchaseScreen();
        assertEquals("purchase: 0 0:OK", received(game, "purchase"));
        String order = Backend.lastOrderId();
        assertTrue(Backend.isDelivered(order));
        // The backend's goods_id is the product id, three underscores, then the order id, e.g.
        // "gem100___" followed by the order.
        assertEquals("gem100___" + order, Backend.last("payinterface").get("goods_id"));

        Beldelin.googlePlaySubsPurchase(game, "vip_month");
        closePurchaseScreen();
        // received returns the latest line, and one purchase line already exists, so the wait for
        // a second comes first.
        await(() -> game.received.stream().filter(l -> l.startsWith("purchase")).count() == 2);
        assertEquals("purchase: 0 0:OK", received(game, "purchase"));
        Backend.Request subscription = Backend.last("payinterface");
        assertEquals("vip_month___" + Backend.lastOrderId(), subscription.get("goods_id"));
        assertEquals("new", subscription.get("subscription"));
        assertFalse(subscription.get("purchaseToken").isEmpty());
    }

    @Test
    public void ownedSubscriptionsAreReportedToTheSubscriptionApi() throws Exception {
        installPlayStore("vip_year");
        game = startGame("Beldelin.location", "projectb", "Beldelin.payChannel", "googleplay");
        // Waits for init so the location meta-data has taken effect before the purchase.
        received(game, "init: 0"); // once the location file is read
        Device.paid = true;
        Beldelin.googlePlaySubsPurchase(game, "vip_year");
        closePurchaseScreen();
        await(() -> Backend.isDelivered(Backend.lastOrderId()));
        String token = Backend.last("payinterface").get("purchaseToken");

        // Maps the owned product to a string; the test then finds "renew-7" as
        // pay_partners_order_id inside customData.
        Bundle owned = new Bundle();
        owned.putString("vip_year", "renew-7");
        GooglePlaySdk.getInstance().getSubsPurchases(game, owned);
        await(() -> Backend.last("subscription") != null);
        Backend.Request report = Backend.last("subscription");
        // Host and path are joined to check the whole address of the subscription report.
        assertEquals("pt-user.studio.example/pay/proxy/google/subscription.php", report.host + report.path);
        assertEquals(token + " yes", report.get("purchaseToken") + " " + report.get("subscription"));
        assertTrue(report.get("customData").contains("\"pay_partners_order_id\":\"renew-7\""));
        assertTrue(report.get("customDataExt1").contains("\"goodsId\":\"vip_year\""));
    }

    @Test
    public void anUnlistedProductAndACancelledPurchaseCloseWithTheirCodes() throws Exception {
        installPlayStore("gem300");
        game = loggedInGame("Beldelin.payChannel", "googleplay");
        // gem999 is not among the store's products, so the purchase ends with code 4 and no
        // purchase screen is closed.
        game.buy("gem999", 100, "unlisted");
        assertEquals("purchase: 4 4:Item unavailable", received(game, "purchase"));
        // Device.paid is not set in this test, and this purchase comes back cancelled, so the
        // order stays undelivered.
        game.buy("gem300", 1800, "300 gems");
        closePurchaseScreen();
        await(() -> game.received.stream().filter(l -> l.startsWith("purchase")).count() == 2);
        assertEquals("purchase: -1005 -1005:User cancelled", received(game, "purchase"));
        assertFalse(Backend.isDelivered(Backend.lastOrderId()));
    }

    @Test
    public void googleSignInLogsInAtTheBackendAndLogoutSignsOut() throws Exception {
        install("com.google.android.gms");
        game = startGame("com.google.android.gms.games.APP_ID", "app-7", "com.google.android.gms.games.SERVER_CLIENTID", "client-7");
        Beldelin.googlePlusLogin(game, login);
        // googlePlusLogin started BeldelinActivity; closing the sign-in screen it opened with
        // RESULT_OK gives the account back.
        closeScreen(open(BeldelinActivity.class), Activity.RESULT_OK);
        String answered = answer(1);
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), answered);
        Backend.Request request = Backend.last("user.thirdpartylogin");
        assertEquals("google", request.get("suffix"));
        JSONObject sign = new JSONObject(request.get("checkSign"));
        // The auth code sent for verification is the device's user token; the client id comes from
        // the SERVER_CLIENTID meta-data.
        assertEquals(Device.userToken, sign.getString("authCode"));
        assertEquals("client-7", sign.getString("clientId"));
        assertNotNull(GoogleSignIn.getLastSignedInAccount(game));
        Beldelin.logout(game);
        // Logging out of the platform also signs out of Google.
        assertNull(GoogleSignIn.getLastSignedInAccount(game));
    }

    @Test
    public void advertisingIdComesFromPlayServices() throws Exception {
        install("com.google.android.gms");
        game = startGame();
        await(() -> Backend.last("start") != null);
        String sent = Backend.last("start").get("gaid");
        assertFalse(sent.isEmpty());
        String[] lookedUp = new String[1];
        // The lookup runs on its own thread; join makes lookedUp[0] visible to the test thread
        // before it is compared.
        Thread worker = new Thread(() -> lookedUp[0] = BeldelinUtil.getGoogleAdvertisingId(game));
        worker.start();
        worker.join();
        assertEquals(sent, lookedUp[0]);
        // With Play services removed, the lookup gives an empty string rather than failing.
        shadowOf(app().getPackageManager()).deletePackage("com.google.android.gms");
        worker = new Thread(() -> lookedUp[0] = BeldelinUtil.getGoogleAdvertisingId(game));
        worker.start();
        worker.join();
        assertEquals("", lookedUp[0]);
    }

    @Test
    public void facebookLoginTurnsTheTokenIntoAPlatformLogin() throws Exception {
        game = startGame(FACEBOOK_APP, "fb-app-7");
        // Logged out first, so no Facebook token from an earlier test is used.
        Beldelin.facebookLogout(game);
        // While the backend is busy, thirdpartylogin fails and the game hears code -2 with the
        // network failure message.
        Backend.setBusy("user.thirdpartylogin", true);
        Beldelin.facebookAppLogin(game, login);
        closeScreen(open(FBActivity.class), Activity.RESULT_OK);
        assertEquals("login: -2 Connect network failure. Please try again.", answer(1));
        Backend.setBusy("user.thirdpartylogin", false);
        Beldelin.facebookAppLogin(game, login);
        // Here only opening FBActivity is needed before the second answer arrives; no screen is
        // closed.
        open(FBActivity.class);
        String answered = answer(2);
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), answered);
        Backend.Request request = Backend.last("user.thirdpartylogin");
        assertEquals("facebook", request.get("suffix"));
        JSONObject sign = new JSONObject(request.get("checkSign"));
        assertEquals(Device.userToken, sign.getString("access_token"));
        assertEquals("fb-app-7", sign.getString("fb_app_id"));
        // The Facebook token is also kept as the fbtoken parameter.
        assertEquals(Device.userToken, BeldelinConf.getParam("fbtoken"));
        Beldelin.facebookLogout(game);
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookGraphCallsAnswerTheirListenersPageByPage() throws Exception {
        Device.friends.addAll(Arrays.asList("2001", "2002", "2003"));
        game = startGame(FACEBOOK_APP, "fb-app-7");
        Beldelin.facebookLogout(game);
        Beldelin.facebookGetUserInfos(game, graph());
        closeScreen(open(FBActivity.class), Activity.RESULT_OK);
        JSONObject me = new JSONObject(answer(1));
        assertEquals(Device.userId, me.getString("user_id"));
        assertEquals("https://graph.facebook.com/" + Device.userId + "/picture?width=65&height=65", me.getString("user_photo"));
        // With friends 2001, 2002 and 2003, these arguments give the page 2002,2003; the invitable
        // call with 1 gives 2001; prefix "20" with 5 matches all three.
        Beldelin.facebookGetFriends(game, graph(), 2, "0", null);
        open(FBActivity.class);
        assertEquals("2002,2003", ids(answer(2)));
        Beldelin.facebookGetInvitableFriends(game, graph(), 1, null, null);
        open(FBActivity.class);
        assertEquals("2001", ids(answer(3)));
        Beldelin.facebookGetFriendsByNamePrefix(game, graph(), "20", 5, 0);
        open(FBActivity.class);
        assertEquals("2001,2002,2003", ids(answer(4)));
    }

    @Test
    public void facebookFeedAndRequestsReportWhatWasPosted() {
        Device.friends.addAll(Arrays.asList("2001", "2002"));
        game = startGame(FACEBOOK_APP, "fb-app-7");
        signInToFacebook();
        Beldelin.facebookPublishFeed(game, "http://game.example/share", (code, msg) -> hear("feed: " + code + " " + msg));
        closeScreen(open(FBActivity.class), Activity.RESULT_OK);
        // Answer 1 is the sign-in, so the feed result is answer(2); the post id must be the user
        // id, an underscore and digits.
        assertTrue(answer(2), answer(2).matches("feed: 0 " + Device.userId + "_\\d+"));
        Beldelin.FbInviteListener invite = new Beldelin.FbInviteListener() {
            public void onSuccess(Bundle data) {
                // Formats the request id and the recipients, e.g. "invite: " with digits, then
                // "[2001, 2002]".
                hear("invite: " + data.getString("requst_id") + " " + data.getStringArrayList("request_recipients"));
            }

            public void onError(String desc) {
                hear("invite error: " + desc);
            }

            public void onCancel() {
                hear("invite cancel");
            }
        };
        Beldelin.facebookSendRequest(game, "Join me", "Invite", invite);
        closeScreen(open(FBActivity.class), Activity.RESULT_OK);
        assertTrue(answer(3), answer(3).matches("invite: \\d+ \\[2001, 2002\\]"));
        Beldelin.facebookSendRequestByIds(game, "A gift", "Gift", Arrays.asList("2002"), invite);
        // A cancelled request screen reaches onCancel, not onError.
        closeScreen(open(FBActivity.class), Activity.RESULT_CANCELED);
        assertEquals("invite cancel", answer(4));
    }

    @Test
    public void twitterLoginSendsTheSessionTokensToTheBackend() throws Exception {
        install("com.twitter.android");
        game = startGame("Beldelin.Twitter.CONSUMER_KEY", "ck-7", "Beldelin.Twitter.CONSUMER_SECRET", "cs-7");
        received(game, "init: 0");
        // Done after init, so the Twitter module is built again with ck-7 and cs-7.
        newTwitterModule();
        assertTrue(Beldelin.hasTwitterSdk());
        Beldelin.twitterLogin(game, login);
        // The Twitter screen is started from the game activity itself, so it is closed on game
        // rather than on an SDK activity.
        closeScreen(game, Activity.RESULT_OK);
        String answered = answer(1);
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), answered);
        Backend.Request request = Backend.last("user.thirdpartylogin");
        assertEquals("twitter", request.get("suffix"));
        JSONObject sign = new JSONObject(request.get("checkSign"));
        assertEquals("ck-7", sign.getString("oauth_consumer_key"));
        assertEquals(Device.userToken, sign.getString("oauth_token"));
        assertFalse(sign.getString("oauth_token_secret").isEmpty());
    }

    @Test
    public void cancelledSignInsGiveTheirCodesAndSendNothing() throws Exception {
        install("com.google.android.gms");
        install("com.twitter.android");
        game = startGame("com.google.android.gms.games.APP_ID", "app-7", "com.google.android.gms.games.SERVER_CLIENTID", "client-7",
                FACEBOOK_APP, "fb-app-7", "Beldelin.Twitter.CONSUMER_KEY", "ck-7", "Beldelin.Twitter.CONSUMER_SECRET", "cs-7");
        received(game, "init: 0");
        Beldelin.googlePlusLogin(game, login);
        // Each provider answers a cancelled screen with its own code: -101 for Google, -2 for
        // Facebook, -1 for Twitter.
        closeScreen(open(BeldelinActivity.class), Activity.RESULT_CANCELED);
        assertEquals("login: -101 ggLoginCancel", answer(1));
        Beldelin.facebookLogout(game);
        Beldelin.facebookAppLogin(game, login);
        closeScreen(open(FBActivity.class), Activity.RESULT_CANCELED);
        assertEquals("login: -2 fbLoginCancel", answer(2));
        newTwitterModule();
        Beldelin.twitterLogin(game, login);
        closeScreen(game, Activity.RESULT_CANCELED);
        assertEquals("login: -1 Authorize failed.", answer(3));
        // None of the three cancellations reached the backend's thirdpartylogin.
        assertTrue(Backend.requests("user.thirdpartylogin").isEmpty());
        // With Play services gone, Google login answers at once with code 1 and the not-supported
        // text, and no screen is opened.
        shadowOf(app().getPackageManager()).deletePackage("com.google.android.gms");
        Beldelin.googlePlusLogin(game, login);
        assertEquals("login: 1 " + BeldelinLang.getInstance().notSupport(), answer(4));
    }
}
