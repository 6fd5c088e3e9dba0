/*
 * Wraps the Google Play services advertising-ID lookup so that callers never see its exceptions:
 * each of the four caught failure types is logged at debug level and turned into a fallback value.
 * getId reduces the result to a string, and getAdInfo returns the whole info object. Each method
 * makes its own lookup, so nothing is cached or shared between calls.
 */
package com.beldelin.platform.android.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.beldelin.platform.android.BeldelinUtil;

import java.io.IOException;

public class GoogleAdvertisingApi {
	/**
	 * Returns the ID string, or an empty string when any caught failure left adInfo null.
	 */
	public static String getId(Context context) {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (IllegalStateException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId IllegalStateException:" + e.getMessage());
		} catch (GooglePlayServicesRepairableException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId GooglePlayServicesRepairableException:" + e.getMessage());
		} catch (IOException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId IOException:" + e.getMessage());
		} catch (GooglePlayServicesNotAvailableException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId GooglePlayServicesNotAvailableException:" + e.getMessage());
		}
		if (adInfo == null) {
			return "";
		}
		return adInfo.getId();
	}

	/**
	 * Returns null on any caught failure, so callers must null-check before reading fields; its
	 * log messages still say getId.
	 */
	public static AdvertisingIdClient.Info getAdInfo(Context context) {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (IllegalStateException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId IllegalStateException:" + e.getMessage());
		} catch (GooglePlayServicesRepairableException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId GooglePlayServicesRepairableException:" + e.getMessage());
		} catch (IOException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId IOException:" + e.getMessage());
		} catch (GooglePlayServicesNotAvailableException e) {
			BeldelinUtil.logd("beldelinGoogleAdvertisingApi","getId GooglePlayServicesNotAvailableException:" + e.getMessage());
		}
		return adInfo;

	}
}
