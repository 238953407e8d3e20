/*
 * Builds and checks the framed text messages exchanged with the vending server, and also reads
 * device identifiers (IMEI, ICCID, IMSI, volume) and converts numbers between formats. Each public
 * builder returns null when a required argument is missing. Otherwise it fills a Gson JsonObject
 * from its arguments and from the TcnShareUseData, ComToAppControl and TcnUpdateApp singletons,
 * then passes the JSON text, a message number and a key to getAgreement. getAgreement reads Mid
 * and TimeSp back out of that JSON, signs it with getSign (or the test-mode routine) and wraps it
 * as ###number$json$sign&&&. Incoming frames go the other way through getJsonFromSourceData,
 * getMainNoFromSourceData and verificationSign, which recomputes the signature the same way.
 */
package com.tallanor.cpt_server.protocol;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_server.update.TcnUpdateApp;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.AliFaceVerInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.IcecDataBean;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.bean.coff.SlotFormulaInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.sign.AES_Helper;
import com.tallanor.tools.utils.EncryptDataOperation;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TcnProtoUtility
{
	/**
	 * 获取IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static final String getIMEI(Context context)
	{
		// Starts as a fixed all-zero string, so the caller still gets a value when a later step
		// throws and the catch leaves it unchanged.
		String mDeviceId = "000000000000000";
		try
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Without READ_PHONE_STATE the telephony getters raise a SecurityException, so the
			// method returns the zero string at once.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			{
				return "000000000000000";
			}

			// getImei exists only from API 26; older releases use getDeviceId for the same
			// identifier.
			if (Build.VERSION.SDK_INT >= 26)
			{
				mDeviceId = mTelephonyMgr.getImei();
			}
			else
			{
				mDeviceId = mTelephonyMgr.getDeviceId();
			}

			// A device without a modem reports no IMEI, so the hardware serial is tried next:
			// Build.getSerial from API 26, the Build.SERIAL field before that.
			if (TextUtils.isEmpty(mDeviceId))
			{
				if (Build.VERSION.SDK_INT >= 26)
				{
					mDeviceId = Build.getSerial();
				}
				else
				{
					mDeviceId = Build.SERIAL;
				}
			}

			// Build.SERIAL reports "UNKNOWN" when it has no value. Both that and an empty result
			// map to the zero string, so callers only test for one value.
			if (TextUtils.isEmpty(mDeviceId) || ("UNKNOWN").equals(mDeviceId))
			{
				mDeviceId = "000000000000000";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return mDeviceId;
	}

	/**
	 * 获取ICCID
	 * 
	 * @param context
	 * @return
	 */
	public static final String getICCID(Context context)
	{
		// Stays null when the permission is missing and no subscription answers, so callers must
		// handle null.
		String ICCID = null;
		try
		{
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
			{
				ICCID = mTelephonyManager.getSimSerialNumber();
			}

			// A value shorter than 20 characters counts as incomplete, and the SubscriptionManager
			// path is tried on API 22 (LOLLIPOP_MR1) and up. Only the first active subscription is
			// read. An empty list makes get(0) throw; the catch below absorbs it and the earlier
			// value is returned.
			if ((TextUtils.isEmpty(ICCID) || ICCID.length() < 20)
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			{
				SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
				if (subscriptionManager != null)
				{
					List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
					if (subscriptionInfoList != null)
					{
						SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(0);
						if (subscriptionInfo != null)
						{
							String tmpIccid = subscriptionInfo.getIccId();
							if (!TextUtils.isEmpty(tmpIccid))
							{
								ICCID = tmpIccid;
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ICCID;
	}

	/**
	 * 获取ICCID
	 * 
	 * @param usbPath
	 *            "/dev/ttyUSB0"
	 * @return
	 */
	public static String getICCIDByATCmd(String usbPath)
	{
		// All three handles start null so the finally block can close whichever ones were opened
		// before a failure.
		Process process = null;
		DataOutputStream dataOutputStream = null;
		RandomAccessFile randomAccessFile = null;
		String ICCID = null;
		try
		{
			// The app must be able to read and write the serial node, so its mode is changed
			// through the process that TcnUtility.getBoardSU returns. The command line is sent,
			// then "exit", then waitFor, so the change is finished before the port is opened
			// below.
			String command = "chmod 666 " + usbPath;
			process =  TcnUtility.getBoardSU();
			dataOutputStream = new DataOutputStream(process.getOutputStream());
			dataOutputStream.write(command.getBytes());
			dataOutputStream.writeBytes("\n");
			dataOutputStream.writeBytes("exit\n");
			dataOutputStream.flush();
			process.waitFor();

			randomAccessFile = new RandomAccessFile(usbPath, "rw");
			String commandQuery = "at+qccid";
			// AT commands end with CR LF. The modem answers with a +QCCID line followed by OK, as
			// in the sample response below.
			randomAccessFile.writeBytes(commandQuery + "\r\n");
			int readNum = -1; // 数据长度
			byte[] arrayOfByte = new byte[1024];
			// 一直读到有数据返回为止
			do
			{
				// Loops only while read returns 0. A -1 at end of stream also leaves the loop; the
				// substring below then throws, the exception is caught, and the result stays null.
				readNum = randomAccessFile.read(arrayOfByte);
			} while (readNum == 0);
			randomAccessFile.close(); // 关闭
			randomAccessFile = null;

			// "\r\n+QCCID:89860000000000000000\r\n\r\nOK\r\n"
			String response = new String(arrayOfByte).substring(0, readNum);
			if (!TextUtils.isEmpty(response) && response.contains("+QCCID:"))
			{
				// Takes the 21 characters after the first colon and trims them. In the sample that
				// is the 20-digit ICCID plus the trailing CR, which trim removes. A response with
				// fewer than 21 characters after the colon throws and leaves null.
				ICCID = response.substring(response.indexOf(":") + 1, response.indexOf(":") + 22);
				if (!TextUtils.isEmpty(ICCID))
				{
					ICCID = ICCID.trim();
				}
			}
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Runs on every path. The port is closed here only when a failure came before its own
			// close, because a successful read already set it to null.
			try
			{
				if (dataOutputStream != null)
				{
					dataOutputStream.close();
				}
				if (process != null)
				{
					process.destroy();
				}
				if (randomAccessFile != null)
				{
					randomAccessFile.close();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return ICCID;
	}

	/**
	 * 获取音量
	 * 
	 * @param context
	 * @return
	 */
	public static final int getVolume(Context context)
	{
		int curVolumn = 0;
		try
		{
			AudioManager mAudioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
			// Scales the music stream level to a percentage with integer maths, multiplying before
			// dividing to keep precision. For example, level 7 of a maximum of 15 gives 700 / 15 =
			// 46. A maximum of 0 throws ArithmeticException, and the catch returns 0.
			curVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100;
			curVolumn = curVolumn / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		} catch (Exception e)
		{
			e.printStackTrace();
			curVolumn = 0;
		}
		return curVolumn;
	}

	/**
	 * 获取IMSI
	 * 
	 * @param context
	 * @return
	 */
	public static final String getIMSI(Context context)
	{
		// Null means either the permission is missing or the telephony service gave no subscriber
		// id. Unlike getIMEI, there is no zero-string fallback.
		String IMSI = null;
		try
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			{
				return null;
			}
			IMSI = mTelephonyMgr.getSubscriberId();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return IMSI;
	}

	/**
	 * 按指定格式获取当前时间
	 */
	public static String getTime(String time)
	{
		String tempTime = null;
		// The argument is a SimpleDateFormat pattern, not a time value, and an invalid pattern
		// throws IllegalArgumentException to the caller. The default time zone and locale apply.
		SimpleDateFormat format = new SimpleDateFormat(time);
		tempTime = format.format(new Date(System.currentTimeMillis())); // time
		return tempTime;
	}

	/**
	 * 获取时间（年月日时分秒）
	 * <p>
	 */
	public String getTimeYMD()
	{
		String tempTime = null;
		// Produces 12 digits: two-digit year, month, day, 24-hour hour, minute and second. Unlike
		// the methods around it, this is an instance method.
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
		tempTime = format.format(new Date(System.currentTimeMillis())); // time
		return tempTime;
	}

	/**
	 * 获取时间戳（秒）
	 * <p>
	 */
	public static String getCmdTimeStamp()
	{
		// Unix time in whole seconds as decimal text. This is the form the TimeSp fields carry,
		// and getSign packs its digits into the signature block.
		return String.valueOf((System.currentTimeMillis()) / 1000);
	}

	/***
	 * byte数组转成16进制字符串
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bytesToHexString(byte[] bytes)
	{

		String result = "";
		String hex = "";

		// Each byte is masked to 0..255 and written as lower-case hex padded to two characters;
		// for example, {0x0A, (byte) 0xFF} gives "0aff". Null or empty input returns null, not "".
		if (bytes != null && bytes.length > 0)
		{
			for (int i = 0; i < bytes.length; i++)
			{

				hex = Integer.toHexString((bytes[i] & 0xFF));
				// 不足两位时前面补0
				if (hex.length() < 2)
				{
					// Appending the int 0 to a String adds the character '0', which pads
					// single-digit values such as "a" to "0a".
					result += 0;
				}
				result += hex;
			}

			return result;
		}
		return null;
	}

	/**
	 * 将ascii转换成bcd
	 * 
	 * @param src
	 *            原始
	 * @param count
	 */
	private static byte[] ASCII_To_BCD(byte[] src, int count)
	{
		// Packs two ASCII hex characters into one byte, high nibble first; for example, "12AB"
		// with count 4 gives {0x12, (byte) 0xAB}. count must not exceed src.length.
		byte[] bcd = new byte[count / 2];

		int i = 0;
		byte start = 0, end = 0;
		int j = 0;
		while (i < (count + 1) / 2)
		{
			start = asc_to_bcd(src[j++]);
			// When the input runs out on an odd position, the low nibble is 0.
			end = j >= count ? 0 : asc_to_bcd(src[j++]);
			bcd[i++] = (byte) ((start << 4) + end);
		}
		return bcd;
	}

	/**
	 * ASCII to BCD
	 * 
	 * @param asc
	 * @return
	 */
	private static byte asc_to_bcd(byte asc)
	{
		byte bcd;
		// A-F and a-f map to 10-15. Digits and every other character use asc - '0', so a non-hex
		// character gives a value outside 0-15.
		if ((asc >= '0') && (asc <= '9'))
			bcd = (byte) (asc - '0');
		else if ((asc >= 'A') && (asc <= 'F'))
			bcd = (byte) (asc - 'A' + 10);
		else if ((asc >= 'a') && (asc <= 'f'))
			bcd = (byte) (asc - 'a' + 10);
		else
			bcd = (byte) (asc - 48);
		return bcd;
	}

	/**
	 * Adds every byte of the GB2312 encoding as an unsigned value and returns the total as decimal
	 * text; for example, "AB" gives 65 + 66 = "131". Null or empty input returns "". getSign
	 * passes this result through getLengthData and hexStringToBytes, which pack its decimal digits
	 * two per byte.
	 */
	public static String getCheckSum(String data)
	{
		byte[] pByteBuffer;
		if (TextUtils.isEmpty(data))
		{
			return "";
		}
		pByteBuffer = null;
		try
		{
			// The sum depends on this charset: an ASCII character counts as its own code, and any
			// other character counts as its GB2312 bytes.
			pByteBuffer = data.getBytes("GB2312");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		long sum = 0;

		for (int i = 0; i < pByteBuffer.length; i++)
		{
			sum += (pByteBuffer[i] & 0xFF);
		}

		String retString = String.valueOf(sum);
		return retString;
	}

	/**
	 * Returns the character's index in the upper-case hex alphabet, 0-15, or -1 for any other
	 * character. hexStringToBytes upper-cases its input first so that a-f are found.
	 */
	private static byte charToByte(char c)
	{
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Reads two characters per byte, high nibble first. Upper-casing first makes "0a1b" and "0A1B"
	 * both give {0x0A, 0x1B}. An odd trailing character is dropped by the integer division, and
	 * null or "" returns null.
	 */
	public static byte[] hexStringToBytes(String hexString)
	{
		if (hexString == null || hexString.equals(""))
		{
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++)
		{
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Adds the bytes as signed values, so 0xFF counts as -1 here. getCheckSum masks with 0xFF
	 * instead and would count it as 255.
	 */
	private static long getSumFromBytes(byte[] pbts)
	{
		long sum = 0;

		long lb = 0;
		for (byte b : pbts)
		{
			lb = b;
			sum = sum + lb;
		}

		return sum;
	}

	/**
	 * Forces data to exactly length characters: shorter text is left-padded with '0', and longer
	 * text keeps its last length characters. With length 10, "975" becomes "0000000975" and
	 * "123456789012" becomes "3456789012". Null or "" comes back unchanged.
	 */
	private static String getLengthData(int length, String data)
	{
		if (TextUtils.isEmpty(data))
		{
			return data;
		}

		int nLen = data.length();
		if (nLen < length)
		{
			for (int i = 0; i < (length - nLen); i++)
			{
				data = '0' + data;
			}
		}
		else
		{
			data = data.substring(nLen - length);
		}

		return data;
	}

	/**
	 * 获取签名
	 * 
	 * @param json
	 * @return
	 */
	private static String getSign(String json, String MID, String TimeSp, String mKey)
	{
		// Without a machine id or key, the fixed sixteen-character value below is returned instead
		// of a computed signature, so the frame can still be assembled.
		if (TextUtils.isEmpty(MID) || TextUtils.isEmpty(mKey))
		{
			return "ffffffffffffffff";
		}

		if (TextUtils.isEmpty(MID))
		{
			return "";
		}

		String sServerSend = json;

		// Removes colons, quotes, commas, braces and brackets so the checksum covers only the keys
		// and values: {"Mid":"1","TimeSp":"2"} becomes Mid1TimeSp2.
		String pattern = "[:\",{}\\[\\]]";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(sServerSend); // 获取 matcher 对象
		String sNewServerSend = m.replaceAll("").trim();

		// Builds the 16-byte block that is encrypted. MID, TimeSp and the checksum are each forced
		// to 10 digits and packed as hex into 5 bytes, filling bytes 0-14, and byte 15 is zero.
		// For example, Mid1TimeSp2 sums to 975, which becomes "0000000975" and then the bytes 00
		// 00 00 09 75. A longer TimeSp keeps only its last ten digits.
		byte[] pByteDate = new byte[16];

		byte[] pByteMid = TcnProtoUtility.hexStringToBytes(getLengthData(10, MID));

		byte[] pByteTimeSp = TcnProtoUtility.hexStringToBytes(getLengthData(10, TimeSp));
		byte[] pByteCheck = TcnProtoUtility.hexStringToBytes(getLengthData(10, TcnProtoUtility.getCheckSum(sNewServerSend)));
		pByteDate[15] = 0x00;
		System.arraycopy(pByteMid, 0, pByteDate, 0, pByteMid.length);
		System.arraycopy(pByteTimeSp, 0, pByteDate, pByteMid.length, pByteTimeSp.length);
		System.arraycopy(pByteCheck, 0, pByteDate, pByteMid.length + pByteTimeSp.length, pByteCheck.length);

		// AES_Helper encrypts the block with mKey, and only the first 4 bytes of the output are
		// used.
		byte[] pEncryData = AES_Helper.aesEncryptGetBytes(pByteDate, mKey);

		byte[] pSignData = new byte[4];
		String sSign = "";

		// The signature is those 4 bytes written as 8 upper-case hex characters. If encryption
		// returns null or fewer than 4 bytes, the result is "".
		if (pEncryData != null && pEncryData.length > 3)
		{
			System.arraycopy(pEncryData, 0, pSignData, 0, 4);
			sSign = TcnProtoUtility.bytesToHexString(pSignData);
			if (sSign != null)
			{
				sSign = sSign.toUpperCase();
			}
		}

		return sSign;
	}

	/**
	 * 获取机器密钥请求数据
	 */
	public static String getMachineKeyCmd(boolean isTestMachineCode, String strImei, String strPubKey)
	{
		// Builds the machine-key request, message 1000. A missing IMEI returns null, and a missing
		// public key returns that empty value itself. The public key is also the signing key for
		// this message.
		if (TextUtils.isEmpty(strImei))
		{
			return null;
		}

		if (TextUtils.isEmpty(strPubKey))
		{
			return strPubKey;
		}

		JsonObject jsonObject = new JsonObject();

		// With MQTT V3 the stored UUID is the Mid; otherwise the Mid is ten zeros. getSign reads
		// this Mid, so it also enters the signature.
		if (TcnShareUseData.getInstance().isMqttV3())
		{
			jsonObject.addProperty("Mid", TcnShareUseData.getInstance().getUUID());
		}
		else
		{
			jsonObject.addProperty("Mid", "0000000000");
		}

		jsonObject.addProperty("IMEI", strImei);
		jsonObject.addProperty("PubKey", strPubKey);
		// Either ZiQuGui flag adds MType "10000".
		if (TcnShareUseData.getInstance().isZiQuGui() || TcnShareUseData.getInstance().isZiQuGuiDynamic())
		{
			jsonObject.addProperty("MType", "10000");
		}
		jsonObject.addProperty("TimeSp", TcnProtoUtility.getCmdTimeStamp());
		return TcnProtoUtility.getAgreement(isTestMachineCode, "1000", jsonObject.toString(), strPubKey);
	}

	/**
	 * 获取取货码请求数据
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param orderNumber
	 * @param mKey
	 * @return
	 */
	public static String getPickUpCodeCmd(boolean isTestMachineCode, String MID, String orderNumber,
			String mKey)
	{
		// Builds message 1002 with the code under PickUpCode. An empty code returns null, and an
		// empty key is returned unchanged.
		if (TextUtils.isEmpty(orderNumber))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return mKey;
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("PickUpCode", orderNumber);
		jsonObject.addProperty("TimeSp", TcnProtoUtility.getCmdTimeStamp());
		return TcnProtoUtility.getAgreement(isTestMachineCode, "1002", jsonObject.toString(), mKey);
	}

	/**
	 * 心跳
	 */
	@SuppressWarnings("unchecked")
	public static String getXTParam(boolean isTestMachineCode, String MID, String Temp, String HV,
			String mvc_version, String iccid, String mvc_imei, String mvc_LBS, String mvc_signal,
			String mvc_door, int nVolume, String mKey)
	{
		// Builds the heartbeat, message 2000. MID and key are required. Other strings are added
		// only when non-empty, Volume only when nVolume is 0 or more (so -1 leaves it out), and HV
		// is always sent as an empty string.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		TcnProtoUtility.getCmdTimeStamp();

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);

		if (!TextUtils.isEmpty(Temp))
		{
			// A stored dehumidifier value other than "-1" is appended after a bar, so Temp "5"
			// with dehumidifier "1" gives "5|1". getDehumidifier must not return null here.
			String dehumidifier = TcnShareUseData.getInstance().getDehumidifier();
			if (!dehumidifier.equals("-1"))
			{
				jsonObject.addProperty("Temp", Temp + "|" + dehumidifier);
			}
			else
			{
				jsonObject.addProperty("Temp", Temp);
			}
		}

		jsonObject.addProperty("HV", "");

		if (!TextUtils.isEmpty(mvc_version))
		{
			// For the data type TcnConstant.DATA_TYPE[32] with a known driver version, the two are
			// joined with "_": "3.1" and "D2" give "3.1_D2". Without mvc_version, the app's own
			// version name from TcnUpdateApp is sent.
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])
					&& !TextUtils.isEmpty(TcnShareUseData.getInstance().getDriverVersion()))
			{
				String verSion = mvc_version + "_" + TcnShareUseData.getInstance().getDriverVersion();
				jsonObject.addProperty("SV", verSion);
			}
			else
			{
				jsonObject.addProperty("SV", mvc_version);
			}
		}else
		{
			jsonObject.addProperty("SV", TcnUpdateApp.getInstance().getAppVersionName());
		}

		if (!TextUtils.isEmpty(iccid))
		{
			jsonObject.addProperty("ICCID", iccid);
		}

		if (!TextUtils.isEmpty(mvc_imei))
		{
			jsonObject.addProperty("IMEI", mvc_imei);
		}

		if (!TextUtils.isEmpty(mvc_LBS))
		{
			jsonObject.addProperty("LBS", mvc_LBS);
		}

		if (!TextUtils.isEmpty(mvc_signal))
		{
			jsonObject.addProperty("Signal", mvc_signal);
		}

		if (!TextUtils.isEmpty(mvc_door))
		{
			jsonObject.addProperty("Door", mvc_door);
		}

		if (nVolume >= 0)
		{
			jsonObject.addProperty("Volume", nVolume);
		}

		// ZiQuGui machines also send the board version as BV, Lock 0, per-camera states, fixed
		// Service, IsOpen, DV and MchPswd values, and the stored passwords. addJson drops empty
		// passwords.
		if ((TcnShareUseData.getInstance().isZiQuGui() || TcnShareUseData.getInstance().isZiQuGuiDynamic()))
		{

			String binVersion = ComToAppControl.getInstance().getVersionNameDrivesBoard1();
			if (binVersion != null)
			{
				jsonObject.addProperty("BV", binVersion.trim());
			}

			addJson(jsonObject, "Lock", 0);

			Map<String, String> map = null;

			JsonArray jsonArray = new JsonArray();

			Set<String> keySet = null;

			String camerStatus = TcnShareUseData.getInstance().getVisualCarmeState();

			// The camera state string is parsed only when it has at least 8 characters. A parse
			// error is logged and leaves keySet null, which skips Extra.
			if (!TextUtils.isEmpty(camerStatus) && camerStatus.length() >= 8)
			{
				try
				{
					Gson gson = new Gson();
					map = gson.fromJson(camerStatus, Map.class);
					keySet = map.keySet();
				} catch (Exception e)
				{
					TcnLog.getInstance().LoggerDebug("ComponentServer", "TcnProtoUtility", "getXTParam", e.toString());
				}
			}else
			{
				TcnLog.getInstance().LoggerDebug("ComponentServer", "TcnProtoUtility", "getXTParam", "TextUtils.isEmpty(camerStatus) || camerStatus.length() < 8");
			}

			// Each map entry becomes {"no":key,"status":value}. Extra then holds the serialized
			// text of that array as a JSON string, not a nested array.
			if (keySet != null)
			{
				Iterator<String> it = keySet.iterator();
				while (it.hasNext())
				{
					String key = it.next();
					JsonObject jsonObject_Extra = new JsonObject();
					jsonObject_Extra.addProperty("no", key);
					jsonObject_Extra.addProperty("status", map.get(key));
					jsonArray.add(jsonObject_Extra);
				}

				addJson(jsonObject, "Extra", new Gson().toJson(jsonArray));
			}

			addJson(jsonObject, "Service", 1);
			addJson(jsonObject, "IsOpen", 1);

			addJson(jsonObject, "DV", "2.01454");

			addJson(jsonObject, "MchPswd", "000000");

			addJson(jsonObject, "ReplenishPswd", TcnShareUseData.getInstance().getReplenishPassword());
			addJson(jsonObject, "AdminPswd", TcnShareUseData.getInstance().getLoginPassword());
		}

		// MQTT V3 sends only the app and server version names. Otherwise one Versions entry is
		// added for each non-empty component version, each with VersionType 3, and the array is
		// left out when all versions are empty.
		if (TcnShareUseData.getInstance().isMqttV3())
		{
			// APP和后台版本信息
			addJson(jsonObject, "VersionNameApp", TcnUpdateApp.getInstance().getAppVersionName());
			addJson(jsonObject, "VersionNameServer", TcnUpdateApp.getInstance().getUpdateInfo().getServerVersionName());
		}
		else
		{
			// 上报每台机器的版本信息
			JsonArray jsonArray = new JsonArray();

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameApp()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameApp");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameApp());
				jsonObject_Proportion.addProperty("VersionType", 3); // 1.android App且新版本升级 2.android App且新版本不升级 3. 主板驱动版本
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameBackgrd()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameBackgrd");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameBackgrd());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameServer()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameServer");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameServer());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNamePay()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNamePay");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNamePay());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionAndroidFirmware()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionAndroidFirmware");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionAndroidFirmware());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard1()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard1");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard1());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard2()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard2");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard2());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard3()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard3");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard3());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard4()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard4");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard4());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard5()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard5");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard5());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionRayDetection()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionRayDetection");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionRayDetection());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionService()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "Service");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionService());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrives()))
			{
				JsonObject jsonObject_Proportion = new JsonObject();
				jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrives");
				jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrives());
				jsonObject_Proportion.addProperty("VersionType", 3);
				jsonArray.add(jsonObject_Proportion);
			}

			if (jsonArray.size() > 0)
			{
				jsonObject.add("Versions", jsonArray);
			}
		}

		// TimeSp is taken here, in seconds. getAgreement reads both Mid and TimeSp back from this
		// JSON to sign it.
		jsonObject.addProperty("TimeSp", System.currentTimeMillis() / 1000 + "");
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2000", jsonObject.toString(), mKey);
	}

	/**
	 * Minimal message 2000 with one caller-chosen field: mKey is the JSON field name, cur_value
	 * its value, and mSignKey signs. For example, mKey "Temp" and cur_value "5" give
	 * {"Mid":...,"Temp":"5","TimeSp":...}.
	 */
	public static String getXTParam(boolean isTestMachineCode, String MID, String mKey, String cur_value, String mSignKey)
	{
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}
		if (TextUtils.isEmpty(mSignKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty(mKey, cur_value);

		jsonObject.addProperty("TimeSp", System.currentTimeMillis() / 1000 + "");
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2000", jsonObject.toString(), mSignKey);
	}

	/**
	 * @param isTestMachineCode
	 * @param MID
	 * @param mKey
	 * @param cur_value
	 * @param mSignKey
	 * @return
	 */
	public static String getXTUploadVersion(boolean isTestMachineCode, String MID, String mKey, String cur_value, String mSignKey)
	{
		// Produces the same single-field message 2000 as the five-argument getXTParam; mKey again
		// names the field and mSignKey signs.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}
		if (TextUtils.isEmpty(mSignKey))
		{
			return null;
		}

		JsonArray _jsonArray = new JsonArray();
		JsonObject _jsonObject = new JsonObject();
		_jsonObject.addProperty("Mid", MID);
		_jsonObject.addProperty(mKey, cur_value);

		_jsonObject.addProperty("TimeSp", System.currentTimeMillis() / 1000 + "");
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2000", _jsonObject.toString(), mSignKey);
	}

	public static String getXTParam(boolean isTestMachineCode, String MID, String Temp, String HV, String mvc_version,
			String iccid, String mvc_imei, String mvc_LBS, String mvc_signal, String mvc_door, String mvc_lock, JsonObject layerObj,
			int Service, int isOpen, int DV, String mchPswd, String ReplenishPswd, String AdminPswd, String mKey)
	{
		// Heartbeat 2000 built from explicit values, without the ZiQuGui and version blocks of the
		// first overload. Temp is sent as given, without the dehumidifier suffix, and SV is left
		// out when mvc_version is empty.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		TcnProtoUtility.getCmdTimeStamp();

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);

		if (!TextUtils.isEmpty(Temp))
		{
			jsonObject.addProperty("Temp", Temp);
		}

		jsonObject.addProperty("HV", "");

		if (!TextUtils.isEmpty(mvc_version))
		{
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])
					&& !TextUtils.isEmpty(TcnShareUseData.getInstance().getDriverVersion()))
			{
				String verSion = mvc_version + "_" + TcnShareUseData.getInstance().getDriverVersion();
				jsonObject.addProperty("SV", verSion);
			}
			else
			{
				jsonObject.addProperty("SV", mvc_version);
			}
		}

		if (!TextUtils.isEmpty(iccid))
		{
			jsonObject.addProperty("ICCID", iccid);
		}

		if (!TextUtils.isEmpty(mvc_imei))
		{
			jsonObject.addProperty("IMEI", mvc_imei);
		}

		if (!TextUtils.isEmpty(mvc_LBS))
		{
			jsonObject.addProperty("LBS", mvc_LBS);
		}

		if (!TextUtils.isEmpty(mvc_signal))
		{
			jsonObject.addProperty("Signal", mvc_signal);
		}

		if (!TextUtils.isEmpty(mvc_door))
		{
			jsonObject.addProperty("Door", mvc_door);
		}

		// Lock and the two stored passwords are added only when non-empty, and Layer only when
		// non-null. Service, IsOpen and DV always go out as numbers.
		addJson(jsonObject, "Lock", mvc_lock);

		if (layerObj != null)
		{
			jsonObject.add("Layer", layerObj);
		}

		// Service 售货机状态 0-正常 1-故障停机 2-人工暂停
		addJson(jsonObject, "Service", Service);

		// IsOpen 0-close 1-open
		addJson(jsonObject, "IsOpen", isOpen);

		addJson(jsonObject, "DV", DV);

		addJson(jsonObject, "MchPswd", "000000");

		addJson(jsonObject, "ReplenishPswd", TcnShareUseData.getInstance().getReplenishPassword());
		addJson(jsonObject, "AdminPswd", TcnShareUseData.getInstance().getLoginPassword());

		jsonObject.addProperty("TimeSp", System.currentTimeMillis() / 1000 + "");
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2000", jsonObject.toString(), mKey);
	}

	/**
	 * 添加到JsonObject
	 * 
	 * @param _jsonObject
	 * @param key
	 * @param value
	 */
	public static void addJson(JsonObject _jsonObject, String key, String value)
	{
		// Skips null and "" so an optional text field never appears empty.
		if (!TextUtils.isEmpty(value))
		{
			_jsonObject.addProperty(key, value);
		}
	}

	/**
	 * 添加到JsonObject
	 * 
	 * @param _jsonObject
	 * @param key
	 * @param value
	 */
	public static void addJson(JsonObject _jsonObject, String key, int value)
	{
		// Unlike the String overload, this always adds the field, zero included.
		_jsonObject.addProperty(key, value);
	}

	/**
	 * 服务器查询机器状态
	 */
	public static String getXT(boolean isTestMachineCode, String MID, String mKey)
	{
		// Status query 2001 stamped with the current second. getXTReqQrCode sends the same message
		// number with a caller-supplied stamp.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", TcnProtoUtility.getCmdTimeStamp());
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2001", jsonObject.toString(), mKey);
	}

	/**
	 * 单次请求二维码
	 */
	public static String getXTReqQrCode(boolean isTestMachineCode, String MID, String req_timesp, String mKey)
	{
		// Same body as getXT, but TimeSp comes from req_timesp and must not be empty.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2001", jsonObject.toString(), mKey);
	}

	/**
	 * 动态码请求二维码
	 */
	public static String getXTReqQrCodeDynamic(boolean isTestMachineCode, String MID, String req_timesp, String pay_type,
			List<Coil_info> cartLs, String mTradSn, String mKey)
	{
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		// A null or empty cart returns null.
		if (cartLs == null)
		{
			return null;
		}

		if (cartLs.isEmpty())
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		// Sums the prices as BigDecimal so decimals stay exact: "1.50" plus "2.00" gives PayValue
		// "3.50". A price that is not a number throws NumberFormatException to the caller.
		BigDecimal mPayValue = new BigDecimal(String.valueOf(0));
		JsonArray jsonArray = new JsonArray();
		for (Iterator<Coil_info> iterator = cartLs.iterator(); iterator.hasNext();)
		{
			Coil_info mSlotSN = iterator.next();
			mPayValue = mPayValue.add(new BigDecimal(mSlotSN.getPar_price()));

			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("SlotNO", String.valueOf(mSlotSN.getCoil_id()));
			jsonObject.addProperty("Price", mSlotSN.getPar_price());
			if (TextUtils.isEmpty(mSlotSN.getGoodsCode()))
			{
				jsonObject.addProperty("SKU", "");
			}
			else
			{
				jsonObject.addProperty("SKU", mSlotSN.getGoodsCode());
			}

			// Each cart entry counts as one unit, so the same slot bought twice appears as two
			// entries.
			jsonObject.addProperty("Count", String.valueOf(1));
			jsonArray.add(jsonObject);
		}

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("Mid", MID);
		jsonMainObject.addProperty("PayType", pay_type);
		jsonMainObject.addProperty("PayValue", mPayValue.toString());
		jsonMainObject.addProperty("TradeSN", mTradSn);
		jsonMainObject.add("Slot", jsonArray);
		jsonMainObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "8001", jsonMainObject.toString(), mKey);
	}

	/**
	 * 服务器下发机器配置
	 */
	public static String getMachineConfiguration(boolean isTestMachineCode, String configuration, String mKey)
	{
		// Passes configuration through unchanged as message 2004. It must already be a JSON object
		// holding Mid and TimeSp, which getAgreement reads.
		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		return TcnProtoUtility.getAgreement(isTestMachineCode, "2004", configuration, mKey);
	}

	/**
	 * 客户端向服务器拉取机器配置
	 */
	public static String getAskServerMachineConfiguration(boolean isTestMachineCode, String MID, String req_timesp,
			String mKey)
	{
		// Requests the machine configuration as message 2005, with only Mid and TimeSp.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2005", jsonObject.toString(), mKey);
	}

	/**
	 * 服务器下发运营配置
	 */
	public static String getServerOperationConfiguration(boolean isTestMachineCode, String configuration, String mKey)
	{
		// Same pass-through as getMachineConfiguration, sent as message 2006.
		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		return TcnProtoUtility.getAgreement(isTestMachineCode, "2006", configuration, mKey);
	}

	/**
	 * 客户端向服务器拉取运营配置
	 */
	public static String getAskServerOperationConfiguration(boolean isTestMachineCode, String MID, String req_timesp,
			String mKey)
	{
		// Requests the operation configuration as message 2007, with only Mid and TimeSp.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "2007", jsonObject.toString(), mKey);
	}

	/**
	 * 客户端主动向服务器推送锁货数据
	 */
	public static String getAskServerLockData(boolean isTestMachineCode, String MID, String req_timesp, String mKey,
			int code, int lock, String orderNo, String message)
	{
		// Builds message 3002 with order number, lock state, code and message text. A null text
		// value is sent as JSON null by addProperty.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", req_timesp);
		jsonObject.addProperty("OrderNo", orderNo);

		jsonObject.addProperty("Lock", lock);
		jsonObject.addProperty("Code", code);
		jsonObject.addProperty("Message", message);

		return TcnProtoUtility.getAgreement(isTestMachineCode, "3002", jsonObject.toString(), mKey);
	}

	/**
	 * 获取人脸识别运行环境版本信息
	 * 
	 * @return
	 */
	public static String[] getFaceVersionName(Context context)
	{
		// Holds four slots: the camera name, then three version names. A slot that is not found
		// stays null.
		String[] runStrings = new String[4];

		try
		{
			// Reads verInfo.txt under ali/loTFile on external storage. An empty result leaves all
			// four slots null.
			String sPath = TcnUtility.getExternalStorageDirectory() + "/ali/loTFile";
			String sData = TcnUtility.readFileLineUseful(sPath, "verInfo.txt");
			if (!TextUtils.isEmpty(sData))
			{
				AliFaceVerInfo mInfo = new Gson().fromJson(sData, AliFaceVerInfo.class);

				if (mInfo != null)
				{
					runStrings[0] = mInfo.getCameraName();
				}

				// Without a Context, the versions come from the file. With one, they come from the
				// versionName of installed packages, matched by package name. If the file parses
				// to null and there is no Context, the call throws, and the catch returns the
				// array as filled so far.
				if (context == null)
				{
					runStrings[1] = mInfo.getSmileVersion();
					runStrings[2] = mInfo.getLotServiceVersion();
					runStrings[3] = mInfo.getLotMasterVersion();
				}
				else
				{
					PackageManager packageManager = context.getPackageManager();
					// GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept
					// their data.
					List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

					for (int i = 0; i < packages.size(); i++)
					{
						PackageInfo packageInfo = packages.get(i);
						String packName = packageInfo.packageName;

						switch (packName)
						{
						case "com.alipay.zoloz.smile":
							runStrings[1] = packageInfo.versionName;
							break;

						case "com.alipay.iot.master":
							runStrings[2] = packageInfo.versionName;
							break;

						case "com.alipay.iot.service":
							runStrings[3] = packageInfo.versionName;
							break;

						default:
							break;
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return runStrings;
	}

	/**
	 * 该接口向服务器上报机器每个程序的版本信息
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param req_timesp
	 * @param mKey
	 * @return
	 */
	public static String postReportTheVersionOfEachProgramOnTheMachine(boolean isTestMachineCode, Context context, String MID,
			String req_timesp, String mKey)
	{
		// Builds message 2009, the full machine profile. MID, timestamp and key are required, and
		// context must not be null because its display metrics and package manager are read.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("Mid", MID);
		// MIdType and MIdBool both come from TcnUtility.setMIdTypes, and MIdMcp is fixed at 2.
		jsonObject.addProperty("MIdType", TcnUtility.setMIdTypes());

		jsonObject.addProperty("MIdMcp", 2);
		jsonObject.addProperty("MIdMcpVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard1() + "");
		jsonObject.addProperty("MIdBool", TcnUtility.setMIdTypes() + "");

		// The screen type starts from the stored orientation setting (first entry 1, second 2,
		// otherwise 0). It is replaced below by the real display shape when both sizes are
		// positive.
		int i = 0;
		if (TcnCommon.SCREEN_ORIENTATION[0].equals(TcnShareUseData.getInstance().getScreenOrientation()))
		{
			i = 1;
		}
		else if (TcnCommon.SCREEN_ORIENTATION[1].equals(TcnShareUseData.getInstance().getScreenOrientation()))
		{
			i = 2;
		}

		try
		{
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int screenHeight = metrics.heightPixels;
			int screenWidth = metrics.widthPixels;
			if (screenHeight > 0 && screenWidth > 0)
			{
				jsonObject.addProperty("screenW", screenWidth + "");
				jsonObject.addProperty("screenH", screenHeight + "");

				// Wider than tall gives 2, taller than wide gives 1, and square gives 3; for
				// example, 1920 x 1080 pixels gives 2.
				if (screenWidth > screenHeight)
				{
					i = 2;
				}
				else if (screenWidth < screenHeight)
				{
					i = 1;
				}
				else if (screenWidth == screenHeight)
				{
					i = 3;
				}
			}

			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		jsonObject.addProperty("MIdScreenSizeType", String.valueOf(i));

		// SCREEN_INCH[1] maps to 1 and SCREEN_INCH[0] to 2; any other stored value gives 0.
		int nScreenSize = 0;
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			nScreenSize = 1;
		}
		else if (TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			nScreenSize = 2;
		}
		jsonObject.addProperty("MIdScreenSize", nScreenSize);

		// Maps the ImageController screen type to the reported code: 6 to 1, 4 to 2, 10 to 3, 8 to
		// 4, 12 to 5, and anything else to 0.
		int nMIdResolvingPower = 0;
		if (6 == ImageController.instance().getScreenType())
		{
			nMIdResolvingPower = 1; // 超高清
		}
		else if (4 == ImageController.instance().getScreenType())
		{
			nMIdResolvingPower = 2; // 高清
		}
		else if (10 == ImageController.instance().getScreenType())
		{
			nMIdResolvingPower = 3; // 标清
		}
		else if (8 == ImageController.instance().getScreenType())
		{
			nMIdResolvingPower = 4;
		}
		else if (12 == ImageController.instance().getScreenType())
		{
			nMIdResolvingPower = 5;
		}
		jsonObject.addProperty("MIdResolvingPower", nMIdResolvingPower);

		jsonObject.addProperty("AndroidDisplay", Build.DISPLAY);
		jsonObject.addProperty("AndroidModel", Build.MODEL);

		// Build.getSerial needs API 26 and the phone-state permission; Build.SERIAL is the older
		// field.
		if (TcnShareUseData.getInstance().isNewAiliAndroid())
		{
			jsonObject.addProperty("MIdMainBoardSN", Build.getSerial());
		}
		else
		{
			jsonObject.addProperty("MIdMainBoardSN", Build.SERIAL);
		}

		// 串口组别
		String serportAllPort = "a1=" + TcnShareUseData.getInstance().getSerPortGroupMapFirst() + "  " + "a2="
				+ TcnShareUseData.getInstance().getSerPortGroupMapSecond() + "  " + "a3="
				+ TcnShareUseData.getInstance().getSerPortGroupMapThird();

		// The serial port groups are joined as "a1=X  a2=Y  a3=Z", with two spaces between
		// entries.
		jsonObject.addProperty("MIdSataPortToTeam", serportAllPort + "");
		jsonObject.addProperty("MIdUIInterfaceType", TcnShareUseData.getInstance().getShopUIType());

		jsonObject.addProperty("MIdMainBoardPort", TcnShareUseData.getInstance().getBoardSerPortFirst());
		jsonObject.addProperty("MIdBackTagePortTwo", TcnShareUseData.getInstance().getBoardSerPortSecond() + "");

		String pwdAll = "ad=" + TcnShareUseData.getInstance().getLoginPassword() + " " + "user="
				+ TcnShareUseData.getInstance().getReplenishPassword();

		// Both passwords are joined as "ad=... user=..." with one space between them.
		jsonObject.addProperty("MIdAdminPWD", pwdAll + "");

		jsonObject.addProperty("MIdPricesUnit", TcnShareUseData.getInstance().getUnitPrice() + "");

		// 支付生效时间 单位（分钟）
		int nPayTime = TcnShareUseData.getInstance().getPayTime();
		jsonObject.addProperty("MIdPayEffectTime", nPayTime + "");
		// 待机图片播放时间 单位（秒）
		int nPlayImageTime = TcnShareUseData.getInstance().getStandbyImageTime();
		jsonObject.addProperty("MIdAwaitPicTime", nPlayImageTime + "");
		// 轮播图片间隔时间 单位（秒）
		int nImageTime = TcnShareUseData.getInstance().getImagePlayIntervalTime();
		jsonObject.addProperty("MIdPlayPicTimeSpace", nImageTime + "");
		// 货道号长度单位（位）
		jsonObject.addProperty("MIdSlotNoLenth", String.valueOf(TcnShareUseData.getInstance().getSlotNoDigitCount()));
		// 屏保广告显示 false ,true
		jsonObject.addProperty("MIdAwaitADIsDisplay", TcnShareUseData.getInstance().isShowScreenProtect() + "");
		// 是否分页显示 true,false
		jsonObject.addProperty("MIdPagesDisplay", TcnShareUseData.getInstance().isPageDisplay() + "");
		// 是否全屏显示 true,false
		jsonObject.addProperty("MIdFullDisplay", TcnShareUseData.getInstance().isFullScreen() + "");
		// 是否商品种类显示 true,false
		jsonObject.addProperty("MIdGoodsTypeDisplay", TcnShareUseData.getInstance().isShowType() + "");
		// 是否语音提示 true,false
		jsonObject.addProperty("MIdVoiceToast", TcnShareUseData.getInstance().isVoicePrompt() + "");

		// 是否阿里红包天猫二维码 true,false
		jsonObject.addProperty("MIdRedQRToast", TcnShareUseData.getInstance().isAliRedPacket() + "");
		// 设置APP前台定时检测 true,false
		jsonObject.addProperty("MIdAPPForeground", TcnShareUseData.getInstance().isAppForegroundCheck() + "");
		// 配送打印控制
		jsonObject.addProperty("MIdCarryPrinter", TcnShareUseData.getInstance().isUsePrinterOpen() + "");
		// 出货失败格数
		jsonObject.addProperty("MIdLockNumber", String.valueOf(TcnShareUseData.getInstance().getShipFailCountLock()));
		// 是否开启配送出货app处理 true,false
		jsonObject.addProperty("MIdDeliveryShipment", TcnShareUseData.getInstance().isAppVerify() + "");

		// 支付宝面部识别版本信息
		jsonObject.addProperty("MIdPayFaces", TcnShareUseData.getInstance().isAliFacePay());
		// Face version slots 2 and 3 are joined with "__". A null slot appears as the text "null"
		// through string concatenation.
		String[] versionFaceNames = TcnProtoUtility.getFaceVersionName(context);
		// 支付宝面部识别摄像头名字
		jsonObject.addProperty("MIdPayFacesCameName", versionFaceNames[0]);
		// 支付宝面部识别apk版本
		jsonObject.addProperty("MIdPayFaceApkVersion", versionFaceNames[1]);
		// 支付宝面部 Lot 识别apk版本
		jsonObject.addProperty("MIdPayFaceLotApkVersion", versionFaceNames[2] + "__" + versionFaceNames[3]);

		// 出货商品显示
		jsonObject.addProperty("MIdShipmentGoodsDisplay", TcnShareUseData.getInstance().isShowByGoodsCode() + "");
		jsonObject.addProperty("aliLotCount", TcnShareUseData.getInstance().getAliLotCount() + "");

		// 读类型说明
		jsonObject.addProperty("MIdCardBool", 0);
		jsonObject.addProperty("MIdCardType", 0);

		// 纸币器
		jsonObject.addProperty("MIdPaperCurrencyBool", 0);
		jsonObject.addProperty("MIdPaperCurrencyType", 0);

		// 硬币器
		jsonObject.addProperty("MIdCoinChangerBool", 0);
		jsonObject.addProperty("MidCoinChangerType", 0);

		// 经度 Longitude
		jsonObject.addProperty("MIdLongitude", "");
		// 纬度 latitude
		jsonObject.addProperty("MidLatitude", "");

		// 贩卖机类型
		jsonObject.addProperty("ShopCarType", TcnShareUseData.getInstance().getShopModel());
		// 主板串口
		jsonObject.addProperty("MIdMainBoardPort1", TcnShareUseData.getInstance().getBoardSerPortFirst());
		jsonObject.addProperty("MIdMainBoardPort2", TcnShareUseData.getInstance().getBoardSerPortSecond());
		jsonObject.addProperty("MIdMainBoardPort3", TcnShareUseData.getInstance().getBoardSerPortThird());
		jsonObject.addProperty("MIdMainBoardPort4", TcnShareUseData.getInstance().getBoardSerPortFourth());

		// 是否一体式数码管
		jsonObject.addProperty("MIdIsTakeNixieTube", "");

		// 是否开启线上取货
		jsonObject.addProperty("MIdOnlinePick", TcnShareUseData.getInstance().isECommerceOpen() + "");

		// 玻璃门透明开关
		jsonObject.addProperty("MIdGlassClear", "");

		// 网络类型 安卓 签名
		jsonObject.addProperty("MIdNetWorkTypeAndrSign", "");

		// Builds the same Versions entry shape as the heartbeat, plus a VersionNameWXFace entry.
		// VersionNameApp goes through addVMCVersion, which applies the same non-empty rule.
		JsonArray jsonArray = new JsonArray();

		addVMCVersion(jsonArray, "VersionNameApp", ComToAppControl.getInstance().getVersionNameApp());

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameBackgrd()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameBackgrd");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameBackgrd());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameServer()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameServer");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameServer());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNamePay()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNamePay");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNamePay());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameWXFace()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameWXFace");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameWXFace());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionAndroidFirmware()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionAndroidFirmware");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionAndroidFirmware());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard1()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard1");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard1());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard2()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard2");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard2());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard3()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard3");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard3());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard4()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard4");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard4());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrivesBoard5()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrivesBoard5");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard5());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionRayDetection()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionRayDetection");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionRayDetection());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionService()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "Service");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionService());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameDrives()))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", "VersionNameDrives");
			jsonObject_Proportion.addProperty("VMCVersion", ComToAppControl.getInstance().getVersionNameDrives());
			jsonObject_Proportion.addProperty("VersionType", 3);
			jsonArray.add(jsonObject_Proportion);
		}

		if (jsonArray.size() > 0)
		{
			jsonObject.add("Versions", jsonArray);
		}

		jsonObject.addProperty("TimeSp", req_timesp);

		// 主板类型 1.自贩机 2.驱动微信 3.驱动人脸
		jsonObject.addProperty("MIdBool", TcnUtility.setMIdTypes() + "");
		
		// The business order number is sent only when it starts with "TCN-20".
		String businessNumber = TcnShareUseData.getInstance().getBusinessOrderNumber();
		if (!TextUtils.isEmpty(businessNumber) && businessNumber.startsWith("TCN-20"))
		{
			// 业务单号
			jsonObject.addProperty("BusinessOrderNumber", businessNumber);
		}
		
		// When a camera serial is stored, CameraSN is sent together with an empty CameraVersion.
		if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN()))
		{
			//摄像头的SN 
			jsonObject.addProperty("CameraSN", TcnShareUseData.getInstance().getCameraSN());
			//摄像头版本号
			jsonObject.addProperty("CameraVersion", "");
		}

		return TcnProtoUtility.getAgreement(isTestMachineCode, "2009", jsonObject.toString(), mKey);
	}

	public static void addVMCVersion(JsonArray _jsonArray, String AppName, String VMC)
	{
		// Adds one {ApplicationType, VMCVersion, VersionType 3} entry and skips a null or empty
		// version.
		if (!TextUtils.isEmpty(VMC))
		{
			JsonObject jsonObject_Proportion = new JsonObject();
			jsonObject_Proportion.addProperty("ApplicationType", AppName);
			jsonObject_Proportion.addProperty("VMCVersion", VMC);
			jsonObject_Proportion.addProperty("VersionType", 3); // 1.android App且新版本升级 2.android  App且新版本不升级 3. 主板驱动版本
			_jsonArray.add(jsonObject_Proportion);
		}

	}

	/**
	 * 完成出货上报
	 * 
	 * @param isTestMachineCode
	 * @param PayBean
	 * @param mKey
	 * @return
	 */
	public static String getUploadResultCmd(boolean isTestMachineCode, PayBean PayBean, String mKey)
	{
		// Builds the shipment result, message 4000. It needs a PayBean with a non-null Mid and a
		// slot of 1 or more, otherwise it returns null. The key is not checked, so an empty key
		// gets getSign's fixed value.
		if (PayBean == null )
		{
			return null;
		}

		if (PayBean.getMid() == null)
		{
			return null;
		}

		if (PayBean.getSlot() < 1)
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("Mid", PayBean.getMid());
		jsonObject.addProperty("Slot", String.valueOf(PayBean.getSlot()));
		jsonObject.addProperty("Price", PayBean.getPrice());
		jsonObject.addProperty("PayType", PayBean.getPayType());
		// The OrderNo set here can be replaced below. An explicit card id is used first.
		// Otherwise, an order number that TcnUtility.isDigital rejects moves into CardID and the
		// PayBean's TimeSp becomes OrderNo. Otherwise, with isPayTypeCardId, the order number
		// moves into CardID and OrderNo becomes the current time in milliseconds.
		jsonObject.addProperty("OrderNo", PayBean.getOrderNo());

		// 刷卡情况下，CardID 字段赋值
		if (!TextUtils.isEmpty(PayBean.getCardID()))
		{
			jsonObject.addProperty("CardID", PayBean.getCardID());
		} // 不能全为数字，加入中文情况
		else if (!TcnUtility.isDigital(PayBean.getOrderNo()))
		{
			jsonObject.addProperty("CardID", PayBean.getOrderNo());
			jsonObject.addProperty("OrderNo", PayBean.getTimeSp());
		}
		else if (TcnShareUseData.getInstance().isPayTypeCardId())
		{
			jsonObject.addProperty("CardID", PayBean.getOrderNo());
			jsonObject.addProperty("OrderNo", System.currentTimeMillis() + "");
		}

		jsonObject.addProperty("Resault", PayBean.getResault());
		jsonObject.addProperty("Error", PayBean.getError());

		// TimeSp keeps at most its first 10 characters, which turns a 13-digit millisecond stamp
		// into seconds. With an empty TimeSp the field is absent, and getAgreement, which reads
		// it, throws.
		if (!TextUtils.isEmpty(PayBean.getTimeSp()))
		{
			String mTime = PayBean.getTimeSp();
			if (mTime.length() > 10)
			{
				jsonObject.addProperty("TimeSp", mTime.substring(0, 10));
			}
			else
			{
				jsonObject.addProperty("TimeSp", mTime);
			}
		}

		return TcnProtoUtility.getAgreement(isTestMachineCode, "4000", jsonObject.toString(), mKey);
	}

	/**
	 * 上传货道信息
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param cMaxSlot
	 * @param req_timesp
	 * @param mSlotSN
	 * @param mKey
	 * @return
	 */
	public static String getUploadSlotInfoCmd(boolean isTestMachineCode, String MID, String cMaxSlot,
			String req_timesp, List<SlotInfoBean> mSlotSN, String mKey)
	{
		// Builds the slot table, message 5001. Every argument is required and the list must not be
		// empty. Each slot carries price, capacity, stock, real stock, SKU ("" when empty) and
		// status.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(cMaxSlot))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (mSlotSN == null)
		{
			return null;
		}

		if (mSlotSN.isEmpty())
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonArray jsonArray = new JsonArray();

		for (Iterator<SlotInfoBean> iterator = mSlotSN.iterator(); iterator.hasNext();)
		{
			SlotInfoBean infoBean = iterator.next();

			JsonObject jsonObject = new JsonObject();

			jsonObject.addProperty("SlotNo", String.valueOf(infoBean.getSlotNo()));
			jsonObject.addProperty("Price", infoBean.getPrice());
			jsonObject.addProperty("Capacity", infoBean.getCapacity());
			jsonObject.addProperty("Stock", infoBean.getStock());
			jsonObject.addProperty("RealStock", infoBean.getRealStock());
			if (TextUtils.isEmpty(infoBean.getSKU()))
			{
				jsonObject.addProperty("SKU", "");
			}
			else
			{
				jsonObject.addProperty("SKU", infoBean.getSKU());
			}
			jsonObject.addProperty("Status", String.valueOf(infoBean.getSlotStatus()));

			jsonArray.add(jsonObject);
		}

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("Mid", MID);
		jsonMainObject.addProperty("MaxSlot", cMaxSlot);
		jsonMainObject.add("SlotInfo", jsonArray);
		jsonMainObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "5001", jsonMainObject.toString(), mKey);
	}

	/**
	 * 上传货道信息（9032）
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param cMaxSlot
	 * @param req_timesp
	 * @param mSlotSN
	 * @param mKey
	 * @return
	 */
	public static String getUploadSlotInfoCmd9032(boolean isTestMachineCode, String MID, String cMaxSlot,
			String req_timesp, List<SlotInfoBean> mSlotSN, String mKey)
	{
		// Builds the message 9032 slot table. Compared with 5001 it has no RealStock, but adds
		// Name, Explain, Url and the discount, hot and expiry settings.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(cMaxSlot))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (mSlotSN == null)
		{
			return null;
		}

		if (mSlotSN.isEmpty())
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonArray jsonArray = new JsonArray();

		for (Iterator<SlotInfoBean> iterator = mSlotSN.iterator(); iterator.hasNext();)
		{
			SlotInfoBean infoBean = iterator.next();

			JsonObject jsonObject = new JsonObject();

			jsonObject.addProperty("SlotNo", String.valueOf(infoBean.getSlotNo()));
			jsonObject.addProperty("Price", infoBean.getPrice());
			jsonObject.addProperty("Capacity", infoBean.getCapacity());
			jsonObject.addProperty("Stock", infoBean.getStock());
			jsonObject.addProperty("Status", String.valueOf(infoBean.getSlotStatus()));
			if (!TextUtils.isEmpty(infoBean.getName()))
			{
				jsonObject.addProperty("Name", infoBean.getName());
			}
			if (!TextUtils.isEmpty(infoBean.getExplain()))
			{
				jsonObject.addProperty("Explain", infoBean.getExplain());
			}
			else
			{
				jsonObject.addProperty("Explain", "");
			}
			// Image paths go through FileUtils.convertImageUrl, and empty ones are sent as "".
			if (!TextUtils.isEmpty(infoBean.getUrl()))
			{
				jsonObject.addProperty("Url", FileUtils.convertImageUrl(infoBean.getUrl()));
			}
			else
			{
				jsonObject.addProperty("Url", "");
			}

			if (TextUtils.isEmpty(infoBean.getSKU()))
			{
				jsonObject.addProperty("SKU", "");
			}
			else
			{
				jsonObject.addProperty("SKU", infoBean.getSKU());
			}

			jsonObject.addProperty("EnableDiscount", infoBean.getEnableDiscount());
			// A negative Discount or HotTime and a non-positive ExpireTimeStamp are left out,
			// while the three Enable flags are always sent.
			if (infoBean.getDiscount() >= 0)
			{
				jsonObject.addProperty("Discount", infoBean.getDiscount());
			}

			jsonObject.addProperty("EnableHot", infoBean.getEnableHot());
			if (infoBean.getHotTime() >= 0)
			{
				jsonObject.addProperty("HotTime", infoBean.getHotTime());
			}
			
			jsonObject.addProperty("EnableExpire", infoBean.getEnableExpire());
			if (infoBean.getExpireTimeStamp() > 0)
			{
				jsonObject.addProperty("ExpireTimeStamp", infoBean.getExpireTimeStamp());
			}

			jsonArray.add(jsonObject);
		}

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("Mid", MID);
		jsonMainObject.addProperty("MaxSlot", cMaxSlot);
		jsonMainObject.add("SlotInfo", jsonArray);
		jsonMainObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "9032", jsonMainObject.toString(), mKey);
	}

	/**
	 * 上传货道信息(多柜V3)
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param cMaxSlot
	 * @param req_timesp
	 * @param mSlotSN
	 * @param mKey
	 * @return
	 */
	public static String getUploadSlotInfoCmdV3(boolean isTestMachineCode, String MID, String cMaxSlot,
			String req_timesp, List<SlotInfoBean> mSlotSN, String mKey)
	{
		// Builds message 5005: the same per-slot entries as 5001, wrapped in a one-element Counter
		// array whose CounterNo is always 1.
		if (TextUtils.isEmpty(MID))
		{
			return null;
		}

		if (TextUtils.isEmpty(cMaxSlot))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (mSlotSN == null)
		{
			return null;
		}

		if (mSlotSN.isEmpty())
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonArray jsonArrayCounter = new JsonArray();
		JsonObject jsonObject2 = new JsonObject();
		JsonArray jsonArray = new JsonArray();

		for (Iterator<SlotInfoBean> iterator = mSlotSN.iterator(); iterator.hasNext();)
		{
			SlotInfoBean infoBean = iterator.next();

			JsonObject jsonObject = new JsonObject();

			jsonObject.addProperty("SlotNo", String.valueOf(infoBean.getSlotNo()));
			jsonObject.addProperty("Price", infoBean.getPrice());
			jsonObject.addProperty("Capacity", infoBean.getCapacity());
			jsonObject.addProperty("Stock", infoBean.getStock());
			jsonObject.addProperty("RealStock", infoBean.getRealStock());
			if (TextUtils.isEmpty(infoBean.getSKU()))
			{
				jsonObject.addProperty("SKU", "");
			}
			else
			{
				jsonObject.addProperty("SKU", infoBean.getSKU());
			}
			jsonObject.addProperty("Status", String.valueOf(infoBean.getSlotStatus()));

			jsonArray.add(jsonObject);
		}

		int Counter = 1;
		jsonObject2.addProperty("CounterNo", Counter);
		jsonObject2.add("SlotInfo", jsonArray);

		jsonArrayCounter.add(jsonObject2);

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("Mid", MID);
		jsonMainObject.addProperty("MaxSlot", cMaxSlot);
		jsonMainObject.add("Counter", jsonArrayCounter);
		jsonMainObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "5005", jsonMainObject.toString(), mKey);
	}

	/**
	 * 上传钞箱、金库、找零箱信息
	 * 
	 * @param isTestMachineCode
	 * @param Mid
	 * @param PayType						PayType:4=驱动板-RS232; 5 = 驱动板-MDB; 6 = 自带驱动板-MDB; 7=自带驱动板-RS232; 8=QT创乐883;
  	 *													9-无现金设备;  10-自带驱动板-HDLC; 11 = 自带驱动板-十进制; 1 = wx; 2-alipay; 3-cash; 0-other.
	 * @param OperateType				机器操作类型 0-借款 1-还款 2-金库清零 3-金库加款 4-机器盘存 5-接待人员IC卡 0xff-其它
	 * @param SerialNumber
	 * @param RecordTime
	 * @param Value
	 * @param BorrowMoney
	 * @param LoanMoney
	 * @param req_timesp
	 * @return
	 */
	public static String getUploadCashInfoCmd(boolean isTestMachineCode, String Mid, String PayType, int OperateType,
			String SerialNumber, String RecordTime, String Value, String BorrowMoney, String LoanMoney,
			String req_timesp, String mKey)
	{
		// Builds the cash box record, message 5002. Mid, PayType, timestamp and key are required,
		// the other values go out as given, and OperateType is sent as text.
		if (TextUtils.isEmpty(Mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(PayType))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", Mid);
		jsonObject.addProperty("PayType", String.valueOf(PayType));
		jsonObject.addProperty("OperateType", String.valueOf(OperateType));
		jsonObject.addProperty("SerialNumber", SerialNumber);
		jsonObject.addProperty("RecordTime", RecordTime);
		jsonObject.addProperty("Value", Value);
		jsonObject.addProperty("BorrowMoney", BorrowMoney);
		jsonObject.addProperty("LoanMoney", LoanMoney);
		jsonObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "5002", jsonObject.toString(), mKey);
	}

	/**
	 * 上报故障
	 */
	public static String getUploadFaultsCmd(boolean isTestMachineCode, String MID, int Slot, int Type, String CodeType,
			String Code, String Desc, String mTime, String mKey)
	{
		// Builds the fault report, message 5004. Only a null MID returns null. Empty CodeType,
		// Code and Desc become "" so those fields are always present, and the key is not checked.
		if (MID == null)
		{
			return null;
		}

		if (TextUtils.isEmpty(CodeType))
		{
			CodeType = "";
		}

		if (TextUtils.isEmpty(Code))
		{
			Code = "";
		}

		if (TextUtils.isEmpty(Desc))
		{
			Desc = "";
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);

		// Slot is sent only when it is positive.
		if (Slot > 0)
		{
			jsonObject.addProperty("Slot", String.valueOf(Slot));
		}

		// Negative types are left out as well.
		if (Type > -1)
		{
			// Type 故障类型 0-机器故障 1-出货故障 2-外设故障 3-支付失败 4-网络故障 5-人工操作
			// 6-交易上传失败 7-纸币器故障 8-硬币器故障 9-读卡器故障 10-摄像头故障 11-入币器故障
			// 12-扫码器故障 13-温度控制器故障 14-串口通信故障 70-补货投币
			if (Type != 3 && Type != 13 && Type != 6) // 支付失败、温度控制器故障和交易上传失败不上报类型
			{
				jsonObject.addProperty("Type", String.valueOf(Type));
			}
		}

		jsonObject.addProperty("CodeType", CodeType);
		jsonObject.addProperty("Code", Code);
		jsonObject.addProperty("Desc", Desc);
		jsonObject.addProperty("TimeSp", mTime);

		return TcnProtoUtility.getAgreement(isTestMachineCode, "5004", jsonObject.toString(), mKey);
	}

	/**
	 * 请求会员卡信息
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param cardid
	 * @param time
	 * @param mKey
	 * @return
	 */
	public static String getReqCardInfoCmd(boolean isTestMachineCode, String mid, String cardid, String time, String mKey)
	{
		// Builds the card lookup, message 7000. Only cardid is checked, so a null mid is sent as
		// JSON null, and getAgreement's read of Mid then throws.
		if (cardid == null)
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", mid);
		jsonObject.addProperty("CardId", cardid);
		jsonObject.addProperty("TimeSp", time);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "7000", jsonObject.toString(), mKey);
	}

	/**
	 * 会员卡支付
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param cardid
	 * @param cPayValue
	 * @param cSlotNum
	 * @param cSlotSN
	 * @param cTradeSN
	 * @param time
	 * @param mKey
	 * @return
	 */
	public static String getReqCardPayCmd(boolean isTestMachineCode, String mid, String cardid, String cPayValue,
			int cSlotNum, String cSlotSN, int cTradeSN, String time, String mKey)
	{
		// Builds the single-slot card payment, message 7002. SlotNum and TradeSN go out as
		// numbers.
		if (cardid == null)
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", mid);
		jsonObject.addProperty("CardId", cardid);
		jsonObject.addProperty("PayValue", cPayValue);
		jsonObject.addProperty("SlotNum", cSlotNum);
		jsonObject.addProperty("SlotSN", cSlotSN);
		jsonObject.addProperty("TradeSN", cTradeSN);
		jsonObject.addProperty("TimeSp", time);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "7002", jsonObject.toString(), mKey);
	}

	/**
	 * 会员卡退款
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param cardid
	 * @param cReversal
	 * @param cSlotNum
	 * @param cTradeSN
	 * @param time
	 * @param mKey
	 * @return
	 */
	public static String getReqCardRefundCmd(boolean isTestMachineCode, String mid, String cardid, String cReversal,
			int cSlotNum, int cTradeSN, String time, String mKey)
	{
		// Builds the card refund, message 7003, with Reason fixed at "0".
		if (cardid == null)
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", mid);
		jsonObject.addProperty("CardId", cardid);
		jsonObject.addProperty("Reversal", cReversal);
		jsonObject.addProperty("SlotNum", cSlotNum);
		jsonObject.addProperty("TradeSN", cTradeSN);
		jsonObject.addProperty("Reason", String.valueOf(0));
		jsonObject.addProperty("TimeSp", time);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "7003", jsonObject.toString(), mKey);
	}

	/**
	 * 会员卡支付
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param cardid
	 * @param cPayValue
	 * @param mSlotSN
	 * @param time
	 * @param mKey
	 * @return
	 */
	public static String getReqCardPayCmd(boolean isTestMachineCode, String mid, String cardid, String cPayValue,
			List<SlotInfoBuyBean> mSlotSN, String time, String mKey)
	{
		// Builds the card payment for a list of slots, message 7004. Each entry carries its own
		// SKU, price and count, PayValue is sent as given rather than summed, and TradeSN is fixed
		// at "1".
		if (cardid == null)
		{
			return null;
		}

		if (mSlotSN == null)
		{
			return null;
		}

		JsonArray jsonArray = new JsonArray();

		for (Iterator<SlotInfoBuyBean> iterator = mSlotSN.iterator(); iterator.hasNext();)
		{
			SlotInfoBuyBean infoBuyBean = iterator.next();

			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("SlotNO", String.valueOf(infoBuyBean.getSlotNo()));
			if (TextUtils.isEmpty(infoBuyBean.getSKU()))
			{
				jsonObject.addProperty("SKU", "");
			}
			else
			{
				jsonObject.addProperty("SKU", infoBuyBean.getSKU());
			}
			jsonObject.addProperty("Price", infoBuyBean.getPrice());
			jsonObject.addProperty("Count", infoBuyBean.getCount());
			jsonArray.add(jsonObject);
		}

		JsonObject jsonObjectMain = new JsonObject();
		jsonObjectMain.addProperty("Mid", mid);
		jsonObjectMain.addProperty("CardId", cardid);
		jsonObjectMain.addProperty("PayValue", cPayValue);
		jsonObjectMain.add("Slot", jsonArray);
		jsonObjectMain.addProperty("TradeSN", "1");
		jsonObjectMain.addProperty("TimeSp", time);

		return TcnProtoUtility.getAgreement(isTestMachineCode, "7004", jsonObjectMain.toString(), mKey);
	}

	/**
	 * 会员卡退款
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param cardid
	 * @param cReversal
	 * @param mSlotSn
	 * @param cTradeSn
	 * @param time
	 * @param mKey
	 * @return
	 */
	public static String getReqCardRefundCmd(boolean isTestMachineCode, String mid, String cardid, String cReversal,
			String mSlotSn, String cTradeSn, String time, String mKey)
	{
		// Builds the card refund, message 7005: mSlotSn fills OrderNo in a one-element Orders
		// array, and cReversal becomes RefundValue.
		if (cardid == null)
		{
			return null;
		}

		JsonArray jsonArray = new JsonArray();

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("OrderNo", mSlotSn);
		jsonArray.add(jsonObject);

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("Mid", mid);
		jsonMainObject.addProperty("CardId", cardid);
		jsonMainObject.addProperty("RefundValue", cReversal);
		jsonMainObject.add("Orders", jsonArray);
		jsonMainObject.addProperty("TradeSN", cTradeSn);
		jsonMainObject.addProperty("TimeSp", time);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "7005", jsonMainObject.toString(), mKey);
	}

	/**
	 * 上传温控配置
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param RefriTargetTemp
	 * @param DefrostingTime
	 * @param DefrostingCycle
	 * @param DefrostingStopTemp
	 * @param BoxTemp
	 * @param CompressorTemp
	 * @param EvaporatorTemp
	 * @param CompressorCurrent
	 * @param CompressorWorkingState
	 * @param FanWorkingState
	 * @param EvaporatorWorkingState
	 * @param TempCWorkingState
	 * @param mTime
	 * @param mKey
	 * @return
	 */
	public static String getTemperatureControllerConfigCmd(boolean isTestMachineCode, String MID, String RefriTargetTemp,
			int DefrostingTime, int DefrostingCycle, String DefrostingStopTemp, String BoxTemp, String CompressorTemp,
			String EvaporatorTemp, String CompressorCurrent, int CompressorWorkingState, int FanWorkingState,
			int EvaporatorWorkingState, int TempCWorkingState, String mTime, String mKey)
	{
		// Builds the temperature controller state, message 5006. An int value of -1 leaves that
		// field out, and so does an empty string.
		if (MID == null)
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", mTime);

		// RefriTargetTemp 制冷目标温度
		if (!TextUtils.isEmpty(RefriTargetTemp))
		{
			jsonObject.addProperty("RefriTargetTemp", RefriTargetTemp);
		}

		// DefrostingTime 单次除霜时长
		if (DefrostingTime != -1)
		{
			jsonObject.addProperty("DefrostingTime", DefrostingTime);
		}

		// DefrostingCycle 除霜周期
		if (DefrostingCycle != -1)
		{
			jsonObject.addProperty("DefrostingCycle", DefrostingCycle);
		}

		// DefrostingStopTemp 除霜停止温度
		if (!TextUtils.isEmpty(DefrostingStopTemp))
		{
			jsonObject.addProperty("DefrostingStopTemp", DefrostingStopTemp);
		}

		// BoxTemp 箱体温度探头温度
		if (!TextUtils.isEmpty(BoxTemp))
		{
			jsonObject.addProperty("BoxTemp", BoxTemp);
		}

		// CompressorTemp 压缩机温度探头温度
		if (!TextUtils.isEmpty(CompressorTemp))
		{
			jsonObject.addProperty("CompressorTemp", CompressorTemp);
		}

		// EvaporatorTemp 蒸发器温度探头温度
		if (!TextUtils.isEmpty(EvaporatorTemp))
		{
			jsonObject.addProperty("EvaporatorTemp", EvaporatorTemp);
		}

		// CompressorCurrent 压缩机电流值
		if (!TextUtils.isEmpty(CompressorCurrent))
		{
			jsonObject.addProperty("CompressorCurrent", CompressorCurrent);
		}

		/*
		 * CompressorWorkingState 压缩机工作状态 0-关闭 1-开启 FanWorkingState 风扇工作状态 0-关闭 1-开启
		 * EvaporatorWorkingState 蒸发器化霜状态 0-关闭 1-开启 TempCWorkingState 制冷状态 0-关闭 1-开启
		 */

		// CompressorWorkingState 压缩机工作状态
		if (CompressorWorkingState != -1)
		{
			jsonObject.addProperty("CompressorWorkingState", CompressorWorkingState);
		}

		if (FanWorkingState != -1)
		{
			jsonObject.addProperty("FanWorkingState", FanWorkingState);
		}

		if (EvaporatorWorkingState != -1)
		{
			jsonObject.addProperty("EvaporatorWorkingState", EvaporatorWorkingState);
		}

		if (TempCWorkingState != -1)
		{
			jsonObject.addProperty("TempCWorkingState", TempCWorkingState);
		}

		return TcnProtoUtility.getAgreement(isTestMachineCode, "5006", jsonObject.toString(), mKey);
	}

	/**
	 * 上传温控配置(多制冷器)
	 */
	public static String getTemperatureControllerConfigCmd5008(boolean isTestMachineCode, String MID, String RefriTargetTemp,
			int DefrostingTime, int DefrostingCycle, String DefrostingStopTemp, String BoxTemp, String CompressorTemp,
			String EvaporatorTemp, String CompressorCurrent, int CompressorWorkingState, int FanWorkingState,
			int EvaporatorWorkingState, int TempCWorkingState, String mTime, String mKey, int mIndex)
	{
		// Builds message 5008 with the same fields as 5006, placed inside a one-element RKC array
		// whose No is mIndex, so each call carries one controller.
		if (MID == null)
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("TimeSp", mTime);

		JsonArray jsonArray = new JsonArray();
		JsonObject jsonObject2 = new JsonObject();
		jsonObject2.addProperty("No", mIndex);

		// RefriTargetTemp 制冷目标温度
		if (!TextUtils.isEmpty(RefriTargetTemp))
		{
			jsonObject2.addProperty("RefriTargetTemp", RefriTargetTemp);
		}

		// DefrostingTime 单次除霜时长
		if (DefrostingTime != -1)
		{
			jsonObject2.addProperty("DefrostingTime", DefrostingTime);
		}

		// DefrostingCycle 除霜周期
		if (DefrostingCycle != -1)
		{
			jsonObject2.addProperty("DefrostingCycle", DefrostingCycle);
		}

		// DefrostingStopTemp 除霜停止温度
		if (!TextUtils.isEmpty(DefrostingStopTemp))
		{
			jsonObject2.addProperty("DefrostingStopTemp", DefrostingStopTemp);
		}

		// BoxTemp 箱体温度探头温度
		if (!TextUtils.isEmpty(BoxTemp))
		{
			jsonObject2.addProperty("BoxTemp", BoxTemp);
		}

		// CompressorTemp 压缩机温度探头温度
		if (!TextUtils.isEmpty(CompressorTemp))
		{
			jsonObject2.addProperty("CompressorTemp", CompressorTemp);
		}

		// EvaporatorTemp 蒸发器温度探头温度
		if (!TextUtils.isEmpty(EvaporatorTemp))
		{
			jsonObject2.addProperty("EvaporatorTemp", EvaporatorTemp);
		}

		// CompressorCurrent 压缩机电流值
		if (!TextUtils.isEmpty(CompressorCurrent))
		{
			jsonObject2.addProperty("CompressorCurrent", CompressorCurrent);
		}

		/*
		 * CompressorWorkingState 压缩机工作状态 0-关闭 1-开启 FanWorkingState 风扇工作状态 0-关闭 1-开启
		 * EvaporatorWorkingState 蒸发器化霜状态 0-关闭 1-开启 TempCWorkingState 制冷状态 0-关闭 1-开启
		 */

		// CompressorWorkingState 压缩机工作状态
		if (CompressorWorkingState != -1)
		{
			jsonObject2.addProperty("CompressorWorkingState", CompressorWorkingState);
		}

		if (FanWorkingState != -1)
		{
			jsonObject2.addProperty("FanWorkingState", FanWorkingState);
		}

		if (EvaporatorWorkingState != -1)
		{
			jsonObject2.addProperty("EvaporatorWorkingState", EvaporatorWorkingState);
		}

		if (TempCWorkingState != -1)
		{
			jsonObject2.addProperty("TempCWorkingState", TempCWorkingState);
		}

		jsonArray.add(jsonObject2);

		jsonObject.add("RKC", jsonArray);

		return TcnProtoUtility.getAgreement(isTestMachineCode, "5008", jsonObject.toString(), mKey);
	}

	/**
	 * 上传网络信息
	 * 
	 * @param isTestMachineCode
	 * @param MID
	 * @param reason
	 * @param reconnection_time
	 * @param mTime
	 * @param mKey
	 * @return
	 */
	public static String getNetWorkUploadCmd(boolean isTestMachineCode, String MID, int reason,
			String reconnection_time, String mTime, String mKey)
	{
		// Builds the network event, message 5007, with no argument checks. reconnection_time is
		// sent under disconnectTimeSp.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", MID);
		jsonObject.addProperty("Reason", reason);
		jsonObject.addProperty("disconnectTimeSp", reconnection_time);
		jsonObject.addProperty("TimeSp", mTime);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "5007", jsonObject.toString(), mKey);
	}

	/**
	 * 查询支付通道生效与否
	 * 
	 * @param isTestMachineCode
	 * @param PayType
	 * @param mTime
	 * @param mKey
	 * @return
	 */
	public static String getQueryPayOnOffCmd(boolean isTestMachineCode, String PayType, String mTime, String mKey)
	{
		// Builds the payment channel query, message 8002. Mid comes from the stored machine id,
		// not from an argument.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
		jsonObject.addProperty("PayType", PayType);
		jsonObject.addProperty("TimeSp", mTime);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "8002", jsonObject.toString(), mKey);
	}

	/**
	 * 刨冰机-上传参数信息
	 */
	public static String getUploadIcecDataCmd(boolean isTestMachineCode, String mid, String req_timesp,
			List<IcecDataBean> mSlotSN, String mKey)
	{
		// Builds message 9002 with one Param entry per accepted bean.
		if (TextUtils.isEmpty(mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (mSlotSN == null)
		{
			return null;
		}

		if (mSlotSN.isEmpty())
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		JsonArray jsonArray = new JsonArray();

		for (Iterator<IcecDataBean> iterator = mSlotSN.iterator(); iterator.hasNext();)
		{
			IcecDataBean infoBean = iterator.next();

			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("ParType", String.valueOf(infoBean.getParType()));
			jsonObject.addProperty("MilkPasteType", infoBean.getMilkPasteType());

			int position = infoBean.getPosition();
			// Position must be 0-2. A negative value is logged and sent as 0, and a value above 2
			// is logged and that bean is skipped; for example, -1 goes out as 0 and 3 is dropped.
			// The array can end up empty and is still sent.
			if (position < 0)
			{
				TcnLog.getInstance().LoggerDebug("cpt_server", "TcnProtoUtility", "getUploadIcecDataCmd",
						"错误：" + position);
				position = 0;
			}
			else if (position > 2)
			{
				TcnLog.getInstance().LoggerDebug("cpt_server", "TcnProtoUtility", "getUploadIcecDataCmd",
						"错误：" + position);
				continue;
			}

			jsonObject.addProperty("Position", position);
			jsonObject.addProperty("Rawmaterial", infoBean.getRawmaterial());
			jsonObject.addProperty("Consumption", String.valueOf(infoBean.getConsumption()));
			jsonObject.addProperty("Status", String.valueOf(infoBean.getStatus()));
			jsonObject.addProperty("EarlyWarning", String.valueOf(infoBean.getEarlyWarning()));
			jsonObject.addProperty("Sale", String.valueOf(infoBean.getSale()));
			// CleanMidAbnormal is always "0" here and in message 9003.
			jsonObject.addProperty("CleanMidAbnormal", String.valueOf(0));
			jsonArray.add(jsonObject);
		}

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("Mid", mid);
		jsonMainObject.addProperty("TimeSp", req_timesp);
		jsonMainObject.add("Param", jsonArray);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "9002", jsonMainObject.toString(), mKey);
	}

	/**
	 * 刨冰机-上传主机信息
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param req_timesp
	 * @param Status
	 * @param Code
	 * @param TotalCode
	 * @param ShortAgeState
	 * @param LastCleanedTime
	 * @param PowerFailureTime
	 * @param LockCause
	 * @param mKey
	 * @return
	 */
	public static String getUploadIcecStatusCmd(boolean isTestMachineCode, String mid, String req_timesp, int Status,
			int Code, int TotalCode, int ShortAgeState, String LastCleanedTime, int PowerFailureTime, String LockCause,
			String mKey)
	{
		// Builds message 9003. Every int goes out as text, and the key is not checked.
		if (TextUtils.isEmpty(mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", mid);
		jsonObject.addProperty("TimeSp", req_timesp);

		jsonObject.addProperty("Status", String.valueOf(Status));

		jsonObject.addProperty("Code", String.valueOf(Code));

		jsonObject.addProperty("TotalCode", String.valueOf(TotalCode));
		jsonObject.addProperty("CleanMidAbnormal", String.valueOf(0));
		jsonObject.addProperty("ShortAgeState", String.valueOf(ShortAgeState));
		jsonObject.addProperty("LastCleanedTime", LastCleanedTime);
		jsonObject.addProperty("PowerFailureTime", String.valueOf(PowerFailureTime));
		jsonObject.addProperty("LockCause", LockCause);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "9003", jsonObject.toString(), mKey);
	}

	/**
	 * 刨冰机-上传维护记录（清洗等）
	 * 
	 * @param isTestMachineCode
	 * @param mid
	 * @param req_timesp
	 * @param mKey
	 * @return
	 */
	public static String getUploadIcecCleanFaultsCmd(boolean isTestMachineCode, String mid, String req_timesp, String mKey)
	{
		// Builds message 9005, which carries only Mid and TimeSp.
		if (TextUtils.isEmpty(mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", mid);
		jsonObject.addProperty("TimeSp", req_timesp);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "9005", jsonObject.toString(), mKey);
	}

	/**
	 * 烘焙-上传日报统计
	 */
	public static String getUploadBLInfoCmd(boolean isTestMachineCode, String mid, String req_timesp, String startDate,
			String endDate, int coldWarehouse, int heatWarehouse, int heatingWarehouse, String heatingTemperature,
			String heatingDuration, int startAmount, int roastAmount, String coldWarehouseImg, String coldWarehousePrice,
			int coldWarehouseShipment, int coldWarehouseWarning, String heatWarehouseImg, String heatWarehousePrice,
			int heatWarehouseShipment, int heatWarehouseWarning, String CreateDate, String coldWarehousePrice1,
			String heatWarehousePrice1, int coldWarehouseShipment1, int heatWarehouseShipment1, String mKey)
	{
		// Builds the daily report, message 9008. Ints go out as text and strings as given.
		if (TextUtils.isEmpty(mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Mid", mid);
		jsonObject.addProperty("TimeSp", req_timesp);
		jsonObject.addProperty("StartDate", startDate);
		jsonObject.addProperty("EndDate", endDate);
		jsonObject.addProperty("ColdWarehouse", String.valueOf(coldWarehouse));
		jsonObject.addProperty("HeatWarehouse", String.valueOf(heatWarehouse));
		jsonObject.addProperty("HeatingWarehouse", String.valueOf(heatingWarehouse));
		jsonObject.addProperty("HeatingTemperature", heatingTemperature);
		jsonObject.addProperty("HeatingDuration", heatingDuration);
		jsonObject.addProperty("StartAmount", String.valueOf(startAmount));
		jsonObject.addProperty("RoastAmount", String.valueOf(roastAmount));
		jsonObject.addProperty("ColdWarehouseIMG", coldWarehouseImg);

		jsonObject.addProperty("ColdWarehousePrice", coldWarehousePrice);
		jsonObject.addProperty("ColdWarehouseShipment", String.valueOf(coldWarehouseShipment));
		jsonObject.addProperty("ColdWarehouseWarning", String.valueOf(coldWarehouseWarning));
		jsonObject.addProperty("HeatWarehouseIMG", heatWarehouseImg);
		jsonObject.addProperty("HeatWarehousePrice", heatWarehousePrice);
		jsonObject.addProperty("HeatWarehouseShipment", String.valueOf(heatWarehouseShipment));

		jsonObject.addProperty("HeatWarehouseWarning", String.valueOf(heatWarehouseWarning));
		jsonObject.addProperty("CreateDate", CreateDate);
		jsonObject.addProperty("ColdWarehousePrice1", coldWarehousePrice1);
		jsonObject.addProperty("HeatWarehousePrice1", heatWarehousePrice1);
		jsonObject.addProperty("ColdWarehouseShipment1", String.valueOf(coldWarehouseShipment1));
		jsonObject.addProperty("HeatWarehouseShipment1", String.valueOf(heatWarehouseShipment1));
		return TcnProtoUtility.getAgreement(isTestMachineCode, "9008", jsonObject.toString(), mKey);
	}

	/**
	 * 上传物料信息
	 */
	public static String getUploadMaterialInfoCmd(boolean isTestMachineCode, String mid, String req_timesp,
			MaterialInfo info, String mKey)
	{
		// Builds message 9022. Null list entries are skipped, and a missing list or sub-object
		// still goes out as an empty array or empty object, so all five sections are always
		// present.
		if (TextUtils.isEmpty(mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (info == null)
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		List<MaterialInfo.CartridgeInfo> tmpCartInfo = info.getCartridgeInfo();
		JsonArray jsonArray = new JsonArray();
		if (tmpCartInfo != null && tmpCartInfo.size() > 0)
		{
			for (int nIndex = 0; nIndex < tmpCartInfo.size(); nIndex++)
			{
				MaterialInfo.CartridgeInfo tmpCartridge = tmpCartInfo.get(nIndex);
				if (tmpCartridge != null)
				{
					JsonObject tmpObject = new JsonObject();
					tmpObject.addProperty("No", String.valueOf(tmpCartridge.getNo()));
					tmpObject.addProperty("Name", tmpCartridge.getName());
					tmpObject.addProperty("capacity", tmpCartridge.getCapacity());
					tmpObject.addProperty("Stock", tmpCartridge.getStock());
					tmpObject.addProperty("Warning", tmpCartridge.getWarning());
					jsonArray.add(tmpObject);
				}
			}
		}

		List<MaterialInfo.CupDropperInfo> tmpCupDropper = info.getCupDropperInfo();
		JsonArray jsonArrayCupDropper = new JsonArray();
		if (tmpCupDropper != null && tmpCupDropper.size() > 0)
		{
			for (int nIndex = 0; nIndex < tmpCupDropper.size(); nIndex++)
			{
				MaterialInfo.CupDropperInfo tmpObject = tmpCupDropper.get(nIndex);
				if (tmpObject != null)
				{
					JsonObject tmpObject1 = new JsonObject();
					tmpObject1.addProperty("No", String.valueOf(tmpObject.getNo()));
					tmpObject1.addProperty("Name", tmpObject.getName());
					tmpObject1.addProperty("capacity", tmpObject.getCapacity());
					tmpObject1.addProperty("Stock", tmpObject.getStock());
					tmpObject1.addProperty("Warning", tmpObject.getWarning());
					jsonArrayCupDropper.add(tmpObject1);
				}
			}
		}

		List<MaterialInfo.BucketInfo> tmpBucket = info.getBucketInfo();
		JsonArray jsonArrayBucket = new JsonArray();
		if (tmpBucket != null && tmpBucket.size() > 0)
		{
			for (int nIndex = 0; nIndex < tmpBucket.size(); nIndex++)
			{
				MaterialInfo.BucketInfo bucketInfo = tmpBucket.get(nIndex);
				if (bucketInfo != null)
				{
					JsonObject tmpObject2 = new JsonObject();
					tmpObject2.addProperty("No", String.valueOf(bucketInfo.getNo()));
					tmpObject2.addProperty("Name", bucketInfo.getName());
					tmpObject2.addProperty("capacity", bucketInfo.getCapacity());
					tmpObject2.addProperty("Stock", bucketInfo.getStock());
					tmpObject2.addProperty("Warning", bucketInfo.getWarning());
					jsonArrayBucket.add(tmpObject2);
				}
			}
		}

		MaterialInfo.TemperatureInfo temperatureInfo = info.getTemperatureInfo();
		JsonObject tempObject3 = new JsonObject();
		if (temperatureInfo != null)
		{
			tempObject3.addProperty("Value", temperatureInfo.getValue());
			tempObject3.addProperty("Warning", temperatureInfo.getWarning());
		}

		MaterialInfo.StatusInfo statusInfo = info.getStatusInfo();
		JsonObject tempObject4 = new JsonObject();
		if (statusInfo != null)
		{
			tempObject4.addProperty("Status", statusInfo.getStatus());
			tempObject4.addProperty("Code", statusInfo.getCode());
		}

		JsonObject jsonObjectMain = new JsonObject();
		jsonObjectMain.addProperty("Mid", mid);
		jsonObjectMain.addProperty("TimeSp", req_timesp);
		jsonObjectMain.add("CartridgeInfo", jsonArray);
		jsonObjectMain.add("CupDropperInfo", jsonArrayCupDropper);
		jsonObjectMain.add("BucketInfo", jsonArrayBucket);
		jsonObjectMain.add("TemperatureInfo", tempObject3);
		jsonObjectMain.add("StatusInfo", tempObject4);

		return TcnProtoUtility.getAgreement(isTestMachineCode, "9022", jsonObjectMain.toString(), mKey);
	}

	/**
	 * 上传配方信息
	 */
	public static String getUploadFormulaInfoCmd(boolean isTestMachineCode, String mid, String req_timesp,
			SlotFormulaInfo info, String mKey)
	{
		// Builds message 9025 with Mode and one entry for each non-null formula.
		if (TextUtils.isEmpty(mid))
		{
			return null;
		}

		if (TextUtils.isEmpty(req_timesp))
		{
			return null;
		}

		if (info == null)
		{
			return null;
		}

		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		List<SlotFormulaInfo.FormulaInfo> tmpFormulaInfo = info.getFormulaInfo();
		JsonArray jsonArray = new JsonArray();
		if (tmpFormulaInfo != null && tmpFormulaInfo.size() > 0)
		{
			for (int nIndex = 0; nIndex < tmpFormulaInfo.size(); nIndex++)
			{
				SlotFormulaInfo.FormulaInfo formulaInfo = tmpFormulaInfo.get(nIndex);
				if (formulaInfo != null)
				{
					JsonObject tmpObject = new JsonObject();
					tmpObject.addProperty("SlotNo", String.valueOf(formulaInfo.getSlotNo()));
					tmpObject.addProperty("Name", formulaInfo.getName());
					tmpObject.addProperty("Price", formulaInfo.getPrice());
					tmpObject.addProperty("ExtractedWater", formulaInfo.getExtractedWater());
					tmpObject.addProperty("TotalWater", formulaInfo.getTotalWater());
					tmpObject.addProperty("CoffeeWeight", formulaInfo.getCoffeeWeight());
					tmpObject.addProperty("Cartridge1", formulaInfo.getCartridge1());
					tmpObject.addProperty("Cartridge2", formulaInfo.getCartridge2());
					tmpObject.addProperty("Cartridge3", formulaInfo.getCartridge3());
					tmpObject.addProperty("Cartridge4", formulaInfo.getCartridge4());
					tmpObject.addProperty("Cartridge5", formulaInfo.getCartridge5());
					tmpObject.addProperty("Cartridge6", formulaInfo.getCartridge6());
					tmpObject.addProperty("MilkFoam", formulaInfo.getMilkFoam());
					jsonArray.add(tmpObject);
				}
			}
		}

		JsonObject jsonObjectMain = new JsonObject();
		jsonObjectMain.addProperty("Mid", mid);
		jsonObjectMain.addProperty("TimeSp", req_timesp);
		jsonObjectMain.addProperty("Mode", info.getMode());
		jsonObjectMain.add("FormulaInfo", jsonArray);
		return TcnProtoUtility.getAgreement(isTestMachineCode, "9025", jsonObjectMain.toString(), mKey);
	}

	/**
	 * 自取柜-上报锁状态结果
	 * 
	 * @param what
	 * @param mKey
	 * @param lockBeans
	 * @return
	 */
	public static String getZiQuGuiLockStat(int what, String mKey, JsonObject lockBeans)
	{
		// Sends the caller's JSON under message number what, never in test mode. lockBeans must
		// hold Mid and TimeSp for getAgreement.
		if (TextUtils.isEmpty(mKey))
		{
			return null;
		}

		if (lockBeans == null)
		{
			return null;
		}

		return TcnProtoUtility.getAgreement(false, String.valueOf(what), lockBeans.toString(), mKey);
	}

	/**
	 * 组装通信协议：###消息号$json$签名&&&
	 * 
	 * @param isTestMachineCode
	 * @param msgNo
	 * @param msgJson
	 * @param mKey
	 * @return
	 */
	public static String getAgreement(boolean isTestMachineCode, String msgNo, String msgJson, String mKey)
	{
		String mHeader = "###";
		String mEnd = "&&&";
		String mSplit = "$";
		StringBuffer mBuffer = new StringBuffer();

		JsonParser SoJsonParser = new JsonParser();
		// Mid and TimeSp must be string-valued members of msgJson. A missing member makes get
		// return null and this call throws. Both values feed getSign.
		JsonObject secJsonObject = SoJsonParser.parse(msgJson).getAsJsonObject();
		String MID = secJsonObject.get("Mid").getAsString();
		String TimeSp = secJsonObject.get("TimeSp").getAsString();

		String sign_msg = "qwer";

		String sign = "";
		// In test mode the frame is first built with the fixed text "qwer" as its signature. That
		// whole frame and the key go to EncryptDataOperation.TestEncryptDecryption, and its result
		// becomes the real signature.
		if (isTestMachineCode)
		{
			mBuffer.append(mHeader).append(msgNo).append(mSplit);
			mBuffer.append(msgJson).append(mSplit);
			mBuffer.append(sign_msg);
			mBuffer.append(mEnd);

			sign = EncryptDataOperation.TestEncryptDecryption(mKey, mBuffer.toString());
		}
		else
		{
			// In normal mode the signature is getSign over this JSON, using the Mid and TimeSp
			// read above.
			sign = TcnProtoUtility.getSign(msgJson, MID, TimeSp, mKey);
		}

		// Clears the buffer so the test-mode frame does not end up in front of the final frame.
		mBuffer.setLength(0);
		mBuffer.append(mHeader).append(msgNo).append(mSplit);
		mBuffer.append(msgJson).append(mSplit);
		mBuffer.append(sign);
		mBuffer.append(mEnd);

		return mBuffer.toString();
	}

	/**
	 * 通信协议转json字符串
	 * 
	 * @param agreement
	 * @return
	 */
	public static String getJsonFromSourceData(String agreement)
	{
		// Returns everything between the first and last '$', so any '$' inside the JSON is kept.
		// For example, "###2000${...}$A1B2C3D4&&&" gives "{...}". A frame with no '$' gives a
		// negative end index and throws.
		return agreement.substring(agreement.indexOf('$') + 1, agreement.lastIndexOf('$'));
	}

	/**
	 * 通信协议转签字
	 * 
	 * @param agreement
	 * @return
	 */
	private static String getSignFromSourceData(String agreement)
	{
		// Takes the text after the last '$' and drops the final three characters, the "&&&"
		// terminator.
		return agreement.substring(agreement.lastIndexOf('$') + 1, agreement.length() - 3);
	}

	/**
	 * 通信协议转消息号
	 * 
	 * @param agreement
	 * @return
	 */
	public static String getMainNoFromSourceData(String agreement)
	{
		// The message number sits between the three-character "###" header and the first '$'; for
		// example, "###4000$..." gives "4000". With no '$', or nothing before it, the method
		// returns null.
		int nIndex = agreement.indexOf('$');
		if (nIndex > 3)
		{
			return agreement.substring(3, nIndex);
		}

		return null;
	}

	/**
	 * 校验签名是否正确
	 * 
	 * @param mKey
	 *            秘钥
	 * @param agreement
	 *            服务器返回通信协议
	 * @return
	 */
	public static boolean verificationSign(boolean isTestMachineCode, String agreement, String mKey)
	{
		// Recomputes the signature from the received frame with the same key and compares the two
		// exactly, case included; getSign always upper-cases. In test mode the whole received
		// frame, its signature included, is passed to TestEncryptDecryption.
		if (TextUtils.isEmpty(agreement) || TextUtils.isEmpty(mKey))
		{
			return false;
		}

		String mJson = getJsonFromSourceData(agreement);

		JsonParser SoJsonParser = new JsonParser();
		// The JSON must hold Mid and TimeSp, otherwise this throws instead of returning false.
		JsonObject secJsonObject = SoJsonParser.parse(mJson).getAsJsonObject();
		String MID = secJsonObject.get("Mid").getAsString();
		String TimeSp = secJsonObject.get("TimeSp").getAsString();

		String serverSign = getSignFromSourceData(agreement);
		String machineSign = "";

		if (isTestMachineCode)
		{
			machineSign = EncryptDataOperation.TestEncryptDecryption(mKey, agreement);
		}
		else
		{
			machineSign = TcnProtoUtility.getSign(mJson, MID, TimeSp, mKey);
		}

		return serverSign.equals(machineSign);
	}

	/**
	 * 检测字符串是否包含小数点
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isContainDeciPoint(String text)
	{
		boolean isPoint = false;
		// Returns true only when the text has exactly one '.', not at the start, and all other
		// characters are digits. "12.5" and "12." give true; ".5", "1.2.3", "12" and "1a.5" give
		// false.
		if (text == null || text.length() < 1)
		{
			return isPoint;
		}
		try
		{
			int nIndexPoint = text.indexOf(".");
			if (nIndexPoint > 0)
			{
				int mLastIndex = text.lastIndexOf(".");
				if (mLastIndex > nIndexPoint)
				{
					return false;
				}
				isPoint = isDigital(text.replace(".", ""));
			}
		}
		catch (Exception e)
		{
		}
		return isPoint;
	}

	/**
	 * 字符串是否全为数字
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isDigital(String text)
	{
		boolean isDigit = false;
		if (text == null || text.length() < 1)
		{
			return isDigit;
		}
		// The * would also match an empty string, but the length check above already returns false
		// for "".
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher isNum = pattern.matcher(text);
		isDigit = isNum.matches();
		return isDigit;
	}

	public static long subtractAbs(BigInteger value1, BigInteger value2)
	{
		long mNum = 0;
		// Either argument null gives 0. longValue keeps only the low 64 bits of the absolute
		// difference.
		if (value1 == null || value2 == null)
		{
			return mNum;
		}

		mNum = value1.subtract(value2).abs().longValue();
		return mNum;
	}

	/**
	 * 10进制转为62进制
	 * 
	 * @param value
	 * @param DigitCount
	 * @return
	 */
	public static String _10_to_62(long value, int DigitCount)
	{

		// The digit order is 0-9, then A-Z, then a-z, giving 62 symbols.
		String[] symbol = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "a", "b", "c", "d", "e",
				"f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

		int newHex = symbol.length;
		String str = "";
		Long temp = value;

		// Remainders are pushed onto the stack and then popped, so the digits come out most
		// significant first; for example, 62 gives "10" and 125 gives "21" (2*62+1). value must be
		// 0 or more. For 0 no digits are produced, so the result is DigitCount zeros.
		Stack stack = new Stack();
		while (temp != 0)
		{
			// temp - (temp / 62) * 62 is the remainder of dividing by 62, and it selects the next
			// symbol.
			Long mIndex = new Long(temp - (temp / newHex) * newHex);
			stack.add(symbol[mIndex.intValue()]);
			temp = temp / newHex;
		}
		StringBuilder newHexResult = new StringBuilder(str);
		while (!stack.isEmpty())
		{
			newHexResult.append(stack.pop());
		}

		String mNewHexResult = newHexResult.toString();
		int nLenth = mNewHexResult.length();

		StringBuilder mStringBuilder = new StringBuilder();

		// Left-pads with '0' up to DigitCount; a result longer than DigitCount is kept whole, not
		// cut.
		for (int nIndex = 0; nIndex < DigitCount - nLenth; nIndex++)
		{
			mStringBuilder.append('0');
		}
		mNewHexResult = mStringBuilder.toString() + newHexResult.toString();

		return mNewHexResult;
	}

	/**
	 * Hex转为BigInteger
	 * 
	 * @param hex
	 * @return
	 */
	public static BigInteger hexStringToBigInteger(String hex)
	{
		// Null or "" throws a RuntimeException instead of returning zero.
		if (hex == null || hex.length() < 1)
		{
			throw new RuntimeException("字符串不合法");
		}
		BigInteger result = BigInteger.valueOf(0);
		int length = hex.length();
		for (int i = 0; i < length; i++)
		{
			// a is set to the character's hex value and then multiplied by 16 once for each
			// position to its right; for example, "1F" gives 1*16 + 15 = 31. Upper- and lower-case
			// letters give the same value.
			BigInteger a = BigInteger.valueOf(1);
			String temp = hex.substring(i, i + 1);
			if ("A".equalsIgnoreCase(temp))
			{
				a = BigInteger.valueOf(10);
			}
			else if ("B".equalsIgnoreCase(temp))
			{
				a = BigInteger.valueOf(11);
			}
			else if ("C".equalsIgnoreCase(temp))
			{
				a = BigInteger.valueOf(12);
			}
			else if ("D".equalsIgnoreCase(temp))
			{
				a = BigInteger.valueOf(13);
			}
			else if ("E".equalsIgnoreCase(temp))
			{
				a = BigInteger.valueOf(14);
			}
			else if ("F".equalsIgnoreCase(temp))
			{
				a = BigInteger.valueOf(15);
			}
			else if ("0".equals(temp))
			{
				a = BigInteger.valueOf(0);
			}
			else if ("1".equals(temp))
			{
				a = BigInteger.valueOf(1);
			}
			else if ("2".equals(temp))
			{
				a = BigInteger.valueOf(2);
			}
			else if ("3".equals(temp))
			{
				a = BigInteger.valueOf(3);
			}
			else if ("4".equals(temp))
			{
				a = BigInteger.valueOf(4);
			}
			else if ("5".equals(temp))
			{
				a = BigInteger.valueOf(5);
			}
			else if ("6".equals(temp))
			{
				a = BigInteger.valueOf(6);
			}
			else if ("7".equals(temp))
			{
				a = BigInteger.valueOf(7);
			}
			else if ("8".equals(temp))
			{
				a = BigInteger.valueOf(8);
			}
			else if ("9".equals(temp))
			{
				a = BigInteger.valueOf(9);
			}
			for (int j = 0; j < length - i - 1; j++)
			{
				a = a.multiply(BigInteger.valueOf(16));
			}
			result = result.add(a);
		}
		return result;
	}

	/**
	 * 把十进制转换为62进制并低位补“-”
	 * 
	 * @param value
	 * @param DigitCount
	 * @return
	 */
	public static String _10Big_to_62AddLowH(BigInteger value, int DigitCount)
	{

		// Uses the same base-62 digits as _10_to_62, but takes a BigInteger and appends '-'
		// padding on the right: 62 with DigitCount 4 gives "10--", and zero gives "----".
		String[] symbol = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "a", "b", "c", "d", "e",
				"f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

		int newHex = symbol.length;
		String str = "";
		BigInteger temp = value;

		Stack stack = new Stack();
		while (!temp.equals(BigInteger.ZERO))
		{
			BigInteger mIndex = temp.subtract(temp.divide(BigInteger.valueOf(newHex)).multiply(BigInteger.valueOf(newHex)));
			stack.add(symbol[mIndex.intValue()]);
			temp = temp.divide(BigInteger.valueOf(newHex));
		}
		StringBuilder newHexResult = new StringBuilder(str);
		while (!stack.isEmpty())
		{
			newHexResult.append(stack.pop());
		}

		String mNewHexResult = newHexResult.toString();
		int nLenth = mNewHexResult.length();

		StringBuilder mStringBuilder = new StringBuilder();

		for (int nIndex = 0; nIndex < DigitCount - nLenth; nIndex++)
		{
			mStringBuilder.append('-');
		}
		// The padding goes after the digits here, unlike the leading zeros of _10_to_62.
		mNewHexResult = newHexResult.toString() + mStringBuilder.toString();

		return mNewHexResult;
	}

	/**
	 * 获取JSON字符串-字符串为空时返回“”，而不是null
	 * 
	 * @param value
	 * @return
	 */
	public static String getJsonString(JsonElement value)
	{
		// Null and JSON null both give "", so callers can use the result without a null check. An
		// object, or an array with more than one element, makes getAsString throw.
		String cValue = "";
		if (value == null)
		{
			return cValue;
		}

		if (!value.isJsonNull())
		{
			cValue = value.getAsString();
		}

		return cValue;
	}

}
