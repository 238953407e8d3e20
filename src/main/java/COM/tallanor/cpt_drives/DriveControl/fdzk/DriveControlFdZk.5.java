package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Every request shares one m_currentSendMsg and one WriteThread. Most requests do not write a
 * command frame themselves. They record the wanted action in m_iNextCmd and start a status query.
 */
public class DriveControlFdZk {
	private volatile boolean m_bHaveSlotInfo = false;
	private volatile boolean m_bQueryingAllSlotNo = false;
	private volatile boolean m_bHaveDoorSwitch = false;

	private volatile byte m_bDoorControl = -1;  // 取过机口启关状态命令类型
	private volatile byte m_bDoorControlShip = -1;  // 出货取过机口启关状态命令类型
	private volatile byte m_bDoorControlShipTest = -1;  // 出货测试取过机口启关状态命令类型
	private volatile byte m_bClapBoardControl = -1;  // 运行过程中取档板启关状态命令类型

	private volatile int m_iFloor = -1;

	private volatile int m_iCmdType = -1;

	private volatile int m_iCurrentSeriGrp = -1;

	private volatile int m_iNextCmd = -1;

	private volatile int m_iQueryStatus = -1;		//1表示查询出货状态，2表示查询忙闲状态，3表示查询取货口及升降机状态，0表示不需要查询
	private volatile int m_bShipStatus = -1; 		// 标记出货状态-1表示未开始，0表示进行中，1表示已完成
	private volatile int m_bShipTestStatus = -1; 	// 标记出货测试状态-1表示未开始，0表示进行中，1表示已完成

	/**
	 * Replaced on each accepted request. Busy paths read slot number and pay method from the
	 * previous message.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;

	private WriteThread m_WriteThread = null;

	/**
	 * @Description:关闭蜂鸣器
	 */
	public void setBuzzerClose(int itemFrom, byte position) {
		if (!isCanSet()) {
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2174,
					20,
					-1,
					-1, 
					position, 
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), 	// 购买方式
				itemFrom,
				2174, 
				20, 
				-1, 
				false, 
				position,
				2000L); 
		
		m_iCmdType = 2174;
		
		byte aiValue = 0;

		aiValue = (byte) 0XDE;
		// Byte 1 is the bitwise complement of the position, e.g. position 0x01 gives 0xFE. Byte 3
		// (0x21) is likewise the complement of the command byte 0xDE. The frame always ends with
		// 0x55 0xAA.
		byte bSum = (byte) ~position;
		
		byte[] ctmp = {position,bSum,aiValue,0X21,(byte)0X55,(byte)0XAA};
		
