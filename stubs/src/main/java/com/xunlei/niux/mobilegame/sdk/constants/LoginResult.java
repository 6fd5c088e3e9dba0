// Stand-in for the Xunlei Niux mobile game SDK (xunlei): the text for a failed sign-in's result code.
package com.xunlei.niux.mobilegame.sdk.constants;

public class LoginResult {
    public static String getResultMessage(int result) {
        return "login failed: " + result;
    }
}
