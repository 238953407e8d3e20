package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sends each request at once when the write thread is idle, or passes it to sendBusyMessage to
 * queue, and drives periodic status polling through delayed Handler messages.
 */
public class DriveControlLiftZjqh  {

	/**
	 * 是否有下位机参数信息
	 */
	private volatile boolean m_bHaveSlotInfo = false;
	
	/**
	 * 正在查询所有格子是否还没查询完
	 */
	private volatile boolean m_bQueryingAllSlotNo = false;
	
	/**
	 * 门是否有打开关闭
	 */
	private volatile boolean m_bHaveDoorSwitch = false;
	
	/**
	 * 取货门控制: 1开, 2关
	 */
	private volatile byte m_bDoorControl = -1;
	/**
	 * Same encoding as m_bDoorControl: 1 open, 2 close, -1 before any request.
	 */
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;
	
	private volatile int m_iFloor = -1;
	private volatile int m_iCurrentSeriGrp = -1;
	private volatile int m_iNextCmd = -1;
	private volatile int m_iQueryStatus = -1;
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;
	/**
	 * Holds the last command built; later requests reuse its slot number and pay method.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	/**
	 * 出货队列
	 */
	private volatile List<ShipSlotInfo> m_shipSlotInfoList = new ArrayList<ShipSlotInfo>();
	
	/**
	 * 测试货道出货队列
	 */
	private volatile List<ShipSlotInfo> m_shipTestSlotInfoList = new ArrayList<ShipSlotInfo>();
	
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;
	
	/**
	 * 查询门状态, 看门是否关了
	 */
	public void reqReadDoorStatusLoop(int sendIndex, int iMinutes, int index){
		// The poll is rescheduled before the write-thread checks below, so it keeps running while
		// the port is busy or a full slot query is in progress; those only skip this round's
		// request.
		if (null == m_ReceiveHandler) {
			return;
		}
		
		// Polling stops for good once index passes 100, because no further 791 is scheduled.
		if (index > 100) {
			return;
		}
		
		
		Message tmpMsg = m_ReceiveHandler.obtainMessage();
		tmpMsg.what = 791;
		
		int iDelay = 5;
		// The delay is 1 s once after a door switch (the flag is cleared here), otherwise 5 s, or
		// index + 1 s once slot info is known and no full query is running, e.g. index 2 gives 3
		// s.
		if (m_bHaveDoorSwitch) {
			// 门第一次有打开关闭, 做1秒延时.
			
			m_bHaveDoorSwitch = false;
			iDelay = 1;
		}else {
			if (m_bHaveSlotInfo) {
				if (!m_bQueryingAllSlotNo) {
					iDelay = index + 1;
				}
			}
			
			// A negative index would give a delay below 1 s, e.g. index -3 gives -2, so it is
			// raised to 1 s.
			if (iDelay < 1) {
				iDelay = 1;
			}
		}
		
		tmpMsg.arg1 = iDelay;
		m_ReceiveHandler.removeMessages(791);
		// Clearing 791 first keeps at most one door poll pending, and arg1 carries the delay in
		// seconds.
		m_ReceiveHandler.sendMessageDelayed(tmpMsg, iDelay * 1000);

		if (null == m_WriteThread) {
			return;
		}
		
		//// 串口繁忙，放弃查询
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}
		
