/*
 * Robolectric tests that drive the public Beldelin account calls against the Backend class. They
 * check both what the game's listeners receive and which requests reached the backend. Every
 * listener feeds into record, which appends a "code msg[ uid=...]" line to got. next then takes
 * those lines one at a time in arrival order, so each call under test must produce exactly one
 * result before the next assertion reads. Dialog flows are driven by filling fields and tapping
 * buttons by their BeldelinLang text. Tracking reports are found in the debug log through tracked.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.beldelin.example.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.Backend;

/**
 * Account jobs through the backend stand-in: login, register, guest, web login, bind, password,
 * captcha, inheritance, mobile, e-mail, real name, servers, roles.
 */
public class AccountTest extends GameTestBase {
    /** What the listeners got, as "code msg[ uid=...]", in order. */
    private final List<String> got = new CopyOnWriteArrayList<String>();
    /**
     * Index of the first result in got that next has not returned yet; it only moves forward, so
     * no result is read twice.
     */
    private int read;
    /**
     * Entity from the last three-argument record call, possibly null. Tests read it right after
     * next to inspect the reply that produced that line.
     */
    private BeldelinEntity lastEntity;

    private void record(int code, String msg, BeldelinEntity entity) {
        lastEntity = entity;
        // A null entity, or one with an empty user id, adds no uid suffix. So failures read like
        // "1 Incorrect password." and successes like "0 success uid=42".
        got.add(code + " " + msg + (entity == null || entity.getUserId().isEmpty() ? "" : " uid=" + entity.getUserId()));
    }

    private void record(int code, String msg) {
        got.add(code + " " + msg);
    }

    /** Waits for the next result not read yet and returns it. */
    private String next() {
        // Blocks until a result past the read index exists, then returns it and advances. A call
        // that reported twice would shift every later read by one.
        await(() -> got.size() > read);
        return got.get(read++);
    }

