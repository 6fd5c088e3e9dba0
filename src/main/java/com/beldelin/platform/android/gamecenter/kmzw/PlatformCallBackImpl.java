/*
 * Receives HJR SDK results and sends them to the listeners stored in the owning stub. Result code
 * 1 counts as success. A successful login also sends the SDK token to Beldelin.thirdPartyLogin,
 * and only that call's result reaches the login listener. A successful logout starts a new login.
 */
package com.beldelin.platform.android.gamecenter.kmzw;

import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class PlatformCallBackImpl
  implements HJRSDKKitPlateformCallBack
{
  final BeldelinProxyStubImpl4kmzw owner;
  
  PlatformCallBackImpl(BeldelinProxyStubImpl4kmzw owner)
  {
    this.owner = owner;
  }
  
  public final void payCallBack(String orderInfo, int resultCode, String message)
  {
    // Code 1 becomes 0, and any other code becomes -1; orderInfo and message are dropped.
    if (resultCode == 1) {
      this.owner.purchaseListener.onComplete(0, "kmzw onPaymentCompleted");
    } else {
      this.owner.purchaseListener.onComplete(-1, "kmzw onPayment Faile");
    }
  }
  
  public final void logoutCallBack(int resultCode, String message)
  {
    if (resultCode == 1)
    {
      // The logout listener is optional, but the new login runs either way, using the activity
      // from init and the listener from reLogin.
      if (this.owner.proxy.logoutListener != null) {
        this.owner.proxy.logoutListener.onLogout("logout");
      }
      this.owner.doLogin(this.owner.activity, this.owner.loginListener);
    }
  }
  
  public final void loginCallBack(String userId, String userName, String memberToken, String openId, int resultCode, String msg)
  {
    if (resultCode == 1)
    {
      // Saved so that later payment parameters carry the SDK user.
      this.owner.appUserId = userId;
      this.owner.appUserName = userName;
      List<String> tokenList = new ArrayList<String>();
      // Each entry is a key, a quote-colon-quote, and a value, so token "abc" gives token":"abc.
      tokenList.add("token\":\"" + memberToken);
      tokenList.add("openid\":\"" + openId);
      tokenList.add("gamekey\":\"" + this.owner.proxy.getMetaData().getString("HJR_GAMEKEY"));
      // Current time in milliseconds.
      tokenList.add("timestamp\":\"" + System.currentTimeMillis());
      
      String json = BeldelinUtil.listToJson(tokenList);
      BeldelinToastUtil.showProgressDialog(this.owner.activity, "", "加载中……");
      Beldelin.thirdPartyLogin(this.owner.activity, json, "kmzw", Beldelin.isDebug(), new Beldelin.RegistListener()
      {
        public final void onComplete(int code, String message, BeldelinEntity entity)
        {
          BeldelinToastUtil.hideProgressDialog();
          // Beldelin's code, message and entity are passed on unchanged.
          PlatformCallBackImpl.this.owner.loginListener.onComplete(code, message, entity);
        }
      });
    }
    else
    {
      // An SDK login failure is reported as -2 with a null entity.
      this.owner.loginListener.onComplete(-2, "登录失败", null);
    }
  }
  
  public final void initCallBack(int code, String message)
  {
    if (code == 1)
    {
      this.owner.initCallback.onComplete(0, "kmzw init success");
    }
    else
    {
      this.owner.initCallback.onComplete(-1, "kmzw init faile");
    }
  }
  
  public final void exitGameCallBack(int code, String message)
  {
    if (code == 1) {
      // For any other code the exit callback is never called.
      this.owner.exitCallback.onComplete();
    }
  }
  
  /**
   * Order results from the SDK are ignored.
   */
  public final void getOrderResultCallBack(String orderInfo, int resultCode, String message) {}
}
