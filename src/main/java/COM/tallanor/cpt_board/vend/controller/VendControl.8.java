package com.tallanor.cpt_board.vend.controller;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.tools.utils.TcnUtility;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Thread that turns public requests into messages on three static handlers: vend logic, database
 * and board communication. Most request methods first remove any pending message with the same
 * code, so only the newest request of that kind waits in the queue. Methods that skip the removal
 * let every call queue up in order.
 */
public class VendControl extends HandlerThread {

	/**
	 * Handler
	 */
	private static TCNCommunicationHandler m_cmunicatHandler;
	private static DBHandler m_dbHandler;
	private static VendHandler m_vendHandler;

	/**
	 * Both lists stay null until assigned. Every reader treats null the same as an empty list.
	 */
	private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;
	private CopyOnWriteArrayList<ServerShipInfo> m_CashShipInfoList = null;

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

	
	/****************************** SIMPLE : Vend  ********************************************/
	
	/**
	 * Valid voice or text.
	 */
	public void reqTextSpeak(String strContent) {
		TcnUtility.removeMessages(m_vendHandler, 30);
		TcnUtility.sendMsg(m_vendHandler, 30, -1, -1, strContent);
	}

	
	public void reqTextSpeakDelay(String strContent,long delayMillis) {
		// Cancels a pending immediate or delayed speech (code 30) before scheduling this one. Only
		// the newest text is spoken.
		TcnUtility.removeMessages(m_vendHandler, 30);
		TcnUtility.sendMsgDelayed(m_vendHandler, 30, -1, -1, delayMillis,strContent);
	}

