/*
 * Turns caller-supplied custom events, custom logs, custom exceptions and Flutter crash details
 * into attribute maps stamped with Clock.timestamp(). Each map is passed to EventRecorder.record
 * under a caller-chosen event name. The first three methods return without recording when their
 * feature switch is off, while reportFlutterCrash has no switch check. Extra-info maps are
 * serialized to a JSON string with fastjson before being stored under custom.properties.
 */
package com.tordenix.rum.capture.custom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordenix.rum.android.sdk.clock.Clock;
import com.tordenix.rum.android.sdk.event.EventRecorder;
import com.tordenix.rum.android.sdk.feature.CustomEventSwitch;
import com.tordenix.rum.android.sdk.feature.CustomLogSwitch;
import com.tordenix.rum.android.sdk.feature.ExceptionSwitch;
import com.tordenix.rum.android.sdk.logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class CustomSetting {
    public String TAG = "CustomSetting";

    public static void reportCustomEvent(String customName,  String customValue, String customGroup, String customSnapshots, Map<String, Object> customExtraInfo) {
        // When disabled, only a debug line is logged, and nothing is serialized or recorded.
        if (!CustomEventSwitch.isEnabled()){
            Logger2.debug("AlibabaCloudRUM", "<setCustomEvent> feature is disabled");
            return;
        }
        Logger2.info("AlibabaCloudRUM", "<setCustomEvent> custom.name: %s, custom.value: %s, custom.group: %s, custom.snapshots: %s, custom.extra: %s",
                customName, customValue, customGroup, customSnapshots, customExtraInfo);
        // The attribute map is an anonymous HashMap subclass filled in its initializer block, so
        // it can read the parameters directly because none of them is reassigned.
        EventRecorder.record(customName,
                new HashMap<String, Object>() {
                    {
                        put("timestamp", Clock.timestamp());
                        put("event_type", "custom");
                        put("custom.name", customName);
                        put("custom.value", customValue);
                        put("custom.group", customGroup);
                        put("custom.snapshots", customSnapshots);
                        put("custom.parent_type", "event");
                        put("custom.type", "event");
                        // The whole extra-info map becomes one JSON string rather than separate
                        // attributes.
                        put("custom.properties", JSON.toJSONString(customExtraInfo));
                    }
                }
        );
        Logger2.info("AlibabaCloudRUM", "<setCustomEvent> end");
    }

    public static void reportCustomLog(String customLogContent, String customName, String customLogLevel, String customSnapshots, Map<String, Object> customExtraInfo) {
        // Unlike reportCustomEvent, a disabled switch returns silently without logging.
        if (!CustomLogSwitch.isEnabled())
            return;

        // TextUtils.isEmpty treats both null and "" as empty, so either gets the name "default";
        // in the same way an empty level becomes "info".
        if (TextUtils.isEmpty(customName))
            customName = "default";
        if (TextUtils.isEmpty(customLogLevel))
            customLogLevel = "info";

        // These copies are needed because the anonymous map class may only capture effectively
        // final locals, and both parameters may have been reassigned above.
        String finalCustomLogLevel = customLogLevel;
        String finalCustomName = customName;
        // The record name uses the defaulted value, so an empty name is recorded as "default".
        EventRecorder.record(customName,
                new HashMap<String, Object>() {
                    {
                        put("timestamp", Clock.timestamp());
                        put("event_type", "custom");
                        put("custom.name", finalCustomName);
                        put("custom.snapshots", customSnapshots);
                        put("custom.parent_type", "log");
                        put("custom.type", "log");
                        put("custom.log_level", finalCustomLogLevel);
                        put("custom.log_content", customLogContent);
                        put("custom.properties", JSON.toJSONString(customExtraInfo));
                    }
                }
        );
    }

    public static void reportException(String type, String crashName, String crashMessage){
        if (!ExceptionSwitch.isEnabled())
            return;
        // crashName serves as the record name and as both exception.message and
        // exception.caused_by. type fills exception.name, and crashMessage goes into
        // exception.stack.
        EventRecorder.record(crashName,
                new HashMap<String, Object>() {
                    {
                        put("timestamp", Clock.timestamp());
                        put("event_type", "exception");
                        put("custom.type", "exception");
                        put("exception.escaped", false);
                        put("exception.type", "custom");
                        put("exception.name", type);
                        put("exception.message", crashName);
                        put("exception.caused_by", crashName);
                        put("exception.stack", crashMessage);
                    }
                }
        );
    }


    /**
     * No feature switch is checked here, so every call records an event. type doubles as the
     * record name and exception.name, and causedBy fills both message and caused_by.
     */
    public static void reportFlutterCrash(String type, String causedBy, String stacktrace){
        EventRecorder.record(type,
                new HashMap<String, Object>() {
                    {
                        put("timestamp", Clock.timestamp());
                        put("event_type", "exception");
                        put("exception.escaped", false);
                        put("exception.type", "crash");
                        put("exception.subtype", "flutter");
                        put("exception.name", type);
                        put("exception.message", causedBy);
                        put("exception.caused_by", causedBy);
                        put("exception.stack", stacktrace);
                    }
                }
        );
    }
}
