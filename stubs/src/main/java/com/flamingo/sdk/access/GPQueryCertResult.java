// Stand-in for the guopan SDK (guopan): the real-name query result (0 answered).
package com.flamingo.sdk.access;

public class GPQueryCertResult {
    public int mErrCode;
}
