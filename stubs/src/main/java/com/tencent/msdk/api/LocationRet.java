// Stand-in for MSDK (midas): a location answer.
package com.tencent.msdk.api;

public class LocationRet {
    public int flag;
    public int platform;
    public double longitude;
    public double latitude;
}
