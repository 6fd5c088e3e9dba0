/*
 * Wraps an abstract byte cipher with string handling: both directions encode the key and the text
 * with the given charset, and Base64 without line breaks carries the cipher bytes.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import android.util.Base64;

import java.util.Arrays;

/**
 * Base of Des3Util: the subclass supplies the cipher, this class turns text into bytes and back.
 * The key text is cut or zero-padded to the 24 bytes a DESede key needs.
 */
public abstract class SecurityUtil
{
  public abstract byte[] encrypt(byte[] keybyte, byte[] src);

  public abstract byte[] decrypt(byte[] keybyte, byte[] src);

  public String encryptToBase64(String key, String content, String charset) throws Exception
  {
    byte[] data = encrypt(Arrays.copyOf(key.getBytes(charset), 24), content.getBytes(charset));
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }

  public String decryptFromBase64(String key, String content, String charset) throws Exception
  {
    // Decryption must get the same charset and key text as encryption, because the key bytes are
    // derived the same way in both directions.
    byte[] data = decrypt(Arrays.copyOf(key.getBytes(charset), 24), Base64.decode(content, Base64.NO_WRAP));
    return new String(data, charset);
  }
}
