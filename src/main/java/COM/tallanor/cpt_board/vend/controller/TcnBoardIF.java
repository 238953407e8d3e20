package com.tallanor.cpt_board.vend.controller;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android_serialport_api.SerialPortFinder;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.cpt_advert.ControlAdvert;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.alarm.AlarmControl;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.vend.bean.MarketingBean;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.scangun.ScanGunController;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.voice.VoiceController;
import com.tallanor.cpt_board.vend.server.FileServerUtility;
import com.tallanor.cpt_board.vend.server.ServerController;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_board.ziqugui.VisualBoxConctrol;
import com.tallanor.cpt_board.ziqugui.ZQControl;
import com.tallanor.cpt_drives.DriveControl.DriveControlDjs;
import com.tallanor.cpt_drives.DriveControl.DriveControlHefan;
import com.tallanor.cpt_drives.DriveControl.DriveShakeCheck;
import com.tallanor.cpt_drives.DriveControl.cfmkx.DriveCfmKx;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.kimma.DriveKimMa;
import com.tallanor.cpt_drives.DriveControl.meituan.DriveMiTuan;
import com.tallanor.cpt_drives.DriveControl.stand5inch.Stand5inchDrive;
import com.tallanor.cpt_drives.Utils.TcnDrivesUtils;
import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.cpt_server.mqtt.handler.uplink.GetGoodsInfo2Server;
import com.tallanor.cpt_server.protocol.TcnProtoUtility;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromUI0203Bcc;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnDriveCmdType;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.OrderTransaction;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.bean.coff.SlotFormulaInfo;
import com.tallanor.tools.bean.heat.MagnetronIsOpen;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The board's facade. {@link #init} starts {@link VendControl}; each request is handed on to
 * VendControl, its handlers or the controllers below them, and the board's events go to the
 * registered {@link VendEventListener}s on the main thread.
 */
public class TcnBoardIF {

	private static final String TAG = "TcnBoardIF";
	private static final String LOG_TAG = "ComponentBoard";
	private static final String COMPONENT_THIRD = "ComponentThird";

	private static TcnBoardIF m_Instance = null;

	private volatile Context m_context = null;
	private volatile VendControl m_vendControl = null;
	private final CopyOnWriteArrayList<VendEventListener> m_listeners = new CopyOnWriteArrayList<>();
	private final Handler m_uiHandler = new Handler(Looper.getMainLooper());

	public volatile List<String> m_strMountedPathList = null;

	private volatile boolean m_bIsToShip = false;
	private volatile boolean m_bSendForQRCodeInOne = false;
	private volatile boolean m_bIsBackGround = false;
	private volatile BigDecimal m_canGiveBalanceCoin = null;
	private volatile BigDecimal m_canGiveBalancePaper = null;
	private volatile String m_strNewVerionName = null;
	/** The goods type the shop screens show (null for all), set and read through the provider. */
	private volatile String m_strGoodsType = null;
	/** The menu configuration the OEM menus edit (-1 when none is open). */
	private volatile int m_iOEMConfigType = -1;
	private volatile boolean m_bTestingSlotNoServer = false;
	/** The marketing plan the back end saved last. */
	private volatile MarketingBean m_marketPlan = null;
	/** The server protocol thread: holds the pay-ship report to the server and its last time. */
	private HandlerThreadServer m_serverThread = null;

	/**
	 * Receives the board's events (see {@link #sendMsgToUI}).
	 */
	public interface VendEventListener {
		void VendEvent(VendEventInfo cEventInfo);
	}

	public static synchronized TcnBoardIF getInstance() {
		if (null == m_Instance) {
			m_Instance = new TcnBoardIF();
		}
		return m_Instance;
	}

