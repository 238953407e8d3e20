package com.tallanor.cpt_board.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.tallanor.cpt_board.update.download.DownloadListener;
import com.tallanor.cpt_board.update.download.DownloadUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileReader;

/**
 * The app's own update: checkUpdate reads the update.xml at the update address (version,
 * url, description as the version name, content and isHint, each also with an A and a B
 * suffix), downloadPackage fetches the apk that it names into the DownloadFile folder, and
 * update installs that apk. The callback hears each step, on the thread that made the updater
 * (the main thread when that one has no looper), as its callers build dialogs and set views in it.
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";

	/**
	 * What the update steps tell.
	 */
	public interface UpdateCallback {
		void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo);

		void downloadProgressChanged(int progress);

		void downloadCanceled();

		void downloadCompleted(Boolean sucess, CharSequence error);
	}

	private static UpdateManager s_instance = null;

	private Context m_context;
	private String m_strApkName;
	private String m_strApkUrl;
	private UpdateCallback m_callback;
	private final DownloadUtil m_downloadUtil = new DownloadUtil();
	private UpdateInfo m_updateInfo = null;
	private volatile boolean m_bInstallWhenLoaded = false;
	private final Handler m_handler = new Handler(null == Looper.myLooper() ? Looper.getMainLooper() : Looper.myLooper());

	/**
	 * The updater the board made last, or one on the stored apk name and address.
	 */
	public static synchronized UpdateManager getInstance() {
		if (null == s_instance) {
			s_instance = new UpdateManager(null, TcnShareUseData.getInstance().getApkName(),
					TcnShareUseData.getInstance().getApkUrl(), null);
		}
		return s_instance;
	}

	public UpdateManager(Context context, String apkName, String apkUrl, UpdateCallback callback) {
		m_context = context;
		m_strApkName = apkName;
		m_strApkUrl = apkUrl;
		setCallback(callback);
		synchronized (UpdateManager.class) {
			s_instance = this;
		}
	}

	/** An updater that only installs apks that are already on the device. */
	public UpdateManager() {
	}

	/** Installs the apk at that path without asking (pm install through su); true when it went in. */
	public boolean installAppSilent(Context context, String apkPath) {
		return TcnUtility.installSlientSu(context, apkPath);
	}

	public void setCallback(final UpdateCallback callback) {
		m_callback = (null == callback) ? null : new UpdateCallback() {
			@Override
			public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) {
				m_handler.post(() -> callback.checkUpdateCompleted(hasUpdate, updateInfo));
			}

			@Override
			public void downloadProgressChanged(int progress) {
				m_handler.post(() -> callback.downloadProgressChanged(progress));
			}

			@Override
			public void downloadCanceled() {
				m_handler.post(callback::downloadCanceled);
			}

			@Override
			public void downloadCompleted(Boolean sucess, CharSequence error) {
				m_handler.post(() -> callback.downloadCompleted(sucess, error));
			}
		};
	}

	public void setM_strApkName(String apkName) {
		m_strApkName = apkName;
	}

	public void setM_strApkUrl(String apkUrl) {
		m_strApkUrl = apkUrl;
	}

	public UpdateInfo getUpdataInfo() {
		return m_updateInfo;
	}

	/**
	 * The installed app's version code and version name.
	 */
	public String[] getCurVerInfo() {
		String[] info = {"0", ""};
		if (null == m_context) {
			return info;
		}
		try {
			PackageInfo packageInfo = m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0);
			info[0] = String.valueOf(packageInfo.versionCode);
			info[1] = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getCurVerInfo", e.toString());
		}
		return info;
	}

	public String getCurVersionName() {
		return getCurVerInfo()[1];
	}

	/**
	 * Reads the update.xml; the callback hears whether its version code is above the installed one.
	 */
	public void checkUpdate() {
		m_downloadUtil.downloadFile(m_strApkUrl, new DownloadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onFinish(String destFilePath) {
				m_updateInfo = readUpdateInfo(destFilePath);
				boolean hasUpdate = parseInt(m_updateInfo.getVersionCode()) > parseInt(getCurVerInfo()[0]);
				if (null != m_callback) {
					m_callback.checkUpdateCompleted(hasUpdate, m_updateInfo.getContent());
				}
				if (hasUpdate && m_bInstallWhenLoaded) {
					downloadApk(m_updateInfo.getUrl());
				} else {
					m_bInstallWhenLoaded = false;
				}
			}

			@Override
			public void onFailure(String errInfo) {
				m_bInstallWhenLoaded = false;
				if (null != m_callback) {
					m_callback.checkUpdateCompleted(false, errInfo);
				}
			}
		});
	}

	/**
	 * Fetches the apk at the address that the caller set (setM_strApkUrl: the channel it chose), under the apk name.
	 */
	public void downloadPackage() {
		downloadApk(m_strApkUrl);
	}

	private void downloadApk(String url) {
		new File(m_downloadUtil.getDownloadPath(), m_strApkName).delete();
		m_downloadUtil.downloadFile(url, new DownloadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int progress) {
				if (null != m_callback) {
					m_callback.downloadProgressChanged(progress);
				}
			}

			@Override
			public void onFinish(String destFilePath) {
				File loaded = new File(destFilePath);
				File apk = new File(m_downloadUtil.getDownloadPath(), m_strApkName);
				if (!loaded.equals(apk)) {
					loaded.renameTo(apk);
				}
				if (null != m_callback) {
					m_callback.downloadCompleted(true, apk.getAbsolutePath());
				}
				if (m_bInstallWhenLoaded) {
					m_bInstallWhenLoaded = false;
					update();
				}
			}

			@Override
			public void onFailure(String errInfo) {
				m_bInstallWhenLoaded = false;
				if (null != m_callback) {
					m_callback.downloadCompleted(false, errInfo);
				}
			}
		});
	}

	public void cancelDownload() {
		m_downloadUtil.cancel();
		m_bInstallWhenLoaded = false;
		if (null != m_callback) {
			m_callback.downloadCanceled();
		}
	}

	/**
	 * Installs the downloaded apk without asking.
	 */
	public boolean update() {
		return update(m_downloadUtil.getDownloadPath() + "/" + m_strApkName);
	}

	/**
	 * Installs the apk at the path without asking.
	 */
	public boolean update(String apk) {
		boolean bRet = TcnUtility.installSlientSu(m_context, apk);
		TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "update", apk + " installed: " + bRet);
		return bRet;
	}

	/**
	 * Fetches the apk at the address and installs it.
	 */
	public void update(Context context, String url) {
		m_context = context;
		m_bInstallWhenLoaded = true;
		downloadApk(url);
	}

	/**
	 * Checks for an update and, when there is one, fetches and installs it without asking.
	 */
	public void downLoadAndInstallAppSlient() {
		m_bInstallWhenLoaded = true;
		checkUpdate();
	}

	public void deInitialize() {
		m_downloadUtil.cancel();
		m_callback = null;
	}

	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private UpdateInfo readUpdateInfo(String path) {
		UpdateInfo info = new UpdateInfo();
		try (FileReader reader = new FileReader(path)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (XmlPullParser.START_TAG != event) {
					continue;
				}
				String name = parser.getName();
				switch (name) {
					case "version": info.setVersionCode(parser.nextText()); break;
					case "versionA": info.setVersionCodeA(parser.nextText()); break;
					case "versionB": info.setVersionCodeB(parser.nextText()); break;
					case "url": info.setUrl(parser.nextText()); break;
					case "urlA": info.setUrlA(parser.nextText()); break;
					case "urlB": info.setUrlB(parser.nextText()); break;
					case "description": info.setVersionName(parser.nextText()); break;
					case "descriptionA": info.setVersionNameA(parser.nextText()); break;
					case "descriptionB": info.setVersionNameB(parser.nextText()); break;
					case "content": info.setContent(parser.nextText()); break;
					case "contentA": info.setContentA(parser.nextText()); break;
					case "contentB": info.setContentB(parser.nextText()); break;
					case "isHint": info.setHint(Boolean.parseBoolean(parser.nextText().trim())); break;
					case "isHintA": info.setHintA(Boolean.parseBoolean(parser.nextText().trim())); break;
					case "isHintB": info.setHintB(Boolean.parseBoolean(parser.nextText().trim())); break;
					default: break;
				}
			}
		} catch (Exception e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "readUpdateInfo", path + " " + e);
		}
		return info;
	}
}
