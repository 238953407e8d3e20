/*
 * Stand-in for com.tordenix.rum.android.sdk.timing.TimeSource of the vendor's RUM SDK, not
 * served: a monotonic time in nanoseconds, for durations.
 */
package com.tordenix.rum.android.sdk.timing;

public class TimeSource {
    public static long now() {
        return System.nanoTime();
    }
}
