// Stand-in for the vas game SDK (pptv): told the sign-in result.
package com.vas.vassdk.callback;

import com.vas.vassdk.bean.VasUserInfo;

public interface VasLoginCallback {
    void onSuccess(VasUserInfo userInfo);

    void onFailed(String errorCode, String errorInfo);

    void onCancel();
}
