package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.HandlerThread;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.cpt_board.board.digitaldisplay.DigitalControl;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionAppScanController;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionScanController;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_board.R;
import com.tallanor.tools.constants.PayMethod;
import android.content.ContentValues;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.tools.utils.PlatformUtils;
import java.util.HashMap;
import java.util.Random;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.voice.VoiceController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.tools.bean.AdvertInfo;
import java.util.Iterator;
import org.json.JSONObject;
import com.tallanor.cpt_board.ICCard.ICCardTecAnShan;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommonConfigMenu;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.WifiShareConctrol;
import com.tallanor.tools.ysConfig.TcnCommon;

/**
 * The thread's lifecycle frames all other work. onLooperPrepared() calls initialize(), which
 * creates the handlers every req* method posts to. quit() calls deInitialize(), which clears them
 * again, so req* calls only take effect between these two points.
 */
public class HandlerThreadVend extends HandlerThread
{
	private static final String TAG = "HandlerThreadVend";
	
	/**
	 * Context used for string resources, broadcasts and controller setup. Only the two-argument
	 * constructor sets it. With the name-only constructor, setApkPerssions returns at its null
	 * check and sends no broadcast.
	 */
	private Context m_context = null;
	
	/**
	 * Chooses the protocol stack. DATA_TYPE[0] sends commands and parsing through Communication8C,
	 * and any other value sends them through CommunicationCommon. Many On* methods and both
	 * communication switch tables branch on it. initialize() reads it from TcnShareUseData, so
	 * this default only applies before then.
	 */
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
	
	/**
	 * When this is true and no key map is needed, OnSelectGoods reads its position argument as an
	 * index into the goods list instead of the slot list.
	 */
	private volatile boolean m_isShowByGoodsCode = false;
	/**
	 * All five handlers are static fields, so every instance shares the set that the most recent
	 * initialize() created and that deInitialize() clears.
	 */
	private static HandlerThreadVend.VendHandler m_vendHandler = null;
	
	// 串口通讯Handler
	private static TCNCommunicationHandler m_cmunicatHandler = null;
	
	// 数据库 Handler
	private static DBHandler m_dbHandler = null;
	
	// 第三方 Pay Handler 
	private static PayHandler m_payHandler = null;
	
	// 第三方 Handler
	private static ThirdPartyHandler m_thirdPartyHandler = null;
	
	/**
	 * Leaves m_context null. Only the (Context, String) constructor provides the context that
	 * resources, voice tips and broadcasts depend on.
	 */
	public HandlerThreadVend(String name)
	{
		super(name);
	} 
	
