package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.TcnUtility;

public class Stand5inchDrive extends Stand5inchDriveCmdBase {

    public void reqSelectSlotNo(final int iSlotNo, final boolean isReading) {
        // While a shipment is running, a selection is only logged and then dropped. It is not
        // queued.
        if (isShiping()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSelectSlotNo", "slotNo: " + iSlotNo + " queryUsable: " + isReading);
            return;
        }

        synchronized (CMD_LOCK) {
            // 类型
            int serptGrp = 0;
            int boardGrp = 0;

            // In cash-device-only mode the serial group is always 6 and the board group stays 0,
            // with no group lookup.
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo group = BoardGroupControl.getInstance().getGroupInfo(iSlotNo);
                if (group != null) {
                    serptGrp = group.getSerGrpNo();
                    boardGrp = group.getBoardGrpNo();
                } else {
                    // An unknown slot yields -1, which the check below turns into a logged early
                    // return.
                    serptGrp = -1;
                }
            }

            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSelectSlotNo", "serptGrp: " + serptGrp);
                return;
            }

            if (isBusy()) {
                // If busy but a status reply came recently, the selection is posted with
                // sendMessage and m_iQueryStatus. Otherwise it is re-queued through
                // sendBusyMessage and retried later, starting at count 0 of at most 20.
                if (isTimeLessThan(m_lLastTimeQueryCmdRecv, 1)) {
                    // the last query reply is recent: post the selection as a message
                    MsgToSend msgToSend = getCurrentMessage(serptGrp, 14, iSlotNo, iSlotNo % 100, 20,
                            Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                            , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                            , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                            , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                            , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                            , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                    // getCurrentMessage takes no reading flag, so it is set on the built message
                    // before it is sent.
                    msgToSend.setBValue(isReading);
                    sendMessage(14, m_iQueryStatus, msgToSend.getSlotNo(), msgToSend);
                    return;
                }
                sendBusyMessage(6000, serptGrp, 14, iSlotNo, 0, 20, m_currentSendMsg.isUseLightCheck(), Byte.valueOf((byte) boardGrp).byteValue()
                        , 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                        , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                        , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                        , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                        , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                        , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),m_currentSendMsg.getAmount(), isReading);
                return;
            }
            // The new message is built from the fields of the previous m_currentSendMsg, so that
            // field must already be set before the first call. Pay method, trade number, heat
            // time, ship data and the other parameters carry over; only the group, command, slot
            // and address change.
            m_currentSendMsg = getCurrentMessage(serptGrp, 14, iSlotNo, iSlotNo % 100, 20,
                    Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                    , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                    , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                    , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                    , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                    , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_currentSendMsg.setBValue(isReading);
            sendQueryStatusCmd(14, 0);
        }
    }

    /**
     * Replays a saved selection. When busy, it re-queues with the message's own count, light-check
     * flag and board group. Otherwise it becomes the current message before the query starts.
     */
    private void reqSelectSlotNo(MsgToSend currentSendMsg) {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                sendBusyMessage(6000, currentSendMsg.getSerialType(), 14, currentSendMsg.getSlotNo(), currentSendMsg.getCurrentCount(), currentSendMsg.getMaxCount(), currentSendMsg.isUseLightCheck(), currentSendMsg.getBoardGrp(), 2000L
                        , currentSendMsg.getPayMethod(), currentSendMsg.getTradeNo()
                        , currentSendMsg.getHeatTime(), currentSendMsg.getShipMode()
                        , currentSendMsg.getShipData1(), currentSendMsg.getShipData2(), currentSendMsg.getShipData3()
                        , currentSendMsg.getShipData4(), currentSendMsg.getShipData5(), currentSendMsg.getShipData6()
                        , currentSendMsg.getPram1(), currentSendMsg.getPram2(), currentSendMsg.getDataInt()
                        , currentSendMsg.getValueInt(), currentSendMsg.getValue(),currentSendMsg.getAmount(), currentSendMsg.getBValue());
            } else {
                this.m_currentSendMsg = currentSendMsg;
                sendQueryStatusCmd(14, 0);
            }
        }
    }

    public void sendQueryCmd(final int boardIndex, final int check) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendQueryCmd", "boardId: " + boardIndex + " ck: " + check);
        synchronized (CMD_LOCK) {
            int serptGrp = 0;
            int boardGrp = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                // Unlike slot selection, the group is looked up by machine board index.
                GroupInfo group = BoardGroupControl.getInstance().getMachineGroupInfo(boardIndex);
                if (group != null) {
                    serptGrp = group.getSerGrpNo();
                    boardGrp = group.getBoardGrpNo();
                } else {
                    serptGrp = -1;
                }
            }

            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendQueryCmd", "serptGrp: " + serptGrp);
                return;
            }

            if (isBusy()) {
                sendBusyMessage(6000, serptGrp, 2505,
                        m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), Byte.valueOf((byte) boardGrp).byteValue(), 2000L
                        , m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                        , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                        , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                        , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                        , check, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                        , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue()
                        , m_currentSendMsg.getAmount(),m_currentSendMsg.getBValue());
                return;
            }
            // The check value is stored in pram1. The message-based sendQueryCmd later reads it
            // back from there. Slot and address are kept from the previous message.
            m_currentSendMsg = getCurrentMessage(serptGrp, 2505,
                    m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                    , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                    , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                    , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                    , check, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                    , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            // m_iCmdType is set before sendQueryStatusCmd, so the command type is already 2505
            // when the query goes out.
            m_iCmdType = 2505;
            sendQueryStatusCmd(m_iCmdType, check);
        }
    }

    private void sendQueryCmd(MsgToSend currentSendMsg) {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                sendBusyMessage(6000, currentSendMsg.getSerialType(), 2505,
                        currentSendMsg.getSlotNo(), 0, 20, currentSendMsg.isUseLightCheck(), currentSendMsg.getBoardGrp(), 2000L
                        , currentSendMsg.getPayMethod(), currentSendMsg.getTradeNo()
                        , currentSendMsg.getHeatTime(), currentSendMsg.getShipMode()
                        , currentSendMsg.getShipData1(), currentSendMsg.getShipData2(), currentSendMsg.getShipData3()
                        , currentSendMsg.getShipData4(), currentSendMsg.getShipData5(), currentSendMsg.getShipData6()
                        , currentSendMsg.getPram1(), currentSendMsg.getPram2(), currentSendMsg.getDataInt()
                        , currentSendMsg.getValueInt(), currentSendMsg.getValue()
                        , currentSendMsg.getAmount(), currentSendMsg.getBValue());
                return;
            }
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendQueryCmd", "getPram1: " + currentSendMsg.getPram1());
            this.m_currentSendMsg = currentSendMsg;
            m_iCmdType = 2505;
            // pram1 holds the check value stored by the public sendQueryCmd.
            sendQueryStatusCmd(m_iCmdType, currentSendMsg.getPram1());
        }
    }

    private void sendQueryCmdNoDelay(final int boardIndex, final int check) {
        synchronized (CMD_LOCK) {
            // When busy, this query is dropped rather than re-queued through sendBusyMessage.
            if (isBusy()) {
                return;
            }

            int serptGrp = 0, boardGrp = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo group = BoardGroupControl.getInstance().getMachineGroupInfo(boardIndex);
                if (group != null) {
                    serptGrp = group.getSerGrpNo();
                    boardGrp = group.getBoardGrpNo();
                } else {
                    serptGrp = -1;

                }
            }

            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendQueryCmdNoDelay", "serptGrp: " + serptGrp);
                return;
            }

            m_currentSendMsg = getCurrentMessage(serptGrp, 2505,
                    m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                    , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                    , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                    , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                    , check, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                    , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            m_iCmdType = 2505;
            sendQueryStatusCmd(m_iCmdType, check);
        }
    }

    private void sendQueryAllStatusCmdNoDelay() {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                return;
            }
            // The all-status flag is cleared before the board 0 query with check 200 is sent. The
            // nested CMD_LOCK in sendQueryCmdNoDelay is fine because Java monitors are reentrant.
            m_bQueriedAllStatus = false;
            sendQueryCmdNoDelay(0, 200);
        }

    }

    /**
     * Maps a pay-method string to a code. Digit strings are parsed as integers. "A", "B" and "F"
     * give their character codes: 65, 66 and 70.
     */
    private int getPayMethod(String cmd) {
        if (TcnUtility.isDigital(cmd)) {
            return Integer.parseInt(cmd);
        } else if ("A".equals(cmd)) {
            return 'A';
        } else if ("B".equals(cmd)) {
            return 'B';
        } else if ("F".equals(cmd)) {
            return 'F';
        }
        // Any other string, including an empty one, gives 0x100 (256).
        return 0x00000100;
    }
}
