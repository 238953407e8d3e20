package com.tallanor.cpt_board.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the machine has a network connection, for the socket threads.
 */
public class NetManager {

	private static NetManager m_Instance = null;

	private volatile Context m_context = null;

	public static synchronized NetManager instance() {
		if (null == m_Instance) {
			m_Instance = new NetManager();
		}
		return m_Instance;
	}

	public void init(Context context) {
		m_context = context.getApplicationContext();
	}

	/**
	 * True before init, so the threads try to connect when nobody has said otherwise.
	 */
	public boolean isNetworkConnected() {
		Context context = m_context;
		if (null == context) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (null == cm) ? null : cm.getActiveNetworkInfo();
		return null != info && info.isConnected();
	}
}
