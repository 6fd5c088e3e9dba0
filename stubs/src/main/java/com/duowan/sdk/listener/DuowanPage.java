// Stand-in for the Duowan SDK (duowan): the SDK page a cancel came from.
package com.duowan.sdk.listener;

public enum DuowanPage {
    LOGIN, PAY;

    public String getName() {
        return name().toLowerCase();
    }
}
