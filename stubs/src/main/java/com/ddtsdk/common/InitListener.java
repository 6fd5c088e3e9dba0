// Stand-in for the KLSDK (dadatu): init result callback.
package com.ddtsdk.common;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
