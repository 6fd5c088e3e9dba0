// Stand-in for the Archly SDK (mohunhui): told how exit ended.
package com.archly.asdk.framework.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(int code, String msg);
}
