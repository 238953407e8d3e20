package com.tallanor.cpt_server.http;

/**
 * What the registration of a machine hands back: its machine ID and AES key, and the MQTT
 * channel it is to use (one key per machine).
 */
public class DeviceInfo {
    public String machineId;
    public String aesKey;
    public String channel;
    public String instanceId;
    public String key;
    public String secret;
    public String url;
    public String groupId;
    public String uTopic;
    public String dTopic;

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "machineId='" + machineId + '\'' +
                ", channel='" + channel + '\'' +
                ", url='" + url + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
