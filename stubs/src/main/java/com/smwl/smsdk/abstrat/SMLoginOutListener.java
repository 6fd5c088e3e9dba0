// Stand-in for the xiao7 SM SDK (xiao7): the exit page's answer.
package com.smwl.smsdk.abstrat;

public interface SMLoginOutListener {
    void loginOutSuccess();

    void loginOutFail(String message);

    void loginOutCancel();
}
