// Stand-in for the Ledi SDK (qitian): where init and login results go.
package com.ledi.util;

public interface CallbackListener {
    void loginReback(String sessionId, String uid);

    void loginBackKey(boolean flag);

    boolean init(boolean success);
}
