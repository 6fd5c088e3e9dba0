// Stand-in for the Sogou game center SDK (sogou): the float menu, shown or hidden where the game puts it.
package com.sogou.gamecenter.sdk.views;

import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

public class FloatMenu {
    private int x;
    private int y;
    private boolean shown;
    private SwitchUserListener switchUserListener;

    public void setParamsXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    /** Told when the player switches accounts from the menu. */
    public void setSwitchUserListener(SwitchUserListener listener) {
        switchUserListener = listener;
    }
}
