/*
 * Opens a serial port, reads it on a TempThread, and rebuilds readings from the hex text of the
 * received bytes by finding the marker "A1E60D0A" in m_read_sbuff. Each extracted frame passes
 * through m_ReceiveHandler, where OnAnalyseProtocol parses it as a decimal, holds back sudden
 * jumps, and posts the value to the caller's Handler as message 230. Each forwarded frame also
 * re-arms a ten-minute CMD_CLEAN_DATA timer, which posts an empty 230 message if no newer frame
 * arrives. init must run before any data can be forwarded, and deInit closes the port and stops
 * the thread.
 */
package com.tallanor.cpt_board.board.temperature;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigDecimal;

public class TempController {
	private final static String TAG = "TempController";

	/**
	 * Message codes used only on m_ReceiveHandler; the caller's Handler receives code 230 instead.
	 */
	private static final int CMD_RECIVE_DATA = 1;

	private static final int CMD_CLEAN_DATA = 2;

	public static synchronized TempController instance() {
		if (null == singleton) {
			singleton = new TempController();
		}

		return singleton;
	}

	private static TempController singleton = null;

	/**
	 * Time in milliseconds of the last forwarded frame; onDataAnalysis discards input for ten
	 * seconds after it.
	 */
	private volatile long m_lLastSendTemTime = 0;

	/**
	 * Hex text carried across reads until a frame is found; cleared after every frame and whenever
	 * data is discarded.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	
	private SerialPort m_SerialPort = null;
	private OutputStream m_OutputStream;
	private InputStream m_InputStream;
	private TempThread m_ReadThread;

	private volatile Handler m_ReceiveHandler = null;
	private volatile Handler m_SendHandler = null;

	/**
	 * The no-argument Handler constructor binds TempHandler to the calling thread's Looper, so the
	 * caller needs one. The handler is created before the port opens, so early reads are not
	 * dropped by the null check in onDataAnalysis.
	 */
	public void init(Handler _SendHandler, String path, int baudrate) {

		this.m_SendHandler = _SendHandler;
		m_ReceiveHandler = new TempHandler();

		startSerialPort(path, baudrate);

	}

	public void deInit() {
		stopSerialPort();
	}

	// 发送数据

	private void sendReceiveData(int what, int arg1, int arg2, Object obj) {
		if (m_SendHandler == null) {
			return;
		}

		Message msg = m_SendHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;

		// Removing pending messages with the same code leaves only the newest one queued for the
		// caller.
		m_SendHandler.removeMessages(what);
		m_SendHandler.sendMessage(msg);

	}

