/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as 32
 * uppercase hex characters.
 */
package com.elsavex.h.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能描述：提供md5摘要功能
 */
public class Md5Utils {

    /**
     * 使用MD5安全散列算法,生成大写十六进制摘要字符串
     */
    public static String md5Hex(String string) {
        String md5Str = new String();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] data = digest.digest();

            StringBuffer buff = new StringBuffer("");
            int v = 0;

            for (int i = 0; i < data.length; i++) {
                v = data[i];
                // Bytes are signed, so negatives are shifted up by 256 and values under 16 get a
                // leading zero: -1 becomes 255, "ff", and 5 becomes "05".
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    buff.append("0");
                }
                buff.append(Integer.toHexString(v));
            }

            md5Str = buff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        // If MD5 is unavailable, the stack trace is printed and an empty string comes back.
        return md5Str.toUpperCase();
    }

}
