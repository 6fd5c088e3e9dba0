package com.beldelin.platform.android;

import android.content.DialogInterface;

final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final BeldelinUpdater$3 updater;

    UpdateDownloadClickListener(final BeldelinUpdater$3 updater1) {
        this.updater = updater1;
    }

    /**
     * Mode 1 starts the download. Any other mode deletes the stored apk and reports code 0, and it
     * ends the process when forceExit is set.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        if (this.updater.mode != 1) {
            this.updater.owner.clearApk(this.updater.apkPath);
            this.updater.owner.notifyCallback(0, "");
            if (this.updater.forceExit) {
                System.exit(0);
            }
        } else {
            Beldelin.downloadApk(
                    updater.owner.activityRef.get(),
                    updater.downloadUrl,
                    updater.apkPath,
                    false,
                    new Beldelin.DownloadListener() {
                        @Override
                        public final void onChangeStat(int status, String msg) {
                            BeldelinUtil.logd(
                                    BeldelinUpdater.LOG_TAG,
                                    "downloadApk onChangeStat:" + status + "|" + msg);
                            // Status -101 also deletes the apk file before the generic failure
                            // handling below.
                            if (status == -101) {
                                updater.owner.clearApk(updater.apkPath);
                            }
                            // Any negative status is a failure. Forced updates report -4 and exit,
                            // and optional ones report 2 and let the caller continue. Non-negative
                            // statuses are only logged.
                            if (status < 0) {
                                if (updater.forceExit) {
                                    updater.owner.notifyCallback(
                                            -4, updater.owner.lang.DOWNLOAD_FAIL_MESSAGE());
                                    System.exit(0);
                                } else {
                                    updater.owner.notifyCallback(
                                            2,
                                            updater.owner.lang.DOWNLOAD_FAIL_MESSAGE());
                                }
                            }
                        }
                    });
        }
    }
}
