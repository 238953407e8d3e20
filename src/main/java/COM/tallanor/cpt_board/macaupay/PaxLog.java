/*
 * Appends timestamped lines to daily text files under a PaxLog folder on external storage, grouped
 * into one folder per month. writeLog queues each message to a background HandlerThread created on
 * first use, which calls startLog, so file I/O stays off the caller's thread and lines keep their
 * order. exeWrite writes synchronously instead. dealPlusFile prunes the folder and keeps only the
 * current and two previous month folders. The write methods are synchronized on the instance, so
 * direct and queued writes do not interleave.
 */
package com.tallanor.cpt_board.macaupay;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaxLog {

    static final String monthDir = "yyyyMM";
    static PaxLog paxLog;

    String TAG = "PaxLog";

    /**
     * Lazily creates the single shared logger; synchronized so concurrent first calls share one
     * instance.
     */
    public static synchronized PaxLog getInstall() {
        if (paxLog == null) {
            paxLog = new PaxLog();
        }

        return paxLog;
    }

    private HandlerThread m_HandlerThreadServer;
    private Handler sonWritekHandler;

    /**
     * Double-checked under the instance lock so only the first caller runs init; the message with
     * what 1 is handled by startLog on the writer thread.
     */
    public void writeLog(String msg) {
        if (sonWritekHandler == null) {
            synchronized (this) {
                if (sonWritekHandler == null) {
                    init();
                }
            }
        }
        Message msgMsg = new Message();
        msgMsg.what = 1;
        msgMsg.obj = msg;
        sonWritekHandler.sendMessage(msgMsg);
    }

    /**
     * Each line becomes the current time, four spaces, the text and CRLF, and is appended to
     * PaxLog/<yyyyMM>/<yyyyMMdd>.txt under the TcnUtility storage root; a failed write is reported
     * with its path through TcnBoardIF.
     */
    public synchronized void exeWrite(String msg) {
        FileWriter fw = null;
        msg = getCurrentTime() + "    " + msg + "\r\n";
        String filePath = TcnUtility.getExternalStorageDirectory() + "/PaxLog" + "/" + getDirName(true);
        //创建文件
        File fileC = createFile(filePath, getDirName(false) + ".txt");

        if (fileC != null) {
            try {
                fw = new FileWriter(fileC, true);
                fw.write(msg);
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
                TcnBoardIF.getInstance().LoggerDebug("exeWrite", "writeFileByLine filePath: " + filePath);
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same file layout as exeWrite but is rooted at the Utils storage directory, and
     * failures are only printed; this is the method the queued writer thread calls.
     */
    public synchronized void startLog(String msg) {
        FileWriter fw = null;
        msg = getCurrentTime() + "    " + msg + "\r\n";
        String filePath = Utils.getExternalStorageDirectory() + "/PaxLog" + "/" + getDirName(true);
        //创建文件
        File fileC = createFile(filePath, getDirName(false) + ".txt");

        if (fileC != null) {
            try {
                fw = new FileWriter(fileC, true);
                fw.write(msg);
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the names to keep with getBeforTime, whose Calendar arithmetic rolls across years, so
     * in January the kept folders are the current month plus December and November of the previous
     * year. Every other entry under PaxLog is deleted recursively, and if PaxLog is a plain file
     * it is removed.
     */
    public void dealPlusFile() {
        Date date = new Date();
        List<String> list = new ArrayList<>();
        list.add(getDirName(true));
        list.add(getBeforTime(date, -1));

        list.add(getBeforTime(date, -2));

        for (int i = 0; i < list.size(); i++) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "dealPlusFile: " + list.get(i));
        }

        File file = new File(Utils.getExternalStorageDirectory() + "/PaxLog");
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        File mm = files[i];
                        if (!list.contains(mm.getName())) {
                            deteFile(mm);
                        }
                    }
                }
            } else {
                file.delete();
            }
        }
    }


    /**
     * Starts the writer thread and binds the handler to its looper; messages other than what 1 are
     * ignored.
     */
    public void init() {
        m_HandlerThreadServer = new HandlerThread("WirteHandlerThread");
        m_HandlerThreadServer.start();

        sonWritekHandler = new Handler(m_HandlerThreadServer.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here

                switch (msg.what) {
                    case 1:
                        String msgData = (String) msg.obj;
                        startLog(msgData);
                        break;

                    default:

                        break;
                }
            }

        };
    }

    /**
     * Deletes the children before the directory itself because File.delete fails on a non-empty
     * directory; the result is only logged.
     */
    void deteFile(File file) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "deteFile: " + file.getName());
        try {
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            File mm = files[i];
                            deteFile(mm);
                        }
                    }
                }
                boolean ret = file.delete();
                Log.d(TAG, "deteFile: " + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shifts the given date by m months and formats it as yyyyMM, matching the month folder names.
     */
    String getBeforTime(Date date, int m) {
        Date dateNow = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.MONTH, m);
        Date date1 = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat(monthDir);
        return formatter.format(date1);
    }


    /**
     * True gives the month folder name and false the yyyyMMdd day file name, both taken from the
     * current time.
     */
    String getDirName(boolean isMonth) {
        String dirPattern = "";
        if (isMonth) {
            dirPattern = monthDir;
        } else {
            dirPattern = "yyyyMMdd";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dirPattern);
        return formatter.format(System.currentTimeMillis());
    }

    String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(System.currentTimeMillis());
    }


    /**
     * Creates any missing parent folders and an empty file if needed, then returns the file; only
     * an IOException yields null, and callers then skip the write.
     */
    File createFile(String path, String fileName) {
        try {
            File file = new File(path.trim());
            if (!file.exists()) {
                file.mkdirs();
            }
            File fileC = new File((path + "/" + fileName).trim());
            if (!fileC.exists()) {
                fileC.createNewFile();
            }
            return fileC;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }


}
