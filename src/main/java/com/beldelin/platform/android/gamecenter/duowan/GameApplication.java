/*
 * Configures DuowanApi once, when the application starts, from the manifest meta-data. It copies
 * the meta-data into a local Bundle, then sets the app id, the debug flag, the floating menu
 * position and the menu items in turn. Any key that is missing falls back to the default written
 * at its read.
 */
package com.beldelin.platform.android.gamecenter.duowan;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import com.duowan.sdk.DuowanApi;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		ApplicationInfo appInfo = null;
        Bundle metaData = new Bundle();
        try {
            // If the lookup fails, the bundle is reset to empty, so every read below uses its
            // default.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && !appInfo.metaData.isEmpty()) {
                metaData.putAll(appInfo.metaData);
            }
        } catch (Exception e) {
            metaData = new Bundle();
        }
		
		// App id defaults to 0; the debug flag defaults to false when absent.
		DuowanApi.setAppInfo(this, metaData.getInt("Beldelin.duowan.appId", 0));
		DuowanApi.setDebug(metaData.getBoolean("Beldelin.duowan.isDebug"));

		// Defaults are left-bottom gravity, margins of 5 and menu items 7; the key YMargin is read
		// with a capital Y.
		int gravity = metaData.getInt("Beldelin.duowan.gravity", Gravity.LEFT|Gravity.BOTTOM);
		//悬浮按钮的位置
		DuowanApi.setMenuPos((int) metaData.getInt("Beldelin.duowan.xMargin", 5), 
							 (int) metaData.getInt("Beldelin.duowan.YMargin", 5),
							 gravity);
		//悬浮菜单的显示菜单项
		DuowanApi.setMenuItems(metaData.getInt("Beldelin.duowan.MenuItems", 7));
	}
	
}
