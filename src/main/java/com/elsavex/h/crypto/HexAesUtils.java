/*
 * Converts byte arrays to and from lowercase two-digit hex text, and runs AES encryption or
 * decryption with a raw key that the caller supplies. encrypt and decrypt differ only in the mode
 * they pass to the shared cipher routine. The hex helpers work on their own, so ciphertext can be
 * turned into text with toHex and read back with fromHex.
 */
package com.elsavex.h.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能描述：本类用于 十六进制和字节数组的转换，同时用于AES加密
 */
public class HexAesUtils {

    private static SecureRandom random = new SecureRandom();

    /**
     * byte数组转成 十六进制
     */
    public static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, and a one-digit result is
            // zero-padded: byte 0x0A gives "a", which is appended as "0a".
            String hex = Integer.toHexString(buffer[i] & 0xFF);
            if (hex.length() > 3) {
                sb.append(hex.substring(6));
            } else if (hex.length() < 2) {
                sb.append(0 + hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * 十六进制转 byte数组
     */
    public static byte[] fromHex(String hexString) {
        // Each byte takes two characters, so an odd trailing character is ignored; a pair that is
        // not hex is rethrown as IllegalArgumentException, e.g. "0aff" gives {10, -1}.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) (Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16) & 0xFF);
            } catch (Exception e) {
                System.out.println("十六进制转byte发生错误！！！");
                throw new IllegalArgumentException("十六进制转byte发生错误", e);
            }
        }
        return bytes;
    }

    /**
     * 根据密钥字节数组key对字节数组d进行aes加密，返回加密后的字节数组
     */
    public static byte[] encrypt(byte[] d, byte[] key) {
        return cipher(d, key, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decrypt(byte[] d, byte[] key) {
        return cipher(d, key, Cipher.DECRYPT_MODE);
    }

    private static byte[] cipher(byte[] input, byte[] key, int mode) {
        byte[] result = null;
        try {
            // 使用AES对称加密算法
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // If AES does not accept the key's length, init fails, and every such security error
            // is rethrown as IllegalStateException.
            cipher.init(mode, secretKey);
            result = cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES运算失败", e);
        }

        return result;
    }
}
