// Stand-in for the Lenovo game SDK (lenovo, lenovo2): the result of a sign-in or of the exit dialog.
package com.lenovo.lsf.gamesdk;

public interface IAuthResult {
    void onFinished(boolean result, String data);
}
