/*
 * Keeps three installed packages and a profile file up to date through one shared instance that
 * chains asynchronous OkHttp downloads. initDownXml first makes sure profile.dat exists in the
 * runtime folder, then fetches update.xml, whose entries getUpdataInfo stores in map by type id.
 * compareFile picks the entry for a step code, downFile compares it with the installed version
 * that getVersionName put in verionList, and downApkFile fetches the APK and installs it through
 * installSlient. Finished or skipped downloads call loadApkDeal, which walks codes 1, 4, 2, 3 in
 * that order. getVersionName must run beforehand, or every package counts as missing and is
 * downloaded.
 */
package com.tallanor.cpt_pay.aliface;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.update.UpdateInfo;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.utils.AliNewAndroidSDK;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

public class AliFaceDownFileManager {
    static AliFaceDownFileManager aliFaceDownFileManager;
    /**
     * True while update.xml is being fetched; a second downLoadXMl call returns at once until a
     * callback clears it.
     */
    boolean isDowning = false;
    /**
     * Time of the last accepted initDownXml call in milliseconds; it starts at 0, so the first
     * call always passes the one-hour throttle.
     */
    long beforeTime;
    /**
     * Installed version names filled by getVersionName; compareFile reads index 0 for code 4,
     * index 1 for code 2 and index 2 for code 3, and entries stay null until getVersionName runs.
     */
    String[] verionList = new String[3];
    /**
     * Parsed update.xml entries keyed by the id attribute of each type element; null means the XML
     * must be fetched again before compareFile can pick an entry.
     */
    Map<Integer, UpdateInfo> map;
    /**
     * Same guard as isDowning but for APK and profile downloads, so only one file is written at a
     * time.
     */
    boolean isDownFile = false;

    /**
     * Double-checked lazy creation of the shared instance.
     */
    public static AliFaceDownFileManager getInstll() {
        if (aliFaceDownFileManager == null) {
            synchronized (AliFaceDownFileManager.class) {
                if (aliFaceDownFileManager == null) {
                    aliFaceDownFileManager = new AliFaceDownFileManager();
                }
            }
        }
        return aliFaceDownFileManager;
    }

