package com.tallanor.cpt_drives.DriveControl.stand5inch;

import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;

import java.math.BigDecimal;

/**
 * Drive for the stand 5-inch board. Every command request below takes CMD_LOCK, so only one thread
 * at a time builds m_currentSendMsg and the command type.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {

    // 执行动作命令；serPayByPos 为 9 时走液体动作
    public void reqSendDoActionCmd(int boardIndex, int serPayByPos, int slotNo, int overtime) {
        // The serial group is resolved first. Cash-only mode always uses group 6 and board group
        // 0. A missing group info gives -1, which is logged, and nothing is sent or queued.
        int serptgrp;
        int boardGrp;
        synchronized (CMD_LOCK) {
            if (m_bIsOnlyUseCashDevice) {
                boardGrp = 0;
                serptgrp = 6;
            } else {
                GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(boardIndex);
                if (info != null) {
                    serptgrp = info.getSerGrpNo();
                    boardGrp = info.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd",
                            " getBoardType: " + info.getBoardType() + " getID: " + info.getID());
                } else {
                    boardGrp = 0;
                    serptgrp = -1;
                }
            }

            if (serptgrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd", "serptGrp: " + serptgrp);
                return;
            }
            if (isBusyForAction() == false) {
                // The new message copies slot, trade and ship fields from the previous
                // m_currentSendMsg, so that field must already hold a message. Only the group,
                // command 100, the 20 and 1000L, and the two payload arguments are new.
                m_currentSendMsg = getCurrentMessage(serptgrp, 100, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20,
                        (byte) boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        serPayByPos, slotNo, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                m_iCmdType = 100;
                // A zero or negative overtime is sent as 0.
                if (overtime <= 0) {
                    sendLiquIdActionCmd(m_iCmdType, slotNo, 0);
                } else {
                    sendLiquIdActionCmd(m_iCmdType, slotNo, overtime);
                }
            } else {
                int serPayByPosTemp = serPayByPos;
                // When busy, the retry's count field is 100 for serPayByPos 9 and 20 for any other
                // value. The caller's overtime goes in the data slot, so the retry carries it.
                if (serPayByPosTemp == 9) {
                    serPayByPosTemp = 100;
                } else {
                    serPayByPosTemp = 20;
                }
                sendBusyMessage(6000, serptgrp, 100, m_currentSendMsg.getSlotNo(), 0, serPayByPosTemp,
                        m_currentSendMsg.isUseLightCheck(), (byte) boardGrp, 2000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), serPayByPos, slotNo, overtime, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                        m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
            }
        }
    }

    // 发送执行动作的命令，忙时发送忙消息
    private void reqSendDoActionCmd(MsgToSend msgToSend) {
        synchronized (CMD_LOCK) {
            // This always looks up group index 0. The info is read only when the action is busy.
            GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
            if (isBusyForAction() == false) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = 100;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendDoActionCmd",
                        "msgToSend.getPram1(): " + msgToSend.getPram1() + " msgToSend.getDataInt():  " + msgToSend.getDataInt());
                // Pram1 9 sends the liquid action with Pram2 as the slot. Any other Pram1 is
                // passed as the action code. DataInt goes through unchanged in both cases.
                if (msgToSend.getPram1() == 9) {
                    sendLiquIdActionCmd(m_iCmdType, msgToSend.getPram2(), msgToSend.getDataInt());
                } else {
                    sendDoActionCmd(m_iCmdType, msgToSend.getPram1(), msgToSend.getDataInt());
                }
            } else {
                // The retry keeps the message's own counters and overtime span, so repeated busy
                // retries go on counting from where this message left off.
                sendBusyMessage(6000, info.getSerGrpNo(), 100, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
                        msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), (byte) info.getBoardGrpNo(), msgToSend.getOverTimeSpan(), msgToSend.getPayMethod(),
                        msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(),
                        msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(),
                        msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    /**
     * Null means no amount has been recorded since the last clean.
     */
    private volatile BigDecimal m_totalBuyAmount = null;

    public void cleanTotalBuyAmount() {
        m_totalBuyAmount = null;
    }

    /**
     * 每次选货后 select获取amount后，第一时间设置当前的amount
     *
     * @param amount
     */
    public void reqJudgeSendTemporaryBillIn(String amount) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqJudgeSendTemporaryBillIn", "amount " + amount + " m_totalBuyAmount: " + m_totalBuyAmount);
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // The amount is stored before the temporary-bill checks, so it is kept even when that
        // feature is off or nothing is held. An empty amount returns earlier and keeps the old
        // value. A non-numeric string throws NumberFormatException from BigDecimal.
        m_totalBuyAmount = new BigDecimal(amount);
        if (m_bHasBillTemp == false) {// 如果没有开启这个就直接返回
            return;
        }
        // Zero or negative means no temporary bill is held, so nothing is sent.
        if (m_temporaryBs.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        // compareTo ignores scale. With a balance of 5.00, an amount of "3.50" sends the out
        // command, and "5" counts as equal and sends the in command. Bill and coin acceptance is
        // turned off before the out command.
        if (new BigDecimal(amount).compareTo(m_dPayBalance) < 0) {
            reqSendEnableBillAndCoin(false);
            reqSendTemporaryBillOut();
        } else {
            reqSendTemporaryBillIn();
        }
    }

    /**
     * 发货完成后。考虑打开纸币器的问题
     */
    public void reqJudgeEnableBillAndCoinAfterShip() {
        if (isNeedDisEnableBillAndCoin() == false) {
            // Acceptance is re-enabled only if the disable flag was set. The flag is cleared
            // first, so the enable goes out once per disable.
            if (m_bJudgeHasSendDisableBillAndCoin) {
                m_bJudgeHasSendDisableBillAndCoin = false;
                reqSendEnableBillAndCoin(true);
            }
        }
    }

    public void reqSendTemporaryBillIn() {
        synchronized (CMD_LOCK) {
            // -1 stays when not in cash-only mode and group 0 has no info. The request is then
            // dropped after logging. boardIndex holds the board group number, not an index.
            int serptgrp = -1;
            int boardIndex = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptgrp = 6;
            } else {
                GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (info != null) {
                    serptgrp = info.getSerGrpNo();
                    boardIndex = info.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn",
                            " getBoardType: " + info.getBoardType() + " getID: " + info.getID());
                }
            }
            if (serptgrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn", "serptGrp: " + serptgrp);
                return;
            }
            if (isBusyForAction() == false) {
                // Command 107 uses 40 and 4000L, and the busy retry below uses the same values.
                // The other fields come from the previous m_currentSendMsg.
                m_currentSendMsg = getCurrentMessage(serptgrp, 107, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 40,
                        (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                m_iCmdType = 107;
                sendTemporaryBillInCmd(m_iCmdType);
            } else {
                sendBusyMessage(6000, serptgrp, 107, m_currentSendMsg.getSlotNo(), 0, 40,
                        m_currentSendMsg.isUseLightCheck(), (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
            }
        }
    }

    /**
     * While shipping, the request is logged and dropped, not queued. This check runs outside
     * CMD_LOCK.
     */
    private void reqSendTemporaryBillIn(MsgToSend msgToSend) {
        // 出货中不释放暂存
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn", "getCmdType: " + msgToSend.getCmdType() + " getTradeNo:  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
            if (isBusyForAction() == false) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = 107;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn", "msgToSend.getPram1(): " + msgToSend.getPram1() + " msgToSend.getDataInt():  " + msgToSend.getDataInt());
                sendTemporaryBillInCmd(m_iCmdType);
            } else {
                // The busy path reads group info for index 0 and keeps the message's own counters.
                sendBusyMessage(6000, info.getSerGrpNo(), 107, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
                        msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), (byte) info.getBoardGrpNo(), msgToSend.getOverTimeSpan(), msgToSend.getPayMethod(),
                        msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(),
                        msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(),
                        msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    public void reqSendTemporaryBillOut() {
        synchronized (CMD_LOCK) {
            int serptgrp = -1;
            int boardIndex = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptgrp = 6;
            } else {
                GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (info != null) {
                    serptgrp = info.getSerGrpNo();
                    boardIndex = info.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut",
                            " getBoardType: " + info.getBoardType() + " getID: " + info.getID());
                }
            }
            if (serptgrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut", "serptGrp: " + serptgrp);
                return;
            }
            if (isBusyForAction() == false) {
                // Same flow as the temporary-bill-in request, but with command 108 and the out
                // command. The busy retry also uses 40 and 4000L.
                m_currentSendMsg = getCurrentMessage(serptgrp, 108, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 40,
                        (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                m_iCmdType = 108;
                sendTemporaryBillOutCmd(m_iCmdType);
            } else {
                sendBusyMessage(6000, serptgrp, 108, m_currentSendMsg.getSlotNo(), 0, 40,
                        m_currentSendMsg.isUseLightCheck(), (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
            }
        }
    }
}
