// Stand-in for Google Play Billing Library: a client of the stand-in Play Store billing service.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are never made here, so there is nothing to switch on. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IInAppBillingService.Stub store;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Connects when the Play Store's billing service is installed, as the library does. */
    public void startConnection(final BillingClientStateListener stateListener) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        final int code = context.getPackageManager().queryIntentServices(bind, 0).isEmpty()
                ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK;
        if (code == BillingResponseCode.OK) {
            store = new IInAppBillingService.Stub(context);
        }
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(code)));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        final int code = store.acknowledgePurchase(params.getPurchaseToken());
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(store.getPurchases(3, context.getPackageName(), skuType, null)
                .getInt("RESPONSE_CODE"));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        Bundle skus = new Bundle();
        skus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(params.getSkusList()));
        Bundle answer = store.getSkuDetails(3, context.getPackageName(), params.getType(), skus);
        final int code = answer.getInt("RESPONSE_CODE");
        final List<SkuDetails> details = new ArrayList<>();
        try {
            if (code == BillingResponseCode.OK) {
                for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(code), details));
    }

    /**
     * Opens the purchase; its outcome goes to the PurchasesUpdatedListener on the main looper. The returned
     * result only tells whether the purchase could start.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Bundle extra = new Bundle();
        if (params.getOldSku() != null) {
            extra.putStringArrayList("skusToReplace", new ArrayList<>(Collections.singletonList(params.getOldSku())));
            extra.putInt("prorationMode", params.getReplaceSkusProrationMode());
        }
        Bundle request = store.buy(activity.getPackageName(), params.getSkuDetails().getSku(),
                params.getSkuDetails().getType(), null, extra);
        Intent screen = request.getParcelable("RESULT");
        if (screen != null) {
            final int outcome = screen.getIntExtra("RESPONSE_CODE", BillingResponseCode.ERROR);
            final List<Purchase> purchases = outcome != BillingResponseCode.OK ? null : Collections.singletonList(
                    new Purchase(screen.getStringExtra("INAPP_PURCHASE_DATA")));
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(outcome), purchases));
        }
        return new BillingResult(request.getInt("RESPONSE_CODE"));
    }
}
