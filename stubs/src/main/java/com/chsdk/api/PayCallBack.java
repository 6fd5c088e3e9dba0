// Stand-in for the Caohua game SDK (caohua): pay result.
package com.chsdk.api;

public interface PayCallBack {
    void success(String message);

    void failed(String message);
}
