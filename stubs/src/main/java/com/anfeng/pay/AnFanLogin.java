// Stand-in for the AnFan pay SDK (anfan): where a finished sign-in is reported.
package com.anfeng.pay;

public class AnFanLogin {
    static OnLoginSuc onLoginSuc;

    public static void setOnLoginSuc(OnLoginSuc listener) {
        onLoginSuc = listener;
    }

    public interface OnLoginSuc {
        void onLoginSuc(String uid, String uuid, String ucid);
    }
}
