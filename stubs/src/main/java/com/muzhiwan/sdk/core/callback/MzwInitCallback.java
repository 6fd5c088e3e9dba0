// Stand-in for the Muzhiwan SDK (mzw): told how init ended (1 = ready).
package com.muzhiwan.sdk.core.callback;

public interface MzwInitCallback {
    void onResult(int code, String msg);
}
