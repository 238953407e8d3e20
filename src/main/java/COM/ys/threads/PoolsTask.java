/*
 * Wraps a Runnable so each submission is numbered, counted and logged. The constructor takes an id
 * from a shared TaskCount and logs the pending count and the submitting call site. run() executes
 * the command, marks it finished and logs its timing. The three static TaskCount instances are
 * shared by every task of their kind, so their counters span all threads.
 */
package com.ys.threads;

import com.ys.log.YsLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 任务数据包装
 */
public class PoolsTask implements Runnable {

    /**
     * io线程任务
     */
    public static final TaskCount IO = new TaskCount("IO");
    /**
     * ui线程任务
     */
    public static final TaskCount UI = new TaskCount("UI");
    /**
     * handle线程任务
     */
    public static final TaskCount LOOP = new TaskCount("LP");

    /**
     * 传入的任务
     */
    private final Runnable command;
    /**
     * 任务计数管理
     */
    private final TaskCount mCount;
    /**
     * 任务开始时间
     */
    private final long begin;
    /**
     * 任务id
     */
    private final long mId;

    /**
     * @param command 传入的任务
     * @param count   任务计数管理
     */
    public PoolsTask(Runnable command, TaskCount count) {
        this.command = command;
        mCount = count;
        // Taken at submission rather than when the task starts, so the 开始 log shows how long the
        // task waited and the 耗时 log shows wait plus execution.
        begin = System.currentTimeMillis();
        // Ids count up from 1 per TaskCount, and the pending count logged next already includes
        // this task.
        mId = count.taskId();
        YsLog.d(count.name() + ".执行(" + mId + ")->当前任务数:" + count.task());
        YsLog.d(count.name() + ".执行(" + mId + ")->排队:" + printMethod());
    }

    /**
     * 运行任务，处理异常，打印执行耗时
     */
    @Override
    public void run() {
        try {
            YsLog.d(mCount.name() + ".执行(" + mId + ")->开始:" + (System.currentTimeMillis() - begin) + "ms");
            command.run();
        } catch (Exception e) {
            // An exception from the command is rethrown wrapped, which skips the duration log
            // below. The finally block still counts the task as finished, so task() stays
            // accurate.
            throw new RuntimeException(e);
        } finally {
            mCount.finish();
        }
        long end = System.currentTimeMillis() - begin;
        YsLog.d(mCount.name() + ".执行(" + mId + ")->耗时:" + end + "ms");
    }

    /**
     * 获取当前任务调用位置
     *
     * @return 调用方法名行数
     */
    private String printMethod() {
        StringBuilder builder = new StringBuilder();
        String fileName = null, target = null;
        StackTraceElement[] elements;
        StackTraceElement element;
        int lineNumber = 0;
        Thread thread = null;
        try {
            thread = Thread.currentThread();
            elements = thread.getStackTrace();
            element = elements[4];
            if (elements.length >= 7) {
                element = elements[6];
            } else if (elements.length >= 6) {
                element = elements[5];
            }
            fileName = element.getFileName();
            target = element.getMethodName();
            lineNumber = element.getLineNumber();
        } catch (Exception e) {
            builder.append(e.getMessage());
        }
        builder.append(thread).append(".").append(target).append("(").append(fileName).append(":").append(lineNumber).append(")");
        return builder.toString();
    }

    /**
     * 任务计数管理工具
     */
    static class TaskCount {
        /**
         * 总任务数
         */
        final AtomicLong TASK = new AtomicLong(0);
        /**
         * 执行完成任务数
         */
        final AtomicLong FINISH = new AtomicLong(0);
        /**
         * 不同线程任务名称
         */
        final String NAME;

        /**
         * @param name 线程名称
         */
        private TaskCount(String name) {
            NAME = name;
        }

        /**
         * @return 线程名称
         */
        public String name() {
            return NAME;
        }

        /**
         * 增加总任务数
         *
         * @return 增加后的总任务数
         */
        public long taskId() {
            return TASK.incrementAndGet();
        }

        /**
         * @return 当前任务数
         */
        public long task() {
            // Submitted minus finished: for example, 5 ids issued and 3 finished gives 2 tasks
            // queued or running.
            return TASK.get() - FINISH.get();
        }

        /**
         * 增加执行完成任务数量
         *
         * @return 增加后的完成数量
         */
        public long finish() {
            return FINISH.incrementAndGet();
        }

        @Override
        public String toString() {
            return "{name:" + NAME + ",task:" + TASK.get() + ",finish:" + FINISH.get() + "}";
        }
    }
}
