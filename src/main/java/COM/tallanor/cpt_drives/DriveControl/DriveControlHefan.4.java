package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds and writes the command frames for one board group's temperature, heating, light, buzzer
 * and door functions, and drives the ship and status queries. Periodic polling works through
 * messages that re-post themselves on m_ReceiveHandler.
 */
public class DriveControlHefan {

	private volatile boolean m_bHaveSlotInfo = false;
	private volatile boolean m_bQueryingAllSlotNo = false;
	private volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bHaveHumidity = false;
	private volatile boolean m_bHaveDoorSwitch = false;

	private volatile int m_iCmdType = -1;
	private volatile int m_iCurrentSeriGrp = -1;
	private volatile int m_iNextCmd = -1;
	private volatile int m_iTempMachineIndex = 0;
	private volatile int m_iBoardGrpTemp = -1;
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/** Reads the open temperature controller **/
	/**
	 * This function is used to open the read temperature controller from the
	 * serial port and read the temperature data**/
	/**
	 * Input argument: serial groupId m_iSeriType Input argument: Board group ID
	 * Return value: none**/
	/***/
	private void setTempHeatControlOpen(int m_iSeriType, byte m_iBoardGrp, int m_iHeat) {
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempHeatControlOpen",
				"setTempHeatControlOpen() serptGrp: " + m_iSeriType + " boardGrp: " + m_iBoardGrp + " temp: " + m_iHeat);

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				970, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 970;

		// Set the next command
		m_iNextCmd = 972;

