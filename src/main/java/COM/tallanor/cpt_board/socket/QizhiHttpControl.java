/*
 * Runs card payments, balance lookups and refunds against a remote canteen-card HTTP API and
 * reports most outcomes to the UI through TcnBoardIF. The access token and the time it was stored,
 * in seconds, live in TcnShareUseData. The payment and balance entry points check the token's age,
 * then either call the API directly or first fetch a new token, and getAsscssToken resumes the
 * interrupted call. Apart from the token request, each request carries a sign header holding the
 * MD5 hex of its JSON body followed by the secret. A confirmed payment starts shipping. Refunds
 * retry on network failure, counted in the static revokeCount. Every HTTP call goes through
 * OkHttp's enqueue, so results arrive on OkHttp callback threads.
 */
package com.tallanor.cpt_board.socket;

import android.text.TextUtils;
import android.util.Log;

import cn.hutool.crypto.digest.DigestUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QizhiHttpControl {
    private static final String TAG = "QizhiHttpControl";

    /**
     * Shared by every refund call, it counts network retries in revokeConsum. Only a successful
     * payment in startConsum resets it to 0.
     */
    private static int revokeCount = 0;

    /**
     * 获取授权Token接口
     */
    private static void getAsscssToken(final Coil_info coil_info, final String card_code) {
        // Fetches a new token and stores it with its time in seconds, then resumes the interrupted
        // request. A null coil_info resumes a balance query; any other value resumes a payment. On
        // a network failure the network message is sent to the UI and the pending request is not
        // resumed.
        String qizhiCardUrl = TcnShareUseData.getInstance().getQizhiCardUrl();
        String qizhicard_id = TcnShareUseData.getInstance().getQizhiCardId();
        String qizhicard_secret = TcnShareUseData.getInstance().getQizhiCardSecret();

        String url = qizhiCardUrl + "/gateway/openApi/accessToken/get";

        JSONObject params = new JSONObject();
        try {
            params.put("partnerId", qizhicard_id);    //计费方ID
            params.put("partnerSecret", qizhicard_secret);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The token request carries the partner id and secret in its JSON body and, unlike the
        // other requests, sends no sign header.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // A new client is built for each call, with 7-second connect and read timeouts; the other
        // requests use the same settings.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                TcnBoardIF.getInstance().LoggerInfo(TAG, "获取企智互联Token失败：" + e.getMessage());
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "请检查网络状态", null, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes it, so jsonStr is the only copy available for parsing
                // and logging.
                String jsonStr = response.body().string();

                QizhiBaseBean<QizhiTokenBean> qizhiBaseBean = GsonUtils.fromJson(jsonStr, new TypeToken<QizhiBaseBean<QizhiTokenBean>>() {
                }.getType());
                QizhiTokenBean tokenBean = qizhiBaseBean.getData();
                // A missing data object means no token was issued; the server's msg is shown and
                // the pending request is not resumed.
                if (tokenBean == null) {
                    TcnBoardIF.getInstance().LoggerInfo(TAG, "获取企智互联Token失败：" + jsonStr);
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, qizhiBaseBean.getMsg(), null, null, null, null);
                    return;
                }

                TcnShareUseData.getInstance().setQizhiToken(tokenBean.getAccessToken());
                // The time is stored in seconds; callers divide the age by 3600 to compare it in
                // hours.
                TcnShareUseData.getInstance().setQizhiTokenTime(System.currentTimeMillis() / 1000L);

                if (coil_info == null) {
                    getCardBanlance(card_code);
                } else {
                    startConsum(coil_info, card_code, tokenBean.getAccessToken());
                }

            }
        });
    }

    /**
     * 智慧食堂扣款
     */
    public static void startQizhiCardConsum(Coil_info coil_info, String card_code) {
        // Runs on a pool thread, so the caller returns at once, and the token check and any token
        // request start from that thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                String token = TcnShareUseData.getInstance().getQizhiToken();
                // Token age in whole hours is the seconds since the token was stored, divided by
                // 3600; for example, 2,592,000 seconds gives 720, which is the limit.
                long tokenTime = (System.currentTimeMillis() / 1000L - TcnShareUseData.getInstance().getQizhiTokenTime()) / 3600L;

                TcnBoardIF.getInstance().LoggerInfo(TAG, "startQizhiCardConsum  token=" + (TextUtils.isEmpty(token) ? token : "***") + "  tokenTime=" + tokenTime);

                // An empty token, or one 720 or more hours old, is replaced first; getAsscssToken
                // then makes the payment with the new token.
                if (TextUtils.isEmpty(token) || tokenTime >= 720) {
                    getAsscssToken(coil_info, card_code);
                    return;
                }

                startConsum(coil_info, card_code, token);
            }
        });

    }

    /**
     * 智慧食堂查询卡余额
     */
    public static void getQizhiCardBanlance(String card_code) {
        // Unlike startQizhiCardConsum, this check runs on the calling thread; only the HTTP calls
        // that follow are asynchronous.
        String token = TcnShareUseData.getInstance().getQizhiToken();
        long tokenTime = (System.currentTimeMillis() / 1000L - TcnShareUseData.getInstance().getQizhiTokenTime()) / 3600L;

        TcnBoardIF.getInstance().LoggerInfo(TAG, "getQizhiCardBanlance  token=" + (TextUtils.isEmpty(token) ? token : "***") + "  tokenTime=" + tokenTime);

        if (TextUtils.isEmpty(token) || tokenTime >= 720) {
            // A null coil_info tells getAsscssToken to resume with a balance query.
            getAsscssToken(null, card_code);
            return;
        }

        getCardBanlance(card_code);
    }

    private static void getCardBanlance(String card_code) {
        // Reads the token again from storage, so it picks up whatever getAsscssToken has just
        // stored.
        String token = TcnShareUseData.getInstance().getQizhiToken();

        String qizhiCardUrlBalance = TcnShareUseData.getInstance().getQizhiCardUrlBalance();
        String qizhicard_id = TcnShareUseData.getInstance().getQizhiCardId();
        String qizhicard_secret = TcnShareUseData.getInstance().getQizhiCardSecret();

        String url = qizhiCardUrlBalance + "/sync/openApi/user/V2/getDetail";
        JSONObject p = new JSONObject();
        try {
            // Card numbers shorter than 10 characters are left-padded with zeros before they are
            // sent.
            String cardNo = checkCardId(card_code);
            JSONArray valueList = new JSONArray();
            valueList.put(cardNo);

            JSONObject bizData = new JSONObject();
            p.put("partnerId", qizhicard_id);    //计费方ID
            p.put("accessToken", token);
            bizData.put("type", 3);
            bizData.put("valueList", valueList);
            p.put("bizData", bizData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The sign is the MD5 hex of the JSON text with the secret appended, then trimmed. The
        // body below is the same JSON text without the secret, so p must not change between this
        // line and the body being built.
        String paramStr = p.toString() + qizhicard_secret;
        String sign = DigestUtil.md5Hex(paramStr.trim().getBytes());

        TcnBoardIF.getInstance().LoggerDebug(TAG, "getCardBanlance paramStr=" + p.toString() + "\nsign=" + sign + "\nurl=" + url);

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), p.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("sign", sign)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TcnBoardIF.getInstance().LoggerInfo(TAG, "获取企智互联支付余额失败：" + e.getMessage());
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "请检查网络状态", null, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                TcnBoardIF.getInstance().LoggerInfo(TAG, jsonStr);

                QizhiBanlanceBean qizhiBanlanceBean = GsonUtils.fromJson(jsonStr, new TypeToken<QizhiBanlanceBean>() {
                }.getType());
                if (qizhiBanlanceBean.isSuccess()) {
                    List<QizhiBanlanceBean.BanlanceBean> list = qizhiBanlanceBean.getData();
                    // A missing or empty list means no account matched the card number.
                    if (list == null || list.isEmpty()) {
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "未查询到该卡信息", null, null, null, null);
                        return;
                    }
                    // Only the first matching account is shown.
                    QizhiBanlanceBean.BanlanceBean bean = list.get(0);
                    String name = bean.getName();
                    String money = bean.getTotalBalance();

                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "姓名：" + name + "，账户总余额：" + money, null, null, null, null);
                } else {
                    // A rejected token triggers a fresh token request, after which getAsscssToken
                    // repeats this balance query; any other error message is shown as it is.
                    if ("accessToken无效".equals(qizhiBanlanceBean.getMsg())) {
                        getAsscssToken(null, card_code);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, qizhiBanlanceBean.getMsg(), null, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * 智慧食堂扣款接口
     */
    public static void startConsum(Coil_info coil_info, String card_code, String token) {
        // Uses the token passed in rather than the stored one, so getAsscssToken can call it
        // straight away with the token it just received.
        String qizhiCardUrl = TcnShareUseData.getInstance().getQizhiCardUrl();
        String qizhicard_id = TcnShareUseData.getInstance().getQizhiCardId();
        String qizhicard_secret = TcnShareUseData.getInstance().getQizhiCardSecret();
        String qizhiCardHall = TcnShareUseData.getInstance().getQizhiCardHall();
        String qizhiCardCashier = TcnShareUseData.getInstance().getQizhiCardCashier();

        String url = qizhiCardUrl + "/gateway/openApi/order/V2/pay/userPricePay";
        JSONObject p = new JSONObject();
        // The same millisecond timestamp is sent as both payTime and outTradeNo.
        final String time = String.valueOf(System.currentTimeMillis());
        try {
            String cardNo = checkCardId(card_code);
            JSONObject bizData = new JSONObject();
            p.put("partnerId", qizhicard_id);    //计费方ID
            p.put("accessToken", token);
            bizData.put("userId", "");
            bizData.put("diningHallId", qizhiCardHall);
            bizData.put("cashierId", qizhiCardCashier);
            bizData.put("deviceNo", "");
            bizData.put("payPassword", "");
            bizData.put("cardNo", cardNo);
            // The amount is the coil's par price, passed on as given; the same value goes to ship
            // once the payment succeeds.
            bizData.put("price", coil_info.getPar_price());
            bizData.put("payType", "1");
            bizData.put("payTime", time);
            bizData.put("outTradeNo", time);
            p.put("bizData", bizData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String paramStr = p.toString() + qizhicard_secret;
        String sign = DigestUtil.md5Hex(paramStr.trim().getBytes());

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), p.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("sign", sign)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TcnBoardIF.getInstance().LoggerInfo(TAG, "扣款失败：" + e.getMessage());
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "请检查网络状态", null, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                QizhiBaseBean<QizhiOrderBean> qizhiBaseBean = GsonUtils.fromJson(jsonStr, new TypeToken<QizhiBaseBean<QizhiOrderBean>>() {
                }.getType());

                TcnBoardIF.getInstance().LoggerInfo(TAG, qizhiBaseBean.toString());

                if (qizhiBaseBean.isSuccess()) {
                    // A successful payment resets the refund retry counter before shipping starts.
                    revokeCount = 0;
                    QizhiOrderBean orderBean = qizhiBaseBean.getData();
                    String orderNo = orderBean.getOrderNo();

                    // Shipping starts only after the server confirms the charge, and it receives
                    // the order number the server returned.
                    TcnBoardIF.getInstance().ship(coil_info.getCoil_id(), "19", coil_info.getPar_price(), orderNo);
                } else {
                    if ("accessToken无效".equals(qizhiBaseBean.getMsg())) {
                        // The pending payment is sent again through getAsscssToken, which gets a
                        // new token first.
                        getAsscssToken(coil_info, card_code);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, qizhiBaseBean.getMsg(), null, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * 智慧食堂退款接口
     */
    public static void revokeConsum(final String correctBalance, final String orderNo) {
        // Uses the stored token with no age check; when the server answers with an error, the
        // refund callback shows its message and requests no new token.
        String token = TcnShareUseData.getInstance().getQizhiToken();

        String qizhiCardUrl = TcnShareUseData.getInstance().getQizhiCardUrl();
        String qizhicard_id = TcnShareUseData.getInstance().getQizhiCardId();
        String qizhicard_secret = TcnShareUseData.getInstance().getQizhiCardSecret();

        String url = qizhiCardUrl + "/gateway/openApi/order/V2/pay/correctOrder";

        JSONObject p = new JSONObject();
        try {
            JSONObject bizData = new JSONObject();
            p.put("partnerId", qizhicard_id);    //计费方ID
            p.put("accessToken", token);
            bizData.put("orderNo", orderNo);
            bizData.put("correctBalance", correctBalance);
            // The remark includes this machine's id.
            bizData.put("remark", "设备：" + TcnShareUseData.getInstance().getMachineID() + " -出货失败");
            p.put("bizData", bizData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String paramStr = p.toString() + qizhicard_secret;
        String sign = DigestUtil.md5Hex(paramStr.trim().getBytes());

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), p.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("sign", sign)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Retries while revokeCount is below 3. Because the counter is static and only a
                // successful payment resets it, once it reaches 3 later refunds get no retry until
                // a payment succeeds. The network message is shown on every failure, including
                // ones that are retried.
                if (revokeCount < 3) {
                    revokeCount++;
                    revokeConsum(correctBalance, orderNo);
                }
                TcnBoardIF.getInstance().LoggerInfo(TAG, "revokeCount=" + revokeCount + "  " + e.getMessage());
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "请检查网络状态", null, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                QizhiBaseBean<Object> qizhiBaseBean = GsonUtils.fromJson(jsonStr, new TypeToken<QizhiBaseBean<Object>>() {
                }.getType());
                TcnBoardIF.getInstance().LoggerInfo(TAG, qizhiBaseBean.toString());

                if (qizhiBaseBean.isSuccess()) {
                    // This message reports the failed shipment and the completed refund together.
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "出货失败，已退款", null, null, null, null);
                } else {
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, qizhiBaseBean.getMsg(), null, null, null, null);
                }
            }
        });
    }


    /**
     * 测试接口
     */
    private static void getTestData() {

        // Posts a fixed page request (pageSize 10, lastId 0) to a fixed endpoint and only logs the
        // reply; failures are ignored.
        String token = TcnShareUseData.getInstance().getQizhiToken();

        String partnerid = "YOUR_PARTNER_ID";
        String secretid = "YOUR_PARTNER_SECRET";

        String url = "http://newapi.zhihuishitang.net/gateway/openApi/user/V2/sync/get";

        JSONObject p = new JSONObject();
        try {
            JSONObject o = new JSONObject();
            o.put("pageSize", "10");
            o.put("lastId", "0");
            p.put("partnerId", partnerid);    //计费方ID
            p.put("accessToken", token);
            p.put("bizData", o);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String paramStr = p.toString() + secretid;
        String sign = DigestUtil.md5Hex(paramStr.trim().getBytes());

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), p.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("sign", sign)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                Log.i("logUtils", "onResponse: " + jsonStr);
            }
        });

    }

    /**
     * 用来判断卡长度 10位（不够补0）
     */
    private static String checkCardId(String card_code) {
        // Gives the number of zeros needed to reach 10 characters; for example, "1234567" gives 3
        // and returns "0001234567". Codes of 10 or more characters come back unchanged, and a null
        // code throws.
        int i = 10 - card_code.length();
        if (i > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int j = 0; j < i; j++) {
                buffer.append("0");
            }
            buffer.append(card_code);
            return buffer.toString();
        }
        return card_code;
    }

}
