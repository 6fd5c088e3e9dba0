// Stand-in for the Archly SDK (mohunhui): told how a payment ended.
package com.archly.asdk.framework.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String attach, String cpOrderId);

    void onFailed(String orderId, int code, String msg);

    void onCancel(String orderId);
}
