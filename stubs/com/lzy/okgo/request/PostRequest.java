/*
 * Stand-in for OkGo's POST request (com.lzy.net:okgo, not served by Maven Central): a JSON body,
 * sent through OkHttp; the callback hears the reply on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String m_url;
    private String m_json = "";

    public PostRequest(String url) {
        m_url = url;
    }

    public PostRequest<T> upJson(String json) {
        m_json = json;
        return this;
    }

    public void execute(final StringCallback callback) {
        Request request = new Request.Builder().url(m_url).post(RequestBody.create(JSON, m_json)).build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Response<String> response = new Response<String>(null, -1, String.valueOf(e.getMessage()));
                mainHandler.post(() -> callback.onError(response));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) throws IOException {
                String body = (null == reply.body()) ? null : reply.body().string();
                final Response<String> response = new Response<String>(body, reply.code(), reply.message());
                if (reply.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess(response));
                } else {
                    mainHandler.post(() -> callback.onError(response));
                }
            }
        });
    }
}
