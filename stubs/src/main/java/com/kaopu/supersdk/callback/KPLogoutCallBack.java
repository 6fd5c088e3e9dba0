// Stand-in for the KPSuperSDK (kaopu): the logout notice (whether a user was signed in).
package com.kaopu.supersdk.callback;

public interface KPLogoutCallBack {
    void onLogout(boolean logined);
}
