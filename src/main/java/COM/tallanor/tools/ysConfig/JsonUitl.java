package com.tallanor.tools.ysConfig;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts settings beans to and from JSON with Gson.
 */
public class JsonUitl {

    private static final Gson gson = new Gson();

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Reads a JSON array into a list of cls; an empty or null text gives an empty list.
     */
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        JsonArray array = gson.fromJson(json, JsonArray.class);
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
