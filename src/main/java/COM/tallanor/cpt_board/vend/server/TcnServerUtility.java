/*
 * Static helpers for text and number formats: hex encoding and decoding, XOR and sum checks,
 * decimal-point and digit tests, base-62 conversion, and timestamp arithmetic. The methods keep no
 * state apart from a constant digit table, so they can be called in any order. Byte-based methods
 * use the platform default charset.
 */
package com.tallanor.cpt_board.vend.server;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.regex.Pattern;

public class TcnServerUtility {

	/**
	 * Upper-case digit table. Its index is a nibble's value, so indexOf on an upper-case hex digit
	 * returns that digit's value.
	 */
	private static String HEX_STRING_TABLE = "0123456789ABCDEF";

	/**
	 * Turns each byte into two hex digits, high nibble first. The masks drop the sign: byte -1
	 * gives 15 and 15, so "FF". Example: "A" is 0x41, which gives "41".
	 */
	public static String encodeToHexString(String pStr) {
		if (pStr == null) {
			return null;
		}

		byte[] bytes = pStr.getBytes();
		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			sb.append(HEX_STRING_TABLE.charAt((bytes[i] & 0xf0) >> 4));
			sb.append(HEX_STRING_TABLE.charAt((bytes[i] & 0xf) >> 0));
		}
		return sb.toString();
	}

	/**
	 * Output matches encodeToHexString, since the table is already upper case.
	 */
	public static String encodeToHexStringUpperCase(String pStr) {
		if (pStr == null) {
			return null;
		}

		byte[] bytes = pStr.getBytes();
		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			sb.append(HEX_STRING_TABLE.charAt((bytes[i] & 0xf0) >> 4));
			sb.append(HEX_STRING_TABLE.charAt((bytes[i] & 0xf) >> 0));
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * Reads digits in pairs, high nibble first. An odd length throws
	 * StringIndexOutOfBoundsException at charAt(i + 1). Only 0-9 and A-F map to their values; for
	 * any other character indexOf returns -1, so that byte does not hold the intended value.
	 */
	public static String hexStringDecode(String pStr) {
		if (pStr == null || pStr.length() < 1) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream(pStr.length() / 2);

		for (int i = 0; i < pStr.length(); i += 2) {
			baos.write((HEX_STRING_TABLE.indexOf(pStr.charAt(i)) << 4 | HEX_STRING_TABLE.indexOf(pStr.charAt(
					i + 1))));
		}

		// Bytes are decoded with the default charset, so the result equals the original only when
		// that charset matches the encoding side.
		return new String(baos.toByteArray());
	}

	/**
	 * Works on UTF-16 chars, not bytes, and gives lower-case hex. Each char is padded only up to
	 * two digits, so chars above 0xFF add three or four digits with no separator. Example: "A\n"
	 * gives "410a". Null input throws NullPointerException.
	 */
	public static String stringToHexString(String strPart) {
		String hexString = "";
		for (int i = 0; i < strPart.length(); i++) {
			int ch = (int) strPart.charAt(i);
			String strHex = Integer.toHexString(ch);
			if (strHex.length() == 1) {
				strHex = "0" + strHex;
			}
			hexString = hexString + strHex;
		}
		return hexString;
	}

	public static String stringToHexStringToUpperCase(String strPart) {
		String hexString = "";
		for (int i = 0; i < strPart.length(); i++) {
			int ch = (int) strPart.charAt(i);
			String strHex = Integer.toHexString(ch);
			if (strHex.length() == 1) {
				strHex = "0" + strHex;
			}
			hexString = hexString + strHex;
		}
		return hexString.toUpperCase();
	}

	/**
	 * XORs all default-charset bytes and returns the signed byte as a decimal string. Example:
	 * "AB" gives 0x41 ^ 0x42 = 3, so "3". An empty string throws ArrayIndexOutOfBoundsException at
	 * bytes[0].
	 */
	public static String getCheckXor(String strPart) {
		byte[] bytes = strPart.getBytes();
		byte chk = bytes[0];
		for (int i = 1; i < bytes.length; i++)
			chk = (byte) (chk ^ bytes[i]);
		return String.valueOf(chk);
	}

	/**
	 * Adds the char codes and returns the decimal total. Example: "AB" gives 65 + 66 = "131". Null
	 * or empty input gives "".
	 */
	public static String getCheckSum(String strPart) {
		if (strPart != null && !strPart.isEmpty()) {
			int checkSumNum = 0;
			int numTemp = 0;
			int len = strPart.length();
			for (int i = 0; i < len; i++) {
				numTemp = (int) strPart.charAt(i);
				checkSumNum += numTemp;
			}

			return String.valueOf(checkSumNum);
		}

		return "";
	}

	/**
	 * Returns -1 for anything other than 0-9 or A-F.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Upper-cases the input first, so lower-case hex is read correctly. Null or empty input gives
	 * null.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Integer division drops a trailing odd digit: "0a1" gives one byte, 0x0A.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * True only when there is exactly one dot, it is not the first char, and every other char is a
	 * digit. "12.5" and "12." give true. ".5", "12" and "1.2.3" give false.
	 */
	public static boolean isContainDeciPoint(String price) {
		boolean bIsTrue = false;
		if (price != null && price.length() >= 1) {
			try {
				int indexLead = price.indexOf(".");
				if (indexLead > 0) {
					int indexLastLead = price.lastIndexOf(".");
					if (indexLastLead > indexLead) {
						return bIsTrue;
					} else {
						String strTemp = price.replace(".", "");
						bIsTrue = isDigital(strTemp);
					}
				}
			} catch (Exception ex) {
			}
		}

		return bIsTrue;
	}

	/**
	 * Needs at least one ASCII digit and nothing else. The pattern is compiled on every call.
	 */
	public static boolean isDigital(String strTemp) {
		if (strTemp != null && strTemp.length() >= 1) {
			Pattern pattern = Pattern.compile("^[0-9]*$");
			return pattern.matcher(strTemp).matches();
		}

		return false;
	}

	/**
	 * If the difference does not fit in a long, longValue keeps only its low 64 bits. A null
	 * argument gives 0.
	 */
	public static long subtractAbs(BigInteger pBnum1, BigInteger pbNum2) {
		if (pBnum1 != null && pbNum2 != null) {
			return pBnum1.subtract(pbNum2).abs().longValue();
		}

		return 0;
	}

	/**
	 * Writes a number in base 62 with digits 0-9, A-Z, a-z, left-padded with '0' to len. A longer
	 * result is not cut. Example: 125 = 2*62 + 1 gives "21", and with len 4 gives "0021". Zero
	 * produces only padding.
	 */
	public static String _10_to_62(long number, int len) {
		char ch[] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

		Long rest = (Long) number;
		Stack<Character> stack = new Stack<Character>();
		StringBuilder result = new StringBuilder(0);

		// The remainder is computed as rest minus (rest / 62) * 62. For a negative number it is
		// negative, and indexing ch throws ArrayIndexOutOfBoundsException.
		while (rest != 0) {
			stack.add((ch[(new Long(rest - (rest / 62) * 62).intValue())]));
			rest = rest / 62;
		}

		while (!stack.isEmpty()) {
			result.append(stack.pop());
		}

		int iBackLen = result.length();

		StringBuilder strPart = new StringBuilder();

		for (int i = 0; i < len - iBackLen; i++) {
			strPart.append('0');
		}

		return strPart.toString() + result.toString();
	}

	/**
	 * Adds each digit times 16 raised to its place, counted from the right. Example: "1F" gives
	 * 1*16 + 15 = 31. Hex letters may be either case. Null or empty input throws RuntimeException.
	 */
	public static BigInteger hexStringToBigInteger(String hexString) {
		if (hexString == null || hexString.length() < 1) {
			throw new RuntimeException("字符串不合法");
		}

		BigInteger retVal = BigInteger.valueOf(0);

		int len = hexString.length();

		for (int i = 0; i < len; i++) {
			BigInteger pow = BigInteger.valueOf(1);

			String str = hexString.substring(i, i + 1);

			if ("A".equalsIgnoreCase(str)) {
				pow = BigInteger.valueOf(10);
			} else if ("B".equalsIgnoreCase(str)) {
				pow = BigInteger.valueOf(11);
			} else if ("C".equalsIgnoreCase(str)) {
				pow = BigInteger.valueOf(12);

			} else if ("D".equalsIgnoreCase(str)) {
				pow = BigInteger.valueOf(13);

			} else if ("E".equalsIgnoreCase(str)) {
				pow = BigInteger.valueOf(14);

			} else if ("F".equalsIgnoreCase(str)) {
				pow = BigInteger.valueOf(15);

			} else if ("0".equals(str)) {
				pow = BigInteger.valueOf(0);
			} else if ("1".equals(str)) {
				pow = BigInteger.valueOf(1);
			} else if ("2".equals(str)) {
				pow = BigInteger.valueOf(2);
			} else if ("3".equals(str)) {
				pow = BigInteger.valueOf(3);
			} else if ("4".equals(str)) {
				pow = BigInteger.valueOf(4);
			} else if ("5".equals(str)) {
				pow = BigInteger.valueOf(5);
			} else if ("6".equals(str)) {
				pow = BigInteger.valueOf(6);
			} else if ("7".equals(str)) {
				pow = BigInteger.valueOf(7);
			} else if ("8".equals(str)) {
				pow = BigInteger.valueOf(8);
			} else if ("9".equals(str)) {
				pow = BigInteger.valueOf(9);
			}

			// Raises the digit to its place by multiplying by 16 once for each digit to its right.
			for (int c = 0; c < len - i - 1; c++) {
				BigInteger big = BigInteger.valueOf(16);
				pow = pow.multiply(big);
			}

			BigInteger addVal = pow;
			retVal = retVal.add(addVal);
		}

		return retVal;
	}

	/**
	 * Same base-62 digits as _10_to_62, but pads on the right with '-' up to len. Example: 62 with
	 * len 4 gives "10--". Zero yields only dashes, and a negative value makes the index negative
	 * and throws.
	 */
	public static String _10Big_to_62AddLowH(BigInteger pBigInteger, int len) {
		char ch[] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

		BigInteger rest = pBigInteger;
		Stack<Character> stack = new Stack<Character>();
		StringBuilder result = new StringBuilder(0);
		while (!rest.equals(BigInteger.ZERO)) {
			BigInteger temp = rest;
			stack.add((ch[temp.subtract(temp.divide(BigInteger.valueOf(62)).multiply(BigInteger.valueOf(62))).intValue()]));
			BigInteger score = rest.divide(BigInteger.valueOf(62));
			rest = score;
		}

		while (!stack.isEmpty()) {
			result.append(stack.pop());
		}

		int iBackLen = result.length();

		StringBuilder strPart = new StringBuilder();

		for (int i = 0; i < len - iBackLen; i++) {
			strPart.append('-');
		}

		return result.toString() + strPart.toString();
	}

	/**
	 * A new formatter is made on every call, so no SimpleDateFormat instance is shared between
	 * threads.
	 */
	public static String getTime(String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}

	public static long getSubDataTimeValue(String dataTime) {
		// Input shorter than 10 chars gives 0. Input that does not read as a time throws
		// NumberFormatException.
		if (dataTime != null && dataTime.length() >= 10) {
			// Current time as 17 digits: year, month, day, hour, minute, second and milliseconds.
			String strServerTime = getTime("yyyyMMddHHmmssSSS");
			int iStrLen1 = dataTime.length();
			int iStrLen2 = strServerTime.length();
			// 去掉多余前面的多余字节
			if (iStrLen1 > iStrLen2) {
				// Aligns both stamps on their rightmost characters, so an input longer than 17
				// chars keeps only its last 17.
				dataTime = dataTime.substring(iStrLen1 - iStrLen2);
			} else if (iStrLen2 > iStrLen1) {
				strServerTime = strServerTime.substring(iStrLen2 - iStrLen1);
			}

			// Reads the aligned stamps as times of the same pattern, so the result is the real
			// elapsed milliseconds, also across a minute, hour or day change.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS".substring(17 - strServerTime.length()));
			try {
				// abs makes the result the same whether the input is earlier or later than now.
				return Math.abs(simpleDateFormat.parse(strServerTime).getTime() - simpleDateFormat.parse(dataTime).getTime());
			} catch (ParseException e) {
				throw new NumberFormatException(dataTime);
			}
		}

		return 0;

	}

}
