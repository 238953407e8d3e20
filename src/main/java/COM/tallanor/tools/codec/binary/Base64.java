package com.tallanor.tools.codec.binary;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (the standard alphabet, no line breaks) of the encrypted files and signatures.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decodeBase64(String base64) {
        return java.util.Base64.getMimeDecoder().decode(base64.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] decodeBase64(byte[] base64) {
        return java.util.Base64.getMimeDecoder().decode(base64);
    }
}
