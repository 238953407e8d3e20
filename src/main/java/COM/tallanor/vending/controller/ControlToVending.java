/*
 * Bridges the vending core to the rest of the app. A VendListener registered with TcnVendIF
 * receives each VendEventInfo and forwards it as JSON through SendMsgUtil. Some events are first
 * given extra data, such as bitmaps as Base64 or goods lists, or are renumbered, and a few event
 * IDs trigger APK installs or a skin update check instead. initialize must run once before
 * anything else: it stores the Context, registers the listener and, after a 20000 ms delay, starts
 * a watchdog thread. That thread polls every 5 seconds and asks the shared FtpHandler to relaunch
 * MainAct when the app is not in the foreground.
 */
package com.tallanor.vending.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.SkinBean;
import com.tallanor.tools.constants.TcnDriveType;
import com.tallanor.tools.utils.AliNewAndroidSDK;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.vending.util.FTPUtils;
import com.tallanor.vending.util.MachineInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ControlToVending {

    private static final String TAG = "ControlToVending";
    /**
     * 重启设备
     */
    private static final int REBOOT_DEVICES = 2;
    private static final int START_MAIN_ACT = 3;
    /**
     * Message codes handled by FtpHandler; START_CHECK_APP_TOP is posted from initialize and
     * START_MAIN_ACT from the watchdog thread.
     */
    private static final int START_CHECK_APP_TOP = 4;
    /**
     * 启动独立皮肤app
     */
    private static final int START_SKIN_APP = 1;
    private static ControlToVending m_Instance;
    private Context m_context = null;
    private VendListener m_vendListener;
    /**
     * Number of event-77 callbacks since the last reset; every third one clears the skin heartbeat
     * flag.
     */
    private int countHeat = 0;
    /**
     * Guards initialize so repeated calls keep the first Context and never register the listener
     * or start the watchdog twice.
     */
    private volatile boolean isInit = false;
    private Gson gson = new Gson();
    /**
     * Filled by parseDataJson from the data JSON and cleared at the start of each parse, so it
     * reflects only the last file read.
     */
    private List<SkinBean> skinBeans = new ArrayList<>();
    /**
     * Text from the last parse that selects a 1-based skinList entry; it is checked for "0" and
     * numeric form before use.
     */
    private String num;
    /**
     * Static so the watchdog thread can post to it; it is created in initialize and stays null
     * until then.
     */
    private static FtpHandler ftpHandler;

    public static synchronized ControlToVending getInstance() {
        if (m_Instance == null) {
            m_Instance = new ControlToVending();
        }
        return m_Instance;
    }

    public ControlToVending() {
        super();
        m_vendListener = new VendListener();
    }

    /**
     * The Handler is built with the calling thread's Looper, so this must be called on a thread
     * that has one, such as the main thread; the watchdog's relaunch requests then run on that
     * thread.
     */
    public void initialize(Context context) {
        TcnLog.getInstance().LoggerInfo("APP", TAG, "observer", "isInit -----> " + isInit);
        if (!isInit) {
            isInit = true;
            m_context = context;
            LiveEventBus.config()
                    .setContext(m_context);   //跨进程通信
            registerListener();
            ftpHandler = new FtpHandler();
            // The foreground check starts only after 20000 ms, giving the UI time to come up
            // before the watchdog may relaunch it.
            ftpHandler.sendEmptyMessageDelayed(START_CHECK_APP_TOP, 20000);

            // Clears the background-login flag, which suspends the watchdog's checks while it is
            // set.
            TcnShareUseData.getInstance().setIsLoginBackground(false);
        }

    }

    private void registerListener() {
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    // 反注册事件接收器
    private void unregisterListener() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Runs on the Looper of the thread that called initialize and turns message codes into
     * activity launches or the watchdog start; unknown codes are ignored.
     */
    private class FtpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SKIN_APP:
                    ControlToVending.getInstance().startVendingApp();
                    break;
                case START_MAIN_ACT:
                    ControlToVending.getInstance().sendStartAct();
                    break;
                case START_CHECK_APP_TOP:
                    TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "VendListener", "前台检测 线程启动2 --->");
                    // Each START_CHECK_APP_TOP message starts another endless polling thread;
                    // initialize sends it once.
                    new CheckAppIsTopStack().start();
                    break;

            }
        }
    }

    private static Runnable runnableFtp = new Runnable() {
        @Override
        public void run() {
            FTPUtils.checkBGFtpConfig();
        }
    };

    /**
     * 监听遮挡状态/启动主界面
     */
    private class CheckAppIsTopStack extends Thread {

        /**
         * Set by the first relaunch request in the heartbeat branch, so only the first
         * missing-heartbeat pass relaunches at once.
         */
        private boolean isInitBoot = false;
        /**
         * Counts background passes with no skin heartbeat; it is reset when the app is seen in
         * front or after a relaunch.
         */
        private int count = 0;

        public CheckAppIsTopStack() {
        }

        @Override
        public void run() {
            super.run();
            TcnVendIF.getInstance().LoggerDebug(TAG, "前台检测服务已运行 - skin " + "()" + isInitBoot);

            // Loops forever at 5 s per pass; checks happen only while foreground checking is
            // enabled and no background login is in progress.
            while (true) {
                if (TcnShareUseData.getInstance().isAppForegroundCheck()
                        && !TcnShareUseData.getInstance().getIsLoginBackground()) {
                    if (TcnVendIF.getInstance().isAppForeground()) {
                        count = 0;
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "TcnVendIF.getInstance().isAppForeground() MainAct");
                        // While face payment or system setup is active the app may stay hidden, so
                        // these branches only log.
                        if (TcnVendIF.getInstance().isFacePaying()) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "isFacePaying()");
                        } else if (TcnShareUseData.getInstance().isOpenSystemSetup()) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "isOpenSystemSetup()");
                        } else if (TcnShareUseData.getInstance().isYSNNSocket()
                                || TcnDriveType.isCoffeeType3(TcnShareUseData.getInstance().getYsBoardType())) {
                            // On socket or coffee-type-3 machines, MainAct is relaunched only
                            // while the skin heartbeat flag is false.
                            if (!VendingToControl.getInstance().isSkinAppIsHeat()) {
                                if (!isInitBoot) {
                                    TcnVendIF.getInstance().LoggerDebug(TAG, "程序首次运行启动");
                                    isInitBoot = true;
                                    ftpHandler.sendEmptyMessage(START_MAIN_ACT);
                                } else {
                                    // Trace: after the first launch, count runs 0 to 13 and the
                                    // send comes on the pass where it is 13, about 70 s; after a
                                    // reset it runs 1 to 13, about 65 s.
                                    if (count > 12) {
                                        TcnVendIF.getInstance().LoggerDebug(TAG, "isSkinAppIsHeat() 连续1分钟无插件心跳");
                                        ftpHandler.sendEmptyMessage(START_MAIN_ACT);
                                        count = 0;
                                    }
                                    count++;
                                }
                            }
                        } else {
                            // Any other machine type relaunches MainAct on every 5 s pass spent in
                            // the background.
                            ftpHandler.sendEmptyMessage(START_MAIN_ACT);
                        }

                    }
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // An interrupt ends the watchdog by throwing out of run; nothing restarts it.
                    throw new RuntimeException(e);
                }
            }
        }

    }

    /**
     * Registered with TcnVendIF in initialize; event IDs without a case are forwarded unchanged,
     * while the cases below add data, renumber or act locally.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        public VendListener() {
            super();
        }

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                case 1:

                    // In goods-code mode three messages are posted: the goods list as 2104, the
                    // alive coils as 1 (an empty list instead of null), then the same event
                    // renumbered 2114 with ship JSON in params 4 and 5.
                    if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                        List<Object> goodsInfos = new ArrayList<>();
                        int goodsCount = TcnVendIF.getInstance().getGoodsCount("");
                        for (int i = 0; i < goodsCount; i++) {
                            goodsInfos.add(TcnVendIF.getInstance().getGoodsInfo(i));
                        }
                        SendMsgUtil.postValue(2104, goodsInfos);


                        List<Coil_info> coil_infos_pri = TcnVendIF.getInstance().getAliveCoil();
                        SendMsgUtil.postValue(1, coil_infos_pri == null ? new ArrayList<>() : coil_infos_pri);
                        // Changes the ID on the received object itself, so that VendEventInfo
                        // carries 2114 afterwards.
                        vendEventInfo.m_iEventID = 2114;

                        vendEventInfo.m_lParam4 = TcnShareUseData.getInstance().getShipGoodsJson();
                        vendEventInfo.m_lParam5 = TcnShareUseData.getInstance().getWhenShipNextJson();
                        SendMsgUtil.postValue(2114, vendEventInfo);
                        Log.e("print", "m4 = " + vendEventInfo.m_lParam4 + " m5 =" + vendEventInfo.m_lParam5);
                    } else {
                        // Without goods-code mode, a null coil list posts nothing.
                        List<Coil_info> coil_infos_pri = TcnVendIF.getInstance().getAliveCoil();
                        if (coil_infos_pri != null) {
                            SendMsgUtil.postValue(1, coil_infos_pri);
                        }
                    }
                    break;
                case 15:
                    // Refund is disabled before the event is forwarded.
                    UICommon.getInstance().setCanRefund(false);
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
                case 16:
                    // 出货成功，通知支付宝刷脸
                    if (TcnShareUseData.getInstance().isAliFacePay()) {
                        TcnVendIF.getInstance().LoggerError(TAG, "出货成功支付宝刷脸 : " + vendEventInfo.toString());
                        // Reports the ship result to the face-pay controller with true here and
                        // false for 17, using params 1, 5 and 7; the event is forwarded either
                        // way.
                        AliFacePayControl.getInstall().httpReund(true, vendEventInfo.GetlParam1(), vendEventInfo.GetlParam5(), vendEventInfo.GetlParam7());
                    }
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
                case 17:
                    // 出货失败，通知支付宝刷脸
                    if (TcnShareUseData.getInstance().isAliFacePay()) {
                        TcnVendIF.getInstance().LoggerError(TAG, "出货失败支付宝刷脸 : " + vendEventInfo.toString());
                        AliFacePayControl.getInstall().httpReund(false, vendEventInfo.GetlParam1(), vendEventInfo.GetlParam5(), vendEventInfo.GetlParam7());
                    }
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
                case 74:
                case 191:
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
                case 77:
                    // 连续多次后将插件心跳标记为失效
                    countHeat++;
                    // Trace: from 0 the counter reads 1, 2, 3; on the third event it exceeds 2, is
                    // reset to 0 and the skin heartbeat flag is cleared.
                    if (countHeat > 2) {
                        countHeat = 0;
                        VendingToControl.getInstance().setSkinAppIsHeat(false);
                    }
                    // Runs on every event 77, not only when the flag is cleared.
                    MachineInfoUtil.checkCoffeeSkinAndDriveInstalled();
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
                case 325:
                    // Forwarded under a different ID, 2115.
                    SendMsgUtil.postValue(2115, vendEventInfo);
                    break;
                case 570:
                    // Bitmap events replace param 8 with the bitmap as Base64 PNG text and are
                    // forwarded under the same ID.
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getICBCBitmap());
                    SendMsgUtil.postValue(570, vendEventInfo);
                    break;
                case 572:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getUnionBitmapZg());
                    SendMsgUtil.postValue(572, vendEventInfo);
                    break;
                case 575:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getBitmapIRIS());
                    SendMsgUtil.postValue(575, vendEventInfo);
                    break;
                case 578:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getBitmapBoost());
                    SendMsgUtil.postValue(578, vendEventInfo);
                    break;
                case 581:
                    SendMsgUtil.postValue(581, vendEventInfo);
                    break;
                case 585:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getBitmapNeQui());
                    SendMsgUtil.postValue(585, vendEventInfo);
                    break;
                case 586:
                    SendMsgUtil.postValue(586, vendEventInfo);
                    break;
                case 590:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "Beep生成数据: " + vendEventInfo.toString());
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
                case 591:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getLinePayBitmap());
                    SendMsgUtil.postValue(591, vendEventInfo);
                    break;
                case 594:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getIngenicoPayBitmap());
                    SendMsgUtil.postValue(594, vendEventInfo);
                    break;
                case 596:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getMomoPayBitmap());
                    SendMsgUtil.postValue(596, vendEventInfo);
                    break;
                case 598:
                    vendEventInfo.m_lParam8 = getByteBitmap(TcnVendIF.getInstance().getSunwonPayBitmap());
                    SendMsgUtil.postValue(598, vendEventInfo);
                    break;
                case 2109:
                    // Installs the file named in param 4; the event is not forwarded.
                    installNedApk(vendEventInfo.m_lParam4);
                    break;
                case 2110:
                    // Parses the data JSON on the executor instead of the event thread; the event
                    // is not forwarded.
                    ExecutorManager.getInstance().execute(runnable);
                    break;
                case 4100:

                    new Gson();
                    // Cart ship requests are sent on as a new 2113 event with param 1 set to 100
                    // and the request's param 4; the incoming event itself is not forwarded.
                    VendEventInfo vendEventInfoShipStart2 = new VendEventInfo();
                    vendEventInfoShipStart2.SetEventID(2113);
                    vendEventInfoShipStart2.m_lParam1 = 100;
                    vendEventInfoShipStart2.m_lParam4 = vendEventInfo.m_lParam4;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_RCV_SHIP_SHOPCAR_TO_VEND,100," + "S=" + vendEventInfo.m_lParam4);
                    SendMsgUtil.postValue(2113, vendEventInfoShipStart2);

                    break;
                default:
                    SendMsgUtil.postValue(vendEventInfo.m_iEventID, vendEventInfo);
                    break;
            }
        }

    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT breaks the output
     * into lines, and those newlines end up escaped in the JSON.
     */
    private String getByteBitmap(Bitmap bitmapIRIS) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();//该类实现了一个输出流
        bitmapIRIS.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] buffer = bos.toByteArray();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            parseDataJson();
        }
    };

    /**
     * Reads the data JSON from external storage, rebuilds skinBeans, marks entries that have a
     * matching local APK, then checks the entry chosen by num for an update. Any parse or I/O
     * failure, including a missing skinList, is caught and logged, leaving skinBeans filled only
     * as far as the loop got.
     */
    private void parseDataJson() {
        String path = Utils.getExternalStorageDirectory();
        if (path == null) {
            return;
        }
        String serviceDataPath = path + ProjectLog.dataJson;
        String dataJson = FileIOUtils.readFile2String(serviceDataPath);
        try {
            skinBeans.clear();
            JSONObject jsonObject = new JSONObject(dataJson);
            num = jsonObject.optString("num");
            String version = jsonObject.optString("version");
            String packageName = jsonObject.optString("packageName");

            JSONArray jsonArray = jsonObject.optJSONArray("skinList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                SkinBean model = new SkinBean();
                String apkName = jsonObject1.optString("apkName");
                // Stored with the .apk suffix, which the local file paths are matched against
                // below.
                model.setApkName(apkName + ".apk");
                String Name = jsonObject1.optString("Name");
                model.setName(Name);
                String size = jsonObject1.optString("size");
                model.setSize(size);
                String remoteApkVersion = jsonObject1.optString("remoteApkVersion");
                model.setRemoteApkVersion(remoteApkVersion);
                String skinDir = jsonObject1.optString("skinDir");
                model.setSkinDir(skinDir);
                JSONArray jsonArray1 = jsonObject1.optJSONArray("skins");

                skinBeans.add(model);
            }

            //判断安装情况
            String path1 = path + ProjectLog.m_strAdvertPath;

            FileUtils.createOrExistsDir(serviceDataPath);
            List<String> apkPathFromUDisk = ProjectLog.getApkPathFromUDisk(path1);
            List<String> apkPath = new ArrayList<>();
            // Only APKs on disk whose package equals the configured skin package are kept as
            // candidates.
            for (String is : apkPathFromUDisk) {
                String packageFromAPK = ProjectLog.getPackageFromAPK(m_context, is);
                if (packageFromAPK.equals(TcnShareUseData.getInstance().getSkinAppPackName())) {
                    apkPath.add(is);
                }
            }


            for (SkinBean skinBean : skinBeans) { //遍历模型
                //模型中的名称 去匹配
                String apkName = skinBean.getApkName();
                for (String apk : apkPath) {
                    // Substring match: the first candidate path containing the entry's name sets
                    // its local version and has-flag; entries with no match keep their defaults.
                    if (apk.contains(apkName)) {
                        String packageFromAPKVersion = ProjectLog.getPackageFromAPKVersion(m_context, apk);
                        skinBean.setLocalApkVersion(packageFromAPKVersion);  //设置本地版本号
                        skinBean.setHas(true);
                        break;
                    }
                }
            }
            // num selects a 1-based entry: "0" or non-numeric text stops here, "2" picks index 1,
            // and an index past the end of the list is skipped.
            if (num.equals("0")) {
                return;
            }
            if (!TcnUtility.isNumeric(num)) {
                return;
            }

            int i = (Integer.valueOf(num)) - 1;
            if (skinBeans.size() > i) {
                SkinBean skinBean = skinBeans.get(i);
                // 检测是否需要更新
                if (FTPUtils.isNeedUpdate(TcnShareUseData.getInstance().getSkinAppPackName(), m_context, skinBean.getRemoteApkVersion())) {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "当前皮肤插件版本:" + skinBean.getRemoteApkVersion());
                } else {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "检测有更新,马上进行更新!");
                    FTPUtils.downNeedSkinApk(skinBean.getApkName());
                }
            }

        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerInfo(TAG, "服务器文件解析异常 " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The name comes from event param 4 and is resolved under the advert directory; isInsideDir
     * rejects names that resolve outside it, such as ones containing "..", before the silent
     * install.
     */
    private void installNedApk(String apkName) {
        TcnVendIF.getInstance().LoggerInfo(TAG, "进行强制安装 " + apkName);
        String path = Utils.getExternalStorageDirectory();
        if (path == null) {
            return;
        }
        String apkPath = path + ProjectLog.m_strAdvertPath + "/" + apkName;
        if (!isInsideDir(path + ProjectLog.m_strAdvertPath, apkPath)) {
            TcnVendIF.getInstance().LoggerInfo(TAG, "安装路径无效 " + apkName);
            return;
        }
        ProjectLog.installAppSlient(m_context, apkPath);
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first; the separator added
     * to the base stops a sibling directory whose name merely starts with the same text from
     * matching. An I/O error counts as outside.
     */
    private boolean isInsideDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK; nothing
     * happens until initialize has stored a Context.
     */
    private void sendStartAct() {
        if (m_context != null) {
            TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "VendListener", "前台检测 APP拉起01 --->");
            Intent mainIntent = new Intent(m_context, MainAct.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m_context.startActivity(mainIntent);
        }
    }

    /**
     * Same launch as sendStartAct, but first hides the navigation bar when the new Ali Android
     * mode is on.
     */
    private void startVendingApp() {
        TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "VendListener", "启动插件");
        if (TcnShareUseData.getInstance().isNewAiliAndroid()) {
            AliNewAndroidSDK.getInstance().setNavigationBarVisible(false);
        }
        if (m_context != null) {
            TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "VendListener", "前台检测 APP拉起02 --->");
            Intent mainIntent = new Intent(m_context, MainAct.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m_context.startActivity(mainIntent);
        }
    }

}
