/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.config.ConfigValueChangedCallback, told when a value changes.
 */
package com.alipay.iot.sdk.config;

public interface ConfigValueChangedCallback {
    void onValueChanged(String key, String value);
}
