/*
 * Keeps a registry of download tasks keyed by URL, which callers fill with add and then start,
 * pause, cancel or query by URL. Add fills in a default directory and a file name cut from the URL
 * before building the task. Download marks a task running and requests the content length, passing
 * the task to a callback. Pause and cancel work through the task's shared flags.
 */
package com.ys.libdownload.manager;

import app.download.task.ContentLengthCallback;
import app.download.task.DownloadTarget;
import app.download.task.DownloadTask;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    private static final String TAG = "DownloadManager";
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA-1";
    public static final String SHA256 = "SHA-256";
    /**
     * Created lazily by getInstance; a constructor call gives a separate registry with its own
     * tasks.
     */
    private static DownloadManager mInstance;
    private String defaultFileDir;
    /**
     * Keyed by URL, so adding the same URL twice replaces the earlier task.
     */
    private Map<String, DownloadTask> mDownloadTasks;

    public DownloadManager() {
        mDownloadTasks = new HashMap<>();
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers the URL with task id 1, no checksum, the default directory and a file name cut
     * from the URL.
     */
    public void add(int threadNum, String url, DownloadListner listener) {
        add(1, threadNum, null, null, url, null, null, listener);
    }

    public void add(int id, int threadCount, String checkSum, String checksumType, String url, String directory, DownloadListner listener) {
        add(id, threadCount, checkSum, checksumType, url, directory, null, listener);
    }

    public void add(int id, int threadCount, String checkSum, String checksumType, String url, String directory, String fileName, DownloadListner listener) {
        // A null or empty directory or file name falls back to a default before the target is
        // built.
        directory = TextUtils.isEmpty(directory) ? getDefaultDirectory() : directory;
        fileName = TextUtils.isEmpty(fileName) ? getFileName(url) : fileName;
        // Only registers the task; nothing is fetched until download is called with this URL.
        mDownloadTasks.put(url, new DownloadTask(threadCount, id, checksumType, checkSum, new DownloadTarget(url, directory, fileName), listener));
    }

    /**
     * Built once and then cached; the path ends with a separator so a file name can be appended.
     */
    private String getDefaultDirectory() {
        if (TextUtils.isEmpty(defaultFileDir)) {
            defaultFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YsDownloadFile" + File.separator;
        }
        return defaultFileDir;
    }

    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public void cancel(String... urls) {
        for (String url : urls) {
            if(mDownloadTasks.containsKey(url)){
                DownloadTask taskInfo = mDownloadTasks.get(url);
                taskInfo.cancelled = true;
                // The target file is deleted even while the task runs; deleting the temp file,
                // resetting and calling onCancel happen here only when the task is idle and has a
                // listener.
                taskInfo.deleteFiles(taskInfo.file);
                if (!taskInfo.running && taskInfo.listener != null) {
                    taskInfo.deleteFiles(taskInfo.tempFile);
                    taskInfo.resetState();
                    taskInfo.listener.onCancel(taskInfo.file);
                }
            }
        }
    }

    public void download(String... urls) {
        for (String url : urls) {
            if (mDownloadTasks.containsKey(url)) {
                DownloadTask taskInfo = mDownloadTasks.get(url);
                // Locking the task makes the check and set of running atomic, so concurrent
                // calls start one request.
                synchronized (taskInfo) {
                    try {
                        // keeps the IOException handler below valid
                        if (false) {
                            throw (IOException) null;
                        }
                        Log.e("DownloadTask", "start: " + taskInfo.running + "\t" + taskInfo.target.url);
                        if (!taskInfo.running) {
                            taskInfo.running = true;
                            taskInfo.httpUtil.getContentLength(taskInfo.target.url, new ContentLengthCallback(taskInfo));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Resets the task's state after a failed start.
                        taskInfo.resetState();
                    }
                }
            }

        }
    }

    /**
     * Returns the running flag of the last listed URL that has a task, or false when none match;
     * earlier URLs do not change the result.
     */
    public boolean isDownloading(String... urls) {
        boolean ret = false;
        for (String url : urls) {
            if (mDownloadTasks.containsKey(url)) {
                DownloadTask taskInfo = mDownloadTasks.get(url);
                ret = taskInfo.running;
            }
        }
        return ret;
    }

    public void pause(String... urls) {
        for(String url: urls){
            if(mDownloadTasks.containsKey(url)){
                DownloadTask taskInfo = mDownloadTasks.get(url);
                // Only sets the flag; URLs without a task are ignored.
                taskInfo.paused = true;
            }
        }
    }
}
