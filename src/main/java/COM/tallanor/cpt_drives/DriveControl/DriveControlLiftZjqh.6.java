package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能说明： 升降柜 - 指令
 */
public class DriveControlLiftZjqh {


	/**
	 * -1 means not set. The door command is skipped while it stays -1.
	 */
	private volatile byte m_bDoorControl = -1;  // 门控制
	private volatile byte m_bClapBoardControl = -1;  // 隔板控制

	private volatile int m_iFloor = -1;      // 通常存缓存申请货道要去几楼的楼层
	private volatile int m_iDirection = -1;  // 通常存缓存申请货道要从左-边还是右边出

	private volatile int m_iParmAddr = -1;   // 通常存缓存设置设置、查询参数的地址
	private volatile int m_iParmValue = -1;  // 通常存缓存设置设置、查询参数的值

	private volatile int m_iSetId = -1;      // 通常存缓存申请设置ID
	private volatile int m_iCmdType = -1;    // 通常存缓存申请指令ID

	/**
	 * -1 means no command follows the status query.
	 */
	private volatile int m_iNextCmd = -1;    // 借助上一条指令，立即执行的指令


	// 当前的消息
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	// 出货货道列表， 购买的
	private volatile List<ShipSlotInfo> m_shipSlotInfoList = new ArrayList<ShipSlotInfo>();
	// 出货货道列表， 测试的
	private volatile List<ShipSlotInfo> m_shipTestSlotInfoList = new ArrayList<ShipSlotInfo>();


	// 写线程
	private WriteThread m_WriteThread = null;


