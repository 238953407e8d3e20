/*
 * Writes log entries into one text file per day under a given directory and keeps the number of
 * such files bounded by MMAX_FILES. On the first write, writeToFile reuses the newest file if it
 * was modified today. Later writes stay on the current file until the day changes. A new day
 * starts a new file, and once the limit is reached the oldest file is deleted first. Each target
 * file is written through a LogBuffer built with a cache file in the app's files directory, and
 * flushAsync and release act on that buffer.
 */
package logger.file;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import me.pqpo.librarylog4a.LogBuffer;

public class LogFileManager implements LogFileEngine {

    private static final String TAG = "LogFileManager";
    /**
     * Time of the last written entry in epoch milliseconds, as passed to DateUtils.isToday; -1
     * means nothing has been written yet by this instance, which forces the directory scan.
     */
    public volatile long lastWriteLog_time = -1;
    public static final int bufferSize = 1024 * 4;
    public static final String fileSuf = ".txt";
    public static final String HENG_HH = "-";
    public static final String DF = "yyyy-MM-dd";
    private Context context;
    public LogBuffer buffer;
    public File lastFile = null;
    public String mFilePath;
    public String mFileNamePri;
    public String mCacheFileName;
    /**
     * When a day rollover finds this many or more log files, the oldest is deleted before a new
     * one is created.
     */
    public static int MMAX_FILES = 30;

    public LogFileManager(Context context, String mFilePath, String mFileNamePri) {
        if (context == null) {
            throw new NullPointerException("Context must not null!");
        }
        // The application context is kept so getFilesDir can locate the cache file each time a
        // buffer is built.
        this.context = context.getApplicationContext();
        this.mFilePath = mFilePath;
        this.mFileNamePri = mFileNamePri;
        // Hidden cache file name; for example, prefix " App " gives ".app". Every buffer of this
        // manager uses this one cache path.
        this.mCacheFileName = "." + mFileNamePri.trim().toLowerCase();

    }

