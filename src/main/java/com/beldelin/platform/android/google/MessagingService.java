/*
 * Receives Firebase push messages and keeps the device token. Messages whose data carries version
 * "2" go through reportMessage, then go to BeldelinNoticeUtil.callback when the app runs in the
 * foreground or become a notification otherwise. Other messages become a notification only while
 * isReceiverMsg is true. onNewToken stores each new token in the BeldelinUser preferences, and
 * getToken fetches the current token on demand without storing it.
 */
package com.beldelin.platform.android.google;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinNoticeUtil;
import com.beldelin.platform.android.BeldelinUtil;

public class MessagingService extends FirebaseMessagingService {

	/**
	 * Starts true and is switched by setIsReceiverMsg; it affects only messages that are not
	 * version 2.
	 */
	private static boolean isReceiverMsg = true;

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		BeldelinUtil.logd("beldelinMessagingService", "type:"+remoteMessage.getMessageType()+"  From: " + remoteMessage.getFrom()
				+ ":Date:" + remoteMessage.getData());
		System.out.println("dfp_push:From: " + remoteMessage.getFrom()
				+ ":Date:" + remoteMessage.getData());
		// A missing key leaves version empty; a present value goes through +"" so a null value
		// becomes "null" and fails the "2" test.
		String version = "";
		if (remoteMessage.getData().containsKey("version")) {
			version  = remoteMessage.getData().get("version")+"";
		}
		if(!TextUtils.isEmpty(version) && "2".equals(version)){
			// The +"" turns a missing batch_id into the text "null", which reportMessage then uses
			// as its prefs key.
			String id = remoteMessage.getData().get("batch_id")+"";
			Bundle pushData = MessagingService.reportMessage(remoteMessage,this,id);
			String body = remoteMessage.getData().get("body");
			String title = remoteMessage.getData().get("title");
			// In the foreground no notification is shown, and nothing happens if no callback is
			// registered; ext and appEvent arrive null when the message lacked ext or app_event.
			if(BeldelinUtil.isRunForeground(this)){
				if(BeldelinNoticeUtil.callback!=null){
					BeldelinNoticeUtil.callback.onMessageRecived(id,pushData.getString("ext"),pushData.getString("appEvent"));
				}
			}else{
				BeldelinNoticeUtil.showNotification(this, body, "", title, pushData);
			}
			
		}else{
			String text = remoteMessage.getData().get("text");
			String href = remoteMessage.getData().get("href");
			String title = remoteMessage.getData().get("title");
			if (isReceiverMsg) {
				BeldelinNoticeUtil.showNotification(this, text, href, title,
						new Bundle());
			}
		}
	}

	// Builds the delivery report of a push message, stores the raw data and sends the report.
	private static Bundle reportMessage(RemoteMessage remoteMessage,Context context,String batchId) {
		Bundle push_data;
		push_data = new Bundle();
		// status "1" and version "2" are fixed, t and batchId pass through +"" (a missing value
		// becomes "null"), while sign and isTest are copied as they are, possibly null.
		push_data.putString("status", "1");
		push_data.putString("t", remoteMessage.getData().get("t")+"");
		push_data.putString("batchId", remoteMessage.getData().get("batch_id")+"");
		push_data.putString("sign", remoteMessage.getData().get("sign"));
		if(remoteMessage.getData().containsKey("app_event")){
			push_data.putString("appEvent", remoteMessage.getData().get("app_event"));
		}
		if(remoteMessage.getData().containsKey("ext")){
			push_data.putString("ext", remoteMessage.getData().get("ext"));
		}
		push_data.putString("isTest", remoteMessage.getData().get("is_test"));
		push_data.putString("deviceId",BeldelinUtil.getLocalAndroidId(context));
		push_data.putString("package", context.getPackageName());
		push_data.putString("version", "2");
		push_data.putString("pid", Beldelin.getProductId());
		if(remoteMessage.getData().containsKey("attach_path")) {
			push_data.putString("attachPath", remoteMessage.getData().get("attach_path"));
		}
		// The whole raw data map is saved under the batch id in the push_data prefs before the
		// report is sent.
		BeldelinUtil.savePrefs(context,"push_data",batchId,remoteMessage.getData().toString());
		BeldelinNoticeUtil.reportMsg(context, push_data);
		return push_data;
	}

	public static void setIsReceiverMsg(boolean isReceiver) {
		isReceiverMsg = isReceiver;
	}

	@Override
	public void onNewToken(String token) {
		// apply writes the preference asynchronously, so the service callback returns without
		// waiting on disk.
		getSharedPreferences("BeldelinUser", Context.MODE_PRIVATE).edit()
				.putString("devicetoken", token).apply();
	}

	/**
	 * Asks Firebase for the instance ID; failure gives -1 with a fixed message, and success gives
	 * 0 with the token passed as the message.
	 */
	public static void getToken(final Beldelin.DialogListener listener) {
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(@NonNull Task<InstanceIdResult> task) {
						if (!task.isSuccessful()) {
							String msg = "Got firebase token err.";
							listener.onComplete(-1, msg);
							return;
						}
						String token = task.getResult().getToken();
						listener.onComplete(0, token);
					}
				});
	}

}
