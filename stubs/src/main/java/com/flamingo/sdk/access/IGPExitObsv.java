// Stand-in for the guopan SDK (guopan): the exit dialog result.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
