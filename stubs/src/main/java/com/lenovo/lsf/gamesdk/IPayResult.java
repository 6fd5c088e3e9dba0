// Stand-in for the Lenovo game SDK (lenovo, lenovo2): the result of a payment (1001 paid, 1003 cancelled).
package com.lenovo.lsf.gamesdk;

public interface IPayResult {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
