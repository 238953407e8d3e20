/*
 * Stores vending-machine registration and sales data as text files on external storage, and offers
 * helpers for decoding bitmaps. The data lives in four kinds of file: one checksummed registration
 * line, an upload queue with one JSON PayBean per line, a local sales log in the same line format,
 * and JSON arrays of running totals. Paths are built by joining a storage root from
 * getExternalStorageDirectory with a folder constant and a file name. Writes go through
 * writeFileByLine or writeDataToFile, and both call existsOrCreateFile first, so folders and files
 * are created on demand. Edits read the whole file, rebuild its text in memory and then overwrite
 * it, and most failures come back as false or null rather than as exceptions.
 */
package com.tallanor.cpt_board.vend.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.SellTotalBean;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.utils.TcnUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Deprecation warnings are suppressed for the BitmapFactory.Options fields inPurgeable and
 * inInputShareable, which getBitmapFromFilePath sets.
 */
@SuppressWarnings("deprecation")
public class FileServerUtility {
	/**
	 * Tag passed to TcnBoardIF's LoggerDebug by both addPayShipInfoLocalTotal overloads.
	 */
	private static final String TAG = "FileServerUtility";

	/**
	 * Returned by getAesKey whenever no valid registration line yields a key field.
	 */
	public final static String DEFAULT_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
	/**
	 * Returned by getMachineID when a framed line fails its checksum or has too few fields.
	 */
	public final static String DEFAULT_ID = "0000000000";

	/**
	 * Registration file under FOLDER_SERVER. saveMachineInfo writes a single line of the form
	 * AAA|fields|checksumBBB to it.
	 */
	public final static String FILENAME_SERVER_MACHINE = "Machine.txt";
	/**
	 * Upload queue with one JSON PayBean per line. savePayShipInfoUpload appends to it,
	 * modifyResult edits it and deleteTimeSpShipResault prunes it.
	 */
	public final static String FILENAME_SERVER_PAYSHIPINFO_UPLOAD = "PayShipInfoUpload.txt";
	public final static String FILENAME_SERVER_PAYCASHINFO_UPLOAD = "PayCashInfoUpload.txt";
	public final static String FILENAME_SERVER_GZXX_UPLOAD = "GzxxUpload.txt";

	/**
	 * Local sales log with one JSON PayBean per line. savePayShipInfoLocal appends to it, and both
	 * getShipTotalAmount overloads scan it.
	 */
	public final static String FILENAME_LOCAL_PAYSHIPINFO_ALL = "PayShipInfoALl.txt";
	/**
	 * A single JSON array of {Mid, PayType, TotalCount, TotalAmount} objects, rewritten in full by
	 * the one-argument addPayShipInfoLocalTotal.
	 */
	public final static String FILENAME_LOCAL_PAYSHIPINFO_TOTAL = "PayShipInfoTotal.txt";
	/**
	 * Same array layout as FILENAME_LOCAL_PAYSHIPINFO_TOTAL, but maintained by the two-argument
	 * addPayShipInfoLocalTotal.
	 */
	public final static String FILENAME_LOCAL_PAYSHIPINFO_TOTAL_A = "PayShipInfoTotalA.txt";
	public final static String FILENAME_LOCAL_PAYSHIPINFO = "PayShipInfo.txt";
	public final static String FILENAME_LOCAL_PAYCASHINFO = "PayCashInfo.txt";

	/**
	 * Folders relative to the storage root. getFilePathAndName and existsOrCreateFile prefix them
	 * with the root unless they already start with it.
	 */
	public final static String FOLDER_SERVER = "/MachineData/Server";
	public final static String FOLDER_LOCAL_DATA = "/MachineData/Local";

	public final static String FOLDER_MACHINE_DATA = "/MachineData";

	// 上传数据的过期时间
	private final static int TIME_OUT_VALUE_FOR_UPLOAD = 200000;

	/**
	 * Preferred storage root, used whenever it exists as a directory. Only if it is absent does
	 * getExternalStorageDirectory scan the mount table.
	 */
	private static final String PATH_SDCARD = "/mnt/sdcard";

