package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Drives one controller through its write thread. Most requests first send a status query and
 * record in m_iNextCmd which command to run once that query completes.
 */
public class DriveControlHfDoub
{
	// 隔板控制 (开: 0, 关: 1)
	private volatile byte m_bClapBoardControl = -1;

	/**
	 * These hold the arguments for the command queued in m_iNextCmd, because that command is only
	 * sent after the status query. -1 means unset.
	 */
	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;
	private volatile int m_iParmAddr = -1;
	private volatile int m_iParmValue = -1;
	private volatile int m_iSetId = -1;
	private volatile int m_iCmdType = -1;

	// 状态查询完成后要执行的命令
	private volatile int m_iNextCmd = -1;
	
	// 当前需要发送的(发送)消息缓存
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	private WriteThread m_WriteThread = null;

	/**
	 * 请求移动到指定层
	 * 
	 * @param iFloor  移动的层次
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqLifterUp(int iFloor, int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		// While busy, a busy reply is built from the in-flight message's slot and pay method, and
		// m_currentSendMsg is left unchanged so the in-flight command keeps its message.
		if (m_WriteThread.isBusy()) 
		{ // 处在忙状态, 则立即返回提示符
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					828, 20, iFloor, -1, boardNo, 2000L);
			return;
		}		

		// Slot and pay method carry over from the previous message. Only the serial number,
		// command and board change.
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				828, 20, iFloor, -1, boardNo, 2000L);

		// A negative floor returns after m_currentSendMsg has already been replaced, so neither a
		// query nor a next command is set.
		if( iFloor < 0)
		{
			return;
		}
		
		m_iNextCmd = 828;
		
		m_iFloor = iFloor;

		reqQueryStatus(); // 先进行状态的查询
	}

	/**
	 * 升降机回原位
	 * 
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqLifterBackHome(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					829, 20, -1, -1, boardNo, 2000L);
			return;
		}		
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				829, 20, -1, false, boardNo, 2000L);
		
		m_iNextCmd = 829;

		reqQueryStatus();
	}

	/**
	 * 打开关闭隔板
	 * 
	 * @param bOpenClose true 开，false 关
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetClapboardSwitch(boolean bOpenClose, int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					830, 20, -1, bOpenClose, boardNo, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				830, 20, -1, bOpenClose, boardNo, 2000L);
		
		m_iNextCmd = 830;
		
		if (bOpenClose) {
			// Stored as 0 for open and 1 for closed, matching the field's encoding.
			m_bClapBoardControl = 0;
		}
		else {
			m_bClapBoardControl = 1;
		}		
		
		reqQueryStatus();
	}

	/**
	 * 打开制冷
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqCoolOpen(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					831, 20, -1, -1, boardNo, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				831, 20, -1, -1, boardNo, 2000L);
		m_iNextCmd = 831;
		
		reqQueryStatus();
	}

	/**
	 * 开启制冷
	 * @param temp 制冷温度
	 */
	public void setCoolOpen(int serialNo, byte boardNo, int temp)
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setCoolOpen", "setCoolOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);
		// Unlike the req* methods, isCanSet() is checked before the write thread. A refusal
		// returns without a busy reply.
		if(!isCanSet())
		{
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					895, 40, temp, false, boardNo, 5000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setCoolOpen", "setCoolOpen in () serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				895, 20, temp, -1, boardNo, 2000L);
		
		m_iCmdType= 895;
		// The temperature is written first as command 895. Command 897 (start temperature control)
		// is queued to follow it.
		m_iNextCmd = 897;
		
		setControlTemp(temp, 895, boardNo);
	}

	/**
	 * 设置开启控温
	 * @param serialNo
	 * @param boardNo
	 */
	private void setTempCoolControlOpen(int serialNo, byte boardNo, int temp)
	{
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(!isCanSet())
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				897, 20, -1, -1, boardNo, 2000L);

		// After temperature control starts, the cooling path continues with 871 and the heating
		// path with 872.
		m_iNextCmd = 871;

		// setTempControl sets m_iCmdType to 897 itself, so this path needs no assignment here.
		setTempControl(serialNo, boardNo);
	}

	/**
	 * 设置开启控温
	 * @param serialNo
	 * @param boardNo
	 */
	private void setTempHeatControlOpen(int serialNo, byte boardNo, int temp)
	{
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(!isCanSet())
		{
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				897, 20, -1, -1, boardNo, 2000L);

		m_iCmdType = 897;
		m_iNextCmd = 872;

		setTempControl(serialNo, boardNo);
	}


	/**
	 * 开启制热
	 * @param temp 制热温度
	 */
	public void setHeatOpen(int serialNo, byte boardNo, int temp)
	{
		if(!isCanSet())
		{
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					896, 40, temp, false, boardNo, 5000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setHeatOpen", "setHeatOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				896, 20, temp, -1, boardNo, 2000L);
		
		m_iCmdType= 896;
		// Heating uses the same follow-up (897) as cooling. They differ only in the command passed
		// to setControlTemp.
		m_iNextCmd = 897;
		
		setControlTemp(temp, 896, boardNo);
	}
	
	private void setTempControl(int serialNo, byte boardNo)
	{
		if(null == m_WriteThread)
		{
			return;
		}
		
		// A busy thread here drops the request without a busy reply, so callers get no signal that
		// it was skipped.
		if (m_WriteThread.isBusy())
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempControl", "setTempControl() serptGrp: " +
				serialNo + " boardGrp: " + boardNo);

		m_iCmdType = 897;

		//启动控温
		// 对底板格子进行操作	
		byte[] btCmdDataArr = new byte[6]; 
	
		// Each value is followed by its bitwise complement. For example, board 0x01 gives 0x01
		// 0xFE, the 0xCC/0x33 pair follows, and 0x01 (start) is paired with 0xFE.
		btCmdDataArr[0] = boardNo; 
		btCmdDataArr[1] = (byte) ~boardNo;
		btCmdDataArr[2] = (byte) 0xCC; 
		btCmdDataArr[3] = 0x33;
		btCmdDataArr[4] = 0x01;

		btCmdDataArr[5] = (byte) 0xFE;

		writeData(897, btCmdDataArr);
	}
	
	/**
	 * 打开制热
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqHeatOpen(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					832, 20, -1, -1, boardNo, 2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				832, 20, -1, false, boardNo, 2000L);
		m_iNextCmd = 832;
		reqQueryStatus();
	}

	/**
	 * 关闭控温
	 * @param serialNo
	 * @param boardNo
	 */
	public void setTempControlClose(int serialNo, byte boardNo)
	{
		if(!isCanSet())
		{
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					898, 40, -1, false, boardNo, 5000L);
			return;
		}		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempControlClose", "setTempControlClose() serptGrp: " +
				serialNo + " boardGrp: " + boardNo);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				898, 20, -1, false, boardNo, 2000L);

		m_iCmdType = 898;
		// 对底板格子进行操作
		byte btCmdDataArr[] = new byte[6];

		btCmdDataArr[0] = boardNo;
		btCmdDataArr[1] = (byte) ~boardNo;
		btCmdDataArr[2] = (byte) 0xCC;
		btCmdDataArr[3] = 0x33;
		// 0x00 means stop, followed by its complement 0xFF. This is the same layout as the start
		// frame in setTempControl.
		btCmdDataArr[4] = 0x00;

		btCmdDataArr[5] = (byte) 0xFF;

		writeData(898, btCmdDataArr);
	}

	/**
	 * This does the same as the public overload, but the serial number comes from
	 * newMsg.getSerialType() and the board from newMsg.getBoardGrp().
	 */
	private void setTempControlClose(MsgToSend newMsg)
	{
		if(!isCanSet())
		{
			return;
		}

		if(null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),newMsg.getSerialType(),
					898, 40, -1, false, newMsg.getBoardGrp(), 5000L);
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempControlClose", "setTempControlClose() serptGrp: " +
				newMsg.getSerialType() + " boardGrp: " + newMsg.getBoardGrp());

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), newMsg.getSerialType(),
				898, 20, -1, false, newMsg.getBoardGrp(), 2000L);

		m_iCmdType = 898;
		// 对底板格子进行操作
		byte btCmdDataArr[] = new byte[6];

		btCmdDataArr[0] = newMsg.getBoardGrp();
		btCmdDataArr[1] = (byte) ~newMsg.getBoardGrp();
		btCmdDataArr[2] = (byte) 0xCC;
		btCmdDataArr[3] = 0x33;
		btCmdDataArr[4] = 0x00;

		btCmdDataArr[5] = (byte) 0xFF;

		writeData(898, btCmdDataArr);
	}
	
	/**
	 * 关闭制热或制冷，同关闭控温
	 * @param serialNo
	 * @param boardGrpNo
	 */
	public void reqCoolAndHeatClose(int serialNo, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "reqCoolAndHeatClose", "serptGrp: " + serialNo + " boardGrpNo: " + boardGrpNo);
		
		// Cooling and heating share one stop frame, so closing either one stops temperature
		// control.
		setTempControlClose(serialNo, boardGrpNo);
	}
	
	/**
	 * 清除故障
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqClearFaults(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					834, 20, -1, -1, boardNo, 2000L);
			return;
		}		
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				834, 20, -1, false, boardNo, 2000L);
		
		m_iNextCmd = 834;

		reqQueryStatus();
	}

	/**
	 * 查询参数
	 * @param iParameterID
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqQueryParameters(int iParameterID, int serialNo, byte boardNo) {
		// A negative ID is rejected before the write thread is checked, so no busy reply is sent
		// for it.
		if (iParameterID < 0) return;
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					835, 20, iParameterID, -1, boardNo, 2000L);
			return ;
		}		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				835, 20, iParameterID, false, boardNo, 2000L);
		
		m_iNextCmd = 835;
		
		m_iParmAddr = iParameterID;
				
		reqQueryStatus();
	}

	/**
	 * 查询驱动板
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqQueryDriverBoard(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					836, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				836, 20, -1, false, boardNo, 2000L);
		
		m_iNextCmd = 836;

		reqQueryStatus();
	}

	/**
	 * 设置开关输出状态
	 * @param in
	 * @param out
	 * @param serialNo	
	 * @param boardNo
	 */
	public void reqSetSwitchOutPutStatus(int in, int out, int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					837, 20, in, out, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				837, 20, in, out, boardNo, 2000L);
		
		m_iNextCmd = 837;

		reqQueryStatus();
	}

	/**
	 * 设置ID号
	 * @param id
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetId(int id, int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					838, 20, id, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				838, 20, id, false, boardNo, 2000L);

		m_iNextCmd = 838;
		
		m_iSetId = id;

		reqQueryStatus();
	}

	/**
	 * 设置灯光动作组
	 * @param lightNum
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetLightOutStep(int lightNum, int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					839, 20, lightNum, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				839, 20, lightNum, -1, boardNo, 2000L);
		
		m_iNextCmd = 839;
		
		m_iParmValue = lightNum;

		reqQueryStatus();
	}

	/**
	 * 设置参数函数
	 * @param iParameterID
	 * @param iValue		参数的值
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetParameters(int iParameterID, int iValue, int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					840, 20, iParameterID, iValue, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				840, 20, iParameterID, iValue, boardNo, 2000L);

		
		m_iNextCmd = 840;
		
		m_iParmAddr = iParameterID;
		m_iParmValue = iValue;

		reqQueryStatus();
	}

	/**
	 * 驱动板恢复出厂设置
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqFactoryReset(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					841, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				841, 20, -1, -1, boardNo, 2000L);
		
		m_iNextCmd = 841;

		reqQueryStatus();
	}

	/**
	 * 光电检测函数
	 */
	public void reqLightDetect(int iBanNum, int iDirection, int serialNo, byte boardNo)
	{
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					842, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				842, 20, iBanNum, iDirection, boardNo, 2000L);

		
		m_iNextCmd = 842;
	
		m_iFloor = iBanNum;
		m_iDirection = iDirection;

		reqQueryStatus();
	}

	/**
	 * 根据参数进行光电检测
	 * @param checkName
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqLightDetect(String checkName, int serialNo, byte boardNo) {
		// Entry i of LIGHT_CHECK_SELECT maps to (i / 2 + 1, i % 2). For example, entry 5 maps to
		// (3, 1). A name that matches no entry does nothing.
		if (checkName == null || checkName.length() < 1) return;
		
		if (checkName.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, serialNo, boardNo);
		}
	}

	/**
	 * 出货检测
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqShipDetect(int serialNo, byte boardNo) {
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					843, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				843, 20, -1, -1, boardNo, 2000L);
		
		m_iNextCmd = 843;

		reqQueryStatus();
	}
	
	/**
	 * 出货时查询状态
	 */
	private void reqQueryShipStatusWhenShip()
	{
		// Once the query completes during shipping, 846 runs next. The right-side variant queues
		// 881 instead.
		m_iNextCmd = 846;
		reqQueryStatus(false);
	}
	
	/**
	 * 出货时查询右边状态
	 */
	private void reqQueryShipStatusWhenShipRight()
	{
		m_iNextCmd = 881;
		reqQueryStatusRight(false);
	}
	
	/**
	 * 获得取货状态
	 */
	private void reqQueryTakeGoodsStatus()
	{
		// -1 leaves nothing to run after the query, so only the status itself is wanted.
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	/**
	 * 获得取货右边状态
	 */
	private void reqQueryTakeGoodsStatusRight()
	{
		m_iNextCmd = -1;
		reqQueryStatusRight(false);
	}
	
	/**
	 * 查询状态
	 */
	private void reqQueryStatus(boolean isApplication) {
		// 处在忙状态之中，不能执行当前操作
		if (null == m_WriteThread) return;		
		// When busy, this returns silently and leaves m_iCmdType unchanged, so it keeps describing
		// the frame that is already in flight.
		if (m_WriteThread.isBusy()) return;

		// Recorded before writing so that writeData and any reply handling see which frame is
		// outstanding.
		m_iCmdType = 825;
		
		byte sendBufTmp[] = new byte[7];
		
		sendBufTmp[0] = 0x02;
		sendBufTmp[1] = 0x03;
		sendBufTmp[2] = 0x01;
		sendBufTmp[3] = 0x00;
		sendBufTmp[4] = 0x00;
		sendBufTmp[5] = 0x03;
		// The final byte comes from getCheckXorData over the six bytes before it. If any earlier
		// byte changes, this byte must stay last and take the new values.
		sendBufTmp[6] = getCheckXorData(sendBufTmp[0], sendBufTmp[1], sendBufTmp[2], sendBufTmp[3], sendBufTmp[4], sendBufTmp[5]);
		
		writeData(m_iCmdType,sendBufTmp);	
	}
	
	/**
	 * 查询右边状态
	 */
	private void reqQueryStatusRight(boolean isApplication) {
		// 处在忙状态之中，不能执行当前操作
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) return;

		m_iCmdType = 886;
		
		byte sendBufTmp[] = new byte[7];
		
		sendBufTmp[0] = 0x02;
		sendBufTmp[1] = 0x03;
		sendBufTmp[2] = 0x01;
		// Differs from the left-side query only in bytes 3 and 4 (0x01 instead of 0x00) and in the
		// command type 886.
		sendBufTmp[3] = 0x01;
		sendBufTmp[4] = 0x01;
		sendBufTmp[5] = 0x03;
		sendBufTmp[6] = getCheckXorData(sendBufTmp[0], sendBufTmp[1], sendBufTmp[2], sendBufTmp[3], sendBufTmp[4], sendBufTmp[5]);
		
		writeData(m_iCmdType,sendBufTmp);	
	}
	
}
