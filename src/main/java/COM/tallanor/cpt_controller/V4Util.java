/*
 * Reads the machine ID from a checksummed line in MachineData/Server/Machine4.txt on external
 * storage, builds a JSON summary of the screen and board, and reports whether V4 server mode is
 * selected. getMachineID uses readFileLineUseful, getFilePathAndName and
 * getExternalStorageDirectory to find and read the first usable line. It then checks that line
 * with getCheckXor and getCheckData, and a line that fails is removed through
 * deleteFileContentByLine. getMachineInfo relies on getMachineType to turn the stored board type
 * into a number. Settings come from the TcnShareUseData singleton; the class itself holds no
 * mutable state.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class V4Util {

    /**
     * These folder paths are relative to the external storage root, which getFilePathAndName
     * prepends.
     */
    public static final String FOLDER_MACHINE_DATA = "/MachineData";
    public static final String FOLDER_SERVER = FOLDER_MACHINE_DATA + "/" + "Server";
    public static final String FILENAME_SERVER_MACHINE = "Machine4.txt";

    /**
     * Tried first; the mount table is parsed only when this directory does not exist.
     */
    private static final String PATH_SDCARD = "/mnt/sdcard";
    public static final String FOLDER_LOCAL_DATA = FOLDER_MACHINE_DATA + "/" + "Local";
    /**
     * Returned by getMachineID when a framed line fails the checksum or has fewer than four
     * '|'-separated fields.
     */
    public static final String DEFAULT_ID = "0000000000";
    public static final String DEFAULT_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    /**
     * Posts a short 0 under "KEY_V3_ON_RESUME", reaching listeners in other apps as well, but only
     * in V4 mode.
     */
    public static void postV3OnResume(){
        if (V4Util.isV4()) {
            LiveEventBus.get("KEY_V3_ON_RESUME", short.class).postAcrossApp((short) 0);
        }
    }
    /**
     * V4 mode means the stored IP choice equals entry 6 of USE_TCN_OR_CUSTOMER_IP.
     */
    public static boolean isV4() {
        String useCustomerIP = TcnShareUseData.getInstance().getUseCustomerIP();
        return TcnConstant.USE_TCN_OR_CUSTOMER_IP[6].equals(useCustomerIP);
    }


    /**
     * Returns null when the file or a usable line is missing, or when the line lacks the AAA…BBB
     * frame or a '|'. Returns DEFAULT_ID after a failed check, and otherwise the trimmed second
     * field.
     */
    public static String getMachineID() {
        String str = V4Util.readFileLineUseful(V4Util.FOLDER_SERVER,V4Util.FILENAME_SERVER_MACHINE);

        if(str == null){
            return null;
        }

        if(!(str.startsWith("AAA")&&str.endsWith("BBB")&&str.contains("|"))){
            return null;
        }

        // For a line "AAA|ID|a|b|CHKBBB", tempCheck is "|ID|a|b|" (first to last '|' inclusive),
        // getCheckData yields "CHK", and the XOR of tempCheck must print as CHK.
        String tempCheck = str.substring(str.indexOf("|"),str.lastIndexOf("|")+1);
        // A null from getCheckData also counts as a mismatch, so the line is deleted from the
        // file.
        if(!getCheckXor(tempCheck).equals(getCheckData(str,"AAA","BBB"))){
            // Passes the trimmed line, which matches deleteFileContentByLine comparing each file
            // line after trimming.
            deleteFileContentByLine(str, V4Util.FOLDER_SERVER + "/" + V4Util.FILENAME_SERVER_MACHINE);
            str = null;
        }

        // 校验失败则返回默认ID
        if (TextUtils.isEmpty(str)){
            return DEFAULT_ID;
        }
        // Splitting the example gives "AAA", "ID", "a", "b", "CHKBBB", so index 1 is the ID;
        // "AAA|ID|CHKBBB" has only three parts and falls back to DEFAULT_ID.
        String[] array_str = str.split("\\|");
        if(array_str == null || array_str.length < 4){
            return DEFAULT_ID;
        }
        return array_str[1].trim();
    }

    /**
     * Returns null for blank arguments or a missing file, "" when no line qualifies or reading
     * throws, and otherwise the first qualifying line, trimmed.
     */
    private static String readFileLineUseful(String folder, String fileName) {
        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String pathName = getFilePathAndName(folder, fileName);
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        File file = new File(pathName);
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        BufferedReader br = null;
        String line = null;
        try {
            br = new BufferedReader(new FileReader(file));

            // 取第一行长度大于5的非空行
            while ((line = br.readLine()) != null) {
                if(TextUtils.isEmpty(line.trim())){
                    continue;
                }
                // Lines whose trimmed length is five or less are skipped, so any non-empty result
                // has at least six characters.
                if(line.trim().length() <= 5){
                    continue;
                }
                str.append(line);
                break;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return str.toString().trim();
    }
    /**
     * With folder "/MachineData/Server" and root "/mnt/sdcard" the result is
     * "/mnt/sdcard/MachineData/Server/Machine4.txt". A folder that already starts with the root is
     * not prefixed again, and a slash is added only where neither side supplies one.
     */
    private static String getFilePathAndName(String folder,String fileName){
        if(TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)){
            return null;
        }
        StringBuilder pathName = new StringBuilder();
        String sdcard = V4Util.getExternalStorageDirectory();
        if(!folder.startsWith(sdcard)) {
            pathName.append(sdcard);
        }
        if(!pathName.toString().endsWith("/") && !folder.startsWith("/")) {
            pathName.append("/");
        }
        pathName.append(folder);
        if(!pathName.toString().endsWith("/")) {
            pathName.append("/");
        }
        pathName.append(fileName);
        return pathName.toString();
    }

    /**
     * XORs every byte into one signed byte and returns it in decimal, so the result lies in
     * -128..127; getBytes uses the platform default charset. tempCheck always contains at least
     * one '|', so array[0] exists.
     */
    private static String getCheckXor(String str) {
        byte[] array = str.getBytes();
        byte t = array[0];
        for (int i = 1; i < array.length; i++) {
            t ^= array[i];
        }
        return String.valueOf(t);
    }

    /**
     * Returns the text between the last '|' and the last occurrence of end, or null if the frame
     * is missing or end does not come after that '|'.
     */
    private static String getCheckData(String str, String head, String end) {
        if (str == null || !str.startsWith(head) || !str.endsWith(end)) {
            return null;
        }
        int start_xor = str.lastIndexOf("|");
        int end_xor = str.lastIndexOf(end);
        if(end_xor <= start_xor){
            return null;
        }
        return str.substring(start_xor + 1,end_xor);
    }
    /**
     * Rewrites the whole file without every line whose trimmed text equals delline. Returns false if
     * reading or writing fails.
     */
    private static boolean deleteFileContentByLine(String delline, String filePath) {
        boolean bCopy = false;
        String sdcard = getExternalStorageDirectory();
        // A path not already under the storage root gets the root and a slash in front.
        if(!filePath.startsWith(sdcard)) {
            filePath = sdcard + "/" + filePath;
        }
        BufferedReader readFile = null;
        FileWriter writeFile = null;
        StringBuffer sb = new StringBuffer();
        File source = new File(filePath.trim());
        if (source == null || !source.exists() || !source.isFile()) {
            return bCopy;
        }
        // The whole file is read into memory first, and it is reopened for writing only if that
        // read succeeded, so a read error leaves the file untouched.
        try {
            readFile = new BufferedReader(new FileReader(source));
            String line = null;
            while ((line = readFile.readLine()) != null) {
                if (!line.trim().equals(delline)) {
                    sb.append(line + "\n");
                }
            }
            bCopy = true;
        } catch (IOException e1) {
            e1.printStackTrace();
            bCopy = false;
        } finally {
            if (readFile != null) {
                try {
                    readFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (!bCopy) {
            return bCopy;
        }
        try {
            String content = sb.toString();
            writeFile = new FileWriter(filePath, false);
            // Writes each kept line with a trailing newline; if every line was removed, split
            // yields one empty string and the file ends up holding a single newline.
            String[] contentArr = content.split("\\n");
            for (String temp : contentArr) {
                writeFile.write(temp + "\n");
            }
            writeFile.close();
            bCopy = true;
        } catch (Exception e3) {
            bCopy = false;
        } finally {
            if (writeFile != null) {
                try {
                    writeFile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        return bCopy;
    }
    /**
     * Returns PATH_SDCARD when it is an existing directory, otherwise a mount point taken from the
     * mount table, or "" when none is found.
     */
    private static String getExternalStorageDirectory() {
        String sdcard = new String();
        try {
            File fileTemp = new File(PATH_SDCARD);
            if (fileTemp != null && fileTemp.exists() && fileTemp.isDirectory()) {
                return PATH_SDCARD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 从mount输出中查找fat挂载点
        Process process = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line = null;
        try {
            // Runs "mount" as a child process and reads its output line by line; the process is
            // destroyed in the finally block.
            process = Runtime.getRuntime().exec("mount");
            is = process.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                if (line.contains("secure")) {
                    continue;
                }
                if (line.contains("asec")) {
                    continue;
                }
                // Takes the second space-separated column of each line containing "fat"; later
                // matches overwrite earlier ones, so the last such line wins.
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        sdcard = columns[1];
                    }
                }
            }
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
                process.destroy();
            }
        }
        return sdcard;
    }



    /**
     * Builds the JSON with Gson's JsonObject; the three payment-device flags and their types are
     * always 0.
     */
    public static String getMachineInfo(Context context) {
        final JsonObject body = new JsonObject();

        // 主机类型
        int MachineType = getMachineType();
        body.addProperty("MachineType", MachineType);

        // 屏幕方向和大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int height = dm.heightPixels;
        int width = dm.widthPixels;

        int ScreenType = 0;
        // For 1920x1080, width > height gives ScreenType 2; a non-positive width or height leaves
        // it at 0.
        if (height > 0 && width > 0) {
            body.addProperty("ScreenWidth", width + "");
            body.addProperty("ScreenHeight", height + "");

            if (width > height) {
                ScreenType = 2;// 横屏
            } else if (width < height) {
                ScreenType = 1;// 竖屏
            } else if (width == height) {
                ScreenType = 3;// 正方形
            }
        }

        body.addProperty("ScreenType", ScreenType);
        // addProperty replaces the string values set above, so the JSON carries numeric
        // ScreenWidth and ScreenHeight.
        body.addProperty("ScreenWidth", width);
        body.addProperty("ScreenHeight", height);

        // 主版本号
        String mainVersion = ComToAppControl.getInstance().getVersionNameDrivesBoard1();
        body.addProperty("MainVersion", mainVersion);

        // 屏幕尺寸
        String screenSize = TcnShareUseData.getInstance().getScreenInch();
        int size = 0;
        // 1 when the stored inch setting equals SCREEN_INCH[1], 2 for SCREEN_INCH[0], and
        // otherwise 0.
        if (TcnCommon.SCREEN_INCH[1].equals(screenSize)) {
            size = 1;
        } else if (TcnCommon.SCREEN_INCH[0].equals(screenSize)) {
            size = 2;
        }
        body.addProperty("ScreenSize", size);

        // 屏幕清晰度
        int Resolution = 3;
        // Maps screen type 6, 4, 10, 8 and 12 to 1 through 5 and anything else to 0, so the
        // initial 3 is always overwritten.
        if (6 == ImageController.instance().getScreenType()) {
            Resolution = 1;
        } else if (4 == ImageController.instance().getScreenType()) {
            Resolution = 2;
        } else if (10 == ImageController.instance().getScreenType()) {
            Resolution = 3;
        } else if (8 == ImageController.instance().getScreenType()) {
            Resolution = 4;
        } else if (12 == ImageController.instance().getScreenType()) {
            Resolution = 5;
        } else {
            Resolution = 0;
        }
        body.addProperty("Resolution", Resolution);

        // 付款方式
        body.addProperty("HasCardReader", 0);
        body.addProperty("CardReaderType", 0);

        body.addProperty("HasPaperMoneyMachine", 0);
        body.addProperty("PaperMoneyMachineType", 0);

        body.addProperty("HasCoinMachine", 0);
        body.addProperty("CoinMachineType", 0);

        return body.toString();
    }


    public static int getMachineType() {
        String board_type = TcnShareUseData.getInstance().getBoardType();
        TcnLog.getInstance().LoggerDebug(EventBus.TAG,EventBus.TAG,EventBus.TAG," MIdType 主板类型: " + board_type);

        // Index of the board type in DEVICE_CONTROL_TYPE, or 0 when it is not found; the chain
        // below then remaps it.
        int miType = 0;
        for (int i = 0; i < TcnConstant.DEVICE_CONTROL_TYPE.length; i++) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[i].equals(board_type)) {
                miType = i;
                break;
            }
        }
        // The order matters. Index 29 becomes 9 even on YS boards 1536 or 1537, which otherwise
        // give 10. Index 31 becomes 11, and the board named by entry 25 returns 25. Any other
        // board uses a positive YS board type in place of its index, so index 3 with YS type 2306
        // returns 2306.
        if (miType == 29) {
            miType = 9;
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 1536
                || TcnShareUseData.getInstance().getYsBoardType() == 1537) {
            miType = 10;
        } else if (miType == 31) {
            miType = 11;
        } else if (board_type.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            miType = 25;
        } else {
            int iType = TcnShareUseData.getInstance().getYsBoardType();
            if (iType > 0) {
                miType = iType;
            }
        }
        TcnLog.getInstance().LoggerDebug(EventBus.TAG,EventBus.TAG,EventBus.TAG," miType " + miType);
        return miType;
    }


}
