package com.tallanor.cpt_board.socket.client;

import android.os.Handler;

import com.tallanor.cpt_board.socket.NetManager;
import com.tallanor.logger.TcnLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The card server's TCP link: sendMessage sends a text in the coding type (a charset name,
 * UTF-8 when none is set), connecting first when the link is down, and each text the server sends
 * back goes to the receive handler as message 199.
 */
public class ClientSocketdManager {

	private static final String TAG = "ClientSocketdManager";
	public static final int MSG_RECEIVED = 199;

	private static ClientSocketdManager m_Instance = null;

	private final ExecutorService m_executor = Executors.newSingleThreadExecutor();
	private volatile String m_strHost = null;
	private volatile int m_iPort = 0;
	private volatile Charset m_charset = Charset.forName("UTF-8");
	private volatile Handler m_receiveHandler = null;
	private volatile Socket m_socket = null;

	public static synchronized ClientSocketdManager instance() {
		if (null == m_Instance) {
			m_Instance = new ClientSocketdManager();
		}
		return m_Instance;
	}

	public void setCodingType(String codingType) {
		if (null != codingType && Charset.isSupported(codingType)) {
			m_charset = Charset.forName(codingType);
		}
	}

	public void setServer(String host, int port) {
		m_strHost = host;
		m_iPort = port;
	}

	public void setOnReceiveHandler(Handler handler) {
		m_receiveHandler = handler;
	}

	public void sendMessage(final String message) {
		if (null == message) {
			return;
		}
		m_executor.execute(() -> {
			try {
				OutputStream out = getOutputStream();
				if (null != out) {
					out.write(message.getBytes(m_charset));
					out.flush();
				}
			} catch (IOException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "sendMessage", e.toString());
				closeTCPSocket();
			}
		});
	}

	public synchronized void closeTCPSocket() {
		if (null != m_socket) {
			try {
				m_socket.close();
			} catch (IOException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "closeTCPSocket", e.toString());
			}
			m_socket = null;
		}
	}

	private synchronized OutputStream getOutputStream() throws IOException {
		if (null != m_socket && !m_socket.isClosed()) {
			return m_socket.getOutputStream();
		}
		if (null == m_strHost || m_iPort < 1 || !NetManager.instance().isNetworkConnected()) {
			return null;
		}
		final Socket socket = new Socket();
		socket.connect(new InetSocketAddress(m_strHost, m_iPort), 10000);
		m_socket = socket;
		new Thread(() -> readLoop(socket), TAG + "-read").start();
		return socket.getOutputStream();
	}

	private void readLoop(Socket socket) {
		byte[] buffer = new byte[4096];
		try {
			InputStream in = socket.getInputStream();
			int len;
			while ((len = in.read(buffer)) > 0) {
				Handler handler = m_receiveHandler;
				if (null != handler) {
					handler.sendMessage(handler.obtainMessage(MSG_RECEIVED, new String(buffer, 0, len, m_charset)));
				}
			}
		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "readLoop", e.toString());
		}
		if (socket == m_socket) {
			closeTCPSocket();
		}
	}
}
