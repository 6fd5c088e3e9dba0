/*
 * Receives the Beldelin order result for a Kwai purchase and always hides the progress dialog
 * first. On code 0 it parses the order JSON, parses its payParams string as a second JSON object,
 * and posts a PayTask carrying that object's data field to the UI thread. JSON failures and
 * nonzero codes show a toast and complete the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.kwai;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Beldelin order result. On success it pulls the nested pay data and starts the Kwai
 * payment on the UI thread.
 */
final class PurchaseOrderListener implements com.beldelin.platform.android.Beldelin.GetOrderListener {
    final BeldelinProxyStubImpl4kwai owner;
    final Activity activity;
    final Beldelin.PurchaseDialogListener listener;


     PurchaseOrderListener(BeldelinProxyStubImpl4kwai owner, Activity activity, Beldelin.PurchaseDialogListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onComplete(int code, String msg, BeldelinDataEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        // 下单成功，调起快手支付
        if (code == 0) {
            String data_str = data.getData();

            try {
                JSONObject order = BeldelinUtil.parseJson(data_str);
                // The value is discarded, but a missing order_id throws and sends the order down
                // the failure path.
                order.getString("order_id");

                // payParams holds JSON encoded as a string, so it is parsed a second time.
                String payParms = order.getString("payParams");
                JSONObject jsonObject = BeldelinUtil.parseJson(payParms);
                String data2 = jsonObject.getString("data");

                String param = data2;
                activity.runOnUiThread(new PayTask(this, param));

            } catch (JSONException e) {
                System.out.println(e.getMessage());
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                // JSON errors report -1; server errors below pass their own code and message.
                listener.onComplete(-1,
                        "生成订单失败，请稍后再试");
            }


        } else {
            BeldelinToastUtil.showMessage(activity, msg);
            listener.onComplete(code, msg);
        }
    }
}
