// Stand-in for MSDK (midas): the sign-in platforms, numbered as login records carry them.
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_None,
    ePlatform_Weixin,
    ePlatform_QQ;

    /** The platform a login record's number names (ePlatform_None for any other). */
    public static EPlatform getEnum(int value) {
        return value > 0 && value < values().length ? values()[value] : ePlatform_None;
    }
}
