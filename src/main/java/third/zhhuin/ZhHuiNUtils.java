/*
 * MD5 helpers for downloaded files. getFileMD5 hashes a file into upper-case hex through
 * bytesToHexString, and the check methods compare that result with an expected MD5 after
 * upper-casing it.
 */
package third.zhhuin;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class ZhHuiNUtils {

	public static String getFileMD5(File file) {
		// Returns null for a directory or a missing path, and below for any read error, so callers
		// comparing with equals treat those cases as a mismatch.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
		// An MD5 digest is 16 bytes, so the result is 32 upper-case hex characters.
		return bytesToHexString(digest.digest()).toUpperCase();
	}

	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return stringBuilder.toString();
		}
		for (int i = 0; i < src.length; i++) {
			// Masking turns a negative byte into 0-255, so -1 becomes 255 and prints "ff"; a value
			// under 16, such as 10, gives "a" and is padded to "0a".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	public static boolean isFileExist(String destFileDir, String fileName) {
		boolean isFileExist = false;
		try {
			File file = new File(destFileDir, fileName);
			if (file.isFile()) {
				if (file.exists()) {
					isFileExist = true;
				}
			}
		} catch (Exception e) {

		}
		return isFileExist;
	}

	public static boolean isFileExistAndMd5OK(String destFileDir, String fileName, String md5) {
		if (TextUtils.isEmpty(destFileDir) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(md5)) {
			return false;
		}
		boolean isFileExist = false;
		try {
			File file = new File(destFileDir, fileName);
			if (file.isFile()) {
				if (file.exists()) {
					String fileMD5 = ZhHuiNUtils.getFileMD5(file);
					// True only when the path is a regular file and its hash matches; any
					// exception yields false.
					if (md5.toUpperCase().equals(fileMD5)) {
						isFileExist = true;
					}
				}
			}
		} catch (Exception e) {

		}
		return isFileExist;
	}

	public static boolean isFileMd5OK(File file, String md5) {
		if (null == file || TextUtils.isEmpty(md5)) {
			return false;
		}
		boolean isFileExist = false;
		try {
			String fileMD5 = ZhHuiNUtils.getFileMD5(file);
			if (md5.toUpperCase().equals(fileMD5)) {
				isFileExist = true;
			}
		} catch (Exception e) {

		}
		return isFileExist;
	}
}
