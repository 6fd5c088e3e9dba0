// Stand-in for the China Mobile MM billing SDK: the caller's init and billing callbacks.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onBeforeApply();

    void onBeforeDownload();

    void onAfterApply();

    void onAfterDownload();

    void onQueryFinish(String code, HashMap<String, Object> info);

    void onUnsubscribeFinish(String code);

    void onInitFinish(String code);

    void onBillingFinish(String code, HashMap<String, Object> info);
}
