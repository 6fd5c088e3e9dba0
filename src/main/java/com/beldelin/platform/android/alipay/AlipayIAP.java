/*
 * Runs an Alipay purchase. It records order extras on Beldelin, asks the server for an order on
 * the alipaymobile_lx channel, and passes the returned order string to the Alipay SDK's payV2. It
 * then closes the purchase with 0 on success or a non-zero code otherwise. gateway() is purchase()
 * with a gateway flag set on the instance. A progress dialog shown at the start is hidden as soon
 * as the order callback arrives.
 */
package com.beldelin.platform.android.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayIAP {
    private String subject = "";
    private String price = "";
    private String sdkVersion = "";
    private String extraInfo = "";
    /**
     * Created again on every purchase call. The reflective payV2 call uses whichever instance was
     * created last.
     */
    PayTask payTask;
    /**
     * Set to true by gateway() and never reset. Later purchase() calls on the same object
     * therefore also send gateway 1.
     */
    private boolean isGateway = false;

    public void gateway(final Activity context, String subject, String price) {
        this.isGateway = true;
        this.purchase(context, subject, price);
    }

    public void purchase(final Activity context, String subject, String price) {
        BeldelinToastUtil.showProgressDialog(context, "", "加载中……");
        this.payTask = new PayTask(context);
        List<String> payOrderExt = new ArrayList<String>();
        // Each entry has the inner shape of a JSON pair without its outer quotes. For example,
        // subject "Gold" yields subject":"Gold.
        payOrderExt.add("subject\":\"" + subject);
        payOrderExt.add("price\":\"" + price);
        // The installed Alipay SDK version is read from the PayTask just created.
        payOrderExt.add("alipay_sdk\":\"" + payTask.getVersion());
        if (isGateway) {
            payOrderExt.add("gateway\":\"" + "1");
        } else {
            payOrderExt.add("gateway\":\"" + "0");
        }
        Beldelin.setPayOrderExt(payOrderExt);
        Beldelin.getOrder(
                "alipaymobile_lx",
                new Beldelin.GetOrderListener() {
                    @Override
                    public void onComplete(
                            int status,
                            String message,
                            BeldelinDataEntity kunGetOrderEntity) {
                        BeldelinToastUtil.hideProgressDialog();
                        if (status == 0) {
                            // The data string must be JSON holding order_id and orderinfo. If
                            // either key is missing, the JSONException branch reports -1.
                            String jsonString = kunGetOrderEntity.getData();
                            try {
                                JSONObject orderRoot = BeldelinUtil.parseJson(jsonString);
                                String orderid = orderRoot.getString("order_id");
                                final String orderInfo = orderRoot.getString("orderinfo");
                                BeldelinUtil.logd("com.beldelin.platform.android.alipay.AlipayIAP", "orderInfo:" + orderInfo);
                                boolean isPaySuccess = false;
                                try {
                                    // payV2(String, boolean) is looked up by reflection and
                                    // invoked with true. Its result is read as a map of strings.
                                    Method method = PayTask.class.getDeclaredMethod("payV2", String.class, boolean.class);
                                    // invoke blocks until the SDK returns. A null result or any
                                    // reflection error lands in the inner catch, leaving
                                    // isPaySuccess false.
                                    Map<String, String> result = (Map<String, String>) method.invoke(payTask, orderInfo, true);
                                    BeldelinUtil.logd("com.beldelin.platform.android.alipay.AlipayIAP",
                                            "result:" + result);

                                    if (result.containsKey("resultStatus")) {
                                        String resultStatus = result.get("resultStatus").toString();
                                        // A resultStatus of exactly "9000" is the only value
                                        // treated as success. Only that case notifies the proxy's
                                        // purchase listener with the order id.
                                        if ("9000".equals(resultStatus)) {
                                            isPaySuccess = true;
                                            // Pay success
                                            if (BeldelinProxy.getInstance().purchaseListener != null) {
                                                BeldelinProxy.getInstance().purchaseListener.onComplete(0, orderid);
                                            }
                                        }
                                    }
                                    // A non-empty memo is shown as a toast whatever the result
                                    // status was.
                                    if (result.containsKey("memo")) {
                                        String memo = result.get("memo").toString();
                                        if (memo != null && !memo.equals("")) {
                                            BeldelinToastUtil.showMessage(context, memo);
                                        }
                                    }
                                } catch (Exception exp) {
                                    BeldelinUtil.logd("com.beldelin.platform.android.alipay.AlipayIAP",
                                            "result error:" + exp.getMessage());
                                }
                                // Success maps to 0 and every other outcome, including an SDK
                                // exception, maps to 1.
                                int isPaySuccessInt = isPaySuccess ? 0 : 1;
                                Beldelin.purchaseClose(isPaySuccessInt, "alipayPurchase purchase finish");
                            } catch (JSONException e) {
                                BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                                Beldelin.purchaseClose(-1, "alipayPurchase create order error");
                            }
                        } else {
                            BeldelinToastUtil.showMessage(context, message);
                            // A failed order request passes its own non-zero status straight
                            // through to purchaseClose.
                            Beldelin.purchaseClose(status, "alipayPurchase create order error");
                        }
                    }
                });
    }
}
