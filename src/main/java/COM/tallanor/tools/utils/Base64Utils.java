package com.tallanor.tools.utils;

import java.util.Base64;

/**
 * Base64 of keys and signatures (the standard alphabet, no line breaks; line breaks and spaces in
 * a key text are skipped when decoding).
 */
public class Base64Utils {

    public static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
