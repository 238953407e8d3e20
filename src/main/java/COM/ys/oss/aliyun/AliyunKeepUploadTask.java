/*
 * Tracks one resumable OSS upload for BaseTask. The constructor takes the object key from the
 * request and registers itself as the request's progress callback. join stores the running SDK
 * task and marks it started, after which waitComplete blocks on it and cancel stops it. SDK
 * callbacks map to setProgress, setSuccess and setFailure.
 */
package com.ys.oss.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.ys.log.YsLog;
import com.ys.oss.base.BaseTask;

import java.io.File;

public class AliyunKeepUploadTask extends BaseTask implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>,
        OSSProgressCallback<ResumableUploadRequest> {
    private ResumableUploadRequest request;
    private OSSAsyncTask<ResumableUploadResult> task;

    public AliyunKeepUploadTask(ResumableUploadRequest request, File dest) {
        super(dest,request.getObjectKey());
        this.request = request;
        request.setProgressCallback(this);
    }

    public void join(OSSAsyncTask<ResumableUploadResult> task){
        this.task = task;
        setStatus(1);
        setBegin();
    }

    @Override
    public void waitComplete() {
        // Returns at once when join has not run.
        if(this.task == null){
            return;
        }
        this.task.waitUntilFinished();
        YsLog.d("waitComplete: " +  file());
    }

    @Override
    public void cancel() {
        this.task.cancel();
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        setSuccess();
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        // Prefers the client-side exception, then the service one, and builds a generic error when
        // the SDK gives neither.
        Exception e = clientException;
        if(e==null){
            e = serviceException;
        }
        if(e==null){
            e = new RuntimeException("未知异常,文件上传失败！");
        }
        setFailure(e);
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long done, long total) {
        setProgress(done, total);
    }
}
