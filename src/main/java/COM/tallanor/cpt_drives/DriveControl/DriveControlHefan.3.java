package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Drives a board over serial port groups. Most public commands record themselves as the current
 * message and command type, then write a 6-byte frame in which every byte is followed by its
 * complement.
 */
public class DriveControlHefan {

	private static final String[] FLOOR_ALL_DATA = { "1", "2", "3", "4", "5", "6", "7", "8" };
	/**
	 * 发送命令请求货道信息标志位
	 */
	private volatile boolean m_bHaveSlotInfo = false;
	/**
	 * 是否正处于查询所有货道状态标志
	 */
	private volatile boolean m_bQueryingAllSlotNo = false;
	/**
	 * 该盒子没有设置货道标志
	 */
	private volatile boolean m_bNotHasSlot = false;
    /**
     * 当前发送命令状态
     */
	private volatile int m_iCmdType = -1;
	/**
	 * 当前发送命令的下一条命令，用于先设置柜体的温度，再设置其他温控
	 */
	private volatile int m_iNextCmd = -1;
	/**
	 * 查询货道状态
	 */
	private volatile int m_iQueryStatus = -1;
	/**
	 * 出货时状态
	 */
	private volatile int m_bShipStatus = -1;
	/**
	 * 出货测试时状态
	 */
	private volatile int m_bShipTestStatus = -1;
	/**
	 * 接收的数据
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	public void sendCmdGetData(MsgToSend sendMsg) {
		// A box marked as having no slots never sends or schedules the query.
		if (m_bNotHasSlot) {
			return;
		}
		if (null == m_ReceiveHandler || null == sendMsg) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "sendCmdGetData", "sendCmdGetData");
		// Once slot info has arrived, the retry timer is stopped and nothing is resent.
		if(m_bHaveSlotInfo)
        {
            stopCmdGetDataTimer();
        }
        else
        {
            // For control requests, valueInt counts attempts and is raised once per send below. On
            // the call after the third send the query gives up and reports 956 with arg1 -1 and
            // bValue false.
            if (sendMsg.isControl()&&sendMsg.getValueInt()>2)//尝试3次失败
            {
                stopCmdGetDataTimer();
                if (null!=m_ReceiveHandler) {
                    m_bQueryingAllSlotNo = false;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 956;
                    message.arg1 =  -1;
                    sendMsg.setBValue(false);
                    message.obj = sendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }

            }
            else
            {
                reqSlotNoInfo(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                // 延时10s发送
                if (null!=m_ReceiveHandler) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 992;
                    if (sendMsg.isControl())
                    {
                        sendMsg.setValueInt(sendMsg.getValueInt()+1);
                        message.arg1 = sendMsg.getValueInt();
                    }
                    message.obj = sendMsg;

                    // Only one pending 992 retry is kept. Any earlier scheduled one is dropped
                    // before this one is queued 10000 ms later.
                    m_ReceiveHandler.removeMessages(992);
                    m_ReceiveHandler.sendMessageDelayed(message, 10000);
                }
            }

        }
	}

	public String[] getCheckLightSelectData() {
		return LIGHT_CHECK_SELECT;
	}

	/**
	 * 得到全部层数据
	 * 
	 * @return 数据
	 */
	public String[] getFloorAllData() {
		// Returns the shared static array itself, so a caller that changes an entry changes it for
		// every later caller.
		return FLOOR_ALL_DATA;
	}

	/**
	 * Sums the bytes of a hex string into a single byte, so the total wraps modulo 256. For
	 * example, "FF02" gives 0xFF + 0x02 = 0x101, which is returned as "01".
	 */
	private String getCheckSumData(String data) {
		byte[] bbuff = TcnUtility.hexStringToBytes(data);
		byte sumByte = 0;
		for (byte abbuff : bbuff) {
			sumByte += abbuff;
		}
		byte[] cbuff = new byte[1];
		cbuff[0] = sumByte;
		return TcnUtility.bytesToHexString(cbuff);
	}

