/*
 * Keeps one process-wide proxy that loads metadata, picks a BeldelinProxyStub implementation by
 * reflection, and sends login, purchase, role, exit and activity lifecycle calls to it, mostly
 * posted onto the activity's UI thread. onCreate or init must run first: both load metadata and
 * call initStub, which leaves stub non-null, and most other entry points return early while stub
 * is null. Caller listeners are wrapped on the way through: login results go through update-check
 * listeners, and purchase results go through a listener that reports paid orders and shifts result
 * codes. Shared mutable state includes the stub, a weak reference to the latest activity, the last
 * SMS-pay click time and a polling timer that setIndulgeTime starts and onStop cancels.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide singleton that routes SDK calls to one BeldelinProxyStub chosen from metadata. It
 * also forwards activity lifecycle events to that stub and, when one exists, to the SMS proxy.
 */
public class BeldelinProxy {

    /**
     * Set only inside initStub, and only while still null, so the first stub chosen stays for the
     * life of the process.
     */
    public BeldelinProxyStub stub;

    public Beldelin.LogoutListener logoutListener;

    public Beldelin.LoginListener loginListener;

    /**
     * Built by setPurchaseSuccessListener as a wrapper around the caller's listener; nothing here
     * replaces it otherwise.
     */
    public Beldelin.PurchaseListener purchaseListener;

    /**
     * Replaced wholesale by the deprecated setRoleInfo with the caller's own Bundle instance.
     */
    public Bundle roleInfo = new Bundle();

    /**
     * Points at the most recent activity passed to init, doLogin, reLogin, purchase or onResume;
     * held weakly so the proxy does not keep a destroyed activity alive.
     */
    WeakReference<Activity> activityRef;

	/**
	 * Milliseconds of the last smsPay call that passed the double-click check; 0 means no call has
	 * passed yet.
	 */
	private Long lastClickTime = 0L;
    /**
     * Only ever receives the ysdk_login key, through setGameInfo.
     */
    public Bundle gameInfo = new Bundle();
    public static final String YSDK_LOGIN_TYPE = "ysdk_login";
 	/**
 	 * Static, so it keeps the goods id from the most recent seven-argument purchase call until the
 	 * next one overwrites it.
 	 */
 	public static String goodsID= "";
    /**
     * Created eagerly during class initialisation; the private constructor keeps this the only
     * instance.
     */
    private static final BeldelinProxy instance = new BeldelinProxy();

    private BeldelinProxy() {}
    
    

    public static BeldelinProxy getInstance() {
        return instance;
    }

    public Bundle getMetaData() {
        return Beldelin.metaData;
    }

    /**
     * Defaults to true when the metadata has no Beldelin.canChangeAccount entry at all.
     */
    public boolean canChangeAccount() {
        return (getMetaData().containsKey("Beldelin.canChangeAccount"))
                ? getMetaData().getBoolean("Beldelin.canChangeAccount") : true;
    }

 

    /**
     * 初始化代理
     */
    private void initStub() {

        // 获取渠道号
        String channel = getMetaData().getString("Beldelin.channel");

        // Lookup order is Beldelin.channel, then Beldelin.sns_channel in two packages, then the
        // default implementation. A null or empty value skips that step entirely.
        if (channel != null && !"".equals(channel)){
            // Channels whose name contains "beldelin" skip loading by name. An existing stub is
            // never replaced, so when both onCreate and init call initStub, the first stub stays.
            if(!channel.contains("beldelin") && stub == null){
            	try {
            		// The channel name appears twice in the class name. For example, channel "abc"
            		// loads com.beldelin.platform.android.gamecenter.abc.BeldelinProxyStubImpl4abc,
            		// which needs an accessible no-argument constructor.
            		String classPath = "com.beldelin.platform.android.gamecenter."
                        + channel + "." + "BeldelinProxyStubImpl4" + channel;
		        	Class<?> klass = Class.forName( classPath  );
		            stub = (BeldelinProxyStub) klass.newInstance();
		        }catch (Exception e) {
		            // Any failure here, such as a missing class or a failed cast, is only logged,
		            // and the stub stays null so the later steps can still pick one.
		            BeldelinUtil.logd("BeldelinProxy", "Beldelin.channel:" + e.getMessage());
		        }
            }
        }

        // The SNS lookup only runs if the Beldelin.channel step left no stub.
        String sns_channel = getMetaData().getString("Beldelin.sns_channel");

        if (sns_channel != null && !"".equals(sns_channel)) {
            if (stub == null) {
                try {
                    String classPath = "com.beldelin.sns.channel."
                            + sns_channel + "." + "BeldelinProxyStubImpl4" + sns_channel;
                    Class<?> klass = Class.forName(classPath);
                    stub = (BeldelinProxyStub) klass.newInstance();
                } catch (Exception e) {
                    BeldelinUtil.logd("BeldelinProxy", "Beldelin.sns_channel:" + e.getMessage());
                    // 失败后尝试 cn.kalends.channel 包名
                    try {
                        // Same class-name pattern as above, tried under the second package only
                        // after the first one throws.
                        String classPath = "cn.kalends.channel."
                                + sns_channel + "." + "BeldelinProxyStubImpl4" + sns_channel;
                        Class<?> klass = Class.forName(classPath);
                        stub = (BeldelinProxyStub) klass.newInstance();
                    } catch (Exception e2) {
                        BeldelinUtil.logd("BeldelinProxy", "Beldelin.sns_channel:" + e.getMessage());
                    }

                }
            }
        }

        // Fallback that guarantees stub is non-null once initStub returns.
        if (stub == null) {
            stub = new BeldelinProxyStubImpl();
        }            
    }

