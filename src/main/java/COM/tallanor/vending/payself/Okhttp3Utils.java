/*
 * Sends XML bodies by HTTP POST through OkHttp and returns the reply in one of four forms: a
 * stream, a string, a raw Response or an async callback. The two url-and-xml methods block and
 * each build a throwaway OkHttpClient. The tagged async and blocking methods share the instance's
 * mOkHttpClient, and cancelAll reaches only calls made through that shared client. The blocking
 * methods must run off Android's main thread.
 */
package com.tallanor.vending.payself;

import com.tallanor.cpt_controller.TcnVendIF;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Okhttp3Utils {
    private static final String TAG ="Okhttp3Utils" ;
    /**
     * Created on the first getInstance call and reused for every later one.
     */
    private static Okhttp3Utils mInstance=null;
    /**
     * Shared client behind the async postXml, postXmlExeRunnable and cancelAll.
     */
    OkHttpClient mOkHttpClient =new OkHttpClient();
    public static Okhttp3Utils getInstance(){
        if(mInstance==null){
            mInstance=new Okhttp3Utils();
        }
        return mInstance;
    }

    /**
     * postXml 同步请求获取二维码XML
     * @param url
     * @param xml
     * @return InputStream
     */
    public InputStream postXml(String url, String xml){
        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), xml);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            // A fresh client for each call keeps this request out of cancelAll's reach.
            OkHttpClient okHttpClient = new OkHttpClient();
            response = okHttpClient.newCall(request).execute();
            // The body is opened as a stream before the status check. On a 2xx reply the stream
            // goes back with the response still open, so the caller owns it and must close it.
            // Otherwise the response is closed and null is returned. Any logged exception also
            // gives null.
            InputStream inputStream = response.body().byteStream();
            if(response.isSuccessful()){
                return inputStream;
            }
            response.close();
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG,"postXml Exception=>"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    public String postXmlString(String url, String xml){
        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), xml);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            response = okHttpClient.newCall(request).execute();
            // string() reads the whole body and closes it. The text is logged for every status but
            // returned only for 2xx replies.
            String str = response.body().string();
            TcnVendIF.getInstance().LoggerError(TAG,"postXml xmlString=>"+str);
            if(response.isSuccessful()){
                return str;
            }
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG,"postXml Exception=>"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * postXml 异步请求
     * @param tag
     * @param url
     * @param xml
     * @param callBack
     */
    public void postXml(Object tag, String url, String xml, final Callback callBack){
        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), xml);
        // The tag travels with the request, so callers can pick it out of the dispatcher later.
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        if(mOkHttpClient!=null){
            // enqueue returns at once. Both callbacks run on an OkHttp worker thread, and callBack
            // receives the response still open.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onFailure(call, e);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callBack.onResponse(call,response);
                }
            });
        }
    }

    /**
     * postXml 同步请求
     * @param tag
     * @param url
     * @param xml
     */
    public Response postXmlExeRunnable(Object tag, String url, String xml){
        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), xml);
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        Response response=null;
        if(mOkHttpClient!=null){
            try {
                // Blocks and returns the response for any HTTP status, errors included, and the
                // caller must close it. It is null only when execute throws IOException.
                response= mOkHttpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public void cancelAll() {
        if (mOkHttpClient != null) {
            // Queued calls are cancelled before running ones, so a call promoted between the loops
            // is still caught. dispatcher().cancelAll then covers both sets once more.
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                call.cancel();
            }
        }
        if (mOkHttpClient != null) {
            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                call.cancel();
            }
        }
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
