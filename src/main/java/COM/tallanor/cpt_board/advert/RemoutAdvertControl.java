package com.tallanor.cpt_board.advert;

import android.os.Handler;
import android.os.Message;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The remote advert list: every advert poll time it posts the machine id to the advert server
 * (the advert address setting) and reads back a JSON object whose "data" array lists the
 * machine's adverts, each with the fields of the advert table (Ad_id, Ad_machineID, Ad_img,
 * Ad_download, Ad_rsTime, Ad_url, Ad_type). Each advert goes to the handler as message 120 with
 * arg2 1; an advert's file is fetched from its FTP address (ftp://user:password@host/path).
 */
public class RemoutAdvertControl {

	private static final String TAG = "RemoutAdvertControl";
	public static final int CMD_REMOUT_ADVERT = 120;

	private static RemoutAdvertControl m_Instance = null;

	private volatile Handler m_handler = null;
	private ScheduledExecutorService m_executor = null;
	private ScheduledFuture<?> m_poll = null;
	private volatile List<String> m_adIdList = new ArrayList<String>();
	private volatile List<String> m_adFileNameList = new ArrayList<String>();
	private volatile List<String> m_adStandbyFileNameList = new ArrayList<String>();

	public static synchronized RemoutAdvertControl getInstance() {
		if (null == m_Instance) {
			m_Instance = new RemoutAdvertControl();
		}
		return m_Instance;
	}

	public void setHandler(Handler handler) {
		m_handler = handler;
	}

	public synchronized void startRemoutAdvert() {
		stopRemoutAdvert();
		long period = Math.max(60000, TcnShareUseData.getInstance().getAdvertPollTime());
		m_executor = Executors.newSingleThreadScheduledExecutor();
		m_poll = m_executor.scheduleWithFixedDelay(this::reqAdvertList, 0, period, TimeUnit.MILLISECONDS);
	}

	public synchronized void stopRemoutAdvert() {
		if (null != m_poll) {
			m_poll.cancel(true);
			m_poll = null;
		}
		if (null != m_executor) {
			m_executor.shutdownNow();
			m_executor = null;
		}
	}

	/**
	 * Tells the server that the advert's file was fetched (status 1) or not.
	 */
	public void reqDownloadFeedBack(final String adId, final int status) {
		new Thread(() -> post("MachineID=" + encode(TcnShareUseData.getInstance().getMachineID())
				+ "&AdId=" + encode(adId) + "&Status=" + status), TAG).start();
	}

	private void reqAdvertList() {
		String response = post("MachineID=" + encode(TcnShareUseData.getInstance().getMachineID()));
		if (null == response) {
			return;
		}
		try {
			JSONArray adverts = new JSONObject(response).optJSONArray("data");
			if (null == adverts) {
				return;
			}
			List<String> ids = new ArrayList<String>();
			List<String> files = new ArrayList<String>();
			List<String> standbyFiles = new ArrayList<String>();
			for (int i = 0; i < adverts.length(); i++) {
				JSONObject advert = adverts.getJSONObject(i);
				ids.add(getAdID(advert));
				if ("0".equals(getAdPlayType(advert))) {
					files.add(getAdImg(advert));
				} else if ("1".equals(getAdPlayType(advert))) {
					standbyFiles.add(getAdImg(advert));
				}
			}
			m_adIdList = ids;
			m_adFileNameList = files;
			m_adStandbyFileNameList = standbyFiles;
			for (int i = 0; i < adverts.length(); i++) {
				Handler handler = m_handler;
				if (null != handler) {
					handler.sendMessage(handler.obtainMessage(CMD_REMOUT_ADVERT, -1, 1, adverts.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqAdvertList", e.toString());
		}
	}

	private String post(String form) {
		String address = TcnShareUseData.getInstance().getAdvertIP();
		if (null == address || address.isEmpty()) {
			return null;
		}
		if (!address.startsWith("http")) {
			address = "http://" + address;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			if (HttpURLConnection.HTTP_OK != connection.getResponseCode()) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0) {
					body.write(buffer, 0, len);
				}
				return body.toString("UTF-8");
			}
		} catch (IOException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "post", e.toString());
			return null;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(null == value ? "" : value, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public String getAdID(JSONObject advert) {
		return advert.optString("Ad_id");
	}

	public String getAdMachingID(JSONObject advert) {
		return advert.optString("Ad_machineID");
	}

	public String getAdImg(JSONObject advert) {
		return advert.optString("Ad_img");
	}

	public String getAdrDownload(JSONObject advert) {
		return advert.optString("Ad_download", "0");
	}

	public String getAdrsTime(JSONObject advert) {
		return advert.optString("Ad_rsTime");
	}

	public String getAdUrl(JSONObject advert) {
		return advert.optString("Ad_url");
	}

	public String getAdPlayType(JSONObject advert) {
		return advert.optString("Ad_type");
	}

	/**
	 * The ids of the adverts of the last list.
	 */
	public List<String> getAdIdList() {
		return m_adIdList;
	}

	/**
	 * The files of the last list's adverts that play in the advert area (type 0).
	 */
	public List<String> getAdFileNameList() {
		return m_adFileNameList;
	}

	/**
	 * The files of the last list's standby adverts (type 1).
	 */
	public List<String> getAdStandbyFileNameList() {
		return m_adStandbyFileNameList;
	}

	/**
	 * The host (with its port when one is given) of an ftp://user:password@host/path address.
	 */
	public String getAdHost(String url) {
		URI uri = toUri(url);
		if (null == uri || null == uri.getHost()) {
			return null;
		}
		return (uri.getPort() > 0) ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
	}

	public String getAdUser(String url) {
		String[] userInfo = getUserInfo(url);
		return (null == userInfo) ? null : userInfo[0];
	}

	public String getAdPassword(String url) {
		String[] userInfo = getUserInfo(url);
		return (null == userInfo || userInfo.length < 2) ? null : userInfo[1];
	}

	/**
	 * The folder part of the address's path, the file name left off.
	 */
	public String getAdRemotePath(String url) {
		URI uri = toUri(url);
		if (null == uri || null == uri.getPath()) {
			return null;
		}
		String path = uri.getPath();
		int slash = path.lastIndexOf('/');
		return (slash > 0) ? path.substring(0, slash) : "/";
	}

	private String[] getUserInfo(String url) {
		URI uri = toUri(url);
		return (null == uri || null == uri.getUserInfo()) ? null : uri.getUserInfo().split(":", 2);
	}

	private URI toUri(String url) {
		try {
			return (null == url) ? null : new URI(url);
		} catch (Exception e) {
			return null;
		}
	}
}
