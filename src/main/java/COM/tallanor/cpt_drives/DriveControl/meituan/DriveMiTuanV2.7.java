package com.tallanor.cpt_drives.DriveControl.meituan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.FutureListener;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyListener;
import com.tallanor.logger.TcnLog;

public class DriveMiTuanV2 {

    private volatile String m_serialNo = null;// 机器识别ID
    private volatile String m_deviceId = null;// 货道板ID
    private volatile int status_code = 0;

    private Context m_context = null;

    private String TYPE_RESPONSE = "response";// 服务请求的type

    private volatile int UNREAD_HEART_COUNT = 0;// 未读心跳包的次数

    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();

    /**
     * ------------------------------------- Netty -------------------------------------
     **/
    // 服务连接状态消息
    private class TcnNettyListener implements NettyListener {

        @Override
        public void onServiceStatusConnectChanged(int statusCode, String description) {
            // Every status change is first reported to the app component, then a reconnect is
            // requested whatever the status code.
            CC.obtainBuilder("ComponentApp").setContext(m_context)
                    .setActionName("MeiTuan_APP_ERROR")
                    .addParam("count", statusCode).addParam("errorMsg", description)
                    .build().callAsync();

            NettyClient.getInstance().reconnect();
        }

        @Override
        public void onHeartEventTriggered() {
            // This class only ever increments the counter; each heartbeat event adds one.
            UNREAD_HEART_COUNT++;
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveMiTuan", "onMessageResponse : onHeartEventTriggered ", "UNREAD_HEART_COUNT : -----getHeartBeatCmd---" + String.valueOf(UNREAD_HEART_COUNT));
        }
    }

    private class TcnFutureListener extends FutureListener {

        @Override
        public void success() {

        }

        @Override
        public void error() {

        }
    }

    // region ------------------------------------- handler -------------------------------------
    private class CommunicationHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            handMessageDriveCommon(message);
        }
    }

    private class ServerHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            handMessageServer(message);
        }
    }

    /**
     * Messages run one at a time on this handler's looper, so each read, append and rewrite of the
     * history file finishes before the next message is taken.
     */
    private class HistoryFileHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
            case 20024: {// 写入历史记录
                // obj must be a HistoryActionBean; this cast is also outside the try.
                HistoryActionBean historyActionBean = (HistoryActionBean) message.obj;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("version", historyActionBean.getVersion());// 协议版本号
                jsonObject.addProperty("type", historyActionBean.getType());
                jsonObject.addProperty("request_id", historyActionBean.getRequest_id());// 请求id
                jsonObject.addProperty("interfaceName", historyActionBean.getInterfaceName());// 接口名称
                jsonObject.addProperty("status_code", historyActionBean.getStatus_code());
                jsonObject.addProperty("vendor", historyActionBean.getVendor());// 供应商
                jsonObject.addProperty("model", historyActionBean.getModel());// 型号
                jsonObject.addProperty("serialNo", historyActionBean.getSerialNo());// 设备编号

                jsonObject.addProperty("action_id", historyActionBean.getAction_id());// 当前action的编号
                jsonObject.addProperty("rack_id", historyActionBean.getRack_id());// 货柜编号
                jsonObject.addProperty("level", historyActionBean.getLevel());// 层数
                jsonObject.addProperty("cell", historyActionBean.getCell());
                jsonObject.addProperty("count", historyActionBean.getCount());
                jsonObject.addProperty("status", historyActionBean.getStatus());// action执行状态

                jsonObject.addProperty("action_status", historyActionBean.getAction_status());
                jsonObject.addProperty("insertTime", historyActionBean.getInsertTime());// 插入时间
                Gson gson = new Gson();
                // The log line serialises the whole bean, not just the fields picked into
                // jsonObject.
                String result = gson.toJson(historyActionBean);
                sendCurrentLogMessage(result);


                String messageBody = MiTuanActionHistory.getInstance().readTextFile();
                if (TextUtils.isEmpty(messageBody)) {// 如果为空直接插入一条

                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(jsonObject);

                    String results = gson.toJson(jsonArray);
                    MiTuanActionHistory.getInstance().saveToSDCard(results);
                } else {
                    try {
                        JsonArray jsonArray;

                        // When a clear is due, the array comes from deleteByTime instead of a
                        // plain parse, and the new record is appended to that result.
                        if (MiTuanActionHistory.getInstance().isNeedClear()) {
                            jsonArray = MiTuanActionHistory.getInstance().deleteByTime(messageBody);
                        } else {
                            JsonParser parser = new JsonParser();
                            // The file must hold a JSON array; otherwise the cast fails, the catch
                            // below runs and the new record is not saved.
                            jsonArray = (JsonArray) parser.parse(messageBody);
                        }

                        jsonArray.add(jsonObject);
                        MiTuanActionHistory.getInstance().saveToSDCard(jsonArray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 20025: {// 上报action状态
                // obj must be a boxed Long; another type or null throws here, outside the try, and
                // nothing in this method catches it.
                long actionId = (Long) message.obj;

                String messageBody = MiTuanActionHistory.getInstance().readTextFile();
                if (TextUtils.isEmpty(messageBody)) {
                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", "0",
                            m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                } else {

                    // If the file is not a JSON array or a matching entry lacks one of these
                    // fields, the exception is caught and no status is sent for this action.
                    try {
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = (JsonArray) parser.parse(messageBody);

                        // The first entry with this action_id and type "response" wins; entries of
                        // other types with the same id are passed over.
                        boolean isFinish = false;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement jsonElement = jsonArray.get(i);
                            JsonObject actionObj = jsonElement.getAsJsonObject();
                            if (actionObj.get("action_id").getAsLong() == actionId) {

                                if (actionObj.get("type").getAsString().equals(TYPE_RESPONSE)) {
                                    // A match is reported with the values stored in that record,
                                    // including its own serialNo, request_id and status_code;
                                    // rack_id fills the slot that the fallback fills with
                                    // m_deviceId.
                                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(actionObj.get("level").getAsInt(), actionObj.get("cell").getAsInt(), actionObj.get("count").getAsInt(), actionObj.get("status").getAsString(), String.valueOf(actionObj.get("action_status").getAsInt()),
                                            actionObj.get("serialNo").getAsString(), actionObj.get("rack_id").getAsString(), actionObj.get("request_id").getAsString(), actionId, actionObj.get("status_code").getAsInt()), mTcnFutureListener);
                                    isFinish = true;
                                    break;
                                }
                            }
                        }

                        // With no matching response entry, a placeholder goes out: level and cell
                        // -1, count 0, status "none", action_status "0", the current ids and a new
                        // request id.
                        if (!isFinish) {
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", "0",
                                    m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            }
        }
    }

//endregion
}
