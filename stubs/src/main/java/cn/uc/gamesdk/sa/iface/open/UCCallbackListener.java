// Stand-in for the UC single-game SDK (ucpay): the result of an SDK call.
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
