/*
 * Encrypts a string with a fixed RSA public key, built from a Base64 modulus and a fixed exponent
 * string, and returns the ciphertext as Base64 text. Each call builds the key and cipher again, so
 * calls share only the static modulus string.
 */
package com.tallanor.cpt_pay.faceutils;

import com.tallanor.tools.utils.Base64Utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAEncry {

	static String key = "6zBGO7pNUqi4CJ+e6Nq2gDLWDb4DARl515hjGZEWmb/R0B/rzgUsOasTBQh6QXM/u+IA7j6HWFEVPSGOo0zJw1dknP7cF7/GiRaxwI9De814TP925RhfZL6+W0AiAQ9OAeFD6CX8q3QeIMGsbc4aFsr28lEF96M6/t/UChLOuwk=";

	public static String EncryRSA(String s) throws Exception {
		byte[] publicExponentBytes = Base64Utils.decode("AQAB");// 公钥指数exponent
		byte[] modulusBytes = Base64Utils.decode(key);// 模

		// Signum 1 reads the decoded bytes as an unsigned magnitude, so a leading byte with its
		// high bit set cannot give a negative modulus.
		BigInteger modulus = new BigInteger(1, modulusBytes);
		BigInteger publicExponent = new BigInteger(1, publicExponentBytes);
		RSAPublicKeySpec rsaPubKey = new RSAPublicKeySpec(modulus,
				publicExponent);
		KeyFactory fact = KeyFactory.getInstance("RSA");
		PublicKey pubKey = fact.generatePublic(rsaPubKey);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);

		// With PKCS#1 padding, the input can be at most the modulus length in bytes minus 11;
		// doFinal throws on longer input. getBytes uses the platform default charset.
		byte[] output = cipher.doFinal(s.getBytes());

		// 加密后output就是还有二进制数据，这里我们用base64 转 乱码成可显示的字符串
		String strEncode = Base64Utils.encode(output);
		return strEncode;

	}
}
