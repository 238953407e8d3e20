/*
 * Uploads a picture file as a multipart form to the upload endpoint with OkHttp, asynchronously,
 * and reports the result through OnHttpInterFace. A network failure, an unreadable reply or a body
 * code other than 200 makes the method call itself with actType one lower. When actType is 0 it
 * reports onFial instead, so an actType of 2 allows up to three attempts. Callbacks run on
 * OkHttp's threads, not the caller's.
 */
package com.tallanor.cpt_board.ziqugui;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VisualBoxRequest {

    String  basePaht="https://upload.example";
    private OkHttpClient client;
    private static VisualBoxRequest  instr;
    /**
     * On success, the path argument carries the msg field of the server reply, not the local file
     * path.
     */
    interface OnHttpInterFace{
        void onSuceeess(String order, int count, String path);
        void onFial(String order, int count, String path);
    }

    private VisualBoxRequest() {
        // One client serves every upload, with 9-second connect and read timeouts.
        client = new OkHttpClient().newBuilder()
                .connectTimeout(9000, TimeUnit.MILLISECONDS)
                .readTimeout(9000, TimeUnit.MILLISECONDS)
                .build();
    }

    public static VisualBoxRequest getInstall(){
        if(instr==null){
            synchronized (VisualBoxRequest.class){
                if(instr==null){
                    instr=new VisualBoxRequest();
                }
            }
        }
        return instr;
    }

    public void uploadingCarme(final String order, final int count, final String path, final int actType ,final OnHttpInterFace inter){
        String url = basePaht+"/Commodity/UploadFile?fileType=6";
        logx("uploadingCarme",order+" "+count+"  "+url+"  "+path);
        File file = new File(path);

        RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        Request request = new Request.Builder().url(url).post(multipartBody).build();
        Call call = client.newCall(request);

        // enqueue returns at once, and the retries below start new calls from the callback thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure( Call call, IOException e) {
                logx("uploadingCarme","onFailure: "+e.toString());
                if(actType>0){
                    uploadingCarme(order,count,path,actType-1,inter);
                }else{
                    inter.onFial(order,count,path);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing body, bad JSON or a missing code throws here, and the catch turns
                    // that into the same retry as a non-200 code.
                    String body=response.body().string();
                    logx("uploadingCarme","onResponse: "+body);
                    Gson gson=new Gson();
                    VisualUploadInfo visualUploadInfo = gson.fromJson(body, VisualUploadInfo.class);
                    VisualUploadInfo.CodeBean codeBean = visualUploadInfo.getCode();
                    if(codeBean.getCode()==200){
                        inter.onSuceeess(order,count,codeBean.getMsg());
                        return;
                    }
                } catch (Exception e) {
                    logx("uploadingCarme","onResponse e: "+e.toString());
                }
                // retry while attempts remain, otherwise report the failure
                if(actType>0){
                    uploadingCarme(order,count,path,actType-1,inter);
                }else{
                    inter.onFial(order,count,path);
                }

            }
        });


    }

    /**
     * Picks the file getPath looks for: 1 means the name ending "open.jpg", and any other value
     * means "se.jpg".
     */
    int lock;


    void logx(String tag,String message){
        TcnBoardIF .getInstance().LoggerDebug("VisualBoxRequest",tag+": "+message);
    }


    private File getPath(){
        File father= new File(TcnUtility .getExternalStorageDirectory()+"/TcnFolder/Test");
         File[] files =father.listFiles();
         String sub=null;
         if(lock==1){
             sub="open.jpg";
         }else{
             sub="se.jpg";
         }
        for(File file:files){
            // Lower-casing the path lets names ending in upper-case ".JPG" match too. The first
            // match in listing order is returned.
            if(file.getAbsolutePath().toLowerCase().endsWith(sub)){
                return file;
            }
        }
        return null;
    }
}
