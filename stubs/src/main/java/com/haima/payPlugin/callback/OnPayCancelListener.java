// Stand-in for the HMPay SDK (hm): told when the player closes the payment screen unpaid.
package com.haima.payPlugin.callback;

public interface OnPayCancelListener {
    void onPayCancel();
}
