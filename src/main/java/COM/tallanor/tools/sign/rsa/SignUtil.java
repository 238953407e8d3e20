package com.tallanor.tools.sign.rsa;

/**
 * The SHA256withRSA signature (Base64) of the ICBC requests; null when the key is not usable.
 */
public class SignUtil {

    public static String getSign256Data(String content, String privateKey) {
        return RSA.sign(content, privateKey, "SHA256withRSA", "UTF-8");
    }
}
