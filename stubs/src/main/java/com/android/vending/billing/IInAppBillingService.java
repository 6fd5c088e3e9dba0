// Stand-in for Google Play Billing (in-app billing AIDL v3): the interface and the Play Store's side of it, in memory.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Device;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) throws RemoteException;

    /**
     * The binder the Play Store hands to a client that binds "com.android.vending.billing.InAppBillingService.BIND".
     * What this device owns is kept for the process. A purchase is paid only when standin.Device.paid is set;
     * otherwise the purchase screen answers "user canceled".
     */
    class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        /** purchase token -> purchase data, and purchase token -> "inapp" or "subs" */
        private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
        private static final Map<String, String> ownedType = new LinkedHashMap<>();
        private static int counter;

        private final Context context;
        /** The products the app lists in the store; null lists every product asked for. */
        private final Set<String> products;

        public Stub(Context context) {
            this(context, (String[]) null);
        }

        public Stub(Context context, String... products) {
            this.context = context;
            this.products = products == null ? null : new HashSet<>(Arrays.asList(products));
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 5 is DEVELOPER_ERROR, the answer for an unknown item type.
            return "inapp".equals(type) || "subs".equals(type) ? 0 : 5;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            int code = isBillingSupported(apiVersion, packageName, type);
            result.putInt("RESPONSE_CODE", code);
            if (code == 0) {
                ArrayList<String> details = new ArrayList<>();
                for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                    if (products == null || products.contains(sku)) {
                        details.add(json("productId", sku, "type", type).toString());
                    }
                }
                result.putStringArrayList("DETAILS_LIST", details);
            }
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, null);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                String developerPayload, Bundle extraParams) {
            Bundle request = buy(packageName, sku, type, developerPayload, extraParams);
            Intent screen = request.getParcelable("RESULT");
            request.remove("RESULT");
            if (screen != null) {
                request.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, counter, screen,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            }
            return request;
        }

        /**
         * Answers a purchase request with RESPONSE_CODE (0, 4 product not listed, 5 unknown type, 7 already owned). When it is 0,
         * RESULT is the Intent the purchase screen gives back: RESPONSE_CODE 0 with INAPP_PURCHASE_DATA and
         * INAPP_DATA_SIGNATURE when paid, RESPONSE_CODE 1 (user canceled) when not.
         */
        public Bundle buy(String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            Bundle request = new Bundle();
            synchronized (owned) {
                int code = isBillingSupported(3, packageName, type);
                if (code == 0 && products != null && !products.contains(sku)) {
                    code = 4;
                }
                for (JSONObject purchase : owned.values()) {
                    if (code == 0 && sku.equals(purchase.optString("productId"))) {
                        code = 7;
                    }
                }
                request.putInt("RESPONSE_CODE", code);
                if (code != 0) {
                    return request;
                }
                counter++;
                Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
                if (!Device.paid) {
                    request.putParcelable("RESULT", screen.putExtra("RESPONSE_CODE", 1));
                    return request;
                }
                // A replaced subscription ends now, unless the change is deferred (proration mode 4).
                List<String> replaced = extraParams == null ? null : extraParams.getStringArrayList("skusToReplace");
                if (replaced != null && extraParams.getInt("prorationMode") != 4) {
                    for (Iterator<JSONObject> it = owned.values().iterator(); it.hasNext(); ) {
                        if (replaced.contains(it.next().optString("productId"))) {
                            it.remove();
                        }
                    }
                    ownedType.keySet().retainAll(owned.keySet());
                }
                String token = "token." + sku + "." + counter;
                JSONObject data = json("orderId", "GPA." + sku + "." + counter, "packageName", packageName,
                        "productId", sku, "purchaseTime", System.currentTimeMillis(), "purchaseState", 0,
                        "developerPayload", developerPayload == null ? "" : developerPayload,
                        "purchaseToken", token, "acknowledged", false);
                owned.put(token, data);
                ownedType.put(token, type);
                screen.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data.toString())
                        .putExtra("INAPP_DATA_SIGNATURE", sign(data.toString()));
                request.putParcelable("RESULT", screen);
            }
            return request;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            int code = isBillingSupported(apiVersion, packageName, type);
            result.putInt("RESPONSE_CODE", code);
            if (code != 0) {
                return result;
            }
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (owned) {
                for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
                    if (type.equals(ownedType.get(purchase.getKey()))) {
                        skus.add(purchase.getValue().optString("productId"));
                        data.add(purchase.getValue().toString());
                        signatures.add(sign(purchase.getValue().toString()));
                    }
                }
            }
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }

        /** 0 when an owned in-app item is used up; 8 (item not owned) otherwise, subscriptions included. */
        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (owned) {
                if (!"inapp".equals(ownedType.get(purchaseToken))) {
                    return 8;
                }
                owned.remove(purchaseToken);
                ownedType.remove(purchaseToken);
                return 0;
            }
        }

        /** The acknowledgement the Billing Library sends: 0, or 8 when the token is not owned. */
        public int acknowledgePurchase(String purchaseToken) {
            synchronized (owned) {
                JSONObject purchase = owned.get(purchaseToken);
                if (purchase == null) {
                    return 8;
                }
                owned.put(purchaseToken, json(purchase, "acknowledged", true));
                return 0;
            }
        }

        private static JSONObject json(Object... keysAndValues) {
            return json(new JSONObject(), keysAndValues);
        }

        private static JSONObject json(JSONObject object, Object... keysAndValues) {
            try {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    object.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
                return object;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private static String sign(String data) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
                return Base64.getEncoder().encodeToString(digest);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
