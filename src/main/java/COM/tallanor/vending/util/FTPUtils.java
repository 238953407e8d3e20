package com.tallanor.vending.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches the skin plug-in's list (data.json) and its apks from the FTP server of the settings
 * (FtpAddress, FtpUser, FtpPassword; the folder is SkinAppFtpServer, "skin" by default) into the
 * local skin folder. The shop screen hears of it through events 2108 (started), 2106 (done) and
 * 2107 (failed: 1 the list, 2 an apk, with the reason).
 */
public class FTPUtils {

    private static final String TAG = "FTPUtils";
    private static final String CONFIG_NAME = "data.json";
    private static final int TIMEOUT_MS = 15000;

    public static final int EVENT_DONE = 2106;
    public static final int EVENT_FAILED = 2107;
    public static final int EVENT_STARTED = 2108;

    /** The skin list, with the shop screen told how it went. */
    public static void checkFtpConfig() {
        TcnVendIF.getInstance().sendMsgToUI(EVENT_STARTED, -1, -1, "");
        String error = download(getSkinDir(), CONFIG_NAME);
        if (error == null) {
            TcnVendIF.getInstance().sendMsgToUI(EVENT_DONE, 1, -1, "");
        } else {
            TcnVendIF.getInstance().sendMsgToUI(EVENT_FAILED, 1, -1, error);
        }
    }

    /** The skin list, fetched in the background at start; a failure is only logged. */
    public static void checkBGFtpConfig() {
        String error = download(getSkinDir(), CONFIG_NAME);
        if (error != null) {
            TcnVendIF.getInstance().LoggerError(TAG, "checkBGFtpConfig " + error);
        }
    }

    /** The apk of one skin version ("1.0.3" or "1.0.3.apk"). */
    public static void downSkinApk(String apkVersion) {
        if (TextUtils.isEmpty(apkVersion)) {
            return;
        }
        downNeedSkinApk(apkVersion.endsWith(".apk") ? apkVersion : apkVersion + ".apk");
    }

    /** The apk of that name, with the shop screen told how it went. */
    public static void downNeedSkinApk(String apkName) {
        TcnVendIF.getInstance().sendMsgToUI(EVENT_STARTED, -1, -1, "");
        String error = download(getSkinDir() + "/apk", apkName);
        if (error == null) {
            TcnVendIF.getInstance().sendMsgToUI(EVENT_DONE, 2, -1, apkName);
        } else {
            TcnVendIF.getInstance().sendMsgToUI(EVENT_FAILED, 2, -1, error);
        }
    }

    /** The local skin folder (made if missing), or "" without storage. */
    public static String getSkinPathBase() {
        String path = Utils.getExternalStorageDirectory();
        if (path == null) {
            return "";
        }
        path = path + ProjectLog.m_strAdvertPath;
        FileUtils.createOrExistsDir(path);
        return path;
    }

    /** True when the installed plug-in already has the version on the server. */
    public static boolean isNeedUpdate(String packName, Context context, String skinVersion) {
        if (!isAppInstalled(packName, context)) {
            return false;
        }
        String installed = ProjectLog.getPackageFromInstallAPKVersion(context, packName);
        return installed != null && installed.equals(skinVersion);
    }

    public static boolean isAppInstalled(String packName, Context context) {
        if (TextUtils.isEmpty(packName) || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String getSkinDir() {
        String dir = TcnShareUseData.getInstance().getSkinAppFtpServer();
        return TextUtils.isEmpty(dir) ? "skin" : dir;
    }

    /** Fetches remoteDir/name into the skin folder; null when it worked, else the reason. */
    static String download(String remoteDir, String name) {
        TcnShareUseData settings = TcnShareUseData.getInstance();
        String host = settings.getFtpAddress();
        if (TextUtils.isEmpty(host)) {
            return "no FTP address set";
        }
        String localDir = getSkinPathBase();
        if (TextUtils.isEmpty(localDir)) {
            return "no storage";
        }
        FTPClient client = new FTPClient();
        client.setConnectTimeout(TIMEOUT_MS);
        client.setDefaultTimeout(TIMEOUT_MS);
        File target = new File(localDir, name);
        File part = new File(localDir, name + ".part");
        try {
            client.connect(host);
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                return "FTP refused: " + client.getReplyCode();
            }
            if (!client.login(settings.getFtpUser(), settings.getFtpPassword())) {
                return "FTP login failed";
            }
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
            boolean ok;
            try (OutputStream out = new FileOutputStream(part)) {
                ok = client.retrieveFile(remoteDir + "/" + name, out);
            }
            if (!ok || (target.exists() && !target.delete()) || !part.renameTo(target)) {
                return "FTP download failed: " + remoteDir + "/" + name;
            }
            return null;
        } catch (IOException e) {
            return "FTP " + e.getMessage();
        } finally {
            part.delete();
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
