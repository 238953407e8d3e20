/*
 * Reads and checks a machine ID record from a text file on external storage, describes the device
 * as a JSON string, maps the board type to a numeric machine type, copies an old JSON config into
 * key-value storage, and restarts the app. getMachineID goes through readFileLineUseful, which
 * builds its path with getFilePathAndName and getExternalStorageDirectory. It then verifies the
 * line with getCheckXor and getCheckData and, on a checksum mismatch, strips the line with
 * deleteFileContentByLine. getMachineInfo calls getMachineType for its first field. The class
 * keeps no mutable state; the migration runs on a pool thread and the restart runs on the main
 * looper after a delay.
 */
package com.tallanor.background.standard.fragmentv2.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class V4Util {
    private static final String TAG = "V4Util";
    public static final String DEFAULT_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
    /**
     * Returned by getMachineID when the record fails its checksum or has fewer than four
     * '|'-separated fields.
     */
    public static final String DEFAULT_ID = "0000000000";
    public static final String FOLDER_MACHINE_DATA = "/MachineData";
    public static final String FILENAME_SERVER_MACHINE = "Machine4.txt";
    /**
     * Relative to the storage root from getExternalStorageDirectory; getFilePathAndName prefixes
     * that root when the folder does not already start with it.
     */
    public static final String FOLDER_SERVER = "/MachineData/Server";
    public static final String FOLDER_LOCAL_DATA = "/MachineData/Local";

    /**
     * Preferred storage root; getExternalStorageDirectory parses mount output only when this is
     * not an existing directory.
     */
    private static final String PATH_SDCARD = "/mnt/sdcard";

    /**
     * Only posts when isV4 holds; the short value 0 carries no data, and postAcrossApp also
     * delivers the event to KEY_V3_ON_RESUME observers in other apps.
     */
    public static void postV3OnResume() {
        if(isV4()){
            LiveEventBus.get("KEY_V3_ON_RESUME", short.class).postAcrossApp((short)0);
        }
    }

    /**
     * The constant is on the left of equals, so a null stored setting yields false instead of
     * throwing.
     */
    public static boolean isV4() {
        String useCustomerIP = TcnShareUseData.getInstance().getUseCustomerIP();
        return TcnConstant.USE_TCN_OR_CUSTOMER_IP[6].equals(useCustomerIP);
    }

    /**
     * Returns null when the file is missing, has no line longer than five characters, or the line
     * lacks the AAA prefix, the BBB suffix or a '|'. Returns DEFAULT_ID when the checksum fails or
     * there are fewer than four fields, and otherwise the trimmed second field.
     */
    public static String getMachineID() {
        String content = readFileLineUseful(FOLDER_SERVER, FILENAME_SERVER_MACHINE);
        if (null == content) {
            return null;
        }
        if (!content.startsWith("AAA") || !content.endsWith("BBB") || !content.contains("|")) {
            return null;
        }
        // The XOR covers the text from the first '|' through the last '|' inclusive, and the
        // stored value is the text after the last '|' up to BBB. Example: for AAA|ID|x|9BBB the
        // bytes of |ID|x| XOR to 9 and getCheckData yields 9, so they match. On a mismatch, every
        // line equal to this record is removed, so the next call no longer finds it.
        if(!getCheckXor(content.substring(content.indexOf("|"), content.lastIndexOf("|") + 1)).equals(getCheckData(content, "AAA", "BBB"))){
            deleteFileContentByLine(content,FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
            content = "";
        }
        if (TextUtils.isEmpty(content)) {
            return DEFAULT_ID;
        }
        // For AAA|ID|x|9BBB the split gives AAA, ID, x and 9BBB, four parts, so ID is returned; a
        // record with only two '|' gives three parts and falls back to DEFAULT_ID.
        String[] contentSplitArr = content.split("\\|");
        if (contentSplitArr != null && contentSplitArr.length >= 4) {
            return contentSplitArr[1].trim();
        }
        return DEFAULT_ID;
    }

    /**
     * @desc 读取特定文件夹的特定文件，返回第一条长度大于5的有效行
     */
    private static String readFileLineUseful(String filePath, String fileName) {
        // Null comes back for empty arguments or a missing file; an empty string comes back when
        // no line qualifies or reading fails before a line is kept.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        String fileFullName = getFilePathAndName(filePath, fileName);
        if (TextUtils.isEmpty(fileFullName)) {
            return null;
        }

        String name = "";
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            File checkfile = new File(fileFullName);
            if (!checkfile.exists() || !checkfile.isFile()) {
                return null;
            }
            reader = new BufferedReader(new FileReader(checkfile));
            String line;
            while ((line = reader.readLine()) != null) {
                // The raw line is stored and trimmed only at the end, so the result has no
                // surrounding whitespace; the break means later lines are never read.
                if (!TextUtils.isEmpty(line) && !TextUtils.isEmpty(line.trim()) && line.trim().length() > 5) {
                    builder.append(line);
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        name = builder.toString();
        String content = name.trim();
        return content;
    }

    /**
     * XORs every byte of the string in the platform default charset and returns the result as a
     * signed decimal byte, from -128 to 127. Example: for |1| the bytes 124, 49, 124 give 124^49 =
     * 77, then 77^124 = 49, returned as 49. The input must be non-empty because the first byte is
     * read unconditionally.
     */
    private static String getCheckXor(String content) {
        byte[] bytes = content.getBytes();
        byte result = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            result ^= bytes[i];
        }
        return String.valueOf(result);
    }

    /**
     * Returns the text between the last '|' and the last occurrence of tail. Returns null when the
     * frame markers are absent or tail does not come after that '|'. Example: AAA|ID|x|9BBB yields
     * 9.
     */
    private static String getCheckData(String data, String head, String tail) {
        if (data == null || !data.startsWith(head) || !data.endsWith(tail)) {
            return null;
        }
        int start = data.lastIndexOf("|");
        int end = data.lastIndexOf(tail);
        if (end <= start) {
            return null;
        }
        return data.substring(start + 1, end);
    }

    /**
     * 删除文件中的指定行
     */
    private static boolean deleteFileContentByLine(String fileName, String filePath) {
        // Rewrites the file without the matching lines; returns false when the file does not exist
        // or when either the read or the write fails. A path not starting with the storage root
        // gets the root and a slash prepended, so a path with a leading slash ends up with a
        // doubled slash, which File accepts.
        String sourcePath = getExternalStorageDirectory();
        if (!filePath.startsWith(sourcePath)) {
            filePath = sourcePath + "/" + filePath;
        }
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        boolean isSuccess = true;
        try {
            File checkFile = new File(filePath.trim());
            if (!checkFile.exists() || !checkFile.isFile()){
                return false;
            }
            reader = new BufferedReader(new FileReader(checkFile));
            String currentLine = null;
            while ((currentLine = reader.readLine()) != null) {
                // fileName holds the line text to drop, not a file name. Every line whose trimmed
                // text equals it is removed.
                if (!currentLine.trim().equals(fileName)) {
                    sb.append(currentLine + "\n");
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
            isSuccess = false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A failed read stops here, so the file is never truncated and rewritten with partial
        // content.
        if (!isSuccess){
            return false;
        }
        FileWriter writer = null;
        try {
            String str = sb.toString();
            // Opening with append false empties the file before the kept lines are written back.
            writer = new FileWriter(filePath, false);
            //逐行写入txt信息
            String string[] = str.split("\\n");
            for (String s : string) {
                writer.write(s + "\n");
            }
            writer.close();
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Never returns null: the fallback starts empty and stays empty when no mount line qualifies.
     * The scan skips lines containing secure or asec, takes the second space-separated column of
     * each line containing fat, and keeps the last such match.
     */
    private static String getExternalStorageDirectory() {
        String externalStorageDirectory = new String();
        try {
            File file = new File(PATH_SDCARD);
            if (file.exists() && file.isDirectory()) {
                return PATH_SDCARD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs the mount command on each call. getFilePathAndName and deleteFileContentByLine
            // both call this method, so without /mnt/sdcard every file access spawns a process.
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        externalStorageDirectory = columns[1];
                    }
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The child process is destroyed on every path, including after a read error.
            if (proc != null) {
                proc.destroy();
            }
        }
        return externalStorageDirectory;
    }

    /**
     * Example: root /mnt/sdcard, folder /MachineData/Server and name Machine4.txt give
     * /mnt/sdcard/MachineData/Server/Machine4.txt. With an empty root, startsWith returns true, so
     * nothing is prepended and the folder is used as an absolute path.
     */
    private static String getFilePathAndName(String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String rootPath = getExternalStorageDirectory();
        if (!filePath.startsWith(rootPath)) {
            sb.append(rootPath);
        }
        if (!sb.toString().endsWith("/") && !filePath.startsWith("/")) {
            sb.append("/");
        }
        sb.append(filePath);
        if (!sb.toString().endsWith("/")) {
            sb.append("/");
        }
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Returns a JSON object string with MachineType from getMachineType, screen and version
     * fields, and fixed zeros for the card reader, paper money and coin fields.
     */
    public static String getMachineInfo(Context context) {
        /*获取设备的信息*/
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MachineType", getMachineType());
        int screenType = 0;
        DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
        int iHeight = dMetrics.heightPixels;
        int iWidth = dMetrics.widthPixels;
        // ScreenType stays 0 when either dimension is zero or negative; otherwise 1080 by 1920,
        // for example, is taller than wide and gives 1.
        if (iHeight > 0 && iWidth > 0) {
            jsonObject.addProperty("ScreenWidth", "" + iWidth);
            jsonObject.addProperty("ScreenHeight", "" + iHeight);
            //横屏
            if (iWidth > iHeight) {
                screenType = 2;
            }
            //竖屏
            else if (iWidth < iHeight) {
                screenType = 1;
            }
            else if (iWidth == iHeight) {
                screenType = 3;
            }
        }
        jsonObject.addProperty("ScreenType", screenType);

        // Adding an existing key to a Gson JsonObject replaces its value, so ScreenWidth and
        // ScreenHeight end up as numbers and are present even when the dimensions are zero.
        jsonObject.addProperty("ScreenWidth", iWidth);
        jsonObject.addProperty("ScreenHeight", iHeight);
        jsonObject.addProperty("MainVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard1());
        jsonObject.addProperty("AndroidVersion", Build.VERSION.SDK_INT);


        int screenSize = 0;
        // ScreenSize is 1 for SCREEN_INCH element 1, 2 for element 0, and 0 for any other stored
        // value.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            screenSize = 1;
        } else if (TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch())) {
            screenSize = 2;
        }

        jsonObject.addProperty("ScreenSize", screenSize);


        int resolution = 0;
        // Maps the advert screen type 6, 4, 10, 8, 12 to Resolution 1 to 5 in that order; any
        // other type gives 0. getScreenType is queried again for each comparison.
        if (6 == ImageController.instance().getScreenType()) {
            resolution = 1;
        } else if (4 == ImageController.instance().getScreenType()) {
            resolution = 2;
        } else if (10 == ImageController.instance().getScreenType()) {
            resolution = 3;
        } else if (8 == ImageController.instance().getScreenType()) {
            resolution = 4;
        } else if (12 == ImageController.instance().getScreenType()) {
            resolution = 5;
        }


        jsonObject.addProperty("Resolution", resolution);

        jsonObject.addProperty("HasCardReader", 0);
        jsonObject.addProperty("CardReaderType", 0);
        jsonObject.addProperty("HasPaperMoneyMachine", 0);
        jsonObject.addProperty("PaperMoneyMachineType", 0);
        jsonObject.addProperty("HasCoinMachine", 0);
        jsonObject.addProperty("CoinMachineType", 0);

        return jsonObject.toString();
    }


    /**
     * Starts from the position of the stored board type in DEVICE_CONTROL_TYPE, 0 when not found.
     * Overrides then apply in order: index 29 becomes 9, a getYsBoardType value of 1536 or 1537
     * gives 10, index 31 becomes 11, a board type equal to element 25 stays 25, and otherwise a
     * positive getYsBoardType value replaces the index.
     */
    public static int getMachineType() {
        String strMid = TcnShareUseData.getInstance().getBoardType();
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG," MIdType 主板类型: " + strMid);

        int miTypeIndex = 0;
        for (int mmiIndex = 0; mmiIndex < TcnConstant.DEVICE_CONTROL_TYPE.length; mmiIndex++) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[mmiIndex].equals(strMid)) {
                miTypeIndex = mmiIndex;
                break;
            }
        }

        // Order matters: a board at index 29 returns 9 even when getYsBoardType is 1536, while a
        // board at index 31 with getYsBoardType 1537 returns 10. Example: a board at index 5 with
        // getYsBoardType 3 returns 3; with 0 it returns 5.
        if (miTypeIndex == 29) {
            miTypeIndex = 9;
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 1536
                || TcnShareUseData.getInstance().getYsBoardType() == 1537) {
            miTypeIndex = 10;
        } else if (miTypeIndex == 31) {
            miTypeIndex = 11;
        } else if (strMid.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            miTypeIndex = 25;
        } else {
            int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
            if (ysBoardType > 0) {
                miTypeIndex = ysBoardType;
            }
        }

        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG," miType " + miTypeIndex);
        return miTypeIndex;
    }

    /**
     * 迁移古老的tcnConfig
     */
    public static void migrateTcnConfig2MMKV() {
        // Runs on a pool thread and returns at once, so callers cannot count on the values being
        // stored when the method returns. A config longer than five characters is parsed, and each
        // known key present is copied as an int. LedSwitchStatus goes under the key
        // strDengdai_switch, and the two LED times go through TcnShareUseData setters.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                String localConfig = FileOperation.instance().readFile("", TcnConstant.TCN_CONFIG);
                // An empty or short file counts as nothing to migrate, so the done flag is set
                // without copying anything.
                if (!android.text.TextUtils.isEmpty(localConfig) && localConfig.length() > 5) {

                    try {
                        localConfig = localConfig.trim();
                        JsonObject jsonObject = new JsonParser().parse(localConfig).getAsJsonObject();
                        TcnLog.getInstance().LoggerDebug("TcnVend", "V4Util", "V4Util", "migrate tcnConfig: " + jsonObject);

                        if (jsonObject != null) {
                            if (jsonObject.has("HeatCoolModeLeft")) {
                                KeyValueStorage.put("HeatCoolModeLeft", jsonObject.get("HeatCoolModeLeft").getAsInt());
                            }

                            if (jsonObject.has("TempSetLeft")) {
                                KeyValueStorage.put("TempSetLeft", jsonObject.get("TempSetLeft").getAsInt());
                            }

                            if (jsonObject.has("HeatCoolModeRight")) {
                                KeyValueStorage.put("HeatCoolModeRight", jsonObject.get("HeatCoolModeRight").getAsInt());
                            }

                            if (jsonObject.has("TempSetRight")) {
                                KeyValueStorage.put("TempSetRight", jsonObject.get("TempSetRight").getAsInt());
                            }

                            if (jsonObject.has("HeatCoolMode")) {
                                KeyValueStorage.put("HeatCoolMode", jsonObject.get("HeatCoolMode").getAsInt());
                            }

                            if (jsonObject.has("TempControlStartTime")) {
                                KeyValueStorage.put("TempControlStartTime", jsonObject.get("TempControlStartTime").getAsInt());
                            }

                            if (jsonObject.has("TempControlEndTime")) {
                                KeyValueStorage.put("TempControlEndTime", jsonObject.get("TempControlEndTime").getAsInt());
                            }

                            if (jsonObject.has("TempControlTemp")) {
                                KeyValueStorage.put("TempControlTemp", jsonObject.get("TempControlTemp").getAsInt());
                            }

                            if (jsonObject.has("LedSwitchStatus")) {
                                KeyValueStorage.put("strDengdai_switch", jsonObject.get("LedSwitchStatus").getAsInt());
                            }

                            if (jsonObject.has("LedOpenStartTime")) {
                                TcnShareUseData.getInstance().setLightOnStartTime(jsonObject.get("LedOpenStartTime").getAsInt());
                            }

                            if (jsonObject.has("LedOpenEndTime")) {
                                TcnShareUseData.getInstance().setLightOnEndTime(jsonObject.get("LedOpenEndTime").getAsInt());
                            }

                            if (jsonObject.has("RoomLeftMaxSlotNo")) {
                                KeyValueStorage.put("RoomLeftMaxSlotNo", jsonObject.get("RoomLeftMaxSlotNo").getAsInt());
                            }

                            // The flag is set only after every copy succeeds. A parse error or a
                            // non-numeric value jumps to the catch and leaves the flag unset,
                            // while keys copied before the failure stay stored.
                            KeyValueStorage.put("IS_TCN_CONFIG_MIGRATE", true);
                        }

                    } catch (Exception e) {
                        TcnLog.getInstance().LoggerDebug("TcnVend", "V4Util", "V4Util", "migrate tcnConfig: migrate tcnConfig exception:" + e.getMessage());
                    }

                } else {
                    KeyValueStorage.put("IS_TCN_CONFIG_MIGRATE", true);
                }
            }
        });
    }

    public static void migrateCmxConfig2MMKV() {
    }

    /**
     * 重启 APP
     */
    public static void restartApp(final Context context, Class cls) {
        // After 1.2 seconds on the main thread, schedules an alarm that starts the activity cls
        // one second later by wall clock. It then kills the listed processes other than its own,
        // then its own, and exits. The alarm must be set first because nothing in this process
        // runs after killProcess, and the alarm is what relaunches cls.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "收到重启指令");

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent preIntent = new Intent(context, cls);
                PendingIntent intent = PendingIntent.getActivity(context, 123456, preIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC uses wall-clock time and does not wake a sleeping device, so the relaunch
                // can wait until the device wakes.
                manager.set(AlarmManager.RTC, System.currentTimeMillis() + 1 * 1000, intent);


                //杀死该应用进程
                String currentProcessName = "";
                List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                // Processes whose pid differs from the caller's are killed as they are found; the
                // caller's own name is only recorded for the log line.
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningApps) {
                    if (appProcessInfo.pid != android.os.Process.myPid()) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "杀死进程:" + appProcessInfo.processName);
                        android.os.Process.killProcess(appProcessInfo.pid);
                    } else {
                        currentProcessName = appProcessInfo.processName;
                    }
                }
                TcnBoardIF.getInstance().LoggerDebug(TAG, "杀死进程:" + currentProcessName);
                android.os.Process.killProcess(android.os.Process.myPid());

                System.exit(0);
            }
        }, 1200);
    }

}