		writeData(2174, ctmp);
	}
	
	/**
	 * Quiet variant used by the polling loop. When the writer is busy it returns without a busy
	 * notice, and it uses a short 500 ms timeout with the caller's wait value.
	 */
	private void reqReadDoorStatus(int itemFrom, byte position, final int iWaitTime){
		if (!isCanSet()) {
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			return;
		}

		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), 	// 购买方式
				itemFrom,
				2175,
				iWaitTime, 
				-1, 
				false, 
				position,
				500L); 
		
		m_iCmdType = 2175;
		
		byte aiValue = 0;

		aiValue = (byte) 0XDF;
		// Same frame layout as the buzzer command. Here the command byte is 0xDF and its
		// complement is 0x20.
		byte bSum = (byte) ~position;
		
		byte[] ctmp = {position,bSum,aiValue,0X20,(byte)0X55,(byte)0XAA};
		
		writeData(2175, ctmp);
	}
	
	public void reqReadDoorStatus(int itemFrom, byte position){
		
		if (!isCanSet()) {
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2175,
					20,
					-1,
					-1, 
					position, 
					1000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), 	// 购买方式
				itemFrom,
				2175,
				10, 
				-1, 
				false, 
				position,
				1000L); 
		
		m_iCmdType = 2175;
		
		byte aiValue = 0;

		aiValue = (byte) 0XDF;
		byte bSum = (byte) ~position;
		
		byte[] ctmp = {position,bSum,aiValue,0X20,(byte)0X55,(byte)0XAA};
		
		writeData(2175, ctmp);
	}
	
	public void reqReadDoorStatusLoop(int itemFrom, int curHandleClass, int iCount){
		if(null == m_ReceiveHandler) {
			return;
		}
		
		// Past 100 rounds the loop stops and does not reschedule itself.
		if(iCount > 100) {
			return;
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2187;
		
		// The delay is 5 s by default. A door-switch event forces 1 s. With slot info and no
		// all-slot query, the delay is iCount+1 seconds, e.g. iCount 3 gives 4 s.
		int iCurWait = 5;
		
		if(m_bHaveDoorSwitch) {
			// The flag is consumed here, so only one fast tick follows each door-switch event.
			m_bHaveDoorSwitch = false;
			iCurWait = 1;
		}
		else {
			if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo){
				iCount++;
				iCurWait = iCount;
			}
			
			// Clamp so a zero or negative count can never schedule an immediate tick.
			if(iCurWait < 1){
				iCurWait = 1;
			}
		}
		
		// arg1 carries the delay just used, in seconds.
		msg.arg1 = iCurWait;
				
		// Drop any pending 2187 first so only one loop tick is ever queued.
		m_ReceiveHandler.removeMessages(2187);
		// The next tick is scheduled before any writer or shipping check. The loop therefore keeps
		// running even on rounds where nothing is sent.
		m_ReceiveHandler.sendMessageDelayed(msg, iCurWait * 1000);
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusyOrNotFinishOneMsg())
		{
			return;
		}
		
		if(isShiping()) {
			return;
		}
		
		if(m_bQueryingAllSlotNo) {
			return;
		}
		
		// byteValue keeps only the low 8 bits, e.g. 257 becomes 0x01.
		reqReadDoorStatus(itemFrom, Integer.valueOf(curHandleClass).byteValue(), 1);
	}
	
	/**
	 * @Description:选货
	 */
	public void reqSelectSlotNo(int itemFrom, int iSlotLayerNum, int iSlotNo, byte position, boolean bTimeout) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusyOrNotFinishOneMsg())
		{
			sendBusyMessage(
					itemFrom,
					2130,
					iSlotLayerNum,
					iSlotNo,
					30,
					false, 
					position, 
					3000L,
					m_currentSendMsg.getPayMethod(),
					bTimeout);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2130,
				iSlotLayerNum,
				iSlotNo,
				30,
				false, 
				position, 
				3000L,
				m_currentSendMsg.getPayMethod());
		
		// The timeout flag is set after the message is built, because getCurrentMessage does not
		// take it.
		m_currentSendMsg.setBValue(bTimeout);
		
		m_iCurrentSeriGrp = itemFrom;
		
		// Selection is not sent directly. The status query runs first, with 2130 recorded as the
		// next command.
		m_iNextCmd = 2130;
		
		reqQueryStatus();
	}
	
	private void reqSelectSlotNo(int itemFrom, byte position) {
		queryStatus(itemFrom, position);
	}
	
	/**
	 * @Description:出货
	 */
	public void ship(int itemFrom, int iSlotNo, int iLayerNo,
			byte position, String SlotNo, String payMethod,
			int shipFlag, int productId, int iCost, int iNetCost)
	{
		if(m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(
					itemFrom,
					2106,
					iSlotNo,
					iLayerNo, 
					100,
					false, 
					position, 
					10000L,	// 出货默认超时
					SlotNo,
					payMethod,
					shipFlag,
					productId,
					iCost,
					iNetCost);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2106,
				iSlotNo,
				iLayerNo, 
				100,
				false, 
				position, 
				10000L,	// 出货默认超时
				SlotNo,
				payMethod,
				shipFlag,
				productId,
				iCost,
				iNetCost);
		
		m_iCurrentSeriGrp = itemFrom;
		m_iNextCmd = 2106;
		// 标记出货状态-1表示未开始，0表示进行中，1表示已完成
		m_bShipStatus = -1; 
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2131;
		msg.arg1 = iSlotNo;
		msg.arg2 = 1;
		// A new MsgToSend built from the current one is posted. Later reassignment of
		// m_currentSendMsg therefore does not change what the handler receives.
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);
		
		// 查询出货状态
		reqQueryStatus();
	}
	
	private void ship(int itemFrom, int iSlotNo, int iLayerNo,
			byte position, String SlotNo, String payMethod,
			int shipFlag, int productId, int iCost, int iNetCost,
			int iSysVersion, int iTimeInfo, long iNetCostTime)
	{
		if(m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(
					itemFrom,
					2106,
					iSlotNo,
					iLayerNo, 
					iTimeInfo,
					false, 
					position, 
					iNetCostTime,
					SlotNo,
					payMethod,
					shipFlag,
					productId,
					iCost,
					iNetCost);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2106,
				iSlotNo,
				iLayerNo, 
				iTimeInfo,
				false, 
				position, 
				iNetCostTime,
				SlotNo,
				payMethod,
				shipFlag,
				productId,
				iCost,
				iNetCost);
		
		m_iCurrentSeriGrp = itemFrom;
		m_iNextCmd = 2106;
		// 标记出货状态-1表示未开始，0表示进行中，1表示已完成
		m_bShipStatus = -1; 
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2131;
		msg.arg1 = iSlotNo;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);
		
		// 查询出货状态
		reqQueryStatus();
	}
	
	private void ship(int itemFrom, byte position) {
		if(m_WriteThread.isBusy())
		{
			return;
		}
		
		m_iNextCmd = 2106;

		queryStatus(itemFrom, position);
	}
	
	/**
	 * @Description:出货测试
	 */
	public void shipTest(int itemFrom, int iSlotNo, int iLayerNo,
			byte position, int shipFlag, int productId, int iCost, int iNetCost) {
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		// This busy check uses isBusy, while ship and selection use isBusyOrNotFinishOneMsg.
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					itemFrom,
					2140,
					iSlotNo,
					iLayerNo,
					30,
					false, 
					position, 
					3000L,
					m_currentSendMsg.getPayMethod(),
					shipFlag,
					productId,
					iCost,
					iNetCost);
			
			return;
		}
		
		// The busy notice uses 30 and 3000 ms, but an accepted request is built with 20 and 2000
		// ms.
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2140,
				iSlotNo,
				iLayerNo,
				20,
				false, 
				position, 
				2000L,
				m_currentSendMsg.getPayMethod(),
				shipFlag,
				productId,
				iCost,
				iNetCost);
		
		m_iCurrentSeriGrp = itemFrom;
		// 标记出货测试状态-1表示未开始，0表示进行中，1表示已完成
		m_bShipTestStatus = -1; 
		
		m_iNextCmd = 2140;

		if(null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2132;
			msg.arg1 = iSlotNo;
			msg.arg2 = 1;
			// Unlike ship, the shared instance itself is posted, so later setter calls on it are
			// visible to the handler.
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		
		// 查询出货状态
		reqQueryStatus();
	}
	
	private void shipTest(int itemFrom, byte position) {
		if(m_WriteThread.isBusy())
		{
			return;
		}
		
		m_iNextCmd = 2140;

		queryStatus(itemFrom, position);
	}

	
	/**
	 * @Description:执行查询出货状态
	 */
	public void reqQueryShipStatusDelay(){
		// Does nothing while m_iQueryStatus is 1. Otherwise it queries and reposts 2133 every 500
		// ms until removeQueryShipStatus is called.
		if(1 == m_iQueryStatus){
			return;
		}
		
		reqQueryShipStatusWhenShip();
			
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2133);
			// 延时查询出货状态
			m_ReceiveHandler.sendEmptyMessageDelayed(2133,
														500);
		}
	}
	 
	//去掉循环查询出货
	public void removeQueryShipStatus()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2133);
		}
	}
	
	/**
	 * @Description:执行查询出货过程中的启关门查询动作
	 */
	public void reqQueryDoorShipStatusDelay(){
		
		// Door polling during shipping only runs once the ship status is 1 (completed).
		if(1 != m_bShipStatus){
			return;
		}
		
		// The next command is set to 9 before the query.
		m_iNextCmd = 9;
		reqQueryStatus(false);
			
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2185);
			// 延时查询出货过程中的门状态
			m_ReceiveHandler.sendEmptyMessageDelayed(2185, 500);
		}
	}
	
	public void removeQueryDoorShipStatus()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2185);
		}
	}

	/**
	 * @Description:执行查询忙闲
	 */
	public void reqQueryStatusBusyDelay(final int nextCmdType){
		
		// Polls busy/idle only while m_iQueryStatus is 2. Each repost carries nextCmdType in arg1,
		// and removing first keeps a single pending 2134.
		if(2 != m_iQueryStatus){
			return;
		}
		
		m_iNextCmd = nextCmdType;
		
		reqQueryStatus(false);
		
		if(null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2134;
			msg.arg1 = nextCmdType;
			
			m_ReceiveHandler.removeMessages(2134);
			// 延时查询忙闲状态
			m_ReceiveHandler.sendMessageDelayed(msg, 500);
		}
	}

	//去掉循环查询状态
    public void removeQueryStatus()
    {
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2134);
		}
    }

	/**
	 * @Description:执行查询忙闲
	 */
	public void reqQueryStatusBusyDelayUpAndBack(final int nextCmdType){

		// Both branches send the query, but only state 2 reschedules 2196.
		if(2 != m_iQueryStatus){
			m_iNextCmd = nextCmdType;

			reqQueryStatus(false);
		}else {

			m_iNextCmd = nextCmdType;

			reqQueryStatus(false);

			if (null != m_ReceiveHandler) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 2196;
				msg.arg1 = nextCmdType;

				m_ReceiveHandler.removeMessages(2196);
				// 延时查询忙闲状态
				m_ReceiveHandler.sendMessageDelayed(msg, 500);
			}
		}
	}

	//去掉循环查询状态
	public void removeQueryStatusUpAndBack()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2196);
		}
	}
	
	/**
	 * @Description:执行查询取货口及升降机状态
	 */
	public void reqQueryTakeGoodsStatusDelay(){
		
		if(3 != m_iQueryStatus){
			return;
		}
		
		reqQueryTakeGoodsStatus();
			
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2135);
			// 延时查询取货口及升降机状态
			m_ReceiveHandler.sendEmptyMessageDelayed(2135,
														500);
		}
	}

	//去掉循环查询取货口和升降机
	public void removeQueryTakeGoodsStatus()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2135);
		}
	}
	
	/**
	 * @Description:查询主板状态
	 */
	public void reqQueryStatus(int itemFrom, byte position) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2105,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
				
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2105,
				10,
				-1,
				false,
				position,
				1000L);
		
		reqQueryStatus();
	}
	
	private void reqQueryStatus(MsgToSend curMsgToSend) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					curMsgToSend.getSlotNo(),
					curMsgToSend.getPayMethod(),
					curMsgToSend.getSerialType(),
					2105,
					20,
					-1,
					-1,
					curMsgToSend.getBoardGrp(),
					2000L);
			
			return;
		}
		
		// The caller's message replaces the shared one before the query goes out.
		m_currentSendMsg = curMsgToSend;
		
		reqQueryStatus();
	}
	
	public void reqSetTakeGoodsDoorControl(final boolean isOpenFlag, int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2107,
					20,
					-1,
					isOpenFlag,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2107,
				20,
				-1,
				isOpenFlag,
				position,
				2000L);
		
		m_iNextCmd = 2107;

		if(isOpenFlag)
		{
			// Door control uses 1 for open and 2 for close. The shipping and shipping-test
			// variants use the same codes.
			m_bDoorControl = 1;
		}
		else
		{
			m_bDoorControl = 2;
		}
		
		reqQueryStatus();
	}
	
	//出货控制取货口启关门
	private void reqSetTakeGoodsDoorControlShip(final boolean isOpenFlag, int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2183,
					20,
					-1,
					isOpenFlag,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2183,
				20,
				-1,
				isOpenFlag,
				position,
				2000L);
		
		if(isOpenFlag)
		{
			m_bDoorControlShip = 1;
		}
		else
		{
			m_bDoorControlShip = 2;
		}
		
		// Shipping door control writes through its own sender instead of a status query, and
		// m_iNextCmd is left untouched.
		reqSetTakeGoodsDoorControlShip();
	}
	
	//出货测试控制取货口启关门
	private void reqSetTakeGoodsDoorControlShipTest(final boolean isOpenFlag, int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2184,
					20,
					-1,
					isOpenFlag,
					position,
					2000L);
			
			return;
		}

		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2184,
				20,
				-1,
				isOpenFlag,
				position,
				2000L);
		
		if(isOpenFlag)
		{
			m_bDoorControlShipTest = 1;
		}
		else
		{
			m_bDoorControlShipTest = 2;
		}
		
		reqSetTakeGoodsDoorControlShipTest();
	}
	
	public void reqLifterUp(int iMaxFloor, int itemFrom, byte position) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2108,
					20,
					iMaxFloor,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2108,
				20,
				iMaxFloor,
				-1,
				position,
				2000L);
		
		// The message is stored before this check. A negative floor leaves it as m_currentSendMsg,
		// but no query is sent and m_iNextCmd is unchanged.
		if(iMaxFloor < 0){
			return;
		}
		
		m_iNextCmd = 2108;
		
		// 上一个查询状态的命令发送的楼层
		m_iFloor = iMaxFloor;
		
		reqQueryStatus();
	}
	
	public void reqLifterBackHome(int itemFrom, byte position) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2109,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2109,
				20,
				-1,
				false,
				position,
				2000L);
		
		m_iNextCmd = 2109;
		
		reqQueryStatus();
	}
	
	public void reqSetClapboardSwitch(final boolean bIsOpen, int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2110,
					20,
					-1,
					bIsOpen,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2110,
				20,
				-1,
				bIsOpen,
				position,
				2000L);
		
		m_iNextCmd = 2110;

		if(bIsOpen)
		{
			// The clapboard uses a different encoding from the door: 0 for open, 1 for close.
			m_bClapBoardControl = 0;
		}
		else
		{
			m_bClapBoardControl = 1;
		}
		
		reqQueryStatus();
	}
	
	public void reqCoolOpen(int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2113,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2113,
				20,
				-1,
				-1,
				position,
				2000L);
		
		m_iNextCmd = 2113;
		
		reqQueryStatus();
	}
	
	public void reqHeatOpen(int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2114,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2114,
				20,
				-1,
				false,
				position,
				2000L);
		
		m_iNextCmd = 2114;
		
		reqQueryStatus();
	}
	
	public void reqCoolAndHeatClose(int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2115,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2115,
				20,
				-1,
				false,
				position,
				2000L);
		
		m_iNextCmd = 2115;
		
		reqQueryStatus();
	}

	public void reqQueryVerions(int itemFrom, byte position){
		// Both arguments are ignored.
		reqVersion();
	}
}
