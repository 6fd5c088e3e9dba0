// Stand-in for the Naver login SDK: the handler that gets the result of the login screen.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
    public abstract void run(boolean success);
}
