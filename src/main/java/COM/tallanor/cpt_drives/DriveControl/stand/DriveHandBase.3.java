package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 售货机驱动逻辑处理代码
 */
public class DriveHandBase implements DriveBase {

	/***
	 * 错误时查找错误码返回相应的错误信息
	 * @param boardType 主板类型
	 * @param strInfo
	 * @param code
	 * @return
	 */
	@Override
	public StringBuffer getErrCodeMessageBoard(int boardType, StringBuffer strInfo, int code) {
		// Codes outside 1 to 9 append nothing. boardType does not affect the text.
		switch (code) {
		case 1:
			strInfo.append("错误通道号");
			break;
		case 2:
			strInfo.append("忙");
			break;
		case 3:
			strInfo.append("电机不存在,可能电机插头松了");
			break;
		case 4:
			strInfo.append("密钥不合法");
			break;
		case 5:
			strInfo.append("电机过流,可能卡货了");
			break;
		case 6:
			strInfo.append("弹簧转不到缺口，可能缺口开关坏了");
			break;
		case 7:
			strInfo.append("可能有下MOS损坏");
			break;
		case 8:
			strInfo.append("可能有上MOS损坏");
			break;
		case 9:
			strInfo.append("无光检信号或缺货");
			break;
		}

		return strInfo;
	}
	
	/**
	 * 获取报错信息
	 */
	public String getErrMessage(int type, int code) {
		StringBuffer strInfo = new StringBuffer();
		// Type 1 returns the board error text. Any type other than 1 to 4 gives an empty string.
		if (1 == type) {
			return getErrCodeMessageBoard(m_iMachieType, strInfo, code).toString();
		} else if (2 == type) {
			strInfo.append("机器运行中");
		} else if (3 == type) {
			strInfo.append("请从取物口取走商品");
		} else if (4 == type) {
			strInfo.append("加热中");
		}
		return strInfo.toString();
	}
	
	/**
	 * Static, so every instance shares one handler. While it is null, every send and retry here is
	 * silently dropped.
	 */
	private static CommunicationHandler m_cmunicatHandler;
	public volatile int m_iNextCmd = -1;
	public volatile int m_iShipMode = -1;
	public volatile int m_iShipStatus = -1;
	public volatile int m_iMachieType = -1;
	public volatile int m_iQueryStatus = -1;
	public volatile boolean m_bIsUpdating = false;
	protected volatile int m_iReShipCount = -1;
	public volatile long m_lLastShipTime = -1L;
	public volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * Replaced as a whole in sendShip, never mutated here. The volatile reference publishes the
	 * new list to other threads.
	 */
	public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipSlotInfoList = null;
	public WriteThread m_WriteThread = null;
	private Handler m_sendVendHandler = null;
	int queryCount = 0;



	/**
	 * 发送忙的消息
	 */
	public void sendBusyMessage(int serialNo, int msgType, int slotNo, int curCount, int maxCount,
			boolean isLightCheck, byte boardType, long lDelaymillis, String payWay, String tradeNo, int openTime,
			int mode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5,
			int shipData6, int tempPram, int tempPram2, int tempData, int tempValue, String tempStr,
			boolean tempBValue) {
		if (m_cmunicatHandler == null)
			return;

		// Keeps the last two digits, e.g. slot 215 gives dock 15. A negative slotNo gives a
		// negative remainder.
		int dockNo = slotNo % 100;

		long curTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(serialNo, msgType, slotNo, dockNo, curCount, maxCount, -1, isLightCheck,
				boardType, curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
				shipData3, shipData4, shipData5, shipData6);
		msgToSend.setBValue(tempBValue);
		msgToSend.setPram1(tempPram);
		msgToSend.setPram2(tempPram2);
		msgToSend.setDataInt(tempData);
		msgToSend.setValueInt(tempValue);
		msgToSend.setValue(tempStr);
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = 6000;
		msg.arg1 = msgType;
		msg.arg2 = serialNo;
		msg.obj = msgToSend;

		// The 50 ms only delays the message itself. The retry delay the caller asked for travels
		// inside MsgToSend as lDelaymillis.
		m_cmunicatHandler.sendMessageDelayed(msg, 50L);
	}

	

