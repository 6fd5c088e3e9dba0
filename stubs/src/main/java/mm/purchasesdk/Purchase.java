// Stand-in for the China Mobile MM billing SDK: init ends at once ("100" ready, "101" without app id/key),
// an order is billed as the device user decides (standin.Device.paid: "1020000" paid, "401" cancelled);
// callbacks on the main looper.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import standin.Device;

public class Purchase {
    private static final Purchase instance = new Purchase();
    private String appId;
    private String appKey;
    private boolean ready;

    public static Purchase getInstance() {
        return instance;
    }

    public static String getReason(String code) {
        switch (code) {
            case "100": return "init ok";
            case "101": return "app id or key missing";
            case "1020000": return "order ok";
            case "401": return "cancelled by the user";
            case "402": return "not initialised";
            default: return "code " + code;
        }
    }

    public void setAppInfo(String appId, String appKey, int authType) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setAppInfo(String appId, String appKey) {
        setAppInfo(appId, appKey, 0);
    }

    public void setTimeout(int connectTimeout, int readTimeout) {
    }

    public void init(Context context, final OnPurchaseListener listener) {
        ready = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        final String code = ready ? "100" : "101";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish(code);
            }
        });
    }

    public void order(Context context, final String paycode, int count, final String tradeId, boolean useUi,
            final OnPurchaseListener listener) {
        final String code = !ready ? "402" : Device.paid ? "1020000" : "401";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("Paycode", paycode);
                info.put("TradeID", tradeId);
                listener.onBillingFinish(code, info);
            }
        });
    }
}
