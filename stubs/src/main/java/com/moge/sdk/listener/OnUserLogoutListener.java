// Stand-in for the moge SDK (moge): where a logout ends.
package com.moge.sdk.listener;

public interface OnUserLogoutListener {
    void onLogoutSuccess(int code, String msg);

    void onLogoutFailure(int code, String msg);
}
