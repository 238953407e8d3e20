/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.coll.Behavior, one page-behaviour (spm) record.
 */
package com.alipay.iot.sdk.coll;

public class Behavior {
}
