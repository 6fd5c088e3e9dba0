// Stand-in for the ONE store in-app purchase SDK (PurchaseClient, API v5): the store service connects at once; a purchase is paid only when standin.Device.paid is set.
package com.onestore.iap.api;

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

public class PurchaseClient {
    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    public interface BillingSupportedListener {
        void onSuccess();

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface QueryPurchaseListener {
        void onSuccess(List<PurchaseData> purchaseDataList, String productType);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface ConsumeListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface LoginFlowListener {
        void onSuccess();

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface PurchaseFlowListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    /** What the store account owns and has not consumed, kept for the process. */
    private static final List<PurchaseData> owned = new ArrayList<PurchaseData>();
    private static int orderSeq;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PurchaseFlowListener purchaseListener;
    private LoginFlowListener loginListener;

    public PurchaseClient(Context context, String publicKey) {
        this.context = context;
    }

    /**
     * Always reports connected, never onDisconnected or onErrorNeedUpdateException, which the SDK
     * reports when the store service is missing or too old.
     */
    public void connect(final ServiceConnectionListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnected();
            }
        });
    }

    /**
     * Does nothing here; in the SDK it opens the flow that installs or updates the ONE store
     * service.
     */
    public static void launchUpdateOrInstallFlow(Activity activity) {
    }

    public void terminate() {
        purchaseListener = null;
        loginListener = null;
    }

    /**
     * apiVersion is ignored and billing is always reported supported.
     */
    public void isBillingSupportedAsync(int apiVersion, final BillingSupportedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void queryPurchasesAsync(int apiVersion, final String productType, final QueryPurchaseListener listener) {
        final List<PurchaseData> list = new ArrayList<PurchaseData>();
        synchronized (owned) {
            for (PurchaseData data : owned) {
                if (productType.equals(data.getProductType())) {
                    list.add(data);
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(list, productType);
            }
        });
    }

    public void consumeAsync(int apiVersion, final PurchaseData purchaseData, final ConsumeListener listener) {
        synchronized (owned) {
            owned.remove(purchaseData);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(purchaseData);
            }
        });
    }

    /** Opens the login screen for a result; the user signs in at once. The host passes the result to handleLoginData. */
    public void launchLoginFlowAsync(int apiVersion, Activity activity, int requestCode, LoginFlowListener listener) {
        loginListener = listener;
        ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK, new Intent());
    }

    public boolean handleLoginData(Intent data) {
        if (loginListener == null) {
            return false;
        }
        LoginFlowListener listener = loginListener;
        loginListener = null;
        listener.onSuccess();
        return true;
    }

    /**
     * Opens the payment screen for a result: RESULT_OK with the purchase when standin.Device.paid is set, cancelled
     * otherwise. The host passes a paid result to handlePurchaseData.
     */
    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId,
            String productName, String productType, String developerPayload, String gameUserId, boolean promotion,
            PurchaseFlowListener listener) {
        // productName, gameUserId and promotion are ignored; only the JSON built below reaches the
        // result.
        purchaseListener = listener;
        if (!Device.paid) {
            ActivityResults.deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        try {
            JSONObject purchase = new JSONObject();
            synchronized (owned) {
                purchase.put("orderId", "ONESTORE" + System.currentTimeMillis() + "-" + (++orderSeq));
            }
            purchase.put("packageName", context.getPackageName());
            purchase.put("productId", productId);
            purchase.put("productType", productType);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("developerPayload", developerPayload);
            ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("purchaseData", purchase.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the paid purchase of the payment screen's result to the purchase listener; false when none is waiting. */
    public boolean handlePurchaseData(Intent data) {
        if (purchaseListener == null || data == null || data.getStringExtra("purchaseData") == null) {
            return false;
        }
        PurchaseFlowListener listener = purchaseListener;
        purchaseListener = null;
        PurchaseData purchase = new PurchaseData(data.getStringExtra("purchaseData"));
        synchronized (owned) {
            owned.add(purchase);
        }
        listener.onSuccess(purchase);
        return true;
    }
}
