/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.utils.SdkUtils, the SDK's shared worker threads.
 */
package com.alipay.iot.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkUtils {
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();
}
