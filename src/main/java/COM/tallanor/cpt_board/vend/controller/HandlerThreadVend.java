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

/**
 * Handler thread that owns the vending, serial, database, pay and third-party handlers. It sets
 * them up when its looper is ready and clears them on quit().
 */
public class HandlerThreadVend extends HandlerThread
{
	private static final String TAG = "HandlerThreadVend";
	
	private Context m_context = null;
	
	/**
	 * Volatile because these fields are read from other threads, while initialize() writes them on
	 * this thread.
	 */
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
	
	private volatile boolean m_isShowByGoodsCode = false;
	    
	/*
	 * @note 用于接收各个子线程发送过来的请求
	 *
	 * 请使用 int 类型的 what，也即 msg.what 来指定消息的类别，方便处理时进行分类。更详细参考以下内容。
	 *
	 * 对于属于不同功能模块，且属于不同线程的 Handler ，它们的 what 值最好不要一样，这样可以避免消息接收处理时出现混乱
	 *
	 * 对于同一线程，但属于不同功能模块的 Handler ，它们的 what 也最好不要相同，处理分配 Message 时容易进行归类
	 *
	 * 对于属于相同功能模块，但来自于不同子线程的 Handler ，可以根据情况决定是否一定要 what 值不同
	 */
	private static VendHandler m_vendHandler = null;
	
	// 串口通讯Handler
	private static TCNCommunicationHandler m_cmunicatHandler = null;
	
	// 数据库 Handler
	private static DBHandler m_dbHandler = null;
	
	// 第三方 Pay Handler 
	private static PayHandler m_payHandler = null;
	
	// 第三方 Handler
	private static ThirdPartyHandler m_thirdPartyHandler = null;
	
	public HandlerThreadVend(String name)
	{
		super(name);
	} 
	
