// Stand-in for the Naver App Store in-app purchase SDK: the store account pays only when standin.Device.paid is set.
package com.naver.android.appstore.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.ActivityResults;
import standin.Device;

public class NIAPHelper {
    public interface OnInitializeFinishedListener {
        void onSuccess();

        void onFail(NIAPHelperErrorType error);
    }

    public interface GetPurchasesListener {
        void onSuccess(List<Purchase> purchases);

        void onFail(NIAPHelperErrorType error);
    }

    public interface ConsumeListener {
        void onSuccess(Purchase purchase);

        void onFail(NIAPHelperErrorType error);
    }

    public interface RequestPaymentListener {
        void onSuccess(Purchase purchase);

        void onFail(NIAPHelperErrorType error);

        void onCancel();
    }

    /** What the store account owns and has not consumed, kept for the process. */
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static int paymentSeq;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int paymentRequestCode;
    private RequestPaymentListener paymentListener;

    public NIAPHelper(Context context, String publicKey) {
    }

    public void initialize(final OnInitializeFinishedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void updateOrInstallAppstore(Activity activity) {
    }

    public void getPurchasesAsync(final GetPurchasesListener listener) {
        final List<Purchase> list;
        synchronized (owned) {
            list = new ArrayList<Purchase>(owned);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(list);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) {
        final boolean wasOwned;
        synchronized (owned) {
            wasOwned = owned.remove(purchase);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (wasOwned) {
                    listener.onSuccess(purchase);
                } else {
                    listener.onFail(NIAPHelperErrorType.PRODUCT_NOT_OWNED);
                }
            }
        });
    }

    /** Opens the payment screen for a result; it answers at once, paid (RESULT_OK with the purchase) or cancelled. */
    public void requestPayment(Activity activity, String productCode, String developerPayload, int requestCode,
            RequestPaymentListener listener) {
        paymentRequestCode = requestCode;
        paymentListener = listener;
        if (!Device.paid) {
            ActivityResults.deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        try {
            JSONObject purchase = new JSONObject();
            synchronized (owned) {
                purchase.put("paymentSeq", String.valueOf(++paymentSeq));
            }
            purchase.put("productCode", productCode);
            purchase.put("paymentTime", System.currentTimeMillis());
            purchase.put("developerPayload", developerPayload);
            ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("purchase", purchase.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the result of the payment screen it opened; false for any other request. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (paymentListener == null || requestCode != paymentRequestCode) {
            return false;
        }
        RequestPaymentListener listener = paymentListener;
        paymentListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        Purchase purchase = new Purchase(data.getStringExtra("purchase"));
        synchronized (owned) {
            owned.add(purchase);
        }
        listener.onSuccess(purchase);
        return true;
    }

    public void terminate() {
        paymentListener = null;
    }
}
