/*
 * Drives shelf drive boards over up to four serial port groups. Each request builds a framed byte
 * command and sends it through a WriteThread; the hex-text replies fed into protocolAnalyse are
 * parsed and reported as Android Handler messages whose what codes are the CMD_* integers. A ship,
 * test, select or close request first sends only a slot-existence query and records its real step
 * in m_iNextCmd; when the reply arrives, commondAnalyse sends the drive or close frame, or reports
 * failure. m_iCmdType tells the parser how to read the next reply, and m_currentSendMsg holds the
 * port, board group, slot and limits of the command being prepared, so the class tracks a single
 * command at a time. When the writer is busy, requests are posted back to the handler as CMD_BUSY
 * messages, which handleBusyMessage retries until a count or time limit is passed.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.ulits.DriveUtility;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DriveControlLattice {
    private static final String TAG = "DriveControlLattice";

    /**
     * Sticky flag for slot 201: set true the first time a cabinet query for slot 201 answers "01".
     * After that, later non-"01" answers for that slot are treated as "01". Nothing in this class
     * sets it back to false.
     */
    boolean is201 = false;//货道201存在
    private static DriveControlLattice m_Instance = null;

    public static final String DATA_TYPE_DRIVE = "DRIVE_BOARD_LATTICE";

    /**
     * Frame delimiters: AssemblyCMD puts STX in byte 0 and ETX in the second-last byte, and
     * protocolAnalyse looks for their hex text "02" and "03" in replies.
     */
    public final static byte CMD_STX = 0x02;
    public final static byte CMD_ETX = 0x03;
    /**
     * -1 serves as "no command" for m_iNextCmd and m_iCmdType, and as the arg2 of progress and
     * give-up notices. It has the same value as SHIP_STATUS_SHIPING, OFF_CLOSING and SELECT_FAIL.
     */
    public final static int CMD_INVALID = -1;

    // 请求部分
    public final static int CMD_QUERY_BASIC = 100; // 查询驱动板基本信息
    /**
     * The 100-115 codes are local identifiers: Message.what values, m_iCmdType and m_iNextCmd
     * values, and MsgToSend command types. The bytes written to the board are the CMD_QueryBoard
     * to CMD_LATTICE_NUM_SET constants further down.
     */
    public final static int CMD_QUERY_ADDRESS = 101;// 查询驱动板地址（最大为10个板子）
    public final static int CMD_QUERY_CABINET = 102;// 查询货道是否存在
    public final static int CMD_QUERY_CABINETNO = 103;// 查询一个驱动板上的货道是否存在（80个货道的范围从 0x00-0x4F）
    public final static int CMD_SCAN_LIGHT_SET = 104;// 灯和声音
    public final static int CMD_CABINETNO_SET_VAILD = 105;// 层板货道有效设置
    public final static int CMD_CABINETNO_SET_INVAILD = 106;// 层板货道无效设置
    /**
     * writeData gives this code and CMD_CABINETNO_ON_TEST a 5 s write time span instead of the
     * default 1 s.
     */
    public final static int CMD_CABINETNO_ON = 107;// 出货
    public final static int CMD_CABINETNO_ON_TEST = 108;// 出货测试
    public final static int CMD_SELECT_SLOTNO = 109;// 查询货道是否存在（完整的货道编号）
    public final static int CMD_BUSY = 110;
    public final static int CMD_QUERY_GROUP_OVERTIME = 111; // 单组驱动板查询超时
    public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 112; // 所有货道查询
    public final static int CMD_CABINETNO_OFF = 113; // 关闭货道
    public final static int CMD_CABINETNO_OFF_DELAY = 114; // 延时关闭货道
    /**
     * Posted by init only, ten minutes after start, and only when closing is already enabled.
     */
    public static final int CMD_LOOP = 115;

    /**
     * Port groups are chosen in writeData from the serial type of m_currentSendMsg; any other
     * value is sent on group 1.
     */
    public final static int GROUP_SERIPORT_1 = 1;
    public final static int GROUP_SERIPORT_2 = 2;
    public final static int GROUP_SERIPORT_3 = 3;
    public final static int GROUP_SERIPORT_4 = 4;

    /**
     * Offset that getSlotNoToSend adds to each mapped slot number; it starts at 0 and no method in
     * this class changes it.
     */
    private volatile int m_iAddSlotNo; // 有十块主板, 增加货道编号

    /**
     * Set true by a board reply with status "00" and by any cabinet query reply; cleared by
     * sendCmdGetData. While it is true, the discovery loop in sendCmdGetData(MsgToSend) stops
     * itself.
     */
    private volatile boolean m_bHaveSlotInfo; // 有无货道信息

    /**
     * Read only by haveDoorSwitch; nothing in this class sets it to true.
     */
    private volatile boolean m_bHaveDoorSwitch; // 有无开门检测

    private volatile boolean m_bHasSeriport1; // 是否有串口组1

    private volatile boolean m_bHasSeriport2; // 是否有串口组2

    private volatile boolean m_bHasSeriport3; // 是否有串口组3

    private volatile boolean m_bHasSeriport4; // 是否有串口组4

    /**
     * Holds the addresses of boards that answered the basic query with status "00", each added
     * once; reqBoardGrp clears it. The same list object is attached to CMD_QUERY_BASIC and
     * CMD_QUERY_GROUP_OVERTIME messages, so receivers see later additions.
     */
    private volatile List<Integer> m_groupList;

    /**
     * All results, progress notices and retry loops go through this handler. deInit sets it to
     * null, after which the methods that check for null do nothing.
     */
    private Handler m_ReceiveHandler; // 接收事件处理

    /**
     * Accumulates reply data as hex text, two characters per byte, until protocolAnalyse finds a
     * whole frame. writeData empties it before each send, so leftovers of an earlier reply are
     * dropped before the new command goes out.
     */
    private volatile StringBuffer m_read_sbuff; // 记录串口缓冲去数据

    /**
     * Single command context shared by sender and parser: getCurrentMessage rewrites it in place,
     * writeData picks the serial port from it, and commondAnalyse makes a separate MsgToSend from
     * it for each reply.
     */
    private volatile MsgToSend m_currentSendMsg; // 当前发送信息
    /**
     * Time in ms of the last ship started while closing is enabled; -1 until then.
     */
    private volatile long m_lCurrentShipTime; // 当前发货时间
    /**
     * Row and column of the last layer setup request. The reply notification echoes these stored
     * values; they are not read from the reply frame.
     */
    private volatile int m_iCurrentRow;
    private volatile int m_iCurrentColum;

    /**
     * Reported as arg1 of ship results from commondAnalyse, instead of the slot number in the
     * parsed copy.
     */
    private volatile int m_iShipSlotNo; // 发货编号
    /**
     * Names the step commondAnalyse takes after the next existence-check reply: ship, test, select
     * or close. The branches that handle the step reset it to CMD_INVALID.
     */
    private volatile int m_iNextCmd; // 下一条发送命令
    /**
     * Decides how protocolAnalyse hands the next reply to commondAnalyse. Each sender sets it just
     * before writing, and commondAnalyse resets it before dispatching, so a second reply with no
     * new command only clears the busy flag.
     */
    private volatile int m_iCmdType;

    /**
     * While true, each cabinet reply makes commondAnalyse query the next address up to 80, and
     * reqLatticeOff refuses to run.
     */
    private volatile boolean m_bQueryingAllSlotNo;
    private volatile boolean m_bDoorOpen; // 是否开门
    /**
     * Gates closing. Without it, reqLatticeOff and both reqLatticeOffDelay do nothing, ship
     * records no ship time, and init posts no CMD_LOOP. It must be set before init for the loop to
     * start.
     */
    private volatile boolean m_bCanCabOff; // 是否关闭驱动板

    /**
     * Guards init, so a second call keeps the first handler and write thread; deInit clears it.
     */
    private volatile boolean m_isInited;

    private WriteThread m_WriteThread; // 串口写线程

    /**
     * Lazily creates one shared instance under the class lock. The constructor is public too, so
     * objects made with new are separate from it.
     */
    public static synchronized DriveControlLattice getInstance() {
        if (null == m_Instance) {
            m_Instance = new DriveControlLattice();
        }
        return m_Instance;
    }

    /**
     * Leaves the object unable to send until init supplies a handler and write thread. The empty
     * MsgToSend lets getters such as getCurrentSerptGrp work before any command.
     */
    public DriveControlLattice() {
        m_iShipSlotNo = 0;
        m_iNextCmd = CMD_INVALID;
        m_iCmdType = CMD_INVALID;
        m_iAddSlotNo = 0;

        m_bDoorOpen = false;
        m_bHaveSlotInfo = false;
        m_bHaveDoorSwitch = false;

        m_bHasSeriport1 = false;
        m_bHasSeriport2 = false;
        m_bHasSeriport3 = false;
        m_bHasSeriport4 = false;

        m_iCurrentRow = -1;
        m_iCurrentColum = -1;
        m_lCurrentShipTime = -1;
        m_bQueryingAllSlotNo = false;
        m_bCanCabOff = false;

        m_isInited = false;
        m_read_sbuff = new StringBuffer();
        m_groupList = new ArrayList<Integer>();
        m_ReceiveHandler = null;
        m_currentSendMsg = new MsgToSend();
        m_WriteThread = null;
    }

    /**
     * Runs only once until deInit. It keeps the result handler, starts the write threads and gives
     * the write thread the same handler to post to.
     */
    public void init(Handler rcvHandler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "initialize m_isInited: " + m_isInited);
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = rcvHandler;
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(rcvHandler);
            m_WriteThread.startWriteThreads();
            // The close loop starts here only if setCanCabOff(true) came earlier; 10 * 60 * 1000
            // is 600000 ms.
            if (m_bCanCabOff) {
                m_ReceiveHandler.sendEmptyMessageDelayed(CMD_LOOP, 10 * 60 * 1000);
            }
        }
    }

    /**
     * Empties the reply buffer and stops the write threads. removeCallbacksAndMessages(null) then
     * drops every pending message on the handler, including retries, loop timers and delayed
     * closes, before the handler is released.
     */
    public void deInit() {
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();
        }

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    public boolean isCanCabOff() {
        return m_bCanCabOff;
    }

    public void setCanCabOff(boolean m_bCanCabOff) {
        this.m_bCanCabOff = m_bCanCabOff;
    }

    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    public void setDoorOpen(boolean val) {
        m_bDoorOpen = val;
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    /**
     * Reports the write thread's busy flag, or false before init. The public requests check
     * isBusyOrNotFinishOneMsg instead, while replays and internal steps use this.
     */
    public boolean isBusy() {
        boolean bBusy = false;
        if (null != m_WriteThread) {
            bBusy = m_WriteThread.isBusy();
        }

        return bBusy;
    }

    public long getCurrentShipTime() {
        return m_lCurrentShipTime;
    }

    /**
     * Processes one deferred request taken from a CMD_BUSY message. It gives up once the try count
     * or time limit is passed. Otherwise it raises the count and either posts the same object
     * again in 50 ms or replays the request through the method for its command type.
     */
    public void handleBusyMessage(MsgToSend sendMsg) {
        if (null == m_ReceiveHandler) {
            return;
        }
        if (null == sendMsg) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "handleBusyMessage cmdType: " + sendMsg.getCmdType() + " slotNo: " + sendMsg.getSlotNo());

        // The count is checked first. With maxCount 100, a message that starts at 0 is abandoned
        // on the round that finds 101. Giving up posts CMD_BUSY with arg2 -1; for ship or test it
        // also posts a result with arg2 1, equal to SHIP_STATUS_FAIL, so whoever waits on that
        // slot gets an answer.
        if (sendMsg.getCurrentCount() > sendMsg.getMaxCount()) {
            // 发送超过最大次数
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_BUSY;
            msgNotify.arg1 = sendMsg.getCmdType();
            msgNotify.arg2 = CMD_INVALID;
            m_ReceiveHandler.sendMessage(msgNotify);
            sendMsg.setErrCode(CMD_INVALID);
            if (CMD_CABINETNO_ON == sendMsg.getCmdType()) {
                Message msgNotify2 = m_ReceiveHandler.obtainMessage();
                msgNotify2.what = CMD_CABINETNO_ON;
                msgNotify2.arg1 = sendMsg.getSlotNo();
                msgNotify2.arg2 = 1;
                msgNotify2.obj = new MsgToSend(sendMsg);
                m_ReceiveHandler.sendMessage(msgNotify2);
            } else if (CMD_CABINETNO_ON_TEST == sendMsg.getCmdType()) {
                Message msgNotify2 = m_ReceiveHandler.obtainMessage();
                msgNotify2.what = CMD_CABINETNO_ON_TEST;
                msgNotify2.arg1 = sendMsg.getSlotNo();
                msgNotify2.arg2 = 1;
                msgNotify2.obj = new MsgToSend(sendMsg);
                m_ReceiveHandler.sendMessage(msgNotify2);
            }
            return;
        } else {
            // The span is measured from the MsgToSend start time, and Math.abs keeps a clock moved
            // backwards from giving a negative span. Unlike the count path, this path leaves the
            // error code as it was.
            long timerSpan = Math.abs(System.currentTimeMillis() - sendMsg.getCmdTime());
            if (sendMsg.getOverTimeSpan() < timerSpan) {
                // 发送超时
                Message msgNotify = m_ReceiveHandler.obtainMessage();
                msgNotify.what = CMD_BUSY;
                msgNotify.arg1 = sendMsg.getCmdType();
                msgNotify.arg2 = CMD_INVALID;
                m_ReceiveHandler.sendMessage(msgNotify);
                if (CMD_CABINETNO_ON == sendMsg.getCmdType()) {
                    Message msgNotify2 = m_ReceiveHandler.obtainMessage();
                    msgNotify2.what = CMD_CABINETNO_ON;
                    msgNotify2.arg1 = sendMsg.getSlotNo();
                    msgNotify2.arg2 = 1;
                    msgNotify2.obj = new MsgToSend(sendMsg);
                    m_ReceiveHandler.sendMessage(msgNotify2);
                } else if (CMD_CABINETNO_ON_TEST == sendMsg.getCmdType()) {
                    Message msgNotify2 = m_ReceiveHandler.obtainMessage();
                    msgNotify2.what = CMD_CABINETNO_ON_TEST;
                    msgNotify2.arg1 = sendMsg.getSlotNo();
                    msgNotify2.arg2 = 1;
                    msgNotify2.obj = new MsgToSend(sendMsg);
                    m_ReceiveHandler.sendMessage(msgNotify2);
                }
                return;
            } else {
                // 再次发送该消息
                sendMsg.setCurrentCount(sendMsg.getCurrentCount() + 1);
                // Counting happens before this check, so every round uses one try. Still busy
                // means the same object returns to the queue in 50 ms, keeping its count and start
                // time.
                if (isBusy()) {
                    Message msgNotify = m_ReceiveHandler.obtainMessage();
                    msgNotify.what = CMD_BUSY;
                    msgNotify.arg1 = sendMsg.getCmdType();
                    msgNotify.arg2 = sendMsg.getSerialType();
                    msgNotify.obj = sendMsg;
                    m_ReceiveHandler.sendMessageDelayed(msgNotify, 50);
                } else {
                    // Ship replays go through the private overload so the stored limits carry
                    // over. If the replayed method finds the writer busy, it posts a new deferred
                    // message built by sendBusyMessage, with a fresh count and start time.
                    if (CMD_CABINETNO_ON == sendMsg.getCmdType()) {
                        this.ship(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp(), sendMsg.getPayMethod(), sendMsg.getTradeNo(), sendMsg.getCurrentCount(), sendMsg.getMaxCount(), sendMsg.getOverTimeSpan());
                    } else if (CMD_CABINETNO_ON_TEST == sendMsg.getCmdType()) {
                        this.shipTest(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                    } else if (CMD_QUERY_BASIC == sendMsg.getCmdType()) {
                        this.reqQueryBoard(sendMsg.getSerialType(), sendMsg.getBoardGrp());
                    } else if (CMD_QUERY_ADDRESS == sendMsg.getCmdType()) {
                        this.reqQueryAddress(sendMsg.getSerialType(), sendMsg.getBoardGrp());
                    } else if (CMD_QUERY_CABINET == sendMsg.getCmdType()) {
                        this.QueryLattice(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                    } else if (CMD_QUERY_CABINETNO == sendMsg.getCmdType()) {
                        this.reqQuerySlotExists(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                    } else if (CMD_SCAN_LIGHT_SET == sendMsg.getCmdType()) {
                        this.reqLightSet(sendMsg.getSerialType(), sendMsg.getPram1(), sendMsg.getPram2(), sendMsg.getBoardGrp());
                    } else if (CMD_CABINETNO_SET_VAILD == sendMsg.getCmdType()) {
                        this.LatticeNumSetValid(sendMsg.getSerialType(), sendMsg.getPram1(), sendMsg.getPram2(), sendMsg.getBoardGrp());
                    } else if (CMD_CABINETNO_SET_INVAILD == sendMsg.getCmdType()) {
                        this.LatticeNumSetInvalid(sendMsg.getSerialType(), sendMsg.getPram1(), sendMsg.getPram2(), sendMsg.getBoardGrp());
                    } else if (CMD_SELECT_SLOTNO == sendMsg.getCmdType()) {
                        this.reqSelectSlotNo(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp(), sendMsg.getBValue());
                    }
                }
            }
        }
    }

    /**
     * Defers a request. It copies the arguments into a new MsgToSend with count 0 and the current
     * time, keeps the boolean as BValue, and posts it as CMD_BUSY after 50 ms, with the command
     * type in arg1 and the serial type in arg2. Nothing is queued once the handler is gone.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, boolean control, byte boardGrp, long timerOut, String payMethod, boolean pram1Obj) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, control, boardGrp, currentTime, timerOut, payMethod);
        sendMsg.setBValue(pram1Obj);
        Message msgNotify = m_ReceiveHandler.obtainMessage();
        msgNotify.what = CMD_BUSY;
        msgNotify.arg1 = cmdType;
        msgNotify.arg2 = serialType;
        msgNotify.obj = sendMsg;
        m_ReceiveHandler.sendMessageDelayed(msgNotify, 50);
    }

    /**
     * Same as the boolean form, but the extra string goes to the MsgToSend constructor; ship
     * passes its trade number here, so a replay keeps it.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, boolean control, byte boardGrp, long timerOut, String payMethod, String pram1) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, control, boardGrp, currentTime, timerOut, payMethod, pram1);

        Message msgNotify = m_ReceiveHandler.obtainMessage();
        msgNotify.what = CMD_BUSY;
        msgNotify.arg1 = cmdType;
        msgNotify.arg2 = serialType;
        msgNotify.obj = sendMsg;
        m_ReceiveHandler.sendMessageDelayed(msgNotify, 50);
    }

    /**
     * Slot-first form used by the board, light and layer requests. The message is built with slot
     * 0 and the caller's count, then the slot is set and the address becomes slotNo % 100,
     * replacing the addrNum argument. Example: slot 215 gives address 15.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int serialType, int cmdType, int addrNum, int currentCount, int maxCount, byte boardGrp, long timerSpan) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, addrNum, currentCount, maxCount, boardGrp, currentTime, timerSpan);
        sendMsg.setSlotNo(slotNo);
        sendMsg.setAddrNum(slotNo % 100);
        sendMsg.setPayMethod(payMethod);
        Message msgNotify = m_ReceiveHandler.obtainMessage();
        msgNotify.what = CMD_BUSY;
        msgNotify.arg1 = cmdType;
        msgNotify.arg2 = serialType;
        msgNotify.obj = sendMsg;
        m_ReceiveHandler.sendMessageDelayed(msgNotify, 50);
    }

    /**
     * Refills the shared m_currentSendMsg in place, creating it only when null, with count 0,
     * error -1 and the current time, and returns that same object. Callers assign it back, and any
     * holder of the old reference sees the new values.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, boolean control, byte boardGrp, long timerOut, String payMethod) {
        long currentTime = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, control, boardGrp, currentTime, timerOut, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, control, boardGrp, currentTime, timerOut, payMethod);
        }

        return m_currentSendMsg;
    }

    /**
     * Same in-place refill, also storing the trade number that ship passes along.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, boolean control, byte boardGrp, long timerOut, String payMethod, String tradeNo) {
        long currentTime = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, control, boardGrp, currentTime, timerOut, payMethod, tradeNo);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, control, boardGrp, currentTime, timerOut, payMethod, tradeNo);
        }

        return m_currentSendMsg;
    }

    /**
     * Slot-first form: after the refill it sets slot, address slotNo % 100 and pay method,
     * matching the slot-first sendBusyMessage.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdType, int addrNum, int currentCount, int maxCount, byte boardGrp, long timerOut) {
        long currentTime = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, 0, addrNum, currentCount, maxCount, boardGrp, currentTime, timerOut);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, 0, addrNum, currentCount, maxCount, boardGrp, currentTime, timerOut);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        return m_currentSendMsg;
    }

    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    /**
     * nextInt(0xFF) yields 0 to 254 before the byte cast, so 0xFF itself is never produced. A new
     * Random is made on each call.
     */
    private byte RandNum() {
        Random random = new Random();
        return (byte) random.nextInt(0xFF);
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    // 查询是否有这个货道
    public void reqSelectSlotNo(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo, boolean queryUsable) {
        // Checks that a slot exists without driving it: only the existence query is sent, with
        // SELECT as the next step. The reply becomes CMD_SELECT_SLOTNO with SELECT_SUCCESS or
        // SELECT_FAIL. When deferred, the 20 tries at 50 ms and the 1000 ms limit both end after
        // about a second.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSelectSlotNo", "serptGrp " + serialType + "  slotNo: " + nSlotNo + "  addrSlotNo: " + nAddrSlotNo + "  boardGrpNo: " + boardGrpNo
                + "  queryUsable: " + queryUsable);
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            this.sendBusyMessage(serialType, CMD_SELECT_SLOTNO, nSlotNo, nAddrSlotNo, 20, false, boardGrpNo, 1000, null, queryUsable);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, CMD_SELECT_SLOTNO, nSlotNo, nAddrSlotNo, 20, false, boardGrpNo, 1000, null);
        // BValue carries queryUsable into the copy commondAnalyse makes, and from there into the
        // CMD_SELECT_SLOTNO result object.
        m_currentSendMsg.setBValue(queryUsable);
        m_iNextCmd = CMD_SELECT_SLOTNO;
        QueryLattice(serialType, nSlotNo, nAddrSlotNo, boardGrpNo);
    }

    // 发货
    public void ship(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo, String isECode, String scanCode) {
        // Starts a vend in two steps. It posts CMD_CABINETNO_ON with arg2 -1 as an in-progress
        // notice, then sends the existence query; commondAnalyse sends the drive frame only when
        // the reply confirms the slot on the requested board. When deferred, 100 tries at 50 ms
        // take about 5 s, ahead of the 10 s limit.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship", "serptGrp " + serialType + "  slotNo: " + nSlotNo + "  addrSlotNo: " + nAddrSlotNo + "  boardGrpNo: " + boardGrpNo + "  payMethod: " + isECode
                + "  tradeNo: " + scanCode);
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            this.sendBusyMessage(serialType, CMD_CABINETNO_ON, nSlotNo, nAddrSlotNo, 100, false, boardGrpNo, 10 * 1000, isECode, scanCode);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, CMD_CABINETNO_ON, nSlotNo, nAddrSlotNo, 100, false, boardGrpNo, 10 * 1000, isECode, scanCode);
        // Kept separately because ship results in commondAnalyse report this number, not the slot
        // of the parsed copy.
        m_iShipSlotNo = nSlotNo;
        m_iNextCmd = CMD_CABINETNO_ON;

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_CABINETNO_ON;
        msg.arg1 = nSlotNo;
        msg.arg2 = CMD_INVALID;
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        // A new vend cancels any pending delayed close and notes when it started.
        if (m_bCanCabOff) {
            m_lCurrentShipTime = System.currentTimeMillis();
            removeLatticeOffDelay();
        }
        QueryLattice(serialType, nSlotNo, nAddrSlotNo, boardGrpNo);
    }

    /**
     * Replay path from handleBusyMessage. It checks only isBusy and, when it must defer again,
     * keeps the caller's max count and time span but starts a new count.
     */
    private void ship(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo, String isECode, String scanCode, int curCount, int maxCount, long timerSpan) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(serialType, CMD_CABINETNO_ON, nSlotNo, nAddrSlotNo, maxCount, false, boardGrpNo, timerSpan, isECode, scanCode);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, CMD_CABINETNO_ON, nSlotNo, nAddrSlotNo, maxCount, false, boardGrpNo, timerSpan, isECode, scanCode);
        m_iShipSlotNo = nSlotNo;
        m_iNextCmd = CMD_CABINETNO_ON;

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_CABINETNO_ON;
        msg.arg1 = nSlotNo;
        msg.arg2 = CMD_INVALID;
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        if (m_bCanCabOff) {
            m_lCurrentShipTime = System.currentTimeMillis();
            removeLatticeOffDelay();
        }
        QueryLattice(serialType, nSlotNo, nAddrSlotNo, boardGrpNo);
    }

    // 测试
    public void shipTest(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        // Same two steps as ship, for a test drive: 100 tries or 6 s when deferred. Once past the
        // busy check it cancels a pending delayed close whatever the closing setting, and it
        // records neither ship time nor m_iShipSlotNo.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "shipTest", "serptGrp " + serialType + "  slotNo: " + nSlotNo + "  addrSlotNo: " + nAddrSlotNo + "  boardGrpNo: " + boardGrpNo);

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            this.sendBusyMessage(serialType, CMD_CABINETNO_ON_TEST, nSlotNo, nAddrSlotNo, 100, false, boardGrpNo, 6000, null, false);
            return;
        }
        removeLatticeOffDelay();
        m_currentSendMsg = getCurrentMessage(serialType, CMD_CABINETNO_ON_TEST, nSlotNo, nAddrSlotNo, 100, false, boardGrpNo, 6000, null);
        m_iNextCmd = CMD_CABINETNO_ON_TEST;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_CABINETNO_ON_TEST;
        msg.arg1 = nSlotNo;
        msg.arg2 = CMD_INVALID;
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        QueryLattice(serialType, nSlotNo, nAddrSlotNo, boardGrpNo);
    }

    // 关闭层板
    public void reqLatticeOff(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        // Closes a slot through the same existence-check step, with CMD_CABINETNO_OFF as the next
        // command. It runs only with closing enabled and no full slot scan going. When deferred,
        // 200 tries at 50 ms would take about 10 s, so the 8 s limit ends it first.
        if (!m_bCanCabOff) {// 是否关闭驱动板
            return;
        }
        if (m_bQueryingAllSlotNo) { // 正在查询所有货道
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            this.sendBusyMessage(serialType, CMD_CABINETNO_OFF, nSlotNo, nAddrSlotNo, 200, false, boardGrpNo, 8 * 1000, null, false);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, CMD_CABINETNO_OFF, nSlotNo, nAddrSlotNo, 200, false, boardGrpNo, 8000, null);
        m_iNextCmd = CMD_CABINETNO_OFF;
        // The in-progress notice carries the shared m_currentSendMsg itself, with error -1, rather
        // than a separate object. Its arg2 of -1 equals OFF_CLOSING.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_CABINETNO_OFF;
        msg.arg1 = m_currentSendMsg.getSlotNo();
        msg.arg2 = CMD_INVALID;
        m_currentSendMsg.setErrCode(CMD_INVALID);
        msg.obj = m_currentSendMsg;
        m_ReceiveHandler.sendMessage(msg);
        QueryLattice(serialType, nSlotNo, nAddrSlotNo, boardGrpNo);
    }

    /**
     * Schedules a close timerSec seconds ahead as a CMD_CABINETNO_OFF_DELAY message. Earlier ones
     * are removed first, so at most one delayed close is pending. Example: timerSec 30 posts it
     * 30000 ms ahead. ship, shipTest and deInit cancel it.
     */
    public void reqLatticeOffDelay(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo, int timerSec) {
        if (!m_bCanCabOff) {// 是否关闭驱动板
            return;
        }

        MsgToSend sendMsg = new MsgToSend(serialType, CMD_CABINETNO_OFF_DELAY, nSlotNo, nAddrSlotNo, 0, 100, CMD_INVALID, false, boardGrpNo, System.currentTimeMillis(), 2 * 1000, null);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_CABINETNO_OFF_DELAY;
        msg.arg1 = nSlotNo;
        msg.obj = sendMsg;
        m_ReceiveHandler.removeMessages(CMD_CABINETNO_OFF_DELAY);
        m_ReceiveHandler.sendMessageDelayed(msg, timerSec * 1000);
    }

    /**
     * Same scheduling for an existing MsgToSend; a null item is ignored.
     */
    public void reqLatticeOffDelay(MsgToSend item, int timerSec) {
        if (!m_bCanCabOff) {// 是否关闭驱动板
            return;
        }

        if (null == item) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_CABINETNO_OFF_DELAY;
        msg.arg1 = item.getSlotNo();
        msg.obj = item;
        m_ReceiveHandler.removeMessages(CMD_CABINETNO_OFF_DELAY);
        m_ReceiveHandler.sendMessageDelayed(msg, timerSec * 1000);
    }

    private void removeLatticeOffDelay() {
        if (null == m_ReceiveHandler) {
            return;
        }
        m_ReceiveHandler.removeMessages(CMD_CABINETNO_OFF_DELAY);
    }

    // 查询货道是否存在
    public void reqQuerySlotExists(int serialType, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {

        // Asks whether one address exists, with the same wire command as the existence check.
        // m_iCmdType is CMD_QUERY_CABINETNO and there is no next step, so the reply is only
        // reported as CMD_QUERY_CABINETNO with arg2 0 or 0xFF. Deferred tries stop after 10 rounds
        // or 500 ms.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            this.sendBusyMessage(serialType, CMD_QUERY_CABINETNO, nSlotNo, nAddrSlotNo, 10, false, boardGrpNo, 500, null, false);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serialType, CMD_QUERY_CABINETNO, nSlotNo, nAddrSlotNo, 10, false, boardGrpNo, 500, null);
        m_iCmdType = CMD_QUERY_CABINETNO;
        m_iNextCmd = CMD_INVALID;
        // Payload: board group, address, check byte 2 * (group + address) cut to a byte, then two
        // random bytes. Example: group 1 and address 5 give check 12 (0x0C).
        byte[] pCmdData = new byte[5];
        int nIndex = 0;
        pCmdData[nIndex++] = boardGrpNo;
        pCmdData[nIndex++] = (byte) (nAddrSlotNo);
        pCmdData[nIndex++] = (byte) (2 * (boardGrpNo + pCmdData[1]));
        pCmdData[nIndex++] = RandNum();
        pCmdData[nIndex++] = RandNum();

        SendCMD(m_iCmdType, CMD_QueryLattice, pCmdData);
    }

    /**
     * Sends a finished frame on the port group named by m_currentSendMsg, not by the caller, so
     * that message must be set first. The write time span is 1 s by default, 5 s for drive and
     * test frames (107 is CMD_CABINETNO_ON) and 10 s for close frames.
     */
    public void writeData(int cmdType, byte[] bytessMsg) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "writeData", "cmdType " + cmdType + "  bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg));
        long timerSpan = 1000;// 1s
        if (107 == cmdType || CMD_CABINETNO_ON_TEST == cmdType) {
            timerSpan = 5000;// 5s
        } else if (CMD_CABINETNO_OFF == cmdType) {
            timerSpan = 10 * 1000;// 10s
        }
        // Emptying the buffer here keeps text from an earlier reply out of the frame search for
        // this command's reply.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdType, timerSpan, bytessMsg, false);
        } else if (GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_2, cmdType, timerSpan, bytessMsg, false);
        } else if (GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_3, cmdType, timerSpan, bytessMsg, false);
        } else if (GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_4, cmdType, timerSpan, bytessMsg, false);
        } else {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdType, timerSpan, bytessMsg, false);
        }
    }

    /**
     * Adds the bytes with byte wraparound, giving the sum modulo 256 as a signed byte. Example:
     * {1, 5, 12, 100, 200} adds to 318 and is stored as 62 (0x3E).
     */
    public byte getSumVerify(byte[] source) {
        byte checksum = 0;
        for (int i = 0; i < source.length; i++) {
            checksum += source[i];
        }

        return checksum;
    }

    public String getCRCXOR(String strData) {
        return TcnUtility.getCheckXOR(strData);
    }

    /**
     * 异或从STX到校验前的一个字节
     */
    private byte getBCC(byte[] data) {
        // XOR of every byte given. null and empty arrays give 0, and a single byte gives itself.
        // Example: {0x02, 0x07} gives 0x05.
        if (data == null)
            return 0;
        int iLength = data.length;
        if (iLength == 0) {
            return 0x00;
        }
        if (iLength == 1) {
            return data[0];
        }
        byte checksum = data[0];

        for (int i = 1; i < iLength; i++) {
            checksum = (byte) (checksum ^ data[i]);
        }
        return checksum;
    }

    /**
     * 组装命令
     */
    private byte[] AssemblyCMD(byte command, byte[] data) {
        // Frame layout for n data bytes, 6 + n in total: STX, length byte (total - 4, so n + 2),
        // command, data, sum of the data bytes, ETX, and XOR of everything before it. Example: 5
        // data bytes make an 11-byte frame with length byte 7. null data gives 5 bytes: STX, 1,
        // command, ETX, XOR, with no sum byte.
        byte[] sData = null;
        if (data != null) {
            int iDataLength = data.length;
            int iLength = 6 + iDataLength;
            sData = new byte[iLength];
            System.arraycopy(data, 0, sData, 3, data.length);
            byte iCRC = getSumVerify(data); // 校验码是累加和
            sData[iLength - 3] = iCRC;
        } else {
            sData = new byte[5];
        }
        sData[0] = CMD_STX;
        sData[1] = (byte) (sData.length - 4);
        sData[2] = command;
        sData[sData.length - 2] = CMD_ETX;
        // Everything except the final byte goes into the XOR, so it covers STX through ETX,
        // including the length, command and sum.
        byte[] arbCRC = new byte[sData.length - 1];
        System.arraycopy(sData, 0, arbCRC, 0, arbCRC.length);
        // 最后一位 校验码
        sData[sData.length - 1] = getBCC(arbCRC);
        return sData;
    }

    /**
     * Callers set m_iCmdType, and usually m_currentSendMsg, before calling, because together they
     * decide which port is used and how the reply is parsed.
     */
    private void SendCMD(int cmdType, byte command, byte[] cmdData) {
        byte[] sData = AssemblyCMD(command, cmdData);
        writeData(cmdType, sData);
    }

    /**
     * 查询驱动板地址
     */
    public void reqQueryAddress(int serptGrp, byte boardGrpNo) {
        // Sends the board query byte (0x00) to address 1 of a group, as reqQueryBoard does, but
        // with m_iCmdType CMD_QUERY_ADDRESS. The reply is therefore reported as CMD_QUERY_ADDRESS
        // with the board address in arg1, and no further groups are queried.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            // Passes addrNum 20, count 1 and max 1 to the slot-first overload, and the address is
            // then replaced by slot % 100. handleBusyMessage allows one replay: round one finds 1,
            // not above 1, and raises it to 2, so the next round gives up.
            this.sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_QUERY_ADDRESS, 20, 1, 1, boardGrpNo, 2 * 1000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_QUERY_ADDRESS, 20, 1, 1, boardGrpNo, 2 * 1000);
        m_iCmdType = CMD_QUERY_ADDRESS;
        // =================================================
        byte[] rbCmdData = new byte[5];
        // 01 is an octal literal equal to 1, so the address byte is always 1.
        int nSlotNo = 01;
        rbCmdData[0] = boardGrpNo;
        rbCmdData[1] = (byte) (nSlotNo);
        // 2 用来校验地址是否正确 值等于 2 * (地址组号 + 地址号) 的累加和作为校验值(含校验和)
        rbCmdData[2] = (byte) (2 * (boardGrpNo + rbCmdData[1]));
        rbCmdData[3] = RandNum();
        rbCmdData[4] = RandNum();
        SendCMD(m_iCmdType, CMD_QueryBoard, rbCmdData);
    }

    // 询问某一组数据
    public void reqQueryBoard(int serptGrp, byte boardGrpNo) {
        // Queries address 1 of one board group and arms a 500 ms CMD_QUERY_GROUP_OVERTIME message
        // naming that group. A "00" reply from group g makes commondAnalyse call this for g + 1
        // while g < 9. Each call replaces the earlier timer, so it fires only for the first group
        // that stays silent.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_QUERY_BASIC, 20, 1, 1, boardGrpNo, 2 * 1000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_QUERY_BASIC, 20, 1, 1, boardGrpNo, 2 * 1000);
        m_iCmdType = CMD_QUERY_BASIC;
        // =================================================
        byte[] pCmdData = new byte[5];
        int nSlotNo = 01;
        pCmdData[0] = boardGrpNo;
        pCmdData[1] = (byte) (nSlotNo);
        // 2 用来校验地址是否正确 值等于 2x(地址组号+地址号)的累加和作为校验值(含校验和)
        pCmdData[2] = (byte) (2 * (boardGrpNo + pCmdData[1]));
        pCmdData[3] = RandNum();
        pCmdData[4] = RandNum();
        SendCMD(m_iCmdType, CMD_QueryBoard, pCmdData);

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_GROUP_OVERTIME);
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_QUERY_GROUP_OVERTIME;
            msgNotify.arg1 = serptGrp;
            // arg2 is the group for 0 to 9 and -1 otherwise; obj is the shared group list.
            // Example: boards 1 and 2 answer and 3 is silent; 500 ms after the query to 3 this
            // message arrives with arg2 3, and the list holds the addresses those two replies
            // reported.
            msgNotify.arg2 = getGroup(boardGrpNo);
            msgNotify.obj = m_groupList;
            m_ReceiveHandler.sendMessageDelayed(msgNotify, 500);
        }
    }

    /**
     * Existence query shared by ship, test, select, close and the slot scan; it sets m_iCmdType to
     * CMD_QUERY_CABINET. Unlike the public requests, it drops the request silently when the writer
     * is busy, so its callers test busy first.
     */
    private void QueryLattice(int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = CMD_QUERY_CABINET;
        // =================================================
        byte[] pCmdData = new byte[5];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (nAddrSlotNo);
        // 2 用来校验地址是否正确 值等于 2*(地址组号+地址号)的累加和作为校验值(含校验和)
        pCmdData[index++] = (byte) (2 * (boardGrpNo + pCmdData[1]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "QueryLattice", "serptGrp " + serptGrp + " slotNo: " + nSlotNo + " addrSlotNo: " + nAddrSlotNo + " QueryLattice: " + TcnUtility.bytesToHexString(pCmdData));

        SendCMD(m_iCmdType, CMD_QueryLattice, pCmdData);
    }

    // 灯和声音
    public void reqLightSet(int serptGrp, int pram1, int pram2, byte boardGrpNo) {
        // Sends the light and sound byte (0x20) with two one-byte parameters. The check byte is 4
        // * (2 * (group + p1) + p2), cut to a byte; example: group 1, p1 2, p2 3 give 4 * 9 = 36
        // (0x24). The reply becomes CMD_SCAN_LIGHT_SET with the board address.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            this.sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SCAN_LIGHT_SET, 20, 1, 1, boardGrpNo, 2 * 1000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_SCAN_LIGHT_SET, 20, 1, 1, boardGrpNo, 2 * 1000);
        m_iCmdType = CMD_SCAN_LIGHT_SET;
        // =================================================
        byte[] pCmdData = new byte[6];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (pram1);
        pCmdData[index++] = (byte) (pram2);
        pCmdData[index++] = (byte) (4 * (2 * (boardGrpNo + pCmdData[1]) + pCmdData[2]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        SendCMD(m_iCmdType, CMD_LIGHT_SET, pCmdData);
    }

    // 层板总数量(Y轴) + 每层货道数(X轴) ； 层板货道有效设置
    public void LatticeNumSetValid(int serptGrp, int m_iCurrentRow, int m_iCurrentColum, byte boardGrpNo) {
        // Sends the layer setup byte (0x30) with rows, columns and flag 1. The parameters shadow
        // the fields of the same names, so the this. assignments store them for the reply notice.
        // Check byte: 8 * (4 * (2 * (group + rows) + columns) + flag); example: group 0, rows 5,
        // columns 10 give 8 * 81 = 648, sent as 0x88.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            this.sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CABINETNO_SET_VAILD, 20, 1, 1, boardGrpNo, 2 * 1000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CABINETNO_SET_VAILD, 20, 1, 1, boardGrpNo, 2 * 1000);
        m_iCmdType = CMD_CABINETNO_SET_VAILD;
        // =================================================
        this.m_iCurrentRow = m_iCurrentRow;// 层板总数量
        this.m_iCurrentColum = m_iCurrentColum;// X轴
        byte[] pCmdData = new byte[7];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (m_iCurrentRow);
        pCmdData[index++] = (byte) (m_iCurrentColum);
        pCmdData[index++] = (byte) (1);
        pCmdData[index++] = (byte) (8 * (4 * (2 * (boardGrpNo + pCmdData[1]) + pCmdData[2]) + pCmdData[3]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        SendCMD(m_iCmdType, CMD_LATTICE_NUM_SET, pCmdData);
    }

    // 层板货道无效设置
    public void LatticeNumSetInvalid(int serptGrp, int m_iCurrentRow, int m_iCurrentColum, byte boardGrpNo) {
        // Same frame as the valid form, with flag 0; the reply becomes CMD_CABINETNO_SET_INVAILD.
        // With group 0, rows 5 and columns 10 the check is 8 * 80 = 640, sent as 0x80.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            this.sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CABINETNO_SET_INVAILD, 20, 1, 1, boardGrpNo, 2 * 1000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CABINETNO_SET_INVAILD, 20, 1, 1, boardGrpNo, 2 * 1000);
        m_iCmdType = CMD_CABINETNO_SET_INVAILD;
        // =================================================
        this.m_iCurrentRow = m_iCurrentRow;
        this.m_iCurrentColum = m_iCurrentColum;
        byte[] pCmdData = new byte[7];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (m_iCurrentRow);
        pCmdData[index++] = (byte) (m_iCurrentColum);
        pCmdData[index++] = (byte) (0);
        pCmdData[index++] = (byte) (8 * (4 * (2 * (boardGrpNo + pCmdData[1]) + pCmdData[2]) + pCmdData[3]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        SendCMD(m_iCmdType, CMD_LATTICE_NUM_SET, pCmdData);
    }

    // 层板货道出货
    private void LatticeOnOff(int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        // Drive frame (0x40): group, address, two random bytes, a check byte 8 * (4 * (2 * (group
        // + address) + r1) + r2) over those four, then two more random bytes, so the check changes
        // on every send. It is sent only from commondAnalyse after the existence check. The serial
        // group and slot arguments do not enter the frame; the port comes from m_currentSendMsg.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_CABINETNO_ON;
        // =================================================
        byte[] pCmdData = new byte[7];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (nAddrSlotNo);
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        pCmdData[index++] = (byte) (8 * (4 * (2 * (boardGrpNo + pCmdData[1]) + pCmdData[2]) + pCmdData[3]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        SendCMD(m_iCmdType, CMD_LatticeOnOff, pCmdData);
    }

    // 层板货道测试出货
    private void LatticeOnOffTest(int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        // Same frame as LatticeOnOff; only m_iCmdType differs, so the reply becomes a
        // CMD_CABINETNO_ON_TEST result.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_CABINETNO_ON_TEST;
        // =================================================
        byte[] pCmdData = new byte[7];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (nAddrSlotNo);
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        pCmdData[index++] = (byte) (8 * (4 * (2 * (boardGrpNo + pCmdData[1]) + pCmdData[2]) + pCmdData[3]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        SendCMD(m_iCmdType, CMD_LatticeOnOff, pCmdData);
    }

    // 层板货道关闭
    private void LatticeOff(int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        // Uses the same drive command byte; a close is marked by adding 80 to the address, which
        // also feeds the check byte. Example: address 5 goes out as 85 (0x55).
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = CMD_CABINETNO_OFF;
        // =================================================
        byte[] pCmdData = new byte[7];
        int index = 0;
        pCmdData[index++] = boardGrpNo;
        pCmdData[index++] = (byte) (nAddrSlotNo + 80);// 地址
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        pCmdData[index++] = (byte) (8 * (4 * (2 * (boardGrpNo + pCmdData[1]) + pCmdData[2]) + pCmdData[3]));
        pCmdData[index++] = RandNum();
        pCmdData[index++] = RandNum();
        SendCMD(m_iCmdType, CMD_LatticeOnOff, pCmdData);
    }

    /**
     * Starts a slot scan on one board by setting m_bQueryingAllSlotNo and querying the given
     * address; each cabinet reply then makes commondAnalyse query the next address up to 80. A
     * group of -1 only logs, leaving the scan flag set without sending.
     */
    public void reqSlotNoInfo(int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        if (null == m_WriteThread) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSlotNoInfo", "serptGrp: " + serptGrp + " slotNo: " + nSlotNo + " addrSlotNo: " + nAddrSlotNo + " boardGrpNo: " + boardGrpNo);
        m_read_sbuff.delete(0, m_read_sbuff.length());
        // 指定开始编号
        m_bQueryingAllSlotNo = true;
        if (-1 == boardGrpNo) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSlotNoInfo", "boardGrpNo: " + boardGrpNo);

        } else {
            // A deferred scan comes back as CMD_QUERY_CABINET, which handleBusyMessage replays
            // through QueryLattice directly, without refreshing m_currentSendMsg.
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                this.sendBusyMessage(serptGrp, CMD_QUERY_CABINET, nSlotNo, nAddrSlotNo, 20, false, boardGrpNo, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
                return;
            }

            m_currentSendMsg = getCurrentMessage(serptGrp, CMD_QUERY_CABINET, nSlotNo, nAddrSlotNo, 20, false, boardGrpNo, 2 * 1000, null);
            QueryLattice(serptGrp, nSlotNo, nAddrSlotNo, boardGrpNo);
        }
    }

    /**
     * Restarts the board scan at the given group by emptying the group list and reply buffer, then
     * calling reqQueryBoard. When the writer is busy it does nothing, and the next discovery step
     * tries again.
     */
    private void reqBoardGrp(int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }
        m_groupList.clear();
        m_read_sbuff.delete(0, m_read_sbuff.length());
        this.reqQueryBoard(serptGrp, boardGrpNo);
    }

    /**
     * Both getters read the shared context, so they describe the last command prepared, not
     * necessarily the reply being handled.
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    public void sendCmdGetData(boolean queryBoard, boolean bNextGrpno, int serptGrp, int nSlotNo, int nAddrSlotNo, byte boardGrpNo) {
        // Arms the discovery loop unless a scan is already running with data. It marks a scan in
        // progress with no slot info, fills the shared message and posts CMD_QUERY_SLOTNO_ALL_LOOP
        // in 3 s, replacing any pending one. queryBoard, stored as BValue, picks a board or slot
        // query for each step; bNextGrpno turns on the try counter in valueInt.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData", "isBoardQuery: " + queryBoard + " isNextGrp: " + bNextGrpno + " serptGrp: " + serptGrp + " slotNo: " + nSlotNo
                + " addrSlotNo: " + nAddrSlotNo + " boardGrpNo: " + boardGrpNo + " m_bQueryingAllSlotNo: " + m_bQueryingAllSlotNo + " m_bHaveSlotInfo: " + m_bHaveSlotInfo);
        if (m_bQueryingAllSlotNo && m_bHaveSlotInfo) {
            return;
        }
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_QUERY_SLOTNO_ALL_LOOP, nSlotNo, nAddrSlotNo, 10, false, boardGrpNo, 1 * 1000, null);
        if (null != m_ReceiveHandler) {
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_QUERY_SLOTNO_ALL_LOOP;
            if (bNextGrpno) {
                m_currentSendMsg.setValueInt(0);
                m_currentSendMsg.setControl(bNextGrpno);
            }
            m_currentSendMsg.setBValue(queryBoard);
            // The posted object is m_currentSendMsg itself, so any command prepared before the
            // timer fires changes what the loop step reads.
            msgNotify.obj = m_currentSendMsg;
            m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
            m_ReceiveHandler.sendMessageDelayed(msgNotify, 3 * 1000);
        }
    }

    private void stopCmdGetDataTimer() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
        }
    }

    public void sendCmdGetData(MsgToSend sendMsg) {
        // One discovery step: it stops once m_bHaveSlotInfo is set, otherwise sends a board or
        // slot query and posts itself again 10 s later. When each post is handed back here with
        // the counter on, valueInt goes 0 to 3 over sends at about 3, 13 and 23 s, and the step at
        // about 33 s finds 3 > 2 and gives up. With the counter off it keeps trying every 10 s.
        if (null == m_ReceiveHandler || null == sendMsg) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData", "getSerialType: " + sendMsg.getSerialType() + " getBoardGrp: " + sendMsg.getBoardGrp() + " isControl: "
                + sendMsg.isControl() + " getValueInt: " + sendMsg.getValueInt());

        if (m_bHaveSlotInfo) {
            stopCmdGetDataTimer();
        } else {
            if (sendMsg.isControl() && sendMsg.getValueInt() > 2) {
                stopCmdGetDataTimer();
                if (null != m_ReceiveHandler) {
                    m_bQueryingAllSlotNo = false;
                    // Giving up ends the scan and posts CMD_QUERY_CABINET with arg1 -1 and BValue
                    // false.
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = CMD_QUERY_CABINET;
                    msg.arg1 = CMD_INVALID;
                    sendMsg.setBValue(false);
                    msg.obj = sendMsg;

                    m_ReceiveHandler.sendMessage(msg);
                }
            } else {
                if (sendMsg.getBValue()) {
                    this.reqBoardGrp(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                } else {
                    this.reqSlotNoInfo(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                }
                if (null != m_ReceiveHandler) {
                    Message msgNotify = m_ReceiveHandler.obtainMessage();
                    msgNotify.what = CMD_QUERY_SLOTNO_ALL_LOOP;
                    if (sendMsg.isControl()) {
                        sendMsg.setValueInt(sendMsg.getValueInt() + 1);
                        msgNotify.arg1 = sendMsg.getValueInt();
                    }
                    msgNotify.obj = sendMsg;
                    m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
                    m_ReceiveHandler.sendMessageDelayed(msgNotify, 10 * 1000);
                }
            }
        }
    }

    private int getSlotNoToSend(int slotNo, String addr) {
        // Turns a board address string into a global slot number. Addresses "01" to "09" and "0A"
        // (any case) add 0 to 900 in steps of 100, plus m_iAddSlotNo. Example: slot 5 on "03"
        // gives 205 while the offset is 0. Any other address returns the slot unchanged, without
        // the offset.
        if (addr.equals("01")) {
            slotNo += m_iAddSlotNo;
        } else if (addr.equals("02")) {
            slotNo += m_iAddSlotNo;
            slotNo += 100;
        } else if (addr.equals("03")) {
            slotNo += m_iAddSlotNo;
            slotNo += 200;
        } else if (addr.equals("04")) {
            slotNo += m_iAddSlotNo;
            slotNo += 300;
        } else if (addr.equals("05")) {
            slotNo += m_iAddSlotNo;
            slotNo += 400;
        } else if (addr.equals("06")) {
            slotNo += m_iAddSlotNo;
            slotNo += 500;
        } else if (addr.equals("07")) {
            slotNo += m_iAddSlotNo;
            slotNo += 600;
        } else if (addr.equals("08")) {
            slotNo += m_iAddSlotNo;
            slotNo += 700;
        } else if (addr.equals("09")) {
            slotNo += m_iAddSlotNo;
            slotNo += 800;
        } else if (addr.equalsIgnoreCase("0A")) {
            slotNo += m_iAddSlotNo;
            slotNo += 900;
        }
        return slotNo;
    }

    /**
     * Command bytes written in frame byte 2. Board and address queries share 0x00, the existence
     * and one-slot queries share 0x10, and drive, test and close all use 0x40, told apart by the
     * address byte.
     */
    public final static byte CMD_QueryBoard = 0x00; // 查询驱动板
    public final static byte CMD_QueryLattice = 0x10; // 查询层板
    public static final byte CMD_LIGHT_SET = 0x20;// 灯和声音
    public final static byte CMD_LatticeOnOff = 0x40; // 层板货道出货/关闭
    public final static byte CMD_LATTICE_NUM_SET = 0x30; // 层板货道有效设置

    /**
     * arg2 of CMD_QUERY_CABINET and CMD_QUERY_CABINETNO notices; 0xFF is 255.
     */
    public final static int STATUS_SLOTNO_NORMAL = 0x00; // 货道SlotNo正常
    public final static int STATUS_SLOTNO_NOTEXIST = 0xFF; // 货道不存在

    /**
     * Status byte values in drive and close replies, as mapped by getErr; commondAnalyse counts
     * both 0 and 4 as success.
     */
    public final static int FAULT_CODE_0 = 0x00;// 货道正常（或者查询指令）
    public final static int FAULT_CODE_1_NMOS_ERR = 0x01;// NMOS 管损坏
    public final static int FAULT_CODE_2_PMOS_ERR = 0x02;// PMOS 管损坏
    public final static int FAULT_CODE_3_NO_CURRENT = 0x03;// 无电流
    public final static int FAULT_CODE_4_LIMITSWITCH_DAMAGE = 0x04;// 电机限位开关损坏
    public final static int FAULT_CODE_5_SLOTNO_NOTEXIST = 0x05;// 货道不存在
    public final static int FAULT_CODE_6_EXCESIVECURRENT = 0x06;// 过流

    // 驱动板基本信息
    public final static int QUERY_BASIC_FINISH = 0;// 完成
    /**
     * UNFINISH and INVAILD share -1, and FINISH and NORMAL share 0. The codes 1, 2 and 4 are what
     * commondAnalyse puts in arg2 for statuses "01", "02" and "04".
     */
    public final static int QUERY_BASIC_UNFINISH = -1;// 未完成
    public final static int QUERY_BASIC_INVAILD = -1;// 无效
    public final static int QUERY_BASIC_NORMAL = 0;// 正常
    public final static int QUERY_BASIC_EEPROM_ERR = 1;
    public final static int QUERY_BASIC_NMOS_ERR = 2;
    public final static int QUERY_BASIC_PMOS_ERR = 4;

    /**
     * arg2 of ship and test results. The literal 1 used for failures elsewhere equals
     * SHIP_STATUS_FAIL, and the in-progress notice uses CMD_INVALID, equal to SHIP_STATUS_SHIPING.
     */
    public final static int SHIP_STATUS_SHIPING = -1;// 正在出货
    public final static int SHIP_STATUS_SUCCESS = 0;// 出货成功
    public final static int SHIP_STATUS_FAIL = 1;// 出货失败

    /**
     * arg2 of close notices. Unlike ship results, 1 means success and 0 failure; the in-progress
     * notice's -1 equals OFF_CLOSING.
     */
    public final static int OFF_CLOSING = -1; // 正在关闭
    public final static int OFF_SUCCESS = 1; // 关闭成功
    public final static int OFF_FAIL = 0; // 关闭失败

    /**
     * arg2 of CMD_SELECT_SLOTNO results.
     */
    public final static int SELECT_FAIL = -1;// 货道不存在
    public final static int SELECT_SUCCESS = 0;// 货道存在

    private int getErr(String status) {
        // Turns a two-character hex status into a number. "00" to "06" match the FAULT_CODE
        // values, and anything else is parsed as hex, so "0A" gives 10. null gives 0. A non-hex
        // status throws NumberFormatException, which the catch in protocolAnalyse turns into
        // emptying the buffer.
        if (null == status) {
            return 0;
        }
        int err = 0;
        if (status.equals("00")) {
            err = FAULT_CODE_0;
        } else if (status.equals("01")) {
            err = FAULT_CODE_1_NMOS_ERR;
        } else if (status.equals("02")) {
            err = FAULT_CODE_2_PMOS_ERR;
        } else if (status.equals("03")) {
            err = FAULT_CODE_3_NO_CURRENT;
        } else if (status.equals("04")) {
            err = FAULT_CODE_4_LIMITSWITCH_DAMAGE;
        } else if (status.equals("05")) {
            err = FAULT_CODE_5_SLOTNO_NOTEXIST;
        } else if (status.equals("06")) {
            err = FAULT_CODE_6_EXCESIVECURRENT;
        } else {
            err = Integer.parseInt(status, 16);
        }

        return err;
    }

    private void commondAnalyse(int seriType, String strCmdData) {
        // Handles one complete frame in hex text: checks length and check byte, then dispatches on
        // the command type the parser passed. Offsets are in characters, two per byte: 6-8 is the
        // first data byte (board address), 8-10 the second and 10-12 the third. Each branch clears
        // the writer's busy flag and posts a result, and some send a follow-up command.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdType: " + seriType + " cmdData: " + strCmdData);
        if (null == strCmdData) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdData null");
            return;
        }
        int iCmdLength = (strCmdData.length());
        // 20 to 26 characters means 10 to 13 bytes, that is length bytes 6 to 9. Anything else
        // returns before the busy flag is cleared.
        if (iCmdLength < 20 || iCmdLength > 26) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() iCmdLength: " + iCmdLength);
            return;
        }
        // The check covers the data bytes, characters 6 to length-6, and is compared with the byte
        // just before ETX, where AssemblyCMD's layout puts the sum; a mismatch drops the frame.
        String strCheckXor = DriveUtility.getChecksumHex(strCmdData.substring(6, iCmdLength - 6));
        String strCheck = strCmdData.substring(iCmdLength - 6, iCmdLength - 4);

        if (!strCheck.equalsIgnoreCase(strCheckXor)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() strCheck: " + strCheckXor);
            return;
        }

        // Reset before dispatch so a follow-up sent inside a branch (next board query, drive,
        // close or next scan address) sets its own type for the next reply. A stray extra frame
        // then falls to the last branch.
        m_iCmdType = CMD_INVALID;
        // The branches work on this copy; where a scan must go on, the shared message is updated
        // explicitly below.
        MsgToSend sendMsg = new MsgToSend(m_currentSendMsg);
        String addr = strCmdData.substring(6, 8);
        int iAddr = Integer.valueOf(addr, 16);
        if (CMD_QUERY_BASIC == seriType) {
            // Cleared first so the chained reqQueryBoard below doesn't find the writer busy.
            m_WriteThread.setBusy(false);
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_QUERY_BASIC;
            msgNotify.arg1 = sendMsg.getSerialType();
            String faultStatus = strCmdData.substring(10, 12);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_QUERY_BASIC addrHex: " + addr + " faultStatus: " + faultStatus);

            // Status "00" marks the group present and chains to the next group while the address
            // is below 9, so the board scan ends after group 9, at a group with another status, or
            // at a silent one. Statuses other than "00", "01", "02" and "04" leave arg2 at 0 as
            // obtained.
            if (faultStatus.equals("00")) {
                m_bHaveSlotInfo = true;
                stopCmdGetDataTimer();
                msgNotify.arg2 = QUERY_BASIC_FINISH;
                if (!m_groupList.contains(iAddr)) {
                    m_groupList.add(Integer.valueOf(iAddr));
                }
                // 组有效
                if (iAddr < 9) {
                    // Example: a reply from group 3 queries group 4; a reply from group 9 queries
                    // nothing further.
                    int nextBoardGroup = iAddr + 1;
                    byte boardGroup = Integer.valueOf(nextBoardGroup).byteValue();
                    this.reqQueryBoard(sendMsg.getSerialType(), boardGroup); // 发送下一组
                }
            } else if (faultStatus.equals("01")) {
                msgNotify.arg2 = QUERY_BASIC_EEPROM_ERR;
            } else if (faultStatus.equals("02")) {
                msgNotify.arg2 = QUERY_BASIC_NMOS_ERR;
            } else if (faultStatus.equals("04")) {
                msgNotify.arg2 = QUERY_BASIC_PMOS_ERR;
            }
            msgNotify.obj = m_groupList;
            m_ReceiveHandler.sendMessage(msgNotify);

        } else if (CMD_QUERY_ADDRESS == seriType) {
            // Reports the address with the raw status string as obj; no group list and no chaining
            // here.
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_QUERY_ADDRESS;
            msgNotify.arg1 = iAddr;
            String faultStatus = strCmdData.substring(10, 12);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_QUERY_ADDRESS addrHex: " + addr + " faultStatus: " + faultStatus);

            if (faultStatus.equals("00")) {
                msgNotify.arg2 = QUERY_BASIC_FINISH;
            } else if (faultStatus.equals("01")) {
                msgNotify.arg2 = QUERY_BASIC_EEPROM_ERR;
            } else if (faultStatus.equals("02")) {
                msgNotify.arg2 = QUERY_BASIC_NMOS_ERR;
            } else if (faultStatus.equals("04")) {
                msgNotify.arg2 = QUERY_BASIC_PMOS_ERR;
            }
            msgNotify.obj = faultStatus;
            m_ReceiveHandler.sendMessage(msgNotify);

            m_WriteThread.setBusy(false);
        } else if (CMD_QUERY_CABINET == seriType) {
            // Any cabinet reply counts as slot info and stops the discovery loop.
            m_bHaveSlotInfo = true;
            stopCmdGetDataTimer();
            // Second data byte: "01" means the address exists on that board.
            String dataExist = strCmdData.substring(8, 10);
            if (sendMsg.getSlotNo() == 201) {
                if ("01".equalsIgnoreCase(dataExist)) {
                    is201 = true;
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() dataExist: " + dataExist + " getSlotNo: " + sendMsg.getSlotNo() + " getAddrNum: "
                            + m_currentSendMsg.getAddrNum() + " m_iNextCmd: " + m_iNextCmd + " iAddr: " + iAddr + "   货道201不存在导致");
                    if (is201) {
                        dataExist = "01";
                    }
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() dataExist: " + dataExist + " getSlotNo: " + sendMsg.getSlotNo() + " getAddrNum: "
                    + m_currentSendMsg.getAddrNum() + " m_iNextCmd: " + m_iNextCmd + " iAddr: " + iAddr);

            // For an existing slot, the pending step in m_iNextCmd runs only if the reply's
            // address byte equals the requested board group. On a mismatch, ship, test and close
            // report failure, while select only logs.
            boolean bExist = dataExist.equals("01");
            // 是否处理了出货/试货/选择货道命令
            boolean setNormalSlot;

            if (bExist) { // 存在的货道
                if (CMD_SELECT_SLOTNO == m_iNextCmd) { // 这里测试是否有效的货道
                    m_iNextCmd = CMD_INVALID;
                    // Setting the copy's slot to 0 after a result is posted makes the
                    // CMD_QUERY_CABINET notice below carry slot 0.
                    if (sendMsg.getSlotNo() > 0) {
                        if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = CMD_SELECT_SLOTNO;
                            msg.arg1 = sendMsg.getSlotNo();
                            msg.arg2 = SELECT_SUCCESS;
                            msg.obj = new MsgToSend(sendMsg);
                            m_ReceiveHandler.sendMessage(msg);
                            sendMsg.setSlotNo(0);
                        } else {
                            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_SELECT_SLOTNO getBoardGrp: " + sendMsg.getBoardGrp());
                        }
                    }
                    m_WriteThread.setBusy(false);
                    setNormalSlot = true;
                } else if (CMD_CABINETNO_ON == m_iNextCmd) { // 出货命令；这里测试是否有效的货道
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() getSlotNo: " + sendMsg.getSlotNo() + " getBoardGrp: " + sendMsg.getBoardGrp() + " m_iShipSlotNo: "
                            + m_iShipSlotNo);
                    m_iNextCmd = CMD_INVALID;
                    // The busy flag is cleared first because LatticeOnOff returns silently while
                    // the writer is busy. The drive frame's reply later comes back as
                    // CMD_CABINETNO_ON.
                    if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                        m_WriteThread.setBusy(false);
                        LatticeOnOff(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                    } else {
                        // Board mismatch: fails the vend with arg2 1 and error 0, naming
                        // m_iShipSlotNo.
                        m_iNextCmd = CMD_INVALID;
                        if (sendMsg.getSlotNo() > 0) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = CMD_CABINETNO_ON;
                            msg.arg1 = m_iShipSlotNo;
                            msg.arg2 = 1;
                            sendMsg.setErrCode(FAULT_CODE_0);
                            msg.obj = new MsgToSend(sendMsg);
                            m_ReceiveHandler.sendMessage(msg);
                            sendMsg.setSlotNo(0);
                        }
                        m_WriteThread.setBusy(false);
                    }
                    setNormalSlot = true;
                } else if (CMD_CABINETNO_ON_TEST == m_iNextCmd) {// 试货命令；这里测试是否有效的货道
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() getSlotNo: " + sendMsg.getSlotNo() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp());
                    m_iNextCmd = CMD_INVALID;
                    if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                        m_WriteThread.setBusy(false);
                        LatticeOnOffTest(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                    } else {
                        m_iNextCmd = CMD_INVALID;
                        if (sendMsg.getSlotNo() > 0) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = CMD_CABINETNO_ON_TEST;
                            msg.arg1 = sendMsg.getSlotNo();
                            msg.arg2 = 1;
                            sendMsg.setErrCode(FAULT_CODE_0);
                            msg.obj = new MsgToSend(sendMsg);
                            m_ReceiveHandler.sendMessage(msg);
                            sendMsg.setSlotNo(0);
                        }
                        m_WriteThread.setBusy(false);
                    }
                    setNormalSlot = true;
                } else if (CMD_CABINETNO_OFF == m_iNextCmd) {// 关闭命令；这里测试是否有效的货道
                    // Close follows the same pattern through LatticeOff; a mismatch reports
                    // OFF_FAIL, with the copy itself as obj.
                    if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                        m_iNextCmd = CMD_INVALID;
                        m_WriteThread.setBusy(false);
                        LatticeOff(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                    } else {
                        m_iNextCmd = CMD_INVALID;
                        if (sendMsg.getSlotNo() > 0) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = CMD_CABINETNO_OFF;
                            msg.arg1 = sendMsg.getSlotNo();
                            msg.arg2 = OFF_FAIL;
                            sendMsg.setErrCode(FAULT_CODE_0);
                            msg.obj = sendMsg;
                            m_ReceiveHandler.sendMessage(msg);
                            sendMsg.setSlotNo(0);
                        }
                        m_WriteThread.setBusy(false);
                    }
                    setNormalSlot = false;
                } else {
                    // No pending step: the reply answers a plain scan or existence query.
                    m_WriteThread.setBusy(false);
                    setNormalSlot = false;
                }
            } else if (109 == m_iNextCmd) {
                m_iNextCmd = CMD_INVALID;
                if (sendMsg.getSlotNo() > 0) {
                    if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = CMD_SELECT_SLOTNO;
                        msg.arg1 = sendMsg.getSlotNo();
                        msg.arg2 = SELECT_FAIL;
                        msg.obj = new MsgToSend(sendMsg);
                        m_ReceiveHandler.sendMessage(msg);
                        sendMsg.setSlotNo(0);
                    } else {
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() STATUS_DO_SELECT not exit getBoardGrp: " + sendMsg.getBoardGrp());
                    }
                }
                m_WriteThread.setBusy(false);
                setNormalSlot = true;
            } else if (CMD_CABINETNO_ON == m_iNextCmd) { // 出货命令；这里测试是否有效的货道
                m_iNextCmd = CMD_INVALID;
                if (sendMsg.getSlotNo() > 0) {
                    if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = CMD_CABINETNO_ON;
                        msg.arg1 = m_iShipSlotNo;
                        msg.arg2 = 1;
                        sendMsg.setErrCode(FAULT_CODE_0);
                        msg.obj = new MsgToSend(sendMsg);
                        m_ReceiveHandler.sendMessage(msg);
                        sendMsg.setSlotNo(0);
                    } else {
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() not exist getSlotNo: " + sendMsg.getSlotNo() + " m_bGroupNumber: "
                                + m_currentSendMsg.getBoardGrp());
                    }
                }
                m_WriteThread.setBusy(false);
                setNormalSlot = true;
            } else if (CMD_CABINETNO_ON_TEST == m_iNextCmd) {// 试货命令；这里测试是否有效的货道
                // For a test on an absent slot, the drive frame is still sent when the board
                // matches; only a mismatch reports failure. The close branch below works the same
                // way.
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() not exist getSlotNo: " + sendMsg.getSlotNo() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp());
                m_iNextCmd = CMD_INVALID;
                if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                    m_WriteThread.setBusy(false);
                    LatticeOnOffTest(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                } else {
                    m_iNextCmd = CMD_INVALID;
                    if (sendMsg.getSlotNo() > 0) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = CMD_CABINETNO_ON_TEST;
                        msg.arg1 = sendMsg.getSlotNo();
                        msg.arg2 = 1;
                        sendMsg.setErrCode(FAULT_CODE_0);
                        msg.obj = new MsgToSend(sendMsg);
                        m_ReceiveHandler.sendMessage(msg);
                        sendMsg.setSlotNo(0);
                    }
                    m_WriteThread.setBusy(false);
                }
                setNormalSlot = true;
            } else if (CMD_CABINETNO_OFF == m_iNextCmd) {// 关闭命令；这里测试是否有效的货道
                if (Integer.valueOf(iAddr).byteValue() == sendMsg.getBoardGrp()) {
                    m_iNextCmd = CMD_INVALID;
                    m_WriteThread.setBusy(false);
                    LatticeOff(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                } else {
                    m_iNextCmd = CMD_INVALID;
                    if (sendMsg.getSlotNo() > 0) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = CMD_CABINETNO_OFF;
                        msg.arg1 = sendMsg.getSlotNo();
                        msg.arg2 = OFF_FAIL;
                        sendMsg.setErrCode(FAULT_CODE_0);
                        msg.obj = sendMsg;
                        m_ReceiveHandler.sendMessage(msg);
                        sendMsg.setSlotNo(0);
                    }
                    m_WriteThread.setBusy(false);
                }
                setNormalSlot = false;
            } else {
                m_WriteThread.setBusy(false);
                setNormalSlot = false;
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "m_bQueryingAllSlotNo: " + m_bQueryingAllSlotNo + " m_iCmdType: " + m_iCmdType);
            // Each cabinet reply also posts CMD_QUERY_CABINET with the queried slot and arg2 0 or
            // 0xFF. BValue is true when a select, ship or test step used the reply.
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_QUERY_CABINET;
            msgNotify.arg1 = sendMsg.getSlotNo();
            if (bExist) {
                msgNotify.arg2 = STATUS_SLOTNO_NORMAL;
            } else {
                msgNotify.arg2 = STATUS_SLOTNO_NOTEXIST;
            }

            sendMsg.setBValue(setNormalSlot);
            msgNotify.obj = new MsgToSend(sendMsg);
            m_bHaveSlotInfo = true;
            // During a scan, the next address is queried at once and both the copy and the shared
            // message advance; after address 80 both reset to 0 and the scan ends. The notice was
            // filled before the increment, so it names the address just answered. Example: slot
            // 101 at address 1 runs up to slot 180 at address 80.
            if (m_bQueryingAllSlotNo) {
                if (sendMsg.getAddrNum() < 80) {
                    sendMsg.setAddrNum(sendMsg.getAddrNum() + 1);
                    sendMsg.setSlotNo(sendMsg.getSlotNo() + 1);
                    m_currentSendMsg.setAddrNum(sendMsg.getAddrNum());
                    m_currentSendMsg.setSlotNo(sendMsg.getSlotNo());
                    // 循环
                    this.QueryLattice(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                } else {
                    sendMsg.setAddrNum(0);
                    sendMsg.setSlotNo(0);
                    m_currentSendMsg.setAddrNum(0);// 重置
                    m_currentSendMsg.setSlotNo(0);
                    m_bQueryingAllSlotNo = false;
                }
            }
            m_ReceiveHandler.sendMessage(msgNotify);
        } else if (CMD_QUERY_CABINETNO == seriType) {
            // Reports existence for the one address only; it neither sets m_bHaveSlotInfo nor
            // advances a scan.
            String dataExist = strCmdData.substring(8, 10);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_QUERY_CABINETNO dataExist: " + dataExist);

            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_QUERY_CABINETNO;
            msgNotify.arg1 = sendMsg.getSlotNo();
            if (dataExist.equals("01")) { // 存在
                msgNotify.arg2 = STATUS_SLOTNO_NORMAL;
            } else {
                msgNotify.arg2 = STATUS_SLOTNO_NOTEXIST;
            }
            m_ReceiveHandler.sendMessage(msgNotify);
            m_WriteThread.setBusy(false);
        } else if (CMD_SCAN_LIGHT_SET == seriType) {
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_SCAN_LIGHT_SET;
            msgNotify.arg1 = iAddr;
            m_ReceiveHandler.sendMessage(msgNotify);

            m_WriteThread.setBusy(false);
        } else if (CMD_CABINETNO_SET_VAILD == seriType) {
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_CABINETNO_SET_VAILD;
            msgNotify.arg1 = iAddr;
            // Row and column come from the fields saved when the request was sent.
            msgNotify.arg2 = m_iCurrentColum;
            msgNotify.obj = m_iCurrentRow;
            m_ReceiveHandler.sendMessage(msgNotify);

            m_WriteThread.setBusy(false);
        } else if (CMD_CABINETNO_SET_INVAILD == seriType) {
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_CABINETNO_SET_INVAILD;
            msgNotify.arg1 = iAddr;
            msgNotify.arg2 = m_iCurrentColum;
            msgNotify.obj = m_iCurrentRow;
            m_ReceiveHandler.sendMessage(msgNotify);

            m_WriteThread.setBusy(false);
        } else if (CMD_CABINETNO_ON == seriType) {
            // Drive result: status 0, or 4 for a damaged limit switch, counts as success. arg1 is
            // m_iShipSlotNo, and the copy's error code is set to 0.
            String shipStatus = strCmdData.substring(8, 10);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_CABINETNO_ON getSlotNo : " + sendMsg.getSlotNo() + " shipStatus: " + shipStatus
                    + " m_iShipSlotNo: " + m_iShipSlotNo);
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_CABINETNO_ON;
            msgNotify.arg1 = m_iShipSlotNo; // slotNo
            int ship_status = getErr(shipStatus);
            if (FAULT_CODE_0 == ship_status || FAULT_CODE_4_LIMITSWITCH_DAMAGE == ship_status) {// 成功
                // 电机限位开关损坏
                msgNotify.arg2 = SHIP_STATUS_SUCCESS;
            } else {
                msgNotify.arg2 = SHIP_STATUS_FAIL;
            }
            sendMsg.setErrCode(FAULT_CODE_0);
            msgNotify.obj = new MsgToSend(sendMsg);
            m_ReceiveHandler.sendMessage(msgNotify);
            m_WriteThread.setBusy(false);
        } else if (CMD_CABINETNO_ON_TEST == seriType) {
            // The test result names the copy's slot rather than m_iShipSlotNo.
            String shipStatus = strCmdData.substring(8, 10);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                    "commondAnalyse() CMD_CABINETNO_ON_TEST getSlotNo : " + sendMsg.getSlotNo() + " shipStatus: " + shipStatus);

            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_CABINETNO_ON_TEST;
            msgNotify.arg1 = sendMsg.getSlotNo(); // slotNo
            int ship_status = getErr(shipStatus);
            if (FAULT_CODE_0 == ship_status || FAULT_CODE_4_LIMITSWITCH_DAMAGE == ship_status) {// 成功
                // 电机限位开关损坏
                msgNotify.arg2 = SHIP_STATUS_SUCCESS;
            } else {
                msgNotify.arg2 = SHIP_STATUS_FAIL;
            }
            sendMsg.setErrCode(FAULT_CODE_0);
            msgNotify.obj = new MsgToSend(sendMsg);
            m_ReceiveHandler.sendMessage(msgNotify);
            m_WriteThread.setBusy(false);
        } else if (CMD_CABINETNO_OFF == seriType) {
            // Close result: obj is the copy itself, with its error code set to 0.
            String status = strCmdData.substring(8, 10);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                    "commondAnalyse() CMD_CABINETNO_OFF getSlotNo : " + sendMsg.getSlotNo() + " shipStatus: " + status);
            Message msgNotify = m_ReceiveHandler.obtainMessage();
            msgNotify.what = CMD_CABINETNO_OFF;
            msgNotify.arg1 = sendMsg.getSlotNo(); // slotNo

            int iErr = getErr(status);
            if (FAULT_CODE_0 == iErr || FAULT_CODE_4_LIMITSWITCH_DAMAGE == iErr) {// 成功
                msgNotify.arg2 = OFF_SUCCESS;
            } else {
                msgNotify.arg2 = OFF_SUCCESS;
            }
            sendMsg.setErrCode(FAULT_CODE_0);
            msgNotify.obj = sendMsg;
            m_ReceiveHandler.sendMessage(msgNotify);
            m_WriteThread.setBusy(false);
        } else {
            // Replies with type CMD_INVALID or one not handled above only release the writer.
            m_WriteThread.setBusy(false);
        }

    }

    public void protocolAnalyse(String strCmdData) {
        // Appends received hex text and cuts out whole frames. Text before the first "02" is
        // dropped, the length byte is read, and length * 2 + 8 characters form one frame if its
        // second-last byte is "03". Example: length byte 06 gives 20 characters, 10 bytes. Partial
        // frames wait for the next call, and the loop runs while 20 characters, the shortest frame
        // commondAnalyse accepts, remain.
        if (null == strCmdData || strCmdData.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        m_read_sbuff.append(strCmdData);

        if (m_read_sbuff.length() < 20) {
            return;
        }

        try {
            while (m_read_sbuff.length() >= 20) {
                // The search runs on text, so "02" is found by character position. A buffer with
                // no "02" can't start a frame and is emptied.
                int iPosHead = m_read_sbuff.indexOf("02");

                if (iPosHead < 0) {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    return;
                }

                // No "03" yet means no frame can be complete, so wait for more data.
                int iPosEnd = m_read_sbuff.indexOf("03");
                if (iPosEnd >= 0) {
                    // Requires two characters past the first "03", room for the XOR byte.
                    if (m_read_sbuff.length() >= (iPosEnd + 1 + 3)) {
                        // Junk before the head is removed so the length byte sits at characters
                        // 2-4.
                        m_read_sbuff.delete(0, iPosHead);

                        String strLength = m_read_sbuff.substring(2, 4);
                        int iLength = Integer.valueOf(strLength, 16);

                        if (m_read_sbuff.length() >= iLength * 2 + 8) {
                            String strCmdDataCt = m_read_sbuff.substring(0, iLength * 2 + 8);
                            // Characters len-4 to len-2 are the second-last byte, where the layout
                            // puts ETX. If it is not there, the search moves on to the next "02"
                            // after the current head.
                            String strHex = strCmdDataCt.substring(strCmdDataCt.length() - 4, strCmdDataCt.length() - 2);
                            if (strHex.equals("03")) {
                                // Parsed with m_iCmdType as set by the last command sent.
                                commondAnalyse(m_iCmdType, strCmdDataCt);
                                // The consumed frame is removed; any remaining text starts the
                                // next round, and an exact fit empties the buffer.
                                if (m_read_sbuff.length() > strCmdDataCt.length()) {
                                    m_read_sbuff.delete(0, strCmdDataCt.length());
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                    return;
                                }
                            } else {
                                int startIndex = m_read_sbuff.indexOf("02", 2);
                                if (startIndex < 0) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                    return;
                                }
                                m_read_sbuff.delete(0, startIndex);
                                continue;
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() iLength: " + iLength);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure while parsing, such as non-hex length or status text, empties the buffer
            // so the next reply starts clean.
            e.printStackTrace();
            if (null != m_read_sbuff) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Exception e: " + e);
        }
    }

    /**
     * 获取驱动板所属组
     *
     * @return 0-9 组号; 其他组号返回 -1
     */
    private int getGroup(byte groupNumber) {
        // Maps groups 0 to 9 to themselves and everything else, including negative bytes, to -1;
        // reqQueryBoard uses it for the time-out message's arg2. Example: group 12 gives -1.
        int group = -1;
        if (groupNumber == 0) {
            group = 0;
        } else if (groupNumber == 1) {
            group = 1;
        } else if (groupNumber == 2) {
            group = 2;
        } else if (groupNumber == 3) {
            group = 3;
        } else if (groupNumber == 4) {
            group = 4;
        } else if (groupNumber == 5) {
            group = 5;
        } else if (groupNumber == 6) {
            group = 6;
        } else if (groupNumber == 7) {
            group = 7;
        } else if (groupNumber == 8) {
            group = 8;
        } else if (groupNumber == 9) {
            group = 9;
        }
        return group;
    }
}
