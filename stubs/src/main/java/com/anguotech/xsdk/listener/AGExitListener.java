// Stand-in for the AnGuo xsdk (kuaiyong): the exit dialog's confirmation, or the sign that a third party's exit page took over.
package com.anguotech.xsdk.listener;

public interface AGExitListener {
    void onExit();

    void onThirdExiterProvide();
}
