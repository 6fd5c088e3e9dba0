// Stand-in for the xiao7 SM SDK (xiao7): payment results.
package com.smwl.smsdk.abstrat;

public interface SMPayListener {
    void onPayFailed(Object result);

    void onPaySuccess(Object result);

    void onPayCancell(Object result);
}
