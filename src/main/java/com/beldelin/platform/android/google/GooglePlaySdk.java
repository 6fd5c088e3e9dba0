/*
 * Wraps Google Play billing for the platform as a singleton. It binds the legacy in-app billing
 * AIDL service to list owned purchases and launch buy intents. After a purchase, or on any later
 * bind, it reports purchases that carry a platform order id to the server through
 * BeldelinOrderListUtil and then consumes them. The newer BillingClient handles subscription
 * acknowledgement and upgrades. bindService fills billingService, bound and serviceConnection, and
 * onDestroy clears them; purchase sets billingType and pendingListener, which onActivityResult
 * later reads, so the host activity must forward its results and lifecycle calls here.
 */
package com.beldelin.platform.android.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.IInAppBillingService;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinLang;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

public class GooglePlaySdk {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach the
     * shared binding and purchase state.
     */
    private static final GooglePlaySdk INSTANCE = new GooglePlaySdk();
    /**
     * AIDL proxy set in onServiceConnected; it is null before the connection arrives, after a
     * disconnect and after onDestroy, and the methods that call it run after bindService has
     * invoked their listener.
     */
    IInAppBillingService billingService;
    /**
     * Holds the return value of activity.bindService, so it can be true while the connection is
     * still pending and billingService is null; onServiceDisconnected and onDestroy reset it.
     */
    private boolean bound = false;
    private ServiceConnection serviceConnection = null;
    /**
     * purchase sets it to null at the start and assigns it only after the buy intent has been
     * launched; onActivityResult calls it to close the purchase.
     */
    FinishedListener<Purchase> pendingListener = null;
    /**
     * Product type of the latest purchase flow ("inapp" by default or "subs"); purchase sets it
     * before asking for a buy intent, and consumeOrder and onActivityResult read it.
     */
    String billingType = "inapp";

    //Google订阅
    static int prorationMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;


    /**
     * Caller-facing codes that setReplaceSkusProrationMode maps to BillingFlowParams.ProrationMode
     * values; any other value falls back to IMMEDIATE_WITH_TIME_PRORATION.
     */
    public static final int KL_IMMEDIATE_WITH_TIME_PRORATION = 10001;
    public static final int KL_IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 10002;
    public static final int KL_IMMEDIATE_WITHOUT_PRORATION = 10003;
    public static final int KL_DEFERRED = 10004;

    /**
     * consumeSubs and updateSubsPurchases each build a new client and overwrite this field, so
     * purchasesListener acknowledges through whichever client was built last.
     */
    BillingClient billingClient;