	private String getCheckXorData(String data) {
		return TcnUtility.getCheckXOR(data);
	}

	/**
	 * XORs all bytes together. Null or empty input returns 0. For example, 0x12 and 0x34 give
	 * 0x26.
	 */
	private byte getCheckXorData(byte... data) {
		if (null == data || data.length < 1) {
			return 0;
		}

		byte xorData = data[0];
		for (int m = 1; m < data.length; m++) {
			xorData ^= data[m];
		}
		return xorData;
	}

	/**
	 * 是否可以设置控制信息
	 */
	private boolean isCanSet() {
		// Settings are refused when the slot query status is anything but 1 or -1, and while
		// shipping or a ship test is in progress (status 1).
		if (1 != m_iQueryStatus && -1 != m_iQueryStatus) {
			return false;
		}
		// 正处于出货状态时不能设置
		if (1 == m_bShipStatus) {
			return false;
		}
		if (1 == m_bShipTestStatus) {
			return false;
		}
		return true;
	}

	/**
	 * 向控制板发送数据
	 */
	private void writeData(int curStatus, byte[] data) {

		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		// The default wait is 1000 ms. Commands 939 to 944 wait 5000 ms, and 980 and 975 wait 4000
		// ms and show a failure toast.
		long waitTime = 1000;
		boolean isShowFailToast = false;

		if (939 == curStatus || 940 == curStatus
				|| 941 == curStatus || 942 == curStatus
				|| 943 == curStatus || 944 == curStatus) {
			waitTime = 5 * 1000;
		} else if (957 == curStatus || 958 == curStatus) {
			// 60 * 60000 ms is 3,600,000 ms, one hour, used for reset (957) and test mode (958).
			waitTime = 60 * 60000;
		} else if (980 == curStatus || 975 == curStatus) {
			waitTime = 4 * 1000;
			isShowFailToast = true;
		}

		// Clears the received data before each send, so bytes from an earlier reply are not read
		// as part of this one.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, curStatus, waitTime, data, isShowFailToast);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, curStatus, waitTime, data, isShowFailToast);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, curStatus, waitTime, data, isShowFailToast);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, curStatus, waitTime, data, isShowFailToast);
		} else {
			// Any serial type other than 1 to 4 is sent on port group 1.
			m_WriteThread.sendMsg(1, curStatus, waitTime, data, isShowFailToast);
		}
	}

	/**
	 * 向控制板发送数据
	 */
	private void writeData(int curStatus, int serptGrp, byte[] data) {

		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		long waitTime = 1000;
		boolean isShowFailToast = false;

		if (939 == curStatus || 940 == curStatus
				|| 941 == curStatus || 942 == curStatus
				|| 943 == curStatus || 944 == curStatus) {
			waitTime = 5 * 1000;
		} else if (957 == curStatus || 958 == curStatus) {
			waitTime = 60 * 60000;
		} else if(980 == curStatus || 975 == curStatus || 983 == curStatus) {
			waitTime = 1* 1000;
			isShowFailToast = true;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_WriteThread.sendMsg(serptGrp, curStatus, waitTime, data, isShowFailToast);
	}

	/**
	 * 向handler发送出货信息
	 * 
	 */
	private void sendTakeGoodsMessage(int slotNo) {
		// With no receiver set, the ship notice is dropped.
		if (null == m_ReceiveHandler) {
			return;
		}

		Message m = m_ReceiveHandler.obtainMessage();

		m.what = 953;
		m.arg1 = slotNo;
		m_ReceiveHandler.sendMessage(m);
	}

	/**
	 * 是否正处于查询所有货道状态
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * 货道状态信息请求
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrNum, byte boardGrp) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "sendCmdGetData", "reqSlotNoInfo" + " serptGrp: "
				+ serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrNum + " boardGrpNo: " + boardGrp);
		m_read_sbuff.delete(0, m_read_sbuff.length());

		// The querying flag is set before the board group check, so it is already true when
		// boardGrp is -1 and nothing is sent.
		m_bQueryingAllSlotNo = true;
		if (-1 == boardGrp) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "sendCmdGetData",
					"reqSlotNoInfo() " + "boardGrpNo: " + boardGrp);
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 956, slotNo, addrNum,
					40, false, boardGrp, 5000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		// The 956 request is recorded as the current message, with no pay method, before the frame
		// goes out.
		m_currentSendMsg = getCurrentMessage(serptGrp, 956, slotNo, addrNum,
				40, false, boardGrp, 5000, null);

		querySlotExists(serptGrp, slotNo, addrNum, boardGrp);
	}

	/**
	 * 重置 自检
	 * 
	 */
	public void selfCheck(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// When the writer is busy, the command, timeout and board group go to sendBusyMessage
			// instead of being written.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					955, 20, -1, -1, boardGrp,
					2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				955, 20, -1, false, boardGrp,
				2000);

		m_iCmdType = 955;

		// Each frame byte is followed by its bitwise complement. For example, boardGrp 0x01 gives
		// 0xFE, 100 (0x64) gives -101 (0x9B), and the trailing 0x55 pairs with 0xAA.
		writeData(955, new byte[] { boardGrp, (byte) ~boardGrp, 100, -101,
				0x55, (byte) 0xAA });
	}

	/**
	 * 重置 复位
	 * 
	 */
	public void reset(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					957, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				957, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 957;

		writeData(957, new byte[] { boardGrp, (byte) ~boardGrp, 101, -102,
				0x55, (byte) 0xAA });
	}

	/**
	 * 重置 测试模式
	 * 
	 */
	public void testMode(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					958, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				958, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 958;

		writeData(958, new byte[] { boardGrp, (byte) ~boardGrp, 103, -104,
				0x55, (byte) 0xAA });
	}

	/**
	 * 出货 单弹簧出货
	 * 
	 * @param slotNo
	 *            --出货货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */
	public void setSlotSpring(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 959, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 959, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 959;
		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = 0x74;
		data[3] = (byte) ~data[2];
		// byteValue keeps only the low 8 bits, so an address above 255 wraps: 300 becomes 44.
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(959, data);
	}

	/**
	 * 全开单弹簧
	 */
	public void setSlotAllSpring(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					961, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				961, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 961;

		writeData(961, new byte[] { boardGrp, (byte) ~boardGrp, 0x75, -118,
				0x55, (byte) 0xAA });
	}

	/**
	 * 出货 带子出货
	 * 
	 * @param slotNo
	 *            --出货货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */
	public void setSlotBelt(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 960, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 960, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 960;
		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = 0x68;
		data[3] = (byte) ~data[2];
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(960, data);
	}

	/**
	 * 全开带子弹簧
	 */
	public void setSlotAllBelt(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					962, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				962, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 962;

		writeData(962, new byte[] { boardGrp, (byte) ~boardGrp, 0x76, -119,
				0x55, (byte) 0xAA });
	}

	public void reqQuerySlotExists(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 966, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 966, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 966;

		byte addrSNo = Integer.valueOf(addrSlotNo).byteValue();

		// The command byte is 0x78 plus the address, cast back to a byte. Address 3 gives 0x7B,
		// with complement 0x84.
		writeData(966,
				new byte[] { boardGrp, (byte) ~boardGrp, (byte) (0x78 + addrSNo), (byte) ~(0x78 + addrSNo), 0x55,
						(byte) 0xAA });
	}

	/**
	 * Repeats the slot query using the serial type, slot, address and board group of the current
	 * message.
	 */
	public void querySlotAllContinue() {
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
				m_currentSendMsg.getBoardGrp());
	}

	private void querySlotExists(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		// Unlike the public request, a busy writer here drops the query silently with no busy
		// message. m_currentSendMsg is left as the caller set it.
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 956;
		byte addrSNo = Integer.valueOf(addrSlotNo).byteValue();

		writeData(m_iCmdType, new byte[] { boardGrp, (byte) ~boardGrp, (byte) (0x78 + addrSNo), (byte) ~(0x78 + addrSNo),
				0x55, (byte) 0xAA });
	}

	/**
	 * 单货道号设置
	 * 
	 * @param slotNo
	 *            --货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */ 
	public void setSingleSlotno(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 963, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 963, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 963;

		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		// 0xC9 and 0x36 are complements, written as literals rather than with ~.
		data[2] = (byte) 0xC9;
		data[3] = (byte) 0x36;
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(963, data);
	}

	public void setDoubleSlotno(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 964, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 964, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 964;

		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = (byte) 0xCA;
		data[3] = (byte) 0x35;
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(964, data);
	}

	/**
	 * 所有货道地址号设置为单货道号
	 */
	public void setAllSlotnoSingle(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					965, 20, -1, -1,
					boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				965, 20, -1, false, boardGrp,
				2000);

		m_iCmdType = 965;

		writeData(965, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCB, 0x34,
				0x55, (byte) 0xAA });
	}

	/**
	 * 打开温度控制
	 * 
	 */
	private void setTempControl(int serptGrp, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		// This is a follow-up step. When the writer is busy it returns without a busy message, so
		// nothing is handed on.
		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempControl",
				"setTempControl() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);

		m_iCmdType = 970;
		// Value byte 0x01 with complement 0xFE turns control on. setTempControlClose sends 0x00
		// and 0xFF instead.
		writeData(970, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCC, 0x33,
				// value
				0x01, (byte) 0xFE });
	}

	public void setTempControlClose(int serptGrp, byte boardGrp) {
		// Requests for a port group that isHasSeriport rejects are dropped before any state
		// changes.
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					982, 40, -1, false,
					boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempControlClose",
				"setTempControlClose() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				982, 40, -1, false, boardGrp,
				5000);
		m_iCmdType = 982;
		writeData(982, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCC, 0x33,
				// value
				0x00, (byte) 0xFF });
	}

	/**
	 * 打开制冷控制温度
	 * 
	 * @param boardGrp
	 *            板地址
	 * @param targetTemp
	 *            要设置的温度
	 */
	public void setCoolOpen(int serptGrp, byte boardGrp, int targetTemp) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setCoolOpen",
				"setCoolOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					993, 40, targetTemp,
					false, boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setCoolOpen",
				"setCoolOpen in () " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				993, 40, targetTemp, false,
				boardGrp, 5000);

		m_iCmdType = 993;
		// The 993 frame sets the target temperature first. 970, which turns on temperature
		// control, is recorded as the command to follow.
		m_iNextCmd = 970;

		setControlTemp(targetTemp, 993, boardGrp);
	}

	/**
	 * 打开制冷前先设置温度控制器，再发送制冷指令
	 * 
	 * @param serptGrp
	 * @param boardGrp
	 * @param targetTemp
	 */
	private void setTempCoolControlOpen(int serptGrp, byte boardGrp, int targetTemp) {
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempCoolControlOpen",
				"setTempCoolControlOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: "
						+ targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				970, 20, targetTemp, false,
				boardGrp, 2000);
		// Records 971 (cooling on, see setCool) as the step after the 970 frame that
		// setTempControl sends.
		m_iNextCmd = 971;
		setTempControl(serptGrp, boardGrp);
	}

	private void setCool(int serptGrp, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setCool",
				"setCool() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		m_iCmdType = 971;
		writeData(971, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCD, 0x32,
				0x01, (byte) 0xFE });
	}

	/**
	 * 打开加热设置控制温度
	 * 
	 * @param boardGrp
	 *            板地址
	 * @param targetTemp
	 *            要设置的温度
	 */
	public void setHeatOpen(int serptGrp, byte boardGrp, int targetTemp) {
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					994, 40, targetTemp, false,
					boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setHeatOpen",
				"setHeatOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				994, 40, targetTemp, false,
				boardGrp, 5000);

		m_iCmdType = 994;
		m_iNextCmd = 970;

		setControlTemp(targetTemp, 994, boardGrp);
	}

}
