// Stand-in for the Snail mobile SDK (snail): the init result listener.
package com.snailgame.mobilesdk;

public interface OnInitCompleteListener {
    void onComplete(int code);
}
