/*
 * Wraps the WeChat open SDK for login, payment and sharing in one lazily created instance whose
 * fields carry a single flow at a time. Each entry point records the flow in pendingAction and
 * stores the caller's context and listener. It then starts a helper activity through
 * BeldelinActivityUtil with activityControl, whose onCreate registers the API and sends the
 * request matching pendingAction. Answers reach the public handler as messages 1 (login), 5
 * (payment) or 2 (share), and onResume posts a negated pendingAction as a cancellation when none
 * comes. Login codes are exchanged through the Beldelin backend, with an encrypted token cached in
 * SharedPreferences and real-name checks run through dialogHandler and realNameListener.
 */
package com.beldelin.platform.android.weixin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinSdk {
	
	private static WeixinSdk sInstance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * flow reads and writes the same fields below.
	 */
	public static WeixinSdk instance() {
		if(sInstance == null) {
			sInstance = new WeixinSdk();
		}
		return sInstance;
	}
	
	private WeixinSdk() {	}

    static final String weixinAppId;
    static {
    	// Read once, when the class is initialised, from the proxy's metadata; every createWXAPI
    	// call and the appid entries sent to the backend use this value.
    	weixinAppId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.weixin_appid");
    }

    IWXAPI wxApi;
    Context context;
    Activity activity;
    /**
     * 0 means no flow, 1 login, 2 payment and 3 share; onResume sends the negated value (-1, -2,
     * -3), which handler treats as a cancellation of that flow.
     */
    int pendingAction = 0;
    /**
     * Shared by doLogin and purchase for the one-second repeat guard, and also the seed of the
     * login state hash built in onCreate and checked in handler.
     */
    Long lastClickTime = 0L;
    Beldelin.LoginListener loginListener;
    BeldelinEntity userEntity;
    /**
     * Filled in the getOrder callback of purchase and sent by onCreate when pendingAction is 2.
     */
    PayReq payReq;

    BeldelinLoginAppDialog loginDialog;
    /**
     * What 1 builds and shows the real-name dialog; any other what dismisses the dialog built by
     * an earlier what 1. The no-argument Handler binds to the looper of the thread that creates
     * this instance.
     */
    Handler dialogHandler = new Handler() {
    	@Override
    	public final void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what == 1) {
    			if(context != null) {
        			// context is cast to Activity, so the caller of doLogin must have passed an
        			// Activity for this dialog to be built.
        			loginDialog = new BeldelinLoginAppDialog((Activity)context, null);
        			loginDialog.isFromPurchase = true;
        			loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
    					@Override
    					public boolean onKey(DialogInterface dialog,
    							int keyCode, KeyEvent event) {
    						// The back key is consumed for both key-down and key-up, so the dialog
    						// can only be closed from code, through message 2.
    						if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    							return true;
    						} else {
    							return false;
    						}
    					}
    				});
        			
        			// Showing is skipped while the activity is finishing, so no window is attached
        			// to an activity that is going away.
        			if(((Activity)context).isFinishing()==false) {
        				loginDialog.show();
        				loginDialog.showRealName(realNameListener);
        			}
        		}
    		} else {
    			if(context != null) {
        			if(loginDialog.isShowing()) {
        				loginDialog.dismiss();
        			}
        		}
    		}
    		
    		
    	}
    };
    
    /**
     * Receives the real-name dialog's result. A retCode of 0 dismisses the dialog and reports
     * success with the current user entity. Other codes depend on the mark2 type: 2, 7 and 6 still
     * report success, and 1 reports -102. Any other mark2 leaves loginListener uncalled.
     */
    Beldelin.DialogListener realNameListener = new Beldelin.DialogListener() {

		@Override
		public void onComplete(int retCode, String msg) {
			if(retCode == 0) {
				System.out.println("beldelin realname callback start");
				Message message = Message.obtain();
				message.what = 2; 
				dialogHandler.sendMessage(message);
				System.out.println("beldelin realname callback end");
				// The listener is called before the indulge check, so an exception in that check
				// is only logged and never changes the reported result.
				loginListener.onComplete(retCode, msg, Beldelin.getUserEntity());
				
				// 防沉迷代码，检查玩家实名认证状态
				BeldelinEntity userEntity = Beldelin.getUserEntity();
				try {
					if (!TextUtils.isEmpty(userEntity.getIndulge())) {
						// A value of 3 is only logged; any other non-empty value hands the entity
						// to setIndulgeTime. An empty value skips both branches.
						if ("3".equals(String.valueOf(userEntity.getIndulge()))) {
							BeldelinUtil.logd("beldelin.WeixinSdk", "实名认证成功，成年人");
						} else {
							BeldelinUtil.logd("beldelin.WeixinSdk", "实名认证失败，成年人");
							BeldelinProxy.getInstance().setIndulgeTime(userEntity);
						}
					}
				} catch(Exception ex) {
					BeldelinUtil.logd("beldelin.WeixinSdk", ex.getMessage());
				}
				
			} else {
				// Only the mark2 type is consulted here; retCode itself is not passed on to
				// loginListener in this branch.
				String mark2 = BeldelinUtil.getTypeFromMark2(1000);
				if ("2".equals(mark2)||"7".equals(mark2)||"6".equals(mark2)) {
					loginListener.onComplete(0, "login success", Beldelin.getUserEntity());
					
					// 防沉迷代码，检查玩家实名认证状态
					BeldelinEntity userEntity = Beldelin.getUserEntity();
					try {
						if (!TextUtils.isEmpty(userEntity.getIndulge())) {
							if ("3".equals(String.valueOf(userEntity.getIndulge()))) {
								BeldelinUtil.logd("beldelin.WeixinSdk", "实名认证成功，成年人");
							} else {
								BeldelinUtil.logd("beldelin.WeixinSdk", "实名认证失败，成年人");
								BeldelinProxy.getInstance().setIndulgeTime(userEntity);
							}
						}
					} catch(Exception ex) {
						BeldelinUtil.logd("beldelin.WeixinSdk", ex.getMessage());
					}
					
				}
				if("1".equals(mark2)) {
					loginListener.onComplete(-102, "登录失败，需要实名认证", null);
				}
			}
		}
		
	};
    
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(Looper.getMainLooper()) {
		
		@Override
		public final void handleMessage(Message msg) {
			BeldelinUtil.logd("beldelin.WeixinSdk", "msg:" + msg);

			// Every message ends the current flow. pendingAction and wxApi are cleared, so a late
			// WeChat answer finds no API to hand it over; the instance stays for the next call.
			pendingAction = 0;
			wxApi = null;
			// The helper activity is finished here for every message, including timeouts, so
			// WeChat's screen does not come back to an empty activity.
			BeldelinToastUtil.hideProgressDialog();
			if(activity != null && !activity.isFinishing()) {						
				activity.finish();
			}
			// Negative whats come only from the onResume timer. For example, a login with
			// pendingAction 1 posts -1, which reports -2 "cancel login".
			if(msg.what == -1) { // 登录未回调
				loginListener.onComplete(-2, "取消登录", null);
			}
			if(msg.what == -2) { // 支付未回调
				BeldelinToastUtil.showMessage(context, "取消支付");
				Beldelin.purchaseClose(2, "weixin purchase finish");
			}
			if(msg.what == -3) { // 分享未回调
				shareListener.onComplete(-1, "share cancle");
			}
			
			if (msg.what == 1) { // login
				SendAuth.Resp resp = (SendAuth.Resp) msg.obj;
				// The state must equal the hash built in onCreate from the same lastClickTime. An
				// OK response whose state differs, for example after a later click changed
				// lastClickTime, is reported as a failure.
				if(resp.errCode == BaseResp.ErrCode.ERR_OK && BeldelinUtil.md5("weixin_sdk_" + lastClickTime).equals(resp.state)) {
					loginWithCode(resp.code);
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					loginListener.onComplete(resp.errCode, "取消登录", null);
				} else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
					loginListener.onComplete(resp.errCode, "拒绝授权", null);
				} else {
					// An OK response that fails the state check is reported as ERR_COMM, because
					// passing its code through would report 0, which listeners read as success.
					loginListener.onComplete(resp.errCode != BaseResp.ErrCode.ERR_OK ? resp.errCode : BaseResp.ErrCode.ERR_COMM, "登录失败", null);
				}
			}
			
			if (msg.what == 5) { // purchase
				// Cleared before the result is read, so a later helper activity cannot resend the
				// same prepay request.
				payReq = null; // 清空
				PayResp resp = (PayResp) msg.obj;
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK: // 支付成功
					{
						// extData carries the order_id placed into payReq in purchase, so the
						// backend order id comes back with WeChat's answer.
						String orderId=resp.extData;
				    	BeldelinUtil.logd("beldelin.WeixinSdk", "orderId:"+orderId);
				    	if(BeldelinProxy.getInstance().purchaseListener!=null) {
				    		BeldelinProxy.getInstance().purchaseListener.onComplete(0,orderId);
				    	}
				    	// Across this switch, purchaseClose gets 0 for success, 2 for a user
				    	// cancel and 1 for every failure, including error codes not listed here.
				    	Beldelin.purchaseClose(0, "weixin purchase success");
					}
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消支付
					BeldelinToastUtil.showMessage(context, "取消支付");
					Beldelin.purchaseClose(2, "weixin purchase finish");
					break;
				case BaseResp.ErrCode.ERR_UNSUPPORT: // 支付失败
					BeldelinToastUtil.showMessage(context, "不支持");
					Beldelin.purchaseClose(1, "weixin purchase finish");
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED: // 支付失败
					BeldelinToastUtil.showMessage(context, "无权限");
					Beldelin.purchaseClose(1, "weixin purchase finish");
					break;
				case BaseResp.ErrCode.ERR_COMM: // 支付失败
					BeldelinToastUtil.showMessage(context, "签名出错");
					Beldelin.purchaseClose(1, "weixin purchase finish");
					break;
				case BaseResp.ErrCode.ERR_SENT_FAILED: // 支付失败
					BeldelinToastUtil.showMessage(context, "支付失败");
					Beldelin.purchaseClose(1, "weixin purchase finish");
					break;
				default:
					Beldelin.purchaseClose(1, "weixin purchase finish");
				break;
				}
			}

			if(msg.what == 2) {
				// Share answers are dropped without a listener, but the flow state above has
				// already been reset.
				if(shareListener == null) {
					return;
				}
				BaseResp resp = (BaseResp) msg.obj;
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						shareListener.onComplete(0, "share success");
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						shareListener.onComplete(-1, "share cancle");
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						shareListener.onComplete(-2, "share denied");
						break;
					default:
						shareListener.onComplete(-3, "share error");
						break;
				}
			}
		}
	};

	/**
	 * Lifecycle callbacks of the helper activity started by loginWithCode, purchase and
	 * startShare; the request it sends is chosen by pendingAction at onCreate time.
	 */
	BeldelinActivityControl activityControl = new BeldelinActivityControl() {
		private boolean firstResumeDone = false; // activity onResume第一次调用已经过去

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.firstResumeDone = false;
			// Kept on the outer instance so handler can finish this activity once an answer or
			// timeout arrives.
			WeixinSdk.this.activity = this.activity;
			// A fresh API object is made against the helper activity and registered before any
			// request is sent.
			wxApi = WXAPIFactory.createWXAPI(activity, weixinAppId);
			wxApi.registerApp(weixinAppId);
			if (pendingAction == 1) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				// Built from the same lastClickTime that handler later hashes, so the state check
				// only passes for the click that started this request.
				req.state = BeldelinUtil.md5("weixin_sdk_" + lastClickTime);
				wxApi.sendReq(req);
			}
			if (pendingAction == 2) {
				wxApi.sendReq(payReq);
			}
			if (pendingAction == 3) {
				SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
		    	sendReq.message = mediaMessage;
				// The millisecond timestamp gives each share request its own transaction string.
				sendReq.transaction = "beldelinShare" + System.currentTimeMillis();
		    	sendReq.scene = shareScene;
		    	wxApi.sendReq(sendReq);
			}
		}
        
		@Override
		public void onResume() {
			BeldelinUtil.logd("beldelin.WeixinSdk", "onResume");
			// 跳过第一次onResume
			if (!firstResumeDone) {
				firstResumeDone = true;
				return;
			}
			// Five seconds after the user returns, a still focused, unfinished helper means no
			// answer arrived, so -pendingAction is sent. If an answer came first, handler has
			// finished the activity and the check fails.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!WeixinSdk.this.activity.isFinishing() && WeixinSdk.this.activity.hasWindowFocus()) {
						// 如果没有回调获取返回值，页面恢复后发一个取消回调
						handler.sendEmptyMessage(-pendingAction);
					}
				}
			}, 5000);// 5秒
		}
    };
	
    /**
     * @param context activity的上下文
     */
    public void doLogin(Context context, Beldelin.LoginListener loginListener) {
    	// A string literal is interned, so doLogin and purchase lock the same object and the
    	// check-and-set of lastClickTime is done atomically.
    	synchronized ("beldelin.WeixinSdk") {
    		// Any call within 1000 ms of the previous accepted one is rejected. For example,
    		// lastClickTime 10000 and now 10800 give 800, so error 1003 is reported.
    		if(lastClickTime>0 && (System.currentTimeMillis()-lastClickTime)<=1000) {
    			loginListener.onComplete(1003, "连续点击错误", null);
    			return;
    		}
    		lastClickTime = System.currentTimeMillis();
    	}

    	pendingAction = 1;
    	this.context = context;
    	this.loginListener = loginListener;
        wxApi = WXAPIFactory.createWXAPI(context, weixinAppId);
        if (!wxApi.isWXAppInstalled()) {
        	this.loginListener.onComplete(1001, "微信没有安装或者版本太低，请下载安装新版后重试。", null);
            return;
        }

        if (!wxApi.isWXAppSupportAPI()) {
        	this.loginListener.onComplete(1002, "微信版本太低，请下载安装新版后重试。", null);
            return;
        }

        // An empty code makes loginWithCode try the cached token first, and fall back to WeChat
        // authorization when there is none.
        loginWithCode("");
    }

    private void loginWithCode(final String code) {
    	BeldelinToastUtil.showProgressDialog(context, "", "请稍后...");

        // Boot time in units of ten seconds. For example, wall clock 5000000 ms with uptime
        // 1230000 ms gives 3770000 / 10000 = 377. The key is therefore tied to this device and
        // boot, and a wall-clock change can shift it.
        long minute = (System.currentTimeMillis()-android.os.SystemClock.uptimeMillis())/10000;
        final String key = BeldelinUtil.md5(Build.BOARD + Build.PRODUCT + minute);

        final SharedPreferences sharedPreferences = context.getSharedPreferences("beldelin.WeixinSdk", Context.MODE_PRIVATE);
        String wxToken = sharedPreferences.getString("wxToken", null);
        wxToken = BeldelinUtil.decrypt(wxToken, key);

        // With neither an authorization code nor a cached token, there is nothing to send, so the
        // helper activity opens WeChat for authorization.
        if(TextUtils.isEmpty(code) && TextUtils.isEmpty(wxToken)) {
            BeldelinActivityUtil.start(context, activityControl);
            return;
        }


        // Each entry is a key":"value fragment that listToJson assembles into the extParam sent
        // with the third-party login.
        java.util.List<String> list = new java.util.ArrayList<String>();
        list.add("appid\":\"" + weixinAppId);
        list.add("code\":\"" + code);
        list.add("wxToken\":\"" + wxToken);
        list.add("sdk\":\"android");

        final String extParam = BeldelinUtil.listToJson(list);
    	Beldelin.thirdPartyLogin4Beldelin(context, extParam, "weixin", Beldelin.isDebug(), new Beldelin.RegistListener() {

			@Override
			public void onComplete(final int retCode, final String msg, final BeldelinEntity entity) {
				BeldelinToastUtil.hideProgressDialog();

				// A successful exchange refreshes the cached token with the entity's third-party
				// data, encrypted with the key above.
				if(retCode == 0 && !TextUtils.isEmpty(entity.getThirdPartyData())) {
					String parseJson = entity.getThirdPartyData();
					String encrypt = BeldelinUtil.encrypt(parseJson, key);
					sharedPreferences.edit().putString("wxToken", encrypt).commit();
				}

				// A positive error on a token attempt (empty code) falls back to authorization
				// through the helper. Code-based attempts and zero or negative results go to the
				// listener.
				if (TextUtils.isEmpty(code) && retCode>0) {
					BeldelinActivityUtil.start(context, activityControl);
				} else {
					if(loginListener != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									BeldelinUtil.logd("beldelin.WeixinSdk", "mark2:" + entity.getMark2());
									// When real-name checks are required, the result is not
									// reported here; realNameListener reports it after the dialog
									// completes.
									if(BeldelinUtil.isNeedRealName()){
										Message message = Message.obtain();
										message.obj = entity;
										message.what = 1;
										dialogHandler.sendMessage(message);
									}else{
										loginListener.onComplete(retCode, msg, entity);


										// 防沉迷代码，检查玩家实名认证状态
										BeldelinEntity userEntity = entity;
										try {
											if (!TextUtils.isEmpty(userEntity.getIndulge())) {
												if ("3".equals(String.valueOf(userEntity.getIndulge()))) {
													BeldelinUtil.logd("beldelin.WeixinSdk", "实名认证成功，成年人");
												} else {
													BeldelinUtil.logd("beldelin.WeixinSdk", "实名认证失败，成年人");
													BeldelinProxy.getInstance().setIndulgeTime(userEntity);
												}
											}
										} catch(Exception ex) {
											BeldelinUtil.logd("beldelin.WeixinSdk", ex.getMessage());
										}

									}
								}
							});
						}
				}
			}
    	});
    }

    public void logout(Context context) {
        // Removing the cached token makes the next doLogin go through WeChat authorization instead
        // of reusing the token.
        context.getSharedPreferences("beldelin.WeixinSdk", Context.MODE_PRIVATE).edit().remove("wxToken").commit();
    }

    public void purchase(final Context context, final String productName, final int orderPrice) {
    	synchronized ("beldelin.WeixinSdk") {
    		if(lastClickTime>0 && (System.currentTimeMillis()-lastClickTime)<=1000) {
    			// A repeat within one second closes the purchase with -1000 and leaves
    			// lastClickTime unchanged.
    			Beldelin.purchaseClose(-1000, "连续点击错误");
    			return;
    		}
    		lastClickTime = System.currentTimeMillis();
    	}

    	pendingAction = 2;
    	payReq = null; // 清空
    	this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, weixinAppId);
        if (!wxApi.isWXAppInstalled()) {
            BeldelinToastUtil.showMessage(this.context, "微信没有安装或者版本太低，请下载安装新版后重试。");
            Beldelin.purchaseClose(1, "微信没有安装或者版本太低，请下载安装新版后重试。");
            return;
        }

        if (!wxApi.isWXAppSupportAPI()) {
            BeldelinToastUtil.showMessage(this.context, "微信版本太低，请下载安装新版后重试。");
            Beldelin.purchaseClose(1, "微信版本太低，请下载安装新版后重试。");
            return;
        }

        BeldelinToastUtil.showProgressDialog(context, "", "加载中...");
		java.util.List<String> list = new java.util.ArrayList<String>();
		list.add("appid\":\"" + weixinAppId);
		list.add("order_price\":\"" + orderPrice);
		list.add("product_name\":\"" + productName);
		// The price, product name and app id are set as order extensions before getOrder, which
		// creates the order for the weixin channel.
		Beldelin.setPayOrderExt(list);
		BeldelinUtil.logd("beldelin.WeixinSdk", list.toString());
		Beldelin.getOrder("weixin", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int retCode, String msg, BeldelinDataEntity orderEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if(retCode!=0) {
		            BeldelinToastUtil.showMessage(context, msg);
		            Beldelin.purchaseClose(retCode, "weixin create order error");
		            return;
		        }

		        payReq = new PayReq();
		        try {
					// Every PayParams field and order_id must be present; a missing key throws
					// JSONException, which closes the purchase with -1.
					JSONObject jsonObject = BeldelinUtil.parseJson(orderEntity.getData());
					JSONObject params = jsonObject.getJSONObject("PayParams");
					payReq.appId = params.getString("appid");
			        payReq.partnerId = params.getString("partnerid");
			        payReq.prepayId = params.getString("prepayid");
			        payReq.packageValue = params.getString("package");
			        payReq.nonceStr = params.getString("noncestr");
			        payReq.timeStamp = params.getString("timestamp");
			        payReq.sign = params.getString("sign");
			        payReq.extData = jsonObject.getString("order_id");

					// This second progress dialog stays until handler hides it when WeChat answers
					// or the timer fires.
					BeldelinToastUtil.showProgressDialog(WeixinSdk.this.context, "", "请稍后...");
					// The helper's onCreate sends the payReq built above, because pendingAction is
					// 2.
					BeldelinActivityUtil.start(context, activityControl);
				} catch (JSONException e) {
					BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
					Beldelin.purchaseClose(-1, "weixin create order error");
				}
			}
		});
    }

	/**
	 * One of the WXScene constants below; it is copied into the share request in onCreate.
	 */
	int shareScene;
    WXMediaMessage mediaMessage;
    private Beldelin.DialogListener shareListener;
	
    public static final int WXSceneSession = 0; // 会话
    public static final int WXSceneTimeline = 1; // 朋友圈	
    public static final int WXSceneFavorite = 2; // 收藏
    
	/** 
	 * 分享链接 WXWebpageObject
	 */
	public void shareWebLink(int scene, byte[] thumbData, String title, String description, String url, Beldelin.DialogListener listener) {
		// Each share method checks WeChat support first and reports -3 "share error" to the
		// listener when the check fails.
		if(!checkWxSupport(listener)) {
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		mediaMessage = buildMediaMessage(thumbData, title, description, webpage);
		startShare(scene, listener);
	}

	public void shareText(int scene, String text, Beldelin.DialogListener listener) {
		if(!checkWxSupport(listener)) {
			return;
		}

	    WXTextObject textObj = new WXTextObject();
	    textObj.text = text;
	    // An empty title and a zero-length thumbnail are left unset by buildMediaMessage, so a
	    // text share carries only the text as its description.
	    mediaMessage = buildMediaMessage(new byte[0], "", text, textObj);
		startShare(scene, listener);
	}

	public void shareBmp(Bitmap bitmap, int scene, byte[] thumbData, Beldelin.DialogListener listener) {
		if(!checkWxSupport(listener)) {
			return;
		}
		
	    WXImageObject imgObj = new WXImageObject(bitmap);
	    mediaMessage = buildMediaMessage(thumbData, "pics", "", imgObj);
		startShare(scene, listener);
		bitmap.recycle();
	}

	public void shareMusic(int scene, byte[] thumbData, String title, String description, String url, Beldelin.DialogListener listener) {
		if(!checkWxSupport(listener)) {
			return;
		}
		
	    WXMusicObject music = new WXMusicObject();
	    music.musicUrl = url;
	    mediaMessage = buildMediaMessage(thumbData, title, description, music);
		startShare(scene, listener);
	}

	public void shareVideo(int scene, byte[] thumbData, String title, String description, String url, Beldelin.DialogListener listener) {
		if(!checkWxSupport(listener)) {
			return;
		}
		
		WXVideoObject video = new WXVideoObject();
	    video.videoUrl = url;
	    mediaMessage = buildMediaMessage(thumbData, title, description, video);
		startShare(scene, listener);
	}
	
    /**
     * Uses the context stored by an earlier doLogin or purchase; share methods never set it
     * themselves.
     */
    private void startShare(int scene, Beldelin.DialogListener listener) {
    	shareScene = scene;
		pendingAction = 3;
		shareListener = listener;
		BeldelinActivityUtil.start(context, activityControl);
	}

	/**
     * 获取微信api，可以直接调用原生方法
     */
    public IWXAPI getWXApi() {
        // Returns null once handler has ended a flow, until another flow or support check creates
        // a new one.
        return wxApi;
    }

    /**
     * Empty titles and descriptions and a zero-length thumbnail are left unset. thumbData must not
     * be null, since its length is read.
     */
    private static WXMediaMessage buildMediaMessage(byte[] thumbData, String title, String description, WXMediaMessage.IMediaObject mediaObject) {
	    WXMediaMessage msg = new WXMediaMessage(mediaObject);
	    if(!TextUtils.isEmpty(title)) {
		    msg.title = title;
	    }
	    if(!TextUtils.isEmpty(description)) {
		    msg.description = description;
	    }
	    if(thumbData.length > 0) {
		    msg.thumbData = thumbData;
	    }
	    return msg;
    }
	
    /**
     * Relies on context having been set on this same instance by doLogin or purchase; wxApi is
     * made again when a finished flow cleared it.
     */
    private boolean checkWxSupport(Beldelin.DialogListener listener) {
    	if (wxApi == null) {
    		wxApi = WXAPIFactory.createWXAPI(context, weixinAppId);
    	}
    	if (!wxApi.isWXAppInstalled()) {
    		BeldelinToastUtil.showMessage(activity, "微信没有安装或者版本太低，请下载安装新版后重试。");
			// Reports the same -3 code that handler uses for a generic share error, so the caller
			// sees one failure code for both cases.
			listener.onComplete(-3, "share error");
			return false;
		}
		
		if (!wxApi.isWXAppSupportAPI()) {
			BeldelinToastUtil.showMessage(activity, "微信版本太低，请下载安装新版后重试。");
			listener.onComplete(-3, "share error");
			return false;
		}

        return true;
    }

}
