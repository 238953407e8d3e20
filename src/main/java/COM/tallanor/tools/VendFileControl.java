/*
 * Keeps small configuration files in one folder, YsConfig, under the external storage directory,
 * and reads them back as text. Callers take the one shared instance from getInstance. They store
 * text with writeConfigRfg or writeFileByLine and load it with readFile, which joins all lines
 * into one trimmed string. Each method that takes a name or folder places it under the base folder
 * unless it already starts with that path. The write methods call createFile first so the target
 * exists. I/O errors are logged and turned into false, null or empty results instead of being
 * thrown.
 */
package com.tallanor.tools;

import android.text.TextUtils;
import android.util.Log;

import com.tallanor.tools.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 保存配置文件
 */
public class VendFileControl {
    private static final String TAG = "VendFileControl";
    /**
     * Shared instance, built on the first getInstance call and then reused for the life of the
     * process.
     */
    private   static VendFileControl vendFileControl;

    private final static String PATH_SDCARD_FATHER = "/YsConfig";

    /**
     * Base folder for the paths below; it is built once when the class loads, so a later change in
     * what Utils reports is not picked up.
     */
    private final static String PATH_FILE = Utils.getExternalStorageDirectory() + PATH_SDCARD_FATHER;

    /**
     * File names are used exactly as written: some end in .json or .txt and others have no
     * extension, and no method adds one.
     */
    public final static String TCN_CONFIG_FILE_MQTT = "TCN_CONFIG_FILE_MQTT.json";
    /** The history of updates (UpdateInfoBean as JSON). */
    public final static String TCN_CONFIG_FILE_UPDATE_INFO = "TCN_CONFIG_FILE_UPDATE_INFO.json";
    /** The receipt printing settings. */
    public final static String TCN_CONFIG_FILE_PRINT = "TCN_CONFIG_FILE_PRINT.json";

    /**
     * 取餐单号
     */
    public final static String TCN_CONFIG_FILE_2004 = "TCN_CONFIG_FILE_NEW_2004.json";
    /**
     * 批量状态项目
     */
    public final static String TCN_CONFIG_FILE_2005 = "TCN_CONFIG_FILE_2005.json";
    /**
     * CPU和磁盘
     */
    public final static String TCN_CONFIG_FILE_2006 = "TCN_CONFIG_FILE_2006.json";
    /**
     * 电梯层信息
     */
    public final static String TCN_CONFIG_FILE_2007 = "TCN_CONFIG_FILE_2007.json";
    /**
     * cmx的led屏和常规状态文档
     */
    public final static String TCN_CONFIG_FILE_CMX_LED = "TCN_CONFIG_FILE_CMX_LED";
    /**
     * cmx的led屏角落类型
     */
    public final static String TCN_CONFIG_FILE_CMX_YD = "TCN_CONFIG_FILE_CMX_YD";

    /**
     * 立式四晶类型配置
     */
    public final static String TCN_CONFIG_FILE_STAND = "TCN_CONFIG_FILE_STAND";
    /**
     * 丰存信息
     */
    public final static String TCN_CONFIG_FILE_CFSSX = "TCN_CONFIG_FILE_CFSSX";
    /**
     * 下载正式的支付方式Icon和标题栏序号
     */
    public final static String TCN_CONFIG_FILE_GET_PAY_ICON_TITLE = "TCN_CONFIG_FILE_GET_PAY_ICON_TITLE";
    /**
     * 老化和称重柜参数
     */
    public final static String TCN_CONFIG_FILE_WEIGHT_CABINET_PALLET_PARAMETERS = "WeightCabinetPalletParameters.txt";
    /**
     * hkws
     */
    public final static String TCN_CONFIG_FILE_HKWS_DEV_ID = "HKWS_DEV_ID";
    public final static String TCN_CONFIG_FILE_HKWS_DEV_MASTERKEY = "HKWS_DEV_MASTERKEY";
    public final static String TCN_CONFIG_FILE_HKWS_DEV_PATH = "HKWS_DEV_PATH.txt";
    /**
     * 机器配置信息
     */
    public final static String TCN_CONFIG_FILE_MACHINE_CONFIGURATION = "TCN_CONFIG_FILE_MACHINE_CONFIGURATION";

