// Stand-in for the Samsung notice SDK (samsung): told when the login notice closes.
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeLoginCallback {
    void noticeLoginCallBack(int code, String message);
}
