/*
 * Drives the app self-check and update process. A single shared instance gets a config through
 * init. It parses a JSON array of app descriptions into essential, dependent and extension lists
 * by comparing them with the installed packages, and it starts the self-check activity. Essential
 * apps, and extension apps requested later, share one queue in essentialList, and only its head is
 * handed to NetUtil for download. Progress returns as messages on a main-thread Handler; terminal
 * codes remove the head and call download() again, so the queue drains one app at a time until an
 * empty queue posts 1001 or 1002 to allTaskComplete. init must run before the setters,
 * getEssentialList or startSelfCheck, because the config and init flag are static and stay unset
 * until then.
 */
package com.ys.self_checker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ys.self_checker.communication.SelfCheckService;
import com.ys.self_checker.communication.Watched;
import com.ys.self_checker.interfaces.UpdateListener;
import com.ys.self_checker.model.AppInfoNode;
import com.ys.self_checker.utils.ApkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级的核心类
 * 1、需要先调用init方法，初始化升级类的全局变量
 * 2、启动activity，判断必需应用，并进行下载安装
 * 3、之后在activity中下载安装其他应用
 */
public class SelfChecker {

    /**
     * Static, so either init overload sets it, and startSelfCheck and getEssentialList check it;
     * no shown code sets it back to false.
     */
    private static boolean isInit = false;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SelfChecker appUpdateUtils;
    private Context mContext;
    /**
     * Serves as the download queue: index 0 is the app currently passed to NetUtil and later
     * entries wait their turn. The handler removes an entry once its progress reaches a terminal
     * code, and processData clears and refills the list.
     */
    private final ArrayList<AppInfoNode> essentialList = new ArrayList<>();
    private ArrayList<AppInfoNode> extensionList = new ArrayList<>();
    private ArrayList<AppInfoNode> dependentList = new ArrayList<>();
    private UpdateListener mAppUpdateListener;
    /**
     * Static and null until init runs, so every setter and startSelfCheck depends on init having
     * been called first.
     */
    private static SelfCheckConfig updateConfig;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread posts
     * the progress messages.
     */
    private Handler handler;
    /**
     * updateEssentialList sets it true and updateExtension sets it false; download() uses it to
     * report 1001 or 1002 when the queue runs empty.
     */
    private boolean isEssential;
    private Api api;

    private SelfCheckService selfCheckService;

    public Handler getHandler() {
        return handler;
    }

    SelfCheckService getSelfCheckService() {
        return selfCheckService;
    }

    void setAppUpdateListener(UpdateListener appUpdateListener) {
        mAppUpdateListener = appUpdateListener;
    }

    UpdateListener getAppUpdateListener() {
        return mAppUpdateListener;
    }

    /**
     * 使用已有的配置初始化
     *
     * @param context Context
     */
    public void init(final Context context, SelfCheckConfig updateConfig) {
        // Overwrites the static flag and config, so a second call replaces any earlier settings.
        SelfChecker.isInit = true;
        mContext = context;
        SelfChecker.updateConfig = updateConfig;
    }

    public SelfChecker setApi(Api api) {
        this.api = api;
        return this;
    }

