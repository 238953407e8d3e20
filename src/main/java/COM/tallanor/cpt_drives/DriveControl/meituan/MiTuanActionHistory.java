/*
 * Keeps a JSON array of action records in a single UTF-8 text file under the external storage
 * directory, reached through one lazily created instance. saveToSDCard overwrites the file with
 * given text, and readTextFile returns the file joined into one string. deleteByTime parses that
 * string and returns the array without records older than 14 hours; it does not write the file, so
 * persisting the result takes a separate saveToSDCard call. isNeedClear reports when the file
 * reaches 10 MiB, and deleteFile replaces it with an empty file.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.logger.TcnLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MiTuanActionHistory {
    private static final String TAG = "MiTuanActionHistory";
    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile MiTuanActionHistory m_Instance = null;
    private MiTuanActionHistory() { }
    public static MiTuanActionHistory getInstance() {
        if (m_Instance == null) {
            synchronized (MiTuanActionHistory.class) {
                if (m_Instance == null) {
                    m_Instance = new MiTuanActionHistory();
                }
            }
        }
        return m_Instance;
    }

    //文件路径为外部存储下的 /TcnFolder/MiTuan/
    public static final String fileName = "MiTuanActionHistory.txt";
    /**
     * Resolved once when the class loads, from the external storage root plus /TcnFolder/MiTuan/.
     */
    public static File dir = new File(Environment.getExternalStorageDirectory() + "/TcnFolder/MiTuan/");


    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size at which isNeedClear returns true.
     */
    private static long MAX_LENGTH = 10 * 1024 * 1024;
    /**
     * 14 * 60 * 60 * 1000 = 50,400,000 ms, the record age limit used by deleteByTime.
     */
    private static long delayTime = 14 * 60 * 60 * 1000;


    public File getMiTuanActionHistoryFile()
    {
        File file = new File(dir, fileName);
        return file;
    }

    public JsonArray deleteByTime(String actionHistory)
    {
        JsonParser parser = new JsonParser();
        // The text must parse to a JSON array, or the cast throws ClassCastException. Each element
        // must be an object with a numeric insertTime.
        JsonArray jsonArray = (JsonArray) parser.parse(actionHistory);

        long curTime = System.currentTimeMillis();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject job = jsonArray.get(i).getAsJsonObject();  //遍历 jsonArray 数组，把每一个对象转成 json 对象
            long time = job.get("insertTime").getAsLong();
            // A record is dropped when it is more than 50,400,000 ms older than now. At now =
            // 60,000,000, a record with insertTime 9,000,000 goes and one with 10,000,000 stays.
            if((curTime - delayTime) > time)
            {
                jsonArray.remove(job);
                // Removal shifts later elements left, so i steps back to revisit the same index.
                i--;
            }
        }
        return jsonArray;
    }
    public void deleteFile()
    {
        File file = new File(dir, fileName);
        // After deleting, an empty file is created in its place. If the directory is missing,
        // createNewFile throws an IOException, which is only printed.
        file.delete();
        if(!file.exists())
        {
            try {
                file.createNewFile();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public boolean isNeedClear()
    {
        File file = new File(dir, fileName);
        long currentSize = getFileSize(file);
        // getFileSize returns 0 for a missing file, so an absent file never needs clearing.
        if(currentSize >= MAX_LENGTH)
            return true;
        else
            return false;
    }
    /**
     * 获取文件大小
     */
    public long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                size = f.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }



    public void saveToSDCard(String content) {
        String state = Environment.getExternalStorageState();
        // Writes only when external storage is mounted. Otherwise the content is logged instead of
        // stored.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                dir.mkdirs();//创建文件夹
                File file = new File(dir, fileName);

                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                BufferedWriter bw = null;
                try {
                    // false opens the file for overwrite, so each save replaces the whole content.
                    bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
                    bw.write(content);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            TcnLog.getInstance().LoggerInfo("ComponentDrives","MiTuanActionHistory","saveToSDCard","---action save failed: SDCard不存在或者为写保护状态 "+content);
        }
    }
    //文件读取
    public String readTextFile() {
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(dir+"/MiTuanActionHistory.txt"), "UTF-8"));
            String s = null;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                // readLine drops line breaks, so the lines are joined with no separator. An
                // IOException, including a missing file, is printed, and whatever was read so far
                // is returned, possibly "".
                result.append(s);
            }
            br.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }


}
