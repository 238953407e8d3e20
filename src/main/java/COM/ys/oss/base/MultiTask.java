/*
 * Combines several OssTasks into one task. run is meant to run on its own thread: every 300 ms it
 * feeds the summed child sizes into BaseTask.setProgress until every child is complete. Then
 * waitComplete sets the group status, failing if any child failed, and run calls setSuccess or
 * setFailure so the group's listeners fire once.
 */
package com.ys.oss.base;

import android.util.Log;

import java.util.List;

/**
 * 多个任务组合成的上传任务
 */

public class MultiTask extends BaseTask implements Runnable {
    private final String TAG = "MultiTask";

    private List<OssTask> mTasks;

    public MultiTask(String key, List<OssTask> tasks) {
        // There is no single file, so file() returns null for a group.
        super(null, key);
        mTasks = tasks;
    }

    @Override
    public boolean isComplete() {
        // A null or empty list counts as complete, as does a group already in a final state.
        if (mTasks == null || mTasks.isEmpty() || super.isComplete()) {
            return true;
        }
        for (OssTask task: mTasks) {
            Log.d(TAG, "isComplete: " + task.isComplete());
            if (!task.isComplete()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void waitComplete() {
        if (mTasks == null || mTasks.isEmpty()) {
            setStatus(STATUS_SUCCESS);
            return;
        }
        boolean success = true;
        // This waits on each child in list order; one failed child makes the whole group fail.
        for (OssTask task: mTasks) {
            task.waitComplete();
            if (task.isFailure()) {
                success = false;
            }
        }
        setStatus(success ? STATUS_SUCCESS : STATUS_ERROR);
    }

    @Override
    public void cancel() {
        // Cancelling is only passed on to the children; the group's status is left for run to
        // settle.
        for (OssTask task: mTasks) {
            task.cancel();
        }
    }

    /**
     * Overriding the sums makes run's setProgress see the combined bytes. For children at 30/100
     * and 70/100 the sums are 100/200, which is 50%.
     */
    @Override
    public long currentSize() {
        long sum = 0L;
        for (OssTask task: mTasks) {
            sum += task.currentSize();
        }
        return sum;
    }

    @Override
    public long totalSize() {
        long sum = 0L;
        for (OssTask task: mTasks) {
            sum += task.totalSize();
        }
        return sum;
    }

    @Override
    public void run() {
        setStatus(STATUS_RUNNING);
        // The sleep comes before each check, so even an already-finished group waits at least 300
        // ms.
        while (true) {
            try {
                Thread.sleep(300L);
                setProgress(currentSize(), totalSize());
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is restored and the method returns without a final status, so
                // no success, failure or complete listener fires.
                Thread.currentThread().interrupt();
                return;
            }
            if (isComplete()) {
                break;
            }
        }
        // All children are complete at this point, so this mainly computes the group status
        // without a long block.
        waitComplete();
        // With a null or empty list, waitComplete marks the group as successful.
        if (isSuccess()) {
            // setSuccess sets the status again, records the end time and fires the listeners.
            setSuccess();
        }
        if (isFailure()) {
            setFailure(new RuntimeException("多文件上传失败！"));
        }
    }

    /**
     * This returns the same list the group uses, not a copy.
     */
    public List<OssTask> getTasks() {
        return mTasks;
    }
}
