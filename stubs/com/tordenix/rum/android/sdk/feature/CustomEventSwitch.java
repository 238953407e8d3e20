/*
 * Stand-in for com.tordenix.rum.android.sdk.feature.CustomEventSwitch of the vendor's RUM SDK, not served.
 * No monitoring service is configured here, so the feature is off.
 */
package com.tordenix.rum.android.sdk.feature;

public class CustomEventSwitch {
    public static boolean isEnabled() {
        return false;
    }
}
