package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import java.util.List;

/**
 * 出货控制板  提升货道
 */
public  class DriveControlLiftZjqh {

	/**
	 * These are floor IDs 1 to 8; getFloorAllData hands out this array itself.
	 */
	private static final String[] FLOOR_ALL_DATA = { "1", "2", "3", "4", "5", "6", "7", "8" };

	/***************************************************1.其它参数区域********************************************************************/
	private volatile boolean m_bDoorOpen = false;		// 门是否打开
	private volatile boolean m_bHaveSlotInfo = false;	// 已经拿到货道信息了
	private volatile boolean m_bQueryingAllSlotNo = false; //查询所有货道指令已经在查
	private volatile boolean m_bNotHasSlot = false;		// true:代表是不需要读取货道信息

	/***************************************************3.主板延时变量区域********************************************************************/
	private volatile int m_iCmdType = -1;				// 当前控制板命令

	private volatile int m_iQueryStatus = -1;				// 查询状态（-1：未知，1：空闲）
	private volatile int m_bShipStatus = -1;				// 出货状态（1：出货中）
	private volatile int m_bShipTestStatus = -1;			// 测试电机状态（1：测试中）
	private volatile int m_iTempMachineIndex  = 0;						// 临时保存货道的柜子号
	private volatile int  m_iSeriTypeTemp = -1;
	private volatile int  m_iBoardGrpTemp = -1;

	
	/**************************************************4.读数据集合********************************************************************/
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();//当前发送的对象

	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/***************************2.公共方法区域**************************************/
	/**得到 发送出去的这个对象**/
	public MsgToSend getCurrentMessage(int nflag_req, int cmd, int slotNo, int addrSlotNo,
									   int paywait_time,boolean bwhetheroperatorcall,
									   byte boardGrpNo, long time,String tradeNo,
									   String tradeNoTwo,int wholeNumber,
									   List<ShipSlotInfo> ShipInfo_list){
		long current_time = System.currentTimeMillis();
		// One MsgToSend instance is reused and refilled on every call, so any reference returned
		// earlier sees the new values.
		if(null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(nflag_req, cmd, slotNo, addrSlotNo,
					0, paywait_time,-1,
					bwhetheroperatorcall, boardGrpNo, current_time, time, tradeNo,tradeNoTwo,wholeNumber,-1,-1,-1);
		}else{
			m_currentSendMsg.setMsgToSend(nflag_req, cmd, slotNo, addrSlotNo,
					0, paywait_time,-1,
					bwhetheroperatorcall, boardGrpNo, current_time, time, tradeNo,tradeNoTwo,wholeNumber,-1,-1,-1);
		}
		m_currentSendMsg.setShipInfoMutiList(ShipInfo_list);
		return m_currentSendMsg;
	}
	
