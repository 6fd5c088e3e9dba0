// Stand-in for YSDK (qq, ysdk, midas): the sign-in platforms, by the number login records carry.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1),
    WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    /** The platform a login record's number names, or null for none. */
    public static ePlatform getEnum(int value) {
        for (ePlatform p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return null;
    }
}
