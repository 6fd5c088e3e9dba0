/*
 * Runs eight channels through the example game, with Device user 20020 set before each test.
 * Besides ChannelsATest's helpers, focusVmgDialog stands in for the window manager giving a dialog
 * focus. For xianlai's WeChat login, nextStarted takes each activity the app asked to start, and
 * the test builds that activity by hand from the intent, because Robolectric only records activity
 * starts. xianlaiPanel finds xianlai's pay panel. Several tests also check the JSON the backend
 * received in checkSign or customDataExt1, and some switch accounts and wait until two successful
 * logins are counted.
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
import android.content.Intent;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.gamecenter.xianlai.BaseWXEntryActivity4xianlai;
import com.beldelin.platform.android.gamecenter.xianlai.BeldelinProxyStubImpl4xianlai;
import com.beldelin.platform.widget.BeldelinProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels vmg, xianlai, xiao7, xiaomi, xunlei, xxwan, yijie, yinhu through the example game:
 * init, SDK sign-in → user.thirdpartylogin (or the channel's own login), order → SDK payment
 * (unpaid, then paid), exit.
 */
public class ChannelsKTest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20020";
        Device.userToken = "tok-20020";
    }

    /** Plays the window manager: the progress dialog vmg shows gets the focus, which starts the SDK's login. */
    private static void focusVmgDialog() {
        // vmg's login starts only once the dialog has focus, so the test waits until that dialog
        // is both the latest and showing.
        await(() -> latestDialog() instanceof BeldelinProgressDialog && latestDialog().isShowing());
        // The focus callback is called directly; nothing else in the test gives the window focus.
        latestDialog().onWindowFocusChanged(true);
    }

    @Test
    public void vmg() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "vmg");
        focusVmgDialog();
        String login = received(game, "login");
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), login);
        assertEquals("vmg", Backend.last("user.thirdpartylogin").get("suffix"));
        // The SDK user goes to the backend RSA-encrypted with vmg's server key (one 1024-bit block).
        String token = new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("token");
        // A '+' may arrive as a space after form encoding, so spaces are turned back before
        // decoding; 128 bytes is 1024 bits.
        assertEquals(128, Base64.getMimeDecoder().decode(token.replace(' ', '+')).length);
        game.switchAccount();
        assertEquals("logout: reLogin", received(game, "logout"));
        // The relogin also waits for the focus callback before it signs in.
        focusVmgDialog();
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        // vmg pays through the platform's own pay page; the player leaves it.
        game.buy("gem", 600, "Gem");
        Dialog pay = latestDialog();
        assertTrue(pay instanceof BeldeLinPaymentDialog);
        // Backing out opens a confirmation, and tapping its ok text ends the purchase with code 0
        // and the dialog's message.
        pay.onBackPressed();
        tap(latestDialog(), BeldelinLang.getInstance().ok());
        assertEquals("purchase: 0 BeldelinDialog onBackPressed", purchase(game, 1));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void xianlai() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "xianlai");
        // xianlai's doLogin answers nothing; the game signs in with WeChat through Beldelin.weixinLogin4xl.
        settle();
        assertTrue(game.received.stream().noneMatch(l -> l.startsWith("login")));
        List<String> got = new CopyOnWriteArrayList<String>();
        Beldelin.weixinLogin4xl(game, (code, msg, entity) -> got.add(code + " " + msg + " uid=" + entity.getUserId()));
        // The SDK's helper screen asks WeChat; WeChat answers the app's wxapi entry, in a xianlai build xianlai's.
        Robolectric.buildActivity(BeldelinActivity.class, nextStarted(BeldelinActivity.class.getName())).setup();
        Intent answer = nextStarted("com.beldelin.example.wxapi.WXEntryActivity");
        // The intent names the example's wxapi entry class, but the test runs
        // BaseWXEntryActivity4xianlai with it.
        Robolectric.buildActivity(BaseWXEntryActivity4xianlai.class, answer).setup();
        await(() -> !got.isEmpty());
        assertEquals("0 success uid=" + Beldelin.getUserId(), got.get(0));
        Backend.Request login = Backend.last("user.thirdpartylogin");
        assertEquals("xianlai", login.get("suffix"));
        JSONObject wx = new JSONObject(login.get("checkSign")).getJSONObject("wx");
        // appId, code and clientId are checked in one string: xl1, the SDK token and c1.
        assertEquals("xl1 tok-20020 c1", wx.getString("appId") + " " + wx.getString("code") + " " + wx.getString("clientId"));

        // xianlai pays on its own web page (a WebView page, not loaded under Robolectric): its panel,
        // closed, cancels; a pay button opens the page for the order and the user the backend gave (gid).
        game.buy("gem", 600, "Gem");
        tap(xianlaiPanel(), "×");
        // Closing the panel ends the purchase with code 2.
        assertEquals("purchase: 2 取消充值", purchase(game, 1));
        game.buy("gem", 600, "Gem");
        tap(xianlaiPanel(), "支付宝");
        Dialog page = latestDialog();
        assertTrue(page instanceof BeldeLinPaymentDialog);
        // The page is a WebView that is not loaded, so the test checks only the URL it was given.
        String url = loadedUrl(page);
        // The query starts with the goods name gem and totalFee 600 of this buy.
        assertTrue(url, url.startsWith("https://pay.gamepay.example/proxy/xianlai/index.php?payChannel=1&appid=xl1&body=gem&totalFee=600&"));
        // gId and uid both carry the backend user id; the surrounding ampersands make the whole
        // value match, not just a prefix of it.
        assertTrue(url, url.contains("&gId=" + Beldelin.getUserId() + "&") && url.contains("&uid=" + Beldelin.getUserId() + "&"));
        assertEquals("exit: onNodialog", exit(game));
    }

    /** xianlai's payment panel, the last one shown. */
    private static Dialog xianlaiPanel() {
        // idle first, so a panel opened by the last call is already in the shown list.
        idle();
        // The panel is recognised by its class being nested in BeldelinProxyStubImpl4xianlai;
        // reduce keeps the last one shown.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.getClass().getEnclosingClass() == BeldelinProxyStubImpl4xianlai.class)
                .reduce((a, b) -> b).get();
    }

    /** The next activity the app was asked to start, which must be the one named. */
    private static Intent nextStarted(String activity) {
        // peek waits without taking the intent; the get below then removes it, so the next call
        // sees the start after it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The test fails if the app started any other activity first.
        assertEquals(activity, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void xiao7() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "xiao7");
        assertLogin(game, "xiao7", "token", "tok-20020");
        buy(game, "gem", "xiao7");
        assertEquals("purchase: -2 cancle:" + Backend.lastOrderId(), purchase(game, 1));
        // The order's customDataExt1 JSON carries the role id r1.
        assertEquals("r1", new JSONObject(Backend.last("getorderid").get("customDataExt1")).getString("game_role_id"));
        Device.paid = true;
        buy(game, "gem", "xiao7");
        assertEquals("purchase: 0 " + Backend.lastOrderId(), purchase(game, 2));
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void xiaomi() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "xiaomi");
        assertLogin(game, "xiaomi", "uid", "20020");
        // The appid and token from checkSign are joined so one comparison checks both.
        assertEquals("2882303761517 tok-20020", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("appid")
                + " " + new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("token"));
        buyUnpaidThenPaid(game, "xiaomi", "-1 mi onPayment cancel", "0 mi onPaymentCompleted");
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void xunlei() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "xunlei");
        assertLogin(game, "xunlei", "uid", "20020");
        // xunlei's charge center reports only that it closed, paid or not.
        buyUnpaidThenPaid(game, "xunlei", "0 充值结束", "0 充值结束");
        // The order's extra data must name the SDK user under the key user.
        assertTrue(Backend.last("getorderid").get("customDataExt1").contains("\"user\":\"20020\""));
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void xxwan() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "xxwan");
        assertLogin(game, "xxwan", "uid", "20020");
        // The pay page's close reads the same paid or not; only a payment reaches the platform's payment listener.
        List<String> paid = new CopyOnWriteArrayList<String>();
        // Only a paid order should reach this listener, so it is set before the unpaid buy.
        BeldelinProxy.getInstance().purchaseListener = (code, msg) -> paid.add(code + " " + msg);
        buy(game, "gem", "xxwan");
        assertEquals("purchase: 0 xxwan onPaymentCompleted", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "xxwan");
        assertEquals("purchase: 0 xxwan onPaymentCompleted", purchase(game, 2));
        // Exactly one entry: the last order, which is the paid one.
        assertEquals(Arrays.asList("0 " + Backend.lastOrderId()), paid);
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void yijie() throws JSONException {
        GameActivity game = start("init: 0 初始化完成", "Beldelin.channel", "yijie");
        assertLogin(game, "yijie", "userId", "20020");
        assertEquals("p1 c1", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("appId")
                + " " + new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("channelId"));
        buyUnpaidThenPaid(game, "yijie", "-2 pay cancelled", "0 pay success");
        // reLogin tells the game at once; the SDK's own logout then tells it again and signs in anew.
        game.switchAccount();
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        // The order matters: reLogin first, then the SDK's success.
        assertEquals(Arrays.asList("logout: reLogin", "logout: success"),
                game.received.stream().filter(l -> l.startsWith("logout")).collect(Collectors.toList()));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void yinhu() throws JSONException {
        GameActivity game = start("init: 0 init success", "Beldelin.channel", "yinhu");
        assertLogin(game, "yinhu", "userID", "20020");
        // yinhu sends the same message both ways; only the code tells unpaid (-1) from paid (0).
        buyUnpaidThenPaid(game, "yinhu", "-1 yinhu purchase finish", "0 yinhu purchase finish");
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals("exit: onComplete", exit(game));
    }
}
