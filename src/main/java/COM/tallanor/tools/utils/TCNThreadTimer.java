package com.tallanor.tools.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A timer on its own thread that ticks every period milliseconds, count times (ticks numbered
 * from 0), then stops. start() after stop() starts the count again.
 */
public class TCNThreadTimer {

    public interface OnThreadTickListener {
        void onThreadTick(long period, int tick);
    }

    private final OnThreadTickListener listener;
    private final long period;
    private final int count;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;
    private int tick;

    public TCNThreadTimer(OnThreadTickListener listener, long period, int count) {
        this.listener = listener;
        this.period = period;
        this.count = count;
    }

    public synchronized void start() {
        stop();
        tick = 0;
        executor = Executors.newSingleThreadScheduledExecutor();
        future = executor.scheduleAtFixedRate(this::onTick, period, period, TimeUnit.MILLISECONDS);
    }

    private void onTick() {
        int current;
        synchronized (this) {
            if (tick >= count) {
                stop();
                return;
            }
            current = tick++;
            if (tick >= count) {
                stop();
            }
        }
        if (listener != null) {
            listener.onThreadTick(period, current);
        }
    }

    public synchronized void stop() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
