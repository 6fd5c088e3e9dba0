// Stand-in for the Caohua game SDK (caohua): the account switch has logged the user out.
package com.chsdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
