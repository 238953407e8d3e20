package com.ys.self_checker.utils;

/**
 * Network checks of the self-check screen.
 */
public class NetworkUtils {

    public interface PingListener {
        void onResult(boolean isReachable);
    }

    /**
     * Sends one ping to host on a new thread and tells the listener, on that thread, whether an
     * answer came within three seconds.
     */
    public static void ping(final String host, final PingListener listener) {
        new Thread(() -> {
            boolean isReachable;
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "3", host});
                isReachable = process.waitFor() == 0;
            } catch (Exception e) {
                isReachable = false;
            }
            listener.onResult(isReachable);
        }, "self-check-ping").start();
    }
}
