/*
 * Handles the answer to an update prompt. Mode 1 downloads the new APK to apkPath. Any other mode
 * discards the saved APK and reports status 0. When forceExit is set, the process is terminated
 * after a decline or a failed download.
 */
package com.beldelin.platform.android;

import android.content.DialogInterface;

final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final BeldelinUpdater owner;
    final int mode;
    final String apkPath;
    final boolean forceExit;
    final String downloadUrl;

    UpdateDownloadClickListener(final BeldelinUpdater owner, final int mode, final String apkPath,
            final boolean forceExit, final String downloadUrl) {
        this.owner = owner;
        this.mode = mode;
        this.apkPath = apkPath;
        this.forceExit = forceExit;
        this.downloadUrl = downloadUrl;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Marked before either branch runs, so the updater sees the prompt as answered even if the
        // download later fails.
        this.owner.answered = true;
        // Any mode other than 1, including 0 and negative values, takes this decline path.
        if (this.mode != 1) {
            this.owner.clearApk(this.apkPath);
            // The callback is notified before System.exit, because nothing runs after exit.
            this.owner.notifyCallback(0, "");
            if (this.forceExit) {
                System.exit(0);
            }
        } else {
            Beldelin.downloadApk(
                    owner.activityRef.get(),
                    downloadUrl,
                    apkPath,
                    false,
                    new Beldelin.DownloadListener() {
                        @Override
                        public final void onChangeStat(int status, String msg) {
                            BeldelinUtil.logd(
                                    BeldelinUpdater.LOG_TAG,
                                    "downloadApk onChangeStat:" + status + "|" + msg);
                            // Status -101 additionally removes whatever file is at apkPath. It
                            // still falls into the negative-status failure handling below.
                            if (status == -101) {
                                owner.clearApk(apkPath);
                            }
                            // Only negative statuses count as failures. Non-negative progress or
                            // success statuses are just logged here.
                            if (status < 0) {
                                if (forceExit) {
                                    // With forceExit the callback gets -4 and the app exits.
                                    // Without it, the callback gets 2 and the app keeps running.
                                    owner.notifyCallback(
                                            -4, owner.lang.DOWNLOAD_FAIL_MESSAGE());
                                    System.exit(0);
                                } else {
                                    owner.notifyCallback(
                                            2,
                                            owner.lang.DOWNLOAD_FAIL_MESSAGE());
                                }
                            }
                        }
                    });
        }
    }
}
