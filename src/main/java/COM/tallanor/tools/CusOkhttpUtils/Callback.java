package com.tallanor.tools.CusOkhttpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer of a request: parseNetworkResponse runs on the network thread, then onResponse or
 * onError on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
