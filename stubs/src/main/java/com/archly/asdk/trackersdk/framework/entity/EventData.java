// Stand-in for the Archly tracker SDK (mohunhui): a game event and the role it is about.
package com.archly.asdk.trackersdk.framework.entity;

import java.util.Map;

public class EventData {
    private final String name;
    private final String key;
    private RoleInfo roleInfo;
    private Map<String, Object> eventParams;

    public EventData(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }
}
