package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;

/**
 * Sends JSON query (2511) and set (2512) commands and enables (2540) or disables (2541) the bill
 * and coin devices. Each request either goes out at once or is passed to sendBusyMessage when the
 * drive is busy.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase
{

    /**
     * Holds 2540 or 2541 from the last reqSendEnableBillAndCoin call that found a serial group. It
     * is -1 before any such call.
     */
    private volatile int m_iCmdTypeEnableOrDisAbleBillAndCoin = -1;

    /**
     * @MethodName: reqSendQueryParamsCmd
     * @Description: json查询命令
     * @Param: [machineNo, params]
     * @Return: void
     **/
    public void reqSendQueryParamsCmd(int machineNo, JsonObject params) {
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int grpno = 0;
            // With only the cash device in use, the serial group is always 6, the board group
            // stays 0 and machineNo is ignored.
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo groupinfo = BoardGroupControl.getInstance().getMachineGroupInfo(machineNo);
                if (groupinfo != null) {
                    serptGrp = groupinfo.getSerGrpNo();
                    grpno = groupinfo.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", " getBoardType: " + groupinfo.getBoardType() + " getID: " + groupinfo.getID());
                }
            }
            // When no group info is found, serptGrp stays -1 and the command is dropped, leaving
            // only an error log.
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", "serptGrp: " + serptGrp);
                return;
            }
            // While busy, the request goes to sendBusyMessage with the JSON as text. The MsgToSend
            // overload parses that text back into an object.
            if (isBusyForAction()) {
                sendBusyMessage(6000, serptGrp, 2511, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), (byte) grpno, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }
            // Requires m_currentSendMsg to be non-null. Only the serial group, command, board
            // group, 20, 1000L and the value change; all other fields carry over from the previous
            // message.
            m_currentSendMsg = getCurrentMessage(serptGrp, 2511, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) grpno,
                    1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString());
            // Set before sending, so the send call and later readers see 2511.
            this.m_iCmdType = 2511;
            sendQueryParamsCmd(this.m_iCmdType, params);
        }
    }

    /**
     * @MethodName: reqSendQueryParamsCmd
     * @Description: json查询命令
     * @Param: [msgToSend]
     * @Return: void
     **/
    private void reqSendQueryParamsCmd(MsgToSend msgToSend) {
        // Checked outside the lock. While shipping, the request is dropped with an info log and is
        // not handed to sendBusyMessage.
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", "getCmdType: " + msgToSend.getCmdType() + " getTradeNo:  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, msgToSend.getSerialType(), 2511, msgToSend.getSlotNo(), 0, 20, msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
                return;
            }
            // The current message and command type are replaced before parsing. If parsing fails,
            // they still name this request even though nothing was sent.
            this.m_currentSendMsg = msgToSend;
            this.m_iCmdType = 2511;
            JsonObject json = null;
            try {
                JsonParser parser = new JsonParser();
                // The value must be the text of a JSON object. Any parse or cast exception is
                // swallowed and nothing is sent.
                JsonElement element = parser.parse(msgToSend.getValue());
                json = element.getAsJsonObject();
                sendQueryParamsCmd(this.m_iCmdType, json);
            } catch (Exception e) {
                // a value that is not a JSON object is ignored
            }
        }
    }

    /**
     * @MethodName: reqSendSetParamsCmd
     * @Description: json设置命令
     * @Param: [machineNo, params]
     * @Return: void
     **/
    public void reqSendSetParamsCmd(int machineNo, JsonObject params) {
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int grpno = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo groupinfo = BoardGroupControl.getInstance().getMachineGroupInfo(machineNo);
                if (groupinfo != null) {
                    serptGrp = groupinfo.getSerGrpNo();
                    grpno = groupinfo.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", " getBoardType: " + groupinfo.getBoardType() + " getID: " + groupinfo.getID());
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendSetParamsCmd", "serptGrp: " + serptGrp);
                return;
            }
            if (isBusyForAction()) {
                sendBusyMessage(6000, serptGrp, 2512, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), (byte) grpno, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }
            m_currentSendMsg = getCurrentMessage(serptGrp, 2512, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) grpno,
                    1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString());
            // Set before sending, so the send call and later readers see 2512.
            this.m_iCmdType = 2512;
            sendSetParamsCmd(this.m_iCmdType, params);
        }
    }

    /**
     * @MethodName: reqSendSetParamsCmd
     * @Description: json设置命令
     * @Param: [msgToSend]
     * @Return: void
     **/
    private void reqSendSetParamsCmd(MsgToSend msgToSend) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendSetParamsCmd", "getCmdType: " + msgToSend.getCmdType() + " getTradeNo:  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, msgToSend.getSerialType(), 2512, msgToSend.getSlotNo(), 0, 20, msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
                return;
            }
            // As in the query overload, these are replaced before parsing and stay replaced if
            // parsing fails.
            this.m_currentSendMsg = msgToSend;
            this.m_iCmdType = 2512;
            JsonObject json = null;
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(msgToSend.getValue());
                json = element.getAsJsonObject();
                sendSetParamsCmd(this.m_iCmdType, json);
            } catch (Exception e) {
                // a value that is not a JSON object is ignored
            }
        }
    }

    /**
     * @MethodName: reqSendEnableBillAndCoin
     * @Description: 使能/禁用设备
     * @Param: [enable]
     * @Return: void
     **/
    public void reqSendEnableBillAndCoin(boolean enable) {
        TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin1", "enable: " + enable);
        // Set outside the lock and before the group lookup. It reflects the latest request even
        // when the send is later dropped.
        if (enable) {
            isToEnableCoinAndBill = true;
        } else {
            isToEnableCoinAndBill = false;
        }

        synchronized (CMD_LOCK) {
            // Set before the serial group check, so they stay set when the method returns early at
            // the missing-group check. The disable flag is only ever set here, never cleared.
            this.m_bNeedSendEnableOrDisableBillAndCoin = true;
            if (!enable) {
                this.m_bJudgeHasSendDisableBillAndCoin = true;
            }

            int serptGrp = -1;
            int grpno = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                // The group lookup always uses machine 0, whatever machine the request is for.
                GroupInfo groupinfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (groupinfo != null) {
                    serptGrp = groupinfo.getSerGrpNo();
                    grpno = groupinfo.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin", " getBoardType: " + groupinfo.getBoardType() + " getID: " + groupinfo.getID());
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin", "serptGrp: " + serptGrp);
                return;
            }

            // false maps to 2541 and true to 2540. The value is stored before the busy check so
            // both paths use the same command.
            if (!enable) {
                this.m_iCmdTypeEnableOrDisAbleBillAndCoin = 2541;
            } else {
                this.m_iCmdTypeEnableOrDisAbleBillAndCoin = 2540;
            }

            // Enable and disable use 30 and 4000L, where the JSON commands use 20 and 2000L. The
            // enable flag is passed in place of getBValue().
            if (isBusyForAction()) {
                sendBusyMessage(6000, serptGrp, this.m_iCmdTypeEnableOrDisAbleBillAndCoin, m_currentSendMsg.getSlotNo(), 0, 30,
                        m_currentSendMsg.isUseLightCheck(), (byte) grpno, 4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), enable);
                return;
            }
            // The previous message's value is kept because this command carries no JSON.
            m_currentSendMsg = getCurrentMessage(serptGrp, this.m_iCmdTypeEnableOrDisAbleBillAndCoin, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, (byte) grpno,
                    4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            this.m_iCmdType = this.m_iCmdTypeEnableOrDisAbleBillAndCoin;
            sendSetBillAndCoinEnableCmd(this.m_iCmdType, enable);
        }
    }
}
