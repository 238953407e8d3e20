/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.security.EdgeRiskResult, the verdict of a content risk check.
 */
package com.alipay.iot.sdk.security;

public class EdgeRiskResult {
    public int status;
}
