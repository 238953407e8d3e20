/*
 * Builds a list of skin apps from a JSON file on external storage and lets the user launch one,
 * download its APK or install the local copy. parseDataJson reads the skinList entries and matches
 * each against APK files in the advert folder. Where a match is found and the configured skin
 * package is installed, it compares remote and local versions, then hands the list to the adapter
 * on the UI thread. It is re-run when the install dialog is dismissed and when board events arrive
 * through a listener registered only between onResume and onPause. Installation tries several
 * board-specific routes in a fixed order, ending with a root pm install that falls back to a
 * broadcast.
 */
package com.tallanor.bcomm;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.tallanor.bcomm.Util.FTPUtils;
import com.tallanor.bcomm.adapter.CustomGridLayout;
import com.tallanor.bcomm.adapter.SkinAdapter;
import com.tallanor.bcomm.adapter.SpacesItemDecoration;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.SkinBean;
import com.tallanor.tools.utils.AliNewAndroidSDK;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackGroundAppListActivity extends ActivityBase implements SkinAdapter.OnItemClick {
    private static final String TAG = "BackGroundAppListActivity";
    private SkinAdapter adapter;
    /**
     * Cleared and refilled by every parseDataJson run, then handed to the adapter; pathData is
     * only the empty list the adapter starts with.
     */
    private List<SkinBean> skinBeans = new ArrayList<>();
    private List<SkinBean> pathData = new ArrayList<>();
    RecyclerView recyclerView;

    private String num;
    /**
     * Shared by clickItem and VendListener; each new dialog replaces the reference, so dismiss
     * only reaches the most recent one.
     */
    private OutDialog outDialog;
    /**
     * A single instance, so onPause unregisters the same object that onResume registered.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_ground_app_list);
        findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Must follow the recyclerView lookup because initData attaches the adapter to it; the
        // parse runs synchronously, so the logged size is already final.
        initData();
        TcnBoardIF.getInstance().LoggerDebug(TAG,"---->" + skinBeans.size());

        findViewById(R.id.skin_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVendingApp();
            }
        });
    }

    private void initData() {
        adapter = new SkinAdapter(this, pathData, this);
        // Two columns with a spacing of 10 between items.
        CustomGridLayout layoutManager = new CustomGridLayout(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
        parseDataJson();
    }

    private void parseDataJson() {
        String sSdPath = Utils.getExternalStorageDirectory();
        // Without a storage path the method returns early, and the list and adapter keep whatever
        // they held before.
        if (sSdPath == null) {
            return;
        }

        String dataJsonPath1 = sSdPath + ProjectLog.dataJson;
        String readFile2String = FileIOUtils.readFile2String(dataJsonPath1);
        Log.d("print", "skin json " + readFile2String);
        try {
            JSONObject jsonObject = null;
            JSONArray imageArray;
            skinBeans.clear();

            // A missing or malformed file makes this constructor throw, which the catch below only
            // logs, leaving the list unrefreshed.
            JSONObject object = new JSONObject(readFile2String);
            // optJSONArray gives null when the key is absent, so length() then throws into the
            // same catch after skinBeans has already been cleared.
            imageArray = object.optJSONArray("skinList");

            int length = imageArray.length();
            for (int i = 0; i < length; i++) {
                jsonObject = imageArray.getJSONObject(i);
                SkinBean skinBean = new SkinBean();
                skinBean.setId(jsonObject.optString("skinId", ""));
                skinBean.setPackageName(jsonObject.optString("packageName", ""));
                // The suffix is always appended, e.g. "skinA" becomes "skinA.apk", and a missing
                // key yields ".apk".
                skinBean.setApkName(jsonObject.optString("apkName") + ".apk");
                skinBean.setName(jsonObject.optString("Name"));
                skinBean.setImageUrl(jsonObject.optString("skinImageUrl", ""));
                skinBean.setSize(jsonObject.optString("size"));
                skinBean.setRemoteApkVersion(jsonObject.optString("remoteApkVersion"));
                skinBean.setSkinDir(jsonObject.optString("skinDir"));
                jsonObject.optJSONArray("skins");
                skinBeans.add(skinBean);
            }

            String pathString = sSdPath + ProjectLog.m_strAdvertPath;
            FileUtils.createOrExistsDir(pathString);
            List<String> fileName = ProjectLog.getApkPathFromUDisk(pathString);
            for (SkinBean skinBean : skinBeans) {
                String remoteApkVersion = skinBean.getRemoteApkVersion();
                for (String path : fileName) {
                    // Plain substring test, so the first file whose path contains the version
                    // string wins and break stops the search; an empty version string matches
                    // every path.
                    if (path.contains(remoteApkVersion)) {
                        String packageFromAPKVersion = ProjectLog.getPackageFromAPKVersion(this, path);
                        skinBean.setLocalApkVersion(packageFromAPKVersion);
                        skinBean.setHas(true);
                        break;
                    } else {
                        skinBean.setHas(false);
                    }
                }
            }

            // Versions are compared only for skins with a local file and only when the configured
            // skin package is installed; otherwise isInstall2Version is left untouched.
            for (SkinBean skinBean : skinBeans) {
                if (skinBean.isHas()) {
                    if (ProjectLog.isAppInstalled(TcnShareUseData.getInstance().getSkinAppPackName(),this)) {
                        if (skinBean.getRemoteApkVersion().equals(skinBean.getLocalApkVersion())) {
                            skinBean.setIsInstall2Version(true);
                        } else {
                            skinBean.setIsInstall2Version(false);
                        }
                    }
                }
            }

            // Posted to the UI thread because parseDataJson is also called from board event
            // callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshData(skinBeans);
                }
            });
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"----> error " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void clickItem(SkinBean path, int position) {
        TcnBoardIF.getInstance().LoggerDebug(TAG," clickItem ---->" + position + " path "+  path.toString());
        // The adapter position, not the skin data, picks the action: 0 launches, 1 installs, 2
        // downloads, and other positions do nothing.
        if (position == 0) {
            startVendingApp();
        } else if (position == 2) {
            // Uses the same remote version plus ".apk" name that the install branch below builds
            // its path from.
            FTPUtils.downSkinApk(path.getRemoteApkVersion() + ".apk");
        } else if (position == 1) {
            outDialog = new OutDialog(this, "", "请稍等");
            outDialog.setShowTime(5);
            // When the dialog closes the list is parsed again, so the entries reflect the install
            // result.
            outDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialogInterface) {
                    parseDataJson();
                }
            });
            outDialog.show();
            String sSdPath = Utils.getExternalStorageDirectory() + ProjectLog.m_strAdvertPath;
            // For example a remote version "skinA_2" gives the storage path, then the advert path,
            // then "/skinA_2.apk".
            installAppSlient(this, sSdPath + "/" + path.getRemoteApkVersion() + ".apk");
        }
    }

    /**
     * 安装APK
     */
    private void installAppSlient(Context ctxt, String apkName)
    {
        // Checked in order: new SDK, then signed build, each returning at once; the two board
        // checks below do not return, so flow continues to the platform test and the root install.
        if(TcnShareUseData.getInstance().isNewAiliAndroid()){
            AliNewAndroidSDK.getInstance().installApk(apkName);
            return;
        }

        if (TcnShareUseData.getInstance().isSignatureApk()) {
            //系统签名的应用，直接用 pm 安装
            installWXRYD(apkName);
            return;
        }

        if (TcnUtility.isAndroidBoardQiay3288()) {
            TcnUtility.installQiaYouApk(ctxt, apkName);
        }
        if(TcnUtility.isAndroidBoardLeiXian()){
            TcnUtility.installSlinetLeiXian(ctxt,apkName);
        }
        // Requires an exact match of the platform property line; on a match the broadcast route is
        // used and the root install is skipped.
        if (TcnUtility.getPlatform().equals("[ro.board.platform]: [imx6]")) {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"apkName--D" + apkName);
            installSlientSuYht(ctxt, apkName);
            return;
        }

        // The APK is deleted only after the root install reports success; on failure the broadcast
        // route is tried with the same file.
        boolean saveInstallApk = installSlientSuRyd(apkName);  //静默安装
        if (saveInstallApk) {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"apkName--b" + apkName);
            TcnUtility.deleteApk(apkName);
        } else {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"apkName--C" + apkName);
            installSlientSuYht(ctxt, apkName);
        }
    }


    public void installWXRYD(String apkName) {
        // Runs pm directly without su, so it depends on the app's own signature permissions; the
        // output is only logged.
        String install = execCommand("pm","install","-r",TcnUtility.getInstallApkPath(apkName));
        TcnBoardIF.getInstance().LoggerDebug(TAG,"installWXRYD: " + install);
    }

    /**
     * Reads stderr to its end before stdout and returns both concatenated as one string; an
     * IOException returns its message instead.
     */
    public static String execCommand(String... command) {
        String result;
        try {
            Process process = new ProcessBuilder().command(command).start();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int read = 0;
            InputStream errIs = process.getErrorStream();
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            InputStream inIs = process.getInputStream();
            while ((read = inIs.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            result = new String(data);
            if (inIs != null) {
                inIs.close();
            }
            if (errIs != null) {
                errIs.close();
            }
            process.destroy();
        } catch (IOException e) {
            TcnBoardIF.getInstance().LoggerDebug(TAG,e.getLocalizedMessage());
            result = e.getMessage();
        }
        return result;
    }


    /**
     * Returns true only when the shell exits with 0 and stdout contains "Success"; an empty
     * resolved path returns false without starting a process.
     */
    private boolean installSlientSuRyd(String apkName) {
        String installApkPath = TcnUtility.getInstallApkPath(apkName);
        if (TextUtils.isEmpty(installApkPath)) {
            return false;
        }

        String command;
        command = "pm install -r " + installApkPath;
        Process process = null;
        DataOutputStream dataOutputStream = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        boolean ycgx = false;
        try {
            process = TcnUtility.getBoardSU();
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            dataOutputStream.write(command.getBytes());
            dataOutputStream.writeBytes("\n");
            // The trailing exit ends the su shell so that waitFor can return.
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            int exitCode = process.waitFor();
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();

            // Logged before the streams are read, so both builders are still empty here.
            TcnBoardIF.getInstance().LoggerDebug(TAG,"installSlientSuRyd : ycgx successMsg" + successMsg + " errorMsg " + errorMsg);

            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
            ycgx = exitCode == 0 && successMsg.toString().contains("Success");
        } catch (Exception e) {
            ycgx = false;
            e.printStackTrace();
        } finally {
            // Closes the streams and destroys the process whether the install succeeded or threw.
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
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

        return ycgx;
    }

    /**
     * Fire-and-forget broadcast carrying the resolved path and type 1; no result comes back, and a
     * null context sends nothing.
     */
    private void installSlientSuYht(Context ctxt, String apkName) {
        if (ctxt == null) {
            return;
        }
        String mFileName = TcnUtility.getInstallApkPath(apkName);
        Intent intent = new Intent("com.box.intent.OPENAPI_INSTALL_APP");
        intent.putExtra("path", mFileName);
        intent.putExtra("type", 1);
        ctxt.sendBroadcast(intent);
    }

    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo ev) {
            Log.d("print", "收到消息--->");
            /****************** 皮肤下载结果 *******************/
            if (ev.m_iEventID == 190) {
                if (ev.m_lParam1 == 10000) {
                    ToastUtils.show(BackGroundAppListActivity.this, getResources().getString(R.string.down_skin_success));
                    parseDataJson();

                    if (outDialog != null) {
                        outDialog.dismiss();
                    }

                } else if (ev.m_lParam1 == 10002) {
                    ToastUtils.show(BackGroundAppListActivity.this, getResources().getString(R.string.down_skin_fail));
                    parseDataJson();

                    if (outDialog != null) {
                        outDialog.dismiss();
                    }

                } else if (ev.m_lParam1 == 10003) {
                    // Replaces any earlier outDialog reference, so a later dismiss closes only
                    // this one.
                    outDialog = new OutDialog(BackGroundAppListActivity.this, "", "下载中");
                    outDialog.setShowTime(60);
                    outDialog.show();
                } else if (ev.m_lParam1 == 10004) {
                    ToastUtils.show(BackGroundAppListActivity.this, getResources().getString(R.string.down_skin_fail));
                    if (outDialog != null) {
                        outDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Opens a fixed activity class inside the configured skin package; finish runs only if
     * startActivity did not throw, otherwise a toast is shown.
     */
    private void startVendingApp() {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(TcnShareUseData.getInstance().getSkinAppPackName(), "com.tallanor.cpt_background.BackGroundMainActivity");
            intent.setComponent(cn);
            startActivity(intent);
            finish();
        }catch(Exception E){
            E.printStackTrace();
            TcnUtilityUI.getToast(this,"no found plugin app");
        }
    }

}
