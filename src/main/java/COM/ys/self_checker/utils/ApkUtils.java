package com.ys.self_checker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ys.self_checker.LogUtil;
import com.ys.self_checker.model.AppInfoNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkUtils {

    /**
     * The apps installed on this device, one node each: appId is the package name, versionName and
     * currentVersionName the installed version.
     */
    public static ArrayList<AppInfoNode> getInstalledPackages(Context context) {
        ArrayList<AppInfoNode> list = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            AppInfoNode node = new AppInfoNode();
            node.setAppId(info.packageName);
            String versionName = info.versionName == null ? "" : info.versionName;
            node.setVersionName(versionName);
            node.setCurrentVersionName(versionName);
            if (info.applicationInfo != null) {
                node.setAppName(String.valueOf(info.applicationInfo.loadLabel(packageManager)));
            }
            node.setInstalled(true);
            list.add(node);
        }
        return list;
    }

    /**
     * Installs the apk silently with root: "pm install -r" run through su.
     *
     * @return true when pm reports success
     */
    public static boolean installSlientSu(Context context, String apkPath) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "pm install -r '" + apkPath + "'"});
            return process.waitFor() == 0;
        } catch (Exception e) {
            LogUtil.debug("静默安装失败:" + e.getMessage());
            return false;
        }
    }

    /**
     * On devices without root (K518) the system installer is opened on the apk, shared through
     * SelfCheckProvider; the installer reports back to the user.
     */
    public static void installQiaYouApk(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".selfcheck.provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
