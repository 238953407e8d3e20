/*
 * Wraps one shared OkHttp client with 60-second connect, read and write timeouts and builds the
 * requests the download code issues. Range and length requests both go through doAsync, so their
 * callbacks run off the calling thread, while doSync blocks and throws IOException on failure.
 */
package com.ys.libdownload.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {
    private static final long CONNECT_TIMEOUT = 60;
    private static final long READ_TIMEOUT = 60;
    private static final long WRITE_TIMEOUT = 60;
    private OkHttpClient mOkHttpClient;
    private static volatile HttpUtil mInstance;
    public HttpUtil(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mOkHttpClient = builder
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked locking on the volatile field creates at most one shared instance.
     */
    public static HttpUtil getInstance(){
        if(mInstance == null){
            synchronized(HttpUtil.class){
                if(mInstance == null){
                    mInstance = new HttpUtil();
                }
            }
        }
        return mInstance;
    }

    public void doAsync(Request request, Callback callback){
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    public Response doSync(Request request) throws IOException {
        return mOkHttpClient.newCall(request).execute();
    }
    /**
     * Both bounds are inclusive under HTTP Range, so start 0 and end 999 give "bytes=0-999", which
     * is 1000 bytes.
     */
    public void downloadFileByRange(String url, long start, long end, Callback callback){
        String range = "bytes="+ start + "-" + end;
        Request request = new Request.Builder()
                .header("RANGE", range)
                .url(url)
                .build();
        doAsync(request, callback);
    }

    /**
     * Sends a plain GET with no range, and the callback receives the full response.
     */
    public void getContentLength(String url, Callback callback){
        Request request = new Request.Builder()
                .url(url)
                .build();
        doAsync(request, callback);
    }
}
