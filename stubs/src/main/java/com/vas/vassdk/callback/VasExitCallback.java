// Stand-in for the vas game SDK (pptv): told the exit result.
package com.vas.vassdk.callback;

public interface VasExitCallback {
    void onSuccess();

    void onFailed(String errorCode, String errorInfo);
}
