/*
 * Checks a remote update description, parses it into per-id UpdateInfo entries, downloads one
 * selected package to external storage and can start the system installer for a downloaded APK.
 * Worker threads started by checkUpdate and downloadPackage never touch the callback directly;
 * they post what codes to updateHandler, which turns each code into an UpdateCallback call.
 * checkUpdate fills map, downloadPackage reads map and the optional pathMap by selection number
 * and sets apkPath, and update installs apkPath, so these steps must run in that order.
 * cancelDownload and deInitialize drop the handler, after which worker threads post nothing.
 */
package com.tallanor.bcomm.update_ali;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Xml;

import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;

public class UpdateAliManager {
	private static final String TAG = "UpdateManager";
	private UpdateCallback callback = null;
	private Context ctx = null;
	/**
	 * Set by checkUpdate and reported by the handler on UPDATE_CHECKCOMPLETED, so a successful
	 * fetch reports the value passed in, not anything read from the XML.
	 */
	private Boolean hasNewVersion;
	/**
	 * Percentage written by the download thread just before posting UPDATE_DOWNLOADING; the
	 * handler reads the field at delivery time, so it may already hold a newer value.
	 */
	private int progress;
	/**
	 * Polled by the download loop after each chunk; only the constructor sets it false.
	 */
	private Boolean canceled = false;
	/**
	 * Set by downloadPackage for selections 2 to 4; update installs the file at this path.
	 */
	String apkPath;

	public UpdateAliManager(Context ctx, UpdateCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
		this.canceled = false;
	}

	/**
	 * Releases everything the manager holds; fields read after this are null.
	 */
	public void deInitialize() {
		this.cancelDownload();
		if (null != updateHandler) {
			updateHandler.removeCallbacksAndMessages(null);
			updateHandler = null;
		}

		callback = null;
		map = null;
		ctx = null;
	}

	// 软件更新信息集合
	Map<Integer, UpdateInfo> map = new HashMap<Integer, UpdateInfo>();

	Map<Integer, UpdateInfo> getMap() {
		return map;
	}

	/**
	 * Optional suffix per selection number, appended to the folder path in downloadPackage; when
	 * null the folder alone is used.
	 */
	Map<Integer, String> pathMap;

	/**
	 * The raw Map is stored as Map<Integer, String>, so keys must be Integer selection numbers.
	 */
	public void setPath(Map map) {
		pathMap = map;
	}

