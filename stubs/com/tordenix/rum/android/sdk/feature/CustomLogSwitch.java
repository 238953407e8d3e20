/*
 * Stand-in for com.tordenix.rum.android.sdk.feature.CustomLogSwitch of the vendor's RUM SDK, not served.
 * No monitoring service is configured here, so the feature is off.
 */
package com.tordenix.rum.android.sdk.feature;

public class CustomLogSwitch {
    public static boolean isEnabled() {
        return false;
    }
}
