/*
 * Installs APK files found in three fixed folders under external storage when they pass a version
 * check against what is already installed, and reports progress through the OnReboot callback.
 * getFaceVersionName builds a four-slot version array with slot 0 unused, and examine passes it
 * on. examine runs at most once per ten minutes and calls backdealAPK for slots 1 to 3. Each APK
 * goes through installSlient, which either hands it to AliNewAndroidSDK or runs pm install in a
 * root shell and, on success, renames the file with a "hua" prefix so later scans skip it. The
 * callback field is set by examine and cleared by deinit.
 */
package com.tallanor.cpt_board.board.alarm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.AliNewAndroidSDK;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class AliFacedownFile {


    /**
     * Once the callback is dropped, later installs no longer send -1 before a shell install or 1
     * after a success.
     */
    public  void deinit(){
        onReboot=null;
    }
    public void examine(String[] versions,OnReboot onReboot){
        // 10*60*1000 is 600000 ms, so a call 5 minutes after the stored time returns here, while a
        // call 11 minutes after goes on.
        if (System.currentTimeMillis()- TcnShareUseData.getInstance().getBeforeRebootTime()<10*60*1000){
            return;
        }
        // The timestamp is saved before the length check, so a call with an array of the wrong
        // size still uses up the ten-minute window.
        TcnShareUseData.getInstance().setBeforeRebootTime(System.currentTimeMillis());
        this.onReboot=onReboot;
        // Only a four-entry array, the shape getFaceVersionName returns, is handled, and slots 1
        // to 3 match the three folders.
        if (versions.length==4) {
            for (int i = 1; i < 4; i++) {
                backdealAPK(versions, i);
            }
        }
    }
    public interface OnReboot{
        void onreboot(int i);
    }
    OnReboot onReboot;
    /**
     * Slot num picks both the installed version vers[num] and the folder to scan, and only 1 to 3
     * lead to a scan.
     */
    public  void backdealAPK(String vers[],int num) {
        try {
            boolean installsuccess =false;
            String ver=vers[num];
            String path;
            switch (num){
                case 0:
                    return;
                case 1:
                    path= TcnUtility.getExternalStorageDirectory()+"/ali/IoTAstra";
                    break;
                case 2:
                    path= TcnUtility.getExternalStorageDirectory()+"/ali/IoTMaster";
                    break;
                case 3:
                    path= TcnUtility.getExternalStorageDirectory()+"/ali/IoTService";
                    break;
                default:
                    return;

            }

            // This check only logs, and an empty version makes the loop below install every
            // unmarked APK.
            if (TextUtils.isEmpty(ver)||TextUtils.isEmpty(path)){
                logx("backdealAPK","TextUtils.isEmpty(ver) || TextUtils.isEmpty(path)");
            }
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] fileArray = file.listFiles();

                for(int i = 0, f_len = fileArray.length; i < f_len; ++i) {
                    File f = fileArray[i];
                    String pathx=f.getPath();
                    logx("backdealAPK","path："+pathx+"   "+ver);
                    // Only names ending in ".apk" pass, and a marked file such as "huax.apk" still
                    // passes here and is turned down inside installSlient.
                    boolean filter=!pathx.endsWith(".apk1") && pathx.endsWith(".apk");
                    if (filter) {
                        // A slot stays null when getFaceVersionName did not find the package, so
                        // any APK present is installed.
                        if (TextUtils.isEmpty(ver)){
                            //安装最新的apk
                            boolean ok = installSlient(pathx);
                            if (!ok){
                                //采取备用方案安装
                                ok = installSlient(pathx, TcnUtility.getBoardSU());
                            }
                            // OR-ing keeps the flag true once any file in this folder installs.
                            installsuccess |= ok;

                        }else {
                            //安装不等于的版本
                            if (!pathx.contains(ver)&&TcnUtility.comperVer(ver,f.getName())){
                                // This runs only when the path does not contain the installed
                                // version and TcnUtility.comperVer(ver, name) returns true; with
                                // version 1.2 installed, "x-1.2.apk" is skipped by the contains
                                // check.
                                boolean ok = installSlient(pathx);
                                if (!ok){
                                    ok = installSlient(pathx, TcnUtility.getBoardSU());
                                }
                                installsuccess |= ok;
                            }
                        }
                    }
                }
            }
            // The callback with 1 fires at most once per folder, so one examine run can send it up
            // to three times.
            if (installsuccess){
                if (onReboot!=null){
                    onReboot.onreboot(1);
                }
            }

        } catch (Exception e) {
            // Any exception ends this folder's scan without the success callback, even after an
            // earlier file installed.
            logx("backdealAPK",e.toString());
        }
    }

    /**
     * Adds the marker in the same folder, so ".../IoTMaster/m.apk" becomes
     * ".../IoTMaster/huam.apk".
     */
    public void renameFile(File f){
        File path = f.getParentFile();
        File newName=new File(path,"hua"+f.getName());
        logx("renameFile ",newName.getPath());
        if (!f.exists()) {
            return;
        }
        // A leftover file with the marked name is deleted first so that the rename can take the
        // name.
        if (newName.exists()){
            newName.delete();
        }
        f.renameTo(newName);
    }

    // 通过 pm install 静默安装；安装成功的文件会加上 "hua" 前缀
    boolean installSlient(String filePath) {
        // Passes along the process from TcnUtility.getBoardSU, which the two-argument form
        // destroys on every path.
        return installSlient(filePath, TcnUtility.getBoardSU());
    }
    boolean installSlient(String filePath, Process process) {
        File file = new File(filePath);
        // A missing file or one with the "hua" marker returns false without running anything.
        if (!file.exists() ||file.getName().startsWith("hua")) {
            logx("AliFacedownFile","文件已安装");
            if (process != null){process.destroy();}
            return false;
        }
        boolean success=false;
        // This branch reports success at once, with no result check and no rename, so the file is
        // not marked.
        if(TcnShareUseData.getInstance().isNewAiliAndroid()) {
            if (process != null){process.destroy();}
            AliNewAndroidSDK.getInstance().installApk(filePath);
            return true;
        }else {
            // -1 is sent before each shell install, ahead of its outcome.
            if (onReboot!=null){
                    onReboot.onreboot(-1);
            }

            // 静默安装需要root权限
            String command = "pm install -r '" + filePath.replace("'", "'\\''") + "'";
            DataOutputStream dataOutputStream = null;
            BufferedReader errorResult = null;
            BufferedReader successResult = null;
            StringBuilder successMsg;
            StringBuilder errorMsg;
            try {
                dataOutputStream = new DataOutputStream(process.getOutputStream());

                // 执行pm install命令
                dataOutputStream.write(command.getBytes());
                dataOutputStream.writeBytes("\n");
                // The "exit" line ends the shell after pm install, so waitFor below can return.
                dataOutputStream.writeBytes("exit\n");
                dataOutputStream.flush();

                // 执行shell命令,必须遵循先执行,后得到返回值这一逻辑
                process.waitFor();

                // 读取执行pm install命令运行的结果
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String s;
                while ((s = successResult.readLine())!= null) {
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
                String result="安装结果： "+ "成功消息："+   successMsg.toString()  + "错误消息: " + errorMsg.toString();
                logx("AliFacedownFile",result);
                // Success needs "success" and no "fail" anywhere in the lowercased joined output,
                // so output that contains both counts as failed.
                if (!result.toLowerCase().contains("fail")&&result.toLowerCase().contains("success")){
                    renameFile(file);
                    success=true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (dataOutputStream != null) {dataOutputStream.close();}
                    if (process != null){process.destroy();}
                    if (successResult != null) {successResult.close();}
                    if (errorResult != null) {errorResult.close();}
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return success;
        }

    }

    void logx(String tag,String msg){
        // The caller's tag is put directly in front of the message, with no separator.
        TcnBoardIF.getInstance().LoggerDebug(TAG,tag+msg);
    }
    private static final String TAG = "AliFacedownFile: ";
    public String[] getFaceVersionName(Context context) {

            // Slot 0 is never filled, and the slot of a package that is not found stays null.
            String[] vers = new String[4];
            try {
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);

                    // Three package names map to slots 1 to 3 in the same order as the folders in
                    // backdealAPK, and all other packages are ignored.
                    switch (packageInfo.packageName) {
                        case "com.alipay.zoloz.smile":
                            vers[1] = packageInfo.versionName;
                            break;
                        case "com.alipay.iot.master":
                            vers[2] = packageInfo.versionName;
                            break;
                        case "com.alipay.iot.service":
                            vers[3] = packageInfo.versionName;
                            break;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return vers;
        }
}
