// Stand-in for the KLSDK (dadatu): result callback for login, certificate and payment.
package com.ddtsdk.common;

public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
