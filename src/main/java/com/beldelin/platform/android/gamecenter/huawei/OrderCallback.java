/*
 * Receives the server order that purchase creates and turns it into an HMS payment. The data of a
 * successful reply is parsed as JSON for order_id and sign. The sign is written to the stub's
 * orderSign, and the payment request is built and sent on the UI thread from the stub's cpId,
 * appId and meta-data plus this callback's product name and amount. The pay result becomes
 * listener code 0, -1 or -2, and a success also reaches the proxy's purchaseListener. Order errors
 * are shown as a toast and passed on with the server's code; JSON errors report -1.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements Beldelin.GetOrderListener {

    final BeldelinProxyStubImpl4huawei owner;
    final Activity activity;
    final String productName;
    final String amount;
    final Beldelin.PurchaseDialogListener listener;

    OrderCallback(BeldelinProxyStubImpl4huawei stub, Activity a, String name, String amnt, Beldelin.PurchaseDialogListener l) {
        this.owner = stub;
        this.activity = a;
        this.productName = name;
        this.amount = amnt;
        this.listener = l;
    }

    public void onComplete(int error, String message, BeldelinDataEntity enty) {
        // Closes the progress dialog that purchase opened, on every path.
        BeldelinToastUtil.hideProgressDialog();
        if (error == 0) {
            String info = enty.getData();
            try {
                JSONObject result = BeldelinUtil.parseJson(info);
                final String string = result.getString("order_id");
                owner.orderSign = result.getString("sign");

                activity.runOnUiThread(new Runnable() {
                    // An instance initialiser copies the order id into the Runnable. The sign, by
                    // contrast, is read from owner.orderSign only when run executes.
                    final String orderId;

                    {
                        orderId = string;
                    }

                    public void run() {
                        final BeldelinProxyStubImpl4huawei stub;
                        final String requestId;
                        final String sign;
                        final Beldelin.PurchaseDialogListener listener;
                        PayReq req = new PayReq();
                        stub = owner;
                        requestId = orderId;
                        sign = owner.orderSign;
                        listener = OrderCallback.this.listener;
                        req.productName = OrderCallback.this.productName;
                        req.productDesc = OrderCallback.this.productName;
                        req.merchantId = stub.cpId;
                        req.applicationID = stub.appId;
                        req.amount = OrderCallback.this.amount;
                        req.requestId = requestId;
                        req.country = "CN";
                        req.currency = "CNY";
                        req.sdkChannel= 3;
                        req.urlVer="2";
                        // Company name from meta-data. Bundle.get returns null for a missing key,
                        // and String.valueOf turns that into the text "null".
                        req.merchantName = String.valueOf(stub.proxy.getMetaData().get("Beldelin.huawei.company"));
                        req.serviceCatalog="X6";
                        // Joins the order id and the app id with three underscores, e.g. order
                        // "A1" and app "100123" give "A1___100123".
                        req.extReserved = requestId+"___"+stub.appId;
                        req.sign= sign;
                        HMSAgent.Pay.pay(req, new PayHandler() {
                            public void onResult(int retCode,PayResultInfo msg){
                                String str = "支付失败";
                                // Success needs both the success code and a non-null result. Code
                                // 30000 is reported as a cancel (-1) and anything else as an error
                                // (-2).
                                if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && msg != null) {
                                    if(stub.proxy.purchaseListener!=null){
                                        stub.proxy.purchaseListener.onComplete(0, requestId);
                                    }
                                    str = "支付成功";
                                    listener.onComplete(0, "huawei onPaymentCompleted");
                                } else if (retCode == 30000) {
                                    // 用户取消支付
                                    listener.onComplete(-1, "huawei onPayment cancel");
                                    str = "支付取消";
                                }else {
                                    listener.onComplete(-2, "huawei onPayment error");
                                }
                                BeldelinUtil.logd("KunlunProxyStubImpl4huawei", " pay result:" + str);
                            }
                        });
                    }
                });
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
                // A failed order parse reports -1, the same code as a cancelled payment.
                listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        }else{
            BeldelinToastUtil.showMessage(this.activity, message);
            listener.onComplete(error, message);
        }
    }
}
