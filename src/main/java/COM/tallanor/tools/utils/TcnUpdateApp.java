/*
 * Downloads files over HTTP into external storage and reports the outcome through
 * OnDownloadListener. It also records the installed version names of two fixed packages. updateApp
 * and updateDrives first clear old files, then enqueue an asynchronous OkHttp call. Both share
 * writeFile, which streams the body into "<fileName>.tmp" and renames it to fileName once the
 * stream ends. A shared instance comes from getInstance, and init(context) has to run before
 * getAppVersionName or getUpdateInfo can return version data.
 */
package com.tallanor.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.tallanor.logger.TcnLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TcnUpdateApp {

    /**
     * Created lazily by the synchronized getInstance, but the public constructor still allows
     * other separate instances.
     */
    private static TcnUpdateApp instance;

    public static synchronized TcnUpdateApp getInstance() {
        if (instance == null) {
            instance = new TcnUpdateApp();
        }
        return instance;
    }

    private static final String TAG = "TcnUpdateApp";
    private final OkHttpClient okHttpClient;
    /**
     * Set only by init; getAppVersionName dereferences it, so calling it before init fails inside
     * its try and yields "".
     */
    private Context m_context;
    /**
     * Replaced with a new object on each init call and filled by initCurVersion; null until init
     * runs.
     */
    private UpdateInfoAli infoAli;

    public TcnUpdateApp() {
        okHttpClient = new OkHttpClient();
    }

    public void init(Context context) {
        m_context = context;
        infoAli = new UpdateInfoAli();
        initCurVersion();
    }

    public synchronized void updateApp(String path, final String fileName, final OnDownloadListener listener) {
        // A trailing "/" is added so that concatenating fileName builds a valid path, for example
        // "/sdcard" becomes "/sdcard/".
        String destpath = TcnUtility.getExternalStorageDirectory();
        if (!destpath.endsWith("/")) {
            destpath = destpath + "/";
        }
        // Both the final file and the temporary file are deleted before downloading, so an earlier
        // copy is never reported as the new download.
        FileServerUtility.deleteFile(destpath + fileName);
        FileServerUtility.deleteFile(destpath + fileName + ".tmp");


        final File destFileDir = new File(destpath);
        // The lock only covers enqueueing. The download and every listener callback run later on
        // an OkHttp worker thread, so listeners must not assume they are on the UI thread.
        final Request request = new Request.Builder().url(path).build();
        //异步请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerError("ComponentServer", TAG, "download", "onFailure, e: " + e);
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "onResponse", "fileName: " + fileName);
                writeFile(response, destFileDir.getAbsolutePath(), fileName, listener);
            }
        });
    }

    public synchronized void updateDrives(String path, final String fileName, String drv, final OnDownloadListener listener) {

        // Every entry in the external storage root whose name contains drv as a substring is
        // deleted. For example, drv "abc" removes both "abc.apk" and "xabc.bin". The download then
        // lands in that same root.
        final File destFileDir = new File(Environment.getExternalStorageDirectory().getPath());
        String[] names = destFileDir.list();
        if (names == null) {
            names = new String[0];
        }
        for (String name : names) {
            if (name.contains(drv)) {
                Log.d( "print"," name " + name + " drv " + drv);
                FileServerUtility.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/" + name);
            }
        }
        final Request request = new Request.Builder().url(path).build();
        //异步请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerError("ComponentServer", TAG, "download", "onFailure, e: " + e);
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                writeFile(response, destFileDir.getAbsolutePath(), fileName, listener);
            }
        });
    }

    private String searchFile(String fileName) {
        final File destFileDir = new File("/");
        String[] names = destFileDir.list();
        return "找不到文件!!";
    }

    /**
     * 将输入流写入文件
     *
     * @param response
     * @param destFileDir
     * @param listener
     * @return
     */
    private boolean writeFile(Response response, String destFileDir, String fileName, OnDownloadListener listener) {
        // The method returns false with no listener callback when response is null. In every other
        // path the listener gets exactly one of onDownloadSuccess or onDownloadFailed.
        if (response == null) {
            return false;
        }

        boolean downloadSuccess = false;
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            //拿取的文件的字节
            is = response.body().byteStream();
            // The stream is taken before the status check. A non-2xx code throws here, is caught
            // below, and reaches the listener as onDownloadFailed.
            if (is == null) {
                return false;
            }
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code: " + response.code());
            }
            // Holds -1 when the server sends no length. In that case onDownloading is never
            // called.
            final long total = response.body().contentLength();

            File file = new File(dir, fileName + ".tmp");
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is a whole percentage. For example, 1024 of 4096 bytes gives (int)(0.25
                // * 100) = 25.
                int progress = (int) (sum * 1.0f / total * 100);
                if (listener != null && total > 0) {
                    listener.onDownloading(progress);
                }
            }
            fos.flush();
            final File downloadFile = new File(dir, fileName);
            // The data is written under the ".tmp" name first, so a file named fileName only
            // appears after the full body has been written.
            file.renameTo(downloadFile);
            if (listener != null) {
                listener.onDownloadSuccess(downloadFile);
            }
            downloadSuccess = true;
        } catch (Exception e) {
            if (listener != null) {
                listener.onDownloadFailed(e);
            }
        } finally {
            // Each stream is closed separately and close errors are ignored, so a failure on one
            // does not stop the other from closing.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
        return downloadSuccess;
    }

    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * A no-op adapter, so callers can override only the callbacks they need.
     */
    public static class AppDownloadListener implements OnDownloadListener {
        @Override
        public void onDownloadSuccess(File file) {

        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed(Exception e) {

        }
    }

    //获取程序本身的版本号
    public String getAppVersionName() {
        // Returns the versionName of the app that owns m_context, or "" if the lookup throws.
        try {
            PackageInfo packageInfo = m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0);
            String currVersion = packageInfo.versionName;
            return currVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initCurVersion() {
        // Both fields are only set by init, so this guard skips the scan when no context has been
        // supplied.
        if (m_context == null || infoAli == null) return;
        String currVersion = "";
        String packageName = "";
        //获取当前设备中安装的所有APP应用
        List<PackageInfo> packageInfoList = m_context.getPackageManager().getInstalledPackages(0);
        // The full installed-package list is scanned. A package that is not installed leaves its
        // field null, which UpdateInfoAli reports differently per getter.
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            packageName = packageInfo.packageName;
            currVersion = packageInfo.versionName;
            if ("com.ys.service".equals(packageName)) {
                infoAli.setServerVersionName(currVersion);
            }
            if ("com.tallanor.vending".equals(packageName)) {
                infoAli.setAppVersionName(currVersion);
            }
        }
        TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "initCurVersion", infoAli.toString());
    }

    public UpdateInfoAli getUpdateInfo() {
        return infoAli;
    }

    public void test() {

    }

}
