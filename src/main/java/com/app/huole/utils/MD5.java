/*
 * Hashes a string with MD5 and returns the digest as a hex string, so equal texts always give
 * equal 32-character results.
 */
package com.app.huole.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits.
     */
    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as
                // "ff" rather than eight f's; %02x pads small values, so 10 becomes "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 must exist on every Java platform, so this is wrapped as unchecked
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
