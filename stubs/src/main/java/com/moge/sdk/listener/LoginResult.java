// Stand-in for the moge SDK (moge): the signed-in account.
package com.moge.sdk.listener;

public class LoginResult {
    public String username;
    public String memkey;
}
