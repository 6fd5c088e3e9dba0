/*
 * Bridges Amazon in-app purchasing to the Beldelin order server. purchase() requests a server
 * order, then starts the Amazon purchase on the main thread. The resulting receipts come back
 * through onPurchaseResponse, or through onPurchaseUpdatesResponse after onResume asks for pending
 * updates. Each receipt is paired with its saved order id, forwarded with BeldelinOrderListUtil,
 * and marked fulfilled with Amazon only when an order id was found. The shared context field is
 * set by purchase() and onResume(), and the receipt handlers depend on it.
 */
package com.beldelin.platform.android.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server order id is saved in the beldelin_order prefs keyed by sku, so receipt handlers can
 * match a receipt to its order. Only one order per sku is kept, and a new purchase of the same sku
 * overwrites it.
 */
public class AmazonIAP implements PurchasingListener {
    private static AmazonIAP singleton;
    /**
     * Bound to the main looper, so PurchasingService.purchase always runs on the UI thread even
     * though the order callback may arrive elsewhere.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebound on every instance() call, not only the first one.
     */
    static SharedPreferences orderPrefs;
    /**
     * Null until purchase() posts its task or onResume() runs, so receipt handling before either
     * would pass a null context.
     */
    Context context;
    /**
     * Filled by a successful onUserDataResponse. Until then, purchase() concatenates null and
     * sends the text "null".
     */
    private String userId = null;
    private String marketplace = null;


    /**
     * The context is only used to register this object as the listener and is not stored.
     */
    private AmazonIAP(Context context) {
        PurchasingService.registerListener(context, this);
    }

    /**
     * The first caller's context registers the listener. Later calls only refresh orderPrefs.
     */
    public static AmazonIAP instance(Context context) {
        orderPrefs = context.getSharedPreferences("beldelin_order", 0);
        if (singleton == null) {
            singleton = new AmazonIAP(context);
        }
        return singleton;
    }

