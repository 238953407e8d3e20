package com.tallanor.cpt_server.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The server's HTTP interface for registering a machine. The server is the one at the address
 * of the settings.
 */
public class VisionApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient m_client = new OkHttpClient();
    private final Gson m_gson = new Gson();

    public interface BodyCallback<T> {
        void onSuccess(T body);

        void onFailure(Throwable throwable);
    }

    /**
     * Registers the machine by its serial under the company and hands back its DeviceInfo. The
     * answer is {"code":0,"data":{...DeviceInfo...}}; any other code is a failure.
     */
    public void register(String serial, String companyNo, String cmdId, final BodyCallback<DeviceInfo> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("serial", serial);
        body.addProperty("companyNo", companyNo);
        body.addProperty("cmdId", cmdId);
        Request request = new Request.Builder()
                .url("http://" + TcnShareUseData.getInstance().getIPAddress() + "/api/device/register")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        m_client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    JsonObject answer = m_gson.fromJson(text, JsonObject.class);
                    if (!response.isSuccessful() || answer == null || !answer.has("code") || answer.get("code").getAsInt() != 0
                            || !answer.has("data")) {
                        callback.onFailure(new IOException("register failed: " + response.code() + " " + text));
                        return;
                    }
                    callback.onSuccess(m_gson.fromJson(answer.get("data"), DeviceInfo.class));
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