	// ============================================通讯数据相关
	// ========================================//
	// 获取机器ID
	public static String getMachineID() {
		// Reads the first line whose trimmed length is over five characters. The result is null
		// only when the file or folder arguments are unusable or the file is missing.
		String line = readFileLineUseful(FileServerUtility.FOLDER_SERVER, FILENAME_SERVER_MACHINE);
		if (line == null)
			return null;
		// Only lines framed by AAA and BBB that contain a bar are parsed. Any other content,
		// including an empty result from a file with no usable line, returns null here, whereas
		// getAesKey returns DEFAULT_KEY in the same case.
		if (line.startsWith("AAA") && line.endsWith("BBB") && line.contains("|")) {
			// strA runs from the first bar through the last bar inclusive, which is exactly the
			// "|data|" string that saveMachineInfo checksummed. strBCC is the text between the
			// last bar and BBB.
			String strA = line.substring(line.indexOf("|"), line.lastIndexOf("|") + 1);
			String strBCC = FileServerUtility.getCheckData(line, "AAA", "BBB");
			// On a checksum mismatch the line is removed from the file, so the next read falls
			// through to the next usable line or to an empty file.
			if (!FileServerUtility.getCheckXor(strA).equals(strBCC)) {
				// 校验位不合符,删除这一条数据
				deleteFileContentByLine(line, FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
				line = null;
			}
			if (TextUtils.isEmpty(line))
				return DEFAULT_ID;

			// Tracing saveMachineInfo("id|key|x") gives the line "AAA|id|key|x|nBBB", which splits
			// into AAA, id, key, x and nBBB. Index 1 is therefore the ID. The minimum of four
			// pieces means the saved data needs at least two bar-separated fields.
			String[] array = line.split("\\|");
			if (array != null && array.length >= 4)
				return array[1].trim();
			else
				return DEFAULT_ID;
		} else {
			return null;
		}
	}

	// 获取AESKey
	public static String getAesKey() {
		// Uses the same parsing and checksum handling as getMachineID, but returns field 2 and
		// falls back to DEFAULT_KEY on every failure instead of null.
		String line = readFileLineUseful(FileServerUtility.FOLDER_SERVER, FILENAME_SERVER_MACHINE);
		if (line == null)
			return DEFAULT_KEY;
		if (line.startsWith("AAA") && line.endsWith("BBB") && line.contains("|")) {
			String strA = line.substring(line.indexOf("|"), line.lastIndexOf("|") + 1);
			String strBCC = FileServerUtility.getCheckData(line, "AAA", "BBB");
			if (!FileServerUtility.getCheckXor(strA).equals(strBCC)) {
				// 校验位不合符,删除这一条数据
				deleteFileContentByLine(line, FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
				line = null;
			}
			if (TextUtils.isEmpty(line))
				return DEFAULT_KEY;

			String[] array = line.split("\\|");
			if (array != null && array.length >= 4)
				return array[2].trim();
			else
				return DEFAULT_KEY;
		} else {
			return DEFAULT_KEY;
		}
	}

	/**
	 * 保存机器ID信息
	 * 
	 * @param data
	 * @return
	 */
	public static boolean saveMachineInfo(String data) {
		// 校验文件是否存在
		if (!existsOrCreateFile(FOLDER_SERVER, FILENAME_SERVER_MACHINE))
			return false;
		// The bars are added before checksumming so that the XOR covers exactly the substring that
		// getMachineID and getAesKey later re-extract.
		data = "|" + data + "|";
		String a = FileServerUtility.getCheckXor(data);

		// Writing with append set to false replaces the file, so it holds only this one
		// registration line.
		return writeFileByLine(false, FOLDER_SERVER, FILENAME_SERVER_MACHINE, "AAA" + data + a + "BBB");
	}

	/**
	 * 保存本地持久化数据
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean savePayShipInfoLocal(PayBean obj) {
		// A null bean is rejected. A bean with an empty order number is never treated as a
		// duplicate, so it is always appended.
		if (obj == null)
			return false;

		// Deduplication checks only the local log, by looking up the first line with the same
		// OrderNo.
		if (isContainOrderNoLocal(obj.getOrderNo()))
			return false;

		boolean bRes = saveData(true, FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO_ALL, new Gson().toJson(obj));
		// The totals file is updated whatever bRes is, and its result is not part of the return
		// value.
		addPayShipInfoLocalTotal(obj);
		return bRes;
	}
	
	/**
	 * 更新本地统计数据
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean addPayShipInfoLocalTotal(PayBean obj) {

		// Reads the totals array and finds the first entry whose Mid and PayType both equal the
		// bean's. It increments that entry's count and adds the price, then overwrites the whole
		// file. If there is no match, a new entry with count 1 is appended. If the content cannot
		// be parsed as an array, jsonArray stays null, so the file is overwritten with an array
		// holding only the new entry.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "--不带参数--");

		if (obj == null)
			return false;

		boolean bRet = false;
		boolean bFlag = false;
		JsonArray jsonArray = null;

		// 从文件中获取统计数据
		String content = readFile(FileServerUtility.FOLDER_LOCAL_DATA,
				FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_TOTAL);
		// Content of five characters or fewer, such as "[]", skips parsing. In that case a fresh
		// array is started below.
		if (!TextUtils.isEmpty(content) && content.length() > 5) {
			try {
				// 去掉字符串前后空格
				content = content.trim();
				// 转化成json
				JsonParser parser = new JsonParser();
				// getAsJsonArray throws if the content is not an array. The surrounding catch then
				// leaves bFlag false and jsonArray null.
				jsonArray = parser.parse(content).getAsJsonArray();

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayShipInfoLocalTotal", "jsonArray: " + jsonArray.toString());

				if (jsonArray != null && jsonArray.size() > 0) {

					for (int i = 0; i < jsonArray.size(); i++) {
						JsonObject object = jsonArray.get(i).getAsJsonObject();
						if (object != null && object.has("Mid") && object.has("PayType")) {

							String mMid = object.get("Mid").getAsString();
							String PayType = object.get("PayType").getAsString();

							if (!TextUtils.isEmpty(mMid) && !TextUtils.isEmpty(PayType)) {

								if (mMid.equals(obj.getMid()) && PayType.equals(obj.getPayType()))
								{
									bFlag = true;

									// A missing TotalCount counts as 0, so the first match becomes
									// 1.
									int count = object.has("TotalCount") ? object.get("TotalCount").getAsInt() : 0;

									count++;

									String amount = object.has("TotalAmount") ? object.get("TotalAmount")
											.getAsString() : "0";

									String totalAmount = "0";// 统计数据金额

									// When both the stored amount and the price pass
									// TcnServerUtility's numeric checks, they are summed with
									// BigDecimal, so "2.50" plus "1.5" gives "4.00". A non-numeric
									// price keeps the stored amount. A non-numeric stored amount
									// restarts the total from the price, or from "0" if the price
									// is not numeric either.
									if (TcnServerUtility.isDigital(amount) || TcnServerUtility.isContainDeciPoint(amount))
									{
										if (TcnServerUtility.isDigital(obj.getPrice()) || TcnServerUtility.isContainDeciPoint(obj.getPrice()))
											totalAmount = new BigDecimal(amount).add(new BigDecimal(obj.getPrice())).toString();
										else
											totalAmount = amount;
									}
									else
									{
										amount = obj.getPrice();
										if (TcnServerUtility.isDigital(amount) || TcnServerUtility.isContainDeciPoint(amount))
											totalAmount = amount;
										else
											totalAmount = "0";

									}
									// 保存统计数据
									JsonObject totalObj = object;
									totalObj.addProperty("TotalCount", count);
									totalObj.addProperty("TotalAmount", totalAmount);
									// 保存文件
									bRet = saveData(false, FileServerUtility.FOLDER_LOCAL_DATA,
											FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_TOTAL, jsonArray.toString());

									try {
										TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayShipInfoLocalTotal", "bRet: " + bRet + " jsonArray: " + jsonArray);
									} catch (Exception e) {
									}
									// Only the first matching entry is updated. Any later
									// duplicates of the same Mid and PayType stay unchanged.
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}

		}

		// A new entry stores the price string as given, without the numeric checks applied when
		// adding to an existing total.
		if (!bFlag) {
			if (jsonArray == null) {
				jsonArray = new JsonArray();
			}

			try {
				JsonObject mobj = new JsonObject();
				mobj.addProperty("Mid", obj.getMid());
				mobj.addProperty("PayType", obj.getPayType());
				mobj.addProperty("TotalCount", 1);
				mobj.addProperty("TotalAmount", obj.getPrice());
				jsonArray.add(mobj);
				// 保存文件
				bRet = saveData(false, FileServerUtility.FOLDER_LOCAL_DATA,
						FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_TOTAL, jsonArray.toString());

				try {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayShipInfoLocalTotal", "2 bRet: " + bRet + " jsonArray: " + jsonArray);
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}

		}
		return bRet;
	}

	/**
	 * 更新本地统计数据
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean addPayShipInfoLocalTotal(PayBean obj, int bs) {

		// Same algorithm as the one-argument overload, but applied to
		// FILENAME_LOCAL_PAYSHIPINFO_TOTAL_A. The bs argument is only logged.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "--带参数--" + bs);

		if (obj == null)
			return false;

		boolean bRet = false;
		boolean bFlag = false;
		JsonArray jsonArray = null;

		// 从文件中获取统计数据
		String content = readFile(FileServerUtility.FOLDER_LOCAL_DATA,
				FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_TOTAL_A);
		if (!TextUtils.isEmpty(content) && content.length() > 5) {
			try {
				// 去掉字符串前后空格
				content = content.trim();
				// 转化成json
				JsonParser parser = new JsonParser();
				jsonArray = parser.parse(content).getAsJsonArray();

				// Logged before the loop, so the array is recorded as read from the file, before
				// any changes.
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayShipInfoLocalTotal", "jsonArray: " + jsonArray.toString());

				if (jsonArray != null && jsonArray.size() > 0) {

					for (int i = 0; i < jsonArray.size(); i++) {
						JsonObject object = jsonArray.get(i).getAsJsonObject();
						if (object != null && object.has("Mid") && object.has("PayType")) {

							String mMid = object.get("Mid").getAsString();
							String PayType = object.get("PayType").getAsString();

							if (!TextUtils.isEmpty(mMid) && !TextUtils.isEmpty(PayType)) {

								if (mMid.equals(obj.getMid()) && PayType.equals(obj.getPayType()))
								{
									bFlag = true;

									int count = object.has("TotalCount") ? object.get("TotalCount").getAsInt() : 0;

									count++;

									String amount = object.has("TotalAmount") ? object.get("TotalAmount")
											.getAsString() : "0";

									String totalAmount = "0";// 统计数据金额

									if (TcnServerUtility.isDigital(amount) || TcnServerUtility.isContainDeciPoint(amount))
									{
										if (TcnServerUtility.isDigital(obj.getPrice()) || TcnServerUtility.isContainDeciPoint(obj.getPrice()))
											totalAmount = new BigDecimal(amount).add(new BigDecimal(obj.getPrice())).toString();
										else
											totalAmount = amount;
									}
									else
									{
										amount = obj.getPrice();
										if (TcnServerUtility.isDigital(amount) || TcnServerUtility.isContainDeciPoint(amount))
											totalAmount = amount;
										else
											totalAmount = "0";

									}
									// 保存统计数据
									JsonObject totalObj = object;
									totalObj.addProperty("TotalCount", count);
									totalObj.addProperty("TotalAmount", totalAmount);
									// 保存文件
									bRet = saveData(false, FileServerUtility.FOLDER_LOCAL_DATA,
											FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_TOTAL_A, jsonArray.toString());

									try {
										TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayShipInfoLocalTotal", "bRet: " + bRet + " jsonArray: " + jsonArray);
									} catch (Exception e) {
									}
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}

		}

		if (!bFlag) {
			if (jsonArray == null) {
				jsonArray = new JsonArray();
			}

			try {
				JsonObject mobj = new JsonObject();
				mobj.addProperty("Mid", obj.getMid());
				mobj.addProperty("PayType", obj.getPayType());
				mobj.addProperty("TotalCount", 1);
				mobj.addProperty("TotalAmount", obj.getPrice());
				jsonArray.add(mobj);

				TcnBoardIF.getInstance().LoggerDebug(TAG, "--带参数Json--" + jsonArray);

				// 保存文件
				bRet = saveData(false, FileServerUtility.FOLDER_LOCAL_DATA,
						FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_TOTAL_A, jsonArray.toString());

				try {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayShipInfoLocalTotal", "2 bRet: " + bRet + " jsonArray: " + jsonArray);
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}

		}
		return bRet;
	}

	/**
	 * 获取总价的统计
	 * 
	 * @return
	 */
	public static SellTotalBean getShipTotalAmount(PayMethod payType) {
		// Scans the local sales log line by line. For each line the PayType comparison accepts, it
		// adds Price through TcnUtility.getAmountSum and increments the count. Unparsable lines or
		// lines missing fields are skipped, and a missing file returns the bean as constructed.
		SellTotalBean sellBean = new SellTotalBean();

		String filePathName = getFilePathAndName(FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO_ALL);
		if (TextUtils.isEmpty(filePathName))
			return sellBean;

		File fileDir;
		BufferedReader reader = null;
		int count = 0;
		// totalAmount starts as null and is passed to getAmountSum as the running sum. It stays
		// null when no line is counted.
		String totalAmount = null;
		String fileContent = null;
		try {
			fileDir = new File(filePathName);
			if (!fileDir.exists() || !fileDir.isFile())
				return sellBean;
			reader = new BufferedReader(new FileReader(fileDir));
			while ((fileContent = reader.readLine()) != null) {
				if (fileContent.length() > 5) {
					try {
						JsonParser parser = null;
						JsonObject object = null;
						parser = new JsonParser();
						object = parser.parse(fileContent).getAsJsonObject();
						if (object != null) {
							if (payType.equals(object.get("PayType").getAsString())) {
								totalAmount = TcnUtility.getAmountSum(totalAmount, object.get("Price").getAsString());
								count++;
							}
						}
					} catch (Exception e) {
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		sellBean.setTotalCount(count);
		sellBean.setTotalAmount(totalAmount);

		return sellBean;
	}

	/**
	 * Same scan as the filtered overload, but every parsable line with a Price is counted.
	 */
	public static SellTotalBean getShipTotalAmount() {
		SellTotalBean sellBean = new SellTotalBean();

		String filePathName = getFilePathAndName(FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO_ALL);
		if (TextUtils.isEmpty(filePathName))
			return sellBean;

		File fileDir;
		BufferedReader reader = null;
		int count = 0;
		String totalAmount = null;
		String fileContent = null;
		try {
			fileDir = new File(filePathName);
			if (!fileDir.exists() || !fileDir.isFile())
				return sellBean;
			reader = new BufferedReader(new FileReader(fileDir));
			while ((fileContent = reader.readLine()) != null) {
				if (fileContent.length() > 5) {
					try {
						JsonParser parser = null;
						JsonObject object = null;
						parser = new JsonParser();
						object = parser.parse(fileContent).getAsJsonObject();
						if (object != null) {
							totalAmount = TcnUtility.getAmountSum(totalAmount, object.get("Price").getAsString());
							count++;
						}
					} catch (Exception e) {
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		sellBean.setTotalCount(count);
		sellBean.setTotalAmount(totalAmount);

		return sellBean;
	}

	/**
	 * 保存上传数据
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean savePayShipInfoUpload(PayBean obj) {
		// Skips a bean whose order number already appears in the upload queue, and otherwise
		// appends it as one JSON line.
		if (obj == null)
			return false;

		if (isContainOrderNo(obj.getOrderNo()))
			return false;

		return saveData(true, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, new Gson().toJson(obj));
	}

	/**
	 * 修改上传售货的结果
	 * 
	 * @param orderNo
	 * @param resault
	 * @param errorMessage
	 * @return
	 */
	public static boolean modifyPayShipInfoUpload(String orderNo, String resault, String errorMessage) {
		return modifyResult(FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, orderNo, resault, errorMessage);
	}

	// 删除过期的上传数据
	public static boolean deleteTimeSpShipResault(String timeSp) {
		// An empty timestamp is rejected before the file is touched.
		if (TextUtils.isEmpty(timeSp)) {
			return false;
		}
		return deleteTimeSpShipResault(FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, timeSp);
	}

	// 获取上传的数据
	public static PayBean getUploadNeededData() {
		// Returns the first queue record that is either flagged IsModified or whose PayShipTime
		// passes isUpLoadDataValidTime.
		String filePathName = getFilePathAndName(FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
		if (TextUtils.isEmpty(filePathName))
			return null;

		File fileDir;
		BufferedReader reader = null;
		PayBean obj = null;
		String fileContent = null;
		try {
			fileDir = new File(filePathName);
			if (!fileDir.exists() || !fileDir.isFile())
				return null;
			reader = new BufferedReader(new FileReader(fileDir));
			// Unlike getJsonData, this loop has no per-line catch. A malformed line, or one
			// missing IsModified or PayShipTime, throws to the outer catch and ends the scan, so
			// null is returned if no record was chosen before it.
			while ((fileContent = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(fileContent.trim()) && fileContent.trim().length() > 5) {
					JsonParser parser = new JsonParser();
					JsonObject object = parser.parse(fileContent.trim()).getAsJsonObject();

					// // 得到该条信息是否已被修改过 (修改后还未上传)
					boolean isModified = object.get("IsModified").getAsBoolean();
					if (isModified) {
						obj = new Gson().fromJson(fileContent.trim(), PayBean.class);
						break;
					}
					// 判断是否为有效时间，避免一直返回此无效数据
					if (isUpLoadDataValidTime(object.get("PayShipTime").getAsString())) {
						obj = new Gson().fromJson(fileContent.trim(), PayBean.class);
						break;
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return obj;
	}

	/**
	 * 判断上传数据是否已经存在
	 * 
	 * @param orderNo
	 * @return
	 */
	private static boolean isContainOrderNo(String orderNo) {
		// Returns true only when a queue line with the same OrderNo exists and deserializes into a
		// PayBean.
		if (TextUtils.isEmpty(orderNo))
			return false;

		// 从文件中获取
		PayBean obj = getData(orderNo);
		if (obj == null)
			return false;

		return orderNo.equals(obj.getOrderNo());
	}

	/**
	 * 判断初始化本地数据是否已经存在
	 * 
	 * @param orderNo
	 * @return
	 */
	private static boolean isContainOrderNoLocal(String orderNo) {
		if (TextUtils.isEmpty(orderNo))
			return false;

		// 从文件中获取
		PayBean obj = getDataLocal(orderNo);
		if (obj == null)
			return false;

		return orderNo.equals(obj.getOrderNo());
	}

	/**
	 * 根据订单号从文件中获取信息
	 * 
	 * @param orderNo
	 * @return
	 */
	private static PayBean getData(String orderNo) {
		JsonObject obj = getJsonData(orderNo, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
		if (obj == null)
			return null;

		PayBean payBean = null;
		try {
			payBean = new Gson().fromJson(obj.toString(), PayBean.class);
		} catch (Exception e) {

		}

		return payBean;
	}

	/**
	 * 从本地持久化文件中获取数据
	 * 
	 * @param orderNo
	 * @return
	 */
	public static PayBean getUploadNeededData(String orderNo) {
		// Returns the record for orderNo only when its IsModified field is true. A missing or
		// non-boolean field throws, is caught, and yields null.
		JsonObject object = getJsonData(orderNo, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
		if (object == null)
			return null;
		PayBean payBean = null;
		try {
			boolean isModified = object.get("IsModified").getAsBoolean();
			// // 得到该条信息是否已被修改过 (修改后还未上传)
			if (isModified) {
				payBean = new Gson().fromJson(object.toString(), PayBean.class);
			}
		} catch (Exception e) {

		}
		return payBean;
	}

	/**
	 * 根据订单号从文件中获取信息
	 * 
	 * @param orderNo
	 * @return
	 */
	private static PayBean getDataLocal(String orderNo) {
		JsonObject obj = getJsonData(orderNo, FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO_ALL);
		if (obj == null)
			return null;

		PayBean payBean = null;
		try {
			payBean = new Gson().fromJson(obj.toString(), PayBean.class);
		} catch (Exception e) {

		}

		return payBean;
	}

	/**
	 * 获取Xor校验
	 * 
	 * @return
	 */
	private static String getCheckXor(String s) {
		// XORs every byte of s, using the platform default charset, into a signed byte and returns
		// it as a decimal string in the range -128 to 127. For "|a|" the bytes are 124, 97 and
		// 124: 124^97 gives 29, and 29^124 gives 97, so the result is "97". s must be non-empty,
		// because bytes[0] is read unconditionally.
		byte[] bytes = s.getBytes();
		byte b = bytes[0];
		for (int i = 1; i < bytes.length; i++) {
			b ^= bytes[i];
		}
		return String.valueOf(b);
	}

	/**
	 * 获取课两个字符串指定字符区间的内容
	 * 
	 * @param s
	 * @return
	 */
	private static String getCheckData(String s, String startC, String endC) {
		// Returns the text between the last bar and the last occurrence of endC, so
		// "AAA|id|key|97BBB" yields "97". It returns null when s is not framed by startC and endC,
		// or when endC does not come after the last bar.
		if (s != null && s.startsWith(startC) && s.endsWith(endC)) {
			int n = s.lastIndexOf("|");
			int m = s.lastIndexOf(endC);
			if (m <= n)
				return null;
			return s.substring(n + 1, m);
		}
		return null;
	}

	private static String getExternalStorageDirectory() {
		// path is what the method returns when neither /mnt/sdcard nor a fat mount is found.
		String path = new String();
		try {
			File dirSystem = new File(PATH_SDCARD);
			if (dirSystem.exists() && dirSystem.isDirectory()) {
				return PATH_SDCARD;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Process process = null;
		BufferedReader bufferedReader = null;
		try {
			// Runs the mount command and reads its output. Because every path lookup calls this
			// method, each file access may start a process when /mnt/sdcard is absent.
			process = Runtime.getRuntime().exec("mount");
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			bufferedReader = new BufferedReader(isr);
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// Lines mentioning secure or asec are skipped before the fat test, so those mounts
				// are never chosen.
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;
				// The loop does not break, so the mount point of the last fat line wins. The mount
				// point is taken from the second space-separated column.
				if (line.contains("fat")) {
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						path = columns[1];
					}
				}

			}
			bufferedReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null)
				process.destroy();
		}
		return path;
	}

	/**
	 * 判断文件是否存在，不存在直接创建
	 * 
	 * @param fileDir
	 * @param fileName
	 * @return
	 */
	private static boolean existsOrCreateFile(String fileDir, String fileName) {
		// Resolves the folder against the storage root the same way getFilePathAndName does,
		// creates any missing folders and then the file. It returns true only if the file exists
		// as a regular file afterwards.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return false;

		boolean bool = false;
		if (TextUtils.isEmpty(fileDir))
			return bool;

		String falseFileDir = getExternalStorageDirectory();

		// A folder already under the root is used as is. Otherwise the root is prepended, with a
		// slash inserted only when the folder lacks a leading one.
		if (!fileDir.startsWith(falseFileDir)) {
			if (fileDir.startsWith("/"))
				falseFileDir += fileDir;
			else
				falseFileDir += "/" + fileDir;
		} else {
			falseFileDir = fileDir;
		}

		File file, fileNo;
		try {
			file = new File(falseFileDir.trim());
			if (!(file.exists() && file.isDirectory())) {
				// The result of mkdirs is not checked here, because the existence test on the next
				// File decides the outcome.
				file.mkdirs();
			}
			file = new File(falseFileDir.trim());
			if (file.exists() && file.isDirectory()) {
				String filePath = getFilePathAndName(fileDir, fileName);
				fileNo = new File(filePath.trim());
				if (!(fileNo.exists() && fileNo.isFile())) {
					fileNo.createNewFile();
					fileNo = new File(filePath.trim());
					if (fileNo.exists() && fileNo.isFile()) {
						bool = true;
					}
				} else {
					bool = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bool;
	}

	/**
	 * 写入文件
	 * 
	 * @param fileDir
	 * @param fileName
	 * @param fileContent
	 * @return
	 */
	private static boolean saveData(boolean isAddOrReload, String fileDir, String fileName, String fileContent) {
		// isAddOrReload is passed as FileWriter's append flag: true appends a line, and false
		// replaces the file with this single line.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return false;
		return writeFileByLine(isAddOrReload, fileDir, fileName, fileContent);
	}

	/**
	 * 获取文件的路径和名字
	 * 
	 * @param dir
	 * @param fileName
	 * @return
	 */
	private static String getFilePathAndName(String dir, String fileName) {
		// Joins root, folder and name with single slashes. For example, "/mnt/sdcard",
		// "/MachineData/Server" and "Machine.txt" give
		// "/mnt/sdcard/MachineData/Server/Machine.txt". A folder that already starts with the root
		// is not prefixed again.
		if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName))
			return null;

		StringBuilder filePath = new StringBuilder();
		String falseFileDir = getExternalStorageDirectory();

		if (dir.startsWith(falseFileDir)) {
			filePath.append("");
		} else {
			filePath.append(falseFileDir);
		}

		if (!filePath.toString().endsWith("/") && !dir.startsWith("/"))
			filePath.append("/");

		filePath.append(dir);

		if (!filePath.toString().endsWith("/"))
			filePath.append("/");
		filePath.append(fileName);

		return filePath.toString();
	}

	/**
	 * 修改文件中的结果
	 * 
	 * @param fileName
	 * @param orderNo
	 * @param resault
	 * @param errorMessage
	 * @return
	 */
	private static boolean modifyResult(String fileDir, String fileName, String orderNo, String resault,
			String errorMessage) {
		// Rewrites the file from every line that is longer than five characters and parses as
		// JSON, setting Resault and Error on each line whose OrderNo equals orderNo. All matching
		// lines change, not only the first, and short or unparsable lines are dropped from the
		// rewritten file.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return false;

		String filePathName = getFilePathAndName(fileDir, fileName);
		if (TextUtils.isEmpty(filePathName))
			return false;

		File fileDir1;
		StringBuilder fileContentAll = new StringBuilder();
		BufferedReader reader = null;
		String fileContent = null;
		boolean isModify = false;
		try {
			fileDir1 = new File(filePathName);
			if (!fileDir1.exists() || !fileDir1.isFile())
				return false;
			reader = new BufferedReader(new FileReader(fileDir1));
			while ((fileContent = reader.readLine()) != null) {
				if (fileContent.length() > 5) {
					try {
						JsonParser parser = null;
						JsonObject object = null;
						parser = new JsonParser();
						object = parser.parse(fileContent).getAsJsonObject();
						if (object != null) {
							if (orderNo.equals(object.get("OrderNo").getAsString())) {
								object.addProperty("Resault", resault);
								object.addProperty("Error", errorMessage);
								isModify = true;
							}
							// Every parsed line is re-serialized with toString, so the rewritten
							// file keeps one compact JSON object per line.
							fileContentAll.append(object.toString());
							fileContentAll.append("\n");
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 用修改后的全部内容覆盖原文件
		if (!TextUtils.isEmpty(fileContentAll.toString()))
			return writeDataToFile(false, fileDir, fileName, fileContentAll.toString());

		return isModify;
	}

	/**
	 * 删除超时的上传数据
	 * 
	 * @param fileName
	 * @param timeSp
	 * @return
	 */
	private static boolean deleteTimeSpShipResault(String fileDir, String fileName, String timeSp) {

		// Keeps the lines whose TimeSp differs from timeSp and drops every line that matches.
		// Short or unparsable lines, and lines without TimeSp, are dropped as well.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return false;

		String filePathName = getFilePathAndName(fileDir, fileName);
		if (TextUtils.isEmpty(filePathName))
			return false;

		File fileDir1 = null;
		StringBuilder fileContentAll = new StringBuilder();
		BufferedReader reader = null;
		String fileContent = null;
		boolean isModify = false;
		try {
			fileDir1 = new File(filePathName);
			if (!fileDir1.exists() || !fileDir1.isFile())
				return false;
			reader = new BufferedReader(new FileReader(fileDir1));
			while ((fileContent = reader.readLine()) != null) {
				if (fileContent.length() > 5) {
					try {
						JsonParser parser = null;
						JsonObject object = null;
						parser = new JsonParser();
						object = parser.parse(fileContent).getAsJsonObject();
						if (object != null) {
							if (timeSp.equals(object.get("TimeSp").getAsString())) {
								isModify = true;
							} else {
								fileContentAll.append(object.toString());
								fileContentAll.append("\n");
							}
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 用剩余内容覆盖原文件
		if (!TextUtils.isEmpty(fileContentAll.toString())) {
			return writeDataToFile(false, fileDir, fileName, fileContentAll.toString());
		}
		// When every line matched, writeDataToFile would refuse the empty content, so
		// writeFileByLine empties the file to a single newline instead.
		if (isModify)
			return writeFileByLine(false, fileDir, fileName, "");

		return isModify;
	}

	// ====================================文件读写删除================文件读写删除================文件读写删除
	/**
	 * 按照行写入文件
	 * 
	 * @param isAddOrReload
	 * @param fileDir
	 * @param fileName
	 * @param content
	 * @return
	 */
	private static boolean writeFileByLine(boolean isAddOrReload, String fileDir, String fileName, String content) {
		// Ensures the file exists, then writes content followed by a newline, so each call adds or
		// replaces exactly one line.
		if (!existsOrCreateFile(fileDir, fileName))
			return false;
		String filePathName = getFilePathAndName(fileDir, fileName);
		FileWriter fw = null;
		content += "\n";
		boolean bool = false;
		try {
			fw = new FileWriter(filePathName, isAddOrReload);
			fw.write(content);
			bool = true;
		} catch (Exception e) {
			// Returning from the catch still runs the finally block, so the writer is closed on
			// failure too.
			return bool;
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}

	/**
	 * 持久化文件中，剔除过期数据后重新写入数据
	 * 
	 * @param isAddOrReload
	 * @param fileDir
	 * @param fileName
	 * @param content
	 * @return
	 */
	private static boolean writeDataToFile(boolean isAddOrReload, String fileDir, String fileName, String content) {
		// Writes content exactly as given, with no newline added, and refuses empty content.
		// Callers pass text built from lines that already end in "\n".
		if (!existsOrCreateFile(fileDir, fileName) || TextUtils.isEmpty(content))
			return false;
		String filePathName = getFilePathAndName(fileDir, fileName);
		if (TextUtils.isEmpty(filePathName))
			return false;

		FileWriter fw = null;
		boolean bool = false;
		try {
			fw = new FileWriter(filePathName, isAddOrReload);
			fw.write(content);
			bool = true;
		} catch (Exception e) {
			return bool;
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}

	// 读文件
	private static String readFile(String fileDir, String fileName) {
		// Concatenates every line longer than five characters without separators and returns the
		// trimmed result. It returns null for a missing file, and an empty string when no line
		// qualifies.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return null;
		String filePathName = getFilePathAndName(fileDir, fileName);
		if (TextUtils.isEmpty(filePathName))
			return null;

		File fileDir1;
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		String fileContent = null;
		try {
			fileDir1 = new File(filePathName);
			if (!fileDir1.exists() || !fileDir1.isFile())
				return null;
			reader = new BufferedReader(new FileReader(fileDir1));
			while ((fileContent = reader.readLine()) != null) {
				// Lines of five characters or fewer are left out of the result, so a bracket on a
				// line of its own would not be included.
				if (fileContent.length() > 5) {
					content.append(fileContent);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return content.toString().trim();
	}

	// 读文件一行有用数据
	private static String readFileLineUseful(String fileDir, String fileName) {
		// Returns the first line whose trimmed length exceeds five characters, trimmed. It returns
		// null for a missing file or unusable arguments, and an empty string when no line
		// qualifies.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return null;
		String filePathName = getFilePathAndName(fileDir, fileName);
		if (TextUtils.isEmpty(filePathName))
			return null;

		File fileDir1;
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		String fileContent = null;
		try {
			fileDir1 = new File(filePathName);
			if (!fileDir1.exists() || !fileDir1.isFile())
				return null;
			reader = new BufferedReader(new FileReader(fileDir1));
			while ((fileContent = reader.readLine()) != null) {
				if (TextUtils.isEmpty(fileContent.trim()))
					continue;
				if (fileContent.trim().length() > 5) {
					content.append(fileContent);
					break;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return content.toString().trim();
	}

	/**
	 * 根据订单号获取响应数据信息
	 * 
	 * @param orderNo
	 * @param fileName
	 * @return
	 */
	private static JsonObject getJsonData(String orderNo, String fileDir, String fileName) {
		// orderNo, fileDir and fileName must all be non-empty, or null is returned before the file
		// is opened.
		if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
			return null;
		String filePathName = getFilePathAndName(fileDir, fileName);
		if (TextUtils.isEmpty(filePathName))
			return null;

		File fileDir1;
		BufferedReader reader = null;
		JsonObject object = null;
		String fileContent = null;
		try {
			fileDir1 = new File(filePathName);
			if (!fileDir1.exists() || !fileDir1.isFile())
				return null;
			reader = new BufferedReader(new FileReader(fileDir1));
			// Returns the first record whose OrderNo equals orderNo. A malformed line, or one
			// without OrderNo, is skipped and the scan continues.
			while ((fileContent = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(fileContent.trim()) && fileContent.trim().length() > 5) {
					try {
						JsonParser parser = new JsonParser();
						JsonObject current = parser.parse(fileContent.trim()).getAsJsonObject();
						String currentOrderNo = current.get("OrderNo").getAsString();
						if (orderNo.equals(currentOrderNo)) {
							object = current;
							break;
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return object;
	}

	/**
	 * 通过行来判断是否删除注册信息
	 * 
	 * @param line
	 * @param filePathName
	 * @return
	 */
	private static boolean deleteFileContentByLine(final String line, String filePathName) {
		// Removes every line exactly equal to line, compared without trimming, and rewrites the
		// file. The path is prefixed with the storage root and a slash unless it already starts
		// with the root.
		String flashPath = getExternalStorageDirectory();
		if (!filePathName.startsWith(flashPath)) {
			filePathName = flashPath + "/" + filePathName;
		}

		StringBuffer stringBuffer = new StringBuffer();
		BufferedReader in = null;
		FileWriter fw = null;
		try {
			File fileDir = new File(filePathName.trim());
			if (!fileDir.exists() || !fileDir.isFile())
				return false;

			in = new BufferedReader(new FileReader(fileDir));
			String str = null;
			while ((str = in.readLine()) != null) {
				if (!str.equals(line))
					stringBuffer.append(str + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			String startStr = stringBuffer.toString();
			fw = new FileWriter(filePathName, false);
			// Splitting on newlines drops trailing empty pieces, and each piece is written back
			// with a newline. If every line was removed, split yields one empty piece, so the file
			// becomes a single newline.
			String[] array = startStr.split("\\n");
			int length = array.length;
			for (int i = 0; i < length; i++) {
				fw.write(array[i] + "\n");
			}
			fw.close();
		} catch (Exception e) {
			return false;
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * 删除指定文件
	 * 
	 * @param filePATH
	 * @return
	 */
	public static boolean deleteFile(String filePATH) {
		// Returns true only when the path exists and File.delete succeeds.
		if (filePATH == null)
			return false;

		File file = new File(filePATH);
		if (!file.exists())
			return false;

		return file.delete();
	}

	// ===================================获取文件图像相关======================================================================
	// 获取合适的缩放数
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Uses the smaller of the two rounded ratios, so neither side drops below its requested
		// size by more than rounding. For example, a 1000x500 image requested at 300x300 gives a
		// height ratio of 2 and a width ratio of 3, so the result is 2. A ratio that rounds to 0
		// is treated by BitmapFactory as 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 通过文件路径和文件名获取位图对象
	 * 
	 * @param filePathName
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap getBitmapFromFilePath(String filePathName, int reqWidth, int reqHeight) {
		if (filePathName == null)
			return null;
		File file = new File(filePathName);
		// Null is returned for a missing file or a non-positive requested size, before any
		// decoding.
		if (!file.exists() || !file.isFile() || (reqWidth <= 0) || (reqHeight <= 0))
			return null;

		// Decoding happens in two passes. The first, with inJustDecodeBounds set, only fills
		// outWidth and outHeight so the sample size can be computed. The second decodes pixels at
		// that size. RGB_565 stores two bytes per pixel.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePathName, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(filePathName);
			bitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	// ===================================判断上传数据是否有效时间==================================================================================
	// /对比两个时间相差多少 大于interval 返回真
	private static boolean isTimeIntervalGreaterThan(String time1, long interval) {
		// Parses time1 with the pattern yyyyMMddHHmmssSSS and compares it with the current time
		// from TcnUtility.getTime in the same pattern. The absolute difference is used, so stamps
		// in the future count too: 250000 ms away gives true, and 150000 ms gives false. Non-digit
		// input or a parse failure returns false.
		if (!TcnUtility.isDigital(time1)) {
			return false;
		}
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date d1;
		Date d2;
		try {
			d1 = format.parse(time1);
			d2 = format.parse(TcnUtility.getTime("yyyyMMddHHmmssSSS"));
			long diff = d2.getTime() - d1.getTime();
			long diffAbsolute = Math.abs(diff);
			if (diffAbsolute > interval) {
				return true;
			} else
				return false;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断本地持久化数据是否为有效时间
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isUpLoadDataValidTime(String time) {
		// Returns true when the stamp is more than TIME_OUT_VALUE_FOR_UPLOAD (200000 ms) from now,
		// and false for non-digit stamps.
		if (!TcnUtility.isDigital(time)) {
			return false;
		}
		return isTimeIntervalGreaterThan(time, TIME_OUT_VALUE_FOR_UPLOAD);
	}

	/**
	 * 根据文件路径判断文件是否可用
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isImageOK(String filePath) {
		// Decodes only the header. BitmapFactory sets outWidth and outHeight to -1 when it cannot
		// decode the file, and that is treated as unusable.
		File f = new File(filePath);
		if (!f.exists())
			return false;
		if (!f.isFile())
			return false;

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, option);

		if (option.mCancel || option.outWidth == -1 || option.outHeight == -1)
			return false;

		return true;
	}

}
