package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Queues drive-board requests on m_ReceiveHandler as message 952. When a request comes back to
 * handleBusyMessage, it is either given up (retry or time limit spent), re-posted while the drive
 * is busy, or dispatched by cmdType. The class also keeps one reusable "current" request and the
 * flags for the slot-number query.
 */
public class DriveControlHefan {

    private volatile boolean m_bDoorOpen = false; // 判断当前门控是否打开

    private volatile boolean m_bHaveSlotInfo = false; // 是否收到了格子号信息

    private volatile boolean m_bQueryingAllSlotNo = false; // 查询格子编号中

    /**
     * When true, sendCmdGetData returns at once and posts nothing.
     */
    private volatile boolean m_bNotHasSlot = false;

    private volatile int m_iTempMachineIndex = 0;

    /**
     * Starts at -1, and getCurrentSerptGrpTemp returns it unchanged, so callers see -1 until a
     * value is assigned.
     */
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;

    /**
     * Starts non-null and is refilled in place by every getCurrentMessage overload. All callers
     * therefore share this one instance, and each call overwrites what the previous call stored.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend(); // 当前处理请求
    /**
     * While null, handleBusyMessage does nothing and sendCmdGetData posts nothing.
     */
    private Handler m_ReceiveHandler = null;

    /**
     * Handles one queued request. The order matters: the retry limit is checked first, then the
     * age limit, and only then is the attempt counted and the busy state tested. A request that
     * has used up its budget is therefore reported failed even if the drive is still busy.
     */
    public void handleBusyMessage(MsgToSend msgToSend) {
        if (m_ReceiveHandler != null && msgToSend != null) {

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "init", "handleBusyMessage cmdType: "
                    + msgToSend.getCmdType()
                    + " slotNo: "
                    + msgToSend.getSlotNo()
                    + " getAddrNum: "
                    + msgToSend.getAddrNum());

            Message msg;
            // 请求发送次数用完
            if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {

                // The limit test is strictly greater, and the count is raised only after it. With
                // maxCount 3, a request whose count starts at 0 gets four attempts (counts 0
                // through 3) and fails when it comes back with count 4. Busy re-posts count as
                // attempts.
                msg = m_ReceiveHandler.obtainMessage();
                // The failure is first reported on the request itself with arg2 -1, whereas a busy
                // re-post carries the serial type in arg2.
                msg.what = 952;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = -1;
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msg);

                // This marks the same object that the 952 message above carries.
                msgToSend.setErrCode(-1);

                // ↓↓↓ 出货的处理
                if (926 == msgToSend.getCmdType()) {
                    // Shipping requests (926) also get a 946 result for their slot with arg2 3,
                    // and test requests (951) get a 947 result. Each of these carries a separate
                    // MsgToSend built from the request, not the instance posted in the 952
                    // message.
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 946;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }
                // ↓↓↓ 检测的处理
                else if (951 == msgToSend.getCmdType()) {
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 947;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                // Returns without counting the attempt or dispatching anything.
                return;
            }

            // Age is measured from the request's command time, which is not renewed on re-posts,
            // so every 50 ms busy wait eats into the same overTimeSpan. With overTimeSpan 1000 and
            // the drive busy throughout, roughly 20 re-posts happen before this limit fires,
            // unless the count limit fires first. Math.abs keeps the span positive, so a backwards
            // clock jump larger than overTimeSpan also fails the request.
            long span = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
            // 请求时间超时的处理
            if (msgToSend.getOverTimeSpan() < span) {

                // The same two-step failure report as for the retry limit.
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 952;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = -1;
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msg);

                msgToSend.setErrCode(-1);

                // ↓↓↓ 出货的处理
                if (926 == msgToSend.getCmdType()) {
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 946;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                // ↓↓↓ 检测的处理
                else if (951 == msgToSend.getCmdType()) {
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 947;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                // Returns without counting the attempt or dispatching anything.
                return;
            }

            msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1); // 发送次数递增

            // The attempt has already been counted, so waiting for a busy drive uses up retries as
            // well as time.
            if (isBusy()) {
                // Re-posted after 50 ms as the same object, keeping its count and command time.
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 952;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = msgToSend.getSerialType();
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessageDelayed(msg, 50L);
                return;
            }

            // Only the cmdTypes listed below do anything. An unlisted type, or 937 or 944, has
            // already been counted and is then dropped with no reply and no re-post.
            if (925 == msgToSend.getCmdType()) { // 查询控制板信息
                reqQueryStatus(msgToSend);
            } // ↓↓↓ 出货的处理
            else if (926 == msgToSend.getCmdType()) {
                // Shipping passes the already-incremented attempt count along with maxCount and
                // overTimeSpan.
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
            } else if (927 == msgToSend.getCmdType()) {
                reqSetTakeGoodsDoorControl(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (985 == msgToSend.getCmdType()) {
                reqSetTakeGoodsDoorControlShip(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (986 == msgToSend.getCmdType()) {
                reqSetTakeGoodsDoorControlShipTest(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (928 == msgToSend.getCmdType()) {
                reqLifterUp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (929 == msgToSend.getCmdType()) {
                reqLifterBackHome(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (930 == msgToSend.getCmdType()) {
                reqSetClapboardSwitch(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (931 == msgToSend.getCmdType()) {
                reqCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (932 == msgToSend.getCmdType()) {
                reqHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (933 == msgToSend.getCmdType()) {
                reqCoolAndHeatClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (982 == msgToSend.getCmdType()) {
                setTempControlClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (934 == msgToSend.getCmdType()) {
                reqClearFaults(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (935 == msgToSend.getCmdType()) {
                reqQueryParameters(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (936 == msgToSend.getCmdType()) {
                reqQueryDriverBoard(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (937 == msgToSend.getCmdType()) {
                //////////////// 暂不用 //////////////////////
            } else if (938 == msgToSend.getCmdType()) {
                reqSetId(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (939 == msgToSend.getCmdType()) {
                reqSetLightOutStep(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (940 == msgToSend.getCmdType()) {
                reqSetParameters(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (941 == msgToSend.getCmdType()) {
                reqFactoryReset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (942 == msgToSend.getCmdType()) {
                reqLightDetect(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (943 == msgToSend.getCmdType()) {
                reqShipDetect(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (944 == msgToSend.getCmdType()) {
                //////////////// 暂不用 //////////////////////
            } else if (945 == msgToSend.getCmdType()) {
                reqSelectSlotNo(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp(),
                        msgToSend.getBValue());
            }
            // ↓↓↓ 出货的处理
            else if (951 == msgToSend.getCmdType()) {
                // Unlike ship, shipTest receives no payment, trade or retry fields.
                shipTest(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp(),
                        msgToSend.getHeatTime(),
                        msgToSend.getRow(),
                        msgToSend.getColumn(),
                        msgToSend.getBack());
            } else if (956 == msgToSend.getCmdType()) {
                querySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (955 == msgToSend.getCmdType()) {
                selfCheck(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (957 == msgToSend.getCmdType()) {
                reset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (958 == msgToSend.getCmdType()) {
                testMode(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (959 == msgToSend.getCmdType()) {
                setSlotSpring(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (960 == msgToSend.getCmdType()) {
                setSlotBelt(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (961 == msgToSend.getCmdType()) {
                setSlotAllSpring(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (962 == msgToSend.getCmdType()) {
                setSlotAllBelt(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (963 == msgToSend.getCmdType()) {
                setSingleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (964 == msgToSend.getCmdType()) {
                setDoubleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (965 == msgToSend.getCmdType()) {
                setAllSlotnoSingle(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (945 == msgToSend.getCmdType()) {
                reqSelectSlotNo(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp(),
                        msgToSend.getBValue());
            } else if (966 == msgToSend.getCmdType()) {
                reqQuerySlotExists(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp());
            } else if (993 == msgToSend.getCmdType()) {
                setCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
            } else if (994 == msgToSend.getCmdType()) {
                setHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
            } else if (973 == msgToSend.getCmdType()) {
                setTemp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (974 == msgToSend.getCmdType()) {
                setGlassHeatEnable(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (975 == msgToSend.getCmdType()) {
                reqQueryTemp(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (983 == msgToSend.getCmdType()) {
                readTempSpring(msgToSend);
            } else if (976 == msgToSend.getCmdType()) {
                setLightOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (977 == msgToSend.getCmdType()) {
                setLightClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (978 == msgToSend.getCmdType()) {
                setBuzzerOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (979 == msgToSend.getCmdType()) {
                setBuzzerClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (980 == msgToSend.getCmdType()) {
                reqReadDoorStatus(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (995 == msgToSend.getCmdType()) {
                micOverHeatingOpen(msgToSend);
            } else if (996 == msgToSend.getCmdType()) {
                micOverHeatingClose(msgToSend);
            }
        }
    }

    /**
     * Builds a fresh request stamped with the current time and queues it as 952; the work happens
     * later when handleBusyMessage receives it. bTestSelectSlotNo becomes the BValue that the 945
     * branch passes to reqSelectSlotNo.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                boolean bTestSelectSlotNo) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod);

        msgToSend.setBValue(bTestSelectSlotNo);

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        // The 50 ms delay applies to the first attempt too, not only to busy re-posts.
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Same as above, but carrying heatTemp, machine type, board type and returnTime instead of
     * BValue.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                int heatTemp,
                                int tcnMachineType,
                                int tcnBoardType,
                                int returnTime) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                heatTemp,
                tcnMachineType,
                tcnBoardType,
                returnTime);

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Variant for commands that carry one integer. The four trailing constructor fields are -1,
     * and the value goes into DataInt after construction.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                int dataInt) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                -1,
                -1,
                -1,
                -1);

        msgToSend.setDataInt(dataInt);
        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货的消息
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                String tradeNo,
                                int tcnMachineType,
                                int tcnBoardType,
                                int heatTemp,
                                int returnTime) {

        // Shipping variant that carries tradeNo together with machine, board, heat and return-time
        // fields.
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                tradeNo,
                tcnMachineType,
                tcnBoardType,
                heatTemp,
                returnTime);

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Variant that carries tradeNo plus one integer in DataInt; the four trailing constructor
     * fields are -1.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                String tradeNo,
                                int dataInt) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                tradeNo,
                -1,
                -1,
                -1,
                -1);

        msgToSend.setDataInt(dataInt);
        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货的消息
    public void sendBusyMessage(int slot,
                                String payMethod,
                                int serialType,
                                int cmdType,
                                int addrNum,
                                int boardGrp,
                                int heatTemp,
                                byte groupNumber,
                                long overTimeSpan) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        // Slot 0 is passed here, and both slot and addrNum are replaced right after.
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                0,
                addrNum,
                boardGrp,
                heatTemp,
                groupNumber,
                span,
                overTimeSpan);

        msgToSend.setSlotNo(slot);
        // The addrNum argument is always overwritten by the last two decimal digits of slot. Slot
        // 1025 gives 25 and slot 7 gives 7; a negative slot gives a non-positive remainder, e.g.
        // -107 gives -7.
        msgToSend.setAddrNum(slot % 100);
        msgToSend.setPayMethod(payMethod);
        // The trade number comes from the shared current message, so it is whatever was last
        // stored there, not a value passed by the caller.
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货和检测的消息
    public void sendBusyMessage(int slotNo,
                                String payMethod,
                                int serialType,
                                int cmdType,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                0,
                addrNum,
                boardGrp,
                control,
                groupNumber,
                span,
                overTimeSpan);

        msgToSend.setSlotNo(slotNo);
        // As above, addrNum becomes slotNo % 100 whatever addrNum was passed.
        msgToSend.setAddrNum(slotNo % 100);
        msgToSend.setPayMethod(payMethod);
        // The trade number again comes from the shared current message.
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Re-posts an existing request unchanged. Its attempt count and command time carry over, so
     * the retry and time limits keep running from where they were. arg2 is always -1 here.
     */
    public void sendBusyMessage(int cmdType, int serialType, MsgToSend msgToSend) {
        Message msg;
        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = -1;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slot,
                                       int addrNum,
                                       int heatTemp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod) {

        long span = System.currentTimeMillis();

        // A new instance is made only while the field is null. Otherwise the same object is
        // refilled, so anyone still holding it sees the new values.
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod);
        }

        return m_currentSendMsg;
    }

    /**
     * Like every getCurrentMessage overload, this returns the shared current message. The next
     * call from any caller overwrites it, so nothing should be kept from it across calls.
     */
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slotNo,
                                       int addrNum,
                                       int boardGrp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       int heatTemp,
                                       int tcnMachineType,
                                       int tcnBoardType,
                                       int returnTime) {

        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    heatTemp,
                    tcnMachineType,
                    tcnBoardType,
                    returnTime);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    heatTemp,
                    tcnMachineType,
                    tcnBoardType,
                    returnTime);
        }

        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slotNo,
                                       int addrNum,
                                       int heatTemp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       int dataInt) {

        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    -1,
                    -1,
                    -1,
                    -1);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    -1,
                    -1,
                    -1,
                    -1);
        }

        // DataInt is set after the refill; the refill fills the four trailing fields with -1.
        m_currentSendMsg.setDataInt(dataInt);

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slot,
                                       int addrNum,
                                       int boardGrp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       String tradeNo,
                                       int tcnMachineType,
                                       int tcnBoardType,
                                       int heatTemp,
                                       int returnTime) {

        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    tcnMachineType,
                    tcnBoardType,
                    heatTemp,
                    returnTime);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    tcnMachineType,
                    tcnBoardType,
                    heatTemp,
                    returnTime);
        }

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slot,
                                       int addrNum,
                                       int heatTemp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       String tradeNo,
                                       int dataInt) {

        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    -1,
                    -1,
                    -1,
                    -1);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    -1,
                    -1,
                    -1,
                    -1);
        }

        // DataInt is set after the refill; the refill fills the four trailing fields with -1.
        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int slot,
                                       String payMethod,
                                       int serialType,
                                       int cmdType,
                                       int addrNum,
                                       int boardGrp,
                                       int heatTemp,
                                       byte groupNumber,
                                       long overTimeSpan) {

        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    heatTemp,
                    groupNumber,
                    span,
                    overTimeSpan);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    heatTemp,
                    groupNumber,
                    span,
                    overTimeSpan);
        }

        // Slot and addrNum are set after the refill, which passes 0 for the slot. addrNum becomes
        // slot % 100 whatever addrNum was passed, e.g. 1025 gives 25.
        m_currentSendMsg.setSlotNo(slot);
        m_currentSendMsg.setAddrNum(slot % 100);
        m_currentSendMsg.setPayMethod(payMethod);

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int slot,
                                       String payMethod,
                                       int serialType,
                                       int cmdType,
                                       int addrNum,
                                       int boardGrp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan) {

        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan);
        }

        // Slot and addrNum are set after the refill, with addrNum taken as slot % 100.
        m_currentSendMsg.setSlotNo(slot);
        m_currentSendMsg.setAddrNum(slot % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());

        return m_currentSendMsg;
    }

    // 是否收到格子号信息
    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    // 当前的串口组
    public int getCurrentSerptGrp() {
        // Reads the shared current message. It reflects the latest getCurrentMessage call, not the
        // request that handleBusyMessage is currently processing.
        return m_currentSendMsg.getSerialType();
    }

    // 当前的板子组号
    public byte getCurrentGroupNumber() {
        // Reads the same shared current message as getCurrentSerptGrp.
        return m_currentSendMsg.getBoardGrp();
    }

    // 当前的串口组（温控时用的）
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    // 当前的板子组号（温控时用的）
    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    // 是否开门
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    // 是否开门
    public void setDoorOpen(boolean isOpen) {
        m_bDoorOpen = isOpen;
    }

    // 设置是否有无货道
    public void setNotHaveSlot(boolean notHaveSlot) {
        m_bNotHasSlot = notHaveSlot;
    }

    // 是否有无货道
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    // 读取格子编号
    public void sendCmdGetData(boolean control, int serialType, int slotNo, int addrNum, byte groupNumber) {

        // When no slot is present, the query is skipped entirely and neither flag below changes.
        if (m_bNotHasSlot) {
            return;
        }

        Message msg;

        // Both flags change even when the handler is null and nothing is posted; isHasSlotNo then
        // stays false.
        m_bQueryingAllSlotNo = true;

        {
            m_bHaveSlotInfo = false;

            long span = System.currentTimeMillis();
            // Built with cmdType 992 and a fixed 1000 ms time limit. It is posted directly as
            // message 992, not through the 952 queue.
            MsgToSend msgToSend = new MsgToSend(serialType,
                    992,
                    slotNo,
                    addrNum,
                    0,
                    10,
                    -1,
                    false,
                    groupNumber,
                    span,
                    1000L,
                    null);

            if (m_ReceiveHandler != null) {
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 992;

                // valueInt and control are filled only when control is set; otherwise control
                // stays false as built.
                if (control) {
                    msgToSend.setValueInt(0); // 相关值
                    msgToSend.setControl(control);
                }

                msg.obj = msgToSend;
                // Removing any pending 992 first keeps at most one slot-number query queued.
                // Calling again within 2000 ms restarts the delay.
                m_ReceiveHandler.removeMessages(992);
                m_ReceiveHandler.sendMessageDelayed(msg, 2000L);
            }
        }
    }

    /**
     * Cancels a pending 992 query. The querying and have-slot-info flags are left as they are.
     */
    private void stopCmdGetDataTimer() {

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(992);
        }
    }
}
