package app.download.task;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Takes the file length from the first response, then splits the file into threadCount byte
 * ranges and fetches each into the temporary file. A range that was fetched in part before a
 * pause goes on from where it stopped, as long as the temporary file is still there. Progress,
 * pause, cancel and the end of each range go to the task's handler as messages.
 */
public class ContentLengthCallback implements Callback {

    private static final String TAG = "ContentLengthCallback";

    private final DownloadTask task;

    public ContentLengthCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "content length failed: " + task.target.url + " " + e);
        task.resetState();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        long length;
        try {
            ResponseBody body = response.body();
            length = (response.isSuccessful() && body != null) ? body.contentLength() : -1;
        } finally {
            response.close();
        }
        if (length <= 0) {
            Log.e(TAG, "no content length: " + task.target.url + " code " + response.code());
            task.resetState();
            return;
        }

        File dir = new File(task.target.directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tempFile = new File(dir, task.target.fileName + ".tmp");
        if (!tempFile.exists() || task.totalSize != length) {
            task.threadProgress = new long[task.threadCount];
        }
        task.totalSize = length;
        task.tempFile = tempFile;
        try (RandomAccessFile raf = new RandomAccessFile(tempFile, "rw")) {
            raf.setLength(length);
        } catch (IOException e) {
            Log.e(TAG, "temp file failed: " + tempFile + " " + e);
            task.resetState();
            return;
        }

        long block = length / task.threadCount;
        for (int i = 0; i < task.threadCount; i++) {
            long start = i * block + task.threadProgress[i];
            long end = (i == task.threadCount - 1) ? length - 1 : (i + 1) * block - 1;
            if (start > end) {
                task.sendEmptyMessage(DownloadTask.MSG_FINISH);
            } else {
                task.httpUtil.downloadFileByRange(task.target.url, start, end, new RangeCallback(i, start));
            }
        }
    }

    /**
     * Writes one byte range into the temporary file at its offset.
     */
    private class RangeCallback implements Callback {
        private final int index;
        private final long start;

        RangeCallback(int index, long start) {
            this.index = index;
            this.start = start;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e(TAG, "range " + index + " failed: " + e);
            task.sendEmptyMessage(DownloadTask.MSG_PAUSE);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try (Response r = response;
                 InputStream in = r.body().byteStream();
                 RandomAccessFile raf = new RandomAccessFile(task.tempFile, "rw")) {
                if (r.code() != 206) {
                    throw new IOException("range not served, code " + r.code());
                }
                raf.seek(start);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (task.cancelled) {
                        task.sendEmptyMessage(DownloadTask.MSG_CANCEL);
                        return;
                    }
                    if (task.paused) {
                        task.sendEmptyMessage(DownloadTask.MSG_PAUSE);
                        return;
                    }
                    raf.write(buffer, 0, count);
                    task.threadProgress[index] += count;
                    task.sendEmptyMessage(DownloadTask.MSG_PROGRESS);
                }
            } catch (IOException e) {
                Log.e(TAG, "range " + index + " failed: " + e);
                task.sendEmptyMessage(DownloadTask.MSG_PAUSE);
                return;
            }
            task.sendEmptyMessage(DownloadTask.MSG_FINISH);
        }
    }
}
