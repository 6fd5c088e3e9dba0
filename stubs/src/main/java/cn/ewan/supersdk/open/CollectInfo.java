// Stand-in for the ewan super SDK (ewan): a role report.
package cn.ewan.supersdk.open;

public class CollectInfo {
    private final int type;
    private final String serverId;
    private final String roleId;
    private final int level;

    public CollectInfo(int type, String serverId, String zoneName, String roleId, String roleName, int level,
            String extra, String extra2) {
        this.type = type;
        this.serverId = serverId;
        this.roleId = roleId;
        this.level = level;
    }
}
