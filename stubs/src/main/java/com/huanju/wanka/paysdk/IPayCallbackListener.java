// Stand-in for the Huanju wanka pay SDK (mha): where a payment's outcome is told.
package com.huanju.wanka.paysdk;

public interface IPayCallbackListener {
    void onSuccess(ProductInfo productInfo);

    void onFail(ProductInfo productInfo, String msg);
}
