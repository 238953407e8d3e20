package com.tallanor.cpt_board.socket.NIO;

import android.os.Handler;

import com.tallanor.cpt_board.socket.MsgEntity;
import com.tallanor.cpt_board.socket.NetManager;
import com.tallanor.cpt_board.socket.SocketConst;
import com.tallanor.cpt_server.consts.ServerConst;
import com.tallanor.logger.TcnLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The TCP link to the vending server at SocketConst's address and port: a writer thread sends
 * the queued messages, connecting first when the link is down, and a reader thread hands each
 * text that the server sends to the handler as message 97. A heart thread opens the link every
 * heart interval (ServerConst) and tells the handler: 98 with arg1 0 and the tick count while the
 * link is up (arg1 -1 and 0 while it is down), 99 when the link has been opened anew, 96 when it
 * cannot be opened.
 */
public class SocketThreadManager {

	private static final String TAG = "SocketThreadManager";
	public static final int MSG_NETWORK_BAD = 96;
	public static final int MSG_RECEIVED = 97;
	public static final int MSG_HEART = 98;
	public static final int MSG_RECONNECTED = 99;

	private static SocketThreadManager s_instance = null;

	private final LinkedBlockingQueue<MsgEntity> m_queue = new LinkedBlockingQueue<MsgEntity>();
	private volatile Handler m_handler = null;
	private volatile Handler m_replyHandler = null;
	private volatile Socket m_socket = null;
	private volatile boolean m_bRunning = true;
	private volatile boolean m_bBusy = false;
	private final Thread m_writeThread;
	private final Thread m_heartThread;

	public static synchronized SocketThreadManager sharedInstance() {
		if (null == s_instance) {
			s_instance = new SocketThreadManager();
		}
		return s_instance;
	}

	/**
	 * Stops the threads and forgets the instance; the next sharedInstance starts anew.
	 */
	public static synchronized void releaseInstance() {
		if (null != s_instance) {
			s_instance.stopThreads();
			s_instance = null;
		}
	}

	private SocketThreadManager() {
		m_writeThread = new Thread(this::writeLoop, TAG + "-write");
		m_writeThread.start();
		m_heartThread = new Thread(this::heartLoop, TAG + "-heart");
		m_heartThread.start();
	}

	public void setHandler(Handler handler) {
		m_handler = handler;
	}

	/**
	 * Queues the text; replies come to the handler given here, or the one set by setHandler.
	 */
	public void sendMsg(int protocolType, String msg, Handler handler) {
		if (null == msg) {
			return;
		}
		m_queue.offer(new MsgEntity(protocolType, msg.getBytes(StandardCharsets.UTF_8), handler));
	}

	/**
	 * True while a message is queued or being sent.
	 */
	public boolean isBusy() {
		return m_bBusy || !m_queue.isEmpty();
	}

	public void stopThreads() {
		m_bRunning = false;
		m_writeThread.interrupt();
		m_heartThread.interrupt();
		closeSocket();
	}

	private void heartLoop() {
		int count = 0;
		while (m_bRunning) {
			try {
				Thread.sleep(ServerConst.getSocketHeartTime() * 1000L);
			} catch (InterruptedException e) {
				return;
			}
			Socket before = m_socket;
			boolean up;
			try {
				up = null != getOutputStream(null);
			} catch (IOException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "heartLoop", e.toString());
				up = false;
			}
			if (!up) {
				count = 0;
				sendToHandler(MSG_NETWORK_BAD, -1, -1);
				sendToHandler(MSG_HEART, -1, count);
				continue;
			}
			if (before != m_socket) {
				sendToHandler(MSG_RECONNECTED, 0, count);
			}
			sendToHandler(MSG_HEART, 0, count);
			count = (count == Integer.MAX_VALUE) ? 0 : count + 1;
		}
	}

	private void sendToHandler(int what, int arg1, int arg2) {
		Handler handler = m_handler;
		if (null != handler) {
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
		}
	}

	private void writeLoop() {
		while (m_bRunning) {
			MsgEntity entity;
			try {
				entity = m_queue.take();
			} catch (InterruptedException e) {
				return;
			}
			m_bBusy = true;
			m_replyHandler = entity.getHandler();
			try {
				OutputStream out = getOutputStream(entity.getHandler());
				if (null != out) {
					out.write(entity.getBytes());
					out.flush();
				}
			} catch (IOException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "writeLoop", e.toString());
				closeSocket();
			} finally {
				m_bBusy = false;
			}
		}
	}

	private synchronized OutputStream getOutputStream(Handler replyHandler) throws IOException {
		if (null != m_socket && m_socket.isConnected() && !m_socket.isClosed()) {
			return m_socket.getOutputStream();
		}
		if (!NetManager.instance().isNetworkConnected() || SocketConst.getSocketServer().isEmpty()) {
			return null;
		}
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(SocketConst.getSocketServer(), SocketConst.getSocketPort()), 10000);
		m_socket = socket;
		final Handler handler = (null != replyHandler) ? replyHandler : m_handler;
		Thread reader = new Thread(() -> readLoop(socket, handler), TAG + "-read");
		reader.start();
		return socket.getOutputStream();
	}

	private void readLoop(Socket socket, Handler replyHandler) {
		byte[] buffer = new byte[4096];
		try {
			InputStream in = socket.getInputStream();
			int len;
			while (m_bRunning && (len = in.read(buffer)) > 0) {
				Handler handler = (null != m_replyHandler) ? m_replyHandler : m_handler;
				if (null != handler) {
					handler.sendMessage(handler.obtainMessage(MSG_RECEIVED, new String(buffer, 0, len, StandardCharsets.UTF_8)));
				}
			}
		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "readLoop", e.toString());
		}
		synchronized (this) {
			if (socket == m_socket) {
				closeSocket();
			}
		}
	}

	private synchronized void closeSocket() {
		if (null != m_socket) {
			try {
				m_socket.close();
			} catch (IOException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "closeSocket", e.toString());
			}
			m_socket = null;
		}
	}
}
