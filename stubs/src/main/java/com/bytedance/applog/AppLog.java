// Stand-in for the bytedance AppLog tracking SDK (qianmian): activation report, nothing to send here.
package com.bytedance.applog;

public class AppLog {
    private AppLog() {
    }

    public static void manualActivate() {
    }
}
