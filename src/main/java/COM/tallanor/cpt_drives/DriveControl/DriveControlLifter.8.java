package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveControlLifter {

    private volatile long m_lOpenDoorCmdTime = -1;
    private volatile long m_lHeatingOpenStartTime = -1;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iHeatTimeSeconds = -1;
    private volatile int m_iSwitchOutInputDoorCloseSendCount = -1;
    private volatile boolean m_isSwitchOutInputDoorCloseSuccess = false;
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    private void micOverHeatingOpen(MsgToSend msg){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int heatTimeSeconds = msg.getPram1();
        // Zero or negative durations are ignored. So is any request that arrives while the writer
        // is busy; it is not retried.
        if(heatTimeSeconds<=0)
            return;

        // Keep the longer of the pending and the new heating time, so a shorter request never cuts
        // an earlier window short. m_iHeatTimeSeconds is only raised here and is not reset
        // anywhere shown.
        if(m_iHeatTimeSeconds>heatTimeSeconds)
            heatTimeSeconds = m_iHeatTimeSeconds;
        m_iHeatTimeSeconds = heatTimeSeconds;
        m_lHeatingOpenStartTime = System.currentTimeMillis();

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        // Remove any pending 197 first so only one timer is armed; it fires heatTimeSeconds after
        // the latest open.
        removeMessage(m_ReceiveHandler, 197);
        sendMessageDelay(m_ReceiveHandler, 197, msg.getSerialType(), msg.getBoardGrp(), heatTimeSeconds * 1000, null);
        int cmdType = 195;
        m_currentSendMsg = msg;

        m_iCmdType = cmdType;
        byte[] currentCmd = getMicOverHeatingOpenCmd(msg.getSerialType(), msg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    private byte[] getMicOverHeatingOpenCmd(int serialType, byte board) {
        // The open and close frames differ only in byte 4: 1 here and 0 for close.
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        newCmd[4] = 1;
        newCmd[5] = 5;
        // Every 9-byte frame here is 2, 5, command, board, value, index, sum of board+value+index
        // truncated to a byte, 3, then the getCheckXorData byte over the eight bytes before it.
        // For example, board 1 with value 1 and index 5 gives a sum byte of 7.
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    public void reqMicOverHeatingClose(int serialType, byte board) {
        if (m_WriteThread == null) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // A close is refused until the heating window has run out. With the initial values of -1
        // the limit is -1000 ms, so a close is allowed. Math.abs also treats a start time in the
        // future as elapsed.
        if(Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime)<(m_iHeatTimeSeconds * 1000)){
            return;
        }

        // Unlike the private close, a busy writer does not drop this request. It goes to
        // sendBusyMessage with a 10000 ms delay.
        if (m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 196, 100, -1, -1, board, 10000L);
            return;
        }
        int cmdType = 196;
        m_iCmdType = cmdType;
        byte[] currentCmd = getMicOverHeatingCloseCmd(serialType, board);
        writeData(cmdType, currentCmd);
    }

    private void micOverHeatingClose(MsgToSend msg) {
        if(m_WriteThread==null)
            return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if(Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime)<(m_iHeatTimeSeconds * 1000)){
            return;
        }

        if (m_WriteThread.isBusy())
            return;

        int cmdType = 196;
        m_currentSendMsg = msg;
        m_iCmdType = cmdType;
        byte[] currentCmd = getMicOverHeatingCloseCmd(msg.getSerialType(), msg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    private byte[] getMicOverHeatingCloseCmd(int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        newCmd[4] = 0;
        newCmd[5] = 5;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    /**
     * 发送查询供电状态
     */
    public void reqSwitchOutInputPowerSupplyOrNot(int type){
        int cmdType = -1;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSwitchOutInputPowerSupplyOrNot", "cmdTypeParam: " + type);

        // Only types 3 and 8 map to a command type; any other type leaves cmdType at -1.
        if (type == 3) {
            cmdType = 116;
        } else if (type == 8) {
            cmdType = 118;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 50, type, -1, m_currentSendMsg.getBoardGrp(), 6000L);
            return;
        }

        // The new message keeps the slot, pay method, serial type and board of the previous one
        // and replaces only the command fields.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 20, type, false, m_currentSendMsg.getBoardGrp(), 2000L);
        sendPowerSupplyOrNot(cmdType, type);
    }

    /**
     * 发送查询供电状态
     */
    private void sendPowerSupplyOrNot(int cmdType, int cmdTypeParam) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendPowerSupplyOrNot", "cmaTypeParam: " + cmdTypeParam + " cmaType: " + cmdType);

        // Parameters 117 and 119 write nothing. They only post the matching handler message 3000
        // ms later, with 3 or 8 as the argument.
        if (cmdTypeParam == 117) {
            sendMessageDelay(m_ReceiveHandler, 117, 3, -1, 3000L, null);
            return;
        } else if (cmdTypeParam == 119) {
            sendMessageDelay(m_ReceiveHandler, 119, 8, -1, 3000L, null);
            return;
        }

        if (m_WriteThread.isBusy())
            return;

        boolean powerSupplyOrNot = false;

        // Only parameters 2 and 7 switch power on. Anything else, including the 3 and 8 passed by
        // reqSwitchOutInputPowerSupplyOrNot, sends power off.
        if (cmdTypeParam == 2
                || cmdTypeParam == 7) {
            powerSupplyOrNot = true;
        }

        m_currentSendMsg.setPram1(cmdTypeParam);
        m_iCmdType = cmdType;
        byte[] currentCmd = getPowerSupplyOrNotCmd(powerSupplyOrNot, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    /**
     * 发送开关门控制
     */
    public void reqSwitchOutInputDoorOpenOrClose(boolean openOrClose){
        int cmdType = -1;
        int current = -1;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSwitchOutInputDoorOpenOrClose", "open: " + openOrClose);

        if (m_WriteThread == null)
            return;

        if(openOrClose) {
            cmdType = 116;
            current = 1;
            // The open time is recorded before the busy check, so it also changes when the open is
            // deferred to sendBusyMessage.
            m_lOpenDoorCmdTime = System.currentTimeMillis();
        } else {
            cmdType = 118;
            current = 6;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 50, current, -1, m_currentSendMsg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 20, current, false, m_currentSendMsg.getBoardGrp(), 2000L);
        sendDoorOpenOrClose(cmdType, openOrClose);
    }

    /**
     * 发送开关门控制
     */
    private void switchOutInputDoorOpenOrClose(boolean openOrClose) {
        int cmdType = -1;
        int current = -1;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "switchOutInputDoorOpenOrClose", "open: " + openOrClose);

        if (m_WriteThread == null)
            return;

        if (openOrClose) {
            cmdType = 116;
            current = 1;
        } else {
            cmdType = 118;
            current = 6;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 50, current, -1, m_currentSendMsg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 20, current, false, m_currentSendMsg.getBoardGrp(), 2000L);
        sendDoorOpenOrClose(cmdType, openOrClose);
    }

    private void reqSwitchOutInputDoorOpenOrClose(MsgToSend msg){
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSwitchOutInputDoorOpenOrClose", "getCmdType: " + msg.getCmdType() + " getPram1: " + msg.getPram1());

        if (m_WriteThread==null)
            return;

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(), msg.getCmdType(), 50, msg.getPram1(), -1, msg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = msg;
        // On either command type, parameter 2 routes to a power-on frame and 3 to a power-off
        // frame instead of a door frame. Command types other than 116 and 118 send nothing, but
        // they still replace m_currentSendMsg.
        if(116 == msg.getCmdType()){
            if(msg.getPram1() == 2){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else if(msg.getPram1() == 3){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else {
                sendDoorOpenOrClose(msg.getCmdType(), true);
            }
        } else if(118 == msg.getCmdType()){
            if(msg.getPram1() == 2){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else if(msg.getPram1() == 3){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else {
                sendDoorOpenOrClose(msg.getCmdType(), false);
            }
        }
    }

    private void sendDoorOpenOrClose(int cmdType, boolean openOrClose) {
        if (m_WriteThread.isBusy())
            return;

        if (!openOrClose) {
            // The counter starts at -1, so the first close makes it 0. Each close clears the
            // success flag until a close reply sets it again.
            m_iSwitchOutInputDoorCloseSendCount++;
            m_isSwitchOutInputDoorCloseSuccess = false;//发送一次关仓门命令就设置为false, 直到应答关仓门
        }

        m_iCmdType = cmdType;
        // The command type is copied into the current message so the stored message matches the
        // frame just written.
        m_currentSendMsg.setCmdType(cmdType);
        byte[] currentCmd = getDoorOpenOrCloseCmd(openOrClose, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    private void sendDoorOpenOrClose(boolean openOrClose, int cmdTypeParam) {
        int cmdType = -1;

        if (m_WriteThread.isBusy())
            return;

        if (openOrClose) {
            cmdType = 116;
        } else {
            cmdType = 118;
            m_iSwitchOutInputDoorCloseSendCount++;
            m_isSwitchOutInputDoorCloseSuccess = false;//发送一次关仓门命令就设置为false, 直到应答关仓门
        }

        m_iCmdType = cmdType;
        m_currentSendMsg.setCmdType(cmdType);
        m_currentSendMsg.setPram1(cmdTypeParam);
        byte[] currentCmd = getDoorOpenOrCloseCmd(openOrClose, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    private byte[] getPowerSupplyOrNotCmd(boolean powerSupplyOrNot, int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        if(powerSupplyOrNot){
            newCmd[4] = 1;
        }else{
            newCmd[4] = 0;
        }
        newCmd[5] = 7;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    private byte[] getDoorOpenOrCloseCmd(boolean openOrClose, int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        if(openOrClose) {
            newCmd[4] = 1;
        }else{
            newCmd[4] = 0;
        }
        newCmd[5] = 6;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    private void sendSetSwitchOutPutStatus(int deviceIndex, int deviceStatus, int destBoard, byte board) {
        if(m_WriteThread==null) return;

        if(m_WriteThread.isBusy()) return;

        int cmdType = 137;
        m_iCmdType = cmdType;

        byte[] onCmd = new byte[9];
        onCmd[0] = 2;
        onCmd[1] = 5;
        onCmd[2] = 83;
        onCmd[3] = board;
        onCmd[4] = Integer.valueOf(deviceStatus).byteValue();
        onCmd[5] = Integer.valueOf(deviceIndex).byteValue();
        onCmd[6] = (byte) (onCmd[3] + onCmd[4] + onCmd[5]);
        onCmd[7] = 3;
        onCmd[8] = getCheckXorData(onCmd[0],
                onCmd[1],
                onCmd[2],
                onCmd[3],
                onCmd[4],
                onCmd[5],
                onCmd[6],
                onCmd[7]);
        writeData(cmdType, onCmd);
    }

    private void reqSetId(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int boardId = m_iSetId;

        if(boardId<0)
            return;

        int cmdType = 138;
        m_iCmdType = cmdType;
        // Only the low 8 bits of the id are sent. Negative ids are filtered out above, so -1 means
        // no id is pending.
        byte id = Integer.valueOf(boardId).byteValue();
        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        // Both the sub-board byte and the value byte carry the new id.
        currentCmd[2] = -128;//命令
        currentCmd[3] = id;//子板
        currentCmd[4] = id;//值
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    private void reqSetLightOutStep(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int cmdType = 139;
        m_iCmdType = cmdType;
        byte[] currentCmd = new byte[8];
        currentCmd[0] = 2;
        currentCmd[1] = 4;
        currentCmd[2] = -127;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = Integer.valueOf(m_iParmValue).byteValue();
        // This 8-byte frame carries one value byte, so the sum covers only board and value.
        currentCmd[5] = (byte) (currentCmd[3] + currentCmd[4]);
        currentCmd[6] = 3;
        currentCmd[7] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5], currentCmd[6]);
        writeData(cmdType, currentCmd);
    }

    private void reqSetParameters(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int cmdType = 140;
        m_iCmdType = cmdType;

        String hexData = "";
        int parmValue = m_iParmValue;
        if(parmValue < 0)
            parmValue = 65536 - Math.abs(m_iParmValue);

        hexData = TcnUtility.deciToHexData(parmValue);
        if(hexData.length()<1)
            return;

        // Left-pad to four characters so hexStringToBytes yields exactly two bytes, high byte
        // first; for example, 500 pads to "01F4" and is sent as 0x01 then 0xF4.
        if(hexData.length() == 1){
            hexData = "000" + hexData;
        }else if(hexData.length() == 2){
            hexData = "00" + hexData;
        }else if(hexData.length() == 3){
            hexData = "0" + hexData;
        }

        byte[] paramBytes = TcnUtility.hexStringToBytes(hexData);
        // Values that do not come out as exactly two bytes, including anything above 65535, are
        // dropped without sending.
        if(paramBytes==null || paramBytes.length!=2) return;

        byte[] currentCmd = new byte[10];
        currentCmd[0] = 2;
        currentCmd[1] = 6;
        currentCmd[2] = -126;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
        currentCmd[5] = paramBytes[0];
        currentCmd[6] = paramBytes[1];
        // The sum byte is the low 8 bits of board plus payload bytes. For example, board 1,
        // address 2 and value bytes 0x01 and 0xF4 give 0xF8.
        currentCmd[7] = (byte) (currentCmd[3] + currentCmd[4] + currentCmd[5] + currentCmd[6]);
        currentCmd[8] = 3;
        currentCmd[9] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5], currentCmd[6], currentCmd[7], currentCmd[8]);
        writeData(cmdType, currentCmd);
    }

    private void reqFactoryReset(){
        if(m_WriteThread.isBusy())
            return;

        int cmdType = 141;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        currentCmd[2] = -125;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = m_currentSendMsg.getBoardGrp();
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    private void reqLightDetect(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        // Both direction and floor must be set to non-negative values before a detect frame is
        // sent.
        if(m_iDirection<0)
            return;

        if(m_iFloor<0)
            return;

        int cmdType = 142;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[9];
        currentCmd[0] = 2;
        currentCmd[1] = 5;
        currentCmd[2] = -124;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = Integer.valueOf(m_iDirection).byteValue();
        currentCmd[5] = Integer.valueOf(m_iFloor).byteValue();
        currentCmd[6] = (byte) (currentCmd[3] + currentCmd[4] + currentCmd[5]);
        currentCmd[7] = 3;
        currentCmd[8] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5], currentCmd[6], currentCmd[7]);
        writeData(cmdType, currentCmd);
    }

    /**
     * 发送检测查询命令
     */
    private void reqShipDetect() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        int cmdType = 143;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        currentCmd[2] = -123;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = m_currentSendMsg.getBoardGrp();
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    /**
     * 发送检测查询确认命令
     */
    private void reqShipDetectToSelect() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        int cmdType = 120;
        m_iCmdType = cmdType;

        // This frame is the same as the reqShipDetect frame. Only the recorded command type
        // differs, 120 instead of 143.
        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        currentCmd[2] = -123;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = m_currentSendMsg.getBoardGrp();
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    /**
     * 原厂指令
     */
    private boolean isOrigCmd(){
        // This is true only for the listed command types; m_iCmdType holds the type of the last
        // frame written, because every write here sets it first.
        return 155 == m_iCmdType
                || 156 == m_iCmdType
                || 157 == m_iCmdType
                || 158 == m_iCmdType
                || 159 == m_iCmdType
                || 160 == m_iCmdType
                || 161 == m_iCmdType
                || 162 == m_iCmdType
                || 163 == m_iCmdType
                || 164 == m_iCmdType
                || 165 == m_iCmdType
                || 166 == m_iCmdType
                || 170 == m_iCmdType
                || 171 == m_iCmdType
                || 172 == m_iCmdType
                || 173 == m_iCmdType
                || 174 == m_iCmdType
                || 175 == m_iCmdType
                || 177 == m_iCmdType
                || 178 == m_iCmdType
                || 179 == m_iCmdType
                || 180 == m_iCmdType
                || 181 == m_iCmdType
                || 193 == m_iCmdType
                || 194 == m_iCmdType
                || 183 == m_iCmdType
                || 184 == m_iCmdType
                || 200 == m_iCmdType
                || 201 == m_iCmdType
                || 202 == m_iCmdType
                || 203 == m_iCmdType
                || 204 == m_iCmdType
                || 205 == m_iCmdType
                || 210 == m_iCmdType
                || 215 == m_iCmdType;
    }

    /**
     * 获取开门命令到指定时间的间隔
     */
    private long getOpenDoorCmdTime(long time){
        // The absolute value keeps the interval non-negative if the clock moved back. While no
        // open has been recorded, this measures from -1.
        return Math.abs(time - m_lOpenDoorCmdTime);
    }

    private byte getGroup(String group){
        int g = -1;
        // Only the exact strings "00" to "09" map to a group. Anything else, including null or
        // "0", returns (byte) -1, which is 0xFF.
        if(group!=null && group.length()>=1){
            if("00".equals(group)){
                g = 0;
            }else if("01".equals(group)){
                g = 1;
            }else if("02".equals(group)){
                g = 2;
            }else if("03".equals(group)){
                g = 3;
            }else if("04".equals(group)){
                g = 4;
            }else if("05".equals(group)){
                g = 5;
            }else if("06".equals(group)){
                g = 6;
            }else if("07".equals(group)){
                g = 7;
            }else if("08".equals(group)){
                g = 8;
            }else if("09".equals(group)){
                g = 9;
            }
        }

        return (byte) g;
    }

}
