/*
 * Builds GoPay charge, status, cancel and refund calls for an OrderInfo and sends each
 * asynchronously through OkHttp with a Basic Authorization header. JSON replies become
 * OnHttpResult callbacks on OkHttp's worker threads. initData loads the base URL, service key and
 * customer details from TcnShareUseData. httpCode must come first: it sets the local and web order
 * ids and stores the status and cancel action URLs that httpQuery and httpCancel reuse. Those two
 * fall back to paths built from baseUrl and the web order, while httpRefund always builds its URL
 * that way.
 */
package com.tallanor.cpt_board.otherpay.gopay;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.Base64Utils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GoPayHttpPayRequest implements HttpPayBase<OrderInfo> {

    /**
     * Empty until initData runs, which always leaves a trailing slash so endpoint paths such as
     * "v2/charge" can be appended directly.
     */
    private String baseUrl="";
    /**
     * Holds the full Authorization header value, "Basic " plus the Base64 of the service key and a
     * colon, sent with every request.
     */
    private String auth="";
    private String email = "";
    private String fName = "";
    private String lName = "";
    private String phone = "";
    private String mac="";

    /**
     * Sets up the shared builder with 7-second connect and read timeouts, then loads settings;
     * because mBuilder is static, each new instance replaces the builder for all instances.
     */
    public GoPayHttpPayRequest() {
        mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(7000, TimeUnit.MILLISECONDS);     //设置连接超时
        mBuilder.readTimeout(7000, TimeUnit.MILLISECONDS);        //设置读取超时
        initData();
    }

    private static OkHttpClient.Builder mBuilder;


    @Override
    public void initData() {
        // The default passed here is the key itself rather than a GOPAYVALUE entry, so an unset
        // value is handed to the URL check below.
        baseUrl = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[0],  TcnSavaData.GOPAYPAYKEY[0]);
        logx("initdata", "baseUrl: " + baseUrl);
        // A value that fails the URL check is replaced with the built-in default host and written
        // back to storage.
        if (!TcnUtility.isURL(baseUrl)) {
            baseUrl = "https://api.midtrans.com/";
            TcnShareUseData.getInstance().setOtherData(TcnSavaData.GOPAYPAYKEY[0], baseUrl);
        }

        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
            TcnShareUseData.getInstance().setOtherData(TcnSavaData.GOPAYPAYKEY[0], baseUrl);
        }

        logx("initdata", "baseUrl: " + baseUrl);
        String servicesKey = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[1], TcnSavaData.GOPAYVALUE[1]);
        // The stored service key is Base64-encoded followed by a colon (empty password), and
        // the platform default charset turns it into bytes.
        auth = "Basic " + Base64Utils.encode((servicesKey + ":").getBytes());
        // Slots 2 to 5 of the GoPay keys hold the customer email, first name, last name and phone
        // sent with every charge.
        email = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[2], TcnSavaData.GOPAYVALUE[2]);
        logx("initdata", "email: " + email);
        fName = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[3], TcnSavaData.GOPAYVALUE[3]);
        logx("initdata", "fName: " + fName);
        lName = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[4], TcnSavaData.GOPAYVALUE[4]);
        logx("initdata", "lName: " + lName);
        phone = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[5], TcnSavaData.GOPAYVALUE[5]);
        logx("initdata", "phone: " + phone);
    }

    @Override
    public void httpCode(OrderInfo orderInfo, OnHttpResult httpResult) {
        if(TextUtils.isEmpty(baseUrl)) {
            initData();
        }
        String url = baseUrl + "v2/charge";

        // The local order id comes from the control singleton for this slot; it becomes the
        // charge's order_id and later the refund_key.
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));
        // Every amount sent is the fee price divided by 100, so a fee of 500000 is charged as
        // 5000; gross_amount and the one item's price use the same expression, so the gross equals
        // price times quantity 1.
        orderInfo.setShipmentPrice(String.valueOf(orderInfo.getFeePrice() / 100));

        WalletRequestBean bean = new WalletRequestBean();
        bean.setPayment_type("gopay");
        WalletRequestBean.TransactionDetailsBean transaction_details = new WalletRequestBean.TransactionDetailsBean();
        transaction_details.setOrder_id(orderInfo.getAndroidOrder());
        transaction_details.setGross_amount(orderInfo.getFeePrice() / 100);

        List<WalletRequestBean.ItemDetailsBean> list = new ArrayList<>();
        WalletRequestBean.ItemDetailsBean item = new WalletRequestBean.ItemDetailsBean();
        // The single line item is keyed by slot, e.g. slot 12 gives id "12" and name "order12".
        item.setId( orderInfo.getSlot() + "");
        item.setName("order" + orderInfo.getSlot());
        item.setPrice(orderInfo.getFeePrice() / 100);
        item.setQuantity(1);
        list.add(item);

        WalletRequestBean.CustomerDetailsBean customer_details = new WalletRequestBean.CustomerDetailsBean();
        customer_details.setEmail(email);
        customer_details.setFirst_name(fName);
        customer_details.setLast_name(lName);
        customer_details.setPhone(phone);
        WalletRequestBean.GopayBean gopay = new WalletRequestBean.GopayBean();
        gopay.setEnable_callback(true);
        gopay.setCallback_url("www.baidu.com");

        bean.setTransaction_details(transaction_details);
        bean.setItem_details(list);
        bean.setCustomer_details(customer_details);
        bean.setGopay(gopay);

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        logx("httpCode", "url : " + url);
        logx("httpCode", "json: " + json);
        // FormBody.create resolves to the inherited RequestBody.create, so the body is the raw
        // JSON, not form-encoded fields.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder()
                .url(url)
                .tag(GoPayHttpPayRequest.this)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", auth)
                .build();

        // The call runs asynchronously; this method returns at once and the result arrives only
        // through httpResult.
        mBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                logx("httpCode", " onFailure: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "Network is abnormal. Try again later");
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body can be read only once, so it is kept in a string for both logging and
                // parsing.
                final String order = response.body().string();
                logx("httpCode", " onResponse: " + order);
                String errMsg = "";
                try {
                    Gson gson = new Gson();

                    GOPayCodeInfo temp = gson.fromJson(order, GOPayCodeInfo.class);

                    // Only status code "201" counts as a created charge; the transaction id is
                    // stored as the web order even if no QR action follows.
                    if ("201".equalsIgnoreCase(temp.getStatus_code())) {
                        orderInfo.setWebOrder(temp.getTransaction_id());
                        String url = "";
                        List<GOPayCodeInfo.ActionsBean> actions = temp.getActions();
                        if (actions != null && actions.size() > 0) {
                            // Action names map to fields: "get-status" to otherParms1 for
                            // httpQuery, "cancel" to otherParms2 for httpCancel, and
                            // "generate-qr-code" to the QR URL; a repeated name keeps the last
                            // URL.
                            for (GOPayCodeInfo.ActionsBean actionsBean : actions) {
                                if ("get-status".equalsIgnoreCase(actionsBean.getName())) {
                                    orderInfo.setOtherParms1(actionsBean.getUrl());
                                } else if ("cancel".equalsIgnoreCase(actionsBean.getName())) {
                                    orderInfo.setOtherParms2(actionsBean.getUrl());
                                } else if ("generate-qr-code".equalsIgnoreCase(actionsBean.getName())) {
                                    url = actionsBean.getUrl();
                                }
                            }
                        }
                        // Success needs a QR URL and is reported with code 2 and that URL; a 201
                        // reply without one falls through to the failure path.
                        if (!TextUtils.isEmpty(url)) {
                            if (httpResult != null) {
                                httpResult.onSuccess(2, url, orderInfo);
                            }
                            return;
                        }
                    }
                    // For a non-201 or QR-less reply the gateway's status_message becomes the
                    // error text; an empty body makes Gson return null, and the resulting
                    // exception is caught below and its text reported instead.
                    errMsg = temp.getStatus_message();
                } catch (Exception e) {
                    errMsg = e.toString();
                    logx("httpCode", " onResponse: " + e.toString());
                    e.printStackTrace();
                }
                if (httpResult != null) {
                    httpResult.onFail(-1, errMsg);
                }
            }
        });
    }

    @Override
    public void httpQuery(OrderInfo orderInfo, OnHttpResult httpResult) {

        // Prefers the status URL stored by httpCode, otherwise builds one from the web order, e.g.
        // "abc" gives baseUrl + "v2/abc/status".
        String actions1 = orderInfo.getOtherParms1();
        if(TextUtils.isEmpty(actions1)) {
            actions1 = baseUrl + "v2/" + orderInfo.getWebOrder() + "/status";
        }

        logx("httpQuery", "url: " + actions1);

        Request request = new Request.Builder()
                .url(actions1)
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", auth)
                .build();

        // Only a "settlement" status produces a callback, onSuccess with code 1; pending statuses,
        // parse errors and network failures produce none, so the caller has to query again to
        // learn more.
        mBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                logx("httpQuery", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String order = response.body().string();
                logx("httpQuery", " onResponse: " + order);
                try {
                    Gson gson = new Gson();

                    GopayQueryInfo temp = gson.fromJson(order, GopayQueryInfo.class);

                    if ("settlement".equalsIgnoreCase(temp.getTransaction_status())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", orderInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    logx("httpQuery", " Exception: " + e.toString());
                }
            }
        });

    }

    @Override
    public void httpCancel(OrderInfo orderInfo, OnHttpResult httpResult) {
        // OkHttp needs a body for POST, so an empty text/plain body is sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), "");
        String actions2 = orderInfo.getOtherParms2();
        // Falls back to baseUrl + "v2/" + web order + "/cancel" when httpCode stored no cancel
        // action.
        if(TextUtils.isEmpty(actions2)) {
            actions2 = baseUrl + "v2/" + orderInfo.getWebOrder() + "/cancel";
        }

        logx("httpCancel", "url: " + actions2);


        Request request = new Request.Builder()
                .url(actions2)
                .post(requestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", auth)
                .build();

        mBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                logx("httpCancel", e.getMessage().toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "");
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String order = response.body().string();
                logx("httpCancel", " onResponse: " + order);
                try {
                    Gson gson = new Gson();

                    GopayQueryInfo temp = gson.fromJson(order, GopayQueryInfo.class);
                    logx("httpCancel", " onResponse getTransaction_status: " + temp.getTransaction_status());
                    // Success only when the reply reports the status "cancel"; any other status,
                    // parse error or network failure calls onFail with code -1 and an empty
                    // message.
                    if ("cancel".equalsIgnoreCase(temp.getTransaction_status())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", orderInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    logx("httpCancel", " Exception: " + e.toString());
                }

                if (httpResult != null) {
                    httpResult.onFail(-1, "");
                }
            }
        });
    }

    @Override
    public void httpRefund(OrderInfo orderInfo, OnHttpResult httpResult) {

        JsonObject refundBody = new JsonObject();

        // refund_key reuses the local order id set by httpCode, and amount follows the same
        // fee-price-over-100 rule as the charge.
        addJson(refundBody, "refund_key",  orderInfo.getAndroidOrder());
        refundBody.addProperty("amount", orderInfo.getFeePrice() / 100);
        addJson(refundBody, "reason", "refund from vending machine");

        // The refund URL is always built from the web order, since no action URL is stored for it.
        String url = baseUrl + "v2/" + orderInfo.getWebOrder() + "/refund/online/direct";
        String json = refundBody.toString();
        logx("httpRefund", "url : " + url);
        logx("httpRefund", "json: " + json);
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", auth)
                .build();

        mBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                logx("httpRefund", "onFailure: " + e.getMessage().toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "");
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String order = response.body().string();
                logx("httpRefund", " onResponse: " + order);
                try {
                    Gson gson = new Gson();

                    GopayQueryInfo temp = gson.fromJson(order, GopayQueryInfo.class);

                    // Success only when the reply's transaction status is "refund"; otherwise
                    // onFail gets -1 and an empty message.
                    if ("refund".equalsIgnoreCase(temp.getTransaction_status())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", orderInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    logx("httpRefund", " Exception: " + e.toString());
                }

                if (httpResult != null) {
                    httpResult.onFail(-1, "");
                }
            }
        });
    }

    /**
     * Adds a string property and returns the same object so calls can be chained; Gson stores a
     * null value as JSON null.
     */
    JsonObject addJson(JsonObject json, String key, String data) {
        json.addProperty(key, data);
        return json;
    }

    void logx(String key, String data) {
        TcnBoardIF.getInstance().LoggerDebug(GoPayHttpPayRequest.class.getSimpleName(), key + ": " + data);
    }



    String getOreder(int slot) {
        return GoPayHttpPayControl.getInstall().getOreder(slot);
    }


    void toast(String msg) {
    }

    enum STATES {
        NORMAL,
        CODE,
        QUERYING,
        SHIPMENT,
        PAYING

    }
}
