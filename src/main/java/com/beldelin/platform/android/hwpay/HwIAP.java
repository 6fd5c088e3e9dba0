/*
 * Collects Huawei pay settings from app metadata, turns an amount given in hundredths into a
 * two-decimal string, and asks the Beldelin server for an order with those settings registered as
 * extension fields. When the order reply holds an order_id and a sign, a HwPayTask is started on
 * the main thread with the same values plus the order id. Its result, or an order failure, becomes
 * a message code, and the main-thread handler turns that code into a Beldelin.purchaseClose call.
 * The static settings fields are written by purchase and read later by the posted task, so
 * overlapping purchases share them.
 */
package com.beldelin.platform.android.hwpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.oversea.pay.api.HwPayTask;
import com.huawei.oversea.pay.api.IPayResultCallback;
import com.huawei.oversea.pay.api.entity.PayResult;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a HwPayTask pay session once a server order exists, and reports the outcome to
 * Beldelin.purchaseClose on the main thread.
 */
public class HwIAP {
    /**
     * Bound to the main looper, so purchaseClose runs on the main thread. The codes are 0 for
     * finished, -1 for order creation failed, -3 for a pay error or no result, and -4 for
     * cancelled; any other what value is ignored.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case -4: {
                    Beldelin.purchaseClose(-4, "HW pay cancel");
                    return;
                }
                case -3: {
                    Beldelin.purchaseClose(-3, "HW pay error");
                    return;
                }
                case -1: {
                    Beldelin.purchaseClose(-1, "HwPurchase create order error");
                    return;
                }
                case 0: {
                    Beldelin.purchaseClose(0, "HW pay finish");
                    return;
                }
            }
        }
    };

    public static void purchase(final Activity activity, final String productName, String amount) {
        // Settings are reread from metadata on every call and kept in the static fields, because
        // the posted Runnable reads them when it runs rather than capturing them here.
        payId = BeldelinUtil.getMetadata(activity, "Beldelin.hwpay.payID");
        appId = BeldelinUtil.getMetadata(activity, "Beldelin.hwpay.appID");
        currency = BeldelinUtil.getMetadata(activity, "Beldelin.hwpay.currency");
        siteId = BeldelinUtil.getMetadata(activity, "Beldelin.hwpay.siteId");
        country = BeldelinUtil.getMetadata(activity, "Beldelin.hwpay.country");

        // amount arrives in hundredths: "1999" becomes 19.99 and is formatted as "19.99", and "5"
        // becomes "0.05". Locale.US keeps the period separator on devices whose locale uses a
        // comma. A non-numeric amount throws NumberFormatException before any order is requested.
        double realMount = Double.parseDouble(amount);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("0.00", symbols);
        amount = df.format(realMount / 100);
        final String _amount = amount;
        // Entries take the form key":"value without outer quotes, and they are registered with
        // Beldelin.setPayOrderExt before getOrder is called.
        List<String> exts = new ArrayList<String>();
        exts.add("userID\":\"" + payId);
        exts.add("applicationID\":\"" + appId);
        exts.add("amount\":\"" + amount);
        exts.add("productName\":\"" + productName);
        exts.add("productDesc\":\"" + productName);
        exts.add("currency\":\"" + currency);
        exts.add("country\":\"" + country);
        exts.add("url\":\"" + Beldelin.getPayInterfaceUrl("hwpay/payinterface.php"));
        exts.add("siteId\":\"" + siteId);
        Beldelin.setPayOrderExt(exts);
        // The dialog is hidden first thing in the order callback, on success and failure alike.
        BeldelinToastUtil.showProgressDialog(activity, "", "Please wait...");
        Beldelin.getOrder("hwpay", new Beldelin.GetOrderListener() {
            public final void onComplete(int errorCode, String errorMessage, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (errorCode == 0) {
                    // The reply data is JSON that must hold order_id and sign; a missing key
                    // throws JSONException and is reported as order failure -1.
                    String error_message = data.getData();
                    try {
                        JSONObject result = BeldelinUtil.parseJson(error_message);
                        final String orderId = result.getString("order_id");
                        final String sign = result.getString("sign").toString();
                        // Posting to the main-looper handler starts the pay screen on the main
                        // thread, whatever thread delivers onComplete.
                        handler.post(new Runnable() {
                            public final void run() {
                                Map params = new HashMap();
                                params.put("userID", HwIAP.payId);
                                params.put("applicationID", HwIAP.appId);
                                params.put("amount", _amount);
                                params.put("productName", productName);
                                params.put("productDesc", productName);
                                // The server order id is passed as requestId, which ties the
                                // Huawei payment to the Beldelin order.
                                params.put("requestId", orderId);
                                params.put("currency", HwIAP.currency);
                                params.put("country", HwIAP.country);
                                params.put("url", Beldelin.getPayInterfaceUrl("hwpay/payinterface.php"));
                                params.put("siteId", HwIAP.siteId);
                                params.put("sign", sign);
                                params.put("userName", Beldelin.getUserId());
                                // The product id and currency are joined with a double underscore,
                                // so product "gem100" and currency "USD" give "gem100__USD".
                                params.put("extReserved", Beldelin.getProductId() + "__" + HwIAP.currency);
                                params.put("serviceCatalog", "X6");
                                BeldelinUtil.logd("com.beldelin.platform.android.hwpay.HwIAP", params.toString());
                                HwPayTask task = new HwPayTask();
                                task.startPay(activity, params, new IPayResultCallback() {
                                    public final void onResult(PayResult result) {
                                        // A null result counts as a pay error. Return code "0"
                                        // maps to finish, "30000" maps to cancel, and every other
                                        // code maps to pay error -3.
                                        if (result == null) {
                                            HwIAP.handler.sendEmptyMessage(-3);
                                            BeldelinUtil.logd("com.beldelin.platform.android.hwpay.HwIAP", "msg:network error");
                                        } else if ("0".equals(result.returnCode)) {
                                            HwIAP.handler.sendEmptyMessage(0);
                                            BeldelinUtil.logd("com.beldelin.platform.android.hwpay.HwIAP", "errCode:" + result.returnCode + " msg:HW pay finish");
                                        } else if ("30000".equals(result.returnCode)) {
                                            HwIAP.handler.sendEmptyMessage(-4);
                                            BeldelinUtil.logd("com.beldelin.platform.android.hwpay.HwIAP", "errCode:" + result.returnCode + " msg:HW pay cancel");
                                        } else {
                                            HwIAP.handler.sendEmptyMessage(-3);
                                            BeldelinUtil.logd("com.beldelin.platform.android.hwpay.HwIAP", "errCode:" + result.returnCode + " msg:HW pay error");
                                        }
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        // Both order failure paths toast the user and send -1, so purchaseClose
                        // still runs.
                        BeldelinToastUtil.showMessage(activity, "Generate order failed,please try again later.");
                        HwIAP.handler.sendEmptyMessage(-1);
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, "Generate order failed:" + errorMessage + ",please try again later.");
                    HwIAP.handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    static String payId = "";
    static String appId = "";
    static String currency = "";
    static String siteId = "";
    static String country = "";

}
