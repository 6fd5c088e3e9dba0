// Stand-in for the Alipay SDK: PayTask pays the order at once as the device user does (standin.Device.paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.Device;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.0";
    }

    /** Blocks as the real one does (call it off the main thread): 9000 paid, 6001 the user backed out. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Answers at once, ignoring showLoading; Alipay's payV2 blocks until its page closes.
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", Device.paid ? "9000" : "6001");
        result.put("result", Device.paid ? orderInfo : "");
        result.put("memo", Device.paid ? "" : "user cancelled");
        return result;
    }
}
