/*
 * Finds a firmware image on removable or external storage and serves it as numbered 256-byte
 * frames for a device upgrade. The constructor searches several directories in a fixed order for a
 * .bin file whose name contains the prefix, reads every byte into a hex string, and pads the
 * string with "FF" bytes up to a whole frame. Callers read getTotalCount, fetch frames by 1-based
 * index with getZhenData, and compute a percentage with getBaifenData. When no file is found or it
 * reads empty, the count stays 0 and getZhenData returns null.
 */
package com.tallanor.cpt_board.board.device.upgrade;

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

/**
 * 主要实现数据处理
 */
public class DeviceUpgrade {
    private static final String TAG = "DeviceUpgrade";

    /**
     * These fields are written once by initUpdata and read by the frame getters.
     */
    private volatile int iTotalCount = 0;
    private volatile StringBuffer textHexSend = null;

    public DeviceUpgrade(String dataPrefix) {
        initUpdata(dataPrefix);
    }

    public void initUpdata(String dataPrefix) {

        String filePathAndName = getUpdateFile(dataPrefix);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata", "filePathAndName " + filePathAndName + " dataPrefix: " + dataPrefix);
        if (TextUtils.isEmpty(filePathAndName)) {
            return;
        }

        textHexSend = readFile(filePathAndName);

        if (TextUtils.isEmpty(textHexSend)) return;

        // Each byte is two hex chars. For example, a 600-byte file gives 2 full frames with a
        // remainder of 88, so the count is 3 and 168 "FF" pairs are appended, making 768 bytes or
        // 1536 chars.
        iTotalCount = (textHexSend.length()) / 2 / 256;
        int iZhenYu = (textHexSend.length() / 2) % 256;
        if (iZhenYu > 0) {
            iTotalCount++;
            for (int i = 0; i < 256 - iZhenYu; i++) {
                textHexSend.append("FF");
            }
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initUpdata", "iTotalCount " + iTotalCount + " iZhenYu: " + iZhenYu + " textHexSend length: " + textHexSend.length() + " textHexSend: " + textHexSend);
    }

    public int getTotalCount() {
        return iTotalCount;
    }

    /**
     * inIndex is 1-based and must be 1 or more. Frame n is chars (n-1)*512 to n*512, and an index
     * past the last frame returns null.
     */
    public String getZhenData(int inIndex) {
        String strRet = null;
        if (TextUtils.isEmpty(textHexSend)) {
            return strRet;
        }
        int length = textHexSend.length();
        if (length < inIndex * 512) {
            return null;
        } else {
            strRet = textHexSend.substring((inIndex - 1) * 512, inIndex * 512);

            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "getZhenData", "index: " + inIndex + " strRet: " + strRet);
            return strRet;
        }
    }

    public int getBaifenData(int inindex) {
        // The percentage is truncated; for example, frame 2 of 3 gives 66.
        return (int) (inindex * 1.0 / iTotalCount * 100);
    }

    /**
     * This scans one directory without recursing, skipping hidden entries and LOST.DIR. It returns
     * the first file whose name contains the prefix and whose extension, case-insensitively, is
     * .bin, and the listFiles order decides which match wins.
     */
    private String getUpdateFile(String dirction_in, String containFileName_in) {
        if (TextUtils.isEmpty(dirction_in)) {
            return null;
        }

        if (TextUtils.isEmpty(containFileName_in)) {
            return null;
        }
        String update_bin_path = null;
        File mBin_dir = new File(dirction_in);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "getUpdateFile ........", "folderPath " + dirction_in + " containFileName: " + containFileName_in + " exists: " + mBin_dir.exists() + " isDirectory: " + mBin_dir.isDirectory());
        if (mBin_dir.exists() && mBin_dir.isDirectory()) {
            File[] list = mBin_dir.listFiles();
            if (list == null) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "getUpdateFile ........", "files is null");
                return null;
            }
            for (int i = 0; i < list.length; i++) {
                File mItem_Bin_file = list[i];
                if (!mItem_Bin_file.isHidden() && !mItem_Bin_file.getName().equals("LOST.DIR")) {
                    if (mItem_Bin_file.isFile()) {
                        if (mItem_Bin_file.getName().contains(".")) {
                            int index = mItem_Bin_file.getName().lastIndexOf(".");
                            String str = mItem_Bin_file.getName().substring(index);
                            if (TextUtils.isEmpty(str)) {
                                continue;
                            }
                            String type_bin = str.toLowerCase();

                            if (mItem_Bin_file.getName().contains(containFileName_in)) {
                                if (type_bin.endsWith(".bin")) {
                                    update_bin_path = mItem_Bin_file.getAbsolutePath();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return update_bin_path;
    }

    private String getUpdateFile(String containFileName_in) {

        // The search order is /mnt/usb_storage, then the USB_DISK1 path, then the external mount
        // path, then the external storage directory, then its TcnFolder subdirectory. A mount path
        // under /storage/emulated is replaced by null, so the inner lookup returns null for it.
        String update_bin_path = getUpdateFile("/mnt/usb_storage", containFileName_in);

        if (TextUtils.isEmpty(update_bin_path)) {
            update_bin_path = getUpdateFile("/mnt/usb_storage/USB_DISK1/udisk0", containFileName_in);
            if (TextUtils.isEmpty(update_bin_path)) {
                String folderPath = TcnUtility.getExternalMountPath();
                if (!TextUtils.isEmpty(folderPath) && folderPath.startsWith("/storage/emulated")) {
                    folderPath = null;
                }

                update_bin_path = getUpdateFile(folderPath, containFileName_in);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "getUpdateFile", "folderPath " + folderPath + " filePathAndName: " + update_bin_path);
                if (TextUtils.isEmpty(update_bin_path)) {
                    update_bin_path = getUpdateFile(TcnUtility.getExternalStorageDirectory(), containFileName_in);
                    if (!TextUtils.isEmpty(update_bin_path)) {
                        return update_bin_path;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(update_bin_path)) {
            update_bin_path = getUpdateFile(TcnUtility.getExternalStorageDirectory() + "/TcnFolder", containFileName_in);
        }
        return update_bin_path;
    }

    /**
     * A missing path or a directory returns null. An IO error returns an empty buffer, which
     * initUpdata also treats as nothing to send.
     */
    private StringBuffer readFile(String mfile) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "readFile", "mfile " + mfile);

        StringBuffer StringBufferBuilderRet = new StringBuffer();
        byte[] binFileByteBuf;
        InputStream binFileInput = null;
        File temp = new File(mfile);
        if (!temp.exists() || temp.isDirectory()) {
            Log.e("file", "readFile return.");
            return null;
        }

        try {
            File file = new File(mfile);
            binFileInput = new FileInputStream(file);
            // The buffer is sized from available(), which for a file stream is the remaining byte
            // count, and is then filled by a single read.
            int iSize = binFileInput.available();

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "readFile", "iSize " + iSize);

            binFileByteBuf = new byte[iSize];

            DataInputStream in = new DataInputStream(binFileInput);
            in.read(binFileByteBuf);
            in.close();

            String hexString = TcnUtility.bytesToHexString(binFileByteBuf);

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "readFile", "hexData length " + hexString.length());
            StringBufferBuilderRet.append(hexString);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("file", "readFile FileNotFoundException e: " + e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("file", "readFile IOException e: " + e);
        }

        return StringBufferBuilderRet;
    }


}
