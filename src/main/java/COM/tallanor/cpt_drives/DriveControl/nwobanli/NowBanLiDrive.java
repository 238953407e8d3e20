/*
 * Drives one vending board over a command-and-reply protocol: it encodes outgoing commands as
 * short byte payloads, such as single-slot or combined dispensing, action, parameter and door
 * queries and fault clearing, and passes them to the inherited sender. Board replies come back
 * through the OnHandle and OnHandCmd86 callbacks, which update shared fields such as
 * m_iShipStatus, m_shipSlotInfoList, m_currentSendMsg and the write thread's busy flag. They then
 * report results as numbered messages. A dispense goes through a fixed order: the ship command is
 * acknowledged, the ship status is polled, and for combined dispensing a per-slot work status
 * (type 21) is read. Slots that are not yet finished are then sent again. Door state is read from
 * parameter address 29, and only changes are reported.
 */
package com.tallanor.cpt_drives.DriveControl.nwobanli;

import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveHandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.HeatClass;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.eventbusbean.AppDataInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NowBanLiDrive extends DriveHandBase {

	public NowBanLiDrive() {
		super();
		//注册eventbus以便可以接受到AppDataInfo
		//必需要注册eventbus否则是接受不到消息的
		EventBus.getDefault().register(this);
	}

    
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(final AppDataInfo appDataInfo) {
		logx("onEvent", appDataInfo.toString());
		if (appDataInfo.getFirst() == 1 && appDataInfo.getSecond() == 2) {
			String strInfo = appDataInfo.getData();
			if (TextUtils.isEmpty(strInfo)) {
				return;
			}
			
			String[] strInfoArray = strInfo.split("#");
			if (strInfoArray != null && strInfoArray.length > 1) {
				String strHeatTime = strInfoArray[0];
				String strSlot = strInfoArray[1];
				if (TcnUtility.isNumeric(strHeatTime)) {
					int heatTime = Integer.parseInt(strHeatTime);
					// Each valid event replaces heatClass with a new record stamped with the
					// current time, so only the latest heat request is kept.
					heatClass = null;
					heatClass = new HeatClass(heatTime,strSlot,System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * 帖发送的查询机器状态命令返回值做区别化对待
	 * 
	 * @param iStatus
	 *            当前状态
	 */
	@Override
	protected void setQueryStatus(int iStatus) {
		// Translates the board's status code into m_iQueryStatus: 0→1, 1→2, 3→4, 4→6, 5→3 and
		// 255→-1. Code 2 and any unlisted code leave the previous query status as it was.
		logx("setQueryStatus: ", "iStatus: " + iStatus);
		if (0 == iStatus) {
			m_iQueryStatus = 1;
		} else if (1 == iStatus) // 正在出货
		{
			m_iQueryStatus = 2;
		} else if (2 == iStatus) // 整机异常
		{
			// 保持当前查询状态不变
		} else if (3 == iStatus) // 升降机
		{
			m_iQueryStatus = 4;
		} else if (4 == iStatus) // 微波门
		{
			m_iQueryStatus = 6;
		} else if (5 == iStatus) // 取货口
		{
			m_iQueryStatus = 3;
		} else if (255 == iStatus) {
			m_iQueryStatus = -1;
		}
	}

	/**
	 * 发送动作命令,驱动管有
	 * 
	 * @param actionType
	 *            需要执行动作的类型
	 * @param addr
	 *            需要执行动作的地址,没有则用0
	 * @param ctrl
	 *            驱动特有的变量,没有则传0
	 */
	@Override
	protected void sendDoActionCmd(final int actionType, int addr, int ctrl) {
		// The action is dropped without any message when there is no write thread or when a
		// command is in flight, so a caller cannot assume it was sent.
		if (null == m_WriteThread) {
			return;
		}
		//在发送命令前是否需要验证是否在忙
		if (isBusy()) {
			return;
		}

		// Command type 100 marks the pending command as an action; m_iActionType is kept so the
		// reply handler knows which action finished.
		this.m_iCmdType = 100;
		this.m_iActionType = actionType;
		// 设置要执行什么动作
		// 初始化动作cmd数据
		if (addr < 0) {
			addr = 0;
		}

		if (ctrl < 0) {
			ctrl = 0;
		}

		// Payload is action, then address and control each split into high and low bytes; addr 300
		// gives 1 and 44 (1*256+44). byteValue keeps only the low 8 bits, so values above 65535
		// lose their top part.
		byte[] data = new byte[5];
		data[0] = Integer.valueOf(actionType).byteValue();
		data[1] = Integer.valueOf(addr / 256).byteValue();
		data[2] = Integer.valueOf(addr % 256).byteValue();
		data[3] = Integer.valueOf(ctrl / 256).byteValue();
		data[4] = Integer.valueOf(ctrl % 256).byteValue();
		// 把命令发送出去
		sendCMD(m_iCmdType, (byte) 5, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), data);

	}

	@Override
	public StringBuffer getErrCodeMessageBoard(int iErrCode, StringBuffer strBuffer, int flag) {
		switch (flag) {
			case 1: {
				strBuffer.append("Z轴电机过流");
				break;
			}

			case 2: {
				strBuffer.append("Z轴电机断开");
				break;
			}

			case 3: {
				strBuffer.append("Z轴电机超时");
				break;
			}

			case 4: {
				strBuffer.append("Z轴电机编码器异常");
				break;
			}

			case 5: {
				strBuffer.append("冰箱门过流");
				break;
			}

			case 6: {
				strBuffer.append("冰箱门断开");
				break;
			}

			case 7: {
				strBuffer.append("冰箱门超时");
				break;
			}

			case 8: {
				strBuffer.append("主步进电机运行超时");
				break;
			}

			case 9: {
				strBuffer.append("从步进电机运行超时");
				break;
			}

			case 10: {
				strBuffer.append("微波加热平台未检测到货物");
				break;
			}

			case 11: {
				strBuffer.append("微波门关闭异常");
				break;
			}

			case 12: {
				strBuffer.append("加热平台有异物");
				break;
			}

			case 13: {
				strBuffer.append("真空吸取开关异常");
				break;
			}

			case 14: {
				strBuffer.append("冰箱门开启异常");
				break;
			}

			case 15: {
				strBuffer.append("关机1复位异常");
				break;
			}

			case 16: {
				strBuffer.append("关机2复位异常");
				break;
			}

			case 17: {
				strBuffer.append("取货门电机过流");
				break;
			}

			case 18: {
				strBuffer.append("取货门电机断开");
				break;
			}

			case 19: {
				strBuffer.append("取货门电机超时");
				break;
			}

			case 23: {
				strBuffer.append("微波门电机过流");
				break;
			}

			case 24: {
				strBuffer.append("微波门电机断开");
				break;
			}

			case 25: {
				strBuffer.append("微波门电机超时");
				break;
			}
			case 21: {
				strBuffer.append("货未取走(开机检测货斗是否有货物)");
				break;
			}
			case 80: {
				strBuffer.append("货道缺货");
				break;
			}
		}

		return strBuffer;
	}

	/**
	 * 发送出货命令 驱动管用
	 * 
	 * @param iSlotNo
	 *            货道号
	 * @param nMode
	 *            出货模式
	 * @param nData1
	 *            数据1
	 * @param nData2
	 *            数据2
	 * @param nData3
	 *            数据3
	 * @param nData4
	 *            数据4
	 * @param nData5
	 *            数据5
	 * @param nData6
	 *            加热时间
	 * @param shipSlotInfoList
	 * 
	 */
	@Override
	protected void sendShipCmd(int iSlotNo, int nMode, int nData1, int nData2, int nData3, int nData4, int nData5, int nData6,
							   CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfoList) {

		// Uses whatever m_iCmdType the caller set beforehand (sendShipTest sets 16), so this
		// method itself picks no command type.
		logx("sendShipCmd: ", "slot: " + iSlotNo + "   heat="+nData6);
		byte[] data = new byte[5];
		// The pickup-check byte defaults to 2 and becomes 0 only when the drop-sensor check is
		// enabled in the shared settings.
		byte byteDropSenser = 2;

		if (TcnShareUseData.getInstance().isDropSensorCheck()) {
			byteDropSenser = 0;
		}

		// Payload is slot high/low byte, the pickup-check byte, then heat time high/low byte; slot
		// 12 with heat 90 and the check on gives 0, 12, 0, 0, 90.
		data[0] = Integer.valueOf(iSlotNo / 256).byteValue();
		data[1] = Integer.valueOf(iSlotNo % 256).byteValue();
		data[2] = Integer.valueOf(byteDropSenser).byteValue(); // 取货检测
		data[3] = Integer.valueOf(nData6 / 256).byteValue();
		data[4] = Integer.valueOf(nData6 % 256).byteValue();
		// 把命令转发出去
		sendCMD(m_iCmdType, (byte) 1, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), data);
	}

	@Override
	protected void sendReadTempDoor(final int serptGrp, final byte boardGrp) {
		// Acts only when doorTemp is a multiple of 5, which thins out door reads when this is
		// called repeatedly.
		if (doorTemp % 5 == 0) {
			// A busy write thread or one that has not finished its current message makes this call
			// skip the read instead of queueing it.
			if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
				return;
			}

			//这里应该要判断一下是否有未完成的保存起来，然后一起完成
			m_currentSendMsg = getCurrentMessage(serptGrp, 26, m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum(),
					20, boardGrp, TimeUnit.SECONDS.toMillis(1),
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
					m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), 220,
					2,m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
			this.m_iCmdType = 26;
			sendQueryTempDoorCmd();
		}

	}

	@Override
	public void sendQueryTempDoorCmd() {
		// Logs only when doorTemp is a multiple of 40, to keep repeated door queries out of most
		// of the log.
		if (doorTemp % 40 == 0) {
			logx("reqReadTempDoor", "发送门控查询命令");
		}
		this.m_iCmdType = 26;

		// Same layout as sendQueryParamsCmd: address 29 as high byte 0 and low byte 29, then a
		// count of 1. OnQueryParamsTempDoor accepts only replies for address 29.
		byte[] data = new byte[3];
		data[0] = Integer.valueOf(0).byteValue();
		data[1] = Integer.valueOf(29).byteValue();
		data[2] = Integer.valueOf(1).byteValue();

		sendCMD(m_iCmdType, (byte) 3, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), data);
	}

	@Override
	public void sendQueryParamsCmd(final int cmdType, final int iAddr, int iNum) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}

		// A negative count is turned into 1; a count of 0 passes unchanged, and counts above 255
		// keep only their low byte.
		if (iNum < 0) {
			iNum = 1;
		}

		this.m_iCmdType = cmdType;

		// 把命令转发出去
		byte[] data = new byte[3];
		// Address is split into high and low byte, so address 300 is sent as 1, 44.
		data[0] = Integer.valueOf(iAddr / 256).byteValue();
		data[1] = Integer.valueOf(iAddr % 256).byteValue();
		data[2] = Integer.valueOf(iNum).byteValue();

		sendCMD(m_iCmdType, (byte) 3, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), data);
	}

	@Override
	public void sendReadTempAndDoorLoop(int machineIndex, int delay, int machineBoard, int tempDelay) {
		// In test mode the periodic temperature and door polling never starts;
		// OnQueryParamsTempDoor also ignores replies in that mode.
		if (istest)
			return;
		super.sendReadTempAndDoorLoop(machineIndex, delay, machineBoard, tempDelay);
	}

	@Override
	protected void OnHandleSelect(final MsgToSend currentSendMsg, final int iStatus, final int iErrCode) {
		logx("OnHandleSelect", "iStatus: " + iStatus + " iErrCode: " + iErrCode);

		// 记录错误信息
		String strErrCodeMessage = getErrMessage(iStatus, iErrCode);
		m_currentSendMsg.setValue(strErrCodeMessage);

		// Error 21 triggers action 23 through the control singleton and schedules a delayed
		// ship-status query, in addition to the normal result handling below.
		if (21 == iErrCode) {
			VendProtoControl.getInstance().reqActionDo(-1, 23,"00000000");
			reqQueryShipStatusDelay();
		}

		// 成功
		if (1 == iStatus) {
			// 可以继续出货的错误码
			if (isCanContinueShip(iErrCode)) {
				sendMessage(14, 0, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));// 成功
			} else {
				sendMessage(14, 1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));// 失败
			}
		}
		// 等待
		else if (3 == iStatus) {
			// 不处理
		}
		// 意外情况
		else {
			sendMessage(14, 1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));// 失败
		}
	}

	@Override
	public void reqQueryMachineInfo(int serptGrp, byte boardGrp) {
		logx("reqQueryMachineInfo", "serptGrp: " + serptGrp);
		// Sends the machine-info query first, then asks the database layer for the slots that are
		// currently usable.
		sendQueryMachineInfo(serptGrp, boardGrp);

		// 查询可用货道
		VendDBControl.getInstance().queryAliveCoil();
	}

	@Override
	protected void OnHandleShip(final MsgToSend currentSendMsg, final int iStatus, final int iErrCode) {
		logx("OnHandleShip", "iStatus: " + iStatus + " iErrCode: " + iErrCode);
		if (1 == iStatus) {
			// Error 0 and a continuable error take the same path: clear busy, mark dispensing in
			// progress (1), and send the ship command.
			if (iErrCode == 0) {
				m_WriteThread.setBusy(false);
				m_iShipStatus = 1; // 代表正在出货
				// With a non-empty multi-slot list the current message is switched to mode 3, so
				// the following send carries the combined list.
				if (null != m_shipSlotInfoList && m_shipSlotInfoList.size() > 0) {
					m_currentSendMsg.setShipMode(3);
                }

				sendShip();
			}

			else {
				if (isCanContinueShip(iErrCode)) // 可继续出货的错误码
				{
					m_WriteThread.setBusy(false);
					m_iShipStatus = 1; // 代表正在出货
					if (null != m_shipSlotInfoList && m_shipSlotInfoList.size() > 0) {
						m_currentSendMsg.setShipMode(3);
                    }
					sendShip();
				} else {
					// A non-continuable error reports failure with message 5215 (slot, 3) and
					// releases the write thread.
					m_iShipStatus = 3; // 代表失败
					sendMessage(5215, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
			}
		} else if (3 == iStatus) {
			// For status 3, 4 or any other value, failure is reported only while m_iShipStatus is
			// still -1, so a ship already marked in progress or failed is not reported twice. Busy
			// is cleared in every case.
			if (-1 == m_iShipStatus) {
				m_iShipStatus = 3; // 代表失败
				sendMessage(5215, m_currentSendMsg.getSlotNo(), 3,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		} else if (4 == iStatus) {
			if (-1 == m_iShipStatus) {
				m_iShipStatus = 3; // 代表失败
				sendMessage(5215, m_currentSendMsg.getSlotNo(), 3,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		} else {
			if (-1 == m_iShipStatus) {
				m_iShipStatus = 3; // 代表失败
				sendMessage(5215, m_currentSendMsg.getSlotNo(), 3,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		}
	}

	public void sendShip() {
		// Heat time and slot come from the current message, and the shared combined list is passed
		// through unchanged.
		int nData6 = m_currentSendMsg.getHeatTime();
		int iSlotNo = m_currentSendMsg.getSlotNo();
		HeatClass currentHeat = heatClass;
		if (null!=currentHeat){
			if(iSlotNo==currentHeat.getSlot()) {
				System.currentTimeMillis();
				currentHeat.getTimeing();
			}
		}
		sendShip(iSlotNo,m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
				m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
				nData6,
				m_shipSlotInfoList);
	}

	@Override
	protected void OnHandleShipQuery(MsgToSend currentSendMsg, int iStatus, int iErrCode, int iResult) {
		// Status 1 means the board answered the ship-status poll, so polling is stopped before the
		// result is examined.
		if (1 == iStatus) {
			// 清除掉在队列中出货命令
			m_bShipNeedQueried = false;
			removeQueryShipStatus();

			// 代表队列中已经有出货命令进去
			if (2 == m_iShipStatus || 3 == m_iShipStatus) {

				m_WriteThread.setBusy(false);
				if (m_isShopCarNeedContinueShip) {
					m_isShopCarNeedContinueShip = false;
					CopyOnWriteArrayList<ShipSlotInfo> tempSlotList = getNeedShipSlotInfoList();
					if (null != tempSlotList && tempSlotList.size() > 0) {
						sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
								m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
								m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), tempSlotList);
					}
				}
				return;
			}

			// 正常
			if ((iErrCode == 0) || (1026 == iErrCode)) {
				m_iShipStatus = 2; // 代表正在出货

				// For combined dispensing (mode 3), no result is sent yet; command 2525 requests
				// work status type 21, and OnHandCmd86 then reports slot by slot.
				if (m_iShipMode == 3) // 组合出货时
				{
					m_WriteThread.setBusy(false);
					m_isShopCarNeedContinueShip = false;
					sendQueryWorkStatus(2525, currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp(), 21);
				} else {
					sendMessage(5215, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
					sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
							20);
				}
			} else // 异常
			{
				if (m_iShipMode == 3) {
					m_WriteThread.setBusy(false);
					// 先判断出货结果，再出什么货道
					if (null == m_shipSlotInfoList || m_shipSlotInfoList.size() <= 0) {
						return;
					}

					m_currentSendMsg.setShipMode(3);

					// 手动处理，需一货道一货道的与平台交互
					for (int i = 0; i < m_shipSlotInfoList.size(); i++) {
						int slot = m_shipSlotInfoList.get(i).getShipSlotNo();
						MsgToSend msgSend = new MsgToSend(m_currentSendMsg);
						msgSend.setSlotNo(slot);

						ShipSlotInfo shipSlotInfo = getAndSetShipStatusSlotInfo(slot, true);
						if (null != shipSlotInfo) {
							msgSend.setTradeNo(shipSlotInfo.getTradeNo());
							msgSend.setPayMethod(shipSlotInfo.getPayMedthod());
							msgSend.setAmount(shipSlotInfo.getAmount());
							logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21 slotNo: " + slot + " tradNo = " + shipSlotInfo.getTradeNo());
						}

						sendMessage(5215, slot, 3, msgSend); // 失败
					}
				} else {
					m_iShipStatus = 3; // 代表异常
					sendMessage(5215, m_currentSendMsg.getSlotNo(), 3,
							new MsgToSend(m_currentSendMsg)); // 失败
					m_WriteThread.setBusy(false);
				}
			}
		}

		// 等待:传输数据未完成，驱动丢弃该条命令，稍后重发
		else if (3 == iStatus) {
			// Status 3 means the transfer was incomplete and will be resent. "In progress" is
			// reported only if it was not already the current state.
			if (2 != m_iShipStatus)
			{
				m_iShipStatus = 2; // 代表正在出货
				sendMessage(5215, m_currentSendMsg.getSlotNo(), 2,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		}

		else if (-1 == iStatus) {
			// Status -1 reports failure once; if m_iShipStatus is already 3 no second message is
			// sent.
			if (3 != m_iShipStatus) {
				m_iShipStatus = 3; // 代表异常
				sendMessage(5215, m_currentSendMsg.getSlotNo(), 3,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		}

		// 意外情况
		else {
			// For any other status, errors 0 and 21 send nothing; any other code reports failure
			// once. Busy is cleared in every case.
			if (0 != iErrCode) // 不包含正在忙的情况
			{
				if (21 != iErrCode) // 不包含板子真实在货道中取货
				{
					if (3 != m_iShipStatus)
					{
						m_iShipStatus = 3; // 代表异常
						sendMessage(5215, m_currentSendMsg.getSlotNo(), 3,
								new MsgToSend(m_currentSendMsg));
					}
				}
			}

			// 把繁忙状态复位回来
			m_WriteThread.setBusy(false);
		}
	}

	@Override
	protected void OnHandleShipTest(final MsgToSend currentSendMsg, final int iStatus, final int iErrCode) {
		logx("OnHandleShipTest", "iStatus: " + iStatus + " iErrCode: " + iErrCode);

		// Mirrors OnHandleShip for test dispensing but uses m_iShipStatusTest,
		// m_shipTestSlotInfoList and message 5216, so test and sale state stay separate.
		if (1 == iStatus) {
			// 成功
			if (iErrCode == 0) {
				m_WriteThread.setBusy(false);
				m_iShipStatusTest = 1; // 代表正在出货

				// Whichever value is passed as nData6 here (ship data 6 or heat time),
				// sendShipTest replaces it with the slot's stored heat time.
				sendShipTest(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
						m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
						m_currentSendMsg.getShipData5(),
						m_currentSendMsg.getShipData6(),
						m_shipTestSlotInfoList);
			} else {
				if (isCanContinueShip(iErrCode)) // 可继续出货的错误码
				{
					m_WriteThread.setBusy(false);
					m_iShipStatusTest = 1; // 代表正在出货

					sendShipTest(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(), m_currentSendMsg.getHeatTime(), m_shipTestSlotInfoList);
				} else {
					m_iShipStatusTest = 3; // 代表失败
					sendMessage(5216, m_currentSendMsg.getSlotNo(), 3,
							new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}

			}

		} else if (3 == iStatus) {
			// Statuses 3, 4 and others report failure only while the test status is still -1; the
			// write thread is released in every case.
			if (-1 == m_iShipStatusTest) {
				m_iShipStatusTest = 3; // 代表失败
				sendMessage(5216, m_currentSendMsg.getSlotNo(), 3,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		} else if (4 == iStatus) {
			if (-1 == m_iShipStatusTest) {
				m_iShipStatusTest = 3; // 代表失败
				sendMessage(5216, m_currentSendMsg.getSlotNo(), 3,
						new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		} else {
			if (-1 == m_iShipStatusTest) {
				m_iShipStatusTest = 3; // 代表失败
				sendMessage(5216, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
			}
			m_WriteThread.setBusy(false);
		}
	}

	@Override
	protected void sendShipTest(final int iSlotNo, final int nMode, final int nData1, final int nData2, final int nData3,
			final int nData4, final int nData5, final int nData6, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfoList) {
		// 如果正在出货就不往队列中加入动作命令了
		if (isBusy()) {
			return;
		}
		// Heat time is always taken from the slot's stored coil record, not from the caller.
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iSlotNo);

		logx("sendShipTest",  "slotNo: " +  iSlotNo +
				" mode: " +  nMode +
				" data1:: " +  nData1 +
				" data2: " +
				nData2 + " data3: " + nData3 + " data4: " + nData4  + " data5: " + nData5 + " data6: " + coilInfo.getHeatTime());

		// Command type 16 is set before sendShipCmd, which sends with the current m_iCmdType.
		this.m_iCmdType = 16;

		sendShipCmd(iSlotNo, nMode, nData1, nData2, nData3, nData4, nData5, coilInfo.getHeatTime(), shipSlotInfoList);
	}

	@Override
	protected void OnActionFinish(int iType, int iAction, int iAddr, int iCtrl) {
		// The base handling runs first. Only type 1 with action 7 is followed by a work-status
		// query with argument 2.
		super.OnActionFinish(iType, iAction, iAddr, iCtrl);

		// 动作成功查询是否静止，没有后续查询了
		if (1 == iType && 7 == iAction) {
			sendQyeryWorkStatusCmd(2);
		}
	}

	@Override
	public void OnHandCmd86(MsgToSend currentSendMsg, int iCmdType, int iAddr, int iStatus, int iErrorCode, int iResult, String szResult) {
		boolean bTrue = false;
		// Only status 0 is decoded; any other status just releases the write thread.
		if (iStatus == 0) {
			if (iResult == 1) // 货道状态
			{
				// Type 1 packs one bit per slot in 20 bytes (40 hex chars): bit k of byte m is
				// slot m*8+k+1. For example byte 2, bit 3 is slot 20. A set bit is reported as 0
				// (has goods), a clear bit as 255.
				for (int m = 0; m < 20; m++) {
					int p = m * 2;
					// 进行拆包处理，把每个货道的数据都拆开来
					int temp = Integer.parseInt(szResult.substring(p, p + 2), 16);

					boolean isSlotNoExit;
					for (int k = 0; k < 8; k++) {
						isSlotNoExit = TcnUtility.isNBitOne(temp, k);
						int slotNo = m * 8 + k + 1;
						// 160 20 * 8
						if (slotNo > 160)
						{
							if (isSlotNoExit) // 有货
							{
								sendMessage(0, slotNo, 255, true);// (0有货,255无货)
							} else {
								sendMessage(0, slotNo, 255, true);// (0有货,255无货)
							}
						} else {
							if (isSlotNoExit) // 有货
							{
								sendMessage(0, slotNo, 0, bTrue);// (0有货,255无货)
							} else {
								sendMessage(0, slotNo, 255, bTrue);// (0有货,255无货)
							}
						}
					}
				}

				m_bHaveReqSlotInfo = true;
				sendMessage(2513, iResult, iStatus, szResult);
				m_WriteThread.setBusy(false);

			} else if (iResult == 2) // 货道状态
			{
				// Type 2 packs two bits per slot in 40 bytes: the pair at bit k of byte m is slot
				// m*4+k/2+1. For example byte 1, bits 4-5 are slot 7. Only values 1 and 0 are
				// reported; 2 and 3 send nothing.
				for (int m = 0; m < 40; m++) {
					int p = m * 2;
					// 进行拆包处理，把每个货道的数据都拆开来
					int temp = Integer.parseInt(szResult.substring(p, p + 2), 16);

					int isSlotNoExit;
					for (int k = 0; k < 8; k = k + 2) {
						isSlotNoExit = TcnUtility.getNBitTwo(temp, k);
						int slotNo = m * 4 + k / 2 + 1;
						logx("commondAnalyse","CMD_QUERY_SLOTNO_EXISTS slotNo: " + slotNo + " isSlotNoIsExist: " + isSlotNoExit);
						// Slot 160 and above is sent with the flag true, lower slots with false.
						if (slotNo >= 160)
						{
							if (isSlotNoExit == 1) // 有货
							{
								sendMessage(0, slotNo, 0, true);// (0有货,255无货)
							} else if (isSlotNoExit == 0) {
								sendMessage(0, slotNo, 255, true);// (0有货,255无货)
							}
						} else {
							if (isSlotNoExit == 1) // 有货
							{
								sendMessage(0, slotNo, 0, bTrue);// (0有货,255无货)
							} else if (isSlotNoExit == 0) {
								sendMessage(0, slotNo, 255, bTrue);// (0有货,255无货)
							}
						}
					}
				}

				m_bHaveReqSlotInfo = true;
				sendMessage(2513, iResult, iStatus, szResult);
				m_WriteThread.setBusy(false);

				// The type-20 goods query is requested only until one type-20 reply has been
				// handled, since that reply sets m_bHaveReqSlotInfoHaveGoods.
				if (!m_bHaveReqSlotInfoHaveGoods) {
					sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
							20);
				}

			} else if (iResult == 3) {
				// Type 3 uses the same 2-bit layout as type 2 but reports each value of 0 or 1 as
				// a goods status (2598) rather than a presence flag.
				for (int m = 0; m < 40; m++) {
					int p = m * 2;
					// 进行拆包处理，把每个货道的数据都拆开来
					int temp = Integer.parseInt(szResult.substring(p, p + 2), 16);

					int isSlotNoExit;
					for (int k = 0; k < 8; k = k + 2) {
						isSlotNoExit = TcnUtility.getNBitTwo(temp, k);
						int slotNo = m * 4 + k / 2 + 1;
						logx("commondAnalyse","CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + slotNo + " isSlotNoHaveGoodsStatus: " + isSlotNoExit);
						if (slotNo >= 160)
						{
							if (isSlotNoExit == 0) {
								sendMessage(2598, slotNo, isSlotNoExit, true);
							} else if (isSlotNoExit == 1) {
								sendMessage(2598, slotNo, isSlotNoExit, true);
							}
						} else {
							if (isSlotNoExit == 0) {
								sendMessage(2598, slotNo, isSlotNoExit, bTrue);
							} else if (isSlotNoExit == 1) {
								sendMessage(2598, slotNo, isSlotNoExit, bTrue);
							}
						}
					}
				}
				m_bHaveReqSlotInfo = true;
				sendMessage(2513, iResult, iStatus, szResult);
				m_WriteThread.setBusy(false);
			} else if (iResult == 4) {
				// Types 4 to 8 read the first 4 hex chars as a board type number for the log only;
				// the whole hex string is decoded to bytes and sent as a string with the platform
				// default charset.
				int nBoardo = Integer.parseInt(szResult.substring(0, 4), 16);
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 4 iMachineBoardType: " + nBoardo + " version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 5) {
				int nBoardo = Integer.parseInt(szResult.substring(0, 4), 16);
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 5 iMachineBoardType: " + nBoardo + " version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 6) {
				int nBoardo = Integer.parseInt(szResult.substring(0, 4), 16);
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 6 iMachineBoardType: " + nBoardo + " version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 7) {
				int nBoardo = Integer.parseInt(szResult.substring(0, 4), 16);
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 7 iMachineBoardType: " + nBoardo + " version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 8) {
				int nBoardo = Integer.parseInt(szResult.substring(0, 4), 16);
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 8 iMachineBoardType: " + nBoardo + " version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			}
			else if (iResult == 20) {

				logx("commondAnalyse"," type 20");

				// During combined dispensing the reply is not decoded; a delayed ship-status query
				// is scheduled and the method returns without releasing the write thread.
				if (m_iShipMode == 3) {
					reqQueryShipStatusDelay();
					return;
				}

				m_bHaveReqSlotInfoHaveGoods = true;
				// A reply shorter than 120 hex chars is passed on raw without per-slot decoding.
				if (TextUtils.isEmpty(szResult) || szResult.length() < 120) {
					m_bHaveReqSlotInfo = true;
					sendMessage(2513, iResult, iStatus, szResult);
					m_WriteThread.setBusy(false);
					return;
				}

				m_WriteThread.setBusy(false);
				// Decodes the first 80 hex chars with the same 2-bit layout as type 3; every slot
				// is sent with the flag true.
				for (int m = 0; m < 40; m++) {
					int p = m * 2;
					// 进行拆包处理，把每个货道的数据都拆开来
					int temp = Integer.parseInt(szResult.substring(p, p + 2), 16);

					int isSlotNoExit;
					for (int k = 0; k < 8; k = k + 2) {
						isSlotNoExit = TcnUtility.getNBitTwo(temp, k);
						int slotNo = m * 4 + k / 2 + 1;
						logx("commondAnalyse",
								"20 CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + slotNo + " isSlotNoHaveGoodsStatus: "
										+ isSlotNoExit);
						if (slotNo >= 160)
						{
							if (isSlotNoExit == 0) {
								sendMessage(2598, slotNo, isSlotNoExit, true);
							} else if (isSlotNoExit == 1) {
								sendMessage(2598, slotNo, isSlotNoExit, true);
							}
						} else {
							if (isSlotNoExit == 0) {
								sendMessage(2598, slotNo, isSlotNoExit, true);
							} else if (isSlotNoExit == 1) {
								sendMessage(2598, slotNo, isSlotNoExit, true);
							}
						}
					}
				}

				m_bHaveReqSlotInfo = true;
				sendMessage(2513, iResult, iStatus, szResult);
				// 直接开始业务逻辑
				reqQueryShipStatusDelay();
			}

			else if (iResult == 21) {
				logx("commondAnalyse",
						"CMD_QUERY_WORK_STATUS type 21" + " length: " + szResult.length() + " cmdType: " + iCmdType);
				// A type-21 reply needs at least 40 hex chars (10 four-char records); shorter
				// replies are dropped.
				if (TextUtils.isEmpty(szResult) || szResult.length() < 40) {
					m_WriteThread.setBusy(false);
					return;
				}

				m_WriteThread.setBusy(false);
				// Per-slot results are decoded only for the combined-dispensing request sent with
				// command 2525; other type-21 replies just release the write thread.
				if (2525 == iCmdType) {
					// 这里需要判断出货货道和货道状态
					for (int m = 0; m < 10; m++) {
						int p = m * 4;
						int temp = Integer.parseInt(szResult.substring(p, p + 2), 16);
						int temp1 = Integer.parseInt(szResult.substring(p + 2, p + 4), 16);

						if (temp == 0 || temp1 == 0xFF) {
							// 继续下一个判断
							continue;
						}

						MsgToSend msgSend = new MsgToSend(m_currentSendMsg);
						msgSend.setSlotNo(temp);

						// Marks the first matching entry not yet shipped as shipped, so each
						// reported slot is attached to one order in the list.
						ShipSlotInfo shipSlotInfo = getAndSetShipStatusSlotInfo(temp, true);
						if (null != shipSlotInfo) {
							msgSend.setTradeNo(shipSlotInfo.getTradeNo());
							msgSend.setPayMethod(shipSlotInfo.getPayMedthod());
							msgSend.setAmount(shipSlotInfo.getAmount());
							logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21" + " slotNo: " + temp
									+ " statusShip: " + temp1 + " getTradeNo: " + msgSend.getTradeNo());
						}

						// 表示出货中
						if (temp1 == 3) {
							sendMessage(5215, temp, 2, msgSend); // 正在出货
						}
						// 失败
						else if (temp1 == 2) {
							// A failure with error 1026 puts the slot back as not shipped instead
							// of reporting it, so it is dispensed again; status 0 does the same.
							if (iErrorCode == 1026) {
								setAndSetShipStatusSlotInfo(temp, false);
							} else {
								sendMessage(5215, temp, 3, msgSend); // 失败
							}
						}
						else if (temp1 == 0) {
							setAndSetShipStatusSlotInfo(temp, false);
						}
					}

					// Any entry still not shipped sets the continuation flag and schedules a
					// ship-status poll. OnHandleShipQuery then resends only those entries; when
					// none remain, the type-20 goods query follows.
					CopyOnWriteArrayList<ShipSlotInfo> tempSlotList = getNeedShipSlotInfoList();
					if (null != tempSlotList && tempSlotList.size() > 0) {
						m_isShopCarNeedContinueShip = true;
						logx("commondAnalyse",
								"CMD_QUERY_WORK_STATUS type 21" + " slotNo: " + "继续出货大小" + (tempSlotList.size()));
						m_iQueryStatus = 2;

						// 查询组合命令的出货状态结果
						reqQueryShipStatusDelay();

					} else {
						sendQueryWorkStatus(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
								20);
					}
				}

			} else if (iResult == 30) {
				// Types 30 to 35 decode the hex string to bytes and send them on as a string with
				// message 2513.
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 30 version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 32) {
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 32 version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 31) {
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 31 version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 33) {
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 33 version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 34) {
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 34 version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else if (iResult == 35) {
				String botVer = new String(TcnUtility.hexStringToBytes(szResult));
				logx("commondAnalyse"," 35 version: " + botVer);
				sendMessage(2513, iResult, iStatus, botVer);
				m_WriteThread.setBusy(false);
			} else {
				sendMessage(2513, iResult, iStatus, szResult);
				m_WriteThread.setBusy(false);
			}
		} else {
			m_WriteThread.setBusy(false);
		}
	}

	@Override
	public void OnQueryParamsTempDoor(MsgToSend currentSendMsg, int iCmdType, int iAddr, int iNum, String szParaValues, String xBinValues) {
		if (istest){
			return;
		}
		// Only address 29 with exactly 4 hex chars is handled. For example "0200" is 512; bit 9 is
		// set, so character 22 of the 32-char string is "1".
		if (29 == iAddr && 4 == szParaValues.length()) {
			int num = Integer.parseInt(szParaValues, 16);
			String s = binaryToDecimal(num);
			String s1 = s.substring(22, 23);
			// Logging is throttled by doorTemp: the door bit every 20th count, full parameters
			// every 40th.
			if (doorTemp % 20 == 0) {
				logx("cmd83" , "门控开关： " + s1 + "    " + s);

				if (doorTemp % 40 == 0) {
					logx("OnQueryParamsTempDoor", "cmdType: " + iCmdType + " iAddr: " + iAddr + " iParamNum: " + iNum
							+ " paramValues: " + szParaValues + " m_iTempMachineIndex: " + m_iTempMachineIndex + "   hexdata: " + xBinValues);
				}
			}

			// 门关着的
			if ("1".equals(s1)) {
				// m_bDoorOpen is compared first, so a message is sent only when the door state
				// changes, not on every poll.
				if (m_bDoorOpen) {
					m_bDoorOpen = false;
					sendMessageToControl(31, 0, 1, null);
				}
			}
			// 门没有关起来
			else {
				if (!m_bDoorOpen) {
					m_bDoorOpen = true;
					sendMessageToControl(31, 1, 1, null);
				}
			}
		}

	}

	/**
	 * Only command 31 is handled; an open door (1) becomes message 240 with 0, and a closed door
	 * (0) becomes 240 with 1. Other status values send nothing.
	 */
	private void sendMessageToControl(int iCmdType, int iStatus, int iErrorCode, Object obj1) {
		if (iCmdType == 31) {
			/*
			 * 保持跟之前的协议兼容 门控板发生过来的 0 门关，1 门开
			 */
			if (1 == iStatus) // 门开
			{
				sendMessageToVendHandle(240, 0, iErrorCode, null);
			} else if (iStatus == 0) // 门关
			{
				sendMessageToVendHandle(240, 1, iErrorCode, null);
			}
		}
	}

	// 将整数转为32位二进制字符串
	public String binaryToDecimal(int decimal) {
		// Builds the text from bit 31 down to bit 0, so the result is always 32 characters; 5
		// gives 29 zeros then "101". The unsigned shift keeps a negative input's sign bit as a
		// leading "1".
		int order = 31;
		String str = "";
		while (order >= 0) {
			int a = 1;
			str += (decimal >>> order & a); // 本質使用位運算實現
			order--;
		}
		return str;
	}

	/**
	 * 清理普通故障
	 * 
	 * @param serptGrp
	 *            ：串口
	 * @param boardGrp
	 *            板组
	 */
	@Override
	public void reqClearFaults(final int serptGrp, byte boardGrp) {
		// While the write thread is busy the clear-fault request is handed to sendBusyMessage with
		// a two-second timeout instead of being sent now.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 2519, m_currentSendMsg.getSlotNo(), 0,
					20, m_currentSendMsg.isUseLightCheck(), boardGrp, TimeUnit.SECONDS.toMillis(2),
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
					m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
					m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
					m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
			return;
		}

		// The current message is rebuilt as command 2519 with a one-second timeout, keeping the
		// previous trade and ship fields; the command carries no payload.
		m_currentSendMsg = getCurrentMessage(serptGrp, 2519, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
				20, boardGrp, TimeUnit.SECONDS.toMillis(1), m_currentSendMsg.getPayMethod(),
				m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
				m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
				m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
				m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
				m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());

		this.m_iCmdType = 2519;

		sendCMD(m_iCmdType, (byte) 2, Integer.valueOf(m_iID).byteValue(),
				Integer.valueOf(m_iSN).byteValue(), null);
	}

	/**
	 * 根据货道号，监测和设置出货状态
	 * 
	 * @param slotNo
	 *            货道
	 * @param statusCheck
	 *            设置的监测状态
	 * @return 返回默应该出货货道，或出货异常货道提示
	 */
	private ShipSlotInfo getAndSetShipStatusSlotInfo(int slotNo, boolean statusCheck) {
		// Skips entries already marked shipped, so a repeated slot number matches the next
		// unshipped order. It returns the first match after setting its flag, or null when nothing
		// matches or the list is null or empty.
		if (null != m_shipSlotInfoList && m_shipSlotInfoList.size() >= 1) {
			for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
				if (shipSlotInfo.isShiped()) {
					continue;
				}

				// 货道相等
				if (shipSlotInfo.getShipSlotNo() == slotNo) {
					shipSlotInfo.setShiped(statusCheck);
					return shipSlotInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike getAndSetShipStatusSlotInfo, this matches entries whatever their shipped flag. The
	 * type-21 handler uses it with false to put a slot back for another dispense.
	 */
	private ShipSlotInfo setAndSetShipStatusSlotInfo(int slotNo, boolean statusCheck) {
		if (null != m_shipSlotInfoList && m_shipSlotInfoList.size() >= 1) {
			logx("commondAnalyse", "CMD_QUERY_WORK_STATUS type 21" + " slotNo: " + "继续出货：" + slotNo);

			for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
				// 货道相等
				if (shipSlotInfo.getShipSlotNo() == slotNo) {
					shipSlotInfo.setShiped(statusCheck);
					return shipSlotInfo;
				}
			}
		}
		return null;
	}

	/**
	 * 获取到需要出货的列表
	 */
	private CopyOnWriteArrayList<ShipSlotInfo> getNeedShipSlotInfoList() {
		// Returns null for a null or empty list, but may return an empty new list when every entry
		// is shipped; the entries added are the same objects as in m_shipSlotInfoList.
		if (null != m_shipSlotInfoList && m_shipSlotInfoList.size() >= 1) {
			CopyOnWriteArrayList<ShipSlotInfo> copyOnWriteArrayList = new CopyOnWriteArrayList<ShipSlotInfo>();
			for (ShipSlotInfo shipSlotInfo : m_shipSlotInfoList) {
				if (shipSlotInfo.isShiped()) {
					continue;
				}
				copyOnWriteArrayList.add(shipSlotInfo);
			}

			return copyOnWriteArrayList;
		}
		return null;
	}

	/**
	 * 驱动打印信息
	 */
	@Override
	protected void logx(String method, String msg) {
		// Every driver log goes to the debug logger under fixed component and class tags, with the
		// method name and message passed through.
		TcnLog.getInstance().LoggerDebug("ComponentDrives", "NowBanLiDrive", method, msg);
	}
	
	@Override
	public boolean isCanContinueShip(int iErrCode) {
		// Error codes 0, 10, 12 and 80 let dispensing go on; the ship handlers treat every other
		// code as a failure.
		if ((12 == iErrCode)// 加热平台有异物
				|| (80 == iErrCode)// 货道缺货
				|| (10 == iErrCode)// 微波加热平台未检测到货物
				|| (0 == iErrCode)) // 没有问题
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean isLockSlotNoErrCode(int iErrCode) {
		// Returns true for codes 0, 10, 80, 83 and 84 and false for all others.
		if ((80 == iErrCode)// 货道缺货
				|| (83 == iErrCode) //
				|| (84 == iErrCode) //
				|| (10 == iErrCode) //
				|| (0 == iErrCode)) // 没有问题
		{
			return true;
		}

		return false;
	}

}
