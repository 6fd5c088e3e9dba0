// Stand-in for the Weedong game SDK (meitu): the result of a payment (0 paid, 2 cancelled).
package com.weedong.gamesdk.listener;

public interface WdPayListener<T> {
    void onCallBack(int code, T result);
}
