// Stand-in for Huawei overseas pay: the caller's payment callback.
package com.huawei.oversea.pay.api;

import com.huawei.oversea.pay.api.entity.PayResult;

public interface IPayResultCallback {
    void onResult(PayResult result);
}
