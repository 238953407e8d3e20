/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.api.pojo.ConfigRecord, one key and value of the device configuration.
 */
package com.alipay.iot.api.pojo;

public class ConfigRecord {
    public String key;
    public String value;
}