	/**得到 发送出去的这个对象**/
	public
	MsgToSend getCurrentMessage(int slotNo,
			   String payMethod,int nflag_req, int cmd,
			   int addrSlotNo, int paywait_time, int wholeNumber,
			   byte boardGrpNo, long time){
		long current_time = System.currentTimeMillis();
		if(null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,wholeNumber, boardGrpNo, current_time, time);
		}else{
			m_currentSendMsg.setMsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,wholeNumber, boardGrpNo, current_time, time);
		}
		
		m_currentSendMsg.setSlotNo(slotNo);
		// The address number is the last two decimal digits of the slot number, so slot 215
		// addresses 15.
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}
	
	/**得到 发送出去的这个对象**/
	public
	MsgToSend getCurrentMessage(int slotNo,
			   String payMethod,int nflag_req, int cmd,
			   int addrSlotNo, int paywait_time, boolean bwhetheroperatorcall,
			   byte boardGrpNo, long time){
		long current_time = System.currentTimeMillis();
		if(null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,bwhetheroperatorcall, boardGrpNo, current_time, time);
		}else{
			m_currentSendMsg.setMsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,bwhetheroperatorcall, boardGrpNo, current_time, time);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	public boolean isHasSlotNo(){
		return m_bHaveSlotInfo;
	}

	public int getCurrentSerptGrp(){
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber(){
		return m_currentSendMsg.getBoardGrp();
	}
	public int getCurrentSerptGrpTemp(){
		return m_iSeriTypeTemp;
	}//临时

	public int getCurrentBoardGrpTemp(){
		return m_iBoardGrpTemp;
	}//临时

	public int getTempMachineIndex(){
		return m_iTempMachineIndex;
	}

	public boolean isDoorOpen(){
		return m_bDoorOpen;
	}

	public void setDoorOpen(boolean bDoorOpen){
		m_bDoorOpen = bDoorOpen;
	}

	public void setNotHaveSlot(boolean notHaveSlot){
		m_bNotHasSlot = notHaveSlot;
	}

	public boolean isNotHaveSlot(){
		return m_bNotHasSlot;
	}

	public void sendCmdGetData(boolean b, int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo){
		// With slot reading disabled, no query is started and the flags are left as they are.
		if(m_bNotHasSlot) return;
		// This marks a query in progress and clears any earlier slot info before the first attempt
		// is scheduled.
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		int iCMD = 792;
		int paywait_time = 10;
		int wholeNumber = -1;
		boolean bWhetherOperatorCall = false;
		long current_time = System.currentTimeMillis();
		long time =	1000L;
		MsgToSend mCurrentSendMsg = new MsgToSend(serptGrp, iCMD, slotNo, addrSlotNo, 0, paywait_time,
				wholeNumber, bWhetherOperatorCall,boardGrpNo, current_time, time, null);
		if(null != m_ReceiveHandler){
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = iCMD;
			// Only a controlled query starts its attempt count at 0 and takes part in the give-up
			// check.
			if(b) {
				mCurrentSendMsg.setValueInt(0);
				mCurrentSendMsg.setControl(b);
			}
			msg.obj = mCurrentSendMsg;
			// This replaces any queued 792, so only one slot-info timer is pending; the first
			// attempt fires after 2 s.
			m_ReceiveHandler.removeMessages(iCMD);
			m_ReceiveHandler.sendMessageDelayed(msg, 2000);

		}
	}
	private void stopCmdGetDataTimer(){
		if(null != m_ReceiveHandler){
			m_ReceiveHandler.removeMessages(792);
		}
	}
	public void sendCmdGetData(MsgToSend msgData){
		if(m_bNotHasSlot) return;
		if(null == m_ReceiveHandler || null == msgData) return;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "sendCmdGetData", "sendCmdGetData");
		// Once slot info is held, the timer is cancelled and no further request goes out.
		if(m_bHaveSlotInfo){
			stopCmdGetDataTimer();
			return;
		}
		// Gives up once the attempt count passes 2. The count starts at 0, so queries go out at
		// about 2 s, 12 s and 22 s, and at about 32 s a 756 result with arg1 -1 and BValue false
		// is posted instead. Without the control flag the count is never raised, so the query
		// repeats every 10 s for as long as no slot info is held.
		if(msgData.isControl()&&msgData.getValueInt()>2){
			stopCmdGetDataTimer();
			//没有找到该货道
			if(null != m_ReceiveHandler){
				m_bQueryingAllSlotNo = false;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 756;
				msg.arg1 = -1;
				msgData.setBValue(false);
				msg.obj = msgData;
				m_ReceiveHandler.sendMessage(msg);
			}
		}else{
			reqSlotNoInfo(msgData.getSerialType(),msgData.getSlotNo(), msgData.getAddrNum(), msgData.getBoardGrp());
			if(null != m_ReceiveHandler){
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 792;
				if(msgData.isControl()) {
					msgData.setValueInt(msgData.getValueInt() + 1);//次数
					msg.arg1 = msgData.getValueInt();
				}
				msg.obj = msgData;
				// Any queued 792 is dropped first, so repeated calls reschedule one retry timer
				// instead of stacking several.
				m_ReceiveHandler.removeMessages(792);
				m_ReceiveHandler.sendMessageDelayed(msg, 10000);

			}
		}

	}

	/**获取 查光指令**/
	public String [] getCheckLightSelectData(){
		return LIGHT_CHECK_SELECT;
	}

	/**获取层ID**/
	public String[] getFloorAllData(){
		return FLOOR_ALL_DATA;
	}

	/**获取校验和**/
	private String getCheckSumData(String strData){
		// The bytes of the hex string are summed modulo 256, so "FF02" sums to 0x01.
		byte[] bytes = TcnUtility.hexStringToBytes(strData);
		byte sum = 0x00;
		for(int i=0;i<bytes.length;i++){
			sum += bytes[i];
		}
		byte[] bytesTemp = {sum};
		String sumData = TcnUtility.bytesToHexString(bytesTemp);
		return  sumData;
	}

	/**获取校验和**/
	private String getCheckXorData(String sData) {
		String xorData = TcnUtility.getCheckXOR(sData);
        return xorData;
    }
    
	/**获取校验和**/
    private byte getCheckXorData(byte ...bytes){
    	// Null or empty input yields 0; otherwise the result is the XOR of all bytes, so 0x01,
    	// 0xFE gives 0xFF.
    	if(null == bytes) return (byte) 0x00;
    	int nLen = bytes.length;
    	if(nLen < 1) return (byte) 0x00;
    	byte checkSum = bytes[0];
    	for(int i=1;i<bytes.length;i++){
    		checkSum = (byte) (checkSum ^ bytes[i]);
    	}
        return checkSum;
    }
    
    /**判断是否可以操作**/
    private boolean isCanSet(){
		// Commands are allowed only while the board status is idle (1) or not yet known (-1), and
		// only while neither a shipment nor a motor test is running.
		if((1 != m_iQueryStatus && -1 != m_iQueryStatus)||
				1 == m_bShipStatus||1 == m_bShipTestStatus){
			return false;
		}else{
			return true;
		}
    }
    
	/**
	 * Nothing is written while a drive upgrade is in progress, and no busy report is sent either.
	 */
	private void writeData(int iCmd, byte[] bSendData) {
		// 升级中...
		if (DriveUpgrade.getInstance().isUpdating())
			return;
		// 初始化
		long millTime = 1000;// 延时时间
		boolean b = false;
		// Reply wait per command: 739 to 743 wait 5 s, 757 and 758 wait up to 3,600,000 ms (one
		// hour), and all others wait 1 s. 780 and 775 also set the flag passed to the write
		// thread.
		if(739 == iCmd || 740 == iCmd||
				741 == iCmd || 742 == iCmd||
				743 == iCmd){
			millTime = 5000;
		}else if(757 == iCmd || 758 == iCmd){
			millTime = 3600*1000L;
		}else if(780 == iCmd || 775 == iCmd){
			millTime = 1000;
			b = true;
		}
		// The read buffer is emptied before each write, so the reply is not appended to leftovers
		// from an earlier command.
		this.m_read_sbuff.delete(0, this.m_read_sbuff.length());// 清空数据
		// Serial types 1 to 4 go to their own port; any other value falls back to port 1.
		if (1 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(1, iCmd,
					millTime, bSendData, b);
		} else if (2 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(2, iCmd,
					millTime, bSendData, b);
		}else if (3 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(3, iCmd,
					millTime, bSendData, b);
		}
		else if (4 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(4, iCmd,
					millTime, bSendData, b);
		} else {
			m_WriteThread.sendMsg(1, iCmd,
					millTime, bSendData, b);
		}
	}
    
	private void writeData(int iCmd,int iGrpNo, byte[] bSendData) {
		// 升级中...
		if (DriveUpgrade.getInstance().isUpdating())
			return;
		// 初始化
		long millTime = 1000;// 延时时间
		boolean b = false;
		if (739 == iCmd
				|| 740 == iCmd
				|| 741 == iCmd
				|| 742 == iCmd
				|| 743 == iCmd) {
			millTime = 5000;
		} else if (757 == iCmd
				|| 758 == iCmd) {
			millTime = 3600 * 1000L;
		} else if (780 == iCmd
				|| 775 == iCmd||
				783 == iCmd) {
			millTime = 1000;
			b = true;
		}
		this.m_read_sbuff.delete(0, this.m_read_sbuff.length());// 清空数据

		// Here the port number is used as given, and 783 joins 780 and 775 in setting the write
		// flag.
		m_WriteThread.sendMsg(iGrpNo, iCmd, millTime, bSendData, b);

	}

	private void sendTakeGoodsMessage(int arg1) {
		if(null == m_ReceiveHandler) return;
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 753;
		msg.arg1 = arg1;
		m_ReceiveHandler.sendMessage(msg);
	}

	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**请求货道信息**/
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + (int) boardGrpNo);
		m_read_sbuff.delete(0, m_read_sbuff.length());// 清空数据
		// The flag is set before the board-group check, so it stays true when boardGrpNo is -1 and
		// nothing is sent.
		m_bQueryingAllSlotNo = true;
		if(-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "sendCmdGetData",
					"reqSlotNoInfo() boardGrpNo: " + (int) boardGrpNo);
			return;
		}
		// While the write thread is busy, only a 756 busy report goes out and the current message
		// is left unchanged.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 756, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(serptGrp, 756, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000, null);
		querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
	}

	/**自检**/
	public void selfCheck(int serptGrp,byte boardGrpNo) {
		if (!isCanSet())
			return;
		if(null == m_WriteThread) return;
		// While busy, nothing is written and only a busy report for 755 is sent.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 755, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 755, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 755;
		// Every frame is six bytes in three pairs, each byte followed by its bitwise complement:
		// board group, command, argument. For board group 1 this gives 01 FE 64 9B AA 55.
		byte[] sendData = new byte[6]; // 建立数组
		sendData[0] = boardGrpNo;
		sendData[1] = (byte)~sendData[0];
		sendData[2] = 0x64;
		sendData[3] = (byte)~sendData[2];
		sendData[4] = (byte)0xAA;
		sendData[5] = (byte)~sendData[4];
		writeData(755, sendData);
	}

	/**复位**/
	public void reset(int serptGrp,byte boardGrpNo) {
		if (!isCanSet())
			return;
		if(null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 757, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 757, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 757;
		byte[] sendData = new byte[6]; // 建立数组
		sendData[0] = boardGrpNo;
		sendData[1] = (byte)~sendData[0];
		sendData[2] = 0x65;
		sendData[3] = (byte)~sendData[2];
		sendData[4] = 0x55;
		sendData[5] = (byte)~sendData[4];
		writeData(757, sendData);
	}

	/**测试模式**/
	public void testMode(int serptGrp,byte boardGrpNo) {
		if (!isCanSet())
			return;
		if(null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 758, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 758, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 758;
		byte[] sendData = new byte[6]; // 建立数组
		sendData[0] = boardGrpNo;
		sendData[1] = (byte)~sendData[0];
		sendData[2] = 0x67;
		sendData[3] = (byte)~sendData[2];
		sendData[4] = 0x55;
		sendData[5] = (byte)~sendData[4];
		writeData(758, sendData);
	}

	/**设置飞达**/
    public void setSlotSpring(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
    	 if (!isCanSet())
             return;
    	 if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 759, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(),m_currentSendMsg.getBValue());
			  return;
		  }
		m_currentSendMsg = getCurrentMessage(serptGrp, 759, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		 
		 m_iCmdType = 759;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         // Only the low eight bits of addrSlotNo are sent, so 256 goes out as 0.
         byte m_bSlotNo = (byte)addrSlotNo;
         sendData[2] = (byte)0x74;
         sendData[3] = (byte)~sendData[2];
         sendData[4] = m_bSlotNo;
         sendData[5] = (byte)~sendData[4];
         writeData(759, sendData);//设置飞达弹簧
     
     }
     
	/**设置全部飞达弹簧**/
    public void setSlotAllSpring(int serptGrp,byte boardGrpNo) {
    	 if (!isCanSet())
             return;
    	 if(null == m_WriteThread) return;
    	//忙时只回报忙消息
    	  if (m_WriteThread.isBusy()) {
    		  sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 761, 20, -1, -1, boardGrpNo, 2000);

    		  return;
    	  }
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 761, 20, -1, false, boardGrpNo, 2000);
    	 
		 m_iCmdType = 761;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         sendData[2] = (byte)0x75;
         sendData[3] = (byte)~sendData[2];      
         sendData[4] = 0x55;
         sendData[5] = (byte)~sendData[4];      
         writeData(761, sendData);
    }
    
    /**设置出货带**/
    public void setSlotBelt(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
    	 if (!isCanSet())
             return;
		if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 760, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			  return;
		  }
		m_currentSendMsg = getCurrentMessage(serptGrp, 760, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		 m_iCmdType = 760;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         byte m_bSlotNo = (byte)addrSlotNo;
         sendData[2] = (byte)0x68;
         sendData[3] = (byte)~sendData[2];
         sendData[4] = m_bSlotNo;
         sendData[5] = (byte)~sendData[4];
         writeData(760, sendData);//设置出货带
    }
    
    /***设置全部出货带*/
    public void setSlotAllBelt(int serptGrp,byte boardGrpNo) {
    	 if (!isCanSet())
             return;
		if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 762, 20, -1, -1, boardGrpNo, 2000);
			  return;
		  }
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 762, 20, -1, false, boardGrpNo, 2000);
		 m_iCmdType = 762;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         sendData[2] = 0x76;
         sendData[3] = (byte)~sendData[2];      
         sendData[4] = 0x55;
         sendData[5] = (byte)~sendData[4];      
         writeData(762, sendData);//设置全部出货带
    }

    /**查询货道是否存在*/
    public void reqQuerySlotExists(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
    	if (!isCanSet())
            return;
    	if(null == m_WriteThread)return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 766, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			  return;
		  }
    	m_currentSendMsg = getCurrentMessage(serptGrp, 766, slotNo, addrSlotNo, 20, false,
    			  boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		//查询货道是否存在
		 m_iCmdType = 766;
         byte[] sendData = new byte[6]; // 建立数组
         byte m_bSlotNo = (byte)addrSlotNo;
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];       
         // The command byte carries the slot: addrSlotNo plus 0x78, truncated to a byte. Address 5
         // gives 7D 82; addresses of 0x88 and up wrap past 0xFF.
         sendData[2] = (byte)(m_bSlotNo + 0x78);
         sendData[3] = (byte)~sendData[2];              
         sendData[4] = 0x55;
         sendData[5] = (byte)~sendData[4];
         writeData(766, sendData);
    }
    
    /**请求查询货道是否存在*/
    public void	querySlotAllContinue() {
    	querySlotExists(m_currentSendMsg.getSerialType(),m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }
    
    /**查询货道是否存在（忙时不发送）**/
    private void	querySlotExists(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
	   	if (!isCanSet())
            return;
	   	if(null == m_WriteThread) return;
	   	// A busy write thread drops this request silently, with no busy report.
	   	if(m_WriteThread.isBusy())return;
	   	m_iCmdType = 756;
        byte[] sendData = new byte[6]; // 建立数组
        byte m_bSlotNo = (byte)addrSlotNo;
        sendData[0] = boardGrpNo;
        sendData[1] = (byte)~sendData[0];       
        // This uses the same encoding as reqQuerySlotExists, so address 10 gives 82 7D.
        sendData[2] = (byte)(m_bSlotNo + 0x78);
        sendData[3] = (byte)~sendData[2];              
        sendData[4] = 0x55;
        sendData[5] = (byte)~sendData[4];
        writeData(m_iCmdType, sendData);
	}
    
    /**设置单货到出货*/
    public void setSingleSlotno(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
	   	if (!isCanSet())
            return;
	   	if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 763, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			  return;
		  }
		  m_currentSendMsg = getCurrentMessage(serptGrp, 763, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		 m_iCmdType = 763;
	     byte[] sendData = new byte[6]; // 建立数组
	     byte m_bSlotNo = (byte)addrSlotNo;
	     sendData[0] = boardGrpNo;
	     sendData[1] = (byte)~sendData[0];       
	     sendData[2] = (byte)0xC9;
	     // 0x36 is the complement of 0xC9, written as a literal, so the pair rule still holds.
	     sendData[3] = (byte)0x36;              
	     sendData[4] = (byte)m_bSlotNo;
	     sendData[5] = (byte)~sendData[4];
	     writeData(763, sendData);
	}
    
}
