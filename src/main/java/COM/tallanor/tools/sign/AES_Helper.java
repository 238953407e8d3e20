package com.tallanor.tools.sign;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the server messages and advert files: the key is the key text's
 * bytes (16, 24 or 32 of them), the cipher text goes as hex. A wrong key or text gives null.
 */
public class AES_Helper {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /** The text encrypted, as lower-case hex. */
    public static String aesEncrypt(String text, String key) {
        byte[] data = text == null ? null : aesEncryptGetBytes(text.getBytes(StandardCharsets.UTF_8), key);
        return data == null ? null : bytesToHexString(data);
    }

    /** The data encrypted. */
    public static byte[] aesEncryptGetBytes(byte[] data, String key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    /** The text that the hex cipher text holds. */
    public static String aesDecrypt(String hex, String key) {
        byte[] data = aesDecryptGetBytes(hex, key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The bytes that the hex cipher text holds. */
    public static byte[] aesDecryptGetBytes(String hex, String key) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
