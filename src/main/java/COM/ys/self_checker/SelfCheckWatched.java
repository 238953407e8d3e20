package com.ys.self_checker;

import android.os.Handler;
import android.os.Looper;

import com.ys.self_checker.communication.Watched;
import com.ys.self_checker.communication.Watcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each result of the SelfCheckService on to the watchers on the main thread, since the
 * watchers change the screen.
 */
class SelfCheckWatched implements Watched {
    static final int EVENT_SERIAL_PORT = 2;
    static final int EVENT_INTO_BACKGROUND = 3;

    private final List<Watcher> watchers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void addWatcher(Watcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public void removeWatcher(Watcher watcher) {
        watchers.remove(watcher);
    }

    @Override
    public void setSerialPortConnected(boolean isConnected) {
        notifyWatchers(EVENT_SERIAL_PORT, isConnected);
    }

    @Override
    public void isPasswordCorrect(boolean isCorrect) {
        notifyWatchers(EVENT_INTO_BACKGROUND, isCorrect);
    }

    private void notifyWatchers(int event, boolean value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> notifyWatchers(event, value));
            return;
        }
        for (Watcher watcher : new ArrayList<>(watchers)) {
            watcher.update(event, value);
        }
    }
}
