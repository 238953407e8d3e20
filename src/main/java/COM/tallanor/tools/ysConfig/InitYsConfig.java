/*
 * Gathers vending-machine settings from the TcnOldShareUseData store into YsConfig objects, turns
 * them into JSON text through JsonUitl, parses such text back, writes it to a config file, and
 * moves the same settings into the TcnShareUseData store. A single instance, built lazily by the
 * holder class, keeps one YsConfig in its ysConfig field. The private constructor fills that field
 * from a fresh snapshot of the old store, and getJsonYsConfig(String) replaces it with a parsed
 * object. getYsConfig and getysConfigJson read the old store anew on every call, while
 * saveYsConfig(), getJsonYsConfig() and executeMessageA work on the held field. File work goes
 * through the ComponentFile component by CC calls, and the two post methods hand a config to
 * ExecuteMessage on a new thread per call.
 */
package com.tallanor.tools.ysConfig;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements CallBackA by serializing the held config in solve. Callers reach it through
 * getInstance, since both constructors are private.
 */
public class InitYsConfig implements CallBackA {


    /**
     * Holds the Context passed to init. It stays null until init runs, and nothing else in this
     * class assigns it.
     */
    public Context m_context = null;
    /**
     * One ExecuteMessage object is shared by both post methods. Every worker thread those methods
     * start calls into this same object, possibly at the same time.
     */
    private ExecuteMessage executeMessage = new ExecuteMessage();
    /**
     * The held config that getJsonYsConfig() returns and that saveYsConfig() and solve serialize.
     * It is set at construction and afterwards replaced only by getJsonYsConfig(String).
     */
    private   YsConfig ysConfig = null;
    private   TcnOldShareUseData tcnOldShareUseData = null;

    /**
     * SingletonHolder uses this constructor. The first getInstance call therefore reads the whole
     * old store through getYsConfig, so that store must be readable at that moment.
     */
    private InitYsConfig() {
        ysConfig = getYsConfig();
    }
    /**
     * Fills the held config by parsing the given JSON instead of reading the store. If parsing
     * fails, it keeps the default-constructed YsConfig that getJsonysConfig falls back to.
     */
    private  InitYsConfig( String config_json) {
        ysConfig = getJsonysConfig(config_json);
    }
    /**
     * Satisfies CallBackA by turning the held config into JSON through saveYsConfig(). The text
     * produced comes from the held field, not from config_json.
     */
    @Override
    public void solve(String config_json) {
        saveYsConfig();
    }

    /**
     * Runs solve and then returns the held field itself. The result is whatever the constructor or
     * the last getJsonYsConfig(String) left there, not a parse of config_json.
     */
    public YsConfig executeMessageA(String config_json) {

        solve(config_json);

        return ysConfig;
    }

