package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Card payment and card age verification requests. Every change to the current message and every
 * command send happens under CMD_LOCK.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {

    //是否只使用现金设备状态
    public boolean isOnlyUseCashDevice() {
        return m_bIsOnlyUseCashDevice;
    }

    //刷卡扣款（立即扣款）
    public void reqCardPay(int slotNo, String price) {
        try {
            // While shipping, a card payment request is only logged and ignored.
            if (isShiping()) {
                TcnLog.getInstance()
                        .LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqCardPay", "slotNo: " + slotNo + " price: " + price);
                return;
            }
            TcnLog.getInstance()
                    .LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardPay",
                    "slotNo: " + slotNo + " price: " + price + " m_bCardPayHasQueryed: " + m_bCardPayHasQueryed
                    + " m_swipeStatus: " + m_swipeStatus + " m_isCmdCardPaySending: " + m_isCmdCardPaySending
                    + " m_iQueryStatus: " + m_iQueryStatus);
            // The flag is set before taking the lock so that any queued busy retry (see
            // reqCardPay(MsgToSend)) gives up once a new direct request arrives. It is cleared
            // only when this call itself queues a busy message.
            m_bCardPayImmediately = true;
            synchronized (CMD_LOCK) {
                //上一条刷卡指令还在发送，先取消，延时重试
                if (m_isCmdCardPaySending) {
                    reqCardPayCancel();
                    // Cancel the card command that is still in flight, then post this request
                    // again to run after 2000 ms.
                    sendMessageDelay(true, 5800, 187, slotNo, 2000L, price);
                    return;
                }
                // While the query status is 2, a query is sent at once and this request is
                // re-posted 2000 ms later.
                if (m_iQueryStatus == 2) {
                    sendQueryCmdNoDelay(0, 0);
                    sendMessageDelay(true, 5800, 187, slotNo, 2000L, price);
                    return;
                }
                // The card reader has not been queried yet. Only a query is sent, and this request
                // is dropped without a retry, so the caller must ask again.
                if (!m_bCardPayHasQueryed && m_swipeStatus == 0) {
                    sendQueryCmdNoDelay(0, 0);
                    return;
                }
                int boardGrp;
                int serGrp;
                // In cash-only mode the slot's group is ignored, and serial group 6 with board
                // group 0 is always used.
                if (m_bIsOnlyUseCashDevice) {
                    boardGrp = 0;
                    serGrp = 6;
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(slotNo);
                    if (groupInfo != null) {
                        serGrp = groupInfo.getSerGrpNo();
                        boardGrp = groupInfo.getBoardGrpNo();
                    } else {
                        boardGrp = 0;
                        // -1 marks a slot with no group info. The check below logs it and drops
                        // the request.
                        serGrp = -1;
                    }
                }
                if (serGrp < 0) {
                    TcnLog.getInstance()
                            .LoggerError("ComponentDrives", "Stand5inchDrive", "reqCardPay", "serptGrp: " + serGrp);
                    return;
                }
                //设备忙，放入忙碌消息等待
                if (isBusyForConsumTime(3)) {
                    m_bCardPayImmediately = false;
                    // This queues a busy retry with count 0, a maximum of 150 and an 8000 ms span.
                    // The current message's fields and the price (as amount) are carried along so
                    // the retry can rebuild the command.
                    sendBusyMessage(6000, serGrp, 187, slotNo, 0, 150, m_currentSendMsg.isUseLightCheck(),
                            Integer.valueOf(boardGrp).byteValue(), 8000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                            m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), price,
                            m_currentSendMsg.getBValue());
                    return;
                }
                // Only the serial group, command 187, slot, board group and timing change here.
                // Every other field is copied from the previous m_currentSendMsg, which must
                // therefore not be null. The fourth argument keeps the last two digits of the
                // slot, e.g. slot 215 gives 15.
                m_currentSendMsg = getCurrentMessage(serGrp, 187, slotNo, slotNo % 100, 20,
                        Integer.valueOf(boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                // The amount is set afterwards because getCurrentMessage takes no price.
                m_currentSendMsg.setAmount(price);
                sendReqCardConsumCmd(187, slotNo, TcnShareUseData.getInstance().getPayTime(), price);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //忙碌消息到期后重新发起刷卡扣款
    private void reqCardPay(MsgToSend msg) {
        try {
            TcnLog.getInstance()
                    .LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqCardPay",
                    "slotNo: " + msg.getSlotNo() + " getAmount: " + msg.getAmount()
                    + " m_bCardPayImmediately:" + m_bCardPayImmediately);
            // A direct request made since this message was queued has set the flag again, so this
            // stale retry is dropped.
            if (m_bCardPayImmediately) {
                return;
            }
            synchronized (CMD_LOCK) {
                if (!isBusyForAction()) {
                    // The queued message becomes the current one, so later commands copy their
                    // fields from it.
                    m_currentSendMsg = msg;
                    sendReqCardConsumCmd(187, msg.getSlotNo(),
                            TcnShareUseData.getInstance().getPayTime(), msg.getAmount());
                    return;
                }
                // Still busy, so the same message is queued again with its counts, group and
                // amount passed through unchanged.
                sendBusyMessage(6000, msg.getSerialType(), 187, msg.getSlotNo(),
                        msg.getCurrentCount(), msg.getMaxCount(),
                        msg.isUseLightCheck(), msg.getBoardGrp(),
                        msg.getOverTimeSpan(), msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(),
                        msg.getShipData2(), msg.getShipData3(),
                        msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(),
                        msg.getPram2(), msg.getDataInt(),
                        msg.getValueInt(), msg.getValue(),
                        msg.getAmount(), msg.getBValue());
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //刷卡年龄验证（选中货道号后）
    public void reqCardAgeVerifyToSelectSlotNo(boolean queryUsable, int age, int slotNo, String price) {
        try {
            TcnLog.getInstance()
                    .LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardAgeVerifyToSelectSlotNo",
                    "slotNo: " + slotNo + " price: " + price + " m_bCardPayHasQueryed: " + m_bCardPayHasQueryed
                    + " m_swipeStatus: " + m_swipeStatus + " m_isCmdCardPaySending: " + m_isCmdCardPaySending
                    + " m_iQueryStatus: " + m_iQueryStatus + " queryUsable: " + queryUsable + " age: " + age);
            m_bCardPayImmediately = true;
            synchronized (CMD_LOCK) {
                if (m_isCmdCardPaySending) {
                    reqCardPayCancel();
                    // queryUsable cannot ride on the delayed message, so it is kept in a field
                    // until the retry.
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                if (m_iQueryStatus == 2) {
                    sendQueryCmdNoDelay(0, 0);
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                if (!m_bCardPayHasQueryed && m_swipeStatus == 0) {
                    sendQueryCmdNoDelay(0, 0);
                    return;
                }
                //距上次年龄验证时间太短，延时重试
                if (isTimeLessThan(m_lCardAgeVerifyLastTime, 2)) {
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                int boardGrp;
                int serGrp;
                if (m_bIsOnlyUseCashDevice) {
                    boardGrp = 0;
                    serGrp = 6;
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(slotNo);
                    if (groupInfo != null) {
                        serGrp = groupInfo.getSerGrpNo();
                        boardGrp = groupInfo.getBoardGrpNo();
                    } else {
                        boardGrp = 0;
                        serGrp = -1;
                    }
                }
                if (serGrp < 0) {
                    TcnLog.getInstance()
                            .LoggerError("ComponentDrives", "Stand5inchDrive", "reqCardPay", "serptGrp: " + serGrp);
                    return;
                }
                // Age verification checks busy with 1, where card payment uses 3.
                if (isBusyForConsumTime(1)) {
                    m_bCardPayImmediately = false;
                    // For age verification the age travels in the dataInt slot and queryUsable in
                    // bValue. reqCardAgeVerify reads them back from there. The maximum count is 50
                    // and the span is 4000 ms.
                    sendBusyMessage(6000, serGrp, 199, slotNo, 0, 50, m_currentSendMsg.isUseLightCheck(),
                            Integer.valueOf(boardGrp).byteValue(), 4000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                            m_currentSendMsg.getValue(), price, queryUsable);
                    return;
                }
                // As in reqCardPay, only group, command 199, slot and age change. The rest is
                // copied from the previous current message.
                m_currentSendMsg = getCurrentMessage(serGrp, 199, slotNo, slotNo % 100, 20,
                        Integer.valueOf(boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
                // queryUsable and price are attached after the message is built so that a later
                // busy retry can resend them.
                m_currentSendMsg.setBValue(queryUsable);
                m_currentSendMsg.setAmount(price);
                sendReqCardAgeVerifyCmd(199, age, slotNo, TcnShareUseData.getInstance().getPayTime(),
                        queryUsable, price);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //发送刷卡年龄验证，刷卡指令发送中或查询中则直接放弃
    private void sendCardAgeVerifyToSelectSlotNo(boolean queryUsable, int age, int slotNo, String price) {
        try {
            TcnLog.getInstance()
                    .LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendCardAgeVerifyToSelectSlotNo",
                    "slotNo: " + slotNo + " price: " + price + " m_bCardPayHasQueryed: " + m_bCardPayHasQueryed
                    + " m_swipeStatus: " + m_swipeStatus + " m_isCmdCardPaySending: " + m_isCmdCardPaySending
                    + " m_iQueryStatus: " + m_iQueryStatus + " queryUsable: " + queryUsable + " age: " + age);
            m_bCardPayImmediately = true;
            synchronized (CMD_LOCK) {
                // Silently dropped, with no retry posted.
                if (m_isCmdCardPaySending) {
                    return;
                }
                if (m_iQueryStatus == 2) {
                    return;
                }
                if (!m_bCardPayHasQueryed && m_swipeStatus == 0) {
                    sendQueryCmdNoDelay(0, 0);
                    return;
                }
                if (isTimeLessThan(m_lCardAgeVerifyLastTime, 2)) {
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                int boardGrp;
                int serGrp;
                if (m_bIsOnlyUseCashDevice) {
                    boardGrp = 0;
                    serGrp = 6;
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(slotNo);
                    if (groupInfo != null) {
                        serGrp = groupInfo.getSerGrpNo();
                        boardGrp = groupInfo.getBoardGrpNo();
                    } else {
                        boardGrp = 0;
                        serGrp = -1;
                    }
                }
                if (serGrp < 0) {
                    TcnLog.getInstance()
                            .LoggerError("ComponentDrives", "Stand5inchDrive", "reqCardPay", "serptGrp: " + serGrp);
                    return;
                }
                if (isBusyForConsumTime(1)) {
                    m_bCardPayImmediately = false;
                    sendBusyMessage(6000, serGrp, 199, slotNo, 0, 50, m_currentSendMsg.isUseLightCheck(),
                            Integer.valueOf(boardGrp).byteValue(), 4000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                            m_currentSendMsg.getValue(), price, queryUsable);
                    return;
                }
                m_currentSendMsg = getCurrentMessage(serGrp, 199, slotNo, slotNo % 100, 20,
                        Integer.valueOf(boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
                m_currentSendMsg.setAmount(price);
                m_currentSendMsg.setBValue(queryUsable);
                sendReqCardAgeVerifyCmd(199, age, slotNo, TcnShareUseData.getInstance().getPayTime(),
                        queryUsable, price);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //忙碌消息到期后重新发起刷卡年龄验证
    private void reqCardAgeVerify(MsgToSend msg) {
        try {
            TcnLog.getInstance()
                    .LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqCardAgeVerify",
                    "slotNo: " + msg.getSlotNo() + " getAmount: " + msg.getAmount()
                    + " m_bCardPayImmediately:" + m_bCardPayImmediately);
            if (m_bCardPayImmediately) {
                return;
            }
            synchronized (CMD_LOCK) {
                if (!isBusyForAction()) {
                    m_currentSendMsg = msg;
                    // The age is read back from dataInt, where the busy message stored it.
                    sendReqCardAgeVerifyCmd(199, msg.getDataInt(), msg.getSlotNo(),
                            TcnShareUseData.getInstance().getPayTime(), msg.getBValue(),
                            msg.getAmount());
                    return;
                }
                sendBusyMessage(6000, msg.getSerialType(), 199, msg.getSlotNo(),
                        msg.getCurrentCount(), msg.getMaxCount(),
                        msg.isUseLightCheck(), msg.getBoardGrp(),
                        msg.getOverTimeSpan(), msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(),
                        msg.getShipData2(), msg.getShipData3(),
                        msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(),
                        msg.getPram2(), msg.getDataInt(),
                        msg.getValueInt(), msg.getValue(),
                        msg.getAmount(), msg.getBValue());
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
}
