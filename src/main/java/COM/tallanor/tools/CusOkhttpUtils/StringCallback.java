/*
 * Turns each network response into its whole body text, read as one string, so subclasses deal
 * only with that text.
 */
package com.tallanor.tools.CusOkhttpUtils;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response,int id) throws IOException {
        String string = response.body().string();
        return string;
    }
}
