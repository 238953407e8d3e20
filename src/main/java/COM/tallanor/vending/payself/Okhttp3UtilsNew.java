/*
 * Offers the same XML POST helpers as Okhttp3Utils. The blocking calls return the reply as a
 * stream or a string over a client built per call. The async call runs on the shared
 * mOkHttpClient, and its request is tagged with an Android Context. cancelAll cancels the shared
 * client's queued calls and then its running ones, so the blocking calls, which use their own
 * clients, are never reached.
 */
package com.tallanor.vending.payself;

import android.content.Context;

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

public class Okhttp3UtilsNew {
    private static final String TAG ="Okhttp3Utils" ;
    private static Okhttp3Utils mInstance=null;
    /**
     * Shared client used only by the Context-tagged postXml and by cancelAll.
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
            // Each blocking call gets its own client, which cancelAll does not see.
            OkHttpClient okHttpClient = new OkHttpClient();
            response = okHttpClient.newCall(request).execute();
            // On a 2xx reply the open stream goes to the caller, who must close it. Otherwise the
            // response is closed and null returned, and a logged exception also gives null.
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
            // string() consumes and closes the body. The text is logged for every status but
            // returned only for 2xx.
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
     * @param context
     * @param url
     * @param xml
     * @param callBack
     */
    public void postXml(Context context, String url, String xml, final Callback callBack){
        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), xml);
        // Tagging with the Context lets queued or running calls be matched to the Context that
        // started them.
        Request request = new Request.Builder().url(url).tag(context).post(body).build();
        if(mOkHttpClient!=null){
            // Callbacks run on an OkHttp worker thread, not Android's main thread, so callBack
            // must hand any UI work back to it.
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

    public void cancelAll() {
        if (mOkHttpClient != null) {
            // Queued calls go first, so a call promoted from the queue before the second loop is
            // still cancelled there.
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                call.cancel();
            }
        }
        if (mOkHttpClient != null) {
            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                call.cancel();
            }
        }
    }
}
