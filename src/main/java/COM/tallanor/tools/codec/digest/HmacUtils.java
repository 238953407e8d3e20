package com.tallanor.tools.codec.digest;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of the pay signatures.
 */
public class HmacUtils {

    /** A Mac ready to sign with the key. */
    public static Mac getHmacSha256(byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The lower-case hex HMAC-SHA256 of the data's UTF-8 bytes under the key's UTF-8 bytes. */
    public static String hmacSha256ByYFind(String key, String data) {
        byte[] mac = getHmacSha256(key.getBytes(StandardCharsets.UTF_8)).doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(mac.length * 2);
        for (byte b : mac) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