		if (!m_bQueryingAllSlotNo) {
			reqReadDoorStatus(sendIndex, (byte)iMinutes, 1);
		}
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////
	//// 查询货道状态
	////
	/**
	 * 选中货道指令
	 * @param iMachine 机组
	 * @param iCurrentSlotNo 货道编号
	 * @param iAddr 门板地址
	 * @param iSendCount 发送次数
	 * @param bResult 附带的标志值
	 */
	public void reqSelectSlotNo(int iMachine, int iCurrentSlotNo, int iAddr, byte iSendCount, boolean bResult){
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iMachine, 745, iCurrentSlotNo, iAddr, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod(), bResult);
			return;
		}
		
		// The pay method carries over from the previous message, and bResult is attached only when
		// sending now.
		m_currentSendMsg = getCurrentMessage(iMachine, 745, iCurrentSlotNo, iAddr, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod());
		m_currentSendMsg.setBValue(bResult);
		this.m_iCurrentSeriGrp = iMachine;
		this.m_iNextCmd = 745;

		reqQueryStatus(); // 立刻发出一次查询指令
	}
	
	private void reqSelectSlotNo(int iCurrentSlotNo, byte iSendCount){
		queryStatus(iCurrentSlotNo, iSendCount);
	}
	
	
	//
	//// 出货
	//
	/**
	 * 移除多余信息
	 */
	private void removeInvaildShip(){
		if (m_shipSlotInfoList.size() < 1) {
			return;
		}
		
		// 用迭代器移除, 避免遍历时移除出现ConcurrentModificationException
		Iterator<ShipSlotInfo> iterator = m_shipSlotInfoList.iterator();
		while (iterator.hasNext()) {

			////////
			//// 判断并移除
			////
			ShipSlotInfo item = iterator.next();
			if (item.getShipSlotNo() > 0) {
				if (item.isShipOutTime()) {
					// 如果超时了

					int listIndex = m_shipSlotInfoList.indexOf(item) + 1;
					iterator.remove();
					
					////
					//// 发出货道信息
					////
					Message slotMsg = m_ReceiveHandler.obtainMessage();
					slotMsg.what = 746;
					slotMsg.arg1 = item.getShipSlotNo();
					slotMsg.arg2 = 3; // 出货超时
					m_currentSendMsg.setIndex(listIndex);
					// The remaining count is read after the removal, so it excludes the timed-out
					// entry.
					m_currentSendMsg.setRemainCount(m_shipSlotInfoList.size());
					slotMsg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(slotMsg);
				}
			 }else {
				// Entries with a slot number of 0 or below are dropped without any 746 report.
				iterator.remove();
			}
		
		}
	}
	
	private ShipSlotInfo getShipInfo(int shipSlotNo, String tradeNo){
		if (null == m_shipSlotInfoList) {
			return null;
		}
		
		if (m_shipSlotInfoList.size() < 1) {
			return null;
		}
		
		// An empty or null trade number never matches, so the lookup returns null.
		if ((null == tradeNo) || TextUtils.isEmpty(tradeNo)) {
			return null;
		}
		
		ShipSlotInfo slotInfo = null;
		
		for (ShipSlotInfo item : m_shipSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				if (tradeNo.equals(item.getTradeNo())) {
					slotInfo = item;
					break;
				}
			}
		}
		
		return slotInfo;
	}
	
	private ShipSlotInfo getShipInfo(int shipSlotNo){
		if (null == m_shipSlotInfoList) {
			return null;
		}
		
		if (m_shipSlotInfoList.size() < 1) {
			return null;
		}
		
		ShipSlotInfo slotInfo = null;
		for (ShipSlotInfo item : m_shipSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				slotInfo = item;
				break;
			}
		}
		
		return slotInfo;
	}
	
	
	private ShipSlotInfo removeShipInfo(int shipSlotNo, String tradeNo){

		if (null == m_shipSlotInfoList) {
			return null;
		}
		
		if (m_shipSlotInfoList.size() < 1) {
			return null;
		}
		
		if ((null == tradeNo) || TextUtils.isEmpty(tradeNo)) {
			return null;
		}
		
		ShipSlotInfo slotInfo = null;
		// Only the first entry matching both slot and trade number is removed.
		for (ShipSlotInfo item : m_shipSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				if (tradeNo.equals(item.getTradeNo())) {
					slotInfo = item;
					break;
				}
			}
		}
		
		if (null != slotInfo) {
			m_shipSlotInfoList.remove(slotInfo);
		}
		
		return slotInfo;
	}
	
	/**
	 * 出货
	 * 
	 * @param iMachine   机组
	 * @param slotNo   货道号 如1001
	 * @param slotAddr   十位和个位， 如 01
	 * @param iSendCount  发送次数
	 * @param payMode  支付方式
	 * @param tradeNo  订单号
	 * @param iTimesSell  出货次数
	 */
	public void ship(int iMachine, int slotNo, int slotAddr, byte iSendCount, String payMode, String tradeNo, int iTimesSell) {

		removeInvaildShip(); // 先移除过时的数据
		
		/////////////////////////////////////////////////////////////////
		//////////
		////////// 判断是忙，还是要取货
		//////////
		if (!m_WriteThread.isBusy() && m_shipSlotInfoList.size() <= 0) {
			// 非忙，立即发出出货命令

			// 货道丢进去.
			int listIndex = m_shipSlotInfoList.size() + 1;
			m_shipSlotInfoList.add(new ShipSlotInfo(slotNo, listIndex, System.currentTimeMillis(), payMode, tradeNo));
			
			m_currentSendMsg = getCurrentMessage(iMachine, 726, slotNo, slotAddr, 100, false, iSendCount, 10000L, payMode, tradeNo, iTimesSell, m_shipTestSlotInfoList);
			this.m_iCurrentSeriGrp = iMachine;
			this.m_iNextCmd = 726;
			
			// Resetting to -1 keeps reqQueryDoorShipStatusDelay idle until the ship status becomes
			// 1 again.
			m_bShipStatus = -1;
			
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 746;
			slotMsg.arg1 = slotNo;
			slotMsg.arg2 = 1; // 开始出货
			slotMsg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(slotMsg);
			
			reqQueryStatus();
			return;
		}
		
		// 忙, 放到队列.
		sendBusyMessage(iMachine, 726, slotNo, slotAddr, 100, false, iSendCount, 10000L, payMode, tradeNo, iTimesSell, m_shipSlotInfoList);
	}
	
	/**
	 * 出货
	 * 
	 * @param iMachine   机组
	 * @param iSendCount  发送次数
	 * @param cmdSlotInfoList  出货货道列表
	 */
	public void ship(int iMachine, byte iSendCount, List<ShipSlotInfo> cmdSlotInfoList) {
		if (null == cmdSlotInfoList) {
			return;
		}

		removeInvaildShip(); // 先移除过时的数据
		
		// The list must be non-empty; get(0) throws on an empty list.
		ShipSlotInfo firstSlotInfo = cmdSlotInfoList.get(0);
		
		/////////////////////////////////////////////////////////////////
		//////////
		////////// 判断是忙，还是要取货
		//////////
		if (!m_WriteThread.isBusy() && m_shipSlotInfoList.size() <= 0) {
			// 非忙，立即发出出货命令
		
			m_shipTestSlotInfoList.clear();
			// The caller's list object becomes the ship queue itself, so later changes to it by
			// either side are shared.
			m_shipSlotInfoList = cmdSlotInfoList;
			
			// The address is the last two digits of the slot number, e.g. 1001 gives 1.
			m_currentSendMsg = getCurrentMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 100, false, iSendCount, 10000L, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), -1, cmdSlotInfoList);
			this.m_iCurrentSeriGrp = iMachine;
			this.m_iNextCmd = 726;
			
			m_bShipStatus = -1;
			
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 746;
			slotMsg.arg1 = firstSlotInfo.getShipSlotNo();
			slotMsg.arg2 = 1; // 开始出货
			slotMsg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(slotMsg);
			
			reqQueryStatus();
			return;
		}
		
		// 忙, 放到队列.
		sendBusyMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 100, false, iSendCount, 10000L, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), -1, cmdSlotInfoList);
	}
	
	/**
	 * 出货
	 * 
	 * @param iMachine   机组
	 * @param iSendCount  发送次数
	 * @param cmdSlotInfoList  出货货道列表
	 * @param iHdIndex   未使用
	 * @param iMouble   超时值
	 * @param iLongDelay   延时
	 * @param iTimesSell  出货次数
	 */
	private void ship(int iMachine, byte iSendCount, List<ShipSlotInfo> cmdSlotInfoList, int iHdIndex, int iMouble, long iLongDelay, int iTimesSell) {

		if (null == cmdSlotInfoList) {
			return;
		}

		removeInvaildShip(); // 先移除过时的数据
		
		ShipSlotInfo firstSlotInfo = cmdSlotInfoList.get(0);
		
		// Unlike the public overloads, this one sends at once whenever the writer is idle, even
		// with entries still queued.
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, iMouble, false, iSendCount, iLongDelay, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), iTimesSell, cmdSlotInfoList);
			return;
		} else {
			// 非忙，立即发出出货命令
		
			m_shipTestSlotInfoList.clear();
			m_shipSlotInfoList = cmdSlotInfoList;
			
			m_currentSendMsg = getCurrentMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, iMouble, false, iSendCount, iLongDelay, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), iTimesSell, cmdSlotInfoList);
			this.m_iCurrentSeriGrp = iMachine;
			this.m_iNextCmd = 726;
			
			m_bShipStatus = -1;
			
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 746;
			slotMsg.arg1 = firstSlotInfo.getShipSlotNo();
			slotMsg.arg2 = 1; // 开始出货
			slotMsg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(slotMsg);
			
			reqQueryStatus();

		}
	
	}
		 
	/**
	 * 出货测试
	 * @param iMachine   机组
	 * @param slotNo   货道号 如1001
	 * @param slotAddr   货道地址
	 * @param iSendCount   发送次数
	 */
	public void shipTest(int iMachine, int slotNo, int slotAddr, byte iSendCount){

		if (null == m_WriteThread) {
			return;
		}

		// 只保留一个测试货道
		m_shipTestSlotInfoList.clear();
		int listIndex = m_shipTestSlotInfoList.size() + 1;
		m_shipTestSlotInfoList.add(new ShipSlotInfo(slotNo, listIndex, System.currentTimeMillis()));
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iMachine, 751, slotNo, slotAddr, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}

		// An immediate test sends with 20 and 2000L, while the busy path above queues it with 30
		// and 3000L.
		m_currentSendMsg = getCurrentMessage(iMachine, 751, slotNo, slotAddr, 20, false, iSendCount, 2000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
		
		this.m_iCurrentSeriGrp = iMachine;

		this.m_bShipTestStatus = -1;
		this.m_iNextCmd = 751;
		
		if (m_ReceiveHandler != null) {
			// 发出测试货道信息
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 747;
			slotMsg.arg1 = slotNo;
			slotMsg.arg2 = 1;
			// The posted object is the same instance as m_currentSendMsg, not a new one as in
			// ship().
			slotMsg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(slotMsg);
		}
		
		reqQueryStatus();
		
	}
	
	/**
	 * 出货测试
	 * @param iMachine   机组
	 * @param iSendCount   发送次数
	 * @param cmdShipSlotInfoList   测试货道列表
	 */
	private void shipTest(int iMachine, byte iSendCount, List<ShipSlotInfo> cmdShipSlotInfoList){
		if (null == m_WriteThread) {
			return;
		}
		
		ShipSlotInfo firstSlotInfo = cmdShipSlotInfoList.get(0);
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iMachine, 751, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}
		
		
		// The test list is taken over only when sending now; a busy call leaves the previous test
		// list in place.
		this.m_shipTestSlotInfoList = cmdShipSlotInfoList;
		
		
		m_currentSendMsg = getCurrentMessage(iMachine, 751, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 20, false, iSendCount, 2000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
		this.m_iCurrentSeriGrp = iMachine;
		this.m_bShipTestStatus = -1;
		this.m_iNextCmd = 751;

		if (m_ReceiveHandler != null) {
			// 发出测试货道信息
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 747;
			slotMsg.arg1 = firstSlotInfo.getShipSlotNo();
			slotMsg.arg2 = 1;
			slotMsg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(slotMsg);
		}
		
		reqQueryStatus();
		
	}
	
	/**
	 * 启动出货状态查询
	 */
	public void reqQueryShipStatusDelay(){
		
		// A query status of 1 suppresses this poll; 2 and 3 gate the busy and take-goods polls
		// below.
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipStatusWhenShip(); // 立刻取一次
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(748);
			// Clearing 748 first keeps a single pending ship-status query 500 ms out.
			m_ReceiveHandler.sendEmptyMessageDelayed(748, 500L);
		}
	}
	
	/**
	 * 移除出货状态查询
	 */
	public void removeQueryShipStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(748);
		}
	}
	
	public void reqQueryDoorShipStatusDelay(){
		// The door poll runs only while the ship status is 1.
		if (1 != m_bShipStatus) {
			return;
		}
		
		m_iNextCmd = 9;
		reqQueryStatus(false);
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(787);
			m_ReceiveHandler.sendEmptyMessageDelayed(787, 500L);
		}
	}
	
	public void removeQueryDoorShipStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(787);
		}
	}
	
	/**
	 * 有指令要接收
	 * @param cmdNext  指令号
	 */
	public void reqQueryStatusBusyDelay(int cmdNext){
		
		if (2 != m_iQueryStatus) {
			return;
		}
		
		this.m_iNextCmd = cmdNext;
		reqQueryStatus(false);
		
		if (m_ReceiveHandler != null) {
			Message tmpMsg = m_ReceiveHandler.obtainMessage();
			tmpMsg.what = 749;
			// arg1 carries the command so the delayed 749 can re-issue the same query.
			tmpMsg.arg1 = cmdNext;
			m_ReceiveHandler.removeMessages(749);
			m_ReceiveHandler.sendMessageDelayed(tmpMsg, 500L);
		}
	}
	

	
	/**
	 * 移除状态查询指令
	 */
	public void removeQueryStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(749);
		}
	}
	
	/**
	 * 启动取货状态查询
	 */
	public void reqQueryTakeGoodsStatusDelay(){
		if (3 != m_iQueryStatus) {
			return;
		}
		
		reqQueryTakeGoodsStatus();
		
		if (m_ReceiveHandler != null) {
			
			m_ReceiveHandler.removeMessages(750);
			m_ReceiveHandler.sendEmptyMessageDelayed(750, 500L);
		}
	}
	
	/**
	 * 移除取货状态查询
	 */
	public void removeQueryTakeGoodsStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(750);
		}
	}
	

	/**
	 * 查询状态
	 * @param iCurrentSlotNo  货道
	 * @param iSendCount  发送次数
	 */
	public void reqQueryStatus(int iCurrentSlotNo, byte iSendCount) {

		
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 725, 20, -1, -1, iSendCount, 2000L);
			return;
		}
		
		// Sending now uses 10 and 1000L, while a busy call is queued with 20 and 2000L.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 725, 10, -1, false, iSendCount, 1000L);
		
		this.reqQueryStatus();
		
	}
	
	/**
	 * 查询状态
	 * @param msgTosend  要发送的消息
	 */
	private void reqQueryStatus(MsgToSend msgTosend) {

		
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(msgTosend.getSlotNo(), msgTosend.getPayMethod(), msgTosend.getSerialType(), 725, 20, -1, -1, msgTosend.getBoardGrp(), 2000L);
			return;
		}
		
		this.m_currentSendMsg = msgTosend;
		this.reqQueryStatus();
		
	}
	
	
	
	//
	//// 取货门
	//
	public void reqSetTakeGoodsDoorControl(boolean bOpen, int iCurrentSlotNo, byte iSendCount){

		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 727, 20, -1, bOpen, iSendCount, 2000L);
			return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 727, 20, -1, bOpen, iSendCount, 2000L);
		this.m_iNextCmd = 727;
		
		// m_bDoorControl records the last request sent, 1 for open and 2 for close.
		if (bOpen) {
			m_bDoorControl = 1;
		}else {
			m_bDoorControl = 2;
		}

		this.reqQueryStatus();
	}
	
	/**
	 * 取货门
	 * @param bOpen   true开， false关
	 * @param iCurrentSlotNo   货道编号
	 * @param iSendCount   发送次数
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean bOpen, int iCurrentSlotNo, byte iSendCount){

		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 785, 20, -1, bOpen, iSendCount, 2000L);
			return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 785, 20, -1, bOpen, iSendCount, 2000L);
		
		if (bOpen) {
			m_bDoorControlShip = 1;
		}else {
			m_bDoorControlShip = 2;
		}
		
		this.reqSetTakeGoodsDoorControlShip();
	}
	
	/**
	 * 取货门
	 * @param bOpen   开关标志，true开，false 关
	 * @param iCurrentSlotNo   货道编号
	 * @param iSendCount   发送次数
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean bOpen, int iCurrentSlotNo, byte iSendCount){

		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 786, 20, -1, bOpen, iSendCount, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 786, 20, -1, bOpen, iSendCount, 2000L);
		
		if (bOpen) {
			m_bDoorControlShipTest = 1;
		}else {
			m_bDoorControlShipTest = 2;
		}
		
		this.reqSetTakeGoodsDoorControlShipTest();
	}
	
	
	
	//
	//// 升降台
	//

	/**
	 * 升降台上升
	 * @param iFloor   层
	 * @param iCurrentSlotNo   货道编号
	 * @param iSendCount   发送次数
	 */
	public void reqLifterUp(int iFloor, int iCurrentSlotNo, byte iSendCount){
		
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 728, 20, iFloor, -1, iSendCount, 2000L);
			return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 728, 20, iFloor, -1, iSendCount, 2000L);
		// A negative floor still replaces m_currentSendMsg but sends nothing and leaves m_iNextCmd
		// and m_iFloor unchanged.
		if (iFloor < 0) {
			return;
		}
		
		this.m_iNextCmd = 728;
		this.m_iFloor = iFloor;
		
		reqQueryStatus();
		
	}
	
}
