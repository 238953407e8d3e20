/*
 * MqttMgr runs MQTT messaging as a single shared instance that keeps a pool of clients keyed by
 * MqttConfig and reports each state change to the caller's Handler as a Message with an integer
 * what code. A daemon MqttHeart thread waits 20 s, connects with the stored init config, and then
 * checks the pool once per heartbeat interval, forcing a reconnect through closedConnect after
 * repeated disconnected checks. update starts a channel switch: the new config is held in
 * mTempConfig and connected beside the current client, and the MqttPools callbacks resolve it
 * through handleConnected or handleConnectFail. closeOld later drops every pooled client except
 * mCurConfig. Outgoing messages go to all pooled clients, and confirmed order deliveries delete
 * their cached records, so initialize must run first to set mContext and mHandler.
 */
package com.tallanor.cpt_server.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.consts.ServerConst;
import com.tallanor.cpt_server.protocol.FileServerUtility;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttMgr {
    private static String TAG = "MqttMgr";
    /**
     * Created eagerly; the nested MqttPools and MqttHeart call back into this one instance through
     * getInstance() or sInstance.
     */
    private static MqttMgr sInstance = new MqttMgr();
    /**
     * Normally holds one client, but holds two while a channel switch is pending, since the new
     * client is added before the old one is closed.
     */
    private MqttPools mPools = new MqttPools();
    private Context mContext;
    private Handler mHandler;
    private MqttHeart mHeart;
    /**
     * Config of the last successful connection; doPublish drops every message while this is null.
     */
    private MqttConfig mCurConfig;
    /**
     * Non-null only while a switch started by update() awaits its connect result; it blocks
     * further switches until cleared.
     */
    private MqttConfig mTempConfig; //临时更新的配置

    public static MqttMgr getInstance() {
        return sInstance;
    }

    public void initialize(Handler handler, Context context) {
        mContext = context.getApplicationContext();
        mHandler = handler;
        // A new heart thread starts only if none exists or the previous one was told to quit, so
        // repeated initialize calls do not start a second loop.
        if (mHeart == null || mHeart.isQuited) {
            mHeart = new MqttHeart();
            mHeart.start();
        }
    }

    public void publish(String payload, int qos) {
        MqttMessage mqttMessage = new MqttMessage();
        // getBytes() uses the platform default charset.
        mqttMessage.setPayload(payload.getBytes());
        mqttMessage.setQos(qos);
        doPublish(mqttMessage,null);
    }

    public void publishOrder(String payload, String orderType, String outTradeNo) {
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(payload.getBytes());
        mqttMessage.setQos(1);
        // A numeric order type also becomes the message id, e.g. "10003" gives id 10003; the
        // "type:outTradeNo" context, e.g. "10003:T1", is split again in handleOrderSuccess once
        // delivery completes.
        if (TcnUtility.isDigital(orderType)) {
            mqttMessage.setId(Integer.parseInt(orderType));
        }
        doPublish(mqttMessage, orderType + ":" + outTradeNo);
    }

    public boolean isConnected() {
        return mPools.isConnected();
    }

    /**
     * Only an existing heart is quit and the pool closed, but a fresh heart is started either way;
     * it waits 20 s and then reconnects from the stored init config.
     */
    public void closedConnect(){
        if(mHeart != null) {
            mHeart.quit();
            mPools.close();
        }
        mHeart = new MqttHeart();
        mHeart.start();
        TcnLog.getInstance().LoggerError("ComponentServer", TAG, "closedConnect()", "MQTT 重连。");
    }


    /*当更新配置时调用,会在成功或失败后,发送对应消息*/
    public void update(MqttConfig config) {
        TcnLog.getInstance().LoggerError("ComponentServer",TAG,"update()","更新配置:"+config);

        // Only one channel switch at a time. mTempConfig is cleared by handleConnected,
        // handleConnectFail, or below when no client is connected.
        if (mTempConfig != null) {
            TcnLog.getInstance().LoggerError("ComponentServer",TAG,"update()","更新配置:通道切换中取消新通道切换:"+mTempConfig);
            return;
        }
        // Duplicate detection compares only channel(), so a config with the same channel but other
        // settings is ignored.
        if (mCurConfig != null && config.channel().equals(mCurConfig.channel())) {
            TcnLog.getInstance().LoggerError("ComponentServer",TAG,"update()","更新配置:通道相同取消切换:"+mCurConfig);
            return;
        }
        mTempConfig = config;
        // Saved under "type_update_temp"; after a later init connect, handleConnected finds this
        // saved entry and reports it with what=108.
        ConfigFactory.save(config,"type_update_temp");
        //发送更新中
        sendMessage(106, 0, 0, config);
        // A switch needs at least one connected client; with none, the same 108 code that marks a
        // failed switch is sent at once.
        if (mPools.isConnected()) {
            // The result arrives asynchronously through MqttPools.onSuccess or onFailure, which
            // lead to handleConnected or handleConnectFail.
            mPools.connect(config, mContext);
        } else{
            //不存在连接
            mTempConfig = null;
            sendMessage(108, 0, 0, config);
            TcnLog.getInstance().LoggerError("ComponentServer",TAG,"update()","更新配置:当前未连接取消更新");
        }
    }

    //是否存在默认配置
    public boolean checkInitConfig() {
        String machineId = TcnShareUseData.getInstance().getMachineID();
        String aesKey = TcnShareUseData.getInstance().getAesKey();
        return !TextUtils.isEmpty(machineId)&&!TextUtils.isEmpty(aesKey);
    }

    public void closeOld(){
        //关闭老的
        if(mCurConfig != null && mTempConfig == null){
            // mCurConfig is the channel that has just connected; the others in the pool are old.
            boolean ok = false;
            for (MqttConfig old : mPools.mClients.keySet()) {
                if (!old.equals(mCurConfig)) {
                    ok = mPools.close(old) || ok;
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"closeOld()","关闭老通道成功("+ok+"):当前->"+mCurConfig);
        }else{
            TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"closeOld()","关闭老通道失败:temp:"+mTempConfig+"\nmCurConfig:"+mCurConfig);
        }
    }

    //读取配置并发起连接
    private IMqttToken waitForConnect() {
        // Config comes from the saved "type_init" entry first, then from fromNoInit only when
        // machine ID and AES key are both set; otherwise what=102 is sent and null returned.
        MqttConfig config = ConfigFactory.create("type_init");
        if (config == null) {
            if (checkInitConfig()){
                config = ConfigFactory.fromNoInit(mContext);
            }
        }
        if (config == null) {
            //未配置初始化参数
            sendMessage(102, 0, 0, "");
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"waitForConnect()","connect:"+config.toString());
            // The returned token lets MqttHeart wait for this first connect.
            return mPools.connect(config, mContext);
        }
        return null;
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Before initialize() supplies a Handler, every notification is silently dropped.
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    private void doPublish(MqttMessage message, String context) {
        // Messages are dropped, not queued, while there is no current config or no connected
        // client.
        if (mCurConfig == null || !mPools.isConnected()) {
            //未连接直接抛弃
            TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"doPublish()","MQTT_未连发布失败:"+message);
            return;
        }
        mPools.publish(message, context);

    }


    /**
     * Reached from MqttPools.onSuccess for connect tokens. The connected config becomes current
     * and any pending switch is cleared. Init types send 104, plus 108 first if a saved switch
     * config is still present. "type_update_temp" sends 107, and other types send nothing.
     */
    private void handleConnected(MqttConfig connectOptions, MqttAndroidClient client) {
        TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"handleConnected()","连接成功:"+connectOptions);
        mTempConfig = null;
        mCurConfig = connectOptions;
        switch (connectOptions.type()) {
            case "type_init_not":
            case "type_init":
                MqttConfig config = ConfigFactory.create("type_update_temp");
                if(config != null){
                    //上次保存的切换配置仍在，提示该次切换失败
                    TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"handleConnected()","处理上次切换失败的通道:"+config);
                    sendMessage(108,0,0,config);
                }
                sendMessage(104, 0, 0, connectOptions);
                break;
            case "type_update_temp":
                sendMessage(107, 0, 0, connectOptions);
                break;
        }

    }

    private void handleConnectFail(ConnectException e) {

        MqttConfig config = e.config;
        // Clearing mTempConfig lets the next update() start a switch; init types report 105 and a
        // failed switch reports 108.
        mTempConfig = null;
        TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"handleConnectFail()","连接失败:"+config);
        switch (config.type()) {
            case "type_init":
            case "type_init_not":
                sendMessage(105, 0, 0, e.config);
                break;
            case "type_update_temp":
                sendMessage(108, 0, 0, config);
                break;
        }

    }

    /**
     * Each failure increments the persisted fail count and sends what=93 with the new count in
     * arg1. onFailure routes connect failures straight to handleConnectFail, so they normally do
     * not arrive here.
     */
    private void handleError(Throwable e) {
        TcnLog.getInstance().LoggerError("ComponentServer",TAG,"handleError()",""+e);
        int connectFailCount = TcnShareUseData.getInstance().getConnectFailCount();
        TcnShareUseData.getInstance().setConnectFailCount(connectFailCount + 1);
        sendMessage(93, TcnShareUseData.getInstance().getConnectFailCount(), -1, null);
        if (e instanceof ConnectException) {
            handleConnectFail((ConnectException) e);
        }
    }

    private void handleMessage(String topic, MqttMessage mqttMessage) {
        // 在这里处理接收到的消息

        String payload = new String(mqttMessage.getPayload());
        try {
            // Takes the text between the first and last '$', e.g. "a$x$b" gives "x"; without '$'
            // the end index is -1 and the exception is caught. In every case the full payload is
            // forwarded as what=97.
            String substring = payload.substring(payload.indexOf("$")+1, payload.lastIndexOf("$"));

            GsonUtils.fromJson(substring, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage(97,-1,-1,payload);

        TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"handleMessage()",mqttMessage.toString());
    }

    private void handlePublishSuccess(IMqttDeliveryToken token) {
        handleOrderSuccess(token);
    }

    /*订单类消息发送成功后删除对应缓存*/
    private void handleOrderSuccess(IMqttDeliveryToken token) {
        // Only publishOrder sets a context; plain publish passes null and returns here. E.g.
        // "10010:ABC" deletes the door-switch record for ABC. If outTradeNo contains ':', only its
        // part before that colon is used.
        Object context = token.getUserContext();
        if (context == null) {
            return;
        }
        // The cast holds because every publish in this class passes a String or null as user
        // context.
        String context1 = (String) context;
        if (context1.isEmpty()) {
            return;
        }
        String[] keys = context1.split(":");
        if (keys == null || keys.length < 2) {
            return;
        }
        String type = keys[0];
        String key = keys[1];
        if(type.equals("10003")){
            FileServerUtility.deleteOrderNoResaultDoorSwitchInfoByTransIdOrder10003(key);
        }else if(type.equals("10010")){
            FileServerUtility.deleteOrderNoResaultDoorSwitchInfoByTransIdOrderDoorSwitch10010(key);
        }
        TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"handleOrderSuccess()",""+token);
    }

    /**
     * One object serves as listener for connect, subscribe and publish tokens and as client
     * callback for every pooled client. The user context on a token tells these apart.
     */
    public class MqttPools implements MqttCallbackExtended, IMqttActionListener {
        /**
         * Keyed by MqttConfig, so lookups and closeOld depend on its equals and hashCode.
         */
        private Map<MqttConfig, MqttAndroidClient> mClients = new ConcurrentHashMap<>(4);

        public boolean isConnected() {
            Collection<MqttAndroidClient> values = mClients.values();
            for (MqttAndroidClient client : values) {
                if (client.isConnected()) {
                    return true;
                }
            }
            return false;
        }

        public IMqttToken connect(MqttConfig config, Context context) {
            return doConnect(config, context);
        }

        public void publish(MqttMessage message, String context) {
            doPublish(message, context);
        }

        public void close() {
            doClose();
        }
        public boolean close(MqttConfig config) {
            return doClose(config);
        }

        /*连接*/
        private IMqttToken doConnect(MqttConfig config, Context context) {
            // A client already pooled for an equal config is reused, not recreated.
            MqttAndroidClient androidClient = obtainClient(config, context);

            //连接
            try {

                // The config is passed as user context so that onSuccess and onFailure can
                // recognise connect tokens and know which channel they belong to.
                return androidClient.connect(config.options(), config, this);
            } catch (Exception e) {
                //异常说明此接口未连接，直接从池中移除掉
                e.printStackTrace();
                // A synchronous failure drops the client and releases its service binding; the
                // caller gets null.
                removeClient(config);

            }
            return null;
        }

        /*发布*/
        private void doPublish(MqttMessage message, String context) {
            try {
                Set<Map.Entry<MqttConfig, MqttAndroidClient>> entries = mClients.entrySet();

                for (Map.Entry<MqttConfig, MqttAndroidClient> entry : entries) {
                    MqttConfig key = entry.getKey();
                    MqttAndroidClient client = entry.getValue();
                    // The same message goes to every pooled client on its own send topic, so
                    // during a switch both channels receive it. An exception from one client stops
                    // the loop for the rest.
                    client.publish(key.sendTopic(), message,context ,this);
                }

            } catch (MqttException e) {
                e.printStackTrace();

            }
        }

        /*订阅*/
        private void doSubscribe(MqttConfig config,MqttAndroidClient client) {
            try {
                // Subscribes at QoS 1 with the topic string as context, which is not a MqttConfig,
                // so a failed subscribe goes to handleError.
                client.subscribe(config.serverTopic(), 1,config.serverTopic(),this);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        /*取出或创建该配置的客户端，并设置回调*/
        private MqttAndroidClient obtainClient(MqttConfig config, Context context) {
            //维护连接
            MqttAndroidClient androidClient = mClients.get(config);
            if (androidClient == null) {
                androidClient = new MqttAndroidClient(context, config.url(), config.clientId());
                mClients.put(config, androidClient);

            }
            // The callback is set on every call so that messages and deliveries from reused
            // clients come back here.
            androidClient.setCallback(this);
            return androidClient;
        }

        /*连接成功后调用维护连接*/
        private void putClient(MqttConfig config, MqttAndroidClient client) {
            // Restores the mapping after a successful connect, in case the entry was removed while
            // the connect was in flight.
            if (client != null && config != null) {
                mClients.put(config, client);
            }
        }

        /*连接失败后将该连接移除不再维护，并释放资源*/
        private void removeClient(MqttConfig config) {
            MqttAndroidClient client = mClients.remove(config);
            if (client != null) {
                client.unregisterResources();
            }
        }

        /* 清理资源*/
        private void doClose() {
            Collection<MqttAndroidClient> values = mClients.values();
            for (MqttAndroidClient value : values) {
                // Each client's resources are released and its callback detached before
                // disconnecting, and then the whole map is cleared.
                value.unregisterResources();
                value.setCallback(null);
                try {
                    value.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            mClients.clear();
        }
        /* 清理资源*/
        private boolean doClose(MqttConfig config) {
            // Returns true only if a client for this config existed and was still connected. Only
            // that client is released; the rest of the pool stays.
            MqttAndroidClient remove = mClients.remove(config);
            if(remove == null) {
                return false;
            }
            // Connection state is read before unregisterResources(), and only a connected client
            // is disconnected.
            boolean connected = remove.isConnected();
            remove.unregisterResources();
            remove.setCallback(null);
            if(connected) {
                try {
                    remove.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            return connected;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Object context = asyncActionToken.getUserContext();
            IMqttAsyncClient client = asyncActionToken.getClient();

            String[] topics = asyncActionToken.getTopics();
            Log.d(TAG, "onSuccess: " + context+"\ntopics:"+ Arrays.toString(topics));
            //连接者设置成功调用的情况
            if(context instanceof MqttConfig && client instanceof MqttAndroidClient){
                MqttConfig config = (MqttConfig) context;
                MqttAndroidClient androidClient = (MqttAndroidClient) client;
                putClient(config, androidClient);
                doSubscribe(config,androidClient);
                MqttMgr.getInstance().handleConnected(config, androidClient);
            }

        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

            Object context = asyncActionToken.getUserContext();
            IMqttAsyncClient client = asyncActionToken.getClient();

            String[] topics = asyncActionToken.getTopics();
            Log.d(TAG, "onFailure: " + context+"\ntopics:"+Arrays.toString(topics));


            if(context instanceof MqttConfig && client instanceof MqttAndroidClient){
                //连接者设置失败调用的情况
                MqttConfig config = (MqttConfig) context;
                MqttAndroidClient androidClient = (MqttAndroidClient) client;
                // A failed connect removes its client from the pool; publish and subscribe
                // failures go to handleError instead.
                removeClient(config);
                MqttMgr.getInstance().handleConnectFail(new ConnectException(config, exception));
            }else{
                MqttMgr.getInstance().handleError(exception);
            }


        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Log.d(TAG, "connectComplete: " + serverURI);
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.d(TAG, "connectionLost: ");
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            Log.d(TAG, "messageArrived: " + message);
            handleMessage(topic, message);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

            try {
                Log.d(TAG, "deliveryComplete: " + token.getMessage());
                // getMessage() may throw MqttException, which would skip the order-cache cleanup.
                handlePublishSuccess(token);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }


    }


    /*连接异常*/
    private static class ConnectException extends RuntimeException {
        /**
         * Carries the failing config so that handleConnectFail can choose the message by config
         * type.
         */
        final MqttConfig config;

        public ConnectException(MqttConfig config, Throwable cause) {
            super(cause);
            this.config = config;
        }
    }


    /*发布错误*/
    private static class PublishException extends RuntimeException {
        final String topic;
        final MqttMessage message;
        final Object userContext;


        public PublishException(String topic, MqttMessage message, Object userContext, Throwable cause) {
            super(cause);
            this.topic = topic;
            this.message = message;
            this.userContext = userContext;

        }

        @Override
        public String toString() {
            return "PublishException{" +
                    "topic='" + topic + '\'' +
                    ", message=" + message +
                    ", userContext=" + userContext +
                    '}';
        }
    }

    /**
     * Daemon thread that owns the connect-and-poll cycle; closedConnect replaces it, and the new
     * thread's counters start at zero.
     */
    private static class MqttHeart extends Thread {
        private volatile boolean isQuited = false;
        private volatile int heartCount = 0;
        private volatile int errorCount = 0;

        /**
         * Written only in handleDisconnect, where it feeds a log line.
         */
        private boolean isConnected = false;
        @Override
        public void start() {
            setDaemon(true);
            setName("MqttHeart");
            super.start();
        }


        private void handleConnected(){
            // Sends 99 when heartCount is 0, on the first check after start or after a disconnect,
            // and 98 otherwise, with heartCount in arg2.
            MqttMgr.sInstance.sendMessage(heartCount >= 1?98:99,0,heartCount,null);
        }
        private void handleDisconnect(){
            isConnected = MqttMgr.getInstance().isConnected();
            heartCount = 0;
            // arg1 is -1 here, unlike the 0 used for connected checks, which lets the receiver
            // tell the two 98 cases apart.
            MqttMgr.sInstance.sendMessage(98,-1,heartCount,null);
            TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"run()","errorCount: " + errorCount);

            // errorCount 为 1、4、7… 时尝试重连
            if (errorCount%3==1){
                TcnLog.getInstance().LoggerDebug("ComponentServer",TAG,"run()","closedConnect bConnected: " + isConnected);
                MqttMgr.getInstance().closedConnect();
            }
            errorCount++;
        }
        private void handleLoop() throws InterruptedException {
            // Sleeps for ServerConst.getSocketHeartTime() seconds between checks.
            Thread.sleep(ServerConst.getSocketHeartTime()*1000L);
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "heartCount: " + heartCount);
            heartCount++;
            // Resets once heartCount reaches Integer.MAX_VALUE, so the next increment cannot
            // overflow.
            if(heartCount >=  Integer.MAX_VALUE){
                heartCount = 0;
            }

            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()", "===============end heartCount: " + heartCount);

        }
        @Override
        public void run() {
            try {
                TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "run()", "start");
                // Fixed 20 s delay before the first connect attempt.
                Thread.sleep(20000);
                try {

                    IMqttToken token = MqttMgr.sInstance.waitForConnect();
                    if(token != null && !token.isComplete()) {
                        // Waits up to 10 s for the first connect; an MqttException from the wait
                        // is swallowed and the loop starts regardless.
                        token.waitForCompletion(10000);
                    }

                } catch (MqttException e) {

                }

                boolean lConnected = MqttMgr.getInstance().isConnected();
                // A quit() during the startup wait ends the thread before it enters the loop.
                if(isQuited){
                    return;
                }
                TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "run()", "isConnected: " + lConnected);
                // quit() does not interrupt sleep, so the loop exits only after the current
                // heartbeat sleep ends.
                while (!isQuited) {
                    TcnLog.getInstance().LoggerError("ComponentServer", TAG, "run()",  System.currentTimeMillis()+"  "+ServerConst.getSocketHeartTime());
                    if (MqttMgr.getInstance().isConnected()) {

                        handleConnected();
                    } else {
                        handleDisconnect();

                    }
                    handleLoop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only sets the flag; the thread stops at its next isQuited check.
         */
        public void quit() {
            isQuited = true;

        }
    }
}
