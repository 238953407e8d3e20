/*
 * Reads a machine ID from a checksummed line in a text file on external storage, moves values from
 * a JSON config file into key-value storage on a worker thread, restarts the app through an alarm
 * followed by process kills, and builds a JSON description of the machine and its screen.
 * getMachineID reads the line through readFileLineUseful, which builds its path with
 * getFilePathAndName and getExternalStorageDirectory. When the checksum fails, it calls
 * deleteFileContentByLine to remove that line from the file. Several methods read shared settings
 * from TcnShareUseData, and the class itself holds only constants.
 */
package com.tallanor.cpt_controller.v4;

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
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_advert.advert.ImageController;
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
    /**
     * Preferred storage root: getExternalStorageDirectory returns it whenever it exists as a
     * directory, without scanning mount output.
     */
    private static final String PATH_SDCARD = "/mnt/sdcard";
    public static final String FILENAME_SERVER_MACHINE = "Machine4.txt";
    public static final String FOLDER_MACHINE_DATA = "/MachineData";
    /**
     * getMachineID returns this when the stored line fails its checksum or has fewer than four
     * pipe-separated fields.
     */
    public static final String DEFAULT_ID = "0000000000";
    /**
     * Resolves to "/MachineData/Server"; getMachineID joins it with FILENAME_SERVER_MACHINE.
     */
    public static final String FOLDER_SERVER = FOLDER_MACHINE_DATA + "/Server";
    public static final String FOLDER_LOCAL_DATA = FOLDER_MACHINE_DATA + "/Local";
    public static final String DEFAULT_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    /**
     * Only when isV4 is true, posts a short 0 under "KEY_V3_ON_RESUME" to listeners across apps;
     * otherwise nothing is posted.
     */
    public static void postV3OnResume(){
        if(isV4()){
            LiveEventBus
                    .get("KEY_V3_ON_RESUME", short.class)
                    .postAcrossApp((short)0);
        }
    }



    public static boolean isV4(){
        String useCustomerIP = TcnShareUseData.getInstance().getUseCustomerIP();
        // equals is called on the constant, so a null setting gives false instead of throwing.
        return TcnConstant.USE_TCN_OR_CUSTOMER_IP[6].equals(useCustomerIP);
    }

    //获取机器的ID号//0000000000
    public static String getMachineID() {
        String machineId = null;

        // Null means the path could not be built or the file is missing; an empty string means no
        // line in the file was long enough.
        String serverMachine4 = readFileLineUseful(FOLDER_SERVER, FILENAME_SERVER_MACHINE);
        if (serverMachine4 == null) {
            return null;
        }

        // The line must start with "AAA", end with "BBB" and contain a pipe, or the result is
        // null, not DEFAULT_ID; an empty read also lands here.
        if (!serverMachine4.startsWith("AAA") || !serverMachine4.endsWith("BBB") || !serverMachine4.contains("|")) {
            return null;
        }

        String dataLine = serverMachine4;
        // The checksum is the XOR of the bytes from the first pipe through the last pipe. Example
        // "AAA|12|34|120BBB": the span "|12|34|" XORs to 120, and getCheckData yields "120", so
        // the line passes.
        String checkData = getCheckXor(dataLine.substring(dataLine.indexOf("|"), dataLine.lastIndexOf("|") + 1));
        String xorData = getCheckData(dataLine, "AAA", "BBB");
        // A null from getCheckData never equals the checksum string, so it takes the delete path
        // too.
        if (!checkData.equals(xorData)) {
            // Removes every line whose trimmed text equals the read line, which was itself
            // trimmed. The path passed in is relative, so the storage root is prefixed before the
            // file is opened.
            deleteFileContentByLine(serverMachine4, FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
            dataLine = null;
        }

        // After a deletion dataLine is null, so the caller gets DEFAULT_ID rather than null.
        if (TextUtils.isEmpty(dataLine)) {
            return DEFAULT_ID;
        }
        //MIdNo | ID
        String[] split = dataLine.split("\\|");
        // At least three pipes are needed for four pieces; with fewer, DEFAULT_ID is returned.
        if (split != null && split.length >= 4) {
            machineId = split[1].trim();
        } else {
            machineId = DEFAULT_ID;
        }
        return machineId;
    }

    //  /MachineData/Server   Machine4.txt
    private static String readFileLineUseful(String strfilePath, String strfileName) {
        String fileName = null;
        //判定文件的名称
        if (TextUtils.isEmpty(strfilePath) || TextUtils.isEmpty(strfileName)) {
            return null;
        }
        // Prefixes the storage root unless the folder already starts with it.
        fileName = getFilePathAndName(strfilePath, strfileName);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(fileName);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                //有数据
                if (!TextUtils.isEmpty(tempString.trim()) && tempString.trim().length() > 5) {
                    sb.append(tempString);
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns an empty string, not null, when no line qualified.
        return sb.toString().trim();
    }

    /**
     * Folds all bytes with XOR, starting from the first byte. getMachineID always passes at least
     * one pipe, so the array is never empty. getBytes uses the platform default charset.
     */
    private static String getCheckXor(String data) {
        byte[] bytesData = data.getBytes();
        byte xorData = bytesData[0];
        for (int i = 1; i < bytesData.length; ++i) {
            xorData = (byte) (xorData ^ bytesData[i]);
        }
        // The value is a signed byte, so the text ranges from "-128" to "127"; a high-bit result
        // prints as negative.
        return String.valueOf(xorData);
    }

    private static String getCheckData(String data, String startStr, String endStr) {
        String checkData = null;
        if (data != null && data.startsWith(startStr) && data.endsWith(endStr)) {
            // The check field is the text after the last pipe and before the last occurrence of
            // endStr.
            int startIndex = data.lastIndexOf("|");
            int endIndex = data.lastIndexOf(endStr);
            // Returns null when the end marker does not come after the last pipe, leaving no room
            // for a check field.
            if (endIndex <= startIndex) {
                return null;
            }
            checkData = data.substring(startIndex + 1, endIndex);
        }
        return checkData;
    }

    // 删除文件中的指定行  ===== 行内容    文件路径
    private static boolean deleteFileContentByLine(String strLine, String strFilePathName) {
        //判定文件的名称
        String externalStorageDirectory = getExternalStorageDirectory();
        // A path such as "/MachineData/Server/Machine4.txt" becomes root + "/" + path. The doubled
        // slash is collapsed by File. If the root is empty, startsWith("") is true and the path is
        // used unchanged.
        if (!strFilePathName.startsWith(externalStorageDirectory)) {
            strFilePathName = externalStorageDirectory + "/" + strFilePathName;
        }
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            File file = new File(strFilePathName.trim());
            if (!file.exists() || !file.isFile()) {
                return false;
            }

            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                // Lines are dropped when their trimmed text equals strLine. Every other
                // line is kept in order.
                if (!tempString.trim().equals(strLine)) {
                    // Kept lines are buffered with newlines because the file is rewritten in a
                    // second pass after the reader is closed.
                    sb.append(tempString + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        FileWriter writer = null;
        try {
            String data = sb.toString();
            // Append is false, so the file is truncated and replaced by the kept lines.
            writer = new FileWriter(strFilePathName, false);
            // Splitting and re-adding newlines writes back the same lines. If every line was
            // removed, the data is "", the split yields one empty item, and the file ends up
            // holding a single newline.
            String[] split = data.split("\\n");
            for (String item : split) {
                writer.write(item + "\n");
            }
            writer.close();
        } catch (Exception e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private static String getExternalStorageDirectory() {
        // An empty string is returned when /mnt/sdcard is absent and no mount line matches.
        String ret = new String();
        try {
            File usb = new File(PATH_SDCARD);
            if (usb.exists() && usb.isDirectory()) {
                return PATH_SDCARD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Process process = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs the shell "mount" command and scans its output line by line.
            process = runtime.exec("mount");
            is = process.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines must mention "fat" and not "secure" or "asec". The loop does not stop at a
                // match, so the last matching line's second column, its mount point, wins.
                if (!line.contains("secure") && !line.contains("asec") && line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        ret = columns[1];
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
            if (process != null) {
                // The child process is destroyed in every case, including after read errors.
                process.destroy();
            }
        }
        return ret;
    }

    /**
     * Joins root, folder and name with single slashes. Example: root "/mnt/sdcard", folder
     * "/MachineData/Server" and name "Machine4.txt" give
     * "/mnt/sdcard/MachineData/Server/Machine4.txt". The folder already starts with a slash, so
     * none is inserted before it.
     */
    private static String getFilePathAndName(String strfilePath, String strfileName) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(strfilePath) || TextUtils.isEmpty(strfileName)) {
            return null;
        }
        // With an empty root, startsWith("") is true, so nothing is prefixed and the folder path
        // is used as given.
        String externalStorageDirectoryPath = getExternalStorageDirectory();
        if (!strfilePath.startsWith(externalStorageDirectoryPath)) {
            sb.append(externalStorageDirectoryPath);
        }
        if (!sb.toString().endsWith("/") && !strfilePath.startsWith("/")) {
            sb.append("/");
        }
        sb.append(strfilePath);

        if (!sb.toString().endsWith("/")) {
            sb.append("/");
        }
        sb.append(strfileName);

        return sb.toString();
    }

    public static void migrateTcnConfig2MMKV(){
        // The file read and parse run on a pool thread, so this call returns before any values are
        // stored.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String tcnConfigStr = FileOperation.instance()
                        .readFile("", TcnConstant.TCN_CONFIG);
                // A missing, empty or five-character-or-shorter file counts as migrated, and the
                // flag is set without parsing.
                if(TextUtils.isEmpty(tcnConfigStr) || tcnConfigStr.length() <= 5){
                    KeyValueStorage.put("IS_TCN_CONFIG_MIGRATE",true);
                    return;
                }
                try {
                    tcnConfigStr = tcnConfigStr.trim();
                    // Text that is not a JSON object throws here. The catch below only logs, so
                    // IS_TCN_CONFIG_MIGRATE is not written.
                    JsonObject JSONObject = new JsonParser().parse(tcnConfigStr).getAsJsonObject();
                    TcnLog.getInstance().LoggerDebug("TcnVend", TAG, TAG,"migrate tcnConfig: "+JSONObject);
                    if(JSONObject!=null){
                        //制冷制热模式【左】
                        if(JSONObject.has("HeatCoolModeLeft")){
                            // Each key is copied only if present. getAsInt throws on a non-numeric
                            // value, which skips the remaining keys and the done flag; keys stored
                            // before that point stay stored.
                            KeyValueStorage.put("HeatCoolModeLeft",JSONObject.get("HeatCoolModeLeft").getAsInt());
                        }
                        //左边温度
                        if(JSONObject.has("TempSetLeft")){
                            KeyValueStorage.put("TempSetLeft",JSONObject.get("TempSetLeft").getAsInt());
                        }
                        //制冷制热模式【右】
                        if(JSONObject.has("HeatCoolModeRight")){
                            KeyValueStorage.put("HeatCoolModeRight",JSONObject.get("HeatCoolModeRight").getAsInt());
                        }
                        //右边温度
                        if(JSONObject.has("TempSetRight")){
                            KeyValueStorage.put("TempSetRight",JSONObject.get("TempSetRight").getAsInt());
                        }
                        //制冷制热模式【开关】
                        if(JSONObject.has("HeatCoolMode")){
                            KeyValueStorage.put("HeatCoolMode",JSONObject.get("HeatCoolMode").getAsInt());
                        }
                        //温控开始时间
                        if(JSONObject.has("TempControlStartTime")){
                            KeyValueStorage.put("TempControlStartTime",JSONObject.get("TempControlStartTime").getAsInt());
                        }
                        //温控结束时间
                        if(JSONObject.has("TempControlEndTime")){
                            KeyValueStorage.put("TempControlEndTime",JSONObject.get("TempControlEndTime").getAsInt());
                        }
                        //温控温度
                        if(JSONObject.has("TempControlTemp")){
                            KeyValueStorage.put("TempControlTemp",JSONObject.get("TempControlTemp").getAsInt());
                        }

                        if(JSONObject.has("LedSwitchStatus")){
                            // The JSON key LedSwitchStatus is stored under a different storage
                            // key, "strDengdai_switch".
                            KeyValueStorage.put("strDengdai_switch",JSONObject.get("LedSwitchStatus").getAsInt());
                        }
                        if(JSONObject.has("LedOpenStartTime")){
                            // The light-on start and end times go to TcnShareUseData setters, not
                            // to KeyValueStorage.
                            TcnShareUseData.getInstance().setLightOnStartTime(JSONObject.get("LedOpenStartTime").getAsInt());
                        }
                        if(JSONObject.has("LedOpenEndTime")){
                            TcnShareUseData.getInstance().setLightOnEndTime(JSONObject.get("LedOpenEndTime").getAsInt());
                        }
                        if(JSONObject.has("RoomLeftMaxSlotNo")){
                            KeyValueStorage.put("RoomLeftMaxSlotNo",JSONObject.get("RoomLeftMaxSlotNo").getAsInt());
                        }
                        // 调用成功后不再从文件中获取tcnConfig
                        KeyValueStorage.put("IS_TCN_CONFIG_MIGRATE",true);
                    }
                }catch (Exception e){
                    TcnLog.getInstance().LoggerDebug("TcnVend", TAG, TAG,"migrate tcnConfig: "+"migrate tcnConfig exception:"+e.getMessage());

                }
            }
        });
    }

    public static void migrateCmxConfig2MMKV(){
    }

    /**
     * 重启APP
     *
     * @param context
     * @param cz      主界面
     */
    public static void restartApp(final Context context, final Class cz) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "收到重启指令");
        Handler handler = new Handler(Looper.getMainLooper());
        // The restart work runs on the main looper 1200 ms after this call returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, cz);//包名，主Activity
                // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 123456
                // before this one is created.
                PendingIntent restartIntent = PendingIntent.getActivity(context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The alarm fires one second later on wall-clock time and launches cz. It must be
                // set before the kills below, because this process does not survive them.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
                ActivityManager actMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> pids = actMgr.getRunningAppProcesses();  //获取运行的进程
                String mProcessName = "";
                //下边的循环是杀死所有的进程
                for (ActivityManager.RunningAppProcessInfo pinfo : pids) {
                    // Other processes of the app are killed first and the own process is only
                    // recorded, so the current process is killed last; System.exit follows the
                    // kill call.
                    if (pinfo.pid != android.os.Process.myPid()) {//先杀死别的进程
                        TcnVendIF.getInstance().LoggerDebug(TAG, "杀死进程:" + pinfo.processName);
                        android.os.Process.killProcess(pinfo.pid);
                    } else {
                        mProcessName = pinfo.processName;
                    }
                }
                TcnVendIF.getInstance().LoggerDebug(TAG, "杀死进程:" + mProcessName);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 1200);
    }

    /**
     * 获取机器信息
     */
    public static String getMachineInfo(Context context){
        JsonObject jsonObject = new JsonObject();
        //机器类型
        jsonObject.addProperty("MachineType",getMachineType());

        //获取屏幕类型
        int showHeight = 0, showWidth = 0;
        // Width and height are read in pixels from the context's display metrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenType = 0;
        showHeight = dm.heightPixels;
        showWidth = dm.widthPixels;
        //计算屏幕类型
        if (showHeight > 0 && showWidth > 0) {
            // These string values are replaced below, because addProperty with the same name
            // overwrites, so the output holds numbers.
            jsonObject.addProperty("ScreenWidth", showWidth + "");
            jsonObject.addProperty("ScreenHeight", showHeight + "");
            if (showWidth > showHeight) {
                screenType = 2;
            } else if (showWidth < showHeight) {
                screenType = 1;
            } else if (showWidth == showHeight) {
                screenType = 3;
            }
        }

        //屏幕类型
        jsonObject.addProperty("ScreenType",screenType);
        //屏幕宽度
        jsonObject.addProperty("ScreenWidth",showWidth);
        //屏幕高度
        jsonObject.addProperty("ScreenHeight",showHeight);
        //主控版本号
        jsonObject.addProperty("MainVersion", ComToAppControl.getInstance().getVersionNameDrivesBoard1());
        //安卓版本号
        jsonObject.addProperty("AndroidVersion",Build.VERSION.SDK_INT);
        //屏幕尺寸，未设置为0
        int showInchNum = 0;
        // The stored inch setting maps entry 1 to 1 and entry 0 to 2; any other value leaves 0.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            showInchNum = 1;
        } else if (TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch())) {
            showInchNum = 2;
        }
        jsonObject.addProperty("ScreenSize", showInchNum);
        //屏幕分辨率，默认为0
        int pixelsNum = 0;
        // Image screen type codes 6, 4, 10, 8 and 12 map to 1 through 5; any other code gives 0.
        if (6 == ImageController.instance().getScreenType()) {
            pixelsNum = 1;
        } else if (4 == ImageController.instance().getScreenType()) {
            pixelsNum = 2;
        } else if (10 == ImageController.instance().getScreenType()) {
            pixelsNum = 3;
        } else if (8 == ImageController.instance().getScreenType()) {
            pixelsNum = 4;
        }else if(12 == ImageController.instance().getScreenType()){
            pixelsNum = 5;
        }
        jsonObject.addProperty("Resolution",pixelsNum);
        // Peripheral presence and type fields are always reported as 0.
        jsonObject.addProperty("HasCardReader",0);
        jsonObject.addProperty("CardReaderType",0);
        jsonObject.addProperty("HasPaperMoneyMachine",0);
        jsonObject.addProperty("PaperMoneyMachineType",0);
        jsonObject.addProperty("HasCoinMachine",0);
        jsonObject.addProperty("CoinMachineType",0);
        //获取机器信息
        return  jsonObject.toString();
    }

    /**
     * 获取机器类型
     */
    public static int getMachineType(){
        String MIdType = TcnShareUseData.getInstance().getBoardType();
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, " MIdType 主板类型: " + MIdType);
        int miType = 0;
        //设备类型通信字符串  （单片机）
        for (int i = 0; i < TcnConstant.DEVICE_CONTROL_TYPE.length; i++) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[i].equals(MIdType)) {
                miType = i;
                break;
            }
        }
        // The order of these checks matters. An index of 31 with board type 1536 gives 10, because
        // the board-type test runs before the index-31 test. An index of 5 with board type 0 stays
        // 5, but with board type 3 becomes 3.
        if (miType == 29) {
            miType = 9; //外协无杯
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 1536
                || TcnShareUseData.getInstance().getYsBoardType() == 1537
        ) {//轮式双出货口
            miType = 10; //赢时轮式
        }else if(miType == 31){//如果金额主板则传11
            miType = 11;
        } else if (MIdType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {//智能盒子
            miType = 25;
        } else {
            int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
            if (ysBoardType > 0) {
                miType = ysBoardType;
            }
        }
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, " miType " + miType);
        return miType;
    }

}
