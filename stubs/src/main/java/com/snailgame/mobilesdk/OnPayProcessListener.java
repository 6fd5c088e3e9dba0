// Stand-in for the Snail mobile SDK (snail): the payment result listener.
package com.snailgame.mobilesdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
