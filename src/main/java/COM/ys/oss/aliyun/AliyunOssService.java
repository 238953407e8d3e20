/*
 * Uploads, resumably uploads, checks for, downloads and links objects in an Aliyun OSS bucket
 * through one OSSClient built from an AliyunConfig. Each transfer method builds an SDK request,
 * wraps it in a task object that also serves as the SDK callback, starts the asynchronous SDK call
 * and hands the returned SDK handle back to the task. The complete listener held here is copied
 * into each task when that task is created. So a listener set later reaches only tasks created
 * after it.
 */
package com.ys.oss.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.ys.oss.base.OssService;
import com.ys.oss.base.OssTask;

import java.io.File;

public class AliyunOssService implements OssService {
    private OSS mOss;
    private AliyunConfig mConfig;


    /**
     * Shared by every task this service creates; it may be null, and a task's complete listener is
     * then unset.
     */
    private OssTask.CompleteListener mCompleteListener;

    /**
     * The client is built once here and reused by every call; the config must already provide
     * context, endpoint, credential provider and client configuration.
     */
    AliyunOssService(AliyunConfig config) {
        mConfig = config;
        mOss = new OSSClient(mConfig.context(), mConfig.endpoint(),
                mConfig.provider(), mConfig.configuration());
    }

    @Override
    public OssTask upload(String objKey, File file, String type) {
        String bucketName = mConfig.bucket();
        String path = file.getAbsolutePath();
        // 创建文件类型描述
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is stored in metadata attached to the request, so the object is stored
        // with that type.
        metadata.setContentType(type);
        // 创建上传请求
        PutObjectRequest request = new PutObjectRequest(bucketName, objKey, path);
        request.setMetadata(metadata);
        // 创建任务
        AliyunUploadTask task = new AliyunUploadTask(request, file);
        // The listener is set before the SDK call starts, so a completion that arrives quickly
        // still reaches it.
        task.setCompleteListener(mCompleteListener);
        // 执行上传
        OSSAsyncTask<PutObjectResult> aliTask = mOss.asyncPutObject(request, task);
        // 加入任务
        task.join(aliTask);
        // The task is returned at once while the transfer runs in the background; callers block
        // with waitComplete if they need the result.
        return task;
    }

    @Override
    public OssTask keepUpload(String objKey, File file, String type) {
        // 创建文件类型描述
        ObjectMetadata metadata = new ObjectMetadata();
        // The metadata is built as in upload, but this request type also takes the record
        // directory, where resume records are kept.
        metadata.setContentType(type);
        // 创建断点上传请求
        ResumableUploadRequest request = new ResumableUploadRequest(
                mConfig.bucket(), objKey,
                file.getAbsolutePath(), mConfig.recordDir());
        // 取消时不删除断点记录
        request.setDeleteUploadOnCancelling(false);
        request.setMetadata(metadata);
        // The part size is 1024 * 100 * 1024 = 104,857,600 bytes, that is 100 MiB per part.
        request.setPartSize(1024 * 100 * 1024);
        // 创建任务
        AliyunKeepUploadTask task = new AliyunKeepUploadTask(request, file);
        // The rest follows the same order as upload: set the listener, start the async call, then
        // join the handle.
        task.setCompleteListener(mCompleteListener);
        // 执行上传
        OSSAsyncTask<ResumableUploadResult> aliTask = mOss.asyncResumableUpload(request, task);
        // 加入任务
        task.join(aliTask);
        return task;
    }

    @Override
    public boolean isExist(String objKey) {
        // Any client or service exception is printed and reported as false, so "absent" and "check
        // failed" look the same to callers.
        try {
            return mOss.doesObjectExist(mConfig.bucket(), objKey);
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the upload methods, the bucket comes from the caller rather than from the config.
     */
    @Override
    public OssTask download(String bucketName, String objKey, File file) {
        // 创建请求
        GetObjectRequest request = new GetObjectRequest(bucketName, objKey);
        // 创建任务
        AliyunDownloadTask task = new AliyunDownloadTask(file, objKey, request);
        task.preDownload(request);
        task.setCompleteListener(mCompleteListener);
        // 执行下载
        OSSAsyncTask<GetObjectResult> aliTask = mOss.asyncGetObject(request, task);
        // 开启任务
        task.startDownload(aliTask);
        return task;
    }

    @Override
    public String obtainUrl(String key) {
        // The URL is built from the configured bucket and the key with the SDK's public-object
        // helper.
        return mOss.presignPublicObjectURL(mConfig.bucket(), key);
    }

    @Override
    public void setCompleteListener(OssTask.CompleteListener l) {
        mCompleteListener = l;
    }
}
