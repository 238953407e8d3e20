package com.tallanor.tools.constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the short background jobs of the pay controls (requests, polls, alarms).
 */
public class MyThread {

    private static volatile MyThread instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private MyThread() {
    }

    public static MyThread getInstace() {
        if (instance == null) {
            synchronized (MyThread.class) {
                if (instance == null) {
                    instance = new MyThread();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
