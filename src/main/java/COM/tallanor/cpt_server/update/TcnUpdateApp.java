/*
 * Downloads update files over HTTP through one shared OkHttp client and records the installed
 * versions of two fixed packages. A caller gets the singleton and calls init with a Context, which
 * also reads the current versions into an UpdateInfoAli. It then calls updateApp or updateDrives:
 * each deletes older files, enqueues the request, and on a successful response streams the body
 * through writeFile into a .tmp file that is renamed when complete. Progress, success and failure
 * reach the caller only through OnDownloadListener, on OkHttp's callback thread rather than the
 * caller's.
 */
package com.tallanor.cpt_server.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.tallanor.cpt_server.protocol.FileServerUtility;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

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

    private static final String TAG = "TcnUpdateApp";
    private static TcnUpdateApp instance; // 单例static
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private Context m_context = null;

    private UpdateInfoAli infoAli;

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first cannot each
     * create one. The instance holds no Context until init runs.
     */
    public static synchronized TcnUpdateApp getInstance() {
        if (instance == null) {
            instance = new TcnUpdateApp();
        }
        return instance;
    }

    /**
     * Must run before getAppVersionName gives a real value and before getUpdateInfo returns
     * non-null; calling it again replaces the stored Context and starts a fresh UpdateInfoAli.
     */
    public void init(Context context) {
        m_context = context;
        infoAli = new UpdateInfoAli();

        initCurVersion();
    }

    /**
     * 下载更新app；区分OTA
     *
     * @param url
     * @param fileName
     * @param listener
     */
    public synchronized void updateApp(String url, final String fileName, final OnDownloadListener listener) {
        // The base directory is made to end in a slash, so a root of /sdcard and a fileName of
        // app.apk give /sdcard/app.apk.
        String fullPath = TcnUtility.getExternalStorageDirectory();
        if (!fullPath.endsWith("/")) {
            fullPath = fullPath + "/";
        }

        // 下载前，删除可能的旧文件
        FileServerUtility.deleteFile(fullPath + fileName);
        // The .tmp name is the one writeFile streams into, so a partial file left by an earlier
        // failed download is cleared as well.
        FileServerUtility.deleteFile(fullPath + fileName + ".tmp");

        final File destDir = new File(fullPath);
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once; the synchronized lock covers only the deletion and enqueueing,
        // and the download itself runs later on OkHttp's thread.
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
                // A non-2xx status is reported as an IOException carrying the code, for example
                // "HTTP 404"; the body is closed here because writeFile will not consume it.
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    }
                    return;
                }
                writeFile(response, destDir.getAbsolutePath(), fileName, listener);
            }
        });

    }

    //专用OTA升级接口
    public synchronized void updateDrives(String url, final String fileName, String drv, final OnDownloadListener listener) {
        // Unlike updateApp, the file goes to the platform's external storage root rather than the
        // directory TcnUtility reports.
        final File destDir = new File(Environment.getExternalStorageDirectory().getPath());

        // list returns null when the path is not a readable directory, and the empty array then
        // skips deletion. Every entry whose name merely contains drv is deleted, so a drv of abc
        // removes both abc.bin and xabc.tmp.
        String[] list = destDir.list();
        for (String name : list != null ? list : new String[0]) {
            if (name.contains(drv)) {
                Log.d("print", " name " + name + " drv " + drv);
                FileServerUtility.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/" + name);
            }
        }
        final Request request = new Request.Builder()
                .url(url)
                .build();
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
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    }
                    return;
                }
                writeFile(response, destDir.getAbsolutePath(), fileName, listener);
            }
        });

    }

    private String searchFile(String drv) {
        File file = new File("/");
        String mPath = "找不到文件!!";
        file.list();
        return mPath;
    }

    /**
     * Streams the body in 2048-byte chunks into fileName.tmp under filePath, creating the
     * directory if needed, then renames it to fileName so the final name appears only once the
     * whole body is on disk. Any exception, including a missing body, goes to onDownloadFailed and
     * leaves the .tmp file behind; both streams are closed in finally either way.
     */
    private boolean writeFile(final Response response, String filePath, String fileName, final OnDownloadListener listener) {
        boolean result = false;
        if (response == null) {
            return false;
        }
        int bufSize = 2048;
        byte[] buf = new byte[bufSize];
        int len = 0;
        long total = 0;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = response.body().byteStream();
            if (null == is) {
                return false;
            }

            long contentLength = response.body().contentLength();
            File fileNameTmp = new File(file, fileName + ".tmp");
            fos = new FileOutputStream(fileNameTmp);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // With contentLength 4096 and 1024 bytes read so far, progress is 1024 / 4096 *
                // 100 = 25. An unknown length comes back as -1, so progress is reported only when
                // the length is positive.
                int progress = (int) (total * 1.0f / contentLength * 100); //计算当前下载百分比，并经由回调传出
                if (listener != null && contentLength > 0) {
                    listener.onDownloading(progress);
                }
            }
            fos.flush();
            // 重命名
            File fileNameDst = new File(file, fileName);
            fileNameTmp.renameTo(fileNameDst);
            // 通知下载成功
            if (listener != null) {
                listener.onDownloadSuccess(fileNameDst);
            }
            result = true;
        } catch (Exception e) {
            if (listener != null) {
                listener.onDownloadFailed(e); //下载异常进行相关提示操作
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * APP 当前的版本
     */
    public String getAppVersionName() {
        // Returns "" if init has not run, because the null Context throws inside the try, or if
        // the lookup of this app's own package fails.
        String versionName = "";
        try {
            //获取packagemanager的实例
            PackageManager packageManager = m_context.getPackageManager();
            //getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(m_context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 初始化当前版本
     */
    private void initCurVersion() {
        // Both guards leave the versions unset when init has not supplied a Context. Every
        // installed package is scanned and only two exact names match; a package that is not
        // installed leaves its field null.
        if (null == m_context) {
            return;
        }
        if (null == infoAli) {
            return;
        }
        //获取packagemanager的实例
        PackageManager packageManager = m_context.getPackageManager();
        List<PackageInfo> applicationInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo info : applicationInfos) {
            String name = info.packageName;
            if ("com.ys.service".equals(name)) {
                infoAli.setServerVersionName(info.versionName);
            }
            if ("com.tallanor.vending".equals(name)) {
                infoAli.setAppVersionName(info.versionName);
            }
        }

        TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "initCurVersion", infoAli.toString());
    }


    /**
     * No-op adapter, so a caller can subclass it and override only the callbacks it needs.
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

    /**
     * 下载回调
     */
    public interface OnDownloadListener {
        /**
         * Receives the File under its final name once the body has been fully written.
         */
        void onDownloadSuccess(File file); //下载成功后，将执行选择性操作.

        /**
         * progress is a whole percentage of contentLength, sent after every chunk only when the
         * length is known, so the same value can repeat.
         */
        void onDownloading(int progress); //下载过程，将返回进度比例；

        void onDownloadFailed(Exception e);//对于失败的处理：

    }

    /**
     * Null until init runs; afterwards it is the object that initCurVersion filled.
     */
    public UpdateInfoAli getUpdateInfo() {
        return infoAli;
    }

    public void test() {

    }


}
