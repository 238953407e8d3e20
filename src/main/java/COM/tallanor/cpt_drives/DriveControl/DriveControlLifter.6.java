package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * @ClassName DriveControlLifter
 * @Description 本类主要是针对电梯的类封装的相关处理
 */
public class DriveControlLifter {
	
	/**
	 * 用于储存开取货门的状态。
	 *  -1，表示没有取货门命令需要发送
	 *  1,  表示需要设置取货门打开的命令
	 *  2,  表示需要设置取货门锁定的命令
	 */
	private volatile byte m_bDoorControl = -1;
	
	/**
	 * 用于出货的时候储存取开门状态。
	 *  -1，表示没有取货门命令需要发送
	 *  1,  表示需要设置取货门打开的命令
	 *  2,  表示需要设置取货门锁定的命令
	 */
	private volatile byte m_bDoorControlShip = -1;
	
	/**
	 * 用于出货测试的时候储存取开门状态。
	 *  -1，表示没有取货门命令需要发送
	 *  1,  表示需要设置取货门打开的命令
	 *  2,  表示需要设置取货门锁定的命令
	 */
	private volatile byte m_bDoorControlShipTest = -1;
	
	/**
	 * 用于储存挡板的状态。
	 *  -1， 表示没有挡板命令需要发送
	 *  0,   表示设置为挡板打开
	 *  1,   表示设置为挡板关闭
	 */
	private volatile byte m_bClapBoardControl = -1;
	
	/**
	 * 长时间电梯没有触发取货（分钟）
	 */
	private volatile long m_iUpNoBuyMinutTime = -1;
	
	/**
	 * 电梯最后一次触发的时间。这个变量用于判断是否需要进行电梯超时未使用下去的处理
	 *(-1表示没有控制)
	 */
	private volatile long m_lLastLifterUpTime = -1;
	
	
	/**
	 * 电梯楼层
	 */
	private volatile int m_iFloor = -1;
	
	/**
	 * 设置皮带灯光方向
	 */
	private volatile int m_iDirection = -1;
	
	/**
	 * 待发送的参数地址
	 */
	private volatile int m_iParmAddr = -1;
	
	/**
	 * 参数要设置的参数值或者灯光步骤
	 */
	private volatile int m_iParmValue = -1;
	
	/**
	 * 取货门板ID
	 */
	private volatile int m_iSetId = -1;
	
	/**
	 * 当前需要发送的指令
	 */
	private volatile int m_iCmdType = -1;
	
	/**
	 * 下一条要执行的命令
	 */
	private volatile int m_iNextCmd = -1;
	
	/**
	 * 发货货道
	 */
	private volatile int m_iShipSlotNo = 0;
	
