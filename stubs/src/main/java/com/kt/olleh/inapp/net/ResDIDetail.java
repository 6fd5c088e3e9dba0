// Stand-in for the KT olleh in-app purchase SDK: one item's details (answer of getDiDetail).
package com.kt.olleh.inapp.net;

public class ResDIDetail extends Response {
    private final String appId;
    private final String diId;
    private final String diTitle;
    private final String price;

    public ResDIDetail(String appId, String diId, String diTitle, String price) {
        this.appId = appId;
        this.diId = diId;
        this.diTitle = diTitle;
        this.price = price;
    }

    public String getAppId() {
        return appId;
    }

    public String getDiId() {
        return diId;
    }

    public String getDiTitle() {
        return diTitle;
    }

    public String getPrice() {
        return price;
    }
}
