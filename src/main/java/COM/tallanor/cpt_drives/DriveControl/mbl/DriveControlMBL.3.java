package com.tallanor.cpt_drives.DriveControl.mbl;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 与驱动板MBL进行通信
 */
public class DriveControlMBL {

    /**
     * 全部层号
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * 把当前发送的消息,保存起来,为了找当时时间保存,当时座位号保存.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;
    public volatile boolean isHotCmd01 = false;

    /**
     * Always refills and returns the one shared message object, so callers holding an earlier
     * result see it overwritten by the next send.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iSerialType, int iCmdType, int iCount,
                                       int iValue, boolean bControl, byte bBoardGrp, long lTimeout) {
        long currentTimeMillis = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iSerialType, iCmdType, 0, iCount, iValue, bControl, bBoardGrp, currentTimeMillis, lTimeout);
        } else {
            m_currentSendMsg.setMsgToSend(iSerialType, iCmdType, 0, iCount, iValue, bControl, bBoardGrp, currentTimeMillis, lTimeout);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        // Address is the last two digits of the slot; slot 215 gives 15.
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        return m_currentSendMsg;
    }

    private void writeData(int iCmdType, int sType, byte[] values) {
        // 升级时，不允许发送指令
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        /**
         * 延迟时间默认为1秒
         */
        long delay = 1000;
        boolean m_bNeedResponse;

