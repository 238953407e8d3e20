/*
 * Handles local files for advertising images: it resolves paths under external storage, finds a
 * file by exact name in a folder, copies or renames files, and checks a folder before starting a
 * download. queryLocalImg and getName together decide whether downLoadXMl can answer from disk.
 * downLocalImg combines getLocalPath, a name lookup in the pollFile folder and copyFileExistName.
 * The copy helpers swallow I/O errors and report them only through printed stack traces or a false
 * result.
 */
package com.tallanor.cpt_pay.faceutils;

import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdDealUtils {

	private static AdDealUtils adDealUtils;

	/**
	 * Synchronized as a whole, so every call takes the class lock; the instance is built on the
	 * first call.
	 */
	public static synchronized AdDealUtils getInstall() {
		if (adDealUtils == null) {
			adDealUtils = new AdDealUtils();
		}
		return adDealUtils;
	}

	// 静态图片
	public final static String adImage = "adEmpty.png";
	public final static String scImage = "Screeempty.png";

	/**
	 * Prefixes the storage directory and a slash unless the path already starts with that
	 * directory. Null or empty input is returned unchanged; with storage directory S, "ads/a.png"
	 * becomes S/ads/a.png.
	 */
	public String getLocalPath(String pathStr) {
		if (pathStr != null && pathStr.length() >= 1) {
			String sdCardPath = TcnUtility.getExternalStorageDirectory();

			if (!pathStr.startsWith(sdCardPath)) {
				pathStr = sdCardPath + "/" + pathStr;
			}
		}
		return pathStr;
	}

	/**
	 * 将文件拷贝
	 */
	public static void copyFile(String filePath, String targetFolder) {
		// The file name is the text after the last slash, or the whole path if there is none. An
		// existing file of that name in targetFolder is overwritten.
		String name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
		String fielPath = targetFolder + "/" + name;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(filePath);
			fos = new FileOutputStream(fielPath);
			byte b[] = new byte[8192];
			int j = 0;
			while ((j = fis.read(b)) != -1) {
				fos.write(b, 0, j);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void downLoadXMl(final String fileUrl, String rootPath, onDownInterface down) {
		String lcoalPath = queryLocalImg(rootPath, getName(fileUrl));
		//本地存在
		if (!TextUtils.isEmpty(lcoalPath)) {
			down.onDown(lcoalPath);
			return;
		}

		okhttp3.Request request = new okhttp3.Request.Builder().url(fileUrl).build();
		OkHttpClient mOkHttpClient = new OkHttpClient();

		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure is only logged; down is not called.
				logx("downLoadFile", "onFailure 下载失败 " + fileUrl);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				InputStream is = null;
				try {
					response.body().contentLength();
					is = response.body().byteStream();

					if (is == null) {
						return;
					}

				} catch (Exception e) {
					logx("downLoadFile", "下载失败：" + fileUrl + "   " + e.toString());
					e.printStackTrace();
				} finally {

					try {
						if (is != null)
							is.close();
					} catch (IOException e) {
					}
				}
			}
		});
	}

	/**
	 * Returns the text after the last slash, so ads/x/b.png gives b.png. Null input throws inside
	 * the try and yields error.
	 */
	public String getName(String localImage) {
		String name = "error";
		try {
			name = localImage.substring(localImage.lastIndexOf("/") + 1, localImage.length());
		} catch (Exception e) {

		}
		return name;
	}

	// 从 pollFile 目录复制同名图片到目标路径
	boolean downLocalImg(String endPath, String localImageUrl) {
		// An empty name returns false before touching the disk. Otherwise the first file in
		// pollFile with exactly that name is copied to endPath, and the copy result is returned.
		if (TextUtils.isEmpty(localImageUrl)) {
			return false;
		}
		String path = getLocalPath("/TcnFolder/pollFile");

		File f = new File(path);

		//本地的
		if (f.exists() && f.isDirectory()) {
			File[] localFileAry = f.listFiles();

			if (localFileAry != null && localFileAry.length >= 1) {
				for (File lFile : localFileAry) {
					if (localImageUrl.equals(lFile.getName())) {
						return copyFileExistName(lFile.getAbsolutePath(), endPath);
					}
				}
			}
		}

		return false;
	}

	public void renameFile(String localImageUrl) {
		File file = new File(localImageUrl);
		// The new path is the old one minus its last character, so a.png_ becomes a.png. Any file
		// already at the new path is deleted before the rename.
		File newFile = new File(localImageUrl.substring(0, localImageUrl.length() - 1));
		if (!file.exists()) {
			return;
		}
		if (newFile.exists())
			newFile.delete();

		file.renameTo(newFile);
	}

	/**
	 * Orders files newest first by last-modified time: a smaller time sorts after a larger one.
	 */
	class FileComparator implements Comparator<File> {

		@Override
		public int compare(File f1, File f2) {
			if (f1.lastModified() < f2.lastModified()) {
				return 1;
			} else {
				return -1;
			}
		}
	}

	/**
	 * Unlike copyFile, the target is a full file path. The result is true only when every byte was
	 * read and written, and errors while closing do not change it.
	 */
	public boolean copyFileExistName(String filePath, String targetFile) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		boolean isSuccess = false;
		try {
			fis = new FileInputStream(filePath);
			fos = new FileOutputStream(targetFile);
			byte b[] = new byte[8192];
			int j = 0;
			while ((j = fis.read(b)) != -1) {
				fos.write(b, 0, j);
			}
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}

	/**
	 * Returns the absolute path of the first file directly inside rootPath whose name equals
	 * localImageUrl. It returns an empty string for an empty name, a missing folder or no match.
	 */
	String queryLocalImg(String rootPath, String localImageUrl) {
		if (TextUtils.isEmpty(localImageUrl)) {
			return "";
		}

		File f = new File(rootPath);

		//本地的
		if (f.exists() && f.isDirectory()) {
			File[] localFileAry = f.listFiles();

			if (localFileAry != null && localFileAry.length >= 1) {
				for (File lFile : localFileAry) {
					if (localImageUrl.equals(lFile.getName())) {
						return lFile.getAbsolutePath();
					}
				}
			}
		}

		return "";
	}

	void logx(String tag, String content) {
		TcnLog.getInstance().LoggerDebug("ComponentAdvert", "AdDealUtils", tag, content);
	}

	/**
	 * Receives the absolute local path of a file already on disk.
	 */
	public interface onDownInterface {
		void onDown(String path);
	}

}
