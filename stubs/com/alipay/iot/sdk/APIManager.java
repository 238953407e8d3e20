/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.APIManager, the entry to the IoT service's APIs. That service (another
 * app) is not on this machine: initialization reports failure, the device is never activated,
 * and the parts answer "not available".
 */
package com.alipay.iot.sdk;

import android.content.Context;

import com.alipay.iot.sdk.device.DeviceAPI;
import com.alipay.iot.sdk.payment.PaymentAPI;
import com.alipay.iot.sdk.security.SecurityAPI;

public class APIManager {
    private static final APIManager INSTANCE = new APIManager();
    private final PaymentAPI paymentAPI = new PaymentAPI();
    private final DeviceAPI deviceAPI = new DeviceAPI();
    private final SecurityAPI securityAPI = new SecurityAPI();

    public static class APIInitException extends Exception {
        public APIInitException(String message) {
            super(message);
        }
    }

    public static APIManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String isvId, InitFinishCallback callback) throws APIInitException {
        if (context == null) {
            throw new APIInitException("context is null");
        }
        if (callback != null) {
            callback.initFinished(false);
        }
    }

    public void deinitialize() throws InterruptedException {
    }

    public boolean getIsActivated() {
        return false;
    }

    public PaymentAPI getPaymentAPI() {
        return paymentAPI;
    }

    public DeviceAPI getDeviceAPI() {
        return deviceAPI;
    }

    public SecurityAPI getSecurityApi() {
        return securityAPI;
    }
}
