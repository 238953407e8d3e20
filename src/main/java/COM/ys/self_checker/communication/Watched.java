package com.ys.self_checker.communication;

/**
 * Where a SelfCheckService reports its results; the self-check screen watches it.
 */
public interface Watched {
    void addWatcher(Watcher watcher);

    void removeWatcher(Watcher watcher);

    /**
     * Result of SelfCheckService.isSerialPortConnected.
     */
    void setSerialPortConnected(boolean isConnected);

    /**
     * Result of SelfCheckService.intoBackground.
     */
    void isPasswordCorrect(boolean isCorrect);
}
