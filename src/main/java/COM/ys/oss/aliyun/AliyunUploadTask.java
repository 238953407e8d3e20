/*
 * Adapts one PutObject upload to the OssTask contract. The constructor registers the task as the
 * request's progress callback, and the service passes the same object as the completion callback
 * to asyncPutObject. SDK progress and results are forwarded to BaseTask's setProgress, setSuccess
 * and setFailure, which update state and notify listeners. join must run after the SDK call to
 * store the handle that waitComplete and cancel use.
 */
package com.ys.oss.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ys.log.YsLog;
import com.ys.oss.base.BaseTask;

import java.io.File;

public class AliyunUploadTask extends BaseTask
        implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>,
        OSSProgressCallback<PutObjectRequest> {

    private PutObjectRequest request;
    private OSSAsyncTask<PutObjectResult> task;

    /**
     * 构造方法
     *
     * @param request 请求
     * @param file    文件
     */
    public AliyunUploadTask(PutObjectRequest request, File file) {
        // The object key is read from the request, so the task and the request always carry the
        // same key.
        super(file, request.getObjectKey());
        this.request = request;
        // The callback must be registered before the request is submitted, or no progress events
        // arrive.
        this.request.setProgressCallback(this);
    }

    /**
     * 加入任务
     *
     * @param task 任务
     */
    public void join(OSSAsyncTask<PutObjectResult> task) {
        this.task = task;
        // The task is marked running and the clock restarts here, so timeCost measures from the
        // SDK start and not from construction.
        setStatus(STATUS_RUNNING);
        setBegin();
    }

    @Override
    public void waitComplete() {
        // Before join there is no handle to wait on, so the call returns at once.
        if (task == null) {
            return;
        }
        // This blocks the calling thread until the SDK task finishes.
        task.waitUntilFinished();
        YsLog.d("waitComplete(" + objKey() + ")" + file());
    }

    @Override
    public void cancel() {
        task.cancel();
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        setSuccess();
    }

    /**
     * The client exception becomes the failure cause when present; otherwise a generic
     * RuntimeException is used. A service exception is therefore only logged and is never passed
     * to setFailure.
     */
    @Override
    public void onFailure(PutObjectRequest request,
                          ClientException ce, ServiceException se) {
        // 请求异常
        Throwable error = ce == null
                ? new RuntimeException("未知异常,文件上传失败！")
                : ce;
        if (ce != null) {
            // 本地异常如网络异常等
            ce.printStackTrace();
            YsLog.d("本地异常：" + ce.getMessage());
        }
        if (se != null) {
            // 服务异常
            YsLog.d("ErrorCode:" + se.getErrorCode());
            YsLog.d("RequestId:" + se.getRequestId());
            YsLog.d("HostId:" + se.getHostId());
            YsLog.d("RawMessage:" + se.getRawMessage());
        }
        setFailure(error);
    }

    @Override
    public void onProgress(PutObjectRequest request, long c, long t) {
        // The SDK passes bytes sent and total bytes, which BaseTask turns into a percentage.
        setProgress(c, t);
    }
}
