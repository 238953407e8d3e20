package com.tallanor.tools.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * The SHA digests of the pay signatures.
 */
public class SHAUtil {

    /** The lower-case hex SHA-256 of the text's UTF-8 bytes. */
    public static String getSHA256(String text) {
        return hex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The Base64 of the SHA-1 of the text's bytes in the charset. */
    public static String SHA1Encode_Base64(String text, String charset) {
        return Base64.getEncoder().encodeToString(digest("SHA-1", text.getBytes(Charset.forName(charset))));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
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
