// Stand-in for Midas pay (midas): its log.
package com.tencent.midas.comm;

public class APLog {
    public static void i(String tag, String msg) {
        System.out.println("[midas] " + tag + ": " + msg);
    }
}
