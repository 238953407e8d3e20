/*
 * Drives a board with numbered slots over up to four serial ports. Each command is built as a
 * six-byte frame of value and complement pairs and handed to a WriteThread; each reply arrives as
 * hex text that protocolAnalyse cuts into five-byte frames for commondAnalyse. Results go back as
 * Android Message objects on the handler given to init, which must be called before any command.
 * One shared instance keeps the command in flight in m_currentSendMsg and the id whose reply is
 * awaited in m_iCmdType, and the parser reads both, so a new command changes how the next reply is
 * read. While the write thread is busy, public commands post CMD_BUSY messages that
 * handleBusyMessage replays every 50 ms until a retry count or time span runs out, and a sale runs
 * as a slot query followed by the ship frame.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

// 出货板程序 通讯协议
public class DrivePfRice
{
    /**
     * Serial port groups. writeData picks the WriteThread port from these, and any other value
     * falls back to port 1; isHasSeriport and handQuery key the per-port flags by the same
     * numbers.
     */
    public static final int GROUP_SERIPORT_1 = 1; // 1:串口1
    public static final int GROUP_SERIPORT_2 = 2; // 2:串口2
    public static final int GROUP_SERIPORT_3 = 3; // 3:串口3
    public static final int GROUP_SERIPORT_4 = 4; // 4:串口4

    /**
     * Codes returned by getErr. Each value equals the hex error byte it is mapped from, so the
     * text "16" gives 0x16, except that an error byte of "00" maps to 0xFF, which leaves 0 free
     * for ERR_CODE_0.
     */
    public static final int ERR_CODE_255 = 0xFF;
    public static final int ERR_CODE_1 = 0x01;
    public static final int ERR_CODE_2 = 0x02;
    public static final int ERR_CODE_3 = 0x03;
    public static final int ERR_CODE_4 = 0x04;
    public static final int ERR_CODE_22 = 0x16;
    public static final int ERR_CODE_23 = 0x17;
    public static final int ERR_CODE_24 = 0x18;
    public static final int ERR_CODE_25 = 0x19;

    public static final int ERR_CODE_50 = 0x32;
    public static final int ERR_CODE_51 = 0x33;
    public static final int ERR_CODE_52 = 0x34;
    public static final int ERR_CODE_53 = 0x35;
    public static final int ERR_CODE_72 = 0x48;
    public static final int ERR_CODE_73 = 0x49;
    public static final int ERR_CODE_80 = 0x50;
    public static final int ERR_CODE_81 = 0x51;
    public static final int ERR_CODE_96 = 0x60;
    public static final int ERR_CODE_100 = 0x64;
    public static final int ERR_CODE_101 = 0x65;
    public static final int ERR_CODE_102 = 0x66;
    public static final int ERR_CODE_103 = 0x67;
    public static final int ERR_CODE_112 = 0x70;
    public static final int ERR_CODE_128 = 0x80;
    public static final int ERR_CODE_129 = 0x81;
    public static final int ERR_CODE_130 = 0x82;
    public static final int ERR_CODE_131 = 0x83;
    public static final int ERR_CODE_132 = 0x84;
    public static final int ERR_CODE_134 = 0x86;
    public static final int ERR_CODE_135 = 0x87;
    public static final int ERR_CODE_144 = 0x90;
    public static final int ERR_CODE_145 = 0x91;
    public static final int ERR_CODE_160 = 0xA0;
    public static final int ERR_CODE_0 = 0x0; // 自定义的，成功

    public final static int STATUS_DO_NONE = -1; //无动作
    public final static int STATUS_DO_SELECT = 1; //选货动作
    public final static int STATUS_DO_SHIPING = 2; //出货动作中

    /**
     * Sent as arg2 of a CMD_SELECT_SLOTNO result: success when the reply status is 5D, failure for
     * any other status.
     */
    public final static int SELECT_FAIL = -1;
    public final static int SELECT_SUCCESS = 0;

    /**
     * Values held by m_iShipStatus and m_iShipTestStatus and sent as arg2 of CMD_SHIP and
     * CMD_SHIP_TEST results; isShiping checks only for SHIP_STATUS_SHIPING.
     */
    public final static int SHIP_STATUS_INVALID = -1; // 无效的状态
    public final static int SHIP_STATUS_SHIPING = 1; // 出货中
    public final static int SHIP_STATUS_SUCCESS = 2; // 出货成功
    public final static int SHIP_STATUS_FAIL = 3; // 出货失败

    /**
     * Local command ids. They serve as Message.what for results posted to the receive handler, as
     * the value of m_iCmdType that decides how the next reply is parsed, and as the type passed to
     * writeData, which picks a timeout from it. None of the frame bytes built in this class
     * contain these ids.
     */
    public final static int CMD_INVALID = -1; // 非法指令
    public final static int CMD_SELECT_SLOTNO = 1514; // 选货指令
    public final static int CMD_QUERY_SLOTNO_SHIP = 1520; // 询问货道出货状态 指令
    public final static int CMD_SHIP = 1504; // 出货 指令
    public final static int CMD_SHIP_TEST = 1516; // 出货测试 指令
    public final static int CMD_SELF_CHECK = 1502; // 自检 指令
    public final static int CMD_RESET = 1503; // 重置 指令
    public final static int CMD_REQ_QUERY_SLOTNO_EXISTS = 1501; // 询问货道是否存在 指令
    public final static int CMD_QUERY_SLOTNO_EXISTS = 1500; // 查询货道是否存在 指令
    public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 1542; // 循环查询货道是否存在 指令
    /**
     * What of the retry messages posted while the write thread is busy. arg1 carries the id of the
     * command being retried and arg2 its serial type, or -1 once handleBusyMessage gives the retry
     * up.
     */
    public final static int CMD_BUSY = 1515;

    public final static int CMD_SET_SLOTNO_SPRING = 1507; // 设置弹簧 指令
    public final static int CMD_SET_SLOTNO_BELTS = 1508; // 设置皮带 指令
    public final static int CMD_TEST_MODE = 1506; // 测试模式 指令
    public final static int CMD_SET_SLOTNO_ALL_SPRING = 1509; // 设置所有机道为弹簧 指令
    public final static int CMD_SET_SLOTNO_ALL_BELT = 1510; // 设置所有机道为皮带 指令
    public final static int CMD_SET_SLOTNO_SINGLE = 1511; // 设置单货道 指令
    public final static int CMD_SET_SLOTNO_DOUBLE = 1512; // 设置双货道 指令
    public final static int CMD_SET_SLOTNO_ALL_SINGLE = 1513; // 设置所有机道为单货道 指令

    /**
     * Posted with arg1 and arg2 of -1 and no object whenever a ship or ship-test reply carries
     * shipping status 99.
     */
    public final static int CMD_RESETING = 1545; // 电机正在复位

    /**
     * CMD_MAKING_POPCORN carries the remaining countdown from m_iHeatTime in arg1 on each BB
     * status; the two ids below it are posted 2 s after a CC or a DD status respectively.
     */
    public final static int CMD_MAKING_POPCORN = 1546; // 正在制作爆米花
    public final static int CMD_MAKE_POPCORN_END = 1547; // 拿取爆米花提示
    public final static int CMD_TAKE_OUT = 1548; // 爆米花从出货口取走

    /**
     * Queues frames for the serial ports. Its busy flag gates every send in this class, and
     * commondAnalyse, handQuery and protocolAnalyse clear it when a reply is handled or abandoned.
     */
    private WriteThread m_WriteThread = null;

    /**
     * Created lazily by getInstance; every field below is shared by all callers of that one
     * instance.
     */
    private static DrivePfRice m_Instance = null;

    private volatile boolean m_bDoorOpen = false; // 前门是否打开

    /**
     * Set while a slot query or scan is running. handQuery walks on to the next address only while
     * it is true and clears it after address 20; sendCmdGetData clears it when it gives up.
     */
    private volatile boolean m_bQueryingAllSlotNo = false;
    /**
     * Set by handQuery on any slot-query reply and cleared when sendCmdGetData starts a new scan;
     * the scan timer stops itself once it sees this true.
     */
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveTempControl = false;
    private volatile boolean m_bHaveDoorSwitch = false;

    /**
     * Each flag becomes true when a scan on that serial port reaches its last address, and
     * isHasSeriport returns them; nothing in this class sets them back to false.
     */
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * Ship and ship-test progress are kept apart so a test and a sale each have their own
     * once-only success and failure guards in commondAnalyse.
     */
    private volatile int m_iShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_iShipTestStatus = SHIP_STATUS_INVALID;

    /**
     * Command whose reply is awaited. Each frame builder sets it just before writing,
     * commondAnalyse receives it with every frame to choose how to read the reply, and
     * reqRepeatSend writes its resend request under this same id.
     */
    private volatile int m_iCmdType = CMD_INVALID; // iCmdType
    private volatile int m_iNextCmd = CMD_INVALID; // nextCmd

    /**
     * Consecutive parses that found no frame for the current board group; protocolAnalyse asks for
     * a resend on the first two misses and gives up quietly on the third.
     */
    private volatile int m_iRepeatCount = 0;

    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    /**
     * Countdown reported with each BB status. The inner ship sets it to the requested time plus 5,
     * and every report lowers it by one, never reporting below 0.
     */
    private volatile int m_iHeatTime = 0;

    /**
     * Shared six-byte buffer for the four slot-query frames; each builder overwrites all six bytes
     * before passing it to writeData.
     */
    private volatile byte[] m_bCmdDataB6 = new byte[6];

    private volatile boolean m_isInited = false;
    /**
     * Hex text received from the board, two characters per byte, kept until a whole ten-character
     * frame can be cut off. writeData and reqSlotNoInfo clear it before sending, so a reply is
     * only ever matched against the latest command.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * Describes the command in flight. Replies, resends and busy paths read its slot, address,
     * group, serial type, heat time and pay method, and getCurrentMessage refills this same
     * instance rather than creating a new one.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Synchronized so two threads making the first call at the same time still end up with one
     * instance.
     */
    public static synchronized DrivePfRice getInstance() {
        if (null == m_Instance) {
            m_Instance = new DrivePfRice();
        }
        return m_Instance;
    }

    // 初始化
    private Handler m_ReceiveHandler = null;

    /**
     * Only the first call after construction or after deInit takes effect; later calls keep the
     * earlier handler and write thread. The handler given here receives every result posted by
     * this class and is also passed to the write thread.
     */
    public void init(Handler handle_receive) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "initialize m_isInited: " + m_isInited);

        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = handle_receive;

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(handle_receive);
            m_WriteThread.startWriteThreads();
        }
    }

    public boolean isShiping() {
        boolean bShiping = false;

        // True while either a sale or a ship test is in progress. Each status leaves SHIPING only
        // through a board reply, a busy retry that gives up, or the inner ship finding the writer
        // busy.
        if (SHIP_STATUS_SHIPING == m_iShipStatus || SHIP_STATUS_SHIPING == m_iShipTestStatus) {
            bShiping = true;
        }

        return bShiping;
    }

    /**
     * Any number other than the four port groups gives false.
     */
    public boolean isHasSeriport(int seriType) {
        boolean bHasSeriport = false;

        if (DrivePfRice.GROUP_SERIPORT_1 == seriType) {
            bHasSeriport = m_bHasSeriport1;
        } else if (DrivePfRice.GROUP_SERIPORT_2 == seriType) {
            bHasSeriport = m_bHasSeriport2;
        } else if (DrivePfRice.GROUP_SERIPORT_3 == seriType) {
            bHasSeriport = m_bHasSeriport3;
        } else if (DrivePfRice.GROUP_SERIPORT_4 == seriType) {
            bHasSeriport = m_bHasSeriport4;
        } else {
            // 其他数据无效
        }

        return bHasSeriport;
    }

    // 是否有开门信息开关
    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    // 是否有温控信息开关
    public boolean haveTempControl() {
        return m_bHaveTempControl;
    }

    // 写线程是否忙
    public boolean isBusy() {
        boolean bBusy = false;

        // Before init the write thread is null, and this then reports not busy.
        if (null != m_WriteThread) {
            bBusy = m_WriteThread.isBusy();
        }
        return bBusy;
    }

    /**
     * Replays a command that was postponed because the write thread was busy. It fails the command
     * once its retry count exceeds the limit or once more than its overtime span has passed since
     * its command time; otherwise it counts one more try and either reposts itself after 50 ms or
     * calls the method matching its command type.
     */
    public void handleBusyMessage(MsgToSend msgSend) {
        if (null == m_ReceiveHandler) {
            return;
        }

        if (null == msgSend) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleBusyMessage",
                "handleBusyMessage cmdType: " + msgSend.getCmdType() + " slotNo: " + msgSend.getSlotNo());

        // The count is checked before it is raised, so with a limit of 500 the give-up comes when
        // the count has reached 501. At 50 ms per repost that is about 25 s, the same as the 25 s
        // span the public ship uses, so either limit may end the retry first.
        if (msgSend.getCurrentCount() > msgSend.getMaxCount()) {
            // 次数用完
            Message msg = m_ReceiveHandler.obtainMessage();
            // The CMD_BUSY with arg2 -1 ends the retry for the handler; a ship or ship test then
            // also gets a SHIP_STATUS_FAIL result so its status does not stay SHIPING.
            msg.what = CMD_BUSY;
            msg.arg1 = msgSend.getCmdType();
            msg.arg2 = -1;
            msg.obj = msgSend;
            m_ReceiveHandler.sendMessage(msg);

            msgSend.setErrCode(-1);

            if (CMD_SHIP == msgSend.getCmdType()) {
                m_iShipStatus = SHIP_STATUS_FAIL;
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = CMD_SHIP;
                msg.arg1 = msgSend.getSlotNo();
                msg.arg2 = SHIP_STATUS_FAIL;
                msg.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(msg);
            } else if (CMD_SHIP_TEST == msgSend.getCmdType()) {
                m_iShipTestStatus = SHIP_STATUS_FAIL;
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = CMD_SHIP_TEST;
                msg.arg1 = msgSend.getSlotNo();
                msg.arg2 = SHIP_STATUS_FAIL;
                msg.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(msg);
            }

            return;
        } else {
            // 超时判断
            long lTimeNow = System.currentTimeMillis();
            // Math.abs keeps the elapsed time positive even if the wall clock has been set back
            // since the command time was stamped.
            long lCurrentSpan = Math.abs(lTimeNow - msgSend.getCmdTime());

            long lOverSpan = msgSend.getOverTimeSpan();
            if (lOverSpan < lCurrentSpan) {
                // 超时设定 直接回报错误
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = CMD_BUSY;
                msg.arg1 = msgSend.getCmdType();
                msg.arg2 = -1;
                msg.obj = msgSend;
                m_ReceiveHandler.sendMessage(msg);

                msgSend.setErrCode(-1);

                if (CMD_SHIP == msgSend.getCmdType()) {
                    m_iShipStatus = SHIP_STATUS_FAIL;
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = CMD_SHIP;
                    msg.arg1 = msgSend.getSlotNo();
                    msg.arg2 = SHIP_STATUS_FAIL;
                    msg.obj = new MsgToSend(msgSend);
                    m_ReceiveHandler.sendMessage(msg);
                } else if (CMD_SHIP_TEST == msgSend.getCmdType()) {
                    m_iShipTestStatus = SHIP_STATUS_FAIL;
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = CMD_SHIP_TEST;
                    msg.arg1 = msgSend.getSlotNo();
                    msg.arg2 = SHIP_STATUS_FAIL;
                    msg.obj = new MsgToSend(msgSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                return;
            } else {
                // The count is raised before the second busy check, so a repost and a replay each
                // use up one try.
                int iRestCount = msgSend.getCurrentCount();
                // 次数递增
                iRestCount++;
                msgSend.setCurrentCount(iRestCount);
                // 二次判断
                boolean bRegInBusy = isBusy();
                if (true == bRegInBusy) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = CMD_BUSY;
                    msg.arg1 = msgSend.getCmdType();
                    msg.arg2 = msgSend.getSerialType();
                    msg.obj = msgSend;
                    // Same 50 ms as sendBusyMessage, so a busy writer is polled about twenty times
                    // a second for as long as the limits allow.
                    m_ReceiveHandler.sendMessageDelayed(msg, 50);
                } else {
                    // Only the private ship passes the raised count on. Ship test passes its limit
                    // and span but restarts at count 0 if it meets a busy writer again, and every
                    // other command falls back to its own fixed limits and count 0.
                    if (CMD_QUERY_SLOTNO_EXISTS == msgSend.getCmdType()) {
                        // 查询货道信息
                        reqSlotNoInfo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    } else if (CMD_SHIP == msgSend.getCmdType()) {
                        // This private ship keeps the pay method and trade number of the original
                        // sale along with its retry state.
                        ship(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getHeatTime(), msgSend.getBoardGrp(), msgSend.getPayMethod(), msgSend.getTradeNo(), msgSend.getCurrentCount(),
                                msgSend.getMaxCount(), msgSend.getOverTimeSpan());
                    } else if (CMD_SELF_CHECK == msgSend.getCmdType()) {
                        selfCheck(msgSend.getSerialType(), msgSend.getBoardGrp());
                    } else if (CMD_RESET == msgSend.getCmdType()) {
                        reset(msgSend.getSerialType(), msgSend.getBoardGrp());
                    } else if (CMD_TEST_MODE == msgSend.getCmdType()) {
                        testMode(msgSend.getSerialType(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_SPRING == msgSend.getCmdType()) {
                        setSlotSpring(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_BELTS == msgSend.getCmdType()) {
                        setSlotBelt(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_ALL_SPRING == msgSend.getCmdType()) {
                        setSlotAllSpring(msgSend.getSerialType(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_ALL_BELT == msgSend.getCmdType()) {
                        setSlotAllBelt(msgSend.getSerialType(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_SINGLE == msgSend.getCmdType()) {
                        setSingleSlotno(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_DOUBLE == msgSend.getCmdType()) {
                        setDoubleSlotno(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    } else if (CMD_SET_SLOTNO_ALL_SINGLE == msgSend.getCmdType()) {
                        setAllSlotnoSingle(msgSend.getSerialType(), msgSend.getBoardGrp());
                    } else if (CMD_SELECT_SLOTNO == msgSend.getCmdType()) {
                        reqSelectSlotNo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    } else if (CMD_SHIP_TEST == msgSend.getCmdType()) {
                        shipTest(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getHeatTime(), msgSend.getBoardGrp(), msgSend.getCurrentCount(), msgSend.getMaxCount(), msgSend.getOverTimeSpan());
                    } else if (CMD_REQ_QUERY_SLOTNO_EXISTS == msgSend.getCmdType()) {
                        reqQuerySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                    }
                }
            }
        }
    }

    /**
     * Starts a retry for a command that found the writer busy: the retry count is 0, the current
     * time is stamped as its start, and CMD_BUSY is posted after 50 ms. restTimes is stored as the
     * heat time so a replayed ship keeps it.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, int restTimes, byte boardGrp, long time, String payMethod, String tradeNo) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long lctTimes = System.currentTimeMillis();

        MsgToSend msgSend = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, true, boardGrp, lctTimes, time, payMethod, tradeNo);
        msgSend.setHeatTime(restTimes);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Same as above but continuing from curCount, so a replayed ship that meets a busy writer
     * again does not restart its count. The start time is stamped anew, so the overtime span
     * counts from this call.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int restTimes, int curCount, int maxCount, byte boardGrp, long time, String payMethod, String tradeNo) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long lctTimes = System.currentTimeMillis();

        MsgToSend msgSend = new MsgToSend(serialType, cmdType, slotNo, addrNum, curCount, maxCount, -1, true, boardGrp, lctTimes, time, payMethod, tradeNo);
        msgSend.setHeatTime(restTimes);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Variant without a trade number, used by ship test and the per-slot commands with their own
     * limits.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, int restTimes, byte boardGrp, long time, String payMethod) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long lctTimes = System.currentTimeMillis();
        MsgToSend msgSend = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, true, boardGrp, lctTimes, time, payMethod);
        msgSend.setHeatTime(restTimes);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Variant for board-wide commands. The caller passes the current slot and pay method so they
     * survive the retry, and the address is derived as slotNo % 100; slot 215, for example, gives
     * address 15.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int serialType, int cmdType, int maxCount, int restTimes, boolean bSuccess, byte boardGrp, long time) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long lctTimes = System.currentTimeMillis();
        MsgToSend msgSend = new MsgToSend(serialType, cmdType, 0, maxCount, restTimes, bSuccess, boardGrp, lctTimes, time);
        msgSend.setSlotNo(slotNo);
        msgSend.setAddrNum(slotNo % 100);
        msgSend.setPayMethod(payMethod);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Refills the single m_currentSendMsg for a new command and returns it, so callers that assign
     * the result back to the field store the same object. The retry count starts at 0, the command
     * time is now, and restTimes becomes the heat time.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, int restTimes, byte boardGrp, long time, String payMethod, String tradeNo) {
        long lctTimes = System.currentTimeMillis();

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, true, boardGrp, lctTimes, time, payMethod, tradeNo);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, true, boardGrp, lctTimes, time, payMethod, tradeNo);
        }

        m_currentSendMsg.setHeatTime(restTimes);

        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, int restTimes, byte boardGrp, long time, String payMethod) {
        long lctTimes = System.currentTimeMillis();

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, true, boardGrp, lctTimes, time, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, true, boardGrp, lctTimes, time, payMethod);
        }

        m_currentSendMsg.setHeatTime(restTimes);

        return m_currentSendMsg;
    }

    /**
     * Board-wide variant. Slot and pay method are reapplied after the refill, and the address is
     * again slotNo % 100.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdType, int maxCount, int restTimes, boolean bSuccess, byte boardGrp, long time) {
        long lctTimes = System.currentTimeMillis();

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, 0, maxCount, restTimes, bSuccess, boardGrp, lctTimes, time);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, 0, maxCount, restTimes, bSuccess, boardGrp, lctTimes, time);
        }

        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);

        return m_currentSendMsg;
    }

    // 反初始化
    public void deInit() {
        // Cleared first so that a later init builds a fresh write thread and takes a new handler.
        m_isInited = false;

        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();
        }


        if (null != m_ReceiveHandler) {
            // Removing all callbacks and messages drops pending busy retries, the scan timer and
            // delayed popcorn notices together; once the handler is null, every posting helper
            // returns early.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    // 是否查询完货道信息
    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    // 获取当前货道串口组
    public int getCurrentSerptGrp() {
        // Both read m_currentSendMsg, so they report the serial type and group of the most recent
        // command.
        return m_currentSendMsg.getSerialType();
    }

    // 获取当前货道组号
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    public int getSerialTypeTemp() {
        return m_iSeriTypeTemp;
    }

    public int getBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    // 是否开门
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    /**
     * Only written through this setter; isDoorOpen is the only reader in this class.
     */
    public void setDoorOpen(boolean bDoorOpen) {
        m_bDoorOpen = bDoorOpen;
    }

    // 获取货道相关数据
    public void sendCmdGetData(boolean bNext, int seriType, int slotNo, int addrNum, byte boardGrp) {
        // Starts a slot scan. It marks a query as running, forgets earlier slot info, and arms a
        // CMD_QUERY_SLOTNO_ALL_LOOP message 3 s out that carries a MsgToSend for the first slot.
        // bNext turns on the attempt counter that sendCmdGetData(MsgToSend) uses to give up.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData", "sendCmdGetData 1 isNextGrp: " + bNext + " serptGrp: " + seriType + " slotNo: " + slotNo);

        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;

        long lTimes = System.currentTimeMillis();
        MsgToSend msgSend = new MsgToSend(seriType, CMD_QUERY_SLOTNO_ALL_LOOP, slotNo, addrNum, 0, 10, -1, false, boardGrp, lTimes, 1000, null);

        if (null != m_ReceiveHandler) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = CMD_QUERY_SLOTNO_ALL_LOOP;

            if (bNext) {
                msgSend.setValueInt(0);
                msgSend.setControl(bNext);
            }

            msg.obj = msgSend;

            // Removing pending loop messages first keeps a single timer alive, so a repeated call
            // restarts the 3 s delay instead of running two loops side by side.
            m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);

            boolean bOk = m_ReceiveHandler.sendMessageDelayed(msg, 3000);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData", "sendCmdGetData isOk: " + bOk);
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "sendCmdGetData", "sendCmdGetData m_ReceiveHandler null ");
        }
    }

    private void stopCmdGetDataTimer() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
        }
    }

    // 获取货道相关数据
    public void sendCmdGetData(MsgToSend msgSend) {
        // Handles one tick of the scan timer: it stops once slot info has arrived, gives up after
        // three counted attempts, and otherwise sends the slot query again and rearms itself 5 s
        // later.
        if (null == m_ReceiveHandler) {
            return;
        }

        if (null == msgSend) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData",
                "sendCmdGetData getSerialType: " + msgSend.getSerialType() + " getBoardGrp: " + msgSend.getBoardGrp() + " isControl: " + msgSend.isControl() + " getValueInt: " + msgSend.getValueInt());

        // Any slot-query reply sets m_bHaveSlotInfo through handQuery, which ends the loop at the
        // next tick.
        if (m_bHaveSlotInfo) {
            stopCmdGetDataTimer();
        } else {
            // With the counter on, the first tick carries 0 and each later tick one more. Trace:
            // ticks at 3 s, 8 s and 13 s carry 0, 1 and 2, each sends a query and rearms, and the
            // tick at 18 s carries 3 and reports failure. Without the counter the query repeats
            // every 5 s until a reply arrives.
            if (msgSend.isControl() && (msgSend.getValueInt() > 2)) {
                stopCmdGetDataTimer();

                // 通知获取结果

                if (null != m_ReceiveHandler) {
                    m_bQueryingAllSlotNo = false;

                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = CMD_QUERY_SLOTNO_EXISTS;
                    msg.arg1 = CMD_INVALID;
                    // Reported under CMD_QUERY_SLOTNO_EXISTS like a real answer, but with arg1
                    // CMD_INVALID in place of the slot number that handQuery would send.
                    msgSend.setBValue(false);
                    msg.obj = msgSend;
                    m_ReceiveHandler.sendMessage(msg);
                }
            } else {
                reqSlotNoInfo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());

                if (null != m_ReceiveHandler) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = CMD_QUERY_SLOTNO_ALL_LOOP;
                    if (msgSend.isControl()) {
                        int iValueInt = msgSend.getValueInt();
                        iValueInt++;
                        msgSend.setValueInt(iValueInt);
                        // arg1 mirrors the raised attempt count only when the counter is on;
                        // otherwise it stays 0.
                        msg.arg1 = iValueInt;
                    }
                    msg.obj = msgSend;

                    m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);

                    m_ReceiveHandler.sendMessageDelayed(msg, 5000);
                }
            }
        }
    }

    /**
     * Parses hex text and returns its first byte, or -1 when the text cannot be parsed or yields
     * no bytes; -1 is also the group value reqSlotNoInfo refuses.
     */
    private byte getGroup(String group) {
        byte byGrp = -1;

        byte[] group_rec = TcnUtility.hexStringToBytes(group);

        if (null == group_rec) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "sendCmdGetData", "getAddr() grp: " + group);
            return byGrp;
        }

        if (group_rec.length < 1) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "sendCmdGetData", "getAddr() grp: " + group);
            return byGrp;
        }

        byGrp = group_rec[0];

        return byGrp;
    }

    private static final String TAG = "DrivePfRice";

    // 写入数据
    public void writeData(int type, byte[] data) {
        // Timeouts passed to the write thread with the frame: 60 s for ship and ship test, 1 s for
        // the slot queries including the pre-ship query, an hour for reset and test mode, and 5 s
        // for everything else.
        long lTimeOut = 5000;
        byte[] data_snd = data;

        if ((CMD_SHIP == type) || (CMD_SHIP_TEST == type)) { // 1分钟
            lTimeOut = 60000;
        } else if ((CMD_QUERY_SLOTNO_EXISTS == type) || (CMD_REQ_QUERY_SLOTNO_EXISTS == type) || (CMD_QUERY_SLOTNO_SHIP == type)) {
            lTimeOut = 1000;
        } else if ((CMD_RESET == type) || (CMD_TEST_MODE == type)) { //>= 60 分钟
            lTimeOut = 3600000;
        }

        // Clearing the receive buffer before writing keeps leftover text from an earlier reply
        // from being parsed as the answer to this command.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // The port comes from m_currentSendMsg, so it must describe the command being written;
        // reqRepeatSend and the inner ship write to whatever port the current message already
        // holds.
        if (DrivePfRice.GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, type, lTimeOut, data_snd, false);
        } else if (DrivePfRice.GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_2, type, lTimeOut, data_snd, false);
        } else if (DrivePfRice.GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_3, type, lTimeOut, data_snd, false);
        } else if (DrivePfRice.GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_4, type, lTimeOut, data_snd, false);
        } else {
            // 默认发送串口1
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, type, lTimeOut, data_snd, false);
        }
    }

    /**
     * Same routing with the port given by the caller. Here the 1 s timeout covers the two
     * slot-existence queries, while CMD_QUERY_SLOTNO_SHIP falls under the default 5 s.
     */
    public void writeData(int serptType, int type, byte[] data) {
        long lTimeOut = 5000;
        int iSerptType = serptType;
        byte[] data_snd = data;

        if ((CMD_SHIP == type) || (CMD_SHIP_TEST == type)) {
            lTimeOut = 60000; // 1分钟
        } else if ((CMD_QUERY_SLOTNO_EXISTS == type) || (CMD_REQ_QUERY_SLOTNO_EXISTS == type)) {
            lTimeOut = 1000;
        } else if ((CMD_RESET == type) || (CMD_TEST_MODE == type)) { //>= 60 分钟
            lTimeOut = 3600000;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (DrivePfRice.GROUP_SERIPORT_1 == iSerptType) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, type, lTimeOut, data_snd, false);
        } else if (DrivePfRice.GROUP_SERIPORT_2 == iSerptType) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_2, type, lTimeOut, data_snd, false);
        } else if (DrivePfRice.GROUP_SERIPORT_3 == iSerptType) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_3, type, lTimeOut, data_snd, false);
        } else if (DrivePfRice.GROUP_SERIPORT_4 == iSerptType) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_4, type, lTimeOut, data_snd, false);
        } else {
            // 默认发送串口1
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, type, lTimeOut, data_snd, false);
        }
    }

    // 请求选中货道
    public void reqSelectSlotNo(int seriType, int slotNo, int addrNum, byte boardGrp) {
        // Selection allows 30 tries within a 3 s span when deferred. The pay method of the
        // previous command is read before the refill and carried into the new one.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(seriType, CMD_SELECT_SLOTNO, slotNo, addrNum, 30, -1, boardGrp, 3000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(seriType, CMD_SELECT_SLOTNO, slotNo, addrNum, 30, -1, boardGrp, 3000, m_currentSendMsg.getPayMethod());

        querySlotSelect(seriType, slotNo, addrNum, boardGrp);
    }

    // 出货
    private void ship(int seriType, int slotNo, int addrNum, int iHeatTime, byte boardGrp, String payWay, String tradeNo, int currentCount, int maxCount, long time) {
        // Replay form of ship called by handleBusyMessage; it keeps the count, limit and span of
        // the retry instead of the fixed 500 tries and 25 s of the public ship.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(seriType, CMD_SHIP, slotNo, addrNum, iHeatTime, currentCount, maxCount, boardGrp, time, payWay, tradeNo);
            return;
        }
        m_currentSendMsg = getCurrentMessage(seriType, CMD_SHIP, slotNo, addrNum, maxCount, iHeatTime, boardGrp, time, payWay, tradeNo);
        // A sale starts in two steps: SHIPING is reported now, querySlotShip asks the board about
        // the slot, and only a 5D reply to that query makes commondAnalyse send the actual ship
        // frame.
        m_iShipStatus = SHIP_STATUS_SHIPING;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_SHIP;
        msg.arg1 = slotNo;
        msg.arg2 = SHIP_STATUS_SHIPING;
        MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessage(msg);
        querySlotShip(seriType, slotNo, addrNum, boardGrp);
    }

    /**
     * Entry point for a sale. A busy writer defers it for up to 500 tries within 25 s; the heat
     * time travels in the current message and is sent halved in the ship frame later.
     */
    public void ship(int seriType, int slotNo, int addrNum, int iHeatTime, byte boardGrp, String payWay, String tradeNo) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The heat time goes in the restTimes position, which sendBusyMessage stores as the
            // message's heat time for the replay.
            sendBusyMessage(seriType, CMD_SHIP, slotNo, addrNum, 500, iHeatTime, boardGrp, 25 * 1000, payWay, tradeNo);
            return;
        }
        m_currentSendMsg = getCurrentMessage(seriType, CMD_SHIP, slotNo, addrNum, 500, iHeatTime, boardGrp, 25 * 1000, payWay, tradeNo);
        m_iShipStatus = SHIP_STATUS_SHIPING;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_SHIP;
        msg.arg1 = slotNo;
        msg.arg2 = SHIP_STATUS_SHIPING;
        MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessage(msg);
        querySlotShip(seriType, slotNo, addrNum, boardGrp);
    }

    // 出货测试
    public void shipTest(int seriType, int slotNo, int addrNum, int iHeatTime, byte boardGrp) {
        // Ship test skips the pre-ship slot query and sends the ship frame straight away, taking
        // group and address from the current message it has just refilled.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(seriType, CMD_SHIP_TEST, slotNo, addrNum, 50, iHeatTime, boardGrp, 5000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(seriType, CMD_SHIP_TEST, slotNo, addrNum, 50, iHeatTime, boardGrp, 5000, m_currentSendMsg.getPayMethod());

        m_iCmdType = CMD_SHIP_TEST;

        m_iShipTestStatus = SHIP_STATUS_SHIPING;

        // 设置当前出货
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_SHIP_TEST;
        msg.arg1 = slotNo;
        msg.arg2 = SHIP_STATUS_SHIPING;
        MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessage(msg);

        // Sent under CMD_SHIP_TEST so the replies reach the ship-test branch of commondAnalyse and
        // writeData applies the 60 s timeout.
        ship(CMD_SHIP_TEST, m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getAddrNum(), iHeatTime);
    }

    // 出货测试
    private void shipTest(int seriType, int slotNo, int addrNum, int iHeatTime, byte boardGrp, int currentCount, int maxCount, long time) {
        // Replay form used by handleBusyMessage. It keeps the limit and span of the retry, but a
        // writer that is busy again restarts the count at 0 through sendBusyMessage.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(seriType, CMD_SHIP_TEST, slotNo, addrNum, maxCount, iHeatTime, boardGrp, time, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(seriType, CMD_SHIP_TEST, slotNo, addrNum, maxCount, iHeatTime, boardGrp, time, m_currentSendMsg.getPayMethod());

        m_iCmdType = CMD_SHIP_TEST;

        m_iShipTestStatus = SHIP_STATUS_SHIPING;

        // 设置当前出货
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_SHIP_TEST;
        msg.arg1 = slotNo;
        msg.arg2 = SHIP_STATUS_SHIPING;
        MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessage(msg);

        ship(CMD_SHIP_TEST, m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getAddrNum(), iHeatTime);
    }

    // 具体出货
    private void ship(int cmd, byte grp, int addrNo, int times) {
        // Unlike the public commands this does not defer when the writer is busy; it fails the
        // sale or test at once with error -1 and reports SHIP_STATUS_FAIL.
        if (m_WriteThread.isBusy()) {
            if (CMD_SHIP == cmd) {
                m_iShipStatus = SHIP_STATUS_FAIL;

                m_currentSendMsg.setErrCode(-1);

                sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
            } else if (CMD_SHIP_TEST == cmd) {
                m_iShipTestStatus = SHIP_STATUS_FAIL;

                m_currentSendMsg.setErrCode(-1);
                sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
            }
            return;
        }

        m_iCmdType = cmd;

        // Example: a time of 60 sets the countdown to 65, so the first BB report carries 65, the
        // next 64, and so on.
        m_iHeatTime = times + 5;
        int iGroup = grp;
        byte byGroup = (byte) iGroup;

        int iAddrNo = addrNo;
        byte byAddrNo = (byte) iAddrNo;

        int iTimes = times;
        // The frame carries half the time by integer division, so 60 and 61 both become 30 (0x1E);
        // times of 512 and above lose their high bits in the byte cast.
        byte byTimes = (byte) (iTimes / 2);

        // Each value byte is followed by its bitwise complement. Group 1, address 5 and time 60
        // give the frame 01 FE 05 FA 1E E1.
        byte[] data = new byte[6];
        data[0] = byGroup;
        data[1] = (byte) ~data[0];
        data[2] = byAddrNo;
        data[3] = (byte) ~data[2];
        data[4] = byTimes;
        data[5] = (byte) ~data[4];

        // The type passed here becomes m_iCmdType, so every later reply is read as a ship or
        // ship-test status until another command is written.
        writeData(cmd, data);
    }

    // 自检
    public void selfCheck(int serptGrp, byte addrNo) {
        // Board-wide command; addrNo is used as the board group, filling byte 0 and the group of
        // the current message. Byte 2 holds 0x64 and byte 4 the fixed 0x55, each followed by its
        // complement.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            // A deferred board-wide command keeps the current slot and pay method and allows 20
            // tries within a 2 s span.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SELF_CHECK, 20, -1, false, addrNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SELF_CHECK, 20, -1, false, addrNo, 2000);

        m_iCmdType = CMD_SELF_CHECK;

        byte byGrp = addrNo;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = (byte) 0x64;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(CMD_SELF_CHECK, data);
    }

    // 复位
    public void reset(int serptGrp, byte addrNo) {
        // Same frame as selfCheck except for 0x65 in byte 2; writeData gives it the one-hour
        // timeout, and its result carries the error code in arg1.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_RESET, 20, -1, false, addrNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_RESET, 20, -1, false, addrNo, 2000);

        m_iCmdType = CMD_RESET;

        byte byGrp = addrNo;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = (byte) 0x65;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(CMD_RESET, data);
    }

    // 请求重新发送
    private void reqRepeatSend() {
        // Sent after protocolAnalyse finds no frame for the current group. It is written under
        // m_iCmdType, so the repeated reply is parsed as the answer to the pending command and
        // gets that command's timeout. It returns silently if the writer is busy, which is why
        // protocolAnalyse clears the busy flag first.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // The group comes from the current message, the same one protocolAnalyse searched for in
        // the received text.
        byte byGrp = m_currentSendMsg.getBoardGrp();

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = (byte) 0x66;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(m_iCmdType, data);
    }

    // 进入测试模式
    public void testMode(int serptGrp, byte addrNo) {
        // Byte 2 holds 0x67; the reply clears the busy flag but posts no result, and writeData
        // applies the one-hour timeout.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_TEST_MODE, 20, -1, false, addrNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_TEST_MODE, 20, -1, false, addrNo, 2000);

        m_iCmdType = CMD_TEST_MODE;

        byte byGrp = addrNo;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = (byte) 0x67;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(CMD_TEST_MODE, data);
    }

    // 设置货道为弹簧类型
    public void setSlotSpring(int serptGrp, int slotNo, int addrNo, byte byGroupNo) {
        // Per-slot setting with 0x74 in byte 2 and the address in byte 4.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, CMD_SET_SLOTNO_SPRING, slotNo, addrNo, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SET_SLOTNO_SPRING, slotNo, addrNo, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());

        m_iCmdType = CMD_SET_SLOTNO_SPRING;

        // Group and address are read back from the current message just refilled with these
        // arguments, so they equal byGroupNo and addrNo.
        byte byGrp = m_currentSendMsg.getBoardGrp();
        byte byCmd = (byte) 0x74;
        int iType = m_currentSendMsg.getAddrNum();
        byte byType = (byte) iType;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = byType;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_SPRING, data);
    }

    // 设置货道为皮带类型
    public void setSlotBelt(int serptGrp, int slotNo, int addrNo, byte byGroupNo) {
        // Same layout as setSlotSpring with 0x68 in byte 2, taking group and address from the
        // arguments directly; its result carries the slot in arg1 and the error in arg2.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, CMD_SET_SLOTNO_BELTS, slotNo, addrNo, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SET_SLOTNO_BELTS, slotNo, addrNo, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());

        m_iCmdType = CMD_SET_SLOTNO_BELTS;

        byte byGrp = byGroupNo;
        byte byCmd = (byte) 0x68;
        int iType = addrNo;
        byte byDir = (byte) iType;
        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = byDir;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_BELTS, data);
    }

    // 设置所有货道为弹簧类型
    public void setSlotAllSpring(int serptGrp, byte byAddrNo) {
        // Board-wide frame with 0x75 in byte 2 and the fixed 0x55 value, like the other board-wide
        // commands; the result carries only the error code.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SET_SLOTNO_ALL_SPRING, 20, -1, false, byAddrNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SET_SLOTNO_ALL_SPRING, 20, -1, false, byAddrNo, 2000);

        m_iCmdType = CMD_SET_SLOTNO_ALL_SPRING;

        byte byGrp = byAddrNo;
        byte byCmd = (byte) 0x75;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_ALL_SPRING, data);
    }

    // 设置所有货道为皮带类型
    public void setSlotAllBelt(int serptGrp, byte byAddrNo) {
        // Board-wide frame with 0x76 in byte 2; otherwise identical to setSlotAllSpring.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SET_SLOTNO_ALL_BELT, 20, -1, false, byAddrNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SET_SLOTNO_ALL_BELT, 20, -1, false, byAddrNo, 2000);

        m_iCmdType = CMD_SET_SLOTNO_ALL_BELT;

        byte byGrp = byAddrNo;
        byte byCmd = (byte) 0x76;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_ALL_BELT, data);
    }

    // 请求查询货道是否存在，需要等待板子返回结果
    public void reqQuerySlotExists(int seriType, int slotNo, int addrNum, byte byGroupNo) {
        // Builds the same frame as the scan query but tracks it under CMD_REQ_QUERY_SLOTNO_EXISTS,
        // so its reply is posted with slot and error code instead of moving a scan forward.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(seriType, CMD_REQ_QUERY_SLOTNO_EXISTS, slotNo, addrNum, 20, -1, byGroupNo, 1000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(seriType, CMD_REQ_QUERY_SLOTNO_EXISTS, slotNo, addrNum, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());

        m_iCmdType = CMD_REQ_QUERY_SLOTNO_EXISTS;

        int addrSlotNo = addrNum;
        byte byGrpNo = byGroupNo;

        // Example: address 5 gives 0x7D, whose complement is 0x82. Addresses from 136 up push the
        // sum past 255 and wrap in the byte cast.
        int iValue = addrSlotNo + 0x78;

        byte byValue = (byte) iValue;

        m_bCmdDataB6[0] = byGrpNo;
        m_bCmdDataB6[1] = (byte) ~m_bCmdDataB6[0];
        m_bCmdDataB6[2] = byValue;
        m_bCmdDataB6[3] = (byte) ~m_bCmdDataB6[2];
        m_bCmdDataB6[4] = (byte) 0x55;
        m_bCmdDataB6[5] = (byte) ~m_bCmdDataB6[4];

        writeData(CMD_REQ_QUERY_SLOTNO_EXISTS, m_bCmdDataB6);
    }

    // 继续查询当前货道
    public void querySlotAllContinue() {
        // Resends the existence query for the slot in the current message without refilling it; it
        // does nothing if the writer is busy.
        querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }

    private void querySlotExists(int seriType, int slotNo, int addrNum, byte byGroupNo) {
        // Shared by scans and reqSlotNoInfo. Unlike the public commands it posts no retry when
        // busy, so a busy writer just skips this query and the scan timer in sendCmdGetData is
        // what tries again.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Setting the pending id before the write routes the reply to handQuery, which is what
        // walks the scan on.
        m_iCmdType = CMD_QUERY_SLOTNO_EXISTS;

        int addrSlotNo = addrNum;
        byte byGrpNo = byGroupNo;

        int iValue = addrSlotNo + 0x78;

        byte byValue = (byte) iValue;

        m_bCmdDataB6[0] = byGrpNo;
        m_bCmdDataB6[1] = (byte) ~m_bCmdDataB6[0];
        m_bCmdDataB6[2] = byValue;
        m_bCmdDataB6[3] = (byte) ~m_bCmdDataB6[2];
        m_bCmdDataB6[4] = (byte) 0x55;
        m_bCmdDataB6[5] = (byte) ~m_bCmdDataB6[4];

        writeData(CMD_QUERY_SLOTNO_EXISTS, m_bCmdDataB6);
    }

    /**
     * First step of a sale: the same frame as the existence query, but tracked under
     * CMD_QUERY_SLOTNO_SHIP so commondAnalyse follows a 5D reply with the ship frame and any other
     * status with a failure.
     */
    private void querySlotShip(int seriType, int slotNo, int addrNum, byte byGroupNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_SLOTNO_SHIP;

        int addrSlotNo = addrNum;
        byte byGrpNo = byGroupNo;

        int iValue = addrSlotNo + 0x78;

        byte byValue = (byte) iValue;

        m_bCmdDataB6[0] = byGrpNo;
        m_bCmdDataB6[1] = (byte) ~m_bCmdDataB6[0];
        m_bCmdDataB6[2] = byValue;
        m_bCmdDataB6[3] = (byte) ~m_bCmdDataB6[2];
        m_bCmdDataB6[4] = (byte) 0x55;
        m_bCmdDataB6[5] = (byte) ~m_bCmdDataB6[4];

        writeData(CMD_QUERY_SLOTNO_SHIP, m_bCmdDataB6);
    }

    // 查询选货状态
    private void querySlotSelect(int seriType, int slotNo, int addrNum, byte byGroupNo) {
        // Same frame again; under CMD_SELECT_SLOTNO the reply's status alone decides between
        // SELECT_SUCCESS and SELECT_FAIL.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_SELECT_SLOTNO;

        int addrSlotNo = addrNum;
        byte byGrpNo = byGroupNo;

        int iValue = addrSlotNo + 0x78;

        byte byValue = (byte) iValue;

        m_bCmdDataB6[0] = byGrpNo;
        m_bCmdDataB6[1] = (byte) ~m_bCmdDataB6[0];
        m_bCmdDataB6[2] = byValue;
        m_bCmdDataB6[3] = (byte) ~m_bCmdDataB6[2];
        m_bCmdDataB6[4] = (byte) 0x55;
        m_bCmdDataB6[5] = (byte) ~m_bCmdDataB6[4];

        writeData(CMD_SELECT_SLOTNO, m_bCmdDataB6);
    }

    // 设置单货道
    public void setSingleSlotno(int serptGrp, int startSlotNo, int addrNo, byte byGroupNo) {
        // Byte 2 holds 0xC9 and byte 4 the address; startSlotNo is kept only in the current
        // message and comes back as arg1 of the result.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, CMD_SET_SLOTNO_SINGLE, startSlotNo, addrNo, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SET_SLOTNO_SINGLE, startSlotNo, addrNo, 20, -1, byGroupNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = CMD_SET_SLOTNO_SINGLE;

        byte byGrp = byGroupNo;
        byte byCmd = (byte) 0xC9; //C9
        int iValue = addrNo;
        byte byValue = (byte) iValue;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = byValue;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_SINGLE, data);
    }

    // 设置双货道
    public void setDoubleSlotno(int serptGrp, int startSlotNo, int addrNo, byte groupNo) {
        // Same as setSingleSlotno with 0xCA in byte 2.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, CMD_SET_SLOTNO_DOUBLE, startSlotNo, addrNo, 20, -1, groupNo, 2000, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SET_SLOTNO_DOUBLE, startSlotNo, addrNo, 20, -1, groupNo, 2000, m_currentSendMsg.getPayMethod());

        m_iCmdType = CMD_SET_SLOTNO_DOUBLE;

        byte byGrp = groupNo;
        byte byCmd = (byte) 0xCA; //CA
        int iValue = addrNo;
        byte byValue = (byte) iValue;

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = byValue;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_DOUBLE, data);
    }

    // 设置所有货道为单货道
    public void setAllSlotnoSingle(int serptGrp, byte groupNo) {
        // Board-wide frame with 0xCB in byte 2 and the fixed 0x55 value.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SET_SLOTNO_ALL_SINGLE, 20, -1, false, groupNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SET_SLOTNO_ALL_SINGLE, 20, -1, false, groupNo, 2000);

        m_iCmdType = CMD_SET_SLOTNO_ALL_SINGLE;

        byte byGrp = groupNo;
        byte byCmd = (byte) 0xCB; //CB

        byte[] data = new byte[6];
        data[0] = byGrp;
        data[1] = (byte) ~data[0];
        data[2] = byCmd;
        data[3] = (byte) ~data[2];
        data[4] = (byte) 0x55;
        data[5] = (byte) ~data[4];

        writeData(CMD_SET_SLOTNO_ALL_SINGLE, data);
    }

    // 查询货道信息
    private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
        // Queries whether one slot exists. The scan flag is set even when the call exits early, so
        // the next query reply will make handQuery walk on from the address it reports.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSlotNoInfo", "reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);

        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_bQueryingAllSlotNo = true;
        // -1 is the group getGroup(String) yields for unreadable text; such a group is rejected
        // before any frame is built.
        if (-1 == boardGrpNo) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqSlotNoInfo", "reqSlotNoInfo()");
            return;
        }

        // A deferred query allows 40 tries within a 5 s span, more than the 20 of the board-wide
        // commands.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, CMD_QUERY_SLOTNO_EXISTS, slotNo, addrSlotNo, 40, -1, boardGrpNo, 5000, m_currentSendMsg.getPayMethod());
            return;
        } else {
            // The current message is refilled with a null pay method, so a later command that
            // copies the pay method forward copies null.
            m_currentSendMsg = getCurrentMessage(serptGrp, CMD_QUERY_SLOTNO_EXISTS, slotNo, addrSlotNo, 40, -1, boardGrpNo, 5000, null);
        }

        querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
    }


    // 是否正在查询所有货道信息
    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * Setting it false makes handQuery report the current reply without walking on to the next
     * address.
     */
    public void setQueryingAllSlotNo(boolean queryingAllSlotNo) {
        this.m_bQueryingAllSlotNo = queryingAllSlotNo;
    }

    // 发送消息到消息队列
    private void sendMessage(int what, int iCmd, int iErrCode, Object obj) {
        // Posts at once; after deInit has dropped the handler it does nothing.
        if (null == m_ReceiveHandler) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = iCmd;
        msg.arg2 = iErrCode;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }

    /**
     * Delayed variant used for the 2 s popcorn notices; deInit removes any still pending.
     */
    private void sendMessageDelay(int what, int iCmd, int iErrCode, long lTime, Object obj) {
        if (null == m_ReceiveHandler) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = iCmd;
        msg.arg2 = iErrCode;
        msg.obj = obj;
        m_ReceiveHandler.sendMessageDelayed(msg, lTime);
    }

    /**
     * Turns the reply's error and status fields into a code. Example: status 5C with error "33"
     * gives 0x33 (51); error "1A" is not listed and falls to hex parsing, giving 26. Text that is
     * not hex throws NumberFormatException, which protocolAnalyse catches by clearing its buffer.
     */
    private int getErr(String strError, String strStatus) {
        int iErrCode = ERR_CODE_0;
        if (null == strError) {
            return iErrCode;
        }
        if (null == strStatus) {
            return iErrCode;
        }

        // equalsIgnoreCase also accepts "5d", while the status checks in commondAnalyse and
        // handQuery use equals and need upper case.
        if (strStatus.equalsIgnoreCase("5D")) {
            return ERR_CODE_0;
        }

        // Every listed string maps to the number hex parsing would give anyway, except "00", which
        // becomes 0xFF, so a non-5D reply with a zero error byte still yields a non-zero code of
        // 255.
        if (strError.equals("00")) {
            return ERR_CODE_255;
        } else if (strError.equals("01")) {
            return ERR_CODE_1;
        } else if (strError.equals("02")) {
            return ERR_CODE_2;
        } else if (strError.equals("03")) {
            return ERR_CODE_3;
        } else if (strError.equals("04")) {
            return ERR_CODE_4;
        } else if (strError.equals("16")) {
            return ERR_CODE_22;
        } else if (strError.equals("17")) {
            return ERR_CODE_23;
        } else if (strError.equals("18")) {
            return ERR_CODE_24;
        } else if (strError.equals("19")) {
            return ERR_CODE_25;
        } else if (strError.equals("32")) {
            return ERR_CODE_50;
        } else if (strError.equals("33")) {
            return ERR_CODE_51;
        } else if (strError.equals("34")) {
            return ERR_CODE_52;
        } else if (strError.equals("35")) {
            return ERR_CODE_53;
        } else if (strError.equals("48")) {
            return ERR_CODE_72;
        } else if (strError.equals("49")) {
            return ERR_CODE_73;
        } else if (strError.equals("50")) {
            return ERR_CODE_80;
        } else if (strError.equals("51")) {
            return ERR_CODE_81;
        } else if (strError.equals("60")) {
            return ERR_CODE_96;
        } else if (strError.equals("64")) {
            return ERR_CODE_100;
        } else if (strError.equals("65")) {
            return ERR_CODE_101;
        } else if (strError.equals("66")) {
            return ERR_CODE_102;
        } else if (strError.equals("67")) {
            return ERR_CODE_103;
        } else if (strError.equals("70")) {
            return ERR_CODE_112;
        } else if (strError.equals("80")) {
            return ERR_CODE_128;
        } else if (strError.equals("81")) {
            return ERR_CODE_129;
        } else if (strError.equals("82")) {
            return ERR_CODE_130;
        } else if (strError.equals("83")) {
            return ERR_CODE_131;
        } else if (strError.equals("84")) {
            return ERR_CODE_132;
        } else if (strError.equals("86")) {
            return ERR_CODE_134;
        } else if (strError.equals("87")) {
            return ERR_CODE_135;
        } else if (strError.equals("90")) {
            return ERR_CODE_144;
        } else if (strError.equals("91")) {
            return ERR_CODE_145;
        } else if (strError.equals("A0")) {
            return ERR_CODE_160;
        } else {
            // Reached for error strings not in the list above; lower-case hex such as "a0" parses
            // here to 160.
            iErrCode = Integer.parseInt(strError, 16);
        }

        return iErrCode;
    }

    // 校验和：前面各字节之和等于最后一个字节
    private boolean isValidDataPacket(String data) {
        // Example: 01 5D 00 CC 2A passes, since 0x01 + 0x5D + 0x00 + 0xCC = 0x12A and the byte sum
        // wraps to 0x2A, which equals the last byte.
        boolean isOk = false;
        byte[] bytes = TcnUtility.hexStringToBytes(data);
        if (null == bytes) {
            return isOk;
        }
        // An empty array fails; a one-byte packet sums nothing, so it passes only when that byte
        // is 0.
        if (bytes.length < 1) {
            return isOk;
        }

        int iLen = bytes.length;
        int iIdx = 0;

        byte bySum = 0;
        // The loop stops with iIdx on the last index, which the comparison below then reads as the
        // checksum byte.
        for (iIdx = 0; iIdx < iLen - 1; iIdx++) {
            bySum += bytes[iIdx];
        }
        if (bySum == bytes[iIdx]) {
            isOk = true;
        }

        return isOk;
    }

    /**
     * 处理货道查询指令
     *
     * @param querySlotNo
     * @param errCode
     * @param addrSlotNo
     * @param status
     */
    private void handQuery(int querySlotNo, int errCode, String addrSlotNo, String status, Message msgResult) {
        // Reports a slot-query reply and, during a scan, sends the query for the next address.
        // arg1 is the slot number of the current message, not the address in the reply.
        int iQuerySlotNo = querySlotNo;
        // The reply's first field is parsed as hex only for the log line; text that is not hex
        // throws and is caught in protocolAnalyse.
        int iAddr = Integer.valueOf(addrSlotNo, 16);
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handQuery", "handQuery() querySlotNo: " + querySlotNo + " iAddr: " + iAddr + " status: " + status + " SlotNo: " + m_currentSendMsg.getSlotNo());
        // 汇报货道查询结果
        msgResult.what = CMD_QUERY_SLOTNO_EXISTS;
        msgResult.arg1 = m_currentSendMsg.getSlotNo();
        msgResult.arg2 = errCode;
        // Each status clears the busy flag the same way, so the next query can be written whatever
        // the board answered.
        if (status.equals("5D")) {
            if (null != m_WriteThread) {
                m_WriteThread.setBusy(false);
            }
        } else if (status.equals("5C")) {

            if (null != m_WriteThread) {
                m_WriteThread.setBusy(false);
            }
        } else {

            if (null != m_WriteThread) {
                m_WriteThread.setBusy(false);
            }
        }

        // Any reply counts as slot info and stops the scan timer, whether or not the slot exists.
        m_bHaveSlotInfo = true;

        stopCmdGetDataTimer();

        if (m_bQueryingAllSlotNo) {
            // A scan walks addresses up to 20: starting from address 1 it queries 1 to 20 with the
            // slot number rising in step, and the reply for 20 marks the serial port as present
            // and ends the scan. A start above 20 queries only that one address.
            if (iQuerySlotNo < 20) {
                iQuerySlotNo += 1;
                m_currentSendMsg.setAddrNum(iQuerySlotNo);
                m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), iQuerySlotNo, m_currentSendMsg.getBoardGrp());
            } else {
                // Serial types outside 1 to 4 end the scan without marking any port.
                if (m_currentSendMsg.getSerialType() == 1) {
                    m_bHasSeriport1 = true;
                } else if (m_currentSendMsg.getSerialType() == 2) {
                    m_bHasSeriport2 = true;
                } else if (m_currentSendMsg.getSerialType() == 3) {
                    m_bHasSeriport3 = true;
                } else if (m_currentSendMsg.getSerialType() == 4) {
                    m_bHasSeriport4 = true;
                }

                // 查询结束
                m_bQueryingAllSlotNo = false;
            }
        }

        m_currentSendMsg.setBValue(false);
        // The posted object is m_currentSendMsg itself, so the next query in a scan changes the
        // fields a handler reads if it reads them after that.
        msgResult.obj = m_currentSendMsg;
        m_ReceiveHandler.sendMessage(msgResult);
    }

    // 公共返回数据分析
    private void commondAnalyse(int iCmd, String strCmdData) {
        // Splits a checked frame into its fields, records the error code, clears the busy flag,
        // and then acts on the command id that was pending when the frame arrived.
        if (null == strCmdData) {
            return;
        }

        // Shorter text than a full frame is ignored; protocolAnalyse only ever passes exactly ten
        // characters.
        if (strCmdData.length() < 10) {
            return;
        }

        // Layout of a frame, two hex characters per field: the group protocolAnalyse aligned on,
        // status, error, shipping status, then the checksum at 8 to 10.
        String strSlotNo = strCmdData.substring(0, 2);
        String strStatus = strCmdData.substring(2, 4);
        String strErrInfo = strCmdData.substring(4, 6);
        String shipStatus = strCmdData.substring(6, 8);
        int iErrCode = getErr(strErrInfo, strStatus);

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "cmdType: " + iCmd + " cmdData: " + strCmdData + " status: " + strStatus + " errInfo: " + strErrInfo + " shipStatus: " + shipStatus + " iErrCode: " + iErrCode);

        // Stored before branching so every result built from the current message carries the error
        // of this reply.
        m_currentSendMsg.setErrCode(iErrCode);


        // Busy is cleared before any branch runs, so a branch that writes the next frame, such as
        // the pre-ship query leading to the ship frame, is not blocked.
        if (null != m_WriteThread) {
            m_WriteThread.setBusy(false);
        }

        // Taken here for the branches that post it directly; the select and ship branches post
        // through sendMessage instead.
        Message msg = m_ReceiveHandler.obtainMessage();
        if (CMD_SELECT_SLOTNO == iCmd) {
            if (strStatus.equals("5D")) {
                sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_SUCCESS, m_currentSendMsg);
                return;
            } else {
                sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, m_currentSendMsg);
                return;
            }
        } else if (CMD_QUERY_SLOTNO_SHIP == iCmd) {
            // A 5D answer to the pre-ship query sends the actual ship frame; the address is
            // recomputed as slotNo % 100, so slot 112 gives address 12, and the stored heat time
            // is passed on.
            if (strStatus.equals("5D")) {
                int iShipSlotNo = m_currentSendMsg.getSlotNo();
                int iShipAddr = iShipSlotNo % 100;
                ship(CMD_SHIP, m_currentSendMsg.getBoardGrp(), iShipAddr, m_currentSendMsg.getHeatTime());
                return;
            } else {
                // Any other status ends the sale before a ship frame is ever sent.
                m_iShipStatus = SHIP_STATUS_FAIL;
                m_currentSendMsg.setErrCode(-1);
                sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                return;
            }
        } else if (CMD_SHIP == iCmd) {
            if (strStatus.equals("5D")) {

                // m_iCmdType stays CMD_SHIP after the ship frame, so every later frame is read
                // here; statuses outside the five listed post nothing.
                if ("00".equals(shipStatus)) { //出货失败
                    m_iShipStatus = SHIP_STATUS_FAIL;

                    m_currentSendMsg.setErrCode(iErrCode);

                    sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                } else if ("99".equals(shipStatus)) { //电机正在复位

                    sendMessage(CMD_RESETING, -1, -1, null);

                } else if ("BB".equals(shipStatus)) { //正在制作爆米花

                    // Keeps the reported countdown from going negative when more BB frames arrive
                    // than it allows: from 65 it reports 65 down to 0 and then 0 for every further
                    // frame.
                    if (m_iHeatTime < 0) {
                        m_iHeatTime = 0;
                    }

                    sendMessage(CMD_MAKING_POPCORN, m_iHeatTime, -1, null);

                    m_iHeatTime -= 1;

                } else if ("CC".equals(shipStatus)) { //拿取爆米花提示，只发一次

                    // The guard sends one success however many CC frames arrive, while the 2 s
                    // prompt below is scheduled for each of them.
                    if (SHIP_STATUS_SUCCESS != m_iShipStatus) {
                        m_iShipStatus = SHIP_STATUS_SUCCESS;
                        sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    }


                    // 成功延时发送消息, 提示用户拿取爆米花，固定延时2秒
                    sendMessageDelay(CMD_MAKE_POPCORN_END, -1, -1, 2000, null);


                } else if ("DD".equals(shipStatus)) { // 爆米花从出货口取走

                    // 此时可以关闭出货口
                    sendMessageDelay(CMD_TAKE_OUT, -1, -1, 2000, null);

                }

            } else if (strStatus.equals("5C")) {

                // Only the first 5C failure is reported; a status other than 5D or 5C posts
                // nothing.
                if (SHIP_STATUS_FAIL != m_iShipStatus) {
                    m_iShipStatus = SHIP_STATUS_FAIL;

                    m_currentSendMsg.setErrCode(iErrCode);

                    sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                }
            }
        } else if (CMD_SELF_CHECK == iCmd) {
            // Board-wide results carry the error code in arg1; per-slot settings below carry the
            // slot in arg1 and the error in arg2.
            msg.what = CMD_SELF_CHECK;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_RESET == iCmd) {
            msg.what = CMD_RESET;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_TEST_MODE == iCmd) {
            // 测试模式不回报结果
        } else if (CMD_SET_SLOTNO_SPRING == iCmd) {
            // The slot is taken from the current message, which the command refilled before
            // writing.
            msg.what = CMD_SET_SLOTNO_SPRING;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_SET_SLOTNO_BELTS == iCmd) {
            msg.what = CMD_SET_SLOTNO_BELTS;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_SET_SLOTNO_ALL_SPRING == iCmd) {
            msg.what = CMD_SET_SLOTNO_ALL_SPRING;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_SET_SLOTNO_ALL_BELT == iCmd) {
            msg.what = CMD_SET_SLOTNO_ALL_BELT;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_QUERY_SLOTNO_EXISTS == iCmd) {

            // Passes the address from the current message, which handQuery uses to choose the next
            // address in a scan, and the reply's first field only for logging.
            handQuery(m_currentSendMsg.getAddrNum(), iErrCode, strSlotNo, strStatus, msg);

        } else if (CMD_SET_SLOTNO_SINGLE == iCmd) {
            msg.what = CMD_SET_SLOTNO_SINGLE;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_SET_SLOTNO_DOUBLE == iCmd) {
            msg.what = CMD_SET_SLOTNO_DOUBLE;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_SET_SLOTNO_ALL_SINGLE == iCmd) {
            msg.what = CMD_SET_SLOTNO_ALL_SINGLE;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (CMD_SHIP_TEST == iCmd) {
            // Mirrors the ship branch but updates m_iShipTestStatus and reports under
            // CMD_SHIP_TEST; it has no pre-query step.
            if (strStatus.equals("5D")) {

                if ("00".equals(shipStatus)) { //出货失败
                    m_iShipTestStatus = SHIP_STATUS_FAIL;

                    m_currentSendMsg.setErrCode(iErrCode);
                    sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                } else if ("99".equals(shipStatus)) { //电机正在复位

                    sendMessage(CMD_RESETING, -1, -1, null);

                } else if ("BB".equals(shipStatus)) { //正在制作爆米花

                    if (m_iHeatTime < 0) {
                        m_iHeatTime = 0;
                    }

                    sendMessage(CMD_MAKING_POPCORN, m_iHeatTime, -1, null);

                    m_iHeatTime -= 1;

                } else if ("CC".equals(shipStatus)) { //拿取爆米花提示, 只报一次

                    // Repeated CC frames send one test success, while the 2 s prompt is scheduled
                    // for each.
                    if (SHIP_STATUS_SUCCESS != m_iShipTestStatus) {
                        m_iShipTestStatus = SHIP_STATUS_SUCCESS;

                        sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    }
                    // 成功延时发送消息
                    sendMessageDelay(CMD_MAKE_POPCORN_END, -1, -1, 2000, null);
                } else if ("DD".equals(shipStatus)) { // 爆米花从出货口取走
                    // 此时可以关闭出货口
                    sendMessageDelay(CMD_TAKE_OUT, -1, -1, 2000, null);
                }

            } else if (strStatus.equals("5C")) {

                // Only the first 5C failure is reported for a test.
                if (SHIP_STATUS_FAIL != m_iShipTestStatus) {
                    m_iShipTestStatus = SHIP_STATUS_FAIL;

                    m_currentSendMsg.setErrCode(iErrCode);
                    sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                }
            }
        } else if (CMD_REQ_QUERY_SLOTNO_EXISTS == iCmd) {
            // Carries the slot and error only; unlike the scan query, this reply does not change
            // m_bHaveSlotInfo or move to another address.
            msg.what = CMD_REQ_QUERY_SLOTNO_EXISTS;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else {
            // Ids not listed above, including CMD_INVALID before any command, post the fresh
            // message with its default fields.
            m_ReceiveHandler.sendMessage(msg);
        }
    }

    // 指令解析
    public void protocolAnalyse(String strCmdData) {
        // Takes text read from the serial port, appends it to the buffer, and hands every
        // ten-character frame that starts with the current group's string and passes the checksum
        // to commondAnalyse.
        if (null == strCmdData) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        if (strCmdData.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        try {
            m_read_sbuff.append(strCmdData);
            String procSrc = "";
            // 分析指令
            while (m_read_sbuff.length() >= 10) {
                // Groups 0 to 9 give "00" to "09"; the frame start is found by searching the
                // buffered text for that string.
                String strAddr = getGroup(m_currentSendMsg.getBoardGrp());
                int iIdx = m_read_sbuff.indexOf(strAddr);

                // Trace of a miss: the buffer is cleared; with the counter at 0 or 1 it is raised
                // and a resend is requested; at 2 it returns to 0 and nothing is sent, so at most
                // two resends come in a row.
                if (iIdx < 0) {
                    // 误数据
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    if (m_iRepeatCount > 1) {
                        m_iRepeatCount = 0;
                        return;
                    } else {
                        m_iRepeatCount++;
                    }

                    if (null != m_WriteThread) {
                        m_WriteThread.setBusy(false);
                    }
                    // 请求重新发送
                    reqRepeatSend();
                    return;
                } else if (iIdx > 0) {
                    // 删除多余数据
                    m_read_sbuff.delete(0, iIdx);
                }

                // A found group ends any run of misses.
                m_iRepeatCount = 0;

                // The text after the group may still be short of a full frame; it stays buffered
                // for the next call.
                if (m_read_sbuff.length() < 10) {
                    return;
                }

                procSrc = m_read_sbuff.substring(0, 10);
                // The frame is removed before commondAnalyse runs; if that call writes a new
                // command, writeData clears the whole buffer and the loop ends.
                if (isValidDataPacket(procSrc)) {
                    m_read_sbuff.delete(0, 10);

                    // 收到公有数据
                    commondAnalyse(m_iCmdType, procSrc);
                } else {
                    // 校验不通过, 丢弃一个字节
                    m_read_sbuff.delete(0, 2);
                }
            }
        } catch (Exception exp) {
            // Any exception from parsing, including from getErr or handQuery, clears the buffer so
            // the same text is not parsed again.
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "m_read_sbuff: " + m_read_sbuff + " e: " + exp);
            if (null != m_read_sbuff) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
        }
    }

    /**
     * Maps a group number 0 to 9 to its two-digit text; any other value leaves strAddr at its
     * initial value.
     */
    private String getGroup(byte byGroupNo) {
        String strAddr = "";
        if (byGroupNo == 0) {
            strAddr = "00";
        } else if (byGroupNo == 1) {
            strAddr = "01";
        } else if (byGroupNo == 2) {
            strAddr = "02";
        } else if (byGroupNo == 3) {
            strAddr = "03";
        } else if (byGroupNo == 4) {
            strAddr = "04";
        } else if (byGroupNo == 5) {
            strAddr = "05";
        } else if (byGroupNo == 6) {
            strAddr = "06";
        } else if (byGroupNo == 7) {
            strAddr = "07";
        } else if (byGroupNo == 8) {
            strAddr = "08";
        } else if (byGroupNo == 9) {
            strAddr = "09";
        }

        return strAddr;
    }
}
