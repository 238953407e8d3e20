/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.config.GetConfigMultiCallback, gets several configuration values.
 */
package com.alipay.iot.sdk.config;

import com.alipay.iot.api.pojo.ConfigRecord;

import java.util.List;

public interface GetConfigMultiCallback {
    void onConfigComeMulti(boolean success, List<ConfigRecord> list);
}
