package com.tallanor.tools.ysConfig;

import android.content.Context;

import com.tallanor.tools.constants.TcnConstant;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import net.grandcentrix.tray.AppPreferences;

/**
 * The app's settings. Each setting is kept under one key: its setter stores there and its getter
 * reads the same key back, or the default when nothing is stored. The getOtherData family stores
 * under the key the caller gives. Values go through YSPreference into KeyValueStorage, so every
 * process sees them and they survive a restart.
 *
 * init(Context) must run once in each process before the settings are used; until then every
 * getter gives its default and every setter is dropped.
 */
public class TcnShareUseData {
    private static final String TAG = "TcnShareUseData";

    private static TcnShareUseData m_Instance = null;
    public Context m_context = null;

    private YSPreference mTrayPreferences;

    public static synchronized TcnShareUseData getInstance() {
        if (m_Instance == null) {
            m_Instance = new TcnShareUseData();
        }
        return m_Instance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        m_context = context;
        KeyValueStorage.init(context);
        mTrayPreferences = new YSPreference(new AppPreferences(context), context);
        // the camera settings kept beside these
        TcnShareUseSdcardData.getInstance().init(context);
    }

    private boolean put(String key, String value) {
        return mTrayPreferences != null && value != null && mTrayPreferences.put(key, value);
    }

    private boolean put(String key, int value) {
        return mTrayPreferences != null && mTrayPreferences.put(key, value);
    }

    private boolean put(String key, long value) {
        return mTrayPreferences != null && mTrayPreferences.put(key, value);
    }

    private boolean put(String key, float value) {
        return mTrayPreferences != null && mTrayPreferences.put(key, value);
    }

    private boolean put(String key, boolean value) {
        return mTrayPreferences != null && mTrayPreferences.put(key, value);
    }

    /**
     * For the settings that the capability report to the server watches (CapabilityConfig2Server):
     * the change is also handed to KeyValueStorage's observers.
     */
    private boolean putWithObserver(String key, Object value) {
        return mTrayPreferences != null && mTrayPreferences.putWithObserver(key, value);
    }

