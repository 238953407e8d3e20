/*
 * Receives broadcasts from the vending app layer and from configuration senders, and turns them
 * into stored settings, UI messages and device actions. The constructor keeps a Context, used to
 * send reply broadcasts, and a Handler, used for delayed work; onReceive then branches on the
 * intent action. A config-JSON intent updates the server address, socket port, QR display mode and
 * camera serial through TcnShareUseData and TcnVendIF. It then sends a feedback broadcast and
 * schedules handler message 70 two seconds later. A vending-receiver intent carries an int command
 * under CMD_KEY and a JSON string under MESSAGE_KEY, and the command picks shipping, peripheral
 * control, settings updates, machine-info replies, payment results or network status, mostly
 * handed to the TcnVendIF and ProviderControl singletons.
 */
package com.tallanor.cpt_controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.bean.NetWorkBean;
import com.tallanor.cpt_controller.bean.PayResult;
import com.tallanor.cpt_controller.bean.TestShip;
import com.tallanor.cpt_controller.bean.UploadLogBean;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.v4.CommonControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * 服务器 广播
 */
public class ControlBroadcastReceiver extends BroadcastReceiver {
    public final static String ACTION_SERVER_SEND_MESSAGE = "com.ys.andserver.send"; //设置参数
    private final static String ACTION_RECEIVER = "com.ys.andserver.receiver";
    public final static String ACTION_DRIVES_APP_START = "Tcn.action.drives.start"; //监听本地应用启动
    public final static String ACTION_CONFIG_JSON = "Tcn.action.config.json";	    //设置配置参数
    public final static String ACTION_CONFIG_JSON_FEED_BACK = "Tcn.action.config.json.feed.back"; //设置配置参数反馈


    private static final String TAG = "ControlBroadcastReceive";

    /**
     * Command codes read from the CMD_KEY extra; only some are named here, and the dispatcher in
     * onReceive also matches raw numbers such as 3, 22, 23 and 25 to 33.
     */
    private static final int CMD_SERVER_START = 1; //开启服务 
    private static final int CMD_SERVER_ERROR = 2; //服务错误
    private static final int CMD_SERVER_STOP = 4; //停止服务 
    private static final int CMD_OPEN_WIFIAP = 5; //开启热点
    private static final int CMD_CLOSE_WIFIAP = 6; //关闭热点
    private static final int CMD_OPEN_WIFIAP_AND_SERVER = 7; //开启服务和热点
    private static final int CMD_CLOSE_WIFIAP_AND_SERVER = 8; //关闭服务和热点
    private static final int CMD_SEND_JSON_DATA = 10; //发送手机端Json数据 给到服务器
    private static final int CMD_CLEAN_APP_DATA = 20; //清除本地存储数据
    private static final int CMD_DO_ACTION = 18; //执行相应动作
    private static final int CMD_SET_APP_ADDRESS_IP = 15; //获取到应用层服务器地址

    /**
     * Used only to send reply broadcasts, and checked for null before each send.
     */
    private Context m_context;
    /**
     * Receives message 70 after a config update, and the delayed retry posted by command 27.
     */
    private Handler m_vendHandler;

