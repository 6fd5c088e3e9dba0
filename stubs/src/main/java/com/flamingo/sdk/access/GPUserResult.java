// Stand-in for the guopan SDK (guopan): the sign-in result (0 signed in).
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
