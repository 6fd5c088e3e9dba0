// Stand-in for the xxwan SDK (xxwan): the sign-in result (statusCode 0 signed in).
package cn.xxwan.sdkall.frame.eneity;

public class XXLoginCallbackInfo {
    public int statusCode;
    public String userId;
    public String timestamp;
    public String sign;
}
