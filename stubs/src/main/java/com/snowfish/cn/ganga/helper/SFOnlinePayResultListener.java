// Stand-in for the Yijie (snowfish) SDK (yijie): payment results.
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String message);

    void onFailed(String message);

    void onOderNo(String orderNo);
}
