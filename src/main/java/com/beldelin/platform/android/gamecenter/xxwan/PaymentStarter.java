/*
 * Runnable that opens the xxwan pay view for an order that has already been created by the
 * Beldelin server, and is posted to the UI thread by BeldelinProxyStubImpl4xxwan.purchase. It
 * registers the payment listener before showing the view and reaches the shared proxy through the
 * owner to notify the purchase listener and read role data.
 */
package com.beldelin.platform.android.gamecenter.xxwan;

import android.app.Activity;

import cn.xxwan.sdkall.frame.eneity.XXWanSDKPayInfo;
import cn.xxwan.sdkall.frame.listener.OnXXwanAPiListener;
import cn.xxwan.sdkall.mx.XXwanSdkAllManager;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;

final class PaymentStarter implements Runnable{
    private final BeldelinProxyStubImpl4xxwan owner;
    private final String orderId;
    private final Activity activity;
    private final PurchaseDialogListener listener;
    private final int amount;
    
    PaymentStarter(BeldelinProxyStubImpl4xxwan owner, String orderId, Activity activity, PurchaseDialogListener listener, int amount){
        this.owner = owner;
        this.orderId = orderId;
        this.activity = activity;            
        this.listener = listener;
        this.amount = amount;
    }
    @Override
    public void run() {
        // Success also notifies the proxy's global purchaseListener with the order id, and then
        // the per-call listener.
        XXwanSdkAllManager.getInstance(activity).setMpaymentListener(new OnXXwanAPiListener() {
            
            @Override
            public void onSuccess(Object result, int code) {
                if (owner.proxy.purchaseListener != null) {
                    owner.proxy.purchaseListener.onComplete(0, orderId);
                }
                listener.onComplete(0, "xxwan onPaymentCompleted");
            }
            
            @Override
            public void onFial(String msg, int code) {
                listener.onComplete(0, "xxwan onPaymentCompleted");
            }
        });
        // Integer division drops the remainder, so an amount of 1999 becomes 19 and anything under
        // 100 becomes 0.
        int _amount = amount / 100;
        // For example, order 123 and product 7 give "123___7", which is echoed back to the payment
        // callback URL.
        String callBackInfo = orderId + "___" + Beldelin.getProductId();
        XXWanSDKPayInfo sdkPayInfo = new XXWanSDKPayInfo();
        // roleInfo on the proxy must already hold roleId, roleName and serverId before a purchase
        // starts.
        sdkPayInfo.setRoleId(owner.proxy.roleInfo.getString("roleId"));
        sdkPayInfo.setRoleName(owner.proxy.roleInfo.getString("roleName"));
        sdkPayInfo.setServerId(owner.proxy.roleInfo.getString("serverId"));
        sdkPayInfo.setCallBackInfo(callBackInfo);
        sdkPayInfo.setAmount(_amount);
        sdkPayInfo.setFixed(true);
        sdkPayInfo.setCallbackURL(Beldelin.getPayInterfaceUrl("xxwan/payinterface.php"));
        XXwanSdkAllManager.getInstance(activity).showPayView(activity, sdkPayInfo);
    }
    
}