        // These six command types wait 5 s and expect no response; 2381 and 2376 wait 1 s and
        // expect one; all others wait 1 s without response.
        if (iCmdType == 2339 || iCmdType == 2340 || iCmdType == 2341 || iCmdType == 2342 || iCmdType == 2343 || iCmdType == 2344) {
            delay = 5000;
            m_bNeedResponse = false;
        } else if (iCmdType == 2381 || iCmdType == 2376) {
            delay = 1000;
            m_bNeedResponse = true;
        } else {
            m_bNeedResponse = false;
        }
        // Read buffer is cleared before each send so a reply is not appended to leftover bytes.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_WriteThread.sendMsg(sType, iCmdType, delay, values, m_bNeedResponse);
    }

    private void writeData(int iCmdType, byte[] values) {
        // 升级时，不允许发送指令
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        /**
         * 延迟时间默认为1秒
         */
        long delay = 1000;
        boolean m_bNeedResponse;

        if (iCmdType == 2339 || iCmdType == 2340 || iCmdType == 2341 || iCmdType == 2342 || iCmdType == 2343 || iCmdType == 2344) {
            delay = 5000;
            m_bNeedResponse = false;
        } else if (iCmdType == 2381 || iCmdType == 2376) {
            delay = 1000;
            m_bNeedResponse = true;
        } else {
            m_bNeedResponse = false;
        }
        m_read_sbuff.delete(0, m_read_sbuff.length());
        // 按当前串口类型发送，未知类型走串口1
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, iCmdType, delay, values, m_bNeedResponse);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, iCmdType, delay, values, m_bNeedResponse);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, iCmdType, delay, values, m_bNeedResponse);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, iCmdType, delay, values, m_bNeedResponse);
        } else {
            m_WriteThread.sendMsg(1, iCmdType, delay, values, m_bNeedResponse);
        }
    }

    private void sendTakeGoodsMessage(int slotNo) {
        // Without a receive handler the take-goods notice is dropped.
        if (m_ReceiveHandler == null) return;
        Message takeUpMessage = m_ReceiveHandler.obtainMessage();
        takeUpMessage.what = 2353;
        takeUpMessage.arg1 = slotNo;
        m_ReceiveHandler.sendMessage(takeUpMessage);

    }

    /**
     * 门是否打开.
     */
    private volatile boolean m_bDoorOpen = false;
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }
    public void setDoorOpen(boolean m_bDoorOpen) {
        this.m_bDoorOpen = m_bDoorOpen;
    }

    private volatile boolean m_bQueryingAllSlotNo = false;
    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }
    public void sendCmdGetData(boolean noShipAndQuery, int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp) {
        // Machines marked as having no slot info skip the query entirely and leave the flags
        // unchanged.
        if (m_bNotHasSlot) return;// 机器不支持获取所有货道信息直接返回
        // Slot info is marked missing until the query finishes, which also slows the door and
        // temperature loops to their default pace.
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        MsgToSend msgToSend = new MsgToSend(iSerialType, 2392, slotNo, iAddrNum, 0, 10, -1, false, bBoardGrp, System.currentTimeMillis(), 1000L, null);
        if (m_ReceiveHandler != null) {
            Message msgSlotNo = m_ReceiveHandler.obtainMessage();
            msgSlotNo.what = 2392;
            // A query without shipping sends value 0 and sets the control flag.
            if (noShipAndQuery) {
                msgToSend.setValueInt(0);
                msgToSend.setControl(noShipAndQuery);
            }
            msgSlotNo.obj = msgToSend;
            // Re-calling restarts the 2 s wait instead of queuing a second query.
            m_ReceiveHandler.removeMessages(2392);
            m_ReceiveHandler.sendMessageDelayed(msgSlotNo, 2000);
        }
    }
    private void stopCmdGetDataTimer() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(2392);
        }
    }

    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }

    /**
     * The same array is returned each time; writing into it changes it for every caller.
     */
    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    private String getCheckSumData(String hexData) {
        byte[] bytes = TcnUtility.hexStringToBytes(hexData);
        byte bSum = 0;
        for (byte bValue : bytes) {
            // Byte sum wraps to 8 bits; bytes 0xFF and 0x02 give 0x01.
            bSum += bValue;
        }
        return TcnUtility.bytesToHexString(new byte[]{bSum});
    }

    private String getCheckXorData(String hexData) {
        return TcnUtility.getCheckXOR(hexData);
    }

    /**
     * 仅在查询状态空闲，且没有出货或出货测试进行时才允许发送.
     */
    private boolean isCanSet() {
        // Query status 1, 9 and the initial -1 allow sending; any other value blocks it.
        if (1 != m_iQueryStatus && -1 != m_iQueryStatus && 9 != m_iQueryStatus) {
            return false;
        }
        // A ship or ship test in progress (status 1) also blocks sending; -1 counts as idle.
        if (1 == m_bShipStatus) {
            return false;
        }
        return 1 != m_bShipTestStatus;
    }

    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    private volatile boolean m_bHaveSlotInfo = false;
    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    /**
     * 是否收到门开关状态.
     */
    private volatile boolean m_bHaveDoorSwitch = false;
    public void reqReadDoorStatusLoop(int iSerialType, int iBoardGrp, int iRetry) {
        if (null == m_ReceiveHandler) {
            return;
        }
        // The loop ends once iRetry passes 100; nothing reschedules it after that.
        if (iRetry > 100) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2391;
        int value = 5;
        if (m_bHaveDoorSwitch) {
            // The door flag is consumed here, so the 1.5 s pace holds only while new door reports
            // keep arriving.
            m_bHaveDoorSwitch = false;
            value = 1;
        } else if ((m_bHaveSlotInfo) && (!m_bQueryingAllSlotNo)) {
            value = iRetry + 1;
        }
        if (value < 1) {
            value = 1;
        }
        msg.arg1 = value;
        // Drop any pending door-loop tick first so only one stays queued.
        m_ReceiveHandler.removeMessages(2391);
        // Delay is value times 1.5 s: 1.5 s after a door report, 7.5 s by default, and
        // (iRetry+1)*1.5 s once slot info is known; iRetry 3 gives 6 s.
        m_ReceiveHandler.sendMessageDelayed(msg, value * 1500);
        // Door reads pause while the full slot query runs, but the loop keeps rescheduling.
        if (!m_bQueryingAllSlotNo) {
            reqReadDoorStatus(iSerialType, Integer.valueOf(iBoardGrp).byteValue(), 1);
        }
        // While this flag is set, every door-loop tick also sends a status query.
        if (isHotCmd01) {
            //如果是01指令
            TcnLog.getInstance().LoggerError("ComponentDrive",
                    "DriveControlMBL", "commondAnalyse", "isHotCmd01 烤制开始查询");
            reqQueryStatus();
        }
    }

    private void reqReadDoorStatus(int iSerialType, byte bBoardGrp, int iCount) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        // This loop variant silently skips when the writer is busy; the public variant reports
        // busy instead.
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialType, 2381,
                iCount, -1, false, bBoardGrp, 500L);
        m_iCmdType = 2381;

        byte[] cmd = new byte[8];
        cmd[0] = (byte) 0x02;

        // 后面数据字节数
        cmd[1] = (byte) 0x4;
        // 命令码
        cmd[2] = 0x51;
        // 控制板组
        cmd[3] = (byte) (m_currentSendMsg.getBoardGrp());
        cmd[4] = (byte) (0x82);
        // Low 8 bits of board group plus 0x82; group 0 gives 0x82, group 1 gives 0x83, group 0x7E
        // wraps to 0x00.
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = (byte) 0x03;
        // Frame checksum is the XOR of bytes 0 to 6; for board group 0 the frame 02 04 51 00 82 82
        // 03 gives 0x54.
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(2381, cmd);
    }

    /**
     * 查询门状态.
     */
    public void reqReadDoorStatus(int iSerialType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // A busy writer is reported through the busy message rather than queuing the door
            // read.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialType, 2381,
                    20, -1, -1, bBoardGrp, 1000L);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialType,
                2381, 10, -1, false, bBoardGrp, 1000L);
        m_iCmdType = 2381;

        byte[] cmd = new byte[8];
        cmd[0] = (byte) 0x02;

        // 后面数据字节数
        cmd[1] = (byte) 0x4;
        // 命令码
        cmd[2] = 0x51;
        // 控制板组
        cmd[3] = (byte) (m_currentSendMsg.getBoardGrp());
        cmd[4] = (byte) (0x82);
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = (byte) 0x03;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(2381, cmd);
    }

    /**
     * XOR of all given bytes in order; null or empty input returns 0, and a single byte is
     * returned unchanged.
     */
    private byte getCheckXorData(byte... bytes) {
        byte bXorValue = 0;
        if (bytes == null || bytes.length < 1) {
            return bXorValue;
        }
        bXorValue = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            bXorValue = (byte) (bXorValue ^ bytes[i]);
        }
        return bXorValue;
    }

    private volatile boolean m_bNotHasSlot = false;
    public void setNotHaveSlot(boolean m_bNotHasSlot) {
        this.m_bNotHasSlot = m_bNotHasSlot;
    }
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }
    private volatile int m_iCmdType = -1;
    private volatile int m_iCurrentSeriGrp = -1;
    private volatile int m_iNextCmd = -1;
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }
    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }
    private volatile int m_iTempMachineIndex = 0;
    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    public void reqReadTempLoop(int iSerialType, int iBoardGrp, int iMT, int iRetry) {
        if (null == m_ReceiveHandler) {
            return;
        }
        // The loop ends once iRetry passes 50.
        if (iRetry > 50) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2390;
        int value = 2;
        if (m_bHaveTemp || m_bHaveHumidity) {
            value = 1;
        } else if ((m_bHaveSlotInfo) && (!m_bQueryingAllSlotNo)) {
            value = iRetry + 1;
        }
        if (value < 1) {
            value = 1;
        }
        msg.arg1 = value;
        m_ReceiveHandler.removeMessages(2390);
        // Delay is value times 10 s: 20 s by default, 10 s once temperature or humidity has been
        // seen, (iRetry+1)*10 s once slot info is known.
        m_ReceiveHandler.sendMessageDelayed(msg, value * 10000);

        // The next tick is already scheduled, so a busy writer or a blocked isCanSet only skips
        // this read, not the loop.
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (!isCanSet()) {
            return;
        }
        m_iSeriTypeTemp = iSerialType;
        m_iBoardGrpTemp = iBoardGrp;
        m_iTempMachineIndex = iMT;
        // Which parameter is queried depends on whether an oven count has been set; -1 is the
        // unset value.
        if (m_iOvenNum < 0) {
            reqQueryParameters(31, 1, (byte) 0);
        } else {
            reqQueryParameters(128, 1, (byte) 0);
        }
    }

    public void reqSelectSlotNo(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSerialType, 2345, slotNo, iAddrNum, 30, false, bBoardGrp, 3000L, m_currentSendMsg.getPayMethod());
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2345, slotNo, iAddrNum, 30, false, bBoardGrp, 3000L, m_currentSendMsg.getPayMethod());

        m_iCurrentSeriGrp = iSerialType;
        m_iNextCmd = 2345;
        reqQueryStatus();
    }

    private void reqSelectSlotNo(int iSerialType, byte bBoardGrp) {
        queryStatus(iSerialType, bBoardGrp);
    }
    private volatile int m_iQueryStatus = -1;
    private volatile int m_bShipStatus = -1;
    private volatile int m_bShipTestStatus = -1;
    private volatile int m_iOvenNum = -1;

    /**
     * 出货动作.
     */
    public void ship(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp, String payMethod, String orderTradeNo, int iRow, int iColumn) {
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSerialType, 2326, slotNo, iAddrNum, 100, false, bBoardGrp, 10000L, payMethod, orderTradeNo, -1, iRow, iColumn, -1);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2326, slotNo, iAddrNum, 100, false, bBoardGrp,
                10000L, payMethod, orderTradeNo, -1, iRow, iColumn, -1);

        m_iCurrentSeriGrp = iSerialType;
        // 下一次的command.
        m_iNextCmd = 2326;
        // Shipping status is reset before the status query; isCanSet refuses only while it is 1.
        m_bShipStatus = -1;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2346;
        msg.arg1 = slotNo;
        msg.arg2 = 1;
        // A copy is posted so later reuse of the shared message does not change what the handler
        // reads.
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        // The status query is sent first; shipping is not written directly here.
        reqQueryStatus();
    }

    private void ship(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp, String payMethod, String orderTradeNo,
                      int iHeatTime, int iRow, int iColumn, int iValue, int iReserved, int iCount, long cmdTimeOutMillis) {
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSerialType, 2326, slotNo, iAddrNum, iCount, false, bBoardGrp, cmdTimeOutMillis,
                    payMethod, orderTradeNo, iHeatTime, iRow, iColumn, iValue);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2326, slotNo, iAddrNum, iCount, false,
                bBoardGrp, cmdTimeOutMillis, payMethod, orderTradeNo, iHeatTime, iRow, iColumn, iValue);

        m_iCurrentSeriGrp = iSerialType;
        // 下一次的command.
        m_iNextCmd = 2326;
        m_bShipStatus = -1;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2346;
        msg.arg1 = slotNo;
        msg.arg2 = 1;
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        reqQueryStatus();
    }

    /**
     * Keeps the current message as it is and only marks shipping as next before querying status.
     */
    private void ship(int iSerialType, byte bBoardGrp) {
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iNextCmd = 2326;
        queryStatus(iSerialType, bBoardGrp);
    }

    public void shipTest(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp, int iRow, int iColumn) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The busy report carries count 30 and 3000 ms, while an actual test send uses count
            // 20 and 2000 ms.
            sendBusyMessage(iSerialType, 2351, slotNo, iAddrNum, 30, false, bBoardGrp,
                    3000L, m_currentSendMsg.getPayMethod(), -1, iRow, iColumn, -1);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2351, slotNo, iAddrNum, 20, false, bBoardGrp,
                2000L, m_currentSendMsg.getPayMethod(), -1, iRow, iColumn, -1);


        m_iCurrentSeriGrp = iSerialType;
        // Test status is reset so isCanSet stops blocking on a previous test.
        m_bShipTestStatus = -1;
        m_iNextCmd = 2351;
        if (m_ReceiveHandler != null) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 2347;
            msg.arg1 = slotNo;
            msg.arg2 = 1;
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        reqQueryStatus();
    }

    private void shipTest(MsgToSend msgToSend) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), 2351, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, false, msgToSend.getBoardGrp(),
                    3000L, m_currentSendMsg.getPayMethod(), msgToSend.getHeatTime(), msgToSend.getRow(), msgToSend.getColumn(), -1);
            return;
        }
        m_currentSendMsg = getCurrentMessage(msgToSend.getSerialType(), 2351, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 20, false, msgToSend.getBoardGrp(),
                2000L, m_currentSendMsg.getPayMethod(), msgToSend.getHeatTime(), msgToSend.getRow(), msgToSend.getColumn(), -1);


        m_iCurrentSeriGrp = msgToSend.getSerialType();
        m_bShipTestStatus = -1;
        m_iNextCmd = 2351;
        if (m_ReceiveHandler != null) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 2347;
            msg.arg1 = msgToSend.getSlotNo();
            msg.arg2 = 1;
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        reqQueryStatus();
    }

}
