/*
 * Drives a slot board through 20-byte frames that are written by WriteThread and read back as hex
 * text. A 0x03 frame queries the board state and a 0x05 frame moves one slot; each ends with the
 * CRC-16 used by Modbus RTU. Each public request stores its job in m_currentSendMsg, sets
 * m_iCmdType and writes a query. protocolAnalyse then cuts the incoming text into 40-character
 * frames, and commondAnalyse reads each frame against m_iCmdType, so that field decides what a
 * reply means and what is written next. A ship runs as query, then move frame, then 500 ms polling
 * until the board reports finished, and results are posted to the handler given to init. While
 * WriteThread is busy, requests are reposted to that handler as CMD_BUSY after 50 ms, and
 * handleBusyMessage retries them until a count or time limit runs out.
 */
package com.tallanor.cpt_drives.DriveControl.miq;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.util.Arrays;

/**
 * Used as one shared instance, so the job state that replies are matched against is the same for
 * every caller.
 */
public class DriveMiq {
    private static final String TAG = "DriveMiq";
    private static DriveMiq m_Instance = null;

    /**
     * Creates the instance lazily; the method is synchronized so two first calls cannot build two
     * instances.
     */
    public static synchronized DriveMiq getInstance(){
        if (null == m_Instance) {
            m_Instance = new DriveMiq();
        }
        return m_Instance;
    }

    /**
     * These codes serve both as Message.what values posted to the receive handler and as
     * m_iCmdType values that tell commondAnalyse how to read the next reply.
     */
    public static final int CMD_INVALID = -1;
    public static final int CMD_QUERY_STATUS = 5225;
    public static final int CMD_QUERY_SHIP_STATUS = 5226;
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 5227;
    public static final int CMD_BUSY = 5240;
    public static final int CMD_SELECT_SLOTNO = 5213;
    public static final int CMD_SHIP_TEST = 5212;
    public static final int CMD_SHIP = 5211;
    public static final int CMD_OPEN_DOOR = 5214;
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 5228;
    public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 5229;

    /**
     * Values kept in m_bShipStatus and m_bShipTestStatus; they are also sent as arg2 of the result
     * messages.
     */
    public static final int SHIP_STATUS_INVALID = -1;
    public static final int SHIP_STATUS_SHIPING = 1;
    public static final int SHIP_STATUS_SUCCESS = 2;
    public static final int SHIP_STATUS_FAIL = 3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;

    /**
     * Board states taken from byte 2 of a 0x03 reply: 00 gives STATUS_FREE, 01 gives STATUS_BUSY
     * and 02 gives STATUS_SHIP_FINISH.
     */
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_FREE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_SHIP_FINISH = 3;
    /**
     * These mark the query that goes out before a ship or ship test. A free or finished reply to
     * it leads to the CMD_SHIP or CMD_SHIP_TEST move frame.
     */
    public static final int CMD_SHIP_QUERY_BF = 5201;
    public static final int CMD_SHIP_TEST_QYERT_BF = 5202;

    private static final byte DEVICE_START = 0;
    private static final byte MAX_X = 7;
    private static final byte MAX_Y = 5;
    private static final byte DEVICE_DOOR = 59;
    /**
     * Maps a zero-based row and column to the device byte that is put in a move frame; the static
     * block fills it.
     */
    private static final byte[][] ROW = new byte[MAX_X][MAX_Y]; //X值排列

    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_CODE_43 = 0x2b;
    public static final int ERROR_CODE_44 = 0x2c;
    public static final int ERROR_CODE_64 = 0x40;
    public static final int ERROR_CODE_80 = 0x50;

