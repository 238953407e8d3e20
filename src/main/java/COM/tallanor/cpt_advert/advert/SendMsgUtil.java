/*
 * Wraps an int tag and any payload into a map under "value" and "json", turns it into a JSON
 * string with Gson, and broadcasts it on LiveEventBus channel "AppData".
 */
package com.tallanor.cpt_advert.advert;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

public class SendMsgUtil {

    private static Gson gson = new Gson();

    public static void postValue(int tag, Object params){
        HashMap<String,Object> map = new HashMap<>();
        map.put("value",tag);
        map.put("json",params);
        LiveEventBus.get("AppData")
                .broadcast(gson.toJson(map), false, false);
    }
}
