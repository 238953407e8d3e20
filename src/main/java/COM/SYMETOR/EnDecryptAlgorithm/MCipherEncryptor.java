package COM.SYMETOR.EnDecryptAlgorithm;

import java.net.URLEncoder;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The counterpart of MCipherDecryptor: DES/ECB/PKCS5Padding with the first 8 characters of the
 * key over the UTF-16 text, then Base64 with ',' for '+', URL-encoded as ISO-8859-1.
 */
public class MCipherEncryptor {

	static {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	private String encryptKey = "CHANGEME";

	public MCipherEncryptor(String encryptKey) {
		this.encryptKey = encryptKey.substring(0, 8);
	}

	public String doEncrypt(String source) throws Exception {
		SecretKeySpec skey = new SecretKeySpec(encryptKey.getBytes("ISO-8859-1"), "DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding", "BC");
		cipher.init(Cipher.ENCRYPT_MODE, skey);
		byte[] result = cipher.doFinal(source.getBytes("utf-16"));
		String text = Base64.getEncoder().encodeToString(result).replaceAll("\\+", ",");
		return URLEncoder.encode(text, "ISO-8859-1");
	}
}
