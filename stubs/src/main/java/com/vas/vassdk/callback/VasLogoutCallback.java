// Stand-in for the vas game SDK (pptv): told the logout result.
package com.vas.vassdk.callback;

public interface VasLogoutCallback {
    void onSuccess();

    void onFailed(String errorCode, String errorInfo);
}