    /**
     * Metadata must be loaded before initStub, because initStub reads the channel keys from it.
     */
    public void onCreate(final Application application) {
        //先加载metaData信息
        Beldelin.loadMetaData(application);
        //初始化代理
        initStub();
        if (stub != null) {
            stub.onCreate(application);
        }

        // The carrier SDK is initialised after the stub's own onCreate has run.
        BeldelinSmsProxy.initCarrierSdk(application);
    }

    /**
     * 初始化
     *
     * @param activity 初始化主Activity
     * @param callback 回调
     */
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        // Stored before anything else so isActivityAlive sees this activity even while
        // initialisation is still pending.
        activityRef = new WeakReference<Activity>(activity);
        Beldelin.loadMetaData(activity);
        initStub();
        // Both Beldelin.initSdk and stub.init run only once the location has been loaded.
        Beldelin.loadLocationThenRun(activity, new Runnable() {
            @Override
            public void run() {
                //先初始化Kunlun
                Beldelin.initSdk(activity.getApplicationContext());
                //初始化之后进行stub的初始化
                stub.init(activity, new Beldelin.initCallback() {
                    @Override
                    public void onComplete(int resultCode, Object param) {
                        // 如果配置了短代渠道，则初始化短代
                        if (!TextUtils.isEmpty(BeldelinSmsProxy.getChannel())) {
                            BeldelinSmsProxy.startInit(activity, callback);
                        } else {
                            // With no SMS channel configured, the caller gets the stub's own
                            // result; otherwise the result comes from BeldelinSmsProxy.startInit,
                            // which receives the caller's callback instead.
                            callback.onComplete(resultCode, param);
                        }
                        // The updater starts after either branch has handed over the callback.
                        BeldelinUpdater.getInstance().start(activity);
                    }
                });
                // This runs as soon as stub.init returns, which may be before the stub's callback
                // fires. A missing key reads as 0 and is skipped; a configured 1002 becomes
                // setBeldelinServerId("1002").
                int serverId = getMetaData().getInt("Beldelin.serverId");
                if (serverId > 0) {
                    setBeldelinServerId(String.valueOf(serverId));
                }
            }

        });
    }

    /**
     * 设置游戏信息
     *
     * @param key   信息键
     * @param value 信息值
     */
    public void setGameInfo(String key, Object value) {
        // Any other key is silently ignored. For ysdk_login the value must be an Integer, or the
        // cast throws ClassCastException.
        if (YSDK_LOGIN_TYPE.equals(key)) {
            gameInfo.putInt(key, (Integer)value);
        }
    }

    public void setLogoutListener(Beldelin.LogoutListener listener) {
        logoutListener = listener;
    }

    public void setLoginListener(Beldelin.LoginListener listener) {
        loginListener = listener;
    }

    /**
     * 登录
     *
     * @param activity       当前游戏主Activity
     * @param loginListener  登录回调
     */
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        // Both guards return without ever calling loginListener.
        if (activity == null) {
            return ;
        }

        if (stub == null) {
            return ;
        }

        activityRef = new WeakReference<Activity>(activity);
        // The stub's result passes the update check on its way to loginListener; the call always
        // runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.doLogin(activity, new UpdateLoginListener(activity, loginListener));
            }
        });
    }

    /**
     * Beldelin.initServer runs before the stub is told. The stub's own method is found with
     * getDeclaredMethod, so only a method declared on the stub's own class is called. If it is
     * absent, the exception is ignored.
     */
    public void setBeldelinServerId(String serverId) {
        BeldelinUtil.logd("BeldelinProxy", "setBeldelinServerId:" + serverId);
        Beldelin.initServer(serverId);

        try {
            // 通过反射调用，渠道实现可以不提供该方法
            Method fetchMethod = stub.getClass().getDeclaredMethod("setBeldelinServerId",
                String.class);
            // Needed so that a private or package-private method on the stub class can still be
            // invoked.
            fetchMethod.setAccessible(true);
            if (fetchMethod != null) {
                    fetchMethod.invoke(stub, serverId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重新登录
     *
     * @param activity      当前调用方法的Activity
     * @param loginListener 登录回调监听
     */
    public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        // Returns silently, without calling back, when the activity or stub is missing.
        if (activity == null || stub == null) {
            return ;
        }

        // A null listener is rejected here, before the stub is reached, and is only logged.
        if (loginListener == null) {
            BeldelinUtil.logd("BeldelinProxy", "relogin error loginListener is null");
            return ;
        }

        activityRef = new WeakReference<Activity>(activity);

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // reLogin wraps the caller's listener in LoginUpdateListener, a different wrapper
                // class from the UpdateLoginListener that doLogin uses.
                stub.reLogin(activity, new LoginUpdateListener(activity, loginListener));
            }
        });
    }

    /**
     * 设置角色信息
     *
     * @param bundle 角色信息
     */
    @Deprecated
    public void setRoleInfo(Bundle bundle) {
        BeldelinUtil.logd("BeldelinProxy", "setRoleInfo");
        // Stores the caller's Bundle itself, so later changes the caller makes to it show up here.
        roleInfo = bundle;
    }

    /**
     * 提交角色信息
     *
     * @param context 上下文
     * @param bundle 角色信息
     */
    public void submitRoleInfo(Activity context, Bundle bundle) {

        BeldelinUtil.logd("BeldelinProxy", "submitRoleInfo:" + bundle);

        // reportRoleInfo takes the role keys out of the bundle it gets, so it gets a copy.
        BeldelinUser.getInstance().reportRoleInfo(context, new Bundle(bundle));
        Beldelin.sendRoleInfo(context, bundle);

        // When submitType is absent the call counts as an enterServer submission. roleId defaults
        // to an empty string.
        String submitType = "enterServer";
        if (bundle.containsKey("submitType")) {
            submitType = bundle.getString("submitType");
        }

        String roleId = "";
        if (bundle.containsKey("roleId")) {
            roleId = bundle.getString("roleId");
        }

        // Only a createRole submission records a tracking action, keyed by the role id.
        if ("createRole".equals(submitType)) {
            BeldelinTrackingUtills.getInstance(context).reportAction("createRole", roleId, "");
        }

        try {
            // 通过反射调用，渠道实现可以不提供该方法
            Method fetchMethod = stub.getClass().getDeclaredMethod("submitRoleInfo",
                    Activity.class, Bundle.class);
            if (fetchMethod != null) {
                fetchMethod.setAccessible(true);
                fetchMethod.invoke(stub, context, bundle);
            }
        } catch (java.lang.Exception e) {
            BeldelinUtil.logd("BeldelinProxy", "submitRoleInfo error:" + e.getMessage());
        }
    }

    /**
     * 充值
     *
     * @param activity 当前调用方法的Activity
     * @param goodsId 商品id
     * @param goodsName 商品名
     * @param price 支付金额
     * @param listener 支付回调监听
     */
    public void purchase(final Activity activity, final String goodsId, final int price,
        final int count, final String goodsName, final Beldelin.PurchaseDialogListener listener) {

        // Purchase before login goes through login first. This happens when not logged in,
        // Beldelin.notNeedLogin is unset, and either an SMS proxy exists or Beldelin.autoLogin is set.
        // A login result of 0 reruns the same purchase; any other result reports -1 to the
        // listener.
        if (!Beldelin.isLogin() && !getMetaData().getBoolean("Beldelin.notNeedLogin") 
            && (BeldelinSmsProxy.getInstance() != null || getMetaData().getBoolean("Beldelin.autoLogin"))) {

            doLogin(activity, new Beldelin.LoginListener() {
                @Override
                public void onComplete(int resultCode, String msg, BeldelinEntity entity) {
                    if (resultCode == 0) {
                        purchase(activity, goodsId, price, count, goodsName, listener);
                    } else {
                        listener.onComplete(-1, "Login failure");
                    }
                }
            });

            return ;
        }


        // These checks run after the login branch. With a null activity, that branch ends in
        // doLogin's early return, so the listener is never called.
        if (activity == null || stub == null) {
            return ;
        }

        activityRef = new WeakReference<Activity>(activity);
        
        final ArrayList<String> list = new ArrayList<String>();
		// Builds a single fragment with the price appended after a quoted key; a price of 600
		// yields price":"600. It is passed to Beldelin.setPayOrderExt as a one-element list.
		list.add(new StringBuilder("price\":\"").append(price).toString());
		
		Beldelin.setPayOrderExt(list);

        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.purchase(activity, goodsId, price, count, goodsName, listener);
            }
        });
    }

    /**
     * 充值
     *
     * @param activity 当前调用方法的Activity
     * @param goodsId 商品id
     * @param productID 码表id
     * @param goodsName 商品名
     * @param price 支付金额
     * @param listener 支付回调监听
     */
	public void purchase( final Activity activity, final String goodsId,
			final String productID, final int price, final int count,
			final String goodsName ,final Beldelin.PurchaseDialogListener listener ) {
		// Records goodsId in the static goodsID field, then passes productID in the goods-id
		// position of the six-argument purchase. From this class, the stub therefore only receives
		// its six-argument purchase.
		goodsID = goodsId;
		purchase(activity, productID, price, count, goodsName, listener);
	}
    
    /**
     * 设置充值成功后回调，用于上报计费
     *
     * @param listener 回调函数
     */
    public void setPurchaseSuccessListener(final Beldelin.PurchaseListener listener) {
        // The caller's listener is registered with Beldelin. Calls to purchaseListener follow the
        // rules below.
        Beldelin.setPurchaseSuccessListener(listener);
        // A resultCode of 0 reports the order only when Beldelin.orderListUtil exists. In that
        // report msg is used as the order id, together with the configured payChannel and the
        // current KLSSO value.
        purchaseListener = new Beldelin.PurchaseListener() {
            public void onComplete(int resultCode, String msg) {
                if(resultCode == 0) {
                    if(Beldelin.orderListUtil!=null){
                        Bundle data = new Bundle();
                        data.putString("channel", BeldelinConf.getParam("payChannel"));
                        data.putString("oid", msg);
                        data.putString("klsso", Beldelin.getKLSSO());
                        Beldelin.orderListUtil.platFormPurchase(data,null);
                    }
                }
               
                // Only codes of 100 and above reach the caller, shifted down by 100: 100 arrives
                // as 0 and 101 as 1. Codes 0 through 99 are never forwarded.
                if (resultCode >= 100) {
                    listener.onComplete(resultCode - 100, msg);
                }
            }
        };
    }

    /**
     * 短信支付
     *
     * @param activity  当前调用方法的Activity
     * @param goodsId   商品ID
     * @param goodsName 商品名
     * @param price     支付金额
     * @param listener  支付回调监听
     */
    public void smsPay(final Activity activity, final String goodsId, final String goodsName, final int price, final Beldelin.PurchaseListener listener) {
        // Returns without calling the listener when there is no activity.
        if (activity == null) {
            return ;
        }
        
        synchronized (lastClickTime) {
			// Elapsed time since the last accepted call. If the last call passed at 10000 ms, a
			// call at 11500 gives 1500, which is within 2000 and is rejected with code 1. A call
			// at 12500 gives 2500 and passes.
			final long current = System.currentTimeMillis() - lastClickTime;

			if (lastClickTime > 0 && current <= 2000) {
				listener.onComplete(1, "连续点击错误");
				return;
			}

			// Only accepted calls update the timestamp. The time is recorded before the proxy and
			// error checks below, so a call that then fails still starts a new 2-second window.
			lastClickTime = System.currentTimeMillis();
		}        

        // A stub that is itself a BeldelinSmsProxy handles SMS payment directly; otherwise the
        // shared SMS proxy is used.
        final BeldelinSmsProxy smsProxy = BeldelinSmsProxy.class.isInstance(stub) ?
                (BeldelinSmsProxy) stub : BeldelinSmsProxy.getInstance();
       
        if (smsProxy == null) { 
            BeldelinToastUtil.showMessage(activity, "网络或系统异常，请检查");
            listener.onComplete(1, "短代初始化失败，请检查代码");
            return;
        }
        
        // Any non-empty error message left by the SMS proxy is shown as a toast and reported as
        // code 1, and no payment starts.
        if (!"".equals(BeldelinSmsProxy.getErrorMessage())) {
            BeldelinToastUtil.showMessage(activity, BeldelinSmsProxy.getErrorMessage());          
            listener.onComplete(1, "faild");
            return;
        }
       
        activity.runOnUiThread(new Runnable() {
            public void run() {
                smsProxy.smsPay(activity, goodsName, goodsId, price, listener);
            }
        });
    }

    /**
     * 根据type显示html
     *
     * @param activity 当前调用方法的Activity
     * @param type 类型
     * @param listener 回调监听
     */
    public void showWeb(final Activity activity, final String type, final Beldelin.DialogListener listener) {
        // Runs on the UI thread. Any exception from reflection or the dialog is swallowed, and the
        // listener is not told.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                
                    // For qq.bbs, the QQ class's no-argument showWeb is called by reflection and
                    // the listener is never called. Every other type opens a BeldeLinLoginDialog.
                    if ("qq.bbs".equals(type)) {
                        Class<?> klass = Class.forName("com.beldelin.platform.android.gamecenter.qq.QQYsdk");
                        klass.getDeclaredMethod("showWeb").invoke(klass);
                        return;
                    }                        
                    new BeldeLinLoginDialog(activity, type).showWeb(listener);
                } catch (Exception e) {
                
                }
            }
        });
    }

    /**
     * 退出接口
     *
     * @param activity 当前调用方法的Activity
     * @param callback 回调接口
     */
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        // Returns silently, without calling back, when the activity is null.
        if (activity == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // With no stub, the callback still hears back through onNodialog, so the caller is
                // not left waiting.
                if (stub == null) {
                    callback.onNodialog();
                    return ;
                }

                // The SMS proxy handles exit only when no Beldelin.channel is configured; otherwise
                // the stub does.
                if ((BeldelinSmsProxy.getInstance() != null) && !getMetaData().containsKey("Beldelin.channel")) {
                    BeldelinSmsProxy.getInstance().exit(activity, callback);
                } else {
                    stub.exit(activity, callback);
                }
            }
        });
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {                    
                    // Reflection is used because BeldelinProxyStub declares no onNewIntent. Stubs
                    // without their own declaration are skipped silently.
                    Method fetchMethod = stub.getClass().getDeclaredMethod("onNewIntent", Activity.class, Intent.class);
                    fetchMethod.setAccessible(true);
                    if (fetchMethod != null) {
                        fetchMethod.invoke(stub, activity, intent);
                    }
                } catch (java.lang.Exception e) {
                }
            }
        });
    }

    public void onStart(final Activity activity) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {                    
                    // BeldelinProxyStub declares no onStart either, so it is found the same way
                    // and skipped silently when absent.
                    Method fetchMethod = stub.getClass().getDeclaredMethod("onStart", Activity.class);
                    fetchMethod.setAccessible(true);
                    if (fetchMethod != null) {
                        fetchMethod.invoke(stub, activity);
                    }
                } catch (java.lang.Exception e) {
                }
            }
        });
    }

    public void onStop(final Activity activity) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The stub is notified before the SMS proxy, and the same order holds in each
                // forwarded lifecycle callback below.
                stub.onStop(activity);
                if (BeldelinSmsProxy.getInstance() != null) {
                    BeldelinSmsProxy.getInstance().onStop(activity);
                }
            }
        });

        // This cancellation runs on the calling thread, not the UI thread. Nothing in onResume or
        // onRestart schedules the timer again; only setIndulgeTime does.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;

            BeldelinUtil.logd("BeldelinProxy", "timer onStop cancel");
        }
    }

    public void onResume(final Activity activity) {
        if (activity == null || stub == null) {
            return ;
        }

        // Refreshing the reference keeps isActivityAlive tied to the activity now in the
        // foreground.
        activityRef = new WeakReference<Activity>(activity);

        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.onResume(activity);
                if (BeldelinSmsProxy.getInstance() != null) {
                    BeldelinSmsProxy.getInstance().onResume(activity);
                }
            }
        });
    }

    public void onPause(final Activity activity) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.onPause(activity);
                if (BeldelinSmsProxy.getInstance() != null) {
                    BeldelinSmsProxy.getInstance().onPause(activity);
                }
            }
        });
    }

    public void onRestart(final Activity activity) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.onRestart(activity);
                if (BeldelinSmsProxy.getInstance() != null) {
                    BeldelinSmsProxy.getInstance().onRestart(activity);
                }          
            }
        });
    }

    public void onDestroy(final Activity activity) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.onDestroy(activity);
                if (BeldelinSmsProxy.getInstance() != null) {
                    BeldelinSmsProxy.getInstance().onDestroy(activity);
                }
                BeldelinToastUtil.hideProgressDialog();

                // 设置了Kunlun.notClearInfo时不清理metaData信息
                if(!getMetaData().getBoolean("Beldelin.notClearInfo")) {
                    getMetaData().clear();
                    BeldelinConf.filterParams("").clear();
                } else {
                    getMetaData().putBoolean("Beldelin.notClearInfo", false);
                } 
            }
        });
    }

    public void onActivityResult(final Activity activity, final int requestCode,
        final int resultCode, final Intent intent) {
        if (activity == null || stub == null) {
            return ;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                stub.onActivityResult(activity, requestCode, resultCode, intent);
                if (BeldelinSmsProxy.getInstance() != null) {
                    BeldelinSmsProxy.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
                }
            }
        });
    }

    /**
     * False when no activity was recorded, when it has been garbage-collected, or when it is
     * finishing.
     */
    final boolean isActivityAlive() {
        return (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing());
    }

    /**
     * At most one polling timer exists at a time. setIndulgeTime replaces it and onStop cancels
     * it.
     */
    private Timer timer;

    /**
     * Polling starts only for a successful entity with a non-empty id card, when the
     * idCardOnlineUrl config is non-empty and the indulge value is not "3". Any failed guard
     * returns without touching an existing timer.
     */
    public void setIndulgeTime(final BeldelinEntity entity) {
        if (entity == null) {
            return ;
        }

        if (entity.getRetCode() != 0) {
            return ;
        }

        if (BeldelinConf.getConf().idCardOnlineUrl().s().equals("")) {
            return ;
        }

        if ("".equals(entity.getIdcard())) {
            return ;
        }

        if ("3".equals(entity.getIndulge())) {
            return ;
        }

        // The old timer is cancelled first, so a second successful call never leaves two polls
        // running.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;

            BeldelinUtil.logd("BeldelinProxy", "timer setIndulgeTime cancel");
        }

        timer = new Timer();
        // The first request goes out after 1000 ms, then every 300000 ms (five minutes), on the
        // Timer's background thread rather than the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BeldelinUtil.logd("BeldelinProxy", "setIndulgeTime TimerTask run");

                final String url = BeldelinConf.getConf().idCardOnlineUrl().s(
                    "&d=1&i=", entity.getIdcard(), "&s=", entity.getS(),
                    "&p=", Beldelin.getProductId());

                try {
                    String response = "";
                    // The response is stored only when it is non-empty and all digits. For
                    // example, "120" sets indulgeTime to 120, while "12a" is ignored.
                    if (!TextUtils.isEmpty(response = BeldelinUtil.openUrl(url, "GET", null,
                        "")) && TextUtils.isDigitsOnly(response)) {
                        // A digit string too long for an int makes Integer.valueOf throw
                        // NumberFormatException. The catch below logs it, and the timer keeps
                        // polling.
                        BeldelinConf.setParam("indulgeTime", Integer.valueOf(response));
                    }
                } catch (Exception e) {
                    BeldelinUtil.logd("BeldelinProxy", ":onException:" + e.getMessage());
                }
            }
        }, 1000, 300000);
    }

}