	/**
	 * @param slotInfoList 发货数据
	 */
	public void sendBusyMessage(int serialNo, int msgType, int slotNo, int curCount, int maxCount,
			boolean isLightCheck, byte boardType, long lDelaymillis, String payWay, String tradeNo, int openTime,
			int mode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5,
			int shipData6, int tempPram, int tempPram2, int tempData, int tempValue, String tempStr,
			boolean tempBValue, List<ShipSlotInfo> slotInfoList) {

		if (m_cmunicatHandler == null) {
			return;
		}

		int dockNo = slotNo % 100;

		long curTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(serialNo, msgType, slotNo, dockNo, curCount, maxCount, -1, isLightCheck,
				boardType, curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
				shipData3, shipData4, shipData5, shipData6);
		msgToSend.setBValue(tempBValue);
		msgToSend.setPram1(tempPram);
		msgToSend.setPram2(tempPram2);
		msgToSend.setDataInt(tempData);
		msgToSend.setValueInt(tempValue);
		msgToSend.setValue(tempStr);
		msgToSend.setShipInfoMutiList(slotInfoList);
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = 6000;
		msg.arg1 = msgType;
		msg.arg2 = serialNo;
		msg.obj = msgToSend;

		m_cmunicatHandler.sendMessageDelayed(msg, 50L);
	}

	

