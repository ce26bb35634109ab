package com.rennetec.library;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Decrypts a tag's Base64 payload with the key set in ProximityConfig.payloadKey and an 8-byte
 * salt taken from the tag id.
 */
public class PayloadCipher
{
  private static final String ALGORITHM = "PBEWithMD5AndDES";
  private static final int ITERATIONS = 20;

  private final byte[] salt;
  private final String key;

  public PayloadCipher(byte[] salt, String key)
  {
    this.salt = salt;
    this.key = key;
  }

  public String decrypt(String payload) throws Exception
  {
    Cipher cipher = Cipher.getInstance(ALGORITHM);
    cipher.init(Cipher.DECRYPT_MODE,
        SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(this.key.toCharArray())),
        new PBEParameterSpec(this.salt, ITERATIONS));
    return new String(cipher.doFinal(Base64.decode(payload, Base64.DEFAULT)), "UTF-8");
  }
}