	private void startSerialPort(String path, int baudrate) {
		// A missing path or non-positive baud rate is only logged; no port or thread is created.
		if (path == null || path.length() < 1 || baudrate < 1) {
			TcnBoardIF.getInstance().LoggerError(
					TAG,
					"startSerialPort portPath: " + path + " baudrate: "
							+ baudrate);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug(
				TAG,
				"startSerialPort portPath: " + path + " baudrate: " + baudrate);

		try {
			m_SerialPort = new SerialPort(new File(path), baudrate, 0);
			m_OutputStream = m_SerialPort.getOutputStream();
			m_InputStream = m_SerialPort.getInputStream();

			// The thread starts only after both streams are assigned, because run reads
			// m_InputStream once at start.
			m_ReadThread = new TempThread();
			m_ReadThread.setName("TempThread");
			m_ReadThread.setLoop(true);
			m_ReadThread.start();
		} catch (SecurityException e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "SecurityException is e: " + e);
		}

		catch (IOException e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "openSerialPort is e: " + e);
		}

	}

	/**
	 * Each member is nulled after closing, so a second call does nothing.
	 */
	public void stopSerialPort() {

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

		// setLoop(false) and interrupt both end the read loop at its next check.
		if (m_ReadThread != null) {
			m_ReadThread.setLoop(false);
			m_ReadThread.interrupt();
			m_ReadThread = null;
		}

	}

	// 计算发送的时间戳
	private long getSendTempTimeBetween() {
		// 获得不同的时间
		long between = System.currentTimeMillis() - m_lLastSendTemTime;
		return between;
	}

	private void sendTempDataMessage(String str_read) {
		if (str_read == null || str_read.length() < 1) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_RECIVE_DATA;
		msg.obj = TcnUtility.hexStringDecode(str_read);

		// An undelivered older frame is replaced, so TempHandler parses only the latest one.
		m_ReceiveHandler.removeMessages(CMD_RECIVE_DATA);
		m_ReceiveHandler.sendMessage(msg);
	}

	private void sendTempDataMessageDelay(int what, int arg1, int arg2, Object obj) {
		if (m_ReceiveHandler == null) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;

		// Each forwarded frame removes the pending clean message and schedules a new one 600000 ms
		// ahead, so the empty value is posted only after ten minutes with no frame.
		m_ReceiveHandler.removeMessages(what);

		m_ReceiveHandler.sendMessageDelayed(msg, 10 * 60 * 1000);

	}

	/**
	 * Appends the bytes of one read as hex text and searches for the eight-character marker; at
	 * most one frame is forwarded per call.
	 */
	private void onDataAnalysis(int dwLen, byte[] abCmdData) {

		if (m_ReceiveHandler == null) {
			return;
		}

		if (dwLen < 1) {
			return;
		}

		// Rate limit: after a frame is forwarded at t=0, reads at t=4 s are thrown away along with
		// buffered text, so the next frame can only come from data read at t=10 s or later.
		if (getSendTempTimeBetween() < (10 * 1000)) {
			m_read_sbuff.delete(0, m_read_sbuff.length());
			return;
		}

		String str_recv = TcnUtility.bytesToHexString(abCmdData, dwLen);

		m_read_sbuff.append(str_recv);

		try {
			// Fewer than 10 characters cannot hold the marker plus a payload, so the loop waits
			// for more reads.
			while (m_read_sbuff.length() >= 10) {

				int idx_0 = m_read_sbuff.indexOf("A1E60D0A");

				int idx_1 = m_read_sbuff.indexOf("A1E60D0A", idx_0 + 8);
				// With no marker in the buffer, text is kept for the next read until it grows past
				// 32 characters, then discarded.
				if (idx_0 < 0) {
					if (idx_1 > 0) {
						String strFind = m_read_sbuff.substring(0, idx_1);
						sendTempDataMessage(strFind);

						sendTempDataMessageDelay(CMD_CLEAN_DATA, -1, -1, null);
						m_read_sbuff.delete(0, m_read_sbuff.length());

						m_lLastSendTemTime = System.currentTimeMillis();
						break;
					} else {
						// 如果从前面到后面都没有发现获取到的数据，直接就清空
						if (m_read_sbuff.length() > 32) {
							m_read_sbuff.delete(0, m_read_sbuff.length());
							break;
						}
					}

					break;
				}
				// With a single marker, the text before it is the payload: 12 hex characters
				// followed by the marker give idx_0 = 12 and a payload of those 12 characters. A
				// marker at position 0 with nothing after it is kept until the buffer passes 32
				// characters.
				if (idx_1 < 0) {
					if (idx_0 > 0) {
						String strFind = m_read_sbuff.substring(0, idx_0);
						sendTempDataMessage(strFind);

						sendTempDataMessageDelay(CMD_CLEAN_DATA, -1, -1, null);

						m_read_sbuff.delete(0, m_read_sbuff.length());

						m_lLastSendTemTime = System.currentTimeMillis();

						break;
					} else {
						// 如果从前面到后面都没有发现获取到的数据，直接就清空
						if (m_read_sbuff.length() > 32) {
							m_read_sbuff.delete(0, m_read_sbuff.length());
							break;
						}
					}

					break;
				}

				// With two markers, the payload lies between them: idx_0 = 0 and idx_1 = 16 give
				// characters 8 to 15.
				String strFind = m_read_sbuff.substring(idx_0 + 8, idx_1);

				sendTempDataMessage(strFind);

				sendTempDataMessageDelay(CMD_CLEAN_DATA, -1, -1, null);

				// Everything is cleared, including text after the second marker, so the loop ends
				// at its next length check.
				m_read_sbuff.delete(0, m_read_sbuff.length());

				m_lLastSendTemTime = System.currentTimeMillis();
			}
		} catch (Exception ep) {
			TcnBoardIF.getInstance().LoggerError(TAG, "onDataAnalysis Exception  e: " + ep);
		}
	}

	private BigDecimal lastTemp;
	private int count;
	private BigDecimal CompareTemp;
	/**
	 * Filters jumps: a value differing from lastTemp by 2 or more is replaced with lastTemp while
	 * count is 4 or less. With lastTemp 25 and six readings of 28, the first five report 25 (count
	 * goes 1 to 5), and the sixth is accepted, setting lastTemp to 28 and count to 1. A smaller
	 * change resets count to 0 and is accepted at once.
	 */
	private void OnAnalyseProtocol(String temp) {
		if (temp == null || temp.length() < 1) {
			return;
		}
		if(CompareTemp == null){
			CompareTemp = new BigDecimal(String.valueOf(2));
		}
		if(count > Integer.MAX_VALUE){
			count = 0;
		}
		BigDecimal valueTemp;
		try {
			// A payload that BigDecimal cannot parse is logged and nothing is reported.
			valueTemp = new BigDecimal(temp);
			if(lastTemp!=null){
				BigDecimal compareValue = valueTemp.subtract(lastTemp);
				compareValue = compareValue.abs();
				if(compareValue.compareTo(CompareTemp) > -1){
					if(count <= 4){
						valueTemp = lastTemp;
					}else{
						count = 0;
						lastTemp = valueTemp;
					}
					count++;
				}else{
					count = 0;
					lastTemp = valueTemp;
				}
			}else{
				lastTemp = valueTemp;
			}
		} catch (Exception e) {
			TcnBoardIF.getInstance().LoggerError(TAG, "OnAnalyseProtocol Exception  e: "+"转换出现异常不进行上报 = "+temp);
			return;
		}
		// Sends the BigDecimal text of the accepted or held value; the first value parsed is
		// reported as read.
		sendReceiveData(230, -1, -1, String.valueOf(valueTemp));
	}

	private class TempThread extends Thread {

		private boolean mLoop = false;

		public boolean getLoop() {
			return mLoop;
		}

		public void setLoop(boolean loop) {
			this.mLoop = loop;
		}

		@Override
		public void run() {

			// The stream is captured once, so the loop keeps using it even after stopSerialPort
			// nulls the field.
			final InputStream inputStream = m_InputStream;
			if (inputStream == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "TempThread m_InputStream is null");
				return;
			}

			TcnBoardIF.getInstance().LoggerDebug(TAG,"TempThread------mLoop: " + mLoop);

			while (this.mLoop) {

				if (isInterrupted()) {
					break;
				}

				try {

					byte[] buffer = new byte[512];
					// Blocks until data arrives; a return of -1 at end of stream is passed on and
					// ignored by the dwLen check.
					int size = inputStream.read(buffer);
					if (mLoop) {

						onDataAnalysis(size, buffer);

					} else {
						TcnBoardIF.getInstance().LoggerDebug(TAG,
								"TempThread run is false");
					}

				} catch (InterruptedIOException e) {
					// InterruptedIOException is a subclass of IOException, so it is caught first;
					// either one ends the thread.
					TcnBoardIF.getInstance().LoggerError(TAG,
							"TempThread InterruptedIOException e: " + e);
					break;
				} catch (IOException e) {
					TcnBoardIF.getInstance().LoggerError(TAG,
							"TempThread IOException e: " + e);
					break;
				}
			}
			super.run();
		}
	}

	/**
	 * Runs on the Looper of the thread that called init, so lastTemp and count are touched only
	 * there.
	 */
	private class TempHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case CMD_RECIVE_DATA: {
				String temp = (String) msg.obj;
				OnAnalyseProtocol(temp);
				break;
			}

			case CMD_CLEAN_DATA: {
				// The ten-minute timeout reports an empty string under the same code 230 used for
				// readings.
				sendReceiveData(230, -1, -1, "");
				break;
			}

			}
		}
	}

}