    /**
     * A name is the prefix, then the day as yyyy-MM-dd, then .txt, so sorting names with one
     * prefix also sorts them by day; a new SimpleDateFormat is made per call rather than sharing
     * one across threads.
     */
    public String createFileName(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DF);
        String timeStr = sdf.format(new Date(time));
        return mFileNamePri + timeStr + fileSuf;
    }

    @Override
    public void writeToFile(LogFileParam param) {
        // The lock is the LogFileEngine class object, so writes from every instance are
        // serialised, not just writes from this one.
        synchronized (LogFileEngine.class) {
            // Entered on the first write of this instance, before lastFile has been set.
            if (lastWriteLog_time == -1 || lastFile == null) {
                //说明第一次来,进程第一次启动,需要拿出最后写入的文件先
                File cacheDir = new File(mFilePath);
                if (cacheDir.exists() && cacheDir.isDirectory()) {
                    //说明有log文件在,那就把最后的文件拿出来和现在的时间进行比较是否是同一天
                    File[] files = cacheDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            // Names ending in "-" are deleted during the listing and excluded;
                            // other entries are kept only if their name starts with the prefix.
                            boolean isJunk = pathname.getName().endsWith(HENG_HH);
                            if (isJunk) {
                                if (pathname != null) {
                                    pathname.delete();
                                }
                                return !isJunk;
                            }
                            return pathname.getName().startsWith(mFileNamePri);
                        }
                    });
                    // listFiles returns null on an I/O error; the entry is then dropped and
                    // lastWriteLog_time stays -1, so the next write retries the scan.
                    if (files == null) {
                        return;
                    }
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return o1.getName().compareTo(o2.getName());
                        }
                    });
                    // After sorting by name, the last element is the newest day; its modification
                    // time, not its name, decides whether it is today's file.
                    if (files.length > 0 && DateUtils.isToday(files[files.length - 1].lastModified())) {
                        //说明最后一个文件就是当天的,那就往它继续写入
                        lastFile = files[files.length - 1];
                        initBuffer(lastFile.getAbsolutePath(), param.toString());
                        lastWriteLog_time = param.time;
                        return;
                    }
                    // No file from today exists, so a new dated file is started, subject to the
                    // file limit.
                    writeTheLastOrNew(files, mFilePath, createFileName(param.time), param.toString());
                    lastWriteLog_time = param.time;
                    return;
                }
                // Reached when the path is not an existing directory; createNewLogFile makes the
                // directories if the path does not exist.
                createNewLogFile(mFilePath, createFileName(param.time), param.toString());
                lastWriteLog_time = param.time;
                return;
            }
            if (DateUtils.isToday(lastWriteLog_time)) {
                // The buffer is rebuilt when release() has cleared it or the log file has gone;
                // the file and its parent directories are recreated first.
                if(buffer == null || !lastFile.exists() || !lastFile.isFile()){
                    File cacheFile = new File(context.getFilesDir(), mCacheFileName);
                    lastFile.getParentFile().mkdirs();
                    try {
                        lastFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (buffer != null) {
                        buffer.release();
                    }
                    // Unlike initBuffer, constructing this buffer writes nothing; the entry is
                    // written just below.
                    buffer = new LogBuffer(cacheFile.getAbsolutePath(), bufferSize, lastFile.getAbsolutePath(), false);
                }
                buffer.write(param.toString());
                lastWriteLog_time = param.time;
                return;
            }

            // The day has changed since the last write: only regular files with the prefix are
            // listed, then the manager rolls to a new file.
            File cacheDir = new File(mFilePath);
            File[] files = cacheDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isFile() && pathname.getName().startsWith(mFileNamePri);
                }
            });
            // As in the first scan, a failed listing drops this entry and keeps lastWriteLog_time,
            // so the next write tries again.
            if (files == null) {
                return;
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            writeTheLastOrNew(files, mFilePath, createFileName(param.time), param.toString());
            lastWriteLog_time = param.time;
        }
    }

    private void createNewLogFile(String cacheFilePath, String fileName, String param) {
        File cacheDir = new File(cacheFilePath);
        File file = new File(cacheDir, fileName);
        // Throws only when the directory is missing and cannot be made; a createNewFile failure is
        // only printed, and the buffer is still built on that path.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("LogFileManager.createNewLogFile() File path is invalid!");
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        lastFile = file;
        initBuffer(file.getAbsolutePath(), param);
    }

    private void createNewLogBuffer(String filePath) {
        File bufferFile = new File(context.getFilesDir(), mCacheFileName);
        buffer = new LogBuffer(bufferFile.getAbsolutePath(), bufferSize, filePath, false);
    }

    private void writeTheLastOrNew(File[] files, String cacheFilePath, String fileName, String param) {
        // Example with MMAX_FILES at 30: with 30 files present, files[0] is the oldest by name,
        // and deleting it before creating a new file leaves 30. With 29 files, a new one is simply
        // added.
        if (files.length >= MMAX_FILES) {
            File delFile = files[0];
            // If the oldest file cannot be deleted, writing continues in the newest existing file
            // instead of adding another one.
            if (delFile(delFile)) {
                //说明删除成功了,需要创建新文件继续写
                createNewLogFile(cacheFilePath, fileName, param);
            } else {
                //删除失败,继续使用最后一个文件
                lastFile = files[files.length - 1];
                initBuffer(lastFile.getAbsolutePath(), param);
            }
        } else {
            //虽然不是同一天,但是文件没有超过最大限制,所以创建新的文件继续往里面写
            createNewLogFile(cacheFilePath, fileName, param);
        }
    }

    private boolean delFile(File f) {
        // Only regular files are deleted; null or a directory logs an error and counts as a
        // failure.
        if (f != null && f.isFile()) {
            return f.delete();
        } else {
            Log.e(TAG, "com.ys.logger.file del failed");
            return false;
        }
    }

    /**
     * Releases the previous buffer before a new one takes the same cache file path, then writes
     * the entry that caused the switch.
     */
    private void initBuffer(String path, String content) {
        if (buffer != null) {
            buffer.release();
        }
        File bufferFile = new File(context.getFilesDir(), mCacheFileName);
        buffer = new LogBuffer(bufferFile.getAbsolutePath(), bufferSize, path, false);
        buffer.write(content);
    }

    @Override
    public void flushAsync() {
        if (buffer != null) {
            buffer.flushAsync();
        }
    }

    @Override
    public void release() {
        // Setting buffer to null makes the next write on the same day rebuild it on lastFile.
        if (buffer != null) {
            buffer.release();
            buffer = null;
        }
    }
}
