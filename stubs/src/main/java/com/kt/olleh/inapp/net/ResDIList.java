// Stand-in for the KT olleh in-app purchase SDK: the items that can be bought (answer of getBuyDiList).
package com.kt.olleh.inapp.net;

import java.util.Vector;

public class ResDIList extends Response {
    private final Vector<ResDIListRecord> records;

    public ResDIList(Vector<ResDIListRecord> records) {
        this.records = records;
    }

    public Vector<ResDIListRecord> getRecord() {
        return records;
    }
}
