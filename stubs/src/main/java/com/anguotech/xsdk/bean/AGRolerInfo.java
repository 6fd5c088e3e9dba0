// Stand-in for the AnGuo xsdk (kuaiyong): the role data the game reports.
package com.anguotech.xsdk.bean;

public class AGRolerInfo {
    private String role_Vip;
    private String role_Balance;
    private String role_Grade;
    private String role_Id;
    private String role_Name;
    private String role_UserParty;
    private String server_Id;
    private String server_Name;

    public void setRole_Vip(String role_Vip) {
        this.role_Vip = role_Vip;
    }

    public void setRole_Balance(String role_Balance) {
        this.role_Balance = role_Balance;
    }

    public void setRole_Grade(String role_Grade) {
        this.role_Grade = role_Grade;
    }

    public void setRole_Id(String role_Id) {
        this.role_Id = role_Id;
    }

    public void setRole_Name(String role_Name) {
        this.role_Name = role_Name;
    }

    public void setRole_UserParty(String role_UserParty) {
        this.role_UserParty = role_UserParty;
    }

    public void setServer_Id(String server_Id) {
        this.server_Id = server_Id;
    }

    public void setServer_Name(String server_Name) {
        this.server_Name = server_Name;
    }
}
