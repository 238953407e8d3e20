package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class Stand5inchDrive extends Stand5inchDriveCmdBase {

    public void reqCardPayCancel() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardPayCancel", " m_isCmdCardPaySending: " + m_isCmdCardPaySending + " m_swipeStatus: " + m_swipeStatus);

        synchronized (CMD_LOCK) {
            if (!m_isCmdCardPaySending) {
                return;
            }
            // Schedule the resend check for the cancel command
            sendMessageDelay(true, 5802, 188, 0, 1000L, null);

            // Without a completed query, no cancel is sent now. A query goes out and message 5800
            // is posted 10 ms later.
            if (!m_bCardPayHasQueryed) {
                sendQueryCmdNoDelay(0, 0);
                sendMessageDelay(true, 5800, 188, 0, 10L, null);
                return;
            }

            // Swipe status 1, 3 or 4 ends the request here with no cancel command.
            if (1 == m_swipeStatus) {
                return;
            } else if (3 == m_swipeStatus) {
                return;
            } else if (4 == m_swipeStatus) {
                return;
            }
            // When busy, the cancel is re-queued as a 6000 busy message with count 0 of 100 and a
            // 20000 ms span, instead of being sent.
            if (isBusyForConsumTime(3)) {

                sendBusyMessage(6000, m_currentSendMsg.getSerialType(), 188, m_currentSendMsg.getSlotNo(), 0, 100,
                        m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 20000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }

            MsgToSend MsgToSend = m_currentSendMsg;
            // Rebuilt from the previous message's fields with command 188 and a 1000 ms span. The
            // fifth argument keeps only the last two digits of the slot, e.g. slot 215 gives 15.
            m_currentSendMsg = this.getCurrentMessage(MsgToSend.getSerialType(), 188, MsgToSend.getSlotNo(), MsgToSend.getSlotNo() % 100, 20, MsgToSend.getBoardGrp(), 1000L,
                    MsgToSend.getPayMethod(), MsgToSend.getTradeNo(), MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                    MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(), MsgToSend.getDataInt(), MsgToSend.getValueInt(),
                    MsgToSend.getValue());
            sendReqCardCancelCmd(188);

        }
    }


    /**
     * Checks swipe status before the query flag, the reverse of the public method's order.
     * loopCount is passed on unchanged on every retry.
     */
    private void reqCardPayCancel(int loopCount) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardPayCancel", " m_isCmdCardPaySending: " + m_isCmdCardPaySending + " m_swipeStatus: " + m_swipeStatus + " loopCount: " + loopCount);

        synchronized (CMD_LOCK) {
            if (1 == m_swipeStatus) {
                return;
            } else if (3 == m_swipeStatus) {
                return;
            } else if (4 == m_swipeStatus) {
                return;
            }
            if (!m_bCardPayHasQueryed) {
                sendQueryCmdNoDelay(0, 0);
                sendMessageDelay(true, 5800, 188, loopCount, 10L, null);
                return;
            }
            // Writer still busy: retry shortly
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(true, 5800, 188, loopCount, 10L, null);
                return;
            }
            sendReqCardCancelCmd(188);
        }
    }

    /**
     * Ends once m_isCmdCardPaySending is cleared. Otherwise it re-polls every 100 ms while the
     * writer is busy. Swipe status is not checked here.
     */
    private void reqCardPayCancelResendCheck(int loopCount) {
        synchronized (CMD_LOCK) {
            if (!m_isCmdCardPaySending) {
                return;
            }
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(true, 5802, 188, loopCount, 100L, null);
                return;
            }
            sendReqCardCancelCmd(188);
        }
    }


    private void reqCardPayCancel(MsgToSend MsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                // Keeps the message's own count, max count and overtime span, so a deferred
                // request carries its original limits.
                sendBusyMessage(6000, MsgToSend.getSerialType(), 188, MsgToSend.getSlotNo(), MsgToSend.getCurrentCount(), MsgToSend.getMaxCount(),
                        MsgToSend.isUseLightCheck(), MsgToSend.getBoardGrp(), MsgToSend.getOverTimeSpan(), MsgToSend.getPayMethod(), MsgToSend.getTradeNo(),
                        MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                        MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(),
                        MsgToSend.getDataInt(), MsgToSend.getValueInt(), MsgToSend.getValue(), MsgToSend.getAmount(), MsgToSend.getBValue());
                return;
            }
            // The message becomes current before the command is sent.
            m_currentSendMsg = MsgToSend;
            sendReqCardCancelCmd(188);
        }
    }

    public void reqUploadMDBCardPay(boolean mdb, int money, String displayName, String pannelName) {

        synchronized (CMD_LOCK) {
            // Set before the busy check, so the flag is already true even when the upload is only
            // deferred.
            m_isUploadingMDBPay = true;
            if (isBusyForAction()) {
                // Deferred rather than dropped. The busy message packs mdb as dataInt (0 or 1),
                // money as valueInt, pannelName as value and displayName as amount.
                // reqUploadMDBCardPay(MsgToSend) reads them back in that layout.
                sendBusyMessage(6000, m_currentSendMsg.getSerialType(), 190, m_currentSendMsg.getSlotNo(), 0, 100,
                        m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 20000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        mdb ? 0 : 1, money, pannelName, displayName, m_currentSendMsg.getBValue());
                return;
            }
            MsgToSend MsgToSend = m_currentSendMsg;
            m_currentSendMsg = this.getCurrentMessage(MsgToSend.getSerialType(), 190, MsgToSend.getSlotNo(), MsgToSend.getSlotNo() % 100, 20, MsgToSend.getBoardGrp(), 1000L,
                    MsgToSend.getPayMethod(), MsgToSend.getTradeNo(), MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                    MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(), mdb ? 0 : 1, money, pannelName);
            // getCurrentMessage takes no amount argument, so displayName is stored afterwards, in
            // the same slot the busy message uses.
            m_currentSendMsg.setAmount(displayName);
            // The flag passed as true here marks a card upload. The cash path sends the same
            // command with false and code 191.
            sendMDBCardOrCashUploadCmd(190, true, mdb, money, displayName, pannelName);
        }
    }

    private void reqUploadMDBCardPay(MsgToSend MsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, MsgToSend.getSerialType(), 190, MsgToSend.getSlotNo(), MsgToSend.getCurrentCount(), MsgToSend.getMaxCount(),
                        MsgToSend.isUseLightCheck(), MsgToSend.getBoardGrp(), MsgToSend.getOverTimeSpan(), MsgToSend.getPayMethod(), MsgToSend.getTradeNo(),
                        MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                        MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(),
                        MsgToSend.getDataInt(), MsgToSend.getValueInt(), MsgToSend.getValue(), MsgToSend.getAmount(), MsgToSend.getBValue());
                return;
            }
            m_currentSendMsg = MsgToSend;
            // The stored fields decode back the way the public method packed them: dataInt != 1
            // means mdb, valueInt is money, amount is displayName and value is pannelName.
            // Changing the packing in one place breaks the other.
            sendMDBCardOrCashUploadCmd(190, true, MsgToSend.getDataInt() != 1, MsgToSend.getValueInt(), MsgToSend.getAmount(), MsgToSend.getValue());
        }
    }

    public void reqUploadMDBCashPay(boolean mdb, int money, String displayName, String pannelName) {

        synchronized (CMD_LOCK) {
            m_isUploadingMDBPay = true;
            int typePayway = (mdb) ? 0 : 1;
            if (isBusyForAction()) {
                sendBusyMessage(6000, m_currentSendMsg.getSerialType(), 191, m_currentSendMsg.getSlotNo(), 0, 100,
                        m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 20000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        typePayway, money, pannelName, displayName, m_currentSendMsg.getBValue());
                return;
            }
            MsgToSend MsgToSend = m_currentSendMsg;
            m_currentSendMsg = this.getCurrentMessage(MsgToSend.getSerialType(), 191, MsgToSend.getSlotNo(), MsgToSend.getSlotNo() % 100, 20, MsgToSend.getBoardGrp(), 1000L,
                    MsgToSend.getPayMethod(), MsgToSend.getTradeNo(), MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                    MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(), typePayway, money, pannelName);
            m_currentSendMsg.setAmount(displayName);
            sendMDBCardOrCashUploadCmd(191, false, mdb, money, displayName, pannelName);
        }
    }

    private void reqUploadMDBCashPay(MsgToSend MsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                // Unlike the card overload, this restarts at count 0 of 100 rather than keeping
                // the message's counts.
                sendBusyMessage(6000, MsgToSend.getSerialType(), 191, MsgToSend.getSlotNo(), 0, 100,
                        MsgToSend.isUseLightCheck(), MsgToSend.getBoardGrp(), MsgToSend.getOverTimeSpan(), MsgToSend.getPayMethod(), MsgToSend.getTradeNo(),
                        MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                        MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(),
                        MsgToSend.getDataInt(), MsgToSend.getValueInt(), MsgToSend.getValue(), MsgToSend.getAmount(), MsgToSend.getBValue());
                return;
            }
            m_currentSendMsg = MsgToSend;
            sendMDBCardOrCashUploadCmd(191, false, MsgToSend.getDataInt() != 1, MsgToSend.getValueInt(), MsgToSend.getAmount(), MsgToSend.getValue());
        }
    }

}
