/*
 * A lazily created process-wide singleton that holds a string-to-string message map and a private
 * Handler subclass whose handleMessage only defers to the base Handler.
 */
package com.tallanor.cpt_server.mqtt;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class MessageLoopHandler {
    private static MessageLoopHandler instance;

    public static MessageLoopHandler getInstance() {
        if (instance == null) {
            instance = new MessageLoopHandler();
        }
        return instance;
    }


    private HashMap<String,String> allMessageMap = new HashMap<>();



    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }
}
