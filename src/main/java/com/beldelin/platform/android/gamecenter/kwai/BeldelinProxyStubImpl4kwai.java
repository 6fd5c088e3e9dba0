/*
 * Bridges the Kwai AllIn SDK to the Beldelin platform interface. init shows a splash dialog that
 * matches the screen orientation for two seconds, then starts the SDK and keeps the channel id it
 * reports. Login goes through one shared AllInUserListener, which stores the Kwai account, reads
 * the app id from proxy metadata and trades the Kwai user id and token for a Beldelin account.
 * Results reach the listener saved by doLogin, so doLogin must run before any callback.
 * submitRoleInfo stores the role bundle that purchase later reads; purchase combines role, server,
 * channel and account values into order extras and requests an order, which PurchaseOrderListener
 * completes.
 */
package com.beldelin.platform.android.gamecenter.kwai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the Kwai AllIn SDK to BeldelinProxyStub. A Kwai login is exchanged for a Beldelin account
 * through thirdPartyLogin under the "kuaishou" channel, and orders are placed through
 * Beldelin.getOrder.
 */
public class BeldelinProxyStubImpl4kwai implements BeldelinProxyStub {
    /**
     * 快手渠道号
     */
    private String channelId = "";
    /**
     * Set from the Beldelin.kwai.appId metadata on every login or account switch and reused as
     * app_id in the purchase extras.
     */
    private String appId;
    private BeldelinProxy proxy;
    private Activity activity;
    /**
     * Latest Kwai account from login or switch; purchase reads its user id and token from here, so
     * a login must have succeeded first.
     */
    private AccountModel accountModel;
    private Beldelin.LoginListener loginListener;
    /**
     * Starts empty, so purchase falls back to blank role fields and an "s"-prefixed server name
     * until submitRoleInfo replaces it.
     */
    private Bundle roleInfo = new Bundle();

    /**
     * Passed to both login and logoff; account outcomes go to the listener from the latest
     * doLogin, and logout events go to the proxy's logoutListener.
     */
    private AllInUserListener userListener = new AllInUserListener() {

        @Override
        public void onSuccess(AccountModel result) {
            accountModel = result;
            String sdktoken = result.getSdkToken();
            final String user_id = result.getSdkUserId();
            appId = proxy.getMetaData().getString("Beldelin.kwai.appId");
            List<String> nameValuePairs = new ArrayList<String>();
            // Each entry holds only the key, the inner quote-colon-quote separator and the value.
            // BeldelinUtil.listToJson builds the JSON from these fragments.
            nameValuePairs.add("app_id\":\"" + appId);
            nameValuePairs.add("game_id\":\"" + user_id);
            nameValuePairs.add("game_token\":\"" + sdktoken);
            // The fragments become a JSON object with app_id, game_id (the Kwai SDK user id) and
            // game_token (the SDK token) as string fields.
            String nameValuePairsJson = BeldelinUtil.listToJson(nameValuePairs);
            // The Beldelin result, success or failure, is passed unchanged to the game's login
            // listener.
            Beldelin.thirdPartyLogin(activity, nameValuePairsJson, "kuaishou", Beldelin.isDebug(), new Beldelin.RegistListener() {
                @Override
                public void onComplete(int result, String desc, BeldelinEntity beldelinUserEntity) {
                    loginListener.onComplete(result, desc, beldelinUserEntity);
                }
            });
        }

        @Override
        public void onError(int i, String s) {
            // SDK errors are reported as code 1001 with the SDK message; the SDK's own error code
            // is dropped.
            loginListener.onComplete(1001, "msg:" + s, null);
        }

        @Override
        public void onQueryResult(String integrationResult) {
            BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onQueryResult:" + integrationResult);
            // A query result is also reported as a failed login with code 1001, carrying the raw
            // result text.
            loginListener.onComplete(1001, "msg:" + integrationResult, null);
        }

        @Override
        public void onSwitchAccount(AccountModel newAccount) {
            // The game hears a logout for the old account before the new one is exchanged below;
            // the null check skips this when no logout listener was set.
            if (proxy.logoutListener != null) {
                proxy.logoutListener.onLogout("success");
            }
            accountModel = newAccount;
            String sdktoken = newAccount.getSdkToken();
            final String user_id = newAccount.getSdkUserId();
            appId = proxy.getMetaData().getString("Beldelin.kwai.appId");
            List<String> nameValuePairs = new ArrayList<String>();
            // Same payload and exchange as onSuccess, built from the new account.
            nameValuePairs.add("app_id\":\"" + appId);
            nameValuePairs.add("game_id\":\"" + user_id);
            nameValuePairs.add("game_token\":\"" + sdktoken);
            String nameValuePairsJson = BeldelinUtil.listToJson(nameValuePairs);
            Beldelin.thirdPartyLogin(activity, nameValuePairsJson, "kuaishou", Beldelin.isDebug(), new Beldelin.RegistListener() {
                @Override
                public void onComplete(int result, String desc, BeldelinEntity beldelinUserEntity) {
                    loginListener.onComplete(result, desc, beldelinUserEntity);
                }
            });
        }

        @Override
        public void onLogout() {
            if (proxy.logoutListener != null) {
                proxy.logoutListener.onLogout("success");
            }

        }
    };

    @Override
    public void init(Activity activity, final Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "init");
        this.activity = activity;

