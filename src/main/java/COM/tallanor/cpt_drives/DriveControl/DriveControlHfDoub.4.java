package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds command frames, writes them through m_WriteThread and schedules polling through
 * m_ReceiveHandler. The left and right sides keep separate current messages and status fields.
 */
public class DriveControlHfDoub 
{
	private volatile boolean		m_bHaveSlotInfo = false;
	private volatile boolean 		m_bQueryingAllSlotNo = false; 
	private volatile boolean 		m_bHaveTemp = false;
	private volatile boolean 		m_bHaveSpringTempControl = false;
	private volatile boolean		m_bHaveDoorSwitch = false;
	/**
	 * Door direction of the last door request: 1 open, 2 close, -1 before any request.
	 */
	private volatile byte 			m_bDoorControl = -1;
	/**
	 * Code of the last command written.
	 */
	private volatile int 			m_iCmdType = -1;
	private volatile int 			m_iCurrentSeriGrp = -1;
	/**
	 * Command to issue after a status query. -1 means none.
	 */
	private volatile int 			m_iNextCmd = -1;
	private volatile int 			m_iQueryStatus = -1;
	private volatile int 			m_iQueryStatusRight = -1;
	private volatile int 			m_bShipStatus = -1;
	private volatile int 			m_bShipTestStatus = -1;
	private volatile int 			m_bShipStatusRight = -1;
	private volatile int 			m_bShipTestStatusRight = -1;
	/**
	 * Starts at -1 and rises by one with each temperature-board read request.
	 */
	private volatile int 			m_iReqTempCountSpring = -1;
	private volatile MsgToSend 		m_currentSendMsg = new MsgToSend();
	private volatile MsgToSend 		m_currentSendMsgRight = new MsgToSend();
	private Handler               	m_ReceiveHandler = null;
	private WriteThread				m_WriteThread = null;

	/**
	 * 读取温控板温度
	 * @param boardGrp 板子组号对应的byte
	 */
	public void reqReadTempSpring(int spring,byte boardGrp)
	{
		if (!isCanSet())
		{
			return;
		}
		if(m_WriteThread == null)
			return;
		// When the writer is busy, the request is reported through sendBusyMessage and nothing is
		// written.
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 893, 20,  -1, false, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 893, 20,  -1, false, boardGrp, 2000);
		m_iReqTempCountSpring++;
		m_iCmdType = 893;

