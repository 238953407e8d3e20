/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.config.GetConfigCallback, gets one configuration value.
 */
package com.alipay.iot.sdk.config;

public interface GetConfigCallback {
    void onGetValue(boolean success, String key, String value);
}
