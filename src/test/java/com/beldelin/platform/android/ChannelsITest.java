package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.gamecenter.qq.YsdkLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import standin.Device;
import standin.backend.Backend;
import standin.backend.GameCoins;

/**
 * Channels qq, ysdk, midas, qitian, quick, samsung through the example game:
 * init, SDK sign-in → user.thirdpartylogin, payment (unpaid, then paid), exit.
 */
public class ChannelsITest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20018";
        Device.userToken = "tok-20018";
    }

    /** The game logged in with the account the backend made from the suffix and the SDK's user. */
    private static void assertLogin(GameActivity game, String suffix, String key) throws JSONException {
        assertEquals("login: 0 success uid=" + Backend.uidOf("20018@" + suffix), received(game, "login"));
        Backend.Request request = Backend.last("user.thirdpartylogin");
        assertEquals(suffix, request.get("suffix"));
        assertEquals("20018", new JSONObject(request.get("checkSign")).getString(key));
    }

    /** The shown dialog of this type, once the SDK has opened it. */
    private static <T extends Dialog> T shown(Class<T> type) {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> type.isInstance(d) && d.isShowing()));
        return type.cast(ShadowDialog.getShownDialogs().stream()
                .filter(d -> type.isInstance(d) && d.isShowing()).reduce((a, b) -> b).get());
    }

    /** The views of the dialog that show the text. */
    private static ArrayList<View> showing(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Taps the view that shows the text (or the row that holds it), once it shows. */
    static void click(Dialog dialog, String text) {
        await(() -> !showing(dialog, text).isEmpty());
        View view = showing(dialog, text).get(0);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        idle();
    }

    /**
     * The YSDK pay dialog (qq, ysdk): the balance is asked of the backend, a short balance is recharged
     * (the payer cancels it unpaid and backs out; paid, the coins arrive and the purchase is paid from them).
     */
    private static void buyWithGameCoins(GameActivity game, Class<? extends Dialog> payDialog, String suffix)
            throws JSONException {
        game.buy("gem", 600, "Gem");
        click(shown(payDialog), "支付 6.0 元购买");
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        shown(payDialog).onBackPressed();
        assertEquals("purchase: 2 取消购买", received(game, "purchase"));

        Device.paid = true;
        game.buy("gem", 600, "Gem");
        Dialog dialog = shown(payDialog);
        click(dialog, "支付 6.0 元购买");
        click(dialog, "确认购买");
        await(() -> game.received.stream().filter(l -> l.startsWith("purchase")).count() == 2);
        assertEquals("purchase: 0 购买成功", received(game, "purchase"));
        Backend.Request pay = Backend.last("payinterface");
        assertEquals("/proxy/myapp/payinterface.php", pay.path);
        JSONObject ext = new JSONObject(pay.get("ext"));
        assertEquals("20018", ext.getString("openid"));
        assertEquals("6", ext.getString("amt"));
        assertEquals(Backend.uidOf("20018@" + suffix), new JSONObject(pay.get("customData")).getString("uid"));
    }

    /**
     * While the pay dialog shows, one timer asks for the balance five minutes after each answer: a refresh
     * takes the queued query's place, and an answer that comes after the dialog closed queues none.
     */
    private static void balanceIsAskedAgainByOneTimer(GameActivity game, Class<? extends Dialog> payDialog)
            throws JSONException {
        int asked = Backend.requests("getbalance").size();
        game.buy("gem", 600, "Gem");
        Dialog dialog = shown(payDialog);
        await(() -> !showing(dialog, "支付 6.0 元购买").isEmpty());
        JSONObject ext = new JSONObject(Backend.last("getbalance").get("ext"));
        GameCoins.credit(ext.getString("openid"), ext.getString("zoneid"), 6);
        click(dialog, "刷新余额");
        await(() -> !showing(dialog, "确认购买").isEmpty());
        assertEquals(asked + 2, Backend.requests("getbalance").size());
        assertEquals(asked + 3, balanceQueriesFiveMinutesOn());

        // Refreshed, then closed before the balance comes back (the backend's coin ledger is held till then).
        synchronized (GameCoins.class) {
            click(dialog, "刷新余额");
            dialog.onBackPressed();
        }
        await(() -> game.received.stream().filter(l -> l.startsWith("purchase")).count() == 3);
        assertEquals("purchase: 2 取消购买", received(game, "purchase"));
        assertEquals(asked + 4, balanceQueriesFiveMinutesOn());
    }

    /** Lets answers on their way come in, moves the clock on five minutes and counts the balance queries. */
    private static int balanceQueriesFiveMinutesOn() {
        try {
            Thread.sleep(300);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
        return Backend.requests("getbalance").size();
    }

    @Test
    public void qq() throws JSONException {
        GameActivity game = startGame("Beldelin.channel", "qq");
        assertEquals("init: 0 finish", received(game, "init"));
        // No login record yet: the chooser shows, and the player picks QQ.
        click(shown(YsdkLoginDialog.class), "用QQ登录");
        assertLogin(game, "qq", "openid");
        // Switching account signs out of YSDK and shows the chooser again; now the player picks WeChat.
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        click(shown(YsdkLoginDialog.class), "用微信登录");
        await(() -> game.received.stream().filter(l -> l.startsWith("login")).count() == 2);
        assertLogin(game, "wx", "openid");
        buyWithGameCoins(game, com.beldelin.platform.android.gamecenter.qq.YsdkPayDialog.class, "wx");
        balanceIsAskedAgainByOneTimer(game, com.beldelin.platform.android.gamecenter.qq.YsdkPayDialog.class);
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void ysdk() throws JSONException {
        GameActivity game = startGame("Beldelin.channel", "ysdk");
        assertEquals("init: 0 finish", received(game, "init"));
        assertLogin(game, "qq", "openid");
        buyWithGameCoins(game, com.beldelin.platform.android.gamecenter.ysdk.YsdkPayDialog.class, "qq");
        balanceIsAskedAgainByOneTimer(game, com.beldelin.platform.android.gamecenter.ysdk.YsdkPayDialog.class);
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void midas() throws JSONException {
        GameActivity game = startGame("Beldelin.channel", "midas");
        assertEquals("init: 0 finish", received(game, "init"));
        assertLogin(game, "qq", "openid");
        buyUnpaidThenPaid(game, "midas", "-1 midas onPayment cancel", "0 midas onPaymentCompleted");
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void qitian() throws JSONException {
        // qitian's init names the game's task's top activity to its SDK.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), GameActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService("activity"))
                .setTasks(Collections.singletonList(task));
        GameActivity game = startGame("Beldelin.channel", "qitian");
        assertEquals("init: 0 finish", received(game, "init"));
        assertLogin(game, "qitian", "uid");
        assertEquals("77", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("appid"));
        buyUnpaidThenPaid(game, "qitian", "-1 qitian pay error", "0 qitian onPaymentCompleted");
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void quick() throws JSONException {
        GameActivity game = startGame("Beldelin.channel", "quick");
        assertEquals("init: 0 init success", received(game, "init"));
        assertLogin(game, "quick", "uid");
        buyUnpaidThenPaid(game, "quick", "-1 quick onPayment cancle", "0 quick onPaymentCompleted");
        game.quit();
        tap(latestDialog(), "确定");
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void samsung() throws JSONException {
        GameActivity game = startGame("Beldelin.channel", "samsung");
        assertEquals("init: 0 init success", received(game, "init"));
        // Its login first asks https://sdk.api.<domain>/ for a sign, then signs in through the SDK.
        received(game, "login");
        assertLogin(game, "samsung", "uid");
        buyUnpaidThenPaid(game, "samsung", "-2 支付取消", "0 支付成功");
        assertTrue(Backend.last("getorderid").get("customDataExt1").contains("\"waresid\":1,\"price\":6.0,\"appid\":\"300\""));
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }
}