    /**
     * 摄像头参数
     */
    public final static String TCN_CONFIG_FILE_CAMER_PARAMETER = "TCN_CONFIG_FILE_CAMER_PARAMETER";

    /**
     * The payIcon subfolder of the base folder, built the same way as PATH_FILE.
     */
    public final static String TCN_CONFIG_PATH_PAY_ICON = Utils.getExternalStorageDirectory() + PATH_SDCARD_FATHER + "/payIcon";
    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static   VendFileControl getInstance() {
        if(vendFileControl == null){
            synchronized (VendFileControl.class){
                if(vendFileControl == null){
                    vendFileControl = new VendFileControl();
                }
            }
        }
        return vendFileControl;
    }
    /**
     * 配置参数写入文件
     */

    public void writeConfigRfg(String contentInfo,String fileName) {
        // Replaces a file in the base folder with contentInfo followed by one newline. The file
        // and its parent folders are made first, then writeFileByLine is called with an empty
        // folder, which resolves to the base folder. Null or empty content only logs and leaves an
        // existing file as it was, or a new empty one. Nothing is returned, so callers cannot tell
        // success from failure.
        try {
            File file = new File(PATH_FILE + "/" + fileName);
            // if file doesnt exists, then create it
            if (file.getParentFile() != null && (!file.getParentFile().exists())) {
                // mkdirs creates the whole missing chain, unlike the single mkdir in createFile.
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A second existence check, using the same relative-name rule as readFile, falls back to
        // createFile if the first step did not produce the file.
        if (!isFileExit(fileName)) {
            createFile(PATH_FILE, fileName);
        }

        try {
            Log.d(TAG, "contentInfo==" + contentInfo);
            if (!TextUtils.isEmpty(contentInfo)) {
                // false selects overwrite; the empty folder gives PATH_FILE + '/' + '/' +
                // fileName, and java.io.File collapses the double slash, so this is the same file
                // made above.
                writeFileByLine(false, contentInfo, "", fileName);
            } else {
                Log.e(TAG, "writeConfigRfg : contentInfo == null");
            }

        } catch (Exception e) {
            Log.e(TAG, "writeConfigRfg Exception e: " + e);
        }

    }



    /**
     * Returns true only for a path that exists and is not a folder; null or an empty string
     * returns false without touching the disk.
     */
    public boolean isFileExit(String filePath) {
        boolean result = false;
        if (filePath != null && filePath.length() >= 1) {
            try {
                // This is a plain text prefix test, so 'a.json' becomes PATH_FILE + '/a.json',
                // while a full path under the base folder is used unchanged.
                if (!filePath.startsWith(PATH_FILE)) {
                    filePath = PATH_FILE + "/" + filePath;
                }
                File file = new File(filePath);
                result = (file.exists() && !file.isDirectory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Unlike the other methods, filePath is not placed under the base folder here, so callers pass
     * the full folder path. Returns the File for folder + '/' + fileName and leaves an existing
     * file untouched. Returns null if creating the file throws.
     */
    public File createFile(String filePath, String fileName) {
        File file = null;
        try {
            file = new File(filePath.trim());
            if (!file.exists()) {
                // mkdir makes only the last folder, so its parents must already exist for the file
                // to be created.
                file.mkdir();
            }
            // The path is joined before trimming, so trim strips only the start of filePath and
            // the end of fileName, not spaces around the joining slash.
            filePath = filePath + "/" + fileName;
            file = new File(filePath.trim());

            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("file", "createFile e: " + e);
            return null;
        }
        return file;
    }

    public String readFile(String filePath, String fileName) {
        // A null folder or empty name returns an empty string, while a missing file returns null,
        // so callers must handle both.
        if (filePath == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        if (!filePath.startsWith(PATH_FILE)) {
            filePath = PATH_FILE + "/" + filePath;
        }
        // Example: readFile('', 'a.json') reads PATH_FILE + '//a.json', which is the same file as
        // PATH_FILE + '/a.json'.
        filePath += "/" + fileName;
        StringBuffer stringBuffer = new StringBuffer();
        File file = new File(filePath);
        String str = "";//每行读取字符串
        BufferedReader br = null;
        if (file.exists() && !file.isDirectory()) {
            try {
                br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
                while ((str = br.readLine()) != null) {//使用readLine方法，一次读一行
                    // Lines are joined with no separator, so the lines '{"a":1,' and '"b":2}' give
                    // '{"a":1,"b":2}', and any meaning carried by line breaks is lost.
                    stringBuffer.append(str);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("file", "readFile FileNotFoundException e: " + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("file", "readFile IOException e: " + e);
            } catch (Exception e) {

            } finally {
                // Runs on every path so the reader is closed; if reading failed midway, the lines
                // read so far are still returned below.
                try {
                    if (null != br) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("file", "readFile return.");
            return null;
        }

        // Trim removes spaces at the two ends only, after all lines are joined.
        return stringBuffer.toString().trim();
    }

    /**
     * 将内容写入指定的文件
     *
     * @param isAppead 是否追加
     * @param info     写入的内容
     * @param filePath 文件路径
     * @return 成功失败
     */
    public boolean writeFileByLine(boolean isAppead, String info, String filePath, String fileName) {
        // Returns true only when writing, flushing and closing all succeed. filePath must not be
        // null, since the startsWith call sits outside the try and would throw to the caller.
        boolean b = false;

        String dirPath = filePath;
        if (!filePath.startsWith(PATH_FILE)) {
            dirPath = PATH_FILE + "/" + filePath;
        }
        String fullPath = dirPath + "/" + fileName;
        // Makes sure the folder and file exist; its null result on failure is not checked, and the
        // FileWriter below then reports any problem.
        createFile(dirPath, fileName);

        // One newline is added per call, so appending 'a' then 'b' gives 'a\nb\n', and a null info
        // is written as 'null\n'.
        String infoOk = info + "\n";
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(fullPath, isAppead);//true为追加，否则为清空再写入
            fileWriter.write(infoOk);
            fileWriter.flush();
            fileWriter.close();
            b = true;
        } catch (Exception e) {
            Log.e("file", "writeFileByLine filePath: " + filePath + " fileName: " + fileName + " e: " + e);
            b = false;
        } finally {
            // Closes again when an exception skipped the close in the try; closing an already
            // closed writer has no effect.
            if (null != fileWriter) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * 将内容写入指定的文件，
     * 统一样式使用ANSI编码格式
     *
     * @param fileContent 写入的内容
     * @param filePath    文件路径
     * @return 成功失败
     */
    public boolean writeFileANSI(String fileContent, String filePath,String fileName) {
        // Always overwrites, since FileOutputStream is opened without append, and adds no newline,
        // unlike writeFileByLine. Returns false on any exception, including a platform without the
        // GB2312 charset.
        boolean b = false;

        String dirPath = filePath;
        if (!filePath.startsWith(PATH_FILE)) {
            dirPath = PATH_FILE + "/" + filePath;
        }

        String fullPath = dirPath + "/" + fileName;
        createFile(dirPath, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fullPath);
            // Characters GB2312 cannot map are replaced by that charset's replacement bytes rather
            // than failing. A null fileContent throws here after the stream has opened, so the
            // file is left empty and false is returned.
            fos.write(fileContent.getBytes(Charset.forName("GB2312")));

            fos.flush();
            fos.close();
            b = true;
        } catch (Exception e) {
            Log.e("file", "writeFileANSI filePath: " + filePath + " fileName: " + fileName + " e: " + e);
            b = false;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }





}
