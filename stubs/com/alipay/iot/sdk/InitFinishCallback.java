/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.InitFinishCallback, told whether initialization succeeded.
 */
package com.alipay.iot.sdk;

public interface InitFinishCallback {
    void initFinished(boolean success);
}
