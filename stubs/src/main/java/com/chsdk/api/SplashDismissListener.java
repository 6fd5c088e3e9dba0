// Stand-in for the Caohua game SDK (caohua): the splash shown by init was closed.
package com.chsdk.api;

public interface SplashDismissListener {
    void dismiss(boolean isLogin);
}
