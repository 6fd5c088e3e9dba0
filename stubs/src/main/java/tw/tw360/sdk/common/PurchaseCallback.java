// Stand-in for the TW360 game SDK (tw360): the pay result.
package tw.tw360.sdk.common;

import tw.tw360.sdk.entities.TW360Purchase;

public interface PurchaseCallback {
    void onPurchaseCallback(boolean success, TW360Purchase purchase);
}
