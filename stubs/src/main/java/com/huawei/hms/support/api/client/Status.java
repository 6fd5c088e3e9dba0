// Stand-in for HMS Agent / HMS game and pay APIs (huawei): the status of an HMS answer.
package com.huawei.hms.support.api.client;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