	/**
	 * Stores the context before the looper starts, so initialize() has it when onLooperPrepared
	 * runs.
	 */
	public HandlerThreadVend(Context context, String name)
	{
		super(name);
		m_context = context;
		TcnBoardIF.getInstance().LoggerDebug(TAG, "name: "+ name);
	}
	/**
	 * This runs on the new thread before its Looper starts looping. The Handlers created in
	 * initialize() therefore bind to this thread's Looper. Messages posted during initialize()
	 * (220, 221, 260, 265 and 67) are only processed after initialize() returns.
	 */
	@Override
	protected void onLooperPrepared()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onLooperPrepared()");
		initialize();
		super.onLooperPrepared();
	}
	
	@Override
	public void run()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "run()");
		super.run();
	}
	
	/**
	 * Runs deInitialize() before asking the Looper to stop. Queued messages and callbacks are
	 * removed from every handler rather than run during shutdown.
	 */
	@Override
	public boolean quit()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "quit()");
		deInitialize();
		
		return super.quit();
	}

	/**
	 * Sets everything up in a fixed order. Configuration flags come first because later branches
	 * test m_strDataType and m_strPaySystemType. The handlers come next because initSQLite,
	 * PayControl, CardControl, EcControl and the card reader receive them. Card readers, pay
	 * control, e-commerce and the printer follow, and the serial port is opened last; that call
	 * blocks until TcnBoardIF's server thread runs.
	 */
	private void initialize()
	{
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
		m_isShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
		// PAY_SYSTEM_TYPE[1] makes showtDownTrade, OnCloseTrade and OnCancelPay skip the built-in
		// trade shutdown and refund. It also lets TCNCommunicationHandler case 39 build the
		// combined QR bitmap.
		m_strPaySystemType = TcnShareUseData.getInstance().getPaySystemType();      // 支付类型 ：自己的，友商的
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "initialize() m_strDataType: "+ m_strDataType+ " m_isShowByGoodsCode: "+ m_isShowByGoodsCode+ " m_strPaySystemType: "+ m_strPaySystemType);
		
		// The handlers must exist before initSQLite and the controller initialisation calls below,
		// because those calls are given these references.
		m_cmunicatHandler = new TCNCommunicationHandler();
		m_vendHandler = new VendHandler();
		m_dbHandler = new DBHandler();
		m_payHandler = new PayHandler();
		m_thirdPartyHandler = new ThirdPartyHandler();
		
		// Exactly one broadcast is sent: extra 'perssions' is 0 when face pay is on and 1
		// otherwise.
		if (TcnShareUseData.getInstance().isAliFacePay())
		{
			// 刷脸支付时关闭apk权限
			setApkPerssions(false);
		}
		else
		{
			setApkPerssions(true);
		}
		
		// 初始化数据库
		initSQLite();

		// 先移除再发送消息
		m_vendHandler.removeMessages(220);
		// VendHandler has no case for 220. This message therefore only reaches
		// TcnBoardIF.handleVendMessage after the default switch.
		m_vendHandler.sendEmptyMessage(220);

		// 先移除再延时发送消息
		m_vendHandler.removeMessages(221);
		// Ten seconds later, message 221 turns airplane mode off when the AIRPLANEMODE_ON flag is
		// stored, starts the app update check, and may switch the UI to full screen.
		m_vendHandler.sendEmptyMessageDelayed(221, 10 * 1000);
		
		// 设置循环检测业务流程
		reqVendLoopDelay(-1, -1, 60 * 1000);

		/**
		 * 没有权限时延时再请求
		 * */
		if (!TcnBoardIF.getInstance().isHasPermission())
		{
			// While TcnBoardIF reports no permission, message 260 re-posts itself every 10 s from
			// VendHandler and sends UI message 600 with the permission text each time.
			m_vendHandler.sendEmptyMessageDelayed(260, 10 * 1000);
		}
		
		// 刷卡器的接收 Handler 为 m_vendHandler
		String strICCardType = TcnShareUseData.getInstance().getICCardType();
		// Card reader setup happens only when card payment is enabled. The reader is given
		// m_vendHandler as its receive handler. IC_CARD_TYPE[3] also switches on USB key scanning,
		// and IC_CARD_TYPE[5] starts CardControl with the third-party handler.
		if (TcnShareUseData.getInstance().isICCardPayOpen())
		{
			// 把刷卡器连接上
			ICCardController.instance().init(m_context, 
					TcnShareUseData.getInstance().getICCardComPath(), 
					TcnShareUseData.getInstance().getICCardBaudrate(), 
					TcnShareUseData.getInstance().getMachineID(), 
					TcnShareUseData.getInstance().getICIPAddress(), 
					TcnShareUseData.getInstance().getICSocketPort());
			
			// The receive handler is set after init, so events go to this thread's vend queue.
			ICCardController.instance().setOnReceiveHandler(m_vendHandler);
			
			if (TcnConstant.IC_CARD_TYPE[3].equals(strICCardType))
			{
				TcnShareUseData.getInstance().setUsbKeyScanOpen(true);
			}		
			else if (TcnConstant.IC_CARD_TYPE[5].equals(strICCardType))
			{
				CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
			}
		}
		
		// TCN微信支付宝模式开
		PayControl.getInstance().initialize(m_payHandler, m_context);
		
		// 电商模式开
		if (TcnShareUseData.getInstance().isECommerceOpen())
		{
			// 需要显示按键 显示对应的货道号
			if (!TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]))
			{
				// Any key-and-slot display type other than KEY_SLOT_DISPLAY_TYPE[0] tells
				// EcControl that keys are mapped to slots.
				EcControl.getInstance().setHaveKeyMap(true);
			}
			
			// In e-commerce mode the card type decides account verification. IC_CARD_TYPE[6]
			// starts CardControl. Types [13] and [14] switch verification by account on. Any other
			// type except [0] switches it off. Type [0] leaves the stored setting unchanged.
			if (TcnConstant.IC_CARD_TYPE[6].equals(strICCardType))
			{
				CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
			}
			else if (TcnConstant.IC_CARD_TYPE[13].equals(strICCardType) || TcnConstant.IC_CARD_TYPE[14].equals(strICCardType))	// 通过账号验证
			{
				TcnShareUseData.getInstance().setEcVerifyByAccount(true);
			}
			else if (!TcnConstant.IC_CARD_TYPE[0].equals(strICCardType))
			{
				TcnShareUseData.getInstance().setEcVerifyByAccount(false);
			}
			
			// EcControl is given both the third-party handler and the database handler.
			// ThirdPartyHandler cases 700-729 act on data that EcControl parses from message
			// strings.
			EcControl.getInstance().initialize(m_context, m_thirdPartyHandler, m_dbHandler, TcnBoardIF.getInstance().isUserMainBoard());
		}
		
		// IC_CARD_TYPE[9] starts CardControl whether or not card payment or e-commerce is enabled.
		if (TcnConstant.IC_CARD_TYPE[9].equals(strICCardType))
		{
			CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
		}
				
		// 打印机
		if (TcnShareUseData.getInstance().isUsePrinterOpen() && TcnBoardIF.getInstance().isDigital(TcnShareUseData.getInstance().getOtherComBaudrate()))
		{
			// The printer uses the 'other' serial port. The isDigital check in the condition keeps
			// Integer.parseInt from receiving a non-numeric baud rate.
			PrintController.instance().init(TcnShareUseData.getInstance().getOtherComPath(), Integer.parseInt(TcnShareUseData.getInstance().getOtherComBaudrate()), m_context);
		}
		
		// 串口连接主板
		reqSlotNoInfoOpenSerialPort();
		
		// Remote adverts start only when the REMOUT_ADVERT_TYPE[0] system is selected and remote
		// adverts are enabled. VendHandler case 58 later binds RemoutAdvertControl to
		// m_vendHandler.
		if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0]) && TcnShareUseData.getInstance().isAdvertRemoteOpen())
		{
			TcnBoardIF.getInstance().startRemoutAdvert();
		}
		
		// OnTimer sends the current time to the UI and queues message 67. VendHandler case 67
		// calls OnTimer again, so the clock keeps refreshing without any external trigger.
		OnTimer();
		
		// The digital display is initialised here. DBHandler case 2 later pushes coil changes to
		// it when it is open.
		if (TcnBoardIF.getInstance().isDigtDisplayOpen())
		{
			DigitalControl.getInstance().initialize();
		}
		

		// 查询图片链路表
		OnQueryImagePathList(0);
		
		// 查询广告链路表
		OnQueryAdvertPathList(0);
		
		// 打开wifi共享服务
		if (TcnShareUseData.getInstance().isWifiShare())
		{
			// openWifiShare(0) schedules the first attempt with the shortest interval (20 * 1000).
			// If opening fails, VendHandler case 401 reschedules with the same state, so retries
			// keep that interval.
			openWifiShare(0);
		}
	}
	
	/***
	 * 设置控制apk的权限
	 * */
	public void setApkPerssions(boolean isOpen)
	{
		// Without a context no broadcast can be sent, for example on an instance built with the
		// name-only constructor.
		if (m_context == null)
		{
			return;
		}
		
		// Broadcasts action android.perssions.app with the int extra 'perssions': 1 for isOpen
		// true, 0 for false.
		Intent intent = new Intent();
        intent.setAction("android.perssions.app");
        if (isOpen)
        {
        	intent.putExtra("perssions", 1);
        }
        else
        {
        	intent.putExtra("perssions", 0);
        }
        m_context.sendBroadcast(intent);
	}
	
	/**
	 * Runs under this instance's monitor, so two calls cannot interleave. Order matters here.
	 * Adverts, protocol and e-commerce are stopped and the serial port is closed before the
	 * handlers are cleared. Each handler drops its queued messages and callbacks before being set
	 * to null, so delayed jobs such as loop tick 265 or clock tick 67 never fire afterwards.
	 */
	public void deInitialize()
	{
		synchronized (this)
		{
			TcnBoardIF.getInstance().stopRemoutAdvert();
			
			CommunicationCommon.getInstance().deInit();
			
			EcControl.getInstance().deInit();
			
			TcnShareUseData.getInstance().setMainActivityCreated(false);
			
			closeSerialPort(); 		// 关闭串口
			
			// Resets the menu-config tracking that TCNCommunicationHandler cases 35 and 36 read
			// when the board replies.
			m_iMenuConfigType = -1;
			m_iMenuConfigSlotNo = 0;
			
			// 关闭更新定时器
			stopUpdatePayTimer();
			
			// 关闭当前扬声器的播放
			reqTextSpeakStop();

			// The vend handler is cleared after reqTextSpeakStop has posted to it.
			// removeCallbacksAndMessages(null) then drops everything still queued, including that
			// post.
			if (m_vendHandler != null)
			{
				m_vendHandler.removeCallbacksAndMessages(null);
				m_vendHandler = null;
			}
			if (m_cmunicatHandler != null)
			{
				m_cmunicatHandler.removeCallbacksAndMessages(null);
				m_cmunicatHandler = null;
			}
			if (m_dbHandler != null)
			{
				m_dbHandler.removeCallbacksAndMessages(null);
				m_dbHandler = null;
			}
			if (m_payHandler != null)
			{
				m_payHandler.removeCallbacksAndMessages(null);
				m_payHandler = null;
			}
			if (m_thirdPartyHandler != null)
			{
				m_thirdPartyHandler.removeCallbacksAndMessages(null);
				m_thirdPartyHandler = null;
			}
			
			m_list_slotNoOrKeyNumMap = null;
			
			// 货道信息定义
			m_mapSlotNoKeyPrice = null;
			
			// 二维码的图片+
			m_TwoInOneCodeBitmap = null;
			

			m_menuConfig_lock = null;
			
			// A second stop has no effect beyond playback. stopUpdatePayTimer finds both timer
			// fields already null and only resets the playback loop flag.
			stopUpdatePayTimer();
			
			m_context = null;
			// The update manager is only created in OnCheckUpdate, so it is still null if message
			// 221 never ran.
			if (m_updateMan != null)
			{
				m_updateMan.deInitialize();
			}
			m_updateMan = null;
			m_context = null;
			
			TcnBoardIF.getInstance().LoggerDebug(TAG, "deInitialize()");
		}
	}
	
	/**
	 * When set, OnSelectedGoods skips the spoken price and can show and speak the Alipay
	 * red-packet prompt if that option is on.
	 */
	public void setHasOwnAliPay(boolean bValue)
	{
		m_bIsHasOwnAliPay = bValue;
	}
	
	/**
	 * Marks a slot test started by the server. The next cash-ship result that is not 32 (case 6)
	 * clears this flag instead of running the failure path.
	 */
	public void setTestingSlotNoServer(boolean bValue)
	{
		m_isTestingSlotNoServer = bValue;
	}
	
	// 读取U盘中的配置信息
	private void readUsbConfigInfo()
	{
		// Called from OnUploadGoodsInfo after a slot upload ends while ConfigControl is not yet
		// configured. If an image goods config exists, images are copied first and VendHandler
		// case 301 calls readInfo once copying reports back. Otherwise readInfo runs immediately.
		// Nothing happens without a slot config file.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "readUsbConfigInfo");
		if (TcnBoardIF.getInstance().isExistSlotConfigFile())
		{
			ConfigControl.getInstance().setHandler(m_vendHandler);
			ConfigControl.getInstance().setMountedDevicePathList(TcnBoardIF.getInstance().getMountedDevicePathList());
			TcnBoardIF.getInstance().LoggerDebug(TAG, "readUsbConfigInfo isExistImageGoodsConfigFile");
			if (TcnBoardIF.getInstance().isExistImageGoodsConfigFile())
			{
				ConfigControl.getInstance().copyGoodsImage();
			}
			else
			{
				ConfigControl.getInstance().readInfo();
			}
		}
	}
	
	// USB 扫码得到的数据
	public void usbScanGetDataHandler(String data)
	{
		// For IC_CARD_TYPE[11] the scanned code is only logged. Otherwise it is sent to the card
		// reader as a consume request, but only when card payment is enabled. ThirdPartyHandler
		// case 630 applies the same rule to USB serial numbers.
		if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType()))
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "USB_READ data: " + data);
		}
		else if (TcnShareUseData.getInstance().isICCardPayOpen())
		{
			ICCardController.instance().startConsumWithOutSeriPort(data);
		}
	}
	
	// 获取货道对应的按键号, 没有时取同货道的第一个按键
	public int getKeyNumber(int iSlotNo)
	{
		// Returns the coil's bound key. If the coil is missing or its key is below 1, it falls
		// back to the first key that shares this slot in the board's key map, and returns 0 when
		// there is none. Example: slot 7 with keyNum 0 and same-slot keys [3, 4] returns 3.
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iSlotNo);
		int iKeyNum;
		if (coilInfo != null)
		{
			iKeyNum = coilInfo.getKeyNum();
		}
		else
		{
			iKeyNum = 0;
		}
		
		if (iKeyNum < 1)
		{
			List<Integer> keyList = getSameSlotKeyList(iSlotNo);
			if (keyList.size() > 0)
			{
				iKeyNum = keyList.get(0).intValue();
			}
		}
		return iKeyNum;
	}
	
	// 按键对应的所有货道的库存之和
	public int getCoilExtantQuantityForKeyMap(int iKeyNum)
	{
		// Sums stock over alive coils whose key equals iKeyNum. For example, coils with stock 3
		// and 2 on key 1 give 5. With no alive list the result is 0, and coils on other keys never
		// count.
		List<Coil_info> aliveCoil = VendDBControl.getInstance().getAliveCoil();
		int iQuantity = 0;
		if (aliveCoil == null)
		{
			return 0;
		}
		
		for (Coil_info info : aliveCoil)
		{
			if (info.getKeyNum() == iKeyNum)
			{
				iQuantity += info.getExtant_quantity();
			}
		}
		return iQuantity;
	}
	
	// 按键对应的第一个有库存的货道是否有故障
	public boolean isFirstStockCoilErrForKeyMap(int iKeyNum)
	{
		// Walks alive coils in list order and skips coils on other keys and coils with no stock.
		// The first remaining coil decides the result: work status above 0 gives true, 0 or below
		// gives false. No match also gives false.
		List<Coil_info> aliveCoil = VendDBControl.getInstance().getAliveCoil();
		boolean bErr = false;
		if (aliveCoil == null)
		{
			return false;
		}
		
		for (Coil_info info : aliveCoil)
		{
			if ((info.getKeyNum() != iKeyNum) || (info.getExtant_quantity() <= 0))
			{
				continue;
			}
			
			if (info.getWork_status() > 0)
			{
				bErr = true;
			}
			break;
		}
		return bErr;
	}
	
	/**
	 * True from ship() or OnShipping until OnShipSuccess, OnShipFailure or OnShipFault clears it,
	 * or until a new selection confirmed in OnSelectedGoods resets it.
	 */
	public boolean isShipping()
	{
		return m_bIsShipping;
	}
	
	private void closeSerialPort()
	{
		SerialPortController.getInstance().closeSerialPort();
	}
	
	private void openSerialPort()
	{
		// The communication handler receives serial-port events. TCNCommunicationHandler turns
		// case 70 into protocol parsing and cases 71-73 into port error notices.
		SerialPortController.getInstance().setHandler(m_cmunicatHandler);
		SerialPortController.getInstance().openSerialPort("MAINDEVICE", "MAINBAUDRATE");
	}
	
	// 打开串口, 等待服务线程运行后请求货道信息
	public void reqSlotNoInfoOpenSerialPort()
	{
		// Opens the port, then polls every 500 ms until TcnBoardIF reports its server thread
		// running. initialize() calls this on this thread before the Looper loops, so no message
		// of this class is processed during the wait. An interrupt only prints the stack trace and
		// the waiting continues.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "reqSlotNoInfoOpenSerialPort()");
		openSerialPort();
		while (!TcnBoardIF.getInstance().isServerThreadLoopedAndRun())
		{
			try
			{
				sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		reqSlotNoInfo();
	}
	
	public void reqSlotNoInfo()
	{
		String strDisplayType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
		// KEY_SLOT_DISPLAY_TYPE[1] enables key mapping in both the protocol layer and the
		// database. Type [2] also restricts both to key-only mapping. Type [0] changes neither.
		// Both checks run, so the settings made here only ever switch these flags on.
		if (strDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]))
		{
			CommunicationCommon.getInstance().setNeedKeyMap(true);
			VendDBControl.getInstance().setHaveSnakeKeyMap(true);
		}
		
		if (strDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))
		{
			CommunicationCommon.getInstance().setNeedKeyMap(true);
			CommunicationCommon.getInstance().setOnlyKeyMap(true);
			VendDBControl.getInstance().setHaveSnakeKeyMap(true);
			VendDBControl.getInstance().setOnlyKeyMap(true);
		}
		
		// The data request goes to the protocol m_strDataType selects. CommunicationCommon is
		// bound to the communication handler only on this path, right before its first request.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
		{
			Communication8C.getInstance().sendCmdGetData(m_cmunicatHandler);
		}
		else
		{
			CommunicationCommon.getInstance().init(m_cmunicatHandler);
			CommunicationCommon.getInstance().sendCmdGetData();
		}
	}
	
	private void initSQLite()
	{
		// The database layer is handed m_dbHandler, so that handler must already exist. DBHandler
		// then maps VendDBControl requests and results onto UI messages.
		VendDBControl.getInstance().initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context), m_dbHandler, true,
				TcnShareUseData.getInstance().getBoardType());
	}
	
	/**
	 * Trade number, amount and pay method of the most recent ship() call. OnShipSuccess and
	 * OnShipFailure pass them to the UI with messages 16 and 17, so they describe the last command
	 * sent, not necessarily the slot being reported.
	 */
	private volatile String m_shipTradeNo = null;
	private volatile String m_shipAmount = null;
	private volatile String m_shipShipMethod = null;
	// 是否有自己的支付宝支付
	private volatile boolean m_bIsHasOwnAliPay = false; 
	/**
	 * OnShipSuccess sets this and a confirmed new selection clears it. While it is set,
	 * OnCloseTrade and OnCancelPay do not refund.
	 */
	private volatile boolean m_bSucceeDelivery = false;
	private volatile boolean m_bWxRefundNotNotify = false;
	/**
	 * OnShipFailure sets this after starting its own ship-fail refund. While it is set,
	 * OnCloseTrade and OnCancelPay skip their refund, so the customer is not refunded twice.
	 */
	private volatile boolean m_bRecDelivFAILNotify = false;
	/**
	 * OnEndEffectiveTime sets this when the pay countdown ends, and OnSelectGoods clears it when
	 * the customer picks goods again.
	 */
	private volatile boolean m_bBackToShopTodo = false;
	
	// 处于货道测试的标记: true 正在测试
	private volatile boolean m_isTestingSlotNo = false;
	// 处于货道测试的标记: true 服务器请求的 正在测试
	private volatile boolean m_isTestingSlotNoServer = false;
	// 需要重新读取货道数据
	private volatile boolean m_bReadFaultSlotNO = false;
	// 支付账户余额 没有时默认0
	private volatile String m_strbalance= "0";
	// 充值成功后再充值的钱
	private volatile String m_strPreMoney= "0";
	// 二维码的图片+
	private Bitmap m_TwoInOneCodeBitmap = null;
	// OEM 定制类型
	private volatile int m_iMenuConfigType = -1;
	// OEM 定制货道号
	private volatile int m_iMenuConfigSlotNo = 0;
	
	// 测试服务器端塞货的时候的 当前货道号
	private volatile int m_iShipTestSlotNo = 0;
	/**
	 * Inclusive end of the slot test range started by reqWriteDataShipTest. Config-OK 96 advances
	 * m_iShipTestSlotNo towards it, and both are reset to 0 with the test flag once the end is
	 * passed.
	 */
	private volatile int m_iShipTestEndSlotNo = 0;
	// 有选中商品 表示 在出货 表示 true
	private volatile boolean m_bIsShipping = false;
	/**
	 * Door state is tracked only for DATA_TYPE[1]. A close counts only after an open, and it then
	 * schedules the delayed door-closed slot refresh (message 232).
	 */
	private volatile boolean m_bDoorIsOpen = false;
	// 设置支付有效时间  单位是S
	private final static int PAY_EFFECTIVE_TIME = 90;
	/**
	 * Seconds left in the pay window. The timer task decrements it on the Timer thread, and
	 * resetPayTimer or a new countdown overwrite it, which is why it is volatile.
	 */
	private volatile int m_EffectiveTime = PAY_EFFECTIVE_TIME;
	// 上次出货的时间
	private volatile long m_lShipLastTime = -1;
		
	/**
	 * Message 9 on the vend handler, whose case calls OnReqSlotNoInfo to read slot data from the
	 * board again. reqGetMachieDataDelay posts it 60 s after an app restock wrote to the board.
	 */
	private static final int CMD_REMOTE_MODIFY_SLOTNOINFO = 9;  
		
	/**
	 * Prices still to be written per key after a batch-mode price write on a key-bound slot.
	 * TCNCommunicationHandler case 36 with arg1 74 writes and removes one entry per board
	 * acknowledgement, in ascending key order because this is a TreeMap.
	 */
	private TreeMap<Integer, String> m_list_slotNoOrKeyNumMap = null;
	
	// 货道信息定义
	private TreeMap<Integer, Map<Integer,String>> m_mapSlotNoKeyPrice = null;
	
	/**
	 * Monitor for m_iMenuConfigType, m_iMenuConfigSlotNo and m_strMenuConfigData. The OnWrite*
	 * methods set these fields together, and cases 35 and 36 read them together. m_iMenuConfigType
	 * holds the last menu or write type, which the non-batch paths use to interpret the board's
	 * reply.
	 */
	private Integer m_menuConfig_lock = new Integer(3);
		
	// 是否已扫码
	private volatile boolean m_bHasScaned = false;
	/**
	 * When true, the built-in e-commerce record keeping is skipped: EcSaveControl saves and
	 * EcControl ship feedback in ship(), savePayShipInfo, case 48 and the success and failure
	 * handlers.
	 */
	private volatile boolean m_bEcPaySaveCustom = false;
	
	/**
	 * Created on the first OnCheckUpdate. Its callback m_appUpdateCb reads it back to compare the
	 * local and server versions.
	 */
	private UpdateManager m_updateMan;
	
	// 定时显示时间的Timer
	private Timer m_UpdatePayTimer = null;
	
	// 定时显示时间的TimerTask
	private TimerTask m_UpdatePayTimerTask = null;
	
	/**
	 * PAY_SYSTEM_TYPE[1] leaves the trade shutdown and refund of the built-in pay channels undone
	 * in showtDownTrade, OnCloseTrade and OnCancelPay.
	 */
	private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];
	
	/**
	 * The value sent with the last non-batch stock, capacity or price write. Case 36 sends it to
	 * the UI in message 52 when the board confirms the write.
	 */
	private volatile String m_strMenuConfigData = "";
	
	/**
	 * Mirrors board config 26 and is updated whenever case 35 in batch mode reports that config.
	 */
	private volatile boolean m_bAppVendOpen = false;
	
	/**
	 * OnEndEffectiveTime sets this and OnSelectGoods clears it, so the UI can tell whether the
	 * last countdown ended without a new choice.
	 */
	public boolean isBackToShopTodo()
	{
		return m_bBackToShopTodo;
	}
	
	// 获取余额
	public String getBalance()
	{
		return m_strbalance;
	}
	
	// 获取充值前金额
	public String getPreMoney()
	{
		return m_strPreMoney;
	}
	
	
	// 所有关闭交易状态入口
	public void showtDownTrade()
	{
		// 关闭支付界面
		stopUpdatePayTimer();
		
		// Shuts every open payment channel: union QR, union app QR and the card reader when
		// enabled, then the built-in WeChat, Alipay and sonic-wave trades and the e-commerce order
		// unless PAY_SYSTEM_TYPE[1] is active. A new selection, a trade close and a ship failure
		// all call this.
		if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
		{
			UnionScanController.getInstance().showtDowPayTrade();
		}
		
		if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen())
		{
			UnionAppScanController.getInstance().showtDowPayTrade();
		}
		
		if (TcnShareUseData.getInstance().isICCardPayOpen())
		{
			// 刷卡头关闭
			ICCardController.instance().stopConsum();
		}
		
		if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1]))	// 当前支付是友商的
		{
			
		}
		else
		{
			TradeManager.getInstance().showtDownWxPayTrade();
			TradeManager.getInstance().showtDownAliPayTrade();
			TradeManager.getInstance().showtDownAliPaySonicWaveTrade();
			
			// 关闭电商订单状态
			EcControl.getInstance().close();
		}
	}
	
	public boolean isEcPaySaveCustom()
	{
		return m_bEcPaySaveCustom;
	}
	
	public void setEcPaySaveCustom(boolean bValue)
	{
		m_bEcPaySaveCustom = bValue;
	}
	
	public Bitmap getTwoInOneCodeBitmap()
	{
		return m_TwoInOneCodeBitmap;
	}
	
	public int getOEMConfigType()
	{
		return this.m_iMenuConfigType;
	}
	
	public void setOEMConfigType(int iValue)
	{
		this.m_iMenuConfigType = iValue;
	}
	
	public int getMenuConfigSlotNo()
	{
		return m_iMenuConfigSlotNo;
	}
	
	// 获取一个缓存的 menuconfig 的json 字符串
	public String getMenuConfigData()
	{
		return m_strMenuConfigData;
	}
	
	public boolean isAppVendOpen()
	{
		return m_bAppVendOpen;
	}
	
	/***
	 * 出货之后，10秒内不允许再次出货
	 */
	public boolean isCannotShip()
	{
		// Compares against the time of the last ship() or PayHandler case 500. The initial -1
		// leaves a difference close to the current epoch time, so shipping is allowed at start.
		// Example: a last ship at t gives true at t + 9 s and false at t + 10 s. Math.abs also
		// blocks when the clock has been set back by less than 10 s.
		long timer = Math.abs(System.currentTimeMillis() - m_lShipLastTime);
		return timer < 10000;
	}
	
	public List<Integer> getSameSlotKeyList(int iSlotNo)
	{
		// The initial ArrayList is replaced by the database result. CommunicationCommon's board
		// key-to-slot map decides which keys share the slot.
		List<Integer> keyList = new ArrayList<Integer>();
		TreeMap<Integer, ArrayList<Integer>> treeMap = CommunicationCommon.getInstance().getKeyMapSlotNo();
		keyList = VendDBControl.getInstance().getSameSlotKeyList(iSlotNo, treeMap);
		return keyList;
	}
	
	/**
	 * Only the e-commerce app restock (ThirdPartyHandler case 705) calls this, after it has
	 * written a field to the board.
	 */
	private void reqGetMachieDataDelay()
	{
		if (m_vendHandler != null)
		{
			// Removing first keeps a single pending refresh, so repeated restocks within 60 s push
			// the refresh back instead of stacking requests.
			m_vendHandler.removeMessages(CMD_REMOTE_MODIFY_SLOTNOINFO);	// 移除消息先
			m_vendHandler.sendEmptyMessageDelayed(CMD_REMOTE_MODIFY_SLOTNOINFO, 1000 * 60);	// 60秒后发送
		}
	}
	
	/**
	 * Only checkUpdateCompleted does any work. The download callbacks are empty, so this class
	 * reacts to an update check but not to download progress.
	 */
	private UpdateManager.UpdateCallback m_appUpdateCb = new UpdateManager.UpdateCallback()
	{
		@Override
		public void downloadCanceled()
		{
			
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg)
		{
			
		}

		@Override
		public void downloadProgressChanged(int progress)
		{
			
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence versionName)
		{
			// Whenever update info exists, the server's version name is stored in TcnBoardIF, even
			// when it equals the local one. getCurVerInfo()[1] is the local version used for the
			// comparison. Nothing else follows an equal version.
			TcnBoardIF.getInstance().LoggerDebug(TAG, "checkUpdateCompleted hasUpdate: "+ hasUpdate);
			UpdateInfo info = m_updateMan.getUpdataInfo();	
			if (null == info)	
			{		
				return;	
			}	
			
			String localVer = m_updateMan.getCurVerInfo()[1];	
			String svrVer = info.getVersionName();
			TcnBoardIF.getInstance().setNewVerionName(svrVer);
			if (localVer.equals(svrVer))	
			{		
				return;	
			}	
		}
	};
	
	 /**
	  * Posts to the vend handler. With remove = true, queued messages with the same what are
	  * dropped first, so only this one stays pending.
	  */
	 public void sendMessageToVendHandler(int what, int arg1, int arg2, Object obj,
             boolean remove)
	 {
		 if (remove)
		 {
			 TcnUtility.removeMessages(m_vendHandler, what);
		 }
		 
		 TcnUtility.sendMsg(m_vendHandler, what, arg1, arg2, obj);
	 }
	 
	 /**
	  * Delayed variant. With remove = true, an earlier pending copy is replaced, which restarts
	  * its delay from now.
	  */
	 public void sendMessageToVendHandlerDelayed(int what, int arg1, int arg2,
               long delayMillis, Object obj, boolean remove)
	 {
		 if (remove)
		 {
			 TcnUtility.removeMessages(m_vendHandler, what);
		 }
		 
		 TcnUtility.sendMsgDelayed(m_vendHandler, what, arg1, arg2, delayMillis, obj);
	 }


	/**
	 * Handles card reader, QR scan and e-commerce events on this thread. When
	 * TcnBoardIF.isThirdPartyNotUseDefault() is true, messages go only to handleThirdPartyMessage.
	 * Otherwise the switch runs and the message is passed there afterwards.
	 */
	private class ThirdPartyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (TcnBoardIF.getInstance().isThirdPartyNotUseDefault()) {//对接第三方 可以选择默认处理方式或自己的处理方式
				TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
				return;
			}
			switch (msg.what) {
			// A USB serial number read by CardControl. Type IC_CARD_TYPE[11] only logs it, and any
			// other type with card payment enabled starts a consume, the same as
			// usbScanGetDataHandler.
			case 630: {
				String strUSBSerialNumber = (String) msg.obj;
				if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType())) {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","USB_READ obj: "+msg.obj);
				} else {
					if (TcnShareUseData.getInstance().isICCardPayOpen()) {
						ICCardController.instance().startConsumWithOutSeriPort(strUSBSerialNumber);
					}
				}
				break;
			}
			// Card read result. arg1 0 carries the card number in obj, while 1 and -1 only speak
			// and show a verification or swipe error. A card counts only while a goods selection
			// is active and only once per selection through m_bHasScaned, which OnSelectedGoods
			// resets. Without a selection, the user is told to choose goods first.
			case 661: {
				String strSerialNumber = (String) msg.obj;
				if (msg.arg1 == 0) {
					if (TcnShareUseData.getInstance().isICCardPayOpen()) {
						if (VendDBControl.getInstance().isSelecting()) {
							if (!m_bHasScaned) {
								m_bHasScaned = true;
								// With card payment on, only IC_CARD_TYPE[5] starts a consume, so
								// other types only mark the scan as used for this selection.
								if (TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType())) {
									ICCardController.instance().startConsumWithOutSeriPort(strSerialNumber);
								}
							}
						} else {
							onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
							TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
									m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
						}
					} else if (TcnShareUseData.getInstance().isECommerceOpen()) {
						// In e-commerce mode with IC_CARD_TYPE[6], the card number is verified as
						// an account against the selected coil id and its price. A missing coil or
						// a coil id of 0 or less is only logged.
						if (TcnConstant.IC_CARD_TYPE[6].equals(TcnShareUseData.getInstance().getICCardType())) {
							if (VendDBControl.getInstance().isSelecting()) {
								if (!m_bHasScaned) {
									m_bHasScaned = true;
									Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
									if (null != sInfo) {
										if (sInfo.getCoil_id() > 0) {
											EcControl.getInstance().reqVerifyByAccount(strSerialNumber, sInfo.getCoil_id(),
													sInfo.getPar_price());
										} else {
											TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
													"CMD_READ_CARD_ID sInfo err");
										}
									} else {
										TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
												"CMD_READ_CARD_ID sInfo err");
									}
								}
							} else {
								onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
								TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
										m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
							}
						}
					}
				} else if (1 == msg.arg1) {
					onTextSpeak(m_context.getString(R.string.board_tip_card_verifi_failed));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
							m_context.getString(R.string.board_tip_card_verifi_failed), null, null, null, null);
				} else if (-1 == msg.arg1) {
					onTextSpeak(m_context.getString(R.string.board_tip_card_swipe_failed));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
							m_context.getString(R.string.board_tip_card_swipe_failed), null, null, null, null);
				}
				break;
			}
			// Account QR code. It follows the same one-scan-per-selection rule as case 661, after
			// which EcControl verifies the account for the selected coil. A null or empty code is
			// ignored without any tip.
			case 712: {
				// 新二维码
				String strQrAccount = (String) msg.obj;
				if (null != strQrAccount && strQrAccount.length() > 0) {
					if (VendDBControl.getInstance().isSelecting()) {
						if (!m_bHasScaned) {
							m_bHasScaned = true;
							Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
							if (null != sInfo) {
								if (sInfo.getCoil_id() > 0) {
									EcControl.getInstance().reqVerifyByAccount(strQrAccount, sInfo.getCoil_id(), sInfo.getPar_price());
								} else {
									TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
								}
							} else {
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
							}
						}
					} else {
						onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
					}
				}
				break;
			}
			// Downloads the goods images named in the JSON string in obj. It then stores, for slot
			// arg1, local image paths computed from the same URLs, plus the name, type and saved
			// QR image path. EcControl getters parse every field from obj.
			case 700:
				EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj), EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));
				VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
						EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
						EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
						EcControl.getInstance().getGoodsName((String) msg.obj), "", "", EcControl.getInstance().getGoodsType((String) msg.obj),
						EcControl.getInstance().getSaveQrImagePath(EcControl.getInstance().getQrPayUrl((String) msg.obj)), true);
				break;
			// Take-goods code result, where arg2 1 means the code is valid. Slot arg1 ships with
			// pay method '17' at once when the board can ship or isVersionCannotShipKeyTouch() is
			// false. Otherwise reqShipDelay retries after 3 s and reports failure method 11 if the
			// retry is refused.
			case 701:
				if (1 == msg.arg2) {
					TcnBoardIF.getInstance().sendMsgToUI(470, 0, msg.arg1, -1L, null, null,
							null, null, null);
					String strTradeNo = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
					String strMoney = EcControl.getInstance().getShipMessageAmount((String) msg.obj);

					if (CommunicationCommon.getInstance().isCanShip() || !TcnBoardIF.getInstance().isVersionCannotShipKeyTouch()) {
						ship(msg.arg1, "17",
								strMoney,
								VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1),
								strTradeNo, "");
					}
					else {
						reqShipDelay(msg.arg1, 11, "17", strMoney, strTradeNo);

					}
				} else {
					onTextSpeak(m_context.getString(R.string.board_tip_invald_take_goods_code));
					TcnBoardIF.getInstance().sendMsgToUI(470, -1, msg.arg1, -1L,
							m_context.getString(R.string.board_tip_invald_take_goods_code), null, null, null, null);
				}
				break;
			// Remote ship ordered by the server, using pay method '16' and failure method 10 when
			// delayed. Trade number and amount come from the JSON in obj, and the coil is looked
			// up by key or slot arg1.
			case 704: {
				String strTradeNo3Rd = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
				String strMoney3Rd = EcControl.getInstance().getShipMessageAmount((String) msg.obj);
				if (CommunicationCommon.getInstance().isCanShip() || !TcnBoardIF.getInstance().isVersionCannotShipKeyTouch()) {
					ship(msg.arg1, "16", strMoney3Rd, VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1), strTradeNo3Rd, "");
				}
				else {
					reqShipDelay(msg.arg1, 10, "16", strMoney3Rd, strTradeNo3Rd);
				}
				break;
			}
			// App restock for slot arg1 with quantity and fields from the JSON. With the door open
			// nothing is written and feedback status 1 is sent. Otherwise goods info is stored and
			// a single board write is chosen by priority: capacity when arg2 >= 0, else stock when
			// it is known and quantity is not 0, else a numeric price, else a goods code. Case 36
			// continues the remaining fields as the board acknowledges each write.
			case 705: {
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REMOUT_POLL_APPADDGOODS msg.obj: "+msg.obj);
				int iQuantity = EcControl.getInstance().getQuantity((String) msg.obj);
				if (CommunicationCommon.getInstance().isDoorOpen()) {
					EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1, iQuantity, 1, VendDBControl.getInstance().getCoilInfo(msg.arg1));
				} else {
					EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj), EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));

					int iAppStock = -1;
					String strAppPrice = "";
					String strGoodsCode = "";
					boolean bAppGoodsInfo = true;

					bAppGoodsInfo = VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
							EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
							EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
							EcControl.getInstance().getGoodsName((String) msg.obj),
							EcControl.getInstance().getIntroduction((String) msg.obj), "",
							EcControl.getInstance().getGoodsType((String) msg.obj), false);

					strAppPrice = EcControl.getInstance().getPrice((String) msg.obj);
					strGoodsCode = EcControl.getInstance().getProductID((String) msg.obj);
					Coil_info stCoil = VendDBControl.getInstance().getCoilInfo(msg.arg1);
					if (null != stCoil) {
						iAppStock = stCoil.getExtant_quantity();
						// Stock 199 and negative stock stay as they are. Otherwise the restock
						// quantity is added, for example stock 5 plus quantity 3 writes 8.
						if (iAppStock >= 0 && iAppStock != 199) {
							iAppStock += iQuantity;
						}
					}

					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REMOUT_POLL_APPADDGOODS 11 iAppStock: "+iAppStock + " strAppPrice: "+strAppPrice+" strGoodsCode: "+strGoodsCode+" iQuantity: "+iQuantity);

					boolean bAddNormal = false;// 是否普通补货，若是有配置补货参数将员工端回传参数修改货道对应货道
					// arg2 is the new capacity. A value of 0 or more takes precedence, and the
					// other fields follow through case 36 once capacity is acknowledged (arg1 71).
					if (msg.arg2 >= 0) {
						bAddNormal = true;
						OnWriteSlotCapacity(msg.arg1, msg.arg1, msg.arg2);
					} else {
						if (iAppStock >= 0 && iQuantity != 0) {
							bAddNormal = true;
							OnWriteSlotStock(msg.arg1, msg.arg1, iAppStock);
						} else {
							if (TcnUtility.isDigital(strAppPrice) || TcnUtility.isContainDeciPoint(strAppPrice)) {
								bAddNormal = true;
								OnWriteSlotPrice(msg.arg1, msg.arg1, strAppPrice);
							} else {
								if (null != strGoodsCode && strGoodsCode.length() > 0) {
									bAddNormal = true;
									OnWriteSlotGoodsCode(msg.arg1, msg.arg1, strGoodsCode);
								}
							}
						}
					}

					// Any board write schedules a slot-data refresh in 60 s, and feedback then
					// comes from the acknowledgement chain. With no write, feedback is sent now: 0
					// when the database update succeeded, otherwise the coil list is re-queried
					// and 1 is sent.
					if (bAddNormal) {
						reqGetMachieDataDelay();
					} else {
						if (bAppGoodsInfo) {
							EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1, iQuantity, 0, VendDBControl.getInstance().getCoilInfo(msg.arg1));
						} else {
							VendDBControl.getInstance().queryAliveCoil();
							EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1, iQuantity, 1, VendDBControl.getInstance().getCoilInfo(msg.arg1));
						}

					}
				}
				break;
			}
			// arg1 greater than 0 reports one coil to the platform; anything else reports the
			// whole alive coil list.
			case 707:
				if (msg.arg1 > 0) {
					Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
					EcControl.getInstance().reqAddAllGoods(coilInfo);
				} else {
					EcControl.getInstance().reqAddAllGoods(VendDBControl.getInstance().getAliveCoil());
				}
				break;
			case 708: {
				String strTemp = (String) msg.obj;
				TcnBoardIF.getInstance().sendMsgToUI(260, -1, -1, -1L, strTemp, null, null, null, null);
				break;
			}
			// Remote config. Each non-empty password replaces the stored one, and feedback reports
			// whether any of them changed. A restart flag in the same JSON reboots the device
			// after the feedback request has been issued.
			case 709: {
				boolean is_config = false;
				String loginPassWord = EcControl.getInstance().getAdminPassword((String) msg.obj);
				if (null != loginPassWord && loginPassWord.length() > 0) {
					TcnShareUseData.getInstance().setLoginPassword(loginPassWord);
					is_config = true;
				}
				String replenishPassword = EcControl.getInstance().getReplenishPassword((String) msg.obj);
				if (null != replenishPassword && replenishPassword.length() > 0) {
					TcnShareUseData.getInstance().setReplenishPassword(replenishPassword);
					is_config = true;
				}
				String quickEntrPassword = EcControl.getInstance().getQuickEntrPassword((String) msg.obj);
				if (null != quickEntrPassword && quickEntrPassword.length() > 0) {
					TcnShareUseData.getInstance().setQuickEntrPassword(quickEntrPassword);
					is_config = true;
				}

				EcControl.getInstance().reqSetConfigFeedBack(is_config, EcControl.getInstance().getTradeNo((String) msg.obj));
				// The reboot runs on this thread right after the feedback call, so any result of
				// that request handled later may not be processed.
				if(EcControl.getInstance().restart((String)msg.obj)){
					TcnBoardIF.getInstance().rebootDevice();
				}
				break;
			}
			// Lucky-code verification. resultCode 1 sends obj to the UI as success (471 with 0).
			// Any other value shows the invalid-lucky-code text with -1.
			case 710: {
				int codeBuyFlag = msg.arg1;
				int resultCode = msg.arg2;
				if (1 == resultCode) {
					TcnBoardIF.getInstance().sendMsgToUI(471, 0, codeBuyFlag, -1L, (String) msg.obj, null,
							null, null, null);
				} else {
					TcnBoardIF.getInstance().sendMsgToUI(471, -1, codeBuyFlag, -1L,
							m_context.getString(R.string.board_tip_invald_lucky_code), null, null, null, null);
				}
				break;
			}
			case 726:
				EcControl.getInstance().OnReqSingleQRcodeECommerce(msg.arg1, VendDBControl.getInstance().getSelectCoilInfo());
				break;
			// obj must be an Integer. It is sent to the UI as text, with arg1 1 kept as 1 and
			// every other value mapped to -1; arg2 passes through.
			case 727: {
				String strValue = String.valueOf(((Integer) msg.obj).intValue());
				if (1 == msg.arg1) {
					TcnBoardIF.getInstance().sendMsgToUI(230, 1, msg.arg2, -1L, strValue, null, null, null, null);
				} else {
					TcnBoardIF.getInstance().sendMsgToUI(230, -1, msg.arg2, -1L, strValue, null, null, null, null);
				}
				break;
			}
			// Speaks and shows a text from obj; a null obj is ignored.
			case 728:
				if ((String) msg.obj != null) {
					onTextSpeak((String) msg.obj);
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, (String) msg.obj, null, null, null, null);
				}
				break;
			case 729:
				EcControl.getInstance().OnReqSingleQRcodeCarECommerce(msg.arg1, (List) msg.obj);
				break;

			default:
				break;

			}
			// Reached after every case, handled or not, so TcnBoardIF sees each message once the
			// default handling is finished.
			TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
		}
	}

	//-------------------------------------------------------------------------------------------------

	private class PayHandler extends Handler
	{
		/**
		 * Turns payment events into UI messages, pay countdowns and ship requests. Ship cases
		 * choose between ship() now and reqShipDelay() after 3 s. The delay applies only when the
		 * board cannot ship and isVersionCannotShipKeyTouch() is true.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// 不使用默认支付处理时，全部交给外部处理
			if (TcnBoardIF.getInstance().isPayNotUseDefault())
			{
				TcnBoardIF.getInstance().handlePayMessage(msg);
				return;
			}

			switch (msg.what)
			{
				// Records the sale but sends no ship command. It updates m_lShipLastTime, which
				// makes ship() defer any shipment for the next 10 s, then saves the e-commerce pay
				// and ship record for key or slot arg1 with price, pay method and trade number
				// that PayControl reads from obj.
				case 500:
					m_lShipLastTime = System.currentTimeMillis();
					String strPrice = PayControl.getInstance().getPrice((String) msg.obj);
					String pay_method = PayControl.getInstance().getPayMedthod((String) msg.obj);
					String upload_pay_method = PayMethod.getUploadPayMethod(pay_method);
					String trade_no = PayControl.getInstance().getTradeNo((String) msg.obj);
					savePayShipInfo(msg.arg1, strPrice, upload_pay_method, trade_no, VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1));

					break;

				case 520: // 提示检查网络
				{
					TcnBoardIF.getInstance().sendMsgToUI(32, -1, -1, -1, m_context.getString(R.string.board_tip_check_network), null, null, null, null);
				}
				break;

				case 521:
				{
					// arg1 1 shows the QR code and starts the pay countdown. Other values report
					// failure without a countdown. Case 522 is the same with UI message 12.
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(11, 1, -1, -1, null, null, null, null, null);
						startUpdatePayTimer();
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(11, -1, -1, -1, null, null, null, null, null);
					}
				}
				break;

				case 522:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(12, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(12, -1, -1, -1, null, null, null, null, null);
					}
				}
				break;
				// Payment success. DATA_TYPE[0] boards receive pay command 1 with payInfo[1].
				// Other boards ship slot arg1 with pay method '11' and trade number obj, or defer
				// and report failure method 7 if the deferred attempt is refused.
				case 525:
				{
					if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
					{
						String[] payInfo = TradeManager.getInstance().getPayInfo();
						Communication8C.getInstance().payCommand(1, payInfo[1]);
					}
					else
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg1, 7, "11", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg1, "11", "", (String) msg.obj);
						}
					}
				}
				break;
				// Same as case 525 but with pay command 3, pay method '13' and failure method 8.
				case 526:
				case 527:
				{
					if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
					{
						String[] payInfo = TradeManager.getInstance().getPayInfo();
						Communication8C.getInstance().payCommand(3, payInfo[1]);
					}
					else
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg1, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg1, "13", "", (String) msg.obj);
						}
					}
				}
				break;
				case 528: // 支付失败
				{
					onTextSpeak(m_context.getString(R.string.board_notify_pay_fail));
					TcnBoardIF.getInstance().sendMsgToUI(450, -1, -1, -1, m_context.getString(R.string.board_notify_pay_fail), null, null, null, null);
				}
				break;
				// Ships with pay method '5' and PayControl's out trade number, or defers with
				// failure method 13. Cases 542 and 548 follow exactly the same steps.
				case 540:
				case 547:
				{
					if (!CommunicationCommon.getInstance().isCanShip() &&
							TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
					{
						reqShipDelay(msg.arg1, 13, "5", "", PayControl.getInstance().getOutTradeNo());
					}
					else
					{
						ship(msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo());
					}
				}
				break;
				case 541:
				{
					onTextSpeak((String) msg.obj);
					TcnBoardIF.getInstance().sendMsgToUI(31, -1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 542:
				{
					if (!CommunicationCommon.getInstance().isCanShip() &&
							TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
					{
						reqShipDelay(msg.arg1, 13, "5", "", PayControl.getInstance().getOutTradeNo());
					}
					else
					{
						ship(msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo());
					}
				}
				break;
				case 548:
				{
					if (!CommunicationCommon.getInstance().isCanShip() &&
							TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
					{
						reqShipDelay(msg.arg1, 13, "5", "", PayControl.getInstance().getOutTradeNo());
					}
					else
					{
						ship(msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo());
					}
				}
				break;
				// arg1 1 starts the countdown and shows the code. Otherwise a non-empty obj is the
				// failure text, with the QR-failure string as fallback. Case 545 is identical but
				// uses UI message 220 instead of 221.
				case 546:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(221, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						String ystf_qr_data = (String) msg.obj;
						if (null != ystf_qr_data && ystf_qr_data.length() > 0)
						{
							TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, ystf_qr_data, null, null, null, null);
						}
						else
						{
							TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);
						}
					}
				}
				break;
				case 545:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(220, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						String ystf_qr_data = (String) msg.obj;
						if (null != ystf_qr_data && ystf_qr_data.length() > 0)
						{
							TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, ystf_qr_data, null, null, null, null);
						}
						else
						{
							TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);

						}
					}
				}
				break;
				// Cases 550 and 551 generate a QR code for the coil currently selected in
				// VendDBControl.
				case 550: // 生成微信二维码
				{
					PayControl.getInstance().OnReqGenerateWechatCode(VendDBControl.getInstance().getSelectCoilInfo());
				}
				break;
				case 551: // 生成支付宝二维码
				{
					PayControl.getInstance().OnReqGenerateAlipayCode(VendDBControl.getInstance().getSelectCoilInfo());
				}
				break;
				// Success starts the countdown. Failure sends obj to UI message 575 and, together
				// with arg2, as a general tip (190). Cases 565, 610, 615, 620-622 and 624 follow
				// this layout, but some of them do not start a countdown.
				case 561:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(575, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(575, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				// Here arg1 0 means success and the slot is in arg2, not arg1. Success ships with
				// pay method '11' or defers with failure method 7. A non-zero arg1 shows obj as a
				// tip. Cases 566, 611, 616 and 625 use the same layout with pay method '13' and
				// failure method 8.
				case 562:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 7, "11", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "11", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				case 565:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(578, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(578, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				case 566:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				// Cases 601-606 only forward arg1 and obj (606 also arg2) to the UI, mapped to
				// messages 579-582.
				case 601:
				{
					TcnBoardIF.getInstance().sendMsgToUI(579, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 603:
				{
					TcnBoardIF.getInstance().sendMsgToUI(580, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 605:
				{
					TcnBoardIF.getInstance().sendMsgToUI(581, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 606:
				{
					TcnBoardIF.getInstance().sendMsgToUI(582, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;

				case 610:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(591, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(591, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 611:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				// arg1 0 speaks and shows the refund-done text. Any other value uses obj, or the
				// fixed text 'Refund fail' when obj is null. Cases 617 and 626 repeat this through
				// UI message 190.
				case 612: // 退款结果
				{
					if (0 == msg.arg1)
					{
						String sz_notify_refund_ok = m_context.getString(R.string.board_notify_refund);
						onTextSpeak(m_context.getString(R.string.board_notify_refund));
						TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, sz_notify_refund_ok, null, null, null, null);
					}
					else
					{
						String sz_notify_refund_fail = "Refund fail";
						if (null != msg.obj)
						{
							sz_notify_refund_fail = (String) msg.obj;
						}
						onTextSpeak(sz_notify_refund_fail);
						TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, sz_notify_refund_fail, null, null, null, null);
					}
				}
				break;
				case 615:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(598, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(598, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 616:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 617: // 退款结果
				{
					if (0 == msg.arg1)
					{
						String sz_notify_refund_ok = m_context.getString(R.string.board_notify_refund);
						onTextSpeak(m_context.getString(R.string.board_notify_refund));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_ok, null, null, null, null);
					}
					else
					{
						String sz_notify_refund_fail = "Refund fail";
						if (null != msg.obj)
						{
							sz_notify_refund_fail = (String) msg.obj;
						}
						onTextSpeak(sz_notify_refund_fail);
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_fail, null, null, null, null);
					}
				}
				break;
				// Three result codes share one UI message (594), so the UI cannot tell them apart
				// from the message alone.
				case 620:
				case 621:
				case 622:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(594, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(594, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 624:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(596, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(596, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 625:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 626: // 退款结果
				{
					if (0 == msg.arg1)
					{
						String sz_notify_refund_ok = m_context.getString(R.string.board_notify_refund);
						onTextSpeak(m_context.getString(R.string.board_notify_refund));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_ok, null, null, null, null);
					}
					else
					{
						String sz_notify_refund_fail = "Refund fail";
						if (null != msg.obj)
						{
							sz_notify_refund_fail = (String) msg.obj;
						}
						onTextSpeak(sz_notify_refund_fail);
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_fail, null, null, null, null);
					}
				}
				break;
				default:
				{
				}
				break;
			}

			// 默认处理之后，再交给外部处理
			TcnBoardIF.getInstance().handlePayMessage(msg);
		}
	}


	/**
	 * Relays database work and results. Request cases call VendDBControl on this thread, and
	 * result cases forward arg1 and arg2 to the UI. As with the other handlers, the NotUseDefault
	 * flag sends messages only to TcnBoardIF, and otherwise TcnBoardIF gets them after the switch.
	 */
	private class DBHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (TcnBoardIF.getInstance().isDBNotUseDefault()) {
				TcnBoardIF.getInstance().handleDBMessage(msg);
				return;
			}

			switch (msg.what) {
				// Case 1 runs the alive-coil query on this thread, and case 2 handles its result.
				case 1: {
					VendDBControl.getInstance().OnQueryAliveCoil(false);
                    break;
                }

				case 2: {
                    TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "DBHandler QUERY_ALIVE_COIL");

					if(TcnShareUseData.getInstance().isECommerceOpen()) {
						// In e-commerce mode, arg2 greater than 0 reports only that coil to the
						// platform, otherwise the changed list in obj.
						if(msg.arg2 > 0) EcControl.getInstance().reqAddAllGoods(VendDBControl.getInstance().getCoilInfo(msg.arg2));
                        else EcControl.getInstance().reqAddAllGoods((List) msg.obj);
                    }

					TcnBoardIF.getInstance().sendMsgToUI(1, msg.arg1, -1, -1L, null, null, null, null, null);
                    // The digital display receives the changed list from obj together with the
                    // full alive list.
                    if(TcnBoardIF.getInstance().isDigtDisplayOpen()) DigitalControl.getInstance().reqModifyDisplay((List) msg.obj,VendDBControl.getInstance().getAliveCoil());

					break;
				}

				// Odd-numbered request cases (3, 5, 7, 9, 11, 13, 15, 17, 19) run a VendDBControl
				// query or write, and the even cases after them send the outcome to the UI with
				// fixed message numbers.
				case 3: {
					VendDBControl.getInstance().OnQueryAliveExceptType((List)msg.obj);
					break;
				}
				
				case 4: {
					TcnBoardIF.getInstance().sendMsgToUI(160, msg.arg1, -1, -1L, null, null, null, null, null);
					break;
				}

				case 5: {
					VendDBControl.getInstance().OnQueryAliveGoods();
					break;
				}

				case 6: {
					TcnBoardIF.getInstance().sendMsgToUI(154, msg.arg1, -1, -1L, null, null, null, null, null);
					break;
				}

				case 7: {
					VendDBControl.getInstance().OnQueryDeleteType((String)msg.obj);
					break;
				}
				
				case 8: {
					TcnBoardIF.getInstance().sendMsgToUI(4, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 9: {
					VendDBControl.getInstance().OnInsertData(msg.arg1, (ContentValues)msg.obj);
					break;
				}
				
				case 10: {
					TcnBoardIF.getInstance().sendMsgToUI(155, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 11: {
					VendDBControl.getInstance().OnUpdateData(msg.arg1, msg.arg2, (ContentValues)msg.obj);
					break;
				}
				
				case 12: {
					TcnBoardIF.getInstance().sendMsgToUI(156, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 13: {
					VendDBControl.getInstance().OnDeleteData(msg.arg1, msg.arg2);
					break;
				}
				
				case 14: {
					TcnBoardIF.getInstance().sendMsgToUI(157, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 15: {
					VendDBControl.getInstance().OnQueryModifyType(msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}
				
				case 16: {
					TcnBoardIF.getInstance().sendMsgToUI(6, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 17: {
					VendDBControl.getInstance().addShowSlotNo(msg.arg1, msg.arg2);
					break;
				}

				case 18: {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "--发送添加货道的事件--");
					TcnBoardIF.getInstance().sendMsgToUI(210, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 19: {
					VendDBControl.getInstance().deleteSlotNo(msg.arg1, msg.arg2);
					break;
				}

				case 20: {
					TcnBoardIF.getInstance().sendMsgToUI(211, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
					break;
				}

				case 143: {
					VendDBControl.getInstance().addIceSlotNo(msg.arg1, (String)msg.obj);
					break;
				}

				case 144: {
					VendDBControl.getInstance().updateIceSlotDate();
					break;
				}

				// Cases 21-51, 148 and 157 update one field for the range arg1..arg2 with the
				// value in obj. Cases 37, 39 and 157 expect an Integer and the others a String.
				case 21: {
					VendDBControl.getInstance().OnUpdateSlotPrice(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 23: {
					VendDBControl.getInstance().OnUpdateSlotName(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 25: {
					VendDBControl.getInstance().OnUpdateSlotType(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 27: {
					VendDBControl.getInstance().OnUpdateSlotIntroduce(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 29: {
					VendDBControl.getInstance().OnUpdateSlotImageUrl(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 31: {
					VendDBControl.getInstance().OnUpdateSlotSpec(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 51: {
					VendDBControl.getInstance().OnUpdateSlotAdUrl(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 35: {
					VendDBControl.getInstance().OnUpdateSlotGoodsCode(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 37: {
					VendDBControl.getInstance().OnUpdateSlotExtantQuantity(true, msg.arg1, msg.arg2, ((Integer)msg.obj).intValue());
					break;
				}

				case 33: {
					VendDBControl.getInstance().OnUpdateGoodsCapacity(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 39: {
					VendDBControl.getInstance().OnUpdateSlotCapacity(true, msg.arg1, msg.arg2, (Integer)msg.obj);
					break;
				}

				case 148:{
					VendDBControl.getInstance().OnUpdateSlotDetauilsUrl(true, msg.arg1, msg.arg2, (String)msg.obj);
					break;
				}

				case 157:{
					VendDBControl.getInstance().OnUpdateSlotZhekou(true, msg.arg1, msg.arg2, (Integer)msg.obj);
					break;
				}


				// Cases 80-82 reuse the invalid-slot, fault and sold-out notices, so the database
				// layer can raise them on this thread.
				case 80 :
					OnInvalidSlotNo();
					break;
				case 81 :
					OnFaultSlotNo(msg.arg1, msg.arg2);
					break;
				case 82 :
					OnSoldOut();
					break;
				default:
					break;
			}

			TcnBoardIF.getInstance().handleDBMessage(msg);
		}

	}


    /**
     * 清除指定货道范围的故障数据
     */
    private void OnClearSlotFaults(int start, int end)
    {
        // Not available on DATA_TYPE[0] boards. In batch mode the range is cleared with one
        // work-status-0 command. Otherwise one command is sent per slot, for example 3..5 sends
        // three.
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
        { // 系统设置暂停服务
            return;
        }

        // 批量时修改故障
        if (TcnBoardIF.getInstance().isVersionBatchModify())
        {
            CommunicationCommon.getInstance().reqWriteWorkStatus(start, end, 0);
        }
        else
        {
            for (int iCoil = start; iCoil <= end; iCoil++)
            {
                CommunicationCommon.getInstance().reqWriteWorkStatus(iCoil, 0);
            }
        }
    }


    /**
     * 清除所有故障数据
     */
    private void OnClearFaults()
    {
        // Clears the board's pay communication and pay error counters. It then sets work status 0
        // from the first to the last coil id in getAliveCoilAll as listed; the per-slot loop also
        // covers ids between them that are not in the list. Finally it requests fresh slot data so
        // the database picks up the change. An empty list clears only the counters.
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
        { // 系统设置暂停服务
            return;
        }

        // 清除所有故障数量
        CommunicationCommon.getInstance().reqWritePayCommunicationError();
        CommunicationCommon.getInstance().reqWritePayErrorCode();

        // 获取第一个弹簧及最后一个弹簧值
        List<Coil_info> listCoilInfo = VendDBControl.getInstance().getAliveCoilAll();

        if (null != listCoilInfo && !listCoilInfo.isEmpty())
        {
            Coil_info startInfo = listCoilInfo.get(0);
            Coil_info endInfo = listCoilInfo.get(listCoilInfo.size() - 1);

            if (null != startInfo && null != endInfo)
            {
                // 批量时修改故障
                if (TcnBoardIF.getInstance().isVersionBatchModify())
                {
                    CommunicationCommon.getInstance().reqWriteWorkStatus(startInfo.getCoil_id(), endInfo.getCoil_id(), 0);
                }
                else
                {
                    for (int iCoil = startInfo.getCoil_id(); iCoil <= endInfo.getCoil_id(); iCoil++)
                    {
                        CommunicationCommon.getInstance().reqWriteWorkStatus(iCoil, 0);
                    }
                }

                CommunicationCommon.getInstance().sendCmdGetData();
            }
            else
            {
                TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnClearFaults startInfo: " + startInfo + " endInfo: " + endInfo);
            }
        }
    }


    private void OnClearFaults(int slotNo)
    {
        // Same as the full clear but for a single slot, with no data refresh afterwards.
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
        { // 系统设置暂停服务
            return;
        }

        // 清除所有故障数量
        CommunicationCommon.getInstance().reqWritePayCommunicationError();
        CommunicationCommon.getInstance().reqWritePayErrorCode();
        if (TcnBoardIF.getInstance().isVersionBatchModify())
        {
            CommunicationCommon.getInstance().reqWriteWorkStatus(slotNo, slotNo, 0);
        }
        else
        {
            CommunicationCommon.getInstance().reqWriteWorkStatus(slotNo, 0);
        }
    }


    /**
     * 获取广告路径
     */
    private void OnQueryAdvertPathList(int iSearch)
    {
        // Rescans the advert files. iSearch 0 or 1 is passed to the UI unchanged with message 65;
        // any other value is sent as -1. A wait time from queryAdvertPathList(int) arrives here as
        // iSearch.
        ImageController.instance().queryAdvertPathList();
        int iCount = ImageController.instance().getAdvertCount();
        // 初始进行搜索
        if (iSearch == 0)
        {
            TcnBoardIF.getInstance().sendMsgToUI(65, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else if (1 == iSearch)
        {
            TcnBoardIF.getInstance().sendMsgToUI(65, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else
        {
            TcnBoardIF.getInstance().sendMsgToUI(65, iCount, -1, -1L, null, null, null, null, null);
        }
    }


    /**
     * 粗略获取图片路径
     */
    private void OnQueryImagePathList(int iSearch)
    {
        // Same handling as the advert scan, for goods images, with UI message 2 and the image
        // goods count.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnQueryImagePathList() iSearch: " + iSearch);
        ImageController.instance().queryImagePathList();
        int iCount = ImageController.instance().getImageGoodsCount();

        // 初始进行搜索
        if (iSearch == 0)
        {
            TcnBoardIF.getInstance().sendMsgToUI(2, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else if (1 == iSearch)
        {
            TcnBoardIF.getInstance().sendMsgToUI(2, iCount, iSearch, -1L, null, null, null, null, null);
        }
        else
        {
            TcnBoardIF.getInstance().sendMsgToUI(2, iCount, -1, -1L, null, null, null, null, null);
        }
    }


    /**
     * 检测方法的执行
     *
     * @param iCount 循环检测的次数
     */
    private void OnVendLoop(int iCount, int rebootTime)
    {
        // Runs about once a minute through message 265. It handles the daily reboot window, the
        // 05:00 log check and the periodic log check, then reschedules itself. It finally replaces
        // a negative reboot hour with a random one.
        String strHHmmss = TcnUtility.getTime("HHmmss");

        //进行重启设备操作
        int iTime = TcnShareUseData.getInstance().getRebootTime();
        // The reboot time is an hour: iTime * 10000 is HH0000, and the tolerance of 100 on HHmmss
        // matches 03:00:00-03:01:00 when iTime is 3. A match tells the UI and schedules a second
        // loop in 30 s with rebootTime 1.
        if ((iTime > -1) && (Math.abs(Integer.parseInt(strHHmmss) - iTime * 10000) <= 100))
        {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "设备需要重启，30秒之后重启！", null, null, null, null);
            reqVendLoopDelay(-1, 1, 30000L);
            // 重启设备
            if ((-1 == iCount) && (1 == rebootTime))
            {
                // The reboot happens only on the follow-up call (iCount -1, rebootTime 1), which
                // is still inside the one-minute window. Mobile data is turned off and on with 4 s
                // and 3 s sleeps, during which this thread handles no messages, and then the
                // device reboots.
                TcnBoardIF.getInstance().logFileCheck();
                PlatformUtils.setGprsEnable(false, m_context);
                try
                {
                    sleep(4000L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                PlatformUtils.setGprsEnable(true, m_context);
                try
                {
                    sleep(3000L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                TcnBoardIF.getInstance().rebootDevice();
            }
        }
        else if (Integer.parseInt(strHHmmss) >= 50000 && Integer.parseInt(strHHmmss) < 50200)
        { // 凌晨5点检测一次日志
            // The window 05:00:00-05:01:59 checks the logs, restarts the count at -1 and sends UI
            // message 710. With a 60 s period this window can match twice.
            TcnBoardIF.getInstance().logFileCheck();
            reqVendLoopDelay(-1, -1, 60 * 1000L);
            TcnBoardIF.getInstance().sendMsgToUI(710, -1, -1, -1L, null, null, null, null, null);
        }
        else
        {
            // Otherwise the counter rises by 1 each loop. Logs are checked when it is a multiple
            // of 500, first at 0 and then at 500.
            if (iCount % 500 == 0)
            { // 检测日志
                TcnBoardIF.getInstance().logFileCheck();
            }
            reqVendLoopDelay(iCount + 1, -1, 60 * 1000L);
        }

        int time = TcnShareUseData.getInstance().getRebootTime();
        // A negative reboot hour other than -10 is replaced by a random hour from 0 to 4, so -10
        // keeps the automatic reboot off while -1 becomes, for example, 3.
        if (time != -10 && time < 0)
        {
            int rebootTime1 = new Random().nextInt(5);
            TcnShareUseData.getInstance().setRebootTime(rebootTime1);
        }
    }


    private void OnCheckUpdate()
    {
        // The UpdateManager is created once with the configured apk name and URL and is reused for
        // every later check.
        if (null == m_updateMan)
        {
            // APP管理
            m_updateMan = new UpdateManager(m_context, TcnShareUseData.getInstance().getApkName(), TcnShareUseData.getInstance().getApkUrl(), m_appUpdateCb);
        }

        m_updateMan.checkUpdate();
    }


    private void OnConfigSlotNoInfo(int currentIndex)
    {
        // Applies one slot of the USB config. Name, type, introduction and, when the files exist
        // under /TcnFolder, image and video paths go straight to the database. Exactly one board
        // write then starts a chain that case 36 continues: goods code (ack 94), price (ack 74),
        // stock (ack 72), capacity (ack 71), then the next slot. Missing values skip ahead, and a
        // slot with none advances here directly.
        ContentValues values = new ContentValues();
        String goodsName = ConfigControl.getInstance().getCurrentGoodsName(currentIndex);
        values.put("Par_name", goodsName);

        String goodsType = ConfigControl.getInstance().getCurrentGoodsType(currentIndex);
        values.put("Type", goodsType);
        String goodsInfo = ConfigControl.getInstance().getCurrentGoodsIntroduce(currentIndex);
        values.put("Content", goodsInfo);
        String goodsImage = ConfigControl.getInstance().getCurrentGoodsImage(currentIndex);
        // Paths are stored only when the file exists, so a config naming a missing file keeps the
        // old image.
        if (FileOperation.instance().isFileExit("/TcnFolder/ImageGoods/" + goodsImage))
        {
            values.put("Img_url", Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods/" + goodsImage);
        }
        String goodsVideo = ConfigControl.getInstance().getCurrentGoodsVideo(currentIndex);
        if (FileOperation.instance().isFileExit("/TcnFolder/VideoAndImageAd/" + goodsVideo))
        {
            values.put("Ad_url", Utils.getExternalStorageDirectory() + "/TcnFolder/VideoAndImageAd/" + goodsVideo);
        }

        VendDBControl.getInstance().OnUpdateData(1, currentIndex, values);
        String goodsKey = ConfigControl.getInstance().getCurrentGoodsCode(currentIndex);

        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_READINFO_END currentSlotNo: " + currentIndex + " goodsCode: " + goodsKey);

        if (null != goodsKey && goodsKey.length() > 0)
        {
            // 更改商品编号
            ConfigControl.getInstance().setConfigNeed(true);
            CommunicationCommon.getInstance().reqWriteGoodsCode(currentIndex, currentIndex, goodsKey);
        }
        else
        {
            String strPrice = ConfigControl.getInstance().getCurrentGoodsPrice(currentIndex);
            if (TcnBoardIF.getInstance().isDigital(strPrice) || TcnBoardIF.getInstance().isContainDeciPoint(strPrice))
            {
                // 更改商品价格
                ConfigControl.getInstance().setConfigNeed(true);
                // For a slot bound to a key, the price is written for that key first. The slot's
                // other keys are stored in m_mapSlotNoKeyPrice, and case 36/74 writes one of them
                // per acknowledgement before the stock. Example: slot 5 with keys 2 and 3 and coil
                // key 2 writes key 2 now, key 3 on the next ack 74, and the stock on the ack after
                // that.
                if (TcnBoardIF.getInstance().isNeedKeyMap())
                {
                    Coil_info keyCoilInfo = VendDBControl.getInstance().getCoilInfo(currentIndex);
                    int keyId = (null != keyCoilInfo) ? keyCoilInfo.getKeyNum() : 0;
                    if (keyId > 0)
                    {
                        if (null == m_mapSlotNoKeyPrice)
                        {
                            m_mapSlotNoKeyPrice = new TreeMap<Integer, Map<Integer, String>>();
                        }

                        List<Integer> listTemp = getSameSlotKeyList(currentIndex);

                        Map<Integer, String> map = new HashMap<Integer, String>();

                        for (Integer key : listTemp)
                        {
                            if (key != keyId)
                            {
                                map.put(key, strPrice);
                            }
                        }

                        if (map.size() > 0)
                        {
                            m_mapSlotNoKeyPrice.put(currentIndex, map);
                        }

                        CommunicationCommon.getInstance().reqWriteSlotPrice(keyId, keyId, strPrice);
                    }
                    else
                    {
                        CommunicationCommon.getInstance().reqWriteSlotPrice(currentIndex, currentIndex, strPrice);
                    }
                }
                else
                {
                    CommunicationCommon.getInstance().reqWriteSlotPrice(currentIndex, currentIndex, strPrice);
                }
            }
            else
            {
                // A stock below 0 in the config means no value was given, so capacity is tried
                // next.
                int iExistQuantity = ConfigControl.getInstance().getCurrentGoodsExistQuantity(currentIndex);

                if (iExistQuantity >= 0)
                {
                    ConfigControl.getInstance().setConfigNeed(true);
                    // 更改商品库存
                    CommunicationCommon.getInstance().reqWriteSlotStock(currentIndex, currentIndex, iExistQuantity);
                }
                else
                {
                    int iCapacity = ConfigControl.getInstance().getCurrentGoodsCapacity(currentIndex);

                    if (iCapacity >= 0)
                    {
                        ConfigControl.getInstance().setConfigNeed(true);
                        // 更改商品容量
                        CommunicationCommon.getInstance().reqWriteSlotCapacity(currentIndex, currentIndex, iCapacity);
                    }
                    else
                    {
                        // getCurrentSlotNo() 0 or below marks the end of the config list. That
                        // starts the data sync (message 307), which requests fresh slot data from
                        // the board.
                        ConfigControl.getInstance().currentIndexAdd();
                        if (ConfigControl.getInstance().getCurrentSlotNo() > 0)
                        {// 处理下一个货道
                            reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
                        }
                        else
                        {
                            ConfigControl.getInstance().setConfigSyncDataStart(true);
                            // 同步数据操作
                            reqConfigSynDataStart();
                        }
                    }
                }
            }
        }
    }


    /**
     * The wait time travels as arg1 and becomes OnQueryAdvertPathList's iSearch, so only 0 and 1
     * reach the UI as given.
     */
    public void queryAdvertPathList(int waitTime)
    {
        TcnUtility.removeMessages(m_vendHandler, 4);
        TcnUtility.sendMsg(m_vendHandler, 4, waitTime, -1, null);
    }


    /**
     * 获取广告路径
     */
    public void queryAdvertPathList()
    {
        TcnUtility.removeMessages(m_vendHandler, 4);
        TcnUtility.sendMsg(m_vendHandler, 4, -1, -1, null);
    }


    public void queryImagePathList(int waitTime)
    {
        TcnUtility.removeMessages(m_vendHandler, 3);
        TcnUtility.sendMsg(m_vendHandler, 3, waitTime, -1, null);
    }


    /**
     * 粗略获取图片
     */
    public void queryImagePathList()
    {
        TcnUtility.removeMessages(m_vendHandler, 3);
        TcnUtility.sendMsg(m_vendHandler, 3, -1, -1, null);
    }


    //********************************************************************************************

    public void reqReadMeText()
    {
        // VendHandler has no case for 225, so this request only reaches
        // TcnBoardIF.handleVendMessage.
        TcnUtility.removeMessages(m_vendHandler, 225);
        TcnUtility.sendMsg(m_vendHandler, 225, -1, -1, null);
    }

    
    /**
     * Calls EcControl directly, so it runs on the caller's thread rather than on this one.
     */
    public void reqVerifyBySessionCodeLucky(String sessionCode){
        EcControl.getInstance().reqVerifyBySessionCodeLucky(sessionCode);
    }


    /**
     * Also a direct EcControl call, not routed through a handler.
     */
    public void reqVerifyBySessionCode(String sessionCode)
    {
        EcControl.getInstance().reqVerifyBySessionCode(sessionCode);
    }


    public void reqEcQRCode(int iSlot, List<Integer> listTemp)
    {
        // ThirdPartyHandler case 729 passes the slot and the list to EcControl for a multi-item QR
        // code.
        TcnUtility.removeMessages(m_thirdPartyHandler, 729);
        TcnUtility.sendMsg(m_thirdPartyHandler, 729, iSlot, -1, listTemp);
    }


    //********************************************************************************************

    // 二维码
    public void reqEcQRCode(int iSlot)
    {
        // ThirdPartyHandler case 726 requests a QR code for the slot and the currently selected
        // coil.
        TcnUtility.removeMessages(m_thirdPartyHandler, 726);
        TcnUtility.sendMsg(m_thirdPartyHandler, 726, iSlot, -1, null);
    }


    public void reqConfigSynDataEnd()
    {
        // Message 308 becomes UI message 178. OnUploadGoodsInfo sends it when a slot upload
        // finishes during a config sync.
        TcnUtility.removeMessages(m_vendHandler, 308);
        TcnUtility.sendMsg(m_vendHandler, 308, -1, -1, null);
    }


    public void reqConfigSynDataStart()
    {
        // Message 307 marks the USB config as applied, clears the need flag and asks the board for
        // slot data.
        TcnUtility.removeMessages(m_vendHandler, 307);
        TcnUtility.sendMsg(m_vendHandler, 307, -1, -1, null);
    }


    // USB配置读取货道信息
    public void reqConfigInfo(int curIndex)
    {
        // Message 306 shows the slot being applied (UI 176) and runs OnConfigSlotNoInfo for
        // curIndex.
        TcnUtility.removeMessages(m_vendHandler, 306);
        TcnUtility.sendMsg(m_vendHandler, 306, curIndex, -1, null);
    }


    //********************************************************************************************

    /**
     * 复制日志
     */
    public void reqCopyLog()
    {
        // Message 110 copies the logs through ConfigControl on this thread.
        TcnUtility.removeMessages(m_vendHandler, 110);
        TcnUtility.sendMsg(m_vendHandler, 110, -1, -1, null);
    }


    // 停止广告
    public void stopRemoutAdvert()
    {
        // Message 59 stops the remote advert system, and message 58 from startRemoutAdvert starts
        // it again.
        TcnUtility.removeMessages(m_vendHandler, 59);
        TcnUtility.sendMsg(m_vendHandler, 59, -1, -1, null);
    }


    //********************************************************************************************
    // 开始广告
    public void startRemoutAdvert()
    {
        TcnUtility.removeMessages(m_vendHandler, 58);
        TcnUtility.sendMsg(m_vendHandler, 58, -1, -1, null);
    }


    public void reqGoodsShipping()
    {
        // Message 52 runs OnShipping(), which marks shipping and stops the pay countdown.
        TcnUtility.removeMessages(m_vendHandler, 52);
        TcnUtility.sendMsg(m_vendHandler, 52, -1, -1, null);
    }


    public void reqTextSpeakStop()
    {
        // VendHandler has no case for 31, so TcnBoardIF.handleVendMessage is the only receiver.
        TcnUtility.removeMessages(m_vendHandler, 31);
        TcnUtility.sendMsg(m_vendHandler, 31, -1, -1, null);
    }


    public void reqTextSpeakDelay(String text, long delayTime)
    {
        // Replaces any pending speech, so only the last text is spoken once the delay ends.
        TcnUtility.removeMessages(m_vendHandler, 30);
        TcnUtility.sendMsgDelayed(m_vendHandler, 30, -1, -1, delayTime, text);
    }


    // 语音播报文字
    public void reqTextSpeak(String text)
    {
        // Speech always runs on this thread through case 30, and onTextSpeak applies the
        // voice-prompt setting.
        TcnUtility.removeMessages(m_vendHandler, 30);
        TcnUtility.sendMsg(m_vendHandler, 30, -1, -1, text);
    }


    // 关闭交易
    public void closeTrade(boolean iOpen)
    {
        // obj is the boolean OnCloseTrade receives: true allows the built-in refund.
        TcnUtility.removeMessages(m_vendHandler, 29);
        TcnUtility.sendMsg(m_vendHandler, 29, -1, -1, iOpen);
    }


    // 结束有效期
    public void reqEndEffectiveTime()
    {
        // Message 28 runs OnEndEffectiveTime, which ends the countdown and cancels the board
        // selection.
        TcnUtility.removeMessages(m_vendHandler, 28);
        TcnUtility.sendMsg(m_vendHandler, 28, -1, -1, null);
    }


    /**
     * 发送校准时间信息
     */
    public void reqAdjustTimeCmd()
    {
        // Message 32 runs OnAdjustTimer.
        TcnUtility.removeMessages(m_vendHandler, 32);
        TcnUtility.sendMsg(m_vendHandler, 32, -1, -1, null);
    }


    //推货码前厂
    public void reqThmqhShip(int slotIndex, String outGoodsCode)
    {
        // Goes to PayHandler case 500, which saves the sale record and blocks ship() for 10 s but
        // sends no ship command. outGoodsCode is the string PayControl reads price, pay method and
        // trade number from.
        TcnUtility.removeMessages(m_payHandler, 500);
        TcnUtility.sendMsg(m_payHandler, 500, slotIndex, -1, outGoodsCode);
    }


    public void reqSelectPayMethod(String payMethod)
    {
        // Message 281 asks HttpPayControlAll for a code for the selected coil and this pay method.
        TcnUtility.removeMessages(m_vendHandler, 281);
        TcnUtility.sendMsg(m_vendHandler, 281, -1, -1, payMethod);
    }


    public void reqSelectSlotNo(int iSlotNo)
    {
        // Message 57 runs OnSelectSlotNo with a slot or key number.
        TcnUtility.removeMessages(m_vendHandler, 57);
        TcnUtility.sendMsg(m_vendHandler, 57, iSlotNo, -1, null);
    }


    // 选货
    public void reqSelectGoods(int iKey)
    {
        // Message 15 runs OnSelectGoods, where iKey is a list position.
        TcnUtility.removeMessages(m_vendHandler, 15);
        TcnUtility.sendMsg(m_vendHandler, 15, iKey, -1, null);
    }


    //取货请求
    public void reqTakeGoodsByCode(String takeCode)
    {
        // No removal here: every code is queued and sent to the board by VendHandler case 160.
        TcnUtility.sendMsg(m_vendHandler, 160, -1, -1, takeCode);
    }



    public void reqWriteSlotGoodsCode(int iSlotNo, int iSlotNoEnd, String strVal)
    {
        // Slot write requests are not de-duplicated; each call queues one write for the inclusive
        // range iSlotNo..iSlotNoEnd.
        TcnUtility.sendMsg(m_vendHandler, 146, iSlotNo, iSlotNoEnd, strVal);
    }


    public void reqWriteSlotPrice(int iSlotNo, int iSlotNoEnd, String strVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 144, iSlotNo, iSlotNoEnd, strVal);
    }


    public void reqWriteSlotStatus(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        // Message 143 changes only the database (OnWriteSlotStatus), not the board.
        TcnUtility.sendMsg(m_vendHandler, 143, iSlotNo, iSlotNoEnd, iVal);
    }


    public void reqWriteSlotZhek(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        // VendHandler has no case for 290, so only TcnBoardIF.handleVendMessage receives this
        // request.
        TcnUtility.sendMsg(m_vendHandler, 290, iSlotNo, iSlotNoEnd, iVal);
    }


    public void reqWriteSlotStock(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 142, iSlotNo, iSlotNoEnd, iVal);
    }


    public void reqWriteSlotCapacity(int iSlotNo, int iSlotNoEnd, int iVal)
    {
        TcnUtility.sendMsg(m_vendHandler, 141, iSlotNo, iSlotNoEnd, iVal);
    }


    /**
     * 请求设置测试货道号
     */
    public void reqWriteDataShipTest(int iSlotNo, int iSlotNoEnd)
    {
        // The range and the test flag are set before posting, so case 6 already sees them when the
        // first motor reports.
        m_iShipTestSlotNo = iSlotNo;
        m_iShipTestEndSlotNo = iSlotNoEnd;
        m_isTestingSlotNo = true;
        TcnUtility.sendMsg(m_vendHandler, 63, m_iShipTestSlotNo, -1, null);
    }


    /**
     * 请求设置菜单状态位
     */
    public void reqWriteDataMenuStatus(int menuName)
    {
        // This overload leaves arg2 at -1, so OnWriteDataMenuStatus receives -1 as the status.
        TcnUtility.sendMsg(m_vendHandler, 54, menuName, -1, null);
    }


    /**
     * 请求设置菜单状态位
     */
    public void reqWriteDataMenuStatus(int menuName, int status)
    {
        TcnUtility.sendMsg(m_vendHandler, 54, menuName, status, null);
    }


    /**
     * 读取菜单值
     */
    public void reqReadMenuData(int menuName)
    {
        // Message 82 runs OnReadMenuData; ids it does not list send nothing.
        TcnUtility.sendMsg(m_vendHandler, 82, menuName, -1, null);
    }


    /**
     * 串口命令请求发送
     */
    private void reqWriteData(int type, long param, String msg)
    {
        // Queues message 49 on the vend handler through the delayed-send helper. VendHandler case
        // 49 writes obj as a string to the serial port.
        TcnUtility.sendMsgDelayed(m_vendHandler, 49, type, param, msg);
    }


    /**
     * 清除指定货道范围的故障数据
     */
    public void reqClearSlotFaults(int start, int end)
    {
        // Message 69 clears faults in the range start..end.
        TcnUtility.removeMessages(m_vendHandler, 69);
        TcnUtility.sendMsg(m_vendHandler, 69, start, end, null);
    }


    /**
     * 清除故障数据
     */
    public void reqClearFaults()
    {
        // Message 68 clears all faults and then refreshes the slot data.
        TcnUtility.removeMessages(m_vendHandler, 68);
        TcnUtility.sendMsg(m_vendHandler, 68, -1, -1, null);
    }


    public void reqVendLoopDelay(int iCheckType, int count, long delaytime)
    {
        // Keeps a single pending loop tick: removing 265 first means each call replaces the next
        // tick. iCheckType becomes OnVendLoop's iCount and count becomes its rebootTime.
        TcnUtility.removeMessages(m_vendHandler, 265);
        TcnUtility.sendMsgDelayed(m_vendHandler, 265, iCheckType, count, delaytime, null);
    }


    private void reqShipDelay(int iSlot, String orderId, String goodsId, String absolutePath, String orderCode)
    {
        // Used when ship() finds the last ship under 10 s ago or the board busy. The four fields
        // go to VendHandler case 236 after 2 s, which calls ship() again, so retries repeat until
        // they succeed. String.split drops trailing empty fields, so an empty card number still
        // leaves three parts, while an empty trade number leaves two and the request is dropped.
        String strVal = orderId + "|" + goodsId + "|" + absolutePath + "|" + orderCode;
        TcnUtility.sendMsgDelayed(m_vendHandler, 236, iSlot, -1, 2000L, strVal);
    }


    public void reqShip(int iSlot, String orderId, String goodsId, String absolutePath)
    {
        String strVal = orderId + "|" + goodsId + "|" + absolutePath;
        // Public ship entry. VendHandler case 231 needs exactly three parts after splitting, so
        // 'm||t' works but 'm|a|' (empty trade number) is ignored.
        TcnUtility.sendMsg(m_vendHandler, 231, iSlot, -1, strVal);
    }


    private void reqShipDelay(int iSlot, int result, String orderId, String goodsId, String absolutePath)
    {
        // Retry path for payment cases. After 3 s, case 48 ships only if the board can ship and
        // still has iSlot selected; otherwise it reports failure with the method code in result.
        // Example: reqShipDelay(5, 8, "13", "", tn) fails as method 8 if slot 5 is no longer
        // selected. An empty trade number leaves fewer than three parts and case 48 does nothing.
        String strVal = orderId + "|" + goodsId + "|" + absolutePath;
        TcnUtility.sendMsgDelayed(m_cmunicatHandler, 48, iSlot, result, 3000L, strVal);
    }


    public void sendMessageToCommunicationHandlerDelayed(int what, int arg0, int arg1, long delayMillis, Object obj, boolean removeMessage)
    {
        // With removeMessage = true, an earlier pending copy is dropped, so its delay starts
        // again.
        if (removeMessage)
        {
            TcnUtility.removeMessages(m_cmunicatHandler, what);
        }
        TcnUtility.sendMsgDelayed(m_cmunicatHandler, what, arg0, arg1, delayMillis, obj);
    }


    // 发送消息到通信处理线程
    public void sendMessageToCommunicationHandler(int what, int arg0, int arg1, Object obj, boolean removeMessage)
    {
        if (removeMessage)
        {
            TcnUtility.removeMessages(m_cmunicatHandler, what);
        }
        TcnUtility.sendMsg(m_cmunicatHandler, what, arg0, arg1, obj);
    }


    // 付款开始定时器 更新时间 界面显示秒数
    private void OnUpdatePayTimer(int iSeconds) {
        // Driven by message 33 from the timer task once per second. A shipment in progress stops
        // the countdown. At 105, 90, 75, 60, 45 and 30 seconds OnAdjustTimer refreshes the board
        // timer. At 0 the trade closes with refund allowed, and the final -1 tick stops the timer
        // without a UI update.
        if (m_bIsShipping) {
            stopUpdatePayTimer();
            return;
        }
        // 判断界面显示时钟
        if (iSeconds >= 0) {
            if (iSeconds == 105 || iSeconds == 90 || iSeconds == 75 || iSeconds == 60 || iSeconds == 45 || iSeconds == 30) {
                OnAdjustTimer();
            }
            if (iSeconds == 0) {// 关闭支付返回余额
                OnCloseTrade(true);
            }
        } else {
            stopUpdatePayTimer();
        }
        if (iSeconds >= 0) {
            TcnBoardIF.getInstance().sendMsgToUI(34, iSeconds, -1, -1L, null, null, null, null, null);
        }
    }


    // 根据货道编号选中商品
    private void OnSelectSlotNo(int slotNo) {
        // Checks run in order: door open, then slot below 1, then, without a key map, missing
        // coil, fault, zero stock on DATA_TYPE[1] and slot status above 2. Each failed check shows
        // its notice and stops. Pay info is cleared right after the door check, so even a rejected
        // slot number discards earlier pay info.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSelectSlotNo() slotNo: " + slotNo);
        if (CommunicationCommon.getInstance().isDoorOpen()) {// 门打开
            TcnBoardIF.getInstance().sendMsgToUI(270, -1, -1, -1L, null, null, null, null, null);
            return;
        }
        String[] strPayIno = { "", "" };// 这里需要清空
        TradeManager.getInstance().setPayInfo(strPayIno);
        if (slotNo < 1) {// 无效货道
            OnInvalidSlotNo();
            return;
        }
        if (!CommunicationCommon.getInstance().isNeedKeyMap()) {// 不绑定按键值区分开
            // 查询选中商品
            Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
            if (null == mCoilInfo) {
                OnInvalidSlotNo();
                return;
            }
            // 具体出货位置异常
            if (mCoilInfo.getWork_status() != 0) {
                OnFaultSlotNo(slotNo, mCoilInfo.getWork_status());
                // Work status -1 on a real coil also asks the board for fresh slot data, so the
                // database status can recover.
                if (-1 == mCoilInfo.getWork_status() && mCoilInfo.getCoil_id() > 0) {// 设备异常
                    CommunicationCommon.getInstance().sendCmdGetData();
                }
                return;
            }
            if (m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
                if (mCoilInfo.getExtant_quantity() <= 0) {
                    OnSoldOut();
                    return;
                }
            }
            if (mCoilInfo.getSlotStatus() > 2) {
                OnInvalidSlotNo();
                return;
            }
        }
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
            Communication8C.getInstance().selectGoodsCmd(slotNo);
        } else {
            CommunicationCommon.getInstance().reqSelectGoods(slotNo);
        }
    }


    private void OnSelectPayMthod(String strPayMthod) {
        // Does nothing without a selected coil; otherwise HttpPayControlAll builds the code for
        // the chosen pay method.
        Coil_info mCoilInfo = TcnBoardIF.getInstance().getSelectCoilInfo();
        if (null == mCoilInfo) {
            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "reqSelectPayMethod: getSelectCoilInfo() == null");
            return;
        }
        HttpPayControlAll.getInstall().httpCode(TcnBoardIF.getInstance().getSelectCoilInfo(), strPayMthod);
    }


    // 选中商品
    private void OnSelectGoods(int position) {
        // position is a list index, not a slot number. It selects from the goods list (show by
        // goods code without a key map) or through VendDBControl.getSelectGoods otherwise. The
        // board is then asked to select the bound key when one exists, or the coil id otherwise.
        // Stock and slot status are checked only when selecting by coil id.
        m_bBackToShopTodo = false;
        if (CommunicationCommon.getInstance().isDoorOpen()) {// 门打开
            TcnBoardIF.getInstance().sendMsgToUI(270, -1, -1, -1L, null, null, null, null, null);
            return;
        }
        if (position < 0) {
            TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectGoods() Invalid position");
            return;
        }
        // 获取选中商品
        Coil_info mChid = null;
        // Goods-code display maps the goods entry to an available coil without a fault and stores
        // it as the selection here. The other branch leaves that to getSelectGoods.
        if (m_isShowByGoodsCode && !CommunicationCommon.getInstance().isNeedKeyMap()) {// 非绑定按键值区分开
            // 根据商品的排序位置，把goods_info->goods_id转化为coil_info
            Goods_info mGInfo = VendDBControl.getInstance().getAliveGoods(position);
            TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectGoods() getGoods_id: " + mGInfo.getGoods_id());
            mChid = VendDBControl.getInstance().OnQueryCoilInfoAvailableNotFault(mGInfo.getGoods_id());
            VendDBControl.getInstance().setSelectCoilInfo(mChid);
        } else {
            // 根据货道的排序位置
            mChid = VendDBControl.getInstance().getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), position, -1);
        }
        if (null == mChid) {
            TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectGoods() position: " + position);
            return;
        }
        int id = -1;
        // With a key map, a coil with keyNum above 0 is selected by key with no stock or status
        // check here, because the board picks among the key's coils.
        if (CommunicationCommon.getInstance().isNeedKeyMap()) {// 绑定按键值区分开
            // 有keyNum时用keyNum出货，否则用货道号
            if (mChid.getKeyNum()> 0) id = mChid.getKeyNum();
            else {
                if (!m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                    if (mChid.getExtant_quantity() <= 0) {// 库存为0
                        OnSoldOut();
                        return;
                    }
                }

                if(mChid.getSlotStatus() > 2) { // 货道状态不可用
                    OnInvalidSlotNo();
                    return;
                } else id = mChid.getCoil_id();
            }
        } else {// 不绑定按键值区分开
            if (!m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                if (mChid.getExtant_quantity() <= 0) {// 库存为0
                    OnSoldOut();
                    return;
                }
            }

            if(mChid.getSlotStatus() > 2) {// 货道状态不可用
                OnInvalidSlotNo();
                return;
            }

            id = mChid.getCoil_id();
        }
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSelectGoods() mId: " + id);
        // An id of -1 means nothing was chosen, so no board command is sent.
        if (id < 0) {
            return;
        }
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
            Communication8C.getInstance().selectGoodsCmd(id);
        } else {
            CommunicationCommon.getInstance().reqSelectGoods(id);
        }
    }


    // 关闭支付返回余额
    private void OnCloseTrade(boolean bClose) {
        // Always shuts the payment channels. With the built-in pay system, it refunds only when
        // bClose is true and no delivery has succeeded, failed or is still running.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnCloseTrade() m_bSucceeDelivery: " + m_bSucceeDelivery + " m_bRecDelivFAILNotify: " + m_bRecDelivFAILNotify + " canRefund: " + bClose);
        showtDownTrade();
        if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
            return;
        }
        if (m_bSucceeDelivery || m_bRecDelivFAILNotify || m_bIsShipping) {
            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnCloseTrade() Delivery true or is Shipping");
        } else {
            if (bClose) {
                PayControl.getInstance().closeAndRefundPay();
            }
        }
    }


    // 完毕复位
    private void OnEndEffectiveTime() {
        // End of the countdown. DATA_TYPE[0] boards get an end-time command. Other boards have
        // their selection cancelled (reqSelectCancel when isVersionMoreThan22, select code 1001
        // otherwise), except while shipping, when the method returns before setting the
        // back-to-shop flag and sending UI message 47.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnEndEffectiveTime()");
        stopUpdatePayTimer();
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {// 复位
            Communication8C.getInstance().endTimeCmd();
        } else {
            if (m_bIsShipping) {
                return;// 正在出货时不复位
            }
            if (TcnBoardIF.getInstance().isVersionMoreThan22()) {
                CommunicationCommon.getInstance().reqSelectCancel();
            } else {
                CommunicationCommon.getInstance().reqSelectGoods(1001);
            }
        }
        m_bBackToShopTodo = true;
        TcnBoardIF.getInstance().sendMsgToUI(47, -1, -1, -1L, null, null, null, null, null);
    }


    // 更新时间
    private void OnAdjustTimer() {
        // Skipped while shipping. Otherwise it refreshes the board's selection timer, through
        // adjustTimeCmd on DATA_TYPE[0] and reqReTime(490) on other boards.
        if (m_bIsShipping) {
            return;// 正在出货时不复位
        }
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnAdjustTimer()");
        if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
            Communication8C.getInstance().adjustTimeCmd();
        } else {
            CommunicationCommon.getInstance().reqReTime(490);
        }
    }


    /**
     * 执行语音
     */
    private void onTextSpeak(String strSpeak) {
        // Every spoken tip passes through here, so the voice-prompt setting silences all of them
        // at once.
        if (!TcnShareUseData.getInstance().isVoicePrompt()) {// 关闭语音提示
            return;
        }
        VoiceController.instance().speak(strSpeak);
    }


    private void OnWriteSlotGoodsCode(int start, int end, String strGoodsCode) {
        // Only non-batch mode records type 94, so case 36 can report the result to the UI. In
        // batch mode the acknowledgement carries the type in arg1.
        if (!TcnBoardIF.getInstance().isVersionBatchModify()) {
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 94;
            }
        }
        CommunicationCommon.getInstance().reqWriteGoodsCode(start, end, strGoodsCode);
    }


    private void OnWriteSlotPrice(int begin, int end, String strPrice) {
        // In batch mode with a key map, slots up to 60 are handled by key. A single slot writes
        // its key's price and queues the slot's other keys in m_list_slotNoOrKeyNumMap, which case
        // 36/74 drains one per ack. A range collects the keys of each bound slot, and the first
        // unbound slot above 100 writes the rest of the range at once. Slots above 60 and maps
        // without keys are written directly. Non-batch mode writes one slot at a time and records
        // type 74.
        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
            if (TcnBoardIF.getInstance().isNeedKeyMap()) {
                // keyNumber's price
                // 更新货道
                if (begin <= 60) {
                    if (m_list_slotNoOrKeyNumMap == null) {
                        m_list_slotNoOrKeyNumMap = new TreeMap<Integer, String>();
                    }

                    // Computed from the original begin, before the range loop below moves begin
                    // forward.
                    int sameKeyNumSlotNo = getKeyNumber(begin);
                    if (begin == end) {// 单个货道写价
                        if (sameKeyNumSlotNo > 0) {
                            List<Integer> _list = getSameSlotKeyList(begin);
                            for (Integer integer : _list) {
                                m_list_slotNoOrKeyNumMap.put(integer, strPrice);
                            }
                            CommunicationCommon.getInstance().reqWriteSlotPrice(sameKeyNumSlotNo, sameKeyNumSlotNo, strPrice);
                            if (m_list_slotNoOrKeyNumMap.size() > 0) {
                                m_list_slotNoOrKeyNumMap.remove(sameKeyNumSlotNo);
                            }
                        }
                    } else {// 批量写价
                        // Keys of every bound slot in the range are queued with the same price, so
                        // one price can reach several keys one acknowledgement at a time.
                        while (begin <= end) {// 寻找批量中有没有对应的keyNumber
                            if (getKeyNumber(begin) > 0) {
                                List<Integer> _list = getSameSlotKeyList(begin);
                                for (Integer integer : _list) {
                                    m_list_slotNoOrKeyNumMap.put(integer, strPrice);
                                }
                            } else {// 没找到 对应的keyNumber
                                // Example: range 50..120 where slot 101 has no key writes 101..120
                                // in one command and stops scanning, while unbound slots 61-100
                                // are skipped without a write.
                                if (begin > 100) {
                                    CommunicationCommon.getInstance().reqWriteSlotPrice(begin, end, strPrice);
                                    break;
                                }
                            }
                            begin++;
                        }
                        // “1-60”对应的 电机号
                        if (sameKeyNumSlotNo > 0) {
                            // The first written key is removed from the queue so case 36 does not
                            // write it again.
                            CommunicationCommon.getInstance().reqWriteSlotPrice(sameKeyNumSlotNo, sameKeyNumSlotNo, strPrice);
                            if (m_list_slotNoOrKeyNumMap.size() > 0) {
                                m_list_slotNoOrKeyNumMap.remove(sameKeyNumSlotNo);
                            }
                        }
                    }
                } else {// 大于60 直接写入价格
                    CommunicationCommon.getInstance().reqWriteSlotPrice(begin, end, strPrice);
                }
            } else {
                CommunicationCommon.getInstance().reqWriteSlotPrice(begin, end, strPrice);
            }
        } else {
            // The type, first slot and price are kept under the lock so case 36 can report them
            // when the board confirms.
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 74;
                m_iMenuConfigSlotNo = begin;
                m_strMenuConfigData = strPrice;
            }
            while (begin <= end) {
                CommunicationCommon.getInstance().reqWriteSlotPrice(begin, strPrice);
                begin++;
            }
        }
    }


    private void OnWriteSlotStatus(int begin, int end, int status) {
        // Status exists only in the database. Each existing coil in the range gets Slot_status,
        // missing coils are skipped, and one alive-coil query afterwards refreshes the UI.
        ContentValues cv = new ContentValues();
        for (int i = begin; i <= end; i++) {
            cv.clear();
            TcnLog.getInstance().LoggerInfo("commonborad", "HandlerThreadVend", "-----OnWriteSlotStatus-", "startSlotNo: " + begin + " endtSlotNo: " + end + " status: " + status);
            cv.put("Slot_status", status);
            Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(i);
            if (null != mCoilInfo && mCoilInfo.getCoil_id() > 0) {
                VendDBControl.getInstance().OnUpdateData("Coil_info", cv, i);
            }
        }
        VendDBControl.getInstance().OnQueryAliveCoil(false);
    }


    private void OnWriteSlotStock(int begin, int end, int extantQuantity) {
        // Batch mode sends one range command. Non-batch mode records type 72, the first slot and
        // the value for case 36's report, and sends one command per slot.
        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
            CommunicationCommon.getInstance().reqWriteSlotStock(begin, end, extantQuantity);
        } else {
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 72;
                m_iMenuConfigSlotNo = begin;
                m_strMenuConfigData = String.valueOf(extantQuantity);
            }
            while (begin <= end) {
                CommunicationCommon.getInstance().reqWriteSlotStock(begin, extantQuantity);
                begin++;
            }
        }
    }


    private void OnWriteSlotCapacity(int begin, int end, int maxCapacity) {
        // Same pattern for capacity, with type 71 in non-batch mode.
        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
            CommunicationCommon.getInstance().reqWriteSlotCapacity(begin, end, maxCapacity);
        } else {
            synchronized (m_menuConfig_lock) {
                m_iMenuConfigType = 71;
                m_iMenuConfigSlotNo = begin;
                m_strMenuConfigData = String.valueOf(maxCapacity);
            }
            while (begin <= end) {
                CommunicationCommon.getInstance().reqWriteSlotCapacity(begin, maxCapacity);
                begin++;
            }
        }
    }


    private void OnWriteDataShipTest(int slotNo) {
        // The slot is recorded so config-OK 96 continues from it. When isVersionMoreThan22 is true
        // the board gets a motor test command. Otherwise the test ships the coil as a gift at its
        // price, and a missing coil sends nothing.
        m_iShipTestSlotNo = slotNo;
        if (TcnBoardIF.getInstance().isVersionMoreThan22()) {
            CommunicationCommon.getInstance().reqWriteTestMotor(slotNo);
        } else {
            Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
            if (null != mCoilInfo) {
                CommunicationCommon.getInstance().shipWithGifts(mCoilInfo.getPar_price(), mCoilInfo.getCoil_id());
            }
        }
    }


    private void OnWriteDataMenuStatus(int menDataId, int istatus) {
        // Records menDataId under the lock so case 35 in non-batch mode can read the board's reply
        // against it, then sends the matching write. Unknown ids send nothing but still change the
        // recorded type. The 50 ms sleep stops this thread between queued menu writes, such as ids
        // 95, 40 and 41 from case 31.
        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnWriteDataMenuStatus type: " + menDataId + " status: " + istatus);
        synchronized (m_menuConfig_lock) {
            m_iMenuConfigType = menDataId;
        }
        if (1 == menDataId) { // 语言设置
            CommunicationCommon.getInstance().reqWriteLanguage(istatus);
        } else if (2 == menDataId) { // 雙發震動(清貨檢測)開關
            CommunicationCommon.getInstance().reqWriteDropSensorWhole(istatus);
        } else if (3 == menDataId) { // Bill Escrow 纸币暂存开关
            CommunicationCommon.getInstance().reqWriteBillEscrowEnable(istatus);
        } else if (4 == menDataId) {// Coin Change 找币开关 Y为可找币 n为不可找币
            CommunicationCommon.getInstance().reqWriteCoinChange(istatus);
        } else if (13 == menDataId) {// 正/反方向找零 开关
            CommunicationCommon.getInstance().reqWriteChangeDirect(istatus);
        } else if (15 == menDataId) {// 玻璃除雾器开关
            CommunicationCommon.getInstance().reqWriteGlassDemistEnable(istatus);
        } else if (22 == menDataId) { // 本地无销售不找币 开关
            CommunicationCommon.getInstance().reqWriteNoSaleChangeEnable(istatus);
        } else if (26 == menDataId) { // APP出货权限
            CommunicationCommon.getInstance().reqWriteAppVendEnable(istatus);
        } else if (27 == menDataId) { // 记录满关门开关 当满币或满纸时是否同时关门
            CommunicationCommon.getInstance().reqWriteRecordFullClosEnable(istatus);
        } else if (28 == menDataId) { // Low Change 找零纸币锁定开关
            CommunicationCommon.getInstance().reqWriteLowChangeDisableBill(istatus);
        } else if (29 == menDataId) {
            CommunicationCommon.getInstance().reqWriteHaveCoffeeVend(istatus);
        } else if (36 == menDataId) { // H/W Payment 选择付款方式
            CommunicationCommon.getInstance().reqWriteShowOptionPayment(istatus);
        } else if (37 == menDataId) { // 无捐献中止付款 开关
            CommunicationCommon.getInstance().reqWriteNoDonateStopEnable(istatus);
        } else if (38 == menDataId) { // Out Bill Form
            CommunicationCommon.getInstance().reqWriteOutBillForm(istatus);
        } else if (39 == menDataId) { // 远程监控开关
            CommunicationCommon.getInstance().reqWriteRemoteControlEnable(istatus);
        } else if (40 == menDataId) { // 支付宝
            CommunicationCommon.getInstance().reqWriteAlipayEnable(istatus);
        } else if (41 == menDataId) { // 微信
            CommunicationCommon.getInstance().reqWriteWechatEnable(istatus);
        } else if (57 == menDataId) { // 报警设置
            CommunicationCommon.getInstance().reqWriteAlarmEnable(istatus);
        } else if (58 == menDataId) { // 开关机报警设置 是否开启开关机报警
            CommunicationCommon.getInstance().reqWritePowerOnOffWarn(istatus);
        } else if (95 == menDataId) { // AES
            CommunicationCommon.getInstance().reqAesKey();
        }
        try {
            sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    private void OnWriteData(byte[] bSendBufer) {
        // Raw bytes go straight to the serial port; the string overload below does the same for
        // text commands.
        SerialPortController.getInstance().writeData(bSendBufer);
    }


    private void OnWriteData(String strData) {
        SerialPortController.getInstance().writeData(strData);
    }


    private void OnReadMenuData(int menuId) {
        // Read counterpart of the menu writes. Batch-mode case 35 displays replies for the same
        // ids. Ids 5-8 appear only here, and case 35 passes their values to the UI as text.
        if (2 == menuId) { // 雙發震動(清貨檢測)開關
            CommunicationCommon.getInstance().reqReadDropSensorWhole();
        } else if (3 == menuId) { // Bill Escrow 纸币暂存开关
            CommunicationCommon.getInstance().reqReadBillEscrowEnable();
        } else if (4 == menuId) {// Coin Change 找币开关 Y为可找币 n为不可找币
            CommunicationCommon.getInstance().reqReadCoinChange();
        } else if (5 == menuId) {// 第一组冷柜温度
            CommunicationCommon.getInstance().reqReadTemperatureFirst();
        } else if (6 == menuId) { // 第二层冷柜温度
            CommunicationCommon.getInstance().reqReadTemperatureSecond();
        } else if (7 == menuId) {// 制冷系统开关
            CommunicationCommon.getInstance().reqReadCoolSystemEnableFirst();
        } else if (8 == menuId) {// 制冷系统开关
            CommunicationCommon.getInstance().reqReadCoolSystemEnableSecond();
        } else if (13 == menuId) {// 正/反方向找零 开关
            CommunicationCommon.getInstance().reqReadChangeDirect();
        } else if (15 == menuId) {// 玻璃除雾器开关
            CommunicationCommon.getInstance().reqReadGlassDemistEnable();
        } else if (22 == menuId) { // 本地无销售不找币 开关
            CommunicationCommon.getInstance().reqReadNoSaleChangeEnable();
        } else if (26 == menuId) { // APP出货权限
            CommunicationCommon.getInstance().reqReadAppVendEnable();
        } else if (27 == menuId) { // 记录满关门开关 当满币或满纸时是否同时关门
            CommunicationCommon.getInstance().reqReadRecordFullClosEnable();
        } else if (28 == menuId) { // Low Change 找零纸币锁定开关
            CommunicationCommon.getInstance().reqReadLowChangeDisableBill();
        } else if (29 == menuId) {
            CommunicationCommon.getInstance().reqReadHaveCoffeeVend();
        } else if (36 == menuId) { // H/W Payment 选择付款方式
            CommunicationCommon.getInstance().reqReadShowOptionPayment();
        } else if (37 == menuId) { // 无捐献中止付款 开关
            CommunicationCommon.getInstance().reqReadNoDonateStopEnable();
        } else if (38 == menuId) { // Out Bill Form
            CommunicationCommon.getInstance().reqReadOutBillForm();
        } else if (39 == menuId) { // 远程监控开关
            CommunicationCommon.getInstance().reqReadRemoteControlEnable();
        } else if (40 == menuId) { // 支付宝
            CommunicationCommon.getInstance().reqReadAlipayEnable();
        } else if (41 == menuId) { // 微信
            CommunicationCommon.getInstance().reqReadWechatEnable();
        } else if (57 == menuId) { // 报警设置
            CommunicationCommon.getInstance().reqReadAlarmEnable();
        } else if (58 == menuId) { // 开关机报警设置 是否开启开关机报警
            CommunicationCommon.getInstance().reqReadPowerOnOffWarn();
        }
    }


	private void OnTcnCardReverse(int status, String msg) {
		// Status 0 speaks the card-refund success text; any other status speaks the reader's
		// message.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnTcnCardReverse sucStatus: " + status + " describe: " + msg);
		if (status == 0) {
			//退卡金额成功
			onTextSpeak(m_context.getString(R.string.board_notify_card_refund_success));
		} else {
			// 退卡金额失败
			onTextSpeak(msg);
		}
	}


	/**
	 * 出货
	 *
	 * @param slotNoOrKey   货道号或货仓层号号
	 * @param paymethod     支付方式
	 * @param amount        出货金额
	 * @param mCoilInfo     出货货道信息
	 * @param tradeNo       订单编号
	 * @param cardVendBalance 卡号等附加信息
	 */
	private synchronized void ship(int slotNoOrKey, String paymethod, String amount, Coil_info mCoilInfo, String tradeNo, String cardVendBalance) {
		// The only place that sends a ship command. It is synchronized because the public ship()
		// can be called from outside this thread. slotNoOrKey goes to the board, while shipCoilId
		// (the coil id, or slotNoOrKey when there is no coil) is recorded as the shipping slot
		// that result handlers later look up for refunds.
		String price = amount;
		String trade_num = tradeNo;
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "ship slotNoOrKey: " + slotNoOrKey + " shipMethod: " + paymethod + " amount: " + amount + " tradeNo: " + tradeNo);
		if (slotNoOrKey < 1) { // 货道号或者货仓的层号 小于1
			return;
		}
		int shipCoilId = (mCoilInfo != null) ? mCoilInfo.getCoil_id() : slotNoOrKey;

		if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 10 * 1000L) {
			// The deferred request carries the coil id (slotNoOrKey when there is no coil), so the
			// key number resolved by the caller is not passed on.
			reqShipDelay(shipCoilId, paymethod, amount, tradeNo, cardVendBalance);
			return;
		}

		// A busy board also defers through message 236, which retries every 2 s.
		if (!CommunicationCommon.getInstance().isCanShip()) {
			reqShipDelay(shipCoilId, paymethod, amount, tradeNo, cardVendBalance);
			return;
		}

		// Set before the command so that any further ship() within 10 s is deferred.
		m_lShipLastTime = System.currentTimeMillis();
		if (mCoilInfo != null) {
			// An invalid amount falls back to the coil's list price, which is also what the UI and
			// the records receive.
			if (!TcnBoardIF.getInstance().isValidAmount(amount)) {
				price = mCoilInfo.getPar_price();
			}
			if (TcnShareUseData.getInstance().isECommerceOpen() && !m_bEcPaySaveCustom) {
				// A missing trade number, or the text 'null', is replaced by a timestamp in the
				// form yyMMddHHmmssSSS. A number already present in this machine's saved records
				// stops the shipment with an 'order used' tip and no board command.
				if (tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
					trade_num = TcnUtility.getTime("yyMMddHHmmssSSS");
				}
				String machine1 = TcnShareUseData.getInstance().getMachineID();
				boolean b1 = EcSaveControl.getInstance().isFileContentTradeNo(machine1, trade_num);
				if (b1) {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "ship 订单号已经存在");
					onTextSpeak(m_context.getString(R.string.board_tip_order_used));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
					return;
				}
				/** 电商状态 **/
				/** 用平台编号生成 文件名来做分类 **/
				EcSaveControl.getInstance().savePayShipInfo(TcnShareUseData.getInstance().getMachineID(), trade_num,
						slotNoOrKey, price, -1, PayMethod.getUploadPayMethod(paymethod), mCoilInfo.getGoodsCode(),
						mCoilInfo.getPar_name(), mCoilInfo.getType(), "", "");
			}
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "ship getCoil_id: " + mCoilInfo.getCoil_id() + " getPar_price: " + mCoilInfo.getPar_price() + " tradeNo: " + trade_num);
		}

		// Stored for UI messages 16 and 17, sent on success or failure of this shipment.
		m_shipTradeNo = trade_num;
		m_shipAmount = price;
		m_shipShipMethod = paymethod;
		// OnShipping marks the sale as shipping and stops the countdown before the command, so
		// timer ticks and refund checks already see the flag.
		OnShipping(shipCoilId);
		CommunicationCommon.getInstance().setShipingSlotNo(shipCoilId);
		CommunicationCommon.getInstance().setTradeNo(trade_num);

		// Pay method codes choose the board command: '11' shipWithWeChatPay, '13' shipWithAliPay,
		// '16' shipWithRemout, '15' shipWithGifts, '17' shipWithVerify, '2' MDB card, '4' TCN card
		// and '5' bank card (these three also pass cardVendBalance), 'A' shipWithOtherPayA, '75'
		// as 'M', '76' as 'N'. Any other code is passed to shipWithOtherPay as it is.
		if ("11".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithWeChatPay(price, slotNoOrKey);
		} else if ("13".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithAliPay(price, slotNoOrKey);
		} else if ("16".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithRemout(price, slotNoOrKey);
		} else if ("15".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithGifts(price, slotNoOrKey);
		} else if ("17".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithVerify(price, slotNoOrKey);
		} else if ("2".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithMDBCardPay(slotNoOrKey, price, cardVendBalance);
		} else if ("4".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithTcnCard(slotNoOrKey, price, cardVendBalance);
		} else if ("5".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithBankCard(slotNoOrKey, price, cardVendBalance);
		} else if ("A".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithOtherPayA(price, slotNoOrKey);
		} else if ("75".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithOtherPay("M", price, slotNoOrKey);
		} else if ("76".equals(paymethod)) {
			CommunicationCommon.getInstance().shipWithOtherPay("N", price, slotNoOrKey);
		} else {
			CommunicationCommon.getInstance().shipWithOtherPay(paymethod, price, slotNoOrKey);
		}
	}



	private void savePayShipInfo(int slotNo, String amount, String paymethod, String tradeNo, Coil_info mCoilInfo) {
		// Writes only the e-commerce record (status -1) and ships nothing. A slot below 0 or a
		// missing coil writes nothing. Unlike ship(), only null or empty trade numbers are
		// replaced and no duplicate check is made.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "savePayShipInfo slotNo: " + slotNo + " amount: " + amount + " payMethod: " + paymethod + " tradeNo: " + tradeNo);
		if (slotNo < 0) {
			return;
		}
		if (mCoilInfo != null) {
			String price = amount;
			if (!TcnBoardIF.getInstance().isValidAmount(amount)) {
				price = mCoilInfo.getPar_price();
			}

			/** 电商状态 **/
			if (TcnShareUseData.getInstance().isECommerceOpen() && !m_bEcPaySaveCustom) {
				String trade_num;
				if (tradeNo == null || tradeNo.length() < 1) {
					// 暂时处理为商户自己生成订单号
					trade_num = TcnUtility.getTime("yyMMddHHmmssSSS");
				} else {
					trade_num = tradeNo;
				}
				/** 用平台编号生成 文件名来做分类 **/
				EcSaveControl.getInstance().savePayShipInfo(TcnShareUseData.getInstance().getMachineID(), trade_num,
						slotNo, price, -1, paymethod, mCoilInfo.getGoodsCode(), mCoilInfo.getPar_name(),
						mCoilInfo.getType(), "", "");
			}
		}
	}


	private void ship(int slotNo, String paymethod, String amount, String tradeNo, String cardNumber) {
		// Works out what the board should be told for slotNo. If the coil has a key, the currently
		// selected key is used when it maps back to this coil, otherwise the coil's own key. A
		// coil without a key ships by coil id. Example: coil 12 with key 3 and selected key 5
		// belonging to coil 20 ships key 3. An unknown slot is dropped.
		Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (mCoilInfo == null) {
			return;
		}
		int keyNo = slotNo;

		if (mCoilInfo.getKeyNum() > 0) {
			keyNo = VendDBControl.getInstance().getSelectedKey();
			if (keyNo > 0) {
				Coil_info mCoilInfo2 = VendDBControl.getInstance().getCoilInfoWithKey(keyNo);
				if (mCoilInfo2 != null) {
					if (mCoilInfo2.getCoil_id() != slotNo) {
						keyNo = mCoilInfo.getKeyNum();
					}
				} else {
					keyNo = mCoilInfo.getKeyNum();
				}
			} else {
				keyNo = mCoilInfo.getKeyNum();
			}
		} else {
			keyNo = mCoilInfo.getCoil_id();
		}

		ship(keyNo, paymethod, amount, mCoilInfo, tradeNo, cardNumber);
	}


	public void ship(int slotNo, String paymethod, String amount, String tradeNo) {
		// Public form of the same key resolution, with card number '0'. Case 48 and VendHandler
		// case 231 call it.
		Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
		if (mCoilInfo == null) {
			return;
		}
		int keyNo = slotNo;

		if (mCoilInfo.getKeyNum() > 0) {
			keyNo = VendDBControl.getInstance().getSelectedKey();
			if (keyNo > 0) {
				Coil_info mCoilInfo2 = VendDBControl.getInstance().getCoilInfoWithKey(keyNo);
				if (mCoilInfo2 != null) {
					if (mCoilInfo2.getCoil_id() != slotNo) {
						keyNo = mCoilInfo.getKeyNum();
					}
				} else {
					keyNo = mCoilInfo.getKeyNum();
				}
			} else {
				keyNo = mCoilInfo.getKeyNum();
			}
		} else {
			keyNo = mCoilInfo.getCoil_id();
		}

		ship(keyNo, paymethod, amount, mCoilInfo, tradeNo, "0");
	}


	/**
	 * TCN卡出货
	 *
	 * @param status       出货状态 0 成功
	 * @param postSlotNo   出货货道
	 * @param cardNumber   卡号
	 * @param cardBalances 描述信息，失败时播报
	 */
	private void OnShipWithTcnCard(int status, int postSlotNo, String cardNumber, String cardBalances) {
		// After a successful card deduction, it ships only if the board still has the paid slot
		// selected; otherwise the card payment is reversed. OnShipping() runs before this check,
		// so the shipping flag is set in both branches.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipWithTcnCard sucStatus: " + status + " cardNumber: " + cardNumber + " describe: " + cardBalances + " slotNo: " + postSlotNo);
		if (status == 0) {
			OnShipping();
			int slotNo = CommunicationCommon.getInstance().getSelectedSlotNo();
			if (slotNo > 0 && postSlotNo == slotNo) {
				Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
				ship(postSlotNo, "4", "", mCoilInfo, ICCardController.instance().getShipTradeNo(), cardNumber);
			} else {
				ICCardController.instance().reverse();
			}
		} else {
			onTextSpeak(cardBalances);
		}
	}


	private void OnPosPayShipment(int nResultCode, String msg) {
		// msg is spoken in every case. Success ships the board's selected slot with pay method
		// '5', while DATA_TYPE[0] boards get pay command 4 instead. Failure shows msg.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnPosPay() status: " + nResultCode + " msg: " + msg);
		onTextSpeak(msg);
		if (nResultCode == 0) {
			String[] strPayRecord = TradeManager.getInstance().getPayInfo();
			if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
				Communication8C.getInstance().payCommand(4, strPayRecord[1]);
			} else {
				int slotNo = CommunicationCommon.getInstance().getSelectedSlotNo();
				Coil_info mCoilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
				ship(slotNo, "5", "", mCoilInfo, PayControl.getInstance().getOutTradeNo(), "");
			}
		} else {
			// 显示错误信息
			TcnBoardIF.getInstance().sendMsgToUI(31, -1, -1, -1, msg, null, null, null, null);
		}
	}


	private void OnDownLoadAdvertFail(String strAdId) {
		// Only logs. A failed download leaves the stored record unchanged, so the next
		// reconciliation in OnDownLoadAdvert queues it again.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvertFail adIdOrName: " + strAdId);
		if (null == strAdId || strAdId.length() < 1) {
			return;
		}

		if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0])) {
		}
	}


	private void OnDownLoadAdvertSuccess(String strAdId) {
		// Marks the ad as downloaded ('1') in the Advert table, updating the row when the stored
		// id matches and inserting otherwise. It then reports success and reloads the list for its
		// play type: 0 remote video or image, 1 standby screen, 2 background, where deleteAllFile
		// runs on the background folder first.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvertSuccess adIdOrName: " + strAdId);
		if (null == strAdId || strAdId.length() < 1) {
			return;
		}

		if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0])) {
			AdvertInfo mAdvertInfo = VendDBControl.getInstance().queryAdvert(strAdId);
			if (null != mAdvertInfo) {
				ContentValues values = new ContentValues();
				values.put("Ad_id", strAdId);
				values.put("Ad_machineID", mAdvertInfo.getAdMachineID());
				values.put("Ad_img", mAdvertInfo.getAdName());
				values.put("Ad_download", "1");
				values.put("Ad_rsTime", mAdvertInfo.getAdRsTime());
				values.put("Ad_url", mAdvertInfo.getAdUrl());
				values.put("Ad_type", mAdvertInfo.getAdPlayType());
				if (strAdId.equals(mAdvertInfo.getAdId())) {
					VendDBControl.getInstance().updateAdvert(values, strAdId);
				} else {
					VendDBControl.getInstance().OnInsertData("Advert", values);
				}

				/** 反馈给后台 */
				RemoutAdvertControl.getInstance().reqDownloadFeedBack(strAdId, 1);

				if ("0".equals(mAdvertInfo.getAdPlayType())) {
					TcnBoardIF.getInstance().reqVideoAndImageAdvertList("/TcnFolder/VideoAndImageRemote");
				} else if ("1".equals(mAdvertInfo.getAdPlayType())) {
					TcnBoardIF.getInstance().reqVideoAndImageStandBytList("/TcnFolder/ImageScreen");
				} else if ("2".equals(mAdvertInfo.getAdPlayType())) {
					FileOperation.instance().deleteAllFile("/TcnFolder/ImageBackground", mAdvertInfo.getAdName());
					TcnBoardIF.getInstance().reqImageBackground();
				}
			}
		}
	}



	private void OnDownLoadAdvert(int nResultCode, JSONObject jsonObjectData) {
		// Applies one advert record from the server. Types 0-2 are stored. When nResultCode is 1,
		// local state is reconciled with the server lists: ads missing from the id list are
		// deleted, kept ads not yet downloaded or with a missing file are queued for FTP, and
		// files in the remote and standby folders that are not on the server name lists are
		// deleted. Type 3 is a text advert.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvert reqStatus: " + nResultCode);
		if (null == jsonObjectData || jsonObjectData.length() < 1) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnDownLoadAdvert no adJson");
			return;
		}
		String mAdId = RemoutAdvertControl.getInstance().getAdID(jsonObjectData);
		String strType = RemoutAdvertControl.getInstance().getAdPlayType(jsonObjectData);
		String strFile = RemoutAdvertControl.getInstance().getAdImg(jsonObjectData);
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDownLoadAdvert mAdId: " + mAdId + " strType: " + strType + " strFile: " + strFile);

		if ("0".equals(strType) || "1".equals(strType) || "2".equals(strType)) {
			VendDBControl.getInstance().updateAdvert(RemoutAdvertControl.getInstance().getAdMachingID(jsonObjectData),
					mAdId, RemoutAdvertControl.getInstance().getAdrDownload(jsonObjectData),
					strType,
					strFile,
					RemoutAdvertControl.getInstance().getAdrsTime(jsonObjectData),
					RemoutAdvertControl.getInstance().getAdUrl(jsonObjectData));
			if (1 == nResultCode) {
				List<AdvertInfo> mAdvertInfo = VendDBControl.getInstance().queryAdvert();
				if (null == mAdvertInfo) {
					TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnDownLoadAdvert mAdvertInfo null");
					return;
				}

				// m_bDel is true when the server still lists the id, meaning the ad is kept.
				boolean m_bDel = false;
				// 获取本地广告ID和所有的本地广告信息，再与服务端获取下来的ID做对比.,多的要删掉.
				List<String> listMAdId = RemoutAdvertControl.getInstance().getAdIdList();
				HashMap<String, HashMap<String, String>> downLoadAdvert = new HashMap<>();
				for (AdvertInfo info : mAdvertInfo) {
					m_bDel = false;
					// With no server id list, no local ad is kept or deleted.
					if (null != listMAdId) {
						for (String mid : listMAdId) {
							if (mid.equals(info.getAdId())) {
								m_bDel = true;
								break;
							}
						}

						if (m_bDel) {
							if ("0".equals(info.getAdDownload())) {
								String strHost = RemoutAdvertControl.getInstance().getAdHost(info.getAdUrl());
								String strUser = RemoutAdvertControl.getInstance().getAdUser(info.getAdUrl());
								String strPwd = RemoutAdvertControl.getInstance().getAdPassword(info.getAdUrl());
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT 111 info.getAdName(): " + info.getAdName());
								FtpControl.getInstance().init(strHost, strUser, strPwd);
								FtpControl.getInstance().setHandler(m_vendHandler);

								// Queue entry: ad id maps to {file name → remote path|play type},
								// and the listed folders are handed to FtpControl with it.
								HashMap<String, String> downloadFileName = new HashMap<>();
								downloadFileName.put(info.getAdName(), RemoutAdvertControl.getInstance().getAdRemotePath(info.getAdUrl()) + "|" + info.getAdPlayType());
								downLoadAdvert.put(info.getAdId(), downloadFileName);
							} else {
								// isFileExists is true when the file is absent, so a downloaded ad
								// whose file has gone is fetched again.
								boolean isFileExists = false;
								if ("0".equals(info.getAdPlayType())) {
									isFileExists = !FileOperation.instance().isFileExit("/TcnFolder/VideoAndImageRemote/" + info.getAdName());
								} else if ("1".equals(info.getAdPlayType())) {
									isFileExists = !FileOperation.instance().isFileExit("/TcnFolder/ImageScreen/" + info.getAdName());
								} else if ("2".equals(info.getAdPlayType())) {
									isFileExists = !FileOperation.instance().isFileExit("/TcnFolder/ImageBackground/" + info.getAdName());
								}

								if (isFileExists) {
									String strHost = RemoutAdvertControl.getInstance().getAdHost(info.getAdUrl());
									String strUser = RemoutAdvertControl.getInstance().getAdUser(info.getAdUrl());
									String strPwd = RemoutAdvertControl.getInstance().getAdPassword(info.getAdUrl());
									TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT 222  info.getAdImg(): " + info.getAdName());
									FtpControl.getInstance().init(strHost, strUser, strPwd);
									FtpControl.getInstance().setHandler(m_vendHandler);

									HashMap<String, String> downloadFileName = new HashMap<>();
									downloadFileName.put(info.getAdName(), RemoutAdvertControl.getInstance().getAdRemotePath(info.getAdUrl()) + "|" + info.getAdPlayType());
									downLoadAdvert.put(info.getAdId(), downloadFileName);
								}
							}
						} else {
							String strAdId = info.getAdId();
							TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT strAdId: " + strAdId);
							VendDBControl.getInstance().deleteAdvert(strAdId);
						}
					}
				}

				//处理视频和图片
				boolean m_iBootAd = false;

				// A local file on the server's name list is kept and triggers a playlist reload;
				// every other file in the folder is deleted.
				List<String> strFileName = RemoutAdvertControl.getInstance().getAdFileNameList();
				List<String> list = FileOperation.instance().getDirFileName("/TcnFolder/VideoAndImageRemote");
				if (list != null && list.size() > 0) {
					for (String fileName : list) {
						m_bDel = false;

						if (null != strFileName && strFileName.size() > 0) {
							for (String normalFileName : strFileName) {
								if (normalFileName.equals(fileName)) {
									m_bDel = true;
									m_iBootAd = true;
									break;
								}
							}
						}

						if (!m_bDel) {
							boolean isFileDeletedSuccessfully = FileOperation.instance().deleteFile("/TcnFolder/VideoAndImageRemote/" + fileName);
							if (isFileDeletedSuccessfully) {
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT fileName is delete ");
							}
						}
					}
				}

				if (m_iBootAd) {
					TcnBoardIF.getInstance().reqVideoAndImageAdvertList("/TcnFolder/VideoAndImageRemote");
				}

				// The reload flag is reset before the standby folder gets the same treatment.
				m_iBootAd = false;
				//处理待机图片
				strFileName = RemoutAdvertControl.getInstance().getAdStandbyFileNameList();
				list = FileOperation.instance().getDirFileName("/TcnFolder/ImageScreen");
				if (list != null && list.size() > 0) {
					for (String fileName : list) {
						m_bDel = false;

						if (null != strFileName && strFileName.size() > 0) {
							for (String normalFileName : strFileName) {
								if (normalFileName.equals(fileName)) {
									m_bDel = true;
									m_iBootAd = true;
									break;
								}
							}
						}

						if (!m_bDel) {
							boolean isFileDeletedSuccessfully = FileOperation.instance().deleteFile("/TcnFolder/ImageScreen/" + fileName);
							if (isFileDeletedSuccessfully) {
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "CMD_REMOUT_ADVERT StandBy delete");
							}
						}
					}
				}
				if (m_iBootAd) {
					TcnBoardIF.getInstance().reqVideoAndImageStandBytList("/TcnFolder/ImageScreen");
				}

				// 开始下载
				if (downLoadAdvert.size() > 0) {
					// While a download is running, this batch is not started or queued; the next
					// reconciliation builds it again.
					if (!FtpControl.getInstance().isDownLoading()) {
						List<String> listPath = new ArrayList<>();
						listPath.add("/TcnFolder/VideoAndImageRemote");
						listPath.add("/TcnFolder/ImageScreen");
						listPath.add("/TcnFolder/ImageBackground");
						FtpControl.getInstance().download(downLoadAdvert, listPath);
					}
				}
			}
			//兼容不是图片
		} else if ("3".equals(strType)) {
			// Type 3 carries text in the image field. It is stored, acknowledged and shown with UI
			// message 36, and an empty text is ignored.
			if (null != strFile && strFile.length() >= 1) {
				TcnShareUseData.getInstance().setAdvertText(strFile);
				RemoutAdvertControl.getInstance().reqDownloadFeedBack(RemoutAdvertControl.getInstance().getAdID(jsonObjectData), 1);
				TcnBoardIF.getInstance().sendMsgToUI(36, -1, -1, -1, strFile, null, null, null, null);
			}
		}
	}


	private void OnShipSuccessWithMethod(int iCoilID, int iMethod) {
		// Handles a successful ship report for key or slot iCoilID with a board method code. It
		// first cancels any pending deferred failure (message 49, posted 4 s after a failure
		// report), so a late success overrides it. In e-commerce mode it updates the saved record
		// and reports to the platform, mapping 6 to '0', 7 to '11', 8 to '13', 9 to '15', 10 to
		// '16', 11 to '17', 12 and 13 to '5', 14 and 15 to '4', and others to 'A'.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccessWithMethod slotNo: "+ iCoilID + " shipMethod: " + iMethod);

		m_cmunicatHandler.removeMessages(49);

		Coil_info info  =  VendDBControl.getInstance().getCoilInfoWithKey(iCoilID);

		// 电子商务相关上报
		if(TcnShareUseData.getInstance().isECommerceOpen()) {
			// A key or slot with no coil record stops here in e-commerce mode, before
			// OnShipSuccess.
			if (info == null) {
				return;
			}

			if (!m_bEcPaySaveCustom) {
				if (6 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "0", 0);

						EcControl.getInstance().reqShipFeedback(false, "0", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), 0
								, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (7 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "11", 0);

						EcControl.getInstance().reqShipFeedback("11", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (8 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "13", 0);

						EcControl.getInstance().reqShipFeedback("13", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (9 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "15", 0);

						EcControl.getInstance().reqShipFeedback("15", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (10 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "16", 0);

						EcControl.getInstance().reqShipFeedback("16", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), 0
								, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (11 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "17", 0);

						EcControl.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), 0
								, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}

					// Take-code orders can hold several slots. The next pending slot (1-999) ships
					// at once, by coil id above 60 or by key when a key map is used.
					int iNewID = EcControl.getInstance().getNeedShipSlotNo(); // 继续出下一个待出货的货道
					if (iNewID > 0 && iNewID < 1000) {
						Coil_info needShipInfo = VendDBControl.getInstance().getCoilInfo(iNewID);
						if (needShipInfo != null) {
							if (CommunicationCommon.getInstance().isNeedKeyMap()) {
								if (needShipInfo.getCoil_id() > 60) {
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
								} else {
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getKeyNum());
								}
							} else {
								CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
							}
						} else {
							TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccessWithMethod needShipInfo is null");
						}
					}
				} else if (12 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "5", 0);

						EcControl.getInstance().reqShipFeedback("5", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (13 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "5", 0);

						EcControl.getInstance().reqShipFeedback("5", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (14 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "4", 0);

						EcControl.getInstance().reqShipFeedback("4", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (15 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "4", 0);

						EcControl.getInstance().reqShipFeedback("4", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else if (16 == iMethod) {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "A", 0);

						EcControl.getInstance().reqShipFeedback("A", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				} else {
					if (info != null) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), "A", 0);

						EcControl.getInstance().reqShipFeedback("A", info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
								, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
					}
				}
			}
		}

        // For methods 8 and 7 the pay record is cleared only if the reported coil matches the slot
        // ship() recorded: by key for coils below 60 with a key map, by coil id otherwise. Channel
        // 2 (plus 9 when BoostPay is open) follows method 8, and channel 1 (plus 8 when IRIS pay
        // is open) follows method 7.
        if (8 == iMethod) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
            if (coil_info != null && info != null) {
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    if (info.getCoil_id() < 60) {
                        if (info.getKeyNum() == coil_info.getKeyNum()) {
                            PayControl.getInstance().clearPayInfo(2, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

                            if (TcnShareUseData.getInstance().isBoostPayOpen()) {
                                PayControl.getInstance().clearPayInfo(9, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    } else {
                        if (info.getCoil_id() == coil_info.getCoil_id()) {
                            PayControl.getInstance().clearPayInfo(2, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            if (TcnShareUseData.getInstance().isBoostPayOpen()) {
                                PayControl.getInstance().clearPayInfo(9, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    }
                } else {
                    if (info.getCoil_id() == coil_info.getCoil_id()) {
                        PayControl.getInstance().clearPayInfo(2, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (TcnShareUseData.getInstance().isBoostPayOpen()) {
                            PayControl.getInstance().clearPayInfo(9, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        }
                    }
                }
            }
        } else if (7 == iMethod) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
            if (coil_info != null && info != null) {
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    if (info.getCoil_id() < 60) {
                        if (info.getKeyNum() == coil_info.getKeyNum()) {
                            PayControl.getInstance().clearPayInfo(1, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

                            if (TcnShareUseData.getInstance().isIRISPayOpen()) {
                                PayControl.getInstance().clearPayInfo(8, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    } else {
                        if (info.getCoil_id() == coil_info.getCoil_id()) {
                            PayControl.getInstance().clearPayInfo(1, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            if (TcnShareUseData.getInstance().isIRISPayOpen()) {
                                PayControl.getInstance().clearPayInfo(8, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                            }
                        }
                    }
                } else {
                    if (info.getCoil_id() == coil_info.getCoil_id()) {
                        PayControl.getInstance().clearPayInfo(1, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (TcnShareUseData.getInstance().isIRISPayOpen()) {
                            PayControl.getInstance().clearPayInfo(8, info.getCoil_id(), info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        }
                    }
                }
            }
        }

		// Always ends in OnShipSuccess with the protocol layer's current trade number, unless the
		// e-commerce coil check above returned.
		OnShipSuccess(iCoilID, iMethod, CommunicationCommon.getInstance().getTradeNo());
	}


	private void OnShipSuccessWithMethodOther(int iCoilID, int iMethod, String strPayWay) {
		// Success for another pay way. strPayWay is converted for the platform report, and the UI
		// and database path is always OnShipSuccess with method 16.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccessWithMethodOther slotNo: " + iCoilID + " shipMethod: " + iMethod + " payMethod: " + strPayWay);

		Coil_info info = VendDBControl.getInstance().getCoilInfoWithKey(iCoilID);

		// 电子商务相关上报
		if (TcnShareUseData.getInstance().isECommerceOpen()) {
			if (info == null) {
				return;
			}

			if (!m_bEcPaySaveCustom) {
				if (16 == iMethod) {
					EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), iCoilID, info.getPar_price(), PayMethod.getUploadPayMethod(strPayWay), 0);

					EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(strPayWay), info.getKeyNum(), info.getCoil_id(), info.getPar_price(), ""
							, 0, info.getGoodsCode(), info.getPar_name(), info.getType()); // 出货上报
				}
			}
		}

		OnShipSuccess(iCoilID, 16, CommunicationCommon.getInstance().getTradeNo());
	}


	private void cancelSendCmdGetData() {
		// Cancels the data request on the active protocol; the serial port error cases 71-73 call
		// it.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			Communication8C.getInstance().cancelSendCmdGetData();
		} else {
			CommunicationCommon.getInstance().cancelSendCmdGetData();
		}
	}


	private void OnBalance(String strBalance) {
		// Only a numeric balance is stored and shown, so other text leaves the balance unchanged.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnBalance balance: " + strBalance);

		if (TcnBoardIF.getInstance().isDigital(strBalance) || TcnBoardIF.getInstance().isContainDeciPoint(strBalance)) {
			m_strbalance = strBalance;
			TcnBoardIF.getInstance().sendMsgToUI(80, -1, -1, -1L, strBalance, null, null, null, null);
		}
	}


	private void OnChangeInPaperMoney(String[] strMoney) {
		// The array needs at least four fields: [2] is sent to the UI and [3] becomes the balance
		// when numeric. OnChangeInCoins follows the same rule with UI message 78.
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInPaperMoney money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInPaperMoney money length : "+ strMoney.length);
			return;
		}

		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			m_strbalance = strMoney[3];

			TcnBoardIF.getInstance().sendMsgToUI(79, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInPaperMoney money[2]: "+ strMoney[2] + " money[3]: " + strMoney[3]);
	}


	private void OnChangeInCoins(String[] strMoney) {
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInCoins money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInCoins money length : "+ strMoney.length);
			return;
		}

		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			m_strbalance = strMoney[3];

			TcnBoardIF.getInstance().sendMsgToUI(78, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnChangeInCoins money[2]: "+ strMoney[2] + " money[3]: "+ strMoney[3]);
	}


	private void OnInputPaperMoney(String[] strMoney) {
		// While CommunicationCommon reports pre-money mode, inserted money is kept in
		// m_strPreMoney instead of the balance. The amount in [2] is spoken with the price unit.
		// OnInputCoins does the same with UI message 14.
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputPaperMoney money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputPaperMoney money length : "+ strMoney.length);
			return;
		}

		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			if (CommunicationCommon.getInstance().isStartPreMoney()) {
				m_strPreMoney = strMoney[3];
			} else {
				m_strbalance = strMoney[3];
			}

			onTextSpeak(strMoney[2] + m_context.getString(R.string.board_ui_price_unit));

			TcnBoardIF.getInstance().sendMsgToUI(49, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputPaperMoney money[2]: "+ strMoney[2] + " money[3]: "+ strMoney[3]);
	}


	private void OnInputCoins(String[] strMoney) {
		if (strMoney == null) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputCoins money is null");
			return;
		}

		if (strMoney.length < 4) {
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputCoins money length : " + strMoney.length);
			return;
		}

		if (TcnBoardIF.getInstance().isDigital(strMoney[3]) || TcnBoardIF.getInstance().isContainDeciPoint(strMoney[3])) {
			if (CommunicationCommon.getInstance().isStartPreMoney()) {
				m_strPreMoney = strMoney[3];
			} else {
				m_strbalance = strMoney[3];
			}

			onTextSpeak(strMoney[2] + m_context.getString(R.string.board_ui_price_unit));

			TcnBoardIF.getInstance().sendMsgToUI(14, -1, -1, -1L, strMoney[2], null, null, null, null);
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputCoins money[2]: "+ strMoney[2] + " money[3]: " + strMoney[3]);
	}


	private void OnInputMoney(String strMoney) {
		// DATA_TYPE[0] path. Only an amount containing a decimal point updates TradeManager's
		// money, and the UI receives the text either way.
		if (TcnUtility.isContainDeciPoint(strMoney)) {
			TradeManager.getInstance().setMoney(Double.parseDouble(strMoney));
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInputMoney OnInputMoney money: "+ strMoney);

		TcnBoardIF.getInstance().sendMsgToUI(14, -1, -1, -1L, strMoney, null, null, null, null);
	}


	private void OnAnalyseProtocolData(int nLen, byte[] buffer) {
		// Decodes the first nLen bytes with the platform default charset and hands the text to the
		// active protocol parser. Communication8C receives the communication handler explicitly,
		// while CommunicationCommon was bound to it in reqSlotNoInfo.
		if (buffer == null || buffer.length < 1) {
			return;
		}

		String strData = new String(buffer, 0, nLen);

		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			Communication8C.getInstance().protocolAnalyse(strData, m_cmunicatHandler);
		} else {
			CommunicationCommon.getInstance().protocolAnalyse(strData);
		}
	}


    /**
     * 出货失败
     */
	private void OnShipFailureWithMedthod(boolean refundMoney, int slotNo, int shipMethod) {
		// refundMoney = true defers the whole failure path by 4 s as message 49, which case 49
		// runs again with false. A success report in between removes it. Result cases pass
		// isVersionShipErr() here.
		if (slotNo < 1) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipFailureWithMedthod slotNo: " + slotNo);
			return;
		}
		if (refundMoney) {//需要延时
			Message msg = m_cmunicatHandler.obtainMessage();
			msg.what = 49;
			msg.arg1 = slotNo;
			msg.arg2 = shipMethod;
			m_cmunicatHandler.sendMessageDelayed(msg, 4000L);
			return ;
		}
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailureWithMedthod slotNo: " + slotNo + " shipMethod: " + shipMethod + " m_bIsShipping: " + m_bIsShipping);
		// The coil is looked up by key or slot, the same way as on success, so key-mapped reports
		// find a coil of that key.
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
		if (TcnShareUseData.getInstance().isECommerceOpen()) {
			if (coilInfo == null) {
				return ;
			}
			// E-commerce failure records use the same method mapping as success but with status 1.
			// Method 11 also moves on to the next pending slot.
			if (!m_bEcPaySaveCustom) {
				if (6 == shipMethod) {
					if (null != coilInfo) {

						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "0", 1);
						EcControl.getInstance().reqShipFeedback(false, "0", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (7 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "11", 1);
						EcControl.getInstance().reqShipFeedback("11", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (8 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "13", 1);
						EcControl.getInstance().reqShipFeedback("13", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (9 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "15", 1);
						EcControl.getInstance().reqShipFeedback("15", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (10 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "16", 1);
						EcControl.getInstance().reqShipFeedback("16", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (11 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "17", 1);
						EcControl.getInstance().reqShipFeedback("17", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}

					//出货下一个待出货商品
					int next = EcControl.getInstance().getNeedShipSlotNo();
					if(next > 0 && next < 1000){
						Coil_info needShipInfo = VendDBControl.getInstance().getCoilInfo(next);
						if (needShipInfo != null) {
							if (CommunicationCommon.getInstance().isNeedKeyMap()) {
								if (needShipInfo.getCoil_id() > 60) {
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
								}else{
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getKeyNum());
								}
							}else{
								CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
							}
						}else{
							TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailureWithMedthod needShipInfo is null");
						}
					}
				}else if (12 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "5", 1);
						EcControl.getInstance().reqShipFeedback("5", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (13 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "5", 1);
						EcControl.getInstance().reqShipFeedback("5", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (14 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "4", 1);
						EcControl.getInstance().reqShipFeedback("4", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (15 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "4", 1);
						EcControl.getInstance().reqShipFeedback("4", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (16 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "A", 1);
						EcControl.getInstance().reqShipFeedback("A", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "A", 1);
						EcControl.getInstance().reqShipFeedback("A", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}
			}
		}
		
		//在出货失败里，调用退款方法
		if (7 == shipMethod && null != coilInfo) {//退款
			// Refunds only when the failing coil matches the slot ship() recorded: by key below 60
			// with a key map, by coil id otherwise. The amount is the coil's list price, not
			// m_shipAmount.
			Coil_info coilInfoRefund = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
			if (null == coilInfoRefund) {
				TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipFailureWithMedthod coilInfoRefund is null");
			} else if (VendDBControl.getInstance().isHaveKeyMap()) {
				if (coilInfo.getCoil_id() < 60) {
					if (coilInfo.getKeyNum() == coilInfoRefund.getKeyNum()) {
						PayControl.getInstance().closeAndRefundPayShipFail(1, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

						if (TcnShareUseData.getInstance().isIRISPayOpen()) {// 同样的退款金额，也给虹图退款
							PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}else {
					if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
						PayControl.getInstance().closeAndRefundPayShipFail(1, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						
						if (TcnShareUseData.getInstance().isIRISPayOpen()) {// 同样的退款金额，也给虹图退款
							PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}
			}else {
				if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
					PayControl.getInstance().closeAndRefundPayShipFail(1, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					
					if (TcnShareUseData.getInstance().isIRISPayOpen()) {// 同样的退款金额，也给虹图退款
						PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					}
				}
			}
		} else if (8 == shipMethod && null != coilInfo) {//退款
			Coil_info coilInfoRefund = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
			if (null == coilInfoRefund) {
				TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipFailureWithMedthod coilInfoRefund is null");
			} else if (VendDBControl.getInstance().isHaveKeyMap()) {
				if (coilInfo.getCoil_id() < 60) {
					if (coilInfo.getKeyNum() == coilInfoRefund.getKeyNum()) {
						PayControl.getInstance().closeAndRefundPayShipFail(2, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

						if (TcnShareUseData.getInstance().isBoostPayOpen()) {// 同样的退款金额，也给BoostPay退款
							PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}else {
					if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
						PayControl.getInstance().closeAndRefundPayShipFail(2, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

						if (TcnShareUseData.getInstance().isBoostPayOpen()) {// 同样的退款金额，也给BoostPay退款
							PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}
			}else {
				if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
					PayControl.getInstance().closeAndRefundPayShipFail(2, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

					// Without a key map, the extra refund after channel 2 goes only to the first
					// of isBoostPayOpen, isMoMoPayOpen, isSunwonPayOpen and isLinePayOpen that
					// returns true.
					if (TcnShareUseData.getInstance().isBoostPayOpen()) {// 同样的退款金额，也给BoostPay退款
						PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					} else if (TcnShareUseData.getInstance().isMoMoPayOpen()) {// 同样的退款金额，也给Momo退款
						PayControl.getInstance().closeAndRefundPayShipFail(18, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					} else if (TcnShareUseData.getInstance().isSunwonPayOpen()) {// 同样的退款金额，也给Sunwon退款
						PayControl.getInstance().closeAndRefundPayShipFail(17, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					} else if (TcnShareUseData.getInstance().isLinePayOpen()) {// 同样的退款金额，也给Line退款
						PayControl.getInstance().closeAndRefundPayShipFail(15, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					}
				}
			}
		}

		// Ends in OnShipFailure, which marks the failure, shuts the trade and requests
		// PayControl's general ship-fail refund.
		OnShipFailure(slotNo, shipMethod, CommunicationCommon.getInstance().getTradeNo());
	}


    /**
     * 出货失败(其他方式)
     */
	private void OnShipFailureWithMedthodOther(int slotNo, int shipMethod, String tradeNO) {
		// tradeNO receives the pay-way field from case 16 and is converted with
		// getUploadPayMethod. The trade number for OnShipFailure comes from CommunicationCommon.
		if (slotNo < 1) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipFailureWithMedthodOther slotNo: " + slotNo);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailureWithMedthodOther slotNo: " + slotNo + " shipMethod: " + shipMethod + " m_bIsShipping: " + m_bIsShipping);
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
		if (TcnShareUseData.getInstance().isECommerceOpen()) {
			if (coilInfo == null) {
				return ;
			}
			if (!m_bEcPaySaveCustom) {
				if (16 == shipMethod) {
					EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), PayMethod.getUploadPayMethod(tradeNO), 1);
					EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(tradeNO), coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
				}
			}
		}
		OnShipFailure(slotNo, 16, CommunicationCommon.getInstance().getTradeNo());
	}


    /**
     * 出货失败
     */
	private void OnShipFailureWithMedthodVerLow(int slotNo, int shipMethod) {
		// Entry for deferred message 49: it runs the failure path without deferring again.
		OnShipFailureWithMedthod(false, slotNo, shipMethod);
	}


    /**
     * 正在出货
     */
	private void OnShipping() {
		// Marks shipping even when no coil is selected. The countdown stop, UI notice and voice
		// tip only run with a selected coil.
		m_bIsShipping = true;
		Coil_info selectCoilInfo =  VendDBControl.getInstance().getSelectCoilInfo();
		if (selectCoilInfo == null) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipping m_selectCoilInfo is null");
			return;
		}
		stopUpdatePayTimer();
		TcnBoardIF.getInstance().sendMsgToUI(15, selectCoilInfo.getCoil_id(), -1, -1, null, null, null, null, null);
		onTextSpeak(m_context.getString(R.string.board_notify_shipping));
	}


    /**
     * 正在出货(带类型)
     */
	private void OnShippingWithMethod(int slotNo, int shipMethod) {
		OnShipping(slotNo);
	}


    /**
     * 正在出货
     */
	private void OnShipping(int slotNo) {
		// Used by ship(): marks shipping, stops the countdown and tells the UI which coil is
		// shipping.
		m_bIsShipping = true;
		stopUpdatePayTimer();
		
		// 通知界面正在出货
		TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1, null, null, null, null, null);
		
		onTextSpeak(m_context.getString(R.string.board_notify_shipping));
		
	}


    /**
     * 正在出货
     */
	private void OnShipping(int slotNo, String price) {
		m_bIsShipping = true;
		stopUpdatePayTimer();
		// Inserted money minus price. TradeManager is written only when the result is exactly 0,
		// for example 5.0 - 5.0.
		double remainMoney = TradeManager.getInstance().getMoney() - Double.parseDouble(price);
		
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipping COMMAND_SHIPPING remainMoney: " + remainMoney + " slotNo: " + slotNo+" price: "+price);
		if (0 == remainMoney) {
			TradeManager.getInstance().setMoney(remainMoney);
		}
		
		// 通知界面正在出货
		TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1, null, null, null, null, null);
		
		onTextSpeak(m_context.getString(R.string.board_notify_shipping));
		
	}


    /**
     * 出货成功
     */
	private void OnShipSuccess(int slotNo, int shipMethod, String tradeNo) {
		// Closes a sale. It clears shipping, marks delivery, clears pay info, notifies UI message
		// 16 with the m_ship* values, reports to the HTTP pay service, prints a receipt and
		// decrements the stock.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccess slotNo: " + slotNo);
		m_bIsShipping = false;
		m_bSucceeDelivery = true;
		PayControl.getInstance().clearPayInfo();
		
		onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
        
		TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1, null, m_shipTradeNo, m_shipAmount, m_shipShipMethod, null);
		
		Coil_info coilInfo = null;
		String slotType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
		
		// Finding the coil: slot display reads slotNo directly, while key display treats values
		// below 60 as keys and takes a stocked coil of that key.
		if (slotType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) {//通道
			coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
		}else{//货道
			if (slotNo < 60) {
				coilInfo = VendDBControl.getInstance().getAliveStockCoilFromKey(slotNo);
			}else {
				coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
			}
		}

		if (null != coilInfo) {
			HttpPayControlAll.getInstall().httpShipResult(true, coilInfo.getCoil_id(), coilInfo.getPar_price(), tradeNo,
	                TcnBoardIF.getInstance().getPayMehodeCode(1, shipMethod));
		}
		// 支持打印机，打出凭条
		if(TcnShareUseData.getInstance().isUsePrinterOpen()){
			if (null != coilInfo) {
				String productName = coilInfo.getPar_name();
				PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(),
						productName,
						TcnBoardIF.getInstance().getShowPrice(coilInfo.getPar_price()), 1, 0);
			}
		}

		if (null != coilInfo) {
			int extantQuantity = coilInfo.getExtant_quantity();
			// Stock 199 and stock 0 are not decremented. Slot status is rewritten only when it is
			// 2 or below: 0 while stock remains, 1 when it reaches 0. For example, stock 1 becomes
			// 0 with Slot_status 1.
			if (extantQuantity >= 1 && extantQuantity != 199) {
				extantQuantity = extantQuantity - 1;

				ContentValues cv = new ContentValues();

				int slotStatus = coilInfo.getSlotStatus();
				if(slotStatus <=2){//只有正常、故障但可用的时候才会更新
					if (extantQuantity > 0) {
						cv.put("Slot_status", 0);
					} else {
						cv.put("Slot_status", 1);
					}
				}
				cv.put("Extant_quantity", extantQuantity);
				// Modify type 3 is set before this update, whereas the VendHandler write cases set
				// 1.
				VendDBControl.getInstance().setSlotInfoModifyType(3);
				VendDBControl.getInstance().OnUpdateData("Coil_info", cv, coilInfo.getCoil_id());
				// Re-queries only this coil, so the UI and e-commerce (DBHandler case 2) receive
				// the new stock.
				VendDBControl.getInstance().OnQueryAliveCoil(false, coilInfo.getCoil_id());
			}
		}
	}


	// 打开 WiFi 分享网络
	public void openWifiShare(int state){
		// The state picks the retry interval: 0 gives 20, 1 gives 180, 2 gives 360 and 3 gives
		// 600, passed as ShareWifiTime * 1000 (state 2 gives 360000). Any other state schedules
		// nothing. Case 401 retries with the same state if opening fails.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OpenWifiShare count: " + state);
		int ShareWifiTime = 20;
		switch (state) {
			case 0:
				break;
			case 1:
				ShareWifiTime = 3 * 60;
				break;
			case 2:
				ShareWifiTime = 6 * 60;
				break;
			case 3:
				ShareWifiTime = 10 * 60;
				break;
			default:
				return;
		}
		TcnUtility.removeMessages(m_vendHandler, 401);
		TcnUtility.sendMsgDelayed(m_vendHandler, 401, state, ShareWifiTime * 1000, null);
	}

	private void stopUpdatePayTimer() {
		// Cancels the Timer's thread and its task and drops both, so the next startUpdatePayTimer
		// creates a new Timer. It also stops looped advert playback.
		TcnBoardIF.getInstance().setPlaybackLoop(false);
		if(null != m_UpdatePayTimer) {
			m_UpdatePayTimer.cancel();
			m_UpdatePayTimer.purge();
			m_UpdatePayTimer = null;
		}
		if(null != m_UpdatePayTimerTask) {
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}
	}

	private void startUpdatePayTimer() {
		// Reuses a live Timer, cancels any running task, resets the seconds to the configured pay
		// time and ticks every second starting now. The task runs on the Timer thread and only
		// posts message 33, so OnUpdatePayTimer runs on this thread. Example: pay time 90 sends
		// 89, 88, ..., 0, -1.
		if( null == m_UpdatePayTimer) {
			m_UpdatePayTimer = new Timer("startUpdatePayTimer");
		}
		if(null != m_UpdatePayTimerTask) {
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}
		m_EffectiveTime = TcnShareUseData.getInstance().getPayTime();
		m_UpdatePayTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The check stops further decrements once -1 has been sent, so the task stays
				// quiet until the timer is cancelled.
				if(m_EffectiveTime >= 0) {
					m_EffectiveTime = m_EffectiveTime - 1;// 满足每秒递减
					//更新剩余支付时间
					TcnUtility.removeMessages(m_vendHandler, 33);
					TcnUtility.sendMsg(m_vendHandler, 33,m_EffectiveTime,-1, null);
				}
			}
		};
		m_UpdatePayTimer.schedule(m_UpdatePayTimerTask, 0, 1000);
	}


	public void resetPayTimer(int m_EffectiveTime){
		// Changes the remaining seconds of a running countdown; the next tick continues from this
		// value minus one.
		this.m_EffectiveTime = m_EffectiveTime;
	}


	// 时间
	private void OnTimer() {
		// Repeats itself: it queues message 67 with 30 * 1000, whose handler calls OnTimer again,
		// and sends the current time text as UI message 77.
		String s = TcnUtility.getTime("yyyy-MM-dd  HH:mm");
		TcnUtility.sendMsgDelayed(m_vendHandler, 67, -1, 30 * 1000, null);
		TcnBoardIF.getInstance().sendMsgToUI(77, -1, -1, -1, s, null, null, null, null);
	}


	private void onRemoteAdvert(){
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "onRemoteAdvert");
		// Binds RemoutAdvertControl to the vend handler so its results arrive as cases 120, 630
		// and 631 here.
		if(TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0])) {
			RemoutAdvertControl.getInstance().setHandler(m_vendHandler);
			RemoutAdvertControl.getInstance().startRemoutAdvert();
		}
	}


	private void OnUploadGoodsInfo(int slotNo, int status, ContentValues val) {

		// Status -99 marks the end of a slot upload from the board; any other status carries one
		// slot's ContentValues.
		if(-99 == status){
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnUploadGoodsInfo finish slotNo: " + slotNo);
			// The board's key map is copied into the database before the query, so the refreshed
			// list reflects the current keys.
			VendDBControl.getInstance().setKeyMapSlotNo(CommunicationCommon.getInstance().getKeyMapSlotNo());
			VendDBControl.getInstance().OnQueryAliveCoil(false);

			if(m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
				return ;
			}
			// After an upload ends on a non-8C board, the USB config is read if not yet applied
			// and a running config sync is closed (message 308). On the first upload only, other
			// info, balance and the app-vend setting are requested.
			if (!ConfigControl.getInstance().isConfiged()) {
				readUsbConfigInfo();
			}
			if (ConfigControl.getInstance().isConfigSyncDataStart()) {
				ConfigControl.getInstance().setConfigSyncDataStart(false);
				reqConfigSynDataEnd();
			}

			if(CommunicationCommon.getInstance().isFinishOtherData()) {
				return;
			}
			CommunicationCommon.getInstance().reqOtherInfo();
			CommunicationCommon.getInstance().reqBalanceInfo();
			CommunicationCommon.getInstance().reqReadAppVendEnable();

			CommunicationCommon.getInstance().setFinishOtherData(true);
		}else {
			// Slots above 999 and missing values are ignored.
			if ( slotNo > 999 || null == val) {
				return ;
			}

			Coil_info coilInfo;
			coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
			if (null != coilInfo) {
                // An existing coil is updated. A slot with no record, or one whose record carries
                // a different id, is inserted with a default name.
                if(coilInfo.getCoil_id() == slotNo){
                	int nSlotStatusOld = coilInfo.getSlotStatus();
					TcnLog.getInstance().LoggerInfo("commonborad","HandlerThreadVend", "-----OnUploadGoodsInfo-", "slotNo: " + slotNo + " finish: " + status + " status: " + nSlotStatusOld);
					// A slot status of 200 or more set locally survives board uploads.
					if(nSlotStatusOld >= 200) {// 保留原来的货道状态
						val.put("Slot_status", nSlotStatusOld);
					}
                    VendDBControl.getInstance().OnUpdateData("Coil_info", val, slotNo);
                } else {
                    // 未查询到货道,插入货道数据
                    val.put("Coil_id", slotNo);
                    val.put("Par_name", m_context.getString(R.string.board_tcn_vending));
                    VendDBControl.getInstance().OnInsertData("Coil_info", val);
                }
            } else {
                // 未查询到货道,插入货道数据
                val.put("Coil_id", slotNo);
                val.put("Par_name", m_context.getString(R.string.board_tcn_vending));
                VendDBControl.getInstance().OnInsertData("Coil_info", val);
            }
		}
	}


	private void OnReqSlotNoInfo() {
		// Asks the active protocol for slot data again; VendHandler case 9 runs this.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnReqSlotNoInfo()");
		if(m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			String strCmd = Communication8C.getInstance().getDataCmd();
			SerialPortController.getInstance().writeData(strCmd);
		}else {
			CommunicationCommon.getInstance().sendCmdGetData();
		}
	}


	private void OnDoorSwitch(int door) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDoorSwitch door: " + door + " m_bDoorIsOpen: " + m_bDoorIsOpen);
		// Only DATA_TYPE[1] tracks the door. Other boards pass the value to the UI as it is (1
		// open, 0 closed).
		if(m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
			if ( 1 == door) {
				m_bDoorIsOpen = true;
				TcnBoardIF.getInstance().sendMsgToUI(38, 1, -1, -1, null, null, null, null, null);
			} else {
				if(m_bDoorIsOpen) {
					m_bDoorIsOpen = false;
					// A close after an open schedules a door-closed slot refresh 20 s later
					// through message 232, replacing any pending one.
					m_vendHandler.removeMessages(232);
					m_vendHandler.sendEmptyMessageDelayed(232, 20*1000);
					TcnBoardIF.getInstance().sendMsgToUI(38,  0, -1, -1, null, null, null, null, null);
				}
			}
		}else {
			// 广播机身门状态, 1:开门，0：关门
			TcnBoardIF.getInstance().sendMsgToUI(38, door, -1, -1, null, null, null, null, null);
		}
	}


	private void OnRefundEnd(String strRemainMoney) {
		//正在出货时不处理退币完成
		if (m_bIsShipping) {
			// Ignored while shipping, so change paid during a shipment does not update the money
			// or the UI.
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnRefundEnd strRemainMoney: " + strRemainMoney);
		// Only an amount containing a decimal point becomes TradeManager's money; the UI gets the
		// text either way.
		if(TcnUtility.isContainDeciPoint(strRemainMoney)){
			TradeManager.getInstance().setMoney(Double.parseDouble(strRemainMoney));
		}
		TcnBoardIF.getInstance().sendMsgToUI(23, -1, -1, -1, strRemainMoney, null, null, null, null);
		onTextSpeak(m_context.getString(R.string.board_notify_coinback_success));
	}


	private void OnRefundStart(String strMoney) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
				"OnStartRefund COMMAND_COIN_REFUND_START" + " strMoney: "
						+ strMoney);
		//正在出货时不处理退币
		if (m_bIsShipping) {
			return;
		}
		// Refund start follows the same rules as refund end.
		if(TcnUtility.isContainDeciPoint(strMoney)){
			TradeManager.getInstance().setMoney(Double.parseDouble(strMoney));
		}
		TcnBoardIF.getInstance().sendMsgToUI(
				22, -1, -1, -1, strMoney,
				null, null, null, null);
		onTextSpeak(m_context.getString(R.string.board_notify_coin_back));
	}


	/**
	 * Example: slot 12 speaks the aisle text, '12' and the sold-out text, then stops the
	 * countdown.
	 */
	private void OnSoldOut(int slotNo) {
		// 广播售罄的货道号
		TcnBoardIF.getInstance().sendMsgToUI(21,
				slotNo, -1, -1, null, null, null, null, null);
		// 自动播放信息提示音
		onTextSpeak(m_context.getString(R.string.board_aisle_name) + slotNo
				+ m_context.getString(R.string.board_notify_sold_out));
		stopUpdatePayTimer();
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
				"OnSoldOut COMMAND_SOLD_OUT" + " slotNo: " + slotNo);
	}


	/**
	 * Generic sold-out notice without a slot number, also used by DBHandler case 82 and case 34.
	 */
	private void OnSoldOut() {
		// 广播售罄
		TcnBoardIF.getInstance().sendMsgToUI(21, -1, -1, -1, null, null, null,null,null);
		// 自动播放信息提示音
		onTextSpeak(m_context.getString(R.string.board_notify_sold_out));
		stopUpdatePayTimer();
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSoldOut COMMAND_SOLD_OUT");
	}


	private void OnFaultSlotNo(int slot, int ret) {
		// The text depends on slot and code. Slot 12 with code 3 gives fault text + '12 ' + code
		// text + '3'. A code of 0 or below leaves the code out, and a slot of 0 or below uses the
		// generic fault-slot text. The UI receives slot, code and text.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnFaultSlotNo slotNo: "
				+ slot + " errCode: " + ret);
		String strTips = "";
		// 自动播放信息提示音
		if (slot > 0) {
			if (ret > 0) {
				strTips = m_context.getString(R.string.board_notify_slot_fault)
						+ String.valueOf(slot) + " "
						+ m_context.getString(R.string.board_notify_slot_code)
						+ String.valueOf(ret);
				onTextSpeak(strTips);
			} else {
				strTips = m_context.getString(R.string.board_notify_slot_fault)
						+ String.valueOf(slot);
				onTextSpeak(strTips);
			}
		} else {
			strTips = m_context
					.getString(R.string.board_notify_slot_faultSlot);
			onTextSpeak(strTips);
		}
		TcnBoardIF.getInstance().sendMsgToUI(51,
				slot, ret, -1, strTips, null, null, null, null);
	}


	//shipment exception :invalid slotNo
	private void OnInvalidSlotNo() {

		// DATA_TYPE[0] boards show nothing for invalid slots.
		if(m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			return ;
		}

		stopUpdatePayTimer();
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInvalidSlotNo COMMAND_INVALID_SLOTNO");
		// 自动播放信息提示音
		onTextSpeak(m_context.getString(R.string.board_notify_invalid_slot));
		// 广播无效货道
		TcnBoardIF.getInstance().sendMsgToUI(20, -1, -1, -1, null, null, null, null, null);
	}


	//取消支付
	private void OnCancelPay() {
		// Ends the selection, stops playback and the countdown and stops the card reader before
		// any refund decision. PAY_SYSTEM_TYPE[1] stops there.
		VendDBControl.getInstance().setSelecting(false);
		TcnBoardIF.getInstance().setPlaybackLoop(false);
		stopUpdatePayTimer();
		if(TcnShareUseData.getInstance().isICCardPayOpen()){
			ICCardController.instance().stopConsum();
		}
		TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);

		if(m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])){
			return;
		}
		// 已发货或正在出货时不退款
		if(m_bSucceeDelivery || m_bRecDelivFAILNotify || m_bIsShipping){
			// Refund only when nothing has been delivered, failed or is shipping, so a cancel
			// after a ship result cannot refund again.
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnCancelPay() Delivery true or is Shipping");
			return;
		}

		//退款
		PayControl.getInstance().closeAndRefundPay();
	}


	//选货响应
	private void OnSelectedGoods(int selectId, String msg) {

		// Board confirmation of a selection: selectId is the key or slot and msg its price text. A
		// negative id or null price is logged and ignored.
		if( selectId < 0 || null == msg ) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectedGoods " + " slotNoOrKey: " + selectId + " price: " + msg);
			return ;
		}

		try {
			// Any trade still open from an earlier selection is shut first, so one selection never
			// has two live pay sessions.
			showtDownTrade();
			m_bHasScaned = false;
			VendDBControl.getInstance().setSelecting(true);

			// 选择货道的信息
			Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(selectId);
			// A board price that differs from the database price wins. The database is updated,
			// for keys up to 60 with a key map on every coil of that key, and the coil is
			// reloaded. Example: database '2.5' and board '3' rewrite the price to 3. Non-numeric
			// text throws and is caught below.
			if ( null != coilInfo && Double.valueOf(coilInfo.getPar_price()).doubleValue() != Double.valueOf(msg).doubleValue()) {
				if (CommunicationCommon.getInstance().isNeedKeyMap()) {
					if(selectId>60) {
						VendDBControl.getInstance().OnUpdatePriceData(selectId, msg);
					}else {
						List<Coil_info> coilInfoList = VendDBControl.getInstance().getCoilListFromKey(selectId);//  按键关联的货道
						for (Coil_info coilInfoItem:coilInfoList) {
							VendDBControl.getInstance().OnUpdatePriceData(coilInfoItem.getCoil_id(), msg);
						}
					}
				} else {
					VendDBControl.getInstance().OnUpdatePriceData(selectId, msg);
				}
				VendDBControl.getInstance().OnQueryAliveCoil(false);
				coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(selectId);
			}

			if(null == coilInfo) {
				TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectedGoods m_selectCoilInfo is null");
				return ;
			}

			// The selected coil and key are what ship(), the card and QR cases and PayControl read
			// later.
			VendDBControl.getInstance().setSelectCoilInfo(coilInfo);
			VendDBControl.getInstance().setSelectedKey(selectId);
	
			TcnBoardIF.getInstance().reqPlay(true, coilInfo.getAdUrl());
			//再次选货时自动重置
			m_bIsShipping = false;
			// A new selection resets the sale flags, so refunds on close or cancel work again for
			// this sale.
			m_bSucceeDelivery = false;
			m_bRecDelivFAILNotify = false;
			// 广播，通知选货命令
			TcnBoardIF.getInstance().sendMsgToUI(19, selectId, -1, -1,msg, null, null, null, null);

			// 请求支付接口
			PayControl.getInstance().OnRequestPay(false, coilInfo);
			// 开启倒计时
			m_EffectiveTime = TcnShareUseData.getInstance().getPayTime();
			// Starts a fresh countdown from the configured pay time.
			startUpdatePayTimer();

			// 商品选货语音播报
			if (!m_bIsHasOwnAliPay) {
				// Speaks the slot wording without a key map or for ids of 100 and above, and the
				// key wording otherwise.
				if (!CommunicationCommon.getInstance().isNeedKeyMap() || selectId>=100) {
					onTextSpeak(m_context.getString(R.string.board_speak_select)
							+ selectId + m_context.getString(R.string.board_speak_slot_price) + msg
							+ TcnShareUseData.getInstance().getUnitPrice());
				} else {
					onTextSpeak(m_context.getString(R.string.board_speak_select)
							+ selectId + m_context.getString(R.string.board_speak_key_price) + msg
							+ TcnShareUseData.getInstance().getUnitPrice());
				}
			}
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSelectedGoods COMMAND_SELECT_GOODS" + " slotNoOrKey: " + selectId + " price: " + msg);
			if(TcnShareUseData.getInstance().isECommerceQRCodePay()){
				//获取二维码
				EcControl.getInstance().OnReqQRcodeECommerce(coilInfo);
			}
			// The red-packet prompt is spoken 2 s later through TcnBoardIF and also shown as a
			// tip.
			if(m_bIsHasOwnAliPay && TcnShareUseData.getInstance().isAliRedPacket()){// 支付宝的红包
				TcnBoardIF.getInstance().reqTextSpeakDelay("支付宝扫码领红包，购买更优惠！", 2*1000);
				final String strTips = "先扫码领红包，购买更优惠！";
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, strTips, null, null, null, null);
			}

		}catch (Exception e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectedGoods e: " + e);
		}
	}


	//故障码,显示故障
	private void OnShipFault(int slotNo, String msg) {
		//发货结束
		m_bIsShipping = false;
		// DATA_TYPE[0] fault report: ends shipping and sends the fault code text to the UI.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFault COMMAND_SHIPMENT_FAULT" + " slotNo: " + slotNo + " faultCode: " + msg);
		// 广播出货异常
		TcnBoardIF.getInstance().sendMsgToUI(18, slotNo, -1, -1, msg, null, null, null, null);
	}


	//出货故障
	private void OnShipFailure(int slotNo, int payType, String msg) {
		// Final failure step. It clears shipping, prints the failed receipt, reports to the HTTP
		// pay service with msg as trade number, and marks m_bRecDelivFAILNotify so a later close
		// or cancel does not refund again. It then shuts the trade and asks PayControl for the
		// ship-fail refund.
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailure slotNo:" + slotNo);
		//发货结束
		m_bIsShipping = false;
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
		
		if(TcnShareUseData.getInstance().isUsePrinterOpen() && null!=coilInfo){
			PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(),
					coilInfo.getPar_name(),
					TcnBoardIF.getInstance().getShowPrice(coilInfo.getPar_price()),
					1, 1);
		}
		
		if (null != coilInfo) {
			HttpPayControlAll.getInstall().httpShipResult(false, coilInfo.getCoil_id(), coilInfo.getPar_price(), msg, TcnBoardIF.getInstance().getPayMehodeCode(1, payType));
		}

		m_bSucceeDelivery = false;
		m_bRecDelivFAILNotify = true;

		showtDownTrade();

		// 清除、结束上下文
		PayControl.getInstance().setPaySuccessAndShiping(false);
		PayControl.getInstance().closeAndRefundPayShipFail();
		
		onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
		// 广播出货失败消息
		TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, -1, -1, null,m_shipTradeNo,m_shipAmount,m_shipShipMethod,null);
	}


    /**
     * Receives protocol and serial events. There are two separate tables, one for DATA_TYPE[0]
     * (Communication8C) and one for other boards, so the same what value can mean different
     * things: 31 is an invalid slot in the first table and version info in the second.
     */
    private class TCNCommunicationHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (TcnBoardIF.getInstance().isCommunicationNotUseDefault()) {

                TcnBoardIF.getInstance().handleCommunicationMessage(msg);
                return;
            }


            if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                switch (msg.what) {

                    // DATA_TYPE[0] table: case 0 means the board answered, shown as UI message 13.
                    case 0:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_MCU_RECEIVED");
                        TcnBoardIF.getInstance().sendMsgToUI(13, -1, -1, -1L, null, null, null, null, null);
                        break;

                    case 8:
                        OnDoorSwitch(msg.arg1);
                        break;
                    case 1:
                        OnInputMoney((String) (msg.obj));
                        break;
                    case 2:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_POS_PAY");
                        break;
                    // Cases 4, 22 and 23 end a shipment, and TcnBoardIF's to-ship flag is cleared
                    // first.
                    case 4:
                        TcnBoardIF.getInstance().setIsToShip(false);
                        OnShipFault(msg.arg1, (String) (msg.obj));
                        break;
                    case 21:
                        OnShipping(msg.arg1, (String) (msg.obj));
                        break;
                    // These reports carry no slot, so success and failure use the selected coil,
                    // with method -1 and no trade number.
                    case 22: {
                        TcnBoardIF.getInstance().setIsToShip(false);
                        Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                        if (null != selectedCoilInfo) {
                            OnShipSuccess(selectedCoilInfo.getCoil_id(), -1, "");
                        }
                    }
                    break;
                    case 23: {
                        TcnBoardIF.getInstance().setIsToShip(false);
                        Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                        if (null != selectedCoilInfo) {
                            OnShipFailure(selectedCoilInfo.getCoil_id(), -1, "");
                        }
                    }
                    break;

                    case 30:
                        OnSelectedGoods(msg.arg1, (String) msg.obj);
                        break;

                    case 31:
                        OnInvalidSlotNo();
                        break;
                    case 32:
                        OnSoldOut();
                        break;
                    case 9:
                        OnUploadGoodsInfo(msg.arg1, msg.arg2, (ContentValues) msg.obj);
                        break;

                    case 71:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_CONFIG_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(40, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 72:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_SECURITY_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(41, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 73:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_UNKNOWN_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(42, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 41:
                        OnRefundStart((String) msg.obj);
                        break;
                    case 42:
                        OnRefundEnd((String) msg.obj);
                        break;
                    case 86:
                    case 87:
                        OnWriteData((String) msg.obj);
                        break;
                    case 88:
                    case 89:
                        OnWriteData((byte[]) msg.obj);
                        break;
                    case 50:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TO_GET_DATA msg.obj: " + msg.obj);
                        OnWriteData((String) msg.obj);
                        break;
                    case 70:
                        OnAnalyseProtocolData(msg.arg1, (byte[]) msg.obj);
                        break;

                    default:
                        break;
                }
            } else {
                switch (msg.what) {

                    case 0:
                        TcnBoardIF.getInstance().sendMsgToUI(159, -1, -1, -1L, null, null, null, null, null);
                        break;

                    case 19:
                        OnDoorSwitch(msg.arg1);
                        break;
                    case 28:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CANCEL_PAY arg1: " + msg.arg1);
                        OnCancelPay();
                        break;

                    // Selection confirmed, with the price in the fourth field.
                    case 27: {
                        String[] strarr = (String[]) msg.obj;
                        OnSelectedGoods(msg.arg1, strarr[3]);
                    }
                    break;

                    // Cases 25 and 30 both carry slot uploads: arg1 slot, arg2 status (-99 ends
                    // the upload) and obj values.
                    case 25:
                    case 30:
                        OnUploadGoodsInfo(msg.arg1, msg.arg2, (ContentValues) msg.obj);
                        break;
                    case 1: {
                        String[] strarr = (String[]) msg.obj;
                        OnInputCoins(strarr);
                    }
                    break;

                    case 2: {
                        String[] strarr = (String[]) msg.obj;
                        OnInputPaperMoney(strarr);
                    }
                    break;

                    case 3: {
                        String[] strarr = (String[]) msg.obj;
                        OnChangeInCoins(strarr);
                    }
                    break;

                    case 4: {
                        String[] strarr = (String[]) msg.obj;
                        OnChangeInPaperMoney(strarr);
                    }
                    break;

                    case 5:
                        OnBalance((String) msg.obj);
                        break;

                    // Status report where arg1 chooses the notice. Code 1 also ends the selection
                    // and stores a numeric balance from field 3. Code 20 passes field 3 as an
                    // integer when it is numeric, else 0.
                    case 38: {
                        String[] strarr = (String[]) msg.obj;
                        if (1 == msg.arg1) {
                            if (!TcnBoardIF.getInstance().isDigital(strarr[3]) && !TcnBoardIF.getInstance().isContainDeciPoint(strarr[3])) {
                                TcnBoardIF.getInstance().sendMsgToUI(90, msg.arg1, -1, -1L, null, null, null, null, null);
                            } else {
                                m_strbalance = strarr[3];
                                TcnBoardIF.getInstance().sendMsgToUI(90, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                            }
                            VendDBControl.getInstance().setSelecting(false);
                        } else if (3 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(93, -1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (4 == msg.arg1) {
                            onTextSpeak(m_context.getString(R.string.board_frame_number_4));
                            TcnBoardIF.getInstance().sendMsgToUI(94, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (5 == msg.arg1) {
                            onTextSpeak(m_context.getString(R.string.board_notify_give_change));
                            TcnBoardIF.getInstance().sendMsgToUI(95, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (9 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(98, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (10 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(99, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (13 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(100, -1, -1, -1L, null, null, null, null, null);
                        } else if (17 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(107, 17, -1, -1L, null, null, null, null, null);
                        } else if (18 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(107, 18, -1, -1L, null, null, null, null, null);
                        } else if (19 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(109, -1, -1, -1L, null, null, null, null, null);
                        } else if (20 == msg.arg1) {
                            int showLeft = 0;
                            if (strarr.length > 3 && TcnBoardIF.getInstance().isDigital(strarr[3])) {
                                showLeft = Integer.valueOf(strarr[3]).intValue();
                            }
                            TcnBoardIF.getInstance().sendMsgToUI(110, showLeft, -1, -1L, null, null, null, null, null);
                        }
                    }
                    break;

                    case 39:
                        //二合一二维码
                        if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                            // Only for PAY_SYSTEM_TYPE[1]: builds a 300x300 QR bitmap from obj,
                            // recycling the previous one first. UI message 108 reports 1 when
                            // built and -1 otherwise.
                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TWO_CODE_IN_ONE msg.obj: " + msg.obj);
                            if (m_TwoInOneCodeBitmap != null && !m_TwoInOneCodeBitmap.isRecycled()) {
                                m_TwoInOneCodeBitmap.recycle();
                                m_TwoInOneCodeBitmap = null;
                            }
                            m_TwoInOneCodeBitmap = QrCode.createQRImage((String) msg.obj, 300, 300, null);
                            if (m_TwoInOneCodeBitmap != null) {
                                TcnBoardIF.getInstance().sendMsgToUI(108, 1, -1, -1L, null, null, null, null, null);
                            } else {
                                TcnBoardIF.getInstance().sendMsgToUI(108, -1, -1, -1L, null, null, null, null, null);
                            }
                        }
                        break;

                    // Deferred ship from reqShipDelay(int, int, ...): arg1 is the slot, arg2 the
                    // failure method and obj 'method|amount|tradeNo'.
                    case 48:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIP_DELAY arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " methodAmountTradeNo: " + msg.obj);
                        String methodAmountTradeNo = (String) msg.obj;

                        if (methodAmountTradeNo != null && methodAmountTradeNo.contains("|")) {
                            String[] strarr = ((String) msg.obj).split("\\|");
                            if (strarr.length == 3) {
                                String payMethod = strarr[0];
                                String payAmount = strarr[1];
                                String tradeNo = strarr[2];

                                // Ships only if the board can ship and still has this slot
                                // selected. Otherwise the customer is told not to operate while
                                // shipping, an e-commerce record with status 1 is saved unless the
                                // trade number already exists, and the failure path runs with
                                // arg2.
                                if (CommunicationCommon.getInstance().isCanShip()
                                        && CommunicationCommon.getInstance().getSelectedSlotNo() == msg.arg1
                                        && msg.arg1 > 0 && CommunicationCommon.getInstance().isSelected()) {

                                    ship(msg.arg1, payMethod, payAmount, tradeNo);
                                } else {
                                    TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIP_DELAY isCanShip false");
                                    onTextSpeak(m_context.getString(R.string.board_tip_donot_oper_when_ship));
                                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_donot_oper_when_ship), null, null, null, null);
                                    //出货失败,也要保存记录
                                    if (TcnShareUseData.getInstance().isECommerceOpen() && !m_bEcPaySaveCustom) {
                                        if (tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
                                            tradeNo = TcnUtility.getTime("yyMMddHHmmssSSS");
                                        }

                                        if (EcSaveControl.getInstance().isFileContentTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) {
                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIP_DELAY \u8ba2\u5355\u53f7\u5df2\u7ecf\u5b58\u5728");
                                        } else {
                                            Coil_info localCoil_info = VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1);
                                            if (null != localCoil_info && localCoil_info.getCoil_id() > 0) {
                                                EcSaveControl.getInstance().savePayShipInfo(TcnShareUseData.getInstance().getMachineID(),
                                                        tradeNo,
                                                        msg.arg1,
                                                        payAmount,
                                                        1,
                                                        PayMethod.getUploadPayMethod(payMethod),
                                                        localCoil_info.getGoodsCode(),
                                                        localCoil_info.getPar_name(),
                                                        localCoil_info.getType(),
                                                        "",
                                                        ""

                                                );

                                            }
                                        }
                                    }
                                    OnShipFailureWithMedthod(false, msg.arg1, msg.arg2);
                                }
                            }
                        }

                        break;

                    case 49:
                        OnShipFailureWithMedthodVerLow(msg.arg1, msg.arg2);
                        break;

                    // Ship results: arg1 32 means success and arg2 is the key or slot. Other
                    // values are failures, deferred by 4 s when isVersionShipErr() is true.
                    case 6:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_CASHPAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);

                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 6);

                        } else {
                            // During a slot test, results other than 32 move to the next slot
                            // through config-OK 96 instead of the failure path.
                            if (m_isTestingSlotNo) {
                                //出货测试继续下一个货道
                                Message delayedMessage = m_cmunicatHandler.obtainMessage();
                                delayedMessage.what = 36;
                                delayedMessage.arg1 = 96;
                                m_cmunicatHandler.sendMessage(delayedMessage);
                            } else if (m_isTestingSlotNoServer) {
                                m_isTestingSlotNoServer = false;
                            } else {
                                boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                                OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 6);
                            }
                        }
                        break;
                    case 7: {


                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_WECHATPAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);

                        String tradeNo4Wechat;
                        Coil_info local_coil_info;

                        // With a key map, values below 60 are keys, so the coil comes from the
                        // slot recorded by ship().
                        if (VendDBControl.getInstance().isHaveKeyMap() && msg.arg2 < 60) {
                            local_coil_info = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
                        } else {
                            local_coil_info = VendDBControl.getInstance().getCoilInfo(msg.arg2);
                        }

                        // The trade number is resolved before the result is checked, so the
                        // success and failure server reports carry the same number. Without a
                        // coil record, the current trade number is used.
                        if (null != local_coil_info) {
                            tradeNo4Wechat = TradeManager.getInstance().getTradeNoPaySuccess(1, local_coil_info.getCoil_id(), local_coil_info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        } else {
                            tradeNo4Wechat = CommunicationCommon.getInstance().getTradeNo();
                        }
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 7);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(true, msg.arg2, 11, (String) msg.obj, tradeNo4Wechat);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 7);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(false, msg.arg2, 11, (String) msg.obj, tradeNo4Wechat);
                        }
                    }
                    break;
                    case 8: {

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_ALIPAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        String tradeNo4Alipay;
                        Coil_info local_coil_info2;

                        // The same coil lookup as case 7, feeding Alipay's trade number to the
                        // server report.
                        if (VendDBControl.getInstance().isHaveKeyMap() && msg.arg2 < 60) {
                            local_coil_info2 = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
                        } else {
                            local_coil_info2 = VendDBControl.getInstance().getCoilInfo(msg.arg2);
                        }

                        tradeNo4Alipay = TradeManager.getInstance().getTradeNoPaySuccess(2, local_coil_info2.getCoil_id(), local_coil_info2.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 8);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(true, msg.arg2, 13, (String) msg.obj, tradeNo4Alipay);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 8);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(false, msg.arg2, 13, (String) msg.obj, tradeNo4Alipay);
                        }
                    }
                    break;
                    case 9:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_GIFTS msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 9);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 9);
                        }
                        break;
                    case 11:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_TAKEGOODSCODE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 11);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 11);
                        }
                        break;
                    case 10:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_REMOTE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 10);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 10);
                        }
                        break;
                    case 12:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_BANKCARD_ONE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 12);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 12);
                        }
                        break;
                    case 13:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_BANKCARD_TWO msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 13);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 13);
                        }
                        break;
                    case 14:

                        // TCN card results. IC_CARD_TYPE[2] confirms the deduction on success, and
                        // any enabled card reader reverses the payment on failure. Case 15 is the
                        // same for the online card.
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_TCNCARD_OFFLINE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 14);
                            if (TcnShareUseData.getInstance().isICCardPayOpen() && TcnConstant.IC_CARD_TYPE[2].equals(TcnShareUseData.getInstance().getICCardType())) {
                                ICCardTecAnShan.instance().sure();
                            }
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 14);
                            if (TcnShareUseData.getInstance().isICCardPayOpen()) {
                                ICCardController.instance().reverse();
                            }
                        }
                        break;
                    case 15:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_TCNCARD_ONLINE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 15);
                            if (TcnShareUseData.getInstance().isICCardPayOpen() && TcnConstant.IC_CARD_TYPE[2].equals(TcnShareUseData.getInstance().getICCardType())) {
                                ICCardTecAnShan.instance().sure();
                            }
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 15);
                            if (TcnShareUseData.getInstance().isICCardPayOpen()) {
                                ICCardController.instance().reverse();
                            }
                        }
                        break;
                    case 16:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_OTHER_PAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        String methodData = (String) msg.obj;
                        // obj is 'x|payWay'. Only exactly two parts are handled, with the pay way
                        // in the second.
                        if (methodData != null && methodData.contains("|")) {
                            String[] strarr = ((String) msg.obj).split("\\|");

                            if (strarr.length == 2) {
                                if (32 == msg.arg1) {
                                    OnShipSuccessWithMethodOther(msg.arg2, 16, strarr[1]);

                                } else {
                                    OnShipFailureWithMedthodOther(msg.arg2, 16, strarr[1]);
                                }
                            }
                        }

                        break;
                    // The version (field 3) is saved when longer than 4 characters and the machine
                    // id (field 4) when longer than 7. The AES key is then requested now and again
                    // through a second message 54. Unless a single QR code is shown, menu ids 40
                    // and 41 are written with 0 after 6000 and 9000 ms.
                    case 31: {
                        String[] strarr = (String[]) msg.obj;
                        if (strarr[3] != null && strarr[3].length() > 4) {
                            TcnShareUseData.getInstance().setSoftVersion(strarr[3]);
                            CommunicationCommon.getInstance().setVersionMoreThan22(TcnBoardIF.getInstance().isVersionMoreThan22());
                        }
                        if (strarr[4] != null && strarr[4].length() > 7) {
                            TcnShareUseData.getInstance().setMachineID(strarr[4]);
                        }
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TIME_SOFTVERSION_MACHINEID strarr[3]: " + strarr[3] + " strarr[4]: " + strarr[4]);
                        reqWriteDataMenuStatus(95);
                        TcnUtility.sendMsgDelayed(m_vendHandler, 54, 95, 3000L, null);
                        if (!TcnShareUseData.getInstance().isShowSingleQRCode()) {
                            TcnUtility.sendMsgDelayed(m_vendHandler, 54, 40, 0, 6000L, null);
                            TcnUtility.sendMsgDelayed(m_vendHandler, 54, 41, 0, 9000L, null);
                        }
                    }
                    break;
                    case 32:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TOTAL_SALES_INFO msg.obj: " + msg.obj);
                        TcnBoardIF.getInstance().sendMsgToUI(152,
                                -1, -1, -1L, (String) msg.obj, null, null, null, null);
                        break;

                    // The work status for slots below 1000 is written only when VendDBControl
                    // returns changes and the slot status is 2 or below. UI message 158 always
                    // receives the report.
                    case 33:
                        if (msg.arg1 < 1000) {
                            ContentValues values = VendDBControl.getInstance().getAndModifySlotStatusValues(msg.arg1, msg.arg2);
                            if (values != null && values.size() > 0) {
                                Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                                if (coilInfo != null && coilInfo.getSlotStatus() <= 2) {
                                    values.put("Work_status", msg.arg2);
                                    VendDBControl.getInstance().reqUpdateData(1, msg.arg1, values);
                                }
                            }
                        }
                        TcnBoardIF.getInstance().sendMsgToUI(158, msg.arg1, msg.arg2, -1L, null, null, null, null, null);


                        break;
                    // Error codes. In batch mode field 2 holds 'H' and field 3 the code; otherwise
                    // field 2 holds the code. Code 4 means sold out, 5 invalid and 6 fault.
                    case 34: {
                        String[] strarr = (String[]) msg.obj;
                        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
                            if ("H".equals(strarr[2])) {
                                if ("4".equals(strarr[3])) {
                                    OnSoldOut();
                                } else if ("5".equals(strarr[3])) {
                                    OnInvalidSlotNo();
                                } else if ("6".equals(strarr[3])) {
                                    //读取故障货道的状态
                                    Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                                    if (null != selectedCoilInfo && selectedCoilInfo.getCoil_id() > 0) {
                                        // Batch code 6 reads the selected coil's work status and
                                        // sets m_bReadFaultSlotNO, so the config-73 reply is
                                        // written back to the database.
                                        m_bReadFaultSlotNO = true;
                                        CommunicationCommon.getInstance().reqReadWorkStatus(selectedCoilInfo.getCoil_id());
                                    }
                                    TcnBoardIF.getInstance().sendMsgToUI(51, -1, -1, -1L, null, null, null, null, null);
                                }
                            }
                        } else {
                            if ("4".equals(strarr[2])) {
                                OnSoldOut();
                            } else if ("5".equals(strarr[2])) {
                                TcnBoardIF.getInstance().sendMsgToUI(20, -1, -1, -1L, null, null, null, null, null);
                            } else if ("6".equals(strarr[2])) {
                                TcnBoardIF.getInstance().sendMsgToUI(51, -1, -1, -1L, null, null, null, null, null);
                            }
                        }
                    }
                    break;
                    case 35:
                        {
                            // In batch mode field 2 is the config id and field 3 its value: switch
                            // ids become UI message 153 with 1 or 0, and ids 5-8 pass the raw
                            // text. Outside batch mode only a value is sent, and it is read
                            // against the last m_iMenuConfigType.
                            String[] strConfig = (String[]) msg.obj;
                            if (strConfig != null) {
                                if (TcnBoardIF.getInstance().isVersionBatchModify()) {

                                    int iConfig = Integer.valueOf(strConfig[2]).intValue();
                                    String strConfigData = strConfig[3];
                                    TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CONFIG_INFO .22 strConfig[2]: " + strConfig[2] + "  strConfig[3]: " + strConfig[3]);

                                    if (iConfig == 1) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isEnglishOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 2) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isDropSensorWholeOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 3) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isBillEscrowOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 4) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isCoinChangeOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 5 || iConfig == 6 || iConfig == 7 || iConfig == 8) {
                                        //字符串类的配置直接交给界面
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, -1, -1L, strConfigData, null, null, null, null);

                                    } else if (iConfig == 13) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isChangeDirectOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 15) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isGlassDemisOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);

                                    } else if (iConfig == 22) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isNoSaleGiveChangeOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);

                                    } else if (iConfig == 26) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isAppVendOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                            m_bAppVendOpen = true;
                                        } else {
                                            m_bAppVendOpen = false;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 27) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isRecordFullClosingOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 28) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isLowChangeBillOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 29) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isWithCoffeeVendOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 36) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isShowOptionForPaymentOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 37) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isNoDonateItemStopOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 38) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isPayOutBillMethodOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 39) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isRemoteControlOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 40) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isAlipayOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 41) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isWechatPayOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 57) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isAlarmOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 58) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isPowerOnOffOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 73) {
                                        //故障货道的工作状态写回数据库
                                        try {
                                            // Consumes the flag from case 34, so only a requested
                                            // read is written back, and only for slot status 2 or
                                            // below.
                                            if (m_bReadFaultSlotNO) {
                                                m_bReadFaultSlotNO = false;
                                                Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                                                if (null != selectedCoilInfo && selectedCoilInfo.getCoil_id() > 0) {
                                                    ContentValues values = VendDBControl.getInstance().getAndModifySlotStatusValues(selectedCoilInfo.getCoil_id(), Integer.valueOf(strConfigData));
                                                    if (values != null && values.size() > 0) {
                                                        if (selectedCoilInfo.getSlotStatus() <= 2) {
                                                            values.put("Work_status", Integer.valueOf(strConfigData));
                                                            VendDBControl.getInstance().reqUpdateData(1, selectedCoilInfo.getCoil_id(), values);
                                                        }
                                                    }

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (iConfig == 95) {
                                        // Only a 64-character key is stored.
                                        if (64 == strConfigData.length()) {
                                            TcnShareUseData.getInstance().setAesKey(strConfigData);
                                        }
                                    }
                                } else {
                                    String strValue = strConfig[2];
                                    synchronized (m_menuConfig_lock) {
                                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CONFIG_INFO strValue: " + strValue);

                                        // Outside batch mode, id 1 is ignored, 2 stores the
                                        // drop-sensor state and 95 stores a 64-character AES key.
                                        if (1 != m_iMenuConfigType) {
                                            if (2 == m_iMenuConfigType) {
                                                CommonConfigMenu.getInstance().setDropSensorWholeOpen(strValue);
                                            } else if (95 == m_iMenuConfigType && strValue != null && 64 == strValue.length()) {
                                                TcnShareUseData.getInstance().setAesKey(strValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // The board accepted a write. In batch mode arg1 says which write, and the USB
                    // config chain and the app restock chain continue from it: 71 capacity, 72
                    // stock, 73, 74 price, 94 goods code, 96 next test slot. Outside batch mode
                    // the remembered type, slot and value are reported to the UI.
                    case 36:
                        synchronized (m_menuConfig_lock) {
                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CONFIG_OK m_iMenuConfigType: " + m_iMenuConfigType);
                            if (TcnBoardIF.getInstance().isVersionBatchModify()) {
                                if (msg.arg1 == 71) {
                                    // USB config: capacity was the last field, so move to the next
                                    // slot or start the data sync.
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        ConfigControl.getInstance().currentIndexAdd();
                                        if (ConfigControl.getInstance().getCurrentSlotNo() > 0) {
                                            reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
                                        } else {
                                            ConfigControl.getInstance().setConfigSyncDataStart(true);
                                            reqConfigSynDataStart();
                                        }
                                    }

                                    // App restock after capacity: write stock next, else price,
                                    // else goods code. If none applies, the capacity is stored
                                    // locally and feedback 0 is sent.
                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApCodeSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                            int iAppStock = (null != cInfo) ? cInfo.getExtant_quantity() : -1; //获得原先的库存
                                            // Stock plus quantity when the stock is known and not
                                            // 199; a negative sum keeps the old stock.
                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();

                                            if (iApCodeSlotNo > 0) {
                                                boolean isHavePirce = false;
                                                if (iAppStock >= 0) {
                                                    OnWriteSlotStock(EcControl.getInstance().getAppAddGoodsMapFirstSlotNo(), EcControl.getInstance().getAppAddGoodsMapFirstSlotNo(), iAppStock);
                                                    isHavePirce = true;
                                                } else if (TcnUtility.isDigital(strAppPrice) || TcnUtility.isContainDeciPoint(strAppPrice)) {
                                                    OnWriteSlotPrice(iApCodeSlotNo, iApCodeSlotNo, strAppPrice);
                                                    isHavePirce = true;
                                                } else if (null != strGoodsCode && strGoodsCode.length() > 0) {
                                                    OnWriteSlotGoodsCode(iApCodeSlotNo, iApCodeSlotNo, strGoodsCode);
                                                    isHavePirce = true;
                                                }

                                                if (!isHavePirce) {
                                                    VendDBControl.getInstance().OnUpdateSlotCapacity(true, iApCodeSlotNo, iApCodeSlotNo, iAppCapacity);
                                                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                                    EcControl.getInstance().reqAppAddGoodsFeedback(iApCodeSlotNo, iQuantity, 0, coilInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (msg.arg1 == 72) {
                                    // USB config: capacity follows stock.
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        int iCurSlotNo = ConfigControl.getInstance().getCurrentSlotNo();
                                        CommunicationCommon.getInstance().reqWriteSlotCapacity(iCurSlotNo, iCurSlotNo, ConfigControl.getInstance().getCurrentGoodsCapacity(iCurSlotNo));
                                    }

                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApPriceSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApPriceSlotNo);
                                            int iAppStock = (null != cInfo) ? cInfo.getExtant_quantity() : -1; //获得原先的库存

                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "72xc iApPriceSlotNo: " + iApPriceSlotNo + " iAppCapacity: " + iAppCapacity + " iQuantity: " + iQuantity + " iAppStock: " + iAppStock);

                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();
                                            if (iApPriceSlotNo > 0) {
                                                boolean isHavePirce = false;

                                                // App restock after stock: price next, else goods
                                                // code. With neither, stock and capacity are stored
                                                // locally and feedback 0 is sent.
                                                if (TcnUtility.isDigital(strAppPrice) || TcnUtility.isContainDeciPoint(strAppPrice)) {
                                                    OnWriteSlotPrice(iApPriceSlotNo, iApPriceSlotNo, strAppPrice);
                                                    isHavePirce = true;
                                                } else if (null != strGoodsCode && strGoodsCode.length() > 0) {
                                                    OnWriteSlotGoodsCode(iApPriceSlotNo, iApPriceSlotNo, strGoodsCode);
                                                    isHavePirce = true;
                                                }

                                                if (!isHavePirce) {
                                                    //更新库存
                                                    VendDBControl.getInstance().OnUpdateSlotNoInfo(iApPriceSlotNo, iApPriceSlotNo, "", "", "", "", "", "", "", iAppStock, iAppCapacity);
                                                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApPriceSlotNo);
                                                    EcControl.getInstance().reqAppAddGoodsFeedback(iApPriceSlotNo, iQuantity, 0, coilInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (msg.arg1 == 73) {
                                    // Case 73 only informs the UI (message 52 with 73).
                                    TcnBoardIF.getInstance().sendMsgToUI(52, 73, -1, -1L, null, null, null, null, null);
                                } else if (msg.arg1 == 74) {
                                    // USB config after a price write: pending key prices for the
                                    // slot go first, one per ack, then the stock. Outside USB
                                    // config, one pending key price from m_list_slotNoOrKeyNumMap
                                    // is written per ack.
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        int iCurSlotNo = ConfigControl.getInstance().getCurrentSlotNo();
                                        int intRetTemp = 0;

                                        //按键价格表中有该货道时，先写一个按键的价格
                                        if (null != m_mapSlotNoKeyPrice && m_mapSlotNoKeyPrice.size() > 0 && getKeyNumber(iCurSlotNo) > 0) {
                                            Map<Integer, String> mapValue = null;
                                            boolean isFound = false;

                                            for (Integer key : m_mapSlotNoKeyPrice.keySet()) {
                                                if (key == iCurSlotNo) {
                                                    mapValue = m_mapSlotNoKeyPrice.get(key);
                                                    isFound = true;
                                                    break;
                                                }
                                            }
                                            if (isFound) {
                                                for (Integer key : mapValue.keySet()) {
                                                    int iGoodsKey = key;
                                                    String strPriceValue = mapValue.get(key);

                                                    CommunicationCommon.getInstance().reqWriteSlotPrice(iGoodsKey, iGoodsKey, strPriceValue);
                                                    intRetTemp = 1;

                                                    mapValue.remove(iGoodsKey);
                                                    m_mapSlotNoKeyPrice.put(iCurSlotNo, mapValue);

                                                    break;
                                                }

                                                if (0 == intRetTemp) {
                                                    m_mapSlotNoKeyPrice.remove(iCurSlotNo);
                                                }
                                            }
                                        }
                                        if (0 == intRetTemp)
                                            CommunicationCommon.getInstance().reqWriteSlotStock(iCurSlotNo, iCurSlotNo, ConfigControl.getInstance().getCurrentGoodsExistQuantity(iCurSlotNo));
                                    } else if (null != m_list_slotNoOrKeyNumMap && m_list_slotNoOrKeyNumMap.size() > 0) {
                                        Iterator<Integer> iterator = m_list_slotNoOrKeyNumMap.keySet().iterator();
                                        if (iterator.hasNext()) {
                                            int iSlotNo = iterator.next();
                                            String strPriceValue = m_list_slotNoOrKeyNumMap.get(iSlotNo);
                                            CommunicationCommon.getInstance().reqWriteSlotPrice(iSlotNo, iSlotNo, strPriceValue);
                                            m_list_slotNoOrKeyNumMap.remove(iSlotNo);
                                        }
                                    }

                                    // App restock after price: the goods code comes next. Without
                                    // one, price, stock and capacity are stored locally and
                                    // feedback 0 is sent.
                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApCodeSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                            int iAppStock = (null != cInfo) ? cInfo.getExtant_quantity() : -1; //获得原先的库存

                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "74jg iApCodeSlotNo: " + iApCodeSlotNo + " iAppCapacity: " + iAppCapacity + " iQuantity: " + iQuantity + " iAppStock: " + iAppStock);

                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();
                                            if (iApCodeSlotNo > 0) {
                                                boolean isHavePirce = false;

                                                if (null != strGoodsCode && strGoodsCode.length() > 0) {
                                                    OnWriteSlotGoodsCode(iApCodeSlotNo, iApCodeSlotNo, strGoodsCode);
                                                    isHavePirce = true;
                                                }

                                                if (!isHavePirce) {
                                                    //更新货道信息
                                                    VendDBControl.getInstance().OnUpdateSlotNoInfo(iApCodeSlotNo, iApCodeSlotNo, strAppPrice, "", "", "", "", "", "", iAppStock, iAppCapacity);
                                                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                                    EcControl.getInstance().reqAppAddGoodsFeedback(iApCodeSlotNo, iQuantity, 0, coilInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (msg.arg1 == 94) {
                                    // USB config after the goods code: price comes next.
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        int iCurSlotNo = ConfigControl.getInstance().getCurrentSlotNo();
                                        CommunicationCommon.getInstance().reqWriteSlotPrice(iCurSlotNo, iCurSlotNo, ConfigControl.getInstance().getCurrentGoodsPrice(iCurSlotNo));
                                    }

                                    // App restock ends here: every field is stored locally and
                                    // feedback 0 is sent.
                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApGoodsCodeSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApGoodsCodeSlotNo);
                                            int iAppStock = cInfo.getExtant_quantity(); //获得原先的库存

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();

                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "94 iApGoodsCodeSlotNo: " + iApGoodsCodeSlotNo + " iAppCapacity: " + iAppCapacity + " iQuantity: " + iQuantity + " iAppStock: " + iAppStock
                                                    + " strAppPrice" + strAppPrice + " strGoodsCode: " + strGoodsCode);

                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            //更新货道信息
                                            VendDBControl.getInstance().OnUpdateSlotNoInfo(iApGoodsCodeSlotNo, iApGoodsCodeSlotNo, strAppPrice, "", "", "", "", "", strGoodsCode, iAppStock, iAppCapacity);
                                            Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApGoodsCodeSlotNo);
                                            EcControl.getInstance().reqAppAddGoodsFeedback(iApGoodsCodeSlotNo, iQuantity, 0, coilInfo);
                                        }
                                    }
                                } else if (msg.arg1 == 96) {
                                    //出货测试：找下一个空闲的货道
                                    if (++m_iShipTestSlotNo <= m_iShipTestEndSlotNo) {
                                        // Example: range 3..6 with slot 4 faulted. After 3 the
                                        // search skips 4 and tests 5, and moving past 6 ends the
                                        // test and clears the range.
                                        Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(m_iShipTestSlotNo);
                                        while (cInfo == null || cInfo.getWork_status() != 0) //非空闲
                                        {
                                            ++m_iShipTestSlotNo;
                                            if (m_iShipTestSlotNo > m_iShipTestEndSlotNo) {
                                                break;
                                            }

                                            cInfo = VendDBControl.getInstance().getCoilInfo(m_iShipTestSlotNo);
                                        }

                                        if (cInfo != null && cInfo.getWork_status() == 0) {
                                            OnWriteDataShipTest(m_iShipTestSlotNo);
                                        }

                                        if (m_iShipTestSlotNo > m_iShipTestEndSlotNo) {
                                            m_iShipTestSlotNo = 0;
                                            m_iShipTestEndSlotNo = 0;
                                            m_isTestingSlotNo = false;
                                        }

                                    } else {
                                        m_iShipTestSlotNo = 0;
                                        m_iShipTestEndSlotNo = 0;
                                        m_isTestingSlotNo = false;
                                    }
                                }

                                // Batch-mode results always reach the UI as message 52 with arg1.
                                TcnBoardIF.getInstance().sendMsgToUI(52, msg.arg1, -1, -1L, null, null, null, null, null);
                            } else {
                                // Outside batch mode, only the write types 71, 72, 73, 74 and 94
                                // are reported; menu types are not.
                                if (71 == m_iMenuConfigType || 72 == m_iMenuConfigType || 73 == m_iMenuConfigType || 74 == m_iMenuConfigType || 94 == m_iMenuConfigType) {
                                    TcnBoardIF.getInstance().sendMsgToUI(52, m_iMenuConfigType, m_iMenuConfigSlotNo, -1L, m_strMenuConfigData, null, null, null, null);
                                }
                            }
                        }

                        break;

                    // Protocol layers ask for raw command strings to be written through case 50,
                    // just as through cases 86 and 87.
                    case 50:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TO_GET_DATA msg.obj: " + msg.obj);
                        OnWriteData((String) msg.obj);
                        break;
                    case 70:
                        OnAnalyseProtocolData(msg.arg1, (byte[]) msg.obj);
                        break;
                    case 71:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_CONFIG_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(40, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 72:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_SECURITY_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(41, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 73:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_UNKNOWN_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(42, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 86:
                    case 87:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_WRITE_DATA STR/New what: " + msg.what + " msg.arg1: " + msg.obj);
                        OnWriteData((String) msg.obj);
                        break;
                    case 88:
                    case 89:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_WRITE_DATA BYTES/New what: " + msg.what + " msg.arg1: " + msg.obj);
                        OnWriteData((byte[]) msg.obj);
                        break;
                    default:
                        break;
                }
            }
            // TcnBoardIF receives every communication message once the default table has run.
            TcnBoardIF.getInstance().handleCommunicationMessage(msg);
        }
    }

	
	/**
	 * Main work queue of this thread. Timers, adverts, USB config steps, ship requests (231, 236),
	 * slot writes, selection and the pay countdown all run here in posting order. When
	 * TcnBoardIF.isVendNotUseDefault() is true, messages go only to handleVendMessage.
	 */
	private class VendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg) ;
			if(TcnBoardIF.getInstance().isVendNotUseDefault()){
				TcnBoardIF.getInstance().handleVendMessage(msg);
				return ;
			}
			switch (msg.what) {
			case 59:
				RemoutAdvertControl.getInstance().stopRemoutAdvert() ;//停止远程广告
				break;
			case 4:	//查询广告
				OnQueryAdvertPathList(msg.arg1);
				break;
			case 3:		//图片
				OnQueryImagePathList(msg.arg1) ;
				break ;
			case 67: // 定时器
				OnTimer() ;
				break;
			case 32: //调整定时器
				OnAdjustTimer();
				break;
			case 630: //下载广告成功
				OnDownLoadAdvertSuccess((String) msg.obj) ;
				break ;
			case 631: //下载广告失败
				OnDownLoadAdvertFail((String) msg.obj) ;
				break ;
			case 120:
				OnDownLoadAdvert(msg.arg2, (JSONObject) msg.obj);
				break;
			case 9:		//货道信息
				OnReqSlotNoInfo() ;
				break;
			// Runs once, 10 s after start: turns airplane mode off if the flag is stored, checks
			// for an app update and may force full screen.
			case 221:		//检查更新
				if (TcnShareUseData.getInstance().getOtherDataBoolen("AIRPLANEMODE_ON", false)) {
					SystemInfo.setAirplaneModeOn(m_context, false);
				}
				OnCheckUpdate() ;
				// Full screen is forced for orientation 2 on screens other than SCREEN_INCH[1].
				if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
						&& 2 == TcnBoardIF.getInstance().getScreenOrientation()) {
					TcnShareUseData.getInstance().setFullScreen(true);
				}
				break;
			case 68:		//去除错误
				OnClearFaults();
				break ;
			case 69: //清除错误货道
				OnClearSlotFaults(msg.arg1, msg.arg2);
				break ;
			case 110: //复制日志
				ConfigControl.getInstance().copyLog();
				break ;
			case 82:	//读取菜单数据
				OnReadMenuData(msg.arg1);
				break;
			case 300:
				TcnBoardIF.getInstance().sendMsgToUI(170, -1, -1, -1, null, null, null, null, null);
				break ;
			case 301://拷贝图片完成
				// obj must be a Boolean; true becomes 1 for UI message 171, and the config text is
				// read after the image copy.
				boolean isImageSuccess = (Boolean) msg.obj ;
				int nImageSuccess = -1 ;
				if(isImageSuccess) {
					nImageSuccess = 1 ;
				}
				TcnBoardIF.getInstance().sendMsgToUI(171, nImageSuccess, -1, -1, null, null, null, null, null);
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_COPY_IMAGEGOODS_END");
				ConfigControl.getInstance().readInfo();
				break ;
			case 304:	//读取信息开始
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_READINFO_START");
				TcnBoardIF.getInstance().sendMsgToUI(174, -1, -1, -1, null, null, null, null, null);
				break ;
			case 305:	//读取信息结束
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "USB_CONFIG_READINFO_END msg.arg1: " + msg.arg1);
				int nRet = -1;
				// A successful read starts the per-slot chain at the current slot; a failure only
				// informs the UI.
				if(msg.arg1 == 1) {
					nRet = 1;
					reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
				}
				TcnBoardIF.getInstance().sendMsgToUI(175, nRet, -1, -1, null, null, null, null, null);
				break ;
			case 306: //读取货道信息成功
				TcnBoardIF.getInstance().sendMsgToUI(176, msg.arg1, -1, -1, null, null, null, null, null);
				OnConfigSlotNoInfo(msg.arg1) ;
				break ;
			// Sync start: marks the config as applied and no longer needing writes, then requests
			// slot data. OnUploadGoodsInfo ends the sync when that upload finishes.
			case 307:
				//拷贝配置文件结束 主板开始处理数据
				ConfigControl.getInstance().setConfigNeed(false);
				ConfigControl.getInstance().setConfig(true);
				
				CommunicationCommon.getInstance().sendCmdGetData(); 
				TcnBoardIF.getInstance().sendMsgToUI(177, -1, -1, -1, null, null, null, null, null);
				break ;
			case 308:
				TcnBoardIF.getInstance().sendMsgToUI(178, -1, -1, -1, null, null, null, null, null);
				break ;
			// Deferred ship from ship(): 'method|amount|tradeNo|card' with three or four parts,
			// where the card number is optional.
			case 236:
				String methodAmountTradeNoCardNumber =  (String)msg.obj ;
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REQ_SHIP_WITH_CARD_NUM arg1: " + msg.arg1 + " methodAmountTradeNoCardNumber: " + methodAmountTradeNoCardNumber);

				if (methodAmountTradeNoCardNumber != null && methodAmountTradeNoCardNumber.contains("|")) {
					String method = "";
					String amount = "";
					String trade_no = "";
					String card_number = "";
	
					String[] mResult = methodAmountTradeNoCardNumber.split("\\|");
					if(mResult.length > 2) {
						method = mResult[0];
						amount = mResult[1];
	
						trade_no = mResult[2];
						//regular method for card
						if(mResult.length == 4) {
							card_number = mResult[3];
						}
						ship(msg.arg1, method, amount, trade_no, card_number);
					}
				}
				break ;
            //出货指令
			case 231:
				// Ship request from reqShip with exactly three parts, routed through the public
				// ship() key resolution.
				String methodAmountTradeNo =  (String)msg.obj ;
                TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REQ_SHIP arg1: " + msg.arg1 + " methodAmountTradeNo: " + methodAmountTradeNo);

				if (methodAmountTradeNo != null && methodAmountTradeNo.contains("|")) {
					String method = "";
					String amount = "";
					String trade_no = "";
					String[] mResult = methodAmountTradeNo.split("\\|");
					if(mResult.length == 3) {
						method = mResult[0];
						amount = mResult[1];
						trade_no = mResult[2];
						ship(msg.arg1, method, amount, trade_no);
					}
				}
				break ;
			// Card results from the reader: 194 ships after a deduction, and 195 reports a
			// reversal.
			case 194:
				OnShipWithTcnCard(msg.arg1, msg.arg2, ICCardController.instance().getCardNumber(), (String)msg.obj);
				break ;
			case 195:
				OnTcnCardReverse(msg.arg1, (String)msg.obj);
				break ;
			case 52:
				OnShipping();
				break;
			case 33:
				OnUpdatePayTimer(msg.arg1);
				break;
			case 29:
				OnCloseTrade((Boolean) msg.obj) ;
				break ;
			case 28: 
				OnEndEffectiveTime();
				break;
			// Slot writes to the board set modify type 1 in the database layer, so the later
			// upload is recognised as a settings change.
			case 144: 
				OnWriteSlotPrice(msg.arg1, msg.arg2, (String)msg.obj) ;
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break ;
			case 142:
				OnWriteSlotStock(msg.arg1, msg.arg2, (Integer)msg.obj);
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break ;
			// Case 143 changes only the database, so no modify type is set.
			case 143:
				OnWriteSlotStatus(msg.arg1, msg.arg2, (Integer)msg.obj) ;
				break;
			case 141:
				OnWriteSlotCapacity(msg.arg1, msg.arg2, (Integer)msg.obj);
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break;
			case 146:
				OnWriteSlotGoodsCode(msg.arg1, msg.arg2, (String)msg.obj) ;
				VendDBControl.getInstance().setSlotInfoModifyType(1);
				break;
			case 160: 
				//取货码取货
				CommunicationCommon.getInstance().reqTakeGoodsByCode((String)msg.obj);
				break; 
			// Retries opening the Wi-Fi share with the same state while the option is enabled; a
			// disabled option stops the retries.
			case 401:
				if(TcnShareUseData.getInstance().isWifiShare()) {
					boolean isOpen = WifiShareConctrol.getinstall().openWifiShare(m_context, true) ;
					if(!isOpen) {
						openWifiShare(msg.arg1) ;
					}
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OpenWifiShare isOpen: " + isOpen);
				}else {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OpenWifiShare isWifiShare: false");
				}
				break ;
			case 58: 
				onRemoteAdvert();
				break ;
			case 30: 
				onTextSpeak((String)msg.obj);
				break ;
			// The loop tick: OnVendLoop schedules the next tick itself.
			case 265:
				OnVendLoop(msg.arg1, msg.arg2) ;
				break ;
			case 6: 	
				OnWriteData((String)msg.obj) ;
				break;
			case 49:
				OnWriteData((String)msg.obj) ;
				break;
			case 54:
				OnWriteDataMenuStatus(msg.arg1 ,msg.arg2) ;
				break ;
			case 63:
				OnWriteDataShipTest(msg.arg1) ;
				break ;
			case 19:	//POS支付出货
				OnPosPayShipment(msg.arg1, (String)msg.obj) ;
				break;
			case 57:	//选择货道
				OnSelectSlotNo(msg.arg1);
				break;
			case 15:
				OnSelectGoods(msg.arg1) ;
				break;
			case 281: 
				OnSelectPayMthod( (String)msg.obj) ;
				break ;
			// Repeats every 10 s until permission is granted, showing the missing permission each
			// time.
			case 260:
				if (!TcnBoardIF.getInstance().isHasPermission()) {
					TcnBoardIF.getInstance().sendMsgToUI(600, -1, -1, -1, TcnBoardIF.getInstance().getPermission(), null, null, null, null);
					m_vendHandler.removeMessages(260);
					m_vendHandler.sendEmptyMessageDelayed(260, 10000);
				}
				break;
			case 302:
				TcnBoardIF.getInstance().sendMsgToUI(172, -1, -1, -1, null, null, null, null, null);
				break ;
			case 303:	//拷贝完成配置文件
				boolean isSuccess = (Boolean) msg.obj ;
				int nSuccess = -1 ;
				if(isSuccess) {
					nSuccess = 1 ;
				}
				TcnBoardIF.getInstance().sendMsgToUI(173, nSuccess, -1, -1, null, null, null, null, null);
				break ;
			// Door-closed refresh. It waits while the board is reporting slot info or until 20 s
			// after getPlsbhdxxTime, checking again every 20 s.
			case 232:
				if(!CommunicationCommon.getInstance().isReportingSlotNoInfo()) {
					if(Math.abs(System.currentTimeMillis() - TcnBoardIF.getInstance().getPlsbhdxxTime()) > 20000L) {
						CommunicationCommon.getInstance().sendCmdGetDataClosedoor();
					}else {
						m_vendHandler.removeMessages(232);
						m_vendHandler.sendEmptyMessageDelayed(232, 20000L);
					}
				}else {
					m_vendHandler.removeMessages(232);
					m_vendHandler.sendEmptyMessageDelayed(232, 20000L);
				}
				break;
			default:
				break;
			}
			// As in the other handlers, TcnBoardIF receives every message after the default
			// switch.
			TcnBoardIF.getInstance().handleVendMessage(msg);	//执行用户自定制操作
		}
	}
}