		// Each byte pair in the frame is a value followed by its bitwise complement: boardGrp with
		// ~boardGrp, 0xDC with 0x23, 0x55 with 0xAA.
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDC,0x23,0x55,(byte)0xAA};
		writeData(893, data);
	}
    /**
     * Resends a temperature read from a prepared message. Null, a blocked state or a busy writer
     * end the call without any report.
     */
    private void readTempSpring(MsgToSend toSend){
		if(toSend==null){
			return;
		}
		if (!isCanSet())
		{
			return;
		}
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			return;
		}
		m_iReqTempCountSpring++;
		m_currentSendMsg = toSend;
		m_iCmdType = 893;
		byte[] data = new byte[] {toSend.getBoardGrp(),(byte)~toSend.getBoardGrp(),(byte)0xDC,0x23,0x55,(byte)0xAA};
		writeData(893, data);

    }
 
	/**
	 * 查询温控板温度（时时查询）
	 */
	public void reqReadTempLoop(int spring,int ctrlBoardType,final int tempCountTimeMin)
	{
		
        if(m_ReceiveHandler == null)
        {
        	return;
        }
        if(tempCountTimeMin > 50)
        {
        	return;
        }
        Message msgLoop = m_ReceiveHandler.obtainMessage();
    	msgLoop.what = 890;
		int time = 1;
    	if(m_bHaveTemp)
    	{
    		// A reading has just arrived, so the flag is consumed and the next poll comes after
    		// the shortest interval, 10 s.
    		m_bHaveTemp = false;
    		time = 1;
    	}
    	else
    	{
    		if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
    		{
    			// The interval is counted in 10-second units. For example, tempCountTimeMin 5
    			// gives time 6 and a 60000 ms delay, and the cap of 50 gives 510 s.
    			time = tempCountTimeMin + 1;
    		}
    		else
    		{
    			time = 2;
    		}
    	}
    	if(time < 1)
    	{
    		time = 1;
    	}
    	msgLoop.arg1 = time;
    	m_ReceiveHandler.removeMessages(890);
    	// The loop re-posts itself before the busy and isCanSet checks, so a skipped read never
    	// ends polling. Removing pending 890 messages first keeps only one timer alive.
    	m_ReceiveHandler.sendMessageDelayed(msgLoop, time * 10000);
    	if(m_WriteThread.isBusy())//发上一个指令还没返回，就延迟查询
		{
			return;
		}
    	if (!isCanSet())
		{
			return;
		}
    	if(!m_bQueryingAllSlotNo)
		{
				// The spring read is repeated while the counter, which starts at -1 and rises with
				// each read request, is below 2. After that, the read used depends on
				// m_bHaveSpringTempControl.
				if (m_iReqTempCountSpring < 2 ) {//温控板先连续查询两次
					reqReadTempSpring(spring,Integer.valueOf(ctrlBoardType).byteValue());
				} else {
					if (m_bHaveSpringTempControl) {
						reqReadTempSpring(spring,Integer.valueOf(ctrlBoardType).byteValue());
					} else {
						reqQueryTemp(spring,Integer.valueOf(ctrlBoardType).byteValue(),2);
					}
				}
		}
    	
	}
	/**
	 * 开灯
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setLightOpen(int spring,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 876, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 876, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 876;
		// This differs from setLightClose only in the order of the final 0xAA/0x55 pair. The same
		// pattern holds for the buzzer commands.
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDD,0x22,(byte)0xAA,0x55};
		writeData(876, data);
	}
	/**
	 * 关闭灯光
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setLightClose(int spring,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 877, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 877, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 877;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDD,0x22,0x55,(byte)0xAA};
		writeData(877, data);
	}
	/**
	 * 打开蜂鸣器
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setBuzzerOpen(int spring,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 878, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 878, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 878;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDE,0x21,(byte)0xAA,0x55};
		writeData(878, data);
	}
	/**
	 * 关闭蜂鸣器
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setBuzzerClose(int spring,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 879, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 879, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 879;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDE,0x21,0x55,(byte)0xAA};
		writeData(879, data);
	}
	/**
	 * 读取门是否打开
	 * @param boardGrp 板子组号对应的byte
	 */
	private void reqReadDoorStatus(int spring,byte boardGrp,int times)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 880, times, -1, false, boardGrp, 500);
		m_iCmdType = 880;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDF,0x20,0x55,(byte)0xAA};
		writeData(880, data);
	}
	public void reqReadDoorStatus(int spring,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			// The busy report uses 20 and 1000, but the actual request below uses 10 and 1000.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 880, 20, -1, -1, boardGrp, 1000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 880, 10, -1, false, boardGrp, 1000);
		m_iCmdType = 880;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDF,0x20,0x55,(byte)0xAA};
		writeData(880, data);
	}
    /**
     * 控制保温板的温度判断
     * @param controlTemp 要控制的温度
     * @param currentCmdType 要发的指令
     * @param boardGrp 对应的板子组号
     */
	private void setControlTemp(int controlTemp,int currentCmdType,byte boardGrp)
	{
		// Targets below -20 are dropped without sending anything.
		if(controlTemp < -20)
		{
			return;
		}
		if (!isCanSet())
		{
			return;
		}
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setControlTemp", "setControlTemp() temp: "+controlTemp+" cmdType: "+currentCmdType+" boardGrp: "+boardGrp);
		byte []bytes = new byte[6];
		bytes[0] = boardGrp;
		// The byte layout here is the same as in the other frames: board group, its complement, a
		// fixed command pair, then the temperature and its complement.
		bytes[1] = (byte) ~bytes[0];
		bytes[2] = (byte)0xCE;
		bytes[3] = 0x31;
		// byteValue keeps only the low 8 bits. For example, -5 becomes 0xFB and its complement
		// 0x04, and values above 127 wrap around.
		bytes[4] = Integer.valueOf(controlTemp).byteValue();
		bytes[5] = (byte) ~bytes[4];
		writeData(currentCmdType, bytes);
	}

    /**
     * 循环查询门开关状态
     * @param loopTimes 查询时间
     */
    public void reqReadDoorStatusLoop(int spring,int ctrlBoardType,final int loopTimes)
    {
        if(m_ReceiveHandler == null)
        {
        	return;
        }
        if(loopTimes > 100)
        {
        	return;
        }
        Message msgLoop = m_ReceiveHandler.obtainMessage();
    	msgLoop.what = 891;
    	int time = 5;
    	if(m_bHaveDoorSwitch)
    	{
    		m_bHaveDoorSwitch = false;
    		time = 1;
    	}
    	else
    	{
    		if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
    		{
    			// The interval is counted in 1-second units. For example, loopTimes 3 gives a 4000
    			// ms delay, and the cap of 100 gives 101 s. Values below 1 are raised to 1.
    			time = loopTimes + 1;
    		}
    		else
    		{
    			time = 5;
    		}
    	}
    	if(time < 1)
    	{
    		time = 1;
    	}
    	msgLoop.arg1 = time;
    	m_ReceiveHandler.removeMessages(891);
    	m_ReceiveHandler.sendMessageDelayed(msgLoop, time * 1000);
		
    	if(!m_bQueryingAllSlotNo)
		{
    		// The private overload is used here. It skips silently when the writer is busy, and
    		// the next 891 tick retries.
    		reqReadDoorStatus(spring,Integer.valueOf(ctrlBoardType).byteValue(),1);
		}
    }
	/**
	 * 选择货道，先查询机器状态，再执行选货
	 * @param commType 货柜类型
	 * @param spring 货道号
	 * @param slotNo 货道码
	 * @param boardGrp 板子组号对应的byte
	 */
	public void reqSelectSlotNo(int commType,int spring,int slotNo,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(commType, 845, spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());
			return;
		}
		// This decides which side's current message and status query are used for the rest of the
		// call.
		boolean isRightSlotNo = isRightSlotNo(spring);
		if(isRightSlotNo)
		{
			m_currentSendMsgRight = getCurrentMessage(true,commType, 845, spring, slotNo, 20, false, boardGrp, 2000,m_currentSendMsgRight.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,commType, 845, spring, slotNo, 20, false, boardGrp, 2000,m_currentSendMsg.getPayMethod());
		}
		m_iCurrentSeriGrp = commType;
		// The selection waits in m_iNextCmd while the status of the matching side is queried
		// first.
		m_iNextCmd = 845;
		if(isRightSlotNo)
		{
			reqQueryStatusRight();
		}
		else
		{
			reqQueryStatus();
		}
	}
	/**
	 * 发指令出货
	 * @param commType 货柜类型
	 * @param boardGrp 组号
	 * @param orderNo 订单号
	 * @param outTemperatureMin 最低出货温度
	 * @param outTemperatureMax 最高出货温度
	 * @param outFormula 出货公式
	 */
	public void ship(int commType,int spring,int slotNo,byte boardGrp,String orderNo,String transNo,int outTemperatureMin,int outTemperatureMax,int outFormula,int headNo)
	{
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(commType, 826,spring, slotNo, 20, false, boardGrp, 2000, orderNo, transNo, outTemperatureMin, outTemperatureMax, outFormula, headNo);
			return;
		}
		boolean isRightSlotNo = isRightSlotNo(spring);
		if(isRightSlotNo)
		{
			m_currentSendMsgRight = getCurrentMessage(true,commType, 826, spring, slotNo, 20, false, boardGrp, 2000, orderNo, transNo, outTemperatureMin, outTemperatureMax, outFormula, headNo);
			// The status is reset to -1 so that reqQueryShipStatusDelayRight does not poll until a
			// new status of 1 is set.
			m_bShipStatusRight = -1;
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,commType, 826, spring, slotNo, 20, false, boardGrp, 2000, orderNo, transNo, outTemperatureMin, outTemperatureMax, outFormula, headNo);
			// The status is reset to -1 so that reqQueryShipStatusDelay does not poll until a new
			// status of 1 is set.
			m_bShipStatus = -1;
		}
		m_iCurrentSeriGrp = commType;
		// Shipping is not sent directly. It is stored as the next command and a status query goes
		// out first. m_iNextCmd and m_iCurrentSeriGrp are shared by both sides.
		m_iNextCmd = 826;
		if(isRightSlotNo)
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 881;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			// The left and right running messages use their own what codes, 881 and 846, so each
			// side's handler can be told apart.
			msgRunning.obj = new MsgToSend(m_currentSendMsgRight);
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatusRight();
		}
		else
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 846;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			msgRunning.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatus();
		}
	}
	/**
	 * 测试出货指令
	 * @param commType 货柜类型
	 * @param slotNo 货道码
	 * @param takeGoodsDelayTime 延迟时间
	 * @param boardGrp 组号
	 */
	public void shipTest(int commType,int spring,int slotNo,byte boardGrp,int takeGoodsDelayTime,int ctrOpenDelayTime,int ctrCloseDelayTime,int lightCloseDelayTime)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(commType, 851,spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), takeGoodsDelayTime, ctrOpenDelayTime, ctrCloseDelayTime, lightCloseDelayTime);
			return;
		}
		boolean isRightSlotNo = isRightSlotNo(spring);
		if(isRightSlotNo)
		{
			m_currentSendMsgRight = getCurrentMessage(true,commType, 851, spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsgRight.getPayMethod(), takeGoodsDelayTime, ctrOpenDelayTime, ctrCloseDelayTime, lightCloseDelayTime);
			m_bShipTestStatusRight = -1;
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,commType, 851, spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), takeGoodsDelayTime, ctrOpenDelayTime, ctrCloseDelayTime, lightCloseDelayTime);
			m_bShipTestStatus = -1;
		}
		m_iCurrentSeriGrp = commType;
		m_iNextCmd = 851;
		if(isRightSlotNo)
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 882;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			msgRunning.obj = m_currentSendMsgRight;
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatusRight();
		}
		else
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 847;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			msgRunning.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatus();
		}
	}
	/***********************************************下面是查询出货状态，查询一次时间为1秒**********************************************************/
	/**
	 * 出货还没完成时，每1秒查询一次出货状态
	 */
	public void reqQueryShipStatusDelay()
	{
		// Polling runs only while the left ship status is 1. Each call queries once and re-posts
		// 848 after 1000 ms, and removing pending 848 messages keeps a single timer.
		if(1 != m_bShipStatus)
		{
			return;
		}
		reqQueryShipStatusWhenShip();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(848);
			m_ReceiveHandler.sendEmptyMessageDelayed(848, 1000);
		}
	}
	/**
	 * 移除查询出货状态的消息
	 */
	public void removeQueryShipStatus()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(848);
		}
	}
	public void reqQueryShipStatusDelayRight()
	{
		// Polling runs only while the right ship status is 1. Each call re-posts 883 after 1000
		// ms.
		if(1 != m_bShipStatusRight)
		{
			return;
		}
		reqQueryShipStatusWhenShipRight();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(883);
			m_ReceiveHandler.sendEmptyMessageDelayed(883, 1000);
		}
	}
	/**
	 * 移除查询出货状态的消息
	 */
	public void removeQueryShipStatusRight()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(883);
		}
	}
	/***********************************************上面是查询出货状态，查询一次时间为1秒**********************************************************/

	/***********************************************下面是查询货道是否繁忙，查询一次时间为1秒**********************************************************/
	/**
	 * 机器繁忙时，每1秒查询一次机器状态，直到可以执行后面发送的指令
	 * @param bNextCmd 之后要执行的指令
     */
	public void reqQueryStatusBusyDelay(int bNextCmd)
	{
		// Polling runs only while the left query status is 2. arg1 carries bNextCmd so the next
		// 849 tick can pass it back into this method.
		if(2 != m_iQueryStatus)
		{
			return;
		}
		m_iNextCmd = bNextCmd;
		reqQueryStatus(false);
		if(m_ReceiveHandler != null)
		{
			Message msgQuery = m_ReceiveHandler.obtainMessage();
			msgQuery.what = 849;
			msgQuery.arg1 = bNextCmd;
			m_ReceiveHandler.removeMessages(849);
			m_ReceiveHandler.sendMessageDelayed(msgQuery, 1000);
		}
	}
	public void removeQueryStatus()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(849);
		}
	}
	public void reqQueryStatusBusyDelayRight(int bNextCmd)
	{
		// Polling runs only while the right query status is 2. It writes the shared m_iNextCmd.
		if(2 != m_iQueryStatusRight)
		{
			return;
		}
		m_iNextCmd = bNextCmd;
		reqQueryStatusRight(false);
		if(m_ReceiveHandler != null)
		{
			Message msgQueryRight = m_ReceiveHandler.obtainMessage();
			msgQueryRight.what = 884;
			msgQueryRight.arg1 = bNextCmd;
			m_ReceiveHandler.removeMessages(884);
			m_ReceiveHandler.sendMessageDelayed(msgQueryRight, 1000);
		}
	}
	public void removeQueryStatusRight()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(884);
		}
	}
	/***********************************************上面是查询货道是否繁忙，查询一次时间为1秒**********************************************************/

	/***********************************************下面是查询商品是否已取走**********************************************************/
	/**
	 * 每1秒查询一次商品取货状态
	 */
	public void reqQueryTakeGoodsStatusDelay()
	{
		// Polling runs only while m_iQueryStatus is 3. Each call re-posts 850 after 1000 ms.
		if(3 != m_iQueryStatus)
		{
			return;
		}
		reqQueryTakeGoodsStatus();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(850);
			m_ReceiveHandler.sendEmptyMessageDelayed(850, 1000);
		}
	}
	/**
	 * 移除查询取货状态的消息
	 */
	public void removeQueryTakeGoodsStatus()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(850);
		}
	}
	/**
	 * 每1秒查询一次商品取货状态
	 */
	public void reqQueryTakeGoodsStatusDelayRight()
	{
		// This checks m_iQueryStatus and calls reqQueryTakeGoodsStatus, then re-posts on its own
		// code 889.
		if(3 != m_iQueryStatus)
		{
			return;
		}
		reqQueryTakeGoodsStatus();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(889);
			m_ReceiveHandler.sendEmptyMessageDelayed(889, 1000);
		}
	}
	/**
	 * 移除查询取货状态的消息
	 */
	public void removeQueryTakeGoodsStatusRight()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(889);
		}
	}
	/***********************************************上面是查询商品是否已取走**********************************************************/

	/***********************************************下面是查询某一个货道的整体状态**********************************************************/
	/**
	 * 查询某一个货道的状态，boardGrp为0时用左边的消息，为1时用右边的消息
	 * @param boardGrp 板子组号
	 */
	public void reqQueryStatus(int slotNo, byte boardGrp)
	{

		if(m_WriteThread == null)
			return;
		// A boardGrp of 0 uses the left message and command 825, and 1 uses the right message and
		// command 886. Any other value does nothing.
		if(0 == boardGrp)
		{
			if(m_WriteThread.isBusy())
			{
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo, 825, 20, -1, -1, boardGrp, 2000);
				return;
			}
			m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo, 825, 10, -1, false, boardGrp, 1000);
			// -1 marks a plain status query with no command queued after it.
			m_iNextCmd = -1;
			reqQueryStatus();
		}
		else if(1 == boardGrp)
		{

			if(m_WriteThread.isBusy())
			{
				sendBusyMessage(m_currentSendMsgRight.getSlotNo(), m_currentSendMsgRight.getPayMethod(), slotNo, 886, 20, -1, -1, boardGrp, 2000);
				return;
			}
			m_currentSendMsgRight = getCurrentMessage(false, m_currentSendMsgRight.getSlotNo(), m_currentSendMsgRight.getPayMethod(), slotNo, 886, 10, -1, false, boardGrp, 1000);
			m_iNextCmd = -1;
			reqQueryStatusRight();
		}
	}


	/***********************************************下面是控制取货门的开启与关闭**********************************************************/
	/**
	 * 发取货门开启与关闭指令
	 * @param flag true表示开启，false表示关闭
	 * @param checkID 查询找到货的编号
	 * @param boardGrp 板子组号
	 */
	public void reqSetTakeGoodsDoorControl(boolean flag,int checkID, byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), checkID, 827, 20, -1, flag, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), checkID, 827, 20, -1, flag, boardGrp, 2000);
		// The door command is queued behind a status query. m_bDoorControl records the direction:
		// 1 to open, 2 to close.
		m_iNextCmd = 827;
		if(flag)
		{
			m_bDoorControl = 1;
		}
		else
		{
			m_bDoorControl = 2;
		}
		reqQueryStatus();
	}

	/***********************************************上面是控制门是否打开**********************************************************/
}
