// Stand-in for the Lewan SDK (lewan): holds the sign-in result callback.
package com.lewanduo.sdk.view;

public class LoginView {

    public interface LoginStateInfo {
        void onLoginSuccess(String json);

        void onLoginFailed(String info);

        void onLoginCancel();
    }
}
