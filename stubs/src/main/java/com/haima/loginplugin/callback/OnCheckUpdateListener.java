// Stand-in for the HMPay SDK (hm): the update-check result listener.
package com.haima.loginplugin.callback;

import com.haima.loginplugin.ZHErrorInfo;

public interface OnCheckUpdateListener {
    void onCheckUpdateSuccess(boolean haveNewestVersion, boolean needToUpdate, boolean stillToCheck);

    void onCheckUpdateFailed(ZHErrorInfo errorInfo, int errorCode);
}
