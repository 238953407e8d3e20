/*
 * Makes and checks SHA256withRSA signatures over strings, with keys and signatures carried as
 * Base64 text. getSign is the public entry: it decodes the PKCS#8 private key from KeyInfo, signs
 * the content's bytes and returns the Base64 signature, turning any failure into an empty string.
 * verify rebuilds an X.509 public key the same way and checks a Base64 signature against the
 * content. Keys are parsed again on every call, and no state is kept between calls.
 */
package com.tallanor.cpt_board.otherpay.danapay;

import com.tallanor.tools.utils.Base64Utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class Sign {

    static String TAG = "Sign";

    static String textPayload = "{\"head\":{\"version\":\"2.0\",\"function\":\"dana.oauth.auth.applyToken\",\"clientId\":\"YOUR_CLIENT_ID\",\"clientSecret\":\"YOUR_CLIENT_SECRET\",\"reqTime\":\"2018-10-15T06:13:23+0000\",\"reqMsgId\":2021001649},\"body\":{\"grantType\":\"AUTHORIZATION_CODE\",\"authCode\":123123123123}}";
    static String textSignature = "oB8bIPccmSKAt8t9PyByn3JJKQSkNvpG7wbiVHubIqfexGEfGNibdRVTslPmt0nc8GjI1pcU9IOOgQMD2Xxos8op5J4xNvzVfIxCTDjdcgnLQ8pGK7YHucnUEVDxW2vZucNyv604uVYNNoc0S6GPhSZrTCP0uwLUPRsfdK+54cWLuQIalpQSs/K23u8iVWZtMsNbtX5nFaSxJ09aXtdMK83c+KLKEJcRHs1nVS1TbahywVY+6utGW0ZlpPkcr5UA4ds38Q50CnhEVswkUGoWLknjlg3sxELU6fhCv5xDZR7Cf8AbdvUJRuBSg3NDDEfaiI2R+5pOMckOAXfw8An2Kg==";

    /**
     * 加签
     *
     * @param content 需要加签的内容
     * @return 签名，失败时为空串
     */
    public static String getSign(String content) {
        try {
            // Any decoding, key-spec or signing exception from sign lands in the catch below, so
            // callers must treat an empty result as failure, not as a signature.
            String signature = sign(content, KeyInfo.privateKey);
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 验签算法
     *
     * @param content          待验签内容
     * @param publicKeyFromMPS 公钥
     * @param signatureFromMPS 待校验签名
     * @return 签名是否有效
     */
    private static Boolean verify(String content, String publicKeyFromMPS, String signatureFromMPS) throws InvalidKeySpecException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        // getBytes() uses the platform default charset, so the signer must encode the same text
        // the same way or verification fails for non-ASCII content.
        byte[] bytesFromMPS = content.getBytes();
        byte[] signatureByteFromMPS = Base64Utils.decode(signatureFromMPS);
        // 获取公钥对象
        PublicKey pk = getPublicKey(publicKeyFromMPS);
        // 初始化signature
        Signature signature = Signature.getInstance("SHA256withRSA");
        // 获取公钥，进行后续操作
        signature.initVerify(pk);
        // 输入待验签数据
        signature.update(bytesFromMPS);
        // 对比签名，返回比对结果
        return signature.verify(signatureByteFromMPS);
    }

    private static PublicKey getPublicKey(String publicKeyFromMPS) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] pbkb = Base64Utils.decode(publicKeyFromMPS);
        // The decoded bytes must be a DER SubjectPublicKeyInfo structure; any other encoding makes
        // generatePublic throw InvalidKeySpecException.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pbkb);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }


    private static String sign(String content, String privateKeyFromFile) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, SignatureException {

        PrivateKey sk = getPrivateKey(privateKeyFromFile);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(sk);
        signature.update(content.getBytes());
        // The raw signature is as long as the RSA modulus, for example 256 bytes for a 2048-bit
        // key, and is returned Base64-encoded, which is the form verify decodes.
        return Base64Utils.encode(signature.sign());
    }

    private static PrivateKey getPrivateKey(String privateKeyFromFile) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The decoded bytes must be a PKCS#8 PrivateKeyInfo; otherwise generatePrivate throws
        // InvalidKeySpecException, which getSign turns into an empty string.
        byte[] privateKeyBytes = Base64Utils.decode(privateKeyFromFile);
        // 得到密钥对象
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

}
