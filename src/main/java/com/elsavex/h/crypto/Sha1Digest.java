/*
 * Returns the 20-byte SHA-1 digest of a byte array through a general digest routine, which sha1
 * calls with no salt and a single round.
 */
package com.elsavex.h.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 功能描述：使用SHA1 生成摘要
 */
public class Sha1Digest {

    private static SecureRandom random = new SecureRandom();

    /**
     * 使用SHA1 生成摘要数组
     */
    public static byte[] sha1(byte[] d) {
        return digest(d, "SHA-1", null, 1);
    }

    private static byte[] digest(byte[] input, String algorithm, byte[] salt, int iterations) {
        byte[] result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);

            // A salt, when given, is fed to the digest before the input.
            if (salt != null) {
                digest.update(salt);
            }

            result = digest.digest(input);

            // Each round after the first hashes the previous result again; sha1's single round
            // skips this loop.
            for (int i = 1; i < iterations; i++) {
                digest.reset();
                result = digest.digest(result);
            }
        } catch (GeneralSecurityException e) {
            // ignore
        }

        // The result is null if the algorithm is unavailable.
        return result;
    }
}