    private String getString(String key, String defaultValue) {
        return mTrayPreferences == null ? defaultValue : mTrayPreferences.getString(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return mTrayPreferences == null ? defaultValue : mTrayPreferences.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return mTrayPreferences == null ? defaultValue : mTrayPreferences.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue) {
        return mTrayPreferences == null ? defaultValue : mTrayPreferences.getFloat(key, defaultValue);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return mTrayPreferences == null ? defaultValue : mTrayPreferences.getBoolean(key, defaultValue);
    }

    /*
     * Settings stored under the key the caller names. A value set as text, number or switch is
     * read back with the getter of the same kind.
     */

    public String getOtherData(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void setOtherData(String key, String value) {
        put(key, value);
    }

    public void setOtherData(String key, int value) {
        put(key, value);
    }

    public void setOtherData(String key, boolean value) {
        put(key, value);
    }

    public int getOtherDataInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public void setOtherDataInt(String key, int value) {
        put(key, value);
    }

    public boolean getOtherDataBoolen(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public void setOtherDataBoolen(String key, boolean value) {
        put(key, value);
    }

    /**
     * Text stored under key, as setOtherData(String, String) stored it.
     */
    public String getData(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * Whether a payment method (CASH_PAYMENT_METHOD, CARD_PAYMENT_METHOD) is shown; shown until
     * it is switched off.
     */
    public boolean getPaymentMethodDisplay(String method) {
        return getBoolean(method, true);
    }

    public void setPaymentMethodDisplay(String method, boolean display) {
        put(method, display);
    }

    /**
     * The drive board version stored under key (version_name_01 to version_name_04).
     */
    public String getVersionNameDrivesBoard(String key) {
        return getString(key, "");
    }

    public String getSoldOutText() {
        return getSoldOutText("");
    }

    public String getSoldOutText(String defaultText) {
        return getString("SoldOutText", defaultText);
    }

    public boolean isDropSensorCheck() {
        return isDropSensorCheck(false);
    }

    public boolean isDropSensorCheck(boolean defaultValue) {
        return getBoolean("DropSensor", defaultValue);
    }

    public boolean getAutoCheckOpenOrClose() {
        return getAutoCheckOpenOrClose(false);
    }

    public boolean getAutoCheckOpenOrClose(boolean defaultValue) {
        return getBoolean("AutoCheckOpenOrClose", defaultValue);
    }

    public void setAppFirstCreat(Context context, boolean value) {
        put("AppFirstCreat", value);
    }

    /*
     * Settings that TcnBoardIF hands on.
     */

    /**
     * Stores the card's sector and key together; getCardSection and getCardVerifyKey read them.
     */
    public void setCardVerifyKey(int section, String key) {
        put("CardSection", section);
        put("CardKey", key);
    }

    public void setShoppingState(int state) {
        put("ShoppingState", state);
    }

    /**
     * The last slot number of the left room; the server's config migration stores it under the
     * same key.
     */
    public int getRoomLeftMaxSlotNo() {
        return getInt("RoomLeftMaxSlotNo", 0);
    }

    public void setRoomLeftMaxSlotNo(int slotNo) {
        put("RoomLeftMaxSlotNo", slotNo);
    }

    public String get5InchMaxBalance() {
        return getString("5InchMaxBalance", "");
    }

    public void set5InchMaxBalance(String value) {
        put("5InchMaxBalance", value);
    }

    public void set5InchPaperChange(int value) {
        put("5InchPaperChangeOpen", value);
    }

    public int get5InchPaperChangeOpen() {
        return getInt("5InchPaperChangeOpen", 0);
    }

    public String get5InchVersion() {
        return getString("5InchVersion", "");
    }

    public String getAbnormalCargoLane() {
        return getString("AbnormalCargoLane", "");
    }

    public void setAbnormalCargoLane(String value) {
        put("AbnormalCargoLane", value);
    }

    public String getADMainPlayString() {
        return getString("ADMainPlayString", "");
    }

    public void setADMainPlayString(String value) {
        put("ADMainPlayString", value);
    }

    public String getADMainPlaytype() {
        return getString("ADMainPlaytype", "");
    }

    public void setADMainPlaytype(String value) {
        put("ADMainPlaytype", value);
    }

    public String getADpalyCompany() {
        return getString("ADpalyCompany", "");
    }

    public void setADpalyCompany(String value) {
        put("ADpalyCompany", value);
    }

    public String getADpalyName() {
        return getString("ADpalyName", "");
    }

    public void setADpalyName(String value) {
        put("ADpalyName", value);
    }

    public int getADShowType() {
        return getInt("ADShowType", 0);
    }

    public String getADtype() {
        return getString("ADType", TcnConstant.TCN_ADTYPE[0]);
    }

    public void setADType(String value) {
        put("ADType", value);
    }

    public String getAdvertIP() {
        return getString("AdvertIP", "");
    }

    public void setAdvertIP(String value) {
        put("AdvertIP", value);
    }

    public boolean getAdvertisingTipsPlace() {
        return getBoolean("AdvertisingTipsPlace", false);
    }

    public boolean isAdvertOnScreenBottom() {
        return getBoolean("AdvertOnScreenBottom", false);
    }

    public void setAdvertOnScreenBottom(boolean value) {
        put("AdvertOnScreenBottom", value);
    }

    public int getAdvertPollTime() {
        return getInt("PollTime", 0);
    }

    public void setAdvertPollTime(int value) {
        put("PollTime", value);
    }

    public boolean isAdvertRemoteOpen() {
        return getBoolean("AdvertRemote", false);
    }

    public void setAdvertRemoteOpen(boolean value) {
        put("AdvertRemote", value);
    }

    public String getAdvertText() {
        return getString("AdvertText", "招商加盟电话×××××××××××，售后服务电话×××××××××××");
    }

    public void setAdvertText(String value) {
        putWithObserver("AdvertText", value);
    }

    public String getAesKey() {
        return getString("AesKey", "");
    }

    public void setAesKey(String value) {
        put("AesKey", value);
    }

    public String getAesKeyAdvertFile() {
        return getString("AesKeyAdvertFile", "");
    }

    public void setAesKeyAdvertFile(String value) {
        put("AesKeyAdvertFile", value);
    }

    public void setAliFaceAD(boolean value) {
        put("AliFaceAD", value);
    }

    public String getAliFaceAppId() {
        return getString("AliFaceAppId", "");
    }

    public void setAliFaceAppId(String value) {
        put("AliFaceAppId", value);
    }

    public void setAliFaceDeviceNum(String value) {
        put("AliFaceDeviceNum", value);
    }

    public String getAliFaceMerchantId() {
        return getString("AliFaceMerchantId", "");
    }

    public void setAliFaceMerchantId(String value) {
        put("AliFaceMerchantId", value);
    }

    public String getAliFacePartnerId() {
        return getString("AliFacePartnerId", "");
    }

    public void setAliFacePartnerId(String value) {
        put("AliFacePartnerId", value);
    }

    public boolean isAliFacePay() {
        return getBoolean("isAliFacePay", false);
    }

    public void setAliFacePay(boolean value) {
        putWithObserver("isAliFacePay", value);
    }

    public String getAliFacePayPath() {
        return getString("AliFacePayPath", "");
    }

    public void setAliFaceRecom(boolean value) {
        put("AliFaceRecom", value);
    }

    public void setAliFaceStoreCode(String value) {
        put("AliFaceStoreCode", value);
    }

    public int getAliLotCount() {
        return getInt("AliLotCount", 0);
    }

    public void setAliLotCount(int value) {
        put("AliLotCount", value);
    }

    public boolean isAliOffline() {
        return getBoolean("AliOffline", false);
    }

    public void setAliOffline(boolean value) {
        put("AliOffline", value);
    }

    public String getAliPayEmail() {
        return getString("AliPayEmail", "");
    }

    public void setAliPayEmail(String value) {
        put("AliPayEmail", value);
    }

    public String getAliPayKey() {
        return getString("AliPayKey", "");
    }

    public void setAliPayKey(String value) {
        put("AliPayKey", value);
    }

    public boolean isAliPayOpen() {
        return getBoolean("AliPayOpen", false);
    }

    public void setAliPayOpen(boolean value) {
        put("AliPayOpen", value);
    }

    public String getAliPayPartner() {
        return getString("AliPayPartner", "");
    }

    public void setAliPayPartner(String value) {
        put("AliPayPartner", value);
    }

    public String getAliPayTransInPartner() {
        return getString("AliPayTransInPartner", "");
    }

    public void setAliPayTransInPartner(String value) {
        put("AliPayTransInPartner", value);
    }

    public boolean isAliRedPacket() {
        return getBoolean("AliRedPacket", false);
    }

    public void setAliRedPacket(boolean value) {
        put("AliRedPacket", value);
    }

    public String getAliSkinScreen() {
        return getString("AliSkinScreen", TcnConstant.IS_ALI_SCREEN_TYPE[0]);
    }

    public String getApkName() {
        return getString("ApkName", "");
    }

    public void setApkName(String value) {
        put("ApkName", value);
    }

    public String getApkUrl() {
        return getString("ApkUrl", "");
    }

    public void setApkUrl(String value) {
        put("ApkUrl", value);
    }

    public boolean isAppFirstCreat() {
        return getBoolean("AppFirstCreat", false);
    }

    public boolean isAppForegroundCheck() {
        return getBoolean("AppForegroundCheck", false);
    }

    public void setAppForegroundCheck(boolean value) {
        put("AppForegroundCheck", value);
    }

    public boolean isAppVerify() {
        return getBoolean("AppVerify", false);
    }

    public void setAppVerify(boolean value) {
        put("AppVerify", value);
    }

    public boolean isASE() {
        return getBoolean("ASE", false);
    }

    public void setAutoCheckOpenOrClose(boolean value) {
        put("AutoCheckOpenOrClose", value);
    }

    public boolean getAutomaticPageTurn() {
        return getBoolean("AutomaticPageTurn", false);
    }

    public int getAutomaticPageTurnTime() {
        return getInt("AutomaticPageTurnTime", 0);
    }

    public String isAutoShutdownTime() {
        return getString("AutoShutdownTime", "");
    }

    public String isAutoStartTime() {
        return getString("AutoStartTime", "");
    }

    public boolean isBackgroundCustomized() {
        return getBoolean("BackgroundCustomized", false);
    }

    public void setBackgroundCustomized(boolean value) {
        put("BackgroundCustomized", value);
    }

    public boolean isBalanceWarning() {
        return getBoolean("BalanceWarning", false);
    }

    public void setBalanceWarning(boolean value) {
        put("BalanceWarning", value);
    }

    public void setBeepPayMethod(String value) {
        put("BeepPayMethod", value);
    }

    public boolean isBeepPayOpen() {
        return getBoolean("BeepPayOpen", false);
    }

    public long getBeforeRebootTime() {
        return getLong("BeforeRebootTime", 0);
    }

    public void setBeforeRebootTime(long value) {
        put("BeforeRebootTime", value);
    }

    public String getBerifyMeImagePath() {
        return getString("BerifyMeImagePath", "-1");
    }

    public String getBillEnable() {
        return getString("BillEnable", "");
    }

    public void setBillEnable(String value) {
        put("BillEnable", value);
    }

    public int getBLRoastTime() {
        return getInt("BLRoastTime", 0);
    }

    public void setBLRoastTime(int value) {
        put("BLRoastTime", value);
    }

    public String getBoardBaudRate() {
        return getString("MAINBAUDRATE", "");
    }

    public void setBoardBaudRate(String value) {
        put("MAINBAUDRATE", value);
    }

    public String getBoardSerPortAlarm() {
        return getString("Alarm", "");
    }

    public void setBoardSerPortAlarm(String value) {
        put("Alarm", value);
    }

    public String getBoardSerPortBeep() {
        return getString("BEEPSERIAL", "");
    }

    public void setBoardSerPortBeep(String value) {
        put("BEEPSERIAL", value);
    }

    public String getBoardSerPortBodyCheck() {
        return getString("BodyCheck", "");
    }

    public void setBoardSerPortBodyCheck(String value) {
        put("BodyCheck", value);
    }

    public String getBoardSerPortCustom() {
        return getString("BoardSerPortCustom", "");
    }

    public void setBoardSerPortCustom(String value) {
        put("BoardSerPortCustom", value);
    }

    public String getBoardSerPortCustomMsg() {
        return getString("BoardSerPortCustomMsg", "");
    }

    public String getBoardSerPortDex() {
        return getString("DEVICEDEX", "");
    }

    public void setBoardSerPortDex(String value) {
        put("DEVICEDEX", value);
    }

    public String getBoardSerPortDgtDsp() {
        return getString("DEVICEDGTDSP", "");
    }

    public void setBoardSerPortDgtDsp(String value) {
        put("DEVICEDGTDSP", value);
    }

    public String getBoardSerPortExe() {
        return getString("BoardSerPortExe", "");
    }

    public void setBoardSerPortExe(String value) {
        put("BoardSerPortExe", value);
    }

    public String getBoardSerPortFirst() {
        return getString("MAINDEVICE", "");
    }

    public void setBoardSerPortFirst(String value) {
        put("MAINDEVICE", value);
    }

    public String getBoardSerPortFourth() {
        return getString("DEVICEFOURTH", "");
    }

    public void setBoardSerPortFourth(String value) {
        put("DEVICEFOURTH", value);
    }

    public String getBoardSerPortKey() {
        return getString("DEVICEKey", "");
    }

    public void setBoardSerPortKey(String value) {
        put("DEVICEKey", value);
    }

    public String getBoardSerPortKH() {
        return getString("DEVICEKH", "");
    }

    public void setBoardSerPortKH(String value) {
        put("DEVICEKH", value);
    }

    public String getBoardSerPortMDB() {
        return getString("DEVICEMDB", "");
    }

    public void setBoardSerPortMDB(String value) {
        put("DEVICEMDB", value);
    }

    public String getBoardSerPortNayax() {
        return getString("BoardSerPortNayax", "");
    }

    public void setBoardSerPortNayax(String value) {
        put("BoardSerPortNayax", value);
    }

    public String getBoardSerPortSecond() {
        return getString("SERVERDEVICE", "");
    }

    public void setBoardSerPortSecond(String value) {
        put("SERVERDEVICE", value);
    }

    public String getBoardSerPortSensor() {
        return getString("DEVICESensor", "");
    }

    public void setBoardSerPortSensor(String value) {
        put("DEVICESensor", value);
    }

    public String getBoardSerPortThird() {
        return getString("DEVICETHIRD", "");
    }

    public void setBoardSerPortThird(String value) {
        put("DEVICETHIRD", value);
    }

    public String getBoardSerPortUpdate() {
        return getString("BoardSerPortUpdate", "");
    }

    public void setBoardSerPortUpdate(String value) {
        put("BoardSerPortUpdate", value);
    }

    public String getBoardType() {
        return getString("BoardType", TcnConstant.DEVICE_CONTROL_TYPE[0]);
    }

    public void setBoardType(String value) {
        put("BoardType", value);
    }

    public String getBoardTypeFourth() {
        return getString("BoardTypeFourth", "NONE");
    }

    public void setBoardTypeFourth(String value) {
        put("BoardTypeFourth", value);
    }

    public String getBoardTypeSecond() {
        return getString("BoardTypeSecond", "NONE");
    }

    public void setBoardTypeSecond(String value) {
        put("BoardTypeSecond", value);
    }

    public String getBoardTypeThird() {
        return getString("BoardTypeThird", "NONE");
    }

    public void setBoardTypeThird(String value) {
        put("BoardTypeThird", value);
    }

    public boolean isBoostPayOpen() {
        return getBoolean("BoostPayOpen", false);
    }

    public void setBusinessNameAndNumber(String value) {
        put("BusinessNameAndNumber", value);
    }

    public String getBusinessOrderNumber() {
        return getString("BusinessOrderNumber", "");
    }

    public void setBusinessOrderNumber(String value) {
        put("BusinessOrderNumber", value);
    }

    public String getCameraIp() {
        return getString("CameraIp", "");
    }

    public String getCameraPort() {
        return getString("CameraPort", "");
    }

    public String getCameraSN() {
        return getString("CameraSN", "");
    }

    public void setCameraSN(String value) {
        put("CameraSN", value);
    }

    public int getCameraTime() {
        return getInt("CameraTime", 90);
    }

    public void setCameraTime(int value) {
        put("CameraTime", value);
    }

    public boolean isCameraUpload() {
        return getBoolean("CameraUpload", false);
    }

    public void setCameraUpload(boolean value) {
        put("CameraUpload", value);
    }

    public int getCameraVideo() {
        return getInt("CameraVideo", 0);
    }

    public void setCameraVideo(int value) {
        put("CameraVideo", value);
    }

    public int getCardSection() {
        return getInt("CardSection", 0);
    }

    public String getCardVerifyKey() {
        return getString("CardKey", "");
    }

    public void setCardVerifyKey(String value) {
        put("CardKey", value);
    }

    public boolean isCargoDriveBoardVersion() {
        return getBoolean("CargoDriveBoardVersion", false);
    }

    public String getCargoLaneMeiCeng() {
        return getString("CargoLaneMeiCeng", "");
    }

    public boolean isCashAmountLimit() {
        return getBoolean("CashAmountLimit", false);
    }

    public void setCashAmountLimit(boolean value) {
        put("CashAmountLimit", value);
    }

    public String getCashDriveType() {
        return getString("CashDriveType", "");
    }

    public void setCashDriveType(String value) {
        put("CashDriveType", value);
    }

    public boolean isCashPayOpen() {
        return getBoolean("cashpayopen", false);
    }

    public void setCashPayOpen(boolean value) {
        put("cashpayopen", value);
    }

    public boolean isCCBPayOpen() {
        return getBoolean("CCBPayOpen", false);
    }

    public boolean isCCBScanPay() {
        return getBoolean("CCBScanPay", false);
    }

    public int getCFSSXcountCab() {
        return getInt("CFSSXcountCab", 0);
    }

    public String getChangeableBalance() {
        return getString("ChangeableBalance", "");
    }

    public void setChangeableBalance(String value) {
        put("ChangeableBalance", value);
    }

    public int getCheckTempLock() {
        return getInt("CheckTempLock", 0);
    }

    public void setCheckTempLock(int value) {
        put("CheckTempLock", value);
    }

    public String getCloseDelayTime() {
        return getString("CDT", "");
    }

    public void setCloseDelayTime(String value) {
        put("CDT", value);
    }

    public boolean isCmdPayQRAPP() {
        return getBoolean("CmdPayQRAPP", false);
    }

    public int getCmdPayQRNum() {
        return getInt("CmdPayQRNUM", 0);
    }

    public String getCodingType() {
        return getString("CodingType", "");
    }

    public void setCodingType(String value) {
        put("CodingType", value);
    }

    public String getCoffeeBoxWeightState() {
        return getString("CoffeeBoxWeightState", "");
    }

    public void setCoffeeBoxWeightState(String value) {
        put("CoffeeBoxWeightState", value);
    }

    public boolean getCoffeeWeightState() {
        return getBoolean("CoffeeWeightState", false);
    }

    public boolean isCoinChangeOpen() {
        return getBoolean("CoinChangeOpen", false);
    }

    public void setCoinChangeOpen(boolean value) {
        put("CoinChangeOpen", value);
    }

    public String getCoinEnable() {
        return getString("CoinEnable", "");
    }

    public void setCoinEnable(String value) {
        put("CoinEnable", value);
    }

    public int getCoinOpenSet() {
        return getInt("CoinOpenSet", 0);
    }

    public void setCoinOpenSet(int value) {
        put("CoinOpenSet", value);
    }

    public String getCoinPreStorage() {
        return getString("CoinPreStorage", "0");
    }

    public void setCoinPreStorage(String value) {
        put("CoinPreStorage", value);
    }

    public boolean getConfigDefault2() {
        return getBoolean("ConfigDefault2", false);
    }

    public void setConfigDefault2(boolean value) {
        put("ConfigDefault2", value);
    }

    public String getConfigRecord() {
        return getString("ConfigRecord", "");
    }

    public void setConfigRecord(String value) {
        put("ConfigRecord", value);
    }

    public int getConnectFailCount() {
        return getInt("ConnectFailCount", 0);
    }

    public void setConnectFailCount(int value) {
        put("ConnectFailCount", value);
    }

    public void setConnectMqtt(boolean value) {
        put("ConnectMqtt", value);
    }

    public void setCopyedOld(boolean value) {
        put("CopyedOld", value);
    }

    public int getCurrentEnvironment() {
        return getInt("CurrentEnvironment", 0);
    }

    public void setCurrentEnvironment(int value) {
        put("CurrentEnvironment", value);
    }

    public String getCurrentTime() {
        return getString("CurrentTime", "");
    }

    public void setCurrentTime(String value) {
        put("CurrentTime", value);
    }

    public String getCustomBaudrate() {
        return getString("CustomBaudrate", "9600");
    }

    public void setCustomBaudrate(String value) {
        put("CustomBaudrate", value);
    }

    public String getCustomBaudrateMsg() {
        return getString("CustomBaudrateMsg", "");
    }

    public boolean isCustomerIPUsed() {
        return getBoolean("CustomerIPUsed", false);
    }

    public void setCustomerIPUsed(boolean value) {
        put("CustomerIPUsed", value);
    }

    public void setCustomMachineID(String value) {
        put("CustomId", value);
    }

    public boolean isCustomPayOpen() {
        return getBoolean("CustomPayOpen", false);
    }

    public String getCustomPayType() {
        return getString("CustomPayType", "");
    }

    public String getCustomVerionMsg() {
        return getString("CustomVerionMsg", "");
    }

    public boolean isDaNaPayOpen() {
        return getBoolean("DaNaPayOpen", false);
    }

    public boolean getDebugLog() {
        return getBoolean("DebugLog", false);
    }

    public String getDebugType() {
        return getString("DebugType", "");
    }

    public String getDecimalSeparator() {
        return getString("DecimalSeparator", "");
    }

    public void setDecimalSeparator(String value) {
        put("DecimalSeparator", value);
    }

    public String getDehumidifier() {
        return getString("Dehumidifier", "-1");
    }

    public String getDeviceID() {
        return getString("DeviceID", "");
    }

    public void setDeviceID(String value) {
        put("DeviceID", value);
    }

    public void setDeviceReplenishment(int value) {
        put("DeviceReplenishmentModel", value);
    }

    public int getDeviceReplenishmentModel() {
        return getInt("DeviceReplenishmentModel", 0);
    }

    public String getDgtDspBaudRate() {
        return getString("DgtDspBAUDRATE", "");
    }

    public void setDgtDspBaudRate(String value) {
        put("DgtDspBAUDRATE", value);
    }

    public boolean isDiscount() {
        return getBoolean("Discount", false);
    }

    public boolean getDisplayBalance() {
        return getBoolean("DisplayBalance", false);
    }

    public void setDisplayBalance(boolean value) {
        put("DisplayBalance", value);
    }

    public void setDownloadDriver(boolean value) {
        put("DownloadDriver", value);
    }

    public int getDownLoadMachineIDCount() {
        return getInt("DLdMIDCount", 0);
    }

    public void setDownLoadMachineIDCount(int value) {
        put("DLdMIDCount", value);
    }

    public String getDrive485BaudRate() {
        return getString("Drive485BaudRate", "");
    }

    public void setDrive485BaudRate(String value) {
        put("Drive485BaudRate", value);
    }

    public boolean isDriveExe() {
        return getBoolean("DriveExe", false);
    }

    public void setDriveExe(boolean value) {
        put("DriveExe", value);
    }

    public boolean isDriverType() {
        return getBoolean("DriverType", false);
    }

    public void setDriverType(boolean value) {
        put("DriverType", value);
    }

    public String getDriverVersion() {
        return getString("DriverVersion", "");
    }

    public boolean isDrivesApp() {
        return getBoolean("DrivesApp", false);
    }

    public void setDropSensorCheck(boolean value) {
        putWithObserver("DropSensor", value);
    }

    public boolean isECommerceLucky() {
        return getBoolean("ECLucky", false);
    }

    public void setECommerceLucky(boolean value) {
        put("ECLucky", value);
    }

    public boolean isECommerceOpen() {
        return getBoolean("ECommerceOpen", false);
    }

    public void setECommerceOpen(boolean value) {
        put("ECommerceOpen", value);
    }

    public int getECommercePollTime() {
        return getInt("ECommercePollTime", 0);
    }

    public void setECommercePollTime(int value) {
        put("ECommercePollTime", value);
    }

    public boolean isECommerceQRCodePay() {
        return getBoolean("ECommerceQRCodePay", false);
    }

    public void setECommerceQRCodePay(boolean value) {
        put("ECommerceQRCodePay", value);
    }

    public String getECommerceQRCodePayUrl() {
        return getString("ECommerceQRCodeUrl", "");
    }

    public void setECommerceQRCodePayUrl(String value) {
        put("ECommerceQRCodeUrl", value);
    }

    public String getECommerceUrl() {
        return getString("ECommerceUrl", "");
    }

    public void setECommerceUrl(String value) {
        put("ECommerceUrl", value);
    }

    public boolean getEcProtocolSendServer() {
        return getBoolean("EcProtocolSendServer", false);
    }

    public boolean isEcVerifyByAccount() {
        return getBoolean("EcVerifyByAccount", false);
    }

    public void setEcVerifyByAccount(boolean value) {
        put("EcVerifyByAccount", value);
    }

    public boolean isEditSoltEnable() {
        return getBoolean("EditSoltEnable", false);
    }

    public String getExeBaudrate() {
        return getString("ExeBaudrate", "");
    }

    public void setExeBaudrate(String value) {
        put("ExeBaudrate", value);
    }

    public boolean isFaceDebug() {
        return getBoolean("FaceDebug", false);
    }

    public String getFaceIDToken() {
        return getString("FaceIDToken", "");
    }

    public String getFanSacnQR() {
        return getString("FanSacnQR", "");
    }

    public void setFanSacnQR(String value) {
        put("FanSacnQR", value);
    }

    public void setFanSacnType(boolean value) {
        put("FanSacnType", value);
    }

    public int getFeiBiaoVeriosn() {
        return getInt("FeiBiaoVeriosn", 0);
    }

    public void setFeiBiaoVeriosn(int value) {
        put("FeiBiaoVeriosn", value);
    }

    public boolean isFictitiousCheck() {
        return getBoolean("FictitiousCheck", false);
    }

    public boolean isFincyPayOpen() {
        return getBoolean("FincyPayOpen", false);
    }

    public void setFirstInstall(boolean value) {
        put("FirstInstall", value);
    }

    public void setFirstShowKeyboard(boolean value) {
        put("FirstShowKeyboard", value);
    }

    public boolean isForbidCardBalanceTips() {
        return getBoolean("ForbidCardBalanceTips", false);
    }

    public void setForbidCardBalanceTips(boolean value) {
        put("ForbidCardBalanceTips", value);
    }

    public boolean isForbidUseBuyMenu() {
        return getBoolean("ForbidUseBuyMenu", false);
    }

    public void setForbidUseBuyMenu(boolean value) {
        put("ForbidUseBuyMenu", value);
    }

    public String getFtpAddress() {
        return getString("FtpAddress", "");
    }

    public void setFtpAddress(String value) {
        put("FtpAddress", value);
    }

    public String getFtpPassword() {
        return getString("FtpPassword", "");
    }

    public void setFtpPassword(String value) {
        put("FtpPassword", value);
    }

    public String getFtpUser() {
        return getString("FtpUser", "");
    }

    public void setFtpUser(String value) {
        put("FtpUser", value);
    }

    public boolean isFullScreen() {
        return getBoolean("FullScreen", false);
    }

    public void setFullScreen(boolean value) {
        put("FullScreen", value);
    }

    public boolean isGateweyPayOpen() {
        return getBoolean("GateweyPayOpen", false);
    }

    public String getGoodsByCodeType() {
        return getString("GoodsByCodeType", "");
    }

    public void setGoodsByCodeType(String value) {
        put("GoodsByCodeType", value);
    }

    public String getGoodsCodeShipType() {
        return getString("GoodsCodeShipType", TcnCommon.GOODSCODE_SHIPTYPE[0]);
    }

    public void setGoodsCodeShipType(String value) {
        put("GoodsCodeShipType", value);
    }

    public int getGoodsCodeShipTypeIndex() {
        return getInt("GoodsCodeShipTypeIndex", 0);
    }

    public void setGoodsCodeShipTypeIndex(int value) {
        put("GoodsCodeShipTypeIndex", value);
    }

    public boolean isGoPayOpen() {
        return getBoolean("GoPayOpen", false);
    }

    public void setGPIONotControlDoor(boolean value) {
        put("GPIONotControlDoor", value);
    }

    public String getGpioType() {
        return getString("GpioType", "");
    }

    public void setHasDoorSwitch(boolean value) {
        put("HasDoorSwitch", value);
    }

    public boolean isHasWaitRefund() {
        return getBoolean("HasWaitRefund", false);
    }

    public void setHeartInterval(int value) {
        put("HeartInterval", value);
    }

    public boolean isHeating() {
        return getBoolean("Heating", false);
    }

    public String getICBCAppId() {
        return getString("ICBCAppId", "");
    }

    public void setICBCAppId(String value) {
        put("ICBCAppId", value);
    }

    public String getICBCMerId() {
        return getString("ICBCMerId", "");
    }

    public void setICBCMerId(String value) {
        put("ICBCMerId", value);
    }

    public boolean isICBCOpen() {
        return getBoolean("ICBCOpen", false);
    }

    public void setICBCOpen(boolean value) {
        put("ICBCOpen", value);
    }

    public String getICBCStoreCode() {
        return getString("ICBCStoreCode", "");
    }

    public void setICBCStoreCode(String value) {
        put("ICBCStoreCode", value);
    }

    public String getICCardBaudrate() {
        return getString("ICCARDBAUDRATE", "");
    }

    public void setICCardBaudrate(String value) {
        put("ICCARDBAUDRATE", value);
    }

    public String getICCardComPath() {
        return getString("ICCARDDEVICE", "");
    }

    public void setICCardComPath(String value) {
        put("ICCARDDEVICE", value);
    }

    public boolean isICCardPayOpen() {
        return getBoolean("ICCardPayOpen", false);
    }

    public void setICCardPayOpen(boolean value) {
        put("ICCardPayOpen", value);
    }

    public String getICCardTips() {
        return getString("ICCardTips", "");
    }

    public void setICCardTips(String value) {
        put("ICCardTips", value);
    }

    public String getICCardType() {
        return getString("ICCardType", TcnConstant.IC_CARD_TYPE[0]);
    }

    public void setICCardType(String value) {
        put("ICCardType", value);
    }

    public String getICIPAddress() {
        return getString("ICCardIP", "");
    }

    public void setICIPAddress(String value) {
        put("ICCardIP", value);
    }

    public int getICSocketPort() {
        return getInt("ICCardSocket", 0);
    }

    public void setICSocketPort(int value) {
        put("ICCardSocket", value);
    }

    public int getImagePlayIntervalTime() {
        return getInt("ImagePlayIntervalTime", 0);
    }

    public void setImagePlayIntervalTime(int value) {
        put("ImagePlayIntervalTime", value);
    }

    public String getImgAndDetailsImg() {
        return getString("ImgAndDetailsImg", "");
    }

    public void setImgAndDetailsImg(String value) {
        put("ImgAndDetailsImg", value);
    }

    public String getInfoTempLockType() {
        return getString("InfoTempLockType", "");
    }

    public void setInfoTempLockType(String value) {
        put("InfoTempLockType", value);
    }

    public String getInfoTempSelect() {
        return getString("InfoTempSelect", "");
    }

    public void setInfoTempSelect(String value) {
        put("InfoTempSelect", value);
    }

    public boolean isIngenicoPayOpen() {
        return getBoolean("IngenicoPayOpen", false);
    }

    public String getIPAddress() {
        return getString("ip", "");
    }

    public void setIPAddress(String value) {
        put("ip", value);
    }

    public boolean isIpay88PayOpen() {
        return getBoolean("Ipay88PayOpen", false);
    }

    public void setIPChange(boolean value) {
        put("IPChange", value);
    }

    public boolean isIRISPayOpen() {
        return getBoolean("IRISPayOpen", false);
    }

    public void setIsCoCo(boolean value) {
        put("iscocoshare", value);
    }

    public boolean getIsFullscreenUseKeyboard() {
        return getBoolean("IsFullscreenUseKeyboard", false);
    }

    public void setIsFullscreenUseKeyboard(boolean value) {
        put("IsFullscreenUseKeyboard", value);
    }

    public boolean getIsHintSlot() {
        return getBoolean("IsHintSlot", false);
    }

    public void setIsHintSlot(boolean value) {
        put("IsHintSlot", value);
    }

    public boolean getIsLockSlot() {
        return getBoolean("IsLockSlot", false);
    }

    public void setIsLockSlot(boolean value) {
        put("IsLockSlot", value);
    }

    public boolean getIsLoginBackground() {
        return getBoolean("IsLoginBackground", false);
    }

    public void setIsLoginBackground(boolean value) {
        put("IsLoginBackground", value);
    }

    public boolean getIsShowLanguageChoose() {
        return getBoolean("IsShowLanguageChoose", false);
    }

    public void setIsShowLanguageChoose(boolean value) {
        put("IsShowLanguageChoose", value);
    }

    public void setIsTestServer(boolean value) {
        put("IsTestServer", value);
    }

    public boolean getIsUseLanguagePackage() {
        return getBoolean("IsUseLanguagePackage", false);
    }

    public void setIsUseLanguagePackage(boolean value) {
        put("IsUseLanguagePackage", value);
    }

    public boolean getIsUseStart() {
        return getBoolean("IsUseStart", false);
    }

    public int getItemCountEveryPage() {
        return getInt("ItemCountEveryPage", 0);
    }

    public void setItemCountEveryPage(int value) {
        put("ItemCountEveryPage", value);
    }

    public int getItemLanguage() {
        return getInt("ItemLanguage", 0);
    }

    public boolean isJidongOpen() {
        return getBoolean("JidongOpen", false);
    }

    public void setJidongOpen(boolean value) {
        put("JidongOpen", value);
    }

    public String getKeyAndSlotDisplayType() {
        return getString("KeySlotDisplayType", TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
    }

    public void setKeyAndSlotDisplayType(String value) {
        put("KeySlotDisplayType", value);
    }

    public void setKeyBaudRate(String value) {
        put("KeyBAUDRATE", value);
    }

    public String getKeyBoardInputTips() {
        return getString("KeyBoardTips", "请输入货道号");
    }

    public void setKeyBoardInputTips(String value) {
        put("KeyBoardTips", value);
    }

    public String getKeyBoardText() {
        return getString("KeyBoardText", "");
    }

    public void setKeyBoardText(String value) {
        put("KeyBoardText", value);
    }

    public String getKeyDisplayMode() {
        return getString("KeyDisplayMode", "");
    }

    public String getlanguageLocal() {
        // Unset, the app's language is the device's: the V2 back end restarts the app when they differ.
        return getString("languageLocal", java.util.Locale.getDefault().getLanguage());
    }

    public String getLastCleanTime() {
        return getString("LastCleanTime", "");
    }

    public void setLastCleanTime(String value) {
        put("LastCleanTime", value);
    }

    public long getLastData() {
        return getLong("LastDate", 0);
    }

    public void setLastDate(long value) {
        put("LastDate", value);
    }

    public String getLatMode() {
        return getString("LatMode", TcnConstant.LATTI_MODE[0]);
    }

    public void setLatMode(String value) {
        put("LatMode", value);
    }

    public String getLiftMode() {
        return getString("LiftMode", TcnConstant.LIFT_MODE[0]);
    }

    public void setLiftMode(String value) {
        put("LiftMode", value);
    }

    public int getLightOnEndTime() {
        return getInt("LightOnEndTime", -1);
    }

    public void setLightOnEndTime(int value) {
        putWithObserver("LightOnEndTime", value);
    }

    public int getLightOnStartTime() {
        return getInt("LightOnStartTime", -1);
    }

    public void setLightOnStartTime(int value) {
        putWithObserver("LightOnStartTime", value);
    }

    public String getLinePayChannelId() {
        return getString("LinePayChannelId", "");
    }

    public String getLinePayChannelSecret() {
        return getString("LinePayChannelSecret", "");
    }

    public String getLinePayConfirmUrl() {
        return getString("LinePayConfirmUrl", "");
    }

    public boolean isLinePayOpen() {
        return getBoolean("LinePayOpen", false);
    }

    public String getLiquidPulse1() {
        return getString("LiquidPulse1", "");
    }

    public void setLiquidPulse1(String value) {
        put("LiquidPulse1", value);
    }

    public String getLiquidPulse2() {
        return getString("LiquidPulse2", "");
    }

    public void setLiquidPulse2(String value) {
        put("LiquidPulse2", value);
    }

    public String getLiquidPulse3() {
        return getString("LiquidPulse3", "");
    }

    public void setLiquidPulse3(String value) {
        put("LiquidPulse3", value);
    }

    public String getLiquidSelecPrice() {
        return getString("LiquidSelecPrice", "");
    }

    public void setLiquidSelecPrice(String value) {
        put("LiquidSelecPrice", value);
    }

    public int getLiquidSelectVol() {
        return getInt("LiquidSelectVol", 0);
    }

    public void setLiquidSelectVol(int value) {
        put("LiquidSelectVol", value);
    }

    public String getLockMachineLastShipFailSlotNoInfo() {
        return getString("LockMachineLastShipFailSlotNoInfo", "");
    }

    public void setLockMachineLastShipFailSlotNoInfo(String value) {
        put("LockMachineLastShipFailSlotNoInfo", value);
    }

    public void setLockSlotOrMachine(boolean value) {
        put("LockSlotOrMachine", value);
    }

    public int getLockState() {
        return getInt("LockState", 0);
    }

    public void setLockState(int value) {
        put("LockState", value);
    }

    public boolean isLogin() {
        return getBoolean("Login", false);
    }

    public void setLogin(boolean value) {
        put("Login", value);
    }

    public String getLoginPassword() {
        return getString("loginpassword", "000000");
    }

    public void setLoginPassword(String value) {
        put("loginpassword", value);
    }

    public boolean isLoginV3() {
        return getBoolean("LoginV3", false);
    }

    public void setLoginV3(boolean value) {
        put("LoginV3", value);
    }

    public boolean isMacauDATPay() {
        return getBoolean("MacauDATPay", false);
    }

    public boolean isMacauECRPay() {
        return getBoolean("MacauECRPay", false);
    }

    public String getMachineID() {
        return getString("id", "");
    }

    public void setMachineID(String value) {
        put("id", value);
    }

    public String getMachineMode() {
        return getString("MachineModel", "");
    }

    public void setMachineModel(String value) {
        put("MachineModel", value);
    }

    public String getMachineQrCode() {
        return getString("MachineQrCode", "");
    }

    public void setMachineQrCode(String value) {
        put("MachineQrCode", value);
    }

    public void setMachineQrCodeOpen(boolean value) {
        put("MachineQrCodeOpen", value);
    }

    public void setMachineQrCodeTips(String value) {
        put("MachineQrCodeTips", value);
    }

    public String getMachineType() {
        return getString("Type", "");
    }

    public void setMachineType(String value) {
        put("Type", value);
    }

    public void setMainActivityCreated(boolean value) {
        put("MainActivityCreated", value);
    }

    public boolean getManualChange() {
        return getBoolean("ManualChange", false);
    }

    public void setManualChange(boolean value) {
        put("ManualChange", value);
    }

    public String getManyLanguage() {
        return getString("ManyLanguage", "");
    }

    public void setManyLanguage(String value) {
        put("ManyLanguage", value);
    }

    public boolean getMarketRoundingMethod() {
        return getBoolean("MarketRoundingMethod", false);
    }

    public void setMarketRoundingMethod(boolean value) {
        put("MarketRoundingMethod", value);
    }

    public void setMaxSlotNo(int value) {
        put("MaxSlotNo", value);
    }

    public void setMDBBaudRate(String value) {
        put("MDBBAUDRATE", value);
    }

    public int getMdbBoardType() {
        return getInt("MdbBoardType", 0);
    }

    public void setMdbBoardType(int value) {
        put("MdbBoardType", value);
    }

    public String getMdbCoinDenomination() {
        return getString("MdbCoinDenomination", "");
    }

    public void setMdbCoinDenomination(String value) {
        put("MdbCoinDenomination", value);
    }

    public String getMdbDenomination() {
        return getString("MdbDenomination", "");
    }

    public void setMdbDenomination(String value) {
        put("MdbDenomination", value);
    }

    public int getMdbMagnification() {
        return getInt("MdbMagnification", 0);
    }

    public void setMdbMagnification(int value) {
        put("MdbMagnification", value);
    }

    public int getMdbPaperType() {
        return getInt("MdbPaperType", 0);
    }

    public void setMdbPaperType(int value) {
        put("MdbPaperType", value);
    }

    public String getMdbTBDenomination() {
        return getString("MdbTBDenomination", "");
    }

    public void setMdbTBDenomination(String value) {
        put("MdbTBDenomination", value);
    }

    public int getMessageNoWater() {
        return getInt("MessageNoWater", 0);
    }

    public void setMessageNoWater(int value) {
        put("MessageNoWater", value);
    }

    public int getMinBalanceWarning() {
        return getInt("MinBalanceWarning", 0);
    }

    public void setMinBalanceWarning(int value) {
        put("MinBalanceWarning", value);
    }

    public void setMinSlotNo(int value) {
        put("minSlotNo", value);
    }

    public String getMoMoPayAccessKey() {
        return getString("MoMoPayAccessKey", "");
    }

    public boolean isMoMoPayOpen() {
        return getBoolean("MoMoPayOpen", false);
    }

    public String getMoMoPayPartnerCode() {
        return getString("MoMoPayPartnerCode", "");
    }

    public String getMoMoPaySecretKey() {
        return getString("MoMoPaySecretKey", "");
    }

    public String getMoMoPayStoreId() {
        return getString("MoMoPayStoreId", "");
    }

    public boolean isMoneySymbolBehindPosition() {
        return getBoolean("MoneySymbolBehindPosition", false);
    }

    public void setMoneySymbolBehindPosition(boolean value) {
        put("MoneySymbolBehindPosition", value);
    }

    public boolean isMqttV3() {
        return getBoolean("MqttV3", false);
    }

    public boolean isMTEcProtocol() {
        return getBoolean("MTEcProtocol", false);
    }

    public boolean isMultiQRCodeInOne() {
        return getBoolean("MultipleQRCodeInOne", false);
    }

    public void setMultiQRCodeInOne(boolean value) {
        put("MultipleQRCodeInOne", value);
    }

    public int getMultQRcodeWater() {
        return getInt("MultQRcodeWater", 0);
    }

    public void setMultQRcodeWater(int value) {
        put("MultQRcodeWater", value);
    }

    public boolean isNativePayOpen() {
        return getBoolean("NativePayOpen", false);
    }

    public boolean isNeedHeatMachine() {
        return getBoolean("NeedHeatMachine", false);
    }

    public boolean isNeedHeatTimeMachineShow() {
        return getBoolean("NeedHeatTimeMachineShow", false);
    }

    public boolean IsNeedRefreshShopUI() {
        return getBoolean("NeedRefreshShopUI", false);
    }

    public void setNeedRefreshShopUI(boolean value) {
        put("NeedRefreshShopUI", value);
    }

    public boolean isNeedShipSG() {
        return getBoolean("NeedShipSG", false);
    }

    public int getNetWorkCheckModel() {
        return getInt("NetWorkCheckModel", 0);
    }

    public boolean isNewAiliAndroid() {
        return getBoolean("NewAiliAndroid", false);
    }

    public void setNewAiliAndroid(boolean value) {
        put("NewAiliAndroid", value);
    }

    public String getNewBackgroundLanguage() {
        return getString("NewBackgroundLanguage", "zh");
    }

    public void setNewBackgroundLanguage(String value) {
        put("NewBackgroundLanguage", value);
    }

    public boolean isNewMqttV3() {
        return getBoolean("NewMqttV3", false);
    }

    public void setNewMqttV3(boolean value) {
        put("NewMqttV3", value);
    }

    public void setNewPayConfiguration(String value) {
        put("NewPayConfiguration", value);
    }

    public String getNewPayTypeCode() {
        return getString("NewPayTypeCode", "");
    }

    public void setNewSpringMenu(boolean value) {
        put("NewSpringMenu", value);
    }

    public boolean getNewWmUIFullShow() {
        return getBoolean("NewWmUIFullShow", false);
    }

    public boolean getNewWmUIPageShow() {
        return getBoolean("NewWmUIPageShow", false);
    }

    public boolean isNoConsumptionNoRefund() {
        return getBoolean("NoConsumptionNoRefund", false);
    }

    public void setNoConsumptionNoRefund(boolean value) {
        put("NoConsumptionNoRefund", value);
    }

    public String getNoodleCakesType() {
        return getString("NoodleCakesType", "[]");
    }

    public void setNoodleCakesType(String value) {
        put("NoodleCakesType", value);
    }

    public String getNoodleSoupType() {
        return getString("NoodleSoupType", "");
    }

    public boolean setNoodleSoupType(String value) {
        return put("NoodleSoupType", value);
    }

    public boolean isNowBanliJi() {
        return getBoolean("NowBanliJi", false);
    }

    public boolean isOldDrivesApp() {
        return getBoolean("OldDrivesApp", false);
    }

    public boolean isOnekeyMapFloorSlot() {
        return getBoolean("OnekeyMapFloorSlot", false);
    }

    public void setOnekeyMapFloorSlot(boolean value) {
        put("OnekeyMapFloorSlot", value);
    }

    public boolean isOpenAntiTheft() {
        return getBoolean("OpenAntiTheft", false);
    }

    public void setOpenAntiTheft(boolean value) {
        put("OpenAntiTheft", value);
    }

    public void setOpenCopyLog(boolean value) {
        put("OpenCopyLog", value);
    }

    public boolean getOpenEnterBackground() {
        return getBoolean("OpenEnterBackground", false);
    }

    public int isOpenExtTime() {
        return getInt("OpenExtTime", 0);
    }

    public boolean isOpenExtTimeWaring() {
        return getBoolean("OpenExtTimeWaring", false);
    }

    public void setOpenExtTime(int value) {
        put("OpenExtTime", value);
    }

    public void setOpenExtTimeWaring(boolean value) {
        put("OpenExtTimeWaring", value);
    }

    public boolean isOpenFaceVerify() {
        return getBoolean("OpenFaceVerify", false);
    }

    public void setOpenFaceVerify(boolean value) {
        put("OpenFaceVerify", value);
    }

    public void setOpenLockTimeOut(int value) {
        put("OpenLockTimeOut", value);
    }

    public boolean getOpenShipSprintLight() {
        return getBoolean("OpenShipSprintLight", false);
    }

    public void setOpenShipSprintLight(boolean value) {
        put("OpenShipSprintLight", value);
    }

    public boolean getOpenShopCar() {
        return getBoolean("OpenShopCar", false);
    }

    public void setOpenShopCar(boolean value) {
        put("OpenShopCar", value);
    }

    public boolean isOpenSystemSetup() {
        return getBoolean("OpenSystemSetup", false);
    }

    public void setOpenSystemSetup(boolean value) {
        put("OpenSystemSetup", value);
    }

    public boolean isOpenUnionSweep() {
        return getBoolean("OpenUnionSweep", false);
    }

    public void setOSSConfig(String value) {
        put("OSSConfig", value);
    }

    public void setOtherAddress(String value) {
        put("OtherAddress", value);
    }

    public String getOtherComBaudrate() {
        return getString("OTHERBAUDRATE", "");
    }

    public void setOtherComBaudrate(String value) {
        put("OTHERBAUDRATE", value);
    }

    public String getOtherComPath() {
        return getString("OTHER", "");
    }

    public void setOtherComPath(String value) {
        put("OTHER", value);
    }

    public boolean getOverHeatSwitch() {
        return getBoolean("OverHeatSwitch", false);
    }

    public void setOverHeatSwitch(boolean value) {
        put("OverHeatSwitch", value);
    }

    public boolean isPageDisplay() {
        return getBoolean("PageDisplay", false);
    }

    public void setPageDisplay(boolean value) {
        put("PageDisplay", value);
    }

    public String getPageShowNumber() {
        return getString("PageShowNumber", "");
    }

    public int getPaperChangeOpen() {
        return getInt("PaperChangeOpen", 0);
    }

    public int getPaperOpenSet() {
        return getInt("PaperOpenSet", 0);
    }

    public void setPaperOpenSet(int value) {
        put("PaperOpenSet", value);
    }

    public String getPaperPreStorage() {
        return getString("PaperPreStorage", "0");
    }

    public void setPaperPreStorage(String value) {
        put("PaperPreStorage", value);
    }

    public void setPassiveScanCodePay(boolean value) {
        put("PassiveScanCodePay", value);
    }

    public boolean isPassiveScanCodePayOpen() {
        return getBoolean("PassiveScanCodePay", false);
    }

    public String getPassiveScanPayComBaudrate() {
        return getString("PasivScanPayBaudrate", "");
    }

    public void setPassiveScanPayComBaudrate(String value) {
        put("PasivScanPayBaudrate", value);
    }

    public String getPassiveScanPayComPath() {
        return getString("PasivScanPayComPath", "");
    }

    public void setPassiveScanPayComPath(String value) {
        put("PasivScanPayComPath", value);
    }

    public boolean getPay88MerchantScan() {
        return getBoolean("Pay88MerchantScan", false);
    }

    public String getPayFirstQrcodeTips() {
        return getString("FstTips", "");
    }

    public void setPayFirstQrcodeTips(String value) {
        put("FstTips", value);
    }

    public int getPayInterval() {
        return getInt("PayInterval", 0);
    }

    public void setPayInterval(int value) {
        put("PayInterval", value);
    }

    public String getPayOrderReportType() {
        return getString("PayOrderReportType", TcnConstant.PAY_ORDER_REPORT_TYPE[0]);
    }

    public void setPayOrderReportType(String value) {
        put("PayOrderReportType", value);
    }

    public String getPayRefundAdressSelect() {
        return getString("RefundAdressSelect", "");
    }

    public void setPayRefundAdressSelect(String value) {
        put("RefundAdressSelect", value);
    }

    public String getPaySecondQrcodeTips() {
        return getString("ScdTips", "");
    }

    public void setPaySecondQrcodeTips(String value) {
        put("ScdTips", value);
    }

    public String getPaySystemType() {
        return getString("PaySystemType", TcnConstant.PAY_SYSTEM_TYPE[0]);
    }

    public void setPaySystemType(String value) {
        put("PaySystemType", value);
    }

    public int getPayTime() {
        return getInt("PayTime", 90);
    }

    public void setPayTime(int value) {
        put("PayTime", value);
    }

    public String getPayTips() {
        return getString("PayTips", "请投币或使用微信、支付宝扫码支付");
    }

    public void setPayTips(String value) {
        put("PayTips", value);
    }

    public boolean isPayTypeCardId() {
        return getBoolean("PayTypeCardId", false);
    }

    public int getPayUIType() {
        return getInt("PayUIType", 0);
    }

    public void setPayUIType(int value) {
        put("PayUIType", value);
    }

    public String getPerFloorNumber() {
        return getString("PFN", "");
    }

    public void setPerFloorNumber(String value) {
        put("PFN", value);
    }

    public boolean getPickupPortFlashes() {
        return getBoolean("PickupPortFlashes", false);
    }

    public void setPickupPortFlashes(boolean value) {
        put("PickupPortFlashes", value);
    }

    public int getPickupPortFlashesTime() {
        return getInt("PickupPortFlashesTime", 0);
    }

    public void setPickupPortFlashesTime(int value) {
        put("PickupPortFlashesTime", value);
    }

    public void setPlayTimeLimitOpen(boolean value) {
        put("play_limit", value);
    }

    public int getPMWaterTypeIndex() {
        return getInt("PMWaterTypeIndex", 0);
    }

    public String getPosComPath() {
        return getString("POSDEVICE", "");
    }

    public void setPosComPath(String value) {
        put("POSDEVICE", value);
    }

    public void setPosOpen(boolean value) {
        put("PosOpen", value);
    }

    public String getPosPayMachtId() {
        return getString("PosPayMachtId", "");
    }

    public void setPosPayMachtId(String value) {
        put("PosPayMachtId", value);
    }

    public void setPosPaySN(String value) {
        put("PosPaySN", value);
    }

    public void setPosPayTermId(String value) {
        put("PosPayTermId", value);
    }

    public void setPosType(String value) {
        put("posType", value);
    }

    public int getPowerOutage() {
        return getInt("PowerOutage", 0);
    }

    public void setPowerOutage(int value) {
        put("PowerOutage", value);
    }

    public long getPreviousStartTime() {
        return getLong("PreviousStartTime", 0);
    }

    public void setPreviousStartTime(long value) {
        put("PreviousStartTime", value);
    }

    public int getPricePointCount() {
        return getInt("PricePointCount", 0);
    }

    public void setPricePointCount(int value) {
        put("PricePointCount", value);
    }

    public String getProgramCompanyLogo() {
        return getString("ProgramCompanyLogo", "");
    }

    public void setProgramCompanyLogo(String value) {
        put("ProgramCompanyLogo", value);
    }

    public String getQizhiCardCashier() {
        return getString("QizhiCardCashier", "");
    }

    public void setQizhiCardCashier(String value) {
        put("QizhiCardCashier", value);
    }

    public String getQizhiCardHall() {
        return getString("QizhiCardHall", "");
    }

    public void setQizhiCardHall(String value) {
        put("QizhiCardHall", value);
    }

    public String getQizhiCardId() {
        return getString("QizhiCardId", "");
    }

    public void setQizhiCardId(String value) {
        put("QizhiCardId", value);
    }

    public boolean getQizhiCardOpen() {
        return getBoolean("QizhiCardOpen", false);
    }

    public void setQizhiCardOpen(boolean value) {
        put("QizhiCardOpen", value);
    }

    public String getQizhiCardSecret() {
        return getString("QizhiCardSecret", "");
    }

    public void setQizhiCardSecret(String value) {
        put("QizhiCardSecret", value);
    }

    public String getQizhiCardUrl() {
        return getString("QizhiCardUrl", "");
    }

    public void setQizhiCardUrl(String value) {
        put("QizhiCardUrl", value);
    }

    public String getQizhiCardUrlBalance() {
        return getString("QizhiCardUrlBalance", "");
    }

    public void setQizhiCardUrlBalance(String value) {
        put("QizhiCardUrlBalance", value);
    }

    public String getQizhiToken() {
        return getString("QizhiToken", "");
    }

    public void setQizhiToken(String value) {
        put("QizhiToken", value);
    }

    public long getQizhiTokenTime() {
        return getLong("QizhiTokenTime", 0);
    }

    public void setQizhiTokenTime(long value) {
        put("QizhiTokenTime", value);
    }

    public void setQrAddr(String value) {
        putWithObserver("QRHost", value);
    }

    public boolean isQRCodeShowLogo() {
        return getBoolean("QRCodeShowLogo", false);
    }

    public void setQRCodeShowLogo(boolean value) {
        put("QRCodeShowLogo", value);
    }

    public String getQrCodeShowType() {
        return getString("QrCodeShowType", TcnConstant.QRCODE_SHOW_TYPE[0]);
    }

    public void setQrCodeShowType(String value) {
        putWithObserver("QrCodeShowType", value);
    }

    public String getQuickEntrPassword() {
        return getString("QuickEntrPassword", "");
    }

    public void setQuickEntrPassword(String value) {
        put("QuickEntrPassword", value);
    }

    public boolean isQuickSetupGuideOpen() {
        return getBoolean("QuickSetupGuide", false);
    }

    public void setQuickSetupGuideOpen(boolean value) {
        put("QuickSetupGuide", value);
    }

    public int getRebootCountDisconnectServer() {
        return getInt("RebootCountDisconnectServer", 0);
    }

    public void setRebootCountDisconnectServer(int value) {
        put("RebootCountDisconnectServer", value);
    }

    public int getRebootTime() {
        return getInt("RebootTime", -1);
    }

    public void setRebootTime(int value) {
        put("RebootTime", value);
    }

    public String getReminderOfTheDay() {
        return getString("ReminderOfTheDay", "");
    }

    public void setReminderOfTheDay(String value) {
        put("ReminderOfTheDay", value);
    }

    public String getRemoteAdvertSystemType() {
        return getString("RemoteAdSysType", TcnConstant.REMOUT_ADVERT_TYPE[0]);
    }

    public void setRemoteAdvertSystemType(String value) {
        put("RemoteAdSysType", value);
    }

    public String getRepairPhone() {
        return getString("RepairPhone", "");
    }

    public void setRepairPhone(String value) {
        put("RepairPhone", value);
    }

    public int getRepInterval() {
        return getInt("RepInterval", 0);
    }

    public void setRepInterval(int value) {
        put("RepInterval", value);
    }

    public int getReplenishmentVideo() {
        return getInt("ReplenishmentVideo", 0);
    }

    public void setReplenishmentVideo(int value) {
        put("ReplenishmentVideo", value);
    }

    public String getReplenishPassword() {
        return getString("replenishpassword", "000000");
    }

    public void setReplenishPassword(String value) {
        put("replenishpassword", value);
    }

    public int getScanSupportType() {
        return getInt("ScanSupportType", 0);
    }

    public String getScreenInch() {
        return getString("ScreenInch", TcnCommon.SCREEN_INCH[0]);
    }

    public void setScreenInch(String value) {
        put("ScreenInch", value);
    }

    public String getScreenOrientation() {
        return getString("ScreenOrientation", TcnCommon.SCREEN_ORIENTATION[0]);
    }

    public void setScreenOrientation(String value) {
        put("ScreenOrientation", value);
    }

    public int getSelfShipmentCheck() {
        return getInt("SelfShipmentCheck", 0);
    }

    public void setSelfShipmentCheck(int value) {
        put("SelfShipmentCheck", value);
    }

    public boolean isSellDate() {
        return getBoolean("SellDate", false);
    }

    public boolean getSerialAutoCheck() {
        return getBoolean("SerialAutoCheck", false);
    }

    public String getSerPortDrive485Control() {
        return getString("SerPortDrive485Control", "");
    }

    public void setSerPortDrive485Control(String value) {
        put("SerPortDrive485Control", value);
    }

    public String getSerPortGroupMapFirst() {
        return getString("SerPtGrpMapFirst", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public void setSerPortGroupMapFirst(String value) {
        put("SerPtGrpMapFirst", value);
    }

    public String getSerPortGroupMapFourth() {
        return getString("SerPtGrpMapFourth", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public void setSerPortGroupMapFourth(String value) {
        put("SerPtGrpMapFourth", value);
    }

    public String getSerPortGroupMapSecond() {
        return getString("SerPtGrpMapSecond", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public void setSerPortGroupMapSecond(String value) {
        put("SerPtGrpMapSecond", value);
    }

    public String getSerPortGroupMapThird() {
        return getString("SerPtGrpMapThird", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public void setSerPortGroupMapThird(String value) {
        put("SerPtGrpMapThird", value);
    }

    public String getSerPortGroupMapWsFirst() {
        return getString("SerPortGroupMapWsFirst", "NONE");
    }

    public void setSerPortGroupMapWsFirst(String value) {
        put("SerPortGroupMapWsFirst", value);
    }

    public String getSerPortGroupMapWsFourth() {
        return getString("SerPortGroupMapWsFourth", "NONE");
    }

    public void setSerPortGroupMapWsFourth(String value) {
        put("SerPortGroupMapWsFourth", value);
    }

    public String getSerPortGroupMapWsSecond() {
        return getString("SerPortGroupMapWsSecond", "NONE");
    }

    public void setSerPortGroupMapWsSecond(String value) {
        put("SerPortGroupMapWsSecond", value);
    }

    public String getSerPortGroupMapWsThird() {
        return getString("SerPortGroupMapWsThird", "NONE");
    }

    public void setSerPortGroupMapWsThird(String value) {
        put("SerPortGroupMapWsThird", value);
    }

    public String getSerPortTemp() {
        return getString("DEVICETEMP", "");
    }

    public void setSerPortTemp(String value) {
        put("DEVICETEMP", value);
    }

    public String getSerPortTempControl() {
        return getString("TempControl", "");
    }

    public void setSerPortTempControl(String value) {
        put("TempControl", value);
    }

    public String getSerPortTempControl2() {
        return getString("TempControl2", "");
    }

    public void setSerPortTempControl2(String value) {
        put("TempControl2", value);
    }

    public int getShipContinFailCount() {
        return getInt("ShipContinFailCount", 0);
    }

    public void setShipContinFailCount(int value) {
        put("ShipContinFailCount", value);
    }

    public int getShipFailCountLock() {
        return getInt("ShipFailCountLock", 0);
    }

    public void setShipFailCountLock(int value) {
        putWithObserver("ShipFailCountLock", value);
    }

    public String getShipGoodsJson() {
        return getString("ShipGoodsJson", "");
    }

    public void setShipGoodsJson(String value) {
        put("ShipGoodsJson", value);
    }

    public int getShipListSize() {
        return getInt("ShipListSize", 0);
    }

    public void setShipListSize(int value) {
        put("ShipListSize", value);
    }

    public void setShipTimeOut(int value) {
        putWithObserver("shipTimeOut", value);
    }

    public boolean isShipWhenError() {
        return getBoolean("ShipWhenError", false);
    }

    public void setShipWhenError(boolean value) {
        put("ShipWhenError", value);
    }

    public int getShopCarLimitNumber() {
        return getInt("ShopCarLimitNumber", 0);
    }

    public void setShopCarLimitNumber(int value) {
        putWithObserver("ShopCarLimitNumber", value);
    }

    public int getShopModel() {
        return getInt("ShopModel", 0);
    }

    public void setShopModel(int value) {
        put("ShopModel", value);
    }

    public int getShoppingState() {
        return getInt("ShoppingState", 0);
    }

    public int getShopUIType() {
        return getInt("ShopUIType", 0);
    }

    public void setShopUIType(int value) {
        putWithObserver("ShopUIType", value);
    }

    public boolean getShowBgText() {
        return getBoolean("ShowBgText", false);
    }

    public boolean isShowByGoodsCode() {
        return getBoolean("ShowByGoodsCode", false);
    }

    public void setShowByGoodsCode(boolean value) {
        put("ShowByGoodsCode", value);
    }

    public int getShowKeyBoard() {
        return getInt("ShowKeyBoard", 0);
    }

    public void setShowKeyBoard(int value) {
        put("ShowKeyBoard", value);
    }

    public void setShowlogo(boolean value) {
        put("showlogo", value);
    }

    public boolean isShowScreenProtect() {
        return getBoolean("ScreenProtect", false);
    }

    public void setShowScreenProtect(boolean value) {
        put("ScreenProtect", value);
    }

    public boolean isShowShopping() {
        return getBoolean("showShopping", false);
    }

    public void setShowShopping(boolean value) {
        put("showShopping", value);
    }

    public boolean isShowSingleQRCode() {
        return getBoolean("SingleQRCodeDisplay", false);
    }

    public void setShowSingleQRCode(boolean value) {
        put("SingleQRCodeDisplay", value);
    }

    public void setShowStock(boolean value) {
        put("StockShow", value);
    }

    public boolean isShowTapScreenText() {
        return getBoolean("ShowTapScreenText", false);
    }

    public void setShowTapScreenText(boolean value) {
        put("ShowTapScreenText", value);
    }

    public int getShowTemp() {
        return getInt("ShowTemp", 0);
    }

    public void setShowTemp(int value) {
        put("ShowTemp", value);
    }

    public boolean isShowType() {
        return getBoolean("ShowType", false);
    }

    public void setShowType(boolean value) {
        put("ShowType", value);
    }

    public boolean getShowUiBalanceHint() {
        return getBoolean("ShowUiBalanceHint", false);
    }

    public void setShowUiBalanceHint(boolean value) {
        put("ShowUiBalanceHint", value);
    }

    public boolean isShowVersionName() {
        return getBoolean("ShowVersionName", false);
    }

    public boolean isSignatureApk() {
        return getBoolean("SignatureApk", false);
    }

    public boolean getSkinApp() {
        return getBoolean("SkinApp", false);
    }

    public void setSkinApp(boolean value) {
        put("SkinApp", value);
    }

    public String getSkinAppFtpServer() {
        return getString("SkinAppFtpServer", "");
    }

    public void setSkinAppFtpServer(String value) {
        put("SkinAppFtpServer", value);
    }

    public String getSkinAppPackName() {
        return getString("SkinAppPackName", "");
    }

    public void setSkinAppPackName(String value) {
        put("SkinAppPackName", value);
    }

    public String getSkinHttpServer() {
        return getString("SkinHttpServer", "");
    }

    public void setSkinHttpServer(String value) {
        put("SkinHttpServer", value);
    }

    public String getSkinUseApkName() {
        return getString("SkinUseApkName", "");
    }

    public void setSkinUseApkName(String value) {
        put("SkinUseApkName", value);
    }

    public int getSlotNoDigitCount() {
        return getInt("SlotNoDigitCount", 0);
    }

    public void setSlotNoDigitCount(int value) {
        put("SlotNoDigitCount", value);
    }

    public String getSnakeSlotStyleType() {
        return getString("SnakeSlotStyleType", "");
    }

    public int getSocketPort() {
        return getInt("socket", 0);
    }

    public void setSocketPort(int value) {
        put("socket", value);
    }

    public String getSoftVersion() {
        return getString("Version", "");
    }

    public void setSoftVersion(String value) {
        put("Version", value);
    }

    public void setSoldOutText(String value) {
        put("SoldOutText", value);
    }

    public boolean isStandbyImageFullScreen() {
        return getBoolean("StandbyImageFullScreen", false);
    }

    public void setStandbyImageFullScreen(boolean value) {
        put("StandbyImageFullScreen", value);
    }

    public int getStandbyImageTime() {
        return getInt("StandbyImageTime", 0);
    }

    public void setStandbyImageTime(int value) {
        put("StandbyImageTime", value);
    }

    public String getStartBackground() {
        return getString("StartBackground", "");
    }

    public boolean isStockShow() {
        return getBoolean("StockShow", false);
    }

    public String getStoreSalesDataType() {
        return getString("StoreSalesDataType", TcnConstant.STORE_SALES_TYPE[1]);
    }

    public void setSugarWaterOutTime(String value) {
        put("SugarWaterOutTime", value);
    }

    public boolean isSunwonPayOpen() {
        return getBoolean("SunwonPayOpen", false);
    }

    public String getSuperPassword() {
        return getString("SuperPassword", "");
    }

    public void setSuperPassword(String value) {
        put("SuperPassword", value);
    }

    public String getSupportPower() {
        return getString("SupportPower", "");
    }

    public void setSupportPower(String value) {
        put("SupportPower", value);
    }

    public void setSwitchOpen(boolean value) {
        put("SwitchOpen", value);
    }

    public String getTcnDataType() {
        return getString("DataType", TcnConstant.DATA_TYPE[0]);
    }

    public void setTcnDataType(String value) {
        put("DataType", value);
    }

    public String getTempBaudRate() {
        return getString("TEMPBAUDRATE", "");
    }

    public void setTempBaudRate(String value) {
        put("TEMPBAUDRATE", value);
    }

    public boolean getTemporaryBill() {
        return getBoolean("TemporaryBill", false);
    }

    public void setTemporaryBill(boolean value) {
        put("TemporaryBill", value);
    }

    public int isTempShowEnable() {
        return getInt("TempShowEnable", 0);
    }

    public void setTempShowEnable(int value) {
        put("TempShowEnable", value);
    }

    public String getTempWhenGoodsCode() {
        return getString("TempWhenGoodsCode", "");
    }

    public void setTempWhenGoodsCode(String value) {
        put("TempWhenGoodsCode", value);
    }

    public String getTempWhenShipNextJson() {
        return getString("TempWhenShipNextJson", "");
    }

    public void setTempWhenShipNextJson(String value) {
        put("TempWhenShipNextJson", value);
    }

    public String getThirdCardServer() {
        return getString("ThirdCardServer", "");
    }

    public void setThirdCardServer(String value) {
        put("ThirdCardServer", value);
    }

    public int getTimeIntervalWhenNoBuy() {
        return getInt("TimeIntervalWhenNoBuy", 0);
    }

    public void setTimeIntervalWhenNoBuy(int value) {
        put("TimeIntervalWhenNoBuy", value);
    }

    public void setTimeStart(String value) {
        put("TimeStart", value);
    }

    public int getTradeNoWater() {
        return getInt("TradeNoWater", 0);
    }

    public void setTradeNoWater(int value) {
        put("TradeNoWater", value);
    }

    public void setTradeNoWithoutMachId(boolean value) {
        put("TradeNoWithoutMachId", value);
    }

    public int getTunBiMin() {
        return getInt("TunBiMin", 0);
    }

    public void setTunBiMin(int value) {
        put("TunBiMin", value);
    }

    public int getTunBiOpen() {
        return getInt("TunBiOpen", 0);
    }

    public void setTunBiOpen(int value) {
        put("TunBiOpen", value);
    }

    public String getUITypeData() {
        return getString("UITypeData", "");
    }

    public void setUITypeData(String value) {
        put("UITypeData", value);
    }

    public boolean isUnionAppQRCodeOpen() {
        return getBoolean("UnionAppQRCodeOpen", false);
    }

    public void setUnionAppQRCodeOpen(boolean value) {
        put("UnionAppQRCodeOpen", value);
    }

    public boolean isUnionfacePay() {
        return getBoolean("UnionfacePay", false);
    }

    public String getUnionPayInstMid() {
        return getString("UnionPayInstMid", "");
    }

    public void setUnionPayInstMid(String value) {
        put("UnionPayInstMid", value);
    }

    public String getUnionPayInstMidApp() {
        return getString("UnionPayInstMidApp", "");
    }

    public void setUnionPayInstMidApp(String value) {
        put("UnionPayInstMidApp", value);
    }

    public String getUnionPayKey() {
        return getString("UnionPayKey", "");
    }

    public void setUnionPayKey(String value) {
        put("UnionPayKey", value);
    }

    public String getUnionPayKeyApp() {
        return getString("UnionPayKeyApp", "");
    }

    public void setUnionPayKeyApp(String value) {
        put("UnionPayKeyApp", value);
    }

    public String getUnionPayMachtId() {
        return getString("UnionPayMachtId", "");
    }

    public void setUnionPayMachtId(String value) {
        put("UnionPayMachtId", value);
    }

    public String getUnionPayMachtIdApp() {
        return getString("UnionPayMachtIdApp", "");
    }

    public void setUnionPayMachtIdApp(String value) {
        put("UnionPayMachtIdApp", value);
    }

    public String getUnionPayMsgSrc() {
        return getString("UnionPayMsgSrc", "");
    }

    public void setUnionPayMsgSrc(String value) {
        put("UnionPayMsgSrc", value);
    }

    public String getUnionPayMsgSrcApp() {
        return getString("UnionPayMsgSrcApp", "");
    }

    public void setUnionPayMsgSrcApp(String value) {
        put("UnionPayMsgSrcApp", value);
    }

    public String getUnionPaySystemId() {
        return getString("UnionPaySystemId", "");
    }

    public void setUnionPaySystemId(String value) {
        put("UnionPaySystemId", value);
    }

    public String getUnionPaySystemIdApp() {
        return getString("UnionPaySystemIdApp", "");
    }

    public void setUnionPaySystemIdApp(String value) {
        put("UnionPaySystemIdApp", value);
    }

    public String getUnionPayTermId() {
        return getString("UnionPayTermId", "");
    }

    public void setUnionPayTermId(String value) {
        put("UnionPayTermId", value);
    }

    public String getUnionPayTermIdApp() {
        return getString("UnionPayTermIdApp", "");
    }

    public void setUnionPayTermIdApp(String value) {
        put("UnionPayTermIdApp", value);
    }

    public String getUnionPayZGCertPwd() {
        return getString("UnionZGCertPwd", "");
    }

    public void setUnionPayZGCertPwd(String value) {
        put("UnionZGCertPwd", value);
    }

    public String getUnionPayZGMerId() {
        return getString("UnionZGMerId", "");
    }

    public void setUnionPayZGMerId(String value) {
        put("UnionZGMerId", value);
    }

    public String getUnionPayZGTermId() {
        return getString("UnionZGTermId", "");
    }

    public void setUnionPayZGTermId(String value) {
        put("UnionZGTermId", value);
    }

    public boolean isUnionQRCodeOpen() {
        return getBoolean("UnionQRCodeOpen", false);
    }

    public void setUnionQRCodeOpen(boolean value) {
        put("UnionQRCodeOpen", value);
    }

    public boolean isUnionZgOpen() {
        return getBoolean("UnionZgOpen", false);
    }

    public void setUnionZgOpen(boolean value) {
        put("UnionZgOpen", value);
    }

    public String getUnitPrice() {
        return getString("UnitPrice", TcnCommon.PRICE_UNIT[0]);
    }

    public void setUnitPrice(String value) {
        put("UnitPrice", value);
    }

    public String getUpdateIgnore() {
        return getString("UpdateIgnore", "");
    }

    public void setUpdateIgnore(String value) {
        put("UpdateIgnore", value);
    }

    public String getUpdateJson() {
        return getString("UpdateJson", "");
    }

    public boolean getUploadFacePicEnable() {
        return getBoolean("UploadFacePicEnable", false);
    }

    public void setUploadFacePicEnable(boolean value) {
        put("UploadFacePicEnable", value);
    }

    public String getUploadLogType() {
        return getString("UploadLogType", TcnConstant.LOG_UPLOAD_TYPE[0]);
    }

    public void setUploadLogType(String value) {
        put("UploadLogType", value);
    }

    public String getUpperLimtOfPowerFailure() {
        return getString("UpperLimtOfPowerFailure", "");
    }

    public void setUSBConfigCannotReboot(boolean value) {
        put("USBConfigCannotReboot", value);
    }

    public void setUsbKeyScanOpen(boolean value) {
        put("UsbKeyScanOpen", value);
    }

    public String getUseCustomerIP() {
        return getString("UseCustomerIP", TcnConstant.USE_TCN_OR_CUSTOMER_IP[0]);
    }

    public void setUseCustomerIP(String value) {
        put("UseCustomerIP", value);
    }

    public boolean isUsePrinterOpen() {
        return getBoolean("UsePrinter", false);
    }

    public void setUsePrinterOpen(boolean value) {
        put("UsePrinter", value);
    }

    public String getUsePrinterTitle() {
        return getString("PrinterTitle", "");
    }

    public void setUsePrinterTitle(String value) {
        put("PrinterTitle", value);
    }

    public String getUUID() {
        return getString("UUID", "");
    }

    public boolean isV3Socket() {
        return getBoolean("V3Socket", false);
    }

    public void setV3Socket(boolean value) {
        put("V3Socket", value);
    }

    public boolean getVerifiedPurchase() {
        return getBoolean("VerifiedPurchase", false);
    }

    public void setVerifiedPurchase(boolean value) {
        put("VerifiedPurchase", value);
    }

    public boolean isVerifyUser() {
        return getBoolean("VerifyUser", false);
    }

    public String getVisualboxCarme() {
        return getString("VisualboxCarme", "");
    }

    public void setVisualboxCarme(String value) {
        put("VisualboxCarme", value);
    }

    public String getVisualCarmeState() {
        return getString("VisualCarmeState", "");
    }

    public void setVisualCarmeState(String value) {
        put("VisualCarmeState", value);
    }

    public boolean getVisualInspection() {
        return getBoolean("VisualInspection", false);
    }

    public void setVisualInspection(boolean value) {
        put("VisualInspection", value);
    }

    public void setVisualTransId(String value) {
        put("VisualTransId", value);
    }

    public boolean isVnPayOpen() {
        return getBoolean("VnPayOpen", false);
    }

    public boolean isVoicePrompt() {
        return getBoolean("VoicePrompt", false);
    }

    public void setVoicePrompt(boolean value) {
        put("VoicePrompt", value);
    }

    public boolean isWatchDog() {
        return getBoolean("WatchDog", false);
    }

    public void setWatchDog(boolean value) {
        put("WatchDog", value);
    }

    public String getWeclcome() {
        return getString("Weclcome", "");
    }

    public void setWeclcome(String value) {
        put("Weclcome", value);
    }

    public String getWeixinAppid() {
        return getString("WeixinAppid", "");
    }

    public void setWeixinAppid(String value) {
        put("WeixinAppid", value);
    }

    public String getWeixinKey() {
        return getString("WeixinKey", "");
    }

    public void setWeixinKey(String value) {
        put("WeixinKey", value);
    }

    public boolean isWeixinOpen() {
        return getBoolean("WeixinOpen", false);
    }

    public void setWeixinOpen(boolean value) {
        put("WeixinOpen", value);
    }

    public String getWeixinPartner() {
        return getString("WeixinPartner", "");
    }

    public void setWeixinPartner(String value) {
        put("WeixinPartner", value);
    }

    public String getWhenGoodsCode() {
        return getString("WhenGoodsCode", "");
    }

    public String getWhenShipNextJson() {
        return getString("WhenShipNextJson", "");
    }

    public void setWhenShipNextJson(String value) {
        put("WhenShipNextJson", value);
    }

    public String getWifiApOpenPwd() {
        return getString("WifiApOpenPwd", "");
    }

    public void setWifiApOpenPwd(String value) {
        put("WifiApOpenPwd", value);
    }

    public String getWifiApOpenSSID() {
        return getString("WifiApOpenSSID", "");
    }

    public void setWifiApOpenSSID(String value) {
        put("WifiApOpenSSID", value);
    }

    public boolean isWifiShare() {
        return getBoolean("WifiShare", false);
    }

    public String getWmLanguage() {
        return getString("WmLanguage", "");
    }

    public void setWmLanguage(String value) {
        put("WmLanguage", value);
    }

    public String getWsBoardType() {
        return getString("WsBoardType", TcnConstant.DEVICE_CONTROL_WS_TYPE[0]);
    }

    public void setWsBoardType(String value) {
        put("WsBoardType", value);
    }

    public String getWsBoardTypeFourth() {
        return getString("WsBoardTypeFourth", TcnConstant.DEVICE_CONTROL_WS_TYPE[0]);
    }

    public void setWsBoardTypeFourth(String value) {
        put("WsBoardTypeFourth", value);
    }

    public String getWsBoardTypeSecond() {
        return getString("WsBoardTypeSecond", TcnConstant.DEVICE_CONTROL_WS_TYPE[0]);
    }

    public void setWsBoardTypeSecond(String value) {
        put("WsBoardTypeSecond", value);
    }

    public String getWsBoardTypeThird() {
        return getString("WsBoardTypeThird", TcnConstant.DEVICE_CONTROL_WS_TYPE[0]);
    }

    public void setWsBoardTypeThird(String value) {
        put("WsBoardTypeThird", value);
    }

    public void setWxFaceForce(boolean value) {
        put("WxFaceForce", value);
    }

    public boolean isWXfacePay() {
        return getBoolean("isWXfacePay", false);
    }

    public void setWXfacePay(boolean value) {
        putWithObserver("isWXfacePay", value);
    }

    public boolean getWxFacePayInfo() {
        return getBoolean("WxFacePayInfo", false);
    }

    public void setWxFacePayInfo(boolean value) {
        put("WxFacePayInfo", value);
    }

    public boolean isWxFacePayOffLine() {
        return getBoolean("WxFacePayOffLine", false);
    }

    public void setWxFacePayOffLine(boolean value) {
        putWithObserver("WxFacePayOffLine", value);
    }

    public boolean isWXfacePayyScore() {
        return getBoolean("WXfacePayyScore", false);
    }

    public boolean getWxWxFaceForce() {
        return getBoolean("WxFaceForce", false);
    }

    public int getYsBoardType() {
        return getInt("YsBoardType", 0);
    }

    public void setYsBoardType(int value) {
        put("YsBoardType", value);
    }

    public int getYsBoardType2() {
        return getInt("YsBoardType2", 0);
    }

    public void setYsBoardType2(int value) {
        put("YsBoardType2", value);
    }

    public int getYsBoardType3() {
        return getInt("YsBoardType3", 0);
    }

    public void setYsBoardType3(int value) {
        put("YsBoardType3", value);
    }

    public int getYsBoardType4() {
        return getInt("YsBoardType4", 0);
    }

    public void setYsBoardType4(int value) {
        put("YsBoardType4", value);
    }

    public boolean isYSNNSocket() {
        return getBoolean("YSNNSocket", false);
    }

    public boolean getYsPayInfo() {
        return getBoolean("YsPayInfo", false);
    }

    public void setYsPayInfo(boolean value) {
        put("YsPayInfo", value);
    }

    public String getZaloPayAppId() {
        return getString("ZaloPayAppId", "");
    }

    public String getZaloPayKey() {
        return getString("ZaloPayKey", "");
    }

    public boolean isZaloPayOpen() {
        return getBoolean("ZaloPayOpen", false);
    }

    public boolean isZiQuGui() {
        return getBoolean("ZiQuGui", false);
    }

    public boolean isZiQuGuiDynamic() {
        return getBoolean("ZiQuGuiDynamic", false);
    }
}
