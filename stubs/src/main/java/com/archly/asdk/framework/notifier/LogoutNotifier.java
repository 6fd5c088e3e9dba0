// Stand-in for the Archly SDK (mohunhui): told how logout ended.
package com.archly.asdk.framework.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(int code, String msg);
}
