// Stand-in for the Lenovo game SDK (lenovo, lenovo2): the parameters of a payment.
package com.lenovo.lsf.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GamePayRequest {
    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
    }
}
