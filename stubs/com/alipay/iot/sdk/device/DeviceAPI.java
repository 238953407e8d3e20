/*
 * Stand-in for the Alipay IoT SDK (not served): the device part of APIManager. The IoT service is not here, so the device is not
 * registered with it.
 */
package com.alipay.iot.sdk.device;

public class DeviceAPI {
    public String getDeviceStatus() {
        return "unavailable";
    }
}
