/*
 * md5Hex turns each of the 16 digest bytes into two hex digits, high nibble first, giving 32
 * characters. md5Hex16 keeps characters 8 to 23 of that.
 */
package com.tencent.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public final class Md5Digest {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Md5Digest() {
    }

    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The & 0xf after the shift drops the sign-extended bits, so byte 0xAB gives 'a'
                // and then 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** The middle 16 characters of the 32-character hex MD5 of the text's UTF-8 bytes. */
    public static String md5Hex16(String text) {
        return md5Hex(text.getBytes(StandardCharsets.UTF_8)).substring(8, 24);
    }
}
