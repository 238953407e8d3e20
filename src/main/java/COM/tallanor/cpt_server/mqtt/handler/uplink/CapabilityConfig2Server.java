/*
 * Reports the machine's current settings to the server as a list of capability entries, and
 * reports them again when certain settings change. syncCapabilityConfig builds the list at once
 * with getCapabilityConfigList and sends it through TcnProtoControl under getAgreementNo(). It
 * then registers a KeyValueStorage observer: a change to any key in configKeys schedules a delayed
 * message, and the handler rebuilds and resends the list. The builder reads the stand config file,
 * TcnShareUseData values, KeyValueStorage and stored JSON strings that hold one object per
 * cabinet. Three helpers turn each cabinet object into a temperature, LED or glass-heating entry.
 * The builder needs the context that syncCapabilityConfig stores, and any exception while building
 * means nothing is sent.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_server.mqtt.bean.CapabilityConfig;
import com.tallanor.cpt_server.mqtt.bean.OpenTimeConfigBean;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CmxYDControl;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.AudioMngHelper;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.bean.ConfigBean;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;

public class CapabilityConfig2Server extends BaseHandler {
    //1硬件，2软件
    private final int TYPE_HARDWARE = 1;
    /**
     * Passed as the type of every CapabilityConfig this class sends, both on the first sync and on
     * later resends.
     */
    private final int TYPE_SOFTWARE = 2;
    /**
     * Set only by syncCapabilityConfig and read by getCapabilityConfigList for the volume reading.
     * It is null until the first sync, but resends are only scheduled by the observer that the
     * sync registers.
     */
    private Context context;
    /**
     * Held so that the next syncCapabilityConfig call can remove this exact observer before it
     * registers a new one.
     */
    private Observer<ConfigBean> configObserver;
    /**
     * These are the only storage keys whose changes trigger a resend; changes to any other key are
     * ignored. A new setting that should be reported again on change needs its key added here.
     */
    private static ArrayList<String> configKeys = new ArrayList<>();

    static {
        configKeys.add("LightOnStartTime");//照明开始时间
        configKeys.add("LightOnEndTime");//照明结束时间
        configKeys.add("ShopUIType");//商品主页样式
        configKeys.add("strDengdai_switch");//灯带总开关
        configKeys.add("ShipFailCountLock");//异常关锁出货失败锁机开关
        configKeys.add("HeatCoolMode");//温度配置开关
        configKeys.add("TempControlTemp");//温度相关配置
        configKeys.add("TempControlStartTime");//温控开始时间
        configKeys.add("TempControlEndTime");//温控结束时间
        configKeys.add("DropSensor");//掉货光检开关
        configKeys.add("AdvertText");//广告
        configKeys.add("ShopCarLimitNumber");//购物车SKU数量限制
        configKeys.add("QrCodeShowType");//二维码显示类型
        configKeys.add("isWXfacePay");//微信刷脸
        configKeys.add("isAliFacePay");//支付宝刷脸
        configKeys.add("WxFacePayOffLine");//微信离线刷脸
        configKeys.add("QRHost");//二维码服务器地址配置
        configKeys.add("shipTimeOut");//出货超时
    }

    /**
     * Runs on the looper of the thread that constructs this object. Every message, whatever its
     * what value, rebuilds the whole list from current storage rather than sending only the
     * changed key.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<CapabilityConfig.CapabilityInfo> configList = getCapabilityConfigList();
            // A null list means building failed part way, so no partial report is sent.
            if (configList == null) {
                return;
            }
            CapabilityConfig capabilityConfig = new CapabilityConfig(TYPE_SOFTWARE, configList);
            TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), capabilityConfig);
        }
    };

    /**
     * Sends the first report, then starts watching storage for later changes.
     */
    public void syncCapabilityConfig(Context context) {
        this.context = context;
        List<CapabilityConfig.CapabilityInfo> configList = getCapabilityConfigList();
        if (configList != null) {
            CapabilityConfig capabilityConfig = new CapabilityConfig(TYPE_SOFTWARE, configList);
            TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), capabilityConfig);
        }
        // Each V3 login syncs again, so the observer of the last sync is dropped before the new one.
        KeyValueStorage.removeObserver(configObserver);
        KeyValueStorage.addObserver(configObserver = new Observer<ConfigBean>() {
            @Override
            public void onChanged(ConfigBean configBean) {
                ArrayList<String> needChecks = new ArrayList<>();
                // Debounce: each new change cancels the pending message and restarts the 15000 ms
                // timer. Example: changes at 0 s and at 10 s give a single report at about 25 s.
                if (configKeys.contains(configBean.key)) {
                    // 配置变化后延迟上报，期间的重复变化合并为一次
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 15000L);
                }
            }
        });
    }

    @Override
    public String getAgreementNo() {
        // The same value is passed to sendMsgToServerV3 on both send paths.
        return "1010";
    }

    /**
     * Builds the entries in a fixed order, and some entries exist only for certain boards or when
     * a value is stored. Returns null on any exception caught by the outer try, so one bad value
     * or bad JSON string drops the whole report.
     */
    private List<CapabilityConfig.CapabilityInfo> getCapabilityConfigList() {
        boolean isYSBoard = TcnShareUseData.getInstance().isYSNNSocket();
        List<CapabilityConfig.CapabilityInfo> list = new ArrayList<>();
        try {
            // The stand config file supplies the opening times and, on other boards, the first
            // temperature record.
            String fileData = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND);
            StandYYControl openTimeTempBean = new StandYYControl();
            if (!TextUtils.isEmpty(fileData)) {
                // A parse error here is only logged, and building continues with the
                // default-constructed bean.
                try {
                    openTimeTempBean = new Gson().fromJson(fileData, StandYYControl.class);
                } catch (Exception e) {
                    log("运营配置读取出错:" + e);
                }
            }
            // Missing, empty or blank opening times get a default: "00:00-00:00" on a YS board,
            // and an empty array otherwise.
            if (openTimeTempBean.getOpenTime() == null || openTimeTempBean.getOpenTime().length == 0 || TextUtils.isEmpty(openTimeTempBean.getOpenTime()[0])) {
                if (isYSBoard) {
                    openTimeTempBean.setOpenTime(new String[]{"00:00-00:00"});
                } else {
                    openTimeTempBean.setOpenTime(new String[]{});
                }
            }
            // On a YS board the opening times are wrapped with an enabled flag, the light-strip
            // option and the cooling option. When the "everdate_temp" flag is false the times are
            // sent as null. Other boards send the raw string array.
            if (isYSBoard) {
                OpenTimeConfigBean openTimeConfig = new OpenTimeConfigBean();
                openTimeConfig.setEnabled(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false) ? 1 : 0);
                if (openTimeConfig.isEnabled() == 1) {
                    openTimeConfig.setOperationTime(openTimeTempBean.getOpenTime());
                } else {
                    openTimeConfig.setOperationTime(null);
                }
                openTimeConfig.setIsClosedLightStrip(openTimeTempBean.getCloseLight());
                openTimeConfig.setIsCoolingAndHeating(openTimeTempBean.getCloseCool());
                list.add(new CapabilityConfig.CapabilityInfo<OpenTimeConfigBean>(2, "运营时间", openTimeConfig, 0, 3));
            } else {
                list.add(new CapabilityConfig.CapabilityInfo<String[]>(2, "运营时间", openTimeTempBean.getOpenTime(), 0, 6));
            }
            // These three entries, and the show-temperature and ad entries below, are built with
            // no-argument constructors, so their content comes entirely from those classes.
            CapabilityConfig.CartConfig cartConfig = new CapabilityConfig.CartConfig();
            list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.CartConfig>(3, "购物车配置", cartConfig, 0, 3));
            CapabilityConfig.LockCountConfig abnormalTheMachine = new CapabilityConfig.LockCountConfig();
            list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.LockCountConfig>(1, "异常锁机次数", abnormalTheMachine, 0, 3));
            // Reads the current system volume, which is why context must already be set.
            AudioMngHelper audioMngHelper = new AudioMngHelper(context);
            int value = audioMngHelper.getSystemCurrentVolume();
            list.add(new CapabilityConfig.CapabilityInfo<Integer>(26, "媒体音量", value, 0, 0));
            String password = TcnShareUseData.getInstance().getLoginPassword();
            list.add(new CapabilityConfig.CapabilityInfo<String>(27, "设备密码", password, 0, 2));
            CapabilityConfig.ShowTempConfig showTempConfig = new CapabilityConfig.ShowTempConfig();
            list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.ShowTempConfig>(51, "显示温度配置", showTempConfig, 0, 3));
            int showKeyBoard = TcnShareUseData.getInstance().getShowKeyBoard();
            list.add(new CapabilityConfig.CapabilityInfo<Integer>(52, "显示选择键盘购买", showKeyBoard, 0, 0));
            boolean uploadFacePic = TcnShareUseData.getInstance().getUploadFacePicEnable();
            CapabilityConfig.CapabilityInfo<Integer> faceUploadInfo = new CapabilityConfig.CapabilityInfo<>(53, "刷脸凭证上传", uploadFacePic ? 1 : 0, 0, 0);
            list.add(faceUploadInfo);
            boolean openShipSprintLight = TcnShareUseData.getInstance().getOpenShipSprintLight();
            CapabilityConfig.CapabilityInfo<Integer> sprintInfo = new CapabilityConfig.CapabilityInfo<>(54, "光检出货前自检", openShipSprintLight ? 1 : 0, 0, 0);
            list.add(sprintInfo);
            boolean stockShow = TcnShareUseData.getInstance().isStockShow();
            CapabilityConfig.CapabilityInfo<Integer> stockInfo = new CapabilityConfig.CapabilityInfo<>(55, "购物界面显示库存数", stockShow ? 1 : 0, 0, 0);
            list.add(stockInfo);

            boolean isOpenFaceVerify = TcnShareUseData.getInstance().isOpenFaceVerify();
            CapabilityConfig.CapabilityInfo<Integer> faceInfo = new CapabilityConfig.CapabilityInfo<>(56, "是否开启刷脸辅助验证", isOpenFaceVerify ? 1 : 0, 0, 0);
            list.add(faceInfo);

            //温度上报
            if (TcnShareUseData.getInstance().getYsBoardType() == 2564 || TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                // For these two board types the temperature entry comes from the CMX LED config
                // file instead of the stand config. A parse failure there is caught and leaves
                // cmxYDControl null, so no entry is added.
                fileData = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_CMX_LED);
                CmxYDControl cmxYDControl = null;
                try {
                    cmxYDControl = JsonUitl.stringToObject(fileData, CmxYDControl.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The temperature must be non-empty and all digits before parseInt, so a negative
                // value such as "-5" is skipped. A digit string too large for int throws, and the
                // outer catch then drops the whole report.
                if (cmxYDControl != null && !TextUtils.isEmpty(cmxYDControl.getTemp()) && TextUtils.isDigitsOnly(cmxYDControl.getTemp())) {
                    CapabilityConfig.TempConfig tempConfig = new CapabilityConfig.TempConfig(0, Integer.parseInt(cmxYDControl.getTemp()), cmxYDControl.getOpenTime(), cmxYDControl.getMode());
                    list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.TempConfig>(5, "温度相关配置", tempConfig, 0, 3));
                }
            } else {
                // On other boards only the first data record is used, and it has the same
                // digits-only rule. When it has no temperature-control times, the opening times
                // are used instead.
                if (openTimeTempBean.getData() != null && openTimeTempBean.getData().size() > 0 && !TextUtils.isEmpty(openTimeTempBean.getData().get(0).getTemp()) && TextUtils.isDigitsOnly(openTimeTempBean.getData().get(0).getTemp())) {
                    String[] zltimes = openTimeTempBean.getData().get(0).getZLTime();
                    if (zltimes == null || zltimes.length == 0) {
                        zltimes = openTimeTempBean.getOpenTime();
                    }
                    CapabilityConfig.TempConfig tempConfig = new CapabilityConfig.TempConfig(0, Integer.parseInt(openTimeTempBean.getData().get(0).getTemp()), zltimes, openTimeTempBean.getData().get(0).getModel(), TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0));
                    list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.TempConfig>(5, "温度相关配置", tempConfig, 0, 3));
                }

                // The default storage key is switched to the wky key when a 485 drive is set and
                // any of the four WS board slots equals DEVICE_CONTROL_WS_TYPE[4].
                String tempDrinkConfig = "key.temp.target.data";
                if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortDrive485Control()) && (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])
                        || TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])
                        || TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])
                        || TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]))) {
                    tempDrinkConfig = "key.temp.target.wky.data";
                }

                String tempDrinkConfigData = TcnShareUseData.getInstance().getOtherData(tempDrinkConfig, "");
                if (!TextUtils.isEmpty(tempDrinkConfigData)) {
                    // Cabinet keys "0" to "4" are checked in that order, and each key present adds
                    // its own temperature entry. Any other keys are ignored, and malformed JSON
                    // throws into the outer catch.
                    JsonObject jsonObjectS = new JsonParser().parse(tempDrinkConfigData).getAsJsonObject();
                    if (isJsonObjectHasKey(jsonObjectS, "0")) {
                        uploadTempSet(jsonObjectS.get("0").getAsJsonObject(), list);
                    }
                    if (isJsonObjectHasKey(jsonObjectS, "1")) {
                        uploadTempSet(jsonObjectS.get("1").getAsJsonObject(), list);
                    }
                    if (isJsonObjectHasKey(jsonObjectS, "2")) {
                        uploadTempSet(jsonObjectS.get("2").getAsJsonObject(), list);
                    }
                    if (isJsonObjectHasKey(jsonObjectS, "3")) {
                        uploadTempSet(jsonObjectS.get("3").getAsJsonObject(), list);
                    }
                    if (isJsonObjectHasKey(jsonObjectS, "4")) {
                        uploadTempSet(jsonObjectS.get("4").getAsJsonObject(), list);
                    }
                }
            }

            // A YS board always reports at least one temperature entry. If no earlier step added
            // one, a placeholder for cabinet 0 with temperature 0, null times and mode 0 is added.
            if (isYSBoard) {
                boolean isTemp = false;
                for (CapabilityConfig.CapabilityInfo configInfo : list) {
                    if (configInfo.getContent() instanceof CapabilityConfig.TempConfig) {
                        isTemp = true;
                        break;
                    }
                }
                if (!isTemp) {
                    //此处解决list中没有ContentType=CapabilityConfig.TempConfig的地方，也需要加入温控配置
                    CapabilityConfig.TempConfig tempConfig = new CapabilityConfig.TempConfig(0, 0, null, 0);
                    list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.TempConfig>(5, "温度相关配置", tempConfig, 0, 3));
                }
            }


            boolean dropSensorCheck = TcnShareUseData.getInstance().isDropSensorCheck();
            CapabilityConfig.CapabilityInfo<Integer> dropInfo = new CapabilityConfig.CapabilityInfo<>(6, "掉货光检", dropSensorCheck ? 1 : 0, 0, 0);
            list.add(dropInfo);

            // Light times are built as "start-end" from two ints; for example, start 8 and end 22
            // give "8-22". A start of -1 means no light schedule, so the array is empty.
            int openTime1 = TcnShareUseData.getInstance().getLightOnStartTime();
            String[] times = {openTime1 + "-" + TcnShareUseData.getInstance().getLightOnEndTime()};
            if (openTime1 == -1) times = new String[]{};

            // On this board the times are replaced from the CMX LED file. That parse is not
            // wrapped in its own try, so a bad file goes to the outer catch.
            if (KeyValueStorage.getInt("YsBoardType", -1) == 2571) {
                fileData = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_CMX_LED);
                if (!TextUtils.isEmpty(fileData)) {
                    times = JsonUitl.stringToObject(fileData, CmxYDControl.class).getOpenTime();
                }
            }

            // The times built above are only used in the else branch. When stored per-cabinet LED
            // JSON exists, each cabinet "0" to "4" gets its own entry from that JSON instead.
            String ledStr = TcnShareUseData.getInstance().getOtherData("key.led.status.data", "");
            if (!TextUtils.isEmpty(ledStr)) {
                JsonObject jsonObject = new JsonParser().parse(ledStr).getAsJsonObject();
                if (isJsonObjectHasKey(jsonObject, "0")) {
                    uploadLed(jsonObject.get("0").getAsJsonObject(), list);
                }
                if (isJsonObjectHasKey(jsonObject, "1")) {
                    uploadLed(jsonObject.get("1").getAsJsonObject(), list);
                }
                if (isJsonObjectHasKey(jsonObject, "2")) {
                    uploadLed(jsonObject.get("2").getAsJsonObject(), list);
                }
                if (isJsonObjectHasKey(jsonObject, "3")) {
                    uploadLed(jsonObject.get("3").getAsJsonObject(), list);
                }
                if (isJsonObjectHasKey(jsonObject, "4")) {
                    uploadLed(jsonObject.get("4").getAsJsonObject(), list);
                }
            } else {
                // Fallback: a single entry for cabinet 0 whose on/off status comes from
                // strDengdai_switch.
                CapabilityConfig.LedConfig ledConfig = new CapabilityConfig.LedConfig(0, times, KeyValueStorage.getInt("strDengdai_switch", 0));
                list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.LedConfig>(7, "灯带控制", ledConfig, 0, 3));
            }

            //玻璃加热
            String glassHeatStr = TcnShareUseData.getInstance().getOtherData("key.temp.glass.data", "");
            // Unlike the temperature and LED entries, glass-heating settings from all cabinets are
            // collected into one entry. That entry is added whenever the stored string is
            // non-empty, even if no cabinet key "0" to "4" is present and the list is empty.
            if (!TextUtils.isEmpty(glassHeatStr)) {
                JsonObject jsonObjectG = new JsonParser().parse(glassHeatStr).getAsJsonObject();
                List<CapabilityConfig.GlassHeatConfig> heatConfigList = new ArrayList<>();
                if (isJsonObjectHasKey(jsonObjectG, "0")) {
                    uploadGlassHeatSet(jsonObjectG.get("0").getAsJsonObject(), heatConfigList);
                }

                if (isJsonObjectHasKey(jsonObjectG, "1")) {
                    uploadGlassHeatSet(jsonObjectG.get("1").getAsJsonObject(), heatConfigList);
                }

                if (isJsonObjectHasKey(jsonObjectG, "2")) {
                    uploadGlassHeatSet(jsonObjectG.get("2").getAsJsonObject(), heatConfigList);
                }

                if (isJsonObjectHasKey(jsonObjectG, "3")) {
                    uploadGlassHeatSet(jsonObjectG.get("3").getAsJsonObject(), heatConfigList);
                }

                if (isJsonObjectHasKey(jsonObjectG, "4")) {
                    uploadGlassHeatSet(jsonObjectG.get("4").getAsJsonObject(), heatConfigList);
                }
                list.add(new CapabilityConfig.CapabilityInfo<List<CapabilityConfig.GlassHeatConfig>>(21, "玻璃加热", heatConfigList, 0, 4));
            }

            // Each enabled payment method adds one code, in the order of the checks below.
            List<Integer> payList = new ArrayList<>();

            if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[1])) {
                payList.add(1);//二维码
            }

            if (TcnShareUseData.getInstance().isWXfacePay()) {
                payList.add(4);//微信人脸
            }
            // A YS board reports Alipay face pay and Alipay offline together as a single code 7.
            // Other boards report them separately. Example: with both enabled, a non-YS board gets
            // [5, 7] and a YS board gets [7].
            if(isYSBoard){
                if (TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isAliOffline()) {
                    payList.add(7);//支付宝
                }
            }else{
                if (TcnShareUseData.getInstance().isAliFacePay()) {
                    payList.add(5);//支付宝刷脸
                }
                if (TcnShareUseData.getInstance().isAliOffline()) {
                    payList.add(7);//支付宝离线
                }
            }

            if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                payList.add(6);//微信离线刷脸
            }

            //IC卡支付配置
            Log.e("--------------","card:"+TcnShareUseData.getInstance().getICCardType());
            // Only these four IC card types add code 8; any other card type adds nothing.
            if(TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[7]) ||
                    TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[8]) ||
                    TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[9]) ||
                    TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[12]) ){
                payList.add(8);//IC卡
            }

            CapabilityConfig.PayConfig payConfig = new CapabilityConfig.PayConfig(payList);
            list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.PayConfig>(8, "支付配置", payConfig, 0, 3));

            CapabilityConfig.AdConfig adConfig = new CapabilityConfig.AdConfig();
            list.add(new CapabilityConfig.CapabilityInfo<>(14, "广告配置", adConfig, 0, 3));

            int tempLock = TcnShareUseData.getInstance().getCheckTempLock();

            // The over-temperature lock entry is sent only when the lock value is positive.
            if (tempLock > 0) {
                String info = TcnShareUseData.getInstance().getInfoTempSelect();
                String infoType = TcnShareUseData.getInstance().getInfoTempLockType();
                int testType = 0;
                // The check is contains, not equals, so any type string holding a "0" gives 0.
                // Example: "10" gives 0, and "1" gives 1.
                if (infoType.contains("0")) {
                    testType = 0;
                } else {
                    testType = 1;
                }
                //超温锁机配置
                CapabilityConfig.MachineLockMode machineLockMode = new CapabilityConfig.MachineLockMode(tempLock, info, testType);
                list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.MachineLockMode>(18, "超温锁机", machineLockMode, 0, 3));
            }


        } catch (Exception e) {
            log("配置读取出错:" + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Null-safe wrapper around JsonObject.has, used for both top-level and nested objects.
     */
    private boolean isJsonObjectHasKey(JsonObject obj, String sKey) {
        if (obj == null) {
            return false;
        }
        return obj.has(sKey);
    }

    /**
     * Adds one LED entry for a single cabinet object. Each element of "times" becomes "begin-end",
     * and a missing "times" gives an empty array. "cabinet" and "status" must exist: Gson's get
     * returns null for an absent key, so getAsInt throws and the caller's catch drops the report.
     */
    private void uploadLed(JsonObject jsonObjectLed, List<CapabilityConfig.CapabilityInfo> list) {
        List<String> temp = new ArrayList<>();
        if (isJsonObjectHasKey(jsonObjectLed, "times")) {
            JsonArray asJsonArray = jsonObjectLed.get("times").getAsJsonArray();
            if (asJsonArray != null) {
                for (JsonElement element : asJsonArray) {
                    JsonObject jsonElement = element.getAsJsonObject();
                    temp.add(jsonElement.get("begin").getAsString() + "-" + jsonElement.get("end").getAsString());
                }
            }
        }
        int cabinet = jsonObjectLed.get("cabinet").getAsInt();
        int status = jsonObjectLed.get("status").getAsInt();
        String[] times = temp.toArray(new String[temp.size()]);
        CapabilityConfig.LedConfig ledConfig = new CapabilityConfig.LedConfig(cabinet, times, status);
        list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.LedConfig>(7, "灯带控制", ledConfig, 0, 3));
    }

    /**
     * Adds one temperature entry for a single cabinet object. Any error while reading "times" is
     * swallowed, so the times read before the failing element are kept. "cabinet", "temp" and
     * "mode" are still required, and their errors reach the caller's catch.
     */
    private void uploadTempSet(JsonObject jsonObjectS, List<CapabilityConfig.CapabilityInfo> list) {
        List<String> temp = new ArrayList<>();
        try {
            if (isJsonObjectHasKey(jsonObjectS, "times")) {
                JsonArray asJsonArray = jsonObjectS.get("times").getAsJsonArray();
                if (asJsonArray != null) {
                    for (JsonElement element : asJsonArray) {
                        JsonObject jsonElement = element.getAsJsonObject();
                        temp.add(jsonElement.get("begin").getAsString() + "-" + jsonElement.get("end").getAsString());
                    }
                }
            }
        } catch (Exception e) {

        }

        int cabinet = jsonObjectS.get("cabinet").getAsInt();
        int temper = jsonObjectS.get("temp").getAsInt();
        int dataType = jsonObjectS.get("mode").getAsInt();
        String[] times = new String[]{};
        if (temp.size() > 0) times = temp.toArray(new String[temp.size()]);
        CapabilityConfig.TempConfig tempConfig = new CapabilityConfig.TempConfig(cabinet, temper, times, dataType);
        list.add(new CapabilityConfig.CapabilityInfo<CapabilityConfig.TempConfig>(5, "温度相关配置", tempConfig, 0, 3));
    }

    /**
     * Reads times, cabinet and status in the same way as uploadLed, but adds the result to the
     * caller's glass-heat list instead of the capability list. The caller wraps that whole list
     * into one entry.
     */
    private void uploadGlassHeatSet(JsonObject jsonObjectG, List<CapabilityConfig.GlassHeatConfig> heatConfigList) {
        List<String> temps = new ArrayList<>();
        if (isJsonObjectHasKey(jsonObjectG, "times")) {
            JsonArray asJsonArray = jsonObjectG.get("times").getAsJsonArray();
            if (asJsonArray != null) {
                for (JsonElement element : asJsonArray) {
                    JsonObject jsonElement = element.getAsJsonObject();
                    temps.add(jsonElement.get("begin").getAsString() + "-" + jsonElement.get("end").getAsString());
                }
            }
        }
        int cabinet = jsonObjectG.get("cabinet").getAsInt();
        int status = jsonObjectG.get("status").getAsInt();
        String[] times = temps.toArray(new String[temps.size()]);
        CapabilityConfig.GlassHeatConfig glassHeatConfig = new CapabilityConfig.GlassHeatConfig(cabinet, status, times);
        heatConfigList.add(glassHeatConfig);
    }

    /**
     * Messages received for this handler are ignored; it only sends.
     */
    @Override
    public void onReceive(JsonObject jsonObject) {

    }
}
