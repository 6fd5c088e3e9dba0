// Stand-in for the KLSDK (dadatu): account callback.
package com.ddtsdk.common;

public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
