package com.elsavex.util;

import com.elsavex.h.crypto.HexAesUtils;

/**
 * HexAesUtils' AES on strings, as hex text, with the key shared with the server (hex setting
 * "elsavex.aes.key").
 */
public class CryptoUtils extends HexAesUtils {
    public static byte[] key = fromHex(System.getProperty("elsavex.aes.key", "000102030405060708090a0b0c0d0e0f"));

    public static String encrypt(String text) {
        return toHex(encrypt(text.getBytes(), key));
    }

    public static String decrypt(String hex) {
        return new String(decrypt(fromHex(hex), key));
    }
}
