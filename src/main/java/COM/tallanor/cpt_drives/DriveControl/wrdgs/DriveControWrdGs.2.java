package com.tallanor.cpt_drives.DriveControl.wrdgs;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;

/**
 * Each public request either hands its parameters to sendBusyMessage and returns while the write
 * thread is busy, or replaces m_currentSendMsg and then starts a status query.
 */
public class DriveControWrdGs {
	
	private volatile boolean  m_bHaveSlotInfo=false;

	private volatile boolean m_bQueryingAllSlotNo = false;

	private volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bHaveHumidity = false;
	/**
	 * -1 means no door request has been made since start.
	 */
	private volatile byte m_bDoorControl = -1;
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;
	private volatile byte m_bClapBoardControl = -1;
	private volatile int m_iFloor = -1;
	private volatile int m_iLatticeNumber = -1;
	private volatile int m_iCurrentSeriGrp = -1;
	/**
	 * This is the command to run after the status query that each request starts with. Requests
	 * set it before calling reqQueryStatus, and the status reply decides whether it goes out.
	 */
	private volatile int m_iNextCmd = -1;
	private volatile int m_iQueryStatus = -1;
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_iTempMachineIndex = 0;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;
	
	private volatile StringBuffer m_read_sbuff= new StringBuffer();
	
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;
	
	private final void writeData(int serialType,int mode,byte[] sendData)
	{
		//正在升级,退出
		if(DriveUpgrade.getInstance().isUpdating())
			return ;

		//命令2224-2229使用较长的超时时间
		long time1=(2224 == serialType || 2225 == serialType || 2226 == serialType || 2227 == serialType || 2228 == serialType || 2229 == serialType) ? 5000 : 1000;

		// Clears any leftover reply bytes so the reply to this command is read from an empty
		// buffer.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_WriteThread.sendMsg(mode,serialType,time1,sendData,false);

	}

	private void sendTakeGoodsMessage(int result) {
		// Without a handler, the take-goods result is dropped.
		if(m_ReceiveHandler == null)
			return;
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2251;
		msg.arg1 = result;

		m_ReceiveHandler.sendMessage(msg);
	}
	
	/**
	 * 是否正在查询全部货道
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}
	
	/**
	 * 读取温度
	 * @param serialType,序列码类型
	 * @param boardGrp, 主控板编号
	 * @param machineIndex，售货机索引
	 * @param delayCount, 询问间隔计数，大于50时不再询问
	 */	
	
	public void reqReadTempLoop(int serialType, int boardGrp, int machineIndex, int delayCount)
	{
		if(m_ReceiveHandler == null)
			return;
		// After 50 rounds the loop ends, because nothing reschedules 2282.
		if(delayCount > 50)
			return;
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2282;
		
		// When neither temperature nor humidity has been read, the wait grows with delayCount.
		// With no slot info yet, or while all slots are being queried, it is 2, which is 20 s.
		// Otherwise it is delayCount+1, so delayCount 5 waits 60 s and delayCount 50 waits 510 s.
		// Once either reading is known, it is always 1, which is 10 s.
		int sleepTime = 1;//值为(sleepTime * 10000)毫秒后再询问温度
		if(m_bHaveTemp == false && m_bHaveHumidity == false)
		{
			if(m_bHaveSlotInfo == false || m_bQueryingAllSlotNo)
			{
				sleepTime = 2;
			}
			else
			{
				sleepTime = delayCount+1;
			}			
		}
		// This only matters for a negative delayCount, for example -3 gives -2, which is raised to
		// 1.
		if(sleepTime < 1)
			sleepTime = 1;
		msg.arg1 = sleepTime;

		// The next poll is scheduled before the busy and isCanSet checks, so the loop keeps
		// running even when this round sends nothing. Removing 2282 first keeps at most one poll
		// pending.
		m_ReceiveHandler.removeMessages(2282);
		m_ReceiveHandler.sendMessageDelayed(msg,(sleepTime * 10 * 1000));
		
		if(m_WriteThread.isBusy())
			return;
		
		if(false == isCanSet())
			return;		
		
		// These fields are written only when a query is actually sent, so they always describe the
		// latest temperature query.
		m_iSeriTypeTemp = serialType;
		m_iBoardGrpTemp = boardGrp;
		m_iTempMachineIndex = machineIndex;

		reqQueryTemp(serialType);
	}

