package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Drives the lifter board through one write thread and the caller's Handler. Every command is
 * queued as message 152 and retried by handleBusyMessage until it is sent, runs out of retries or
 * times out.
 */
public class DriveControlLifter {
    private static DriveControlLifter m_Instance = null;

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized DriveControlLifter getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlLifter();
        }
        return m_Instance;
    }

    private CheckDoorHandler checkDoorHandler;

    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bHaveSpringTempControl = false;

    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * Stays -1 until init or setUpNoBuyMinutTime sets it.
     */
    private volatile long m_iUpNoBuyMinutTime = -1;
    private volatile int m_iNextCmd = -1;

    private volatile int m_iQueryStatus = -1;
    private volatile int m_iMachType = 1;
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSwitchOutInputDoorCloseSendCount = -1;
    private volatile boolean m_isSwitchOutInputDoorCloseSuccess = false;

    private volatile byte[] m_bCmdDataB8 = new byte[8];

    private volatile boolean m_isInited = false;
    private volatile String m_versionSpring = null;

    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    private boolean isAutomaticQueryVersion = false;
    private int querVersionNum = -1;
    private int changeDoorCount = 0;
    private boolean isExecute = false;
    private int executeMaxCount = 3;
    private int executeCount = 0;
    private int executeTime = 30;

    public void init(Handler handler, int iMachType, int upNoBuyTime) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "init",
                "init machType: " + iMachType + " m_isInited: " + m_isInited + " upNoBuyTime: " + upNoBuyTime);
        // Runs once until deInit clears the flag. Later calls only log, so a new handler, machine
        // type or upNoBuyTime given then is ignored. setMachineType and setUpNoBuyMinutTime change
        // the last two after init.
        if (!m_isInited) {
            m_isInited = true;
            m_iMachType = iMachType;
            m_iUpNoBuyMinutTime = upNoBuyTime;
            m_ReceiveHandler = handler;

            checkDoorHandler = new CheckDoorHandler();

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(handler);
            m_WriteThread.startWriteThreads();

            // Skipped only when the temperature control runs on its own configured serial port
            if (m_iTempMachineIndex != 0 || TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                // Message 190 fires 60 s after init. Messages 191 and 198 below fire at 20 s and
                // 62 s.
                m_ReceiveHandler.sendEmptyMessageDelayed(190, 60000);
            }

            m_ReceiveHandler.sendEmptyMessageDelayed(191, 20000);

            m_ReceiveHandler.sendEmptyMessageDelayed(198, 62000);
            // Set only here, so it is true only after a first init.
            isAutomaticQueryVersion = true;

            // 不为0则开启关门处理除冰的逻辑
            if (!TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[0], TcnSavaData.LIFT_CB_VALUE[0]).equals("0")
                    && !TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[1], TcnSavaData.LIFT_CB_VALUE[1]).equals("0")) {
                // Integer.valueOf throws NumberFormatException if a stored value is not a plain
                // integer. Both values must differ from "0" for this branch to run; otherwise the
                // defaults of 3 and 30 stay.
                executeMaxCount = Integer.valueOf(TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[0], TcnSavaData.LIFT_CB_VALUE[0]));
                executeTime = Integer.valueOf(TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[1], TcnSavaData.LIFT_CB_VALUE[1]));
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "init", "初始化关门处理除冰逻辑 executeMaxCount: " + executeMaxCount + " executeTime " + executeTime);
                // First pass of the door handler, 6 s after init, on its own handler rather than
                // m_ReceiveHandler.
                checkDoorHandler.sendEmptyMessageDelayed(1, 6000);
            }

        }
    }

    public void deInit() {
        m_isInited = false;
        // Empties the read buffer so a later init does not start with bytes left from this
        // session.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_WriteThread != null) {
            // m_WriteThread keeps its reference, so isBusy after deInit still asks the stopped
            // thread.
            m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            // Removes every pending message, including queued 152 retries. Commands still waiting
            // are dropped with no failure or ship result sent for them.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    public void setUpNoBuyMinutTime(int upNoBuyMinutTime) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setUpNoBuyMinutTime", "upNoBuyMinutTime: " + upNoBuyMinutTime);
        m_iUpNoBuyMinutTime = upNoBuyMinutTime;
    }

    public void setMachineType(int iMachType) {
        m_iMachType = iMachType;
    }

    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * Only types 1 to 4 map to a flag. Any other value returns false.
     */
    public boolean isHasSeriport(int type) {
        if (1 == type) return this.m_bHasSeriport1;
        else if (2 == type) return this.m_bHasSeriport2;
        else if (3 == type) return this.m_bHasSeriport3;
        else if (4 == type) return this.m_bHasSeriport4;
        else return false;
    }

    public int getStatus() {
        return m_iQueryStatus;
    }

    /**
     * Status 2, 3 or 4 blocks the next ship. The initial -1 does not.
     */
    public boolean isCannotShipNext() {
        if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus) return true;
        else return false;
    }

    /**
     * With a null handler the message is dropped silently. The same holds for sendMessage and
     * removeMessage below.
     */
    private void sendMessageDelay(Handler desHandler, int iWhat, int iArg1, int iArg2, long delayTime, Object obj) {
        if (null == desHandler) return;
        Message msg = desHandler.obtainMessage();
        msg.what = iWhat;
        msg.arg1 = iArg1;
        msg.arg2 = iArg2;
        msg.obj = obj;
        desHandler.sendMessageDelayed(msg, delayTime);
    }

    private void sendMessage(Handler desHandler, int iWhat, int iArg1, int iArg2, Object obj) {
        if (null == desHandler) return;
        Message msg = desHandler.obtainMessage();
        msg.what = iWhat;
        msg.arg1 = iArg1;
        msg.arg2 = iArg2;
        msg.obj = obj;
        desHandler.sendMessage(msg);
    }

    private void removeMessage(Handler desHandler, int iWhat) {
        if (null == desHandler) return;
        desHandler.removeMessages(iWhat);
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * False before init, when no write thread exists yet.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    /**
     * Single pass of a queued command, run each time message 152 arrives. The order matters. The
     * retry limit is checked first, then the age check, then the count is raised, then the busy
     * check. Only after all four does the command go to the board. Each pass raises the count,
     * busy or not, so maxCount also caps how many 50 ms busy waits a command gets before it is
     * reported as failed.
     */
    public void handleBusyMessage(MsgToSend data) {
        if (null == m_ReceiveHandler || null == data) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "init", "handleBusyMessage cmdType: " + data.getCmdType() + " slotNo: " + data.getSlotNo() + " getAddrNum: " + data.getAddrNum());

        // The count must be strictly greater than maxCount to fail, so a pass with the count equal
        // to maxCount still runs. On failure, 152 goes back with arg2 -1 and errCode is set to -1.
        // A ship (126) or ship test (151) also gets a separate result message, 146 or 147, with
        // arg2 3 and a new MsgToSend built from the command.
        if (data.getCurrentCount() > data.getMaxCount()) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 152;
            msg.arg1 = data.getCmdType();
            msg.arg2 = -1;
            msg.obj = data;
            m_ReceiveHandler.sendMessage(msg);
            data.setErrCode(-1);
            if (126 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 146;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            } else if (151 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 147;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            }
            return;
        }
        // abs keeps a clock set backwards from giving a negative age. A jump back still counts as
        // elapsed time: cmdTime 10000 and now 9000 gives 1000 ms.
        long overTime = Math.abs(System.currentTimeMillis() - data.getCmdTime());
        // Strictly greater, so a command exactly overTimeSpan old is still sent. The failure path
        // matches the retry-limit path above, including the 146/147 result for 126 and 151.
        if (data.getOverTimeSpan() < overTime) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 152;
            msg.arg1 = data.getCmdType();
            msg.arg2 = -1;
            msg.obj = data;
            m_ReceiveHandler.sendMessage(msg);
            data.setErrCode(-1);
            if (126 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 146;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            } else if (151 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 147;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            }
            return;
        }
        // Raised before the busy check, so a busy wait uses up one retry.
        data.setCurrentCount(data.getCurrentCount() + 1);
        if (isBusy()) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 152;
            msg.arg1 = data.getCmdType();
            msg.arg2 = data.getSerialType();
            msg.obj = data;
            // The same MsgToSend object is posted again. Its count and cmdTime carry over, so the
            // timeout is always measured from when the command was first queued, not from the last
            // retry.
            m_ReceiveHandler.sendMessageDelayed(msg, 50);
            return;
        }
        // 可以发送信息
        if (125 == data.getCmdType()) {
            reqQueryStatus(data);
        } else if (126 == data.getCmdType()) {
            ship(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getPayMethod(), data.getTradeNo(), data.getHeatTime(), data.getRow(), data.getColumn(), data.getBack(), data.getCurrentCount(), data.getMaxCount(), data.getOverTimeSpan());
        } else if (127 == data.getCmdType()) {
            reqSetTakeGoodsDoorControl(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (185 == data.getCmdType()) {
            reqSetTakeGoodsDoorControlShip(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (186 == data.getCmdType()) {
            reqSetTakeGoodsDoorControlShipTest(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (128 == data.getCmdType()) {
            reqLifterUp(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (129 == data.getCmdType()) {
            reqLifterBackHome(data.getSerialType(), data.getBoardGrp());
        } else if (130 == data.getCmdType()) {
            reqSetClapboardSwitch(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (131 == data.getCmdType()) {
            reqCoolOpen(data.getSerialType(), data.getBoardGrp());
        } else if (132 == data.getCmdType()) {
            reqHeatOpen(data.getSerialType(), data.getBoardGrp());
        } else if (133 == data.getCmdType()) {
            reqCoolAndHeatClose(data.getSerialType(), data.getBoardGrp());
        } else if (183 == data.getCmdType()) {
            setTempControlClose(data.getSerialType(), data.getBoardGrp());
        } else if (134 == data.getCmdType()) {
            reqClearFaults(data.getSerialType(), data.getBoardGrp());
        } else if (135 == data.getCmdType()) {
            reqQueryParameters(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (136 == data.getCmdType()) {
            reqQueryDriverBoard(data.getSerialType(), data.getBoardGrp());
        } else if (137 == data.getCmdType()) {
            reqSetSwitchOutPutStatus(data);
        } else if (138 == data.getCmdType()) {
            reqSetId(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (139 == data.getCmdType()) {
            reqSetLightOutStep(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (140 == data.getCmdType()) {
            reqSetParameters(data.getPram1(), data.getPram2(), data.getSerialType(), data.getBoardGrp());
        } else if (141 == data.getCmdType()) {
            reqFactoryReset(data.getSerialType(), data.getBoardGrp());
        } else if (142 == data.getCmdType()) {
            reqLightDetect(data.getPram1(), data.getPram2(), data.getSerialType(), data.getBoardGrp());
        } else if (143 == data.getCmdType()) {
            reqShipDetect(data.getSerialType(), data.getBoardGrp());
        } else if (144 == data.getCmdType()) {
            // 144 is not dispatched
        } else if (145 == data.getCmdType()) {
            reqSelectSlotNo(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getBValue());
        } else if (151 == data.getCmdType()) {
            shipTest(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getHeatTime(), data.getRow(), data.getColumn(), data.getBack());
        } else if (156 == data.getCmdType()) {
            querySlotExists(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (155 == data.getCmdType()) {
            selfCheck(data.getSerialType(), data.getBoardGrp());
        } else if (157 == data.getCmdType()) {
            reset(data.getSerialType(), data.getBoardGrp());
        } else if (158 == data.getCmdType()) {
            testMode(data.getSerialType(), data.getBoardGrp());
        } else if (159 == data.getCmdType()) {
            setSlotSpring(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (160 == data.getCmdType()) {
            setSlotBelt(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (161 == data.getCmdType()) {
            setSlotAllSpring(data.getSerialType(), data.getBoardGrp());
        } else if (162 == data.getCmdType()) {
            setSlotAllBelt(data.getSerialType(), data.getBoardGrp());
        } else if (163 == data.getCmdType()) {
            setSingleSlotno(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (164 == data.getCmdType()) {
            setDoubleSlotno(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (165 == data.getCmdType()) {
            setAllSlotnoSingle(data.getSerialType(), data.getBoardGrp());
        } else if (145 == data.getCmdType()) {
            reqSelectSlotNo(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getBValue());
        } else if (166 == data.getCmdType()) {
            reqQuerySlotExists(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (193 == data.getCmdType()) {
            setCoolOpen(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (194 == data.getCmdType()) {
            setHeatOpen(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (173 == data.getCmdType()) {
            setTemp(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (174 == data.getCmdType()) {
            setGlassHeatEnable(data.getSerialType(), data.getBoardGrp());
        } else if (175 == data.getCmdType()) {
            setGlassHeatDisEnable(data.getSerialType(), data.getBoardGrp());
        } else if (176 == data.getCmdType()) {
            reqQueryTemp(data.getSerialType(), data.getBoardGrp());
        } else if (184 == data.getCmdType()) {
            readTempSpring(data);
        } else if (177 == data.getCmdType()) {
            setLightOpen(data.getSerialType(), data.getBoardGrp());
        } else if (178 == data.getCmdType()) {
            setLightClose(data.getSerialType(), data.getBoardGrp());
        } else if (179 == data.getCmdType()) {
            setBuzzerOpen(data.getSerialType(), data.getBoardGrp());
        } else if (180 == data.getCmdType()) {
            setBuzzerClose(data.getSerialType(), data.getBoardGrp());
        } else if (181 == data.getCmdType()) {
            reqReadDoorStatus(data.getSerialType(), data.getBoardGrp());
        } else if (195 == data.getCmdType()) {
            micOverHeatingOpen(data);
        } else if (196 == data.getCmdType()) {
            micOverHeatingClose(data);
        } else if (116 == data.getCmdType()) {
            reqSwitchOutInputDoorOpenOrClose(data);
        } else if (118 == data.getCmdType()) {
            reqSwitchOutInputDoorOpenOrClose(data);
        } else if (200 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (201 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (202 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (203 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (204 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (205 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (210 == data.getCmdType()) {
            reqQueryBoardVersion(data.getSerialType(), data.getBoardGrp());
        } else if (215 == data.getCmdType()) {
            setJitter(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        }
    }

    /**
     * Queues a command. It is stamped with the current time and the first pass runs 50 ms later
     * through handleBusyMessage. If there is no handler, before init or after deInit, the call
     * does nothing and reports nothing.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, int iHeatTime, int iRow, int iColumn, int iBack) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo, iHeatTime, iRow, iColumn, iBack);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, int dataInt) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        // Heat time, row, column and back are passed as -1 here. Only dataInt carries the extra
        // value.
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo, -1, -1, -1, -1);
        data.setDataInt(dataInt);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * bValue is what the slot select command (145) reads back through getBValue.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, boolean bValue) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo);
        data.setBValue(bValue);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Heat time is a String in this variant. The int overload above takes it as an int.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, String heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo, heatTime, row, column, back);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

}
