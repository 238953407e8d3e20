/*
 * Downloads an update file over HTTP into the external storage root and reports progress through
 * OnDownloadListener. One shared instance, reached through getInstance, owns one OkHttpClient, and
 * init must supply a Context before getAppVersionName can work. updateApp and updateDrives first
 * delete older copies, then enqueue an asynchronous request whose response goes to writeFile,
 * which streams into a ".tmp" file, renames it and reports success or failure. Listener callbacks
 * arrive on OkHttp's background thread, not the caller's.
 */
package com.tallanor.bcomm.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.tallanor.cpt_board.vend.server.FileServerUtility;
import com.tallanor.logger.TcnLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TcnUpdateApp
{
	private static final String TAG = "TcnUpdateApp";
	/**
	 * Created lazily on the first getInstance call; the synchronized getter keeps two threads from
	 * each building one.
	 */
	private static TcnUpdateApp instance;
	/**
	 * Shared by every download so calls reuse one connection pool and dispatcher.
	 */
	private final OkHttpClient okHttpClient = new OkHttpClient();	//OkHttp客户端
	/**
	 * Set only by init and null until then.
	 */
	private Context m_context;
	public static synchronized TcnUpdateApp getInstance()					//单例
	{
		if (instance == null)
		{
			instance = new TcnUpdateApp();
		}
		return instance;
	}
	
	public void init(Context context)
	{
		m_context = context;
	}
	
	public synchronized void updateApp(String url, String fileName, final OnDownloadListener listener)
	{
		final File destDir = new File(Environment.getExternalStorageDirectory().getPath());
		//删除原文件
		FileServerUtility.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/" + fileName);
		// The request is enqueued, so this method returns before any byte arrives; the lock covers
		// only deletion and enqueueing, not the download.
		Request request = new Request.Builder().url(url).build();		//创建Request，异步下载
		okHttpClient.newCall(request).enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				// Only network-level failures end here; an HTTP error status reaches onResponse
				// and is reported by writeFile.
				TcnLog.getInstance().LoggerError("ComponentServer", TAG, "download","onFailure, e: " + e);
				if(listener != null){
					listener.onDownloadFailed(e);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				writeFile(response, destDir.getAbsolutePath(), fileName, listener);
			}
		});
	}
	
	public synchronized void updateDrives(String url, String fileName, String drive, final OnDownloadListener listener)
	{
		final File destDir = new File(Environment.getExternalStorageDirectory().getPath());
		
		// list() returns null if the directory cannot be read, which the loop treats as an empty
		// listing.
		String[] fileList = destDir.list();
		for (String name : fileList != null ? fileList : new String[0])
		{
			// Matching is by substring, so drive "xyz" removes both "xyz.bin" and "old_xyz_1.bin".
			if (name.contains(drive))
			{
				//删除目录中已有的相应驱动文件
				Log.d("print", " name " + name + " drv " + drive);
				FileServerUtility.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/" + name);
			}
		}
		
		Request request = new Request.Builder().url(url).build();		//创建Request，异步下载
		okHttpClient.newCall(request).enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				TcnLog.getInstance().LoggerError("ComponentServer", TAG, "download", "onFailure, e: " + e);
				if(listener != null){
					listener.onDownloadFailed(e);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				writeFile(response, destDir.getAbsolutePath(), fileName, listener);
			}
		});
	}
	private String searchFile(String path)
	{
		File directory = new File("/");

		directory.list();
		return "找不到文件!!";
	}
	//1.写文件 2.处理下载状态 3.坑:完成或异常时要close流
	private boolean writeFile(Response response, String destFileDir, String destFileName, OnDownloadListener listener)
	{
		// A null response reports nothing to the listener and just returns false.
		if (response == null)
		{
			return false;
		}
		InputStream is = null;
		int len = 0;
		FileOutputStream fos = null;
		byte[] buf = new byte[2048];

		long total = 0, current = 0;    //总长, 当前长
		long sum = 0;                       //已读出的总长度

		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try
		{
			is = response.body().byteStream();	//获取response的返回流
			// A non-2xx status becomes an IOException, e.g. "HTTP 404", so the catch below reports
			// it through onDownloadFailed.
			if (!response.isSuccessful())
			{
				throw new IOException("HTTP " + response.code());
			}
			if (is == null)
			{
				return false;
			}
			// contentLength is -1 when the server sends no length; total is then not positive and
			// progress stays 0.
			total = response.body().contentLength();		//获取总长度
			// Writing under the ".tmp" name means the final name is used only after the whole
			// stream has been written.
			File file = new File(dir, destFileName + ".tmp");
			fos = new FileOutputStream(file);
			while ((len = is.read(buf)) != -1)
			{
				fos.write(buf, 0, len);
				sum += len;
				current = sum;
				// Percentage of bytes so far, e.g. 1500 of 3000 gives 50; reported once per chunk
				// of up to 2048 bytes, so values repeat.
				int progress = total > 0 ? (int) (current * 1.0f / total * 100) : 0;

				if(listener != null){
					listener.onDownloading(progress);
				}
			}

			fos.flush();

			File completeFile = new File(dir, destFileName);
			file.renameTo(completeFile);

			if(listener != null){
				listener.onDownloadSuccess(completeFile);
			}
			return true;
		}
		catch (Exception e)
		{
			// Errors from the HTTP check, reading or writing land here, and the method then
			// returns false.
			if(listener != null){
				listener.onDownloadFailed(e);
			}
		}
		finally
		{
			// Both streams are closed on every path, and close errors are swallowed so one failing
			// close does not skip the other.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{

				}
			}

			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{

				}
			}
		}
		return false;
	}
	/**
	 * 获取APP的版本
	 */
	public String getAppVersionName() {
		// Returns "" when the lookup fails, including when init was never called, since the
		// NullPointerException is caught too.
		String versionCode = "";
		try {
			// ---get the package info---
			PackageManager pm = m_context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(m_context.getPackageName(), 0);
			versionCode = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public void test() {

	}
	/**
	 * Leaves all three callbacks empty, so a subclass can override only the ones it needs.
	 */
	public static class AppDownloadListener implements OnDownloadListener
	{
		@Override
		public void onDownloadSuccess(File file)
		{

		}

		@Override
		public void onDownloading(int progress)
		{

		}

		@Override
		public void onDownloadFailed(Exception e)
		{

		}
	}

	/**
	 * onDownloading gets 0 to 100 per chunk read; onDownloadSuccess gets the renamed file and
	 * onDownloadFailed gets the network, HTTP or I/O error.
	 */
	public interface OnDownloadListener{
		void onDownloadSuccess(File file);
		void onDownloading(int progress);
		void onDownloadFailed(Exception e);
	}
}
