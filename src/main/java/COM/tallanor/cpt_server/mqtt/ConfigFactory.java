package com.tallanor.cpt_server.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.http.DeviceInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Makes the MQTT channel configs and keeps them in the settings, one per type, as
 * MqttConfig.toJson writes them. The machine ID is not kept with them: each is loaded for the
 * machine ID that is set now.
 */
public class ConfigFactory {

    private static final String KEY_PREFIX = "MQTT_CONFIG_";

    /**
     * The config saved under this type, or null when none is saved or the machine has no ID.
     */
    public static MqttConfig create(String type) {
        String json = TcnShareUseData.getInstance().getOtherData(KEY_PREFIX + type, "");
        String machineId = TcnShareUseData.getInstance().getMachineID();
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(machineId)) {
            return null;
        }
        return MqttConfig.fromJson(json, machineId, type);
    }

    public static void save(MqttConfig config, String type) {
        TcnShareUseData.getInstance().setOtherData(KEY_PREFIX + type, config.toJson(type));
    }

    /**
     * A device without a registered channel: it signs in with its machine ID and AES key to the
     * broker at the server address of the settings, on the machine's own topics.
     */
    public static MqttConfig fromNoInit(Context context) {
        String machineId = TcnShareUseData.getInstance().getMachineID();
        String aesKey = TcnShareUseData.getInstance().getAesKey();
        String url = TcnShareUseData.getInstance().getIPAddress();
        if (TextUtils.isEmpty(machineId) || TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(url)) {
            return null;
        }
        return new MqttConfig("1", machineId, machineId, aesKey, url, "GID_VM",
                "vm/up/" + machineId, "vm/down/" + machineId, machineId, MqttConfig.TYPE_INIT_NOT);
    }

    /**
     * The channel the registration handed out, saved as the init config.
     */
    public static MqttConfig fromDeviceInfo(DeviceInfo info) {
        MqttConfig config = new MqttConfig(info.channel, info.instanceId, info.key, info.secret, info.url,
                info.groupId, info.uTopic, info.dTopic, info.machineId, MqttConfig.TYPE_INIT);
        save(config, MqttConfig.TYPE_INIT);
        return config;
    }

    /**
     * The channel that the server switches the machine to; null when a field is missing.
     */
    public static MqttConfig fromUpdate(JsonObject body) {
        if (body == null) {
            return null;
        }
        String[] names = {"channel", "instanceId", "key", "secret", "url", "groupId", "uTopic", "dTopic"};
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            JsonElement element = body.get(names[i]);
            if (element == null || element.isJsonNull() || TextUtils.isEmpty(element.getAsString())) {
                return null;
            }
            values[i] = element.getAsString();
        }
        return new MqttConfig(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7],
                TcnShareUseData.getInstance().getMachineID(), MqttConfig.TYPE_UPDATE_TEMP);
    }
}
