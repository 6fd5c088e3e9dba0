// Stand-in for the Jugame SDK (ju): the screen orientation the SDK shows its pages in.
package cn.jugame.sdk;

public enum SDKOrientation {
    LANDSCAPE, PORTRAIT
}
