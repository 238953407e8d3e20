/*
 * Applies a batch of configuration items pushed by the server to this device and acknowledges the
 * ones that were applied. onReceive walks the CapabilityConfigure array, picks a branch by each
 * item's Structure and then by its Id, and writes the value into the shared stores
 * (TcnShareUseData, KeyValueStorage, the stand config file) or passes it on to the hardware
 * handler, the protocol control or UI listeners as posted events. Multi-cabinet temperature, LED
 * and glass-heat items go through private helpers that build a JSON map keyed by cabinet id and
 * save it under a fixed key. Every item that finishes without an exception has its id added to a
 * list, and after the loop that list goes back to the server with the incoming CapabilityType and
 * TransId under agreement number 1011.
 */
package com.tallanor.cpt_server.mqtt.handler.downlink;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tallanor.cpt_server.deviceSetting.DeviceControl;
import com.tallanor.cpt_server.deviceSetting.DeviceControlIml;
import com.tallanor.cpt_server.mqtt.bean.CapabilityConfig;
import com.tallanor.cpt_server.mqtt.bean.CapabilityConfigRes;
import com.tallanor.cpt_server.mqtt.bean.OpenTimeConfigBean;
import com.tallanor.cpt_server.mqtt.bean.ServerConfig;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.mqtt.handler.HardwareHandler;
import com.tallanor.cpt_server.mqtt.handler.uplink.CapabilityQuery2Server;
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

/**
 * Describe:
 *  配置中心下发各配置项指令
 */
public class CapabilityConfigFromServer extends BaseHandler {

    /**
     * Lazily created single instance shared by every caller of getInstance.
     */
    private static CapabilityConfigFromServer capabilityConfigFromServer;

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CapabilityConfigFromServer getInstance() {
        if (capabilityConfigFromServer == null) {
            synchronized (CapabilityConfigFromServer.class) {
                if (capabilityConfigFromServer == null) {
                    capabilityConfigFromServer = new CapabilityConfigFromServer();
                }
            }
        }
        return capabilityConfigFromServer;
    }

    /**
     * Private so that getInstance is the only way to obtain the handler.
     */
    private CapabilityConfigFromServer() {

    }

