// Stand-in for the ewan super SDK (ewan): the signed-in account.
package cn.ewan.supersdk.open;

public class SuperLogin {
    private final String openid;
    private final String token;
    private final boolean start;

    SuperLogin(String openid, String token, boolean start) {
        this.openid = openid;
        this.token = token;
        this.start = start;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public boolean isStart() {
        return start;
    }
}
