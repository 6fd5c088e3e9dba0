/*
 * Extends the downjoy application class so that, once the base context attaches, MultiDex is
 * installed by reflection if present; every failure is ignored.
 */
package com.beldelin.platform.android.gamecenter.downjoy;

import android.content.Context;

import java.lang.reflect.Method;

public class DownjoyApplication extends com.downjoy.DownjoyApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			Class<?> clazz = Class.forName("android.support.multidex.MultiDex");
			Method install = clazz.getDeclaredMethod("install", Context.class);
			install.invoke(clazz, base);
		} catch (Exception e) {
		}
	}
}
