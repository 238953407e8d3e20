/*
 * Retrofit service with one call that POSTs a caller-built RequestBody to a per-call URL and
 * returns the raw ResponseBody.
 */
package com.tallanor.cpt_advert.tcn_remote_ad;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    /*普通Post请求,RequestBody类型请求体*/
    @POST
    Call<ResponseBody> withRequestBody(@Url String url, @Body RequestBody api);
}