    //成功、失败
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    static {
        // Rows are numbered from the last index down, five per row: ROW[6][0..4] get 0..4, ROW[5]
        // gets 5..9, and so on up to ROW[0][4] = 34.
        byte cmd = DEVICE_START;
        for(int i = ROW.length-1; i >= 0; i--) {
            for(int j = 0; j < ROW[i].length; j++) {
                ROW[i][j] = cmd++; //X值排列, 按照行的顺序
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "static", "x: " + i + " y: " + j + " ROW: " + ROW[i][j]);
            }
        }
    }

    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    /**
     * Kind of the last frame written. It must be set before writeData, because each reply is
     * interpreted against it.
     */
    private volatile int m_iCmdType = CMD_INVALID;

    /**
     * Keeps a finished ship from being reported twice; each new ship job resets it to
     * SHIP_STATUS_INVALID.
     */
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;
    /**
     * Last board state read from a 0x03 reply. It is forced to STATUS_BUSY when a move frame is
     * acknowledged, so polling continues until a 02 reply arrives.
     */
    private volatile int m_iQueryStatus = STATUS_INVALID;

    private volatile boolean m_isInited = false;
    /**
     * Holds hex text that has been received but not yet parsed. It is emptied on every write and
     * after a parse failure.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * The job in progress. getCurrentMessage overwrites its fields in place, and the retry
     * overloads replace it with the retried object.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * 初始化板子
     * */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
        // Only the first call takes effect, so the handler that receives results and busy retries
        // stays fixed for the life of the instance.
        if (m_isInited == false) {//只初始化一次
            m_isInited = true;

            m_ReceiveHandler = handler;

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(handler);

            m_WriteThread.startWriteThreads();
        }
    }

    public boolean isBusy(){
        // Returns false until init has created WriteThread, so a request made before init reaches
        // writeData, which then writes nothing.
        if(m_WriteThread != null) {
            return m_WriteThread.isBusy();
        }else {
            return false;
        }
    }
    /**
     * Checks the retry count first, then the elapsed time, and only then either reposts the job or
     * dispatches it by command type to a private overload. A command type outside those four is
     * counted but neither reposted nor sent.
     */
    public void handleBusyMessage(MsgToSend sendMsg) {
        if(m_ReceiveHandler == null) {
            return;
        }
        if(sendMsg == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "handleBusyMessage cmdType: "+sendMsg.getCmdType() + " slotNo: "+sendMsg.getSlotNo() + " getAddrNum: " + sendMsg.getAddrNum());

        // For example, a ship job built with maxCount 100 is given up once currentCount reaches
        // 101.
        if(sendMsg.getCurrentCount() > sendMsg.getMaxCount()){//如果已经大于重发次数，发送忙指令；
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = CMD_BUSY;
            msg.arg1 = sendMsg.getCmdType();
            msg.arg2 = CMD_INVALID;
            msg.obj = sendMsg;
            m_ReceiveHandler.sendMessage(msg);

            // msg.obj holds this same sendMsg, so the error code set here is also on the object
            // the CMD_BUSY receiver gets.
            sendMsg.setErrCode(CMD_INVALID);

            // A ship or ship-test job that gives up also gets a finish notice, so the side waiting
            // on its status sees the job end with error code CMD_INVALID.
            if(CMD_SHIP_QUERY_BF == sendMsg.getCmdType()){
                sendMessage(CMD_QUERY_SHIP_STATUS, sendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(sendMsg));
            }else if(CMD_SHIP_TEST_QYERT_BF == sendMsg.getCmdType()){
                sendMessage(CMD_QUERY_SHIP_TEST_STATUS, sendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(sendMsg));
            }
            return;
        }
        // Math.abs keeps the elapsed time non-negative. For example, a cmdTime of 1000 and a
        // current time of 12001 give 11001, which is past a 10000 ms ship limit.
        long nowTime = Math.abs(System.currentTimeMillis() - sendMsg.getCmdTime());//发送指令后，已经度过的时间；
        if(sendMsg.getOverTimeSpan() < nowTime) {//如果执行时间太久了，就忙指令；
            sendMsg.setErrCode(CMD_INVALID);
            // Unlike the count branch, this busy notice carries a new MsgToSend rather than
            // sendMsg itself.
            sendMessage(CMD_BUSY, sendMsg.getCmdType(), CMD_INVALID, new MsgToSend(sendMsg));
            if(CMD_SHIP_QUERY_BF == sendMsg.getCmdType()){
                sendMessage(CMD_QUERY_SHIP_STATUS, sendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(sendMsg));
            }else if(CMD_SHIP_TEST_QYERT_BF == sendMsg.getCmdType()){
                sendMessage(CMD_QUERY_SHIP_TEST_STATUS, sendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(sendMsg));
            }
            return;
        }

        // The count goes up before the busy check, so a repost and a dispatch both use up one
        // attempt.
        sendMsg.setCurrentCount(sendMsg.getCurrentCount() + 1);

        // The same sendMsg is reposted after 50 ms, with the serial type in arg2, so its count and
        // cmdTime carry on into the next retry.
        if (isBusy()) {//如果板子忙，就一直发送忙指令；
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = CMD_BUSY;
            msg.arg1 = sendMsg.getCmdType();
            msg.arg2 = sendMsg.getSerialType();
            msg.obj = sendMsg;
            m_ReceiveHandler.sendMessageDelayed(msg, 50);//间隔50毫秒，尽快重发
        }else {
            if(CMD_QUERY_STATUS == sendMsg.getCmdType()) {
                reqQueryStatus(sendMsg);
            }else if(CMD_SELECT_SLOTNO == sendMsg.getCmdType()) {
                reqSelectSlotNo(sendMsg);
            }else if(CMD_SHIP_QUERY_BF == sendMsg.getCmdType()) {
                ship(sendMsg);
            }else if(CMD_SHIP_TEST_QYERT_BF == sendMsg.getCmdType()) {
                shipTest(sendMsg);
            }
        }
    }

    /**
     * 请求查询状态
     * */
    public void reqQueryStatus(int serialType, byte boardGrpNo){
        // Only the serial type and board group are supplied, so the slot, address, pay method and
        // trade number are kept from the previous job. This job allows 50 retries within 2000 ms.
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(serialType, CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    0, 50, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        }else{
            m_currentSendMsg = getCurrentMessage(serialType, CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    50, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());

            m_iCmdType = CMD_QUERY_STATUS;

            queryStatus();
        }
    }

    /**
     * Retry path: adopts the retried object as the current job instead of calling
     * getCurrentMessage, which would reset its count and cmdTime.
     */
    private void reqQueryStatus(MsgToSend sendMsg){//重发使用；
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(sendMsg.getSerialType(), CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    0, 50, sendMsg.getBoardGrp(), 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        }else{
            m_currentSendMsg = sendMsg;

            m_iCmdType = CMD_QUERY_STATUS;

            queryStatus();
        }
    }

    /**
     * 选货、开门
     * */
    public void reqSelectSlotNo(int serialType, int slotNo, int addrNum, byte boardGrpNo, boolean isOpenDoor){
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSelectSlotNo", "serptGrp: "+serialType + " slotNo: "+slotNo + " addrSlotNo: " + addrNum+ " boardGrpNo: " +boardGrpNo);

        // Selecting a slot writes only the query frame. Its reply is posted as CMD_SELECT_SLOTNO
        // with the board state in arg2, and no move frame follows. The job allows 30 retries
        // within 3000 ms.
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(serialType, CMD_SELECT_SLOTNO, slotNo, addrNum, 30, boardGrpNo, 3000L, isOpenDoor);
        }else{
            m_currentSendMsg = getCurrentMessage(serialType, CMD_SELECT_SLOTNO, slotNo, addrNum,
                    30, boardGrpNo, 3000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());

            m_iCmdType = CMD_SELECT_SLOTNO;

            queryStatus();
        }
    }
    /**
     * Retry path; the open-door flag travels in bValue when the job is reposted again.
     */
    private void reqSelectSlotNo(MsgToSend sendMsg){//重发使用；
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(sendMsg.getSerialType(), CMD_SELECT_SLOTNO, sendMsg.getSlotNo(), sendMsg.getAddrNum(),
                    30, sendMsg.getBoardGrp(), 3000L, sendMsg.getBValue());
        }else{
            m_currentSendMsg = sendMsg;

            m_iCmdType = CMD_SELECT_SLOTNO;

            queryStatus();
        }
    }

    /**
     * 请求正式出货
     * */
    public void ship(int serialType, int slotNo, int addrNum, byte boardGrpNo, String payMethod, String tradeNo){
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship", "slotNo: "+slotNo + " payMethod: " + payMethod + " tradeNo: " + tradeNo);

        // A busy repost starts with count 0 and allows 100 retries within 10000 ms; a job started
        // now uses the same limits.
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(serialType, CMD_SHIP_QUERY_BF, slotNo, addrNum, 0, 100, boardGrpNo, 10000L, payMethod, tradeNo);
        }else{
            m_currentSendMsg = getCurrentMessage(serialType, CMD_SHIP_QUERY_BF, slotNo, addrNum, 100, boardGrpNo, 10000L, payMethod, tradeNo);

            // Without this reset, a SUCCESS or FAIL left over from the previous ship would make
            // commondAnalyse skip reporting this one.
            m_bShipStatus = SHIP_STATUS_INVALID;

            // This value is what makes commondAnalyse answer the coming query reply with the move
            // frame. The SHIPING notice below is posted before the query goes out.
            m_iCmdType = CMD_SHIP_QUERY_BF;

            //添加指令；
            sendMessage(CMD_QUERY_SHIP_STATUS, slotNo, SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));

            queryStatus();
        }
    }

    private void ship(MsgToSend sendMsg){//重发使用；
        if (isBusy()) {//如果板子忙，就忙指令；
            // When the board is still busy, the repost keeps this message's count, limit and time
            // span.
            sendBusyMessage(sendMsg.getSerialType(), CMD_SHIP_QUERY_BF, sendMsg.getSlotNo(), sendMsg.getAddrNum(),
                    sendMsg.getCurrentCount(), sendMsg.getMaxCount(), sendMsg.getBoardGrp(), sendMsg.getOverTimeSpan(),
                    sendMsg.getPayMethod(), sendMsg.getTradeNo());
        }else{
            m_currentSendMsg = sendMsg;

            m_bShipStatus = SHIP_STATUS_INVALID;

            m_iCmdType = CMD_SHIP_QUERY_BF;

            //添加指令；
            sendMessage(CMD_QUERY_SHIP_STATUS, sendMsg.getSlotNo(), SHIP_STATUS_SHIPING, new MsgToSend(sendMsg));

            queryStatus();
        }
    }

    public void shipTest(int serialType, int slotNo, int addrSlotNo, byte boardGrpNo){
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "shipTest", "slotNo: "+slotNo + " boardGrpNo: "+boardGrpNo);

        // Follows the same flow as ship, but with CMD_SHIP_TEST_QYERT_BF and m_bShipTestStatus. A
        // job started now allows 20 retries within 2000 ms.
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(serialType, CMD_SHIP_TEST_QYERT_BF, slotNo, addrSlotNo, 30, boardGrpNo, 3000L, false);
        }else{
            m_currentSendMsg = getCurrentMessage(serialType, CMD_SHIP_TEST_QYERT_BF, slotNo, addrSlotNo,
                    20, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());

            m_bShipTestStatus = SHIP_STATUS_INVALID;

            m_iCmdType = CMD_SHIP_TEST_QYERT_BF;

            //添加指令；
            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, slotNo, SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));

            queryStatus();
        }
    }

    /**
     * Retry path for a ship test; it adopts the retried object as the current job.
     */
    private void shipTest(MsgToSend sendMsg){//重发使用；
        if (isBusy()) {//如果板子忙，就忙指令；
            sendBusyMessage(sendMsg.getSerialType(), CMD_SHIP_TEST_QYERT_BF, sendMsg.getSlotNo(), sendMsg.getAddrNum(),
                    30, sendMsg.getBoardGrp(), 3000L, false);
        }else{
            m_currentSendMsg = sendMsg;

            m_bShipTestStatus = SHIP_STATUS_INVALID;

            m_iCmdType = CMD_SHIP_TEST_QYERT_BF;

            //添加指令；
            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, sendMsg.getSlotNo(), SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));

            queryStatus();
        }
    }

    /**
     * Reads a two-digit slot number as row and column, both counted from 1: 23 gives x 1 and y 2.
     * Only tens 1..7 and units 1..5 fall inside ROW; other values make getCmdShip index out of
     * bounds.
     */
    private int getSlotNoX(int addrSlotNo){
        return addrSlotNo / 10 - 1;
    }
    private int getSlotNoY(int addrSlotNo){
        return addrSlotNo % 10 - 1;
    }

    /**
     * 出货测试
     * */
    private void sendCmdShipTest(int slotNo){
        // Does nothing while busy, which is why commondAnalyse clears busy before calling it.
        // Tagging the frame CMD_SHIP_TEST makes its acknowledgement start test polling rather than
        // ship polling.
        if (isBusy()) {
            return;
        }

        m_iCmdType = CMD_SHIP_TEST;
        writeData(CMD_SHIP_TEST, getCmdShip(getSlotNoX(slotNo), getSlotNoY(slotNo)));
    }

    private void sendCmdShip(int slotNo) {
        if (isBusy()) {
            return;
        }

        m_iCmdType = CMD_SHIP;
        // For example, slot 23 becomes ROW[1][2] = 27 in byte 2 of the frame.
        writeData(CMD_SHIP, getCmdShip(getSlotNoX(slotNo), getSlotNoY(slotNo)));
    }

    /**
     * Checks the length only; a reply's CRC is not checked here.
     */
    private boolean isValidDataPacket(byte[] receivedata) {
        if (receivedata == null) {
            return false;
        } else if (receivedata.length == 20) {
            return true;
        }
        return false;
    }

    private void writeData(int cmdType, byte[] bytessMsg ){
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "writeData", "cmdType: " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg));
        // Text left over from an earlier reply would otherwise be parsed against the new
        // m_iCmdType.
        m_read_sbuff.delete(0, m_read_sbuff.length());//清楚过期的数据
        if(m_WriteThread != null) {
            m_WriteThread.sendMsg(1, cmdType, 1000L, bytessMsg,false);
        }
    }

    /**
     * Puts the slot in arg1 and the status in arg2. Without a handler it does nothing.
     */
    private void sendMessage(int msgType, int slotNo, int status, Object obj){
        if(m_ReceiveHandler == null){
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = msgType;
        msg.arg1 = slotNo;
        msg.arg2 = status;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }


    /**
     * Starts the job with count 0, error code CMD_INVALID, bValue false and cmdTime set to now. It
     * reuses the current object when one exists, which is why result messages are built as new
     * MsgToSend objects.
     */
    private MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount,
                                        byte boardGrpNo, long timeSpen, String payMethod, String tradeNo){

        long nowTime = System.currentTimeMillis();
        if(m_currentSendMsg == null){
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
                    boardGrpNo, nowTime, timeSpen, payMethod, tradeNo);
        }else{
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
                    boardGrpNo, nowTime, timeSpen, payMethod, tradeNo);
        }
        return m_currentSendMsg;
    }
    /**
     * Each call builds a new job object and posts it as CMD_BUSY after 50 ms. arg1 holds the
     * command type and arg2 the serial type, which is the shape handleBusyMessage expects back.
     */
    private void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int currentCount, int maxCount,
                                 byte boardGrpNo, long timeSpen, String payMethod, String tradeNo){
        if(m_ReceiveHandler == null){
            return;
        }

        long nowTime = System.currentTimeMillis();
        MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, currentCount, maxCount, CMD_INVALID,
                false/*bValue*/, boardGrpNo, nowTime, timeSpen, payMethod, tradeNo);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = sendMsg;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);//间隔50毫秒，尽快重发
    }
    /**
     * Carries a flag in bValue. The pay method comes from the current job, and no trade number is
     * given.
     */
    private void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount,
                                 byte boardGrpNo, long timeSpen, boolean bValue){
        if(m_ReceiveHandler == null){
            return;
        }

        long nowTime = System.currentTimeMillis();
        MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID,
                false, boardGrpNo, nowTime, timeSpen, m_currentSendMsg.getPayMethod());
        sendMsg.setBValue(bValue);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = sendMsg;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * 查询货道
     * */
    private void queryStatus(){
        // The query frame is the same for every purpose; only m_iCmdType decides how its reply is
        // handled.
        if (isBusy()) {
            return;
        }
        byte[] cmdQuery = getCmdQuery();

        writeData(m_iCmdType, cmdQuery);
    }

    /**
     * 出货时查询货道状态
     * */
    private void reqQueryShipStatusWhenShip(){
        if (isBusy()) {
            return;
        }

        // Switches reply handling to the ship-finish check before the poll query is written.
        m_iCmdType = CMD_QUERY_SHIP_STATUS;

        queryStatus();
    }

    /**
     * 出货测试时查询货道状态
     * */
    private void reqQueryShipStatusWhenShipTest(){
        if (isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_SHIP_TEST_STATUS;

        queryStatus();
    }

    /**
     * 出货查询状态，延时500毫秒发送
     * */
    public void reqQueryShipStatusDelay(){
        // While the board has not reported finished, this writes one poll now and schedules
        // CMD_QUERY_SHIP_STATUS_LOOP for 500 ms later. removeMessages keeps at most one such
        // message pending. A busy board skips the poll, but the next one is still scheduled.
        if(STATUS_SHIP_FINISH == m_iQueryStatus){//如果已经出货完毕，就不需要再轮询查询
            return;
        }

        reqQueryShipStatusWhenShip();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
        }
    }
    public void removeQueryShipStatus(){
        // Removes any pending CMD_QUERY_SHIP_STATUS_LOOP message; commondAnalyse calls this once
        // the ship is finished.
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
        }
    }

    /**
     * 出货测试查询状态，延时500毫秒发送
     * */
    public void reqQueryShipTestStatusDelay(){
        // Same polling as reqQueryShipStatusDelay, but with the test status and the
        // CMD_QUERY_SHIP_TEST_STATUS_LOOP message.
        if(STATUS_SHIP_FINISH == m_iQueryStatus){//如果已经出货完毕，就不需要再轮询查询
            return;
        }

        reqQueryShipStatusWhenShipTest();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_TEST_STATUS_LOOP, 500);
        }
    }
    public void removeQueryShipTestStatus(){
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
        }
    }

    /**
     * Uses polynomial 0xA001 reflected and starts from 0xFFFF, as in Modbus RTU. The sum covers
     * every byte except the last two and is stored low byte first, so those two bytes are
     * overwritten.
     */
    private void get_crc16(byte[] message){
        int polynomial = 0xA001;
        int checksum = 0xFFFF;

        for(int c = 0; c < message.length-2; c++){
            checksum ^= message[c]&0x0ff;
            for(int j = 0;j < 8;j++) {
                checksum = (checksum & 0x0001) != 0 ? (checksum >> 1) ^ polynomial: (checksum >> 1);
            }
        }
        message[message.length-2] = (byte)(checksum&0x00ff);
        message[message.length-1] = (byte)((checksum>>8)&0x00ff);
    }

    //Y: 0x05
    private byte[] getCmdShip(int x, int y){
        // Layout: byte 0 is address 0x01, byte 1 is function 0x05, byte 2 is the device number
        // from ROW, bytes 3 and 4 are 0x03 and 0x01, the rest are zero and the CRC fills bytes 18
        // and 19.
        byte[] cmdShip = new byte[20];
        Arrays.fill(cmdShip, (byte)0);
        cmdShip[0] = 0x01;
        cmdShip[1] = 0x05;
        cmdShip[2] = ROW[x][y];
        cmdShip[3] = 0x03;
        cmdShip[4] = 0x01;
        get_crc16(cmdShip);
        return cmdShip;
    }

    //Y: 0x05
    private byte[] getCmdOpenDoor(){
        byte[] cmdOpenDoor = new byte[20];
        Arrays.fill(cmdOpenDoor, (byte)0);
        cmdOpenDoor[0] = 0x01;
        cmdOpenDoor[1] = 0x05;
        cmdOpenDoor[2] = DEVICE_DOOR;
        cmdOpenDoor[3] = 0x03;
        get_crc16(cmdOpenDoor);
        return cmdOpenDoor;
    }

    //Y: 0x03
    private byte[] getCmdQuery(){
        // Only the address and function 0x03 are set before the CRC; all other data bytes are
        // zero.
        byte[] cmdQueryAll = new byte[20];
        Arrays.fill(cmdQueryAll, (byte)0);
        cmdQueryAll[0] = 0x01;
        cmdQueryAll[1] = 0x03;
        get_crc16(cmdQueryAll);
        return cmdQueryAll;
    }

    /**
     * Replies may arrive split or joined, so text is collected in m_read_sbuff and parsed only
     * once a whole frame is present. Empty or null input is only logged.
     */
    public void protocolAnalyse(String inputMsgString){
        if (inputMsgString != null && inputMsgString.length() > 0) {
            m_read_sbuff.append(inputMsgString);
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() data: "+inputMsgString + " m_read_sbuff: " + m_read_sbuff);
            try {
                // 40 hex characters make one 20-byte frame. When the head is not a valid frame,
                // one byte (2 characters) is dropped and the scan tries again, so the parser can
                // resynchronise after noise.
                while (m_read_sbuff.length() >= 40) {
                    String dataString = m_read_sbuff.substring(0, 40);
                    if (isValidDataPacket(TcnUtility.hexString2Bytes(dataString))) {
                        commondAnalyse(m_iCmdType, dataString);
                        m_read_sbuff.delete(0, 40);
                    } else {
                        m_read_sbuff.delete(0, 2);
                    }
                }
            }
            catch (Exception e) {

                if (null != m_read_sbuff) {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                }

                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() data: "+inputMsgString + " m_read_sbuff: " + m_read_sbuff);
        }
    }

    /**
     * Reads fixed hex offsets: characters 2..4 are byte 1 (the function), 4..6 are byte 2 (the
     * state), 8..10 are byte 4 (the error) and 22..24 are byte 11 (the ship result). Every path
     * clears WriteThread busy.
     */
    private void commondAnalyse(int cmdType, String dataString) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "cmdType: " + cmdType + " cmdData: " + dataString);

        String cmdType0X ="";
        String status0X ="";
        String errNum ="";
        String shipResult = "";

        cmdType0X = dataString.substring(2, 4);
        if(cmdType0X.equals("03")){//主板轮询状态
            status0X = dataString.substring(4, 6);
            //Analyse query status
            if(status0X.equals("00")){
                m_iQueryStatus = STATUS_FREE;
            }else if(status0X.equals("01")){
                m_iQueryStatus = STATUS_BUSY;
            }else if(status0X.equals("02")){
                m_iQueryStatus = STATUS_SHIP_FINISH;
            }
            errNum = dataString.substring(8, 10);
            int iErrNum = Integer.parseInt(errNum, 16);

            if(CMD_SELECT_SLOTNO == cmdType){
                sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), m_iQueryStatus, new MsgToSend(m_currentSendMsg));
                m_WriteThread.setBusy( false);
            }else if(CMD_SHIP_QUERY_BF == cmdType){
                // A finished state left from an earlier job does not block a new one; only a busy
                // board stops it.
                if(STATUS_FREE == m_iQueryStatus || STATUS_SHIP_FINISH == m_iQueryStatus) {
                    //发送出货指令；
                    m_WriteThread.setBusy( false);
                    // Busy is cleared first because sendCmdShip returns early while WriteThread is
                    // busy.
                    sendCmdShip(m_currentSendMsg.getSlotNo());
                }else {
                    // The board is busy, so the job ends here with the board's error code and a
                    // finish notice instead of a move frame.
                    m_currentSendMsg.setErrCode(iErrNum);
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            }else if(CMD_QUERY_SHIP_STATUS == cmdType){
                // Polling is stopped as soon as the board reports finished, even when the result
                // was already reported.
                if(STATUS_SHIP_FINISH == m_iQueryStatus){//出货完成
                    removeQueryShipStatus();

                    if(SHIP_STATUS_SUCCESS == m_bShipStatus || SHIP_STATUS_FAIL == m_bShipStatus) {//已经出货过了
                    }else{
                        m_currentSendMsg.setErrCode(iErrNum);
                        // A result byte of 00 counts as failure and any other value as success;
                        // the failure is posted with status STATUS_SHIP_FINISH.
                        shipResult = dataString.substring(22, 24);
                        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "ship STATUS_SHIP_FINISH getSlotNo: "
                                + m_currentSendMsg.getSlotNo() + " shipResult: " + shipResult);
                        if(shipResult.equals("00")){
                            m_bShipStatus = SHIP_STATUS_FAIL;
                            sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(m_currentSendMsg));
                        }else{
                            m_bShipStatus = SHIP_STATUS_SUCCESS;

                            sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                        }
                    }
                }
                m_WriteThread.setBusy( false);
            }else if(CMD_SHIP_TEST_QYERT_BF == cmdType){
                // Same decision as the ship branch, for a test.
                if(STATUS_FREE == m_iQueryStatus || STATUS_SHIP_FINISH == m_iQueryStatus) {
                    //发送出货测试指令；
                    m_WriteThread.setBusy( false);
                    sendCmdShipTest(m_currentSendMsg.getSlotNo());
                }else {
                    m_currentSendMsg.setErrCode(iErrNum);
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy( false);
                }
            }else if(CMD_QUERY_SHIP_TEST_STATUS == cmdType){
                // Same finish handling as the ship branch, using m_bShipTestStatus and the test
                // loop message.
                if(STATUS_SHIP_FINISH == m_iQueryStatus){//出货完成
                    removeQueryShipTestStatus();
                    if(SHIP_STATUS_SUCCESS == m_bShipTestStatus || SHIP_STATUS_FAIL == m_bShipTestStatus) {//已经出货过了
                    }else{
                        m_currentSendMsg.setErrCode(iErrNum);
                        shipResult = dataString.substring(22, 24);
                        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "shipTest STATUS_SHIP_FINISH getSlotNo: " + m_currentSendMsg.getSlotNo() + " shipResult: " + shipResult);
                        if(shipResult.equals("00")){
                            m_bShipTestStatus = SHIP_STATUS_FAIL;
                            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), STATUS_SHIP_FINISH, new MsgToSend(m_currentSendMsg));
                        }else{
                            m_bShipTestStatus = SHIP_STATUS_SUCCESS;

                            sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                        }
                    }
                }
                m_WriteThread.setBusy( false);
            }else if(CMD_QUERY_STATUS == cmdType){//轮询
                // The board state is sent in both arg1 and arg2.
                sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, m_iQueryStatus, new MsgToSend(m_currentSendMsg));
                m_WriteThread.setBusy( false);
            }else{
                m_WriteThread.setBusy( false);
            }
            return;
        }else if(cmdType0X.equals("05")){//走货或设备门
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "05 cmdType: " + cmdType + " getSlotNo: " + m_currentSendMsg.getSlotNo());
            if(CMD_SHIP == cmdType){//正式出货
                m_WriteThread.setBusy( false);
                // Setting STATUS_BUSY here makes sure reqQueryShipStatusDelay does not stop on a
                // finished state left from the earlier query.
                m_bShipStatus = SHIP_STATUS_SHIPING;
                m_iQueryStatus = STATUS_BUSY;
                //开始追查主板状态
                reqQueryShipStatusDelay();
            }else if(CMD_SHIP_TEST == cmdType){//出货测试
                m_WriteThread.setBusy( false);
                m_bShipTestStatus = SHIP_STATUS_SHIPING;
                m_iQueryStatus = STATUS_BUSY;
                //开始追查主板状态
                reqQueryShipTestStatusDelay();
            }else if(CMD_OPEN_DOOR == cmdType){
                m_WriteThread.setBusy( false);
                sendMessage(CMD_OPEN_DOOR, m_currentSendMsg.getSlotNo(), m_iQueryStatus, new MsgToSend(m_currentSendMsg));
            }else {
                m_WriteThread.setBusy( false);
            }
        }else{//其它指令
            m_WriteThread.setBusy( false);
        }
    }
}