    /**
     * Because it takes arguments, this receiver has to be created and registered at runtime;
     * manifest-declared receivers are instantiated through a no-argument constructor.
     */
    public ControlBroadcastReceiver(Context m_context, Handler m_vendHandler) {
        this.m_context = m_context;
        this.m_vendHandler = m_vendHandler;

        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "ControlBroadcastReceiver()", "");
    }

    /**
     * 设置机器编号
     */
    private void setMachineInfo() {
        String machineID = V4Util.getMachineID();
        // An empty ID or the literal ten-zero ID is rejected, so any previously stored machine ID
        // stays in place and the UI gets no notice.
        if (TextUtils.isEmpty(machineID) || machineID.equals("0000000000")) return;
        TcnShareUseData.getInstance().setMachineID(machineID);

        // UI message 4001 is sent only after the new ID is stored, and the log line reads the
        // value back from storage.
        TcnVendIF.getInstance().sendMsgToUI(4001, -1, -1, -1, "", "", "", "", "");
        Log.e(TAG, "machineId:" + TcnShareUseData.getInstance().getMachineID());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "onReceive()", "getAction: " + intent.getAction());
        Log.i("s", "ControlBroadcastReceiver getAction: " + intent.getAction());

        // The app-start action is matched here but does nothing, so it never reaches the later
        // branches.
        if (ACTION_DRIVES_APP_START.equals(intent.getAction())) { //本地启动 APP
        } else if (ACTION_SERVER_SEND_MESSAGE.equals(intent.getAction())) { //发送服务端数据 与服务端同步
            int cmd = intent.getIntExtra("CMD_KEY", 0);
            String jsonstr = intent.getStringExtra("MESSAGE_KEY");

        } else if (ACTION_CONFIG_JSON.equals(intent.getAction())) { //控制调整参数
            try {
                // The Config extra must parse as a JSON object; a missing extra or non-object text
                // throws into the catch below, and then nothing is saved and no feedback is sent.
                // A failure on a later key leaves the earlier keys already saved.
                JsonObject jsonObject = new JsonParser().parse(intent.getStringExtra("Config")).getAsJsonObject();
                TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "onReceive()", "jsonObject: " + jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.has("UseCustomerIP")) { //Tcn服务器IP 与 自定义IP 开关
                        // Every key is optional and handled on its own; an empty string value is
                        // ignored rather than clearing the stored setting.
                        String UseCustomerIP = jsonObject.get("UseCustomerIP").getAsString();
                        if (!TextUtils.isEmpty(UseCustomerIP)) {
                            TcnShareUseData.getInstance().setUseCustomerIP(UseCustomerIP);
                        }
                    }

                    if (jsonObject.has("ip")) { //请求服务器IP
                        String ipaddress = jsonObject.get("ip").getAsString();
                        if (!TextUtils.isEmpty(ipaddress)) {
                            // The old address is read before it is overwritten, so change
                            // detection compares against the previous value.
                            String old_ipaddress = TcnShareUseData.getInstance().getIPAddress();
                            TcnShareUseData.getInstance().setIPAddress(ipaddress);       //存储服务器地址

                            // Re-registration happens only when the address actually changes.
                            // Either of the two fixed hosts always triggers registMachineId.
                            // Otherwise it runs only when isTcnServerAddress gives a different
                            // answer for the old and the new address: moving from a server it
                            // recognizes to a custom host, or back, re-registers, while switching
                            // between two custom hosts does not.
                            if (!ipaddress.equals(old_ipaddress)) {
                                if (ipaddress.equals("custapi.service-host.example") || ipaddress.equals("fp.service-host.example")) {
                                    TcnVendIF.getInstance().registMachineId();
                                } else {
                                    if ((TcnVendIF.getInstance().isTcnServerAddress(ipaddress)
                                            && !TcnVendIF.getInstance().isTcnServerAddress(old_ipaddress))
                                            || (!TcnVendIF.getInstance().isTcnServerAddress(ipaddress)
                                            && TcnVendIF.getInstance().isTcnServerAddress(old_ipaddress))) {
                                        TcnVendIF.getInstance().registMachineId();
                                    }
                                }
                            }
                        }
                    }

                    if (jsonObject.has("socket")) {//服务器Socket 端口号
                        String socketport = jsonObject.get("socket").getAsString();
                        // The port is stored only when isDigital accepts the text; a number too
                        // large for int makes parseInt throw, which the catch below logs.
                        if (TcnUtility.isDigital(socketport)) {
                            TcnShareUseData.getInstance().setSocketPort(Integer.parseInt(socketport));
                        }
                    }

                    if (jsonObject.has("QrCodeShowType")) { //二维码展示方式
                        String QrCodeShowType = jsonObject.get("QrCodeShowType").getAsString();
                        if (!TextUtils.isEmpty(QrCodeShowType)) {
                            TcnShareUseData.getInstance().setQrCodeShowType(QrCodeShowType);
                        }
                    }

                    if (jsonObject.has("CameraSN")) { //摄像头序列号
                        String CameraSN = jsonObject.get("CameraSN").getAsString();
                        if (!TextUtils.isEmpty(CameraSN)) {
                            TcnVendIF.getInstance().saveCameraSN(CameraSN);
                        }
                    }

                    // The feedback broadcast carries no extras, and it is sent even when no key in
                    // the object was recognized.
                    if (m_context != null) { //发送反馈
                        Intent startIntent = new Intent();
                        startIntent.setAction(ACTION_CONFIG_JSON_FEED_BACK);
                        m_context.sendBroadcast(startIntent);
                    }

                    TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "onReceive()", "getMachineID: " + TcnShareUseData.getInstance().getMachineID());
                    // Posts message 70, with arg -1 and no object, to the vend handler 2000 ms
                    // after the settings above have been stored.
                    TcnUtility.sendMsgDelayed(m_vendHandler, 70, -1, 2000L, null);
                }
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("Conmboard", TAG, "Exception()", "e: " + e);
            }
        } else if ("com.ys.vending.receiver".equals(intent.getAction())) { //接收到应用层指令-新
            // A missing command defaults to 0, which matches no case below.
            int CMD = intent.getIntExtra("CMD_KEY", 0);
            Log.i("onReceive", "ControlBroadcastReceiver cmd: " + CMD);
            String message = intent.getStringExtra("MESSAGE_KEY");
            JsonObject jsonObject = null;
            try {
                // A missing or malformed message only logs here, and jsonObject stays null for the
                // check that follows.
                jsonObject = new JsonParser().parse(message).getAsJsonObject();
                TcnLog.getInstance().LoggerInfo("ComponentController", TAG, "onReceive()", "ACTION_VENDING_RECEIVER jsonObject: " + jsonObject + " cmd " + CMD);
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("ComponentController", TAG, "onReceive()", "ACTION_VENDING_RECEIVER Exception e: " + e);
            }
            // Without a JSON object, only commands 8, 23, 26, 32 and 33 go on, since none of them
            // reads jsonObject; every other command returns here.
            if (jsonObject == null && CMD != CMD_CLOSE_WIFIAP_AND_SERVER && CMD != 32 && CMD != 33 && CMD != 23 && CMD != 26) return;

            switch (CMD) {
                case CMD_SET_APP_ADDRESS_IP: //应用层下发二维码
                    // A non-empty QrCode requests the QR code. An empty QrCode together with
                    // ErrMsg shows the error instead: UI message 108 with delay argument 60, then
                    // message 190. With no QrCode key nothing happens.
                    if (jsonObject.has("QrCode")) {
                        String qrCode = jsonObject.get("QrCode").getAsString();
                        if (!TextUtils.isEmpty(qrCode)) {
                            TcnVendIF.getInstance().reqQrCodeFromStr(qrCode);
                        } else if (jsonObject.has("ErrMsg")) {

                            String errMsg = jsonObject.get("ErrMsg").getAsString();
                            TcnVendIF.getInstance().sendMsgToUIDelay(108, -1, -1, -1, errMsg, 60, null, null, null, null);
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, errMsg, null, null, null, null);
                        }
                    }
                    break;
                case CMD_CLOSE_WIFIAP_AND_SERVER: //关闭热点
                    // Replies on the vending send action with the same command number and a JSON
                    // object holding the stored machine ID.
                    Intent intent1 = new Intent("com.ys.vending.send");
                    intent1.putExtra("CMD_KEY", CMD_CLOSE_WIFIAP_AND_SERVER);
                    JsonObject paramJson2 = new JsonObject();
                    paramJson2.addProperty("machineId", TcnShareUseData.getInstance().getMachineID());
                    intent1.putExtra("MESSAGE_KEY", paramJson2.toString());
                    if (m_context != null) {
                        m_context.sendBroadcast(intent1);
                    }
                    break;
                // Literal 7 has the same value as CMD_OPEN_WIFIAP_AND_SERVER, but here it shows
                // the TipsMsg text through UI message 190.
                case 7: //提示信息
                    if (jsonObject.has("TipsMsg")) {
                        String tipsMsg = jsonObject.get("TipsMsg").getAsString();
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, tipsMsg, null, null, null, null);
                    }
                    break;
                case 3: //出货
                    if (jsonObject.has("ShipInfo")) {
                        // Entries are handled in order. An entry ships only when its slot is above
                        // 0, its shipMethod and tradeNo are non-empty, and isValidAmount accepts
                        // its amount, so an invalid entry is skipped while later ones still ship.
                        JsonArray jsonArray = jsonObject.get("ShipInfo").getAsJsonArray();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject shipObject = jsonArray.get(i).getAsJsonObject();
                            int slot = shipObject.get("Slot").getAsInt();
                            String shipMethod = shipObject.get("shipMethod").getAsString();
                            String amount = shipObject.get("amount").getAsString();
                            String tradeNo = shipObject.get("tradeNo").getAsString();

                            if (slot > 0 && !TextUtils.isEmpty(shipMethod) && !TextUtils.isEmpty(tradeNo) && TcnVendIF.getInstance().isValidAmount(amount)) {
                                TcnVendIF.getInstance().ship(slot, shipMethod, amount, tradeNo);//附带商品数据
                            }
                        }
                    }
                    break;
                case 31://外设控制
                    // The whole message is mapped onto CommonControl; if the mapping gives null,
                    // the command stops here.
                    CommonControl controlBean = JsonUitl.stringToObject(jsonObject.toString(), CommonControl.class);
                    if (null == controlBean) {
                        return;
                    }
                    ProviderControl.getInstance().controlDevice(controlBean);
                    break;
                case 30://商品测试
                    // Each detail is test-shipped once per unit of quantity: for example, slotId 5
                    // with quantity 3 gives three shipTest(5) calls, and a quantity of 0 gives
                    // none.
                    TestShip testShip = JsonUitl.stringToObject(jsonObject.toString(), TestShip.class);
                    if (null == testShip || null == testShip.getSlots()) {
                        return;
                    }
                    for (TestShip.Detail detail : testShip.getSlots()) {
                        for (int i = 0; i < detail.getQuantity(); i++) {
                            ProviderControl.getInstance().shipTest(detail.getSlotId());
                        }
                    }
                    break;
                case 32://外设升级
                    // Commands 32 and 33 need no payload, which is why the null-JSON check lets
                    // them through.
                    ProviderControl.getInstance().upgradeDriver();
                    break;
                case 33://外设信息查询
                    ProviderControl.getInstance().queryDriverInfo();
                    break;
                case 22:
                    // ConfigData holds a JSON array encoded as a string, so it is parsed a second
                    // time; a missing key or bad text leaves jsonArray null and the loop is
                    // skipped.
                    JsonArray jsonArray = null;
                    try {
                        String configData = jsonObject.get("ConfigData").getAsString();
                        jsonArray = new JsonParser().parse(configData).getAsJsonArray();
                    } catch (Exception e) {
                        TcnLog.getInstance().LoggerError("ComponentController", TAG, "onReceive()", "ConfigData Exception e: " + e);
                    }

                    if (jsonArray != null && !jsonArray.isJsonNull() && jsonArray.size() >= 1) {
                        // Each element is checked against every KeyData name, and switch-like
                        // values are read as ints where any nonzero value means enabled.
                        for (JsonElement element : jsonArray) {
                            JsonObject object = element.getAsJsonObject();
                            if (object.has("KeyData")) {
                                String keyData = object.get("KeyData").getAsString();
                                if ("ItemCategoryEnabled".equals(keyData)) {
                                    boolean isShowType = object.get("value").getAsInt() != 0 ? true : false;
                                    TcnShareUseData.getInstance().setShowType(isShowType);
                                }
                                if ("FullScreeenEnabled".equals(keyData)) {
                                    boolean isFullScreen = object.get("value").getAsInt() != 0 ? true : false;
                                    TcnShareUseData.getInstance().setFullScreen(isFullScreen);
                                }
                                if ("VoicePromptEnabled".equals(keyData)) {
                                    boolean isVoicePrompt = object.get("value").getAsInt() != 0 ? true : false;
                                    TcnShareUseData.getInstance().setVoicePrompt(isVoicePrompt);
                                }
                                if ("CartEnabled".equals(keyData)) {
                                    // On board type 2571 CartEnabled is ignored; continue moves on
                                    // to the next element, leaving the shop UI type unchanged.
                                    if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                                        continue;
                                    }
                                    boolean isCart = object.get("value").getAsInt() != 0 ? true : false;
                                    // Enabling the cart selects shop UI type 4, and disabling it
                                    // selects type 0.
                                    if (isCart) {
                                        TcnShareUseData.getInstance().setShopUIType(4);
                                    } else {
                                        TcnShareUseData.getInstance().setShopUIType(0);
                                    }
                                }
                                if ("DeliveryCheckEnabled".equals(keyData)) {
                                    boolean isDeliveryCheck = object.get("value").getAsInt() != 0 ? true : false;
                                    TcnShareUseData.getInstance().setDropSensorCheck(isDeliveryCheck);
                                }
                                if ("FaultLockedAttempts".equals(keyData)) {
                                    int count = object.get("value").getAsInt();
                                    // The consecutive-failure counter is reset on every update,
                                    // but the lock threshold is stored only for values 2 to 9; a
                                    // value of 1 or 10, for example, resets the counter and keeps
                                    // the old threshold.
                                    TcnShareUseData.getInstance().setShipContinFailCount(0);//设置为0每次修改都需要清除
                                    if (count > 1 && count <= 9) {
                                        TcnShareUseData.getInstance().setShipFailCountLock(count);
                                    }
                                }
                                if ("AutoRebootTime".equals(keyData)) {
                                    int time = object.get("value").getAsInt();
                                    // Hours 0 to 23 are stored as they are, the value 100 is
                                    // stored as -10, and any other value is ignored.
                                    if (time >= 0 && time <= 23) {
                                        TcnShareUseData.getInstance().setRebootTime(time);
                                    }

                                    if (time == 100) {
                                        TcnShareUseData.getInstance().setRebootTime(-10);
                                    }
                                }
                                if ("LightOpenDuration".equals(keyData)) {
                                    // The value has the form start~end: "8~20" sets start 8 and
                                    // end 20, while "100~100" stores -1 for both. If there is no
                                    // end part the end time is left unchanged, and a start that is
                                    // not all digits is skipped.
                                    String start_end = object.get("value").getAsString();
                                    if (TextUtils.isEmpty(start_end)) continue;
                                    String[] start_end_arr = start_end.split("~");
                                    String start = start_end_arr[0];
                                    if (!TextUtils.isEmpty(start) && TextUtils.isDigitsOnly(start)) {
                                        int start_int = Integer.parseInt(start);
                                        if (start_int == 100) {
                                            TcnShareUseData.getInstance().setLightOnStartTime(-1);
                                        } else {
                                            TcnShareUseData.getInstance().setLightOnStartTime(start_int);
                                        }
                                    }

                                    if (start_end_arr.length > 1) {
                                        String end = start_end_arr[1];
                                        if (TextUtils.isDigitsOnly(end)) {
                                            int end_int = Integer.parseInt(end);
                                            if (end_int == 100) {
                                                TcnShareUseData.getInstance().setLightOnEndTime(-1);
                                            } else {
                                                TcnShareUseData.getInstance().setLightOnEndTime(end_int);
                                            }
                                        }
                                    }
                                }
                                if ("DeliveryCodeEnabled".equals(keyData)) {
                                    boolean isAppVerify = object.get("value").getAsInt() != 0 ? true : false;
                                    TcnShareUseData.getInstance().setAppVerify(isAppVerify);
                                }
                            }
                        }
                    }
                    break;
                case 23:
                    // Command 23 reloads the machine ID from V4Util through setMachineInfo.
                    setMachineInfo();
                    break;
                case 26:
                    //Obtain machine information
                    String machineInfo = V4Util.getMachineInfo(context);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--v4 getMachineInfo---" + machineInfo);
                    TcnVendIF.getInstance().sendBroadcast("com.ys.vending.send", "CMD_KEY", 26, "MESSAGE_KEY", machineInfo);
                    break;
                case 25:
                    //Pay result
                    PayResult payResult = JsonUitl.stringToObject(jsonObject.toString(), PayResult.class);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--v4 pay result---" + payResult);
                    // Only a failed status produces UI messages 2006 and 4002 with the failure
                    // text; other statuses, or a null mapping, do nothing.
                    if (null != payResult && payResult.getStatus() == PayResult.PayStatus.PAY_STATUS_FAILED.value()) {
                        TcnVendIF.getInstance().sendMsgToUI(2006, -1, -1, -1, "支付失败");
                        TcnVendIF.getInstance().sendMsgToUI(4002, -1, -1, -1, "支付失败", "", "", "", "");
                    }
                    break;
                case 27:
                    //Query network signal
                    NetWorkBean netWorkBean = JsonUitl.stringToObject(jsonObject.toString(), NetWorkBean.class);
                    // The network type, signal and connected values go into the three int
                    // arguments of UI message 74; when connected is -1, V4Util.postV3OnResume runs
                    // 2000 ms later on the vend handler.
                    TcnVendIF.getInstance().sendMsgToUI(74, netWorkBean.getType(), netWorkBean.getSignal(), netWorkBean.getConnected(), null, null, null, null, null);
                    if (netWorkBean.getConnected() == -1) {
                        m_vendHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                V4Util.postV3OnResume();
                            }
                        }, 2000);
                    }
                    break;
                case 28:
                    UploadLogBean logBean = JsonUitl.stringToObject(jsonObject.toString(), UploadLogBean.class);
                    // The log upload is requested only when both timestamps are non-zero.
                    if (null == logBean || logBean.getEndTimestamp() == 0 || logBean.getStartTimestamp() == 0) {
                        return;
                    }
                    ProviderControl.getInstance().uploadV4Log(logBean.getStartTimestamp(), logBean.getEndTimestamp());
                    break;
                // Commands not listed above are ignored.
                default:
                    break;
            }
        }
    }
}