	private void sendToHandler(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
		}
	}

	public void CabinetLockDoor() {
		VendProtoControl.getInstance().CabinetLockDoor();
	}

	public void CabinetUnlock(String orderId, int autoLock, int type) {
		VendProtoControl.getInstance().CabinetUnlock(orderId, autoLock, type);
	}

	public void FallingLockDoor() {
		VendProtoControl.getInstance().FallingLockDoor();
	}

	public void LoggerDebug(String tag, String msg) {
		TcnLog.getInstance().LoggerDebug(LOG_TAG, tag, "", msg);
	}

	public void LoggerError(String tag, String msg) {
		TcnLog.getInstance().LoggerError(LOG_TAG, tag, "", msg);
	}

	public void LoggerInfo(String tag, String msg) {
		TcnLog.getInstance().LoggerInfo(LOG_TAG, tag, "", msg);
	}

	public void addMaterial(FeedingStatisticsMaterial material) {
		VendDBControl.getInstance().addMaterial(material);
	}

	public void addMountedDevicePath(String path) {
		if (m_strMountedPathList == null) {
			m_strMountedPathList = new CopyOnWriteArrayList<>();
			ConfigControl.getInstance().setMountedDevicePathList(m_strMountedPathList);
		}
		if (!m_strMountedPathList.contains(path)) {
			m_strMountedPathList.add(path);
		}
	}

	/**
	 * A key from the USB scan gun: it is read by the scan-gun controller and so consumed here.
	 */
	public boolean analysisKeyEvent(KeyEvent event) {
		ScanGunController.instance().analysisKeyEvent(event);
		return true;
	}

	/**
	 * The marketing plan (a MarketingBean as JSON) that the back end has just saved to its file.
	 */
	public void changeSlotMarket(String marketPlan) {
		try {
			m_marketPlan = new Gson().fromJson(marketPlan, MarketingBean.class);
		} catch (Exception e) {
			LoggerError(TAG, "changeSlotMarket " + e);
			return;
		}
		LoggerInfo(TAG, "changeSlotMarket " + m_marketPlan);
	}

	public void clearCoinPreStorage() {
		MdbControl.getInstance().clearCoinPreStorage();
	}

	public void clearSales4LastClearTime() {
		VendDBControl.getInstance().clearSales4LastClearTime();
	}

	public void closeTrade(boolean bIsCancelVend) {
		m_vendControl.closeTrade(bIsCancelVend);
	}

	/**
	 * Copies the folder fromPath with all it holds into toPath; the screens hear 170 at the start
	 * and 171 at the end (1 when all was copied, else -1).
	 */
	public void copyUsbGoodsImages(String fromPath, String toPath) {
		new Thread(() -> {
			sendMsgToUI(170, -1, -1, -1, null, null, null, null, null);
			boolean bOk = TcnUtility.copyFile(fromPath, toPath);
			LoggerInfo(TAG, "copyUsbGoodsImages " + fromPath + " -> " + toPath + " ok: " + bOk);
			sendMsgToUI(171, bOk ? 1 : -1, -1, -1, null, null, null, null, null);
		}, "copyUsbGoodsImages").start();
	}

	public void disCk() {
		VendProtoControl.getInstance().disCk();
	}

	public void displayImage(String imageUrl, ImageView imageView, int defaultResId) {
		ImageController.instance().displayImage(imageUrl, imageView, defaultResId);
	}

	/**
	 * Ship test of one slot: slotNo is the number on the board of cabinet grpId.
	 */
	public void doSlotTestAction(int grpId, int slotNo) {
		int slot = grpId * 100 + slotNo;
		reqWriteDataShipTest(slot, slot);
	}

	public void downLoadAndInstallAppSlient() {
		UpdateManager.getInstance().downLoadAndInstallAppSlient();
	}

	public String getAdvertPath() {
		return ImageController.instance().getAdvertPath();
	}

	public Bitmap getAlipayCodeBitmap() {
		return PayControl.getInstance().getAlipayCodeBitmap();
	}

	public List<Coil_info> getAliveCoil() {
		return VendDBControl.getInstance().getAliveCoil();
	}

	public List<Coil_info> getAliveCoilAll() {
		return VendDBControl.getInstance().getAliveCoilAll();
	}

	public int getAliveCoilCount() {
		return VendDBControl.getInstance().getAliveCoilCount();
	}

	public int getAliveCoilCountAll() {
		return VendDBControl.getInstance().getAliveCoilCountAll();
	}

	public List<Coil_info> getAliveCoilExcept() {
		return VendDBControl.getInstance().getAliveCoilExcept();
	}

	public List<Coil_info> getAliveCoilFromType(String type) {
		return VendDBControl.getInstance().getAliveCoilFromType(type);
	}

	public Coil_info getAliveCoilInfo(String goodsCode) {
		return VendDBControl.getInstance().getAliveCoilInfo(goodsCode);
	}

	public List<Goods_info> getAliveGoods() {
		return VendDBControl.getInstance().getAliveGoods();
	}

	public List<Goods_info> getAliveGoodsAll() {
		return VendDBControl.getInstance().getAliveGoodsAll();
	}

	public int getAliveGoodsCount() {
		return VendDBControl.getInstance().getAliveGoodsCount();
	}

	public List<Key_info> getAliveKey() {
		return VendDBControl.getInstance().getAliveKey();
	}

	public List<Integer> getAliveKeyCoil() {
		return VendDBControl.getInstance().getAliveKeyCoil();
	}

	public Coil_info getAliveSlotNo(String slotNo) {
		return VendDBControl.getInstance().getAliveSlotNo(slotNo);
	}

	public List<String> getAliveType() {
		return VendDBControl.getInstance().getAliveType();
	}

	/** The serial devices by path (the port pickers store the chosen entry as the port). */
	public String[] getAllDevices() {
		return new SerialPortFinder().getAllDevicesPath();
	}

	public String[] getAllDevicesPath() {
		return new SerialPortFinder().getAllDevicesPath();
	}

	public String[] getAllDevicesPathWithNone() {
		String[] paths = new SerialPortFinder().getAllDevicesPath();
		String[] withNone = new String[paths.length + 1];
		withNone[0] = "NONE";
		System.arraycopy(paths, 0, withNone, 1, paths.length);
		return withNone;
	}

	public String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public String getBalance() {
		return m_vendControl.getBalance();
	}

	/**
	 * The device id the Beep service registers under: the board's serial number.
	 */
	public String getBeepUUid() {
		return TcnUtility.getAndroidSN();
	}

	public Bitmap getBitmapBoost() {
		return PayControl.getInstance().getBitmapBoost();
	}

	public Bitmap getBitmapIRIS() {
		return PayControl.getInstance().getBitmapIRIS();
	}

	public Bitmap getBitmapPay(int iType) {
		return PayControl.getInstance().getBitmapPay(iType);
	}

	/**
	 * The board group numbers of the machine's groups.
	 */
	public String[] getBoardGroupNumberArr() {
		List<GroupInfo> groups = getGroupListAll();
		String[] numbers = new String[groups.size()];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = String.valueOf(groups.get(i).getBoardGrpNo());
		}
		return numbers;
	}

	public String getBusinessOrderNumber() {
		return TcnShareUseData.getInstance().getBusinessOrderNumber();
	}

	public String getCameraSN() {
		return TcnShareUseData.getInstance().getCameraSN();
	}

	public String getCameraVideoPath() {
		return ImageController.instance().getCameraVideoPath();
	}

	public String getCanGiveBalance() {
		return m_vendControl.getCanGiveBalance();
	}

	public String[] getCheckLightSelectData() {
		return DriveControlDjs.getInstance().getCheckLightSelectData();
	}

	/**
	 * Whole seconds since the epoch.
	 */
	public static long getCmdTimeStamp() {
		return Long.parseLong(VendControl.getCmdTimeStamp());
	}

	public int getCoilExtantQuantityForKeyMap(int key) {
		return VendDBControl.getInstance().getCoilExtantQuantityForKeyMap(key);
	}

	public Coil_info getCoilInfo(int slotNo) {
		return VendDBControl.getInstance().getCoilInfo(slotNo);
	}

	public List<Coil_info> getCoilListFromKey(int key) {
		return VendDBControl.getInstance().getCoilListFromKey(key);
	}

	public int getConfigHeatCoolModeLeft() {
		return VendProtoControl.getInstance().getConfigHeatCoolModeLeft();
	}

	public int getConfigHeatCoolModeRight() {
		return VendProtoControl.getInstance().getConfigHeatCoolModeRight();
	}

	public int getConfigTempSetLeft() {
		return VendProtoControl.getInstance().getConfigTempSetLeft();
	}

	public int getConfigTempSetRight() {
		return VendProtoControl.getInstance().getConfigTempSetRight();
	}

	public String getCountry() {
		return m_context.getResources().getConfiguration().locale.getCountry();
	}

	public Bitmap getECommerceQRCode() {
		return EcControl.getInstance().getECommerceQRCode();
	}

	public String getErrCodeMessageSpring(boolean result, int errCode) {
		return m_vendControl.getErrCodeMessageSpring(result, errCode);
	}

	public String[] getFaceVersionName(Context context) {
		return TcnProtoUtility.getFaceVersionName(context);
	}

	public int getFitScreenSize(int size) {
		return ImageController.instance().getFitScreenSize(size);
	}

	public String[] getFloorAllData() {
		return DriveControlDjs.getInstance().getFloorAllData();
	}

	/**
	 * The floors (rows) that the slots stand on, in order.
	 */
	public String[] getFloorAllDataHWater() {
		TreeSet<Integer> rows = new TreeSet<Integer>();
		List<Coil_info> coils = VendDBControl.getInstance().getAliveCoil();
		if (coils != null) {
			for (Coil_info info : coils) {
				rows.add(info.getRow());
			}
		}
		String[] floors = new String[rows.size()];
		int i = 0;
		for (Integer row : rows) {
			floors[i++] = String.valueOf(row);
		}
		return floors;
	}

	public String getGoodsImageServerPath(String filePath) {
		return VendServerControl.getInstance().getGoodsImageServerPath(filePath);
	}

	public Goods_info getGoodsInfo(String goodsCode) {
		return VendDBControl.getInstance().getGoodsInfo(goodsCode);
	}

	public String getGoodsType() {
		return m_strGoodsType;
	}

	public GroupInfo getGroupInfo(int slotNo) {
		return BoardGroupControl.getInstance().getGroupInfo(slotNo);
	}

	public List<GroupInfo> getGroupListAll() {
		BoardGroupControl groups = BoardGroupControl.getInstance();
		List<GroupInfo> list = new ArrayList<GroupInfo>();
		for (int i = 0; i < groups.getGroupListCount(); i++) {
			list.add(groups.getMachineGroupInfo(i));
		}
		return list;
	}

	/**
	 * The YS board type of the cabinet's group; the machine's own when the group has none.
	 */
	public int getGrpIdYsType(int grpId) {
		GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(grpId);
		if (info != null && info.getM_iYsBoardType() != 0) {
			return info.getM_iYsBoardType();
		}
		return TcnShareUseData.getInstance().getYsBoardType();
	}

	public String getHumidity() {
		return m_vendControl.getHumidity();
	}

	public Bitmap getICBCBitmap() {
		return PayControl.getInstance().getICBCBitmap();
	}

	public String getImageGoodsPath() {
		return ImageController.instance().getImageGoodsPath();
	}

	public Bitmap getIngenicoPayBitmap() {
		return PayControl.getInstance().getIngenicoPayBitmap();
	}

	/**
	 * The slots a page can show: the counts that the goods grid lays out (TcnCommon's rows and
	 * columns), for the full screen or the half screen.
	 */
	public String[] getItemCountArrEveryPage() {
		if (TcnShareUseData.getInstance().isFullScreen()) {
			return new String[]{"20", "30", "60", "80"};
		}
		return new String[]{"8", "10", "20", "30"};
	}

	/**
	 * The slots a page of the foreign trade screen can show: the counts it sizes its cells for.
	 */
	public String[] getItemCountArrEveryPage_WaiMao() {
		return new String[]{"8", "12", "16", "20"};
	}

	public Key_info getKeyInfo(int key) {
		return VendDBControl.getInstance().getKeyInfo(key);
	}

	public Bitmap getLinePayBitmap() {
		return PayControl.getInstance().getLinePayBitmap();
	}

	public String getLocale() {
		return m_context.getResources().getConfiguration().locale.getLanguage();
	}

	public String getM_canGiveBalanceCoin() {
		return (m_canGiveBalanceCoin == null) ? null : m_canGiveBalanceCoin.toPlainString();
	}

	public String getM_canGiveBalancePaper() {
		return (m_canGiveBalancePaper == null) ? null : m_canGiveBalancePaper.toPlainString();
	}

	public int getMachineIndex(int slotNo) {
		return VendProtoControl.getInstance().getMachineIndex(slotNo);
	}

	public JsonObject getMdbParameterBill() {
		return VendProtoControl.getInstance().getMdbParameterBill();
	}

	public JsonObject getMdbParameterCoin() {
		return VendProtoControl.getInstance().getMdbParameterCoin();
	}

	/**
	 * The rack layout (levels and their cells) as JSON.
	 */
	public String getMeiTuanLayoutInfo() {
		return new Gson().toJson(DriveMiTuan.getInstance().getLayoutInfo());
	}

	public String getMessageNoNew() {
		return VendServer.getRunning().getMessageNoNew();
	}

	public Bitmap getMomoPayBitmap() {
		return PayControl.getInstance().getMomoPayBitmap();
	}

	public BigDecimal getMoneyCoinPreStorage() {
		return MdbControl.getInstance().getMoneyCoinPreStorage();
	}

	public BigDecimal getMoneyPaperPreStorage() {
		return MdbControl.getInstance().getMoneyPaperPreStorage();
	}

	public BigDecimal getMoneyPreStorage() {
		return MdbControl.getInstance().getMoneyPreStorage();
	}

	public List<String> getMountedDevicePathList() {
		return m_strMountedPathList;
	}

	public String getMultQRcodeInOne(int slotNo, String amount) {
		return VendServer.getRunning().getMultQRcodeInOne(slotNo, amount);
	}

	public String getMultQRcodeInOneG(List<Coil_info> coilList) {
		return VendServer.getRunning().getMultQRcodeInOneG(coilList);
	}

	public String getMultQRcodeInOneGameKouhong(int slotNo, String amount) {
		return VendServer.getRunning().getMultQRcodeInOneGameKouhong(slotNo, amount);
	}

	public String getNewVerionName() {
		return m_strNewVerionName;
	}

	public OrderTransaction getOrderTransactionById(String orderTransactionId) {
		return VendDBControl.getInstance().getOrderTransactionById(orderTransactionId);
	}

	/**
	 * The pay method code that goes with a ship result to the pay channels ("0" is cash). type 1:
	 * the ship methods 6 to 16 (as the e-commerce report codes them); type 2: VendControl's ship
	 * methods, 120 being cash.
	 */
	public String getPayMehodeCode(int type, int payMethod) {
		if (1 == type) {
			switch (payMethod) {
				case 6: return "0";
				case 7: return "11";
				case 8: return "13";
				case 9: return "15";
				case 10: return "16";
				case 11: return "17";
				case 12:
				case 13: return "5";
				case 14:
				case 15: return "4";
				default: return "A";
			}
		}
		if (120 == payMethod) {
			return "0";
		}
		return String.valueOf(payMethod);
	}

	public String getPermission() {
		return Settings.ACTION_APP_NOTIFICATION_SETTINGS;
	}

	public long getPlsbhdxxTime() {
		return getServerThread().getPlsbhdxxTime();
	}

	public Bitmap getQrCodeBitmapDynamic() {
		return ComToAppControl.getInstance().getQrCodeBitmapDynamic();
	}

	public int getRoomLeftMaxSlotNo() {
		return TcnShareUseData.getInstance().getRoomLeftMaxSlotNo();
	}

	public List<Integer> getSameSlotKeyList(int slotNo) {
		return VendDBControl.getInstance().getSameSlotKeyList(slotNo);
	}

	public int getScreenHeight() {
		return ImageController.instance().getScreenHeight();
	}

	/**
	 * The screen's orientation as Android gives it (Configuration.ORIENTATION_LANDSCAPE is 2).
	 */
	public int getScreenOrientation() {
		return m_context.getResources().getConfiguration().orientation;
	}

	public int getScreenType() {
		return ImageController.instance().getScreenType();
	}

	public int getScreenWidth() {
		return ImageController.instance().getScreenWidth();
	}

	public Coil_info getSelectCoilInfo() {
		return VendDBControl.getInstance().getSelectCoilInfo();
	}

	public SerialPortFinder getSerialPortFinder() {
		return new SerialPortFinder();
	}

	public int getServerDropSensor() {
		return TcnShareUseData.getInstance().isDropSensorCheck() ? 1 : 0;
	}

	/**
	 * The server address for the machine: the address setting.
	 */
	public String getServerTcnIpAdress(String machineId) {
		return TcnShareUseData.getInstance().getIPAddress();
	}

	public int getServerType() {
		// The server type is the index of the server choice (TcnConstant.USE_TCN_OR_CUSTOMER_IP),
		// -1 for none of them.
		String serverChoice = TcnShareUseData.getInstance().getUseCustomerIP();
		for (int i = 0; i < TcnConstant.USE_TCN_OR_CUSTOMER_IP.length; i++) {
			if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[i].equals(serverChoice)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The slot that ships for the slot, under the settings the board's own selection uses: by
	 * goods code, and ship by order.
	 */
	public Coil_info getShipGoodsSlotNo(int slotNo) {
		return VendDBControl.getInstance().getShipGoodsSlotNo(TcnShareUseData.getInstance().isShowByGoodsCode(),
				isShipGoodsByOrder(), slotNo);
	}

	/**
	 * The price with as many decimals as the board's price point count.
	 */
	public String getShowPrice(String price) {
		return new BigDecimal(price).setScale(VendProtoControl.getInstance().getPointCount(),
				RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * The heat/cool mode of the room that holds the slot: the left room holds the slots up to
	 * getRoomLeftMaxSlotNo(), the right room the others.
	 */
	public int getSlotHeatCoolStatus(int slotNo) {
		if (slotNo <= getRoomLeftMaxSlotNo()) {
			return getConfigHeatCoolModeLeft();
		}
		return getConfigHeatCoolModeRight();
	}

	/**
	 * The number of layers: the highest row of the slots.
	 */
	public int getSlotLayerCount() {
		int count = 0;
		List<Coil_info> coils = VendDBControl.getInstance().getAliveCoil();
		if (coils != null) {
			for (Coil_info info : coils) {
				count = Math.max(count, info.getRow());
			}
		}
		return count;
	}

	public Bitmap getSunwonPayBitmap() {
		return PayControl.getInstance().getSunwonPayBitmap();
	}

	public String getTemp() {
		return m_vendControl.getTemp();
	}

	public int getTempControl() {
		return m_vendControl.getTempControl();
	}

	public int getTempControlEndTime() {
		return m_vendControl.getTempControlEndTime();
	}

	public int getTempControlStartTime() {
		return m_vendControl.getTempControlStartTime();
	}

	public int getTempControlTemp() {
		return m_vendControl.getTempControlTemp();
	}

	public String getTemporaryBsBalance() {
		return m_vendControl.getTemporaryBsBalance();
	}

	public int getToastTestSize() {
		return ImageController.instance().getToastTestSize();
	}

	public String getTradeNoNew() {
		return VendServer.getRunning().getTradeNoNew();
	}

	public Bitmap getTwoInOneCodeBitmap() {
		return ComToAppControl.getInstance().getQrCodeBitmap();
	}

	/**
	 * The UI types that can be chosen ("code~name" entries): all that the screen offers.
	 */
	public String[] getUITypeShow(String[] uiTypes) {
		return uiTypes;
	}

	public Bitmap getUnionBitmapZg() {
		return PayControl.getInstance().getUnionBitmap();
	}

	public Bitmap getUnionQRCodeBitmap() {
		return PayControl.getInstance().getUnionQRCodeBitmap();
	}

	public String getVersionName() {
		try {
			return m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LoggerError(TAG, "getVersionName " + e);
			return null;
		}
	}

	public Bitmap getWeixinCodeBitmap() {
		return PayControl.getInstance().getWeixinCodeBitmap();
	}

	public int getYsBoardType() {
		return TcnShareUseData.getInstance().getYsBoardType();
	}

	public Bitmap getZaLoPayBitmap() {
		return PayControl.getInstance().getZaLoPayBitmap();
	}

	public String gettDetauilsPath() {
		return ImageController.instance().gettDetauilsPath();
	}

	public void handleCommunicationMessage(Message msg) {
	}

	public void handleDBMessage(Message msg) {
	}

	/**
	 * An event as a bundle under the keys "eID" and "lP1" to "lP8": the registered listeners get
	 * it on the main thread, and the app's side gets the bundle.
	 */
	public void handleMessageToUI(int what, Bundle bundle) {
		int eventId = bundle.getInt("eID");
		VendEventInfo info = new VendEventInfo(eventId, bundle.getInt("lP1", -1), bundle.getInt("lP2", -1),
				bundle.getLong("lP3", -1L), bundle.getString("lP4"), bundle.getString("lP5"),
				bundle.getString("lP6"), bundle.getString("lP7"), bundle.getString("lP8"));
		m_uiHandler.post(() -> {
			for (VendEventListener listener : m_listeners) {
				listener.VendEvent(info);
			}
		});
		ComToAppControl.getInstance().sendMessageBundle(eventId, info.m_lParam1, info.m_lParam2, bundle);
	}

	public void handlePayMessage(Message msg) {
	}

	public boolean handleSelectSlotNo(int slotNo) {
		return false;
	}

	public void handleServerMessage(Message msg) {
	}

	public boolean handleShip(int slotNo, String shipMethod, String tradeNo) {
		return false;
	}

	public boolean handleShipTest(int slotNo, int testType) {
		return false;
	}

	public void handleThirdPartyMessage(Message msg) {
	}

	/**
	 * The shop's messages to the board side (ComVendService). 206, the cancel that the shop sends
	 * when the customer closes its prompt, ends the trade as the key pad's cancel does.
	 */
	public void handleVendMessage(Message msg) {
		if (TcnDriveCmdType.CMD_QUERY_KEY_CANCEL == msg.what) {
			usbKeyPressCancelHandler();
		}
	}

	public boolean haveDoorSwitch() {
		return DriveControlHefan.getInstance().haveDoorSwitch();
	}

	/**
	 * Starts the board: VendControl is a HandlerThread, and its handlers, the database and the
	 * drives are set up on that thread once its looper is ready. The board's VendServer thread,
	 * which numbers the trades and messages and sends the board's reports, starts beside it.
	 */
	public void init(Context context) {
		m_context = context;
		VoiceController.instance().init(context);
		// VendServer hands its handler to m_vendControl as soon as its looper is ready
		m_vendControl = new VendControl(context, "VendControl");
		m_vendControl.start();
		new VendServer(context, "VendServer").start();
	}

	public void inputKey(String sKeyValue) {
		m_vendControl.inputKey(sKeyValue);
	}

	public boolean isAgeVerifyDeviceExist() {
		return VendProtoControl.getInstance().isAgeVerifyDeviceExist();
	}

	public boolean isAppForeground() {
		ActivityManager am = (ActivityManager) m_context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(m_context.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public boolean isAppVendOpen() {
		return false;
	}

	public boolean isBackGroundConnected() {
		return ServerController.getInstance().isBackGroundConnected();
	}

	public boolean isBackgroundSpecialLanguage() {
		return TextUtils.getLayoutDirectionFromLocale(m_context.getResources().getConfiguration().locale)
				== View.LAYOUT_DIRECTION_RTL;
	}

	public boolean isCannotShipNext(int slotNo) {
		return VendProtoControl.getInstance().isCannotShipNext(slotNo);
	}

	public boolean isCardDeviceExist() {
		return MdbControl.getInstance().isCardDeviceExist();
	}

	public boolean isCashDeviceExist() {
		return Stand5inchDrive.getInstance().isCashDeviceExist();
	}

	/**
	 * True when the server choice is the V2 server, which the server part (ComponentServer) talks
	 * to: orders, QR codes and ship results then go through it, not the board's own socket server.
	 */
	public boolean isCdzzf() {
		return TcnConstant.USE_TCN_OR_CUSTOMER_IP[2].equals(TcnShareUseData.getInstance().getUseCustomerIP());
	}

	public boolean isCoinDeviceExist() {
		return MdbControl.getInstance().isCoinDeviceExist();
	}

	public boolean isCommunicationNotUseDefault() {
		return false;
	}

	public boolean isContainDeciPoint(String text) {
		return TcnProtoUtility.isContainDeciPoint(text);
	}

	public boolean isContentServerPayShipTradeNo(String water, String tradeNo) {
		return VendSaveControl.getInstance().isContentServerPayShipTradeNo(water, tradeNo);
	}

	public boolean isCountryZH() {
		return "CN".equals(getCountry());
	}

	public boolean isDBNotUseDefault() {
		return false;
	}

	public boolean isDigital(String text) {
		return TcnProtoUtility.isDigital(text);
	}

	public boolean isDigtDisplayOpen() {
		return isVaildSeriPort(TcnShareUseData.getInstance().getBoardSerPortDgtDsp());
	}

	public boolean isDoorOpen() {
		return m_vendControl.isDoorOpen();
	}

	public boolean isEcOnLine() {
		return EcControl.getInstance().isOnLine();
	}

	public boolean isExistImageGoodsConfigFile() {
		return ConfigControl.getInstance().getImageGoodsConfigFile() != null;
	}

	public boolean isExistSlotConfigFile() {
		return ConfigControl.getInstance().getSlotConfigFile() != null;
	}

	public boolean isHasDropSensorCheck() {
		return DriveShakeCheck.getInstance().isHasDropSensorCheck();
	}

	public boolean isHasPermission() {
		NotificationManager nm = (NotificationManager) m_context.getSystemService(Context.NOTIFICATION_SERVICE);
		return nm.areNotificationsEnabled();
	}

	public boolean isHaveKeyMap() {
		return VendDBControl.getInstance().isHaveKeyMap();
	}

	public boolean isHaveSnakeKeyMap() {
		return VendDBControl.getInstance().isHaveSnakeKeyMap();
	}

	public boolean isImageOK(String filePath) {
		return FileServerUtility.isImageOK(filePath);
	}

	public boolean isKeyNumber(int key) {
		return VendDBControl.getInstance().isKeyNumber(key);
	}

	public boolean isKouhong() {
		return isVaildSeriPort(TcnShareUseData.getInstance().getBoardSerPortKH());
	}

	public boolean isLoadSlotNoSuccess() {
		return VendDBControl.getInstance().isLoadSlotNoSuccess();
	}

	public boolean isMachineLocked() {
		// A fail-count lock of 1 to 8 locks the machine once that many ships have failed in a row;
		// 0 and 9 and above count no failures.
		int lockCount = TcnShareUseData.getInstance().getShipFailCountLock();
		return lockCount > 0 && lockCount < 9 && TcnShareUseData.getInstance().getShipContinFailCount() >= lockCount;
	}

	/**
	 * The menus talk to the drive through the event bus when a drive listens for their messages.
	 */
	public boolean isMenuUseEventBus() {
		return EventBus.getDefault().hasSubscriberForEvent(MessageFromUI0203Bcc.class);
	}

	public boolean isMicrowaveOvenProto() {
		return DriveCfmKx.getInstance().isMicrowaveOvenProto();
	}

	public boolean isNeedKeyMap() {
		return CommunicationCommon.getInstance().isNeedKeyMap();
	}

	public boolean isNetConnected() {
		return TcnUtility.isNetConnected(m_context);
	}

	public boolean isNumeric(String str) {
		return ICBCQrCodePay.getInstance().isNumeric(str);
	}

	public boolean isPaperDeviceExist() {
		return MdbControl.getInstance().isPaperDeviceExist();
	}

	public boolean isPayNotUseDefault() {
		return false;
	}

	public boolean isPayOuting() {
		return MdbControl.getInstance().isPayOuting();
	}

	public boolean isSelecting() {
		return VendDBControl.getInstance().isSelecting();
	}

	public boolean isSendForQRCodeInOne() {
		return m_bSendForQRCodeInOne;
	}

	public boolean isServerNotUseDefault() {
		return false;
	}

	public boolean isServerThreadLoopedAndRun() {
		VendServer server = VendServer.getRunning();
		return (server != null) && server.isAlive() && (server.getLooper() != null);
	}

	public boolean isShipGoodsByOrder() {
		// Goods sold by code go out in the order they were loaded unless another ship type is set.
		return TcnCommon.GOODSCODE_SHIPTYPE[0].equals(TcnShareUseData.getInstance().getGoodsCodeShipType());
	}

	public boolean isShipping() {
		return VendProtoControl.getInstance().isShipping();
	}

	public boolean isSlotNoDataVaild(int slotNo) {
		return DriveControlDjs.getInstance().isSlotNoDataVaild(slotNo);
	}

	public boolean isSystemSpecialLanguage() {
		return TextUtils.getLayoutDirectionFromLocale(Resources.getSystem().getConfiguration().locale)
				== View.LAYOUT_DIRECTION_RTL;
	}

	public boolean isTcnServerAddress() {
		String ipAddr = TcnShareUseData.getInstance().getIPAddress();
		return !TextUtils.isEmpty(ipAddr) && (ipAddr.contains("backend.example") || ipAddr.contains("platform.example"));
	}

	public boolean isThirdPartyNotUseDefault() {
		return false;
	}

	public boolean isToShip() {
		return m_bIsToShip;
	}

	public boolean isUserMainBoard() {
		// The main controller board types are DEVICE_CONTROL_TYPE 1 to 4.
		String boardType = TcnShareUseData.getInstance().getBoardType();
		for (int i = 1; i <= 4; i++) {
			if (TcnConstant.DEVICE_CONTROL_TYPE[i].equals(boardType)) {
				return true;
			}
		}
		return false;
	}

	public boolean isVaildSeriPort(String portPath) {
		return !TextUtils.isEmpty(portPath) && !"NONE".equals(portPath) && new File(portPath).exists();
	}

	/**
	 * A usable port with a baud rate setting above zero.
	 */
	public boolean isVaildSeriportDevice(String portPath, String baudRate) {
		return isVaildSeriPort(portPath) && TcnUtility.isDigital(baudRate) && (Integer.parseInt(baudRate) > 0);
	}

	public boolean isValidAmount(String money) {
		return MdbControl.getInstance().isValidAmount(money);
	}

	public boolean isVendNotUseDefault() {
		return false;
	}

	public boolean isVersionBatchModify() {
		return VendProtoControl.getInstance().isVersionBatchModify();
	}

	public boolean isVersionCannotShipKeyTouch() {
		return false;
	}

	public boolean isVersionMoreThan22() {
		return CommunicationCommon.getInstance().isVersionMoreThan22();
	}

	public boolean isVersionShipErr() {
		return false;
	}

	public boolean isZh() {
		return "zh".equals(getLocale());
	}

	public void logFileCheck() {
		TcnLog.getInstance().logFileCheck();
	}

	/**
	 * routes: one '0' or '1' a coin route, as the settings screen takes them (16 characters).
	 */
	public void openCoinMoney(String routes) {
		MdbControl.getInstance().openCoinMoney(Integer.parseInt(routes.trim(), 2));
	}

	/**
	 * The server has started or ended a discount: the slots (and their discount rates) are read
	 * again.
	 */
	public void openOrCloseDiscount() {
		LoggerInfo(TAG, "openOrCloseDiscount");
		queryAliveCoil(false);
	}

	/**
	 * routes: one '0' or '1' a bill route, as the settings screen takes them (16 characters).
	 */
	public void openPaperMoney(String routes) {
		MdbControl.getInstance().openPaperMoney(Integer.parseInt(routes.trim(), 2));
	}

	/**
	 * Copies the goods images to the TcnImageGoods folder of the external disk, where the USB
	 * import looks for them.
	 */
	public void outputGoodsImages() {
		copyUsbGoodsImages(Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods",
				Utils.getExternalMountPath() + "/TcnImageGoods");
	}

	public void queryAliveCoil() {
		queryAliveCoil(false);
	}

	public void queryAliveCoil(boolean isUpdateToServer) {
		sendToHandler(VendControl.getDBHandler(), VendDBControl.QUERY_ALIVE_COIL, -1, -1, isUpdateToServer);
	}

	public void queryAliveCoil5Bin() {
		queryAliveCoil(false);
	}

	public List<FeedingStatisticsMaterial> queryAllMaterial() {
		return VendDBControl.getInstance().queryAllMaterial();
	}

	public List<Coil_info> queryCoilListFromKey(int key) {
		return VendDBControl.getInstance().queryCoilListFromKey(key);
	}

	public void reMaterialImgUrl(FeedingStatisticsMaterial material, String imgUrl) {
		VendDBControl.getInstance().reMaterialImgUrl(material, imgUrl);
	}

	public void reMaterialName(FeedingStatisticsMaterial material, String name) {
		VendDBControl.getInstance().reMaterialName(material, name);
	}

	public void reMaterialPosition(FeedingStatisticsMaterial material, String position) {
		VendDBControl.getInstance().reMaterialPosition(material, position);
	}

	public void reMaterialPrice(FeedingStatisticsMaterial material, String price) {
		VendDBControl.getInstance().reMaterialPrice(material, price);
	}

	public void reMaterialSalesCup(FeedingStatisticsMaterial material, int salesCup) {
		VendDBControl.getInstance().reMaterialSalesCup(material, salesCup);
	}

	public void reMaterialSingleCup(FeedingStatisticsMaterial material, int singleCup) {
		VendDBControl.getInstance().reMaterialSingleCup(material, singleCup);
	}

	public void reMaterialStatus(FeedingStatisticsMaterial material, String status) {
		VendDBControl.getInstance().reMaterialStatus(material, status);
	}

	public void reMaterialWranCup(FeedingStatisticsMaterial material, int wranCup) {
		VendDBControl.getInstance().reMaterialWranCup(material, wranCup);
	}

	public void reTestDischarge(int p_Value1, int p_Value2, int p_Value3) {
		m_vendControl.reTestDischarge(p_Value1, p_Value2, p_Value3);
	}

	/**
	 * The server's unit price for a material.
	 */
	public void reWebMaterialPrice(int materialId, int price, String data) {
		LoggerInfo(TAG, "reWebMaterialPrice materialId: " + materialId + " price: " + price + " data: " + data);
		List<FeedingStatisticsMaterial> materials = queryAllMaterial();
		if (materials == null) {
			return;
		}
		for (FeedingStatisticsMaterial material : materials) {
			if (material.getID() == materialId) {
				reMaterialPrice(material, String.valueOf(price));
			}
		}
	}

	public void readIPCamer1State() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("readIPCamer1State")
				.build().call();
	}

	public void readIPCamer2State() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("readIPCamer2State")
				.build().call();
	}

	public void readUsbConfigDriverInfo() {
		ConfigControl.getInstance().readUsbConfigDriverInfo();
	}

	public void readUsbConfigDriverInfo(String path) {
		ConfigControl.getInstance().readUsbConfigDriverInfo(path);
	}

	public void readUsbConfigInfo() {
		m_vendControl.readUsbConfigInfo();
	}

	public void readUsbConfigWMInfo() {
		ConfigControl.getInstance().readUsbConfigWMInfo();
	}

	public void readUsbRoadInfo(String path) {
		ConfigControl.getInstance().readUsbRoadInfo(path);
	}

	public void readUsbRoadInfo(String path, boolean isShowTip) {
		ConfigControl.getInstance().readUsbRoadInfo(path, isShowTip);
	}

	public void readUsbWholeInfo(String path) {
		ConfigControl.getInstance().readUsbWholeInfo(path);
	}

	public void readUsbWholeInfo(String path, boolean isShowTip) {
		ConfigControl.getInstance().readUsbWholeInfo(path, isShowTip);
	}

	public void rebootDevice() {
		TcnUtility.rebootDevice(m_context);
	}

	public void rebootIPCamer1() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("rebootIPCamer1")
				.build().call();
	}

	public void rebootIPCamer2() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("rebootIPCamer2")
				.build().call();
	}

	public void receiveZiQuGuiCmd(int code, JsonObject object) {
		VisualBoxConctrol.getInstance().receiveZiQuGuiCmd(code, object);
	}

	public void registerListener(VendEventListener listener) {
		if ((listener != null) && !m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}
	}

	public void removeMessageQrcode() {
		PayControl.getInstance().removeMessageQrcode();
	}

	public void reqActionDo(int grpNo, int nType, String strAddress) {
		m_vendControl.reqActionDo(grpNo, nType, strAddress);
	}

	public void reqActionDo(int grpNo, int type, int data1, int data2, int data3, int data4) {
		VendProtoControl.getInstance().reqActionDo(grpNo, type, data1, data2, data3, data4);
	}

	public void reqActionDoOther(int grpNo, int type, int data1, int data2, int data3, int data4, String data) {
		VendProtoControl.getInstance().reqActionDoOther(grpNo, type, data1, data2, data3, data4, data);
	}

	public void reqAddOrModifySlotNoRowCol(int slotNo, int row, int column) {
		sendToHandler(VendControl.getDBHandler(), 95, slotNo, row, column);
	}

	public void reqAddOrUpdateShowSlots(int[] slotNos) {
		sendToHandler(VendControl.getDBHandler(), 142, -1, -1, slotNos);
	}

	public void reqAddShowSlotNo(int startSlotNo, int endSlotNo) {
		sendToHandler(VendControl.getDBHandler(), 17, startSlotNo, endSlotNo, null);
	}

	public void reqAddStock(int slotNo) {
		sendToHandler(VendControl.getDBHandler(), 61, slotNo, -1, null);
	}

	public void reqAlarmParamSetTime(int iTime) {
		AlarmControl.getInstance().reqAlarmParamSetTime(iTime);
	}

	public void reqAlipayCode(String amount) {
		PayControl.getInstance().reqAlipayCode(amount);
	}

	public void reqBackHome(int grpNo) {
		m_vendControl.reqBackHome(grpNo);
	}

	public void reqBeltSlot(int groupId, int slotNo) {
		VendProtoControl.getInstance().reqBeltSlot(groupId, slotNo);
	}

	public void reqBeltsAllSlot(int grpNo) {
		m_vendControl.reqBeltsAllSlot(grpNo);
	}

	public void reqCardPay(int nTradeNoType, String tradeNo) {
		MdbControl.getInstance().reqCardPay(nTradeNoType, tradeNo);
	}

	public void reqClapboardSwitch(int grpNo, boolean open) {
		m_vendControl.reqClapboardSwitch(grpNo, open);
	}

	public void reqCleanDriveFaults(int grpNo) {
		m_vendControl.reqCleanDriveFaults(grpNo);
	}

	public void reqCleanMachine(int grpNo) {
		m_vendControl.reqCleanMachine(grpNo);
	}

	public void reqCleanStatus() {
		DriveShakeCheck.getInstance().reqCleanStatus();
	}

	public void reqClearAllFaults() {
		VendProtoControl.getInstance().reqClearAllFaults();
	}

	public void reqClearCash() {
		VendProtoControl.getInstance().reqClearCash();
	}

	public void reqClearFaults() {
		VendProtoControl.getInstance().reqClearFaults();
	}

	public void reqClearFaults(int grpNo) {
		VendProtoControl.getInstance().reqClearFaults(grpNo);
	}

	public void reqClearSlotFaults(int startSlotNo, int endSlotNo) {
		VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlotNo, endSlotNo, 0);
		VendProtoControl.getInstance().reqClearSlotFaults(startSlotNo, endSlotNo);
	}

	public void reqCloesHeatAndCoolNoTime(int grpNo) {
		VendProtoControl.getInstance().reqCloesHeatAndCoolNoTime(grpNo);
	}

	public void reqCloseCoolHeat(int grpNo) {
		m_vendControl.reqCloseCoolHeat(grpNo);
	}

	public void reqCloseCoolHeatSpring(int grpNo) {
		m_vendControl.reqCloseCoolHeatSpring(grpNo);
	}

	public void reqCloseDoor(int grpNo) {
		m_vendControl.reqCloseDoor(grpNo);
	}

	public void reqCloseLight() {
		CommunicationCommon.getInstance().reqCloseLight();
	}

	public void reqDeleteAllKeyMap() {
		sendToHandler(VendControl.getDBHandler(), 134, -1, -1, null);
	}

	public void reqDeleteGoodsId(String goodsId) {
		sendToHandler(VendControl.getDBHandler(), 47, -1, -1, goodsId);
	}

	public void reqDeleteKeyMap(int key) {
		sendToHandler(VendControl.getDBHandler(), 85, key, -1, null);
	}

	public void reqDeleteSlotNo(List<Integer> slotNoList) {
		sendToHandler(VendControl.getDBHandler(), 19, -1, -1, slotNoList);
	}

	public void reqDeleteSlotNo(int startSlotNo, int endSlotNo) {
		sendToHandler(VendControl.getDBHandler(), 19, startSlotNo, endSlotNo, null);
	}

	public void reqDeleteType(String type) {
		sendToHandler(VendControl.getDBHandler(), 7, -1, -1, type);
	}

	public void reqDetectLight(int grpNo, String motor) {
		m_vendControl.reqDetectLight(grpNo, motor);
	}

	public void reqDetectShip(int grpNo) {
		m_vendControl.reqDetectShip(grpNo);
	}

	public void reqDoubleSlot(int slotNo) {
		m_vendControl.reqDoubleSlot(slotNo);
	}

	public void reqEcQRCode(int iScreenType, List<Integer> listCoilNo) {
		m_vendControl.reqEcQRCode(iScreenType, listCoilNo);
	}

	public void reqEnableHot(int startSlotNo, int endSlotNo, boolean enable) {
		sendToHandler(VendControl.getDBHandler(), 104, startSlotNo, endSlotNo, enable);
	}

	public void reqEndEffectiveTime() {
		m_vendControl.reqEndEffectiveTime();
	}

	public void reqExitFlickerStatus() {
		m_vendControl.reqExitFlickerStatus();
	}

	public void reqExitPatternMode() {
		m_vendControl.reqExitPatternMode();
	}

	public void reqFactoryReset(int grpNo) {
		m_vendControl.reqFactoryReset(grpNo);
	}

	public void reqFillStockToCapacity(List<Coil_info> coilList) {
		sendToHandler(VendControl.getDBHandler(), 72, -1, -1, coilList);
	}

	public void reqFillStockToCapacity(int startSlotNo, int endSlotNo) {
		sendToHandler(VendControl.getDBHandler(), 70, startSlotNo, endSlotNo, null);
	}

	public void reqFindParam(int grpNo, int Drvtype) {
		m_vendControl.reqFindParam(grpNo, Drvtype);
	}

	public void reqGameFailKouhong() {
		VendProtoControl.getInstance().reqGameFailKouhong();
	}

	public void reqGameWinKouhong() {
		VendProtoControl.getInstance().reqGameWinKouhong();
	}

	public void reqGlassHotSetStand(int grpNo, boolean open, int power) {
		VendProtoControl.getInstance().reqGlassHotSetStand(grpNo, open, power);
	}

	public void reqGoodsShipping() {
		Handler handler = VendControl.getVendHandler();
		if (handler != null) {
			handler.removeMessages(52);
		}
		sendToHandler(handler, 52, -1, -1, null);
	}

	public void reqHeat(int grpNo, int nDegree, int nSlotNoA, int nSwitchTime) {
		m_vendControl.reqHeat(grpNo, nDegree, nSlotNoA, nSwitchTime);
	}

	public void reqHeatSpring(int grpNo, int nDegree, int nSlotNoA, int nSwitchTime) {
		m_vendControl.reqHeatSpring(grpNo, nDegree, nSlotNoA, nSwitchTime);
	}

	public void reqHelpImage() {
		ControlAdvert.getInstance().reqHelpImage();
	}

	public void reqImageBackground() {
		ControlAdvert.getInstance().reqImageBackground();
	}

	public void reqIngenicoPayGrabPay(int iCount, String trearNo) {
		PayControl.getInstance().reqIngenicoPayGrabPay(iCount, trearNo);
	}

	public void reqInsertData(int type, ContentValues values) {
		sendToHandler(VendControl.getDBHandler(), 9, type, -1, values);
	}

	public long reqInsertOrderTransaction(String machineId, String transId, String time) {
		return VendDBControl.getInstance().reqInsertOrderTransaction(machineId, transId, time);
	}

	public void reqKeyInfo() {
		CommunicationCommon.getInstance().reqKeyInfo();
	}

	public void reqLEDOff() {
		m_vendControl.reqLEDOff();
	}

	public void reqLEDOn() {
		m_vendControl.reqLEDOn();
	}

	public void reqLEDSetStand(int grpNo, boolean open) {
		VendProtoControl.getInstance().reqLEDSetStand(grpNo, open);
	}

	public void reqLatticeNumSetInVaild(int grpNo, int slotNo, int nRowNum, int nColumnNum) {
		m_vendControl.reqLatticeNumSetInVaild(grpNo, slotNo, nRowNum, nColumnNum);
	}

	public void reqLatticeNumSetVaild(int grpNo, int slotNo, int nRowNum, int nColumnNum) {
		m_vendControl.reqLatticeNumSetVaild(grpNo, slotNo, nRowNum, nColumnNum);
	}

	public void reqLifterMove(int grpNo, int nTCNfloorSelect, int nElevatorOutTime) {
		m_vendControl.reqLifterMove(grpNo, nTCNfloorSelect, nElevatorOutTime);
	}

	public void reqLifterUp(int grpNo, int data) {
		VendProtoControl.getInstance().reqLifterUp(grpNo, data);
	}

	public void reqLifterUp(int grpNo, int nTCNcupSelect, int data1, int data2) {
		m_vendControl.reqLifterUp(grpNo, nTCNcupSelect, data1, data2);
	}

	public void reqMachineSelfTest() {
		VendProtoControl.getInstance().reqMachineSelfTest();
	}

	public void reqMeiTuanShip(int slotNo, int cell, int num) {
		VendProtoControl.getInstance().reqMeiTuanShip(slotNo, cell, num);
	}

	public void reqMeiTuanUnload2AVG() {
		VendProtoControl.getInstance().reqMeiTuanUnload2AVG();
	}

	public void reqMeiTuanUnload2TempStore() {
		VendProtoControl.getInstance().reqMeiTuanUnload2TempStore();
	}

	/**
	 * Merges the slot numbered slotNo on the board of cabinet groupId with the next one.
	 */
	public void reqMergeSlot(int groupId, int slotNo) {
		reqDoubleSlot(groupId * 100 + slotNo);
	}

	public void reqModifyType(int startSlotNo, int endSlotNo, String type) {
		sendToHandler(VendControl.getDBHandler(), 15, startSlotNo, endSlotNo, type);
	}

	public void reqMove(int p_Value1, int p_Value2) {
		m_vendControl.reqMove(p_Value1, p_Value2);
	}

	public void reqNotSellLastOne() {
		m_vendControl.reqNotSellLastOne();
	}

	public void reqOpenCool(int grpNo, int nDegree, int nSlotNoA, int nSwitchTime) {
		m_vendControl.reqOpenCool(grpNo, nDegree, nSlotNoA, nSwitchTime);
	}

	public void reqOpenCoolNoTime(int grpNo, int temp) {
		VendProtoControl.getInstance().reqOpenCoolNoTime(grpNo, temp);
	}

	public void reqOpenCoolSpring(int grpNo, int nDegree, int nSlotNoA, int nSwitchTime) {
		m_vendControl.reqOpenCoolSpring(grpNo, nDegree, nSlotNoA, nSwitchTime);
	}

	public void reqOpenDoor() {
		m_vendControl.reqOpenDoor(-1);
	}

	public void reqOpenDoor(int grpNo) {
		m_vendControl.reqOpenDoor(grpNo);
	}

	public void reqOpenHeatNoTime(int grpNo, int temp) {
		VendProtoControl.getInstance().reqOpenHeatNoTime(grpNo, temp);
	}

	public void reqOpenLight() {
		CommunicationCommon.getInstance().reqOpenLight();
	}

	public void reqParamSet(int p_Type, int p_SubType, int p_ParName) {
		m_vendControl.reqParamSet(p_Type, p_SubType, p_ParName);
	}

	public void reqParams(int type, CoffeeBean coffeeBean) {
		VendProtoControl.getInstance().reqParams(type, coffeeBean);
	}

	public void reqPayActiveSG(int iCount, String trearNo) {
		PayControl.getInstance().reqPayActiveSG(iCount, trearNo);
	}

	public void reqPayDash(int iCount, String trearNo) {
		PayControl.getInstance().reqPayDash(iCount, trearNo);
	}

	public void reqPickupPortOpenOrClose(int time, boolean open) {
		VendProtoControl.getInstance().reqPickupPortOpenOrClose(time, open);
	}

	public void reqPlay(boolean bAutoPlay, String url) {
		ControlAdvert.getInstance().reqPlay(bAutoPlay, url);
	}

	public void reqQrCode(int event, String lp4) {
		TcnServerControl.getInstance().reqQrCode(event, lp4);
	}

	public void reqQrCodeMuti(List<Coil_info> lp4) {
		TcnServerControl.getInstance().reqQrCodeMuti(lp4);
	}

	public void reqQueryActionParamsCmd(int pram1) {
		DriveKimMa.getInstance().reqQueryActionParamsCmd(pram1);
	}

	public void reqQueryAddress(int grpNo) {
		m_vendControl.reqQueryAddress(grpNo);
	}

	public void reqQueryCoffStatus(int grpNo) {
		m_vendControl.reqQueryCoffStatus(grpNo);
	}

	public void reqQueryDriverVersion(int grpNo) {
		m_vendControl.reqQueryDriverVersion(grpNo);
	}

	public void reqQueryFaults() {
		m_vendControl.reqQueryFaults();
	}

	public void reqQueryHaveGoods(int p_Type) {
		m_vendControl.reqQueryHaveGoods(p_Type);
	}

	public void reqQueryMachineInfo(int grpNo) {
		VendProtoControl.getInstance().reqQueryMachineInfo(grpNo);
	}

	public void reqQueryParam(int p_Type, int p_SubType) {
		m_vendControl.reqQueryParam(p_Type, p_SubType);
	}

	public void reqQueryParamAll(int p_Type, int p_SubType) {
		m_vendControl.reqQueryParamAll(p_Type, p_SubType);
	}

	public void reqQueryParamIceMake() {
		m_vendControl.reqQueryParamIceMake();
	}

	public void reqQueryParameters(int grpNo, int address) {
		VendProtoControl.getInstance().reqQueryParameters(grpNo, address);
	}

	public void reqQueryParameters(int grpNo, int nSlotNoA, int nSwitchTime) {
		m_vendControl.reqQueryParameters(grpNo, nSlotNoA, nSwitchTime);
	}

	public void reqQueryParameters485(int grpNo, int address, String value) {
		VendProtoControl.getInstance().reqQueryParameters485(grpNo, address, value);
	}

	public void reqQueryParametersWs(int grpNo, int address, int data1, int data2, int data3, int data4, String value) {
		VendProtoControl.getInstance().reqQueryParametersWs(grpNo, address, data1, data2, data3, data4, value);
	}

	public void reqQuerySlotStatus(int slotNo) {
		m_vendControl.reqQuerySlotStatus(slotNo);
	}

	public void reqQueryStatus(int grpNo) {
		m_vendControl.reqQueryStatus(grpNo);
	}

	public void reqQueryStatusAndJudge(int p_Value1) {
		m_vendControl.reqQueryStatusAndJudge(p_Value1);
	}

	public void reqQueryStatusSnake() {
		m_vendControl.reqQueryStatusSnake();
	}

	public void reqQueryWaterTemp(int grpNo) {
		m_vendControl.reqQueryWaterTemp(grpNo);
	}

	public void reqQueryWorkStatus(int grpNo, int type) {
		VendProtoControl.getInstance().reqQueryWorkStatus(grpNo, type);
	}

	public void reqReadDropSensor() {
		DriveShakeCheck.getInstance().reqReadDropSensor();
	}

	public void reqReadDropStatus() {
		DriveShakeCheck.getInstance().reqReadDropStatus();
	}

	public void reqReadMeText() {
		m_vendControl.reqReadMeText();
	}

	/**
	 * Asks the board for the value of one menu setting (menu ids of the communication board).
	 */
	public void reqReadMenuData(int type) {
		CommunicationCommon comm = CommunicationCommon.getInstance();
		switch (type) {
			case 2: comm.reqReadDropSensorWhole(); break;
			case 3: comm.reqReadBillEscrowEnable(); break;
			case 4: comm.reqReadCoinChange(); break;
			case 5: comm.reqReadTemperatureFirst(); break;
			case 6: comm.reqReadTemperatureSecond(); break;
			case 7: comm.reqReadCoolSystemEnableFirst(); break;
			case 8: comm.reqReadCoolSystemEnableSecond(); break;
			case 13: comm.reqReadChangeDirect(); break;
			case 15: comm.reqReadGlassDemistEnable(); break;
			case 22: comm.reqReadNoSaleChangeEnable(); break;
			case 26: comm.reqReadAppVendEnable(); break;
			case 27: comm.reqReadRecordFullClosEnable(); break;
			case 28: comm.reqReadLowChangeDisableBill(); break;
			case 29: comm.reqReadHaveCoffeeVend(); break;
			case 36: comm.reqReadShowOptionPayment(); break;
			case 37: comm.reqReadNoDonateStopEnable(); break;
			case 38: comm.reqReadOutBillForm(); break;
			case 39: comm.reqReadRemoteControlEnable(); break;
			case 40: comm.reqReadAlipayEnable(); break;
			case 41: comm.reqReadWechatEnable(); break;
			case 57: comm.reqReadAlarmEnable(); break;
			case 58: comm.reqReadPowerOnOffWarn(); break;
			default: break;
		}
	}

	public void reqReadMenuStatus() {
		VendProtoControl.getInstance().reqReadMenuStatus();
	}

	public void reqReadSnakeTemp() {
		m_vendControl.reqReadSnakeTemp();
	}

	public void reqRealTimeData() {
		m_vendControl.reqRealTimeData();
	}

	public void reqReset(int grpNo) {
		m_vendControl.reqReset(grpNo);
	}

	public void reqResetGrounp(int grpNo) {
		VendProtoControl.getInstance().reqResetGrounp(grpNo);
	}

	public void reqSdkCoffee(int cmd, int param1, int param2, int param3, int param4, String data) {
		VendProtoControl.getInstance().reqSdkCoffee(cmd, param1, param2, param3, param4, data);
	}

	public void reqSelectCancel() {
		VendProtoControl.getInstance().reqSelectCancel();
	}

	public void reqSelectGoods(int slotNo) {
		m_vendControl.reqSelectGoods(slotNo);
	}

	public void reqSelectLuckyNumber(String luckyNumber) {
		m_vendControl.reqSelectLuckyNumber(luckyNumber);
	}

	public void reqSelectPayMethod(String method) {
		m_vendControl.reqSelectPayMethod(method);
	}

	public void reqSelectPositiontQueryDriveStatus(int position) {
		m_vendControl.reqSelectPositiontQueryDriveStatus(position);
	}

	public void reqSelectSlotNo(int slot, boolean isShip) {
		m_vendControl.reqSelectSlotNo(slot, isShip);
	}

	public void reqSelectSlotNoAndUpdateAmount(int slot, String amount) {
		m_vendControl.reqSelectSlotNoAndUpdateAmount(slot, amount);
	}

	public void reqSelectSlotNoJudgeKeyUI(int slot, boolean isShip, boolean isJudge) {
		m_vendControl.reqSelectSlotNoJudgeKeyUI(slot, isShip, isJudge);
	}

	public void reqSelectSlotNoKouhong(int slotNo) {
		VendProtoControl.getInstance().reqSelectSlotNoKouhong(slotNo);
	}

	public void reqSelectSlotNoNotQueryDriveStatus(int slot) {
		m_vendControl.reqSelectSlotNoNotQueryDriveStatus(slot);
	}

	public void reqSelectSure() {
		CommunicationCommon.getInstance().reqSelectSure();
	}

	public void reqSelfCheck(int grpNo) {
		m_vendControl.reqSelfCheck(grpNo);
	}

	public void reqSellLastOne() {
		m_vendControl.reqSellLastOne();
	}

	public void reqSendIceCmd(int p_Type, int p_SubType) {
		m_vendControl.reqSendIceCmd(p_Type, p_SubType);
	}

	public void reqSetActionParamsCmd(int pram1, int pram2, int dataInt, String timeHHMM1, String timeHHMM2) {
		DriveKimMa.getInstance().reqSetActionParamsCmd(pram1, pram2, dataInt, timeHHMM1, timeHHMM2);
	}

	public void reqSetAllSameColor(int p_Color) {
		m_vendControl.reqSetAllSameColor(p_Color);
	}

	public void reqSetBeltsSlot(int slotNo) {
		m_vendControl.reqSetBeltsSlot(slotNo);
	}

	public void reqSetBuzzerOpen(int grpNo, boolean open) {
		m_vendControl.reqSetBuzzerOpen(grpNo, open);
	}

	public void reqSetCompressorWorkingTime(int grpNo, int openTime) {
		m_vendControl.reqSetCompressorWorkingTime(grpNo, openTime);
	}

	public void reqSetDefrostTime(int grpNo, int outTime) {
		m_vendControl.reqSetDefrostTime(grpNo, outTime);
	}

	public void reqSetDoControl(int grpNo, int number, int type) {
		m_vendControl.reqSetDoControl(grpNo, number, type);
	}

	public void reqSetGlassHeatEnable(int grpNo, boolean openTime) {
		m_vendControl.reqSetGlassHeatEnable(grpNo, openTime);
	}

	public void reqSetGlassHeatGrade(int grpNo, int grade) {
		VendProtoControl.getInstance().reqSetGlassHeatGrade(grpNo, grade);
	}

	public void reqSetHeatCoolMode(int p_ModeType, int p_Mode, int p_Temp, int p_Data) {
		m_vendControl.reqSetHeatCoolMode(p_ModeType, p_Mode, p_Temp, p_Data);
	}

	public void reqSetId(int grpNo, int id) {
		m_vendControl.reqSetId(grpNo, id);
	}

	public void reqSetKeyFlicker(int p_KeyNo, int p_Color, int p_Time) {
		m_vendControl.reqSetKeyFlicker(p_KeyNo, p_Color, p_Time);
	}

	public void reqSetKeyStatus(int p_KeyNo, int p_Status, int p_Color, int p_CycNo, int p_Res) {
		m_vendControl.reqSetKeyStatus(p_KeyNo, p_Status, p_Color, p_CycNo, p_Res);
	}

	public void reqSetKeyValue(int p_KeyNo, int p_Type, int p_Color, int p_GoodsNum, int p_Use, int p_Merchant, int p_Category, int p_Out_tim, int p_Res) {
		m_vendControl.reqSetKeyValue(p_KeyNo, p_Type, p_Color, p_GoodsNum, p_Use, p_Merchant, p_Category, p_Out_tim, p_Res);
	}

	public void reqSetKeyValuePre() {
		m_vendControl.reqSetKeyValuePre();
	}

	public void reqSetLEDGrade(int grpNo, int grade) {
		VendProtoControl.getInstance().reqSetLEDGrade(grpNo, grade);
	}

	public void reqSetLedOpen(int grpNo, boolean open) {
		m_vendControl.reqSetLedOpen(grpNo, open);
	}

	public void reqSetLight(int grpNo, int motor, int state) {
		m_vendControl.reqSetLight(grpNo, motor, state);
	}

	public void reqSetLightOutSteps(int grpNo, int outSteps) {
		m_vendControl.reqSetLightOutSteps(grpNo, outSteps);
	}

	/**
	 * The material information the server sends (cartridges, cup droppers, buckets).
	 */
	public void reqSetMaterialInfo(MaterialInfo materialInfo) {
		LoggerInfo(TAG, "reqSetMaterialInfo " + new Gson().toJson(materialInfo));
	}

	public void reqSetParamIceMake(int p_Mode, int p_SellType, int p_Parm1, int p_Parm2, int p_Parm3, int p_Parm4) {
		m_vendControl.reqSetParamIceMake(p_Mode, p_SellType, p_Parm1, p_Parm2, p_Parm3, p_Parm4);
	}

	public void reqSetParameters(int nType, int paramNo, int[] dirs) {
		m_vendControl.reqSetParameters(nType, paramNo, dirs);
	}

	public void reqSetParameters(int nType, int paramNo, String value) {
		m_vendControl.reqSetParameters(nType, paramNo, value);
	}

	public void reqSetParameters485(int grpNo, int address, String value) {
		VendProtoControl.getInstance().reqSetParameters485(grpNo, address, value);
	}

	public void reqSetParametersList(int grpNo, int address, String firstValue, String cmdValue) {
		VendProtoControl.getInstance().reqSetParametersList(grpNo, address, firstValue, cmdValue);
	}

	public void reqSetParametersOther(int grpNo, int address, int value) {
		VendProtoControl.getInstance().reqSetParametersOther(grpNo, address, value);
	}

	public void reqSetParametersWs(int grpNo, int address, int data1, int data2, int data3, int data4, String value) {
		VendProtoControl.getInstance().reqSetParametersWs(grpNo, address, data1, data2, data3, data4, value);
	}

	public void reqSetPatternMode(int p_KeyNo, int p_Pattern, int p_Color, int p_Time) {
		m_vendControl.reqSetPatternMode(p_KeyNo, p_Pattern, p_Color, p_Time);
	}

	public void reqSetSensit(int left, int right) {
		DriveShakeCheck.getInstance().reqSetSensit(left, right);
	}

	public void reqSetSetCoolHeatParams(int p_Mode, int p_Work, int p_Tmp, int p_TmpBak, int p_HeatPermit, int p_CoolPermit, int p_HeatScrew, int p_CoolScrew, int p_Res) {
		m_vendControl.reqSetSetCoolHeatParams(p_Mode, p_Work, p_Tmp, p_TmpBak, p_HeatPermit, p_CoolPermit, p_HeatScrew, p_CoolScrew, p_Res);
	}

	public void reqSetSlodOutKey() {
		m_vendControl.reqSetSlodOutKey();
	}

	public void reqSetSlodOutKeyPattern() {
		m_vendControl.reqSetSlodOutKeyPattern();
	}

	/**
	 * The slot formulas the server sends.
	 */
	public void reqSetSlotFormulaInfo(SlotFormulaInfo slotFormulaInfo) {
		LoggerInfo(TAG, "reqSetSlotFormulaInfo " + new Gson().toJson(slotFormulaInfo));
	}

	public void reqSetSpringSlot(int slotNo) {
		m_vendControl.reqSetSpringSlot(slotNo);
	}

	public void reqSetTemp(int grpNo, int temp) {
		m_vendControl.reqSetTemp(grpNo, temp);
	}

	public void reqSetWorkMode(int p_Mode, int p_SellType) {
		m_vendControl.reqSetWorkMode(p_Mode, p_SellType);
	}

	public void reqShipContinue() {
		VendProtoControl.getInstance().reqShipContinue();
	}

	public void reqShipCup(int grpNo) {
		m_vendControl.reqShipCup(grpNo);
	}

	public void reqShipGameKouhong(int iShipSlotNo) {
		m_vendControl.reqShipGameKouhong(iShipSlotNo);
	}

	public void reqShipGameKouhong(int iSoltNo, String strPayType, String strPrice, String strTradeNo) {
		m_vendControl.reqShipGameKouhong(iSoltNo, strPayType, strPrice, strTradeNo);
	}

	public void reqShipMuti(String payMethod, String tradeNo, int... iShipSlotNos) {
		m_vendControl.reqShipMuti(payMethod, tradeNo, iShipSlotNos);
	}

	public void reqShipMuti(List<Coil_info> coilInfoList, String payMethod, String tradeNo) {
		m_vendControl.reqShipMuti(coilInfoList, payMethod, tradeNo);
	}

	public void reqShipTestHeatTime(int slotNo, int heatTime, MagnetronIsOpen magnetronIsOpen) {
		VendProtoControl.getInstance().reqShipTestHeatTime(slotNo, heatTime, magnetronIsOpen);
	}

	public void reqShopCarQrcode(List<Integer> strSels) {
		m_vendControl.reqShopCarQrcode(strSels);
	}

	public void reqSingleAllSlot(int grpNo) {
		m_vendControl.reqSingleAllSlot(grpNo);
	}

	public void reqSingleSlot(int slotNo) {
		m_vendControl.reqSingleSlot(slotNo);
	}

	public void reqSlotNoInfo() {
		sendToHandler(VendControl.getDBHandler(), 140, -1, -1, null);
	}

	public void reqSnakeDriveVesion(int type) {
		VendProtoControl.getInstance().reqSnakeDriveVesion(type);
	}

	/**
	 * Splits the merged slot numbered slotNo on the board of cabinet groupId.
	 */
	public void reqSplitSlot(int groupId, int slotNo) {
		reqSingleSlot(groupId * 100 + slotNo);
	}

	public void reqSpringAllSlot(int grpNo) {
		m_vendControl.reqSpringAllSlot(grpNo);
	}

	public void reqSpringSlot(int groupId, int slotNo) {
		VendProtoControl.getInstance().reqSpringSlot(groupId, slotNo);
	}

	public void reqStopCardPay() {
		MdbControl.getInstance().reqStopCardPay();
	}

	public void reqSubStock(int slotNo) {
		sendToHandler(VendControl.getDBHandler(), 63, slotNo, -1, null);
	}

	public void reqTakeGoodsByCode(String iGoodCode) {
		CommunicationCommon.getInstance().reqTakeGoodsByCode(iGoodCode);
	}

	public void reqTakeGoodsDoorControl(boolean open) {
		m_vendControl.reqTakeGoodsDoorControl(-1, open);
	}

	public void reqTakeGoodsDoorControl(int grpNo, boolean open) {
		m_vendControl.reqTakeGoodsDoorControl(grpNo, open);
	}

	public void reqTempSetStand(int grpNo, int temp, int type, int data) {
		VendProtoControl.getInstance().reqTempSetStand(grpNo, temp, type, data);
	}

	public void reqTestMode(int grpNo) {
		m_vendControl.reqTestMode(grpNo);
	}

	public void reqTestShipNoCheck(int grpNo, CopyOnWriteArrayList<Integer> data) {
		m_vendControl.reqTestShipNoCheck(grpNo, data);
	}

	/**
	 * Reads the slots again.
	 */
	public void reqTestSlotNoInfo() {
		queryAliveCoil(false);
	}

	public void reqTextSpeak(String strContent) {
		m_vendControl.reqTextSpeak(strContent);
	}

	public void reqTextSpeakDelay(String strContent, long delayMillis) {
		m_vendControl.reqTextSpeakDelay(strContent, delayMillis);
	}

	public void reqThmqhShip(int slotNo, String data) {
		VendProtoControl.getInstance().reqThmqhShip(slotNo, data);
	}

	public void reqUpdateCloseStatus(int startSlotNo, int endSlotNo, int status) {
		sendToHandler(VendControl.getDBHandler(), 120, startSlotNo, endSlotNo, status);
	}

	public void reqUpdateColumn(int startSlotNo, int endSlotNo, int column) {
		sendToHandler(VendControl.getDBHandler(), 55, startSlotNo, endSlotNo, column);
	}

	public void reqUpdateData(int type, int id, ContentValues values) {
		sendToHandler(VendControl.getDBHandler(), VendDBControl.UPDATE_DATA, type, id, values);
	}

	public void reqUpdateDataGoodsInfoServerResult(boolean errorcode, String errormsg) {
		TcnServerControl.getInstance().reqUpdateDataGoodsInfoServerResult(errorcode, errormsg);
	}

	public void reqUpdateDrivesFromServer(String data) {
		VendProtoControl.getInstance().reqUpdateDrivesFromServer(data);
	}

	public void reqUpdateGoodsCapacity(int startSlotNo, int endSlotNo, String capacity) {
		sendToHandler(VendControl.getDBHandler(), 33, startSlotNo, endSlotNo, capacity);
	}

	public void reqUpdateGoodsInfoServerJson(JsonObject goodsInfo) {
		VendDBControl.getInstance().reqUpdateGoodsInfoServerJson(goodsInfo);
	}

	public void reqUpdateHeatTime(int startSlotNo, int endSlotNo, int heatTime) {
		sendToHandler(VendControl.getDBHandler(), 53, startSlotNo, endSlotNo, heatTime);
	}

	public void reqUpdateOrder(int startSlotNo, int endSlotNo, int order) {
		sendToHandler(VendControl.getDBHandler(), 122, startSlotNo, endSlotNo, order);
	}

	public void reqUpdateOrderTransaction(String transId, String column, String value, int status, int result) {
		VendDBControl.getInstance().reqUpdateOrderTransaction(transId, column, value, status, result);
	}

	public void reqUpdateOtherParm2(int startSlotNo, int endSlotNo, String param) {
		sendToHandler(VendControl.getDBHandler(), 181, startSlotNo, endSlotNo, param);
	}

	public void reqUpdateParam1(int startSlotNo, int endSlotNo, String param) {
		sendToHandler(VendControl.getDBHandler(), 98, startSlotNo, endSlotNo, param);
	}

	public void reqUpdateParam2(int startSlotNo, int endSlotNo, String param) {
		sendToHandler(VendControl.getDBHandler(), 100, startSlotNo, endSlotNo, param);
	}

	public void reqUpdatePullBack(int startSlotNo, int endSlotNo, int pullBack) {
		sendToHandler(VendControl.getDBHandler(), 78, startSlotNo, endSlotNo, pullBack);
	}

	public void reqUpdateRow(int startSlotNo, int endSlotNo, int row) {
		sendToHandler(VendControl.getDBHandler(), 57, startSlotNo, endSlotNo, row);
	}

	public void reqUpdateSlotAdvertUrl(int startSlotNo, int endSlotNo, String url) {
		sendToHandler(VendControl.getDBHandler(), 51, startSlotNo, endSlotNo, url);
	}

	public void reqUpdateSlotDetailsUrl(int startSlotNo, int endSlotNo, String url) {
		sendToHandler(VendControl.getDBHandler(), 148, startSlotNo, endSlotNo, url);
	}

	public void reqUpdateSlotExpireTime(int startSlotNo, int endSlotNo, int expireTime) {
		sendToHandler(VendControl.getDBHandler(), 149, startSlotNo, endSlotNo, expireTime);
	}

	public void reqUpdateSlotImageUrl(int startSlotNo, int endSlotNo, String url) {
		sendToHandler(VendControl.getDBHandler(), 29, startSlotNo, endSlotNo, url);
	}

	public void reqUpdateSlotInfoJson(JsonArray slotInfo) {
		VendDBControl.getInstance().reqUpdateSlotInfoJson(slotInfo);
	}

	public void reqUpdateSlotIntroduce(int startSlotNo, int endSlotNo, String introduce) {
		sendToHandler(VendControl.getDBHandler(), 27, startSlotNo, endSlotNo, introduce);
	}

	public void reqUpdateSlotName(int startSlotNo, int endSlotNo, String name) {
		sendToHandler(VendControl.getDBHandler(), VendDBControl.UPDATE_SLOT_NAME, startSlotNo, endSlotNo, name);
	}

	public void reqUpdateSlotNoHeatTimeFromServer(int slotNo, int heatTime) {
		sendToHandler(VendControl.getDBHandler(), 136, slotNo, heatTime, null);
	}

	public void reqUpdateSlotSpec(int startSlotNo, int endSlotNo, String spec) {
		sendToHandler(VendControl.getDBHandler(), 31, startSlotNo, endSlotNo, spec);
	}

	public void reqUpdateSlotStatus(int startSlotNo, int endSlotNo, int status) {
		sendToHandler(VendControl.getDBHandler(), 43, startSlotNo, endSlotNo, status);
	}

	public void reqUpdateSlotVerifyAge(int startSlotNo, int endSlotNo, int age) {
		sendToHandler(VendControl.getDBHandler(), 186, startSlotNo, endSlotNo, age);
	}

	public void reqUpdateStart(int type) {
		VendProtoControl.getInstance().reqUpdateStart(type);
	}

	public void reqUpdateStartBaoz(int type) {
		VendProtoControl.getInstance().reqUpdateStartBaoz(type);
	}

	public void reqUpdateStartDjs(int type) {
		VendProtoControl.getInstance().reqUpdateStartDjs(type);
	}

	public void reqUpdateStartFdPizz(int type) {
		VendProtoControl.getInstance().reqUpdateStartFdPizz(type);
	}

	public void reqUpdateStartFdzk(int type) {
		VendProtoControl.getInstance().reqUpdateStartFdzk(type);
	}

	public void reqUpdateStartFdzp(int type) {
		VendProtoControl.getInstance().reqUpdateStartFdzp(type);
	}

	public void reqUpdateStartHanb(int type) {
		VendProtoControl.getInstance().reqUpdateStartHanb(type);
	}

	public void reqUpdateStartHefan(int type) {
		VendProtoControl.getInstance().reqUpdateStartHefan(type);
	}

	public void reqUpdateStartICE(int type) {
		VendProtoControl.getInstance().reqUpdateStartICE(type);
	}

	public void reqUpdateStartLifter(int type) {
		VendProtoControl.getInstance().reqUpdateStartLifter(type);
	}

	public void reqUpdateStartMBL() {
		VendProtoControl.getInstance().reqUpdateStartMBL();
	}

	public void reqUpdateStartMlz(int type) {
		VendProtoControl.getInstance().reqUpdateStartMlz(type);
	}

	public void reqUpdateStartSHaob(int type) {
		VendProtoControl.getInstance().reqUpdateStartSHaob(type);
	}

	public void reqUpdateStartShhfanj(int type) {
		VendProtoControl.getInstance().reqUpdateStartShhfanj(type);
	}

	public void reqUpdateStartSjZjQh(int type) {
		VendProtoControl.getInstance().reqUpdateStartSjZjQh(type);
	}

	public void reqUpdateStartSnake(int type) {
		VendProtoControl.getInstance().reqUpdateStartSnake(type);
	}

	public void reqUpdateStartStand(int type) {
		VendProtoControl.getInstance().reqUpdateStartStand(type);
	}

	public void reqUpdateStartStand(int type, int boardId, int slaveBoardId) {
		VendProtoControl.getInstance().reqUpdateStartStand(type, boardId, slaveBoardId);
	}

	public void reqUpdateStartStandIndePendSerport(int type, int boardId, int slaveBoardId) {
		VendProtoControl.getInstance().reqUpdateStartStandIndePendSerport(type, boardId, slaveBoardId);
	}

	public void reqUpdateStartSx(int type) {
		VendProtoControl.getInstance().reqUpdateStartSx(type);
	}

	public void reqUpdateStartWrdgs(int type) {
		VendProtoControl.getInstance().reqUpdateStartWrdgs(type);
	}

	public void reqUpdateStock(List<Coil_info> coilList) {
		sendToHandler(VendControl.getDBHandler(), 72, -1, -1, coilList);
	}

	public void reqUploadInfo(int slotNo, int type, String data) {
		VendProtoControl.getInstance().reqUploadInfo(slotNo, type, data);
	}

	public void reqUploadMDBCardPay(boolean success, int slotNo, String amount, String data) {
		VendProtoControl.getInstance().reqUploadMDBCardPay(success, slotNo, amount, data);
	}

	public void reqUploadMDBCashPay(boolean success, int slotNo, String amount, String tradeNo) {
		VendProtoControl.getInstance().reqUploadMDBCashPay(success, slotNo, amount, tradeNo);
	}

	public void reqVerifyBySessionCode(String strCode) {
		m_vendControl.reqVerifyBySessionCode(strCode);
	}

	public void reqVerifyBySessionCodeLucky(String strCode) {
		m_vendControl.reqVerifyBySessionCodeLucky(strCode);
	}

	public void reqVideoAndImageAdvertList(String szMacPathList) {
		ControlAdvert.getInstance().reqVideoAndImageAdvertList(szMacPathList);
	}

	public void reqVideoAndImageStandBytList(String szMacPathList) {
		ControlAdvert.getInstance().reqVideoAndImageStandBytList(szMacPathList);
	}

	public void reqWeixinCode(String amount) {
		PayControl.getInstance().reqWeixinCode(amount);
	}

	public void reqWriteBillTypeEnable(String nEnable) {
		CommunicationCommon.getInstance().reqWriteBillTypeEnable(nEnable);
	}

	public void reqWriteCoinTypeEnable(String nEnable) {
		CommunicationCommon.getInstance().reqWriteCoinTypeEnable(nEnable);
	}

	public void reqWriteCoolSystemEnableFirst(String strCoolSystemEnableFirst) {
		CommunicationCommon.getInstance().reqWriteCoolSystemEnableFirst(strCoolSystemEnableFirst);
	}

	public void reqWriteCoolSystemEnableSecond(String strCoolSystemEnableSecond) {
		CommunicationCommon.getInstance().reqWriteCoolSystemEnableSecond(strCoolSystemEnableSecond);
	}

	public void reqWriteDataMenuStatus(int iRouteId, int iStatus) {
		m_vendControl.reqWriteDataMenuStatus(iRouteId, iStatus);
	}

	public void reqWriteDataShipTest(int startSlotNo, int endSlotNo) {
		VendProtoControl.getInstance().reqWriteDataShipTest(startSlotNo, endSlotNo);
	}

	public void reqWriteEndCashFill() {
		CommunicationCommon.getInstance().reqWriteEndCashFill();
	}

	public void reqWriteListSlotStock(List<Integer> slotNoList, int stock) {
		VendDBControl.getInstance().reqWriteListSlotStock(slotNoList, stock);
	}

	public void reqWriteSlotCapacity(int startSlotNo, int endSlotNo, int capacity) {
		sendToHandler(VendControl.getDBHandler(), 39, startSlotNo, endSlotNo, capacity);
	}

	public void reqWriteSlotGoodsCode(int startSlotNo, int endSlotNo, String goodsCode) {
		sendToHandler(VendControl.getDBHandler(), 35, startSlotNo, endSlotNo, goodsCode);
	}

	public void reqWriteSlotPrice(int startSlotNo, int endSlotNo, String price) {
		sendToHandler(VendControl.getDBHandler(), VendDBControl.UPDATE_SLOT_PRICE, startSlotNo, endSlotNo, price);
	}

	public void reqWriteSlotSalePrice(int startSlotNo, int endSlotNo, String price) {
		sendToHandler(VendControl.getDBHandler(), 90, startSlotNo, endSlotNo, price);
	}

	public void reqWriteSlotStatus(int startSlotNo, int endSlotNo, int status) {
		sendToHandler(VendControl.getDBHandler(), VendDBControl.UPDATE_SLOT_WORK_STATUS, startSlotNo, endSlotNo, status);
	}

	public void reqWriteSlotStock(int startSlotNo, int endSlotNo, int stock) {
		sendToHandler(VendControl.getDBHandler(), VendDBControl.UPDATE_SLOT_STOCK, startSlotNo, endSlotNo, stock);
	}

	public void reqWriteSlotZhek(int startSlotNo, int endSlotNo, int zhek) {
		sendToHandler(VendControl.getDBHandler(), 157, startSlotNo, endSlotNo, zhek);
	}

	public void reqWriteStartCashFill() {
		CommunicationCommon.getInstance().reqWriteStartCashFill();
	}

	public void reqWriteTemperatureFirst(String strTem) {
		CommunicationCommon.getInstance().reqWriteTemperatureFirst(strTem);
	}

	public void reqWriteTemperatureSecond(String strTem) {
		CommunicationCommon.getInstance().reqWriteTemperatureSecond(strTem);
	}

	public void resetPayTimer(int effectiveTime) {
		m_vendControl.resetPayTimer(effectiveTime);
	}

	public void restartApp() {
		Intent intent = m_context.getPackageManager().getLaunchIntentForPackage(m_context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			m_context.startActivity(intent);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void saveBusinessOrderNumber(String businessOrderNumber) {
		TcnShareUseData.getInstance().setBusinessOrderNumber(businessOrderNumber);
	}

	public void saveCameraSN(String cameraSN) {
		TcnShareUseData.getInstance().setCameraSN(cameraSN);
	}

	public void screenshotsIPCamer1(String transId, String pictureType) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("screenshotsIPCamer1")
				.addParam("transId", transId)
				.addParam("pictureType", pictureType)
				.build().call();
	}

	public void screenshotsIPCamer2(String transId, String pictureType) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("screenshotsIPCamer2")
				.addParam("transId", transId)
				.addParam("pictureType", pictureType)
				.build().call();
	}

	/**
	 * The machine settings have changed.
	 */
	public void sendAidlMachineInfo() {
		LoggerInfo(TAG, "sendAidlMachineInfo boardType: " + TcnShareUseData.getInstance().getBoardType()
				+ " ysBoardType: " + TcnShareUseData.getInstance().getYsBoardType());
	}

	/**
	 * The slots have been read: the app's side learns whether there are any.
	 */
	public void sendBroadcastSlotInfo(List<Coil_info> coilList) {
		ComToAppControl.getInstance().setLoadSlotNoSuccess(coilList != null && !coilList.isEmpty());
	}

	public void sendDataEventBus(int first, int second, String data) {
		TcnServerControl.getInstance().sendDataEventBus(first, second, data);
	}

	public void sendMessageCardConsum(String tag, CopyOnWriteArrayList<Coil_info> list) {
		TcnServerControl.getInstance().sendMessageCardConsum(tag, list);
	}

	public void sendMessageCardConsum(int slotNo, String price, String cardId) {
		VendServer.getRunning().sendMessageCardConsum(slotNo, price, cardId);
	}

	public void sendMessageChangeCoin(int slotNo, String payMethod, String orderNo, String value) {
		VendServer.getRunning().sendMessageChangeCoin(slotNo, payMethod, orderNo, value);
	}

	public void sendMessageChangePaper(int slotNo, String payMethod, String orderNo, String value) {
		VendServer.getRunning().sendMessageChangePaper(slotNo, payMethod, orderNo, value);
	}

	public void sendMessageFaults(int message, int event, String sendContent, String lp3, String lp4) {
		TcnServerControl.getInstance().sendMessageFaults(message, event, sendContent, lp3, lp4);
	}

	public void sendMessageGzxx(int msgType, int msgStatus) {
		VendServer.getRunning().sendMessageGzxx(msgType, msgStatus);
	}

	public void sendMessageHjmServerLogin(boolean isOpen) {
		VendServer.getRunning().sendMessageHjmServer(isOpen);
	}

	public void sendMessagePlsbhdxxModify(List<Coil_info> coilList) {
		VendServer.getRunning().sendMessagePlsbhdxxModify(coilList);
	}

	public void sendMessageQueryCardBalance(String tag) {
		TcnServerControl.getInstance().sendMessageQueryCardBalance(tag);
	}

	public void sendMessageReceiveCoin(int value1, String value2) {
		VendServer.getRunning().sendMessageReceiveCoin(value1, value2);
	}

	public void sendMessageReceivePaper(int value1, String value2) {
		VendServer.getRunning().sendMessageReceivePaper(value1, value2);
	}

	public void sendMessageTHMQH(String serialNumber) {
		TcnServerControl.getInstance().sendMessageTHMQH(serialNumber);
	}

	public void sendMessageXhqdToServer() {
		VendServer.getRunning().sendMessageXhqdToServer();
	}

	public void sendMessageZfxtxxMdb(long delayMillis) {
		VendServer.getRunning().sendMessageZfxtxxMdb(delayMillis);
	}

	public void sendMsgToServer(String actionName, int lP1, int lP2, long lP3, String lP4, String lP5, Object lP6) {
		TcnDrivesUtils.sendMsgToServer(actionName, lP1, lP2, lP3, lP4, lP5, lP6);
	}

	public void sendMsgToServerByVisualCabinet(String actionName, int lP1, int lP2, long lP3, String lP4, String lP5, Object lP6) {
		TcnDrivesUtils.sendMsgToServer(actionName, lP1, lP2, lP3, lP4, lP5, lP6);
	}

	/**
	 * An event of the board: it goes to the registered listeners and, as a bundle under the keys
	 * "eID" and "lP1" to "lP8", to the app's side.
	 */
	public void sendMsgToUI(int eventId, int lParam1, int lParam2, long lParam3, String lParam4,
							String lParam5, String lParam6, String lParam7, String lParam8) {
		Bundle bundle = new Bundle();
		bundle.putInt("eID", eventId);
		bundle.putInt("lP1", lParam1);
		bundle.putInt("lP2", lParam2);
		bundle.putLong("lP3", lParam3);
		bundle.putString("lP4", lParam4);
		bundle.putString("lP5", lParam5);
		bundle.putString("lP6", lParam6);
		bundle.putString("lP7", lParam7);
		bundle.putString("lP8", lParam8);
		handleMessageToUI(eventId, bundle);
	}

	public void sendMsgToUIDelay(int eventId, int lParam1, int lParam2, long lParam3, long delayMillis, String lParam4) {
		m_uiHandler.postDelayed(() -> sendMsgToUI(eventId, lParam1, lParam2, lParam3, lParam4,
				null, null, null, null), delayMillis);
	}

	public void sendPayShipMessageToServer(boolean success, int slotNo, int payMethod, String amount, String tradeNo) {
		getServerThread().sendPayShipMessageToServer(success, slotNo, payMethod, amount, tradeNo);
	}

	private synchronized HandlerThreadServer getServerThread() {
		if (m_serverThread == null) {
			m_serverThread = new HandlerThreadServer("HandlerThreadServer");
		}
		return m_serverThread;
	}

	public void sendToThirdCamerCheck() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdCamerCheck")
				.build().call();
	}

	public void sendToThirdInitAlieyunUpLoad(Context context) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdInitAlieyunUpLoad")
				.addParam("context", context)
				.build().call();
	}

	public void sendToThirdInitCamer(Context context) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdInitCamer")
				.addParam("context", context)
				.build().call();
	}

	public void sendToThirdNoUploadAlyLocat() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdNoUploadAlyLocat")
				.build().call();
	}

	public void sendToThirdSaveFile(List<String> files) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdSaveFile")
				.addParam("files", files)
				.build().call();
	}

	public void sendToThirdTakePicture(String transId, List<Integer> pictureNum, int pictureType) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdTakePicture")
				.addParam("transId", transId)
				.addParam("pictureNum", pictureNum)
				.addParam("pictureType", pictureType)
				.build().call();
	}

	public void sendToThirdTakeStartVideo2(String transId, String type) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdTakeStartVideo2")
				.addParam("transId", transId)
				.addParam("type", type)
				.build().call();
	}

	public void sendToThirdTakeStartVidoe(String transId, String type) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdTakeStartVidoe")
				.addParam("transId", transId)
				.addParam("type", type)
				.build().call();
	}

	public void sendToThirdTakeStopVideo2(String transId, String type) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdTakeStopVideo2")
				.addParam("transId", transId)
				.addParam("type", type)
				.build().call();
	}

	public void sendToThirdTakeStopVidoe(String transId, String type) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdTakeStopVidoe")
				.addParam("transId", transId)
				.addParam("type", type)
				.build().call();
	}

	public void sendToThirdUploadAliY(List<String> pictures, List<String> videos, String cmd) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdUploadAliY")
				.addParam("pictures", pictures)
				.addParam("videos", videos)
				.addParam("cmd", cmd)
				.build().call();
	}

	public void sendToThirdUploadCloud(String provider, String transId, int[] floorList, List<String> pictureUrlList) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdUploadCloud")
				.addParam("provider", provider)
				.addParam("transId", transId)
				.addParam("floorList", floorList)
				.addParam("pictureUrlList", pictureUrlList)
				.build().call();
	}

	public void sendToThirdUploadTransIdAliY(String cmd, String transId, int type) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdUploadTransIdAliY")
				.addParam("cmd", cmd)
				.addParam("transId", transId)
				.addParam("type", type)
				.build().call();
	}

	public void sendToThirdlocat_dalete_data() {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("sendToThirdlocat_dalete_data")
				.build().call();
	}

	public void setAdType(String adType) {
		TcnShareUseData.getInstance().setADType(adType);
	}

	public void setBackGround(boolean isBackGround) {
		m_bIsBackGround = isBackGround;
	}

	public void setCardVerifyKey(int section, String key) {
		TcnShareUseData.getInstance().setCardVerifyKey(section, key);
	}

	public void setCoinPreStorageEnd() {
		MdbControl.getInstance().setCoinPreStorageEnd();
	}

	public void setCoinPreStorageStart() {
		MdbControl.getInstance().setCoinPreStorageStart();
	}

	/**
	 * The machine has been configured (the guide's device settings are done).
	 */
	public void setConfig() {
		ConfigControl.getInstance().setConfig(true);
	}

	public void setGameKouhong(PayBean pay_info) {
		m_vendControl.setGameKouhong(pay_info);
	}

	public void setGoodsType(String type) {
		m_strGoodsType = type;
	}

	public void setIsToShip(boolean isToShip) {
		m_bIsToShip = isToShip;
	}

	public void setJitter(int grpNo, int value) {
		m_vendControl.setJitter(grpNo, value);
	}

	public void setJitterNum(int grpNo, int value) {
		m_vendControl.setJitterNum(grpNo, value);
	}

	public void setJitterWaiteTime(int grpNo, int value) {
		m_vendControl.setJitterWaiteTime(grpNo, value);
	}

	public void setLockMachineErrCodeMsg(String errCode) {
		m_vendControl.setLockMachineErrCodeMsg(errCode);
	}

	public void setM_canGiveBalanceCoin(BigDecimal canGiveBalanceCoin) {
		m_canGiveBalanceCoin = canGiveBalanceCoin;
	}

	public void setM_canGiveBalancePaper(BigDecimal canGiveBalancePaper) {
		m_canGiveBalancePaper = canGiveBalancePaper;
	}

	public void setMachineHeartState(int nStatus) {
		ZQControl.getInstance().setMachineHeartState(nStatus);
	}

	public void setMachineID(String strMachineID) {
		ServerController.getInstance().setMachineID(strMachineID);
	}

	public void setNewVerionName(String newVerionName) {
		m_strNewVerionName = newVerionName;
	}

	public void setOEMConfigType(int type) {
		m_iOEMConfigType = type;
	}

	/**
	 * The pay methods the server sets.
	 */
	public void setPayType(JsonObject payType) {
		LoggerInfo(TAG, "setPayType " + payType);
	}

	public void setPlaybackLoop(boolean bLoop) {
		ControlAdvert.getInstance().setPlaybackLoop(bLoop);
	}

	public void setRoomLeftMaxSlotNo(int slotNo) {
		TcnShareUseData.getInstance().setRoomLeftMaxSlotNo(slotNo);
	}

	public void setSendForQRCodeInOne(boolean sendForQRCodeInOne) {
		m_bSendForQRCodeInOne = sendForQRCodeInOne;
	}

	public void setServerReciveHandler(Handler serverReciveHandler) {
		m_vendControl.setServerReciveHandler(serverReciveHandler);
	}

	public void setShipCoilInfo(List<Coil_info> shipCoilInfoList) {
		m_vendControl.setShipCoilInfo(shipCoilInfoList);
	}

	public void setShopUIType(int shopUIType) {
		TcnShareUseData.getInstance().setShopUIType(shopUIType);
	}

	public void setShowByGoodsCode(boolean showByGoodsCode) {
		TcnShareUseData.getInstance().setShowByGoodsCode(showByGoodsCode);
	}

	public void setShowQrcodeType(String qrcodeType) {
		TcnShareUseData.getInstance().setQrCodeShowType(qrcodeType);
	}

	public void setSignalIntensity(int signal) {
		EcControl.getInstance().setSignalIntensity(signal);
	}

	/**
	 * The slot information the server sends, before it is saved.
	 */
	public void setSlotInfo(JsonObject slotInfo) {
		LoggerInfo(TAG, "setSlotInfo " + slotInfo);
	}

	public void setTempInfo(String tempInfo) {
		EcControl.getInstance().setTempInfo(tempInfo);
	}

	public void setTestingSlotNoServer(boolean testing) {
		m_bTestingSlotNoServer = testing;
	}

	public void setWaitPaying(boolean bIsWaitPaying, boolean bCannotReqQrCode) {
		PayControl.getInstance().setWaitPaying(bIsWaitPaying, bCannotReqQrCode);
	}

	public void ship(List<ShipSlotInfo> shipSlotInfoList) {
		m_vendControl.reqShip(shipSlotInfoList);
	}

	public void ship(int slotNo, String payMethod, String amount, String tradeNo) {
		m_vendControl.reqShip(slotNo, payMethod, amount, tradeNo);
	}

	public void ship(int slotNo, String payMethod, String amount, String tradeNo, String timeSp) {
		m_vendControl.reqShip(slotNo, payMethod, amount, tradeNo, timeSp);
	}

	public void shipRecovery(int iSoltNo) {
		m_vendControl.shipRecovery(iSoltNo);
	}

	/**
	 * The text shown and stored for a UI type entry ("code~name").
	 */
	public String showUiType(String uiTypeData) {
		return uiTypeData;
	}

	public void showWaitPayMenu(int slotNo, String price, String data) {
		VendProtoControl.getInstance().showWaitPayMenu(slotNo, price, data);
	}

	public void startCk() {
		VendProtoControl.getInstance().startCk();
	}

	public void startRemoutAdvert() {
		RemoutAdvertControl.getInstance().startRemoutAdvert();
	}

	public void startVideoV2(int slotNo) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("startVideoV2")
				.addParam("slotNo", slotNo)
				.build().call();
	}

	public void stopRemoutAdvert() {
		RemoutAdvertControl.getInstance().stopRemoutAdvert();
	}

	public void stopVideoPizza(int slotNo, int type, String data) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("stopVideoPizza")
				.addParam("slotNo", slotNo)
				.addParam("type", type)
				.addParam("data", data)
				.build().call();
	}

	public void stopVideoV2(int slotNo, int type) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("stopVideoV2")
				.addParam("slotNo", slotNo)
				.addParam("type", type)
				.build().call();
	}

	public void stopVideoV2(int slotNo, int type, String data) {
		CC.obtainBuilder(COMPONENT_THIRD)
				.setContext(m_context)
				.setActionName("stopVideoV2")
				.addParam("slotNo", slotNo)
				.addParam("type", type)
				.addParam("data", data)
				.build().call();
	}

	public void unregisterListener(VendEventListener listener) {
		m_listeners.remove(listener);
	}

	public void update(Context context, String url) {
		UpdateManager.getInstance().update(context, url);
	}

	public void updateConfiguration() {
		TcnServerControl.getInstance().updateConfiguration();
	}

	public void updateDataGoodsInfo(int slotNo, String imagePath, String nameCn, String namePn, String simple, boolean needUpToServer) {
		VendDBControl.getInstance().updateDataGoodsInfo(slotNo, imagePath, nameCn, namePn, simple, needUpToServer);
	}

	public boolean updateDataGoodsInfo(int slotNo, int capacity, int stock, String price, String goodsCode, String goodsIn, String goodsName, String goodsContent, String goodsSpec, boolean isRemindGoods, boolean needUpToServer) {
		return VendDBControl.getInstance().updateDataGoodsInfo(slotNo, capacity, stock, price, goodsCode, goodsIn, goodsName, goodsContent, goodsSpec, isRemindGoods, needUpToServer);
	}

	public void updateDataSlotGoods(int slotNo, String goodsCode) {
		VendDBControl.getInstance().updateDataSlotGoods(slotNo, goodsCode);
	}

	public void updateKeyMapSlotNo(int key, String slotNos) {
		sendToHandler(VendControl.getDBHandler(), 130, key, -1, slotNos);
	}

	public void updateLessBalance(String tradeNo) {
		Stand5inchDrive.getInstance().updateLessBalance(tradeNo);
	}

	public void updateShoppingState(int state) {
		TcnShareUseData.getInstance().setShoppingState(state);
	}

	/**
	 * Sends the log files of one day (yyyy-MM-dd) to the FTP server.
	 */
	public void uploadLogger(String data) {
		uploadNewLogger(false, data, TcnLog.getInstance().getFilePath());
	}

	/**
	 * Sends the log files of the folder (the log folder when none is given) whose name holds the
	 * date to the FTP server, deleting each once sent when delete is set.
	 */
	public void uploadNewLogger(boolean delete, String date, String path) {
		String folder = TextUtils.isEmpty(path) ? TcnLog.getInstance().getFilePath() : path;
		File[] files = new File(folder).listFiles();
		if (files == null || TextUtils.isEmpty(date)) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && file.getName().contains(date)) {
				uploadLogFile(file, delete);
			}
		}
	}

	private void uploadLogFile(File file, boolean delete) {
		TcnShareUseData settings = TcnShareUseData.getInstance();
		FtpControl.getInstance().uploading(settings.getFtpAddress(), settings.getFtpUser(), settings.getFtpPassword(),
				file.getAbsolutePath(), TcnLog.remoteFtpPath, delete);
	}

	/**
	 * Sends the log files of the days from startTime to endTime (milliseconds) to the FTP server.
	 */
	public void uploadV4Log(long startTime, long endTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String first = format.format(new Date(startTime));
		String last = format.format(new Date(endTime));
		File[] files = new File(TcnLog.getInstance().getFilePath()).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			int end = name.lastIndexOf('.');
			if (!file.isFile() || end < 10) {
				continue;
			}
			String day = name.substring(end - 10, end);
			if (day.compareTo(first) >= 0 && day.compareTo(last) <= 0) {
				uploadLogFile(file, false);
			}
		}
	}

	public void usbKeyPressCancelHandler() {
		m_vendControl.usbKeyPressCancelHandler();
	}

	public void usbKeyPressInputEndHandler(String data) {
		m_vendControl.usbKeyPressInputEndHandler(data);
	}

	public void usbScanGetDataHandler(String data) {
		m_vendControl.usbScanGetDataHandler(data);
	}

	public void reqQueryParameters(int grpNo, int address, String value) {
		VendProtoControl.getInstance().reqQueryParameters(grpNo, address, value);
	}

	public void reqSetKeyStatus(int p_KeyNo, int p_Status, int p_Color, int p_CycNo, String p_Res) {
		VendProtoControl.getInstance().reqSetKeyStatus(p_KeyNo, p_Status, p_Color, p_CycNo, p_Res);
	}

	/** The goods row with this id (a blank Goods_info when there is none). */
	public Goods_info queryGoodsInfo(int goodsId) {
		return VendDBControl.getInstance().getGoodsInfo(goodsId);
	}

	/** Turns bill (and coin) acceptance on or off, through the drive's cash handling. */
	public void reqSendEnableBill(boolean enable) {
		VendProtoControl.getInstance().reqSendEnableBillAndCoin(enable);
	}

	/** The MDB bill changer's change mode, as the pay settings choose it. */
	public void setPaperChange(int paperChangeType) {
		MdbControl.getInstance().setPaperChange(paperChangeType);
	}
}
