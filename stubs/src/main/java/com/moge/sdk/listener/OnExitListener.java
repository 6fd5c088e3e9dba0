// Stand-in for the moge SDK (moge): where the exit dialog ends.
package com.moge.sdk.listener;

public interface OnExitListener {
    void onSuccess();

    void onFailure();
}