	private static final int UPDATE_CHECK_ERR = 0;
	private static final int UPDATE_CHECKCOMPLETED = 1;
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the manager must be
	 * built on a Looper thread and every callback runs there.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_CHECK_ERR:
					callback.checkUpdateCompleted(false, null);
					break;
				case UPDATE_CHECKCOMPLETED:
					callback.checkUpdateCompleted(hasNewVersion, null);
					break;
				case UPDATE_DOWNLOADING:
					callback.downloadProgressChanged(progress);
					break;
				case UPDATE_DOWNLOAD_ERROR:
					// msg.obj holds the exception message; a null message arrives as the text
					// "null".
					callback.downloadCompleted(false, String.valueOf(msg.obj));
					break;
				case UPDATE_DOWNLOAD_COMPLETED:
					callback.downloadCompleted(true, "");
					break;
				case UPDATE_DOWNLOAD_CANCELED:
					callback.downloadCanceled();
					break;
			}
		}
	};
	/** 检查软件是否有更新版本 */
	public void checkUpdate(boolean hasNewVerison) {
		// A caller that already knows of a new version gets an immediate completion report with no
		// network request; otherwise the XML is fetched on a new thread.
		this.hasNewVersion = hasNewVerison;
		if (hasNewVerison && updateHandler != null) {
			updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
		} else {
			/** 开启线程 **/
			new Thread() {
				public void run() {
					// This local HTTP client shadows the Context field of the same name.
					DefaultHttpClient ctx = new DefaultHttpClient();// 创建http实例
					try {
						boolean isUpd = false;
						HttpParams params = ctx.getParams();
						HttpConnectionParams.setConnectionTimeout(params, 5000);
						HttpConnectionParams.setSoTimeout(params, 5000);
						HttpGet httpGet = new HttpGet("http://update-server.example:4103/Android/AliFaceSmlie5/update.xml");// get请求
						HttpResponse resp = ctx.execute(httpGet);// 得到响应
						TcnBoardIF.getInstance().LoggerDebug(TAG, "getStatusCode: " + resp.getStatusLine().getStatusCode());
						// Only status 200 counts as a successful check; any other status posts
						// UPDATE_CHECK_ERR, as does any exception, including a parse failure.
						if (resp.getStatusLine().getStatusCode() == 200) {
							InputStream is = resp.getEntity().getContent();// 得到xml文件的信息
							try {
								getUpdataInfo(is);// 进入函数，得到xml中的数据
							} finally {
								is.close();
							}

							isUpd = true;
						}

						if (null != updateHandler) {
							if (isUpd) {
								updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
							} else {
								updateHandler.sendEmptyMessage(UPDATE_CHECK_ERR);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						TcnBoardIF.getInstance().LoggerError(TAG, "checkUpdate UPDATE_APKURL_Ali: http://update-server.example:4103/Android/AliFaceSmlie5/update.xml e: " + e);
						if (null != updateHandler) {
							updateHandler.sendEmptyMessage(UPDATE_CHECK_ERR);
						}
					} finally {
						// Releases the client's connections on success, error and exception alike.
						ctx.getConnectionManager().shutdown();
					}
				}
				;
			}.start();
		}
	}

	public void update() {
		Intent intent = new Intent(
				Intent.ACTION_VIEW);
		// NEW_TASK is needed because ctx may be a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From API 24 a file URI given to another app raises FileUriExposedException, so a
		// FileProvider content URI with a read grant is used; the authority must match the
		// provider declared in the manifest.
		if (Build.VERSION.SDK_INT >= 24) {
			Uri uri = FileProvider.getUriForFile(ctx,
					"com.tallanor.vending.fileprovider", new File(apkPath));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
		}
		ctx.startActivity(intent);
	}




	/**
	 * XML解析
	 *
	 * @throws Exception
	 */
	public void getUpdataInfo(InputStream is) throws Exception {

		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		// The stream is decoded as GB2312.
		parser.setInput(is, "gb2312"); // 设置输入流 并指明编码方式
		int type = parser.getEventType();
		UpdateInfo info = null; // 创建一个版本更新对象
		int id = 0;
		// Each type element with an integer id attribute opens a new UpdateInfo; child tags url,
		// description, version and content fill it, and other tags are ignored.
		while (type != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (type) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("type")) {
						info = new UpdateInfo();
						// A missing or non-numeric id throws, which ends the parse and makes
						// checkUpdate report an error.
						id = new Integer(parser.getAttributeValue(null, "id"));
					} else {
						switch (parser.getName()) {
							case "url":
								// Child tags must sit inside a type element; before the first one,
								// info is null.
								info.setUrl(parser.nextText());
								break;
							case "description":
								// description becomes versionName, which downloadPackage uses as
								// the file name.
								info.setVersionName(parser.nextText());
								break;
							case "version":
								info.setVersionCode(parser.nextText());
								break;
							case "content":
								info.setContent(parser.nextText());
								break;
							default:
								break;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// nextText has already consumed each child's end tag, so this runs at the
					// closing type tag and again at the root's end; a repeated id replaces the
					// earlier entry.
					map.put(id, info);
					break;
			}
			type = parser.next();
		}
	}

	/**
	 * Selection 1 is a data file and 2 to 4 are APKs each in its own folder; any other value
	 * returns without a callback.
	 */
	public void downloadPackage(int sele) {
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					String path = "";
					String applicationId = "";
					switch (sele) {
						case 1:
							applicationId = "/profile.dat";
							break;
						case 2:
							applicationId = "/ali/IoTMaster";
							break;
						case 3:
							applicationId = "/ali/IoTService";
							break;
						case 4:
							applicationId = "/ali/IoTAstra";
							break;
						default:
							return;
					}

					// For example, selection 2 with pathMap {2: "/x"} gives "/ali/IoTMaster/x"; a
					// missing key appends the text "null".
					path = pathMap != null ? (applicationId + pathMap.get(sele)) : (applicationId);
					UpdateInfo info;
					if (sele == 4) {
						info = map.get(4);
					} else {
						info = map.get(sele);
					}

					File orgFile;
					if (sele == 1) {
						orgFile = new File(TcnUtility.getExternalStorageDirectory() + "/alipay/iotsdk/runtime/profile.dat");
						path = "/alipay/iotsdk/runtime/profile.dat";
					} else {
						TcnUtility.createFoldersAndExist(TcnUtility.getExternalStorageDirectory() + applicationId);
						orgFile = new File(TcnUtility.getExternalStorageDirectory() + path + ".apk");
						path = path + ".apk";
					}

					TcnBoardIF.getInstance().LoggerDebug(TAG, "orgFile：" + orgFile.getAbsolutePath());
					// Removes the old file before checking that map has an entry for this
					// selection.
					if (orgFile.exists()) {
						orgFile.delete();
					}
					File file;
					URL url;

					// With no parsed entry the thread ends silently, with no callback.
					if (null == info) {
						return;
					} else {
						if (sele == 1) {
							file = new File(TcnUtility.getExternalStorageDirectory() + path);
							// The data file is fetched from url plus versionName and saved at the
							// fixed path.
							url = new URL(info.getUrl() + info.getVersionName());
						} else {
							// For example, url "base/" and description "v2" fetch "base/v2.apk"
							// into the selection's folder as v2.apk.
							apkPath = TcnUtility.getExternalStorageDirectory() + applicationId + "/" + info.getVersionName() + ".apk";
							TcnBoardIF.getInstance().LoggerDebug("UpdateAliManager", "apkPath run: " + apkPath);
							file = new File(apkPath);
							TcnBoardIF.getInstance().LoggerDebug("UpdateAliManager", "url  run: " + info.getUrl() + info.getVersionName() + ".apk");
							url = new URL(info.getUrl() + info.getVersionName() + ".apk");
						}
					}

					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.connect();

					// 获取到文件的大小
					int length = conn.getContentLength();
					is = conn.getInputStream();

					fos = new FileOutputStream(file);
					int count = 0;
					// 缓存
					byte buf[] = new byte[512];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						// Progress is bytes read over content length; for example 2560 of 10240
						// bytes gives 25.
						count += numread;
						// 计算进度条的比例
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						if (null != updateHandler) {
							updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
							// A read of -1 or 0 means end of stream and ends the loop after
							// posting progress.
							if (numread <= 0) {
								// 下载完成
								break;
							}
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!canceled);// 点击取消就停止下载.

					fos.close();
					is.close();

					if (null != updateHandler) {
						if (canceled) {
							updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
						}
						if (sele != 1) {
							// Deletes every other file in the APK's folder so only the new APK
							// remains.
							dealotherFile(apkPath);
						}
						updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					TcnBoardIF.getInstance().LoggerError(TAG, "downloadPackage Exception e: " + e);
					// 下载异常
					if (null != updateHandler) {
						updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
					}
				} finally {
					// Closes again in case an exception skipped the closes inside try; closing a
					// stream twice has no effect.
					try {
						if (fos != null) fos.close();
						if (is != null) is.close();
					} catch (Exception ignored) {
					}
					if (conn != null) conn.disconnect();
				}
			};
		}.start();
	}

	/**
	 * 删除同一目录下除指定文件以外的其他文件
	 *
	 * @param apkfullpath
	 */
	void dealotherFile(String apkfullpath) {
		if (TextUtils.isEmpty(apkfullpath)) {
			return;
		}

		// For example, "/sd/ali/IoTMaster/v2.apk" splits into folder "/sd/ali/IoTMaster" and name
		// "v2.apk"; a path ending in "/" deletes nothing.
		int pos = apkfullpath.lastIndexOf("/");
		if (pos < apkfullpath.length() - 1) {
			String folder = apkfullpath.substring(0, pos);
			String filename = apkfullpath.substring(pos + 1, apkfullpath.length());
			File fapkFolder = new File(folder);
			if (fapkFolder.exists() && fapkFolder.isDirectory()) {
				File[] files = fapkFolder.listFiles();
				if ((null != files) && (files.length > 0)) {
					for (File file : files) {
						if (!file.getName().equals(filename)) {
							// Only direct entries of the folder are removed; a non-empty subfolder
							// is not deleted by File.delete.
							file.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload() {
		// Dropping the handler means neither further progress nor the cancel message reaches the
		// callback.
		canceled = true;
		if (null != updateHandler) {
			updateHandler.removeCallbacksAndMessages(null);
			updateHandler = null;
		}
	}

	/**
	 * Receives the results posted through updateHandler, on the handler's thread.
	 */
	public interface UpdateCallback {
		/**
		 * 检测软件更新函数返回接口函数 需要实现的回调函数.
		 *
		 * @param hasNewVersion    true表示检测到新版本
		 * @param latestVersionStr 返回新版本名称
		 */
		public void checkUpdateCompleted(Boolean hasNewVersion, CharSequence latestVersionStr);

		/**
		 * 下载进度变更.
		 *
		 * @param progress 进度
		 */
		public void downloadProgressChanged(int progress);

		/**
		 * 下载完成接口函数返回接口函数.
		 *
		 * @param errMsg 如果有错误，返回错误文本.
		 */
		public void downloadCompleted(Boolean sucess, CharSequence errMsg);

		/**
		 * 取消下载接口函数返回接口函数.
		 */
		public void downloadCanceled();

		/**
		 * 下载安装函数返回接口函数.
		 *
		 * @param errMsg 如果有错误，返回错误文本.
		 */
		public void downloadInstall(Boolean sucess, String errMsg);
	}
}
