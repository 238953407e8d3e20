/*
 * Computes an HMAC-SHA1 of text keyed with secretKey, both taken as UTF-8 bytes, and returns the
 * 20-byte result Base64-encoded as a string.
 */
package com.tallanor.cpt_server.mqtt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Tool {

    public static String macSignature(String text, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "HmacSHA1";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secretKey.getBytes(charset), algorithm));
        byte[] rawHmac = mac.doFinal(text.getBytes(charset));
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return new String(Base64.encode(rawHmac, Base64.NO_WRAP), charset);
    }

}
