/*
 * Single path ControlToVending uses to publish events: one shared Gson turns each ID and payload
 * pair into a JSON string sent on the AppData channel.
 */
package com.tallanor.vending.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.Map;

public class SendMsgUtil {
    private static Gson gson=new GsonBuilder().disableHtmlEscaping().create();

    // 将事件号和数据打包成 JSON 后通过 LiveEventBus 广播
    public static void postValue(int value, Object object){
        Map<String,Object> entryMap=new HashMap<>();
        entryMap.put("value", value);
        entryMap.put("json",object);
        LiveEventBus.get("AppData").broadcast(gson.toJson(entryMap),false,false
        );
    }


}
