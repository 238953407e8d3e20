package com.tallanor.cpt_board.http;

import android.content.Context;
import android.os.Handler;

import com.tallanor.cpt_board.NetWorkUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP downloads of advert files, one at a time on a worker thread. Each file is told to the
 * handler: 643 with the type in arg2 and the file name in obj on success, 640 with the name on
 * failure.
 */
public class HttpControl {

	public static final int CMD_DOWNLOAD_SUCCESS = 643;
	public static final int CMD_DOWNLOAD_FAIL = 640;

	private static HttpControl m_Instance = null;

	private final ExecutorService m_executor = Executors.newSingleThreadExecutor();
	private volatile Handler m_handler = null;
	private volatile Context m_context = null;

	public static synchronized HttpControl getInstance() {
		if (null == m_Instance) {
			m_Instance = new HttpControl();
		}
		return m_Instance;
	}

	public void setContext(Context context) {
		m_context = context;
	}

	public void setHandler(Handler handler) {
		m_handler = handler;
	}

	/**
	 * One address, as the list form.
	 */
	public void download(int type, String url, String localPath) {
		download(type, java.util.Collections.singletonList(url), localPath);
	}

	/**
	 * Downloads each address into the folder, under the last part of its path.
	 */
	public void download(final int type, final List<String> urls, final String localPath) {
		if (null == urls) {
			return;
		}
		m_executor.execute(() -> {
			for (String url : urls) {
				String fileName = url.substring(url.lastIndexOf('/') + 1);
				boolean bOk = NetWorkUtil.download(url, localPath + "/" + fileName);
				Handler handler = m_handler;
				if (null != handler) {
					handler.sendMessage(handler.obtainMessage(bOk ? CMD_DOWNLOAD_SUCCESS : CMD_DOWNLOAD_FAIL, -1, type, fileName));
				}
			}
		});
	}
}
