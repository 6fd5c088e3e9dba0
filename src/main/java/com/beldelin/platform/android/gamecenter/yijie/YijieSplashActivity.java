package com.beldelin.platform.android.gamecenter.yijie;

import android.content.Intent;
import android.graphics.Color;

import com.beldelin.platform.android.BeldelinUtil;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

/**
 * 易接SDK的闪屏页，结束后启动游戏的主Activity
 */
public class YijieSplashActivity extends SFOnlineSplashActivity {

	/**
	 * Opens the activity named in the "Beldelin.cp.activity" metadata. If that class is missing, the
	 * splash stays open.
	 */
	@Override
	public void onSplashStop() {
		Class<?> cls;
		try {
			String activityName = BeldelinUtil.getMetadata(YijieSplashActivity.this, "Beldelin.cp.activity");
			cls = Class.forName(activityName);
			Intent intent = new Intent(this, cls);
			startActivity(intent);
			finish();
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("Kunlun4yijie", e.getMessage());
		}
	}
	
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