	/**
	 * Speaking stop.
	 */
	public void reqTextSpeakStop() {
		TcnUtility.removeMessages(m_vendHandler, 31);
		TcnUtility.sendMsg(m_vendHandler, 31, -1, -1, null);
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
	 * Close the trade.User request cancel trade
	 */
	public void closeTrade(boolean bIsCancelVend) {
		TcnUtility.removeMessages(m_vendHandler, 29);
		TcnUtility.sendMsg(m_vendHandler, 29, -1, -1, bIsCancelVend);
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

	public void reqSelectSlotNo(int slot,boolean isShip) {
		TcnUtility.removeMessages(m_vendHandler, 57);
		// reqSelectSlotNoJudgeKeyUI shares code 57, so either method cancels the other's pending
		// selection.
		TcnUtility.sendMsg(m_vendHandler, 57, slot, -1,isShip);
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

	/**
	 * Input pay method .
	 */
	public void reqSelectPayMethod(String method) {
		TcnUtility.removeMessages(m_vendHandler, 281);
		TcnUtility.sendMsg(m_vendHandler, 281, -1, -1, method);
	}

	/**
	 * Input selection data .
	 */
	public void reqSelectSlotNoNotQueryDriveStatus(int slot) {
		TcnUtility.removeMessages(m_vendHandler, 75);
		TcnUtility.sendMsg(m_vendHandler, 75, slot, -1, null);
	}

	/**
	 * Input selection data .
	 */
	public void reqSelectPositiontQueryDriveStatus(int position) {
		TcnUtility.removeMessages(m_vendHandler, 76);
		TcnUtility.sendMsg(m_vendHandler, 76, position, -1, null);
	}

	/**
	 * Input setSlotNoAndAmount data .
	 */
	public void reqSelectSlotNoAndUpdateAmount(int slot,String amount) {
		TcnUtility.removeMessages(m_vendHandler, 85);
		TcnUtility.sendMsg(m_vendHandler, 85, slot, -1, amount);
	}

	/**
	 * Input luckyNumber data .
	 */
	public void reqSelectLuckyNumber(String luckyNumber) {
		TcnUtility.removeMessages(m_vendHandler, 65);
		TcnUtility.sendMsg(m_vendHandler, 65, -1, -1, luckyNumber);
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
	 * Query useful selection .
	 */
	public void reqQueryUsefulSlotNo(int nQuePageIndex) {
		TcnUtility.removeMessages(m_vendHandler, 16);
		TcnUtility.sendMsg(m_vendHandler, 16, nQuePageIndex, -1, null);
	}
	
	/**
	 * End effective time , end trip.
	 */
	public void reqEndEffectiveTime() {
		TcnUtility.removeMessages(m_vendHandler, 28);
		TcnUtility.sendMsg(m_vendHandler, 28, -1, -1, null);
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
	 * Ship test
	 */
	private void reqShipTest(int slotNo,CopyOnWriteArrayList<Integer> strSels) {
		// Private and never cancelled. Each call adds another 181 message for the board
		// communication handler.
		TcnUtility.sendMsg(m_cmunicatHandler, 181, slotNo, -1, strSels);
	}
	
	/**
	 * Query faults
	 */
	public void reqQueryFaults() {
		TcnUtility.removeMessages(m_dbHandler, 65);
		TcnUtility.sendMsg(m_dbHandler, 65, -1, -1, null);
	}

	/**
	 * clear fault
	 */
	public void reqCleanFaults() {
		TcnUtility.removeMessages(m_dbHandler, 67);
		TcnUtility.sendMsg(m_dbHandler, 67, -1, -1, null);
	}
	
	public void reqCleanFaults(int grpNo,int errorNo) {
		// Both reqCleanFaults overloads post code 67. A call to either one cancels a pending clear
		// from the other. The no-argument form sends -1, -1 where this one sends grpNo and
		// errorNo.
		TcnUtility.removeMessages(m_dbHandler, 67);
		TcnUtility.sendMsg(m_dbHandler, 67, grpNo, errorNo, null);
	}

	public void reqSelectedSlotNo(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 150);
		TcnUtility.sendMsg(m_cmunicatHandler, 150, slotNo, -1, null);
	}

	public void reqQuerySlotStatus(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 190);
		TcnUtility.sendMsg(m_cmunicatHandler, 190, slotNo, -1, null);
	}

	public void reqSelfCheck(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 194);
		TcnUtility.sendMsg(m_cmunicatHandler, 194, grpNo, -1, null);
	}

	public void reqReset(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 196);
		TcnUtility.sendMsg(m_cmunicatHandler, 196, grpNo, -1, null);
	}

	public void reqSetSpringSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 198);
		TcnUtility.sendMsg(m_cmunicatHandler, 198, slotNo, -1, null);
	}
	
	public void reqSetBeltsSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 200);
		TcnUtility.sendMsg(m_cmunicatHandler, 200, slotNo, -1, null);
	}
	
	public void reqSpringAllSlot(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 202);
		TcnUtility.sendMsg(m_cmunicatHandler, 202, grpNo, -1, null);
	}
	
	public void reqBeltsAllSlot(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 204);
		TcnUtility.sendMsg(m_cmunicatHandler, 204, grpNo, -1, null);
	}
	
	public void reqSingleSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 206);
		TcnUtility.sendMsg(m_cmunicatHandler, 206, slotNo, -1, null);
	}
	
	public void reqDoubleSlot(int slotNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 208);
		TcnUtility.sendMsg(m_cmunicatHandler, 208, slotNo, -1, null);
	}
	
	public void reqSingleAllSlot(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 210);
		TcnUtility.sendMsg(m_cmunicatHandler, 210, grpNo, -1, null);
	}

	public void reqTestMode(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 212);
		TcnUtility.sendMsg(m_cmunicatHandler, 212, grpNo, -1, null);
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
	
	/**
	 * Set the jitter parameter.
	 * @param grpNo
	 * @param value 
	 */
	public void setJitter(int grpNo,int value) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12804);
		TcnUtility.sendMsg(m_cmunicatHandler, 12804, grpNo, value, null);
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
	 * Set the jitter of time 
	 * @param grpNo
	 * @param value
	 */
	public void setJitterWaiteTime(int grpNo,int value) {
		TcnUtility.removeMessages(m_cmunicatHandler, 12808);
		TcnUtility.sendMsg(m_cmunicatHandler, 12808, grpNo, value, null);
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
	 * Query Board status.
	 */
	public void reqQueryStatus(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 250);
		TcnUtility.sendMsg(m_cmunicatHandler, 250, grpNo, -1, null);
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
	 * Control take goods  door open and close 
	 * @param open true for open ,false for close
	 */
	public void reqTakeGoodsDoorControl(int grpNo,boolean open){
		TcnUtility.removeMessages(m_cmunicatHandler, 254);
		// The open flag is boxed into the message object. The door opens for true and closes for
		// false.
		TcnUtility.sendMsg(m_cmunicatHandler, 254, grpNo, -1, open);
	}
	
	public void reqLifterUp(int grpNo,int nTCNcupSelect,int data1,int data2) {
		MsgSend data = new MsgSend();
		data.setData1(data1);
		data.setData2(data2);
		TcnUtility.removeMessages(m_cmunicatHandler, 256);
		// nTCNcupSelect goes in arg2. data1 and data2 are passed through as given.
		TcnUtility.sendMsg(m_cmunicatHandler, 256, grpNo, nTCNcupSelect, data);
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
	
	/**
	 * @param type  control DO 
	 */
	public void reqSetDoControl(int grpNo,int number,int type) {
		TcnUtility.removeMessages(m_cmunicatHandler, 754);
		// type is boxed into the message object, and number goes in arg2.
		TcnUtility.sendMsg(m_cmunicatHandler, 754, grpNo, number, type);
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
	 * back home position for elevator.
	 */
	public void reqBackHome(int grpNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 258);
		TcnUtility.sendMsg(m_cmunicatHandler, 258, grpNo, -1, null);
	}
	
	/**
	 * @param open
	 */
	public void reqClapboardSwitch(int grpNo,boolean open) {
		TcnUtility.removeMessages(m_cmunicatHandler, 260);
		TcnUtility.sendMsg(m_cmunicatHandler, 260, grpNo, -1, open);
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
	
	public void reqSetTempControlParams(int grpNo,int nsetType,int nsetValue) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","reqSetTempControlParams grpId: "+grpNo+" setType: " + nsetType + " setValue: " + nsetValue);	
		MsgSend data = new MsgSend();
		data.setData1(nsetType);
		data.setData2(nsetValue);
		TcnUtility.removeMessages(m_cmunicatHandler, 1341);
		// Type and value travel in data1 and data2. arg2 is left at -1.
		TcnUtility.sendMsg(m_cmunicatHandler, 1341, grpNo, -1, data);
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
	
	public void reqHeat(int grpNo,int nDegree,int nSlotNoA,int nSwitchTime) {
		
		MsgSend data = new MsgSend();
		data.setData1(nSlotNoA);
		data.setData2(nSwitchTime);
		TcnUtility.removeMessages(m_cmunicatHandler, 264);
		TcnUtility.sendMsg(m_cmunicatHandler, 264, grpNo, nDegree, data);
	}
	
	public void reqHeatSpring(int grpNo,int nDegree,int nSlotNoA,int nSwitchTime) {
		
		MsgSend data = new MsgSend();
		data.setData1(nSlotNoA);
		data.setData2(nSwitchTime);
		TcnUtility.removeMessages(m_cmunicatHandler, 219);
		TcnUtility.sendMsg(m_cmunicatHandler, 219, grpNo, nDegree, data);
	}
	
	public void reqCloseCoolHeat(int grpNo){
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl","reqCloseCoolHeat grpId: "+grpNo);
		TcnUtility.removeMessages(m_cmunicatHandler, 266);
		TcnUtility.sendMsg(m_cmunicatHandler, 266, grpNo, -1, null);
	}
	
	public void reqCloseCoolHeatSpring(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 237);
		TcnUtility.sendMsg(m_cmunicatHandler, 237, grpNo, -1, null);
	}
	
	public void reqSetTemp(int grpNo,int temp){
		TcnUtility.removeMessages(m_cmunicatHandler, 221);
		TcnUtility.sendMsg(m_cmunicatHandler, 221, grpNo, temp, null);
	}
	
	public void reqSetDefrostTime(int grpNo,int outTime){
		TcnUtility.removeMessages(m_cmunicatHandler, 1220);
		TcnUtility.sendMsg(m_cmunicatHandler, 1220, grpNo, outTime, null);
	}
	
	public void reqSetCompressorWorkingTime(int grpNo,int openTime){
		TcnUtility.removeMessages(m_cmunicatHandler, 1222);
		TcnUtility.sendMsg(m_cmunicatHandler, 1222, grpNo, openTime, null);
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
	
	public void reqOpenDoor(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 243);
		TcnUtility.sendMsg(m_cmunicatHandler, 243, grpNo, -1, null);
	}
	
	public void reqCloseDoor(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 245);
		TcnUtility.sendMsg(m_cmunicatHandler, 245, grpNo, -1, null);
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
	
	public void reqSetBuzzerOpen(int grpNo,boolean open){
		if(open){
			TcnUtility.removeMessages(m_cmunicatHandler, 233);
			TcnUtility.sendMsg(m_cmunicatHandler, 233, grpNo, -1, null);
		}else{
			TcnUtility.removeMessages(m_cmunicatHandler, 235);
			TcnUtility.sendMsg(m_cmunicatHandler, 235, grpNo, -1, null);
		}
	}
	
	
	public void reqCleanDriveFaults(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 268);
		TcnUtility.sendMsg(m_cmunicatHandler, 268, grpNo, -1, null);
	}
	
	public void reqQueryParameters(int grpNo,int nSlotNoA,int nSwitchTime){
		TcnUtility.removeMessages(m_cmunicatHandler, 270);
		// nSwitchTime is boxed into the message object. grpNo and nSlotNoA go in arg1 and arg2.
		TcnUtility.sendMsg(m_cmunicatHandler, 270, grpNo, nSlotNoA, nSwitchTime);
	}
	
	
	public void reqQueryParametersSN(int grpNo,int snNum){
		TcnUtility.removeMessages(m_cmunicatHandler, 293);
		TcnUtility.sendMsg(m_cmunicatHandler, 293, grpNo, snNum, null);
	}
	
	
	public void reqSetId(int grpNo,int id){
		TcnUtility.removeMessages(m_cmunicatHandler, 276);
		TcnUtility.sendMsg(m_cmunicatHandler, 276, grpNo, id, null);
	}
	
	public void reqSetLightOutSteps(int grpNo,int outSteps){
		TcnUtility.removeMessages(m_cmunicatHandler, 278);
		TcnUtility.sendMsg(m_cmunicatHandler, 278, grpNo, outSteps, null);
	}
	
	public void reqSetParametersASCII(int nType,int paramNo ,String value){
		TcnUtility.removeMessages(m_cmunicatHandler, 330);
		// arg1 holds nType here, not a group number. The value string goes as the message object.
		// This ASCII form uses code 330, while reqSetParameters uses 280, so they do not cancel
		// each other.
		TcnUtility.sendMsg(m_cmunicatHandler, 330, nType, paramNo, value);
	}
	
	public void reqSetParameters(int nType,int paramNo ,String value){
		TcnUtility.removeMessages(m_cmunicatHandler, 280);
		TcnUtility.sendMsg(m_cmunicatHandler, 280, nType, paramNo, value);
	}
	
	/**
	 * The int[] overload uses its own code, 698. It does not cancel a pending string-valued
	 * reqSetParameters (280).
	 */
	public void reqSetParameters(int nType,int paramNo ,int[] dirs){
		TcnUtility.removeMessages(m_cmunicatHandler, 698);
		TcnUtility.sendMsg(m_cmunicatHandler, 698, nType, paramNo, dirs);
	}
	
	public void reqFactoryReset(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 282);
		TcnUtility.sendMsg(m_cmunicatHandler, 282, grpNo, -1, null);
	}
	
	/**
	 * @param grpNo
	 * @param motor
	 */
	public void reqDetectLight(int grpNo,String motor){
		TcnUtility.removeMessages(m_cmunicatHandler, 284);
		TcnUtility.sendMsg(m_cmunicatHandler, 284, grpNo, -1, motor);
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
	 */
	public void reqMicOverHeatingOpen(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 295);
		TcnUtility.sendMsg(m_cmunicatHandler, 295, grpNo, -1, null);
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
	public void reqQueryAddress(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 350);
		TcnUtility.sendMsg(m_cmunicatHandler, 350, grpNo, -1, null);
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
	 * 查询取货开机通信口
	 * @param grpNo
	 * @param openNo
	 */
	public void reqOffCabinetNo(int grpNo,int openNo) {
		TcnUtility.removeMessages(m_cmunicatHandler, 358);
		TcnUtility.sendMsg(m_cmunicatHandler, 358, grpNo, openNo, null);
	}
	
	public void reqQueryWaterTemp(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 370);
		TcnUtility.sendMsg(m_cmunicatHandler, 370, grpNo, -1, null);
	}
	
	
	public void reqShipCup(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 372);
		TcnUtility.sendMsg(m_cmunicatHandler, 372, grpNo, -1, null);
	}
	
	public void reqCleanMachine(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 374);
		TcnUtility.sendMsg(m_cmunicatHandler, 374, grpNo, -1, null);
	}
	
	public void reqQueryCoffStatus(int grpNo){
		TcnUtility.removeMessages(m_cmunicatHandler, 376);
		TcnUtility.sendMsg(m_cmunicatHandler, 376, grpNo, -1, null);
	}

	public void reqQueryStatusSnake() {
		TcnUtility.removeMessages(m_cmunicatHandler, 391);
		// Takes no group: arg1 and arg2 are both -1.
		TcnUtility.sendMsg(m_cmunicatHandler, 391, -1, -1, null);
	}
}
