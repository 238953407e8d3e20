/*
 * Static RSA helpers that turn Base64 key text into JCA keys and use them to sign, verify, encrypt
 * and decrypt. Private keys arrive as Base64 of a PKCS#8 encoding and public keys as Base64 of an
 * X.509 encoding, and genKeyPair followed by getPrivateKey yields that private form. The cipher
 * methods run RSA/ECB/PKCS1Padding block by block, so input longer than one RSA block is split and
 * the outputs are concatenated. signRequestData builds a canonical string from a parameter map and
 * signs it, returning lowercase hex through byteArrayToString, and unhexlify turns such hex back
 * into bytes.
 */
package com.tallanor.cpt_board.otherpay.ksher;

import android.text.TextUtils;

import com.tallanor.tools.utils.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA 公钥/私钥/签名工具包
 */
public class RSAUtils {
    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";
    /**
     * 签名算法
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    public enum Result {
        SUCCESS, JSON_ERROR, SIGN_ERROR, SESSION_EXPIRED
    }

    private static final String DEFAULT_PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL7955OCuN4I8eYNL/mixZWIXIgCvIVEivlxqdpiHPcOLdQ2RPSx/pORpsUu/E9wz0mYS2PY7hNc2mBgBOQT+wUCAwEAAQ==";

    private static final String PUBLIC_KEY = "RSAPublicKey";

    private static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * Lowercase hex digits indexed by a 4-bit value from 0 to 15; byteArrayToString looks up each
     * nibble here.
     */
    private static final char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Ciphertext block length in bytes for a 1024-bit key, the size genKeyPair produces; each
     * decrypt pass consumes at most this many bytes.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * Largest plaintext chunk per encrypt pass: PKCS#1 v1.5 padding takes 11 of the 128 bytes of a
     * 1024-bit block, leaving 117, and each chunk still yields a full 128-byte block.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * ===== session Expiration error code =====
     */
    public static final int ERR_SESSION_EXPIRE = 10000;


