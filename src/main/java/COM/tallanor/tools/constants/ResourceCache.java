/*
 * Maps a fixed set of mipmap image names to their numeric resource ids and keeps them in one
 * static map for the whole process. initialize looks each name up through the given Context's
 * Resources and package name, and getResourceId reads from the map afterwards. initialize must run
 * first; before that, or for a name outside the set, getResourceId returns 0.
 */
package com.tallanor.tools.constants;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ResourceCache {
    /**
     * Shared by all callers; filled once by initialize and only read by getResourceId afterwards.
     */
    private static Map<String, Integer> cache = new HashMap<>();

    public static void initialize(Context context) {
        // Only a call that finds the map empty fills it, so a second call does nothing, even with
        // a different Context. The ids stay those resolved for the first Context's package.
        if (cache == null || cache.isEmpty()) {
            // getIdentifier returns 0 when no mipmap of that name exists, so a missing image is
            // stored with id 0 rather than left out of the map.
            cache.put("default_image_biscuit", context.getResources().getIdentifier("default_image_biscuit", "mipmap", context.getPackageName()));
            cache.put("default_image_blind_box1", context.getResources().getIdentifier("default_image_blind_box1", "mipmap", context.getPackageName()));
            cache.put("default_image_blind_box2", context.getResources().getIdentifier("default_image_blind_box2", "mipmap", context.getPackageName()));
            cache.put("default_image_blind_box3", context.getResources().getIdentifier("default_image_blind_box3", "mipmap", context.getPackageName()));
            cache.put("default_image_bottle_air", context.getResources().getIdentifier("default_image_bottle_air", "mipmap", context.getPackageName()));
            cache.put("default_image_bottle_juice", context.getResources().getIdentifier("default_image_bottle_juice", "mipmap", context.getPackageName()));
            cache.put("default_image_bottle_milk", context.getResources().getIdentifier("default_image_bottle_milk", "mipmap", context.getPackageName()));
            cache.put("default_image_bottle_snow", context.getResources().getIdentifier("default_image_bottle_snow", "mipmap", context.getPackageName()));
            cache.put("default_image_chocolate", context.getResources().getIdentifier("default_image_chocolate", "mipmap", context.getPackageName()));
            cache.put("default_image_coffee1", context.getResources().getIdentifier("default_image_coffee1", "mipmap", context.getPackageName()));
            cache.put("default_image_coffee2", context.getResources().getIdentifier("default_image_coffee2", "mipmap", context.getPackageName()));
            cache.put("default_image_coffee3", context.getResources().getIdentifier("default_image_coffee3", "mipmap", context.getPackageName()));
            cache.put("default_image_cola", context.getResources().getIdentifier("default_image_cola", "mipmap", context.getPackageName()));
            cache.put("default_image_jar", context.getResources().getIdentifier("default_image_jar", "mipmap", context.getPackageName()));
            cache.put("default_image_potato", context.getResources().getIdentifier("default_image_potato", "mipmap", context.getPackageName()));
            cache.put("default_image_potato1", context.getResources().getIdentifier("default_image_potato1", "mipmap", context.getPackageName()));
            cache.put("default_image_water", context.getResources().getIdentifier("default_image_water", "mipmap", context.getPackageName()));
            cache.put("default_image_water1", context.getResources().getIdentifier("default_image_water1", "mipmap", context.getPackageName()));
            cache.put("start_back", context.getResources().getIdentifier("start_back", "mipmap", context.getPackageName()));
        }
    }

    public static int getResourceId(String resourceName) {
        // An unknown name and a map that was never filled both fall through to 0. That is the same
        // value Android uses for "no resource", so callers must treat 0 as absent.
        if (cache != null && !cache.isEmpty() && cache.get(resourceName) != null) {
            return cache.get(resourceName);
        }

        return 0;
    }
}
