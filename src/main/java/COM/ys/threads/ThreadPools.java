/*
 * Lazily created singleton that routes work three ways: io() starts a new thread, ui() posts to
 * the main-thread Handler, and handle() posts to one shared HandlerThread. Work sent through ui()
 * and handle() is wrapped in PoolsTask for counting and logging. The loop Handler exists only once
 * that thread's looper is ready, so handle() calls made before then run on the fixed-size IO pool
 * instead.
 */
package com.ys.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ys.log.YsLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程池管理工具<br/>
 * 单例模式，提供IO线程，UI线程，复用的Handle线程
 */
public class ThreadPools {
    /**
     * 单例
     */
    private static ThreadPools sInstance;
    /**
     * 任务io队列
     */
    private final LinkedBlockingQueue<Runnable> mIoQueue = new LinkedBlockingQueue<>();
    /**
     * IO线程池
     */
    private final ThreadPoolExecutor mIoExecutor;
    /**
     * 缓存线程池
     */
    private final ExecutorService executors;
    /**
     * UI主线程Handle
     */
    private final Handler mUiExecutor = new Handler(Looper.getMainLooper());
    /**
     * Written on the loop thread in onLooperPrepared and read by posting threads, hence volatile;
     * it stays null until that callback runs.
     */
    private volatile Handler mLoopExecutor;

    /**
     * 开启一个io线程执行异步任务
     *
     * @param runnable 异步任务
     */
    public static void io(Runnable runnable) {
        getInstance().ioExecute(runnable);
    }

    /**
     * post到ui线程处理任务
     *
     * @param runnable 任务
     */
    public static void ui(Runnable runnable) {
        getInstance().uiExecute(runnable);
    }

    /**
     * post到一个复用loop线程处理任务
     *
     * @param runnable 任务
     */
    public static void handle(Runnable runnable) {
        getInstance().loopExecute(runnable);
    }

    /**
     * 开启线程运行任务
     *
     * @param command 任务
     */
    public void ioExecute(Runnable command) {
        // Starts a fresh thread per call without PoolsTask, so these tasks are neither counted nor
        // logged.
        new Thread(command).start();
    }

    /**
     * 添加ui任务
     *
     * @param command 任务
     */
    public void uiExecute(Runnable command) {
        mUiExecutor.post(new PoolsTask(command, PoolsTask.UI));
    }

    /**
     * 添加loop任务
     *
     * @param command 任务
     */
    public void loopExecute(Runnable command) {
        if (mLoopExecutor != null) {
            mLoopExecutor.post(new PoolsTask(command, PoolsTask.LOOP));
        } else {
            mIoExecutor.execute(new PoolsTask(command, PoolsTask.IO));
        }
    }

    public static ThreadPools getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPools.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPools();
                }
            }
        }
        return sInstance;
    }

    /**
     * 线程编号计数
     */
    private final AtomicLong mThreadCount = new AtomicLong(0);

    /**
     * 初始化线程池
     */
    private ThreadPools() {
        // Pool size is twice the processor count plus one; for example, 4 processors gives 9
        // threads.
        int cpu = Runtime.getRuntime().availableProcessors() * 2 + 1;
        YsLog.d("线程池数量" + cpu);
        // Pool threads are named Pools-1, Pools-2 and so on, while Pools-0 is the loop thread.
        ThreadFactory factory = command -> new Thread(command, "Pools-" + (mThreadCount.incrementAndGet()));
        // All workers are core threads, so up to cpu tasks run at once; idle workers stay pooled.
        mIoExecutor = new ThreadPoolExecutor(cpu, cpu, 0, TimeUnit.SECONDS, mIoQueue, factory);
        executors = Executors.newCachedThreadPool();
        // mLoopThread is a field initializer, so it already exists here even though it is declared
        // below, because field initializers run before the constructor body.
        mLoopThread.start();
    }

    /**
     * loop线程
     */
    private final HandlerThread mLoopThread = new HandlerThread("Pools-" + 0) {
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Runs on the loop thread before it starts looping; from then on loopExecute posts
            // here instead of to the IO pool.
            mLoopExecutor = new Handler(getLooper());
        }
    };
}
