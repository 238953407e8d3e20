package com.tallanor.cpt_server.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_server.http.DeviceInfo;
import com.tallanor.cpt_server.mqtt.ConfigFactory;
import com.tallanor.cpt_server.mqtt.MqttController;
import com.tallanor.cpt_server.mqtt.SnowFlakes;
import com.tallanor.cpt_server.mqtt.bean.MetricInfo;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.mqtt.handler.ProtocolConstantsV3;
import com.tallanor.cpt_server.mqtt.handler.V3MessageToServerLoop;
import com.tallanor.cpt_server.mqtt.handler.downlink.CapabilityConfigFromServer;
import com.tallanor.cpt_server.mqtt.handler.downlink.CapabilityFromServer;
import com.tallanor.cpt_server.mqtt.handler.downlink.SlotOpFromServer;
import com.tallanor.cpt_server.mqtt.handler.uplink.Attachment2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.Capability2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.CapabilityConfig2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.CapabilityQuery2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.GetGoodsInfo2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.Metric2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.PayPara2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.PickupCode2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.Property2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.QueryUserInfo2Server;
import com.tallanor.cpt_server.mqtt.handler.uplink.VersionInfo2Server;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DistriOperationConfiBean;
import com.tallanor.tools.bean.IcecDataBean;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.bean.coff.SlotFormulaInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.entity.OrderCommodity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The machine's side of the server protocol. Every message is a frame "###No$json$sign&&&"
 * (TcnProtoUtility.getAgreement), signed with the machine's AES key and carried by MQTT
 * (MqttController). The MQTT layer reports to this class's handler: 99 and 98 are the heartbeat
 * ticks (connected, or arg1 -1 when not), 97 a frame from the server, 102 to 108 the channel's
 * registration and switching. The first tick signs the machine in with a heartbeat (2000); the
 * server's answer to it marks the machine logged in, and from then on every tick sends a
 * heartbeat with the temperature and door state. Frames from the server go to the V3 handler of
 * their number, or become messages of the server thread's handler (VendServer): a ship command
 * (4000 by slot, 4001 by goods code) becomes 42 or 43 for the board, and its result goes back as
 * 4000 with Resault; the answers to a code request (2001, 8001) become 81, 83 or 85, and the
 * slots' goods (5001) 48.
 */
public class TcnProtoControl {

    private static final String TAG = "TcnProtoControl";

    /**
     * Messages from the MQTT layer.
     */
    private static final int MQTT_CONNECT_FAIL_COUNT = 93;
    private static final int MQTT_RECEIVE = 97;
    private static final int MQTT_HEART = 98;
    private static final int MQTT_HEART_FIRST = 99;
    private static final int MQTT_NO_INIT_CONFIG = 102;
    private static final int MQTT_REGISTERED = 103;
    private static final int MQTT_CONNECTED = 104;
    private static final int MQTT_CONNECT_FAIL = 105;
    private static final int MQTT_UPDATE_CONNECTED = 107;
    private static final int MQTT_UPDATE_FAIL = 108;

    /**
     * Messages for the server thread (VendServer).
     */
    private static final int VEND_HEART_RECONNECTED = 11;
    private static final int VEND_MACHINE_ID = 13;
    private static final int VEND_DEVICE_REBOOT = 16;
    private static final int VEND_PICKUP_CODE_RESULT = 40;
    private static final int VEND_SHIP_SLOTNO = 42;
    private static final int VEND_SHIP_GOODSCODE = 43;
    private static final int VEND_UPDATE_GOODS_INFO = 48;
    private static final int VEND_QRCODE = 81;
    private static final int VEND_QRCODE_MUTI = 83;
    private static final int VEND_QRCODE_DYNAMIC = 85;

    private static TcnProtoControl s_instance = null;

    private volatile Context m_context = null;
    private volatile Handler m_vendHandler = null;
    private volatile ProtoHandler m_protoHandler = null;
    private final Gson m_gson = new Gson();
    private final Map<String, BaseHandler> m_v3Handlers = new ConcurrentHashMap<>();
    /**
     * Orders waiting for their ship result, by order number.
     */
    private final Map<String, PayBean> m_payBeans = new ConcurrentHashMap<>();

    private volatile boolean m_bBackGroundConnected = false;
    private volatile String m_strTemperature = "";
    private volatile boolean m_bDoorOpen = false;
    private volatile int m_iMaxSlotNo = -1;
    private volatile String m_strV3HttpToken = null;
    /**
     * The slot and price of the last code asked for (2001), and the cart of the last combined
     * code (8001 of pay type "A"): the server's answers carry neither.
     */
    private volatile int m_iQrSlotNo = -1;
    private volatile String m_strQrPrice = null;
    private volatile List<Coil_info> m_qrCartList = null;

