/*
 * Computes an MD5 digest and renders it as a 32-character lowercase hex string, either for a
 * String or for raw bytes. Each of the 16 digest bytes becomes exactly two hex digits.
 */
package com.tallanor.cpt_advert.AdUtil;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * str is turned into bytes with the platform default charset before hashing.
	 */
	public static String degistByMD5(String str){
		StringBuffer buf = null;
		try {
		    //生成实现指定摘要算法的 MessageDigest 对象。
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要。
			md.update(str.getBytes());
			// 通过执行诸如填充之类的最终操作完成哈希计算。
			byte b[] = md.digest();
			buf = new StringBuffer("");
			for (int i = 0; i < b.length; i++) {
				// Java bytes are signed, so adding 256 maps byte -1 to 255, which prints as "ff".
				// A value below 16, such as 10, gets a leading "0" and prints as "0a", keeping
				// every byte at two digits.
				int i1 = b[i];
				if (i1 < 0)
					i1 += 256;
				if (i1 < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}


	/**
	 * Same hex rendering as degistByMD5, but hashes the given bytes with no charset conversion.
	 */
	public static String degistByMD5Hex(byte[] data){
		StringBuffer buf = null;
		try {
		    //生成实现指定摘要算法的 MessageDigest 对象。
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要。
			md.update(data);
			// 通过执行诸如填充之类的最终操作完成哈希计算。
			byte b[] = md.digest();
			buf = new StringBuffer("");
			for (int i = 0; i < b.length; i++) {
				int i1 = b[i];
				if (i1 < 0)
					i1 += 256;
				if (i1 < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}
}
