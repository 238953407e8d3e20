/*
 * Requests a refund of a ZaloPay transaction. It signs the refund details with the key, logs the
 * form, and posts it to the refund endpoint, handing the reply to the callback.
 */
package com.tallanor.cpt_board.pos.zalopay.Api;

import android.text.TextUtils;

import com.tallanor.cpt_board.pos.zalopay.Helper.Helpers;
import com.tallanor.logger.TcnLog;

import okhttp3.FormBody;

public class ZaloPayRefund
{
    public void refund(int appId, String key, String pay_url,
                       String refundId, String zpTransId, String amount, YsZaloCallback callback) throws Exception
    {
        // Read once because the same millisecond value must appear in both the MAC and the
        // timestamp field.
        long timestamp = System.currentTimeMillis();

        // m_refund_id is not covered by the MAC, and the literal refund here matches the
        // description field sent below.
        String preHMac = String.format("%s|%s|%s|%s|%s", appId, zpTransId, amount, "refund", timestamp);
        String mac = Helpers.getMac(key, preHMac);

        // Request refund
        FormBody body = new FormBody.Builder()
                .add("m_refund_id", refundId)
                .add("app_id", String.valueOf(appId))
                .add("zp_trans_id", zpTransId)
                .add("amount", amount)
                .add("timestamp", String.valueOf(timestamp))
                .add("mac", mac)
                .add("description", "refund")
                .build();

        TcnLog.getInstance().LoggerInfo("ComponentBoard", "ZaloPayRefund", "reqRefund",
                "m_refund_id: " + refundId +
                        " zp_trans_id: " + zpTransId +
                        " amount: " + amount +
                        " timestamp: " + timestamp +
                        " mac: " + mac +
                        " description: refund");

        String url = "";
        // A pay_url longer than 16 characters gets refund appended after one slash; otherwise the
        // default endpoint is used.
        if (!TextUtils.isEmpty(pay_url) && pay_url.length() > 16) {
            if (pay_url.endsWith("/")) {
                url += pay_url + "refund";
            } else {
                url += pay_url + "/refund";
            }
        } else {
            url = "https://openapi.zalopay.vn/v2/refund";
        }

        HttpProvider.sendPostSyn(url, body, callback);
    }
}
