/*
 * Handles the result of Beldelin.getOrder for a purchase. On code 0 it reads order_id from the
 * response data. Then, on the UI thread, it stores the order id and listener on the stub and
 * places the order with GameCatSDK, passing a URL-encoded pay callback URL that carries appKey. A
 * non-zero code or unreadable data shows a message and completes the purchase listener at once.
 * The outcome of a placed order arrives later through the pay listener registered in init.
 */
package com.beldelin.platform.android.gamecenter.yxm;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.youximao.sdk.gamecatsdk.GameCatSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin order and passes it to GameCatSDK on the UI thread.
 */
final class OrderResultListener implements Beldelin.GetOrderListener {
    final Activity activity;
    final int amount;
    final String productId;
    final Beldelin.PurchaseDialogListener listener;
    final BeldelinProxyStubImpl4yxm stub;
OrderResultListener(BeldelinProxyStubImpl4yxm stub,final Activity activity,final int amount,final String productId,final Beldelin.PurchaseDialogListener listener){
    this.stub=stub;
    this.activity=activity;
    this.amount=amount;
    this.productId=productId;
    this.listener=listener;
}
    @Override
    public void onComplete(int code, String msg, BeldelinDataEntity entity) {

        // Hides the dialog that purchase showed, for every result.
        BeldelinToastUtil.hideProgressDialog();

        if (code == 0) {

            String data = entity.getData();

            try {
                JSONObject jsonData = BeldelinUtil.parseJson(data);

                // Read before switching threads. A missing key throws JSONException, which the
                // catch below handles.
                final String orderId = jsonData.getString("order_id");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both stub fields are set right before Order, so the shared pay listener
                        // reports this purchase.
                        stub.purchaseDialogListener = listener;
                        try {
                            stub.orderId = orderId;

                            // The whole URL, query included, is encoded, so "?" becomes %3F and
                            // "=" becomes %3D.
                            String url = URLEncoder.encode(Beldelin.getPayInterfaceUrl("youximao/payinterface.php") + "?appKey=" + stub.appKey, "UTF-8");

                            BeldelinUtil.logd("KunlunProxyStubImpl4yxm", url);
                            // Integer division drops the remainder, so an amount of 650 passes 6,
                            // the same as 600.
                            GameCatSDK.Order(activity, amount/100, productId, orderId, url, "");

                        } catch (UnsupportedEncodingException e1) {
                            listener.onComplete(-1, "yxm onPayment error");
                        }
                    }
                });
            } catch (JSONException e) {

                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");

                // The purchase ends here with -1, and no order is sent to the SDK.
                listener.onComplete(-1, "生成订单失败，请稍后再试");
            }

        } else {

            // Beldelin's code and message are shown and passed on unchanged.
            BeldelinToastUtil.showMessage(activity, msg);

            listener.onComplete(code, msg);
        }
    }
}
