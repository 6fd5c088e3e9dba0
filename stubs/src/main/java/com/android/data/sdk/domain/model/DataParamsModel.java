// Stand-in for the bili data-report SDK (bili): the report parameters.
package com.android.data.sdk.domain.model;

public class DataParamsModel {
    private String merchantId;
    private String appId;
    private String serverId;
    private String uid;

    public void setMerchant_id(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setApp_id(String appId) {
        this.appId = appId;
    }

    public void setServer_id(String serverId) {
        this.serverId = serverId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
