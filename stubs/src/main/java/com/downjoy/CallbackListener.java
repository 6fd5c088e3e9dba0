// Stand-in for the Downjoy SDK (downjoy): dialog result callback (2000 ok, 2001 failed, 2002 cancelled).
package com.downjoy;

public interface CallbackListener<T> {
    void callback(int code, T data);
}
