/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.coll.Pair, one key and value of a collected record.
 */
package com.alipay.iot.sdk.coll;

public class Pair {
    public String key;
    public String value;
}
