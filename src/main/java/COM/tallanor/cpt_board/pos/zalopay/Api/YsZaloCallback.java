package com.tallanor.cpt_board.pos.zalopay.Api;

import com.tallanor.logger.TcnLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The callback of a ZaloPay request: it logs the outcome; the pay control overrides it to act on
 * the reply.
 */
public class YsZaloCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        TcnLog.getInstance().LoggerError("ComponentBoard", "YsZaloCallback", "onFailure", call.request().url() + " " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "YsZaloCallback", "onResponse", call.request().url() + " " + response.code());
    }
}
