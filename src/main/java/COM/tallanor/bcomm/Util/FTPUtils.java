/*
 * Downloads a skin APK from an FTP server on a new background thread into an advert directory on
 * external storage, and reports the outcome to the UI through TcnBoardIF as message 190 with one
 * of the DOWN_* status codes. Ftp4j does the blocking transfer, and its listener callbacks turn
 * transfer events into UI messages. The class also checks whether a package is installed at a
 * given version string, and opens the system installer for a local APK file. The connection
 * settings are mutable statics that each download reads when it starts.
 */
package com.tallanor.bcomm.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ProjectLog;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

public class FTPUtils {
    private static final String TAG = "FTPUtils";
    /**
     * Public and non-final, so callers can change the server host or login before starting a
     * download, and later downloads pick up the new values.
     */
    public static String hostName = "ftp.vendor.example";
    public static String password = "YOUR_FTP_PASSWORD";
    public static int serverPort = 21;
    public static String userName = "ftp_user";

    public static final String SkinDir = "skin";
    /**
     * Status codes sent as the second argument of sendMsgToUI, always together with message type
     * 190.
     */
    public static final int DOWN_APK_SUCCESS = 10000;
    public static final int DOWN_CONFIG_FAIL = 10001;
    public static final int DOWN_APK_FAIL = 10002;
    public static final int DOWN_APK_START = 10003;
    public static final int DOWN_APK_NO_FAIL = 10004;

    public static void downSkinApk(final String apkName) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // getLocalPath returns "" when external storage is unavailable; the download is
                // then skipped silently and no status message is sent.
                if (TextUtils.isEmpty(getLocalPath())) {
                    return;
                }
                try {
                    // The remote file is SkinDir + "/apk" + "/" + apkName, for example
                    // "skin/apk/a.apk", and it is saved under the same name in the local advert
                    // directory. The call blocks this worker thread until the transfer ends.
                    Ftp4j.getInstall().downloadHua(hostName, userName, password, SkinDir + "/apk", apkName, getLocalPath(), new FTPDataTransferListener() {

                        @Override
                        public void transferred(int i) {

                        }

                        @Override
                        public void started() {
                            TcnBoardIF.getInstance().sendMsgToUI(190,DOWN_APK_START,-1,-1,"","","","","");
                        }

                        @Override
                        public void completed() {
                            TcnBoardIF.getInstance().LoggerInfo(TAG, "下载完毕");
                            TcnBoardIF.getInstance().sendMsgToUI(190,DOWN_APK_SUCCESS,-1,-1,"","","","","");
                        }

                        @Override
                        public void aborted() {

                        }

                        @Override
                        public void failed() {
                            TcnBoardIF.getInstance().LoggerInfo(TAG, "下载失败");
                            TcnBoardIF.getInstance().sendMsgToUI(190,DOWN_APK_FAIL,-1,-1,"","","","","");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from connecting, logging in or the transfer report
                    // DOWN_APK_NO_FAIL, which the UI can tell apart from the DOWN_APK_FAIL sent by
                    // the failed callback.
                    TcnBoardIF.getInstance().sendMsgToUI(190,DOWN_APK_NO_FAIL,-1,-1,"","","","","");
                    TcnBoardIF.getInstance().LoggerInfo(TAG, "下载失败->" + e.getMessage());

                }
            }
        };
        new Thread(runnable).start();
    }

    public static String getLocalPath() {
        // Builds the path as the storage root plus ProjectLog.m_strAdvertPath and creates the
        // directory if it is missing, so the path can be used as a download target straight away.
        String path = com.tallanor.tools.utils.Utils.getExternalStorageDirectory();
        if (path == null) {
            return "";
        }
        path = path + ProjectLog.m_strAdvertPath;
        FileUtils.createOrExistsDir(path);
        return path;
    }

    public static String getSkinPathBase() {
        // Uses the same steps as getLocalPath and so returns the same directory.
        String path = com.tallanor.tools.utils.Utils.getExternalStorageDirectory();
        if (path == null) {
            return "";
        }
        path = path + ProjectLog.m_strAdvertPath;
        FileUtils.createOrExistsDir(path);
        return path;
    }

    /**
     * Returns true only when the package is installed and its version string equals skinVersions
     * exactly; a package that is not installed always gives false.
     */
    public static boolean isNeedUpdate(String packName, Context mContext, String skinVersions) {
        boolean result = false;
        if (isAppInstalled(packName, mContext)) {
            String packageFromInstallAPKVersion = ProjectLog.getPackageFromInstallAPKVersion(mContext, packName);
            if (packageFromInstallAPKVersion.equals(skinVersions)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isAppInstalled(String packName, Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        boolean appInstalled;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only signal used here; GET_ACTIVITIES only adds activity data
            // to the returned info.
            packageManager.getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Returns false if starting the installer throws, for example when no activity handles the
     * intent or when FileProvider rejects a path outside its configured roots.
     */
    public static boolean update(Context context, String paths) {
        boolean result = true;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required when the context is not an Activity, such as an application or
            // service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, "com.tallanor.vending.fileprovider", new File(paths));
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(paths)), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("TcnUtility", "tcn-- update e: " + e);
            result = false;
        }
        return result;
    }
}
