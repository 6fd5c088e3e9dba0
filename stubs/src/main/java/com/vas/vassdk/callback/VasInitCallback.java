// Stand-in for the vas game SDK (pptv): told the init result.
package com.vas.vassdk.callback;

public interface VasInitCallback {
    void onSuccess();

    void onFailed(String errorCode, String errorInfo);
}
