// Stand-in for the BluePay SDK: every payment method ends at once as the device user decides
// (standin.Device.paid: 200 paid, else 603 cancelled), reported to the callback on the main looper.
package com.bluepay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class BluePay {
    private static final BluePay instance = new BluePay();
    private static boolean landscape;
    private byte checkNum;

    public static void setLandscape(boolean landscape) {
        BluePay.landscape = landscape;
    }

    public static BluePay getInstance() {
        return instance;
    }

    public void setCheckNum(byte checkNum) {
        this.checkNum = checkNum;
    }

    public void payByCashcard(Activity activity, String customerId, String transactionId, String propsName,
            String publisher, String cardNo, String serialNo, IPayCallback callback) {
        finish(transactionId, propsName + " by " + publisher, callback);
    }

    public void payByWallet(Activity activity, String customerId, String transactionId, String currency,
            String price, String propsName, String publisher, String scheme, boolean showDialog, IPayCallback callback) {
        finish(transactionId, propsName + " " + price + " by " + publisher, callback);
    }

    public void payBySMSV2(Activity activity, String transactionId, String currency, String price, int smsId,
            String propsName, String telNum, boolean showDialog, IPayCallback callback) {
        finish(transactionId, propsName + " " + price + " by sms", callback);
    }

    public void payByOffline(Activity activity, String transactionId, String customerId, String currency,
            String price, String propsName, String publisher, boolean showDialog, IPayCallback callback) {
        finish(transactionId, propsName + " " + price + " by " + publisher, callback);
    }

    public void payByBank(Activity activity, String transactionId, String currency, String price, String propsName,
            String publisher, boolean showDialog, IPayCallback callback) {
        finish(transactionId, propsName + " " + price + " by " + publisher, callback);
    }

    private static void finish(String transactionId, final String what, final IPayCallback callback) {
        final String tid = callback.onPrepared();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(Device.paid ? new BlueMessage(200, "paid " + what + " (" + tid + ")")
                        : new BlueMessage(603, "cancelled " + what));
            }
        });
    }
}
