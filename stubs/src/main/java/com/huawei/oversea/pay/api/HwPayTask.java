// Stand-in for Huawei overseas pay: the pay screen ends at once as the device user decides (standin.Device.paid)
// and reports to the callback on the main looper; a request without its order fields fails ("30005").
package com.huawei.oversea.pay.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.oversea.pay.api.entity.PayResult;

import java.util.Map;

import standin.Device;

public class HwPayTask {
    public void startPay(Activity activity, Map params, final IPayResultCallback callback) {
        final String requestId = (String) params.get("requestId");
        final String code;
        if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty((String) params.get("amount"))
                || TextUtils.isEmpty((String) params.get("sign"))) {
            code = "30005";
        } else {
            code = Device.paid ? "0" : "30000";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new PayResult(code, requestId));
            }
        });
    }
}
