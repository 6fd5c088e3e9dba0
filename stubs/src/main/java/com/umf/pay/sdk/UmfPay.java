// Stand-in for the UMF pay SDK: the SDK's presence (the SDK looks for this class by name).
package com.umf.pay.sdk;

public class UmfPay {
}
