/*
 * Drives a card reader over a serial port with a polling loop on its own Handler and forwards the
 * results to a Handler the caller supplies. initialize stores the caller's handler and the reader
 * mode, creates CardHandler, sets up CardZLG with the saved baud rate and opens the port. It must
 * run first, because both send helpers do nothing while their handler is null. reqReadCard asks
 * CardZLG for a read and queues itself again. Replies arrive as messages and are turned into
 * CMD_READ_* codes, while a separate message sequence probes and cycles baud rates.
 */
package com.tallanor.cpt_board.board.card;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class CardControl {

	/**
	 * These are the codes sent to the caller's handler, and CMD_READ_CARD also drives the internal
	 * poll; the results carried in arg1 are 0, 1 and -1, the same values as the RESULT_ constants.
	 */
	public static final int CMD_READ_CARD = 665;
	public static final int CMD_READ_CARD_IC = 678;
	public static final int CMD_READ_CARD_ID = 661;
	public static final int CMD_READ_CARD_INFO = 660;
	public static final int CMD_READ_LACK_BALNCE = 668;
	public static final int READ_CARD_INFO_CONSUMED = 675;

	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_VERIFY_FAIL = 1;
	public static final int RESULT_FAIL = -1;

	private static final String TAG = "CardControl";
	/**
	 * Because these are volatile, values written by initialize are seen by the thread that runs
	 * CardHandler.
	 */
	private volatile boolean m_bIsICCard = false;
	private volatile boolean m_bNoVerify = false;
	private volatile Handler m_SendHandler = null;
	private volatile Handler m_ReceiveHandler = null;

	private static CardControl m_Instance = null;

	public static synchronized CardControl getInstance() {
		if (m_Instance == null) {
			m_Instance = new CardControl();
		}
		return m_Instance;
	}

	public void initialize(Handler handler, boolean bNoVerify, boolean bIsICCard) {

		m_SendHandler = handler;
		m_bNoVerify = bNoVerify;
		m_bIsICCard = bIsICCard;

		// A Handler made without a Looper argument binds to the calling thread's Looper, so
		// initialize needs a thread that has one.
		m_ReceiveHandler = new CardHandler();
		// parseInt throws if the saved baud rate is not a number, and the port is then not opened.
		CardZLG.getInstance().init(m_ReceiveHandler, Integer.parseInt(TcnShareUseData.getInstance().getICCardBaudrate()));
		openSerialPort();

	}

	public void setICCardTypeKeyAmount() {
		CardZLG.getInstance().setICCardTypeKeyAmount();
	}

	public void reqICCardSelected(int iSlot, String strTradeNo) {
		CardZLG.getInstance().reqICCardSelected(iSlot, strTradeNo);
	}

	public void setCardKey(String key) {

		String strKey = TcnUtility.encodeToHexString(key);
		byte[] btKey = TcnUtility.hexStringToBytes(strKey);

		// Always writes to section 10, while setSectionAndKey takes the section as a parameter.
		CardZLG.getInstance().setSectionAndKey(10, btKey);
	}

	public void setSectionAndKey(int sectionNo, String key) {

		String strKey = TcnUtility.encodeToHexString(key);
		byte[] btKey = TcnUtility.hexStringToBytes(strKey);

		CardZLG.getInstance().setSectionAndKey(sectionNo, btKey);
	}

	public void reqReadCard() {
		reqReadCardDelay();
	}

	/**
	 * Removes only the pending poll, so a later reply handled in case 50, 51, 52 or 65 queues
	 * polling again.
	 */
	public void stopScanId() {
		if(m_ReceiveHandler != null){
			m_ReceiveHandler.removeMessages(CMD_READ_CARD);
		}
	}
	private void reqReadCardDelay() {

		if (m_bIsICCard) {
			CardZLG.getInstance().reqReadCardInfo();
		} else {
			if (m_bNoVerify) {
				CardZLG.getInstance().reqReadCardIDNotVerify();
			} else {
				CardZLG.getInstance().reqReadCardID();
			}
		}

		// Queues the next poll in 600 ms through case CMD_READ_CARD, and a reply replaces it with
		// a 3000 ms wait.
		sendSelfDataDelay(CMD_READ_CARD, -1, -1, 600, null);
	}

	public void reqCardReset() {
		CardZLG.getInstance().reqReset();
	}

	private class CardHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// Each probe step is 2 s apart and counted in arg1: steps 21 to 24 try a real ID
				// read and the other steps send check data, so arg1 22 reads and then queues step
				// 23. From step 50, or once CardZLG reports that it is checked, normal polling
				// starts after 500 ms.
				case 1:{
					if (!CardZLG.getInstance().isChecked()) {

						if (msg.arg1 < 50) {
							if (msg.arg1 > 20 && msg.arg1 < 25) {
								CardZLG.getInstance().reqReadCardID();
							} else {
								CardZLG.getInstance().reqSendDataCheckBaudrate(); //前面一直发送串口数据
							}

							sendSelfDataDelay(1, msg.arg1 + 1, -1, 2000, null);
						} else {
							//继续读卡
							sendSelfDataDelay(CMD_READ_CARD, -1, -1, 500, null);
						}
					}else {
						//继续读卡
						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 500, null);
					}
				}
				break;
				case CMD_READ_CARD:
					reqReadCard();
					break;
				// Raw port bytes, with arg1 passed as the byte count to bytesToHexString.
				case 78: {
					OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[]) msg.obj);
				}
				break;
				// After more than 20 checks, counted in arg1, the port reopens at the next rate in
				// the cycle 9600, 19200, 38400, 57600, 115200 and back to 9600; any other current
				// rate is left alone.
				case 80: {
					if (msg.arg1 > 20) {

						TcnLog.getInstance().LoggerInfo( "ComponentBoard",TAG, "CMD_CHECK_REPLAY",
								"arg1: " + msg.arg1 + " arg2: " + msg.arg2);

						if (msg.arg2 == 9600) {
							reOpenSerialPort(19200);
						} else if (msg.arg2 == 19200) {
							reOpenSerialPort(38400);
						} else if (msg.arg2 == 38400) {
							reOpenSerialPort(57600);
						} else if (msg.arg2 == 57600) {
							reOpenSerialPort(115200);
						} else if (msg.arg2 == 115200) {
							reOpenSerialPort(9600);
						}
					}
				}
				break;
				// Saves the rate that works, so the next initialize opens the port at that rate.
				case 81:
					TcnShareUseData.getInstance().setICCardBaudrate(String.valueOf(msg.arg1));
				break;
				// Each known result pauses polling for 3 s and forwards the code, arg2 and obj;
				// any other code is dropped and polling does not restart.
				case 50:
				case 51:
					if (msg.arg1 == 0) {

						TcnLog.getInstance().LoggerDebug( "ComponentBoard",TAG, "handleMessage", "OPER_TYPE_READ_CARD_ID() arg1: " + msg.arg1 + " obj: " + msg.obj);

						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, null);
						sendData(CMD_READ_CARD_ID, 0, msg.arg2, msg.obj);
					} else if (msg.arg1 == 1) {
						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, null);
						sendData(CMD_READ_CARD_ID, 1, msg.arg2, msg.obj);
					} else if (msg.arg1 == -1) {
						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, null);
						sendData(CMD_READ_CARD_ID, -1, msg.arg2, msg.obj);
					}
					break;
				// Same as above for IC reads, and the reply object is also attached to the queued
				// poll.
				case 65:
					if (msg.arg1 == 0) {

						TcnLog.getInstance().LoggerDebug( "ComponentBoard",TAG, "handleMessage", "OPER_TYPE_READ_CARD_INFO() arg1: " + msg.arg1 + " obj: " + msg.obj);

						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, msg.obj);
						sendData(CMD_READ_CARD_IC, 0, msg.arg2, msg.obj);
					} else if (msg.arg1 == 1) {

						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, msg.obj);
						sendData(CMD_READ_CARD_IC, 1, msg.arg2, msg.obj);
					} else if (msg.arg1 == -1) {
						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, msg.obj);
						sendData(CMD_READ_CARD_IC, -1, msg.arg2, msg.obj);
					}
					break;

				case 52:
					if (msg.arg1 == 0) {

						TcnLog.getInstance().LoggerDebug( "ComponentBoard",TAG, "handleMessage", "OPER_TYPE_READ_CARD_INFO() arg1: " + msg.arg1);

						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, null);
						sendData(CMD_READ_CARD_INFO, 0, msg.arg2, msg.obj);
					} else if (msg.arg1 == 1) {
						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, null);
						sendData(CMD_READ_CARD_INFO, 1, msg.arg2, msg.obj);
					} else if (msg.arg1 == -1) {
						sendSelfDataDelay(CMD_READ_CARD, -1, -1, 3000, null);
						sendData(CMD_READ_CARD_INFO, -1, msg.arg2, msg.obj);
					}
					break;
				// Only code 3 is forwarded, and polling is not queued again here.
				case 53:
					if (msg.arg1 == 3) {
						sendData(CMD_READ_LACK_BALNCE, msg.arg1, msg.arg2, msg.obj);
					}
					break;
				// Any code other than 0 is reported as -1.
				case 54:
					TcnLog.getInstance().LoggerInfo( "ComponentBoard",TAG, "OPER_TYPE_READ_CARD_INFO_CONSUMED","arg1: " + msg.arg1 + " arg2: " + msg.arg2);
					if (msg.arg1 == 0) {
						sendData(READ_CARD_INFO_CONSUMED, 0, msg.arg2, msg.obj);
					} else {
						sendData(READ_CARD_INFO_CONSUMED, -1, msg.arg2, msg.obj);
					}
					break;
			}
		}
	}

	private void openSerialPort() {
		SerialPortController.getInstance().setHandlerCard(m_ReceiveHandler);
		SerialPortController.getInstance().openSerialPortCard("ICCARDDEVICE", "ICCARDBAUDRATE");

		TcnLog.getInstance().LoggerDebug( "ComponentBoard",TAG, "openSerialPort", "openSerialPort() ICCardComPath: " + TcnShareUseData.getInstance().getICCardComPath() + " ICCardBaudrate: " + TcnShareUseData.getInstance().getICCardBaudrate());
	}

	/**
	 * CardZLG takes the new rate before the port reopens; the rate itself is saved only by case
	 * 81.
	 */
	private void reOpenSerialPort(int iPortRate) {
		CardZLG.getInstance().reset(iPortRate);
		SerialPortController.getInstance().closeSerialPortCard();
		SerialPortController.getInstance().openSerialPortCard(TcnShareUseData.getInstance().getICCardComPath(),iPortRate);
	}

	private void sendData(int iCmd, int iArg1, int iArg2, Object objData) {
		if (m_SendHandler == null) {
			return;
		}

		Message msg = m_SendHandler.obtainMessage();
		msg.what = iCmd;
		msg.arg1 = iArg1;
		msg.arg2 = iArg2;
		msg.obj = objData;
		m_SendHandler.sendMessage(msg);
	}

	private void sendSelfDataDelay(int iCmd, int iArg1, int iArg2, long iTime, Object objData) {
		if (m_ReceiveHandler == null) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = iCmd;
		msg.arg1 = iArg1;
		msg.arg2 = iArg2;
		msg.obj = objData;
		// Dropping queued messages with the same code keeps at most one waiting, so a 600 ms poll
		// followed by a reply becomes a single poll 3000 ms later.
		m_ReceiveHandler.removeMessages(iCmd);
		m_ReceiveHandler.sendMessageDelayed(msg, iTime);
	}

	private void OnAnalyseProtocolData(int iArg1, int iArg2, byte[] objData) {

		if (objData == null || objData.length < 1) {
			return;
		}

		String str;
		str = TcnUtility.bytesToHexString(objData, iArg1);
		CardZLG.getInstance().protocolAnalyse(str);
	}
}
