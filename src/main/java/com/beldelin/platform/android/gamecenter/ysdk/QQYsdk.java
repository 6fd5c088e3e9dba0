/*
 * Static bridge to YSDK: it passes new intents to YSDK, posts award requests to qq/award.php, and
 * starts user-info queries. Both award methods build their request in one shared Bundle,
 * userAwardParam, and send nothing until that field is set. The user-info query picks its platform
 * from the ysdk_login game setting.
 */
package com.beldelin.platform.android.gamecenter.ysdk;

import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserRelationRet;

public class QQYsdk {

	/**
	 * Shared request body for both award calls. While it is null they return without sending and
	 * never call the listener. Keys are written into this same object, so awardids from
	 * sendUserAward stays in later getUserAward requests.
	 */
	public static Bundle userAwardParam = null;

	public static void onNewIntent(Intent intent) {
		BeldelinUtil.logd("BeldelinQQYsdk", "onNewIntent");
		BeldelinUtil.logd("BeldelinQQYsdk", "onNewIntent");
		YSDKApi.handleIntent(intent);
	}

	public static Bundle getUserAwardParam() {
		return userAwardParam;
	}

	/**
	 * Sends cmd "1" to qq/award.php. "debug" is the string form of Beldelin.isDebug(), for example
	 * "true".
	 */
	public static void getUserAward(String taskid,
			final Beldelin.RequestListener listener) {
		if (userAwardParam == null)
			return;
		userAwardParam.putString("taskid", taskid);
		userAwardParam.putString("cmd", "1");
		userAwardParam.putString("debug", Beldelin.isDebug() + "");
		String url = Beldelin.getPayInterfaceUrl("qq/award.php");
		Beldelin.asyncRequest(url, userAwardParam, "POST", listener);

	}

	/**
	 * Same request as getUserAward, but with cmd "2" and the award ids to grant.
	 */
	public static void sendUserAward(String taskid, String awardids,
			final Beldelin.RequestListener listener) {
		if (userAwardParam == null)
			return;
		userAwardParam.putString("taskid", taskid);
		userAwardParam.putString("cmd", "2");
		userAwardParam.putString("awardids", awardids);
		userAwardParam.putString("debug", Beldelin.isDebug() + "");
		String url = Beldelin.getPayInterfaceUrl("qq/award.php");
		Beldelin.asyncRequest(url, userAwardParam, "POST", listener);

	}

	/**
	 * Holds the most recent listener; each WGQueryMyInfo call replaces it.
	 */
	public static RelationNotify relationNotify = null;

	public static void WGQueryMyInfo(RelationNotify listener) {
		relationNotify = listener;
		// A value of 0 queries the QQ platform; any other value queries WX.
		int ysdkLogin = BeldelinProxy.getInstance().gameInfo.getInt("ysdk_login");
		if(ysdkLogin == 0){
			YSDKApi.queryUserInfo(ePlatform.QQ);
		}else{
			YSDKApi.queryUserInfo(ePlatform.WX);
		}
	}

	public interface RelationNotify {
		void OnRelationNotify(UserRelationRet ret);
	}

}
