package com.tallanor.cpt_server.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The single MQTT channel of the V20 mode: the machine signs in to the broker at the server
 * address of the settings ("host" on port 1883, or "host:port") with its machine ID and AES key,
 * sends on its up topic and listens on its down topic. Every message that arrives goes to the
 * handler as 97 with the payload text, as MqttMgr does.
 */
public class MqttManager {

    private static final String TAG = "MqttManager";
    private static MqttManager s_instance;

    public volatile String TOPIC_CLIENT_SEND = null;
    private volatile String m_strTopicServer = null;
    private volatile MqttClient m_client = null;
    private Handler m_handler = null;

    public static synchronized MqttManager getInstance() {
        if (s_instance == null) {
            s_instance = new MqttManager();
        }
        return s_instance;
    }

    public void init(Handler handler, Context context) {
        m_handler = handler;
    }

    /**
     * Connects and subscribes, waiting for both; false when the settings lack the server, the
     * machine ID or the key, or the broker refuses.
     */
    public synchronized boolean connect() {
        if (isConnected()) {
            return true;
        }
        String machineId = TcnShareUseData.getInstance().getMachineID();
        String aesKey = TcnShareUseData.getInstance().getAesKey();
        String address = TcnShareUseData.getInstance().getIPAddress();
        if (TextUtils.isEmpty(machineId) || TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(address)) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "connect()", "no server, machine ID or key");
            return false;
        }
        String url = "tcp://" + (address.contains(":") ? address : address + ":1883");
        TOPIC_CLIENT_SEND = "vm/up/" + machineId;
        m_strTopicServer = "vm/down/" + machineId;
        MqttClient client = null;
        try {
            release();
            client = new MqttClient(url, "VM_" + machineId, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(machineId);
            options.setPassword(aesKey.toCharArray());
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(60);
            options.setCleanSession(true);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    TcnLog.getInstance().LoggerError("ComponentServer", TAG, "connectionLost()", "" + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    sendMessage(97, -1, -1, new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            client.connect(options);
            client.subscribe(m_strTopicServer, 1);
            m_client = client;
            return true;
        } catch (MqttException e) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "connect()", url + " " + e);
            m_client = client;
            release();
            return false;
        }
    }

    public boolean isConnected() {
        MqttClient client = m_client;
        return client != null && client.isConnected();
    }

    /**
     * Drops the connection and connects again.
     */
    public void closedConnect() {
        synchronized (this) {
            release();
        }
        connect();
    }

    /**
     * Messages are dropped while there is no connection.
     */
    public void publishMessage(String topic, String data, int qos) {
        MqttClient client = m_client;
        if (client == null || !client.isConnected() || TextUtils.isEmpty(topic) || data == null) {
            TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "publishMessage()", "MQTT_未连发布失败:" + data);
            return;
        }
        try {
            client.publish(topic, data.getBytes(), qos, false);
        } catch (MqttException e) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "publishMessage()", "" + e);
        }
    }

    private void release() {
        MqttClient client = m_client;
        m_client = null;
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect();
            }
            client.close();
        } catch (MqttException e) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "release()", "" + e);
        }
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (m_handler == null) {
            return;
        }
        Message msg = m_handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_handler.sendMessage(msg);
    }
}
