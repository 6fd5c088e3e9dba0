// Stand-in for the Snail mobile SDK (snail): the sign-in result listener, which the channel extends.
package com.snailgame.mobilesdk;

public abstract class OnLoginProcessListener {
    public abstract void finishLoginProcess(int code);
}