    /**
     * Receives purchase updates from the BillingClient; for an OK result it acknowledges each
     * PURCHASED purchase that is not yet acknowledged and only logs the acknowledgement code.
     * Pending purchases and non-OK results are skipped.
     */
    PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, @Nullable List<com.android.billingclient.api.Purchase> purchases) {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null) {
                    for (com.android.billingclient.api.Purchase purchase : purchases) {
                        System.out.println("google 订阅消耗商品");
                        // A null client ends the whole loop, so the purchases after it in the list
                        // are not acknowledged either.
                        if (billingClient == null)
                            return;
                        if (purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        BeldelinUtil.logd("beldelin.GooglePlaySdk", "订阅消耗商品：" + billingResult.getResponseCode());
                                    }
                                });
                            }
                        }

                    }
                }
            }
        }
    };


    public static GooglePlaySdk getInstance() {
        return INSTANCE;
    }

    private GooglePlaySdk() {
    }

    /**
     * Common callback shape: result is a Play response code or an IAB code such as -1005, msg is
     * text from the tables below, and data depends on the call.
     */
    public static interface FinishedListener<T> {
        public void onFinished(int result, String msg, T data);
    }

    /**
     * Indexed directly by response code 0 to 8, so statusMessages[code] gives its text; the
     * callers range-check before indexing, except the error path in purchase.
     */
    static final String[] statusMessages = {
        "0:OK",
        "1:User Canceled",
        "2:Unknown",
        "3:Billing Unavailable",
        "4:Item unavailable",
        "5:Developer Error",
        "6:Error",
        "7:Item Already Owned",
        "8:Item not owned"
    };
    /**
     * Indexed by -1000 - code for codes at or below -1000: -1005 gives index 5, "-1005:User
     * cancelled". Index 0 is the OK text that onActivityResult passes.
     */
    private static final String[] iabErrorMessages = {
        "0:OK/",
        "-1001:Remote exception during initialization",
        "-1002:Bad response received",
        "-1003:Purchase signature verification failed",
        "-1004:Send intent failed",
        "-1005:User cancelled",
        "-1006:Unknown purchase response",
        "-1007:Missing token",
        "-1008:Unknown error",
        "-1009:Subscriptions not available",
        "-1010:Invalid consumption attempt",
    };

    /**
     * Reports BILLING_UNAVAILABLE on a new thread when the Play Store exposes no billing service.
     * If already bound and connected, it queries straight away. If bound but still waiting for the
     * connection, it returns without calling the listener, and the pending connection uses the
     * listener captured at the first bind.
     */
    public void bindService(final Activity activity,
                            final FinishedListener<List<Purchase>> listener) {
        BeldelinUtil.logd("beldelin.GooglePlaySdk",
                new StringBuilder("bindService:").append(bound).toString());
        if (!bound) {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            PackageManager pm = activity.getPackageManager();
            // An empty result means no installed package answers this intent within the Play Store
            // package, so no bind is attempted.
            List<?> list = pm.queryIntentServices(serviceIntent, 0);

            if(list!=null && !list.isEmpty()){
                this.serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        bound = false;
                        billingService = null;
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        BeldelinUtil.logd("beldelin.GooglePlaySdk", "mServiceConn onServiceConnected");

                        // A null binder leaves billingService null; the query below still runs,
                        // getPurchases catches the failure and returns an empty list, and the
                        // listener gets ITEM_NOT_OWNED.
                        if(service!=null){
                            billingService = IInAppBillingService.Stub.asInterface(service);
                        }

                        // Runs on every connection, reconnects included, with the listener
                        // captured when this connection was made.
                        queryPurchasesAsync(activity, listener);
                    }
                };

                bound = activity.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            }else{
                if (listener!= null) {
                    // Runs the listener on its own thread, as on the connected path, so callers
                    // never get the result on their own thread.
                    new Thread() {
                        @Override
                        public void run() {
                            listener.onFinished(BillingResponseCode.BILLING_UNAVAILABLE, "", null);
                        }
                    }.start();
                }
            }
        } else if (billingService != null) {
            queryPurchasesAsync(activity,listener);
        }
    }

    /**
     * Runs the blocking AIDL calls on a new thread. An empty list ends early with ITEM_NOT_OWNED
     * (8). Otherwise each purchase with a developer payload is reported and consumed before the
     * listener gets OK and the full list.
     */
    private void queryPurchasesAsync(final Activity activity,final FinishedListener<List<Purchase>> listener) {
        new Thread() {
            @Override
            public void run() {
                List<Purchase> purchases = getPurchases(activity,"inapp");
                int result = BillingResponseCode.ERROR;
                if (purchases == null) {
                    result = BillingResponseCode.ERROR;
                } else {
                    if (purchases.size() > 0) {
                        result = BillingResponseCode.OK;
                    } else {
                        result = BillingResponseCode.ITEM_NOT_OWNED;
                    }
                }
                if(result != BillingResponseCode.OK){
                    if(listener != null){
                        listener.onFinished(result, "", purchases);
                    }
                    return;
                }


                //主动消耗
                for (Purchase purchase : purchases) {
                    // purchase sends the platform order id as the developer payload, so a
                    // non-empty payload marks a purchase tied to a platform order. Such purchases
                    // are reported and consumed here; the consume result code is not used.
                    boolean junkorder = !TextUtils.isEmpty(purchase.getDeveloperPayload());
                    if(junkorder){
                        consumeOrder(activity, purchase, true);
                    }
                }

                // The listener still receives consumed purchases; the code is recomputed from the
                // list size, so it is OK whenever the list is non-empty.
                if (listener != null) {
                    result = BillingResponseCode.ITEM_NOT_OWNED;
                    if (purchases.size() > 0) {
                        result = BillingResponseCode.OK;
                    }
                    listener.onFinished(result, "", purchases);
                }
            }
        }.start();
    }

    /**
     * Pages through owned purchases of one type with API version 3, feeding each page's
     * INAPP_CONTINUATION_TOKEN into the next call. Any exception, such as billingService being
     * null, ends the loop, and the purchases gathered so far are returned. The result is never
     * null.
     */
    public List<Purchase> getPurchases(Activity activity,String type) {
        List<Purchase> ownedPurchases = new ArrayList<Purchase>();

        String continueToken = null;
        try {
            do{
                BeldelinUtil.logd("beldelin.GooglePlaySdk",
                        new StringBuilder("Calling getPurchases with continuation token: ").append(continueToken).toString());
                Bundle ownedItems = this.billingService.getPurchases(3,
                        activity.getPackageName(),type, continueToken);

                // A page whose RESPONSE_CODE is not 0 adds nothing, but its continuation token is
                // still read, so paging can go on.
                if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                    ArrayList purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                    ArrayList signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                    // The data and signature lists are parallel: signature i belongs to purchase
                    // data i.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        Purchase purchase = new Purchase(type, (String) purchaseDataList.get(i),(String) signatureList.get(i));
                        ownedPurchases.add(purchase);
                    }
                }

                // TextUtils.isEmpty is true for null, so a page without a token ends the loop.
                continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                BeldelinUtil.logd("dfp order:", ownedItems.toString());
            }while(!TextUtils.isEmpty(continueToken));

        } catch (Exception e) {
            Log.e("beldelin.GooglePlaySdk", e.getMessage(), e);
        }
        return ownedPurchases;
    }

    /**
     * Reports only purchases with an empty developer payload, that is purchases not tied to a
     * platform order. The listener runs on BeldelinToastUtil.handler.
     */
    public void getPromotions(Activity activity,
                              final FinishedListener<List<Purchase>> listener) {
        bindService(activity, new FinishedListener<List<Purchase>>() {
            @Override
            public void onFinished(final int result, String msg, List<Purchase> data) {
                // Keeps only purchases with an empty payload, the reverse of the filter in
                // queryPurchasesAsync.
                final List<Purchase> inner_data = new ArrayList<>();

                if (data != null) {
                    for (Purchase d : data) {
                        boolean junkorder = !TextUtils.isEmpty(d.getDeveloperPayload());
                        if (!junkorder) {
                            inner_data.add(d);
                        }
                    }
                }

                // ERROR only when bindService gave no list (the BILLING_UNAVAILABLE path).
                // Otherwise the filtered list decides: OK (0) if anything is left, ITEM_NOT_OWNED
                // (8) if not.
                int rsp = BillingResponseCode.ERROR;

                if (data == null) {
                    rsp = BillingResponseCode.ERROR;
                } else {
                    if (inner_data.size() > 0) {
                        rsp = BillingResponseCode.OK;
                    } else {
                        rsp = BillingResponseCode.ITEM_NOT_OWNED;
                    }
                }

                final int finalRsp = rsp;
                if (listener != null) {
                    BeldelinToastUtil.handler.post(new Runnable() {
                        public void run() {
                            String message;
                            // Codes at or below -1000 use iabErrorMessages[-1000 - code], codes 0
                            // to 8 use statusMessages, and anything else becomes "code:Unknown".
                            // Here rsp is 0, 6 or 8, giving "0:OK", "6:Error" or "8:Item not
                            // owned".
                            int idx = -1000 - finalRsp;
                            if (finalRsp <= -1000) {
                                message = finalRsp + ":Unknown IAB Helper Error";
                                if (idx >= 0 && idx < iabErrorMessages.length)
                                    message = iabErrorMessages[idx];
                            } else if (finalRsp < 0 || finalRsp >= statusMessages.length) {
                                message = finalRsp + ":Unknown";
                            } else {
                                message = statusMessages[finalRsp];
                            }
                            listener.onFinished(finalRsp, message, inner_data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking, so callers run it off the main thread. With hasOrder it first sends the purchase
     * to the platform server and retries unfinished orders. Subscriptions then return OK without
     * consuming. In-app items are consumed through AIDL version 3 when connected, and Play's code
     * or ERROR (6) on exception is returned.
     */
    private int consumeOrder(final Activity activity, Purchase purchase, boolean hasOrder) {
        BeldelinUtil.logd("beldelin.GooglePlaySdk", new StringBuilder("consume:").append(purchase).toString());
        //主动消耗的情况，需要发送订单给服务器
        if(hasOrder){
            Bundle bundle = new Bundle();
            bundle.putString("channel","googleplay");
            // Play's original JSON and its signature go to the server, presumably for
            // verification; the keys are spelled as the server expects them.
            bundle.putString("signture_data",purchase.getOriginalJson());
            bundle.putString("signture",purchase.getSignature());
            // Joins the sku and the payload with three underscores, so sku "gem100" and payload
            // "A1" give "gem100___A1"; the payload alone is sent as order_id.
            bundle.putString("goods_id", purchase.getSku() + "___" + purchase.getDeveloperPayload());
            bundle.putString("order_id", purchase.getDeveloperPayload());
            bundle.putString("pay_partners_order_id", Beldelin.getPartenersOrderId());

            //订阅
            if("subs".equals(billingType)){
                bundle.putString("subscription","new");
                bundle.putString("purchaseToken",purchase.getToken());
            }

            BeldelinOrderListUtil.getInstance(activity).platFormPurchase(bundle);
            BeldelinOrderListUtil.getInstance(activity).doUnFinishedPurchase();
        }

        // Play refuses to consume a subscription (it runs until it ends), so it is done once reported.
        if ("subs".equals(billingType)) {
            return BillingResponseCode.OK;
        }

        // The server report above still happens when the service is not connected; only the
        // consume is skipped, with BILLING_UNAVAILABLE (3).
        if (!this.bound || this.serviceConnection == null || this.billingService==null){
            return BillingResponseCode.BILLING_UNAVAILABLE;
        }

        int junkResponse = BillingResponseCode.ERROR;
        try {
            junkResponse = this.billingService.consumePurchase(3,
                    activity.getPackageName(), purchase.getToken());
        } catch (Exception e) {
            Log.e("beldelin.GooglePlaySdk", e.getMessage(), e);
        }

        return junkResponse;
    }

    /**
     * Runs consumeOrder on a new thread and posts the result and its message to
     * BeldelinToastUtil.handler, using the same lookup as getPromotions.
     */
    public void consumePurchase(final Activity activity,
                                final Purchase purchase, final FinishedListener<Purchase> listener) {
        new Thread() {
            @Override
            public void run() {
                // hasOrder depends on the purchase's order id being non-empty, not on the
                // developer payload used elsewhere.
                final int responseCode = consumeOrder(activity, purchase, TextUtils.isEmpty(purchase.getOrderId()) ? false : true);
                if (listener != null)
                    BeldelinToastUtil.handler.post(new Runnable() {
                        public void run() {
                            String message;
                            int idx = -1000 - responseCode;
                            if (responseCode <= -1000) {
                                message = responseCode + ":Unknown IAB Helper Error";
                                if (idx >= 0 && idx < iabErrorMessages.length)
                                    message = iabErrorMessages[idx];
                            } else if (responseCode < 0 || responseCode >= statusMessages.length) {
                                message = responseCode + ":Unknown";
                            } else {
                                message = statusMessages[responseCode];
                            }
                            listener.onFinished(responseCode, message, purchase);
                        }
                    });
            }
        }.start();
    }

    /**
     * Shows a progress dialog and binds. The bind also consumes any payload-bearing leftovers.
     * Then it asks the platform for an order and launches Play's buy intent with that order id as
     * the payload. The dialog stays up until onActivityResult calls pendingListener, or an error
     * path here hides it.
     */
    protected void purchase(final Activity activity, final String goodId,final int age, final String type) {
        BeldelinToastUtil.showProgressDialog(activity, "",
                BeldelinLang.getInstance().loading());
        pendingListener = null;

        bindService(activity, new FinishedListener<List<Purchase>>() {

            @Override
            public void onFinished(int result_code, String msg,
                                   List<Purchase> result_data) {

                // Each entry is a key-quote-colon-quote-value fragment; goodId "gem100" gives
                // goodsId":"gem100.
                List<String> ext = new ArrayList<>();
                ext.add("goodsId\":\"" + goodId);
                // "false" only when binding reported BILLING_UNAVAILABLE; any other code, even
                // ERROR, counts as supported.
                ext.add("support\":\"" + (result_code != BillingResponseCode.BILLING_UNAVAILABLE) );
                ext.add("V\":\"3");
                if("subs".equals(type)){
                    ext.add("skusMode\":\"" + prorationMode);
                }

                if(age>0){
                    ext.add("age\":\"" + age);
                }
                Beldelin.setPayOrderExt(ext);
                BeldelinDataEntity data = Beldelin.getOrder("googleplay");

                // 88888 closes the purchase with the server's message and no toast; any other
                // non-zero code shows that message before closing.
                if(data.getRetCode()==88888){
                    BeldelinToastUtil.hideProgressDialog();
                    Beldelin.purchaseClose(88888,data.getRetMsg());
                    return;
                }

                if (data.getRetCode() != 0) {
                    BeldelinToastUtil.hideProgressDialog();
                    BeldelinToastUtil.showMessage(activity, data.getRetMsg());
                    Beldelin.purchaseClose(data.getRetCode(),data.getRetMsg());
                    return;
                }

                int response = result_code;
                // When Play is unavailable or not connected, response keeps the binding code and
                // control goes to the error path below.
                if (result_code != BillingResponseCode.BILLING_UNAVAILABLE &&
                        billingService != null) {
                    try {
                        // The platform order id becomes Play's developer payload, which later
                        // marks the purchase for server reporting and consumption.
                        String orderId = BeldelinUtil.parseJson(data.getData())
                                .getString("order_id");
                        Bundle buyIntentBundle = null;

                        Bundle params = new Bundle();
                        // The md5 of the user id is sent as accountId only through the version 6
                        // call.
                        params.putString("accountId", BeldelinUtil.md5(Beldelin.getUserId()));

                        String packageName = activity.getPackageName();
                        billingType = type;
                        // Version 6 support selects getBuyIntentExtraParams with the account
                        // extras; any other answer falls back to the version 3 getBuyIntent.
                        int suppordRsp = billingService.isBillingSupported(6, packageName,type);
                        if (suppordRsp == 0) {
                            BeldelinUtil.logd("beldelin.GooglePlaySdk", new StringBuilder("use getBuyIntentExtraParams:").append(params).toString());
                            buyIntentBundle = billingService.getBuyIntentExtraParams(6, packageName,
                                    goodId, type, orderId, params);
                        } else {
                            BeldelinUtil.logd("beldelin.GooglePlaySdk", "use getBuyIntent");
                            buyIntentBundle = billingService.getBuyIntent(3,
                                    packageName, goodId, type, orderId);
                        }

                        response = buyIntentBundle.getInt("RESPONSE_CODE");
                        if (response == 0) {
                            PendingIntent pendingIntent = (PendingIntent) buyIntentBundle
                                    .getParcelable("BUY_INTENT");
                            // Request code 9003 is the only one onActivityResult accepts; the
                            // three zeros are empty flag masks and extra flags.
                            activity.startIntentSenderForResult(pendingIntent
                                            .getIntentSender(), 9003, new Intent(),
                                    Integer.valueOf(0).intValue(),
                                    Integer.valueOf(0).intValue(),
                                    Integer.valueOf(0).intValue());

                            // Set after the launch, so it is still null if
                            // startIntentSenderForResult throws; once called, it hides the dialog
                            // and closes the purchase with the code.
                            pendingListener = new FinishedListener<Purchase>() {
                                @Override
                                public void onFinished(int code, String msg, Purchase data) {
                                    BeldelinToastUtil.hideProgressDialog();
                                    Beldelin.purchaseClose(code,msg);
                                }
                            };
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("beldelin.GooglePlaySdk", e.getMessage(), e);
                        // A failed order parse, a failed Play call or a failed launch all end as
                        // ERROR (6).
                        response = BillingResponseCode.ERROR;
                    }
                }


                BeldelinToastUtil.hideProgressDialog();
                String lang = Beldelin.getLang();
                String errmsg = "";
                // Only the language codes "jp" and "ja" get a prefix; other languages show the
                // status text alone.
                if ("jp".equals(lang) || "ja".equals(lang)) {
                    errmsg = "チャージエラー：";
                }
                // Indexes statusMessages directly by response, so a Play code such as 7 shows
                // "7:Item Already Owned".
                BeldelinToastUtil.showMessage(activity, errmsg + statusMessages[response]);
                Beldelin.purchaseClose(response,statusMessages[response]);
            }
        });

    }

    /**
     * Always queries the "inapp" type. The listener runs on BeldelinToastUtil.handler and gets an
     * empty list unless Play answers 0 with DETAILS_LIST.
     */
    public void getSkuDetails(final Activity activity, final ArrayList<String> skus,
                              final FinishedListener<ArrayList<String>> listener) {
        bindService(activity, new FinishedListener<List<Purchase>>() {

            @Override
            public void onFinished(int result_code, String msg,
                                   List<Purchase> result_data) {

                // Stays 6 (ERROR) when the call throws or the bundle has no RESPONSE_CODE.
                int responseCode = 6;
                ArrayList<String> data = new ArrayList<String>();
                try {
                    Bundle params = new Bundle();
                    params.putStringArrayList("ITEM_ID_LIST",skus);
                    // Any exception from this call, including when billingService is not set, is
                    // logged and leaves the default code and empty list.
                    Bundle skuDetails = billingService.getSkuDetails(3,
                            activity.getPackageName(), "inapp", params);

                    if (skuDetails.containsKey("RESPONSE_CODE")) {
                        responseCode = skuDetails.getInt("RESPONSE_CODE");
                    }

                    // If successful, get the details list
                    if (responseCode == 0) {
                        if (skuDetails.containsKey("DETAILS_LIST")) {
                            data = skuDetails.getStringArrayList("DETAILS_LIST");
                        }
                    }

                } catch (Exception e) {
                    Log.e("beldelin.GooglePlaySdk", e.getMessage(), e);
                }

                final int finalCode = responseCode;
                final ArrayList<String> finalDetails = data;
                if (listener != null) {
                    BeldelinToastUtil.handler.post(new Runnable() {
                        public void run() {
                            String message;
                            int idx = -1000 - finalCode;
                            if (finalCode <= -1000) {
                                message = finalCode + ":Unknown IAB Helper Error";
                                if (idx >= 0 && idx < iabErrorMessages.length)
                                    message = iabErrorMessages[idx];
                            } else if (finalCode < 0 || finalCode >= statusMessages.length) {
                                message = finalCode + ":Unknown";
                            } else {
                                message = statusMessages[finalCode];
                            }
                            listener.onFinished(finalCode, message, finalDetails);
                        }
                    });
                }
            }
        });
    }

    /**
     * The bundle maps each wanted sku to a partner order id. After binding, for each owned
     * subscription whose sku is a key, it sets the order ext and partner id, asks the platform for
     * a subscription order with the purchase token, and starts consumeSubs. It runs on the binding
     * callback's background thread.
     */
    public void getSubsPurchases(final Activity activity, final Bundle bundle) {
        bindService(activity, new FinishedListener<List<Purchase>>() {
            @Override
            public void onFinished(int result_code, String msg, List<Purchase> data) {

                // When the service is not connected, getPurchases catches the failure and returns
                // an empty list, so nothing is reported.
                List<Purchase> purchases = getPurchases(activity,"subs");
                if (purchases != null && purchases.size() > 0) {
                    //有数据，上送给平台，发送消耗指令
                    for (int i = 0; i < purchases.size(); i++) {
                        if (bundle.containsKey(purchases.get(i).getSku())) {
                            List<String> ext = new ArrayList<>();
                            ext.add("goodsId\":\"" + purchases.get(i).getSku());
                            ext.add("support\":\"" + (result_code != BillingResponseCode.BILLING_UNAVAILABLE) );
                            ext.add("V\":\"3");
                            Beldelin.setPayOrderExt(ext);

                            // Sets this sku's partner order id from the bundle before the
                            // subscription order request for the same purchase.
                            Beldelin.setPartenersOrderId(bundle.getString(purchases.get(i).getSku()));
                            Beldelin.getGoogleSubsOrder(activity, "google", purchases.get(i).getToken());
                            consumeSubs(activity, purchases.get(i).getToken(), purchases.get(i).getSku());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new BillingClient wired to purchasesListener and replaces the shared field. Once
     * setup succeeds it runs a synchronous purchase query and prints only its response code.
     * Acknowledgement itself is left to purchasesListener.
     */
    public void consumeSubs(Activity activity, final String token, final String sku) {
        // 构造BillingClient实例
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesListener)
                .enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    com.android.billingclient.api.Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(sku);
                    System.out.println(purchasesResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Replaces the subscription oldSku with sku using the shared prorationMode. The listener gets
     * -1 on disconnect and 0 once the flow launches; other outcomes do not reach it. Completion of
     * the new purchase arrives in purchasesListener, which acknowledges it.
     */
    public void updateSubsPurchases(final Activity activity, final String oldSku, final String sku,final Beldelin.PurchaseListener listener) {

        billingClient = BillingClient.newBuilder(activity).setListener(purchasesListener)
                .enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                listener.onComplete(-1,"connect google err.");
                BeldelinUtil.logd("beldelin.GooglePlaySdk","connect google err.");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(sku);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // Asks for the details of the new sku only, as a SUBS type; the flow needs a
                    // SkuDetails object, not just the id.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // Uses the first returned entry, so skuDetailsList must hold at least
                            // one item for the new sku.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .setOldSku(oldSku)
                                    .setReplaceSkusProrationMode(prorationMode)
                                    .build();

                            // OK here means the billing screen was launched, not that the user
                            // finished the change.
                            BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
                            if (responseCode.getResponseCode() == BillingResponseCode.OK) {
                                listener.onComplete(0, "update subs success.");
                                BeldelinUtil.logd("beldelin.GooglePlaySdk", "update subs success.");
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Any value outside the four constants resets the mode to IMMEDIATE_WITH_TIME_PRORATION.
     */
    public void setReplaceSkusProrationMode(int mode) {
        switch (mode) {
            case KL_IMMEDIATE_WITH_TIME_PRORATION:
                prorationMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
                break;
            case KL_IMMEDIATE_AND_CHARGE_PRORATED_PRICE:
                prorationMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
                break;
            case KL_IMMEDIATE_WITHOUT_PRORATION:
                prorationMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITHOUT_PRORATION;
                break;
            case KL_DEFERRED:
                prorationMode = BillingFlowParams.ProrationMode.DEFERRED;
                break;
            default:
                prorationMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
                break;
        }
    }

    /**
     * Rebinds without a listener; the connection still runs queryPurchasesAsync, so
     * payload-bearing purchases left from earlier are reported and consumed on resume.
     */
    public void onResume(Activity activity) {
        if (!this.bound) bindService(activity, null);
    }


    /**
     * Exceptions from unbindService are swallowed so the state is always cleared; the next
     * bindService then binds again.
     */
    public void onDestroy(Activity activity) {
        if (!this.bound || this.serviceConnection == null) return;

        if(serviceConnection!=null){
            try {
                activity.unbindService(this.serviceConnection);
            }catch (Exception e){
            }
            this.bound = false;
            billingService=null;
            this.serviceConnection=null;
        }
    }


    /**
     * Handles only request 9003 from purchase. RESULT_OK with purchase data builds a Purchase of
     * the current billingType. A payload means consumePurchase runs with pendingListener; no
     * payload means pendingListener gets OK at once. Missing data gives ERROR with "-1006:Unknown
     * purchase response".
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != 9003){
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            try {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                BeldelinUtil.logd("dfp purchase:",purchaseData);
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                // Both the purchase JSON and its signature are required; with either missing, the
                // result is treated as an unknown response.
                if (purchaseData != null && dataSignature != null) {
                    Purchase p = new Purchase(billingType,purchaseData, dataSignature);
                    //主动消耗
                    boolean junkorder = !TextUtils.isEmpty(p.getDeveloperPayload());
                    // Purchases with a platform order id are reported and consumed first, and
                    // pendingListener is called after consumption on BeldelinToastUtil.handler.
                    if(junkorder){
                        consumePurchase(activity,p,pendingListener);
                    }else {
                        // Purchases without a payload are not consumed here; the flow is closed as
                        // OK with the "0:OK/" text.
                        pendingListener.onFinished(BillingResponseCode.OK, iabErrorMessages[0], p);
                    }
                } else {
                    if (pendingListener != null)
                        pendingListener.onFinished(BillingResponseCode.ERROR, iabErrorMessages[6], null);
                }
            } catch (Exception e) {
                // Any failure while parsing or dispatching is logged and reported, like missing
                // data, as ERROR with the index 6 text.
                Log.e("beldelin.GooglePlaySdk", "onActivityResult:" + e.getMessage(), e);
                if (pendingListener != null)
                    pendingListener.onFinished(BillingResponseCode.ERROR, iabErrorMessages[6], null);
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (pendingListener != null) {
                // Cancellation reports -1005 with index 5 of iabErrorMessages, "-1005:User
                // cancelled".
                pendingListener.onFinished(-1005, iabErrorMessages[5], null);
            }
        } else {
            // Any other result code from the buy screen is reported as ERROR (6).
            if (pendingListener != null) {
                pendingListener.onFinished(BillingResponseCode.ERROR, iabErrorMessages[6], null);
            }
        }

    }


}
