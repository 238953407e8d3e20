package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Builds the six-byte complemented frames for this drive board, keeps a single reusable current
 * message, and runs the timed slot-query retries through the receive handler.
 */
public class DriveControlFdZk {
    /**
     * 楼层的所有数值
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * 是否打开门
     */
    private volatile boolean m_bDoorOpen = false;

    /**
     * 是否查询到货道信息
     */
    private volatile boolean m_bHaveSlotInfo = false;

    /**
     * 是否正在查询所有的货道信息
     */
    private volatile boolean m_bQueryingAllSlotNo = false;

    private volatile boolean m_bNotHasSlot = false;

    /**
     * This holds the code of the last setting command written; it is -1 until one is sent.
     */
    private volatile int m_iCmdType = -1;
    /**
     * 查询所有货道信息的进度，-1为初始状态
     */
    private volatile int m_iQueryStatus = -1;
    /**
     * 备货状态 0x01 开始备货
     */
    private volatile int m_bShipStatus = -1;
    /**
     * 备测试状态 0x01 开始备测试货
     */
    private volatile int m_bShipTestStatus = -1;
    /**
     * 货道信息机器下标
     */
    private volatile int m_iTempMachineIndex = 0;
    /**
     * 货道信息串口类型
     */
    private volatile int m_iSeriTypeTemp = -1;
    /**
     * 货道信息机器编号
     */
    private volatile int m_iBoardGrpTemp = -1;

    /**
     * This buffer is cleared before each write and each slot query.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * 当前发送的消息
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * When this is null, no 2188 retry or 2151 failure message is posted.
     */
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;


    /**
     * 初始化数据
     *
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param slotNo       货道号
     * @param addrNum      地址
     * @param responseSize 返回终端数据大小
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @param payMethod    支付方式
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod) {
        // The message code is the current millisecond, so two messages built within the same
        // millisecond share a code.
        long msgCode = System.currentTimeMillis();
        // The same MsgToSend object is overwritten in place, so a reference returned by an earlier
        // call changes with this one.
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod);
        }
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param slotNo       货道号
     * @param addrNum      地址
     * @param responseSize 返回终端数据大小
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @param payMethod    支付方式
     * @param type         状态类型
     * @param floorState   电梯状态
     * @param slotState    电机状态
     * @param slotType     货道类型
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod, int type, int floorState,
                                       int slotState, int slotType) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, type, floorState, slotState, slotType);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, type, floorState, slotState, slotType);
        }
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param slotNo       货道号
     * @param addrNum      地址
     * @param responseSize 返回终端数据大小
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @param payMethod    支付方式
     * @param floorNum     层号
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod, int floorNum) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, -1, -1, -1, -1);
        }
        // The floor number travels in the data int, and the four state fields are left at -1.
        m_currentSendMsg.setDataInt(floorNum);
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param serialType    串口类型
     * @param cmdCode       命令码
     * @param slotNo        货道号
     * @param addrNum       地址
     * @param responseSize  返回终端数据大小
     * @param control       是否控制的命令
     * @param boardGrp      驱动器索引
     * @param delayTime     延时时间，超过时间后将超时处理。
     * @param payMethod     支付方式
     * @param payMoney      消费金额
     * @param soldTime      出货的时间
     * @param soldSeconds   出货的电机转动时间
     * @param notYetGetGoodsTimes 出货没拿次数
     * @param cabinetId     柜号
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod, String payMoney, int soldTime, int soldSeconds, int notYetGetGoodsTimes, int cabinetId) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, payMoney, soldTime, soldSeconds, notYetGetGoodsTimes, cabinetId);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, payMoney, soldTime, soldSeconds, notYetGetGoodsTimes, cabinetId);
        }
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param slotNo       货道号
     * @param payMethod    支付方式
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param responseSize 返回终端数据大小
     * @param valueInt     数据值
     * @param timeoutPc    超时时间
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdCode, int responseSize, int valueInt, int timeoutPc, byte boardGrp, long delayTime) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, 0, responseSize, valueInt, timeoutPc, boardGrp, msgCode, delayTime);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, 0, responseSize, valueInt, timeoutPc, boardGrp, msgCode, delayTime);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        // 地址取货道号的后两位
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param slotNo       货道号
     * @param payMethod    支付方式
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param responseSize 返回终端数据大小
     * @param valueInt     数据值
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdCode, int responseSize, int valueInt, boolean control, byte boardGrp, long delayTime) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, 0, responseSize, valueInt, control, boardGrp, msgCode, delayTime);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, 0, responseSize, valueInt, control, boardGrp, msgCode, delayTime);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        // 地址取货道号的后两位
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());//避免多次生成导致值不一致
        return m_currentSendMsg;
    }

    /**
     * 获取是否有货道信息
     */
    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    /**
     * 获取当前正在处理的串口组别
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    /**
     * 获取当前正在处理的驱动器编号
     */
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * 获取货道信息当前正在处理的串口组
     */
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    /**
     * 获取货道信息当前正在处理的驱动器
     */
    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    /**
     * 获取货道信息机器下标
     */
    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    /**
     * 是否开门
     */
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    /**
     * 门是否开着
     *
     * @param bDoorOpen
     */
    public void setDoorOpen(boolean bDoorOpen) {
        m_bDoorOpen = bDoorOpen;
    }

