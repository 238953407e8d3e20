/*
 * Acts as a process-wide facade over two MQTT back ends, chosen by the isV20 flag given to init.
 * With the flag set, init starts a heartbeat thread and connection, publishing and closing go to
 * MqttManager. Otherwise init initialises MqttMgr and creates the VisionApi client used to
 * register the device. init must run first, because it stores the context, the service Handler and
 * the flag every other method relies on. Registration results are posted back to that Handler as
 * messages.
 */
package com.tallanor.cpt_server.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.http.DeviceInfo;
import com.tallanor.cpt_server.http.VisionApi;
import com.tallanor.cpt_server.protocol.TcnProtoUtility;
import com.tallanor.logger.TcnLog;

public class MqttController {

  public static final String TAG = MqttController.class.getSimpleName();

  private volatile VisionApi visionApi;

  private volatile Context m_context = null;

  private Handler mSHandler;

  private static MqttController s_mqttController = null;

  private boolean isRunRegister = false;

  private boolean isV20 = false;

  private volatile MqttHeartThread m_MqttHeartThread = null;

  public static synchronized MqttController instance() {
    if (s_mqttController == null) {
      s_mqttController = new MqttController();
    }
    return s_mqttController;

  }

  /**
   * Repeated calls replace the context, handler and flag, but the heartbeat thread and VisionApi
   * are created only once.
   */
  public void init(boolean isV20, Handler shandle, Context context) {
    m_context = context;
    mSHandler = shandle;
    this.isV20 = isV20;
    if(this.isV20){
      if(m_MqttHeartThread == null) {
        m_MqttHeartThread = new MqttHeartThread();
        m_MqttHeartThread.init(shandle, context);
        m_MqttHeartThread.start();
      }
    }else{
      MqttMgr.getInstance().initialize(shandle, context);
      if (visionApi == null) {
        visionApi = new VisionApi();
      }
    }
  }

  public void reqMachineID(String companyNo) {
    // Registration is skipped when MqttMgr already has an initial configuration, or while an
    // earlier request is still in flight. visionApi exists only after init with isV20 false.
    if (MqttMgr.getInstance().checkInitConfig()) {
      TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "reqMachineID", "获取一机一密初始配置-老设备取消注册");
      return;
    }
    if (isRunRegister) {
      return;
    }
    String cmd_id = TcnProtoUtility.getCmdTimeStamp();
    String serial = TcnProtoUtility.getIMEI(m_context);

    TcnLog.getInstance().LoggerInfo("ComponentServer", TAG, "reqMachineID", "获取一机一密初始配置...");
    isRunRegister = true;
    visionApi.register(serial, companyNo, cmd_id, new VisionApi.BodyCallback<DeviceInfo>() {
      @Override public void onSuccess(DeviceInfo deviceInfo) {
        // On success the DeviceInfo is posted as message 103. The in-flight flag is cleared in
        // both callbacks, which allows a retry after failure.
        sendServerHandler(103, 0, 0, deviceInfo);
        isRunRegister = false;
      }

      @Override public void onFailure(Throwable throwable) {
        isRunRegister = false;
        throwable.printStackTrace();
      }
    });
  }

  private void sendServerHandler(int msgType, int ARG1, int ARG2, Object obj) {
    // Messages are dropped when no Handler has been set.
    if (mSHandler == null) {
      return;
    }
    Message msg = mSHandler.obtainMessage();
    msg.what = msgType;
    msg.arg1 = ARG1;
    msg.arg2 = ARG2;
    msg.obj = obj;
    mSHandler.sendMessage(msg);
  }

  public void updateConfig(JsonObject body) {
    MqttConfig mqttConfig = ConfigFactory.fromUpdate(body);
    if (mqttConfig != null) {
      // A valid update is saved under TYPE_UPDATE_TEMP before MqttMgr switches to it. A null from
      // ConfigFactory.fromUpdate means validation failed, and only the error is logged.
      ConfigFactory.save(mqttConfig, MqttConfig.TYPE_UPDATE_TEMP);
      MqttMgr.getInstance().update(mqttConfig);
    }
    if (mqttConfig == null) {
      TcnLog.getInstance().LoggerError("ComponentServer", TAG, "updateConfig()", "通道配置验证失败");
    }
  }

  public void closeOld() {
    // Always goes to MqttMgr, whatever isV20 is.
    MqttMgr.getInstance().closeOld();
  }

  public boolean isConnected() {
    if(isV20){
      return MqttManager.getInstance().isConnected();
    }else {
      return MqttMgr.getInstance().isConnected();
    }
  }

  public void closedConnect() {
    if(isV20){
      MqttManager.getInstance().closedConnect();
    }else {
      MqttMgr.getInstance().closedConnect();
    }
  }

  public void sendMessage(String data) {
    if(isV20){
      MqttManager.getInstance().publishMessage(MqttManager.getInstance().TOPIC_CLIENT_SEND, data, 0);
    }else {
      MqttMgr.getInstance().publish(data, 0);
    }
  }

  public void sendMessageMustReach(String data) {
    if(isV20){
      // Differs from sendMessage only in passing 1 rather than 0 as the last argument to either
      // back end.
      MqttManager.getInstance().publishMessage(MqttManager.getInstance().TOPIC_CLIENT_SEND, data, 1);
    }else {
      MqttMgr.getInstance().publish(data, 1);
    }
  }

  public void publishMessageWithOrder(String topic, String dataOrder, String data) {
    // Always uses MqttMgr regardless of isV20. Note that MqttMgr.publishOrder takes dataOrder
    // before topic.
    MqttMgr.getInstance().publishOrder(dataOrder, topic, data);
  }
}