        //设置横竖屏闪图 侧屏闪图：drawable/landscape,竖屏闪图：drawable/vertical
        final Dialog dialog;
        // getIdentifier returns 0 when the drawable does not exist, which is why only a positive
        // id shows the splash.
        int landscape = activity.getResources().getIdentifier("landscape", "drawable", activity.getPackageName());
        int vertical = activity.getResources().getIdentifier("vertical", "drawable", activity.getPackageName());
        // 获取当前屏幕方向
        int orientation = activity.getResources().getConfiguration().orientation;
        int iconId;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iconId = landscape;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            iconId = vertical;
        } else {
            // Any orientation other than landscape or portrait also falls back to the portrait
            // image.
            iconId = vertical;
        }
        if (iconId > 0) {
            // A translucent, untitled, full-screen theme lets the image cover the whole screen.
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setOwnerActivity(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(iconId);
            dialog.setContentView(imageView);
            dialog.show();
            // 闪图显示2秒后关闭
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dialog.dismiss();
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
        // The values 1 and 2 equal Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        int[] orientations = new int[]{1, 2};
        // The app's display name is passed to the SDK as the game code.
        String gameCode = BeldelinUtil.getApplicationName(activity);
        AllInInitListener initListener = new AllInInitListener() {
            // Success reports code 0 with the channel id in the message; failure reports 1001 with
            // the SDK error code.
            @Override
            public void onSuccess(String channelID) {
                callback.onComplete(0, "初始化完成：" + channelID);
                channelId = channelID;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onComplete(1001, "初始化失败:" + errCode);
            }
        };
        // SDK init starts right after the splash is shown, without waiting for it to close.
        AllInSDKClient.init(initListener, gameCode, orientations);
    }


    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "login");
        // Stored before login starts because the shared user listener reads this field in every
        // account callback.
        this.loginListener = listener;
        AllInSDKClient.login(this.userListener);
    }

    /**
     * 先注销当前账号，再重新调用登录接口
     */
    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "relogin");
        // Logoff uses the same user listener, so any onLogout it triggers reaches the game's
        // logout listener before login is requested again.
        AllInSDKClient.logoff(this.userListener);
        // doLogin then replaces the stored login listener with the new one.
        doLogin(activity, listener);
    }

    @Override
    public void purchase(Activity activity, String productName, int amount, int buyNum, String serverId, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "purchase:" + productName + "," + amount + "," + buyNum + "," + serverId);
        Beldelin.prepareSingleChannelPurchase(activity, serverId, listener);
        // The progress dialog stays up until PurchaseOrderListener hides it when the order result
        // arrives.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        String roleId = "";
        String roleName = "";
        String roleGrade = "";
        String serverCode = Beldelin.getServerId();
        // Default server name: a server code of 3 gives "s3", unless the role info supplies
        // zoneName.
        String serverName = "s" + serverCode;
        // Each role field is read only when its key is present; a present key holding null or a
        // non-string value still overwrites the default with null.
        if (roleInfo.containsKey("roleId")) {
            roleId = roleInfo.getString("roleId");
        }
        if (roleInfo.containsKey("roleName")) {
            roleName = roleInfo.getString("roleName");
        }
        if (roleInfo.containsKey("roleLevel")) {
            roleGrade = roleInfo.getString("roleLevel");
        }
        if (roleInfo.containsKey("zoneName")) {
            serverName = roleInfo.getString("zoneName");
        }
        List<String> nameValuePairs = new ArrayList<String>();
        // channelId stays empty if SDK init never reported success.
        nameValuePairs.add("channel_id\":\"" + channelId);
        nameValuePairs.add("role_id\":\"" + roleId);
        nameValuePairs.add("role_name\":\"" + roleName);
        nameValuePairs.add("role_level\":\"" + roleGrade);
        nameValuePairs.add("server_id\":\"" + serverCode);
        nameValuePairs.add("server_name\":\"" + serverName);
        // Reads the account saved by the user listener, so a successful login must come before any
        // purchase.
        nameValuePairs.add("game_id\":\"" + this.accountModel.getSdkUserId());
        nameValuePairs.add("app_id\":\"" + this.appId);
        // Every order uses product id 1, the product name as its description, and the amount as
        // given in CNY.
        nameValuePairs.add("product_id\":\"" + "1");
        nameValuePairs.add("product_name\":\"" + productName);
        nameValuePairs.add("product_desc\":\"" + productName);
        nameValuePairs.add("money\":\"" + amount);
        nameValuePairs.add("currency_type\":\"" + "CNY");
        nameValuePairs.add("game_token\":\"" + this.accountModel.getSdkToken());

        // The extras are stored on Beldelin immediately before the order request for the kuaishou
        // channel.
        Beldelin.setPayOrderExt(nameValuePairs);
        Beldelin.getOrder("kuaishou", new PurchaseOrderListener(this, activity, listener));
    }

    @Override
    public void purchase(Activity activity, String channel, String productName, int amount, int buyNum, String serverId, Beldelin.PurchaseDialogListener listener) {
        // The channel argument is ignored; this overload always goes through the kuaishou purchase
        // above.
        this.purchase(activity, productName, amount, buyNum, serverId, listener);
    }

    /**
     * 保存角色信息，支付时使用
     */
    public void submitRoleInfo(Activity activity, Bundle bundle) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "submitRoleInfo");
        // The bundle is kept as given and replaces any earlier role info; keys absent from it fall
        // back to defaults in purchase.
        this.roleInfo = bundle;
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "exit");
        // No channel exit dialog exists, so the game is told via onNodialog to handle exit itself.
        callback.onNodialog();
    }

    @Override
    public void onCreate(android.app.Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onCreate");
        // Forwards the Application to the Kwai SDK; the remaining lifecycle hooks below only log.
        AllInSDKClient.onAppCreate(application);
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "onActivityResult: requestCode=" + requestCode +
                ",resultCode=" + resultCode + ",data=" + data);
    }

}
