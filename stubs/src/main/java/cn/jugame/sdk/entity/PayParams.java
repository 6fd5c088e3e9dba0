// Stand-in for the Jugame SDK (ju): the payment the game asks for.
package cn.jugame.sdk.entity;

public class PayParams {
    private double amount;
    private String payInfo;
    private String roleId;
    private int serverId;
    private String ext;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
