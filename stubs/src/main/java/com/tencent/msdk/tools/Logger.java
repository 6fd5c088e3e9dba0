// Stand-in for MSDK (midas): its debug log.
package com.tencent.msdk.tools;

public class Logger {
    public static void d(String msg) {
        System.out.println("[msdk] " + msg);
    }
}
