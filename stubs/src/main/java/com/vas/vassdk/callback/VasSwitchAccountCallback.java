// Stand-in for the vas game SDK (pptv): told the account-switch result.
package com.vas.vassdk.callback;

import com.vas.vassdk.bean.VasUserInfo;

public interface VasSwitchAccountCallback {
    void onSuccess(VasUserInfo userInfo);

    void onFailed(String errorCode, String errorInfo);

    void onCancel();
}
