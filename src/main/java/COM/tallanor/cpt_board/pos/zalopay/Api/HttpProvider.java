package com.tallanor.cpt_board.pos.zalopay.Api;

import com.tallanor.logger.TcnLog;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the ZaloPay requests: sendPost waits for the reply and reads it as JSON, sendPostSyn hands
 * the reply to the callback.
 */
public class HttpProvider {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The reply's JSON, or null when the request fails.
     */
    public static JSONObject sendPost(String url, RequestBody body, String tag) {
        Request request = new Request.Builder().url(url).post(body).tag(tag).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (null == response.body()) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (IOException | org.json.JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "HttpProvider", "sendPost", url + " " + e);
            return null;
        }
    }

    public static void sendPostSyn(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
