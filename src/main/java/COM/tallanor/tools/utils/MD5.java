/*
 * Computes MD5 digests and renders them as 32-character lowercase hex strings, one method for text
 * and one for raw bytes.
 */
package com.tallanor.tools.utils;

import java.security.MessageDigest;

public class MD5 {
    /**
     * @param sourceStr 待摘要的字符串
     * @return
     */
    public static String degistByMD5(String sourceStr) {
        StringBuffer buffer = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so hashes of non-ASCII text match other
            // tools only when they use the same encoding.
            messageDigest.update(sourceStr.getBytes());
            // 字节数组转换为 16 进制 字串
            byte[] array = messageDigest.digest();
            buffer = new StringBuffer("");
            for (int i = 0; i < array.length; i++) {
                // Java bytes are signed, so -1 becomes 255 and prints "ff". Values under 16 get a
                // leading zero, so 10 prints "0a" and every byte takes two digits.
                int b = array[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(b));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * @param xmlFileData 待摘要的字节数组
     * @return
     */
    public static String degistByMD5Hex(byte[] xmlFileData) {
        // Same hex encoding as degistByMD5, applied to the bytes as given, so no charset is
        // involved.
        StringBuffer buffer = null;
        try {
	    /*获取摘要器*/
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	    /*通过摘要器对数据进行摘要*/
            messageDigest.update(xmlFileData);

            byte[] array = messageDigest.digest();
            buffer = new StringBuffer("");
            for (int i = 0; i < array.length; i++) {
                int b = array[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(b));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();

    }


}
