package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.R;
import com.tallanor.tools.bean.CartridgePosition;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VendControl extends HandlerThread {
	private Context m_context = null;
		private static boolean existsOrCreateFile(String func, String name) {
		if (TextUtils.isEmpty(func)) {
			return false;
		}
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		if (TextUtils.isEmpty(func)) {
			return false;
		}
		// Relative paths are placed under external storage, so "/data" and "data" both resolve to
		// the same directory there.
		String path = getExternalStorageDirectory();
		String dirPath = func;
		// 增加路径
		if (!func.startsWith(path)) {
			if (func.startsWith("/")) {
				dirPath = path + func;
			} else {
				dirPath = path + "/" + func;
			}
		}

		try {
			File fOldPath = new File(dirPath.trim());
			// The result of mkdirs is not checked here; the check below decides whether the
			// directory is usable.
			if (!fOldPath.exists() || !fOldPath.isDirectory()) {
				fOldPath.mkdirs(); // 创建新目录
			}
			File files = new File(dirPath.trim());
			if (!files.exists() || !files.isDirectory()) {
				return false;
			}
			String filename = getFilePathAndName(func, name);
			fOldPath = new File(filename.trim());
			// An existing file returns true at once; only a new file is created and checked again.
			if (!fOldPath.exists() || !fOldPath.isFile()) {
				fOldPath.createNewFile(); // 创建新文件
				fOldPath = new File(filename.trim());
				if (!fOldPath.exists() || !fOldPath.isFile()) {
					return false;
				}
			} else {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

		private static boolean saveData(boolean add, String fileDir, String fileName, String savedata) {
		if (!TextUtils.isEmpty(fileDir) && !TextUtils.isEmpty(fileName)) {
			return writeFileByLine(add, fileDir, fileName, savedata);
		}
		return false;
	}

		private static String getFilePathAndName(String fileDir, String fileName) {
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// For example, with storage root "/sdcard" and fileDir "data", the result is
		// "/sdcard/data/" plus fileName; a fileDir already under the root is used as given.
		if (!fileDir.startsWith(getExternalStorageDirectory())) {
			sb.append(getExternalStorageDirectory());
		}
		if (!sb.toString().endsWith("/") && !fileDir.startsWith("/")) {
			sb.append("/");
		}
		sb.append(fileDir);
		if (!sb.toString().endsWith("/")) {
			sb.append("/");
		}
		sb.append(fileName);
		return sb.toString();
	}

		private static boolean writeDataToFile(boolean bAdd, String func, String name, String data) {
		// The file is created before data is checked, so empty data still leaves an empty file
		// behind and returns false.
		if (!existsOrCreateFile(func, name)) {
			return false;
		}

		if (TextUtils.isEmpty(data)) {
			return false;
		}

		FileWriter fwriter = null;
		try {
			String tempName = getFilePathAndName(func, name);
			if (TextUtils.isEmpty(tempName)) {
				return false;
			}

			// bAdd true appends; false truncates the file first. Any write failure is swallowed
			// and reported as false.
			fwriter = new FileWriter(tempName, bAdd);
			fwriter.write(data);
			return true;
		} catch (Exception ex) {
		} finally {
			try {
				if (fwriter != null) {
					fwriter.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return false;
	}

		private static boolean writeFileByLine(boolean bAdd, String func, String name, String data) {
		if (!existsOrCreateFile(func, name)) {
			return false;
		}
		String filepathandname = getFilePathAndName(func, name);
		FileWriter fileWriter = null;
		try {
			// Each call writes one line: data followed by "\n".
			fileWriter = new FileWriter(filepathandname, bAdd);
			fileWriter.write(data + "\n");
			return true;
		} catch (Exception e) {

		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

		private static String readFile(String func, String name) {
		// Returns null when the path is empty or the file does not exist, and a string (possibly
		// empty) otherwise.
		if (TextUtils.isEmpty(func) || TextUtils.isEmpty(name)) {
			return null;
		}

		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			String oldsync = getFilePathAndName(func, name);
			if (TextUtils.isEmpty(oldsync)) {
				return null;
			}
			File ff = new File(oldsync);
			if (ff.exists() && ff.isFile()) {
				reader = new BufferedReader(new FileReader(ff)); // 创建读实例
				String str = "";
				while (true) {
					str = reader.readLine();
					if (null == str) {
						break;
					}
					// Lines of 5 characters or fewer are dropped, and kept lines are joined with
					// no separator.
					if (str.length() > 5) {
						sb.append(str);
					}
				}
			} else {
				return null;
			}
			return sb.toString().trim();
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
		// 读取出错时返回已读到的内容
		return sb.toString().trim();
	}

		private volatile String m_strHumidity = "";

		public String getTemper(String strTempera, String strHumidity) {
		StringBuffer stringBuffer = new StringBuffer();
		// Under the "de" locale the label is left out, giving only the value and unit, e.g. "23℃".
		if (!"de".equalsIgnoreCase(TcnBoardIF.getInstance().getLocale()))
			stringBuffer.append(m_context.getString(R.string.board_current_temperature));
		stringBuffer.append(strTempera);
		stringBuffer.append("℃");
		// The humidity part is appended only when the stored m_strHumidity is non-empty.
		if (!TextUtils.isEmpty(m_strHumidity)) {
			stringBuffer.append("  湿度：");
			stringBuffer.append(m_strHumidity);
			stringBuffer.append("%");
		}
		return stringBuffer.toString();
	}

	public String getTemperWm(String strTempera, String strHumidity) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(strTempera);
		stringBuffer.append("℃");
		if (!TextUtils.isEmpty(m_strHumidity)) {
			stringBuffer.append("  湿度：");
			stringBuffer.append(m_strHumidity);
			stringBuffer.append("%");
		}
		return stringBuffer.toString();
	}

	private Gson gson = new Gson();

	/**
	 * 保存出货情况
	 */
	private void saveGoodsAndSlot(int slotNo, String fixupData) {
		// When goods-code display is off, both stored maps are cleared, but only if the next-slot
		// JSON is non-empty.
		if (!TcnShareUseData.getInstance().isShowByGoodsCode()) {
			if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getWhenShipNextJson())) {
				TcnShareUseData.getInstance().setWhenShipNextJson("");
				TcnShareUseData.getInstance().setShipGoodsJson("");
			}

		} else {
			String temp = TcnShareUseData.getInstance().getTempWhenGoodsCode();
			String tempNextJson = TcnShareUseData.getInstance().getTempWhenShipNextJson();
			if (!TextUtils.isEmpty(temp) || !TextUtils.isEmpty(tempNextJson)) {
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "保存出货 = " + temp);
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "保存是否出下次货道 = " + tempNextJson);
				HashMap<String, Integer> tempHashMap = gson.fromJson(temp, new TypeToken<HashMap<String, Integer>>() {
				}.getType());
				HashMap<String, Integer> hashMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),
						new TypeToken<HashMap<String, Integer>>() {
						}.getType());
				// Entries from the temporary map replace stored entries with the same key.
				hashMap.putAll(tempHashMap);
				// The temporary value is cleared before the merged map is saved.
				TcnShareUseData.getInstance().setTempWhenGoodsCode("");
				TcnShareUseData.getInstance().setShipGoodsJson(gson.toJson(hashMap));

				HashMap<Integer, Boolean> tempShipNextHashMap = gson.fromJson(tempNextJson,
						new TypeToken<HashMap<Integer, Boolean>>() {
						}.getType());
				HashMap<Integer, Boolean> shipNextHashMap = gson
						.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(),
								new TypeToken<HashMap<Integer, Boolean>>() {
								}.getType());
				shipNextHashMap.putAll(tempShipNextHashMap);
				TcnShareUseData.getInstance().setTempWhenShipNextJson("");
				TcnShareUseData.getInstance().setWhenShipNextJson(gson.toJson(shipNextHashMap));
			}
		}
	}

	/**
	 * isCashPaySel() 距上次设置超过25秒后恢复为现金结算
	 */
	private volatile boolean isCashSettlement = true;
	private volatile long isCashSettlementTime = 0;

	private boolean isCashPaySel() {
		// The value falls back to true 25 s after the last set. abs also resets it when the clock
		// moves backwards. With the default time of 0, it starts out true.
		if (Math.abs(System.currentTimeMillis() - isCashSettlementTime) > 25000) {
			isCashSettlement = true;
		}
		return isCashSettlement;
	}

	/**
	 * Moves 1 to 7 map to 1 + 10 * (move - 1), e.g. 3 gives 21; any other move gives -1.
	 */
	private int getSlotNoForOnekeyMapFloorSlot(int move) {
		if (1 == move) {
			return 1;
		} else if (2 == move) {
			return 11;
		} else if (3 == move) {
			return 21;
		} else if (4 == move) {
			return 31;
		} else if (5 == move) {
			return 41;
		} else if (6 == move) {
			return 51;
		} else if (7 == move) {
			return 61;
		} else {
			return -1;
		}
	}

	/**
	 * Odd moves give the floor start and even moves give the start plus 4, e.g. 3 gives 11 and 4
	 * gives 15; moves outside 1 to 14 give -1.
	 */
	private int getSlotNoForOnekeyMapHalfFloorSlot(int move) {
		if (1 == move) {
			return 1;
		} else if (2 == move) {
			return 5;
		} else if (3 == move) {
			return 11;
		} else if (4 == move) {
			return 15;
		} else if (5 == move) {
			return 21;
		} else if (6 == move) {
			return 25;
		} else if (7 == move) {
			return 31;
		} else if (8 == move) {
			return 35;
		} else if (9 == move) {
			return 41;
		} else if (10 == move) {
			return 45;
		} else if (11 == move) {
			return 51;
		} else if (12 == move) {
			return 55;
		} else if (13 == move) {
			return 61;
		} else if (14 == move) {
			return 65;
		} else {
			return -1;
		}
	}

	// 升降机状态转换为出货状态码
	private int getStatusLifter(int status) {
		int mstatus = 0;
		// Codes 50 and -10 pass through unchanged; any code not listed becomes -1.
		if (1 == status) {
			mstatus = 1;
		} else if (2 == status) {
			mstatus = 2;
		} else if (3 == status) {
			mstatus = 3;
		} else if (4 == status) {
			mstatus = 7;
		} else if (5 == status) {
			mstatus = 8;
		} else if (6 == status) {
			mstatus = 9;
		} else if (10 == status) {
			mstatus = 12;
		} else if (50 == status) {
			mstatus = 50;
		} else if (-10 == status) {
			mstatus = -10;
		} else {
			mstatus = -1;
		}
		return mstatus;
	}

	// 冰激凌柜状态转换为出货状态码
	private int getStatusIcec(int status) {
		int mstatus = 0;
		// Any code not listed becomes -1.
		if (1 == status) {
			mstatus = 1;
		} else if (3 == status) {
			mstatus = 3;
		} else if (8 == status) {
			mstatus = 6;
		} else if (7 == status) {
			mstatus = 10;
		} else if (9 == status) {
			mstatus = 11;
		} else {
			mstatus = -1;
		}
		return mstatus;
	}

	private int getStatusStartEndLifter(int status) {
		int mstatus = 0;
		// Only 0 and 1 pass through; anything else becomes -1.
		if (status == 0) {
			mstatus = 0;
		} else if (status == 1) {
			mstatus = 1;
		} else {
			mstatus = -1;
		}
		return mstatus;
	}

	private class TCNFFMPEGHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = msg.what;
		}
	}

	private class TCNIPCamerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = msg.what;
		}
	}

	int getMapInt(int index, Map<String, String> map) {
		// index selects a key from CartridgePosition.ARRParms. A missing or empty value gives 0,
		// and a non-numeric value throws NumberFormatException.
		String val = map.get(CartridgePosition.ARRParms[index]);
		if (TextUtils.isEmpty(val)) {
			return 0;
		}
		return Integer.parseInt(val);
	}

	CoffeeBean initParms(Map<String, String> mapDatas) {
		CoffeeBean mParams = new CoffeeBean();
		if (mapDatas == null)
			return null;
		// Index 1 holds the water amount; below 50 no bean is built and null is returned.
		int water = getMapInt(1, mapDatas);
		if (water < 50) {
			return null;
		}
		// Indices 0 and 2 to 9 fill the remaining fields in this fixed order.
		mParams.setCfWeight(getMapInt(0, mapDatas));
		mParams.setCfWater(water);
		mParams.setCfBrewingWater(getMapInt(2, mapDatas));
		mParams.setBoxWeight1(getMapInt(3, mapDatas));
		mParams.setBoxWeight2(getMapInt(4, mapDatas));
		mParams.setBoxWeight3(getMapInt(5, mapDatas));
		mParams.setBoxWeight4(getMapInt(6, mapDatas));
		mParams.setBoxWeight5(getMapInt(7, mapDatas));
		mParams.setBoxWeight6(getMapInt(8, mapDatas));
		mParams.setParam1(getMapInt(9, mapDatas));
		return mParams;
	}

}
