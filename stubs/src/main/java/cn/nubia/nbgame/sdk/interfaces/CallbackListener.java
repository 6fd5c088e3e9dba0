// Stand-in for the nubia game SDK (nubia): told how a call ended (0 = done) with its result.
package cn.nubia.nbgame.sdk.interfaces;

public interface CallbackListener<T> {
    void callback(int code, T result);
}