    public void purchase(final Context context, final String goodsId, final int age) {
        List<String> ext = new ArrayList<String>();
        ext.add("goodsId\":\"" + goodsId);
        ext.add("currentUserId\":\"" + userId);
        ext.add("currentMarketplace\":\"" + marketplace);
        // Age is sent only when positive; zero or a negative value leaves it out.
        if (age > 0) {
            ext.add("age\":\"" + age);

        }
        Beldelin.setPayOrderExt(ext);
        BeldelinToastUtil.showProgressDialog(context, "", "Please wait...");
        Beldelin.getOrder(
                "amazon",
                new Beldelin.GetOrderListener() {
                    @Override
                    public void onComplete(
                            final int status,
                            String message,
                            BeldelinDataEntity kunGetOrderEntity) {
                        BeldelinToastUtil.hideProgressDialog();
                        if (status == 0) {
                            String jsonString = kunGetOrderEntity.getData();
                            try {
                                JSONObject orderRoot = BeldelinUtil.parseJson(jsonString);
                                final String orderid = orderRoot.getString("order_id");
                                // The order id is saved right after the purchase request is
                                // issued, inside the same main-thread task.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AmazonIAP.this.context = context;
                                        final RequestId requestId = PurchasingService.purchase(goodsId);
                                        BeldelinUtil.logd("beldelinAmazonIAP", "doPurchase:" + requestId.toString());

                                        AmazonIAP.orderPrefs.edit().putString(goodsId, orderid).commit();
                                        BeldelinUtil.logd("beldelinAmazonIAP", "saved orderid:" + orderid);
                                    }
                                });

                            } catch (JSONException e) {
                                BeldelinToastUtil.showMessage(context, "Generate order failed,please try again later.");
                                Beldelin.purchaseClose(-1, "amazonPurchase create order error");
                            }
                        } else {
                            // Every non-zero order status is reported to purchaseClose as -2, and
                            // the server's own status appears only in the toast.
                            BeldelinToastUtil.showMessage(context, "Generate order failed:" + message + ",please try again later.");
                            Beldelin.purchaseClose(-2, "amazonPurchase create order error");
                        }
                    }
                });
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        BeldelinUtil.logd("beldelinAmazonIAP", "onUserDataResponse:" + response);
        final UserDataResponse.RequestStatus status = response.getRequestStatus();

        // Only a successful response updates userId and marketplace. Failures keep the previous
        // values.
        switch (status) {
            case SUCCESSFUL:
                userId = response.getUserData().getUserId();
                marketplace = response.getUserData().getMarketplace();
                break;
            case FAILED:
            case NOT_SUPPORTED:
                break;
        }

    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                // Receipts go through the same path as a purchase response, but without a result
                // listener, with onPurchaseResponse set to "false", and followed by
                // doUnFinishedPurchase.
                for (final Receipt receipt : response.getReceipts()) {
                    String orderid = AmazonIAP.orderPrefs.getString(receipt.getSku(), "");
                    BeldelinUtil.logd("beldelinAmazonIAP", "get up orderid:" + orderid);
                    Bundle bundle = new Bundle();
                    bundle.putString("channel", "amazon");
                    bundle.putString("amazonUser", response.getUserData().getUserId());
                    bundle.putString("requestId", response.getRequestId().toString());
                    BeldelinUtil.logd("beldelinAmazonIAP", "onPurchaseUpdatesResponse:" + response.getRequestId().toString());
                    // The sku and order id are joined by three underscores. For example, sku
                    // gem100 with order A1 gives gem100___A1, and a missing order gives gem100___.
                    bundle.putString("goods_id", receipt.getSku() + "___" + orderid);
                    bundle.putString("order_id", orderid);
                    bundle.putString(
                            "pay_partners_order_id",
                            Beldelin.getPartenersOrderId());
                    bundle.putString("receipt_id", receipt.getReceiptId());
                    bundle.putString("onPurchaseResponse", "false");
                    BeldelinOrderListUtil.getInstance(context).platFormPurchase(bundle);
                    BeldelinOrderListUtil.getInstance(context).doUnFinishedPurchase();
                    // An empty order id returns from the whole method. Any remaining receipts in
                    // this batch and the hasMore paging are skipped, and the receipt stays
                    // unfulfilled.
                    if (TextUtils.isEmpty(orderid)) {
                        return;
                    }
                    // Amazon is told about fulfillment before the saved order is removed, so a
                    // receipt with a saved order is fulfilled once and its sku key is freed for
                    // the next purchase.
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    clearSavedOrder(receipt.getSku());
                }
                // Passing false asks only for updates after the last request instead of the full
                // history.
                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                BeldelinUtil.logd("beldelinAmazonIAP", "onProductDataResponse: failed, should retry request");
                break;
        }


    }

    /**
     * Reports the outcome of a purchase started by purchase(). Every branch ends in purchaseClose,
     * either directly or through the platform callback.
     */
    public void onPurchaseResponse(PurchaseResponse response) {
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                final Receipt receipt = response.getReceipt();
                switch (receipt.getProductType()) {
                    // Entitlements and subscriptions report 1 and then 2 to purchaseClose and
                    // return without forwarding or fulfilling the receipt.
                    case ENTITLED:
                    case SUBSCRIPTION:
                        Beldelin.purchaseClose(1, "amazonPurchase purchase finish");
                        Beldelin.purchaseClose(2, "amazonPurchase purchase finish");
                        return;

                    case CONSUMABLE:
                        String orderid = AmazonIAP.orderPrefs.getString(receipt.getSku(), "");
                        BeldelinUtil.logd("beldelinAmazonIAP", "get purchase orderid:" + orderid);
                        Bundle bundle = new Bundle();
                        bundle.putString("channel", "amazon");
                        bundle.putString("amazonUser", response.getUserData().getUserId());
                        bundle.putString("requestId", response.getRequestId().toString());
                        BeldelinUtil.logd("beldelinAmazonIAP", "onPurchaseResponse:" + response.getRequestId().toString());
                        bundle.putString("goods_id", receipt.getSku() + "___" + orderid);
                        bundle.putString("order_id", orderid);
                        bundle.putString("receipt_id", receipt.getReceiptId());
                        bundle.putString(
                                "pay_partners_order_id",
                                Beldelin.getPartenersOrderId());
                        // Marks this bundle as coming from a direct purchase response, unlike the
                        // "false" set by the update handler.
                        bundle.putString("onPurchaseResponse", "true");
                        BeldelinToastUtil.showProgressDialog(context, "", "Please wait...");
                        BeldelinOrderListUtil.getInstance(context).platFormPurchase(bundle, new Beldelin.PurchaseListener() {
                            @Override
                            public void onComplete(int retCode, String msg) {
                                BeldelinToastUtil.hideProgressDialog();
                                // Both branches close with 0. A non-zero retCode only changes the
                                // toast and the log message.
                                if (retCode == 0) {
                                    BeldelinUtil.logd("beldelinAmazonIAP", "amazonPurchase Pay Success.");
                                    BeldelinToastUtil.showMessage(context, "Pay Success.");
                                }
                                else {
                                    BeldelinToastUtil.showMessage(context, "Pay successful, please wait a moment.");
                                    BeldelinUtil.logd("beldelinAmazonIAP", ":amazonPurchase Pay error." + msg);
                                }
                                Beldelin.purchaseClose(0, "amazonPurchase purchase finish");
                            }
                        });
                        // Without a saved order id, the receipt is forwarded but left unfulfilled,
                        // so a later update query returns it again.
                        if (TextUtils.isEmpty(orderid)) {
                            return;
                        }
                        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                        clearSavedOrder(receipt.getSku());
                        // This runs right after forwarding, independently of when the platform
                        // callback above issues its own purchaseClose(0).
                        Beldelin.purchaseClose(2, "amazonPurchase purchase finish");
                        return;
                }
                break;
            case FAILED:
                break;
            case INVALID_SKU:
                break;
            case NOT_SUPPORTED:
                break;
        }

        // FAILED, INVALID_SKU, NOT_SUPPORTED and any unlisted product type all reach here and
        // close with 2.
        Beldelin.purchaseClose(2, "amazonPurchase purchase finish");
    }

    /**
     * Calling this on each resume replays pending receipts through onPurchaseUpdatesResponse and
     * refreshes the user and marketplace.
     */
    public void onResume(Context context) {
        this.context = context;
        BeldelinUtil.logd("beldelinAmazonIAP", "onResume: getPurchaseUpdates");
        PurchasingService.getUserData();
        RequestId pRequestId = PurchasingService.getPurchaseUpdates(false);
        BeldelinUtil.logd("beldelinAmazonIAP", "onResume:" + pRequestId.toString());

    }

    /**
     * commit() removes the sku entry synchronously, so a later lookup for that sku returns an
     * empty string.
     */
    private static void clearSavedOrder(String sku) {
        orderPrefs.edit().remove(sku).commit();
    }
}
