package com.tallanor.cpt_board.pos.union_scan_b2c;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest of a request body, as lower-case hex, for the UnionPay open-API signature.
 */
public class SHAEncrypt {

    /**
     * The digest of the UTF-8 text with the named algorithm ("SHA-256"), or "" when the
     * algorithm is unknown.
     */
    public static String Encrypt(String text, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
