// Stand-in for the guopan SDK (guopan): the sign-in result.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
