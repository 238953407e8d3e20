package com.tallanor.cpt_board.ftp;

import android.os.Handler;

import com.tallanor.cpt_board.media.Utils;
import com.tallanor.logger.TcnLog;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The board's FTP transfers, one at a time on a worker thread: remote adverts and pay icons down
 * into the storage, log files up. A finished file or advert is told to the handler: 630 with the
 * name (or advert id) on success, 631 on failure.
 */
public class FtpControl {

	private static final String TAG = "FtpControl";

	public static final int CMD_DOWNLOAD_SUCCESS = 630;
	public static final int CMD_DOWNLOAD_FAIL = 631;

	private static FtpControl m_Instance = null;

	private final ExecutorService m_executor = Executors.newSingleThreadExecutor();
	private volatile String m_host = null;
	private volatile String m_user = null;
	private volatile String m_password = null;
	private volatile Handler m_handler = null;
	private final AtomicInteger m_downloads = new AtomicInteger();

	public static synchronized FtpControl getInstance() {
		if (null == m_Instance) {
			m_Instance = new FtpControl();
		}
		return m_Instance;
	}

	public void init(String host, String user, String password) {
		m_host = host;
		m_user = user;
		m_password = password;
	}

	public void setHandler(Handler handler) {
		m_handler = handler;
	}

	public boolean isDownLoading() {
		return m_downloads.get() > 0;
	}

	/**
	 * The remote adverts: for each advert id, its files, each mapped to "remotePath|playType";
	 * the play type is the index of the local folder (relative to the storage) in localPaths.
	 * The handler set by setHandler gets the advert id once all its files are tried.
	 */
	public void download(final HashMap<String, HashMap<String, String>> adverts, final List<String> localPaths) {
		final String host = m_host;
		final String user = m_user;
		final String password = m_password;
		m_downloads.incrementAndGet();
		m_executor.execute(() -> {
			for (Map.Entry<String, HashMap<String, String>> advert : adverts.entrySet()) {
				boolean bOk = true;
				for (Map.Entry<String, String> file : advert.getValue().entrySet()) {
					String[] pathAndType = file.getValue().split("\\|");
					int type = (pathAndType.length > 1) ? Integer.parseInt(pathAndType[1]) : 0;
					String localPath = Utils.getExternalStorageDirectory() + localPaths.get(type);
					bOk &= downloadFile(host, user, password, pathAndType[0], file.getKey(), localPath);
				}
				sendMessage(m_handler, bOk ? CMD_DOWNLOAD_SUCCESS : CMD_DOWNLOAD_FAIL, -1, -1, advert.getKey());
			}
			m_downloads.decrementAndGet();
		});
	}

	/**
	 * Files of one remote folder into a local folder; the handler gets each file's result, with
	 * the type in arg1.
	 */
	public void download(final int type, final Handler handler, final String host, final String user, final String password,
						 final List<String> fileList, final String remotePath, final String localPath) {
		m_downloads.incrementAndGet();
		m_executor.execute(() -> {
			for (String fileName : fileList) {
				boolean bOk = downloadFile(host, user, password, remotePath, fileName, localPath);
				sendMessage(handler, bOk ? CMD_DOWNLOAD_SUCCESS : CMD_DOWNLOAD_FAIL, type, -1, fileName);
			}
			m_downloads.decrementAndGet();
		});
	}

	/**
	 * The "|"-separated files of one remote folder, as the list form.
	 */
	public void download(int type, Handler handler, String host, String user, String password,
						 String files, String remotePath, String localPath) {
		download(type, handler, host, user, password, java.util.Arrays.asList(files.split("\\|")), remotePath, localPath);
	}

	/**
	 * One file from the remote path of init's server; the handler gets 2 on success, 1 on failure.
	 */
	public void download(final Handler handler, final String remotePath, final String fileName, final String localPath) {
		final String host = m_host;
		final String user = m_user;
		final String password = m_password;
		m_executor.execute(() -> {
			boolean bOk = downloadFile(host, user, password, remotePath, fileName, localPath);
			sendMessage(handler, bOk ? 2 : 1, -1, -1, fileName);
		});
	}

	/**
	 * Sends a local file into the remote folder, made first when missing.
	 */
	public void uploading(final String host, final String user, final String password, final String localFile, final String remoteDir) {
		uploading(host, user, password, localFile, remoteDir, false);
	}

	/**
	 * As uploading, and with bDelete the local file is deleted once it has been sent.
	 */
	public void uploading(final String host, final String user, final String password, final String localFile, final String remoteDir,
			final boolean bDelete) {
		m_executor.execute(() -> {
			FTPClient client = new FTPClient();
			File file = new File(localFile);
			try (InputStream in = new FileInputStream(file)) {
				if (!connect(client, host, user, password)) {
					return;
				}
				if (null != remoteDir && !remoteDir.isEmpty()) {
					client.makeDirectory(remoteDir);
					client.changeWorkingDirectory(remoteDir);
				}
				boolean bOk = client.storeFile(file.getName(), in);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "uploading", localFile + " ok: " + bOk);
				if (bOk && bDelete) {
					file.delete();
				}
			} catch (IOException e) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "uploading", localFile + " " + e);
			} finally {
				disconnect(client);
			}
		});
	}

	private boolean downloadFile(String host, String user, String password, String remotePath, String fileName, String localPath) {
		FTPClient client = new FTPClient();
		File dir = new File(localPath);
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			if (!connect(client, host, user, password)) {
				return false;
			}
			if (null != remotePath && !remotePath.isEmpty()) {
				client.changeWorkingDirectory(remotePath);
			}
			boolean bOk;
			try (OutputStream out = new FileOutputStream(file)) {
				bOk = client.retrieveFile(fileName, out);
			}
			if (!bOk) {
				file.delete();
			}
			return bOk;
		} catch (IOException e) {
			file.delete();
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "downloadFile", fileName + " " + e);
			return false;
		} finally {
			disconnect(client);
		}
	}

	/**
	 * "host" or "host:port", port 21 when none is given; passive mode, binary files.
	 */
	private boolean connect(FTPClient client, String host, String user, String password) throws IOException {
		if (null == host) {
			return false;
		}
		String name = host;
		int port = 21;
		int colon = host.lastIndexOf(':');
		if (colon > 0) {
			name = host.substring(0, colon);
			port = Integer.parseInt(host.substring(colon + 1));
		}
		client.connect(name, port);
		if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(user, password)) {
			return false;
		}
		client.enterLocalPassiveMode();
		client.setFileType(FTP.BINARY_FILE_TYPE);
		return true;
	}

	private void disconnect(FTPClient client) {
		try {
			if (client.isConnected()) {
				try {
					client.logout();
				} finally {
					client.disconnect();
				}
			}
		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "disconnect", e.toString());
		}
	}

	private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (null == handler) {
			return;
		}
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}
}
