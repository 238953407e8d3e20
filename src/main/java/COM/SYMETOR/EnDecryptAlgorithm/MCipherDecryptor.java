/*
 * Decrypts text that arrives URL-encoded and Base64-encoded, using DES in ECB mode with PKCS5
 * padding through the Bouncy Castle provider. Both public decrypt methods follow the same path:
 * URL-decode, turn commas back into '+', Base64-decode, then decrypt with the stored
 * eight-character key as ISO-8859-1 bytes. They differ only in how the plaintext bytes become a
 * String.
 */
package COM.SYMETOR.EnDecryptAlgorithm;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.util.Base64;

public class MCipherDecryptor {

	static {
		// Registers the provider once, so that the "BC" lookup in getSrcBytes succeeds.
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	private String encryptKey = "CHANGEME";

	public MCipherDecryptor(String encryptKey) {
		// A key shorter than eight characters throws StringIndexOutOfBoundsException. Eight
		// ISO-8859-1 characters give exactly the eight bytes a DES key needs.
		this.encryptKey = encryptKey.substring(0, 8);
	}

	public String getEncryptKey() {
		return encryptKey;
	}

	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey.substring(0, 8);
	}

	private static byte[] getSrcBytes(byte[] raw, byte[] key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, ShortBufferException,
			IllegalBlockSizeException, BadPaddingException,
			NoSuchProviderException, InvalidAlgorithmParameterException {

		SecretKeySpec skey = null;
		skey = new SecretKeySpec(key, "DES");

		// ECB decrypts each 8-byte block on its own, so no IV is set. doFinal fails on input whose
		// length is not a multiple of eight, or on padding that a wrong key has garbled.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding", "BC");
		cipher.init(Cipher.DECRYPT_MODE, skey);

		byte[] result = cipher.doFinal(raw);
		return result;
	}

	public String getDecodeString(String decodeSource)
			throws InvalidKeyException, NoSuchAlgorithmException,
			ShortBufferException, IllegalBlockSizeException,
			BadPaddingException, NoSuchPaddingException,
			NoSuchProviderException, InvalidAlgorithmParameterException,
			IOException {
		String resultString = null;

		// URL decoding turns '+' into a space, which is why the commas are swapped only after this
		// step.
		decodeSource = URLDecoder.decode(decodeSource, "ISO-8859-1");
		// commas stand in for '+' in the Base64 text
		decodeSource = decodeSource.replaceAll(",", "+");

		byte[] content = DecodeBase64String(decodeSource);

		byte[] srcBytes = getSrcBytes(content,
				encryptKey.getBytes("ISO-8859-1"));
		// Each byte becomes one character.
		resultString = (new String(srcBytes, "ISO-8859-1"));
		return resultString;
	}

	public static byte[] DecodeBase64String(String str) throws IOException {
		// the MIME decoder skips line breaks, as the old decoder did
		return Base64.getMimeDecoder().decode(str);
	}

	public String doDecrypt(String decodeSource)
			throws InvalidKeyException, NoSuchAlgorithmException,
			ShortBufferException, IllegalBlockSizeException,
			BadPaddingException, NoSuchPaddingException,
			NoSuchProviderException, InvalidAlgorithmParameterException,
			IOException {

		decodeSource = URLDecoder.decode(decodeSource, "iso-8859-1");
		decodeSource = decodeSource.replaceAll(",", "+");

		byte[] content = DecodeBase64String(decodeSource);
		byte[] srcBytes = getSrcBytes(content,
				encryptKey.getBytes("ISO-8859-1"));
		// UTF-16 reads two bytes per character and honours a byte-order mark if one is present.
		return new String(srcBytes, "utf-16");
	}
}
