/*
 * Sends JSON bodies as asynchronous POST requests to a fixed base address through one shared
 * OkHttp client, and reports the outcome to a caller-supplied HttpCallback. getInstance lazily
 * builds the single instance. sendPostRequest joins the path to baseUrl, logs the request,
 * enqueues it and logs the reply. getFultsSolution builds a fault-code query from the stored board
 * type and language and sends it through sendPostRequest. Callbacks run on an OkHttp background
 * thread, not on the caller's thread.
 */
package com.tallanor.tools.http;

import com.google.gson.JsonObject;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpToolsUtil {

    private static final String TAG = "HttpToolsUtil";
    private final OkHttpClient client;

    private static final MediaType JSON = MediaType.get("application/json");

    /**
     * volatile is what makes the double-checked lock in getInstance work: without it, another
     * thread could see a reference to a partly built instance.
     */
    private static volatile HttpToolsUtil instance;
    public final String baseUrl = "http://203.0.113.10:8031";


    private HttpToolsUtil() {
        client = new OkHttpClient();
    }

    public static HttpToolsUtil getInstance() {
        if (instance == null) {
            synchronized (HttpToolsUtil.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating a client.
                if (instance == null) {
                    instance = new HttpToolsUtil();
                }
            }
        }
        return instance;
    }

    public void sendPostRequest(String url, String json, HttpCallback callback) {
        TcnLog.getInstance().LoggerInfo("http", TAG, "sendPostRequest: ", json);
        Request request = new Request.Builder()
                .url(baseUrl + url)
                .post(RequestBody.create(JSON, json))
                .build();
        TcnLog.getInstance().LoggerInfo("http", TAG, "sendPostRequest: ", baseUrl + url);

        // enqueue returns at once, and the result arrives later on OkHttp's dispatcher thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerInfo("http", TAG, url + " onFailure: ", e.getMessage());

                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TcnLog.getInstance().LoggerInfo("http", TAG, url + " onResponse: ", response.toString());

                if(callback == null){
                    // With no callback the body is never read, so the response is closed here to
                    // release its connection.
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {  //请求成功了
                    // A successful status with no body invokes neither onSuccess nor onFailure.
                    if (response.body() != null) {
                        // string() reads the whole body into memory and closes the response.
                        String string = response.body().string();
                        TcnLog.getInstance().LoggerInfo("http", TAG, url + " body: ", string);

                        callback.onSuccess(string);
                    }
                } else {
                    response.close();
                    // The failure text is the HTTP status message, for example "Not Found" for a
                    // 404.
                    callback.onFailure(response.message());
                }
            }
        });
    }


    public void getFultsSolution(HttpCallback callback){
        JsonObject jsonObject = new JsonObject();
        // The board type is sent as its decimal string, for example 3 becomes "3".
        jsonObject.addProperty("machineTypeId", String.valueOf(TcnShareUseData.getInstance().getYsBoardType()));
        jsonObject.addProperty("langugeCode", TcnShareUseData.getInstance().getNewBackgroundLanguage());
        sendPostRequest("/api/faultCode/GetFaultCodeInfoOutput",jsonObject.toString(),callback);
    }



    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(String r);
    }


}
