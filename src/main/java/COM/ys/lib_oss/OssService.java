package com.ys.lib_oss;

import android.content.Context;

import com.ys.lib_oss.interfaces.UploadListener;
import com.ys.oss.aliyun.AliyunConfig;
import com.ys.oss.base.OssTask;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared uploader over com.ys.oss (Aliyun OSS): init once with an OssConfig, then
 * uploadFile. The result of each upload goes to the listener given for its object key.
 */
public class OssService {

    private static volatile OssService sInstance;

    private final com.ys.oss.base.OssService mService;
    private final Map<String, UploadListener> mListeners = new ConcurrentHashMap<>();

    private OssService(com.ys.oss.base.OssService service) {
        mService = service;
        mService.setCompleteListener(this::onComplete);
    }

    public static synchronized void init(Context context, OssConfig config) {
        if (sInstance != null) {
            return;
        }
        String recordDir = context.getCacheDir().getAbsolutePath() + File.separator + "oss_record";
        sInstance = new OssService(new AliyunConfig(context, recordDir, config.getBucketName(),
                config.getEndPoint(), config.getOssAccessKeyId(), config.getOssAccessKeySecret()).crete());
    }

    public static boolean isInited() {
        return sInstance != null;
    }

    public static OssService getInstance() {
        return sInstance;
    }

    /**
     * Puts the local file up under objectKey; a missing file fails at once.
     */
    public void uploadFile(String localPath, String objectKey, UploadListener listener) {
        File file = new File(localPath);
        if (!file.isFile()) {
            if (listener != null) {
                listener.uploadFail(localPath, "file not found");
            }
            return;
        }
        if (listener != null) {
            mListeners.put(objectKey, listener);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        OssTask task = mService.upload(objectKey, file, type == null ? "application/octet-stream" : type);
        if (listener != null) {
            task.setProgressListener((t, p) -> listener.onProgress(localPath, (int) p));
        }
    }

    private void onComplete(OssTask task) {
        UploadListener listener = mListeners.remove(task.objKey());
        if (listener == null) {
            return;
        }
        String localPath = task.file().getAbsolutePath();
        if (task.isSuccess()) {
            listener.uploadComplete(localPath, mService.obtainUrl(task.objKey()));
        } else {
            listener.uploadFail(localPath, "upload failed: " + task.objKey());
        }
    }
}
