/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils:xutils, not served by Maven Central): GET
 * and form POST requests sent for real through Apache HttpClient on a worker thread; the callback
 * hears the reply on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtils {

    private final DefaultHttpClient m_client = new DefaultHttpClient();

    public HttpUtils configTimeout(int timeout) {
        HttpConnectionParams.setConnectionTimeout(m_client.getParams(), timeout);
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        HttpConnectionParams.setSoTimeout(m_client.getParams(), timeout);
        return this;
    }

    public HttpClient getHttpClient() {
        return m_client;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpUriRequest request;
                if (HttpRequest.HttpMethod.POST == method) {
                    HttpPost post = new HttpPost(url);
                    if (null != params) {
                        post.setEntity(new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8"));
                    }
                    request = post;
                } else {
                    request = new HttpGet(url);
                }
                HttpResponse response = m_client.execute(request);
                final ResponseInfo<T> info = new ResponseInfo<T>(
                        (T) EntityUtils.toString(response.getEntity(), "UTF-8"), response.getStatusLine().getStatusCode());
                mainHandler.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                final HttpException error = new HttpException(e);
                mainHandler.post(() -> callBack.onFailure(error, String.valueOf(e.getMessage())));
            }
        }, "HttpUtils").start();
    }
}
