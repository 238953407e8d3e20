package com.tallanor.cpt_board.vend.controller;

import com.tallanor.cpt_board.board.plugins.SlotExtStrategy;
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
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.SalesInfoTotal;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.PayBean;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.CFSSXTimerConctrol;
import com.tallanor.cpt_board.CMXTimerConctrol;
import com.tallanor.cpt_board.DrinksTimerConctrol;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.StandTimerConctrol;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.alarm.AlarmControl;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.cpt_board.board.device.control.TcnDeviceControl;
import com.tallanor.cpt_board.board.device.control.TcnDeviceControl2;
import com.tallanor.cpt_board.board.digitaldisplay.DigitalControl;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mtControl.MTMessageControl;
import com.tallanor.cpt_board.board.temperature.TempController;
import com.tallanor.cpt_board.chestnut.ChestnutControlV2;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.scangun.ScanGunController;
import com.tallanor.cpt_board.visual_inspection.VisualControl;
import com.tallanor.cpt_board.ziqugui.VisualBoxTimerConctrol;
import com.tallanor.cpt_board.ziqugui.ZQControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.DriveControlHefan;
import com.tallanor.cpt_drives.DriveControl.DriveControlLattice;
import com.tallanor.cpt_drives.DriveControl.DriveControlLiftZjqh;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifter;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifterSx;
import com.tallanor.cpt_drives.DriveControl.DriveControlShaob;
import com.tallanor.cpt_drives.DriveControl.fdzk.DriveControlFdZk;
import com.tallanor.cpt_drives.DriveControl.fdzp.DriveBaseHefanZp;
import com.tallanor.cpt_drives.DriveControl.fdzp.DriveControlHefanZp;
import com.tallanor.cpt_drives.DriveControl.DriveSnake;
import com.tallanor.cpt_drives.DriveControl.base.DriveSpringBase;
import com.tallanor.cpt_drives.DriveControl.mbl.DriveControlMBL;
import com.tallanor.cpt_drives.DriveControl.redbd.DriveRedBoard;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.ArrayList;
import android.content.Intent;
import android.util.Log;
import com.billy.cc.core.component.CC;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.self_pick.HiKangFileBean;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;
import java.io.File;
import android_serialport_api.SerialPortController;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.utils.SendMsgUtil;
import android.os.RemoteException;
import com.tallanor.cpt_board.board.mdb.MdbProtocol;
import com.tallanor.tools.utils.ShipTestBean;
import com.ys.detect.YsDetectResultCallBack;
import java.util.HashMap;
import java.util.Map;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_drives.DriveControl.data.MsgKey;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.utils.PlatformUtils;
import java.util.Random;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.board.alarm.AlaremDeal;
import com.tallanor.cpt_board.voice.VoiceController;
import com.tallanor.tools.bean.drive.MessageChestnut;
import com.tallanor.tools.bean.drive.MessageVisualBox;
import com.tallanor.tools.constants.TcnSavaData;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.FileIOUtils;
import com.tallanor.tools.utils.CoffeeRepleniShment;
import com.blankj.utilcode.util.FileUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.cpt_board.vend.server.FileServerUtility;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.IcecDataBean;
import com.tallanor.tools.bean.CoffeeBeanDate;
import com.tallanor.tools.bean.CoffeeRecipeInfo;
import com.tallanor.tools.bean.CoffeeWeight;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.utils.CoffeeUtils;
import java.io.IOException;
import com.tallanor.sql.bean.icec.IceBean;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.cpt_drives.DriveControl.stand.StandDrive;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.IcecStatusBean;
import com.tallanor.tools.bean.icec.IcecParameter;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import com.tallanor.tools.bean.CartridgePosition;
import java.io.FileReader;
import java.io.FileWriter;
import com.tallanor.tools.utils.NumtoUs;
import android.content.ContentValues;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;
import com.tallanor.tools.utils.WifiShareConctrol;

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
	private volatile long isCashSettlementTime = 0;

	BigDecimal sumINTMONEY = null;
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
	 * The communication handler. VendControl posts its board requests here (codes 150 to 12810):
	 * each goes on to the drives through the VendProtoControl member of the same name, with the
	 * values unpacked as the request packed them. The drives and the board devices started with
	 * this handler post their replies here: ship and test results, selection results, retract
	 * results and readings go to the On* handling, and a drive's own retry and poll messages go
	 * back to that drive. A request never carries a MsgToSend, so a reply that uses a request's
	 * code is not taken for the request.
	 */
	private class TCNCommunicationHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the board interface takes over communication, the message goes only to it.
			if (TcnBoardIF.getInstance().isCommunicationNotUseDefault()) {
				TcnBoardIF.getInstance().handleCommunicationMessage(msg);
				return;
			}
			if (!(msg.obj instanceof MsgToSend) && handleRequest(msg)) {
				return;
			}
			handleReply(msg);
		}

		@SuppressWarnings("unchecked")
		private boolean handleRequest(Message msg) {
			switch (msg.what) {
				case 150:
					VendProtoControl.getInstance().reqSelectedSlotNo(msg.arg1);
					break;
				case 190:
					VendProtoControl.getInstance().reqQuerySlotStatus(msg.arg1);
					break;
				case 194:
					VendProtoControl.getInstance().reqSelfCheck(msg.arg1);
					break;
				case 196:
					VendProtoControl.getInstance().reqReset(msg.arg1);
					break;
				case 198:
					VendProtoControl.getInstance().reqSetSpringSlot(msg.arg1);
					break;
				case 200:
					VendProtoControl.getInstance().reqSetBeltsSlot(msg.arg1);
					break;
				case 202:
					VendProtoControl.getInstance().reqSpringAllSlot(msg.arg1);
					break;
				case 204:
					VendProtoControl.getInstance().reqBeltsAllSlot(msg.arg1);
					break;
				case 206:
					VendProtoControl.getInstance().reqSingleSlot(msg.arg1);
					break;
				case 208:
					VendProtoControl.getInstance().reqDoubleSlot(msg.arg1);
					break;
				case 210:
					VendProtoControl.getInstance().reqSingleAllSlot(msg.arg1);
					break;
				case 212:
					VendProtoControl.getInstance().reqTestMode(msg.arg1);
					break;
				case 221:
					VendProtoControl.getInstance().reqSetTemp(msg.arg1, msg.arg2);
					break;
				case 237:
					VendProtoControl.getInstance().reqCloseCoolHeatSpring(msg.arg1);
					break;
				case 243:
					VendProtoControl.getInstance().reqOpenDoor(msg.arg1);
					break;
				case 245:
					VendProtoControl.getInstance().reqCloseDoor(msg.arg1);
					break;
				case 250:
					VendProtoControl.getInstance().reqQueryStatus(msg.arg1);
					break;
				case 258:
					VendProtoControl.getInstance().reqBackHome(msg.arg1);
					break;
				case 266:
					VendProtoControl.getInstance().reqCloseCoolHeat(msg.arg1);
					break;
				case 268:
					VendProtoControl.getInstance().reqCleanDriveFaults(msg.arg1);
					break;
				case 276:
					VendProtoControl.getInstance().reqSetId(msg.arg1, msg.arg2);
					break;
				case 278:
					VendProtoControl.getInstance().reqSetLightOutSteps(msg.arg1, msg.arg2);
					break;
				case 282:
					VendProtoControl.getInstance().reqFactoryReset(msg.arg1);
					break;
				case 286:
					VendProtoControl.getInstance().reqDetectShip(msg.arg1);
					break;
				case 293:
					VendProtoControl.getInstance().reqQueryParametersSN(msg.arg1, msg.arg2);
					break;
				case 295:
					VendProtoControl.getInstance().reqMicOverHeatingOpen(msg.arg1);
					break;
				case 297:
					VendProtoControl.getInstance().reqMicOverHeatingClose(msg.arg1);
					break;
				case 350:
					VendProtoControl.getInstance().reqQueryAddress(msg.arg1);
					break;
				case 358:
					VendProtoControl.getInstance().reqOffCabinetNo(msg.arg1, msg.arg2);
					break;
				case 370:
					VendProtoControl.getInstance().reqQueryWaterTemp(msg.arg1);
					break;
				case 372:
					VendProtoControl.getInstance().reqShipCup(msg.arg1);
					break;
				case 374:
					VendProtoControl.getInstance().reqCleanMachine(msg.arg1);
					break;
				case 376:
					VendProtoControl.getInstance().reqQueryCoffStatus(msg.arg1);
					break;
				case 391:
					VendProtoControl.getInstance().reqQueryStatusSnake();
					break;
				case 393:
					VendProtoControl.getInstance().reqLEDOff();
					break;
				case 395:
					VendProtoControl.getInstance().reqLEDOn();
					break;
				case 416:
					VendProtoControl.getInstance().reqQueryHaveGoods(msg.arg1);
					break;
				case 419:
					VendProtoControl.getInstance().reqNotSellLastOne();
					break;
				case 421:
					VendProtoControl.getInstance().reqSellLastOne();
					break;
				case 423:
					VendProtoControl.getInstance().reqSetAddr(msg.arg1);
					break;
				case 425:
					VendProtoControl.getInstance().reqReadSnakeTemp();
					break;
				case 432:
					VendProtoControl.getInstance().reqSetKeyValuePre();
					break;
				case 438:
					VendProtoControl.getInstance().reqExitPatternMode();
					break;
				case 440:
					VendProtoControl.getInstance().reqExitFlickerStatus();
					break;
				case 442:
					VendProtoControl.getInstance().reqSetSlodOutKeyPattern();
					break;
				case 444:
					VendProtoControl.getInstance().reqSetSlodOutKey();
					break;
				case 800:
					VendProtoControl.getInstance().reqSetWorkMode(msg.arg1, msg.arg2);
					break;
				case 804:
					VendProtoControl.getInstance().reqQueryParamIceMake();
					break;
				case 806:
					VendProtoControl.getInstance().reqQueryParam(msg.arg1, msg.arg2);
					break;
				case 810:
					VendProtoControl.getInstance().reqMove(msg.arg1, msg.arg2);
					break;
				case 815:
					VendProtoControl.getInstance().reqQueryStatusAndJudge(msg.arg1);
					break;
				case 819:
					VendProtoControl.getInstance().reMachineSlefTest();
					break;
				case 838:
					VendProtoControl.getInstance().reqQueryParamAll(msg.arg1, msg.arg2);
					break;
				case 839:
					VendProtoControl.getInstance().reqSendIceCmd(msg.arg1, msg.arg2);
					break;
				case 899:
					VendProtoControl.getInstance().reqQueryDriverVersion(msg.arg1);
					break;
				case 1007:
					VendProtoControl.getInstance().reqSupplyWater();
					break;
				case 1013:
					VendProtoControl.getInstance().reqTestBeanGrinding();
					break;
				case 1015:
					VendProtoControl.getInstance().reqTestBoilerHeating();
					break;
				case 1017:
					VendProtoControl.getInstance().reqGland();
					break;
				case 1027:
					VendProtoControl.getInstance().reqReversalHopper();
					break;
				case 1029:
					VendProtoControl.getInstance().reqPositionOfExtractPul();
					break;
				case 1031:
					VendProtoControl.getInstance().reqPositionOfExtractBre();
					break;
				case 1037:
					VendProtoControl.getInstance().reqRotaryAgitator();
					break;
				case 1039:
					VendProtoControl.getInstance().reqCartridgeDischarge(msg.arg1, msg.arg2);
					break;
				case 1041:
					VendProtoControl.getInstance().reqMoveToMatBox(msg.arg1);
					break;
				case 1043:
					VendProtoControl.getInstance().reqMoveToDropper(msg.arg1);
					break;
				case 1045:
					VendProtoControl.getInstance().reqDropCupSingle(msg.arg1);
					break;
				case 1047:
					VendProtoControl.getInstance().reqMoveToOutLet();
					break;
				case 1049:
					VendProtoControl.getInstance().reqMoveToTakeCup();
					break;
				case 1051:
					VendProtoControl.getInstance().reqMoveToMixer();
					break;
				case 1053:
					VendProtoControl.getInstance().reqMoveToClean();
					break;
				case 1055:
					VendProtoControl.getInstance().reqMoveToZAxisTop();
					break;
				case 1058:
					VendProtoControl.getInstance().reqRealTimeData();
					break;
				case 1060:
					VendProtoControl.getInstance().reqRest();
					break;
				case 1220:
					VendProtoControl.getInstance().reqSetDefrostTime(msg.arg1, msg.arg2);
					break;
				case 1222:
					VendProtoControl.getInstance().reqSetCompressorWorkingTime(msg.arg1, msg.arg2);
					break;
				case 12801:
					VendProtoControl.getInstance().reqFindParam(msg.arg1, msg.arg2);
					break;
				case 12804:
					VendProtoControl.getInstance().setJitter(msg.arg1, msg.arg2);
					break;
				case 12806:
					VendProtoControl.getInstance().setJitterNum(msg.arg1, msg.arg2);
					break;
				case 12808:
					VendProtoControl.getInstance().setJitterWaiteTime(msg.arg1, msg.arg2);
					break;
				case 181:
					VendProtoControl.getInstance().reqShipTest(msg.arg1, (CopyOnWriteArrayList<Integer>) msg.obj);
					break;
				case 217:
				case 219:
				case 262:
				case 264: {
					MsgSend data = (MsgSend) msg.obj;
					if (217 == msg.what) {
						VendProtoControl.getInstance().reqOpenCoolSpring(msg.arg1, msg.arg2, data.getData1(), data.getData2());
					} else if (219 == msg.what) {
						VendProtoControl.getInstance().reqHeatSpring(msg.arg1, msg.arg2, data.getData1(), data.getData2());
					} else if (262 == msg.what) {
						VendProtoControl.getInstance().reqOpenCool(msg.arg1, msg.arg2, data.getData1(), data.getData2());
					} else {
						VendProtoControl.getInstance().reqHeat(msg.arg1, msg.arg2, data.getData1(), data.getData2());
					}
				}
				break;
				case 223:
				case 225:
					VendProtoControl.getInstance().reqSetGlassHeatEnable(msg.arg1, 223 == msg.what);
					break;
				case 229:
				case 231:
					VendProtoControl.getInstance().reqSetLedOpen(msg.arg1, 229 == msg.what);
					break;
				case 233:
				case 235:
					VendProtoControl.getInstance().reqSetBuzzerOpen(msg.arg1, 233 == msg.what);
					break;
				case 254:
					VendProtoControl.getInstance().reqTakeGoodsDoorControl(msg.arg1, (Boolean) msg.obj);
					break;
				case 256: {
					// The lifter and the DO action share this code: only the action carries its
					// address in data7.
					MsgSend data = (MsgSend) msg.obj;
					if (null != data.getData7()) {
						VendProtoControl.getInstance().reqActionDo(msg.arg1, data.getData1(), data.getData7());
					} else {
						VendProtoControl.getInstance().reqLifterUp(msg.arg1, msg.arg2, data.getData1(), data.getData2());
					}
				}
				break;
				case 260:
					VendProtoControl.getInstance().reqClapboardSwitch(msg.arg1, (Boolean) msg.obj);
					break;
				case 270:
					VendProtoControl.getInstance().reqQueryParameters(msg.arg1, msg.arg2, (Integer) msg.obj);
					break;
				case 280:
					VendProtoControl.getInstance().reqSetParameters(msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 698:
					VendProtoControl.getInstance().reqSetParameters(msg.arg1, msg.arg2, (int[]) msg.obj);
					break;
				case 330:
					VendProtoControl.getInstance().reqSetParametersASCII(msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 284:
					VendProtoControl.getInstance().reqDetectLight(msg.arg1, (String) msg.obj);
					break;
				case 300:
					// The lifter move carries its out time; the KS drive's status reply under the
					// same code carries nothing and is no request.
					if (!(msg.obj instanceof Integer)) {
						return false;
					}
					VendProtoControl.getInstance().reqLifterMove(msg.arg1, msg.arg2, (Integer) msg.obj);
					break;
				case 352:
					VendProtoControl.getInstance().reqSetLight((Integer) msg.obj, msg.arg1, msg.arg2);
					break;
				case 354:
				case 356: {
					String[] rowColumn = (String[]) msg.obj;
					if (354 == msg.what) {
						VendProtoControl.getInstance().reqLatticeNumSetVaild(msg.arg1, msg.arg2, Integer.parseInt(rowColumn[0]), Integer.parseInt(rowColumn[1]));
					} else {
						VendProtoControl.getInstance().reqLatticeNumSetInVaild(msg.arg1, msg.arg2, Integer.parseInt(rowColumn[0]), Integer.parseInt(rowColumn[1]));
					}
				}
				break;
				case 397: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetHeatCoolMode(msg.arg1, msg.arg2, data.getData1(), data.getData2());
				}
				break;
				case 411: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetSetCoolHeatParams(msg.arg1, msg.arg2, data.getData1(), data.getData2(), data.getData3(),
							data.getData4(), data.getData5(), data.getData6(), Integer.parseInt(data.getData7()));
				}
				break;
				case 430:
					if (msg.obj instanceof MsgSend) {
						MsgSend data = (MsgSend) msg.obj;
						VendProtoControl.getInstance().reqSetKeyStatus(msg.arg1, msg.arg2, data.getData1(), data.getData2(), data.getData3());
					} else {
						VendProtoControl.getInstance().reqSetKeyStatus(msg.arg1, msg.arg2);
					}
					break;
				case 434: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetKeyValue(msg.arg1, msg.arg2, data.getData1(), data.getData2(), data.getData3(),
							data.getData4(), data.getData5(), data.getData6(), Integer.parseInt(data.getData7()));
				}
				break;
				case 436: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetPatternMode(msg.arg1, msg.arg2, data.getData1(), data.getData2());
				}
				break;
				case 446:
					VendProtoControl.getInstance().reqSetAllSameColor(msg.arg1);
					break;
				case 448: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetKeyFlicker(msg.arg1, data.getData1(), data.getData2());
				}
				break;
				case 754:
					VendProtoControl.getInstance().reqSetDoControl(msg.arg1, msg.arg2, (Integer) msg.obj);
					break;
				case 802: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetParamIceMake(msg.arg1, msg.arg2, data.getData1(), data.getData2(), data.getData3(), data.getData4());
				}
				break;
				case 808:
					VendProtoControl.getInstance().reqParamSet(msg.arg1, msg.arg2, (Integer) msg.obj);
					break;
				case 821:
					VendProtoControl.getInstance().reTestDischarge(msg.arg1, msg.arg2, (Integer) msg.obj);
					break;
				case 1003:
				case 1005:
					VendProtoControl.getInstance().reqOpenOrCloseCabinetDoor(1003 == msg.what);
					break;
				case 1009:
				case 1011:
					VendProtoControl.getInstance().reqPreEffluntHighOrLow(1009 == msg.what);
					break;
				case 1019:
				case 1021:
					VendProtoControl.getInstance().reqTakeGoodsDoorOpenOrClose(1019 == msg.what);
					break;
				case 1023:
				case 1025:
					VendProtoControl.getInstance().reqManipulatorOpenOrClose(1023 == msg.what);
					break;
				case 1033:
				case 1035:
					VendProtoControl.getInstance().reqDoorUpOrDown(1033 == msg.what);
					break;
				case 1067:
					VendProtoControl.getInstance().setParm(msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 1095:
					VendProtoControl.getInstance().reqSetParams(msg.arg1, (int[]) msg.obj);
					break;
				case 1096:
					VendProtoControl.getInstance().reqQueryParams(msg.arg1, (Integer) msg.obj);
					break;
				case 1341: {
					MsgSend data = (MsgSend) msg.obj;
					VendProtoControl.getInstance().reqSetTempControlParams(msg.arg1, data.getData1(), data.getData2());
				}
				break;
				case 12810:
					VendProtoControl.getInstance().reqTestShipNoCheck(msg.arg1, (CopyOnWriteArrayList<Integer>) msg.obj);
					break;
				default:
					return false;
			}
			return true;
		}

		private void handleReply(Message msg) {
			MsgToSend data = (msg.obj instanceof MsgToSend) ? (MsgToSend) msg.obj : null;
			switch (msg.what) {
				// Ship results: arg1 the slot, arg2 1 shipping, 2 success, 3 failure.
				case 19:
				case 41:
				case 43:
				case DriveSnake.CMD_QUERY_SHIP_STATUS:
				case DriveRedBoard.CMD_SHIP:
				case DriveControlMBL.CMD_QUERY_SHIP_STATUS:
					OnShipWithMethod(getShipMethodCode(data), msg.arg1, msg.arg2, data);
					break;
				// Ship test results, in the same form.
				case 16:
				case 21:
				case DriveSnake.CMD_QUERY_SHIP_TEST_STATUS:
				case DriveRedBoard.CMD_SHIP_TEST:
				case DriveControlMBL.CMD_QUERY_SHIP_TEST_STATUS:
					OnShipForTestSlot(msg.arg1, (null == data) ? -1 : data.getErrCode(), msg.arg2);
					break;
				// The lattice drive counts its ship status from -1 (shipping, 0 success, 1 failure).
				case DriveControlLattice.CMD_CABINETNO_ON:
					OnShipWithMethod(getShipMethodCode(data), msg.arg1, msg.arg2 + 2, data);
					break;
				case DriveControlLattice.CMD_CABINETNO_ON_TEST:
					OnShipForTestSlot(msg.arg1, (null == data) ? -1 : data.getErrCode(), msg.arg2 + 2);
					break;
				// The lift drives' ship results (FDZK's is 2131): arg2 1 shipping, 2 success, 3
				// failure, 4 the board not yet free of the last ship, so this one failed too.
				case DriveControlLifter.CMD_QUERY_SHIP_STATUS:
				case DriveControlHefan.CMD_QUERY_SHIP_STATUS:
				case DriveControlShaob.CMD_QUERY_SHIP_STATUS:
				case DriveControlLiftZjqh.CMD_QUERY_SHIP_STATUS:
				case DriveControlLifterSx.CMD_QUERY_SHIP_STATUS:
				case DriveBaseHefanZp.CMD_QUERY_SHIP_STATUS:
				case 2131:
					OnShipWithMethod(getShipMethodCode(data), msg.arg1, Math.min(msg.arg2, 3), data);
					break;
				// Their ship test results (FDZK's is 2132), in the same form; the board's own
				// devices send their temperature text under the lifter's code.
				case DriveControlLifter.CMD_QUERY_SHIP_TEST_STATUS:
					if (msg.obj instanceof String) {
						setTemperature((String) msg.obj);
						break;
					}
				case DriveControlHefan.CMD_QUERY_SHIP_TEST_STATUS:
				case DriveControlShaob.CMD_QUERY_SHIP_TEST_STATUS:
				case DriveControlLiftZjqh.CMD_QUERY_SHIP_TEST_STATUS:
				case DriveControlLifterSx.CMD_QUERY_SHIP_TEST_STATUS:
				case DriveBaseHefanZp.CMD_QUERY_SHIP_TEST_STATUS:
				case 2132:
					OnShipForTestSlot(msg.arg1, (null == data) ? -1 : data.getErrCode(), Math.min(msg.arg2, 3));
					break;
				// Their selection results (FDZK's is 2130): arg2 0 when the slot can ship, else the
				// fault (-1 busy, -2 the last goods not taken).
				case DriveControlLifter.CMD_SELECT_SLOTNO:
				case DriveControlHefan.CMD_SELECT_SLOTNO:
				case DriveControlShaob.CMD_SELECT_SLOTNO:
				case DriveControlLiftZjqh.CMD_SELECT_SLOTNO:
				case DriveControlLifterSx.CMD_SELECT_SLOTNO:
				case DriveBaseHefanZp.CMD_SELECT_SLOTNO:
				case 2130:
					if (0 == msg.arg2) {
						OnSelectedSnakeSlotNo(msg.arg1, data);
					} else {
						OnSelectFail(msg.arg1, msg.arg2, data);
					}
					break;
				// The spring board's status (0x64): arg2 its fault code, 0 when it is normal.
				case 2:
					TcnBoardIF.getInstance().sendMsgToUI(380, 1, msg.arg2, 0, getErrCodeMessageSpring(false, msg.arg2), null, null, null, null);
					break;
				// The lifter's status answered to a plain query (125, not the one before a ship or
				// a clear) and its clear's answer (134): arg1 its status, arg2 its fault code; the
				// lift board is board type 7.
				case DriveControlLifter.CMD_QUERY_STATUS:
					if ((null == data) || (DriveControlLifter.CMD_QUERY_STATUS != data.getCmdType())) {
						break;
					}
				case DriveControlLifter.CMD_CLEAN_FAULTS:
					TcnBoardIF.getInstance().sendMsgToUI(380, msg.arg1, msg.arg2, (null == data) ? 0 : data.getBoardGrp(), getErrCodeMessageLifter(false, 7, msg.arg2), null, null, null, null);
					break;
				// The lifter's answer to a parameter query: arg1 the parameter, arg2 its value.
				case DriveControlLifter.CMD_QUERY_PARAMETERS:
					TcnBoardIF.getInstance().sendMsgToUI(389, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
				case DriveControlMBL.CMD_QUERY_COMMODITY_RECOVERY:
					OnRecovery(msg.arg1, msg.arg2, data);
					break;
				// A frame that the board never answered (the drive's write thread): arg1 its
				// command type. A ship step of the spring drive (40 and 41, 42 and 43 for the
				// second pass, the slot in dataInt) fails as the board's failure reply would.
				case WriteThread.SERIAL_PORT_RECEIVE_NO_DATA:
					if ((null != data) && (msg.arg1 >= 40) && (msg.arg1 <= 43)) {
						OnShipWithMethod(getShipMethodCode(data), data.getDataInt(), 3, data);
					}
					break;
				// The KS drive's selection result: arg2 is its SELECT_* status.
				case DriveSnake.CMD_SELECT_SLOTNO:
					if (DriveSnake.SELECT_SUCCESS == msg.arg2) {
						OnSelectedSnakeSlotNo(msg.arg1, data);
					} else if (DriveSnake.SELECT_SLOT_SOLD_OUT == msg.arg2) {
						OnSelectedSnakeSoldOut(msg.arg1, getKeyNum(msg.arg1), data);
					} else if (DriveSnake.SELECT_SLOT_ERR == msg.arg2) {
						OnSelectedSnakeSoldErr(msg.arg1, getKeyNum(msg.arg1), data);
					} else if (DriveSnake.SELECT_BUSY == msg.arg2) {
						OnSystemBusy();
					} else {
						OnSelectSnakeFail(msg.arg1, getKeyNum(msg.arg1), data);
					}
					break;
				// The spring drive's answer to a slot query: arg2 0 when the slot is there. The
				// selection that asked for it goes on, or the slot is faulty.
				case DriveSpringBase.CMD_QUERY_SLOTNO_EXISTS:
					if (msg.arg1 == m_iSelectQuerySlotNo) {
						m_iSelectQuerySlotNo = -1;
						if (0 == msg.arg2) {
							OnSelectedSnakeSlotNo(msg.arg1, data);
						} else {
							OnSelectedSnakeSoldErr(msg.arg1, getKeyNum(msg.arg1), data);
						}
					}
					break;
				// A drive's busy message (FDZK's is 2145): arg2 -1 means it gave the request up (its
				// failure is reported on its own), any other value hands the request back to the drive.
				case 6000:
				case DriveControlLifter.CMD_BUSY:
				case DriveControlHefan.CMD_BUSY:
				case DriveControlShaob.CMD_BUSY:
				case DriveControlLiftZjqh.CMD_BUSY:
				case DriveControlLifterSx.CMD_BUSY:
				case DriveBaseHefanZp.CMD_BUSY:
				case 2145:
					if (-1 != msg.arg2) {
						VendProtoControl.getInstance().handleBusyMessage(data);
					}
					break;
				case DriveSnake.CMD_BUSY:
					if (-1 != msg.arg2) {
						DriveSnake.getInstance().handleBusyMessage(data);
					}
					break;
				case DriveRedBoard.CMD_BUSY:
					if (-1 != msg.arg2) {
						DriveRedBoard.getInstance().handleBusyMessage(data);
					}
					break;
				case DriveControlLattice.CMD_BUSY:
					if (-1 != msg.arg2) {
						DriveControlLattice.getInstance().handleBusyMessage(data);
					}
					break;
				case DriveControlMBL.CMD_BUSY:
					if (-1 != msg.arg2) {
						DriveControlMBL.getInstance().handleBusyMessage(data);
					}
					break;
				// Polls that the drives time through this handler.
				case DriveSnake.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveSnake.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveSnake.CMD_QUERY_SHIP_TEST_STATUS_LOOP:
					DriveSnake.getInstance().reqQueryShipTestStatusDelay();
					break;
				case DriveSnake.CMD_READ_CURRENT_TEMP_LOOP:
					DriveSnake.getInstance().reqReadTemp();
					DriveSnake.getInstance().reqReadTempLoop(msg.arg1);
					break;
				case DriveSnake.CMD_QUERY_GOODS_SELF_LOOP:
					DriveSnake.getInstance().reqQueryHaveGoodsLoop(msg.arg1, msg.arg2, 5000);
					break;
				case DriveSnake.CMD_QUERY_SLOTNO_ALL_LOOP:
					if (null != data) {
						DriveSnake.getInstance().sendCmdGetData(data);
					}
					break;
				case DriveSnake.CMD_INIT_CONFIG:
					DriveSnake.getInstance().initSetHeatCoolMode();
					break;
				case DriveRedBoard.CMD_QUERY_SLOTNO_ALL_LOOP:
					DriveRedBoard.getInstance().sendCmdGetDataLoop(msg.arg1);
					break;
				case DriveControlLattice.CMD_QUERY_SLOTNO_ALL_LOOP:
					if (null != data) {
						DriveControlLattice.getInstance().sendCmdGetData(data);
					}
					break;
				// A slot's delayed power-off falls due.
				case DriveControlLattice.CMD_CABINETNO_OFF_DELAY:
					if (null != data) {
						DriveControlLattice.getInstance().reqLatticeOff(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
					}
					break;
				case DriveControlMBL.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlMBL.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveControlLifter.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlLifter.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveControlHefan.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlHefan.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveControlShaob.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlShaob.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveControlLiftZjqh.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlLiftZjqh.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveControlLifterSx.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlLifterSx.getInstance().reqQueryShipStatusDelay();
					break;
				case DriveBaseHefanZp.CMD_QUERY_SHIP_STATUS_LOOP:
					DriveControlHefanZp.getInstance().reqQueryShipStatusDelay();
					break;
				case 2133:
					DriveControlFdZk.getInstance().reqQueryShipStatusDelay();
					break;
				// Temperature readings as text, from the drives and the board's own devices.
				case DriveSnake.CMD_READ_CURRENT_TEMP:
				case DriveRedBoard.COMMAND_TEMPERATURE_INFO:
				case 12811:
					if (msg.obj instanceof String) {
						setTemperature((String) msg.obj);
					}
					break;
				// Alarm device replies: 12501 an alarm, 12502 close, 12503 query, 12504 time set.
				case 12501:
				case 12502:
				case 12503:
				case 12504:
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "alarm what: " + msg.what + " arg1: " + msg.arg1);
					break;
				default:
					break;
			}
		}

		/**
		 * The ship method number that OnShipWithMethod takes, from the pay method a ship result
		 * carries: the table of the board's own ship paths, and cash ("0") as 120, which
		 * OnShipWithMethod settles as cash and getPayMehodeCode maps back to "0".
		 */
		private int getShipMethodCode(MsgToSend data) {
			int shipMethod = 130;
			if ((null == data) || (null == data.getPayMethod())) {
				return shipMethod;
			}
			switch (data.getPayMethod()) {
				case "0":
					shipMethod = 120;
					break;
				case "11":
					shipMethod = 121;
					break;
				case "13":
					shipMethod = 122;
					break;
				case "16":
					shipMethod = 124;
					break;
				case "17":
					shipMethod = 125;
					break;
				default:
					break;
			}
			return shipMethod;
		}

		private int getKeyNum(int slotNo) {
			Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
			return (null == info) ? -1 : info.getKeyNum();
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



    //模块初始化
    private void initialize() {
        // The handlers use Handler's no-argument constructor, so they bind to the Looper of the
        // thread that runs initialize(); that thread must have a Looper, or construction throws.
        // They are static, so each call to initialize() replaces the handlers that every
        // controller below receives.
        m_vendHandler = new VendHandler();
        m_dbHandler = new DBHandler();    
        m_payHandler = new PayHandler();
        m_mdbHandler = new MDBHandler();
        m_thirdPartyHandler = new ThirdPartyHandler();
        m_cmunicatHandler = new TCNCommunicationHandler();
        m_tcnipCamerhandler = new TCNIPCamerHandler();
        m_tcnffmpeghandler = new TCNFFMPEGHandler();

        // The board type passed here is read before the data-type override further down, so the
        // database sees the stored value.
        VendDBControl.getInstance().initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context)
                ,m_dbHandler, false,TcnShareUseData.getInstance().getBoardType());

        if(!VendDBControl.getInstance().isHasSlotInfo()){ //本地没有货道信息时从本地json更新货道信息
            updateDataSlotInfoFromLocalJson();
        }
            
        //人脸支付权限设置
        if(TcnShareUseData.getInstance().isAliFacePay()){
            // Permissions are set to false in two cases: Ali face pay is on and the board is not
            // MSM8953, or face pay is off and the board is LeiXian.
            if(!TcnUtility.isAndroidBoardMSM8953()){
                setApkPerssions(false);
            }
        }else{
            if(TcnUtility.isAndroidBoardLeiXian()){
                setApkPerssions(false);
            }
        }
        
        //tcn code key 断码显示
        String strType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();        
        // equals is called on the stored display type, so a null value throws here and stops the
        // rest of initialization.
        if(strType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1])){
            VendDBControl.getInstance().setHaveSnakeKeyMap(true);
            
        }else if(strType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]) ||
                 strType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4])){
            // Display types 2 and 4 use the spring key map only for data type 2. Other data types
            // get the snake map restricted to keys only.
            if(TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2])){
                VendDBControl.getInstance().setHaveSpringKeyMap(true);
            }else{
                VendDBControl.getInstance().setHaveSnakeKeyMap(true);
                VendDBControl.getInstance().setOnlyKeyMap(true);
            }
        }

        //付款方式初始化 IC CARD
        String strIcCardType = TcnShareUseData.getInstance().getICCardType();
        // The constant is on the left, so a null card type matches no branch instead of throwing.
        if(TcnConstant.IC_CARD_TYPE[8].equals(strIcCardType)){
            CardControl.getInstance().initialize(m_thirdPartyHandler, false, false);
        }else if(TcnConstant.IC_CARD_TYPE[9].equals(strIcCardType)){
            CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
        }else if(TcnConstant.IC_CARD_TYPE[12].equals(strIcCardType)){
            CardControl.getInstance().initialize(m_thirdPartyHandler, false, true);
            CardControl.getInstance().setICCardTypeKeyAmount();//银行卡读取金额部分
        }
        // IC card types 0 and 6 leave the account-verify flag as it is, 13 and 14 turn it on, and
        // every other type turns it off. The flag is set before EcControl is initialized.
        if(TcnShareUseData.getInstance().isECommerceOpen()){
            if (TcnConstant.IC_CARD_TYPE[6].equals(strIcCardType)) {
                CardControl.getInstance().initialize(m_thirdPartyHandler,true,false);
            }else if (TcnConstant.IC_CARD_TYPE[13].equals(strIcCardType) || TcnConstant.IC_CARD_TYPE[14].equals(strIcCardType)){
                TcnShareUseData.getInstance().setEcVerifyByAccount(true);
            }else if (TcnConstant.IC_CARD_TYPE[0].equals(strIcCardType)){
                //此类型不改变账号验证设置
            }else{
                TcnShareUseData.getInstance().setEcVerifyByAccount(false);
            }

            EcControl.getInstance().initialize(m_context,m_thirdPartyHandler,m_dbHandler, TcnBoardIF.getInstance().isUserMainBoard());
        }
        if(TcnShareUseData.getInstance().isMTEcProtocol() ){
            MTMessageControl.getInstance().init(this.m_context,m_thirdPartyHandler);
        }

        //付款方式初始化
        PayControl.getInstance().initialize(m_payHandler, m_context);

        //接收MDB协议数据，预付款初始化
        if(TcnShareUseData.getInstance().isCashPayOpen()){
            TcnLog.getInstance().LoggerDebug("VendControl", "ControllVendControl", "initialize()", "init() data: CashPayOpen" + " +type=" + TcnShareUseData.getInstance().getMdbPaperType());
            // Local MDB and NV200 setup is skipped when the MDB or YS board type is 0x100 or the
            // board is DEVICE_CONTROL_TYPE[38]. With MDB type 0x100, 5-inch messages go through
            // the drive protocol instead.
            if(TcnShareUseData.getInstance().getMdbBoardType() != 0x100 && TcnShareUseData.getInstance().getYsBoardType() != 0x100 && !TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                // With paper types 2 and 3, NV200Control is set up as well as MdbControl, not in
                // place of it.
                if(TcnShareUseData.getInstance().getMdbPaperType() == 2 || TcnShareUseData.getInstance().getMdbPaperType() ==3){  // NV200
                    NV200Control.getInstance().initialize(m_mdbHandler,m_context);
                }
                MdbControl.getInstance().initialize(m_mdbHandler,TcnShareUseData.getInstance().getPaperChangeOpen(),new  BigDecimal(TcnShareUseData.getInstance().getCoinPreStorage()), new BigDecimal(TcnShareUseData.getInstance().getPaperPreStorage())
                ,TcnShareUseData.getInstance().getPaperOpenSet(),TcnShareUseData.getInstance().getCoinOpenSet());
            }
        }
        // Data type 3 overrides the board type only after the cash check above has read the
        // original value. The drive protocol setup below reads the overridden value, so moving
        // this line changes which board type each step sees.
        if(TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[3])){
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
        }
        //打印机初始化
        if(TcnShareUseData.getInstance().isUsePrinterOpen() && TcnBoardIF.getInstance().isDigital(TcnShareUseData.getInstance().getOtherComBaudrate())){
            PrintController.instance().init(TcnShareUseData.getInstance().getOtherComPath(),
                    Integer.parseInt(TcnShareUseData.getInstance().getOtherComBaudrate()), m_context);
        }
        //温度初始化
        if(TcnBoardIF.getInstance().isVaildSeriportDevice(TcnShareUseData.getInstance().getSerPortTemp(), TcnShareUseData.getInstance().getTempBaudRate())){
            TempController.instance().init(m_vendHandler, TcnShareUseData.getInstance().getSerPortTemp(), Integer.valueOf(TcnShareUseData.getInstance().getTempBaudRate()));//温控
        }
        //DEX串口有效时启用dex
        if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getBoardSerPortDex())) {
            VendProtoControl.getInstance().setUseDex(true);
        }
        //第1格有数据且第61格没有数据时为60格，否则为80格
        int slot_max;
        Coil_info coilInfo_first = VendDBControl.getInstance().getCoilInfo(1);
        Coil_info coilInfo_end = VendDBControl.getInstance().getCoilInfo(61);
        if ((coilInfo_first != null && coilInfo_first.getCoil_id() == 1)
                && (coilInfo_end != null && coilInfo_end.getCoil_id() < 1)) //第一条有数据 第61条没有数据
        {
            slot_max = 60; //设置60格
        } else {
            slot_max = 80;//设置80格
        }



        //硬件控制的初始化
        int iBoardType = TcnShareUseData.getInstance().getYsBoardType();
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "initialize() iBoardType: " + iBoardType);
        String strBoard = TcnShareUseData.getInstance().getBoardType(); 
        // The 5-inch vertical cabinet's drive (board type 38) gets its handler, and with it its
        // write thread, before initialize, as the 5-inch messages of MDB board type 0x100 below.
        if (TcnConstant.DEVICE_CONTROL_TYPE[38].equals(strBoard)) {
            VendProtoControl.getInstance().initHandle5Inch(m_cmunicatHandler);
        }
        // Both branches call VendProtoControl.initialize with the same arguments. Only this branch
        // sets the download-driver flag, initializes the AIDL link and, for MDB board type 0x100,
        // the 5-inch handler. Those two setup calls must come before initialize.
        if(iBoardType == 2049
          || iBoardType == 2571
          || iBoardType == 2575
          || TcnShareUseData.getInstance().isDrivesApp()
          || TcnShareUseData.getInstance().isOldDrivesApp()
          || TcnConstant.DEVICE_CONTROL_TYPE[42].equals(strBoard)
          || TcnConstant.DEVICE_CONTROL_TYPE[43].equals(strBoard)
          || TcnConstant.DEVICE_CONTROL_TYPE[44].equals(strBoard)
          || TcnConstant.DEVICE_CONTROL_TYPE[45].equals(strBoard)){//底层

            TcnShareUseData.getInstance().setDownloadDriver(true);

            TcnDrivesAidlControl.getInstance().init(m_cmunicatHandler,m_context);

            //5寸屏消息处理
            if (TcnShareUseData.getInstance().getMdbBoardType() == 0x100) {
                VendProtoControl.getInstance().initHandle5Inch(m_cmunicatHandler);
            }
            VendProtoControl.getInstance().initialize(m_context,
                    TcnShareUseData.getInstance().getBoardType(),
                    TcnShareUseData.getInstance().getBoardTypeSecond(),
                    TcnShareUseData.getInstance().getBoardTypeThird(),
                    TcnShareUseData.getInstance().getBoardTypeFourth(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFirst(),
                    TcnShareUseData.getInstance().getSerPortGroupMapSecond(),
                    TcnShareUseData.getInstance().getSerPortGroupMapThird(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFourth(),
                    TcnShareUseData.getInstance().getLiftMode(),
                    m_cmunicatHandler, slot_max);
        }else{
            TcnShareUseData.getInstance().setDownloadDriver(false);

            VendProtoControl.getInstance().initialize(m_context,
                    TcnShareUseData.getInstance().getBoardType(),
                    TcnShareUseData.getInstance().getBoardTypeSecond(),
                    TcnShareUseData.getInstance().getBoardTypeThird(),
                    TcnShareUseData.getInstance().getBoardTypeFourth(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFirst(),
                    TcnShareUseData.getInstance().getSerPortGroupMapSecond(),
                    TcnShareUseData.getInstance().getSerPortGroupMapThird(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFourth(),
                    TcnShareUseData.getInstance().getLiftMode(),
                    m_cmunicatHandler, slot_max);
        }
        if (TcnShareUseData.getInstance().getLatMode().equals(TcnConstant.LATTI_MODE[1])) {
            VendProtoControl.getInstance().setCanCabOff(true);
            // Integer.valueOf throws NumberFormatException on a non-numeric close delay, which
            // aborts everything after this point.
            VendProtoControl.getInstance().setCloseDelaySeconds(Integer.valueOf(TcnShareUseData.getInstance().getCloseDelayTime()));
        }
        if(TcnShareUseData.getInstance().isOnekeyMapFloorSlot()){
            TcnShareUseData.getInstance().setShowByGoodsCode(true);
        }

        if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            ChestnutControlV2.getInstance().init(m_context);
        }

        // Each listed YS board type starts at most one timer controller. StandTimerConctrol is
        // always started, whatever the board type.
        if (2304 == TcnShareUseData.getInstance().getYsBoardType()
                ||  2306 == TcnShareUseData.getInstance().getYsBoardType()
                ||  2320 == TcnShareUseData.getInstance().getYsBoardType()){
            VisualBoxTimerConctrol.getInstance().init(m_context);
        }else if (1536 == TcnShareUseData.getInstance().getYsBoardType() || 1537 == TcnShareUseData.getInstance().getYsBoardType()) {
            // 出餐机存操作机器的状态
            saveMaterialInfo();
        }else if (2564 == TcnShareUseData.getInstance().getYsBoardType() || 2573 == TcnShareUseData.getInstance().getYsBoardType()) {
            CMXTimerConctrol.getInstance().init(m_context);
        }else if (2049 == TcnShareUseData.getInstance().getYsBoardType()){
            CFSSXTimerConctrol.getInstance().init(m_context);
        }else if (2571 == TcnShareUseData.getInstance().getYsBoardType()) {
            DrinksTimerConctrol.getInstance().init(m_context);
        }
        StandTimerConctrol.getInstance().init(m_context);
        // the slots' expiry check (shelf-life rows), which the slot editors restart on a save
        SlotExtStrategy.getInstance().init(m_context);

        // Removing pending messages first keeps at most one 220 and one 221 in the queue if
        // initialize() runs again.
        m_vendHandler.removeMessages(220);
        m_vendHandler.sendEmptyMessage(220);

        m_vendHandler.removeMessages(221);
        m_vendHandler.sendEmptyMessageDelayed(221, 1000*10);//第一次延迟10秒

        // 1000*60 is 60,000 ms, one minute.
        reqVendLoopDelay(-1, -1, 1000*60);

        // 判断是否已获取权限
        if (!TcnBoardIF.getInstance().isHasPermission()) {
            // Message 260 is posted once, ten seconds from now, and only if permission is missing
            // at this moment.
            m_vendHandler.sendEmptyMessageDelayed(260, 1000*10);
        }


        //ic card pay
        if (TcnShareUseData.getInstance().isICCardPayOpen()) {
            ICCardController.instance().init(m_context, TcnShareUseData.getInstance().getICCardComPath(), TcnShareUseData.getInstance().getICCardBaudrate(), TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getICIPAddress(), TcnShareUseData.getInstance().getICSocketPort());
            ICCardController.instance().setOnReceiveHandler(m_vendHandler);
            if(TcnConstant.IC_CARD_TYPE[3].equals(TcnShareUseData.getInstance().getICCardType()) || TcnConstant.IC_CARD_TYPE[10].equals(TcnShareUseData.getInstance().getICCardType())){
                //软件支付
            }else if(TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType())){
                //二维码支付
                CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
            }
        }else if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType())) {//账号NFC条码密码
            //条码，用读卡框替代
            TcnShareUseData.getInstance().setUsbKeyScanOpen(true);
            ScanGunController.instance().setSendHandler(m_thirdPartyHandler, TcnShareUseData.getInstance().getSlotNoDigitCount(), true);
        }

        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "initialize PassiveScanPayComPath: " + TcnShareUseData.getInstance().getPassiveScanPayComPath());

        if(TcnShareUseData.getInstance().isAdvertRemoteOpen()){
            TcnBoardIF.getInstance().startRemoutAdvert();
        }

        if(TcnBoardIF.getInstance().isDigtDisplayOpen()){
            DigitalControl.getInstance().initialize();//数码管初始化
        }

        if(TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getBoardSerPortAlarm())){
            AlarmControl.getInstance().init(m_cmunicatHandler,TcnShareUseData.getInstance().getBoardSerPortAlarm());
        }

        OnTimer();

        OnQueryImagePathList(0);

        OnQueryAdvertPathList(0);

        if(TcnShareUseData.getInstance().getYsBoardType() == 2304) {
            ZQControl.getInstance().initZQC(m_context);
            TcnBoardIF.getInstance().sendToThirdInitCamer(m_context);
            try {
                // Any exception while reading or parsing this file is swallowed. initHKSDK is then
                // skipped and initialization continues.
                String strIn = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_NEW_2004.json");
                List<MachineConfiBean.Counters.Extra> extras = null;
                if (!TextUtils.isEmpty(strIn)) {
                    Gson gson = new Gson();
                    MachineConfiBean machineConfiBean = gson.fromJson(strIn, MachineConfiBean.class);
                    // Only the first counter's extra field is read. An empty counters list throws
                    // here and ends up in the catch below.
                    String extra = machineConfiBean.getCounters().get(0).getExtra();
                    extras = new Gson().fromJson(extra, new TypeToken<List<MachineConfiBean.Counters.Extra>>() {
                    }.getType());
                }

                // The SDK is started only when the first extra entry has provider "2". A null
                // provider throws and is caught.
                if (extras != null && extras.size() > 0 && extras.get(0).getProvider().equals("2")) {
                    initHKSDK();
                }
            } catch (Exception e) {

            }
        }else if(TcnShareUseData.getInstance().getYsBoardType() == 2306
                || TcnShareUseData.getInstance().getYsBoardType() == 2320
                || TcnShareUseData.getInstance().getMachineType().equals("0001")
                || TcnShareUseData.getInstance().getMachineType().equals("0002")
                || TcnShareUseData.getInstance().getMachineType().equals("0004")){

                ZQControl.getInstance().initZQC(m_context);
                TcnBoardIF.getInstance().sendToThirdInitCamer(m_context);
                TcnBoardIF.getInstance().sendToThirdInitAlieyunUpLoad(m_context);

                // Gson serializes null as the JSON literal string "null", and that string is
                // stored as the counter's extra.
                String extra = new Gson().toJson(null);
                MachineConfiBean machineConfiBean = new MachineConfiBean();
                machineConfiBean.setMid("");
                // With machine type "0000", the YS board type number becomes the type string and
                // the version is left empty.
                if (!TcnShareUseData.getInstance().getMachineType().equals("0000")) {
                    machineConfiBean.setMType(TcnShareUseData.getInstance().getMachineType());
                    machineConfiBean.setMV(TcnShareUseData.getInstance().getMachineMode());
                } else {
                    machineConfiBean.setMType(TcnShareUseData.getInstance().getYsBoardType() + "");
                    machineConfiBean.setMV("");
                }
                MachineConfiBean.Counters counters = new MachineConfiBean.Counters();
                counters.setNo("1");
                counters.setDoor("1");
                counters.setLock("1");
                counters.setLed("1");
                counters.setTemp("1");
                counters.setDisin("1");
                counters.setExtra(extra);
                List<MachineConfiBean.Counters> list_counters = new ArrayList<>();
                list_counters.add(counters);
                machineConfiBean.setCounters(list_counters);
                if (TcnShareUseData.getInstance().getMachineType().equals("0002") || TcnShareUseData.getInstance().getMachineMode().substring(8, 10).equals("02")) {
                }

                TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }

        if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getSerPortTempControl())) {
            TcnDeviceControl.getInstance().init(m_cmunicatHandler);
        }
        if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getSerPortTempControl2())) {
            TcnDeviceControl2.getInstance().init(m_cmunicatHandler);
        }

        if ((TcnShareUseData.getInstance().isWifiShare())){//初始化闪传
            openWifiShare(0);
        }

        // initConfig runs after every controller above has been set up.
        initConfig();
        if(TcnShareUseData.getInstance().getVisualInspection()){
            VisualControl.getInstance().init(m_context);
        }
    }


	private void setTemp(int configTemp) {
		// When "everdate_temp" is set, the target temperature is never written from here.
		if (TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false)) {
			return;
		}

		if (!FileOperation.instance().isFileExit("tcn_config.txt")) {
			FileOperation.instance().createFile(Utils.getExternalStorageDirectory(), "tcn_config.txt");
		}
		try {
			int heatCoolMode = -1;
			int tempControlStartTime = -1;
			int tempControlEndTime = -1;

			String jsonConfig = FileOperation.instance().readFile("", "tcn_config.txt");
			
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setTemp  configData: "+jsonConfig+" temp: "+configTemp);
			
			// A missing or short config file leaves mode and times at -1. Only the temperature
			// comes from the caller, and the existing mode and times are kept otherwise.
			if (TextUtils.isEmpty(jsonConfig) || jsonConfig.length() <= 5) {
			}else {
				jsonConfig = jsonConfig.trim();

				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(jsonConfig).getAsJsonObject();

				TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "setTemp jsonObject: "+jsonObject);

				if (jsonObject != null) {
					if (jsonObject.has("HeatCoolMode")) {
						heatCoolMode = jsonObject.get("HeatCoolMode").getAsInt();
					}

					if (jsonObject.has("TempControlStartTime")) {
						tempControlStartTime = jsonObject.get("TempControlStartTime").getAsInt();
					}

					if (jsonObject.has("TempControlEndTime")) {
						tempControlEndTime = jsonObject.get("TempControlEndTime").getAsInt();
					}
				}
			}

			writeConfigRfg(heatCoolMode, tempControlStartTime, tempControlEndTime, configTemp);

		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "setTemp Exception e: "+e);
		}
	}


	private void queryLockSlot() {
		// Runs on its own thread rather than on this HandlerThread.
		new Thread(lockSlotRunnable).start();
	}


	private void checkTempLock() {
		String infoTempSelect = TcnShareUseData.getInstance().getInfoTempSelect();
		String infoTempLockType = TcnShareUseData.getInstance().getInfoTempLockType();
		// The first "~"-separated field is the lock mode. If it is unparseable, the mode falls
		// back to 0, which later locks the whole machine instead of querying slots.
		String[] split = infoTempLockType.split("~");
		int i = 0;
		try {
			i = Integer.valueOf(split[0]).intValue();
		}catch (Exception e) {
		}

		// A threshold of 0 disables the over-temperature check entirely.
		if (0 == TcnShareUseData.getInstance().getCheckTempLock()) {
			return;
		}
		Log.e("print", "超温锁机模式 == " + i);
		String otherData = TcnShareUseData.getInstance().getOtherData("tempTempContorl", "-100");
		int defaultTemp = 0;
		// A numeric "tempTempContorl" value overrides the configured target, except the sentinel
		// "-100", which means unset.
		if (TcnUtility.isNumeric(otherData) && !otherData.equals("-100")) {
			defaultTemp = Integer.parseInt(otherData);
		} else {
			defaultTemp = getTempControlTemp();
		}
		int iThreshold = TcnShareUseData.getInstance().getCheckTempLock();
		// infoTempSelect is in minutes and is parsed outside any try. For example, "5" gives 300
		// s, compared below as 300000 ms.
		int timeInterval = Integer.parseInt(infoTempSelect) * 60;
		int whenTemp = -100;
		try {
			whenTemp = Integer.parseInt(getTemp());
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// -100 means the current reading could not be parsed, so no decision is made.
		if (-100 == whenTemp) {
			return;
		}
		if (whenTemp > defaultTemp+iThreshold) {
			long currentTimeMillis = System.currentTimeMillis();
			long lastdate = TcnShareUseData.getInstance().getLastData();
			// A lastDate of 0 means the overheat period has not started. The first hot reading
			// only stamps the time, and locking waits a full interval after it.
			if (0 == lastdate) {
				TcnShareUseData.getInstance().setLastDate(currentTimeMillis);
				return;
			}
			if (currentTimeMillis - lastdate >= timeInterval * 1000) {
				if (i == 0) {
					TcnShareUseData.getInstance().setLockState(9);
				} else {
					queryLockSlot();
				}
			}
		}
		TcnLog.getInstance().LoggerDebug("Board",
				"ControllVendControl", "checkTempLock", "defaultTemp = " + defaultTemp +" Threshold = "+ iThreshold+" whenTemp "+ whenTemp );
	}


	private void initConfig() {
		String jsonConfig = FileOperation.instance().readFile("", "tcn_config.txt");
		// A config of 5 characters or fewer is skipped. Parse errors below are swallowed silently,
		// but the lock timer and lock state are still reset at the end.
		if (TextUtils.isEmpty(jsonConfig) || jsonConfig.length()<= 5) {
		}else {
			try {
				String temp = jsonConfig.trim();

				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(temp).getAsJsonObject();

				TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "initConfig jsonObject: "+jsonObject);

				// Keys absent from tcn_config.txt leave these at -1, which is passed to the board
				// as is.
				int leftHeatCoolMode = -1;
				int leftTempSet = -1;
				int rightHeatCoolMode = -1;
				int rightTempSet = -1;
				
				int ledSwitchStatus = -1;
				
				if (jsonObject != null) {
					if (jsonObject.has("HeatCoolModeLeft")) {
						leftHeatCoolMode = jsonObject.get("HeatCoolModeLeft").getAsInt();
					}
					
					if (jsonObject.has("TempSetLeft")) {
						leftTempSet = jsonObject.get("TempSetLeft").getAsInt();
					}
					
					if (jsonObject.has("HeatCoolModeRight")) {
						rightHeatCoolMode = jsonObject.get("HeatCoolModeRight").getAsInt();
					}
					
					if (jsonObject.has("TempSetRight")) {
						rightTempSet = jsonObject.get("TempSetRight").getAsInt();
					}
					
					if (jsonObject.has("HeatCoolMode")) {
						m_iTempControl = jsonObject.get("HeatCoolMode").getAsInt();
						TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "initConfig m_iTempControl: "+m_iTempControl);
					}

					if (jsonObject.has("TempControlStartTime")) {
						m_iTempControlStartTime = jsonObject.get("TempControlStartTime").getAsInt();
					}

					if (jsonObject.has("TempControlEndTime")) {
						m_iTempControlEndTime = jsonObject.get("TempControlEndTime").getAsInt();
					}

					if (jsonObject.has("TempControlTemp")) {
						m_iTempControlTemp = jsonObject.get("TempControlTemp").getAsInt();
					}
					
					if (jsonObject.has("LedSwitchStatus")) {
						ledSwitchStatus = jsonObject.get("LedSwitchStatus").getAsInt();
					}
					
					if (jsonObject.has("LedOpenStartTime")) {
						int ledOpenStartTime = jsonObject.get("LedOpenStartTime").getAsInt();
						TcnShareUseData.getInstance().setLightOnStartTime(ledOpenStartTime);
					}
					
					if (jsonObject.has("LedOpenEndTime")) {
						int ledOpenEndTime = jsonObject.get("LedOpenEndTime").getAsInt();
						TcnShareUseData.getInstance().setLightOnEndTime(ledOpenEndTime);
					}

					String boardType = TcnShareUseData.getInstance().getBoardType();

					// Board types 9 and 29 take per-side heat/cool settings plus LED timing. Types
					// 5 and 7 take the single temperature-control config and also arm the
					// temperature lock check.
					if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[29].equals(boardType)) {
									VendProtoControl.getInstance().reqSetHeatCoolMode(leftHeatCoolMode, leftTempSet, rightHeatCoolMode, rightTempSet);
									VendProtoControl.getInstance().setConfigLed(ledSwitchStatus, TcnShareUseData.getInstance().getLightOnStartTime(),
											TcnShareUseData.getInstance().getLightOnEndTime());

					} else if(TcnConstant.DEVICE_CONTROL_TYPE[5].equals(boardType)) {
						VendProtoControl.getInstance().setConfigRfg(m_iTempControl, m_iTempControlStartTime, m_iTempControlEndTime,
								m_iTempControlTemp);
						isCheckTempLock = true;

					} else if(TcnConstant.DEVICE_CONTROL_TYPE[7].equals(boardType)) {
						VendProtoControl.getInstance().setConfigRfg(m_iTempControl, m_iTempControlStartTime, m_iTempControlEndTime,
								m_iTempControlTemp);
						isCheckTempLock = true;
					}
				}
			} catch (Exception e) {
			}
		}

		// Clearing lastDate restarts any overheat period, and lock state 0 releases a previous
		// temperature lock.
		TcnShareUseData.getInstance().setLastDate(0);
		TcnShareUseData.getInstance().setLockState(0);
	}

	
	public void setHasOwnAliPay(boolean bIsHasAliPay) 
	{
		m_bIsHasOwnAliPay = bIsHasAliPay;
	}

	
	public void setLockScreen(boolean lock)
	{
		if (null == m_context) 
		{
			return;
		}
		
		Intent intent = new Intent();
		intent.setAction("android.screen.lock"); // 自己定义的action
		if (lock) 
		{
			intent.putExtra("lock", "on");
		} else {
			intent.putExtra("lock", "off");
		}
		m_context.sendBroadcast(intent); // 发送广播
	}


	public void setApkPerssions(boolean bIsUpdate) 
	{
		// No-op before a context is set or after deInitialize. The extra is 1 for update and 0
		// otherwise.
		if (null == m_context) 
		{
			return;
		}
		
		Intent intent = new Intent();
		intent.setAction("android.perssions.app"); // 自己定义的action
		if (bIsUpdate) 
		{
			intent.putExtra("perssions", 1);
		} else {
			intent.putExtra("perssions", 0);
		}
		m_context.sendBroadcast(intent); // 发送广播
	}


	private void updateDataSlotInfoFromLocalJson() {
		// Board type 21 never loads slot info from SlotInfo.json.
		if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
			return;
		}

		String dataSlotInfo = null;
		try {
			dataSlotInfo = FileOperation.instance().readFile("YsConfig", "SlotInfo.json");
			// Content of 7 characters or fewer is ignored, so a near-empty file never reaches the
			// database update.
			if (!TextUtils.isEmpty(dataSlotInfo) && dataSlotInfo.length() > 7) {
				JsonParser jsonParser = new JsonParser();
				JsonArray jsonArray = jsonParser.parse(dataSlotInfo).getAsJsonArray();
				VendDBControl.getInstance().updateDataSlotInfoFromLocalJson(jsonArray);
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "updateDataSlotInfoFromLocalJson e: "+e+" dataSlotInfo: "+dataSlotInfo);
		}
	}


	/**
	 * 根据选择的仓号返回缓存的锁机错误消息
	 * @param slotNo 选择的仓号
	 * @return 错误消息，没有时返回 null
	 */
	private String getSelectSlotNoJudgeLockMachineErrMsg(int slotNo) 
	{
		String dataInfo = null;
		String LockMachineLastShipFailSlotNo = TcnShareUseData.getInstance().getLockMachineLastShipFailSlotNoInfo();
		
		if (TextUtils.isEmpty(LockMachineLastShipFailSlotNo)) 
		{
			return dataInfo;
		}
		
		// Returns the message of the first entry whose index matches. Unlike the writer, parsing
		// here has no try, so a malformed stored value throws to the caller.
		int index = TcnBoardIF.getInstance().getMachineIndex(slotNo);
		if (index < 0 || index > 9) 
		{
			return dataInfo;
		}
		
		JsonParser jsonParser = new JsonParser();
		JsonArray jsonArray = jsonParser.parse(LockMachineLastShipFailSlotNo).getAsJsonArray();

		for (int i = 0; i < jsonArray.size(); i++) {
			JsonObject jsonObjectData = jsonArray.get(i).getAsJsonObject();

			if (jsonObjectData != null) {
				if (jsonObjectData.get("index").getAsInt() == index) {
					return jsonObjectData.get("errMsg").getAsString();
				}
			}
		}
		
		return dataInfo;
	}

	
	public void setLockMachineErrCodeMsg(String errCode) 
	{	
		// Record only while a ship failure is pending: -1 means none and 0 is not treated as a
		// failure. The incoming code must be numeric and equal to the stored failure code.
		if ((m_iShipFailErrCode == -1) || (m_iShipFailErrCode == 0)) 
		{
			return;
		}
		
		if (m_iShipFailSlotNo < 1) 
		{
			return;
		}
		
		if (!TcnUtility.isNumeric(errCode)) 
		{
			return;
		}
		
		if (Integer.parseInt(errCode) != m_iShipFailErrCode) 
		{
			return;
		}
		
		// Only machine indexes 0..9 are stored. A missing group or any other index leaves the
		// stored list unchanged.
		GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(m_iShipFailSlotNo);
		if (groupInfo == null || groupInfo.getID() < 0) {
			return;
		}

		int index = groupInfo.getID();
		if (index < 0 || index > 9) {
			return;
		}

		int iBoardType = groupInfo.getBoardType();
		
		String dataInfo = "";
		try {
			// The stored value is a JSON array with at most one entry per machine index, each
			// holding index, slotNo, errCode and errMsg.
			String LockMachineLastShipFailSlotNo = TcnShareUseData.getInstance().getLockMachineLastShipFailSlotNoInfo();
			
			String msg = "setAndShowLockMachineErrCodeMsg index: "+index+" iBoardType: "+iBoardType+" LockMachineLastShipFailSlotNo: "+LockMachineLastShipFailSlotNo;
			
			TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", msg);
			
			JsonParser jsonParser = null;

			boolean isHasInfo = false;
			JsonArray jsonArray = null;
			
			//存在则修改仓，错误码，和消息
			if (!TextUtils.isEmpty(LockMachineLastShipFailSlotNo)) 
			{
				jsonParser = new JsonParser();

				// If the stored string is not a JSON array, the exception goes to the catch below
				// and nothing is written.
				jsonArray = jsonParser.parse(LockMachineLastShipFailSlotNo).getAsJsonArray();

				for (int i = 0; i < jsonArray.size(); i++) {
					JsonObject jsonObjectData = jsonArray.get(i).getAsJsonObject();

					if (jsonObjectData != null) {
						// An existing entry for this index is overwritten in place, so the list
						// keeps only the latest failure per machine.
						if (jsonObjectData.get("index").getAsInt() == index) {
							isHasInfo = true;
							
							jsonObjectData.addProperty("slotNo", m_iShipFailSlotNo);
							jsonObjectData.addProperty("errCode", errCode);
							jsonObjectData.addProperty("errMsg", getErrCodeMessageLifter(false, iBoardType, Integer.parseInt(errCode)));
							
							JsonParser parser = new JsonParser();
							JsonElement element = parser.parse(jsonObjectData.toString());
							
							jsonArray.set(i, element);
							break;
						}
					}
				}

				if (!isHasInfo) 
				{
					JsonObject jsonObject = new JsonObject();
					
					jsonObject.addProperty("index", index);
					jsonObject.addProperty("slotNo", m_iShipFailSlotNo);
					jsonObject.addProperty("errCode", errCode);
					jsonObject.addProperty("errMsg", getErrCodeMessageLifter(false, iBoardType, Integer.parseInt(errCode)));
					
					jsonArray.add(jsonObject);
				}
			}
			//不存在则新增
			else 
			{
				jsonArray = new JsonArray();
				
				JsonObject jsonObject = new JsonObject();
				
				jsonObject.addProperty("index", index);
				jsonObject.addProperty("slotNo", m_iShipFailSlotNo);
				jsonObject.addProperty("errCode", errCode);
				jsonObject.addProperty("errMsg", getErrCodeMessageLifter(false, iBoardType, Integer.parseInt(errCode)));
				
				jsonArray.add(jsonObject);
			}
			
			if (jsonArray != null) 
			{
				dataInfo = jsonArray.toString();
				TcnShareUseData.getInstance().setLockMachineLastShipFailSlotNoInfo(dataInfo);
			}
			else 
			{
				TcnShareUseData.getInstance().setLockMachineLastShipFailSlotNoInfo("");
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "showLockMachineErrCodeMsg e: "+e+" errCode: "+errCode);
		}

	}


	public void cleanShipFailErrCodeMsg() 
	{
		m_iShipFailSlotNo = -1;
		m_iShipFailErrCode = -1;
	}

	
	public void deInitialize() 
	{
		// The handlers are static, so clearing them affects every instance. Pending messages are
		// removed first so nothing queued runs after teardown.
		if (m_vendHandler != null) {
			m_vendHandler.removeCallbacksAndMessages(null);
			m_vendHandler = null;
		}
		if (m_dbHandler != null) {
			m_dbHandler.removeCallbacksAndMessages(null);
			m_dbHandler = null;
		}
		if (m_payHandler != null) 
		{
			m_payHandler.removeCallbacksAndMessages(null);
			m_payHandler = null;
		}

		if (m_mdbHandler != null) {
			m_mdbHandler.removeCallbacksAndMessages(null);
			m_mdbHandler = null;
		}
		if (m_thirdPartyHandler != null) {
			m_thirdPartyHandler.removeCallbacksAndMessages(null);
			m_thirdPartyHandler = null;
		}
		if (m_cmunicatHandler != null) {
			m_cmunicatHandler.removeCallbacksAndMessages(null);
			m_cmunicatHandler = null;
		}
		if (m_serverReciveHandler != null) {
			m_serverReciveHandler.removeCallbacksAndMessages(null);
			m_serverReciveHandler = null;
		}

		
		if (m_updateMan != null) 
		{
			m_updateMan.deInitialize();
		}
		// Cleared even when it was already null. Without a context, the broadcast methods below
		// become no-ops.
		m_updateMan = null;
		m_context = null;
		PayControl.getInstance().deInitialize();
		stopUpdatePayTimer();
		EcControl.getInstance().deInit();
		TcnShareUseData.getInstance().setMainActivityCreated(false);
		closeSerialPort();
		
		VendProtoControl.getInstance().deInit();
		
	}


	/**
	 * 写入海康设备配置文件并初始化海康SDK组件
	 */
	private void initHKSDK() {
		String filePath = "HKWS_DEV_PATH.txt";
		File file = new File(filePath);

		if (file.exists()) {
			HiKangFileBean hiKangFileBean = new HiKangFileBean();
			hiKangFileBean.setDev_auth_mode(1);
			hiKangFileBean.setDev_deviceLicense("YOUR_DEVICE_LICENSE");
			hiKangFileBean.setDev_deviceName("YOUR_DEVICE_NAME");
			hiKangFileBean.setDev_firmwareversion("1.0");
			hiKangFileBean.setDev_mac(SystemInfo.getMac());
			hiKangFileBean.setDev_nickname("设备昵称");
			hiKangFileBean.setDev_productKey("YOUR_PRODUCT_KEY");

			String json = new Gson().toJson(hiKangFileBean);
			VendFileControl.getInstance().writeConfigRfg(json, filePath);
		}

		// The ID and master-key files are emptied on every init, whether or not the device path
		// file exists.
		VendFileControl.getInstance().writeConfigRfg("", "HKWS_DEV_ID");
		VendFileControl.getInstance().writeConfigRfg("", "HKWS_DEV_MASTERKEY");

		Log.e("ControllVendControl", "initdHKSDK");

		// The paths passed here are absolute under external storage YsConfig, while the existence
		// check above uses a bare relative file name.
		CC.obtainBuilder("ComponentThird")
				.setActionName("hiKangInit")
				.addParam("Context", m_context)
				.addParam("floorNum", TcnShareUseSdcardData.getInstance().getVisualCarmeNum())
				.addParam("serverAddress", "licdev.ys7.com")
				.addParam("serverPort", 8666)
				.addParam("dev_path", com.tallanor.tools.utils.Utils.getExternalStorageDirectory() + "/YsConfig/HKWS_DEV_PATH.txt")
				.addParam("dev_id", com.tallanor.tools.utils.Utils.getExternalStorageDirectory() + "/YsConfig/HKWS_DEV_ID")
				.addParam("dev_masterkey",	com.tallanor.tools.utils.Utils.getExternalStorageDirectory() + "/YsConfig/HKWS_DEV_MASTERKEY")
				.build().call();
	}

	
	/**
	 * @Description: 发送指令->出货
	 */
	public void reqShipGameKouhong(int iSoltNo,String strPayType, String strPrice,String strTradeNo) {
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "reqShipGameKouhong slotNo: "+iSoltNo+" shipMethod: "+strPayType+" amount: "+strPrice+" tradeNo: "+strTradeNo);
		// The game win is reported before the ship is queued.
		TcnBoardIF.getInstance().reqGameWinKouhong();
		//出货
		strPayType = strPayType +"|"+strPrice+"|"+strTradeNo;
		TcnUtility.sendMsg(m_vendHandler, 231, iSoltNo,-1,strPayType);
	}

	
	/**
	 * 
	* @Description: 发送指令->出货恢复
	 */
	public void shipRecovery(int iSoltNo) {
		// Each recovery request is queued, and earlier ones are kept.
		TcnUtility.sendMsg(m_vendHandler, 266, iSoltNo,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->出货
	 */
	public void reqShip(List<ShipSlotInfo> listShipSlotInfo) {
		//出货
		TcnUtility.sendMsg(m_vendHandler, 270, -1,-1,listShipSlotInfo);
	}

	
	/**
	 * 
	* @Description: 发送指令->出货
	 */
	public void reqShip(int iSoltNo,String strPayType, String strPrice,String strTradeNo,Coil_info info) {
		// This overload sends the fields as a MsgSend object under message 235 rather than a
		// string under 231.
		MsgSend msgSend = new MsgSend(iSoltNo,strPayType, strPrice,strTradeNo,info);
		//出货
		TcnUtility.sendMsg(m_vendHandler, 235, iSoltNo,-1,msgSend);
	}

	
	/**
	 * 
	* @Description: 发送指令->出货
	 */
	public void reqShip(int iSoltNo,String strPayType, String strPrice,String strTradeNo,String strSound) {
		// A null or empty sound still adds an empty fourth field, for example "1|2.50|T01|".
		strSound = TextUtils.isEmpty(strSound)?"":strSound;
		strPayType = strPayType +"|"+strPrice+"|"+strTradeNo+"|"+strSound;
		//出货
		TcnUtility.sendMsg(m_vendHandler, 231, iSoltNo,-1,strPayType);
	}

	
	/**
	 * 
	* @Description: 发送指令->出货
	 */
	public void reqShip(int iSoltNo,String strPayType, String strPrice,String strTradeNo) {
		// The fields are packed as "payType|price|tradeNo", for example "1|2.50|T01". None of them
		// may contain "|".
		strPayType = strPayType +"|"+strPrice+"|"+strTradeNo;
		//出货
		TcnUtility.sendMsg(m_vendHandler, 231, iSoltNo,-1,strPayType);
	}

	
	private void OnConfigSlotNoInfo(int iSoltNo){
		String strPrice = ConfigControl.getInstance().getCurrentGoodsPrice(iSoltNo);
		String strGoodsName = ConfigControl.getInstance().getCurrentGoodsName(iSoltNo);
		String strGoodsDesc = ConfigControl.getInstance().getCurrentGoodsType(iSoltNo);
		String strGoodsImagePre = ConfigControl.getInstance().getCurrentGoodsIntroduce(iSoltNo);
		String strGoodsImageName = ConfigControl.getInstance().getCurrentGoodsImage(iSoltNo);
		String isGoodsImage = null;
		// The image path stays null unless the image file exists under ImageGoods.
		boolean isGoodsImagePre = VendSaveControl.getInstance().isFileExist("/TcnFolder/ImageGoods/"+strGoodsImageName);
		if(isGoodsImagePre){
			isGoodsImage = VendSaveControl.getInstance().getExternalStorageDirectory()+"/TcnFolder/ImageGoods/"+strGoodsImageName;
		}
		
		String strVideoName = ConfigControl.getInstance().getCurrentGoodsVideo(iSoltNo);
		String strOther1 = ConfigControl.getInstance().getCurrentGoodsOther1(iSoltNo);
		String strCode = ConfigControl.getInstance().getCurrentGoodsCode(iSoltNo);
		int iExist = ConfigControl.getInstance().getCurrentGoodsExistQuantity(iSoltNo);
		int iCapacity = ConfigControl.getInstance().getCurrentGoodsCapacity(iSoltNo);
		// The slot number is passed as the open-door argument.
		int iIsOpenDoor = iSoltNo;
		VendDBControl.getInstance().OnUpdateSlotNoInfo(iIsOpenDoor,iSoltNo, strPrice, strGoodsName, strGoodsDesc, strGoodsImagePre, isGoodsImage, "", strCode, iExist, iCapacity,strVideoName,strOther1);
		ConfigControl.getInstance().currentIndexAdd();
		// Each slot queues the request for the next one. A current slot of 0 or less ends the
		// sequence and tells the UI with message 178.
		if(ConfigControl.getInstance().getCurrentSlotNo() > 0){
			reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
		}else{
			TcnBoardIF.getInstance().sendMsgToUI(178, -1, -1, -1L, null, null, null, null,null);
		}
	}

	
	/**
	 * 
	 * @Description: 发送指令->readUsbConfigInfo
	 */
	public void readUsbConfigInfo(){
		//配置
		if(TcnBoardIF.getInstance().isExistSlotConfigFile()){
			// The handler is set before reading, so ConfigControl's results reach the vend
			// handler.
			ConfigControl.getInstance().setHandler(m_vendHandler);
			ConfigControl.getInstance().setMountedDevicePathList(TcnBoardIF.getInstance().getMountedDevicePathList());
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "readUsbConfigInfo isExistImageGoodsConfigFile");
			boolean isCopy = TcnBoardIF.getInstance().isExistImageGoodsConfigFile();
			// When a goods-image config exists, images are copied instead of slot info being read.
			if(isCopy){
				ConfigControl.getInstance().copyGoodsImage();
			}else{
				ConfigControl.getInstance().readInfo();
			}
		}
	}

	
	/**
	 * 
	 * @Description: 发送指令->reqWriteDataMenuStatus
	 */
	public void reqWriteDataMenuStatus(int iRouteId,int iStatus){
		// Nothing is removed first, so every route and status change is queued in order.
		TcnUtility.sendMsg(m_vendHandler, 54, iRouteId,iStatus,null);
	}

	
	/**
	 * 
	 * @Description: 发送指令->reqEcQRCodeMuti
	 */
	public void reqEcQRCode(int iScreenType,List<Integer> listCoilNo){
		TcnUtility.removeMessages(m_thirdPartyHandler, 729);
		TcnUtility.sendMsg(m_thirdPartyHandler, 729, iScreenType,-1,listCoilNo);
	}

	
	/**
	 * 
	 * @Description: 发送指令->reqEcQRCode
	 */
	public void reqEcQRCode(int iScreenType){
		TcnUtility.removeMessages(m_thirdPartyHandler, 726);
		TcnUtility.sendMsg(m_thirdPartyHandler, 726, iScreenType,-1,null);
	}

	
	/**
	 * 
	 * @Description: 发送指令->reqConfigSynDataEnd
	 */
	public void reqConfigSynDataEnd(){
		TcnUtility.removeMessages(m_vendHandler, 308);
		TcnUtility.sendMsg(m_vendHandler, 308, -1,-1,null);
	}

	
	/**
	 * 
	 * @Description: 发送指令->reqConfigSynDataStart
	 */
	public void reqConfigSynDataStart(){
		TcnUtility.removeMessages(m_vendHandler, 307);
		TcnUtility.sendMsg(m_vendHandler, 307, -1,-1,null);
	}

	
	/**
	 * 
	 * @Description: 发送指令->reqConfigInfo
	 */
	public void reqConfigInfo(int iSlotNo){
		//配置
		TcnUtility.removeMessages(m_vendHandler, 306);
		TcnUtility.sendMsg(m_vendHandler, 306, iSlotNo,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->reqCopyLog
	 */
	public void reqCopyLog(){
		//日志
		TcnUtility.removeMessages(m_vendHandler, 110);
		TcnUtility.sendMsg(m_vendHandler, 110, -1,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->queryAdvertPathList
	 */
	public void queryAdvertPathList(int iScreenId){
		TcnUtility.removeMessages(m_vendHandler, 4);
		TcnUtility.sendMsg(m_vendHandler, 4, iScreenId,-1,null);
	}

	
	
	/**
	 * 
	* @Description: 发送指令->queryAdvertPathList
	 */
	public void queryAdvertPathList(){
		TcnUtility.removeMessages(m_vendHandler, 4);
		TcnUtility.sendMsg(m_vendHandler, 4, -1,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->queryImagePathList
	 */
	public void queryImagePathList(int iScreenId){
		TcnUtility.removeMessages(m_vendHandler, 3);
		TcnUtility.sendMsg(m_vendHandler, 3, iScreenId,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->queryImagePathList
	 */
	public void queryImagePathList(){
		TcnUtility.removeMessages(m_vendHandler, 3);
		TcnUtility.sendMsg(m_vendHandler, 3, -1,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->reqReadMeText
	 */
	public void reqReadMeText(){
		// Pending duplicates are removed, so bursts of calls collapse into one request.
		TcnUtility.removeMessages(m_vendHandler, 225);
		TcnUtility.sendMsg(m_vendHandler, 225, -1,-1,null);
	}

	
	/**
	 * 
	* @Description: 发送指令->延时轮询
	 */
	public void reqVendLoopDelay(int iInterval,int iValue,long lTime){
		// Removing first leaves only one delayed poll pending. A repeated call restarts the delay
		// with the new values.
		TcnUtility.removeMessages(m_vendHandler, 265);
		TcnUtility.sendMsgDelayed(m_vendHandler, 265, iInterval, iValue, lTime, null);
	}

	
	/**
	 * 
	* @Description: 发送指令->sessionCode
	 */
	public void reqVerifyBySessionCodeLucky(String strCode){
		EcControl.getInstance().reqVerifyBySessionCodeLucky(strCode);
	}

	
	/**
	 * 
	* @Description: 发送指令->sessionCode
	 */
	public void reqVerifyBySessionCode(String strCode){
		EcControl.getInstance().reqVerifyBySessionCode(strCode);
	}

	
	/**
	* @Description: 关闭主板串口
	 */
	private void closeSerialPort() {
		// All four ports are closed, whichever one the board uses.
		SerialPortController.getInstance().closeSerialPort();
		SerialPortController.getInstance().closeSerialPortNew();
		SerialPortController.getInstance().closeSerialPortThird();
		SerialPortController.getInstance().closeSerialPortFourth();
	}

	
	/**
	 * 
	* @Description: 设置服务器返回Handler
	 */
	public void setServerReciveHandler(Handler serverReciveHandler){
		m_serverReciveHandler = serverReciveHandler;
	}

	
	/**
	 * 设置开门
	 * @param isDoorOpen
	 */
	public void setDoorOpen(boolean isDoorOpen) {
		VendProtoControl.getInstance().setDoorOpen(isDoorOpen);
	}

	
	/**
	 * 是否开门
	 * @return
	 */
	public boolean isDoorOpen() {
		return VendProtoControl.getInstance().isDoorOpen();
	}

	
	/**
	 * 设置出货货道信息列表
	 * @param shipCoilInfoList
	 */
	public void setShipCoilInfo(List<Coil_info> shipCoilInfoList) {
		// A copy is kept, so later changes to the caller's list do not reach m_shipCoilInfoList.
		m_shipCoilInfoList = (shipCoilInfoList == null) ? null : new CopyOnWriteArrayList<Coil_info>(shipCoilInfoList);
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo m_shipCoilInfoList: "+m_shipCoilInfoList);
		
		if (shipCoilInfoList == null || shipCoilInfoList.size() < 1) {
			return;
		} else {

            // Only the first coil in the list drives payment or shipping. Nothing here happens
            // unless the board type is entry 21.
            Coil_info info = shipCoilInfoList.get(0);
			if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
				if(TcnShareUseData.getInstance().getMdbBoardType() == 256){
					// getBalance() must return a numeric string. The price must be numeric too, or
					// the BigDecimal constructor throws out of this method.
					BigDecimal dPayBalance = new BigDecimal(getBalance());
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo 5in dPayBalance: " + dPayBalance );
					// While change is being paid out, the request is dropped rather than queued.
					if (TcnBoardIF.getInstance().isPayOuting()) {// 正在找零中
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo 5in isPayOuting");
						return;
					} else {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "No isPayOuting 5in info.getPar_price=" + info.getPar_price());
						// A balance equal to the price counts as enough. The UI then gets message
						// 316 with the price, and no ship is sent from here.
						if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) { //两值比较如果返回结果为1， 值1大于值2    0-相等   -1 小于
							// 余额足够
							TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1, -1L, null,
									info.getPar_price(), "0", TcnBoardIF.getInstance().getTradeNoNew(),null);
							return;
						}
					}
				}else{
					if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
						BigDecimal dPayBalance = NV200Protocol.getInstance().getPayBalance();
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo nv200 dPayBalance: " + dPayBalance);
						if(TcnShareUseData.getInstance().getYsBoardType() == 271){
							// On paper type 2 the coil ships without comparing the balance to the
							// price. The balance is only logged. Board 271 charges the liquid
							// selection price instead of the coil price.
							ship(false, info.getCoil_id(), "0", TcnShareUseData.getInstance().getLiquidSelecPrice(),
									TcnBoardIF.getInstance().getTradeNoNew(),info,null);
						}else {
							ship(false, info.getCoil_id(), "0", info.getPar_price(),
									TcnBoardIF.getInstance().getTradeNoNew(),info,null);
						}
						return;
					} else if(TcnShareUseData.getInstance().getMdbPaperType() == 1){
						BigDecimal dPayBalance = new BigDecimal(getBalance());
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo dPayBalance: " + dPayBalance );
						
						if (TcnBoardIF.getInstance().isPayOuting()) {// 正在找零中
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo isPayOuting");
							return;
						} else {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "No isPayOuting info.getPar_price=" + info.getPar_price());
							if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) { //两值比较如果返回结果为1， 值1大于值2    0-相等   -1 小于
								// 余额足够
								TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1, -1L, null,
										info.getPar_price(), "0", TcnBoardIF.getInstance().getTradeNoNew(),null);
								return;
							} else {
								// If the balance is short on paper type 1, card payment is
								// requested for the coil price.
								TcnBoardIF.getInstance().reqCardPay(info.getCoil_id(), info.getPar_price());
							}
						}
					}else if(TcnShareUseData.getInstance().getMdbPaperType() == 3) {
						BigDecimal sumMdbPrice = new BigDecimal("100");
						// This adds getBalance(), which on paper type 3 is already MDB plus
						// NV200Control, to NV200Protocol's balance. The sum is only logged, and
						// the coil ships whatever it is.
						sumINTMONEY = new BigDecimal(getBalance()).multiply(sumMdbPrice).add(NV200Protocol.getInstance().getPayBalance().multiply(sumMdbPrice)).divide(sumMdbPrice);
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "setShipCoilInfo nv200 dPayBalance: " + sumINTMONEY);
						if(TcnShareUseData.getInstance().getYsBoardType()  == 271){
							ship(false, info.getCoil_id(), "0", TcnShareUseData.getInstance().getLiquidSelecPrice(),
									TcnBoardIF.getInstance().getTradeNoNew(),info,null);
						}else {
							ship(false, info.getCoil_id(), "0", info.getPar_price(),
									TcnBoardIF.getInstance().getTradeNoNew(),info,null);
						}
						return;
					}
				}
			}
		}

	}

	
	/**
	 * 设置温度和湿度
	 * @param strTemp
	 * @param strHumidity
	 */
	public void setTemperatureAndHumidity(String strTemp,String strHumidity) {
		m_strTemp = strTemp;
		m_strTotalTemp = strTemp;
		m_strHumidity = strHumidity;
	}

	
	/**
	 * 读取湿度
	 * @return
	 */
	public String getHumidity() {
		return m_strHumidity;
	}

	
	/**
	 * 设置湿度
	 * @param strHumidity
	 */
	public void setHumidity(String strHumidity) {
		m_strHumidity = strHumidity;
	}

	
	/**
	 * 读取温度
	 * @return
	 */
	public String getTemp() {
		// A value holding "|" carries several readings and is returned whole.
		if(m_strTotalTemp.contains("|")){
			return m_strTotalTemp;
		}
		return m_strTemp;
	}

	
	/**
	 * 设置温度
	 * @param strTemp
	 */
	public void setTemperature(String strTemp) {
		// strTemp must not be null, because getTemp calls contains on m_strTotalTemp.
		m_strTemp = strTemp;
		m_strTotalTemp = strTemp;
	}

	
	public String getTemporaryBsBalance() {
		String controlType = TcnShareUseData.getInstance().getBoardType();
		// Only board type 38 or MDB board 256 give this balance. Type 32 gets "0".
		if(TcnConstant.DEVICE_CONTROL_TYPE[38].equals(controlType)||TcnShareUseData.getInstance().getMdbBoardType() == 256)
			return VendProtoControl.getInstance().getTemporaryBsBalance();
		else
			return String.valueOf(0);
	}


	public String getCanGiveBalance() {
        String controlType = TcnShareUseData.getInstance().getBoardType();
        // Other boards return null, so callers must check for it.
        if (TcnConstant.DEVICE_CONTROL_TYPE[32].equals(controlType)||TcnConstant.DEVICE_CONTROL_TYPE[38].equals(controlType)||TcnShareUseData.getInstance().getMdbBoardType() == 256)
            return VendProtoControl.getInstance().getCanGiveBalance();
        else
            return null;
	}

	public String getBalance() {
        String controlType = TcnShareUseData.getInstance().getBoardType();
		// Board types 32 and 38, and MDB board 256, read the balance from the drive protocol. All
		// others read it by paper type, and unknown types fall back to MDB.
		if (TcnConstant.DEVICE_CONTROL_TYPE[32].equals(controlType) || TcnConstant.DEVICE_CONTROL_TYPE[38].equals(controlType) || TcnShareUseData.getInstance().getMdbBoardType() == 256){
            return VendProtoControl.getInstance().getBalance();
        }else {
			if(TcnShareUseData.getInstance().getMdbPaperType() == 1){
				return MdbControl.getInstance().getPayBalance().toString();
			}else if(TcnShareUseData.getInstance().getMdbPaperType() == 2){
				return NV200Protocol.getInstance().getPayBalance().toString();
			}else if(TcnShareUseData.getInstance().getMdbPaperType() == 3){
				BigDecimal sumMdbPrice = new BigDecimal("100");
				sumINTMONEY = MdbControl.getInstance().getPayBalance().multiply(sumMdbPrice).
						add(NV200Control.getInstance().getPayBalance().multiply(sumMdbPrice)).divide(sumMdbPrice);
				String commonMoney=sumINTMONEY.toString();
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","commonMoney="+commonMoney+";MdbControl.getInstance().getPayBalance()="
				+MdbControl.getInstance().getPayBalance()+";NV200Control.getInstance().getPayBalance()="+NV200Control.getInstance().getPayBalance());
				return commonMoney;
			}else {
				return  MdbControl.getInstance().getPayBalance().toString();
			}
		}
	}


	public int getTempControlEndTime() {
		return m_iTempControlEndTime;
	}


	public int getTempControlStartTime() {
		return m_iTempControlStartTime;
	}


	public int getTempControlTemp() {
		return m_iTempControlTemp;
	}


	public int getTempControl() {
		return m_iTempControl;
	}

	
	public Handler getCmunicatHandler() {
		return m_cmunicatHandler;
	}

	static Handler getDBHandler() {
		return m_dbHandler;
	}

	static Handler getVendHandler() {
		return m_vendHandler;
	}

	
	/*********************************************
	 * 温控配置写入 tcn_config.txt
	 *********************************************/
	private void writeConfigRfg(int rfgMode,int startTime,int endTime,int temp) {       
		// When this flag is set, nothing is written. The cached temperature fields and
		// VendProtoControl also keep their old values.
		if(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false)){
			return;
		}
	   if(!FileOperation.instance().isFileExit("tcn_config.txt")){
		   FileOperation.instance().createFile(Utils.getExternalStorageDirectory(), "tcn_config.txt");
	   }
		try {
			String configData = FileOperation.instance().readFile("", "tcn_config.txt");
			
			if(startTime < 0) {
				startTime = 0;
			}
			
			if(endTime < 0) {
				endTime = 0;
			}
			
			// A positive mode with no end hour runs all day. For example, mode 1 with start -3 and
			// end 0 is stored as hours 0 to 24.
			if(rfgMode > 0) {
				if(endTime <= 0){
					endTime = 24;
				}
			}
			
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "writeConfigRfg rfgMode: "+rfgMode+" startTime: "+startTime
					+" endTime: "+endTime+" temp: "+temp+" configData: "+configData);
			JsonObject jsonObject = null;
			// Content of five characters or fewer is treated as no config, and a fresh object is
			// built instead of parsed.
			if(TextUtils.isEmpty(configData) || configData.length() <= 5){
				jsonObject = new JsonObject();
				if(rfgMode > -5) {
					jsonObject.addProperty("HeatCoolMode", rfgMode);
				}
				
				// After the clamping above, start and end are never below 0, so these two keys are
				// always written. Only mode and temp can be skipped, by passing -5 or less and
				// -100 or less.
				if(startTime > -5) {
					jsonObject.addProperty("TempControlStartTime", startTime);
				}
				

				if(endTime > -5) {
					jsonObject.addProperty("TempControlEndTime", endTime);
				}
				

				if(temp > -100) {
					jsonObject.addProperty("TempControlTemp", temp);
				}
				
			}else {
				JsonParser json =  new JsonParser();
				configData = configData.trim();
				// Content that is not a JSON object throws here. The catch below then logs it and
				// leaves the file, the cached fields and the board config unchanged.
				jsonObject = json.parse(configData).getAsJsonObject();
				if(jsonObject != null){
					if(rfgMode > -5) {
						jsonObject.addProperty("HeatCoolMode", rfgMode);
					}
					
					if(startTime > -5) {
						jsonObject.addProperty("TempControlStartTime", startTime);
					}
					

					if(endTime > -5) {
						jsonObject.addProperty("TempControlEndTime", endTime);
					}
					

					if(temp > -100) {
						jsonObject.addProperty("TempControlTemp", temp);
					}
					
				}else{
					jsonObject = new JsonObject();

					if(rfgMode > -5) {
						jsonObject.addProperty("HeatCoolMode", rfgMode);
					}
					
					if(startTime > -5) {
						jsonObject.addProperty("TempControlStartTime", startTime);
					}
					

					if(endTime > -5) {
						jsonObject.addProperty("TempControlEndTime", endTime);
					}
					

					if(temp > -100) {
						jsonObject.addProperty("TempControlTemp", temp);
					}
				}
			}
			FileOperation.instance().writeFileByLine(false, jsonObject.toString(), "", "tcn_config.txt");
			// The cache is updated only after the file is written. A value skipped in the JSON is
			// still cached.
			m_iTempControl = rfgMode;
			m_iTempControlTemp = temp;
			m_iTempControlStartTime = startTime;
			m_iTempControlEndTime = endTime;
			VendProtoControl.getInstance().setConfigRfg(rfgMode,startTime,endTime,temp);
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "writeConfigRfg Exception e: "+e);
		}
	}

	
	private void ship (boolean isSave, int iShipSlotNo, String payMethod, String amount, String tradeNo, Coil_info coilInfo, String TimeSp) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship slotNo: " + iShipSlotNo + " shipMethod: " + payMethod + " amount: " + amount + " tradeNo: " + tradeNo + " TimeSp: " + TimeSp);

		// Board type 271 hands off to shipDelayed before any slot, trade number or balance check
		// runs here.
		if (TcnShareUseData.getInstance().getYsBoardType() == 271) {
			shipDelayed(isSave, iShipSlotNo, payMethod, amount, tradeNo, coilInfo, TimeSp);

			return ;
		}

		if (iShipSlotNo < 1) {
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
            return;
        }        

        // An empty trade number, or the literal text "null" in any case, is replaced by machine ID
        // + a fresh trade number. The duplicate checks below then see the generated value.
        if (null == tradeNo || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
        	tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
        }
        
        if (tradeNo.equals(m_shipTradeNo)) { // 订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}

		if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) { // 服务器那边订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已经存在");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship shipMethod=" + payMethod + ";amount=" + amount);
		
		// Cash ("0") is refused when the amount is negative or above the current balance. The
		// amount must parse as a decimal here, or BigDecimal throws. That happens before the
		// coil-price fallback further down.
		if ("0".equals(payMethod)) {
			if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
				BigDecimal b = new BigDecimal(amount);
				BigDecimal b2 = new BigDecimal(getBalance());
				
				if (b2.compareTo(b) < 0 || b.compareTo(BigDecimal.ZERO) < 0) {
					TcnBoardIF.getInstance().setIsToShip(false); // 不出货
					return;
				}
				
				if (TcnBoardIF.getInstance().isPayOuting()) {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship isPayOuting");
					TcnBoardIF.getInstance().setIsToShip(false); // 不出货
					return;
				}                	
			} else {
				BigDecimal b = new BigDecimal(amount);
				
				if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
					BigDecimal b2 = new BigDecimal(getBalance());
					
					if (b2.compareTo(b) < 0  // 余额不足
							|| b.compareTo(BigDecimal.ZERO) < 0) { // 出货金额小于0
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
					
					if (TcnBoardIF.getInstance().isPayOuting()) {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 1 isPayOuting");
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}                		
				} else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {// NV200纸币器
					BigDecimal b2 = NV200Protocol.getInstance().getPayBalance();
					
					if (b2.compareTo(b) < 0  // 余额不足
							|| b.compareTo(BigDecimal.ZERO) < 0) { // 出货金额小于0
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
				}
				else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
	        		// sumINTMONEY must already hold the type 3 balance before a cash vend reaches
	        		// this point.
	        		BigDecimal b2 = sumINTMONEY;
					
					if (b2.compareTo(b) < 0  // 余额不足
							|| b.compareTo(BigDecimal.ZERO) < 0) { // 出货金额小于0
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
					
					if (TcnBoardIF.getInstance().isPayOuting()) {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 3 isPayOuting");
						TcnBoardIF.getInstance().setIsToShip(false); // 不出货
						return;
					}
	        	}
			}                
		}

		if (null != coilInfo) {
			// A non-valid amount falls back to the coil's price. This only happens when a coil row
			// exists.
			if (!TcnBoardIF.getInstance().isValidAmount(amount)) {
				amount = coilInfo.getPar_price();
			}

			if (!isSave) {
				// Server type 5 uploads the coil's own price, not the passed amount.
				if (TcnBoardIF.getInstance().getServerType() == 5) {
					CdzzfControl.getInstance().saveOrUpdatePayShipInfoUploadV4(coilInfo.getCoil_id(),
							1, String.valueOf(0), coilInfo.getPar_price(),
							payMethod, tradeNo, coilInfo.getGoodsCode(), coilInfo.getPar_name(),
							TcnShareUseData.getInstance().getMachineID());
				} else if (TcnBoardIF.getInstance().isCdzzf()) {
					if (TcnShareUseData.getInstance().isECommerceOpen()) {
						EcSaveControl.getInstance().savePayShipInfo(false,
								TcnShareUseData.getInstance().getMachineID(), // machineId
								tradeNo, // tradeNo
								iShipSlotNo, // shipSlotNo
								amount, // price
								0, // shipInfo
								PayMethod.getUploadPayMethod(payMethod), // payMethod
								coilInfo.getGoodsCode(), // sku
								coilInfo.getPar_name(), // sub_goods_name
								coilInfo.getType(), // type_id
								TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
								""); // NativeTables
					}

					CdzzfControl.getInstance().savePayShipInfoUpload(iShipSlotNo,
							0, // shipInfo
							amount, // price
							payMethod, // payMethod
							tradeNo,
							coilInfo.getGoodsCode(), // sku
							TcnShareUseData.getInstance().getMachineID(), // machineId
							TimeSp);
				} else {
					if (TcnShareUseData.getInstance().isECommerceOpen()) {
						EcSaveControl.getInstance().savePayShipInfo(true,
								TcnShareUseData.getInstance().getMachineID(), // machineId
								tradeNo, // tradeNo
								iShipSlotNo, // shipSlotNo
								amount, // price
								0, // shipInfo
								PayMethod.getUploadPayMethod(payMethod), // payMethod
								coilInfo.getGoodsCode(), // sku
								coilInfo.getPar_name(), // sub_goods_name
								coilInfo.getType(), // type_id
								TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
								""); // NativeTables
					} else {
						String shipBegin = TcnUtility.getTime("yyyyMMddHHmmssSSS");
						VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(),
								tradeNo, // tradeNo
								shipBegin, // shipBegin
								"", // shipEnd
								iShipSlotNo, // cSlot
								amount, // price
								0, // shipState
								"", // shipInfo
								PayMethod.getUploadPayMethod(payMethod), // paymethod
								coilInfo.getGoodsCode(), // goodsCode
								coilInfo.getPar_name(), // goodsname
								coilInfo.getType(), // cType_id
								"",
								false,
								TcnBoardIF.getInstance().getMessageNoNew(),
								"");
					}
				}
			}

			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship getCoil_id: " + coilInfo.getCoil_id() + " getPar_price: " + coilInfo.getPar_price() + " tradeNo: " + tradeNo);
		}

		// 特定机控板类型下81号货道不走出货流程，直接按支付方式上报
		if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39]) && coilInfo.getCoil_id() == 81) {
			final MsgToSend msgSend = new MsgToSend();
			msgSend.setSlotNo(coilInfo.getCoil_id());
			msgSend.setErrCode(0); // 可出货
			msgSend.setPayMethod(payMethod);
			msgSend.setTradeNo(tradeNo);
			msgSend.setAmount(amount);

			// 按支付方式选择上报事件
			int action = 130;

			switch (payMethod) {
				case "11":
					action = 121;
					break;

				case "13":
					action = 122;
					break;

				case "16":
					action = 124;
					break;

				case "17":
					action = 125;
					break;

				case "75":
				case "76":
				default:
					break;
			}

			// Slot 81 on this board type is reported as shippable without setting isToShip or
			// calling shipTcn.
			OnShipWithMethod(action, coilInfo.getCoil_id(), 2, msgSend);
		} else { // 出货
			// isToShip is set to true only here. Every refusal above sets it to false.
			TcnBoardIF.getInstance()
					.setIsToShip(true); // 出货

			// 执行出货动作
			shipTcn(coilInfo, payMethod, amount, tradeNo);
		}
	}

	
	private void ship (boolean isSave, int iShipSlotNo, String payMethod, String amount, String tradeNo, String TimeSp) {
        Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iShipSlotNo);
        
        // A staged coil with the same id replaces the database row, and the first match wins. With
        // no staged match, the database row is used and may be null.
        if (null != m_shipCoilInfoList && m_shipCoilInfoList.size() > 0) {
        	TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship saved: " + isSave + " slotNo: " + iShipSlotNo + " tradeNo: " + tradeNo + " TimeSp: " + TimeSp + " size: " + m_shipCoilInfoList.size());
        	
        	for (Coil_info info : m_shipCoilInfoList) {
        		if (info.getCoil_id() == iShipSlotNo) {
        			coilInfo = info;
        			break ;
        		}
        	}
        }

        if (TextUtils.isEmpty(TimeSp) && TcnBoardIF.getInstance().isCdzzf()) {
        	// Adds 28800 s to the current time before dropping to whole seconds, so the stamp runs
        	// 8 hours ahead of plain epoch seconds. For example, 1,000,000 ms gives (1,000,000 +
        	// 28,800,000) / 1000 = 29,800. This only happens when no TimeSp is passed and the
        	// cdzzf path is active.
        	TimeSp = String.valueOf((System.currentTimeMillis() + 28800 * 1000L) / 1000L);
		}
        
        ship(isSave, iShipSlotNo, payMethod, amount, tradeNo, coilInfo, TimeSp);
    }

	
	private void ship(boolean isSave, List<ShipSlotInfo> payBeanList) {
        if (null == payBeanList || payBeanList.size() < 1) {
        	TcnBoardIF.getInstance().LoggerError("ControllVendControl", "ship payBeanList null");
            return;
        }

        ShipSlotInfo bean = payBeanList.get(0);
        
        if (null == bean) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "ship mPayBean null");
			return;
		}
        
        // 获取交易号
		String tradeNo = bean.getTradeNo();

		// Only the first entry's trade number is checked against the last shipped one, and against
		// the server below. Later entries in the list are not checked.
		if (tradeNo.equals(m_shipTradeNo)) { // 订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));

			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}

		// The number is recorded before the server check below. A repeat of this same number is
		// then refused locally even if the server check stops this call.
		m_shipTradeNo = tradeNo;

		if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) { // 服务器那边订单号已存在
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已经存在");
			onTextSpeak(m_context.getString(R.string.board_tip_order_used));
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
			TcnBoardIF.getInstance().setIsToShip(false); // 不出货
			return;
		}

		// When isSave is true the caller has already stored the records, so only the hardware
		// dispatch runs.
		if (!isSave) { // 尚未保存则保存出货记录
			for (ShipSlotInfo mPayBean : payBeanList) {
				Coil_info coilinfo = VendDBControl.getInstance().getCoilInfo(mPayBean.getShipSlotNo());
				
				if (null != coilinfo){
					if (TcnBoardIF.getInstance().isCdzzf()) {
						if (TcnShareUseData.getInstance().isECommerceOpen()) {
							// This branch stores the first entry's tradeNo for every row. The
							// non-cdzzf branch stores each entry's own tradeNo.
							EcSaveControl.getInstance().savePayShipInfo(false,
									TcnShareUseData.getInstance().getMachineID(), // machineId
									tradeNo, // tradeNo
									mPayBean.getShipSlotNo(), // shipSlotNo
									mPayBean.getAmount(), // price
									0, // shipInfo
									PayMethod.getUploadPayMethod(mPayBean.getPayMedthod()), // payMethod
									coilinfo.getGoodsCode(), // sku
									coilinfo.getPar_name(), // sub_goods_name
									coilinfo.getType(), // type_id
									TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
									""); // NativeTables
						}

						CdzzfControl.getInstance().savePayShipInfoUpload(mPayBean.getShipSlotNo(),
								0, // shipInfo
								mPayBean.getAmount(), // price
								mPayBean.getPayMedthod(), // payMethod
								mPayBean.getTradeNo(),
								coilinfo.getGoodsCode(), // sku
								TcnShareUseData.getInstance().getMachineID(), // machineId
								mPayBean.getTimeSp());
					} else {
						if (TcnShareUseData.getInstance().isECommerceOpen()) {
							EcSaveControl.getInstance().savePayShipInfo(true,
									TcnShareUseData.getInstance().getMachineID(), // machineId
									mPayBean.getTradeNo(), // tradeNo
									mPayBean.getShipSlotNo(), // shipSlotNo
									mPayBean.getAmount(), // price
									0, // shipInfo
									PayMethod.getUploadPayMethod(mPayBean.getPayMedthod()), // payMethod
									coilinfo.getGoodsCode(), // sku
									coilinfo.getPar_name(), // sub_goods_name
									coilinfo.getType(), // type_id
									TcnBoardIF.getInstance().getMessageNoNew(), // messageNo
									""); // NativeTables
						} else {
							String shipBegin = TcnUtility.getTime("yyyyMMddHHmmssSSS");
							VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(),
									mPayBean.getTradeNo(), // tradeNo
									shipBegin, // shipBegin
									"", // shipEnd
									mPayBean.getShipSlotNo(), // cSlot
									mPayBean.getAmount(), // price
									0, // shipState
									"", // shipInfo
									PayMethod.getUploadPayMethod(mPayBean.getPayMedthod()), // paymethod
									coilinfo.getGoodsCode(), // goodsCode
									coilinfo.getPar_name(), // goodsname
									coilinfo.getType(), // cType_id
									"",
									false,
									TcnBoardIF.getInstance().getMessageNoNew(),
									"");
						}
					}
				}
			}
		}
		
		if (TcnDrivesAidlControl.getInstance().isCanUse()) {
			// The whole list is shipped, including entries whose coil was missing from the
			// database and so got no saved record.
			TcnDrivesAidlControl.getInstance().shipList(payBeanList);
		} else {
			VendProtoControl.getInstance().ship(payBeanList);
		}
	}

	
	/**
	 * \~chinese 多货道出货..
	 * \~english ship several slots
	 * @param payMethod \~chinese 出货方式类型 \~english Shipment mode type
	 * @param tradeNo \~chinese 出货订单号 \~english Delivery order number
	 * @param iShipSlotNos \~chinese 货道号集合 \~english Channel No. cluster
	 */
	public void reqShipMuti (String payMethod, String tradeNo, int...iShipSlotNos) {
		// 判断合法性
		if (null == iShipSlotNos || iShipSlotNos.length < 1) {
			return ;
		}

		List<Coil_info> selInfoList = new ArrayList<>();

		// Unknown slots and slots with coil id <= 0 are dropped before numbering. For example,
		// slots 5, 0, 7 ship as 5 and 7 with suffixes 1 and 2.
		for (int mSlotNo : iShipSlotNos) {
			Coil_info selCoilInfo = VendDBControl.getInstance().getCoilInfo(mSlotNo);

			if (null == selCoilInfo || selCoilInfo.getCoil_id() <= 0) {
				continue ;
			}

			selInfoList.add(selCoilInfo);
		}

		if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[23])) {
			List<ShipSlotInfo> payBeanList = new ArrayList<>();
	        int number = 0;
	        
	        for (Coil_info bean : selInfoList) {
	            ++number;
	            String tradeNoNumber = tradeNo + String.valueOf(number);
	            ShipSlotInfo shipBean = new ShipSlotInfo(
	            		bean.getCoil_id(),
						number,
	                    System.currentTimeMillis(),
	                    payMethod,
	                    tradeNoNumber,
						bean.getPar_price());

	            payBeanList.add(shipBean);
	        }
	        
	        // If every requested slot was dropped, nothing is sent.
	        if (payBeanList.size() > 0) {
	            TcnUtility.sendMsg(m_vendHandler, 234, -1,
						-1, payBeanList);
	        }
	        
	        return ;
	        
		}

		// 货道数大于1的时候的出货流程
		if (null == m_ServerShipInfoList) {
			m_ServerShipInfoList = new CopyOnWriteArrayList<>();
		}

		m_ServerShipInfoList.clear();

		// If only one valid slot remains, it ships directly even when several were requested.
		if (1 == selInfoList.size()) {
			// 只有一个货道则直接出货
			Coil_info selCoilInfo = selInfoList.get(0);

			if (null == selCoilInfo || selCoilInfo.getCoil_id() <= 0) {
				return ;
			}

			String mInterAction = payMethod + "|" + selCoilInfo.getPar_price() + "|" + tradeNo;
			TcnUtility.sendMsg(m_vendHandler, 231, selCoilInfo.getCoil_id(), -1, mInterAction);
			return ;
		}

		// 构造新的出货集合
		int iShipNo = 0;

		for (Coil_info shipCoilInfo : selInfoList) {
			iShipNo ++;

			String strTrade = tradeNo + String.valueOf(iShipNo);

			ServerShipInfo serverInfo = new ServerShipInfo(
					shipCoilInfo.getCoil_id(),
					iShipNo,
					System.currentTimeMillis(),
					payMethod,
					strTrade);

			m_ServerShipInfoList.add(serverInfo);
		}

		// Empty when every slot was invalid, in which case nothing is dispatched.
		if (m_ServerShipInfoList.size() > 0) {
			// 转存一份 用于多货道数大于1出货
			if (null == m_CashShipInfoList) {
				m_CashShipInfoList = new CopyOnWriteArrayList<>();
			}

			m_CashShipInfoList.clear();
			m_CashShipInfoList.addAll(m_ServerShipInfoList);

			ServerShipInfo mCurrentShipInfo = m_ServerShipInfoList.get(0);

			if (null != mCurrentShipInfo) {
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipMuti 2 TradeNo: " + mCurrentShipInfo.getTradeNo() + " getShipSlotNo: " + mCurrentShipInfo.getShipSlotNo());
				TcnUtility.sendMsg(m_vendHandler, 233, mCurrentShipInfo.getShipSlotNo(), -1, mCurrentShipInfo.getTradeNo());
			}
		}
	}


	/**
	 * \~chinese 多货道出货..
	 * \~english ship several slots
	 * @param coilInfoList \~chinese 货道列表 \~english Cargo list
	 * @param payMethod \~chinese 出货方式类型 \~english Shipment mode type
	 * @param tradeNo \~chinese 出货订单号 \~english Delivery order number
	 */
	public void reqShipMuti (List<Coil_info> coilInfoList, String payMethod, String tradeNo) {
		// 判断合法性
		if (null == coilInfoList || coilInfoList.size() < 1) {
			return ;
		}
		
		// For this data type the whole batch goes out as one message 234. Each entry gets tradeNo
		// plus its 1-based index, e.g. "T100" becomes "T1001", "T1002".
		if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[23])) {
			List<ShipSlotInfo> payBeanList = new ArrayList<>();
	        int number = 0;

	        for (Coil_info bean : coilInfoList) {
	            ++number;
	            String tradeNoNumber = tradeNo + String.valueOf(number);
	            ShipSlotInfo shipBean = new ShipSlotInfo(
	            		bean.getCoil_id(),
						number,
	                    System.currentTimeMillis(),
	                    payMethod,
	                    tradeNoNumber,
						bean.getPar_price());

	            payBeanList.add(shipBean);
	        }

	        if (payBeanList.size() > 0) {
	            TcnUtility.sendMsg(m_vendHandler, 234, -1,
						-1, payBeanList);
	        }

	        return ;

		}

		// 货道数大于1的时候的出货流程
		if (null == m_ServerShipInfoList) {
			m_ServerShipInfoList = new CopyOnWriteArrayList<>();
		}
		
		m_ServerShipInfoList.clear();
		
		// A single coil ships directly under the unsuffixed tradeNo. A null coil or id <= 0 sends
		// nothing.
		if (1 == coilInfoList.size()) {
			// 只有一个货道则直接出货
			Coil_info selCoilInfo = coilInfoList.get(0);

			if (null == selCoilInfo || selCoilInfo.getCoil_id() <= 0) {
				return ;
			}

			String mInterAction = payMethod + "|" + selCoilInfo.getPar_price() + "|" + tradeNo;
			TcnUtility.sendMsg(m_vendHandler, 231, selCoilInfo.getCoil_id(), -1, mInterAction);
			return ;
		}

		// 构造新的出货集合
		int iShipNo = 0;
		
		// Entries are numbered from 1 and suffixed in the same way, e.g. "T100" becomes "T1001",
		// "T1002", "T1003".
		for (Coil_info shipCoilInfo : coilInfoList) {
			iShipNo ++;
			
			String strTrade = tradeNo + String.valueOf(iShipNo);
			
			ServerShipInfo serverInfo = new ServerShipInfo(
					shipCoilInfo.getCoil_id(),
					iShipNo,
					System.currentTimeMillis(),
					payMethod,
					strTrade);
			
			m_ServerShipInfoList.add(serverInfo);
		}
		
		if (m_ServerShipInfoList.size() > 0) {
			// 转存一份 用于多货道数大于1出货
			if (null == m_CashShipInfoList) {
				m_CashShipInfoList = new CopyOnWriteArrayList<>();
			}
			
			// The copy is replaced wholesale, so any earlier multi-slot batch is dropped.
			m_CashShipInfoList.clear();
			m_CashShipInfoList.addAll(m_ServerShipInfoList);
			
			ServerShipInfo mCurrentShipInfo = m_ServerShipInfoList.get(0);
			
			if (null != mCurrentShipInfo) {
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipMuti TradeNo: " + mCurrentShipInfo.getTradeNo() + " getShipSlotNo: " + mCurrentShipInfo.getShipSlotNo());
				// Only the first entry is dispatched here, as message 233 with its suffixed trade
				// number.
				TcnUtility.sendMsg(m_vendHandler, 233, mCurrentShipInfo.getShipSlotNo(), -1, mCurrentShipInfo.getTradeNo());
			}
		}
	}


	/**
	 * \~chinese 设置游戏红..
	 * \~english Set up the game red
	 */
	public void setGameKouhong (PayBean pay_info) {
		// Only one pending order is held. A new call overwrites any unsent one.
		m_kouhong_pay_info = pay_info;
	}


	/**
	 * \~chinese 游戏扣红出货
	 * \~english Deduction of red delivery of games
	 * @param iShipSlotNo \~chinese 货道号 \~english Channel No
	 */
	public void reqShipGameKouhong(int iShipSlotNo) {
		// The win request goes out before any check, so it is sent even when no pending kouhong
		// order exists or the slot does not match.
		TcnBoardIF.getInstance().reqGameWinKouhong();
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipGameKouhong slotNo: " + iShipSlotNo);
		
		if (null == m_kouhong_pay_info) {
			return ;
		}
		
		//交易号有值那么就执行交易
		String tradeNo = m_kouhong_pay_info.getOrderNo();
		String payMethod = m_kouhong_pay_info.getPayType();
		String price = m_kouhong_pay_info.getPrice();
		
		if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payMethod) || TextUtils.isEmpty(price)) {
			return ;
		}
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqShipGameKouhong tradeNo: " + tradeNo + " payMethod: " + payMethod + " price: " + price);
		// 游戏扣红id不对
		if (m_kouhong_pay_info.getSlot() != iShipSlotNo) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "reqShipGameKouhong getSlot: " + m_kouhong_pay_info.getSlot());
			return ;
		}
		
		// Format: payMethod|price|tradeNo, the same layout used for single-slot shipping (message
		// 231).
		String strTrade = payMethod + "|" + price + "|" + tradeNo;
		TcnUtility.sendMsg(m_vendHandler, 231, iShipSlotNo, -1, strTrade);
		
		// Cleared only after dispatch, so each pending order ships at most once.
		m_kouhong_pay_info = null; // 完成后释放
	}


public void geziShip(int iSlotNo){
	VendProtoControl.getInstance().geziShip(iSlotNo);
}


	// Announces the ship, then after 5 seconds validates the order and balance, saves the record and dispatches the ship command.
	private void shipDelayed(boolean isG20Msg, final int slotNo, final String shipMethod, final String amount, final String tradeNo,
							 final Coil_info coil_info, final String TimeSp)
	{
		VendEventInfo eventInfo = new VendEventInfo();
		eventInfo.SetEventID(3011);
		eventInfo.m_lParam1 = 100;
		SendMsgUtil.postValue(3011, eventInfo);

		// Every check below runs after the 5000 ms delay and reads balances and flags as they are
		// then, not as they were at call time.
		Handler handler = new Handler(m_context.getMainLooper());
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship slotNo: " + slotNo + " shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo + " TimeSp: " + TimeSp);

				// Slot numbers below 1 abort. Every abort path clears the to-ship flag so a later
				// ship is not blocked.
				if (slotNo < 1)
				{
					TcnBoardIF.getInstance().setIsToShip(false);
					return;
				}

				String m_tradeNo = tradeNo;

				// A null, empty or literal "null" (any case) trade number is replaced by the
				// machine ID followed by a newly generated number.
				if (m_tradeNo == null || m_tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null"))
				{
					m_tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
				}

				if (m_tradeNo.equals(m_shipTradeNo))
				{
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
					onTextSpeak(m_context.getString(R.string.board_tip_order_used));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
					TcnBoardIF.getInstance().setIsToShip(false);
					return;
				}
				else if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), m_tradeNo))
				{
					/** 订单号存在 */
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已经存在");
					onTextSpeak(m_context.getString(R.string.board_tip_order_used));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
					TcnBoardIF.getInstance().setIsToShip(false);
					return;
				}
				else
				{
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship shipMethod=" + shipMethod + ";amount=" + amount);

					// Balance checks apply only to ship method "0"; other methods skip straight to
					// saving and shipping.
					if ("0".equals(shipMethod))
					{
						if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
						{
							// Here amount must be a numeric string, since the BigDecimal
							// constructor throws on anything else.
							BigDecimal wantOut = new BigDecimal(amount);
							BigDecimal curBalance = new BigDecimal(getBalance());

							// An amount equal to the balance passes; balance 2.00 with amount 2.50
							// fails, as does any negative amount.
							if (curBalance.compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0)
							{
								TcnBoardIF.getInstance().setIsToShip(false);
								return;
							}

							if (TcnBoardIF.getInstance().isPayOuting())
							{
								TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship isPayOuting");
								TcnBoardIF.getInstance().setIsToShip(false);
								return;
							}
						}
						else
						{
							BigDecimal wantOut = new BigDecimal(amount);
							// Paper type 1 checks the board balance, 2 the NV200 pay balance
							// without the payout-busy check, and 3 sumINTMONEY. Any other type
							// ships with no balance check.
							if (TcnShareUseData.getInstance().getMdbPaperType() == 1)
							{
								BigDecimal curBalance = new BigDecimal(getBalance());

								if (curBalance.compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0)
								{
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}

								if (TcnBoardIF.getInstance().isPayOuting())
								{
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 1 isPayOuting");
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}
							}
							else if (TcnShareUseData.getInstance().getMdbPaperType() == 2)
							{
								if (NV200Protocol.getInstance().getPayBalance().compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0)
								{
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}
							}
							else if (TcnShareUseData.getInstance().getMdbPaperType() == 3)
							{
								if ( sumINTMONEY.compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0 )
								{
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}

								if (TcnBoardIF.getInstance().isPayOuting())
								{
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 3 isPayOuting");
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}
							}

						}
					}

					// An invalid amount is replaced by the coil price only when coil info exists.
					// The balance check above used the original amount.
					String m_strAmount = amount;
					if (coil_info != null)
					{
						if (!TcnBoardIF.getInstance().isValidAmount(m_strAmount))
						{
							m_strAmount = coil_info.getPar_price();
						}

						// Records are saved only for non-G20 requests.
						if (!isG20Msg)
						{
							// The Cdzzf path always uploads. The e-commerce record is also saved
							// when that mode is on.
							if (TcnBoardIF.getInstance().isCdzzf())
							{
								if (TcnShareUseData.getInstance().isECommerceOpen())
								{
									EcSaveControl.getInstance().savePayShipInfo(false,
											TcnShareUseData.getInstance().getMachineID(),
											m_tradeNo,
											slotNo,
											m_strAmount,
											0,
											PayMethod.getUploadPayMethod(shipMethod),
											coil_info.getGoodsCode(),
											coil_info.getPar_name(),
											coil_info.getType(),
											TcnBoardIF.getInstance().getMessageNoNew(),
											"");
								}
								CdzzfControl.getInstance().savePayShipInfoUpload(slotNo, 0, m_strAmount, shipMethod, m_tradeNo, coil_info.getGoodsCode(),
										TcnShareUseData.getInstance().getMachineID(), TimeSp);
							}
							else
							{
								if (TcnShareUseData.getInstance().isECommerceOpen())
								{
									EcSaveControl.getInstance().savePayShipInfo(true,
											TcnShareUseData.getInstance().getMachineID(),
											m_tradeNo,
											slotNo,
											m_strAmount,
											0,
											PayMethod.getUploadPayMethod(shipMethod),
											coil_info.getGoodsCode(),
											coil_info.getPar_name(),
											coil_info.getType(),
											TcnBoardIF.getInstance().getMessageNoNew(),
											"");

								}
								else
								{
									String currTime = TcnUtility.getTime("yyyyMMddHHmmssSSS");
									VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(),
											m_tradeNo,
											currTime,
											"", slotNo, m_strAmount, 0, "",
											PayMethod.getUploadPayMethod(shipMethod),
											coil_info.getGoodsCode(),
											coil_info.getPar_name(),
											coil_info.getType(),
											"",
											false,
											TcnBoardIF.getInstance().getMessageNoNew(),
											"");
								}
							}

						}
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship getCoil_id: " + coil_info.getCoil_id() + " getPar_price: " + coil_info.getPar_price() + " tradeNos: " + m_tradeNo);
					}

					// Slot 81 on this board type ships through OnShipWithMethod and leaves the
					// to-ship flag untouched.
					if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39]) && coil_info != null && coil_info.getCoil_id() == 81)
					{
						MsgToSend msgToSend = new MsgToSend();
						msgToSend.setSlotNo(coil_info.getCoil_id());
						msgToSend.setErrCode(0);
						msgToSend.setPayMethod(shipMethod);
						msgToSend.setTradeNo(m_tradeNo);
						msgToSend.setAmount(m_strAmount);
						// Methods "75", "76" and any unlisted method keep the default vend type
						// 130.
						int iVendType = 130;
						switch (shipMethod)
						{
							case "11":
								iVendType = 121;
								break;
							case "13":
								iVendType = 122;
								break;
							case "16":
								iVendType = 124;
								break;
							case "17":
								iVendType = 125;
								break;
							case "75":
								break;
							case "76":
								break;
						}
						OnShipWithMethod(iVendType, coil_info.getCoil_id(), 2, msgToSend);
					}
					else
					{
						// The flag is set before shipTcn so the ship is marked in progress while
						// it runs.
						TcnBoardIF.getInstance().setIsToShip(true);
						shipTcn(coil_info, shipMethod, m_strAmount, m_tradeNo);
					}
				}
			}
		}, 5000);

	}

    /**
     * This is the same as getAndRemoveShipInfo, but for the cash-purchase list.
     */
    private ServerShipInfo getAndRemoveCashShipInfo(int ship) {
        ServerShipInfo tmpShip = null;

        if (m_CashShipInfoList == null || m_CashShipInfoList.size() < 1) {
            return tmpShip;
        }

        for (ServerShipInfo info : m_CashShipInfoList) {
            if (info.getShipSlotNo() == ship) {
                tmpShip = info;
                break;
            }
        }

        if (tmpShip != null) {
            m_CashShipInfoList.remove(tmpShip);
        }

        return tmpShip;
    }







    /**
     * Removes and returns the first pending server ship entry for the slot, or null when there is
     * none; the copy-on-write list lets this iterate while other threads add entries.
     */
    private ServerShipInfo getAndRemoveShipInfo(int ship) {
        ServerShipInfo tmpShip = null;

        if (m_ServerShipInfoList == null || m_ServerShipInfoList.size() < 1) {
            return tmpShip;
        }

        for (ServerShipInfo info : m_ServerShipInfoList) {
            if (info.getShipSlotNo() == ship) {
                tmpShip = info;
                break;
            }
        }

        if (tmpShip != null) {
            m_ServerShipInfoList.remove(tmpShip);
        }

        return tmpShip;
    }




    /**
     * 批量出货,剔除不能出货的货道后一起发送
     *
     * @param isLift 为 true 时不记录出货信息
     * @param shipSlotInfo 待出货列表
     */
    private void shipTcn(boolean isLift, List<ShipSlotInfo> shipSlotInfo) {
        String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
        // Batch shipping exists only for this data type; for any other type the call returns
        // without shipping and without a failure message.
        if (!tcnDataType.equals(TcnConstant.DATA_TYPE[23])) {
            return;
        }

        if (shipSlotInfo == null || shipSlotInfo.size() < 1) {
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "shipTcn mShipSlotInfoList null");
            return;
        }

        //剔除掉不满足要求的货道信息; 遍历副本以便从原列表中移除
        for (ShipSlotInfo shipInfo : new ArrayList<>(shipSlotInfo)) {
            //查询货道信息
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(shipInfo.getShipSlotNo());

            //获取交易流水号
            String tradeNo = shipInfo.getTradeNo();
            // A missing or literal "null" trade number is replaced only for the duplicate check
            // and the records below; the list entry keeps its original value, which the failure
            // message still uses.
            if (tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
                tradeNo = TcnBoardIF.getInstance().getTradeNoNew();
            }
            // An order the server side already knows is dropped from the batch and announced as
            // used.
            if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) {
                shipSlotInfo.remove(shipInfo);
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn 订单号已经存在");
                onTextSpeak(m_context.getString(R.string.board_tip_order_used));
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
                continue;
            }

            if (coil_info != null) {
                //记录出货信息
                if (!isLift) {
                    if (TcnBoardIF.getInstance().isCdzzf()) {
                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            EcSaveControl.getInstance().savePayShipInfo(false, TcnShareUseData.getInstance().getMachineID(), tradeNo, coil_info.getCoil_id(), coil_info.getPar_price(), -1, PayMethod.getUploadPayMethod(shipInfo.getPayMedthod()), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getType(), TcnBoardIF.getInstance().getMessageNoNew(), "");
                        }
                        CdzzfControl.getInstance().savePayShipInfoUpload(coil_info.getCoil_id(), 0, coil_info.getPar_price(), shipInfo.getPayMedthod(), tradeNo, coil_info.getGoodsCode(), TcnShareUseData.getInstance().getMachineID(), null);
                    } else {

                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            EcSaveControl.getInstance().savePayShipInfo(true, TcnShareUseData.getInstance().getMachineID(), tradeNo, coil_info.getCoil_id(), coil_info.getPar_price(), -1, PayMethod.getUploadPayMethod(shipInfo.getPayMedthod()), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getType(), TcnBoardIF.getInstance().getMessageNoNew(), "");
                        } else {
                            // The format has 17 digits, down to milliseconds.
                            String tradeDate = TcnUtility.getTime("yyyyMMddHHmmssSSS");
                            times = TcnUtility.getTime("yyyyMMddHHmmssSSS");
                            VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(), tradeNo, tradeDate, "", coil_info.getCoil_id(), coil_info.getPar_price(), -1, "", PayMethod.getUploadPayMethod(shipInfo.getPayMedthod()), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getType(), "", false, TcnBoardIF.getInstance().getMessageNoNew(), "");
                        }
                    }

                }


                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship getCoil_id: " + coil_info.getCoil_id() + " getPar_price: " + coil_info.getPar_price() + " tradeNo: " + tradeNo);

            }

            if (!OnCheckCoilInfo(false, coil_info)) {
                //当前货道不能出货,则发出货失败消息
                shipSlotInfo.remove(shipInfo);
                OnShipFailureHandle(true, coil_info, shipInfo.getPayMedthod(), -1, shipInfo.getTradeNo());
            }


        }

        // If every entry was rejected, nothing is sent.
        if (shipSlotInfo.isEmpty()) {
            return;
        }

        //取list第一个出货的命令
        ShipSlotInfo shipSlotInfoFrist = shipSlotInfo.get(0);
        if (shipSlotInfoFrist == null) {
            return;
        }

        //根据第一个的支付方式选择 mdb 还是驱动出货
        if ("0".equals(shipSlotInfoFrist.getPayMedthod())) {
            MdbControl.getInstance().ship(12, shipSlotInfo);
        } else {
            VendProtoControl.getInstance().ship(12, shipSlotInfo);
        }

    }


    /**
     * Checks that the slot can ship and the order is new, stores the goods and slot, then sends
     * the ship request to the driver that matches the board, data type, lift mode and pay method.
     */
    private void shipTcn(Coil_info info, String shipMethod, String amount, String tradeNo) {


        payMedthods = shipMethod;
        tradeNos = tradeNo;
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo);
        if (!OnCheckCoilInfo(false, info)) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn ,!OnCheckCoilInfo(info)," + "shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo);
            OnShipFailureHandle(true, info, shipMethod, -1, tradeNo);//当前货道不能出货,则发出货失败消息
            return;
        }

        if (TcnBoardIF.getInstance().isMachineLocked()) {
            onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
            TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);
            OnShipFailureHandle(true, info, shipMethod, -1, tradeNo);//当前货道不能出货,则发出货失败消息
            return;
        }

        // Unlike the checks above, a null slot or an empty trade number only logs an error; no
        // failure message is sent.
        if (info == null) {
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "shipTcn shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo);
            return;
        }

        if (TextUtils.isEmpty(tradeNo)) {
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "shipTcn tradeNo: " + tradeNo);
            return;
        }

        //去重: 与上一次出货的订单号相同则不再出货
        if (tradeNo.equals(m_shipTradeNo)) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
            onTextSpeak(m_context.getString(R.string.board_tip_order_used));
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
            return;
        }

        //记录发出货时候的订单号id
        m_shipTradeNo = tradeNo;

        // A true result means the ship was taken over there, and no board command is sent from
        // here.
        if (TcnBoardIF.getInstance().handleShip(info.getCoil_id(), shipMethod, tradeNo)) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn shipTcn,shipMethod: " + "TcnBoardIF.getInstance().handleShip(info.getCoil_id(), shipMethod, tradeNo)");
            return;
        }

        String whenGoodsCode = TcnShareUseData.getInstance().getWhenGoodsCode();
        saveGoodsAndSlot(info.getCoil_id(), whenGoodsCode);


        String boardType = TcnShareUseData.getInstance().getBoardType();

        // This board type always reports pay method "4" through OnShipWithMethod, whatever
        // shipMethod was, and skips the bill and coin handling below.
        if (TcnConstant.DEVICE_CONTROL_TYPE[36].equals(boardType)) {
            MsgToSend msgToSend = new MsgToSend();
            msgToSend.setSlotNo(info.getCoil_id());
            msgToSend.setErrCode(0);
            msgToSend.setPayMethod("4");
            msgToSend.setTradeNo(tradeNo);
            msgToSend.setAmount(amount);
            OnShipWithMethod(129, info.getCoil_id(), 2, msgToSend);
            return;
        }

        // For methods "0" and "2", bill and coin acceptance is turned off while a balance warning
        // or cash limit is enabled.
        if (("0".equals(shipMethod) || "2".equals(shipMethod))) {
            if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
                VendProtoControl.getInstance().reqSendEnableBillAndCoin(false);
            }
        }


        //判断是电子弹驱动模式的
        if (TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(info.getCoil_id())) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 3088) {
                TcnDrivesAidlControl.getInstance().ship(info.getCoil_id(), info.getHeatTime(), shipMethod, info.getPar_price(), tradeNo, info.getContent());

            } else if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {

                String coffeeDataSave = TcnShareUseData.getInstance().getOtherData("SEND_COFFEE_TYPE_JSON", "");

                // This is null when no sweetness settings were saved, which is why the lookup
                // below checks for null.
                Map<Integer,Integer> coffeeType = gson.fromJson(coffeeDataSave, new TypeToken<HashMap<Integer,Integer>>(){}.getType());
                List<ShipTestBean> shipTestBeans = new ArrayList<>();
                shipTestBeans = gson.fromJson(info.getOtherParam2(), new TypeToken<List<ShipTestBean>>(){}.getType());
                int sweetnessData = 0;
                try {
                    if (coffeeType != null && coffeeType.size() > 0) {
                        // A slot missing from the map unboxes null and throws; the catch then
                        // leaves sweetness at 0, so the recipe is left unchanged.
                        sweetnessData =   coffeeType.get(info.getCoil_id());
                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "处理出货数据 糖分 "+sweetnessData+" coffeeType " + coffeeDataSave);
                    }
                }catch (Exception e){
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "处理出货数据错误 糖分 "+sweetnessData+" coffeeType " + coffeeDataSave);
                }
                //糖分 1: 出料减半, 2: 不出料
                for (ShipTestBean shipTestBean : shipTestBeans) {
                    // Board type 1538 applies sweetness to box 0, and 1539 applies it to box 1.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 1538){
                        if (shipTestBean.getBoxNum() == 0){
                            if (sweetnessData == 1) {
                                shipTestBean.setMaterialInputNum(shipTestBean.getMaterialInputNum()/2);
                            } else if (sweetnessData == 2) {
                                shipTestBean.setMaterialInputNum(0);
                            }
                        }
                    }else {
                        if (shipTestBean.getBoxNum() == 1){
                            if (sweetnessData == 1) {
                                shipTestBean.setMaterialInputNum(shipTestBean.getMaterialInputNum()/2);
                            } else if (sweetnessData == 2) {
                                shipTestBean.setMaterialInputNum(0);
                            }
                        }
                    }
                }
                String s = gson.toJson(shipTestBeans);
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","咖啡机出货真实数据 " + s + "  info : "+info.getOtherParam2());
                TcnDrivesAidlControl.getInstance().ship(info.getCoil_id(), info.getHeatTime(), shipMethod, info.getPar_price(), tradeNo, s);
                // Only slots below 100 deduct coffee ingredient stock after dispensing.
                if (info.getCoil_id() < 100){
                    CoffeeStockDelect(s);
                }
            } else {
                TcnDrivesAidlControl.getInstance().ship(info.getCoil_id(), info.getHeatTime(), shipMethod, info.getPar_price(), tradeNo, null);
            }

            //按货道号/10+1 得到板号
            int boardNo = info.getCoil_id() / 10 + 1;
            VisualControl.getInstance().openCamera(boardNo, new YsDetectResultCallBack() {
                @Override
                public void detectResult(Map map) throws RemoteException {
                    super.detectResult(map);
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "打开摄像头map:" + map + "  结果: " + ((Integer) map.get("detectResult")));
                }
            });


        } else {
            String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
            if (tcnDataType.equals(TcnConstant.DATA_TYPE[28]) || tcnDataType.equals(TcnConstant.DATA_TYPE[35])) {
                if ("0".equals(shipMethod)) {
                    if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                    } else {
                        MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                    }
                } else {
                    VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                }

            } else if (tcnDataType.equals(TcnConstant.DATA_TYPE[43])) {
                //只支持两层出货处理
                if ("0".equals(shipMethod)) {
                    // Only slot ids 1 and 2 are handled, as layer rows 0 and 1; any other id ships
                    // nothing.
                    if (info.getCoil_id() == 1) {//第1层
                        MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, 0, info.getSlt_hvgs(), info.getBack(), info);
                    }else if (info.getCoil_id() == 2) {//第2层
                        MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, 1, info.getSlt_hvgs(), info.getBack(), info);
                    }
                } else {
                    if (info.getCoil_id() == 1) {//第1层
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, 0, info.getSlt_hvgs(), info.getBack(), info);
                    }else if (info.getCoil_id() == 2) {//第2层
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, 1, info.getSlt_hvgs(), info.getBack(), info);
                    }
                }
            } else if (tcnDataType.equals(TcnConstant.DATA_TYPE[50])) {
                VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getHeatTime(), info);
            } else {
                String liftMode = TcnShareUseData.getInstance().getLiftMode();
                if (TcnConstant.LIFT_MODE[2].equals(liftMode)) {
                    if ("0".equals(shipMethod)) {
                        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
                            VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                        } else {
                            MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                        }
                    } else {
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getRow(), info.getColumn(), info.getBack(), info);
                    }
                } else {
                    if ("0".equals(shipMethod)) {
                        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
                            VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, info.getHeatTime(), info);
                        } else {
                            if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
                                MdbControl.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getHeatTime(), info);
                            } else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
                                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn NV200Protocol is ship");
                                NV200Control.getInstance().ship(info.getCoil_id(), amount, tradeNo, info.getHeatTime(), info);
                            } else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {//mdb 与 NV200 同时使用
                                BigDecimal dAmount = new BigDecimal(amount);
                                BigDecimal multiply = new BigDecimal("100");
                                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn NV200Protocol or mdb is ship");

                                // Payment is split only when the combined balance covers the
                                // amount and the amount is positive; otherwise this branch sends
                                // no ship request at all.
                                if (sumINTMONEY.compareTo(dAmount) >= 0 && dAmount.compareTo(BigDecimal.ZERO) > 0) {
                                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "shipTcn NV200Protocol or mdb is ship:dAmount=" + dAmount + ";mdb.getpaybalance=" + getBalance() + ";nv200.getpaybalance=" + NV200Control.getInstance().getPayBalance());
                                    // The MDB balance is used first and NV200 second; only when
                                    // neither covers the amount alone is the whole MDB balance
                                    // drained and the rest taken from NV200.
                                    if (new BigDecimal(getBalance()).compareTo(dAmount) >= 0) {
                                        //mdb 余额足够,直接减 mdb
                                        MdbProtocol.getInstance().setPayBalanceMinus(dAmount);
                                    } else {
                                        if (NV200Control.getInstance().getPayBalance().compareTo(dAmount) >= 0) {
                                            //NV200 余额足够,直接减 NV200
                                            NV200Protocol.getInstance().setPayBalanceMinus(dAmount);
                                        } else {//组合扣款
                                            BigDecimal mdbpaybalance = new BigDecimal(getBalance());
                                            MdbProtocol.getInstance().setPayBalanceMinus(mdbpaybalance);//mdb 余额全部减
                                            // The split is done in hundredths so the subtraction
                                            // is exact; for example, an amount of 3.50 against an
                                            // MDB balance of 2.00 gives 350 - 200 = 150, so 1.50
                                            // is taken from NV200. Dividing by 100 always
                                            // terminates, so BigDecimal.divide cannot throw here.
                                            dAmount = dAmount.multiply(multiply);
                                            mdbpaybalance = mdbpaybalance.multiply(multiply);
                                            dAmount = dAmount.subtract(mdbpaybalance);
                                            dAmount = dAmount.divide(multiply);
                                            NV200Protocol.getInstance().setPayBalanceMinus(dAmount);
                                        }
                                    }
                                    NV200Control.getInstance().setCommonPayBlanceMinus(info.getCoil_id(), amount, tradeNo);
                                    VendProtoControl.getInstance().shipWithCashPay(info.getCoil_id(), tradeNo, info.getHeatTime(), info);
                                    //更新总余额
                                    BigDecimal MDBPAYBALANCE = new BigDecimal(getBalance()).multiply(multiply);
                                    BigDecimal NV200PAYBALANCE = NV200Protocol.getInstance().getPayBalance().multiply(multiply);
                                    sumINTMONEY = MDBPAYBALANCE.add(NV200PAYBALANCE);
                                    sumINTMONEY = sumINTMONEY.divide(multiply);
                                }
                            }
                        }


                    } else {

                        int hearTime = info.getHeatTime();
                        // Heating is skipped only when the beep-pay switch is on and the trade
                        // number contains "NoHeating".
                        if (TcnShareUseData.getInstance().isBeepPayOpen() && tradeNo.contains("NoHeating")) {//开关打开且订单号含 NoHeating 时不加热
                            hearTime = 0;
                        }
                        VendProtoControl.getInstance().ship(info.getCoil_id(), shipMethod, tradeNo, hearTime, info);
                    }
                }
            }


        }
    }


	public void reqQueryStatusSnake() {
		TcnUtility.removeMessages(m_cmunicatHandler, 391);
		// Takes no group: arg1 and arg2 are both -1.
		TcnUtility.sendMsg(m_cmunicatHandler, 391, -1, -1, null);
	}

	
	public void reqQueryCoffStatus(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 376);
		TcnUtility.sendMsg(m_cmunicatHandler, 376, grpNo, -1, null);
	}

	
	public void reqCleanMachine(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 374);
		TcnUtility.sendMsg(m_cmunicatHandler, 374, grpNo, -1, null);
	}

	
	
	public void reqShipCup(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 372);
		TcnUtility.sendMsg(m_cmunicatHandler, 372, grpNo, -1, null);
	}

	
	public void reqQueryWaterTemp(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 370);
		TcnUtility.sendMsg(m_cmunicatHandler, 370, grpNo, -1, null);
	}


	/**
	 * 查询取货开机通信口
	 * @param grpNo
	 * @param openNo
	 */
	public void reqOffCabinetNo(int grpNo,int openNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 358);
		TcnUtility.sendMsg(m_cmunicatHandler, 358, grpNo, openNo, null);
	}


	/**
	 * 设置货道的行数列数-----无用的闪灯行列数
	 * @param grpNo
	 * @param slotNo
	 * @param nRowNum
	 * @param nColumnNum
	 */
	public void reqLatticeNumSetInVaild(int grpNo,int slotNo,int nRowNum,int nColumnNum){
		String[] data = {String.valueOf(nRowNum),String.valueOf(nColumnNum)};
		TcnUtility.removeMessages(m_cmunicatHandler, 356);
		TcnUtility.sendMsg(m_cmunicatHandler, 356, grpNo,slotNo, data);
	}


	/**
	 * 设置货道的行数列数 -----有效的行列数
	 * @param grpNo
	 * @param slotNo
	 * @param nRowNum
	 * @param nColumnNum
	 */
	public void reqLatticeNumSetVaild(int grpNo,int slotNo,int nRowNum,int nColumnNum){
		// Row and column counts are sent as decimal strings in this order: rows 3 and columns 5
		// become {"3", "5"}.
		String[] data = {String.valueOf(nRowNum),String.valueOf(nColumnNum)};
		TcnUtility.removeMessages(m_cmunicatHandler, 354);
		TcnUtility.sendMsg(m_cmunicatHandler, 354, grpNo,slotNo, data);
	}

	
	/**
	 * @param grpNo
	 * @param motor
	 * @param state
	 */
	public void reqSetLight(int grpNo,int motor,int state){
		TcnUtility.removeMessages(m_cmunicatHandler, 352);
		// The argument order differs from the other board requests: motor goes in arg1, state in
		// arg2, and grpNo rides as the message object.
		TcnUtility.sendMsg(m_cmunicatHandler, 352, motor,state, grpNo);		
	}

	
	/**
	 * @param grpNo
	 */
	public void reqQueryAddress(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 350);
		TcnUtility.sendMsg(m_cmunicatHandler, 350, grpNo, -1, null);
	}

	
	/**
	 * @param grpNo
	 */
	public void reqMicOverHeatingClose(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 297);
		TcnUtility.sendMsg(m_cmunicatHandler, 297, grpNo, -1, null);
	}

	
	/**
	 * @param grpNo
	 */
	public void reqMicOverHeatingOpen(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 295);
		TcnUtility.sendMsg(m_cmunicatHandler, 295, grpNo, -1, null);
	}

	
	/**
	 * @param grpNo
	 */
	public void reqDetectShip(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 286);
		TcnUtility.sendMsg(m_cmunicatHandler, 286, grpNo, -1, null);
	}

	
	/**
	 * @param grpNo
	 * @param motor
	 */
	public void reqDetectLight(int grpNo,String motor){
		TcnUtility.removeMessages(m_cmunicatHandler, 284);
		TcnUtility.sendMsg(m_cmunicatHandler, 284, grpNo, -1, motor);
	}

	
	public void reqFactoryReset(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 282);
		TcnUtility.sendMsg(m_cmunicatHandler, 282, grpNo, -1, null);
	}

	
	/**
	 * The int[] overload uses its own code, 698. It does not cancel a pending string-valued
	 * reqSetParameters (280).
	 */
	public void reqSetParameters(int nType,int paramNo ,int[] dirs){
		TcnUtility.removeMessages(m_cmunicatHandler, 698);
		TcnUtility.sendMsg(m_cmunicatHandler, 698, nType, paramNo, dirs);
	}

	
	public void reqSetParameters(int nType,int paramNo ,String value){
		TcnUtility.removeMessages(m_cmunicatHandler, 280);
		TcnUtility.sendMsg(m_cmunicatHandler, 280, nType, paramNo, value);
	}

	
	public void reqSetParametersASCII(int nType,int paramNo ,String value){
		TcnUtility.removeMessages(m_cmunicatHandler, 330);
		// arg1 holds nType here, not a group number. The value string goes as the message object.
		// This ASCII form uses code 330, while reqSetParameters uses 280, so they do not cancel
		// each other.
		TcnUtility.sendMsg(m_cmunicatHandler, 330, nType, paramNo, value);
	}

	
	public void reqSetLightOutSteps(int grpNo,int outSteps){
		TcnUtility.removeMessages(m_cmunicatHandler, 278);
		TcnUtility.sendMsg(m_cmunicatHandler, 278, grpNo, outSteps, null);
	}

	
	
	public void reqSetId(int grpNo,int id){
		TcnUtility.removeMessages(m_cmunicatHandler, 276);
		TcnUtility.sendMsg(m_cmunicatHandler, 276, grpNo, id, null);
	}

	
	
	public void reqQueryParametersSN(int grpNo,int snNum){
		TcnUtility.removeMessages(m_cmunicatHandler, 293);
		TcnUtility.sendMsg(m_cmunicatHandler, 293, grpNo, snNum, null);
	}

	
	public void reqQueryParameters(int grpNo,int nSlotNoA,int nSwitchTime){
		TcnUtility.removeMessages(m_cmunicatHandler, 270);
		// nSwitchTime is boxed into the message object. grpNo and nSlotNoA go in arg1 and arg2.
		TcnUtility.sendMsg(m_cmunicatHandler, 270, grpNo, nSlotNoA, nSwitchTime);
	}

	
	
	public void reqCleanDriveFaults(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 268);
		TcnUtility.sendMsg(m_cmunicatHandler, 268, grpNo, -1, null);
	}

	
	public void reqSetBuzzerOpen(int grpNo,boolean open){
		if(open){
			TcnUtility.removeMessages(m_cmunicatHandler, 233);
			TcnUtility.sendMsg(m_cmunicatHandler, 233, grpNo, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler, 235);
			TcnUtility.sendMsg(m_cmunicatHandler, 235, grpNo, -1, null);
		}
	}

	
	public void reqSetLedOpen(int grpNo,boolean open){
		if(open){
			TcnUtility.removeMessages(m_cmunicatHandler, 229);
			TcnUtility.sendMsg(m_cmunicatHandler, 229, grpNo, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler, 231);
			TcnUtility.sendMsg(m_cmunicatHandler, 231, grpNo, -1, null);
		}
	}

	
	public void reqCloseDoor(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 245);
		TcnUtility.sendMsg(m_cmunicatHandler, 245, grpNo, -1, null);
	}

	
	public void reqOpenDoor(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 243);
		TcnUtility.sendMsg(m_cmunicatHandler, 243, grpNo, -1, null);
	}

	
	public void reqSetGlassHeatEnable(int grpNo,boolean openTime){
		if (openTime) {
			TcnUtility.removeMessages(m_cmunicatHandler, 223);
			// The flag is sent as the object even though the code already encodes on or off.
			TcnUtility.sendMsg(m_cmunicatHandler, 223, grpNo, -1, openTime);
		} else {
			TcnUtility.removeMessages(m_cmunicatHandler, 225);
			// Enable and disable use different codes (223 and 225). Removing 225 here leaves a
			// pending 223 queued, so both can run, in the order they were sent. The LED (229/231)
			// and buzzer (233/235) switches behave the same way.
			TcnUtility.sendMsg(m_cmunicatHandler, 225, grpNo, -1, openTime);
		}
	}

	
	public void reqSetCompressorWorkingTime(int grpNo,int openTime){
		TcnUtility.removeMessages(m_cmunicatHandler, 1222);
		TcnUtility.sendMsg(m_cmunicatHandler, 1222, grpNo, openTime, null);
	}

	
	public void reqSetDefrostTime(int grpNo,int outTime){
		TcnUtility.removeMessages(m_cmunicatHandler, 1220);
		TcnUtility.sendMsg(m_cmunicatHandler, 1220, grpNo, outTime, null);
	}

	
	public void reqSetTemp(int grpNo,int temp){
		TcnUtility.removeMessages(m_cmunicatHandler, 221);
		TcnUtility.sendMsg(m_cmunicatHandler, 221, grpNo, temp, null);
	}

	
	public void reqCloseCoolHeatSpring(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 237);
		TcnUtility.sendMsg(m_cmunicatHandler, 237, grpNo, -1, null);
	}

	
	public void reqCloseCoolHeat(int grpNo){
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","reqCloseCoolHeat grpId: "+grpNo);
		TcnUtility.removeMessages(m_cmunicatHandler, 266);
		TcnUtility.sendMsg(m_cmunicatHandler, 266, grpNo, -1, null);
	}

	
	public void reqHeatSpring(int grpNo,int nDegree,int nSlotNoA,int nSwitchTime) {
		
		MsgSend data = new MsgSend();
		data.setData1(nSlotNoA);
		data.setData2(nSwitchTime);
		TcnUtility.removeMessages(m_cmunicatHandler, 219);
		TcnUtility.sendMsg(m_cmunicatHandler, 219, grpNo, nDegree, data);
	}

	
	public void reqHeat(int grpNo,int nDegree,int nSlotNoA,int nSwitchTime) {
		
		MsgSend data = new MsgSend();
		data.setData1(nSlotNoA);
		data.setData2(nSwitchTime);
		TcnUtility.removeMessages(m_cmunicatHandler, 264);
		TcnUtility.sendMsg(m_cmunicatHandler, 264, grpNo, nDegree, data);
	}

	
	public void reqOpenCoolSpring(int grpNo,int nDegree,int nSlotNoA,int nSwitchTime) {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","reqOpenCoolSpring temp: " + nDegree + " startTime: " + nSlotNoA + " endTime: " + nSwitchTime+" grpId: "+grpNo);
		
		MsgSend data = new MsgSend();
		data.setData1(nSlotNoA);
		data.setData2(nSwitchTime);
		TcnUtility.removeMessages(m_cmunicatHandler, 217);
		// Same layout as reqOpenCool but with its own code (217). The two do not cancel each
		// other, and reqCloseCoolHeatSpring (237) is the separate close for this one.
		TcnUtility.sendMsg(m_cmunicatHandler, 217, grpNo, nDegree, data);
	}

	
	public void reqSetTempControlParams(int grpNo,int nsetType,int nsetValue) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","reqSetTempControlParams grpId: "+grpNo+" setType: " + nsetType + " setValue: " + nsetValue);	
		MsgSend data = new MsgSend();
		data.setData1(nsetType);
		data.setData2(nsetValue);
		TcnUtility.removeMessages(m_cmunicatHandler, 1341);
		// Type and value travel in data1 and data2. arg2 is left at -1.
		TcnUtility.sendMsg(m_cmunicatHandler, 1341, grpNo, -1, data);
	}

	
	public void reqOpenCool(int grpNo,int nDegree,int nSlotNoA,int nSwitchTime) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","reqOpenCool temp: " + nDegree + " startTime: " + nSlotNoA + " endTime: " + nSwitchTime+" grpId: "+grpNo);
		
		MsgSend data = new MsgSend();
		data.setData1(nSlotNoA);
		data.setData2(nSwitchTime);
		TcnUtility.removeMessages(m_cmunicatHandler, 262);
		// nDegree goes in arg2. data1 and data2 carry nSlotNoA and nSwitchTime, which the log
		// above labels startTime and endTime.
		TcnUtility.sendMsg(m_cmunicatHandler, 262, grpNo, nDegree, data);
	}

	
	/**
	 * @param open
	 */
	public void reqClapboardSwitch(int grpNo,boolean open) {
		TcnUtility.removeMessages(m_cmunicatHandler, 260);
		TcnUtility.sendMsg(m_cmunicatHandler, 260, grpNo, -1, open);
	}

	
	/**
	 * back home position for elevator.
	 */
	public void reqBackHome(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 258);
		TcnUtility.sendMsg(m_cmunicatHandler, 258, grpNo, -1, null);
	}

	
	/**
	 * elevator control floor
	 */
	public void reqLifterMove(int grpNo,int nTCNfloorSelect,int nElevatorOutTime) {
		TcnUtility.removeMessages(m_cmunicatHandler, 300);
		// The timeout rides as the message object, boxed to Integer, not as an argument.
		TcnUtility.sendMsg(m_cmunicatHandler, 300, grpNo, nTCNfloorSelect, nElevatorOutTime);
	}

	
	/**
	 * @param type  control DO 
	 */
	public void reqSetDoControl(int grpNo,int number,int type) {
		TcnUtility.removeMessages(m_cmunicatHandler, 754);
		// type is boxed into the message object, and number goes in arg2.
		TcnUtility.sendMsg(m_cmunicatHandler, 754, grpNo, number, type);
	}

	
	public void reqActionDo(int grpNo,int nType,String strAddress) {
		MsgSend data = new MsgSend();
		data.setData1(nType);
		data.setData7(strAddress);
		// The lifter and the DO action share code 256. Either call drops a pending request made by
		// the other, not just by itself. Here arg2 carries nType, which is also stored in data1.
		TcnUtility.removeMessages(m_cmunicatHandler, 256);
		TcnUtility.sendMsg(m_cmunicatHandler, 256, grpNo, nType, data);
	}

	
	public void reqLifterUp(int grpNo,int nTCNcupSelect,int data1,int data2) {
		MsgSend data = new MsgSend();
		data.setData1(data1);
		data.setData2(data2);
		TcnUtility.removeMessages(m_cmunicatHandler, 256);
		// nTCNcupSelect goes in arg2. data1 and data2 are passed through as given.
		TcnUtility.sendMsg(m_cmunicatHandler, 256, grpNo, nTCNcupSelect, data);
	}

	
	/**
	 * Control take goods  door open and close 
	 * @param open true for open ,false for close
	 */
	public void reqTakeGoodsDoorControl(int grpNo,boolean open){
		TcnUtility.removeMessages(m_cmunicatHandler, 254);
		// The open flag is boxed into the message object. The door opens for true and closes for
		// false.
		TcnUtility.sendMsg(m_cmunicatHandler, 254, grpNo, -1, open);
	}

	
	/**
	 * Query the driver version.
	 * @param grpNo
	 */
	public void reqQueryDriverVersion(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 899);
		TcnUtility.sendMsg(m_cmunicatHandler, 899, grpNo, -1, null);
	}

	
	/**
	 * Query Board status.
	 */
	public void reqQueryStatus(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 250);
		TcnUtility.sendMsg(m_cmunicatHandler, 250, grpNo, -1, null);
	}

	
	/**
	 * Test  
	 * @param grpNo
	 * @param data
	 */
	public void reqTestShipNoCheck(int grpNo,CopyOnWriteArrayList<Integer> data) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12810);
		TcnUtility.sendMsg(m_cmunicatHandler, 12810, grpNo, -1, data);
	}

	
	/**
	 * Set the jitter of time 
	 * @param grpNo
	 * @param value
	 */
	public void setJitterWaiteTime(int grpNo,int value) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12808);
		TcnUtility.sendMsg(m_cmunicatHandler, 12808, grpNo, value, null);
	}

	
	/**
	 * Set the jitter trip number. 
	 * @param grpNo
	 * @param value
	 */
	public void setJitterNum(int grpNo,int value) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12806);
		TcnUtility.sendMsg(m_cmunicatHandler, 12806, grpNo, value, null);
	}

	
	/**
	 * Set the jitter parameter.
	 * @param grpNo
	 * @param value 
	 */
	public void setJitter(int grpNo,int value) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12804);
		TcnUtility.sendMsg(m_cmunicatHandler, 12804, grpNo, value, null);
	}

	
	
	/****************************** END  ********************************************/

	/****************************** Board ********************************************/
	
	/**
	 * Query the drive parameters.
	 * @param grpNo 
	 * @param Drvtype 
	 */
	public void reqFindParam(int grpNo,int Drvtype) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12801);
		TcnUtility.sendMsg(m_cmunicatHandler, 12801, grpNo, Drvtype, null);
	}


	public void reqTestMode(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 212);
		TcnUtility.sendMsg(m_cmunicatHandler, 212, grpNo, -1, null);
	}

	
	public void reqSingleAllSlot(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 210);
		TcnUtility.sendMsg(m_cmunicatHandler, 210, grpNo, -1, null);
	}

	
	public void reqDoubleSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 208);
		TcnUtility.sendMsg(m_cmunicatHandler, 208, slotNo, -1, null);
	}

	
	public void reqSingleSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 206);
		TcnUtility.sendMsg(m_cmunicatHandler, 206, slotNo, -1, null);
	}

	
	public void reqBeltsAllSlot(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 204);
		TcnUtility.sendMsg(m_cmunicatHandler, 204, grpNo, -1, null);
	}

	
	public void reqSpringAllSlot(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 202);
		TcnUtility.sendMsg(m_cmunicatHandler, 202, grpNo, -1, null);
	}

	
	public void reqSetBeltsSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 200);
		TcnUtility.sendMsg(m_cmunicatHandler, 200, slotNo, -1, null);
	}


	public void reqSetSpringSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 198);
		TcnUtility.sendMsg(m_cmunicatHandler, 198, slotNo, -1, null);
	}


	public void reqReset(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 196);
		TcnUtility.sendMsg(m_cmunicatHandler, 196, grpNo, -1, null);
	}


	public void reqSelfCheck(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 194);
		TcnUtility.sendMsg(m_cmunicatHandler, 194, grpNo, -1, null);
	}


	public void reqQuerySlotStatus(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 190);
		TcnUtility.sendMsg(m_cmunicatHandler, 190, slotNo, -1, null);
	}


	public void reqSelectedSlotNo(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 150);
		TcnUtility.sendMsg(m_cmunicatHandler, 150, slotNo, -1, null);
	}

	
	public void reqCleanFaults(int grpNo,int errorNo) {
		// Both reqCleanFaults overloads post code 67. A call to either one cancels a pending clear
		// from the other. The no-argument form sends -1, -1 where this one sends grpNo and
		// errorNo.
		TcnUtility.removeMessages(m_dbHandler, 67);
		TcnUtility.sendMsg(m_dbHandler, 67, grpNo, errorNo, null);
	}


	/**
	 * clear fault
	 */
	public void reqCleanFaults() {
		TcnUtility.removeMessages(m_dbHandler, 67);
		TcnUtility.sendMsg(m_dbHandler, 67, -1, -1, null);
	}

	
	/**
	 * Query faults
	 */
	public void reqQueryFaults() {
		TcnUtility.removeMessages(m_dbHandler, 65);
		TcnUtility.sendMsg(m_dbHandler, 65, -1, -1, null);
	}

	
	/**
	 * Ship test
	 */
	private void reqShipTest(int slotNo,CopyOnWriteArrayList<Integer> strSels) {
		// Private and never cancelled. Each call adds another 181 message for the board
		// communication handler.
		TcnUtility.sendMsg(m_cmunicatHandler, 181, slotNo, -1, strSels);
	}

	
	/**
	 * Test  Param
	 */
	public void reqTestSlotNo(int slotNo,int testType) {
		// Queued without removal, so repeated test requests for different slots all run instead of
		// only the last one.
		TcnUtility.sendMsg(m_vendHandler, 63, slotNo, testType, null);
	}

	
	/**
	 * End effective time , end trip.
	 */
	public void reqEndEffectiveTime() {
		TcnUtility.removeMessages(m_vendHandler, 28);
		TcnUtility.sendMsg(m_vendHandler, 28, -1, -1, null);
	}

	
	/**
	 * Query useful selection .
	 */
	public void reqQueryUsefulSlotNo(int nQuePageIndex) {
		TcnUtility.removeMessages(m_vendHandler, 16);
		TcnUtility.sendMsg(m_vendHandler, 16, nQuePageIndex, -1, null);
	}


	
	/**
	 * gen the qr code.
	 * @param strSels
	 */
	public void reqShopCarQrcode(List<Integer> strSels) {
		TcnUtility.removeMessages(m_vendHandler, 17);
		// The selection list is sent as the message object under code 17. An earlier pending code
		// 17 request is dropped.
		TcnUtility.sendMsg(m_vendHandler, 17, -1, -1, strSels);
	}


	/**
	 * Input luckyNumber data .
	 */
	public void reqSelectLuckyNumber(String luckyNumber) {
		TcnUtility.removeMessages(m_vendHandler, 65);
		TcnUtility.sendMsg(m_vendHandler, 65, -1, -1, luckyNumber);
	}


	/**
	 * Input setSlotNoAndAmount data .
	 */
	public void reqSelectSlotNoAndUpdateAmount(int slot,String amount) {
		TcnUtility.removeMessages(m_vendHandler, 85);
		TcnUtility.sendMsg(m_vendHandler, 85, slot, -1, amount);
	}


	/**
	 * Input selection data .
	 */
	public void reqSelectPositiontQueryDriveStatus(int position) {
		TcnUtility.removeMessages(m_vendHandler, 76);
		TcnUtility.sendMsg(m_vendHandler, 76, position, -1, null);
	}


	/**
	 * Input selection data .
	 */
	public void reqSelectSlotNoNotQueryDriveStatus(int slot) {
		TcnUtility.removeMessages(m_vendHandler, 75);
		TcnUtility.sendMsg(m_vendHandler, 75, slot, -1, null);
	}


	/**
	 * Input pay method .
	 */
	public void reqSelectPayMethod(String method) {
		TcnUtility.removeMessages(m_vendHandler, 281);
		TcnUtility.sendMsg(m_vendHandler, 281, -1, -1, method);
	}


	public void reqSelectSlotNoJudgeKeyUI(int slot,boolean isShip,boolean isJudge) {
		TcnUtility.removeMessages(m_vendHandler, 57);
		//arg1 slot
		if(isJudge){
			//arg2 1 = isJudge
			TcnUtility.sendMsg(m_vendHandler, 57, slot, 1,isShip);
		}else{
			TcnUtility.sendMsg(m_vendHandler, 57, slot, -1,isShip);
		}
	}


	public void reqSelectSlotNo(int slot,boolean isShip) {
		TcnUtility.removeMessages(m_vendHandler, 57);
		// reqSelectSlotNoJudgeKeyUI shares code 57, so either method cancels the other's pending
		// selection.
		TcnUtility.sendMsg(m_vendHandler, 57, slot, -1,isShip);
	}

	
	/**
	 * Input selection data .
	 */
	public void reqSelectGoods(int slotNo) {
		TcnUtility.removeMessages(m_vendHandler, 15);
		// This goes to the vend handler. reqSelectedSlotNo (code 150) goes to the board
		// communication handler instead.
		TcnUtility.sendMsg(m_vendHandler, 15, slotNo, -1, null);
	}

	
	/**
	 * Close the trade.User request cancel trade
	 */
	public void closeTrade(boolean bIsCancelVend) {
		TcnUtility.removeMessages(m_vendHandler, 29);
		TcnUtility.sendMsg(m_vendHandler, 29, -1, -1, bIsCancelVend);
	}

	
	/**
	 * Handle keyboard event.
	 */
	public void inputKey(String sKeyValue) {
		// No removal here, so every key press stays queued in order. Removing pending 285 messages
		// would lose keys typed in quick succession.
		TcnUtility.sendMsg(m_vendHandler, 285, -1, -1, sKeyValue);
	}


	/**
	 * Speaking stop.
	 */
	public void reqTextSpeakStop() {
		TcnUtility.removeMessages(m_vendHandler, 31);
		TcnUtility.sendMsg(m_vendHandler, 31, -1, -1, null);
	}


	
	public void reqTextSpeakDelay(String strContent,long delayMillis) {
		// Cancels a pending immediate or delayed speech (code 30) before scheduling this one. Only
		// the newest text is spoken.
		TcnUtility.removeMessages(m_vendHandler, 30);
		TcnUtility.sendMsgDelayed(m_vendHandler, 30, -1, -1, delayMillis,strContent);
	}


	
	/****************************** SIMPLE : Vend  ********************************************/
	
	/**
	 * Valid voice or text.
	 */
	public void reqTextSpeak(String strContent) {
		TcnUtility.removeMessages(m_vendHandler, 30);
		TcnUtility.sendMsg(m_vendHandler, 30, -1, -1, strContent);
	}


	/**
	 * get the size of the SelSendList size
	 * 
	 * @return >= 0
	 */
	private int getShipCashListSize() {
		int nSize = 0;
		if (m_CashShipInfoList != null && m_CashShipInfoList.size() >= 1) {
			nSize = m_CashShipInfoList.size();
		}
		return nSize;
	}


	/**
	 * get the size of the SelSendList size
	 * 
	 * @return >= 0
	 */
	private int getShipListSize() {
		int nSize = 0;
		if (m_ServerShipInfoList != null && m_ServerShipInfoList.size() >= 1) {
			nSize = m_ServerShipInfoList.size();
		}
		return nSize;
	}


	/**
	 * remove and get the objCode of the SelSendList
	 * 
	 * @param strCashNo trade number
	 * @return objCode
	 */
	private ServerShipInfo getAndRemoveCashShipInfo(String strCashNo) {
		ServerShipInfo selSend = null;
		if (m_CashShipInfoList != null && m_CashShipInfoList.size() >= 1 && !TextUtils.isEmpty(strCashNo)) {
			// CopyOnWriteArrayList iterates over a snapshot, so the later remove cannot break this
			// loop. It also means an entry added by another thread during the search may be
			// missed.
			for (ServerShipInfo oneselback : m_CashShipInfoList) {
				if (strCashNo.equals(oneselback.getTradeNo())) {
					selSend = oneselback;
					break;
				}

			}
			if (selSend != null) {
				// remove(Object) deletes the first element equal to selSend. That is the matched
				// entry, unless an earlier entry is equal to it under equals().
				m_CashShipInfoList.remove(selSend);
			}
		}
		return selSend;
	}



	/**
	 * 年龄认证
	 */
	public boolean isNeedVerifyAgeToSelect( int coil_ID, boolean isInsert )
	{
		boolean needVerifyAge = false;

		Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(coil_ID);
		if(coil_info != null && coil_info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getMdbBoardType() == 256)
		{
			needVerifyAge = true;

			if( VendProtoControl.getInstance().isAgeVerifyDeviceExist() )
			{
				//请求年龄认证
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isNeedVerifyAgeToSelect no device0000000");
				VendProtoControl.getInstance().reqCardAgeVerifyToSelectSlotNo(isInsert, coil_info.getVerifyAge(), coil_info.getCoil_id(), coil_info.getPar_price());
			}
			else
			{
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isNeedVerifyAgeToSelect no device");
			}
		}

		return needVerifyAge;
	}


	/**
	 * 停止支付超时定时器
	 */
	private void stopUpdatePayTimer()
	{
		TcnBoardIF.getInstance().setPlaybackLoop(false);

		// The flicker state is only cleared when a key map exists.
		if( VendDBControl.getInstance().isHaveKeyMap() )
		{
			VendProtoControl.getInstance().reqExitFlickerStatus();
		}

		// A cancelled Timer cannot take new tasks, so the field is cleared and the next start
		// creates a fresh Timer.
		if(m_UpdatePayTimer != null)
		{
			m_UpdatePayTimer.cancel();
			m_UpdatePayTimer.purge();
			m_UpdatePayTimer = null;
		}

		if(m_UpdatePayTimerTask != null)
		{
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}
	}



	/**
	 * 启动支付超时定时器
	 */
	private void startUpdatePayTimer()
	{
		// This reloads the stored pay time on every start, so a value set through resetPayTimer
		// only lasts until the next start.
		m_EffectiveTime = TcnShareUseData.getInstance().getPayTime();

		if(m_UpdatePayTimer == null)
		{
			m_UpdatePayTimer = new Timer("startUpdatePayTimer");
		}

		if(m_UpdatePayTimerTask != null)
		{
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}

		// A new task is built on every start because a cancelled TimerTask cannot be scheduled
		// again.
		m_UpdatePayTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// The decrement happens before sending, so with a start of 90 the first message
				// carries 89 and the last carries -1. After that the task keeps running each
				// second but sends nothing until it is stopped.
				if(m_EffectiveTime >= 0)
				{
					m_EffectiveTime--;
					// Only the newest countdown value stays queued, so a slow handler never
					// receives stale seconds.
					TcnUtility.removeMessages( m_vendHandler , 33);
					TcnUtility.sendMsg(m_vendHandler , 33 , m_EffectiveTime ,-1, null );
				}
			}
		};

		//启动定时器，每秒通知一次“支付有效时间”
		m_UpdatePayTimer.schedule(m_UpdatePayTimerTask , 0 , 1000);
	}


	/**
	 * 通过货道列表获取商品总价
	 * @param list
	 * @return
	 */
	private BigDecimal getTotalAmount(List<Coil_info> list)
	{
		BigDecimal total = new BigDecimal("0");
		if(list == null)
			return total;

		if( list.size() < 1 )
			return total;

		for(Coil_info info : list)
		{
			if( info == null || info.getCoil_id() <= 0 )
			{
				continue;
			}
			if(TcnUtility.isDigital(info.getPar_price())||TcnUtility.isContainDeciPoint(info.getPar_price()))
			{
				// BigDecimal keeps prices exact, with no binary rounding.
				total = total.add(new BigDecimal(info.getPar_price()));
			}
		}
		return total;
	}


	/**
	 * 通过货道编号获取商品信息列表
	 * @param coilList
	 * @return
	 */
	private List<Coil_info> getCoilList(List<Integer> coilList)
	{
		List<Coil_info> list = new ArrayList<Coil_info>();
		for( Integer i : coilList)
		{
			Coil_info info = VendDBControl.getInstance().getCoilInfo(i);
			if( info != null && info.getCoil_id() > 0 )
			{
				list.add(info);
			}
		}
		return list;
	}


	/**
	 * 修改支付的有效时间
	 * @param effectiveTime
	 */
	public void resetPayTimer(int effectiveTime)
	{
		m_EffectiveTime = effectiveTime;
	}


	/**
	 * 向服务端消息处理handler发送消息
	 */
	private void sendMessageToServer(int flag, int value1, int value2, String value3)
	{
		// With no server handler set, the message is dropped silently.
		if(null != m_serverReciveHandler)
		{
			TcnUtility.sendMsg( m_serverReciveHandler ,flag , value1, value2, value3 );
		}
		else
		{
			return;
		}
	}


	public void reqSetParams(int key, int... value)
	{
		TcnUtility.removeMessages(m_cmunicatHandler, 1095);
		// The whole varargs array is passed as the message object.
		TcnUtility.sendMsg(m_cmunicatHandler, 1095, key, -1, value);
	}


	public void reqQueryParams(int key, int value)
	{
		TcnUtility.removeMessages(m_cmunicatHandler, 1096 );
		// The value is boxed into the message object, and the second argument stays -1.
		TcnUtility.sendMsg(m_cmunicatHandler,1096 , key, -1, value);
	}




	public void setParm( int p_Parm, int p_ParmValueSub, String p_Value)
	{

		TcnUtility.removeMessages(m_cmunicatHandler , 1067);
		TcnUtility.sendMsg(m_cmunicatHandler,1067 ,p_Parm, p_ParmValueSub, p_Value);
	}


	public void reqRest()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1060);
		TcnUtility.sendMsg(m_cmunicatHandler,1060 ,-1, -1, null);
	}


	public void reqMoveToZAxisTop()
	{

		TcnUtility.removeMessages(m_cmunicatHandler , 1055);
		TcnUtility.sendMsg(m_cmunicatHandler,1055 ,-1, -1, null);
	}


	public void reqMoveToClean()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1053);
		TcnUtility.sendMsg(m_cmunicatHandler,1053 ,-1, -1, null);
	}


	public void reqMoveToMixer()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1051);
		TcnUtility.sendMsg(m_cmunicatHandler,1051 ,-1, -1, null);
	}


	public void reqMoveToTakeCup()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1049);
		TcnUtility.sendMsg(m_cmunicatHandler,1049 ,-1, -1, null);
	}


	public void reqMoveToOutLet()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1047);
		TcnUtility.sendMsg(m_cmunicatHandler,1047 ,-1, -1, null);
	}


	public void reqDropCupSingle( int p_Value1)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1045);
		TcnUtility.sendMsg(m_cmunicatHandler,1045 ,p_Value1, -1, null);
	}


	public void reqMoveToDropper( int p_Value1)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1043);
		TcnUtility.sendMsg(m_cmunicatHandler,1043 ,p_Value1, -1, null);
	}


	public void reqMoveToMatBox( int p_Value1 )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1041);
		TcnUtility.sendMsg(m_cmunicatHandler,1041 ,p_Value1, -1, null);
	}


	public void reqCartridgeDischarge( int p_Value1, int p_Value2)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1039);
		TcnUtility.sendMsg(m_cmunicatHandler, 1039 ,p_Value1, p_Value2, null);
	}


	public void reqRotaryAgitator()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1037);
		TcnUtility.sendMsg(m_cmunicatHandler,1037 ,-1, -1, null);
	}


	public void reqDoorUpOrDown(boolean up)
	{
		if(up)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1033);
			TcnUtility.sendMsg(m_cmunicatHandler,1033 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1035);
			TcnUtility.sendMsg(m_cmunicatHandler,1035 ,-1, -1, null);
		}
	}


	public void reqPositionOfExtractBre()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1031);
		TcnUtility.sendMsg(m_cmunicatHandler,1031 ,-1, -1, null);
	}


	public void reqPositionOfExtractPul()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1029);
		TcnUtility.sendMsg(m_cmunicatHandler,1029 ,-1, -1, null);
	}


	public void reqReversalHopper()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1027);
		TcnUtility.sendMsg(m_cmunicatHandler,1027 ,-1, -1, null);
	}


	public void reqManipulatorOpenOrClose(boolean open)
	{
		if(open)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1023);
			TcnUtility.sendMsg(m_cmunicatHandler,1023 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1025);
			TcnUtility.sendMsg(m_cmunicatHandler,1025 ,-1, -1, null);
		}
	}


	public void reqTakeGoodsDoorOpenOrClose(boolean open)
	{
		if(open)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1019);
			TcnUtility.sendMsg(m_cmunicatHandler,1019 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1021);
			TcnUtility.sendMsg(m_cmunicatHandler,1021 ,-1, -1, null);
		}
	}


	public void reqGland()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1017);
		TcnUtility.sendMsg(m_cmunicatHandler,1017 ,-1, -1, null);
	}



	public void reqTestBoilerHeating()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1015);
		TcnUtility.sendMsg(m_cmunicatHandler,1015 ,-1, -1, null);
	}




	public void reqTestBeanGrinding()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1013);
		TcnUtility.sendMsg(m_cmunicatHandler,1013 ,-1, -1, null);
	}



	public void reqPreEffluntHighOrLow(boolean isHigh)
	{
		if(isHigh)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1009);
			TcnUtility.sendMsg(m_cmunicatHandler,1009 ,-1, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler , 1011);
			TcnUtility.sendMsg(m_cmunicatHandler,1011 ,-1, -1, null);
		}
	}




	public void reqSupplyWater()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1007);
		TcnUtility.sendMsg(m_cmunicatHandler, 1007 ,-1, -1, null);
	}




	public void reqOpenOrCloseCabinetDoor(boolean open)
	{
		// Open and close use separate codes, so only a pending request of the same direction is
		// dropped. An opposite request still queued will run as well, in queue order. The other
		// paired open/close, high/low and up/down methods behave the same way.
		if (open)
		{
			TcnUtility.removeMessages(m_cmunicatHandler , 1003);
			TcnUtility.sendMsg(m_cmunicatHandler,1003 ,-1, -1, null);
		}
		else {
			TcnUtility.removeMessages(m_cmunicatHandler , 1005);
			TcnUtility.sendMsg(m_cmunicatHandler,1005 ,-1, -1, null);
		}
	}


	public void reqRealTimeData()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 1058);
		TcnUtility.sendMsg(m_cmunicatHandler,1058 ,-1, -1, null);
	}




	public void reTestDischarge( int p_Value1, int p_Value2, int p_Value3)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 821);
		TcnUtility.sendMsg(m_cmunicatHandler,821 ,p_Value1, p_Value2, p_Value3);
	}




	public void reMachineSlefTest( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 819);
		TcnUtility.sendMsg(m_cmunicatHandler,819 ,-1, -1, null);
	}




	public void reqQueryStatusAndJudge( int p_Value1)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 815);
		TcnUtility.sendMsg(m_cmunicatHandler,815 ,p_Value1, -1, null);
	}




	public void reqMove( int p_Value1, int p_Value2)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 810);
		TcnUtility.sendMsg(m_cmunicatHandler,810 ,p_Value1, p_Value2, null);
	}




	public void reqSendIceCmd( int p_Type, int p_SubType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 839);
		TcnUtility.sendMsg(m_cmunicatHandler,839 ,p_Type, p_SubType, null);
	}




	public void reqParamSet( int p_Type, int p_SubType, int p_ParName)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 808);
		// The third value travels as the message object, not as a second argument.
		TcnUtility.sendMsg(m_cmunicatHandler,808 ,p_Type, p_SubType, p_ParName);
	}




	public void reqQueryParamAll( int p_Type, int p_SubType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 838);
		TcnUtility.sendMsg(m_cmunicatHandler,838 ,p_Type, p_SubType, null);
	}




	public void reqQueryParam( int p_Type, int p_SubType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 806);
		TcnUtility.sendMsg(m_cmunicatHandler,806 ,p_Type, p_SubType, null);
	}




	public void reqQueryParamIceMake( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 804);
		TcnUtility.sendMsg(m_cmunicatHandler,804 ,-1, -1, null);
	}




	public void reqSetParamIceMake( int p_Mode, int p_SellType, int p_Parm1, int p_Parm2, int p_Parm3, int p_Parm4)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Parm1);
		msend.setData2(p_Parm2);
		msend.setData3(p_Parm3);
		msend.setData4(p_Parm4);
		TcnUtility.removeMessages(m_cmunicatHandler , 802);
		TcnUtility.sendMsg(m_cmunicatHandler,802 ,p_Mode, p_SellType, msend);
	}




	public void reqSetWorkMode( int p_Mode, int p_SellType)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 800);
		TcnUtility.sendMsg(m_cmunicatHandler,800 ,p_Mode, p_SellType, null);
	}




	public void reqSetKeyFlicker( int p_KeyNo, int p_Color, int p_Time )
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_Time);
		TcnUtility.removeMessages(m_cmunicatHandler , 448);
		TcnUtility.sendMsg(m_cmunicatHandler,448 ,p_KeyNo, -1, msend);
	}




	public void reqSetAllSameColor( int p_Color )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 446);
		TcnUtility.sendMsg(m_cmunicatHandler,446 ,p_Color, -1, null);
	}




	public void reqSetSlodOutKey( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 444);
		TcnUtility.sendMsg(m_cmunicatHandler,444 ,-1, -1, null);
	}




	public void reqSetSlodOutKeyPattern( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 442);
		TcnUtility.sendMsg(m_cmunicatHandler,442 ,-1, -1, null);
	}




	public void reqExitFlickerStatus( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 440);
		TcnUtility.sendMsg(m_cmunicatHandler,440 ,-1, -1, null);
	}




	public void reqExitPatternMode( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 438);
		TcnUtility.sendMsg(m_cmunicatHandler,438 ,-1, -1, null);
	}




	public void reqSetPatternMode( int p_KeyNo, int p_Pattern, int p_Color, int p_Time)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_Time);
		TcnUtility.removeMessages(m_cmunicatHandler , 436);
		TcnUtility.sendMsg(m_cmunicatHandler,436 ,p_KeyNo, p_Pattern, msend);
	}




	public void reqSetKeyValue( int p_KeyNo, int p_Type, int p_Color, int p_GoodsNum, int p_Use, int p_Merchant, int p_Category, int p_Out_tim, int p_Res )
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_GoodsNum);
		msend.setData3(p_Use);
		msend.setData4(p_Merchant);
		msend.setData5(p_Category);
		msend.setData6(p_Out_tim);
		msend.setData7(String.valueOf(p_Res));
		TcnUtility.removeMessages(m_cmunicatHandler , 434);
		TcnUtility.sendMsg(m_cmunicatHandler,434 ,p_KeyNo, p_Type, msend);
	}




	public void reqSetKeyValuePre( )
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 432);
		TcnUtility.sendMsg(m_cmunicatHandler,432 ,-1, -1, null);
	}




	/**
	 * Shares code 430 with the five-argument overload, so each overload replaces a pending request
	 * from the other. This one sends no extra data.
	 */
	public void reqSetKeyStatus( int p_KeyNo, int p_Status)
	{

		TcnBoardIF.getInstance().LoggerDebug ("ControllVendControl", "reqSetKeyStatus key: " + p_KeyNo + " status: " + p_Status);

		TcnUtility.removeMessages(m_cmunicatHandler , 430);
		TcnUtility.sendMsg(m_cmunicatHandler,430 ,p_KeyNo, p_Status, null);
	}




	public void reqSetKeyStatus( int p_KeyNo, int p_Status, int p_Color, int p_CycNo, int p_Res)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Color);
		msend.setData2(p_CycNo);
		msend.setData3(p_Res);

		TcnUtility.removeMessages(m_cmunicatHandler , 430);
		TcnUtility.sendMsg(m_cmunicatHandler,430 ,p_KeyNo, p_Status, msend);
	}




	public void reqSetAddr( int p_Addr)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 423);
		TcnUtility.sendMsg(m_cmunicatHandler,423 , p_Addr, -1, null);
	}




	public void reqNotSellLastOne()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 419);
		TcnUtility.sendMsg(m_cmunicatHandler,419 ,-1, -1, null);
	}




	public void reqSellLastOne()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 421);
		TcnUtility.sendMsg(m_cmunicatHandler,421 ,-1, -1, null);
	}




	public void reqQueryHaveGoods( int p_Type)
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 416);
		TcnUtility.sendMsg(m_cmunicatHandler,416 , p_Type, -1, null);
	}




	public void reqSetSetCoolHeatParams(int p_Mode
			                           , int p_Work
			                           , int p_Tmp
			                           , int p_TmpBak
			                           , int p_HeatPermit
			                           , int p_CoolPermit
			                           , int p_HeatScrew
			                           , int p_CoolScrew
			                           , int p_Res)
	{
		MsgSend msend = new MsgSend();
		msend.setData1(p_Tmp);
		msend.setData2(p_TmpBak);
		msend.setData3(p_HeatPermit);
		msend.setData4(p_CoolPermit);
		msend.setData5(p_HeatScrew);
		msend.setData6(p_CoolScrew);
		// The last field is carried as a string, unlike the other numeric fields.
		msend.setData7(String.valueOf(p_Res));
		TcnUtility.removeMessages(m_cmunicatHandler , 411);
		TcnUtility.sendMsg(m_cmunicatHandler,411 ,p_Mode, p_Work, msend);
	}




	public void reqSetHeatCoolMode( int p_ModeType, int p_Mode, int p_Temp, int p_Data)
	{
		MsgSend msendData = new MsgSend();
		msendData.setData1(p_Temp);
		msendData.setData2(p_Data);

		TcnUtility.removeMessages(m_cmunicatHandler , 397);
		TcnUtility.sendMsg(m_cmunicatHandler,397 ,p_ModeType, p_Mode, msendData);
	}




	public void reqReadSnakeTemp()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 425);
		TcnUtility.sendMsg(m_cmunicatHandler,425 ,-1, -1, null);
	}




	public void reqLEDOn()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 395);
		TcnUtility.sendMsg(m_cmunicatHandler,395 ,-1, -1, null);
	}




	public void reqLEDOff()
	{
		TcnUtility.removeMessages(m_cmunicatHandler , 393);
		TcnUtility.sendMsg(m_cmunicatHandler,393 ,-1, -1, null);
	}


    /**
     * 更新广告List
     */
    private void OnQueryAdvertPathList(int iSearch) {
        ImageController.instance().queryAdvertPathList();
        int adNum = ImageController.instance().getAdvertCount();
        // The same rule applies as for the image list: only 0 and 1 are forwarded, anything else
        // becomes -1.
        if (iSearch == 0) {
            TcnBoardIF.getInstance().sendMsgToUI(65, adNum, iSearch, -1, null, null, null, null, null);
        } else if (1 == iSearch) {
            TcnBoardIF.getInstance().sendMsgToUI(65, adNum, iSearch, -1, null, null, null, null, null);
        } else {
            TcnBoardIF.getInstance().sendMsgToUI(65, adNum, -1, -1, null, null, null, null, null);
        }
    }



    /**
     * 更新图片List
     */
    private void OnQueryImagePathList(int iSearch) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnQueryImagePathList() iSearch: " + iSearch);
        ImageController.instance().queryImagePathList();
        int imgNum = ImageController.instance().getImageGoodsCount();
        // Only 0 and 1 are passed through to the UI. Any other search value is reported as -1.
        if (iSearch == 0) {
            TcnBoardIF.getInstance().sendMsgToUI(2, imgNum, iSearch, -1, null, null, null, null, null);
        }  else if (1 == iSearch) {
            TcnBoardIF.getInstance().sendMsgToUI(2, imgNum, iSearch, -1, null, null, null, null, null);
        } else {
            TcnBoardIF.getInstance().sendMsgToUI(2, imgNum, -1, -1, null, null, null, null, null);
        }

    }


    /**
     * 设备轮询机制
     */
    private void OnVendLoop(int index, int reboot) {
        String sTime = TcnUtility.getTime("HHmmss");
        int rebootTime = TcnShareUseData.getInstance().getRebootTime();
        // HHmmss read as an int is compared with the reboot hour times 10000. For a reboot hour of
        // 3 the target is 30000, so only 030000 to 030100 are within 100. Times before the hour,
        // such as 025959, differ by 4041. A negative reboot time never matches.
        if (rebootTime > -1 && Math.abs(Integer.parseInt(sTime) - rebootTime*10000) <= 100 )
        {    //重启设备
            // While the door state is not 0 or the lifter reports busy, the reboot is skipped.
            // Returning here also skips rescheduling, the random reboot time and the service
            // reconnect for this pass.
            if(TcnShareUseData.getInstance().isZiQuGuiDynamic() && (ComToAppControl.getInstance().getM_DoorState() != 0 || ZQControl.getInstance().getIsBus() == 1)) {
                return;
            }
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "设备需要重启，30秒之后重启！", null, null, null, null);
            // The follow-up pass carries index -1 and reboot 1, the only pair for which the branch
            // below reboots. It reboots only if that pass, 30 s later, still lands inside the
            // reboot window. Otherwise it falls through to the other branches.
            reqVendLoopDelay(-1, 1, 30 * 1000);
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnVendLoop() arg1: " + index + " arg2: " + reboot);
            if (-1 == index && 1 == reboot) {
                TcnBoardIF.getInstance().logFileCheck();
                PlatformUtils.setGprsEnable(false, m_context);
                try {
                    // These sleeps, 7 s or 10 s in total, run on this HandlerThread. Every other
                    // message queued to it waits until the reboot call.
                    sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlatformUtils.setGprsEnable(true, m_context);
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                    TcnBoardIF.getInstance().reqLifterUp(-1,9,0,0);
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                TcnBoardIF.getInstance().rebootDevice();
            }
        }else if((Integer.parseInt(sTime) >= 50000 && Integer.parseInt(sTime) < 50200) || (Integer.parseInt(sTime) >= 110000 && Integer.parseInt(sTime) < 110200) || (Integer.parseInt(sTime) >= 180000 && Integer.parseInt(sTime) < 180200)) {
            TcnBoardIF.getInstance().logFileCheck();
            // The index restarts at -1 here. On the next pass -1 % 400 is -1, so the log check
            // below does not fire until the index reaches 0.
            reqVendLoopDelay(-1,-1,60 * 1000);
            TcnBoardIF.getInstance().sendMsgToUI(710, -1, -1, -1, null, null, null, null, null);
        }else {    // 检测日志文件
            // With a 60 000 ms delay per pass, every 400th pass comes roughly 6 h 40 min after the
            // previous one.
            if(index%400 == 0) {
                TcnBoardIF.getInstance().logFileCheck();
            }
            reqVendLoopDelay(index+1,-1,60 * 1000);
        }
        // 未设置重启时间时随机设置一个
        if (VendDBControl.getInstance().isLoadSlotNoSuccess()) {
            rebootTime = TcnShareUseData.getInstance().getRebootTime();
            // -10 is left alone. Any other negative reboot time is replaced by a random hour from
            // 0 to 4, so a fresh unit reboots between 000000 and 040100. This runs only after slot
            // numbers have loaded, and from the next pass on the branch above uses the new hour.
            if (rebootTime != -10 && rebootTime < 0) {
                Random rand = new Random();
                int randTime = rand.nextInt(5);
                TcnShareUseData.getInstance().setRebootTime(randTime);
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnVendLoop() randTime: " + randTime);
            }
        }
        if (TcnDrivesAidlControl.getInstance().isCanUse()) {
            TcnDrivesAidlControl.getInstance().reConnectService();
        }

    }


    private void OnCheckUpdate() {
        // The update manager is built once. The APK name and URL are read only at that moment, so
        // later config changes do not reach this instance.
        if (null == m_updateMan) {
            m_updateMan = new UpdateManager(m_context, TcnShareUseData.getInstance().getApkName(),
                    TcnShareUseData.getInstance().getApkUrl(), m_appUpdateCb);
        }
        m_updateMan.checkUpdate();
    }


    /**
     * 同步所有按键
     */
    private void setKeyStatus() {
        String key_slot_display_type = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        if (!key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) &&
                !key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))
            return;
        if (!VendDBControl.getInstance().isHaveKeyMap()) {
            return;
        }
        List<Key_info> itemCoilList = VendDBControl.getInstance().getAliveKeyAll();
        if (itemCoilList == null || itemCoilList.size() < 1) {
            return;
        }

        CopyOnWriteArrayList<MsgKey> keyList = new CopyOnWriteArrayList<MsgKey>();

        for (Key_info itemKeyInfo : itemCoilList) {
            if (itemKeyInfo.getKeyNum() > 0 && itemKeyInfo.getCoils() != null && itemKeyInfo.getCoils().length() > 0) {
                if (VendProtoControl.getInstance().isDisplayPrice()) {
                    // With prices shown, a bound key takes its heat/cool status from its main live
                    // coil. Without such a coil it falls back to its own price with heat/cool
                    // status 2.
                    Coil_info mainCoilInfo = VendDBControl.getInstance().getAliveInfoFromKey(itemKeyInfo.getKeyNum());
                    if (mainCoilInfo != null && (mainCoilInfo.getCoil_id() > 0)) {
                        int heatCoolStatus = VendProtoControl.getInstance().getKeyHeatCoolStatus(mainCoilInfo.getCoil_id());

                        if (itemKeyInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price())); // 亮

                        } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price())); // 灭

                        } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price())); // 灭

                        }
                    } else  {   // 无活货道时按按键价格显示
                        String price = itemKeyInfo.getPar_price();

                        // An amount that fails validation is sent as "0" rather than skipping the
                        // key.
                        if (!TcnBoardIF.getInstance().isValidAmount(price)) {
                            price = "0";
                        }

                        if (itemKeyInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2, VendProtoControl.getInstance().getPointCount(), 2, price)); // 亮

                        } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭

                        } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭

                        }
                    }
                } else {
                    if (itemKeyInfo.getWork_status() == 0) {  // 正常
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2)); // 亮

                    } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭

                    } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4)); // 灭
                    }
                }
            } else { // 按键未绑定货道
                if (itemKeyInfo.getKeyNum() > 0) {
                    if (VendProtoControl.getInstance().isDisplayPrice()) {
                        String price = itemKeyInfo.getPar_price();

                        if (!TcnBoardIF.getInstance().isValidAmount(price)) {
                            price = "0";
                        }
                        if (itemKeyInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2, VendProtoControl.getInstance().getPointCount(), 2, price)); // 亮

                        } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭

                        } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭
                        }
                    } else {
                        // Without price display, an unbound key follows the work status of a
                        // usable coil found for it. A coil status other than 0 or 1 sends nothing,
                        // and no coil at all turns the light off.
                        Coil_info itemCoilInfo = VendDBControl.getInstance().getUsableCoilFromKey(itemKeyInfo.getKeyNum());
                        if (itemCoilInfo != null && (itemCoilInfo.getCoil_id() > 0)) {
                            if (itemCoilInfo.getWork_status() == 0) {  // 正常
                                keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2)); // 亮
                            } else if (itemCoilInfo.getWork_status() == 1) {     // 缺货
                                keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                            }
                        } else if (itemKeyInfo.getKeyNum() > 0) { // 无货道
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                        }
                    }
                } else {
                    Coil_info itemCoilInfo =  VendDBControl.getInstance().getUsableCoilFromKey(itemKeyInfo.getKeyNum());
                    if (itemCoilInfo != null && (itemCoilInfo.getCoil_id() > 0)) {
                        if (itemCoilInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2)); // 亮
                        } else if (itemCoilInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                        }
                    } else if (itemKeyInfo.getKeyNum() > 0) { // 无货道
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                    }
                }
            }
        }

        // The same list is handed to both calls.
        VendProtoControl.getInstance().setKeyStatus(keyList);
        VendProtoControl.getInstance().setKeyStatusAll(keyList);
    }


    /**
     * 设置按键状态。。。便利按键
     *
     *
     * @param aCoilNo   货道编号
     */
    private void setKeyStatus(int aCoilNo) {
        String key_slot_display_type = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        if (!key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) &&
                !key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))
            return;
        if (!VendDBControl.getInstance().isHaveKeyMap()) {
            return;
        }
        if (aCoilNo < 1) {
            return;
        }



        // 当前货道
        Key_info itemCoilInfo = VendDBControl.getInstance().getKeyInfo(VendDBControl.getInstance().getKeyFromCoil(aCoilNo));    // 获取按键信息

        // 相同货道
        List<Integer> sameSlotKey = VendDBControl.getInstance().getSameSlotKeyList(aCoilNo);
        if ((itemCoilInfo == null || itemCoilInfo.getKeyNum() < 1) && (sameSlotKey == null || sameSlotKey.size() < 1)) {
            return;
        }
        if (sameSlotKey == null) {
            sameSlotKey = new ArrayList<>();
        }
        // The coil's own key is added only when it is not already listed, so it is never sent
        // twice. A key number below 1 is dropped by the check in the loop.
        if (itemCoilInfo != null && !sameSlotKey.contains(itemCoilInfo.getKeyNum())) {
            sameSlotKey.add(itemCoilInfo.getKeyNum());
        }
        for (Integer tempKey : sameSlotKey) {
            Key_info itemKeyInfo = VendDBControl.getInstance().getKeyInfo(tempKey);
            if (itemKeyInfo != null && itemKeyInfo.getKeyNum() > 0) {
                if (VendProtoControl.getInstance().isDisplayPrice()) {
                    // The heat/cool status of aCoilNo is used for every key in the list, not for
                    // each key's own coil.
                    int heatCoolStatus = VendProtoControl.getInstance().getKeyHeatCoolStatus(aCoilNo);
                    // Work status 0 lights the key with state 2, 1 gives state 1, and 20 gives
                    // state 4. Any other status sends nothing, so that key keeps its previous
                    // light.
                    if (itemKeyInfo.getWork_status() == 0) {  // 正常
                        if (VendDBControl.getInstance().isSelecting()) {
                            Coil_info sInfo =  VendDBControl.getInstance().getSelectCoilInfo();  // 当前选货按键对应的货道编号
                            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "sInfo==");

                            if ((sInfo != null) && ( sInfo.getCoil_id() > 0)) { // 选中的按键闪烁
                                if (itemKeyInfo.getKeyNum() == sInfo.getKeyNum()) {
                                    // Only the key of the current selection flickers. The other
                                    // keys in the group are lit normally.
                                    VendProtoControl.getInstance().reqSetKeyFlicker(sInfo.getKeyNum(), 4, 7);
                                } else {
                                    VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                                }
                            } else {
                                VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                            }
                        } else {
                            VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                        }

                    } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)1, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                    } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)4, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                    }
                } else {
                    if (itemKeyInfo.getWork_status() == 0) {  // 正常
                        if (VendDBControl.getInstance().isSelecting()) {
                            Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();  // 当前选货按键对应的货道编号
                            if ((sInfo != null) && (sInfo.getCoil_id() > 0)) { // 选中的按键闪烁
                                if (itemKeyInfo.getKeyNum() == sInfo.getKeyNum()) {
                                    VendProtoControl.getInstance().reqSetKeyFlicker(sInfo.getKeyNum(), 4, 7);
                                } else {
                                    VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 2, -1, -1, null);
                                }
                            } else {
                                VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 2, -1, -1, null);
                            }
                        } else {
                            VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 2, -1, -1, null);
                        }
                    } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 1, -1, -1, null);
                    } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 4, -1, -1, null);
                    }
                }

            }
        }
    }


    public void usbKeyPressCancelHandler() {
        // The trade is closed before the UI is notified, so the notice never arrives while the
        // trade is still open.
        closeTrade(false);
        TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
    }


    public void usbKeyPressInputEndHandler(String data) {
        // This version and CCB scan pay both bypass the keypad entirely, so no digit input reaches
        // slot selection.
        if(TcnShareUseData.getInstance().getFeiBiaoVeriosn() == 11) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbKeyPressInputEndHandler getFeiBiaoVeriosn return");
            return;
        }

        if(TcnShareUseData.getInstance().isCCBScanPay()) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbKeyPressInputEndHandler isCCBScanPay return");
            return;
        }

        // Non-digit input is dropped here without any log line.
        if(TcnUtility.isDigital(data)){
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbKeyPressInputEndHandler data: " + data);
            // In this display type, 16 confirms and 15 is swallowed, so slots 15 and 16 can never
            // be picked from the keypad.
            if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3])) {
                int coilNo = Integer.valueOf(data);

                if (coilNo == 16) {
                    // 确定
                    TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
                }else if(coilNo == 15){
                    // 关闭：不处理
                } else if (data.length() < 4) {
                    reqSelectSlotNo(Integer.valueOf(data), false);
                }
            } else {
                // Input of up to 3 digits selects a slot. Longer digit strings go to
                // sendMessageTHMQH instead.
                if (data.length() < 4) {
                    reqSelectSlotNo(Integer.valueOf(data), false);
                } else {
                    TcnBoardIF.getInstance().sendMessageTHMQH(data);
                }
            }
        }
    }


    public void usbScanGetDataHandler(String data) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbScanGetDataHandler data: " + data);

        //USB扫码
        if("USB按键".equals(TcnShareUseData.getInstance().getPassiveScanPayComPath()) ||
                TcnShareUseData.getInstance().isCCBScanPay()){

            PayControl.getInstance().receiveData(160, 0, -1, data);

        }else{
            String ic_flag = TcnShareUseData.getInstance().getICCardType();
            if (TcnConstant.IC_CARD_TYPE[11].equals(ic_flag)) {
                // 直接USB读卡，卡号读出
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "USB_READ data: " + data);
                TcnBoardIF.getInstance().sendMsgToUI(192, -1, -1, -1, data, null, null, null, null);
            }else if (TcnConstant.IC_CARD_TYPE[13].equals(ic_flag)) {
                // 读取二维码内容
                if (!TextUtils.isEmpty(data) && data.length() > 4) {
                    if(VendDBControl.getInstance().isSelecting()) {
                        // Only the first scan during an active selection starts a verify request.
                        // Later scans are dropped until m_bHasScaned goes false again.
                        if (!m_bHasScaned) {
                            m_bHasScaned = true;
                            Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();

                            if (sInfo != null && sInfo.getCoil_id()>0) {
                                EcControl.getInstance().reqVerifyByAccount(data, sInfo.getCoil_id(), sInfo.getPar_price());
                            } else {
                                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
                            }
                        }
                    }else{
                        // Without an active selection, the scan is discarded and the user is told,
                        // both by voice and on screen, to select goods first.
                        onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
                    }
                }
            }else if(TcnConstant.IC_CARD_TYPE[15].equals(ic_flag)){
                if(null != data && data.length() > 3){
                    EcControl.getInstance().reqVerifyBySessionCode(data);
                }
            }else {
                if(TcnShareUseData.getInstance().isICCardPayOpen()){
                    String type = TcnShareUseData.getInstance().getICCardType();
                    // Charging works only for these three card types. For any other type with card
                    // pay open, the scan is ignored.
                    if (TcnConstant.IC_CARD_TYPE[3].equals(type) || TcnConstant.IC_CARD_TYPE[10].equals(type) || TcnConstant.IC_CARD_TYPE[16].equals(type)) {
                        //扣费部分
                        if (!TextUtils.isEmpty(data) && data.length() > 5) {
                            if(VendDBControl.getInstance().isSelecting()) {
                                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "刷卡成功，正在消费！", null, null, null, null);
                                ICCardController.instance().startConsumWithOutSeriPort(data);
                            }else{
                                onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
                                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
                            }
                        }
                    }
                }
            }

        }

	}


    /* 查询可用货道 */
    private void OnQueryUsefulSlotNo(int slotNo)
    {
        Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
        if(!OnCheckCoilInfo(true,coilInfo))
        {
            // With a key map present, the board is told to leave flicker status on every
            // rejection.
            if (VendDBControl.getInstance().isHaveKeyMap()) {
                // 发送退出闪烁指令
                VendProtoControl.getInstance().reqExitFlickerStatus();
            }
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnQueryUsefulSlotNo invaild");
            // 发送选货出现错误的消息
            TcnBoardIF.getInstance().sendMsgToUI(44, -1, slotNo, -1, null, null, null, null, null);
            return;
        }
        if(coilInfo.getLockGoodsCount() > 0)
        {
            if(coilInfo.getExtant_quantity() - coilInfo.getLockGoodsCount() <= 0)
            {
                OnGoodsLocked(coilInfo.getCoil_id());
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    // 发送退出闪烁指令
                    VendProtoControl.getInstance().reqExitFlickerStatus();
                }
                return;
            }
        }

        // 查询到有用货道，并且没有被锁定
        TcnBoardIF.getInstance().sendMsgToUI(44,0,slotNo,-1,null,null,null,null,null);
    }


    private void OnLoopHandle()
    {
        /* 重新下发货道操作 */
        if(VendProtoControl.getInstance().isCanCabOff())
        {
            List<Coil_info> list = VendDBControl.getInstance().OnQueryOpendSlot();
            CopyOnWriteArrayList<Integer> temp = new CopyOnWriteArrayList<Integer>();
            if(null != list && list.size() > 0)
            {
                for (Coil_info coilInfoTemp : list)
                {
                    // Coil ids of 0 or below are dropped.
                    if(coilInfoTemp.getCoil_id() > 0)
                    {
                        temp.add(coilInfoTemp.getCoil_id());
                    }
                }
            }
            // An empty list is still pushed, replacing any earlier opened-slot list.
            VendProtoControl.getInstance().setSlotOpenedList(temp);
        }
    }


    private void onRemoteAdvert()
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "onRemoteAdvert");
        // The handler is set before starting so the advert control has a handler to post to.
        RemoutAdvertControl.getInstance().setHandler(m_vendHandler);
        RemoutAdvertControl.getInstance().startRemoutAdvert();
    }


    private void OnUpdatePayTimer(int nTimer)
    {
        // Zero still counts as a tick. Only a negative value ends the countdown.
        if(nTimer >=0)
        {
            TcnBoardIF.getInstance().sendMsgToUI(34,nTimer,-1,-1,null,null,null,null,null);
        }
        else
        {/* 支付倒计时结束，关闭交易 */
            // Closing with true runs the refund path unless a shipment is in progress.
            OnCloseTrade(true);
        }
    }


    private void OnShipping()
    {
        onTextSpeak(m_context.getString(R.string.board_notify_shipping));
    }


    private void OnSelectFail(int slotNo,int errCode,int boardType)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectFail slotNo: "+slotNo+" errCode: "+errCode+" boardType: "+boardType);
        String message=null;
         boardTypes= boardType;
        // All these board types share the lifter error text.
        if (7== boardTypes || 11== boardTypes || 12== boardTypes|| 13== boardTypes|| 14== boardTypes|| 15== boardTypes|| 16== boardTypes
                ||  17== boardTypes||  18== boardTypes||  22== boardTypes ||  23== boardTypes || 30== boardTypes || 31== boardTypes || 27==boardTypes || 40==boardTypes || 60==boardTypes) {
            message= getErrCodeMessageLifter(false, boardTypes, errCode);
            // On DEVICE_CONTROL_TYPE[30], the error code and slot are also passed asynchronously
            // to the app component action.
            if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])){
                CC.obtainBuilder("ComponentApp")
                        .setActionName("VC_APP_SHIP_TEST")
                        .addParam("lP1",-1)
                        .addParam("lP2",errCode)
                        .addParam("lP3",slotNo)
                        .build()
                        .callAsync();
            }
        }else if (5== boardTypes){
            message = getErrCodeMessageSpring(false,errCode);
        }else  if (6== boardTypes){// 晶格
            message = getErrCodeMessageLattice(errCode);
        } else if (10==boardTypes){
            message=getErrCodeMessageCoffNew(new StringBuffer(), errCode);
        }else if (8==boardTypes){// 咖啡
            message=getErrCodeMessageCoff(errCode);
        }else  if (20== boardTypes){// 冰淇淋
            message = getErrCodeMessageC1Icec(errCode);
        }else if (50== boardTypes) {
            message = getErrCodeMessageYsBoard(new StringBuffer(), errCode);
        }else if (51== boardTypes) {
            message = getErrCodeMessageStand(new StringBuffer(), errCode);
        }else if (9== boardTypes) {// 闪烁板
            // The message stays null, so nothing is spoken, but the UI still gets message 337.
            // Board types that match no branch behave the same way.
            message = null;
            //退出闪烁状态
            VendProtoControl.getInstance().reqExitFlickerStatus();
        }else if (35== boardTypes) {// CoCo
            message = getErrCodeMessageCoCo(new StringBuffer(), errCode);
        } else if (26==boardTypes && errCode == -20) {//未签到不允许选货
            message="等待签到完成，请稍候选择商品！";
        }

        onTextSpeak(message);
        TcnBoardIF.getInstance().sendMsgToUI(337,slotNo,errCode,-1,message,null,null,null,null);
    }

    private void OnSelectFail(int slotNo,int errCode,MsgToSend errMsg)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectFail slotNo: "+slotNo+" errCode: "+errCode);
        // A null errMsg produces neither voice nor UI message.
        if (errMsg==null) {
            return;
        }
        String message=errMsg.getValue();
        // A non-empty text from the message is used as is. Otherwise the text is built from the
        // board type in errMsg.
        if (!TextUtils.isEmpty(message)) {
            onTextSpeak(message);
            TcnBoardIF.getInstance().sendMsgToUI(337,slotNo,errCode,-1,errMsg.getValue(),null,null,null,null);
        }else {
            OnSelectFail(slotNo, errCode, errMsg.getBoardType());
        }


    }


    private void OnSelectFail(int slotNo,int errCode,String errMsg)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectFail slotNo: "+slotNo+" errCode: "+errCode+" errMsg: "+errMsg);
        TcnBoardIF.getInstance().sendMsgToUI(337,slotNo,errCode,-1,errMsg,null,null,null,null);
    }


    /**
     * Local fault flags and stored fault data are cleared before the board request. Only
     * DATA_TYPE[44] goes on to reset pay errors and slot work status.
     */
    private void OnClearFaults(int heatMachineIsFault, int lockMachineIsFault)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "清除故障 ---》");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0],"0");
        TcnShareUseData.getInstance().setLockMachineLastShipFailSlotNoInfo("");
        VendDBControl.getInstance().OnClearSlotsFaults(heatMachineIsFault,lockMachineIsFault);
        /**
         * 下位机清除故障
         */
        String strTcnDataType = TcnShareUseData.getInstance().getTcnDataType();
        VendProtoControl.getInstance().reqClearFaults();
        //仅此数据类型需单独处理
        if (!strTcnDataType.equals(TcnConstant.DATA_TYPE[44])) {
            return;
        }
        VendProtoControl.getInstance().reqWritePayCommunicationError();
        // The range runs from the first to the last alive coil id. Every id between them is
        // written, including ids that are not in the list.
        List<Coil_info> list = VendDBControl.getInstance().getAliveCoilAll();
        // A null or empty list skips the work status writes and the slot info refresh.
        if (list != null && !list.isEmpty()) {
            Coil_info startInfo = list.get(0);
            Coil_info endInfo = list.get(list.size() - 1);
            if (null != startInfo && null != endInfo) {
                /* 设置故障货道状态 0正常 */
                if (TcnBoardIF.getInstance().isVersionBatchModify()) {
                    /* 批量清除货道故障 */
                    VendProtoControl.getInstance().reqWriteWorkStatus(startInfo.getCoil_id(), endInfo.getCoil_id(), 0);
                } else {
                    //逐个重置货道状态
                    for (int i = startInfo.getCoil_id(); i <= endInfo.getCoil_id(); i++) {
                        // Example: first id 11 and last id 15 send five requests, for 11 through
                        // 15. The batch path sends one request with both ends.
                        VendProtoControl.getInstance().reqWriteWorkStatus(i, -1, 0);
                    }
                }
                VendProtoControl.getInstance().reqSlotNoInfo();
            } else {
                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnClearFaults startInfo: " + startInfo + " endInfo: " + endInfo);
            }

        }
    }


    private void OnWriteDataMenuStatus(int cmdType,int cmdID)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnWriteDataMenuStatus type: " + cmdType + " status: " + cmdID);
        VendProtoControl.getInstance().reqWriteDataMenuStatus(cmdType,cmdID);
    }


    /* 故障货道并未具体区分是下位机故障还是货道故障 */
    private void OnFaultSlotNo(int slotNo, int faultType)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnFaultSlotNo slotNo: " + slotNo + " errCode: " + faultType);
        String strSpeak = "";
        // Three forms: slot and code when both are positive, slot only when faultType is 0 or
        // less, and the generic text when slotNo is 0 or less. Message 51 always carries both raw
        // values.
        if(slotNo > 0)
        {
            if(faultType > 0)
            {
                strSpeak = m_context.getString(R.string.board_notify_slot_fault)+String.valueOf(slotNo)+"\n"+m_context.getString(R.string.board_notify_slot_code)+String.valueOf(faultType);
                onTextSpeak(strSpeak);
            }
            else
            {
                strSpeak = m_context.getString(R.string.board_notify_slot_fault)+String.valueOf(slotNo);
                onTextSpeak(strSpeak);
            }
        }
        else
        {
            strSpeak = m_context.getString(R.string.board_notify_slot_faultSlot);
            onTextSpeak(strSpeak);
        }
        TcnBoardIF.getInstance().sendMsgToUI(51,slotNo,faultType,-1, strSpeak,null,null,null,null);
    }


    /* 故障货道并未具体区分是下位机故障还是货道故障 */
    private void OnFaultSlotNo(int slotNo)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnFaultSlotNo slotNoOrKey: " + slotNo);
        // The slot number is appended to the text, e.g. slot 12 gives the fault text followed by
        // "12".
        String strSpeak = m_context.getString(R.string.board_notify_slot_faultSlot)+String.valueOf(slotNo);
        onTextSpeak(strSpeak);
        TcnBoardIF.getInstance().sendMsgToUI(51,slotNo,-1,-1, strSpeak,null,null,null,null);
    }


    private void OnInvalidSlotNo(int slotNo)
    {// 非法货道 Error
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnInvalidSlotNo slotNo: " + slotNo);
        onTextSpeak(m_context.getString(R.string.board_notify_invalid_slot));
        TcnBoardIF.getInstance().sendMsgToUI(20,slotNo,-1,-1,m_context.getString(R.string.board_notify_invalid_slot),null,null,null,null);
    }


    private void OnInvalidSlotNo()
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnInvalidSlotNo");
        // 非法货道
        onTextSpeak(m_context.getString(R.string.board_notify_invalid_slot));
        TcnBoardIF.getInstance().sendMsgToUI(20,-1,-1,-1,m_context.getString(R.string.board_notify_invalid_slot),null,null,null,null);
    }


    private void OnSystemBusy()
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSystemBusy");
        String strBoardType = TcnShareUseData.getInstance().getBoardType();

        // These two board types get the UI message without voice.
        if( (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) ||
            (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) )
        {
            /* 这两类板不播报语音 */
        }
        else
        {
            onTextSpeak(m_context.getString(R.string.board_notify_sys_busy));
        }
        TcnBoardIF.getInstance().sendMsgToUI(280,-1,-1,-1, m_context.getString(R.string.board_notify_sys_busy),null,null,null,null);
    }


    private void OnGoodsLocked(int slotNo)
    {
        // 商品已被预订
        TcnBoardIF.getInstance().sendMsgToUI(190,slotNo,-1,-1, m_context.getString(R.string.board_notify_item_has_been_ordered),null,null,null,null);
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnGoodsLocked slotNoOrKey: " + slotNo);
    }


    private void OnSoldOut(int slotNoOrKey)
    {
        TcnBoardIF.getInstance().sendMsgToUI(21,slotNoOrKey,-1,-1,m_context.getString(R.string.board_notify_sold_out),null,null,null,null);
        // 某货道售罄
        onTextSpeak(m_context.getString(R.string.board_notify_sold_out));
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSoldOut COMMAND_SOLD_OUT slotNoOrKey: " + slotNoOrKey);
    }


    private void OnSoldOut()
    {
        TcnBoardIF.getInstance().sendMsgToUI(21,-1,-1,-1,m_context.getString(R.string.board_notify_sold_out),null,null,null,null);
        // 所有货道售罄
        onTextSpeak(m_context.getString(R.string.board_notify_sold_out));
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSoldOut COMMAND_SOLD_OUT");
    }


    /**
     * 卡片退款结果处理
     */
    private void OnTcnCardReverse(int sucStatus,String describe)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnTcnCardReverse sucStatus: "+sucStatus+" describe: "+describe);
        if(0 == sucStatus)
        {/* 成功 */
            // Success is only spoken, with no UI message. Failure is both spoken and sent as
            // message 190.
            onTextSpeak(m_context.getString(R.string.board_notify_card_refund_success));
        }
        else
        {/* 失败 */
            onTextSpeak(describe);
            TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,null,null,null,null);
        }
    }


    /**
     * 刷卡出货结果处理
     */
    private void OnShipWithTcnCard(int sucStatus,int slotNo,String cardNumber,String tradeNo,String describe)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithTcnCard sucStatus: "+sucStatus+" cardNumber: "+cardNumber+" describe: "+describe+" slotNo: "+slotNo+" tradeNo: "+tradeNo);
        // A slot number below 1 is handled as a failure whatever sucStatus says.
        if(slotNo <1)
        {
            onTextSpeak(describe);
            TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,cardNumber,tradeNo,null,null);
        }
        else
        {
            if(0 == sucStatus)
            {/* 成功 */
                // A missing trade number is replaced by a new one. Ship gets card number and trade
                // number joined, e.g. "A1" and "T9" give "A1T9".
                if(tradeNo == null  || tradeNo.length() < 1)
                {
                    tradeNo = TcnBoardIF.getInstance().getTradeNoNew();
                }
                ship(false,slotNo,"4",null,cardNumber+tradeNo,null);
            }
            else
            {/* 失败 */
                onTextSpeak(describe);
                TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,cardNumber,tradeNo,null,null);
            }
        }
    }


    private void OnBalanceTcnCard(int sucStatus,String cardNumber,String describe)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnBalanceTcnCard sucStatus: "+sucStatus+" cardNumber: "+cardNumber+" describe: "+describe);
        if(0 == sucStatus)
        {/* 成功 */
            TcnBoardIF.getInstance().sendMsgToUI(463,-1,-1,-1,describe,cardNumber,null,null,null);
        }
        else
        {/* 失败 */
            onTextSpeak(describe);
            TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,describe,cardNumber,null,null,null);
        }
    }


    //语音
    private void onTextSpeak(String strSpeak)
    {
        // A null or empty text returns before the voice setting is read. Callers can therefore
        // pass null messages.
        if(null == strSpeak || strSpeak.length() < 1)
        {
            return;
        }

        if(!TcnShareUseData.getInstance().isVoicePrompt())
        {/* 不播放语音 */
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "onTextSpeak() strSpeak: " + strSpeak);
        VoiceController.instance().speak(strSpeak);
    }


    private void OnTimer()
    {
        // Message 67 is queued to m_vendHandler with this 30000 ms delay on every call.
        int PreTime=30000;//单位ms
        AlaremDeal.getInstance().staAlarem(m_context);
        // The format has two spaces between date and time. The same string goes to the UI, to the
        // stored current time and to the posted events.
        String curTime=TcnUtility.getTime("yyyy-MM-dd  HH:mm");
        TcnUtility.sendMsgDelayed(m_vendHandler,67,-1,PreTime,null);
        TcnBoardIF.getInstance().sendMsgToUI(77,-1,-1,-1,curTime,null,null,null,null);
        TcnShareUseData.getInstance().setCurrentTime(curTime);
        if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])){//栗子机
            MessageChestnut messageChestnut = new MessageChestnut(8,0,0,-1, -1,false,curTime,null,null,null,null,null,null);
            EventBus.getDefault().post(messageChestnut);
        }
        // These five YS board types get both the visual box event and the CMX time update.
        if(TcnShareUseData.getInstance().getYsBoardType() == 2304 || TcnShareUseData.getInstance().getYsBoardType() == 2564 || TcnShareUseData.getInstance().getYsBoardType() == 2573 || TcnShareUseData.getInstance().getYsBoardType() == 2306 || TcnShareUseData.getInstance().getYsBoardType() == 2320) {
            MessageVisualBox messageVisualBox = new MessageVisualBox(0,0,0,-1, -1,false,curTime,null,null,null,null,null,null);
            EventBus.getDefault().post(messageVisualBox);
            CMXTimerConctrol.getInstance().updteTime();
        }
        if(TcnShareUseData.getInstance().getYsBoardType() == 2049){
            CFSSXTimerConctrol.getInstance().updteTime();
        }
        if(TcnShareUseData.getInstance().getYsBoardType() == 2571){
            DrinksTimerConctrol.getInstance().updteTime();
        }
        if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])){
            StandTimerConctrol.getInstance().updteTime();
        }
        // DEVICE_CONTROL_TYPE[5] gets both updteTime and autoTemp. DEVICE_CONTROL_TYPE[7] gets
        // only autoTemp.
        if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])){
            // 定时温度控制
            StandTimerConctrol.getInstance().autoTemp();
        }
    }


    /**
     * Resets the local trade state first. If shipping is in progress, it returns before refund,
     * card cancel, game cancel and select cancel are sent.
     */
    private void OnCloseTrade(boolean bCashPay)
    {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnCloseTrade canRefund: " + bCashPay);

        m_bHasScaned = false;

        /* 通知显示处理 */
        TcnBoardIF.getInstance().setPlaybackLoop(false);

        VendDBControl.getInstance().setSelecting(false);

        /* 正在等待支付的状态 */
        TcnBoardIF.getInstance().setWaitPaying(false,false);

        /* 停止支付倒计时 */
        stopUpdatePayTimer();

        final String strTcnDataType = TcnShareUseData.getInstance().getTcnDataType();

        /**
         * MDB板类型为256时取消选货并清除累计金额
         */
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
            // When the MDB type is 256 and the data type is DATA_TYPE[44], reqSelectCancel can be
            // sent here and again at the end.
            VendProtoControl.getInstance().reqSelectCancel();
            VendProtoControl.getInstance().cleanTotalBuyAmount();
        }

        if( (null != m_ShopCarCoilList) )
        {
            m_ShopCarCoilList.clear();
        }

        if( (null != m_CashShopCarCoilList) )
        {
            m_CashShopCarCoilList.clear();
        }

        if(VendProtoControl.getInstance().isShiping())
        {/* 正在出货 */
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnCloseTrade isShiping");
            // Returning here keeps a running shipment from being refunded or cancelled. The cart
            // lists and pay timer are already cleared.
            return;
        }

        // Only this flag leads to closeAndRefundPay. The pay countdown passes true when it
        // expires.
        if(bCashPay)
        {
            PayControl.getInstance().closeAndRefundPay();
        }

        if(TcnShareUseData.getInstance().isCashPayOpen())
        {/* 取消刷卡器交易 */
            TcnBoardIF.getInstance().reqStopCardPay();
        }

        /* 游戏板取消游戏 */
        VendProtoControl.getInstance().reqGameFailKouhong();

        if(TcnConstant.DATA_TYPE[44].equals(strTcnDataType))
        {
            /* 发送取消选货 */
            VendProtoControl.getInstance().reqSelectCancel();
        }
    }


    /**
     * Checks run in a fixed order: invalid slot, then pending slot info, then fault, then sold
     * out, then locked. Only the first failing check notifies the UI or voice. Returns true only
     * when every check passes.
     */
    public boolean OnCheckCoilInfo(boolean bCheckGoodsLocked,Coil_info coilInfoData)
    {
        // A null entry, a coil id below 1, or work status 255 is reported as an invalid slot
        // without a slot number.
        if(null != coilInfoData && coilInfoData.getCoil_id() >= 1 && 255 != coilInfoData.getWork_status())
        {
            // Under DATA_TYPE[44], work status -1 asks the board for fresh slot info and rejects
            // the selection without notifying the UI.
            if(coilInfoData.getWork_status() == -1 && TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
            {
                VendProtoControl.getInstance().reqSlotNoInfo();
                return false;
            }
            if (!VendDBControl.getInstance().isValidSlotNo(coilInfoData)) {
                OnInvalidSlotNo(coilInfoData.getCoil_id());
                return false;
            }
            if (VendDBControl.getInstance().isFaultSlotNo(coilInfoData)) {
             /* 货道故障不区分货道故障还是主板故障 再显示或者语音播报时再区分 */
                OnFaultSlotNo(coilInfoData.getCoil_id(), coilInfoData.getWork_status());
                return false;
            }
            /* 库存为空或货道标志为1时按售罄处理 */
            if (VendDBControl.getInstance().isExtantQuantityEmpty(coilInfoData) || coilInfoData.getSlt_hvgs() == 1) {
                OnSoldOut(coilInfoData.getCoil_id());
                return false;
            }
            /* 货道锁定 如果选货时检测了库存就需要判断库存锁定 */
            else if (bCheckGoodsLocked && coilInfoData.getLockGoodsCount() > 0) {
                // Example: extant 3 and locked 3 leaves 0 and is rejected, while extant 5 and
                // locked 3 leaves 2 and passes.
                if (coilInfoData.getExtant_quantity() - coilInfoData.getLockGoodsCount() <= 0) {
                    OnGoodsLocked(coilInfoData.getCoil_id());
                    return false;
                }
            }
            return true;
        }
        else
        {/* 非法货道号 */
            OnInvalidSlotNo();
            return false;
        }
    }



    /**
     * 判断咖啡机缺货数量
     *
     * @param selGoodsInfo
     */
    private void CoffeeStockVerification(Coil_info selGoodsInfo) {
        // otherParam2 holds the recipe as a JSON list of ShipTestBean steps.
        String param = selGoodsInfo.getOtherParam2();
        List<ShipTestBean> list = new ArrayList<>();
        list.clear();
        Gson gson = new Gson();
        list = gson.fromJson(param, new TypeToken<List<ShipTestBean>>() {
        }.getType());
        String sy = FileIOUtils.readFile2String(infoPath);
        // An empty or unreadable stock file, or a recipe with no steps, skips the whole check and
        // shows no message.
        if (!TextUtils.isEmpty(sy) && list != null && list.size() > 0) {
            CoffeeRepleniShment vo = new Gson().fromJson(sy, CoffeeRepleniShment.class);
            BigDecimal waterInputNum = new BigDecimal("0");
            // Water is added up over all steps and compared once against the stored water weight.
            // Steps of 120 and 80 need 200, so a stock of 150 gives "纯水库存不足", while a stock of
            // exactly 200 passes. compareTo returns -1 only when stock is below what is needed.
            for (ShipTestBean bean : list) {
                if (waterInputNum == null) {
                    waterInputNum = new BigDecimal(bean.getWaterInputNum());
                } else {
                    waterInputNum = waterInputNum.add(new BigDecimal(bean.getWaterInputNum()));
                }
            }
            switch (new BigDecimal(vo.getWaterWeight()).compareTo(waterInputNum)) {
                case -1:
                    TcnBoardIF.getInstance().sendMsgToUI(190,
                            -1,
                            -1,
                            -1L,
                            "纯水库存不足",
                            null, null, null, null);
                    return;
            }
            // Boards other than 1538 map box numbers 0 to 2 to boxes 1 to 3 and box number 3 to
            // coffee weight. Unlike water, material is checked per step and not summed. The first
            // shortage shows its message and ends the check. Unknown box numbers are ignored.
            if (TcnShareUseData.getInstance().getYsBoardType() != 1538) {
                for (ShipTestBean bean : list) {
                    switch (bean.getBoxNum()) {
                        case 0:
                            switch (new BigDecimal(vo.getBoxName1().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            vo.getBoxName1().getName() + "库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                        case 1:
                            switch (new BigDecimal(vo.getBoxName2().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            vo.getBoxName2().getName() + "库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                        case 2:
                            switch (new BigDecimal(vo.getBoxName3().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            vo.getBoxName3().getName() + "库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                        case 3:
                            switch (new BigDecimal(vo.getCoffeeWeight()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            "咖啡库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                    }
                }
                // Ends here so the 1538 box mapping below is not applied as well.
                return;
            }
            // Board 1538 maps box numbers 0 to 5 to boxes 1 to 6 and box number 6 to coffee
            // weight, so the same box number means a different container than on other boards.
            for (ShipTestBean bean : list) {
                switch (bean.getBoxNum()) {
                    case 0:
                        switch (new BigDecimal(vo.getBoxName1().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName1().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 1:
                        switch (new BigDecimal(vo.getBoxName2().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName2().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 2:
                        switch (new BigDecimal(vo.getBoxName3().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName3().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 3:
                        switch (new BigDecimal(vo.getBoxName4().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName4().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 4:
                        switch (new BigDecimal(vo.getBoxName5().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName5().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 5:
                        switch (new BigDecimal(vo.getBoxName6().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName6().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 6:
                        switch (new BigDecimal(vo.getCoffeeWeight()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        "咖啡库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                }
            }
        }
    }
//温度

    private void OnSelectGoods(int coil_id) {

        // The temperature lock runs before the machine lock check, so a bad temperature is
        // reported even on a locked machine.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch", false)) {//是否开启温度锁定

            if (!TcnUtility.isNumeric(m_strTemp)) {
                onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451,
                        -1,
                        -1, -1L,
                        m_context.getString(R.string.select_fail_tips_temp),
                        null, null, null, null);
                return;
            }

            BigDecimal v = new BigDecimal(m_strTemp);
            int hightTempValue = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp", 0);//温度上限
            int lowTempValue = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp", 0);//温度下限
            // Together these two branches accept low <= v <= high, ends included. They differ only
            // in the log text. With low 2 and high 8, the values 2, 5.5 and 8 pass, while 1.9 and
            // 8.1 are refused. Both limits default to 0 when unset, so then only exactly 0 passes.
            if (v.doubleValue() > lowTempValue && v.doubleValue() < hightTempValue) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "to OnSelectSlotNo hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " + v.doubleValue());
            } else if (v.doubleValue() == lowTempValue || v.doubleValue() == hightTempValue) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "to OnSelectSlotNo2 hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " + v.doubleValue());
            } else {
                onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451,
                        -1,
                        -1, -1L,
                        m_context.getString(R.string.select_fail_tips_temp),
                        null, null, null, null);
                return;
            }
        }

        if (TcnBoardIF.getInstance().isMachineLocked()) {

            if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) {

                switch (TcnShareUseData.getInstance().getLockState()) {
                    case 0:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 1:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 2:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode2));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode2),
                                null, null, null, null);
                        break;
                    case 3:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode3));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,

                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode3),
                                null, null, null, null);
                        break;
                    case 4:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode4));

                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode4),
                                null, null, null, null);

                        break;
                    default:
                        break;
                }


            } else {
                onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
                TcnBoardIF.getInstance().sendMsgToUI(451,
                        -1,
                        -1, -1L,
                        m_context.getString(R.string.board_tip_machine_locked),
                        null, null, null, null);
            }


        } else {

            // The selecting flag is cleared before the lookup, whatever the outcome of this
            // selection.
            VendDBControl.getInstance().setSelecting(false);

            Coil_info selGoodsInfo = VendDBControl.getInstance().
                    getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), coil_id, -1);

            // On Ys board types 1538 and 1539, slot ids up to 100 go through the ingredient stock
            // check. Higher ids get the regular coil check.
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                if (selGoodsInfo.getCoil_id() <= 100) {
                    CoffeeStockVerification(selGoodsInfo);
                } else {
                    if (!OnCheckCoilInfo(true, selGoodsInfo)) {
                        //选货失败释放无闪货机制标志
                        if (VendDBControl.getInstance().isHaveKeyMap()) {
                            VendProtoControl.getInstance().reqExitFlickerStatus();
                        }

                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectGoods invaild");
                        return;
                    }
                }
            } else {
                if (!OnCheckCoilInfo(true, selGoodsInfo)) {
                    //选货失败释放无闪货机制标志
                    if (VendDBControl.getInstance().isHaveKeyMap()) {
                        VendProtoControl.getInstance().reqExitFlickerStatus();
                    }

                    TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectGoods invaild");
                    return;
                }
            }

            String type = TcnShareUseData.getInstance().getTcnDataType();
            // The heating check applies only when "isGoodsFault" is on and the board is 2560 or
            // the data type is DATA_TYPE[27]. A true result from OnCheckHeatTimeFalut refuses the
            // item with a message that only unheated goods can be bought.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("isGoodsFault", false)) {
                if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                        || type.equals(TcnConstant.DATA_TYPE[27])) {
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", " 加热判断 " + TcnShareUseData.getInstance().getOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], ""));
                    if (OnCheckHeatTimeFalut(selGoodsInfo)) {
                        onTextSpeak("微波炉停止工作，只能购买不加热的商品");
                        TcnBoardIF.getInstance().sendMsgToUI(190,
                                -1,
                                -1,
                                -1L,
                                "微波炉停止工作，只能购买不加热的商品",
                                null, null, null, null);
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "加热不允许购买 OnSelectGoods invaild" + selGoodsInfo.getHeatTime());
                        return;
                    } else {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", " 检测加热时间 " + selGoodsInfo.getHeatTime());
                    }
                }
            }

            if (selGoodsInfo.getLockGoodsCount() > 0) {

                if (selGoodsInfo.getExtant_quantity() - selGoodsInfo.getLockGoodsCount() > 0) {

                    //库存大于锁定的数量可以售货 选货
                } else {
                    OnGoodsLocked(selGoodsInfo.getCoil_id());
                    //选货失败释放无闪货机制标志
                    if (VendDBControl.getInstance().isHaveKeyMap()) {
                        VendProtoControl.getInstance().reqExitFlickerStatus();
                    }

                    return;
                }
            }
            // True means handleSelectSlotNo has taken over this slot, so nothing more happens
            // here.
            boolean outShip = TcnBoardIF.getInstance().handleSelectSlotNo(selGoodsInfo.getCoil_id());
            if (outShip) return;
            // When age verification is needed, the drive query is not started here.
            if (!isNeedVerifyAgeToSelect(selGoodsInfo.getCoil_id(), false)) {
                OnSelectQueryDriveSlotNo(selGoodsInfo.getCoil_id(), false);
            }
        }
    }


    /**
     * Selection path that ends in OnSelectedSlotNoNoDrive instead of a drive query. It has no
     * temperature check and does not clear the selecting flag.
     */
    private void OnSelectGoodsNoDrive(int coil_id) {
        if (TcnBoardIF.getInstance().isMachineLocked()) {
            // With data type DATA_TYPE[32] the prompt depends on the lock state. States 0 and 1
            // share the mode1 text. Any other state gives no prompt, but the selection is still
            // refused.
            if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) {
                switch (TcnShareUseData.getInstance().getLockState()) {
                    case 0:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 1:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 2:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode2));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode2),
                                null, null, null, null);
                        break;
                    case 3:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode3));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode3),
                                null, null, null, null);
                        break;
                    case 4:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode4));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode4),
                                null, null, null, null);
                        break;
                    default:
                        break;
                }
            } else {
                // This board type speaks a fixed sentence instead of the resource string. The UI
                // still gets the same locked message.
                if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
                    onTextSpeak("抱歉，机器故障，暂时无法购买");
                    TcnBoardIF.getInstance().sendMsgToUI(451,
                            -1,
                            -1, -1L,
                            m_context.getString(R.string.board_tip_machine_locked),
                            null, null, null, null);
                } else {
                    onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
                    TcnBoardIF.getInstance().sendMsgToUI(451,
                            -1,
                            -1, -1L,
                            m_context.getString(R.string.board_tip_machine_locked),
                            null, null, null, null);
                }

            }
        } else {
            // The first lookup passes -2 as the last argument. If the returned slot cannot be
            // selected, the lookup is repeated with that slot's id as the last argument, so a
            // different slot can come back for the same coil_id.
            Coil_info selGoodsInfo = VendDBControl.getInstance().
                    getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), coil_id, -2);

            if (selGoodsInfo != null) {
                if (VendProtoControl.getInstance().isCannnotSelect(selGoodsInfo.getCoil_id()))
                    selGoodsInfo = VendDBControl.getInstance().
                            getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), coil_id, selGoodsInfo.getCoil_id());
            }

            // Every failed selection from here on must call reqExitFlickerStatus when a key map
            // exists. Keep that pairing on any new early return.
            if (!OnCheckCoilInfo(true, selGoodsInfo)) {
                //选货失败释放无闪货机制标志
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    VendProtoControl.getInstance().reqExitFlickerStatus();
                }

                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectGoods invaild");
                return;
            } else {

                // Locked goods are held back from sale: selection is allowed only when stock minus
                // the locked count is above zero. With stock 4 and 3 locked, 1 is left and
                // selection goes on. With stock 3 and 3 locked, 0 is left and OnGoodsLocked
                // refuses it. A locked count of zero or less skips this check.
                if (selGoodsInfo.getLockGoodsCount() > 0) {

                    if (selGoodsInfo.getExtant_quantity() - selGoodsInfo.getLockGoodsCount() > 0) {

                        //库存大于锁定的数量可以售货 选货
                    } else {
                        OnGoodsLocked(selGoodsInfo.getCoil_id());
                        //选货失败释放无闪货机制标志
                        if (VendDBControl.getInstance().isHaveKeyMap()) {
                            VendProtoControl.getInstance().reqExitFlickerStatus();
                        }
                        return;
                    }
                }

                // The slot is refused only when both checks hold, that is when the next ship is
                // blocked and the slot cannot be selected. Otherwise selection goes ahead.
                if (VendProtoControl.getInstance().isCannotShipNext(selGoodsInfo.getCoil_id())) {
                    if (VendProtoControl.getInstance().isCannnotSelect(selGoodsInfo.getCoil_id())) {
                        onTextSpeak(m_context.getString(R.string.board_notify_select_other));
                        TcnBoardIF.getInstance().sendMsgToUI(190,
                                -1,
                                -1,
                                -1L,
                                m_context.getString(R.string.board_notify_select_other),
                                null, null, null, null);

                        return;
                    }
                }
                OnSelectedSlotNoNoDrive(selGoodsInfo);
            }
        }
    }


    public void postValue(int eventId, Object object) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", eventId);
        params.put("json", object);
        // The event id goes under "value" and the object under "json", and the map is serialized
        // as one string on the "AppData" channel. A string object such as m_lParam4 ends up as a
        // quoted string inside it.
        LiveEventBus.get("AppData").broadcast(gson.toJson(params), false, false);
    }


    /**
     * Selects a slot and sets its price to a given amount, used only on one control type.
     */
    private void OnSelectSlotNoAndUpdateAmount(int nSolt, String strAmount) {

        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSelectSlotNoAndUpdateAmount slotNo: " + nSolt + " amount: " + strAmount);

        if (TcnBoardIF.getInstance().isMachineLocked()) {
            onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
            TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);
            return;
        }

        // The amount is accepted if it is digital or contains a decimal point.
        if (!TcnUtility.isDigital(strAmount) && !TcnUtility.isContainDeciPoint(strAmount)) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "金额不合法", null, null, null, null);
            return;
        }

        BigDecimal b1 = new BigDecimal(strAmount);
        // The cap is inclusive: 5000 passes, 5000.01 is rejected.
        BigDecimal b2 = new BigDecimal("5000");
        if (b1.compareTo(b2) > 0) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "金额过大", null, null, null, null);
            return;
        }

        Coil_info tcnCoilInfo = VendDBControl.getInstance().getShipGoodsSlotNo(TcnShareUseData.getInstance().isShowByGoodsCode(),TcnBoardIF.getInstance().isShipGoodsByOrder(), nSolt);

        // Unlike OnSelectSlotNo, this event is posted whether or not usability is queried.
        if (TcnShareUseData.getInstance().getSkinApp()) {
            VendEventInfo eventInfo = new VendEventInfo();
            eventInfo.SetEventID(2105);
            eventInfo.m_lParam4 = gson.toJson(tcnCoilInfo);
            postValue(2105, eventInfo);
        }

        if (OnCheckCoilInfo(true, tcnCoilInfo) == false) {
            return;
        }
        final String boardType = TcnShareUseData.getInstance().getBoardType();
        // On other control types nothing happens after validation.
        if (TcnConstant.DEVICE_CONTROL_TYPE[36].equals(boardType)) {

            // The price range covers only nSolt itself; the coil is read again afterwards so the
            // message carries the new price.
            VendDBControl.getInstance().OnUpdateSlotPrice(false, nSolt, nSolt, strAmount);

            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(nSolt);
            VendDBControl.getInstance().setSelectCoilInfo(coil_info);
            VendDBControl.getInstance().setSelecting(true);
            m_bHasScaned = false;
            TcnBoardIF.getInstance().sendMsgToUI(19, coil_info.getCoil_id(), coil_info.getKeyNum(), -1, coil_info.getPar_price(), null, null, null, null);
        }
    }


    /**
     * Runs the checks for a slot selection in order: temperature, machine lock, key mapping,
     * heater, stock, and finally the driver query. Any failing check returns early.
     */
    private void OnSelectSlotNo(int nSolt,boolean isFormKeyUI,boolean bUse) {

        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo slotNo: " + nSolt + " queryUsable: " + bUse + " isFormKeyUI: " + isFormKeyUI);

        if (TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch",false)) {

            // With the temperature switch on, a missing or non-numeric reading rejects every
            // selection.
            if (!TcnUtility.isNumeric(m_strTemp)) {
                this.onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.select_fail_tips_temp), null, null, null, null);
                return;
            }

            double v = new BigDecimal(m_strTemp).doubleValue();
            int hightTempValue = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp",0);
            int lowTempValue = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp",0);


            // The allowed range is inclusive. With low 2 and high 8, 2, 5 and 8 pass and 8.5
            // fails. Both limits default to 0, so unset limits let only a reading of exactly 0
            // through.
            if ((v > (double)lowTempValue) && (v < (double)hightTempValue)) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " +  v);
            } else if ((v == (double)lowTempValue) || (v == (double)hightTempValue)) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo2 hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " +  v);
            } else {
                this.onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.select_fail_tips_temp), null, null, null, null);
                return;
            }
        }

        if (TcnBoardIF.getInstance().isMachineLocked()) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(nSolt);
            // The slot's price is sent before the lock message whatever the lock state.
            TcnBoardIF.getInstance().sendMsgToUI(455, nSolt, -1, -1, null, coil_info.getPar_price(), null, null, null);
            if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) {
                // Lock states 0 and 1 share the same message; unknown states give no spoken
                // message.
                switch (TcnShareUseData.getInstance().getLockState()) {
                    case 0:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode1), null, null, null, null);
                    }
                        break;
                    case 1:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode1), null, null, null, null);
                    }
                        break;
                    case 2:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode2));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode2), null, null, null, null);
                    }
                        break;
                    case 3:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode3));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode3), null, null, null, null);
                    }
                        break;
                    case 4:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode4));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode4), null, null, null, null);
                    }
                        break;


                    default:
                        break;
                }
            } else {
                onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
                TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);
            }
            return;
        }

        // The selecting flag is cleared before the slot number is remapped and looked up.
        VendDBControl.getInstance().setSelecting(false);

        //是否有按键映射 是否按键选货
        if (TcnShareUseData.getInstance().isOnekeyMapFloorSlot()){
            if (isFormKeyUI){
                nSolt = getSlotNoForOnekeyMapFloorSlot(nSolt);
            }
        } else {
            if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3])){
                nSolt = getSlotNoForOnekeyMapHalfFloorSlot(nSolt);
            }
        }

        Coil_info tcnCoilInfo;
        // Outside this ship type the slot is resolved from goods code and ship order, so later
        // steps use the coil id rather than nSolt.
        if(TcnShareUseData.getInstance().getGoodsCodeShipType().equals(TcnCommon.GOODSCODE_SHIPTYPE[2])){
            tcnCoilInfo = VendDBControl.getInstance().getCoilInfo(nSolt);
        } else {
            tcnCoilInfo = VendDBControl.getInstance().getShipGoodsSlotNo(TcnShareUseData.getInstance().isShowByGoodsCode(),TcnBoardIF.getInstance().isShipGoodsByOrder(), nSolt);
        }

        //加入关于加热的判断
        String boardType = TcnShareUseData.getInstance().getTcnDataType();
        // The heater check applies only to board type 2560 or this data type.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560 || boardType.equals(TcnConstant.DATA_TYPE[27])) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", " 加热判断 " + TcnShareUseData.getInstance().getOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], ""));

            if(OnCheckHeatTimeFalut(tcnCoilInfo)){
                String strData = "微波炉停止工作，只能购买不加热的商品";
                onTextSpeak(strData);
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, strData, null, null, null, null);
                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "加热不允许购买 OnSelectGoods invaild"+tcnCoilInfo.getHeatTime());
                return;
            }
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", " 检测加热时间 "+tcnCoilInfo.getHeatTime());
        }

        if (TcnShareUseData.getInstance().isMTEcProtocol()){
            Goods_info goods_info = VendDBControl.getInstance().getGoodsInfo(tcnCoilInfo.getGoodsCode());
            // A non-numeric reserve parameter counts as 0. Stock 3 with reserve 5 gives -2 and
            // locks the goods; stock equal to the reserve leaves 0 and is still allowed.
            int goodsOtherParam = 0;
            if (TcnUtility.isNumeric(goods_info.getGoodsOtherParam1())){
                goodsOtherParam = Integer.valueOf(goods_info.getGoodsOtherParam1());
            }
            if (goods_info.getGoods_stock() - goodsOtherParam < 0){
                OnGoodsLocked(tcnCoilInfo.getCoil_id());
                return;
            }
        }

        // The skin app is told of the chosen coil before it is validated, and only when usability
        // is not being queried.
        if (TcnShareUseData.getInstance().getSkinApp() && !bUse) {
            VendEventInfo eventInfo = new VendEventInfo();
            eventInfo.SetEventID(2105);
            eventInfo.m_lParam4 = gson.toJson(tcnCoilInfo);
            postValue(2105, eventInfo);
        }

        if (OnCheckCoilInfo(true, tcnCoilInfo) == false) {

            // On failure the price sent is read from nSolt, not from the resolved coil.
            Coil_info pCoilInfo1 = VendDBControl.getInstance().getCoilInfo(nSolt);
            TcnBoardIF.getInstance().sendMsgToUI(455, nSolt, -1, -1, null, pCoilInfo1.getPar_price(), null, null, null);
            if (VendDBControl.getInstance().isHaveKeyMap()) {
                VendProtoControl.getInstance().reqExitFlickerStatus();
            }
            return;
        }

        if (tcnCoilInfo.getLockGoodsCount() > 0) {
            // Unlike the reserve check, reaching 0 here already locks: 5 on hand with 5 locked
            // gives 0.
            if ((tcnCoilInfo.getExtant_quantity() - tcnCoilInfo.getLockGoodsCount()) <= 0) {
                OnGoodsLocked(tcnCoilInfo.getCoil_id());
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    VendProtoControl.getInstance().reqExitFlickerStatus();
                }
                return;
            }
        }

        // A true result means the selection was handled there and no driver query follows.
        if (TcnBoardIF.getInstance().handleSelectSlotNo(tcnCoilInfo.getCoil_id())) {
            return;
        }

        // Coil 81 on this control type skips the driver query and is treated as selected at once.
        if (tcnCoilInfo.getCoil_id() == 81 &&
                TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39])) {
            OnSelectedSlotNo(tcnCoilInfo);
            return;
        }

        // This data type sends the selection over EventBus and skips the age check.
        if (boardType.equals(TcnConstant.DATA_TYPE[50])) {
            MessageFromUI0203Crc data = new MessageFromUI0203Crc(52, 0x0, 0x0E,
                    tcnCoilInfo.getCoil_id(), -1, -1, -1L, bUse, null, null,null,null,null,null);
            EventBus.getDefault().post(data);
        } else {
            TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo slotNo: " + nSolt + " isNeedVerifyAgeToSelect : " + isNeedVerifyAgeToSelect(nSolt,bUse));
            // When age verification is needed nothing is sent to the driver here.
            if (isNeedVerifyAgeToSelect(nSolt,bUse) == false) {
                this.OnSelectQueryDriveSlotNo(tcnCoilInfo.getCoil_id(), bUse);
            }
        }
    }


    private void OnSelectPayMthod(final String strMethod) {

        // Payment needs a slot already selected; without one the request is only logged.
        if (TcnBoardIF.getInstance().getSelectCoilInfo() == null) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqSelectPayMethod: getSelectCoilInfo() == null");
            return;
        }

        HttpPayControlAll.getInstall().httpCode(TcnBoardIF.getInstance().getSelectCoilInfo(), strMethod);
    }


    /** The slot whose selection waits for the drive's answer, or -1. */
    private volatile int m_iSelectQuerySlotNo = -1;

    private void OnSelectQueryDriveSlotNo(int nSelectID, boolean bUse) {
        // A non-empty lock message stops the selection and is shown to the UI instead of querying
        // the slot.
        String OnResultData = getSelectSlotNoJudgeLockMachineErrMsg(nSelectID);
        if (!TextUtils.isEmpty(OnResultData)) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, OnResultData, null, null, null, null);
        } else {
            // Slots the AIDL driver can use go to it; all others go to the protocol control.
            if (TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(nSelectID)) {
                TcnDrivesAidlControl.getInstance().reqSelectSlotNo(nSelectID, bUse);
            } else {
                m_iSelectQuerySlotNo = nSelectID;
                VendProtoControl.getInstance().reqSelectSlotNo(nSelectID,bUse);
            }
        }

    }


    /* 微波炉故障处理 单独一个加热时间判断 */
    private boolean OnCheckHeatTimeFalut(Coil_info tcnCoilInfo) {
        // Blocks only goods that need heating (heat time above 0), and only while the heater check
        // flag is "1".
        if (tcnCoilInfo.getHeatTime() > 0) {
            if (TcnShareUseData.getInstance().getOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], "").equals("1")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Resets only the coffee weight to "0" and keeps every other field of the stock file. An empty
     * or missing file is left untouched.
     */
    private void CoffeeStockClear(){  //清除咖啡重量

        String infoJson = null;

        infoJson = FileIOUtils.readFile2String(infoPath);

        if (TextUtils.isEmpty(infoJson)){
            return;
        }
        CoffeeRepleniShment infoJsonBean = new Gson().fromJson(infoJson, CoffeeRepleniShment.class);
        infoJsonBean.setCoffeeWeight("0");

        Gson gson1 = new Gson();
        String  info = gson1.toJson(infoJsonBean);
        if (mExternalPath == null){
            return;
        }
        FileUtils.createOrExistsFile(infoPath);
        FileIOUtils.writeFileFromString(infoPath,info);
    }


    /**
     * Deducts one dispense from the coffee stock file: the water total of every entry, one cup and
     * one lid, and each entry's material amount from the box its box number selects. Nothing is
     * written when the stock file is empty or missing.
     */
    private void CoffeeStockDelect(String coffeejson){
        String infoJson = null;
        BigDecimal bigDecimal = new BigDecimal(0);
        BigDecimal waterWeight;
        BigDecimal coffeeWeight;
        BigDecimal boxName1Surplus;
        BigDecimal boxName2Surplus;
        BigDecimal boxName3Surplus;
        BigDecimal boxName4Surplus = new BigDecimal(0);
        BigDecimal boxName5Surplus = new BigDecimal(0);
        BigDecimal boxName6Surplus = new BigDecimal(0);
        BigDecimal cupnum = new BigDecimal(0);
        BigDecimal cupcovernum = new BigDecimal(0);
        List<String> list_slotnos = new ArrayList<String>();
        list_slotnos.clear();
        Gson gson = new Gson();
        // Each entry's water and material input numbers must parse as BigDecimal, or the
        // constructor throws.
        List<ShipTestBean> shipTestBeanList = gson.fromJson(
                coffeejson, new TypeToken<List<ShipTestBean>>() {}.getType());

        infoJson = FileIOUtils.readFile2String(infoPath);

        if (TextUtils.isEmpty(infoJson)){
            return;
        }

        CoffeeRepleniShment infoJsonBean = new Gson().fromJson(infoJson, CoffeeRepleniShment.class);
        waterWeight = new BigDecimal(infoJsonBean.getWaterWeight());
        coffeeWeight = new BigDecimal(infoJsonBean.getCoffeeWeight());
        boxName1Surplus = new BigDecimal(infoJsonBean.getBoxName1().getSurplus());
        boxName2Surplus = new BigDecimal(infoJsonBean.getBoxName2().getSurplus());
        boxName3Surplus = new BigDecimal(infoJsonBean.getBoxName3().getSurplus());
        // Boards of type 1538 also keep boxes 4 to 6 and cup and lid counts; on other boards those
        // stay 0.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538){
            boxName4Surplus = new BigDecimal(infoJsonBean.getBoxName4().getSurplus());
            boxName5Surplus = new BigDecimal(infoJsonBean.getBoxName5().getSurplus());
            boxName6Surplus = new BigDecimal(infoJsonBean.getBoxName6().getSurplus());
            cupnum = new BigDecimal(infoJsonBean.getCupnum());
            cupcovernum = new BigDecimal(infoJsonBean.getCupcovernum());
        }

        BigDecimal waterInputNumSurplus = null;
        // The sum starts from the first entry's water amount, not from zero, so the list is
        // expected to hold at least one entry.
        for (ShipTestBean bean : shipTestBeanList) {
            if (waterInputNumSurplus == null){
                waterInputNumSurplus = new BigDecimal(bean.getWaterInputNum());
            }else {
                waterInputNumSurplus = waterInputNumSurplus.add(new BigDecimal(bean.getWaterInputNum()));
            }
        }
        waterWeight = waterWeight.subtract(waterInputNumSurplus);
        infoJsonBean.setWaterWeight(""+waterWeight.toString());

        // Cup count drops by one per call however many entries there are and is clamped at 0.
        // intValue truncates, so 1.5 - 1 = 0.5 gives 0 and is stored as "0". On boards other than
        // 1538 the count starts at 0, so "0" is written back.
        if (cupnum.subtract(new BigDecimal(1)).intValue() <= 0){
            cupnum = new BigDecimal(0);
        }else {
            cupnum = cupnum.subtract(new BigDecimal(1));
        }
        infoJsonBean.setCupnum(""+cupnum.toString());

        // Lids follow the same clamp-at-zero rule as cups.
        if (cupcovernum.subtract(new BigDecimal(1)).intValue() <= 0){
            cupcovernum = new BigDecimal(0);
        }else {
            cupcovernum = cupcovernum.subtract(new BigDecimal(1));
        }
        infoJsonBean.setCupcovernum(""+cupcovernum.toString());

        // Box surpluses and coffee weight are not clamped and can go negative. On 1538 boards box
        // numbers 0 to 5 map to boxes 1 to 6 and 6 is coffee; elsewhere 0 to 2 are boxes and 3 is
        // coffee. Other numbers are ignored.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538){

            for (ShipTestBean bean : shipTestBeanList) {

                switch (bean.getBoxNum()){

                    case 0:{
                        boxName1Surplus = boxName1Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName1().setSurplus(""+boxName1Surplus.toString());
                    }
                    break;

                    case 1:{
                        boxName2Surplus = boxName2Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName2().setSurplus(""+boxName2Surplus.toString());
                    }
                    break;

                    case 2:{
                        boxName3Surplus = boxName3Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName3().setSurplus(""+boxName3Surplus.toString());
                    }
                    break;

                    case 3:{
                        boxName4Surplus = boxName4Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName4().setSurplus(""+boxName4Surplus.toString());
                    }
                    break;

                    case 4:{
                        boxName5Surplus = boxName5Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName5().setSurplus(""+boxName5Surplus.toString());
                    }
                    break;

                    case 5:{
                        boxName6Surplus = boxName6Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName6().setSurplus(""+boxName6Surplus.toString());
                    }
                    break;

                    case 6:{
                        coffeeWeight = coffeeWeight.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.setCoffeeWeight(""+coffeeWeight.toString());
                    }
                    break;
                    default:
                        break;
                }
            }
        }else {
            for (ShipTestBean bean : shipTestBeanList) {
                switch (bean.getBoxNum()){

                    case 0:{
                        boxName1Surplus = boxName1Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName1().setSurplus(""+boxName1Surplus.toString());
                    }
                    break;

                    case 1:{
                        boxName2Surplus = boxName2Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName2().setSurplus(""+boxName2Surplus.toString());
                    }
                    break;

                    case 2:{
                        boxName3Surplus = boxName3Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName3().setSurplus(""+boxName3Surplus.toString());
                    }
                    break;

                    case 3:{
                        coffeeWeight = coffeeWeight.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.setCoffeeWeight(""+coffeeWeight.toString());
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        Gson gson1 = new Gson();
        String  info = gson1.toJson(infoJsonBean);
        // The write is skipped when there is no external storage path; infoPath then starts with
        // "null".
        if (mExternalPath == null){
            return;
        }
        FileUtils.createOrExistsFile(infoPath);
        FileIOUtils.writeFileFromString(infoPath,info);
    }



	/**
	 * 选中回调
	 */
	private void OnSelectedSlotNoNoDrive(Coil_info info)
	{
		if(null == info)
		{
			TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectedSlotNoNoDrive info is null");
			return;
		}

		if(!OnCheckCoilInfo(true, info))
		{
			//判断是否选择错误
			if (VendDBControl.getInstance().isHaveKeyMap())
			{
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			
			return;
		}

		if(info.getLockGoodsCount() > 0)
		{
			// Example: 3 in stock with 3 locked leaves 0 to sell, so the slot is reported as
			// locked.
			int canSaleCount = info.getExtant_quantity() - info.getLockGoodsCount();
			if(canSaleCount <= 0)
			{
				OnGoodsLocked(info.getCoil_id());
				//判断是否选择错误
				if (VendDBControl.getInstance().isHaveKeyMap())
				{
					VendProtoControl.getInstance().reqExitFlickerStatus();
				}
				
				return;
			}
		}

		// Selection speech is skipped only when own Alipay and Ali red packets are both on.
		if(!(m_bIsHasOwnAliPay&&TcnShareUseData.getInstance().isAliRedPacket()))
		{
			StringBuffer sb = new StringBuffer();
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2]))
			{
				sb.append(m_context.getString(R.string.board_speak_select));
				sb.append(String.valueOf(info.getCoil_id()));
				sb.append(m_context.getString(R.string.board_speak_slot));
				sb.append(info.getPar_name());
				sb.append(m_context.getString(R.string.board_speak_select_price));
				sb.append(info.getPar_price());
				sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
			}
			else
			{
				String boardType = TcnShareUseData.getInstance().getBoardType();
				// These modes prefer the goods name. Without a name they speak the key number, or
				// the slot number when there is no key.
				if(TcnShareUseData.getInstance().isShowByGoodsCode() || info.getKeyNum() > 0 
						|| TcnConstant.DEVICE_CONTROL_TYPE[10].equals(boardType) 
						|| TcnConstant.DEVICE_CONTROL_TYPE[21].equals(boardType)
						|| TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType))
				{
					//显示商品名称
					if(info.getPar_name() != null && info.getPar_name().length() > 0)
					{
						sb.append(m_context.getString(R.string.board_speak_select_name));
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
					}
					else
					{
						sb.append(m_context.getString(R.string.board_speak_select));
						//显示货道号或者键号
						if(info.getKeyNum() > 0)
						{
							sb.append(String.valueOf(info.getKeyNum()));
							sb.append(m_context.getString(R.string.board_speak_key));
						}
						else
						{
							sb.append(String.valueOf(info.getCoil_id()));
							sb.append(m_context.getString(R.string.board_speak_slot));
						}
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
					}
				}
				else if(boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]))
				{
					sb.append(m_context.getString(R.string.board_speak_select_name));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
				}
				else
				{
					sb.append(m_context.getString(R.string.board_speak_select));
					sb.append(String.valueOf(info.getCoil_id()));
					sb.append(m_context.getString(R.string.board_speak_slot));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());//元
				}
			}
			
			String speakStr = sb.toString();
			onTextSpeak(speakStr);
		}

		//通知页面已选中货道
		TcnBoardIF.getInstance().sendMsgToUI(1401,info.getCoil_id(),info.getKeyNum(),-1L,info.getPar_price(),null,null,null,null);
		
		//请求支付
		boolean isOk = PayControl.getInstance().OnRequestPay(TcnBoardIF.getInstance().isCdzzf(), info);
		//启动自动重复查询
		if(isOk)
		{
			// The pay polling timer starts only when the pay request was accepted.
			startUpdatePayTimer();
		}	
	}


	/**
	 * 货道查询结果
	 */
	private void OnSlotNoQuery(int slotNo, int result, MsgToSend msgToSend)
	{
		// A null message is logged and dropped, so the list is not refreshed for this slot.
		if(null == msgToSend)
		{
			TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSlotNoQuery msgToSend is null");
			return;
		}
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSlotNoQuery slotNo: " + slotNo + " result: " + result);
							
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);			

		int errType = 0;
		// Only result 1 counts as success. Any other value turns the error code into text for that
		// board type.
		if(1 == result)
		{			
			//发送列表刷新消息
			TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,errType,msgToSend.getErrCode(),null,info.getPar_price(),null,null,null);
		}
		else 
		{
			String errMsg = getErrCodeMessageLifter(false, msgToSend.getBoardType(), msgToSend.getErrCode());

			//发送列表刷新消息
			TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,-1,msgToSend.getErrCode(),errMsg,info.getPar_price(),null,null,null);
		}
	}

	
	/**
	 * 货道查询失败
	 */
	private void OnSlotNoQueryFail(int slotNo, int errCode, String errMsg)
	{
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSlotNoQueryFail slotNo: " + slotNo + " errCode: " + errCode + " errMsg: " + errMsg);
							
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);			

		int errType = -1;
		//发送列表刷新消息
		TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,errType,errCode,errMsg,info.getPar_price(),null,null,null);
	}

	
	/**
	 * 货道查询成功
	 */
	private void OnSlotNoQuerySuccess(int slotNo, int errCode, String errMsg)
	{
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSlotNoQuerySuccess slotNo: " + slotNo + " errCode: " + errCode + " errMsg: " + errMsg);
							
		// The slot must resolve to a coil, because its price is read without a null check.
		Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);			

		// Success and failure send the same message 455 and differ only by errType: 0 here, -1
		// below.
		int errType = 0;
		//发送列表刷新消息
		TcnBoardIF.getInstance().sendMsgToUI(455,slotNo,errType,errCode,errMsg,info.getPar_price(),null,null,null);
	}

	
	/**
	 * 购物车购物
	 * @param slotNosList
	 */
	private void OnReqShopCarQrCode(List<Integer> slotNosList)
	{
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnReqShopCarQrCode slotNosList: " + slotNosList);
		
		// A null or empty cart returns quietly, with no UI message and no pay request.
		if(null == slotNosList || slotNosList.size() < 1)
		{
			return;
		}

		List<Coil_info> coilList = getCoilList(slotNosList);

		if(TcnShareUseData.getInstance().isCashPayOpen())
		{
			BigDecimal balance = new BigDecimal(getBalance());
			BigDecimal shipPrice = getTotalAmount(coilList);
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnReqShopCarQrCode size: " + slotNosList.size() + " shipPrice: " + shipPrice + " balance: " + balance);

			// Example: balance 5 and cart total 4.50 ships every slot in one call under the
			// machine ID plus a new trade number. The cash cart is cleared first so it is not
			// shipped twice.
			if(balance.compareTo(shipPrice) >= 0)
			{
				m_CashShopCarCoilList = null;
				String machineTradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
				reqShipMuti(coilList,"0",machineTradeNo);
			}
			else
			{
				// When the balance is short, the cart is kept for cash. MDB board type 256 is also
				// asked to accept a temporary bill for the total.
				m_CashShopCarCoilList = new CopyOnWriteArrayList<Coil_info>(coilList);
				int iMdbBoardType = TcnShareUseData.getInstance().getMdbBoardType();
				if(iMdbBoardType == 256)
				{
					VendProtoControl.getInstance().reqJudgeSendTemporaryBillIn(shipPrice.toString());
				}
			}
		}
		//check net
		if(!TcnBoardIF.getInstance().isNetConnected())
		{
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnReqShopCarQrCode isNetConnected not");
			TcnBoardIF.getInstance().sendMsgToUI(32,-1,-1,-1L,null,null,null,null,null);
			return;
		}

		//check shiping
		if(VendProtoControl.getInstance().isShiping())
		{
			//正在出货中不操作
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1L,m_context.getString(R.string.board_shipping_and_not_operate),null,null,null,null);
			return;
		}


		//check cabinet error
		int coilId = slotNosList.get(0);
		if(VendProtoControl.getInstance().isCannotShipNext(coilId))
		{
			//当前货道故障不能出货
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1L,m_context.getString(R.string.board_mch_not_free_and_not_operate),null,null,null,null);
			return;
		}

		TcnBoardIF.getInstance().sendMsgToUI(704,0,-1,-1L,null,null,null,null,null);

		// Each slot number adds its own entry, so a repeated slot number appears more than once in
		// the cart.
		List<Coil_info> shopCarCoilList = new ArrayList<Coil_info>();
		for(int slotNo:slotNosList)		
		{
			Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
			shopCarCoilList.add(info);
		}

		//购物车
		m_ShopCarCoilList = new CopyOnWriteArrayList<Coil_info>(shopCarCoilList);

		//设置允许的支付方式
		 if(TcnShareUseData.getInstance().isMultiQRCodeInOne())
        	{
        		// Cdzzf mode or server type 5 requests one combined QR code from the board
        		// interface instead of generating it locally.
        		if(TcnBoardIF.getInstance().isCdzzf()||TcnBoardIF.getInstance().getServerType()==5)
        		{
        			TcnBoardIF.getInstance().reqQrCodeMuti(shopCarCoilList);
        		}else 
        		{
        			 //请求支付
                	PayControl.getInstance().setWaitPaying(false);
                	String tradeNo = TcnBoardIF.getInstance().getMultQRcodeInOneG(shopCarCoilList);
        			PayControl.getInstance().OnQRCodeMutiInOneGenerate(tradeNo);
        		}
        	}
			else
			{
				String qrcodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
				if(TcnConstant.QRCODE_SHOW_TYPE[33].equals(qrcodeShowType))
				{
					TcnBoardIF.getInstance().reqQrCodeMuti(shopCarCoilList);
				}
				else
				{
					boolean isOk = PayControl.getInstance().OnReqShopCarQrCode(shopCarCoilList);
					// The red-packet hint only appears when the QR request succeeded and the own
					// Alipay flag is set. The speech is delayed by 2000 ms.
					if(isOk&&m_bIsHasOwnAliPay)
					{
						//文字提示
						String speakStr = "支付宝扫码领红包，购买更优惠！";
						TcnBoardIF.getInstance().reqTextSpeakDelay(speakStr, 2000L);
		
						//发送页面显示文字的消息
						TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1L,"先扫码领红包，购买更优惠！",null,null,null,null);
					}
				}
			}

		 //启动自动重复查询
		 startUpdatePayTimer();
	}



	/**
	 * 处理按钮选择
	 */
	private void OnSelectLuckyNumber(String luckyNumberStr)
	{
		// A locked machine only speaks and shows the lock notice. The selecting flag is left as it
		// is and no slot is requested.
		if(TcnBoardIF.getInstance().isMachineLocked())
		{
			String speakStr = m_context.getString(R.string.board_tip_machine_locked);
			onTextSpeak(speakStr);			
			
			//发送页面显示文字的消息
			TcnBoardIF.getInstance().sendMsgToUI(451,-1,-1,-1L,speakStr,luckyNumberStr,null,null,null);

			return;
		}	
		
		VendDBControl.getInstance().setSelecting(false);

		Coil_info info = VendDBControl.getInstance().getCoilInfoAvailableFromParam1(luckyNumberStr);
		// On a failed check with a key map, the board is told to leave its flicker state so the
		// keypad does not stay mid-selection.
		if(!OnCheckCoilInfo(true, info))
		{
			//判断是否选择错误
			if (VendDBControl.getInstance().isHaveKeyMap())
			{
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			
			return;
		}

		// The AIDL drive gets the slot when it reports it can serve it. Otherwise the request goes
		// to the protocol drive.
		if(TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(info.getCoil_id()))
		{
			TcnDrivesAidlControl.getInstance().reqSelectSlotNo(info.getCoil_id(),false);
		}
		else
		{
			VendProtoControl.getInstance().reqSelectSlotNo(info.getCoil_id(),false);
		}
	}

	
	/**
	 * 按货道号选货
	 *
	 * @param slotNo 货道号
	 * @param msg 选货信息
	 */
	private void OnSelectedSnakeSlotNo(int slotNo, MsgToSend msg) {
		// errCode is only logged. A slot with no stored coil reaches OnSelectedSlotNo as null and
		// is rejected there.
		if (msg == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectedSnakeSlotNo msg null slotNo: " + slotNo);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSnakeSlotNo slotNo: " + slotNo + " errCode: " + msg.getErrCode());
		Coil_info coilInfo = VendDBControl.getInstance().getSelectSlotNo(slotNo);
		
		OnSelectedSlotNo(coilInfo);
	}

	
	/**
	 * 按键组合码选货
	 *
	 * @param keyFlag 按键标识
	 * @param keys 组合码
	 */
	private void OnSelectedKey(int keyFlag, String keys) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedKey keyFlag: " + keyFlag + " keys: " + keys);
		if (TextUtils.isEmpty(keys)) {
			return;
		}
		// 码不够4位时直接走货道选货
		if(keys.length()<4){
			if(!VendProtoControl.getInstance().isShiping()){
				reqSelectSlotNo(Integer.parseInt(keys),false);
			}
		}
		else {
			// App verification takes precedence over e-commerce verification. With neither
			// enabled, a code of 4 or more characters does nothing.
			if (TcnShareUseData.getInstance().isAppVerify()) {
				TcnBoardIF.getInstance().sendMessageTHMQH(keys);
			}
			else if (TcnShareUseData.getInstance().isECommerceOpen()) {
				reqVerifyBySessionCode(keys);
			}
		}
	}

	
	/**
	 * Board 8 selects directly by key when status is 0 or 8; any other status is only spoken and
	 * shown. Boards 5 and 9 map the key to a slot first, and other board types are ignored.
	 */
	private void OnSelectedKey(int key, int status, int boardType) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedKey key: " + key + " status: " + status + " boardType: " + boardType);
		if ((8 == boardType)) {
			if (status == 0 || status == 8) {
				Coil_info coilInfo = VendDBControl.getInstance().getSelectSlotNo(key);
				OnSelectedSlotNo(coilInfo);
				// This runs even when OnSelectedSlotNo rejected the selection.
				VendDBControl.getInstance().addAndUpdateStatusSlotNo(key, 0);
			}
			else {
				String strAreadPlay = getKeyStatusMessageCoff(key, status);
				onTextSpeak(strAreadPlay);
				TcnBoardIF.getInstance().sendMsgToUI(190,-1, -1, -1, strAreadPlay, null, null, null, null);
			}
		}
		else if ((9 == boardType) || (5 == boardType)) {
			String strSlotKey = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
			// On board 5 with these display settings some keys are function keys and never map to
			// a slot. With display type 4 they are 13 (sends 48) and 14 (ignored); otherwise they
			// are 8 (sends 48) and 7 (ignored).
			if (5 == boardType && (TcnShareUseData.getInstance().isOnekeyMapFloorSlot() || strSlotKey.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3]) ||strSlotKey.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4]))) {
				boolean processed = false;
				
				if (strSlotKey.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4])) {
					if ((key == 13)) {
						TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
						processed = true;
					} else if (key == 14) {
						processed = true;
					}
				} else if (key == 8) {
					TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
					processed = true;
				} else if (key == 7) {
					processed = true;
				}
				
				if (processed) {
					return;
				}
			}
			
			// 按键选货映射到货道
			VendDBControl.getInstance().OnInsertKey(key);
			List<Coil_info> listKeyMap = VendDBControl.getInstance().queryKeyCoilInfo(key);
			StringBuffer sb = new StringBuffer();
			if (listKeyMap != null && listKeyMap.size() > 0) {
				for (Coil_info data : listKeyMap) {
					sb.append(data.getCoil_id());
					sb.append("~");
				}
				// Drops the trailing "~", e.g. slots 11 and 12 give "11~12". The list is known to
				// be non-empty here.
				sb.delete(sb.length() - 1, sb.length());
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedKey sbKeyMap: " + sb);
				TcnBoardIF.getInstance().sendMsgToUI(121, key, 0, -1, sb.toString(), null, null, null, null);
			}
			else {
				sb.append("没有对应货道");
				TcnBoardIF.getInstance().sendMsgToUI(121, key, -1, -1, sb.toString(),null, null, null, null);
			}
			
			Coil_info info = VendDBControl.getInstance().getUsableCoilFromKey(key);
			// Only a coil id above 0 counts as a successful mapping.
			if (info != null && info.getCoil_id() > 0) { // 按键映射到货道成功
				if (!OnCheckCoilInfo(true, info)) {
				VendProtoControl.getInstance().reqExitFlickerStatus();
					return;
				}
				
				// 如果是锁货判断检查是否已经锁满
				if ((info.getLockGoodsCount() > 0) && ((info.getExtant_quantity() - info.getLockGoodsCount()) <= 0)) {
					OnGoodsLocked(info.getCoil_id()); // 商品已锁死,无法购买
				VendProtoControl.getInstance().reqExitFlickerStatus();
					return;
				}
				
				// 按键到货道选货
				m_iSelectedKey = key;
				
				// 检查机器是否锁定
				String bres = getSelectSlotNoJudgeLockMachineErrMsg(info.getCoil_id());
				if (!TextUtils.isEmpty(bres)) {
					TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,bres, null, null,  null,null);
					return;
				}
				
				// The AIDL driver is used when it reports the slot usable; otherwise the request
				// goes through VendProtoControl.
				if (TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(info.getCoil_id())) {
					TcnDrivesAidlControl.getInstance().reqSelectSlotNo(info.getCoil_id(), false);
				}
				else {
					VendProtoControl.getInstance().reqSelectSlotNo(info.getCoil_id(), false);
				}
			}
			else {// 按键未能映射到货道
			VendProtoControl.getInstance().reqExitFlickerStatus();
				onTextSpeak(m_context.getString(R.string.board_notify_no_maped_slotno));
				TcnBoardIF.getInstance().sendMsgToUI(120, key, -1, -1,String.valueOf(key) + m_context.getString(R.string.board_notify_no_maped_slotno), null, null,  null,null);
			}
		}
	}

	
	/**
	 * 选中货道后的处理
	 *
	 * @param info 选中的货道信息
	 */
	private void OnSelectedSlotNo(Coil_info info) {
		
		if (info == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectedSlotNo info is null");
			return;
		}
		
		if (VendProtoControl.getInstance().isShiping()) {
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,m_context.getString(R.string.board_shipping_and_not_operate), null, null,  null,null);
			return;
		}
		
		if (VendProtoControl.getInstance().isCannotShipNext(info.getCoil_id())) {
			TcnBoardIF.getInstance().sendMsgToUI(190,-1,-1,-1,m_context.getString(R.string.board_mch_not_free_and_not_operate), null, null,  null,null);
			return;
		}
		
		// 选货成功就获取keyNum返回去
		if (VendDBControl.getInstance().isContainData(m_iSelectedKey, info.getKeys())) {
			info.setKeyNum(m_iSelectedKey);
		}
		
		if (!OnCheckCoilInfo(true, info)) {
			if (VendDBControl.getInstance().isHaveKeyMap()) {
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			return;
		}
		
		// 如果是锁货判断检查是否已经锁满
		if ((info.getLockGoodsCount() > 0) && ((info.getExtant_quantity() - info.getLockGoodsCount()) <= 0)) {
			// A coil with lock count 0 is never treated as locked. Otherwise it is locked out once
			// stock minus locked units is 0 or less, e.g. stock 3 with 3 locked.
			OnGoodsLocked(info.getCoil_id()); // 商品已锁死,无法购买
			if (VendDBControl.getInstance().isHaveKeyMap()) {
				VendProtoControl.getInstance().reqExitFlickerStatus();
			}
			return;
		}
		
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo getCoil_id: " + info.getCoil_id() + " AdUrl: " + info.getAdUrl());
		
		// Cleared on every accepted selection, so a scan flag from an earlier selection does not
		// carry over.
		m_bHasScaned = false;
		
		VendDBControl.getInstance().setSelecting(true);
		
		// 设置按键闪烁
		if (VendDBControl.getInstance().isHaveKeyMap()) {
			VendProtoControl.getInstance().reqSetKeyFlicker(info.getKeyNum(), 4, 7);
		}
		
		TcnBoardIF.getInstance().reqPlay(true, info.getAdUrl());
		VendProtoControl.getInstance().showWaitPayMenu(info.getCoil_id(), info.getPar_price(), "");
		
		// This is the exact opposite of the red-packet condition further down. A selection gets
		// either the item announcement or the red-packet prompt, never both.
		if (!m_bIsHasOwnAliPay || !TcnShareUseData.getInstance().isAliRedPacket()) {
			StringBuffer sb = new StringBuffer();
			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2])) {
				sb.append(m_context.getString(R.string.board_speak_select));
				sb.append(String.valueOf(info.getCoil_id()));
				sb.append(m_context.getString(R.string.board_speak_slot));
				sb.append(info.getPar_name());
				sb.append(m_context.getString(R.string.board_speak_select_price));
				sb.append(info.getPar_price());
				sb.append(TcnShareUseData.getInstance().getUnitPrice());
			}
			else{
				String strBoardType = TcnShareUseData.getInstance().getBoardType();
				if  (TcnShareUseData.getInstance().isShowByGoodsCode() || info.getKeyNum() > 0 || TcnConstant.DEVICE_CONTROL_TYPE[10].equals(strBoardType) || TcnConstant.DEVICE_CONTROL_TYPE[21].equals(strBoardType) || TcnConstant.DEVICE_CONTROL_TYPE[9].equals(strBoardType) || TcnShareUseData.getInstance().getYsBoardType() == 1536||1537 == TcnShareUseData.getInstance().getYsBoardType()) {
					if (info.getPar_name() != null  &&  info.getPar_name().length() >  0) {
						sb.append(m_context.getString(R.string.board_speak_select_name));
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());
					}
					else{
						sb.append(m_context.getString(R.string.board_speak_select));
						if(info.getKeyNum() > 0){
							sb.append(String.valueOf(info.getKeyNum()));
							sb.append(m_context.getString(R.string.board_speak_key));
						}
						else{
							sb.append(String.valueOf(info.getCoil_id()));
							sb.append(m_context.getString(R.string.board_speak_slot));
						}
						sb.append(info.getPar_name());
						sb.append(m_context.getString(R.string.board_speak_select_price));
						sb.append(info.getPar_price());
						sb.append(TcnShareUseData.getInstance().getUnitPrice());
					}
				}
				else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
					sb.append(m_context.getString(R.string.board_speak_select_name));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());
				}
				else {
					sb.append(m_context.getString(R.string.board_speak_select));
					sb.append(String.valueOf(info.getCoil_id()));
					sb.append(m_context.getString(R.string.board_speak_slot));
					sb.append(info.getPar_name());
					sb.append(m_context.getString(R.string.board_speak_select_price));
					sb.append(info.getPar_price());
					sb.append(TcnShareUseData.getInstance().getUnitPrice());
				}
			}

			onTextSpeak(sb.toString());
		}
		// 保存选中的货道信息
		VendDBControl.getInstance().setSelectCoilInfo(info);
		
		TcnBoardIF.getInstance().sendMsgToUI(19, info.getCoil_id(), info.getKeyNum(), -1,info.getPar_price(), null, null,null,null);
		
		// This becomes true only for board type 21 with cash on, when OnRequestPay returns true,
		// or when e-commerce QR pay is on. Only then does the pay timer start.
		boolean bSuccess = false; // 是否启动支付计时
		
		if (TcnShareUseData.getInstance().isCashPayOpen()) {
			
			if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
				bSuccess = true;
			}
			// The 1536/1537 boards are kept out of this branch and handled in the else-if below.
			// The temporary bill-in request after both branches still depends only on the MDB
			// board type being 256.
			if (TcnShareUseData.getInstance().getYsBoardType() != 1536 && 1537 != TcnShareUseData.getInstance().getYsBoardType()) {
				if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
					BigDecimal dPayBalance = new BigDecimal(getBalance());
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo dPayBalance: " + dPayBalance);
					
					if (TcnBoardIF.getInstance().isPayOuting()) { // 找零中
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo isPayOuting");
					}
					else if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) {
						TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1,-1, null,info.getPar_price(), "0",TcnBoardIF.getInstance().getTradeNoNew(), null);
					}
					else {
						if (TcnBoardIF.getInstance().isCardDeviceExist()) {
							if (VendProtoControl.getInstance().isCardCanPay()) {
								if (TcnShareUseData.getInstance().getShopUIType() == 6) {
									if (TcnShareUseData.getInstance().isBeepPayOpen()) {
										VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
									}
									else if(TcnShareUseData.getInstance().isAliPayOpen()){
										VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
									}
								}
								else{
									if(TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539){
										TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","isCardCanPay coffee3 false");
									}
									else{
										VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
									}
								}
							}
							else {
								// 卡不支持扣款
								TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isCardCanPay false");
							}
						}
						else {
							// 卡设备不存在
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "isCardDeviceExist false");
						}
					}
				}
				else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
					BigDecimal dPayBalance = NV200Protocol.getInstance().getPayBalance();
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo nv200 dPayBalance: " + dPayBalance);
					// dPayBalance is only logged here. ship is called without comparing it to the
					// price.
					ship(false, info.getCoil_id(), "0", info.getPar_price(),TcnBoardIF.getInstance().getTradeNoNew(), info, null);
				}
				else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
					// Coin and bill balances are scaled by 100, added, then scaled back, e.g.
					// coins 1.5 -> 150 and bills 5 -> 500 give 650 -> 6.5. Dividing by 100 always
					// has an exact quotient, so divide() without a rounding mode does not throw.
					BigDecimal e100 = new BigDecimal("100");
					BigDecimal intMoney = new BigDecimal(getBalance()).multiply(e100);
					BigDecimal billMoney = NV200Protocol.getInstance().getPayBalance().multiply(e100);
					sumINTMONEY = intMoney.add(billMoney).divide(e100);
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo nv200 dPayBalance: " + sumINTMONEY);
					ship(false, info.getCoil_id(), "0", info.getPar_price(), TcnBoardIF.getInstance().getTradeNoNew(), info, null);
				}else if(TcnShareUseData.getInstance().getMdbPaperType() == 1){
					BigDecimal dPayBalance = new BigDecimal(getBalance());
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo dPayBalance: " + dPayBalance);
					
					if (TcnBoardIF.getInstance().isPayOuting()) { // 找零中
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo isPayOuting");
					}
					else {
						if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) {
							TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1,-1, null,info.getPar_price(), "0",TcnBoardIF.getInstance().getTradeNoNew(), null);
							// This return skips OnRequestPay, the pay timer, the IC card request
							// and reqSelectSlotNoKouhong. The 256 branch above does not return in
							// the same case.
							return;
						}
						if (MdbControl.getInstance().isCardDeviceExist()) {
							if (MdbControl.getInstance().isCardCanPay()) {
								TcnBoardIF.getInstance().sendMsgToUI(317,info.getCoil_id(), -1, -1, null,info.getPar_price(), null, null, null);
							}
							else {
								MdbControl.getInstance().reqCardCanPay(info.getCoil_id(),info.getPar_price());
							}
						}
					}
				}
			}
			else if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537) {
				BigDecimal dPayBalance = new BigDecimal(getBalance());
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo dPayBalance: " + dPayBalance);
				
				if (TcnBoardIF.getInstance().isPayOuting()) { // 找零中
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnSelectedSlotNo isPayOuting");
				}
				else if (dPayBalance.compareTo(new BigDecimal(info.getPar_price())) >= 0) {
					TcnBoardIF.getInstance().sendMsgToUI(316, info.getCoil_id(), -1,-1, null,info.getPar_price(), "0",TcnBoardIF.getInstance().getTradeNoNew(), null);
				}
				else if (TcnBoardIF.getInstance().isCardDeviceExist()) {
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						if (VendProtoControl.getInstance().isCardCanPay()) {
							VendProtoControl.getInstance().reqCardPay(info.getCoil_id(),info.getPar_price());
						}
					}
					else if (MdbControl.getInstance().isCardCanPay()) {
						TcnBoardIF.getInstance().sendMsgToUI(317,info.getCoil_id(), -1, -1, null,info.getPar_price(), null, null, null);
					}
					else {
						MdbControl.getInstance().reqCardCanPay(info.getCoil_id(),info.getPar_price());
					}
				}
			}
			if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
				VendProtoControl.getInstance().reqJudgeSendTemporaryBillIn(info.getPar_price());
			}
		}
		// The non-short-circuit |= always calls OnRequestPay, even when bSuccess is already true.
		bSuccess |= PayControl.getInstance().OnRequestPay(TcnBoardIF.getInstance().isCdzzf(), info);
		if (TcnShareUseData.getInstance().isECommerceQRCodePay()) {
			EcControl.getInstance().OnReqQRcodeECommerce(info);
			bSuccess = true;
		}
		if (bSuccess) {
			startUpdatePayTimer();
		}
		if (TcnConstant.IC_CARD_TYPE[12].equals(TcnShareUseData.getInstance().getICCardType())) {
			CardControl.getInstance().reqICCardSelected(info.getCoil_id(), info.getPar_price());
		}
		
		if (m_bIsHasOwnAliPay && TcnShareUseData.getInstance().isAliRedPacket()) {
			String strRP = "支付宝扫码领红包，购买更优惠！";
			TcnBoardIF.getInstance().reqTextSpeakDelay(strRP, 2000);
			TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "先扫码领红包，购买更优惠！", null, null,null, null);
		}
		
		VendProtoControl.getInstance().reqSelectSlotNoKouhong(info.getCoil_id());
	}


    /**
     * 出货成功后的处理：上报出货结果、打印小票、统计本地销售额
     * @param coil_info 货道信息
     * @param shipMethodS 支付方式
     * @param tradeNo 订单号
     */
    private void OnShipSuccessHandle(Coil_info coil_info, String shipMethodS, String tradeNo){
        // A null slot means nothing is reported, printed or counted for this ship.
        if(coil_info == null){
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipSuccessHandle info is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnShipSuccessHandle getCoil_id: " + coil_info.getCoil_id() + " tradeNo: " + tradeNo);
        // The MT feedback is sent in addition to, not instead of, the server-type handling below.
        if(TcnShareUseData.getInstance().isMTEcProtocol()){
            MTMessageControl.getInstance().reqShipFeedback(coil_info, tradeNo, 0, shipMethodS);
        }
        int serverType = TcnBoardIF.getInstance().getServerType();
        // Server type 5 reports only through the V4 upload and skips the e-commerce, local-save
        // and feedback branches below. Printing and local statistics still run.
        if(serverType == 5){
            CdzzfControl.getInstance().saveOrUpdatePayShipInfoUploadV4(coil_info.getCoil_id(), 2, String.valueOf(0),
                    coil_info.getPar_price(), shipMethodS, tradeNo, coil_info.getGoodsCode(), coil_info.getPar_name(),
                    TcnShareUseData.getInstance().getMachineID());
        }else {
            if(TcnShareUseData.getInstance().isECommerceOpen()){
                // The first argument is false on the Cdzzf path and true otherwise. Only Cdzzf
                // then also marks the upload and notifies the server.
                if(TcnBoardIF.getInstance().isCdzzf()){
                    EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(),
                            coil_info.getCoil_id(), coil_info.getPar_price(), tradeNo,
                            PayMethod.getUploadPayMethod(shipMethodS), 0);
                    CdzzfControl.getInstance().modifyPayShipInfoUpload(true, 0, tradeNo);
                    TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_SUCCESS_INFO", 0, -1, -1L, tradeNo, null, null);
                }else {
                    EcSaveControl.getInstance().modifyShipResultInfo(true, TcnShareUseData.getInstance().getMachineID(),
                            coil_info.getCoil_id(), coil_info.getPar_price(), tradeNo,
                            PayMethod.getUploadPayMethod(shipMethodS), 0);
                }
                EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(shipMethodS), coil_info.getKeyNum(),
                        coil_info.getCoil_id(), coil_info.getPar_price(), tradeNo, 0, coil_info.getGoodsCode(),
                        coil_info.getPar_name(), coil_info.getType());
                //还有待出货的货道时继续出货
                ShipSlotInfo needShipSlotInfo = EcControl.getInstance().getNeedShipSlotInfo();
                if(needShipSlotInfo != null && needShipSlotInfo.getShipSlotNo() > 0){
                    int shipSlotNo = needShipSlotInfo.getShipSlotNo();
                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(shipSlotNo);
                    if(coilInfo != null && coilInfo.getCoil_id() > 0){
                        // Each success handled here starts the next pending slot of the same
                        // e-commerce order. The chain continues through later success callbacks
                        // until getNeedShipSlotInfo gives null or a slot number of 0 or less.
                        ship(false, shipSlotNo, shipMethodS, coilInfo.getPar_price(), needShipSlotInfo.getTradeNo(), coilInfo, null);
                    }
                }
            }else if(TcnBoardIF.getInstance().isCdzzf()){
                CdzzfControl.getInstance().modifyPayShipInfoUpload(true, 0, tradeNo);
                TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_SUCCESS_INFO", 0, -1, -1L, tradeNo, null, null);
                String getType = TcnShareUseData.getInstance().getBoardType();
                if(TcnConstant.DEVICE_CONTROL_TYPE[21].equals(getType)){
                    //上报原料数据
                    List<FeedingStatisticsMaterial> materialList = VendDBControl.getInstance().queryAllMaterial();
                    // Fewer than 8 materials returns from the whole method, not just this block,
                    // so the receipt, the static pay method and the local sales total are all
                    // skipped for this ship.
                    if(materialList.size() < 8){
                        return;
                    }
                    List<IcecDataBean> icecDataBeanList = new ArrayList<>();

                    IcecDataBean bean = new IcecDataBean();
                    bean.setParType(1);
                    // Only this first entry takes its milk paste type from the material position.
                    // The other entries use the material name.
                    bean.setMilkPasteType(materialList.get(0).getMaterial_position());
                    bean.setPosition(0);
                    bean.setRawmaterial(materialList.get(0).getMaterial_name());
                    bean.setConsumption(materialList.get(0).getMaterial_single_cup_dosage());
                    // Integer.parseInt throws NumberFormatException out of this method if a stored
                    // status is not a plain integer.
                    bean.setStatus(Integer.parseInt(materialList.get(0).getMaterial_status()));
                    bean.setEarlyWarning(materialList.get(0).getMaterial_wraning_number());
                    bean.setSale(materialList.get(0).getMaterial_sales_number());
                    bean.setCleanMidAbnormal(0);
                    // Every bean gets its own call, so within one report orderNo is a seconds
                    // timestamp that can differ by one if the second rolls over.
                    bean.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean);

                    IcecDataBean bean1 = new IcecDataBean();
                    bean1.setParType(2);
                    bean1.setMilkPasteType(materialList.get(1).getMaterial_name());
                    bean1.setPosition(0);
                    bean1.setRawmaterial(materialList.get(1).getMaterial_name());
                    bean1.setConsumption(materialList.get(1).getMaterial_single_cup_dosage());
                    bean1.setStatus(Integer.parseInt(materialList.get(1).getMaterial_status()));
                    bean1.setEarlyWarning(materialList.get(1).getMaterial_wraning_number());
                    bean1.setSale(materialList.get(1).getMaterial_sales_number());
                    bean1.setCleanMidAbnormal(0);
                    bean1.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean1);

                    //根据口味位置选择原料
                    int thirdIndex;
                    // Choose the third material from the flavour position: back 2 uses index 3,
                    // back 3 uses index 4, and back 1 or any other value uses index 2.
                    if(coil_info.getBack() != 1){
                        if(coil_info.getBack() == 2){
                            thirdIndex = 3;
                        }else if(coil_info.getBack() == 3){
                            thirdIndex = 4;
                        }else {
                            thirdIndex = 2;
                        }
                    }else {
                        thirdIndex = 2;
                    }
                    IcecDataBean bean2 = new IcecDataBean();
                    bean2.setParType(3);
                    bean2.setMilkPasteType(materialList.get(thirdIndex).getMaterial_name());
                    // Position is back minus one, so back 1 maps to position 0.
                    bean2.setPosition(coil_info.getBack() - 1);
                    bean2.setRawmaterial(materialList.get(thirdIndex).getMaterial_name());
                    bean2.setConsumption(materialList.get(thirdIndex).getMaterial_single_cup_dosage());
                    bean2.setStatus(Integer.parseInt(materialList.get(thirdIndex).getMaterial_status()));
                    bean2.setEarlyWarning(materialList.get(thirdIndex).getMaterial_wraning_number());
                    bean2.setSale(materialList.get(thirdIndex).getMaterial_sales_number());
                    bean2.setCleanMidAbnormal(0);
                    bean2.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean2);

                    // The fourth material follows the same rule shifted by 3: back 2 gives index
                    // 6, back 3 gives 7, anything else gives 5. For example, back=2 reports
                    // materials 0, 1, 3 and 6, with position 1.
                    int fourthIndex = 5;
                    if(coil_info.getBack() != 1){
                        if(coil_info.getBack() == 2){
                            fourthIndex = 6;
                        }else if(coil_info.getBack() == 3){
                            fourthIndex = 7;
                        }
                    }
                    IcecDataBean bean3 = new IcecDataBean();
                    bean3.setParType(4);
                    bean3.setMilkPasteType(materialList.get(fourthIndex).getMaterial_name());
                    bean3.setPosition(coil_info.getBack() - 1);
                    bean3.setRawmaterial(materialList.get(fourthIndex).getMaterial_name());
                    bean3.setConsumption(materialList.get(fourthIndex).getMaterial_single_cup_dosage());
                    bean3.setStatus(Integer.parseInt(materialList.get(fourthIndex).getMaterial_status()));
                    bean3.setEarlyWarning(materialList.get(fourthIndex).getMaterial_wraning_number());
                    bean3.setSale(materialList.get(fourthIndex).getMaterial_sales_number());
                    bean3.setCleanMidAbnormal(0);
                    bean3.setOrderNo(getCmdTimeStamp());
                    icecDataBeanList.add(bean3);

                    TcnBoardIF.getInstance().sendMsgToServer("SV_RCV_ICEC_DATA", 0, -1, -1L, tradeNo, null, icecDataBeanList);
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipSuccessHandle(),SV_RCV_ICEC_DATA,m_IcecDataBeanList=" + icecDataBeanList.size());
                }else if(1536 != TcnShareUseData.getInstance().getYsBoardType()){
                    TcnShareUseData.getInstance().getYsBoardType();
                }
            }else if(shipMethodS != null){
                VendSaveControl.getInstance().modifyShipResultAll(TcnShareUseData.getInstance().getMachineID(), coil_info.getCoil_id(),
                        coil_info.getPar_price(), PayMethod.getUploadPayMethod(shipMethodS), 0, tradeNo);
            }
            // Runs for every non-Cdzzf branch above, including e-commerce, whenever server type is
            // not 5.
            if(!TcnBoardIF.getInstance().isCdzzf()){
                VendServerControl.getInstance().sendMessageFeedBackPayShipSbhjsj1(false, coil_info.getCoil_id(), 0, coil_info.getPar_price());
            }
        }
        //打印小票
        if(TcnShareUseData.getInstance().isUsePrinterOpen()){
            PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(), coil_info.getPar_name(),
                    TcnBoardIF.getInstance().getShowPrice(coil_info.getPar_price()), 1, 0);
        }
        // This is shared by every instance and overwritten after each successful ship, so it holds
        // the pay method of the last one that reached this line.
        VendControl.shipMethodS = shipMethodS;
        //统计本地销售额
        if(TcnBoardIF.getInstance().isValidAmount(coil_info.getPar_price())
                && new BigDecimal(coil_info.getPar_price()).compareTo(BigDecimal.ZERO) > 0){
            FileServerUtility.addPayShipInfoLocalTotal(new PayBean(TcnShareUseData.getInstance().getMachineID(),
                    coil_info.getPar_price(), shipMethodS));
        }
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipSuccessHandle end");
    }


    /**
     * 获取时间戳（秒）
     *
     * @return
     */
    public static String getCmdTimeStamp() {
        // Whole seconds since the epoch as a decimal string, e.g. 1700000000999 ms becomes
        // "1700000000".
        long date = System.currentTimeMillis() / 1000L;
        String dateUtil = String.valueOf(date);
        return dateUtil;
    }


    /**
     * 出货结果
     * @param shipType 出货类型
     * @param slotNo 货道号
     * @param shipStatus 出货状态
     * @param errorCode 错误码
     * @param tradeNo
     * @param amount 金额
     */
    private void OnShipMessage(int shipType, int slotNo, int shipStatus, int errorCode, String tradeNo, String amount, String barCode){
        String shipPrompt;

        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","slotNo : " + slotNo + " amount: " + amount + " shipStatus: " + shipStatus);
        /////// 出货中  /////////////////
        if (1 == shipStatus) {

            // Shipping status 1, 2 and 3 map to UI messages 15, 16 and 17 respectively. Any other
            // status sends nothing.
            if(shipType == 5){
                //播放正在出货，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                shipPrompt = m_context.getString(R.string.board_notify_shipping);
                //显示正在出货提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 6){
                //播放正在出货，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                shipPrompt = m_context.getString(R.string.board_notify_shipping);
                //显示正在出货提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);

            }else if(shipType == 7){
                //播放正在出货，请稍候
                String dandiantypemsg = TcnShareUseData.getInstance().getTcnDataType();
                // For these data types a vend of type 7 is announced as heat-ready instead of
                // shipping.
                if (dandiantypemsg.equals(TcnConstant.DATA_TYPE[22])
                        || dandiantypemsg.equals(TcnConstant.DATA_TYPE[25])
                        || dandiantypemsg.equals(TcnConstant.DATA_TYPE[26])
                        || dandiantypemsg.equals(TcnConstant.DATA_TYPE[27])) {

                    onTextSpeak(m_context.getString(R.string.board_tip_heat_ready));
                    shipPrompt = m_context.getString(R.string.board_tip_heat_ready);
                    TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null );
                }else {
                    //显示正在出货提示
                    onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                    shipPrompt = m_context.getString(R.string.board_notify_shipping);
                    TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
                }
            }else if(shipType == 14 || shipType == 15 || shipType == 11 || shipType == 16){
                //播放加热准备提示
                onTextSpeak(m_context.getString(R.string.board_tip_heat_ready));
                shipPrompt = m_context.getString(R.string.board_tip_heat_ready);
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 8){
                //播放正在制作，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_making_drink));
                shipPrompt = m_context.getString(R.string.board_notify_making_drink);
                //显示正在制作提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else{
                //播放正在出货，请稍候
                onTextSpeak(m_context.getString(R.string.board_notify_shipping));
                shipPrompt = m_context.getString(R.string.board_notify_shipping);
                //显示正在出货提示
                TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }
            /////// 出货成功  /////////////////
        } else if (2 == shipStatus) {

            //播放出货成功，请领取商品
            if(shipType == 5){
                onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 6){
                onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 7){
                onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 8){
                onTextSpeak(m_context.getString(R.string.board_notify_make_success));
                shipPrompt = m_context.getString(R.string.board_notify_make_success);
                //制作成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else if(shipType == 40){
                // Speaks the mbl success string while the UI still receives
                // board_notify_make_success.
                onTextSpeak(m_context.getString(R.string.board_notify_make_mbl_success));
                shipPrompt = m_context.getString(R.string.board_notify_make_success);
                //制作成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }else{
                String getType = TcnShareUseData.getInstance().getBoardType();
                // For board type index 36 the voice prompt is suppressed, but the UI message is
                // still sent.
                if( !TcnConstant.DEVICE_CONTROL_TYPE[36].equals( getType ) ){
                    onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
                }
                shipPrompt = m_context.getString(R.string.board_notify_shipsuc_rec_notify);
                //出货成功，显示领取商品界面
                TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1L, shipPrompt, tradeNo, amount,barCode, null);
            }
        } else if (3 == shipStatus) {
            //出货失败
            String price = TcnBoardIF.getInstance().getCoilInfo(slotNo).getPar_price();
            if(shipType == 5){
                onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                Log.d("ControllVendControl", "COMMAND_SHIPMENT_FAILURE111,slotNo=" + slotNo + "; tradeNo=" + tradeNo + "; amount=" + price);
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else if(shipType == 6){
                onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else if(shipType == 7){
                onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else if(shipType == 8){
                onTextSpeak(m_context.getString(R.string.board_notify_make_fail));
                //制作失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_make_fail), tradeNo, price,barCode, null);
            }else if (TcnShareUseData.getInstance().getYsBoardType() != 1536
                    && TcnShareUseData.getInstance().getYsBoardType() != 1537) {
                String getType = TcnShareUseData.getInstance().getBoardType();
                if( !TcnConstant.DEVICE_CONTROL_TYPE[36].equals( getType ) ){
                    onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
                }
                Log.d("ControllVendControl", "COMMAND_SHIPMENT_FAILURE555,slotNo=" + slotNo + "; tradeNo=" + tradeNo + "; amount=" + price);
                //出货失败，显示失败提示信息
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_fail_contact), tradeNo, price,barCode, null);
            }else{
                //制作失败，显示失败提示信息及错误码说明
                TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, errorCode, -1L, m_context.getString(R.string.board_notify_make_fail) + "; " + getErrCodeMessageCoffNew(new StringBuffer(), errorCode), tradeNo, price, barCode, null);
            }
        }
    }


    /**
     * 当测试选货时
     * @param slotNo
     * @param error
     * @param shipStatus 货道状态：1 正在出货 2 出货成功 3 出货失败
     */
    private void OnShipForTestSlot(int slotNo, int error, int shipStatus){
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnShipForTestSlot slotNo: " + slotNo + " errCode: " + error + " shipStatus: " + shipStatus);
        if (1 == shipStatus) { // 出货中

            String dandiantypemsg = TcnShareUseData.getInstance().getTcnDataType();
            // These data types show the heat-ready prompt as message 190 in place of the usual
            // "shipping" message 338.
            if (dandiantypemsg.equals(TcnConstant.DATA_TYPE[22])
                    || dandiantypemsg.equals(TcnConstant.DATA_TYPE[25])
                    || dandiantypemsg.equals(TcnConstant.DATA_TYPE[26])
                    || dandiantypemsg.equals(TcnConstant.DATA_TYPE[27])) {

                onTextSpeak(m_context.getString(R.string.board_tip_heat_ready));
                TcnBoardIF.getInstance().sendMsgToUI(190, slotNo, -1, -1L, m_context.getString(R.string.board_tip_heat_ready), null, null,null, null);
            }else{
                //正在出货
                TcnBoardIF.getInstance().sendMsgToUI(338, slotNo, error, 1L, null, null, null,null, null);
            }
        } else if (2 == shipStatus) {
            //出货成功
            TcnBoardIF.getInstance().sendMsgToUI(338, slotNo, error, 2L, null, null, null,null, null);
            // Both success and failure advance the slot test; status 1 does not. Any status other
            // than 1 to 3 leaves the test waiting.
            VendProtoControl.getInstance().judgeShiptestNext(slotNo);
        } else if (3 == shipStatus) {
            //出货失败

            String msgReadS = null;
            int boardType = VendProtoControl.getInstance().getBoardType(slotNo);
            // Lifter error text is produced only for a known board type and an error that is
            // positive or exactly -8. Otherwise the failure goes to the UI with a null message.
            if(boardType > -1 && (error > 0 || error == -8)){
                msgReadS = getErrCodeMessageLifter(false, boardType, error);
            }
            TcnBoardIF.getInstance().sendMsgToUI(338, slotNo, error, 3L, msgReadS, null, null,null, null);
            if (error > 0) {
                OnShipFault(slotNo, error, msgReadS);
            }
            VendProtoControl.getInstance().judgeShiptestNext(slotNo);
        }
    }

    /**
     * A ship fault reaches the screens as event 380, the board's status as the back end's fault
     * list reads it: status 1 (idle), the fault code, the index of the slot's machine (cabinet;
     * 0 the main one) and the fault's text.
     */
    private void OnShipFault(int slotNo, int errCode, String errMsg) {
        GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(slotNo);
        TcnBoardIF.getInstance().sendMsgToUI(380, 1, errCode, (null == groupInfo) ? 0 : groupInfo.getID(), errMsg, null, null, null, null);
    }


    /**
     * 当蛇形货道选货失败时
     * @param slotNo
     * @param keyNum
     */
    private void OnSelectSnakeFail(int slotNo,int keyNum, MsgToSend msg){
        // A null message is only logged; nothing is spoken and the UI is not told.
        if(msg == null){
            TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectSnakeFail msg null slotNo: " + slotNo + " keyNum: " + keyNum);
            return;
        }else {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnSelectSnakeFail slotNo: " + slotNo + " keyNum: " + keyNum + " errCode: " + msg.getErrCode());
        }
        // The text resolved from the error code is both spoken and sent with message 337, together
        // with the raw error code.
        String msgStr = getErrCodeMessageSnake(msg.getErrCode());

        onTextSpeak(msgStr);
        TcnBoardIF.getInstance().sendMsgToUI(337, slotNo, msg.getErrCode(), -1L, msgStr,null, null,null, null);
    }


    /**
     * 当蛇形货道售空时
     * @param slotNo
     * @param keyNum
     */
    private void OnSelectedSnakeSoldOut(int slotNo,int keyNum, MsgToSend msg){
        // A null message is only logged, and the slot is not marked sold out.
        if(msg == null){
            TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectedSnakeSoldOut msg null slotNo: " + slotNo + " keyNum: " + keyNum);
            return;
        }else {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnSelectedSnakeSoldOut slotNo: " + slotNo + " keyNum: " + keyNum + " errCode: " + msg.getErrCode());
        }
        // Sold out is recorded by key number, not by slot number.
        OnSoldOut(keyNum);
    }


    /**
     *当蛇形货道选货故障时
     * @param slotNo
     * @param keyNum
     */
    private void OnSelectedSnakeSoldErr(int slotNo,int keyNum, MsgToSend msg){
        // With no message there is no error code, so the event is only logged and no fault is
        // recorded.
        if(msg == null){
            TcnBoardIF.getInstance().LoggerError("ControllVendControl","OnSelectedSnakeSoldErr msg null slotNo: " + slotNo + " keyNum: " + keyNum );
            return;
        }else {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OnSelectedSnakeSoldErr slotNo: " + slotNo + " keyNum: " + keyNum + " errCode: " + msg.getErrCode());
        }
        // The fault is recorded against slotNo, while the sold-out handler below records keyNum.
        OnFaultSlotNo(slotNo);
    }


	/**
	 * Func: Retract Status Change Processing Control
	 *
	 * @param coilno      slot number
	 * @param shipStatus, 1-Retracting, 2-Retract successful, other-Retract failure
	 * @param msg, PayInfo, msg to send
	 */

	private void OnRecovery(int coilno, int shipStatus, MsgToSend msg) {

		// Without a message the status is only logged, so the UI gets no retract notification even
		// for a valid status.
		if (msg == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnRecovery slotNo: " + coilno + " shipStatus: " + shipStatus);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnRecovery slotNo: " + coilno + " shipStatus: " + shipStatus + " errCode: "
		                                                            + msg.getErrCode() + " PayMethod: " + msg.getPayMethod() + " TradeNo: " + msg.getTradeNo());

		// Status 1 maps to UI code 1200 and status 2 to 1201. Any other value counts as failure
		// and maps to 1202, which carries the error code from msg.
		if (1 == shipStatus) {
			String strError = m_context.getString(R.string.board_notify_recoverying);
			TcnBoardIF.getInstance().sendMsgToUI(1200, coilno, -1, -1L, strError, null, null, null, null);
		} else if (2 == shipStatus) {
			// Stock for the slot is reduced only after a successful retraction. In-progress and
			// failed retractions leave it unchanged.
			VendDBControl.getInstance().OnShipSubStock(coilno);
			String strError = m_context.getString(R.string.board_notify_recovery_success);
			TcnBoardIF.getInstance().sendMsgToUI(1201, coilno, -1, -1L, strError, null, null, null, null);
		} else {
			String strError = m_context.getString(R.string.board_notify_recovery_fail);
			TcnBoardIF.getInstance().sendMsgToUI(1202, coilno, msg.getErrCode(), -1L, strError, null, null, null, null);
		}
	}


	/**
	 * Function: Shipping Failure/Offline Payment Failure Processing Control Status Change
	 */
	private void OnShipFailureHandle(boolean bUI, Coil_info info, String strPayID, int errorcode, String tradeNo) {
		// With no slot info nothing is reported anywhere, including the failure UI message.
		if (info == null) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipFailureHandle info is null");
			return;
		}

		// The HTTP pay result is always reported first, whatever protocol or server type is
		// configured.
		HttpPayControlAll.getInstall().httpShipResult(false, info.getCoil_id(), info.getPar_price(), tradeNo, strPayID);
		TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "OnShipFailureHandle getCoil_id: " + info.getCoil_id() + " tradeNo: " + tradeNo);

		if (TcnShareUseData.getInstance().isMTEcProtocol()) {
			//	Feed back the vending results to the board.
			MTMessageControl.getInstance().reqShipFeedback(info, tradeNo, 1, strPayID);
		}

		// Server type 5 records only the V4 upload. It skips the EC and CDZZF handling and the
		// push-machine and server feedback below.
		if (TcnBoardIF.getInstance().getServerType() == 5) {
			//  V4
			CdzzfControl.getInstance().saveOrUpdatePayShipInfoUploadV4(info.getCoil_id(), 3, String.valueOf(errorcode), info.getPar_price(), strPayID, tradeNo, info.getGoodsCode(), info.getPar_name(),
					TcnShareUseData.getInstance().getMachineID());
		} else {
			//	EC Protocol Processing
			if (TcnShareUseData.getInstance().isECommerceOpen()) {
				//  E-Commerce Protocol EC Save Control
				if (TcnBoardIF.getInstance().isCdzzf()) {
					//	Set a flag that is not successful
					CdzzfControl.getInstance().modifyPayShipInfoUpload(false, errorcode, tradeNo);
					//	Save Failed Records
					TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_FAIL_INFO", CdzzfControl.getInstance().getResaultFromErrCodeServer(errorcode), errorcode, -1L, tradeNo, null, null);
					//	EC
					EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), info.getCoil_id(), info.getPar_price(), tradeNo, 
					PayMethod.getUploadPayMethod(strPayID), 1);
				} else {
					//	EC
					EcSaveControl.getInstance().modifyShipResultInfo(true, TcnShareUseData.getInstance().getMachineID(), info.getCoil_id(), info.getPar_price(), tradeNo, 
					PayMethod.getUploadPayMethod(strPayID), 1);
				}
				//	Feed back the vending results to the board.
				EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(strPayID), info.getKeyNum(), info.getCoil_id(), info.getPar_price(), tradeNo, 
				1, info.getGoodsCode(), info.getPar_name(), info.getType());
				//	Ship the next slot still waiting to be shipped, if any
				ShipSlotInfo needShipSlotinfo = EcControl.getInstance().getNeedShipSlotInfo();
				// A failed slot does not end the EC queue. The next pending slot is shipped using
				// the same payment ID, and only if both it and its database record have a positive
				// slot number.
				if (needShipSlotinfo != null && needShipSlotinfo.getShipSlotNo() > 0) {
					int coil_id = needShipSlotinfo.getShipSlotNo();
					Coil_info coilinfo = VendDBControl.getInstance().getCoilInfo(coil_id);
					if (coilinfo != null && coilinfo.getCoil_id() > 0) {
						ship(false, coil_id, strPayID, coilinfo.getPar_price(), needShipSlotinfo.getTradeNo(), coilinfo, null);
					}
				}
			} else {
				//	CDZZF
				if (TcnBoardIF.getInstance().isCdzzf()) {
					//	Set a flag that is not successful
					CdzzfControl.getInstance().modifyPayShipInfoUpload(false, errorcode, tradeNo);
					//	Save Failed Records
					TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_PAYSHIP_FAIL_INFO", CdzzfControl.getInstance().getResaultFromErrCodeServer(errorcode), errorcode, -1L, tradeNo, null, null);
				} else {
					//	Set to unsuccessful when outbound failure
					if (strPayID != null) {
						// Outside EC and CDZZF, the stored result is updated only when a payment
						// ID is present.
						VendSaveControl.getInstance().modifyShipResultAll(TcnShareUseData.getInstance().getMachineID(), info.getCoil_id(), info.getPar_price(), PayMethod.getUploadPayMethod(strPayID), 1, tradeNo);
					}
				}
			}

			// CDZZF has already saved its failure record above, so this feedback is sent only for
			// other setups.
			if (!TcnBoardIF.getInstance().isCdzzf()) {
				//	Send feedback to push machine.
				int iErrorCodeServer = errorcode;
				// Error code 0 is sent as -1 so the push machine never sees 0 for a failure. For
				// example, 0 becomes -1, while 5 stays 5.
				if (iErrorCodeServer == 0)
					iErrorCodeServer = -1;
				VendServerControl.getInstance().sendMessageFeedBackPayShipSbhjsj1(false, info.getCoil_id(), iErrorCodeServer, info.getPar_price());

				//	Report the shipping failure to the server.
				VendServerControl.getInstance().sendFeedBackToServerShipFail(info.getCoil_id(), info.getPar_price());
			}
		}

		//	Failed Print Receipt
		if (TcnShareUseData.getInstance().isUsePrinterOpen()) {
			// The receipt is printed on failure whenever the printer is enabled, independent of
			// bUI.
			PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(), info.getPar_name(), TcnBoardIF.getInstance().getShowPrice(info.getPar_price()), 1, 1);
		}

		// UI message 17 is sent only when the caller asks for UI feedback. The server-side
		// reporting above runs either way.
		if (bUI) {
			Log.d("ControllVendControl", "COMMAND_SHIPMENT_FAILURE,info.getCoil_id=" + info.getCoil_id() + "; tradeNo=" + tradeNo
			                             + "; info.getpar_price()=" + info.getPar_price());
			TcnBoardIF.getInstance().sendMsgToUI(17, info.getCoil_id(), -1, -1L, null, tradeNo, info.getPar_price(), strPayID, null);
		}
	}


	/** 读取物料信息文件并上传到服务器 */
	private void saveMaterialInfo() {
		//	新增物料信息
		MaterialInfo materialInfo = new MaterialInfo();

		//-----------------------
		//	咖啡豆信息
		String strBeanInfo=CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
		// Cartridge number 0 is reserved for coffee beans. Recipe cartridges are appended after it
		// and keep their own IDs.
		List<MaterialInfo.CartridgeInfo> cartridgeInfoList=new ArrayList<>();
		//------------------------------咖啡豆 cartridge
		//先查询有没有
		String strBeanWeightInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeWeight.txt");
		// A missing or empty weight file gives an all-zero bean entry. Weight 0 is also written
		// back so that later reads find a file.
		if(TextUtils.isEmpty(strBeanWeightInfo)){
			MaterialInfo.CartridgeInfo cartridgeInfo_zero=materialInfo.new CartridgeInfo();
			cartridgeInfo_zero.setNo(0);
			cartridgeInfo_zero.setName("咖啡豆");
			cartridgeInfo_zero.setCapacity(0);
			cartridgeInfo_zero.setStock(0);
			cartridgeInfo_zero.setWarning(0);
			cartridgeInfoList.add(cartridgeInfo_zero);

			//如果查询不到，就把重量写进去
			try {
				CoffeeUtils.writeCoffeeWeightData(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// If the weight file cannot be parsed, the exception is only printed and no bean
			// cartridge is added at all. The upload then lacks cartridge number 0.
			try {
				Gson gson = new Gson();
				CoffeeWeight coffeeWeight = gson.fromJson(strBeanWeightInfo,CoffeeWeight.class);

				MaterialInfo.CartridgeInfo cartridgeInfo_zero=materialInfo.new CartridgeInfo();
				cartridgeInfo_zero.setNo(0);
				cartridgeInfo_zero.setName("咖啡豆");
				cartridgeInfo_zero.setCapacity(coffeeWeight.getMaxWeight()); //最大容量
				cartridgeInfo_zero.setStock(coffeeWeight.getRemainingWeight());	//剩余多少？
				cartridgeInfo_zero.setWarning(coffeeWeight.getWarnWeight());	//最小多少
				cartridgeInfoList.add(cartridgeInfo_zero);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(!TextUtils.isEmpty(strBeanInfo)) {
			try {
				Gson gson = new Gson();
				ArrayList<CoffeeRecipeInfo> recipeList = gson.fromJson(strBeanInfo, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
				}.getType());

				// Recipe cartridges are added only when the parsed list has exactly
				// CoffeeBeanDate.FORMULAS.length entries. A list of any other length is dropped
				// whole, and only the bean cartridge is uploaded.
				if (recipeList != null && recipeList.size() == CoffeeBeanDate.FORMULAS.length) {
					for (int i = 0; i < recipeList.size(); i++) {
						MaterialInfo.CartridgeInfo cartridgeInfo = materialInfo.new CartridgeInfo();
						cartridgeInfo.setNo(recipeList.get(i).getID());
						cartridgeInfo.setName(recipeList.get(i).getName());
						cartridgeInfo.setCapacity(recipeList.get(i).getBarrelMax()); //最大容量
						cartridgeInfo.setStock(recipeList.get(i).getStock());    //剩余多少？
						cartridgeInfo.setWarning(recipeList.get(i).getWarnValue());    //最小多少
						cartridgeInfoList.add(cartridgeInfo);
					}
				}
			} catch (Exception e) {
				// 配方文件无法解析时只上传咖啡豆信息
			}
		}

		Log.d("ControllVendControl","saveMaterialInfo,cartridgeInfoList="+cartridgeInfoList.toString());
		materialInfo.setCartridgeInfo(cartridgeInfoList);
		//	-----------------------------杯 杯码器信息
		List<MaterialInfo.CupDropperInfo> cupDropperInfoList=new ArrayList<>();
		String strCupDropperInfo=CoffeeUtils.loadFromSDFile("/coffeeData/cupDropper.txt");
		if(TextUtils.isEmpty(strCupDropperInfo)){
			// The default layout has eight droppers. Indexes 0, 1, 4 and 5 become 落盖器 numbers 1,
			// 2, 5 and 6, and indexes 2, 3, 6 and 7 become 落杯器 numbers 3, 4, 7 and 8. Each has
			// capacity 80, stock 80 and warning 5. The same defaults are repeated in the two
			// fallbacks below, so a change must be made in all three places.
			for(int i=0;i<8;i++) {
				MaterialInfo.CupDropperInfo cupInfo = materialInfo.new CupDropperInfo();
				cupInfo.setNo(i + 1);
				switch (i) {
					case 0:
					case 1:
					case 4:
					case 5:
						cupInfo.setName("落盖器" + (i + 1));
						break;

					case 2:
					case 3:
					case 6:
					case 7:
						cupInfo.setName("落杯器" + (i + 1));
						break;

					default:
						break;
				}
				cupInfo.setCapacity(80);
				cupInfo.setStock(80);
				cupInfo.setWarning(5);
				cupDropperInfoList.add(cupInfo);
			}
		}else{
			try {
				Gson gson = new Gson();
				ArrayList<MaterialInfo.CupDropperInfo> recipeList = gson.fromJson(strCupDropperInfo, new TypeToken<ArrayList<MaterialInfo.CupDropperInfo>>() {
				}.getType());

				// A parsed but empty list yields no droppers at all. The eight defaults are used
				// only on a null result or a parse exception.
				if (recipeList != null) {
					for (int i = 0; i < recipeList.size(); i++) {
						MaterialInfo.CupDropperInfo cupDropperInfo = materialInfo.new CupDropperInfo();
						cupDropperInfo.setNo(recipeList.get(i).getNo());
						cupDropperInfo.setName(recipeList.get(i).getName());
						cupDropperInfo.setCapacity(recipeList.get(i).getCapacity()); //最大容量
						cupDropperInfo.setStock(recipeList.get(i).getStock());    //剩余多少？
						cupDropperInfo.setWarning(recipeList.get(i).getWarning());    //最小多少
						cupDropperInfoList.add(cupDropperInfo);
					}
				}else{
					for(int i=0;i<8;i++) {
						MaterialInfo.CupDropperInfo cupInfo = materialInfo.new CupDropperInfo();
						cupInfo.setNo(i + 1);
						switch (i) {
							case 0:
							case 1:
							case 4:
							case 5:
								cupInfo.setName("落盖器" + (i + 1));
								break;

							case 2:
							case 3:
							case 6:
							case 7:
								cupInfo.setName("落杯器" + (i + 1));
								break;

							default:
								break;
						}
						cupInfo.setCapacity(80);
						cupInfo.setStock(80);
						cupInfo.setWarning(5);
						cupDropperInfoList.add(cupInfo);
					}
				}
			} catch (Exception e) {
				for(int i=0;i<8;i++) {
					MaterialInfo.CupDropperInfo cupInfo = materialInfo.new CupDropperInfo();
					cupInfo.setNo(i + 1);
					switch (i) {
						case 0:
						case 1:
						case 4:
						case 5:
							cupInfo.setName("落盖器" + (i + 1));
							break;

						case 2:
						case 3:
						case 6:
						case 7:
							cupInfo.setName("落杯器" + (i + 1));
							break;

						default:
							break;
					}
					cupInfo.setCapacity(80);
					cupInfo.setStock(80);
					cupInfo.setWarning(5);
					cupDropperInfoList.add(cupInfo);
				}
			}
		}
		materialInfo.setCupDropperInfo(cupDropperInfoList);

		//-----------------------------桶信息
		List<MaterialInfo.BucketInfo> bucketInfoList=new ArrayList<>();

		String strBucketInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeBucket.txt");
		if(TextUtils.isEmpty(strBucketInfo)){
			// The default is a single bucket named 桶1 with capacity 40000, stock 0 and warning 0.
			// The same values are repeated in both fallbacks below.
			for(int i=0;i<1;i++){
				MaterialInfo.BucketInfo bucketInfo=materialInfo.new BucketInfo();
				bucketInfo.setNo(i+1);
				bucketInfo.setName("桶"+(i+1));
				bucketInfo.setCapacity(40000);//桶体积
				bucketInfo.setStock(0); //剩余多少
				bucketInfo.setWarning(0);	//告警阈值
				bucketInfoList.add(bucketInfo);
			}
		}else{
			try {
				Gson gson = new Gson();
				ArrayList<MaterialInfo.BucketInfo> bucketInfoArrayList = gson.fromJson(strBucketInfo, new TypeToken<ArrayList<MaterialInfo.BucketInfo>>() {
				}.getType());

				if (bucketInfoArrayList != null) {
					// Only the first bucket is copied, even if the file lists more. An empty
					// parsed list throws IndexOutOfBoundsException, which the catch below turns
					// into the default bucket.
					for (int i = 0; i < 1; i++) {
						MaterialInfo.BucketInfo bucketInfo = materialInfo.new BucketInfo();
						bucketInfo.setNo(bucketInfoArrayList.get(i).getNo());
						bucketInfo.setName(bucketInfoArrayList.get(i).getName());
						bucketInfo.setCapacity(bucketInfoArrayList.get(i).getCapacity()); //最大容量
						bucketInfo.setStock(bucketInfoArrayList.get(i).getStock());    //剩余多少？
						bucketInfo.setWarning(bucketInfoArrayList.get(i).getWarning());    //最小多少
						bucketInfoList.add(bucketInfo);
					}
				}else{
					for(int i=0;i<1;i++){
						MaterialInfo.BucketInfo bucketInfo=materialInfo.new BucketInfo();
						bucketInfo.setNo(i+1);
						bucketInfo.setName("桶"+(i+1));
						bucketInfo.setCapacity(40000);//桶体积
						bucketInfo.setStock(0);
						bucketInfo.setWarning(0);
						bucketInfoList.add(bucketInfo);
					}
				}
			}catch (Exception ex){
				for(int i=0;i<1;i++){
					MaterialInfo.BucketInfo bucketInfo=materialInfo.new BucketInfo();
					bucketInfo.setNo(i+1);
					bucketInfo.setName("桶"+(i+1));
					bucketInfo.setCapacity(40000);//桶体积
					bucketInfo.setStock(0);
					bucketInfo.setWarning(0);
					bucketInfoList.add(bucketInfo);
				}
			}
		}

		materialInfo.setBucketInfo(bucketInfoList);

		//-----------------------------温度信息
		MaterialInfo.TemperatureInfo temperatureInfo=materialInfo.new TemperatureInfo();
		String strTemperatureInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeTemperature.txt");
		if(TextUtils.isEmpty(strTemperatureInfo)){
			temperatureInfo.setValue("0");	//当前温度值
			temperatureInfo.setWarning("0");	//温度告警
		}else{
			try {
				Gson gson = new Gson();
				// The parsed object replaces the defaults entirely, so values missing from the
				// file are not reset to "0".
				MaterialInfo.TemperatureInfo temperatureInfo1 = gson.fromJson(strTemperatureInfo, MaterialInfo.TemperatureInfo.class);
				temperatureInfo=temperatureInfo1;
			}catch (Exception e){
				temperatureInfo.setValue("0");	//当前温度值
				temperatureInfo.setWarning("0");	//温度告警
			}
		}
		materialInfo.setTemperatureInfo(temperatureInfo);
		//-----------------------------状态信息
		MaterialInfo.StatusInfo statusInfo=materialInfo.new StatusInfo();
		String strStatusInfo=CoffeeUtils.loadFromSDFile("/coffeeData/coffeeStatus.txt");
		if(TextUtils.isEmpty(strStatusInfo)){
			statusInfo.setStatus("正常");
			statusInfo.setCode(0);
		}else{
			try {
				Gson gson = new Gson();
				// As with temperature, the parsed status replaces the "正常"/0 default entirely.
				MaterialInfo.StatusInfo statusInfo1 = gson.fromJson(strStatusInfo, MaterialInfo.StatusInfo.class);
				statusInfo=statusInfo1;
			}catch (Exception e){
				statusInfo.setStatus("正常");
				statusInfo.setCode(0);
			}
		}
		materialInfo.setStatusInfo(statusInfo);

		//-----------------------------时间
		materialInfo.setTimeSp(getCmdTimeStamp());

		//-----------------------------重新获取数据并直接上传
		TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_MATERIAL_INFO", -1, -1, -1L, null, null, materialInfo);
	}

		
	
	/**
	 * 出货成功/失败/正在出货的处理函数
	 * @param slotNo 货道号
	 * @param shipStatus 出货状态
	 */
	private void OnShipWithMethod(int shipMethod, int slotNo, int shipStatus, MsgToSend msg) {
		// The selection flag is cleared before any check, so a null message or an unknown slot
		// still unblocks the next selection.
		VendDBControl.getInstance().setSelecting(false);

		// A null message is logged and dropped: the ship flags, pay timer and UI are left as they
		// were.
		if (msg == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnShipWithMethod slotNo: " + slotNo + " shipStatus: " + shipStatus + " shipMethod: " + shipMethod);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod slotNo: " + slotNo + " Amount: " + msg.getAmount() + " shipStatus: " + shipStatus + " errCode: " + msg.getErrCode() + " shipMethod: " + shipMethod + " PayMethod: "
				+ msg.getPayMethod() + " TradeNo: " + msg.getTradeNo());
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);

		// An unknown coil or a slot below 1 only clears the to-ship flag, so no settlement, timer
		// stop or UI message happens for it.
		if (coilInfo == null || slotNo < 1)
		{
			TcnBoardIF.getInstance().setIsToShip(false);
			return;
		}

		stopUpdatePayTimer();

		// Status 1 (shipping) settles nothing; it marks the drive busy and falls through to the UI
		// message at the end.
		if (1 == shipStatus)// 正在出货
		{
			VendProtoControl.getInstance().setShiping(true);
		}
		else if (2 == shipStatus)// 出货成功
		{
			// Zero records the last ship as successful; the failure branch overwrites it with the
			// real code.
			m_iShipFailErrCode = 0;
			TcnBoardIF.getInstance().setIsToShip(false);
			VendProtoControl.getInstance().setShiping(false);
			VendDBControl.getInstance().OnShipSuccess(slotNo);

			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) // 冰
			{
				IceBean ibBean = msg.getIceBean();
				VendDBControl.getInstance().OnShipIcecSuccess(ibBean);
			}
			else
			{
				if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537)
				{
					UpCoffeeWeight(coilInfo);
				}
			}
			OnShipSuccessHandle(coilInfo, msg.getPayMethod(), msg.getTradeNo());

			HttpPayControlAll.getInstall().httpShipResult(true, slotNo, coilInfo.getPar_price(), msg.getTradeNo(),TcnBoardIF.getInstance().getPayMehodeCode(2, shipMethod));

			if (120 == shipMethod)// 现金消费
			{
				m_bCashHasShiped = true;
				if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
				{

					// Only a price above zero is uploaded, but the bill and coin check runs either
					// way.
					BigDecimal bBigDecimal = new BigDecimal(coilInfo.getPar_price());
					if (bBigDecimal.compareTo(BigDecimal.ZERO) > 0)
					{
						TcnBoardIF.getInstance().reqUploadMDBCashPay(true, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
					}
					VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();// 出货完成后 判断是否打开支付设备
				}

				// The entry for this trade number is taken out here, so a second report for the
				// same trade takes the else branch.
				ServerShipInfo mServerShipInfo = getAndRemoveCashShipInfo(msg.getTradeNo());
				if (mServerShipInfo != null)
				{
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
					{
						if (m_ServerShipInfoList != null)
						{
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin m_ServerShipInfoList size" + m_ServerShipInfoList.size());
							VendProtoControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
							// Change is paid out only once the list is empty, that is when the
							// last queued item for this payment has been handled.
							if (m_ServerShipInfoList.size() == 0)
							{
								VendProtoControl.getInstance().payOutCashBalance();
							}
						}
						else
						{
							// 出货成功减钱
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin ");
							VendProtoControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
						}
					}
					else if (TcnShareUseData.getInstance().getMdbPaperType() == 1)
					{
						// 出货成功减钱
						MdbControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
						MdbControl.getInstance().upLoadMoneyToCard(coilInfo.getCoil_id(), coilInfo.getPar_price(), msg.getTradeNo());
					}
					else if (TcnShareUseData.getInstance().getMdbPaperType() == 2)
					{
						// 出货成功减钱
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					}
					else if (TcnShareUseData.getInstance().getMdbPaperType() == 3)
					{
						// 出货成功减钱
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					}
				}
				else
				{
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod success 5 bin mServerShipInfo is null");
					// With manual change on, the UI asks the buyer to keep buying or take change,
					// and no automatic payout is made.
					if(TcnShareUseData.getInstance().getManualChange())
					{
						TcnBoardIF.getInstance().sendMsgToUI(315, -1, -1, -1L, m_context.getString(R.string.board_mdb_buy_contin_or_payout), null, null, null, null);
					}
					else
					{
						if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
						{
							if (m_ServerShipInfoList != null)
							{
								if (m_ServerShipInfoList.size() == 0)
								{
									VendProtoControl.getInstance().payOutCashBalance();
									// Reset to null after the payout so the next cash sale takes
									// the per-coil payout path.
									m_ServerShipInfoList = null;
								}
							}
							else
							{
								VendProtoControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
							}
						}
						else if (TcnShareUseData.getInstance().getMdbPaperType() == 2)
						{
							// 出货成功减钱
							NV200Control.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
						}
						else if (TcnShareUseData.getInstance().getMdbPaperType() == 1)
						{
							// 出货成功减钱
							MdbControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
							MdbControl.getInstance().upLoadMoneyToCard(coilInfo.getCoil_id(), coilInfo.getPar_price(), msg.getTradeNo());
						}
						else if (TcnShareUseData.getInstance().getMdbPaperType() == 3)
						{
							BigDecimal bai = new BigDecimal("100");
							// Sums the two balances through cents, e.g. 3.50 and 2.00 give 350 +
							// 200 = 550, then 5.50; dividing by 100 always ends, so divide()
							// cannot throw here.
							sumINTMONEY = new BigDecimal(getBalance()).multiply(bai)
									.add(NV200Protocol.getInstance().getPayBalance().multiply(bai)).divide(bai);
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance: " + sumINTMONEY);
							NV200Control.getInstance().payCommonOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo(), sumINTMONEY);
						}
					}
				}
			}
			else if (126 == shipMethod) // 刷卡
			{
                if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
                {
                	
                	TcnBoardIF.getInstance().reqUploadMDBCardPay(true, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
                	VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();//出货完成后 判断是否打开支付设备
                }
                else
                {
            		MdbControl.getInstance().payCardSuccess(slotNo, msg.getTradeNo());
                }
			}
			else if (121 == shipMethod) {
				PayControl.getInstance().clearPayInfo(1, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if (122 == shipMethod) {
				PayControl.getInstance().clearPayInfo(2, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (127 == shipMethod) {
				PayControl.getInstance().clearPayInfo(6, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (129 == shipMethod) {
				if(TcnShareUseData.getInstance().isICCardPayOpen())
				{
					ICCardController.instance().sendShipResult(true,slotNo,coilInfo.getPar_price());
				}

			} else if ("F".equals(msg.getPayMethod())) {
				PayControl.getInstance().clearPayInfo(7, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("R".equals(msg.getPayMethod())) {
				PayControl.getInstance().clearPayInfo(8, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("S".equals(msg.getPayMethod())) {
				PayControl.getInstance().clearPayInfo(9, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else {
				// Fallback for any other method: pay info is cleared by slot and trade number
				// only.
				PayControl.getInstance().clearPayInfo(slotNo, msg.getTradeNo());
			}
			// Key status is set here and again after the UI message at the end.
			setKeyStatus(slotNo);

			if (TcnShareUseData.getInstance().isCashPayOpen())
			{
				TcnBoardIF.getInstance().reqStopCardPay();
			}

			// Static flag shared by all instances; the failure branch sets it false.
			successorFuail = true;

			if (TcnShareUseData.getInstance().getYsBoardType() == 3089) 
			{
				// 环保袋机出货成功后在本地减少库存
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "环保袋机减少库存" + coilInfo.getExtant_quantity());
				addStock(coilInfo);
			}

			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "***出货成功**" + coilInfo.getWork_status());

			addPayShipInfo(coilInfo);
			// Both outcomes reset this to true.
			isCashSettlement = true;
		}
		else// 出货失败
		{
			// Every status other than 1 and 2 lands here as a failure, including 3, which the
			// coffee check below also reads.
			TcnBoardIF.getInstance().setIsToShip(false);
			VendProtoControl.getInstance().setShiping(false);
			if (TcnShareUseData.getInstance().getYsBoardType() == 271)
			{
				// For this board type the slot is also recorded through OnShipSuccess before
				// OnShipFail below.
				VendDBControl.getInstance().OnShipSuccess(slotNo);
			}
			HttpPayControlAll.getInstall().httpShipResult(false, slotNo, coilInfo.getPar_price(), msg.getTradeNo(),TcnBoardIF.getInstance().getPayMehodeCode(2, shipMethod));

			int machineType = TcnShareUseData.getInstance().getYsBoardType();
			// The consecutive failure count only grows while the lock value is below 9.
			if ((machineType == 2573 || machineType == 2564) && TcnShareUseData.getInstance().getShipFailCountLock() < 9)
			{
				int shipfailcount = TcnShareUseData.getInstance().getShipContinFailCount();
				shipfailcount++;
				TcnShareUseData.getInstance().setShipContinFailCount(shipfailcount);
			}

			if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537)
			{
				UpCoffeeFillState();
			}
			// Ship info is added before the database records the failure and before the failure
			// handler runs.
			successorFuail = false;
			addPayShipInfo(coilInfo);
			VendDBControl.getInstance().OnShipFail(slotNo);
			checkErrCodeHeatMachine(msg.getErrCode());
			OnShipFailureHandle(false, coilInfo, msg.getPayMethod(), msg.getErrCode(), msg.getTradeNo());

			// The error code and slot are kept only after the failure handler and database update
			// have run.
			m_iShipFailErrCode = msg.getErrCode();
			m_iShipFailSlotNo = slotNo;

			if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType()))
			{
				TcnBoardIF.getInstance().sendMessageFaults(slotNo, TcnUtility.getFaultsDeviceTypes5004(), String.valueOf(1), "" + msg.getErrCode(), "");
			}
			else
			{
				if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537)
				{
					TcnBoardIF.getInstance().sendMessageFaults(slotNo, 0, String.valueOf(1),"" + msg.getErrCode(), "");
				}
				else
				{
					// 出货失败故障主动上报
					if (msg.getErrCode() > 0) {
						TcnBoardIF.getInstance().sendMessageFaults(slotNo, TcnUtility.getFaultsDeviceTypes5004(), String.valueOf(1), "" + msg.getErrCode(), "");
					}
				}
			}

			if (120 == shipMethod) {
				if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
				{
					BigDecimal bBigDecimal = new BigDecimal(coilInfo.getPar_price());
					if (bBigDecimal.compareTo(BigDecimal.ZERO) > 0){
						TcnBoardIF.getInstance().reqUploadMDBCashPay(false, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
					}
					VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();// 出货完成后判断是否打开支付设备
				}
				// On failure the price goes back onto the pay balance (setPayBalancePlus) before
				// the entry is removed or change is paid.
				if (getAndRemoveCashShipInfo(msg.getTradeNo()) != null) {
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						VendProtoControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
						if (m_ServerShipInfoList != null) {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin m_ServerShipInfoList size" + m_ServerShipInfoList.size());
							if (m_ServerShipInfoList.size() == 0) {
								VendProtoControl.getInstance().payOutCashBalance();
								m_ServerShipInfoList = null;
							}
						} else {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin ");
						}
					} else if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						VendProtoControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					} else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
						NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					} else if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
						MdbControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						MdbControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					} else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
						NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					}
				} else {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod fail 5 bin mServerShipInfo is null ");
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						if (m_ServerShipInfoList != null) {
							VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin m_ServerShipInfoList size" + m_ServerShipInfoList.size());
							// Change is paid only when no queued items remain; otherwise the
							// restored balance stays for the next item.
							if (m_ServerShipInfoList.size() == 0) {
								// 出货失败只要找零
								VendProtoControl.getInstance().payOutCashBalance();
								m_ServerShipInfoList = null;
							}
						} else {
							VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						}
					} else if (TcnShareUseData.getInstance().getMdbBoardType() != 256) {
						if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
							NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							NV200Control.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
						} else if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
							MdbControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							// With no-consumption-no-refund set, the restored balance is kept
							// instead of paid out, and the UI is still sent the balance.
							if(!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
								MdbControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
							}
							TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, getBalance(), null, null, null, null);
						} else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance 失败: " + sumINTMONEY);
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance 失败: mdb.getpaybalance= "
									+ getBalance() + ";nv200.getpaybalance=" + NV200Control.getInstance().getPayBalance());
							NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							BigDecimal bai = new BigDecimal("100");
							// Same sum through cents as on success, e.g. 1.20 and 0.80 give 120 +
							// 80 = 200, then 2.00.
							sumINTMONEY = new BigDecimal(getBalance()).multiply(bai)
									.add(NV200Protocol.getInstance().getPayBalance().multiply(bai))
									.divide(bai);
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance 失败:sumINTMONEY= " + sumINTMONEY);
							NV200Control.getInstance().payCommonOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo(), sumINTMONEY);
						}
					}
				}
			} else if (126 == shipMethod) // 刷卡
			{
                if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
                {
                	BigDecimal bBigDecimal = new BigDecimal(coilInfo.getPar_price());
                	// Card failures are uploaded only for a price above zero; the bill and coin
                	// check still runs.
                	if (bBigDecimal.compareTo(BigDecimal.ZERO)>0)
    				{
                		TcnBoardIF.getInstance().reqUploadMDBCardPay(false, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
    				}
                    VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();//出货完成后 判断是否打开支付设备
                }
                else
                {
                	MdbControl.getInstance().payCardFail(coilInfo.getCoil_id(), msg.getTradeNo());
                }
			} else if (121 == shipMethod) {
				PayControl.getInstance().closeAndRefundPayShipFail(1, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if (122 == shipMethod) {
				PayControl.getInstance().closeAndRefundPayShipFail(2, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (127 == shipMethod) {
				PayControl.getInstance().closeAndRefundPayShipFail(6, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (129 == shipMethod) {
				if(TcnShareUseData.getInstance().isICCardPayOpen())
				{
					// The card payment is reversed before the failure result is sent.
					ICCardController.instance().reverse();
					ICCardController.instance().sendShipResult(false,slotNo,coilInfo.getPar_price());
				}
			} else if ("F".equals(msg.getPayMethod())) {
				PayControl.getInstance().closeAndRefundPayShipFail(7, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("R".equals(msg.getPayMethod())) {
				PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("S".equals(msg.getPayMethod())) {
				PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else {
				PayControl.getInstance().closeAndRefundPayShipFail(slotNo, msg.getTradeNo());
			}
			// Only positive error codes are sent as fault messages.
			if (msg.getErrCode() > 0) {
				TcnBoardIF.getInstance().sendMessageGzxx(slotNo, msg.getErrCode());
				OnShipFault(slotNo, msg.getErrCode(), getErrCodeMessageLifter(false, VendProtoControl.getInstance().getBoardType(slotNo), msg.getErrCode()));
			}
			if(TcnShareUseData.getInstance().isCashPayOpen())
			{
				TcnBoardIF.getInstance().reqStopCardPay();
			}
			isCashSettlement = true;
		}

		// Runs after either branch: a status 3 with error 2 on a slot below 100 empties coffee
		// stock so the screen shows the new count.
		if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539)
		{
			if (slotNo < 100 && 3 == shipStatus && msg.getErrCode() == 2)
			{
				// 欠料时清空数量，通知刷新画面剩余数量
				CoffeeStockClear();
			}
		}

		// Every report that got past the slot check reaches the UI, including status 1.
		OnShipMessage(msg.getBoardType(), slotNo, shipStatus, msg.getErrCode(), msg.getTradeNo(), msg.getAmount(), msg.getPayMethod());
		setKeyStatus(slotNo);
	}


	// 错误码解析
	private String getErrCodeMessageLifter(StringBuffer msg, int errCode) {
		if (errCode == 40) { // 出货超时故障
			msg.append(m_context.getString(R.string.board_lift_errcode_40));
		} else if (errCode == 41) { // 正在出货命令不允许出货
			msg.append(m_context.getString(R.string.board_lift_errcode_41));
		} else if (errCode == 42) {
			msg.append(m_context.getString(R.string.board_lift_errcode_42));
		} else if (errCode == 43) { // 货道处有商品链路Y检测出货故障
			msg.append(m_context.getString(R.string.board_lift_errcode_43));
		} else if (errCode == 44) { // 货道没有商品
			msg.append(m_context.getString(R.string.board_lift_errcode_44));
		} else if (errCode == 45) {
			msg.append(m_context.getString(R.string.board_lift_errcode_45));
		} else if (errCode == 46) { // 没有收到出货完成
			msg.append(m_context.getString(R.string.board_lift_errcode_46));
		} else if (errCode == 47) {
			msg.append(m_context.getString(R.string.board_lift_errcode_47));
		} else if (errCode == 48) {
			msg.append(m_context.getString(R.string.board_lift_errcode_48));
		} else if (errCode == 49) {
			msg.append(m_context.getString(R.string.board_lift_errcode_49));
		} else if (errCode == 0x32) { // 货道机器停在初始位置
			msg.append(m_context.getString(R.string.board_lift_errcode_50));
		} else if (errCode == 0x33) { // 升降机出货不到位
			// From here down to 0x39, the text variant depends on whether the digit display is
			// open.
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_51));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
			}
		} else if (errCode == 0x34) { // 升降机出货不到位
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_52));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
			}
		} else if (errCode == 0x35) { // 出货通路光栅故障－－挡货
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_53));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
			}
		} else if (errCode == 0x36) { // 出货通路光栅故障－－手放在托盘上
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_54));
			} else {
				msg.append(m_context.getString(R.string.board_beware_of_the_hand));
			}
		} else if (errCode == 0x37) { // 提货控制门执行关门失败
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_55));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
			}
		} else if (errCode == 0x38) { // 提货控制门执行关门失败
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_56));
			} else {
				msg.append(m_context.getString(R.string.board_lift_errcode_56_shj));
			}
		} else if (errCode == 0x39) { // 提货控制门执行开门失败
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_57));
			} else {
				msg.append(m_context.getString(R.string.board_lift_errcode_57_shj));
			}
		} else if (errCode == 0x3A) {
			msg.append(m_context.getString(R.string.board_lift_errcode_58));
		} else if (errCode == 0x3B) {
			msg.append(m_context.getString(R.string.board_lift_errcode_59));
		} else if (errCode == 0x3C) {
			msg.append(m_context.getString(R.string.board_lift_errcode_60));
		} else if (errCode == 0x3D) {
			msg.append(m_context.getString(R.string.board_lift_errcode_61));
		} else if (errCode == 0x01) {
			msg.append(m_context.getString(R.string.board_lift_errcode_1));
		} else if (errCode == 0x02) {
			msg.append(m_context.getString(R.string.board_lift_errcode_2));
		} else if (errCode == 0x03) {
			msg.append(m_context.getString(R.string.board_lift_errcode_3));
		} else if (errCode == 0x04) {
			msg.append(m_context.getString(R.string.board_lift_errcode_4));
		} else if (errCode == 0x05) {
			msg.append(m_context.getString(R.string.board_lift_errcode_5));
		} else if (errCode == 0x06) {
			msg.append(m_context.getString(R.string.board_lift_errcode_6));
		} else if (errCode == 0x07) {
			msg.append(m_context.getString(R.string.board_lift_errcode_7));
		} else if (errCode == 0x08) {
			msg.append(m_context.getString(R.string.board_lift_errcode_8));
		} else if (errCode == 0x09) {
			msg.append(m_context.getString(R.string.board_lift_errcode_9));
		} else if (errCode == 0x0A) {
			msg.append(m_context.getString(R.string.board_lift_errcode_10));
		} else if (errCode == 0x0B || errCode == 0x0C || errCode == 0x0D || errCode == 0x0E || errCode == 0x0F
				|| errCode == 0x10 || errCode == 0x11 || errCode == 0x12 || errCode == 0x13) {
			msg.append(m_context.getString(R.string.board_lift_errcode_10i));
		} else if (errCode == 0x15 || errCode == 0x16 || errCode == 0x17 || errCode == 0x18 || errCode == 0x19
				|| errCode == 0x1A || errCode == 0x1B || errCode == 0x1C || errCode == 0x1D) {
			msg.append(m_context.getString(R.string.board_lift_errcode_20i));
		} else if (errCode == 0x1E) {
			msg.append(m_context.getString(R.string.board_lift_errcode_30));
		} else if (errCode == 0x1F) {
			msg.append(m_context.getString(R.string.board_lift_errcode_31));
		} else if (errCode == 0x20) {
			msg.append(m_context.getString(R.string.board_lift_errcode_32));
		} else if (errCode == 0x21) {
			msg.append(m_context.getString(R.string.board_lift_errcode_33));
		} else if (errCode == 0x22) {
			msg.append(m_context.getString(R.string.board_lift_errcode_34));
		} else if (errCode == 0x23) {
			msg.append(m_context.getString(R.string.board_lift_errcode_35));
		} else if (errCode == 0x24) {
			msg.append(m_context.getString(R.string.board_lift_errcode_36));
		} else if (errCode == 0x25) {
			msg.append(m_context.getString(R.string.board_lift_errcode_37));
		} else if (errCode == 0x26) {
			msg.append(m_context.getString(R.string.board_lift_errcode_38));
		} else if (errCode == 0x40) {
			msg.append(m_context.getString(R.string.board_lift_errcode_64));
		} else if (errCode == 0x41) {
			msg.append(m_context.getString(R.string.board_lift_errcode_65));
		} else if (errCode == 0x50) {
			msg.append(m_context.getString(R.string.board_lift_errcode_80));
		} else if (errCode == 0xF0) {
			msg.append(m_context.getString(R.string.board_lift_errcode_240));
		} else if (errCode == 0xFF) { // 其他类故障
			msg.append(m_context.getString(R.string.board_lift_errcode_255));
		} else if (errCode == 0x7F) { // 已通知出货，没有出货执行动作
			msg.append(m_context.getString(R.string.board_lift_errcode_127));
		}
		return msg.toString();
	}


	private String getMessageLifter(boolean isResult, int coilID, int state, int errCode) {
		String msg = getErrCodeMessageLifter(isResult, coilID, errCode);
		// When errCode is 0 or less, state 0 replaces the decoded text with the "start" text and
		// state 1 replaces it with the success text. Any other state, or a positive code, keeps
		// the decoded text.
		if (state == 0) {// 出货状态，正在出货需要过滤错误码
			if (errCode <= 0) {
				msg = m_context.getString(R.string.board_drive_start);
			}
		} else {
			if (1 == state) {
				if (errCode <= 0) {
					msg = m_context.getString(R.string.board_drive_success);
				}
			}
		}
		return msg;
	}


	// 点阵错误码
	private String getErrCodeMessageLattice(int errCode) {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageLattice() errCode: " + errCode);

		StringBuffer msg = new StringBuffer();

		// -10 is checked first and returns the busy text on its own. Any code other than -10, 0 or
		// 255 yields an empty string.
		if (errCode == -10) {// 系统繁忙
			msg.append(m_context.getString(R.string.board_notify_sys_busy));
			return msg.toString();
		}

		if (errCode == 0) {// 正常

			msg.append(m_context.getString(R.string.board_drive_errcode_normal));

		} else if (errCode == 255) {// 其他

			msg.append(m_context.getString(R.string.board_drive_errcode_255));

		}

		return msg.toString();
	}


	// 错误码解析
	public String getErrCodeMessageSpring(boolean result, int errCode) {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageSpring() errCode: " + errCode);

		StringBuffer msg = new StringBuffer();

		// Code 0 returns early. The text depends only on result: success when true, the "normal"
		// text when false.
		if (errCode == 0) { // 出货成功
			if (result) {
				msg.append(m_context.getString(R.string.board_drive_success));
			} else {
				msg.append(m_context.getString(R.string.board_drive_errcode_normal));
			}
			return msg.toString();
		}

		msg.append(m_context.getString(R.string.board_drive_errcode));
		// The code is appended in decimal, so 0x83 shows as "131". Codes not listed below get only
		// this prefix and the number.
		msg.append(errCode);
		msg.append(" ");

		if (errCode == 1) {// 电机检测异常
			msg.append(m_context.getString(R.string.board_spring_errcode_1));
		} else if (errCode == 2) { // 送货检测异常
			msg.append(m_context.getString(R.string.board_spring_errcode_2));
		} else if (errCode == 3) { // 售货机忙
			msg.append(m_context.getString(R.string.board_spring_errcode_3));
		} else if (errCode == 4) { // 通讯超时
			msg.append(m_context.getString(R.string.board_spring_errcode_4));
		} else if (errCode == 0x16) { // 货道上有商品
			msg.append(m_context.getString(R.string.board_spring_errcode_16));
		} else if (errCode == 0x17) { // 货道上无商品
			msg.append(m_context.getString(R.string.board_spring_errcode_17));
		} else if (errCode == 0x18) { // 电机停在初始位置
			msg.append(m_context.getString(R.string.board_spring_errcode_18));
		} else if (errCode == 0x19) { // 没有收到出货反馈
			msg.append(m_context.getString(R.string.board_spring_errcode_19));
		} else if (errCode == 0x32) { // 货道不存在
			msg.append(m_context.getString(R.string.board_spring_errcode_32));
		} else if (errCode == 0x33) { // 货道已禁用
			msg.append(m_context.getString(R.string.board_spring_errcode_33));
		} else if (errCode == 0x34) { // 空间已锁货道
			msg.append(m_context.getString(R.string.board_spring_errcode_34));
		} else if (errCode == 0x35) { // 指定的数设货道不匹配
			msg.append(m_context.getString(R.string.board_spring_errcode_35));
		} else if (errCode == 0x48) { // 由于货道测试，不能出货
			msg.append(m_context.getString(R.string.board_spring_errcode_48));
		} else if (errCode == 0x49) { // 由于货道断电，不能出货
			msg.append(m_context.getString(R.string.board_spring_errcode_49));
		} else if (errCode == 0x50) { // 机器缺货
			// For 0x50 and 0x51, the resource names follow the decimal value (80, 81), not the hex
			// digits.
			msg.append(m_context.getString(R.string.board_spring_errcode_80));
		} else if (errCode == 0x51) {// 售货机已知货道缺货
			msg.append(m_context.getString(R.string.board_spring_errcode_81));
		} else if (errCode == 0x64) { // 升降机故障
			msg.append(m_context.getString(R.string.board_spring_errcode_64));
		} else if (errCode == 0x65) { // 升降机x轴故障
			msg.append(m_context.getString(R.string.board_spring_errcode_65));
		} else if (errCode == 0x66) { // 升降机y轴故障
			msg.append(m_context.getString(R.string.board_spring_errcode_66));
		} else if (errCode == 0x67) { // 已通知出货，没有出货执行动作
			msg.append(m_context.getString(R.string.board_spring_errcode_67));
		} else if (errCode == 0x82) { // 光栅已经挡住
			msg.append(m_context.getString(R.string.board_spring_errcode_82));
		} else if (errCode == 0x83) { // 电机运行超电流
			msg.append(m_context.getString(R.string.board_spring_errcode_83));
		} else if (errCode == 0x85) { // 出货反馈检测异常
			msg.append(m_context.getString(R.string.board_spring_errcode_84));
		} else if (errCode == 0x86) { // 加热时间太长
			msg.append(m_context.getString(R.string.board_spring_errcode_86));
		} else if (errCode == 0x87) { // 环境温度过低
			msg.append(m_context.getString(R.string.board_spring_errcode_87));
		} else if (errCode == 0x90) { // 提货门执行关超时
			msg.append(m_context.getString(R.string.board_spring_errcode_90));
		} else if (errCode == 0x91) { // 提货门执行开超时
			msg.append(m_context.getString(R.string.board_spring_errcode_91));
		} else if (errCode == 255) { // 其他类故障
			msg.append(m_context.getString(R.string.board_drive_errcode_255));
		}

		return msg.toString();
	}


	private void OnReqOffSlotNo(int slotNo, int msg2) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnReqOffSlotNo start: " + slotNo + " end: " + msg2);

		if (slotNo < 1) {
			return;
		}

		// A single slot is sent with a null list. A range is sent as a list.
		if (slotNo == msg2 || msg2 < 1) {// 断电单个货道
			VendProtoControl.getInstance().reqOff(slotNo, null);
		} else {// 断电一批连续货道
			CopyOnWriteArrayList<Integer> slotNoList = new CopyOnWriteArrayList<Integer>();
			// The range is inclusive and uses the same skip rule as the ship test. If the end is
			// below the start, an empty list is sent.
			for (int coildrawid = slotNo; coildrawid <= msg2; coildrawid++) {
				Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(coildrawid);
				if (coil_info.getCoil_id() <= 0 || coil_info.getWork_status() == 255) {
					continue;
				}
				slotNoList.add(coildrawid);
			}
			VendProtoControl.getInstance().reqOff(slotNo, slotNoList);
		}

	}


	// 需要进行出货测试的货道
	private void OnTestSlotNo(int slotNo, int msg2) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnTestSlotNo start: " + slotNo + " end: " + msg2);

		// Slot numbers start at 1. A start of 0 or below is ignored.
		if (slotNo < 1) {
			return;
		}

		// When handleShipTest returns true, it has taken over the test and the default request is
		// skipped.
		if (TcnBoardIF.getInstance().handleShipTest(slotNo, msg2)) {
			return;
		}

		// An end equal to the start, or below 1, means a single slot is tested.
		if (slotNo == msg2 || msg2 < 1) {// 测试单个货道
			CopyOnWriteArrayList<Integer> slotNoList = new CopyOnWriteArrayList<Integer>();
			slotNoList.add(slotNo);
			reqShipTest(slotNo, slotNoList);
		} else {// 测试一批连续货道
			CopyOnWriteArrayList<Integer> slotNoList = new CopyOnWriteArrayList<Integer>();
			// The range is inclusive, and slots with id 0 or less or work status 255 are skipped.
			// For 3..6 with slot 4 at status 255, the list is [3, 5, 6]. If the end is below the
			// start but at least 1, the list is empty and is still sent.
			for (int coildrawid = slotNo; coildrawid <= msg2; coildrawid++) {
				Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(coildrawid);
				if (coil_info.getCoil_id() <= 0 || coil_info.getWork_status() == 255) {
					continue;
				}
				slotNoList.add(coildrawid);
			}
			reqShipTest(slotNo, slotNoList);
		}

	}


	// MDB 付款超时上报
	private void OnEndEffectiveTime() {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnEndEffectiveTime()");
		stopUpdatePayTimer();

		String data = TcnShareUseData.getInstance().getTcnDataType();

		if (TcnConstant.DATA_TYPE[44].equals(data)) {
			// Only data type 44 sends a select-cancel to the board. Every type still gets UI
			// message 47.
			VendProtoControl.getInstance().reqSelectCancel();
		}

		TcnBoardIF.getInstance().sendMsgToUI(47, -1, -1, -1L, null, null, null, null, null);

	}


	public void outCoinmonery() {

		// No change is paid while a ship is pending or running. Each check returns without paying,
		// so the caller has to call again later.
		if (TcnBoardIF.getInstance().isToShip()) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery isToShip");
			return;
		}
		if (VendProtoControl.getInstance().isShiping()) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery isShiping");
			return;
		}
		// 要找零必须出货了才行
		if (TcnShareUseData.getInstance().isNoConsumptionNoRefund() && !m_bCashHasShiped) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery m_bCashHasShiped false");
			return;
		}
		// 零钱找零
		if (TcnShareUseData.getInstance().getMdbBoardType() == 256) // 零钱找零
		{
			VendProtoControl.getInstance().payOutCashBalance();
		}
		// 是否带纸币器
		else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery nv200 dPayBalance: " + sumINTMONEY);
			NV200Control.getInstance().payOutCashBalance();
		} else if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery mdb dPayBalance: " + sumINTMONEY);
			MdbControl.getInstance().payOutCashBalance();
		} else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
			// 既是MDB也是NV200时,合并两边余额后由NV200找零
			BigDecimal big = new BigDecimal("100");
			// Both balances are scaled by 100, added, then divided by 100, so the result is their
			// plain sum. For example, an MDB balance of 1.50 and an NV200 balance of 2.00 give 150
			// + 200 = 350, then 3.50.
			sumINTMONEY = new BigDecimal(getBalance()).multiply(big)
					.add(NV200Protocol.getInstance().getPayBalance().multiply(big)).divide(big);
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery nv200ormdb dPayBalance: " + sumINTMONEY);
			// The MDB share is now inside the combined amount that NV200 pays out, so it is zeroed
			// here to keep it from being counted on both sides.
			MdbControl.getInstance().setPayBalance(new BigDecimal(0));
			NV200Control.getInstance().setPayToNV200BanlancePlus(sumINTMONEY);
			NV200Control.getInstance().payCommonOutCashBalance(sumINTMONEY);
		}
	}


	private void addStock(Coil_info coil_info) {
		// The restock fault is sent only below 10. For example, 9 left triggers it, while 10 does
		// not.
		if (coil_info.getExtant_quantity() < 10) {// 提示补货 低于10个就提示补货
			TcnBoardIF.getInstance().sendMessageFaults(coil_info.getCoil_id(), TcnUtility.getFaultsDeviceTypes5004(),
					String.valueOf(1), "80", "");
		}
	}


	// 暖宝宝机内部故障上报特殊处理（返回错误码 特殊处理）
	private void checkErrCodeHeatMachine(int err_code) {
		String data_type = TcnShareUseData.getInstance().getTcnDataType();
		// Once isGoodsFault is set, neither board branch below runs and no fault runnable is
		// queued.
		boolean isGoodsFault = TcnShareUseData.getInstance().getOtherDataBoolen("isGoodsFault", false);
		if (isGoodsFault) {
			return;
		}
		// 暖宝宝机的货道故障特殊处理
		if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "---》出货失败" + err_code);

			if (err_code == 0x83 || err_code == 0x85 || err_code == 0x88) {
				// The flag is stored before the runnable is queued, so it is already set when the
				// runnable runs on the executor thread.
				TcnShareUseData.getInstance().setOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], "1");
				ExecutorManager.getInstance().execute(FaultSlotRunnable);
			}

		} else if (data_type.equals(TcnConstant.DATA_TYPE[27]))
		{
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "---》出货失败" + err_code);

			// This board type uses a different set of codes (0x50, 0x64, 0x28) from the 2560 board
			// (0x83, 0x85, 0x88).
			if (err_code == 0x50 || err_code == 0x64 || err_code == 0x28) {
				TcnShareUseData.getInstance().setOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], "1");
				ExecutorManager.getInstance().execute(FaultSlotRunnable);
			}
		}

	}


    /**
     * This does not use the tables above; it passes the caller's board type to StandDrive instead
     * of reading it from TcnBoardIF.
     */
    public String getErrorCode(int err, int ysBoardType) {

        // A new buffer is made on each call, so the result holds only what StandDrive appends.
        StringBuffer buffer = new StringBuffer();
        return StandDrive.getInstance().getErrCodeMessageBoard(ysBoardType, buffer, err).toString();
    }


    // Appends the text for an error code of the current YS board type and returns the whole buffer
    private String getErrCodeMessageYsBoard(StringBuffer buffer, int code) {
        // The board type is read from TcnBoardIF on every call rather than passed in, so the same
        // code can give different text if that type changes between calls.
        int boardType = TcnBoardIF.getInstance().getYsBoardType();
        // Each board type has its own table and the codes overlap. For example, code 1 is a bag
        // motor fault here, an up/down motor fault for 2560 and 2569, and a wrong channel number
        // in the fallback table.
        if (boardType == 3328) {
            switch (code) {
                case 1:
                    buffer.append("出袋电机断线");
                    break;
                case 2:
                    buffer.append("出袋电机过流");
                    break;
                case 3:
                    buffer.append("出袋电机超时");
                    break;
                case 20:
                    buffer.append("阀门电机断线");
                    break;
                case 21:
                    buffer.append("阀门电机过流");
                    break;
                case 22:
                    buffer.append("阀门电机超时");
                    break;
                case 120:
                    buffer.append("EEPROM错误");
                    break;
                case 121:
                    buffer.append("打完米没按出米按钮");
                    break;
                case 122:
                    buffer.append("与称重通讯故障（包含发送指令无返回，长时间不上传重量）");
                    break;
                case 123:
                    buffer.append("出袋超时（超出时间未检测到开关弹起）");
                    break;
                case 124:
                    buffer.append("袋子用尽（超过时间未检测到开关压住）");
                    break;
                case 125:
                    buffer.append("出袋检测开关坏（超过出袋时间开关仍压住）");
                    break;
                case 126:
                    buffer.append("碾米不足，可能谷子不够,或碾米机构出错");
                    break;
                case 127:
                    buffer.append("出米超时(超过时间)，可能是阀门坏或米卡住");
                    break;
                // Codes outside this table append nothing and leave the buffer as it was.
                default:
                    break;

            }
        } else if (boardType == 2560) {
            // Codes come in blocks of ten per motor (1-5, 11-14, 21-23, 41-43, 61-63), with 120
            // and up for board-level faults. Numbers in the gaps fall through to default.
            switch (code) {
                case 1:
                    buffer.append("上下电机断线");
                    break;
                case 2:
                    buffer.append("上下电机过流");
                    break;
                case 3:
                    buffer.append("上下电机超时");
                    break;
                case 4:
                    buffer.append("上下电机堵转");
                    break;
                case 5:
                    buffer.append("上下电机回不到原点(可能是皮带没装)");
                    break;

                case 11:
                    buffer.append("取货门电机断线");
                    break;
                case 12:
                    buffer.append("取货门电机过流");
                    break;
                case 13:
                    buffer.append("取货门电机超时");
                    break;
                case 14:
                    buffer.append("取货门光检信号不良");
                    break;


                case 21:
                    buffer.append("微波炉侧门电机断线");
                    break;
                case 22:
                    buffer.append("微波炉侧门电机过流");
                    break;
                case 23:
                    buffer.append("微波炉侧门电机超时");
                    break;

                case 41:
                    buffer.append("微波炉底门电机断线");
                    break;
                case 42:
                    buffer.append("微波炉底门电机过流");
                    break;
                case 43:
                    buffer.append("微波炉底门电机超时(可能是底门按键失效)");
                    break;

                case 61:
                    buffer.append("传送带电机断线");
                    break;
                case 62:
                    buffer.append("传送带电机过流");
                    break;
                case 63:
                    buffer.append("传送带电机超时(可能是过货光检失效)");
                    break;

                // Codes 120-122 have the same text in the 2560 and 2569 tables. Codes 123-129,
                // 131, 133, 134, 139 and 141 exist only in this table.
                case 120:
                    buffer.append("EEPROM错误");
                    break;
                case 121:
                    buffer.append("有货待取");
                    break;
                case 122:
                    buffer.append("货道驱动板故障");
                    break;

                case 123:
                    buffer.append("微波炉关门失败");
                    break;
                case 124:
                    buffer.append("磁控管1没有工作");
                    break;
                case 125:
                    buffer.append("磁控管2没有工作");
                    break;
                case 126:
                    buffer.append("磁控管3没有工作");
                    break;
                case 127:
                    buffer.append("磁控管1过热");
                    break;
                case 128:
                    buffer.append("磁控管2过热");
                    break;
                case 129:
                    buffer.append("磁控管3过热");
                    break;
                case 130:
                    buffer.append("货道故障");
                    break;
                case 131:
                    buffer.append("无效电机");
                    break;
                case 132:
                    buffer.append("取物口无货，可能货卡在微波炉内");
                    break;
                case 133:
                    buffer.append("传送带卡货");
                    break;
                case 134:
                    buffer.append("溜货板不能压到位");
                    break;
                case 136:
                    buffer.append("货道驱动板回复超时");
                    break;
                case 137:
                    buffer.append("货道驱动板返回错误");
                    break;
                case 138:
                    buffer.append("货道驱动板回复格式错误");
                    break;
                case 139:
                    buffer.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
                    break;
                case 140:
                    buffer.append("取货箱底部光检错误");
                    break;
                case 141:
                    buffer.append("传送带运货入箱时卡在光检位置尝试回退多次仍失败");
                    break;
                case 142:
                    buffer.append("玻璃门开着");
                    break;

                default:
                    break;

            }

        } else if (boardType == 2569) {
            // Unlike the 2560 table, this one puts the conveyor at 11-13 and the pickup door at
            // 31-34, so a code can name a different motor depending on the board.
            switch (code) {
                case 1:
                    buffer.append("上下电机断线");
                    break;
                case 2:
                    buffer.append("上下电机过流");
                    break;
                case 3:
                    buffer.append("上下电机超时");
                    break;
                case 4:
                    buffer.append("上下电机堵转");
                    break;
                case 5:
                    buffer.append("上下电机回不到原点(可能是皮带没装)");
                    break;

                case 11:
                    buffer.append("传送带电机断线");
                    break;
                case 12:
                    buffer.append("传送带电机过流");
                    break;
                case 13:
                    buffer.append("传送带电机超时(可能是过货光检失效)");
                    break;

                case 21:
                    buffer.append("侧门电机断线");
                    break;
                case 22:
                    buffer.append("侧门电机过流");
                    break;
                case 23:
                    buffer.append("侧门电机超时");
                    break;

                case 31:
                    buffer.append("取货门电机断线");
                    break;
                case 32:
                    buffer.append("取货门电机过流");
                    break;
                case 33:
                    buffer.append("取货门电机超时");
                    break;

                case 34:
                    buffer.append("取货门光检信号不良");
                    break;

                case 120:
                    buffer.append("EEPROM错误");
                    break;
                case 121:
                    buffer.append("有货待取");
                    break;
                case 122:
                    buffer.append("货道驱动板故障");
                    break;
                case 130:
                    buffer.append("货道故障");
                    break;

                // This shares its number with the 2560 table but gives a different likely cause.
                case 132:
                    buffer.append("取物口无货，可能货掉落到其它位置");
                    break;

                // Codes 135 and 201 appear only in this table.
                case 135:
                    buffer.append("通道号错误");
                    break;

                case 136:
                    buffer.append("货道驱动板回复超时");
                    break;
                case 137:
                    buffer.append("货道驱动板返回错误");
                    break;
                case 138:
                    buffer.append("货道驱动板回复格式错误");
                    break;
                case 140:
                    buffer.append("取货箱底部光检错误");
                    break;
                case 142:
                    buffer.append("门开着");
                    break;
                case 201:
                    buffer.append("关不上取货门,光检故障或人为故意遮挡");
                    break;

                default:
                    break;

            }

        } else {
            // Any board type other than 3328, 2560 and 2569 uses this table.
            switch (code) {
                case 1:
                    buffer.append("错误通道号");
                    break;
                case 2:
                    buffer.append("忙");
                    break;
                case 3:
                    buffer.append("电机不存在,可能电机插头松了");
                    break;
                case 4:
                    buffer.append("密钥不合法");
                    break;
                case 5:
                    buffer.append("电机过流,可能卡货了");
                    break;
                case 6:
                    buffer.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;
                case 7:
                    buffer.append("可能有下MOS损坏");
                    break;
                case 8:
                    buffer.append("可能有上MOS损坏");
                    break;
                case 9:
                    buffer.append("无光检信号或缺货");
                    break;
                default:
                    break;

            }

        }

        // The whole buffer is returned, so any text the caller put in before the call is part of
        // the result. For an unknown code that earlier text is all that comes back, and an empty
        // buffer gives "".
        return buffer.toString();
    }


    
            
    /** [标准机]:获取 错误码 可读信息 */
    private String getErrCodeMessageStand(StringBuffer stringBuffer , int _errID){

        // The text is appended to the caller's buffer, and the whole buffer is returned, so any
        // text already in it stays in front. Example: a buffer holding "E:" and code 3 on board
        // type 769 returns "E:" followed by the code 3 text. A code with no entry for the current
        // board appends nothing, and the buffer's earlier content comes back unchanged, or "" for
        // a new buffer. The board type is read before the BanliJi check, even though that path
        // does not use it.
        int ysBoardType = TcnBoardIF.getInstance().getYsBoardType();// 获取主板类型

        // This flag is checked before any board type, so when it is set, the board type does not
        // matter and the StandDrive lookup handles every code.
        if (TcnShareUseData.getInstance().isNowBanliJi()) {
            StandDrive.getInstance().getErrCodeMessageBoard(0,stringBuffer,_errID);
        }else if(ysBoardType == 769){

            // Codes only mean something together with the board type. Code 1 gives different text
            // on 769, 2562, 2564/2573 and every other board.
            switch (_errID){

                case 1:
                    stringBuffer.append("货道不存在");
                    break;

                case 2:
                    stringBuffer.append("层超出范围");
                    break;

                case 3:
                    stringBuffer.append("货道电机过流");
                    break;

                case 4:
                    stringBuffer.append("货道电机开路");
                    break;

                case 5:
                    stringBuffer.append("货道电机转动超时");
                    break;

                case 6:
                    stringBuffer.append("光检无发射时也有输出");
                    break;

                case 7:
                    stringBuffer.append("光检禁能时，无信号输出");
                    break;

                case 8:
                    stringBuffer.append("光检出货时，一直有信号输出");
                    break;

                case 9:
                    stringBuffer.append("电机有转动，但没有掉货");
                    break;

                case 10:
                    stringBuffer.append("秘钥不合法");
                    break;

                default:
                    break;

            }

            // The second switch covers 500–507, and the first covers 1–10. The ranges do not
            // overlap, so at most one of the two appends for a given code.
            switch (_errID){

                case 500:
                    stringBuffer.append("升降电机开路");
                    break;

                case 501:
                    stringBuffer.append("升降电机过流");
                    break;

                case 502:
                    stringBuffer.append("升降电机超时");
                    break;

                case 503:
                    stringBuffer.append("升降电机堵转");
                    break;

                case 504:
                    stringBuffer.append("升降电机找不到原点");
                    break;

                case 505:
                    stringBuffer.append("NMOS短路");
                    break;

                case 506:
                    stringBuffer.append("PMOS短路");
                    break;

                case 507:
                    stringBuffer.append("驱动板无通迅");
                    break;

            }

        }else if(ysBoardType == 2562){
            // The motor and vend codes are 1–13, and the following switch handles 1000–1011.
            // Because the ranges are disjoint, one code never gets two texts.
            switch (_errID){

                case 1:
                    stringBuffer.append("5V电机断线");
                    break;

                case 2:
                    stringBuffer.append("5V电机过流");
                    break;

                case 3:
                    stringBuffer.append("24V电机断线");
                    break;

                case 4:
                    stringBuffer.append("24V电机过流");
                    break;

                case 5:
                    stringBuffer.append("24V电机卡住 或霍尔不良");
                    break;

                case 6:
                    stringBuffer.append("24V电机超时");
                    break;

                case 7:
                    stringBuffer.append("承货板按键不能回位");
                    break;

                case 8:
                    stringBuffer.append("夹货板电机底部按键检测不到");
                    break;

                case 9:
                    stringBuffer.append("货物感应按键不起作用");
                    break;

                case 10:
                    stringBuffer.append("无货");
                    break;

                case 11:
                    stringBuffer.append("电磁铁货道无电流");
                    break;

                case 12:
                    stringBuffer.append("直积道转不到缺口");
                    break;

                case 13:
                    stringBuffer.append("电磁铁货道掉货开关无变化");
                    break;

                default:
                    break;

            }
            // Codes 1007–1009 are absent, so they append nothing on this board.
            switch (_errID){

                case 1000:
                    stringBuffer.append("错误通道号");
                    break;

                case 1001:
                    stringBuffer.append("温度探头1故障或不存在");
                    break;

                case 1002:
                    stringBuffer.append("温度探头2故障或不存在");
                    break;

                case 1003:
                    stringBuffer.append("温度探头3故障或不存在");
                    break;

                case 1004:
                    stringBuffer.append("温度探头4故障或不存在");
                    break;

                case 1005:
                    stringBuffer.append("温度探头5故障或不存在");
                    break;

                case 1006:
                    stringBuffer.append("压缩机通电但没有工作");
                    break;

                case 1010:
                    stringBuffer.append("发了太多第1包，重启前不得再次升级");
                    break;

                case 1011:
                    stringBuffer.append("错误的包序号");
                    break;

                default:
                    break;

            }
        }

        else if (ysBoardType == 1536
                || ysBoardType == 1537) {

            // The coffee lookup writes into its own new buffer, and only its returned string is
            // added here. Text the caller already had is therefore not passed into that lookup.
            stringBuffer.append(getErrCodeMessageCoffNew(new StringBuffer(),_errID));

        }else if(ysBoardType == 2564 || ysBoardType == 2573){

            // On board types 2564 and 2573, entries read from string resources follow the app
            // locale. Entries written as literals always append the same fixed text. The codes are
            // sparse, so unlisted values such as 6–8 or 1029 append nothing.
            switch (_errID){

                case 1:
                    // getString needs m_context to be non-null. It is used here and in every other
                    // resource-backed case of this branch.
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_disconnection));
                    break;

                case 2:
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_overcurrent));
                    break;

                case 3:
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_timeout));
                    break;

                case 4:
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_stall));
                    break;

                case 5:
                    stringBuffer.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                    break;

                case 9:
                    stringBuffer.append("大门未关升降机不能动");
                    break;

                case 11:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_disconnection));
                    break;

                case 12:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_overcurrent));
                    break;

                case 13:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_timeout));
                    break;

                case 14:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_stall));
                    break;

                case 15:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_exceeds_the_maximun_number_of_steps));
                    break;

                case 19:
                    stringBuffer.append("大门未关平移电机不能动");
                    break;

                case 21:
                    stringBuffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_disconnection));
                    break;

                case 22:
                    stringBuffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_overcurrent));
                    break;

                case 23:
                    stringBuffer.append("取货门电机运行超时");
                    break;

                case 24:
                    stringBuffer.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                    break;

                case 31:
                    stringBuffer.append("卷帘电机断线");
                    break;

                case 32:
                    stringBuffer.append("卷帘电机过流");
                    break;

                case 33:
                    stringBuffer.append("卷帘运行超时");
                    break;

                case 41:
                    stringBuffer.append("防盗锁电机断线");
                    break;

                case 42:
                    stringBuffer.append("防盗锁电机过流");
                    break;

                case 43:
                    stringBuffer.append("防盗锁电机超时");
                    break;

                case 51:
                    stringBuffer.append("蓝子推出电机断线");
                    break;

                case 52:
                    stringBuffer.append("蓝子推出电机过流");
                    break;

                case 53:
                    stringBuffer.append("蓝子推出电机超时");
                    break;

                case 61:
                    stringBuffer.append("蓝子主轴电机断线");
                    break;

                case 62:
                    stringBuffer.append("蓝子主轴电机过流");
                    break;

                case 63:
                    stringBuffer.append("蓝子主轴电机超时");
                    break;

                case 71:
                    stringBuffer.append("大门电机锁断线");
                    break;

                case 72:
                    stringBuffer.append("大门电机锁过流");
                    break;

                case 73:
                    stringBuffer.append("大门电机锁超时");
                    break;

                case 80:
                    stringBuffer.append("售空");
                    break;

                case 82:
                    stringBuffer.append("电机货道断线");
                    break;

                case 83:
                    stringBuffer.append("电机货道过流");
                    break;

                case 84:
                    stringBuffer.append("电机货道超时");
                    break;

                case 85:
                    stringBuffer.append("等待取货中");
                    break;

                case 100:
                    stringBuffer.append("无法脱钩");
                    break;

                case 204:
                    stringBuffer.append("未检测到压缩机电流，及电压");
                    break;

                case 207:
                    stringBuffer.append("防夹手光电接线故障或被挡住");
                    break;

                case 208:
                    stringBuffer.append("进货光电接线故障或被挡住");
                    break;

                case 250:
                    stringBuffer.append("输入短路");
                    break;

                case 255:
                    stringBuffer.append("货道驱动板通讯故障");
                    break;

                // The 1000+ range continues in the same switch, so a code is matched once, against
                // a single table, on this board.
                case 1000:
                    stringBuffer.append("通道错误");
                    break;

                case 1001:
                    stringBuffer.append("超出擦除次数限制");
                    break;

                case 1002:
                    stringBuffer.append("错误升级包号");
                    break;

                case 1003:
                    stringBuffer.append("蓝子有货");
                    break;

                case 1004:
                    stringBuffer.append("防夹手被挡住");
                    break;

                case 1005:
                    stringBuffer.append("防夹手光电失效");
                    break;

                case 1006:
                    stringBuffer.append("进货光电失效");
                    break;

                case 1007:
                    stringBuffer.append("CAN网络不通");
                    break;

                case 1008:
                    stringBuffer.append("CAN网络超时");
                    break;

                case 1009:
                    stringBuffer.append("层号错误");
                    break;

                case 1010:
                    stringBuffer.append("命令不支持");
                    break;

                case 1011:
                    stringBuffer.append("帘子电机无法到达或故障");
                    break;

                case 1012:
                    stringBuffer.append("动作干涉");
                    break;

                case 1013:
                    stringBuffer.append("超范围");
                    break;

                case 1014:
                    stringBuffer.append("层内学习失败,可能该层未装平,或层高偏差");
                    break;

                case 1015:
                    stringBuffer.append("层高学习失败，最底层高度或X,Y原点偏差 立柱蓝子不平行");
                    break;

                case 1016:
                    stringBuffer.append("起始货道学习失败，最底层高度或X,Y原点偏差");
                    break;

                case 1017:
                    stringBuffer.append("找不到激光");
                    break;

                case 1018:
                    stringBuffer.append("蓝子电路板重启");
                    break;

                case 1019:
                    stringBuffer.append("蓝子电路板无法到达");
                    break;

                case 1020:
                    stringBuffer.append("电机电路板重启");
                    break;

                case 1021:
                    stringBuffer.append("电机电路板无法到达");
                    break;

                case 1022:
                    stringBuffer.append("防盗锁失效");
                    break;

                case 1023:
                    stringBuffer.append("双光电无法到达");
                    break;

                case 1024:
                    stringBuffer.append("门板无法到达");
                    break;

                case 1025:
                    stringBuffer.append("摆臂未回收");
                    break;

                case 1026:
                    stringBuffer.append("进货光检被挡住可能货满了");
                    break;

                case 1027:
                    stringBuffer.append("电磁锁动作后不锁止");
                    break;

                case 1028:
                    stringBuffer.append("帘子半位置开关故障");
                    break;

                case 1030:
                    stringBuffer.append("升级文件错误");
                    break;

                case 1031:
                    stringBuffer.append("篮子运行过程中前挡板掉出来");
                    break;
            }

        } else {

            // This branch covers every board type not matched above, including unknown ones. Only
            // codes 1–9 produce text here, and any other code leaves the buffer unchanged.
            switch (_errID) {

                case 1:
                    stringBuffer.append("错误通道号");
                    break;

                case 2:
                    stringBuffer.append("忙");
                    break;

                case 3:
                    stringBuffer.append("电机不存在,可能电机插头松了");
                    break;

                case 4:
                    stringBuffer.append("密钥不合法");
                    break;

                case 5:
                    stringBuffer.append("电机过流,可能卡货了");
                    break;

                case 6:
                    stringBuffer.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;

                case 7:
                    stringBuffer.append("可能有下MOS损坏");
                    break;

                case 8:
                    stringBuffer.append("可能有上MOS损坏");
                    break;

                case 9:
                    stringBuffer.append("无光检信号或缺货");
                    break;

            }
        }

        // Returns the whole buffer, not just the text added by this call. When nothing matched,
        // this is the caller's original content.
        return stringBuffer.toString();
    }


    // Appends the text for a lift board error code to sb and returns the whole buffer
    private String getErrCodeMessageDjs(StringBuffer sb, int errcode) {
        // This table mixes resource lookups with fixed Chinese literals. Only the resource cases
        // depend on m_context and on the locale.
        switch (errcode) {
            case 0x01:
                // Codes 0x01 to 0x03 use the _hefan variants of the lift strings. 0x04 and 0x05
                // append fixed literals instead.
                sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 0x02:
                sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 0x03:
                sb.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 0x04:
                // These literal cases, like 0x0b to 0x0f, 0x15 to 0x17, 0x1f to 0x21, 0x3d, 0x41,
                // 0x64 and 0x65, stay in Chinese under every locale.
                sb.append("升降电机堵转");
                break;
            case 0x05:
                sb.append("升降电机超过最大步数");
                break;
            case 0x06:
                sb.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 0x07:
                sb.append(m_context.getString(R.string.board_lift_errcode_7));
                break;
            case 0x08:
                sb.append(m_context.getString(R.string.board_lift_errcode_8));
                break;
            case 0x09:
                sb.append(m_context.getString(R.string.board_lift_errcode_9));
                break;
            case 0x0a:
                sb.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            case 0x0b:
                sb.append("平移电机断线");
                break;
            case 0x0c:
                sb.append("平移电机过流");
                break;
            case 0x0d:
                sb.append("平移电机超时");
                break;
            case 0x0e:
                sb.append("平移电机堵转");
                break;
            case 0x0f:
                sb.append("平移电机超过最大步数");
                break;

            case 0x15:
                sb.append("取货门电机断线");
                break;
            case 0x16:
                sb.append("取货门电机过流");
                break;
            case 0x17:
                sb.append("取货门电机超时");
                break;

            case 0x1E:
                sb.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 0x1F:
                sb.append("出货推杆电机断线");
                break;
            case 0x20:
                sb.append("出货推杆电机过流");
                break;
            case 0x21:
                sb.append("出货推杆电机超时");
                break;
            case 0x22:
                sb.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 0x23:
                sb.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 0x24:
                sb.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 0x25:
                sb.append(m_context.getString(R.string.board_lift_errcode_37));
                break;

            case 0x28:
                sb.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                sb.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2a:
                sb.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2b:
                sb.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2c:
                sb.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2d:
                sb.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 0x2e:
                sb.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 0x2f:
                sb.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 0x30:
                sb.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 0x31:
                sb.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            // Unlike getErrCodeMessageZjqh, codes 0x32 to 0x38 here use the plain
            // board_lift_errcode_50 to 56 resources.
            case 0x32:
                sb.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 0x33:
                sb.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 0x34:
                sb.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 0x35:
                sb.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 0x36:
                sb.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 0x37:
                sb.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 0x38:
                sb.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 0x39:
                sb.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 0x3a:
                sb.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 0x3B:
                sb.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            case 0x3D:
                sb.append("货道故障");
                break;
            case 0x40:
                sb.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x41:
                sb.append("卡货");
                break;
            case 0x50:
                sb.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 0x64:
                sb.append("取货口有货未取出");
                break;
            // Case order inside the switch has no effect on matching, so 0x7F sitting between 0x64
            // and 0x65 changes nothing. This table maps 127 rather than 0xFF.
            case 0x7F:
                sb.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 0x65:
                sb.append("光检故障");
                break;

        }

        // Unlisted codes, such as 0x26, 0x27, 0x3c or 0xF0, fall through with sb unchanged. A
        // caller cannot tell an unknown code from a known one by the return value alone.
        return sb.toString();
    }


    // Appends the text for a lift board error code to sb and returns the whole buffer
    private String getErrCodeMessageSx(StringBuffer sb, int errcode) {
        // This table appends only fixed Chinese literals and never reads m_context. It therefore
        // works while m_context is null, and its text does not change with the device locale.
        switch (errcode) {
            case 0x01:
                sb.append("升降电机断线");
                break;
            case 0x02:
                sb.append("升降电机过流");
                break;
            case 0x03:
                sb.append("升降电机超时");
                break;
            case 0x04:
                sb.append("升降电机堵转");
                break;
            case 0x05:
                sb.append("升降电机超过最大步数");
                break;

            case 0x0b:
                sb.append("平移电机断线");
                break;
            case 0x0c:
                sb.append("平移电机过流");
                break;
            case 0x0d:
                sb.append("平移电机超时");
                break;
            case 0x0e:
                sb.append("平移电机堵转");
                break;
            case 0x0f:
                sb.append("平移电机超过最大步数");
                break;
            case 0x15:// 21
                sb.append("取货门电机断线");
                break;
            case 0x16:// 22
                sb.append("取货门电机过流");
                break;
            case 0x17:// 23
                sb.append("取货门运行超时");
                break;
            case 0x18:// 24
                sb.append("取货门防夹手光检被挡住");
                break;
            case 0x1F:// 31
                sb.append("侧门电机断线");
                break;
            case 0x20:// 32
                sb.append("侧门电机过流");
                break;
            case 0x21:// 33
                sb.append("侧门运行超时");
                break;
            case 0x29:// 41
                sb.append("侧门压紧电机断线");
                break;
            case 0x2A:// 42
                sb.append("侧门压紧电机过流");
                break;
            case 0x2B:// 43
                sb.append("侧门压紧电机运行超时");
                break;
            case 0x33:
                sb.append("移动平台推杆电机断线");
                break;
            case 0x34:
                sb.append("移动平台推杆电机过流");
                break;
            case 0x35:
                sb.append("移动平台推杆运行超时");
                break;
            case 0x3D:// 61
                sb.append("移动平台皮带电机断线");
                break;
            case 0x3E:// 62
                sb.append("移动平台皮带电机过流");
                break;
            case 0x47:// 71
                sb.append("取货平台皮带电机断线");
                break;
            case 0x48:// 72
                sb.append("取货平台皮带电机过流");
                break;
            case 0x50:// 80
                sb.append("售空");
                break;
            case 0x51:// 81
                sb.append("商品出到移动平台超时");
                break;
            case 0x53:// 83
                sb.append("无效货道");
                break;
            case 0x54:// 84
                sb.append("货道故障");
                break;
            case 0x55:// 85
                sb.append("商品出到取货平台超时");
                break;
            case 0xC8:// 200
                sb.append("取货平台有商品（如果没有检查取货平台光检）");
                break;
            case 0xC9:// 201
                sb.append("移动平台上有商品（如果没有检查移动平台传感器）");
                break;
            case 0xF0:// 240
                sb.append("芯片存储故障");
                break;

        }

        // As in the other tables, codes without a case, such as 0x06 to 0x0a or 0x52, append
        // nothing. The prior buffer contents are returned as they were.
        return sb.toString();
    }


    // Appends the text for a lift board error code to sb and returns the whole buffer
    private String getErrCodeMessageZjqh(StringBuffer sb, int errcode) {
        // errcode must be the unsigned byte value, 0 to 255. A Java byte 0xF0 passed without
        // masking with 0xFF arrives as -16 and matches no case here.
        switch (errcode) {
            case 0x01:
                sb.append(m_context.getString(R.string.board_lift_errcode_1));
                break;
            case 0x02:
                sb.append(m_context.getString(R.string.board_lift_errcode_2));
                break;
            case 0x03:
                sb.append(m_context.getString(R.string.board_lift_errcode_3));
                break;
            case 0x04:
                sb.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 0x05:
                sb.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 0x06:
                sb.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 0x07:
                sb.append(m_context.getString(R.string.board_lift_errcode_7));
                break;
            case 0x08:
                sb.append(m_context.getString(R.string.board_lift_errcode_8));
                break;
            case 0x09:
                sb.append(m_context.getString(R.string.board_lift_errcode_9));
                break;
            case 0x0a:
                sb.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            // Codes 0x0b through 0x13 all give the same single message.
            case 0x0b:
            case 0x0c:
            case 0x0d:
            case 0x0e:
            case 0x0f:
            case 0x10:
            case 0x11:
            case 0x12:
            case 0x13:
                sb.append(m_context.getString(R.string.board_lift_errcode_10i));
                break;
            // Codes 0x15 through 0x1d (21 to 29) all give the same single message. 0x14 has no
            // case and appends nothing.
            case 0x15:// 21
            case 0x16:// 22
            case 0x17:// 23
            case 0x18:// 24
            case 0x19:// 25
            case 0x1a:// 26
            case 0x1b:// 27
            case 0x1c:// 28
            case 0x1d:// 29
                sb.append(m_context.getString(R.string.board_lift_errcode_20i));
                break;

            case 0x1e:// 30
                sb.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 0x1f:// 31
                sb.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 0x20:// 32
                sb.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 0x21:// 33
                sb.append(m_context.getString(R.string.board_lift_errcode_33));
                break;
            case 0x22:// 34
                sb.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 0x23:// 35
                sb.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 0x24:// 36
                sb.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 0x25:// 37
                sb.append(m_context.getString(R.string.board_lift_errcode_37));
                break;
            case 0x26:// 38
                sb.append(m_context.getString(R.string.board_lift_errcode_38));
                break;

            case 0x28:
                sb.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                sb.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2a:
                sb.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2b:
                sb.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2c:
                sb.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2d:
                sb.append(m_context.getString(R.string.board_lift_errcode_45));
                break;

            case 0x2e:
                sb.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            // From 0x32 on, this table uses the zjqh-specific resources. The Djs table maps the
            // same codes, 0x32 to 0x38, to the plain board_lift_errcode_50 to 56 strings.
            case 0x32:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_50));
                break;
            case 0x33:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 0x34:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 0x35:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                break;
            case 0x36:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_54));
                break;
            case 0x37:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
                break;
            case 0x38:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_56));
                break;


            case 0x40:
                sb.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:
                sb.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            // Resource names carry the decimal value of the hex case. For example, 0xF0 is 240 and
            // uses board_lift_errcode_240, and 0x2a is 42 and uses board_lift_errcode_42.
            case 0xF0:
                sb.append(m_context.getString(R.string.board_lift_errcode_240));
                break;
            // 0xFF here and 0x7F in getErrCodeMessageDjs both append the board_lift_errcode_127
            // text.
            case 0xFF:
                sb.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
        }

        // With no default branch, an unlisted code leaves sb unchanged. The result then equals
        // whatever sb already held, which may be empty. sb must not be null, because this call
        // runs for every code.
        return sb.toString();
    }


    /**
     * Same contract as getErrCodeMessageMLZ, but with a separate code table. The same number means
     * different things in the two methods, for example 1 or 24, so callers must pick the method
     * that matches the board that sent the code.
     */
    private String getErrCodeMessageHefan(StringBuffer buffer, int i)
    {
        switch (i)
        {
            // Codes 1-15 use the resources with the _hefan suffix. Codes 16-20 have no entry and
            // fall to default.
            case 1:
                buffer.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 6:
                buffer.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 7:
                buffer.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 8:
                buffer.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 9:
                buffer.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 10:
                buffer.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            // Codes 21-37 append fixed literal text instead of a string resource, so the device
            // locale does not change the result. These cases never read m_context, so they do not
            // throw while it is null.
            case 21:
                buffer.append("\u78c1\u63a7\u7ba11\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 22:
                buffer.append("\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 23:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 24:
                buffer.append("\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 25:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 26:
                buffer.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 27:
                buffer.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 28:
                buffer.append("\u78c1\u63a7\u7ba11\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 29:
                buffer.append("\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 30:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 31:
                buffer.append("\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 32:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 33:
                buffer.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 34:
                buffer.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 35:
                buffer.append("\u78c1\u63a7\u7ba11\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
                break;
            case 36:
                buffer.append("\u78c1\u63a7\u7ba12\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
                break;
            case 37:
                buffer.append("\u78c1\u63a7\u7ba13\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
                break;
            // Codes 40-59 use the board_lift_errcode_N resources without the suffix. Codes 38, 39,
            // 60, 62 and 63 have no entry and return the buffer unchanged.
            case 40:
                buffer.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 44:
                buffer.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 45:
                buffer.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 46:
                buffer.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 47:
                buffer.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 48:
                buffer.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 49:
                buffer.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 50:
                buffer.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 53:
                buffer.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 54:
                buffer.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 55:
                buffer.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 56:
                buffer.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 57:
                buffer.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 58:
                buffer.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 59:
                buffer.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            case 61:
                buffer.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 64:
                buffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            // Codes 65, 101 and 255 are also fixed literal text rather than resources. 255 is the
            // largest label here; nothing above it is mapped.
            case 65:
                buffer.append("卡货");
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 101:
                buffer.append("取货口有商品");
                break;
            case 127:
                buffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 255:
                buffer.append("通信故障");
                break;

            // As in the other method, an unmapped code appends nothing, and the caller's buffer
            // content is returned as is.
            default:
                break;
        }

        return buffer.toString();
    }


    /**
     * Appends the text for one error code to the caller's buffer. Codes 1-5 lift, 11-15
     * translation, 21-24 pick-up door, 31-33 basket door, 41-43 and 51-52 rotary shaft, 80-101
     * status, 201-250 learning and hardware. Unknown codes add nothing. A null buffer throws, even
     * for an unknown code, because toString is always called.
     */
    private String getErrCodeMessageMLZ(StringBuffer buffer, int i)
    {
        switch (i)
        {
            // The labels are not in numeric order. Matching is by value, so order does not matter,
            // but a repeated value does not compile. Check the whole list before adding a code.
            case 1:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_disconnection));//提升电机断路
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_overcurrent));//提升电机过流
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_timeout));//提升电机行程超时
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_stall));	//提升电机堵转
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_exceeds_the_maximum_number_of_steps));	//提升电机超出最大步数
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_disconnection));//旋转轴电机断路
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_overcurrent));	//旋转轴电机过流
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_disconnection));	//平移电机断路
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_overcurrent));	//平移电机过流
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_timeout));			//平移电机行程超时
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_stall));				//平移电机堵转
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_exceeds_the_maximun_number_of_steps));//平移电机超出最大步数
                break;
            case 101:
                buffer.append(m_context.getString(R.string.board_status_incoming_light_inspection_failure));	//进货光检查失败
                break;
            case 85:
                buffer.append(m_context.getString(R.string.board_status_take_goods));
                break;
            case 84:
                buffer.append(m_context.getString(R.string.board_freight_lane_failure));//货道故障
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_sell_out));
                break;
            case 100:
                buffer.append(m_context.getString(R.string.board_status_anti_pinch_hand_light_inspection_failure));//防夹手光检失败
                break;
            case 21:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_disconnection));	//取货门电机断路
                break;
            case 22:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_overcurrent));	//取货门电机过流
                break;
            case 23:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_timeout));			//取货门电机行程超时
                break;
            case 24:
                // In the foreground the earlier text is replaced by a warning about closing the door
                if(TcnBoardIF.getInstance().isAppForeground()) {
                    // Clearing drops any prefix the caller already wrote, so in the foreground the
                    // result is only the closing warning. The background branch appends and keeps
                    // that prefix.
                    buffer.delete(0, buffer.length());
                    buffer.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                } else {
                    buffer.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));	//取货门（防夹光检）被遮挡
                }
                break;
            case 31:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_disconnection));	//篮门电机断路
                break;
            case 32:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_overcurrent));		//篮门电机过流
                break;
            case 33:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_timeout));			//篮门电机行程超时
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_disconnection));//	旋转轴位置 电机断路
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_overcurrent));//	旋转轴位置 电机过流
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_timeout));	//旋转轴位置 电机行程超时
                break;
            case 201:
                buffer.append(m_context.getString(R.string.board_basket_x_axis_position_search_failed));		//x轴位置搜索失败
                break;
            case 202:
                buffer.append(m_context.getString(R.string.board_basket_y_axis_position_search_failed));		//y轴位置搜索失败
                break;
            case 203:
                buffer.append(m_context.getString(R.string.board_basket_cargo_learning_failure_right_to_left));	//货物学习失败左右方向
                break;
            case 204:
                buffer.append(m_context.getString(R.string.board_basket_layer_height_learning_failure));			//货物层高度学习失败
                break;
            case 240:
                buffer.append(m_context.getString(R.string.board_basket_chip_storage_failure)) ;//芯片储存失败
                break;
            case 250:
                buffer.append(m_context.getString(R.string.board_basket_j12_input_short_circuit));					//篮体J12输入短路
                break;
            // An unmapped code, including any negative value, leaves the buffer untouched. The
            // caller gets back exactly what it passed in, which may be empty.
            default:
                break;

        }

        // Returns the whole buffer, not only the text added here. A caller that pre-filled the
        // buffer sees its own prefix in the result, except after the foreground branch of code 24.
        return buffer.toString();
    }


    /**
     * 根据故障码把对应的故障描述追加到 strError，并返回其内容；未知故障码不追加任何内容
     */
    private String getErrCodeMessageFdzk(StringBuffer strError, int nErrorCode) {
        // strError must be non-null even for unknown codes, since the final toString runs on it.
        // Nothing is cleared and no separator is added, so formatting two codes into one buffer
        // runs both texts together. Pass a fresh or emptied buffer per code when a single message
        // is wanted.
        switch (nErrorCode) {
            // Codes 1 to 3 are the only ones taken from string resources, so only they follow the
            // device language. They throw if m_context is still null.
            case 1: {
                strError.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
            }
            // Every case ends in its own break. Dropping one lets the next case append its text as
            // well, giving two messages for one code.
            break;
            case 2: {
                strError.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
            }
            break;
            case 3: {
                strError.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
            }
            break;
            // From here on the texts are fixed literals in the source, so they read the same under
            // every locale. A new translatable message needs a resource entry like codes 1 to 3.
            case 4: {//升降电机堵转
                strError.append("\u5347\u964d\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 5: {//升降电机超过最大步数
                strError.append("\u5347\u964d\u7535\u673a\u8d85\u8fc7\u6700\u5927\u6b65\u6570");
            }
            break;
            case 11: {//平移电机断线
                strError.append("\u5e73\u79fb\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 12: {//平移电机过流
                strError.append("\u5e73\u79fb\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 13: {//平移电机超时
                strError.append("\u5e73\u79fb\u7535\u673a\u8d85\u65f6");
            }
            break;
            case 14: {//平移电机堵转
                strError.append("\u5e73\u79fb\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 15: {//平移电机超过最大步数
                strError.append("\u5e73\u79fb\u7535\u673a\u8d85\u8fc7\u6700\u5927\u6b65\u6570");
            }
            break;
            case 21: {//取货门电机断线
                strError.append("\u53d6\u8d27\u95e8\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 22: {//取货门电机过流
                strError.append("\u53d6\u8d27\u95e8\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 23: {//取货门运行超时
                strError.append("\u53d6\u8d27\u95e8\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 24: {//取货门防夹手光检被挡住
                strError.append("\u53d6\u8d27\u95e8\u9632\u5939\u624b\u5149\u68c0\u88ab\u6321\u4f4f");
            }
            break;
            case 31: {//侧门电机断线
                strError.append("\u4fa7\u95e8\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 32: {//侧门电机过流
                strError.append("\u4fa7\u95e8\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 33: {//侧门运行超时
                strError.append("\u4fa7\u95e8\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 41: {//侧门压紧电机断线
                strError.append("\u4fa7\u95e8\u538b\u7d27\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 42: {//侧门压紧电机过流
                strError.append("\u4fa7\u95e8\u538b\u7d27\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 43: {//侧门压紧电机运行超时
                strError.append("\u4fa7\u95e8\u538b\u7d27\u7535\u673a\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 51: {//移动平台推杆电机断线
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u6746\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 52: {//移动平台推杆电机过流
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u6746\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 53: {//移动平台推杆运行超时
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u6746\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 54: {//移动平台推货电机堵转
                strError.append("\u79fb\u52a8\u5e73\u53f0\u63a8\u8d27\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 56: {//出货平台推货装置电机断线
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u88c5\u7f6e\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 57: {//出货平台推货装置电机过流
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u88c5\u7f6e\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 58: {//出货平台推货装置运行超时
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u88c5\u7f6e\u8fd0\u884c\u8d85\u65f6");
            }
            break;
            case 59: {//出货平台推货电机堵转
                strError.append("\u51fa\u8d27\u5e73\u53f0\u63a8\u8d27\u7535\u673a\u5835\u8f6c");
            }
            break;
            case 61: {//移动平台皮带电机断线
                strError.append("\u79fb\u52a8\u5e73\u53f0\u76ae\u5e26\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 62: {//移动平台皮带电机过流
                strError.append("\u79fb\u52a8\u5e73\u53f0\u76ae\u5e26\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 66: {//加热平台转盘电机断线
                strError.append("\u52a0\u70ed\u5e73\u53f0\u8f6c\u76d8\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 67: {//加热平台转盘电机过流
                strError.append("\u52a0\u70ed\u5e73\u53f0\u8f6c\u76d8\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 71: {//加热平台升降电机断线
                strError.append("\u52a0\u70ed\u5e73\u53f0\u5347\u964d\u7535\u673a\u65ad\u7ebf");
            }
            break;
            case 72: {//加热平台升降电机过流
                strError.append("\u52a0\u70ed\u5e73\u53f0\u5347\u964d\u7535\u673a\u8fc7\u6d41");
            }
            break;
            case 73: {//加热平台升降电机超时
                strError.append("\u52a0\u70ed\u5e73\u53f0\u5347\u964d\u7535\u673a\u8d85\u65f6");
            }
            break;
            case 80: {//售空
                strError.append("\u552e\u7a7a");
            }
            break;
            case 81: {//商品出到移动平台超时
                strError.append("\u5546\u54c1\u51fa\u5230\u79fb\u52a8\u5e73\u53f0\u8d85\u65f6");
            }
            break;
            case 83: {//无效货道
                strError.append("\u65e0\u6548\u8d27\u9053");
            }
            break;
            case 84: {//货道故障
                strError.append("\u8d27\u9053\u6545\u969c");
            }
            break;
            case 85: {//商品出到取货平台超时
                strError.append("\u5546\u54c1\u51fa\u5230\u53d6\u8d27\u5e73\u53f0\u8d85\u65f6");
            }
            break;
            case 86: {//皮带电机转动超时
                strError.append("\u76ae\u5e26\u7535\u673a\u8f6c\u52a8\u8d85\u65f6");
            }
            break;
            // Codes 121 to 127 are 120 plus a three-bit tube mask: bit 0 for tube 1, bit 1 for
            // tube 2, bit 2 for tube 3. For example, 125 is 120 + 5, meaning tubes 1 and 3 did not
            // work at all.
            case 121: {//磁控管1完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 122: {//磁控管2完全没有工作
                strError.append("\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 123: {//磁控管1和磁控管2完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 124: {//磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 125: {//磁控管1和磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 126: {//磁控管2和磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            case 127: {//磁控管1、磁控管2和磁控管3完全没有工作
                strError.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
            }
            break;
            // Codes 128 to 134 use the same mask on 127. For example, 130 is 127 + 3, meaning
            // tubes 1 and 2 stopped after running. Codes 135 to 137 name one tube each and are not
            // masked.
            case 128: {//磁控管1工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 129: {//磁控管2工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 130: {//磁控管1和磁控管2工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 131: {//磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 132: {//磁控管1和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 133: {//磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 134: {//磁控管1、磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
                strError.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4/\u7535\u6c60\u4fdd\u62a4\uff09");
            }
            break;
            case 135: {//磁控管1控制继电器粘连
                strError.append("\u78c1\u63a7\u7ba11\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
            }
            break;
            case 136: {//磁控管2控制继电器粘连
                strError.append("\u78c1\u63a7\u7ba12\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
            }
            break;
            case 137: {//磁控管3控制继电器粘连
                strError.append("\u78c1\u63a7\u7ba13\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
            }
            break;
            case 200: {//取货平台有商品（如果没有检查取货平台光检）
                strError.append("\u53d6\u8d27\u5e73\u53f0\u6709\u5546\u54c1\uff08\u5982\u679c\u6ca1\u6709\u68c0\u67e5\u53d6\u8d27\u5e73\u53f0\u5149\u68c0\uff09");
            }
            break;
            case 201: {//移动平台上有商品（如果没有检查移动平台传感器）
                strError.append("\u79fb\u52a8\u5e73\u53f0\u4e0a\u6709\u5546\u54c1\uff08\u5982\u679c\u6ca1\u6709\u68c0\u67e5\u79fb\u52a8\u5e73\u53f0\u4f20\u611f\u5668\uff09");
            }
            break;
            case 202: {//从加热平台推出到取货口后，取货口没检测到商品
                strError.append("\u4ece\u52a0\u70ed\u5e73\u53f0\u63a8\u51fa\u5230\u53d6\u8d27\u53e3\u540e\uff0c\u53d6\u8d27\u53e3\u6ca1\u68c0\u6d4b\u5230\u5546\u54c1");
            }
            break;
            case 203: {//出货前加热平台上有商品
                strError.append("\u51fa\u8d27\u524d\u52a0\u70ed\u5e73\u53f0\u4e0a\u6709\u5546\u54c1");
            }
            break;
            case 212: {//顶住微波炉失败
                strError.append("\u9876\u4f4f\u5fae\u6ce2\u7089\u5931\u8d25");
            }
            break;
            case 240: {//芯片存储故障
                strError.append("\u82af\u7247\u5b58\u50a8\u6545\u969c");
            }
            break;
            case 255: {//与货道驱动板通信故障
                strError.append("\u4e0e\u8d27\u9053\u9a71\u52a8\u677f\u901a\u4fe1\u6545\u969c");
            }
            break;
            // Unlisted codes, including gaps such as 6 to 10, 55 or 82, leave the buffer
            // untouched. A caller can spot an unknown code by the returned text being the same as
            // before the call.
            default:
                break;
        }
        // Returns everything the buffer holds, including any text it had before this call, not
        // only what was just appended.
        return strError.toString();
    }


    /**
     * <p>获取CFM-KX类型的错误信息</p>
     *
     * @param mess       错误信息拼接缓冲
     * @param error_code 错误码
     */
    private String getErrCodeMessageCfmKx(StringBuffer mess, int error_code) {
        // Unlike the HefanZp lookup, this one appends fixed Chinese literals and never touches
        // m_context. It works before the context is set, and its text does not follow the device
        // locale.
        switch (error_code) {
            case 1: {
                // Code meanings differ between the two board types. Code 10 here is a translation
                // motor over its maximum step count, while HefanZp code 10 reads board_hefanzp_10.
                // Always pick the lookup that matches the board.
                mess.append("升降电机断线");
            }
            break;
            case 2: {
                mess.append("升降电机过流");
            }
            break;
            case 3: {
                mess.append("升降超时");
            }
            break;
            case 4: {
                mess.append("升降电机堵转");
            }
            break;
            case 5: {
                mess.append("升降电机超出最大步数");
            }
            break;
            case 6: {
                mess.append("平移电机断线");
            }
            break;
            case 7: {
                mess.append("平移电机过流");
            }
            break;
            case 8: {
                mess.append("平移电机超时");
            }
            break;
            case 9: {
                mess.append("平移电机堵转");
            }
            break;
            case 10: {
                mess.append("平移电机超出最大步数");
            }
            break;
            case 11: {
                mess.append("热餐取货门电机断线");
            }
            break;
            case 12: {
                mess.append("热餐取货门电机过流");
            }
            break;
            case 13: {
                mess.append("热餐取货门电机超时");
            }
            break;
            case 14: {
                mess.append("冷餐取货门电机断线");
            }
            break;
            case 15: {
                mess.append("冷餐取货门电机过流");
            }
            break;
            case 16: {
                mess.append("冷餐取货门电机超时");
            }
            break;
            case 17: {
                mess.append("冷餐取货门切换继电器断线");
            }
            break;
            case 18: {
                mess.append("转盘电机断线");
            }
            break;
            case 19: {
                mess.append("转盘电机过流");
            }
            break;
            case 20: {
                mess.append("转盘电机超时");
            }
            break;
            case 21: {
                mess.append("转盘电机堵转");
            }
            break;
            case 22: {
                mess.append("转盘电机超出最大步数");
            }
            break;
            case 23: {
                mess.append("升降电机不在原点，转盘不能动");
            }
            break;
            case 24: {
                mess.append("热餐推货电机断线");
            }
            break;
            case 25: {
                mess.append("热餐推货电机过流");
            }
            break;
            case 26: {
                mess.append("热餐推货电机超时");
            }
            break;
            // The numbering jumps from 26 to 37, so 27 to 36 fall to the default branch and append
            // nothing.
            case 37: {
                mess.append("冷餐推货电机断线");
            }
            break;
            case 38: {
                mess.append("冷餐推货电机过流");
            }
            break;
            case 39: {
                mess.append("冷餐推货电机超时");
            }
            break;
            case 40: {
                mess.append("加热升降平台断线");
            }
            break;
            case 41: {
                mess.append("加热升降平台过流");
            }
            break;
            case 42: {
                mess.append("加热升降平台超时");
            }
            break;
            case 51: {
                mess.append("磁控管没有工作");
            }
            break;
            case 52: {
                mess.append("微波加热没有顶到位");
            }
            break;
            case 53: {
                mess.append("磁控管过热");
            }
            break;
            case 54: {
                mess.append("加热管过热");
            }
            break;
            case 55: {
                mess.append("热电偶损坏");
            }
            break;
            case 56: {
                mess.append("箱体温度传感器损坏");
            }
            break;
            // 64 means an invalid slot and 65 a slot fault. 80 to 91 report goods-detection
            // results for the platforms and pickup ports.
            case 64: {
                mess.append("无效货道");
            }
            break;
            case 65: {
                mess.append("货道故障");
            }
            break;
            case 80: {
                mess.append("购买了空货道");
            }
            break;
            case 81: {
                mess.append("移动平台有商品");
            }
            break;
            case 82: {
                mess.append("货物在运行过程中跌落");
            }
            break;
            case 83: {
                mess.append("货物掉不出来");
            }
            break;
            case 84: {
                mess.append("加热平台有商品");
            }
            break;
            case 85: {
                mess.append("加热平台没有检测到商品");
            }
            break;
            case 86: {
                mess.append("冷餐平台有商品");
            }
            break;
            case 87: {
                mess.append("冷餐平台没有检测到商品");
            }
            break;
            case 88: {
                mess.append("加热取餐口有商品");
            }
            break;
            case 89: {
                mess.append("加热取餐口没有检测到商品");
            }
            break;
            case 90: {
                mess.append("冷餐取餐口有商品");
            }
            break;
            case 91: {
                mess.append("冷餐取餐口没有检测到商品");
            }
            break;
            case 240: {
                mess.append("存储芯片故障");
            }
            break;
            case 241: {
                mess.append("设置参数超出范围");
            }
            break;
            // Per its own text, this code is raised by the Android side when it cannot talk to the
            // multi-axis board. It is not a value the board itself reports.
            case 250: {
                mess.append("通信故障（安卓在检测与多轴板不能通讯时自己报此故障）");
            }
            break;
            // Unlisted codes, such as 43 to 50 or 92 to 239, append nothing. The caller then gets
            // back only whatever the buffer already held, which may be an empty string.
            default:
                break;
        }
        // As in the HefanZp lookup, the returned string includes any text already in the buffer.
        // Reusing one buffer across calls accumulates messages.
        return mess.toString();
    }


    /**
     * <p>获取HefanZp类型的错误信息，追加到缓冲后返回其内容</p>
     */
    private String getErrCodeMessageHefanZp(StringBuffer mess, int error_code) {
        // Codes map to text one-to-one, but the set has gaps. For example, 38, 39, 41 to 50 and 62
        // to 63 have no case, so they append nothing.
        switch (error_code) {
            case 1: {
                // Each known code appends exactly one localized string. The text shown follows the
                // device locale, not this class.
                mess.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
            }
            break;
            case 2: {
                mess.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
            }
            break;
            case 3: {
                mess.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
            }
            break;
            case 4: {
                mess.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
            }
            break;
            case 5: {
                mess.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
            }
            break;
            case 6: {
                mess.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
            }
            break;
            case 7: {
                mess.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
            }
            break;
            case 8: {
                mess.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
            }
            break;
            case 9: {
                mess.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
            }
            break;
            case 10: {
                // Resource names vary by code, mixing board_lift_errcode_N_hefan and
                // board_hefanzp_N. Check the exact R.string name in the resources before renaming
                // or adding a case.
                mess.append(m_context.getString(R.string.board_hefanzp_10));
            }
            break;
            case 11: {
                mess.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
            }
            break;
            case 12: {
                mess.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
            }
            break;
            case 13: {
                mess.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
            }
            break;
            case 14: {
                mess.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
            }
            break;
            case 15: {
                mess.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
            }
            break;
            case 16: {
                mess.append(m_context.getString(R.string.board_hefanzp_16));
            }
            break;
            case 17: {
                mess.append(m_context.getString(R.string.board_hefanzp_17));
            }
            break;
            case 18: {
                mess.append(m_context.getString(R.string.board_hefanzp_18));
            }
            break;
            case 19: {
                mess.append(m_context.getString(R.string.board_hefanzp_19));
            }
            break;
            case 20: {
                mess.append(m_context.getString(R.string.board_hefanzp_20));
            }
            break;
            case 21: {
                mess.append(m_context.getString(R.string.board_hefanzp_21));
            }
            break;
            case 22: {
                mess.append(m_context.getString(R.string.board_hefanzp_22));
            }
            break;
            case 23: {
                mess.append(m_context.getString(R.string.board_hefanzp_23));
            }
            break;
            case 24: {
                mess.append(m_context.getString(R.string.board_hefanzp_24));
            }
            break;
            case 25: {
                mess.append(m_context.getString(R.string.board_hefanzp_25));
            }
            break;
            case 26: {
                mess.append(m_context.getString(R.string.board_hefanzp_26));
            }
            break;
            case 27: {
                mess.append(m_context.getString(R.string.board_hefanzp_27));
            }
            break;
            case 28: {
                mess.append(m_context.getString(R.string.board_hefanzp_28));
            }
            break;
            case 29: {
                mess.append(m_context.getString(R.string.board_hefanzp_29));
            }
            break;
            case 30: {
                mess.append(m_context.getString(R.string.board_hefanzp_30));
            }
            break;
            case 31: {
                mess.append(m_context.getString(R.string.board_hefanzp_31));
            }
            break;
            case 32: {
                mess.append(m_context.getString(R.string.board_hefanzp_32));
            }
            break;
            case 33: {
                mess.append(m_context.getString(R.string.board_hefanzp_33));
            }
            break;
            case 34: {
                mess.append(m_context.getString(R.string.board_hefanzp_34));
            }
            break;
            case 35: {
                mess.append(m_context.getString(R.string.board_hefanzp_35));
            }
            break;
            case 36: {
                mess.append(m_context.getString(R.string.board_hefanzp_36));
            }
            break;
            case 37: {
                mess.append(m_context.getString(R.string.board_hefanzp_37));
            }
            break;
            case 40: {
                mess.append(m_context.getString(R.string.board_hefanzp_40));
            }
            break;
            case 51: {
                mess.append(m_context.getString(R.string.board_hefanzp_51));
            }
            break;
            case 52: {
                mess.append(m_context.getString(R.string.board_hefanzp_52));
            }
            break;
            case 53: {
                mess.append(m_context.getString(R.string.board_hefanzp_53));
            }
            break;
            case 54: {
                mess.append(m_context.getString(R.string.board_hefanzp_54));
            }
            break;
            case 55: {
                mess.append(m_context.getString(R.string.board_hefanzp_55));
            }
            break;
            case 56: {
                mess.append(m_context.getString(R.string.board_hefanzp_56));
            }
            break;
            case 57: {
                mess.append(m_context.getString(R.string.board_hefanzp_57));
            }
            break;
            case 58: {
                mess.append(m_context.getString(R.string.board_hefanzp_58));
            }
            break;
            case 59: {
                mess.append(m_context.getString(R.string.board_hefanzp_59));
            }
            break;
            case 60: {
                mess.append(m_context.getString(R.string.board_hefanzp_60));
            }
            break;
            case 61: {
                // Codes 61, 64 and 80 read board_lift_errcode_N without the _hefan suffix. Editing
                // those strings changes every place that reads the same resource, not just this
                // lookup.
                mess.append(m_context.getString(R.string.board_lift_errcode_61));
            }
            break;
            case 64: {
                mess.append(m_context.getString(R.string.board_lift_errcode_64));
            }
            break;
            case 71: {
                mess.append(m_context.getString(R.string.board_hefanzp_71));
            }
            break;
            case 72: {
                mess.append(m_context.getString(R.string.board_hefanzp_72));
            }
            break;
            case 73: {
                mess.append(m_context.getString(R.string.board_hefanzp_73));
            }
            break;
            case 74: {
                mess.append(m_context.getString(R.string.board_hefanzp_74));
            }
            break;
            case 80: {
                mess.append(m_context.getString(R.string.board_lift_errcode_80));
            }
            break;
            case 200: {
                mess.append(m_context.getString(R.string.board_hefanzp_200));
            }
            break;
            case 202: {
                mess.append(m_context.getString(R.string.board_hefanzp_202));
            }
            break;
            case 240: {
                mess.append(m_context.getString(R.string.board_hefanzp_240));
            }
            break;
            case 255: {
                mess.append(m_context.getString(R.string.board_hefanzp_255));
            }
            break;
            // These cases sit after 255 but the switch matches by value, so order among cases has
            // no effect. Duplicate case values would not compile.
            case 101: {
                mess.append(m_context.getString(R.string.board_hefanzp_101));
            }
            break;
            case 102: {
                mess.append(m_context.getString(R.string.board_hefanzp_102));
            }
            break;
            case 103: {
                mess.append(m_context.getString(R.string.board_hefanzp_103));
            }
            break;
            case 104: {
                mess.append(m_context.getString(R.string.board_hefanzp_104));
            }
            break;
            case 105: {
                mess.append(m_context.getString(R.string.board_hefanzp_105));
            }
            break;
            // An unknown code, including 0 or a negative value, leaves the buffer untouched and
            // produces no error.
            default:
                break;
        }
        // Returns the whole buffer, not just the new text. If the caller passed in "Slot 3: " and
        // code 2, the result is that prefix followed by the code-2 message. Passing an empty
        // buffer yields only the message.
        return mess.toString();
    }



    /**
     * Follows the same rules as the CoCo builder: it appends to message and returns the full
     * buffer. Any unlisted code leaves the buffer unchanged, including the gaps between blocks
     * such as 0x07..0x0A or 0x39..0x50.
     */
    private String getErrCodeMessageMbl(StringBuffer message, int errcode) {
        switch (errcode) {
            case 0x01:
                message.append(m_context.getString(R.string.board_mbl_1));
                break;

            case 0x02:
                message.append(m_context.getString(R.string.board_mbl_2));
                break;

            case 0x03:
                message.append(m_context.getString(R.string.board_mbl_3));
                break;
            case 0x04:
                message.append(m_context.getString(R.string.board_mbl_4));
                break;
            case 0x05:
                message.append(m_context.getString(R.string.board_mbl_5));
                break;

            case 0x06:
                message.append(m_context.getString(R.string.board_mbl_6));
                break;

            case 0x0B:
                message.append( m_context.getString(R.string.board_mbl_11));
                break;
            case 0x0C:
                message.append(m_context.getString(R.string.board_mbl_12));
                break;
            case 0x0D:
                message.append(m_context.getString(R.string.board_mbl_13));
                break;
            case 0x0E:
                message.append(m_context.getString(R.string.board_mbl_14));
                break;

            // From here on the texts are literals rather than string resources, so they do not
            // follow the device language like the entries above.
            case 0x0F:
                message.append("冷冻转盘电机原点错误");
                break;

            case 0x10:
                message.append("冷冻转盘电机冲过最大行程");
                break;
            // Motor faults come in blocks of six consecutive codes, and each block starts ten
            // after the previous one (0x15, 0x1F, 0x29, ...). Every block lists the same six fault
            // kinds in the same order, so a new block must keep that order.
            case 0x15:
                message.append("烤箱门电机断线");
                break;
            case 0x16:
                message.append("烤箱门电机过流");
                break;
            case 0x17:
                message.append("烤箱门电机超时");
                break;
            case 0x18:
                message.append("烤箱门电机编码器错误");
                break;
            case 0x19:
                message.append("烤箱门电机原点错误");
                break;
            case 0x1A:
                message.append("烤箱门电机冲过最大行程");
                break;
            case 0x1F:
                message.append("Z轴电机断线");
                break;
            case 0x20:
                message.append("Z轴电机过流");
                break;
            case 0x21:
                message.append("Z轴电机超时");
                break;
            case 0x22:
                message.append("Z轴电机编码器错误");
                break;
            case 0x23:
                message.append("Z轴电机原点错误");
                break;
            case 0x24:
                message.append("Z轴电机冲过最大行程");
                break;
            case 0x29:
                message.append("冷热切换电机断线");
                break;
            case 0x2A:
                message.append("冷热切换电机过流");
                break;
            case 0x2B:
                message.append("冷热切换电机超时");
                break;
            case 0x2C:
                message.append("冷热切换电机编码器错误");
                break;
            case 0x2D:
                message.append("冷热切换电机原点错误");
                break;
            case 0x2E:
                message.append("冷热切换电机冲过最大行程");
                break;
            case 0x33:
                message.append("取货门电机断线");
                break;
            case 0x34:
                message.append("取货门电机过流");
                break;
            case 0x35:
                message.append("取货门电机超时");
                break;
            case 0x36:
                message.append("取货门电机编码器错误");
                break;
            case 0x37:
                message.append("取货门电机原点错误");
                break;
            case 0x38:
                message.append("取货门电机冲过最大行程");
                break;
            case 0x51:
                message.append("压盖电机断线");
                break;
            case 0x52:
                message.append("压盖电机过流");
                break;
            case 0x53:
                message.append("压盖电机超时");
                break;
            case 0x54:
                message.append("压盖电机编码器错误");
                break;
            case 0x55:
                message.append("压盖电机原点错误");
                break;
            case 0x56:
                message.append("压盖电机冲过最大行程");
                break;
            case 0x5B:
                message.append("传送带电机断线");
                break;
            case 0x5C:
                message.append("传送带电机过流");
                break;
            case 0x5D:
                message.append("传送带电机超时");
                break;
            case 0x5E:
                message.append("传送带电机编码器错误");
                break;
            case 0x5F:
                message.append("传送带电机原点错误");
                break;
            case 0x60:
                message.append("传送带电机冲过最大行程");
                break;
            case 0x65:
                message.append("保温区转盘电机断线");
                break;
            case 0x66:
                message.append("保温区转盘电机过流");
                break;
            case 0x67:
                message.append("保温区转盘电机超时");
                break;
            case 0x68:
                message.append("保温区转盘电机编码器错误");
                break;
            case 0x69:
                message.append("保温区转盘电机原点错误");
                break;
            case 0x6A:
                message.append("保温区转盘电机冲过最大行程");
                break;
            // Codes from 0xC8 (200) up are single status conditions and are not part of the
            // six-code motor blocks.
            case 0xC8:
                message.append("无货");
                break;
            case 0xC9:
                message.append("无杯");
                break;
            case 0xCA:
                message.append("关不上门 可能是光检故障或人为杂物堆积");
                break;
            case 0xCB:
                message.append("无温现货或对应光检故障");
                break;
            case 0xCC:
                message.append("冷区卡货或光检故障");
                break;
            case 0xCD:
                message.append("出货口有货,需要取走才能再次出货");
                break;
            case 0xCE:
                message.append("EEPROM操作错误");
                break;
            case 0xCF:
                message.append("220加热故障，可能是漏保动作或未开启电源等");
                break;
            case 0xD0:
                message.append("烤制时数冷粟子时间超出 可能原因是冷粟子不够,转盘卡死,传送带卡死等");
                break;
            default:
                break;
        }
        return message.toString();
    }



    /**
     * Appends the text for a CoCo fault code to message and returns the whole buffer, so any
     * prefix the caller already wrote stays in front. Codes with no match, such as 1, 2, 9, 20, 30
     * or anything from 255 up, add nothing and return the buffer unchanged.
     */
    private String getErrCodeMessageCoCo(StringBuffer message, int errcode) {
        // Codes 120..254 report a position offset from 120
        if (errcode >= 120 && errcode < 255) {
            // The offset goes first and the resource text follows with no separator. For code 125
            // the buffer gets "5" and then the board_coco_p text.
            message.append(errcode - 120);
            message.append(m_context.getString(R.string.board_coco_p));
            return message.toString();
        }
        switch (errcode) {
            case 3:message.append(m_context.getString(R.string.board_lift_errcode_3));
                break;

            case 4:message.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 5:message.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 6:message.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 7:message.append( m_context.getString(R.string.board_lift_errcode_7));
                break;

            case 0x08:message.append( m_context.getString(R.string.board_lift_errcode_8));
                break;

            case 10:message.append(m_context.getString(R.string.board_coco_10));
                break;
            // Codes 11 through 19 all share one message.
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:message.append(m_context.getString(R.string.board_coco_19));
                break;

            case 31:message.append( m_context.getString(R.string.board_coco_31));
                break;
            case 32:message.append( m_context.getString(R.string.board_coco_32));
                break;
            case 33:message.append(m_context.getString(R.string.board_coco_33));
                break;
            case 34:message.append(m_context.getString(R.string.board_coco_34));
                break;
            case 35:message.append(m_context.getString(R.string.board_coco_35));
                break;
            case 36:message.append(m_context.getString(R.string.board_coco_36));
                break;
            case 37:message.append(m_context.getString(R.string.board_coco_37));
                break;
            case 38:message.append(m_context.getString(R.string.board_coco_38));
                break;
            case 39:message.append(m_context.getString(R.string.board_coco_39));
                break;
            case 40:message.append(m_context.getString(R.string.board_coco_40));
                break;
            case 41:message.append( m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:message.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43:message.append(m_context.getString(R.string.board_coco_43));
                break;
            case 44:message.append(m_context.getString(R.string.board_coco_44));
                break;
            case 45:message.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 46:message.append(m_context.getString(R.string.board_coco_46));
                break;
            // 0x40 and 0x50 are 64 and 80, which match the decimal suffixes in the resource names.
            case 0x40:message.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:message.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            default:
                // 0x15..0x1D is 21..29 in decimal. None of those codes has its own case, so the
                // whole range shares one message here. Code 20 sits between this range and 11..19
                // and gets no text.
                if (errcode >= 0x15 && errcode <= 0x1D) {
                    message.append(m_context.getString(R.string.board_lift_errcode_20i));
                }
                break;
        }
        return message.toString();
    }


    // Appends the message for a lift error code to the buffer; unknown codes append nothing.
    private String getErrCodeMessageHefanDoub(StringBuffer buffer, int errCode) {
        // Codes form non-contiguous groups (1-15, 21-23, 30-37, 40-59, 61, 64, 65, 80, 127). Any
        // other value, including zero and negatives, matches no case because there is no default
        // branch. Label order does not matter, so a new code can go anywhere, but a duplicate
        // label will not compile.
        switch (errCode) {

            // Codes 1-3 and 7-15 use the hefan-suffixed strings, while 4, 5 and 6 reuse the shared
            // lift strings, so editing those shared resources changes this text too.
            case 1:
                buffer.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 6:
                buffer.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 7:
                buffer.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 8:
                buffer.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 9:
                buffer.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 10:
                buffer.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;

            case 61:
                buffer.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 127:
                buffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            // Codes 21-23 and 65 append fixed literals rather than string resources, so their text
            // is the same in every device locale.
            case 21:
                buffer.append("磁控管1没有工作");
                break;
            case 22:
                buffer.append("磁控管2没有工作");
                break;
            case 23:
                buffer.append("磁控管3没有工作");
                break;
            case 64:
                buffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 65:
                buffer.append("卡货");
                break;
            case 30:
                buffer.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 31:
                buffer.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 32:
                buffer.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 33:
                buffer.append(m_context.getString(R.string.board_lift_errcode_33));
                break;


            case 34:
                buffer.append(m_context.getString(R.string.board_lift_errcode_34));
                break;

            case 35:
                buffer.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 36:
                buffer.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 37:
                buffer.append(m_context.getString(R.string.board_lift_errcode_37));
                break;

            case 40:
                buffer.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_lift_errcode_43));
                break;

            case 44:
                buffer.append(m_context.getString(R.string.board_lift_errcode_44));
                break;

            case 45:
                buffer.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 46:
                buffer.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 47:
                buffer.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 48:
                buffer.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 49:
                buffer.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 50:
                buffer.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 53:
                buffer.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 54:
                buffer.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 55:
                buffer.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 56:
                buffer.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 57:
                buffer.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 58:
                buffer.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 59:
                buffer.append(m_context.getString(R.string.board_lift_errcode_59));
                break;

        }


        // Returns the whole buffer, so text the caller appended earlier is included; for an
        // unknown code the result equals the buffer's prior contents. A null buffer throws
        // NullPointerException even when no case matched.
        return buffer.toString();
    }


    /**
     * Appends the text for a lift board error code to the buffer; the code table depends on the lift mode.
     *
     * @param liftErrMsg buffer the message is appended to
     * @param errCode    error code reported by the board
     * @return the buffer's content
     */
    private String getErrCodeMessageHanbao(StringBuffer liftErrMsg, int errCode) {
        // Equality is tested from the constant side, so a null lift mode does not throw and falls
        // into the first table. Only an exact match with LIFT_MODE[8] selects the second table;
        // every other mode shares the first. The two tables agree on codes 1-6, 11-16, 21-24,
        // 31-33, 80, 83 and 84 but diverge elsewhere. For example, 41 is the mobile-platform push
        // motor here but the side-door press motor in the second table.
        if (!TcnConstant.LIFT_MODE[8].equals(TcnShareUseData.getInstance().getLiftMode())) {
            // A code with no case appends nothing. The buffer is never cleared, so the caller gets
            // back whatever it already held, which may be an empty string.
            switch (errCode) {
                case 1:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_time_out));
                    break;

                case 4:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_38));
                    break;

                case 5:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                    break;

                case 6:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
                    break;

                case 11:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                    break;

                case 16:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
                    break;

                case 21:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    liftErrMsg.append(m_context.getString(R.string.board_beware_of_the_hand));
                    break;

                case 31:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_disconnection));
                    break;

                case 32:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                    break;

                case 33:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_running_timeout));
                    break;

                // In this table 41-44 belong to the mobile-platform push motor and 51-54 to the
                // heating-platform push motor. The second table moves the mobile platform to
                // 51-54, so a code added to one table does not carry over to the other.
                case 41:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));
                    break;

                case 42:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));
                    break;

                case 43:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_timeout));
                    break;

                case 44:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));
                    break;

                case 51:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_disconnection));
                    break;

                case 52:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_overcurrent));
                    break;

                case 53:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_timeout));
                    break;

                case 54:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_stall));
                    break;
                // In this table 61-63 are heating-platform lifting faults. The second table
                // reports the same strings under 66-67 and has no timeout case.
                case 61:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));
                    break;

                case 62:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));
                    break;

                case 63:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platrorm_lifting_timeout));
                    break;
                // Track motor faults are 71-72 here but 61-62 in the second table, where 71-72
                // mean the pick-up platform belt motor.
                case 71:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));
                    break;

                case 72:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));
                    break;

                case 80:
                    liftErrMsg.append(m_context.getString(R.string.board_sell_out));
                    break;

                // 81 reports a side-door card-cargo fault here, but in the second table it reports
                // a mobile-platform timeout.
                case 81:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_launch_card_cargo));
                    break;

                case 83:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_notify_invalid_slot));
                    break;
                case 84:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_freight_lane_failure));
                    break;

                // Magnetron codes start at 91 here and at 121 in the second table, a fixed offset
                // of 30: 91→121, 98→128, 106→136.
                case 91:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));
                    break;
                case 92:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));
                    break;
                case 93:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;
                case 98:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
                    break;
                case 99:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
                    break;
                case 100:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
                    break;
                case 105:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));
                    break;
                case 106:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));
                    break;
                // 152 exists only in this table. In the second table it appends nothing.
                case 152:
                    liftErrMsg.append(m_context.getString(R.string.board_failed_to_withstand_the_microwave));
                    break;


                // 200 here maps to board_lift_errcode_10_hefan, while in the second table the same
                // 200 reports goods on the pick-up platform.
                case 200:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                    break;


                default:
                    break;
            }
        } else {
            // This second table is used only when the lift mode equals LIFT_MODE[8]. It adds codes
            // the first table lacks: 56-59, 66-67, 85, 201-203, 212, 240 and 255.
            switch (errCode) {
                case 1:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_time_out));
                    break;

                case 4:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_38));
                    break;

                case 5:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                    break;

                case 6:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
                    break;

                case 11:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                    break;

                case 16:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
                    break;

                case 21:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    liftErrMsg.append(m_context.getString(R.string.board_beware_of_the_hand));
                    break;

                case 31:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_disconnection));
                    break;

                case 32:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                    break;

                case 33:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_running_timeout));
                    break;

                case 41:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_press_motor_disconnection));
                    break;

                case 42:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_press_motor_overcurrent));
                    break;

                case 43:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_press_motor_running_timeout));
                    break;

                /**
                 * 移动平台 错误码：51 52 53 54
                 */
                case 51:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));
                    break;

                case 52:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));
                    break;

                case 53:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_timeout));
                    break;

                case 54:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));
                    break;

                /**
                 * 出货平台 错误码：56 57 58 59
                 */
                case 56:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_motor_disconnection));
                    break;

                case 57:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_motor_overcurrent));
                    break;

                case 58:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_timeout));
                    break;

                case 59:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_stall));
                    break;

                /**
                 * 移动平台轨道 错误码：61 62
                 */
                case 61:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));
                    break;

                case 62:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));
                    break;

                // 66-67 reuse the heating-platform lifting strings that the first table places
                // under 61-62.
                case 66:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));
                    break;

                case 67:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));
                    break;

                // 顶住失败
                case 212:
                    // This is the only message appended as a literal rather than a string
                    // resource, so it bypasses getString localization and stays the same in every
                    // locale.
                    liftErrMsg.append("\u52a0\u70ed\u5e73\u53f0\u9876\u4f4f\u5931\u8d25");
                    break;
                /**
                 * 取货平台 错误码：71 72
                 */
                case 71:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_pickup_platform_belt_motor_disconnection));
                    break;

                case 72:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrent));
                    break;

                case 80:
                    liftErrMsg.append(m_context.getString(R.string.board_sell_out));
                    break;

                case 81:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));
                    break;

                // Case order in a switch has no effect, so 85 sitting ahead of 83 changes nothing.
                case 85:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_goods_out_to_heat_platform_timeout));
                    break;

                case 83:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_notify_invalid_slot));
                    break;
                case 84:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_freight_lane_failure));
                    break;

                // Each magnetron code here is its first-table counterpart plus 30, e.g. 123 = 93 +
                // 30, 130 = 100 + 30.
                case 121:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));
                    break;
                case 122:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));
                    break;
                case 123:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;
                case 128:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
                    break;
                case 129:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
                    break;
                case 130:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
                    break;
                case 135:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));
                    break;
                case 136:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));
                    break;

                case 200:
                    liftErrMsg.append(m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));
                    break;

                case 201:
                    liftErrMsg.append(m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));
                    break;

                case 202:
                    liftErrMsg.append(m_context.getString(R.string.board_heat_push_check_no_goods));
                    break;

                case 203:
                    liftErrMsg.append(m_context.getString(R.string.board_ship_pre_have_goods_heat_platform));
                    break;

                case 240:
                    liftErrMsg.append(m_context.getString(R.string.board_chip_storage_failure));
                    break;

                case 255:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_255));
                    break;


                default:
                    break;
            }
        }

        // Returns the whole buffer, including text appended before this call, not just this code's
        // message.
        return liftErrMsg.toString();
    }



    /**
     * Lookup for the WrsdGs family. Codes 1 to 5 and 11 to 15 show the same texts as
     * getErrCodeMessageWrsd. From 23 upward several numbers mean different faults, for example 23
     * is a pickup door timeout here but EC053 there. It keeps the same append and return contract,
     * including the buffer clearing for case 24.
     */
    private String getErrCodeMessageWrsdGs(StringBuffer logSb, int boardCode) {
        switch (boardCode) {
            case 1: //           EC001
                logSb.append( m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2://           EC002
                logSb.append( m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3://           EC003  提升机超时故障
                logSb.append(m_context.getString(R.string.board_lift_motor_time_out));
                break;
            case 4://           EC004
                logSb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5://           EC005  电机运行步数超过范围
                logSb.append( m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 11: //    EC011
                logSb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 12: //    EC012
                logSb.append( m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 13: //    EC013
                logSb.append( m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 14: //    EC014
                logSb.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 15: //    EC015 平移电机超过范围
                logSb.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                break;
            // Board codes 21 and 22 show the EC051 and EC052 texts, while board codes 51 and 52
            // further down are push rod motor faults. The displayed label and the case value are
            // separate, so do not merge entries by label.
            case 21: //    EC051
                logSb.append( m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 22: //    EC052
                logSb.append( m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 23: //    EC023 取货门运行超时
                logSb.append(m_context.getString(R.string.board_pickup_door_running_timeout));
                break;
            case 24: //    取货门防夹检测; in the foreground only the closing warning is shown
                if (TcnBoardIF.getInstance().isAppForeground()) {
                    // As in getErrCodeMessageWrsd, this empties the caller's buffer so that only
                    // the closing warning is returned while the app is in the foreground.
                    logSb.delete(0, logSb.length());
                    logSb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                } else {
                    logSb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31: //    EC031 侧门电机断开连接
                logSb.append( m_context.getString(R.string.board_side_door_motor_disconnection));
                break;
            case 32: //    EC032 侧门电机过流
                logSb.append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                break;
            case 33: //    EC033 侧门电机运行超时
                logSb.append( m_context.getString(R.string.board_side_door_running_timeout));
                break;
            case 41: //    EC041 侧门压电机断开连接
                logSb.append( m_context.getString(R.string.board_side_door_press_motor_disconnection));
                break;
            case 42: //    EC042 侧门压电机过流
                logSb.append( m_context.getString(R.string.board_side_door_press_motor_overcurrent));
                break;
            case 43: //    EC043 侧门压电机运行超时
                logSb.append( m_context.getString(R.string.board_side_door_press_motor_running_timeout));
                break;
            case 51: //    EC051 移动平台推杆电机断开连接
                logSb.append( m_context.getString(R.string.board_mobile_platform_push_rod_motor_disconnection));
                break;
            case 52: //    EC052 移动平台推杆电机过流
                logSb.append( m_context.getString(R.string.board_mobile_platform_push_rod_motor_overcurrent));
                break;
            case 53: //    EC053 移动平台推杆电机运行超时
                logSb.append( m_context.getString(R.string.board_mobile_platform_push_rod_motor_running_timeout));
                break;
            case 61: //    EC061 移动平台皮带电机断开连接
                logSb.append( m_context.getString(R.string.board_mobile_platform_belt_motor_disconnection));
                break;
            case 62: //    EC062 移动平台皮带电机过流
                logSb.append( m_context.getString(R.string.board_mobile_platform_belt_motor_overcurrent));
                break;
            case 71: //    EC071=移动平台皮带电机运行超时
                logSb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_running_timeout));
                break;
            case 72: //    EC072 取货平台皮带电机过流
                logSb.append( m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrent));
                break;
            case 80: //    EC080 未吸到商品
                logSb.append(m_context.getString(R.string.board_did_not_attract_the_goods));
                break;
            case 81: //    EC081  货物推出到移动平台超时
                logSb.append( m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));
                break;
            case 83: //    EC083  无效货道
                logSb.append(m_context.getString(R.string.board_notify_invalid_slot));
                break;
            case 84: //    EC084  货道故障
                logSb.append( m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 85: //    EC085  货物推出到取货平台超时
                logSb.append( m_context.getString(R.string.board_goods_out_to_the_pickup_platform_timeout));
                break;
            case 200: //    EC200 取货平台上有货
                logSb.append( m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));
                break;
            case 201: //    EC201 移动平台上有货
                logSb.append( m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));
                break;
            case 240: //    EC240 芯片存储故障
                logSb.append(m_context.getString(R.string.board_chip_storage_failure));
                break;
        }
        // Unknown codes fall through to here and return whatever the caller passed in.
        return logSb.toString();
    }


    /**
     * Same contract as getErrCodeMessageShaob: it appends to logSb, returns the whole buffer, and
     * leaves it unchanged for unknown codes. Case 24 is the exception and may clear the buffer
     * first.
     */
    private String getErrCodeMessageWrsd(StringBuffer logSb, int boardCode) {
        switch (boardCode) {
            case 1: //    EC001
                logSb.append( m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2: //    EC002
                logSb.append( m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3: //    EC003 升降电机超时
                logSb.append(m_context.getString(R.string.board_lift_motor_time_out));
                break;
            case 4: //    EC004
                logSb.append( m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5: //    EC005 电机运行步数超过范围
                logSb.append( m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 6: //    EC006 机器手未在原点或正在运行
                logSb.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
                break;
            case 9: //    EC009
                logSb.append( m_context.getString(R.string.board_lift_errcode_9));
                break;
            case 10: //    EC010
                logSb.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            // Resource numbers do not follow the case values in this block: 11 to 13 use the
            // *_4/5/6_hefan texts and 14 uses *_15_hefan. Match entries by case value, not by
            // resource name.
            case 11: //    EC011
                logSb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 12: //    EC012
                logSb.append( m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 13: //    EC013
                logSb.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 14: //    EC014
                logSb.append( m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 15: //    EC015平移转轴电机超过限制范围
                logSb.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                break;
            case 16: //    EC016平移转轴机器人未在原点或正在运行
                logSb.append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
                break;
            // Board codes 21 to 23 show the EC051 to EC053 texts, so the reported number and the
            // shown code are not the same here.
            case 21: //    EC051
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 22: //    EC052
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 23: //    EC053
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                break;
            // Foreground versus background changes both the wording and what happens to any text
            // the caller had already put in logSb.
            case 24: //    取货门防夹检测; in the foreground only the closing warning is shown
                if (TcnBoardIF.getInstance().isAppForeground()) {
                    // Clearing discards the caller's prefix, so in the foreground the returned
                    // string and the caller's buffer both hold only the warning. In the background
                    // the prefix stays and the anti-pinch message is added after it.
                    logSb.delete(0, logSb.length());
                    logSb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                } else {
                    logSb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31: //    EC031 防盗器电机断开连接
                logSb.append( m_context.getString(R.string.board_anti_theft_device_motor_disconnection));
                break;
            case 32: //    EC032 防盗器电机过流
                logSb.append( m_context.getString(R.string.board_anti_theft_device_motor_overcurrent));
                break;
            case 33: //    EC033 防盗器电机运行超时
                logSb.append(m_context.getString(R.string.board_anti_theft_device_motor_running_timeout));
                break;
            case 41: //    EC041 驱动轮电机断开连接
                logSb.append(m_context.getString(R.string.board_drive_wheel_motor_disconnection));
                break;
            case 42: //    EC042 驱动轮电机过流
                logSb.append(m_context.getString(R.string.board_drive_wheel_motor_overcurrnet));
                break;
            case 43: //    EC043 运行超时
                logSb.append(m_context.getString(R.string.board_running_timeout));
                break;
            case 44: //    EC044 盘子电机堵转
                logSb.append(m_context.getString(R.string.board_disk_wheel_motor_stall));
                break;
            case 45: //    EC045 驱动轮电机堵转
                logSb.append(m_context.getString(R.string.board_drive_wheel_motor_stall));
                break;
            case 46: //    EC046 盘子电机断开连接
                logSb.append(m_context.getString(R.string.board_disk_wheel_motor_disconnection));
                break;
            case 47: //    EC047 盘子电机过流
                logSb.append(m_context.getString(R.string.board_disk_wheel_motor_overcurrent));
                break;
            case 60: //    EC060
                logSb.append(m_context.getString(R.string.board_lift_errcode_60));
                break;
            case 61: //    EC061 超时
                logSb.append(m_context.getString(R.string.board_timeout));
                break;
            case 80: //    EC080 未吸到商品
                logSb.append( m_context.getString(R.string.board_did_not_attract_the_goods));
                break;
            case 81: //    EC081 运行过程中商品掉落
                logSb.append( m_context.getString(R.string.board_running_process_goods_fall));
                break;
            case 82: //    EC082
                // This text and the ones for 240 and 255 are literal strings, not resources, so
                // they stay the same whatever the device language is.
                logSb.append("出货口没检查到商品");
                break;
            case 83: //    EC083
                logSb.append( m_context.getString(R.string.board_did_not_pick_up_the_merchandise_when_finishing_the_merchandise));
                break;
            case 200: //    EC200 货位错误
                logSb.append(m_context.getString(R.string.board_cargo_position_error));
                break;
            case 240: //    EC240
                logSb.append("芯片存储故障");
                break;
            case 255:  //    EC255
                logSb.append("机械手距离压力检测板通信故障");
                break;
        }
        return logSb.toString();
    }


    /**
     * Appends the text for boardCode to logSb and returns the whole buffer, so anything the caller
     * already put in logSb is kept as a prefix. An unknown code appends nothing and returns the
     * buffer as it was, and logSb must not be null.
     */
    private String getErrCodeMessageShaob(StringBuffer logSb, int boardCode) {
        // Codes are matched as plain ints. A code taken from a signed Java byte has to be masked
        // with 0xFF first, or values such as 200, 240 and 255 arrive negative and match no case.
        switch (boardCode) {
            case 255:  // 255 = 0xFF //    EC255
                 logSb.append(m_context.getString(R.string.board_lift_errcode_255));
                break;
            case 240: //    EC240
                logSb.append(m_context.getString(R.string.board_lift_errcode_240));
                break;
            case 100:// 0x64 // EC100 检测不到落货
              logSb.append( m_context.getString(R.string.board_did_not_detect_the_drop));
                break;
            case 200:  //0xc8   // EC200 升降平台光检故障
                logSb.append(  m_context.getString(R.string.board_lifting_platform_light_inspection_failure));
                break;
            case 101: //0x65 //    EC101
                logSb.append(  m_context.getString(R.string.board_lifting_platform_delivery_card));
                break;
            case 1: //   EC001
                logSb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:  //    EC002
                logSb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:  //   EC003 提升机运行超时
                logSb.append(m_context.getString(R.string.board_lift_run_timeout));
                break;
            case 4://    EC004
                logSb.append( m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5://    EC005 电机运行步数超过范围
                logSb.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 6://    EC-006 平台原点开关不能分離
                logSb.append(m_context.getString(R.string.board_lift_platform_origin_switch_can_not_be_separated));
                break;
            // The case value and the displayed code differ here: board code 7 shows the EC051 text
            // and 8 shows EC052. Keep these resource names as they are rather than renumbering
            // them to match the case.
            case 7://      EC051
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 8://    EC052
                logSb.append( m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 9://    EC009 取货门运行超时
                logSb.append( m_context.getString(R.string.board_pickup_door_running_timeout));
                break;
            case 10://    EC010 取货门防夹光检被挡住
                logSb.append( m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                break;
            case 11://    EC011 隔离门电机断开
                logSb.append( m_context.getString(R.string.board_isolation_door_motor_disconnection));
                break;
            case 12://    EC012 隔离门电机过流
                logSb.append( m_context.getString(R.string.board_isolation_door_motor_overcurrent));
                break;
            case 13://    EC013 隔离门电机运行超时
                logSb.append( m_context.getString(R.string.board_isolation_door_motor_running_timeout));
                break;
            case 14://    EC014 微波烤箱侧门电机断开
                logSb.append( m_context.getString(R.string.board_microwave_side_door_motor_disconnection));
                break;
            case 15://    EC015 微波烤箱侧门电机过流
                logSb.append( m_context.getString(R.string.board_microwave_side_door_motor_overcurrent));
                break;
            case 16://    EC016 微波烤箱侧门电机运行超时
                logSb.append( m_context.getString(R.string.board_microwave_side_door_motor_running_timeout));
                break;
            case 17://    EC017 微波烤箱底部电机断开
                logSb.append( m_context.getString(R.string.board_microwave_bottom_department_motor_disconnection));
                break;
            case 18://    EC018 微波烤箱底部电机过流
                logSb.append( m_context.getString(R.string.board_microwave_bottom_department_motor_overcurrent));
                break;
            case 19://    EC019 微波烤箱底部电机运行超时
                logSb.append( m_context.getString(R.string.board_microwave_bottom_department_motor_running_timeout));
                break;
            case 20://    EC020 微波烤箱门未关闭
                logSb.append( m_context.getString(R.string.board_microwave_oven_failed_to_close));
                break;
            case 21://    EC021 磁控管1完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));
                break;
            case 22://    EC022 磁控管2完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));
                break;
            case 23://    EC023 磁控管1,2完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                break;
            case 24://    EC024 磁控管3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_3_is_completely_out_of_work));
                break;
            case 25://    EC025 磁控管1,3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_magnetron_3_are_completely_out_of_operation));
                break;
            case 26://    EC026 磁控管2,3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_and_magnetron_3_are_completely_out_of_operation));
                break;
            case 27://    EC027 磁控管1,2,3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_2_and_3_are_completely_out_of_operation));
                break;
            case 28://    EC028 磁控管1开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
                break;
            case 29://    EC029 磁控管2开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
                break;
            case 30://    EC030 磁控管1,2开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
                break;
            case 31://    EC031 磁控管3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_3_stops_working_after_a_certain_period_of_operation));
                break;
            case 32://    EC032 磁控管1,3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_3_working_after_a_certain_period_of_operation));
                break;
            case 33://    EC033 磁控管2,3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_and_3_working_after_a_certain_period_of_operation));
                break;
            case 34://    EC034 磁控管1,2,3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_2_and_3_working_after_a_certain_period_of_operation));
                break;
            case 35://    EC035 磁控管1控制继电器粘连
                logSb.append( m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));
                break;
            case 36://    EC036 磁控管2控制继电器粘连
                logSb.append( m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));
                break;
            case 37://    EC037 磁控管3控制继电器粘连
                logSb.append( m_context.getString(R.string.board_magnetron_3_controls_relay_adhesion));
                break;
            case 38://    EC038 升降平台轨道电机断开
                logSb.append( m_context.getString(R.string.board_lifting_platform_track_motor_disconnection));
                break;
            case 39://    EC039 升降平台轨道电机过流
                logSb.append( m_context.getString(R.string.board_lifting_platform_track_motor_overcurrent));
                break;
            case 40://    EC040 货道故障
                logSb.append( m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 41://    EC041 回收门电机断开
                logSb.append( m_context.getString(R.string.board_recycling_door_motor_disconnection));
                break;
            case 42://    EC042 回收门电机过流
                logSb.append( m_context.getString(R.string.board_recycling_door_motor_overcurrent));
                break;
            case 43://    EC043 回收门电机运行超时
                logSb.append( m_context.getString(R.string.board_recycling_door_motor_running_timeout));
                break;
            case 64://    EC64
                logSb.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 80://    EC80
                logSb.append( m_context.getString(R.string.board_lift_errcode_80));
                break;
        }
        // Returns the buffer's full contents, not just the part this call added.
        return logSb.toString();
    }

    //==============================================================================================
    // 返回按键错误信息

    private String getKeyStatusMessageCoff(int position, int iKeyStatus){
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getKeyStatusMessageCoff() keyStatus: " + iKeyStatus);
        StringBuffer stringBuffer = new StringBuffer();

        if (iKeyStatus == 0) {
            return stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal)).toString();    //0 errcode
        }

        // The key label, the position and a space come before the status text. For example,
        // position 2 with status 3 yields the label, then "2 ", then the status-3 text.
        stringBuffer.append(m_context.getString(R.string.board_coff_key));
        stringBuffer.append(position);
        stringBuffer.append(" ");

        // Only statuses 1, 2, 3, 4 and 8 have text. Any other nonzero value, for example 5,
        // returns the label and position alone.
        if (iKeyStatus == 1) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_1));
        } else if (iKeyStatus == 2) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_2));
        } else if (iKeyStatus == 3) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_3));
        } else if (iKeyStatus == 4) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_4));
        } else if (iKeyStatus == 8) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_8));
        }
        return stringBuffer.toString();
    }

    //==============================================================================================

    // 获取咖啡机错误码的提示信息
    private String getErrCodeMessageCoff(int errCode) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageCoff() errCode: " + errCode);

        StringBuffer stringBuffer = new StringBuffer();

        // -10 is checked first and returns the busy text without a prefix.
        if (errCode == -10) {
            return stringBuffer.append(m_context.getString(R.string.board_notify_sys_busy)).toString();
        }

        if (errCode == 0) {
            return stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal)).toString();    //0 errcode
        }

        // Codes from here on always carry the prefix and the number. An unmapped code, for example
        // 15, returns just the prefix, then "15 ", and no further text.
        stringBuffer.append(m_context.getString(R.string.board_drive_errcode));
        stringBuffer.append(errCode);
        stringBuffer.append(" ");

        if (errCode == 1) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_1));
        } else if (errCode == 2) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_2));
        } else if (errCode == 3) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_3));
        } else if (errCode == 4) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_4));
        } else if (errCode == 5) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_5));
        } else if (errCode == 6) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_6));
        } else if (errCode == 7) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_7));
        } else if (errCode == 8) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_8));
        } else if (errCode == 9) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_9));
        } else if (errCode == 10) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_10));
        } else if (errCode == 11) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_11));
        } else if (errCode == 12) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_12));
        } else if (errCode == 13) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_13));
        } else if (errCode == 14) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_14));
        } else if (errCode == 50) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_50));
        } else if (errCode == 51) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_51));
        } else if (errCode == 100) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_100));
        } else if (errCode == 101) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_101));
        } else if (errCode == 102) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_102));
        } else if (errCode == 103) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_103));
        }

        return stringBuffer.toString();
    }

    //==============================================================================================

    // 获取Snake错误码的提示信息
    private String getErrCodeMessageSnake(int errCode) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageSnake() errCode: " + errCode);

        StringBuffer stringBuffer = new StringBuffer();

        // Zero maps to the normal-status text before the bit values are checked.
        if (errCode == 0) {
            stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
        } else if (errCode == 1) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_1));
        } else if (errCode == 2) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_2));
        } else if (errCode == 4) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_4));
        } else if (errCode == 8) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_8));
        } else if (errCode == 16) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_16));
        } else if (errCode == 32) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_32));
        } else if (errCode == 64) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_64));
        } else if (errCode == 128) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_128));
        } else if (errCode == 256) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_256));
        } else if (errCode == 512) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_512));
        } else if (errCode == 1024) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_1024));
        } else if (errCode == 2048) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_2048));
        } else if (errCode == 4096) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_4096));
        }

        return stringBuffer.toString();
    }


    //==============================================================================================
    // 新咖啡板错误码提示信息，追加到传入的缓冲区
    private String getErrCodeMessageCoffNew(StringBuffer stringBuffer, int errCode) {
        // The log entry is written before the null check, so it records every call, including
        // those that append nothing.
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageCoffNew() errCode: " + errCode);

        // When the caller passes null, a fresh buffer is used, and the returned string is then the
        // only output. When a buffer is passed, that buffer is modified in place, and the returned
        // string also includes whatever the caller had already put in it, such as the numbered
        // prefix.
        if (stringBuffer == null) {
            stringBuffer = new StringBuffer();
        }

        switch (errCode) {
            case -8:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode__8));
                break;
            case 0:
                stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
                break;
            case 1:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_1));
                break;
            case 2:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_2));
                break;
            case 3:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_3));
                break;
            case 4:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_4));
                break;
            case 5:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_5));
                break;
            case 6:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_6));
                break;
            case 7:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_7));
                break;
            case 8:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_8));
                break;
            case 9:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_9));
                break;
            case 10:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_10));
                break;
            case 11:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_11));
                break;
            case 12:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_12));
                break;
            case 13:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_13));
                break;
            case 14:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_14));
                break;
            case 15:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_15));
                break;
            case 17:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_17));
                break;
            case 18:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_18));
                break;
            case 19:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_19));
                break;
            case 20:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_20));
                break;
            case 21:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_21));
                break;
            case 22:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_22));
                break;
            case 23:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_23));
                break;
            case 24:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_24));
                break;
            case 25:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_25));
                break;
            case 26:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_26));
                break;
            case 52:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_52));
                break;
            case 53:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_53));
                break;
            case 54:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_54));
                break;
            case 55:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_55));
                break;
            case 60:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_60));
                break;
            case 61:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_61));
                break;
            case 62:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_62));
                break;
            case 63:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_63));
                break;
            case 64:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_64));
                break;
            case 65:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_65));
                break;
            case 66:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_66));
                break;
            case 67:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_67));
                break;
            case 68:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_68));
                break;
            case 69:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_69));
                break;
            case 70:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_70));
                break;
            case 71:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_71));
                break;
            case 72:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_72));
                break;
            case 73:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_73));
                break;

            case 100:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_100));
                break;
            case 101:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_101));
                break;
            case 102:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_102));
                break;
            case 103:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_103));
                break;
            case 104:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_104));
                break;
            case 105:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_105));
                break;
            case 106:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_106));
                break;
            case 107: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_107));
                break;
            }
            case 108: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_108));
                break;
            }
            case 109: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_109));
                break;
            }
            case 110: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_110));
                break;
            }
            case 111: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_111));
                break;
            }
            case 112: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_112));
                break;
            }
            case 113: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_113));
                break;
            }
            case 114: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_114));
                break;
            }
            case 115: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_115));
                break;
            }
            case 116: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_116));
                break;
            }
            case 117: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_117));
                break;
            }
            case 118: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_118));
                break;
            }
            case 119: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_119));
                break;
            }
            case 120: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_120));
                break;
            }
            case 121: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_121));
                break;
            }
            case 122: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_122));
                break;
            }
            case 123: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_123));
                break;
            }
            case 124: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_124));
                break;
            }
            case 125: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_125));
                break;
            }
            case 126: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_126));
                break;
            }
            case 127: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_127));
                break;
            }
            case 128: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_128));
                break;
            }
            case 129: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_129));
                break;
            }
            case 130: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_130));
                break;
            }
            // An unmapped code appends nothing, so the caller's prefix and number are then the
            // whole message.
            default:
                break;
        }

        return stringBuffer.toString();
    }


    //==============================================================================================

    // 获取机器当前状态的文本描述
    private String getBoardStatusMessage(int iDriveBoardStatus) {
        StringBuffer stringBuffer = new StringBuffer();

        if (1 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_free));
        } else if (2 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_busy));
        } else if (3 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_take_goods));
        } else if (7 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_heating));
        } else if (15 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_water_fill));
        } else if (16 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_drop_cup));
        } else if (4 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_drop_cup));
        } else if (17 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_bean_grinding));
        } else if (18 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_extraction));
        } else if (19 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_cleaning_and_stiring));
        } else if (20 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_cabinet_door_opening));
        } else if (21 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_cabinet_door_closing));
        } else if (22 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_drop_cover));
        } else if (30 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_cofn_errcode__8));
        }

        return stringBuffer.toString();
    }


    //==============================================================================================
    // 获取错误的提示信息，根据不同驱动板类型指定返回错误码的提示信息
    private String getErrCodeMessageLifter(boolean bIsDrivrErr, int iDriveBoardType, int errCode) {
        // A new buffer is created on each call, so results never carry text over from earlier
        // calls.
        StringBuffer stringBuffer = new StringBuffer();

        // The special codes -1, -10 and -2, and zero, return before the "error code" prefix is
        // built. Their text therefore never carries the number. Any new special code must be
        // checked above this prefix step in the same way.
        if (-1 == errCode) {
            return stringBuffer.append(m_context.getString(R.string.board_drive_fail)).toString();
        }

        if (errCode == -10) {
            return stringBuffer.append(m_context.getString(R.string.board_notify_sys_busy)).toString();
        }

        if (errCode == -2) {
            return stringBuffer.append(m_context.getString(R.string.board_notify_receive_goods)).toString();
        }

        // Zero has two meanings, chosen by bIsDrivrErr. When it is true, the result is the
        // drive-success text; when it is false, it is the normal-status text.
        if (errCode == 0) {
            if (bIsDrivrErr) {
                stringBuffer.append(m_context.getString(R.string.board_drive_success));
            } else {
                stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));    //0 errcode
            }
            return stringBuffer.toString();
        }

        // Every other code gets the prefix, the decimal number and a space before the
        // board-specific text. For example, code 5 on board type 10 yields the prefix, then "5 ",
        // then the new coffee board's text for 5. An unknown board type or an unmapped code leaves
        // only the prefix, the number and the space.
        stringBuffer.append(m_context.getString(R.string.board_drive_errcode));
        stringBuffer.append(errCode);
        stringBuffer.append(" ");

        switch (iDriveBoardType) {
            case 7:
                // Case 7 calls the two-argument overload of this same name, not this method, so
                // there is no recursion. Like most cases here, it passes the shared buffer and
                // ignores the returned string, so only what the helper appends to the buffer
                // reaches the result.
                getErrCodeMessageLifter(stringBuffer, errCode);
                break;
            case 10:
                getErrCodeMessageCoffNew(stringBuffer, errCode);
                break;
            case 11:
                getErrCodeMessageHanbao(stringBuffer, errCode);
                break;
            case 12:
                getErrCodeMessageZjqh(stringBuffer, errCode);
                break;
            case 13:
                getErrCodeMessageDjs(stringBuffer, errCode);
                break;
            case 14:
                getErrCodeMessageHefan(stringBuffer, errCode);
                break;
            case 15:
                getErrCodeMessageHefanDoub(stringBuffer, errCode);
                break;
            case 16:
                getErrCodeMessageShaob(stringBuffer, errCode);
                break;
            case 17:
                getErrCodeMessageWrsd(stringBuffer, errCode);
                break;
            case 18:
                getErrCodeMessageSx(stringBuffer, errCode);
                break;
            case 20:
                // This board type is handled differently from the others. The helper gets only the
                // code, and its returned string is appended here, so it must return its text
                // rather than write into a buffer.
                stringBuffer.append(getErrCodeMessageIcec(errCode));
                break;
            case 22:
                getErrCodeMessageHefanZp(stringBuffer, errCode);
                break;
            case 23:
                getErrCodeMessageMLZ(stringBuffer, errCode);
                break;
            case 30:
                getErrCodeMessageWrsdGs(stringBuffer, errCode);
                break;
            case 31:
                getErrCodeMessageFdzk(stringBuffer, errCode);
                break;
            case 35:
                getErrCodeMessageCoCo(stringBuffer, errCode);
                break;
            case 40:
                getErrCodeMessageMbl(stringBuffer, errCode);
                break;
            case 50:
                getErrCodeMessageYsBoard(stringBuffer, errCode);
                break;
            case 51:
                getErrCodeMessageStand(stringBuffer, errCode);
                break;
            case 60:
                getErrCodeMessageCfmKx(stringBuffer, errCode);
                break;
            default:
                break;
        }

        return stringBuffer.toString();
    }



    /**
     * 按次数延时发送WiFi共享消息
     *
     * @param count 0-3，决定延时秒数，其他值不处理
     */
    public void openWifiShare(int count) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OpenWifiShare count: " + count);

        int delayTime = 0;
        // Each attempt waits longer: 0, 1, 2 and 3 give 20, 180, 360 and 600 seconds.
        switch (count) {
            case 0:
                delayTime = 20;
                break;
            case 1:
                delayTime = 180;
                break;
            case 2:
                delayTime = 360;
                break;
            case 3:
                delayTime = 600;
                break;
            // Counts outside 0 to 3 return before the removal below, so a 401 already queued stays
            // scheduled and nothing new is added.
            default:
                return;
        }

        // Any pending 401 is dropped first, so at most one is queued. A repeat call restarts the
        // wait rather than adding a second send.
        TcnUtility.removeMessages(m_vendHandler, 401);
        // Delay is in seconds, so it is scaled to milliseconds here: count 2 gives 1000 * 360 =
        // 360000 ms, six minutes. The count itself travels with message 401 so the handler can
        // tell which attempt fired.
        TcnUtility.sendMsgDelayed(m_vendHandler, 401, count, 1000 * delayTime, null);

    }


    /**
     * 获取C1机型错误码对应的描述
     */
    private String getErrCodeMessageC1Icec(int errCode) {
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "getErrCodeMessageIcec() errCode: " + errCode);
        StringBuffer sb = new StringBuffer();
        try {
            if (-11 == errCode) {
                sb = sb.append(m_context.getString(R.string.board_notify_shipping));
                return sb.toString();
            } else if (-12 == errCode) {
                sb = sb.append(m_context.getString(R.string.board_notify_receive_goods_first));
                return sb.toString();
            } else if (-13 == errCode) {
                sb = sb.append(m_context.getString(R.string.board_icec_cleanning));
                return sb.toString();
            } else if (0 == errCode) {
                // 0为正常
                sb = sb.append(m_context.getString(R.string.board_drive_errcode_normal));
                return sb.toString();
            } else {
                // Same output shape as getErrCodeMessageIcec: prefix, code, one space, then the
                // text. Only the text comes from string resources here instead of literals.
                sb.append(m_context.getString(R.string.board_drive_errcode)).append(errCode).append(" ");
                // Only the resource id is chosen in the switch. The lookup happens once
                // afterwards, so unknown codes cost no getString call.
                int result = -1;
                switch (errCode) {
                    case 1:
                        result = R.string.board_icec_error1;
                        break;
                    case 2:
                        result = R.string.board_icec_error2;
                        break;
                    case 3:
                        result = R.string.board_icec_error3;
                        break;
                    case 4:
                        result = R.string.board_icec_error4;
                        break;
                    case 5:
                        result = R.string.board_icec_error5;
                        break;
                    case 6:
                        result = R.string.board_icec_error6;
                        break;
                    case 7:
                        result = R.string.board_icec_error7;
                        break;
                    case 8:
                        result = R.string.board_icec_error8;
                        break;
                    case 9:
                        result = R.string.board_icec_error9;
                        break;
                    case 10:
                        result = R.string.board_icec_error10;
                        break;
                    case 11:
                        result = R.string.board_icec_error11;
                        break;
                    case 12:
                        result = R.string.board_icec_error12;
                        break;
                    case 13:
                        result = R.string.board_icec_error13;
                        break;
                    case 14:
                        result = R.string.board_icec_error14;
                        break;
                    case 15:
                        result = R.string.board_icec_error15;
                        break;
                    case 16:
                        result = R.string.board_icec_error16;
                        break;
                    case 17:
                        result = R.string.board_icec_error17;
                        break;
                    case 18:
                        result = R.string.board_icec_error18;
                        break;
                    case 19:
                        result = R.string.board_icec_error19;
                        break;
                    case 20:
                        result = R.string.board_icec_error20;
                        break;
                    case 21:
                        result = R.string.board_icec_error21;
                        break;
                    case 22:
                        result = R.string.board_icec_error22;
                        break;
                    case 23:
                        result = R.string.board_icec_error23;
                        break;
                    case 24:
                        result = R.string.board_icec_error24;
                        break;
                    case 25:
                        result = R.string.board_icec_error25;
                        break;
                    case 26:
                        result = R.string.board_icec_error26;
                        break;
                    case 27:
                        result = R.string.board_icec_error27;
                        break;
                    case 28:
                        result = R.string.board_icec_error28;
                        break;
                    case 29:
                        result = R.string.board_icec_error29;
                        break;
                    case 30:
                        result = R.string.board_icec_error30;
                        break;
                    case 31:
                        result = R.string.board_icec_error31;
                        break;
                    case 32:
                        result = R.string.board_icec_error32;
                        break;
                    case 33:
                        result = R.string.board_icec_error33;
                        break;
                    case 34:
                        result = R.string.board_icec_error34;
                        break;
                    case 35:
                        result = R.string.board_icec_error35;
                        break;
                    case 36:
                        result = R.string.board_icec_error36;
                        break;
                    case 37:
                        result = R.string.board_icec_error37;
                        break;
                    case 38:
                        result = R.string.board_icec_error38;
                        break;
                    case 39:
                        result = R.string.board_icec_error39;
                        break;
                    case 40:
                        result = R.string.board_icec_error40;
                        break;
                    case 41:
                        result = R.string.board_icec_error41;
                        break;
                    case 42:
                        result = R.string.board_icec_error42;
                        break;
                    case 43:
                        result = R.string.board_icec_error43;
                        break;
                    case 44:
                        result = R.string.board_icec_error44;
                        break;
                    case 45:
                        result = R.string.board_icec_error45;
                        break;
                    case 46:
                        result = R.string.board_icec_error46;
                        break;
                    case 47:
                        result = R.string.board_icec_error47;
                        break;
                    case 48:
                        result = R.string.board_icec_error48;
                        break;
                    case 49:
                        result = R.string.board_icec_error49;
                        break;
                    case 200:
                        result = R.string.board_icec_error200;
                        break;
                    case 201:
                        result = R.string.board_icec_error201;
                        break;

                    case 240:
                        result = R.string.board_icec_error48;
                        break;
                }
                // -1 is the "no text" sentinel. Android resource ids are positive, so it cannot
                // clash with a real id. Codes with no case here, such as 50 to 199 or 202 to 239,
                // end with the prefix, the number and a space.
                if (result != -1) {
                    sb.append(m_context.getString(result));
                }
            }

        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageC1Icec  Exception 错误代码异常： " + e.toString());
        }
        return sb.toString();
    }


    /**
     * 获取错误码对应的描述
     */
    private String getErrCodeMessageIcec(int errCode) {
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "getErrCodeMessageIcec() errCode: " + errCode);
        StringBuffer sb = new StringBuffer();
        // -11, -12 and -13 are status notices rather than faults. They and 0 return only their
        // string, without the error prefix or the number.
        if (-11 == errCode) {
            return sb.append(m_context.getString(R.string.board_notify_shipping)).toString();
        } else if (-12 == errCode) {
            return sb.append(m_context.getString(R.string.board_notify_receive_goods_first)).toString();
        } else if (-13 == errCode) {
            return sb.append(m_context.getString(R.string.board_icec_cleanning)).toString();
        } else if (0 == errCode) {
            // 0为正常
            return sb.append(m_context.getString(R.string.board_drive_errcode_normal)).toString();
        } else {
            // Every real error shares one layout: the generic prefix, the numeric code, one space,
            // then the text. For errCode 3 that is prefix + "3 " + "X电机过流！".
            sb.append(m_context.getString(R.string.board_drive_errcode)).append(errCode).append(" ");

            // Codes with no case, such as 72 to 99, above 103, or negatives other than -11 to -13,
            // still return the prefix, the number and a trailing space, just without a
            // description.
            switch (errCode) {
                case 1:
                    sb.append("X电机无法找到起始点！");
                    break;
                case 2:
                    sb.append("X电机开路！");
                    break;
                case 3:
                    sb.append("X电机过流！");
                    break;
                case 4:
                    sb.append("X电机无法定位！");
                    break;
                case 5:
                    sb.append("杯光检不发射也正常！");
                    break;
                case 6:
                    sb.append("出杯前就检测到杯！");
                    break;
                case 7:
                    sb.append("出杯电机开路！");
                    break;
                case 8:
                    sb.append("出杯电机过流！");
                    break;
                case 9:
                    sb.append("出杯后未检测到杯！");
                    break;
                case 10:
                    sb.append("Z电机无法找到起始点！");
                    break;
                case 11:
                    sb.append("Z电机开路！");
                    break;
                case 12:
                    sb.append("Z电机过流！");
                    break;
                case 13:
                    sb.append("Z电机无法定位！");
                    break;
                case 14:
                    sb.append("冰1电机无法找到起始点！");
                    break;
                case 15:
                    sb.append("冰1电机开路！");
                    break;
                case 16:
                    sb.append("冰1电机过流！");
                    break;
                case 17:
                    sb.append("冰1电机无法定位！");
                    break;
                case 18:
                    sb.append("混合电机无法找到起始点！");
                    break;
                case 19:
                    sb.append("混合电机开路！");
                    break;
                case 20:
                    sb.append("混合电机过流！");
                    break;
                case 21:
                    sb.append("混合电机无法定位！");
                    break;
                case 22:
                    sb.append("冰2电机无法找到起始点！");
                    break;
                case 23:
                    sb.append("冰2电机开路！");
                    break;
                case 24:
                    sb.append("冰2电机过流！");
                    break;
                case 25:
                    sb.append("冰2电机无法定位！");
                    break;
                case 26:
                    sb.append("Y电机无法找到起始点！");
                    break;
                case 27:
                    sb.append("Y电机开路！");
                    break;
                case 28:
                    sb.append("Y电机过流！");
                    break;
                case 29:
                    sb.append("Y电机无法定位！");
                    break;
                case 30:
                    sb.append("果酱1电机起始开关坏！");
                    break;
                case 31:
                    sb.append("果酱1电机结束开关坏！");
                    break;
                case 32:
                    sb.append("果酱1电机开路！");
                    break;
                case 33:
                    sb.append("果酱1电机过流！");
                    break;
                case 34:
                    sb.append("果酱1缺料或故障！");
                    break;
                case 35:
                    sb.append("果酱2电机起始开关坏！");
                    break;
                case 36:
                    sb.append("果酱2电机结束开关坏！");
                    break;
                case 37:
                    sb.append("果酱2电机开路！");
                    break;
                case 38:
                    sb.append("果酱2电机过流！");
                    break;
                case 39:
                    sb.append("果酱2缺料或故障！");
                    break;
                case 40:
                    sb.append("果酱3电机起始开关坏！");
                    break;
                case 41:
                    sb.append("果酱3电机结束开关坏！");
                    break;
                case 42:
                    sb.append("果酱3电机开路！");
                    break;
                case 43:
                    sb.append("果酱3电机过流！");
                    break;
                case 44:
                    sb.append("果酱3缺料或故障！");
                    break;
                case 45:
                    sb.append("果酱4电机起始开关坏！");
                    break;
                case 46:
                    sb.append("果酱4电机结束开关坏！");
                    break;
                case 47:
                    sb.append("果酱4电机开路！");
                    break;
                case 48:
                    sb.append("果酱4电机过流！");
                    break;
                case 49:
                    sb.append("果酱4缺料或故障！");
                    break;
                case 50:
                    sb.append("坚果1电机开路！");
                    break;
                case 51:
                    sb.append("坚果1电机过流！");
                    break;
                case 52:
                    sb.append("坚果1缺料或故障！");
                    break;
                case 53:
                    sb.append("坚果2电机开路！");
                    break;
                case 54:
                    sb.append("坚果2电机过流！");
                    break;
                case 55:
                    sb.append("坚果2缺料或故障！");
                    break;
                case 56:
                    sb.append("坚果3电机开路！");
                    break;
                case 57:
                    sb.append("坚果3电机过流！");
                    break;
                case 58:
                    sb.append("坚果3缺料或故障！");
                    break;
                case 59:
                    sb.append("坚果4电机开路！");
                    break;
                case 60:
                    sb.append("坚果4电机过流！");
                    break;
                case 61:
                    sb.append("坚果4缺料或故障！");
                    break;
                case 62:
                    sb.append("接驳电机无法找到起始点！");
                    break;
                case 63:
                    sb.append("接驳电机开路！");
                    break;
                case 64:
                    sb.append("接驳电机过流！");
                    break;
                case 65:
                    sb.append("接驳电机无法找到结束点！");
                    break;
                case 66:
                    sb.append("门光检不发射也正常！");
                    break;
                case 67:
                    sb.append("门光检一直有挡住！");
                    break;
                case 68:
                    sb.append("门电机无法找到起始点！");
                    break;
                case 69:
                    sb.append("门电机开路！");
                    break;
                case 70:
                    sb.append("门电机过流！");
                    break;
                case 71:
                    sb.append("门电机无法找到结束点！");
                    break;

                case 100:
                    sb.append("所选的冰淇淋缺料！");
                    break;
                case 101:
                    sb.append("冰淇淋模块未工作！");
                    break;
                case 102:
                    sb.append("冰淇淋成型未达要求！");
                    break;
                case 103:
                    sb.append("所选的坚果缺料！");
                    break;
            }
            return sb.toString();
        }
    }


    private void setqueryWeight(final int i) {
        // Declared final so the anonymous thread can capture it, and each call creates its own
        // bean.
        final CoffeeBean coffeeBean = new CoffeeBean();
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The delay is 30 s plus (i + 1) s, so box 1 waits 32 s and box 6 waits 37 s,
                    // and the six queries go out one second apart.
                    Thread.sleep(1000 * (i + 1) + 30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // param1 carries the box number for reqParams(12).
                coffeeBean.setParam1(i);
                Log.d("ControllVendControl", "setqueryWeight,i=" + i + ";coffeeBean.param1=" + coffeeBean.getParam1());
                TcnBoardIF.getInstance().reqParams(12, coffeeBean);
            }
        };
        th.start();
    }


    private void setFindFillState() {
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Runs on its own thread, so the 3 s wait does not block the caller.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                saveMaterialInfo();
            }
        };
        th.start();
    }


    /**
     * 更新咖啡重量
     *
     * @param coil_info
     */
    private void UpCoffeeWeight(Coil_info coil_info) {
        // Deducts the used coffee weight and records the water values. Then it either schedules
        // weight queries (weighing mode) or deducts recipe stock per box.
        List<CoffeeRecipeInfo> coffeeRecipeList;
        String sdFile = CoffeeUtils.loadFromSDFile("/coffeeData/coffeeWeight.txt");
        if (!TextUtils.isEmpty(sdFile)) {
            Gson g = new Gson();
            CoffeeWeight coffeeWeight = g.fromJson(sdFile, CoffeeWeight.class);
            Map<String, String> messBox = new HashMap<>();
            String json = "";
            if (coil_info != null) {
                json = coil_info.getOtherParam1();
            }
            // Only text starting with "{" is parsed, and anything else is treated as empty, so
            // nothing is deducted. Values are read as String, so they must be quoted in the JSON,
            // for example {"0":"18"}, because Gson reads bare numbers into a raw Map as Double.
            if (!json.startsWith("{")) {
                json = "";
            }
            if (!TextUtils.isEmpty(json)) {
                Log.d("ControllVendControl", "initdata," + "json=" + json);
                Gson g2 = new Gson();
                messBox = g2.fromJson(json, Map.class);
            }

            if ((messBox != null) && (messBox.get("0") != null)) {
                int info_coffee_weight = Integer.valueOf(messBox.get("0"));
                // For example, a remaining weight of 1000 and key "0" = 18 gives 982, which is
                // written back. At 0 or below nothing is written, and the slot gets status 2
                // instead.
                int stock = coffeeWeight.getRemainingWeight() - info_coffee_weight;
                Log.d("ControllVendControl", "UpCoffeeWeigth()," + "info_coffee_weight=" + info_coffee_weight + ";stock=" + stock);
                if (stock <= 0) {
                    // Reached only when otherParam1 held key "0", which requires a non-null
                    // coil_info.
                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 2);
                } else {
                    try {
                        CoffeeUtils.writeCoffeeWeightData(stock);
                    } catch (Exception e) {

                    }
                }
            }

        }

        TcnBoardIF.getInstance().reqRealTimeData();

        Map<String, String> messBox = new HashMap<>();
        String d2 = "";
        if (coil_info != null) {
            d2 = coil_info.getOtherParam1();
        }
        if (!d2.startsWith("{")) {
            d2 = "";
        }
        if (!TextUtils.isEmpty(d2)) {
            Log.d("ControllVendControl", "initdata," + "json=" + d2);
            Gson g2 = new Gson();
            messBox = g2.fromJson(d2, Map.class);
        }

        if ((messBox != null)) {
            try {
                // Both keys go to the same call with the same leading arguments, and "8" is
                // written after "9".
                if ((messBox.get("9") != null)) {
                    CoffeeUtils.writeWaterWeightData(1, 1, Integer.parseInt(messBox.get("9")));
                }
                if ((messBox.get("8") != null)) {
                    CoffeeUtils.writeWaterWeightData(1, 1, Integer.parseInt(messBox.get("8")));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // In weighing mode recipe stock is not deducted here. A weight query is scheduled for each
        // box 1 to 6 and the method returns.
        if (TcnShareUseData.getInstance().getCoffeeWeightState()) {
            for (int i = 1; i <= 6; i++) {
                Log.d("ControllVendControl", "setqueryWeight,i=" + i);
                setqueryWeight(i);
            }
            return;
        }
        sdFile = CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
        coffeeRecipeList = null;
        if (!TextUtils.isEmpty(sdFile)) {
            try {
                Gson sjon = new Gson();
                coffeeRecipeList = sjon.fromJson(sdFile, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("ControllVendControl", "UpCoffeeWeight()," + "dataMap=" + messBox.toString());
        Log.d("ControllVendControl", "UpCoffeeWeight()," + "coffeeRecipeList=" + coffeeRecipeList);
        if (coffeeRecipeList == null) {
            return;
        }
        // Keys "1" to "6" give the amount used from boxes 1 to 6, so the recipe list needs at
        // least six entries. The stored stock is lowered only when the result would not go
        // negative.
        if (messBox.get("1") != null) {
            int value = Integer.parseInt(messBox.get("1"));
            if (coffeeRecipeList.get(0).getStock() - value >= 0) {
                coffeeRecipeList.get(0).setStock(coffeeRecipeList.get(0).getStock() - value);
            }
            UpCoffeeBoxWeight(1, coffeeRecipeList.get(0).getStock() - value);
        }
        if (messBox.get("2") != null) {
            int value = Integer.parseInt(messBox.get("2"));
            if (coffeeRecipeList.get(1).getStock() - value >= 0) {
                coffeeRecipeList.get(1).setStock(coffeeRecipeList.get(1).getStock() - value);
            }
            UpCoffeeBoxWeight(2, coffeeRecipeList.get(1).getStock() - value);
        }
        if (messBox.get("3") != null) {
            int value = Integer.parseInt(messBox.get("3"));
            if (coffeeRecipeList.get(2).getStock() - value >= 0) {
                coffeeRecipeList.get(2).setStock(coffeeRecipeList.get(2).getStock() - value);
            }
            UpCoffeeBoxWeight(3, coffeeRecipeList.get(2).getStock() - value);
        }
        if (messBox.get("4") != null) {
            int value = Integer.parseInt(messBox.get("4"));
            if (coffeeRecipeList.get(3).getStock() - value >= 0) {
                coffeeRecipeList.get(3).setStock(coffeeRecipeList.get(3).getStock() - value);
            }
            UpCoffeeBoxWeight(4, coffeeRecipeList.get(3).getStock() - value);
        }
        if (messBox.get("5") != null) {
            int value = Integer.parseInt(messBox.get("5"));
            if (coffeeRecipeList.get(4).getStock() - value >= 0) {
                coffeeRecipeList.get(4).setStock(coffeeRecipeList.get(4).getStock() - value);
            }
            UpCoffeeBoxWeight(5, coffeeRecipeList.get(4).getStock() - value);
        }
        if (messBox.get("6") != null) {
            int value = Integer.parseInt(messBox.get("6"));
            if (coffeeRecipeList.get(5).getStock() - value >= 0) {
                coffeeRecipeList.get(5).setStock(coffeeRecipeList.get(5).getStock() - value);
            }
            UpCoffeeBoxWeight(6, coffeeRecipeList.get(5).getStock() - value);
        }
        //保存数据到文件
        if (coffeeRecipeList != null && coffeeRecipeList.size() == CoffeeBeanDate.FORMULAS.length) {
            Gson gson2 = new Gson();
            String resStr2 = gson2.toJson(coffeeRecipeList);
            try {
                CoffeeUtils.writeLog(resStr2);
                saveMaterialInfo();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void UpCoffeeFillState() {
        // Requests fresh data and status, then saves material info 3 s later on a separate thread.
        TcnBoardIF.getInstance().reqRealTimeData();
        TcnBoardIF.getInstance().reqQueryStatus(-1);
        setFindFillState();
    }


    /**
     * 更新咖啡弹定重量
     */
    private void UpCoffeeBoxWeight(int id, int max) {
        // Stores a box reading as its stock and raises the low-stock warning and sold-out fault.
        // id is 1-based and max is the new value.
        String sdfile = CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
        List<CoffeeRecipeInfo> coffeeRecipeList;
        try {
            Gson sjon = new Gson();
            coffeeRecipeList = sjon.fromJson(sdfile, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
            }.getType());
        } catch (Exception e) {
            coffeeRecipeList = null;
        }
        Log.d("ControllVendControl", "UpCoffeeBoxWeight()," + "id=" + id + ";max=" + max);
        // Ids start at 1, so 0 or negative ids stop here, after the file has already been read.
        if (id <= 0) {
            return;
        }
        if (coffeeRecipeList != null && coffeeRecipeList.size() > 0) {
            // Acts only when the reading differs from the stored stock, so repeated identical
            // readings raise nothing new. A reading of 0 always goes through, even when 0 is
            // already stored.
            if ((coffeeRecipeList.get(id - 1).getStock() != max) || (max == 0)) {
                // A negative value is not stored, but the alert checks below still compare against
                // it.
                if (max >= 0) {
                    coffeeRecipeList.get(id - 1).setStock(max);
                }
                Gson gson1 = new Gson();
                String resStr1 = gson1.toJson(coffeeRecipeList);
                try {
                    CoffeeUtils.writeLog(resStr1);
                } catch (Exception e) {
                }
                TcnBoardIF.getInstance().LoggerDebug("VendControl", "upCoffeeDate()," + "id=" + id + ";max=" + max);
                if (max < coffeeRecipeList.get(id - 1).getWarnValue()) {
                    String coffeeBoxWeightState = TcnShareUseData.getInstance().getCoffeeBoxWeightState();
                    // The state string holds one character per box at index id - 1, and '0' means
                    // no warning has been sent yet. It must be at least id characters long or
                    // substring throws.
                    String boxstate = coffeeBoxWeightState.substring(id - 1, id);
                    TcnBoardIF.getInstance().LoggerDebug("VendControl", "upCoffeeDate()," + "state=" + coffeeBoxWeightState + ";boxstate=" + boxstate);
                    if (boxstate.equals("0")) {
                        // Warning codes are 59 + 2 × id, so 61, 63 … 71 for boxes 1 to 6. The
                        // sold-out codes below are the next number up, 62 … 72.
                        int code = 0;
                        switch (id) {
                            case 1:
                                code = 61;
                                break;
                            case 2:
                                code = 63;
                                break;
                            case 3:
                                code = 65;
                                break;
                            case 4:
                                code = 67;
                                break;
                            case 5:
                                code = 69;
                                break;
                            case 6:
                                code = 71;
                                break;
                            default:
                                break;
                        }
                        TcnBoardIF.getInstance().sendMessageFaults(0, 0, String.valueOf(2), code + "", "料盒" + id + " " + coffeeRecipeList.get(id - 1).getName() + ",已到预警值，请及时补料");
                        Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "state=" + coffeeBoxWeightState + ";i=" + id);
                        StringBuilder sb = new StringBuilder();
                        // Marks this box's warning as sent by setting its character to '1', so the
                        // warning is raised only once while the flag stays set. For example, state
                        // "000000" with id 3 becomes "001000".
                        String substring = coffeeBoxWeightState.substring(0, id - 1);
                        String substring2 = coffeeBoxWeightState.substring(id, coffeeBoxWeightState.length());
                        sb.append(substring).append(1).append(substring2);
                        String state111 = sb.toString();
                        Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "state111=" + state111);
                        TcnShareUseData.getInstance().setCoffeeBoxWeightState(state111);
                    }
                    Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "max=" + max);
                    // Reached only when max is also below the warning value. Unlike the warning
                    // above, the sold-out fault and slot status are sent again on every call that
                    // gets here.
                    if (max <= 50) {
                        int code = 0;
                        switch (id) {
                            case 1:
                                code = 62;
                                break;
                            case 2:
                                code = 64;
                                break;
                            case 3:
                                code = 66;
                                break;
                            case 4:
                                code = 68;
                                break;
                            case 5:
                                code = 70;
                                break;
                            case 6:
                                code = 72;
                                break;
                            default:
                                break;
                        }
                        TcnBoardIF.getInstance().sendMessageFaults(0, 0, String.valueOf(2), code + "", "料盒" + id + " " + coffeeRecipeList.get(id - 1).getName() + ",已售空，请及时补料");
                        for (Coil_info coil_info :
                                TcnBoardIF.getInstance().getAliveCoil()) {
                            String d2 = coil_info.getOtherParam1();
                            if (TextUtils.isEmpty(d2)) {
                                continue;
                            }
                            try {
                                Gson g = new Gson();

                                Map<String, String> messBox = g.fromJson(d2, Map.class);
                                CoffeeBean cp = initParms(messBox);

                                // Only slots whose parameters give a positive weight for this box
                                // get its sold-out code, so slots not using the box keep their
                                // status.
                                switch (id) {
                                    case 1:
                                        if (cp.getBoxWeight1() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 62);
                                        }
                                        break;
                                    case 2:
                                        if (cp.getBoxWeight2() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 64);
                                            Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "coil_info=" + coil_info.getCoil_id());
                                        }
                                        break;
                                    case 3:
                                        if (cp.getBoxWeight3() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 66);
                                        }
                                        break;
                                    case 4:
                                        if (cp.getBoxWeight4() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 68);
                                            Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "coil_info=" + coil_info.getCoil_id());
                                        }
                                        break;
                                    case 5:
                                        if (cp.getBoxWeight5() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 70);
                                        }
                                        break;
                                    case 6:
                                        if (cp.getBoxWeight6() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 72);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 检测咖啡当前状态
     */
    private void upCoffeeDate(int arg1, CoffeeBean cp) {
        // Does nothing unless the weighing mode flag is on.
        if (!TcnShareUseData.getInstance().getCoffeeWeightState()) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug("VendControl", "upCoffeeDate()," + "arg1=" + arg1);
        // Only 50 to 55 are handled; any other arg1 does nothing. param2 is the 1-based box number
        // and param1 its reading, and box 0 is skipped.
        switch (arg1) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                CoffeeBean hy = null;
                Gson gson = new Gson();
                String resStr = gson.toJson(cp);
                // The JSON round trip gives a separate CoffeeBean, so later changes to cp do not
                // reach hy.
                hy = gson.fromJson(resStr, CoffeeBean.class);
                String id = String.valueOf(hy.getParam2());
                String max = String.valueOf(hy.getParam1());
                int value;
                if (hy.getParam2() != 0) {
                    value = hy.getParam2();
                    int max1 = hy.getParam1();
                    // Runs before the refill check below, which reads the recipe file again on its
                    // own.
                    UpCoffeeBoxWeight(value, max1);
                    List<CoffeeRecipeInfo> coffeeRecipeList;
                    CoffeeRecipeInfo coffeeRecipeInfo = null;
                    String sdfile = CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
                    try {
                        Gson sjon = new Gson();
                        coffeeRecipeList = sjon.fromJson(sdfile, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
                        }.getType());
                    } catch (Exception e) {
                        coffeeRecipeList = null;
                    }
                    if (coffeeRecipeList != null) {
                        // value must be between 1 and the list size, or get(value - 1) throws, and
                        // this part has no catch.
                        Log.d("ControllVendControl", "upCoffeeDate()," + "max=" + max1 + ";" + "getStock()=" + coffeeRecipeList.get(value - 1).getStock() + ";" + "value=" + (max1 - coffeeRecipeList.get(value - 1).getStock()));
                        // A stock above 100 counts as refilled. Marking sold out happens at 50 or
                        // below, so a box reading 80 does not release its slots here.
                        if (coffeeRecipeList.get(value - 1).getStock() > 100) {
                            for (Coil_info coil_info :
                                    TcnBoardIF.getInstance().getAliveCoil()) {
                                String d2 = coil_info.getOtherParam1();
                                if (TextUtils.isEmpty(d2)) {
                                    continue;
                                }
                                try {
                                    Gson g = new Gson();
                                    Map<String, String> messBox = g.fromJson(d2, Map.class);
                                    CoffeeBean cp2 = initParms(messBox);

                                    Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "OnUpdateSlotWorkStatus,upCoffeeDate");
                                    // A slot is reset to status 0 only if it uses this box and
                                    // still holds this box's sold-out code, 60 + 2 × box. Slots
                                    // holding any other status are left alone.
                                    switch (value) {
                                        case 1:
                                            if (cp2.getBoxWeight1() > 0) {
                                                if (coil_info.getWork_status() == 62) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;

                                        case 2:
                                            if (cp2.getBoxWeight2() > 0) {
                                                if (coil_info.getWork_status() == 64) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (cp2.getBoxWeight3() > 0) {
                                                if (coil_info.getWork_status() == 66) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (cp2.getBoxWeight4() > 0) {
                                                if (coil_info.getWork_status() == 68) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (cp2.getBoxWeight5() > 0) {
                                                if (coil_info.getWork_status() == 70) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (cp2.getBoxWeight6() > 0) {
                                                if (coil_info.getWork_status() == 72) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Material info is saved only after box 6, not after each box.
                    if (value == 6) {
                        saveMaterialInfo();
                    }
                }
                break;
        }
    }


    /**
     * 获取根目录
     */
    private static String getExternalStorageDirectory() {
        String dir = new String();
        try {
            // /mnt/sdcard is preferred whenever it exists as a directory. The mount table below is
            // consulted only as a fallback.
            File sdCardExist = new File("/mnt/sdcard");
            if (sdCardExist.exists() && sdCardExist.isDirectory()) {
                dir = "/mnt/sdcard";
                return dir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] strArr = null;
        InputStream in = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            in = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines containing "secure" or "asec" are skipped before the "fat" test, so these
                // mounts are never chosen even when they are FAT.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;
                // The substring test also matches "vfat". Every matching line overwrites dir, so
                // the last FAT mount listed wins.
                if (line.contains("fat")) {
                    strArr = line.split(" ");
                    if (null != strArr && strArr.length > 1) {
                        // The second space-separated field of a mount line is taken as the mount
                        // point.
                        String tempdir = strArr[1];
                        dir = tempdir;
                    }
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If neither the fixed path nor a FAT mount is found, or the mount command fails, this
        // returns an empty string.
        return dir;
    }


    /**
     * 拿到校验数据
     */
    private static String getCheckData(String checkXor, String css, String wj) {
        String checkData = null;
        String s = css;
        String s2 = wj;
        boolean isApply = true;

        // The input must start with css and end with wj. Otherwise null is returned.
        if (null != checkXor && checkXor.startsWith(s) && checkXor.endsWith(s2)) {
            // The data is whatever lies between the last "|" and the last wj. For example, with
            // css "<" and wj ">", "<a|b|42>" gives "42". If there is no "|", indexof is -1 and the
            // slice starts at 0, so it includes the css prefix.
            int indexof = checkXor.lastIndexOf("|");
            int last = checkXor.lastIndexOf(s2);
            // If wj's last occurrence is not after the last "|", the input is rejected and null is
            // returned.
            if (last > indexof) {
                checkData = checkXor.substring(indexof + 1, last);
            } else {
                isApply = false;
            }
        } else {
            isApply = false;
        }
        if (!isApply) {
            return null;
        } else {
            return checkData;
        }
    }



    /**
     * 获取异或校验
     */
    private static String getCheckXor(String msg) {
        // This uses the platform default charset. An empty string throws ArrayIndexOutOfBounds at
        // buf[0].
        byte[] buf = msg.getBytes();
        byte b = buf[0];
        for (int i = 1; i < buf.length; i++) {
            b = (byte) (b ^ buf[i]);
        }
        // The result is the signed byte in decimal, from -128 to 127. For example, "ab" is 0x61 ^
        // 0x62 = 0x03, giving "3".
        return String.valueOf(b);
    }


    /**
     * 往本地文件写入支付出货信息
     */
    public static boolean addPayShipInfo(Coil_info payShipInfo) {
        // Records are written only when the configured type equals STORE_SALES_TYPE[1]. Any other
        // type returns false without touching the file.
        String storeSalesDataType = TcnShareUseData.getInstance().getStoreSalesDataType();
        // 往本地写入支付信息
        if (!TcnConstant.STORE_SALES_TYPE[1].equals(storeSalesDataType)) {
            return false;
        }

        boolean canWrite = true;

        String dir = "/MachineData/Local";
        String monthName = TcnUtility.getTime("yyyyMM");
        // There is one file per month, named with a six-digit year-month prefix from yyyyMM. A new
        // month therefore starts a fresh array.
        String fileName = monthName + "PayShipInfoTotals.txt";

        if (payShipInfo == null) {
            return false;
        }

        String jsonArrayStr = readFile(dir, fileName);
        JsonParser parser = new JsonParser();
        JsonArray jArray = null;
        // Content of five characters or fewer is treated as holding no records. A parse error or
        // non-array content is swallowed, and jArray stays null.
        if (!TextUtils.isEmpty(jsonArrayStr) && jsonArrayStr.length() > 5) {
            try {
                jsonArrayStr = jsonArrayStr.trim();
                jArray = parser.parse(jsonArrayStr).getAsJsonArray();
                if (null != jArray && jArray.size() > 0) {
                    for (int i = 0; i < jArray.size(); i++) {
                        JsonObject jObject = jArray.get(i).getAsJsonObject();
                        if (null != jObject) {
                            if (jObject.has("dtime")) {
                                String dtime = jObject.get("dtime").getAsString();
                                String goodscode = jObject.get("goodscode").getAsString();
                            }
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
        try {
            if (null == jArray) {
                jArray = new JsonArray();
            }

            TcnBoardIF
                    .getInstance()
                    .LoggerDebug("ControllVendControl",
                            "订单号:" + tradeNos + ",支付方式：" + payMedthods + ",successorFuail=" + successorFuail);

            // Timestamp precision is milliseconds (yyyyMMddHHmmssSSS), stored as dtime.
            String localTime = TcnUtility.getTime("yyyyMMddHHmmssSSS");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
            jsonObject.addProperty("ordernumber", tradeNos);
            jsonObject.addProperty("dtime", localTime);
            jsonObject.addProperty("coild", payShipInfo.getCoil_id());
            jsonObject.addProperty("price", payShipInfo.getPar_price());
            jsonObject.addProperty("shipresult", payShipInfo.getWork_status());

            // addProperty replaces the existing key, so a failed vend overrides the coil's work
            // status with "失败".
            if (!successorFuail) {
                jsonObject.addProperty("shipresult", "失败");
            }

            jsonObject.addProperty("paymedthods", payMedthods);
            jsonObject.addProperty("goodscode", payShipInfo.getGoodsCode());
            jsonObject.addProperty("goodname", payShipInfo.getPar_name());
            jsonObject.addProperty("goodtype", payShipInfo.getType());

            jArray.add(jsonObject);

            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "B-jsonObject:" + jsonObject.toString());
            // The whole array, old records plus the new one, is passed to saveData as a single
            // string. The return value reflects that write, and any exception while building the
            // record also yields false.
            canWrite = saveData(false, dir, fileName, jArray.toString());
            // The same record goes to the sales table that the sales reports read (ship result
            // "0" shipped, "1" failed).
            DBManager.getInstance(com.blankj.utilcode.util.Utils.getApp()).insertSalesTotalData(new SalesInfoTotal(null,
                    TcnShareUseData.getInstance().getMachineID(), tradeNos, payShipInfo.getCoil_id(),
                    payShipInfo.getPar_price(), successorFuail ? "0" : "1", payMedthods,
                    payShipInfo.getGoodsCode(), payShipInfo.getPar_name(), payShipInfo.getType(), new Date()));
        } catch (Exception e) {
            canWrite = false;
        }
        return canWrite;
    }



    /**
     * 根据ICEC参数更新数据库中的物料状态（正常 "0"，缺货 "-1"），并向服务器上报机器状态
     */
    private void upDataDB(String ICECparameter) {
        int faultNumber = 0;
        List<FeedingStatisticsMaterial> material_List = TcnBoardIF.getInstance().queryAllMaterial();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so such a call updates nothing and reports
        // nothing. Malformed JSON throws out of this method uncaught.
        IcecParameter icecParameter = gson.fromJson(ICECparameter, IcecParameter.class);
        if (null == icecParameter) {
            return;
        }
        // Only emptiness is checked, but the switches below read indices 0 to 7, so the material
        // list needs at least eight entries in that order: 0-1 milk cup, 2-4 jam, 5-7 top
        // material.
        if (material_List.size() > 0) {
            // Only bits 1 and 3 of this code matter: value 2 marks item 0 out of stock and value 8
            // marks item 1. Bit 2 (value 4) is ignored, so 4 behaves like 0 and 6 like 2. Odd
            // values or values above 14 match no case and leave both statuses unchanged.
            int resualtCode = icecParameter.getMilkCupStockCondition();
            switch (resualtCode) {
                case 0:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 2:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        // faultNumber becomes 1 only on a transition from "0" to "-1". An item
                        // already at "-1" does not count, so the report carries newly detected
                        // shortages from this call rather than the current total. Statuses other
                        // than "0" or "-1" are never touched.
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 4:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 6:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 8:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
                case 10:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
                case 12:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
                case 14:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
            }
            // Bits 1, 2 and 3 (values 2, 4, 8) map to items 2, 3 and 4. For example, 6 = 2|4 marks
            // items 2 and 3 out and restores item 4 to "0". Odd codes match no case and leave all
            // three unchanged.
            resualtCode = icecParameter.getJamMaterialConditions();
            switch (resualtCode) {
                case 0:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 2:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 4:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 6:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 8:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
                case 10:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
                case 12:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
                case 14:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
            }
            // Same bit layout as the jam code, applied to items 5, 6 and 7. For example, 10 = 2|8
            // marks items 5 and 7 out and restores item 6.
            resualtCode = icecParameter.getTopMaterialCondition();
            switch (resualtCode) {
                case 0:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 2:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 4:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 6:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 8:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
                case 10:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
                case 12:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
                case 14:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
            }
        }
        // 根据工作模式确定机器状态
        int machinestatus = 0;
        // Work mode 0 maps to 2, modes 1-3 to 0, and 4 to 1. Any other mode keeps the default of
        // 0.
        switch (icecParameter.getWorkMode()) {
            case 0:
                machinestatus = 2;
                break;
            case 1:
                machinestatus = 0;
                break;
            case 2:
                machinestatus = 0;
                break;
            case 3:
                machinestatus = 0;
                break;
            case 4:
                machinestatus = 1;
                break;
        }
        String two = "";
        int lockState = TcnShareUseData.getInstance().getLockState();
        // This runs after the work-mode mapping so that a sales lock (4) overrides it with status
        // 3. Unknown lock states leave the label empty and the status as mapped.
        switch (lockState) {
            case 0:
                two = "未锁机";
                break;
            case 1:
                two = "出货失败过多锁机";
                break;
            case 2:
                two = "未清洗锁机";
                break;
            case 3:
                two = "断电锁机";
                break;
            case 4:
                two = "销售锁机";
                machinestatus = 3;
                break;
        }


        IcecStatusBean bean = new IcecStatusBean(machinestatus, icecParameter.getStatusCode(), icecParameter.getMachineCode(),
                0, faultNumber, TcnShareUseData.getInstance()
                .getLastCleanTime(), TcnShareUseData.getInstance().getPowerOutage(), two);
        TcnBoardIF
                .getInstance()
                .LoggerDebug("ControllVendControl",
                        "upDataDB() machinestatus: " + machinestatus+";statusCode="+icecParameter.getStatusCode()+
                                ";MachineCode="+icecParameter.getMachineCode()+";LastCleanTime="+ TcnShareUseData
                                .getInstance()
                                .getLastCleanTime());

        /**
         * 判断上报数据是否和上次ice上报数据包一样，如有不一样，一直上报，如一样，判断时间是否超过10分钟，超过则上报，未超过忽略
         */
           if(!TextUtils.isEmpty(ICECparameter)&&ICECparameter.equals(iceJson)&& System.currentTimeMillis()-iceTime<1000*60*10){
               TcnBoardIF
                       .getInstance()
                       .LoggerDebug("ControllVendControl",
                               "upDataDB():  上报☞一样");
           }else{
               TcnBoardIF.getInstance().sendMsgToServer("SV_RCV_ICEC_STATUS", machinestatus,icecParameter.getStatusCode(), icecParameter.getMachineCode(), "0", null, bean);
           }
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


	int getMapInt(int index, Map<String, String> map) {
		// index selects a key from CartridgePosition.ARRParms. A missing or empty value gives 0,
		// and a non-numeric value throws NumberFormatException.
		String val = map.get(CartridgePosition.ARRParms[index]);
		if (TextUtils.isEmpty(val)) {
			return 0;
		}
		return Integer.parseInt(val);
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


	private boolean isCashPaySel() {
		// The value falls back to true 25 s after the last set. abs also resets it when the clock
		// moves backwards. With the default time of 0, it starts out true.
		if (Math.abs(System.currentTimeMillis() - isCashSettlementTime) > 25000) {
			isCashSettlement = true;
		}
		return isCashSettlement;
	}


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


		private static boolean saveData(boolean add, String fileDir, String fileName, String savedata) {
		if (!TextUtils.isEmpty(fileDir) && !TextUtils.isEmpty(fileName)) {
			return writeFileByLine(add, fileDir, fileName, savedata);
		}
		return false;
	}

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


	/**
	 * Dispatches board and e-commerce events by msg.what. Where a case casts msg.obj, it is the
	 * String payload, except in case 727.
	 */
	private class ThirdPartyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// When the third-party mode does not use the defaults, the message goes only to the
			// third-party handler and none of the cases below run. Otherwise the cases run first
			// and the message is still forwarded after the switch.
			if (TcnBoardIF.getInstance().isThirdPartyNotUseDefault()) {
				TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
				return;
			}

			switch (msg.what) {
				case 709: {
					// 读取到各种机器参数
					boolean bReFlush = false;
					// A negative count means no value was sent, and the stored fail-count lock is
					// kept.
					int iTmp = EcControl.getInstance().getShipFailCountLock((String) msg.obj);
					if (iTmp >= 0) {
						TcnShareUseData.getInstance().setShipFailCountLock(iTmp);
						bReFlush = true;
					}
					String strLoginPwd = EcControl.getInstance().getAdminPassword((String) msg.obj);
					// An empty or missing password leaves the stored one unchanged. Any accepted
					// value sets bReFlush for the feedback below.
					if (strLoginPwd != null && strLoginPwd.length() > 0) {
						TcnShareUseData.getInstance().setLoginPassword(strLoginPwd);
						bReFlush = true;
					}
					String strReplenishPwd = EcControl.getInstance().getReplenishPassword((String) msg.obj);
					if (strReplenishPwd != null && strReplenishPwd.length() > 0) {
						TcnShareUseData.getInstance().setReplenishPassword(strReplenishPwd);
						bReFlush = true;
					}
					String strQuickEntPwd = EcControl.getInstance().getQuickEntrPassword((String) msg.obj);
					if (strQuickEntPwd != null && strQuickEntPwd.length() > 0) {
						TcnShareUseData.getInstance().setQuickEntrPassword(strQuickEntPwd);
						bReFlush = true;
					}

					EcControl.getInstance().reqSetConfigFeedBack(bReFlush,
							EcControl.getInstance().getTradeNo((String) msg.obj));

					// The feedback is sent before the reboot check, so it goes out even when the
					// device restarts.
					if (EcControl.getInstance().restart((String) msg.obj)) {
						TcnBoardIF.getInstance().rebootDevice();
					}

				}
				break;
				case 707: {
					// 上机添加所有货道
					EcControl.getInstance().reqAddAllGoods(VendDBControl.getInstance().getAliveCoil());
				}
				break;
				case 705: {
					// 添加或者更新货道
					EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj),
							EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));
					if (VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
							EcControl.getInstance().getCapacity((String) msg.obj),
							EcControl.getInstance().getQuantity((String) msg.obj),
							EcControl.getInstance().getPrice((String) msg.obj),
							EcControl.getInstance().getSalePrice((String) msg.obj),
							EcControl.getInstance().getProductID((String) msg.obj),
							EcControl.getInstance()
									.getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
							EcControl.getInstance().getLocalGoodsImagePath(
									EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
							EcControl.getInstance().getGoodsName((String) msg.obj),
							EcControl.getInstance().getIntroduction((String) msg.obj), "",
							EcControl.getInstance().getGoodsType((String) msg.obj),
							EcControl.getInstance().getSlotWorkStatus((String) msg.obj),
							true)) {

						// The modify type is set only when the slot update succeeded.
						VendDBControl.getInstance().setSlotInfoModifyType(5);
						// 上报我们机器货道，确认是否成功
						EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1,
								EcControl.getInstance().getQuantity((String) msg.obj), 0,
								VendDBControl.getInstance().getCoilInfo(msg.arg1));
					} else {
						EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1,
								EcControl.getInstance().getQuantity((String) msg.obj), 1,
								VendDBControl.getInstance().getCoilInfo(msg.arg1));
					}
				}
				break;
				case 701: {
					// 取货码验证结果
					if (1 == msg.arg2) {
						TcnBoardIF.getInstance().sendMsgToUI(470, 0, msg.arg1, -1L, null, null, null, null, null);
						// 使用取货码出货
						String strCode = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
						String strPrice = EcControl.getInstance().getShipMessageAmount((String) msg.obj);
						ship(false, msg.arg1, "17", strPrice, strCode,
								VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
					} else {
						onTextSpeak(m_context.getString(R.string.board_tip_invald_take_goods_code));
						TcnBoardIF.getInstance().sendMsgToUI(470, -1, msg.arg1, -1L,
								m_context.getString(R.string.board_tip_invald_take_goods_code), null, null, null, null);
					}
				}
				break;
				case 710: { // 幸运码验证结果
					if (1 == msg.arg2) {
						TcnBoardIF.getInstance().sendMsgToUI(471, 0, msg.arg1, -1L, (String) msg.obj, null, null, null,
								null);
					} else {
						TcnBoardIF.getInstance().sendMsgToUI(471, -1, msg.arg1, -1L,
								m_context.getString(R.string.board_tip_invald_lucky_code), null, null, null, null);
					}
				}
				break;
				case 700: {

					EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj),
							EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));

					VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
							EcControl.getInstance()
									.getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
							EcControl.getInstance().getLocalGoodsImagePath(
									EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
							EcControl.getInstance().getGoodsName((String) msg.obj), "", "",
							EcControl.getInstance().getGoodsType((String) msg.obj),
							EcControl.getInstance().getSaveQrImagePath(EcControl.getInstance().getQrPayUrl((String) msg.obj)),
							true);
					VendDBControl.getInstance().setSlotInfoModifyType(5);
				}
				break;
				case 704: {
					String strShipTradeNo = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
					String strShipPrice = EcControl.getInstance().getShipMessageAmount((String) msg.obj);
					ship(false, msg.arg1, "16", strShipPrice, strShipTradeNo,
							VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
				}
				break;
				case 675: { // 支付结果返回
					int nCmd = msg.arg1;
					String strTradeNo = (String) msg.obj;

					if (0 == nCmd) {
						// 支付成功直接出货
						Coil_info item = VendDBControl.getInstance().getCoilInfo(msg.arg2);
						if (item != null && item.getCoil_id() > 0) {
							// Board type 271 ships at the selected liquid price instead of the
							// slot's par price.
							if (TcnShareUseData.getInstance().getYsBoardType() == 271) {
								ship(false, msg.arg2, "5",
										TcnShareUseData.getInstance().getLiquidSelecPrice(), strTradeNo, item, null);
							} else {
								ship(false, msg.arg2, "5", item.getPar_price(), strTradeNo, item, null);
							}
						}
					} else {
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_notify_pay_fail), null, null, null, null);
					}
				}
				break;
				case 668: { // 余额不足
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
							m_context.getString(R.string.board_tip_lack_money), null, null, null, null);
				}
				break;
				case 635: { // 关闭订单
					closeTrade(false);
					TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1L, null, null, null,
							null, null);
				}
				break;
				case 715: { // 锁定货道
					int iLockCount = msg.arg2;
					Coil_info selectInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
					// The received count is added to the existing lock. For example, 3 already
					// locked plus arg2 = 2 stores 5.
					if (selectInfo.getLockGoodsCount() > 0) {
						// 已有锁定数量时累加
						iLockCount = iLockCount + selectInfo.getLockGoodsCount();
					}
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl",
							"REMOUT_LOCK_SLOTNO_GOODS iLockCount: " + iLockCount);
					// The success flag sent back follows the database update result.
					if (VendDBControl.getInstance().onUpdateSlotLockCount(false, msg.arg1, msg.arg1, iLockCount)) {
						VendDBControl.getInstance().setSlotInfoModifyType(5);
						EcControl.getInstance().reqLockGoodsFeedBack(true, msg.arg1,
								EcControl.getInstance().getTradeNo((String) msg.obj));
					} else {
						EcControl.getInstance().reqLockGoodsFeedBack(false, msg.arg1,
								EcControl.getInstance().getTradeNo((String) msg.obj));
					}
				}
				break;
				case 634: { // 按键输入
					String strKey = (String) msg.obj;
					if (TcnShareUseData.getInstance().getFeiBiaoVeriosn() == 11) {
						// This returns instead of breaking, so the key is neither handled nor
						// forwarded to the third-party handler after the switch.
						return;
					}
					// Non-digit input is ignored.
					if (TcnUtility.isDigital(strKey)) {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
								"KEY_TYPE_PRESS_UP keyPressData: " + strKey);
						// 短数字按货道号选货，其余按取货码处理
						if (strKey.length() < 4) {
							// For example, "12" selects slot 12, while "1234" is sent on as a
							// pickup code.
							reqSelectSlotNo(Integer.valueOf(strKey), false);
						} else {
							TcnBoardIF.getInstance().sendMessageTHMQH(strKey);
						}
					}
				}
				break;
				case 708: {
					TcnBoardIF.getInstance().sendMsgToUI(260, -1, -1, -1L, (String) msg.obj, null, null, null, null);
				}
				break;
				case 727: {
					// Only 1, -2 and 2 are passed through. Any other arg1, such as 5, is reported
					// as -1. msg.obj must be an Integer here.
					if (1 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(230, 1, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					} else if (-2 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(230, -2, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					} else if (2 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(230, 2, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					} else {
						TcnBoardIF.getInstance().sendMsgToUI(230, -1, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					}
				}
				break;
				case 726: { // 单商品二维码
					EcControl.getInstance().OnReqSingleQRcodeECommerce(msg.arg1,
							VendDBControl.getInstance().getSelectCoilInfo());
				}
				break;
				case 729: { // 多商品二维码
					EcControl.getInstance().OnReqSingleQRcodeCarECommerce(msg.arg1, (List) msg.obj);
				}
				break;
				case 728: {
					// A null message is neither spoken nor shown.
					if ((String) msg.obj != null) {
						// 播报并显示消息
						onTextSpeak((String) msg.obj);
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								(String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 630: {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
							"SCAN_GUN_KEY_GET_DATA obj: " + msg.obj);
					// Only the first matching input source handles the data, tested in this order.
					if ("USB按键".equals(TcnShareUseData.getInstance().getPassiveScanPayComPath())) {
						PayControl.getInstance().receiveData(160, 0, -1, (String) msg.obj);
					} else if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType())) { // usb读卡
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
								"USB_READ obj: " + msg.obj);
						TcnBoardIF.getInstance().sendMsgToUI(192, -1, -1, -1L,
								(String) msg.obj, null, null, null, null);
					} else if (TcnConstant.IC_CARD_TYPE[13].equals(TcnShareUseData.getInstance().getICCardType())) {
						String strAccount = (String) msg.obj;
						// Accounts of 4 characters or fewer are dropped silently. This path
						// requires a selected slot.
						if (!TextUtils.isEmpty(strAccount) && strAccount.length() > 4) {
							if (VendDBControl.getInstance().isSelecting()) {
								if (!m_bHasScaned) {
									m_bHasScaned = true;
									Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
									if (sInfo != null && sInfo.getCoil_id() > 0) {
										EcControl.getInstance().reqVerifyByAccount((String) msg.obj, sInfo.getCoil_id(),
												sInfo.getPar_price());
									} else {
										TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
												"VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
									}
								}
							} else {
								onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
								TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
										m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
							}
						}
					} else if (TcnConstant.IC_CARD_TYPE[15].equals(TcnShareUseData.getInstance().getICCardType())) {
						String strAccount = (String) msg.obj;
						// This path needs no selection, and codes of 3 characters or fewer are
						// ignored.
						if (strAccount != null && strAccount.length() > 3) {
							EcControl.getInstance().reqVerifyBySessionCode(strAccount);
						}
					} else if (TcnShareUseData.getInstance().isICCardPayOpen()) {
						if (TcnConstant.IC_CARD_TYPE[3].equals(TcnShareUseData.getInstance().getICCardType())
								|| TcnConstant.IC_CARD_TYPE[10].equals(TcnShareUseData.getInstance().getICCardType())) {
							String strAccount = (String) msg.obj;
							// Only card numbers longer than 5 characters start a consume.
							if (!TextUtils.isEmpty(strAccount) && strAccount.length() > 5) {
								if (VendDBControl.getInstance().isSelecting()) {
									TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
											"刷卡成功，正在消费！", null, null, null, null);
									ICCardController.instance().startConsumWithOutSeriPort((String) msg.obj);
								} else {
									onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
									TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
											m_context.getString(R.string.board_tip_select_goods), null, null, null,
											null);
								}
							}
						}
					}
				}
				break;
				case 661: {
					// arg1 0 is a successful read, 1 a verification failure and -1 a swipe
					// failure. Other values do nothing here.
					if (0 == msg.arg1) {
						if (TcnConstant.IC_CARD_TYPE[9].equals(TcnShareUseData.getInstance().getICCardType())) {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
									"ZLG_READ msg.obj: " + (String) msg.obj);
							if (m_context != null) {
								// Forwards the card number and card type as JSON by broadcast, and
								// skips it when there is no context.
								Intent intent = new Intent("com.ys.vending.send");
								intent.putExtra("CMD_KEY", 9);

								JsonObject mergOrderObj = new JsonObject();
								mergOrderObj.addProperty("cardType", TcnShareUseData.getInstance().getICCardType()); // 卡类型
								mergOrderObj.addProperty("cardID", (String) msg.obj); // 读取到的卡号

								intent.putExtra("MESSAGE_KEY", mergOrderObj.toString());
								m_context.sendBroadcast(intent);
							}
						} else if (TcnConstant.IC_CARD_TYPE[8].equals(TcnShareUseData.getInstance().getICCardType())) {
							if (TcnBoardIF.getInstance().isCdzzf()) {
								if (!m_bHasScaned) { // 避免重复扫描
									// A non-empty cart takes precedence over a single selection.
									// Balance is queried only when neither exists and the tips are
									// not forbidden.
									if (null != m_ShopCarCoilList && m_ShopCarCoilList.size() > 0) { // 购物车
										if (TcnBoardIF.getInstance().isShipping()) {
											String strTip = "正在出货中，请稍候再刷！";
											onTextSpeak(strTip);
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													strTip, null, null, null, null);
										} else {
											// The flag is set only once a consume request actually
											// goes out. A swipe rejected while shipping leaves it
											// false, so the card can be swiped again.
											m_bHasScaned = true; // 请求过后，设置为true
											// 提示消费中...
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													m_context.getString(R.string.consumption_please_wait), null, null,
													null, null);
											// 购物车消费接口
											TcnBoardIF.getInstance().sendMessageCardConsum((String) msg.obj,
													new CopyOnWriteArrayList<Coil_info>(m_ShopCarCoilList));
										}
									} else if (VendDBControl.getInstance().isSelecting()) { // 单选
										if (TcnBoardIF.getInstance().isShipping()) {
											String strTip = "正在出货中，请稍候再刷！";
											onTextSpeak(strTip);
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													strTip, null, null, null, null);
										} else {
											m_bHasScaned = true; // 请求过后，设置为true
											// 提示消费中...
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													m_context.getString(R.string.consumption_please_wait), null, null,
													null, null);
											List<Coil_info> coilSelectList = new ArrayList<>();
											coilSelectList.add(VendDBControl.getInstance().getSelectCoilInfo());

											// 购物车消费接口
											TcnBoardIF.getInstance().sendMessageCardConsum((String) msg.obj,
													new CopyOnWriteArrayList<Coil_info>(coilSelectList));
										}
									} else if (!TcnShareUseData.getInstance().isForbidCardBalanceTips()) {
										// 刷卡查询余额
										TcnBoardIF.getInstance().sendMessageQueryCardBalance((String) msg.obj);
									}
								}
							} else if (!VendDBControl.getInstance().isSelecting()) { // 还没选货
								// Before any selection, a swipe only queries the balance. If a
								// consume request is already pending, the user is told so instead.
								if (!m_bHasScaned) { // 避免重复扫描
									if (!TcnShareUseData.getInstance().isForbidCardBalanceTips()) {
										// 发送读取到的卡号，给主板，去查询余额
										TcnBoardIF.getInstance().sendMessageQueryCardBalance((String) msg.obj);
									}
								} else {
									String strTip = m_context.getString(R.string.board_card_has_req_consum);
									onTextSpeak(strTip);
									TcnBoardIF.getInstance().sendMsgToUI(462, -1, -1, -1L,
											strTip, null, null, null, null);
								}
							} else { // 已选货
								// Here the flag is set before the shipping check. A swipe turned
								// away because shipping is in progress still blocks later swipes,
								// unlike the cart and single-select branches above.
								if (!m_bHasScaned) { // 避免重复扫描
									m_bHasScaned = true;
									Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
									if (sInfo != null && sInfo.getCoil_id() > 0) {
										if (TcnBoardIF.getInstance().isShipping()) {
											String strTip = "正在出货中，请稍候再刷！";
											onTextSpeak(strTip);
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													strTip, null, null, null, null);
										} else {
											// 提示消费中...
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													m_context.getString(R.string.consumption_please_wait), null, null,
													null, null);
											// 已选货，扫描后直接发送消费申请
											TcnBoardIF.getInstance().sendMessageCardConsum(sInfo.getCoil_id(),
													sInfo.getPar_price(), (String) msg.obj);
										}
									} else {
										TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
												"CMD_READ_CARD_ID sInfo: " + sInfo);
									}
								} else {
									String strTip = m_context.getString(R.string.board_card_has_req_consum);
									onTextSpeak(strTip);
									TcnBoardIF.getInstance().sendMsgToUI(462, -1, -1, -1L,
											strTip, null, null, null, null);
								}
							}
						}
						else if (TcnShareUseData.getInstance().isICCardPayOpen()) {
							// 判断当前是否有选货，无选货，直接提示现选货。
							if (VendDBControl.getInstance().isSelecting()) {
								if (!m_bHasScaned) {
									// The flag is set even when the card type is not
									// IC_CARD_TYPE[5]. No consume starts, and later swipes are
									// ignored in this branch.
									m_bHasScaned = true;
									if (TcnConstant.IC_CARD_TYPE[5]
											.equals(TcnShareUseData.getInstance().getICCardType())) {
										ICCardController.instance().startConsumWithOutSeriPort((String) msg.obj);
									}
								}
							} else {
								onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
								TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
										m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
							}
						}
						else if (TcnShareUseData.getInstance().isECommerceOpen()) {
							// With e-commerce open, only IC_CARD_TYPE[6] is handled. Other types
							// get just the read notification below.
							if (TcnConstant.IC_CARD_TYPE[6].equals(TcnShareUseData.getInstance().getICCardType())) {
								// 判断当前是否有选货，无选货，直接提示现选货。
								if (VendDBControl.getInstance().isSelecting()) {
									if (!m_bHasScaned) {
										m_bHasScaned = true;
										Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
										if (sInfo != null && sInfo.getCoil_id() > 0) {
											// 已选货，扫描后直接发送消费申请
											EcControl.getInstance().reqVerifyByAccount((String) msg.obj, sInfo.getCoil_id(),
													sInfo.getPar_price());
										} else {
											TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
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

						// 读卡通知
						TcnBoardIF.getInstance().sendMsgToUI(467, 0, -1, -1L, (String) msg.obj, null,
								null, null, null);
					} else if (1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_verifi_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_verifi_failed), null, null, null, null);
					} else if (-1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_swipe_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_swipe_failed), null, null, null, null);
					}
				}
				break;
				case 678: {
					// The arg1 codes match those in case 661. On success the payload goes to the
					// UI unchanged.
					if (0 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(463, -1, -1, -1L,
								(String) msg.obj, null, null, null, null);
					} else if (1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_verifi_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_verifi_failed), null, null, null, null);
					} else if (-1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_swipe_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_swipe_failed), null, null, null, null);
					}
				}
				break;
				case 712: {
					// 扫码账号验证
					String strAccount = (String) msg.obj;
					// Any non-empty account is accepted here. There is no minimum length beyond
					// that.
					if (strAccount != null && strAccount.length() > 0) {
						if (VendDBControl.getInstance().isSelecting()) { // 已选货
							if (!m_bHasScaned) { // 避免重复扫描
								m_bHasScaned = true;
								Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
								if (sInfo != null && sInfo.getCoil_id() > 0) {
									// 已选货，扫描后直接发送消费申请
									EcControl.getInstance().reqVerifyByAccount((String) msg.obj, sInfo.getCoil_id(),
											sInfo.getPar_price());
								} else {
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
											"VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
								}
							}
						} else {
							onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
							TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
									m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
						}
					}
				}
				break;
				default:
					break;
			}

			// 发送到测试界面or主板
			TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
		}
	}


	/**
	 * MDB 消息.
	 */
	private class MDBHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 28: // 收到纸币
				// Any new note or coin marks the cash sale as not yet shipped.
				m_bCashHasShiped = false;

				// For US and EN, speech depends on NumtoUs: an empty result means nothing is
				// spoken, though the UI and listeners below are still notified.
				if ("US".equals(TcnBoardIF.getInstance().getCountry())
                        || "EN".equals(TcnBoardIF.getInstance().getCountry())) {

					String en_balance = new NumtoUs().getUsNum((String)msg.obj);
					if(!TextUtils.isEmpty(en_balance)) {
						TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_COIN_MONEY balance: " + en_balance);
						onTextSpeak(en_balance + TcnShareUseData.getInstance().getUnitPrice());
					}
				}
				else {
					onTextSpeak(((String)msg.obj)+TcnShareUseData.getInstance().getUnitPrice());
				}

				String recvAmount = (String)msg.obj;
				if(2 == TcnShareUseData.getInstance().getPricePointCount() && !TextUtils.isEmpty(recvAmount)){
					try{
						BigDecimal b = new BigDecimal(recvAmount);
						TcnUtility.getBigDecimalTwo(b);
					}catch (Exception E){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_RECIVE_PAPER_MONEY arg1: " + E.toString());
					}
				}
				TcnBoardIF.getInstance().sendMsgToUI(310, -1, -1, -1L, (String)msg.obj, null, null, null, null);

				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_RECIVE_PAPER_MONEY arg1: " + msg.arg1 + " msg.obj: " + (String)msg.obj + " m_CashShopCarCoilList: " + m_CashShopCarCoilList);
				// With a cart pending, the whole cart ships only once the balance covers its
				// total. compareTo ignores scale, so "2.0" against "2.00" counts as covered.
				if ( null != m_CashShopCarCoilList && m_CashShopCarCoilList.size() > 0 ) {
					BigDecimal b_balance = new BigDecimal(getBalance());
					BigDecimal b_Price = getTotalAmount(m_CashShopCarCoilList);
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_PAPER_MONEY balance: " + b_balance + " shipPrice: " + b_Price);
					if (b_balance.compareTo(b_Price) >= 0) {
						String tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
						reqShipMuti(m_CashShopCarCoilList, "0", tradeNo);

						// Cleared right after the request, so the next note or coin cannot ship
						// the same cart again. While the balance is short the cart stays and each
						// insertion checks it again.
						m_CashShopCarCoilList.clear();
					}
				}
				else {
					// Without a cart, the balance is pushed only while a slot is selected and the
					// balance reaches its price.
					if (VendDBControl.getInstance().isSelecting()) {
					    Coil_info coil_info =   VendDBControl.getInstance().getSelectSlotNo();
						// Board types 1536 and 1537 take the first entry of m_shipCoilInfoList,
						// which must then be non-empty or get(0) throws.
						if (1536 == TcnShareUseData.getInstance().getYsBoardType()
								|| 1537 == TcnShareUseData.getInstance().getYsBoardType()) {
							coil_info  = m_shipCoilInfoList.get(0);
						}
						BigDecimal b_balance = new BigDecimal(getBalance());
						if (b_balance.compareTo(new BigDecimal(coil_info.getPar_price())) >= 0) {
							String showbalance = getBalance();
							TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, showbalance, null, null, null, null);
						}
					}
				}
				// Board listeners are told after the UI, with the raw arg1 and amount.
				TcnBoardIF.getInstance().sendMessageReceivePaper(msg.arg1,(String)msg.obj);
				break;
			case 29: // 收到硬币
				m_bCashHasShiped = false;

				if ("US".equals(TcnBoardIF.getInstance().getCountry())
						|| "EN".equals(TcnBoardIF.getInstance().getCountry())) {

					String en_balance = new NumtoUs().getUsNum((String)msg.obj);
					if(!TextUtils.isEmpty(en_balance)) {
						TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_COIN_MONEY balance: " + en_balance);
						onTextSpeak(en_balance + TcnShareUseData.getInstance().getUnitPrice());
					}
				}
				else {
					onTextSpeak(((String)msg.obj) + TcnShareUseData.getInstance().getUnitPrice());
				}

				TcnBoardIF.getInstance().sendMsgToUI(311, -1, -1, -1L, (String)msg.obj, null, null, null, null);

				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_RECIVE_COIN_MONEY arg1: " + msg.arg1 + " msg.obj: " + (String)msg.obj + " m_CashShopCarCoilList: " + m_CashShopCarCoilList);
				if ( null != m_CashShopCarCoilList && m_CashShopCarCoilList.size() > 0 ) {
					BigDecimal b_balance = new BigDecimal(getBalance());
					BigDecimal b_Price = getTotalAmount(m_CashShopCarCoilList);
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_COIN_MONEY balance: " + b_balance + " shipPrice: " + b_Price);
					if (b_balance.compareTo(b_Price) >= 0) {
						String tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
						reqShipMuti(m_CashShopCarCoilList, "0", tradeNo);

						m_CashShopCarCoilList.clear();
					}
				}
				else {
					if (VendDBControl.getInstance().isSelecting()) {
						// Unlike the note branch, the coin branch always uses the selected slot,
						// whatever the board type.
						Coil_info coil_info =   VendDBControl.getInstance().getSelectSlotNo();

						BigDecimal b_balance = new BigDecimal(getBalance());
						if (b_balance.compareTo(new BigDecimal(coil_info.getPar_price())) >= 0) {
							String showbalance = getBalance();
							TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, showbalance, null, null, null, null);
						}
					}
				}
				TcnBoardIF.getInstance().sendMessageReceiveCoin(msg.arg1,(String)msg.obj);
				break;
			case 30: // 找零结束
				// arg2 -1 announces the return and pushes the balance. arg2 0 reports the result
				// in arg1, where 0 is success. Other arg2 values do nothing.
				if (-1 ==  msg.arg2) {
					onTextSpeak(m_context.getString(R.string.board_notify_coin_back));
					TcnBoardIF.getInstance().sendMsgToUI(313, -1, -1, -1L,  null, null, null, null, null);
					String balance = getBalance();
					TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  balance, null, null, null, null);
				}
				else if (0 == msg.arg2) {
					if (0 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_success));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(313, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_success) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
						// Only success reports change amounts, all taken from msg.obj. This case
						// calls sendMessageChangePaper, while case 31 calls sendMessageChangeCoin.
						TcnBoardIF.getInstance().sendMessageChangePaper(0,MdbControl.getInstance().getChangeAmount((String)msg.obj),
								MdbControl.getInstance().getChangeAgoAmount((String)msg.obj),MdbControl.getInstance().getChangeAfterAmount((String)msg.obj));
					}
					else {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_fail));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(313, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_fail) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
					}
				}
				break;
			case 31: // 订单找零结束
				// Same arg1/arg2 meaning as case 30, but arg2 -1 here does not push the balance.
				if (-1 ==  msg.arg2) {
					onTextSpeak(m_context.getString(R.string.board_notify_coin_back));
					TcnBoardIF.getInstance().sendMsgToUI(314, -1, -1, -1L,  null, null, null, null, null);
				}
				else if (0 == msg.arg2) {
					if (0 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_success));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(314, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_success) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMessageChangeCoin(0,MdbControl.getInstance().getChangeAmount((String)msg.obj),
								MdbControl.getInstance().getChangeAgoAmount((String)msg.obj),MdbControl.getInstance().getChangeAfterAmount((String)msg.obj));
					}
					else {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_fail));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(314, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_fail) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
					}
				}
				break;
			case 60: // 刷卡支付开始
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
						m_context.getString(R.string.board_mdb_uploading_card_pay), null, null, null, null);
				break;
			case 48: // 刷卡支付完成
				// arg1 0 means the card payment went through. The sale ships with payment type
				// "2", arg2 and msg.obj. Its trade number has no machine ID prefix, unlike cash.
				if(0 == msg.arg1) {
					Coil_info coil_info = VendDBControl.getInstance().getSelectSlotNo();
					// Same board type override as the note branch: m_shipCoilInfoList must be
					// non-empty.
					if (1536 == TcnShareUseData.getInstance().getYsBoardType()
							|| 1537 == TcnShareUseData.getInstance().getYsBoardType()) {
						coil_info  = m_shipCoilInfoList.get(0);
					}
					ship(false, msg.arg2, "2", (String)msg.obj, TcnBoardIF.getInstance().getTradeNoNew(), coil_info, null);
				}
				else {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_CARD_PAY_FINISH FAIL arg1: " + msg.arg1 + " arg2: " + msg.arg2);
				}
				break;
			// 90 到 93 依次贯穿执行, 最后都显示等待支付超时提示.
			case 90:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_stoping_card_pay), null, null, null, null);
			// Entering at 91 still sends the 92 and 93 texts, so removing a break-less case
			// changes every case above it.
			case 91:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_reqing_card_pay), null, null, null, null);
			case 92:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_payout_and_latter_card_pay), null, null, null, null);
			case 93:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_waiting_pay_timeout_card_pay), null, null, null, null);
				break;
			case 94:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_remove_card), null, null, null, null);
				break;
			case 85: // 数据格式为 "前段:后段"
				String userInfo = (String)msg.obj;
				// Splits at the first colon: "a:b:c" gives "a" and "b:c". obj must contain ':',
				// because indexOf gives -1 and substring(0, -1) throws. A null obj throws as well.
				TcnBoardIF.getInstance().sendMsgToUI(1138, msg.arg1, msg.arg2, -1L,
						userInfo.substring(0, userInfo.indexOf(":")), userInfo.substring(userInfo.indexOf(":") + 1), null, null, null);
				// This balance comes from NV200Protocol, not getBalance().
				String strBalances = NV200Protocol.getInstance().getPayBalance().toString();
				TcnLog.getInstance().LoggerDebug("CMD_DISPLAYEVENTS", "ControllVendControl", "CMD_DISPLAYEVENTS", "init() data: ms=" + userInfo + ";strBalances=" + strBalances);
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  strBalances, null, null, null, null);
				break;
			case 51:
				TcnBoardIF.getInstance().sendMsgToUI(315, -1, -1, -1L, m_context.getString(R.string.board_mdb_buy_contin_or_payout), null, null, null, null);
				break;
			case 52:
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_mdb_tips_changing), null, null, null, null);
				break;
			case 53:
				String showCurrBalance = getBalance();
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, showCurrBalance, null, null, null, null);
				break;
			case 55:
				onTextSpeak(m_context.getString(R.string.board_mdb_tips_chang_wait));
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,  m_context.getString(R.string.board_mdb_tips_chang_wait), null, null, null, null);
				break;
			case 56:
				onTextSpeak(m_context.getString(R.string.board_mdb_tips_changing));

				// 323 goes out before the "changing" text.
				TcnBoardIF.getInstance().sendMsgToUI(323, -1, -1, -1L, null, null, null, null, null);
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_mdb_tips_changing), null, null, null, null);
				break;
			case 57:
				onTextSpeak(m_context.getString(R.string.board_mdb_tips_changing_paper));
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,  m_context.getString(R.string.board_mdb_tips_changing_paper), null, null, null, null);
				break;
			case 42:
				// Short-change notices 42, 41 and 40 also push the balance; 43 does not.
				onTextSpeak(m_context.getString(R.string.board_mdb_short_change));
				TcnBoardIF.getInstance().sendMsgToUI(320, -1, -1, -1L,  m_context.getString(R.string.board_mdb_short_change), null, null, null, null);
				String showCurrBalance770 = getBalance();
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  showCurrBalance770, null, null, null, null);
				break;
			case 43:
				onTextSpeak(m_context.getString(R.string.board_mdb_short_availab_change));
				TcnBoardIF.getInstance().sendMsgToUI(320, -1, -1, -1L,  m_context.getString(R.string.board_mdb_short_availab_change), null, null, null, null);
				break;
			case 41:
				onTextSpeak(m_context.getString(R.string.board_mdb_short_change_coin));
				TcnBoardIF.getInstance().sendMsgToUI(319, -1, -1, -1L,  m_context.getString(R.string.board_mdb_short_change_coin), null, null, null, null);
				String showCurrBalance771 = getBalance();
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  showCurrBalance771, null, null, null, null);
				break;
			case 40:
				onTextSpeak(m_context.getString(R.string.board_mdb_short_change_paper));
				TcnBoardIF.getInstance().sendMsgToUI(318, -1, -1, -1L, m_context.getString(R.string.board_mdb_short_change_paper), null, null, null, null);
				String showCurrBalance772;
				// Paper type 2 shows only the NV200 balance. Type 3 adds it to getBalance(). Type
				// 1 and any other value show getBalance().
				if(2 == TcnShareUseData.getInstance().getMdbPaperType()) {
					showCurrBalance772 = NV200Control.getInstance().getPayBalance().toString();
				}
				else {
					if (1 == TcnShareUseData.getInstance().getMdbPaperType()) {
						showCurrBalance772 = getBalance();
					}
					else if(3 == TcnShareUseData.getInstance().getMdbPaperType()){
						BigDecimal sumMULITIMONEY = new BigDecimal("100");
						// Both amounts are scaled by 100, summed and scaled back, giving their
						// plain sum. For example, "1.50" and 2.00 become 150.00 + 200.00 = 350.00,
						// and dividing by 100 gives 3.50. Dividing by 100 always ends, so divide()
						// without rounding cannot throw here.
						sumINTMONEY = new BigDecimal(getBalance()).multiply(sumMULITIMONEY).add(NV200Protocol.getInstance().getPayBalance().multiply(sumMULITIMONEY)).divide(sumMULITIMONEY);
						showCurrBalance772 = sumINTMONEY.toString();
					}
					else {
						showCurrBalance772 = getBalance();
					}
				}

				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  showCurrBalance772, null, null, null, null);
				break;
			case 86:
				TcnBoardIF.getInstance().sendMsgToUI(1139, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 96:
				TcnBoardIF.getInstance().sendMsgToUI(317, msg.arg1, msg.arg2, -1L, null, (String) msg.obj, null, null, null);
				break;
			case 97: // 执行退币.
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_QUERY_KEY_REFUND obj: " + msg.obj);

				// Starts the refund; no UI message is sent from this case.
				outCoinmonery();
				break;
			// 以下消息直接转发给 UI
			case 65:
				TcnBoardIF.getInstance().sendMsgToUI(1120, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 66:
				TcnBoardIF.getInstance().sendMsgToUI(1121, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 67:
				TcnBoardIF.getInstance().sendMsgToUI(1122, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 68:
				TcnBoardIF.getInstance().sendMsgToUI(1123, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 69:
				TcnBoardIF.getInstance().sendMsgToUI(1124, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 70:
				TcnBoardIF.getInstance().sendMsgToUI(1127, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 71:
				TcnBoardIF.getInstance().sendMsgToUI(1128, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 72:
				TcnBoardIF.getInstance().sendMsgToUI(1129, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 73:
				TcnBoardIF.getInstance().sendMsgToUI(1130, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 74:
				TcnBoardIF.getInstance().sendMsgToUI(1131, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 75:
				TcnBoardIF.getInstance().sendMsgToUI(1132, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 76:
				TcnBoardIF.getInstance().sendMsgToUI(1133, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			// Board codes do not map to UI codes by a fixed offset: 77 goes to 1135, 80 to 1125
			// and 82 to 1134, so each pair has to be kept as written.
			case 77:
				TcnBoardIF.getInstance().sendMsgToUI(1135, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 78:
				TcnBoardIF.getInstance().sendMsgToUI(1136, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 79:
				TcnBoardIF.getInstance().sendMsgToUI(1137, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 80:
				TcnBoardIF.getInstance().sendMsgToUI(1125, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 81:
				TcnBoardIF.getInstance().sendMsgToUI(1126, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 82:
				TcnBoardIF.getInstance().sendMsgToUI(1134, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			// Unknown codes are ignored.
			default:
				break;
			}

		}
	}


    /**
     * 处理接收到的消息
     */
    private class PayHandler extends Handler {
        /**
         * msg.what selects the action. In most cases arg1 carries success (1) or a result code (0
         * meaning success), arg2 or arg1 carries the slot, and obj carries text or a trade number.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // In this mode the switch below is skipped entirely and the external hook handles the
            // message alone.
            if (TcnBoardIF.getInstance().isPayNotUseDefault()) {
                TcnBoardIF.getInstance().handlePayMessage(msg);
                return;
            }

            switch (msg.what) {
                case 500: // SERVER_THMQH
                    // When the machine is locked the message is dropped, not re-posted, and the
                    // user is told by voice and on screen.
                    if (TcnBoardIF.getInstance().isMachineLocked()) {
                        onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));

                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1,
                                m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);

                        break;
                    }
                    // While the slot cannot take the next shipment, the message is re-posted every
                    // 2 seconds. This check comes before the 3 second gate, so waiting here never
                    // refreshes m_lShipLastTime.
                    if (TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)) {
                        TcnUtility.sendMsgDelayed(m_payHandler, 500, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }

                    // retry later while the previous shipment is less than 3 seconds old
                    if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 3000) {
                        // The same what, args and obj come back after 2000 ms, with no retry
                        // limit. For example, if the last shipment was stamped at 10,000 ms and
                        // this message runs at 11,500 ms, the gap of 1,500 is under 3,000, so it
                        // returns near 13,500 ms, where the gap of 3,500 lets it pass. Math.abs
                        // also defers when the clock has been set back by less than 3 seconds.
                        TcnUtility.sendMsgDelayed(m_payHandler, 500, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }
                    // The stamp is set before the payload is parsed, so a payload that fails to
                    // parse still holds off the next 500 or 505 for 3 seconds.
                    m_lShipLastTime = System.currentTimeMillis();
                    try {
                        // msg.obj must be a JSON object string, and every key read below must be
                        // present. A missing key makes get return null and the next call throw.
                        // The catch below then only logs it, so nothing ships and no retry is
                        // scheduled.
                        JsonObject param = new JsonParser().parse((String) msg.obj).getAsJsonObject();
                        int slotNo = param.get("slotNo").getAsInt();
                        String tradeOrderNumber = param.get("tradeOrderNumber").getAsString();
                        String time = param.get("time").getAsString();
                        String water = param.get("water").getAsString();
                        String payMedthod = param.get("payMedthod").getAsString();
                        String goodsCode = param.get("goodsCode").getAsString();
                        String price = param.get("price").getAsString();
                        String flag = param.get("flag").getAsString();
                        int shipResult = param.get("shipResult").getAsInt();
                        String serverMessage = param.get("serverMessage").getAsString();
                        String msgOrderNumber = param.get("msgOrderNumber").getAsString();
                        String cardId = param.get("cardId").getAsString();
                        int shipIndex = param.get("shipIndex").getAsInt();
                        int remainCount = param.get("remainCount").getAsInt();
                        // Only the 500 path stores this; 505 leaves the previous value in place.
                        CopyshipResult = shipResult;
                        // A value of -1 in either field means the sender sent no progress, so no
                        // progress message goes to the UI.
                        if (shipIndex > -1 && remainCount > -1) {
                            TcnBoardIF.getInstance().sendMsgToUI(130, slotNo, shipIndex, remainCount, null, null, null, null, null);
                        }
                        PayControl.getInstance().setPayMsg(payMedthod, tradeOrderNumber, price);

                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "开始可以出货啦 slotNo：" + slotNo + " tradeOrderNumber: " + tradeOrderNumber);
                        VendServerControl.getInstance().setPayShipInfo(slotNo, tradeOrderNumber, time, water, payMedthod, goodsCode, price, flag, shipResult, serverMessage, true, msgOrderNumber, cardId);
                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "SERVER_THMQH msg.obj: " + msg.obj
                                + " msg.arg1: " + msg.arg1
                                + " price: " + price);
                        // The e-commerce record and the database lookups use msg.arg1 as the slot.
                        // The pending-list match and the progress update use slotNo from the JSON.
                        // The two are not compared here.
                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            Coil_info thmInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                            if (null != thmInfo) {
                                EcSaveControl.getInstance().savePayShipInfo(false,
                                        TcnShareUseData.getInstance().getMachineID(),
                                        tradeOrderNumber,
                                        msg.arg1,
                                        price,
                                        -1,
                                        PayMethod.getUploadPayMethod(payMedthod),
                                        thmInfo.getGoodsCode(),
                                        thmInfo.getPar_name(), thmInfo.getType(),
                                        TcnBoardIF.getInstance().getMessageNoNew(),
                                        "");
                            } else {
                                // A missing coil record is only logged; the shipment below still
                                // goes ahead.
                                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_THMQH thmInfo null");
                            }
                        }
                        // A null or empty pending list goes to the else branch. Otherwise a listed
                        // coil matching slotNo is shipped as listed, and if none matches, the coil
                        // for msg.arg1 is read from the database instead.
                        if (null != m_shipCoilInfoList && m_shipCoilInfoList.size() > 0) {
                            boolean scanTrue = false;
                            for (Coil_info info : m_shipCoilInfoList) {
                                if (info.getCoil_id() == slotNo) {
                                    scanTrue = true;
                                    // Removing inside the for-each loop is allowed because a
                                    // CopyOnWriteArrayList iterator walks a snapshot. The break
                                    // means each message consumes at most one entry, the first
                                    // whose coil id equals slotNo.
                                    m_shipCoilInfoList.remove(info);
                                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "SERVER_THMQH  to shipTcn slotNo: " + slotNo + " tradeOrderNumber: " + tradeOrderNumber + " slotNo: " + slotNo);
                                    shipTcn(info, payMedthod, price, tradeOrderNumber);
                                    break;
                                } else {
                                    TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "SERVER_THMQH getCoil_id: " + info.getCoil_id());
                                }
                            }
                            if (!scanTrue) {
                                shipTcn(VendDBControl.getInstance().getCoilInfo(msg.arg1), payMedthod, price, tradeOrderNumber);
                            }
                        } else {
                            // Only the board type at DEVICE_CONTROL_TYPE[39] with msg.arg1 equal
                            // to 81 ships through OnShipWithMethod with a MsgToSend. Every other
                            // case uses shipTcn. If getCoilInfo returns null here, getCoil_id
                            // throws and the catch logs it.
                            if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39]) && msg.arg1 == 81) {
                                MsgToSend sendMsg = new MsgToSend();
                                sendMsg.setSlotNo(VendDBControl.getInstance().getCoilInfo(msg.arg1).getCoil_id());
                                sendMsg.setErrCode(0);
                                sendMsg.setPayMethod(payMedthod);
                                sendMsg.setTradeNo(tradeOrderNumber);
                                sendMsg.setAmount(price);
                                // Pay codes "11", "13", "16" and "17" map to their own values.
                                // Every other code, "75" and "76" included, keeps 130.
                                int integerForPayMethod = 130;
                                switch (payMedthod) {
                                    case "11":
                                        integerForPayMethod = 121;
                                        break;
                                    case "13":
                                        integerForPayMethod = 122;
                                        break;
                                    case "17":
                                        integerForPayMethod = 125;
                                        break;
                                    case "16":
                                        integerForPayMethod = 124;
                                        break;
                                    case "75":
                                    case "76":
                                        integerForPayMethod = 130;
                                        break;
                                }

                                OnShipWithMethod(integerForPayMethod, VendDBControl.getInstance().getCoilInfo(msg.arg1).getCoil_id(), 2, sendMsg);
                            } else {
                                shipTcn(VendDBControl.getInstance().getCoilInfo(msg.arg1), payMedthod, price, tradeOrderNumber);
                            }
                        }
                    } catch (Exception e) {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_THMQH Exception e: " + e + " msg.obj: " + msg.obj);
                    }

                    break;
                case 501:
                    TcnBoardIF.getInstance().sendMsgToUI(452, -1, -1, -1, null, null, null, null, null);
                    break;
                case 505: // SERVER_TCNCARD
                    if (TcnBoardIF.getInstance().isMachineLocked()) {
                        onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));

                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1,
                                m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);

                        break;
                    }

                    if (TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)) {
                        TcnUtility.sendMsgDelayed(m_payHandler, 505, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }

                    // Same 3 second gate as in case 500, sharing the same timestamp, so a 500 and
                    // a 505 also delay each other.
                    if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 3000) {
                        TcnUtility.sendMsgDelayed(m_payHandler, 505, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }
                    m_lShipLastTime = System.currentTimeMillis();
                    // Unlike 500, this path has no pending-list lookup and does not set
                    // CopyshipResult. It always ships the database coil for msg.arg1.
                    try {
                        JsonObject param = new JsonParser().parse((String) msg.obj).getAsJsonObject();
                        int slotNo = param.get("slotNo").getAsInt();
                        String tradeOrderNumber = param.get("tradeOrderNumber").getAsString();
                        String time = param.get("time").getAsString();
                        String water = param.get("water").getAsString();
                        String payMedthod = param.get("payMedthod").getAsString();
                        String goodsCode = param.get("goodsCode").getAsString();
                        String price = param.get("price").getAsString();
                        String flag = param.get("flag").getAsString();
                        int shipResult = param.get("shipResult").getAsInt();
                        String serverMessage = param.get("serverMessage").getAsString();
                        String msgOrderNumber = param.get("msgOrderNumber").getAsString();
                        String cardId = param.get("cardId").getAsString();
                        int shipIndex = param.get("shipIndex").getAsInt();
                        int remainCount = param.get("remainCount").getAsInt();
                        if (shipIndex > -1 && remainCount > -1) {
                            TcnBoardIF.getInstance().sendMsgToUI(130, slotNo, shipIndex, remainCount, null, null, null, null, null);
                        }
                        PayControl.getInstance().setPayMsg(payMedthod, tradeOrderNumber, price);
                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "9509--bll*状态**" + shipResult);

                        VendServerControl.getInstance().setPayShipInfo(slotNo, tradeOrderNumber, time, water, payMedthod, goodsCode, price, flag, shipResult, serverMessage, true, msgOrderNumber, cardId);

                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            Coil_info thmInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                            if (null != thmInfo) {
                                EcSaveControl.getInstance().savePayShipInfo(false,
                                        TcnShareUseData.getInstance().getMachineID(),
                                        tradeOrderNumber,
                                        msg.arg1,
                                        price,
                                        -1,
                                        PayMethod.getUploadPayMethod(payMedthod),
                                        thmInfo.getGoodsCode(),
                                        thmInfo.getPar_name(), thmInfo.getType(),
                                        TcnBoardIF.getInstance().getMessageNoNew(),
                                        "");
                            } else {
                                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_TCNCARD thmInfo null");
                            }
                        }
                        shipTcn(VendDBControl.getInstance().getCoilInfo(msg.arg1), payMedthod, price, tradeOrderNumber);
                    } catch (Exception e) {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_TCNCARD Exception e: " + e + " msg.obj: " + msg.obj);
                    }

                    break;
                case 508:
                    // Success is signalled with arg1 == 1. On failure the text in obj is shown
                    // twice: once under 570 and once as a general 190 notice tagged with the slot
                    // from arg2.
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(570, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(570, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 509:
                    // Here arg1 == 0 means paid. The coil at arg2 ships with pay code "F", and obj
                    // is passed on as the trade number.
                    if (0 == msg.arg1) {
                        ship(false, msg.arg2, "F", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 511:
                    if (0 == msg.arg1) {
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));
                        TcnBoardIF.getInstance().sendMsgToUI(571, -1, -1, -1,
                                "退款成功，注意查收！", null, null, null, null);
                    } else {
                        onTextSpeak("退款失败，请联系商家！");
                        TcnBoardIF.getInstance().sendMsgToUI(571, -1, -1, -1,
                                "退款失败，请联系商家！", null, null, null, null);
                    }
                    break;
                case 513:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(572, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(572, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 514:
                    if (0 == msg.arg1) {
                        ship(false, msg.arg2, "5", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 516:
                    if (0 == msg.arg1) {
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));
                        TcnBoardIF.getInstance().sendMsgToUI(573, -1, -1, -1,
                                "退款成功，注意查收！", null, null, null, null);
                    } else {
                        onTextSpeak("退款失败，请联系商家！");
                        TcnBoardIF.getInstance().sendMsgToUI(573, -1, -1, -1,
                                "退款失败，请联系商家！", null, null, null, null);
                    }
                    break;
                case 520:
                    TcnBoardIF.getInstance().sendMsgToUI(32, -1, -1, -1,
                            m_context.getString(R.string.board_tip_check_network), null, null, null, null);
                    break;
                case 521:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(11, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(11, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 522:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(12, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(12, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 525:
                    // In these three cases arg1 is the slot; 526 and 527 both ship with pay code
                    // "13".
                    ship(false, msg.arg1, "11", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 526:
                    ship(false, msg.arg1, "13", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 527:
                    ship(false, msg.arg1, "13", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 528:
                    onTextSpeak(m_context.getString(R.string.board_notify_pay_fail));
                    TcnBoardIF.getInstance().sendMsgToUI(450, -1, -1, -1,
                            m_context.getString(R.string.board_notify_pay_fail), null, null, null, null);
                    break;
                case 530:
                    onTextSpeak(m_context.getString(R.string.board_notify_refund));
                    TcnBoardIF.getInstance().sendMsgToUI(27, -1, -1, -1,
                            m_context.getString(R.string.board_notify_refund), null, null, null, null);
                    break;
                case 532:
                    onTextSpeak(m_context.getString(R.string.board_notify_refund));
                    TcnBoardIF.getInstance().sendMsgToUI(29, -1, -1, -1,
                            m_context.getString(R.string.board_notify_refund), null, null, null, null);
                    break;
                case 533:
                    onTextSpeak(m_context.getString(R.string.board_notify_refund));
                    TcnBoardIF.getInstance().sendMsgToUI(30, -1, -1, -1,
                            m_context.getString(R.string.board_notify_refund), null, null, null, null);
                    break;
                case 534: // RECIVE_SCAN_DATA
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "RECIVE_SCAN_DATA msg.obj: " + msg.obj);
                    // Scans outside a selection are logged and dropped without setting the scan
                    // flag.
                    if (TcnBoardIF.getInstance().isSelecting()) {
                        // only the first scan is handled
                        if (!m_bHasScaned) {
                            // The flag is set before the selection is checked, so a scan with no
                            // valid selection still uses up the single accepted scan.
                            m_bHasScaned = true;
                            Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
                            // A coil id of zero or less counts as no selection.
                            if (null == info || info.getCoil_id() <= 0) {
                                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "RECIVE_SCAN_DATA info null");
                                break;
                            }
                            // With e-commerce closed, the accepted scan is consumed without any
                            // verification request.
                            if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                EcControl.getInstance().reqVerifyByAccount((String) msg.obj, info.getCoil_id(), info.getPar_price());
                            }
                        }
                    } else {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "RECIVE_SCAN_DATA not select");
                    }
                    break;
                case 535:
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "请打开反扫功能", null, null, null, null);
                    break;
                case 540:
                    // The trade number comes from PayControl instead of msg.obj, as it does in 542
                    // and 548.
                    ship(false, msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo(), VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 541:
                    onTextSpeak((String) msg.obj);
                    TcnBoardIF.getInstance().sendMsgToUI(31, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 542:
                    ship(false, msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo(), VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 545:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(220, 1, -1, -1, null, null, null, null, null);
                    } else {
                        String errString = (String) msg.obj;
                        // A null or empty error string falls back to the generic QR code failure
                        // text.
                        if ((null != errString) && (errString.length() > 0)) {
                            TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, errString, null, null, null, null);
                        } else {
                            TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);
                        }
                    }
                    break;
                case 546:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(221, 1, -1, -1, null, null, null, null, null);
                    } else {
                        String errString = (String) msg.obj;
                        if ((null != errString) && (errString.length() > 0)) {
                            TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, errString, null, null, null, null);
                        } else {
                            TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);
                        }
                    }
                    break;
                case 547:
                    ship(false, msg.arg1, "5", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 548:
                    ship(false, msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo(), VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 550:
                    PayControl.getInstance().OnReqGenerateWechatCode(VendDBControl.getInstance().getSelectCoilInfo());
                    break;
                case 551:
                    PayControl.getInstance().OnReqGenerateAlipayCode(VendDBControl.getInstance().getSelectCoilInfo());
                    break;
                case 560: // MULTQRCODE_INONE_GENERATE
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "MULTQRCODE_INONE_GENERATE msg.arg1: " + msg.arg1);
                    // On success the same obj string goes both to the UI and to the wait-pay menu,
                    // with no slot (-1).
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(108, 1, -1, -1, (String) msg.obj, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 561:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(575, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(575, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 562:
                    if (msg.arg1 == 0) {
                        // The 562, 611, 616, 625 and 631 results all ship with pay code "255" when
                        // arg1 is 0. Otherwise they show obj as an error for the slot in arg2.
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 565:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(578, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(578, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 566:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "S", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 570:
                    // obj is one JSON string, read twice by PayControl: once for the trade number
                    // and once for the slot list.
                    reqShipMuti("11", PayControl.getInstance().getTradeNoJson((String) msg.obj),
                            PayControl.getInstance().getSlotNosJson((String) msg.obj));
                    break;
                case 571:
                    reqShipMuti("13", PayControl.getInstance().getTradeNoJson((String) msg.obj),
                            PayControl.getInstance().getSlotNosJson((String) msg.obj));
                    break;
                case 580:
                    // Null text is skipped, and all text is muted when getFeiBiaoVeriosn returns
                    // 11.
                    if (null != (String) msg.obj && TcnShareUseData.getInstance().getFeiBiaoVeriosn() != 11) {
                        VendControl.this.onTextSpeak((String) msg.obj);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 585:
                    // This runs before the result is checked, so it is called on failure as well.
                    PayControl.getInstance().OnMachineQrCodeGenerate();
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(475, 1, -1, -1, (String) msg.obj, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(475, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 590:
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 591:
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 601:
                    TcnBoardIF.getInstance().sendMsgToUI(579, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 602:
                    if (1 == msg.arg1) {
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    }
                    break;
                case 603:
                    TcnBoardIF.getInstance().sendMsgToUI(580, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 605:
                    TcnBoardIF.getInstance().sendMsgToUI(581, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 606:
                    TcnBoardIF.getInstance().sendMsgToUI(582, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 610:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(591, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(591, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 611:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 612:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        // Without a message from the sender, the fallback "Refund fail" is spoken
                        // and shown. Case 612 reports under 592, while 617, 626 and 632 use the
                        // general 190.
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;
                case 615:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(598, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(598, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 616:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 617:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;
                case 620:
                case 621:
                case 622:
                    // The 620, 621 and 622 results share one outcome and all report under 594.
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(594, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(594, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 624:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(596, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(596, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 625:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 626:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;
                case 630:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(601, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(601, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 631:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 632:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;

                default:
                    break;
            }
            // Every case reaches this call after its break, including the 500 and 505 branches
            // that only re-posted themselves, so the pay hook sees a deferred message once per
            // attempt. Only the isPayNotUseDefault branch above bypasses the switch and forwards
            // the message just once.
            TcnBoardIF.getInstance().handlePayMessage(msg);
        }
    }


	/*
	 * Routes database work for slots, goods, stock, prices and keys,
	 * and forwards the results to the UI.
	 */
	private class DBHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			// When the board interface takes over database handling, the message goes there once
			// and returns, so neither the switch below nor the forward at the end runs.
			if (TcnBoardIF.getInstance().isDBNotUseDefault())
			{
				TcnBoardIF.getInstance().handleDBMessage(msg);
				return;
			}
			
			switch (msg.what)
			{
				case 1:
					boolean isUpdateToServer = (Boolean) msg.obj;
					
					VendDBControl.getInstance().OnQueryAliveCoil(isUpdateToServer);
					break;
				
				case 2:
					TcnBoardIF.getInstance().sendMsgToUI(1, msg.arg1, -1, -1, null, null, null, null, null);
					TcnBoardIF.getInstance().LoggerError("ControllVendControl", "QUERY_ALIVE_COIL isHasSQUpdae: " + VendDBControl.getInstance().isHasSQUpdae() + " isHasSQErr: " + VendDBControl.getInstance().isHasSQErr());
					
					// The coil table is wiped and rebuilt only when both the update flag and the
					// error flag are set. SlotInfo.json is not rewritten in that branch, so the
					// last backup written by the else branch is left as it was.
					if (VendDBControl.getInstance().isHasSQUpdae() && VendDBControl.getInstance().isHasSQErr())
					{
						VendDBControl.getInstance().cleanCoilInfo();

						updateDataSlotInfoFromLocalJson();
					} else
					{
						//保存数据到Json前,先备份数据
						try
						{
							List<Coil_info> list = VendDBControl.getInstance().getAliveCoilAll();
							// An empty or null list skips the write, so an earlier SlotInfo.json
							// is never replaced by an empty array.
							if (null != list && list.size() > 0)
							{
								Gson requestGson = new Gson();
								String jsonCoilInfoAll = requestGson.toJson(list);

								FileOperation.instance().writeFileByLine(false, jsonCoilInfoAll, "YsConfig", "SlotInfo.json");
							}

							// The update time is recorded only if the last modification is within
							// 30 000 ms of now, in either direction. A change made 45 s ago writes
							// nothing.
							if (Math.abs(System.currentTimeMillis() - VendDBControl.getInstance().getModifyLastTime()) < 30 * 1000)
							{
								JsonObject jsonMachineInfo = null;
								String localFileInfo = FileOperation.instance().readFile("YsConfig", "SlotUpdateRecord.json");
								if (!TextUtils.isEmpty(localFileInfo))
								{
									localFileInfo = localFileInfo.trim();
									JsonParser jsonParser = new JsonParser();
									// This throws if the file holds valid JSON that is not an
									// object. The catch below then logs it, but SlotInfo.json has
									// already been written by then.
									jsonMachineInfo = jsonParser.parse(localFileInfo).getAsJsonObject();
								}

								if (null == jsonMachineInfo)
								{
									jsonMachineInfo = new JsonObject();
								}

								// Only this key is replaced. Any other keys already in
								// SlotUpdateRecord.json are kept when the file is rewritten.
								jsonMachineInfo.addProperty("UpdateLastTimeV3", VendDBControl.getInstance().getModifyLastTime());
								FileOperation.instance().writeFileByLine(false, jsonMachineInfo.toString(), "YsConfig", "SlotUpdateRecord.json");
							}
						} catch (Exception e)
						{
							e.printStackTrace();
							TcnBoardIF.getInstance().LoggerError("ControllVendControl", "QUERY_ALIVE_COIL save sql is error ");
						}

					}

					// This broadcast runs after every branch above, including when the backup
					// threw.
					TcnBoardIF.getInstance().sendBroadcastSlotInfo(VendDBControl.getInstance().getAliveCoil());
					
					break;
				
				case 3:

					VendDBControl.getInstance().
							OnQueryAliveExceptType((List) msg.obj);
					break;
				

				case 4:

					TcnBoardIF.getInstance().sendMsgToUI(160, msg.arg1, -1, -1, null, null, null, null, null);
					
					break;
				

				case 5:

					VendDBControl.getInstance().
							OnQueryAliveGoods();
					break;
				

				case 6:

					TcnBoardIF.getInstance().sendMsgToUI(154, msg.arg1, -1, -1, null, null, null, null, null);
					
					break;
				
					
				case 92:
						
					VendDBControl.getInstance().
							OnQueryAliveCoilSendToServer();
					break;
					
			
				case 7:
					
					VendDBControl.getInstance().
							OnQueryDeleteType((String)msg.obj);
					break;

				case 8:
					TcnBoardIF.getInstance().sendMsgToUI(4, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;

				case 9:
					VendDBControl.getInstance().OnInsertData(msg.arg1, (ContentValues) msg.obj);
					break;

				case 10:
					TcnBoardIF.getInstance().sendMsgToUI(155, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;

				case 11:
					VendDBControl.getInstance().OnUpdateData(msg.arg1, msg.arg2, (ContentValues) msg.obj);
					break;

				case 13:
					VendDBControl.getInstance().OnDeleteData(msg.arg1, msg.arg2);
					break;

				case 14:
					TcnBoardIF.getInstance().sendMsgToUI(157, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;

				case 15:
					
					VendDBControl.getInstance().
							OnQueryModifyType(msg.arg1, msg.arg2, (String)msg.obj);
					break;

				case 16:
					TcnBoardIF.getInstance().sendMsgToUI(6, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;


				case 72:

					VendDBControl.getInstance().
							onUpdateStock(msg.obj);
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();//保质期
					break;	

				case 65:

					TcnBoardIF.getInstance().reqQueryStatus(-1);
					break;
				
						
				case 83:

					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CHANGED_ALIVE_COIL  VendDBControl.NEED_UP_TO_SERVER: " + msg.arg1);

					if (VendDBControl.getInstance().isHaveKeyMap())
					{
						// A key number from 1 to 99 updates that one key. Any other value
						// refreshes all key statuses.
						if (msg.arg2 > 0 && msg.arg2 < 100)
						{
							setKeyStatus(msg.arg2);
							
						} else
						{
							List<Coil_info> _list = (List<Coil_info> )msg.obj;
							if (null != _list && _list.size() > 0)
							{
								setKeyStatus();
							} else
							{
								setKeyStatus();
							}
						}
					}

					if (TcnShareUseData.getInstance().isECommerceOpen())
					{
						EcControl.getInstance().setSlotInfoModifyType(VendDBControl.getInstance().getSlotInfoModifyType());
						EcControl.getInstance().reqAddAllGoods((List<Coil_info>) msg.obj);
						// The modify type is reset to 0 only after EcControl has received it, so
						// the next change starts from 0.
						VendDBControl.getInstance().setSlotInfoModifyType(0);
					}

					// The main screen is refreshed only when arg1 is -1.
					if (-1 == msg.arg1)
					{
						try
						{
							// 刷新主界面
							TcnBoardIF.getInstance().sendMessagePlsbhdxxModify((List<Coil_info>) msg.obj);
						} catch (Exception e)
						{
							e.printStackTrace();
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CHANGED_ALIVE_COIL: " + e.toString());
							
							// If the list in obj cannot be used, for example if it is not a List,
							// the whole alive-coil list is sent instead.
							TcnBoardIF.getInstance().sendMessagePlsbhdxxModify(TcnBoardIF.getInstance().getAliveCoil()); 
							
						}
					}

					if (TcnBoardIF.getInstance().isDigtDisplayOpen())
					{
						DigitalControl.getInstance().reqModifyDisplay((List<Coil_info>) msg.obj, VendDBControl.getInstance().getAliveCoil());
					}
					
					// The drive layer always gets the full alive list, not just the changed coils
					// carried in obj.
					DriveDex.getInstance().
					setCoilInfoList(VendDBControl.getInstance().getAliveCoil());	
					break;
	
			
				//货道增加
				case 17:
					
					// For this data type, each number from arg1 to arg2, both included, is added
					// as its own slot. Numbers that fail the validity check are skipped. For
					// example, 3..5 tries 3, 4 and 5, and nothing is added when arg1 > arg2.
					if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[24]))
					{
						for (int n = msg.arg1; n <= msg.arg2; n++)
						{
							if (TcnBoardIF.getInstance().isSlotNoDataVaild(n))
							{
								VendDBControl.getInstance().
										addShowSlotNo(n, n);
							}
						}
					}else
					{			
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--添加货道--");
						VendDBControl.getInstance().
						addShowSlotNo(msg.arg1, msg.arg2);
					}
					
					break;
				
				case 19:
					
					// A positive arg1 deletes a range. Otherwise a list in obj is used, and with
					// neither present nothing is deleted.
					if (msg.arg1 > 0)
					{
						VendDBControl.getInstance().
								deleteSlotNo(msg.arg1, msg.arg2);
					} else if (msg.obj != null)
					{
						List lis = (List) msg.obj;
						VendDBControl.getInstance().
								deleteSlotNo(lis);
					}
					break;
				
				case 87:

					// obj as an Integer means a range with one value. Anything else is passed on
					// as a List.
					if (msg.obj instanceof Integer)
					{
						VendDBControl.getInstance().
								OnUpdateSlotStatusActHaveGoods(msg.arg1, msg.arg2, ((Integer) msg.obj).intValue());
					} else
					{
						VendDBControl.getInstance().
								OnUpdateSlotStatusActHaveGoods(msg.arg1,	(List) msg.obj);
					}
					break;
					
				case 88:
					
					setKeyStatus(msg.arg1);
					break;

				case 135:

					TcnBoardIF.getInstance().sendMsgToUI(208, msg.arg1, msg.arg2, -1, (String)msg.obj, null, null, null, null);
					
					break;	
				
				case 20:
					TcnBoardIF.getInstance().sendMsgToUI(211, msg.arg1, msg.arg2, -1, (String)msg.obj, null, null, null, null);
					
					break;
				
					
				case 12:
					TcnBoardIF.getInstance().sendMsgToUI(156, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					
					break;
				
				case 48:
					
					// arg2 goes to the UI as 0 when arg1 is 0 or more, and as -1 otherwise.
					if (msg.arg1 > -1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(212, msg.arg1, 0, -1, (String)msg.obj, null, null, null, null);
					} else
					{
						TcnBoardIF.getInstance().sendMsgToUI(212, msg.arg1, -1, -1, (String)msg.obj, null, null, null, null);
					}
					break;	
					
				case 45:
					
					VendDBControl.getInstance().
							OnAddSlotGoods(msg.arg1, msg.arg2, (Goods_info)msg.obj);
					break;	

				case 46:

					TcnBoardIF.getInstance().sendMsgToUI(281, msg.arg1, -1, -1, null, null, null, null, null);
					break;
					
				case 47:
					
					VendDBControl.getInstance().
							OnDeleteGoodsId((String)msg.obj);
					break;
					
				case 38:
					
					TcnBoardIF.getInstance().sendMsgToUI(282, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
				case 40:
					
					TcnBoardIF.getInstance().sendMsgToUI(283, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				case 71:
					
					TcnBoardIF.getInstance().sendMsgToUI(285, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
				case 73:
					
					TcnBoardIF.getInstance().sendMsgToUI(286, -1, -1, -1, null, null, null, null, null);
					break;

				case 66:

					TcnBoardIF.getInstance().sendMsgToUI(340, msg.arg1, -1, -1, null, null, null, null, null);
					break;
					
				case 68:
					
					TcnBoardIF.getInstance().sendMsgToUI(341, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
				
							
				//增加库存
				case 61:
											
					VendDBControl.getInstance().
							addStock(msg.arg1);
										
					break;
					
					
				case 62:
					
					TcnBoardIF.getInstance().sendMsgToUI(213, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				//减少库存
				case 63:
											
					VendDBControl.getInstance().
							subStock(msg.arg1);
										
					break;
					
					
				case 64:
					
					TcnBoardIF.getInstance().sendMsgToUI(214, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
				
				//将库存填满
				case 70:
				
					VendDBControl.getInstance().
							OnFillStockToCapacity(msg.arg1, msg.arg2);
					// Changing stock is followed by recalculating expiry times for all slots.
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();//校准过期时间

					break;
					
					
				case 50:
					
					TcnBoardIF.getInstance().sendMsgToUI(284, msg.arg1, -1, -1, null, null, null, null, null);
					break;
					
					
				//将库存量填满所有货道库存
				case 49:
					
					VendDBControl.getInstance().
							OnFillStockToCapacityAll();
					break;
					
				case 86:
					
					TcnBoardIF.getInstance().sendMsgToUI(209, msg.arg1, msg.arg2, -1, (String)msg.obj, null, null, null, null);
					break;
					
				//恢复取消关联按键
				case 85:
					
					VendDBControl.getInstance().
							deleteKeyMap(msg.arg1);
					break;

				case 130:
					VendDBControl.getInstance().OnUpdateKeyMapSlotNo(msg.arg1, (String) msg.obj);
					break;

				case 134:
					VendDBControl.getInstance().deleteAllKeyMap();
					break;

				case 153:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "删除货道对应按键:slotId=" + msg.arg1 + ",keyNo=" + msg.arg2);
					VendDBControl.getInstance().deleteSlotKeyMap(msg.arg1, msg.arg2);
					break;
				
				case 104:

					VendDBControl.getInstance().OnEnableHot(msg.arg1,msg.arg2, (Boolean)msg.obj);
					break;
					
					
				case 105:
					
					TcnBoardIF.getInstance().sendMsgToUI(291, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
						
				case 102:

					VendDBControl.getInstance().OnEnableDiscount(msg.arg1,msg.arg2, (Boolean)msg.obj);
					break;
					
					
				case 103:
					
					TcnBoardIF.getInstance().sendMsgToUI(290, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				case 106:

					VendDBControl.getInstance().OnEnableExpire(msg.arg1,msg.arg2, (Boolean)msg.obj);
					break;
					
					
				case 107:
					
					TcnBoardIF.getInstance().sendMsgToUI(292, msg.arg1, msg.arg2, -1, null, null, null, null, null);
					break;
					
					
				//货道缺货状态
				case 82:
					
					OnSoldOut();
					break;
				
					
				//无效货号	
				case 80:
					
					OnInvalidSlotNo(msg.arg1);
					break;
				
					
				//出货故障	
				case 81:
						
					OnFaultSlotNo(msg.arg1, msg.arg2);
					break;
					
					
				//清除故障
				case 67:	
					
					OnClearFaults(msg.arg1, msg.arg2);
					break;

				case 149:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--修改货道商品过期时间--");
					VendDBControl.getInstance().onUpdateSlotExpireTime(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 160:
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();

					// The message re-posts itself, so once started it repeats every 6 * 60 * 60 *
					// 1000 = 21 600 000 ms (6 h).
					TcnUtility.sendEmptyMessageDelayed(m_dbHandler, 160, 6 * 60 * 60 * 1000L);
					break;

				case 161:
					VendDBControl.getInstance().OnUpdateSlotInfoExpireTimeAll();
					// The value read is treated as seconds and given a 60 s margin. A value of 120
					// gives (120 + 60) * 1000 = 180 000 ms before the next run.
					long currentTime = VendDBControl.getInstance().getCoilInfoByLastTime() + 60;
					long time2 = currentTime * 1000;
					TcnLog.getInstance().LoggerInfo("ComponentBoard", "ControllVendControl", "------reqUpdateSlotExpireTimeByLastTimeLoop1:", " deleyTime: " + time2);

					TcnUtility.sendEmptyMessageDelayed(m_dbHandler, 161, time2);
					break;

				case 152:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--修改商品折扣率--");
					VendDBControl.getInstance().onUpdateSlotDiscountRate(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 151:
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "--同步货道商品信息--");
					VendDBControl.getInstance().syncSlotGoods(msg.arg1);
					break;

				case 110:
					try
					{
						JsonObject asJsonObject = (JsonObject)msg.obj;
						// The slot info is passed on before the save is tried, so it is applied
						// even if the save fails.
						TcnBoardIF.getInstance().setSlotInfo(asJsonObject);

						boolean isSave = VendDBControl.getInstance().updateDataGoodsInfoServerJson(asJsonObject);
						// A result is reported only when the object carries "TimeSp". Any
						// exception in this case is dropped with no log.
						if (asJsonObject.has("TimeSp"))
						{
							String time = asJsonObject.get("TimeSp").getAsString();
							TcnBoardIF.getInstance().reqUpdateDataGoodsInfoServerResult(isSave, time);
						}
					} catch (Exception e)
					{

					}

					break;

				case 150:
				{
					List coils_all = (List)msg.obj;
					// The source coil travels in the message bundle under "coil_info", and the
					// target list travels in obj.
					Coil_info coilInfo = (Coil_info)msg.getData().getParcelable("coil_info");

					VendDBControl.getInstance().onCopySlot(true, coilInfo, coils_all);
					break;
				}


				case 156:
				{
					List coils_all = (List)msg.obj;
					Coil_info coilInfo = (Coil_info)msg.getData().getParcelable("coil_info");

					VendDBControl.getInstance().onCopySlotStockCapHeatimeNameContentImg(true, coilInfo, coils_all);
					break;
				}

				case 148:
					VendDBControl.getInstance().OnUpdateSlotDetauilsUrl(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 41:
					// The (int) and (Boolean) casts unbox obj. A null or differently typed obj
					// throws here, and nothing in this handler catches it.
					VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 157:
					TcnShareUseData.getInstance().getTcnDataType();
					VendDBControl.getInstance().OnUpdateSlotZhekou(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 37:
					String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
					// For DATA_TYPE[44], stock is written to the board only and the database is
					// left unchanged. For DATA_TYPE[37], it goes to both the board and the
					// database. Every other type updates the database only.
					if (tcnDataType.equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteSlotStock(msg.arg1, msg.arg2, (int) msg.obj);
						break;
					}
					if (tcnDataType.equals(TcnConstant.DATA_TYPE[37]))
					{
						VendProtoControl.getInstance().reqWriteSlotStock(msg.arg1, msg.arg2, (int) msg.obj);
					}
					VendDBControl.getInstance().OnUpdateSlotExtantQuantity(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 39:
					// For DATA_TYPE[44], capacity goes to the board only, and otherwise it goes to
					// the database only.
					if (TcnShareUseData.getInstance().
							getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteSlotCapacity(msg.arg1, msg.arg2, (int) msg.obj);
					}else 
					{
						VendDBControl.getInstance().OnUpdateSlotCapacity(true, msg.arg1, msg.arg2, (int) msg.obj);
					}
					break;

				case 33:
					VendDBControl.getInstance().OnUpdateGoodsCapacity(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 21:
					// For board type [26], the price goes to both the board and the database. For
					// DATA_TYPE[44], it goes to the board only, and otherwise to the database
					// only. The board-type check wins when both match.
					if (TcnShareUseData.getInstance().
							getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[26]))
					{
						VendProtoControl.getInstance().setSlotPrice(msg.arg1, msg.arg2, (String)msg.obj);
						VendDBControl.getInstance().OnUpdateSlotPrice(true, msg.arg1, msg.arg2, (String) msg.obj);
					}else if (TcnShareUseData.getInstance().
							getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteSlotPrice(msg.arg1, msg.arg2, (String) msg.obj);
					}else 
					{
						VendDBControl.getInstance().OnUpdateSlotPrice(true, msg.arg1, msg.arg2, (String) msg.obj);
					}
					break;

				case 90:
					VendDBControl.getInstance().OnUpdateSlotSalePrice(false, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 23:
					VendDBControl.getInstance().OnUpdateSlotName(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 25:
					VendDBControl.getInstance().OnUpdateSlotType(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 29:
					VendDBControl.getInstance().OnUpdateSlotImageUrl(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 31:
					VendDBControl.getInstance().OnUpdateSlotSpec(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 53:
					VendDBControl.getInstance().OnUpdateHeatTime(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 120:
					VendDBControl.getInstance().OnUpdateCloseStatus(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 122:
					VendDBControl.getInstance().OnUpdateOrder(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;

				case 51:
					VendDBControl.getInstance().OnUpdateSlotAdUrl(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 27:
					VendDBControl.getInstance().OnUpdateSlotIntroduce(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 55:
					VendDBControl.getInstance().OnUpdateColumn(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 57:
					VendDBControl.getInstance().OnUpdateRow(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 78:
					VendDBControl.getInstance().OnUpdatePullBack(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 35:
					// As with capacity, DATA_TYPE[44] writes the goods code to the board only.
					if (TcnShareUseData.getInstance().
							getTcnDataType().equals(TcnConstant.DATA_TYPE[44]))
					{
						VendProtoControl.getInstance().reqWriteGoodsCode(msg.arg1, msg.arg2, (String) msg.obj);
					}else 
					{
						VendDBControl.getInstance().OnUpdateSlotGoodsCode(true, msg.arg1, msg.arg2, (String) msg.obj);
					}
					break;
				case 43:
					VendDBControl.getInstance().OnUpdateSlotStatus(true, msg.arg1, msg.arg2, (int) msg.obj);
					break;
				case 180:
					// The same string from obj is stored by both calls.
					VendDBControl.getInstance().OnUpdateSlotDate1(true, msg.arg1, msg.arg2, (String) msg.obj);
					VendDBControl.getInstance().OnUpdateSlotOtherParams2(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 98:
					VendDBControl.getInstance().OnUpdateParam1(false, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 100:
					VendDBControl.getInstance().OnUpdateParam2(false, msg.arg1, msg.arg2, (String) msg.obj);
					break;
				case 181:
					VendDBControl.getInstance().OnUpdateSlotOtherParams2(true, msg.arg1, msg.arg2, (String) msg.obj);
					break;

				case 93:
					// 标记是否有开门查询
					VendDBControl.getInstance().setHasModifySlotInfoOpenDoor(false);

					// 刷新主界面
					TcnBoardIF.getInstance().sendMessagePlsbhdxxModify((List<Coil_info>) msg.obj);

					break;

				case 186:
					VendDBControl.getInstance().OnUpdateSlotVerifyAge(false, msg.arg1, msg.arg2, (int) msg.obj);
					break;


				case 136:
					VendDBControl.getInstance().OnUpdateSlotNoHeatTimeFromServer(msg.arg1, msg.arg2);
					break;

					//进入货道设置模式
				case 140:
					VendProtoControl.getInstance().reqSlotNoInfo();

					break;
					
				case 142:
					
					int[] slotMsg = (int[]) msg.obj;
									
					VendDBControl.getInstance().
							OnAddOrUpdateShowSlotNos(slotMsg);
					break;
					
				case 95:
									
					VendDBControl.getInstance().
							OnAddOrModifySlotNoRowCol(msg.arg1, msg.arg2, (int)msg.obj);
					break;
				
				case 143:
					int slotNo5 = msg.arg1;

					VendDBControl.getInstance().
							addIceSlotNo(slotNo5, (String)msg.obj);
					break;
					
				case 144:
					VendDBControl.getInstance().
							updateIceSlotDate();
					break;
				default:
					break;
			}

			// Every message handled by the switch is also forwarded here, whichever case matched.
			// Each message therefore reaches handleDBMessage exactly once on either path.
			TcnBoardIF.getInstance().handleDBMessage(msg);
		}
	}

	
	/**
	 * Messages run one at a time on this thread. If isVendNotUseDefault is true, handleVendMessage
	 * gets the message alone and the switch below is skipped; otherwise handleVendMessage still
	 * runs after the switch, so every message is handled twice.
	 */
	private class VendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(TcnBoardIF.getInstance().isVendNotUseDefault()){
				TcnBoardIF.getInstance().handleVendMessage(msg);
				return;
			}

			switch (msg.what) {
				case 3: {
					OnQueryImagePathList(msg.arg1);
				}
				break;
				case 4: {
					// arg2 == 1 selects the true variant; obj must be a non-null Boolean.
					OnQueryAdvertPathList(msg.arg1);
				}
				break;

				case 15:
					OnSelectGoods(msg.arg1);
					break;
				case 16:
					OnQueryUsefulSlotNo(msg.arg1);
					break;
				case 17:
					OnReqShopCarQrCode((List<Integer>) msg.obj);
					break;
				case 28:
					OnEndEffectiveTime();
					break;
				case 29: {	/*结束交易*/
					OnCloseTrade((Boolean) msg.obj);
					break;
				}
				case 30: {
					onTextSpeak((String) msg.obj);
					break;
				}
				case 33:
					OnUpdatePayTimer(msg.arg1);
					break;
				case 52:
					OnShipping();
					break;
				case 230: {
					// Temperature from this message is used only when no serial-port temperature
					// control is configured.
					if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
						String strTemp = (String) msg.obj;
						TcnBoardIF.getInstance().setTempInfo(strTemp);
						if (strTemp != null && strTemp.length() > 0) {
							m_bHasSeriPortTemp = true;
							TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1, -1, getTemper(strTemp, null), null, null, null, null);
							if (TcnShareUseData.getInstance().getShopUIType() == 6 || TcnShareUseData.getInstance().getShopUIType() == 7) {
								// UI types 6 and 7 get a second 191 message with the getTemperWm
								// format after the getTemper one.
								TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1, -1, getTemperWm(strTemp, null), null, null, null, null);
							}
						} else {
							// An empty or null reading clears the UI text but is still stored and
							// uploaded below.
							TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1, -1, "", null, null, null, null);
						}
						if (strTemp != null && strTemp.length() > 0) {
							strTemp.equals(m_strTemp);
						}
						m_strTemp = (String) msg.obj;
						TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_TEMP", -1, -1, -1, m_strTemp, null, null);
					}
				}
				break;
				case 231:{
					// While the board cannot take the next ship, the same request is reposted
					// every 2000 ms with no retry limit.
					if( TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP isCannotShipNext"+" arg1: "+msg.arg1);
						TcnUtility.sendMsgDelayed(m_vendHandler, 231, msg.arg1,2000,msg.obj);
						break;
					}

					// Ship requests are at least 2000 ms apart. The gap is measured with Math.abs,
					// so a clock set backwards still throttles. A throttled request is reposted
					// unchanged after 2000 ms rather than dropped.
					if(Math.abs(System.currentTimeMillis() - m_lShipLastTime ) < 2000 ){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP m_lShipLastTime: "+m_lShipLastTime+" arg1: "+msg.arg1);
						TcnUtility.sendMsgDelayed(m_vendHandler,  231, msg.arg1,2000,msg.obj);
						break;
					}

					String methodAmountTradeNo = (String) msg.obj;
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP arg1: "+msg.arg1+" methodAmountTradeNo: "+methodAmountTradeNo);

					// This sleep blocks the handler thread, so every other queued message waits
					// 1500 ms too.
					if (TcnShareUseData.getInstance().getYsBoardType() == 256) {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// obj must be "method|amount|tradeNo" or "method|amount|tradeNo|luckyNo". Any
					// other field count is dropped without shipping or updating m_lShipLastTime.
					// String.split drops trailing empty fields, so "a|b|" gives 2 fields and is
					// ignored.
					if(methodAmountTradeNo!= null && methodAmountTradeNo.contains("|")){
						if( methodAmountTradeNo.split("\\|").length == 3 ){
							m_lShipLastTime = System.currentTimeMillis();
							String[]  strMethodAmountTradeNo = methodAmountTradeNo.split("\\|");
							String  strMethod = strMethodAmountTradeNo[0];
							String  strAmount = strMethodAmountTradeNo[1];
							String  strTradeNo = strMethodAmountTradeNo[2];
							ship(false, msg.arg1, strMethod, strAmount, strTradeNo, null);
						}else if(methodAmountTradeNo.split("\\|").length == 4 ){
							m_lShipLastTime = System.currentTimeMillis();
							String[]  strMethodAmountTradeNo = methodAmountTradeNo.split("\\|");
							String  strMethod = strMethodAmountTradeNo[0];
							String  strAmount = strMethodAmountTradeNo[1];
							String  strTradeNo = strMethodAmountTradeNo[2];
							String  strLuckyNo = strMethodAmountTradeNo[3];
							ship(false, msg.arg1, strMethod, strAmount, strTradeNo,strLuckyNo);
						}
					}
				}
				break;
				case 234:{
					List<ShipSlotInfo> listShipSlotInfo = (List<ShipSlotInfo>) msg.obj;
					shipTcn(false, listShipSlotInfo);
				}
				break;
				case 235: {
					MsgSend msgSend = (MsgSend) msg.obj;
					ship(false, msg.arg1, msgSend.getData7(), msgSend.getData8(), msgSend.getData9(), msgSend.getCoilInfo(), null);
				}
				break;
				case 270: {
					List<ShipSlotInfo> listShipSlotInfo = (List<ShipSlotInfo>) msg.obj;
					// A null or empty list is ignored and is not retried.
					if (listShipSlotInfo != null && listShipSlotInfo.size() >= 1) {
						if (TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)) {
							TcnUtility.sendMsgDelayed(m_vendHandler, 270, msg.arg1, 2000, msg.obj);
							break;
						}
						if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 2000) {
							TcnUtility.sendMsgDelayed(m_vendHandler, 270, msg.arg1, 2000, msg.obj);
							break;
						}
						m_lShipLastTime = System.currentTimeMillis();
						ship(false, listShipSlotInfo);
					}
				}
				break;
				case 233:{
					// Multi-slot shipping also waits for isCashPaySel(). isCashSettlement is
					// cleared after each ship in this branch.
					if( TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)  || (!isCashPaySel())){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP_MUTI isCannotShipNext msg.arg1: "+msg.arg1+" isCashSettlement "+isCashSettlement);
						TcnUtility.sendMsgDelayed(m_vendHandler, 233, msg.arg1,2000,msg.obj);
						break;
					}
					if(Math.abs(System.currentTimeMillis() - m_lShipLastTime ) < 2000 ){
						TcnUtility.sendMsgDelayed(m_vendHandler, 233, msg.arg1,2000,msg.obj);
						break;
					}else{
						m_lShipLastTime = System.currentTimeMillis();
						if(m_ServerShipInfoList != null  ){
							isCashSettlementTime = System.currentTimeMillis();
							// If the entry is missing, has slot number 0 or less, or has no coil
							// record, nothing ships, but the next pending entry is still
							// scheduled.
							if(m_ServerShipInfoList.size() > 0 ){
								// Takes the entry for this slot from the shared list. The price
								// comes from the local coil record, not from the server entry.
								ServerShipInfo serverShipInfo = getAndRemoveShipInfo(msg.arg1);
								if(serverShipInfo != null && serverShipInfo.getShipSlotNo() > 0){
									Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(msg.arg1);
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","REQ_SHIP_MUTI msg.arg1: "+msg.arg1+" getTradeNo: "+serverShipInfo.getTradeNo());
									if(coil_info != null ){
										int shipSize = getShipListSize();
										TcnBoardIF.getInstance().sendMsgToUI(130,
												serverShipInfo.getShipSlotNo(), serverShipInfo.getIndex(), shipSize, null, null, null, null, null);
										ship(false, msg.arg1, serverShipInfo.getPayMedthod(), coil_info.getPar_price(), serverShipInfo.getTradeNo(),
												null);
										isCashSettlement = false;
									}
								}

								// 还有待出货的，继续下一个
								if(m_ServerShipInfoList.size() > 0){
									ServerShipInfo serverShipInfo2 = m_ServerShipInfoList.get(0);
									if(serverShipInfo2 != null  ){
										// Chains the next slot 2000 ms later. The trade number
										// goes in obj, and the request passes through the same
										// throttle checks.
										TcnUtility.sendMsgDelayed(m_vendHandler, 233, serverShipInfo2.getShipSlotNo(),2000,serverShipInfo2.getTradeNo());
									}
								}
							}
						}
					}
				}
				break;
				case 266:{
					VendProtoControl.getInstance().shipRecovery(msg.arg1);/*出货恢复*/
				}
				break;
				case 285: {
					VendProtoControl.getInstance().inputKey((String) msg.obj);
				}
				break;
				case 192:{//	进行天创的刷卡
					OnBalanceTcnCard(msg.arg1,ICCardController.instance().getCardNumber(),(String) msg.obj);
				}
				break;
				case 194:{/*刷卡出货*/
					OnShipWithTcnCard(msg.arg1, msg.arg2, ICCardController.instance().getCardNumber(), ICCardController.instance().getShipTradeNo(),(String) msg.obj);
				}
				break;
				case 195:{
					OnTcnCardReverse(msg.arg1,(String) msg.obj);
				}
				break;
				case 54:{
					OnWriteDataMenuStatus(msg.arg1,msg.arg2);
				}
				break;
				case 63 : {
					OnTestSlotNo(msg.arg1, msg.arg2);			// 测试货道
				}
				break;
				case 281: {
					OnSelectPayMthod((String) msg.obj);
				}
				break;
				case 57: {
					if (msg.arg2 == 1) {
						OnSelectSlotNo(msg.arg1, true, (Boolean) msg.obj);
					} else {
						OnSelectSlotNo(msg.arg1, false, (Boolean) msg.obj);
					}
				}
				break;
				case 75: {
					OnSelectedSlotNoNoDrive(VendDBControl.getInstance().getSelectSlotNo(msg.arg1));
				}
				break;
				case 76: {
					OnSelectGoodsNoDrive(msg.arg1);
				}
				break;
				case 85: {
					OnSelectSlotNoAndUpdateAmount(msg.arg1, (String) msg.obj);		// 选货后，更新支付金额
				}
				break;
				case 65: {
					OnSelectLuckyNumber((String) msg.obj);		// 幸运码选货
				}
				break;
				case 58 : {
					onRemoteAdvert();
				}
				break;
				case 59 : {
					RemoutAdvertControl.getInstance().stopRemoutAdvert();
				}
				break;
				case 110 : {
					ConfigControl.getInstance().copyLog();
				}
				break;
				case 300 : {
					TcnBoardIF.getInstance().sendMsgToUI(170,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 301 : {
					// obj must be a non-null Boolean; unboxing null throws. true maps to 1,
					// anything else to -1.
					int result = ((Boolean) msg.obj) ? 1 : -1;
					TcnBoardIF.getInstance().sendMsgToUI(171,result,-1,-1,null,null,null,null,null);
					ConfigControl.getInstance().readInfo();
				}
				break;
				case 302 : {
					TcnBoardIF.getInstance().sendMsgToUI(172,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 303 : {
					int result = ((Boolean) msg.obj) ? 1 : -1;
					TcnBoardIF.getInstance().sendMsgToUI(173,result,-1,-1,null,null,null,null,null);
				}
				break;
				case 304 : {
					TcnBoardIF.getInstance().sendMsgToUI(174,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 305 : {
					int result;
					// arg1 == 1 means the config step succeeded; only then is the current slot's
					// config requested.
					if (msg.arg1 == 1) {
						reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
						result = 1;
					} else {
						result = -1;
					}
					TcnBoardIF.getInstance().sendMsgToUI(175,result,-1,-1,null,null,null,null,null);
				}
				break;
				case 306 : {
					TcnBoardIF.getInstance().sendMsgToUI(176,msg.arg1,-1,-1,null,null,null,null,null);
					OnConfigSlotNoInfo(msg.arg1);
				}
				break;
				case 307 : {
					// Marks configuration as done so it is not requested again.
					ConfigControl.getInstance().setConfigNeed(false);
					ConfigControl.getInstance().setConfig(true);
					TcnBoardIF.getInstance().sendMsgToUI(177,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 308 : {
					TcnBoardIF.getInstance().sendMsgToUI(178,-1,-1,-1,null,null,null,null,null);
				}
				break;
				case 265 : {
					OnVendLoop(msg.arg1, msg.arg2);
				}
				break;
				case 220 : {		// 删除广告的路径
					ImageController.instance().deleteCacheFolder();
				}
				break;
				case 221 : {		// 检查更新，并设置温度
					// Turns airplane mode off when the stored flag says it was on.
					if (TcnShareUseData.getInstance().getOtherDataBoolen("AIRPLANEMODE_ON", false)) {
						SystemInfo.setAirplaneModeOn(m_context, false);
					}
					OnCheckUpdate();
					// Forces full screen for orientation 2 on any screen size other than
					// SCREEN_INCH[1].
					if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
							&& 2 == TcnBoardIF.getInstance().getScreenOrientation()) {
						TcnShareUseData.getInstance().setFullScreen(true);
					}

					String tempControlType = TcnShareUseData.getInstance().getBoardType();

					// Board types 16, 18 and 12 resend the stored temperature, initially -100.
					// Type 22 starts the slot expiry loop instead.
					if(TcnConstant.DEVICE_CONTROL_TYPE[16].equals(tempControlType)){
						reqSetTemp(-1,m_iTempControlTemp);
					} else if(TcnConstant.DEVICE_CONTROL_TYPE[18].equals(tempControlType)){
						reqSetTemp(-1,m_iTempControlTemp);
					} else if(TcnConstant.DEVICE_CONTROL_TYPE[12].equals(tempControlType)){
						reqSetTemp(-1,m_iTempControlTemp);
					}else if(TcnConstant.DEVICE_CONTROL_TYPE[22].equals(tempControlType)){
						VendDBControl.getInstance().reqUpdateSlotExpireTimeLoop();
					}
				}
				break;
				case 67 : {
					OnTimer();
				}
				break;
            case 401:{
                if(TcnShareUseData.getInstance().isWifiShare()){
                    //要打开WiFi分享功能
                    boolean isOpen = WifiShareConctrol.getinstall().openWifiShare(m_context,true);
                    // Retries once through openWifiShare. The log shows only the first attempt's
                    // result.
                    if(!isOpen){
                        openWifiShare(msg.arg1);//wifi分享没打开，在尝试打开一次
                    }
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OpenWifiShare isOpen: "+isOpen);

                }else{
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","OpenWifiShare isWifiShare: "+false );
                }

            }
            break;
				case 260: {
					if (!TcnBoardIF.getInstance().isHasPermission()) {
						// 假如没有权限，提示UI打开消息通知权限
						TcnBoardIF.getInstance().sendMsgToUI(600, -1, -1, -1, TcnBoardIF.getInstance().getPermission(), null, null, null, null);
						// Removing pending checks first keeps only one recheck queued. The check
						// repeats every 10 s until permission is granted, then stops.
						m_vendHandler.removeMessages(260);
						m_vendHandler.sendEmptyMessageDelayed(260, 10000);
					}
				}
				break;
				default:
					break;
			}

			TcnBoardIF.getInstance().handleVendMessage(msg);
		}
	}
}