    /**
     * Whether a tracking report with this action was sent. The test locations have no tracking host,
     * so the report is seen in the SDK's debug log of the request.
     */
    private static boolean tracked(String action) {
        // (?s) lets .* cross newlines in the logged request. The [ &] before the name and the & or
        // end of text after it make the match exact: "&action=enterGameFailed&uid=1" matches
        // enterGameFailed, but an action that only starts with that name does not.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("?act=info.action")
                && l.msg.matches("(?s).*[ &]action=" + action + "(&.*|$)"));
    }

    private void logIn(GameActivity game, String user, String password) {
        // An empty captcha is passed, and any non-zero result fails here, so a test can log in as
        // a one-line precondition.
        Beldelin.login(game, user, password, "", this::record);
        assertTrue(next().startsWith("0 "));
    }

    @Test
    public void loginSetsTheUserAndAWrongPasswordGetsTheBackendsRefusal() {
        // The wrong password goes first. It proves that the backend's refusal text reaches the
        // listener and that the SDK stays logged out, before the right password succeeds.
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        Beldelin.login(game, "alice", "wrong", "", this::record);
        assertEquals("1 Incorrect password.", next());
        assertFalse(Beldelin.isLogin());
        Beldelin.login(game, "alice", "secret1", "", this::record);
        assertEquals("0 success uid=" + uid, next());
        // The request carries the MD5 digest of the password in userpass, not the password itself.
        assertEquals(BeldelinUtil.md5("secret1"), Backend.last("user.phonelogin").get("userpass"));
        assertEquals(uid, Beldelin.getUserId());
        assertEquals("alice", Beldelin.getUname());
        // The SSO value the SDK keeps must be the one from the login reply's entity.
        assertEquals(lastEntity.getKLSSO(), Beldelin.getKLSSO());
        assertTrue(Beldelin.isLogin());
    }

    @Test
    public void registerCreatesTheAccountOnceAndLogsItIn() {
        GameActivity game = startGame();
        Beldelin.regist(game, "bob", "pw123456", this::record);
        String first = next();
        assertTrue(first, first.startsWith("0 success uid="));
        // The first registration marks the entity as new. The duplicate name then gets code 2, and
        // the later login returns a line equal to the registration's, so it reached the same uid.
        assertTrue(lastEntity.getIsNewUser());
        assertEquals("bob", Beldelin.getUname());
        assertEquals(BeldelinUtil.md5("pw123456"), Backend.last("user.phoneregist").get("password"));
        Beldelin.regist(game, "bob", "other", this::record);
        assertEquals("2 This account name is already taken.", next());
        Beldelin.login(game, "bob", "pw123456", "", this::record);
        assertEquals(first, next());
    }

    @Test
    public void guestLoginRegistersTheDeviceOnceThenLogsIn() {
        GameActivity game = startGame();
        // Guest names are built from this device id: autoRegist yields the id followed by
        // "@mobile".
        String device = Beldelin.getOpenUDID(game);
        Beldelin.autoRegist(game, this::record);
        String first = next();
        assertTrue(first, first.startsWith("0 success uid="));
        assertEquals(device + "@mobile", Beldelin.getUname());
        assertEquals(1, Backend.requests("user.phoneregist").size());
        // A second autoRegist must reuse the stored account: its result equals the first, and the
        // phoneregist count stays at 1.
        Beldelin.autoRegist(game, this::record);
        assertEquals(first, next());
        assertEquals(1, Backend.requests("user.phoneregist").size());

        // autoPlay builds a per-server guest name, id + "_" + server + "@auto", so server "s1"
        // gives id_s1@auto. A success is also sent as a tracking report.
        Beldelin.autoPlay(game, "s1", this::record);
        assertTrue(next().startsWith("0 success uid="));
        assertEquals(device + "_s1@auto", Beldelin.getUname());
        await(() -> tracked("autoLoginSucccessful"));
        // An empty server id is refused with -100.
        Beldelin.autoPlay(game, "", this::record);
        assertEquals("-100 Error params.", next());
    }

    /** Logs in at the backend as the web login page does, and returns the reply it hands the bridge. */
    private static String pageLogin(String user, String password) throws Exception {
        // The password is hashed the same way the SDK hashes it, so the backend takes this request
        // as a normal login and its reply has the shape the page would hand over.
        URL url = new URL("http://sdk.api.sandbox.example/?act=user.phonelogin&deviceType=android&username=" + user
                + "&userpass=" + BeldelinUtil.md5(password));
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static BeldeLinLoginDialog.LoginJavaScriptInterface bridge(Dialog dialog) {
        // The dialog's WebView exposes its JS bridge under the name "js2java". Tests call the
        // bridge's methods directly instead of running page scripts.
        return (BeldeLinLoginDialog.LoginJavaScriptInterface) shadowOf(((BeldeLinLoginDialog) dialog).mWebView)
                .getJavascriptInterface("js2java");
    }

    /** The web dialog shown last (its progress dialog shows on top of it). */
    private static Dialog webDialog() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog backwards, because the progress dialog is shown after
        // the web dialog and would otherwise be found first.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof BeldeLinLoginDialog) {
                return shown.get(i);
            }
        }
    }

    private static String pageUrl(Dialog dialog) {
        return shadowOf(((BeldeLinLoginDialog) dialog).mWebView).getLastLoadedUrl();
    }

    @Test
    public void webLoginPageHandsTheEntityToTheGame() throws Exception {
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        Beldelin.doLogin(game, this::record);
        Dialog dialog = webDialog();
        // The page URL carries the configured location, language and product id as query
        // parameters.
        assertTrue(pageUrl(dialog), pageUrl(dialog).startsWith("http://sdk.api.sandbox.example/?act=webpassport.main"));
        assertTrue(pageUrl(dialog).contains("&location=test&lang=cn&pid=1000"));
        String reply = pageLogin("alice", "secret1");
        // Handing the backend's raw login reply to klWebLogin ends the page login. The game's
        // listener then gets the uid, and the dialog closes.
        bridge(dialog).klWebLogin(reply);
        assertEquals("0 success uid=" + uid, next());
        assertFalse(dialog.isShowing());
        // The SSO value parsed from the same reply must match the SDK's, so the SDK kept exactly
        // what the page handed over.
        assertEquals(new BeldelinEntity(reply).getKLSSO(), Beldelin.getKLSSO());
    }

    @Test
    public void webLoginEntriesOpenTheirPagesAndCloseAndBackGiveTheirCodes() {
        GameActivity game = startGame();
        BeldelinLang lang = BeldelinLang.getInstance();
        Beldelin.entrance(game, this::record);
        Dialog dialog = webDialog();
        assertTrue(pageUrl(dialog).contains("act=webpassport.main"));
        // Each entry gets its own result code. A close from the page gives -11, and the three
        // other entries give -12, -13 and -14 when cancelled.
        bridge(dialog).beldelinClose();
        assertEquals("-11 Close", next());

        Beldelin.vkWebLogin(game, this::record);
        dialog = webDialog();
        assertTrue(pageUrl(dialog).startsWith("http://connect.sandbox.example/?act=login.vkontakte"));
        // Back opens a confirm dialog; only tapping its OK button cancels the login and closes the
        // web dialog.
        dialog.onBackPressed();
        tap(latestDialog(), lang.ok());
        assertEquals("-12 Login Cancel", next());
        assertFalse(dialog.isShowing());

        Beldelin.twitterWebLogin(game, this::record);
        dialog = webDialog();
        assertTrue(pageUrl(dialog).startsWith("http://connect.sandbox.example/?act=login.twitter"));
        ((BeldeLinLoginDialog) dialog).kpd.cancel();
        // Cancelling the progress dialog that covers the page also ends the login as a cancel.
        assertEquals("-13 Login Cancel", next());

        Beldelin.weiboWebLogin(game, this::record);
        dialog = webDialog();
        assertTrue(pageUrl(dialog).startsWith("http://www.sandbox.example/login/sinaweibo/?ref="));
        // The page's own goBack leads to the same confirm dialog as the back key; idle lets that
        // dialog appear before the tap.
        bridge(dialog).goBack();
        idle();
        tap(latestDialog(), lang.ok());
        assertEquals("-14 Login Cancel", next());
    }

    @Test
    public void guestBindsThroughTheBindDialog() {
        GameActivity game = startGame();
        Beldelin.autoRegist(game, this::record);
        String guest = next();
        Beldelin.showBeldelinBindDialog(game, this::record);
        Dialog dialog = latestDialog();
        // Field 0 of the bind dialog takes the new account name and field 1 its password.
        fields(dialog).get(0).setText("carol@example.com");
        fields(dialog).get(1).setText("carolpw1");
        tap(dialog, BeldelinLang.getInstance().getSubmitBindText());
        // Binding keeps the guest's uid: the result line equals the guest's login line.
        assertEquals(guest, next());
        assertFalse(dialog.isShowing());
        assertEquals("carol@example.com", Beldelin.getUname());
        // The conversion request names the guest account by its old device-based name.
        assertEquals(Beldelin.getOpenUDID(game) + "@mobile", Backend.last("user.phoneconversion").get("user_name"));
        Beldelin.login(game, "carol@example.com", "carolpw1", "", this::record);
        // Logging in with the bound name and password gives the same line as the guest login, so
        // it reaches the same uid.
        assertEquals(guest, next());
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        logIn(game, "alice", "secret1");
        // With a wrong old password the backend refuses with code 1.
        Beldelin.changePassword(game, "alice", "wrong", "secret2", "", this::record);
        assertEquals("1 Incorrect password.", next());
        Beldelin.changePassword(game, "alice", "secret1", "secret2", "", this::record);
        assertTrue(next().startsWith("0 success"));
        // After the change the old password is refused, and the new one passes through logIn.
        Beldelin.login(game, "alice", "secret1", "", this::record);
        assertEquals("1 Incorrect password.", next());
        logIn(game, "alice", "secret2");
    }

    @Test
    public void captchaImageComesFromTheBackendAndGuardsTheLogin() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        Bitmap[] image = new Bitmap[1];
        Beldelin.getUserCode(game, (code, msg, bitmap) -> {
            image[0] = bitmap;
            record(code, msg);
        });
        assertEquals("0 Success", next());
        // The image must be 4*4*6 + 2*6 = 108 pixels wide.
        assertEquals(4 * 4 * 6 + 2 * 6, image[0].getWidth());
        // a fresh image leaves the one the game still shows intact
        Bitmap shown = image[0];
        Beldelin.getUserCode(game, (code, msg, bitmap) -> record(code, msg));
        assertEquals("0 Success", next());
        assertFalse(shown.isRecycled());
        // lastCaptcha gives the code of the newest image, the second one fetched. That is the code
        // the login below is checked against.
        String code = Backend.lastCaptcha();
        // A wrong code gets code 5 even with the right password; the exact code then lets the
        // login through.
        Beldelin.login(game, "alice", "secret1", "x" + code, this::record);
        assertEquals("5 Incorrect verification code.", next());
        Beldelin.login(game, "alice", "secret1", code, this::record);
        assertTrue(next().startsWith("0 success"));
    }

    @Test
    public void inheritancePasswordAndCodeMoveTheAccount() {
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame("Beldelin.location", "test-en");
        logIn(game, "alice", "secret1");
        // setInherit reports its data after the message; here that data is the account name.
        Beldelin.setInherit(game, "keep123", "keep123", (code, msg, data) -> record(code, msg + " " + data.getData()));
        assertEquals("0 success alice", next());
        // The inheritance password set above works as a login to the same uid.
        Beldelin.inheritLogin(game, "alice", "keep123", this::record);
        assertEquals("0 success uid=" + uid, next());

        String[] migration = new String[1];
        Beldelin.getInheritPwd(game, (code, msg, data) -> {
            migration[0] = data.getData();
            record(code, msg);
        });
        assertEquals("0 success", next());
        // The migration code must be eight characters drawn from A-Z and 2-9.
        assertTrue(migration[0], migration[0].matches("[A-Z2-9]{8}"));
        Beldelin.logout(game);
        // After logout the code alone logs the same account back in. Using it a second time is
        // refused, so it works only once.
        Beldelin.setInheritByPwd(game, migration[0], this::record);
        assertEquals("0 success uid=" + uid, next());
        assertTrue(Beldelin.isLogin());
        Beldelin.setInheritByPwd(game, migration[0], this::record);
        assertEquals("1 Incorrect inheritance code.", next());
    }

    @Test
    public void mobileIsBoundWithTheCodeTheBackendSent() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        logIn(game, "alice", "secret1");
        // Sets the account's mark2 to 1 at the backend; the entity reports that value after
        // binding.
        Backend.setMark2("alice", 1);
        Beldelin.getMobileCode(game, "13800138000", this::record);
        assertEquals("0 The verification code has been sent.", next());
        // A wrong code gets 7. The code the backend recorded for that number then binds it, and
        // the number is echoed in the reply.
        Beldelin.bindMobilephone("13800138000", "x", this::record);
        assertEquals("7 Incorrect verification code.", next());
        Beldelin.bindMobilephone("13800138000", Backend.mobileCode("13800138000"), this::record);
        assertEquals("0 13800138000", next());
        assertEquals("1", Beldelin.getUserEntity().getMark2());
    }

    @Test
    public void emailIsBoundWithTheCodeTheBackendSent() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        logIn(game, "alice", "secret1");
        // An address with no domain gets code 3 before any code is sent. A valid address gets a
        // code, which then binds it and is echoed back.
        Beldelin.getEmailCode("alice@", this::record);
        assertEquals("3 Invalid e-mail address.", next());
        Beldelin.getEmailCode("alice@example.com", this::record);
        assertEquals("0 The verification code has been sent.", next());
        Beldelin.bindEmail("alice@example.com", Backend.emailCode("alice@example.com"), this::record);
        assertEquals("0 alice@example.com", next());
    }

    @Test
    public void realNameFormVerifiesAtTheBackendBeforeThePurchase() {
        Backend.addUser("alice", "secret1");
        // With mark2 at 4000, the purchase below shows the real-name form as the latest dialog.
        Backend.setMark2("alice", 4000);
        GameActivity game = startGame();
        logIn(game, "alice", "secret1");
        // An empty name is refused with code 3 and a message starting "realName err:".
        Beldelin.verifyRealName("110101199003070019", "", this::record);
        assertEquals("3 realName err:Please enter your real name.", next());

        game.buy("gold", 600, "Gold");
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("Li Lei");
        fields(dialog).get(1).setText("12345");
        String submit = BeldelinLang.getInstance().getSubmitButtonText();
        // An ID number of the wrong form is rejected with a toast, and the realname request count
        // is still one afterwards.
        tap(dialog, submit);
        assertEquals(BeldelinLang.getInstance().getInvalidIdNumberMessage(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.requests("user.realname").size());
        fields(dialog).get(1).setText("110101199003070019");
        // A well-formed ID closes the form. The backend then has the name, and the entity holds
        // the ID and mark2 "0".
        tap(dialog, submit);
        await(() -> !dialog.isShowing());
        assertEquals("Li Lei", Backend.last("user.realname").get("real_name"));
        assertEquals("110101199003070019", Beldelin.getUserEntity().getIdcard());
        assertEquals("0", Beldelin.getUserEntity().getMark2());
    }

    @Test
    public void playTimeOfAMinorIsPolledFromTheBackendAfterLogin() {
        Backend.addUser("kid", "secret1");
        Backend.setPlayed("kid", "110101201503070012", 42);
        // The cn location shows the login dialog at start. Signing in through it is the login
        // whose play time is then polled.
        GameActivity game = startGame("Beldelin.location", "cn");
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("kid");
        fields(dialog).get(1).setText("secret1");
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        received(game, "login: 0");
        // The indulge time must become the 42 the backend holds for this ID number.
        await(() -> Beldelin.getIndulgeTime() == 42);
        Backend.Request poll = Backend.last("user.online");
        // The poll goes to the ID host and sends the user's s value and the ID number as i.
        assertEquals("idcard.web.publisher.example", poll.host);
        assertEquals(Beldelin.getUserEntity().getS(), poll.get("s"));
        assertEquals("110101201503070012", poll.get("i"));
        BeldelinProxy.getInstance().onStop(game); // the game goes to the background: polling stops
    }

    @Test
    public void serverListIsReadAndEnteringAServerIsReported() {
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        logIn(game, "alice", "secret1");
        List<BeldelinServerListEntity>[] servers = new List[1];
        // The listener receives the backend's server list; its two entries carry the names and
        // product ids checked below.
        Beldelin.getServerList(game, (code, msg, list, data) -> {
            servers[0] = list;
            record(code, msg);
        }, true);
        assertEquals("0 success", next());
        assertEquals(2, servers[0].size());
        assertEquals("S2 Dusk", servers[0].get(1).getServerName());
        assertEquals("1000", servers[0].get(0).getProductId());

        // Setting the server id sends User.login with that id as rid and the user's uid, and
        // getServerId then returns it.
        BeldelinProxy.getInstance().setBeldelinServerId("2");
        await(() -> Backend.last("User.login") != null);
        assertEquals("2", Backend.last("User.login").get("rid"));
        assertEquals(uid, Backend.last("User.login").get("uid"));
        assertEquals("2", Beldelin.getServerId());
    }

    @Test
    public void aRefusedServerEntryIsTrackedAsFailed() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        logIn(game, "alice", "secret1");
        // A stale session is passed here, and entering server 1 is then refused and tracked as
        // failed.
        Beldelin.getServerList(game, (code, msg, list, data) -> record(code, msg), true,
                Beldelin.getUserId(), "alice", "stale-session");
        next();
        // Clearing the log drops the reports from login, so only tracking sent after the entry is
        // seen.
        ShadowLog.clear();
        BeldelinProxy.getInstance().setBeldelinServerId("1");
        await(() -> tracked("enterGameFailed"));
        assertFalse(tracked("enterGameSucccessful"));
    }

    @Test
    public void roleInfoReachesTheBackendWithTheGamesRoleFields() {
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame("Beldelin.sendRoleInfo", true);
        logIn(game, "alice", "secret1");
        // push.init turns role logging on (log_on 0) before it arms the push poll
        AlarmManager alarms = game.getSystemService(AlarmManager.class);
        await(() -> shadowOf(alarms).getNextScheduledAlarm() != null);
        // Reads the server list and takes its result unchecked before a server is entered.
        Beldelin.getServerList(game, (code, msg, list, data) -> record(code, msg), false);
        next();
        BeldelinProxy.getInstance().setBeldelinServerId("1");
        Bundle role = new Bundle();
        role.putString("roleId", "r7");
        role.putString("roleName", "Hero");
        role.putString("roleLevel", "12");
        BeldelinProxy.getInstance().submitRoleInfo(game, role);
        // One submitRoleInfo leads to two requests: User.submitRoleInfo with the role fields, and
        // push.log with the level under role_level_1.
        await(() -> Backend.last("User.submitRoleInfo") != null && Backend.last("push.log") != null);
        Backend.Request sent = Backend.last("User.submitRoleInfo");
        assertEquals(uid, sent.get("user_id"));
        assertEquals("1", sent.get("server_id"));
        assertEquals("r7", sent.get("roleId"));
        assertEquals("Hero", sent.get("roleName"));
        assertEquals("12", Backend.last("push.log").get("role_level_1"));
    }

    @Test
    public void accountCallsRefuseWhenNobodyIsLoggedIn() {
        GameActivity game = startGame();
        // With nobody logged in, each call reports its own refusal: bind gives -1, both
        // inheritance calls give -100, and e-mail binding gives 6.
        Beldelin.showBeldelinBindDialog(game, this::record);
        assertEquals("-1 bind error", next());
        Beldelin.setInherit(game, "a", "a", (code, msg, data) -> record(code, msg));
        assertEquals("-100 User not login", next());
        Beldelin.getInheritPwd(game, (code, msg, data) -> record(code, msg));
        assertEquals("-100 User not login", next());
        Beldelin.bindEmail("a@example.com", "1", this::record);
        assertEquals("6 Please log in again.", next());
    }
}
