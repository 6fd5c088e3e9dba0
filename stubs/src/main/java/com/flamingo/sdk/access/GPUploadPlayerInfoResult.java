// Stand-in for the guopan SDK (guopan): the role upload result (0 uploaded).
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
