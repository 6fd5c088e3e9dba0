// Stand-in for the xxwan SDK (xxwan): the exit page's answer (which 2: exit).
package cn.xxwan.sdkall.frame.eneity;

public class XXSdkQuitInfo {
    public int which;
}
