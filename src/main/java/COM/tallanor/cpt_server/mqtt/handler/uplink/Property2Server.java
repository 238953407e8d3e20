/*
 * Collects the device's hardware, system and driver-board properties into a list of
 * Property.Attribute entries and uploads them to the server under agreement number 1013.
 * syncProperty defers the work by 90 seconds, then calls getAttributeList, which reads the display
 * metrics, TcnShareUseData settings, ImageController, the telephony services and ComToAppControl,
 * using the helper getters below for serial number, machine type, IMEI, ICCID, storage and memory.
 * Each attribute carries a key, a Chinese label and a string value, and the optional ones (memory,
 * storage, ICCID, IMEI) are added only when non-empty. onReceive ignores replies, and
 * onPropertySync only logs them.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.DriverProperty;
import com.tallanor.cpt_server.mqtt.bean.Property;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.ImageController;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 属性同步
 */
public class Property2Server extends BaseHandler {

    /**
     * 属性同步
     */
    public void syncProperty(WeakReference<Context> context) {
        // The Handler binds to the calling thread's Looper, so syncProperty must be called on a
        // thread that has one; the upload then runs 90000 ms (90 s) later on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a weak reference is held across the delay, so if the Context has been
                // collected by then nothing is sent at all.
                if (null == context.get()) {
                    return;
                }
                List<Property.Attribute> list = getAttributeList(context.get());
                Property property = new Property(list);
                TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), property);
            }
        }, 90000);
    }

    @Override
    public void onReceive(JsonObject resObject) {

    }

    /**
     * Agreement number attached to the message that syncProperty sends through sendMsgToServerV3.
     */
    @Override
    public String getAgreementNo() {
        return "1013";
    }

    /**
     * 属性同步返回
     */
    public void onPropertySync(JsonObject jsonObject) {
        log("属性同步结果:" + jsonObject);
    }

    /**
     * 获取属性bean
     */
    public List<Property.Attribute> getAttributeList(Context context) {
        List<Property.Attribute> list = new ArrayList<>();
        // The Model value is the integer code from getMachineType, rendered as text.
        list.add(new Property.Attribute("Model", "机型", getMachineType() + ""));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // Orientation code from the pixel dimensions: 2 when wider than tall, 1 when taller than
        // wide, 3 when square, and 0 if either dimension is not positive; e.g. 1920x1080 gives 2
        // and 1080x1920 gives 1.
        int screenType = 0;
        if (screenHeight > 0 && screenWidth > 0) {
            if (screenWidth > screenHeight) {                       // 横屏
                screenType = 2;
            } else if (screenWidth < screenHeight) {             // 竖屏
                screenType = 1;
            } else if (screenWidth == screenHeight) {               //其他
                screenType = 3;
            }
        }
        list.add(new Property.Attribute("ScreenType", "屏幕类型", screenType + ""));
        list.add(new Property.Attribute("ScreenWidth", "屏幕宽度", screenWidth + ""));
        list.add(new Property.Attribute("ScreenHeight", "屏幕高度", screenHeight + ""));
        list.add(new Property.Attribute("MainboardSN", "主板SN", getAndroidSN()));
        list.add(new Property.Attribute("AndroidVersion", "安卓版本", Build.VERSION.SDK_INT + ""));
        // Running memory and internal storage are reported only when isYSNNSocket() is true.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            String memory = getMemory(context);
            if (!TextUtils.isEmpty(memory)) {
                list.add(new Property.Attribute("RunningMemory", "运行内存", memory));
            }
            String sdAvailableSize = getSDAvailableSize(context);
            String sdTotalSize = getSDTotalSize(context);
            // Storage is added only if both sizes are non-empty, as "available/total" in whatever
            // units the helpers below leave.
            if (!TextUtils.isEmpty(sdAvailableSize) && !TextUtils.isEmpty(sdTotalSize)) {
                list.add(new Property.Attribute("InternalStorage", "内部存储", getSDAvailableSize(context) + "/" + getSDTotalSize(context)));
            }
        }

        // Screen size code: 1 when the stored inch setting matches SCREEN_INCH[1], 2 when it
        // matches SCREEN_INCH[0], otherwise 0; index 1 is checked before index 0.
        int inch;
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            inch = 1;
        } else if (TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch())) {
            inch = 2;
        } else {
            inch = 0;
        }
        list.add(new Property.Attribute("ScreenSize", "屏幕尺寸", inch + ""));
        // Resolution code maps ImageController screen types 6, 4, 10, 8 and 12 to 1 through 5 in
        // that order; any other type reports 0.
        int pix = 0;    //分辨率
        if (6 == ImageController.instance().getScreenType()) {
            pix = 1;
        } else if (4 == ImageController.instance().getScreenType()) {
            pix = 2;
        } else if (10 == ImageController.instance().getScreenType()) {
            pix = 3;
        } else if (8 == ImageController.instance().getScreenType()) {
            pix = 4;
        } else if (12 == ImageController.instance().getScreenType()) {
            pix = 5;
        }
        list.add(new Property.Attribute("Resolution", "分辨率", pix + ""));
        String iccid = getICCID(context);
        if (!TextUtils.isEmpty(iccid)) {
            list.add(new Property.Attribute("ICCID", "ICCID", iccid));
        }
        String imei = getIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            list.add(new Property.Attribute("IMEI", "IMEI", imei));
        }
        // Up to five driver boards are reported, numbered 1 to 5; a board is skipped when its
        // version string is empty or the literal text "null", and kept versions are trimmed.
        String version1 = ComToAppControl.getInstance().getVersionNameDrivesBoard1();
        ArrayList<DriverProperty> driverList = new ArrayList<>();
        if (!TextUtils.isEmpty(version1) && !"null".equals(version1)) {
            driverList.add(new DriverProperty("", 1, version1.trim()));
        }
        String version2 = ComToAppControl.getInstance().getVersionNameSaleDrivesBoard2();
        if (!TextUtils.isEmpty(version2) && !"null".equals(version2)) {
            driverList.add(new DriverProperty("", 2, version2.trim()));
        }
        String version3 = ComToAppControl.getInstance().getVersionNameSaleDrivesBoard3();
        if (!TextUtils.isEmpty(version3) && !"null".equals(version3)) {
            driverList.add(new DriverProperty("", 3, version3.trim()));
        }
        String version4 = ComToAppControl.getInstance().getVersionNameSaleDrivesBoard4();
        if (!TextUtils.isEmpty(version4) && !"null".equals(version4)) {
            driverList.add(new DriverProperty("", 4, version4.trim()));
        }
        String version5 = ComToAppControl.getInstance().getVersionNameSaleDrivesBoard5();
        if (!TextUtils.isEmpty(version5) && !"null".equals(version5)) {
            driverList.add(new DriverProperty("", 5, version5.trim()));
        }
        // The board list becomes one string through JsonUitl.objectToString, so DriverInfo is
        // added even when no board has a version.
        String driver = JsonUitl.objectToString(driverList);
        list.add(new Property.Attribute("DriverInfo", "驱动板信息", driver));
        return list;
    }

    /**
     * 获取主板SN
     */
    public String getAndroidSN() {
        // Lookup order is Build.SERIAL, then the ro.serialno system property read by reflection,
        // then Build.getSerial() on API 26+; the first two are accepted only when neither empty
        // nor "unknown".
        String sn = "";
        try {
            sn = android.os.Build.SERIAL;
            if (!sn.equals("") && !sn.equals("unknown")) {
                return sn;
            }
        } catch (Exception e) {
            sn = "";
        }

        Class clazz;
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection; its get method is static, so the receiver passed to invoke is ignored.
            clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            String key = "ro.serialno";
            String value = "";
            value = (String) method.invoke(clazz, key);
            if (!value.equals("") && !value.equals("unknown")) {
                sn = value;
            } else {
                // An empty or "unknown" property value stays as the result unless
                // Build.getSerial() replaces it.
                sn = value;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    sn = android.os.Build.getSerial();
                }
            }
        } catch (Exception e) {
            // Any failure in the reflective path or in getSerial, such as a SecurityException
            // without phone-state permission, yields an empty string.
            sn = "";
        }
        return sn;
    }

    /**
     * 获取机型
     */
    public int getMachineType() {
        String mIdType = TcnShareUseData.getInstance().getBoardType();
        log(" MIdType 主板类型: " + mIdType);
        // Starts from the index of the stored board type within TcnConstant.DEVICE_CONTROL_TYPE,
        // or 0 when no entry matches.
        int miType = 0;
        for (int i = 0; i < TcnConstant.DEVICE_CONTROL_TYPE.length; i++) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[i].equals(mIdType)) {
                miType = i;
                break;
            }
        }
        // The overrides are checked in order and the first match wins: index 29 becomes 9, a YS
        // board type of 1536 or 1537 becomes 10, index 31 becomes 11, a board equal to entry 25
        // becomes 25; otherwise a positive YS board type replaces the index outright.
        if (miType == 29) {
            miType = 9;
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537) {
            miType = 10;
        } else if (miType == 31) {
            miType = 11;
        } else if (mIdType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            miType = 25;
        } else {//--添加设备类型
            if (TcnShareUseData.getInstance().getYsBoardType() > 0) {
                miType = TcnShareUseData.getInstance().getYsBoardType();
            }
        }
        log(" miType " + miType);
        return miType;
    }

    /**
     * 获取IMEI
     */
    public String getIMEI(Context context) {
        // Fifteen zeros is the placeholder returned when the permission is missing, the device
        // reports no IMEI, or an exception occurs before a value is read.
        String imei = "000000000000000";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imei;
            }
            // getImei is used on API 26+ and getDeviceId below it.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(imei)) {
                imei = "000000000000000";
            }
            // A 14-digit value gets its check digit appended by getIMEI14To15 to make 15 digits.
            if (!TextUtils.isEmpty(imei) && imei.length() == 14) {
                imei = getIMEI14To15(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 14位算出为15位IMEI号码
     */
    public String getIMEI14To15(String imei14) {
        // Luhn check digit: digits at even indices are added as they are, digits at odd indices
        // are doubled and reduced to their digit sum (written as %10 + 1), and the check digit
        // brings the total up to a multiple of 10.
        int n = 0;
        int sum1 = 0;

        // Each pass consumes two characters, so the input is expected to have an even length such
        // as 14.
        for (int i = 0; i < imei14.length(); ) {
            sum1 += Integer.parseInt(imei14.substring(i, ++i));
            int doubled = Integer.parseInt(imei14.substring(i, ++i)) * 2;
            if (doubled >= 10) {
                doubled = doubled % 10 + 1;
            }
            sum1 += doubled;
        }
        int temp = sum1 % 10;
        // Example: "12345678901234" sums 29 from the plain digits and 34 from the doubled ones, 63
        // in all; 63 % 10 is 3, so the digit is 7 and the result is "123456789012347".
        n = (temp == 0) ? 0 : (10 - temp);
        return imei14 + n;
    }

    /**
     * 获取ICCID
     */
    public String getICCID(Context context) {
        // Stays null when neither source gives a value, so callers must handle null.
        String ICCID = null;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            //若有读取电话状态权限，用基本方法获取
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                ICCID = mTelephonyManager.getSimSerialNumber();
            }
            //用上述方法拿不到，用备用方案获取
            if ((TextUtils.isEmpty(ICCID) || ICCID.length() < 20) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = SubscriptionManager.from(context);
                if (null != manager) {
                    List<SubscriptionInfo> list = manager.getActiveSubscriptionInfoList();
                    if (null != list) {
                        SubscriptionInfo info = list.get(0);
                        if (null != info) {
                            String iccid = info.getIccId();
                            if (!TextUtils.isEmpty(iccid)) {
                                ICCID = iccid;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; whatever ICCID was read before the failure is returned.
            e.printStackTrace();
        }
        return ICCID;
    }

    /**
     * Total size of the external storage volume as block size times block count, formatted by
     * Formatter.formatFileSize; below API 18 both factors stay 0, so the size reported is zero.
     */
    private String getSDTotalSize(Context activity) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long totalBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }
        String totalSize = Formatter.formatFileSize(activity, blockSize * totalBlocks);
        // The "GB" unit text is removed, so gigabyte sizes come out as the number alone while
        // other units keep their suffix.
        if (totalSize.contains("GB")) {
            totalSize = totalSize.replaceAll("GB", "");
        }
        return totalSize;
    }

    /**
     * Same steps as getSDTotalSize, but counting the blocks available to the app instead of all
     * blocks.
     */
    private String getSDAvailableSize(Context activity) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        String availableSize = Formatter.formatFileSize(activity, availableBlocks * blockSize);
        if (availableSize.contains("GB")) {
            availableSize = availableSize.replaceAll("GB", "");
        }
        return availableSize;
    }

    /**
     * Reports available and total RAM in whole decimal gigabytes by integer division, e.g.
     * 3,500,000,000 available of 8,000,000,000 total gives "3/8"; returns "" if no ActivityManager
     * is obtained.
     */
    private String getMemory(Context mContext) {
        String memory = "";
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(outInfo);
            memory = MessageFormat.format("{0}/{1}",outInfo.availMem / (1000 * 1000 * 1000),
                    outInfo.totalMem / (1000 * 1000 * 1000));
        }
        return memory;
    }

}
