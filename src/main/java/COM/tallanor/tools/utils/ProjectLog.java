/*
 * Finds APK files under a folder, reads package names and versions from APK archives or installed
 * apps, and installs APKs silently by one of several routes. getApkPathFromUDisk walks a directory
 * tree and keeps files whose names end in .apk in any letter case. The archive readers ask
 * PackageManager three times with different flags and return "" when nothing can be read.
 * installAppSlient picks an install route from TcnShareUseData settings and the board platform
 * string, falling back from an su-driven pm install to a broadcast. isNeedUpdate compares an
 * installed version with a wanted one and returns 0, 1 or 2.
 */
package com.tallanor.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ProjectLog {

    public static final String BMH_APP_NAME = "popcorn";
    public static final String STAND_SLOT_APP_NAME = "slot";
    public static final String STAND_GOODS_APP_NAME = "goodsCode";

    public static final String BMH_UI="爆米花UI插件~大屏,竖屏";
    public static final String STAND_SLOT="按货道进行排列的UI插件~大小屏通用~竖屏";
    public static final String STAND_GOODS="按商品编码类型进行排列的UI插件~大小屏通用~竖屏";


    private static final String PATH_SDCARD = "/mnt/sdcard";

    public static String m_strAdvertPath = "/TcnFolder/SkinApk";
    public static String dataJson = "/TcnFolder/SkinApk/data.json";

    /**
     * Every message goes through TcnLog with the fixed labels "APP" and "ProjectLog"; only tag and
     * msg vary.
     */
    public static void print(String tag, String msg) {
        TcnLog.getInstance().LoggerInfo("APP", "ProjectLog", tag, msg);
    }

    /**
     * U盘中广告更新包
     */
    public static List<String> getApkPathFromUDisk(String path) {
        List<String> apkPaths = new ArrayList<String>();
        try {
            File file = new File(path);
            if (!file.exists()) {
                // 路径不存在时,改到 /mnt/sdcard 下的相同相对路径查找
                path = path.substring(path.indexOf("/", 5));
                path = PATH_SDCARD + path;
                file = new File(path);
                if (!file.exists()) {
                    return apkPaths;
                }
            }
            // listFiles gives null for a non-directory or a read error, and the resulting
            // exception is caught, so an unreadable root yields an empty or partial list rather
            // than an error.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (isTcnApk(files[i].getName())) {
                        apkPaths.add(files[i].getAbsolutePath());
                    }
                } else if (files[i].isDirectory()) {
                    // Subfolders are searched recursively and their matches appended after the
                    // current entry, so order follows listFiles order and is not sorted.
                    List<String> allFilePaths = getApkPathFromUDisk(files[i].getAbsolutePath());
                    for (String string : allFilePaths) {
                        apkPaths.add(string);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkPaths;
    }

    public static boolean isTcnApk(String name) {
        if (name == null) {
            return false;
        }
        // Lower-casing makes "Skin.APK" match as well as "skin.apk".
        name = name.toLowerCase();
        return name.endsWith(".apk");
    }

    public static String getPackageFromAPK(Context context, String apkType) {
        try {
            PackageManager pm = context.getPackageManager();
            // The archive is parsed up to three times, with activity flags, then service flags,
            // then no flags, and the first non-null result is used.
            PackageInfo info = pm.getPackageArchiveInfo(apkType, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                info = pm.getPackageArchiveInfo(apkType, PackageManager.GET_SERVICES);
            }
            if (info == null) {
                info = pm.getPackageArchiveInfo(apkType, 0);
            }
            if (info == null) {
                // An empty string is the only failure signal, covering an unreadable archive, an
                // empty package name and any exception, so callers must test for "".
                return "";
            }
            ApplicationInfo appInfo = info.applicationInfo;
            String workTypeNames = appInfo.packageName;
            if (workTypeNames != null && workTypeNames.length() > 0) {
                return workTypeNames;
            }
        } catch (Exception localClassNotFoundException) {
            localClassNotFoundException.printStackTrace();
        }
        return "";
    }

    public static String getPackageFromAPKVersion(Context context, String apkType) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo localPackageInfo = pm.getPackageArchiveInfo(apkType, PackageManager.GET_ACTIVITIES);
            if (localPackageInfo == null) {
                localPackageInfo = pm.getPackageArchiveInfo(apkType, PackageManager.GET_SERVICES);
            }
            if (localPackageInfo == null) {
                localPackageInfo = pm.getPackageArchiveInfo(apkType, 0);
            }

            if (localPackageInfo == null) {
                return "";
            }

            // versionName comes from the archive's manifest; a missing or empty value also gives
            // "".
            String workTypeNames = localPackageInfo.versionName;
            if (workTypeNames != null && workTypeNames.length() > 0) {
                return workTypeNames;
            }
        } catch (Exception localClassNotFoundException) {
            localClassNotFoundException.printStackTrace();
        }
        return "";
    }

    public static String getPackageFromInstallAPKVersion(Context context, String packageName) {
        String version = "";
        try {
            // getPackageInfo throws NameNotFoundException for an app that is not installed, which
            // the catch turns into "".
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            version = pi.versionName;

            if (version != null && version.length() > 0) {
                return version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void installWXRYD(String path) {
        // The -r flag lets pm replace an already installed package; the command runs without su,
        // with this process's own permissions, and its output is dropped.
        String[] command = {"pm", "install", "-r", path};
        execCommand(command);
    }

    /**
     * Returns stderr followed by stdout as one string, decoded with the platform default charset;
     * on an IOException it returns the exception message instead.
     */
    public static String execCommand(String... command) {
        String result = "error";
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            Process p = builder.start();
            InputStream errIn = p.getErrorStream();
            InputStream stdIn = p.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int c;
            while ((c = errIn.read()) != -1) {
                baos.write(c);
            }
            while ((c = stdIn.read()) != -1) {
                baos.write(c);
            }
            result = new String(baos.toByteArray());
            if (stdIn != null) {
                stdIn.close();
            }
            if (errIn != null) {
                errIn.close();
            }
            p.destroy();
            return result;
        } catch (IOException e) {
            result = e.getMessage();
        }
        return result;
    }

    public static void installAppSlient(Context context, String apkPath) {
        // Checks run in a fixed order: the new Ali Android SDK wins, then the signature-APK
        // setting, and only otherwise is the platform inspected.
        if (TcnShareUseData.getInstance().isNewAiliAndroid()) {
            AliNewAndroidSDK.getInstance().installApk(apkPath);
        } else if (TcnShareUseData.getInstance().isSignatureApk()) {
            installWXRYD(apkPath);
        }else {
            String type=TcnUtility.getPlatform();
            // Only an exact match of this platform string skips the su install and goes straight
            // to the broadcast.
            if(type.equals("[ro.board.platform]: [imx6]")){
                installSlientSuYht(context, apkPath);
                return;
            }
            // A false result from the su install, including a non-Success reply, triggers the
            // broadcast as a second attempt.
            boolean ret = installSlientSuRyd(apkPath);
            if (!ret) {
                installSlientSuYht(context, apkPath);
            }
        }
    }

    /**
     * 静默升级 方式1 通过广播来安装
     */
    public static void installSlientSuYht(Context context, String apkPath) {
        // With a null context nothing is sent and the caller is not told.
        if (context == null)
            return;
        // The broadcast only carries the path and a type extra of 1; whether anything installs
        // depends on a receiver registered for this action.
        Intent updatechecker = new Intent("com.box.intent.OPENAPI_INSTALL_APP");
        updatechecker.putExtra("path", apkPath);
        int type = 1;
        updatechecker.putExtra("type", type);
        context.sendBroadcast(updatechecker);
    }

    /**
     * 方式2 通过su
     */
    public static boolean installSlientSuRyd(String apkAbsolutePath) {
        // Repeated here because this method is also public; it reports true as soon as the SDK
        // call returns, without checking the install outcome.
        if (TcnShareUseData.getInstance().isNewAiliAndroid()) {
            AliNewAndroidSDK.getInstance().installApk(apkAbsolutePath);
            return true;
        }
        boolean result = true;
        String command = null;
        if (TextUtils.isEmpty(apkAbsolutePath)) {
            return false;
        }
        // The path is quoted so spaces or shell characters cannot split the command.
        command = "pm install -r " + shellQuote(apkAbsolutePath);
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            process = TcnUtility.getBoardSU();
            os = new DataOutputStream(process.getOutputStream());
            // The command and a trailing exit are written together so the su shell ends and
            // waitFor can return.
            os.write(command.getBytes());
            os.writeBytes("\n");
            os.writeBytes("exit\n");
            os.flush();
            // Output is read only after the shell has exited.
            int exitCode = process.waitFor();
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
            // Success needs both a zero exit code and the word "Success" on stdout; stderr text
            // does not affect the result.
            result = exitCode == 0 && successMsg.toString().contains("Success");
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String shellQuote(String arg) {
        // Wraps the argument in single quotes and turns each embedded quote into close, escaped
        // quote, reopen, e.g. a'b.apk becomes 'a'\''b.apk'.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 模块是否需要更新: 0 未安装 1 已安装但版本不同 2 已安装且版本相同
     *
     * @param packName 更新模块名
     */
    public static int isNeedUpdate(String packName, Context ctx, String version) {
        // For example, installed "1.2" against wanted "1.3" returns 1; an unreadable installed
        // version gives "", which equals only an empty wanted version, and a null wanted version
        // always gives 1.
        if (isAppInstalled(packName, ctx)) {
            String apkVer = getPackageFromInstallAPKVersion(ctx, packName);
            if (apkVer.equals(version)) {
                return 2;
            }
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 判断是否 安装该apk
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Only NameNotFoundException is caught; any other exception reaches the caller.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void getApkInfo(String path, Context context) {
        PackageManager mPackageManager = context.getPackageManager();
        // Only the activity-flag lookup is tried here; if the archive cannot be parsed nothing is
        // logged.
        PackageInfo mInfo = mPackageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (null != mInfo) {
            ApplicationInfo mApplicationInfo = mInfo.applicationInfo;
            mPackageManager.getApplicationLabel(mApplicationInfo).toString();
            String version = mInfo.versionName;
            String packageName = mApplicationInfo.packageName;
            Log.d("print", "packageName:" + packageName + ";version:" + version);
        }
    }
}
