package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/*
 * 货道电机控制
 */
public class DriveBaseHefanZp implements DriveBaseZp {

	/**
	 * These flags use 1 for on/open and 2 for off/closed, while m_bClapBoardControl uses 0 for
	 * open and 1 for closed. -1 means nothing has been set yet.
	 */
	public volatile byte m_bDoorControl = -1; // 开门/关门状态: 1 开门 ， 2 关门
	public volatile byte m_bDoorControlShip = -1;
	public volatile byte m_bDoorControlShipTest = -1;
	public volatile byte m_bClapBoardControl = -1;
	/***********************************************/
	public volatile int m_iFloor = -1; // 层号设置
	public volatile int m_iParmAddr = -1; // 查询参数地址/设置参数地址
	public volatile int m_iParmValue = -1; // 参数值
	public volatile int m_iSetId = -1; // 设置ID

	/***********************************************/
	protected volatile int m_iCurrentSeriGrp = -1; // 当前所发的目标串口
	protected volatile int m_iNextCmd = -1; // 下条命令

	/**************************************************************************************/

	protected volatile int m_iQueryStatus = -1;	// 状态:普通命令
	protected volatile int m_bShipStatus = -1;	// 状态:出货命令
	protected volatile int m_bShipTestStatus = -1;	// 状态:测试命令

	
	protected volatile int m_iShipTestSlotNo = -1;

	protected volatile long m_lLastToShipTime = -1L;// 最后出货同步时间
	private volatile boolean m_isToShip = false;// 是否出货/出货上报

	/**
	 * Slot number and pay method carry over from one command to the next. Each request rebuilds
	 * this message from the previous one's getSlotNo() and getPayMethod(), so replacing it with a
	 * message that has other values changes what later commands send.
	 */
	protected volatile MsgToSend m_currentSendMsg = new MsgToSend();	// 当前发送正在执行的命令
	protected Handler m_ReceiveHandler = null;// 处理Handler
	protected WriteThread m_WriteThread = null;// 写线程

	public void shipTest(int serialGrp, int iSoltNo, int bPayMethod, byte bDeviceId, int iTemperature, int iTolid,
						 int iRowCol, int iShipTimeOut) {
		// 如果程序正在进行中/断开连接退出
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送线程忙，则应答忙 需要等待消息，需要通知此次的串口组
		if (m_WriteThread.isBusy() == true) {

			// The busy path only reports the rejection. It leaves m_currentSendMsg, m_iNextCmd and
			// the ship flags as they were, so the running command is undisturbed.
			sendBusyMessage(serialGrp,
					1750,
					iSoltNo, bPayMethod, 30, false, bDeviceId, 3000L,
					m_currentSendMsg.getPayMethod(), iTemperature, iTolid, iRowCol, iShipTimeOut);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(serialGrp,
				1750,
				iSoltNo, bPayMethod, 20,
				false, bDeviceId, 2000L,
				m_currentSendMsg.getPayMethod(), iTemperature, iTolid, iRowCol, iShipTimeOut);

		// These writes are separate volatile stores. Another thread can see the new message before
		// the new next command, because volatile gives visibility but not atomicity across fields.
		m_iCurrentSeriGrp = serialGrp;
		// Clears the previous test result so that a stale status is not read as the outcome of
		// this test.
		m_bShipTestStatus = -1;
		m_iNextCmd = 1750;
		// The handler gets the slot and the message before polling starts. Without a handler, the
		// test still runs, only without this notice.
		if (m_ReceiveHandler != null) {
			
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1737;
			msg.arg1 = iSoltNo;
			msg.arg2 = 1;

			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		m_iShipTestSlotNo = iSoltNo;
		m_isToShip = true;
		m_lLastToShipTime = System.currentTimeMillis();
		reqQueryStatus();
	}

	/**
	 * Unlike the public overload, a busy thread makes this return silently with no busy report. It
	 * also dereferences m_WriteThread without a null check, so callers must only reach it while
	 * the thread exists.
	 */
	private void shipTest(int bStatus, byte isDoor) {
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {
			return;
		}
	
		m_iNextCmd = 1750;
		m_isToShip = true;
		m_lLastToShipTime = System.currentTimeMillis();
		queryStatus(bStatus, isDoor);
	}

	public void reqQueryShipStatusDelay() {
		// Polling stops while m_iQueryStatus is 1. Removing any pending 1738 before posting keeps
		// at most one poll queued, so repeated calls do not stack into several 500 ms timers.
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipStatusWhenShip();
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1738);
			m_ReceiveHandler.sendEmptyMessageDelayed(1738, 500);
		}
	}

