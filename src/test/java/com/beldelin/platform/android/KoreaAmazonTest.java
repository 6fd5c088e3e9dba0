/*
 * Runs each store's purchase end to end: Naver login, then the Naver, Kakao, KT, ONE store and
 * Amazon purchase flows. Each purchase test buys once while the device pays nothing and checks the
 * unpaid answer. It then calls buyPaid, which turns on payment, clears what the game has received
 * and buys again. Finally it checks the payinterface request the backend recorded and that the
 * order counts as delivered. Stores that open an activity of their own need openStarted after
 * every buy, so that the store's activity runs and answers. Otherwise the game never hears back.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.example.GameActivity;
import com.nhn.android.naverlogin.OAuthLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import standin.Device;
import standin.backend.Backend;

/** Naver login and IAP, Kakao, KT olleh, ONE store and Amazon IAP (I6–I10): each store unpaid first, then paid. */
public class KoreaAmazonTest extends GameTestBase {

    /** Opens the store activity the SDK asked Android to start, as Android does. */
    private static void openStarted(GameActivity game) throws Exception {
        // Robolectric records activity starts instead of running them, and getNextStartedActivity
        // takes the oldest recorded start off that queue. Each call therefore consumes one start.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The class is loaded from the intent's component name, so one helper serves every store's
        // activity. setup runs create, start and resume, which is where the activity carries out
        // its payment step.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup();
    }

    /** Buys again once the store pays, and returns what the game got for it. */
    private static String buyPaid(GameActivity game, String goodsId, boolean storeActivity) throws Exception {
        // This is set before the buy so that the store answers with a payment. Nothing here resets
        // it, so it holds for the rest of the test.
        Device.paid = true;
        // Clearing drops the earlier unpaid answer, so received reads the answer to this buy and
        // not the first one.
        game.received.clear();
        game.buy(goodsId, 100, "Gems");
        // Pass false for stores that answer without an activity of their own; in these tests, ONE
        // store and Amazon.
        if (storeActivity) {
            openStarted(game);
        }
        // Returns the whole purchase line, for example "purchase: 0 ..." with the game's code and
        // the store's message.
        return received(game, "purchase");
    }

    @Test
    public void naverLoginLogsInAtTheBackendAndLogoutSignsOutOfNaver() {
        GameActivity game = startGame("naver.client_id", "nid", "naver.client_secret", "nsecret");
        String[] got = new String[1];
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals. The user id it reports is compared with Beldelin.getUserId
        // below.
        Beldelin.naverLogin(game, (code, msg, entity) -> got[0] = code + " " + msg + " uid=" + entity.getUserId());
        await(() -> got[0] != null);
        assertEquals("naver", Backend.last("user.thirdpartylogin").get("suffix"));
        // checkSign carries the Naver access token inside JSON, and it must be the device's user
        // token passed on unchanged.
        assertTrue(Backend.last("user.thirdpartylogin").get("checkSign").contains("\"accessToken\":\"" + Device.userToken + "\""));
        assertEquals("0 success uid=" + Beldelin.getUserId(), got[0]);
        // Logging out through the game must also sign out of the Naver SDK, which the null access
        // token below proves.
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        assertNull(OAuthLogin.getInstance().getAccessToken(game));
    }

    @Test
    public void naverPurchaseIsPaidConsumedAndDelivered() throws Exception {
        GameActivity game = startGame("Beldelin.payChannel", "naver");
        game.buy("gem100", 100, "Gems");
        openStarted(game);
        // Code 0 alone does not tell a cancel from a payment here, so the whole message is
        // compared.
        assertEquals("purchase: 0 NaverIAPActivity requestPayment canceled", received(game, "purchase"));
        // An order was created for the canceled attempt, but nothing was delivered for it.
        assertFalse(Backend.isDelivered(Backend.lastOrderId()));

        assertEquals("purchase: 0 NaverIAPActivity consumeListener platFormPurchase onComplete", buyPaid(game, "gem100", true));
        Backend.Request delivery = Backend.last("payinterface");
        assertEquals("naver", delivery.get("channel"));
        // lastOrderId changes with every buy, so this is the paid attempt's order and not the
        // canceled one.
        assertEquals(Backend.lastOrderId(), delivery.get("order_id"));
        assertTrue(delivery.get("result").contains("\"productCode\":\"gem100\""));
        assertTrue(Backend.isDelivered(Backend.lastOrderId()));
    }

