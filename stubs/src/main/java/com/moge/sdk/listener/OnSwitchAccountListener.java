// Stand-in for the moge SDK (moge): where an account switch from the SDK's own menu ends.
package com.moge.sdk.listener;

public interface OnSwitchAccountListener {
    void onSuccess(LoginResult result);

    void onFailure(int code, String msg);

    void onCancel();
}
