/*
 * Provides AES encryption and decryption of byte arrays and strings, plus a random
 * lowercase-alphanumeric string generator. The encrypt paths and decryptToString all go through
 * crypt, which logs a cipher failure and returns null. The string wrappers pass that null on. The
 * key is used as given, so its byte length must be a valid AES key size of 16, 24 or 32.
 */
package com.privilin.hmcp.utils;

import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static SecureRandom secureRandom = new SecureRandom();
    /**
     * Each character is drawn on its own from 36 symbols with SecureRandom, so lens 8 allows 36^8
     * different results.
     */
    public static String randomString( int lens) {

        String str="abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<lens;i++){
            int number=secureRandom.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
    public static String encryptToBase64(String cleartext, String seed) {
        // The seed's bytes in the platform default charset become the key directly, with no
        // derivation step.
        byte[] rawKey = seed.getBytes();
        byte[] result = encrypt(cleartext.getBytes(), rawKey);
        // NO_WRAP keeps the Base64 output on one line with no newline characters.
        return result == null ? null : Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static byte[] encrypt(byte[] clear, byte[] skey) {
        return crypt(clear, skey, Cipher.ENCRYPT_MODE);
    }


    private static byte[] crypt(byte[] toEncrypt, byte[] skey, int modle) {
        byte[] result = null;
        try {

            SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");

            Cipher cipher = Cipher.getInstance("AES"); // 默认 AES/ECB/PKCS5Padding
            cipher.init(modle, skeySpec);
            result = cipher.doFinal(toEncrypt);
            return result;
        } catch (GeneralSecurityException e) {
            Log.e("AesUtils", "crypt failed", e);
        }
        return result;
    }

    public static String decryptToString(byte[] encrypted, byte[] skey) {
        byte[] result = crypt(encrypted, skey, Cipher.DECRYPT_MODE);
        return result == null ? null : new String(result);
    }
}
