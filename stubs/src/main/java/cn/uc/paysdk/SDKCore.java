// Stand-in for the UC pay SDK (ucpay): pays only when the switch says paid, then reports the paid order (type 101) to the listener passed in.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class SDKCore {
    /** The response type of a finished payment. */
    private static final int PAY_RESULT = 101;

    public static void registerEnvironment(Application application) {
    }

    /** Paid when the device switch says so (order status "00"); otherwise the payer cancels the pay page. */
    public static void pay(Activity activity, Intent data, final SDKCallbackListener listener) {
        if (!Device.paid) {
            post(() -> listener.onErrorResponse(new SDKError("pay cancelled")));
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("PAY_MONEY", data.getStringExtra("order_amount"));
            result.put("PRO_NAME", data.getStringExtra("product_name"));
            result.put("ATTACH_INFO", data.getStringExtra("attach_info"));
            result.put("ORDER_STATUS", "00");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final Response response = new Response(PAY_RESULT, result.toString());
        post(() -> listener.onSuccessful(0, response));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