    /**
     * <p>
     * 生成密钥对(公钥和私钥)
     * </p>
     * 
     * @return
     * @throws Exception
     */
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // 1024 bits ties generated keys to MAX_DECRYPT_BLOCK and MAX_ENCRYPT_BLOCK; a different
        // size would no longer match the chunk sizes the cipher loops use.
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // Entries are keyed by PUBLIC_KEY and PRIVATE_KEY, and getPrivateKey reads the private one
        // back under the same key.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, publicKey);
        keyMap.put(PRIVATE_KEY, privateKey);
        return keyMap;
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first, so the result is twice the
     * array length. Masking with 0xf0 before the unsigned shift keeps negative bytes in range,
     * e.g. -1 (0xFF) gives "ff" and 0x0A gives "0a". An empty array yields "".
     */
    public static String byteArrayToString(byte[] byteArray) {
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            r.append(HEX_CHAR[(byteArray[i] & 0xf0) >>> 4]);
            r.append(HEX_CHAR[byteArray[i] & 0x0f]);
        }
        return r.toString();
    }

    /**
     * <p>
     * 用私钥对信息生成数字签名
     * </p>
     * 
     * @param data 待签名数据
     * @param privateKeyText 私钥(BASE64编码)
     * 
     * @return
     * @throws Exception
     */
    public static String sign(String data, String privateKeyText) throws Exception {
        // privateKeyText must be Base64 of a PKCS#8 encoding, such as getPrivateKey returns.
        byte[] keyBytes = Base64Utils.decode(privateKeyText);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // Requests the provider registered under the name "BC", so this throws
        // NoSuchProviderException when no such provider is installed; the Signature below uses
        // whichever default provider supplies MD5withRSA.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, "BC");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
        // The text is signed as its UTF-8 bytes, so the verifying side must hash the same
        // encoding.
        signature.update(data.getBytes("UTF-8"));
        // Returns hex rather than raw bytes: for a 1024-bit key the 128-byte signature becomes 256
        // characters.
        return byteArrayToString(signature.sign());
    }

    /**
     * <p>
     * 校验数字签名
     * </p>
     * 
     * @param data 被签名的原始数据
     * @param publicKeyText 公钥(BASE64编码)
     * @param signature 数字签名
     * 
     * @return
     * @throws Exception
     * 
     */
    public static boolean verify(byte[] data, String publicKeyText, byte[] signature) throws Exception {
        // publicKeyText is Base64 of an X.509 encoding. The signature argument is raw bytes, so a
        // hex string from sign must pass through unhexlify first.
        byte[] keyBytes = Base64Utils.decode(publicKeyText);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
        sig.initVerify(publicKey);
        sig.update(data);
        // Returns false when the signature does not match the data; a malformed signature may
        // throw SignatureException instead.
        return sig.verify(signature);
    }

    /**
     * <P>
     * 私钥解密
     * </p>
     * 
     * @param encryptedData 已加密数据
     * @param privateKeyText 私钥(BASE64编码)
     * @return
     * 
     * @throws Exception
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKeyText) throws Exception {
        byte[] keyBytes = Base64Utils.decode(privateKeyText);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Ciphertext is taken in 128-byte blocks, each decrypted by its own doFinal and appended;
        // e.g. 384 bytes run three passes at offsets 0, 128 and 256. Empty input skips the loop
        // and returns an empty array.
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offset > 0) {
            byte[] cache;
            if (inputLen - offset > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offset, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the pass count, and any trailing remainder under 128
            // bytes goes to doFinal as it is.
            offset = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * <p>
     * 公钥解密
     * </p>
     * 
     * @param encryptedData 已加密数据
     * @param publicKeyText 公钥(BASE64编码)
     * @return
     * @throws Exception
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKeyText) throws Exception {
        // Same block loop as decryptByPrivateKey but keyed with the public key, the counterpart of
        // encryptByPrivateKey.
        byte[] keyBytes = Base64Utils.decode(publicKeyText);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offset > 0) {
            byte[] cache;
            if (inputLen - offset > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offset, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            offset = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * <p>
     * 公钥加密
     * </p>
     * 
     * @param data 源数据
     * @param publicKeyText 公钥(BASE64编码)
     * @return
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKeyText) throws Exception {
        byte[] keyBytes = Base64Utils.decode(publicKeyText);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Plaintext is cut into 117-byte chunks and each becomes one 128-byte block, e.g. 300
        // bytes give chunks of 117, 117 and 66 and 384 bytes out, which decryptByPrivateKey splits
        // back at 128.
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offset > 0) {
            byte[] cache;
            if (inputLen - offset > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offset, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            offset = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * <p>
     * 私钥加密
     * </p>
     * 
     * @param data 源数据
     * @param privateKeyText 私钥(BASE64编码)
     * @return
     * @throws Exception
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKeyText) throws Exception {
        // Same 117-byte chunking as encryptByPublicKey, but keyed with the private key;
        // decryptByPublicKey reverses it.
        byte[] keyBytes = Base64Utils.decode(privateKeyText);

        PKCS8EncodedKeySpec p = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key privateKey = keyFactory.generatePrivate(p);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offset > 0) {
            byte[] cache;
            if (inputLen - offset > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offset, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            offset = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * <p>
     * 得到私钥
     * </p>
     * 
     * @param mapKey 密钥对
     * @return
     * @throws Exception
     */
    public static String getPrivateKey(Map<String, Object> mapKey) throws Exception {
        // Expects a map from genKeyPair; without a PRIVATE_KEY entry the key is null and
        // getEncoded throws NullPointerException. The result is Base64 of the key's standard
        // encoding, PKCS#8 for an RSA private key, which sign and the private-key cipher methods
        // accept.
        Key key = (Key) mapKey.get(PRIVATE_KEY);
        return Base64Utils.encode(key.getEncoded());
    }


    /**
     * Builds the string to be signed: one "key=value" entry per map pair, sorted, then joined with
     * no separator, e.g. {b=2, a=1} gives "a=1b=2". A null value becomes the text "null".
     */
    private static StringBuilder map2String(Map<String, String> map) {
        // 一串收据中的每一项数据都是要“key=value”的格式
        List<String> list = new ArrayList<>();
        // The map's iteration order has no effect. Sorting compares whole entries, not just keys,
        // so '=' (code 61) against '_' (code 95) puts "a=..." before "a_b=...".
        for (String key : map.keySet()) {
            list.add(getEncodeParam(key, map.get(key)));
        }

        // 按 compareTo() 的自然顺序（Unicode）升序排列
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String aList : list) {
            sb.append(aList);
        }
        return sb;
    }

    /**
     * 요청할 데이터에 따라 서명을 생성합니다.
     * @param map 요청할 데이터 map
     * @param privateKey 商户秘钥。
     * @return
     */
    public static String signRequestData(Map<String, String> map, String privateKey) {
        // A null or empty key yields an empty signature without reading the map.
        if (TextUtils.isEmpty(privateKey)) {
            return "";
        }
        String str = map2String(map).toString();
        String sign = "";
        // Any failure in key parsing or signing is printed and not rethrown, so callers also
        // receive "" and cannot tell it apart from a missing key.
        try {
            sign = sign(str, privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 매개 변수를 key=value 형식으로 연결합니다.
     * @param key 매개 변수 키
     * @param value 매개 변수값
     * @return
     */
    private static String getEncodeParam(String key, String value) {
        return key + '=' + value;
    }

    /**
     * Inverse of byteArrayToString: each pair of hex characters becomes one byte, high digit
     * first, e.g. "a3" gives 0xA3 (-93 as a Java byte). Upper- and lowercase digits both parse.
     * The string must have even length; an odd length makes charAt(i+1) throw
     * StringIndexOutOfBoundsException.
     */
    public static byte[] unhexlify(String argbuf) {
        int length = argbuf.length();
        byte[] argbyte = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            argbyte[i/2] = (byte) ((Character.digit(argbuf.charAt(i),16) << 4) + (Character.digit(argbuf.charAt(i+1),16)));
        }
        return argbyte;
    }

    /**
     * Same test as TextUtils.isEmpty without the Android class: true for null or zero length,
     * false for whitespace-only text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
