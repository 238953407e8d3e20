package com.ys.oss.base;

import java.io.File;

/**
 * Description OSS任务
 */

public interface OssTask {

    /**
     * 返回进度(0-100)
     *
     * @return 进度百分比
     */
    long getProgress();

    /**
     * 是否是上传成功
     *
     * @return 结果
     */
    boolean isSuccess();

    /**
     * 是否是上传失败
     *
     * @return 结果
     */
    boolean isFailure();

    /**
     * 是否上传完毕
     *
     * @return 结果
     */
    boolean isComplete();

    /**
     * 已经上传的大小(字节)
     *
     * @return 大小
     */
    long currentSize();

    /**
     * 总上传大小(字节)
     *
     * @return 大小
     */
    long totalSize();

    /**
     * 上传消耗的时间(毫秒)
     *
     * @return 时间差
     */
    long timeCost();

    /**
     * 任务关联的文件
     *
     * @return 上传的文件
     */
    File file();

    /**
     * 对象ID
     *
     * @return 对象ID
     */
    String objKey();

    /**
     * 等待操作完成(阻塞)
     */
    void waitComplete();

    /**
     * 取消任务
     */
    void cancel();

    /**
     * 设置进度变化监听
     *
     * @param l 进度监听
     */
    void setProgressListener(ProgressListener l);

    /**
     * 设置上传成功监听
     *
     * @param l 成功监听
     */
    void setSuccessListener(SuccessListener l);

    /**
     * 设置上传失败监听
     *
     * @param l 失败监听
     */
    void setFailureListener(FailureListener l);

    /**
     * 设置上传完成监听
     *
     * @param l 完成监听
     */
    void setCompleteListener(CompleteListener l);

    /**
     * p is a whole percentage from 0 to 100. BaseTask calls this only when the value rises.
     */
    interface ProgressListener {
        void onProgress(OssTask task, long p);
    }

    /**
     * For BaseTask-based tasks, this runs before the complete listener.
     */
    interface SuccessListener {
        void onSuccess(OssTask task);
    }

    interface FailureListener {
        void onFailure(OssTask task);
    }

    /**
     * Called once a task ends, either successfully or with an error. For BaseTask-based tasks, it
     * runs after the success or failure listener.
     */
    interface CompleteListener {
        void onComplete(OssTask task);
    }
}
