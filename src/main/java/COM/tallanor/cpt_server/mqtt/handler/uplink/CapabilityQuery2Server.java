/*
 * Asks the server for device capability settings under agreement 1014 and applies the returned
 * settings to this device. queryReplenishMode and queryServerConfig each send a CapabilityQuery
 * that lists capability ids. onReceive takes a JsonObject with a CapabilityConfigure array, reads
 * each entry's Structure to decide how its Content is encoded, then branches on its Id. The
 * results go to TcnShareUseData and KeyValueStorage, to the board through TcnServerControl, into
 * the stand config file (which ids 2, 5 and 7 each read back and rewrite), and out as events
 * posted through SendMsgUtil.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.cpt_server.mqtt.bean.CapabilityConfig;
import com.tallanor.cpt_server.mqtt.bean.CapabilityQuery;
import com.tallanor.cpt_server.mqtt.bean.ServerConfig;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.control.VendEventInfo;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapabilityQuery2Server extends BaseHandler {

    @Override
    public String getAgreementNo() {
        return "1014";
    }

    /**
     * Requests only capability 4; an entry with that id is handled by the id 4 branch under
     * Structure 3 in onReceive, which stores the replenishment setting.
     */
    public void queryReplenishMode() {
        List<CapabilityQuery.CapabilityConfigure> list = new ArrayList<>();
        list.add(new CapabilityQuery.CapabilityConfigure(4));
        CapabilityQuery configQuery = new CapabilityQuery(2, list);
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), configQuery);

    }

    /**
     * 查询服务配置信息
     */
    public void queryServerConfig() {
        // Requests capabilities 58 and 59 in one query; onReceive handles 58 as an integer under
        // Structure 0 (camera video) and 59 as a JSON ServerConfig under Structure 3.
        List<CapabilityQuery.CapabilityConfigure> list = new ArrayList<>();
        list.add(new CapabilityQuery.CapabilityConfigure(58));
        list.add(new CapabilityQuery.CapabilityConfigure(59));
        CapabilityQuery configQuery = new CapabilityQuery(2, list);
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), configQuery);
    }

    @Override
    public void onReceive(JsonObject jsonObject) {
        // Each array element must carry Id, Structure and Content. A missing key makes get return
        // null, and the following getAs call then throws, which ends the whole loop.
        JsonArray array = jsonObject.get("CapabilityConfigure").getAsJsonArray();
        List<Integer> IDS = new ArrayList<>();
        if (array == null) {
            return;
        }
        for (JsonElement element : array) {
            JsonObject configure = element.getAsJsonObject();
            int id = configure.get("Id").getAsInt();
            IDS.add(id);
            int structure = configure.get("Structure").getAsInt();
            String content = configure.get("Content").getAsString();
            // Structure selects the Content format: 0 is integer text, 3 is a JSON object that may
            // be wrapped in quotes, and 6 is a bracketed comma-separated list. Any other value is
            // only logged.
            switch (structure) {
                case 0:
                    // Content must be plain integer text, such as "1". Anything else throws
                    // NumberFormatException, and the entries after this one are not processed.
                    int integer = Integer.parseInt(content);
                    if (id == 6) {
                        // 掉货检测
                        KeyValueStorage.put("DropSensor", integer == 1);
                    }

                    if (id == 52) {
                        // Acts only when the value differs from the stored one, so a repeated
                        // value posts no 4007 event. Switching to 1 also sets the goods-code ship
                        // type from index 2 of GOODSCODE_SHIPTYPE.
                        if (TcnShareUseData.getInstance().getShowKeyBoard() != integer) {
                            TcnShareUseData.getInstance().setShowKeyBoard(integer);
                            if (integer == 1) {
                                TcnShareUseData.getInstance().setGoodsCodeShipType(TcnCommon.GOODSCODE_SHIPTYPE[2]);
                            }
                            VendEventInfo eventInfo = new VendEventInfo();
                            eventInfo.SetEventID(4007);
                            eventInfo.SetlParam1(integer);
                            SendMsgUtil.postValue(4007, eventInfo);
                        }

                    }
                    // Unlike id 52, this branch stores the value and posts event 4009 every time,
                    // even when the value has not changed.
                    if (id == 53) {
                        TcnShareUseData.getInstance().setUploadFacePicEnable(integer == 1);
                        VendEventInfo eventInfo = new VendEventInfo();
                        eventInfo.SetEventID(4009);
                        eventInfo.SetlParam1(integer);
                        SendMsgUtil.postValue(4009, eventInfo);
                    }
                    if (id == 54) {//出货关杂货灯
                        boolean v = integer == 1 ? true : false;
                        TcnShareUseData.getInstance().setOpenShipSprintLight(v);
                        if (v) {
                            // Besides storing the flag, the value is sent to the ComponentBoard
                            // component as one of two CC actions: 1 opens and anything else
                            // closes.
                            CC.obtainBuilder("ComponentBoard").setActionName("OPEN_SHIP_LIGHT_AUTO_CHECK").build().call();
                        } else {
                            CC.obtainBuilder("ComponentBoard").setActionName("CLOSE_SHIP_LIGHT_AUTO_CHECK").build().call();
                        }
                    }
                    if (id == 55) {//是否显示货道商品数量
                        TcnShareUseData.getInstance().setShowStock(integer == 1);
                        VendEventInfo eventInfoStock = new VendEventInfo();
                        eventInfoStock.SetEventID(4012);
                        eventInfoStock.SetlParam1(integer);
                        SendMsgUtil.postValue(4012, eventInfoStock);
                    }
                    if (id == 56) {//是否开启人脸登录
                        TcnShareUseData.getInstance().setOpenFaceVerify(integer == 1);
                        VendEventInfo faceEvent = new VendEventInfo();
                        faceEvent.SetEventID(4013);
                        faceEvent.SetlParam1(integer);
                        SendMsgUtil.postValue(4013, faceEvent);
                    }

                    if (id == 58) {
                        TcnShareUseData.getInstance().setCameraVideo(integer);
                    }

                    break;
                case 3:
                    // Removes one leading quote and one trailing quote so the text can be parsed
                    // as JSON; for example "\"{...}\"" becomes {...}. Content without quotes is
                    // left as it is.
                    if (content.startsWith("\"")) {
                        content = content.substring(1);
                    }
                    if (content.endsWith("\"")) {
                        content = content.substring(0, content.length() - 1);
                    }
                    if (id == 3) {
                        //购物车配置
                        CapabilityConfig.CartConfig cartConfig = JsonUitl.stringToObject(content, CapabilityConfig.CartConfig.class);
                        // Board type 2571 uses ShopUIType 11/9 instead of 4/0. The continue moves
                        // on to the next entry in the array.
                        if (KeyValueStorage.getInt("YsBoardType", -1) == 2571) {
                            // A nonzero Input_Enabled selects the input variant of the cart UI: 11
                            // on this board type, 4 on every other board.
                            if (cartConfig.getInput_Enabled() != 0) {
                                KeyValueStorage.put("ShopUIType", 11);
                            } else {
                                KeyValueStorage.put("ShopUIType", 9);
                            }
                            continue;
                        }
                        if (cartConfig.getInput_Enabled() != 0) {
                            KeyValueStorage.put("ShopUIType", 4);
                        } else {
                            KeyValueStorage.put("ShopUIType", 0);
                        }
                    }
                    if (id == 1) {
                        CapabilityConfig.LockCountConfig lockCountConfig = JsonUitl.stringToObject(content, CapabilityConfig.LockCountConfig.class);
                        // Stores the number of failed shipments that ShipFailCountLock uses, taken
                        // straight from Input_Times.
                        KeyValueStorage.put("ShipFailCountLock", lockCountConfig.getInput_Times());
                    }
                    if (id == 4) {
                        CapabilityConfig.ReplenishConfig replenishConfig = JsonUitl.stringToObject(content, CapabilityConfig.ReplenishConfig.class);
                        int[] config = replenishConfig.getInput_Way();
                        StringBuilder sb = new StringBuilder();
                        // Joins the array with commas and drops the trailing comma, so [1,3]
                        // becomes "1,3" and [2] becomes "2". The value is stored only when
                        // TcnUtility.isDigital accepts the joined string, and it is then parsed as
                        // a single int.
                        for (int i : config) {
                            sb.append(i);
                            sb.append(",");
                        }
                        if (sb.length() > 0) {
                            sb.delete(sb.length() - 1, sb.length());
                        }
                        String charString = sb.toString();
                        if (TcnUtility.isDigital(charString)) {
                            TcnShareUseData.getInstance().setDeviceReplenishment(Integer.parseInt(charString));
                        }
                        // 补货模式
                    }
                    if (id == 5) { // 温控配置
                        CapabilityConfig.TempConfig tempConfig = JsonUitl.stringToObject(content, CapabilityConfig.TempConfig.class);
                        int input_Mode = tempConfig.getInput_Mode();
                        int input_SettingTemperature = tempConfig.getInput_SettingTemperature();
                        int input_CabinetId = tempConfig.getInput_CabinetId();
                        //同步到主板
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_TEMP_SET", input_CabinetId, input_SettingTemperature, input_Mode, "", "", null);
                        //主动发送同步到业务层
                        KeyValueStorage.putWithObserver("TempControlTemp", input_SettingTemperature);
                        // Only modes 0, 1 and 2 update HeatCoolMode. Any other mode leaves the
                        // observed value unchanged, while the temperature is still stored.
                        boolean mode_flag = input_Mode >= 0 && input_Mode <= 2;
                        if (mode_flag) {
                            KeyValueStorage.putWithObserver("HeatCoolMode", input_Mode);
                        }
                        //写入本地
                        String[] temp_times = tempConfig.getInput_EnabledTimeSlot();
                        // Reads the stand config file and converts it to an object. A null result
                        // starts a new empty StandYYControl, so the write below always produces a
                        // file.
                        StandYYControl standYYControl = JsonUitl.stringToObject(VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND), StandYYControl.class);
                        if (standYYControl == null) {
                            standYYControl = new StandYYControl();
                        }

                        List<StandYYControl.TempData> data = standYYControl.getData();
                        // Only the first TempData entry holds the temperature and its time slots;
                        // one is created when the list is null or empty, and any further entries
                        // are kept unchanged.
                        if (data == null || data.size() == 0) {
                            data = new ArrayList<>();
                            StandYYControl.TempData tempData = new StandYYControl.TempData();
                            data.add(tempData);
                            standYYControl.setData(data);
                        }
                        data.get(0).setTemp(input_SettingTemperature + "");
                        data.get(0).setZLTime(temp_times);
                        VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(standYYControl), VendFileControl.TCN_CONFIG_FILE_STAND);

                        // The MQTT v3 mirror of the temperature setting is built only when
                        // isMqttV3 is true. Without it, only the board, KeyValueStorage and the
                        // file are updated.
                        if (TcnShareUseData.getInstance().isMqttV3()) {
                            JsonObject mqttJson = new JsonObject();
                            mqttJson.addProperty("cabinet", input_CabinetId);
                            mqttJson.addProperty("mode", input_Mode);
                            mqttJson.addProperty("temp", input_SettingTemperature);
                            //拼接温控时间段
                            JsonArray times = new JsonArray();
                            if (temp_times != null && temp_times.length > 0) {
                                for (int index = 0; index < temp_times.length; index++) {
                                    String itemTime = temp_times[index];
                                    JsonObject valueJson = new JsonObject();
                                    // Each slot is expected as "HH:mm-HH:mm": "08:00-20:00" gives
                                    // begin "08:00" (characters 0 to 4) and end "20:00" (from
                                    // index 6). A string shorter than 6 characters throws
                                    // StringIndexOutOfBoundsException.
                                    valueJson.addProperty("begin", itemTime.substring(0, 5));
                                    valueJson.addProperty("end", itemTime.substring(6, itemTime.length()));
                                    times.add(valueJson);
                                }
                            }
                            mqttJson.add("times", times);
                            Map<String, JsonObject> map = new HashMap<>();
                            // The map is keyed by the cabinet id as text, so cabinet 1 is stored
                            // as {"1":{cabinet,mode,temp,times}}. The saved string holds only this
                            // one cabinet's entry.
                            map.put(input_CabinetId + "", mqttJson);
                            String last_value = GsonUtils.toJson(map);
                            TcnShareUseData.getInstance().setOtherData("key.temp.target.data", last_value);
                        }

                    }
                    if (id == 9) { // 云端服务地址
                        CapabilityConfig.Remote2BkgConfig setParam = JsonUitl.stringToObject(content, CapabilityConfig.Remote2BkgConfig.class);
                        String loginUrl = setParam.getInput_LoginUrl();

                        if (!TextUtils.isEmpty(loginUrl)) {
                            // An empty URL, or one not starting with "http" (which also covers
                            // https), leaves BACKGROUND_URL unchanged.
                            if (loginUrl.startsWith("http")) {
                                KeyValueStorage.put("BACKGROUND_URL", loginUrl);
                            }
                        }
                    }
                    if (id == 7) { // 照明配置
                        CapabilityConfig.LedConfig ledConfig = JsonUitl.stringToObject(content, CapabilityConfig.LedConfig.class);
                        String[] time_data = ledConfig.getInput_EnabledTimeSlot();//时段数组

                        // The same file holds both the lighting slots and the temperature data.
                        // Only openTime is replaced here, so the Data list written by id 5 is
                        // kept; a new file starts with an empty list.
                        StandYYControl standYYControl = JsonUitl.stringToObject(VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND), StandYYControl.class);
                        if (standYYControl == null) {
                            standYYControl = new StandYYControl();
                            standYYControl.setData(new ArrayList<>());
                        }
                        standYYControl.setOpenTime(time_data);
                        VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(standYYControl), VendFileControl.TCN_CONFIG_FILE_STAND);

                        int input_Enabled = ledConfig.getInput_Enabled();
                        int cabinetId = ledConfig.getCabinetId();
                        String[] input_EnabledTimeSlot = ledConfig.getInput_EnabledTimeSlot();
                        //初始化照明开关配置参数
                        KeyValueStorage.putWithObserver("strDengdai_switch", input_Enabled);
                        //同步到主板
                        TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_LED_SET", cabinetId, input_Enabled, -1, "", "", null);
                        if (TcnShareUseData.getInstance().isMqttV3()) {
                            JsonObject mqttJson = new JsonObject();
                            mqttJson.addProperty("cabinet", cabinetId);
                            mqttJson.addProperty("status", input_Enabled);

                            JsonArray times = new JsonArray();
                            if (input_EnabledTimeSlot != null && input_EnabledTimeSlot.length > 0) {
                                for (int index = 0; index < input_EnabledTimeSlot.length; index++) {
                                    String itemTime = input_EnabledTimeSlot[index];
                                    JsonObject valueJson = new JsonObject();
                                    // Splits the slot the same way as the temperature slots:
                                    // "18:00-23:00" gives begin "18:00" and end "23:00".
                                    valueJson.addProperty("begin", itemTime.substring(0, 5));
                                    valueJson.addProperty("end", itemTime.substring(6, itemTime.length()));
                                    times.add(valueJson);
                                }
                            }
                            mqttJson.add("times", times);
                            Map<String, JsonObject> map = new HashMap<>();
                            map.put(cabinetId + "", mqttJson);
                            String strJson = GsonUtils.toJson(map);
                            TcnShareUseData.getInstance().setOtherData("key.led.status.data", strJson);
                        }
                    }

                    if (id == 8) { // 支付配置
                        CapabilityConfig.PayConfig payConfig = JsonUitl.stringToObject(content, CapabilityConfig.PayConfig.class);
                        List<Integer> paymentTypes = payConfig.getInput_PaymentWay();
                        // Each listed payment way switches its feature on. No branch here switches
                        // anything off, so a way that is missing from the list keeps its previous
                        // setting. Unlisted codes are ignored.
                        for (Integer paymentType : paymentTypes) {
                            if (paymentType == 1) {
                                TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
                            }
                            if (paymentType == 4) {//微信刷脸
                                TcnShareUseData.getInstance().setWXfacePay(true);
                            }
                            if (paymentType == 5) {//支付宝刷脸
                                TcnShareUseData.getInstance().setAliFacePay(true);
                            }
                            if (paymentType == 6) {//微信刷脸
                                TcnShareUseData.getInstance().setWxFacePayOffLine(true);
                            }
                            if (paymentType == 7) {//支付宝刷脸
                                TcnShareUseData.getInstance().setAliOffline(true);
                            }
                            if (paymentType == 8) {//IC卡
                                TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[8]);
                            }
                        }
                    }

                    if (id == 14) { // 广告配置
                        CapabilityConfig.AdConfig payConfig = JsonUitl.stringToObject(content, CapabilityConfig.AdConfig.class);
                        List<CapabilityConfig.AdConfig.InputAdverts> adverts = payConfig.getInput_Adverts();
                        for (CapabilityConfig.AdConfig.InputAdverts advert : adverts) {
                            // Only adverts whose location is "1" set the notice text; when several
                            // match, the last one in the list is the one kept.
                            if ("1".equals(advert.getLocation())) {//通知栏显示
                                TcnShareUseData.getInstance().setAdvertText(advert.getText());

                            }
                        }
                    }
                    // 服务配置
                    if (id == 59) {
                        ServerConfig serverConfig = JsonUitl.stringToObject(content, ServerConfig.class);
                        VendEventInfo eventInfo = new VendEventInfo();
                        eventInfo.SetEventID(4014);
                        // The HTTP address is sent out with event 4014 before it is stored as the
                        // skin server, so whoever receives the event gets the new address in
                        // lParam4.
                        eventInfo.SetlParam4(serverConfig.getServerHttpAddr());
                        SendMsgUtil.postValue(4014, eventInfo);

                        TcnShareUseData.getInstance().setSkinHttpServer(serverConfig.getServerHttpAddr());
                        TcnShareUseData.getInstance().setOSSConfig(JsonUitl.objectToString(serverConfig.getServerOssAddr()));
                        TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive id==59", "getServerOssAddr" + serverConfig.getServerOssAddr().toString());
                        TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive id==59", "OSSConfig" + JsonUitl.objectToString(serverConfig.getServerOssAddr()));
                        // A TCP address such as "host:9000" sets the IP to "host" and the socket
                        // port to 9000, and marks the IP as changed. An empty address clears that
                        // mark, and an address without a colon is only logged.
                        if (!TextUtils.isEmpty(serverConfig.getServerTcpAddr())) {
                            if (serverConfig.getServerTcpAddr().contains(":")) {
                                TcnShareUseData.getInstance().setIPChange(true);
                                String[] ip_port = serverConfig.getServerTcpAddr().split(":");
                                TcnShareUseData.getInstance().setIPAddress(ip_port[0]);
                                // A port part that is not numeric, such as "host:abc", throws
                                // NumberFormatException out of onReceive.
                                TcnShareUseData.getInstance().setSocketPort(Integer.parseInt(ip_port[1]));
                            } else {
                                TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive id==59", "tcp地址解析异常 ServerTcpAddr:" + serverConfig.getServerTcpAddr());
                            }
                        } else {
                            TcnShareUseData.getInstance().setIPChange(false);
                            TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive id==59", "tcp地址为空 ServerTcpAddr:" + serverConfig.getServerTcpAddr());
                        }
                    }

                    break;
                case 6:
                    // Drops the first and last characters (the brackets) and splits on commas, so
                    // "[a,b]" gives {"a","b"}. Whitespace around the items is kept.
                    String[] timeGroup = content.substring(1, content.length() - 1).split(",");
                    if (id == 2) {
                        StandYYControl standYYControl = JsonUitl.stringToObject(VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND), StandYYControl.class);
                        if (standYYControl == null) {
                            standYYControl = new StandYYControl();
                            standYYControl.setData(new ArrayList<>());
                        }
                        // Replaces only the open-time slots in the stand file, the same field that
                        // the lighting branch under id 7 writes, and leaves the temperature data
                        // unchanged.
                        standYYControl.setOpenTime(timeGroup); // 开机时间段
                        VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(standYYControl), VendFileControl.TCN_CONFIG_FILE_STAND);
                    }
                    break;
                default:
                    log("未知数据类型:" + configure.toString());
                    break;
            }
        }
    }

    /**
     * Holds one cabinet's temperature setting: cabinet id, mode (0 unless set), temperature and
     * time-slot strings. These are the same fields that the id 5 branch writes into its MQTT JSON.
     */
    public static class TempMode {
        public int cabinet;
        public int mode = 0;
        public int temp;
        public List<String> times;

    }
}
