// Stand-in for the Gionee game SDK (jinli): the payment result listener.
package com.gionee.gamesdk.floatwindow;

public interface GamePayCallBack {
    void onCreateOrderSuccess(String tradeNo);

    void onPaySuccess();

    void onPayFail(Exception e);
}