	public void removeQueryShipStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1738);
		}
	}

	public void reqQueryShipTestStatusDelay() {
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipTestStatusWhenShip();
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1741);
			m_ReceiveHandler.sendEmptyMessageDelayed(1741, 500);
		}
	}

	public void removeQueryShipTestStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1741);
		}
	}
	
	public void reqQueryDoorShipStatusDelay(){
		// Door polling for a shipment runs only while m_bShipStatus is 1. Each call sets the next
		// command to 9 before querying.
		if (1 != m_bShipStatus) {
			return;
		}
		
		m_iNextCmd = 9;
		reqQueryStatus(false);
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1767);
			m_ReceiveHandler.sendEmptyMessageDelayed(1767, 500);
		}
	}
	
	public void removeQueryDoorShipStatus(){
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1767);
		}
	}

	public void reqQueryStatusBusyDelay(int iNextCmd) {
		// The busy retry runs only while m_iQueryStatus is 2. The retry message carries iNextCmd
		// in arg1, so the delayed handler knows which command to retry.
		if (2 != m_iQueryStatus) {
			return;
		}
		m_iNextCmd = iNextCmd;
		reqQueryStatus(false);
		
		if (m_ReceiveHandler != null) {
			Message tmpMsg = m_ReceiveHandler.obtainMessage();
			tmpMsg.what = 1739;
			tmpMsg.arg1 = iNextCmd;
			// The message obtained above is not queued yet, so this removal clears only the older
			// pending retry, never tmpMsg.
			m_ReceiveHandler.removeMessages(1739);
			m_ReceiveHandler.sendMessageDelayed(tmpMsg, 500);
		}
	}

	public void removeQueryStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1739);
		}
	}

	public void reqQueryTakeGoodsStatusDelay() {
		// 不在取货阶段
		if (3 != m_iQueryStatus) {
			return;
		}
		reqQueryTakeGoodsStatus();
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1740);
			m_ReceiveHandler.sendEmptyMessageDelayed(1740, 500);
		}
	}

	public void removeQueryTakeGoodsStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1740);
		}
	}

	/*****************************************************************************/

	// 查询状态
	public void reqQueryStatus(int serialGrp, byte bDeviceId) {

		// Like every request here, a missing write thread drops the call silently, with no busy
		// report and no state change.
		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			// 查询失败,
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1710, 20, -1, -1, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1710, 10, -1, false, bDeviceId, 1000L);
		reqQueryStatus();

	}
	
	/**
	 * Replaces the current message wholesale with the caller's, including board group and serial
	 * type, instead of carrying slot and pay method forward.
	 */
	private void reqQueryStatus(MsgToSend pMsgToSend) {

		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			// 查询失败,
			sendBusyMessage(pMsgToSend.getSlotNo(), pMsgToSend.getPayMethod(),
					pMsgToSend.getSerialType(),
					1710, 20, -1, -1,
					pMsgToSend.getBoardGrp(), 2000L);
			return;
		}
		// Assigned only after the busy check, so a rejected call leaves the running command's
		// message in place.
		m_currentSendMsg = pMsgToSend;
		// 更新命令
		reqQueryStatus();

	}

	// 取货门控制
	public void reqSetTakeGoodsDoorControl(boolean dSwitch, int serialGrp, byte bDeviceId) {

		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			// 查询失败,
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1712, 20, -1, dSwitch, bDeviceId, 2000L);
			return;

		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1712, 20, -1, dSwitch, bDeviceId, 2000L);

		m_iNextCmd = 1712;
		if (dSwitch) {
			m_bDoorControl = 1;
		} else {
			m_bDoorControl = 2;
		}

		reqQueryStatus();

	}

	// 取货门控制发货用
	private void reqSetTakeGoodsDoorControlShip(boolean dSwitch, int serialGrp, byte bDeviceId) {

		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1765, 20, -1, dSwitch, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1765, 20, -1, dSwitch, bDeviceId, 2000L);

		// The ship variant writes its own field, so a shipment door command never overwrites
		// m_bDoorControl used by the manual door command.
		if (dSwitch) {
			m_bDoorControlShip = 1;
		} else {
			m_bDoorControlShip = 2;
		}
		reqSetTakeGoodsDoorControlShip();
	}

	private void reqSetTakeGoodsDoorControlShipTest(boolean dSwitch,
			int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1766, 20, -1, dSwitch,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1766, 20, -1, dSwitch,
				bDeviceId, 2000L);

		// Kept apart from both m_bDoorControl and m_bDoorControlShip, so a test door command does
		// not disturb either.
		if (dSwitch) {
			m_bDoorControlShipTest = 1;
		} else {
			m_bDoorControlShipTest = 2;
		}

		reqSetTakeGoodsDoorControlShipTest();
	}

	// 提升机上升到某个层，额外获取当前层号及状态情况
	public void reqLifterUp(int iFloor, int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1713, 20, iFloor, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1713, 20, iFloor, -1,
				bDeviceId, 2000L);
		// A negative floor has already replaced m_currentSendMsg by this point, but it leaves
		// m_iNextCmd and m_iFloor unchanged and sends nothing.
		if (iFloor < 0) {
			return;
		}
		m_iNextCmd = 1713;
		m_iFloor = iFloor;
		reqQueryStatus();
	}

	// 提升机复位
	public void reqLifterBackHome(int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1714, 20, -1, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1714, 20, -1, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1714;
		reqQueryStatus();
	}

	// 挡板打开关闭
	public void reqSetClapboardSwitch(boolean dSwitch, int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1715, 20, -1, dSwitch, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1715, 20, -1, dSwitch,
				bDeviceId, 2000L);
		m_iNextCmd = 1715;

		// Opening writes 0 and closing writes 1, the reverse of the 1/2 coding used for the door
		// fields.
		if (dSwitch) {
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}

		reqQueryStatus();
	}

	// 制冷开
	public void reqCoolOpen(int serialGrp,byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1716, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1716, 20, -1, -1, bDeviceId,
				2000L);
		m_iNextCmd = 1716;

		reqQueryStatus();
	}

	// 加热开
	public void reqHeatOpen(int serialGrp,byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1717, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1717, 20, -1, false, bDeviceId,
				2000L);
		m_iNextCmd = 1717;

		reqQueryStatus();
	}

	// 制冷加热关闭
	public void reqCoolAndHeatClose(int serialGrp,byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1718, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1718, 20, -1, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1718;

		reqQueryStatus();
	}

	// 故障消除
	public void reqClearFaults(int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1719, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1719, 20, -1, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1719;

		reqQueryStatus();
	}

	// 参数查询
	public void reqQueryParameters(int iMemory, int serialGrp, byte bDeviceId) {
		// A negative address returns before any other check, so no busy message is sent and the
		// current message stays unchanged.
		if (iMemory < 0) {
			return;
		}
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1720, 20, iMemory, -1,
					bDeviceId, 2000L);
			return;
		}

		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1720, 20, iMemory, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1720;
		m_iParmAddr = iMemory;
		reqQueryStatus();

	}

	// 驱动板信息查询
	public void reqQueryDriverBoard(int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1721, 20, -1, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1721, 20, -1, false, bDeviceId,
				2000L);
		m_iNextCmd = 1721;

		reqQueryStatus();
	}

	// 控制板开关量输出
	public void reqSetSwitchOutPutStatus(int iSwitchNo, int iValueSet, int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1722, 20, iSwitchNo, iValueSet,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1722, 20, iSwitchNo, iValueSet, bDeviceId,
				2000L);
		m_iNextCmd = 1722;

		reqQueryStatus();
	}

	/**
	 * 设置ID
	 */
	public void reqSetId(int iSetId, int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1723, 20, iSetId, -1, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1723, 20, iSetId, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1723;
		m_iSetId = iSetId;
		reqQueryStatus();
	}

	/**
	 * 设置照明灯亮度
	 */
	public void reqSetLightOutStep(int iLightOutStep, int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1724, 20, iLightOutStep,
					-1, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1724, 20, iLightOutStep, -1,
				bDeviceId, 2000L);
		m_iNextCmd = 1724;
		// The brightness shares m_iParmValue with reqSetParameters, so whichever request ran last
		// decides the value in this field.
		m_iParmValue = iLightOutStep;
		reqQueryStatus();
	}

	/**
	 * 设置参数
	 */
	public void reqSetParameters(int iParmAddr, int iParmValue, int serialGrp,
			byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1725, 20, iParmAddr, iParmValue,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1725, 20, iParmAddr, iParmValue,
				bDeviceId, 2000L);
		m_iNextCmd = 1725;
		m_iParmAddr = iParmAddr;
		m_iParmValue = iParmValue;
		reqQueryStatus();
	}

	/**
	 * 恢复出厂设置
	 */
	public void reqFactoryReset(int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1726, 20, -1, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1726, 20, -1, -1, bDeviceId,
				2000L);
		m_iNextCmd = 1726;
		reqQueryStatus();
	}

}