	/**
	 * driveNum is stored as the address number and driveBoardGetNum as the data array.
	 */
	public void sendBusyMessage(int serialNo, int msgType, int slotNo, int curCount, int maxCount,
			boolean isLightCheck, byte boardType, long lDelaymillis, String payWay, String tradeNo, int openTime,
			int mode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5,
			int shipData6, int tempPram, int tempPram2, int tempData, int tempValue, String tempStr,
			boolean tempBValue,int driveNum, int[] driveBoardGetNum) {

		if (m_cmunicatHandler == null) {
			return;
		}

		int dockNo = slotNo % 100;

		long curTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(serialNo, msgType, slotNo, dockNo, curCount, maxCount, -1, isLightCheck,
				boardType, curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
				shipData3, shipData4, shipData5, shipData6);
		msgToSend.setBValue(tempBValue);
		msgToSend.setPram1(tempPram);
		msgToSend.setPram2(tempPram2);
		msgToSend.setDataInt(tempData);
		msgToSend.setValueInt(tempValue);
		msgToSend.setValue(tempStr);
		msgToSend.setAddrNum(driveNum);
		msgToSend.setDatas(driveBoardGetNum);
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = 6000;
		msg.arg1 = msgType;
		msg.arg2 = serialNo;
		msg.obj = msgToSend;

		m_cmunicatHandler.sendMessageDelayed(msg, 50L);
	}
	public MsgToSend getCurrentMessage(int serialNo, int msgType, int slotNo, int dockNo, int maxCount, byte boardType,
			long lDelaymillis, String payWay, String tradeNo, int openTime, int mode, int shipData1,
			int shipData2, int shipData3, int shipData4, int shipData5, int shipData6, int tempPram,
			int tempPram2, int tempData, int tempValue, String tempStr) {

		long curTime = System.currentTimeMillis();

		// Reuses one shared object: current count is forced to 0 and light check to false. Anyone
		// still holding the returned reference sees each later call's values.
		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(serialNo, msgType, slotNo, dockNo, 0, maxCount, -1, false, boardType,
					curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
					shipData3, shipData4, shipData5, shipData6);
		} else {
			m_currentSendMsg.setMsgToSend(serialNo, msgType, slotNo, dockNo, 0, maxCount, -1, false, boardType, curTime,
					lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2, shipData3,
					shipData4, shipData5, shipData6);
		}
		m_currentSendMsg.setPram1(tempPram);
		m_currentSendMsg.setPram2(tempPram2);
		m_currentSendMsg.setDataInt(tempData);
		m_currentSendMsg.setValueInt(tempValue);
		m_currentSendMsg.setValue(tempStr);
		return m_currentSendMsg;
	}

	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		if (m_cmunicatHandler == null) {
			return;
		}

		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_cmunicatHandler.sendMessage(msg);
	}

	public void sendMessageDelay(int what, int arg1, int arg2, long delay, Object obj) {
		if (m_cmunicatHandler == null) {
			return;
		}
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_cmunicatHandler.sendMessageDelayed(msg, delay);
	}
	
	public void sendEmptyMessageDelay(int what, long delay) {
		if (m_cmunicatHandler == null) {
			return;
		}
		m_cmunicatHandler.sendEmptyMessageDelayed(what, delay);
	}
	
	public  void sendMessageData(final Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	public void sendMessageToVendHandle(int what, int arg1, int arg2, Object obj) {
		if (m_sendVendHandler == null) {
			return;
		}

		Message msg = m_sendVendHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_sendVendHandler.sendMessage(msg);
	}

	protected boolean isBusy() {
		// With no write thread, the driver never reports busy.
		if (m_WriteThread != null) {
			return m_WriteThread.isBusy();
		}
		return false;
	}

	protected boolean isBusyOrNotFinishOneMsg() {
		if (m_WriteThread != null) {
			// Stricter than isBusy. The queued MsgToSend paths and sendShip use this, while the
			// public query and select entry points use only isBusy.
			return m_WriteThread.isBusy() || m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		return false;
	}

	/**
	 * 发送查询状态命令
	 * 
	 * @param serialNo
	 * @param boardType
	 *            发送接收主板类型
	 */
	public void sendQueryStatus(int serialNo, byte boardType) {
		// Returns without queuing a retry, unlike the busy case below.
		if(isShipping()){
			return;
		}
		// Status 2 blocks the query outright, with no retry.
		if (m_iQueryStatus == 2) {
			logx("sendQueryStatus", "忙碌中 已拦截查询----->");
			return;
		}
		if (isBusy()) {
			// 连续忙超过阈值时强制清除忙状态
			if (queryCount++ > 2) {
				if (m_WriteThread != null) {
					m_WriteThread.setBusy(false);
				}
			}
			logx("sendQueryStatus", "查询失败次数： " + queryCount);
			// 增加延迟时间
			sendBusyMessage(serialNo, 2505, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(),
					boardType, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
					m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
					m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
					m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
					m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
					m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
					m_currentSendMsg.getBValue());
			return;
		}
		// The counter is reset only when a query goes through, so it counts consecutive busy
		// attempts.
		queryCount = 0;
		// Takes the dock from the stored address number (see setAddrNum in the driveNum overload),
		// not from slotNo % 100.
		int dockNo = m_currentSendMsg.getAddrNum();
		// All getter arguments are read before getCurrentMessage rewrites the same object in
		// place, so the slot, trade and ship data from the previous message carry into this query.
		// The BValue is never reset here.
		m_currentSendMsg = getCurrentMessage(serialNo, 2505, m_currentSendMsg.getSlotNo(), dockNo, 20, boardType, 1000L,
				m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
				m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
				m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
				m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
				m_currentSendMsg.getValue());
		sendQueryStatusCmd(2505, m_currentSendMsg);

	}
	
	private void sendQueryStatus(MsgToSend msg) {
		// While updating, the queued query is dropped, not rescheduled.
		if (m_bIsUpdating) {
			logx("sendQueryStatus", "m_bIsUpdating");
			return;
		}
		if (isBusyOrNotFinishOneMsg()) {

			sendBusyMessage(msg.getSerialType(), 2505, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(),
					msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(),
					msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
					msg.getShipData4(), msg.getShipData5(), msg.getShipData6(), msg.getPram1(), msg.getPram2(),
					msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
			return;
		}

		// Adopts the caller's object itself as the current message. Later getCurrentMessage calls
		// will overwrite its fields.
		m_currentSendMsg = msg;
		sendQueryStatusCmd(2505, m_currentSendMsg);
	}

	/**
	 * 选货命令
	 * 
	 * @param serialNo
	 * @param slotNo
	 * @param boardType
	 *            发送接收主板类型
	 * @param isLightCheck
	 */
	public void sendSelectSlotNo(int serialNo, int slotNo, byte boardType, boolean isLightCheck) {

		logx("sendSelectSlotNo", "slotNo: " + slotNo);

		if (isBusy()) {
			sendBusyMessage(serialNo, 14, slotNo, 0, 20, m_currentSendMsg.isUseLightCheck(), boardType, 2000L,
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
					m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
					m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
					m_currentSendMsg.getValue(), isLightCheck);

			return;
		}
		int dockNo = slotNo % 100;
		m_currentSendMsg = getCurrentMessage(serialNo, 14, slotNo, dockNo, 20, boardType, 1000L,
				m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
				m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
				m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
				m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
				m_currentSendMsg.getValue());
		m_currentSendMsg.setBValue(isLightCheck);
		// Selection is not sent directly. A 2505 query goes out with 14 recorded as the pending
		// command.
		m_iNextCmd = 14;
		sendQueryStatusCmd(2505, m_currentSendMsg);

	}

	private void sendSelectSlotNo(MsgToSend msgToSend) {
		if (isBusyOrNotFinishOneMsg()) {

			sendBusyMessage(msgToSend.getSerialType(), 14, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
					msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L,
					msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(),
					msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(),
					msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(),
					msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(),
					msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue());

			return;
		}

		m_currentSendMsg = msgToSend;

		m_iNextCmd = 14;
		sendQueryStatusCmd(2505, m_currentSendMsg);

	}

    boolean isSendShipCMD = false;

    public void setIsSendShipCMD(boolean isSendShipCMD) {
        this.isSendShipCMD = isSendShipCMD;
    }

    public boolean getIsSendShipCMD() {
		return isSendShipCMD;
	}

    public void sendShip(int serialNo, int slotNo, int heatTimes, byte boardType, boolean bvalue, String payWay,
			String tradeNo,List<ShipSlotInfo> list) {
		// Set before the busy check, so it is already true when the ship is only deferred.
		setIsSendShipCMD(true);

		TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "sendShip",
				"slotNo: " + slotNo + " payMethod: " + payWay + " tradeNo: " + tradeNo + " heartTime: " + heatTimes
						+ " m_iMachieType: " + m_iMachieType + " isLigthtCheck: " + bvalue);
		int shipMode;
		// A non-empty list selects multi-slot mode 3 on a copy of the list. A null or empty list
		// gives mode 0 and leaves m_shipSlotInfoList as it was.
		if(list != null &&list.size() > 0){
			m_shipSlotInfoList=new CopyOnWriteArrayList<>(list);
			// 多货道出货
			shipMode = 3;
			m_iShipMode = shipMode;
		} else {
			shipMode = 0;
			m_iShipMode = shipMode;
		}
		if (isBusyOrNotFinishOneMsg()) {
			// Busy retry for shipping waits 10000 ms with maxCount 100, longer than the 2000 ms
			// and 20 used for queries and selection.
			sendBusyMessage(serialNo, 120, slotNo, 0, 100, bvalue, boardType, 10000L, payWay, tradeNo, heatTimes,
					shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
					m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
					m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
					m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), false,list);
			return;
		}

		int dockNo = slotNo % 100;

		m_currentSendMsg = getCurrentMessage(serialNo, 120, slotNo, dockNo, 20, boardType, 1000L, payWay, tradeNo,
				heatTimes, shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
				m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
				m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
				m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

		m_currentSendMsg.setUseLightCheck(bvalue);
		m_currentSendMsg.setShipInfoMutiList(list);
		// Per-ship state is reset only when the ship command is really sent, not when it is
		// deferred.
		m_iNextCmd = 4;
		m_iShipStatus = -1;
		m_lLastShipTime = System.currentTimeMillis();
		m_iReShipCount = 0;
		// Posts a separate MsgToSend built from the current one, so later in-place updates of
		// m_currentSendMsg's own fields do not alter the queued object.
		MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
		// Posted at once, ahead of the 120 command, with slotNo in arg1 and 1 in arg2.
		sendMessage(5215, slotNo, 1, msgToSend);
		sendQueryStatusCmd(120, m_currentSendMsg);
	}

	
}
