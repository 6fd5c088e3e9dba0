// Stand-in for the guopan SDK (guopan): the signed-in user's real-name state.
package com.flamingo.sdk.access;

public class GPQueryCertInfo {
    public boolean mHasCertified;
    public int mAge;
}
