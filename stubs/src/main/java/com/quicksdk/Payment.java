// Stand-in for QuickSDK (quick): the cashier is paid only when the switch says so, else the payer cancels.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import standin.Device;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        final QuickSDK sdk = QuickSDK.getInstance();
        final String cpOrderId = order.getCpOrderID();
        final String extras = order.getExtrasParams();
        final boolean paid = Device.paid;
        QuickSDK.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    // The channel order id is made up as "Q" plus the game's order id, so "A17"
                    // gives "QA17"; the SDK returns its own order number instead.
                    sdk.payNotifier.onSuccess("Q" + cpOrderId, cpOrderId, extras);
                } else {
                    sdk.payNotifier.onCancel(cpOrderId);
                }
            }
        });
    }
}
