/*
 * Holds a user account reply of the kind the login and registration listeners receive. The JSON
 * constructor reads retcode and retmsg and, for codes 0 and 30, the user fields from the nested
 * data object. Unread fields keep their defaults of "" and false, and retCode keeps -1 when
 * parsing fails before it is set.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinEntity {
    private int retCode = -1;
    private String retMsg = "";
    private String userId = "";
    private String ipv4 = "";
    private String indulge = "";
    private String uname = "";
    private boolean isNewUser = false;
    private String mark2 = "";
    private String klsso = "";
    private String klperson = "";
    private String thirdPartyData = "";
    private String idcard = "";
    private String secret = "";

    public BeldelinEntity() {
    }

    public BeldelinEntity(String json) {
        try {
            JSONObject jsonObject = BeldelinUtil.parseJson(json);

            int retCode = jsonObject.getInt("retcode");
            String retMsg = jsonObject.getString("retmsg");

            setRetCode(retCode);
            setRetMsg(retMsg);
            // Codes 0 and 30 both carry a data object; any other code leaves every user field at
            // its default.
            if ((retCode == 0) || (retCode == 30)) {
                JSONObject data = jsonObject.getJSONObject("data");

                // The six keys read with getString are required, so a missing one throws into the
                // catch, which replaces retMsg. Fields set before the missing key keep their
                // values. For example, without KL_SSO, userId, ipv4, indulge and uname are set,
                // while klsso, klperson and the optional fields stay "" or false.
                setUserId(data.getString("uid"));
                setIpv4(data.getString("ipv4"));
                setIndulge(data.getString("indulge"));
                setUname(data.getString("uname"));
                setKLSSO(data.getString("KL_SSO"));
                setKLPERSON(data.getString("KL_PERSON"));
                // Boolean.valueOf yields true only for "true" in any letter case; a missing key or
                // any other text gives false.
                setIsNewUser(Boolean.valueOf(data.optString("isnew", "false")));
                // The remaining keys are optional and fall back to "" when absent.
                setThirdPartyData(data.optString("data", ""));
                setMark2(data.optString("mark2", ""));
                setIdcard(data.optString("idcard", ""));
                setS(data.optString("s", ""));
            }
        } catch (Exception e) {
            this.retMsg = "Network error. Please try again.";
            BeldelinUtil.logd(BeldelinEntity.class.getName(), ":Parse Json error:" + e.getMessage());
        }
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIndulge(String indulge) {
        this.indulge = indulge;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setKLSSO(String klsso) {
        this.klsso = klsso;
    }

    public void setKLPERSON(String klperson) {
        this.klperson = klperson;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getRetMsg() {
        return this.retMsg;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getIpv4() {
        return this.ipv4;
    }

    public String getIndulge() {
        return this.indulge;
    }

    public String getUname() {
        return this.uname;
    }

    public String getKLSSO() {
        return this.klsso;
    }

    public String getKLPERSON() {
        return this.klperson;
    }

    public boolean getIsNewUser() {
        return this.isNewUser;
    }

    public String getThirdPartyData() {
        return this.thirdPartyData;
    }

    public void setThirdPartyData(String thirdPartyData) {
        this.thirdPartyData = thirdPartyData;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }

    public String getMark2() {
        return this.mark2;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * Returns the value read from the "s" key, which is kept in the secret field.
     */
    public String getS() {
        return this.secret;
    }

    public void setS(String secret) {
        this.secret = secret;
    }
}
