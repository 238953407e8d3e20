/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.config.ConfigExtraInfoGetterCallback, supplies extra device details.
 */
package com.alipay.iot.sdk.config;

import java.util.Map;

public interface ConfigExtraInfoGetterCallback {
    Map onExtraInfoGet();
}
