// Stand-in for the BBYX (YT) game SDK (bbyx): a payment that did not go through.
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public String msg;
}
