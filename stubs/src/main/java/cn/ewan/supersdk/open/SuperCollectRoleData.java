// Stand-in for the ewan super SDK (ewan): the kinds of role report.
package cn.ewan.supersdk.open;

public class SuperCollectRoleData {
    public static final String loginRole = "loginRole";
    public static final String createRole = "createRole";
    public static final String lvUpRole = "lvUpRole";
    public static final String exitRole = "exitRole";

    public static int getCollectRoleDataType(String kind) {
        switch (kind) {
            case createRole: return 1;
            case loginRole: return 2;
            case lvUpRole: return 3;
            case exitRole: return 4;
            default: return 0;
        }
    }
}
