// Stand-in for the Samsung notice SDK (samsung): there are no notices to show; the quit notice is confirmed at once (the game ends itself).
package com.samsung.sdk.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

public class SamsungNoticeSdk {
    private static final int QUIT = 2;

    public static void showLoginNotice(Activity activity, String appId, String sign, SamsungNoticeLoginCallback callback) {
    }

    public static void showQuitNotice(Activity activity, final SamsungNoticeQuitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.noticeQuitCallBack(QUIT, "quit");
            }
        });
    }
}