	/**
	 * 选货
	 * @param mMachineIndex,售货机索引号
	 * @param slotno,货道号
	 * @param serialType,序列码类型
	 * @param boardGrp,主控板编号, 选货时使用
	 * @param bTestType 是否只测试选货
	 */
	public void reqSelectSlotNo(int mMachineIndex, int slotno, int serialType, byte boardGrp, boolean bTestType) {
		if(m_WriteThread == null)
			return;
		
		// While busy, the request is passed to sendBusyMessage with the same parameters and
		// nothing is written.
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2240,
					slotno, serialType, 30, false, boardGrp, 3000L,
					m_currentSendMsg.getPayMethod(), bTestType);
			return;
		}
		
		// The pay method is taken from the previous message, because selecting a slot has none of
		// its own.
		m_currentSendMsg = getCurrentMessage(mMachineIndex,2240,
				slotno, serialType, 30, false, boardGrp, 3000L,
				m_currentSendMsg.getPayMethod());
		
		// The test-only flag is set on the new message after it is built.
		m_currentSendMsg.setBValue(bTestType);
		
		m_iCurrentSeriGrp = mMachineIndex;
		m_iNextCmd = 2240;
		
		reqQueryStatus();
	}
	

	private void reqSelectSlotNo(int  serialType, byte boardGrp) {
		queryStatus(serialType, boardGrp);
	}
	
	/**
	 * 请求出货并查询出货状态
	 * @param mMachineIndex,售货机索引号
	 * @param slotno,货道号
	 * @param serialType,序列码类型
	 * @param boardGrp,主控板编号, 出货时使用
	 * @param strPayMethod 支付方式
	 * @param strTuHaoCardNo 出货卡号
	 */
	public void ship(int mMachineIndex, int slotno, int serialType, byte boardGrp,String strPayMethod, String strTuHaoCardNo, int eltiming, int sptiming, int stoptiming, int gcptiming) {
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2211,
					slotno, serialType, 100, false, boardGrp, 10000L,
					strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);
			return;
		}

		m_currentSendMsg = getCurrentMessage(mMachineIndex,2211,
				slotno, serialType, 100, false, boardGrp, 10000L,
				strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);

		m_iCurrentSeriGrp = mMachineIndex;
		m_iNextCmd = 2211;
		// Clears the previous ship result so reqQueryDoorShipStatusDelay cannot act on a stale
		// status of 1.
		m_bShipStatus = -1;

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2241;
		msg.arg1 = slotno;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);

		reqQueryStatus();
    }

	/**
	 * 请求出货并查询出货状态，可指定超时时间
	 * @param mMachineIndex,售货机索引号
	 * @param slotno,货道号
	 * @param serialType,序列码类型
	 * @param boardGrp,主控板编号, 出货时使用
	 * @param strPayMethod 支付方式
	 * @param strTuHaoCardNo 出货卡号
	 * @param query_status_timeout 发送命令使用的超时值
	 * @param query_shipresult_timeout 发送命令使用的超时时间，单位毫秒
	 */
	private void ship(int mMachineIndex, int slotno, int serialType, byte boardGrp,String strPayMethod, String strTuHaoCardNo,int eltiming, int sptiming, int stoptiming,
					  int gcptiming, int query_status_interval, int query_status_timeout, long query_shipresult_timeout) {
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2211,
					slotno, serialType, query_status_timeout, false, boardGrp, query_shipresult_timeout,
					strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);
			return;
		}

		m_currentSendMsg = getCurrentMessage(mMachineIndex,2211,
				slotno, serialType, query_status_timeout, false, boardGrp, query_shipresult_timeout,
				strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);

		m_iCurrentSeriGrp = mMachineIndex;
		m_iNextCmd = 2211;
		m_bShipStatus = -1;

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2241;
		msg.arg1 = slotno;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);

		reqQueryStatus();
	}

	private void ship(int slotno, byte boardGrp) {
		if(m_WriteThread.isBusy())
			return;
		
		m_iNextCmd = 2211;
		queryStatus(slotno, boardGrp);
	}

    /**
     * 请求出货测试并查询出货状态
     * @param mMachineIndex,售货机索引号
     * @param slotno,货道号
     * @param serialType,序列码类型
     * @param boardGrp,主控板编号, 出货时使用
     */
	public void shipTest(int mMachineIndex, int slotno, int serialType, byte boardGrp, int eltiming, int sptiming, int stoptiming, int gcptiming) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2246,
					slotno, serialType, 30, false, boardGrp, 3000L,
					m_currentSendMsg.getPayMethod(),eltiming, sptiming, stoptiming, gcptiming);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(mMachineIndex,2246,
				slotno, serialType, 20, false, boardGrp, 2000,
				m_currentSendMsg.getPayMethod(),eltiming, sptiming, stoptiming, gcptiming);
		
		m_iCurrentSeriGrp = mMachineIndex;
		m_bShipTestStatus = -1;
		m_iNextCmd = 2246;

		if(m_ReceiveHandler != null) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2242;
			msg.arg1 = slotno;
			msg.arg2 = 1;
			msg.obj = m_currentSendMsg;
			
			m_ReceiveHandler.sendMessage(msg);
		}
		
		reqQueryStatus();
	}

    /**
     * 查询出货测试状态
     * @param slotno,货道号
     * @param boardGrp,主控板编号, 出货时使用
     */
	private void shipTest(int slotno, byte boardGrp) {
		if(m_WriteThread.isBusy())
			return;
		
		m_iNextCmd = 2246;
		queryStatus(slotno, boardGrp);
	}

	/**
	 * 延时查询出货状态
	 */
	public void reqQueryShipStatusDelay() {
		// Skipped while the query status is 1. Otherwise it queries now and keeps one 2243 message
		// pending 500 ms ahead, replacing any earlier one.
		if(1 == m_iQueryStatus)
			return;
		
		reqQueryShipStatusWhenShip();
		
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2243);
			m_ReceiveHandler.sendEmptyMessageDelayed(2243,500);
		}
	}

	/**
	 * 移除延时查询出货状态的消息
	 */
	public void removeQueryShipStatus() {
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2243);
		}
	}

	/**
	 * 出货状态为1时，延时查询一次门状态信息
	 */
	public void reqQueryDoorShipStatusDelay() {
		// Runs only after a ship status of 1, and only sets up the door query. A new ship() resets
		// the status to -1.
		if(1 != m_bShipStatus)
			return;
		
		m_iNextCmd = 2280;
		reqQueryStatus(false);
		
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2272);
			m_ReceiveHandler.sendEmptyMessageDelayed(2272,500);
		}
	}

	/**
	 * 移除延时查询门状态的消息
	 */
	public void removeQueryDoorShipStatus() {
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2272);
		}
	}

	/**
	 * 主控板忙时，延时再次查询状态
	 * @param nextmode 查询后执行的mode命令
	 */
	
	public void reqQueryStatusBusyDelay(int nextmode) {
		// Acts only while the query status is 2. nextmode goes into both m_iNextCmd and arg1, so
		// the delayed 2244 message still carries it.
		if(2 != m_iQueryStatus)
			return;
		
		m_iNextCmd = nextmode;
		reqQueryStatus(false);
		
		if(m_ReceiveHandler != null) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2244;
			msg.arg1 = nextmode;
			m_ReceiveHandler.removeMessages(2244);
			m_ReceiveHandler.sendMessageDelayed(msg,500);
		}
	}

	/**
	 * 移除查询命令
	 */
	public void removeQueryStatus() {
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2244);
		}
	}

	/**
	 * 延时查询取货状态
	 */
	
	public void reqQueryTakeGoodsStatusDelay() {
		// Acts only while the query status is 3, and keeps a single 2245 message pending 500 ms
		// ahead.
		if(3 != m_iQueryStatus)
			return;
		
		reqQueryTakeGoodsStatus();
		
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2245);
			m_ReceiveHandler.sendEmptyMessageDelayed(2245,500);
		}
	}

	/**
	 * 移除延时查询取货状态的消息
	 */
	
	public void removeQueryTakeGoodsStatus() {

		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2245);
		}
	}

	/**
	 * 请求主控版状态，每次请求的数据存放到m_currentSendMsg中
	 */
	public void reqQueryStatus(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2210, 20, -1, -1, boardGrp,
					2000L);
			return;
		}
		
		// Keeps the slot number and pay method of the previous message. m_iNextCmd is not changed,
		// so any pending follow-up command stays queued.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2210, 10, -1, false,boardGrp,
						1000L);
		
		reqQueryStatus();
	}

	private void reqQueryStatus(MsgToSend sendMsg) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSlotNo(), sendMsg.getPayMethod(),
					sendMsg.getSerialType(), 2210, 20, -1, -1, sendMsg.getBoardGrp(),
					2000L);
			return;
		}
		
		// The caller's message object becomes the current message.
		m_currentSendMsg = sendMsg;
		reqQueryStatus();
	}
	
	/**
	 * 设置主控板取货门开关
	 * @param opencode
	 */
	public void reqSetTakeGoodsDoorControl(boolean opencode, int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2212, 20, -1, opencode,boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2212, 20, -1, opencode,boardGrp,
				2000L);
		
		
		
		m_iNextCmd = 2212;

		// 1 means open requested and 2 means close requested. The initial -1 means no request has
		// been made yet.
		if(opencode)
			m_bDoorControl = 1;
		else
			m_bDoorControl = 2;
		
		reqQueryStatus();
	}

	/**
	 * 出货时设置主控板取货门开关
	 * @param opencode true: 开门, false: 关门
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean opencode, int  serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2270, 20, -1, opencode,boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2270, 20, -1, opencode,boardGrp,
				2000L );
		
		if(opencode)
			m_bDoorControlShip = 1;
		else
			m_bDoorControlShip = 2;
		
		// Unlike reqSetTakeGoodsDoorControl, this goes straight to the ship door sender without a
		// status query first, and m_iNextCmd is left as it is.
		reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * 出货测试时设置主控板取货门开关
	 * @param opencode true: 开门, false: 关门
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean opencode, int  serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2271, 20, -1, opencode, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2271, 20, -1, opencode, boardGrp,
				2000L);
		
		if(opencode)
			m_bDoorControlShipTest = 1;
		else
			m_bDoorControlShipTest = 2;
		
		// Like the ship variant, this skips the status query and does not touch m_iNextCmd.
		reqSetTakeGoodsDoorControlShipTest();
	}

	/**
	 * 请求升降机运行
	 * @param floor，层号，小于0时不运行
	 * @param latticenumber, 每层的货道号
	 */
	public void reqLifterMove(int floor, int latticenumber, int serialType, byte boardGrp) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControWrdGs","reqLifterMove","floor: " + floor + " latticeNumber: " + latticenumber + " serptGrp: " + serialType + " boardGrpNo: " + (int) boardGrp);
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2213, 20, floor, latticenumber, boardGrp,
					2000L);
			return;
		}	
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2213, 20, floor, latticenumber, boardGrp,
						2000L);

		
		// The current message has already been replaced at this point, so a negative floor still
		// overwrites m_currentSendMsg. It just sends nothing and leaves m_iFloor unchanged.
		if(floor < 0)
			return;
		
		m_iNextCmd = 2213;
		m_iFloor = floor;
		m_iLatticeNumber = latticenumber;
		
		reqQueryStatus();
	}
	
	/**
	 * 请求升降机回到初始位置
	 */
	public void reqLifterBackHome(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2214, 20, -1, -1,
					boardGrp, 2000L);
			
			return;
		}			
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2214, 20,
				-1, false,boardGrp, 2000L);
		
		m_iNextCmd = 2214;
		
		reqQueryStatus();
	}
	
	/**
	 * 隔板开关
	 * @param opencode true: 打开, false: 关闭
	 */	
	public void reqSetClapboardSwitch(boolean opencode, int serialType, byte boardGrp)
	{
		if(m_WriteThread == null)
			return;	
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2215, 20, -1, opencode, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2215, 20,
				-1, opencode, boardGrp, 2000L);				
		
		m_iNextCmd = 2215;
		// The encoding is the reverse of the door flags: open is 0 and close is 1, while the door
		// uses 1 for open and 2 for close.
		if(opencode)
			m_bClapBoardControl = 0;
		else
			m_bClapBoardControl = 1;
		
		reqQueryStatus();		
	}
	
	public void reqCoolOpen(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
						
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2216, 20, -1, -1, boardGrp,
					2000L);
			return;
		}	
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2216, 20,
				-1, -1, boardGrp, 2000L);					
		m_iNextCmd = 2216;
		
		reqQueryStatus();		
	}
	
	public void reqHeatOpen(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
						
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2217, 20, -1, -1, boardGrp,
					2000L);
			return;
		}	
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2217, 20,
				-1, false, boardGrp, 2000L);					
		m_iNextCmd = 2217;
		
		reqQueryStatus();		
	}		
	
	public void reqCoolAndHeatClose(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
						
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2218, 20, -1, -1, boardGrp,
					2000L);
			return;
		}	
				
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2218, 20,
				-1, false, boardGrp, 2000L);			
		
		m_iNextCmd = 2218;
		
		reqQueryStatus();		
	}
	
	public void reqClearFaults(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2219, 20, -1, -1, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2219, 20,
				-1, false, boardGrp, 2000L);					
		
		m_iNextCmd = 2219;
		
		reqQueryStatus();				
	}
}
