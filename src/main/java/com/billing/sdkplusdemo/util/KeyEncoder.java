/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 lowercase hex digits.
 */
package com.billing.sdkplusdemo.util;

import java.security.MessageDigest;

/**
 * Encodes a device key as the lowercase MD5 hex of its UTF-8 bytes.
 */
final class KeyEncoder {
    static String encode(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x prints a byte as unsigned and zero-padded, so -1 becomes ff and 10 becomes 0a,
            // and every byte takes exactly two digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
