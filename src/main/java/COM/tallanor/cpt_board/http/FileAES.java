/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding under one fixed IV, either in memory on strings
 * and byte arrays or in place on the first 16 bytes of a file. The in-memory methods build the key
 * from a caller's string and Base64-encode ciphertext on output. They return null on missing input
 * or on any exception. The file methods take the key from TcnShareUseData, map the file head
 * through a FileChannel, write the transformed bytes back and return false on failure.
 * decryptFile32 chains the private helpers: it reads a 32-byte Base64 header, decrypts it, zeroes
 * the head through a rename-and-copy, then writes the plaintext over the head.
 */
package com.tallanor.cpt_board.http;

import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.codec.binary.Base64;
import com.tallanor.tools.sign.AES_Helper;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileAES {
	private static final String TAG = "FileAES";

	/**
	 * 密码算法,AES_CBC_PKCS5Padding AES是当前流行的高加密强度分组数据加密算法, AES数据块分组长度必须为128比特，密钥长度可以是128比特、192比特、256比特中的任意一个
	 * CBC表示密码块链接模式，该模式下，明文中的数据后一组块与前一组密文块进行异或，再进行加密得到密文。CBC在进行加密运算之前需要设置一个初始向量，即参数IV,参数IV必须是16位(128 bits)长。
	 * PKCS(5,7)Padding即填充模式，AES-128算法的分组数据块为128bits，即16字节的长度，不足16字节则需要进行填充
	 */
	private static final String AES_CBC_PCK_ALG = "AES/CBC/PKCS5Padding";
	/* AES 对向量初始化 */
	private static byte[] AES_IV = { (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF,
			(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

	private static FileAES m_Instance = null;

	/**
	 * 使用AES 加密文件,返回加密后的字符串
	 * 
	 * @param strData
	 *            加密数据
	 * @param strKey
	 *            密钥
	 * @return
	 */
	public static String encrypt(String strData, String strKey) {
		// Null or empty data yields null rather than the ciphertext of an empty string.
		if (TextUtils.isEmpty(strData)) {
			return null;
		}

		/* 密钥为空则返回 */
		if (strKey == null) {
			return null;
		}

		try {
			// Key bytes come from the platform default charset, and AES accepts only 16, 24 or 32
			// of them. A 16-character ASCII key selects AES-128, while a 10-character key makes
			// init throw, so the method returns null.
			byte[] bkey = strKey.getBytes();
			/* 生成密钥 */
			SecretKeySpec keyspec = new SecretKeySpec(bkey, "AES");
			Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);/* 创建密码器 */
			// Every encrypt and decrypt here uses the same static IV, which is what lets decrypt
			// invert encrypt for a given key.
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(AES_IV));// 初始化
			byte[] strCipherText = cipher.doFinal(strData.getBytes());/* cipher的文字处理根据现有的密钥和密码块来执行 */
			// A 5-byte input pads to one 16-byte block and encodes to 24 Base64 characters. A
			// 16-byte input pads to 32 bytes and encodes to 44.
			byte[] result = Base64.encodeBase64(strCipherText);
			String temp = new String(result, "UTF-8");

			return temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 使用AES 加密文件,返回加密后的字节数组
	 * 
	 * @param bytedata
	 *            数据字节
	 * @param strKey
	 *            密钥
	 * @return 加密后字节数组
	 */
	public static byte[] encrypt(byte[] bytedata, String strKey) {
		byte[] result = null;
		// Unlike the String overload, an empty array is not rejected; it encrypts to one full
		// 16-byte padding block.
		if (bytedata == null) {
			return result;
		}
		/* 密钥为空则返回 */
		if (strKey == null) {
			return result;
		}

		try {
			byte[] bkey = strKey.getBytes();
			SecretKeySpec keyspec = new SecretKeySpec(bkey, "AES");/* 生成密钥 */
			Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);/* 创建密码器 */
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(AES_IV));/* 初始化 */
			result = cipher.doFinal(bytedata);/* cipher的文字处理根据现有的密钥和密码块来执行 */
			/* 对加密后数据进行Base64处理,Base64将三个字节的二进制数据编码为四个字节长的可打印的字符 */
			result = Base64.encodeBase64(result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when key setup, init or doFinal throws.
		return result;
	}

	/**
	 * 使用AES 解密文件,返回解密后的字符串
	 * 
	 * @param strCipherText
	 *            密文字符串
	 * @param strKey
	 *            密钥
	 * @return 解密后的字符串
	 */
	public static String decrypt(String strCipherText, String strKey) {
		TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decrypt", "strCipherText: " + strCipherText);

		if (TextUtils.isEmpty(strCipherText)) {
			return null;
		}

		/* 密钥为空则返回 */
		if (strKey == null) {
			return null;
		}

		try {
			byte[] bkey = strKey.getBytes();
			SecretKeySpec keyspec = new SecretKeySpec(bkey, "AES");/* 生成密钥 */
			Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);/* 创建密码器 */
			cipher.init(Cipher.DECRYPT_MODE, keyspec, new IvParameterSpec(AES_IV));/* 初始化 */
			// Expects the Base64 text produced by encrypt(String, String); any failure in decoding
			// or doFinal is logged and turned into null.
			byte[] bCipherText = Base64.decodeBase64(strCipherText);
			byte[] bPlainText = cipher.doFinal(bCipherText);
			String strPlainText = new String(bPlainText, "UTF-8");
			return strPlainText;
		} catch (Exception e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "requestAdvert", "onResponse e : " + e);

		}

		return null;
	}

	/**
	 * 使用AES解密字节数组
	 * 
	 * @param bCipherText
	 *            密文
	 * @param strKey
	 *            密钥
	 * @return 解密后的字节数组, 解密失败返回null
	 */
	public static byte[] decrypt(byte[] bCipherText, String strKey) {
		// This overload also rejects an empty key. It takes raw ciphertext, so output of
		// encrypt(byte[], String) must be Base64-decoded first, as decryptFile32 does.
		if (TextUtils.isEmpty(strKey)) {
			return null;
		}

		if (bCipherText == null) {
			return null;
		}

		try {
			byte[] bkey = strKey.getBytes();
			SecretKeySpec keyspec = new SecretKeySpec(bkey, "AES");/* 生成密钥 */
			Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);/* 创建密码器 */
			cipher.init(Cipher.DECRYPT_MODE, keyspec, new IvParameterSpec(AES_IV));/* 初始化 */
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "decrypt", " bCipherText : " + TcnUtility.bytesToHexString(bCipherText));
			// Padding is stripped, so 32 ciphertext bytes holding a 16-byte plaintext come back as
			// 16 bytes.
			return cipher.doFinal(bCipherText);
		} catch (Exception e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "decrypt", " e : " + e);
		}
		return null;
	}

	/**
	 * 对文件进行加密,这里只对文件前16字节内容进行加密
	 * 
	 * @param strFile
	 * @return true加密成功,否则失败
	 */
	public static boolean encryptFile(String strFile) {
		if (TextUtils.isEmpty(strFile)) {
			return false;
		}

		// Only one AES block at the head is transformed; bytes after it are never read or moved.
		final int REVERSE_LENGTH = 16; // 这里预留前面128位

		int nLength = REVERSE_LENGTH;
		boolean bRet = false;
		
		byte[] bfData = null;
		byte[] bfDBs = null;
		RandomAccessFile raf = null;
		try {
			// strFile is opened as given, without getAvailablePath, unlike decryptFile32 and
			// rename.
			File f = new File(strFile);
			raf = new RandomAccessFile(f, "rw");
			long totalLen = raf.length();
			// A file shorter than 16 bytes has only its real length read and rewritten; a 10-byte
			// file gives nLength 10.
			if (totalLen < REVERSE_LENGTH) {
				nLength = (int) totalLen;
			}

			FileChannel channel = raf.getChannel();
			// In READ_WRITE mode a region past the end extends the file, so the map always spans
			// 16 bytes while nLength bounds both loops.
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH);
			bfData = new byte[nLength];
			for (int i = 0; i < nLength; i++) {
				bfData[i] = buffer.get(i);
			}
			/* 读取保存的密钥 */
			String strKey = TcnShareUseData.getInstance().getAesKeyAdvertFile();
			// The cipher bytes themselves, as decryptFile reads them back through AES_Helper.
			bfDBs = AES_Helper.aesEncryptGetBytes(bfData, strKey);
			// Writes the first nLength output bytes back over the same positions. A null or
			// shorter output throws here, and the method returns false.
			for (int i = 0; i < nLength; i++) {
				buffer.put(i, bfDBs[i]);
			}

			buffer.force();
			buffer.clear();
			channel.close();
			raf.close();

			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Covers the exception path. On success raf has already been closed, and a second
			// close has no effect.
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * 对已经加密的文件进行解密,这里只对文件前16字节内容进行解密
	 * 
	 * @param strFile
	 * @return true解密成功,否则失败
	 */
	public static boolean decryptFile(String strFile) {
		if (TextUtils.isEmpty(strFile)) {
			return false;
		}
		final int REVERSE_LENGTH = 16; // 这里预留前面128位

		int nLength = REVERSE_LENGTH;
		boolean bRet = false;
		
		byte[] bfData = null;
		byte[] bfDBs = null;
		String hexDBs = null;
		RandomAccessFile raf = null;

		try {
			File f = new File(strFile);
			raf = new RandomAccessFile(f, "rw");
			long totalLen = raf.length();
			if (totalLen < REVERSE_LENGTH) {
				nLength = (int) totalLen;
			}
			FileChannel channel = raf.getChannel();
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH);

			bfData = new byte[nLength];
			for (int i = 0; i < nLength; i++) {
				bfData[i] = buffer.get(i);
			}
			// The decryption helper takes the head as hex text, unlike the byte-array call in
			// encryptFile.
			hexDBs = TcnUtility.bytesToHexString(bfData);

			/* 读取保存的密钥 */
			String strKey = TcnShareUseData.getInstance().getAesKeyAdvertFile();

			bfDBs = AES_Helper.aesDecryptGetBytes(hexDBs, strKey);
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decryptFile", "hexDBs: " + hexDBs + " decryptGetBytes: " + AES_Helper.bytesToHexString(bfDBs));
			// As in encryptFile, the helper output must hold at least nLength bytes, or the put
			// loop throws and the result is false.
			for (int i = 0; i < nLength; i++) {
				buffer.put(i, bfDBs[i]);
			}

			buffer.force();
			buffer.clear();
			channel.close();
			raf.close();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bRet;
	}

	/**
	 * 对已经加密前32字节的文件进行解密,形成解密后的文件
	 * 
	 * @param strFile
	 * @return true解密成功,否则失败
	 */
	public static boolean decryptFile32(String strFile) {
		if (TextUtils.isEmpty(strFile)) {
			return false;
		}
		final int REVERSE_LENGTH = 16; // 这里预留前面128位

		int nLength = REVERSE_LENGTH;
		boolean bRet = false;
		
		byte[] bfBytes32 = null;
		String temp32 = null;
		String decrpt = null;
		byte[] decryptGetBytes = null;
		RandomAccessFile raf = null;

		try {

			/* 先读文件数据 */
			bfBytes32 = readAsFile32Bytes(strFile);
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decryptFile32", "bfBytes32: " + TcnUtility.bytesToHexString(bfBytes32));
			
			// The header is read as Base64 text in the default charset and decoded before
			// decryption with the stored advert-file key.
			temp32 = new String(bfBytes32);
			decryptGetBytes = decrypt(Base64.decodeBase64(temp32), TcnShareUseData.getInstance().getAesKeyAdvertFile());
			// If decrypt returned null, decryptGetBytes.length throws here, so a failed decryption
			// ends in false before the file is renamed or changed.
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decryptFile32", "strFile: " + strFile + " decryptGetBytes length: " + decryptGetBytes.length + " decrpt: " + temp32 + " decryptGetString: " + decrpt);

			/* 先替换文件开头16字节 */
			if (!modifyFileFrom16Bytes(strFile)) {
				// A failed rename or copy stops here, before any plaintext is written.
				return false;
			}

			// Resolves the same full path that modifyFileFrom16Bytes rebuilt.
			File f = new File(getAvailablePath(strFile));
			/* 映射到内存,这样文件修改立即生效,就很快了 */
			raf = new RandomAccessFile(f, "rw");
			long totalLen = raf.length();
			if (totalLen < REVERSE_LENGTH) {
				nLength = (int) totalLen;
			}
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decryptFile32", "totalLen: " + totalLen);

			FileChannel channel = raf.getChannel();
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0,REVERSE_LENGTH);

			/* MappedByteBuffer以byte为单位. */
			for (int i = 0; i < nLength; i++) {
				// Writes up to 16 plaintext bytes over the zeroed head. A 16-byte plaintext fills
				// all of it; a shorter array throws and yields false.
				buffer.put(i, decryptGetBytes[i]);
			}

			/* 同步到存储设备 */
			buffer.force();
			buffer.clear();
			channel.close();
			raf.close();
			bRet = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * 把路径全部加上ANDROID存储器路径 用于那些调用不能直接加载存储路径的函数
	 * 
	 * @param strPath
	 * @return 完全路径
	 */
	private static String getAvailablePath(String strPath) {
		String strFullPath = strPath;

		// Null or empty paths come back unchanged. Others are prefixed unless they already start
		// with the root, e.g. ad/a.mp4 becomes <root>/ad/a.mp4, while <root>/ad/a.mp4 stays as is.
		if (strPath != null && strPath.length() >= 1) {
			String androidRootPath = TcnUtility.getExternalStorageDirectory();
			if (!strPath.startsWith(androidRootPath)) {
				strFullPath = androidRootPath + "/" + strPath;
			}
		}

		return strFullPath;
	}

	/**
	 * 读取文件前32字节内容,文件不足32字节时返回全0数组
	 * 
	 * @param strFile
	 * @return
	 */
	private static byte[] readAsFile32Bytes(String strFile) {
		final int HEAD_LENGTH = 32;

		byte[] bfBytes32 = new byte[HEAD_LENGTH];
		String strFullPath = getAvailablePath(strFile);

		try {
			File mFile = new File(strFullPath);
			// Mode rw creates the file if it is missing, so a missing path leaves an empty file
			// and an all-zero result.
			RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
			long totalLen = raf.length();
			// Shorter files skip the read and keep all 32 bytes zero; any exception also returns
			// the zero array.
			if (totalLen >= HEAD_LENGTH) {
				raf.read(bfBytes32, 0, HEAD_LENGTH);
			}
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bfBytes32;
	}

	/**
	 * 重命名文件rename
	 * 
	 * @param oldPath
	 * @param newPath
	 * @return true重命名成功,否则失败
	 */
	public static boolean rename(String oldPath, String newPath) {
		// Both paths resolve under external storage; renameTo returns false instead of throwing
		// when the move fails.
		String strOldPath = getAvailablePath(oldPath);
		File oldfile = new File(strOldPath);
		String strNewPath = getAvailablePath(newPath);
		return oldfile.renameTo(new File(strNewPath));
	}

	/**
	 * 将文件开头16字节替换为0,其余内容不变
	 * 
	 * @param strFile
	 * @return
	 */
	private static boolean modifyFileFrom16Bytes(String strFile) {
		boolean bRet = false;

		try {
			// The original is moved aside to the .k name and copied back under its own name, so
			// the rebuilt file takes its place.
			String strTemp = strFile + ".k";
			/* 首先对文件重命名 */
			if (rename(strFile, strTemp)) {

				File inFile = new File(getAvailablePath(strTemp));
				InputStream inStream = new FileInputStream(inFile);
				FileOutputStream outStream = new FileOutputStream(new File(getAvailablePath(strFile)));
				byte[] buffer = new byte[1024];
				int length = 0;
				/* 读走文件开头的16字节,存入buffer的16号位置之后 */
				length = inStream.read(buffer, 16, 16);

				/* 写出buffer开头的0作为占位 */
				if (length != -1) {
					// A 100-byte file reads 16 head bytes, writes 16 zeros, then copies bytes 16
					// to 99, keeping 100 bytes. A 10-byte file gets 10 zeros and nothing more, and
					// an empty file stays empty.
					outStream.write(buffer, 0, length);
				}
				/* 正常复制文件 */
				while ((length = inStream.read(buffer)) != -1) {
					// Reuses the buffer from offset 0; the zero placeholders are already written,
					// so overwriting them loses nothing.
					outStream.write(buffer, 0, length);
				}
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The .k copy is deleted only after both streams are closed and the rebuilt file
				// is complete.
				inFile.delete();
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
}
