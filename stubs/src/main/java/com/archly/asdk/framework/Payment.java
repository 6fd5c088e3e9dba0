// Stand-in for the Archly SDK (mohunhui): a payment is paid only when standin.Device.paid (and signed in),
// else cancelled; the pay notifier is called on the main looper.
package com.archly.asdk.framework;

import android.app.Activity;

import com.archly.asdk.framework.entity.OrderInfo;
import com.archly.asdk.trackersdk.framework.entity.RoleInfo;

import standin.Device;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, RoleInfo roleInfo) {
        final boolean paid = User.getInstance().signedIn && Device.paid;
        final String orderId = "A" + orderInfo.getCpOrderId();
        Sdk.getInstance().main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    ArchlySDK.getInstance().payNotifier.onSuccess(orderId, orderInfo.getAttach(), orderInfo.getCpOrderId());
                } else {
                    ArchlySDK.getInstance().payNotifier.onCancel(orderId);
                }
            }
        });
    }
}
