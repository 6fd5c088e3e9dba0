/*
 * Signs text with an RSA private key and returns the signature as Base64, turning every failure
 * into null after logging it.
 */
package com.beldelin.platform.android.common;

import android.util.Base64;

import com.beldelin.platform.android.BeldelinUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaUtil {

	/**
	 * SHA1withRSA signature of the UTF-8 content with a Base64 PKCS#8 private key, Base64 encoded.
	 * null when the key or the signing fails.
	 */
	public static String sign(String content, String privateKey) {
		try {
			// The key text is Base64 decoded and then parsed as PKCS#8; a bad key throws here and
			// falls through to the null return.
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			BeldelinUtil.logd("RsaUtil", "sign:" + e.getMessage());
			return null;
		}
	}
}
