// Stand-in for the Jugame SDK (ju): the listener each call answers with a status (0 success) and its result.
package cn.jugame.sdk;

public interface ISDKCallbackListener<T> {
    void callback(int status, T result);
}
