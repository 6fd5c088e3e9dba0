// Stand-in for the guopan SDK (guopan): the exit dialog result (1 exit).
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
