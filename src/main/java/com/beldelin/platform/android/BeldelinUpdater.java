/*
 * Checks a version service for a newer build of the app, shows an update dialog once, and reports
 * the outcome to a one-shot callback. start reads the "autoUpdate" setting and requests with no
 * callback, while checkUpdate attaches a callback and a progress dialog before requesting.
 * requestVersion makes up to three network attempts on a thread pool, and after that replays the
 * last response cached in SharedPreferences. handleResponse caches every response with retcode 0,
 * compares versions and shows the dialog on the UI thread. Result codes: 0 no update needed, 1
 * dialog answered or no URL, 2 server or JSON error, 3 network failure after retries, -3 forced
 * update declined.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.beldelin.platform.widget.BeldelinDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinUpdater{
	/**
	 * Created on the first network request and reused after that.
	 */
	private ExecutorService executor;
	private String appId;
    /**
     * onComplete runs on the UI thread, and a callback is cleared once it has been called.
     */
    public interface Callback{
        void onComplete(int retCode,String retMsg);
    }
    private Callback callback;
    static BeldelinUpdater getInstance(){
        return instance;
    }
    /**
     * Created when the class loads; getInstance only returns it.
     */
    private static final BeldelinUpdater instance=new BeldelinUpdater();
    private BeldelinUpdater(){}
    static String LOG_TAG = "BeldelinUpdater";
    /**
     * Counts requests since start, successful or not. Once it reaches 3, requestVersion reads the
     * cached response instead of the network.
     */
    private int retryCount = 0;
    private boolean updating = false;
    boolean answered = false;
    /**
     * Weak so the updater does not keep the activity alive. Each use checks get() and gives up
     * when it returns null.
     */
    WeakReference<Activity> activityRef;
	private String currentVersion = ""; 
    /**
     * A "null", "false" or empty autoUpdate disables checking and leaves appId as it was. "true"
     * uses the package name, and any other value is taken as the app id. Resets the retry count
     * and the dialog flags.
     */
    final void start(Activity activity){
    	String appId = BeldelinConf.getParam("autoUpdate");
		if ("null".equals(appId)||"false".equals(appId)||TextUtils.isEmpty(appId)) {
			return;
		}
		if("true".equals(appId)){
			appId = activity.getPackageName();
		}
		BeldelinUtil.logd(LOG_TAG,"autoUpdate:"+appId);
		this.appId = appId;
    	retryCount = 0;
    	updating = false;
    	answered = false;
    	lang = BeldelinLang.getInstance();
    	activityRef = new WeakReference<Activity>(activity);
    	currentVersion = BeldelinUtil.getApplicationVersion(activity);
    	// With no callback, results of this check are only logged.
    	this.callback = null;
        requestVersion();
    }
    /**
     * Replaces any pending callback, so only the new one gets the next result.
     */
    final void checkUpdate(Activity activity, Callback callback){
    	this.callback = callback;
    	lang = BeldelinLang.getInstance();
    	activityRef = new WeakReference<Activity>(activity);
    	
    	// appId is empty when start was never called or autoUpdate disabled it, so the callback
    	// gets 0 at once.
    	if (TextUtils.isEmpty(appId)) {
    		notifyCallback(0, "Don't need update.");
			return;
		}

		// Skipped once the update dialog is up, because requestVersion makes no network request
		// then.
		if(!updating){
			BeldelinToastUtil.showProgressDialog(activity, "",lang.loading());
		}
    	requestVersion();
    }
    
    private void requestVersion(){
    	if(activityRef.get()==null){
    		return;
    	}
    	// While the update dialog is up, new requests wait for its answer; once it is answered,
    	// they are answered at once.
    	if (updating) {
    		if (answered) {
    			notifyCallback(1, "The update dialog was answered.");
    		}
			return;
		}
    	
    	if (TextUtils.isEmpty(BeldelinConf.getConf().versionApiUrl().s())) {
    		notifyCallback(1, "request url is empty.");
			return;
		}
    	// The first call sets retryCount to 1. A failing attempt sleeps 5 s and recurses, raising
    	// it to 2 and then 3. The third failure sees 3 < 3 as false and reports code 3, so there
    	// are three attempts in all.
    	if (retryCount < 3) {
    		retryCount++;
    		if(executor == null){
    			executor = Executors.newCachedThreadPool();
    		}
    		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String resp =  BeldelinUtil.openUrl(BeldelinConf.getConf().versionApiUrl().s("location,lang,pid")+"&appid="+appId+"&currentVersion="+currentVersion, "GET", null,"");
					// Exceptions from handleResponse, such as a missing JSON key, also land in the
					// catch below and are retried like network errors.
					handleResponse(resp);
				} catch (Exception e) {
					BeldelinUtil.logd(LOG_TAG,":onException:" + e.getMessage());
					if(retryCount < 3){
						try {Thread.sleep(5000);} catch (InterruptedException e1) {}
						requestVersion();
					}else{
						notifyCallback( 3, ":onException:" + e.getMessage());
					}
				}
			}
			
		});
    	}else{
    		// Runs on the caller's thread and handles the response cached by handleResponse as if
    		// it had just been fetched.
    		try {
				SharedPreferences beldelinPref =  activityRef.get().getSharedPreferences(BeldelinUpdater.LOG_TAG, Context.MODE_PRIVATE);
				String jsonString = beldelinPref.getString("resp", "");
	    		handleResponse(jsonString);	
			} catch (JSONException e) {
				BeldelinUtil.logd(LOG_TAG,":JSONException:" + e.getMessage());
				notifyCallback( 2, ":JSONException:" + e.getMessage());
			}
    	}
    	
    }
    BeldelinLang lang;
	private void handleResponse(String response) throws JSONException {
		if(activityRef.get() == null){
			return;
		}
		 JSONObject jsonRlt = BeldelinUtil.parseJson(response);
		 int retCode = jsonRlt.getInt("retcode");
		 final String retMsg = jsonRlt.getString("retmsg");
		 if(retCode == 0 ){
			 JSONObject dataJson = jsonRlt.getJSONObject("data");
			 String version = dataJson.getString("last_version");
			 final boolean forceUpdate = dataJson.getBoolean("force_update");
			 final int updateType = dataJson.getInt("update_type");
			 final String updateUrl = dataJson.getString("update_url");
			 final String updateNotice = dataJson.getString("update_notice");
			 // where Beldelin.downloadApk's download of this package lands
			 final String apkPath = activityRef.get().getExternalFilesDir(null) + "/" + activityRef.get().getPackageName() + ".apk";
			 SharedPreferences beldelinPref =  activityRef.get().getSharedPreferences(BeldelinUpdater.LOG_TAG,Context.MODE_PRIVATE);
			 // Cached before the version check, so the fallback in requestVersion replays the
			 // latest response with retcode 0.
			 beldelinPref.edit().putString("resp", response).commit();
			 // Example: last_version "1.10" against a current "1.9" is newer, while "2.0" against
			 // "2" is not.
			 if(!isNewerVersion(version, currentVersion)){
				 notifyCallback(0, "Don't need update");
				 return;
			 }
			 
			 BeldelinToastUtil.hideProgressDialog();
			 // Checked again because another response may already have shown the dialog.
			 if(activityRef.get() == null || updating) return;
			 // Stays true until the next start, so the dialog is shown at most once and later
			 // requests are not sent.
			 updating = true;
			 activityRef.get().runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                    BeldelinDialog ddlg=new BeldelinDialog(activityRef.get());
						ddlg.setTitle(lang.getVersionUpdateNote());
	                    ddlg.setMessage(updateNotice);
	                    // Not cancelable, so the dialog closes only through one of its two
	                    // buttons.
	                    ddlg.setCancelable(false);
	                    ddlg.setNegativeButton(forceUpdate? lang.getExitLabel() : lang.cancel(),
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                // Declining a forced update posts code -3 and then ends the
	                                // process.
	                                if(forceUpdate){
	                                	notifyCallback(-3,lang.getCancelUpdateLabel());
	                                	System.exit(0);
	                                }else{
	                                    answered = true;
	                                    notifyCallback(1, lang.getCancelUpdateLabel());
	                                }
	                            }
	                        }
	                    );
	                    // update_type 1 downloads the apk in the app; other types open update_url
	                    ddlg.setPositiveButton(lang.getUpdateLabel(), updateType == 1 ? new UpdateDownloadClickListener(BeldelinUpdater.this, updateType, apkPath, forceUpdate, updateUrl) :
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                answered = true;
	                                openUpdateUrl(updateUrl);
	                                notifyCallback(1, "The update dialog was answered.");
	                            }
	                        }
	                    );
	                    ddlg.show();
	                }
	            });

		 }else{
			notifyCallback(2,retMsg);
		 }
	}
	
	//returns true if version_A is higher than version_B; version_A empty or null returns false
	private static boolean isNewerVersion(String version_A,String version_B){
		if (version_A == null || "" . equals(version_A)){
			return false;
		} 
		
		// array_A holds version_B's parts and array_B holds version_A's, so b > a below means
		// version_A is higher.
		String[] array_A = version_B.split("\\.");
		String[] array_B = version_A.split("\\.");
		// Missing parts count as 0, so "1.2" and "1.2.0" compare equal and give false.
		int maxLen = array_A.length > array_B.length ? array_A.length : array_B.length;
		// Any part that is not an integer makes the result false.
		try{
			for(int i=0;i < maxLen;i++){
				int a = 0;
				int b = 0;
				a = (i < array_A.length) ? Integer.parseInt(array_A[i]):0;
				b = (i < array_B.length) ? Integer.parseInt(array_B[i]):0;
				if(b > a){
					return true;
				}
				if(b < a){
					return false;
				}
			}
		}catch(Exception e){
			return false;
		}
		return false;
	}
	
	/**
	 * Posts to the UI thread, hides any progress dialog and calls the callback once, then clears
	 * it so a later result is not delivered to it again. Nothing happens when the activity is
	 * gone.
	 */
	void notifyCallback(
        final int code,
        final String retMsg){
        BeldelinUtil.logd(BeldelinUpdater.LOG_TAG, "callback:"+code+":retMsg:"+retMsg+":"+this.callback);
        if(this.activityRef.get() == null)
            return;
        this.activityRef.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BeldelinToastUtil.hideProgressDialog();
				if(BeldelinUpdater.this.callback != null)
	            synchronized(BeldelinUpdater.this.callback){
	                BeldelinUpdater.this.callback.onComplete(code, retMsg);
	                BeldelinUpdater.this.callback = null;
	            }
			}
        	
        });
    }

	//deletes a downloaded apk
	void clearApk(String apkPath){
		// The boolean result of delete is not checked.
		new File(apkPath).delete();
	}

	//opens the update address in an external viewer
	private void openUpdateUrl(String url){
		if(activityRef.get() != null){
			Uri uri = Uri.parse(url);
			// The action string is Intent.ACTION_VIEW, so the system chooses which app opens the
			// URL.
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			activityRef.get().startActivity(intent);
		}
	}
}
