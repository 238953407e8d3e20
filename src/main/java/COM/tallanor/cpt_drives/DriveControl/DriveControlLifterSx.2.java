package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Queues commands for the lifter board through m_ReceiveHandler and retries them while the write
 * thread is busy. Each command ends on a retry count or a time limit.
 */
public class DriveControlLifterSx {

    // 是否有玻璃门
    private volatile boolean m_bHaveDoorSwitch = false;

    // 是否有弹簧温度控制
    private volatile boolean m_bHaveSpringTempControl = false;

    // 各接口板连接标志
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    private volatile int m_iNextCmd = -1;             // 下一指令
    private volatile int m_iQueryStatus = -1;         // 查询状态值

    private volatile boolean m_isInited = false;

    // 承接缓存读到的数据
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    // 当前消息，用于发送消息
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * After this, every send helper and busy message that checks the handler becomes a no-op. The
     * read buffer is emptied so later data does not get appended to stale bytes.
     */
    public void deInit() {
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();
        }

        // Pending 1352 retries are dropped together with all other queued messages, so no command
        // outlives deInit.
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * Only ports 1 to 4 are tracked. Any other number returns false.
     */
    public boolean isHasSeriport(int seriportNo) {
        boolean b = false;
        if (1 == seriportNo) {
            b = m_bHasSeriport1;
        }
        else if (2 == seriportNo) {
            b = m_bHasSeriport2;
        }
        else if (3 == seriportNo) {
            b = m_bHasSeriport3;
        }
        else if (4 == seriportNo) {
            b = m_bHasSeriport4;
        }

        return b;
    }

    /**
     * -1 until a status has been stored.
     */
    public int getStatus() {
        return m_iQueryStatus;
    }

