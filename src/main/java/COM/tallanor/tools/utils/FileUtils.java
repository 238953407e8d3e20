/*
 * Static helpers for the app's files. Most of them resolve relative paths against the root
 * returned by Utils.getExternalStorageDirectory before touching the disk. Writers first make sure
 * the folder and file exist through creatFile or createFile, then write with FileWriter; readers
 * return the whole content as bytes or a string. The two saveVendListener methods keep a JSON
 * array of AbnormaRecord entries under the abnormaRecord folder: each call reads the array with
 * loadFromSDFile, trims and merges the new record, and writes it back with writeErrorFile, so the
 * read and write paths must stay in step. Most methods log or print failures and return null or
 * false instead of throwing.
 */
package com.tallanor.tools.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.tools.bean.AbnormaRecord;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    private final static String TAG = "FileUtils";

    /**
     * 根据文件路径，创建文件
     *
     * @param filePath 文件路径
     * @return 创建的文件
     * @throws IOException
     */
    public static File creatFile(String filePath, String fileName) throws IOException {
        // filePath and fileName are joined with no separator, so one of them must carry the slash:
        // writeErrorFile passes root + "/abnormaRecord" and "/abnormaRecordError.txt", giving
        // root/abnormaRecord/abnormaRecordError.txt. The mkdirs result is not checked;
        // createNewFile throws IOException to the caller when the folder is absent.
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = filePath + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 写文件
     *
     * @param fw      true为追加到文件末尾，false为覆盖原内容
     * @param content 需要写入的内容
     */
    public static void writeFile(boolean fw, String content, String filePath, String fileName) {

        final String SD_PATH = Utils.getExternalStorageDirectory();

        String dirPath = filePath;

        // A filePath not already under the storage root is treated as relative to it, e.g. "logs"
        // becomes root + "/logs" and the file becomes root + "/logs/" + fileName.
        if (!dirPath.startsWith(SD_PATH)) {
            dirPath = SD_PATH + "/" + filePath;
        }

        String fullPath = dirPath + "/" + fileName;

        // Makes the folder and an empty file when they are missing; any failure there surfaces as
        // an exception from the FileWriter below, which is logged and not rethrown.
        createFile(dirPath, fileName);

        FileWriter writer = null;

        Log.d("FileUitl", "writeFile: " + fullPath);

        try {

            // With fw true the writer opens in append mode, so content goes after the existing
            // data; with false the file is truncated first.
            writer = new FileWriter(fullPath, fw);
            writer.write(content);
            writer.close();

        } catch (Exception e) {

            Log.i("file", "writeFileByLine filePath: " + filePath + " fileName: " + fileName + " e: " + e);

        } finally {

            try {

                if (writer != null) {
                    writer.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 删除指定文件
     */
    public static boolean deleteFile(String filePath) {

        // Returns false for null or a missing path, otherwise the result of File.delete; relative
        // paths are resolved under the storage root as in writeFile.
        if (filePath == null)
            return false;

        File file = null;

        final String SD_PATH = Utils.getExternalStorageDirectory();

        if (!filePath.startsWith(SD_PATH)) {
            filePath = SD_PATH + "/" + filePath;
        }

        file = new File(filePath);

        if (!file.exists()) {
            return false;
        }

        return file.delete();
    }

    /**
     * Package-private variant of creatFile that inserts the "/" itself and trims both the folder
     * and the full path; it catches IOException and returns null instead of throwing.
     */
    static File createFile(String path, String fileName) {

        File d;
        try {
            d = new File(path.trim());
            if (!d.exists()) {
                d.mkdirs();
            }
            String filePath = path + "/" + fileName;

            File t = new File(filePath.trim());
            if (!t.exists()) {
                t.createNewFile();
            }
            return t;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("file", "createFile e: " + e);
        }
        return null;

    }

    /**
     * @param filePath 文件路径
     * @return
     */
    public static byte[] readFile(String filePath) {

        // Reads the whole file at filePath, used as given with no storage-root prefix, copying
        // 8192-byte chunks until read returns -1. Any exception, including a missing file, yields
        // null; an existing empty file yields an empty array.
        FileInputStream fileInputStream = null;

        ByteArrayOutputStream byteArrayOutputStream = null;

        try {

            fileInputStream = new FileInputStream(filePath);

            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[8192];

            int n;

            while ((n = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }

            return byteArrayOutputStream.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {

                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    public static String loadFromSDFile(String fileName) {
        // fileName is appended to the storage root with no separator, so callers pass a leading
        // slash, e.g. "/abnormaRecord/abnormaRecordError.txt". The buffer is sized from
        // File.length, filled by one read call and decoded as UTF-8; a missing file makes
        // FileInputStream throw, which is printed and leaves null.
        String result = null;
        String sdCardPath = Utils.getExternalStorageDirectory();

        try {
            File file = new File(sdCardPath + fileName);
            int length = (int) file.length();
            byte[] bytes = new byte[length];
            FileInputStream in = new FileInputStream(file);
            in.read(bytes);
            in.close();
            result = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static void writeBaskerFile(String fileName, String message) throws IOException {

        // Overwrites (append false) fileName inside the basketData folder under the storage root;
        // fileName needs a leading slash because creatFile joins without one. An IOException from
        // creating or writing propagates to the caller.
        String filePath = Utils.getExternalStorageDirectory() + "/basketData";

        File dest = creatFile(filePath, fileName);

        if (dest != null) {

            FileWriter writer = null;

            try {

                writer = new FileWriter(dest, false);

                writer.write(message);

                writer.close();

            } finally {

                try {

                    if (writer != null) {
                        writer.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * @param filePathAndName 文件路径
     * @return
     */
    public static String readFiletoString(final String filePathAndName) {
        // Returns null when the path is missing or is a directory. Lines are appended with their
        // line breaks removed, so "a\nb" comes back as "ab"; FileReader decodes with the platform
        // default charset, and an IOException mid-read returns whatever was gathered so far.
        StringBuffer fileContent = new StringBuffer();
        File file = new File(filePathAndName);
        if (!file.exists() || file.isDirectory()) {
            Log.e("file", "readFile return.");
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("file", "readFile FileNotFoundException e: " + e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("file", "readFile IOException e: " + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileContent.toString();
    }

    public static void writeErrorFile(String fileName, String message) throws IOException {

        // Same as writeBaskerFile but under the abnormaRecord folder; the saveVendListener methods
        // pass names with a leading slash so the result matches the path loadFromSDFile reads.
        String filePath = Utils.getExternalStorageDirectory() + "/abnormaRecord";

        File dest = creatFile(filePath, fileName);

        if (dest != null) {

            FileWriter writer = null;

            try {

                writer = new FileWriter(dest, false);

                writer.write(message);

                writer.close();

            } finally {

                try {

                    if (writer != null) {
                        writer.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    public static boolean createOrExistsDir(final File file) {
        // Null gives false; an existing path counts only if it is a directory; otherwise the
        // result is that of mkdirs, which also makes missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsDir(final String dirPath) {
        // A blank or null path maps to a null File and so to false.
        return createOrExistsDir(getFileByPath(dirPath));
    }

    /** True when the file is there or could be made (with its folders). */
    public static boolean createOrExistsFile(final String filePath) {
        File file = getFileByPath(filePath);
        if (file == null) {
            return false;
        }
        // An existing directory at this path gives false, since only a regular file counts.
        if (file.exists()) {
            return file.isFile();
        }
        // A bare name with no parent makes getParentFile return null, and so the method returns
        // false.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static File getFileByPath(final String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * True for null, for empty, or for a string made only of whitespace such as " \t"; false as
     * soon as any other character is found.
     */
    private static boolean isSpace(final String str) {
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean isFileExit(String filePath) {

        // Null or empty gives false; a path not under the storage root is resolved against it;
        // only an existing regular file, not a directory, gives true.
        if (filePath == null || filePath.length() < 1) {

            return false;

        }

        try {

            File file = null;

            final String SD_PATH = Utils.getExternalStorageDirectory();

            if (!filePath.startsWith(SD_PATH)) {
                filePath = SD_PATH + "/" + filePath;
            }

            file = new File(filePath);

            return file.exists() && !file.isDirectory();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return false;

    }

    /**
     * 文件不存在时，去掉重复的商品图片目录前缀
     *
     * @param url
     * @return
     */
    public static String convertImageUrl(String url) {

        // The path of an existing file is returned unchanged, and so is a missing one that does
        // not start with the goods-image folder.
        if (isFileExit(url)) {

        } else {

            final String SD_PATH = Utils.getExternalStorageDirectory();

            final String PATH_GOODS = SD_PATH + "/TcnFolder/ImageGoods";

            if (url.startsWith(PATH_GOODS)) {

                // With P as root + "/TcnFolder/ImageGoods", P + P + "/a.png" loses every P,
                // because String.replace removes all occurrences, leaving "/a.png"; P is then
                // added back once, giving P + "/a.png".
                while (url.startsWith(PATH_GOODS)) {

                    url = url.replace(PATH_GOODS, "");

                }

                url = PATH_GOODS + url;

            }

        }

        return url;

    }


    //记录机器上的异常记录再写入本地

    //出货错误记录异常记录日志
    public static void saveVendListenerErrorCMX(int errorCode, String error, String slot) {
        //日期对应的出货信息实体对象
        AbnormaRecord vendSlotsInfo = new AbnormaRecord();
        // errorCode, error and slot are stored as strings, so a null error or slot becomes the
        // text "null".
        vendSlotsInfo.setErrorCode(errorCode + "");
        vendSlotsInfo.setError(error + "");
        vendSlotsInfo.setSlot(slot + "");
        vendSlotsInfo.setTime(TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"));

        //最多保存20条异常记录
        List<AbnormaRecord> listerrorVendSlotInfs = null;

        List<AbnormaRecord> errorlistvendSlotInfsTxt = new ArrayList<>();

        // Reads the history that writeErrorFile("/abnormaRecordErrorNew.txt") writes; a missing or
        // empty file starts a fresh list holding only the new record.
        String errorjsonTxt = loadFromSDFile("/abnormaRecord/abnormaRecordErrorNew.txt");
        try {
            if (TextUtils.isEmpty(errorjsonTxt)) {
                listerrorVendSlotInfs = new ArrayList<>();
                listerrorVendSlotInfs.add(vendSlotsInfo);
            } else {
                listerrorVendSlotInfs = new Gson().fromJson(errorjsonTxt, new TypeToken<ArrayList<AbnormaRecord>>() {
                }.getType());

                // At 20 or more stored records the oldest, at index 0, is dropped by copying the
                // rest through the scratch list. With 20 stored, 19 remain, and adding the new one
                // restores 20; only one record is dropped per call.
                if (listerrorVendSlotInfs.size() >= 20) {
                    for (int t = 1; t < listerrorVendSlotInfs.size(); t++) {
                        errorlistvendSlotInfsTxt.add(listerrorVendSlotInfs.get(t));
                    }
                    listerrorVendSlotInfs.clear();
                    listerrorVendSlotInfs.addAll(errorlistvendSlotInfsTxt);
                    errorlistvendSlotInfsTxt.clear();
                }
                //与最后一条错误码相同时覆盖最后一条
                if (!listerrorVendSlotInfs.isEmpty() && (errorCode + "").equals(listerrorVendSlotInfs.get(listerrorVendSlotInfs.size() - 1).getErrorCode())) {
                    // A repeat of the last error code replaces that last entry, refreshing its
                    // time, text and slot instead of adding a row; e.g. codes [3, 5] plus 5 stays
                    // at two entries.
                    listerrorVendSlotInfs.remove(listerrorVendSlotInfs.size() - 1);
                    listerrorVendSlotInfs.add(vendSlotsInfo);
                } else {
                    listerrorVendSlotInfs.add(vendSlotsInfo);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or trimming, such as malformed JSON, discards the stored
            // history and keeps only the new record.
            Log.e(TAG, "saveVendListenerErrorCMX e: " + e);
            listerrorVendSlotInfs = new ArrayList<>();
            listerrorVendSlotInfs.add(vendSlotsInfo);
        }
        //保存历史记录
        if (listerrorVendSlotInfs != null) {
            // The whole list is rewritten each time, since writeErrorFile overwrites; a write
            // failure is only printed.
            Gson errorgsonTxt = new Gson();
            String errorjsonNEWTxt = errorgsonTxt.toJson(listerrorVendSlotInfs);
            try {
                FileUtils.writeErrorFile("/abnormaRecordErrorNew.txt", errorjsonNEWTxt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //出货错误记录异常记录日志
    public static void saveVendListenerError(int errorCode, String error, String slot) {
        //日期对应的出货信息实体对象
        AbnormaRecord vendSlotsInfo = new AbnormaRecord();
        // Same logic as saveVendListenerErrorCMX, kept in a separate file, abnormaRecordError.txt,
        // with the same 20-record cap and the same replacement of a repeated last error code.
        vendSlotsInfo.setErrorCode(errorCode + "");
        vendSlotsInfo.setError(error + "");
        vendSlotsInfo.setSlot(slot + "");
        vendSlotsInfo.setTime(TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"));

        //最多保存20条异常记录
        List<AbnormaRecord> listerrorVendSlotInfs = null;

        List<AbnormaRecord> errorlistvendSlotInfsTxt = new ArrayList<>();

        // This read path must match the write below: root + "/abnormaRecord" +
        // "/abnormaRecordError.txt".
        String errorjsonTxt = loadFromSDFile("/abnormaRecord/abnormaRecordError.txt");
        try {
            if (TextUtils.isEmpty(errorjsonTxt)) {
                listerrorVendSlotInfs = new ArrayList<>();
                listerrorVendSlotInfs.add(vendSlotsInfo);
            } else {
                listerrorVendSlotInfs = new Gson().fromJson(errorjsonTxt, new TypeToken<ArrayList<AbnormaRecord>>() {
                }.getType());

                if (listerrorVendSlotInfs.size() >= 20) {
                    for (int t = 1; t < listerrorVendSlotInfs.size(); t++) {
                        errorlistvendSlotInfsTxt.add(listerrorVendSlotInfs.get(t));
                    }
                    listerrorVendSlotInfs.clear();
                    listerrorVendSlotInfs.addAll(errorlistvendSlotInfsTxt);
                    errorlistvendSlotInfsTxt.clear();
                }
                //与最后一条错误码相同时覆盖最后一条
                if (!listerrorVendSlotInfs.isEmpty() && (errorCode + "").equals(listerrorVendSlotInfs.get(listerrorVendSlotInfs.size() - 1).getErrorCode())) {
                    listerrorVendSlotInfs.remove(listerrorVendSlotInfs.size() - 1);
                    listerrorVendSlotInfs.add(vendSlotsInfo);
                } else {
                    listerrorVendSlotInfs.add(vendSlotsInfo);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "saveVendListenerError e: " + e);
            listerrorVendSlotInfs = new ArrayList<>();
            listerrorVendSlotInfs.add(vendSlotsInfo);
        }
        //保存历史记录
        if (listerrorVendSlotInfs != null) {
            Gson errorgsonTxt = new Gson();
            String errorjsonNEWTxt = errorgsonTxt.toJson(listerrorVendSlotInfs);
            try {
                FileUtils.writeErrorFile("/abnormaRecordError.txt", errorjsonNEWTxt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
