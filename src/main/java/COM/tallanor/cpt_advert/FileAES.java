/*
 * Encrypts and decrypts strings and byte arrays with AES in CBC mode with PKCS5 padding under a
 * fixed IV, and scrambles or restores an advert file by rewriting only its leading 16-byte header
 * in place. The string and byte methods build a fresh cipher for each call from the caller's key
 * and return null on failure instead of throwing. encryptFile and decryptFile map the first 16
 * bytes of a file and replace them through AES_Helper, using the advert-file key from
 * TcnShareUseData. decryptFile32 reads a 32-byte Base64 header and decrypts it with the byte
 * decrypt method. It then zeroes the header by copying the file through a temporary one and writes
 * the plain bytes back over it.
 */
package com.tallanor.cpt_advert;

import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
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

import org.apache.commons.net.util.Base64;

public class FileAES {
	private final static String TAG    	= "FileAES";
	
	//AES 算法
    private static final String   AES_CBC_PCK_ALG = "AES/CBC/PKCS5Padding";
    
    //需要加密的长度
    private final static int REVERSE_LENGTH = 16;
    /**
     * Number of leading file bytes that the file methods transform in place, which is one AES
     * block.
     */
    private static FileAES m_Instance       = null;
     
	// 加密向量
    private static byte[] AES_IV = new byte[] {(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78,
			(byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF,
			(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78,
			(byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};
    
    /**
     * Returns the Base64 text of the ciphertext, or null for empty input, a null key, or any
     * cipher error. For example, a 5-byte ASCII string pads to one 16-byte block, giving 24 Base64
     * characters.
     */
    public static String encrypt(String strVar, String strKey) {
    	//不加密
    	if (TextUtils.isEmpty(strVar)) {
    		return null;
    	}
    	if (strKey == null) {
    		return null;
    	}
    	
    	try {
    	    // 需要秘钥为16字节
    		byte[] bKeys = strKey.getBytes();
    		// The key bytes come from the platform default charset and must be 16, 24 or 32 bytes
    		// long. Any other length makes init throw, and the catch turns that into a null
    		// result.
    		SecretKeySpec spec = new SecretKeySpec(bKeys, "AES");
    		Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
    		IvParameterSpec param = new IvParameterSpec(AES_IV);
    		cipher.init(Cipher.ENCRYPT_MODE, spec, param);
    		//转化为字节流
    		byte[] encByts = cipher.doFinal(strVar.getBytes());
    		//用Base64编码字节流
    		byte[] b64Byts = Base64.encodeBase64(encByts);	
    		String string  = new String(b64Byts, "UTF-8");
    		return string;   
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
	
    /**
     * Unlike the byte decrypt method, this returns the Base64 encoding of the ciphertext rather
     * than the raw cipher bytes, so its result must be Base64-decoded before it is decrypted.
     */
    public static byte[] encrypt(byte[] bCipherText, String strKey) {
    	//不加密
    	if (bCipherText == null) {
    		return null;
    	}
    	if (strKey == null) {
    		return null;
    	}
    	
    	try {
    	    // 需要秘钥为16字节
    		byte[] bKeys = strKey.getBytes();
    		SecretKeySpec spec = new SecretKeySpec(bKeys, "AES");
    		Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
    		IvParameterSpec param = new IvParameterSpec(AES_IV);
    		cipher.init(Cipher.ENCRYPT_MODE, spec, param);
    		
    		//转化为字节流
    		byte[] encByts = cipher.doFinal(bCipherText);
    		//用Base64编码字节流
    		byte[] b64Byts = Base64.encodeBase64(encByts);	
    		return b64Byts;   
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
	    
    /**
     * 解密文本字符
     */
	public static String decrypt(String strCipherText, String strKey) {
		TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decrypt", "strCipherText: " + strCipherText);
    	//不加密
    	if (TextUtils.isEmpty(strCipherText)) {
    		return null;
    	}
    	if (strKey == null) {
    		return null;
    	}
    	
    	try {
    	    // 需要秘钥为16字节
    		byte[] bKeys = strKey.getBytes();
    		SecretKeySpec spec = new SecretKeySpec(bKeys, "AES");
    		Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
    		IvParameterSpec param = new IvParameterSpec(AES_IV);
    		cipher.init(Cipher.DECRYPT_MODE, spec, param);
    		
    		// The text is Base64-decoded first, so this method reverses the string encrypt. A
    		// wrong key or corrupt text usually fails the padding check in doFinal and yields
    		// null.
    		byte[] b64Byts =  Base64.decodeBase64(strCipherText);
    		byte[] encByts = cipher.doFinal(b64Byts);
    		String strPlain = new String(encByts, "UTF-8");
    		
    		return strPlain;
    	} catch (Exception e) {
    		e.printStackTrace();
    		TcnLog.getInstance().LoggerError("ComponentBoard", TAG,"requestAdvert","onResponse e : " + e);
    	}
    	
    	return null;
    }
	
    /**
     * 解密字节流
     */
    public static byte[] decrypt(byte[] bCipherText, String strKey) {
    	// Unlike the other three, this overload rejects an empty key as well as a null one. It
    	// expects raw cipher bytes and does no Base64 decoding.
    	if (TextUtils.isEmpty(strKey)) {
    		return null;
    	}
    	
    	if (bCipherText == null) {
    		return null;
    	}
    	
    	try {
    	    // 需要秘钥为16字节
    		byte[] bKeys = strKey.getBytes();
    		SecretKeySpec spec = new SecretKeySpec(bKeys, "AES");
    		Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
    		IvParameterSpec param = new IvParameterSpec(AES_IV);
    		cipher.init(Cipher.DECRYPT_MODE, spec, param);
    		
    		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"decrypt"," bCipherText : " + TcnUtility.bytesToHexString(bCipherText));
    		
    		return cipher.doFinal(bCipherText);
    	} catch (Exception e) {
    		e.printStackTrace();
    		TcnLog.getInstance().LoggerError("ComponentBoard", TAG,"decrypt"," e : " + e);
    	}
    	return null;
    }

    /**
     * 加密文件
     * @param strFile  文件路径
     * @return  true 加密成功，否则加密失败
     */
	public static boolean encryptFile(String strFile) {
		if (TextUtils.isEmpty(strFile)) {
    		return false;
    	}
		
	    boolean bStatus = false;
		int appendix  = 0;
		RandomAccessFile randomFile = null;
		
		try {
			File file = new File(strFile);	
			randomFile = new RandomAccessFile(file, "rw");   
	        long totalLen = randomFile.length();		
			
	        // Files shorter than one block have only their existing bytes transformed. Example: a
	        // 10-byte file gives appendix 10.
	        if (totalLen < REVERSE_LENGTH) {
	        	appendix = (int)totalLen;
	        } else {
	        	appendix = REVERSE_LENGTH;
	        }
	        	        
	        FileChannel fcChannel = randomFile.getChannel();
			
	        // The mapping always covers 16 bytes. For a shorter file, FileChannel.map extends the
	        // file to 16 bytes, but only the first appendix bytes are read and rewritten.
	        MappedByteBuffer mbb = fcChannel.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH);  
	        
	        byte[] byteAppend = new byte[appendix];  //读标识
		                
	        for(int i = 0; i < appendix; i ++) {
	            byteAppend[i] = mbb.get(i);
	        }
	        
	        // The cipher bytes themselves, as decryptFile reads them back through AES_Helper.
	        byte[] bAppend = AES_Helper.aesEncryptGetBytes(byteAppend, TcnShareUseData.getInstance().getAesKeyAdvertFile());

	        // Only the first appendix bytes of the helper's result are written back, so the file's
	        // length is not changed by this step.
	        for(int i = 0; i < appendix; i ++) {
	            mbb.put(i, bAppend[i]);
	        }
	           
	        // force pushes the mapped changes to storage before the channel closes. clear only
	        // resets the buffer's position and limit.
	        mbb.force();
	        mbb.clear();
	        fcChannel.close();
	        randomFile.close();
	        
	        bStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This close handles the exception path. After a normal run the file is already
			// closed, and closing it again has no effect.
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
			
		return bStatus;
	}
	
	//解密文件 
	public static boolean decryptFile(String strFile) {
		if (TextUtils.isEmpty(strFile)) {
    		return false;
    	}
		
	    boolean bStatus = false;
		int appendix  = 0;
		RandomAccessFile randomFile = null;
		
		try {
			File file = new File(strFile);	
			randomFile = new RandomAccessFile(file, "rw");   
	        long totalLen = randomFile.length();		
			
	        if (totalLen < REVERSE_LENGTH) {
	        	appendix = (int)totalLen;
	        } else {
	        	appendix = REVERSE_LENGTH;
	        }
	        	        
	        FileChannel fcChannel = randomFile.getChannel();
	        	        
	        MappedByteBuffer mbb = fcChannel.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH);  
	        
	        byte[] byteAppend = new byte[appendix];  //读标识
	               
	        for(int i = 0; i < appendix; i ++) {
	            byteAppend[i] = mbb.get(i);
	        }
	        
	        // The header is handed to the helper as a hex string rather than as raw bytes.
	        String hexDBs = TcnUtility.bytesToHexString(byteAppend);
	        

	        byte[] decryptGetBytes = AES_Helper.aesDecryptGetBytes(hexDBs, TcnShareUseData.getInstance().getAesKeyAdvertFile());
	        
	        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "decryptFile", "hexDBs: " + hexDBs
					+ " decryptGetBytes: " + AES_Helper.bytesToHexString(decryptGetBytes));
            // If the helper returns null or fewer than appendix bytes, this loop throws. The catch
            // then makes the method return false.
            for(int i = 0; i < appendix; i ++) {
                mbb.put(i, decryptGetBytes[i]);
            }
	           
	        mbb.force();
	        mbb.clear();
	        fcChannel.close();
	        randomFile.close();
	        
	        bStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
			
		return bStatus;
	}
	
	//解码前32字节的文件
	public static boolean decryptFile32(String strFile) {
		if (TextUtils.isEmpty(strFile)) {
			return false;
		}
		
	    boolean bStatus = false;
		int appendix  	= REVERSE_LENGTH;
		RandomAccessFile randomFile = null;
		
		try {
	        // The header must be decrypted before modifyFileFrom16Bytes runs, because that step
	        // overwrites the first 16 bytes.
	        byte[] bfBytes32 = readAsFile32Bytes(strFile);
	        
	        TcnLog.getInstance().LoggerDebug("ComponentAdvert",TAG ,"decryptFile32","bfBytes32: " + TcnUtility.bytesToHexString(bfBytes32));
	        
	        // The 32 header bytes are taken as Base64 text in the default charset. If the file is
	        // shorter than 32 bytes, this is the all-zero buffer from readAsFile32Bytes.
	        String decrpt = new String(bfBytes32);
	        byte[] decryptGetBytes = decrypt(Base64.decodeBase64(decrpt), TcnShareUseData.getInstance().getAesKeyAdvertFile());
	        String decryptGetString = TcnUtility.bytesToHexString(decryptGetBytes);
	        
	        // A null result from decrypt throws here on length. The method then returns false
	        // before the file has been modified.
	        TcnLog.getInstance().LoggerDebug("ComponentAdvert",TAG ,"decryptFile32","strFile: " + strFile + " decryptGetBytes length: " + decryptGetBytes.length + " decrpt: " + decrpt + " decryptGetString: " + decryptGetString);
	        
	        
	        // The unresolved path is passed on, because modifyFileFrom16Bytes resolves it itself
	        // through rename and getAvailablePath.
	        if(modifyFileFrom16Bytes(strFile)) {
		        File file = new File(getAvailablePath(strFile));
		        randomFile = new RandomAccessFile(file, "rw");   
		        long totalLen = randomFile.length();
		        
		        if (totalLen < REVERSE_LENGTH) {
		        	appendix = (int)totalLen;
		        } else {
		        	appendix = REVERSE_LENGTH;
		        }
		        
		        TcnLog.getInstance().LoggerDebug("ComponentAdvert",TAG ,"decryptFile32","totalLen: " + totalLen);    
		        
		        FileChannel fcChannel = randomFile.getChannel();        	        
		        MappedByteBuffer mbb = fcChannel.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH); 
		        
		        // The decrypted bytes replace the zeroed header. Only the first appendix of them
		        // are used, even if decryption produced more.
		        for(int i = 0; i < appendix; i ++) {
		            mbb.put(i, decryptGetBytes[i]);
		        }
		           
		        mbb.force();
		        mbb.clear();
		        fcChannel.close();
		        randomFile.close();
		       
		        bStatus = true;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
			
		return bStatus;
	}
	
    /**
     * 获得一个可用的路径
     * @param origPath：原始路径
     * @return 可用的路径
     */
    private static String getAvailablePath(String origPath) {
    	// Relative paths are placed under the external storage directory unless they already start
    	// with it. For example, "ads/a.mp4" becomes that directory plus "/ads/a.mp4". Null or
    	// empty paths are returned unchanged.
    	String path = origPath;
        if(path != null && path.length() >= 1) {
        	String extStorePath = TcnUtility.getExternalStorageDirectory();

    		if (!path.startsWith(extStorePath)) {
    			path = extStorePath + "/" + path;
    		}       	
        }

        return path;
    }
    
    /**
     * 读取文件的前32字节
     * @param strFile  文件路径
     * @return 返回文件的前32字节
     */
    private static byte[] readAsFile32Bytes(String strFile) {
    	// Returns 32 zero bytes when the file is shorter than 32 bytes or cannot be opened,
    	// because errors are only printed.
    	byte[] bfBytes = new byte[32];
    	int readbuf = 32;
    	
    	long flen = 0;
    	
    	strFile = getAvailablePath(strFile);
    	
    	try {
    	    File file = new File(strFile);
    		RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
    		flen = randomFile.length();
    		if (flen >= readbuf)
                randomFile.read(bfBytes, 0, readbuf);
    		randomFile.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} 
    	
    	return bfBytes;
    }
    
    /**
     * 重命名文件
     * @param srcFile  原始文件路径
     * @param destFile 目的文件路径
     * @return 重命名是否成功
     */
    public static boolean rename(String srcFile, String destFile) {
    	// Both paths are resolved against external storage. The result is whatever File.renameTo
    	// reports, so false means the rename did not happen.
    	String origPath = getAvailablePath(srcFile);
        File file = new File(origPath);
        String newPath = getAvailablePath(destFile);
        
        return file.renameTo(new File(newPath));
    }
  
    /**
     * 将文件的前16个字节替换为0
     * @param strFile 文件路径
     * @return 是否成功
     */
    private static boolean modifyFileFrom16Bytes(String strFile) {
    	boolean bState = false;
    	
    	try {
    		// The original is first renamed to this ".k" name, then copied back to the original
    		// path, and finally the ".k" copy is deleted.
    		String tempFile = strFile + ".k";
    		
    		if (rename(strFile, tempFile)) {     		
    	        File file = new File(getAvailablePath(tempFile));
    	        
    	        InputStream in = new FileInputStream(file);
    	        FileOutputStream out = new FileOutputStream(new File(getAvailablePath(strFile)));
    	        int ch = -1;
    	        byte [] bBytes = new byte[1024];
    	        // The first read fills bBytes[16..31] but writes bBytes[0..ch), which are still
    	        // zero. The output therefore starts with ch zero bytes in place of the header.
    	        // Example: a 100-byte file becomes 16 zeros followed by its bytes 16 to 99, so it
    	        // is still 100 bytes long.
    	        if ((ch = in.read(bBytes, REVERSE_LENGTH, REVERSE_LENGTH)) != -1) {
    	            out.write(bBytes, 0, ch);
    	        }
    	        
    	        // The rest of the file is copied in chunks of up to 1024 bytes. Each read refills
    	        // bBytes from index 0.
    	        while((ch = in.read(bBytes)) != -1){
    	        	out.write(bBytes, 0, ch);
    	        }
    	        
    	        try {
    				out.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    	        
    	        try {
    				in.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    	        
    	        // The temporary copy is deleted only after both streams are closed. The method
    	        // reports success no matter what delete returns.
    	        file.delete();
    	        bState = true;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return bState;
    }
    
}
