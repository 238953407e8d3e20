package com.tallanor.cpt_board.print;

import android.content.Context;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import android_serialport_api.SerialPort;

/**
 * The receipt printer on a serial port: after each sale a short receipt with the title, the goods,
 * the price, the count, the result and the time, in ESC/POS commands.
 */
public class PrintController {

	private static final String TAG = "PrintController";

	private static PrintController m_Instance = null;

	private SerialPort m_serialPort = null;
	private OutputStream m_outputStream = null;
	private Context m_context = null;

	public static synchronized PrintController instance() {
		if (null == m_Instance) {
			m_Instance = new PrintController();
		}
		return m_Instance;
	}

	/**
	 * Opens the printer's serial port.
	 */
	public synchronized void init(String path, int baudrate, Context context) {
		m_context = context;
		if (null != m_serialPort) {
			return;
		}
		try {
			m_serialPort = new SerialPort(new File(path), baudrate, 0);
			m_outputStream = m_serialPort.getOutputStream();
		} catch (IOException | SecurityException e) {
			m_serialPort = null;
			m_outputStream = null;
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "init", "path: " + path + " " + e);
		}
	}

	/**
	 * Prints one receipt; shipStatus 0 is a delivered sale, any other value a failed one.
	 */
	public synchronized void print(String title, String goodsName, String price, int count, int shipStatus) {
		if (null == m_outputStream) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "print", "printer not open");
			return;
		}
		StringBuilder text = new StringBuilder();
		if (null != title) {
			text.append(title).append('\n');
		}
		text.append(goodsName).append('\n');
		text.append(price).append(" x ").append(count).append('\n');
		text.append(0 == shipStatus ? "OK" : "FAIL").append('\n');
		text.append(TcnUtility.getTime("yyyy-MM-dd HH:mm:ss")).append('\n');
		try {
			m_outputStream.write(new byte[]{0x1B, 0x40});
			m_outputStream.write(text.toString().getBytes(Charset.forName("GBK")));
			m_outputStream.write(new byte[]{0x1B, 0x64, 0x04, 0x1D, 0x56, 0x01});
			m_outputStream.flush();
		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "print", e.toString());
		}
	}
}
