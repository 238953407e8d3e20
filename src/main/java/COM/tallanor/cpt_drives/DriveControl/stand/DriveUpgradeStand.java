/*
 * Finds a drive-board firmware image (.bin) on USB or external storage and reads the whole file
 * into a hex string of two characters per byte. It then pads the string with FF bytes up to a
 * multiple of 256 bytes. Callers must run one of the initUpdata overloads first. getTotalCount,
 * getZhenData and getBaifenData then read the shared textHexSend and iTotalCount to hand out
 * 256-byte frames by 1-based index and report progress. All of this state sits in one lazily
 * created singleton, so each load replaces the image for every caller.
 */
package com.tallanor.cpt_drives.DriveControl.stand;

import android.text.TextUtils;
import android.util.Log;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DriveUpgradeStand {
    private static final String TAG = "DriveUpgradeStand";

    /**
     * Created on first use by the synchronized getInstance, so concurrent first calls share one
     * object.
     */
    private static DriveUpgradeStand m_Instance;

    /**
     * Number of 256-byte frames in the loaded image. It is 0 when the file read produced no data.
     */
    private volatile int iTotalCount = 0; //升级的总包数


    /**
     * Firmware image as uppercase-free or uppercase hex, depending on TcnUtility.bytesToHexString.
     * It is padded with "FF" so its length is always a whole number of 512-character frames after
     * a successful initUpdata.
     */
    private volatile StringBuffer textHexSend = null;  // 标准
    public static final String UPDATA_FILE_CONTAIN = "ys_updata_drive";

    public static final String UPDATA_FILE_CONTAIN_SLAVE1 = "ys_updata_slave1";
    public static final String UPDATA_FILE_CONTAIN_SLAVE2 = "ys_updata_slave2";
    public static final String UPDATA_FILE_CONTAIN_SLAVE3 = "ys_updata_slave3";
    public static final String UPDATA_FILE_CONTAIN_SLAVE4 = "ys_updata_slave4";



    public synchronized static DriveUpgradeStand getInstance() {
        if (m_Instance == null){
            m_Instance = new DriveUpgradeStand();
        }

        return m_Instance;
    }

    /**
     * Loads the image found under the prefix for type 1, board 1. If no file is found it returns
     * early and leaves any previously loaded image and count in place.
     */
    public void initUpdata() {
        String filePathAndName = getUpdateFile(TcnUtility.getDrivesFilePrefixUpdate(1, 1));
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata",
                "filePathAndName " + filePathAndName);
        if (TextUtils.isEmpty(filePathAndName)){
            return;
        }

        textHexSend = readFile(filePathAndName);

        if (TextUtils.isEmpty(textHexSend)){
            iTotalCount = 0;
            return;
        }

        // Example: a 600-byte file gives 1200 hex chars. 1200/2/256 = 2 full frames and 600 % 256
        // = 88 leftover bytes.
        iTotalCount = textHexSend.length() / 2 / 256; //升级的总包数

        int iZhenYu = textHexSend.length() / 2 % 256;
        // With 88 leftover bytes the count becomes 3 and 168 "FF" pairs are appended, giving 1536
        // hex chars = 3 × 512.
        if (iZhenYu > 0){
            iTotalCount ++;

            for (int i = 0; i < 256 - iZhenYu; i++) {
                textHexSend.append("FF");
            }
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata",
                "iTotalCount " + iTotalCount + " iZhenYu: " + iZhenYu
                        + " textHexSend length: " + textHexSend.length()
                        + " textHexSend: " + textHexSend);
    }

    /**
     * istarLower 1 to 4 selects the second prefix argument 2 to 5. Any other value, including 0,
     * falls back to 1. Padding and counting then match the no-argument overload.
     */
    public void initUpdata(int type,int istarLower) {
        String filePathAndName = getUpdateFile(istarLower == 1? TcnUtility.getDrivesFilePrefixUpdate(type, 2) :
                (istarLower == 2? TcnUtility.getDrivesFilePrefixUpdate(type, 3) :
                        (istarLower == 3? TcnUtility.getDrivesFilePrefixUpdate(type, 4) :
                                (istarLower == 4? TcnUtility.getDrivesFilePrefixUpdate(type, 5) : TcnUtility.getDrivesFilePrefixUpdate(type, 1)))));
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata",
                "filePathAndName " + filePathAndName + " slaveBoardId: " + istarLower);
        if (TextUtils.isEmpty(filePathAndName)){
            return;
        }

        textHexSend = readFile(filePathAndName);

        if (TextUtils.isEmpty(textHexSend)){
            iTotalCount = 0;
            return;
        }

        iTotalCount = textHexSend.length() / 2 / 256; //升级的总包数

        int iZhenYu = textHexSend.length() / 2 % 256;
        if (iZhenYu > 0){
            iTotalCount ++;

            for (int i = 0; i < 256 - iZhenYu; i++) {
                textHexSend.append("FF");
            }
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata",
                "iTotalCount " + iTotalCount + " iZhenYu: " + iZhenYu
                        + " textHexSend length: " + textHexSend.length()
                        + " textHexSend: " + textHexSend);
    }

    /**
     * Same load-and-pad steps as the other overloads, but the caller supplies the file-name
     * substring directly.
     */
    public void initUpdata(String filePrefixUpdate) {
        String filePathAndName = getUpdateFile(filePrefixUpdate);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata",
                "filePathAndName " + filePathAndName + " driveFilePrefix: " + filePrefixUpdate);
        if (TextUtils.isEmpty(filePathAndName)){
            return;
        }

        textHexSend = readFile(filePathAndName);

        if (TextUtils.isEmpty(textHexSend)){
            iTotalCount = 0;
            return;
        }

        iTotalCount = textHexSend.length() / 2 / 256; //升级的总包数

        int iZhenYu = textHexSend.length() / 2 % 256;
        if (iZhenYu > 0){
            iTotalCount ++;

            for (int i = 0; i < 256 - iZhenYu; i++) {
                textHexSend.append("FF");
            }
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata",
                "iTotalCount " + iTotalCount + " iZhenYu: " + iZhenYu
                        + " textHexSend length: " + textHexSend.length()
                        + " textHexSend: " + textHexSend);
    }

    public int getTotalCount() {
        return iTotalCount;
    }

    /**
     * iZhenYu is a 1-based frame index. Frame 2 returns hex chars 512 to 1024, that is, bytes 256
     * to 511 of the image.
     */
    public String getZhenData(int iZhenYu){
        if (TextUtils.isEmpty(textHexSend) ){
            return null;
        }

        // Returns null for an index past the last frame. For example, index 4 needs 2048 chars but
        // a 3-frame image holds 1536.
        if (textHexSend.length() < iZhenYu * 256 * 2){
            return null;
        }

        String strRet =  textHexSend.substring((iZhenYu - 1) * 256 * 2, iZhenYu * 256 * 2);

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "getZhenData",
                "index: " + iZhenYu + " strRet: " + strRet);

        return strRet;
    }

    /**
     * Percentage of frames sent, truncated toward zero. For example, frame 2 of 3 gives 66.666…
     * and returns 66.
     */
    public int getBaifenData(int iZhenYu){
        double baifen = (double)iZhenYu * 1.0 / (double)iTotalCount * 100;
        return (int)baifen;
    }

    /**
     *  探测升级包是在那个路径
     * @param folderPath 查找的目录
     * @param containFileName 升级包文件名包含的字符串
     * @return 升级包路径与名字
     */
    private String getUpdateFile(String folderPath, String containFileName) {
        File[] files;
        String filePathAndName = null;
        File mFile;
        String mfileNameTemp = "";

        // Either argument empty yields null, which callers treat as "not found" and move on to the
        // next location.
        if (TextUtils.isEmpty(folderPath)) {
            return null;
        }

        if (TextUtils.isEmpty(containFileName)) {
            return null;
        }

        mFile = new File(folderPath);

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "getUpdateFile ........",
                "folderPath " + folderPath + " containFileName: " + containFileName
                + " exists: " + mFile.exists() + " isDirectory: " + mFile.isDirectory());

        if (mFile.exists() && mFile.isDirectory()) {
            files = mFile.listFiles();
        } else {
            return filePathAndName;
        }

        if (files == null) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "getUpdateFile ........",
                    "files is null");
            return null;
        }

        // Returns the first match in listFiles order. If several matching images sit in one
        // folder, which one wins depends on that order.
        for (int i = 0; i < files.length; i++) {
            mFile = files[i];

            if (mFile.isHidden()) {
                continue;
            }

            mfileNameTemp = mFile.getName();

            if (mfileNameTemp.equals("LOST.DIR")){
                // 文件管理的特殊目录
                continue;
            }

            // 确定是一个文件
            if (mFile.isFile() && mfileNameTemp.contains(".")) {
                // The extension is taken from the last dot, so "ys_updata_drive.v2.BIN" yields
                // ".BIN". It is lowercased before the ".bin" check, which makes the check
                // case-insensitive.
                int iPos = mFile.getName().lastIndexOf(".");
                String mName = mFile.getName().substring(iPos);
                if (!TextUtils.isEmpty(mName)) {
                    mName = mName.toLowerCase();

                    mfileNameTemp = mFile.getName();

                    // The substring test is on the whole file name and is case-sensitive, unlike
                    // the extension test.
                    if (mfileNameTemp.contains(containFileName) && mName.endsWith(".bin")){
                        filePathAndName = mFile.getAbsolutePath();
                        break;
                    }
                }
            }
        }

        return filePathAndName;
    }

    /**
     * Search order: /mnt/usb_storage, then /mnt/usb_storage/USB_DISK1/udisk0, then the external
     * mount path, then the external storage root, and finally TcnFolder under the external storage
     * root. The first hit is returned.
     */
    private String getUpdateFile(String containFileName) {
        String filePathAndName = null;

        // 外部USB升级探测
        String folderPath = "/mnt/usb_storage";
        filePathAndName = getUpdateFile(folderPath, containFileName);
        if (TextUtils.isEmpty(filePathAndName)) {

            folderPath = "/mnt/usb_storage/USB_DISK1/udisk0";
            filePathAndName = getUpdateFile(folderPath, containFileName);

            if (TextUtils.isEmpty(filePathAndName)) {
                folderPath = TcnUtility.getExternalMountPath();
                if (!TextUtils.isEmpty(folderPath)){
                    // Nulling the path makes the two-argument getUpdateFile return null at once,
                    // so an emulated internal path is never scanned as if it were removable media.
                    if (folderPath.startsWith("/storage/emulated")) {
                        // 内部存储的一个Symbol，在board内部存储的，文件夹选取时不应该选中我
                        folderPath = null;
                    }
                }

                filePathAndName = getUpdateFile(folderPath, containFileName);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "getUpdateFile",
                        "folderPath " + folderPath + " filePathAndName: " + filePathAndName);

                if (TextUtils.isEmpty(filePathAndName)) {
                    folderPath = TcnUtility.getExternalStorageDirectory();
                    filePathAndName = getUpdateFile(folderPath, containFileName);
                    if (!TextUtils.isEmpty(filePathAndName)) {
                        return filePathAndName;
                    }
                } else {
                    return filePathAndName;
                }
            }
        }

        // 内部存储的 TcnFolder 目录
        if (TextUtils.isEmpty(filePathAndName)) {
            // Reached only when every earlier location found nothing.
            folderPath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder";
            filePathAndName = getUpdateFile(folderPath, containFileName);
            if (!TextUtils.isEmpty(filePathAndName)) {
                return filePathAndName;
            }
        }

        return filePathAndName;
    }



    /**
     * 读取文件内容
     *
     * @param mfile 文件全路径名.
     *
     * @return 十六进制文件内容，文件不存在或为目录时返回 null
     */
    private StringBuffer readFile(String mfile) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "readFile", "mfile " + mfile);

        // Null means the path is missing or is a directory. An empty buffer means the read failed
        // with an exception or the file had no bytes. Both make initUpdata set the frame count to
        // 0.
        StringBuffer strBufferRet = new StringBuffer();
        File file = new File(mfile);
        if (!file.exists()) {
            Log.e("file","readFile return.");
            return null;
        }

        if (file.isDirectory()) {
            Log.e("file","readFile return.");
            return null;
        }

        int iSize = -1;

        try (InputStream is = new FileInputStream(new File(mfile))) {
            iSize = is.available();

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "readFile",
                    "iSize " + iSize);

            // The buffer is sized from available() on the fresh stream, and all bytes are read in
            // one read call.
            byte[] buffer = new byte[iSize];
            DataInputStream dis = new DataInputStream(is);
            dis.read(buffer);
            dis.close();

            // Each byte becomes two hex characters. This is the 2:1 ratio that the frame
            // arithmetic in initUpdata divides by.
            String hexData = TcnUtility.bytesToHexString(buffer);
            if (TextUtils.isEmpty(hexData)) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,
                        "readFile", "hexData length ==0" + "  驱动板数据为空");
            } else {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,
                        "readFile", "hexData length " + hexData.length());
                strBufferRet.append(hexData);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("file","readFile FileNotFoundException e: "  +e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("file","readFile IOException e: "  +e);
        }

        return strBufferRet;
    }
}
