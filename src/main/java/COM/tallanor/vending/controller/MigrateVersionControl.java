/*
 * Gathers the vending machine's stored settings into seven groups and writes them to an Excel
 * workbook under MachineData on external storage. exportConfig hands the work to a pool thread,
 * where each public get*Config/get*List method reads one group of settings through TcnShareUseData
 * or KeyValueStorage and returns it as display-name to string-value pairs. setWholeExcel turns
 * each group into one sheet, with names in the first row and values in the second, after format()
 * has rebuilt the shared cell formats. The get* methods only read settings and can also be called
 * on their own to get the same maps.
 */
package com.tallanor.vending.controller;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.bean.GlassHeat;
import com.tallanor.vending.controller.bean.LedStatus;
import com.tallanor.vending.controller.bean.TempMode;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Holds static methods only and no instance state, apart from the cell fonts and formats that
 * format() reassigns on every export.
 */
public class MigrateVersionControl {

	/**
	 * Used as the tag for every log line written by this class.
	 */
	public static final String TAG = "MigrateVersionControl";

	/**
	 * Static cell styles shared by every export. format() overwrites all six on each call, so
	 * their values come from the most recent export.
	 */
	private static WritableFont arial14font;
	private static WritableCellFormat arial14format;
	private static WritableFont arial12font;
	private static WritableCellFormat arial12format;
	private static WritableFont arial10font;
	private static WritableCellFormat arial10format;

	/**
	 * Starts an export and returns before any setting has been read. The caller gets no result and
	 * no completion callback; success or failure appears only in the log.
	 */
	public static void exportConfig() {
		TcnVendIF.getInstance().LoggerInfo(TAG, "导出配置信息保存到本地文件夹MachineData");
		// The settings reads, the file I/O and the jxl work all run on the pool thread, so none of
		// it blocks the calling thread.
		ThreadPoolManager.getInstance().execute(() -> {
			Map<String, String> map1 = getShopList();
			Map<String, String> map2 = getSerialPortList();
			Map<String, String> map3 = getPayConfig();
			Map<String, String> map4 = getAdvertConfig();
			Map<String, String> map5 = getAndoroidSystemConfig();
			Map<String, String> map6 = getDebugSettingConfig();
			// Index 0 makes getTempConfig read the LED brightness under the key "LEDPOWER0".
			Map<String, String> map7 = getTempConfig(0);

			// The map keys become sheet names. Because this is a HashMap, the sheets come out in
			// hash iteration order, not in the order of these put calls.
			Map<String, Map<String, String>> sheetMap = new HashMap<>();
			sheetMap.put("购物", map1);
			sheetMap.put("串口", map2);
			sheetMap.put("支付", map3);
			sheetMap.put("广告", map4);
			sheetMap.put("系统", map5);
			sheetMap.put("调试", map6);
			sheetMap.put("温度", map7);

			// Any failure inside setWholeExcel except an error on close is caught and logged
			// there, so it does not reach the pool thread.
			setWholeExcel(sheetMap);
		});
	}

