/*
 * Coordinates a multi-thread download through a Handler bound to the main looper, turning messages
 * into listener callbacks on the main thread. MSG_PROGRESS sums per-thread byte counts into a
 * fraction of totalSize. Finish, pause and cancel messages are counted per kind, and only each
 * threadCount-th message of a kind takes effect. On finish the temp file is moved to
 * directory/fileName by rename, then by Files.move on API 26+, then by byte copy. The result is
 * optionally checked with MD5, SHA-1 or SHA-256 and reported with a status code: -1 when no check
 * was asked, 0 when it passes, and 1 when it fails or the type is unknown.
 */
package app.download.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ys.libdownload.manager.DownloadListner;
import com.ys.libdownload.util.FileValidateUtil;
import com.ys.libdownload.util.HttpUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask extends Handler {

    private static final String TAG = "DownloadTask";

    public DownloadTarget target;
    public DownloadListner listener;
    public HttpUtil httpUtil;
    //线程数,默认值1
    public volatile int threadCount = 1;
    //task id 会被回传给回调监听
    public volatile int taskId = 1;
    /**
     * Divisor for progress. It must be non-zero before MSG_PROGRESS arrives, or float division
     * yields Infinity or NaN.
     */
    public long totalSize;
    //MSG_PROGRESS的消息即为该值得更新
    public long[] threadProgress;
    public volatile boolean running;
    public volatile boolean paused;
    public volatile boolean cancelled = false;
    //管多少个线程,真正完成的计数
    public AtomicInteger cancelCount = new AtomicInteger(0);
    public AtomicInteger pauseCount = new AtomicInteger(0);
    public AtomicInteger finishCount = new AtomicInteger(0);

    public String validateType = null;
    public String validateValue = null;

    //子线程操作的文件
    public File[] threadFiles;
    //下载中的临时文件
    public File tempFile;
    //下载完成的文件
    public File file;

    /**
     * threadCount sizes both per-thread arrays and is the modulus in isLastThread, so it must be
     * positive; 0 would throw ArithmeticException there. target must be non-null because the final
     * path is built from it here. tempFile is not set here and must be assigned before a finish
     * message is handled.
     */
    public DownloadTask(int threadCount, int taskId, String validateType,String validateValue,DownloadTarget target, DownloadListner listener) {
        // Binding to the main looper makes handleMessage, and thus every listener callback, run on
        // the UI thread.
        super(Looper.getMainLooper());
        this.threadCount = threadCount;
        this.taskId = taskId;
        this.validateType = validateType;
        this.validateValue = validateValue;
        this.target = target;
        this.listener = listener;
        file = new File(target.directory, target.fileName);
        threadProgress = new long[threadCount];
        threadFiles = new File[threadCount];
        httpUtil = HttpUtil.getInstance();
    }

    //逐个关闭: 单个IOException不影响其余关闭, 最后清空数组
    public static void closeAll(DownloadTask task, Closeable[] cs) {
        try {
            for (Closeable closeable : cs) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            int i = 0;
            while (i < cs.length) {
                cs[i] = null;
                i++;
            }
        }
    }

    //重置状态
    public final void resetState() {
        // Clears all three flags together; called once per completed finish, pause or cancel
        // round.
        running = false;
        paused = false;
        cancelled = false;
    }

    /**
     * Null entries are skipped, and delete results are ignored.
     */
    public final void deleteFiles(File... files) {
        for (File f : files) {
            if (f != null) {
                f.delete();
            }
        }
    }


    static final int MSG_PROGRESS = 0x001;
    static final int MSG_FINISH = 0x002;
    static final int MSG_PAUSE = 0x003;
    static final int MSG_CANCEL = 0x004;

    //handler 通过sendMessage 过来的消息
    @Override
    public void handleMessage(Message msg) {
        // With no listener, messages are dropped before any counter is incremented, so no rename
        // happens and rounds are not counted.
        if (listener == null)
            return;
        //output progress
        switch (msg.what) {
            case MSG_PROGRESS:
                long sum = 0;
                for (long progress : threadProgress) {
                    sum += progress;
                }
                // Example: two threads at 300 and 200 bytes with totalSize 1000 give 500/1000 =
                // 0.5.
                float result = 1.0f * sum / totalSize;
                listener.onProgress(result, tempFile);
                break;
            case MSG_FINISH:
                // Only the message that completes a full set of threadCount finishes continues;
                // earlier ones return without acting.
                if (isLastThread(finishCount)) {
                    return;
                }
                File mFile = new File(target.directory, target.fileName);
                // Rename is tried first; a null tempFile would throw here.
                boolean renameResult = tempFile.renameTo(mFile);
                Log.i(TAG, "ys-- download MSG_FINISH getFilePath " + target.directory + " getFileName " + target.fileName + " renameResult " + renameResult);
                // The fallbacks run only when rename did not produce the destination.
                if (!mFile.exists()) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            // Files.move needs API 26 (O). Its errors are swallowed so that the
                            // copy can still be tried.
                            Files.move(Paths.get(tempFile.getAbsolutePath()),  Paths.get(mFile.getAbsolutePath()),  java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!mFile.exists()) {
                        // copyFile refuses an existing destination, and a failed copy may leave a
                        // partial file, which is deleted here.
                        renameResult = copyFile(tempFile, mFile);
                        if (!renameResult) {
                            mFile.delete();
                        }
                    }
                    // When every method fails, this is only logged, and validation and onFinished
                    // still run with a missing file.
                    if (!mFile.exists()) {
                        Log.e(TAG, "ys-- 3 download MSG_FINISH mFile is not exist getAbsolutePath " + mFile.getAbsolutePath());
                    } else {
                        // The temp file is deleted only after a fallback succeeded, because a
                        // successful rename already removed it.
                        try {
                            tempFile.delete();
                        } catch (Exception e) {

                        }
                    }
                }
                resetState();
                boolean validate = true;
                // Type names match exactly and case-sensitively; any other non-empty string forces
                // validate to false and so reports code 1.
                if(!TextUtils.isEmpty(validateType)){
                    if(validateType.equals("MD5")){
                        validate = FileValidateUtil.validateFile(FileValidateUtil.TypeEnum.MD5, validateValue, mFile);
                    }else if(validateType.equals("SHA-1")){
                        validate = FileValidateUtil.validateFile(FileValidateUtil.TypeEnum.SHA1, validateValue,mFile);
                    }else if(validateType.equals("SHA-256")){
                        validate = FileValidateUtil.validateFile(FileValidateUtil.TypeEnum.SHA256, validateValue,mFile);
                    }else{
                        validate = false;
                    }
                }

                //返回对应的下载任务的taskId
                if(TextUtils.isEmpty(validateType)){
                    listener.onFinished(mFile, taskId, -1);
                }else{
                    if(validate){
                        listener.onFinished(mFile, taskId, 0);
                    }else{
                        listener.onFinished(mFile, taskId, 1);
                    }
                }

                break;
            case MSG_PAUSE:
                if (isLastThread(pauseCount)) {
                    return;
                }
                resetState();
                listener.onPause(tempFile);
                break;
            case MSG_CANCEL:
                if (isLastThread(cancelCount)) {
                    return;
                }
                resetState();
                // Replacing the array zeroes all per-thread progress, so later progress sums start
                // from 0.
                threadProgress = new long[threadCount];
                listener.onCancel(tempFile);
                break;
        }
    }

    /**
     * Returns false without copying when the source is null or the destination already exists. The
     * copy runs in 2048-byte chunks, and any exception yields false and may leave a partial
     * destination. Both streams are closed whatever happens.
     */
    public final boolean copyFile(File sourceFile , File destinationFile ){
        boolean result = true;
        if(sourceFile == null){
            return false;
        }
        if(destinationFile.exists()){
            return false;
        }
        byte[] buffer = new byte[2048];
        int count;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            //新建
            inputStream = new FileInputStream(sourceFile);
            File file2 = new File(destinationFile.getAbsolutePath());
            //复制
            outputStream = new FileOutputStream(file2);
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            //刷新
            outputStream.flush();
        } catch (Exception e) {
            result = false;
        } finally {

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }
    //判断总线程数量是否已经完成

    public final boolean isLastThread(AtomicInteger count) {
        // The counter is never reset, so with threadCount 3 the counts 1 and 2 return true (not
        // last) and 3 returns false. Likewise 4 and 5 return true and 6 returns false. Rounds stay
        // aligned only if each thread sends exactly one message of a kind.
        return count.incrementAndGet() % threadCount != 0;
    }


}
