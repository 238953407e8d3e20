package com.tallanor.cpt_board.vend.controller;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import android_serialport_api.SerialPortController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendControl extends HandlerThread{
	//服务器返回处理Handler
	private static Handler m_serverReciveHandler;
	//Vend消息处理Handler
	private static VendHandler m_vendHandler;
	//通信处理Handler
	private static TCNCommunicationHandler m_cmunicatHandler;
	//第三方消息处理Handler
	private static ThirdPartyHandler m_thirdPartyHandler;
	private volatile String m_strTemp = "";
	private volatile String m_strTotalTemp = "";
	private volatile String m_strHumidity = "";
	
	/**
	 * Until writeConfigRfg succeeds, these hold -1, or -100 for the temperature, meaning not
	 * configured. -100 is also the temperature below which nothing is written.
	 */
	private volatile int m_iTempControl = -1;
	private volatile int m_iTempControlTemp = -100;
	private volatile int m_iTempControlStartTime = -1;
	private volatile int m_iTempControlEndTime = -1;
	
	//出货列表
	private CopyOnWriteArrayList<Coil_info> m_shipCoilInfoList = null;
	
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
	
	public Handler getCmunicatHandler() {
		return m_cmunicatHandler;
	}

	public int getTempControl() {
		return m_iTempControl;
	}

	public int getTempControlTemp() {
		return m_iTempControlTemp;
	}

	public int getTempControlStartTime() {
		return m_iTempControlStartTime;
	}

	public int getTempControlEndTime() {
		return m_iTempControlEndTime;
	}
	
	BigDecimal sumINTMONEY;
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

	public String getCanGiveBalance() {
        String controlType = TcnShareUseData.getInstance().getBoardType();
        // Other boards return null, so callers must check for it.
        if (TcnConstant.DEVICE_CONTROL_TYPE[32].equals(controlType)||TcnConstant.DEVICE_CONTROL_TYPE[38].equals(controlType)||TcnShareUseData.getInstance().getMdbBoardType() == 256)
            return VendProtoControl.getInstance().getCanGiveBalance();
        else
            return null;
	}
	
	public String getTemporaryBsBalance() {
		String controlType = TcnShareUseData.getInstance().getBoardType();
		// Only board type 38 or MDB board 256 give this balance. Type 32 gets "0".
		if(TcnConstant.DEVICE_CONTROL_TYPE[38].equals(controlType)||TcnShareUseData.getInstance().getMdbBoardType() == 256)
			return VendProtoControl.getInstance().getTemporaryBsBalance();
		else
			return String.valueOf(0);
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
	 * 设置湿度
	 * @param strHumidity
	 */
	public void setHumidity(String strHumidity) {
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
	 * 是否开门
	 * @return
	 */
	public boolean isDoorOpen() {
		return VendProtoControl.getInstance().isDoorOpen();
	}
	
	/**
	 * 设置开门
	 * @param isDoorOpen
	 */
	public void setDoorOpen(boolean isDoorOpen) {
		VendProtoControl.getInstance().setDoorOpen(isDoorOpen);
	}
	
	/**
	 * 
	* @Description: 设置服务器返回Handler
	 */
	public void setServerReciveHandler(Handler serverReciveHandler){
		m_serverReciveHandler = serverReciveHandler;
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
	* @Description: 发送指令->sessionCode
	 */
	public void reqVerifyBySessionCode(String strCode){
		EcControl.getInstance().reqVerifyBySessionCode(strCode);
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
	* @Description: 发送指令->reqReadMeText
	 */
	public void reqReadMeText(){
		// Pending duplicates are removed, so bursts of calls collapse into one request.
		TcnUtility.removeMessages(m_vendHandler, 225);
		TcnUtility.sendMsg(m_vendHandler, 225, -1,-1,null);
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
	* @Description: 发送指令->queryImagePathList
	 */
	public void queryImagePathList(int iScreenId){
		TcnUtility.removeMessages(m_vendHandler, 3);
		TcnUtility.sendMsg(m_vendHandler, 3, iScreenId,-1,null);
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
	* @Description: 发送指令->queryAdvertPathList
	 */
	public void queryAdvertPathList(int iScreenId){
		TcnUtility.removeMessages(m_vendHandler, 4);
		TcnUtility.sendMsg(m_vendHandler, 4, iScreenId,-1,null);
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
	 * @Description: 发送指令->reqConfigInfo
	 */
	public void reqConfigInfo(int iSlotNo){
		//配置
		TcnUtility.removeMessages(m_vendHandler, 306);
		TcnUtility.sendMsg(m_vendHandler, 306, iSlotNo,-1,null);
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
	 * @Description: 发送指令->reqConfigSynDataEnd
	 */
	public void reqConfigSynDataEnd(){
		TcnUtility.removeMessages(m_vendHandler, 308);
		TcnUtility.sendMsg(m_vendHandler, 308, -1,-1,null);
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
	 * @Description: 发送指令->reqEcQRCodeMuti
	 */
	public void reqEcQRCode(int iScreenType,List<Integer> listCoilNo){
		TcnUtility.removeMessages(m_thirdPartyHandler, 729);
		TcnUtility.sendMsg(m_thirdPartyHandler, 729, iScreenType,-1,listCoilNo);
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
	* @Description: 发送指令->出货
	 */
	public void reqShip(int iSoltNo,String strPayType, String strPrice,String strTradeNo) {
		// The fields are packed as "payType|price|tradeNo", for example "1|2.50|T01". None of them
		// may contain "|".
		strPayType = strPayType +"|"+strPrice+"|"+strTradeNo;
		//出货
		TcnUtility.sendMsg(m_vendHandler, 231, iSoltNo,-1,strPayType);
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
	public void reqShip(List<ShipSlotInfo> listShipSlotInfo) {
		//出货
		TcnUtility.sendMsg(m_vendHandler, 270, -1,-1,listShipSlotInfo);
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

	
}
