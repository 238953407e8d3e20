package com.tallanor.tools.sign;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of the request signatures, as hex.
 */
public class DigestUtils {

    /** The upper-case hex MD5 of the text's bytes in the charset. */
    public static String md5(String text, String charset) {
        return hex(md5(text.getBytes(Charset.forName(charset)))).toUpperCase();
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5Hex(String text) {
        return hex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
