/*
 * Stand-in for OkGo's text callback (com.lzy.net:okgo, not served by Maven Central).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
