/*
 * Downloads files and checks them by MD5. Each url from an md5-to-url map is fetched
 * asynchronously through YsHttp, and the body is written to destFileDir under the URL's last path
 * segment. The written file's MD5 is then compared with the expected one. Results reach the
 * YsDownLoadListener on OkHttp's callback thread, with the attempt count, type, md5 and a
 * one-entry md5-to-url map echoed back.
 */
package third.zhhuin;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Response;

/**
 * Ys广告文件下载工具
 * 
 */
public class YsAdDownload {
	private static YsAdDownload m_Instance = null;
	private Context m_context = null;
	private static Handler m_WorkHandler = null;

	public static synchronized YsAdDownload getInstance() {
		if (null == m_Instance) {
			m_Instance = new YsAdDownload();
		}
		return m_Instance;
	}

	/**
	 * Keys must be MD5 strings and values URLs, or the casts throw; every entry starts as attempt
	 * 1.
	 */
	public void downloadFile(int type, HashMap hashMap, String destFileDir, YsDownLoadListener downLoadListener) {
		Set keys = hashMap.keySet();
		for (Object key : keys) {
			String md5 = (String) key;
			String url = (String) hashMap.get(md5);
			downloadFile(1, type, url, md5, destFileDir, downLoadListener);
		}
	}

	public void downloadFile(final int currentDownloadCount, final int type, final String url, final String md5, final String destFileDir, final YsDownLoadListener downLoadListener) {
		// These early returns skip the entry without calling the listener, so the caller hears
		// nothing about it.
		if (TextUtils.isEmpty(url) || "null".equals(url)) {
			return;
		}
		if (TextUtils.isEmpty(md5)) {
			return;
		}
		int index = url.lastIndexOf("/");
		if (index <= 0) {
			return;
		}
		final String fileName = url.substring(index + 1);

		HashMap hashMap = new HashMap();
		hashMap.put(md5, url);
		YsHttp.getInstance().httpRequestFile(url, hashMap, new YsHttpListener() {
			@Override
			public void onFailure(IOException e, HashMap hashMap) {
				downLoadListener.onFailure(currentDownloadCount, type, md5, "网络请求失败", hashMap);
			}

			@Override
			public void onResponse(Response response, HashMap hashMap) {
				if (!writeFileWithMD5Check(currentDownloadCount, type, destFileDir, fileName, md5, response, hashMap, downLoadListener)) {

				}
			}
		});
	}

	private boolean writeFileWithMD5Check(int currentDownloadCount, int type, String destFileDir, String fileName, String md5, Response response, HashMap hashMap, YsDownLoadListener downLoadListener) {
		if (TextUtils.isEmpty(destFileDir) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(md5)) {
			downLoadListener.onFailure(currentDownloadCount, type, md5, "参数错误", hashMap);
			return false;
		}

		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		File destFile = null;
		byte[] fileReader = new byte[8024];

		File destDir = new File(destFileDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		try {
			destFile = new File(destDir, fileName);
			// An existing file of that name is truncated by the FileOutputStream below and
			// rewritten.
			if (!destFile.exists()) {
				destFile.createNewFile();
			}
			response.body().contentLength();

			inputStream = response.body().byteStream();
			fileOutputStream = new FileOutputStream(destFile);

			while (true) {
				int read = inputStream.read(fileReader);

				if (read == -1) {
					break;
				}

				fileOutputStream.write(fileReader, 0, read);
			}

			fileOutputStream.flush();
		} catch (Exception e) {

		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {

			}
		}

		// A write error above is not reported by itself; destFile is null only when the File could
		// not be built, and otherwise the MD5 check decides the outcome, so a partial file fails
		// there.
		if (null == destFile) {
			downLoadListener.onFailure(currentDownloadCount, type, md5, "创建文件失败", hashMap);
			return false;
		}
		boolean isSuccess = false;
		try {
			String fileMd5 = ZhHuiNUtils.getFileMD5(destFile);
			// getFileMD5 returns upper-case hex or null, so upper-casing the expected value makes
			// the match case-insensitive, and an unreadable file never matches.
			if (md5.toUpperCase().equals(fileMd5)) {
				isSuccess = true;
				downLoadListener.onSuccess(currentDownloadCount, type, md5, destFile, hashMap);
			} else {
				//删除_tempFile
				destFile.delete();
				downLoadListener.onFailure(currentDownloadCount, type, md5, "文件校验失败", hashMap);
			}
		} catch (Exception e) {
			// isSuccess is already true when onSuccess itself threw, so no failure follows a
			// reported success.
			if (!isSuccess) {
				downLoadListener.onFailure(currentDownloadCount, type, md5, "文件校验失败", hashMap);
			}
		}
		return isSuccess;
	}
}