    /**
     * Expects CapabilityConfigure as an array, CapabilityType as an int and TransId as a string. A
     * missing key makes get return null and the chained call throws before the loop starts; that
     * happens outside the per-item try, so no reply is sent. Inside the loop, each item's failure
     * is contained by its own catch.
     */
    @Override
    public void onReceive(JsonObject jsonObject) {
        String transId = "";
        int capabilityType = 0;
        // getAsJsonArray either returns the array or throws, so later items can rely on this being
        // a real array.
        JsonArray capabilityConfigure = jsonObject.get("CapabilityConfigure").getAsJsonArray();
        capabilityType = jsonObject.get("CapabilityType").getAsInt();
        transId = jsonObject.get("TransId").getAsString();
        // Collects the ids to acknowledge, in the order the items arrive. An id sent twice in one
        // batch is added twice if both items succeed.
        ArrayList<CapabilityConfigRes.IdList> idList = new ArrayList<>();
        if (capabilityConfigure == null) {
            return;
        }

        // One device-control object is shared by every item in this batch. The temperature and LED
        // helpers receive it as a parameter.
        DeviceControlIml dc = new DeviceControlIml();
        for (JsonElement jsonElement : capabilityConfigure) {
            JsonObject info = jsonElement.getAsJsonObject();
            // Id, Structure and Content must all be present in each item. Otherwise the null
            // returned by get throws here, the catch logs it, and the id is left out of the reply.
            int id = info.get("Id").getAsInt();
            int structure = info.get("Structure").getAsInt();
            String content = info.get("Content").getAsString();
            // Removes every literal backslash-n pair and every space. For example, the raw text
            // {"a": 1}\n becomes {"a":1}. This also removes spaces inside string values such as
            // URLs or passwords before any branch sees them.
            if (content != null && !content.equals("")) {
                content = content.replace("\\n", "").replace(" ", "");;
            }

            // 写入失败的配置项不回复其id
            try {
                // Structure tells how Content is encoded: 0 is a plain integer, 2 a string, 3 a
                // JSON object, 4 a JSON list and 6 a list of strings. Each case then tests the ids
                // it understands and ignores the others.
                switch (structure) {
                    case 0:// int 0
                        {
                            // A non-numeric Content throws NumberFormatException. The catch then
                            // skips this item, so none of the id branches below run for it.
                            int i = Integer.parseInt(content);
                            // 货道后是否需要判断物品掉落
                            if (id ==6) {
                                // The drop-sensor flag goes to two stores, KeyValueStorage and
                                // TcnShareUseData, so readers of either one see the same value.
                                // Any value other than 1 counts as off.
                                KeyValueStorage.put("DropSensor", i == 1);
                                TcnShareUseData.getInstance().setDropSensorCheck(i == 1);
                            }
                            // 设置出货超时
                            if (id == 17) {
                                TcnShareUseData.getInstance().setShipTimeOut(i);

                            }
                            // 货到是否需要输入货道号
                            if (id == 20) {
                                TcnShareUseData.getInstance().setShowByGoodsCode(i == 1);
                            }

                            if (id==22){
                                // Forwards the value to HardwareHandler as message code 2, with
                                // the raw integer under the key status.
                                Bundle bundle=new Bundle();
                                bundle.putInt("status",i);

                                Message message=new Message();
                                message.what=2;
                                message.setData(bundle);

                                //声音调节
                                HardwareHandler.getInstance().sendMessage(message);
                            }

                            if (id==26){
                                //设备音量
                                TcnProtoControl.getInstance().setDeviceVoice(i);
                            }
                                   //默认货道是否显示键盘 (0：不显示 1：显示 )
                                   if (id==52){
                                       // Acts only when the stored keyboard setting differs.
                                       // Repeating the same value changes nothing and posts no
                                       // event.
                                       if (TcnShareUseData.getInstance().getShowKeyBoard()!=i){
                                           TcnShareUseData.getInstance().setShowKeyBoard(i);
                                           if (i==1){
                                               // Turning the keyboard on also switches the
                                               // goods-code ship type to entry 2 of
                                               // TcnCommon.GOODSCODE_SHIPTYPE. Turning it off
                                               // leaves the ship type as it was.
                                               TcnShareUseData.getInstance().setGoodsCodeShipType(TcnCommon.GOODSCODE_SHIPTYPE[2]);
                                           }
                                           //显示键盘
                                           VendEventInfo vendEventInfo = new VendEventInfo();
                                           // Listeners get event 4007 with the new value in
                                           // lParam1. This is posted only when the value changed.
                                           vendEventInfo.SetEventID(4007);
                                           vendEventInfo.SetlParam1(i);
                                           SendMsgUtil.postValue(4007,vendEventInfo);
                                   }
                            }

                              //是否上传人脸图片(0：不上传 1：上传)
                            if (id==53){
                                // Unlike id 52, this stores the flag and posts event 4009 every
                                // time, even if the value is unchanged.
                                TcnShareUseData.getInstance().setUploadFacePicEnable(i==1);
                                //上传图片
                                VendEventInfo vendEventInfo = new VendEventInfo();
                                vendEventInfo.SetEventID(4009);
                                vendEventInfo.SetlParam1(i);
                                SendMsgUtil.postValue(4009,vendEventInfo);
                            }
                             //是否开启出货补光  (0：不开启 1：开启)
                            if (id==54){
                                // Any value other than 1 counts as off, and the matching
                                // ComponentBoard action is called right away on each command.
                                boolean open=i==1;
                                TcnShareUseData.getInstance().setOpenShipSprintLight(open);
                                if (open){
                                    CC.obtainBuilder("ComponentBoard")
                                            .setActionName("OPEN_SHIP_LIGHT_AUTO_CHECK")
                                            .build()
                                            .call();
                                }else {
                                    CC.obtainBuilder("ComponentBoard")
                                            .setActionName("CLOSE_SHIP_LIGHT_AUTO_CHECK")
                                            .build()
                                            .call();
                                }

                            }

                            if (id == 55) {
                                // 库存显示配置(0：不显示 1：显示)
                                TcnShareUseData.getInstance().setShowStock(i == 1);
                                // Event 4012 carries the raw integer, so a listener gets the value
                                // as sent (for example 2), not the boolean stored above.
                                VendEventInfo vendEventInfo = new VendEventInfo();
                                vendEventInfo.SetEventID(4012);
                                vendEventInfo.SetlParam1(i);
                                SendMsgUtil.postValue(4012, vendEventInfo);
                            }

                            if (id == 56) {
                                //人脸核验(0关闭 1开启)
                                TcnShareUseData.getInstance().setOpenFaceVerify(i==1);

                                // Event 4013 follows the same pattern: the flag is stored first,
                                // then the raw value is posted.
                                VendEventInfo vendEventInfo = new VendEventInfo();
                                vendEventInfo.SetEventID(4013);
                                vendEventInfo.SetlParam1(i);
                                SendMsgUtil.postValue(4013, vendEventInfo);
                            }

                            if (id == 58) {
                                // After storing the camera setting, a new CapabilityQuery2Server
                                // instance asks the server for its server configuration.
                                TcnShareUseData.getInstance().setCameraVideo(i);
                                CapabilityQuery2Server query2Server = new CapabilityQuery2Server();
                                query2Server.queryServerConfig();
                            }
                            break;
                        }

                    // Structure 1 has no handlers, yet it still falls through to the
                    // acknowledgement below, so these ids are reported as applied.
                    case 1://short 1
                        break;
                    case 2://string 2
                        {
                            // 扫二维码跳转页面
                            if (id == 16) {
                                // Content here has already had its spaces and backslash-n pairs
                                // removed by the normalisation at the top of the loop.
                                TcnShareUseData.getInstance().setQrAddr(content);
                            }
                            // 退出管理界面密码
                            if (id == 27) {
                                TcnShareUseData.getInstance().setLoginPassword(content);
                            }
                            break;
                        }

                    case 3://object 3
                        {
                            //字符串类型需要去除前后引号
                            if (content.startsWith("\"")) {
                                content = content.substring(1);
                            }
                            if (content.endsWith("\"")) {
                                content = content.substring(0, content.length() - 1);
                            }
                            // 开关门时间设置
                            if (id == 2) {
                                // This break leaves the whole switch, not just the if. An item
                                // whose content is the text null or empty is therefore still
                                // acknowledged, but nothing is stored.
                                if ("null".equals(content)) {
                                    break;
                                }
                                if (TextUtils.isEmpty(content)) {
                                    break;
                                }

                                // If the content is not valid JSON, the bean is null or parsing
                                // throws. Both end in the catch before the stand config file is
                                // read.
                                OpenTimeConfigBean openTimeConfigBean = JsonUitl.stringToObject(content, OpenTimeConfigBean.class);
                                log("--test---openTimeConfigBean:" + openTimeConfigBean.toString());
                                // Reads the current stand config, changes only the open times and
                                // the cooling and light flags, and writes the whole object back.
                                // Its data list and other fields are kept.
                                StandYYControl standYYControl = JsonUitl.stringToObject(VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND), StandYYControl.class);
                                if (standYYControl == null) {
                                    standYYControl = new StandYYControl();
                                    standYYControl.setData(new ArrayList<>());
                                }

                                //开关门设置
                                if (openTimeConfigBean.isEnabled() == 0) {
                                    // 总开关关闭时清空时间列表
                                    standYYControl.setOpenTime(new String[]{});
                                } else {
                                    // When the master switch is off, an empty array replaces any
                                    // earlier time list, so no old slots stay active.
                                    standYYControl.setOpenTime(openTimeConfigBean.getOperationTime());
                                }

                                //开启关闭制冷 加热制暖
                                standYYControl.setCloseCool(openTimeConfigBean.getIsCoolingAndHeating());
                                //开启关闭灯带
                                standYYControl.setCloseLight(openTimeConfigBean.getIsClosedLightStrip());

                                // Also records the on/off state as the everdate_temp flag: true
                                // only when enabled is exactly 1.
                                TcnShareUseData.getInstance().setOtherDataBoolen("everdate_temp", openTimeConfigBean.isEnabled() == 1);
                                //存储数据
                                VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(standYYControl), VendFileControl.TCN_CONFIG_FILE_STAND);
                            }
                            // 购物车配置
                            if (id == 3) {
                                // Input_Max becomes the cart limit on every cart command, whether
                                // or not the cart mode below changes.
                                CapabilityConfig.CartConfig cartConfig = JsonUitl.stringToObject(content, CapabilityConfig.CartConfig.class);
                                int i = cartConfig.getInput_Enabled();
                                // 设置购物车上限
                                TcnShareUseData.getInstance().setShopCarLimitNumber(cartConfig.getInput_Max());
                                // 设置购物车版本
                                if (TcnShareUseData.getInstance().getShopUIType() != (isDP() ? 4 : 11)) {
                                    TcnShareUseData.getInstance().setOtherDataInt("v4CarValue", 0);
                                } else {
                                    TcnShareUseData.getInstance().setOtherDataInt("v4CarValue", 1);
                                }
                                // v4CarValue was just overwritten from the current ShopUIType (the
                                // cart type of this screen, 4 on DP and 11 otherwise, gives 1,
                                // anything else 0). This read therefore compares the cart
                                // flag against the current UI type, not against a value kept from
                                // an earlier command.
                                int hasOldCar = TcnShareUseData.getInstance().getOtherDataInt("v4CarValue", 0);
                                log("--v4 carValue---" + i + " v4CarValue " + hasOldCar);
                                // The switch and reboot happen only when the server's
                                // Input_Enabled differs from the flag just computed. For example,
                                // on a non-DP screen with ShopUIType 11, the flag is 1, so
                                // Input_Enabled 1 changes nothing, while 0 writes 9 and reboots.
                                if (hasOldCar != i) {
                                    // 记录最后状态
                                    TcnShareUseData.getInstance().setOtherData("v4CarValue", i);
                                    if(isDP()) {
                                        //是否启用购物车 0表示未启用，1表示启用
                                        if (cartConfig.getInput_Enabled() != 0) {
                                            // KeyValueStorage is written only when its stored
                                            // ShopUIType differs, so observers are not notified
                                            // for a value that is already in place.
                                            // TcnShareUseData is then set to the same value.
                                            if (KeyValueStorage.getInt("ShopUIType", -1) != 4) {
                                                KeyValueStorage.putWithObserver("ShopUIType", 4);
                                            }
                                            TcnShareUseData.getInstance().setShopUIType(4);
                                        }else{
                                            // Disabling the cart writes only KeyValueStorage (0 on
                                            // DP screens here, 9 otherwise at the matching branch
                                            // below). TcnShareUseData's ShopUIType is not changed
                                            // in that path.
                                            if (KeyValueStorage.getInt("ShopUIType", -1) != 0) {
                                                KeyValueStorage.putWithObserver("ShopUIType", 0);
                                            }
                                        }
                                    }else{
                                        //是否启用购物车 0表示未启用，1表示启用
                                        if (cartConfig.getInput_Enabled() != 0) {
                                            if (KeyValueStorage.getInt("ShopUIType", -1) != 11) {
                                                KeyValueStorage.putWithObserver("ShopUIType", 11);
                                            }
                                            TcnShareUseData.getInstance().setShopUIType(11);
                                        }else{
                                            if (KeyValueStorage.getInt("ShopUIType", -1) != 9) {
                                                KeyValueStorage.putWithObserver("ShopUIType", 9);
                                            }
                                        }

                                    }
                                    //Toast
                                    ToastUtils.showLong("收到是否切换购物车指令，10秒后将重启系统，请勿进行其他操作！");
                                    // The handler is bound to the main looper, so the reboot runs
                                    // on the UI thread 10 000 ms after the toast. This gives time
                                    // to read the message and for the storage writes above to
                                    // finish.
                                    Looper looper = Looper.getMainLooper();
                                    //使用Handler
                                    Handler handler = new Handler(looper);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 10秒后执行这里的代码
                                            TcnProtoControl.getInstance().rebootDevice();
                                        }
                                    }, 10 * 1000);
                                }
                            }
                            //锁定次数配置
                            if (id==1){
                                // The lock count is written to both TcnShareUseData and
                                // KeyValueStorage. The putWithObserver call also notifies anything
                                // observing that key.
                                CapabilityConfig.LockCountConfig lockCountConfig=JsonUitl.stringToObject(content,CapabilityConfig.LockCountConfig.class);
                                //设置机器次数
                                TcnShareUseData.getInstance().setShipFailCountLock(lockCountConfig.getInput_Times());
                                //保存到KeyValueStorage
                                KeyValueStorage.putWithObserver("ShipFailCountLock",lockCountConfig.getInput_Times());
                            }