    /**
     * Status values 2, 3 and 4 block the next shipment. The initial -1 and all other values allow
     * it.
     */
    public boolean isCannotShipNext() {
        boolean b = false;
        if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus) {
            b = true;
        }
        return b;
    }

    /**
     * With a null handler these helpers do nothing, so they can be called before init or after
     * deInit.
     */
    private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj) {
        if (null == handler) {
            return;
        }

        Message m = handler.obtainMessage();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;
        handler.sendMessageDelayed(m, delay);
    }

    private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null == handler) {
            return;
        }

        Message m = handler.obtainMessage();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;
        handler.sendMessage(m);
    }

    private void removeMessage(Handler handler, int what) {
        if (null == handler) {
            return;
        }

        handler.removeMessages(what);
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * With no write thread the port is reported as free.
     */
    public boolean isBusy() {
        boolean bRes = false;
        if (null != m_WriteThread) {
            bRes = m_WriteThread.isBusy();
        }

        return bRes;
    }

    /**
     * Entry point for every 1352 message. It either fails the command, reschedules it while the
     * port is busy, or dispatches it by cmdType. It does nothing once deInit has cleared the
     * handler or when given null.
     */
    public void handleBusyMessage(MsgToSend msgToSend) {
        if (null == m_ReceiveHandler) {
            return;
        }

        if (null == msgToSend) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "init",
                "handleBusyMessage cmdType: " + msgToSend.getCmdType() + " slotNo: " + msgToSend.getSlotNo() + " getAddrNum: " + msgToSend.getAddrNum());

        // 超过最大循环次数
        if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {
            // On failure the same object is re-posted at once under 1352 with arg2 -1, and its
            // error code is then set to -1. This path does not re-post again.
            Message msg2 = m_ReceiveHandler.obtainMessage();
            msg2.what = 1352;
            msg2.arg1 = msgToSend.getCmdType();
            msg2.arg2 = -1;
            msg2.obj = msgToSend;
            m_ReceiveHandler.sendMessage(msg2);

            msgToSend.setErrCode(-1);

            // Only ship (1326) and ship test (1351) also send a per-slot result, 1346 or 1347.
            // These carry the slot number, arg2 3 and a new MsgToSend built from the failed one.
            // Other command types send just the 1352 failure.
            if (1326 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1346;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            else if (1351 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1347;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            return;
        }

        // 超过等待时间
        long curTime = System.currentTimeMillis();
        // The gap is taken as an absolute value, so a clock set backwards also counts. With
        // overTimeSpan 5000 and cmdTime t, a check at t+6000 or t-6000 fails the command, while
        // t+5000 still passes.
        if (msgToSend.getOverTimeSpan() < Math.abs(curTime - msgToSend.getCmdTime())) {
            Message msg2 = m_ReceiveHandler.obtainMessage();
            msg2.what = 1352;
            msg2.arg1 = msgToSend.getCmdType();
            msg2.arg2 = -1;
            msg2.obj = msgToSend;
            m_ReceiveHandler.sendMessage(msg2);

            msgToSend.setErrCode(-1);

            if (1326 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1346;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            else if (1351 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1347;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            return;
        }

        // The attempt is counted before the busy check, so 50 ms busy retries use up attempts too.
        // With maxCount 3 and a start count of 0, the entries seen with counts 0 to 3 go on, and
        // the fifth entry fails on the count check.
        msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1);

        // 串口忙，延时重试
        boolean bBusy = isBusy();
        // While the write thread is busy, the same object goes back to the handler after 50 ms
        // with its updated count and unchanged cmdTime. The retry stops only on the count or time
        // checks above.
        if (bBusy) {
            Message msg2 = m_ReceiveHandler.obtainMessage();
            msg2.what = 1352;
            msg2.arg1 = msgToSend.getCmdType();
            msg2.arg2 = msgToSend.getSerialType();
            msg2.obj = msgToSend;
            m_ReceiveHandler.sendMessageDelayed(msg2, 50);

            return;
        }

        // A command type not listed below is consumed silently once its attempt has been counted.
        if (1325 == msgToSend.getCmdType()) {
            reqQueryStatus(msgToSend);
        }
        else if (1326 == msgToSend.getCmdType()) {
            ship(msgToSend.getSerialType(),
                    msgToSend.getSlotNo(),
                    msgToSend.getAddrNum(),
                    msgToSend.getBoardGrp(),
                    msgToSend.getPayMethod(),
                    msgToSend.getTradeNo(),
                    msgToSend.getHeatTime(),
                    msgToSend.getRow(),
                    msgToSend.getColumn(),
                    msgToSend.getBack(),
                    msgToSend.getCurrentCount(),
                    msgToSend.getMaxCount(),
                    msgToSend.getOverTimeSpan());
        }
        else if (1327 == msgToSend.getCmdType()) {
            reqSetTakeGoodsDoorControl(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1385 == msgToSend.getCmdType()) {
            reqSetTakeGoodsDoorControlShip(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1386 == msgToSend.getCmdType()) {
            reqSetTakeGoodsDoorControlShipTest(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1328 == msgToSend.getCmdType()) {
            reqLifterUp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1329 == msgToSend.getCmdType()) {
            reqLifterBackHome(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1330 == msgToSend.getCmdType()) {
            reqSetClapboardSwitch(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1331 == msgToSend.getCmdType()) {
            reqCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1332 == msgToSend.getCmdType()) {
            reqHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1333 == msgToSend.getCmdType()) {
            reqCoolAndHeatClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1382 == msgToSend.getCmdType()) {
            setTempControlClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1334 == msgToSend.getCmdType()) {
            reqClearFaults(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1335 == msgToSend.getCmdType()) {
            reqQueryParameters(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1336 == msgToSend.getCmdType()) {
            reqQueryDriverBoard(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1337 == msgToSend.getCmdType()) {
            // 此指令无需处理
        }
        else if (1338 == msgToSend.getCmdType()) {
            reqSetId(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1339 == msgToSend.getCmdType()) {
            reqSetLightOutStep(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1340 == msgToSend.getCmdType()) {
            reqSetParameters(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1341 == msgToSend.getCmdType()) {
            reqFactoryReset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1342 == msgToSend.getCmdType()) {
            reqLightDetect(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1343 == msgToSend.getCmdType()) {
            reqShipDetect(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1344 == msgToSend.getCmdType()) {
            // 此指令无需处理
        }
        else if (1345 == msgToSend.getCmdType()) {
            reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
        }
        else if (1351 == msgToSend.getCmdType()) {
            shipTest(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getHeatTime(), msgToSend.getRow(), msgToSend.getColumn(), msgToSend.getBack());
        }
        else if (1356 == msgToSend.getCmdType()) {
            querySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1355 == msgToSend.getCmdType()) {
            selfCheck(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1357 == msgToSend.getCmdType()) {
            reset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1358 == msgToSend.getCmdType()) {
            testMode(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1359 == msgToSend.getCmdType()) {
            setSlotSpring(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1360 == msgToSend.getCmdType()) {
            setSlotBelt(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1361 == msgToSend.getCmdType()) {
            setSlotAllSpring(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1362 == msgToSend.getCmdType()) {
            setSlotAllBelt(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1363 == msgToSend.getCmdType()) {
            setSingleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1364 == msgToSend.getCmdType()) {
            setDoubleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1365 == msgToSend.getCmdType()) {
            setAllSlotnoSingle(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1345 == msgToSend.getCmdType()) {
            reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
        }
        else if (1366 == msgToSend.getCmdType()) {
            reqQuerySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1393 == msgToSend.getCmdType()) {
            setCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1394 == msgToSend.getCmdType()) {
            setHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1373 == msgToSend.getCmdType()) {
            setTemp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1374 == msgToSend.getCmdType()) {
            setGlassHeatEnable(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1375 == msgToSend.getCmdType()) {
            reqQueryTemp(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (183 == msgToSend.getCmdType()) {
            // Unlike the other branches, 183 passes the whole message rather than its separate
            // fields.
            readTempSpring(msgToSend);
        }
        else if (1376 == msgToSend.getCmdType()) {
            setLightOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1377 == msgToSend.getCmdType()) {
            setLightClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1378 == msgToSend.getCmdType()) {
            setBuzzerOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1379 == msgToSend.getCmdType()) {
            setBuzzerClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1380 == msgToSend.getCmdType()) {
            reqReadDoorStatus(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1410 == msgToSend.getCmdType()) {
            // Command types 1410 to 1415 all lead to the same reqFindParm call with pram1.
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1411 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1412 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1413 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1414 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1415 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1420 == msgToSend.getCmdType()) {
            reqQueryBoardVersion(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1422 == msgToSend.getCmdType()) {
            setJitter(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
    }

    /**
     * Every sendBusyMessage overload starts a fresh message with count 0 and cmdTime now. It
     * queues the message as 1352 after 50 ms, so the first attempt is never immediate. Each one
     * returns without queueing when no handler is set.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, boolean bValue) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp, curTime, overTimeSpan, payMethod);
        msgToSend.setBValue(bValue);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod,
                                int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, heatTime, row, column, back);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, int dataInt) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, -1, -1, -1, -1);
        msgToSend.setDataInt(dataInt);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, String orderNo,
                                int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, orderNo, heatTime, row, column, back);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, String orderNo,
                                int dataInt) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, orderNo, -1, -1, -1, -1);
        msgToSend.setDataInt(dataInt);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int slotNo, String payMethod, int serialType, int cmdType, int maxCount,
                                int pram1, int pram2, byte boardGrp, long overTimeSpan) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, 0, maxCount, pram1, pram2,
                boardGrp, curTime, overTimeSpan);
        msgToSend.setSlotNo(slotNo);
        // The address is the last two digits of the slot number, so slot 1205 gives address 5 and
        // slot 7 gives address 7.
        msgToSend.setAddrNum(slotNo % 100);
        msgToSend.setPayMethod(payMethod);
        // The trade number comes from the shared current message, not from a parameter. It
        // reflects whatever getCurrentMessage last stored.
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int slotNo, String payMethod, int serialType, int cmdType, int maxCount,
                                int pram1, boolean control, byte boardGrp, long overTimeSpan) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, 0, maxCount, pram1, control,
                boardGrp, curTime, overTimeSpan);
        msgToSend.setSlotNo(slotNo);
        msgToSend.setAddrNum(slotNo % 100);
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Requires m_ReceiveHandler to be set, since this overload has no null check. It keeps the
     * message's existing count and cmdTime, so a resent message keeps its used attempts and
     * elapsed time. arg2 is -1 here rather than serialType.
     */
    public void sendBusyMessage(int cmdType, int serialType, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = -1;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Always returns the same shared instance, overwriting its fields. A caller that keeps the
     * result sees it change on the next call.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                       boolean control, byte boardGrp, long overTimeSpan, String payMethod) {
        long curTime = System.currentTimeMillis();
        // A null field is rebuilt here, otherwise the existing object is refilled in place.
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp, curTime, overTimeSpan, payMethod);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp, curTime, overTimeSpan, payMethod);
        }

        return m_currentSendMsg;
    }
}
