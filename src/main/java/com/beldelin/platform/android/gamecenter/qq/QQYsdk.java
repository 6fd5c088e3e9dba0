/*
 * Static bridge between the game and the Tencent YSDK. It passes new intents to YSDK, posts
 * gift-record queries and gift sends to the pay interface's qq/award.php, queries user info on QQ
 * or WeChat according to a game-info flag, opens the forum feature, and registers screen capturers
 * used when sharing. Both award calls write into the shared userAwardParam bundle, which nothing
 * here assigns, and they do nothing until it is set.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserRelationRet;

public class QQYsdk {
	public interface RelationNotify {
        // 关系链回调通知
        public void OnRelationNotify(UserRelationRet relationRet);
    }
	/**
	 * Holds the listener passed to WGQueryMyInfo; each call overwrites it, so only the latest one
	 * is kept.
	 */
	public static RelationNotify relationNotify = null;
	/**
	 * Shared by both award requests, which add their keys into this same bundle, so keys from an
	 * earlier call stay in it: after sendUserAward, a later getUserAward still carries awardids.
	 */
	public static Bundle userAwardParam;
	/**
	 * 重写onNewIntent
	 */
	public static void onNewIntent(Intent intent){
		BeldelinUtil.logd("BeldelinQQYsdk", "onNewIntent");
		BeldelinUtil.logd("BeldelinQQYsdk", "onNewIntent" );
		// Passes the new intent to YSDK for handling.
		YSDKApi.handleIntent(intent);
	}
	
	/**
	 * 获取请求委托参数合集
	 */
	public static Bundle getUserAwardParam() {
		return userAwardParam;
	}
	
	/**
	 * 获取赠送记录
	 */
	public static void getUserAward(String taskId,final Beldelin.RequestListener requestListener) {
		// With no parameter bundle the method returns without sending anything and without calling
		// requestListener.
		if(userAwardParam == null) return;
        userAwardParam.putString("taskid", taskId);
        // cmd "1" asks for the gift records, while sendUserAward sends cmd "2" to the same
        // qq/award.php endpoint to actually give the gifts.
        userAwardParam.putString("cmd", "1");
        // String concatenation turns the flag into "true" or "false".
        userAwardParam.putString("debug", ""+Beldelin.isDebug());
        Beldelin.asyncRequest(Beldelin.getPayInterfaceUrl("qq/award.php"),userAwardParam,"POST",requestListener);
	}

	/**
	 * 正式赠送礼包
	 */
	public static void sendUserAward(String taskId,String awardIds,final Beldelin.RequestListener requestListener) {
		if(userAwardParam == null) return;
        userAwardParam.putString("taskid", taskId);
        userAwardParam.putString("cmd", "2");
        userAwardParam.putString("awardids", awardIds);
        userAwardParam.putString("debug", ""+Beldelin.isDebug());
        Beldelin.asyncRequest(Beldelin.getPayInterfaceUrl("qq/award.php"),userAwardParam,"POST",requestListener);
	}
	/**
	 * ysdk---WGQueryMyInfo
	 */
	public static void WGQueryMyInfo(RelationNotify Notify) {
		relationNotify = Notify;
		// A ysdk_login value of 0 queries the QQ account, and any other value queries the WeChat
		// account.
		if(BeldelinProxy.getInstance().gameInfo.getInt("ysdk_login") == 0) {
			YSDKApi.queryUserInfo(ePlatform.QQ);
		}else{
			YSDKApi.queryUserInfo(ePlatform.WX);
		}
    }

	//游戏论坛管理
	public static void showWeb() {
		ImmersiveIconApi.getInstance().performFeature("bbs");
	}

	/*
	 * 分享时调用，设置截图
	 */
	public static void setCapturer(final byte[] data) {
		// The bytes are captured now but decoded only when YSDK asks for the image; null data
		// yields a null bitmap.
		IScreenImageCapturer cap = new IScreenImageCapturer(){
			@Override
			public Bitmap caputureImage() {
				if(data != null){
					BeldelinUtil.logd("BeldelinQQYsdk","bytes的值为：：：：："+ new String(data));
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					return bitmap;
				}else{
					BeldelinUtil.logd("BeldelinQQYsdk","bytes的值为：：：：："+"空");
					return null;
				}
				
			}
		};
		YSDKApi.setScreenCapturer(cap);
	}

	/**
	 * Unlike the byte-array variant, this asks the game's capturer for fresh bytes every time YSDK
	 * captures, so each share gets the current image.
	 */
	public static void setCapturer(final Beldelin.TencentCapturer cap) {
		IScreenImageCapturer capturer = new IScreenImageCapturer(){
			@Override
			public Bitmap caputureImage() {
				if(cap != null){
					byte[] bytes = cap.onCapturer();
					BeldelinUtil.logd("BeldelinQQYsdk","bytes的值为：：：：："+ new String(bytes));
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					return bitmap;
				}else{
					BeldelinUtil.logd("BeldelinQQYsdk","bytes的值为：：：：："+"空");
					return null;
				}
				
			}
		};
		YSDKApi.setScreenCapturer(capturer);
	}
}
