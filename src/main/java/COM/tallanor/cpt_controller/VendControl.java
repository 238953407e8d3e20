package com.tallanor.cpt_controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_controller.http.model.MachineInfoBean;
import com.tallanor.cpt_controller.usb.scangun.ScanGunController;
import com.tallanor.cpt_controller.utils.TcnGetDeviceId;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.AliFaceVerInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.sign.DigestUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.control.TcnVendingAidlControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VendControl extends HandlerThread {

    private static final String TCN_DEVICES_FILE_NAME = ".TCNDEVICE";

    private Context m_context = null;
    private static VendHandler m_vendHandler = null;
    private volatile String m_configData = null;
    private volatile WatchDog m_WatchDog = null;

    private static final String TAG = "VendControl";

    private volatile boolean m_bAdvertCopyed = false;
    private volatile boolean m_bLogCopyed = false;
    private boolean sendInfoSuccess = false;
    private int sendCount = 0;
    private static ReceiveMessHandler m_ReceiveMessHandler;

    public VendControl(String name) {
        super(name);
    }

    public VendControl(Context context, String name) {
        super(name);
        m_context = context;
    }

    public VendControl(Context context, String name, String configData) {
        super(name);
        this.m_context = context;
        this.m_configData = configData;
    }

    public VendControl(String name, int priority) {
        super(name, priority);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        //在run前申明handler，此方法在thread run中第一行执行
        initialize();
    }

    @Override
    public void run() {
        super.run();
    }

    public boolean quit() {
        deInitialize();
        return super.quit();
    }

    public void setContext(Context context) {
        m_context = context;
    }

    /**
     * 初始化
     */
    private void initialize() {
        Log.i(TAG, "tcn---initialize");
        String strFilesDir = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/";
        String strAdvertImgDir = strFilesDir + "ImagePayAdvert";
        TcnUtility.createFoldersAndExist(strAdvertImgDir);

        getAndSaveDeviceId();
        m_ReceiveMessHandler = new ReceiveMessHandler();
        Messenger mReceiveMessenger = new Messenger(m_ReceiveMessHandler);
        AppToComControl.getInstance().setReceiveMessenger(mReceiveMessenger);
        m_vendHandler = new VendHandler();
        TcnVendingAidlControl.getInstance().init(m_context, TcnUtility.getMachineID(), m_vendHandler);


        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            TcnShareUseData.getInstance().setPayUIType(0);
        } else {
            TcnShareUseData.getInstance().setPayUIType(1);
        }
        String ic_card_type = TcnShareUseData.getInstance().getICCardType();
        if (!TcnConstant.IC_CARD_TYPE[3].equals(ic_card_type) && !TcnConstant.IC_CARD_TYPE[10].equals(ic_card_type) && !TcnConstant.IC_CARD_TYPE[11].equals(ic_card_type)
                && !"USB按键".equals(TcnShareUseData.getInstance().getPassiveScanPayComPath())
                && !TcnConstant.IC_CARD_TYPE[13].equals(ic_card_type) && !TcnConstant.IC_CARD_TYPE[15].equals(ic_card_type)
                && !TcnConstant.IC_CARD_TYPE[16].equals(ic_card_type)
        ) {
            TcnShareUseData.getInstance().setUsbKeyScanOpen(false);
            int slotNo_digits = TcnShareUseData.getInstance().getSlotNoDigitCount();
            ScanGunController.instance().setSendHandler(m_vendHandler, slotNo_digits, false);
            if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3])) {
                TcnShareUseData.getInstance().setUsbKeyScanOpen(true);
                ScanGunController.instance().setOneKeyData(true);
            }
        } else {
            TcnShareUseData.getInstance().setUsbKeyScanOpen(true);
            int slotNo_digits = TcnShareUseData.getInstance().getSlotNoDigitCount();
            ScanGunController.instance().setSendHandler(m_vendHandler, slotNo_digits, true);
        }


        if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
            TcnShareUseData.getInstance().setAliRedPacket(false);
        }

        if (TcnShareUseData.getInstance().isWatchDog()) {
            String SerPortFirst = TcnShareUseData.getInstance().getBoardSerPortFirst();
            if (TextUtils.isEmpty(SerPortFirst)) {
                return;
            }
            if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getMachineID()) && !TextUtils.isEmpty(TcnUtility.getAndroidModel())) {
                if (m_WatchDog == null) {
                    m_WatchDog = new WatchDog(m_context);
                }
                if (m_WatchDog.isHasWatchDog()) {
                    m_WatchDog.watchDogStart();
                } else {
                    m_WatchDog.watchDogStop();
                    TcnShareUseData.getInstance().setWatchDog(false);
                }
            }
        }

        reqVendStart();

        ControlBroadcastReceiver mControlBroadcastReceiver = new ControlBroadcastReceiver(m_context, m_vendHandler);
        IntentFilter intentFilter = new IntentFilter("Tcn.action.drives.start");
        intentFilter.addAction("Tcn.action.config.json");
        intentFilter.addAction("com.ys.vending.receiver");
        m_context.registerReceiver(mControlBroadcastReceiver, intentFilter);
    }

    /**
     * 释放资源
     */
    private void deInitialize() {
        if (null != m_vendHandler) {
            m_vendHandler.removeCallbacksAndMessages(null);
            m_vendHandler = null;
        }
    }

    // 立即发送启动消息，20秒后发送初始化显示计数消息
    private void reqVendStart() {
        TcnUtility.removeMessages(m_vendHandler, 0);
        TcnUtility.sendMsg(m_vendHandler, 0, -1, -1, null);

        TcnUtility.removeMessages(m_vendHandler, 1);
        TcnUtility.sendMsgDelayed(m_vendHandler, 1, -1, 20 * 1000L, null);
    }

    public void refreshBottomData() {
        TcnUtility.removeMessages(m_vendHandler, 2);
        TcnUtility.sendMsg(m_vendHandler, 2, -1, -1, null);

    }

    public void refreshDataList() {
        TcnUtility.removeMessages(m_vendHandler, 3);
        TcnUtility.sendMsg(m_vendHandler, 3, -1, -1, null);

    }

    public void sendVendMessage(int what, int arg1, int arg2, Object obj) {
        TcnUtility.sendMsg(m_vendHandler, what, arg1, arg2, obj);
    }

    public void reqLuckyNum() {
        TcnUtility.removeMessages(m_vendHandler, 60);
        TcnUtility.sendMsg(m_vendHandler, 60, -1, -1, null);
    }


    public void reqTimeCount(int time) {
        if (time < 1) {
            return;
        }
        TcnUtility.removeMessages(m_vendHandler, 62);
        TcnUtility.sendMsgDelayed(m_vendHandler, 62, time, -2, 1000L, null);
    }

    public void reqRemoveTimeCount() {
        TcnUtility.removeMessages(m_vendHandler, 62);
    }


    public void reqCopyAdvert() {
        TcnUtility.removeMessages(m_vendHandler, 58);
        TcnUtility.sendMsg(m_vendHandler, 58, -1, -1, null);
    }

    public void reqCopyLog(String outFilePath) {
        TcnUtility.removeMessages(m_vendHandler, 59);
        TcnUtility.sendMsg(m_vendHandler, 59, -1, -1, outFilePath);
    }


    public void reqQrCodeFromStr(String s) {
        TcnUtility.removeMessages(m_vendHandler, 90);
        TcnUtility.sendMsg(m_vendHandler, 90, -1, -1, s);
    }

    private void reqTimeLoop(long time) {

        TcnUtility.removeMessages(m_vendHandler, 10);
        TcnUtility.sendMsgDelayed(m_vendHandler, 10, -1, -1, time, null);
    }

    private void reqMachineInfo() {
        TcnUtility.removeMessages(m_vendHandler, 63);
        TcnUtility.sendMsgDelayed(m_vendHandler, 63, -1, -1, 30 * 1000L, null);
    }

    private String getAndSaveDeviceId() {
        String device_id = TcnShareUseData.getInstance().getDeviceID();
        if (!TextUtils.isEmpty(device_id) && 32 == device_id.length()) {
            return device_id;
        }
        String temp_id = null;
        String strRootDir;

        try {
            strRootDir = TcnUtility.getExternalStorageDirectory();
            temp_id = TcnGetDeviceId.readDeviceID(strRootDir, TCN_DEVICES_FILE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return temp_id;
        }

        try {
            if (null != device_id && TextUtils.isEmpty(temp_id) && !device_id.equals(temp_id) && TextUtils.isEmpty(temp_id)) {
                if (!TextUtils.isEmpty(device_id)) {
                    TcnGetDeviceId.saveDeviceID(device_id, strRootDir, TCN_DEVICES_FILE_NAME);
                } else {
                    device_id = temp_id;
                }
            } else {
                device_id = temp_id;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = TcnGetDeviceId.getDeviceId(m_context, strRootDir, TCN_DEVICES_FILE_NAME);
            }
            TcnShareUseData.getInstance().setDeviceID(device_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return device_id;
    }

    private void onCopyAdvert() {
        if (m_bAdvertCopyed) {
            return;
        }
        String mountPath = TcnUtility.getExternalMountPath();
        String rootPath = TcnUtility.getExternalStorageDirectory();
        TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "onCopyAdvert", "MountPath: " + mountPath + " rootPath: " + rootPath);

        String sourceFolder = mountPath + "/TcnFolder";
        String destFolder = rootPath + "/TcnFolder";
        boolean bExist = TcnUtility.isExistSubFolder(destFolder);
        if (bExist) {
            return;
        }
        File sourceFile = new File(sourceFolder);
        boolean exists = sourceFile.exists();
        TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "onCopyAdvert", "exists: " + exists);
        if (exists && sourceFile.isDirectory()) {
            TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "onCopyAdvert", "sourceFile");
            TcnUtility.deleteAllFile(destFolder);
            boolean ret = TcnUtility.createFoldersAndExist(destFolder);
            if (ret) {
                boolean s = TcnUtility.copyFile(sourceFolder, destFolder);
                TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "onCopyAdvert", "s: " + s);
                if (s) {
                    m_bAdvertCopyed = true;
                    TcnVendIF.getInstance().queryAdvertPathList();
                    TcnVendIF.getInstance().queryImagePathList();
                }
            }
        } else {
            List<String> pathList = TcnVendIF.getInstance().getMountedDevicePathList();
            if (pathList != null && pathList.size() > 0) {
                String sourceFilePath = pathList.get(0) + "/TcnFolder";
                File tmpDestFile = new File(sourceFilePath);
                if (tmpDestFile.exists() && tmpDestFile.isDirectory()) {
                    TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "onCopyAdvert", "sourceFilePath: " + sourceFilePath);
                    m_bAdvertCopyed = true;
                    TcnUtility.deleteAllFile(destFolder);
                    TcnVendIF.getInstance().copyFile(sourceFilePath, rootPath);
                    TcnVendIF.getInstance().queryAdvertPathList();
                    TcnVendIF.getInstance().queryImagePathList();
                }
            }
        }
    }

    public void onCopyLog() {
        if (m_bLogCopyed) {
            return;
        }

        String rootPath = TcnUtility.getExternalStorageDirectory();
        String sourceFolder = rootPath + "/microlog.txt";
        File deFile = new File(sourceFolder);
        if (deFile.exists() && deFile.isFile()) {
            boolean flag = TcnVendIF.getInstance().createFoldersAndExist("/mnt/usb_storage/copyLog");
            if (flag) {
                TcnVendIF.getInstance().sendMsgToUI(172, -1, -1, -1L, null, null, null, null, null);

                String machineId = TcnShareUseData.getInstance().getMachineID();
                if (machineId == null || machineId.length() < 1) {
                    String timeStr = TcnUtility.getTime("yyMMddHHmmss");
                    machineId = "Log" + timeStr + "N";
                } else {
                    machineId = "Log" + machineId;
                }
                TcnVendIF.getInstance().LoggerDebug("VendControl", "startCopy MachineID: " + machineId);
                boolean ret = TcnVendIF.getInstance().copyFile(sourceFolder, "/mnt/usb_storage/copyLog", machineId + ".txt");

                int r = -1;
                if (ret) {
                    m_bLogCopyed = true;
                    r = 1;
                }
                TcnVendIF.getInstance().sendMsgToUI(173, r, -1, -1L, null, null, null, null, null);
            } else {
                String mountPath = TcnUtility.getExternalMountPath();
                String destFolder = mountPath + "/copyLog";
                TcnVendIF.getInstance().LoggerDebug("VendControl", "startCopy MountPath: " + mountPath);
                flag = TcnVendIF.getInstance().createFoldersAndExist(destFolder);
                if (flag) {
                    TcnVendIF.getInstance().sendMsgToUI(172, -1, -1, -1L, null, null, null, null, null);

                    String machineId = TcnShareUseData.getInstance().getMachineID();
                    if (machineId == null || machineId.length() < 1) {
                        String timeStr = TcnUtility.getTime("yyMMddHHmmss");
                        machineId = "Log" + timeStr + "N";
                    } else {
                        machineId = "Log" + machineId;
                    }
                    TcnVendIF.getInstance().LoggerDebug("VendControl", "startCopy MachineID: " + machineId);
                    boolean ret = TcnVendIF.getInstance().copyFile(sourceFolder, destFolder, machineId + ".txt");

                    int r = -1;
                    if (ret) {
                        m_bLogCopyed = true;
                        r = 1;
                    }
                    TcnVendIF.getInstance().sendMsgToUI(173, r, -1, -1L, null, null, null, null, null);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    List<String> mountedDevicePathList = TcnVendIF.getInstance().getMountedDevicePathList();
                    if (mountedDevicePathList != null && mountedDevicePathList.size() > 0) {
                        String destFilePath = mountedDevicePathList.get(0) + "/copyLog";
                        flag = TcnVendIF.getInstance().createFoldersAndExist(destFilePath);
                        if (flag) {
                            TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "startCopyLog", "copyPath: " + destFilePath);
                            TcnVendIF.getInstance().copyFile(sourceFolder, destFilePath);
                            m_bLogCopyed = true;
                            TcnVendIF.getInstance().sendMsgToUI(173, 1, -1, -1L, null, null, null, null, null);
                        }
                    }
                }
            }
        }

    }

    public void onCopyLog(String outPath) {
        if (m_bLogCopyed) {
            return;
        }
        String rootPath = TcnUtility.getExternalStorageDirectory();
        String sourceFolder = rootPath + "/TcnLog";


        File deFile = new File(sourceFolder);
        if (deFile.exists() && deFile.isDirectory()) {

            boolean ret = TcnUtility.copyFile(sourceFolder, outPath);

            TcnVendIF.getInstance().sendMsgToUI(9, 1, 1, 1L, "拷贝日志结果： " + ret);

        }


    }


    private void writeToFileGPIO(String portName, String setting) {
        File file = new File(portName);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(setting.getBytes());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onWatchDog() {
        String SerPortFirst = TcnShareUseData.getInstance().getBoardSerPortFirst();
        if (TextUtils.isEmpty(SerPortFirst)) {
            return;
        }
        if (TextUtils.isEmpty(TcnUtility.getAndroidModel())) {
            return;
        }
        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getMachineID())) {
            return;
        }
        if (SerPortFirst.contains("ttymxc")) {
            long time = 50 * 1000;
            // 通过广播喂狗
            if (m_context != null) {
                Intent intent = new Intent();
                intent.setAction("com.box.watchdog.feed");
                intent.setFlags(32);
                m_context.sendBroadcast(intent);
            }
            reqTimeLoop(time);
        } else {
            if (m_WatchDog == null) {
                return;
            }
            m_WatchDog.watchDogFeed();
            long time = 30 * 1000;
            if (TcnUtility.isAndroidBoardRyd3288()) {
                time = 30 * 1000;
            } else if (TcnUtility.isAndroidBoardQiay3288()) {
                time = 30 * 1000;
            } else {
                time = 30 * 1000;
            }
            reqTimeLoop(time);
        }
    }

    private void onGetLuckyNumber() {

        List<Integer> mListCoilId = new ArrayList<>();
        List<Coil_info> mList = TcnVendIF.getInstance().getAliveCoil();
        if (null == mList || mList.size() < 1) {
            return;
        }
        for (Coil_info mCoil_info : mList
        ) {
            int work_status = mCoil_info.getWork_status();
            int extant_quantity = mCoil_info.getExtant_quantity();
            boolean is = ((work_status == 0) && (extant_quantity > 0));
            if (is) {
                int coil_id = mCoil_info.getCoil_id();
                mListCoilId.add(coil_id);
            }
        }
        if (mListCoilId.isEmpty()) {
            return;
        }
        int coil_id = -1;
        Random random = new Random();
        coil_id = mListCoilId.get(random.nextInt(mListCoilId.size()));
        Coil_info info = TcnVendIF.getInstance().getCoilInfo(coil_id);
        if (info != null && info.getCoil_id() > 0) {
            TcnVendIF.getInstance().sendMsgToUI(850, coil_id, -1, -1L, info.getOtherParam1(), null, null, null, null);
        } else {
            TcnVendIF.getInstance().sendMsgToUI(850, coil_id, -1, -1L, null, null, null, null, null);
        }
    }

    private static class ReceiveMessHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "tcn---what: " + msg.what + " currentThread: " + Thread.currentThread());
            switch (msg.what) {
                case 3:
                    Log.i(TAG, "tcn---3: " + msg.getData().getString("msg"));
                    break;
                case 2:
                    Log.i(TAG, "tcn---APP_RECEIVE_SELECT_GOODS: " + msg.getData().getString("msg") + " currentThread: " + Thread.currentThread());
                    break;
            }
        }
    }

    private int getPaiPaiKeyIntData(String allData) {
        int ret = -1;
        String type = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        if (!type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3])) {
            return ret;
        }
        if (TextUtils.isEmpty(allData)) {
            return ret;
        }
        char key = allData.charAt(0);
        ret = (key - 97) + 1;

        return ret;
    }

    private class VendHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    TcnLog.getInstance().LoggerDebug("ComponentController", "VendControl", "handleMessage", "VEND_THREAD_STARD: " + " currentThread: " + Thread.currentThread());
                    if (!TcnVendIF.getInstance().isAppForeground()) {
                        TcnLog.getInstance().LoggerInfo("ComponentController", "VendControl", "init", "isAppForeground not");
                        TcnVendIF.getInstance().sendMsgToUIDelay(250, -1, -1, -1L, 5 * 1000L, null);
                    }

                    TcnVendIF.getInstance().hideSystemBar();
                    reqTimeLoop(2 * 1000);
                    reqMachineInfo();
                    break;
                case 1:
                    TcnVendIF.getInstance().initDisPlayCount();
                    break;
                case 70:
                    TcnVendIF.getInstance().rebootDevice();
                    break;
                case 10:
                    onWatchDog();
                    break;
                case 50:
                    TcnVendIF.getInstance().usbScanGetDataHandler((String) msg.obj);
                    break;
                case 55:
                    String allData = (String) msg.obj;
                    int keyInt = getPaiPaiKeyIntData(allData);
                    TcnVendIF.getInstance().LoggerDebug("VendControl", "KEY_TYPE_INPUT_END allData: " + allData + " paiKey: " + keyInt);
                    if (keyInt > -1) {
                        allData = keyInt + "";
                    }
                    TcnVendIF.getInstance().usbKeyPressInputEndHandler(allData);
                    TcnVendIF.getInstance().sendMsgToUI(725, -1, -1, -1L, allData, null, null, null, null);
                    break;
                case 52:
                    String keyPressData = (String) msg.obj;
                    TcnVendIF.getInstance().LoggerDebug("VendControl", "KEY_TYPE_PRESS_UP keyPressData: " + keyPressData);
                    TcnVendIF.getInstance().sendMsgToUI(726, -1, -1, -1L, keyPressData, null, null, null, null);
                    break;
                case 53:
                    TcnVendIF.getInstance().usbKeyPressCancelHandler();
                    TcnVendIF.getInstance().sendMsgToUI(727, -1, -1, -1L, null, null, null, null, null);
                    break;
                case 54:
                    TcnVendIF.getInstance().sendMsgToUI(728, -1, -1, -1L, null, null, null, null, null);
                    break;
                case 56:
                    TcnVendIF.getInstance().sendMsgToUI(729, -1, -1, -1L, null, null, null, null, null);
                    break;
                case 80:
                    TcnShareUseData.getInstance().setForbidUseBuyMenu(true);
                    break;
                case 58:
                    onCopyAdvert();
                    break;
                case 59:
                    onCopyLog((String) msg.obj);
                    break;
                case 60:
                    onGetLuckyNumber();
                    break;
                case 63:
                    sendMachineInfo();
                    PayAppUninstallControl mPayUtilsControl = new PayAppUninstallControl();
                    mPayUtilsControl.payTest(m_context);
                    break;
                case 90:
                    TcnLog.getInstance().LoggerDebug("ComponentController", "VendControl", "handleMessage", "CMD_REQ_QRCODE_FROM_STR: " + " what: " + msg.what + " arg1 " + msg.arg1);

                    boolean bMyFlag = TcnVendIF.getInstance().setTwoInOneCodeBitmapV4((String) msg.obj);
                    if (bMyFlag) {
                        //收到图像丢向UI
                        TcnVendIF.getInstance().sendMsgToUIDelay(108, 1, -1, -1L, null, 60L, null, null, null, null);
                    } else {
                        TcnVendIF.getInstance().sendMsgToUIDelay(108, -1, -1, -1L, null, 60L, null, null, null, null);
                    }
                    break;
                case 62:
                    TcnVendIF.getInstance().sendMsgToUI(851, msg.arg1, msg.arg2, -1L, null, null, null, null, null);
                    reqTimeCount(msg.arg1 - 1);
                    break;
                default:
                    break;
            }
            TcnVendIF.getInstance().handleVendMessage(msg);
        }
    }


    private void sendMachineInfo() {
        JsonObject jsonObject = new JsonObject();
        String timeStamp = System.currentTimeMillis() + "";
        String apiAddress = "http://machine.platform.example/";
        String ipAddr = TcnShareUseData.getInstance().getIPAddress();
        if (!TextUtils.isEmpty(ipAddr)) {
            if (ipAddr.contains("staging.platform")) {
                apiAddress = "http://203.0.113.10:20001/";
            } else if (!ipAddr.contains("backend.example") && !ipAddr.contains("platform.example")) {
                if (!ipAddr.toLowerCase().startsWith("http:") && !ipAddr.toLowerCase().startsWith("https:")) {
                    ipAddr = "http://" + ipAddr + ":2020";
                }
                if (!ipAddr.toLowerCase().endsWith("/")) {
                    ipAddr = ipAddr + "/";
                }
                apiAddress = ipAddr;

            }

        }
        jsonObject.addProperty("MId", "" + TcnShareUseData.getInstance().getMachineID());
        jsonObject.addProperty("MIdType", TcnUtility.setMIdTypes());
        jsonObject.addProperty("TimeStamp", timeStamp);
        jsonObject.addProperty("MIdMcp", 2);
        int MIdScreenType = 0;

        if (TcnCommon.SCREEN_ORIENTATION[0].equals(TcnShareUseData.getInstance().getScreenOrientation())) {
            MIdScreenType = 1;
        } else if (TcnCommon.SCREEN_ORIENTATION[1].equals(TcnShareUseData.getInstance().getScreenOrientation())) {
            MIdScreenType = 2;
        }
        String versionName = "";
        PackageInfo mPackageInfo = null;
        try {
            DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
            int mHeightPixels = dm.heightPixels;
            int mWidthPixels = dm.widthPixels;
            TcnVendIF.getInstance().LoggerDebug("VendControl", "sendMachineInfo W*H : " + mWidthPixels + "   " + mHeightPixels);
            if (mHeightPixels > 0 && mWidthPixels > 0) {
                jsonObject.addProperty("screenW", "" + mWidthPixels);
                jsonObject.addProperty("screenH", "" + mHeightPixels);
                if (mWidthPixels > mHeightPixels) {
                    MIdScreenType = 2;

                } else if (mWidthPixels < mHeightPixels) {
                    MIdScreenType = 1;
                } else if (mWidthPixels == mHeightPixels) {
                    MIdScreenType = 3;
                }
            }

            mPackageInfo = m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = mPackageInfo.versionName;

        String MIdMcpVersion = "" + ComToAppControl.getInstance().getVersionNameDrivesBoard1();
        jsonObject.addProperty("MIdMcpVersion", MIdMcpVersion);
        jsonObject.addProperty("MIdBool", "" + TcnUtility.setMIdTypes());

        if (null != m_context) {
            DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
            int mHeightPixels = dm.heightPixels;
            int mWidthPixels = dm.widthPixels;
        }
        jsonObject.addProperty("MIdScreenSizeType", MIdScreenType);
        int unit_inch = 0;
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            unit_inch = 1;
        } else if (TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch())) {
            unit_inch = 2;
        }
        jsonObject.addProperty("MIdScreenSize", unit_inch);

        int MIdPixel = 0;

        if (6 == ImageController.instance().getScreenType()) {
            MIdPixel = 1;
        } else if (4 == ImageController.instance().getScreenType()) {
            MIdPixel = 2;
        } else if (10 == ImageController.instance().getScreenType()) {
            MIdPixel = 3;
        } else if (8 == ImageController.instance().getScreenType()) {
            MIdPixel = 4;
        } else if (12 == ImageController.instance().getScreenType()) {
            MIdPixel = 5;
        }

        jsonObject.addProperty("MIdResolvingPower", MIdPixel);
        jsonObject.addProperty("MIdCardBool", 0);
        jsonObject.addProperty("MIdCardType", 0);
        jsonObject.addProperty("MIdPaperCurrencyBool", 0);
        jsonObject.addProperty("MIdPaperCurrencyType", 0);
        jsonObject.addProperty("MIdCoinChangerBool", 0);
        jsonObject.addProperty("MidCoinChangerType", 0);

        if (TcnShareUseData.getInstance().isNewAiliAndroid()) {
            jsonObject.addProperty("MIdMainBoardSN", Build.getSerial());
        } else {
            jsonObject.addProperty("MIdMainBoardSN", Build.SERIAL);
        }

        jsonObject.addProperty("AndroidDisplay", Build.DISPLAY);
        jsonObject.addProperty("AndroidModel", Build.MODEL);
        jsonObject.addProperty("MIdControlType", TcnUtility.getPlatform());
        jsonObject.addProperty("ShopCarType", TcnShareUseData.getInstance().getShopModel());
        String a1 = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        String a2 = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        String a3 = TcnShareUseData.getInstance().getSerPortGroupMapThird();
        String a_public = "a1=" + a1 + "  a2=" + a2 + "  a3=" + a3;
        jsonObject.addProperty("MIdSataPortToTeam", "" + a_public);
        jsonObject.addProperty("MIdUIInterfaceType", TcnShareUseData.getInstance().getShopUIType());
        jsonObject.addProperty("MIdMainBoardPort", TcnShareUseData.getInstance().getBoardSerPortFirst());
        jsonObject.addProperty("MIdBackTagePortTwo", "" + TcnShareUseData.getInstance().getBoardSerPortSecond());
        jsonObject.addProperty("MIdIsTakeNixieTube", "");
        jsonObject.addProperty("MIdAdminPWD", "ad=" + TcnShareUseData.getInstance().getLoginPassword() + " user=" + TcnShareUseData.getInstance().getReplenishPassword());
        jsonObject.addProperty("MIdPricesUnit", "" + TcnShareUseData.getInstance().getUnitPrice());
        jsonObject.addProperty("MIdPayEffectTime", "" + TcnShareUseData.getInstance().getPayTime());
        jsonObject.addProperty("MIdAwaitPicTime", "" + TcnShareUseData.getInstance().getStandbyImageTime());
        jsonObject.addProperty("MIdPlayPicTimeSpace", "" + TcnShareUseData.getInstance().getImagePlayIntervalTime());
        jsonObject.addProperty("MIdSlotNoLenth", "" + String.valueOf(TcnShareUseData.getInstance().getSlotNoDigitCount()));
        jsonObject.addProperty("MIdAwaitADIsDisplay", "" + TcnShareUseData.getInstance().isShowScreenProtect());
        jsonObject.addProperty("MIdPagesDisplay", "" + TcnShareUseData.getInstance().isPageDisplay());
        jsonObject.addProperty("MIdFullDisplay", "" + TcnShareUseData.getInstance().isFullScreen());
        jsonObject.addProperty("MIdGoodsTypeDisplay", "" + TcnShareUseData.getInstance().isShowType());
        jsonObject.addProperty("MIdVoiceToast", "" + TcnShareUseData.getInstance().isVoicePrompt());
        jsonObject.addProperty("MIdRedQRToast", "" + TcnShareUseData.getInstance().isAliRedPacket());
        jsonObject.addProperty("MIdAPPForeground", "" + TcnShareUseData.getInstance().isAppForegroundCheck());

        jsonObject.addProperty("MIdCarryPrinter", "" + TcnShareUseData.getInstance().isUsePrinterOpen());
        jsonObject.addProperty("MIdHandType", "");
        jsonObject.addProperty("MIdPosType", "");
        jsonObject.addProperty("MIdOnlinePick", String.valueOf(TcnShareUseData.getInstance().isECommerceOpen()));
        jsonObject.addProperty("MIdDownTest", String.valueOf(TcnShareUseData.getInstance().isDropSensorCheck()));
        jsonObject.addProperty("MIdLockNumber", "" + String.valueOf(TcnShareUseData.getInstance().getShipFailCountLock()));


        jsonObject.addProperty("MIdGlassClear", "");
        jsonObject.addProperty("MIdDeliveryShipment", "" + TcnShareUseData.getInstance().isAppVerify());
        jsonObject.addProperty("MIdSendGoodsStopBuy", "");
        jsonObject.addProperty("MIdRemoteShipment", "");
        jsonObject.addProperty("MIdLEDTurnOn", "");
        jsonObject.addProperty("MIdTemperatureArea", "");
        jsonObject.addProperty("MIdWarnArea", "");
        jsonObject.addProperty("MIdWarnOrRefrigeration", "");
        jsonObject.addProperty("MIdWarnOrRefrigeTime", "");
        jsonObject.addProperty("MIdGlassWarn", "");
        jsonObject.addProperty("MIdBuzzer", "");
        jsonObject.addProperty("MIdAllSlotType", "");
        jsonObject.addProperty("MIdisCombineSlot", "");
        jsonObject.addProperty("MIdPayFaces", TcnShareUseData.getInstance().isAliFacePay());
        String[] mApk = getFaceVersionName(m_context);
        jsonObject.addProperty("MIdPayFacesCameName", mApk[0]);
        jsonObject.addProperty("MIdPayFaceApkVersion", mApk[1]);
        jsonObject.addProperty("PayApkVersion", mApk[4]);
        jsonObject.addProperty("DriversApkVersion", mApk[5]);
        jsonObject.addProperty("WxFaceApkVersion", mApk[6]);
        jsonObject.addProperty("MIdPayFaceApkVersion", "4.0");
        jsonObject.addProperty("MIdPayFaceLotApkVersion", mApk[2] + "__" + mApk[3]);

        jsonObject.addProperty("MIdNetWorkTypeAndrSign", "");
        jsonObject.addProperty("MIdShipmentGoodsDisplay", "" + TcnShareUseData.getInstance().isShowByGoodsCode());
        jsonObject.addProperty("aliLotCount", "" + TcnShareUseData.getInstance().getAliLotCount());
        jsonObject.addProperty("MIdLongitude", "");
        jsonObject.addProperty("MidLatitude", "");
        String jingdu = null;
        String weidu = null;

        TcnVendIF.getInstance().LoggerDebug("VendControl", "sendMachineMessage 经度: " + jingdu + " 纬度：" + weidu);
        String aesKey = "" + TcnShareUseData.getInstance().getAesKey();
        String jsonStr = jsonObject.toString();
        String sign = "ys" + aesKey + TcnShareUseData.getInstance().getMachineID() + timeStamp;
        String machineKey = DigestUtils.md5Hex(sign);

        String path = apiAddress + "Api/TCN/MachineAttachedAddTwo?MachineKey=" + machineKey;

        // 日志中不输出密码
        jsonObject.remove("MIdAdminPWD");
        TcnVendIF.getInstance().LoggerDebug("VendControl: ", "sendMachineInfo json:  " + jsonObject);
        TcnVendIF.getInstance().LoggerDebug("VendControl: ", "sendMachineInfo path:  " + path);
        if (!TcnUtility.isURL(path)) {
            TcnVendIF.getInstance().LoggerDebug("VendControl: ", "sendMachineInfo path:  " + "请求地址错误");
            sendInfoSuccess = false;
            return;
        }

        if (!sendInfoSuccess) {
            OkHttpClient okHttpClient = new OkHttpClient();
            MediaType loginType = okhttp3.MediaType.parse("application/json");
            RequestBody loginRequest = RequestBody.create(loginType, jsonStr);
            Request request = new Request.Builder()
                    .url(path)
                    .post(loginRequest)
                    .build();

            Call call = okHttpClient.newCall(request);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TcnVendIF.getInstance().LoggerDebug("VendControl", "sendMachineInfo Exception: " + e.getMessage());
                    sendInfoSuccess = false;
                    sendCount++;
                    if (sendCount > 3) {
                        TcnUtility.removeMessages(m_vendHandler, 63);
                    } else {
                        reqMachineInfo();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        TcnUtility.removeMessages(m_vendHandler, 63);
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            result = result.replace("\\", "");

                            MachineInfoBean machineInfoBean = new Gson().fromJson(result, MachineInfoBean.class);
                            TcnVendIF.getInstance().LoggerDebug("VendControl", "sendMachineInfo result: " + result);
                            if (200 == machineInfoBean.getCode()) {
                                sendInfoSuccess = true;
                                return;
                            }

                        } else {
                            TcnVendIF.getInstance().LoggerDebug("VendControl", "sendMachineInfo result: " + "返回值为空");
                        }

                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerDebug("VendControl", "sendMachineInfo error: " + e.toString());
                    }
                }
            });
        }

    }

    public String[] getFaceVersionName(Context context) {
        String[] mApk = new String[7];
        if (null != context) {
            try {
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    String packName = packageInfo.packageName;
                    switch (packName) {
                        case "com.alipay.zoloz.smile":
                            mApk[1] = packageInfo.versionName;
                            break;
                        case "com.alipay.iot.master":
                            mApk[2] = packageInfo.versionName;
                            break;
                        case "com.alipay.iot.service":
                            mApk[3] = packageInfo.versionName;
                            break;
                        case "com.tallanor.pay":
                            mApk[4] = packageInfo.versionName;
                            break;
                        case "com.tallanor.drivers":
                            mApk[5] = packageInfo.versionName;
                            break;
                        case "com.tencent.wxpayface":
                            mApk[6] = packageInfo.versionName;
                            break;
                    }
                }
                String filePath = TcnUtility.getExternalStorageDirectory() + "/ali/loTFile";
                String s = TcnUtility.readFileLineUseful(filePath, "verInfo.txt");
                if (!TextUtils.isEmpty(s)) {
                    AliFaceVerInfo mAliFaceVerInfo = new Gson().fromJson(s, AliFaceVerInfo.class);
                    if (null != mAliFaceVerInfo) {
                        mApk[0] = mAliFaceVerInfo.getCameraName();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mApk;
    }
}
