/*
 * Measures and reports app launch durations through one shared instance that holds two timestamps:
 * a cold-start value set by callers and a code-start mark read from TimeSource. A cold launch is
 * reported only when both are positive, and then the cold value is cleared. Hot launches use
 * values passed in. Both paths divide by one million and record an "app.start" event tagged with
 * the current session id.
 */
package com.tordenix.rum.capture.core.application;

import com.tordenix.rum.android.sdk.clock.Clock;
import com.tordenix.rum.android.sdk.event.EventRecorder;
import com.tordenix.rum.android.sdk.logging.Logger2;
import com.tordenix.rum.android.sdk.session.SessionManager;
import com.tordenix.rum.android.sdk.timing.TimeSource;

import java.util.HashMap;

public class AppStartCounter {
    public static final String TAG = "AppStartCounter";
    public long coldStartTime = 0;
    public long codeStartTime = 0;

    public static AppStartCounter getInstance() {
        return AppStartCounter.InstanceHolder.getInstance();
    }

    public void setColdStartTime(long t) {
        this.coldStartTime = t;
        Logger2.debug(TAG, "coldStart: %d", t);
    }

    public long getCodeStartTime() {
        return this.codeStartTime;
    }

    public void markCodeStartTime() {
        this.codeStartTime = TimeSource.now();
        Logger2.debug(TAG, "markCodeStartTimeLine");
    }

    public void resetCodeStartTime() {
        this.codeStartTime = 0;
        Logger2.debug(TAG, "resetCodeStartTimeline");
    }

    private AppStartCounter() {
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does at
     * most once and without races.
     */
    public static class InstanceHolder {
        public static final AppStartCounter INSTANCE = new AppStartCounter();
        public static AppStartCounter getInstance() {
            return INSTANCE;
        }
    }

    public void uploadColdStart() {
        if (this.coldStartTime > 0 && this.codeStartTime > 0) {
            Logger2.debug(TAG, "coldStartUpload: %d", coldStartTime);
            // Integer division by one million: 2,500,000,000 becomes 2500, and anything below one
            // million becomes 0.
            reportAppStartEvent("cold_launch", coldStartTime / 1000 / 1000, null);
            // Clearing only the cold value stops a repeat call from reporting the same launch
            // again; codeStartTime stays set until resetCodeStartTime is called.
            this.coldStartTime = 0;
        }
    }

    public void uploadHotStart(long startTimeNanoSec, long t0) {
        if (startTimeNanoSec > 0 && t0 > 0) {
            Logger2.debug(TAG, "hotStartUpload: %d", startTimeNanoSec);
            reportAppStartEvent("hot_launch", startTimeNanoSec / 1000 / 1000, null);
        }
    }

    public void reportAppStartEvent(String startType, Long startDuration, Boolean success){
        String sessionId = SessionManager.getSessionId();
        EventRecorder.record("app.start",
            new HashMap<String, Object>() {
                {
                    put("timestamp", Clock.timestamp());
                    put("session.id", sessionId);
                    put("event_type", "application");
                    put("application.start", startType);
                    put("application.duration", startDuration);
                }
            }
        );
    }
}
