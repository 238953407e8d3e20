/*
 * Builds the skin-management screen on MainAct: it lists skins in a RecyclerView through
 * SkinAdapter and lets the user launch the configured skin app, exit, or open a background screen.
 * Server checks run FTPUtils.checkFtpConfig on a new thread, and the results come back as vend
 * events to VendListener. Event 2108 shows a waiting dialog. Event 2106 parses data.json into
 * skinBeans and marks which skins are already on disk. Event 2107 reports a failure and, for a
 * failed config download, lists local APKs instead. onCreate must run before onResume, because the
 * listener, dialogs and adapter all use the views and the activity it sets up.
 */
package com.tallanor.vending.shopping;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.SkinBean;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.DeleteSkinDialog;
import com.tallanor.vending.dialog.DownSkinDialog;
import com.tallanor.vending.dialog.InputSkinDialog;
import com.tallanor.vending.dialog.InstallSkinDialog;
import com.tallanor.vending.dialog.SettingSkinDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.shopping.adapter.SkinAdapter;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.vending.util.FTPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopUITypeSkin extends ShopUIBase implements View.OnClickListener, SkinAdapter.OnItemClick {
    private static final String TAG = "ShopUITypeSkin";
    private TextView inVendingApp;
    private TextView exitApp;
    private TextView inBackground;
    private TextView versionText;
    private OutDialog outDialog;

    /**
     * Registered in onResume and unregistered in onPause, so vend events reach this screen only
     * while it is in the foreground.
     */
    private VendListener m_vendListener = new VendListener();
    DialogSetDeviceInfo m_DialogSetDeviceInfo;


    /**
     * 皮肤下载地址
     */
    public static String SkinDir = TcnShareUseData.getInstance().getSkinAppFtpServer();
    private RecyclerView skinRecyclerView;
    /**
     * Holds the "num" string of the last parsed data.json.
     */
    private String num;

    /**
     * Filled by parseDataJson and handed to the adapter after each successful parse.
     */
    private List<SkinBean> skinBeans = new ArrayList<>();
    /**
     * Empty list given to the adapter when it is built; later rows arrive only through
     * refreshData.
     */
    private List<SkinBean> pathData = new ArrayList<>();
    private SkinAdapter skinAdapter;


    /**
     * Lazily created single instance; getInstance is synchronized so two threads calling it first
     * still get the same object.
     */
    private static ShopUITypeSkin m_Instance;

    public static synchronized ShopUITypeSkin getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeSkin();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct vendingMain) {
        super.onCreate(vendingMain);
        UICommon.getInstance().init(vendingMain.getApplication(), vendingMain);

        vendingMain.setContentView(R.layout.activity_main_skin);
        inVendingApp = (TextView) m_MainActivity.findViewById(R.id.inVendingApp);
        inVendingApp.setOnClickListener(this);

        exitApp = (TextView) m_MainActivity.findViewById(R.id.exitApp);
        exitApp.setOnClickListener(this);

        inBackground = (TextView) m_MainActivity.findViewById(R.id.inBackground);
        inBackground.setOnClickListener(this);

        versionText = (TextView) m_MainActivity.findViewById(R.id.version);
        skinRecyclerView = (RecyclerView) m_MainActivity.findViewById(R.id.skinRecyclerView);

        initAdapter();
        // Created here but not shown; onPause drops it and event 2108 replaces it with a fresh one
        // before showing.
        outDialog = new OutDialog(m_MainActivity, "", "请稍后");

        m_MainActivity.findViewById(R.id.version).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press toggles the server directory between "skin" and "testSkin". Any other
                // value is left as it is but is still saved and refetched. For example, "skin"
                // becomes "testSkin", is stored in TcnShareUseData, and a new config check starts.
                if (SkinDir.equals("skin")) {
                    SkinDir = "testSkin";
                } else if (SkinDir.equals("testSkin")) {
                    SkinDir = "skin";
                }
                TcnShareUseData.getInstance().setSkinAppFtpServer(SkinDir);
                // The FTP check runs on its own thread so the click handler returns at once; its
                // outcome arrives later as a vend event.
                new Thread(runnableFtp).start();
                return false;
            }
        });
        m_MainActivity.findViewById(R.id.upDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(runnableFtp).start();
            }
        });
        m_MainActivity.findViewById(R.id.setFtPServer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputSkinDialog(vendingMain).show();
            }
        });

        // Only the server directory is known at this point; parseDataJson later replaces this text
        // with the version, directory and current skin.
        versionText.setText(m_MainActivity.getResources().getString(R.string.skin_server_address) + SkinDir);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        skinAdapter = new SkinAdapter(m_MainActivity, pathData, this);
        skinRecyclerView.setLayoutManager(new LinearLayoutManager(m_MainActivity));
        skinRecyclerView.setAdapter(skinAdapter);
    }

    private Runnable runnableFtp = new Runnable() {
        @Override
        public void run() {
            FTPUtils.checkFtpConfig();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // With the quick setup guide off, every resume resets the skin package to
        // "com.tallanor.tcnstand" and tries to launch it. A successful launch finishes this activity,
        // but the listener below is still registered first.
        if (!TcnShareUseData.getInstance().isQuickSetupGuideOpen()){
            TcnShareUseData.getInstance().setSkinAppPackName("com.tallanor.tcnstand");
            TcnVendIF.getInstance().LoggerInfo(TAG, "启动插件");
            startVendingApp();
        }
        // Registration comes after the launch attempt, so it still happens when the launch fails
        // and this screen stays open.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        showQuickSetupGuide();
    }

    @Override
    public void showQuickSetupGuide() {
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            if (m_DialogSetDeviceInfo == null) {
                m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
            }
            m_DialogSetDeviceInfo.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (outDialog != null) {
            outDialog.dismiss();
            outDialog = null;
        }
        // After this point events are not delivered, so a 2106 or 2107 arriving while paused
        // updates nothing here.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * 解析data.json中的数据
     */
    private void parseDataJson() {
        //文件路径
        String internalPath = Utils.getExternalStorageDirectory();
        if (null == internalPath) {
            return;
        }
        // data.json is read from the external storage root joined with ProjectLog.dataJson; if the
        // root is null, the method returns before touching the list.
        String filePath = internalPath + ProjectLog.dataJson;
        //读取数据到str中
        String str = FileIOUtils.readFile2String(filePath);

        try {
            // Cleared first so a repeated parse does not duplicate rows. A failure later in the
            // try leaves a partly filled list, and the catch shows a toast asking for a manual
            // refresh.
            skinBeans.clear();
            JSONObject jsonObject = new JSONObject(str);
            num = jsonObject.optString("num");
            final String version = jsonObject.optString("version");
            String remotePackageName = jsonObject.optString("packageName");
            // The package name from data.json overwrites the stored skin package. The APK filter
            // below and startVendingApp both read that stored value.
            TcnShareUseData.getInstance().setSkinAppPackName(remotePackageName);

            // optJSONArray yields null when "skinList" is absent, and the length call then throws
            // into the catch below.
            JSONArray skinList = jsonObject.optJSONArray("skinList");
            for (int i = 0; i < skinList.length(); i++) {
                //解析data.json中skinList所需数据
                JSONObject skinItem = skinList.getJSONObject(i);
                SkinBean skinBean = new SkinBean();
                // ".apk" is appended so the name can be matched against file paths; "blue" becomes
                // "blue.apk".
                skinBean.setApkName(skinItem.optString("apkName") + ".apk");
                skinBean.setName(skinItem.optString("Name"));
                skinBean.setSize(skinItem.optString("size"));
                skinBean.setRemoteApkVersion(skinItem.optString("remoteApkVersion"));
                skinBean.setSkinDir(skinItem.optString("skinDir"));

                //添加
                skinItem.optJSONArray("skins");
                skinBeans.add(skinBean);
            }
            String mstrScanPath = internalPath;
            mstrScanPath += ProjectLog.m_strAdvertPath;

            FileUtils.createOrExistsDir(mstrScanPath);
            //扫描目录下的apk文件，只保留皮肤包名对应的apk
            List<String> lists = ProjectLog.getApkPathFromUDisk(mstrScanPath);
            // Keeps only the scanned APKs whose package equals the skin package just stored.
            List<String> list = new ArrayList<>();
            TcnVendIF.getInstance().LoggerInfo(TAG, "皮肤包名：" + TcnShareUseData.getInstance().getSkinAppPackName());
            for (String s : lists) {
                String p = ProjectLog.getPackageFromAPK(m_MainActivity, s);
                if (p.equals(TcnShareUseData.getInstance().getSkinAppPackName())) {
                    list.add(s);
                }
            }
            //过滤
            for (SkinBean bean : skinBeans) {
                String apkName = bean.getApkName();
                for (String s : list) {
                    // This is a substring test on the full path: the first path containing, for
                    // example, "blue.apk" is taken and the inner loop stops. Beans with no match
                    // keep their default local version and "has" state.
                    if (s.contains(apkName)) {
                        String packageFromAPK = ProjectLog.getPackageFromAPKVersion(m_MainActivity, s);
                        // The local version read from the APK file is kept next to the remote
                        // version from data.json on the same bean.
                        bean.setLocalApkVersion(packageFromAPK);
                        bean.setHas(true);
                        Log.e(TAG, "s1 ==" + bean.getLocalApkVersion() + " s2==" + bean.getRemoteApkVersion());
                        break;
                    }
                }
            }
            // Adapter and text changes are posted to the main thread, since this method runs on
            // whatever thread delivered event 2106.
            m_MainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    skinAdapter.refreshData(skinBeans);
                    versionText.setText("当前版本:" + version
                            + " 服务器地址:" + SkinDir + " 当前使用皮肤:" + TcnShareUseData.getInstance().getSkinUseApkName());
                }
            });

        } catch (Exception e) {
            TcnUtilityUI.getToast(m_MainActivity, "文件获取异常，请手动刷新");
            TcnVendIF.getInstance().LoggerInfo(TAG, "服务器文件解析异常 " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 扫描本地已下载的皮肤apk
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scanApkPath();
        }
    };

    /**
     * Fallback after a failed config download. It lists each local APK of the stored skin package
     * as a "本地皮肤" row with only its file name set, with no versions. It hands the adapter a new
     * list rather than skinBeans.
     */
    private void scanApkPath() {
        String internalPath = Utils.getExternalStorageDirectory();
        if (null == internalPath) {
            return;
        }
        String destPath = internalPath + ProjectLog.m_strAdvertPath;
        FileUtils.createOrExistsDir(destPath);
        List<String> lists = ProjectLog.getApkPathFromUDisk(destPath);
        List<SkinBean> list = new ArrayList<>();
        for (String s : lists) {
            String p = ProjectLog.getPackageFromAPK(m_MainActivity, s);
            if (p.equals(TcnShareUseData.getInstance().getSkinAppPackName())) {
                SkinBean bean = new SkinBean();
                bean.setHas(true);
                bean.setName("本地皮肤");
                // Keeps only the file name: "a/b/blue.apk" becomes "blue.apk", the same form
                // parseDataJson builds from apkName.
                bean.setApkName(s.substring(s.lastIndexOf("/") + 1));
                list.add(bean);
            }
        }

        m_MainActivity.runOnUiThread(() -> skinAdapter.refreshData(list));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inVendingApp:
                startVendingApp();
                break;
            case R.id.exitApp:
                m_MainActivity.finish();
                break;
            case R.id.inBackground:
                AppToComControl.getInstance().sendMessage(205, -1, -1, null);
                break;
        }
    }

    /**
     * 启动售卖主页
     */
    private void startVendingApp() {
        try {
            // The intent comes from the stored skin package. finish is reached only if
            // startActivity returns normally; any exception keeps this screen open and shows a
            // toast.
            Intent intent = m_MainActivity.getPackageManager().getLaunchIntentForPackage(TcnShareUseData.getInstance().getSkinAppPackName());
            m_MainActivity.startActivity(intent);
            m_MainActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.skin_no_app_or_skin_error));
        }

    }

    @Override
    public void clickItem(SkinBean skinBean, int type) {
        // Type codes from the adapter: 1 download, 0 delete, 2 install, 3 settings; any other
        // value does nothing.
        if (type == 1) {
            new DownSkinDialog(m_MainActivity, skinBean).show();
        } else if (type == 0) {
            new DeleteSkinDialog(m_MainActivity, skinBean).show();//删除
        } else if (type == 2) {
            //安装
            //文件路径
            String internalPath = Utils.getExternalStorageDirectory();
            if (null == internalPath) {
                return;
            }
            // The install path is built from the same directory that parseDataJson and scanApkPath
            // scan, plus the bean's file name.
            String destPath = internalPath + ProjectLog.m_strAdvertPath + "/" + skinBean.getApkName();
            new InstallSkinDialog(m_MainActivity, destPath, skinBean.getName()).show();
        } else if (type == 3) {
            //设置
            new SettingSkinDialog(m_MainActivity, skinBean).show();
        }
    }

    /**
     * 监听插件回调
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        public void VendEvent(VendEventInfo event) {
            switch (event.m_iEventID) {
                // Any dialog already open is dismissed before the new one replaces it, so dialogs
                // do not stack.
                case 2108:
                    //显示等待对话框
                    if (outDialog != null) {
                        outDialog.dismiss();
                    }
                    outDialog = new OutDialog(m_MainActivity, "", "请稍后");
                    // The wait dialog is given a show time of 120; it is also dismissed when event
                    // 2107 or 2106 arrives.
                    outDialog.setShowTime(120);
                    outDialog.show();
                    break;
                case 2107:

                    // lParam1 1 is a config download failure: toast plus a scan of local APKs.
                    // lParam1 2 is an APK download failure: toast only. In every case the dialog
                    // is dismissed.
                    if (event.m_lParam1 == 1) {
                        TcnUtilityUI.getToast(m_MainActivity, "config down fail: " + event.m_lParam4);
                        //扫描本地皮肤安装包
                        ExecutorManager.getInstance().execute(runnable);
                    } else if (event.m_lParam1 == 2) {
                        TcnUtilityUI.getToast(m_MainActivity, "APK down fail: " + event.m_lParam4);
                    }
                    if (outDialog != null) {
                        outDialog.dismiss();
                    }
                    break;
                case 2106:
                    // Parsing and file reads run on the thread that delivers this event, before
                    // the wait dialog is dismissed.
                    parseDataJson();
                    if (outDialog != null) {
                        outDialog.dismiss();
                    }
                    break;
            }
        }
    }

}
