/*
 * Declares a Retrofit call that fetches a body from a full URL given per call, streamed rather
 * than buffered whole in memory.
 */
package com.tallanor.cpt_board.update.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    @Streaming() // 大文件时要加不然会OOM
    @GET// 这里要设置要下载文件的接口地址（动态路径）
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
