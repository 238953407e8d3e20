/*
 * Shows the installed versions of four face-payment components next to the newest versions
 * reported by UpdateAliManager, and lets the user download and install each one. onResume calls
 * initData, which rebuilds pathMap from external storage and the installed package list, hands it
 * to the manager and paints each row and button. A button click stores its slot in seleUpte and
 * asks the manager to check for updates; appUpdateCb then confirms with the user, drives a
 * progress dialog during the download and starts the install on a worker thread, whose result is
 * posted back to the UI thread as a dialog. A hidden pair of long presses clears the stored
 * machine id and key, deletes the machine data folder and reboots the device.
 */
package com.tallanor.bcomm.update_ali;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.update.DialogHelper;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.AliFaceVerInfo;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 阿里刷脸相关组件的更新界面
 */
public class UpdateAliActivity extends ActivityBase implements View.OnClickListener {
    private static final String TAG = "UpdateproAli";
    // ############# ############# ############# 更新 ############# ############# #############
    // 更新的提示信息
    private ProgressDialog updateProgressDialog;
    /**
     * Result dialog of the last install; it is dismissed before a new one is shown, so results do
     * not stack up.
     */
    private AlertDialog dialog;
    /**
     * Reused across installs; each result overwrites its title, message and button before a new
     * dialog is created from it.
     */
    private AlertDialog.Builder alertBuild;
    /**
     * Created once in onCreate and released in onDestroy; seleUpte tells it which slot to
     * download.
     */
    private UpdateAliManager updateMan;
    private View load;
    // ---------------------------------- 动画 ----------------------------------
    private RotateAnimation m_AnimLoad; // 动画顺时针旋转，逆时针也行
    /**
     * Name of the private preferences file that holds the one-shot reset flag stored under key.
     */
    private final String CONFIG="CONFIG";
    private SharedPreferences sp;
    /**
     * Folder under external storage that deteleFolder removes; getLocalPath turns it into an
     * absolute path.
     */
    public final String FOLDER_MACHINE_DATA = "MachineData";
    /**
     * Slot of the component the user last tapped, 1 to 4; -1 means no slot, which is set after a
     * successful install so the follow-up check only repaints the rows.
     */
    int seleUpte = -1;//pro1,2,3,4
    private boolean m_bInit = false;
    private String m_curVerCode = "";
    private String m_curVerName = ""; // 版本号字符串
    /**
     * Slot 1 holds a status message from arrDatMsg, slots 2 to 4 hold version names or
     * arrDatMsg[2] when nothing was found; the same map is handed to updateMan through setPath.
     */
    private Map<Integer, String> pathMap = new HashMap<>();// 用于保持版本号
    /**
     * Index 0 means the runtime profile must be downloaded, index 1 that it is already present,
     * index 2 is the placeholder for a missing or empty folder.
     */
    String[] arrDatMsg = {"需要下载文件", "无需下载文件", "0000",};
    /**
     * Labels for the choice list in showDialog; the chosen index lands in carme.
     */
    String[] arrCarme = {"p1摄像头", "pro摄像头", "D2摄像头",};
    private TextView ver1, ver2, ver3, ver4, btnVer1, btnVer2, btnVer3, btnVer4;
    /**
     * Latest UpdateInfo per slot, read from updateMan in initData; while it is null no row is
     * painted and check results are rejected.
     */
    private Map<Integer, UpdateInfo> map;
    /**
     * Flag that reads as true until the reset is confirmed, after which it is false, so the reset
     * can run only once per preferences file.
     */
    String key="UpdateAliActivity_cleanid";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx("onCreate: ");
        // The first entry of SCREEN_ORIENTATION means portrait; any other stored value gives
        // landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.background_update_face_ali);
        load = findViewById(R.id.update_aliface_load);
        findViewById(R.id.update_back).setOnClickListener(this);
        // The reset dialog only opens when this long press comes within 5000 ms after a long press
        // on alipay_cleanId, which stamps cleanbeforeTime; e.g. a stamp at 10000 ms and this press
        // at 13000 ms gives 3000, below the limit.
        findViewById(R.id.update_back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (System.currentTimeMillis() - cleanbeforeTime < 5000) {
                    deleteMacid();

                }
                return false;
            }
        });
        findViewById(R.id.alipay_cleanId).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                cleanbeforeTime = System.currentTimeMillis();
                return false;
            }
        });
        ver1 = findViewById(R.id.ver_1);
        ver2 = findViewById(R.id.ver_2);
        ver3 = findViewById(R.id.ver_3);
        ver4 = findViewById(R.id.ver_4);
        btnVer1 = findViewById(R.id.btn_ver1);
        btnVer2 = findViewById(R.id.btn_ver2);
        btnVer3 = findViewById(R.id.btn_ver3);
        btnVer4 = findViewById(R.id.btn_ver4);
        btnVer1.setOnClickListener(this);
        btnVer2.setOnClickListener(this);
        btnVer3.setOnClickListener(this);
        btnVer4.setOnClickListener(this);
        // The result of this first check arrives through appUpdateCb; update_pro later passes true
        // instead of false.
        if (updateMan == null) {
            updateMan = new UpdateAliManager(UpdateAliActivity.this, appUpdateCb);
        }
        updateMan.checkUpdate(false);// 检测app更新
    }
    /**
     * The flag defaults to true, so on a fresh preferences file the confirm dialog opens; once it
     * has been used only a toast appears.
     */
    private void deleteMacid(){


       // Kept in a field because the positive button of showNormalDialog writes the flag through
       // it.
       sp= getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
       boolean deleteId=sp.getBoolean(key,true);
       if(deleteId) {
           showNormalDialog();
       }else{
           TcnUtilityUI.getsToastSign(UpdateAliActivity.this,"一键重置id功能已经使用");
       }
    }
    private void showNormalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateAliActivity.this);
        builder.setTitle("机器号一键重置");
        builder.setMessage("用于出厂时重置测试机器号，请勿随意操作");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes synchronously, so the flag is stored before the folder is deleted
                // and the reboot begins.
                sp.edit().putBoolean(key, false).commit();
                deteleFolder();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Clears the stored key and machine id, deletes the machine data folder and reboots; the
     * reboot is sent whatever deleteFile returns, so a missing folder still leads to a restart.
     */
    void deteleFolder(){
        TcnShareUseData.getInstance().setAesKey("");
        TcnShareUseData.getInstance().setMachineID("");
        TcnUtilityUI.getsToastSign(UpdateAliActivity.this,"清除id成功，正在重启");
        if (deleteFile(getLocalPath(FOLDER_MACHINE_DATA))){
            sendBroadcast(new Intent("com.android.action.REBOOT"));
            SystemInfo.rebootDevice();
        }else{
            sendBroadcast(new Intent("com.android.action.REBOOT"));
            SystemInfo.rebootDevice();
        }
    }
    /**
     * Prefixes the external storage root unless the path already starts with it; null or empty
     * input is returned unchanged. E.g. "MachineData" becomes root + "/MachineData".
     */
    public String getLocalPath(String path) {
        if (path != null && path.length() >= 1) {
            String sdPath = TcnUtility.getExternalStorageDirectory();
            if (!path.startsWith(sdPath)) {
                path = sdPath + "/" + path;
            }
        }
        return path;
    }
    @Override
    public boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] filelist = file.listFiles();
            if (filelist != null && filelist.length > 0) {
                int len = filelist.length;
                for (int i = 0; i < len; i++) {
                    deleteFile(filelist[i].getAbsolutePath());
                }
            }
        }
        file.delete();
        TcnUtility.syncFlash(this);
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rows are rebuilt every time the activity comes back to the front, e.g. after an external
        // installer closes.
        load.setVisibility(View.INVISIBLE);

        initData();

    }

    /**
     * Time of the last check result handled by appUpdateCb, used to drop results that arrive less
     * than 2000 ms later.
     */
    private long beforeTime;
    /**
     * Time of the last long press on alipay_cleanId; the long press on update_back compares
     * against it.
     */
    private long cleanbeforeTime;

    /**
     * Receives check, download and install events from updateMan, and always acts on the slot
     * stored in seleUpte.
     */
    private UpdateAliManager.UpdateCallback appUpdateCb = new UpdateAliManager.UpdateCallback() {
        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) {
            long nowTime = System.currentTimeMillis();
            // A result at 1000 ms is handled; the next one at 2500 ms gives 1500, below 2000, and
            // is dropped.
            if (nowTime - beforeTime < 2000) return;
            beforeTime = System.currentTimeMillis();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted hasUpdate: " + hasUpdate);
            if (map == null) {
                toast("没有更新数据 map == null");
                return;
            }
            // Rows are refreshed first so the screen matches the data the manager just fetched.
            initData();
            // The latest info for the chosen slot; with none there is nothing to offer and the
            // callback ends silently.
            final UpdateInfo info = getUpdateInfo(seleUpte);
            if (info == null)
                return;

            if (hasUpdate || (info != null)) {// 检查到更新
                if (m_curVerName.equals(info.getVersionName())) {
                    toast(getString(R.string.background_tip_latest_version));
                    return;
                }
            } else {// 没有检查到更新
                toast(getString(R.string.background_tip_cannot_connect_server));
                return;
            }
            // The confirm dialog only appears when the manager reports an update; accepting it
            // opens a 0 to 100 progress dialog before the download starts, so early progress
            // events have somewhere to go.
            if (hasUpdate) {
                DialogHelper.Confirm(UpdateAliActivity.this, getText(R.string.background_dialog_update_title),
                        getText(R.string.background_dialog_update_msg) + info.getVersionName()
                                + getText(R.string.background_dialog_update_msg2),
                        getText(R.string.background_dialog_update_btnupdate), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted which: " + which);
                                updateProgressDialog = new ProgressDialog(UpdateAliActivity.this);
                                updateProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
                                updateProgressDialog.setIndeterminate(false);
                                updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                updateProgressDialog.setMax(100);
                                updateProgressDialog.setProgress(0);
                                updateProgressDialog.show();
                                updateMan.downloadPackage(seleUpte);
                                //下载新版本
                            }
                        }, getText(R.string.background_dialog_update_btnnext), null);
            }
        }

        // Progress arriving after the dialog was dismissed, or before it exists, is ignored.
        @Override
        public void downloadProgressChanged(int progress) {
            // 下载进度监听
            if ((updateProgressDialog != null) && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(progress);
            }
        }

        @Override
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted sucess: " + sucess + " errorMsg: " + errorMsg);
            // 关闭对话框
            if ((updateProgressDialog != null) && updateProgressDialog.isShowing()) {// 下载进度框
                updateProgressDialog.dismiss();
            }

            // On success the slot's button shows the normal drawable again. Slot 1 is a data file
            // and gets no install step; the other slots install on a new thread so the UI thread
            // is not blocked, with the result returned through downloadInstall.
            if (sucess) {
                setBtnBack(true, seleUpte);
                if (seleUpte != 1) {

                    final Runnable install = new Runnable() {
                        @Override
                        public void run() {
                            updateMan.update();
                        }
                    };
                    new Thread(install).start();
                }

            } else {
                // On failure the user can retry the same slot, which restarts the download with
                // the seleUpte of that moment.
                DialogHelper.Confirm(UpdateAliActivity.this, R.string.background_dialog_error_title,
                        R.string.background_dialog_downfailed_msg, R.string.background_dialog_downfailed_btnnext, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted to downloadPackage which: " + which);
                                updateMan.downloadPackage(seleUpte);
                            }
                        }, R.string.background_dialog_downfailed_btnnext, null);
            }
        }

        @Override
        public void downloadCanceled() {
        }

        // This may arrive on the worker thread that runs update, so showNormalDialog moves the UI
        // work onto the main thread.
        @Override
        public void downloadInstall(Boolean sucess, String msg) {
            showNormalDialog(sucess,msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pathMap.clear();
        pathMap = null;
        alertBuild = null;
        dialog = null;
        if (updateProgressDialog != null) {
            updateProgressDialog = null;
            updateProgressDialog = null;
        }
        if (updateMan != null) {
            // deInitialize runs before cancelDownload; afterwards the manager is dropped so no
            // further calls reach it from here.
            updateMan.deInitialize();
            updateMan.cancelDownload();
            updateMan = null;
        }

        if (load != null) {
            load.clearAnimation();
            m_AnimLoad = null;
            load = null;
        }
        m_curVerCode = null;
        m_curVerName = null;
        updateMan = null;
    }

    /**
     * Builds the animation once, turning one full circle around the view's centre every 1500 ms at
     * constant speed and repeating without end, then shows the load view and attaches it.
     */
    void startAnim() {
        if (m_AnimLoad == null) {
            m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 动画顺时针旋转，逆时针也行
            m_AnimLoad.setDuration(1500);// 动画时间，单位毫秒
            m_AnimLoad.setRepeatCount(Animation.INFINITE); // 无限循环
            m_AnimLoad.setRepeatMode(Animation.RESTART); // 重新开始
            m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME); // 开始时间
            LinearInterpolator lin = new LinearInterpolator(); // Interpolator
            // 为线性匀速变化 （Accelerate加速，Decelerate减速）
            m_AnimLoad.setInterpolator(lin);
        }
        if (load != null) {
            load.setVisibility(View.VISIBLE);
            // 启动动画ma对应开始运行
            load.setAnimation(m_AnimLoad);
        }
    }

    /**
     * A check is only requested while the network is up; otherwise the user gets a toast and
     * seleUpte stays set for the next attempt.
     */
    public void update_pro() {
        if (!TcnBoardIF.getInstance().isNetConnected()) {
            toast(getString(R.string.background_tip_check_network));

        } else {
            updateMan.checkUpdate(true);
        }
    }

    /**
     * dealMap must run first so pathMap is filled and passed to the manager before the latest data
     * is read; rows are painted only once map exists.
     */
    private void initData() {
        dealMap();

        if (updateMan != null) {
            map = updateMan.getMap();
        }

        if (map != null) {
            setText(ver1, 1);
            setText(ver2, 2);
            setText(ver3, 3);
            setText(ver4, 4);
        }

    }

    /**
     * true selects ui_base_button_selector_back, false selects update_ali_face_orgea; any slot
     * outside 1 to 4, such as -1, changes no button.
     */
    void setBtnBack(boolean back, int i) {
        int id = R.drawable.ui_base_button_selector_back;
        if (!back) {
            id = R.drawable.update_ali_face_orgea;
        }
        switch (i) {
            case 1:
                btnVer1.setBackgroundResource(id);
                break;
            case 2:
                btnVer2.setBackgroundResource(id);
                break;
            case 3:
                btnVer3.setBackgroundResource(id);
                break;
            case 4:
                btnVer4.setBackgroundResource(id);
                break;
        }
    }

    void setText(TextView tv, int i) {
        // The current value is read before getUpdateInfo, because for slot 4 that call overwrites
        // the entry with "pro".
        String cur = pathMap.get(i);
        UpdateInfo updateInfo = getUpdateInfo(i);
        if (updateInfo == null) return;
        // Slot 1 shows a status message instead of a version: the arrDatMsg[0] message selects the
        // update_ali_face_orgea drawable, and any other message selects the back drawable.
        if (i == 1) {
            if (cur.equals(arrDatMsg[0]))
                setBtnBack(false, i);
            else setBtnBack(true, i);
            tv.setText(cur + "   " + updateInfo.getVersionName());
            return;
        }
        if (updateInfo == null || tv == null) return;


        // Missing data or a newer latest version selects the update_ali_face_orgea drawable; e.g.
        // current "1.2.0" with latest "1.2.0" matches contains and selects the back drawable,
        // while current "1.1.0" falls through to comperVer.
        if (TextUtils.isEmpty(cur) || TextUtils.isEmpty(updateInfo.getVersionName())) {
            setBtnBack(false, i);
        } else if (cur.contains(updateInfo.getVersionName())) {
            setBtnBack(true, i);
        } else if (TcnUtility.comperVer(cur, updateInfo.getVersionName())) {
            // 新版本比旧版本高 true
            setBtnBack(false, i);
        } else {
            setBtnBack(true, i);
        }


        tv.setText("当前版本：" + cur + "\n最新版本：" + updateInfo.getVersionName());
    }

    /**
     * Returns the latest info for slot k from map, which must be non-null. For slot 4 it also
     * stores "pro" in pathMap, replacing the value from getFaceVersionName until the next dealMap.
     */
    UpdateInfo getUpdateInfo(int k) {

        logx("getUpdateInfo: " + pathMap.get(k));
        if (k == 4) {
            UpdateInfo updateInfo = map.get(k);
            pathMap.put(4, "pro");
            return updateInfo;
        } else {
            return map.get(k);
        }
    }

    /**
     * Each version button stores its slot in seleUpte before anything else, because the callbacks
     * read it later.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.update_back) {
            finish();
        } else if (id == R.id.btn_ver1) {
            seleUpte = 1;
            try {
                // If the runtime profile is already on external storage, slot 1 only shows a toast
                // and no check is made; any exception here is swallowed.
                String path = getSDPath() + "/alipay/iotsdk/runtime/profile.dat";
                File f = new File(path);
                if (f.exists())
                    TcnUtilityUI.getsToastSign(UpdateAliActivity.this, "下载成功");
                else update_pro();
            } catch (Exception e) {
            }
        } else if (id == R.id.btn_ver2) {
            seleUpte = 2;
            update_pro();
        } else if (id == R.id.btn_ver3) {
            seleUpte = 3;
            update_pro();
        } else if (id == R.id.btn_ver4) {
            seleUpte = 4;
            // When slot 4 holds the placeholder, the camera chooser opens first and its confirm
            // button starts the check.
            if (arrDatMsg[2].equals(pathMap.get(4))) {
                showDialog();
            } else
                update_pro();
        }
    }

    /**
     * Slot 1 comes from the runtime folder and slots 2 to 4 from getFaceVersionName; the filled
     * map is then shared with the manager.
     */
    void dealMap() {
        pathMap.put(1, getpath("/alipay/iotsdk/runtime"));
        getFaceVersionName(this);
        if (updateMan != null) {
            updateMan.setPath(pathMap);
        }
    }

    /**
     * Reads versions from verInfo.txt as JSON first, then lets installed packages with the three
     * matched names override them. Index 0 holds the camera name, which is not stored in pathMap.
     * On any exception slot 4 falls back to the apk name found in /ali/IoTAstra and slots 2 and 3
     * keep their earlier values.
     */
    public void getFaceVersionName(Context context) {
        String[] versionNames = new String[4];
        try {
            String loadPath = TcnUtility.getExternalStorageDirectory() + "/ali/loTFile";
            String fileInfo = TcnUtility.readFileLineUseful(loadPath, "verInfo.txt");
            if (!TextUtils.isEmpty(fileInfo)) {
                AliFaceVerInfo aliFaceVerInfo = new Gson().fromJson(fileInfo, AliFaceVerInfo.class);
                if (aliFaceVerInfo != null) {
                    versionNames[0] = aliFaceVerInfo.getCameraName();
                    versionNames[1] = aliFaceVerInfo.getSmileVersion();
                    versionNames[2] = aliFaceVerInfo.getLotMasterVersion();
                    versionNames[3] = aliFaceVerInfo.getLotServiceVersion();
                }
            }
            if (context != null) {
                List<PackageInfo> list = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (int i = 0; i < list.size(); i++) {
                    PackageInfo info = list.get(i);
                    switch (info.packageName) {
                        case "com.alipay.zoloz.smile":
                            versionNames[1] = info.versionName;
                            break;
                        case "com.alipay.iot.master":
                            versionNames[2] = info.versionName;
                            break;
                        case "com.alipay.iot.service":
                            versionNames[3] = info.versionName;
                            break;
                        default:
                            break;
                    }
                }
            }
            // Index 2 goes to slot 2, index 3 to slot 3 and index 1 to slot 4, matching the
            // package order of the switch above.
            pathMap.put(2, versionNames[2]);
            pathMap.put(3, versionNames[3]);
            pathMap.put(4, versionNames[1]);
        } catch (Exception e) {
            pathMap.put(4, getpath("/ali/IoTAstra"));
            e.printStackTrace();
        }


    }

    /**
     * Turns a folder under external storage into a status or version string. A missing path is
     * created and gives the placeholder; the runtime folder gives a message about profile.dat; any
     * other folder gives the name of its first apk.
     */
    String getpath(String loadPath) {
        String path;
        path = getSDPath() + loadPath;
        File file = new File(path);
        logx("getpath: " + path);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            logx("getpath: " + mkdirs);
            return arrDatMsg[2];
        } else if (file.isDirectory()) {
            if ("/alipay/iotsdk/runtime".equals(loadPath)) {
                File flie = new File(getSDPath() + loadPath + "/profile.dat");
                if (flie.exists())
                    return arrDatMsg[1];
                else return arrDatMsg[0];
            }
            // 遍历目录下的文件，取第一个apk的文件名作为版本号，其余apk删除
            File[] listFiles = file.listFiles();
            String content = "";
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    path = listFiles[i].getAbsolutePath();
                    if (path.endsWith(".apk")) {
                        if (TextUtils.isEmpty(content)) {
                            String name = listFiles[i].getName();
                            // Cuts the ".apk" suffix and then a leading "hua"; e.g. "hua2.3.1.apk"
                            // gives "2.3.1", while a bare "hua" is kept because it is not longer
                            // than 3.
                            content = name.substring(0, name.length() - 4);
                            if (content.startsWith("hua") && content.length() > 3)
                                content = content.substring(3, content.length());
                        } else listFiles[i].delete();
                    }
                }
            }

            if (TextUtils.isEmpty(content))
                return arrDatMsg[2];
            else return content;

        } else {
            // The path exists but is not a folder; the placeholder is returned whatever mkdirs
            // reports.
            boolean mkdirs = file.mkdirs();
            logx("getpath: " + mkdirs);

            return arrDatMsg[2];
        }
    }

    public String getSDPath() {
        return TcnUtility.getExternalStorageDirectory();
    }

    void toast(String content) {
        TcnUtilityUI.getToast(UpdateAliActivity.this, content);
    }

    void logx(String msg) {
        TcnBoardIF.getInstance().LoggerDebug("UpdateAliActivity", msg);
    }

    /**
     * Index into arrCarme picked in showDialog; it is reset to 0 each time the dialog opens.
     */
    int carme; // 选择摄像头

    /**
     * Confirm starts update_pro for slot 4 whichever item is selected; the selection only updates
     * carme.
     */
    void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择摄像头:");
        carme = 0;
        builder.setSingleChoiceItems(arrCarme, carme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logx("onClick: " + which);
                carme = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                update_pro();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Posted through load so the dialog work runs on the main thread even when called from the
     * install thread; when load is null nothing is shown. The spinner is stopped and any earlier
     * result dialog is closed before the new one opens.
     */
    private void showNormalDialog(boolean sucess,String msg) {
        if (load!= null)
        load.post(new Runnable() {
            @Override
            public void run() {
                load.clearAnimation();
                load.setVisibility(View.INVISIBLE);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (alertBuild == null)
                    alertBuild = new AlertDialog.Builder(UpdateAliActivity.this);
                if(sucess){
                    alertBuild.setTitle("安装成功");
                    // seleUpte is reset before the new check so its callback repaints every row
                    // without offering another download.
                    seleUpte=-1;
                    update_pro();
                }
                else{
                    alertBuild.setTitle("安装失败");

                }
                alertBuild.setMessage(msg);
                alertBuild.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = alertBuild.create();

                dialog.show();
            }
        });
    }
}
