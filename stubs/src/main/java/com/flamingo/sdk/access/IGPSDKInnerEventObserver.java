// Stand-in for the guopan SDK (guopan): logout and account switch made inside the SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
