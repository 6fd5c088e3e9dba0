// Stand-in for the papa pay-center SDK (papa): told the payment status.
package com.papa91.pay.callback;

public interface PPayCallback {
    void onPayFinished(int status);
}
