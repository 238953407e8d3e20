package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.ICCard.ICCardTecAnShan;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommonConfigMenu;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A HandlerThread whose nested handler turns board messages into database updates, board writes
 * and UI messages.
 */
public class HandlerThreadVend extends HandlerThread {

    /**
     * Static, so both handlers are shared by every instance of this class.
     */
    private static TCNCommunicationHandler m_cmunicatHandler;
    private static VendHandler m_vendHandler;

    /**
     * -1 matches none of the config types that cases 35 and 36 compare against.
     */
    private volatile int m_iMenuConfigType = -1;
    private volatile int m_iMenuConfigSlotNo = 0;
    private volatile int m_iShipTestSlotNo = 0;
    private volatile int m_iShipTestEndSlotNo = 0;
    private volatile boolean m_isTestingSlotNo = false;
    private volatile boolean m_isTestingSlotNoServer = false;
    private volatile boolean m_bReadFaultSlotNO = false;
    private volatile boolean m_bAppVendOpen = false;
    private volatile boolean m_bEcPaySaveCustom = false;
    /**
     * The first DATA_TYPE entry selects the first switch in handleMessage. Any other value routes
     * messages to the second switch.
     */
    private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
    private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];
    private volatile String m_strMenuConfigData = "";

    /**
     * Set only from case 38 with arg1 1, and only to a value that is digits or a decimal.
     */
    private volatile String m_strbalance = "0";

    /**
     * Queued slot prices, drained one entry per config OK of type 74 when no config run is active.
     */
    private TreeMap<Integer, String> m_list_slotNoOrKeyNumMap = null;
    /**
     * Per-slot key prices, keyed by slot and then by key number, consumed one key per config OK of
     * type 74.
     */
    private TreeMap<Integer, Map<Integer, String>> m_mapSlotNoKeyPrice = null;
    /**
     * Owned here and recycled whenever a new QR code replaces it.
     */
    private Bitmap m_TwoInOneCodeBitmap = null;
    /**
     * Built with new Integer rather than Integer.valueOf so the lock is its own object and not a
     * cached boxed value that unrelated code could also synchronize on. Cases 35 and 36 hold it
     * while they read m_iMenuConfigType.
     */
    private Integer m_menuConfig_lock = new Integer(3);
    private Context m_context = null;

    private class TCNCommunicationHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // When the board interface takes over communication, the message goes only to it.
            // Neither switch runs, and the final call at the end of this method is skipped, so the
            // message is delivered once.
            if (TcnBoardIF.getInstance().isCommunicationNotUseDefault()) {

                TcnBoardIF.getInstance().handleCommunicationMessage(msg);
                return;
            }


            // The meaning of msg.what depends on m_strDataType. The same number is routed
            // differently in the two switches: 8 is a door switch here but an Alipay shipment in
            // the second switch.
            if (m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
                switch (msg.what) {

                    case 0:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_MCU_RECEIVED");
                        TcnBoardIF.getInstance().sendMsgToUI(13, -1, -1, -1L, null, null, null, null, null);
                        break;

                    case 8:
                        OnDoorSwitch(msg.arg1);
                        break;
                    case 1:
                        OnInputMoney((String) (msg.obj));
                        break;
                    case 2:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_POS_PAY");
                        break;
                    case 4:
                        // The ship flag is cleared before fault handling, so the handler already
                        // sees shipping as ended.
                        TcnBoardIF.getInstance().setIsToShip(false);
                        OnShipFault(msg.arg1, (String) (msg.obj));
                        break;
                    case 21:
                        OnShipping(msg.arg1, (String) (msg.obj));
                        break;
                    case 22: {
                        TcnBoardIF.getInstance().setIsToShip(false);
                        // A result is reported only for a selected coil. With no selection, the
                        // ship flag is cleared and nothing else happens.
                        Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                        if (null != selectedCoilInfo) {
                            OnShipSuccess(selectedCoilInfo.getCoil_id(), -1, "");
                        }
                    }
                    break;
                    case 23: {
                        TcnBoardIF.getInstance().setIsToShip(false);
                        Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                        if (null != selectedCoilInfo) {
                            OnShipFailure(selectedCoilInfo.getCoil_id(), -1, "");
                        }
                    }
                    break;

                    case 30:
                        OnSelectedGoods(msg.arg1, (String) msg.obj);
                        break;

                    case 31:
                        OnInvalidSlotNo();
                        break;
                    case 32:
                        OnSoldOut();
                        break;
                    case 9:
                        OnUploadGoodsInfo(msg.arg1, msg.arg2, (ContentValues) msg.obj);
                        break;

                    case 71:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_CONFIG_ERROR");
                        // Pending get-data commands are cancelled before the UI learns of the port
                        // error.
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(40, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 72:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_SECURITY_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(41, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 73:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_UNKNOWN_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(42, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 41:
                        OnRefundStart((String) msg.obj);
                        break;
                    case 42:
                        OnRefundEnd((String) msg.obj);
                        break;
                    case 86:
                    case 87:
                        OnWriteData((String) msg.obj);
                        break;
                    case 88:
                    case 89:
                        OnWriteData((byte[]) msg.obj);
                        break;
                    case 50:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TO_GET_DATA msg.obj: " + msg.obj);
                        OnWriteData((String) msg.obj);
                        break;
                    case 70:
                        OnAnalyseProtocolData(msg.arg1, (byte[]) msg.obj);
                        break;

                    default:
                        break;
                }
            } else {
                // Second protocol. Most payloads here are String[] with the value at index 3, so
                // these casts expect arrays of at least four entries.
                switch (msg.what) {

                    case 0:
                        TcnBoardIF.getInstance().sendMsgToUI(159, -1, -1, -1L, null, null, null, null, null);
                        break;

                    case 19:
                        OnDoorSwitch(msg.arg1);
                        break;
                    case 28:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CANCEL_PAY arg1: " + msg.arg1);
                        OnCancelPay();
                        break;

                    case 27: {
                        // Index 3 holds the selected value.
                        String[] strarr = (String[]) msg.obj;
                        OnSelectedGoods(msg.arg1, strarr[3]);
                    }
                    break;

                    case 25:
                    case 30:
                        OnUploadGoodsInfo(msg.arg1, msg.arg2, (ContentValues) msg.obj);
                        break;
                    case 1: {
                        String[] strarr = (String[]) msg.obj;
                        OnInputCoins(strarr);
                    }
                    break;

                    case 2: {
                        String[] strarr = (String[]) msg.obj;
                        OnInputPaperMoney(strarr);
                    }
                    break;

                    case 3: {
                        String[] strarr = (String[]) msg.obj;
                        OnChangeInCoins(strarr);
                    }
                    break;

                    case 4: {
                        String[] strarr = (String[]) msg.obj;
                        OnChangeInPaperMoney(strarr);
                    }
                    break;

                    case 5:
                        OnBalance((String) msg.obj);
                        break;

                    case 38: {
                        String[] strarr = (String[]) msg.obj;
                        // Only arg1 1 updates the cached balance and clears the selecting state. A
                        // balance that is neither digits nor a decimal is sent to the UI without
                        // text, and the old cached value is kept.
                        if (1 == msg.arg1) {
                            if (!TcnBoardIF.getInstance().isDigital(strarr[3]) && !TcnBoardIF.getInstance().isContainDeciPoint(strarr[3])) {
                                TcnBoardIF.getInstance().sendMsgToUI(90, msg.arg1, -1, -1L, null, null, null, null, null);
                            } else {
                                m_strbalance = strarr[3];
                                TcnBoardIF.getInstance().sendMsgToUI(90, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                            }
                            VendDBControl.getInstance().setSelecting(false);
                        } else if (3 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(93, -1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (4 == msg.arg1) {
                            onTextSpeak(m_context.getString(R.string.board_frame_number_4));
                            TcnBoardIF.getInstance().sendMsgToUI(94, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (5 == msg.arg1) {
                            onTextSpeak(m_context.getString(R.string.board_notify_give_change));
                            TcnBoardIF.getInstance().sendMsgToUI(95, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (9 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(98, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (10 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(99, msg.arg1, -1, -1L, strarr[3], null, null, null, null);
                        } else if (13 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(100, -1, -1, -1L, null, null, null, null, null);
                        } else if (17 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(107, 17, -1, -1L, null, null, null, null, null);
                        } else if (18 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(107, 18, -1, -1L, null, null, null, null, null);
                        } else if (19 == msg.arg1) {
                            TcnBoardIF.getInstance().sendMsgToUI(109, -1, -1, -1L, null, null, null, null, null);
                        } else if (20 == msg.arg1) {
                            int showLeft = 0;
                            // The count defaults to 0 unless index 3 exists and is all digits.
                            // "12" gives 12.
                            if (strarr.length > 3 && TcnBoardIF.getInstance().isDigital(strarr[3])) {
                                showLeft = Integer.valueOf(strarr[3]).intValue();
                            }
                            TcnBoardIF.getInstance().sendMsgToUI(110, showLeft, -1, -1L, null, null, null, null, null);
                        }
                    }
                    break;

                    case 39:
                        //二合一二维码
                        if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TWO_CODE_IN_ONE msg.obj: " + msg.obj);
                            // The previous QR bitmap is recycled before it is replaced, to release
                            // its pixel memory. This runs only for pay system type
                            // PAY_SYSTEM_TYPE[1]; otherwise the message is ignored.
                            if (m_TwoInOneCodeBitmap != null && !m_TwoInOneCodeBitmap.isRecycled()) {
                                m_TwoInOneCodeBitmap.recycle();
                                m_TwoInOneCodeBitmap = null;
                            }
                            m_TwoInOneCodeBitmap = QrCode.createQRImage((String) msg.obj, 300, 300, null);
                            // The UI gets 108 with arg1 1 when the QR image was built and -1 when
                            // creation returned null.
                            if (m_TwoInOneCodeBitmap != null) {
                                TcnBoardIF.getInstance().sendMsgToUI(108, 1, -1, -1L, null, null, null, null, null);
                            } else {
                                TcnBoardIF.getInstance().sendMsgToUI(108, -1, -1, -1L, null, null, null, null, null);
                            }
                        }
                        break;

                    case 48:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIP_DELAY arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " methodAmountTradeNo: " + msg.obj);
                        String methodAmountTradeNo = (String) msg.obj;

                        // Payload format is "method|amount|tradeNo", for example "m|1.50|T1". A
                        // null payload, a payload without "|", or one that does not split into
                        // exactly three fields is dropped with no UI message.
                        if (methodAmountTradeNo != null && methodAmountTradeNo.contains("|")) {
                            String[] strarr = ((String) msg.obj).split("\\|");
                            if (strarr.length == 3) {
                                String payMethod = strarr[0];
                                String payAmount = strarr[1];
                                String tradeNo = strarr[2];

                                // Shipping goes ahead only when shipping is allowed, a selection
                                // is active, and the selected slot equals a positive arg1.
                                // Otherwise the refusal is spoken and shown, and a failure is
                                // reported.
                                if (CommunicationCommon.getInstance().isCanShip()
                                        && CommunicationCommon.getInstance().getSelectedSlotNo() == msg.arg1
                                        && msg.arg1 > 0 && CommunicationCommon.getInstance().isSelected()) {

                                    ship(msg.arg1, payMethod, payAmount, tradeNo);
                                } else {
                                    TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIP_DELAY isCanShip false");
                                    onTextSpeak(m_context.getString(R.string.board_tip_donot_oper_when_ship));
                                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_donot_oper_when_ship), null, null, null, null);
                                    //出货失败,也要保存记录
                                    if (TcnShareUseData.getInstance().isECommerceOpen() && !m_bEcPaySaveCustom) {
                                        // A missing, empty or literal "null" trade number is
                                        // replaced with a 15-digit time string in yyMMddHHmmssSSS
                                        // form.
                                        if (tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null")) {
                                            tradeNo = TcnUtility.getTime("yyMMddHHmmssSSS");
                                        }

                                        // Nothing is saved when this trade number is already on
                                        // file, so a repeated delay message does not add a
                                        // duplicate record.
                                        if (EcSaveControl.getInstance().isFileContentTradeNo(TcnShareUseData.getInstance().getMachineID(), tradeNo)) {
                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIP_DELAY \u8ba2\u5355\u53f7\u5df2\u7ecf\u5b58\u5728");
                                        } else {
                                            Coil_info localCoil_info = VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1);
                                            // A record is saved only for a known slot with a
                                            // positive coil id.
                                            if (null != localCoil_info && localCoil_info.getCoil_id() > 0) {
                                                EcSaveControl.getInstance().savePayShipInfo(TcnShareUseData.getInstance().getMachineID(),
                                                        tradeNo,
                                                        msg.arg1,
                                                        payAmount,
                                                        1,
                                                        PayMethod.getUploadPayMethod(payMethod),
                                                        localCoil_info.getGoodsCode(),
                                                        localCoil_info.getPar_name(),
                                                        localCoil_info.getType(),
                                                        "",
                                                        ""

                                                );

                                            }
                                        }
                                    }
                                    // The failure is reported whether or not a record was saved.
                                    OnShipFailureWithMedthod(false, msg.arg1, msg.arg2);
                                }
                            }
                        }

                        break;

                    case 49:
                        OnShipFailureWithMedthodVerLow(msg.arg1, msg.arg2);
                        break;

                    case 6:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_CASHPAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);

                        // arg1 32 means success. Any other value goes to the ship test, the server
                        // test, or failure handling, in that order.
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 6);

                        } else {
                            if (m_isTestingSlotNo) {
                                //出货测试继续下一个货道
                                Message delayedMessage = m_cmunicatHandler.obtainMessage();
                                // Instead of reporting a failure during a ship test, a what 36
                                // with arg1 96 is queued on m_cmunicatHandler, and the ship test
                                // step under case 36 moves on to the next slot.
                                delayedMessage.what = 36;
                                delayedMessage.arg1 = 96;
                                m_cmunicatHandler.sendMessage(delayedMessage);
                            } else if (m_isTestingSlotNoServer) {
                                // The server test flag is one-shot: the first non-success result
                                // clears it and reports no failure.
                                m_isTestingSlotNoServer = false;
                            } else {
                                boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                                OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 6);
                            }
                        }
                        break;
                    case 7: {


                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_WECHATPAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);

                        String tradeNo4Wechat;
                        Coil_info local_coil_info;

                        // When a key map exists, arg2 values under 60 are not used as slot
                        // numbers, and the coil of the slot currently shipping is looked up
                        // instead.
                        if (VendDBControl.getInstance().isHaveKeyMap() && msg.arg2 < 60) {
                            local_coil_info = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
                        } else {
                            local_coil_info = VendDBControl.getInstance().getCoilInfo(msg.arg2);
                        }

                        // The trade number is resolved before the result is checked, so the
                        // success and failure server reports carry the same number.
                        // local_coil_info must not be null here.
                        tradeNo4Wechat = TradeManager.getInstance().getTradeNoPaySuccess(1, local_coil_info.getCoil_id(), local_coil_info.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 7);
                            // The server report uses code 11 in this case and 13 in the Alipay
                            // case. The result flag is true only when arg1 is 32.
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(true, msg.arg2, 11, (String) msg.obj, tradeNo4Wechat);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 7);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(false, msg.arg2, 11, (String) msg.obj, tradeNo4Wechat);
                        }
                    }
                    break;
                    case 8: {

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_ALIPAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        String tradeNo4Alipay;
                        Coil_info local_coil_info2;

                        // Same slot lookup rule as the WeChat case above.
                        if (VendDBControl.getInstance().isHaveKeyMap() && msg.arg2 < 60) {
                            local_coil_info2 = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
                        } else {
                            local_coil_info2 = VendDBControl.getInstance().getCoilInfo(msg.arg2);
                        }

                        tradeNo4Alipay = TradeManager.getInstance().getTradeNoPaySuccess(2, local_coil_info2.getCoil_id(), local_coil_info2.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 8);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(true, msg.arg2, 13, (String) msg.obj, tradeNo4Alipay);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 8);
                            TcnBoardIF.getInstance().sendPayShipMessageToServer(false, msg.arg2, 13, (String) msg.obj, tradeNo4Alipay);
                        }
                    }
                    break;
                    case 9:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_GIFTS msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 9);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 9);
                        }
                        break;
                    case 11:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_TAKEGOODSCODE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 11);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 11);
                        }
                        break;
                    case 10:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_REMOTE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 10);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 10);
                        }
                        break;
                    case 12:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_BANKCARD_ONE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 12);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 12);
                        }
                        break;
                    case 13:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_BANKCARD_TWO msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 13);
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 13);
                        }
                        break;
                    case 14:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_TCNCARD_OFFLINE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 14);
                            // On success the card payment is confirmed only for IC card type
                            // IC_CARD_TYPE[2]. On failure it is reversed whenever IC card pay is
                            // open, whatever the card type.
                            if (TcnShareUseData.getInstance().isICCardPayOpen() && TcnConstant.IC_CARD_TYPE[2].equals(TcnShareUseData.getInstance().getICCardType())) {
                                ICCardTecAnShan.instance().sure();
                            }
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 14);
                            if (TcnShareUseData.getInstance().isICCardPayOpen()) {
                                ICCardController.instance().reverse();
                            }
                        }
                        break;
                    case 15:

                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_TCNCARD_ONLINE msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        if (32 == msg.arg1) {
                            OnShipSuccessWithMethod(msg.arg2, 15);
                            if (TcnShareUseData.getInstance().isICCardPayOpen() && TcnConstant.IC_CARD_TYPE[2].equals(TcnShareUseData.getInstance().getICCardType())) {
                                ICCardTecAnShan.instance().sure();
                            }
                        } else {
                            boolean isVersionShipErr = TcnBoardIF.getInstance().isVersionShipErr();
                            OnShipFailureWithMedthod(isVersionShipErr, msg.arg2, 15);
                            if (TcnShareUseData.getInstance().isICCardPayOpen()) {
                                ICCardController.instance().reverse();
                            }
                        }
                        break;
                    case 16:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_SHIPMENT_OTHER_PAY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                        String methodData = (String) msg.obj;
                        // Payload format is "method|extra" with exactly two fields. Only the extra
                        // part is passed on, and any other shape is dropped.
                        if (methodData != null && methodData.contains("|")) {
                            String[] strarr = ((String) msg.obj).split("\\|");

                            if (strarr.length == 2) {
                                if (32 == msg.arg1) {
                                    OnShipSuccessWithMethodOther(msg.arg2, 16, strarr[1]);

                                } else {
                                    OnShipFailureWithMedthodOther(msg.arg2, 16, strarr[1]);
                                }
                            }
                        }

                        break;
                    case 31: {
                        String[] strarr = (String[]) msg.obj;
                        // The version is stored only when it is longer than 4 characters, and the
                        // machine ID only when it is longer than 7. The version flag is recomputed
                        // right after the version is stored so that it reflects the new value.
                        if (strarr[3] != null && strarr[3].length() > 4) {
                            TcnShareUseData.getInstance().setSoftVersion(strarr[3]);
                            CommunicationCommon.getInstance().setVersionMoreThan22(TcnBoardIF.getInstance().isVersionMoreThan22());
                        }
                        if (strarr[4] != null && strarr[4].length() > 7) {
                            TcnShareUseData.getInstance().setMachineID(strarr[4]);
                        }
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TIME_SOFTVERSION_MACHINEID strarr[3]: " + strarr[3] + " strarr[4]: " + strarr[4]);
                        // Config 95 is requested now and again through the vend handler after 3 s.
                        // Types 40 and 41 follow at 6 s and 9 s only when the single QR code is
                        // not shown, so the requests reach the board one at a time.
                        reqWriteDataMenuStatus(95);
                        TcnUtility.sendMsgDelayed(m_vendHandler, 54, 95, 3000L, null);
                        if (!TcnShareUseData.getInstance().isShowSingleQRCode()) {
                            TcnUtility.sendMsgDelayed(m_vendHandler, 54, 40, 0, 6000L, null);
                            TcnUtility.sendMsgDelayed(m_vendHandler, 54, 41, 0, 9000L, null);
                        }
                    }
                    break;
                    case 32:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TOTAL_SALES_INFO msg.obj: " + msg.obj);
                        TcnBoardIF.getInstance().sendMsgToUI(152,
                                -1, -1, -1L, (String) msg.obj, null, null, null, null);
                        break;

                    case 33:
                        // Only slot numbers below 1000 update the database, and only when there
                        // are changed values and the slot status is at most 2. The UI is notified
                        // for every slot number.
                        if (msg.arg1 < 1000) {
                            ContentValues values = VendDBControl.getInstance().getAndModifySlotStatusValues(msg.arg1, msg.arg2);
                            if (values != null && values.size() > 0) {
                                Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                                if (coilInfo != null && coilInfo.getSlotStatus() <= 2) {
                                    values.put("Work_status", msg.arg2);
                                    VendDBControl.getInstance().reqUpdateData(1, msg.arg1, values);
                                }
                            }
                        }
                        TcnBoardIF.getInstance().sendMsgToUI(158, msg.arg1, msg.arg2, -1L, null, null, null, null, null);


                        break;
                    case 34: {
                        String[] strarr = (String[]) msg.obj;
                        // Batch-modify boards put "H" at index 2 and the code at index 3. Other
                        // boards put the code at index 2, and code "5" goes straight to the UI
                        // instead of the invalid-slot handler.
                        if (TcnBoardIF.getInstance().isVersionBatchModify()) {
                            if ("H".equals(strarr[2])) {
                                if ("4".equals(strarr[3])) {
                                    OnSoldOut();
                                } else if ("5".equals(strarr[3])) {
                                    OnInvalidSlotNo();
                                } else if ("6".equals(strarr[3])) {
                                    //读取故障货道的状态
                                    Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                                    if (null != selectedCoilInfo && selectedCoilInfo.getCoil_id() > 0) {
                                        // This flag makes the later config reply of type 73 write
                                        // the read work status back to this slot.
                                        m_bReadFaultSlotNO = true;
                                        CommunicationCommon.getInstance().reqReadWorkStatus(selectedCoilInfo.getCoil_id());
                                    }
                                    TcnBoardIF.getInstance().sendMsgToUI(51, -1, -1, -1L, null, null, null, null, null);
                                }
                            }
                        } else {
                            if ("4".equals(strarr[2])) {
                                OnSoldOut();
                            } else if ("5".equals(strarr[2])) {
                                TcnBoardIF.getInstance().sendMsgToUI(20, -1, -1, -1L, null, null, null, null, null);
                            } else if ("6".equals(strarr[2])) {
                                TcnBoardIF.getInstance().sendMsgToUI(51, -1, -1, -1L, null, null, null, null, null);
                            }
                        }
                    }
                    break;
                    case 35:
                        {
                            String[] strConfig = (String[]) msg.obj;
                            if (strConfig != null) {
                                if (TcnBoardIF.getInstance().isVersionBatchModify()) {

                                    // strConfig[2] must be numeric. It selects which config value
                                    // index 3 holds.
                                    int iConfig = Integer.valueOf(strConfig[2]).intValue();
                                    String strConfigData = strConfig[3];
                                    TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CONFIG_INFO .22 strConfig[2]: " + strConfig[2] + "  strConfig[3]: " + strConfig[3]);

                                    // On/off configs are reported to the UI as 153, with arg2 set
                                    // to 1 for open and 0 for closed.
                                    if (iConfig == 1) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isEnglishOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 2) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isDropSensorWholeOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 3) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isBillEscrowOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 4) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isCoinChangeOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 5 || iConfig == 6 || iConfig == 7 || iConfig == 8) {
                                        //字符串类的配置直接交给界面
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, -1, -1L, strConfigData, null, null, null, null);

                                    } else if (iConfig == 13) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isChangeDirectOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 15) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isGlassDemisOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);

                                    } else if (iConfig == 22) {
                                        boolean isOpen = CommonConfigMenu.getInstance().isNoSaleGiveChangeOpen(strConfigData);
                                        int showOpen = 0;
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);

                                    } else if (iConfig == 26) {
                                        int showOpen = 0;
                                        // Type 26 also caches the app vend state in
                                        // m_bAppVendOpen.
                                        boolean isOpen = CommonConfigMenu.getInstance().isAppVendOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                            m_bAppVendOpen = true;
                                        } else {
                                            m_bAppVendOpen = false;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 27) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isRecordFullClosingOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 28) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isLowChangeBillOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 29) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isWithCoffeeVendOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 36) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isShowOptionForPaymentOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 37) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isNoDonateItemStopOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 38) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isPayOutBillMethodOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 39) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isRemoteControlOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 40) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isAlipayOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 41) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isWechatPayOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 57) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isAlarmOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 58) {
                                        int showOpen = 0;
                                        boolean isOpen = CommonConfigMenu.getInstance().isPowerOnOffOpen(strConfigData);
                                        if (isOpen) {
                                            showOpen = 1;
                                        }
                                        TcnBoardIF.getInstance().sendMsgToUI(153, iConfig, showOpen, -1L, null, null, null, null, null);
                                    } else if (iConfig == 73) {
                                        //故障货道的工作状态写回数据库
                                        try {
                                            // The reply is used only after case 34 code "6" has
                                            // set the flag. The flag is cleared first, so each
                                            // request writes at most once. A non-numeric value is
                                            // caught below and nothing is written.
                                            if (m_bReadFaultSlotNO) {
                                                m_bReadFaultSlotNO = false;
                                                Coil_info selectedCoilInfo = VendDBControl.getInstance().getSelectCoilInfo();
                                                if (null != selectedCoilInfo && selectedCoilInfo.getCoil_id() > 0) {
                                                    ContentValues values = VendDBControl.getInstance().getAndModifySlotStatusValues(selectedCoilInfo.getCoil_id(), Integer.valueOf(strConfigData));
                                                    if (values != null && values.size() > 0) {
                                                        if (selectedCoilInfo.getSlotStatus() <= 2) {
                                                            values.put("Work_status", Integer.valueOf(strConfigData));
                                                            VendDBControl.getInstance().reqUpdateData(1, selectedCoilInfo.getCoil_id(), values);
                                                        }
                                                    }

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (iConfig == 95) {
                                        // An AES key is accepted only at exactly 64 characters.
                                        // Any other length leaves the stored key as it is.
                                        if (64 == strConfigData.length()) {
                                            TcnShareUseData.getInstance().setAesKey(strConfigData);
                                        }
                                    }
                                } else {
                                    String strValue = strConfig[2];
                                    // Older boards send no config type in the reply, so the type
                                    // of the pending request is read from m_iMenuConfigType under
                                    // the lock. Type 1 replies are ignored.
                                    synchronized (m_menuConfig_lock) {
                                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CONFIG_INFO strValue: " + strValue);

                                        if (1 != m_iMenuConfigType) {
                                            if (2 == m_iMenuConfigType) {
                                                CommonConfigMenu.getInstance().setDropSensorWholeOpen(strValue);
                                            } else if (95 == m_iMenuConfigType && strValue != null && 64 == strValue.length()) {
                                                TcnShareUseData.getInstance().setAesKey(strValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 36:
                        synchronized (m_menuConfig_lock) {
                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_CONFIG_OK m_iMenuConfigType: " + m_iMenuConfigType);
                            if (TcnBoardIF.getInstance().isVersionBatchModify()) {
                                // Config chain step: move to the next slot. A positive slot number
                                // requests that slot's config, while 0 or less marks the sync as
                                // started and begins it.
                                if (msg.arg1 == 71) {
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        ConfigControl.getInstance().currentIndexAdd();
                                        if (ConfigControl.getInstance().getCurrentSlotNo() > 0) {
                                            reqConfigInfo(ConfigControl.getInstance().getCurrentSlotNo());
                                        } else {
                                            ConfigControl.getInstance().setConfigSyncDataStart(true);
                                            reqConfigSynDataStart();
                                        }
                                    }

                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApCodeSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                            int iAppStock = cInfo.getExtant_quantity(); //获得原先的库存
                                            // Stock example: current stock 5 and app quantity 3
                                            // gives 8. A quantity of -7 gives a sum of -2, so the
                                            // stock stays 5. A current stock that is negative or
                                            // equal to 199 is kept as it is, with no addition.
                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();

                                            // In this branch, stock is written to the board first,
                                            // then the price, then the goods code, and only one of
                                            // them per OK. The database capacity update and
                                            // feedback happen only when none of them applied.
                                            if (iApCodeSlotNo > 0) {
                                                boolean isHavePirce = false;
                                                if (iAppStock >= 0) {
                                                    // The first slot of the app map is used as both
                                                    // range bounds, so a single slot is written.
                                                    OnWriteSlotStock(EcControl.getInstance().getAppAddGoodsMapFirstSlotNo(), EcControl.getInstance().getAppAddGoodsMapFirstSlotNo(), iAppStock);
                                                    isHavePirce = true;
                                                } else if (TcnUtility.isDigital(strAppPrice) || TcnUtility.isContainDeciPoint(strAppPrice)) {
                                                    OnWriteSlotPrice(iApCodeSlotNo, iApCodeSlotNo, strAppPrice);
                                                    isHavePirce = true;
                                                } else if (null != strGoodsCode && strGoodsCode.length() > 0) {
                                                    OnWriteSlotGoodsCode(iApCodeSlotNo, iApCodeSlotNo, strGoodsCode);
                                                    isHavePirce = true;
                                                }

                                                if (!isHavePirce) {
                                                    VendDBControl.getInstance().OnUpdateSlotCapacity(true, iApCodeSlotNo, iApCodeSlotNo, iAppCapacity);
                                                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                                    EcControl.getInstance().reqAppAddGoodsFeedback(iApCodeSlotNo, iQuantity, 0, coilInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (msg.arg1 == 72) {
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        int iCurSlotNo = ConfigControl.getInstance().getCurrentSlotNo();
                                        CommunicationCommon.getInstance().reqWriteSlotCapacity(iCurSlotNo, iCurSlotNo, ConfigControl.getInstance().getCurrentGoodsCapacity(iCurSlotNo));
                                    }

                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApPriceSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApPriceSlotNo);
                                            int iAppStock = cInfo.getExtant_quantity(); //获得原先的库存

                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "72xc iApPriceSlotNo: " + iApPriceSlotNo + " iAppCapacity: " + iAppCapacity + " iQuantity: " + iQuantity + " iAppStock: " + iAppStock);

                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();
                                            if (iApPriceSlotNo > 0) {
                                                boolean isHavePirce = false;

                                                // In this branch the price is written first, then
                                                // the goods code; stock is not written to the board.
                                                // The fallback stores stock and capacity in the
                                                // database directly.
                                                if (TcnUtility.isDigital(strAppPrice) || TcnUtility.isContainDeciPoint(strAppPrice)) {
                                                    OnWriteSlotPrice(iApPriceSlotNo, iApPriceSlotNo, strAppPrice);
                                                    isHavePirce = true;
                                                } else if (null != strGoodsCode && strGoodsCode.length() > 0) {
                                                    OnWriteSlotGoodsCode(iApPriceSlotNo, iApPriceSlotNo, strGoodsCode);
                                                    isHavePirce = true;
                                                }

                                                if (!isHavePirce) {
                                                    //更新库存
                                                    VendDBControl.getInstance().OnUpdateSlotNoInfo(iApPriceSlotNo, iApPriceSlotNo, "", "", "", "", "", "", "", iAppStock, iAppCapacity);
                                                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApPriceSlotNo);
                                                    EcControl.getInstance().reqAppAddGoodsFeedback(iApPriceSlotNo, iQuantity, 0, coilInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (msg.arg1 == 73) {
                                    TcnBoardIF.getInstance().sendMsgToUI(52, 73, -1, -1L, null, null, null, null, null);
                                } else if (msg.arg1 == 74) {
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        int iCurSlotNo = ConfigControl.getInstance().getCurrentSlotNo();
                                        int intRetTemp = 0;

                                        //按键价格表中有该货道时，先写一个按键的价格
                                        if (null != m_mapSlotNoKeyPrice && m_mapSlotNoKeyPrice.size() > 0 && getKeyNumber(iCurSlotNo) > 0) {
                                            Map<Integer, String> mapValue = null;
                                            boolean isFound = false;

                                            for (Integer key : m_mapSlotNoKeyPrice.keySet()) {
                                                // key is unboxed here, so the slot numbers are
                                                // compared by value.
                                                if (key == iCurSlotNo) {
                                                    mapValue = m_mapSlotNoKeyPrice.get(key);
                                                    isFound = true;
                                                    break;
                                                }
                                            }
                                            if (isFound) {
                                                for (Integer key : mapValue.keySet()) {
                                                    int iGoodsKey = key;
                                                    String strPriceValue = mapValue.get(key);

                                                    CommunicationCommon.getInstance().reqWriteSlotPrice(iGoodsKey, iGoodsKey, strPriceValue);
                                                    intRetTemp = 1;

                                                    // Only one key price is written per OK. The entry is
                                                    // removed and the loop breaks at once, so iteration
                                                    // never goes on over the map it just changed.
                                                    mapValue.remove(iGoodsKey);
                                                    m_mapSlotNoKeyPrice.put(iCurSlotNo, mapValue);

                                                    break;
                                                }

                                                // intRetTemp stays 0 only when the slot's key map
                                                // had nothing left, so the slot is removed and the
                                                // stock write below runs instead.
                                                if (0 == intRetTemp) {
                                                    m_mapSlotNoKeyPrice.remove(iCurSlotNo);
                                                }
                                            }
                                        }
                                        if (0 == intRetTemp)
                                            CommunicationCommon.getInstance().reqWriteSlotStock(iCurSlotNo, iCurSlotNo, ConfigControl.getInstance().getCurrentGoodsExistQuantity(iCurSlotNo));
                                    } else if (null != m_list_slotNoOrKeyNumMap && m_list_slotNoOrKeyNumMap.size() > 0) {
                                        Iterator<Integer> iterator = m_list_slotNoOrKeyNumMap.keySet().iterator();
                                        if (iterator.hasNext()) {
                                            int iSlotNo = iterator.next();
                                            String strPriceValue = m_list_slotNoOrKeyNumMap.get(iSlotNo);
                                            CommunicationCommon.getInstance().reqWriteSlotPrice(iSlotNo, iSlotNo, strPriceValue);
                                            m_list_slotNoOrKeyNumMap.remove(iSlotNo);
                                        }
                                    }

                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApCodeSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                            int iAppStock = cInfo.getExtant_quantity(); //获得原先的库存

                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "74jg iApCodeSlotNo: " + iApCodeSlotNo + " iAppCapacity: " + iAppCapacity + " iQuantity: " + iQuantity + " iAppStock: " + iAppStock);

                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();
                                            if (iApCodeSlotNo > 0) {
                                                boolean isHavePirce = false;

                                                // Here only the goods code goes to the board. The
                                                // fallback stores the price, stock and capacity in
                                                // the database.
                                                if (null != strGoodsCode && strGoodsCode.length() > 0) {
                                                    OnWriteSlotGoodsCode(iApCodeSlotNo, iApCodeSlotNo, strGoodsCode);
                                                    isHavePirce = true;
                                                }

                                                if (!isHavePirce) {
                                                    //更新货道信息
                                                    VendDBControl.getInstance().OnUpdateSlotNoInfo(iApCodeSlotNo, iApCodeSlotNo, strAppPrice, "", "", "", "", "", "", iAppStock, iAppCapacity);
                                                    Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApCodeSlotNo);
                                                    EcControl.getInstance().reqAppAddGoodsFeedback(iApCodeSlotNo, iQuantity, 0, coilInfo);
                                                }
                                            }
                                        }
                                    }
                                } else if (msg.arg1 == 94) {
                                    if (ConfigControl.getInstance().isConfigNeed()) {
                                        int iCurSlotNo = ConfigControl.getInstance().getCurrentSlotNo();
                                        CommunicationCommon.getInstance().reqWriteSlotPrice(iCurSlotNo, iCurSlotNo, ConfigControl.getInstance().getCurrentGoodsPrice(iCurSlotNo));
                                    }

                                    if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                        if (EcControl.getInstance().isAppAddGoods()) {
                                            int iApGoodsCodeSlotNo = EcControl.getInstance().getAppAddGoodsMapFirstSlotNo();
                                            int iAppCapacity = EcControl.getInstance().getAppAddGoodsMapCapacity();
                                            int iQuantity = EcControl.getInstance().getAppAddGoodsMapQuantity();

                                            Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(iApGoodsCodeSlotNo);
                                            int iAppStock = cInfo.getExtant_quantity(); //获得原先的库存

                                            String strAppPrice = EcControl.getInstance().getAppAddGoodsMapPrice();
                                            String strGoodsCode = EcControl.getInstance().getAppAddGoodsMapProductID();

                                            TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "94 iApGoodsCodeSlotNo: " + iApGoodsCodeSlotNo + " iAppCapacity: " + iAppCapacity + " iQuantity: " + iQuantity + " iAppStock: " + iAppStock
                                                    + " strAppPrice" + strAppPrice + " strGoodsCode: " + strGoodsCode);

                                            if (cInfo != null && iAppStock >= 0 && iAppStock != 199) {
                                                int iAppSumValue = iQuantity + iAppStock;
                                                if (iAppSumValue >= 0) {
                                                    iAppStock = iAppSumValue;
                                                }
                                            }

                                            //更新货道信息
                                            VendDBControl.getInstance().OnUpdateSlotNoInfo(iApGoodsCodeSlotNo, iApGoodsCodeSlotNo, strAppPrice, "", "", "", "", "", strGoodsCode, iAppStock, iAppCapacity);
                                            Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(iApGoodsCodeSlotNo);
                                            EcControl.getInstance().reqAppAddGoodsFeedback(iApGoodsCodeSlotNo, iQuantity, 0, coilInfo);
                                        }
                                    }
                                } else if (msg.arg1 == 96) {
                                    //出货测试：找下一个空闲的货道
                                    if (++m_iShipTestSlotNo <= m_iShipTestEndSlotNo) {
                                        Coil_info cInfo = VendDBControl.getInstance().getCoilInfo(m_iShipTestSlotNo);
                                        while (cInfo.getWork_status() != 0) //非空闲
                                        {
                                            ++m_iShipTestSlotNo;
                                            if (m_iShipTestSlotNo > m_iShipTestEndSlotNo) {
                                                break;
                                            }

                                            cInfo = VendDBControl.getInstance().getCoilInfo(m_iShipTestSlotNo);
                                        }

                                        if (cInfo.getWork_status() == 0) {
                                            OnWriteDataShipTest(m_iShipTestSlotNo);
                                        }

                                        // Passing the end slot ends the test and resets its
                                        // bounds, so the next 96 step falls into the else branch
                                        // and only clears state again.
                                        if (m_iShipTestSlotNo > m_iShipTestEndSlotNo) {
                                            m_iShipTestSlotNo = 0;
                                            m_iShipTestEndSlotNo = 0;
                                            m_isTestingSlotNo = false;
                                        }

                                    } else {
                                        m_iShipTestSlotNo = 0;
                                        m_iShipTestEndSlotNo = 0;
                                        m_isTestingSlotNo = false;
                                    }
                                }

                                // The UI gets 52 with the OK type for every batch-modify OK,
                                // including types not handled above.
                                TcnBoardIF.getInstance().sendMsgToUI(52, msg.arg1, -1, -1L, null, null, null, null, null);
                            } else {
                                // Older boards notify the UI only for types 71 to 74 and 94,
                                // passing the slot and data saved when the request was made.
                                if (71 == m_iMenuConfigType || 72 == m_iMenuConfigType || 73 == m_iMenuConfigType || 74 == m_iMenuConfigType || 94 == m_iMenuConfigType) {
                                    TcnBoardIF.getInstance().sendMsgToUI(52, m_iMenuConfigType, m_iMenuConfigSlotNo, -1L, m_strMenuConfigData, null, null, null, null);
                                }
                            }
                        }

                        break;

                    case 50:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "COMMAND_TO_GET_DATA msg.obj: " + msg.obj);
                        OnWriteData((String) msg.obj);
                        break;
                    case 70:
                        OnAnalyseProtocolData(msg.arg1, (byte[]) msg.obj);
                        break;
                    case 71:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_CONFIG_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(40, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 72:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_SECURITY_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(41, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 73:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_UNKNOWN_ERROR");
                        cancelSendCmdGetData();
                        TcnBoardIF.getInstance().sendMsgToUI(42, -1, -1, -1L, null, null, null, null, null);
                        break;
                    case 86:
                    case 87:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_WRITE_DATA STR/New what: " + msg.what + " msg.arg1: " + msg.obj);
                        OnWriteData((String) msg.obj);
                        break;
                    case 88:
                    case 89:
                        TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "SERIAL_PORT_WRITE_DATA BYTES/New what: " + msg.what + " msg.arg1: " + msg.obj);
                        OnWriteData((byte[]) msg.obj);
                        break;
                    default:
                        break;
                }
            }
            // Every message that reaches the switches, handled or not, is passed on to the board
            // interface afterwards.
            TcnBoardIF.getInstance().handleCommunicationMessage(msg);
        }
    }
}
