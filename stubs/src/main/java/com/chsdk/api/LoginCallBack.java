// Stand-in for the Caohua game SDK (caohua): sign-in result.
package com.chsdk.api;

public interface LoginCallBack {
    void success(String username, String userid, String token);

    void failed(String message);

    void exit();
}