    @Test
    public void kakaoPurchaseSignsInPaysAndDelivers() throws Exception {
        GameActivity game = startGame("Beldelin.payChannel", "kakao", "Beldelin.kakao.clientId", "kc1",
                "Beldelin.kakao.clientSecret", "ks1");
        game.buy("k100", 100, "Gems");
        openStarted(game);
        assertEquals("purchase: 0 kakao purchase not successs", received(game, "purchase"));
        // The order's extra data already holds the device's user id, so sign-in has happened
        // before the order is made.
        assertTrue(Backend.last("getorderid").get("customDataExt1").contains("\"userId\":\"" + Device.userId + "\""));

        assertEquals("purchase: 0 Kakao OnResultPurchase:[0]success", buyPaid(game, "k100", true));
        Backend.Request delivery = Backend.last("payinterface");
        assertEquals("kakao", delivery.get("channel"));
        assertEquals("k100", delivery.get("goods_id"));
        assertTrue(Backend.isDelivered(Backend.lastOrderId()));
    }

    @Test
    public void ktPurchaseDeliversThePaymentIdWithTheOrder() throws Exception {
        GameActivity game = startGame("Beldelin.payChannel", "kt", "Beldelin.kt.appId", "KTAPP1");
        game.buy("di7", 100, "Gems");
        openStarted(game);
        assertEquals("purchase: 0 KT OnError:[I001]The purchase of di7 was canceled.", received(game, "purchase"));

        assertEquals("purchase: 0 KT OnResultPurchase:[0]success", buyPaid(game, "di7", true));
        Backend.Request delivery = Backend.last("payinterface");
        assertEquals("KTAPP1", delivery.get("app_id"));
        assertEquals("di7", delivery.get("goods_id"));
        // The payment id and the order id are joined by "___", so tid ends with the order id.
        assertTrue(delivery.get("tid").endsWith("___" + Backend.lastOrderId()));
        assertTrue(Backend.isDelivered(Backend.lastOrderId()));
    }

    @Test
    public void onestorePurchaseReportsTheStoresAnswer() throws Exception {
        GameActivity game = startGame("Beldelin.payChannel", "onestore", "onestore.publickey", "PUBKEY");
        game.buy("os5", 100, "Gems");
        // ONE store answers -7 without opening an activity, so there is no openStarted here.
        assertEquals("purchase: -7 purchase:user canceled", received(game, "purchase"));
        // The order goes through the onestore proxy path at the backend.
        assertTrue(Backend.last("getorderid").path.contains("/onestore/"));

        assertEquals("purchase: 0 Purchase finished.", buyPaid(game, "os5", false));
        assertTrue(Backend.last("getorderid").get("customDataExt1").contains("\"goodsId\":\"os5\""));
        // Delivery for this store follows the purchase answer asynchronously, so the test waits
        // for it instead of asserting at once.
        await(() -> Backend.isDelivered(Backend.lastOrderId()));
        // Host and path are joined so the whole delivery-check target is compared in one
        // assertion.
        assertEquals("pay-region.example/checkorder.php", Backend.last("checkorder").host + Backend.last("checkorder").path);
    }

    @Test
    public void amazonPurchaseDeliversTheReceiptOfTheAmazonUser() throws Exception {
        GameActivity game = startGame("Beldelin.payChannel", "amazon");
        game.buy("az1", 100, "Gems");
        // Amazon reports an unpaid purchase with code 2 and the same message it uses for a paid
        // one.
        assertEquals("purchase: 2 amazonPurchase purchase finish", received(game, "purchase"));
        assertTrue(Backend.last("getorderid").get("customDataExt1").contains("\"currentUserId\":\"" + Device.userId + "\""));

        // The return value is ignored. After the paid buy the game holds both a code-2 and a
        // code-0 answer, in no fixed order, so both are awaited and matched as a set.
        buyPaid(game, "az1", false);
        await(() -> game.received.size() == 2);
        assertTrue(game.received.containsAll(Arrays.asList("purchase: 2 amazonPurchase purchase finish",
                "purchase: 0 amazonPurchase purchase finish")));
        Backend.Request delivery = Backend.last("payinterface");
        // amazonUser is the device's user id, which the order's currentUserId also carried.
        assertEquals(Device.userId, delivery.get("amazonUser"));
        // For example, with goods id az1 and an order id X, goods_id is "az1___X".
        assertEquals("az1___" + Backend.lastOrderId(), delivery.get("goods_id"));
        assertTrue(Backend.isDelivered(Backend.lastOrderId()));
    }
}