    public Api getApi() {
        return api;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * 初始化，并新建配置
     *
     * @param context    Context
     * @param savePath   String
     * @param baseUrl    String
     */
    public SelfChecker init(Context context, String savePath, String baseUrl) {
        SelfChecker.isInit = true;
        this.mContext = context;
        // Builds a fresh config from the path and base URL, discarding values set by earlier
        // setter calls.
        SelfChecker.updateConfig = new SelfCheckConfig(savePath, baseUrl);
        return this;
    }

    /**
     * 设置是否显示密码弹窗
     *
     * @param showPwdDialog boolean
     */
    public SelfChecker setShowPwdDialog(boolean showPwdDialog) {
        updateConfig.setShowPwdDialog(showPwdDialog);
        return this;
    }

    /**
     * 设置是否下载v4
     *
     * @param downloadV4 boolean
     */
    public SelfChecker setDownloadV4(boolean downloadV4) {
        updateConfig.setDownloadV4(downloadV4);
        return this;
    }

    /**
     * 设置json文件地址
     *
     * @param jsonUrl String
     */
    public SelfChecker setJsonUrl(String jsonUrl) {
        // A null or empty URL leaves the previously configured JSON URL in place.
        if (TextUtils.isEmpty(jsonUrl)) {
            return this;
        }
        updateConfig.setJsonUrl(jsonUrl);
        return this;
    }

    /**
     * 设置更新规则
     *
     * @param updatePolicy int
     */
    public SelfChecker setUpdatePolicy(int updatePolicy) {
        updateConfig.setUpdatePolicy(updatePolicy);
        return this;
    }

    /**
     * 设置网络地址
     *
     * @param baseUrl String
     */
    public SelfChecker setBaseUrl(String baseUrl) {
        updateConfig.setBaserUrl(baseUrl);
        return this;
    }

    /**
     * 是否下载驱动
     *
     * @param downloadDriver boolean
     */
    public SelfChecker setDownloadDrivers(boolean downloadDriver) {
        updateConfig.setDownloadDriver(downloadDriver);
        return this;
    }

    /**
     * 是否检测串口连接
     *
     * @param checkSerialPort boolean
     */
    public SelfChecker setCheckSerialPort(boolean checkSerialPort) {
        updateConfig.setCheckSerialPort(checkSerialPort);
        return this;
    }

    public SelfChecker setApkDirPath(String apkDirPath) {
        updateConfig.setApkDirPath(apkDirPath);
        return this;
    }

    public SelfChecker setDebug(boolean debug) {
        updateConfig.setDebug(debug);
        return this;
    }

    /**
     * 开启自检程序，需要实现service，以完成对应的界面显示
     */
    public void startSelfCheck(boolean checkSerialPort, boolean downloadDrivers, SelfCheckService selfCheckService) {
        if (!isInit) {
            Log.e("SelfChecker", "请先初始化自检程序");
            return;
        }
        // The flags are written into the shared config before the activity starts, so the activity
        // reads the values passed here.
        updateConfig.setDownloadDriver(downloadDrivers);
        updateConfig.setCheckSerialPort(checkSerialPort);
        this.selfCheckService = selfCheckService;
        Intent intent = new Intent(mContext, SelfCheckActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 开启自检程序，使用默认的service：串口视为已连接，密码视为正确
     */
    public void startSelfCheck() {
        if (!isInit) {
            Log.e("SelfChecker", "请先初始化自检程序");
            return;
        }
        // The default service reports the serial port as connected and any password as correct.
        // Unlike the other overload, this one leaves the config's driver and serial-port flags
        // untouched.
        selfCheckService = new SelfCheckService() {
            @Override
            public void isSerialPortConnected(Watched watched) {
                //默认为连接成功
                watched.setSerialPortConnected(true);
            }

            @Override
            public void intoBackground(Watched watched, String pwd) {
                watched.isPasswordCorrect(true);
            }
        };
        Intent intent = new Intent(mContext, SelfCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static SelfChecker getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (appUpdateUtils == null) {
            synchronized (SelfChecker.class) {
                if (appUpdateUtils == null) {
                    appUpdateUtils = new SelfChecker();
                }
            }
        }
        return appUpdateUtils;
    }

    private SelfChecker() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.getData() == null) {
                        return;
                    }
                    // A missing progress value reads as 0 and a missing app id reads as null.
                    int progress = msg.getData().getInt("下载进度");
                    String appId = msg.getData().getString("下载应用");

                    LogUtil.debug(appId + "下载进度为:" + progress);

                    UpdateListener appUpdateListener = getAppUpdateListener();
                    if (appUpdateListener == null) {
                        return;
                    }

                    // Queue-finished messages from download() carry no app id, so they go straight
                    // to allTaskComplete with 1001 or 1002.
                    if (appId == null && (progress == 1001 || progress == 1002)) {
                        appUpdateListener.allTaskComplete(progress);
                        return;
                    }

                    // Only the first queued node with a matching id gets the update; a message
                    // whose app id matches no node is ignored.
                    for (AppInfoNode node : essentialList) {
                        if (!node.getAppId().equals(appId)) {
                            continue;
                        }

                        node.setProgress(progress);

                        //下载失败，或者连接失败要删除任务，开启下一个任务
                        if (progress == -2 || progress == -3 || progress == -1 || progress == -4) {
                            appUpdateListener.downloadFail(node, progress + "");
                            essentialList.remove(node);
                            download();
                        } else if (progress == 110) {
                            appUpdateListener.installStart(node);
                        } else if (progress == 111) {
                            appUpdateListener.installComplete(node);
                            essentialList.remove(node);
                            download();
                        } else if (progress == 112) {
                            appUpdateListener.installFail(node);
                            essentialList.remove(node);
                            download();
                        } else if (progress == 101) {
                            // Code 101 only reports the finished download; the node stays queued
                            // until an install result of 111 or 112 arrives.
                            appUpdateListener.downloadComplete(node);
                        } else if (progress == 103) {
                            // Cancelling removes a waiting node without starting another download,
                            // and allTaskComplete(1002) fires if nothing is left.
                            appUpdateListener.downloadCancel(node);
                            essentialList.remove(node);
                            if (essentialList.isEmpty()) {
                                appUpdateListener.allTaskComplete(1002);
                            }
                        } else {
                            // Any other value, including 102 posted by updateExtension, is
                            // reported as ordinary progress.
                            appUpdateListener.downloading(node, progress);
                            continue;
                        }

                        // Breaking right after a removal stops the loop from going on over the
                        // changed list.
                        break;
                    }
                }
            };
        }
    }

    /**
     * Returns null before init or when no apk directory is set. Otherwise it rebuilds all three
     * lists from the JSON and returns the queue field itself, which later download steps keep
     * changing.
     */
    ArrayList<AppInfoNode> getEssentialList(JSONArray apps) {
        if (!isInit) {
            LogUtil.debug("请先初始化AppUpdateUtil");
            return null;
        }

        if (updateConfig.getApkDirPath() == null) {
            return null;
        }

        List<AppInfoNode> list = getAppInfoModels(apps);

        processData(list);

        return essentialList;
    }

    List<AppInfoNode> getExtensionList() {
        return extensionList;
    }

    /**
     * Counts extension apps not marked latest, meaning those missing from the device or installed
     * under a different version name.
     */
    int getUpdateExtensionSize() {
        int size = 0;
        for (AppInfoNode model : extensionList) {
            if (!model.isLatest()) {
                size++;
            }
        }
        return size;
    }

    int getDependentSize() {
        return dependentList.size();
    }

    ArrayList<AppInfoNode> getDependentList() {
        return dependentList;
    }

    /**
     * 自动更新策略下开始下载必需应用
     */
    void updateEssentialList() {
        // Marks the essential phase so an empty queue reports 1001. Under any policy other than 1,
        // the queue stays filled but no download starts.
        isEssential = true;
        if (updateConfig.getUpdatePolicy() == 1) {
            download();
        }
    }

    void onDestroy() {
        // Drops progress messages still pending, so callbacks queued before destruction are never
        // delivered.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 区分必须、依赖和拓展应用
     *
     * @param apps List<AppInfoNode>
     */
    private void processData(List<AppInfoNode> apps) {
        // Clearing first makes repeated calls rebuild the lists rather than append to them.
        essentialList.clear();
        extensionList.clear();
        dependentList.clear();

        ArrayList<AppInfoNode> appsOfPhone = ApkUtils.getInstalledPackages(mContext);

        // The checks are separate ifs, so a non-type-1 "com.ys.im" entry with V4 enabled goes
        // through processMustModel and also through the dependent or extension handling for its
        // own type.
        for (AppInfoNode model : apps) {
            //必需应用第一次不需要分类
            if (model.getAppType() == 1) {
                processMustModel(appsOfPhone, model);
            }

            //下载v4时，com.ys.im按必需应用处理
            if (model.getAppType() != 1 && model.getAppId().equals("com.ys.im") && updateConfig.isDownloadV4()) {
                processMustModel(appsOfPhone, model);
            }

            //依赖应用需要判断其最新
            if (model.getAppType() == 2) {
                processDependentModel(appsOfPhone, model);
            }

            //拓展应用需要分类，已安装，已安装但非最新，以及未安装
            if (model.getAppType() == 3) {
                processExtensionModel(appsOfPhone, model);
            }
        }
    }

    private List<AppInfoNode> getAppInfoModels(JSONArray jsonArray) {
        List<AppInfoNode> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                AppInfoNode model = new AppInfoNode();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each key is optional, and an absent key leaves the AppInfoNode default in place.
                if (jsonObject.has("apkUrl")) {
                    model.setApkUrl(jsonObject.getString("apkUrl"));
                }

                if (jsonObject.has("versionName")) {
                    model.setVersionName(jsonObject.getString("versionName"));
                }

                if (jsonObject.has("appType")) {
                    model.setAppType(jsonObject.getInt("appType"));
                }

                if (jsonObject.has("isForceUpdate")) {
                    model.setForceUpdate(jsonObject.getBoolean("isForceUpdate"));
                }

                if (jsonObject.has("updateMid")) {
                    model.setUpdateMid(jsonObject.getString("updateMid"));
                }

                if (jsonObject.has("appName")) {
                    model.setAppName(jsonObject.getString("appName"));
                }

                if (jsonObject.has("minVersionName")) {
                    model.setMinVersionName(jsonObject.getString("minVersionName"));
                }

                if (jsonObject.has("appCategory")) {
                    model.setAppCategory(jsonObject.getInt("appCategory"));
                }

                // An entry without an appId gets "" and is dropped below, so every returned node
                // has a non-empty id.
                if (jsonObject.has("appId")) {
                    model.setAppId(jsonObject.getString("appId"));
                } else {
                    model.setAppId("");
                }

                if (!TextUtils.isEmpty(model.getAppId())) {
                    list.add(model);
                }
            } catch (JSONException e) {
                LogUtil.debug("解析异常" + e.getMessage());
                e.printStackTrace();
            }
        }
        return list;
    }

    private void processMustModel(ArrayList<AppInfoNode> appsOfPhone, AppInfoNode model) {
        // An app counts as installed when a package has the same id, and as latest only when the
        // version names are equal as strings, so "1.0" and "1.0.0" count as different.
        for (AppInfoNode node : appsOfPhone) {
            if (node.getAppId().equals(model.getAppId())) {
                model.setInstalled(true);
                if (node.getCurrentVersionName().equals(model.getVersionName())) {
                    model.setLatest(true);
                }
                break;
            }
        }
        // A non-empty updateMid limits the app to machines whose id starts with it. Machine id
        // "AB12" with updateMid "AB" goes on; with "CD" the method returns without queuing.
        if (!TextUtils.isEmpty(model.getUpdateMid()) && !updateConfig.getMachineId().startsWith(model.getUpdateMid())) {
            return;
        }
        // Any installed essential app is skipped here, even one that is not latest.
        if (model.isInstalled()) {
            return;
        }

        LogUtil.debug("需升级应用:" + model.getAppId() + model.getVersionName() + "isDownloadV4:" + updateConfig.isDownloadV4());
        String baseUrl = updateConfig.getBaserUrl();

        // A URL starting with "http" is kept as it is, and a relative one gets the base URL in
        // front (base "B/" plus "x.apk" gives "B/x.apk"). With no apkUrl, the version name is
        // appended to a non-empty base URL.
        if (!TextUtils.isEmpty(model.getApkUrl())) {
            if (model.getApkUrl().startsWith("http")) {
                model.setApkUrl(model.getApkUrl());
            } else {
                model.setApkUrl(baseUrl + model.getApkUrl());
            }
        } else {
            if (!TextUtils.isEmpty(baseUrl)) {
                model.setApkUrl(baseUrl + model.getVersionName());
            }
        }
        // Category 1 apps are queued only when driver download is on, and "com.ys.im" only when V4
        // download is on.
        if (model.getAppCategory() == 1) {
            //驱动类应用，不下载驱动时直接返回
            if (!updateConfig.isDownloadDriver()) {
                return;
            }
        }

        //如果不下载V4，就直接返回
        if ("com.ys.im".equals(model.getAppId()) && !updateConfig.isDownloadV4()) {
            return;
        }

        LogUtil.debug("增加必须应用:" + model.getAppId() + model.getVersionName());
        essentialList.add(model);
    }

    private void processDependentModel(ArrayList<AppInfoNode> appsOfPhone, AppInfoNode model) {
        // Unlike the essential and extension checks, the version test here is numeric through
        // compareVersionName, so an installed version equal to or newer than the listed one counts
        // as latest. The loop has no break, so any matching package can set latest.
        for (AppInfoNode node : appsOfPhone) {
            if (node.getAppId().equals(model.getAppId())) {
                model.setInstalled(true);
                if (compareVersionName(node.getCurrentVersionName(), model.getVersionName()) >= 0) {
                    model.setLatest(true);
                }
            }
        }
        // The condition reduces to "installed and latest"; those apps are left out, so
        // dependentList holds apps that are missing or older than listed.
        if (model.isInstalled() && !(model.isInstalled() && !model.isLatest())) {
            return;
        }
        dependentList.add(model);
    }

    /**
     * Compares dot-separated segments from left to right, counting a missing segment as "0"; the
     * first difference decides. For example, "1.2.10" against "1.2.9" compares 10 with 9 and
     * returns a positive number, and "1.2" against "1.2.0" returns 0.
     */
    private static int compareVersionName(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try {
                // Comparing as numbers keeps "10" above "9". A segment that is not a whole number,
                // such as "3b", falls back to string comparison for that segment.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void processExtensionModel(ArrayList<AppInfoNode> appsOfPhone, AppInfoNode model) {
        String baseUrl = updateConfig.getBaserUrl();

        // The status is recorded on the node but does not filter it: installed, outdated and
        // missing extension apps are all added.
        for (AppInfoNode entity : appsOfPhone) {
            if (entity.getAppId().equals(model.getAppId())) {
                model.setInstalled(true);
                if (entity.getCurrentVersionName().equals(model.getVersionName())) {
                    model.setLatest(true);
                }
            }
        }
        if (!TextUtils.isEmpty(model.getApkUrl())) {
            if (model.getApkUrl().startsWith("http")) {
                model.setApkUrl(model.getApkUrl());
            } else {
                model.setApkUrl(baseUrl + model.getApkUrl());
            }
        } else {
            if (!TextUtils.isEmpty(baseUrl)) {
                model.setApkUrl(baseUrl + model.getVersionName());
            }
        }
        extensionList.add(model);
        // The list is re-sorted after every insert using AppInfoNode's own ordering, so it stays
        // ordered as it grows.
        Collections.sort(extensionList);
    }

    private void download() {
        // An empty queue ends the run. When a listener and a handler exist, a message with no app
        // id and 1001 (essential phase) or 1002 goes through the handler to allTaskComplete.
        if (essentialList.isEmpty()) {
            if (mAppUpdateListener != null && handler != null) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                if (isEssential) {
                    data.putInt("下载进度", 1001);
                } else {
                    data.putInt("下载进度", 1002);
                }

                message.setData(data);
                handler.sendMessage(message);
            }
            return;
        }

        // Only the head is downloaded, and it stays in the queue until the handler removes it on a
        // terminal progress code.
        AppInfoNode nodeInfo = essentialList.get(0);
        // The file name is the version name plus ".apk"; for example, "2.3.1" gives "2.3.1.apk"
        // inside the apk directory.
        String apkPath = nodeInfo.getVersionName() +".apk";
        File apkFile = new File(getUpdateConfig().getApkDirPath(), apkPath);
        // Rejects a name that resolves outside the apk directory. A version name of "../x" gives a
        // canonical path outside it, so the node is dropped, reported as "-1", and the next one is
        // tried.
        if (!isInsideDir(new File(getUpdateConfig().getApkDirPath(), "."), apkFile)) {
            LogUtil.debug("invalid apk path:" + apkPath);
            essentialList.remove(0);
            if (mAppUpdateListener != null) {
                mAppUpdateListener.downloadFail(nodeInfo, "-1");
            }
            download();
            return;
        }
        try {
            //不存在则创建新的
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.debug("create apk file fail");
        }

        // NetUtil is a shared instance and receives the context before each download.
        NetUtil.getInstance().setContext(mContext);
        NetUtil.getInstance().download(nodeInfo, apkFile.getAbsolutePath());
    }

    /**
     * Adding the separator stops a sibling such as "/apk2" from matching the prefix "/apk". An
     * IOException while resolving canonical paths counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    void updateExtension(AppInfoNode model) {
        // Marks the extension phase so an empty queue later reports 1002. Under any policy other
        // than 1, nothing is queued.
        isEssential = false;
        if (updateConfig.getUpdatePolicy() != 1) {
            return;
        }

        //如果有必需应用在更新，或者等待更新，则将其加入队列，其他情况直接开始下载
        if (!essentialList.isEmpty() && model != essentialList.get(0)) {
            essentialList.add(model);
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putInt("下载进度", 102);
            data.putString("下载应用", model.getAppId());
            message.setData(data);
            handler.sendMessage(message);
            return;
        }

        essentialList.add(model);
        download();
    }

    public SelfCheckConfig getUpdateConfig() {
        return updateConfig;
    }

    /**
     * 如果仅仅只是添加到了队列，取消时则不能下载
     * 如果是在下载，取消下载
     *
     * @param model AppInfoNode
     */
    void cancelDownloadTask(AppInfoNode model) {
        // The head is the active download, so it is cancelled through NetUtil and its result
        // arrives as a progress message. A waiting entry instead gets a 103 message, which the
        // handler turns into downloadCancel and removal.
        if (essentialList.contains(model) && essentialList.indexOf(model) == 0) {
            NetUtil.getInstance().cancelCurrentTask();
        } else {
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putInt("下载进度", 103);

            // With a null model the message carries no app id, so the handler matches no node and
            // nothing is removed.
            if (model != null) {
                data.putString("下载应用", model.getAppId());
            }
            message.setData(data);
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }
}
