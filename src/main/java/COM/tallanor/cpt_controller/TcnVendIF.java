package com.tallanor.cpt_controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_controller.bean.ViewWMInfo;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_controller.usb.scangun.ScanGunController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.ys.db.VendingDatabase;
import com.ys.db.dao.CommodityDao;
import com.ys.db.entity.Commodity;

import androidx.sqlite.db.SimpleSQLiteQuery;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.control.TcnVendingAidlControl;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The UI's facade. Requests go to the vending provider through {@link ProviderControl} (which
 * the board's TcnVendProvider answers), or to the board's facade where the provider has no call
 * for them; the UI-side lists are kept by {@link VendControlWork} and the UI-side timers by
 * {@link VendControl}. The board's events arrive through {@link #onBoardMessage} (the app's
 * service hands them on) and, like the events that the app's side sends itself with
 * {@link #sendMsgToUI}, go to the listeners registered with {@link #registerListener} on the
 * main thread.
 */
public class TcnVendIF {

	private static final String TAG = "TcnVendIF";
	private static final String LOG_TAG = "ComponentController";
	private static final String COMPONENT_ADVERT = "ComponentAdvert";

	/** The event that shows (lParam1 1) or hides the standby advert; the shop screens handle it. */
	private static final int EVENT_SHOW_OR_HIDE_AD_MEDIA = 37;
	/** The event that takes a shop screen back to its main menu. */
	private static final int EVENT_BACK_MAIN_MENU = 48;

	private static TcnVendIF m_Instance = null;

	/** The texts of the views in the selected language, built by {@link #getViewWmInfo}. */
	public static volatile List<WM_View_info> wmViewInfos = new ArrayList<>();
	private static volatile List<ViewWMInfo> m_wmInfoList = new ArrayList<>();
	private static volatile List<WM_Coil_info> m_wmCoilList = new ArrayList<>();
	private static volatile List<WM_slot_info> m_wmSlotInfos = new ArrayList<>();
	private static volatile List<String> m_typeList = new ArrayList<>();

	private volatile Context m_context = null;
	private volatile VendControl m_vendControl = null;
	private volatile VendControlWork m_vendControlWork = null;
	private final CopyOnWriteArrayList<VendEventListener> m_listeners = new CopyOnWriteArrayList<>();
	private final Handler m_uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof VendEventInfo) {
				dispatch((VendEventInfo) msg.obj);
			}
		}
	};
	private final Runnable m_goBackShop = () -> sendMsgToUI(EVENT_BACK_MAIN_MENU, -1, -1, -1L, null, null, null, null, null);

	private volatile Activity m_resumedActivity = null;
	private volatile int m_iActivityRunType = -1;
	private volatile int m_iMoneyADtype = 0;
	private volatile boolean m_bFacePaying = false;
	private volatile boolean m_bNayaxIsSettlement = false;
	private volatile List<Coil_info> m_goodsList = new ArrayList<>();

	/**
	 * Receives the events of the board and of the app's side.
	 */
	public interface VendEventListener {
		void VendEvent(VendEventInfo cEventInfo);
	}

	public static synchronized TcnVendIF getInstance() {
		if (null == m_Instance) {
			m_Instance = new TcnVendIF();
		}
		return m_Instance;
	}

	/**
	 * Starts the app's side: the provider's client, the UI vend thread, the goods list thread,
	 * and keeps track of the activity in front (for the system bar).
	 */
	public void init(Context context) {
		m_context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ProviderControl.getInstance().init(m_context);
		if (m_vendControlWork == null) {
			m_vendControlWork = new VendControlWork(m_context, "VendControlWork");
			m_vendControlWork.start();
		}
		if (m_vendControl == null) {
			m_vendControl = new VendControl(m_context, "VendControlUI");
			m_vendControl.start();
		}
		if (m_context instanceof Application) {
			((Application) m_context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
				@Override public void onActivityStarted(Activity activity) { }
				@Override public void onActivityResumed(Activity activity) { m_resumedActivity = activity; }
				@Override public void onActivityPaused(Activity activity) {
					if (m_resumedActivity == activity) {
						m_resumedActivity = null;
					}
				}
				@Override public void onActivityStopped(Activity activity) { }
				@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
				@Override public void onActivityDestroyed(Activity activity) { }
			});
		}
	}

	public Context getContext() {
		return m_context;
	}

	// ---------------------------------------------------------------- events

	public void registerListener(VendEventListener listener) {
		if ((listener != null) && !m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}
	}

	public void unregisterListener(VendEventListener listener) {
		m_listeners.remove(listener);
	}

	private void dispatch(VendEventInfo info) {
		for (VendEventListener listener : m_listeners) {
			listener.VendEvent(info);
		}
	}

	/**
	 * A message of the board: what is the event id, and its parameters are in the bundle (obj,
	 * or the message's data) under "eID" and "lP1" to "lP8", as the board's sendMsgToUI sends them.
	 */
	public void onBoardMessage(Message msg) {
		Bundle bundle = (msg.obj instanceof Bundle) ? (Bundle) msg.obj : msg.peekData();
		VendEventInfo info;
		if (bundle != null) {
			info = new VendEventInfo(bundle.getInt("eID", msg.what), bundle.getInt("lP1", msg.arg1),
					bundle.getInt("lP2", msg.arg2), bundle.getLong("lP3", -1L), bundle.getString("lP4"),
					bundle.getString("lP5"), bundle.getString("lP6"), bundle.getString("lP7"), bundle.getString("lP8"));
		} else {
			info = new VendEventInfo(msg.what, msg.arg1, msg.arg2, -1L,
					(msg.obj instanceof String) ? (String) msg.obj : null, null, null, null, null);
		}
		sendEventDelay(info, 0);
	}

	private void sendEventDelay(VendEventInfo info, long delayMillis) {
		Message msg = m_uiHandler.obtainMessage(info.m_iEventID, info);
		if (delayMillis > 0) {
			m_uiHandler.sendMessageDelayed(msg, delayMillis);
		} else {
			m_uiHandler.sendMessage(msg);
		}
	}

	public void sendMsgToUI(int eventId, int lParam1, int lParam2, long lParam3, String lParam4,
							String lParam5, String lParam6, String lParam7, String lParam8) {
		sendEventDelay(new VendEventInfo(eventId, lParam1, lParam2, lParam3, lParam4, lParam5, lParam6, lParam7, lParam8), 0);
	}

	public void sendMsgToUI(int eventId, int lParam1, int lParam2, long lParam3, String lParam4) {
		sendMsgToUI(eventId, lParam1, lParam2, lParam3, lParam4, null, null, null, null);
	}

	public void sendMsgToUI(int eventId, int lParam1, int lParam2, String lParam4) {
		sendMsgToUI(eventId, lParam1, lParam2, -1L, lParam4, null, null, null, null);
	}

	public void sendMsgToUIDelay(int eventId, long delayMillis) {
		sendEventDelay(new VendEventInfo(eventId, -1, -1, -1L, null, null, null, null, null), delayMillis);
	}

	public void sendMsgToUIDelay(int eventId, int lParam1, int lParam2, long lParam3, long delayMillis, String lParam4) {
		sendEventDelay(new VendEventInfo(eventId, lParam1, lParam2, lParam3, lParam4, null, null, null, null), delayMillis);
	}

	public void sendMsgToUIDelay(int eventId, int lParam1, int lParam2, long lParam3, String lParam4, long delayMillis,
								 String lParam5, String lParam6, String lParam7, String lParam8) {
		sendEventDelay(new VendEventInfo(eventId, lParam1, lParam2, lParam3, lParam4, lParam5, lParam6, lParam7, lParam8), delayMillis);
	}

	/** Drops the events of this id that wait to be sent. */
	public void removeMsgToUI(int eventId) {
		m_uiHandler.removeMessages(eventId);
	}

	/** A message for the UI vend thread, as its own handler would receive it. */
	public void sendVendMessageToThread(int what, int arg1, int arg2, Object obj) {
		if (m_vendControl != null) {
			m_vendControl.sendVendMessage(what, arg1, arg2, obj);
		}
	}

	public void handleVendMessage(Message msg) {
		TcnBoardIF.getInstance().handleVendMessage(msg);
	}

	public void sendBroadcast(String action, String cmdKey, int cmd, String messageKey, String message) {
		if (m_context == null) {
			return;
		}
		Intent intent = new Intent(action);
		intent.putExtra(cmdKey, cmd);
		intent.putExtra(messageKey, message);
		m_context.sendBroadcast(intent);
	}

	// ---------------------------------------------------------------- logging

	public void LoggerDebug(String tag, String msg) {
		TcnLog.getInstance().LoggerDebug(LOG_TAG, tag, "", msg);
	}

	public void LoggerError(String tag, String msg) {
		TcnLog.getInstance().LoggerError(LOG_TAG, tag, "", msg);
	}

	public void LoggerInfo(String tag, String msg) {
		TcnLog.getInstance().LoggerInfo(LOG_TAG, tag, "", msg);
	}

	public void flush() {
		TcnLog.getInstance().flush();
	}

	// ---------------------------------------------------------------- slots and goods

	public List<Coil_info> getAliveCoil() {
		return ProviderControl.getInstance().getAliveCoil();
	}

	public int getAliveCoilCount() {
		return ProviderControl.getInstance().getAliveCoilCount();
	}

	public void queryAliveCoil() {
		ProviderControl.getInstance().queryAliveCoil();
	}

	public List<Goods_info> getAliveGoods() {
		return ProviderControl.getInstance().getAliveGoods();
	}

	public List<Integer> getAliveKeyCoil() {
		return ProviderControl.getInstance().getAliveKeyCoil();
	}

	public Coil_info getAliveSlotNo(String slotNo) {
		return TcnBoardIF.getInstance().getAliveSlotNo(slotNo);
	}

	public Coil_info getCoilInfo(int coilId) {
		return ProviderControl.getInstance().getCoilInfo(coilId);
	}

	/** The slot selected on the board side, read again from the provider. */
	public Coil_info getSelectCoilInfo() {
		ProviderControl.getInstance().refshSelectCoilInfo();
		return ProviderControl.getInstance().getSelectCoilInfo();
	}

	public Coil_info getSelectGoods(boolean isShowByCode, boolean isShipByOrder, int position) {
		return ProviderControl.getInstance().getSelectGoods(isShowByCode, isShipByOrder, position);
	}

	public int getSlotHeatCoolStatus(int slotNo) {
		return ProviderControl.getInstance().getSlotHeatCoolStatus(slotNo);
	}

	public List<FeedingStatisticsMaterial> getIcecData() {
		return ProviderControl.getInstance().getIcecData();
	}

	public String getMeiTuanLayoutInfo() {
		return ProviderControl.getInstance().getMeiTuanLayoutInfo();
	}

	public boolean isLoadingSlot() {
		return !ProviderControl.getInstance().isLoadSlotNoSuccess();
	}

	public boolean isShipGoodsByOrder() {
		return TcnBoardIF.getInstance().isShipGoodsByOrder();
	}

	/** The goods of a type in the goods table ("TYPE_ALL" or an empty type: all goods). */
	public List<Commodity> getCommodityList(String type) {
		if (TextUtils.isEmpty(type) || "TYPE_ALL".equals(type)) {
			return getCommodityListAll();
		}
		return VendingDatabase.getInstance().getCommodityDao().getCommodityByType(type);
	}

	public List<Commodity> getCommodityListAll() {
		return VendingDatabase.getInstance().getCommodityDao().getListBySql(new SimpleSQLiteQuery("SELECT * FROM " + CommodityDao.TABLE_NAME));
	}

	/** The alive slots of a goods type (all of them for "TYPE_ALL" or an empty type). */
	private List<Coil_info> getAliveCoilOfType(String type) {
		if (TextUtils.isEmpty(type) || "TYPE_ALL".equals(type)) {
			return ProviderControl.getInstance().getAliveCoil();
		}
		return ProviderControl.getInstance().getAliveCoilFromType(type);
	}

	public String getGoodsType() {
		return ProviderControl.getInstance().getGoodsType();
	}

	public void setGoodsType(String type) {
		ProviderControl.getInstance().setGoodsType(type);
	}

	/** How many items the goods list of this type shows; getGoodsInfo(position) reads them. */
	public int getGoodsCount(String type) {
		List<Coil_info> list = getAliveCoilOfType(type);
		m_goodsList = (list != null) ? list : new ArrayList<>();
		return m_goodsList.size();
	}

	public int getGoodsCountAll(String type) {
		return getGoodsCount(type);
	}

	public UIGoodsInfo getGoodsInfo(int position) {
		return getGoodsInfo(position, m_goodsList);
	}

	public UIGoodsInfo getGoodsInfo(int position, List<Coil_info> coilList) {
		if (coilList == null || position < 0 || position >= coilList.size()) {
			return null;
		}
		return new UIGoodsInfo(coilList.get(position), position);
	}

	public UIGoodsInfo getGoodsInfoAll(int position, List<Coil_info> coilList, int showUIType) {
		return getGoodsInfo(position, coilList);
	}

	public static UIGoodsInfo getGoodsInfo(Coil_info coilInfo, int position) {
		return (coilInfo == null) ? null : new UIGoodsInfo(coilInfo, position);
	}

	public static UIGoodsInfo getGoodsInfo(Goods_info goodsInfo, int position) {
		return (goodsInfo == null) ? null : new UIGoodsInfo(goodsInfo, position);
	}

	/** The item of a slot (or of the key that the slot list maps to a slot). */
	public static UIGoodsInfo getGoodsInfo(int slotNo, int position) {
		return getGoodsInfo(getInstance().getCoilInfo(slotNo), position);
	}

	public UIGoodsInfo getSlot2UIGoodsInfo(int slotNo) {
		return getGoodsInfo(getCoilInfo(slotNo), slotNo - 1);
	}

	public void refreshDataList() {
		if (m_vendControlWork != null) {
			m_vendControlWork.refreshDataList();
		}
	}

	/** Rebuilds the bottom list; the floor lists follow (messages 800 and 801). */
	public void initDisPlayCount() {
		if (m_vendControlWork != null) {
			m_vendControlWork.refreshBottomData();
			m_vendControlWork.refreshDataList();
		}
	}

	public List<UIGoodsInfo> getDataListBottom() {
		return (m_vendControlWork == null) ? new ArrayList<>() : m_vendControlWork.getDataListBottom();
	}

	public int getDataListBottomCount() {
		return (m_vendControlWork == null) ? 0 : m_vendControlWork.getDataListBottomCount();
	}

	public int getDataListCount() {
		return (m_vendControlWork == null) ? 0 : m_vendControlWork.getDataListCount();
	}

	public List<UIGoodsInfo> getDataListFloor1() {
		return (m_vendControlWork == null) ? null : m_vendControlWork.getDataListFloor1();
	}

	public List<UIGoodsInfo> getDataListFloor2() {
		return (m_vendControlWork == null) ? null : m_vendControlWork.getDataListFloor2();
	}

	public List<UIGoodsInfo> getDataListFloor3() {
		return (m_vendControlWork == null) ? null : m_vendControlWork.getDataListFloor3();
	}

	/** The old UI is shop UI type 3: it shows the bottom list only. */
	public boolean isUserOldUI() {
		return TcnShareUseData.getInstance().getShopUIType() == 3;
	}

	public int getCoilExtantQuantityForKeyMap(int keyNo) {
		return ProviderControl.getInstance().getCoilExtantQuantityForKeyMap(keyNo);
	}

	/** Whether the first slot of this key that has stock is faulty (work status above 0). */
	public boolean isFirstStockCoilErrForKeyMap(int keyNo) {
		List<Coil_info> aliveCoil = getAliveCoil();
		if (aliveCoil == null) {
			return false;
		}
		for (Coil_info info : aliveCoil) {
			if ((info.getKeyNum() != keyNo) || (info.getExtant_quantity() <= 0)) {
				continue;
			}
			return info.getWork_status() > 0;
		}
		return false;
	}

	/** A slot that has no stock, or that is faulty, is sold out. */
	public boolean isSlotNoSoldOut(int slotNo) {
		Coil_info info = getCoilInfo(slotNo);
		return (info == null) || (info.getExtant_quantity() <= 0) || (info.getWork_status() != 0);
	}

	/** A goods or slot status other than 0 means it cannot be sold. */
	public boolean isSoldOut(int status) {
		return status != 0;
	}

	/**
	 * The slot that sells a goods: its slot map holds slot numbers separated by "~"; the first
	 * one with stock and no fault, else the first one, else -1.
	 */
	public int getSlotNoFromGoods(String goodsSlotMap) {
		if (TextUtils.isEmpty(goodsSlotMap)) {
			return -1;
		}
		int first = -1;
		for (String slot : goodsSlotMap.split("~")) {
			if (TextUtils.isEmpty(slot) || !TextUtils.isDigitsOnly(slot)) {
				continue;
			}
			int slotNo = Integer.parseInt(slot);
			if (first < 0) {
				first = slotNo;
			}
			if (!isSlotNoSoldOut(slotNo)) {
				return slotNo;
			}
		}
		return first;
	}

	/** The slot number as the screens show it: padded to the slot number's digit count. */
	public String getSlotNoDisplay(int slotNo) {
		int digits = TcnShareUseData.getInstance().getSlotNoDigitCount();
		String text = String.valueOf(slotNo);
		while (text.length() < digits) {
			text = "0" + text;
		}
		return text;
	}

	public boolean setShipCoilInfo(Coil_info coilInfo) {
		return ProviderControl.getInstance().setShipCoilInfo(coilInfo);
	}

	// ---------------------------------------------------------------- selling

	/** Confirms the sale that the pay screen shows. */
	public void exeComfirPay(int type) {
		ProviderControl.getInstance().reqSelectSure();
	}

	public void reqCardCancelPay(int slotNo, String amount) {
		ProviderControl.getInstance().reqSelectCancel();
	}

	public void reqSelectPayMethodIpay88(String payMethod, String data) {
		ProviderControl.getInstance().reqSelectPayMethod(payMethod);
	}

	public void reqSelectPayMethodIpay88(String payMethod, String data, String extra) {
		ProviderControl.getInstance().reqSelectPayMethod(payMethod);
	}

	/** Asks the board for the pizza machine's parameters (command cmd). */
	public void reqQueryPizzaParams(int cmd) {
		ProviderControl.getInstance().sendDatatoBorad(cmd, -1, null);
	}

	/** The slot lists are read again from the provider. */
	public void clearSlotInfo() {
		m_goodsList = new ArrayList<>();
		ProviderControl.getInstance().refshAliveCoil();
	}

	/*
	 * Requests that nothing in the tree receives (the pay service, the cash escrow, the age check
	 * device and the shopping cart of the board side are not part of it): they are logged.
	 */
	public void requestIpay88Pay(String amount) {
		LoggerInfo(TAG, "requestIpay88Pay amount: " + amount);
	}

	public void reqSendTemporaryBillIn() {
		LoggerInfo(TAG, "reqSendTemporaryBillIn");
	}

	public void reqSendTemporaryBillOut() {
		LoggerInfo(TAG, "reqSendTemporaryBillOut");
	}

	public void reqIsNeedVerifyAge(int slotNo) {
		LoggerInfo(TAG, "reqIsNeedVerifyAge slotNo: " + slotNo);
	}

	public void reqCleanShopingCarList() {
		LoggerInfo(TAG, "reqCleanShopingCarList");
	}

	public void reqSelectSlotNo(int slotNo) {
		ProviderControl.getInstance().reqSelectSlotNo(slotNo);
	}

	public void reqSelectSlotNo(int slotNo, boolean queryUsable) {
		ProviderControl.getInstance().reqSelectSlotNo(slotNo, queryUsable);
	}

	public void reqSelectSlotNoJudgeKeyUI(int slotNo, boolean isFormKeyUI) {
		ProviderControl.getInstance().reqSelectSlotNoJudgeKeyUI(slotNo, isFormKeyUI);
	}

	/** As reqSelectSlotNoJudgeKeyUI; the slot is selected without asking for its availability. */
	public void reqSelectSlotNoJudgeKeyUI2(int slotNo, boolean isFormKeyUI) {
		ProviderControl.getInstance().reqSelectSlotNoJudgeKeyUI(slotNo, isFormKeyUI);
	}

	public void reqSelectSlotNoAndUpdateAmount(int slotNo, String amount) {
		ProviderControl.getInstance().reqSelectSlotNoAndUpdateAmount(slotNo, amount);
	}

	public void reqSelectGoods(int slotNo) {
		ProviderControl.getInstance().reqSelectGoods(slotNo);
	}

	public void reqSelectSure() {
		ProviderControl.getInstance().reqSelectSure();
	}

	public void reqSelectCancel() {
		ProviderControl.getInstance().reqSelectCancel();
	}

	public void reqSelectPayMethod(String payMethod) {
		ProviderControl.getInstance().reqSelectPayMethod(payMethod);
	}

	public void reqSelectLuckyNumber(String luckyNumber) {
		ProviderControl.getInstance().reqSelectLuckyNumber(luckyNumber);
	}

	public void reqTakeGoodsByCode(String goodsCode) {
		ProviderControl.getInstance().reqTakeGoodsByCode(goodsCode);
	}

	public void reqTakeGoodsDoorOpen() {
		ProviderControl.getInstance().reqTakeGoodsDoorOpen();
	}

	public void reqVerifyBySessionCode(String sessionCode) {
		ProviderControl.getInstance().reqVerifyBySessionCode(sessionCode);
	}

	public void inputKey(String inputValue) {
		ProviderControl.getInstance().inputKey(inputValue);
	}

	public void ship(int slotNo, String shipMethod, String amount, String tradeNo) {
		ProviderControl.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
	}

	public void ship(int slotNo, String shipMethod, String amount, String tradeNo, String timeSp, int type, boolean notUse) {
		ProviderControl.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
	}

	public void shipList(List<ShipSlotInfo> shipSlotInfos) {
		ProviderControl.getInstance().shipList(shipSlotInfos);
	}

	public void closeTrade(boolean isClosed) {
		ProviderControl.getInstance().closeTrade(isClosed);
	}

	public void reqEndEffectiveTime() {
		ProviderControl.getInstance().reqEndEffectiveTime();
	}

	public void reqCardPay(int slotNo, String price) {
		ProviderControl.getInstance().reqCardPay(slotNo, price);
	}

	public void reqShopCarQrcode(List<Integer> slotNos) {
		ProviderControl.getInstance().reqShopCarQrcode(slotNos);
	}

	public void reqIngenicoPayGrabPay(int slotNo, String amount) {
		ProviderControl.getInstance().reqIngenicoPayGrabPay(slotNo, amount);
	}

	public void reqPayActiveSG(int slotNo, String amount) {
		ProviderControl.getInstance().reqPayActiveSG(slotNo, amount);
	}

	public void reqPayDash(int slotNo, String amount) {
		ProviderControl.getInstance().reqPayDash(slotNo, amount);
	}

	public void reqSdkCoffee(int type, int cmd, int data1, int data2, int data3, int data4, String dataJson) {
		ProviderControl.getInstance().reqSdkCoffee(type, cmd, data1, data2, data3, data4, dataJson);
	}

	public void reqQueryParamIceMake() {
		ProviderControl.getInstance().reqQueryParamIceMake();
	}

	public void reqUploadInfo(int slotNo, int type, String jsonData) {
		ProviderControl.getInstance().reqUploadInfo(slotNo, type, jsonData);
	}

	public void saveCameraSN(String cameraSN) {
		ProviderControl.getInstance().saveCameraSN(cameraSN);
	}

	public void sendMessageXhqdToServer() {
		ProviderControl.getInstance().sendMessageXhqdToServer();
	}

	public void sendMessageFaults(int slot, int type, String code, String desc) {
		ProviderControl.getInstance().sendMessageFaults(slot, type, code, desc);
	}

	public String getMultQRcodeInOneG(List<Coil_info> coilList) {
		return ProviderControl.getInstance().getMultQRcodeInOneG(coilList);
	}

	public boolean setTwoInOneCodeBitmapV4(String text) {
		return ProviderControl.getInstance().setTwoInOneCodeBitmapV4(text);
	}

	/** Opens an activity of the app, as the SDK asks: the menu id and its data as JSON. */
	public void openActivity(int menuId, String jsonStr) {
		ProviderControl.getInstance().openActivity(menuId, TcnUtility.getInt(jsonStr));
	}

	public void usbScanGetDataHandler(String message) {
		ProviderControl.getInstance().usbScanGetDataHandler(message);
	}

	public void usbKeyPressInputEndHandler(String sessionCode) {
		ProviderControl.getInstance().usbKeyPressInputEndHandler(sessionCode);
	}

	public void usbKeyPressCancelHandler() {
		ProviderControl.getInstance().usbKeyPressCancelHandler();
	}

	/** A key of the USB scan gun or keypad: the UI vend thread gets what it types. */
	public boolean analysisKeyEvent(KeyEvent event) {
		return ScanGunController.instance().analysisKeyEvent(event);
	}

	public void reqQrCodeFromStr(String qrCode) {
		if (m_vendControl != null) {
			m_vendControl.reqQrCodeFromStr(qrCode);
		}
	}

	public void reqLuckyNum() {
		if (m_vendControl != null) {
			m_vendControl.reqLuckyNum();
		}
	}

	public void reqTimeCount(int time) {
		if (m_vendControl != null) {
			m_vendControl.reqTimeCount(time);
		}
	}

	public void reqRemoveTimeCount() {
		if (m_vendControl != null) {
			m_vendControl.reqRemoveTimeCount();
		}
	}

	public void disCk() {
		TcnBoardIF.getInstance().disCk();
	}

	public void startCk() {
		TcnBoardIF.getInstance().startCk();
	}

	public void reqReadMeText() {
		TcnBoardIF.getInstance().reqReadMeText();
	}

	public void setConfig() {
		TcnBoardIF.getInstance().setConfig();
	}

	public void setAdType(String adType) {
		TcnBoardIF.getInstance().setAdType(adType);
	}

	public void setShowQrcodeType(String qrcodeType) {
		TcnBoardIF.getInstance().setShowQrcodeType(qrcodeType);
	}

	public void setShopUIType(int type) {
		TcnShareUseData.getInstance().setShopUIType(type);
	}

	public void reqTextSpeak(String speakText) {
		ProviderControl.getInstance().reqTextSpeak(speakText);
	}

	/**
	 * The body sensor's event (1402): state 1 is someone in front of the machine, who is greeted
	 * with the welcome text when voice prompts are on; true then, so the screen leaves its advert.
	 */
	public boolean reqBodyCheckSpeak(int state) {
		if (state != 1) {
			return false;
		}
		if (TcnShareUseData.getInstance().isVoicePrompt()) {
			reqTextSpeak(TcnShareUseData.getInstance().getWeclcome());
		}
		return true;
	}

	/** The click sound of the screen in front, for a touch on a goods. */
	public void reqTouchSoundPlay() {
		if (m_context != null) {
			View view = (m_resumedActivity != null) ? m_resumedActivity.getWindow().getDecorView() : null;
			if (view != null) {
				view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
			}
		}
	}

	// ---------------------------------------------------------------- pay state

	public String getBalance() {
		return ProviderControl.getInstance().getBalance();
	}

	public String getCanGiveBalance() {
		return TcnBoardIF.getInstance().getCanGiveBalance();
	}

	public String getTemporaryBsBalance() {
		return ProviderControl.getInstance().getTemporaryBsBalance();
	}

	/** The balance left after the current sale: the balance less the selected goods' price. */
	public String getExeBalance() {
		String balance = getBalance();
		Coil_info info = getSelectCoilInfo();
		if (TextUtils.isEmpty(balance) || info == null || TextUtils.isEmpty(info.getPar_price())) {
			return balance;
		}
		try {
			return new BigDecimal(balance).subtract(new BigDecimal(info.getPar_price())).toPlainString();
		} catch (NumberFormatException e) {
			return balance;
		}
	}

	public boolean isCardExist() {
		return ProviderControl.getInstance().isCardExist();
	}

	public boolean isCashExist() {
		return ProviderControl.getInstance().isCashExist();
	}

	public boolean isAppVendOpen() {
		return ProviderControl.getInstance().isAppVendOpen();
	}

	public boolean isVersionMoreThan22() {
		return ProviderControl.getInstance().isVersionMoreThan22();
	}

	public boolean isValidAmount(String amount) {
		return TcnBoardIF.getInstance().isValidAmount(amount);
	}

	public boolean isMachineLocked() {
		return TcnBoardIF.getInstance().isMachineLocked();
	}

	public boolean isUserMainBoard() {
		return TcnBoardIF.getInstance().isUserMainBoard();
	}

	/**
	 * Whether an address is one of the platform's own servers (as the machine information upload
	 * tells them from a customer's server: its hosts are under platform.example or backend.example).
	 */
	public boolean isTcnServerAddress(String address) {
		return !TextUtils.isEmpty(address) && (address.contains("platform.example") || address.contains("backend.example"));
	}

	/** The poverty alleviation server is one that the server setting names. */
	public boolean isFuPinServerAddress() {
		String ip = TcnShareUseData.getInstance().getIPAddress();
		return !TextUtils.isEmpty(ip) && ip.toLowerCase(Locale.ROOT).contains("fupin");
	}

	/** True when a pay method that shows a code to scan is open (WeChat, Alipay, UnionPay, e-commerce). */
	public boolean isHasQRCodePay() {
		TcnShareUseData settings = TcnShareUseData.getInstance();
		return settings.isWeixinOpen() || settings.isAliPayOpen() || settings.isUnionQRCodeOpen()
				|| settings.isECommerceQRCodePay();
	}

	public boolean isNotHasQrCode() {
		return !isHasQRCodePay();
	}

	/** There is a pay advert when the board holds a pay picture. */
	public boolean isHasPayAdvert() {
		return AppToComControl.getInstance().getPayBitmap() != null;
	}

	public String getTcnPayBasePayType() {
		return TcnVendingAidlControl.getInstance().getTcnPayBasePayType();
	}

	public boolean isFacePaying() {
		return m_bFacePaying;
	}

	public void setFacePaying(boolean facePaying) {
		m_bFacePaying = facePaying;
	}

	public boolean getNayaxIsSettlement() {
		return m_bNayaxIsSettlement;
	}

	public void setNayaxIsSettlement(boolean settlement) {
		m_bNayaxIsSettlement = settlement;
	}

	public void setMoneyADtype(int type) {
		m_iMoneyADtype = type;
	}

	public void setActivityRunType(int type) {
		m_iActivityRunType = type;
	}

	public boolean isAppForeground() {
		return TcnBoardIF.getInstance().isAppForeground();
	}

	// ---------------------------------------------------------------- prices

	public String getShowPrice(String price) {
		return TcnBoardIF.getInstance().getShowPrice(price);
	}

	/** The price as the screens show it. */
	public String setConversionPrice(String price) {
		if (TextUtils.isEmpty(price)) {
			return price;
		}
		try {
			return getShowPrice(price);
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/**
	 * The price as the screens show it, with separator in place of the decimal point when the
	 * price shown is the sale price (showPrice "1" or true).
	 */
	public String getConversionPrice(String price, String showPrice, String separator) {
		String text = setConversionPrice(price);
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(separator)) {
			return text;
		}
		return text.replace(".", separator);
	}

	// ---------------------------------------------------------------- pictures and media

	public Bitmap getAlipayCodeBitmap() { return ProviderControl.getInstance().getAlipayCodeBitmap(); }
	public Bitmap getWeixinCodeBitmap() { return ProviderControl.getInstance().getWeixinCodeBitmap(); }
	public Bitmap getQrCodeBitmapDynamic() { return ProviderControl.getInstance().getQrCodeBitmapDynamic(); }
	public Bitmap getTwoInOneCodeBitmap() { return ProviderControl.getInstance().getTwoInOneCodeBitmap(); }
	public Bitmap getUnionQRCodeBitmap() { return ProviderControl.getInstance().getUnionQRCodeBitmap(); }
	public Bitmap getICBCBitmap() { return ProviderControl.getInstance().getICBCBitmap(); }
	public Bitmap getLinePayBitmap() { return ProviderControl.getInstance().getLinePayBitmap(); }
	public Bitmap getZaLoPayBitmap() { return ProviderControl.getInstance().getZaLoPayBitmap(); }
	public Bitmap getSunwonPayBitmap() { return ProviderControl.getInstance().getSunwonPayBitmap(); }
	public Bitmap getIngenicoPayBitmap() { return ProviderControl.getInstance().getIngenicoPayBitmap(); }
	public Bitmap getMomoPayBitmap() { return ProviderControl.getInstance().getMomoPayBitmap(); }
	public Bitmap getUnionBitmapZg() { return ProviderControl.getInstance().getUnionBitmapZg(); }
	public Bitmap getBitmapIRIS() { return ProviderControl.getInstance().getBitmapIRIS(); }
	public Bitmap getBitmapBoost() { return ProviderControl.getInstance().getBitmapBoost(); }
	public Bitmap getBitmapBeep(int payType) { return ProviderControl.getInstance().getBitmapBeep(payType); }
	public Bitmap getECommerceQRCode() { return ProviderControl.getInstance().getECommerceQRCode(); }

	/** The codes of the pay app (the SDK's client holds them as the pay app sends them). */
	public Bitmap getBitmapNeQui() { return TcnVendingAidlControl.getInstance().getBitmapNeQui(); }
	public Bitmap getBitmapYsPay() { return TcnVendingAidlControl.getInstance().getBitmapYsPay(); }
	public Bitmap getBitmapYsPay1() { return TcnVendingAidlControl.getInstance().getBitmapYsPay1(); }
	/** The VNPay code is the QR code that the board last made. */
	public Bitmap getVNPayBitmap() { return ComToAppControl.getInstance().getQrCodeBitmap(); }

	public Bitmap getBackgroundBitmap() { return AppToComControl.getInstance().getBackgroundBitmap(); }
	public Bitmap getRightBitmap() { return AppToComControl.getInstance().getRightBitmap(); }
	public Bitmap getPayBitmap() { return AppToComControl.getInstance().getPayBitmap(); }
	public Bitmap getBitmapGouwu() { return AppToComControl.getInstance().getBitmapGouwu(); }
	public List<String> getImageListHelp() { return AppToComControl.getInstance().getImageListHelp(); }
	public boolean isPlaying() { return AppToComControl.getInstance().isPlaying(); }
	public boolean isPlayingScreen() { return AppToComControl.getInstance().isPlayingScreen(); }

	public void displayImage(String imageUrl, ImageView imageView, int defaultResId) {
		TcnBoardIF.getInstance().displayImage(imageUrl, imageView, defaultResId);
	}

	/** The picture of a goods, or null when the goods has none of its own. */
	public String imageIsDefault(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl) || !new File(imageUrl).isFile()) {
			return null;
		}
		return imageUrl;
	}

	/** The path of a drawable resource as an image view takes it. */
	public String getResPath(int resId) {
		return "android.resource://" + m_context.getPackageName() + "/" + resId;
	}

	/** A call to the advert part (ComponentAdvert) through the component bus. */
	private void callAdvert(String actionName, String key, Object value) {
		CC.Builder builder = CC.obtainBuilder(COMPONENT_ADVERT).setContext(m_context).setActionName(actionName);
		if (key != null) {
			builder.addParam(key, value);
		}
		builder.build().call();
	}

	public void queryImagePathList() {
		callAdvert("Ct_queryImagePathList", null, null);
	}

	public void queryAdvertPathList() {
		callAdvert("Ct_queryAdvertPathList", null, null);
	}

	public void reqAdvertRefsh(String folder) {
		callAdvert("Ct_reqAdvertRefsh", "adDir", folder);
	}

	public void stopPlayAdvert() {
		callAdvert("Ct_stopPlayAdvert", null, null);
	}

	public void stopPlayStandbyAdvert() {
		callAdvert("Ct_stopPlayStandbyAdvert", null, null);
	}

	/**
	 * Shows (1) or hides (any other type) the standby advert: showing waits the standby time of
	 * the settings (seconds), hiding is at once.
	 */
	public void reqShowOrHideAdMedia(int type) {
		long delay = (type == 1) ? TcnShareUseData.getInstance().getStandbyImageTime() * 1000L : 0L;
		reqShowOrHideAdMediaDelay(type, delay);
	}

	public void reqShowOrHideAdMediaImmediately(int type) {
		reqShowOrHideAdMediaDelay(type, 0L);
	}

	public void reqShowOrHideAdMediaDelay(int type, long delayMillis) {
		removeMsgToUI(EVENT_SHOW_OR_HIDE_AD_MEDIA);
		sendEventDelay(new VendEventInfo(EVENT_SHOW_OR_HIDE_AD_MEDIA, type, -1, -1L, null, null, null, null, null), delayMillis);
	}

	public void reqStopShowOrHideAdMedia() {
		removeMsgToUI(EVENT_SHOW_OR_HIDE_AD_MEDIA);
	}

	/** Goes back to the shop's main menu after the pay time of the settings unless stopped. */
	public void startGoBackShopTimer() {
		m_uiHandler.removeCallbacks(m_goBackShop);
		m_uiHandler.postDelayed(m_goBackShop, TcnShareUseData.getInstance().getPayTime() * 1000L);
	}

	public void stopGoBackShopTimer() {
		m_uiHandler.removeCallbacks(m_goBackShop);
	}

	// ---------------------------------------------------------------- screen

	public int getScreenType() {
		return ImageController.instance().getScreenType();
	}

	public int getScreenOrientation() {
		return TcnBoardIF.getInstance().getScreenOrientation();
	}

	public int getToastTestSize() {
		return TcnBoardIF.getInstance().getToastTestSize();
	}

	public int getShipDialogTextSize() {
		return getToastTestSize();
	}

	public int getFitScreenSize(int size) {
		return TcnBoardIF.getInstance().getFitScreenSize(size);
	}

	private void setSystemUiVisibility(boolean hide) {
		final Activity activity = m_resumedActivity;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(() -> {
			View decor = activity.getWindow().getDecorView();
			int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decor.setSystemUiVisibility(hide ? (decor.getSystemUiVisibility() | flags) : (decor.getSystemUiVisibility() & ~flags));
		});
	}

	public void hideSystemBar() {
		setSystemUiVisibility(true);
	}

	public void showSystembar() {
		setSystemUiVisibility(false);
	}

	// ---------------------------------------------------------------- language

	public boolean isZh(Context context) {
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	public String getCountry(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	public boolean isContainChinese(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
			if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
				return true;
			}
		}
		return false;
	}

	public boolean isDigital(String text) {
		return TcnUtility.isDigital(text);
	}

	/** The language of a skin file name ("iw.skin" gives "IW"). */
	public static String LanguageChangeSkin(String skinName) {
		if (TextUtils.isEmpty(skinName)) {
			return "";
		}
		String name = skinName;
		int dot = name.indexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		return name.toUpperCase(Locale.ROOT);
	}

	public static List<String> getTypeList() {
		return m_typeList;
	}

	public static void setTypeList(List<String> typeList) {
		m_typeList = (typeList != null) ? typeList : new ArrayList<>();
	}

	public static void setWmInfoList(List<ViewWMInfo> list) {
		m_wmInfoList = (list != null) ? list : new ArrayList<>();
	}

	public static void setWmData(List<WM_Coil_info> list) {
		m_wmCoilList = (list != null) ? list : new ArrayList<>();
	}

	/** The language code of the selected skin in the sheets' form ("zh", "iw_ril", "default"). */
	private static String wmLanguage() {
		String lang = TcnShareUseData.getInstance().getWmLanguage();
		if (TextUtils.isEmpty(lang) || "default".equals(lang)) {
			return "default";
		}
		return LanguageChangeSkin(lang).toLowerCase(Locale.ROOT).replace('-', '_');
	}

	/** Builds (and returns) the texts of the views in the selected language from the view sheet. */
	public static List<WM_View_info> getViewWmInfo() {
		String lang = wmLanguage();
		List<WM_View_info> infos = new ArrayList<>();
		for (ViewWMInfo info : m_wmInfoList) {
			if (info.getData() == null) {
				continue;
			}
			for (ViewWMInfo.DataBean bean : info.getData()) {
				String text = bean.getLanguage();
				if (text != null && text.toLowerCase(Locale.ROOT).startsWith(lang + "_")) {
					infos.add(new WM_View_info(info.getView(), text));
				}
			}
		}
		wmViewInfos = infos;
		return infos;
	}

	/** Builds each slot's name and detail text in the selected language from the slot sheet. */
	public static void getCoilWmInfo() {
		String lang = wmLanguage();
		List<WM_slot_info> infos = new ArrayList<>();
		for (WM_Coil_info info : m_wmCoilList) {
			infos.add(new WM_slot_info(info.getCoil_id(), wmField(info, lang + "_name"), wmField(info, lang + "_Content")));
		}
		m_wmSlotInfos = infos;
	}

	private static String wmField(WM_Coil_info info, String name) {
		try {
			Field field = WM_Coil_info.class.getDeclaredField(name);
			field.setAccessible(true);
			return (String) field.get(info);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return null;
		}
	}

	public static WM_slot_info getCoilInfoByWmInfo(int coilId) {
		for (WM_slot_info info : m_wmSlotInfos) {
			if (info.getCoil_id() == coilId) {
				return info;
			}
		}
		return null;
	}

	/** Shows a goods name in the selected language when the name map holds one, else its own name. */
	public void getMultilingualGoodsName(HashMap<String, String> nameMap, String name, TextView textView, Context context) {
		String text = name;
		if (nameMap != null) {
			String lang = wmLanguage();
			if (nameMap.containsKey(lang) && !TextUtils.isEmpty(nameMap.get(lang))) {
				text = nameMap.get(lang);
			}
		}
		if (textView != null) {
			textView.setText(text);
		}
	}

	// ---------------------------------------------------------------- machine

	public String getDisplayingMachineId() {
		return TcnShareUseData.getInstance().getMachineID();
	}

	/** After a change of server: the server side takes the machine id again for the server it now uses. */
	public void registMachineId() {
		TcnBoardIF.getInstance().setMachineID(TcnShareUseData.getInstance().getMachineID());
	}

	public boolean isNetConnected() {
		return TcnBoardIF.getInstance().isNetConnected();
	}

	public void rebootDevice() {
		TcnBoardIF.getInstance().rebootDevice();
	}

	public boolean isForbidOwnAdvert(Context context) {
		return TcnShareUseData.getInstance().getOtherDataBoolen("ForbidOwnAdvert", false);
	}

	public String[] getAllDevicesPath() {
		return TcnBoardIF.getInstance().getAllDevicesPath();
	}

	public List<String> getMountedDevicePathList() {
		return TcnBoardIF.getInstance().getMountedDevicePathList();
	}

	public boolean createFoldersAndExist(String folder) {
		return TcnUtility.createFoldersAndExist(folder);
	}

	public boolean copyFile(String source, String dest) {
		return TcnUtility.copyFile(source, dest);
	}

	/** Copies a file into the folder under another name. */
	public boolean copyFile(String source, String destFolder, String destName) {
		return TcnUtility.copyFile(source, destFolder + "/" + destName);
	}

	/** Removes an app by its package name. */
	public void uninstallDataAPPBySilent(String packageName) {
		TcnUtility.execShellCmd("pm uninstall " + packageName);
	}
}
