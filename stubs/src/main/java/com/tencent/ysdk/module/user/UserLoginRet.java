// Stand-in for YSDK (qq, ysdk, midas): a login record (who is signed in on which platform, and the tokens).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int platform;
    public int flag;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    private String accessToken = "";
    private String payToken = "";
    private String refreshToken = "";

    public UserLoginRet() {
    }

    /** A successful sign-in on the platform (1 QQ, 2 WeChat). */
    public UserLoginRet(int platform, String openId, String accessToken, String payToken, String refreshToken) {
        this.platform = platform;
        this.open_id = openId;
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.refreshToken = refreshToken;
        this.pf = (platform == 1 ? "desktop_m_qq-" : "desktop_m_wx-") + openId;
        this.pf_key = Integer.toHexString((pf + accessToken).hashCode());
    }

    /** Copies the record into this one (as the SDK fills the object a caller passes). */
    public void copyFrom(UserLoginRet r) {
        platform = r.platform;
        flag = r.flag;
        open_id = r.open_id;
        pf = r.pf;
        pf_key = r.pf_key;
        accessToken = r.accessToken;
        payToken = r.payToken;
        refreshToken = r.refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