                            // 补货路线配置
                            if (id == 4) {
                                CapabilityConfig.ReplenishConfig replenishConfig = JsonUitl.stringToObject(content, CapabilityConfig.ReplenishConfig.class);
                                int[] opt_Way = replenishConfig.getInput_Way();
                                // A missing route array breaks out of the switch. The id is still
                                // acknowledged, but the replenishment setting is unchanged.
                                if (opt_Way == null) {
                                    break;
                                }

                                // Joins the routes with commas, then deletes the last comma. For
                                // example, [3] gives "3" and [1,2] gives "1,2".
                                StringBuilder stringBuffer = new StringBuilder();
                                for (int route : opt_Way) {
                                    stringBuffer.append(route);
                                    stringBuffer.append(",");
                                }
                                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());

                                String sp_dz = stringBuffer.toString();
                                // The joined text is stored as an integer only when
                                // TcnUtility.isDigital accepts it. Otherwise the setting stays as
                                // it was, and the id is still acknowledged.
                                if (TcnUtility.isDigital(sp_dz)) {
                                    TcnShareUseData.getInstance().setDeviceReplenishment(Integer.parseInt(sp_dz));
                                }
                            }
                            //设置多温
                            if (id == 5) {
                                CapabilityConfig.TempConfig tempConfig = JsonUitl.stringToObject(content, CapabilityConfig.TempConfig.class);
                                List<CapabilityConfig.TempConfig> tempConfigs = new ArrayList<>();
                                // A single-object temperature item is wrapped in a one-element
                                // list, so the same helper handles both this form and the list
                                // form of structure 4.
                                tempConfigs.add(tempConfig);
                                setTempConfig(tempConfigs, dc);
                            }
                            // 是否开启货到检测
                            if (id == 6) {
                                // On a YSNN socket device, Content is compared as text: only
                                // exactly "1" turns the sensor on, in both stores. Other devices
                                // parse an object and update only KeyValueStorage.
                                if (TcnShareUseData.getInstance().isYSNNSocket()) {
                                    KeyValueStorage.put("DropSensor", content.equals("1"));
                                    TcnShareUseData.getInstance().setDropSensorCheck(content.equals("1"));
                                }else {
                                    CapabilityConfig.DropSensorConfig dropSensorConfig = JsonUitl.stringToObject(content, CapabilityConfig.DropSensorConfig.class);
                                    KeyValueStorage.put("DropSensor", dropSensorConfig.getInput_Enabled() == 1);
                                }
                            }

                            //LED灯带相关设置(单一对象)
                            if (id == 7) {
                                CapabilityConfig.LedConfig ledConfig = JsonUitl.stringToObject(content, CapabilityConfig.LedConfig.class);
                                List<CapabilityConfig.LedConfig> ledConfigs = new ArrayList<>();
                                // A single LED object is wrapped in a list so that setLedConfig
                                // also serves the list form.
                                ledConfigs.add(ledConfig);
                                setLedConfig(ledConfigs, dc);
                            }
                            // 支付方式设置
                            if (id == 8) {
                                // 先重置 避免多次发送指令后一直处于可用状态
                                TcnShareUseData.getInstance().setWXfacePay(false);
                                // 支付宝刷脸付
                                TcnShareUseData.getInstance().setAliFacePay(false);
                                //微信离线刷脸
                                TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                                //支付宝离线支付
                                TcnShareUseData.getInstance().setAliOffline(false);
                                // On YSNN socket devices the QR code display is reset too. On
                                // other devices, a list that omits QR code leaves the previous QR
                                // setting in place.
                                if(TcnShareUseData.getInstance().isYSNNSocket()){
                                    // 还原二维码 如果支付方式中没有 二维码也是关闭的才行
                                    TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[0]);
                                }
                                // The flags reset above are the baseline. The loop below turns on
                                // only the ways that are listed. A null PaymentWay list throws
                                // here and the catch drops the item, after the flags have already
                                // been reset.
                                CapabilityConfig.PayConfig payConfig = JsonUitl.stringToObject(content, CapabilityConfig.PayConfig.class);
                                boolean hasIcCard = false;
                                // Codes handled: 1 QR code, 4 and 5 face pay, 6 and 7 offline pay,
                                // 8 IC card. Any other code is ignored.
                                for (Integer input_PaymentWay : payConfig.getInput_PaymentWay()) {
                                    // 二维码
                                    if (input_PaymentWay == 1) {
                                        //是否启用二维码
                                        TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
                                    }
                                    // 微信刷脸支付
                                    if (input_PaymentWay == 4) {
                                        TcnShareUseData.getInstance().setWXfacePay(true);
                                    }
                                    // 支付宝刷脸支付
                                    if (input_PaymentWay == 5) {
                                        TcnShareUseData.getInstance().setAliFacePay(true);
                                    }

                                    // 微信离线刷脸
                                    if (input_PaymentWay == 6) {
                                        TcnShareUseData.getInstance().setWxFacePayOffLine(true);
                                    }
                                    //支付宝离线支付
                                    if (input_PaymentWay == 7) {
                                        TcnShareUseData.getInstance().setAliOffline(true);
                                    }

                                    //ic 卡刷卡
                                    if (input_PaymentWay == 8) {
                                        // If the current IC card type is already one of entries 7,
                                        // 8, 9 or 12, it is kept. Otherwise it becomes entry 8.
                                        // For example, entry 0 becomes entry 8, while entry 12
                                        // stays 12.
                                        if (!TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[7]) && !TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[8]) && !TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[9]) && !TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[12])) {
                                            TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[8]);
                                        }
                                        hasIcCard = true;
                                    }
                                }

                                // If code 8 is absent, the card type goes back to entry 0, so IC
                                // card payment stays enabled only while the server keeps listing
                                // it.
                                if (!hasIcCard) {
                                    TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[0]);
                                }

                                // sendPayMethodToSkin reads the flags that were just written, so
                                // it must come after the loop and the IC card fallback.
                                if(TcnShareUseData.getInstance().isYSNNSocket()){
                                    // 判断支付方式 重新发送
                                    sendPayMethodToSkin();
                                }
                            }

                            // 大屏跳转背景网页配置
                            if (id == 9) {
                                CapabilityConfig.Remote2BkgConfig remote2BkgConfig = JsonUitl.stringToObject(content,CapabilityConfig.Remote2BkgConfig.class);
                                String url = remote2BkgConfig.getInput_LoginUrl();
                                // Only non-empty values starting with http are stored, which also
                                // covers https. Anything else leaves BACKGROUND_URL unchanged.
                                if(!TextUtils.isEmpty(url)){
                                    if(url.startsWith("http")){
                                        KeyValueStorage.put("BACKGROUND_URL",url);
                                    }
                                }
                            }

                            // 广告配置项
                            if (id == 14) {
                                CapabilityConfig.AdConfig adConfig = JsonUitl.stringToObject(content, CapabilityConfig.AdConfig.class);
                                List<CapabilityConfig.AdConfig.InputAdverts> advertsList = adConfig.getInput_Adverts();
                                // Only entries with location "1" set the advert text. If several
                                // match, the last one wins. A null advert list throws and the id
                                // is not acknowledged.
                                for (CapabilityConfig.AdConfig.InputAdverts input_advert : advertsList) {
                                    if ("1".equals(input_advert.getLocation())) {
                                        //底部广告
                                        TcnShareUseData.getInstance().setAdvertText(input_advert.getText());
                                    }
                                }
                            }
                            // 机器锁机模式
                            if (id == 18) {
                                CapabilityConfig.MachineLockMode machineLockMode = JsonUitl.stringToObject(content, CapabilityConfig.MachineLockMode.class);
                                // Input_Mode 0 means the slot-lock option is on. Mode 1 sets it to
                                // false.
                                TcnShareUseData.getInstance().setLockSlotOrMachine(machineLockMode.getInput_Mode() == 0);
                                TcnShareUseData.getInstance().setCheckTempLock(machineLockMode.getTemp());
                                TcnShareUseData.getInstance().setInfoTempSelect(machineLockMode.getCheckTemp());
                                String[] infoTempLockTypes = {"0~货道模式", "1~锁机模式"};
                                // The mode is used as an index into this two-entry array. For
                                // example, 1 selects the second entry. Any mode other than 0 or 1
                                // throws here, after the three setters above have run, and the
                                // catch leaves id 18 out of the reply.
                                TcnShareUseData.getInstance().setInfoTempLockType(infoTempLockTypes[machineLockMode.getInput_Mode()]);
                            }

                            // 是否使用第三方皮肤
                            if (id == 19) {
                                CapabilityConfig.SkinConfig skinConfig = JsonUitl.stringToObject(content, CapabilityConfig.SkinConfig.class);
                                // Only Input_Enabled exactly 1 turns the option on.
                                TcnShareUseData.getInstance().setSkinApp(skinConfig.getInput_Enabled() == 1);
                            }
                            // 大盒
                            if (id == 21) {
                                // A null bean makes the helper return without storing anything.
                                // The id is still acknowledged.
                                CapabilityConfig.GlassHeatConfig heatConfig = JsonUitl.stringToObject(content, CapabilityConfig.GlassHeatConfig.class);
                                setGlassHeatConfig(heatConfig);
                            }

                            // 展示温度
                            if (id == 51) {
                                    CapabilityConfig.ShowTempConfig showTempConfig = JsonUitl.stringToObject(content,CapabilityConfig.ShowTempConfig.class);
                                Log.e("===========","enable=" + showTempConfig.getInput_Enabled() + ";temp=" + showTempConfig.getInput_SettingTemperature());
                                    TcnShareUseData.getInstance().setTempShowEnable(showTempConfig.getInput_Enabled());
                                    TcnShareUseData.getInstance().setShowTemp(showTempConfig.getInput_SettingTemperature());
                                    // 重新发送
                                    VendEventInfo vendEventInfo = new VendEventInfo();
                                    // Event 4008 carries the enabled flag in lParam1 and the
                                    // temperature as text in lParam4, so listeners can refresh
                                    // right away after the values are stored.
                                    vendEventInfo.SetEventID(4008);
                                    vendEventInfo.SetlParam1(showTempConfig.getInput_Enabled());
                                    vendEventInfo.SetlParam4(showTempConfig.getInput_SettingTemperature()+"");
                                    SendMsgUtil.postValue(4008, vendEventInfo);
                            }
                            // 地址配置
                            if (id == 59) {
                                ServerConfig serverConfig = JsonUitl.stringToObject(content, ServerConfig.class);
                                // Event 4014 carries the HTTP address as it arrived. Then the OSS
                                // address object is stored as a JSON string.
                                VendEventInfo vendEventInfo = new VendEventInfo();
                                vendEventInfo.SetEventID(4014);
                                vendEventInfo.SetlParam4(serverConfig.getServerHttpAddr());
                                SendMsgUtil.postValue(4014, vendEventInfo);
                                TcnShareUseData.getInstance().setOSSConfig(JsonUitl.objectToString(serverConfig.getServerOssAddr()));
                                if (!TextUtils.isEmpty(serverConfig.getServerTcpAddr())) {
                                    if (serverConfig.getServerTcpAddr().contains(":")) {
                                        TcnShareUseData.getInstance().setIPChange(true);
                                        // Splits host and port at the colon. For example,
                                        // host:8080 gives the host "host" and port 8080. A
                                        // non-numeric port throws NumberFormatException after
                                        // IPChange and the host have already been set.
                                        String[] socketUrl = serverConfig.getServerTcpAddr().split(":");
                                        TcnShareUseData.getInstance().setIPAddress(socketUrl[0]);
                                        TcnShareUseData.getInstance().setSocketPort(Integer.parseInt(socketUrl[1]));
                                    } else {
                                        // A TCP address without a colon is only logged. IPChange
                                        // and the stored address keep their earlier values.
                                        TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive id==59", "tcp地址解析异常 ServerTcpAddr:" + serverConfig.getServerTcpAddr());
                                    }
                                } else {
                                    // An empty TCP address clears IPChange, and the stored host
                                    // and port are left untouched.
                                    TcnShareUseData.getInstance().setIPChange(false);
                                    TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive id==59", "tcp地址为空 ServerTcpAddr:" + serverConfig.getServerTcpAddr());
                                }
                            }
                            break;
                        }

                    case 4://list 4
                        {
                            if (id == 21) {
                                TcnShareUseData.getInstance().getYsBoardType();
                            }

                            // 设置多温
                            if (id == 5) {
                                // The list form goes through the same helper as the single-object
                                // form of structure 3.
                                setTempConfig(JsonUitl.stringToList(content, CapabilityConfig.TempConfig.class), dc);
                            }

                            //LED灯带相关设置
                            if (id == 7) {
                                setLedConfig(JsonUitl.stringToList(content, CapabilityConfig.LedConfig.class), dc);
                            }
                            break;
                        }

                    // Like structure 1, structure 5 stores nothing but is still acknowledged
                    // below.
                    case 5:  //string list 5
                        break;

                    case 6://string list 6
                        {
                            if (id == 2) {
                                // YSNN socket devices skip this list form of the open times. That
                                // break leaves the switch, and the id is still acknowledged.
                                if (TcnShareUseData.getInstance().isYSNNSocket()) {
                                    break;
                                }
                                if ("null".equals(content)) {
                                    break;
                                }
                                if (TextUtils.isEmpty(content)) {
                                    break;
                                }
                                // 去除两边的括号，再去掉引号和反斜杠
                                String[] itemList = (content.substring(1, content.length() - 1)).replaceAll("\"", "").replaceAll("\\\\", "").split(",");
                                StandYYControl standYYControl = JsonUitl.stringToObject(VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND), StandYYControl.class);
                                if (standYYControl == null) {
                                    standYYControl = new StandYYControl();
                                    standYYControl.setData(new ArrayList<>());
                                }
                                // Only the open times are replaced. The cooling and light flags
                                // and the data list read from the file are written back unchanged.
                                standYYControl.setOpenTime(itemList);
                                VendFileControl.getInstance().writeConfigRfg(JsonUitl.objectToString(standYYControl), VendFileControl.TCN_CONFIG_FILE_STAND);
                            }
                            break;
                        }

                    default:
                        // An unknown structure is logged, and the id is still acknowledged by the
                        // line after the switch.
                        log("未知数据类型:" + info.toString());
                        break;
                }

                // This is reached only when the switch finished without throwing, so the reply
                // lists exactly the items that got through their branch.
                idList.add(new CapabilityConfigRes.IdList(id));
            } catch (Exception e) {
                // On any exception, the id and the content after normalisation are logged and the
                // loop goes on with the next item.
                TcnLog.getInstance().LoggerDebug("cpt_server", getClass().getSimpleName(), "onReceive", "配置写入异常:" + id + " content:" + content);
            }
        }

        // The reply is sent once, after every item has been processed. It repeats the incoming
        // CapabilityType and TransId so the server can match it to the command, and it uses the
        // agreement number returned by getAgreementNo.
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), new CapabilityConfigRes(capabilityType, idList, transId));
    }

    // 格式转化
    private JsonArray transTimes(String[] times) {
        // Turns time-slot strings into an array of begin/end objects. A null or empty input gives
        // an empty array, and empty entries or a lone "-" are skipped.
        JsonArray jsonArray = new JsonArray();
        if (times == null || times.length <= 0) {
            return jsonArray;
        }
        for (int i = 0; i < times.length; i++) {
            String time = times[i];
            if (TextUtils.isEmpty(time) || "-".equals(time)) {
                continue;
            }

            JsonObject jsonObject = new JsonObject();
            // With a dash, the parts on either side become begin and end. For example, 08:00-12:00
            // gives begin 08:00 and end 12:00. Only the first two parts are used.
            if (time.contains("-")) {
                String[] tt = time.split("-");
                jsonObject.addProperty("begin", tt[0]);
                jsonObject.addProperty("end", tt[1]);
            } else {
                // Without a dash, a fixed layout is assumed: the first five characters are begin
                // and everything from index 6 is end. For example, 08:00~12:00 gives 08:00 and
                // 12:00. A string shorter than six characters throws.
                jsonObject.addProperty("begin", time.substring(0, 5));
                jsonObject.addProperty("end", time.substring(6, time.length()));
            }
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Stores one cabinet's glass-heat switch and time slots as a JSON map keyed by cabinet id.
     */
    private void setGlassHeatConfig(CapabilityConfig.GlassHeatConfig heatConfig) {
        if (heatConfig == null) {
            return;
        }
        // 柜门id
        Map<String, JsonObject> jsonObjectMap = new HashMap<>();
        int input_CabinetId = heatConfig.getInput_CabinetId();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", heatConfig.getInput_Switch());
        jsonObject.add("times", transTimes(heatConfig.getInput_EnabledTime()));
        // The map holds only this one cabinet, so each command replaces the whole stored value,
        // and entries for other cabinets are not kept.
        jsonObjectMap.put("" + input_CabinetId, jsonObject);
        TcnShareUseData.getInstance().setOtherData("key.temp.glass.data", GsonUtils.toJson(jsonObjectMap));
    }

    // Led配置
    private void setLedConfig(List<CapabilityConfig.LedConfig> ledConfigs, DeviceControl dc) {
        // Applies each LED item in two ways: as a hardware message and through the device-control
        // object. On YSNN socket devices, the items are also saved as a JSON map keyed by cabinet
        // id.
        Map<String, JsonObject> jsonObjectMap = new HashMap<>();
        for (CapabilityConfig.LedConfig ledConfig : ledConfigs) {
            //Led灯带开关（0：关闭;1:开启）
            int input_Enabled = ledConfig.getInput_Enabled();
            //功能柜ID
            int cabinetId = ledConfig.getCabinetId();

            //控制板
            Bundle bundle = new Bundle();
            // Message code 0 asks HardwareHandler to set the LED status for this cabinet.
            bundle.putInt("cabinet", cabinetId);
            bundle.putInt("status", input_Enabled);
            Message message = new Message();
            message.what = 0;
            message.setData(bundle);
            HardwareHandler.getInstance().sendMessage(message);
            String[] times = ledConfig.getInput_EnabledTimeSlot();
            // The raw time-slot strings go to device control. The stored JSON below holds them
            // only after transTimes has converted them into begin/end objects.
            dc.setLedConfig(cabinetId, input_Enabled, times);

            // 重新发送状态
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("cabinet", cabinetId);
                jsonObject.addProperty("status", input_Enabled);
                jsonObject.add("times", transTimes(times));
                // Items with the same cabinet id overwrite each other, so the last one in the list
                // is what gets saved.
                jsonObjectMap.put("" + cabinetId, jsonObject);
            }

        }

        // The saved value is replaced as a whole, so cabinets missing from this command drop out
        // of key.led.status.data.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            String toJson = GsonUtils.toJson(jsonObjectMap);
            TcnShareUseData.getInstance().setOtherData("key.led.status.data", toJson);
            Log.e("+++++++++++++++", "key.led.status.data:" + toJson);
        }
    }

    // 设置多温
    private void setTempConfig(List<CapabilityConfig.TempConfig> tempConfigs, DeviceControl dc) {
        // Handles one or more cabinet temperature items. Each item is caps at 45, sent to the
        // hardware and device control when the device is not a YSNN socket device, and then added
        // to a JSON map saved under a key chosen from the board types.
        Map<String, JsonObject> jsonObjectMap = new HashMap<>();
        for (CapabilityConfig.TempConfig tempConfig : tempConfigs) {
            //1冷藏(制冷) 2加热(制热) 3自动
            int mode = tempConfig.getInput_Mode();
            int input_SettingTemperature = tempConfig.getInput_SettingTemperature();

            // 温度上限45度
            if (input_SettingTemperature >= 45) {
                input_SettingTemperature = 45;
            }

            int cabinetId = tempConfig.getInput_CabinetId();

            // Message code 1 carries cabinet, temperature and mode to HardwareHandler. YSNN socket
            // devices skip both this message and the device-control call, and only save the JSON.
            if (!TcnShareUseData.getInstance().isYSNNSocket()) {
                //控制板
                Bundle bundle = new Bundle();
                bundle.putInt("cabinet", cabinetId);
                bundle.putInt("temp", input_SettingTemperature);
                bundle.putInt("mode", mode);

                Message message = new Message();
                message.what = 1;
                message.setData(bundle);
                HardwareHandler.getInstance().sendMessage(message);
            }

            String[] times = tempConfig.getInput_EnabledTimeSlot();
            if (!TcnShareUseData.getInstance().isYSNNSocket()) {
                dc.setTempConfig(cabinetId, mode, input_SettingTemperature, times);
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("cabinet", cabinetId);
            jsonObject.addProperty("mode", mode);
            int afferent_Temperature = input_SettingTemperature;

            // 0：摄氏度C 1：华氏度F，华氏度时转换为摄氏度
            int afferent_Temperature2 = tempConfig.getSymbol() == 0 ? (afferent_Temperature < 45 ? afferent_Temperature : 45) : TcnUtility.getTempFchangeC(afferent_Temperature + "");
            jsonObject.addProperty("temp", afferent_Temperature2);
            jsonObject.addProperty("symbol", tempConfig.getSymbol());
            // The unit symbol is stored as a device-wide setting, so in a list the last item's
            // symbol is the one that remains.
            TcnShareUseData.getInstance().setOtherDataInt("ENTempType", tempConfig.getSymbol());
            jsonObject.add("times", transTimes(times));

            // Keyed by cabinet id as a string, so a later item for the same cabinet replaces an
            // earlier one.
            jsonObjectMap.put("" + cabinetId, jsonObject);
        }

        String toJson = GsonUtils.toJson(jsonObjectMap);

        String key = "key.temp.target.data";
        // If a 485 serial drive is configured and any of the four board-type slots equals entry 4
        // of DEVICE_CONTROL_WS_TYPE, the map goes under the alternate key instead of
        // key.temp.target.data.
        if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortDrive485Control()) && (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]) || TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]) || TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]) || TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]))) {
            key = "key.temp.target.wky.data";
        }
        TcnShareUseData.getInstance().setOtherData(key, toJson);
    }

    private boolean isDP(){
        // True when the configured screen size equals the first entry of TcnCommon.SCREEN_INCH.
        // The cart branch uses this to choose between UI types 4 and 11.
        return TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0]);
    }

    private void sendPayMethodToSkin(){
        // Builds a snapshot of the enabled payment methods from the stored flags and posts it as
        // JSON in lParam4 of event 1719.
        VendEventInfo vendEventInfo = new VendEventInfo();
        vendEventInfo.SetEventID(1719);
        HashMap<String, Object> data = new HashMap<>();
        // QR code counts as on only when the display type equals entry 1 of QRCODE_SHOW_TYPE. Any
        // other type reports false.
        boolean qrCode = TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[1]);
        if (qrCode) {
            data.put("qrCode", true);
        }else {
            data.put("qrCode", false);
        }
        // 微信刷脸支付
        boolean wxfacePay = false;
        if(TcnShareUseData.getInstance().isWXfacePay()) {
            wxfacePay = true;
        }
        data.put("wxface", wxfacePay);
        // 支付宝刷脸支付
        boolean aliFacePay = false;
        if(TcnShareUseData.getInstance().isAliFacePay()) {
            aliFacePay = true;
        }
        data.put("aliface",aliFacePay);
        // 微信离线刷脸
        boolean wxFacePayOffLine = false;
        if(TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            wxFacePayOffLine = true;
        }
        data.put("WxFacePayOff",wxFacePayOffLine);
        //支付宝离线支付
        boolean aliOffline = false;
        if(TcnShareUseData.getInstance().isAliOffline()) {
            aliOffline = true;
        }
        data.put("isAliOffline", aliOffline);

        //ic 卡刷卡
        if (TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[7]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[8]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[9]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[12])) {
            // The IC card counts as enabled for the same four card-type entries (7, 8, 9, 12) that
            // the id 8 branch keeps, so the two checks stay consistent.
            data.put("ICCard", true);
        }else {
            data.put("ICCard", false);
        }
        // Each key always has an explicit true or false, so a receiver never has to treat a
        // missing key as off.
        vendEventInfo.SetlParam4(GsonUtils.toJson(data));
        // 发送到皮肤端
        SendMsgUtil.postValue(1719, vendEventInfo);
    }

    /**
     * This number is used as the agreement number of the acknowledgement sent at the end of
     * onReceive.
     */
    @Override
    public String getAgreementNo() {
        return "1011";
    }
}
