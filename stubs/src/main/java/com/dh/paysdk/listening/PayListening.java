// Stand-in for the DH pay SDK (dianhun, dianhun2): payment callbacks.
package com.dh.paysdk.listening;

import com.dh.paysdk.entities.PayCallBackInfo;

public class PayListening {
    public void OnSuccess(PayCallBackInfo info) {
    }

    public void OnFailure(int code, String error) {
    }
}
