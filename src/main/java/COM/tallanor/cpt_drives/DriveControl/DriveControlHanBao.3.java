package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Each command overwrites the shared m_currentSendMsg and then hands the frame to m_WriteThread.
 * Frames are 6 bytes: three data bytes, each followed by its bitwise complement.
 */
public class DriveControlHanBao {
    private static final String[] FLOOR_ALL_DATA = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};

    private volatile boolean m_bDoorOpen = false;

    //true 已有货道信息
    private volatile boolean m_bHaveSlotInfo = false;
    //是否正在查询所有货道
    private volatile boolean m_bQueryingAllSlotNo = false;
    //是否没有货道
    private volatile boolean m_bNotHasSlot = false;

    private volatile int m_iCmdType = -1;

    //设备是否是出货服务状态
    private volatile int m_bShipStatus = -1;
    //出货服务测试状态
    private volatile int m_bShipTestStatus = -1;
    /**
     * The Temp fields are read through getters and are separate from the serial type and board
     * group in m_currentSendMsg.
     */
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;                        //保存发送时当前的串口组
    private volatile int m_iBoardGrpTemp = -1;                        //保存发送时当前的板子组号

    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;

    private WriteThread m_WriteThread = null;

    /**
     * 更新驱动当前发送的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod);
        }
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod,
                                       int extra1, int extra2, int extra3, int extra4) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extra1, extra2, extra3, extra4);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extra1, extra2, extra3, extra4);
        }
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod,
                                       int dataInt) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, -1, -1, -1, -1);
        }
        // dataInt is applied after the other fields are refreshed.
        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod,
                                       String extraData, int extra1, int extra2, int extra3, int extra4) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extraData, extra1, extra2, extra3, extra4);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extraData, extra1, extra2, extra3, extra4);
        }
        return m_currentSendMsg;
    }

    /**
     * Called with 0 in the slot position, then the real slot number is set just after. The address
     * is the last two decimal digits of the slot, e.g. slot 215 gives address 15.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdType,
                                       int messageType, int value, int extra, byte boardGrpNo, long delayMillis) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, 0, messageType, value, extra,
                    boardGrpNo, tt, delayMillis);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, 0, messageType, value, extra,
                    boardGrpNo, tt, delayMillis);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdType,
                                       int messageType, int value, boolean isReceiveCmd, byte boardGrpNo,
                                       long delayMillis) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, 0, messageType, value, isReceiveCmd,
                    boardGrpNo, tt, delayMillis);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, 0, messageType, value, isReceiveCmd,
                    boardGrpNo, tt, delayMillis);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        return m_currentSendMsg;
    }

    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    public void setDoorOpen(boolean doorOpen) {
        this.m_bDoorOpen = doorOpen;
    }

    public void setNotHaveSlot(boolean notHasSlot) {
        this.m_bNotHasSlot = notHasSlot;
    }

    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    //延时2秒后开始查询货道信息
    public void sendCmdGetData(boolean isControl, int serialType, int slotNo, int addrNum, byte boardGrpNo) {
        if (m_bNotHasSlot) {
            return;
        }
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        // A fresh object, not m_currentSendMsg, so later commands cannot overwrite the retry
        // state.
        MsgToSend msgSend = new MsgToSend(serialType, 692, slotNo, addrNum, 0, 10, -1, false, boardGrpNo,
                System.currentTimeMillis(), 1000L, null);
        Handler handler = this.m_ReceiveHandler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 692;
            if (isControl) {
                // Controlled queries start their retry counter at 0.
                msgSend.setValueInt(0);
                msgSend.setControl(isControl);
            }
            message.obj = msgSend;
            this.m_ReceiveHandler.removeMessages(692);
            this.m_ReceiveHandler.sendMessageDelayed(message, 2000L);
        }
    }

    private void stopCmdGetDataTimer() {
        Handler handler = this.m_ReceiveHandler;
        if (handler != null) {
            handler.removeMessages(692);
        }
    }

    //查询货道信息，未收到时每10秒重发一次，受控查询超过次数后上报失败
    public void sendCmdGetData(MsgToSend msgSend) {
        if (m_bNotHasSlot) {
            return;
        }
        if (this.m_ReceiveHandler != null && msgSend != null) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "sendCmdGetData", "sendCmdGetData");
            if (m_bHaveSlotInfo) {
                stopCmdGetDataTimer();
            } else if (msgSend.isControl() && msgSend.getValueInt() > 2) {
                stopCmdGetDataTimer();
                if (this.m_ReceiveHandler != null) {
                    m_bQueryingAllSlotNo = false;
                    Message message = this.m_ReceiveHandler.obtainMessage();
                    message.what = 656;
                    message.arg1 = -1;
                    msgSend.setBValue(false);
                    message.obj = msgSend;
                    this.m_ReceiveHandler.sendMessage(message);
                }
            } else {
                reqSlotNoInfo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                Handler handler = this.m_ReceiveHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 692;
                    if (msgSend.isControl()) {
                        // The counter lives in the message object that rides on message 692, so
                        // each retry sees the count from the one before.
                        msgSend.setValueInt(msgSend.getValueInt() + 1);
                        message.arg1 = msgSend.getValueInt();
                    }
                    message.obj = msgSend;
                    // Any queued 692 is removed first so only one retry timer is pending.
                    this.m_ReceiveHandler.removeMessages(692);
                    this.m_ReceiveHandler.sendMessageDelayed(message, 10000L);
                }
            }
        }
    }

    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }

    /**
     * Returns the shared array itself, so changes made by a caller are seen by every caller.
     */
    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    /**
     * 获取校验和
     *
     * @param adata 数据
     * @return
     */
    private String getCheckSumData(String adata) {
        String data = "";
        byte[] byts;
        byte check = 0x00;

        byts = TcnUtility.hexStringToBytes(adata);
        for (int i = 0; i < byts.length; i++) {
            check += byts[i];
        }

        byts = new byte[1];
        byts[0] = check;

        data = TcnUtility.bytesToHexString(byts);

        return data;
    }

    /**
     * 获取 校验和 异或
     *
     * @param adata 数据
     * @return
     */
    private String getCheckXorData(String adata) {
        return TcnUtility.getCheckXOR(adata);
    }

    /**
     * XOR of all bytes, e.g. 01 02 04 gives 07. Null or empty input gives 0.
     */
    private byte getCheckXorData(byte... data) {
        byte result = 0x00;
        if (data == null) {
            return result;
        }

        if (data.length < 1) {
            return result;
        }

        result = data[0];

        for (int i = 1; i < data.length; i++) {
            result = (byte) (result ^ data[i]);
        }

        return result;
    }

    /**
     * Settings are refused while ship status or ship test status is 1. The initial -1 allows them.
     */
    private boolean isCanSet() {
        if (1 == m_bShipStatus) {
            return false;
        }

        if (1 == m_bShipTestStatus) {
            return false;
        }

        return true;
    }

    private void writeData(int cmdType, byte[] byts) {
        // Nothing is written while a drive upgrade is running, and the caller is not told.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        long delayMillis = 1000;
        boolean isNeedRevertLastAddr = false;

        // Commands 639 to 644 wait 5 s, reset and test mode (657, 658) wait one hour, and
        // everything else waits 1 s. Only 680 and 675 ask the writer to revert the last address.
        if (639 == cmdType || 640 == cmdType || 641 == cmdType || 642 == cmdType || 643 == cmdType || 644 == cmdType) {
            delayMillis = 5000;
            isNeedRevertLastAddr = false;
        } else if (657 == cmdType || 658 == cmdType) {
            delayMillis = 60 * 60 * 1000;
            isNeedRevertLastAddr = false;
        } else if (680 == cmdType || 675 == cmdType) {
            delayMillis = 1000;
            isNeedRevertLastAddr = true;
        }

        // The receive buffer is emptied before each send so the reply is not mixed with leftover
        // bytes.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        //按串口组发送
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else {
            m_WriteThread.sendMsg(1, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        }
    }

    /**
     * Same as writeData(int, byte[]) but sends on the given serial type without range checking,
     * and 683 also asks to revert the last address.
     */
    private void writeData(int cmdType, int serialType, byte[] byts) {
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        long delayMillis = 1000;
        boolean isNeedRevertLastAddr = false;

        if (639 == cmdType || 640 == cmdType || 641 == cmdType || 642 == cmdType || 643 == cmdType || 644 == cmdType) {
            delayMillis = 5000;
            isNeedRevertLastAddr = false;
        } else if (657 == cmdType || 658 == cmdType) {
            delayMillis = 60 * 60 * 1000;
            isNeedRevertLastAddr = false;
        } else if (680 == cmdType || 675 == cmdType || 683 == cmdType) {
            delayMillis = 1000;
            isNeedRevertLastAddr = true;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        //按指定串口组发送
        m_WriteThread.sendMsg(serialType, cmdType, delayMillis, byts, isNeedRevertLastAddr);
    }

    /**
     * 取货回复
     */
    private void sendTakeGoodsMessage(int type) {
        // The reply is dropped when no handler is attached.
        if (null == m_ReceiveHandler) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 653;

        msg.arg1 = type;
        m_ReceiveHandler.sendMessage(msg);
    }

    //是否在查询所有货道号
    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * 请求货道信息
     */
    private void reqSlotNoInfo(int serialType, int slotNo, int value, byte boardGrpNo) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard",
                "DriveControlHanBao", "sendCmdGetData", "reqSlotNoInfo serptGrp: " + serialType + " slotNo: "
                        + slotNo + " addrSlotNo: " + value + " boardGrpNo: " + boardGrpNo);

        //清空接收缓存
        m_read_sbuff.delete(0, m_read_sbuff.length());

        //查询所有货道标志
        m_bQueryingAllSlotNo = true;

        if (-1 == boardGrpNo) {
            TcnLog.getInstance().LoggerDebug(
                    "ComponentBoard", "DriveControlHanBao", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);
            return;
        }

        // While the writer is busy the request goes out as a busy message and m_currentSendMsg is
        // left unchanged.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 656, slotNo, value, 40, false, boardGrpNo, 5000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        // Becomes the current message before querySlotExists, which querySlotAllContinue later
        // reads back.
        m_currentSendMsg = getCurrentMessage(serialType, 656, slotNo, value, 40, false, boardGrpNo, 5000L, null);
        querySlotExists(serialType, slotNo, value, boardGrpNo);
    }

    //自检
    public void selfCheck(int serialType, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        // When busy, a busy message is sent and m_currentSendMsg keeps the previous command.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    655, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        // Slot number and pay method are carried over from the previous message.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                655, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 655;
        // Frame for board 0x01 is 01 FE 64 9B AA 55; each odd byte is the complement of the byte
        // before it.
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x64;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = (byte) 0xaa;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(655, byts);
    }

    //复位
    public void reset(int serialType, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    657, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                657, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 657;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x65;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(657, byts);
    }

    //测试模式
    public void testMode(int serialType, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    658, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                658, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 658;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x67;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(658, byts);
    }

    /**
     * 设置单个货道为弹簧
     */
    public void setSlotSpring(int serialType, int slotNo, int value, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 659, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 659, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 659;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x74;
        byts[3] = (byte) (~byts[2] & 0xff);
        // Only the low 8 bits of value are sent, e.g. 300 becomes 0x2C.
        byts[4] = Integer.valueOf(value).byteValue();
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(659, byts);
    }

    /**
     * 设置所有货道为弹簧
     */
    public void setSlotAllSpring(int serialType, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    661, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                661, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 661;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x75;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(661, byts);
    }

    /**
     * 设置单个货道为皮带
     */
    public void setSlotBelt(int serialType, int slotNo, int value, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 660, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 660, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 660;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x68;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = Integer.valueOf(value).byteValue();
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(660, byts);
    }

    /**
     * 设置所有货道为皮带
     */
    public void setSlotAllBelt(int serialType, byte boardGrpNo) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    662, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                662, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 662;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x76;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(662, byts);
    }

    /**
     * 查询货道是否存在
     */
    public void reqQuerySlotExists(int serialType, int slotNo, int addrSlotNo, byte boardGrpNo) {

        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 666, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 666, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 666;
        // Only the low 8 bits of addrSlotNo are kept.
        byte addrNo = Integer.valueOf(addrSlotNo).byteValue();

        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        // Byte addition wraps, e.g. address 5 gives 0x7D with complement 0x82, and address 0x88
        // wraps to 0x00.
        byts[2] = (byte) (0x78 + addrNo);
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(666, byts);
    }

    /**
     * Resumes the slot query with the serial type, slot, address and board group of the current
     * message.
     */
    public void querySlotAllContinue() {
        querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }

}
