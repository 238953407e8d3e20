package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.PayBean;
import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendControl extends HandlerThread
{

	private final static String TAG = "ControllVendControl";
	public static boolean successorFuail = true;
	public static final String FOLDER_LOCAL_DATA = "/MachineData/Local";
	private static final String PATH_SDCARD = "/mnt/sdcard";
	static int CopyshipResult;
	static int boardTypes;

	// 控制类处理
	private static MDBHandler m_mdbHandler = null;			// MDB线程
	private static TCNCommunicationHandler m_cmunicatHandler = null;// 通讯线程
	private static PayHandler m_payHandler = null;			// 支付线程
	private static ThirdPartyHandler m_thirdPartyHandler = null;// 第三方线程
	private static VendHandler m_vendHandler = null;		// 出货处理线程
	private static DBHandler m_dbHandler = null;			// 数据库处理线程
	private static Handler m_serverReciveHandler = null;	// 服务器接收数据接收处理线程
	private static  TCNFFMPEGHandler m_tcnffmpeghandler =null; // 视频处理
	private static TCNIPCamerHandler m_tcnipCamerhandler=null;		//	IP摄像头处理
	

	private volatile String m_strTemp = "";
	private volatile String m_strTotalTemp = "";
	private volatile String m_strTotalTemp2 = "";
	
	private volatile String m_strHumidity = "";
	
	private volatile int m_EffectiveTime = 90;			// 有效时长
	private volatile boolean m_bHasScaned = false;
	private volatile boolean m_bIsHasOwnAliPay = false;	// 是否是自配的支付宝接口
	private volatile boolean m_bHasSeriPortTemp = false;	// 是否有温度感应器
	private volatile boolean m_bCashHasShiped = false;	// 是否购物车现金已经出货
    static    String  tradeNos = "";
    static    String  payMedthods = "";
	static String shipMethodS  = "";
    static String times = "";
	private volatile int m_iTempControl = -1;			// 温度控制
	private volatile int m_iTempControlTemp = -100;			// 温度控制
	private volatile int m_iTempControlStartTime = -1;		// 温控启动时间
	private volatile int m_iTempControlEndTime = -1;		// 温控结束时间
	private volatile int m_iSelectedKey = -1;			// 用户选中的按钮, -1表无选中
	private volatile int m_iShipFailErrCode = -1;		// 出货失败错误代码
	private volatile int m_iShipFailSlotNo = -1;		// 出货失败具体哪一列号
	private volatile long m_lShipLastTime = -1;			// 上一次出货时间
	private volatile PayBean m_kouhong_pay_info = null;
	private volatile String m_shipTradeNo = null;
	
	// 需要出货的对象信息
	private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;		// 服务器下发的出货队列
	private CopyOnWriteArrayList<ServerShipInfo> m_CashShipInfoList = null;			// 现金购物车选择的选物
	private volatile CopyOnWriteArrayList<Coil_info> m_CashShopCarCoilList = null;
	private volatile CopyOnWriteArrayList<Coil_info> m_ShopCarCoilList = null;
	private boolean isCheckTempLock = false;
	private Context m_context = null;
	private CopyOnWriteArrayList<Coil_info> m_shipCoilInfoList = null;	// 需要出货的货道列表(统一)
	private Timer m_UpdatePayTimer = null;
	private TimerTask m_UpdatePayTimerTask = null;
	private volatile boolean isCashSettlement = true;		// 正处于现金交易
	private volatile long isCashSettlementTime = 0;			// 现金交易结束时间戳
	BigDecimal sumINTMONEY;
	long iceTime;
	String iceJson;
	private class TCNFFMPEGHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				
				default:
					break;
			}
		}
	}

	private class TCNIPCamerHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				default:
					break;
			}
		}
	}

	/**
	 * For each coil with JSON in otherParam1 whose "slotModel" is 1, sets the slot work status to
	 * 100000. Coils with empty or unparseable otherParam1 are skipped. A null coil list changes
	 * nothing.
	 */
	Runnable lockSlotRunnable = new Runnable() {
		@Override
		public void run() {
			List<Coil_info> coilInfoList = VendDBControl.getInstance().queryAllCoilInfo();
			if (coilInfoList != null) {

				for (Coil_info c:coilInfoList){
					String otherParam1 = c.getOtherParam1();
					if (TextUtils.isEmpty(otherParam1)){
						continue;
					}
					JsonObject jsonObject=null;
					// Stays 0 when the "slotModel" key is absent, so such a coil is left
					// unchanged.
					int slotModel=0;
					try {
						// Input that is not valid JSON, or not a JSON object, throws here and the
						// coil is skipped.
						jsonObject = new JsonParser().parse(otherParam1).getAsJsonObject();
					}catch (Exception e){
						continue;
					}
					if (jsonObject==null){
						continue;
					}
					if (jsonObject.has("slotModel")){
						slotModel = jsonObject.get("slotModel").getAsInt();
					}
					/**
					 * 锁货道
					 */
					if (slotModel==1){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(c.getCoil_id(), c.getCoil_id(), 100000);
					}
				}
			}
		}
	};
	String mExternalPath = Utils.getExternalStorageDirectory();
	String infoPath=mExternalPath + "/TcnFolder/Coffee/RepleniShment.txt";
	private Gson gson=new Gson();

	// 加热时间大于0的货道标记为故障状态
	Runnable FaultSlotRunnable = new Runnable() {
		@Override
		public void run() {

			List<Coil_info> coilInfoList = VendDBControl.getInstance().queryAllCoilInfo();
			if (coilInfoList != null) {
				for (Coil_info c:coilInfoList){

					// Coils with a heat time of 0 or below keep their current status.
					if(c.getHeatTime()>0){
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(c.getCoil_id(), c.getCoil_id(), 100001);
					}
				}
			}
		}
	};

	/**
	 * Runs on this thread once its looper exists and before it starts handling messages, so
	 * initialize() is done first.
	 */
	@Override
	protected void onLooperPrepared() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onLooperPrepared()");
		initialize();
		super.onLooperPrepared();
	}

	public VendControl(String name) {
		super(name);
	}

	/**
	 * m_context is set only by this constructor. The name-only constructor leaves it null.
	 */
	public VendControl(Context context, String name) {
		super(name);
		m_context = context;
	}

	@Override
	public void run() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "run()");
		super.run();
	}

	/**
	 * deInitialize() runs on the caller's thread while the looper is still running. The looper
	 * stops only afterwards.
	 */
	@Override
	public boolean quit() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "quit()");
		deInitialize();
		return super.quit();
	}

	
	private UpdateManager m_updateMan = null;
	/**
	 * m_updateMan must be assigned before any callback arrives, because checkUpdateCompleted reads
	 * it.
	 */
	private UpdateManager.UpdateCallback m_appUpdateCb = new UpdateManager.UpdateCallback()
    {
        
        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo)
        {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"checkUpdateCompleted newVersionNamehasUpdate: "+hasUpdate +" updateInfo: "+updateInfo);
            // With no update info, nothing is published and the new version name stays as it was.
            UpdateInfo mUpdateInfo = m_updateMan.getUpdataInfo();
            if (mUpdateInfo == null)
            {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"checkUpdateCompleted mUpdateInfo null");
                 return ;
            }
            String[] arrVerInfo = m_updateMan.getCurVerInfo();
            // Index 1 of the current version info holds the installed version name.
            String oldVersionName = arrVerInfo[1]; //当前版本号
            String newVersionName = mUpdateInfo.getVersionName(); //更新版本号
            // The new version name is published even when it equals the installed one.
            TcnBoardIF.getInstance().setNewVerionName(newVersionName);
            if (oldVersionName.equals(newVersionName))
            {
                return;
            }
        }

		@Override
		public void downloadProgressChanged(int progress) {
		
		};

		@Override
		public void downloadCanceled() {

		
		};

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence error) {
		
		}
    };

}