	/**
	 * Writes one sheet per entry of sheetMap to a fixed file path, replacing whatever file was
	 * there. Within a sheet, each setting takes one column: its display name in row 0 and its
	 * value in row 1.
	 */
	private static void setWholeExcel(Map<String, Map<String, String>> sheetMap) {
		// Must come first: the Labels below use arial10format, which format() assigns.
		format();

		WritableWorkbook wwb = null;

		try {
			// 先删除然后再新建
			FileUtils.createOrExistsDir("/mnt/sdcard/MachineData/Machine_Config.xls");
			// The path is fixed, so each export replaces the file written by the previous one.
			File file = new File("/mnt/sdcard/MachineData/Machine_Config.xls");
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			// jxl builds the workbook in memory; nothing reaches the file until wwb.write() runs
			// after all sheets are filled.
			wwb = Workbook.createWorkbook(file);

			// Raw iterators, so the entry key and value are cast back to String and Map<String,
			// String> by hand.
			Iterator iter = sheetMap.entrySet().iterator();
			int num = 0;
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				Map<String, String> val = (Map<String, String>) entry.getValue();

				// num gives the sheet its position in the workbook, so the sheets take positions
				// 0, 1, 2 in the order the iterator returns them.
				WritableSheet sheet = wwb.createSheet(key, num);// 新增一个表
				num++;
				Iterator iterator = val.entrySet().iterator();
				// i is the column index. It restarts at 0 for every sheet, so each sheet's
				// settings start in column A.
				int i = 0;
				while (iterator.hasNext()) {
					// Column order inside a sheet follows the inner HashMap's iteration order, not
					// the order of the put calls in the get* methods.
					Map.Entry entry2 = (Map.Entry) iterator.next();
					String key1 = (String) entry2.getKey();
					String value = (String) entry2.getValue();
					// Row 0 holds the setting's display name and row 1 its value, both in the
					// shared 10-point format.
					sheet.addCell(new Label(i, 0, key1, arial10format));
					sheet.addCell(new Label(i, 1, value, arial10format));
					// The column width is twice the length of the longer of name and value. For
					// example, a 4-character name with a 10-character value sets the width to 20.
					if (key1.length() > value.length()) {
						sheet.setColumnView(i, key1.length() * 2);
					} else {
						sheet.setColumnView(i, value.length() * 2);
					}
					i++;
					// 密钥不写入日志
					String logValue = "秘钥".equals(key1) ? "***" : value;
					TcnVendIF.getInstance().LoggerDebug(TAG, "表名：" + key + "   configKey=" + key1 + "   configValue=" + logValue);
				}

				// Only the two rows this method fills get the fixed height of 400.
				sheet.setRowView(0, 400);
				sheet.setRowView(1, 400);
			}

			// A single write after every sheet is filled. An exception in any earlier step skips
			// it, and close in the finally block then runs without it.
			wwb.write();
			TcnVendIF.getInstance().LoggerDebug(TAG, "配置信息导出完成");
		} catch (Exception ex) {
			// 导出失败时记录日志，仍关闭工作簿
			TcnVendIF.getInstance().LoggerError(TAG, "配置信息导出失败: " + ex);
		} finally {

			// Runs on both the success path and the logged-failure path. wwb stays null if the
			// failure came before createWorkbook, so the null check avoids calling close on a
			// workbook that was never created.
			try {
				if (wwb != null) {
					wwb.close();
				}
			} catch (IOException e) {
				// Unlike failures in the try block, a failed close is rethrown unchecked and
				// leaves the pool task with that exception.
				throw new RuntimeException(e);
			} catch (WriteException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Creates new font and format objects on each call and assigns them to the static fields.
	 */
	private static void format() {
		try {
			// Sets up a 14-point Arial format: light blue text, centred, thin border on all sides,
			// white background.
			arial14font = new WritableFont(WritableFont.ARIAL, 14);
			arial14font.setColour(Colour.LIGHT_BLUE);
			arial14format = new WritableCellFormat(arial14font);
			arial14format.setAlignment(Alignment.CENTRE);
			arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial14format.setBackground(Colour.WHITE);

			// This is the format setWholeExcel applies to every cell: 10-point Arial, centred,
			// thin border, white background.
			arial10font = new WritableFont(WritableFont.ARIAL, 10);
			arial10format = new WritableCellFormat(arial10font);

			arial10format.setAlignment(Alignment.CENTRE);
			arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial10format.setBackground(Colour.WHITE);

			arial12font = new WritableFont(WritableFont.ARIAL, 10);
			arial12format = new WritableCellFormat(arial12font);
			arial10format.setAlignment(Alignment.CENTRE);
			arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);

		} catch (WriteException e) {
			// A WriteException is only printed. format() still returns normally, and setWholeExcel
			// goes on with whatever formats were assigned before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the temperature sheet from three JSON settings (target mode, glass heating, LED
	 * strip) plus a few plain settings. type only chooses the LED brightness key. Each JSON
	 * setting holds a map keyed by strings, and only the entry under "0" is read.
	 */
	public static Map<String, String> getTempConfig(int type) {
		// Freshly built beans act as defaults, so an empty or missing JSON setting still yields a
		// row of values taken from these defaults.
		TempMode tempMode = new TempMode();
		GlassHeat glassHeat = new GlassHeat();
		LedStatus ledStatus = new LedStatus();

		// An empty string is the default, and TextUtils.isEmpty treats it as "not configured",
		// which skips the parse.
		String tempJson = TcnShareUseData.getInstance().getOtherData("key.temp.target.data", "");
		if (!TextUtils.isEmpty(tempJson)) {
			// The anonymous TypeToken subclass keeps the generic type Map<String, TempMode> so
			// Gson can build TempMode values instead of untyped maps.
			Map<String, TempMode> map1 = GsonUtils.fromJson(tempJson, new TypeToken<Map<String, TempMode>>() {
			}.getType());
			tempMode = map1.get("0");
			TcnVendIF.getInstance().LoggerDebug(TAG, "getTempConfig  tempJson=" + tempJson + "\n" + "tempMode=" + tempMode.toString());

		}
		// Glass heating follows the same pattern: a JSON map parsed as Map<String, GlassHeat>,
		// with the "0" entry replacing the default bean.
		String glassHeatJson = TcnShareUseData.getInstance().getOtherData("key.temp.glass.data", "");
		if (!TextUtils.isEmpty(glassHeatJson)) {
			Map<String, GlassHeat> map2 = GsonUtils.fromJson(glassHeatJson, new TypeToken<Map<String, GlassHeat>>() {
			}.getType());
			glassHeat = map2.get("0");
			TcnVendIF.getInstance().LoggerDebug(TAG, "getTempConfig  glassHeatJson=" + glassHeatJson + "\n" + "glassHeat=" + glassHeat.toString());
		}

		// The LED strip status follows the same pattern, with the "0" entry replacing the default
		// LedStatus.
		String ledJson = TcnShareUseData.getInstance().getOtherData("key.led.status.data", "");
		if (!TextUtils.isEmpty(ledJson)) {
			Map<String, LedStatus> map3 = GsonUtils.fromJson(ledJson, new TypeToken<Map<String, LedStatus>>() {
			}.getType());
			ledStatus = map3.get("0");
			TcnVendIF.getInstance().LoggerDebug(TAG, "getTempConfig  ledJson=" + ledJson + "\n" + "ledStatus=" + ledStatus.toString());

		}

		// Each bean's time schedule is re-serialized to JSON so it fits into a single cell. A null
		// schedule becomes an empty string instead of the text "null".
		String times = tempMode.times == null ? "" : GsonUtils.toJson(tempMode.times);
		String times1 = glassHeat.times == null ? "" : GsonUtils.toJson(glassHeat.times);
		String times2 = ledStatus.times == null ? "" : GsonUtils.toJson(ledStatus.times);
		// The key is built from type, so type 0 reads "LEDPOWER0". When nothing is stored, the
		// value defaults to "8".
		String ledpower = TcnShareUseData.getInstance().getOtherData("LEDPOWER" + type, "8");
		int checkTempLock = TcnShareUseData.getInstance().getCheckTempLock();
		String checkTempLockTimes = TcnShareUseData.getInstance().getInfoTempSelect();
		String infoTempLockType = TcnShareUseData.getInstance().getInfoTempLockType();

		Map<String, String> map = new HashMap<>();
		map.put("工作模式", String.valueOf(tempMode.mode));
		map.put("目标温度", String.valueOf(tempMode.temp));
		map.put("控制模式", String.valueOf(tempMode.kztype));
		map.put("压缩机工作时间段", times);
		// status is stored as a number and exported as a boolean string: 1 becomes "true", and any
		// other value becomes "false".
		map.put("玻璃加热", String.valueOf(glassHeat.status == 1));
		map.put("玻璃加热工作时段", times1);
		// The lock mode, threshold and check time are read as plain settings rather than from the
		// JSON maps above.
		map.put("锁机模式", infoTempLockType);
		map.put("温度阈值", String.valueOf(checkTempLock));
		map.put("温度检测时间", checkTempLockTimes);
		map.put("灯带开关", String.valueOf(ledStatus.status == 1));
		map.put("Led工作时段", times2);
		map.put("灯带亮度", ledpower);
		return map;
	}

	/**
	 * Collects the shopping screen settings for the "购物" sheet: machine ID, price formatting, cart
	 * limits, display switches and goods-category JSON. Numbers and booleans become strings
	 * through String.valueOf.
	 */
	public static Map<String, String> getShopList() {
		Map<String, String> map = new HashMap<>();
		TcnShareUseData.getInstance().getShopUIType();
		TcnShareUseData.getInstance().getYsBoardType();
		String machineID = TcnShareUseData.getInstance().getMachineID();
		// Stored under the key "newWmOpenCar" and read with false as the default.
		boolean uiCar = TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false);
		String unitPrice = TcnShareUseData.getInstance().getUnitPrice();
		boolean isMoneySymbolBehindPosition = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
		String decimalSeparator = TcnShareUseData.getInstance().getDecimalSeparator();
		int pricePointCount = TcnShareUseData.getInstance().getPricePointCount();
		// An other-data integer under "ENTempType" that defaults to 0 and is exported as the
		// "温度模式" value.
		int enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
		int carBuyGoods = TcnShareUseData.getInstance().getShopCarLimitNumber();
		int failLock = TcnShareUseData.getInstance().getShipFailCountLock();
		int flicking = TcnShareUseData.getInstance().getPickupPortFlashesTime();
		boolean goodCodeSwitch = TcnShareUseData.getInstance().isShowByGoodsCode();
		boolean fullScreen = TcnShareUseData.getInstance().isFullScreen();
		boolean fullScreenKeyboard = TcnShareUseData.getInstance().getIsFullscreenUseKeyboard();
		boolean pageDisplay = TcnShareUseData.getInstance().isPageDisplay();
		boolean quickPickupPortFlashes = TcnShareUseData.getInstance().getPickupPortFlashes();

		String ysScreent = TcnShareUseData.getInstance().getScreenInch();
		int slotNoDigitCount = TcnShareUseData.getInstance().getSlotNoDigitCount();
		String manyLanguage = TcnShareUseData.getInstance().getManyLanguage();
		boolean isHintSlot = TcnShareUseData.getInstance().getIsHintSlot(); // 是否隐藏售空
		boolean showProductType = TcnShareUseData.getInstance().isShowType(); // 是否开启类型显示
		// The goods-by-code type JSON is exported as a raw string, unparsed, in the "商品分类Json"
		// column.
		String typeJson = TcnShareUseData.getInstance().getGoodsByCodeType();
		TcnShareUseData.getInstance().getNewWmUIFullShow();
		TcnShareUseData.getInstance().getNewWmUIPageShow();
		TcnShareUseData.getInstance().getOtherData("ColinInfoExtData", "");
		TcnShareUseData.getInstance().isOpenExtTime();
		TcnShareUseData.getInstance().isOpenExtTimeWaring();

		// Each put adds one column to the sheet. Putting the same display name twice would keep
		// only the later value.
		map.put("机器ID", machineID);
		map.put("开启购物车功能", String.valueOf(uiCar));
		map.put("价格单位", unitPrice);
		map.put("价格单位位置", String.valueOf(isMoneySymbolBehindPosition));
		map.put("小数点分隔符", decimalSeparator);
		map.put("价格小数点位数", String.valueOf(pricePointCount));
		map.put("温度模式", String.valueOf(enTempType));
		map.put("购物车限制数量", String.valueOf(carBuyGoods));
		map.put("多少次出货失败锁机", String.valueOf(failLock));
		map.put("出货时取货口灯闪烁", String.valueOf(quickPickupPortFlashes));
		map.put("闪烁时长", String.valueOf(flicking));
		map.put("是否按照商品编码显示", String.valueOf(goodCodeSwitch));
		map.put("是否全屏", String.valueOf(fullScreen));
		map.put("全屏显示键盘", String.valueOf(fullScreenKeyboard));
		map.put("是否分页显示", String.valueOf(pageDisplay));
		map.put("屏幕尺寸", ysScreent);
		map.put("货道号位数", String.valueOf(slotNoDigitCount));
		map.put("语言国旗", manyLanguage);
		map.put("隐藏售空货道", String.valueOf(isHintSlot));
		map.put("是否显示分类", String.valueOf(showProductType));
		map.put("商品分类Json", typeJson);

		return map;
	}

	/**
	 * Collects serial port and baud rate settings for the "串口" sheet: up to four main board ports
	 * with their group maps and board types, four peripheral board types and group maps, and the
	 * ports of the other attached devices. Every value is a string returned directly by
	 * TcnShareUseData.
	 */
	public static Map<String, String> getSerialPortList() {
		Map<String, String> map = new HashMap<>();
		String baudRate = TcnShareUseData.getInstance().getBoardBaudRate();
		String boardType = TcnShareUseData.getInstance().getBoardType();
		// Each main port comes as a set: a group map, a board type (the first port uses
		// getBoardType) and a port path, for the first to fourth port in turn.
		String mainComportGroupFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
		String mainComportFirst = TcnShareUseData.getInstance().getBoardSerPortFirst();
		String mainComportGroupSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
		String mainComportTypeSecond = TcnShareUseData.getInstance().getBoardTypeSecond();
		String mainComportSecond = TcnShareUseData.getInstance().getBoardSerPortSecond();
		String mainComportGroupThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();
		String mainComportTypeThird = TcnShareUseData.getInstance().getBoardTypeThird();
		String mainComportThird = TcnShareUseData.getInstance().getBoardSerPortThird();
		String mainComportGroupFourth = TcnShareUseData.getInstance().getSerPortGroupMapFourth();
		String mainComportTypeFourth = TcnShareUseData.getInstance().getBoardTypeFourth();
		String mainComportFourth = TcnShareUseData.getInstance().getBoardSerPortFourth();
		String comportMDB = TcnShareUseData.getInstance().getBoardSerPortMDB();
		String tempComport = TcnShareUseData.getInstance().getSerPortTemp();
		String tempBaudRate = TcnShareUseData.getInstance().getTempBaudRate();
		String icbaudrate = TcnShareUseData.getInstance().getICCardBaudrate();
		String icComport = TcnShareUseData.getInstance().getICCardComPath();
		String comportDex = TcnShareUseData.getInstance().getBoardSerPortDex();
		String comportDROPSENSOR = TcnShareUseData.getInstance().getBoardSerPortSensor();
		String posComport = TcnShareUseData.getInstance().getPosComPath();
		String passiveScanPayComBaudrate = TcnShareUseData.getInstance().getPassiveScanPayComBaudrate();
		String passiveScanPayComPath = TcnShareUseData.getInstance().getPassiveScanPayComPath();
		String dgtDspComport = TcnShareUseData.getInstance().getBoardSerPortDgtDsp();

		map.put("主板波特率", baudRate);
		map.put("主板类型", boardType);
		map.put("串口1对应组号", mainComportGroupFirst);
		map.put("串口1串口", mainComportFirst);
		map.put("串口2对应组号", mainComportGroupSecond);
		map.put("主板2类型", mainComportTypeSecond);
		map.put("串口2串口", mainComportSecond);
		map.put("串口3对应组号", mainComportGroupThird);
		map.put("主板3类型", mainComportTypeThird);
		map.put("串口3串口", mainComportThird);
		map.put("串口4对应组号", mainComportGroupFourth);
		map.put("主板4类型", mainComportTypeFourth);
		map.put("串口4串口", mainComportFourth);
		map.put("MDB串口", comportMDB);
		map.put("温度串口", tempComport);
		map.put("温度波特率", tempBaudRate);
		map.put("ic卡波特率", icbaudrate);
		map.put("ic卡串口", icComport);
		map.put("dex串口", comportDex);
		map.put("掉货传感器串口", comportDROPSENSOR);
		map.put("POS机串口", posComport);
		map.put("扫码支付波特率", passiveScanPayComBaudrate);
		map.put("扫码支付串口", passiveScanPayComPath);
		map.put("数码显示串口", dgtDspComport);
		// From here on, each value is read inline inside map.put instead of through a local
		// variable. The effect on the map is the same.
		map.put("数码显示波特率", TcnShareUseData.getInstance().getDgtDspBaudRate());
		map.put("KH串口", TcnShareUseData.getInstance().getBoardSerPortKH());
		map.put("body check", TcnShareUseData.getInstance().getBoardSerPortBodyCheck());
		map.put("alarm", TcnShareUseData.getInstance().getBoardSerPortAlarm());
		map.put("温度控制串口", TcnShareUseData.getInstance().getSerPortTempControl());
		map.put("温度控制串口2", TcnShareUseData.getInstance().getSerPortTempControl2());
		map.put("beep反扫支付串口", TcnShareUseData.getInstance().getBoardSerPortBeep());
		map.put("nayax串口", TcnShareUseData.getInstance().getBoardSerPortNayax());
		map.put("485串口", TcnShareUseData.getInstance().getSerPortDrive485Control());
		map.put("485波特率", TcnShareUseData.getInstance().getSerPortDrive485Control());
		// The peripheral (外设) board types and their group-to-port maps also come in
		// first-to-fourth sets, with one column for each.
		map.put("外设主板类型", TcnShareUseData.getInstance().getWsBoardType());
		map.put("外设主板类型2", TcnShareUseData.getInstance().getWsBoardTypeSecond());
		map.put("外设主板类型3", TcnShareUseData.getInstance().getWsBoardTypeThird());
		map.put("外设主板类型4", TcnShareUseData.getInstance().getWsBoardTypeFourth());
		map.put("外设组号和串口对应", TcnShareUseData.getInstance().getSerPortGroupMapWsFirst());
		map.put("外设组号和串口对应2", TcnShareUseData.getInstance().getSerPortGroupMapWsSecond());
		map.put("外设组号和串口对应3", TcnShareUseData.getInstance().getSerPortGroupMapWsThird());
		map.put("外设组号和串口对应4", TcnShareUseData.getInstance().getSerPortGroupMapWsFourth());
		map.put("其它串口", TcnShareUseData.getInstance().getOtherComPath());
		map.put("其它串口波特率", TcnShareUseData.getInstance().getOtherComBaudrate());

		return map;
	}

	/**
	 * Collects payment settings for the "支付" sheet: QR and face-payment switches, cash and coin
	 * devices, IC cards, e-commerce URLs, UnionPay merchant fields, age-verification switches and
	 * change-balance warnings.
	 */
	public static Map<String, String> getPayConfig() {
		Map<String, String> map = new HashMap<>();
		// ysPayInfo is a boxed Boolean, so String.valueOf yields "null" if the getter returns
		// null.
		Boolean ysPayInfo = TcnShareUseData.getInstance().getYsPayInfo();
		boolean openWeixinCode = TcnShareUseData.getInstance().isWeixinOpen();
		boolean openAlipayCode = TcnShareUseData.getInstance().isAliPayOpen();
		boolean openWxFace = TcnShareUseData.getInstance().isWXfacePay();
		boolean wxWxFaceForce = TcnShareUseData.getInstance().getWxWxFaceForce();
		boolean wxFacePayOffLine = TcnShareUseData.getInstance().isWxFacePayOffLine();
		boolean openAliFace = TcnShareUseData.getInstance().isAliFacePay();
		boolean aliOffline = TcnShareUseData.getInstance().isAliOffline();
		boolean openUnionFace = TcnShareUseData.getInstance().isUnionfacePay();
		boolean cashPayOpen = TcnShareUseData.getInstance().isCashPayOpen();
		String cashDriveType = TcnShareUseData.getInstance().getCashDriveType();
		// The cash payment port reuses the same getter as the MDB port on the serial sheet, so
		// both columns show one stored value.
		String cashComportMDB = TcnShareUseData.getInstance().getBoardSerPortMDB();
		boolean verifiedPurchase = TcnShareUseData.getInstance().getVerifiedPurchase();
		boolean manualChange = TcnShareUseData.getInstance().getManualChange();
		int coinOpenSet = TcnShareUseData.getInstance().getCoinOpenSet();
		int paperOpenSet = TcnShareUseData.getInstance().getPaperOpenSet();
		boolean openNotCourtNotReturn = TcnShareUseData.getInstance().isNoConsumptionNoRefund();
		int paperChangeOpen = TcnShareUseData.getInstance().getPaperChangeOpen();//# 纸币器找零类型
		// A string flag with "0" as its default. It is turned into a boolean further down.
		String selectPayM = TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");
		boolean displayBalance = TcnShareUseData.getInstance().getDisplayBalance();
		// Stored under the key "shipFailAuto" and exported in the "出货失败自动退款" column.
		boolean shipFailLockWithPay = TcnShareUseData.getInstance().getOtherDataBoolen("shipFailAuto", false); // 出货失败是否自动退款
		boolean isDriveExe = TcnShareUseData.getInstance().isDriveExe();//# 是否开启exe驱动
		String boardSerPortExe = TcnShareUseData.getInstance().getBoardSerPortExe();
		String exeBaudrate = TcnShareUseData.getInstance().getExeBaudrate();
		String icCardType = TcnShareUseData.getInstance().getICCardType();
		boolean openIcCard = TcnShareUseData.getInstance().isICCardPayOpen();
		boolean ECommerceOpen = TcnShareUseData.getInstance().isECommerceOpen();
		String ECommerceUrl = TcnShareUseData.getInstance().getECommerceUrl();
		int ECommercePollTime = TcnShareUseData.getInstance().getECommercePollTime();
		boolean QRCodePay = TcnShareUseData.getInstance().isECommerceQRCodePay();
		String QRCodePayUrl = TcnShareUseData.getInstance().getECommerceQRCodePayUrl();
		boolean ECommerceLucky = TcnShareUseData.getInstance().isECommerceLucky();
		boolean unionPayOpen = TcnShareUseData.getInstance().isUnionQRCodeOpen();
		String unionPayMachtId = TcnShareUseData.getInstance().getUnionPayMachtId(); // 银联商务商户号
		String unionPayTermId = TcnShareUseData.getInstance().getUnionPayTermId(); // 银联商务终端号
		String unionPayInstMid = TcnShareUseData.getInstance().getUnionPayInstMid(); // 机构商户号
		String unionPayMsgSrc = TcnShareUseData.getInstance().getUnionPayMsgSrc(); // 消息来源
		String unionPaySystemId = TcnShareUseData.getInstance().getUnionPaySystemId(); // 系统编号
		// This value goes into the "秘钥" column, the one name that setWholeExcel masks in its debug
		// log.
		String unionPayKey = TcnShareUseData.getInstance().getUnionPayKey(); // 密钥
		boolean openUnionSweep = TcnShareUseData.getInstance().isOpenUnionSweep();
		boolean passiveScanCodePayOpen = TcnShareUseData.getInstance().isPassiveScanCodePayOpen();
		// These two card-payment switches are read from other-data keys and default to false when
		// unset.
		boolean card5InchPay = TcnShareUseData.getInstance().getOtherDataBoolen("5INCHCARDCARPAY", false);
		boolean nayax_car_pay = TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false);
		boolean cashAmountLimit = TcnShareUseData.getInstance().isCashAmountLimit(); //# 单次最大累计金额开关
		String max5InchBalance = TcnShareUseData.getInstance().get5InchMaxBalance();
		boolean balanceIsEnough = TcnShareUseData.getInstance().isBalanceWarning();
		int minBalance = TcnShareUseData.getInstance().getMinBalanceWarning();
		// The same getter is asked with two different method names, producing the separate cash
		// and card display switches.
		boolean paymentMethodCash = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");
		boolean paymentMethodCard = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");
		boolean bgjEnabled = TcnShareUseData.getInstance().getOtherDataBoolen("BgjEnabled", false);
		boolean intelliCheckEnable = TcnShareUseData.getInstance().getOtherDataBoolen("IntelliCheck.enable", false);
		// This is the only age-verification switch that defaults to true; the other four default
		// to false.
		boolean ageCheckEnabled = TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", true);
		boolean ysPayAgeEnabled = TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false);
		boolean ageCheckRemind = TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false);
		boolean isShowBalance = TcnShareUseData.getInstance().getShowUiBalanceHint();
		boolean isBank = TcnShareUseData.getInstance().getTemporaryBill();
		int isTunBiOpen = TcnShareUseData.getInstance().getTunBiOpen();
		boolean ZLBSNoBill = TcnShareUseData.getInstance().getOtherDataBoolen("ZlbsNoBill", false);
		// Kept as a string with "25" as the default and written to the sheet as-is.
		String ZLBSYjBalance = TcnShareUseData.getInstance().getOtherData("ZlbsYjBalance", "25");

		map.put("YSPAY支付", String.valueOf(ysPayInfo));
		map.put("微信支付", String.valueOf(openWeixinCode));
		map.put("支付宝支付", String.valueOf(openAlipayCode));
		map.put("微信刷脸支付", String.valueOf(openWxFace));
		map.put("强推微信刷脸", String.valueOf(wxWxFaceForce));
		map.put("微信离线刷脸", String.valueOf(wxFacePayOffLine));
		map.put("支付宝刷脸", String.valueOf(openAliFace));
		map.put("支付宝离线刷脸", String.valueOf(aliOffline));
		map.put("银联刷脸", String.valueOf(openUnionFace));
		map.put("现金支付", String.valueOf(cashPayOpen));
		map.put("选择现金方式", cashDriveType);
		map.put("现金支付串口", cashComportMDB);
		map.put("确认购买弹窗", String.valueOf(verifiedPurchase));
		map.put("是否手动找零", String.valueOf(manualChange));
		map.put("硬币类型", String.valueOf(coinOpenSet));
		map.put("纸币类型", String.valueOf(paperOpenSet));
		map.put("是否不消费不退款", String.valueOf(openNotCourtNotReturn));
		map.put("找零类型", String.valueOf(paperChangeOpen));
		// Exported as "true" only when the stored value is exactly "0", which includes the unset
		// default. For example, "1" exports "false".
		map.put("是否选择支付方式再支付", String.valueOf(selectPayM.equals("0")));
		map.put("购买界面显示余额", String.valueOf(displayBalance));
		map.put("出货失败自动退款", String.valueOf(shipFailLockWithPay));
		map.put("EXE硬币器", String.valueOf(isDriveExe));
		map.put("exe串口", boardSerPortExe);
		map.put("exe波特率", exeBaudrate);
		map.put("会员卡支付", icCardType);
		map.put("IC卡支付", String.valueOf(openIcCard));
		map.put("电商取货", String.valueOf(ECommerceOpen));
		map.put("电商支付地址", ECommerceUrl);
		map.put("电商轮询间隔时间", String.valueOf(ECommercePollTime));
		map.put("电商支付", String.valueOf(QRCodePay));
		map.put("电商二维码支付地址", QRCodePayUrl);
		map.put("抽奖", String.valueOf(ECommerceLucky));
		map.put("银商二维码支付", String.valueOf(unionPayOpen));
		map.put("银联商务商户号", unionPayMachtId);
		map.put("银联商务终端号", unionPayTermId);
		map.put("机构商户号", unionPayInstMid);
		map.put("消息来源", unionPayMsgSrc);
		map.put("系统编号", unionPaySystemId);
		map.put("秘钥", unionPayKey);
		map.put("反扫支付", String.valueOf(openUnionSweep));
		map.put("被动扫码支付", String.valueOf(passiveScanCodePayOpen));
		map.put("pax刷卡支付", String.valueOf(card5InchPay));
		map.put("nayaxCar支付", String.valueOf(nayax_car_pay));
		map.put("单次最大累计金额开关", String.valueOf(cashAmountLimit));
		map.put("单次最大累计金额", max5InchBalance);
		map.put("找零余额不足预警", String.valueOf(balanceIsEnough));
		map.put("找零余额不足预警金额", String.valueOf(minBalance));
		map.put("现金支付展示", String.valueOf(paymentMethodCash));
		map.put("刷卡支付展示", String.valueOf(paymentMethodCard));

		// The age-verification switches come from plain other-data keys and get one column each.
		map.put("年龄验证bgj", String.valueOf(bgjEnabled));
		map.put("年龄验证intellicheck", String.valueOf(intelliCheckEnable));
		map.put("年龄验证agecheck", String.valueOf(ageCheckEnabled));
		map.put("年龄验证yspay", String.valueOf(ysPayAgeEnabled));
		map.put("年龄验证remind", String.valueOf(ageCheckRemind));

		map.put("购物页面显示可找零余额", String.valueOf(isShowBalance));
		map.put("纸币暂存", String.valueOf(isBank));
		map.put("长时间无交易吞币", String.valueOf(isTunBiOpen));
		map.put("可找零余额不足时禁收纸币", String.valueOf(ZLBSNoBill));
		map.put("可找零余额不足多少时禁收纸币", ZLBSYjBalance);

		return map;
	}

	/**
	 * Collects the text and timing settings of the advertising and customer prompts for the "广告"
	 * sheet: banner and welcome text, image and standby timing, payment timeout and tips, keyboard
	 * prompts and the service phone number.
	 */
	public static Map<String, String> getAdvertConfig() {
		Map<String, String> map = new HashMap<>();
		String broadcast = TcnShareUseData.getInstance().getAdvertText();
		int imageTime = TcnShareUseData.getInstance().getImagePlayIntervalTime();
		boolean screenProtector = TcnShareUseData.getInstance().isShowScreenProtect();
		boolean screenProtectorFullScreen = TcnShareUseData.getInstance().isStandbyImageFullScreen();
		int startDelayTime = TcnShareUseData.getInstance().getStandbyImageTime();
		String welcomeText = TcnShareUseData.getInstance().getWeclcome();
		boolean isShowAdvert = TcnShareUseData.getInstance().getAdvertisingTipsPlace();
		int payEffectiveTime = TcnShareUseData.getInstance().getPayTime();
		String payEffectiveTips = TcnShareUseData.getInstance().getPayTips();
		boolean isShowBrushBalance = TcnShareUseData.getInstance().isForbidCardBalanceTips();
		boolean isVoicePrompt = TcnShareUseData.getInstance().isVoicePrompt();
		String soldOutText = TcnShareUseData.getInstance().getSoldOutText();
		String keyTextOne = TcnShareUseData.getInstance().getKeyBoardText();
		String keyTextTwo = TcnShareUseData.getInstance().getKeyBoardInputTips();
		String repairPhone = TcnShareUseData.getInstance().getRepairPhone();
		// Read from the other-data key "AgeCheckTip", with an empty string as the default.
		String ageCheckTip = TcnShareUseData.getInstance().getOtherData("AgeCheckTip", "");

		map.put("广告语", broadcast);
		map.put("图片间隔时间", String.valueOf(imageTime));
		map.put("待机广告是否显示", String.valueOf(screenProtector));
		map.put("待机广告全屏显示", String.valueOf(screenProtectorFullScreen));
		map.put("待机启动时间", String.valueOf(startDelayTime));
		map.put("欢迎语", welcomeText);
		map.put("是否显示广告提示语位置", String.valueOf(isShowAdvert));
		map.put("支付有效时间", String.valueOf(payEffectiveTime));
		map.put("支付提示", payEffectiveTips);
		map.put("是否显示刷卡余额", String.valueOf(isShowBrushBalance));
		map.put("语音提示", String.valueOf(isVoicePrompt));
		map.put("售空文字", soldOutText);
		map.put("键盘选项文字", keyTextOne);
		map.put("键盘输入提示", keyTextTwo);
		map.put("客服电话", repairPhone);
		map.put("年龄验证提示", ageCheckTip);


		return map;
	}

	/**
	 * Collects system-level settings for the "系统" sheet: watchdog and foreground checks, printer,
	 * reboot timing, server and data types, machine mode selections, log upload and sale state.
	 */
	public static Map<String, String> getAndoroidSystemConfig() {
		Map<String, String> map = new HashMap<>();

		boolean getApkRestart = TcnShareUseData.getInstance().isAppForegroundCheck();
		boolean dogControl = TcnShareUseData.getInstance().isWatchDog();
		boolean usePrinterOpen = TcnShareUseData.getInstance().isUsePrinterOpen();
		String printerTitle = TcnShareUseData.getInstance().getUsePrinterTitle();
		TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");
		// A string flag defaulting to "0". It is exported as "true" when it equals "0", the same
		// rule used for systemSelectPayM in getPayConfig.
		String systemOpenToBg = TcnShareUseData.getInstance().getOtherData("systemOpenToBg", "0");
		int timeOutCloseSystem = TcnShareUseData.getInstance().getRebootTime();
		int openReplenishment = TcnShareUseData.getInstance().getDeviceReplenishmentModel();
		int netWorkCheckEnable = TcnShareUseData.getInstance().getNetWorkCheckModel();
		String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
		String dataIp = TcnShareUseData.getInstance().getUseCustomerIP();
		String paySystemType = TcnShareUseData.getInstance().getPaySystemType();
		// Read from the other-data key "useFaceOpen", with a default of 3 when unset.
		int faceBiSu = TcnShareUseData.getInstance().getOtherDataInt("useFaceOpen", 3);
		int serverType = TcnShareUseData.getInstance().getCurrentEnvironment();
		boolean cargoInformationEditEnable = TcnShareUseData.getInstance().isEditSoltEnable();
		String showUpdataType = TcnShareUseData.getInstance().getKeyDisplayMode();
		String lateMode = TcnShareUseData.getInstance().getLatMode();
		String liftMode = TcnShareUseData.getInstance().getLiftMode();
		String internetDataUpdata = TcnShareUseData.getInstance().getPayOrderReportType();
		String laneCount = TcnShareUseData.getInstance().getCargoLaneMeiCeng();
		String salesDataType = TcnShareUseData.getInstance().getStoreSalesDataType();
		String debugType = TcnShareUseData.getInstance().getDebugType();
		String cashType = TcnShareUseData.getInstance().getCashDriveType();
		String payRefundAdressSelect = TcnShareUseData.getInstance().getPayRefundAdressSelect();
		String keyAndSlotDisplayType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
		// Read from KeyValueStorage rather than TcnShareUseData, with "0" as the default.
		String keyTemperatureAdjustValue = KeyValueStorage.getString("TEMPERATURE_ADJUST_VALUE", "0");
		String remoteAdvertSystemType = TcnShareUseData.getInstance().getRemoteAdvertSystemType();
		String uploadLogType = TcnShareUseData.getInstance().getUploadLogType();
		int chuHuoType = TcnShareUseData.getInstance().getShopModel();
		int shopMapState = TcnShareUseData.getInstance().getSelfShipmentCheck();
		String DemistTime = TcnShareUseData.getInstance().getOtherData("DemistTime", "30");
		boolean showVersionName = TcnShareUseData.getInstance().isShowVersionName();
		// When unset, the default is the first element of TcnConstant.IS_CMX_TYPE.
		String cmxDbModelType = TcnShareUseData.getInstance().getOtherData("isCmxDBModelValue", TcnConstant.IS_CMX_TYPE[0]);
		boolean openLog = TcnShareUseData.getInstance().getDebugLog();
		boolean isUseCustomerIP = TcnShareUseData.getInstance().isCustomerIPUsed();
		String gpioType = TcnShareUseData.getInstance().getGpioType();
		String aliSkinScreen = TcnShareUseData.getInstance().getAliSkinScreen();
		boolean apkDebugModel = TcnShareUseData.getInstance().getOtherDataBoolen("APPDebugModel", false);
		int shoppingState = TcnShareUseData.getInstance().getShoppingState(); // # 当前售卖状态
		boolean isUseStart = TcnShareUseData.getInstance().getIsUseStart(); // # 是否显示启动页

		map.put("保持前台运行", String.valueOf(getApkRestart));
		map.put("看门狗", String.valueOf(dogControl));
		map.put("打印机", String.valueOf(usePrinterOpen));
		map.put("打印标题", printerTitle);
		// The stored "0" (also the default) exports as "true", and any other value exports as
		// "false".
		map.put("开门时跳转后台", String.valueOf(systemOpenToBg.equals("0")));
		map.put("安卓工控定时重启", String.valueOf(timeOutCloseSystem));
		map.put("补货模式", String.valueOf(openReplenishment));
		map.put("是否启用网络检测模块", String.valueOf(netWorkCheckEnable));
		map.put("数据类型", tcnDataType);
		map.put("服务器", dataIp);
		map.put("支付系统类型", paySystemType);
		map.put("刷脸笔数限制", String.valueOf(faceBiSu));
		map.put("3.0平台服务器模式", String.valueOf(serverType));
		map.put("货道信息是否可以编辑", String.valueOf(cargoInformationEditEnable));
		map.put("蛇形机按键类型", showUpdataType);
		map.put("格子机模式", lateMode);
		map.put("升降机类型", liftMode);
		map.put("上报订单类型", internetDataUpdata);
		map.put("每层货道数量", laneCount);
		map.put("销售数据类型", salesDataType);
		map.put("调试类型", debugType);
		map.put("现金驱动类型", cashType);
		map.put("退款地址", payRefundAdressSelect);
		map.put("按键对应", keyAndSlotDisplayType);
		map.put("温度值校准", keyTemperatureAdjustValue);
		map.put("远程广告系统类型", remoteAdvertSystemType);
		map.put("后台审计时是否上传日志", uploadLogType);
		map.put("取货方式", String.valueOf(chuHuoType));
		map.put("是否启用出货前自检", String.valueOf(shopMapState));
		map.put("玻璃加热功率默认时间", DemistTime);
		map.put("购物页面底部显示版本号", String.valueOf(showVersionName));
		map.put("寻址机模式", cmxDbModelType);
		map.put("日志调试模式", String.valueOf(openLog));
		// The value comes from isCustomerIPUsed and is placed in this column as returned, without
		// inversion.
		map.put("是否不使用后台", String.valueOf(isUseCustomerIP));
		map.put("CGI类型", gpioType);
		map.put("是否强制开启待机广告", aliSkinScreen);
		map.put("后台调试", String.valueOf(apkDebugModel));
		map.put("售货机售卖状态", String.valueOf(shoppingState));
		map.put("启动页面", String.valueOf(isUseStart));


		return map;
	}

	/**
	 * Collects a short list of debug settings for the "调试" sheet: the temperature-control set
	 * point for index 0, drop-sensor and light-check switches, slot locking on failure, and the
	 * camera recording length.
	 */
	public static Map<String, String> getDebugSettingConfig() {
		Map<String, String> map = new HashMap<>();

		KeyValueStorage.getInt("HeatCoolMode" + 0, 0);
		// Read from KeyValueStorage under "TempControlTemp0". When no value is stored, the sheet
		// shows -100.
		int tempControlTemp = KeyValueStorage.getInt("TempControlTemp" + 0, -100);
		boolean dropSensorCheck = TcnShareUseData.getInstance().isDropSensorCheck();
		boolean openShipSprintLight = TcnShareUseData.getInstance().getOpenShipSprintLight();
		boolean autoCheckOpenOrClose = TcnShareUseData.getInstance().getAutoCheckOpenOrClose();
		boolean isLockSlot = TcnShareUseData.getInstance().getIsLockSlot();
		int cameraTime = TcnShareUseData.getInstance().getCameraTime();

		map.put("温控设置的温度", String.valueOf(tempControlTemp));
		map.put("掉货检测开关", String.valueOf(dropSensorCheck));
		map.put("光检出货前自检", String.valueOf(openShipSprintLight));
		map.put("自动光检模式", String.valueOf(autoCheckOpenOrClose));
		map.put("出货失败时锁定货道", String.valueOf(isLockSlot));
		map.put("出货监控视频录制时长", String.valueOf(cameraTime));

		return map;
	}
}
