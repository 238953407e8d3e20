/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.coll.BizType, the business a collected record belongs to.
 */
package com.alipay.iot.sdk.coll;

public enum BizType {
    COMMON
}
