/*
 * Asks ZaloPay for the status of one transaction by posting its id with a MAC, then passes the
 * reply to a callback.
 */
package com.tallanor.cpt_board.pos.zalopay.Api;

import android.text.TextUtils;

import com.tallanor.cpt_board.pos.zalopay.Helper.Helpers;
import com.tallanor.logger.TcnLog;

import okhttp3.FormBody;

public class ZaloPayQuery {

    public void query(int appId, String key, String pay_url, String orderId, YsZaloCallback callback) throws Exception {

        // Check transaction status
        String inputHMac = String.format("%s|%s|%s", appId, orderId, key);
        // The signed text ends with the key itself, e.g. 2553|T1|<key>, and is then signed with
        // that same key.
        String mac = Helpers.getMac(key, inputHMac);

        // Request to check status
        FormBody body = new FormBody.Builder()
            .add("app_id", String.valueOf(appId))
            .add("app_trans_id", orderId)
            .add("mac", mac)
            .build();

        TcnLog.getInstance().LoggerInfo("ComponentBoard", "ZaloPayQuery", "query",
                "app_id："+appId+
                        " app_trans_id: "+orderId+
                        " mac: "+mac);

        String url = "";
        // Uses the same fallback as order creation: a missing pay_url, or one of 16 characters or
        // fewer, selects the default query endpoint.
        if(!TextUtils.isEmpty(pay_url) && pay_url.length() > 16){
            if(pay_url.endsWith("/")){
                url += pay_url + "query";
            }else{
                url += pay_url + "/query";
            }
        }else{
            url = "https://openapi.zalopay.vn/v2/query";
        }

        HttpProvider.sendPostSyn(url, body, callback);
    }
}
