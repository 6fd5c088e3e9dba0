// Stand-in for the YY game SDK (yy): the order handed to pay.
package com.yy.gamesdk;

public class PayInfo {
    private String serverId;
    private String productId;
    private int productCount;
    private String productName;
    private float amount;
    private String roleId;
    private String roleName;
    private String extData;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
