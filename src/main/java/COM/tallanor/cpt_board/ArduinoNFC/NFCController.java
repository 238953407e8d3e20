/*
 * Drives an NFC reader over a serial port. Each request closes any earlier session, opens the port
 * at 115200 baud with a new ReadThread tagged with the expected command, then writes a frame built
 * from hex text. ReadThread appends each received chunk as hex to m_readDataCmd and reposts one
 * message to ScanHandler 500 ms after the latest chunk, so onDataAnalysis sees the whole reply
 * once the line goes quiet. onDataAnalysis marks the reader awake and chains a UID request when
 * reqGetUID asked for one before waking. It also stores the UID and forwards it, as NFC_GET_UID,
 * to the handler set by setOnNFCHandler. reqVerify builds its frame from that stored UID, so it
 * needs a successful UID read first.
 */
package com.tallanor.cpt_board.ArduinoNFC;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NFCController {

	private static final int CMD_INVALID = -1;
	private static final int READ_DATA_ANALYSIS = 1;

	private static final String TAG = "NFCController";
	private static NFCController m_Instance = null;

	/**
	 * Set by ReadThread just before its read loop; openNFCTrade polls it so the following write is
	 * sent only once the reader is live, and closeNFCTrade clears it for the next session.
	 */
	private volatile boolean m_isReadThreadStart = false;
	/**
	 * Not cleared by closeNFCTrade, so once a wake-up reply has been seen, later reqGetUID calls
	 * skip the wake-up frame and ask for the UID directly.
	 */
	private boolean m_bIsWakeUp = false;
	/**
	 * Tells the wake-up reply handling to send a UID request next; cleared on close and when a UID
	 * reply is analysed.
	 */
	private boolean m_bIsNeedGetUID = false;

	private SerialPort m_SerialPort = null;
	private InputStream m_InputStream = null;
	private OutputStream m_OutputStream = null;
	private ReadThread m_ReadThread = null;

	private String m_strHexUID = null;
	/**
	 * Hex text of the reply received so far; onWriteData clears it just before each write so a new
	 * reply is not appended to the previous one.
	 */
	private volatile String m_readDataCmd = "";
	private Handler m_handler = null;
	/**
	 * Created with the object, so it binds to the Looper of the thread that first calls
	 * getInstance, and reply analysis runs on that thread.
	 */
	private ScanHandler m_HandlerRead = new ScanHandler();

	public static final int NFC_GET_UID = 200;

	private static final int CMD_WAKE_UP = 1;
	private static final int CMD_GET_UID = 2;
	private static final int CMD_KEY_VERIFY = 3;
	private static final int CMD_READ_CARD = 4;
	private static final int CMD_WRITE_CARD = 5;
	

	public static synchronized NFCController getInstance() {
		if (m_Instance == null) {
			m_Instance = new NFCController();
		}
		return m_Instance;
	}

	/**
	 * Computes a one-byte check value for a hex string: it sums the bytes, keeps the low 8 bits,
	 * subtracts from 255 and returns two lowercase hex digits. For 0102 the sum is 1+2=3, and
	 * 255-3=252 gives fc; a low byte of 245 gives 10, hex a, padded to 0a. Input must be of even
	 * length and valid hex, otherwise substring or parseInt throws; null or empty returns null.
	 */
	private String getCmdDCS(String strCmd) {
		int iSum = 0;
		String strDCS = null;

		if (strCmd == null || strCmd.isEmpty()) {
			return null;
		}

		int i = 0;
		int len = strCmd.length();
		while (i < len) {
			iSum += Integer.parseInt(strCmd.substring(i, i + 2), 16);
			i = i + 2;
		}

		iSum = iSum & 0xFF;
		iSum = 255 - iSum;
		strDCS = Integer.toHexString(iSum);
		if (strDCS.length() < 2) {
			strDCS = "0" + strDCS;
		}

		return strDCS;
	}

	private byte[] getCmdWakeUp() {
		String strCmd = "55550000000000000000000000000000FF03FD" + "D4140117" + "00";

		// 55 55 00 00 00 00 00 00 00 00 00 00 00 00 00 00 FF 03 FD D4 14 01
		// 17 00

		return TcnUtility.hexStringToBytes(strCmd);
	}

	private byte[] getCmdGetUID() {
		String strCmd = "0000FF04FC" + "D44A0100E1" + "00";
		// 00 00 FF 04 FC D4 4A 01 00 E1 00

		return TcnUtility.hexStringToBytes(strCmd);
	}

	private byte[] getCmdRead() {
		String strCmd = "0000ff05FBD440013007B400";

		return TcnUtility.hexStringToBytes(strCmd);
	}
	
	/**
	 * Appends cardInfo to a fixed prefix, then adds the check value of the whole string and a
	 * trailing 00; with no UID it returns null, which onWriteData ignores.
	 */
	private byte[] getCmdVerify(String cardInfo) {
		
		if (cardInfo==null||cardInfo.isEmpty()) {
			return null;
		}
		
		String strCmd = "0000FF0FF1D440016007FFFFFFFFFFFF" + cardInfo;
		
		strCmd += getCmdDCS(strCmd)+"00";
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"getCmdVerify","getCmdVerify() cmd: " + strCmd+
				" getCmdDCS1: "+getCmdDCS("0000ff0cf4d54b01010004080449cf7be6")+" getCmdDCS2: "+getCmdDCS("0000ff02fed515"));

		return TcnUtility.hexStringToBytes(strCmd);
	}
	
	/**
	 * Same layout as getCmdVerify: fixed prefix, cardInfo, check value of everything before it,
	 * then 00.
	 */
	private byte[] getCmdWrite(String cardInfo) {
		
		if (cardInfo==null||cardInfo.isEmpty()) {
			return null;
		}
		
		String strCmd = "0000FF15EBD44001A006" + cardInfo;
		
		strCmd += getCmdDCS(strCmd)+"00";
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"getCmdWrite","getCmdWrite() cmd: " + strCmd);
		
		return TcnUtility.hexStringToBytes(strCmd);
	}

	
	/**
	 * Restarts the session in wake-up mode, so the reply is analysed as a wake-up response.
	 */
	public void wakeUp(String strPortPath) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"wakeUp","wakeUp() portPath: " + strPortPath);
		closeNFCTrade();
		openNFCTrade(strPortPath, CMD_WAKE_UP);
		onWriteData(getCmdWakeUp());
	}

	public void reqGetUID(String strPortPath) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"reqGetUID","reqGetUID() portPath: " + strPortPath+" m_bIsWakeUp: "+m_bIsWakeUp);
		// Closing clears m_bIsNeedGetUID, so the flag has to be set after this call, as below.
		closeNFCTrade();
		
		if (!m_bIsWakeUp) {				//如果没有唤醒，则先唤醒再读取UID
			m_bIsNeedGetUID = true;
			openNFCTrade(strPortPath, CMD_WAKE_UP);
			onWriteData(getCmdWakeUp());
		}else {
			openNFCTrade(strPortPath, CMD_GET_UID);
			onWriteData(getCmdGetUID());
		}
	}

	/**
	 * 打开串口
	 */
	public void openNFCTrade(String strPortName, int cmd) {

		if (strPortName == null || strPortName.isEmpty()) {
			TcnLog.getInstance().LoggerError("ComponentBoard",TAG,"openNFCTrade","openNFCTrade() portPath: " + strPortName);
			return;
		}

		try {
			// The streams must be assigned before the thread starts, because ReadThread copies
			// m_InputStream when it begins running.
			m_SerialPort = new SerialPort(new File(strPortName), 115200, 0);
			m_OutputStream = m_SerialPort.getOutputStream();
			m_InputStream = m_SerialPort.getInputStream();
			m_ReadThread = new ReadThread();
			m_ReadThread.setName("ReadThread");
			m_ReadThread.setRun(true);
			m_ReadThread.setCommand(cmd);
			m_ReadThread.start();
		} catch (IOException e) {
			e.printStackTrace();
			// the read thread was never started, so waiting for it would never end
			return;
		}

		// Blocks the caller, checking every 100 ms, until ReadThread has set m_isReadThreadStart,
		// so the write that follows is not sent before the reader loop runs.
		while (!m_isReadThreadStart) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops the reader by clearing its run flag and interrupting it, then closes the streams and
	 * the port; each step is skipped when its object is already null, so with no open session this
	 * only resets the flags.
	 */
	public void closeNFCTrade() {
		if (m_ReadThread != null) {
			m_ReadThread.setRun(false);
			m_ReadThread.interrupt();
			m_ReadThread = null;
		}

		if (m_OutputStream != null) {
			try {
				m_OutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream = null;
		}

		if (m_InputStream != null) {
			try {
				m_InputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream = null;
		}

		if (m_SerialPort != null) {
			m_SerialPort.close();
			m_SerialPort = null;
		}

		// Reset so the next openNFCTrade waits for its own new thread.
		m_isReadThreadStart = false;
		m_bIsNeedGetUID = false;
	}

	public void reqVerify() {
		onWriteData(getCmdVerify(m_strHexUID));
	}

	public void reqReadData() {
		// Uses the current ReadThread, so a session opened by wakeUp or reqGetUID must still be
		// open.
		m_ReadThread.setCommand(CMD_READ_CARD);
		onWriteData(getCmdRead());
	}

	private void onWriteData(byte[] data) {
		if (data == null) {
			return;
		}

		try {
			if (m_OutputStream != null) {
				m_readDataCmd = "";
				m_OutputStream.write(data);
				m_OutputStream.flush();
			}
		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard",TAG,"onWriteData","onWriteData 向串口写数据错误 e："+e);
		}
	}

	/**
	 * Runs on ScanHandler's thread with the command tag that was active when the last chunk
	 * arrived; a null or empty reply is only logged.
	 */
	private void onDataAnalysis(int cmd, String hexUID) {

		if (hexUID == null || hexUID.isEmpty()) {
			TcnLog.getInstance().LoggerError("ComponentBoard",TAG,"onDataAnalysis","onDataAnalysis() cmd: " + cmd+" hexData: "+hexUID);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"onDataAnalysis","onDataAnalysis() cmd: " + cmd+" hexData: "+hexUID);

		switch (cmd) {								//读到唤醒成功数据 ： 0000 FF 00 FF 00 00 00 FF 02 FE D5 15 16 00 
		case CMD_WAKE_UP:
			// Only this exact reply counts as a successful wake-up; any other reply leaves
			// m_bIsWakeUp unchanged.
			if ("0000FF00FF000000FF02FED5151600".equalsIgnoreCase(hexUID)) {	
				m_bIsWakeUp = true;
				if (m_bIsNeedGetUID) {
					// Retags the running thread before writing, so the coming reply is analysed as
					// a UID reply.
					m_ReadThread.setCommand(CMD_GET_UID);
					onWriteData(getCmdGetUID());
				}
			}
			
			break;
			
			//0000FF0041D54B010100040804160ABFEB10100000E7EEC8007B00  0000FF00FF000000FF01FFD54B2B4C00
			//读到UID成功数据 ： 0000 FF 00 FF 00 00 00 ff 0f FF d5 4b 01 01 00 04 08 04 49 cf 7b e6 10 10 00 00 e7 ee c8 00 7b 00
		case CMD_GET_UID:
			m_bIsNeedGetUID = false;
			
			int len = hexUID.length();
			// Replies of 42 hex characters or fewer are ignored. Otherwise the UID runs from
			// character 38 up to the last 4 characters: a 60-character reply yields characters 38
			// to 55, 18 hex digits.
			if (len > 42) {
				
				String mUID = hexUID.substring(38,len - 4);
				m_strHexUID = mUID;
				
				TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"onDataAnalysis","onDataAnalysis() mUID: " + mUID);
				
				// With no handler set, nothing is sent, but the UID is still stored for reqVerify.
				if (m_handler != null) {
					Message mMessage = m_handler.obtainMessage();
					mMessage.what =NFC_GET_UID;
					mMessage.obj = mUID;
					m_handler.sendMessage(mMessage);
				}
			}
			
			break;
		}
	}

	/**
	 * One instance per session; its command tag is read for every chunk, so setCommand changes how
	 * later replies are analysed.
	 */
	private class ReadThread extends Thread {

		private boolean mRun = false;
		private int m_iCmd = CMD_INVALID;
		private int m_iCmdToWirte = CMD_INVALID;

		public void setRun(boolean run) {
			mRun = run;
		}

		public void setCommand(int cmd) {
			m_iCmd = cmd;
		}

		public void setCommandToWirte(int cmd) {
			m_iCmdToWirte = cmd;
		}

		@Override
		public void run() {
			super.run();

			// Reads from the stream captured at start; if it is null the thread logs and exits.
			final InputStream inputStream = m_InputStream;
			if (inputStream == null) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThread", "readthread m_InputStream is null");
				return;
			}

			int iSize = 0;
			// Reads at most 32 bytes per call, so a longer reply arrives in several chunks that
			// are joined below.
			byte[] mInStrBuffer = new byte[32];

			m_isReadThreadStart = true;

			while (mRun && !isInterrupted()) {

				try {
					iSize = inputStream.read(mInStrBuffer);
					if (iSize > 0) {
						String str = TcnUtility.bytesToHexString(mInStrBuffer, iSize);
						m_readDataCmd += str;

						if (m_HandlerRead != null) {
							m_readDataCmd = m_readDataCmd.trim();
							Message msg = m_HandlerRead.obtainMessage();
							msg.what = READ_DATA_ANALYSIS;
							msg.arg1 = m_iCmd;
							msg.obj = m_readDataCmd;

							// Each new chunk cancels the pending analysis and reschedules it 500
							// ms later, so the handler gets the full accumulated reply once no
							// data has arrived for 500 ms.
							if (m_readDataCmd.length() > 0) {
								m_HandlerRead.removeMessages(READ_DATA_ANALYSIS);
								m_HandlerRead.sendMessageDelayed(msg, 500);
							}
						}
					}
				} catch (IOException e) {
					// An I/O error discards the partial reply and ends the thread; reading again
					// needs a new session.
					m_readDataCmd = "";
					TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThread", "ReadThread IOException e: " + e);
					e.printStackTrace();
					return;
				}
			}
		}
	}

	/**
	 * Passes the delayed READ_DATA_ANALYSIS messages to onDataAnalysis, with the command tag in
	 * arg1 and the reply hex in obj.
	 */
	private class ScanHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case READ_DATA_ANALYSIS:
				onDataAnalysis(msg.arg1,(String)msg.obj);
				break;
			}
		}
	}

	/**
	 * The given handler receives NFC_GET_UID messages whose obj is the UID hex string.
	 */
	public void setOnNFCHandler(Handler handler) {
		m_handler = handler;
	}
}
