package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A HandlerThread whose PayHandler turns numbered payment results into shipments, UI messages and
 * speech.
 */
public class VendControl extends HandlerThread {
    /**
     * Delayed retries are posted back to this handler, so they pass through the same lock, slot
     * and time checks again.
     */
    private static PayHandler m_payHandler = null;

    /**
     * Holds the shipResult of the most recent 500 message that parsed that far.
     */
    static int CopyshipResult;
    /**
     * Once set, later scans in case 534 are ignored until something clears the flag.
     */
    private volatile boolean m_bHasScaned = false;

    /**
     * Starting at -1 makes the first gap huge, so the first shipment is never delayed by the 3
     * second gate.
     */
    private volatile long m_lShipLastTime = -1;

    private Context m_context = null;
    /**
     * A CopyOnWriteArrayList lets the handler remove entries while iterating over them. When it is
     * null or empty, case 500 ships the coil read from the database.
     */
    private CopyOnWriteArrayList<Coil_info> m_shipCoilInfoList = null;

    /**
     * 处理接收到的消息
     */
    private class PayHandler extends Handler {
        /**
         * msg.what selects the action. In most cases arg1 carries success (1) or a result code (0
         * meaning success), arg2 or arg1 carries the slot, and obj carries text or a trade number.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // In this mode the switch below is skipped entirely and the external hook handles the
            // message alone.
            if (TcnBoardIF.getInstance().isPayNotUseDefault()) {
                TcnBoardIF.getInstance().handlePayMessage(msg);
                return;
            }

            switch (msg.what) {
                case 500: // SERVER_THMQH
                    // When the machine is locked the message is dropped, not re-posted, and the
                    // user is told by voice and on screen.
                    if (TcnBoardIF.getInstance().isMachineLocked()) {
                        onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));

                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1,
                                m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);

                        break;
                    }
                    // While the slot cannot take the next shipment, the message is re-posted every
                    // 2 seconds. This check comes before the 3 second gate, so waiting here never
                    // refreshes m_lShipLastTime.
                    if (TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)) {
                        TcnUtility.sendMsgDelayed(m_payHandler, 500, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }

                    // retry later while the previous shipment is less than 3 seconds old
                    if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 3000) {
                        // The same what, args and obj come back after 2000 ms, with no retry
                        // limit. For example, if the last shipment was stamped at 10,000 ms and
                        // this message runs at 11,500 ms, the gap of 1,500 is under 3,000, so it
                        // returns near 13,500 ms, where the gap of 3,500 lets it pass. Math.abs
                        // also defers when the clock has been set back by less than 3 seconds.
                        TcnUtility.sendMsgDelayed(m_payHandler, 500, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }
                    // The stamp is set before the payload is parsed, so a payload that fails to
                    // parse still holds off the next 500 or 505 for 3 seconds.
                    m_lShipLastTime = System.currentTimeMillis();
                    try {
                        // msg.obj must be a JSON object string, and every key read below must be
                        // present. A missing key makes get return null and the next call throw.
                        // The catch below then only logs it, so nothing ships and no retry is
                        // scheduled.
                        JsonObject param = new JsonParser().parse((String) msg.obj).getAsJsonObject();
                        int slotNo = param.get("slotNo").getAsInt();
                        String tradeOrderNumber = param.get("tradeOrderNumber").getAsString();
                        String time = param.get("time").getAsString();
                        String water = param.get("water").getAsString();
                        String payMedthod = param.get("payMedthod").getAsString();
                        String goodsCode = param.get("goodsCode").getAsString();
                        String price = param.get("price").getAsString();
                        String flag = param.get("flag").getAsString();
                        int shipResult = param.get("shipResult").getAsInt();
                        String serverMessage = param.get("serverMessage").getAsString();
                        String msgOrderNumber = param.get("msgOrderNumber").getAsString();
                        String cardId = param.get("cardId").getAsString();
                        int shipIndex = param.get("shipIndex").getAsInt();
                        int remainCount = param.get("remainCount").getAsInt();
                        // Only the 500 path stores this; 505 leaves the previous value in place.
                        CopyshipResult = shipResult;
                        // A value of -1 in either field means the sender sent no progress, so no
                        // progress message goes to the UI.
                        if (shipIndex > -1 && remainCount > -1) {
                            TcnBoardIF.getInstance().sendMsgToUI(130, slotNo, shipIndex, remainCount, null, null, null, null, null);
                        }
                        PayControl.getInstance().setPayMsg(payMedthod, tradeOrderNumber, price);

                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "开始可以出货啦 slotNo：" + slotNo + " tradeOrderNumber: " + tradeOrderNumber);
                        VendServerControl.getInstance().setPayShipInfo(slotNo, tradeOrderNumber, time, water, payMedthod, goodsCode, price, flag, shipResult, serverMessage, true, msgOrderNumber, cardId);
                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "SERVER_THMQH msg.obj: " + msg.obj
                                + " msg.arg1: " + msg.arg1
                                + " price: " + price);
                        // The e-commerce record and the database lookups use msg.arg1 as the slot.
                        // The pending-list match and the progress update use slotNo from the JSON.
                        // The two are not compared here.
                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            Coil_info thmInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                            if (null != thmInfo) {
                                EcSaveControl.getInstance().savePayShipInfo(false,
                                        TcnShareUseData.getInstance().getMachineID(),
                                        tradeOrderNumber,
                                        msg.arg1,
                                        price,
                                        -1,
                                        PayMethod.getUploadPayMethod(payMedthod),
                                        thmInfo.getGoodsCode(),
                                        thmInfo.getPar_name(), thmInfo.getType(),
                                        TcnBoardIF.getInstance().getMessageNoNew(),
                                        "");
                            } else {
                                // A missing coil record is only logged; the shipment below still
                                // goes ahead.
                                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_THMQH thmInfo null");
                            }
                        }
                        // A null or empty pending list goes to the else branch. Otherwise a listed
                        // coil matching slotNo is shipped as listed, and if none matches, the coil
                        // for msg.arg1 is read from the database instead.
                        if (null != m_shipCoilInfoList && m_shipCoilInfoList.size() > 0) {
                            boolean scanTrue = false;
                            for (Coil_info info : m_shipCoilInfoList) {
                                if (info.getCoil_id() == slotNo) {
                                    scanTrue = true;
                                    // Removing inside the for-each loop is allowed because a
                                    // CopyOnWriteArrayList iterator walks a snapshot. The break
                                    // means each message consumes at most one entry, the first
                                    // whose coil id equals slotNo.
                                    m_shipCoilInfoList.remove(info);
                                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "SERVER_THMQH  to shipTcn slotNo: " + slotNo + " tradeOrderNumber: " + tradeOrderNumber + " slotNo: " + slotNo);
                                    shipTcn(info, payMedthod, price, tradeOrderNumber);
                                    break;
                                } else {
                                    TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "SERVER_THMQH getCoil_id: " + info.getCoil_id());
                                }
                            }
                            if (!scanTrue) {
                                shipTcn(VendDBControl.getInstance().getCoilInfo(msg.arg1), payMedthod, price, tradeOrderNumber);
                            }
                        } else {
                            // Only the board type at DEVICE_CONTROL_TYPE[39] with msg.arg1 equal
                            // to 81 ships through OnShipWithMethod with a MsgToSend. Every other
                            // case uses shipTcn. If getCoilInfo returns null here, getCoil_id
                            // throws and the catch logs it.
                            if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39]) && msg.arg1 == 81) {
                                MsgToSend sendMsg = new MsgToSend();
                                sendMsg.setSlotNo(VendDBControl.getInstance().getCoilInfo(msg.arg1).getCoil_id());
                                sendMsg.setErrCode(0);
                                sendMsg.setPayMethod(payMedthod);
                                sendMsg.setTradeNo(tradeOrderNumber);
                                sendMsg.setAmount(price);
                                // Pay codes "11", "13", "16" and "17" map to their own values.
                                // Every other code, "75" and "76" included, keeps 130.
                                int integerForPayMethod = 130;
                                switch (payMedthod) {
                                    case "11":
                                        integerForPayMethod = 121;
                                        break;
                                    case "13":
                                        integerForPayMethod = 122;
                                        break;
                                    case "17":
                                        integerForPayMethod = 125;
                                        break;
                                    case "16":
                                        integerForPayMethod = 124;
                                        break;
                                    case "75":
                                    case "76":
                                        integerForPayMethod = 130;
                                        break;
                                }

                                OnShipWithMethod(integerForPayMethod, VendDBControl.getInstance().getCoilInfo(msg.arg1).getCoil_id(), 2, sendMsg);
                            } else {
                                shipTcn(VendDBControl.getInstance().getCoilInfo(msg.arg1), payMedthod, price, tradeOrderNumber);
                            }
                        }
                    } catch (Exception e) {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_THMQH Exception e: " + e + " msg.obj: " + msg.obj);
                    }

                    break;
                case 501:
                    TcnBoardIF.getInstance().sendMsgToUI(452, -1, -1, -1, null, null, null, null, null);
                    break;
                case 505: // SERVER_TCNCARD
                    if (TcnBoardIF.getInstance().isMachineLocked()) {
                        onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));

                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1,
                                m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);

                        break;
                    }

                    if (TcnBoardIF.getInstance().isCannotShipNext(msg.arg1)) {
                        TcnUtility.sendMsgDelayed(m_payHandler, 505, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }

                    // Same 3 second gate as in case 500, sharing the same timestamp, so a 500 and
                    // a 505 also delay each other.
                    if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 3000) {
                        TcnUtility.sendMsgDelayed(m_payHandler, 505, msg.arg1, msg.arg2, 2000, msg.obj);
                        break;
                    }
                    m_lShipLastTime = System.currentTimeMillis();
                    // Unlike 500, this path has no pending-list lookup and does not set
                    // CopyshipResult. It always ships the database coil for msg.arg1.
                    try {
                        JsonObject param = new JsonParser().parse((String) msg.obj).getAsJsonObject();
                        int slotNo = param.get("slotNo").getAsInt();
                        String tradeOrderNumber = param.get("tradeOrderNumber").getAsString();
                        String time = param.get("time").getAsString();
                        String water = param.get("water").getAsString();
                        String payMedthod = param.get("payMedthod").getAsString();
                        String goodsCode = param.get("goodsCode").getAsString();
                        String price = param.get("price").getAsString();
                        String flag = param.get("flag").getAsString();
                        int shipResult = param.get("shipResult").getAsInt();
                        String serverMessage = param.get("serverMessage").getAsString();
                        String msgOrderNumber = param.get("msgOrderNumber").getAsString();
                        String cardId = param.get("cardId").getAsString();
                        int shipIndex = param.get("shipIndex").getAsInt();
                        int remainCount = param.get("remainCount").getAsInt();
                        if (shipIndex > -1 && remainCount > -1) {
                            TcnBoardIF.getInstance().sendMsgToUI(130, slotNo, shipIndex, remainCount, null, null, null, null, null);
                        }
                        PayControl.getInstance().setPayMsg(payMedthod, tradeOrderNumber, price);
                        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "9509--bll*状态**" + shipResult);

                        VendServerControl.getInstance().setPayShipInfo(slotNo, tradeOrderNumber, time, water, payMedthod, goodsCode, price, flag, shipResult, serverMessage, true, msgOrderNumber, cardId);

                        if (TcnShareUseData.getInstance().isECommerceOpen()) {
                            Coil_info thmInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                            if (null != thmInfo) {
                                EcSaveControl.getInstance().savePayShipInfo(false,
                                        TcnShareUseData.getInstance().getMachineID(),
                                        tradeOrderNumber,
                                        msg.arg1,
                                        price,
                                        -1,
                                        PayMethod.getUploadPayMethod(payMedthod),
                                        thmInfo.getGoodsCode(),
                                        thmInfo.getPar_name(), thmInfo.getType(),
                                        TcnBoardIF.getInstance().getMessageNoNew(),
                                        "");
                            } else {
                                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_TCNCARD thmInfo null");
                            }
                        }
                        shipTcn(VendDBControl.getInstance().getCoilInfo(msg.arg1), payMedthod, price, tradeOrderNumber);
                    } catch (Exception e) {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "SERVER_TCNCARD Exception e: " + e + " msg.obj: " + msg.obj);
                    }

                    break;
                case 508:
                    // Success is signalled with arg1 == 1. On failure the text in obj is shown
                    // twice: once under 570 and once as a general 190 notice tagged with the slot
                    // from arg2.
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(570, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(570, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 509:
                    // Here arg1 == 0 means paid. The coil at arg2 ships with pay code "F", and obj
                    // is passed on as the trade number.
                    if (0 == msg.arg1) {
                        ship(false, msg.arg2, "F", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 511:
                    if (0 == msg.arg1) {
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));
                        TcnBoardIF.getInstance().sendMsgToUI(571, -1, -1, -1,
                                "退款成功，注意查收！", null, null, null, null);
                    } else {
                        onTextSpeak("退款失败，请联系商家！");
                        TcnBoardIF.getInstance().sendMsgToUI(571, -1, -1, -1,
                                "退款失败，请联系商家！", null, null, null, null);
                    }
                    break;
                case 513:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(572, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(572, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 514:
                    if (0 == msg.arg1) {
                        ship(false, msg.arg2, "5", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 516:
                    if (0 == msg.arg1) {
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));
                        TcnBoardIF.getInstance().sendMsgToUI(573, -1, -1, -1,
                                "退款成功，注意查收！", null, null, null, null);
                    } else {
                        onTextSpeak("退款失败，请联系商家！");
                        TcnBoardIF.getInstance().sendMsgToUI(573, -1, -1, -1,
                                "退款失败，请联系商家！", null, null, null, null);
                    }
                    break;
                case 520:
                    TcnBoardIF.getInstance().sendMsgToUI(32, -1, -1, -1,
                            m_context.getString(R.string.board_tip_check_network), null, null, null, null);
                    break;
                case 521:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(11, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(11, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 522:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(12, 1, -1, -1, null, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(12, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 525:
                    // In these three cases arg1 is the slot; 526 and 527 both ship with pay code
                    // "13".
                    ship(false, msg.arg1, "11", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 526:
                    ship(false, msg.arg1, "13", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 527:
                    ship(false, msg.arg1, "13", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 528:
                    onTextSpeak(m_context.getString(R.string.board_notify_pay_fail));
                    TcnBoardIF.getInstance().sendMsgToUI(450, -1, -1, -1,
                            m_context.getString(R.string.board_notify_pay_fail), null, null, null, null);
                    break;
                case 530:
                    onTextSpeak(m_context.getString(R.string.board_notify_refund));
                    TcnBoardIF.getInstance().sendMsgToUI(27, -1, -1, -1,
                            m_context.getString(R.string.board_notify_refund), null, null, null, null);
                    break;
                case 532:
                    onTextSpeak(m_context.getString(R.string.board_notify_refund));
                    TcnBoardIF.getInstance().sendMsgToUI(29, -1, -1, -1,
                            m_context.getString(R.string.board_notify_refund), null, null, null, null);
                    break;
                case 533:
                    onTextSpeak(m_context.getString(R.string.board_notify_refund));
                    TcnBoardIF.getInstance().sendMsgToUI(30, -1, -1, -1,
                            m_context.getString(R.string.board_notify_refund), null, null, null, null);
                    break;
                case 534: // RECIVE_SCAN_DATA
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "RECIVE_SCAN_DATA msg.obj: " + msg.obj);
                    // Scans outside a selection are logged and dropped without setting the scan
                    // flag.
                    if (TcnBoardIF.getInstance().isSelecting()) {
                        // only the first scan is handled
                        if (!m_bHasScaned) {
                            // The flag is set before the selection is checked, so a scan with no
                            // valid selection still uses up the single accepted scan.
                            m_bHasScaned = true;
                            Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
                            // A coil id of zero or less counts as no selection.
                            if (null == info || info.getCoil_id() <= 0) {
                                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "RECIVE_SCAN_DATA info null");
                                break;
                            }
                            // With e-commerce closed, the accepted scan is consumed without any
                            // verification request.
                            if (TcnShareUseData.getInstance().isECommerceOpen()) {
                                EcControl.getInstance().reqVerifyByAccount((String) msg.obj, info.getCoil_id(), info.getPar_price());
                            }
                        }
                    } else {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "RECIVE_SCAN_DATA not select");
                    }
                    break;
                case 535:
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "请打开反扫功能", null, null, null, null);
                    break;
                case 540:
                    // The trade number comes from PayControl instead of msg.obj, as it does in 542
                    // and 548.
                    ship(false, msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo(), VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 541:
                    onTextSpeak((String) msg.obj);
                    TcnBoardIF.getInstance().sendMsgToUI(31, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 542:
                    ship(false, msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo(), VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 545:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(220, 1, -1, -1, null, null, null, null, null);
                    } else {
                        String errString = (String) msg.obj;
                        // A null or empty error string falls back to the generic QR code failure
                        // text.
                        if ((null != errString) && (errString.length() > 0)) {
                            TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, errString, null, null, null, null);
                        } else {
                            TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);
                        }
                    }
                    break;
                case 546:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(221, 1, -1, -1, null, null, null, null, null);
                    } else {
                        String errString = (String) msg.obj;
                        if ((null != errString) && (errString.length() > 0)) {
                            TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, errString, null, null, null, null);
                        } else {
                            TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);
                        }
                    }
                    break;
                case 547:
                    ship(false, msg.arg1, "5", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 548:
                    ship(false, msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo(), VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
                    break;
                case 550:
                    PayControl.getInstance().OnReqGenerateWechatCode(VendDBControl.getInstance().getSelectCoilInfo());
                    break;
                case 551:
                    PayControl.getInstance().OnReqGenerateAlipayCode(VendDBControl.getInstance().getSelectCoilInfo());
                    break;
                case 560: // MULTQRCODE_INONE_GENERATE
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "MULTQRCODE_INONE_GENERATE msg.arg1: " + msg.arg1);
                    // On success the same obj string goes both to the UI and to the wait-pay menu,
                    // with no slot (-1).
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(108, 1, -1, -1, (String) msg.obj, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(108, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 561:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(575, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(575, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 562:
                    if (msg.arg1 == 0) {
                        // The 562, 611, 616, 625 and 631 results all ship with pay code "255" when
                        // arg1 is 0. Otherwise they show obj as an error for the slot in arg2.
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 565:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(578, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(578, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 566:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "S", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 570:
                    // obj is one JSON string, read twice by PayControl: once for the trade number
                    // and once for the slot list.
                    reqShipMuti("11", PayControl.getInstance().getTradeNoJson((String) msg.obj),
                            PayControl.getInstance().getSlotNosJson((String) msg.obj));
                    break;
                case 571:
                    reqShipMuti("13", PayControl.getInstance().getTradeNoJson((String) msg.obj),
                            PayControl.getInstance().getSlotNosJson((String) msg.obj));
                    break;
                case 580:
                    // Null text is skipped, and all text is muted when getFeiBiaoVeriosn returns
                    // 11.
                    if (null != (String) msg.obj && TcnShareUseData.getInstance().getFeiBiaoVeriosn() != 11) {
                        VendControl.this.onTextSpeak((String) msg.obj);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 585:
                    // This runs before the result is checked, so it is called on failure as well.
                    PayControl.getInstance().OnMachineQrCodeGenerate();
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(475, 1, -1, -1, (String) msg.obj, null, null, null, null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(475, -1, -1, -1, null, null, null, null, null);
                    }
                    break;
                case 590:
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 591:
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 601:
                    TcnBoardIF.getInstance().sendMsgToUI(579, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 602:
                    if (1 == msg.arg1) {
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    }
                    break;
                case 603:
                    TcnBoardIF.getInstance().sendMsgToUI(580, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 605:
                    TcnBoardIF.getInstance().sendMsgToUI(581, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 606:
                    TcnBoardIF.getInstance().sendMsgToUI(582, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
                    break;
                case 610:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(591, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(591, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 611:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 612:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        // Without a message from the sender, the fallback "Refund fail" is spoken
                        // and shown. Case 612 reports under 592, while 617, 626 and 632 use the
                        // general 190.
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;
                case 615:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(598, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(598, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 616:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 617:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;
                case 620:
                case 621:
                case 622:
                    // The 620, 621 and 622 results share one outcome and all report under 594.
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(594, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(594, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 624:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(596, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(596, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 625:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 626:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;
                case 630:
                    if (1 == msg.arg1) {
                        TcnBoardIF.getInstance().sendMsgToUI(601, 1, -1, -1, null, null, null, null, null);
                        VendProtoControl.getInstance().showWaitPayMenu(-1, null, (String) msg.obj);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(601, -1, -1, -1, (String) msg.obj, null, null, null, null);
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 631:
                    if (msg.arg1 == 0) {
                        ship(false, msg.arg2, "255", "", (String) msg.obj, VendDBControl.getInstance().getCoilInfo(msg.arg2), null);
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
                    }
                    break;
                case 632:
                    if (msg.arg1 == 0) {
                        String returnString = m_context.getString(R.string.board_notify_refund);
                        onTextSpeak(m_context.getString(R.string.board_notify_refund));

                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, returnString, null, null, null, null);
                    } else {
                        String notifyText = null != msg.obj ? (String) msg.obj : "Refund fail";
                        onTextSpeak(notifyText);
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, notifyText, null, null, null, null);
                    }
                    break;

                default:
                    break;
            }
            // Every case reaches this call after its break, including the 500 and 505 branches
            // that only re-posted themselves, so the pay hook sees a deferred message once per
            // attempt. Only the isPayNotUseDefault branch above bypasses the switch and forwards
            // the message just once.
            TcnBoardIF.getInstance().handlePayMessage(msg);
        }
    }
}