	public HandlerThreadVend(Context context, String name)
	{
		super(name);
		m_context = context;
		TcnBoardIF.getInstance().LoggerDebug(TAG, "name: "+ name);
	}
	@Override
	protected void onLooperPrepared()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onLooperPrepared()");
		// onLooperPrepared runs on this thread after its Looper is prepared and before loop()
		// starts. Messages queued during initialize(), even zero-delay ones, are handled only
		// after it returns.
		initialize();
		super.onLooperPrepared();
	}
	
	@Override
	public void run()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "run()");
		super.run();
	}
	
	@Override
	public boolean quit()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "quit()");
		// deInitialize() runs on the caller's thread, not on this looper. It runs before
		// super.quit(), so pending handler messages are removed before the looper stops.
		deInitialize();
		
		return super.quit();
	}

	private void initialize()
	{
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
		m_isShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
		m_strPaySystemType = TcnShareUseData.getInstance().getPaySystemType();      // 支付类型 ：自己的，友商的
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "initialize() m_strDataType: "+ m_strDataType+ " m_isShowByGoodsCode: "+ m_isShowByGoodsCode+ " m_strPaySystemType: "+ m_strPaySystemType);
		
		m_cmunicatHandler = new TCNCommunicationHandler();
		m_vendHandler = new VendHandler();
		m_dbHandler = new DBHandler();
		m_payHandler = new PayHandler();
		m_thirdPartyHandler = new ThirdPartyHandler();
		
		// Face pay sends the closing permission broadcast. Every other mode sends the opening one.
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
		m_vendHandler.sendEmptyMessage(220);

		// 先移除再延时发送消息
		m_vendHandler.removeMessages(221);
		m_vendHandler.sendEmptyMessageDelayed(221, 10 * 1000);
		
		// 设置循环检测业务流程
		reqVendLoopDelay(-1, -1, 60 * 1000);

		/**
		 * 没有权限时延时再请求
		 * */
		if (!TcnBoardIF.getInstance().isHasPermission())
		{
			// Retries the permission request 10 s later. It is sent only once from here.
			m_vendHandler.sendEmptyMessageDelayed(260, 10 * 1000);
		}
		
		// 刷卡器的接收 Handler 为 m_vendHandler
		String strICCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnShareUseData.getInstance().isICCardPayOpen())
		{
			// 把刷卡器连接上
			ICCardController.instance().init(m_context, 
					TcnShareUseData.getInstance().getICCardComPath(), 
					TcnShareUseData.getInstance().getICCardBaudrate(), 
					TcnShareUseData.getInstance().getMachineID(), 
					TcnShareUseData.getInstance().getICIPAddress(), 
					TcnShareUseData.getInstance().getICSocketPort());
			
			ICCardController.instance().setOnReceiveHandler(m_vendHandler);
			
			// IC_CARD_TYPE[3] enables the USB key scanner. [5] starts the card control with the
			// third-party handler.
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
				EcControl.getInstance().setHaveKeyMap(true);
			}
			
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
			
			EcControl.getInstance().initialize(m_context, m_thirdPartyHandler, m_dbHandler, TcnBoardIF.getInstance().isUserMainBoard());
		}
		
		if (TcnConstant.IC_CARD_TYPE[9].equals(strICCardType))
		{
			CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
		}
				
		// 打印机
		if (TcnShareUseData.getInstance().isUsePrinterOpen() && TcnBoardIF.getInstance().isDigital(TcnShareUseData.getInstance().getOtherComBaudrate()))
		{
			// parseInt is reached only after isDigital has accepted the same baud rate string.
			PrintController.instance().init(TcnShareUseData.getInstance().getOtherComPath(), Integer.parseInt(TcnShareUseData.getInstance().getOtherComBaudrate()), m_context);
		}
		
		// 串口连接主板
		reqSlotNoInfoOpenSerialPort();
		
		// Remote adverts start only for REMOUT_ADVERT_TYPE[0] and only when the remote advert
		// switch is on.
		if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0]) && TcnShareUseData.getInstance().isAdvertRemoteOpen())
		{
			TcnBoardIF.getInstance().startRemoutAdvert();
		}
		
		OnTimer();
		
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
			openWifiShare(0);
		}
	}
	
	/***
	 * 设置控制apk的权限
	 * */
	public void setApkPerssions(boolean isOpen)
	{
		// After deInitialize() clears the context, this sends nothing.
		if (m_context == null)
		{
			return;
		}
		
		Intent intent = new Intent();
        intent.setAction("android.perssions.app");
        // The broadcast extra is 1 to open and 0 to close.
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
	
	public void deInitialize()
	{
		synchronized (this)
		{
			TcnBoardIF.getInstance().stopRemoutAdvert();
			
			CommunicationCommon.getInstance().deInit();
			
			EcControl.getInstance().deInit();
			
			TcnShareUseData.getInstance().setMainActivityCreated(false);
			
			closeSerialPort(); 		// 关闭串口
			
			m_iMenuConfigType = -1;
			m_iMenuConfigSlotNo = 0;
			
			// 关闭更新定时器
			stopUpdatePayTimer();
			
			// 关闭当前扬声器的播放
			reqTextSpeakStop();

			if (m_vendHandler != null)
			{
				// Passing null removes every pending message and callback of this handler. The
				// handler fields are static, so nulling them here affects every instance of this
				// class.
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
			
			stopUpdatePayTimer();
			
			m_context = null;
			m_updateMan.deInitialize();
			m_updateMan = null;
			m_context = null;
			
			TcnBoardIF.getInstance().LoggerDebug(TAG, "deInitialize()");
		}
	}
	
	public void setHasOwnAliPay(boolean bValue)
	{
		m_bIsHasOwnAliPay = bValue;
	}
	
	public void setTestingSlotNoServer(boolean bValue)
	{
		m_isTestingSlotNoServer = bValue;
	}
	
	// 读取U盘中的配置信息
	private void readUsbConfigInfo()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "readUsbConfigInfo");
		if (TcnBoardIF.getInstance().isExistSlotConfigFile())
		{
			ConfigControl.getInstance().setHandler(m_vendHandler);
			ConfigControl.getInstance().setMountedDevicePathList(TcnBoardIF.getInstance().getMountedDevicePathList());
			TcnBoardIF.getInstance().LoggerDebug(TAG, "readUsbConfigInfo isExistImageGoodsConfigFile");
			// Only one of the two runs. When a goods-image config exists, images are copied and
			// readInfo() is not called.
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
		// IC_CARD_TYPE[11] only logs the scan. Otherwise the data goes to the card controller, but
		// only when IC card payment is open.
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
		
		// A key number below 1 counts as missing, and the first key mapped to the same slot is
		// used. If the slot has no mapped key, the value below 1 is returned unchanged (0 when the
		// coil was not found).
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
		List<Coil_info> aliveCoil = VendDBControl.getInstance().getAliveCoil();
		int iQuantity = 0;
		// A null coil list is treated as no stock.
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
		List<Coil_info> aliveCoil = VendDBControl.getInstance().getAliveCoil();
		boolean bErr = false;
		if (aliveCoil == null)
		{
			return false;
		}
		
		for (Coil_info info : aliveCoil)
		{
			// Only coils mapped to this key with stock above zero are considered. The first one,
			// in the order getAliveCoil returns them, decides the result. If none has stock, the
			// result is false.
			if ((info.getKeyNum() != iKeyNum) || (info.getExtant_quantity() <= 0))
			{
				continue;
			}
			
			// A work status above 0 is treated as a fault.
			if (info.getWork_status() > 0)
			{
				bErr = true;
			}
			break;
		}
		return bErr;
	}
	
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
		SerialPortController.getInstance().setHandler(m_cmunicatHandler);
		SerialPortController.getInstance().openSerialPort("MAINDEVICE", "MAINBAUDRATE");
	}
	
	// 打开串口, 等待服务线程运行后请求货道信息
	public void reqSlotNoInfoOpenSerialPort()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "reqSlotNoInfoOpenSerialPort()");
		openSerialPort();
		// Blocks the calling thread, polling every 500 ms with no timeout, until the server thread
		// reports it is looping. An interrupt is only logged and the wait goes on. When called
		// from initialize(), this keeps this thread's looper from handling any message until the
		// wait ends.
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
		// These branches only ever set the key-map flags to true. Nothing here clears them when
		// the display type changes.
		if (strDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]))
		{
			CommunicationCommon.getInstance().setNeedKeyMap(true);
			VendDBControl.getInstance().setHaveSnakeKeyMap(true);
		}
		
		if (strDisplayType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))
		{
			CommunicationCommon.getInstance().setNeedKeyMap(true);
			// Display type [2] also restricts the board and the database to the key map only.
			CommunicationCommon.getInstance().setOnlyKeyMap(true);
			VendDBControl.getInstance().setHaveSnakeKeyMap(true);
			VendDBControl.getInstance().setOnlyKeyMap(true);
		}
		
		// Data type [0] uses the 8C protocol. Any other type must init CommunicationCommon with
		// the handler before it can send.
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
		VendDBControl.getInstance().initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context), m_dbHandler, true,
				TcnShareUseData.getInstance().getBoardType());
	}
	
	private volatile String m_shipTradeNo = null;
	private volatile String m_shipAmount = null;
	private volatile String m_shipShipMethod = null;
	// 是否有自己的支付宝支付
	private volatile boolean m_bIsHasOwnAliPay = false; 
	private volatile boolean m_bSucceeDelivery = false;
	private volatile boolean m_bWxRefundNotNotify = false;
	private volatile boolean m_bRecDelivFAILNotify = false;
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
	private volatile int m_iShipTestEndSlotNo = 0;
	// 有选中商品 表示 在出货 表示 true
	private volatile boolean m_bIsShipping = false;
	private volatile boolean m_bDoorIsOpen = false;
	// 设置支付有效时间  单位是S
	private final static int PAY_EFFECTIVE_TIME = 90;
	/**
	 * Pay effective time in seconds, 90 by default.
	 */
	private volatile int m_EffectiveTime = PAY_EFFECTIVE_TIME;
	// 上次出货的时间
	private volatile long m_lShipLastTime = -1;
		
	private static final int CMD_REMOTE_MODIFY_SLOTNOINFO = 9;  
		
	private TreeMap<Integer, String> m_list_slotNoOrKeyNumMap = null;
	
	// 货道信息定义
	private TreeMap<Integer, Map<Integer,String>> m_mapSlotNoKeyPrice = null;
	
	private Integer m_menuConfig_lock = new Integer(3);
		
	// 是否已扫码
	private volatile boolean m_bHasScaned = false;
	private volatile boolean m_bEcPaySaveCustom = false;
	
	private UpdateManager m_updateMan;
	
	// 定时显示时间的Timer
	private Timer m_UpdatePayTimer = null;
	
	// 定时显示时间的TimerTask
	private TimerTask m_UpdatePayTimerTask = null;
	
	private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];
	
	private volatile String m_strMenuConfigData = "";
	
	private volatile boolean m_bAppVendOpen = false;
	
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
		
		// For PAY_SYSTEM_TYPE[1] neither TradeManager trades nor the e-commerce order are closed.
		// Only the steps above run.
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
		// The last ship time starts at -1, so before any shipment the gap is huge and shipping is
		// allowed. Example: shipped at 100000, now 104000, gap 4000 < 10000 gives true. Math.abs
		// also blocks shipping when the clock has moved back by less than 10 s.
		long timer = Math.abs(System.currentTimeMillis() - m_lShipLastTime);
		return timer < 10000;
	}
	
	public List<Integer> getSameSlotKeyList(int iSlotNo)
	{
		List<Integer> keyList = new ArrayList<Integer>();
		TreeMap<Integer, ArrayList<Integer>> treeMap = CommunicationCommon.getInstance().getKeyMapSlotNo();
		keyList = VendDBControl.getInstance().getSameSlotKeyList(iSlotNo, treeMap);
		return keyList;
	}
	
	private void reqGetMachieDataDelay()
	{
		if (m_vendHandler != null)
		{
			m_vendHandler.removeMessages(CMD_REMOTE_MODIFY_SLOTNOINFO);	// 移除消息先
			// Removing before re-sending keeps at most one pending message. Each call within the
			// 60 s window pushes delivery another 60 s later.
			m_vendHandler.sendEmptyMessageDelayed(CMD_REMOTE_MODIFY_SLOTNOINFO, 1000 * 60);	// 60秒后发送
		}
	}
	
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
			TcnBoardIF.getInstance().LoggerDebug(TAG, "checkUpdateCompleted hasUpdate: "+ hasUpdate);
			UpdateInfo info = m_updateMan.getUpdataInfo();	
			// Without update info, the new version name is left unchanged.
			if (null == info)	
			{		
				return;	
			}	
			
			// Index 1 of the current version info is compared with the server version name. The
			// server name is stored before the comparison, so it is recorded even when equal.
			String localVer = m_updateMan.getCurVerInfo()[1];	
			String svrVer = info.getVersionName();
			TcnBoardIF.getInstance().setNewVerionName(svrVer);
			if (localVer.equals(svrVer))	
			{		
				return;	
			}	
		}
	};
	
	 public void sendMessageToVendHandler(int what, int arg1, int arg2, Object obj,
             boolean remove)
	 {
		 // With remove set, any pending message with the same what is dropped first, so only this
		 // one stays queued.
		 if (remove)
		 {
			 TcnUtility.removeMessages(m_vendHandler, what);
		 }
		 
		 TcnUtility.sendMsg(m_vendHandler, what, arg1, arg2, obj);
	 }
	 
	 public void sendMessageToVendHandlerDelayed(int what, int arg1, int arg2,
               long delayMillis, Object obj, boolean remove)
	 {
		 if (remove)
		 {
			 TcnUtility.removeMessages(m_vendHandler, what);
		 }
		 
		 TcnUtility.sendMsgDelayed(m_vendHandler, what, arg1, arg2, delayMillis, obj);
	 }
}
