// Stand-in for the xiao7 SM SDK (xiao7): init result.
package com.smwl.smsdk.abstrat;

public interface SMInitListener {
    void onSuccess();

    void onFail(String message);
}
