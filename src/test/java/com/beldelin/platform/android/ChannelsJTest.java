package com.beldelin.platform.android;

import static com.beldelin.platform.android.ChannelsATest.assertLogin;
import static com.beldelin.platform.android.ChannelsATest.buy;
import static com.beldelin.platform.android.ChannelsATest.exit;
import static com.beldelin.platform.android.ChannelsATest.purchase;
import static com.beldelin.platform.android.ChannelsATest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.beldelin.example.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels sogou, sy37, tt, tw360, ucpay, umi, unipay, vivo through the example game:
 * init, SDK sign-in → user.thirdpartylogin (or the channel's own login), order → SDK payment
 * (unpaid, then paid), exit.
 */
public class ChannelsJTest extends GameTestBase {

    @Before
    public void sdkUser() {
        Device.userId = "20019";
        Device.userToken = "tok-20019";
    }

    @Test
    public void sogou() throws JSONException {
        GameActivity game = start("init: 0 initSuccess", "Beldelin.channel", "sogou");
        assertLogin(game, "sogou", "uid", "20019");
        buy(game, "gem", "sogou");
        assertEquals("purchase: -1 sogou onpayFail", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "sogou");
        assertEquals("purchase: 0 sogou paySuccess", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void sy37() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "sy37");
        // sy37 checks the token, hence tok-20019.
        assertLogin(game, "sy37", "token", "tok-20019");
        buy(game, "gem", "sy37");
        // The cancel message embeds the order id, read just after the buy.
        assertEquals("purchase: -1 pay cancelled " + Backend.lastOrderId(), purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "sy37");
        assertEquals("purchase: 0 sy37 purchase finish", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void tt() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "tt");
        assertLogin(game, "tt", "uid", "20019");
        buy(game, "gem", "tt");
        assertEquals("purchase: -1 cancelled " + Backend.lastOrderId(), purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "tt");
        assertEquals("purchase: 0 paid " + Backend.lastOrderId(), purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void tw360() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "tw360");
        assertLogin(game, "tw360", "username", "20019");
        // checkSign also carries the appCode tw1.
        assertEquals("tw1", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("appCode"));
        buy(game, "gem", "tw360");
        // Read right after each buy, so the expected query string names that buy's order.
        String order = Backend.lastOrderId();
        // The message is a query string with order, product, amount 600 and status.
        assertEquals("purchase: -1 orderId=" + order + "&productId=gem&amount=600&status=cancelled", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "tw360");
        order = Backend.lastOrderId();
        assertEquals("purchase: 0 orderId=" + order + "&productId=gem&amount=600&status=paid", purchase(game, 2));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void ucpay() {
        GameActivity game = start("init: 0 初始化成功", "Beldelin.channel", "ucpay");
        // No SDK sign-in: the channel logs in with the device's own account, registered at first use.
        String login = received(game, "login");
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), login);
        // The name sent to user.phoneregist must equal the name Beldelin now holds, which ties the
        // login to that registration.
        assertEquals(Backend.last("user.phoneregist").get("user_name"), Beldelin.getUname());
        buy(game, "gem", "ucpay");
        // ucpay reports a failure with a positive code 1.
        assertEquals("purchase: 1 支付取消或失败", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "ucpay");
        assertEquals("purchase: 0 支付成功", purchase(game, 2));
        // The paid order is reported to the platform's ucpay pay interface.
        await(() -> !Backend.requests("payinterface").isEmpty());
        // The paid gem order is reported with price 6.0.
        assertEquals("6.0", Backend.last("payinterface").get("price"));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void umi() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "umi");
        assertLogin(game, "umi", "uid", "20019");
        // umi tells the game 0 whether or not the payer paid; a closed pay page shows a toast.
        buy(game, "gem", "umi");
        assertEquals("purchase: 0 umi onPaymentCompleted", purchase(game, 1));
        assertTrue(ShadowToast.showedToast("充值关闭"));
        // Clearing the toast record makes the check below see only toasts from the paid buy.
        ShadowToast.reset();
        Device.paid = true;
        buy(game, "gem", "umi");
        assertEquals("purchase: 0 umi onPaymentCompleted", purchase(game, 2));
        assertFalse(ShadowToast.showedToast("充值关闭"));
        assertEquals("exit: onComplete", exit(game));
    }

    @Test
    public void unipay() {
        // unipay logs in with the platform's own login dialog and pays three-digit goods through Unicom.
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "unipay");
        Dialog dialog = latestDialog();
        fields(dialog).get(0).setText("alice");
        fields(dialog).get(1).setText("secret1");
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        assertEquals("login: 0 success uid=" + uid, received(game, "login"));
        buy(game, "001", "unipay");
        assertEquals("purchase: 0 unipay onPayComplete", purchase(game, 1));
        // With Device.paid false, this toast is the only sign the first buy was cancelled.
        assertTrue(ShadowToast.showedToast("取消充值"));
        ShadowToast.reset();
        Device.paid = true;
        buy(game, "001", "unipay");
        assertEquals("purchase: 0 unipay onPayComplete", purchase(game, 2));
        assertFalse(ShadowToast.showedToast("取消充值"));
        assertEquals("exit: onNodialog", exit(game));
    }

    @Test
    public void vivo() throws JSONException {
        GameActivity game = start("init: 0 finish", "Beldelin.channel", "vivo");
        // The first login waits two seconds for the SDK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertLogin(game, "vivo", "uid", "20019");
        // checkSign carries is_indulge as the string 0.
        assertEquals("0", new JSONObject(Backend.last("user.thirdpartylogin").get("checkSign")).getString("is_indulge"));
        buy(game, "gem", "vivo");
        // vivo reports a cancel with -1.
        assertEquals("purchase: -1 vivo onPayment cancel", purchase(game, 1));
        Device.paid = true;
        buy(game, "gem", "vivo");
        assertEquals("purchase: 0 vivo onPaymentCompleted", purchase(game, 2));
        assertEquals("exit: onComplete", exit(game));
    }
}
