// Stand-in for the HJR SDK kit (kmzw): the named values of a payment.
package com.hjr.sdkkit.framework.mw.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsContainer {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
