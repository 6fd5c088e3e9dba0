/*
 * Routes purchases either to the pay SDK reached through the Utils singleton or to
 * Beldelin.appPay, while login and the base lifecycle come from BeldelinProxyStubImpl. Application
 * onCreate initializes that SDK, and init caches the BeldelinProxy that pay callbacks read later,
 * so init must run before any payment completes. For an SDK purchase the platform server first
 * creates an order through getOrder. The zero-padded order id is then handed to the SDK on the UI
 * thread, and its result is mapped onto the proxy's purchase listener, toasts and the caller's
 * listener.
 */
package com.beldelin.platform.android.gamecenter.unipay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinProxyStubImpl;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment adapter for the Unicom pay SDK. Only a three-digit product code is paid through that
 * SDK. Every other code goes to Beldelin.appPay.
 */
public class BeldelinProxyStubImpl4unipay extends BeldelinProxyStubImpl implements BeldelinProxyStub {
    /**
     * Set in init and read by the pay-result callback for its purchaseListener and metadata, so a
     * payment finishing before init would meet a null proxy.
     */
    BeldelinProxy proxy ;
    /**
     * Shared by all purchases; the SDK callback reads this field as it stands when it fires, so a
     * newer order overwrites the id it reports.
     */
    String orderId;

    public void onCreate(final Application app) {
        String nameString = BeldelinUtil.getProcessName(app);
        String packageNameString = app.getPackageName();
        // The native library loads only in the main process, where the process name equals the
        // package name; initSDK below still runs in every process.
        if (nameString.equals(packageNameString)) {
            Log.i("KunlunProxyStubImpl4uni",
                    "[unipay] Do application init");
            System.loadLibrary("megjb");
        }
        // This listener only logs; real payment results arrive through the listener built for each
        // purchase.
        Utils.UnipayPayResultListener payResultListener = new Utils.UnipayPayResultListener() {
            public void PayResult(String s, int i, int i2, String s1) {
                Log.i("KunlunProxyStubImpl4uni","initSDK.PayResult:" + s + "|" + i + "|" + i2 + "|" + s1);
            }
        };
        Utils.getInstances().initSDK(app, payResultListener);
    }

