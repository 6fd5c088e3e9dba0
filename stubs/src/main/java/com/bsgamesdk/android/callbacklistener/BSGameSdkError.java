// Stand-in for the BSGameSdk (bili): an error with its code (6001 = cancelled).
package com.bsgamesdk.android.callbacklistener;

public class BSGameSdkError {
    private final int errorCode;

    public BSGameSdkError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