	/**
	 * This starts as an empty message rather than null, so the first request can read its slot
	 * number and pay method. volatile makes a replaced message visible to other threads. However,
	 * the several fields one request updates are not changed as one atomic step.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * 发送的串口对象，用于管理所有发送的串口指令
	 */
	private WriteThread m_WriteThread = null;
	
	
	/**
	 * 发送取货门开门命令。 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param bDoorOpenFlag        true:打开取货门， false：锁定取货门
	 * @param iSerialType          串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp            控制板分组
	 */
	public void reqSetTakeGoodsDoorControl(boolean bDoorOpenFlag, int iSerialType, byte iBoardGrp) {
		// Until a write thread is set, every request method is a silent no-op.
		if(this.m_WriteThread == null) {
			return;
		}
		
		// When the writer is busy, the request is reported through sendBusyMessage and then
		// dropped. No flag, next command or current message changes, so the caller must send it
		// again later. Every request method below follows this pattern.
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 127, 20,  -1, bDoorOpenFlag, iBoardGrp, 2000);
			return;
		}
		
		// The new message keeps the slot number and pay method of the previous one. Only the
		// serial type, command code, parameters and board group come from this call.
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 127, 20, -1, bDoorOpenFlag, iBoardGrp, 2000);
		
		m_iNextCmd = 127;
		
		// 1，打开取货门
		if (bDoorOpenFlag) {
			m_bDoorControl = 1;
		} 
		// 2，锁定取货门
		else {
			m_bDoorControl = 2;
		}
		
		this.reqQueryStatus();
	}
	
	/**
	 * 出货时发送取货门开门命令。 该函数设置标识符后，由 reqSetTakeGoodsDoorControlShip()发送命令
	 * @param bDoorOpenFlag        true:打开取货门， false：锁定取货门
	 * @param iSerialType          串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp            控制板分组
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean bDoorOpenFlag, int iSerialType, byte iBoardGrp) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 185, 20,  -1, bDoorOpenFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 185, 20, -1, bDoorOpenFlag, iBoardGrp, 2000);
		
		// 1，打开取货门
		if (bDoorOpenFlag) {
			m_bDoorControlShip = 1;
		} 
		// 2，锁定取货门
		else {
			m_bDoorControlShip = 2;
		}
		
		// This sets the ship-door flag and then calls the no-argument overload instead of the
		// status query. m_iNextCmd is not touched on this path.
		this.reqSetTakeGoodsDoorControlShip();
	}
	
	/**
	 * 出货测试时发送取货门开门命令。 该函数设置标识符后，由 reqSetTakeGoodsDoorControlShipTest()发送命令
	 * @param bDoorOpenFlag        true:打开取货门， false：锁定取货门
	 * @param iSerialType          串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp            控制板分组
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean bDoorOpenFlag, int iSerialType, byte iBoardGrp) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 186, 20,  -1, bDoorOpenFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 186, 20, -1, bDoorOpenFlag, iBoardGrp, 2000);
		
		// 1，打开取货门
		if (bDoorOpenFlag) {
			m_bDoorControlShipTest = 1;
		} 
		// 2，锁定取货门
		else {
			m_bDoorControlShipTest = 2;
		}
		
		// This sets the ship-test door flag and then calls the no-argument overload instead of the
		// status query. m_iNextCmd is not touched on this path.
		this.reqSetTakeGoodsDoorControlShipTest();
	}
	
	/**
	 * 发送电梯楼层命令。该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iFloor                     楼层
	 * @param iSerialType                串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp                  控制板分组
	 */
	public void reqLifterUp(int iFloor, int iSerialType, byte iBoardGrp) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 128, 20,  iFloor, -1, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 128, 20,  iFloor, -1, iBoardGrp, 2000);
		
		// A negative floor is checked only after the current message has been replaced. It
		// therefore still changes m_currentSendMsg, but queues no command and sends no query.
		if (iFloor < 0) {
			return;
		}
		
		m_iNextCmd = 128;
		this.m_iFloor = iFloor;
		this.reqQueryStatus();
	}
	
	/**
	 * 发送电梯回到原点命令。该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp                串口类型 ，如 出货串口，辅助串口
	 * @param boardGrpNo              控制板分组
	 */
	public void reqLifterBackHome(int serptGrp, byte boardGrpNo) { 
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 129, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 129, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 129;
		this.reqQueryStatus();
	}
	
	/**
	 * 判断电梯长时间没有被触发取货时，是否需要进行上下去操作
	 */
	private boolean isNeedLifterUpAndBackHomeWhenNoBuy() {
		// 判断电梯是否在繁忙中
		if(this.isBusy()) {
			return false;
		}
		
		// 是否可以操作电梯
		if(!this.isCanSet()) {
			return false;
		}
		
		// 设置的未触发取货时间要大于等于1
		if(this.m_iUpNoBuyMinutTime < 1) {
			return false;
		}
		
		// 装入当前的时间
		long lTemp = System.currentTimeMillis();
		
		// The setting is in minutes. Because the field is a long, the product stays a long, so 5
		// minutes gives 5 * 60 * 1000 = 300000 ms without int overflow. Math.abs means a clock set
		// backwards also counts as elapsed time. While m_lLastLifterUpTime is still -1, the
		// difference is about the current epoch time, so the check is true as soon as the setting
		// is at least 1.
		if(Math.abs(lTemp - this.m_lLastLifterUpTime) >= this.m_iUpNoBuyMinutTime * 60 * 1000) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 当长时间，电梯没有被触发，需要进行下去
	 */
	private void reqLifterUpAndBackHomeWhenNoBuy() {
		// 判断电梯是否在繁忙中
		if(this.isBusy()) {
			return;
		}
		// 是否可以操作电梯
		if(!this.isCanSet()) {
			return;
		}
		
		// Command 121 with floor 1 is queued without refreshing m_currentSendMsg, so the query
		// goes to the board group of the last request. The null check on the write thread is left
		// to reqQueryStatus.
		this.m_iNextCmd = 121;
		// 到一楼是1
		this.m_iFloor = 1;
		this.reqQueryStatus();
	}
	
	/**
	 * 发送电梯挡板开关命令。该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param bFlag                        true:挡板打开， false：挡板关闭
	 * @param iSerialType                  串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp                    控制板分组
	 */
	public void reqSetClapboardSwitch(boolean bFlag, int iSerialType, byte iBoardGrp) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 130, 20,  -1, bFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 130, 20,  -1, bFlag, iBoardGrp, 2000);
		
		m_iNextCmd = 130;
		
		// 0,  表示设置为挡板打开
		if (bFlag) {
			// The clapboard uses 0 for open and 1 for close, unlike the door flags, which use 1
			// for open and 2 for lock.
			m_bClapBoardControl = 0;
		} 
		// 1,    表示设置为挡板关闭
		else {
			m_bClapBoardControl = 1;
		}
		
		this.reqQueryStatus();
	}
	
	/**
	 * 发送电梯打开制冷
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqCoolOpen(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 131, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 131, 20,  -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 131;

		this.reqQueryStatus();
	}
	
	/**
	 * 发送电梯打开加热
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqHeatOpen(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 132, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 132, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 132;

		this.reqQueryStatus();
	}
	
	/**
	 * 发送关闭电梯的制冷和加热
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqCoolAndHeatClose(int serptGrp, byte boardGrpNo) {
		// This method has no write-thread or busy check of its own; it depends entirely on
		// setTempControlClose.
		this.setTempControlClose(serptGrp, boardGrpNo);
	}
	
	/**
	 * 发送清除故障命令
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqClearFaults(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 134, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 134, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 134;

		this.reqQueryStatus();
	}
	
	/**
	 * 查询参数
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iParmAddr                    待发送的参数地址
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqQueryParameters(int iParmAddr, int serptGrp, byte boardGrpNo) {
		// A negative parameter address returns before anything else, without even a busy report.
		if(iParmAddr < 0) {
			return;
		}
		
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 135, 20,  iParmAddr, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 135, 20,  iParmAddr, false, boardGrpNo, 2000);
		
		m_iNextCmd = 135;
		this.m_iParmAddr = iParmAddr;
		this.reqQueryStatus();
	}
	
	/**
	 * 发送查询驱动板
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqQueryDriverBoard(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 136, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 136, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 136;
		
		this.reqQueryStatus();
	}
	
	/**
	 * 设置开关量输出状态
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param output39_32                     开关编号
	 * @param output31_24                     开关状态
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSetSwitchOutPutStatus(int output39_32, int output31_24, int serptGrp, byte boardGrpNo) {
		// The log line is written before the null and busy checks, so it appears even when nothing
		// is sent.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSetSwitchOutPutStatus", "number: "+output39_32 + " status: "+output31_24+" serptGrp: "+serptGrp+" boardGrpNo: "+boardGrpNo);
		
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 137, 20,  output39_32, output31_24, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),   serptGrp, 137, 20,  output39_32, output31_24, boardGrpNo, 2000);
		
		m_iNextCmd = 137;
		
		this.reqQueryStatus();
	}
	
	private void reqSetSwitchOutPutStatus(MsgToSend timeMsg) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(timeMsg.getSlotNo(), timeMsg.getPayMethod(), timeMsg.getSerialType(), 137, 20,  timeMsg.getPram1(), timeMsg.getPram2(), timeMsg.getBoardGrp(), 2000);
			return;
		}
		
		// The caller's object itself becomes the current message and is not copied. Later sends
		// read the board group and slot from it, and any changes the caller makes to it afterwards
		// are seen here.
		this.m_currentSendMsg = timeMsg;
		
		m_iNextCmd = 137;
		
		this.reqQueryStatus();
	}
	
	/**
	 * 设置取货门ID
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iSetId                          取货门板ID
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo 					  控制板分组号
	 */
	public void reqSetId(int iSetId, int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 138, 20,  iSetId, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 138, 20,  iSetId, false, boardGrpNo, 2000);
		
		m_iNextCmd = 138;
		m_iSetId = iSetId;
		this.reqQueryStatus();
	}
	
	/**
	 * 设置灯光步骤
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iLightOutStep                   灯光步骤
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSetLightOutStep(int iLightOutStep, int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 139, 20,  iLightOutStep, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 139, 20,  iLightOutStep, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 139;
		// The light step shares m_iParmValue with reqSetParameters, so it overwrites any parameter
		// value that is still pending.
		this.m_iParmValue = iLightOutStep;
		this.reqQueryStatus();
	}
	
	/**
	 * 根据需要设置驱动板工作的参数
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iParmAddr                             参数地址
	 * @param iParmValue                            参数值
	 * @param serptGrp                             串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSetParameters(int iParmAddr, int iParmValue, int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 140, 20,  iParmAddr, iParmValue, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 140, 20,  iParmAddr, iParmValue, boardGrpNo, 2000);
		
		m_iNextCmd = 140;
		this.m_iParmAddr = iParmAddr;
		this.m_iParmValue = iParmValue;
		this.reqQueryStatus();
	}
	
	/**
	 * 驱动板恢复出厂设置
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqFactoryReset(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 141, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 141, 20,  -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 141;
		this.reqQueryStatus();
	}
	
	/**
	 * 设置驱动板灯光检测
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iFloor                        楼层
	 * @param iDirection                    皮带运行方向
	 * @param serptGrp                          串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqLightDetect(int iFloor, int iDirection, int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 142, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 142, 20,  iFloor, iDirection, boardGrpNo, 2000);
		
		m_iNextCmd = 142;
		this.m_iFloor = iFloor;
		this.m_iDirection = iDirection;
		this.reqQueryStatus();
	}
	
	/**
	 * 设置驱动板灯光检测
	 * 根据选择项换算成楼层和方向
	 * @param strCheckSelect                  定义货道灯的说明
	 * @param serptGrp                          串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqLightDetect(String strCheckSelect, int serptGrp, byte boardGrpNo) {
		if(strCheckSelect == null) {
			return;
		}
		
		// Empty strings and strings matching no entry do nothing. Entry i maps to floor i / 2 + 1
		// and direction i % 2, so entry 5 gives floor 3, direction 1. The comparison starts at
		// entry 0, so if two entries are equal the lower index wins.
		if(strCheckSelect.length() >= 1) {
			if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[0])) {
				this.reqLightDetect(1, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[1])) {
				this.reqLightDetect(1, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[2])) {
				this.reqLightDetect(2, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[3])) {
				this.reqLightDetect(2, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[4])) {
				this.reqLightDetect(3, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[5])) {
				this.reqLightDetect(3, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[6])) {
				this.reqLightDetect(4, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[7])) {
				this.reqLightDetect(4, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[8])) {
				this.reqLightDetect(5, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[9])) {
				this.reqLightDetect(5, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[10])) {
				this.reqLightDetect(6, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[11])) {
				this.reqLightDetect(6, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[12])) {
				this.reqLightDetect(7, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[13])) {
				this.reqLightDetect(7, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[14])) {
				this.reqLightDetect(8, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[15])) {
				this.reqLightDetect(8, 1, serptGrp, boardGrpNo);
			}
		}
	}
	
	/**
	 * 设置查询驱动板出货检测
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp                             串口类型
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqShipDetect(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 143, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 143, 20,  -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 143;
		this.reqQueryStatus();
	}
	
	/**
	 * 设置货道驱动板开关量输入检测
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iIn                                   开关数检测号
	 * @param serptGrp                         串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSwitchInPutDetect(int iIn, int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 144, 20,  iIn, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 144, 20,  iIn, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 144;
		this.reqQueryStatus();
	}
	
	/**
	 * 出货时发送查询货物状态
	 */
	private void reqQueryShipStatusWhenShip() {
		// With 146, the ship-status request becomes the command that follows the status query.
		m_iNextCmd = 146;
		//取货查询
		this.reqQueryStatus(false);
	}
	
	/**
	 * 发送查询取货状态
	 */
	private void reqQueryTakeGoodsStatus() {
		// -1 leaves no command queued behind this status query.
		m_iNextCmd = -1;
		//取货查询
		this.reqQueryStatus(false);
	}
	
	
	/**
	 * 查询状态,询问控制板是否完成了前面的处理
	 * @param bSparate  未使用
	 */
	private void reqQueryStatus(boolean bSparate) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 125;

		// The flag is ignored, and the frame is the same as the one built by the no-argument
		// version.
		byte[] cTemp = new byte[7];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 3;
		//-----byte[2] 功能码
		cTemp[2] = 1;
		//-----byte[3] 分区地址 
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 控制板地址
		cTemp[4] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[5] 命令类型
		cTemp[5] = 3;
		//-----byte[6] 校验位
		cTemp[6] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5]);
		
		this.writeData(m_iCmdType, cTemp);
	}
	
	private void queryStatus(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 125;

		// This builds the same status query from the given arguments instead of the current
		// message and writes it on the given serial group. Neither m_currentSendMsg nor m_iNextCmd
		// is changed.
		byte[] cTemp = new byte[7];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 3;
		//-----byte[2] 功能码
		cTemp[2] = 1;
		//-----byte[3] 分区地址 
		cTemp[3] = boardGrpNo;
		//-----byte[4] 控制板地址
		cTemp[4] = boardGrpNo;
		//-----byte[5] 命令类型
		cTemp[5] = 3;
		//-----byte[6] 校验位
		cTemp[6] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5]);
		
		this.writeData(m_iCmdType, serptGrp, cTemp);
	}
	
	/**
	 * 查询状态,询问控制板是否完成了前面的处理
	 */
	private void reqQueryStatus() {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		// The public request methods only record the wanted command in m_iNextCmd and the related
		// fields. What they actually put on the wire is this status query, type 125.
		m_iCmdType = 125;
		
		// This builds the seven-byte status query. Bytes 3 and 4 both carry the board group of the
		// current message. The check byte covers bytes 0 to 5, so any earlier byte must be set
		// before it is computed.
		byte[] cTemp = new byte[7];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 3;
		//-----byte[2] 功能码
		cTemp[2] = 1;
		//-----byte[3] 分区地址 
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 控制板地址
		cTemp[4] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[5] 命令类型
		cTemp[5] = 3;
		//-----byte[6] 校验位
		cTemp[6] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5]);
		
		this.writeData(m_iCmdType, cTemp);
	}
	
	/**
	 * 按出货模式发送出货命令
	 * @param iShipMode                       出货模式，1,2,3,6,7 原样发送，其他按0发送
	 */
	private void reqShipWithMode(int iShipMode) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		// No ship frame is built while the current message's address number is negative.
		// m_iCmdType keeps its previous value in that case.
		if(this.m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		
		// m_iCmdType is set to 126 before the write, and both ship methods pass the same literal
		// 126 to writeData, so the two must stay equal.
		m_iCmdType = 126;
		
		int iMode;
		// Only modes 1, 2, 3, 6 and 7 are sent as given. Modes 4 and 5, negatives and anything
		// above 7 all go out as mode 0.
		if(iShipMode == 1 || iShipMode == 2 || iShipMode == 3 || iShipMode == 6 || iShipMode == 7) {
			iMode = iShipMode;
		} else {
			iMode = 0;
		}
		
		// This builds the ten-byte ship frame. Byte 4 is the slot number modulo 100, so slot 123
		// goes out as 23. Byte 7 is the sum of bytes 3 to 6, cut to a byte. For example, group 1,
		// slot 23, mode 2 and 0 give 26, while a sum of 300 wraps to 44. Byte 9 is computed by
		// getCheckXorData over bytes 0 to 8, so it must be filled last.
		byte[] cTemp = new byte[10];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 6;
		//-----byte[2] 功能码
		cTemp[2] = 2;
		//-----byte[3] 控制板分组
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 货道号
		cTemp[4] = (byte) (this.m_iShipSlotNo % 100);
		//-----byte[5] 出货模式
		cTemp[5] = (byte) iMode;
		//-----byte[6]
		cTemp[6] = 0;
		//-----byte[7] byte[3]到byte[6]的和
		cTemp[7] = (byte) (cTemp[3] + cTemp[4] + cTemp[5] + cTemp[6]);
		//-----byte[8]
		cTemp[8] = 3;
		//-----byte[9] 校验位
		cTemp[9] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5], cTemp[6], cTemp[7], cTemp[8]);
		
		this.writeData(126, cTemp);
	}
	
	/**
	 * 按行列发送出货命令
	 * @param iRow                            行
	 * @param iColumn                         列
	 * @param iType                           为1时byte[6]发送1，否则发送0
	 */
	private void reqShipWithRowColumn(int iRow, int iColumn, int iType) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		if(this.m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		
		m_iCmdType = 126;
		
		// The layout matches the mode frame, but bytes 4 and 5 take the row and column cast
		// straight to a byte. Only the low eight bits survive, so a column of 300 is sent as 44.
		// Byte 7 is again the wrapped sum of bytes 3 to 6.
		byte[] cTemp = new byte[10];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 6;
		//-----byte[2] 功能码
		cTemp[2] = 2;
		//-----byte[3] 控制板分组
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 行
		cTemp[4] = (byte) iRow;
		//-----byte[5] 列
		cTemp[5] = (byte) iColumn;
		//-----byte[6]
		if(1 == iType) {
			cTemp[6] = 1;
		} else {
			cTemp[6] = 0;
		}
		//-----byte[7] byte[3]到byte[6]的和
		cTemp[7] = (byte) (cTemp[3] + cTemp[4] + cTemp[5] + cTemp[6]);
		//-----byte[8]
		cTemp[8] = 3;
		//-----byte[9] 校验位
		cTemp[9] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5], cTemp[6], cTemp[7], cTemp[8]);
		
		this.writeData(126, cTemp);
	}

}
