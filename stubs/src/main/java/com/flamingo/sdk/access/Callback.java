// Stand-in for the guopan SDK (guopan): hands over the SDK's api.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