    /**
     * 无货道信息
     *
     * @param noHaveSlot
     */
    public void setNotHaveSlot(boolean noHaveSlot) {
        m_bNotHasSlot = noHaveSlot;
    }

    /**
     * 是否无货道信息
     */
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    /**
     * 发送获取货道的命令
     *
     * @param setCount    是否设置获取的次数
     * @param serialType  串口类型
     * @param addrSlotNo  地址+货道
     * @param addrNum     地址
     * @param boardGrpNum 驱动器组
     */
    public void sendCmdGetData(boolean setCount, int serialType, int addrSlotNo, int addrNum, byte boardGrpNum) {
        // Once the no-slot flag is set, no slot query is started or rescheduled.
        if (m_bNotHasSlot) {
            return;
        }

        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        MsgToSend msgToSend = new MsgToSend(serialType, 2188, addrSlotNo, addrNum, 0, 10, -1, false, boardGrpNum, System.currentTimeMillis(), 1000, null);

        // Without a handler nothing is scheduled, but the querying flag is still set and slot info
        // is still cleared.
        if (m_ReceiveHandler != null) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 2188;

            // Counted mode: valueInt begins at 0 and control is set, so the retry path counts
            // attempts and gives up.
            if (setCount) {
                msgToSend.setValueInt(0);
                msgToSend.setControl(setCount);
            }
            msg.obj = msgToSend;
            // Only one pending 2188 message is kept, so repeated calls restart the 2 s delay
            // rather than stacking.
            m_ReceiveHandler.removeMessages(2188);
            m_ReceiveHandler.sendMessageDelayed(msg, 2 * 1000);// 2s
        }
    }

    private void stopCmdGetDataTimer() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(2188);
        }
    }

    public void sendCmdGetData(MsgToSend msgToSend) {
        if (m_bNotHasSlot) return;
        if (m_ReceiveHandler == null) return;
        if (msgToSend == null) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "sendCmdGetData", "sendCmdGetData");

        // Once slot info has arrived, the retry chain ends here.
        if (m_bHaveSlotInfo) {
            stopCmdGetDataTimer();
        } else {
            // Retry cap for counted mode: valueInt starts at 0 and goes up by one on each retry,
            // so with the 2188 message fed back here the sequence is 0, 1, 2 (three queries) and
            // the fourth pass at 3 reports failure as 2151 with arg1 -1 and bValue false.
            if (msgToSend.isControl() && msgToSend.getValueInt() > 2) {
                stopCmdGetDataTimer();
                if (m_ReceiveHandler != null) {
                    // The querying flag is cleared before the failure is posted.
                    m_bQueryingAllSlotNo = false;
                    Message localMessage = m_ReceiveHandler.obtainMessage();
                    localMessage.what = 2151;
                    localMessage.arg1 = -1;
                    msgToSend.setBValue(false);//表示查询失败
                    localMessage.obj = msgToSend;
                    m_ReceiveHandler.sendMessage(localMessage);
                }
            } else {
                reqSlotNoInfo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
                if (m_ReceiveHandler != null) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 2188;
                    // In uncounted mode the query repeats every 10 s until slot info arrives or
                    // the no-slot flag is set.
                    if (msgToSend.isControl()) {//如果是要设置的，则增加值，以便超过次数后自动返回错误
                        msgToSend.setValueInt(msgToSend.getValueInt() + 1);//增加设置次数
                        msg.arg1 = msgToSend.getValueInt();//增加设置次数
                    }
                    msg.obj = msgToSend;
                    // Removing the old message first keeps at most one pending retry.
                    m_ReceiveHandler.removeMessages(2188);//移除未处理的消息
                    m_ReceiveHandler.sendMessageDelayed(msg, 10 * 1000);// 10s
                }
            }
        }
    }

    /**
     * 得到检测灯的数据
     */
    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }


    /**
     * 得到楼层的所有数值
     */
    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    /**
     * 得到校验和
     *
     * @param param
     * @return
     */
    private String getCheckSumData(String param) {
        byte[] check_byte_array = null;
        // 求校验和
        byte count = 0;
        check_byte_array = TcnUtility.hexStringToBytes(param);
        // The checksum is the byte sum wrapped to 8 bits. For example "FF02" sums 0xFF + 0x02 =
        // 0x101, which gives "01".
        for (byte b : check_byte_array) {
            count = (byte) (count + b);
        }
        return TcnUtility.bytesToHexString(new byte[]{count});
    }

    /**
     * 得到异或的数
     *
     * @param param
     * @return
     */
    private String getCheckXorData(String param) {
        return TcnUtility.getCheckXOR(param);
    }

    /**
     * This XORs all the bytes together. It returns 0 for null or empty input and the byte itself
     * for a single byte. For example 0x12, 0x34 gives 0x26.
     */
    private byte getCheckXorData(byte... param) {
        if (param == null) return 0;
        if (param.length < 1) return 0;
        byte count = 0;
        for (int i = 0; i < param.length; i++) {
            if (i == 0) {
                count = param[i];
            } else {
                count = (byte) (count ^ param[i]);
            }
        }
        return count;
    }

    /**
     * 判断当前是否可以发送设置命令（未在查询货道、备货或备测试货中）
     */
    private boolean isCanSet() {
        // Setting is allowed only while the query progress is -1 (initial) or 0x01, and neither
        // stocking status is 0x01. Any other query progress value blocks all setting commands.
        if (0x01 != m_iQueryStatus && -1 != m_iQueryStatus) {
            return false;
        }
        if (0x01 == m_bShipStatus) {
            return false;
        }
        if (0x01 == m_bShipTestStatus) {
            return false;
        }
        return true;
    }

    /**
     * 直接构建发送的数据
     *
     * @param m_CmdCode 命令名称
     * @param send_data 要发送的数据
     */
    private void writeData(final int m_CmdCode, byte[] send_data) {
        // During a drive upgrade the frame is dropped without notice, but the caller has already
        // replaced m_currentSendMsg and m_iCmdType by this point.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        final int local_cmd_code = m_CmdCode;
        long timeout = 1000;
        boolean bAddSerialTypeNum = false;
        // Timeouts by command code: 2121 to 2126 wait 5 s, reset and test mode wait one hour, and
        // 2175/2170 wait 5 s with the serial-type flag set. All others wait 1 s.
        if (2121 == local_cmd_code || 2122 == local_cmd_code || 2123 == local_cmd_code || 2124 == local_cmd_code || 2125 == local_cmd_code || 2126 == local_cmd_code) {
            timeout = 5000;
        } else if (2152 == local_cmd_code || 2153 == local_cmd_code) {//复位、测试模式
            timeout = 60 * 60 * 1000;//一个小时
        } else if (2175 == local_cmd_code || 2170 == local_cmd_code) {
            timeout = 5000;
            bAddSerialTypeNum = true;
        }

        // The receive buffer is emptied before every write, so a reply is never appended to
        // leftovers from the previous command.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // Serial types 1 to 4 go to their own port. Any other value, including -1, falls back to
        // port 1.
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else {
            m_WriteThread.sendMsg(1, local_cmd_code, timeout, send_data,bAddSerialTypeNum);//默认为1
        }
    }

    /**
     * 直接构建发送的数据
     *
     * @param m_CmdCode 命令名称
     * @param groupNum  串口组
     * @param send_data 要发送的数据
     */
    private void writeData(final int m_CmdCode, int groupNum, byte[] send_data) {
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        final int local_cmd_code = m_CmdCode;
        long timeout = 1000;
        boolean bAddSerialTypeNum = false;
        if (2121 == local_cmd_code || 2122 == local_cmd_code || 2123 == local_cmd_code || 2124 == local_cmd_code || 2125 == local_cmd_code || 2126 == local_cmd_code) {
            timeout = 5000;
        } else if (2152 == local_cmd_code || 2153 == local_cmd_code) {//复位、测试模式
            timeout = 60 * 60 * 1000;//一个小时
        } else if (2175 == local_cmd_code || 2170 == local_cmd_code || 2182 == local_cmd_code) {
            timeout = 1000;
            bAddSerialTypeNum = true;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        m_WriteThread.sendMsg(groupNum, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
    }

    /**
     * Posts 2146 with the exit code in arg1; this does nothing without a handler.
     */
    private void sendTakeGoodsMessage(int exitCode) {
        if (m_ReceiveHandler == null) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2146;
        msg.arg1 = exitCode;
        m_ReceiveHandler.sendMessage(msg);
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * 检测货道信息
     *
     * @param serptGrp    串口组
     * @param slotNo      起始货道
     * @param addrSlotNo  地址+货道
     * @param boardGrpNum 驱动器组
     */
    private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNum) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "sendCmdGetData",
                "reqSlotNoInfo serptGrp: " + serptGrp+" slotNo: " + slotNo+" addrSlotNo: " + addrSlotNo+" boardGrpNo: " + boardGrpNum);
        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_bQueryingAllSlotNo = true;
        // Board group -1 sends nothing, and m_bQueryingAllSlotNo stays true from the line above.
        if (-1 == boardGrpNum) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNum);
            return;
        }

        // When the writer is busy nothing is written; sendBusyMessage gets the same arguments the
        // query would have used.
        if (m_WriteThread.isBusy()) {
            // The expected response size is 5 * 8 = 40 bytes.
            sendBusyMessage(serptGrp, 2151, slotNo, addrSlotNo, 5 * 8, false, boardGrpNum, 5000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            // The current message is switched to command 2151 before the query frame goes out.
            m_currentSendMsg = getCurrentMessage(serptGrp, 2151, slotNo, addrSlotNo, 5 * 8, false, boardGrpNum, 5000, null);
            querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNum);//查询货道是否存在
        }
    }

    /**
     * 自检命令
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void selfCheck(int serialType, byte boardGrp) {
        // A setting command is dropped without notice while a slot query or stocking is in
        // progress.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2150, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            // The slot number and pay method carry over from the previous current message.
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2150, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2150;
        }

        // Every frame is six bytes made of three value/complement pairs: board, command, data. For
        // boardGrp 0x01 and command 0x64 the frame is 01 FE 64 9B 55 AA.
        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x64);//命令
        send_byte_array[3] = (byte) (~0x64);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2150, send_byte_array);
    }

    /**
     * 复位命令
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void reset(int serialType, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The one-hour timeout in writeData applies to this command.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2152, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2152, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2152;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x65);//命令
        send_byte_array[3] = (byte) (~0x65);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2152, send_byte_array);
    }

    /**
     * 测试模式命令
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void testMode(int serialType, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2153, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2153, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2153;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x67);//命令
        send_byte_array[3] = (byte) (~0x67);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2153, send_byte_array);
    }

    /**
     * 设置单个货道为弹簧货道
     *
     * @param serialType 串口类型
     * @param slotNo     货道号
     * @param addrSlotNo 地址货道号
     * @param boardGrp   驱动器地址
     */
    public void setSlotSpring(int serialType, int slotNo, int addrSlotNo, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2154, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2154, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod());
            m_iCmdType = 2154;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x74);//命令
        send_byte_array[3] = (byte) (~0x74);//命令取反
        // Only the low 8 bits of addrSlotNo are sent. For example 300 (0x12C) goes out as 0x2C,
        // with complement 0xD3.
        send_byte_array[4] = Integer.valueOf(addrSlotNo).byteValue();//数据
        send_byte_array[5] = (byte) (~addrSlotNo);//数据取反
        writeData(2154, send_byte_array);
    }

    /**
     * 设置所有货道为弹簧货道
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void setSlotAllSpring(int serialType, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2156, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2156, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2156;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x75);//命令
        send_byte_array[3] = (byte) (~0x75);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2156, send_byte_array);
    }

    /**
     * 设置单个货道为传送带货道
     *
     * @param serialType 串口类型
     * @param slotNo     货道号
     * @param addrSlotNo 地址货道号
     * @param boardGrp   驱动器地址
     */
    public void setSlotBelt(int serialType, int slotNo, int addrSlotNo, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2155, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2155, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod());
            m_iCmdType = 2155;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x68);//命令
        send_byte_array[3] = (byte) (~0x68);//命令取反
        send_byte_array[4] = Integer.valueOf(addrSlotNo).byteValue();//数据
        send_byte_array[5] = (byte) (~addrSlotNo);//数据取反
        writeData(2155, send_byte_array);
    }

    /**
     * 设置所有货道为传送带货道
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void setSlotAllBelt(int serialType, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2157, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2157, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2157;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x76);//命令
        send_byte_array[3] = (byte) (~0x76);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2157, send_byte_array);
    }

    /**
     * 查询当前货道是否存在，命令字节为 0x78 + 地址货道号
     *
     * @param serialType 串口类型
     * @param slotNo     货道号
     * @param addrSlotNo 地址货道号
     * @param boardGrp   驱动器地址
     */
    public void reqQuerySlotExists(int serialType, int slotNo, int addrSlotNo, byte boardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2161, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2161, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod());
            m_iCmdType = 2161;
        }

        byte data = (byte) addrSlotNo;
        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x78 + data);//命令
        send_byte_array[3] = (byte) (~(0x78 + data));//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2161, send_byte_array);

    }

    /**
     * 继续查询当前货道是否存在
     */
    public void querySlotAllContinue() {
        // This continues with the serial type, slot, address and board group of the current
        // message, so it must follow a request that set them.
        querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }
}
