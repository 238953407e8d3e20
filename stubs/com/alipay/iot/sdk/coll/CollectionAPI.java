/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.coll.CollectionAPI, the data-collection interface that the project's
 * CollectionAPIImpl implements.
 */
package com.alipay.iot.sdk.coll;

import android.content.Context;

import com.alipay.iot.sdk.InitFinishCallback;

import java.util.Map;

public interface CollectionAPI {
    void report(String event, String item, Map<String, String> params);

    void report(String event, String item, Pair[] params);

    void report(String event, String item, String content);

    void report(BizType bizType, String event, String item, Map<String, String> params);

    void reportTradeData(boolean succ, TradeDataConstants.TradeFailType failtype, String failReason,
                         TradeDataConstants.NetworkType networkType, int use_time_ms);

    int reportTransactionData(String outerOrderId, String qrCode);

    void reportSpm(Behavior spm);

    int reportTransactionData(String outerOrderId, String qrCode, String traceId, String ext);

    void initialize(Context context, String tntInstId);

    void initialize(Context context, String tntInstId, InitFinishCallback cb);

    void finallize();
}
