/*
 * Scans the local order database on a repeating timer and uploads finished orders to the server.
 * It also turns event-bus messages into server commands. init starts a Handler loop that calls
 * uploadOrderInfo, then reschedules it every 30 seconds, and subscribes the observer to the sticky
 * "RECEIVE_ACTION_MQQT_V3" event. The observer reads each JSON message, switches on its MsgType,
 * and builds a 5206, 5209, 7200, 7211 or 7212 payload. Each payload is wrapped by
 * TcnProtoUtility.getAgreement with the AES key from TcnProtoControl and sent through
 * sendMessageToServer. The observer keeps fToken, uid and signValue from one message so that a
 * later START_PAY message can reuse them.
 */
package com.tallanor.cpt_server.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_server.mqtt.SnowFlakes;
import com.tallanor.cpt_server.mqtt.handler.uplink.QueryUserInfo2Server;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.face.FacePayBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.OrderCommodity;
import com.ys.db.model.OrderInfo;
import com.ys.lib_log.LogPrintNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MQTT order upload task 定时扫描数据库进行订单上传的类
 */
public class MqttNewV3OrderUpload {
    public final static String TAG = "MqttNewV3OrderUpload";
    /**
     * Message "what" value that ScanOrderHandler treats as "run one scan and schedule the next".
     */
    private static final int LOOP_SCAN_ORDER = 1;
    private static final int SEND_TIME_SING = 2;
    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    private static MqttNewV3OrderUpload instance;
    private Gson gson = new Gson();

    public static MqttNewV3OrderUpload getInstance() {
        if (instance == null) {
            instance = new MqttNewV3OrderUpload();
        }

        return instance;
    }

    /**
     * Each call creates another ScanOrderHandler and sends it a message, so every call starts its
     * own scan loop. The observer is registered with observeStickyForever, so it receives the last
     * value already posted and is never removed.
     */
    public void init() {
        TcnLog.getInstance().LoggerError("ComponentServer", TAG, "init()", "初始化订单上传检测 ，60S后开始进行订单上传");
        // The Handler binds to the Looper of the calling thread. The first scan runs as soon as
        // that looper handles the message, with no initial delay; later scans come from the
        // handler's own 30-second reschedule.
        new ScanOrderHandler().sendEmptyMessage(LOOP_SCAN_ORDER);

        LiveEventBus.get("RECEIVE_ACTION_MQQT_V3", String.class).observeStickyForever(observer);
    }


