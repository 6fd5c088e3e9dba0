// Stand-in for the Muzhiwan SDK (mzw): told how sign-in ended (1 = signed in with the token, 6 = logged out).
package com.muzhiwan.sdk.core.callback;

public abstract class MzwLoignCallback {
    public abstract void onResult(int code, String token);
}
