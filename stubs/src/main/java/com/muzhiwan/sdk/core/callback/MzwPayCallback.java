// Stand-in for the Muzhiwan SDK (mzw): told how a payment ended (1 = paid).
package com.muzhiwan.sdk.core.callback;

import com.muzhiwan.sdk.service.MzwOrder;

public interface MzwPayCallback {
    void onResult(int code, MzwOrder order);
}