    public static synchronized TcnProtoControl getInstance() {
        if (s_instance == null) {
            s_instance = new TcnProtoControl();
        }
        return s_instance;
    }

    /**
     * Runs on the server thread: its looper carries the MQTT reports, and its handler gets the
     * server's commands. Starts the MQTT channel (the registered one-key-per-machine channel when
     * the settings are on MQTT V3, else the V20 channel), the login loop and, on V3, the order
     * upload loop.
     */
    public void initialize(Context context, Handler handler) {
        m_context = context;
        m_vendHandler = handler;
        m_protoHandler = new ProtoHandler(handler);
        registerV3Handler(CapabilityConfigFromServer.getInstance());
        registerV3Handler(new CapabilityFromServer());
        registerV3Handler(new SlotOpFromServer());
        registerV3Handler(new Attachment2Server());
        registerV3Handler(new Capability2Server());
        registerV3Handler(new CapabilityConfig2Server());
        registerV3Handler(new CapabilityQuery2Server());
        registerV3Handler(GetGoodsInfo2Server.getInstance());
        registerV3Handler(Metric2Server.getInstance());
        registerV3Handler(new PayPara2Server());
        registerV3Handler(new PickupCode2Server());
        registerV3Handler(new Property2Server());
        registerV3Handler(new QueryUserInfo2Server());
        registerV3Handler(new VersionInfo2Server());

        boolean isV3 = TcnShareUseData.getInstance().isMqttV3();
        MqttController.instance().init(!isV3, m_protoHandler, context);
        V3MessageToServerLoop.getInstance().init(context);
        if (isV3) {
            MqttNewV3OrderUpload.getInstance().init();
        }
    }

    private void registerV3Handler(BaseHandler handler) {
        m_v3Handlers.put(handler.getAgreementNo(), handler);
    }

    public String getM_strAESKey() {
        return TcnShareUseData.getInstance().getAesKey();
    }

    public boolean isM_bBackGroundConnected() {
        return m_bBackGroundConnected;
    }

    public void setTemperature(String temperature) {
        m_strTemperature = temperature;
    }

    public void setMaxSlotNo(int maxSlotNo) {
        m_iMaxSlotNo = maxSlotNo;
    }

    /**
     * Keeps the order until its ship result is reported.
     */
    public void setPayBean(PayBean payBean) {
        if (payBean == null || TextUtils.isEmpty(payBean.getOrderNo())) {
            return;
        }
        m_payBeans.put(payBean.getOrderNo(), payBean);
    }

    public PayBean getPayInfo(String orderNo) {
        if (orderNo == null) {
            return null;
        }
        return m_payBeans.get(orderNo);
    }

    //------------------------------------------------------------------------------------------
    // sending
    //------------------------------------------------------------------------------------------

