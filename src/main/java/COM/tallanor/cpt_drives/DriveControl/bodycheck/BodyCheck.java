/*
 * Turns a distance sensor's hex-text stream into readings. Text from each protocolAnalyse call is
 * buffered until eight hex characters, one 4-byte frame, can be taken. Each frame is checked
 * against its trailing checksum byte. A good frame becomes the latest distance and is passed to
 * the handler given to init. Until init runs, readings are still stored and readable through
 * getDistance but are not forwarded. Callers share the one instance from getInstance, so the
 * buffer and distance are shared too.
 */
package com.tallanor.cpt_drives.DriveControl.bodycheck;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class BodyCheck {
	private static final String TAG = "BodyCheck";
	private static BodyCheck m_Instance = null;
	private Handler m_ReceiveHandler = null;
	public static final int CMD_GET_DISTANCE = 55000;  //测距反馈
	/**
	 * Latest decoded distance; stays -1 until the first frame passes the checksum.
	 */
	private long m_iDistance = -1;                     //距离值
	/**
	 * Time of the last distance log entry; starting at -1 makes the first good frame log, after
	 * which logging is limited to once per 600000 ms.
	 */
	private long m_lCurrentTime = -1;
	private volatile boolean m_bIsMenuFront = false;                       //标志当前是否进入菜单界面，true：进入菜单界面。
	/**
	 * Holds unconsumed hex text across protocolAnalyse calls, so a frame split over two serial
	 * reads is still joined.
	 */
	private volatile StringBuilder m_read_sbuff_bodycheck = new StringBuilder();

	public static synchronized BodyCheck getInstance() {
		if (m_Instance == null) {
			m_Instance = new BodyCheck();
		}
		return m_Instance;
	}

	public void init(Handler xiHandler) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "init", "init");
		m_ReceiveHandler = xiHandler;
	}

	public void setMenuFront(boolean xiState) {
		m_bIsMenuFront = xiState;
	}

	public long getDistance() {
		return m_iDistance;
	}

	//===============================================================
	/**
	 * 描述:校验数据合法性
	 */
	//===============================================================
	private boolean isValidDataPacket(String xiPacket) {
		// Sums every byte except the first (header) and last, in a byte that wraps, then compares
		// with the last byte; e.g. FF 80 90 10 passes because 0x80 + 0x90 = 0x110 keeps only 0x10.
		byte[] l_byPacket = TcnUtility.hexStringToBytes(xiPacket);
		// Text that decodes to null or no bytes is rejected before indexing the array.
		if (l_byPacket == null || l_byPacket.length < 1) {
			return false;
		}
		int i = 0;
		int l_iSize = l_byPacket.length;
		byte l_iCheckData = 0;
		for (i = 1; i < l_iSize - 1; ++i) {
			l_iCheckData += l_byPacket[i];
		}
		if (l_iCheckData == l_byPacket[l_iSize - 1]) {
			return true;
		}
		return false;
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

	/**
	 * 数据分析， 格式：FF + 2字节距离 + 1字节校验和
	 */
	public void protocolAnalyse(String xiMsg) {
		if (TextUtils.isEmpty(xiMsg)) {
			return;
		}
		m_read_sbuff_bodycheck.append(xiMsg);
		try {
			// Eight hex characters are one full frame; anything shorter waits for the next call.
			while (m_read_sbuff_bodycheck.length() >= 8) {
				int l_iResult = m_read_sbuff_bodycheck.indexOf("FF");
				// Only a header found after position 0 trims the buffer; at 0 nothing is needed,
				// and when no header exists (-1) the first eight characters are still tried and
				// then dropped one at a time below.
				if (l_iResult > 0) {
					m_read_sbuff_bodycheck.delete(0, l_iResult); //找到包头
				}

				// Trimming to the header may leave a partial frame, which stays buffered.
				if (m_read_sbuff_bodycheck.length() < 8) {
					return;
				}

				String l_strResult = m_read_sbuff_bodycheck.substring(0, 8);
				if (isValidDataPacket(l_strResult)) {
					m_read_sbuff_bodycheck.delete(0, 8); // 删除已经处理的数据
					// Characters 2 to 5 are the two bytes after the header.
					String l_strDistance = l_strResult.substring(2, 6);
					m_iDistance = TcnUtility.hexStringToDecimal(l_strDistance);
					if (Math.abs(System.currentTimeMillis() - m_lCurrentTime) > 600000) {
						m_lCurrentTime = System.currentTimeMillis();
						TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "protocolAnalyse", "m_iDistance:  " + m_iDistance);
					}
					// arg1 carries the distance divided by ten with integer division (e.g. 507
					// gives 50), while obj carries the full value as text.
					sendMessage(CMD_GET_DISTANCE, (int)(m_iDistance / 10), -1, String.valueOf(m_iDistance));
				} else {
					// 异常情况清理干净
					if (m_read_sbuff_bodycheck.length() > 160) { // 缓存过长则清空
						m_read_sbuff_bodycheck.delete(0, m_read_sbuff_bodycheck.length());
					} else {
						m_read_sbuff_bodycheck.delete(0, 1); // skip one character and search for the next header
					}
				}
			}
		} catch (Exception e) {
			// Any failure while parsing empties the whole buffer so the same bad text is not
			// parsed again on the next call.
			TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse", "Exception e:  " + e + " m_read_sbuff_bodycheck: " + m_read_sbuff_bodycheck);
			if (m_read_sbuff_bodycheck != null) {
				m_read_sbuff_bodycheck.delete(0, m_read_sbuff_bodycheck.length());
			}
		}
	}
}
