/*
 * Turns a server-list JSON reply into a list of server entities, and holds one server's fields as
 * plain get/set properties. The parse method reads the "servers" array, copies each element's keys
 * into a fresh instance through its setters and returns those instances. The instance parse is
 * called on is left untouched, so a blank instance can serve as the parser. Only entities built
 * outside parse keep the field defaults.
 */
package com.beldelin.platform.android;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 服务器列表实体
 */

public class BeldelinServerListEntity {
    /**
     * The defaults below (empty strings, false, "0" and a null role list) describe an entity
     * nobody has filled; parse overwrites every one of them on each item it builds.
     */
    private String id = "";
    private String productId = "";
    private String regionId = "";
    private String runningStatus = "";
    private String onlineStatus = "";
    private String activitiesStatus = "";
    private String serverName = "";
    private String serverHost = "";
    private String serverPort = "";
    private String serverDate = "";
    private String serverStatus = "";
    private String serverUrl = "";
    private String mjCheckServer = "";
    private boolean inited = false;
    private String initedTime = "0";
    /**
     * Raw role array for this server, kept as org.json data. It is null when the element has no
     * "roleInfo" key or its value is not an array, because parse reads it with optJSONArray.
     */
    private JSONArray roleInfo;

    /**
     * Any failure stops the loop and is only logged, so the result holds the entities built before
     * the failing element. For example, if the third of five servers lacks "serverPort", getString
     * throws and two entries come back. A malformed reply or a missing "servers" key yields an
     * empty list, never null.
     */
    public ArrayList<BeldelinServerListEntity> parse(String json) {
        ArrayList<BeldelinServerListEntity> res = new ArrayList<BeldelinServerListEntity>();
        try {
            JSONObject objJson = BeldelinUtil.parseJson(json);
            // When "servers" holds an array, getString returns its JSON text, which is parsed
            // again here into a JSONArray. A string value that holds array text works the same
            // way.
            String serverList = objJson.getString("servers");
            JSONArray serverArray = new JSONArray(serverList);
            int w = serverArray.length();
            for (int i = 0; i < w; i++) {
                JSONObject obj = serverArray.getJSONObject(i);
                // Each element is turned back into text and re-read through
                // BeldelinUtil.parseJson, the same helper used for the outer reply.
                JSONObject jsonObject = BeldelinUtil.parseJson(obj.toString());
                // Every key except roleInfo is required: a missing one throws and ends the whole
                // parse. org.json's getString also accepts numbers and booleans and returns their
                // text, so a numeric port comes back as, for example, "8080".
                String id = jsonObject.getString("id");
                String productId = jsonObject.getString("productId");
                String regionId = jsonObject.getString("regionId");
                String runningStatus = jsonObject.getString("runningStatus");
                String onlineStatus = jsonObject.getString("onlineStatus");
                String activitiesStatus = jsonObject.getString("activitiesStatus");
                String serverName = jsonObject.getString("serverName");
                String serverHost = jsonObject.getString("serverHost");
                String serverPort = jsonObject.getString("serverPort");
                String serverDate = jsonObject.getString("serverDate");
                String serverStatus = jsonObject.getString("serverStatus");
                String serverUrl = jsonObject.getString("serverUrl");
                String mjCheckServer = jsonObject.getString("mjCheckServer");
                // getBoolean takes a JSON boolean or the strings "true" and "false"; anything else
                // throws.
                boolean inited = jsonObject.getBoolean("inited");
                // The key is all lower case, "initedtime", unlike the field name.
                String initedTime = jsonObject.getString("initedtime");

                BeldelinServerListEntity item = new BeldelinServerListEntity();
                item.setId(id);
                item.setProductId(productId);
                item.setRegionId(regionId);
                item.setRunningStatus(runningStatus);
                item.setOnlineStatus(onlineStatus);
                item.setActivitiesStatus(activitiesStatus);
                item.setServerName(serverName);
                item.setServerHost(serverHost);
                item.setServerPort(serverPort);
                item.setServerDate(serverDate);
                item.setServerStatus(serverStatus);
                item.setServerUrl(serverUrl);
                item.setMjCheckServer(mjCheckServer);
                item.setInited(inited);
                item.setInitedTime(initedTime);
                item.setRoleInfo(jsonObject.optJSONArray("roleInfo"));
                res.add(item);
            }
        } catch (Exception e) {
            BeldelinUtil.logd("com.beldelin.platform.android.BeldelinServerListEntity", ":Parse Json error:" + e.getMessage());
        }
        return res;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getId() {
        return this.id;
    }

    public void setProductId(String value) {
        this.productId = value;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setRegionId(String value) {
        this.regionId = value;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRunningStatus(String value) {
        this.runningStatus = value;
    }

    public String getRunningStatus() {
        return this.runningStatus;
    }

    public void setOnlineStatus(String value) {
        this.onlineStatus = value;
    }

    public String getOnlineStatus() {
        return this.onlineStatus;
    }

    public void setActivitiesStatus(String value) {
        this.activitiesStatus = value;
    }

    public String getActivitiesStatus() {
        return this.activitiesStatus;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerHost(String value) {
        this.serverHost = value;
    }

    public String getServerHost() {
        return this.serverHost;
    }

    public void setServerPort(String value) {
        this.serverPort = value;
    }

    public String getServerPort() {
        return this.serverPort;
    }

    public void setServerDate(String value) {
        this.serverDate = value;
    }

    public String getServerDate() {
        return this.serverDate;
    }

    public void setServerStatus(String value) {
        this.serverStatus = value;
    }

    public String getServerStatus() {
        return this.serverStatus;
    }

    public void setServerUrl(String value) {
        this.serverUrl = value;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public void setMjCheckServer(String value) {
        this.mjCheckServer = value;
    }

    public String getMjCheckServer() {
        return this.mjCheckServer;
    }

    public void setInited(boolean value) {
        this.inited = value;
    }

    public boolean getInited() {
        return this.inited;
    }

    public void setInitedTime(String value) {
        this.initedTime = value;
    }

    public String getInitedTime() {
        return this.initedTime;
    }

    public JSONArray getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(JSONArray roleInfo) {
        this.roleInfo = roleInfo;
    }
}
