// Stand-in for the KSGameSdk (jinshan): the one callback that hears sign-in, payment, sign-out and quit.
package com.ijinshan.ksmglogin.inteface;

public interface IKSGameSdkCallback {
    void onLoginResult(boolean success, String uid, String uname, String token);

    void onPayResult(boolean success);

    void onLogout();

    void onQuitGame();
}
