// Stand-in for the xxwan SDK (xxwan): the order the pay page pays.
package cn.xxwan.sdkall.frame.eneity;

public class XXWanSDKPayInfo {
    private String roleId;
    private String roleName;
    private String serverId;
    private String callBackInfo;
    private int amount;
    private boolean fixed;
    private String callbackURL;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }
}