    /**
     * Runs at most once an hour, so a call 30 minutes after the last accepted one returns at once.
     * The timestamp is taken before the background work, so even a run stopped by a missing
     * profile waits the full hour.
     */
    public synchronized void initDownXml() {
        if (System.currentTimeMillis() - beforeTime < 60 * 60 * 1000) {
            return;
        }
        beforeTime = System.currentTimeMillis();
        /**更新信息*/
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                // If profile.dat is missing, this starts its download under code 1 and returns;
                // loadApkDeal(1) then continues the chain with compareFile(4), which fetches the
                // XML.
                if (!isExistLotText()) return;
                // Clearing the map forces a fresh update.xml on every accepted run, so the else
                // branch is not reached here.
                map = null;
                if (map == null) downLoadXMl("http://updates.example:4103/Android/AliFaceSmlie5/update.xml", 4);
                else compareFile(4);
            }
        });
    }

    /**
     * 从服务器上下载数据
     */
    public void downLoadXMl(String fileUrl, int CarmeCode) {
        // Fetches update.xml asynchronously; CarmeCode is the step of the chain that resumes once
        // the XML is parsed.
        logx("downLoadXMl" , fileUrl);
        if (isDowning) return;
        isDowning = true;
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();
        OkHttpClient client = new okhttp3.OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isDowning = false;
                logx("downLoadFile" , "onFailure 下载失败 " + fileUrl);
                // A failed fetch skips to the next code, which finds map still null and tries the
                // XML again. Starting from code 4, that gives up to three attempts, under codes 4,
                // 2 and 3, after which loadApkDeal(3) ends the chain.
                loadApkDeal(CarmeCode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    // If parsing throws, the catch below only logs, compareFile is not called and
                    // the chain stops; any entries parsed before the error stay in map.
                    getUpdataInfo(inputStream);
                    compareFile(CarmeCode);
                } catch (Exception e) {
                    logx("downLoadFile" , "解析失败：" + fileUrl + "   " + e.toString());
                    e.printStackTrace();
                } finally {
                    isDowning = false;
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks the pull-parser events: a type start tag opens a new entry and records its id, inner
     * tags fill that entry from their text, and end tags store the current entry in map under that
     * id. Because nextText leaves the parser on the child's end tag and next() steps past it, the
     * END_TAG case sees the closing type tag and any enclosing end tag, which stores the last
     * entry again. A repeated id replaces the earlier entry.
     */
    public synchronized void getUpdataInfo(InputStream is) throws Exception {

        XmlPullParser parser = Xml.newPullParser();
        // The stream is read as GB2312.
        parser.setInput(is, "gb2312");
        int type = parser.getEventType();
        int i = 0;
        UpdateInfo updateInfo = null;
        while (type != XmlPullParser.END_DOCUMENT)
        {
            String tagname = parser.getName();
            switch (type) {
                case XmlPullParser.START_TAG:

                    if (tagname.equalsIgnoreCase("type")) {
                        updateInfo = new UpdateInfo();
                        // A missing or non-numeric id throws NumberFormatException, which aborts
                        // the whole parse.
                        i = new Integer(parser.getAttributeValue(null,
                                "id"));

                    } else {
                        switch (parser.getName()) {
                            // The description text becomes the version name that downFile compares
                            // and appends to the URL; version becomes the version code.
                            case "version":
                                String ver = parser.nextText();
                                updateInfo.setVersionCode(ver);
                                break;
                            case "description":
                                String description = parser.nextText();
                                updateInfo.setVersionName(description);
                                break;
                            case "url":
                                String url = parser.nextText();
                                updateInfo.setUrl(url);
                                break;
                            case "content":
                                String content = parser.nextText();
                                updateInfo.setContent(content);
                                break;
                        }
                    }


                    break;
                case XmlPullParser.END_TAG:
                    if (map == null) {
                        map = new HashMap<Integer, UpdateInfo>();
                    }
                    map.put(i, updateInfo);

                    break;
            }

            type = parser.next();

        }
    }

    /**
     * Downloads fileUrl into destFileDir under the getName result plus a trailing "1", then
     * renames the file to the plain name once it is complete. On disk, the plain name means
     * downloaded but not installed, and a "hua" prefix means installed. A rerun therefore installs
     * a leftover plain file or skips an installed one instead of downloading again. Codes above 1
     * are APKs to install; code 1 is only saved.
     */
    public void downApkFile(int CarmeCode, String fileUrl, String destFileDir) {
        logx("downApkFile" , "fileUrl：" + fileUrl + "   " + destFileDir +"   " + isDownFile);
        if (isDownFile) return;
        isDownFile = true;
        File file = new File(destFileDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // A plain-named file left by an earlier run is installed now for APK codes; for code 1
            // it counts as done.
            File file1 = new File(file, getName(fileUrl));
            if (file1.exists()) {
                if (CarmeCode > 1) {
                    logx("downApkFile" , "fileUrl：" + fileUrl + "   文件下载未安装");
                    installSlient(file1.getAbsolutePath());
                }
                isDownFile = false;
                loadApkDeal(CarmeCode);
                return;
            } else if (CarmeCode > 1){
                File file2 = new File(file, "hua" + getName(fileUrl));
                if (file2.exists()) {
                    logx("downApkFile" , "fileUrl：" + fileUrl + "   文件下载已安装");
                    isDownFile = false;
                    loadApkDeal(CarmeCode);
                    return;
                }
                // A temporary file left by an interrupted download is removed before starting
                // over.
                file1 = new File(destFileDir, getName(fileUrl) + "1");
                if (file1.exists()) {
                    file1.delete();
                }
            }
        }

        Request request = new Request.Builder()
                .url(fileUrl)
                .build();
        OkHttpClient client = new okhttp3.OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isDownFile = false;
                logx("downApkFile" , "onFailure 下载失败 " + fileUrl);
                loadApkDeal(CarmeCode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[8024];
                int len = 0;
                FileOutputStream fos = null;
                File file = null;
                // 储存下载文件的目录
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Writing under the name plus "1" keeps a partial download from passing the
                    // plain-name checks above.
                    file = new File(destFileDir, getName(fileUrl) + "1");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    response.body().contentLength();
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Deletes every other file in the folder, including an older APK and its
                    // hua-marked copy, so only the new download remains.
                    dealApk(destFileDir, file.getName());
                    String fileName = file.getName();
                    logx("downApkFile" ,"下载成功：" + fileUrl);
                    // Drops the trailing "1", e.g. "2.1.apk1" becomes "2.1.apk".
                    file =renameFile(file, fileName.substring(0, fileName.length() - 1));
                    // 下载完成
                    if (CarmeCode > 1) AliFaceDownFileManager.this.installSlient(file.getPath());
                } catch (IOException e) {
                    logx("downApkFile" , "下载失败：" + fileUrl + "   " + e.toString());
                    e.printStackTrace();
                    // The partial temporary file is removed so the next run starts clean.
                    if (file != null) {
                        file.delete();
                    }
                } finally {
                    isDownFile = false;
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                    // Runs after success and failure alike, so the chain moves to the next code
                    // either way.
                    loadApkDeal(CarmeCode);
                }
            }
        });
    }

    /**
     * Returns the text after the last slash, e.g. ".../AliFaceSmlie5/profile.dat" gives
     * "profile.dat". A URL without a slash comes back whole, and "error" is returned only if the
     * call throws, as on a null URL.
     */
    public String getName(String url) {
        String fileName = "error";
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * Maps each code to its installed-version slot and target folder under external storage; once
     * the map is loaded, codes other than 2, 3 and 4 do nothing.
     */
    synchronized void compareFile(int CarmeCode) {
        if (map == null) downLoadXMl("http://updates.example:4103/Android/AliFaceSmlie5/update.xml", CarmeCode);
        else {
            UpdateInfo updateInfo = map.get(CarmeCode);
            switch (CarmeCode){
                case 2:
                    downFile(verionList[1], updateInfo, "/ali/IoTMaster", CarmeCode);
                    break;
                case 3:
                    downFile(verionList[2], updateInfo, "/ali/IoTService", CarmeCode);
                    break;
                case 4:
                    downFile(verionList[0], updateInfo, "/ali/IoTAstra", CarmeCode);
                    break;
            }
        }
    }

    /**
     * Decides whether the entry's version name calls for a download; a missing entry or an empty
     * version skips to the next code. The URL is the entry's url with the version name and ".apk"
     * appended, e.g. url ".../apk/" and version "2.1" give ".../apk/2.1.apk".
     */
    public void downFile(String localVer, UpdateInfo updateInfo, String dirName, int carmeCode) {
        logx("downFile: " + localVer + "   " + dirName);
        if (updateInfo == null) {
            logx("downFile: updateInfo == null");
            loadApkDeal(carmeCode);
            return;
        }
        String downVer = updateInfo.getVersionName();
        if (TextUtils.isEmpty(downVer)) {
            logx("downFile: TextUtils.isEmpty(downVer)");
            loadApkDeal(carmeCode);
            return;
        }
        // An empty installed version, including the null left when getVersionName has not run,
        // always leads to a download.
        if (TextUtils.isEmpty(localVer)) {
            downApkFile(carmeCode, updateInfo.getUrl() + updateInfo.getVersionName() + ".apk", TcnUtility.getExternalStorageDirectory() + dirName);
        } else {
            // A server version that contains the local one, e.g. local "2.1" inside "2.1", counts
            // as current. Otherwise TcnUtility.comperVer decides, and a false result skips the
            // download.
            if (!downVer.contains(localVer)) {
                if (!TcnUtility.comperVer(localVer, downVer)) {
                    loadApkDeal(carmeCode);
                    return;
                }
                downApkFile(carmeCode, updateInfo.getUrl() + updateInfo.getVersionName() + ".apk",  TcnUtility.getExternalStorageDirectory() + dirName);
            } else {
                loadApkDeal(carmeCode);
            }

        }
    }

    /**
     * Step order of the chain: 1 leads to 4, 4 to 2, and 2 to 3; code 3 and any other code end it.
     */
    void loadApkDeal(int CarmeCode) {
        if (CarmeCode == 1) compareFile(4);
        else if (CarmeCode == 4) compareFile(2);
        else if (CarmeCode == 2) compareFile(3);
    }

    /**
     * Deletes every entry in the runtime folder except profile.dat through TcnUtility.delAllFile,
     * and returns true only when the profile is present. Otherwise it creates the folder if
     * needed, starts the profile download under code 1 and returns false.
     */
    boolean isExistLotText() {
        boolean isExist = false;
        String path = TcnUtility.getExternalStorageDirectory() + "/alipay/iotsdk/runtime";
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    if (!file1.getName().equals("profile.dat")) {
                        TcnUtility.delAllFile(file1.getPath());
                    } else {
                        isExist = true;
                    }
                }
            }
        } else file.mkdirs();
        if (isExist) return true;
        else {
            downApkFile(1 ,"http://updates.example:4103/Android/AliFaceSmlie5/profile.dat", path);
            return false;
        }
    }

    /**
     * Splits a dotted version at each dot, e.g. "1.2.3" gives ["1","2","3"]. A leading dot stops
     * splitting and returns the whole string, and a trailing dot stays on the last piece, as
     * "1.2." gives ["1","2."].
     */
    List<String> getStringArr(String str) {
        int i = str.indexOf(".");
        List<String> list = new ArrayList<>();
        while (i > 0) {
            if (i + 1 >= str.length()) break;
            list.add(str.substring(0, i));
            str = str.substring(i + 1, str.length());
            i = str.indexOf(".");
        }
        list.add(str);
        return list;
    }

    /**
     * The pattern allows zero digits, so an empty string counts as digital.
     */
    public static boolean isDigital(String string) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(string).matches();
    }

    void dealApk(String path, String fileName) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    if (!files[i].getName().equals(fileName)) files[i].delete();
                }
            }
        }
    }

    /**
     * Positive when the local number is higher, zero when equal, negative when the server's is
     * higher; non-numeric input throws NumberFormatException.
     */
    int isUPdate(String verLocal, String verServer) {
        return Integer.parseInt(verLocal) - Integer.parseInt(verServer);
    }

    /**
     * Fills verionList from the installed packages; an absent package leaves its slot unchanged,
     * so a value from an earlier call can remain.
     */
    public void getVersionName(Context context) {
        List<PackageInfo> pakageinfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < pakageinfos.size(); i++) {
            PackageInfo packageInfo = pakageinfos.get(i);
            switch (packageInfo.packageName){
                case "com.alipay.zoloz.smile":
                    verionList[0] = packageInfo.versionName;
                    break;
                case "com.alipay.iot.master":
                    verionList[1] = packageInfo.versionName;
                    break;
                case "com.alipay.iot.service":
                    verionList[2] = packageInfo.versionName;
                    break;
            }
        }
    }

    String getpath() {
        return TcnUtility.getExternalStorageDirectory() +"/ali/loTFile";
    }

    /**
     * Logs under the "cpt_base" tag with this class's simple name.
     */
    void logx(String str) {
        TcnLog.getInstance().LoggerInfo("cpt_base",this.getClass().getSimpleName(),"",str);
    }

    void logx(String tag, String str) {
        logx(tag + ": " + str);
    }

    /**
     * 修改文件名
     *
     * @param fileName 修改后的文件名
     */
    public File renameFile(File file, String fileName) {
        // A null file is passed back unchanged.
        if (file == null) return file;
        logx("renameFile:  " + file.getName() + "   newfileName: " + fileName);

        File finalFile = new File(file.getParentFile(), fileName);

        // When the source is missing, the target path is returned without renaming, so callers get
        // the expected name either way; an existing target is deleted first so the rename can take
        // its place.
        if (!file.exists()) {
            return finalFile;
        } else if (finalFile.exists()) {
            finalFile.delete();
        }
        file.renameTo(finalFile);
        return finalFile;
    }

    /**
     * Takes a new process from TcnUtility.getBoardSU on every call, since the two-argument form
     * destroys the process it receives.
     */
    boolean installSlient(String filePath) {
        return installSlient(filePath, TcnUtility.getBoardSU());
    }

    boolean installSlient(String filePath, Process process) {
        // With the newer Android setting, the install is handed to AliNewAndroidSDK and reported
        // as successful without checking the result.
        if (TcnShareUseData.getInstance().isNewAiliAndroid()) {
            AliNewAndroidSDK.getInstance().installApk(filePath);
            return true;
        }
        logx("installSlient 支付宝程序安装: " + filePath);
        File file = new File(filePath);
        // A file already renamed with the hua prefix counts as installed and is not installed
        // again.
        if (!file.exists() || file.getName().startsWith("hua")) {
            logx("installSlient", "文件不存在，或已安装");
            return false;
        }
        // quote the path so the shell treats it as a single argument
        String command = "pm install -r '" + filePath.replace("'", "'\\''") + "'";
        DataOutputStream ds = null;
        BufferedReader bufr = null;
        BufferedReader berr = null;
        try {
            // The command and an exit line go to the process's standard input; waitFor then blocks
            // until the process ends, before its output is read.
            ds = new DataOutputStream(process.getOutputStream());
            ds.write(command.getBytes());
            ds.writeBytes("\n");
            ds.writeBytes("exit\n");
            ds.flush();
            process.waitFor();
            StringBuilder read = new StringBuilder();
            StringBuilder errstr = new StringBuilder();
            String val = "";
            bufr = new BufferedReader(new InputStreamReader(process.getInputStream()));
            berr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((val = bufr.readLine()) != null) {
                read.append(val);
            }
            while ((val = berr.readLine()) != null) {
                errstr.append(val);
            }

            String result = "安装结果： " + read.toString() + "    " + errstr.toString();

            logx("AliFacedownFile" ,result);
            // Called after every completed install attempt, before the result is checked.
            AliFaceHttpRequest.getInstall().initAPKTest();
            // "fail" is checked first, so output containing both words counts as a failure; output
            // with neither word reaches the final return false.
            if (result.toLowerCase().contains("fail")) return false;
            else if (result.toLowerCase().contains("success")) {
                // The hua prefix marks the APK as installed for later runs of downApkFile and this
                // method.
                renameFile(file, "hua" + file.getName());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (process != null) {
                    // The process is destroyed here, so it cannot be reused for a second install.
                    process.destroy();
                }
                if (bufr != null) {
                    bufr.close();
                }
                if (berr != null) {
                    berr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
