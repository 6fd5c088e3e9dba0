// Stand-in for the Archly SDK (mohunhui): told how init ended.
package com.archly.asdk.framework.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(int code, String msg);
}
