// Stand-in for the AnGuo xsdk (kuaiyong): the init result.
package com.anguotech.xsdk.listener;

public interface AGInitListener {
    void onSuccess();

    void onFail();
}
