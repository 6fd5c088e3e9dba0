/*
 * Handles the result of Beldelin order creation for a single baidudanji purchase. On code 0 it
 * reads order_id from the response data. Then, on the UI thread, it builds a GamePropsInfo with
 * the price as amount divided by 100 and opens the SDK pay center. The SDK's function_status_code
 * is mapped to listener codes 0 for success, 1 for failure and 2 for closed or cancelled. A
 * non-zero order code, or an order response without a readable order_id, is shown as a toast and
 * passed to the listener.
 */
package com.beldelin.platform.android.gamecenter.baidudanji;

import android.app.Activity;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin order for one purchase and opens the SDK pay center with that order id.
 * Every path reports to the purchase listener exactly once.
 */
final class PurchaseOrderListener implements Beldelin.GetOrderListener{

    /**
     * Values copied from purchase() at construction. They are read later inside the UI-thread
     * runnable and the SDK callback.
     */
    final Activity activity;
    final int amount;
    final String productId;
    final int exchange;
    final Beldelin.PurchaseDialogListener listener;
    final BeldelinProxyStubImpl4baidudanji proxy;

    PurchaseOrderListener(BeldelinProxyStubImpl4baidudanji proxy, Activity activity, int amount, String productId,
                          int exchange, Beldelin.PurchaseDialogListener listener) {
        this.proxy = proxy;
        this.activity = activity;
        this.amount = amount;
        this.productId = productId;
        this.exchange = exchange;
        this.listener = listener;
    }

    @Override
    public void onComplete(int code, String message, BeldelinDataEntity data) {
        // Hides the progress dialog that purchase() showed, before branching on the code.
        BeldelinToastUtil.hideProgressDialog();
        if(code == 0){
            // On code 0, data must be non-null, since getData is called on it with no check.
            String datastr = data.getData();
            try {
                JSONObject json = BeldelinUtil.parseJson(datastr);
                // getString throws JSONException when order_id is absent, which leads to the catch
                // that reports -1.
                final String orderID = json.getString("order_id");
                // The price, title and pay-center call all run on the activity's UI thread.
                activity.runOnUiThread(new Runnable(){
                    
                    @Override
                    public void run() {
                        // amount is divided by 100 as a float. For example, 600 gives "6.0" and
                        // 199 gives "1.99".
                        final String price = String.valueOf(amount / 100.0f);
                        // The title comes from the string resource "beldelin_product_name_" plus
                        // productId.
                        String title = BeldelinUtil.getResourcesString(activity, "beldelin_product_name_" + productId);
                        // productId is passed both as the item id and as the key suffix for the
                        // title. The Beldelin order id goes into the last argument.
                        GamePropsInfo info = new GamePropsInfo(productId, price, title, orderID);
                        DKPlatform.getInstance().invokePayCenterActivity(activity, info, // 道具信息
                            null,
                            null, 
                            null,
                            null, new IDKSDKCallBack() {

                                @Override
                                public void onResponse(String arg0) {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "onResponse:" + arg0);
                                    try {
                                        JSONObject re = new JSONObject(arg0);
                                        // A missing function_status_code or a non-JSON reply
                                        // throws into the catch, which reports code 1 "数据错误".
                                        int statuscode = re.getInt("function_status_code");
                                        // Mapping: 3010 gives 0; 3011, 3013, 3015 and any other
                                        // value give 1; 3012 and 3014 give 2.
                                        switch (statuscode) {
                                            case 3010: {
                                                // optString returns an empty string when the key is
                                                // missing. The price is only logged and is not
                                                // passed to the listener.
                                                final String bd_order_price = re.optString("bd_order_price");
                                                listener.onComplete(0, "购买成功");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", 
                                                    "道具购买成功!\n金额:" + bd_order_price + "元");
                                            }
                                            break;
                                            case 3015: {
                                                listener.onComplete(1, "用户透传数据不合法");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "用户透传数据不合法");
                                            }
                                                break;
                                            case 3014:{
                                                listener.onComplete(2, "支付中心关闭");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "玩家关闭支付中心");
                                            }
                                                break;
                                            case 3011:{
                                                listener.onComplete(1, "购买失败");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "购买失败");
                                            }
                                                break;
                                            case 3013:{
                                                listener.onComplete(1, "购买失败");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "购买出现异常");
                                            }
                                                break;
                                            case 3012:{
                                                listener.onComplete(2, "取消支付");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "玩家取消支付");
                                            }
                                                break;
                                            default:{
                                                listener.onComplete(1, "未知错误");
                                                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "未知情况");
                                            }
                                                break;
                                        }
                                    } catch (Exception eq) {
                                        listener.onComplete(1, "数据错误");
                                    }
                                }
                        });
                    }
                });
            } catch (JSONException e) {
                // Reached only when the order data cannot be parsed or lacks order_id. Code -1
                // separates this from the pay-center failures, which use 1.
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        }else{
            BeldelinToastUtil.showMessage(activity, message);
            // Passes a non-zero order code and the server message through unchanged, after showing
            // the message as a toast.
            listener.onComplete(code, message);
        }
    }
}