		// m_iNextCmd now holds 972, the command code setHeat writes, so the heater-on step is
		// queued behind this temperature control request.
		setTempControl(m_iSeriType, m_iBoardGrp);
	}

	/** Heater on **/
	private void setHeat(int m_iSeriType, byte m_iBoardGrp) {
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		// setHeat does not replace m_currentSendMsg, so the record of the previous request stays
		// current.
		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setHeat",
				"setHeat() serptGrp: " + m_iSeriType + " boardGrp: " + m_iBoardGrp);

		m_iCmdType = 972;

		// Every frame is three byte pairs, each byte followed by its bitwise complement: board
		// group, command, data. Board group 1 gives 0x01, 0xFE, and command 0xCD pairs with 0x32.
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCD, 0x32, 0, (byte) 0xFF };
		writeData(972, send);
	}

	/** Set the target temperature **/
	/**
	 * This function is used to open the serial port and set the temperature to
	 * be controlled**/
	/**
	 * Input argument: local temperature value temp Input argument: Serial
	 * groupId m_iSeriType Input argument: Board group ID Return value: None /
	 ***/
	public void setTemp(int temp, int m_iSeriType, byte m_iBoardGrp) {
		if (temp < -20) { // Parameter
						 // error
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// When the write thread is busy, the public senders pass the whole request to
			// sendBusyMessage, while the private ones just return.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					973, 20, temp, false, m_iBoardGrp, 2000L);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTemp", "setTemp() serptGrp: "
				+ m_iSeriType + " boardGrp: " + m_iBoardGrp);

		// The request record and command type are stored before the write, so they describe the
		// frame being sent.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				973, 20, temp, false, m_iBoardGrp, 2000L);

		m_iCmdType = 973;
		// The data pair is the temperature and its complement, both cut to one byte. 25 gives
		// 0x19, 0xE6 and -5 gives 0xFB, 0x04. Only values below -20 are rejected, so anything
		// above 127 wraps when cast; 200 becomes 0xC8.
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCE, 0x31, (byte) temp,
				(byte) ~((byte) temp) };
		writeData(973, send);
	}

	/** Set the target temperature **/
	/**
	 * This function is used to open the serial port and set the temperature to
	 * be controlled**/
	/**
	 * Input argument: local temperature value temp Input argument: command type
	 * cmdType Input argument: Board group ID Return value: None /
	 ***/
	private void setControlTemp(int temp, int cmdType, byte m_iBoardGrp) {
		if (temp < -20) { // Parameter
						 // error
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setControlTemp",
				"setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + m_iBoardGrp);

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCE, 0x31, (byte) temp,
				(byte) ~((byte) temp) };
		writeData(cmdType, send);
	}

	/** Is it out of the glass heating **/
	/**
	 * It is used to open the serial port and control the open closing of the
	 * glass heating**/
	/** Input parameter: Boolean mGlassHeatEnable **/
	/** Return value: None ***/
	public void setGlassHeatEnable(boolean mGlassHeatEnable, int m_iSeriType, byte m_iBoardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					974, 20, -1, mGlassHeatEnable, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				974, 20, -1, mGlassHeatEnable, m_iBoardGrp, 2000L);

		m_iCmdType = 974;

		// Data byte 0x01 turns glass heating on and 0x00 turns it off, each followed by its
		// complement.
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xD4, 0x2B,
				mGlassHeatEnable ? (byte) 0x01 : (byte) 0x00, mGlassHeatEnable ? (byte) 0xFE : (byte) 0xFF };

		writeData(974, send);
	}

	/** Temperature data read in the heat preservation board scale system **/
	/**
	 * It is used to open the serial port and read the temperature data
	 * collected from the heat preservation board**/
	/** Input parameter: Serial port group number m_iSeriType **/
	/** Input parameter: group number m_iBoardGrp **/
	/** Return value: None ***/
	public void reqReadTempSpring(int m_iSeriType, byte m_iBoardGrp) {
		// Only this reader checks for the serial port, and it does so before anything else.
		if (!isHasSeriport(m_iSeriType)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					983, 20, -1, false, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				983, 20, -1, false, m_iBoardGrp, 2000L);

		m_iReqTempCountSpring++;
		m_iCmdType = 983;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDC, 0x23, 0x55, (byte) 0xAA };
		writeData(983, send);

	}

	private void readTempSpring(MsgToSend mMsgCurData) {
		if (null == mMsgCurData) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iReqTempCountSpring++;
		m_currentSendMsg = mMsgCurData;
		m_iCmdType = 983;
		byte[] send = new byte[] { mMsgCurData.getBoardGrp(), (byte) ~mMsgCurData.getBoardGrp(),
				(byte) 0xDC, 0x23, 0x55, (byte) 0xAA };
		writeData(983, send);
	}

	/** Temperature is read **/
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iReqTempCount = -1;
	private volatile int m_iReqTempCountSpring = -1;

	/**
	 * It is used to open a thread that reads the temperature and acquires the
	 * temperature data periodically**/
	/**
	 * Input parameter: Serial port group number m_iSeriType Input argument:
	 * Board group ID m_iBoardGrp Input argument: lattice m_iLattice Input
	 * Parameters: delay m_iCountDelay Return value: None /
	 ***/
	public void reqReadTempLoop(int m_iSeriType, int m_iBoardGrp, int m_iLattice, int m_iCountDelay) {
		if (null == m_ReceiveHandler) {
			return;
		}

		// Counts above 50 end the loop, because nothing is rescheduled.
		if (m_iCountDelay > 50) {
			return;
		}

		int delay = 1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 990;

		if (!m_bHaveTemp && !m_bHaveHumidity) {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				delay = m_iCountDelay + 1;
			} else {
				delay = 2;
			}

			// A negative count could make the delay zero or less; a count of -3 gives -2, which is
			// raised to 1.
			delay = delay < 1 ? 1 : delay;
		}

		message.arg1 = delay;
		// Removing pending 990 messages first keeps at most one temperature poll queued.
		m_ReceiveHandler.removeMessages(990);
		// The next pass is scheduled before the busy and isCanSet checks, so polling goes on while
		// the port is busy. The delay is in units of 10 s. It is 1 (10 s) once temperature or
		// humidity has been seen. It is the count plus one when slot info is known and no full
		// slot query runs, so a count of 3 gives 40 s. Otherwise it is 2 (20 s).
		m_ReceiveHandler.sendMessageDelayed(message, delay * 10000);

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		m_iSeriTypeTemp = m_iSeriType;
		m_iBoardGrpTemp = m_iBoardGrp;
		m_iTempMachineIndex = m_iLattice;

		if (!m_bQueryingAllSlotNo) {
			// The int group is narrowed to a byte, keeping the low 8 bits, so 300 becomes 44.
			reqReadTempSpring(m_iSeriType, Integer.valueOf(m_iBoardGrpTemp).byteValue());
			// Both counters are reset after the request, so each pass starts them again from -1.
			m_iReqTempCount = -1;
			m_iReqTempCountSpring = -1;
		}
	}

	/***************************************************************************************************/

	/** Open the light control box **/
	/**
	 * Open the control waijian light lighting**/
	/**
	 * Input argument: serialification m_iSeriType Input argument: The board
	 * taken forward number Return value: None/
	 ***/
	public void setLightOpen(int m_iSeriType, byte m_iBoardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					976, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				976, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 976;
		// Open and close share a command pair and differ only in data order: 0xAA, 0x55 here and
		// 0x55, 0xAA in setLightClose. The buzzer pair works the same way.
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDD, 0x22, (byte) 0xAA, 0x55 };
		writeData(976, send);
	}

	/** Turn off the light controller **/
	/**
	 * Turn off the waijian light**/
	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setLightClose(int m_iSeriType, byte m_iBoardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					977, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				977, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 977;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDD, 0x22, 0x55, (byte) 0xAA };
		writeData(977, send);
	}

	/** The buzzer starts to ring **/
	/**
	 * Control starts to buzz**/
	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setBuzzerOpen(int m_iSeriType, byte m_iBoardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					978, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				978, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 978;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDE, 0x21, (byte) 0xAA, 0x55 };
		writeData(978, send);
	}

	/** The buzzer stops ringing **/
	/**
	 * Control the buzzer to stop ringing**/
	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setBuzzerClose(int m_iSeriType, byte m_iBoardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					979, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				979, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 979;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDE, 0x21, 0x55, (byte) 0xAA };
		writeData(979, send);
	}

	/** Read the door switch **/
	/**
	 * Request the door switch status with a 500ms timeout**/
	/**
	 * Input argument: serialification m_iSeriType Input argument: Board group
	 * ID Input argument: count m_iCountDelay Return value: None /
	 ***/
	private void reqReadDoorStatus(int m_iSeriType, byte m_iBoardGrp, int m_iCountDelay) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// This loop variant waits 500 ms per reply and passes the loop count through. The public
		// overload waits 1000 ms with a count of 10.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				980, m_iCountDelay, -1, false, m_iBoardGrp, 500L);

		m_iCmdType = 980;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDF, 0x20, 0x55, (byte) 0xAA };
		writeData(980, send);
	}

	/** Read the door switch **/
	/**
	 * Open the serial port to get the door switch**/
	/**
	 * Input argument: serialification m_iSeriType Input argument: Board group
	 * ID Return value: None /
	 ***/
	public void reqReadDoorStatus(int m_iSeriType, byte m_iBoardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					980, 20, -1, -1, m_iBoardGrp, 1000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				980, 10, -1, false, m_iBoardGrp, 1000L);

		m_iCmdType = 980;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDF, 0x20, 0x55, (byte) 0xAA };
		writeData(980, send);
	}

	/** Read the door switch **/
	/**
	 * Thread reading door switch**/
	/**
	 * Input parameter: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void reqReadDoorStatusLoop(int m_iSeriType, int m_iBoardGrp, int m_iCountDelay) {
		if (null == m_ReceiveHandler) {
			return;
		}

		if (m_iCountDelay > 100) {
			return;
		}

		int delay = 1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 991;

		if (m_bHaveDoorSwitch) {
			// The flag is consumed here, so the 1 s rate lasts one pass unless a new door state
			// arrives.
			m_bHaveDoorSwitch = false;
			delay = 1;
		} else {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				delay = m_iCountDelay + 1;
			} else {
				delay = 5;
			}

			delay = delay < 1 ? 1 : delay;
		}

		message.arg1 = delay;
		m_ReceiveHandler.removeMessages(991);
		// Same scheme as the temperature loop, but in seconds. The delay is 1 s right after a door
		// state was seen, the count plus one when slot info is known and no full slot query runs,
		// and 5 s otherwise. Counts above 100 stop the loop.
		m_ReceiveHandler.sendMessageDelayed(message, delay * 1000);

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (!m_bQueryingAllSlotNo) {
			reqReadDoorStatus(m_iSeriType, Integer.valueOf(m_iBoardGrp).byteValue(), 1);
		}
	}

	/**************************************************************************************************/
	/** You need to replenish the goods **/
	/**
	 * Inform the lower computer or request lower computer to refill the goods
	 * by reading a single cabinet**/
	/**
	 * Input parameter: Series number m_iCurrentSeriGrp Input argument: board
	 * group ID m_iBoardGrp Input parameter: local command m_iNextCmd Input
	 * argument: paymentMethod Return value: None
	 * /
	 ***/
	public void reqSelectSlotNo(int m_iCurrentSeriGrp, int m_iBoardGrp, int m_iNextCmd, byte paymentMethod,
			boolean m_bIsHasPayMethod) {

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_iCurrentSeriGrp, 945, m_iBoardGrp, m_iNextCmd, 30, false, paymentMethod, 3000L,
					m_currentSendMsg.getPayMethod(), m_bIsHasPayMethod);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 945, m_iBoardGrp, m_iNextCmd, 30, false, paymentMethod,
				3000L, m_currentSendMsg.getPayMethod());
		m_currentSendMsg.setBValue(m_bIsHasPayMethod);

		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		// The parameter m_iNextCmd shadows the field. The field always becomes 945, and the
		// caller's value travels only inside the stored message.
		this.m_iNextCmd = 945;
		reqQueryStatus();
	}

	private void reqSelectSlotNo(int m_iBoardGrp, byte paymentMethod) {
		queryStatus(m_iBoardGrp, paymentMethod);
	}

	private volatile int m_bShipStatus = -1;

	/** Would need to get the goods **/
	/**
	 * Take out the local command and send it to the underlying computer, or ask
	 * the bottom computer to take the goods, or query the bottom computer
	 * status of looking forward to the outbound Series number m_iCurrentSeriGrp
	 * Input argument: board group ID m_iBoardGrp Input parameter: outbound
	 * command type m_iNextCmd Return value: None /
	 ***/
	public void ship(int m_iCurrentSeriGrp, int m_iBoardGrp, int m_iNextCmd, byte shipType, String willShipGoodsMsg,
			String mPayMethod, int mActualPrice, int mPayPrice, int mDiscount, int mCountTime) {
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, 100, false, shipType, 10000L,
					willShipGoodsMsg, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, 100, false, shipType,
				10000L, willShipGoodsMsg, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		// As in reqSelectSlotNo, the field is always set to 926, and the caller's next command is
		// kept in the message.
		this.m_iNextCmd = 926;
		// Resetting the ship status stops reqQueryDoorShipStatusDelay, which only runs while the
		// status is 1.
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 946;
		message.arg1 = m_iBoardGrp;
		message.arg2 = 1; // Have been ship
		// The handler gets a copy, so later changes to the object in m_currentSendMsg do not reach
		// the queued message. shipTest passes the object itself instead.
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}

	private void ship(int m_iCurrentSeriGrp, int m_iBoardGrp, int m_iNextCmd, byte paymentMethod,
			String payMethod, String mPayMethod, int mActualPrice, int mPayPrice, int mDiscount, int mCountTime,
			int iSlotIndex, int iShipCount, long timeDelay) {

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, iShipCount,
					false, paymentMethod, timeDelay, payMethod, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, iShipCount, false,
				paymentMethod, timeDelay, payMethod, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		this.m_iNextCmd = 926;
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 946;
		message.arg1 = m_iBoardGrp;
		message.arg2 = 1; // Have been ship
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}

	private void ship(int m_iBoardGrp, byte paymentMethod) {
		if (m_WriteThread.isBusy()) {
			return;
		}
		m_iNextCmd = 926;
		queryStatus(m_iBoardGrp, paymentMethod);
	}

	/** Take goods send **/
	/**
	 * Take out the goods to send out**/
	/**
	 * Input argument: Serialization m_iCurrentSeriGrp Input argument: Board
	 * group ID m_iBoardGrp Input parameter: next command Return value: None/
	 ***/
	private volatile int m_bShipTestStatus = -1;

	public void shipTest(int m_iCurrentSeriGrp, int m_iBoardGrp, int type, byte shipType, int timeDelay,
			int mActualPrice, int mCountTime, int itemShip) {

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_iCurrentSeriGrp, 951, m_iBoardGrp, type, 30, false, shipType, 3000L,
					m_currentSendMsg.getPayMethod(), timeDelay, mActualPrice, mCountTime, itemShip);
			return;
		}

		// The busy path records 30 and 3000 ms, and the direct send records 20 and 2000 ms.
		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 951, m_iBoardGrp, type, 20, false, shipType, 2000L,
				m_currentSendMsg.getPayMethod(), timeDelay, mActualPrice, mCountTime, itemShip);

		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		m_bShipTestStatus = -1;
		this.m_iNextCmd = 951;
		if (null != m_ReceiveHandler) {
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 947;
			message.arg1 = m_iBoardGrp;
			message.arg2 = 1; // Have been ship
			message.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(message);
		}
		reqQueryStatus();
	}

	private void shipTest(int m_iBoardGrp, byte paymentMethod) {
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iNextCmd = 951;
		queryStatus(m_iBoardGrp, paymentMethod);
	}

	/** A single cabinet outbound response **/
	/**
	 * Query the underlying computer to delay 500ms afterwards**/
	/**
	 * Return value: None /
	 ***/
	private volatile int m_iQueryStatus = -1; // 1: querying the ship status 2: busy
										// 3: querying the take goods status

	public void reqQueryShipStatusDelay() {

		// Unlike the other delayed polls, this one skips while m_iQueryStatus is 1 and runs in
		// every other state.
		if (1 == m_iQueryStatus) {
			return;
		}

		reqQueryShipStatusWhenShip();

		// Each call re-arms 948 after 500 ms, and removing it first keeps only one pending.
		// removeQueryShipStatus ends the cycle.
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(948);
			m_ReceiveHandler.sendEmptyMessageDelayed(948, 500L);
		}
	}

	/**
	 * remove the delayed ship status query (948) from the message queue**/
	/** Return value: None ***/
	public void removeQueryShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(948);
		}
	}

	/** Query the status of the door delay **/
	/**
	 * Query the bottom computer while shipping and repeat the query after
	 * 500ms**/
	/** Return value: None ***/
	public void reqQueryDoorShipStatusDelay() {
		// Door polling during a ship runs only while m_bShipStatus is 1, and is re-armed every 500
		// ms through 987.
		if (1 != m_bShipStatus) {
			return;
		}

		m_iNextCmd = 9;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(987);
			m_ReceiveHandler.sendEmptyMessageDelayed(987, 500L);
		}
	}

	/**
	 * remove the delayed door ship status query (987) from the message queue**/
	/** Return value: None ***/
	public void removeQueryDoorShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(987);
		}
	}

	/** Query the status of the drop delays **/
	/**
	 * After the delay query the bottom computer status of a single cabinet**/
	/**
	 * Input parameter: Local command m_iNextCmd Return value: None /
	 ***/
	public void reqQueryStatusBusyDelay(int m_iNextCmd) {
		// Runs only in busy state 2. The next command rides in arg1, so the repeated 949 message
		// carries it forward.
		if (2 != m_iQueryStatus) {
			return;
		}

		this.m_iNextCmd = m_iNextCmd;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 949;
			msg.arg1 = m_iNextCmd;
			m_ReceiveHandler.removeMessages(949);
			m_ReceiveHandler.sendMessageDelayed(msg, 500L);
		}
	}

	/**
	 * remove the delayed status query (949) from the message queue**/
	/** Return value: None ***/
	public void removeQueryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(949);
		}
	}

	/** Query the status of the delay **/
	/**
	 * Delay the query in the following 500ms**/
	/**
	 * Return value: None /
	 ***/
	public void reqQueryTakeGoodsStatusDelay() {
		// Runs only in state 3, repeating through 950 every 500 ms until the state changes or
		// removeQueryTakeGoodsStatus is called.
		if (3 != m_iQueryStatus) {
			return;
		}

		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(950);
			m_ReceiveHandler.sendEmptyMessageDelayed(950, 500L);
		}
	}

	/**
	 * remove the delayed take goods status query (950) from the message queue**/
	/** Return value: None ***/
	public void removeQueryTakeGoodsStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(950);
		}
	}

	/** Query the goods handling status **/
	/**
	 * The request determines the column status of the current outbound**/
	/**
	 * Input argument: Series number m_iSeriType Input parameter: group number
	 * board Return value: None /
	 ***/
	public void reqQueryStatus(int m_iSeriType, byte m_iBoardGrp) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					925, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		// The busy path records 20 and 2000 ms, and the direct send records 10 and 1000 ms.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				925, 10, -1, false, m_iBoardGrp, 1000L);

		reqQueryStatus();
	}

}
