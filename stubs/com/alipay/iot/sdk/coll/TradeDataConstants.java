/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.coll.TradeDataConstants, the kinds a trade record names.
 */
package com.alipay.iot.sdk.coll;

public class TradeDataConstants {
    public enum TradeFailType {
    }

    public enum NetworkType {
    }
}
