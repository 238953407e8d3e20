/*
 * Drives one control board over a serial link through the inherited StandBase plumbing. Requests
 * to query or set parameters, run an action or ship from a slot are turned into byte commands via
 * sendCMD, and replies are parsed in commondAnalyse by their reply code (80, 83, 84 or 85).
 * m_iCmdType marks the command in flight and m_iNextCmd marks the follow-up that a status reply
 * should trigger. Requests made while busy are re-queued with sendBusyMessage and retried by
 * handleBusyMessage until a count or time limit runs out. A water loop, first posted 40 seconds
 * after init, reads parameters 6, 3 and 220 in a chain and reports changes of a derived water
 * state as UP_WATER_STATE.
 */
package com.tallanor.cpt_drives.DriveControl.hwater;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveBase;
import com.tallanor.cpt_drives.DriveControl.stand.StandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class DriveHWater extends StandBase {
    private static final String TAG = "DriveHWater";

    private static DriveHWater m_Instance;                  //对象实例
    private static final String KEY_HEX = "YOUR_KEY_HEX";//密钥

    /**
     * Machine-type values compared with the inherited m_iMachieType: LIFT_COOL_5G and STEAMEDBUNS
     * choose the rules in isErrHandleCode, and SNAKE turns off the work-status follow-up after a
     * failed action in the 85 reply.
     */
    public static  final  int MACHINE_TYPE_LIFT_COOL_5G = 0x0301;

    public static  final  int MACHINE_TYPE_STEAMEDBUNS = 0x0A00; //蒸包机
    public static  final  int MACHINE_TYPE_SPRING = 0x0300;      //弹簧机
    public static  final  int MACHINE_TYPE_SNAKE = 0x0A02;       //蛇形机

    //通用错误码
    public static final int   ERROR_CODE_0 = 0x0;
    /**
     * For board types other than 0x0A00, getErrCodeMessageYsBoard maps these codes to text;
     * ERROR_CODE_0 and ERROR_CODE_11 have no text there and yield an empty message.
     */
    public static final int   ERR_CODE_1  = 0x1;    //错误通道号
    public static final int   ERR_CODE_2  = 0x2;    //忙
    public static final int   ERR_CODE_3  = 0x3;    //电机不存在,可能电机插头松了
    public static final int   ERR_CODE_4  = 0x4;    //密钥不合法
    public static final int   ERR_CODE_5  = 0x5;    //电机过流,可能卡货了
    public static final int   ERR_CODE_6  = 0x6;    //弹簧转不到缺口，可能缺口开关坏了
    public static final int   ERR_CODE_7  = 0x7;    //可能有下MOS损坏
    public static final int   ERR_CODE_8  = 0x8;    //可能有上MOS损坏
    public static final int   ERR_CODE_9  = 0x9;    //无光检信号或缺货
    public static final int   ERROR_CODE_11 = 0xB;


    /**
     * Handler message codes, in decimal 3674, 3675, 3677, 5001 and 3680, kept apart from the plain
     * numeric codes such as 3672 and 3673 used for the ship-status loops.
     */
    public static final int   CMD_QUERY_ACTION_STATUS             = 0xe5a;  //0xe5a
    public static final int   CMD_QUERY_ACTION_STATUS_LOOP        = 0xe5b;  //0xe5b
    public final static int   CMD_QUERY_STATUS_LOOP               = 0xe5d;  //0xe5d
    public final static int   CMD_READ_WATER_TEMP_LOOP            = 0x1389;
    public final static int   CMD_QUERY_SLOTNO_ALL_LOOP           = 0xE60;
    /**
     * Sent only when the derived water state differs from the last one reported, with the state as
     * arg1 and the temperature read from parameter 220 as arg2.
     */
    public final static int   UP_WATER_STATE                      = 0x138B;

    /**
     * Holds the last water state reported. It starts at 0, so the first UP_WATER_STATE goes out
     * only once the derived state becomes 1.
     */
    private int lastWaterState                 = 0;
    private int nowWaterState                  = 0;

    /**
     * Filled from 83 replies: SET_WATER_TEMP from address 3, NOW_WATER_STATE from address 6, and
     * QUERY_WATER_TEMP from one byte of the address 220 value.
     */
    private int SET_WATER_TEMP  = 0;   // 设定水温
    private int QUERY_WATER_TEMP= 0;   // 当前水温
    private int NOW_WATER_STATE = 0;   // 当前开机状态

    /**
     * Reset to false by sendCmdGetData before it queues a slot query.
     */
    private volatile boolean m_bHaveReqSlotInfo     = false;             // 是否已经请求过货道信息
    private volatile int     m_iKeyType             = -1;                // 要请求的密钥的类型
    /**
     * Written by errHandle with each code that passed isErrHandleCode.
     */
    private volatile int     m_iPreErrCode          = 0;                 // 上一次发生错误时候的错误码
    private volatile int     m_iTempMachineIndex    = 0;
    private volatile int     m_iSeriTypeTemp        = -1;
    private volatile int     m_iBoardGrpTemp        = -1;
    private volatile String  m_keyPre4              = null;

    /**
     * Stored on the first init call only; later init calls leave it unchanged.
     */
    public Handler m_SendVendHandler = null;
    /**
     * Lazily creates the shared instance; being synchronized keeps two threads from each creating
     * one on the first call.
     */
    public static synchronized DriveHWater getInstance() {
        if (null == m_Instance) {
            m_Instance = new DriveHWater();
        }
        return m_Instance;
    }

    /**
     * Calls super.init on every call, but builds and starts the write thread only once, guarded by
     * m_isInited.
     */
    public  void init(Handler receiveHandler, Handler sendHandler, DriveBase driverInstance){
        super.init(receiveHandler);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "init", "initialize m_isInited: " + m_isInited);
        if (!m_isInited) {
            m_isInited = true;
            m_SendVendHandler = sendHandler;
            this.m_WriteThread = new WriteThread();
            // The write thread reports to the same handler that receives the board replies and
            // timed loop messages.
            m_WriteThread.setSendHandler(receiveHandler);
            m_WriteThread.startWriteThreads();
            // Starts the water loop: 40 000 ms after the first init the CMD_READ_WATER_TEMP_LOOP
            // message is posted; reqReadWaterTemLoop then posts each later round itself.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_WATER_TEMP_LOOP, 40 * 1000);
        }
    }

    /**
     * 处理忙状态时排队的消息，超次数或超时则返回失败，否则重新发送。
     */
    public void handleBusyMessage(MsgToSend msg) {
        // Nothing can be reposted without a handler, so a null handler or message ends the retry
        // quietly.
        if (null == m_ReceiveHandler) {
            return;
        }

        if (null == msg) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage", " cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo()
                + " getAddrNum: " + msg.getAddrNum() + " getCurrentCount: " + msg.getCurrentCount() + " getMaxCount: " + msg.getMaxCount());

        // Retry budget used up: a 3690 failure is reported with -1 and the error code is set to
        // -1. With a max of 20 and counts starting at 0, the 21st retry raises the count to 21,
        // and the next call lands here.
        if (msg.getCurrentCount() > msg.getMaxCount()) {
            // 发送消息 失败
            sendMessage(3690, msg.getCmdType(), -1, msg);
            msg.setErrCode(-1);
            // Ship (3607) and test-ship (3608) requests also get a result message, 3670 or 3671,
            // with the slot as arg1 and 3 as arg2, so the ship flow hears of the failure too.
            if (3607 == msg.getCmdType()) {
                sendMessage(3670,
                        msg.getSlotNo(),
                        3,
                        new MsgToSend(msg));
            } else if (3608 == msg.getCmdType()) {
                sendMessage(3671,
                        msg.getSlotNo(),
                        3,
                        new MsgToSend(msg));
            }
            return;
        }

        // The time since the command was created; Math.abs keeps it positive even if the system
        // clock was set back.
        long interval = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
        // The second limit is time: for example, a query re-queued with 2000 ms fails here once
        // more than 2000 ms have passed since getCmdTime, even if retries remain.
        if (msg.getOverTimeSpan() < interval) {
            // 发送消息 失败
            sendMessage(3690, msg.getCmdType(), -1, new MsgToSend(msg));
            msg.setErrCode(-1);
            if (3607 == msg.getCmdType()) {
                sendMessage(3670,
                        msg.getSlotNo(),
                        3,
                        new MsgToSend(msg));
            } else if (3608 == msg.getCmdType()) {
                sendMessage(3671,
                        msg.getSlotNo(),
                        3,
                        new MsgToSend(msg));
            }
            return;
        }

        // 再来一次！
        msg.setCurrentCount(msg.getCurrentCount() + 1);
        // The count rises before this check, so each 50 ms repost while the board is still busy
        // uses up one retry.
        if (this.isBusy()) {
            sendMessageDelay(3690, msg.getCmdType(), msg.getSerialType(), 50L, new MsgToSend(msg));
            return;
        }

        // Only 3611, 3612 and 3620 are resent, through their MsgToSend overloads; any other
        // command type is left without a resend here.
        if ((3605 == msg.getCmdType())
                || (3606 == msg.getCmdType())
                || (3607 == msg.getCmdType())
                || (3608 == msg.getCmdType())
                || (3610 == msg.getCmdType())) {

        } else if (3611 == msg.getCmdType()) {
            reqQueryParameters(msg);
        } else if (3612 == msg.getCmdType()) {
            reqSetParameters(msg);
        } else if (3620 == msg.getCmdType()) {
            reqActionDo(msg);
        } else if ((3613 == msg.getCmdType())
                || (3614 == msg.getCmdType())
                || (3622 == msg.getCmdType())) {

        }

    }

    /**
     * False before init, when no write thread exists yet.
     */
    public boolean isBusy() {
        if (null != m_WriteThread) {
            return m_WriteThread.isBusyOrNotFinishOneMsg();
        }
        return false;
    }

    /**
     * 目前是否不能出下一个货
     */
    @Override
    public boolean isCannotShipNext() {
        return super.isCannotShipNext();
    }

    public int getYsBoardType() {
        return m_iMachieType;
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

    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**************************************************************************************************/

    // 循环读取水温
    public void reqReadWaterTemLoop() {
        if(m_ReceiveHandler==null)
            return;
        // The next round is scheduled 10 000 ms ahead before any early return, so a round skipped
        // because the board or write thread is busy does not stop the loop.
        sendMessageDelay(CMD_READ_WATER_TEMP_LOOP,1,-1,10*1000,null);
        // m_iQueryStatus 2 is what the 80 status reply sets when the board reports busy.
        if (m_iQueryStatus == 2)
            return;
        if (this.m_WriteThread.isBusyOrNotFinishOneMsg())
            return;
        // Uses the group info for machine 1 for both the serial group and the board group byte.
        GroupInfo groupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(1);
        byte boardGrp = BoardGroupControl.getInstance().getGroup(groupInfo.getBoardGrpNo());
        // Reads address 6 with one value; the 83 reply for address 6 queries address 3, whose
        // reply in turn queries address 220.
        reqQueryParameters(6,1,groupInfo.getSerGrpNo(), boardGrp);
    }


    public void sendCmdGetData(boolean isControlBoard, int interfaceType, int iIndex, byte byteBoardGrpNo)
    {
        m_bHaveReqSlotInfo = false;

        // Only the last two decimal digits give the board ID; for example, an index of 112 gives
        // board 12.
        int boardID = iIndex % 100;
        int longTTime = 1000;
        MsgToSend msg = new MsgToSend(interfaceType, CMD_QUERY_SLOTNO_ALL_LOOP, iIndex, boardID, 0, 10, -1, false,byteBoardGrpNo, System.currentTimeMillis(), longTTime, null);
        if(isControlBoard)
        {
            msg.setValueInt(0);
            msg.setControl(isControlBoard);
        }
        // Posted after 1000 ms, the same time span given to the message itself.
        sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, -1, -1, longTTime, msg);
    }

    /**************************************************************************************************/

    /**
     * 请求查询配置参数
     *
     * @param iAddr 配置参数地址
     * @param iChn  配置参数个数
     */
    public void reqQueryParameters(int iAddr, int iChn, int interfaceType, byte byteBoardGrpNo) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqQueryParameters", "address: " + iAddr + " chn: " + iChn);
        // A negative address is ignored and nothing is queued or sent.
        if (iAddr < 0) {
            return;
        }

        // While busy the query is re-queued with count 0, max 20 and a 2000 ms limit, carrying the
        // address and count as the two parameters. Other fields are copied from m_currentSendMsg,
        // so that field must already be set.
        if (this.isBusy()) {
            sendBusyMessage(interfaceType, 3611, this.m_currentSendMsg.getSlotNo(), 0, 20, this.m_currentSendMsg.isUseLightCheck(), byteBoardGrpNo, 2000,
                    this.m_currentSendMsg.getPayMethod(),
                    this.m_currentSendMsg.getTradeNo(),
                    this.m_currentSendMsg.getHeatTime(),
                    this.m_currentSendMsg.getShipMode(),
                    this.m_currentSendMsg.getShipData1(),
                    this.m_currentSendMsg.getShipData2(),
                    this.m_currentSendMsg.getShipData3(),
                    this.m_currentSendMsg.getShipData4(),
                    this.m_currentSendMsg.getShipData5(),
                    this.m_currentSendMsg.getShipData6(),
                    iAddr,
                    iChn,
                    this.m_currentSendMsg.getDataInt(),
                    this.m_currentSendMsg.getValueInt(),
                    this.m_currentSendMsg.getValue(),
                    this.m_currentSendMsg.getBValue()
            );
            return;
        } else {
            // When idle, a new current message with a 1000 ms limit replaces m_currentSendMsg, so
            // the board group used by sendCMD comes from byteBoardGrpNo.
            this.m_currentSendMsg = this.getCurrentMessage(
                    interfaceType,
                    3611,
                    this.m_currentSendMsg.getSlotNo(),
                    this.m_currentSendMsg.getAddrNum(),
                    20,
                    byteBoardGrpNo,
                    1000,
                    this.m_currentSendMsg.getPayMethod(),
                    this.m_currentSendMsg.getTradeNo(),
                    this.m_currentSendMsg.getHeatTime(),
                    this.m_currentSendMsg.getShipMode(),
                    this.m_currentSendMsg.getShipData1(),
                    this.m_currentSendMsg.getShipData2(),
                    this.m_currentSendMsg.getShipData3(),
                    this.m_currentSendMsg.getShipData4(),
                    this.m_currentSendMsg.getShipData5(),
                    this.m_currentSendMsg.getShipData6(),
                    iAddr,
                    iChn,
                    this.m_currentSendMsg.getDataInt(),
                    this.m_currentSendMsg.getValueInt(),
                    this.m_currentSendMsg.getValue()
            );

            this.m_iCmdType = 3611;
            this.sendQueryParamsCmd(iAddr, iChn);

        }


    }

    /**
     * Retry path used by handleBusyMessage; the address and count come from pram1 and pram2.
     */
    private void reqQueryParameters(MsgToSend msg) {
        if (this.isBusy()) {
            TcnLog.getInstance().LoggerDebug("componentDervice", TAG, "reqQueryParameters()", "isBusy,CMD_QUERY_PARAMETERS");
            // Passing the message's own current and max counts on means a retried request keeps
            // using up the same budget rather than starting again.
            sendBusyMessage(msg.getSerialType(), 3611, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(),
                    msg.isUseLightCheck(), msg.getBoardGrp(), 2000,
                    msg.getPayMethod(),
                    msg.getTradeNo(),
                    msg.getHeatTime(),
                    msg.getShipMode(),
                    msg.getShipData1(),
                    msg.getShipData2(),
                    msg.getShipData3(),
                    msg.getShipData4(),
                    msg.getShipData5(),
                    msg.getShipData6(),
                    msg.getPram1(),
                    msg.getPram2(),
                    msg.getDataInt(),
                    msg.getValueInt(),
                    msg.getValue(),
                    msg.getBValue());
            return;
        } else {
            this.m_currentSendMsg = msg;
            this.m_iCmdType = 3611;
            this.sendQueryParamsCmd(msg.getPram1(), msg.getPram2());

        }
    }

    /**
     * 请求设置配置参数
     *
     * @param iAddr       配置参数地址
     * @param iParameters 参数值
     */
    public void reqSetParameters(int iAddr, int iParameters, int interfaceType, byte byteBoardGrpNo) {
        // Unlike the query path, this overload neither checks isBusy nor replaces
        // m_currentSendMsg; sendSetParamsCmd returns without sending while the write thread is
        // busy.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqSetParameters", "addr: " + iAddr + " parameters: " + iParameters);
        this.sendSetParamsCmd(iAddr, iParameters);
    }


    private void reqSetParameters(MsgToSend msg) {
        // Same re-queue rule as the query retry, keeping the message's own counts and using a 2000
        // ms limit.
        if (this.isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3612, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(),
                    msg.isUseLightCheck(), msg.getBoardGrp(), 2000,
                    msg.getPayMethod(),
                    msg.getTradeNo(),
                    msg.getHeatTime(),
                    msg.getShipMode(),
                    msg.getShipData1(),
                    msg.getShipData2(),
                    msg.getShipData3(),
                    msg.getShipData4(),
                    msg.getShipData5(),
                    msg.getShipData6(),
                    msg.getPram1(),
                    msg.getPram2(),
                    msg.getDataInt(),
                    msg.getValueInt(),
                    msg.getValue(),
                    msg.getBValue());

            return;
        } else {
            // Sends the parameter directly, with the address in pram1 and the value in pram2.
            this.m_currentSendMsg = msg;
            this.m_iCmdType = 3612;
            this.sendSetParamsCmd(msg.getPram1(), msg.getPram2());
        }
    }

    /**
     * 请求执行机器动作
     *
     * @param iActionType
     * @param iActionValue
     * @param interfaceType
     */
    public void reqActionDo(int iActionType, int iActionValue, int data, int interfaceType, byte byteBoardGrpNo) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo", "actionType: " + iActionType + " actionValue: " + iActionValue + " data: " + data);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo", "isCannotShipNext: " + isCannotShipNext() + ";isBusu=" + isBusy());
        // A negative action type is ignored before any translation.
        if (iActionType < 0) {
            return;
        }
        // getDriveData may shift the value and replace the data; see that method for the rules and
        // an example.
        int[] iData = getDriveData(iActionType, iActionValue, data);
        if (this.isBusy()) {

            // While busy the action is queued with count 0, max 30 and a 3000 ms limit: translated
            // data as pram1, type as dataInt and translated value as valueInt, the same layout the
            // idle path uses.
            this.sendBusyMessage(interfaceType, 3620, this.m_currentSendMsg.getSlotNo(), 0, 30, this.m_currentSendMsg.isUseLightCheck(), byteBoardGrpNo, 3000,
                    this.m_currentSendMsg.getPayMethod(),
                    this.m_currentSendMsg.getTradeNo(),
                    this.m_currentSendMsg.getHeatTime(),
                    this.m_currentSendMsg.getShipMode(),
                    this.m_currentSendMsg.getShipData1(),
                    this.m_currentSendMsg.getShipData2(),
                    this.m_currentSendMsg.getShipData3(),
                    this.m_currentSendMsg.getShipData4(),
                    this.m_currentSendMsg.getShipData5(),
                    this.m_currentSendMsg.getShipData6(),
                    iData[1],
                    this.m_currentSendMsg.getPram2(),
                    iActionType,
                    iData[0],
                    this.m_currentSendMsg.getValue(),
                    this.m_currentSendMsg.getBValue()
            );
            return;
        } else {
            // When idle, the action is stored in the new current message: the translated data as
            // the first parameter, the type as dataInt and the translated value as valueInt. The board status is then
            // queried, and commondAnalyse sends the action once the 80 reply reports idle.
            this.m_currentSendMsg = this.getCurrentMessage(
                    interfaceType,
                    3620,
                    this.m_currentSendMsg.getSlotNo(),
                    this.m_currentSendMsg.getAddrNum(),
                    20,
                    byteBoardGrpNo,
                    1000,
                    this.m_currentSendMsg.getPayMethod(),
                    this.m_currentSendMsg.getTradeNo(),
                    this.m_currentSendMsg.getHeatTime(),
                    this.m_currentSendMsg.getShipMode(),
                    this.m_currentSendMsg.getShipData1(),
                    this.m_currentSendMsg.getShipData2(),
                    this.m_currentSendMsg.getShipData3(),
                    this.m_currentSendMsg.getShipData4(),
                    this.m_currentSendMsg.getShipData5(),
                    this.m_currentSendMsg.getShipData6(),
                    iData[1],
                    this.m_currentSendMsg.getPram2(),
                    iActionType,
                    iData[0],
                    this.m_currentSendMsg.getValue()
            );
            m_iNextCmd = 3620;
            this.sendQueryStatusCmd(3605);

        }
    }

    /**
     * Retry entry from handleBusyMessage; the message already holds translated values, so it is
     * used without calling getDriveData again.
     */
    public void reqActionDo(MsgToSend msg) {
        if (this.isBusy()) {
            // Keeps the message's own time limit, not the fixed 3000 ms of the first queueing.
            this.sendBusyMessage(
                    msg.getSerialType(),
                    3620,
                    msg.getSlotNo(),
                    msg.getCurrentCount(),
                    msg.getMaxCount(),
                    msg.isUseLightCheck(),
                    msg.getBoardGrp(),
                    msg.getOverTimeSpan(),
                    msg.getPayMethod(),
                    msg.getTradeNo(),
                    msg.getHeatTime(),
                    msg.getShipMode(),
                    msg.getShipData1(),
                    msg.getShipData2(),
                    msg.getShipData3(),
                    msg.getShipData4(),
                    msg.getShipData5(),
                    msg.getShipData6(),
                    msg.getPram1(),
                    msg.getPram2(),
                    msg.getDataInt(),
                    msg.getValueInt(),
                    msg.getValue(),
                    msg.getBValue());

            return;
        } else {
            this.m_currentSendMsg = msg;
            m_iNextCmd = 3620;
            this.sendQueryStatusCmd(3605);
        }
    }

    /**
     * 发送带参数的底层控制命令字符串
     *
     * @param iCmdType
     * @param iData
     * @param iParameters
     */
    public void sendCmd(int iCmdType, int iData, byte[] iParameters) {
        this.m_iCmdType = iCmdType;
        // The board group is taken from m_currentSendMsg, and iData is cut to its low byte.
        this.sendCMD(iCmdType, (byte) 0, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(iData)).byteValue(), iParameters);
    }

    /**
     * 取指令字符串
     *
     * @param iCMD
     * @return
     */
    public byte[] getCMD(byte iCMD, byte iNO, byte[] iParameters) {
        // Fills in the board group from m_currentSendMsg, so a current message must exist.
        return this.getCMD(iCMD, m_currentSendMsg.getBoardGrp(), iNO, iParameters);
    }

    /**
     * 发送查询底层状态命令字符串
     */
    private void sendQueryStatusCmd(int iCmdType) {
        // Returns without sending when the write thread is missing or busy, so a follow-up set in
        // m_iNextCmd waits for a later query.
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = iCmdType;
        // The status query sends the command byte 0 with no parameters, tagged with m_iSN cut to
        // one byte.
        this.sendCMD(m_iCmdType, (byte) 0, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), null);
    }

    /**
     * 发送出货的指令字符串
     *
     * @param iSlotNO     货道号
     */
    private void sendShip(int iSlotNO, int iDetectShip, int iHotPlug, int iHotPlugNum, int iKey1, int iKey2, int iKey3, int iKey4) {

        // A busy check here drops the ship request; nothing is queued.
        if (this.isBusy()) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendShip", "slotNo: " + iSlotNO + " mode: " + iDetectShip + " data1:: " + iHotPlug + " data2: "
                + iHotPlugNum + " data3: " + iKey1 + " data4: " + iKey2 + " data5: " + iKey3 + " data6: " + iKey4);
        //  正常出货
        m_iCmdType = 3607;

        // Only the last two decimal digits are sent; for example, slot 1023 becomes 23.
        iSlotNO = iSlotNO % 100;
        this.sendShipCmd(iSlotNO, iDetectShip, iHotPlug, iHotPlugNum, iKey1, iKey2, iKey3, iKey4);

    }

    /**
     * 出货测试
     */
    private void sendShipTest(int iSlotNO, int iDetectShip, int iHotPlug, int iHotPlugNum, int iKey1, int iKey2, int iKey3, int iKey4) {

        if (this.isBusy()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendShipTest", "slotNo: " + iSlotNO + " mode: " + iDetectShip + " data1:: " + iHotPlug + " data2: "
                + iHotPlugNum + " data3: " + iKey1 + " data4: " + iKey2 + " data5: " + iKey3 + " data6: " + iKey4);
        //  测试出货
        m_iCmdType = 3608;

        iSlotNO = iSlotNO % 100;
        this.sendShipCmd(iSlotNO, iDetectShip, iHotPlug, iHotPlugNum, iKey1, iKey2, iKey3, iKey4);
    }


    private void sendShipCmd(int iSlotNO, int iDetectShip, int iHotPlug, int iHotPlugNum, int iKey1, int iKey2, int iKey3, int iKey4) {
        // 负值按0处理
        if (iDetectShip < 0) {
            iDetectShip = 0;
        }

        if (iHotPlug < 0) {
            iHotPlug = 0;
        }

        if (iHotPlugNum < 0) {
            iHotPlugNum = 0;
        }

        if (iKey1 < 0) {
            iKey1 = 0;
        }

        if (iKey2 < 0) {
            iKey2 = 0;
        }

        if (iKey3 < 0) {
            iKey3 = 0;
        }
        if (iKey4 < 0) {
            iKey4 = 0;
        }
        // Nine bytes: slot high and low, then seven one-byte options. After the mod 100 in the
        // callers the high byte is 0 for any non-negative slot, and byteValue keeps only the low 8
        // bits, so an option of 300 goes out as 44.
        byte[] pParams = {
                (Integer.valueOf(iSlotNO / 256)).byteValue(),
                (Integer.valueOf(iSlotNO % 256)).byteValue(),
                (Integer.valueOf(iDetectShip)).byteValue(),
                (Integer.valueOf(iHotPlug)).byteValue(),
                (Integer.valueOf(iHotPlugNum)).byteValue(),
                (Integer.valueOf(iKey1)).byteValue(),
                (Integer.valueOf(iKey2)).byteValue(),
                (Integer.valueOf(iKey3)).byteValue(),
                (Integer.valueOf(iKey4)).byteValue(),
        };

        this.sendCMD(m_iCmdType, (byte) 1, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);
    }

    /**
     * 发送清除故障报错的指令字符串给底层
     */
    private void sendCleanFaultsCmd() {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3610;
        // Command byte 2 carries no parameters; errHandle clears the write thread's busy flag
        // first so this check can pass.
        this.sendCMD(m_iCmdType, (byte) 2, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), null);
    }

    /**
     * 查询是否出货检测光电板的配置参数值
     */
    private void sendQueryParamsDetectShipCmd() {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3631;
        // Queries address 221 with one value; the 83 reply handler checks cmdType 3631 to act on
        // it.
        byte[] pParams = {
                (Integer.valueOf(0)).byteValue(),
                (Integer.valueOf(221)).byteValue(),
                (1),
        };
        this.sendCMD(m_iCmdType, (byte) 3, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);
    }

    /**
     * 查询是否有连接温控柜
     */
    private void sendQueryTempDoorCmd() {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3635;
        byte[] pParams = {
                (Integer.valueOf(0)).byteValue(),
                (Integer.valueOf(220)).byteValue(),
                (2),
        };
        // No query is sent for board types 0x0600 and 0x0601 reported by TcnShareUseData.
        if (TcnShareUseData.getInstance().getYsBoardType() == 0x0600 || TcnShareUseData.getInstance().getYsBoardType() == 0x0601) {
            return;
        }

        this.sendCMD(m_iCmdType, (byte) 3, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);
    }

    /**
     * 发送查询配置参数命令给字符串给底层
     *
     * @param iAddr 配置参数的地址
     * @param iChn  配置参数个数
     */
    private void sendQueryParamsCmd(int iAddr, int iChn) {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        // A negative count is sent as 1.
        if (iChn < 0) {
            iChn = 1;
        }

        m_iCmdType = 3611;
        // Address high byte, low byte, then count; for example, address 220 with count 1 gives 0,
        // 220, 1.
        byte[] pParams = {
                ((Integer) (iAddr / 256)).byteValue(),
                ((Integer) (iAddr % 256)).byteValue(),
                ((Integer) iChn).byteValue()
        };

        this.sendCMD(m_iCmdType, (byte) 3, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);
    }

    /**
     * 发送设置配置参数命令给字符串给底层
     *
     * @param iAddr   配置参数地址
     * @param iParams 配置参数值
     */
    private void sendSetParamsCmd(int iAddr, int iParams) {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        // A negative value is sent as 0.
        if (iParams < 0) {
            iParams = 0;
        }

        m_iCmdType = 3612;
        // Address high and low, a fixed count of 1, then the value high and low; for example,
        // address 3 and value 90 give 0, 3, 1, 0, 90.
        byte[] pParams = {
                (Integer.valueOf(iAddr / 256)).byteValue(),
                (Integer.valueOf(iAddr % 256)).byteValue(),
                1,
                (Integer.valueOf(iParams / 256)).byteValue(),
                (Integer.valueOf(iParams % 256)).byteValue()
        };
        this.sendCMD(m_iCmdType, (byte) 4, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);

    }

    /**
     * 发送机器动作指令字符串给底层
     *
     * @param iType   动作类型
     * @param iActionOne 动作参数一
     * @param iActionTwo 动作参数二
     */
    public void sendDoActionCmd(int iType, int iActionOne, int iActionTwo) {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3620;
        // The action type is stored so the 85 reply can tell whether it was type 2.
        this.m_iActionType = iType;
        if (iActionOne < 0) {
            iActionOne = 0;
        }
        if (iActionTwo < 0) {
            iActionTwo = 0;
        }
        // For example, type 0 with value 125 and data 85 gives 0, 0, 125, 0, 85. Values above
        // 65535 lose their upper bits, because byteValue keeps only 8 bits of the high part.
        byte[] pParams = new byte[]{
                ((Integer) iType).byteValue(),
                ((Integer) (iActionOne / 256)).byteValue(),
                ((Integer) (iActionOne % 256)).byteValue(),
                ((Integer) (iActionTwo / 256)).byteValue(),
                ((Integer) (iActionTwo % 256)).byteValue()
        };
        this.sendCMD(m_iCmdType, (byte) 5, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);

    }

    /**
     * 发送查询工作状态的指令字符串给底层
     *
     * @param iType
     */
    private void sendQyeryWorkStatusCmd(int iType) {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }
        // One parameter byte holds the query type; the 85 reply handler uses type 1 after a failed
        // type-2 action.
        m_iCmdType = 3613;
        byte[] pParams = new byte[]{
                ((Integer) iType).byteValue(),
        };
        this.sendCMD(m_iCmdType, (byte) 0x06, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);

    }

    /**
     * 发送设置ID的指令字符串给底层
     *
     * @param
     */
    private void sendSetIDCmd(int iType) {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }
        // Command byte 0x08 with the type as its only parameter byte.
        m_iCmdType = 3614;

        byte[] pParams = new byte[]{
                ((Integer) iType).byteValue(),
        };
        this.sendCMD(m_iCmdType, (byte) 0x08, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);

    }

    /**
     * 发送查询机器信息的指令字符串给底层
     */
    private void sendQueryMachieInfoCmd() {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 3622;
        this.sendCMD(m_iCmdType, (byte) 0x09, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), null);

    }

    /**
     * 发送升级数据的指令字符串给底层
     */
    private void sendUpdateCmd(int iStartAddr, int iDataLen, byte[] sourceBuff) {
        if (null == this.m_WriteThread) {
            return;
        }

        if (this.m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 3623;

        // A fixed 260-byte frame: 4 header bytes and up to 256 data bytes, with the rest left
        // zero. A longer sourceBuff makes System.arraycopy throw IndexOutOfBoundsException, and a
        // null one throws NullPointerException.
        byte[] pParams = new byte[260];
        pParams[0] = ((Integer) (iStartAddr / 256)).byteValue();
        pParams[1] = ((Integer) (iStartAddr % 256)).byteValue();
        pParams[2] = ((Integer) (iDataLen / 256)).byteValue();
        pParams[3] = ((Integer) (iDataLen % 256)).byteValue();
        System.arraycopy(sourceBuff, 0, pParams, 4, sourceBuff.length);

        this.sendCMD(m_iCmdType, (byte) 0x10, m_currentSendMsg.getBoardGrp(), (Integer.valueOf(m_iSN)).byteValue(), pParams);

    }

    /**
     * 写入指令字符串数据
     *
     * @param iCmdType
     * @param data
     */
    @Override
    public void writeData(int iCmdType, byte[] data) {
        // The command type is recorded before the base class writes, so replies parsed afterwards
        // see the right m_iCmdType.
        m_iCmdType = iCmdType;
        super.writeData(iCmdType, data);
    }

    /**
     * 获取错误码相关的提示信息
     *
     * @param nType
     * @param iErrCode
     * @return
     */
    private String getErrMessage(int nType, int iErrCode) {
        StringBuffer sb = new StringBuffer();

        // Type 1 uses the board-specific code table; types 2, 3 and 4 give fixed status text; any
        // other type gives an empty string.
        if (1 == nType) {
            return getErrCodeMessageYsBoard(m_iMachieType, sb, iErrCode).toString();
        } else if (2 == nType) {
            sb.append("机器运行中");
        } else if (3 == nType) {
            sb.append("请从取物口取走商品");
        } else if (4 == nType) {
            sb.append("加热中");
        }

        return sb.toString();
    }


    private StringBuffer getErrCodeMessageYsBoard(int iYsBoardType, StringBuffer sb, int iErrCode) {
        StringBuffer message = sb;

        // 0x0A00 equals MACHINE_TYPE_STEAMEDBUNS; that type gets its own table, and every other
        // type falls back to the general codes.
        if (iYsBoardType == 0x0A00) {
            ////下面是微波炉的错误码
            switch (iErrCode) {
                case 0x01:
                    message.append("上下电机断线");
                    break;
                case 0x02:
                    message.append("上下电机过流");
                    break;
                case 0x03:
                    message.append("上下电机超时");
                    break;
                case 0x04:
                    message.append("上下电机堵转");
                    break;
                case 0x05:
                    message.append("上下电机回不到原点(可能是皮带没装)");
                    break;
                case 0x0A:
                    message.append("取货门电机断线");
                    break;
                case 0x0B:
                    message.append("取货门电机过流");
                    break;
                case 0x0C:
                    message.append("取货门电机超时");
                    break;
                case 0x0D:
                    message.append("取货门光检信号不良");
                    break;

                case 0x14:
                    message.append("微波炉侧门电机断线");
                    break;
                case 0x15:
                    message.append("微波炉侧门电机过流");
                    break;
                case 0x16:
                    message.append("微波炉侧门电机超时");
                    break;

                case 0x28:
                    message.append("微波炉底门电机断线");
                    break;
                case 0x29:
                    message.append("微波炉底门电机过流");
                    break;
                case 0x2a:
                    message.append("微波炉底门电机超时(可能是底门按键失效)");
                    break;

                case 0x3c:
                    message.append("传送带电机断线");
                    break;
                case 0x3D:
                    message.append("传送带电机过流");
                    break;
                case 0x3E:
                    message.append("传送带电机超时(可能是过货光检失效)");
                    break;

                case 0x78:
                    message.append("EEPROM错误");
                    break;
                case 0x79:
                    message.append("有货待取");
                    break;
                case 0x7A:
                    message.append("货道驱动板故障");
                    break;
                case 0x7B:
                    message.append("微波炉关门失败");
                    break;
                case 0x7C:
                    message.append("磁控管1没有工作");
                    break;
                case 0x7D:
                    message.append("磁控管2没有工作");
                    break;
                case 0x7E:
                    message.append("磁控管3没有工作");
                    break;
                case 0x7F:
                    message.append("磁控管1过热");
                    break;
                case 0x80:
                    message.append("磁控管2过热");
                    break;
                case 0x81:
                    message.append("磁控管3过热");
                    break;
                case 0x82:
                    message.append("货道故障");
                    break;
                case 0x83:
                    message.append("无效电机");
                    break;
                case 0x84:
                    message.append("取物口无货，可能货卡在微波炉内");
                    break;
                case 0x85:
                    message.append("传送带卡货");
                    break;
                case 0x86:
                    message.append("溜货板不能压到位");
                    break;

                case 0x88:
                    message.append("货道驱动板回复超时");
                    break;
                case 0x89:
                    message.append("货道驱动板返回错误");
                    break;
                case 0x8A:
                    message.append("货道驱动板回复格式错误");
                    break;
                case 0x8B:
                    message.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
                    break;
                case 0x8C:
                    message.append("取货箱底部光检错误");
                    break;
            }
        } else {
            //通用错误码
            switch (iErrCode) {
                case ERR_CODE_1:
                    message.append("错误通道号");
                    break;
                case ERR_CODE_2:
                    message.append("忙");
                    break;
                case ERR_CODE_3:
                    message.append("电机不存在,可能电机插头松了");
                    break;
                case ERR_CODE_4:
                    message.append("密钥不合法");
                    break;
                case ERR_CODE_5:
                    message.append("电机过流,可能卡货了");
                    break;
                case ERR_CODE_6:
                    message.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;
                case ERR_CODE_7:
                    message.append("可能有下MOS损坏");
                    break;
                case ERR_CODE_8:
                    message.append("可能有上MOS损坏");
                    break;
                case ERR_CODE_9:
                    message.append("无光检信号或缺货");
                    break;
            }
        }

        // The buffer passed in is returned; an unknown code leaves it unchanged, so the caller may
        // get empty text.
        return message;
    }

    /**
     * 当出货时，查询底层的状态
     */
    private void reqQueryShipStatusWhenShip() {
        // Setting m_iNextCmd to 3670 marks the status reply as part of a real ship, as opposed to
        // 3671 for a test ship.
        m_iNextCmd = 3670;
        this.sendQueryStatusCmd(3605);

    }

    /**
     * 循环查询底层出货状态 一次
     */
    public void reqQueryShipStatusDelay() {
        // Skipped when the last status reply said idle (1), so the loop stops once the board is
        // free.
        if (1 == m_iQueryStatus) {
            return;
        }

        this.reqQueryShipStatusWhenShip();
        if (null != m_ReceiveHandler) {
            // Removing the pending 3672 before posting a new one keeps at most one poll waiting,
            // even when this is called again before the last one fires.
            m_ReceiveHandler.removeMessages(3672);
            this.m_ReceiveHandler.sendEmptyMessageDelayed(3672, 1000L);
        }

    }

    /**
     * 移除未发的 处于延时消息中的 循环查询底层出货状态 一次
     */
    public void removeQueryShipStatus() {
        if (null != m_ReceiveHandler) {
            this.m_ReceiveHandler.removeMessages(3672);
        }

    }

    /**
     * 测试出货的时候，查询底层的状态
     */
    private void reqQueryShipStatusWhenShipTest() {
        m_iNextCmd = 3671;
        this.sendQueryStatusCmd(3605);
    }

    /**
     * 延时循环查询底层测试出货状态 一次
     */
    public void reqQueryShipTestStatusDelay() {
        // Same loop as the ship poll, but for a test ship with message 3673 and follow-up 3671.
        if (1 == m_iQueryStatus) {
            return;
        }
        this.reqQueryShipStatusWhenShipTest();
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(3673);
            this.m_ReceiveHandler.sendEmptyMessageDelayed(3673, 1000L);
        }
    }

    /**
     * 移除未发的 处于延时消息中的  循环查询底层测试出货状态 一次
     */
    public void removeQueryShipTestStatus() {
        if (null != m_ReceiveHandler) {
            this.m_ReceiveHandler.removeMessages(3673);
        }
    }

    /**
     * 当查询动作状态时，查询底层的状态
     */
    private void reqQueryActionStatus() {
        m_iNextCmd = CMD_QUERY_ACTION_STATUS;
        this.sendQueryStatusCmd(3605);

    }

    /**
     * 延时循环查询底层状态 一次
     */
    public void reqQueryActionStatusDelay() {
        // Action polling stops once the board is idle; the 85 handler sets m_iQueryStatus to 2
        // before calling this so that the first poll is not skipped.
        if (1 == m_iQueryStatus) {
            return;
        }

        this.reqQueryActionStatus();
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_ACTION_STATUS_LOOP);
            this.m_ReceiveHandler.sendEmptyMessageDelayed(
                    CMD_QUERY_ACTION_STATUS_LOOP,
                    1000L);
        }

    }

    /**
     * 移除 处于延时消息中的 动作状态查询命令
     */
    public void removeQueryActionStatus() {
        if (null != m_ReceiveHandler) {
            this.m_ReceiveHandler.removeMessages(CMD_QUERY_ACTION_STATUS_LOOP);
        }
    }

    /**
     * 循环查询底层状态 一次,暂时不启用
     */
    public void reqQueryRealStatusDelay() {

    }

    /**
     * 循环查询底层状态 一次
     */
    public void reqQueryStatusDelay() {
        // This loop uses CMD_QUERY_STATUS_LOOP, separate from action-status polling.
        if (1 == m_iQueryStatus) {
            return;
        }

        // Polls status with no follow-up in m_iNextCmd, so the 80 reply only updates
        // m_iQueryStatus.
        this.sendQueryStatusCmd(3605);

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
            this.m_ReceiveHandler.sendEmptyMessageDelayed(
                    CMD_QUERY_STATUS_LOOP,
                    1000L);
        }
    }

    /**
     * 移除 处于延时消息中的 状态查询命令
     */
    public void removeQueryStatus() {
        if (null != m_ReceiveHandler) {
            this.m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
        }

    }

    private boolean isErrHandleCode(int code) {
        boolean isNeed = false;

        // Steamed-bun machines handle only codes 121, 130, 131, 132 and 133.
        if (MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {
            if ((121 == code) ||
                    (132 == code) ||
                    (130 == code) ||
                    (131 == code) ||
                    (133 == code)
            ) {
                isNeed = true;
            } else {
                isNeed = false;
            }
        } else if (MACHINE_TYPE_LIFT_COOL_5G == m_iMachieType) {
            // Lift-cool 5G machines skip 10 and handle 1 to 499 and 1000 and up; for example, 250
            // and 1200 are handled, while 0, negative values and 600 are not. Other machine types
            // handle no code.
            if (10 == code) {
                isNeed = false;
            } else {

                if (0 < code
                        && 500 > code
                        || ((1000 <= code))

                ) {
                    isNeed = true;
                } else {
                    isNeed = false;
                }
            }
        }


        return isNeed;
    }

    private boolean isNeedOpenTakeGoodsDoor(int code) {
        boolean isNeed = false;

        // True only for code 121 on a steamed-bun machine.
        if (MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {
            if ((121 == code)
            ) {
                isNeed = true;
            }
        }

        return isNeed;
    }

    /**
     * 处理异常
     *
     * @param iErrCode
     */
    private void errHandle(int iErrCode) {
        // Codes that isErrHandleCode rejects leave the fault in place and m_iPreErrCode unchanged.
        if (!isErrHandleCode(iErrCode)) {
            return;
        }
        m_iPreErrCode = iErrCode;
        // The busy flag is cleared first because sendCleanFaultsCmd returns without sending while
        // the write thread is busy.
        m_WriteThread.setBusy(false);
        sendCleanFaultsCmd();
    }

    /**
     * 查询机器信息
     */
    @Override
    public void OnQueryMachineInfo() {
        super.OnQueryMachineInfo();
    }

    /**
     * 解析串口返回数据的总体方法
     *
     * @param strData
     */
    @Override
    public void protocolAnalyse(String strData) {
        super.protocolAnalyse(strData);
    }

    /**
     * 串口返回的数据解析
     *
     * @param cmdType
     * @param nCmdType
     * @param strCmdData
     */
    @Override
    public void commondAnalyse(int cmdType, int nCmdType, String strCmdData) {
        // The base class runs before the handler null check, so it still sees every reply.
        super.commondAnalyse(cmdType, nCmdType, strCmdData);

        // Fields are read as pairs of hex characters, one byte each: command at 6 to 8, ID at 8 to
        // 10, sequence number at 10 to 12. A shorter string makes substring throw.
        String strCMD = strCmdData.substring(6, 8).toString();
        String strCMDID = strCmdData.substring(8, 10);
        String strCMDSN = strCmdData.substring(10, 12);
        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "commondAnalyse", "m_ReceiveHandler is null");
            return;
        }


        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "cmdData: " + strCmdData
                + " cmdType: " + cmdType + " nextCmdType: " + nCmdType + " cmd: " + strCMD + " id: " + strCMDID + " sn: " + strCMDSN);

        // 清理上一次未处理的命令消息id
        m_iCmdType = -1;
        // 清理下一次未处理的命令消息id
        m_iNextCmd = -1;
        // 复制当前发送的消息
        MsgToSend currentSendMsg = new MsgToSend(m_currentSendMsg);
        // Both command markers were cleared and currentSendMsg was built from m_currentSendMsg
        // above, because the chained queries below replace m_currentSendMsg while the reply still
        // needs the fields of the request it answers.
        if ("80".equals(strCMD)) {
            // 取指令 查询底层板返回的状态指令 80
            int iQueryStatus = -1;
            int iPram1 = -1;
            int iPram2 = -1;
            // Board status byte at 12 to 14. The mapping is 0 to idle (1), 1 to busy (2), 2 to
            // fault (3), 4 to heating (4) and 255 to -1. Status 3, like any other value, keeps the
            // previous m_iQueryStatus.
            iQueryStatus = Integer.parseInt(strCmdData.substring(12, 14), 16);
            iPram1 = Integer.parseInt(strCmdData.substring(14, 16), 16);
            iPram2 = Integer.parseInt(strCmdData.substring(16, 20), 16);
            if (0 == iQueryStatus) {
                // 空闲状态
                m_iQueryStatus = 1;
            } else if (1 == iQueryStatus) {
                // 忙状态
                m_iQueryStatus = 2;
            } else if (2 == iQueryStatus) {
                // 有故障
                m_iQueryStatus = 3;
            } else if (3 == iQueryStatus) {
                // 环控板断开连接
            } else if (4 == iQueryStatus) {
                // 正在加热中
                m_iQueryStatus = 4;
            } else if (255 == iQueryStatus) {
                // 总控不在线
                m_iQueryStatus = -1;
            }

            // The busy flag is cleared ahead of the follow-up, because sendDoActionCmd sends only
            // when m_WriteThread.isBusy() is false.
            m_WriteThread.setBusy(false);
            // 再判断空闲状态的时候执行下一步
            if (1 == m_iQueryStatus && 3620 == nCmdType) {
                // Action type from dataInt, translated value from valueInt, translated data from
                // pram1, matching what reqActionDo stored.
                sendDoActionCmd(currentSendMsg.getDataInt(), currentSendMsg.getValueInt(), currentSendMsg.getPram1());

            }
        } else if ("83".equals(strCMD)) {
            // 取指令 读取配置参数返回的状态指令 83
            int iAddr = -1;
            int iParamNum = -1;
            int iParamValue = -1;
            String strValue = "-1";
            // Address is four hex characters and count is two; the value runs from offset 18 up to
            // the last six characters, which are not part of it.
            iAddr = Integer.parseInt(strCmdData.substring(12, 16), 16);
            iParamNum = Integer.parseInt(strCmdData.substring(16, 18), 16);
            strValue = strCmdData.substring(18, strCmdData.length() - 6);
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "83 iAddr: " + iAddr + " paramValues: " + strValue
                    + " iParamNum: " + iParamNum + " m_iTempMachineIndex: " + m_iTempMachineIndex);

            if (3635 != cmdType && 220 != iAddr) {
                // Integer.parseInt throws NumberFormatException when the value field is empty or
                // exceeds int range. For 3635 and address 220 the value is not parsed here.
                iParamValue = Integer.parseInt(strValue, 16);
                // For a single value the address and the number both go out as 3611; addresses 6
                // and 3 are reported this way as the water chain reads them.
                if (iParamNum == 1) {
                    // 通用
                    sendMessage(3611, iAddr, Integer.parseInt(strValue, 16), "" + iParamValue);
                }
            }

            if (3631 == cmdType) {
                m_WriteThread.setBusy(false);
                if (221 == iAddr) {
                    // Only the first two bytes of the value are compared with 1. If equal, 3606 is
                    // reported with -1 and action 12 with value 1 is sent; otherwise 3606 is
                    // reported with 0.
                    if (1 == Integer.parseInt(strValue.substring(0, 4), 16)) {
                        sendMessage(3606, -1, currentSendMsg.getSlotNo(), currentSendMsg);
                        sendDoActionCmd(12, 1, 0);
                    } else {
                        sendMessage(3606, 0, currentSendMsg.getSlotNo(), currentSendMsg);
                    }
                }
            } else {
                // The busy flag is cleared before the chained reqQueryParameters calls, which
                // would re-queue if the board still looked busy.
                m_WriteThread.setBusy(false);
                //查询水的参数
                if (iParamNum == 1) {
                	//设定温度
                    if (3 == iAddr) {
                        // The target temperature from address 3 leads to reading address 220.
                        SET_WATER_TEMP = Integer.parseInt(strValue, 16);
                        reqQueryParameters(220, 1, currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp());

                        //当前开机状态
                    } else if (6 == iAddr) {
                        // The power state from address 6 leads to reading address 3, which
                        // continues the chain.
                        NOW_WATER_STATE =Integer.parseInt(strValue, 16);
                        reqQueryParameters(3, 1, currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp());
                    }
                    //当前温度
                    else if(220==iAddr){
                    	// The temperature is the fourth byte of the value field, characters 6 to 8
                    	// of strValue.
                    	short tempSet_water = TcnUtility.hex2StringToDecimal(strValue.substring(6, 8));
                    	QUERY_WATER_TEMP = tempSet_water;
						// State 0 means switched off in NOW_WATER_STATE and at or above the
						// target; anything else is 1. For example, with state 0 and a target of
						// 85, a reading of 90 gives 0 and a reading of 80 gives 1.
						if (NOW_WATER_STATE == 0 && tempSet_water >= SET_WATER_TEMP) {
							nowWaterState = 0;
						} else {
							nowWaterState = 1;
						}
						// lastWaterState is updated after the compare, so a repeated reading sends
						// nothing.
						if (lastWaterState != nowWaterState) {
							sendMessage(UP_WATER_STATE, nowWaterState, tempSet_water, currentSendMsg);
						}
						lastWaterState = nowWaterState;
                    }
                }
                //查询实时水温
                if(220==iAddr){
                	// This repeats the calculation for any 220 reply; after the single-value block
                	// above has already updated lastWaterState, no second UP_WATER_STATE goes out.
                	short tempSet_water = TcnUtility.hex2StringToDecimal(strValue.substring(6, 8));
                	QUERY_WATER_TEMP = tempSet_water;
					if (NOW_WATER_STATE == 0 && tempSet_water >= SET_WATER_TEMP) {
						nowWaterState = 0;
					} else {
						nowWaterState = 1;
					}
					if (lastWaterState != nowWaterState) {
						sendMessage(UP_WATER_STATE, nowWaterState, tempSet_water, new MsgToSend(currentSendMsg));
					}
					lastWaterState = nowWaterState;
					// The temperature goes out as 3611 here because address 220 was skipped by the
					// general 3611 report above.
					sendMessage(3611, iAddr, tempSet_water, "" + (int)tempSet_water);
                }
   
            }
        } else if ("84".equals(strCMD)) {
            m_WriteThread.setBusy(false);
            // 取指令 设置配置参数返回的状态指令 84
            int iAddr = -1;
            int iParamNum = -1;
            String strValue = "-1";
            iAddr = Integer.parseInt(strCmdData.substring(12, 16), 16);
            iParamNum = Integer.parseInt(strCmdData.substring(16, 18), 16);
            // Each value takes four hex characters, so one value covers characters 18 to 22.
            strValue = strCmdData.substring(18, 18 + iParamNum * 2 * 2);
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " paramValues: " + strValue);
            // arg2 is only the first byte of the value; the whole value string is attached as the
            // payload.
            this.sendMessage(3612, iAddr, Integer.parseInt(strValue.substring(0, 2), 16), strValue);
        } else if ("85".equals(strCMD)) {
            m_WriteThread.setBusy(false);
            // 取指令 动作执行返回的状态指令 85
            int iTypeReturn = -1;
            int iStatusReturn = -1;
            int iCmdCheck = -1;
            int iErrCode = -1;

            // Action reply layout: type at 12 to 14, status at 14 to 16, check at 16 to 18, and a
            // two-byte error code at 18 to 22.
            iTypeReturn = Integer.parseInt(strCmdData.substring(12, 14), 16);
            iStatusReturn = Integer.parseInt(strCmdData.substring(14, 16), 16);
            iCmdCheck = Integer.parseInt(strCmdData.substring(16, 18), 16);
            iErrCode = Integer.parseInt(strCmdData.substring(18, 22), 16);

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck + " iStatus: " + iStatusReturn + " iType: " + iTypeReturn);

            // A non-zero check byte is treated as failure and reported with the full two-byte
            // code.
            if (0 == iCmdCheck) {
                if (0 == iTypeReturn) {
                    // For type 0 the error field is split into a marker byte and a code byte.
                    // Marker 5D reports that code, 5C reports 255, and any other marker reports
                    // nothing. The comparison is case-sensitive, so lower-case hex matches
                    // neither.
                    String errCode = strCmdData.substring(18, 20);
                    iErrCode = Integer.parseInt(strCmdData.substring(20, 22), 16);

                    if(errCode.equals("5D")) {
                        currentSendMsg.setErrCode(iErrCode);
                        this.sendMessage(3620,
                                1,
                                iErrCode,
                                currentSendMsg);
                    }else if(errCode.equals("5C")){
                        currentSendMsg.setErrCode(255);
                        this.sendMessage(3620,
                                1,
                                255,
                                currentSendMsg);
                    }
                } else {
                    // Success is reported with arg1 0, then action polling starts.
                    if (0 == iErrCode) {
                        this.sendMessage(3620,
                                0,
                                iErrCode,
                                currentSendMsg);
                        // Setting busy here gets past the idle check in reqQueryActionStatusDelay,
                        // so its first poll goes out.
                        m_iQueryStatus = 2;
                        this.reqQueryActionStatusDelay();
                    } else {
                        this.sendMessage(3620,
                                1,
                                iErrCode,
                                currentSendMsg);
                        // After a failed type-2 action on any machine other than the snake type,
                        // work status type 1 is queried, 3616 is posted after 2000 ms, and
                        // m_iActionType is cleared so this runs once per action.
                        if ((MACHINE_TYPE_SNAKE != m_iMachieType) && 2 == m_iActionType) {
                            sendQyeryWorkStatusCmd(1);
                            this.sendMessageDelay(3616, -1, -1, 2000, null);
                            m_iActionType = -1;
                        }
                    }
                }
            } else {
                // 做故障处理
                this.sendMessage(
                        3620,
                        1,
                        iErrCode,
                        currentSendMsg);
            }
        } else {
            // Replies with any other command code only release the write thread.
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 转换动作参数
     */
    private int[] getDriveData(int iActionType, int iActionValue, int data) {
        // Result is {value, data}, and reqActionDo uses both.
        int[] iData = new int[2];
        if (0 == iActionType) {
            // For type 0, values up to 80 (negatives included) are shifted up by 120 and the data
            // is forced to 0x0055; for example, 5 becomes 125 with data 85.
            if (iActionValue <= 80) {
                iActionValue = iActionValue + 120;
                data = 0x0055;
            } else {
                // Values 201 and 202 keep their value, but the data becomes 321 or 322. Other
                // values above 80, and all other action types, pass through unchanged.
                if (201 == iActionValue || 202 == iActionValue) {
                    data = iActionValue + 120;
                }
            }

        }
        iData[0] = iActionValue;
        iData[1] = data;

        return iData;
    }

    /**
     * 获取加密后的数据.
     *
     * @param buf
     * @return
     */
    private byte[] getEncryptionData(byte[] buf) {
        return null;
    }
}
