// Stand-in for Amazon In-App Purchasing v2: the Appstore answers the registered listener on the main looper; the device user (standin.Device) pays only when standin.Device.paid is set.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Device;

public final class PurchasingService {
    /** The marketplace of the device user's Amazon account. */
    static final String MARKETPLACE = "US";

    private static PurchasingListener listener;
    /** Paid receipts not yet fulfilled, by receipt id, kept for the process. */
    private static final Map<String, Receipt> unfulfilled = new LinkedHashMap<String, Receipt>();
    private static int receiptSeq;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        RequestId id = new RequestId();
        final UserDataResponse response = new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, user());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUserDataResponse(response);
            }
        });
        return id;
    }

    /** The user buys the sku (the catalogue holds consumable items): a receipt when paid, FAILED otherwise. */
    public static RequestId purchase(String sku) {
        RequestId id = new RequestId();
        final PurchaseResponse response;
        if (Device.paid) {
            Receipt receipt;
            synchronized (unfulfilled) {
                // Every receipt here is CONSUMABLE whatever the sku, while the Appstore types a
                // receipt from the product's catalogue entry.
                receipt = new Receipt("receipt-" + System.currentTimeMillis() + "-" + (++receiptSeq), sku,
                        ProductType.CONSUMABLE);
                unfulfilled.put(receipt.getReceiptId(), receipt);
            }
            response = new PurchaseResponse(id, PurchaseResponse.RequestStatus.SUCCESSFUL, user(), receipt);
        } else {
            response = new PurchaseResponse(id, PurchaseResponse.RequestStatus.FAILED, user(), null);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResponse(response);
            }
        });
        return id;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        if (result == FulfillmentResult.FULFILLED) {
            synchronized (unfulfilled) {
                unfulfilled.remove(receiptId);
            }
        }
    }

    /** The receipts not fulfilled yet, in one page. */
    public static RequestId getPurchaseUpdates(boolean reset) {
        // reset is ignored here and only unfulfilled receipts come back, in one page; with the
        // Appstore, reset true asks for the whole purchase history and false for what changed
        // since the last call.
        RequestId id = new RequestId();
        List<Receipt> receipts;
        synchronized (unfulfilled) {
            receipts = new ArrayList<Receipt>(unfulfilled.values());
        }
        final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(id,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, user(), receipts, false);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseUpdatesResponse(response);
            }
        });
        return id;
    }

    private static UserData user() {
        return new UserData(Device.userId, MARKETPLACE);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
