/*
 * Stand-in for the Alipay IoT SDK (not served): com.alipay.iot.sdk.coll.Collection, the writer that hands collected records to the IoT
 * service. That service is not on this machine: records are written to the log only, and a
 * transaction record reports -1 (not stored).
 */
package com.alipay.iot.sdk.coll;

import android.util.Log;

import java.util.Arrays;

public class Collection {
    private static final String TAG = "Collection";

    public static void WritePairs(BizType bizType, String event, String item, Pair[] pairs) {
        StringBuilder sb = new StringBuilder();
        for (Pair p : pairs) {
            sb.append(p.key).append('=').append(p.value).append(' ');
        }
        Log.i(TAG, bizType + " " + event + " " + item + " " + sb);
    }

    public static void WriteData(BizType bizType, String event, String item, String content) {
        Log.i(TAG, bizType + " " + event + " " + item + " " + content);
    }

    public static void WriteTradeData(boolean succ, TradeDataConstants.TradeFailType failtype, String failReason,
                                      TradeDataConstants.NetworkType networkType, int useTimeMs) {
        Log.i(TAG, "trade " + succ + " " + failtype + " " + failReason + " " + networkType + " " + useTimeMs);
    }

    public static int WriteTransactionData(String outerOrderId, String qrCode) {
        Log.i(TAG, "transaction " + outerOrderId);
        return -1;
    }

    public static int WriteTransactionData(String outerOrderId, String qrCode, String traceId, String ext) {
        Log.i(TAG, "transaction " + Arrays.asList(outerOrderId, traceId, ext));
        return -1;
    }

    public static void writeSpm(Behavior spm) {
        Log.i(TAG, "spm " + spm);
    }
}
