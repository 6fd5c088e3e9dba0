// Stand-in for the Samsung notice SDK (samsung): the quit notice's answer (1 cancelled, 2 quit).
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeQuitCallback {
    void noticeQuitCallBack(int code, String message);
}
