/*
 * Wraps the Facebook Android SDK as a lazily created singleton that runs login, link sharing, game
 * request dialogs and Graph API friend and profile queries, and reports each outcome through
 * Beldelin listener interfaces. instance(Context) initializes the SDK if needed, so call it before
 * any other member. Login, share and invite register their callbacks on one shared
 * CallbackManager, and those callbacks run only once activity results reach the manager returned
 * by getCallbackManager. isLogin reads the SDK's current access token and stores it in the
 * accessToken field, which requestGraph later sends with its Graph calls.
 */
package com.beldelin.platform.android.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinTrackingUtills;
import com.beldelin.platform.android.BeldelinUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinFbSdk {

	/**
	 * Writes each profile change back as the SDK's current profile, but only between startTracking
	 * and stopTracking calls.
	 */
	ProfileTracker profileTracker = new ProfileTracker() {
		
		@Override
		protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
			Profile.setCurrentProfile(currentProfile);
		}
	};
	
	/**
	 * Writes each token change back as the SDK's current access token, following the same start
	 * and stop rules as profileTracker.
	 */
	AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
		
		@Override
		protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,AccessToken currentAccessToken) {
			AccessToken.setCurrentAccessToken(currentAccessToken);
		}
	};
	
	/**
	 * Process-wide singleton; destory sets it to null so the next instance call builds a new
	 * object.
	 */
	private static BeldelinFbSdk sdkInstance = null;
	
	/**
	 * The one manager behind the login, share and invite callbacks; getCallbackManager hands it to
	 * the host so activity results can reach them.
	 */
	CallbackManager callbackManager = CallbackManager.Factory.create();
	
	/**
	 * Cached token, overwritten by login success, isLogin and getUserInfos; requestGraph sends
	 * whatever value it holds at that moment.
	 */
	AccessToken accessToken;
	
	private BeldelinFbSdk(){
		// Runs once per singleton, so access tokens may appear in SDK log output from then on.
		FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
	}
	
	/**
	 * The SDK is initialized before the singleton exists, so its constructor can already call
	 * FacebookSdk.
	 */
	public static BeldelinFbSdk instance(Context context){
        if(!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(context);
        }
		if (sdkInstance == null)
			sdkInstance = new BeldelinFbSdk();
		return sdkInstance;
	}
	
	/**
	 * Recreates the manager if it is null, so callers always get a non-null CallbackManager.
	 */
	public CallbackManager getCallbackManager(){
		if(callbackManager == null){
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}
    
	/**
	 * Registers the login callback on the shared LoginManager first, then starts login, so the
	 * result is delivered to this listener.
	 */
	public void doLogin(final Activity activity, final Beldelin.DialogListener listener) {
		LoginManager loginManager = LoginManager.getInstance();
		loginManager.registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
						BeldelinFbSdk.this.accessToken = AccessToken.getCurrentAccessToken();
						BeldelinUtil.logd("BeldelinFbSdk", "fb_token received");			
						// The field is read back from the SDK after setting it, so the token
						// passed to the listener is the same one later Graph requests use.
						listener.onComplete(RESULT_SUCCESS, accessToken.getToken());
					}

					@Override
					public void onCancel() {
						BeldelinUtil.logd("BeldelinFbSdk", "login cancel");
						listener.onComplete(RESULT_CANCEL, "fbLoginCancel");
					}
					@Override
					public void onError(FacebookException e) {
						BeldelinUtil.logd("BeldelinFbSdk", "login error: "+e.getMessage());
						// Sends the error message to the tracking utility under a tag made for
						// "fbLogin" before telling the listener.
						BeldelinTrackingUtills instance = BeldelinTrackingUtills.getInstance(activity);
						String errTag = instance.getErrTag("fbLogin");
						instance.reportError(errTag, e.getMessage(), "fbLogin");
						listener.onComplete(RESULT_ERROR, "login failed");
					}
				});

        // Only the exact metadata value "true" adds user_friends; "TRUE", any other value or a
        // missing entry requests public_profile alone.
        if("true".equals(BeldelinUtil.getMetadata(activity, "Beldelin.need_facebook_friends"))){
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile","user_friends"));
        }else{
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
        }
	}

	/**
	 * Result codes passed as the first argument of DialogListener.onComplete by login and share.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_ERROR = -1;
	public static final int RESULT_CANCEL = -2;
	/**
	 * Keys of the JSON object that getUserInfos passes to onComplete.
	 */
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_LINK = "user_link";
	public static final String USER_PHOTO = "user_photo";
	/**
	 * Shares the URL under SHARE_LINK through a ShareDialog; a user who is not logged in gets
	 * RESULT_ERROR at once and no dialog opens.
	 */
	public void share(Bundle extras, Activity act, final Beldelin.DialogListener listener){
		if(!isLogin()){
			listener.onComplete(RESULT_ERROR, "user dont login");
			return;
		}

		// Static flag set before the dialog opens; nothing in this class sets it back to false.
		isShare = true;
		String share_link = extras.getString(SHARE_LINK);
		
		ShareDialog shareDialog = new ShareDialog(act);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				String postId = result.getPostId();
				BeldelinUtil.logd("BeldelinFbSdk", "share_postId: "+postId);
				listener.onComplete(RESULT_SUCCESS, postId);
			}
			
			@Override
			public void onCancel() {
				BeldelinUtil.logd("BeldelinFbSdk", "share cancel");
				listener.onComplete(RESULT_CANCEL, "share cancel");
			}
			
			@Override
			public void onError(FacebookException error) {
				BeldelinUtil.logd("BeldelinFbSdk", "share_error: "+error.getMessage());
				listener.onComplete(RESULT_ERROR, "share failed");
			}
		});
		// If the dialog cannot show link content, nothing is shown and the listener gets no
		// callback.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = (ShareLinkContent) new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(share_link))
					.build();
			shareDialog.show(linkContent);
		}
		
	}
	
	/**
	 * Builds a game request from the INVITE_* extras and reports the request id and recipients in
	 * a Bundle under the INVITE_RESULT_* keys.
	 */
	public void invite(Bundle extras, Activity act,final Beldelin.FbInviteListener listener){
		if(!isLogin()){
			listener.onError("user dont login");
			return;
		}
		
		String message = extras.getString(INVITE_MESSAGE);
		String to= extras.getString(INVITE_TO);
		String title= extras.getString(INVITE_TITLE);
		String obj_id = extras.getString(INVITE_OBJECT_ID);
		String action_type = extras.getString(INVITE_ACTION_TYPE);
		
		GameRequestContent.ActionType actionType = null;
		// Any non-null value maps to SEND, so "askfor" and "send" both produce SEND.
		if(action_type != null){
			actionType = GameRequestContent.ActionType.SEND;
		}
		
		GameRequestContent.Builder builder = new GameRequestContent.Builder().setMessage(message).setTitle(title);
		
		// A recipient is set only when the extra is non-empty.
		if(!TextUtils.isEmpty(to)){
			builder.setTo(to);
		}

		// Object id and action type are applied together or not at all; an object id without an
		// action type is dropped.
		if(!TextUtils.isEmpty(obj_id) && actionType != null)
		{
			builder.setObjectId(obj_id).setActionType(actionType);
		}
		
		GameRequestContent content = builder.build();
		GameRequestDialog gameRequestDialog = new GameRequestDialog(act);
		gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				String requstId = result.getRequestId();
				List<String> requestRecipients = result.getRequestRecipients();
				Bundle data = new Bundle();
				data.putString(INVITE_RESULT_REQUEST_ID, requstId);
				data.putStringArrayList(INVITE_RESULT_REQUEST_RECIPIENTS, (ArrayList<String>)requestRecipients);
				listener.onSuccess(data);
			}
			
			@Override
			public void onError(FacebookException e) {
				listener.onError(e.getMessage());
			}
			
			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
		gameRequestDialog.show(content);
		
	}
	
	/**
	 * Lists invitable friends through requestGraph; without a valid login the listener gets an
	 * IOException and no request is made.
	 */
	public void getInvitableFriends(Bundle extras, Beldelin.RequestListener listener){
		if(!isLogin()){
			listener.onIOException(new IOException("Request error,user dont login"));
			return;
		}
		requestGraph(extras,listener ,"/me/invitable_friends");
	}
	
	/**
	 * Same login check as getInvitableFriends, but queries the friends edge.
	 */
	public void getFriends(Bundle extras, Beldelin.RequestListener listener){
		if(!isLogin()){
			listener.onIOException(new IOException("Request error,user dont login"));
			return;
		}
		requestGraph(extras,listener ,"/me/friends");
	}
	
	/**
	 * Reads the current token itself instead of calling isLogin, so an expired token still goes on
	 * to the request.
	 */
	public void getUserInfos(final Beldelin.RequestListener listener){
		accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken == null){
			listener.onFileNotFoundException(new FileNotFoundException("you need login facebook"));
			return;
		}
		// Fetches the user's "me" data through the SDK's cached request, rebuilds a Profile from
		// it and makes it the current one.
		Utility.getGraphMeRequestWithCacheAsync(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
			
			@Override
			public void onSuccess(JSONObject json) {
				String id;
				if((id = json.optString("id")) == null){
					listener.onFileNotFoundException(new FileNotFoundException("response data is null"));
					return;
				}
				String link = json.optString("link");
				Profile profile = new Profile(id, json.optString("first_name"), 
						json.optString("middle_name"), 
						json.optString("last_name"), 
						json.optString("name"), 
						link != null ? Uri.parse(link) : null);
				Profile.setCurrentProfile(profile);
				JSONObject data = new JSONObject();
				try {
					data.put(USER_ID, profile.getId()+"");
					data.put(USER_NAME, profile.getName());
					data.put(USER_LINK, profile.getLinkUri().toString());
					// Asks for the picture URI at 65 by 65 pixels.
					data.put(USER_PHOTO, profile.getProfilePictureUri(65, 65).toString());
					listener.onComplete(data.toString());
				} catch (JSONException e) {
					listener.onIOException(new IOException("Request error,response is null"));
				}
			}
			
			@Override
			public void onFailure(FacebookException e) {
				listener.onFileNotFoundException(new FileNotFoundException("response data is null"));
			}
		});
	}
	
	/**
	 * Sends an async GET to the given Graph path with a fixed field list and maps the response to
	 * one listener call.
	 */
	private void requestGraph(Bundle extras,final Beldelin.RequestListener listener, String gMethod){
		if(extras == null)
			extras = new Bundle();
		// Overwrites any caller-supplied "fields" entry, and the caller's own Bundle is changed
		// when it is non-null.
		extras.putString("fields", "first_name,id,last_name,middle_name,name,picture");
		new GraphRequest(accessToken,gMethod , extras,HttpMethod.GET, new GraphRequest.Callback() {

			@Override
			public void onCompleted(GraphResponse response) {
				// With no listener the response is ignored.
				if (listener == null) return;

				// Checks run in order: no response gives IOException, a Graph error gives
				// MalformedURLException, no JSON body gives FileNotFoundException, and otherwise
				// the JSON text goes to onComplete.
				if (response == null) {
					listener.onIOException(new IOException("Request error,response is null"));
					return;
				}

				if (response.getError() != null) {
					listener.onMalformedURLException(new MalformedURLException(response.getError() + ""));
					return;
				}

				if (response.getJSONObject() == null) {
					listener.onFileNotFoundException(new FileNotFoundException("response data is null"));
					return;
				}
				listener.onComplete(response.getJSONObject().toString());
			}
		}).executeAsync();
	}
	
	/**
	 * Null checks let this run in any order with startTracking.
	 */
	public void stopTracking(){
		if(accessTokenTracker != null){
			accessTokenTracker.stopTracking();
		}
		if(profileTracker != null){
			profileTracker.stopTracking();
		}
	}
	
	public void startTracking(){
		if(accessTokenTracker != null){
			accessTokenTracker.startTracking();
		}
		if(profileTracker != null){
			profileTracker.startTracking();
		}
	}
	
	public static boolean isShare = false;
	/**
	 * Logs out through LoginManager; the accessToken field is not cleared here, but the next
	 * isLogin reads the token again.
	 */
	public static void fbLogout(){
		LoginManager.getInstance().logOut();
	}
	
	public static void destory(){
		sdkInstance = null;
		FacebookSdk.sdkInitialize(null);
	}
	
	/**
	 * True only for a current token that is non-null and not expired; also refreshes the
	 * accessToken field as a side effect.
	 */
	public boolean isLogin(){
		accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.isExpired() == false;
	}

	/**
	 * extras(keys):
	 * @param INVITE_MESSAGE
	 * @param INVITE_TO
	 * @param INVITE_TITLE
	 * @param INVITE_OBJECT_ID
	 * @param INVITE_ACTION_TYPE
	 */
	public static final String INVITE_MESSAGE = "request_message";
	/**
	 * Bundle keys read by invite.
	 */
	public static final String INVITE_TO = "request_to";
	public static final String INVITE_OBJECT_ID = "object_id";
	public static final String INVITE_TITLE = "request_title";
	public static final String INVITE_ACTION_TYPE = "request_action_type";
	/**
	 * Keys of the Bundle that invite passes to onSuccess.
	 */
	public static final String INVITE_RESULT_REQUEST_ID = "requst_id";
	public static final String INVITE_RESULT_REQUEST_RECIPIENTS = "request_recipients";
	public static final String FRIENDS_LIMIT = "30";
	public static final String NO_ANY_MORE_FRIENDS = "No any more friends!";
	
	/**
	 * Share extras keys; of these, share reads only SHARE_LINK.
	 */
	public static final String SHARE_TITLE = "share_title";
	public static final String SHARE_DESCRIPTION = "share_description";
	public static final String SHARE_LINK = "share_link";
	public static final String SHARE_IMAGE = "share_image";
}
