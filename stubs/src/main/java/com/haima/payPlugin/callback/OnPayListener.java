// Stand-in for the HMPay SDK (hm): the payment result listener.
package com.haima.payPlugin.callback;

import com.haima.loginplugin.ZHErrorInfo;
import com.haima.payPlugin.infos.ZHPayOrderInfo;

public interface OnPayListener {
    void onPaySuccess(ZHPayOrderInfo orderInfo);

    void onPayFailed(ZHPayOrderInfo orderInfo, ZHErrorInfo errorInfo);
}
