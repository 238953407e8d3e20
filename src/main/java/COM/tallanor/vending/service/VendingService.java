/*
 * Answers bound clients over a Messenger with whether the background server connection is up. Each
 * incoming message is handled on the main looper. The handler reads the global view model's
 * backgroundConnectionData and replies to the sender's replyTo with that boolean under
 * "IS_SERVER_CONNECTED". Clients get the Messenger's binder from onBind.
 */
package com.tallanor.vending.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallanor.vending.controller.VendStandApplication;

public class VendingService extends Service {
    private final String TAG = VendingService.class.getSimpleName();
    /**
     * The handler runs on the main looper, so the LiveData value read below is taken on the main
     * thread.
     */
    Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            VendStandApplication application = (VendStandApplication) getApplication();
            Boolean isConnect = application.getGlobalViewModel().backgroundConnectionData.getValue();
            // No value posted yet is reported to clients as not connected.
            if (isConnect == null) {
                isConnect = false;
            }
            //回复客户端
            Message replyMessage = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SERVER_CONNECTED", isConnect);
            replyMessage.setData(bundle);
            //将回复消息发给绑定服务的客户端
            try {
                // A RemoteException here means the client's process cannot be reached; it is only
                // logged, and nothing is retried.
                msg.replyTo.send(replyMessage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
