/*
 * Connects the Beldelin proxy interface to the QuickSDK channel. init reads the product code and
 * key from the proxy metadata, registers the init, logout and switch-account notifiers, then
 * starts the SDK. Login and account switch both turn the QuickSDK user's uid and token into an
 * auth string for Beldelin.thirdPartyLogin, whose result goes to the saved LoginListener. purchase
 * first gets a Beldelin order, then pays with the role info last stored by submitRoleInfo. The
 * Activity lifecycle methods forward to Sdk.
 */
package com.beldelin.platform.android.gamecenter.quick;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter between the Beldelin proxy and the QuickSDK channel. productCode and productKey stay empty
 * until init reads them from the metadata.
 */
public class BeldelinProxyStubImpl4quick
  implements BeldelinProxyStub
{
  /**
   * Replaced on each submitRoleInfo call and passed to every payment; it stays null until
   * submitRoleInfo has run once.
   */
  GameRoleInfo roleInfo;
  /**
   * Filled by init and put into every auth string, so logins before init send an empty product
   * code.
   */
  String productCode = "";
  String productKey = "";
  /**
   * Set by doLogin and reLogin; the switch-account notifier reports the new account's login to it
   * and does nothing while it is null.
   */
  Beldelin.LoginListener loginListener;
  /**
   * Assigned only in init; the notifiers read its logoutListener and purchaseListener, so init
   * must run before any of them fire.
   */
  private BeldelinProxy proxy;

  public void init(Activity activity, Beldelin.initCallback callback)
  {
    this.proxy = BeldelinProxy.getInstance();
    final Activity _activity = activity;
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "init");
    // The dialog stays up until the init notifier hides it on success or on failure.
    BeldelinToastUtil.showProgressDialog(activity, "", "正在初始化资源");
    this.productCode = this.proxy.getMetaData().getString("Beldelin.quick.productCode");
    this.productKey = this.proxy.getMetaData().getString("Beldelin.quick.productKey");
    boolean isLandscape = this.proxy.getMetaData().getBoolean("Beldelin.quick.isLandscape");
    // The orientation flag is set before Sdk init below, together with the notifiers.
    QuickSDK.getInstance().setIsLandScape(isLandscape);
    // Each setter returns the SDK instance, so the three notifiers are chained and all are in
    // place before Sdk.init is called.
    QuickSDK.getInstance().setInitNotifier(new InitNotifier()
    {
      @Override
      public void onSuccess()
      {
        // Init reports 0 on success and -1 on failure; the SDK's failure arguments are not passed
        // on.
        callback.onComplete(0, "init success");
        BeldelinToastUtil.hideProgressDialog();
      }

      @Override
      public void onFailed(String arg0, String arg1)
      {
        callback.onComplete(-1, "init error");
        BeldelinToastUtil.hideProgressDialog();
      }

    }).setLogoutNotifier(new LogoutNotifier()
    {
      @Override
      public void onSuccess()
      {
        if (BeldelinProxyStubImpl4quick.this.proxy.logoutListener != null)
        {
          BeldelinProxyStubImpl4quick.this.proxy.logoutListener.onLogout("success");
        }
      }

      // A failed logout is ignored and logoutListener is not called.
      @Override
      public void onFailed(String msg, String error)
      {
      }

    }).setSwitchAccountNotifier(
            new SwitchAccountNotifier()
            {

              @Override
              public void onSuccess(UserInfo userInfo)
              {
                // An account switch is reported as a logout of the old account first, then as a
                // login of the new one.
                if (BeldelinProxyStubImpl4quick.this.proxy.logoutListener != null)
                {
                  BeldelinProxyStubImpl4quick.this.proxy.logoutListener.onLogout("success");
                }
                if (BeldelinProxyStubImpl4quick.this.loginListener == null)
                  return;
                final Beldelin.LoginListener listener = BeldelinProxyStubImpl4quick.this.loginListener;
                // With a null userInfo no login result reaches the listener.
                if (userInfo != null)
                {
                  List plist = new ArrayList();
                  // Each entry already holds the inner quote, colon, quote between key and value,
                  // e.g. uid":"123, and listToJson joins the three entries.
                  plist.add("uid\":\"" + userInfo.getUID());
                  plist.add("token\":\"" + userInfo.getToken());
                  plist.add("product_code\":\"" + BeldelinProxyStubImpl4quick.this.productCode);
                  String authInfo = BeldelinUtil.listToJson(plist);
                  String channel = "quick";
                  BeldelinToastUtil.showProgressDialog(_activity, "", "加载中……");
                  // Uses the activity given to init, since this notifier has no activity of its
                  // own; the dialog is hidden before the listener hears the result.
                  Beldelin.thirdPartyLogin(_activity, authInfo, channel, Beldelin.isDebug(), new Beldelin.RegistListener()
                  {
                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity entity)
                    {
                      BeldelinToastUtil.hideProgressDialog();
                      listener.onComplete(code, msg, entity);
                    }

                  });
                }
              }

              @Override
              public void onCancel()
              {
              }

              @Override
              public void onFailed(String error, String arg1)
              {
              }

            });
    // The product code and key come from the metadata read above.
    Sdk.getInstance().init(activity, this.productCode, this.productKey);
    // Sdk.onCreate is forwarded here right after init, not from onCreate(Application).
    Sdk.getInstance().onCreate(activity);
  }

  public void doLogin(final Activity activity, final Beldelin.LoginListener listener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "login");
    // Kept so a later account switch can report to the same listener.
    this.loginListener = listener;
    // The notifier is replaced on each call, so only the latest doLogin listener gets results.
    QuickSDK.getInstance().setLoginNotifier(new LoginNotifier()
    {
      @Override
      public void onSuccess(UserInfo userInfo)
      {
        // A success with a null userInfo leaves the listener without any callback.
        if (userInfo != null)
        {
          List plist = new ArrayList();
          plist.add("uid\":\"" + userInfo.getUID());
          plist.add("token\":\"" + userInfo.getToken());
          plist.add("product_code\":\"" + BeldelinProxyStubImpl4quick.this.productCode);
          String authInfo = BeldelinUtil.listToJson(plist);
          String channel = "quick";
          BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
          Beldelin.thirdPartyLogin(activity, authInfo, channel, Beldelin.isDebug(), new Beldelin.RegistListener()
          {
            @Override
            public void onComplete(int code, String msg, BeldelinEntity entity)
            {
              BeldelinToastUtil.hideProgressDialog();
              listener.onComplete(code, msg, entity);
            }

          });
        }
      }

      @Override
      public void onFailed(String arg0, String arg1)
      {
        // Failure reports -2 and cancel reports -1, both with a null entity.
        listener.onComplete(-2, "login error", null);
      }

      @Override
      public void onCancel()
      {
        listener.onComplete(-1, "login cancel", null);
      }
    });
    User.getInstance().login(activity);
  }

  public void reLogin(Activity activity, Beldelin.LoginListener listener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "relogin");
    this.loginListener = listener;
    // Calls extended function 107 when the SDK supports it, else logs the user out; either way the
    // listener is stored for the switch-account path.
    if (Extend.getInstance().isFunctionSupported(107))
      Extend.getInstance().callFunction(activity, 107);
    else
      User.getInstance().logout(activity);
  }

  /**
   * A Beldelin order is fetched first, and its order_id becomes the CP order id. The price is taken
   * as cents.
   */
  public void purchase(final Activity activity, String productName, int price, int count, String productClass, Beldelin.PurchaseDialogListener listener)
  {
    // Final copies let the nested callbacks read the arguments after purchase returns.
    final int priceCents = price;
    final String goodsName = productName;
    final Beldelin.PurchaseDialogListener dialogListener = listener;
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "purchase:" + productName + "," + price + "," + count + "," + productClass);
    // The count argument is not sent; the count comes from the product name below.
    Beldelin.prepareSingleChannelPurchase(activity, productClass, listener);
    BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    // The dialog is hidden as soon as the order request answers, whatever its code.
    Beldelin.getOrder("quick", new Beldelin.GetOrderListener()
    {
      @Override
      public void onComplete(int code, String msg, BeldelinDataEntity entity)
      {
        BeldelinToastUtil.hideProgressDialog();
        // A non-zero code is shown as a toast and passed unchanged to the listener.
        if (code == 0)
        {
          String data = entity.getData();
          try
          {
            JSONObject object = BeldelinUtil.parseJson(data);
            // A missing order_id throws JSONException and ends in the -1 branch below.
            final String orderId = object.getString("order_id");
            BeldelinUtil.logd("beldelin", "orderId:" + orderId);
            // Runs on the UI thread from here on.
            activity.runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                // Converts cents to currency units, e.g. 600 becomes 6.0.
                double amount = priceCents / 100.0;
                QuickSDK.getInstance().setPayNotifier(new PayNotifier()
                {
                  @Override
                  public void onSuccess(String arg0, String arg1, String arg2)
                  {
                    // The proxy's purchaseListener gets the platform order id, while the dialog
                    // listener gets 0.
                    if (BeldelinProxyStubImpl4quick.this.proxy.purchaseListener != null)
                    {
                      BeldelinProxyStubImpl4quick.this.proxy.purchaseListener.onComplete(0, orderId);
                    }
                    dialogListener.onComplete(0, "quick onPaymentCompleted");
                  }

                  @Override
                  public void onFailed(String arg0, String arg1, String arg2)
                  {
                    // Failure reports -2 and cancel reports -1 to the dialog listener only.
                    dialogListener.onComplete(-2, "quick onPayment error");
                  }

                  @Override
                  public void onCancel(String arg0)
                  {
                    dialogListener.onComplete(-1, "quick onPayment cancle");
                  }
                });
                // the first run of digits in the product name is the count, the rest is the goods name
                String count = "1";
                // For "Gem 2x60" the first digit run gives count "2", while replaceAll strips
                // every digit and leaves "Gem x" as the name.
                Matcher matcher = Pattern.compile("[0-9]+").matcher(goodsName);
                if (matcher.find())
                {
                  count = matcher.group();
                }
                String itemname = goodsName.replaceAll("[0-9]", "");
                OrderInfo oInfo = new OrderInfo();
                oInfo.setCpOrderID(orderId);
                oInfo.setGoodsName(itemname);
                // The goods id is the amount cut to an int, e.g. 6.0 gives "6" and 9.99 gives "9".
                oInfo.setGoodsID((int) amount + "");
                // A digit run too long for an int makes parseInt throw here.
                oInfo.setCount(Integer.parseInt(count));
                oInfo.setAmount(amount);
                // Extras carry the order id and product key joined by three underscores.
                oInfo.setExtrasParams(orderId + "___" + BeldelinProxyStubImpl4quick.this.productKey);
                // Pays with whatever roleInfo holds, which is null if submitRoleInfo has not run.
                Payment.getInstance().pay(activity, oInfo, BeldelinProxyStubImpl4quick.this.roleInfo);
              }

            });
          }
          catch (JSONException e)
          {
            BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
            // listener is the same object as dialogListener, so both paths report to the purchase
            // dialog.
            listener.onComplete(-1, "生成订单失败，请稍后再试");
          }
        }
        else
        {
          BeldelinToastUtil.showMessage(activity, msg);
          listener.onComplete(code, msg);
        }
      }

    });
  }

  public void purchase(Activity activity, String currency, String productName, int price, int count, String productClass, Beldelin.PurchaseDialogListener listener)
  {
    // The currency is not used; this overload calls the one above.
    purchase(activity, productName, price, count, productClass, listener);
  }

  public void submitRoleInfo(Activity activity, Bundle data)
  {
    boolean _isCreate = false;
    String leave = "";
    String rolename = "";
    String roleId = "";
    String PartyName = "";
    String VipLevel = "";
    String gold = "";
    String zoneName;
    String createTime = "";
    // Unlike the other fields, power defaults to "1" instead of an empty string.
    String power = "1";
    // A missing submitType is only logged and treated like a role update, not a creation.
    if(!data.containsKey("submitType")){
      BeldelinUtil.logd("KunlunProxyStubImpl4quick", "beldelin err：please set SUBMIT_TYPE");
    }else if("createRole".equals(data.getString("submitType"))){
      _isCreate = true;
    }

    if (data.containsKey("roleLevel"))
    {
      leave = data.getString("roleLevel");
    }
    if (data.containsKey("roleName"))
    {
      rolename = data.getString("roleName");
    }
    if (data.containsKey("roleId"))
    {
      roleId = data.getString("roleId");
    }
    if (data.containsKey("remark"))
    {
      PartyName = data.getString("remark");
    }
    if (data.containsKey("vipLevel"))
    {
      VipLevel = data.getString("vipLevel");
    }
    if (data.containsKey("roleBalance"))
    {
      gold = data.getString("roleBalance");
    }
    if (data.containsKey("zoneName"))
    {
      zoneName = data.getString("zoneName");
    }else{
      // Without zoneName the server name is built from the server id, e.g. 12 gives "s12".
      zoneName = "s"+Beldelin.getServerId();
    }
    if (data.containsKey("roleCTime"))
    {
      // roleCTime must be stored as a long; Bundle.getLong returns 0 for a value of another type,
      // which gives "0".
      createTime = data.getLong("roleCTime") + "";
    }
    if (data.containsKey("rolePower"))
    {
      power = data.getString("rolePower");
    }
    // A fresh object replaces the previous one, so payments use the role from the latest submit.
    this.roleInfo = new GameRoleInfo();
    this.roleInfo.setServerID(Beldelin.getServerId());
    this.roleInfo.setServerName(zoneName);
    this.roleInfo.setGameRoleName(rolename);
    this.roleInfo.setGameRoleID(roleId);
    this.roleInfo.setGameUserLevel(leave);
    this.roleInfo.setVipLevel(VipLevel);
    this.roleInfo.setGameBalance(gold);
    this.roleInfo.setPartyName(PartyName);
    this.roleInfo.setRoleCreateTime(createTime);
    // These fields are not read from the Bundle and get the same fixed values on every submit.
    this.roleInfo.setPartyId("0");
    this.roleInfo.setGameRoleGender("无");
    this.roleInfo.setGameRolePower(power);
    this.roleInfo.setPartyRoleId("无");
    this.roleInfo.setPartyRoleName("无");
    this.roleInfo.setProfessionId("1");
    this.roleInfo.setProfession("法师");
    this.roleInfo.setFriendlist("无");

    // _isCreate tells the SDK whether this submit is a role creation.
    User.getInstance().setGameRoleInfo(activity, this.roleInfo,_isCreate);
  }

  public void exit(final Activity activity, final Beldelin.ExitCallback callback)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "exit");
    // Only success calls the callback; after a failure the callback is never called.
    QuickSDK.getInstance().setExitNotifier(new ExitNotifier()
    {
      @Override
      public void onSuccess()
      {
        callback.onComplete();
      }

      @Override
      public void onFailed(String arg0, String arg1)
      {
      }

    });
    // If the SDK shows its own exit dialog, it is used directly. Otherwise the player confirms in
    // a Beldelin dialog first.
    if (QuickSDK.getInstance().isShowExitDialog())
    {
      Sdk.getInstance().exit(activity);
    }
    else
    {
      BeldelinDialog alert = new BeldelinDialog(activity);
      alert.setTitle("您确定要退出游戏吗？");
      // The cancel button has no listener, so choosing it never reaches Sdk.exit and the callback
      // is not called.
      alert.setNegativeButton("取消", null);
      alert.setPositiveButton("确定", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // Sdk.exit is what leads to the ExitNotifier above.
          Sdk.getInstance().exit(activity);
        }

      });
      alert.show();
    }
  }

  /**
   * Only logs, because the SDK's onCreate is forwarded from init once an Activity exists.
   */
  @Override
  public void onCreate(Application application)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onCreate");
  }

  /**
   * This and the methods below each log the event and then pass it on to the matching Sdk method.
   */
  public void onStart(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onStart");
    Sdk.getInstance().onStart(activity);
  }

  public void onStop(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onStop");
    Sdk.getInstance().onStop(activity);
  }

  public void onResume(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onResume");
    Sdk.getInstance().onResume(activity);
  }

  public void onPause(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onPause");
    Sdk.getInstance().onPause(activity);
    
  }

  public void onRestart(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onRestart");
    Sdk.getInstance().onRestart(activity);
  }

  public void onDestroy(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onDestroy");
    Sdk.getInstance().onDestroy(activity);
  }

  public void onNewIntent(Activity activity, Intent intent)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onNewIntent");
    // Only the intent is passed; the Sdk call takes no activity.
    Sdk.getInstance().onNewIntent(intent);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4quick", "onActivityResult: requestCode=" + requestCode + "," + "resultCode=" + resultCode + "," + "data=" + data);
    // Every result is forwarded without a check on its request code.
    Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
  }
}