    /**
     * The proxy singleton is cached before delegating to the base init.
     */
    public void init(Activity activity, Beldelin.initCallback listener) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","init");
        super.init(activity, listener);

    }

    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        super.doLogin(activity, listener);
    }

    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        super.reLogin(activity, listener);
    }

    public void purchase(final Activity activity, String productCode, int price,
                         int productCount, String outOrderNo, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","purchase:"+productCode+","+price+","+productCount+","+outOrderNo);
        // Registers the order number and listener with the platform before either payment branch
        // runs.
        Beldelin.prepareSingleChannelPurchase(activity,outOrderNo,listener);
        // Only a non-null code of exactly three digits, such as "001", goes through the SDK;
        // "1001" or "A01" falls through to appPay.
        if ((productCode != null && productCode.length() == 3 && TextUtils.isDigitsOnly(productCode))) {
            String channelName = "";
            try {
                // The asset's text becomes the channel id; if opening or reading fails,
                // channelName stays empty and channelid is sent empty.
                InputStream path = activity.getResources().getAssets().open("premessable.txt");
                int length = path.available();
                byte[] bytes = new byte[length];
                path.read(bytes);
                channelName = new String(bytes, "UTF-8");
            } catch (Exception e1) {

            }

            // Each entry has the form key":"value; for example, a price of 600 gives payfee":"600.
            // The list is handed to setPayOrderExt before getOrder is called.
            List<String> params = new ArrayList<String>();
            params.add("payfee\":\""+price);
            params.add("macaddress\":\""+BeldelinUtil.getLocalMacAddress(activity));
            params.add("serviceid\":\""+productCode);
            params.add("channelid\":\""+channelName);
            params.add("imei\":\""+BeldelinUtil.getLocalDeviceId(activity));
            params.add("appversion\":\""+BeldelinUtil.getApplicationVersion(activity));
            Beldelin.setPayOrderExt(params);
            BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
            Beldelin.getOrder("unipay", new Beldelin.GetOrderListener() {

                @Override
                public void onComplete(int resultCode, String result, BeldelinDataEntity orderEntity) {
                    BeldelinToastUtil.hideProgressDialog();
                    if (resultCode == 0) {
                        try {
                            JSONObject orderJson = BeldelinUtil.parseJson(orderEntity.getData());
                            orderId = orderJson.getString("order_id");
                            // Left-pads the id with zeros to 24 characters: "12345" keeps
                            // substring(5) of the zeros, which is 19 of them, and then 12345
                            // follows. This assumes an id of at most 24 characters; a longer one
                            // makes substring throw.
                            String orderid = "000000000000000000000000".substring(orderId.length()) + orderId;
                            // monthType is optional and defaults to "0", but order_id is required,
                            // so a missing one lands in the JSONException branch.
                            final String monthType = orderJson.optString("monthType", "0");

                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4uni","doSdkPay:number"+productCode+":monthType:"+monthType+":orderid:"+orderid);
                                    Utils.UnipayPayResultListener payResultListener = new Utils.UnipayPayResultListener() {
                                        public void PayResult(String s, int arg1,
                                                              int arg2, String s3) {
                                            BeldelinUtil.logd("KunlunProxyStubImpl4uni","doSdkPay PayResult:paycode:"+s+":flag:"+arg1+":flag2:"+arg2+":error:"+s3);
                                            // Flag 1 (success) notifies the proxy listener with
                                            // orderId. Flag 2 shows "充值失败" (recharge failed) and
                                            // flag 3 shows "取消充值" (recharge canceled). Any other
                                            // flag does nothing here.
                                            switch (arg1) {
                                                case 1:  // succeeded
                                                    if(proxy.purchaseListener != null) {
                                                        proxy.purchaseListener.onComplete(0,orderId);
                                                    }
                                                    break;
                                                case 2: // failed
                                                    if (activity != null) {
                                                        BeldelinToastUtil.showMessage(activity, "充值失败");
                                                    }
                                                    break;
                                                case 3:// canceled
                                                    if (activity != null) {
                                                        BeldelinToastUtil.showMessage(activity, "取消充值");
                                                    }
                                                    break;
                                            }
                                            // The caller's listener gets code 0 whatever the flag
                                            // was, so the outcome shows only through the proxy
                                            // listener and the toasts.
                                            if(listener != null) {
                                                listener.onComplete(0, "unipay onPayComplete");
                                            }
                                        }
                                    };
                                    // If the metadata flag is true, payOnline is called; if it is
                                    // false or absent, payOnlineWithWostre is called.
                                    if (proxy.getMetaData().getBoolean("payWithWostre")) {
                                        Utils.getInstances().payOnline(activity, productCode, monthType, orderid, payResultListener);
                                    } else {
                                        Utils.getInstances().payOnlineWithWostre(activity, productCode, monthType, orderid, payResultListener);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // The caller gets -1 along with the toast text, which reads "order
                            // creation failed, please try again later".
                            BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                            listener.onComplete(-1, "生成订单失败，请稍后再试");
                        }
                    } else {
                        // A non-zero result shows the server's message and forwards both code and
                        // message unchanged.
                        BeldelinToastUtil.showMessage(activity, result);
                        listener.onComplete(resultCode,result);
                    }
                }
            });
        } else {
            // appPay receives only the activity, code and price; the count, order number and
            // listener are not passed to it.
            Beldelin.appPay(activity,productCode,price);
        }
    }

    public void purchase(Activity activity, String embedInfo, String productCode, int price,
                         int productCount, String outOrderNo, Beldelin.PurchaseDialogListener listener) {
        purchase(activity, productCode,price,productCount,outOrderNo,listener);
    }

    /**
     * No SDK exit dialog is shown; the callback is told at once through onNodialog.
     */
    public void exit(Activity activity, Beldelin.ExitCallback listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","exit");
        listener.onNodialog();
    }

    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","onStop");
    }

    /**
     * Resume and pause are the only lifecycle events forwarded to the SDK; the other hooks only
     * log.
     */
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","onResume");
        Utils.getInstances().onResume(activity);
    }

    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","onPause");
        Utils.getInstances().onPause(activity);
    }

    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","onRestart");
    }

    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uni","onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
    }
}
