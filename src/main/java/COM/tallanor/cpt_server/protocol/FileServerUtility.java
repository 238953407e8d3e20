package com.tallanor.cpt_server.protocol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the server connection: the order (10003) and door switch (10010) messages that wait
 * for the broker's confirmation, kept by transaction ID so they survive a restart, and the QR
 * code images.
 */
public class FileServerUtility {

    private static final String FOLDER_NO_RESULT = "/MachineData/MachineData/Server";
    private static final String FILE_ORDER_10003 = "OrderNoResault10003.json";
    private static final String FILE_DOOR_SWITCH_10010 = "OrderNoResaultDoorSwitch10010.json";

    /**
     * Keeps an order message until the broker confirms it.
     */
    public static synchronized void saveOrderNoResaultDoorSwitchInfoByTransIdOrder10003(String transId, String payload) {
        put(FILE_ORDER_10003, transId, payload);
    }

    public static synchronized void saveOrderNoResaultDoorSwitchInfoByTransIdOrderDoorSwitch10010(String transId, String payload) {
        put(FILE_DOOR_SWITCH_10010, transId, payload);
    }

    public static synchronized void deleteOrderNoResaultDoorSwitchInfoByTransIdOrder10003(String transId) {
        remove(FILE_ORDER_10003, transId);
    }

    public static synchronized void deleteOrderNoResaultDoorSwitchInfoByTransIdOrderDoorSwitch10010(String transId) {
        remove(FILE_DOOR_SWITCH_10010, transId);
    }

    private static void put(String fileName, String transId, String payload) {
        if (transId == null || payload == null) {
            return;
        }
        JsonObject all = read(fileName);
        all.addProperty(transId, payload);
        write(fileName, all);
    }

    private static void remove(String fileName, String transId) {
        JsonObject all = read(fileName);
        if (transId != null && all.remove(transId) != null) {
            write(fileName, all);
        }
    }

    private static File fileOf(String fileName) {
        return new File(TcnUtility.getExternalStorageDirectory() + FOLDER_NO_RESULT, fileName);
    }

    private static JsonObject read(String fileName) {
        File file = fileOf(fileName);
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) > 0) {
                off += len;
            }
            return JsonParser.parseString(new String(data, 0, off, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            file.renameTo(new File(file.getPath() + "." + System.currentTimeMillis() + ".bad"));
            return new JsonObject();
        }
    }

    private static void write(String fileName, JsonObject all) {
        File file = fileOf(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定文件
     */
    public static boolean deleteFile(String filePATH) {
        if (filePATH == null) {
            return false;
        }
        File file = new File(filePATH);
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }

    /**
     * Decodes the image downsampled toward the size; null for a missing file or a size below 1.
     */
    public static Bitmap getBitmapFromFilePath(String filePathName, int reqWidth, int reqHeight) {
        if (filePathName == null) {
            return null;
        }
        File file = new File(filePathName);
        if (!file.isFile() || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePathName, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int heightRatio = Math.round((float) options.outHeight / (float) reqHeight);
            int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
            inSampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        try (InputStream in = new FileInputStream(filePathName)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
