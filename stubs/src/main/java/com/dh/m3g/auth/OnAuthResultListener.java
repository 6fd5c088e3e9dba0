// Stand-in for the DH auth SDK (dianhun): authorisation result callback (resCode > 0 = success).
package com.dh.m3g.auth;

public interface OnAuthResultListener {
    void onAuthResult(int resCode, String resMsg, String uid, String userName, String token);
}
