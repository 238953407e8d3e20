package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.self_pick.HiKangFileBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;
import java.io.File;

public class VendControl extends HandlerThread {

	private volatile boolean m_bIsHasOwnAliPay 					= false;
	
	/**
	 * -1 and -100 mean "not configured" until initConfig reads tcn_config.txt.
	 */
	private volatile int m_iTempControl 						= -1;
	private volatile int m_iTempControlTemp 					= -100;
	private volatile int m_iTempControlStartTime 				= -1;
	private volatile int m_iTempControlEndTime 					= -1;
	
	/**
	 * -1 means no pending ship failure; cleanShipFailErrCodeMsg restores both fields to it.
	 */
	private volatile int m_iShipFailErrCode						= -1;
	private volatile int m_iShipFailSlotNo						= -1;

	private static VendHandler 					m_vendHandler 				= null;
	private static DBHandler 					m_dbHandler 				= null;
	private static PayHandler 					m_payHandler 				= null;
	private static MDBHandler 					m_mdbHandler 				= null;
	private static ThirdPartyHandler 			m_thirdPartyHandler 		= null;
	private static TCNCommunicationHandler 		m_cmunicatHandler 			= null;
	private static Handler 						m_serverReciveHandler 		= null;
	private UpdateManager 						m_updateMan 				= null;
	private Context 							m_context 					= null;
	
	private boolean 							isCheckTempLock 			= false;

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

	public void cleanShipFailErrCodeMsg() 
	{
		m_iShipFailSlotNo = -1;
		m_iShipFailErrCode = -1;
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
	
	public void setHasOwnAliPay(boolean bIsHasAliPay) 
	{
		m_bIsHasOwnAliPay = bIsHasAliPay;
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

	private void queryLockSlot() {
		// Runs on its own thread rather than on this HandlerThread.
		new Thread(lockSlotRunnable).start();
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
}
