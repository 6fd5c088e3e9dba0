// Stand-in for the KT olleh in-app purchase SDK: one item of ResDIList.
package com.kt.olleh.inapp.net;

public class ResDIListRecord {
    private final String diId;
    private final String diTitle;

    public ResDIListRecord(String diId, String diTitle) {
        this.diId = diId;
        this.diTitle = diTitle;
    }

    public String getDiID() {
        return diId;
    }

    public String getDiTitle() {
        return diTitle;
    }
}
