/*
 * Runs a Facebook SDK action inside a transparent activity that shows only a spinner. onCreate
 * notes whether the com.facebook.katana package is installed, takes the caller's listener out of
 * BeldelinActivityUtil by the "callback" id and, if one was found, dispatchAction picks the work
 * from the "act" extra. A missing or expired token makes it log in first and then rerun the
 * action. Activity results go to the SDK callback manager, tracking starts in onStart and stops in
 * onDestroy.
 */
package com.beldelin.platform.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

import java.util.List;

/**
 * 承载Facebook登录、分享和好友请求的透明Activity
 * 
 */
public class FBActivity  extends Activity{
	/**
	 * Set by scanning installed packages; only used to lock the feed share to portrait.
	 */
	private boolean hasFacebookApp = false;
	/**
	 * False while a login started on behalf of another action is pending, so onActivityResult does
	 * not finish the activity before that action runs.
	 */
	private boolean finishOnResult = true;
	private Beldelin.DialogListener dialogListener;
	private Beldelin.RequestListener requestListener;
	private Beldelin.FbInviteListener inviteListener;
	private boolean refreshingToken = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		ProgressBar loader = new ProgressBar(this);
		setContentView(loader);
		
		PackageManager packageManager = getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals("com.facebook.katana")) {
				this.hasFacebookApp = true;
			}
		}
		
		BeldelinFbSdk.instance(this.getApplicationContext());
		
		Intent caller = getIntent();
		long callback = caller.getLongExtra("callback", 0);
		// removeCallback hands the listener over once; with no listener nothing is dispatched and
		// the spinner stays.
		Object listener = BeldelinActivityUtil.removeCallback(callback);
		if(listener != null){
			if(Beldelin.DialogListener.class.isInstance(listener)){
				dialogListener = (Beldelin.DialogListener)listener;
			}else if(Beldelin.RequestListener.class.isInstance(listener)){
				requestListener = (Beldelin.RequestListener)listener;
			}else if(Beldelin.FbInviteListener.class.isInstance(listener)){
				inviteListener = (Beldelin.FbInviteListener)listener;
			}
			dispatchAction();
		}
	}

	private void dispatchAction() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if(token == null || token.isExpired()){
			// Except for a login request that carries its own listener, the listener is wrapped:
			// on success (code 0) the original is restored and dispatchAction runs again with the
			// new token, otherwise the error goes to the original.
			if(dialogListener == null || !"login".equals(getIntent().getStringExtra("act"))){
				final Beldelin.DialogListener original = dialogListener;
				finishOnResult = false;
				this.dialogListener = new Beldelin.DialogListener() {
					
					@Override
					public void onComplete(int error_code, String message) {
						dialogListener = original;
						if(error_code == 0){
							dispatchAction();
						}else if(original != null){
							original.onComplete(error_code, message);
						}
						finishOnResult = true;
					}
				};
			}
			BeldelinFbSdk.instance(this).doLogin(this, dialogListener);
		}else{
			String action = getIntent().getStringExtra("act");
			if("login".equals(action)){
				// Keeps a second refresh from starting while one is in flight.
				if(refreshingToken){
					return;
				}
				refreshingToken = true;
				// With a valid token, login refreshes it; success returns the fresh token string
				// and finishes, failure clears the guard and falls back to interactive login.
				AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
					
					@Override
					public void OnTokenRefreshed(AccessToken accessToken) {
						dialogListener.onComplete(0, accessToken.getToken());
						finish();
					}
					
					@Override
					public void OnTokenRefreshFailed(FacebookException exception) {
						refreshingToken = false;
						BeldelinFbSdk.instance(FBActivity.this).doLogin(FBActivity.this, dialogListener);
					}
				});
			}else if("feed".equals(action)){
				if(this.hasFacebookApp){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				Bundle params = getIntent().getBundleExtra("params");
				BeldelinFbSdk.instance(this).share(params, this, this.dialogListener);
				
			}else if("request".equals(action)){
				Bundle params = getIntent().getBundleExtra("params");
				BeldelinFbSdk.instance(this).invite(params, this, this.inviteListener);
				
			}else if("getInvitableFriends".equals(action)){
				fetchInvitableFriends();
			}else if("getFriends".equals(action)){
				Bundle params = getIntent().getBundleExtra("params");
				// Query actions finish right after the call, leaving the SDK to report through
				// requestListener.
				BeldelinFbSdk.instance(this).getFriends(params, this.requestListener);
				finish();
			}else if("getFriendsByNamePrefix".equals(action)){
				// Served by the same invitable-friends query as getInvitableFriends.
				fetchInvitableFriends();
			}else if("getUserInfos".equals(action)){
				BeldelinFbSdk.instance(this).getUserInfos(this.requestListener);
				finish();
			}
		}
	}

	private void fetchInvitableFriends() {
		Bundle params = getIntent().getBundleExtra("params");
		BeldelinFbSdk.instance(this).getInvitableFriends(params, this.requestListener);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK's login, share and invite flows complete here, so results are forwarded before
		// the activity finishes.
		BeldelinFbSdk.instance(this).getCallbackManager().onActivityResult(requestCode, resultCode, data);
		if(finishOnResult){
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with startTracking in onStart, and called before the shared helper is destroyed.
		BeldelinFbSdk.instance(this).stopTracking();
		BeldelinFbSdk.destory();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		BeldelinFbSdk.instance(this).startTracking();
	}
}
