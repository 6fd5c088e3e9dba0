// Stand-in for the TT game SDK (tt): the result of an SDK call.
package com.wett.cooperation.container;

public abstract class SdkCallback<T> {
    protected abstract boolean onResult(int code, T result);
}
