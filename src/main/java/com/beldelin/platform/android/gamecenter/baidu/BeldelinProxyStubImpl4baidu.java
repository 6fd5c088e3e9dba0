/*
 * Connects the Beldelin platform's init, login, purchase, exit and lifecycle hooks to the Baidu
 * game SDK. init configures the SDK from manifest meta-data read through BeldelinProxy; on
 * success, onInitSuccess creates the analytics object and registers account-switch and
 * session-expiry listeners. Results from doLogin, reLogin and the account-switch listener all pass
 * through onLoginResult, which sends the Baidu uid and token to Beldelin.thirdPartyLogin and then
 * runs checkIndulge. A purchase first fetches an order id from Beldelin and then hands it to
 * payOrder, which maps Baidu pay codes to the dialog listener's codes. Callbacks use the activity
 * field, so they act on whichever activity was passed most recently.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin login, purchase, exit and lifecycle calls to the Baidu game SDK. It keeps the
 * latest activity and login listener so that later SDK callbacks, such as an account switch, can
 * report through them.
 */
public class BeldelinProxyStubImpl4baidu
  implements BeldelinProxyStub
{
  /**
   * Replaced on every doLogin. onLoginResult reads it, so an account switch started from the Baidu
   * float window reports to the listener from the last doLogin.
   */
  Beldelin.LoginListener loginListener;
  private String loginUid;
  /**
   * Stays null until init succeeds. onResume and onPause test it, so Baidu's resume and pause
   * calls are skipped before a successful init or after a failed one.
   */
  private ActivityAnalytics analytics;
  Activity activity;
  /**
   * Assigned only in init. reLogin, onInitSuccess and the pay callback dereference it, so init
   * must run before them.
   */
  private BeldelinProxy proxy;
  
  public void init(final Activity activity, final Beldelin.initCallback mInitCallback)
  {
    this.proxy = BeldelinProxy.getInstance();
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "init");
    this.activity = activity;
    // A missing key gives Bundle's defaults: false for the booleans, 0 for appId and null for
    // appKey.
    final boolean isLandScape = this.proxy.getMetaData().getBoolean("Beldelin.baidu.isLandScape");
    int appId = this.proxy.getMetaData().getInt("Beldelin.baidu.appId");
    String appKey = this.proxy.getMetaData().getString("Beldelin.baidu.appKey");
    boolean isDebug = this.proxy.getMetaData().getBoolean("Beldelin.baidu.isDebug");
    String oldAppid;
    // The legacy id and key are applied only when both keys exist and the key is non-empty. get
    // plus String.valueOf turns the id into text whether the manifest stored it as a number or a
    // string.
    if ((this.proxy.getMetaData().containsKey("Beldelin.baidu.oldAppid")) && (this.proxy.getMetaData().containsKey("Beldelin.baidu.oldAppkey")))
    {
      oldAppid = String.valueOf(this.proxy.getMetaData().get("Beldelin.baidu.oldAppid"));
      String oldAppkey = this.proxy.getMetaData().getString("Beldelin.baidu.oldAppkey");
      if (!TextUtils.isEmpty(oldAppkey)) {
        BDGameSDK.oldDKSdkSetting(oldAppid, oldAppkey);
      }
    }
    BDGameSDKSetting settings = new BDGameSDKSetting();
    settings.setAppID(appId);
    settings.setAppKey(appKey);
    settings.setDomain(isDebug ? BDGameSDKSetting.Domain.DEBUG : BDGameSDKSetting.Domain.RELEASE);
    settings.setOrientation(isLandScape ? BDGameSDKSetting.Orientation.LANDSCAPE : BDGameSDKSetting.Orientation.PORTRAIT);
    BDGameSDK.init(activity, settings, new IResponse<Void>()
    {
      public void onResponse(int resultCode, String resultDesc, Void extraData)
      {
        // On code 0, onInitSuccess runs before mInitCallback, so analytics and the account
        // listeners exist once the caller continues. Any other code reports -1, shows a toast and
        // finishes the activity.
        switch (resultCode)
        {
        case 0: 
          BeldelinProxyStubImpl4baidu.this.onInitSuccess();
          BDGameSDK.getAnnouncementInfo(activity);
          mInitCallback.onComplete(0, "finish");
          break;
        default: 
          mInitCallback.onComplete(-1, "error");
          BeldelinToastUtil.showMessage(activity, "启动失败");
          activity.finish();
        }
      }
    });
  }
  
  /**
   * The activity and listener are stored before BDGameSDK.login because onLoginResult reads these
   * fields, not parameters.
   */
  public void doLogin(Activity activity, final Beldelin.LoginListener mLoginlisener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "login");
    
    this.activity = activity;
    this.loginListener = mLoginlisener;
    BDGameSDK.login(activity, new IResponse<Void>()
    {
      public void onResponse(int resultCode, String resultDesc, Void extraData)
      {
        // The uid is read whatever the result code is, before onLoginResult chooses a branch.
        BeldelinProxyStubImpl4baidu.this.loginUid = BDGameSDK.getLoginUid();
        BeldelinProxyStubImpl4baidu.this.onLoginResult(resultCode);
      }
    });
  }
  
  /**
   * Logs out of Baidu and reports "success" to the proxy's logout listener before repeating the
   * doLogin flow. This relies on proxy, which init sets.
   */
  public void reLogin(Activity activity, Beldelin.LoginListener mLoginlisener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "reLogin");
    
    BDGameSDK.logout();
    if (this.proxy.logoutListener != null) {
      this.proxy.logoutListener.onLogout("success");
    }
    doLogin(activity, mLoginlisener);
  }
  
  public void purchase(final Activity activity, final String productName, final int price, final int ratio, final String serverId, final Beldelin.PurchaseDialogListener purchaseDialogListener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "purchase:" + productName + "," + price + "," + ratio + "," + serverId);
    
    // Beldelin.getOrder is asked for a "bdgame" order. A progress dialog shows until its callback
    // runs, and the callback hides the dialog first on every path.
    Beldelin.prepareSingleChannelPurchase(activity, serverId, purchaseDialogListener);
    
    BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    Beldelin.getOrder("bdgame", new Beldelin.GetOrderListener()
    {
      public void onComplete(int resultCode, String msg, BeldelinDataEntity results)
      {
        BeldelinToastUtil.hideProgressDialog();
        if (resultCode == 0)
        {
          String responseJson = results.getData();
          try
          {
            // The order id comes from the "order_id" field of the response data. A parse failure
            // or a missing field reports -1 to the dialog listener.
            JSONObject jsonObj = BeldelinUtil.parseJson(responseJson);
            final String orderId = jsonObj.getString("order_id");
            // payOrder is posted to the activity's UI thread, so the Baidu pay screen starts on
            // the main thread whatever thread delivers the order result.
            activity.runOnUiThread(new Runnable()
            {
              public void run()
              {
                BeldelinProxyStubImpl4baidu.this.payOrder(activity, productName, price, ratio, orderId, purchaseDialogListener);
              }
            });
          }
          catch (JSONException e)
          {
            BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
            purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
          }
        }
        else
        {
          // A nonzero order result is shown as a toast and passed to the dialog listener with the
          // same code and message.
          BeldelinToastUtil.showMessage(activity, msg);
          purchaseDialogListener.onComplete(resultCode, msg);
        }
      }
    });
  }
  
  /**
   * productId is not passed on; the Baidu order is built from name, price and ratio only.
   */
  public void purchase(Activity activity, String productId, String productName, int price, int ratio, String serverId, Beldelin.PurchaseDialogListener purchaseDialogListener)
  {
    purchase(activity, productName, price, ratio, serverId, purchaseDialogListener);
  }
  
  public void exit(final Activity activity, final Beldelin.ExitCallback exitcallback)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "exit");
    
    // exitcallback runs only inside Baidu's onGameExit callback, after the float view is closed.
    BDGameSDK.gameExit(activity, new OnGameExitListener()
    {
      public void onGameExit()
      {
        BDGameSDK.closeFloatView(activity);
        exitcallback.onComplete();
      }
    });
  }
  
  public void onCreate(Application app)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onCreate");
    
    BDGameSDK.initApplication(app);
  }
  
  public void onStop(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onStop");
  }
  
  public void onResume(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onResume");
    if (this.analytics != null)
    {
      BDGameSDK.onResume(activity);
      this.analytics.onResume();
    }
  }
  
  public void onPause(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onPause");
    if (this.analytics != null)
    {
      BDGameSDK.onPause(activity);
      this.analytics.onPause();
    }
  }
  
  public void onRestart(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onRestart");
  }
  
  public void onDestroy(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onDestroy");
    
    BDGameSDK.closeFloatView(activity);
  }
  
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
  }
  
  /**
   * Uses this.activity, which init set just before BDGameSDK.init.
   */
  private void onInitSuccess()
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "initSuccess");
    
    this.analytics = new ActivityAnalytics(this.activity);
    

    // On an account switch, the logout listener is told first, then the result is handled like a
    // new login, including the Beldelin server login on code 0.
    BDGameSDK.setSuspendWindowChangeAccountListener(this.activity, new IResponse<Void>()
    {
      public void onResponse(int resultCode, String resultDesc, Void extraData)
      {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "ChangeAccountListener onResponse:" + resultCode + ":resultDesc:" + resultDesc);
        if (BeldelinProxyStubImpl4baidu.this.proxy.logoutListener != null) {
          BeldelinProxyStubImpl4baidu.this.proxy.logoutListener.onLogout("切换账号");
        }
        BeldelinProxyStubImpl4baidu.this.onLoginResult(resultCode);
      }
    });
    BDGameSDK.setSessionInvalidListener(new IResponse<Void>()
    {
      public void onResponse(int resultCode, String resultDesc, Void extraData)
      {
        // Only code 0 produces the logout notice; any other code is ignored.
        if ((resultCode == 0) && 
          (BeldelinProxyStubImpl4baidu.this.proxy.logoutListener != null)) {
          BeldelinProxyStubImpl4baidu.this.proxy.logoutListener.onLogout("会话失效，请重新登录");
        }
      }
    });
  }
  
  /**
   * The float view is closed first and shown again only after a successful Beldelin login. Code 0
   * goes on to the server login, -20 reports -102, and any other code reports -101. Code 0 with no
   * activity also reports -101.
   */
  private void onLoginResult(int resultCode)
  {
    if (this.activity != null) {
      BDGameSDK.closeFloatView(this.activity);
    }
    switch (resultCode)
    {
    case 0: 
      if (this.activity == null)
      {
        if (this.loginListener != null) {
          this.loginListener.onComplete(-101, "登录失败，请重试", null);
        }
        return;
      }
      this.loginUid = BDGameSDK.getLoginUid();
      
      List<String> payloadList = new ArrayList();
      // Each entry holds a key and its value already joined by the quote-colon-quote separator,
      // and BeldelinUtil.listToJson builds the login payload from these fragments.
      payloadList.add("appid\":\"" + this.proxy.getMetaData().get("Beldelin.baidu.appId"));
      payloadList.add("uid\":\"" + BDGameSDK.getLoginUid());
      payloadList.add("token\":\"" + BDGameSDK.getLoginAccessToken());
      // String concatenation turns a missing key into the text "null" rather than throwing. The
      // same holds for appid.
      payloadList.add("platform\":\"" + this.proxy.getMetaData().get("BDPlatformType"));
      // The version is fixed text, not read from the SDK.
      payloadList.add("version\":\"3.6.0");
      String payload = BeldelinUtil.listToJson(payloadList);
      String extension = "bdgamev3";
      BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
      // thirdPartyLogin gets the payload, the "bdgamev3" extension and the global debug flag.
      Beldelin.thirdPartyLogin(this.activity, payload, extension, Beldelin.isDebug(), new Beldelin.RegistListener()
      {
        public void onComplete(int resultCode, String resultDesc, BeldelinEntity results)
        {
          BeldelinToastUtil.hideProgressDialog();
          // The login listener gets every result code, before any float-view or anti-addiction
          // step.
          if (BeldelinProxyStubImpl4baidu.this.loginListener != null) {
            BeldelinProxyStubImpl4baidu.this.loginListener.onComplete(resultCode, resultDesc, results);
          }
          // The float view and the anti-addiction check are started only after the Beldelin login
          // succeeds.
          if (resultCode == 0 && BeldelinProxyStubImpl4baidu.this.activity != null)
          {
            BeldelinProxyStubImpl4baidu.this.activity.runOnUiThread(new Runnable()
            {
              public void run()
              {
                BDGameSDK.showFloatView(BeldelinProxyStubImpl4baidu.this.activity);
              }
            });
            // The Beldelin login results are passed on so setIndulgeTime can use them if the
            // anti-addiction timer has to start.
            BeldelinProxyStubImpl4baidu.this.checkIndulge(results);
          }
        }
      });
      
      break;
    case -20: 
      if (this.loginListener == null) {
        return;
      }
      this.loginListener.onComplete(-102, "取消登录", null);
      break;
    default: 
      if (this.loginListener != null) {
        this.loginListener.onComplete(-101, "登录失败", null);
      }
      return;
    }
  }
  
  private void checkIndulge(final BeldelinEntity results)
  {
    // Authenticate states 0 and 1 start the anti-addiction timer and state 2 does not. Any other
    // state value does nothing. A failed query (nonzero resultCode) also starts the timer.
    BDGameSDK.queryLoginUserAuthenticateState(this.activity, new IResponse<Integer>()
    {
      public void onResponse(int resultCode, String resultDesc, Integer extraData)
      {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "queryLoginUserAuthenticateState:" + resultCode + "|" + resultDesc + "|" + extraData);
        if (resultCode == 0) {
          switch (extraData.intValue())
          {
          case 0: 
            BeldelinProxyStubImpl4baidu.this.proxy.setIndulgeTime(results);
            BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "未认证启动防沉迷");
            break;
          case 1: 
            BeldelinProxyStubImpl4baidu.this.proxy.setIndulgeTime(results);
            BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "未成年人游戏，启动防沉迷");
            break;
          case 2: 
            BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "成年人游戏，不启动防沉迷");
            break;
          }
        } else {
          BeldelinProxyStubImpl4baidu.this.proxy.setIndulgeTime(results);
          BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "查询失败，启动防沉迷");
        }
      }
    });
  }
  
  private void payOrder(final Activity activity, String productName, int price, int ratio, String orderSerial, final Beldelin.PurchaseDialogListener purchaseDialogListener)
  {
    // The Beldelin order id becomes the cooperator order serial, so the success callback can
    // return it from extraData. The price goes unchanged into setTotalPriceCent; for example, 600
    // is sent as 600.
    PayOrderInfo payOrderInfo = new PayOrderInfo();
    payOrderInfo.setCooperatorOrderSerial(orderSerial);
    payOrderInfo.setProductName(productName);
    payOrderInfo.setTotalPriceCent(price);
    payOrderInfo.setRatio(ratio);
    payOrderInfo.setExtInfo("");
    
    // The cpUid is the Baidu uid at the moment of payment, not the stored loginUid field.
    payOrderInfo.setCpUid(BDGameSDK.getLoginUid());
    
    BDGameSDK.pay(activity, payOrderInfo, null, new IResponse<PayOrderInfo>()
    {
      public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData)
      {
        // Code 0 gives purchaseListener the order serial and the dialog 0. -32 maps to -3 and -30
        // to -1. -31 shows a toast with the description, then falls through to default, which
        // reports -2. Any other code reports -2 with no toast.
        switch (resultCode)
        {
        case 0: 
          BeldelinToastUtil.showMessage(activity, "支付成功:" + resultDesc);
          if (BeldelinProxyStubImpl4baidu.this.proxy.purchaseListener != null) {
            BeldelinProxyStubImpl4baidu.this.proxy.purchaseListener.onComplete(0, extraData.getCooperatorOrderSerial());
          }
          purchaseDialogListener.onComplete(0, "baidu purchase finish");
          break;
        case -32: 
          BeldelinToastUtil.showMessage(activity, "订单已经提交，支付结果未知");
          purchaseDialogListener.onComplete(-3, "baidu purchase unknown");
          break;
        case -30: 
          BeldelinToastUtil.showMessage(activity, "取消支付");
          purchaseDialogListener.onComplete(-1, "baidu purchase cancel");
          break;
        case -31: 
          BeldelinToastUtil.showMessage(activity, "支付失败：" + resultDesc);
        default: 
          purchaseDialogListener.onComplete(-2, "baidu purchase error");
        }
      }
    });
  }
}
