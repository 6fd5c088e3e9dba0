/*
 * Handles the Beldelin order reply for a single purchase. On code 0 it reads order_id from the
 * returned JSON. Then, on the UI thread, it fills an HJR ParamsContainer with the price, the order
 * id and the owner's role and user fields, and starts the SDK payment, whose result goes to
 * PlatformCallBackImpl.payCallBack. A JSON error or a nonzero code is shown as a toast and
 * reported to the stored listener, and no payment starts.
 */
package com.beldelin.platform.android.gamecenter.kmzw;

import android.app.Activity;

import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one purchase's arguments, because the owner's fields can change before the order returns.
 */
final class GetOrderCallback
  implements Beldelin.GetOrderListener
{
  final BeldelinProxyStubImpl4kmzw owner;
  final Activity activity;
  final int amount;
  final String productName;
  final Beldelin.PurchaseDialogListener listener;
  
  GetOrderCallback(BeldelinProxyStubImpl4kmzw owner, Activity activity, int amount, String productName, Beldelin.PurchaseDialogListener listener)
  {
    this.owner = owner;
    this.activity = activity;
    this.amount = amount;
    this.productName = productName;
    this.listener = listener;
  }
  
  public final void onComplete(int code, String msg, BeldelinDataEntity data)
  {
    // Hides the dialog shown by purchase, whatever the result.
    BeldelinToastUtil.hideProgressDialog();
    if (code == 0)
    {
      String dataStr = data.getData();
      try
      {
        JSONObject json = BeldelinUtil.parseJson(dataStr);
        // Throws JSONException when order_id is absent, which leads to the failure branch below.
        final String orderId = json.getString("order_id");
        this.activity.runOnUiThread(new Runnable()
        {
          public final void run()
          {
            // amount is divided by 100 and then truncated by the int cast, so 650 gives 6.5 and
            // then 6, and 99 gives 0.
            float price = GetOrderCallback.this.amount / 100.0F;
            
            ParamsContainer params = new ParamsContainer();
            params.putInt("amount", (int)price);
            
            params.putInt("product_num", 1);
            params.putString("appOrderId", orderId);
            
            params.putInt("productid", 1101);
            
            params.putString("productName", GetOrderCallback.this.productName);
            
            // The role fields are read at payment time and are null if submitRoleInfo was never
            // called.
            params.putString("serviceid", GetOrderCallback.this.owner.serviceId);
            
            params.putString("servicename", GetOrderCallback.this.owner.serviceName);
            
            params.putString("roleId", GetOrderCallback.this.owner.roleId);
            params.putString("roleName", GetOrderCallback.this.owner.roleName);
            params.putString("roleLevel", GetOrderCallback.this.owner.roleLevel);
            params.putString("appUserId", GetOrderCallback.this.owner.appUserId);
            
            params.putString("appUserName", GetOrderCallback.this.owner.appUserName);
            
            // Joins the order id and the game key with three underscores, so order "A1" and key
            // "K" give "A1___K".
            String extInfo = orderId + "___" + GetOrderCallback.this.owner.proxy.getMetaData().getString("HJR_GAMEKEY");
            
            params.putString("extInfo", extInfo);
            
            GetOrderCallback.this.owner.platformCore.Business.pay(params);
          }
        });
      }
      catch (JSONException ex)
      {
        BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
        // A parse failure is reported as -1, while a server failure below keeps the server's own
        // code and message.
        this.listener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    }
    else
    {
      BeldelinToastUtil.showMessage(this.activity, msg);
      this.listener.onComplete(code, msg);
    }
  }
}