    /**
     * Sends a built frame; null (a builder that lacked its data) sends nothing.
     */
    public void sendMessageToServer(String agreement) {
        if (TextUtils.isEmpty(agreement)) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "sendMessageToServer", agreement);
        MqttController.instance().sendMessage(agreement);
    }

    /**
     * A V3 message: the bean (with Mid and TimeSp, as BaseBean has) as JSON under its number.
     */
    public void sendMsgToServerV3(String agreementNo, Object bean) {
        if (bean == null || TextUtils.isEmpty(getM_strAESKey())) {
            return;
        }
        sendMessageToServer(TcnProtoUtility.getAgreement(false, agreementNo, m_gson.toJson(bean), getM_strAESKey()));
    }

    private static String timeSp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String mid() {
        return TcnShareUseData.getInstance().getMachineID();
    }

    /**
     * The heartbeat: machine state with temperature, version, SIM and door. Its first answer
     * signs the machine in.
     */
    private String getHeartCmd() {
        Context context = m_context;
        String version = "";
        String iccid = "";
        String imei = "";
        int volume = 0;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                version = "";
            }
            iccid = TcnProtoUtility.getICCID(context);
            imei = TcnProtoUtility.getIMEI(context);
            volume = TcnProtoUtility.getVolume(context);
        }
        return TcnProtoUtility.getXTParam(false, mid(), m_strTemperature, "", version, iccid, imei, "", "",
                m_bDoorOpen ? "1" : "0", volume, getM_strAESKey());
    }

    /**
     * 登录：第一个心跳
     */
    public void sendLoginCMD() {
        sendMessageToServer(getHeartCmd());
    }

    /**
     * V3 login: the heartbeat, then the machine's capabilities, properties and versions, and the
     * metric loop.
     */
    public void sendLoginNewMQTTV3() {
        sendLoginCMD();
        Context context = m_context;
        if (context == null || !MqttController.instance().isConnected()) {
            return;
        }
        ((Capability2Server) m_v3Handlers.get(ProtocolConstantsV3.CAPABILITY_2_SERVER)).syncCapability();
        ((CapabilityConfig2Server) m_v3Handlers.get(ProtocolConstantsV3.CAPABILITY_CONFIG_2_SERVER)).syncCapabilityConfig(context);
        ((Property2Server) m_v3Handlers.get(ProtocolConstantsV3.PROPERTY_2_SERVER)).syncProperty(new WeakReference<Context>(context));
        ((VersionInfo2Server) m_v3Handlers.get(ProtocolConstantsV3.VERSION_INFO_SYNC)).syncApkInfo(context);
        Metric2Server.getInstance().startSync(context);
    }

    private void sendHeart() {
        sendMessageToServer(getHeartCmd());
    }

    /**
     * The temperature metrics of the V3 metric report, from the last temperature the board gave.
     */
    public void syncTemp(ArrayList<MetricInfo.Metric> metrics) {
        MetricInfo.Metric metric = new MetricInfo.Metric();
        metric.setCounterNo(0);
        metric.setIndex(0);
        metric.setMetric(Metric2Server.WHAT_TEMP);
        metric.setValue(TextUtils.isEmpty(m_strTemperature) ? String.valueOf(-1000) : m_strTemperature);
        metric.setDescription("0号箱体设备箱体温度");
        metrics.add(metric);
    }

    /**
     * The door state goes with the next heartbeat, and at once as a V3 metric.
     */
    public void onSendDoorStatus(boolean isDoorOpen) {
        m_bDoorOpen = isDoorOpen;
        if (TcnShareUseData.getInstance().isMqttV3() && m_bBackGroundConnected) {
            Metric2Server.getInstance().syncDoorStatus(isDoorOpen ? 1 : 0);
        }
    }

    public void sendMessageTHMQH(String heartCmd) {
        sendMessageToServer(TcnProtoUtility.getXTParam(false, mid(), "THMQH", heartCmd, getM_strAESKey()));
    }

    public void sendMessagePlsbhdxx(int maxSlotNo, SbhdxxBean bean) {
        if (bean == null) {
            return;
        }
        String max = String.valueOf(maxSlotNo > 0 ? maxSlotNo : m_iMaxSlotNo);
        String time = TextUtils.isEmpty(bean.getTimeSp()) ? timeSp() : bean.getTimeSp();
        if (TcnShareUseData.getInstance().isMqttV3()) {
            sendMessageToServer(TcnProtoUtility.getUploadSlotInfoCmdV3(false, mid(), max, time, bean.getSlotInfoList(), getM_strAESKey()));
        } else {
            sendMessageToServer(TcnProtoUtility.getUploadSlotInfoCmd(false, mid(), max, time, bean.getSlotInfoList(), getM_strAESKey()));
        }
    }

    /**
     * The order of the V3 order upload, kept until the broker confirms it (MqttMgr deletes it).
     */
    public void sendMessageToServerOrderInfo(String transId, String orderId, String timeSp, List<OrderCommodity> commoditys) {
        JsonObject json = new JsonObject();
        json.addProperty("Mid", mid());
        json.addProperty("TransId", transId);
        json.addProperty("OrderId", orderId);
        json.addProperty("TimeSp", timeSp);
        JsonArray details = new JsonArray();
        if (commoditys != null) {
            for (OrderCommodity commodity : commoditys) {
                JsonObject detail = new JsonObject();
                detail.addProperty("SlotNo", commodity.slotNo);
                detail.addProperty("DoorNo", commodity.doorNo);
                detail.addProperty("ItemCode", commodity.commoditySku);
                detail.addProperty("ItemName", commodity.commodityName);
                detail.addProperty("DeliveryId", commodity.deliveryId);
                detail.addProperty("ShipStatus", commodity.shipStatus);
                detail.addProperty("FaultCode", commodity.faultCode);
                details.add(detail);
            }
        }
        json.add("Details", details);
        String agreement = TcnProtoUtility.getAgreement(false, "10003", json.toString(), getM_strAESKey());
        FileServerUtility.saveOrderNoResaultDoorSwitchInfoByTransIdOrder10003(transId, agreement);
        MqttController.instance().publishMessageWithOrder("10003", agreement, transId);
    }

    public void sendMessageReceivePaper(String value, String borrowMoney) {
        sendCash("Paper", 1, value, borrowMoney, "");
    }

    public void sendMessageReceiveCoin(String value, String borrowMoney) {
        sendCash("Coin", 1, value, borrowMoney, "");
    }

    public void sendMessagePayoutPaper(String value, String borrowMoney, String loanMoney) {
        sendCash("Paper", 2, value, borrowMoney, loanMoney);
    }

    public void sendMessagePayoutCoin(String value, String borrowMoney, String loanMoney) {
        sendCash("Coin", 2, value, borrowMoney, loanMoney);
    }

    private void sendCash(String payType, int operateType, String value, String borrowMoney, String loanMoney) {
        sendMessageToServer(TcnProtoUtility.getUploadCashInfoCmd(false, mid(), payType, operateType, String.valueOf(SnowFlakes.GetId()),
                TcnProtoUtility.getTime("yyyyMMddHHmmss"), value, borrowMoney, loanMoney, timeSp(), getM_strAESKey()));
    }

    public void sendMessageFaults(int slot, int type, String codeType, String code, String desc) {
        sendMessageToServer(TcnProtoUtility.getUploadFaultsCmd(false, mid(), slot, type, codeType, code, desc, timeSp(), getM_strAESKey()));
    }

    public void reqXTReqQrCode(int slotNoorKey, String price) {
        m_iQrSlotNo = slotNoorKey;
        m_strQrPrice = price;
        sendMessageToServer(TcnProtoUtility.getXTReqQrCode(false, mid(), timeSp(), getM_strAESKey()));
    }

    public void reqXTReqQrCodeDynamic(String payType, List<Coil_info> cartList) {
        sendMessageToServer(TcnProtoUtility.getXTReqQrCodeDynamic(false, mid(), timeSp(), payType, cartList,
                String.valueOf(SnowFlakes.GetId()), getM_strAESKey()));
    }

    /**
     * The cart's combined code: the dynamic code of every pay type.
     */
    public void reqXTReqQrCodeMuti(List<Coil_info> cartList) {
        m_qrCartList = cartList;
        reqXTReqQrCodeDynamic("A", cartList);
    }

    public void reqPickUpCode(String code) {
        sendMessageToServer(TcnProtoUtility.getPickUpCodeCmd(false, mid(), code, getM_strAESKey()));
    }

    public void reqQueryCardInfo(String cardId) {
        sendMessageToServer(TcnProtoUtility.getReqCardInfoCmd(false, mid(), cardId, timeSp(), getM_strAESKey()));
    }

    public void reqCardPay(String cardId, String payValue, int slotNo, String goodsCode, int tradeSN) {
        sendMessageToServer(TcnProtoUtility.getReqCardPayCmd(false, mid(), cardId, payValue, slotNo, goodsCode, tradeSN, timeSp(), getM_strAESKey()));
    }

    public void reqCardPay(String cardId, String payValue, List<SlotInfoBuyBean> slotList) {
        sendMessageToServer(TcnProtoUtility.getReqCardPayCmd(false, mid(), cardId, payValue, slotList, timeSp(), getM_strAESKey()));
    }

    public void reqCardRefund(String cardId, String reversal, int slotNo, String orderNo) {
        int tradeSN = TextUtils.isDigitsOnly(orderNo) && !TextUtils.isEmpty(orderNo) && orderNo.length() < 10 ? Integer.parseInt(orderNo) : 0;
        sendMessageToServer(TcnProtoUtility.getReqCardRefundCmd(false, mid(), cardId, reversal, slotNo, tradeSN, timeSp(), getM_strAESKey()));
    }

    public void reqCardRefund(String cardId, String reversal, String orderNo) {
        sendMessageToServer(TcnProtoUtility.getReqCardRefundCmd(false, mid(), cardId, reversal, "", orderNo, timeSp(), getM_strAESKey()));
    }

    /**
     * Refunds the card payment of an order that failed to ship: its price back to its card.
     */
    public void reqCardRefund(PayBean payBean) {
        if (payBean == null || TextUtils.isEmpty(payBean.getCardID())) {
            return;
        }
        reqCardRefund(payBean.getCardID(), payBean.getPrice(), payBean.getOrderNo());
    }

    public void reqTempControlConfig(String temperatureID, int temperatureNature, int controlUnitID, String temperatureUnitNature,
                                     String controlCommand, String relatedFunction, String associatedEquipment, String equipmentControlMode,
                                     int coolingON, int coolingOFF, int heatON, int heatOFF, int devicesControlledByTemperature) {
        JsonObject json = new JsonObject();
        json.addProperty("Mid", mid());
        json.addProperty("TemperatureID", temperatureID);
        json.addProperty("TemperatureNature", temperatureNature);
        json.addProperty("ControlUnitID", controlUnitID);
        json.addProperty("TemperatureUnitNature", temperatureUnitNature);
        json.addProperty("ControlCommand", controlCommand);
        json.addProperty("RelatedFunction", relatedFunction);
        json.addProperty("AssociatedEquipment", associatedEquipment);
        json.addProperty("EquipmentControlMode", equipmentControlMode);
        json.addProperty("CoolingON", coolingON);
        json.addProperty("CoolingOFF", coolingOFF);
        json.addProperty("HeatON", heatON);
        json.addProperty("HeatOFF", heatOFF);
        json.addProperty("DevicesControlledByTemperature", devicesControlledByTemperature);
        json.addProperty("TimeSp", timeSp());
        sendMessageToServer(TcnProtoUtility.getAgreement(false, "5006", json.toString(), getM_strAESKey()));
    }

    public void reqQueryPayOnOff(String payType) {
        sendMessageToServer(TcnProtoUtility.getQueryPayOnOffCmd(false, payType, timeSp(), getM_strAESKey()));
    }

    public void sendUpdateGoodsInfoResultToServer(String result) {
        sendMessageToServer(TcnProtoUtility.getXTParam(false, mid(), "UpdateGoodsInfo", result, getM_strAESKey()));
    }

    public void sendUpdateIcecDataToServer(String orderNo, List<IcecDataBean> list) {
        sendMessageToServer(TcnProtoUtility.getUploadIcecDataCmd(false, mid(), timeSp(), list, getM_strAESKey()));
    }

    public void sendIcecStatusToServer(int status, int code, int totalCode, int shortAgeState, String lastCleanedTime,
                                       int powerFailureTime, String lockCause) {
        sendMessageToServer(TcnProtoUtility.getUploadIcecStatusCmd(false, mid(), timeSp(), status, code, totalCode, shortAgeState,
                lastCleanedTime, powerFailureTime, lockCause, getM_strAESKey()));
    }

    public void sendBLInfoToServer(String startDate, String endDate, int coldWarehouse, int heatWarehouse, int heatingWarehouse,
                                   String heatingTemperature, String heatingDuration, int startAmount, int roastAmount,
                                   String coldWarehouseImg, String coldWarehousePrice, int coldWarehouseShipment, int coldWarehouseWarning,
                                   String heatWarehouseImg, String heatWarehousePrice, int heatWarehouseShipment, int heatWarehouseWarning,
                                   String createDate, String coldWarehousePrice1, String heatWarehousePrice1,
                                   int coldWarehouseShipment1, int heatWarehouseShipment1) {
        sendMessageToServer(TcnProtoUtility.getUploadBLInfoCmd(false, mid(), timeSp(), startDate, endDate, coldWarehouse, heatWarehouse,
                heatingWarehouse, heatingTemperature, heatingDuration, startAmount, roastAmount, coldWarehouseImg, coldWarehousePrice,
                coldWarehouseShipment, coldWarehouseWarning, heatWarehouseImg, heatWarehousePrice, heatWarehouseShipment,
                heatWarehouseWarning, createDate, coldWarehousePrice1, heatWarehousePrice1, coldWarehouseShipment1,
                heatWarehouseShipment1, getM_strAESKey()));
    }

    public void sendDrivesInfoToServer(String info) {
        sendMessageToServer(TcnProtoUtility.getXTParam(false, mid(), "DrivesInfo", info, getM_strAESKey()));
    }

    public void sendMaterialInfoUpload(MaterialInfo info) {
        sendMessageToServer(TcnProtoUtility.getUploadMaterialInfoCmd(false, mid(), timeSp(), info, getM_strAESKey()));
    }

    public void sendSlotFormulaInfoUpload(SlotFormulaInfo info) {
        sendMessageToServer(TcnProtoUtility.getUploadFormulaInfoCmd(false, mid(), timeSp(), info, getM_strAESKey()));
    }

    public void sendZiQuGuiLockStat(int what, JsonObject lockBeans) {
        sendMessageToServer(TcnProtoUtility.getZiQuGuiLockStat(what, getM_strAESKey(), lockBeans));
    }

    public void sendZiQuGuiSendAction(int what, JsonObject actionBeans) {
        sendMessageToServer(TcnProtoUtility.getZiQuGuiLockStat(what, getM_strAESKey(), actionBeans));
    }

    /**
     * The result of a lock command of the self-pick locker.
     */
    public void postReportLockResult(int doorId, int doorResult, String phone, String orderNo) {
        String agreement = TcnProtoUtility.getAskServerLockData(false, mid(), timeSp(), getM_strAESKey(), doorId, doorResult, orderNo, phone);
        if (TextUtils.isEmpty(agreement)) {
            return;
        }
        String transId = String.valueOf(SnowFlakes.GetId());
        FileServerUtility.saveOrderNoResaultDoorSwitchInfoByTransIdOrderDoorSwitch10010(transId, agreement);
        MqttController.instance().publishMessageWithOrder("10010", agreement, transId);
    }

    /**
     * The self-pick locker's raw data (type 1) or pay score state (type 2), as its JSON.
     */
    public void reportExecutionResultCMD(int paramType, JsonObject json) {
        if (json == null) {
            return;
        }
        if (!json.has("Mid")) {
            json.addProperty("Mid", mid());
        }
        if (!json.has("TimeSp")) {
            json.addProperty("TimeSp", timeSp());
        }
        json.addProperty("ParamType", paramType);
        sendMessageToServer(TcnProtoUtility.getAgreement(false, "3003", json.toString(), getM_strAESKey()));
    }

    /**
     * The board's configuration (2004). A frame needs Mid and TimeSp (getAgreement): the board
     * leaves the time to this side.
     */
    public void sendMachineConfiguration(MachineConfiBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getMid() == null) {
            bean.setMid(mid());
        }
        if (bean.getTimeSp() == null) {
            bean.setTimeSp(timeSp());
        }
        sendMessageToServer(TcnProtoUtility.getMachineConfiguration(false, m_gson.toJson(bean), getM_strAESKey()));
    }

    public void askServerMachineConfiguration() {
        sendMessageToServer(TcnProtoUtility.getAskServerMachineConfiguration(false, mid(), timeSp(), getM_strAESKey()));
    }

    public void sendServerOperationConfiguration(DistriOperationConfiBean bean) {
        if (bean == null) {
            return;
        }
        sendMessageToServer(TcnProtoUtility.getServerOperationConfiguration(false, m_gson.toJson(bean), getM_strAESKey()));
    }

    public void askServerOperationConfiguration() {
        sendMessageToServer(TcnProtoUtility.getAskServerOperationConfiguration(false, mid(), timeSp(), getM_strAESKey()));
    }

    public void postReportTheVersion(Context context) {
        sendMessageToServer(TcnProtoUtility.postReportTheVersionOfEachProgramOnTheMachine(false, context, mid(), timeSp(), getM_strAESKey()));
    }

    /**
     * Asks the server whether a newer program is there (the answer comes as 2000 with
     * UpdateUrl).
     */
    public void sendMessageToServerWithAppUpdate() {
        sendMessageToServer(TcnProtoUtility.getXTUploadVersion(false, mid(), "QueryUpdate", "1", getM_strAESKey()));
    }

    /**
     * Asks for the token of the V3 HTTP interface (1201); the answer's Token is kept.
     */
    public void getV3HttpToken() {
        JsonObject json = new JsonObject();
        json.addProperty("Mid", mid());
        json.addProperty("TimeSp", timeSp());
        sendMessageToServer(TcnProtoUtility.getAgreement(false, "1201", json.toString(), getM_strAESKey()));
    }

    public void setDeviceVoice(int volume) {
        Context context = m_context;
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)), 0);
    }

    /**
     * The board restarts the machine (CMD_DEVICE_REBOOT).
     */
    public void rebootDevice() {
        sendVendMessage(VEND_DEVICE_REBOOT, -1, -1, null);
    }

    //------------------------------------------------------------------------------------------
    // ship results
    //------------------------------------------------------------------------------------------

    public void uploadShipInfo(String orderNo) {
        PayBean payBean = getPayInfo(orderNo);
        if (payBean == null) {
            return;
        }
        sendMessageToServer(TcnProtoUtility.getUploadResultCmd(false, payBean, getM_strAESKey()));
    }

    /**
     * A shipped order: Resault 0, as the board records a success (CdzzfControl).
     */
    public void uploadShipInfoSuccess(String orderNo) {
        PayBean payBean = m_payBeans.remove(orderNo == null ? "" : orderNo);
        if (payBean == null) {
            return;
        }
        payBean.setResault(0);
        payBean.setError(0);
        sendMessageToServer(TcnProtoUtility.getUploadResultCmd(false, payBean, getM_strAESKey()));
    }

    /**
     * A failed ship: the Resault that the board gives for its error code
     * (CdzzfControl.getResaultFromErrCodeServer: 1, 3 or 5), with that error code.
     */
    public void uploadShipInfoFail(int resault, int errCode, String orderNo) {
        PayBean payBean = m_payBeans.remove(orderNo == null ? "" : orderNo);
        if (payBean == null) {
            return;
        }
        payBean.setResault(resault);
        payBean.setError(errCode);
        sendMessageToServer(TcnProtoUtility.getUploadResultCmd(false, payBean, getM_strAESKey()));
    }

    //------------------------------------------------------------------------------------------
    // QR codes
    //------------------------------------------------------------------------------------------

    private static String getQRUrl(String ipAddress, String type) {
        return "http://" + ipAddress + "/" + type + "/";
    }

    public String getQRUrlA(String ipAddress) {
        return getQRUrl(ipAddress, "A");
    }

    public String getQRUrlAP(String ipAddress) {
        return getQRUrl(ipAddress, "AP");
    }

    public String getQRUrlL(String ipAddress) {
        return getQRUrl(ipAddress, "L");
    }

    public String getQRUrlG(String ipAddress) {
        return getQRUrl(ipAddress, "G");
    }

    public String getQRUrlCarAP(String ipAddress) {
        return getQRUrl(ipAddress, "CAP");
    }

    /**
     * One code for every pay type: the server's page with machine, slot, price and the request
     * number, e.g. ".../A/1000000001-12-3.50-7".
     */
    public String getMultQRcodeInOne(int slotNoorKey, String price, int water, String url) {
        return url + mid() + "-" + slotNoorKey + "-" + price + "-" + water;
    }

    /**
     * The cart's code: each slot as slot_count_price, joined by ".".
     */
    public String getMultQRcodeInOne(List<SlotPayInfo> slotPayInfoList, int water, String url) {
        StringBuilder slots = new StringBuilder();
        if (slotPayInfoList != null) {
            for (SlotPayInfo info : slotPayInfoList) {
                if (slots.length() > 0) {
                    slots.append('.');
                }
                slots.append(info.getCoil_id()).append('_').append(info.getCount()).append('_').append(info.getPar_price());
            }
        }
        return url + mid() + "-" + slots + "-" + water;
    }

    /**
     * The address of a goods image on the server: a full address stays as it is, a path is put
     * under the server's image folder.
     */
    public String getGoodsImageServerPathAll(String imagePath) {
        if (TextUtils.isEmpty(imagePath) || imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            return imagePath;
        }
        return "http://" + TcnShareUseData.getInstance().getIPAddress() + (imagePath.startsWith("/") ? "" : "/") + imagePath;
    }

    //------------------------------------------------------------------------------------------
    // receiving
    //------------------------------------------------------------------------------------------

    private void sendVendMessage(int what, int arg1, int arg2, Object obj) {
        Handler handler = m_vendHandler;
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * A frame from the server. Frames whose signature does not match the machine's key are
     * dropped.
     */
    void onReceive(String payload) {
        if (TextUtils.isEmpty(payload) || !payload.startsWith("###") || payload.indexOf('$') == payload.lastIndexOf('$')) {
            return;
        }
        String msgNo = TcnProtoUtility.getMainNoFromSourceData(payload);
        JsonObject json;
        try {
            json = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(payload)).getAsJsonObject();
            if (!TcnProtoUtility.verificationSign(false, payload, getM_strAESKey())) {
                TcnLog.getInstance().LoggerError("ComponentServer", TAG, "onReceive", "sign error: " + payload);
                return;
            }
        } catch (RuntimeException e) {
            TcnLog.getInstance().LoggerError("ComponentServer", TAG, "onReceive", payload + " " + e);
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "onReceive", payload);
        BaseHandler v3Handler = m_v3Handlers.get(msgNo);
        if (v3Handler != null) {
            v3Handler.onReceive(json);
            return;
        }
        switch (msgNo) {
            case "2000":
                onHeartAnswer(json);
                break;
            case "4000":
                onShipCommand(json, VEND_SHIP_SLOTNO);
                break;
            case "4001":
                onShipCommand(json, VEND_SHIP_GOODSCODE);
                break;
            case "2001":
                // the server has the request: the code is built here from its slot and price
                sendVendMessage(VEND_QRCODE, 1, m_iQrSlotNo, m_strQrPrice);
                break;
            case "8001":
                onQrCodeAnswer(json);
                break;
            case "5001":
                // the slots' goods with their image addresses
                sendVendMessage(VEND_UPDATE_GOODS_INFO, -1, -1, json);
                break;
            case "1002":
                sendVendMessage(VEND_PICKUP_CODE_RESULT, getInt(json, "Result", 0), -1, getString(json, "OrderNumber"));
                break;
            case "1201":
                m_strV3HttpToken = getString(json, "Token");
                break;
            default:
                break;
        }
    }

    /**
     * The answer to a heartbeat. The first one after a (re)connect signs the machine in: the
     * board is told (CMD_SOCKET_HEART_RECONNECTED with 0, which the board takes for online). A
     * HeartInterval in it sets the ticks apart.
     */
    private void onHeartAnswer(JsonObject json) {
        if (json.has("HeartInterval")) {
            TcnShareUseData.getInstance().setHeartInterval(getInt(json, "HeartInterval", 0));
        }
        if (!m_bBackGroundConnected) {
            m_bBackGroundConnected = true;
            TcnShareUseData.getInstance().setLogin(true);
            if (TcnShareUseData.getInstance().isMqttV3()) {
                TcnShareUseData.getInstance().setLoginV3(true);
            }
            sendVendMessage(VEND_HEART_RECONNECTED, 0, -1, null);
        }
    }

    /**
     * The answer to a cart's code (8001): the combined code (pay type "A") is built here from the
     * cart; any other pay type is paid at the address in PayUrl.
     */
    private void onQrCodeAnswer(JsonObject json) {
        if ("A".equals(getString(json, "PayType"))) {
            sendVendMessage(VEND_QRCODE_MUTI, 1, -1, m_qrCartList);
            return;
        }
        String payUrl = getString(json, "PayUrl");
        sendVendMessage(VEND_QRCODE_DYNAMIC, TextUtils.isEmpty(payUrl) ? -1 : 1, -1, payUrl);
    }

    /**
     * A ship command: the order is kept for its result and goes to the board.
     */
    private void onShipCommand(JsonObject json, int what) {
        String orderNo = getString(json, "OrderNo");
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        PayBean payBean = new PayBean(mid(), getString(json, "Price"), getString(json, "PayType"));
        payBean.setOrderNo(orderNo);
        payBean.setSlot(getInt(json, "Slot", -1));
        payBean.setSKU(getString(json, "SKU"));
        payBean.setTimeSp(getString(json, "TimeSp"));
        if (what == VEND_SHIP_SLOTNO && payBean.getSlot() < 1) {
            return;
        }
        setPayBean(payBean);
        sendVendMessage(what, payBean.getSlot(), -1, payBean);
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int getInt(JsonObject json, String key, int def) {
        try {
            String value = getString(json, key);
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void onMqttMessage(Message msg) {
        switch (msg.what) {
            case MQTT_HEART_FIRST:
                m_bBackGroundConnected = false;
                if (TcnShareUseData.getInstance().isMqttV3()) {
                    sendLoginNewMQTTV3();
                } else {
                    sendLoginCMD();
                }
                break;
            case MQTT_HEART:
                if (msg.arg1 == -1) {
                    // Not connected: signed out until the next answer.
                    if (m_bBackGroundConnected) {
                        m_bBackGroundConnected = false;
                        TcnShareUseData.getInstance().setLogin(false);
                        TcnShareUseData.getInstance().setLoginV3(false);
                    }
                } else if (m_bBackGroundConnected) {
                    sendHeart();
                } else {
                    sendLoginCMD();
                }
                break;
            case MQTT_RECEIVE:
                onReceive((String) msg.obj);
                break;
            case MQTT_NO_INIT_CONFIG:
                MqttController.instance().reqMachineID(TcnShareUseData.getInstance().getOtherData("CompanyNo", ""));
                break;
            case MQTT_REGISTERED: {
                DeviceInfo info = (DeviceInfo) msg.obj;
                if (info == null || TextUtils.isEmpty(info.machineId)) {
                    break;
                }
                TcnShareUseData.getInstance().setMachineID(info.machineId);
                TcnShareUseData.getInstance().setAesKey(info.aesKey);
                ConfigFactory.fromDeviceInfo(info);
                sendVendMessage(VEND_MACHINE_ID, -1, -1, info.machineId);
                MqttController.instance().closedConnect();
                break;
            }
            case MQTT_UPDATE_CONNECTED:
                MqttController.instance().closeOld();
                break;
            case MQTT_CONNECT_FAIL_COUNT:
            case MQTT_CONNECTED:
            case MQTT_CONNECT_FAIL:
            case MQTT_UPDATE_FAIL:
            default:
                TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "onMqttMessage", "what: " + msg.what + " arg1: " + msg.arg1 + " obj: " + msg.obj);
                break;
        }
    }

    /**
     * Runs the MQTT layer's reports on the server thread.
     */
    private class ProtoHandler extends Handler {
        ProtoHandler(Handler vendHandler) {
            super(vendHandler.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            onMqttMessage(msg);
        }
    }
}
