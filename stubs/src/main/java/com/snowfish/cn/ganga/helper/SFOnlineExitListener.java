// Stand-in for the Yijie (snowfish) SDK (yijie): the exit page's answer.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean exit);

    void onNoExiterProvide();
}
