/*
 * Reports software versions to the server under agreement number 1205. syncApkInfo takes the
 * installed packages returned by getYSPacakge and sends each one that has a version name as a
 * type-1 release, while syncDriverInfo sends a single type-2 release for a given driver name and
 * version. In both, the version field is the fixed text "1" and the real version travels in
 * versionName; replies are ignored.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.VersionInfo;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本信息上传
 */
public class VersionInfo2Server extends BaseHandler {


    /**
     * 应用版本上报
     */
    public void syncApkInfo(Context context) {
        ArrayList<PackageInfo> ysPacakge = getYSPacakge(context);
        VersionInfo versionInfo = new VersionInfo();
        ArrayList<VersionInfo.Releases> list = new ArrayList<>();
        // Packages with an empty versionName are left out of the report entirely.
        for (PackageInfo all : ysPacakge) {
            VersionInfo.Releases releases = new VersionInfo.Releases();
            releases.setName(all.packageName);
            String versionName = all.versionName;
            releases.setVersionName(versionName);
            if(!TextUtils.isEmpty(versionName)){
                releases.setVersion("1");
                releases.setType(1);
                // Three package names get fixed Chinese titles; any other package uses its
                // application label from PackageManager.
                if("com.tallanor.pay".equals(releases.getName())){
                     releases.setTitle("中吉支付");
                }else if("com.tallanor.drivers".equals(releases.getName())){
                    releases.setTitle("中吉驱动");
                }else if("com.tallanor.tcnstand".equals(releases.getName())){
                    releases.setTitle("皮肤插件");
                }else{
                    releases.setTitle(all.applicationInfo.loadLabel(context.getPackageManager()).toString());
                }
                list.add(releases);
            }
        }
        versionInfo.setReleases(list);
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), versionInfo);
    }

    /**
     * 单片机货道版本上报
     */
    public void  syncDriverInfo(String name, String version)  {
          // Each call sends a one-entry list, so every driver version goes out as its own message,
          // separate from the package list.
          VersionInfo versionInfo = new VersionInfo();
        ArrayList<VersionInfo.Releases> list = new ArrayList<>();
        VersionInfo.Releases releases = new VersionInfo.Releases();
        releases.setName(name);
        releases.setVersionName(version);
        releases.setTitle("单片机货道驱动");
        releases.setVersion("1");
        releases.setType(2);
        list.add(releases);
        versionInfo.setReleases(list);
    TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), versionInfo);
    }

    @Override
    public String getAgreementNo() {
        return "1205";
    }

    @Override
    public void onReceive(JsonObject resObject) {

    }


    /**
     * Scans every package returned by getInstalledPackages(0) and keeps those whose package name
     * starts with com.ys, com.tallanor, com.tencent or com.alipay; being static, it needs no
     * handler instance.
     */
    public static ArrayList<PackageInfo> getYSPacakge(Context context) {
        ArrayList<PackageInfo> result = new ArrayList<PackageInfo>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);//获取所有应用
        for (PackageInfo packageInfo : packageInfoList) {
            String packageName = packageInfo.applicationInfo.packageName;
            if ((packageName.startsWith("com.ys")) || (packageName.startsWith("com.tallanor")) || (packageName.startsWith("com.tencent"))|| (packageName.startsWith("com.alipay"))) {
                result.add(packageInfo);
            }
        }
        return result;
    }


}
