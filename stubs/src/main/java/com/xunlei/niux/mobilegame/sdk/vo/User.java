// Stand-in for the Xunlei Niux mobile game SDK (xunlei): the signed-in user.
package com.xunlei.niux.mobilegame.sdk.vo;

public class User {
    private final String customerId;
    private final String customerKey;

    public User(String customerId, String customerKey) {
        this.customerId = customerId;
        this.customerKey = customerKey;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerKey() {
        return customerKey;
    }
}
