// Stand-in for the AppChina (YYH) game SDK (appchina): pay result; onPayFaild code 2 is a cancel.
package com.yyh.sdk;

public interface PayResultCallback {
    void onPaySuccess(int resultCode, String resultInfo);

    void onPayFaild(int resultCode, String resultInfo);
}
