/*
 * Holds the state shared by OSS tasks: file, object key, timing, status, byte counts, last
 * reported percentage and four optional listeners. Subclasses drive it through setProgress,
 * setSuccess and setFailure, and this class turns those calls into status changes and listener
 * callbacks. Status is kept in an AtomicInteger, because the SDK threads that write it may differ
 * from the threads that poll isComplete.
 */
package com.ys.oss.base;

import com.ys.log.YsLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTask implements OssTask {
    private final String TAG = "BaseTask";
    private File mFile;
    private String mObjKey;
    /**
     * Set in the constructor and reset by subclasses when the transfer actually starts.
     */
    private long mBegin = 0L;
    private long mEnd = 0L;

    protected final int STATUS_ERROR = -1;
    protected final int STATUS_IDLE = 0;
    protected final int STATUS_RUNNING = 1;
    protected final int STATUS_SUCCESS = 2;

    /**
     * Starts at 0, which is STATUS_IDLE.
     */
    private final AtomicInteger mStatus = new AtomicInteger(0);

    private long mCurSize = 0L;
    private long mTotalSize = 0L;
    /**
     * Holds the last percentage sent to the progress listener, and is used to drop events that are
     * repeated or go backwards.
     */
    private long mProgress = 0L;

    private ProgressListener mProgressListener;
    private SuccessListener mSuccessListener;
    private FailureListener mFailureListener;
    private CompleteListener mCompleteListener;

    public BaseTask(File file, String objKey) {
        mFile = file;
        mObjKey = objKey;
        setBegin();
    }

    /**
     * Sizes are always stored, but the listener fires only when the whole percentage rises. For
     * example, with 512 KB of a 10 MB total the result is 5; further events still at 5 are
     * dropped. Because mProgress starts at 0, a 0% event is never reported.
     */
    protected void setProgress(long cur, long total) {
        mCurSize = cur;
        mTotalSize = total;
        long p = getProgress();
        // 回调过滤
        if (p <= mProgress) {
            return;
        }
        mProgress = p;
        YsLog.v("onProgress(" + objKey() + "): " + p);
        if (mProgressListener != null) {
            mProgressListener.onProgress(this, p);
        }
    }

    protected void setStatus(int status) {
        mStatus.set(status);
    }

    /**
     * The order is: status, end time, success listener, then complete listener. By the time the
     * complete listener runs, isComplete is true and timeCost is final.
     */
    protected void setSuccess() {
        setStatus(STATUS_SUCCESS);
        setEnd();
        if (mSuccessListener != null) {
            mSuccessListener.onSuccess(this);
        }
        YsLog.d("Success(" + objKey() + "): " + file());
        if (mCompleteListener != null) {
            mCompleteListener.onComplete(this);
        }
    }

    /**
     * Mirrors setSuccess. The error is accepted but not stored or passed to listeners.
     */
    protected void setFailure(Throwable error) {
        setStatus(STATUS_ERROR);
        setEnd();
        if (mFailureListener != null) {
            mFailureListener.onFailure(this);
        }
        YsLog.d("Failure(" + objKey() + "): " + file());
        if (mCompleteListener != null) {
            mCompleteListener.onComplete(this);
        }
    }

    protected void setBegin() {
        mBegin = System.currentTimeMillis();
    }

    protected void setEnd() {
        mEnd = System.currentTimeMillis();
    }

    @Override
    public long getProgress() {
        // A total that is zero or unknown (negative) gives 0 and avoids dividing by zero.
        if (mTotalSize <= 0) {
            return 0;
        }
        // Integer division truncates: 3 of 7 bytes gives 300 / 7 = 42.
        return mCurSize * 100L / mTotalSize;
    }

    @Override
    public boolean isSuccess() {
        return mStatus.get() == STATUS_SUCCESS;
    }

    @Override
    public boolean isFailure() {
        return mStatus.get() == STATUS_ERROR;
    }

    @Override
    public boolean isComplete() {
        return mStatus.get() == STATUS_SUCCESS || mStatus.get() == STATUS_ERROR;
    }

    @Override
    public long currentSize() {
        return mCurSize;
    }

    @Override
    public long totalSize() {
        return mTotalSize;
    }

    @Override
    public long timeCost() {
        // Until setEnd runs, mEnd is 0, so the result is negative.
        return mEnd - mBegin;
    }

    @Override
    public File file() {
        return mFile;
    }

    @Override
    public String objKey() {
        return mObjKey;
    }

    @Override
    public void setProgressListener(ProgressListener l) {
        mProgressListener = l;
    }

    @Override
    public void setSuccessListener(SuccessListener l) {
        mSuccessListener = l;
    }

    @Override
    public void setFailureListener(FailureListener l) {
        mFailureListener = l;
    }

    @Override
    public void setCompleteListener(CompleteListener l) {
        mCompleteListener = l;
    }

    @Override
    public String toString() {
        // The AtomicInteger prints as its current numeric status.
        return "BaseTask{" +
                "status=" + mStatus +
                ", objKey='" + mObjKey + '\'' +
                ", curSize=" + mCurSize +
                ", totalSize=" + mTotalSize +
                ", progress=" + mProgress +
                '}';
    }
}
