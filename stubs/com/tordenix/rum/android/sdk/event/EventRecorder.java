/*
 * Stand-in for com.tordenix.rum.android.sdk.event.EventRecorder of the vendor's RUM SDK, not
 * served. There is no monitoring service to send to: an event is written to the log only.
 */
package com.tordenix.rum.android.sdk.event;

import android.util.Log;

import java.util.Map;

public class EventRecorder {
    public static void record(String name, Map<String, Object> attributes) {
        Log.i("EventRecorder", name + " " + attributes);
    }
}
