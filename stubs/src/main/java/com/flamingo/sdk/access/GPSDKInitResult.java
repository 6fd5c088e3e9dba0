// Stand-in for the guopan SDK (guopan): the init result (0 done, 1 network error, 3 ignored).
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
