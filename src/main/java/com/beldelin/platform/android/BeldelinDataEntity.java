/*
 * Holds one server reply of the retcode/retmsg/data form; the JSON constructor fills it, or an
 * empty instance can be filled through the setters.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinDataEntity {
    private String data = "";
    private int retCode = -1;
    private String retMsg = "";

    public BeldelinDataEntity() {
    }

    public BeldelinDataEntity(String json) {
        try {
            JSONObject jsonObject = BeldelinUtil.parseJson(json);
            int retCode = jsonObject.getInt("retcode");
            String retMsg = jsonObject.getString("retmsg");

            setRetCode(retCode);
            setRetMsg(retMsg);
            // data is read only when the code is 0; for any other code it stays "".
            if (retCode == 0) {
                this.data = jsonObject.getString("data");
                setData(this.data);
            }
        } catch (Exception e) {
            // retCode is set only after both retcode and retmsg have been read, so a reply missing
            // either one keeps -1 with this message. For example, {"retcode":0} ends as -1.
            this.retMsg = "Network error. Please try again.";
            BeldelinUtil.logd(BeldelinDataEntity.class.getName(), ":Parse Json error:" + e.getMessage());
        }
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getRetMsg() {
        return this.retMsg;
    }

    public String getData() {
        return this.data;
    }
}
