// Stand-in for the leyou download helper (moge): nothing to download here; init only keeps the context.
package com.leyou.sdk.download;

import android.content.Context;

public class DownloadControl {
    private static final DownloadControl impl = new DownloadControl();
    private Context context;

    public static DownloadControl getImpl() {
        return impl;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
