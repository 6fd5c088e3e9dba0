// Stand-in for the KLSDK (dadatu): exit dialog callback.
package com.ddtsdk.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
