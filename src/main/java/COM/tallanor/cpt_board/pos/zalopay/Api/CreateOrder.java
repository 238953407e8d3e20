/*
 * Builds a signed ZaloPay order-creation form and posts it. A private holder class fills in the
 * order fields, including fixed user, bank code and empty embed data and items, and computes the
 * MAC from the key before any request is built. One overload posts to the built-in endpoint and
 * returns the JSON result. The other logs the fields, picks the endpoint from an optional base URL
 * and hands the reply to a callback.
 */
package com.tallanor.cpt_board.pos.zalopay.Api;

import android.text.TextUtils;

import com.tallanor.cpt_board.pos.zalopay.Helper.Helpers;
import com.tallanor.logger.TcnLog;

import java.util.Date;

import okhttp3.FormBody;

import org.json.JSONObject;

public class CreateOrder {

    /**
     * Holds one order's form values as strings so they go straight into the form builder; all of
     * them are set in the constructor.
     */
    private class CreateOrderData
    {
        String AppId;
        String AppUser;
        String AppTime;
        String Amount;
        String AppTransId;
        String EmbedData;
        String Items;
        String BankCode;
        String Description;
        String Mac;

        private CreateOrderData(int appId, String key, String appTransId, String amount) throws Exception {
            // Milliseconds since the epoch; it is read once so app_time and the MAC carry the same
            // value.
            long appTime = (new Date()).getTime();

            AppId = String.valueOf(appId);
            AppUser = "TcnVending";
            AppTime = String.valueOf(appTime);
            Amount = amount;
            AppTransId = appTransId;
            EmbedData = "{}";
            Items = "[]";
            BankCode = "zalopayapp";
            Description = "Merchant pay for order #" + appTransId;

            // The MAC covers seven fields in this order, not the declaration order, and leaves out
            // BankCode and Description; e.g. appId 2553, trans id T1 and amount 10000 give
            // 2553|T1|TcnVending|10000|<time>|{}|[].
            String inputHMac = String.format("%s|%s|%s|%s|%s|%s|%s",
                    AppId, AppTransId, AppUser, Amount, AppTime, EmbedData, Items);

            Mac = Helpers.getMac(key, inputHMac);
        }
    }

    /**
     * Posts to the built-in create endpoint and returns whatever HttpProvider.sendPost yields,
     * passing appTransId as its last argument.
     */
    public JSONObject createOrder(int appId, String key, String appTransId, String amount) throws Exception
    {
        CreateOrderData input = new CreateOrderData(appId, key, appTransId, amount);

        // Request to create order
        JSONObject result = HttpProvider.sendPost("https://openapi.zalopay.vn/v2/create",
            new FormBody.Builder()
                .add("app_id", input.AppId)
                .add("app_user", input.AppUser)
                .add("app_time", input.AppTime)
                .add("amount", input.Amount)
                .add("app_trans_id", input.AppTransId)
                .add("embed_data", input.EmbedData)
                .add("item", input.Items)
                .add("bank_code", input.BankCode)
                .add("description", input.Description)
                .add("mac", input.Mac)
                .build(), appTransId);

        return result;
    }


    /**
     * Same form as the other overload, but the reply goes to callback and the base URL can be
     * overridden.
     */
    public void createOrder(int appId, String key, String pay_url, String appTransId, String amount, YsZaloCallback callback) throws Exception
    {
        CreateOrderData input = new CreateOrderData(appId, key, appTransId, amount);


        // Request to create order
        FormBody body = new FormBody.Builder()
            .add("app_id", input.AppId)
            .add("app_user", input.AppUser)
            .add("app_time", input.AppTime)
            .add("amount", input.Amount)
            .add("app_trans_id", input.AppTransId)
            .add("embed_data", input.EmbedData)
            .add("item", input.Items)
            .add("bank_code", input.BankCode)
            .add("description", input.Description)
            .add("mac", input.Mac)
            .build();

        TcnLog.getInstance().LoggerInfo("ComponentBoard", "CreateOrder", "createOrder",
                "AppId："+input.AppId+
                        " AppUser: "+input.AppUser+
                        " AppTime: "+input.AppTime+
                        " Amount: "+input.Amount+
                        " AppTransId: "+input.AppTransId+
                        " EmbedData: "+input.EmbedData+
                        " BankCode: "+input.BankCode+
                        " Description: "+input.Description+
                        " Mac: "+input.Mac);

        String url = "";
        // A null or empty pay_url, or one of 16 characters or fewer, falls back to the default
        // endpoint. Otherwise create is appended after exactly one slash, so bases ending in /v2/
        // and /v2 give the same URL.
        if(!TextUtils.isEmpty(pay_url) && pay_url.length() > 16){
            if(pay_url.endsWith("/")){
                url += pay_url + "create";
            }else{
                url += pay_url + "/create";
            }
        }else{
            url = "https://openapi.zalopay.vn/v2/create";
        }

        HttpProvider.sendPostSyn(url, body, callback);
    }
}
