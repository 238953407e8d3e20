/*
 * Stand-in for com.tordenix.rum.android.sdk.clock.Clock of the vendor's RUM (app monitoring)
 * SDK, not served: the wall clock in milliseconds.
 */
package com.tordenix.rum.android.sdk.clock;

public class Clock {
    public static long timestamp() {
        return System.currentTimeMillis();
    }
}
