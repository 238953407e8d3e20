/*
 * Uses the shared settings in TcnShareUseData and the list of installed packages to switch on
 * WeChat face pay and to remove com.tallanor.pay. payTest is the entry point. Unless the YS board
 * type is 2306 or 2320, it first calls initNeedWXSDK, which may set the face-pay flags and
 * schedule a reboot. Only after that does it read the com.tallanor.pay version and the face-pay
 * flag that gate the uninstall. The uninstall runs on the MyThread executor, while the reboot is
 * posted to the main looper.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

/**
 * Checks the installed com.tallanor.pay and WeChat face-pay apps and may turn on WeChat face pay or
 * silently remove com.tallanor.pay.
 */
public class PayAppUninstallControl {
    /**
     * Passed to each silent uninstall below; getFaceVersionName matches the same package name as a
     * literal.
     */
    final String payBack = "com.tallanor.pay";

    public void payTest(Context context) {
        if (context == null) {
            TcnVendIF.getInstance().LoggerDebug("PayAppUninstallControl", "context==null");
            return;
        }
        // Logs the force flag only; nothing in this method branches on it.
        TcnVendIF.getInstance().LoggerDebug("PayAppUninstallControl", " " + TcnShareUseData.getInstance().getWxWxFaceForce());

        // Boards 2306 and 2320 skip the face-pay enabling step, but the uninstall check below
        // still runs for them.
        if (TcnShareUseData.getInstance().getYsBoardType() != 2306
                && TcnShareUseData.getInstance().getYsBoardType() != 2320)
            initNeedWXSDK(context);
        // An empty result means com.tallanor.pay is not installed (or has no version name), so there is
        // nothing to uninstall.
        String name = getFaceVersionName(context);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Read after initNeedWXSDK, so the flag is checked after any setWXfacePay(true) made there
        // during this same call.
        if (!TcnShareUseData.getInstance().isWXfacePay())
            return;
        // 这些版本需要卸载com.tcn.pay
        if ((name.contains("V01.01.202101") || name.contains("V01.01.202012") || name.contains("V01.01.202102"))) {
            // The uninstall is queued on the MyThread executor, so payTest returns before it runs;
            // all three branches remove the same package.
            MyThread.getInstace().execute(new Runnable() {
                @Override
                public void run() {
                    if (name.contains("V01.01.202101")) {
                        TcnVendIF.getInstance().uninstallDataAPPBySilent(payBack);
                    } else if (name.contains("V01.01.202012")) {
                        TcnVendIF.getInstance().uninstallDataAPPBySilent(payBack);
                    } else if (name.contains("V01.01.202102")){
                        TcnVendIF.getInstance().uninstallDataAPPBySilent(payBack);
                    }
                }
            });
        }
    }

    /**
     * Enables face pay only when all of these hold: the WeChat face-pay app is present outside the
     * 300–400 version window, offline face pay is off, the force flag is still false, and the
     * machine ID is numeric and above 2111180001. Because it also sets the force flag, later calls
     * do nothing.
     */
    private void initNeedWXSDK(Context context) {
        // getWXFaceVersionName gives null for the excluded version window and "" when the app is
        // absent; isEmpty treats both as not installed.
        if (!TextUtils.isEmpty(getWXFaceVersionName(context))) { //原有微信刷脸版本
            if (!TcnShareUseData.getInstance().isWxFacePayOffLine()) { //原本不是离线版本的
                if (!TcnShareUseData.getInstance().getWxWxFaceForce()) {
                    String machineID = TcnShareUseData.getInstance().getMachineID();//设备id大于2111180001时开启微信刷脸
                    // isNumeric is checked first so that Long.valueOf only sees digits; for
                    // example "2111180002" passes and "2111180001" does not.
                    if (TcnUtility.isNumeric(machineID) && Long.valueOf(machineID) > 2111180001) {
                        ToastUtils.showLong("微信刷脸打开中,设备即将重启...");
                        TcnShareUseData.getInstance().setWXfacePay(true);
                        TcnShareUseData.getInstance().setWxFaceForce(true);
                        // The reboot runs on the main looper 5000 ms later, after the toast call.
                        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TcnVendIF.getInstance().LoggerDebug("initNeedWXSDK", "重启中.. ");
                                TcnVendIF.getInstance().rebootDevice();
                            }
                        }, 5000);
                    }
                }
            }
        }
    }

    /**
     * 获取APP版本号
     */
    public String getFaceVersionName(Context context) {
        // GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept. Returns ""
        // when com.tallanor.pay is absent.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Linear scan that returns the versionName of the first entry named com.tallanor.pay.
        for (int i = 0; i < packInfos.size(); i++) {
            PackageInfo pack = packInfos.get(i);
            switch (pack.packageName) {
                case "com.tallanor.pay":
                    return pack.versionName;
            }
        }
        return "";
    }

    /**
     * 获取APP版本号
     */
    public String getWXFaceVersionName(Context context) {
        // Same scan as getFaceVersionName but for com.tencent.wxpayface, with a filter on the
        // version code.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packInfos.size(); i++) {
            PackageInfo pack = packInfos.get(i);
            switch (pack.packageName) {
                case "com.tencent.wxpayface":
                    String versionCode = String.valueOf(pack.versionCode);
                    // Takes the last three decimal digits of versionCode. For example, 1234350
                    // gives "350", which lies in 300–400 and returns null, while 1234250 gives
                    // "250" and returns the versionName.
                    String lastThree = versionCode.substring(versionCode.length() - 3, versionCode.length());
                    if (Integer.valueOf(lastThree) >= 300 && Integer.valueOf(lastThree) <= 400) {
                        return null;
                    }
                    return pack.versionName;
            }
        }
        // Returns "" when the package is not in the list.
        return "";
    }
}
