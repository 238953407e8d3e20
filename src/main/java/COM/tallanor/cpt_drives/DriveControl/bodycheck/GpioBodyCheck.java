/*
 * Polls a GPIO sensor line every 500 ms and forwards each value read to the handler given to init.
 * init creates an internal handler whose loop message first fires after five seconds and then
 * reschedules itself on every tick. Each tick runs getprop through a root shell to decide whether
 * the board is an rk board. Only then is the gpio256 value file read; on other boards the last
 * value is kept. Repeated exceptions eventually stop the loop.
 */
package com.tallanor.cpt_drives.DriveControl.bodycheck;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.GpioUtils;
import com.tallanor.tools.utils.TcnUtility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GpioBodyCheck {
	private static final String TAG 				= "GpioBodyCheck";
	private static GpioBodyCheck m_Instance 		= null;
	private Handler m_ReceiveHandler				= null;
	/**
	 * Internal handler driving the poll loop; it is created with the no-argument Handler
	 * constructor, so init must run on a thread that has a Looper.
	 */
	private Handler m_ReceiveHandler_m				= null;
	public static final int CMD_GET_SENSOR 			= 56000;  //感应器状态反馈
	public static final int CMD_READ_SENSOR_LOOP 	= 100;    //循环读取感应器状态

	/**
	 * Reset to -1 after every successful tick and raised by each exception, so seven failures in a
	 * row take it to 6 and the next tick stops the loop.
	 */
	private int m_iFailCount = -1;

	/**
	 * Last value read from the GPIO file; "-1" means nothing has been read or the last read
	 * failed.
	 */
	private String mSensor = "-1";
	/**
	 * Used only to log a value when it differs from the previous one.
	 */
	private String lastState = "-1";

	public static synchronized GpioBodyCheck getInstance() {
		if (m_Instance == null) {
			m_Instance = new GpioBodyCheck();
		}
		return m_Instance;
	}

	private class READHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handMessageCommon(msg);
		}
	}

	public void init(Handler xiHandler) {
		m_ReceiveHandler_m = new READHandler();
		m_ReceiveHandler = xiHandler;
		m_ReceiveHandler_m.sendEmptyMessageDelayed(CMD_READ_SENSOR_LOOP, 5 * 1000);
	}

	/**
	 * Runs one command in a root shell and returns all output lines joined with no separators; on
	 * an exception it returns whatever was gathered before it, possibly "".
	 */
	public String execRootCmd(String cmd) {
		String result = "";
		DataInputStream dis = null;
		DataOutputStream dos = null;

		try {
			Process p = TcnUtility.getBoardSU();
			dos = new DataOutputStream(p.getOutputStream());
			dis = new DataInputStream(p.getInputStream());

			dos.writeBytes(cmd + "\n");
			dos.flush();
			// Sending exit ends the shell, so its output stream closes and the readLine loop can
			// finish.
			dos.writeBytes("exit\n");
			dos.flush();
			// read the output from the command
			String endString = "";
			while ((endString = dis.readLine()) != null) {
				result += endString;
			}

			p.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "readSDFile", "execRootCmd Exception e: " + e);
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private void handMessageCommon(Message msg) {
		if (msg.what == CMD_READ_SENSOR_LOOP) {
			// Returning here sends no new loop message, which ends polling for good.
			if(m_iFailCount > 5){
				return;
			}
			Message l_msg = m_ReceiveHandler_m.obtainMessage();
			l_msg.what = CMD_READ_SENSOR_LOOP;
			// Removing pending loop messages first keeps at most one queued. Scheduling before the
			// read keeps the loop alive when the read throws.
			m_ReceiveHandler_m.removeMessages(CMD_READ_SENSOR_LOOP);
			m_ReceiveHandler_m.sendMessageDelayed(l_msg, 500);

			try{
				String platform = execRootCmd("getprop | grep ro.board.platform");
				// On non-rk boards neither branch reads, so mSensor keeps its earlier value and is
				// forwarded again.
				if(!TextUtils.isEmpty(platform) && platform.contains("rk3288")) {
					mSensor = GpioUtils.readFormFile("/sys/class/gpio/gpio256/value");
				}else {
					String board = TcnUtility.getAndroidBoard();
					if (!TextUtils.isEmpty(board) && board.startsWith("rk")) {
						mSensor = GpioUtils.readFormFile("/sys/class/gpio/gpio256/value");
					}
				}
				// Reached even when no branch read the file, so such ticks count as successes.
				m_iFailCount = -1;
			}catch (Exception e){
				mSensor = "-1";
				m_iFailCount++;
			}

			// No value, so nothing is forwarded.
			if(mSensor.equals("-1")){
				return;
			}

			// A change is logged, but the value is forwarded on every tick whether it changed or
			// not.
			if (!mSensor.equals(lastState)) {
				TcnLog.getInstance().LoggerDebug("CommponentBoard", TAG, "sendMessage", "mSensor = " + mSensor);
				lastState = mSensor;
			}
			sendMessage(CMD_GET_SENSOR, -1, -1, mSensor);
		}
	}

	private void sendMessage(int xiWhat, int xiArg1, int xiArg2, String xiObj) {
		if (null == m_ReceiveHandler) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = xiWhat;
		msg.arg1 = xiArg1;
		msg.arg2 = xiArg2;
		msg.obj = xiObj;
		m_ReceiveHandler.sendMessage(msg);
	}
}