    /**
     * 查询订单上传
     */
    public void uploadOrderInfo() {
        // This list is read once and then used twice: first by the offline reset below, then by
        // the upload pass.
        List<OrderInfo> orderInfo = VendingDatabase.getInstance().getOrderDao().getOrderInfoByStatus(0);
        //不在线时把正在出货(2)的商品出货状态改为1
        if (!TcnShareUseData.getInstance().isLoginV3()) {
            // While not logged in, every commodity of a pending order whose ship status is 2 is
            // set to 1. The counts below are queried afterwards, so they see the new value.
            // Example: statuses 1, 2, 0 become 1, 1, 0, giving success 2, fail 1, total 3, and the
            // order then qualifies for upload.
            for (OrderInfo info : orderInfo) {
                String orderId = info.getOrder().orderId;
                List<OrderCommodity> orderCommodities = VendingDatabase.getInstance().getOrderCommodityDao().getOrderCommodityListByOrderId(orderId);
                if (orderCommodities != null && orderCommodities.size() > 0) {
                    for (OrderCommodity orderCommodity : orderCommodities) {
                        if (orderCommodity.shipStatus == 2) {
                            LogPrintNew.getInstance().LoggerDebugNoTitle(" uploadOrderInfo ", " 修改出货状态 " + orderCommodity.deliveryId);
                            VendingDatabase.getInstance().getOrderCommodityDao().updateOrderCommodityShipStatus(orderCommodity.deliveryId, 1);
                        }
                    }
                }

            }
        }

        // With nothing pending, an offline machine only asks TcnProtoControl to log in again. When
        // orders do exist, no login request is made here.
        if (orderInfo == null || orderInfo.size() == 0) {
            if (!TcnShareUseData.getInstance().isLoginV3()) { //不在线请求服务器
                TcnProtoControl.getInstance().sendLoginNewMQTTV3();
            }

            return;
        }


        // Seconds to wait before sending. It grows by one for every order in the list, including
        // orders that are not yet complete. Example: orders A (incomplete), B and C (complete) are
        // handled as B sent after 1 s and C after 2 s.
        int delayTime = 0;
        for (OrderInfo info : orderInfo) {
            String orderId = info.getOrder().orderId;
            // extensionField is the id sent to the server. orderId is only used to key the local
            // database queries.
            final String orderIdTrue = info.getOrder().extensionField;
            //出货失败的数量
            int countFail;
            //出货成功的数量
            int countSuccess = 0;
            // Total commodities for the order. Status 1 is counted as success and status 0 as
            // failure.
            int total = VendingDatabase.getInstance().getOrderDao().getCommodityCount(orderId);
            countSuccess = VendingDatabase.getInstance().getOrderDao().getCommodityCountByShipStatus(orderId, 1);
            countFail = VendingDatabase.getInstance().getOrderDao().getCommodityCountByShipStatus(orderId, 0);
            LogPrintNew.getInstance().LoggerDebugNoTitle("uploadOrderInfo", " 订单上传 :" + info.toString() + "需要出货的数量 " + total + " 出货成功的数量 " + countSuccess + " 出货失败的数量 " + countFail + " orderId : " + orderId + " orderIdTrue " + orderIdTrue);

            //判断出货成功的数量和出货失败的数量 = 需要出货的数量
            if (total != 0 && (countFail + countSuccess) == total) {


                //出货完毕，进行订单上传
                List<OrderCommodity> commoditys = VendingDatabase.getInstance().getOrderCommodityDao().getOrderCommodityListByOrderId(orderId);

                // This return ends the whole scan, not only this order. Orders later in the list
                // wait for the next pass.
                if (commoditys.size() == 0) {
                    return;
                }

                // Timestamp in seconds: the order's createTime when it is set, otherwise the
                // current time. Example: 1234567 ms becomes 1234 s.
                long timesp = System.currentTimeMillis() / 1000;
                if (info.getOrder() != null && info.getOrder().createTime != null) {
                    timesp = info.getOrder().createTime.getTime() / 1000;
                }
                // A final copy is needed because the anonymous Runnable below captures it.
                final long finalTimesp = timesp;

                // Later orders are posted to the main looper after delayTime seconds. An order
                // reached with delay 0 is sent at once on the thread running the scan.
                if (delayTime > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //上传订单
                            TcnProtoControl.getInstance().sendMessageToServerOrderInfo(String.valueOf(SnowFlakes.GetId()), orderIdTrue, String.valueOf(finalTimesp), commoditys);
                        }
                    }, delayTime * 1000);
                } else {
                    //上传订单
                    TcnProtoControl.getInstance().sendMessageToServerOrderInfo(String.valueOf(SnowFlakes.GetId()), orderIdTrue, String.valueOf(finalTimesp), commoditys);
                }

            }
            delayTime++;
        }


    }

    /**
     * 发送初始化第三方SDK 7200
     */
    private void sendInitSDK7200(String Provider, String Remark, String Parameter) {
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("Mid", TcnShareUseData.getInstance().getMachineID());
        bean.put("TransId", String.valueOf(SnowFlakes.GetId()));
        bean.put("Provider", Provider);
        bean.put("Remark", Remark);
        bean.put("Parameter", Parameter);
        bean.put("TimeSp", "" + System.currentTimeMillis() / 1000);
        // The map is a HashMap, so the key order in the JSON follows HashMap iteration, not the
        // order of the put calls.
        String strSend = GsonUtils.toJson(bean);


        String strAgreement = TcnProtoUtility.getAgreement(false, "7200", strSend, TcnProtoControl.getInstance().getM_strAESKey());
        TcnProtoControl.getInstance().sendMessageToServer(strAgreement);
    }

    /**
     * Each element of lists is one unit from a slot id, so a slot listed twice means quantity 2. A
     * null or empty list returns without sending anything. Details are grouped per slot, and
     * Amount is the sum of every unit's price.
     */
    public static void sendTransactionCmd7211(List<Integer> lists, String Provider, String Method, String Argument, String Applet, String AccountName, String AccountCode, String AccountType) {
        List<Coil_info> infos = new ArrayList<>();
        if (lists == null || lists.size() == 0) {
            return;
        }

        for (Integer row_col : lists) {
            // Coil info is looked up once per list element, including repeated slot ids.
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(row_col);
            infos.add(coil_info);
        }

        HashMap<String, Object> bean = new HashMap<>();
        bean.put("Mid", TcnShareUseData.getInstance().getMachineID());
        bean.put("TransId", String.valueOf(SnowFlakes.GetId()));
        List<HashMap<String, Object>> details = new ArrayList<>();
        BigDecimal total = new BigDecimal(0);

        // Counts units per coil id. Example: [12, 12, 15] becomes {12: 2, 15: 1}, which produces
        // two Details entries with Quantity 2 and 1.
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        for (Coil_info coil_info : infos) {
            if (hashMap.get(coil_info.getCoil_id()) == null) {
                hashMap.put(coil_info.getCoil_id(), 1);
            } else {
                int index = hashMap.get(coil_info.getCoil_id());
                index = index + 1;
                hashMap.put(coil_info.getCoil_id(), index);
            }
            // The price is added for each unit, so Amount is price(12)×2 + price(15) for the
            // example above.
            total = total.add(new BigDecimal(coil_info.getPar_price()));
        }

        for (Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("SlotNo", entry.getKey());
            obj.put("CounterNo", getMachineNumber(entry.getKey()));
            // The goods code comes from a fresh lookup by coil id, not from the list built above.
            obj.put("ItemCode", VendDBControl.getInstance().getCoilInfo(entry.getKey()).getGoodsCode());
            obj.put("Quantity", entry.getValue());
            details.add(obj);
        }


        bean.put("Details", details);

        HashMap<String, Object> payment = new HashMap<>();
        payment.put("Amount", total);
        payment.put("Provider", Provider);
        payment.put("Method", Method);
        payment.put("Argument", Argument);
        payment.put("Applet", Applet);
        payment.put("AccountName", AccountName);
        // When AccountCode is null or empty, Argument is sent in its place.
        if (TextUtils.isEmpty(AccountCode)) {
            payment.put("AccountCode", Argument);
        } else {
            payment.put("AccountCode", AccountCode);
        }
        payment.put("AccountType", AccountType);
        bean.put("Payment", payment);
        bean.put("TimeSp", "" + System.currentTimeMillis() / 1000);
        String strSend = GsonUtils.toJson(bean);


        String strAgreement = TcnProtoUtility.getAgreement(false, "7211", strSend, TcnProtoControl.getInstance().getM_strAESKey());
        TcnProtoControl.getInstance().sendMessageToServer(strAgreement);

    }

    /**
     * Builds command 7212 keyed by the caller's BizNo rather than a new TransId. Unlike 7211, it
     * writes one Details item per list element, each with Quantity 1. The same Delivery result is
     * copied into every item. Amount is the sum of the listed slots' prices.
     */
    public static void sendTransactionCmd7212(List<Integer> lists, String BizNo, int Result, int Error, String ErrorDescription, long ActionTimeSp, long PayTimeSp, String Provider) {
        List<Coil_info> infos = new ArrayList<>();
        if (lists == null || lists.size() == 0) {
            return;
        }

        for (Integer row_col : lists) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(row_col);
            infos.add(coil_info);
        }
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("Mid", TcnShareUseData.getInstance().getMachineID());
        bean.put("BizNo", BizNo);

        BigDecimal bigDecimal = new BigDecimal(0);

        List<HashMap<String, Object>> details = new ArrayList<>();
        for (Coil_info coil_info : infos) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("CounterNo", getMachineNumber(coil_info.getCoil_id()));
            item.put("SlotNo", coil_info.getCoil_id());
            item.put("ItemCode", coil_info.getGoodsCode());
            item.put("Price", new BigDecimal(coil_info.getPar_price()));
            item.put("Quantity", new BigDecimal(1));

            HashMap<String, Object> delivery = new HashMap<>();
            delivery.put("Result", Result);
            delivery.put("Error", Error);
            delivery.put("ErrorDescription", ErrorDescription);
            delivery.put("ActionTimeSp", ActionTimeSp);

            item.put("Delivery", delivery);
            details.add(item);

            bigDecimal = bigDecimal.add(new BigDecimal(coil_info.getPar_price()));
        }

        bean.put("Details", details);

        HashMap<String, Object> payment = new HashMap<>();
        payment.put("Amount", bigDecimal);
        payment.put("Provider", Provider);
        payment.put("PayTimeSp", PayTimeSp);

        bean.put("Payment", payment);

        bean.put("TimeSp", "" + System.currentTimeMillis() / 1000);
        String strSend = GsonUtils.toJson(bean);


        String strAgreement = TcnProtoUtility.getAgreement(false, "7212", strSend, TcnProtoControl.getInstance().getM_strAESKey());
        TcnProtoControl.getInstance().sendMessageToServer(strAgreement);
        }

    /**
     * Maps a slot id to a counter number by hundreds. On most board types, 101–199 gives 1,
     * 201–299 gives 2 and 301–399 gives 3. On the four listed types, each range is 100 higher.
     * Example: slot 215 gives 2 normally and 1 on a listed type. Exact hundreds such as 200, ids
     * of 100 or less, and ids above the last range all give 0.
     */
    private static int getMachineNumber(int coilID) {
        int machineNumber = 0;
        if (TcnShareUseData.getInstance().getYsBoardType() != 2571 && TcnShareUseData.getInstance().getYsBoardType() != 2564 && TcnShareUseData.getInstance().getYsBoardType() != 2577 && TcnShareUseData.getInstance().getYsBoardType() != 2049){
           if ((coilID > 100) && (coilID < 200)) {
                machineNumber = 1;
            } else if ((coilID > 200) && (coilID < 300)) {
               machineNumber = 2;
            } else if ((coilID > 300) && (coilID < 400)) {
                machineNumber = 3;
            }
       }else {
           if ((coilID > 200) && (coilID < 300)) {
               machineNumber = 1;
           } else if ((coilID > 300) && (coilID < 400)) {
               machineNumber = 2;
           } else if ((coilID > 400) && (coilID < 500)) {
               machineNumber = 3;
           }
        }

        return machineNumber;
    }


    /**
     * 获取订单msgtype
     */
    public String getMsgType(String strJSON) {
        try {
            if (strJSON != null && strJSON.length() > 0) {
                String msgType = null;
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(strJSON);
                if (jsonObject.has("MsgType")) {
                    msgType = jsonObject.get("MsgType").toString();
                }
                return msgType;
            } else {
                TcnLog.getInstance().LoggerError("ComponentBoard", "MqttNewV3OrderUpload", "getMsgType", "getMsgType, strJSON: " + strJSON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * fToken, uid and signValue are kept between calls. An ALI_K12_RESULT message overwrites them,
     * and START_PAY sends whatever the latest one stored, or "" if none has arrived yet.
     */
    Observer<String> observer = new Observer<String>() {
        String fToken = "";
        String uid = "";
        String signValue = "";

        @Override
        public void onChanged(String string) {
            JsonObject jsonObject = null;
            if (!TextUtils.isEmpty(string)) {
                // Parsed with Gson before the login check. Messages that arrive while not logged
                // in are dropped, not queued.
                jsonObject = new JsonParser().parse(string).getAsJsonObject();
            }


            TcnLog.getInstance().LoggerError("ComponentBoard", "MqttNewV3OrderUpload", "observer", "isLoginV3 : " + TcnShareUseData.getInstance().isLoginV3());
            //没有登陆成功
            if (!TcnShareUseData.getInstance().isLoginV3()) {
                return;
            }


            //判断下载来的消息时什么类型的
            String msgType = getMsgType(string);
            if (msgType == null) {
                return;
            }
            switch (msgType) {
                case "CLEAN_SLOT_FAIL_5206"://清理货道
                    String startSlotNoStr = jsonObject.get("startSlotNo").getAsString();
                    String endSlotNoStr = jsonObject.get("endSlotNo").getAsString();
                    // Both bounds must pass TcnUtility.isDigital before they are converted to int.
                    if (!TcnUtility.isDigital(startSlotNoStr) || !TcnUtility.isDigital(endSlotNoStr)) {
                        return;
                    }

                    int startSlotNo = Integer.valueOf(jsonObject.get("startSlotNo").getAsString());
                    int endSlotNo = Integer.valueOf(jsonObject.get("endSlotNo").getAsString());
                    JsonArray jsonArray = new JsonArray();
                    // Adds every slot from start to end, both ends included. Example: 3 and 5 give
                    // "3", "4", "5". If start is greater than end, the loop adds nothing.
                    if (startSlotNo == endSlotNo) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("SlotNo", String.valueOf(startSlotNo));
                        jsonArray.add(obj);
                    } else {
                        for (int i = startSlotNo; i <= endSlotNo; i++) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("SlotNo", String.valueOf(i));
                            jsonArray.add(obj);
                        }
                    }
                    // For 999 to 999, the entry "999" is already in the array. One more SlotNo is
                    // then appended for each coil returned by getAliveCoil.
                    if (startSlotNo == 999 && endSlotNo == 999) {
                        List<Coil_info> coilInfosBySellType = VendDBControl.getInstance().getAliveCoil();
                        for (Coil_info info : coilInfosBySellType) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("SlotNo", String.valueOf(info.getCoil_id()));
                            jsonArray.add(obj);
                        }
                    }
                    //创建一个新的jsonObject对象
                    JsonObject newJsonObj = new JsonObject();
                    newJsonObj.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    newJsonObj.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    newJsonObj.add("Details", jsonArray);
                    long timeSp = System.currentTimeMillis() / 1000;
                    newJsonObj.addProperty("TimeSp", timeSp + "");

                    // The Gson JSON of the new object is the 5206 payload.
                    String strAgree = TcnProtoUtility.getAgreement(false, "5206", new Gson().toJson(newJsonObj), TcnProtoControl.getInstance().getM_strAESKey());
                    TcnProtoControl.getInstance().sendMessageToServer(strAgree);
                    break;
                case "EDIT_INSIDE_5209_SLOT": //货道修改
                    // The Data element's string value is forwarded unchanged as the 5209 payload.
                    JsonElement data = jsonObject.get("Data");

                    String strAgree1 = TcnProtoUtility.getAgreement(false, "5209", data.getAsString(), TcnProtoControl.getInstance().getM_strAESKey());
                    TcnProtoControl.getInstance().sendMessageToServer(strAgree1);
                    break;
                case "ALI_K12_RESULT"://支付宝无密刷脸K12

                    // Stored in the observer's fields so that a later START_PAY message can reuse
                    // them.
                    fToken = jsonObject.get("ftoken").getAsString();
                    uid = jsonObject.get("uid").getAsString();
                    int coilK12Id = jsonObject.get("slotId").getAsInt();
                    signValue = jsonObject.get("signValue").getAsString();


                    // With user verification on, only a user-info query is sent. Without it, a
                    // one-slot 7211 goes out only when isAliOffline is true; otherwise nothing is
                    // sent.
                    if (TcnShareUseData.getInstance().isVerifyUser()) { //验证用户信息
                        new QueryUserInfo2Server().queryAliUserInfo(fToken,uid);
                    } else {
                        //直接出货
                        List<Integer> list1k12 = new ArrayList<>();
                        list1k12.add(coilK12Id);
                        if (TcnShareUseData.getInstance().isAliOffline()) {
                            // Argument carries fToken, Applet carries signValue and AccountCode
                            // carries uid, with AccountType "Uid".
                            sendTransactionCmd7211(list1k12, "Alipay", "K12", fToken, signValue, null, uid, "Uid");
                        }
                    }

                    break;
                case "START_PAY"://无密支付
                    // Only the slot comes from this message. The payment values come from the last
                    // ALI_K12_RESULT.
                    int coilId = jsonObject.get("coilId").getAsInt();
                    List<Integer> list1 = new ArrayList<>();
                    list1.add(coilId);
                    if (TcnShareUseData.getInstance().isAliOffline()) {
                        sendTransactionCmd7211(list1, "Alipay", "K12", fToken, signValue, null, uid, "Uid");
                    }
                    break;
                case "INIT_SDK_7200"://初始化SDK
                    String provider = jsonObject.get("Provider").getAsString();
                    String remark = jsonObject.get("Remark").getAsString();
                    String parameter = jsonObject.get("Parameter").getAsString();
                    sendInitSDK7200(provider, remark, parameter);
                    break;
                case "GET_TOKEN_1201_DATA"://更新Token
                    TcnProtoControl.getInstance().getV3HttpToken();
                    break;
                case "TRANSACTION_INSIDE_7211_FACE"://人脸支付结果
                    FacePayBean bean = GsonUtils.fromJson(jsonObject.get("FacePayBean").getAsJsonObject().toString(), FacePayBean.class);
                    String provider1 = null;
                    String method = null;
                    String authCode = null;
                    String systemAuthorizCode = null;
                    String uidOpenId = null;
                    String currencyType = null;
                    // Terminal "1" fills the Wechat values and puts the machine id in the Applet
                    // position. "2" fills the Alipay values with a null Applet. Any other value
                    // leaves all six values null, and 7211 is still sent.
                    if (bean.getTerminal_params().equals("1")) {//微信
                        provider1 = "Wechat";
                        method = "Face";
                        authCode = bean.getAuth_code();
                        systemAuthorizCode = bean.getMachine_id();
                        uidOpenId = bean.getDoctorCode();
                        currencyType = "OpenId";

                    } else if (bean.getTerminal_params().equals("2")) {//支付宝
                        provider1 = "Alipay";
                        method = "Face";
                        authCode = bean.getAuth_code();
                        systemAuthorizCode = null;
                        uidOpenId = bean.getDoctorCode();
                        currencyType = "Uid";
                    }
                    List<Integer> list = new ArrayList<>();
                    // For a cart, each item's slot is repeated count times. Example: slot 12 ×2
                    // and slot 15 ×1 give [12, 12, 15], which sendTransactionCmd7211 regroups into
                    // quantities.
                    if (bean.isCar()) {
                        List<FacePayBean.carBean> beans = bean.getList();
                        for (int i = 0; i < beans.size(); i++) {
                            FacePayBean.carBean carBean = beans.get(i);
                            for (int k = 0; k < carBean.getCount(); k++) {
                                list.add(carBean.getSlot());
                            }
                        }
                    } else {
                        list.add(bean.getSlot_no());
                    }
                    sendTransactionCmd7211(list, provider1, method, authCode, systemAuthorizCode, null, uidOpenId, currencyType);
                    break;
                case "OTHER_CASH_PAY":
                    // A single slot is forwarded to 7212, with orderNo as BizNo and the message's
                    // Method field as the provider.
                    int slotId = jsonObject.get("slotId").getAsInt();
                    String orderNo = jsonObject.get("orderNo").getAsString();
                    int result = jsonObject.get("result").getAsInt();
                    int errorCode = jsonObject.get("ErrorCode").getAsInt();
                    String errorMsg = jsonObject.get("ErrorMsg").getAsString();
                    long actionTimeSp = jsonObject.get("ActionTimeSp").getAsLong();
                    long payTimeSp = jsonObject.get("PayTimeSp").getAsLong();
                    String method1 = jsonObject.get("Method").getAsString();
                    List<Integer> listOhterPay = new ArrayList<>();
                    listOhterPay.add(slotId);
                    sendTransactionCmd7212(listOhterPay, orderNo, result, errorCode, errorMsg, actionTimeSp, payTimeSp, method1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 定时扫描订单的Handler
     */
    private class ScanOrderHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The next scan is scheduled only after uploadOrderInfo returns, so scans never
            // overlap on this looper. An exception thrown by the scan skips the reschedule.
            if (msg.what == LOOP_SCAN_ORDER) { //订单上传
                uploadOrderInfo();
                TcnLog.getInstance().LoggerDebug("ComponentServer", TAG, "ScanOrderHandler", "LOOP_SCAN_ORDER");
                sendEmptyMessageDelayed(LOOP_SCAN_ORDER, 30 * 1000);
            }
        }
    }

}