    /**
     * Moves each setting from the old store into the new one by pairing a getter with the matching
     * setter, fetching both singletons afresh on every line. The board type is not copied
     * directly. It is derived further down from the old data type, baud rate and software version,
     * together with the display type written just before. Some values held by the getYsConfig
     * snapshot, such as software version, brand, machine type and data type, are not carried over
     * here. Others, such as the voice prompt and the coin and paper open sets, appear only here.
     */
    public void copyOldToNewShareUseData() {
        // Access settings come first: the voice prompt flag and the login, replenish and
        // quick-entry passwords.
        TcnShareUseData.getInstance().setVoicePrompt(TcnOldShareUseData.getInstance().isVoicePrompt());
        TcnShareUseData.getInstance().setLoginPassword(TcnOldShareUseData.getInstance().getLoginPassword());
        TcnShareUseData.getInstance().setReplenishPassword(TcnOldShareUseData.getInstance().getReplenishPassword());
        TcnShareUseData.getInstance().setQuickEntrPassword(TcnOldShareUseData.getInstance().getQuickEntrPassword());

        /**
         电子虚拟货币配置
         */
        TcnShareUseData.getInstance().setCashPayOpen(TcnOldShareUseData.getInstance().isCashPayOpen());
        // Each payment channel has an on/off flag next to its account fields. Both are carried
        // across, so a channel enabled in the old store stays enabled with the same values in the
        // new one.
        TcnShareUseData.getInstance().setAliPayOpen(TcnOldShareUseData.getInstance().isAliPayOpen());
        TcnShareUseData.getInstance().setAliPayPartner(TcnOldShareUseData.getInstance().getAliPayPartner());
        TcnShareUseData.getInstance().setAliPayEmail(TcnOldShareUseData.getInstance().getAliPayEmail());
        TcnShareUseData.getInstance().setAliPayTransInPartner(TcnOldShareUseData.getInstance().getAliPayTransInPartner());
        TcnShareUseData.getInstance().setAliPayKey(TcnOldShareUseData.getInstance().getAliPayKey());
        TcnShareUseData.getInstance().setWeixinOpen(TcnOldShareUseData.getInstance().isWeixinOpen());
        TcnShareUseData.getInstance().setWeixinPartner(TcnOldShareUseData.getInstance().getWeixinPartner());
        TcnShareUseData.getInstance().setWeixinAppid(TcnOldShareUseData.getInstance().getWeixinAppid());
        TcnShareUseData.getInstance().setWeixinKey(TcnOldShareUseData.getInstance().getWeixinKey());
        TcnShareUseData.getInstance().setJidongOpen(TcnOldShareUseData.getInstance().isJidongOpen());
        // The new store's setter drops the Open suffix that the old getter has. When adding pairs,
        // match them by meaning rather than by exact name.
        TcnShareUseData.getInstance().setPassiveScanCodePay(TcnOldShareUseData.getInstance().isPassiveScanCodePayOpen());
        TcnShareUseData.getInstance().setPosOpen(TcnOldShareUseData.getInstance().isPosOpen());
        TcnShareUseData.getInstance().setUnionQRCodeOpen(TcnOldShareUseData.getInstance().isUnionQRCodeOpen());
        TcnShareUseData.getInstance().setICBCOpen(TcnOldShareUseData.getInstance().isICBCOpen());
        TcnShareUseData.getInstance().setUnionZgOpen(TcnOldShareUseData.getInstance().isUnionZgOpen());
        TcnShareUseData.getInstance().setUnionAppQRCodeOpen(TcnOldShareUseData.getInstance().isUnionAppQRCodeOpen());
        // POS terminal ids come first. The UnionPay fields that follow come in pairs, a plain one
        // and an App one, each copied on its own line.
        TcnShareUseData.getInstance().setPosPayMachtId(TcnOldShareUseData.getInstance().getPosPayMachtId());
        TcnShareUseData.getInstance().setPosPayTermId(TcnOldShareUseData.getInstance().getPosPayTermId());
        TcnShareUseData.getInstance().setPosPaySN(TcnOldShareUseData.getInstance().getPosPaySN());
        TcnShareUseData.getInstance().setUnionPayMachtId(TcnOldShareUseData.getInstance().getUnionPayMachtId());
        TcnShareUseData.getInstance().setUnionPayMachtIdApp(TcnOldShareUseData.getInstance().getUnionPayMachtIdApp());
        TcnShareUseData.getInstance().setUnionPayTermId(TcnOldShareUseData.getInstance().getUnionPayTermId());
        TcnShareUseData.getInstance().setUnionPayTermIdApp(TcnOldShareUseData.getInstance().getUnionPayTermIdApp());
        TcnShareUseData.getInstance().setUnionPayKey(TcnOldShareUseData.getInstance().getUnionPayKey());
        TcnShareUseData.getInstance().setUnionPayKeyApp(TcnOldShareUseData.getInstance().getUnionPayKeyApp());
        TcnShareUseData.getInstance().setUnionPayInstMid(TcnOldShareUseData.getInstance().getUnionPayInstMid());
        TcnShareUseData.getInstance().setUnionPayInstMidApp(TcnOldShareUseData.getInstance().getUnionPayInstMidApp());
        TcnShareUseData.getInstance().setUnionPayMsgSrc(TcnOldShareUseData.getInstance().getUnionPayMsgSrc());
        TcnShareUseData.getInstance().setUnionPayMsgSrcApp(TcnOldShareUseData.getInstance().getUnionPayMsgSrcApp());
        TcnShareUseData.getInstance().setUnionPaySystemId(TcnOldShareUseData.getInstance().getUnionPaySystemId());
        TcnShareUseData.getInstance().setUnionPaySystemIdApp(TcnOldShareUseData.getInstance().getUnionPaySystemIdApp());
        TcnShareUseData.getInstance().setUnionPayZGMerId(TcnOldShareUseData.getInstance().getUnionPayZGMerId());
        TcnShareUseData.getInstance().setUnionPayZGTermId(TcnOldShareUseData.getInstance().getUnionPayZGTermId());
        TcnShareUseData.getInstance().setUnionPayZGCertPwd(TcnOldShareUseData.getInstance().getUnionPayZGCertPwd());
        TcnShareUseData.getInstance().setICBCAppId(TcnOldShareUseData.getInstance().getICBCAppId());
        TcnShareUseData.getInstance().setICBCMerId(TcnOldShareUseData.getInstance().getICBCMerId());
        TcnShareUseData.getInstance().setICBCStoreCode(TcnOldShareUseData.getInstance().getICBCStoreCode());
        // The machine QR code flag, code and tips close the payment block.
        TcnShareUseData.getInstance().setMachineQrCodeOpen(TcnOldShareUseData.getInstance().isMachineQrCodeOpen());
        TcnShareUseData.getInstance().setMachineQrCode(TcnOldShareUseData.getInstance().getMachineQrCode());
        TcnShareUseData.getInstance().setMachineQrCodeTips(TcnOldShareUseData.getInstance().getMachineQrCodeTips());

        /**
         基本配置
        */
        TcnShareUseData.getInstance().setIPAddress(TcnOldShareUseData.getInstance().getIPAddress());
        // The basic block starts with server address and port, price point count and slot number
        // digit count, then the machine id and its download count.
        TcnShareUseData.getInstance().setSocketPort(TcnOldShareUseData.getInstance().getSocketPort());
        TcnShareUseData.getInstance().setPricePointCount(TcnOldShareUseData.getInstance().getPricePointCount());
        TcnShareUseData.getInstance().setSlotNoDigitCount(TcnOldShareUseData.getInstance().getSlotNoDigitCount());
        TcnShareUseData.getInstance().setMachineID(TcnOldShareUseData.getInstance().getMachineID());
        TcnShareUseData.getInstance().setDownLoadMachineIDCount(TcnOldShareUseData.getInstance().getDownLoadMachineIDCount());
        TcnShareUseData.getInstance().setTimeStart(TcnOldShareUseData.getInstance().getTimeStart());
        TcnShareUseData.getInstance().setPlayTimeLimitOpen(TcnOldShareUseData.getInstance().isPlayTimeLimitOpen());
        TcnShareUseData.getInstance().setTradeNoWithoutMachId(TcnOldShareUseData.getInstance().isTradeNoWithoutMachId());
        TcnShareUseData.getInstance().setBackgroundCustomized(TcnOldShareUseData.getInstance().isBackgroundCustomized());
        TcnShareUseData.getInstance().setUSBConfigCannotReboot(TcnOldShareUseData.getInstance().isUSBConfigCannotReboot());
        TcnShareUseData.getInstance().setAdvertOnScreenBottom(TcnOldShareUseData.getInstance().isAdvertOnScreenBottom());
        TcnShareUseData.getInstance().setStandbyImageFullScreen(TcnOldShareUseData.getInstance().isStandbyImageFullScreen());
        TcnShareUseData.getInstance().setStandbyImageTime(TcnOldShareUseData.getInstance().getStandbyImageTime());
        TcnShareUseData.getInstance().setImagePlayIntervalTime(TcnOldShareUseData.getInstance().getImagePlayIntervalTime());
        TcnShareUseData.getInstance().setQRCodeShowLogo(TcnOldShareUseData.getInstance().isQRCodeShowLogo());
        TcnShareUseData.getInstance().setShowShopping(TcnOldShareUseData.getInstance().isShowShopping());
        TcnShareUseData.getInstance().setAppForegroundCheck(TcnOldShareUseData.getInstance().isAppForegroundCheck());
        TcnShareUseData.getInstance().setAppVerify(TcnOldShareUseData.getInstance().isAppVerify());
        // Serial device paths and baud rates for the POS, IC card, passive scan and other ports
        // are carried as stored. The other-port path is set here, but the getYsConfig snapshot
        // leaves it out.
        TcnShareUseData.getInstance().setPosComPath(TcnOldShareUseData.getInstance().getPosComPath());
        TcnShareUseData.getInstance().setICCardComPath(TcnOldShareUseData.getInstance().getICCardComPath());
        TcnShareUseData.getInstance().setICCardBaudrate(TcnOldShareUseData.getInstance().getICCardBaudrate());
        TcnShareUseData.getInstance().setICCardTips(TcnOldShareUseData.getInstance().getICCardTips());
        TcnShareUseData.getInstance().setPassiveScanPayComPath(TcnOldShareUseData.getInstance().getPassiveScanPayComPath());
        TcnShareUseData.getInstance().setPassiveScanPayComBaudrate(TcnOldShareUseData.getInstance().getPassiveScanPayComBaudrate());
        TcnShareUseData.getInstance().setOtherComPath(TcnOldShareUseData.getInstance().getOtherComPath());
        TcnShareUseData.getInstance().setOtherComBaudrate(TcnOldShareUseData.getInstance().getOtherComBaudrate());
        TcnShareUseData.getInstance().setShowlogo(TcnOldShareUseData.getInstance().isShowlogo());
        TcnShareUseData.getInstance().setShowScreenProtect(TcnOldShareUseData.getInstance().isShowScreenProtect());
        TcnShareUseData.getInstance().setFullScreen(TcnOldShareUseData.getInstance().isFullScreen());
        TcnShareUseData.getInstance().setMainActivityCreated(TcnOldShareUseData.getInstance().isMainActivityCreated());
        TcnShareUseData.getInstance().setPageDisplay(TcnOldShareUseData.getInstance().isPageDisplay());
        TcnShareUseData.getInstance().setFirstShowKeyboard(TcnOldShareUseData.getInstance().isFirstShowKeyboard());
        TcnShareUseData.getInstance().setScreenInch(TcnOldShareUseData.getInstance().getScreenInch());
        TcnShareUseData.getInstance().setScreenOrientation(TcnOldShareUseData.getInstance().getScreenOrientation());
        TcnShareUseData.getInstance().setPayTips(TcnOldShareUseData.getInstance().getPayTips());
        TcnShareUseData.getInstance().setPayFirstQrcodeTips(TcnOldShareUseData.getInstance().getPayFirstQrcodeTips());
        TcnShareUseData.getInstance().setPaySecondQrcodeTips(TcnOldShareUseData.getInstance().getPaySecondQrcodeTips());
        TcnShareUseData.getInstance().setKeyBoardText(TcnOldShareUseData.getInstance().getKeyBoardText());
        TcnShareUseData.getInstance().setKeyBoardInputTips(TcnOldShareUseData.getInstance().getKeyBoardInputTips());
        TcnShareUseData.getInstance().setShowType(TcnOldShareUseData.getInstance().isShowType());
        // The FTP address, user name and password move across together.
        TcnShareUseData.getInstance().setFtpAddress(TcnOldShareUseData.getInstance().getFtpAddress());
        TcnShareUseData.getInstance().setFtpUser(TcnOldShareUseData.getInstance().getFtpUser());
        TcnShareUseData.getInstance().setFtpPassword(TcnOldShareUseData.getInstance().getFtpPassword());
        TcnShareUseData.getInstance().setPosType(TcnOldShareUseData.getInstance().getPosType());

        // This line must run before the board type decision below. That decision reads the display
        // type back from the new store, not from the old one.
        TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnOldShareUseData.getInstance().getKeyAndSlotDisplayType());

