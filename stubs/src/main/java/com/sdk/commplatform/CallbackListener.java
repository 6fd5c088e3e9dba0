// Stand-in for the Commplatform SDK (intouch): the listener each call answers with a code (0 success) and its result.
package com.sdk.commplatform;

public interface CallbackListener<T> {
    void callback(int code, T result);
}
