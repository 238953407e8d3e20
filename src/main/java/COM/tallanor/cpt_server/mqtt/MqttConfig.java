/*
 * Holds the MQTT connection settings for one channel and derives the client id, broker URI, map
 * key and connection options from them. The connection options are built once, on first request,
 * with a username whose prefix depends on the channel and a password signed from the client id and
 * secret. Settings travel as JSON, which leaves out machineId so it must be supplied to fromJson,
 * and as a Parcel, which carries every field. Equality and hashing rest on the broker URI plus
 * client id, while checkSame compares a different set of fields.
 */
package com.tallanor.cpt_server.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Mqtt 配置参数
 */

public class MqttConfig implements Parcelable {

  /**
   * Type tags stored in the type field; MqttController saves updated configs as TYPE_UPDATE_TEMP.
   */
  public static final String TYPE_INIT = "type_init";

  public static final String TYPE_INIT_NOT = "type_init_not";

  public static final String TYPE_UPDATE_TEMP = "type_update_temp";

  private String channel;

  private String instanceId; // 实例ID

  private String key;        // 实例用户名

  private String secret;     // 实例密码

  private String url;        // 连接地址，url() 返回 tcp://url:1883

  private String groupId;

  private String uTopic;

  private String dTopic;

  private String machineId;  // 终端设备id

  private String type;

  public String clientId() {
    // With groupId "G" and machineId "M" the client id is "G@@@M".
    return groupId + "@@@" + machineId;
  }

  public String machineId() {
    return machineId;
  }

  public String url() {
    return "tcp://" + url + ":1883";
  }

  public String serverTopic() {
    return dTopic;
  }

  public String sendTopic() {
    return uTopic;
  }

  public String channel() {
    return channel;
  }

  private MqttConnectOptions mOptions;

  public MqttConnectOptions options() throws NoSuchAlgorithmException, InvalidKeyException {
    // The options are cached after the first call. Later changes to fields, such as type via
    // toJson(String), do not rebuild them.
    if (mOptions != null) {
      return mOptions;
    }
    mOptions = new MqttConnectOptions();
    mOptions.setServerURIs(new String[] { url() });

    String clientId = clientId();
    String userName = "DeviceCredential|" + key + "|" + instanceId;
    // Channel "0" switches the username prefix to "Signature". Any other value, including null,
    // keeps "DeviceCredential", and both forms end with key and instanceId joined by "|".
    if("0".equals(channel)) {
      userName = "Signature|" + key + "|" + instanceId;
    }

    mOptions.setUserName(userName);

    String data = clientId;

    // 根据clientId和secret获取签名
    String passWord = Tool.macSignature(data, secret);

    mOptions.setPassword(passWord.toCharArray());

    // 连接超时  单位秒
    mOptions.setConnectionTimeout(10);

    // 开启重新连接
    mOptions.setAutomaticReconnect(true);

    // 是否清空客户端的连接记录
    mOptions.setCleanSession(false);

    // 设置心跳间隔  单位秒
    mOptions.setKeepAliveInterval(60);

    // 设置服务器允许同时发送的 inflight 消息数量为1000条
    mOptions.setMaxInflight(1000);

    return mOptions;
  }

  public String type() {
    return type;
  }

  /**
   * 检测是否为同一条配置
   */
  public boolean checkSame(MqttConfig other) {
    if (other == null) {
      return false;
    }
    // Only machineId, instanceId, groupId and the raw url are compared. Key, secret, topics,
    // channel and type may differ and still count as the same configuration.
    return machineId.equals(other.machineId) && instanceId.equals(other.instanceId)
            && groupId.equals(other.groupId) && url.equals(other.url);
  }

  /**
   * 生成 map key
   */
  public String mapKey() {
    return url() + ":" + clientId();
  }

  public MqttConfig(String channel, String instanceId, String key, String secret, String url,
                    String groupId, String uTopic, String dTopic, String macId, String type) {
    this.channel = channel;
    this.instanceId = instanceId;
    this.key = key;
    this.secret = secret;
    this.url = url;
    this.groupId = groupId;
    this.uTopic = uTopic;
    this.dTopic = dTopic;
    this.machineId = macId;
    this.type = type;
  }

  /**
   * 默认不改变类型
   */
  public String toJson() {
    // machineId is not written, so fromJson takes it as an argument. A round trip through JSON
    // only keeps the device id if the caller passes it back in.
    Map<String, String> map = new HashMap<>();
    map.put("channel", channel);
    map.put("instanceId", instanceId);
    map.put("key", key);
    map.put("secret", secret);
    map.put("url", url);
    map.put("groupId", groupId);
    map.put("uTopic", uTopic);
    map.put("dTopic", dTopic);
    map.put("type", type);
    return GsonUtils.toJson(map);
  }

  public String toJson(String type) {
    // Sets this object's type permanently before serializing, not just for the JSON output.
    this.type = type;
    return toJson();
  }

  public static MqttConfig fromJson(String json, String macId, String type) {
    // Keys missing from the JSON become null fields. Any "type" in the JSON is ignored in favour
    // of the type argument.
    HashMap<String, String> map = GsonUtils.fromJson(json,
            new TypeToken<HashMap<String, String>>() {
            }.getType());
    String channel = map.get("channel");
    String instanceId = map.get("instanceId");
    String key = map.get("key");
    String secret = map.get("secret");
    String url = map.get("url");
    String groupId = map.get("groupId");
    String uTopic = map.get("uTopic");
    String dTopic = map.get("dTopic");
    return new MqttConfig(channel, instanceId, key, secret, url, groupId, uTopic, dTopic, macId,
            type);
  }

  @Override
  public String toString() {
    return "MqttConfig{" +
            "channel='" + channel + '\'' +
            ", instanceId='" + instanceId + '\'' +
            ", key='" + key + '\'' +
            ", secret='" + secret + '\'' +
            ", url='" + url + '\'' +
            ", groupId='" + groupId + '\'' +
            ", uTopic='" + uTopic + '\'' +
            ", dTopic='" + dTopic + '\'' +
            ", machineId='" + machineId + '\'' +
            ", type='" + type + '\'' +
            '}';
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof MqttConfig)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    MqttConfig other = (MqttConfig) obj;
    // Two configs are equal when their broker URI and client id match. hashCode uses the same key,
    // so both stay consistent when configs are used as map or set keys.
    return mapKey().equals(other.mapKey());
  }

  @Override
  public int hashCode() {
    return mapKey().hashCode();
  }

  protected MqttConfig(Parcel in) {
    // Fields are read in exactly the order writeToParcel writes them; changing one order without
    // the other shifts every value.
    channel = in.readString();
    instanceId = in.readString();
    key = in.readString();
    secret = in.readString();
    url = in.readString();
    groupId = in.readString();
    uTopic = in.readString();
    dTopic = in.readString();
    machineId = in.readString();
    type = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(channel);
    dest.writeString(instanceId);
    dest.writeString(key);
    dest.writeString(secret);
    dest.writeString(url);
    dest.writeString(groupId);
    dest.writeString(uTopic);
    dest.writeString(dTopic);
    dest.writeString(machineId);
    dest.writeString(type);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MqttConfig> CREATOR = new Creator<MqttConfig>() {
    @Override
    public MqttConfig createFromParcel(Parcel in) {
      return new MqttConfig(in);
    }

    @Override
    public MqttConfig[] newArray(int size) {
      return new MqttConfig[size];
    }
  };
}
