// Stand-in for the HJR SDK kit (kmzw): where the SDK sends its results; code 1 means success in each.
package com.hjr.sdkkit.framework.mw.openapi.callback;

public interface HJRSDKKitPlateformCallBack {
    void initCallBack(int code, String msg);

    void loginCallBack(String userId, String userName, String memberToken, String openId, int code, String msg);

    void logoutCallBack(int code, String msg);

    void payCallBack(String orderInfo, int code, String msg);

    void exitGameCallBack(int code, String msg);

    void getOrderResultCallBack(String orderInfo, int code, String msg);
}
