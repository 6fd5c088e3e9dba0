/*
 * Provides Triple DES (DESede) encryption for byte arrays, string helpers that go through the
 * SecurityUtil Base64 methods, and two MD5 helpers, one returning Base64 and one returning hex.
 * Every method catches all exceptions, prints the stack trace and returns null, so callers must
 * check for null rather than catch.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import com.anzhi.sdk.middle.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class Des3Util extends SecurityUtil
{
  @Override
  public final byte[] encrypt(byte[] keybyte, byte[] src)
  {
    try
    {
      SecretKey deskey = new SecretKeySpec(keybyte, "DESede");
      Cipher cipher = Cipher.getInstance("DESede");
      // Mode 1 is Cipher.ENCRYPT_MODE; a key of the wrong length for DESede makes init throw,
      // which ends in the null return.
      cipher.init(1, deskey);
      return cipher.doFinal(src);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public final byte[] decrypt(byte[] keybyte, byte[] src)
  {
    try
    {
      SecretKey deskey = new SecretKeySpec(keybyte, "DESede");
      Cipher cipher = Cipher.getInstance("DESede");
      // Mode 2 is Cipher.DECRYPT_MODE; wrong key length or bad padding in src also ends in null.
      cipher.init(2, deskey);
      return cipher.doFinal(src);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static final String decrypt(String content, String key)
  {
    try
    {
      Des3Util des3Util = new Des3Util();
      // Argument order flips here: content comes first in this method, but the key is passed first
      // to decryptFromBase64, with UTF-8 as the charset.
      return des3Util.decryptFromBase64(key, content, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static final String encrypt(String content, String key)
  {
    try
    {
      Des3Util des3Util = new Des3Util();
      return des3Util.encryptToBase64(key, content, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static final String getSigned(String content)
  {
    try
    {
      // Hashes the UTF-8 bytes and returns the 16-byte digest as Base64 text, not hex.
      byte[] data = content.getBytes("UTF-8");
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(data);
      byte[] ext = md.digest();
      return ((ext == null) ? null : Base64.encodeToString(ext));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static final String getMd5(String str)
  {
    try
    {
      // Uses the platform default charset, so for non-ASCII text the hash matches getSigned's
      // input bytes only when that default is UTF-8.
      byte[] data = str.getBytes();
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(data);

      byte[] ext = md.digest();

      if (ext == null)
        return null;
      StringBuffer stringBuffer = new StringBuffer();

      for (int i = 0; i < ext.length; ++i) {
        // Masking turns a signed byte into 0 to 255, so -1 becomes "ff"; a single digit such as
        // 0x0A gives "a" and is padded to "0a", keeping the result at 32 hex characters.
        String hs = Integer.toHexString(0xFF & ext[i]);

        if (hs.length() == 1)
          stringBuffer.append('0').append(hs);
        else {
          stringBuffer.append(hs);
        }
      }

      return stringBuffer.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
