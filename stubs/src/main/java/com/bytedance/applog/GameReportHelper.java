// Stand-in for the bytedance AppLog tracking SDK (qianmian): game event reports, nothing to send here.
package com.bytedance.applog;

public class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventUpdateLevel(int level) {
    }

    public static void onEventLogin(String method, boolean success) {
    }
}
