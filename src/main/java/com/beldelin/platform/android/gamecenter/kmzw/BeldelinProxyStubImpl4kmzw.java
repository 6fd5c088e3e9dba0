/*
 * Connects the Beldelin channel interface to the HJR platform SDK for the "kmzw" channel. init
 * creates the SDK core and gives it a PlatformCallBackImpl. Login, logout, exit and payment
 * requests then go to the core's Business object, and lifecycle events go to its LifeCycle object.
 * Each request first stores its listener in a field, so that the SDK's later result can be sent
 * back to it. init must run before doLogin, reLogin, purchase or exit, because those use
 * platformCore without a null check.
 */
package com.beldelin.platform.android.gamecenter.kmzw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hjr.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Adapts the Beldelin proxy interface to the HJR platform SDK. Results come back through
 * PlatformCallBackImpl, which reads the package-private fields below. The role and user fields are
 * copied into every payment request.
 */
public class BeldelinProxyStubImpl4kmzw
  implements BeldelinProxyStub
{
  /**
   * Used by the callbacks to reach the logout listener and the HJR_GAMEKEY metadata value.
   */
  BeldelinProxy proxy;
  HJRSDKKitPlateformCore platformCore;
  Activity activity;
  /**
   * Each listener field holds only the one from the latest call of its method, so a result reaches
   * the most recent caller.
   */
  Beldelin.initCallback initCallback;
  Beldelin.LoginListener loginListener;
  Beldelin.PurchaseDialogListener purchaseListener;
  Beldelin.ExitCallback exitCallback;
  /**
   * Created with the instance and handed to the SDK in init, so every SDK result lands in
   * PlatformCallBackImpl with this object as owner.
   */
  private HJRSDKKitPlateformCallBack callBack = new PlatformCallBackImpl(this);
  /**
   * Filled by submitRoleInfo and read when payment parameters are built; each stays null until
   * set.
   */
  String roleId;
  String roleName;
  String roleLevel;
  String serviceId;
  String serviceName;
  /**
   * Set by loginCallBack after a successful SDK login.
   */
  String appUserId;
  String appUserName;
  
  public void init(Activity activity, Beldelin.initCallback initcallback)
  {
    this.proxy = BeldelinProxy.getInstance();
    this.activity = activity;
    // Stored before the SDK is created, so initCallBack finds it set whenever the result arrives.
    this.initCallback = initcallback;
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "init");
    // The core returned here is what every later method and the null checks in the lifecycle
    // methods rely on.
    this.platformCore = HJRSDKKitPlateformCore.initHJRPlateform(this.callBack);
    this.platformCore.Business.init(activity);
  }
  
  public void doLogin(Activity activity, Beldelin.LoginListener listener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "login");
    // loginCallBack reads this field, both on success and on failure.
    this.loginListener = listener;
    this.platformCore.Business.login(activity);
  }
  
  /**
   * Only logs out. The new login is started by logoutCallBack, and only on success, using the
   * listener given here.
   */
  public void reLogin(Activity activity, Beldelin.LoginListener listener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "logout");
    this.loginListener = listener;
    this.platformCore.Business.logout();
  }
  
  public void purchase(Activity activity, String productName, int amount, int quantity, String cpOrderId, Beldelin.PurchaseDialogListener listener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "purchase:" + productName + "," + amount + "," + quantity + "," + cpOrderId);
    Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
    // The dialog stays up until GetOrderCallback.onComplete hides it, on every path.
    BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    // payCallBack reports to this field, not to the listener held by GetOrderCallback.
    this.purchaseListener = listener;
    // The SDK payment starts only after the Beldelin order comes back.
    Beldelin.getOrder("kmzw", new GetOrderCallback(this, activity, amount, productName, listener));
  }
  
  /**
   * productId is ignored, and quantity is never forwarded by either overload.
   */
  public void purchase(Activity activity, String productId, String productName, int amount, int quantity, String cpOrderId, Beldelin.PurchaseDialogListener listener)
  {
    purchase(activity, productName, amount, quantity, cpOrderId, listener);
  }
  
  public void exit(Activity activity, Beldelin.ExitCallback listener)
  {
    // exitGameCallBack calls this only when the SDK reports code 1.
    this.exitCallback = listener;
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "exit");
    this.platformCore.Business.exitGame(activity);
  }
  
  /**
   * Call before purchase: these values go into the payment parameters. If serverId is missing,
   * Beldelin.getServerId() is used, and serverName becomes "s" plus that id, so id 3 gives "s3". If
   * a present key holds null, toString throws, and the later keys stay unchanged.
   */
  public void submitRoleInfo(Activity activity, Bundle bundle)
  {
    try
    {
      if (bundle.containsKey("roleId")) {
        this.roleId = bundle.get("roleId").toString();
      }
      if (bundle.containsKey("roleName")) {
        this.roleName = bundle.get("roleName").toString();
      }
      if (bundle.containsKey("roleLevel")) {
        this.roleLevel = bundle.get("roleLevel").toString();
      }
      if (bundle.containsKey("serverId")) {
        this.serviceId = bundle.get("serverId").toString();
      } else {
        this.serviceId = Beldelin.getServerId();
      }
      if (bundle.containsKey("serverName")) {
        this.serviceName = bundle.get("serverName").toString();
      } else {
        this.serviceName = ("s" + Beldelin.getServerId());
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Only logs, because the SDK core does not exist until init runs.
   */
  public void onCreate(Application application)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onCreate");
  }
  
  public void onStop(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onStop");
    // The check lets lifecycle events that arrive before init pass harmlessly.
    if (this.platformCore != null) {
      this.platformCore.LifeCycle.onStop();
    }
  }
  
  public void onResume(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onResume");
    if (this.platformCore != null) {
      this.platformCore.LifeCycle.onResume();
    }
  }
  
  public void onPause(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onPause");
    if (this.platformCore != null) {
      this.platformCore.LifeCycle.onPause();
    }
  }
  
  /**
   * Only logs; neither restart nor activity results are passed to the SDK.
   */
  public void onRestart(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onRestart");
  }
  
  public void onDestroy(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onDestroy");
    if (this.platformCore != null) {
      this.platformCore.LifeCycle.onDestroy();
    }
  }
  
  public void onNewIntent(Activity activity, Intent intent)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onNewIntent");
    if (this.platformCore != null) {
      this.platformCore.LifeCycle.onNewIntent(intent);
    }
  }
  
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4kmzw", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
  }
}
