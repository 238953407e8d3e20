package com.tallanor.tools.ysConfig;

import android.content.Context;

import com.tallanor.tools.constants.TcnConstant;

import net.grandcentrix.tray.AppPreferences;

/**
 * The settings as older versions kept them: plain values in the app's tray preferences, under the
 * same keys that TcnShareUseData uses. InitYsConfig reads them from here to carry them over. The
 * store opens on the context that TcnShareUseData was initialised with, or the one given to init;
 * without one every getter gives its default.
 */
public class TcnOldShareUseData {
    private static TcnOldShareUseData m_Instance = null;
    public Context m_context = null;

    private AppPreferences mTrayPreferences;

    public static synchronized TcnOldShareUseData getInstance() {
        if (m_Instance == null) {
            m_Instance = new TcnOldShareUseData();
        }
        return m_Instance;
    }

    public void init(Context context) {
        if (context != null) {
            m_context = context;
            mTrayPreferences = new AppPreferences(context);
        }
    }

    private AppPreferences preferences() {
        if (mTrayPreferences == null) {
            init(TcnShareUseData.getInstance().m_context);
        }
        return mTrayPreferences;
    }

    private String getString(String key, String defaultValue) {
        AppPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        AppPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        AppPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        AppPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public int getAdvertPollTime() {
        return getInt("PollTime", 0);
    }

    public String getAdvertText() {
        return getString("AdvertText", "招商加盟电话×××××××××××，售后服务电话×××××××××××");
    }

    public String getAesKey() {
        return getString("AesKey", "");
    }

    public String getAliPayEmail() {
        return getString("AliPayEmail", "");
    }

    public String getAliPayKey() {
        return getString("AliPayKey", "");
    }

    public String getAliPayPartner() {
        return getString("AliPayPartner", "");
    }

    public String getAliPayTransInPartner() {
        return getString("AliPayTransInPartner", "");
    }

    public String getApkName() {
        return getString("ApkName", "");
    }

    public String getApkUrl() {
        return getString("ApkUrl", "");
    }

    public String getBoardBaudRate() {
        return getString("MAINBAUDRATE", "");
    }

    public String getBoardSerPortDgtDsp() {
        return getString("DEVICEDGTDSP", "");
    }

    public String getBoardSerPortFirst() {
        return getString("MAINDEVICE", "");
    }

    public String getBoardSerPortFourth() {
        return getString("DEVICEFOURTH", "");
    }

    public String getBoardSerPortKey() {
        return getString("DEVICEKey", "");
    }

    public String getBoardSerPortMDB() {
        return getString("DEVICEMDB", "");
    }

    public String getBoardSerPortSecond() {
        return getString("SERVERDEVICE", "");
    }

    public String getBoardSerPortThird() {
        return getString("DEVICETHIRD", "");
    }

    public String getBoardTypeFourth() {
        return getString("BoardTypeFourth", "NONE");
    }

    public String getBoardTypeSecond() {
        return getString("BoardTypeSecond", "NONE");
    }

    public String getBoardTypeThird() {
        return getString("BoardTypeThird", "NONE");
    }

    public String getCardVerifyKey() {
        return getString("CardKey", "");
    }

    public String getCloseDelayTime() {
        return getString("CDT", "");
    }

    public String getCodingType() {
        return getString("CodingType", "");
    }

    public int getCoinOpenSet() {
        return getInt("CoinOpenSet", 0);
    }

    public String getCoinPreStorage() {
        return getString("CoinPreStorage", "");
    }

    public String getControlBoardVer() {
        return getString("ControlBoardVer", "");
    }

    public String getCustomMachineID() {
        return getString("CustomId", "");
    }

    public String getDgtDspBaudRate() {
        return getString("DgtDspBAUDRATE", "");
    }

    public int getDownLoadMachineIDCount() {
        return getInt("DLdMIDCount", 0);
    }

    public String getDragcabinetNum() {
        return getString("DragcabinetNum", "");
    }

    public String getDrinkMachineNum() {
        return getString("DrinkMachineNum", "");
    }

    public int getECommercePollTime() {
        return getInt("ECommercePollTime", 0);
    }

    public String getECommerceQRCodePayUrl() {
        return getString("ECommerceQRCodeUrl", "");
    }

    public String getECommerceUrl() {
        return getString("ECommerceUrl", "");
    }

    public String getFoodMachineNum() {
        return getString("FoodMachineNum", "");
    }

    public String getFtpAddress() {
        return getString("FtpAddress", "");
    }

    public String getFtpPassword() {
        return getString("FtpPassword", "");
    }

    public String getFtpUser() {
        return getString("FtpUser", "");
    }

    public String getGoodsCodeShipType() {
        return getString("GoodsCodeShipType", TcnCommon.GOODSCODE_SHIPTYPE[0]);
    }

    public String getICBCAppId() {
        return getString("ICBCAppId", "");
    }

    public String getICBCMerId() {
        return getString("ICBCMerId", "");
    }

    public String getICBCStoreCode() {
        return getString("ICBCStoreCode", "");
    }

    public String getICCardBaudrate() {
        return getString("ICCARDBAUDRATE", "");
    }

    public String getICCardComPath() {
        return getString("ICCARDDEVICE", "");
    }

    public String getICCardTips() {
        return getString("ICCardTips", "");
    }

    public String getICCardType() {
        return getString("ICCardType", TcnConstant.IC_CARD_TYPE[0]);
    }

    public String getICIPAddress() {
        return getString("ICCardIP", "");
    }

    public int getICSocketPort() {
        return getInt("ICCardSocket", 0);
    }

    public String getIPAddress() {
        return getString("ip", "");
    }

    public int getImagePlayIntervalTime() {
        return getInt("ImagePlayIntervalTime", 0);
    }

    public String getKeyAndSlotDisplayType() {
        return getString("KeySlotDisplayType", TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
    }

    public String getKeyBaudRate() {
        return getString("KeyBAUDRATE", "");
    }

    public String getKeyBoardInputTips() {
        return getString("KeyBoardTips", "请输入货道号");
    }

    public String getKeyBoardText() {
        return getString("KeyBoardText", "");
    }

    public String getLatMode() {
        return getString("LatMode", TcnConstant.LATTI_MODE[0]);
    }

    public String getLiftMode() {
        return getString("LiftMode", TcnConstant.LIFT_MODE[0]);
    }

    public int getLightOnEndTime() {
        return getInt("LightOnEndTime", -1);
    }

    public int getLightOnStartTime() {
        return getInt("LightOnStartTime", -1);
    }

    public String getLoginPassword() {
        return getString("loginpassword", "000000");
    }

    public String getMDBBaudRate() {
        return getString("MDBBAUDRATE", "");
    }

    public String getMachineID() {
        return getString("id", "");
    }

    public String getMachineQrCode() {
        return getString("MachineQrCode", "");
    }

    public String getMachineQrCodeTips() {
        return getString("MachineQrCodeTips", "");
    }

    public String getMachineType() {
        return getString("Type", "");
    }

    public int getMaxSlotNo() {
        return getInt("MaxSlotNo", 0);
    }

    public int getMessageNoWater() {
        return getInt("MessageNoWater", 0);
    }

    public int getMinSlotNo() {
        return getInt("minSlotNo", 0);
    }

    public int getMultQRcodeWater() {
        return getInt("MultQRcodeWater", 0);
    }

    public boolean getOpenCopyLog() {
        return getBoolean("OpenCopyLog", false);
    }

    public String getOtherAddress() {
        return getString("OtherAddress", "");
    }

    public String getOtherComBaudrate() {
        return getString("OTHERBAUDRATE", "");
    }

    public String getOtherComPath() {
        return getString("OTHER", "");
    }

    public int getPaperOpenSet() {
        return getInt("PaperOpenSet", 0);
    }

    public String getPaperPreStorage() {
        return getString("PaperPreStorage", "");
    }

    public String getPassiveScanPayComBaudrate() {
        return getString("PasivScanPayBaudrate", "");
    }

    public String getPassiveScanPayComPath() {
        return getString("PasivScanPayComPath", "");
    }

    public String getPayFirstQrcodeTips() {
        return getString("FstTips", "");
    }

    public String getPayOrderReportType() {
        return getString("PayOrderReportType", TcnConstant.PAY_ORDER_REPORT_TYPE[0]);
    }

    public String getPayRefundAdressSelect() {
        return getString("RefundAdressSelect", "");
    }

    public String getPaySecondQrcodeTips() {
        return getString("ScdTips", "");
    }

    public String getPaySystemType() {
        return getString("PaySystemType", TcnConstant.PAY_SYSTEM_TYPE[0]);
    }

    public int getPayTime() {
        return getInt("PayTime", 90);
    }

    public String getPayTips() {
        return getString("PayTips", "请投币或使用微信、支付宝扫码支付");
    }

    public String getPerFloorNumber() {
        return getString("PFN", "");
    }

    public String getPosComPath() {
        return getString("POSDEVICE", "");
    }

    public String getPosPayMachtId() {
        return getString("PosPayMachtId", "");
    }

    public String getPosPaySN() {
        return getString("PosPaySN", "");
    }

    public String getPosPayTermId() {
        return getString("PosPayTermId", "");
    }

    public String getPosType() {
        return getString("posType", "");
    }

    public int getPricePointCount() {
        return getInt("PricePointCount", 0);
    }

    public String getQrCodeShowType() {
        return getString("QrCodeShowType", TcnConstant.QRCODE_SHOW_TYPE[0]);
    }

    public String getQuickEntrPassword() {
        return getString("QuickEntrPassword", "");
    }

    public int getRebootTime() {
        return getInt("RebootTime", -1);
    }

    public String getRemoteAdvertSystemType() {
        return getString("RemoteAdSysType", TcnConstant.REMOUT_ADVERT_TYPE[0]);
    }

    public String getReplenishPassword() {
        return getString("replenishpassword", "000000");
    }

    public String getScreenInch() {
        return getString("ScreenInch", TcnCommon.SCREEN_INCH[0]);
    }

    public String getScreenOrientation() {
        return getString("ScreenOrientation", TcnCommon.SCREEN_ORIENTATION[0]);
    }

    public String getSerPortGroupMapFirst() {
        return getString("SerPtGrpMapFirst", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public String getSerPortGroupMapFourth() {
        return getString("SerPtGrpMapFourth", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public String getSerPortGroupMapSecond() {
        return getString("SerPtGrpMapSecond", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public String getSerPortGroupMapThird() {
        return getString("SerPtGrpMapThird", TcnConstant.SRIPORT_GRP_MAP[0]);
    }

    public String getSerPortTemp() {
        return getString("DEVICETEMP", "");
    }

    public int getShipContinFailCount() {
        return getInt("ShipContinFailCount", 0);
    }

    public int getShipFailCountLock() {
        return getInt("ShipFailCountLock", 0);
    }

    public int getSlotNoDigitCount() {
        return getInt("SlotNoDigitCount", 0);
    }

    public int getSocketPort() {
        return getInt("socket", 0);
    }

    public String getSoftVersion() {
        return getString("Version", "");
    }

    public int getStandbyImageTime() {
        return getInt("StandbyImageTime", 0);
    }

    public String getTcnBrand() {
        return getString("brand", "");
    }

    public String getTcnDataType() {
        return getString("DataType", TcnConstant.DATA_TYPE[0]);
    }

    public String getTempBaudRate() {
        return getString("TEMPBAUDRATE", "");
    }

    public String getTimeStart() {
        return getString("TimeStart", "");
    }

    public int getTradeNoWater() {
        return getInt("TradeNoWater", 0);
    }

    public String getUnionPayInstMid() {
        return getString("UnionPayInstMid", "");
    }

    public String getUnionPayInstMidApp() {
        return getString("UnionPayInstMidApp", "");
    }

    public String getUnionPayKey() {
        return getString("UnionPayKey", "");
    }

    public String getUnionPayKeyApp() {
        return getString("UnionPayKeyApp", "");
    }

    public String getUnionPayMachtId() {
        return getString("UnionPayMachtId", "");
    }

    public String getUnionPayMachtIdApp() {
        return getString("UnionPayMachtIdApp", "");
    }

    public String getUnionPayMsgSrc() {
        return getString("UnionPayMsgSrc", "");
    }

    public String getUnionPayMsgSrcApp() {
        return getString("UnionPayMsgSrcApp", "");
    }

    public String getUnionPaySystemId() {
        return getString("UnionPaySystemId", "");
    }

    public String getUnionPaySystemIdApp() {
        return getString("UnionPaySystemIdApp", "");
    }

    public String getUnionPayTermId() {
        return getString("UnionPayTermId", "");
    }

    public String getUnionPayTermIdApp() {
        return getString("UnionPayTermIdApp", "");
    }

    public String getUnionPayZGCertPwd() {
        return getString("UnionZGCertPwd", "");
    }

    public String getUnionPayZGMerId() {
        return getString("UnionZGMerId", "");
    }

    public String getUnionPayZGTermId() {
        return getString("UnionZGTermId", "");
    }

    public String getUnitPrice() {
        return getString("UnitPrice", TcnCommon.PRICE_UNIT[0]);
    }

    public String getUploadLogType() {
        return getString("UploadLogType", TcnConstant.LOG_UPLOAD_TYPE[0]);
    }

    public String getUseCustomerIP() {
        return getString("UseCustomerIP", TcnConstant.USE_TCN_OR_CUSTOMER_IP[0]);
    }

    public String getUsePrinterTitle() {
        return getString("PrinterTitle", "");
    }

    public String getWeclcome() {
        return getString("Weclcome", "");
    }

    public String getWeixinAppid() {
        return getString("WeixinAppid", "");
    }

    public String getWeixinKey() {
        return getString("WeixinKey", "");
    }

    public String getWeixinPartner() {
        return getString("WeixinPartner", "");
    }

    public boolean isAdvertOnScreenBottom() {
        return getBoolean("AdvertOnScreenBottom", false);
    }

    public boolean isAdvertRemoteOpen() {
        return getBoolean("AdvertRemote", false);
    }

    public boolean isAliPayOpen() {
        return getBoolean("AliPayOpen", false);
    }

    public boolean isAppFirstCreat() {
        return getBoolean("AppFirstCreat", false);
    }

    public boolean isAppForegroundCheck() {
        return getBoolean("AppForegroundCheck", false);
    }

    public boolean isAppVerify() {
        return getBoolean("AppVerify", false);
    }

    public boolean isBackgroundCustomized() {
        return getBoolean("BackgroundCustomized", false);
    }

    public boolean isCashPayOpen() {
        return getBoolean("cashpayopen", false);
    }

    public boolean isCoCo() {
        return getBoolean("iscocoshare", false);
    }

    public boolean isCustomerIPUsed() {
        return getBoolean("CustomerIPUsed", false);
    }

    public boolean isDropSensorCheck() {
        return getBoolean("DropSensor", false);
    }

    public boolean isECommerceLucky() {
        return getBoolean("ECLucky", false);
    }

    public boolean isECommerceOpen() {
        return getBoolean("ECommerceOpen", false);
    }

    public boolean isECommerceQRCodePay() {
        return getBoolean("ECommerceQRCodePay", false);
    }

    public boolean isEcVerifyByAccount() {
        return getBoolean("EcVerifyByAccount", false);
    }

    public boolean isFirstShowKeyboard() {
        return getBoolean("FirstShowKeyboard", false);
    }

    public boolean isFullScreen() {
        return getBoolean("FullScreen", false);
    }

    public boolean isGPIONotControlDoor() {
        return getBoolean("GPIONotControlDoor", false);
    }

    public boolean isHasDoorSwitch() {
        return getBoolean("HasDoorSwitch", false);
    }

    public boolean isICBCOpen() {
        return getBoolean("ICBCOpen", false);
    }

    public boolean isICCardPayOpen() {
        return getBoolean("ICCardPayOpen", false);
    }

    public boolean isJidongOpen() {
        return getBoolean("JidongOpen", false);
    }

    public boolean isKeyDisplayPriceOpen() {
        return getBoolean("DisplayPrice", false);
    }

    public boolean isMachineQrCodeOpen() {
        return getBoolean("MachineQrCodeOpen", false);
    }

    public boolean isMainActivityCreated() {
        return getBoolean("MainActivityCreated", false);
    }

    public boolean isMultiQRCodeInOne() {
        return getBoolean("MultipleQRCodeInOne", false);
    }

    public boolean isOnekeyMapFloorSlot() {
        return getBoolean("OnekeyMapFloorSlot", false);
    }

    public boolean isPageDisplay() {
        return getBoolean("PageDisplay", false);
    }

    public boolean isPaperChangeOpen() {
        return getBoolean("PaperChange", false);
    }

    public boolean isPassiveScanCodePayOpen() {
        return getBoolean("PassiveScanCodePay", false);
    }

    public boolean isPlayTimeLimitOpen() {
        return getBoolean("play_limit", false);
    }

    public boolean isPosOpen() {
        return getBoolean("PosOpen", false);
    }

    public boolean isQRCodeShowLogo() {
        return getBoolean("QRCodeShowLogo", false);
    }

    public boolean isQuickSetupGuideOpen() {
        return getBoolean("QuickSetupGuide", false);
    }

    public boolean isShowByGoodsCode() {
        return getBoolean("ShowByGoodsCode", false);
    }

    public boolean isShowScreenProtect() {
        return getBoolean("ScreenProtect", false);
    }

    public boolean isShowShopping() {
        return getBoolean("showShopping", false);
    }

    public boolean isShowSingleQRCode() {
        return getBoolean("SingleQRCodeDisplay", false);
    }

    public boolean isShowTapScreenText() {
        return getBoolean("ShowTapScreenText", false);
    }

    public boolean isShowType() {
        return getBoolean("ShowType", false);
    }

    public boolean isShowlogo() {
        return getBoolean("showlogo", false);
    }

    public boolean isStandbyImageFullScreen() {
        return getBoolean("StandbyImageFullScreen", false);
    }

    public boolean isSwitchOpen() {
        return getBoolean("SwitchOpen", false);
    }

    public boolean isTradeNoWithoutMachId() {
        return getBoolean("TradeNoWithoutMachId", false);
    }

    public boolean isUSBConfigCannotReboot() {
        return getBoolean("USBConfigCannotReboot", false);
    }

    public boolean isUnionAppQRCodeOpen() {
        return getBoolean("UnionAppQRCodeOpen", false);
    }

    public boolean isUnionQRCodeOpen() {
        return getBoolean("UnionQRCodeOpen", false);
    }

    public boolean isUnionZgOpen() {
        return getBoolean("UnionZgOpen", false);
    }

    public boolean isUsbKeyScanOpen() {
        return getBoolean("UsbKeyScanOpen", false);
    }

    public boolean isUsePrinterOpen() {
        return getBoolean("UsePrinter", false);
    }

    public boolean isVoicePrompt() {
        return getBoolean("VoicePrompt", false);
    }

    public boolean isWeixinOpen() {
        return getBoolean("WeixinOpen", false);
    }
}
