package com.tallanor.tools.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Broadcasts {"value": event, "json": data} as one JSON string on the "AppData" channel, where the
 * other apps of the machine listen.
 */
public class SendMsgUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static void postValue(int value, Object object) {
        Map<String, Object> entryMap = new HashMap<>();
        entryMap.put("value", value);
        entryMap.put("json", object);
        LiveEventBus.get("AppData").broadcast(gson.toJson(entryMap), false, false);
    }
}