        // Logs the three inputs of the board type decision before it is made, so a wrong board
        // type can be traced to its inputs in the log.
        TcnLog.getInstance().LoggerDebug("VendApplication", "copyOldToNewShareUseData", "copyOldToNewShareUseData", "getTcnDataType: " + TcnOldShareUseData.getInstance().getTcnDataType() + " getBoardBaudRate: " + TcnOldShareUseData.getInstance().getBoardBaudRate() + " getSoftVersion: " + TcnOldShareUseData.getInstance().getSoftVersion());
        // The board type is derived, not copied. When the old data type equals DATA_TYPE[1] and
        // the old board baud rate is the text 38400 or 19200, the display type picks the control
        // type. For example, DATA_TYPE[1] with 19200 and display type KEY_SLOT_DISPLAY_TYPE[2]
        // gives DEVICE_CONTROL_TYPE[2]. The tests use exact string equality, so a baud rate such
        // as 9600 falls through to the version test.
        if (TcnOldShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[1]) && (TcnOldShareUseData.getInstance().getBoardBaudRate().equals("38400") || TcnOldShareUseData.getInstance().getBoardBaudRate().equals("19200"))) {
            // Display type index 1 maps to control type index 3, index 2 maps to index 2, and
            // anything else maps to index 1.
            if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1])) {
                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[3]);
            } else if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2])) {
                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[2]);
            } else {
                TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[1]);
            }
        } else {//串口: 底层板版本格式为16055.xxxx
            // Here the board type is set only when the old software version begins with 16055. For
            // any other version setBoardType is not called, and the new store keeps the board type
            // it already had. The display-type mapping repeats the one above: a 16055. version
            // with an unlisted display type gives DEVICE_CONTROL_TYPE[1].
            if (TcnOldShareUseData.getInstance().getSoftVersion().startsWith("16055.")) {
                if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1])) {
                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[3]);
                } else if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2])) {
                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[2]);
                } else {
                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[1]);
                }
            }
        }

        // Unlike the first board type, the second to fourth board types are copied unchanged from
        // the old store.
        TcnShareUseData.getInstance().setBoardTypeSecond(TcnOldShareUseData.getInstance().getBoardTypeSecond());
        TcnShareUseData.getInstance().setBoardTypeThird(TcnOldShareUseData.getInstance().getBoardTypeThird());
        TcnShareUseData.getInstance().setBoardTypeFourth(TcnOldShareUseData.getInstance().getBoardTypeFourth());
        TcnShareUseData.getInstance().setUseCustomerIP(TcnOldShareUseData.getInstance().getUseCustomerIP());
        TcnShareUseData.getInstance().setPaySystemType(TcnOldShareUseData.getInstance().getPaySystemType());
        TcnShareUseData.getInstance().setQrCodeShowType(TcnOldShareUseData.getInstance().getQrCodeShowType());
        TcnShareUseData.getInstance().setICCardType(TcnOldShareUseData.getInstance().getICCardType());
        TcnShareUseData.getInstance().setCodingType(TcnOldShareUseData.getInstance().getCodingType());
        TcnShareUseData.getInstance().setPayRefundAdressSelect(TcnOldShareUseData.getInstance().getPayRefundAdressSelect());
        TcnShareUseData.getInstance().setPayOrderReportType(TcnOldShareUseData.getInstance().getPayOrderReportType());
        TcnShareUseData.getInstance().setRemoteAdvertSystemType(TcnOldShareUseData.getInstance().getRemoteAdvertSystemType());
        // The serial port group maps are copied first. Then come the per-board ports: four boards
        // plus key, MDB, DgtDsp and temperature, each followed by its baud rate.
        TcnShareUseData.getInstance().setSerPortGroupMapFirst(TcnOldShareUseData.getInstance().getSerPortGroupMapFirst());
        TcnShareUseData.getInstance().setSerPortGroupMapSecond(TcnOldShareUseData.getInstance().getSerPortGroupMapSecond());
        TcnShareUseData.getInstance().setSerPortGroupMapThird(TcnOldShareUseData.getInstance().getSerPortGroupMapThird());
        TcnShareUseData.getInstance().setSerPortGroupMapFourth(TcnOldShareUseData.getInstance().getSerPortGroupMapFourth());
        TcnShareUseData.getInstance().setBoardSerPortFirst(TcnOldShareUseData.getInstance().getBoardSerPortFirst());
        TcnShareUseData.getInstance().setBoardSerPortSecond(TcnOldShareUseData.getInstance().getBoardSerPortSecond());
        TcnShareUseData.getInstance().setBoardSerPortThird(TcnOldShareUseData.getInstance().getBoardSerPortThird());
        TcnShareUseData.getInstance().setBoardSerPortFourth(TcnOldShareUseData.getInstance().getBoardSerPortFourth());
        TcnShareUseData.getInstance().setBoardSerPortKey(TcnOldShareUseData.getInstance().getBoardSerPortKey());
        TcnShareUseData.getInstance().setBoardSerPortMDB(TcnOldShareUseData.getInstance().getBoardSerPortMDB());
        TcnShareUseData.getInstance().setBoardSerPortDgtDsp(TcnOldShareUseData.getInstance().getBoardSerPortDgtDsp());
        TcnShareUseData.getInstance().setSerPortTemp(TcnOldShareUseData.getInstance().getSerPortTemp());
        // The board baud rate reaches the new store only after the board type decision, which read
        // the old store's value.
        TcnShareUseData.getInstance().setBoardBaudRate(TcnOldShareUseData.getInstance().getBoardBaudRate());
        TcnShareUseData.getInstance().setKeyBaudRate(TcnOldShareUseData.getInstance().getKeyBaudRate());
        TcnShareUseData.getInstance().setMDBBaudRate(TcnOldShareUseData.getInstance().getMDBBaudRate());
        TcnShareUseData.getInstance().setDgtDspBaudRate(TcnOldShareUseData.getInstance().getDgtDspBaudRate());
        TcnShareUseData.getInstance().setTempBaudRate(TcnOldShareUseData.getInstance().getTempBaudRate());
        TcnShareUseData.getInstance().setUploadLogType(TcnOldShareUseData.getInstance().getUploadLogType());
        TcnShareUseData.getInstance().setLiftMode(TcnOldShareUseData.getInstance().getLiftMode());
        TcnShareUseData.getInstance().setLatMode(TcnOldShareUseData.getInstance().getLatMode());
        // The slot number bounds are copied as a pair. This method does not compare them, so the
        // minimum is not checked against the maximum.
        TcnShareUseData.getInstance().setMinSlotNo(TcnOldShareUseData.getInstance().getMinSlotNo());
        TcnShareUseData.getInstance().setMaxSlotNo(TcnOldShareUseData.getInstance().getMaxSlotNo());
        TcnShareUseData.getInstance().setCustomMachineID(TcnOldShareUseData.getInstance().getCustomMachineID());
        TcnShareUseData.getInstance().setCustomerIPUsed(TcnOldShareUseData.getInstance().isCustomerIPUsed());
        TcnShareUseData.getInstance().setShowByGoodsCode(TcnOldShareUseData.getInstance().isShowByGoodsCode());
        TcnShareUseData.getInstance().setGoodsCodeShipType(TcnOldShareUseData.getInstance().getGoodsCodeShipType());
        TcnShareUseData.getInstance().setUnitPrice(TcnOldShareUseData.getInstance().getUnitPrice());
        TcnShareUseData.getInstance().setAesKey(TcnOldShareUseData.getInstance().getAesKey());
        TcnShareUseData.getInstance().setWeclcome(TcnOldShareUseData.getInstance().getWeclcome());
        TcnShareUseData.getInstance().setPayTime(TcnOldShareUseData.getInstance().getPayTime());
        TcnShareUseData.getInstance().setRebootTime(TcnOldShareUseData.getInstance().getRebootTime());
        TcnShareUseData.getInstance().setApkUrl(TcnOldShareUseData.getInstance().getApkUrl());
        TcnShareUseData.getInstance().setAdvertText(TcnOldShareUseData.getInstance().getAdvertText());
        TcnShareUseData.getInstance().setAdvertPollTime(TcnOldShareUseData.getInstance().getAdvertPollTime());
        TcnShareUseData.getInstance().setAdvertRemoteOpen(TcnOldShareUseData.getInstance().isAdvertRemoteOpen());
        TcnShareUseData.getInstance().setUsePrinterOpen(TcnOldShareUseData.getInstance().isUsePrinterOpen());
        TcnShareUseData.getInstance().setUsePrinterTitle(TcnOldShareUseData.getInstance().getUsePrinterTitle());
        TcnShareUseData.getInstance().setShowSingleQRCode(TcnOldShareUseData.getInstance().isShowSingleQRCode());
        TcnShareUseData.getInstance().setMultQRcodeWater(TcnOldShareUseData.getInstance().getMultQRcodeWater());
        TcnShareUseData.getInstance().setTradeNoWater(TcnOldShareUseData.getInstance().getTradeNoWater());
        TcnShareUseData.getInstance().setMessageNoWater(TcnOldShareUseData.getInstance().getMessageNoWater());
        TcnShareUseData.getInstance().setQuickSetupGuideOpen(TcnOldShareUseData.getInstance().isQuickSetupGuideOpen());
        TcnShareUseData.getInstance().setOtherAddress(TcnOldShareUseData.getInstance().getOtherAddress());
        TcnShareUseData.getInstance().setSwitchOpen(TcnOldShareUseData.getInstance().isSwitchOpen());
        TcnShareUseData.getInstance().setShowTapScreenText(TcnOldShareUseData.getInstance().isShowTapScreenText());
        // The IC card network address and port are separate values from the server address and
        // port copied at the top of the basic block.
        TcnShareUseData.getInstance().setICIPAddress(TcnOldShareUseData.getInstance().getICIPAddress());
        TcnShareUseData.getInstance().setICSocketPort(TcnOldShareUseData.getInstance().getICSocketPort());
        TcnShareUseData.getInstance().setMultiQRCodeInOne(TcnOldShareUseData.getInstance().isMultiQRCodeInOne());
        TcnShareUseData.getInstance().setICCardPayOpen(TcnOldShareUseData.getInstance().isICCardPayOpen());
        TcnShareUseData.getInstance().setUsbKeyScanOpen(TcnOldShareUseData.getInstance().isUsbKeyScanOpen());
        TcnShareUseData.getInstance().setECommerceOpen(TcnOldShareUseData.getInstance().isECommerceOpen());
        TcnShareUseData.getInstance().setEcVerifyByAccount(TcnOldShareUseData.getInstance().isEcVerifyByAccount());
        TcnShareUseData.getInstance().setECommerceUrl(TcnOldShareUseData.getInstance().getECommerceUrl());
        TcnShareUseData.getInstance().setECommerceQRCodePay(TcnOldShareUseData.getInstance().isECommerceQRCodePay());
        TcnShareUseData.getInstance().setECommerceQRCodePayUrl(TcnOldShareUseData.getInstance().getECommerceQRCodePayUrl());
        TcnShareUseData.getInstance().setECommercePollTime(TcnOldShareUseData.getInstance().getECommercePollTime());
        TcnShareUseData.getInstance().setECommerceLucky(TcnOldShareUseData.getInstance().isECommerceLucky());
        TcnShareUseData.getInstance().setApkUrl(TcnOldShareUseData.getInstance().getApkUrl());
        TcnShareUseData.getInstance().setApkName(TcnOldShareUseData.getInstance().getApkName());
        // The old store's isCoCo feeds the new store's setIsCoCo. The getYsConfig snapshot keeps
        // the same flag under setIscocoshare.
        TcnShareUseData.getInstance().setIsCoCo(TcnOldShareUseData.getInstance().isCoCo());
        TcnShareUseData.getInstance().setDropSensorCheck(TcnOldShareUseData.getInstance().isDropSensorCheck());
        TcnShareUseData.getInstance().setCardVerifyKey(TcnOldShareUseData.getInstance().getCardVerifyKey());
        TcnShareUseData.getInstance().setCloseDelayTime(TcnOldShareUseData.getInstance().getCloseDelayTime());
        TcnShareUseData.getInstance().setShipFailCountLock(TcnOldShareUseData.getInstance().getShipFailCountLock());
        TcnShareUseData.getInstance().setShipContinFailCount(TcnOldShareUseData.getInstance().getShipContinFailCount());
        TcnShareUseData.getInstance().setPerFloorNumber(TcnOldShareUseData.getInstance().getPerFloorNumber());
        TcnShareUseData.getInstance().setCoinPreStorage(TcnOldShareUseData.getInstance().getCoinPreStorage());
        TcnShareUseData.getInstance().setHasDoorSwitch(TcnOldShareUseData.getInstance().isHasDoorSwitch());
        TcnShareUseData.getInstance().setLightOnStartTime(TcnOldShareUseData.getInstance().getLightOnStartTime());
        TcnShareUseData.getInstance().setLightOnEndTime(TcnOldShareUseData.getInstance().getLightOnEndTime());
        TcnShareUseData.getInstance().setOpenCopyLog(TcnOldShareUseData.getInstance().getOpenCopyLog());
        TcnShareUseData.getInstance().setGPIONotControlDoor(TcnOldShareUseData.getInstance().isGPIONotControlDoor());
        TcnShareUseData.getInstance().setOnekeyMapFloorSlot(TcnOldShareUseData.getInstance().isOnekeyMapFloorSlot());
        // The coin and paper open sets and paper pre-storage are set only in this method. The
        // getYsConfig snapshot carries coin pre-storage but none of these three.
        TcnShareUseData.getInstance().setCoinOpenSet(TcnOldShareUseData.getInstance().getCoinOpenSet());
        TcnShareUseData.getInstance().setPaperOpenSet(TcnOldShareUseData.getInstance().getPaperOpenSet());
        TcnShareUseData.getInstance().setPaperPreStorage(TcnOldShareUseData.getInstance().getPaperPreStorage());
    }

    /**
     * Writes the JSON of a fresh old-store snapshot to config/ys_config.json under external
     * storage, but only when that file does not exist yet. For a storage root of /sdcard, the
     * target is /sdcard/config/ys_config.json.
     */
    public void InitDate() {
        String filePath_config = TcnUtility.getExternalStorageDirectory() + "/config/ys_config.json";
        // The early exit keeps any existing file as it is. Removing the file makes the next call
        // write it again.
        if (TcnUtility.isFileExit(filePath_config)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("filePath", filePath_config);
        // Asks the ComponentFile component to create the file. call() runs synchronously, and its
        // CCResult is not read, so the write below runs whatever creation reported.
        CC.obtainBuilder("ComponentFile").setActionName("createFileByDeleteOldFilefilePath").setParams(params).build().call();

        // The content comes from getysConfigJson, which takes a new snapshot of the old store, not
        // from the held ysConfig field.
        String content = getysConfigJson();

        Map<String, Object> writeParams = new HashMap<>();
        writeParams.put("filePath", filePath_config);
        writeParams.put("content", content);
        // With append set to false, the write replaces the file content instead of adding to it.
        writeParams.put("append", false);
        CC.obtainBuilder("ComponentFile").setActionName("writeFileFromString").setParams(writeParams).build().call();
    }

    /**
     * Gets the storage root from the ComponentFile action getExternalStorageDirectory by reading
     * the String data item of its result. It then recreates the config file at the same relative
     * path InitDate uses.
     */
    public void test() {
        Map<String, Object> params = new HashMap<>();
        CCResult result = CC.obtainBuilder("ComponentFile").setActionName("getExternalStorageDirectory").build().call();
        String filePath_config = (String) result.getDataItem("String") + "/config/ys_config.json";
        params.put("filePath", filePath_config);
        CC.obtainBuilder("ComponentFile").setActionName("createFileByDeleteOldFilefilePath").setParams(params).build().call();

        // init(null) sets the singleton's m_context back to null.
        InitYsConfig.getInstance().init(null);
        InitYsConfig.getInstance().saveYsConfig(InitYsConfig.getInstance().getJsonYsConfig());
        InitYsConfig.getInstance().getJsonYsConfig().getAliPayTransInPartner();
        InitYsConfig.getInstance().getJsonYsConfig("").setAdvertUrl("");
        InitYsConfig.getInstance().getJsonYsConfig("").setAesKey("");
        InitYsConfig.getInstance().saveYsConfig();
    }

    /**
     * Stores the context only. The held config is already filled at construction, so nothing else
     * depends on this call.
     */
    public void init(Context context) {
        this.m_context = context;
    }

    /**
     * The first call runs the private no-argument constructor, which snapshots the old store into
     * the held config. Later calls return that same object.
     */
    public static final InitYsConfig getInstance() {
        //
        // SingletonHolder 是一个静态内部类
        // 当外部类被加载的时候，并不会创建实例对象
        // 只有当 getInstance() 方法第一次被调用的时候，它才会被加载（实现了lazy）,并初始化 instance
        // 既能够保证线程安全，也能保证类的唯一性。
        //
        return InitYsConfig.SingletonHolder.INSTANCE;
    }


    //收发消息处理
    //post工作线程处理
    public void post(final CallBack callBack) {
        // Each call starts a new thread. The snapshot is taken on that thread, so it reflects the
        // old store when the thread runs, not when post was called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeMessage.executeMessage(callBack, getYsConfig());
            }
        }).start();
    }


    /**
     * 静态内部类方式实现单例
     * 静态内部类特点:
     * (01)该类被加载时，其内部的静态类SingletonHolder没有被加载;
     * (02)当调用getInstance()时，SingletonHolder才会被加载，这时初始化instance
     * (03)由于instance是静态的，因而只会被初始化一次，并且由虚拟机保证只被实例化一次，并且会在获取时保证同步。
     * 记住一句话：
     * 对于单例，我们是要保证在jvm中，该实例只能存在一个，所以，要保证它的唯一性和在多线程操作下的安全性
     */
    private static class SingletonHolder {
        /**
         * Built with the no-argument constructor, so the singleton's held config starts as an
         * old-store snapshot, never as parsed JSON.
         */
        private static final InitYsConfig INSTANCE = new InitYsConfig();
    }
    //收发消息处理
    //post工作线程处理
    public void post(final CallBack callBack, String config_json) {
        // Parses config_json on the worker thread and passes the result straight to
        // executeMessage, leaving the held ysConfig field unchanged. If parsing fails, the default
        // YsConfig from getJsonysConfig is passed instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeMessage.executeMessage(callBack, getJsonysConfig(config_json));
            }
        }).start();
    }


    /**
     * Serializes a fresh old-store snapshot and ignores the held field, unlike saveYsConfig(). The
     * two results can differ after getJsonYsConfig(String) has replaced the field.
     */
    public String getysConfigJson() {
        String json = JsonUitl.objectToString(getYsConfig());
        return json;
    }

    /**
     * The YsConfig created first is the fallback. When stringToObject throws, the stack trace is
     * printed and that default object is returned, so callers get an object instead of an
     * exception.
     */
    public YsConfig getJsonysConfig(String config_json) {
        YsConfig ysConfig = new YsConfig();
        try {
            ysConfig = JsonUitl.stringToObject(config_json, YsConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ysConfig;
    }

    //配置类赋值
    public YsConfig getYsConfig() throws NullPointerException {

        // Each call builds a new object and reads every field from TcnOldShareUseData, never from
        // TcnShareUseData, so values changed only in the new store do not show up here. Several
        // YsConfig setters are named differently from the store getters: setIp takes getIPAddress,
        // setId takes getMachineID, and setMAINDEVICE takes getBoardSerPortFirst. When adding a
        // field, match it by the getter argument.
        YsConfig ysConfig = new YsConfig();

        // String concatenation turns the password into text whatever its type, and a null
        // reference becomes the four letters null.
        ysConfig.setLoginpassword("" + TcnOldShareUseData.getInstance().getLoginPassword());
        ysConfig.setReplenishpassword(TcnOldShareUseData.getInstance().getReplenishPassword());
        ysConfig.setCashpayopen(TcnOldShareUseData.getInstance().isCashPayOpen());
        ysConfig.setAliPayOpen(TcnOldShareUseData.getInstance().isAliPayOpen());
        ysConfig.setAliPayPartner(TcnOldShareUseData.getInstance().getAliPayPartner());
        ysConfig.setAliPayEmail(TcnOldShareUseData.getInstance().getAliPayEmail());
        ysConfig.setAliPayTransInPartner(TcnOldShareUseData.getInstance().getAliPayTransInPartner());
        ysConfig.setAliPayKey(TcnOldShareUseData.getInstance().getAliPayKey());
        ysConfig.setWeixinOpen(TcnOldShareUseData.getInstance().isWeixinOpen());
        ysConfig.setWeixinPartner(TcnOldShareUseData.getInstance().getWeixinPartner());
        ysConfig.setWeixinAppid(TcnOldShareUseData.getInstance().getWeixinAppid());
        ysConfig.setWeixinKey(TcnOldShareUseData.getInstance().getWeixinKey());
        ysConfig.setJidongOpen(TcnOldShareUseData.getInstance().isJidongOpen());
        ysConfig.setPassiveScanCodePay(TcnOldShareUseData.getInstance().isPassiveScanCodePayOpen());
        ysConfig.setPosOpen(TcnOldShareUseData.getInstance().isPosOpen());
        ysConfig.setUnionQRCodeOpen(TcnOldShareUseData.getInstance().isUnionQRCodeOpen());
        ysConfig.setICBCOpen(TcnOldShareUseData.getInstance().isICBCOpen());
        ysConfig.setUnionZgOpen(TcnOldShareUseData.getInstance().isUnionZgOpen());
        ysConfig.setUnionAppQRCodeOpen(TcnOldShareUseData.getInstance().isUnionAppQRCodeOpen());
        ysConfig.setPosPayMachtId(TcnOldShareUseData.getInstance().getPosPayMachtId());
        ysConfig.setPosPayTermId(TcnOldShareUseData.getInstance().getPosPayTermId());
        ysConfig.setPosPaySN(TcnOldShareUseData.getInstance().getPosPaySN());
        ysConfig.setUnionPayMachtId(TcnOldShareUseData.getInstance().getUnionPayMachtId());
        ysConfig.setUnionPayMachtIdApp(TcnOldShareUseData.getInstance().getUnionPayMachtIdApp());
        ysConfig.setUnionPayTermId(TcnOldShareUseData.getInstance().getUnionPayTermId());
        ysConfig.setUnionPayTermIdApp(TcnOldShareUseData.getInstance().getUnionPayTermIdApp());
        ysConfig.setUnionPayKey(TcnOldShareUseData.getInstance().getUnionPayKey());
        ysConfig.setUnionPayKeyApp(TcnOldShareUseData.getInstance().getUnionPayKeyApp());
        ysConfig.setUnionPayInstMid(TcnOldShareUseData.getInstance().getUnionPayInstMid());
        ysConfig.setUnionPayInstMidApp(TcnOldShareUseData.getInstance().getUnionPayInstMidApp());
        ysConfig.setUnionPayMsgSrc(TcnOldShareUseData.getInstance().getUnionPayMsgSrc());
        ysConfig.setUnionPayMsgSrcApp(TcnOldShareUseData.getInstance().getUnionPayMsgSrcApp());
        ysConfig.setUnionPaySystemId(TcnOldShareUseData.getInstance().getUnionPaySystemId());
        ysConfig.setUnionPaySystemIdApp(TcnOldShareUseData.getInstance().getUnionPaySystemIdApp());
        // On the YsConfig side the ZG setters lack the Pay part of the getter names.
        // getUnionPayZGMerId feeds setUnionZGMerId, and the term id and cert password work the
        // same way.
        ysConfig.setUnionZGMerId(TcnOldShareUseData.getInstance().getUnionPayZGMerId());
        ysConfig.setUnionZGTermId(TcnOldShareUseData.getInstance().getUnionPayZGTermId());
        ysConfig.setUnionZGCertPwd(TcnOldShareUseData.getInstance().getUnionPayZGCertPwd());
        ysConfig.setICBCAppId(TcnOldShareUseData.getInstance().getICBCAppId());
        ysConfig.setICBCMerId(TcnOldShareUseData.getInstance().getICBCMerId());
        ysConfig.setICBCStoreCode(TcnOldShareUseData.getInstance().getICBCStoreCode());
        ysConfig.setMachineQrCodeOpen(TcnOldShareUseData.getInstance().isMachineQrCodeOpen());
        ysConfig.setMachineQrCode(TcnOldShareUseData.getInstance().getMachineQrCode());
        ysConfig.setMachineQrCodeTips(TcnOldShareUseData.getInstance().getMachineQrCodeTips());
        /*
          基本配置
         */

        ysConfig.setIp(TcnOldShareUseData.getInstance().getIPAddress());
        ysConfig.setSocket(TcnOldShareUseData.getInstance().getSocketPort());
        ysConfig.setPricePointCount(TcnOldShareUseData.getInstance().getPricePointCount());
        ysConfig.setSlotNoDigitCount(TcnOldShareUseData.getInstance().getSlotNoDigitCount());
        // Version, brand, control board version, machine type and the drink, food and drag cabinet
        // counts exist only in this snapshot. copyOldToNewShareUseData does not move them to the
        // new store.
        ysConfig.setVersion(TcnOldShareUseData.getInstance().getSoftVersion());
        ysConfig.setBrand(TcnOldShareUseData.getInstance().getTcnBrand());
        ysConfig.setControlBoardVer(TcnOldShareUseData.getInstance().getControlBoardVer());
        ysConfig.setId(TcnOldShareUseData.getInstance().getMachineID());
        ysConfig.setDLdMIDCount(TcnOldShareUseData.getInstance().getDownLoadMachineIDCount());
        ysConfig.setType(TcnOldShareUseData.getInstance().getMachineType());
        ysConfig.setDrinkMachineNum(TcnOldShareUseData.getInstance().getDrinkMachineNum());
        ysConfig.setFoodMachineNum(TcnOldShareUseData.getInstance().getFoodMachineNum());
        ysConfig.setDragcabinetNum(TcnOldShareUseData.getInstance().getDragcabinetNum());
        ysConfig.setTimeStart(TcnOldShareUseData.getInstance().getTimeStart());
        ysConfig.setPlay_limit(TcnOldShareUseData.getInstance().isPlayTimeLimitOpen());
        ysConfig.setTradeNoWithoutMachId(TcnOldShareUseData.getInstance().isTradeNoWithoutMachId());
        ysConfig.setBackgroundCustomized(TcnOldShareUseData.getInstance().isBackgroundCustomized());
        ysConfig.setUSBConfigCannotReboot(TcnOldShareUseData.getInstance().isUSBConfigCannotReboot());
        ysConfig.setAdvertOnScreenBottom(TcnOldShareUseData.getInstance().isAdvertOnScreenBottom());
        ysConfig.setStandbyImageFullScreen(TcnOldShareUseData.getInstance().isStandbyImageFullScreen());
        ysConfig.setStandbyImageTime(TcnOldShareUseData.getInstance().getStandbyImageTime());
        ysConfig.setImagePlayIntervalTime(TcnOldShareUseData.getInstance().getImagePlayIntervalTime());
        ysConfig.setQRCodeShowLogo(TcnOldShareUseData.getInstance().isQRCodeShowLogo());
        ysConfig.setShowShopping(TcnOldShareUseData.getInstance().isShowShopping());
        ysConfig.setAppForegroundCheck(TcnOldShareUseData.getInstance().isAppForegroundCheck());
        ysConfig.setAppVerify(TcnOldShareUseData.getInstance().isAppVerify());
        // Port paths map to upper-case setters: the POS path goes to setPOSDEVICE, and the IC card
        // path and baud rate go to setICCARDDEVICE and setICCARDBAUDRATE. For the other port only
        // the baud rate is included, not the path.
        ysConfig.setPOSDEVICE(TcnOldShareUseData.getInstance().getPosComPath());
        ysConfig.setICCARDDEVICE(TcnOldShareUseData.getInstance().getICCardComPath());
        ysConfig.setICCARDBAUDRATE(TcnOldShareUseData.getInstance().getICCardBaudrate());
        ysConfig.setICCardTips(TcnOldShareUseData.getInstance().getICCardTips());
        ysConfig.setPasivScanPayComPath(TcnOldShareUseData.getInstance().getPassiveScanPayComPath());
        ysConfig.setPasivScanPayBaudrate(TcnOldShareUseData.getInstance().getPassiveScanPayComBaudrate());
        ysConfig.setOTHERBAUDRATE(TcnOldShareUseData.getInstance().getOtherComBaudrate());
        // isAppFirstCreat is read only here and has no counterpart in copyOldToNewShareUseData.
        ysConfig.setAppFirstCreat(TcnOldShareUseData.getInstance().isAppFirstCreat());
        ysConfig.setShowlogo(TcnOldShareUseData.getInstance().isShowlogo());
        ysConfig.setScreenProtect(TcnOldShareUseData.getInstance().isShowScreenProtect());
        ysConfig.setFullScreen(TcnOldShareUseData.getInstance().isFullScreen());

        ysConfig.setPageDisplay(TcnOldShareUseData.getInstance().isPageDisplay());
        ysConfig.setMainActivityCreated(TcnOldShareUseData.getInstance().isMainActivityCreated());
        ysConfig.setFirstShowKeyboard(TcnOldShareUseData.getInstance().isFirstShowKeyboard());
        ysConfig.setScreenInch(TcnOldShareUseData.getInstance().getScreenInch());
        ysConfig.setScreenOrientation(TcnOldShareUseData.getInstance().getScreenOrientation());
        ysConfig.setPayTips(TcnOldShareUseData.getInstance().getPayTips());
        // The first and second QR code tips are stored under the short names FstTips and ScdTips.
        ysConfig.setFstTips(TcnOldShareUseData.getInstance().getPayFirstQrcodeTips());
        ysConfig.setScdTips(TcnOldShareUseData.getInstance().getPaySecondQrcodeTips());
        ysConfig.setKeyBoardText(TcnOldShareUseData.getInstance().getKeyBoardText());
        ysConfig.setKeyBoardTips(TcnOldShareUseData.getInstance().getKeyBoardInputTips());
        ysConfig.setShowType(TcnOldShareUseData.getInstance().isShowType());
        ysConfig.setFtpAddress(TcnOldShareUseData.getInstance().getFtpAddress());
        ysConfig.setFtpUser(TcnOldShareUseData.getInstance().getFtpUser());
        ysConfig.setFtpPassword(TcnOldShareUseData.getInstance().getFtpPassword());

        ysConfig.setPosType(TcnOldShareUseData.getInstance().getPosType());

        // Records the data type that drives the board type decision in copyOldToNewShareUseData.
        // The derived board type itself is not in the snapshot; only the second to fourth board
        // types are.
        ysConfig.setDataType(TcnOldShareUseData.getInstance().getTcnDataType());
        ysConfig.setBoardTypeSecond(TcnOldShareUseData.getInstance().getBoardTypeSecond());
        ysConfig.setBoardTypeThird(TcnOldShareUseData.getInstance().getBoardTypeThird());
        ysConfig.setBoardTypeFourth(TcnOldShareUseData.getInstance().getBoardTypeFourth());
        ysConfig.setUseCustomerIP(TcnOldShareUseData.getInstance().getUseCustomerIP());
        ysConfig.setPaySystemType(TcnOldShareUseData.getInstance().getPaySystemType());
        ysConfig.setQrCodeShowType(TcnOldShareUseData.getInstance().getQrCodeShowType());
        ysConfig.setKeySlotDisplayType(TcnOldShareUseData.getInstance().getKeyAndSlotDisplayType());
        ysConfig.setICCardType(TcnOldShareUseData.getInstance().getICCardType());
        ysConfig.setCodingType(TcnOldShareUseData.getInstance().getCodingType());
        ysConfig.setRefundAdressSelect(TcnOldShareUseData.getInstance().getPayRefundAdressSelect());
        ysConfig.setPayOrderReportType(TcnOldShareUseData.getInstance().getPayOrderReportType());
        ysConfig.setRemoteAdSysType(TcnOldShareUseData.getInstance().getRemoteAdvertSystemType());
        ysConfig.setSerPtGrpMapFirst(TcnOldShareUseData.getInstance().getSerPortGroupMapFirst());
        ysConfig.setSerPtGrpMapSecond(TcnOldShareUseData.getInstance().getSerPortGroupMapSecond());
        ysConfig.setSerPtGrpMapThird(TcnOldShareUseData.getInstance().getSerPortGroupMapThird());
        ysConfig.setSerPtGrpMapFourth(TcnOldShareUseData.getInstance().getSerPortGroupMapFourth());
        // The board serial ports keep their order: first to MAINDEVICE, second to SERVERDEVICE,
        // then third, fourth, key, MDB, DgtDsp and temperature. Their baud rates follow in
        // matching setters.
        ysConfig.setMAINDEVICE(TcnOldShareUseData.getInstance().getBoardSerPortFirst());
        ysConfig.setSERVERDEVICE(TcnOldShareUseData.getInstance().getBoardSerPortSecond());
        ysConfig.setDEVICETHIRD(TcnOldShareUseData.getInstance().getBoardSerPortThird());
        ysConfig.setDEVICEFOURTH(TcnOldShareUseData.getInstance().getBoardSerPortFourth());
        ysConfig.setDEVICEKey(TcnOldShareUseData.getInstance().getBoardSerPortKey());
        ysConfig.setDEVICEMDB(TcnOldShareUseData.getInstance().getBoardSerPortMDB());
        ysConfig.setDEVICEDGTDSP(TcnOldShareUseData.getInstance().getBoardSerPortDgtDsp());
        ysConfig.setDEVICETEMP(TcnOldShareUseData.getInstance().getSerPortTemp());
        ysConfig.setMAINBAUDRATE(TcnOldShareUseData.getInstance().getBoardBaudRate());
        ysConfig.setKeyBAUDRATE(TcnOldShareUseData.getInstance().getKeyBaudRate());
        ysConfig.setMDBBAUDRATE(TcnOldShareUseData.getInstance().getMDBBaudRate());
        ysConfig.setDgtDspBAUDRATE(TcnOldShareUseData.getInstance().getDgtDspBaudRate());
        ysConfig.setTEMPBAUDRATE(TcnOldShareUseData.getInstance().getTempBaudRate());
        ysConfig.setUploadLogType(TcnOldShareUseData.getInstance().getUploadLogType());
        ysConfig.setLiftMode(TcnOldShareUseData.getInstance().getLiftMode());
        ysConfig.setLatMode(TcnOldShareUseData.getInstance().getLatMode());
        ysConfig.setMinSlotNo(TcnOldShareUseData.getInstance().getMinSlotNo());
        ysConfig.setMaxSlotNo(TcnOldShareUseData.getInstance().getMaxSlotNo());
        // The custom machine id goes into setCustomId, separate from the machine id set through
        // setId above.
        ysConfig.setCustomId(TcnOldShareUseData.getInstance().getCustomMachineID());
        ysConfig.setCustomerIPUsed(TcnOldShareUseData.getInstance().isCustomerIPUsed());
        ysConfig.setShowByGoodsCode(TcnOldShareUseData.getInstance().isShowByGoodsCode());
        ysConfig.setGoodsCodeShipType(TcnOldShareUseData.getInstance().getGoodsCodeShipType());
        ysConfig.setUnitPrice(TcnOldShareUseData.getInstance().getUnitPrice());
        ysConfig.setAesKey(TcnOldShareUseData.getInstance().getAesKey());
        ysConfig.setWeclcome(TcnOldShareUseData.getInstance().getWeclcome());
        ysConfig.setPayTime(TcnOldShareUseData.getInstance().getPayTime());
        ysConfig.setRebootTime(TcnOldShareUseData.getInstance().getRebootTime());
        ysConfig.setAdvertUrl(TcnOldShareUseData.getInstance().getApkUrl());
        ysConfig.setAdvertText(TcnOldShareUseData.getInstance().getAdvertText());
        // The advert poll time is stored under the general name setPollTime, which is distinct
        // from setECommercePollTime further down.
        ysConfig.setPollTime(TcnOldShareUseData.getInstance().getAdvertPollTime());
        ysConfig.setAdvertRemote(TcnOldShareUseData.getInstance().isAdvertRemoteOpen());
        ysConfig.setUsePrinter(TcnOldShareUseData.getInstance().isUsePrinterOpen());
        ysConfig.setPrinterTitle(TcnOldShareUseData.getInstance().getUsePrinterTitle());
        ysConfig.setSingleQRCodeDisplay(TcnOldShareUseData.getInstance().isShowSingleQRCode());
        ysConfig.setMultQRcodeWater(TcnOldShareUseData.getInstance().getMultQRcodeWater());
        ysConfig.setTradeNoWater(TcnOldShareUseData.getInstance().getTradeNoWater());
        ysConfig.setMessageNoWater(TcnOldShareUseData.getInstance().getMessageNoWater());
        ysConfig.setQuickSetupGuide(TcnOldShareUseData.getInstance().isQuickSetupGuideOpen());
        ysConfig.setOtherAddress(TcnOldShareUseData.getInstance().getOtherAddress());
        ysConfig.setSwitchOpen(TcnOldShareUseData.getInstance().isSwitchOpen());
        ysConfig.setShowTapScreenText(TcnOldShareUseData.getInstance().isShowTapScreenText());
        // The IC card address and port go into setICCardIP and setICCardSocket.
        ysConfig.setICCardIP(TcnOldShareUseData.getInstance().getICIPAddress());
        ysConfig.setICCardSocket(TcnOldShareUseData.getInstance().getICSocketPort());
        ysConfig.setMultipleQRCodeInOne(TcnOldShareUseData.getInstance().isMultiQRCodeInOne());
        ysConfig.setICCardPayOpen(TcnOldShareUseData.getInstance().isICCardPayOpen());
        ysConfig.setUsbKeyScanOpen(TcnOldShareUseData.getInstance().isUsbKeyScanOpen());
        ysConfig.setECommerceOpen(TcnOldShareUseData.getInstance().isECommerceOpen());
        ysConfig.setEcVerifyByAccount(TcnOldShareUseData.getInstance().isEcVerifyByAccount());
        ysConfig.setECommerceUrl(TcnOldShareUseData.getInstance().getECommerceUrl());
        ysConfig.setECommerceQRCodePay(TcnOldShareUseData.getInstance().isECommerceQRCodePay());
        ysConfig.setECommerceQRCodeUrl(TcnOldShareUseData.getInstance().getECommerceQRCodePayUrl());
        ysConfig.setECommercePollTime(TcnOldShareUseData.getInstance().getECommercePollTime());
        ysConfig.setECLucky(TcnOldShareUseData.getInstance().isECommerceLucky());
        ysConfig.setApkUrl(TcnOldShareUseData.getInstance().getApkUrl());
        ysConfig.setApkName(TcnOldShareUseData.getInstance().getApkName());
        ysConfig.setIscocoshare(TcnOldShareUseData.getInstance().isCoCo());
        ysConfig.setDropSensor(TcnOldShareUseData.getInstance().isDropSensorCheck());
        ysConfig.setCardKey(TcnOldShareUseData.getInstance().getCardVerifyKey());
        // setCDT takes the close delay time, and setPFN takes the per-floor number.
        ysConfig.setCDT(TcnOldShareUseData.getInstance().getCloseDelayTime());
        ysConfig.setShipFailCountLock(TcnOldShareUseData.getInstance().getShipFailCountLock());
        ysConfig.setShipContinFailCount(TcnOldShareUseData.getInstance().getShipContinFailCount());
        ysConfig.setPFN(TcnOldShareUseData.getInstance().getPerFloorNumber());
        ysConfig.setCoinPreStorage(TcnOldShareUseData.getInstance().getCoinPreStorage());
        ysConfig.setHasDoorSwitch(TcnOldShareUseData.getInstance().isHasDoorSwitch());
        // The paper change flag here and the key price display flag below are read only for this
        // snapshot. copyOldToNewShareUseData has no setter call for either.
        ysConfig.setPaperChange(TcnOldShareUseData.getInstance().isPaperChangeOpen());
        ysConfig.setLightOnStartTime(TcnOldShareUseData.getInstance().getLightOnStartTime());
        ysConfig.setLightOnEndTime(TcnOldShareUseData.getInstance().getLightOnEndTime());
        ysConfig.setOpenCopyLog(TcnOldShareUseData.getInstance().getOpenCopyLog());
        ysConfig.setGPIONotControlDoor(TcnOldShareUseData.getInstance().isGPIONotControlDoor());
        ysConfig.setDisplayPrice(TcnOldShareUseData.getInstance().isKeyDisplayPriceOpen());

        // The returned object is new and not stored in the held field, so callers can change it
        // without affecting getJsonYsConfig().
        return ysConfig;
    }

    //配置类转JSON
    public String saveYsConfig(YsConfig ysConfig) {
        // This only turns the given config into JSON text and returns it. Nothing is written to a
        // file or a store here.
        return JsonUitl.objectToString(ysConfig);
    }
    //配置类转JSON
    public String saveYsConfig() {
        // Does the same as the overload above, applied to the held field. After
        // getJsonYsConfig(String) it returns the JSON of the parsed config, not of the old store.
        return JsonUitl.objectToString(ysConfig);
    }


    /**
     * Returns the held object itself, so changes the caller makes are seen by later saveYsConfig()
     * and executeMessageA calls.
     */
    public YsConfig getJsonYsConfig() {
        return ysConfig;
    }

    /**
     * Replaces the held config with the parse result before returning it. A failed parse still
     * replaces it, with the default object from getJsonysConfig.
     */
    public YsConfig getJsonYsConfig(String config_json) {
        ysConfig = getJsonysConfig(config_json);
        return ysConfig;
    }
}
