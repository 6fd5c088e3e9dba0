/*
 * Connects the Beldelin platform's channel interface to the HMS Agent library for login, real-name
 * certification, payment, role reporting and lifecycle hooks. onCreate must call HMSAgent.init
 * before init connects. doLogin hands off to LoginCallback, which stores the player data and calls
 * checkCertification; that method sets indulgeFlag and then performs the platform's third-party
 * login. Payment goes through Beldelin.getOrder into OrderCallback, which reads cpId and appId
 * from this object and writes orderSign back. MessageHandler, InheritConfirmListener and
 * showInheritCodeDialog share the activity, handler and dialog fields to run the account-migration
 * screens.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.platform.widget.BeldelinDialog;
import com.beldelin.platform.widget.BeldelinViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class BeldelinProxyStubImpl4huawei implements BeldelinProxyStub {
	/**
	 * Merchant and app identifiers that init parses from manifest meta-data; OrderCallback and the
	 * login parameters read them directly.
	 */
	String cpId="";
    String appId="";
    /**
     * Signature that came with the latest server order; OrderCallback overwrites it for each order
     * and reads it when it builds the PayReq.
     */
    String orderSign="";
    private Boolean initialized = true;
    Activity activity;
    BeldelinProxy proxy;
    /**
     * "1" treats the player as a minor and applies play-time limits after login.
     * checkCertification sets "0" only when HMS reports an adult, and keeps the previous value in
     * every other case.
     */
    String indulgeFlag = "1";
    /**
     * Receives the final login result from checkCertification's third-party login; doLogin sets
     * it.
     */
    Beldelin.LoginListener loginListener;
    /**
     * HMS player data from the last accepted login. LoginCallback sets it before
     * checkCertification reads it.
     */
    GameUserData userData=null;

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "init");
		this.activity = activity;
		// Turns off account switching for this channel in the shared meta-data.
		proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);
        this.cpId= proxy.getMetaData().getString("com.huawei.hms.client.cpid");
        // Each value is "key=value" text, and only the trimmed part after the first '=' is kept,
        // e.g. "appid=100123" gives "100123". A value without '=' splits into one element, and
        // index 1 then throws.
        this.cpId=this.cpId.split("=")[1].trim();
        this.appId= proxy.getMetaData().getString("com.huawei.hms.client.appid");
        this.appId=this.appId.split("=")[1].trim();
		initialized = true;
        // On failure ConnectCallback calls connect again with itself, so connecting repeats until
        // a success code arrives.
        HMSAgent.connect(activity, new ConnectCallback(this, activity, callback));
		BeldelinActivityUtil.start(activity, new StartupGuardActivity());
	}

    @Override
	public void doLogin(Activity activity, Beldelin.LoginListener callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "login");
		// Stored because the login result is delivered from checkCertification through this field,
		// not through the callback argument.
		loginListener = callback;
		this.activity = activity;
		// The dialog stays up until the third-party login completes, or until LoginCallback
		// reports a cancel or a failure.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		HMSAgent.Game.login(new LoginCallback(this, callback, activity), 1);
	}
    
	// ------> 检测是否实名认证
	void checkCertification(final Activity activity){
		HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
			public void onResult(int rtnCode, PlayerCertificationInfo resultInfo) {
				if (rtnCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && resultInfo != null) {
					if (resultInfo.getStatus().getStatusCode() == 0) {
						// An adult value of 1 clears the minor flag; 0 sets it.
						if (resultInfo.hasAdault() == 1) {
							BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "实名认证成功，成年人游戏");
							indulgeFlag = "0";
						} else if (resultInfo.hasAdault() == 0) {
							indulgeFlag = "1";
							BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "未成年人游戏，启动防沉迷");
						} else {
							getCertificationIntent(activity);
						}
					} else {
						getCertificationIntent(activity);
					}
				} else {
					getCertificationIntent(activity);
				}
				// Each entry holds a key and its value joined by a quote, colon, quote sequence,
				// which is the form passed to BeldelinUtil.listToJson. userData must already be
				// set, which LoginCallback does before calling here.
				List<String> params = new ArrayList<String>();
				params.add("appid\":\"" + appId);
				params.add("playerId\":\"" + userData.getPlayerId());
				params.add("playerLevel\":\"" + userData.getPlayerLevel());
				params.add("playerSSign\":\"" + userData.getGameAuthSign());
				params.add("ts\":\"" + userData.getTs());
				params.add("is_indulge\":\"" + indulgeFlag);
				params.add("cpId\":\"" + cpId);
				params.add("version\":\"3.0");
				Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(params), "huawei", Beldelin.isDebug(), new Beldelin.RegistListener(){
					public void onComplete(int state,String msg, BeldelinEntity entity){
						BeldelinToastUtil.hideProgressDialog();
						BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onComplete");
						// Play-time limits are applied to the returned entity only while the
						// player is still flagged as a minor.
						loginListener.onComplete(state,msg, entity);
						if("1".equals(indulgeFlag)){
							proxy.setIndulgeTime(entity);
						}
					}
				});
			}
		});
	}
	
	// ------> 检查防沉迷
	public void getCertificationIntent(final Activity activity) {
		HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
			public void onResult(int rtnCode, CertificateIntentResult resultInfo) {
				if (rtnCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && resultInfo != null) {
					if (resultInfo.getStatus().getStatusCode() == 0) {
						Intent intent = resultInfo.getCertificationIntent();
						activity.startActivityForResult(intent, 1000);
					}
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener callback) {
		// Only logs; this channel performs no relogin.
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "relogin");
	}

	@Override
	public void purchase(final Activity activity, String orderid, final int price, int paychannel, String payParams, Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "purchase:" + orderid + "," + price + "," + paychannel + "," + payParams);
		Beldelin.prepareSingleChannelPurchase(activity, payParams, listener);
		List<String> params = new ArrayList<String>();
		// Converts price in hundredths to a two-decimal string, e.g. 648 gives "6.48".
		// Locale.CHINA keeps '.' as the separator. OrderCallback reuses this same string in the
		// payment request.
		final String amount = String.format(Locale.CHINA, "%.2f", price/100.0f);
		params.add("amount\":\"" + amount);
		// The order id serves as both the product name and the description.
		params.add("productName\":\"" + orderid);
		params.add("productDesc\":\"" + orderid);
		params.add("merchantId\":\"" + cpId);
		params.add("applicationID\":\"" + appId);
		params.add("country\":\"CN");
		params.add("currency\":\"CNY");
		params.add("sdkChannel\":\"3");
		params.add("urlver\":\"2");
		// The channel order fields go to the platform before getOrder, whose reply reaches
		// OrderCallback; the progress dialog is hidden there.
		Beldelin.setPayOrderExt(params);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("huawei", new OrderCallback(this, activity, orderid, amount, listener));
	}

	@Override
	public void purchase(Activity activity, String roleid, String orderid, int price, int paychannel, String payParams,
			Beldelin.PurchaseDialogListener listener) {
		// roleid is ignored, and the call is forwarded to the shorter overload.
		purchase(activity, orderid, price, paychannel, payParams, listener);
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {
		GamePlayerInfo gpInfo = new GamePlayerInfo();
		// Bundle keys that are missing fall back to defaults: area "s" plus the server id (server
		// 12 gives "s12"), rank "0", and an empty role and sociaty.
		String zoneId = "s" + Beldelin.getServerId();
		if (bundle.containsKey("zoneName")) {
			zoneId = bundle.getString("zoneName");
		}
		gpInfo.area = zoneId;

		String zoneLevel = "0";
		if (bundle.containsKey("roleLevel")) {
			zoneLevel = bundle.getString("roleLevel");
		}
		gpInfo.rank = zoneLevel;

		String role = "";
		if (bundle.containsKey("roleName")) {
			role = bundle.getString("roleName");
		}
		gpInfo.role = role;

		String sociaty = "";
		if (bundle.containsKey("remark")) {
			sociaty = bundle.getString("remark");
		}
		gpInfo.sociaty = sociaty;
		HMSAgent.Game.savePlayerInfo(gpInfo, new SaveInfoHandler() {
			public void onResult(int rtnCode) {
				// The save result is only logged; failures are not reported to the caller.
				BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "submitRoleInfo code：" + rtnCode);
			}
		});
	}

	// ------> BeldelinProxy扩展接口

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "exit");
		// Answers with onNodialog straight away.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onCreate");
		// HMSAgent.init must run here, before init calls HMSAgent.connect.
		HMSAgent.init(app);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onResume");
		// The HMS float window is shown while the activity is resumed and hidden again in onPause.
		HMSAgent.Game.showFloatWindow(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onPause");
		HMSAgent.Game.hideFloatWindow(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onDestroy");
		// Releases the HMS agent when the activity is destroyed.
		HMSAgent.destroy();
	}

	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// Request code 1000 comes from getCertificationIntent. Result 1 runs checkCertification
		// again, which also repeats the third-party login. Any other result reopens the
		// certification screen and applies play-time limits to the current user entity.
		if (requestCode == 1000 && resultCode == 1) {
			checkCertification(activity);
		} else if (requestCode == 1000 && resultCode != 1) {
			getCertificationIntent(activity);
			proxy.setIndulgeTime(Beldelin.getUserEntity());
			BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "实名验证失败，启动防沉迷");
		}
	}

	// 展示迁移码，复制后通知登出
	void showInheritCodeDialog(final String inheritCode) {
		// Shows a non-cancellable HTML notice that contains the code. Its only button copies the
		// code to the clipboard, shows a toast, and fires the proxy's logout listener if one is
		// set. It uses the activity field, so init or doLogin must have run first.
		BeldelinViewUtils viewUtils = new BeldelinViewUtils(activity);
		String msg = "尊敬的玩家，<br>华为将于6月份关闭子账号功能，请尽快按照引导完成账号迁移。<br><br>转移步骤：<br>１.复制保存当前继承码；<br>２.注册并登录新的华为账号，<font color=\"#ff0000\"><b>快速点击</b></font>登录过程中弹窗右下角的<font color=\"#ff0000\"><b>“账号转移”</b></font>字样，按照指引输入迁移码，完成迁移；<br>\n您的迁移码是："
				+ inheritCode
				+ "<br><br>迁移码是用于迁移当前进度的唯一标识，请务必妥善保存且不要透露给他人。\n";
		BeldelinDialog codeDialog = new BeldelinDialog(activity);
		LinearLayout layout = new LinearLayout(activity);
		TextView tv = new TextView(activity);
		layout.addView(tv);
		tv.setText(Html.fromHtml(msg));
		// dip2px gives a pixel count, so the size is set in raw pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewUtils.dip2px(13));
		codeDialog.setContentView(layout);
		codeDialog.setCancelable(false);
		codeDialog.setPositiveButton("复制迁移码", false, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
						.setPrimaryClip(ClipData.newPlainText("Inherit code", inheritCode));
				BeldelinToastUtil.showMessage(activity, "迁移码复制成功");
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("success");
				}
			}
		});
		codeDialog.show();
	}

	/**
	 * Its onCreate blocks the calling thread for 300 ms and then finishes activity; the other
	 * overrides only call super.
	 */
	final class StartupGuardActivity extends BeldelinActivityControl {
		@Override
		public void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			SystemClock.sleep(300);
			activity.finish();
		}

		@Override
		public void onResume() {

			super.onResume();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * MessageHandler relies on Handler's no-argument constructor during field initialisation, so
	 * it is bound to the Looper of the thread that constructs this stub.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Loading dialog that MessageHandler message 2 creates; message 4 or a click in it dismisses
	 * it.
	 */
	BeldelinDialog dialog;
}
