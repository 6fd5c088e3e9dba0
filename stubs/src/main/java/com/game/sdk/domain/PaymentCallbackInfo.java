// Stand-in for the BBYX (YT) game SDK (bbyx): a finished payment.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
    public String msg;
}
