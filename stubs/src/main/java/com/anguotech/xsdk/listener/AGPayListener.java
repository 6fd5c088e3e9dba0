// Stand-in for the AnGuo xsdk (kuaiyong): the payment result.
package com.anguotech.xsdk.listener;

public interface AGPayListener {
    void onSuccess(Object result);

    void onFail(Object result);

    void onCancel();
}
