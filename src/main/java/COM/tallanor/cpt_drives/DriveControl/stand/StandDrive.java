package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.cmx.CmxBBDrive;
import com.tallanor.cpt_drives.DriveControl.coffee.DriveCoffee;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.nwobanli.NowBanLiDrive;
import com.tallanor.cpt_drives.DriveControl.nwobanli.XiquHanBaoDrive;
import com.tallanor.cpt_drives.DriveControl.self_picking_cabinet.SelfPickingCabinetDrive;
import com.tallanor.cpt_drives.DriveControl.unmanned_shop.LiteUnmannedShopDrive;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class StandDrive extends StandBase {
    private static final String TAG = "StandDrive";
    private static StandDrive m_Instance;
    public static final int MACHINE_TYPE_SPRING = 0x0300;//弹簧机
    public static final int MACHINE_TYPE_LIFT_COOL_5G = 0x0301;
    public static final int MACHINE_TYPE_STEAMEDBUNS = 0XA00;
    public static final int MACHINE_TYPE_SNAKE = 0XA02;

    public static final int CMD_QUERY_ACTION_STATUS = 3674;//查询执行动作状态
    public static final int CMD_QUERY_ACTION_STATUS_LOOP = 3675;//查询执行动作状态循环
    public static final int CMD_QUERY_STATUS_LOOP = 3677;//查询机器状态循环
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 3680;//查询货道状态循环

    /**
     * Set by a "86" slot reply of type 1 or 2. It ends the sendCmdGetData loop and enables the
     * temperature/door reads.
     */
    private volatile boolean m_bHaveReqSlotInfo = false;
    private volatile int m_iKeyType = -1;
    /**
     * Last recoverable error passed to errHandle. The "82" reply reads it to decide a deferred
     * slot select.
     */
    private volatile int m_iPreErrCode = 0;//上一次遇到的错误
    private volatile int m_iTempMachineIndex  = 0;// 温度对应的柜子下标
    private volatile int m_iSeriTypeTemp  = -1;
    private volatile int m_iBoardGrpTemp  = -1;

    private volatile String m_keyPre4 = null;
    public Handler m_SendVendHandler = null;

    private static final String KEY_HEX = "KEY_HEX_PLACEHOLDER";


    /**
     * 驱动错误
     */
    public static final int ERROR_CODE_0                = 0;
    /**
     * Spring-board error codes. Codes 2 and 4 are the only codes in this list that stop a select,
     * ship or test.
     */
    public static final int ERR_CODE_1                = 1;     //错误通道号
    public static final int ERR_CODE_2   = 2;     //忙
    public static final int ERR_CODE_3     = 3;     //电机不存在,可能电机插头松了
    public static final int ERR_CODE_4     = 4;     //密钥不合法
    public static final int ERR_CODE_5                = 5;     //电机过流,可能卡货了
    public static final int ERR_CODE_6                = 6;     //弹簧转不到缺口，可能缺口开关坏了
    public static final int ERR_CODE_7 = 7;      //可能有下MOS损坏
    public static final int ERR_CODE_8       = 8; //可能有上MOS损坏
    public static final int ERR_CODE_9       = 9; //无光检信号或缺货

    private volatile DriveBase m_DriveBase = null;


    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized StandDrive getInstance() {
        if (m_Instance == null) {
            m_Instance = new StandDrive();
        }

        return m_Instance;
    }


    /**
     * super.init runs on every call, but the writer, handlers and delegate are set up only on the
     * first call. Later calls cannot replace sendVendHandler or driveBase. The first 3636 tick
     * (temperature loop) is posted 5 s later.
     */
    public void init(Handler sendHandler, Handler sendVendHandler, DriveBase driveBase, boolean isOrg) {
        super.init(sendHandler);
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"init","initialize m_isInited: "+m_isInited);

        if (m_isInited == false) {
            m_isInited = true;
            m_SendVendHandler = sendVendHandler;

            m_DriveBase = driveBase;
            /* 初始化串口写入数据接口 */
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(sendHandler);
            m_WriteThread.startWriteThreads();

            m_ReceiveHandler.sendEmptyMessageDelayed(3636 , 5000L);

            if (m_DriveBase != null){
                m_DriveBase.initData(m_SendVendHandler,m_iMachieType,m_read_sbuff,m_WriteThread,m_currentSendMsg);
                m_DriveBase.initOrgHandler(sendHandler, isOrg);
            }
        }
    }


    /**
     * Retries a deferred command. It gives up with 3690/-1 once the attempt count passes maxCount
     * or the time since cmdTime passes the overtime span. Ship and ship-test failures are also
     * reported as result 3 so the sale does not stay pending.
     */
    public void handleBusyMessage(MsgToSend msg) {
        if (m_ReceiveHandler == null || msg == null) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"handleBusyMessage"," cmdType: "+msg.getCmdType()+
                " slotNo: "+msg.getSlotNo()+" getAddrNum: "+msg.getAddrNum()+
                " getCurrentCount: "+msg.getCurrentCount()+" getMaxCount: "+msg.getMaxCount());

        if (msg.getCurrentCount() > msg.getMaxCount()) {
            sendMessage(3690, msg.getCmdType(), -1, msg);
            msg.setErrCode(-1);
            if (3607 == msg.getCmdType()) {
                sendMessage(3670, msg.getSlotNo(), 3, new MsgToSend(msg));
            } else if (3608 == msg.getCmdType()) {
                sendMessage(3671, msg.getSlotNo(), 3, new MsgToSend(msg));
            }
            return;
        }

        // abs() keeps a clock set backwards from producing a negative age that would never expire.
        long offsetTime = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
        if (msg.getOverTimeSpan() < offsetTime){
            sendMessage(3690, msg.getCmdType(), -1, new MsgToSend(msg));
            msg.setErrCode(-1);
            if (3607 == msg.getCmdType()){
                sendMessage(3670, msg.getSlotNo(), 3, new MsgToSend(msg));
            } else if (3608 == msg.getCmdType()){
                sendMessage(3671, msg.getSlotNo(), 3, new MsgToSend(msg));
            }
            return;
        }


        // The count rises before the busy check, so every 50 ms requeue uses one attempt. For
        // example, a ship with maxCount 100 gives up after about 100 requeues unless its 10 s span
        // runs out first.
        msg.setCurrentCount(msg.getCurrentCount() + 1);

        if (isBusy()) {
            sendMessageDelay(3690, msg.getCmdType(),  msg.getSerialType(), 50L, new MsgToSend(msg));
            return;
        }

        // Dispatches to the private MsgToSend overloads. These keep the current/max counts,
        // whereas the public overloads start a new count at 0.
        if (3605 == msg.getCmdType()) {
            reqQueryStatus(msg);
        } else if (3606 == msg.getCmdType()) {
            reqSelectSlotNo(msg);
        } else if (3607 == msg.getCmdType()) {
            reqShip(msg);
        } else if (3608 == msg.getCmdType()) {
            reqShipTest(msg);
        } else if (3610 == msg.getCmdType()) {
            reqClearFaults(msg);
        } else if (3611 == msg.getCmdType()) {
            reqQueryParameters(msg);
        } else if (3612 == msg.getCmdType()) {
            reqSetParameters(msg);
        } else if (3617 == msg.getCmdType()) {
            reqSetParametersSN(msg);
        } else if (3620 == msg.getCmdType()) {
            reqActionDo(msg);
        } else if (3613 == msg.getCmdType()) {
            reqQueryWorkStatus(msg);
        } else if (3614 == msg.getCmdType()) {
            reqSetId(msg);
        } else if (3622 == msg.getCmdType()) {
            reqQueryMachineInfo(msg);
        } else if (3623 == msg.getCmdType()) {
            reqUpdataDrive(msg);
        }
    }

    public boolean isBusy(){
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        }

        return false;
    }

    @Override
    public boolean isCannotShipNext(){
        if (m_DriveBase != null) {
            return m_DriveBase.isCannotShipNext();
        }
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

    /**
     * Called on every 3636 tick. It re-posts itself after 1 s first, so the loop survives every
     * early return below.
     */
    public void reqReadTempAndDoorLoop(int serptGrp, int boardGrp, int machineIndex, int indexCount){

        if (m_DriveBase != null) {
            m_DriveBase.reqReadTempAndDoorLoop(serptGrp, boardGrp, machineIndex,indexCount);
            return;
        }

        if (m_iMachieType == 0x600 || m_iMachieType == 0x601){
            return;
        }

        if(m_ReceiveHandler == null){
            return;
        }
        // loopTime is passed with the next tick: 1 once temperature is known, 1 + indexCount after
        // slot info, otherwise 2.
        int loopTime = 1;
        if (m_bHaveTemp) {
            loopTime = 1;
        } else {
            if (m_bHaveReqSlotInfo) {
                loopTime = 1 + indexCount;
            } else {
                loopTime = 2;
            }
        }

        sendMessageDelay(3636,loopTime ,-1 , 1000L, null);

        if (isShiping()) {
            return;
        }

        if (m_bHaveReqSlotInfo == false) {
            return;
        }


        // The read is skipped while a ship is running, before slot info is read, or while the
        // writer is still busy with a message.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()){
            return;
        }

        // Stored before the read so the "83" reply can tell which cabinet the temperatures belong
        // to.
        m_iTempMachineIndex = machineIndex;
        m_iSeriTypeTemp = serptGrp;
        m_iBoardGrpTemp = boardGrp;

        reqReadTempDoor(serptGrp, Integer.valueOf(boardGrp).byteValue());
    }


    /**
     * True only within 1 s of a ship or ship-test start while that ship's status query (3660/3661)
     * is the last command. This keeps slot polling from cutting into a ship that has just started.
     */
    private boolean isCmdQueryToShipNotTimeOut(int cmdType) {
        if (3660 == cmdType || 3661 == cmdType){
            if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 1000L){
                return true;
            }
        }
        return false;
    }

    //查询板子信息发送Busy机制
    public void sendCmdGetData(boolean controlSlotData, int serptGrp, int slotNoNumber, byte boardGrp){
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "sendCmdGetData","isNextGrp: "+controlSlotData+
                " serptGrp: "+serptGrp+" slotNo: "+slotNoNumber+" boardGrpNo: "+boardGrp);

        // Starting a new slot-info round clears the done flag and cancels any pending loop, so
        // only one loop runs. The first attempt goes out after 1 s.
        m_bHaveReqSlotInfo = false;
        stopCmdGetDataTimer();
        MsgToSend msgGetData = new MsgToSend(serptGrp, CMD_QUERY_SLOTNO_ALL_LOOP, slotNoNumber, getAddr(slotNoNumber), 0, 10, -1, false, boardGrp, System.currentTimeMillis(),1000L, null);
        if (controlSlotData) {
            msgGetData.setValueInt(0);
            msgGetData.setControl(controlSlotData);
        }
        sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, -1, -1, 1000L, msgGetData);
    }

    /**
     * Slot-info polling loop, re-posted every 6 s until a "86" slot reply sets m_bHaveReqSlotInfo.
     * Any state that cannot query yet (cannot ship next, shipping, board not inited) just waits
     * for the next round.
     */
    public void sendCmdGetData(MsgToSend msg){
        if (m_ReceiveHandler == null || msg == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendCmdGetData",
                "m_bBoardInited: " + m_bBoardInited +
                " m_bHaveReqSlotInfo: " + m_bHaveReqSlotInfo +
                " m_iQueryStatus: " + m_iQueryStatus +
                " m_iShipStatus: " + m_iShipStatus +
                " m_iShipStatusTest: " + m_iShipStatusTest +
                " m_iCmdType: " + m_iCmdType);

        if (isCannotShipNext()) {
            sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, msg.getValueInt(), -1, 6000L, msg);
            return;
        }

        if (isShiping() ||
                isCmdQueryToShipNotTimeOut(m_iCmdType)) {
            sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, msg.getValueInt(), -1, 6000L, msg);
            return;
        }

        // Until machine info arrives, each round asks for it again. If a delegate has already
        // initialised its board, the loop is not re-posted.
        if (m_bBoardInited == false) {
            m_iQueryStartSlotNo = msg.getSlotNo();
            reqQueryMachineInfo(msg.getSerialType(), msg.getBoardGrp());

            if (m_DriveBase == null || m_DriveBase.isBoardInited() == false) {
                // With control set, valueInt counts the rounds and travels with the re-posted
                // message.
                if (msg.isControl()) {
                    msg.setValueInt(msg.getValueInt() + 1);
                }
                sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, msg.getValueInt(), -1, 6000L, msg);
            }
            return;
        }

        if (m_bHaveReqSlotInfo) {
            stopCmdGetDataTimer();
            return;
        }

        if (m_DriveBase != null && m_DriveBase.isHaveReqSlotInfo()) {
            stopCmdGetDataTimer();
            return;
        }


        // 0x600/0x601 boards get no slot query. They get a fixed set of 3630 messages, chosen by
        // whether a non-empty machine id other than "0000000000" is configured, and the loop
        // stops.
        if (m_iMachieType == 0x600 || m_iMachieType == 0x601){
            if(! TcnShareUseData.getInstance().getMachineID().equals("") && !TcnShareUseData.getInstance().getMachineID().equals("0000000000")){
                sendMessage(3630, -1, 0, true);
            } else {
                sendMessage(3630, 1, 0, false);
                sendMessage(3630, 2, 0, false);
                sendMessage(3630, 3, 0, false);
                sendMessage(3630, 4, 0, false);
                sendMessage(3630, 5, 0, false);
                sendMessage(3630, 6, 0, true);
                sendMessage(3630, 7, 0, true);
                sendMessage(3630, 8, 0, true);
            }
            return;
        }


        reqSlotNoInfo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());

        if (msg.isControl()) {
            msg.setValueInt(msg.getValueInt() + 1);
        }
        sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, msg.getValueInt(), -1, 6000L, msg);
    }


    private void stopCmdGetDataTimer() {

        if (m_ReceiveHandler == null) {
            return;
        }

        m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
    }

    /**
     * Fails the current ship (3) and clears m_iCmdType. The reported slot comes from
     * m_currentSendMsg.
     */
    public void sendNoDataShipFail(MsgToSend msg) {
        if (msg == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"sendNoDataShipFail","getTradeNo: "+
                msg.getTradeNo()+" getSlotNo: "+msg.getSlotNo());


        m_iCmdType = -1;

        m_iShipStatus = 3;
        msg.setErrCode(-1);
        sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, msg);
    }

    //查询板子配置规格机制
    private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo,  byte boardGrp){
        if (m_DriveBase != null) {
            m_DriveBase.reqSlotNoInfo(serptGrp,boardGrp, slotNo, addrSlotNo);
            return;
        }

        m_iQueryStartSlotNo = slotNo;
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqSlotNoInfo",
                "serptGrp: "+serptGrp+" slotNo: "+slotNo+" addrSlotNo: "+addrSlotNo+" boardGrpNo: "+boardGrp);

        // Snake boards ask for slot info as work-status query 2. Other boards ask for it as action
        // 2, whose "85" or action-status reply then sends work-status query 1.
        if (MACHINE_TYPE_SNAKE == m_iMachieType) {
            reqQueryWorkStatus(serptGrp, boardGrp, 2);
        } else {
            reqActionDo(2, 0, 0, serptGrp, boardGrp);
        }
    }

    public void reqQueryStatus( int serialType,  byte boardGrp){
        if (m_DriveBase != null) {
            m_DriveBase.reqQueryStatus(serialType,boardGrp);
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3605, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3605, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

        m_iNextCmd = -1;
        sendQueryStatusCmd(3605);
    }


    private void reqQueryStatus(MsgToSend msg){
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3605, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        sendQueryStatusCmd(3605);
    }

    /**
     * Two-step command: the select is stored in m_currentSendMsg, then a status query (3605) goes
     * out. The "80" reply with sendId 3606 checks the board and reports the selection.
     */
    public void reqSelectSlotNo(int serialType, int slotNo,  byte boardGrp , boolean isNeedUpRead){
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqSelectSlotNo","slotNo: "+slotNo);

        if (m_DriveBase != null) {
            m_DriveBase.reqSelectSlotNo(serialType,slotNo,boardGrp,isNeedUpRead);
            return;
        }

        // If the board cannot take the next command, the status poll is started instead.
        if (isCannotShipNext()) {
            reqQueryStatusDelay();
            return;
        }

        if (isCannotShipNext()) {
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3606, slotNo, 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), isNeedUpRead);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3606, slotNo, getAddr(slotNo), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_currentSendMsg.setBValue(isNeedUpRead);

        m_iNextCmd = 3606;
        sendQueryStatusCmd(3605);
    }

    private void reqSelectSlotNo(MsgToSend msg) {
        if (m_DriveBase != null) {
            m_DriveBase.reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getBoardGrp(), msg.getBValue());
            return;
        }

        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3606, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;

        m_iNextCmd = 3606;
        sendQueryStatusCmd(3605);
    }



    private static final int PROTOCOL_SHIP_TYPE_DISTRIBUTION           = 0x01;
    /**
     * Ship request. The board is polled with 3660, and the "80" reply for sendId 3607 sends the
     * ship command only if the board is idle. While the writer is busy, the request is requeued
     * with up to 100 attempts and a 10 s span.
     */
    public void reqShip(int serialType, int slotNo, int openDoorTime,  byte boardGrp , boolean isCheckGoods, String payMethod, String tradeNo, List<ShipSlotInfo> list){
        TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG,"reqShip",
                "slotNo: "+slotNo+" payMethod: "+payMethod+
                        " tradeNo: "+tradeNo+" heartTime: "+openDoorTime+
                        " m_iMachieType: "+m_iMachieType+" isLigthtCheck: "+isCheckGoods);

        if (m_DriveBase != null) {
            m_DriveBase.reqShip(serialType, slotNo, openDoorTime,boardGrp, isCheckGoods, payMethod, tradeNo, list);
            return;
        }

        // Steamed-bun ships always use mode 0, and the open-door time also goes in ship data 1.
        if (MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(serialType, 3607, slotNo, 0, 100, isCheckGoods, boardGrp, 10000L, payMethod, tradeNo, openDoorTime, 0, openDoorTime, m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6() , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), false);
                m_currentSendMsg.setUseLightCheck(isCheckGoods);
                return;
            }
            m_currentSendMsg = getCurrentMessage(serialType, 3607, slotNo, getAddr(slotNo), 20, boardGrp, 1000L, payMethod, tradeNo, openDoorTime, 0, openDoorTime, m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6() , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        } else {
            int shipMode = 0;
            // Spring boards without light check ship in mode 1.
            if (MACHINE_TYPE_SPRING == m_iMachieType && !isCheckGoods) {
                shipMode = PROTOCOL_SHIP_TYPE_DISTRIBUTION;
            }

            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(serialType, 3607, slotNo, 0, 100, isCheckGoods, boardGrp, 10000L, payMethod, tradeNo, openDoorTime,  shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6() , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), false);
                return;
            }

            m_currentSendMsg = getCurrentMessage(serialType, 3607, slotNo, getAddr(slotNo), 20, boardGrp, 1000L, payMethod, tradeNo, openDoorTime, shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6() , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            m_currentSendMsg.setUseLightCheck(isCheckGoods);
        }

        // m_iShipStatus -1 marks the ship as pending. The status replies use it to send exactly
        // one final result. m_lShipLastTime feeds isCmdQueryToShipNotTimeOut.
        m_iNextCmd = 3607;
        m_lShipLastTime = System.currentTimeMillis();
        m_iShipStatus = -1;
        // "In progress" (1) is reported before the first command is sent.
        sendMessage(3670, slotNo, 1, new MsgToSend(m_currentSendMsg));
        sendQueryStatusCmd(3660);
    }

    private void reqShip(MsgToSend msg) {
        if (m_DriveBase != null) {
            m_DriveBase.reqShip(msg.getSerialType(), msg.getSlotNo(), msg.getHeatTime(), msg.getBoardGrp(), msg.isUseLightCheck(), msg.getPayMethod(), msg.getTradeNo(), null);
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 3607, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 10000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_iNextCmd = 3607;
        m_iShipStatus = -1;
        m_lShipLastTime = System.currentTimeMillis();

        m_currentSendMsg = msg;
        sendMessage(3670, msg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
        sendQueryStatusCmd(3660);
    }




    /**
     * Same flow as reqShip, using 3661/3608/3671 and m_iShipStatusTest.
     */
    public void reqShipTest(int serialType, int slotNo, int openDoorTime, boolean isCheckGoods,  byte boardGrp, List<ShipSlotInfo> list){
        TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG,"reqShipTest",
                "slotNo: "+slotNo+" heartTime: "+openDoorTime+" isLigthtCheck: "+isCheckGoods);

        if (m_DriveBase != null) {
            m_DriveBase.reqShipTest(serialType, slotNo, openDoorTime, isCheckGoods, boardGrp, list);
            return;
        }

        int shipMode = 0;
        if (MACHINE_TYPE_SPRING == m_iMachieType && !isCheckGoods){
            shipMode = PROTOCOL_SHIP_TYPE_DISTRIBUTION;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3608, slotNo, 0,  100, isCheckGoods, boardGrp, 10000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), openDoorTime, shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6() , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue() , m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3608, slotNo, getAddr(slotNo), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), openDoorTime, shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6() , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iNextCmd = 3608;
        m_currentSendMsg.setUseLightCheck(isCheckGoods);

        m_lShipLastTime = System.currentTimeMillis();
        m_iShipStatusTest = -1;
        sendMessage(3671, slotNo, 1, new MsgToSend(m_currentSendMsg));
        sendQueryStatusCmd(3661);
    }


    private void reqShipTest(MsgToSend msg) {
        if (m_DriveBase != null){
            m_DriveBase.reqShipTest(msg.getSerialType(), msg.getSlotNo(), msg.getHeatTime(), msg.isUseLightCheck(), msg.getBoardGrp(), null);
            return;
        }

        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3608, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 10000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_iNextCmd = 3608;
        m_lShipLastTime = System.currentTimeMillis();
        m_iShipStatusTest = -1;

        m_currentSendMsg = msg;
        sendMessage(3671, m_currentSendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
        sendQueryStatusCmd(3661);
    }

    public void reqClearFaults( int serialType,  byte boardGrp){
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqClearFaults","reqClearFaults");

        if (isCannotShipNext()) {
            return;
        }

        if (m_DriveBase != null){
            m_DriveBase.reqClearFaults(serialType,boardGrp);
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3610, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3610, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iCmdType = 3610;
        sendCleanFaultsCmd();
    }

    private void reqClearFaults(MsgToSend msg) {
        if (m_DriveBase != null){
            m_DriveBase.reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
            return;
        }

        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3610, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        m_iCmdType = 3610;
        sendCleanFaultsCmd();
    }




    public void reqQueryParameters(int address, int channel, int serialType,  byte boardGrp){
        if (isCannotShipNext()) {
            return;
        }

        if (m_DriveBase != null){
            m_DriveBase.reqQueryParameters(serialType,boardGrp,address, channel);
            return;
        }

        if (address < 0) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqQueryParameters","address: "+address+" chn: "+channel);

        if (isBusy()) {
            sendBusyMessage(serialType, 3611, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), address, channel, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3611, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), address, channel, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iCmdType = 3611;
        sendQueryParamsCmd(address, channel);
    }

    private void reqQueryParameters(MsgToSend msg) {
        if (m_DriveBase != null){
            m_DriveBase.reqQueryParameters(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1(), msg.getPram2());
            return;
        }

        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3611, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        m_iCmdType = 3611;
        sendQueryParamsCmd(msg.getPram1(), msg.getPram2());
    }

    private void reqReadTempDoor(int serptGrp,  byte boardGrp) {
        if (m_DriveBase != null){
            m_DriveBase.reqReadTempDoor(serptGrp, boardGrp);
            return;
        }

        if (isBusy()) {
            return;
        }

        m_currentSendMsg = getCurrentMessage(serptGrp, 3611, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), 220, 0, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iCmdType = 3635;
        sendQueryTempDoorCmd();
    }


    //设置参数
    public void reqSetParameters(int address, int[] args, int serialType,  byte boardGrp){
        // Without a delegate this overload sends nothing.
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqSetParameters","addr: "+address+" parameters: "+args);
        if (m_DriveBase != null){
            m_DriveBase.reqSetParameters(serialType,boardGrp,address, args);
        }
    }



    /**
     * Stores the address in pram1 and the text in value. The "80" reply for sendId 3617 reads both
     * back to build the ASCII set command.
     */
    public void reqSetParametersASCII( int address, String str, int serialType,  byte boardGrp){
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqSetParametersASCII","addr: "+address+" asciiData: "+str);

        if (isCannotShipNext()) {
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3617, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), address,m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), str, m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3617, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), address, m_currentSendMsg.getValueInt(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), str);
        m_iNextCmd = 3617;

        sendQueryStatusCmd(3605);
    }




     /**
      * pram1 holds the address and pram2 the value. The "80" reply for sendId 3612 sends them as
      * the set command.
      */
     public void reqSetParameters( int address,  int args,  int serialType,  byte boardGrp){
         TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqSetParameters","addr: "+address+" parameters: "+args);
         if (isCannotShipNext()) {
             return;
         }

         if (m_DriveBase != null){
             m_DriveBase.reqSetParameters(serialType,boardGrp,address, args);
             return;
         }

         if (isBusy()) {
             sendBusyMessage(serialType, 3612, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), address, args, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
             return;
         }

         m_currentSendMsg = getCurrentMessage(serialType, 3612, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), address, args, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
         m_iNextCmd = 3612;

         sendQueryStatusCmd(3605);
    }

    private void reqSetParameters(MsgToSend msg){
        if (m_DriveBase != null){
            m_DriveBase.reqSetParameters(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1(), msg.getPram2());
            return;
        }

        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3612, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        m_iNextCmd = 3612;
        sendQueryStatusCmd(3605);
    }


    private void reqSetParametersSN(MsgToSend msg){
        if (m_DriveBase != null){
            m_DriveBase.reqSetParameters(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1(), msg.getPram2());
            return;
        }

        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3617, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        m_iNextCmd = 3617;
        sendQueryStatusCmd(3605);
    }

    public void setUpdating(boolean bIsUpdating) {
        if (m_DriveBase != null){
            m_DriveBase.setUpdating(bIsUpdating);
            return;
        }
        m_bIsUpdating = bIsUpdating;
    }

    /**
     * Starts a firmware upgrade. It fails with 3684 when there are no packets or packet 1 is
     * empty. It ignores the call while an upgrade is running. Later packets are sent from the "90"
     * handler.
     */
    public void reqUpdataDrive(int serptGrp, int boardGrp, int slaveBoardGrp){
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"reqUpdataDrive", "sertType "+serptGrp+" m_bIsUpdating: "+m_bIsUpdating+" boardId: "+boardGrp+" slaveBoardId: "+slaveBoardGrp);

        if (m_DriveBase != null){
            m_DriveBase.reqUpdataDrive(serptGrp,boardGrp,slaveBoardGrp);
            return;
        }

        if (m_bIsUpdating) {
            return;
        }

        DriveUpgradeStand.getInstance().initUpdata(serptGrp, 0);
        if (DriveUpgradeStand.getInstance().getTotalCount() < 1) {
            m_bIsUpdating = false;
            sendMessage(3684, -1, -1, null);
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serptGrp, 3623, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), (byte) 0, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), boardGrp, slaveBoardGrp, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }


        m_currentSendMsg = getCurrentMessage(serptGrp,3623, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte)0, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), boardGrp, slaveBoardGrp, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        String strPack = DriveUpgradeStand.getInstance().getZhenData(1);
        if (TextUtils.isEmpty(strPack)) {
            m_bIsUpdating = false;
            sendMessage(3684, -1, -1, null);
            return;
        }

        sendMessageDelay(3687, -1, -1, 2000L, "TotalCount: " +String.valueOf(DriveUpgradeStand.getInstance().getTotalCount()));
        m_bIsUpdating = true;
        sendUpdateCmd(1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(strPack));
    }

    /**
     * Resubmits packet 1 from the busy queue. It relies on the packet data already loaded by the
     * public overload.
     */
    private void reqUpdataDrive(MsgToSend msg) {
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3623, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;

        String strPack = DriveUpgradeStand.getInstance().getZhenData(1);
        if (TextUtils.isEmpty(strPack)) {
            m_bIsUpdating = false;
            sendMessage(3684, -1, -1, null);
            return;
        }

        sendMessageDelay(3687, -1, -1, 2000L, "TotalCount: " +String.valueOf(DriveUpgradeStand.getInstance().getTotalCount()));
        m_bIsUpdating = true;
        sendUpdateCmd(1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(strPack));
    }



    /*=================================5 板子动作接口==================================================*/
    //5-板控  执行板子的动作
    public void reqActionDo( int serialType,  byte boardGrp,  int actionType,  String actionValue ) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo", "actionType: " + actionType + " actionValueHex: "+ actionValue);
        if (m_DriveBase != null){
            m_DriveBase.reqActionDo(serialType,boardGrp,actionType,actionValue);
        }
    }

    //5-板控  执行板子的动作
    public void reqActionDo(int actionType, int actionParam, int actionValue, int serialType,  byte boardGrp) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo", "actionType: " + actionType + " actionValue: " + actionParam + " data: " + actionValue);

        if (isCannotShipNext()) {
            return;
        }

        if (m_DriveBase != null){
            m_DriveBase.reqActionDo(serialType,boardGrp,actionType,actionParam,actionValue);
            return;
        }

        if (actionType < 0) {
            return;
        }

        int driveData[] = getDriveData(actionType, actionParam, actionValue);

        if (isBusy()) {
            // driveData[1] goes to pram1 and driveData[0] to valueInt. The 3620 reply relies on
            // this crossing to send param as data and value as cmd.
            sendBusyMessage(serialType, 3620, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), driveData[1], m_currentSendMsg.getPram2(), actionType, driveData[0], m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3620, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), driveData[1], m_currentSendMsg.getPram2(), actionType, driveData[0], m_currentSendMsg.getValue());
        m_iNextCmd = 3620;
        sendQueryStatusCmd(3605);
    }

    private void reqActionDo(MsgToSend msg) {
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3620, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;

        m_iNextCmd = 3620;
        sendQueryStatusCmd(3605);
    }



    /*=================================6 查询工作状态接口==================================================*/
    //6 查询板子中的一些数据信息
    public void reqQueryWorkStatus(int serialType,  byte boardGrp, int queryType) {

        if (isCannotShipNext()) {
            return;
        }

        if (m_DriveBase != null){
            m_DriveBase.reqQueryWorkStatus(serialType,boardGrp,queryType);
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3613, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), queryType, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3613, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), queryType, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iNextCmd = -1;
        sendQyeryWorkStatusCmd(queryType);
    }

    //6-板控 查询板子中的一些数据信息
    private void reqQueryWorkStatus(MsgToSend msg) {
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3613, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;

        m_iNextCmd = -1;
        sendQyeryWorkStatusCmd(msg.getDataInt());
    }



    public void reqSetId( int id, int serialType,  byte boardGrp) {
        if (id < 0) {
            return;
        }

        if (m_DriveBase != null){
            m_DriveBase.reqSetId(serialType,boardGrp,id);
            return;
        }

        if (isBusy()) {
            sendBusyMessage(serialType, 3614, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3614, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iNextCmd = 3614;
        sendQueryStatusCmd(3605);
    }

    private void reqSetId(MsgToSend msg){
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3614, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        m_iNextCmd = 3614;
        sendQueryStatusCmd(3605);
    }



    public void reqQueryMachineInfo( int serialType,  byte boardGrp) {

        if (isCannotShipNext()) {
            return;
        }

        if (m_DriveBase != null){
            m_DriveBase.reqQueryMachineInfo(serialType,boardGrp);
            return;
        }
        if (isBusy()) {
            sendBusyMessage(serialType, 3622, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 3622, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_iNextCmd = -1;
        sendQueryMachieInfoCmd();
    }

    private void reqQueryMachineInfo(MsgToSend msg) {
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 3622, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(),msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        m_currentSendMsg = msg;
        m_iNextCmd = -1;
        sendQueryMachieInfoCmd();
    }


    /**
     * The id argument is sent in the serial-number position.
     */
    public void sendCmd(int cmd, int id, byte[] arg) {
        m_iCmdType = cmd;
        sendCMD(cmd, (byte) 0, m_currentSendMsg.getBoardGrp(), Integer.valueOf(id).byteValue(), arg);
    }

    public byte[] getCMD(byte serialNumber, byte cmdType, byte[] data) {
        return getCMD(serialNumber, m_currentSendMsg.getBoardGrp(), cmdType, data);
    }

    /**
     * Sends nothing while the writer is busy. Callers that come back from a reply therefore clear
     * the busy flag first.
     */
    private void sendQueryStatusCmd( int cmd) {
        if (m_WriteThread == null) {
            return;
        }

        if (isBusy()) {
            return;
        }

        m_iCmdType = cmd;
        sendCMD(m_iCmdType,(byte) 0, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), null);
    }

    /**
     * On serial type 1, addresses above the highest known slot wrap modulo 200; for example, 205
     * with a maximum of 160 becomes 5. Other serial types map the slot through getAddr.
     */
    private void sendShip(int addr, int data0,int data1, int data2, int data3, int data4, int data5,int data6) {
        if (isBusy()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"sendShip",
                "slotNo: "+addr+" mode: "+ data0 +" data1:: "+ data1 +
                        " data2: "+ data2 +" data3: "+ data3 +" data4: "+ data4 +
                        " data5: "+ data5 +" data6: "+ data6 +" m_iMaxSlotNo: "+m_iMaxSlotNo);

        m_iCmdType = 3607;
        if (1 == m_currentSendMsg.getSerialType()) {
            if (m_iMaxSlotNo < addr) {
                addr %= 200;
            }
        } else {
            addr = getAddr(addr);
        }

        sendShipCmd(addr, data0,data1,data2, data3 , data4 , data5, data6);
    }

    private void sendShipTest( int addr, int data0, int data1, int data2, int data3, int data4, int data5, int data6) {
        if (isBusy()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"sendShipTest",
                "slotNo: "+addr+" mode: "+ data0 +" data1:: "+ data1 + " data2: "+ data2 +" data3: "+ data3 +" data4: "+ data4 +" data5: "+ data5 +" data6: "+ data6);

        m_iCmdType = 3608;
        if (1 == m_currentSendMsg.getSerialType()) {
            if (m_iMaxSlotNo < addr) {
                addr %= 200;
            }
        } else {
            addr = getAddr(addr);
        }

        sendShipCmd(addr, data0,data1,data2, data3 , data4 , data5, data6);
    }

    /**
     * Negative fields are sent as 0. byteValue keeps only the low 8 bits, so 300 is sent as 44.
     * The address is sent as 2 bytes, high byte first: 260 → 0x01, 0x04.
     */
    private void sendShipCmd(int iAddr, int data0,int data1, int data2, int data3, int data4, int data5,int data6) {

        if (data0 < 0) {
            data0 = 0;
        }
        if (data1 < 0){
            data1 = 0;
        }
        if (data2 < 0){
            data2 = 0;
        }
        if (data3 < 0){
            data3 = 0;
        }
        if (data4 < 0){
            data4 = 0;
        }
        if (data5 < 0){
            data5 = 0;
        }
        if (data6 < 0){
            data6 = 0;
        }

        byte[] cmd = {Integer.valueOf(iAddr / 256).byteValue(),
                Integer.valueOf(iAddr % 256).byteValue(),
                Integer.valueOf(data0).byteValue(),
                Integer.valueOf(data1).byteValue(),
                Integer.valueOf(data2).byteValue(),
                Integer.valueOf(data3).byteValue(),
                Integer.valueOf(data4).byteValue(),
                Integer.valueOf(data5).byteValue(),
                Integer.valueOf(data6).byteValue(),

        };
        sendCMD(m_iCmdType, (byte) 1, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), cmd);
    }

    private void sendCleanFaultsCmd() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3610;
        sendCMD(m_iCmdType, (byte) 2, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), null);
    }

    //查询货道带信号检测是否支持出货
    private void sendQueryParamsDetectShipCmd() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3631;
        byte[] cmd = {Integer.valueOf((int) (0)).byteValue(),
                Integer.valueOf((int) (221 % 256)).byteValue(),
                Integer.valueOf(1).byteValue()};
        sendCMD(m_iCmdType, (byte) 3, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), cmd);
    }


    private void sendQueryTempDoorCmd() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Parameter 220 with count 2. The "83" branch reads temperatures and door state from the
        // reply.
        m_iCmdType = 3635;
        byte[] cmd = {Integer.valueOf((int) (0)).byteValue(),
                Integer.valueOf((int) (220 % 256)).byteValue(),
                Integer.valueOf(2).byteValue()};

        if(m_iMachieType == 0x600 || m_iMachieType == 0x601){
            return;
        }

        sendCMD(m_iCmdType, (byte) 3, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), cmd);
    }


    //查询参数
    private void sendQueryParamsCmd( int iAddr, int iCmd) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // A negative count is sent as 1.
        if (iCmd < 0) {
            iCmd = 1;
        }

        m_iCmdType = 3611;
        byte[] cmd = {Integer.valueOf(iAddr / 256).byteValue(),
                Integer.valueOf(iAddr % 256).byteValue(),
                Integer.valueOf(iCmd).byteValue()};
        sendCMD(m_iCmdType, (byte) 3, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), cmd);
    }

    //设置参数
    private void sendSetParamsCmd( int iAddr, int iValue) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (iValue < 0) {
            iValue = 0;
        }
        m_iCmdType = 3612;
        // Layout: 2-byte address, count 1, 2-byte value, all high byte first. For example, 1000 →
        // 0x03, 0xE8. Negative values are sent as 0.
        byte[] cmd = {Integer.valueOf(iAddr / 256).byteValue(),
                Integer.valueOf(iAddr % 256).byteValue(),
                1,
                Integer.valueOf(iValue / 256).byteValue(),
                Integer.valueOf(iValue % 256).byteValue()};
        sendCMD(m_iCmdType, (byte) 4, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), cmd);
    }

    private void sendSetParamsCmdASCII( int iAddr, String str) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3617;
        int length = str.length();
        // The count is half the length rounded up. For example, "ABC" gives count 2 and 4 data
        // bytes (7 in total), and the last data byte stays 0.
        int iCharCount = length % 2 == 1 ? length / 2 + 1 : length / 2;

        int len = iCharCount * 2;
        byte[] buffer = new byte[len + 3];
        buffer[0] = Integer.valueOf(iAddr / 256).byteValue();
        buffer[1] = Integer.valueOf((iAddr % 256)).byteValue();
        buffer[2] = Integer.valueOf(iCharCount).byteValue();
        // 奇数长度时最后一个字节保持为0作为填充
        for (int i = 0; i < len && i < length; i++) {
            // Each character contributes only the first byte of its default-charset encoding.
            buffer[3 + i] = (str.substring(i, i + 1).getBytes())[0];
        }

        sendCMD(m_iCmdType, (byte) 4, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), buffer);
    }

    //执行板子动作
    private void sendDoActionCmd(int actionType, int data, int cmd) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3620;
        m_iActionType = actionType;
        if (data < 0) {
            data = 0;
        }
        if (cmd < 0) {
            cmd = 0;
        }
        // Layout: action type byte, then data and cmd as 2 bytes each, high byte first. For
        // example, data 130 → 0x00, 0x82.
        byte[] param = {Integer.valueOf(actionType).byteValue(), Integer.valueOf((data / 256)).byteValue(), Integer.valueOf((data % 256)).byteValue(), Integer.valueOf((cmd / 256)).byteValue(), Integer.valueOf((cmd % 256)).byteValue()};
        sendCMD(m_iCmdType, (byte) 5, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), param);
    }

    //工作状态查询
    private void sendQyeryWorkStatusCmd(int iType) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3613;
        byte[] param = {Integer.valueOf(iType).byteValue()};
        sendCMD(m_iCmdType, (byte) 6, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), param);
    }


    private void sendSetIDCmd(int iAddrId) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3614;

        byte[] param = {Integer.valueOf(iAddrId).byteValue()};

        sendCMD(m_iCmdType, (byte) 8, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), param);
    }



    //Java主机向主控板发送查询机型
    private void sendQueryMachieInfoCmd() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3622;
        sendCMD(m_iCmdType, (byte) 9, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), null);
    }

    private void sendUpdateCmd( int iCurrentCount, int iTotalCount, byte[] packageData) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 3623;
        // 2-byte packet number and 2-byte total, high byte first, then the packet data from offset
        // 4. A packet longer than 256 bytes makes arraycopy throw; a shorter one leaves zeros
        // after it.
        byte[] buffer = new byte[260];

        buffer[0] = Integer.valueOf(iCurrentCount / 256).byteValue();
        buffer[1] = Integer.valueOf(iCurrentCount % 256).byteValue();

        buffer[2] = Integer.valueOf(iTotalCount / 256).byteValue();
        buffer[3] = Integer.valueOf(iTotalCount % 256).byteValue();
        System.arraycopy(packageData, 0, buffer, 4, packageData.length);

        sendCMD(m_iCmdType, (byte) 16, m_currentSendMsg.getBoardGrp(), Integer.valueOf(m_iSN).byteValue(), buffer);
    }


    /**
     * Records the command type of every raw write so replies can be matched to it.
     */
    @Override
    public void writeData(int cmdType , byte[] sendData) {
        m_iCmdType = cmdType;
        super.writeData(cmdType, sendData);
    }



    /**
     * Status 1 (idle) returns the machine-specific text for the error code. Statuses 2–4 return a
     * state text, and any other status returns an empty string.
     */
    private String getErrMessage(int iStatus, int iErrCode){
        StringBuffer message = new StringBuffer();

        if (1 == iStatus) {
            message = getErrCodeMessageYsBoard(m_iMachieType, message, iErrCode);
            return  message.toString();
        }

        if (2 == iStatus) {
            message.append("机器运行中");
        } else if (3 == iStatus) {
            message.append("请从取物口取走商品");
        } else if (4 == iStatus) {
            message.append("加热中");
        }
        return message.toString();
    }

    /**
     * Logging is suppressed for command 2505 and while the delegate's command type is 26.
     */
    @Override
    public boolean showLog(int cmd, int currentCount, String value) {
        if (cmd == 2505) {
            return false;
        }

        if (m_DriveBase!=null) {
             if (26 == m_DriveBase.getCmdType()){
                return false;
            }
        }
        return super.showLog(cmd, currentCount, value);
    }

    private StringBuffer getErrCodeMessageYsBoard(int iMachineType, StringBuffer message, int iErrCode){
        if (iMachineType == MACHINE_TYPE_STEAMEDBUNS) {
            switch (iErrCode) {
                case 1: // 电机断线
                    message.append("上下电机断线");
                    break;
                case 2: // 电机过流
                    message.append("上下电机过流");
                    break;
                case 3: // 电机超时
                    message.append("上下电机超时");
                    break;
                case 4: // 电机堵转
                    message.append("上下电机堵转");
                    break;
                case 5: // 电机回不到原点(可能是皮带没装)
                    message.append("上下电机回不到原点(可能是皮带没装)");
                    break;
                case 10:// 取货门电机断线
                    message.append("取货门电机断线");
                    break;
                case 11:// 取货门电机过流
                    message.append("取货门电机过流");
                    break;
                case 12:// 取货门电机超时
                    message.append("取货门电机超时");
                    break;
                case 13:
                    message.append("取货门光检信号不良");
                    break;
                case 20: // 微波炉侧门电机断线
                    message.append("微波炉侧门电机断线");
                    break;

                case 21:// 微波炉侧门电机过流
                    message.append("微波炉侧门电机过流");
                    break;
                case 22:// 微波炉侧门电机超时
                    message.append("微波炉侧门电机超时");
                    break;
                case 40: // 微波炉底门电机断线
                    message.append("微波炉底门电机断线");
                    break;
                case 41:// 微波炉底门电机过流
                    message.append("微波炉底门电机过流");
                    break;
                case 42:
                    message.append("微波炉底门电机超时(可能是底门按键失效)");
                    break;

                case 60: // 传送带电机断线
                    message.append("传送带电机断线");
                    break;
                case 61:// 传送带电机过流
                    message.append("传送带电机过流");
                    break;
                case 62:
                    message.append("传送带电机超时(可能是过货光检失效)");
                    break;

                case 120: // 读写eeprom出错
                    message.append("EEPROM错误");
                    break;
                case 121: // 取货口有货
                    message.append("有货待取");
                    break;
                case 122: // 货道驱动板出错
                    message.append("货道驱动板故障");
                    break;
                case 123:
                    message.append("微波炉关门失败");
                    break;
                case 124:
                    message.append("磁控管1没有工作");
                    break;
                case 125:
                    message.append("磁控管2没有工作");
                    break;
                case 126:
                    message.append("磁控管3没有工作");
                    break;
                case 127:
                    message.append("磁控管1过热");
                    break;
                case 128:
                    message.append("磁控管2过热");
                    break;
                case 129:
                    message.append("磁控管3过热");
                    break;
                case 130:
                    message.append("货道故障");
                    break;
                case 131:
                    message.append("无效电机");
                    break;
                case 132:
                    message.append("取物口无货，可能货卡在微波炉内");
                    break;
                case 133:
                    message.append("传送带卡货");
                    break;
                case 134:
                    message.append("溜货板不能压到位");
                    break;
                case 136: // 货道板接收超时
                    message.append("货道驱动板回复超时");
                    break;
                case 137: // 货道板接收错误码
                    message.append("货道驱动板返回错误");
                    break;
                case 138: // 货道板接收样式错误码
                    message.append("货道驱动板回复格式错误");
                    break;
                case 139:
                    message.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
                    break;
                case 140:
                    message.append("取货箱底部光检错误");
                    break;
                default:

                    break;
            }
        } else {
            switch (iErrCode) {
                case 1:
                    message.append("错误通道号");
                    break;
                case 2:     	//忙
                    message.append("忙");
                    break;
                case 3:         //电机不存在可能电机插头松了
                    message.append("电机不存在,可能电机插头松了");
                    break;
                case 4:         //密钥不合法
                    message.append("密钥不合法");
                    break;
                case 5:         //电机过流,可能卡货了
                    message.append("电机过流,可能卡货了");
                    break;
                case 6:         //弹簧转不到缺口，可能缺口开关坏了
                    message.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;
                case 7:         //可能有下MOS损坏
                    message.append("可能有下MOS损坏");
                    break;
                case 8:         //可能有上MOS损坏
                    message.append("可能有上MOS损坏");
                    break;
                case 9:         //无光检信号或缺货
                    message.append("无光检信号或缺货");
                    break;
                default:
                    break;
            }
        }

        return message;
    }


    //手动出货，反馈出货结果
    private void reqQueryShipStatusWhenShip(){
        m_iNextCmd = 3670;
        sendQueryStatusCmd(3605);
    }

    //手动出货，反馈出货结果
    public void reqQueryShipStatusDelay(){
        // Does nothing when the last known state is idle, so the 81/85 handlers set state 2 before
        // calling. Each call re-arms the 1 s 3672 timer.
        if (1 == m_iQueryStatus){
            return;
        }

        reqQueryShipStatusWhenShip();

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(3672);
            m_ReceiveHandler.sendEmptyMessageDelayed(3672, 1000L);
        }
    }

    //手动出货，反馈出货结果
    public void removeQueryShipStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(3672);
        }
    }

    //货道检测，反馈出货结果
    private void reqQueryShipStatusWhenShipTest(){
        m_iNextCmd = 3671;
        sendQueryStatusCmd(3605);
    }

    //货道检测，反馈出货结果
    public void reqQueryShipTestStatusDelay(){
        if (1 == m_iQueryStatus){
            return;
        }

        reqQueryShipStatusWhenShipTest();

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(3673);
            m_ReceiveHandler.sendEmptyMessageDelayed(3673, 1000L);
        }
    }

    //货道检测，反馈出货结果
    public void removeQueryShipTestStatus(){
        if (m_ReceiveHandler !=null) {
            m_ReceiveHandler.removeMessages(3673);
        }
    }

    //查询动作执行结果
    private void reqQueryActionStatus(){
        m_iNextCmd = CMD_QUERY_ACTION_STATUS;
        sendQueryStatusCmd(3605);
    }

    //查询动作执行结果
    public void reqQueryActionStatusDelay(){
        if (1 == m_iQueryStatus){
            return;
        }

        reqQueryActionStatus();

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_ACTION_STATUS_LOOP );
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_ACTION_STATUS_LOOP , 1000L);
        }
    }

    //查询动作执行结果
    public void removeQueryActionStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_ACTION_STATUS_LOOP);
        }
    }

    //查询状态
    public void reqQueryStatusDelay() {
        // This shares the CMD_QUERY_ACTION_STATUS_LOOP timer with action polling, so
        // removeQueryStatus and removeQueryActionStatus each cancel both loops.
        if (1 == m_iQueryStatus){
            return;
        }

        sendQueryStatusCmd(3605);

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_ACTION_STATUS_LOOP );
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_ACTION_STATUS_LOOP , 1000L);
        }
    }


    public void removeQueryStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_ACTION_STATUS_LOOP);
        }
    }

    public StringBuffer getErrCodeMessageBoard(int iMachineType, StringBuffer message, int iErrCode) {
        if (m_DriveBase == null) {
            return message;
        }
        return m_DriveBase.getErrCodeMessageBoard(iMachineType, message, iErrCode);
    }

    // 可以清除后继续处理的错误码
    private boolean isErrHandleCode(int iErrCode) {
        // Codes that allow a clear-and-continue. For 5G boards this is any code from 1–499 except
        // 10, or 1000 and above; 0, 10 and 500–999 do not qualify.
        if (MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {
            return 121 == iErrCode || 132 == iErrCode || 130 == iErrCode || 131 == iErrCode || 133 == iErrCode;
        }
        if (MACHINE_TYPE_LIFT_COOL_5G == m_iMachieType) {
            return 10 != iErrCode && ((iErrCode > 0 && iErrCode < 500) || iErrCode >= 1000);
        }
        return false;
    }

    private boolean isNeedOpenTakeGoodsDoor(int iErrCode) {
        return MACHINE_TYPE_STEAMEDBUNS == m_iMachieType && 121 == iErrCode;
    }

    /**
     * Stores the code so the "82" reply can decide the deferred select. Busy is cleared first
     * because sendCleanFaultsCmd returns without sending while the writer is busy.
     */
    private void errHandle(int iErrCode) {
        if (!isErrHandleCode(iErrCode)) {
            return;
        }
        m_iPreErrCode = iErrCode;
        m_WriteThread.setBusy(false);
        sendCleanFaultsCmd();
    }


    /**
     * Only action type 0 is remapped. A param of at most 80 is shifted by 120 and its value forced
     * to 85; for example, param 10 becomes 130 and value 85. For param 201/202 the value becomes
     * param + 120 (321/322) and the param is unchanged.
     */
    private int[] getDriveData(int iActionType, int iParam, int iValue){
        int iRet[] = {iParam, iValue};
        if (iActionType == 0) {
            if (iParam <= 80) {
                iParam = iParam + 120;
                iValue = 85;
            } else if (iParam == 201 || iParam == 202) {
                iValue = iParam + 120;
            }
        }

        iRet[0] = iParam;
        iRet[1] = iValue;

        return iRet;
    }


    private byte[] getEncryptionData(byte[] data) {

        return null;
    }


    //重写父类涉及到的方法
    @Override
    public void OnQueryMachineInfo() {
        super.OnQueryMachineInfo();
        reqQueryMachineInfo(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
    }

    @Override
    public void protocolAnalyse(String path) {
        super.protocolAnalyse(path);
    }

    /**
     * Reply parser. data is hex text with two characters per byte: 6–8 command code, 8–10 board
     * id, 10–12 serial number, payload from 12. The last 6 characters (3 bytes) are never part of
     * the payload. The reply codes handled below line up with the request codes passed to sendCMD
     * plus 0x80, read as hex. For example, upgrade request 16 = 0x10 is answered as "90", and
     * status request 0 as "80".
     */
    @Override
    public void commondAnalyse(int readId, int sendId, String data) {
        super.commondAnalyse(readId, sendId,  data);
        String commond = data.substring(6, 8);
        String borardID = data.substring(8, 10);
        String snId = data.substring(10, 12);

        if (m_DriveBase != null){
            String content = null;
            if (data.length() >= 20){
                content = data.substring(12, data.length() - 6);
            }
            m_DriveBase.commondAnalyse(commond, borardID, snId, content);
            return;
        }

        if(m_ReceiveHandler == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "commondAnalyse", "m_ReceiveHandler is null");
            return;
        }


        if (3635 != readId) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "cmdData: " + data + " cmdType: " + readId + " nextCmdType: " + sendId + " cmd: " + commond + " id: " + borardID+ " sn: " + snId);
        }
        // Both are cleared before dispatch. Each branch that sends a follow-up command sets
        // m_iCmdType again through its send* call, so a stale value cannot leak into the next
        // reply.
        m_iCmdType = -1;
        m_iNextCmd = -1;


        // 0x600/0x601 机型的 80~85 指令交给咖啡机驱动处理
        if ((m_iMachieType == 0x600 || m_iMachieType == 0x601)
                && (commond.equals("80") || commond.equals("81") || commond.equals("82") || commond.equals("83")
                || commond.equals("84") || commond.equals("85"))) {
            // DriveCoffee is initialised on the status reply to query 2504. That query is only
            // sent right after a machine-info reply, so initialisation happens after the machine
            // type is known.
            if (commond.equals("80") && readId == 2504) {
                DriveCoffee.getInstance().init(m_ReceiveHandler, m_WriteThread, m_read_sbuff, m_currentSendMsg);
            }
            String content = null;
            if (data.length() >= 20){
                content = data.substring(12, data.length() - 6);
            }
            DriveCoffee.getInstance().commondAnalyse(commond, borardID, snId, content);
            return;
        }

        // Status reply ("80"): status byte at 12–14, result byte at 14–16, error code at 16–20 (2
        // bytes). Board status maps to m_iQueryStatus as 0→1, 1→2, 2→3, 4→4, 255→-1. Any other
        // value, such as 3, leaves the previous m_iQueryStatus in place.
        if (commond.equals("80")) {
            int iStatus = Integer.parseInt(data.substring(12, 14), 16);
            int iResult = Integer.parseInt(data.substring(14, 16), 16);
            int iErrCode = Integer.parseInt(data.substring(16, 20), 16);
            if (iStatus == 0) {
                m_iQueryStatus = 1;
            } else if (1 == iStatus) {
                m_iQueryStatus = 2;
            } else if (2 == iStatus) {
                m_iQueryStatus = 3;
            } else if (4 == iStatus) {
                m_iQueryStatus = 4;
            } else if (255 == iStatus) {
                m_iQueryStatus = -1;
            }
            m_currentSendMsg.setErrCode(iErrCode);

            if (readId == 2504) {
                m_WriteThread.setBusy(false);
                sendQyeryWorkStatusCmd(1);
            }

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo() + " iResult: " + iResult);

            // sendId is the follow-up queued before this status query. The values tested here
            // match the m_iNextCmd values set by the req* methods. When the board is idle, the
            // branch sends the real command; otherwise it reports the outcome.
            if (3606 == sendId) {
                if (MACHINE_TYPE_SPRING == m_iMachieType) {
                    String strErr = getErrMessage(m_iQueryStatus, iErrCode);
                    m_currentSendMsg.setValue(strErr);
                    if (1 == m_iQueryStatus) {

                        // Spring boards accept codes 0, 1, 3, 5, 6, 7, 8 and 9 as selectable. Code
                        // 2 (busy), code 4 (key not valid) and any unlisted code reject the
                        // selection.
                        if (ERROR_CODE_0 == iErrCode || ERR_CODE_1 == iErrCode || ERR_CODE_3 == iErrCode || ERR_CODE_5 == iErrCode
                                || ERR_CODE_6 == iErrCode || ERR_CODE_7 == iErrCode || ERR_CODE_8 == iErrCode || ERR_CODE_9 == iErrCode) {
                            sendMessage(3606, 0, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        } else  {
                            sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        }

                    } else {
                        sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else if (MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {
                    String strErr = getErrMessage(m_iQueryStatus, iErrCode);
                    m_currentSendMsg.setValue(strErr);

                    if (1 == m_iQueryStatus) {
                        // For steamed-bun boards an error-free select is not reported yet.
                        // Parameter 221 is queried first, and the "83" reply for readId 3631
                        // decides the result.
                        if (iErrCode == ERROR_CODE_0) {
                            // 检测出货
                            m_WriteThread.setBusy(false);
                            sendQueryParamsDetectShipCmd();
                        } else if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if (isErrHandleCode(iErrCode)) {
                            sendMessage(3606, 0 , m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        } else {
                            sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    } else {
                        sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                } else if (MACHINE_TYPE_LIFT_COOL_5G == m_iMachieType) {
                    if (iErrCode == ERROR_CODE_0) {
                        sendMessage(3606, 0, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    } else if ( isErrHandleCode(iErrCode)) {
                        m_WriteThread.setBusy(false);
                        m_iNextCmd = 3606;
                        errHandle(iErrCode);
                    } else {
                        sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                } else {
                    if (iErrCode == ERROR_CODE_0) {
                        sendMessage(3606, 0 , m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    } else {
                        sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                }
            } else if (3607 == sendId) {
                // Ship follow-up. The ship command is sent only when the board reports idle
                // (m_iQueryStatus 1). Which error codes still allow shipping depends on the
                // machine type. Any non-idle state ends a pending ship (m_iShipStatus -1) as
                // failed (3).
                if (1 == m_iQueryStatus) {

                    if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        m_iShipStatus = 1;
                        sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                            m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                            m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                            m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                    } else if (MACHINE_TYPE_SPRING == m_iMachieType) {
                        if (ERROR_CODE_0 == iErrCode || ERR_CODE_1 == iErrCode || ERR_CODE_3 == iErrCode || ERR_CODE_5 == iErrCode
                                || ERR_CODE_6 == iErrCode || ERR_CODE_7 == iErrCode || ERR_CODE_8 == iErrCode || ERR_CODE_9 == iErrCode) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else  {
                            m_iShipStatus = 3;
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    } else if(MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {
                        if (isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            m_iShipStatus = 3;
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));

                            m_WriteThread.setBusy(false);
                        }
                    } else if (MACHINE_TYPE_LIFT_COOL_5G == m_iMachieType) {
                        if (isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            m_iShipStatus = 3;
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));

                            m_WriteThread.setBusy(false);
                        }
                    } else {
                        //  其它类型的 且是需要打开取物门的错误
                        if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            m_iShipStatus = 3;
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if ( isErrHandleCode(iErrCode)) {
                            //  其它类型的且是可以恢复的错误直接不管重新出货
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            //  其它类型的且是其它错误，记录错误
                            m_iShipStatus = 3;
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    // m_iShipStatus is -1 only between reqShip and a result. Checking it keeps a
                    // late status reply from reporting a second failure after a result was already
                    // sent.
                    if (-1 == m_iShipStatus){
                        m_iShipStatus = 3;
                        sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else if (4 == m_iQueryStatus) {
                    if (-1 == m_iShipStatus){
                        m_iShipStatus = 3;
                        sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }

                    m_WriteThread.setBusy(false);
                }
            } else if (3670 == sendId) {
                // Ship-result polling. Idle stops the 3672 timer and reports one final result. The
                // 2/3 check on m_iShipStatus keeps a repeated idle reply from reporting twice.
                if (1 == m_iQueryStatus) {
                    removeQueryShipStatus();
                    if (2 != m_iShipStatus && 3 != m_iShipStatus) {

                        // Success needs error 0 and result byte 1. On spring boards without light
                        // check, error 6 also counts as a delivered item.
                        if ((ERROR_CODE_0 == iErrCode) && (1 == iResult) ) {
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));
                        } else if (MACHINE_TYPE_SPRING == m_iMachieType) {
                            if (!m_currentSendMsg.isUseLightCheck() && 6 == iErrCode) {
                                sendMessage(3670, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));

                            } else {
                                sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            }
                        } else {
                            sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    // Board status 2 (mapped to 3) is reported as success while the board is still
                    // working. Later idle replies then see m_iShipStatus 2 and add nothing.
                    if (2 != m_iShipStatus) {
                        m_iShipStatus = 2;
                        sendMessage(3670 , m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (3608 == sendId) {
                if (1 == m_iQueryStatus) {

                    if (ERROR_CODE_0 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        m_iShipStatusTest = 1;
                        sendShipTest(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                    } else if (MACHINE_TYPE_SPRING == m_iMachieType) {

                        if (ERROR_CODE_0 == iErrCode || ERR_CODE_1 == iErrCode || ERR_CODE_3 == iErrCode || ERR_CODE_5 == iErrCode
                                || ERR_CODE_6 == iErrCode || ERR_CODE_7 == iErrCode || ERR_CODE_8 == iErrCode || ERR_CODE_9 == iErrCode) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            sendShipTest(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    }  else if(MACHINE_TYPE_STEAMEDBUNS == m_iMachieType) {

                        if (isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            sendShipTest(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    }  else if (MACHINE_TYPE_LIFT_COOL_5G == m_iMachieType) {

                        if (isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            sendShipTest(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }

                    } else {
                        //  其它类型的 且是需要打开取物门的错误
                        if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            m_iShipStatusTest = 3;
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if ( isErrHandleCode(iErrCode)) {
                            //  其它类型的且是可以恢复的错误直接不管重新出货
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            sendShipTest(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(),
                                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),
                                    m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),
                                    m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6());
                        } else {
                            //  其它类型的且是其它错误，记录错误
                            m_iShipStatusTest = 3;
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    if (-1 == m_iShipStatusTest){
                        m_iShipStatusTest = 3;
                        sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else if (4 == m_iQueryStatus) {
                    if (-1 == m_iShipStatusTest){
                        m_iShipStatusTest = 3;
                        sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    if (-1 == m_iShipStatusTest){
                        m_iShipStatusTest = 3;
                        sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }

                    m_WriteThread.setBusy(false);
                }
            } else if (3671 == sendId) {
                if (1 == m_iQueryStatus) {
                    removeQueryShipTestStatus();
                    if (2 != m_iShipStatusTest && 3 != m_iShipStatusTest) {
                        // The test flow sends 2 and then 5. When success was already reported
                        // while the board was working, m_bHaveGoodsShipTestSuccess makes the next
                        // idle reply send only the 5, and only once.
                        m_bHaveGoodsShipTestSuccess = false;
                        if ((ERROR_CODE_0 == iErrCode) && (1 == iResult) ) {
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 5, new MsgToSend(m_currentSendMsg));
                        } else if (MACHINE_TYPE_SPRING == m_iMachieType) {
                            if (!m_currentSendMsg.isUseLightCheck() && 6 == iErrCode) {
                                sendMessage(3671, m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));
                                sendMessage(3671, m_currentSendMsg.getSlotNo(), 5, new MsgToSend(m_currentSendMsg));
                            } else {
                                sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                            }
                        } else {
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                        }
                    } else {
                        if (m_bHaveGoodsShipTestSuccess) {
                            m_bHaveGoodsShipTestSuccess = false;
                            sendMessage(3671, m_currentSendMsg.getSlotNo(), 5, new MsgToSend(m_currentSendMsg));
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_iShipStatusTest) {
                        m_iShipStatusTest = 2;
                        m_bHaveGoodsShipTestSuccess = true;
                        sendMessage(3671 , m_currentSendMsg.getSlotNo(), 2, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            }else if (CMD_QUERY_ACTION_STATUS == sendId) {
                if (1 == m_iQueryStatus) {
                    removeQueryActionStatus();
                    sendMessage(3620, 1, iErrCode, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);

                    if (MACHINE_TYPE_SNAKE != m_iMachieType) {

                        if (m_iActionType == 2) {
                            sendQyeryWorkStatusCmd(1);
                            sendMessageDelay(3616, -1,-1, 2000L,null);
                            m_iActionType = -1;
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (3611 == sendId) {
                // Parameter, set, action and id requests are sent only here, after the status
                // query has cleared the board. Each one reads its arguments back from
                // m_currentSendMsg (pram1/pram2/value/dataInt/valueInt) as stored by the matching
                // req* method.
                m_WriteThread.setBusy(false);
                sendQueryParamsCmd(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
            } else if (3612 == sendId) {
                m_WriteThread.setBusy(false);
                sendSetParamsCmd(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
            } else if (3617 == sendId) {
                m_WriteThread.setBusy(false);
                sendSetParamsCmdASCII(m_currentSendMsg.getPram1(), m_currentSendMsg.getValue());
            } else if (3610 == sendId) {
                // Unlike its neighbours, this does not clear the busy flag. sendCleanFaultsCmd
                // returns without sending while the writer still reports busy.
                sendCleanFaultsCmd();
            } else if (3620 == sendId) {
                m_WriteThread.setBusy(false);
                sendDoActionCmd(m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getPram1());
            } else if (3614 == sendId) {
                m_WriteThread.setBusy(false);
                sendSetIDCmd(m_currentSendMsg.getPram1());
            } else {
                m_WriteThread.setBusy(false);
            }

            // Select, ship and ship-test outcomes are reported through their own messages above.
            // Only the other status replies are broadcast as 3605.
            if (3606 != sendId && 3607 != sendId && 3608 != sendId) {
                sendMessage(3605, m_iQueryStatus, iErrCode, new MsgToSend(m_currentSendMsg));
            }

            // Keeps polling while the board is not idle. Polling replies (3670/3671/action status)
            // are excluded because their own 1 s timers already repeat.
            if (3670 != sendId && 3671 != sendId && CMD_QUERY_ACTION_STATUS != sendId) {
                if (1 != m_iQueryStatus) {
                    reqQueryStatusDelay();
                }
            }
        } else if (commond.equals("81")) {
            m_WriteThread.setBusy(false);

            int iStatus = Integer.parseInt(data.substring(12, 14), 16);
            int iCmdType = Integer.parseInt(data.substring(14, 16), 16);
            int iErrCode = Integer.parseInt(data.substring(16, 20), 16);

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "81 iStatus: " + iStatus + " cmdType: " + readId + " iErrCode: " + iErrCode + " iCmdCheck: " + iCmdType + " getSlotNo: " + m_currentSendMsg.getSlotNo());
            if (readId == 3607) {
                if (iCmdType == 0) {
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    sendMessage(3670, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                }
            } else {
                if (3608 == readId) {
                    if (iCmdType == 0) {
                        m_iQueryStatus = 2;
                        reqQueryShipTestStatusDelay();
                    } else {
                        sendMessage(3671, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
                    }
                }
            }
        } else if (commond.equals("82")) {
            m_WriteThread.setBusy(false);

            int iStatus = Integer.parseInt(data.substring(12, 14), 16);
            int iErrCode = Integer.parseInt(data.substring(14, 18), 16);
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "82 iErrCode: " + iErrCode + " iStatus: " + iStatus);


            if (iStatus == 0) {
                m_iQueryStatus = 1;
            } else if (1 == iStatus) {
                m_iQueryStatus = 2;
            } else if (2 == iStatus) {
                m_iQueryStatus = 3;
            } else if (4 == iStatus) {
                m_iQueryStatus = 4;
            } else if (255 == iStatus) {
                m_iQueryStatus = -1;
            }
            sendMessage(3610, m_iQueryStatus, iErrCode, null);

            // On 5G boards a successful clear completes a selection deferred by errHandle. It does
            // so only when the stored code was 1–9 or at least 1000; other stored codes report
            // nothing. A non-zero error rejects the selection outright.
            if (MACHINE_TYPE_LIFT_COOL_5G == m_iMachieType) {
                if (iErrCode == 0) {
                    if (3606 == sendId) {
                        if (m_iPreErrCode > 0 && m_iPreErrCode < 10) {
                            sendMessage(3606, 0 , m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        } else if (m_iPreErrCode >= 1000) {
                            sendMessage(3606, 0 , m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        }
                    }
                } else {
                    sendMessage(3606, -1, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                }
            }
        } else if (commond.equals("83")) {
            int iAddr = Integer.parseInt(data.substring(12, 16), 16);
            int iParamNum = Integer.parseInt(data.substring(16, 18), 16);
            String value = data.substring(18, data.length() - 6);

            if (3635 != readId) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "83 iAddr: " + iAddr + " paramValues: " + value + " iParamNum: " + iParamNum +" m_iTempMachineIndex: "+m_iTempMachineIndex);
                if (iParamNum == 1) {
                    sendMessage(3611, iAddr, Integer.parseInt(value, 16), value);
                } else if (34 == iAddr  && m_iMachieType == MACHINE_TYPE_SPRING) {

                    // The hex payload is decoded as text (platform default charset) and reported
                    // as the board name.
                    String strBoardName = new String(TcnUtility.hexStringToBytes(value));
                    strBoardName = strBoardName.replaceAll("\\u0000", "");
                    strBoardName = strBoardName.replaceAll("\\\\", "");

                    sendMessage(3618, iAddr,m_iMachieType, strBoardName);
                }
            }

            // Reply to the parameter 221 query sent after an error-free steamed-bun select. A
            // 2-byte value of 1 rejects the selection and sends action 12; any other value accepts
            // it.
            if (3631 == readId) {
                m_WriteThread.setBusy(false);

                if (221 == iAddr) {
                    int status = Integer.parseInt(value.substring(0, 4), 16);
                    if (1 == status) {
                        sendMessage(3606, -1 , m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                        sendDoActionCmd(12, 1, 0);
                    } else {
                        sendMessage(3606, 0 ,m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    }
                }
            } else {

                if (220 == iAddr) {
                    // Temperature/door payload: characters 2–4 hold flags, 4–6 the first
                    // temperature, 6–8 the second. The second temperature belongs to cabinet
                    // m_iTempMachineIndex + 1.
                    short iTemp1 = TcnUtility.hex2StringToDecimal(value.substring(4, 6));
                    short iTemp2 = TcnUtility.hex2StringToDecimal(value.substring(6, 8));
                    // Readings of -10 or at most -50 show as "--". A first reading of 100 or more
                    // is reported only for cabinet index 0.
                    if (iTemp1 < 100){
                        if(iTemp1 == -10 || iTemp1 <= -50 || iTemp1 >= 100){
                            sendMessage(3635, m_iTempMachineIndex, iTemp1, "--");
                        } else {
                            sendMessage(3635, m_iTempMachineIndex, iTemp1, String.valueOf(iTemp1));
                        }
                    } else {
                        if (m_iTempMachineIndex == 0){
                            sendMessage(3635, m_iTempMachineIndex, iTemp1, "--");
                        }
                    }

                    if (iTemp2 < 100) {
                        // For the second reading, 0 or at most -50 is sent with null text.
                        // Readings of 100 or more are not reported at all.
                        if(iTemp2 == 0 || iTemp2 <= -50 || iTemp2 >= 100) {
                            sendMessage(3635, (m_iTempMachineIndex + 1), iTemp2, null);
                        } else {
                            sendMessage(3635, (m_iTempMachineIndex + 1), iTemp2, String.valueOf(iTemp2));
                        }
                    }

                    // Only cabinet index 0 carries the door state, in bit 0 of the flags (odd
                    // value = open). 3637 is sent only on a change: second argument 0 when opened,
                    // 1 when closed.
                    if (m_iTempMachineIndex == 0){
                        String dataFlag = value.substring(2, 4);
                        int flag = Integer.parseInt(dataFlag, 16);
                        if (1 == (flag % 2)) {
                            if (!m_bDoorOpen) {
                                m_bDoorOpen = true;
                                sendMessage(3637, 0, 1, null);
                            }
                        } else {
                            if (m_bDoorOpen) {
                                m_bDoorOpen = false;
                                sendMessage(3637, 1, 1, null);
                            }
                        }
                    }
                }

                m_WriteThread.setBusy(false);
            }
        } else if (commond.equals("84")) {
            m_WriteThread.setBusy(false);

            int iAddr = Integer.parseInt(data.substring(12, 16), 16);
            int iParamNum = Integer.parseInt(data.substring(16, 18), 16);
            // Set-parameter reply ("84"). Each parameter takes 2 bytes = 4 hex characters. For
            // example, 2 parameters read characters 18–26. Only the first byte is reported as the
            // value.
            String value = data.substring(18, ((iParamNum * 2) * 2) + 18);
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " paramValues: " + value);
            sendMessage(3612, iAddr, Integer.parseInt(value.substring(0, 2), 16), value);
        } else if (commond.equals("85")) {
            m_WriteThread.setBusy(false);

            // Action reply ("85"): type 12–14, status 14–16, check 16–18, error 18–22.
            int iType = Integer.parseInt(data.substring(12, 14), 16);
            int iStatus = Integer.parseInt(data.substring(14, 16), 16);
            int iCmd = Integer.parseInt(data.substring(16, 18), 16);
            int iErrCode = Integer.parseInt(data.substring(18, 22), 16);
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmd + " iStatus: " + iStatus + " iType: " + iType);
            if (iCmd == 0) {
                // Type 0 reads the same four characters as a 1-byte code and a 1-byte result. Code
                // "5D" reports that result, code "5C" reports 255, and any other code reports
                // nothing.
                if (iType == 0) {
                    String strCmd = data.substring(18, 20);
                    int reusltValue = Integer.parseInt(data.substring(20, 22), 16);
                    if (strCmd.equals("5D")) {
                        m_currentSendMsg.setErrCode(reusltValue);
                        sendMessage(3620, 1, reusltValue, new MsgToSend(m_currentSendMsg));
                    } else if (strCmd.equals("5C")) {
                        m_currentSendMsg.setErrCode(255);
                        sendMessage(3620, 1, 255, new MsgToSend(m_currentSendMsg));
                    }
                } else {
                    // An accepted action is reported as started (0). The state is forced to 2 so
                    // that reqQueryActionStatusDelay actually polls instead of returning on a
                    // stale idle state.
                    if (iErrCode == 0) {
                        sendMessage(3620, 0, iErrCode, new MsgToSend(m_currentSendMsg));
                        m_iQueryStatus = 2;
                        reqQueryActionStatusDelay();
                    } else {
                        sendMessage(3620, 1, iErrCode, new MsgToSend(m_currentSendMsg));

                        if (MACHINE_TYPE_SNAKE != m_iMachieType) {
                            if (m_iActionType == 2) {
                                sendQyeryWorkStatusCmd(1);
                                sendMessageDelay(3616, -1, -1, 2000L,null);
                                m_iActionType = -1;
                            }
                        }
                    }
                }
            } else {
                sendMessage(3620, 1, iErrCode, new MsgToSend(m_currentSendMsg));
            }
        } else if (commond.equals("86")) {
            // Work-status reply ("86"): status 12–14, check 16, error 16–20, type 20–22. Type "01"
            // carries 30 bytes (22–82) and type "02" carries 60 bytes (22–142).
            int iStatus = Integer.parseInt(data.substring(12, 14), 16);
            int iCmdCheck = Integer.parseInt(data.substring(14, 16), 16);
            int iErrCode = Integer.parseInt(data.substring(16, 20), 16);
            String type = data.substring(20, 22);
            String paramValues = null;

            if (type.equals("01")) {
                paramValues = data.substring(22, 82);
            } else if (type.equals("02")) {
                paramValues = data.substring(22, 142);
            } else if (type.equals("03")) {
                paramValues = data.substring(22, data.length() - 6);
            }
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "86 type: " + type + " data86: " + paramValues + " iStatus: " + iStatus + " iCmdCheck: " + iCmdCheck + " iErrCode: " + iErrCode + " m_iQueryStartSlotNo: " + m_iQueryStartSlotNo);
            if (iCmdCheck == 0) {
                int iData;
                boolean isSlotNoIsExist;//判断货道是否存在

                // Reported slot numbers are offset by the first slot of the query, clamped to at
                // least 1. For example, start 101 maps bit 0 of byte 0 to slot 101 and slotNo 160
                // to slot 260.
                if (m_iQueryStartSlotNo < 1) {
                    m_iQueryStartSlotNo = 1;
                }
                if (type.equals("01")) {
                    // Type 01: 20 bytes × 8 bits = 160 slots, bit n of byte k is slot k*8+n+1. The
                    // last argument of 3630 is true for the final slot, meaning slot 160 or the
                    // first slot at or past m_iSlotNoJianGe.
                    slotLoop:
                    for (int byteIndex = 0; byteIndex < 20; byteIndex++) {//20组:每组为8个货道
                        iData = Integer.parseInt(paramValues.substring(byteIndex * 2, (byteIndex * 2) + 2), 16);
                        for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                            isSlotNoIsExist = TcnUtility.isNBitOne(iData, bitIndex);
                            int slotNo = (byteIndex * 8 + bitIndex + 1);

                            if (slotNo >= 160) {

                                if (slotNo == 160) {
                                    if (isSlotNoIsExist) {//货道存在
                                        // Only serial type 1 records the highest existing slot.
                                        // sendShip uses that value to wrap addresses on that
                                        // serial type.
                                        if (1 == (m_currentSendMsg.getSerialType()) && slotNo > m_iMaxSlotNo) {
                                            m_iMaxSlotNo = slotNo;
                                        }
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 0, true);
                                    } else {//货道不存在
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 255, true);
                                    }
                                }

                            } else {
                                if (isSlotNoIsExist) {//货道存在
                                    if (1 == (m_currentSendMsg.getSerialType()) && slotNo > m_iMaxSlotNo) {
                                        m_iMaxSlotNo = slotNo;
                                    }
                                    if (slotNo >= m_iSlotNoJianGe) {
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 0, true);
                                        break slotLoop;
                                    } else {
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 0, false);
                                    }
                                } else {//货道不存在
                                    if (slotNo >= m_iSlotNoJianGe) {
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 255, true);
                                        break slotLoop;
                                    } else {
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 255, false);
                                    }
                                }
                            }
                        }
                    }
                } else if (type.equals("02")) {
                    // Type 02: 40 bytes × 4 slots, 2 bits per slot. A 2-bit value of 1 means
                    // present and 0 means absent. Values 2 and 3 send nothing for that slot.
                    slotLoop2:
                    for (int m = 0; m < 40; m++) {//40组:每组为4个货道
                        iData = Integer.parseInt(paramValues.substring(m * 2, (m * 2) + 2), 16);
                        for (int i = 0; i < 8; i += 2) {//2bit代表一个货道存不存在
                            int slotNo = (m * 4 + i / 2 + 1);

                            int isSlotNoIsExist_ = TcnUtility.getNBitTwo(iData, i);
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_SLOTNO_EXISTS slotNo: " + slotNo + " isSlotNoIsExist: " + isSlotNoIsExist_);
                            if (slotNo >= 160) {
                                if (slotNo == 160) {
                                    if (1 == isSlotNoIsExist_) {
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 0, true);
                                    } else if (0 == isSlotNoIsExist_) {//货道不存在
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 255, true);
                                    }
                                }
                            } else {
                                if (slotNo >= m_iSlotNoJianGe) {
                                    if (1 == isSlotNoIsExist_) {
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 0, true);
                                    } else if (0 == isSlotNoIsExist_) {//货道不存在
                                        sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 255, true);
                                    }
                                    break slotLoop2;
                                }

                                if (1 == isSlotNoIsExist_) {
                                    sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 0, false);
                                } else if (0 == isSlotNoIsExist_) {//货道不存在
                                    sendMessage(3630, (m_iQueryStartSlotNo - 1 + slotNo), 255, false);
                                }
                            }
                        }
                    }
                } else if (type.equals("03")) {
                    for (int m = 0; m < 40; m++) {//40组:每组为4个货道
                        iData = Integer.parseInt(paramValues.substring(m * 2, (m * 2) + 2), 16);
                        for (int i = 0; i < 8; i += 2) {//2bit代表一个货道的有货状态
                            int slotNo = (m * 4 + i / 2 + 1);

                            int isSlotNoHaveGoodsStatus = TcnUtility.getNBitTwo(iData, i);
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: " + slotNo + " isSlotNoHaveGoodsStatus: " + isSlotNoHaveGoodsStatus);
                            if (slotNo >= 160) {
                                if (slotNo == 160) {
                                    if (0 == isSlotNoHaveGoodsStatus) {
                                        sendMessage(3640, (m_iQueryStartSlotNo - 1 + slotNo), isSlotNoHaveGoodsStatus, true);
                                    } else if (1 == isSlotNoHaveGoodsStatus) {
                                        sendMessage(3640, (m_iQueryStartSlotNo - 1 + slotNo), isSlotNoHaveGoodsStatus, true);
                                    }
                                }
                            } else {
                                if (0 == isSlotNoHaveGoodsStatus) {
                                    sendMessage(3640, (m_iQueryStartSlotNo - 1 + slotNo), isSlotNoHaveGoodsStatus, false);
                                } else if (1 == isSlotNoHaveGoodsStatus) {
                                    sendMessage(3640, (m_iQueryStartSlotNo - 1 + slotNo), isSlotNoHaveGoodsStatus, false);
                                }
                            }
                        }
                    }
                }
            }
            // Only slot-existence replies (types 1 and 2) mark slot info as read. That stops the
            // sendCmdGetData loop and lets the temperature loop start reading.
            if (Integer.parseInt(type, 16) == 1 || Integer.parseInt(type, 16) == 2) {
                m_bHaveReqSlotInfo = true;
            }
            sendMessage(3613, Integer.parseInt(type, 16), iCmdCheck, paramValues);
            m_WriteThread.setBusy(false);
        } else if (commond.equals("88")) {
            m_WriteThread.setBusy(false);
        } else if (commond.equals("89")) {
            // Machine-info reply ("89"). Layout in hex characters: 12–16 machine type (2 bytes),
            // 16–26 CPU id (5 bytes), 26–70 version text (22 bytes). The machine type read here
            // replaces m_iMachieType, which every later branch in this class checks.
            String strMachineType = data.substring(12, 16);
            m_iMachieType = Integer.parseInt(strMachineType, 16);

            String strCpuId = data.substring(16, 26);

            String strHexVersion = data.substring(26, 70);
            String strBoardName = new String(TcnUtility.hexStringToBytes(strHexVersion));
            strBoardName = strBoardName.replaceAll("\\u0000", "");
            strBoardName = strBoardName.replaceAll("\\\\", "");

            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "commondAnalyse", "machineTypeHex: " + strMachineType + " m_iMachieType: " + m_iMachieType + " hexVersion: " + strHexVersion + " version: " + strBoardName);
            m_WriteThread.setBusy(false);
            // Status query 2504 runs only after machine info. Its "80" reply clears the busy flag
            // and asks for work status 1 (see the readId == 2504 branch). For 0x600/0x601 that
            // same reply initialises DriveCoffee instead.
            sendQueryStatusCmd(2504);

            sendMessage(3600, m_iMachieType, 0, strBoardName.trim());
            // Once this is true, sendCmdGetData stops querying machine info and starts the
            // slot-info requests.
            m_bBoardInited = true;

            // Picks the delegate driver. Once m_DriveBase is set, almost every req* method and
            // commondAnalyse forward to it and skip the local protocol code. Each branch creates
            // the delegate only while it is still null, so a second "89" reply keeps the first
            // delegate.
            if (TcnShareUseData.getInstance().isNowBanliJi()){
                if (m_DriveBase == null) {
                    // In this branch the choice follows the configured board type, not the type
                    // the board reported.
                    switch (TcnShareUseData.getInstance().getYsBoardType()){
                        case 3073:
                            m_DriveBase = new NowBanLiDrive();
                            break;

                        case 3074:
                            m_DriveBase = new XiquHanBaoDrive();
                            break;

                        default:
                            break;
                    }
                }

                if (m_DriveBase != null) {
                    m_DriveBase.initData(m_SendVendHandler,m_iMachieType,m_read_sbuff,m_WriteThread,m_currentSendMsg);
                }

            } else if (m_iMachieType == MACHINE_TYPE_SPRING || m_iMachieType == MACHINE_TYPE_LIFT_COOL_5G || m_iMachieType == MACHINE_TYPE_STEAMEDBUNS || m_iMachieType == MACHINE_TYPE_SNAKE){
                // 由本类直接驱动
            } else {
                // Types not driven locally get a delegate chosen by the reported machine type. A
                // type with no case leaves m_DriveBase null, so the local code keeps handling it.
                switch (m_iMachieType) {
                    case 2304:
                    case 2306:
                    case 2320:
                        if (m_DriveBase == null) {
                            m_DriveBase = new SelfPickingCabinetDrive();
                        }
                        break;

                    case 2564:
                        if (m_DriveBase == null) {
                            m_DriveBase = new CmxBBDrive();
                        }
                        break;
                    case 2573:
                        if (m_DriveBase == null) {
                            m_DriveBase = new LiteUnmannedShopDrive();
                        }
                        break;
                    default:
                        break;
                }

                if(m_DriveBase != null) {
                    m_DriveBase.initData(m_SendVendHandler, m_iMachieType, m_read_sbuff, m_WriteThread, m_currentSendMsg);
                }
            }
        } else if (commond.equals("90")) {
            m_WriteThread.setBusy(false);
            int iCurrentCount = Integer.parseInt(data.substring(12, 16), 16);
            int iResault = Integer.parseInt(data.substring(16, 18), 16);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "commondAnalyse", "90 iCurrentCount: " + iCurrentCount + " iResault: " + iResault);
            // Success resets the retry counter. The last packet ends the upgrade and schedules
            // 3601 after 5 s and 3688 after 6 s. Any other packet triggers the next one
            // (iCurrentCount + 1) together with a progress message.
            if (iResault == 0) {
                m_iReUpdaeCount = 0;
                if (iCurrentCount == DriveUpgradeStand.getInstance().getTotalCount()) {
                    m_bIsUpdating = false;
                    sendMessage(3686, 0, -1, null);//板控升级结束,所有数据都发送完毕
                    sendDriveMessage(3601, -1, -1, 5000L,null);
                    MsgToSend msg = new MsgToSend(m_currentSendMsg);
                    sendMessageDelay(3688, msg.getSerialType(), msg.getBoardGrp() , 6000L, msg);
                } else {
                    String strPack = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount + 1);
                    if (TextUtils.isEmpty(strPack)) {
                        m_bIsUpdating = false;
                        sendMessage(3686, -1, -1, null);
                    } else {
                        sendMessage(3685, 0, DriveUpgradeStand.getInstance().getBaifenData(iCurrentCount), null);
                        sendUpdateCmd(iCurrentCount + 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(strPack));
                    }
                }
            } else {
                // A rejected packet is resent as the same number. Because the check is <= 10
                // before the increment, after a success reset up to 11 resends in a row are made;
                // the 12th failure in a row ends the upgrade.
                if (m_iReUpdaeCount <= 10) {
                    m_iReUpdaeCount++;
                    String strPack = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount);
                    if (TextUtils.isEmpty(strPack)) {
                        m_bIsUpdating = false;
                        sendMessage(3686, -1, -1, null);
                    } else {
                        sendUpdateCmd(iCurrentCount, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(strPack));
                    }
                } else {
                    m_bIsUpdating = false;
                    sendMessage(3686, -1, -1, null);
                }
            }
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    public void reqQueryRealStatusDelay() {
    }
}
