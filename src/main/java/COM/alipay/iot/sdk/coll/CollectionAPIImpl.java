/*
 * Forwards collection reports to static methods of Collection. Map parameters become Pair arrays,
 * and calls that take no business type are tagged BizType.COMMON. Trade, transaction and spm
 * reports pass straight through, and initialization needs no setup here.
 */
package com.alipay.iot.sdk.coll;

import android.content.Context;

import com.alipay.iot.sdk.InitFinishCallback;

import java.util.Map;

public class CollectionAPIImpl implements CollectionAPI{

    @Override
    public void report(String event, String item, Map<String, String> params) {
        // A null or empty map sends nothing, so this overload never writes a report with zero
        // pairs.
        if (params == null || params.isEmpty())
            return;

        // The array is sized from the map and filled in the map's iteration order; e.g. a
        // two-entry map yields pairs[0] and pairs[1].
        Pair[] pairs = new Pair[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Pair pair = new Pair();
            pair.key = entry.getKey();
            pair.value = entry.getValue();
            pairs[i++] = pair;
        }
        report(event, item, pairs);
    }

    @Override
    public void report(String event, String item, Pair[] params) {
        Collection.WritePairs(BizType.COMMON, event, item, params);
    }

    @Override
    public void report(String event, String item, String content) {
        Collection.WriteData(BizType.COMMON, event, item, content);
    }

    @Override
    public void report(BizType bizType, String event, String item, Map<String, String> params) {
        if (params == null || params.isEmpty())
            return;

        // Same conversion as the COMMON overload, but it writes with the caller's business type
        // directly instead of going through the Pair[] overload.
        Pair[] pairs = new Pair[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Pair pair = new Pair();
            pair.key = entry.getKey();
            pair.value = entry.getValue();
            pairs[i++] = pair;
        }
        Collection.WritePairs(bizType, event, item, pairs);
    }

    @Override
    public void reportTradeData(boolean succ, TradeDataConstants.TradeFailType failtype, String failReason,
                                TradeDataConstants.NetworkType networkType, int use_time_ms) {
        Collection.WriteTradeData(succ, failtype, failReason, networkType, use_time_ms);
    }

    @Override
    public int reportTransactionData(String outerOrderId, String qrCode) {
        return Collection.WriteTransactionData(outerOrderId, qrCode);
    }

    @Override
    public void reportSpm(Behavior spm) {
        Collection.writeSpm(spm);
    }

    @Override
    public int reportTransactionData(String outerOrderId, String qrCode, String traceId, String ext) {
        return Collection.WriteTransactionData(outerOrderId, qrCode, traceId, ext);
    }

    @Override
    public void initialize(Context context, String tntInstId) {

    }

    @Override
    public void initialize(Context context, String tntInstId, InitFinishCallback cb) {
        // Initialization does nothing, so the callback is told success synchronously on the
        // caller's thread; a null callback is skipped.
        initialize(context, tntInstId);
        if(cb != null) {
            cb.initFinished(true);
        }
    }

    @Override
    public void finallize() {

    }
}
