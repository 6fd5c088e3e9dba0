/*
 * Derives a mobile number segment from an IMSI, and tests strings for null or empty.
 */
package com.beldelin.platform.android.common;

/**
 * IMSI helpers for the SMS area lookup.
 */
public class ImsiUtil {

	/**
	 * The 7-digit mobile number segment (e.g. "1380123") a China Mobile 46000 IMSI belongs to.
	 * The MSIN is H1 H2 H3 S H0 ...: S 5-9 gives 13S 0 H1H2H3, S 0-4 gives 13(S+5) H0 H1H2H3.
	 * Other IMSIs carry no number segment, so the result is null.
	 */
	public static String getLineNumber(String imsi) {
		if (imsi == null || imsi.length() < 10 || !imsi.startsWith("46000")) {
			return null;
		}
		String h = imsi.substring(5, 8);
		int s = imsi.charAt(8) - '0';
		if (s >= 5 && s <= 9) {
			return "13" + s + "0" + h;
		}
		if (s >= 0 && s <= 4) {
			// For example, "460001234567890" gives H1H2H3 "123", S 4 and H0 '5', so the result is
			// "13"+9+"5"+"123" = "1395123".
			return "13" + (s + 5) + imsi.charAt(9) + h;
		}
		// Reached only when position 8 is not a digit.
		return null;
	}

	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
