// Stand-in for the Archly SDK (mohunhui): told how a sign-in ended.
package com.archly.asdk.framework.notifier;

import com.archly.asdk.framework.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(int code, String msg);

    void onCancel();
}