	// 请求举升设置到原点
	public void reqLifterBackHome(int iConnectId, byte groupAddr) {
		// Reading the field once means the null check and isBusy act on the same thread object.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			// While busy, the request is passed to sendBusyMessage with the slot and payment of
			// the current message, and m_currentSendMsg is left as it is.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 729, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			// The new message keeps the slot and payment of the previous one, so they carry over
			// between requests.
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 729, 20, -1, false, groupAddr, 2000L);
		}
		// The command itself is not written here. It is stored as the next command, and only a
		// status query with code 725 goes out.
		m_iNextCmd = 729;//下一条指令
		// If the writer became busy after the check above, this query is silently skipped, but
		// m_iNextCmd stays set.
		reqQueryStatus();
	}

	// 请求设置是否支持打板
	public void reqSetClapboardSwitch(boolean bClapBoardStyle, int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 730, 20, -1, bClapBoardStyle, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 730, 20, -1, bClapBoardStyle, groupAddr, 2000L);
		}
		m_iNextCmd = 730;//下一条指令

		if (bClapBoardStyle) {
			// The mapping is inverted: true stores 0 and false stores 1.
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}

		reqQueryStatus();
	}


	/**
	 * <p>方法说明: 制冷开启
	 *
	 * @param iConnectId
	 * @param groupAddr
	 */
	public void reqCoolOpen(int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 731, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 731, 20, -1, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 731;//下一条指令

		reqQueryStatus();
	}

	/**
	 * <p>方法说明: 开启加热
	 *
	 * @param iConnectId
	 * @param groupAddr
	 */
	public void reqHeatOpen(int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 732, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 732, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 732;//下一条指令

		reqQueryStatus();
	}

	/**
	 * <p>方法说明: 关闭制冷和加热
	 *
	 * @param iConnectId
	 * @param groupAddr
	 */
	public void reqCoolAndHeatClose(int iConnectId, byte groupAddr) {
		// This only forwards to setTempControlClose and does not follow the busy-check pattern of
		// the other requests.
		setTempControlClose(iConnectId, groupAddr);
	}

	// 请求清除故障
	public void reqClearFaults(int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 734, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 734, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 734;//下一条指令
		reqQueryStatus();
	}


	// 查询参数
	public void reqQueryParameters(int iParmAdress, int iConnectId, byte groupAddr) {
		// Negative addresses are rejected before the writer is checked, so nothing is sent or
		// cached for them.
		if (iParmAdress < 0) {
			return;
		}

		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 735, 20, iParmAdress, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 735, 20, iParmAdress, false, groupAddr, 2000L);
		}
		m_iNextCmd = 735;//下一条指令

		// 待查地址
		m_iParmAddr = iParmAdress;

		reqQueryStatus();
	}


	// 查询电机板版本号
	public void reqQueryDriverBoard(int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 736, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 736, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 736;//下一条指令
		reqQueryStatus();
	}

	// 请求设置开关量输出状态
	public void reqSetSwitchOutPutStatus(int iAddr, int iValue, int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 737, 20, iAddr, iValue, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 737, 20, iAddr, iValue, groupAddr, 2000L);
		}
		m_iNextCmd = 737;//下一条指令

		reqQueryStatus();
	}

	// 请求设置地址号
	public void reqSetId(int iSetId, int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 738, 20, iSetId, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 738, 20, iSetId, false, groupAddr, 2000L);
		}
		m_iNextCmd = 738;//下一条指令
		// The ID is cached only after the message is built, so a busy writer leaves the old value.
		m_iSetId = iSetId;

		reqQueryStatus();
	}

	// 请求设置灯光输出步进
	public void reqSetLightOutStep(int iData, int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 739, 20, iData, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 739, 20, iData, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 739;//下一条指令
		m_iParmValue = iData;

		reqQueryStatus();
	}

	// 请求设置参数
	public void reqSetParameters(int iParmAdress, int iParmValue, int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 740, 20, iParmAdress, iParmValue, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 740, 20, iParmAdress, iParmValue, groupAddr, 2000L);
		}
		m_iNextCmd = 740;//下一条指令
		m_iParmAddr = iParmAdress;
		m_iParmValue = iParmValue;

		reqQueryStatus();
	}

	// 请求恢复出厂设置
	public void reqFactoryReset(int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 741, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 741, 20, -1, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 741;//下一条指令

		reqQueryStatus();
	}

	// 请求光敏检测
	public void reqLightDetect(int iFloor, int iDirection, int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 742, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 742, 20, iFloor, iDirection, groupAddr, 2000L);
		}
		m_iNextCmd = 742;//下一条指令
		// Floor and direction are cached for the follow-up command. The busy path passes -1 for
		// both.
		m_iFloor = iFloor;
		m_iDirection = iDirection;

		reqQueryStatus();
	}

	// 请求光敏检测，按选项确定楼层和方向
	public void reqLightDetect(String strAddress, int iConnectId, byte groupAddr) {
		// A null or empty selection sends nothing.
		if (strAddress == null || strAddress.length() < 1) {
			return;
		}

		// Entry i maps to floor i / 2 + 1 and direction i % 2, so entry 5 gives floor 3, direction
		// 1. A string that matches none of the 16 entries sends nothing.
		if (strAddress.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, iConnectId, groupAddr);
		}

	}

	// 请求掉货检测
	public void reqShipDetect(int iConnectId, byte groupAddr) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 743, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 743, 20, -1, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 743;//下一条指令

		reqQueryStatus();
	}

	private void reqQueryShipStatusWhenShip() {
		// Sets 746 as the command to follow the status query sent during shipping.
		m_iNextCmd = 746;
		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {
		// Clears the follow-up command, so only the status query is sent.
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	// 请求查询状态
	private void reqQueryStatus(boolean isShip) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		m_iCmdType = 725;//查询状态指令

		// The frame runs header 2, length, command, payload, trailer 3, then XOR. The length byte
		// counts the bytes between itself and the trailer: 3 here for bytes 2 to 4, 6 in the
		// 10-byte ship frame, and 4 in the 8-byte door frame.
		byte[] sendMsg = new byte[7];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 3;
		sendMsg[2] = 1;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		// The status query carries the group address twice, once as the group and once as the
		// address.
		sendMsg[4] = m_currentSendMsg.getBoardGrp();

		sendMsg[5] = 3;
		// xor 校验
		sendMsg[6] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5]);

		writeData(m_iCmdType, sendMsg);
	}

	// 请求查询状态，指定组地址
	private void queryStatus(int msgId, byte addrNum) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		m_iCmdType = 725;//查询状态指令

		byte[] sendMsg = new byte[7];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 3;
		sendMsg[2] = 1;
		// 组地址
		sendMsg[3] = addrNum;

		sendMsg[4] = addrNum;

		sendMsg[5] = 3;
		// xor 校验
		sendMsg[6] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5]);

		writeData(m_iCmdType, msgId, sendMsg);
	}

	// 请求查询状态
	private void reqQueryStatus() {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		m_iCmdType = 725;//查询状态指令

		byte[] sendMsg = new byte[7];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 3;
		sendMsg[2] = 1;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		sendMsg[4] = m_currentSendMsg.getBoardGrp();

		sendMsg[5] = 3;
		// xor 校验
		sendMsg[6] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5]);

		writeData(m_iCmdType, sendMsg);
	}

	// 请求出货
	private void reqShipWithMode() {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		// A negative slot address means there is nothing to ship, so nothing is sent.
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 726;//申请出货指令

		// When the list is empty this returns with m_iCmdType already set to 726 and nothing
		// written.
		if (m_shipSlotInfoList.size() < 1) {
			return;
		}

		ShipSlotInfo info = getShipInfo(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getTradeNo());
		if (null != info) {
			// The index is the 1-based position of the slot before it is removed, or -1 when no
			// entry matches the slot and trade number.
			m_currentSendMsg.setIndex(m_shipSlotInfoList.indexOf(info) + 1);
			m_shipSlotInfoList.remove(info);
		} else {
			m_currentSendMsg.setIndex(-1);
		}
		// This is counted after the removal, so it is 0 for the last slot.
		m_currentSendMsg.setRemainCount(m_shipSlotInfoList.size());

		// 还有剩余货道与最后一个货道的执行方式不同
		if (m_shipSlotInfoList.size() > 0) {
			// Mode 2 is sent while slots remain in the list, and mode 6 for the last slot.
			shipWithMode(m_iCmdType, (byte) 2);
		} else {
			shipWithMode(m_iCmdType, (byte) 6);
		}
	}

	private void shipWithMode(int iCmdType, byte bExetuceStyle) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		// This check is repeated here because shipWithMode can be reached without going through
		// reqShipWithMode.
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		byte[] sendMsg = new byte[10];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 6;
		sendMsg[2] = 2;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		// byteValue keeps only the low 8 bits, so address 300 goes out as 44.
		sendMsg[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

		sendMsg[5] = bExetuceStyle;
		sendMsg[6] = 0x00;
		// Sum check over bytes 3 to 6, kept to the low 8 bits: group 1, address 10, mode 2 and 0
		// give 13.
		sendMsg[7] = (byte) (sendMsg[3] + sendMsg[4] + sendMsg[5] + sendMsg[6]);
		sendMsg[8] = 3;
		// xor 校验
		sendMsg[9] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5], sendMsg[6], sendMsg[7], sendMsg[8]);

		writeData(iCmdType, sendMsg);
	}

	// 请求出货测试
	private void reqShipTestWithMode() {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 751;//申请出货测试指令

		if (m_shipTestSlotInfoList.size() < 1) {
			return;
		}

		ShipSlotInfo info = getShipInfo(m_currentSendMsg.getSlotNo());
		if (null != info) {
			// The index is the 1-based position in the test list.
			m_currentSendMsg.setIndex(m_shipTestSlotInfoList.indexOf(info) + 1);
			m_shipSlotInfoList.remove(info);
		} else {
			m_currentSendMsg.setIndex(-1);
		}

		// The head of the test list is dropped on every call, so the remaining count falls by one
		// each time.
		if (m_shipTestSlotInfoList.size() > 0) {
			m_shipTestSlotInfoList.remove(m_shipTestSlotInfoList.get(0));
		}

		m_currentSendMsg.setRemainCount(m_shipTestSlotInfoList.size());

		// Mode 2 is sent while test slots remain, and mode 6 when the list is empty.
		if (m_shipTestSlotInfoList.size() > 0) {
			shipTestWithMode(m_iCmdType, (byte) 2);
		} else {
			shipTestWithMode(m_iCmdType, (byte) 6);
		}
	}

	private void shipTestWithMode(int iCmdType, byte bExetuceStyle) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		byte[] sendMsg = new byte[10];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 6;
		sendMsg[2] = 2;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		sendMsg[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

		sendMsg[5] = bExetuceStyle;
		sendMsg[6] = 0x00;
		sendMsg[7] = (byte) (sendMsg[3] + sendMsg[4] + sendMsg[5] + sendMsg[6]);
		sendMsg[8] = 3;
		// xor 校验
		sendMsg[9] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5], sendMsg[6], sendMsg[7], sendMsg[8]);

		writeData(iCmdType, sendMsg);
	}


	// 请求开门控制
	private void reqSetTakeGoodsDoorControl() {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		// Nothing is sent until a door control value has been stored.
		if (-1 == m_bDoorControl) {
			return;
		}

		m_iCmdType = 727;//门控指令

		byte[] sendMsg = new byte[8];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 4;
		sendMsg[2] = 3;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		// 运行控制
		sendMsg[4] = m_bDoorControl;
		// Sum check over the group byte and the door control byte, kept to the low 8 bits: group 1
		// and control 2 give 3.
		sendMsg[5] = (byte) (sendMsg[3] + sendMsg[4]);
		sendMsg[6] = 3;
		// xor 校验
		sendMsg[7] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5], sendMsg[6]);

		// Uses the fixed code 727, the same value just stored in m_iCmdType.
		writeData(727, sendMsg);
	}
}
