package JalnoNo;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the packet bodies: the key is a hex string (64 digits, an AES-256 key, as
 * DataFormatted.RandomKey makes), blocks are ECB without padding (callers pad the text to 16
 * characters), and the cipher text travels as upper-case hex. The text is GB2312, as the
 * server's other packet text. Returns null when the key or the data is not usable.
 */
public class AES_Helper {

    private static final Charset TEXT = Charset.forName("GB2312");

    public static String aesEncrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DataFormatted.strToHexByte(key), "AES"));
            return DataFormatted.byteToHexStr(cipher.doFinal(content.getBytes(TEXT))).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String aesDecrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DataFormatted.strToHexByte(key), "AES"));
            return new String(cipher.doFinal(DataFormatted.strToHexByte(content)), TEXT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
