/*
 * Drives a control board over a serial link: it turns requests from UI events, public calls and
 * replayed queued messages into framed commands, and it parses the board's hex replies. Most
 * requests first send a status query and store in m_iNextCmd the step to take when the reply
 * arrives. On an 80 reply, commondAnalyse0203Bcc maps the status, runs that step and clears the
 * write thread's busy flag. A request made while the driver is busy is packed into a new MsgToSend
 * and posted to the handler as message 6000. handleBusyMessage later replays it, bounded by a
 * retry count and a time limit. m_currentSendMsg, m_iNextCmd, m_iCmdType and m_iQueryStatus are
 * shared by all these paths.
 */
package com.tallanor.cpt_drives.DriveControl.base;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Bcc;
import com.tallanor.tools.utils.TcnUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * m_ReceiveHandler, m_WriteThread, m_iNextCmd, m_iCmdType and m_bGrp are used here but not
 * declared in this class, so they come from DriveBase or above. Every send path checks
 * m_WriteThread.isBusy() and returns early when it is set. Each reply branch of
 * commondAnalyse0203Bcc therefore has to clear that flag, or the next command is silently dropped.
 */
public class DriveBase0203Bcc extends DriveBase {
    private static final String TAG = "DriveBase0203Bcc";
    /**
     * Passed as the timeout argument of every sendCMD call in this class, whatever the command.
     */
    public static final long TIME_CMD_OVER = 500L;

    /*
     * 数据发送解析相关
     * */
    private volatile int m_iActionType = -1;
    private volatile int m_iShipSlotNo = 0;
    private volatile byte m_bShipBoardGrpNo = 0;
    /**
     * Assigned only by UI message type 4 in onEventAsync, together with m_bShipStepUseCheck.
     */
    private volatile int m_iShipSlotNoStep = 0;
    private volatile byte m_bShipBoardGrpNoStep = 0;
    private volatile boolean m_bShipStepUseCheck = false;
    private volatile int m_iShipStatus = -1;
    private volatile int m_iShipStatusTest = -1;
    /**
     * Reset to -1 by each ship request. OnQueryActionStatusToShip sets it to 2 or 3 once the
     * outcome has been reported, and tests it so that further polling replies for the same ship do
     * not report the outcome again.
     */
    protected volatile int m_iActionToShipStatus = -1;
    /**
     * Mapped board status, written by getStatus: raw 0→1, 1→2, 2→3, 4→4, 255→-1. Any other raw
     * value leaves it unchanged. The reply code treats 1 as the idle board, and at 1 every
     * delayed-polling method returns without querying. Statuses 2, 3 and 4 make isCannotShipNext
     * true. After an accepted action it is also set to 2 directly.
     */
    protected volatile int m_iQueryStatus = -1;
    /**
     * Raw status byte of the most recent reply of any type, stored before any mapping by
     * getStatus.
     */
    protected volatile int m_iQueryStatusRealy = -1;
    /**
     * Filled only from an 89 reply, as the four hex digits at positions 16–20 of the reply data.
     */
    private volatile int m_iMachieType = -1;//机器类型
    /**
     * Together with the next fields and m_iActionData, this holds the parameters of the ship
     * request in progress. OnQueryActionStatusToShip rebuilds its outcome report from these
     * fields, not from m_currentSendMsg, which later requests overwrite in place.
     */
    protected volatile int m_iActionSlotNoShip = -1;
    protected volatile int m_iActionRealSLotNoShip = -1;
    protected volatile int m_iActionTypeShip = -1;
    protected volatile int m_iActionValueShip = -1;
    private volatile int m_iActionData  = -1;//动作数据

    /**
     * Shared current command. getCurrentMessage rewrites this object in place, and replays replace
     * it with the queued object. Reports sent out wrap it in new MsgToSend(m_currentSendMsg)
     * rather than passing the field itself, and reply parsing stores the error code into it.
     */
    public volatile MsgToSend m_currentSendMsg = new MsgToSend();        //当前正在处理的命令数据

    /**
     * Only delegates to DriveBase; none of this class's fields are reset, so status and ship
     * snapshots keep their values across init and deInit.
     */
    @Override
    public void init(Handler handler) {
        super.init(handler);
    }

    @Override
    protected void deInit() {
        super.deInit();
    }

    /**
     * 处理忙碌时缓存的命令
     */
    public void handleBusyMessage(MsgToSend msg) {
        // A null handler or message drops the replay with no report at all.
        if(m_ReceiveHandler == null || msg == null)
            return;
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"handleBusyMessage","cmdType: "+msg.getCmdType()+" slotNo: "+msg.getSlotNo());
        //超过最大重试次数或超时，放弃该命令
        if(msg.getCurrentCount() > msg.getMaxCount()
                || msg.getOverTimeSpan() < Math.abs(System.currentTimeMillis() - msg.getCmdTime())) {
            // Give-up path. Messages queued by sendBusyMessage start at count 0 with maxCount 20,
            // so a message is abandoned on the pass where its count has reached 21. It is also
            // abandoned when more time than getOverTimeSpan has passed since getCmdTime. Example:
            // queued at t=0 with the 2000 ms span the busy paths use, seen at t=2050 → 2050 > 2000
            // → abandoned. Math.abs keeps a backwards clock step from counting as negative age.
            // Code 6000 is reported with -1 where a retry passes the serial type.
            sendMessage(false,6000,msg.getCmdType(),-1,msg);
            // Only for these four command types, an extra report (5215 or 5216) is sent carrying
            // the slot number and 3. None of the four types appears in the replay switch below.
            if(120 == msg.getCmdType() || 4 == msg.getCmdType()) {
                sendMessage(false,5215,msg.getSlotNo(),3,msg);
            } else if(121 == msg.getCmdType() || 16 == msg.getCmdType()) {
                sendMessage(false,5216,msg.getSlotNo(),3,msg);
            }
            return;
        }
        // The count rises before the busy test, so a pass that finds the driver busy again still
        // uses up one of the allowed retries.
        msg.setCurrentCount(msg.getCurrentCount() + 1);
        if(isBusy()) {
            // Still busy: the same object is handed back with code 6000 and its own serial type,
            // the code sendBusyMessage uses when queuing. Its count and cmdTime carry over, so the
            // limits above keep running.
            sendMessage(false,6000,msg.getCmdType(),msg.getSerialType(),msg);
            return;
        }
        // handleBusyCmd returns false in this class, so the queued types are replayed below.
        // Other queued types reach the default case and are not sent again.
        if(handleBusyCmd(msg))
            return;
        // Each case calls the private or public MsgToSend overload. That overload checks isBusy
        // again and, when free, adopts the queued object as m_currentSendMsg, keeping its original
        // cmdTime and count.
        switch (msg.getCmdType()) {
            case 110:
                reqActionDoToShip(msg);
                break;
            case 2505:
                reqQueryStatus(msg);
                break;
            case 2506:
                reqQueryStatusTodo(msg);
                break;
            case 2508:
                reqQueryStatusHeart(msg);
                break;
            case 2519:
                reqClearFaults(msg);
                break;
            case 2511:
                reqQueryParameters(msg);
                break;
            case 2512:
                reqSetParameters(msg);
                break;
            case 100:
                reqActionDo(msg);
                break;
            case 101:
                reqQueryMachineInfo(msg);
                break;
            case 112:
            case 113:
            case 114:
                reqActionDoStep(msg);
                break;
            default:
                break;
        }
    }

    // 查询状态为 2、3、4 时不能继续出货
    public boolean isCannotShipNext() {
        // Compares mapped values, so raw statuses 1, 2 and 4 block the next ship. Mapped 1 (raw 0)
        // and -1 (raw 255) do not.
        return 2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus;
    }

    /*---------------------------------------------------驱动控制板状态查询 Start -----------------------------------------------------------*/
    /**
     * 数据发送,  查询状态 Query Machine Status
     */
    public void reqQueryStatus(int address ,byte boardGrp) {
        // The address argument goes into the serial-type slot of the queued message. Every field
        // except command type and board group is copied from the current message. The queued
        // message gets count 0, maxCount 20 and the 2000 ms time limit.
        if(isBusy()) {
            sendBusyMessage(address,2505,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        // Not busy: the shared message is rewritten in place with command 2505, the given serial
        // type and board group, count 0 and a 1000 ms span. Slot, address, payment, trade, ship
        // data and parameters are carried over from whatever command came before.
        m_currentSendMsg = getCurrentMessage(address,2505,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        // -1 matches no case in the reply switch, so the 80 reply falls to the default branch,
        // which only clears busy (and reports when m_iCmdType is 2508).
        m_iNextCmd = -1;
        // No m_iCmdType assignment is needed here: sendQueryStatusCmd sets it to 2505 itself.
        sendQueryStatusCmd();
    }
    private void reqQueryStatus(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),2505,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        // Adopting the queued object keeps its retry count and cmdTime, which a later requeue via
        // handleBusyMessage still checks.
        m_currentSendMsg = msg;
        m_iNextCmd = -1;
        sendQueryStatusCmd();
    }
    /**
     * 数据发送,  查询状态 Query Machine Status
     */
    public void reqQueryStatusTodo(int address ,byte boardGrp) {
        // Same queuing as reqQueryStatus but under command 2506, so a replay reaches
        // reqQueryStatusTodo.
        if(isBusy()) {
            sendBusyMessage(address,2506,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        m_currentSendMsg = getCurrentMessage(address,2506,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        // With 2506 recorded, the reply branch reports code 2506 with the mapped status and error
        // code. When the board is idle, that branch also cancels pending 2575 polling.
        m_iNextCmd = 2506;
        sendQueryStatusCmd();
    }
    private void reqQueryStatusTodo(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),2506,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iNextCmd = 2506;
        sendQueryStatusCmd();
    }
    /**
     * 数据发送,  查询状态 Query Machine Status 心跳查询指令
     *
     */
    public void reqQueryStatusHeart(int address ,byte boardGrp) {
        if(isBusy()) {
            sendBusyMessage(address,2508,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        m_currentSendMsg = getCurrentMessage(address,2508,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        m_iNextCmd = -1;
        // Passing 2508 sets m_iCmdType to 2508 instead of 2505. Because m_iNextCmd is -1, the
        // default reply branch sees that value and reports 2508 with the mapped status and a null
        // object.
        sendQueryStatusCmd(2508);
    }
    private void reqQueryStatusHeart(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),2508,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iNextCmd = -1;
        sendQueryStatusCmd(2508);
    }

    /*---------------------------------------------------驱动控制板状态查询 end -----------------------------------------------------------*/


    /*---------------------------------------------------清除故障 Start -----------------------------------------------------------*/

    /**
     * 数据发送,  清除故障 Clean faults
     */
    public void reqClearFaults(int address,byte boardGrp) {
        // Unlike most requests, clearing faults is sent directly, with no status query first. The
        // board answers with an 82 reply, which updates m_iQueryStatus and reports through
        // OnCleanFaults.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"reqClearFaults","reqClearFaults");
        if(isBusy()) {
            sendBusyMessage(address,2519,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        m_currentSendMsg = getCurrentMessage(address,2519,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        // Set here and again inside sendCleanFaultsCmd. The second assignment is the one in effect
        // when sendCMD runs.
        m_iCmdType = 2519;
        sendCleanFaultsCmd();
    }
    private void reqClearFaults(MsgToSend msg) {
        if(isBusy()) {
            // Requeues under the message's own command type. Replays reach this overload only
            // through the 2519 case, so that type is 2519.
            sendBusyMessage(msg.getSerialType(),msg.getCmdType(),msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iCmdType = 2519;
        sendCleanFaultsCmd();
    }
    /*---------------------------------------------------清除故障 end -----------------------------------------------------------*/

    /*---------------------------------------------------查询参数 Start -----------------------------------------------------------*/

    /**
     * 数据发送,  查询参数 Query parameters
     */
    public void reqQueryParameters(int address,int chn,int serialType,byte boardGrp) {
        // A negative parameter address returns before any queuing or report, so the caller gets no
        // reply for it.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"reqQueryParameters","address: "+address+" chn: "+chn+" serptGrp: "+serialType+" boardGrpNo: "+(int)boardGrp);
        if( address < 0)
            return;
        if(isBusy()) {
            // Here, unlike reqQueryStatus, the serial type and the parameter address are separate.
            // The address and chn go into Pram1 and Pram2 so a replay sends the same query.
            sendBusyMessage(serialType,2511,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),address,chn,m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        m_currentSendMsg = getCurrentMessage(serialType,2511,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),address,chn,m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());

        m_iCmdType = 2511;
        // Sent directly. The 83 reply carries the parameter address and an 8-hex-digit value back
        // to OnQueryParams.
        sendQueryParamsCmd(address,chn);
    }
    private void reqQueryParameters(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),2511,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iCmdType = 2511;
        // The queued message carries address and channel in Pram1 and Pram2; sendQueryParamsCmd
        // clamps a negative channel to 0.
        sendQueryParamsCmd(msg.getPram1(),msg.getPram2());
    }
    /*---------------------------------------------------查询参数 end -----------------------------------------------------------*/

    /*---------------------------------------------------设定参数 Start -----------------------------------------------------------*/

    /**
     * 数据发送,  设定参数 Set parameters
     */
    public void reqSetParameters(int address, int parameters,int serialType,byte boardGrp) {
        // Setting a parameter takes two steps. A status query goes out first with m_iNextCmd 2512;
        // when its 80 reply arrives, the 2512 branch clears busy and calls sendSetParamsCmd with
        // Pram1 as address and Pram2 as value.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"reqSetParameters","addr: "+address+" parameters: "+parameters);
        if(isBusy()) {
            sendBusyMessage(serialType,2512,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),address,parameters,m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        // The address and value are kept in Pram1 and Pram2 of the shared message, the only place
        // the 2512 reply branch reads them from.
        m_currentSendMsg = getCurrentMessage(serialType,2511,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),address,parameters,m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        m_iNextCmd = 2512;
        // The 84 reply to the actual set command reports result 0 only when both the check byte
        // and the error code are 0.
        sendQueryStatusCmd();
    }
    private void reqSetParameters(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),2512,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iNextCmd = 2512;
        sendQueryStatusCmd();
    }
    /*---------------------------------------------------设定参数 end -----------------------------------------------------------*/

    /*---------------------------------------------------执行动作 DO action Start -----------------------------------------------------------*/
    /**
     * 数据发送,  执行动作 Do action
     *
     * @param actionType
     * @param actionValue
     * @param data
     */
    public void reqActionDo(int actionType,int actionValue,int data,int serialType,byte boardGrp) {
            // A negative action type returns with no queuing and no report. Action type, action
            // value and data travel in Pram1, Pram2 and DataInt.
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"reqActionDo","actionType: "+actionType+" actionValue: "+actionValue+" data: "+data);
        if(actionType <0)
            return;
        if(isBusy()) {
            sendBusyMessage(serialType,100,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),actionType,actionValue,data,m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        m_currentSendMsg = getCurrentMessage(serialType,100,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),actionType,actionValue,data,m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        // The 100 reply branch sends sendDoActionCmd(100, Pram1, Pram2, DataInt) for any mapped
        // status. Its 85 reply is then handled by the generic action branch, which starts 2575
        // polling on success.
        m_iNextCmd = 100;
        sendQueryStatusCmd();
    }
    private void reqActionDo(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),100,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iNextCmd = 100;
        sendQueryStatusCmd();
    }
    /*---------------------------------------------------执行动作 DO action end -----------------------------------------------------------*/

    /*---------------------------------------------------执行步骤动作 DO action step Start -----------------------------------------------------------*/
    /**
     * 数据发送,  执行动作 Do action
     * @param cmdType 命令子类型
     * @param actionType  动作类型
     * @param actionValue 动作值
     * @param data 数据
     */
    public void reqActionDoStep(int cmdType,int actionType,int actionValue,int data,int serialType,byte boardGrp) {
        // cmdType is not checked. Only 112, 113 and 114 have their own reply branch, which clears
        // busy and calls OnReqDoActionStep; any other value follows whatever the reply switch does
        // for it.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"reqActionDoStep","actionType: "+actionType+" actionValue: "+actionValue+" data: "+data+" cmdType: "+cmdType);
        if(actionType <0)
            return;
        if(isBusy()){
            sendBusyMessage(serialType,cmdType,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),actionType,actionValue,data,m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType,cmdType,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),actionType,actionValue,data,m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        // The command type itself becomes the follow-up. Status polling for a step goes through
        // reqQueryActionStatusToStepDelay with 2578 or a given command type.
        m_iNextCmd = cmdType;
        sendQueryStatusCmd();
    }
    public void reqActionDoStep(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),msg.getCmdType(),msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        // Reading the command type from the adopted message lets one overload replay all three
        // step types 112–114.
        m_iNextCmd = m_currentSendMsg.getCmdType();
        sendQueryStatusCmd();
    }
    /*-------------------------------------------- 出货 start ----------------------------------------------------------*/

    /**
     * 数据发送, 执行动作出货 Ship
     *
     * @param slotNo 货道号
     * @param realNo 实际货道号
     * @param actionType 动作类型
     * @param actionValue 动作值
     * @param actionData 动作数据
     */
    public void reqActionDoToShip(int slotNo,int realNo,int actionType,int actionValue,int actionData,int serialType,byte boardGrp) {
        // A negative action type returns silently. The real slot number goes into ValueInt, both
        // in the busy copy and in the current message. The same values are also stored in the
        // m_iAction*Ship snapshot fields.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"reqActionDoToShip","actionType: "+actionType+" actionValue: "+actionValue+" data: "+actionData+" slotNo: "+slotNo+" realSoltNo: "+realNo);
        if(actionType <0)
            return;
        if(isBusy()){
            sendBusyMessage(serialType,110,slotNo,0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),actionType,actionValue,actionData,realNo,m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType,110,slotNo,m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),actionType,actionValue,actionData,realNo,m_currentSendMsg.getValue());

        m_iActionSlotNoShip = slotNo;
        m_iActionRealSLotNoShip = realNo;
        m_iActionTypeShip = actionType;
        m_iActionValueShip = actionValue;
        m_iActionData = actionData;

        m_iNextCmd = 110;
        // Clearing the outcome marker lets OnQueryActionStatusToShip report this new ship. While
        // it stays at 2 or 3 from a previous ship, an idle reply would report nothing.
        m_iActionToShipStatus = -1;
        // After the status reply, case 110 calls OnReqDoActionToShip. That sends action 110 only
        // when the board is idle and error-free; otherwise it reports 2576 with 3 at once.
        sendQueryStatusCmd();
    }
    public void reqActionDoToShip(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),110,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iActionSlotNoShip = m_currentSendMsg.getSlotNo();
        // Reads the real slot number from ValueInt, where the busy path of the int overload stores
        // realNo.
        m_iActionRealSLotNoShip = m_currentSendMsg.getValueInt();
        m_iActionTypeShip = m_currentSendMsg.getPram1();
        m_iActionValueShip = m_currentSendMsg.getPram2();
        m_iActionData = m_currentSendMsg.getDataInt();

        m_iNextCmd = 110;
        m_iActionToShipStatus = -1;
        sendQueryStatusCmd();
    }
    /*-------------------------------------------- 出货 end -----------------------------------------------------------*/

    /*---------------------------------------------------执行步骤动作 DO action step end -----------------------------------------------------------*/


    /**
     * 数据发送,  查询控制板信息
     */
    public void reqQueryMachineInfo(int serialType,byte boardGrp) {
        // Sent directly. The 89 reply yields the machine type and a version string, posted as
        // EventBus code 101.
        if(isBusy()) {
            sendBusyMessage(serialType,101,m_currentSendMsg.getSlotNo(),0,20,
                    m_currentSendMsg.isUseLightCheck(),boardGrp,2000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue(),m_currentSendMsg.getBValue());
            return;
        }
        m_currentSendMsg = getCurrentMessage(serialType,101,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum() ,20,
                boardGrp,1000,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),m_currentSendMsg.getHeatTime(),m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),m_currentSendMsg.getShipData2(),m_currentSendMsg.getShipData3(),m_currentSendMsg.getShipData4(),m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(),m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt(),m_currentSendMsg.getValueInt(),m_currentSendMsg.getValue());
        m_iNextCmd = -1;
        sendQueryMachieInfoCmd();
    }

    private void reqQueryMachineInfo(MsgToSend msg) {
        if(isBusy()) {
            sendBusyMessage(msg.getSerialType(),101,msg.getSlotNo(),0,20,
                    msg.isUseLightCheck(),msg.getBoardGrp(),2000,msg.getPayMethod(),msg.getTradeNo(),msg.getHeatTime(),msg.getShipMode(),
                    msg.getShipData1(),msg.getShipData2(),msg.getShipData3(),msg.getShipData4(),msg.getShipData5(),msg.getShipData6(),msg.getPram1(),msg.getPram2(),msg.getDataInt(),msg.getValueInt(),msg.getValue(),msg.getBValue());
            return;
        }
        m_currentSendMsg = msg;
        m_iNextCmd = -1;
        sendQueryMachieInfoCmd();
    }
    /**
     * Builds a fresh MsgToSend rather than touching m_currentSendMsg, so the command in progress
     * is not disturbed. addrNum is the last two decimal digits of the slot: 215 % 100 = 15. A
     * negative slot gives a negative remainder, -1 % 100 = -1. cmdTime is stamped now, and
     * handleBusyMessage measures the time limit (detaytime) from it. With a null handler the
     * request is dropped without notice.
     */
    public void sendBusyMessage(int serialType,int cmd,int slotNo,int count,int maxCount,boolean useLightCheck,byte gpNo,long detaytime,String paymethod,String tradeNo,int heatT,int shipMode,int data1,int data2,int data3,int data4,int data5,int data6,int data7,int data8,int data9,int data10,String value,boolean bValue){
        if(m_ReceiveHandler == null) {
            return;
        }
        int addrNum = slotNo % 100;
        long cmdTime = System.currentTimeMillis();
        MsgToSend send = new MsgToSend(serialType,cmd,slotNo,addrNum,count,maxCount,-1,useLightCheck,gpNo,cmdTime,detaytime,paymethod,tradeNo,heatT,shipMode,data1,data2,data3,data4,data5,data6);
        send.setBValue(bValue);
        send.setPram1(data7);
        send.setPram2(data8);
        send.setDataInt(data9);
        send.setValueInt(data10);
        send.setValue(value);
        /*
         * 发送数据信息
         * arg1: 命令类型
         * arg2: 串口类型
         * obj: 待处理的实体资源
         *  */
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 6000;
        msg.arg1 = cmd;
        msg.arg2 = serialType;
        msg.obj = send;
        // Posted as code 6000 after 50 ms, with the command type in arg1 and the serial type in
        // arg2, the layout described in the comment above.
        m_ReceiveHandler.sendMessageDelayed(msg,50);
    }
    /**
     * Creates a message only when the field is null. Otherwise it mutates the shared instance, so
     * anything still holding that reference sees the new values. Count is reset to 0,
     * useLightCheck to false and the seventh constructor argument to -1. Parameters 7–10 go to
     * Pram1, Pram2, DataInt and ValueInt. Callers assign the return value back to the same field.
     */
    public MsgToSend getCurrentMessage(int serialType,int cmd,int slotNo,int addressNo,int maxCount,byte gpNo,long detaytime,String paymethod,String tradeNo,int heatT,int shipMode,int data1,int data2,int data3,int data4,int data5,int data6,int data7,int data8,int data9,int data10,String value){
        long cmdTime = System.currentTimeMillis();
        if(m_currentSendMsg == null)
            m_currentSendMsg = new MsgToSend(serialType,cmd,slotNo,addressNo,0,maxCount,-1,false,gpNo,cmdTime,detaytime,paymethod,tradeNo,heatT,shipMode,data1,data2,data3,data4,data5,data6);
        else
            m_currentSendMsg.setMsgToSend(serialType,cmd,slotNo,addressNo,0,maxCount,-1,false,gpNo,cmdTime,detaytime,paymethod,tradeNo,heatT,shipMode,data1,data2,data3,data4,data5,data6);
        m_currentSendMsg.setPram1(data7);
        m_currentSendMsg.setPram2(data8);
        m_currentSendMsg.setDataInt(data9);
        m_currentSendMsg.setValueInt(data10);
        m_currentSendMsg.setValue(value);
        return m_currentSendMsg;
    }
    /*-----------------子类的命令码和解析-----------------*/

    /*-------------------------------------------状态查询 start --------------------------------------------------------------*/
    private void sendQueryStatusCmd() {
        // A null or busy write thread makes the query vanish silently. The m_iNextCmd value the
        // caller just stored stays in place until another request overwrites it.
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }
        m_iCmdType = 2505;
        //上位发送: 80 Query status
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,true, m_bGrp ,(byte) 0,null);
    }
    private void sendQueryStatusCmd(int cmdType) {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }
        m_iCmdType = cmdType;
        //上位发送: 80 Query status
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,true, m_bGrp ,(byte) 0,null);
    }
    /*-------------------------------------------状态查询 end --------------------------------------------------------------*/

    /*-------------------------------------------- 出货 start ----------------------------------------------------------*/
    private void sendShip(int slotNo,int mode,int data1,int data2,int data3,int data4,int data5,int data6){
        // The 4 and 16 reply branches only clear busy, so any outcome handling for these commands
        // must come from elsewhere.
        if(isBusy()){
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"sendShip","slotNo: "+slotNo+" mode: "+mode+" data1:: "+data1+" data2: "+data2+" data3: "+data3+" data4: "+data4
                    +" data5: "+data5+" data6: "+data6 );
        m_iCmdType  = 4;
        sendShipCmd(slotNo,mode,data1,data2,data3,data4,data5,data6);
    }
    private void sendShipTest(int slotNo,int mode,int data1,int data2,int data3,int data4,int data5,int data6){
        if(isBusy()){
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"sendShipTest","slotNo: "+slotNo+" mode: "+mode+" data1:: "+data1+" data2: "+data2+" data3: "+data3+" data4: "+data4
                +" data5: "+data5+" data6: "+data6 );
        m_iCmdType  = 16;
        sendShipCmd(slotNo,mode,data1,data2,data3,data4,data5,data6);
    }
    private void sendShipCmd(int slotNo,int mode,int data1,int data2,int data3,int data4,int data5,int data6){
        if(mode < 0)
            mode = 0;
        if(data1<0)
            data1 = 0;
        if(data2<0)
            data2 = 0;
        if(data3<0)
            data3 = 0;
        if(data4<0)
            data4 = 0;
        if(data5<0)
            data5 = 0;
        if(data6<0)
            data6 = 0;
        // Negative inputs were clamped above, and byteValue keeps only the low 8 bits, so values
        // above 255 wrap: slot 300 is sent as 44. The frame uses command byte 1 and eight data
        // bytes in the order slot, mode, data1–data6.
        byte[] dataValue =  {Integer.valueOf(slotNo).byteValue(),Integer.valueOf(mode).byteValue(),Integer.valueOf(data1).byteValue(),Integer.valueOf(data2).byteValue(),Integer.valueOf(data3).byteValue()
                ,Integer.valueOf(data4).byteValue(),Integer.valueOf(data5).byteValue(),Integer.valueOf(data6).byteValue()};
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 1,dataValue);
    }
    /*-------------------------------------------- 出货 end -----------------------------------------------------------*/

    /*-------------------------------------------- 故障清除 Start ----------------------------------------------------------*/
    private void sendCleanFaultsCmd() {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        m_iCmdType = 2519;

        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 2,null);
    }
    /*-------------------------------------------- 故障清除 end -----------------------------------------------------------*/

    /*-------------------------------------------- 驱动板参数查询检测 Start ----------------------------------------------------------*/
    private void sendQueryParamsDetectShipCmd() {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        // Uses command byte 3 with a fixed two-byte payload, the same command byte and layout as
        // sendQueryParamsCmd. It is told apart only by m_iCmdType 2531.
        m_iCmdType = 2531;

        // 先发地址 后发参数值
        byte[] dataValue = new byte[2];
        dataValue[0] = Integer.valueOf((int)0xDD).byteValue();
        dataValue[1] = Integer.valueOf(0).byteValue();
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 3,dataValue);
    }
    /*-------------------------------------------- 驱动板参数查询检测 end ----------------------------------------------------------*/

    /*-------------------------------------------- 机器门温查询 start----------------------------------------------------------*/
    private void sendQueryTempDoorCmd() {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        // Command byte 3 again, with a different fixed first byte; m_iCmdType 26 marks this
        // request.
        m_iCmdType = 26;
        // 先发地址 后发参数值
        byte[] dataValue = new byte[2];
        dataValue[0] = Integer.valueOf((int)0xDC).byteValue();
        dataValue[1] = Integer.valueOf(0).byteValue();
        sendCMD( m_currentSendMsg.getSerialType() ,m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 3,dataValue);
    }
    /*-------------------------------------------- 机器门温查询 end -----------------------------------------------------------*/

    /*------------------------------------------- 查询参数 Start---------------------------------------------------------------*/
    private void sendQueryParamsCmd(int addr,int chn) {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        m_iCmdType = 2511;

        // 先发地址 后发参数值
        if(chn <0)
            chn = 0;
        byte[] dataValue = new byte[2];
        dataValue[0] = Integer.valueOf(addr).byteValue();
        dataValue[1] = Integer.valueOf(chn).byteValue();
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 3,dataValue);
    }

    /*------------------------------------------- 查询参数 End---------------------------------------------------------------*/

    private void sendSetParamsCmd(int addr,int param){
        TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"sendSetParamsCmd","paramAddr: "+addr+" data: "+param );
        if(m_WriteThread == null) {
            return;
        }
        if( m_WriteThread.isBusy() ) {
            return;
        }

        if(param < 0) {
            param = 0;
        }
        // The clamp gives the divisions below a non-negative value, so each quotient and remainder
        // falls in 0–255 and fits one byte.
        int paramValue = param;
        m_iCmdType = 2512;

        // 先发地址 后发参数值
        // 参数MSB-LSB
        byte[] dataValue = new byte[5];
        dataValue[0] = Integer.valueOf(addr).byteValue();
        // Big-endian split of the value into four bytes after the address. Example: 70000 →
        // 70000/65536 = 1, giving bytes 0 and 1. Then 70000 % 65536 = 4464, and 4464/256 = 17,
        // 4464 % 256 = 112. The result is 00 01 11 70.
        dataValue[1] = Integer.valueOf((paramValue/65536)/256).byteValue();
        dataValue[2] = Integer.valueOf((paramValue/65536)%256).byteValue();
        dataValue[3] = Integer.valueOf((paramValue%65536)/256).byteValue();
        dataValue[4] = Integer.valueOf((paramValue%65536)%256).byteValue();

        // Command byte 4 with five data bytes; the board's 84 reply echoes the address and an
        // 8-hex-digit value.
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 4,dataValue);
    }

    /*------------------------------------------- 执行动作 doaction Start---------------------------------------------------------------*/
    public void sendDoActionCmd(int cmdType,int actionType,int control,int data) {
        // Public, and used by the 100 reply branch and OnReqDoActionToShip with values from the
        // shared message. m_iActionType records the last action type sent.
        TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG,"sendDoActionCmd","cmdType: "+cmdType+" doType: "+actionType+" doControl: "+control+" data: "+data);
        if(m_WriteThread == null) {
            return;
        }
        if( m_WriteThread.isBusy() ) {
            return;
        }
        m_iCmdType = cmdType;
        m_iActionType = actionType;

        if(control < 0)
            control = 0;
        if(data < 0)
            data = 0;
        byte[] dataValue = new byte[3];
        // Control and data are clamped to 0. The action type is not clamped, but the req methods
        // already reject a negative one. Each value is truncated to its low byte, and the frame
        // uses command byte 5.
        dataValue[0] = Integer.valueOf(actionType).byteValue();
        dataValue[1] = Integer.valueOf(control).byteValue();
        dataValue[2] = Integer.valueOf(data).byteValue();
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 5,dataValue);
    }
    /*------------------------------------------- 执行动作 doaction End  ---------------------------------------------------------------*/

    /*-------------------------------------------- 设定工作状态 start---------------------------------------------------------------------------*/
    private void sendQyeryWorkStatusCmd(int wrokStatus) {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        // Writes a single byte with command byte 6; the reply code has no case for 2513.
        m_iCmdType = 2513;

        byte[] dataValue = new byte[1];
        dataValue[0] = Integer.valueOf(wrokStatus).byteValue();
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 6,dataValue);
    }
    /*-------------------------------------------- 设定工作状态 end-----------------------------------------------------------------------------*/

    /*-------------------------------------------- 设定ID start---------------------------------------------------------------------------*/
    private void sendSetIDCmd(int id) {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        // Single-byte id with command byte 8, truncated by byteValue like the other payloads.
        m_iCmdType = 2514;

        byte[] dataValue = new byte[1];
        dataValue[0] = Integer.valueOf(id).byteValue();
        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 8,dataValue);
    }
    /*-------------------------------------------- 设定ID End---------------------------------------------------------------------------*/

    /*-------------------------------------------- 查询机器信息 start---------------------------------------------------------------------------*/
    private void sendQueryMachieInfoCmd() {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        // Command byte 9 with no data; the 89 reply branch parses the machine type and version.
        m_iCmdType = 101;

        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 9,null);
    }
    /*-------------------------------------------- 查询机器信息 end---------------------------------------------------------------------------*/

    /*-------------------------------------------- 查询错误和参数 start---------------------------------------------------------------------------*/
    private void sendQueryErrAndParamInfoCmd() {
        if(m_WriteThread == null)
            return;
        if( m_WriteThread.isBusy() ) {
            return;
        }

        // Command byte 10 with no data, recorded as m_iCmdType 102.
        m_iCmdType = 102;

        sendCMD(m_currentSendMsg.getSerialType(),m_iCmdType,TIME_CMD_OVER,false, m_bGrp ,(byte) 10,null);
    }
    /*-------------------------------------------- 查询错误和参数 end---------------------------------------------------------------------------*/



    /**
     * 发送命令,为自己封装的
     *
     * @param serialType 串口类型
     * @param cmdType 命令类型
     * @param timeout 超时时间
     * @param free 是否空闲
     * @param bGrp 控制板组号
     * @param sCmdValue 命令码
     * @param sendCmdValue 命令数据
     */
    public void sendCMD(int serialType,int cmdType,long timeout, boolean free, byte bGrp, byte sCmdValue, byte[] sendCmdValue ) {
        // Adapts to DriveBase's longer sendCMD. It inserts 2 after the command type, puts
        // sCmdValue before bGrp, and adds a zero byte before the data.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"sendCMD","seriType: "+serialType+" cmdType: "+cmdType+" id: "+ bGrp +" CMD: "+ sCmdValue);
        sendCMD(serialType,cmdType,2,timeout,free,sCmdValue,bGrp,(byte)0,sendCmdValue);
    }
    /*
     * 其他方法
     *
     * */

    private void reqQueryShipStatusWhenShip() {
        // 5215 has no case in the reply switch, so the reply takes the default branch and only
        // clears busy.
        m_iNextCmd = 5215;
        sendQueryStatusCmd();
    }
    /*
     * 请求出货期间 状态查询
     *
     * */
    public void reqQueryShipStatusDelay() {
        // An idle board (mapped 1) stops the polling cycle here. Otherwise the method queries now
        // and re-arms message 2572 for 1000 ms. It removes any pending 2572 first, so at most one
        // is waiting at a time.
        if(1 == m_iQueryStatus){
            return;
        }
        reqQueryShipStatusWhenShip();
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(2572);
            m_ReceiveHandler.sendEmptyMessageDelayed(2572,1000);
        }
    }
    public void removeQueryShipStatus() {
        if(m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(2572);
    }

    //检测驱动板查询->出货
    private void reqQueryShipStatusWhenShipTest() {
        // 5216 also has no reply case and ends in the default branch.
        m_iNextCmd = 5216;
        sendQueryStatusCmd();
    }
    public void reqQueryShipTestStatusDelay() {
        // Same cycle as reqQueryShipStatusDelay, using timer message 2573 instead of 2572.
        if(1 == m_iQueryStatus){
            return;
        }
        reqQueryShipStatusWhenShipTest();
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(2573);
            m_ReceiveHandler.sendEmptyMessageDelayed(2573,1000);
        }
    }
    public void removeQueryShipTestStatus() {
        if(m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(2573);
    }
    /*
     *
     * 执行其他动作 期间 查询状态
     *
     *
     * */
    private void reqQueryActionStatusToShip() {
        // The 2576 reply branch hands the status to OnQueryActionStatusToShip, which reports the
        // ship outcome.
        m_iNextCmd = 2576;
        sendQueryStatusCmd();
    }
    private void reqQueryActionStatus(int cmdType) {
        m_iNextCmd = cmdType;
        sendQueryStatusCmd();
    }
    public void reqQueryActionStatusToShipDelay(boolean now) {
        // With now false, as called from the accepted-ship 85 branch, no query is sent. Only
        // message 2577 is armed for 1000 ms, and removing it first keeps a single pending copy.
        if(1 == m_iQueryStatus){
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"reqQueryActionStatusToShipDelay","free sendQueryNow: "+now );
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"reqQueryActionStatusToShipDelay","sendQueryNow: "+now );
        if(now)
            reqQueryActionStatusToShip();
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(2577);
            m_ReceiveHandler.sendEmptyMessageDelayed(2577,1000);
        }
    }
    /**
     * Called by OnQueryActionStatusToShip once the board reports idle, which ends the ship
     * polling.
     */
    public void removeQueryActionToShipStatus() {
        if(m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(2577);
    }
    public void reqQueryActionStatusToStepDelay(boolean now) {
        // Like the ship version, but it queries with follow-up 2578, whose reply goes to
        // OnQueryActionStatusStep, and it times with message 2579.
        if(1 == m_iQueryStatus){
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"reqQueryActionStatusToStepDelay","free sendQueryNow: "+now );
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"reqQueryActionStatusToStepDelay","sendQueryNow: "+now );
        if(now)
            reqQueryActionStatus(2578);
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(2579);
            m_ReceiveHandler.sendEmptyMessageDelayed(2579,1000);
        }
    }
    /**
     * This overload always sends a query now, using the given command type as the follow-up. It
     * shares timer message 2579 with the boolean overload, so the two replace each other's pending
     * timer.
     */
    public void reqQueryActionStatusToStepDelay(int cmdType) {
        if(1 == m_iQueryStatus){
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"reqQueryActionStatusToStepDelay","free cmdType: "+cmdType );
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"reqQueryActionStatusToStepDelay","cmdType: "+cmdType );
        reqQueryActionStatus(cmdType);
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(2579);
            m_ReceiveHandler.sendEmptyMessageDelayed(2579,1000);
        }
    }
    public void removeQueryActionToStepStatus() {
        if(m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(2579);
    }


    /*
     *
     * 执行其他动作 期间 查询状态
     *
     *
     * */
    private void reqQueryActionStatus() {
        // Its reply goes to the 2574 branch, which reports 2574 and cancels 2575 polling when the
        // board is idle.
        m_iNextCmd = 2574;
        sendQueryStatusCmd();
    }
    /*
     * 请求 执行其他动作 状态查询
     *
     * */
    public void reqQueryActionStatusDelay() {
        // Unlike the ship and step variants, this always queries at once when not idle, then
        // re-arms message 2575 for 1000 ms.
        if(1 == m_iQueryStatus){
            return;
        }
        reqQueryActionStatus();
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(2575);
            m_ReceiveHandler.sendEmptyMessageDelayed(2575,1000);
        }
    }
    public void removeQueryActionStatus() {
        if(m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(2575);
    }
    /**
     * 将控制板返回的状态转换为查询状态
     *
     */
    public int getStatus(int iStatus) {
        // Writes the field as a side effect and returns it. A raw value outside 0, 1, 2, 4 and
        // 255, e.g. 3, leaves the previous mapped status and returns that. Callers such as
        // OnDoAction therefore change m_iQueryStatus just by converting a status.
        if(iStatus == 0) {// 0
            m_iQueryStatus = 1;
        }else if(1 == iStatus) {// 1
            m_iQueryStatus = 2;
        }else if(2 == iStatus) {// 2
            m_iQueryStatus = 3;
        }else if(4 == iStatus) {// 4
            m_iQueryStatus = 4;
        }else if(255 == iStatus) {// FF
            m_iQueryStatus = -1;
        }
        return m_iQueryStatus;
    }

    /*
     *
     *
     * 命令解析
     *
     *
     */
    @Override
    protected void commondAnalyse0203Bcc(int serialType,int nextCmd,String cmdType,String cmdData ) {
        // The base class runs first; this override then parses the same hex string.
        super.commondAnalyse0203Bcc(serialType,nextCmd,cmdType,cmdData);

        // cmdData is hex text. Characters 8–10 hold the status, 10–12 the check byte and 12–16 a
        // two-byte error code. Example: "01000003" at 8–16 gives status 1, check 0 and error 3. A
        // string shorter than 16 characters throws StringIndexOutOfBoundsException, and non-hex
        // text throws NumberFormatException.
        int iStatus     = Integer.parseInt( cmdData.substring(8, 10),16);
        int iCmdCheck   = Integer.parseInt( cmdData.substring(10, 12),16);
        int iErrCode    = Integer.parseInt( cmdData.substring(12, 16),16);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"commondAnalyse0203Bcc","iStatus: "+iStatus+" iCmdCheck: "+iCmdCheck+" iErrCode: "+iErrCode+" cmdType: "+serialType+" nextCmd: "+nextCmd+" cmd: "+ cmdType +" cmdData: "+cmdData);

        m_iQueryStatusRealy = iStatus;
        // An 80 reply answers a status query. The event carries the raw status; the mapped one
        // follows through OnQueryStatus.
        if( cmdType.equals( "80" ) ){
            EventBus.getDefault().post(new MessageFromDrive(2505,iStatus,-1,-1,-1,-1,-1,false,null,null,null,null,null,null));
            // All five branches call the same getStatus. A raw value outside them keeps the
            // previous mapped status, which is then reported as current.
            if(iStatus == 0 ){// 0
                m_iQueryStatus = getStatus(iStatus);
            } else if(1 == iStatus) {// 1
                m_iQueryStatus = getStatus(iStatus);
            }else if(2 == iStatus) {// 2
                m_iQueryStatus = getStatus(iStatus);
            }else if(4 == iStatus) {// 4
                m_iQueryStatus = getStatus(iStatus);
            }else if(255 == iStatus) {// FF
                m_iQueryStatus = getStatus(iStatus);
            }
            m_currentSendMsg.setErrCode(iErrCode);
            /*查询状态*/
            OnQueryStatus(m_iQueryStatus,iErrCode);
            // nextCmd is matched against the values this class stores in m_iNextCmd. The follow-up
            // runs only after the board has answered the query.
            switch (nextCmd){
                case 4:
                case 14:
                case 16:
                    m_WriteThread.setBusy(false);
                    break;
                case 100:
                    // Busy must be cleared before the follow-up: sendDoActionCmd and
                    // sendSetParamsCmd return without sending while the write thread is busy.
                    m_WriteThread.setBusy(false);
                    sendDoActionCmd(100,m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt());
                    break;
                case 110:
                    m_WriteThread.setBusy(false);
                    // Passes m_iActionTypeShip and the raw status, but OnReqDoActionToShip decides
                    // only by m_iQueryStatus and the error code.
                    OnReqDoActionToShip(m_iActionTypeShip,iStatus,iErrCode);
                    break;
                case 2506:
                    if(1 == m_iQueryStatus){//当控制板处于空闲时，删除状态查询指令
                        removeQueryActionStatus();
                    }
                    // The board's answer is reported before busy is cleared, with the mapped
                    // status and error code, wrapped in a new MsgToSend built from the current
                    // message.
                    sendMessage(false,2506,m_iQueryStatus,iErrCode,new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                    break;
                case 2512:
                    m_WriteThread.setBusy(false);
                    sendSetParamsCmd(m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2());
                    break;
                case 2574:
                    if(1 == m_iQueryStatus){//当控制板处于空闲时，删除状态查询指令
                        removeQueryActionStatus();
                    }
                    sendMessage(false,2574,m_iQueryStatus,iErrCode,new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                    break;
                case 2576:
                    m_WriteThread.setBusy(false);
                    OnQueryActionStatusToShip(iStatus,iErrCode);
                    break;
                case 2578:
                    m_WriteThread.setBusy(false);
                    OnQueryActionStatusStep(iStatus,iErrCode);
                    break;
                case 112:
                case 113:
                case 114:
                    m_WriteThread.setBusy(false);
                    OnReqDoActionStep(nextCmd,iStatus,iErrCode);
                    break;
                default:
                    // Reached for follow-up -1 and for values with no case such as 5215, 5216 and
                    // 2508. A report is sent only when the last query was the heartbeat, i.e.
                    // m_iCmdType was left at 2508.
                    if(m_iCmdType == 2508){
                        sendMessage(false,2508,m_iQueryStatus,iErrCode,null);
                    }
                    m_WriteThread.setBusy(false);
                    break;
            } // end switch( nextCmd ) {

        }else if( cmdType.equals( "81" ) ){
            // 81 replies carry nothing used here; clearing busy lets the next command through.
            m_WriteThread.setBusy(false);

        }else if( cmdType.equals( "82" ) ){
            // getStatus updates m_iQueryStatus before OnCleanFaults reads it, so the fault-clear
            // report carries the status from this reply.
            OnCleanFaults(getStatus(iStatus),iErrCode);
            m_WriteThread.setBusy(false);
        } else if( cmdType.equals( "83" ) ){
            // 83 reply: the parameter address sits at characters 16–18 and the value as 8 hex
            // digits at 18–26. The value is passed on as text and parsed by OnQueryParams.
            int iAddr = Integer.parseInt(cmdData.substring(16,18),16);
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"commondAnalyse0203Bcc","83 iAddr: "+iAddr);
            OnQueryParams(iAddr,cmdData.substring(18,26));
            m_WriteThread.setBusy(false);

        }else if( cmdType.equals( "84" ) ){
            int iAddr = Integer.parseInt(cmdData.substring(16,18),16);
            String strParamValue = cmdData.substring(18,26);
            // Integer.parseInt accepts at most 7FFFFFFF here. A value such as FFFFFFFF throws
            // NumberFormatException before busy is cleared.
            int iParamValue = Integer.parseInt(strParamValue,16);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"commondAnalyse","84 iErrCode: "+iErrCode+" iAddr: "+iAddr+" iParamValue: "+iParamValue+" iCmdCheck: "+iCmdCheck+" paramValue: "+ strParamValue);
            //只要数据核验错误 则认为命令执行错误
            if(iCmdCheck==0)
                if(0 == iErrCode)
                    OnSetParams(0,iAddr,strParamValue);
                else
                    OnSetParams(1,iAddr,strParamValue);
            else
                OnSetParams(1,iAddr,strParamValue);

            m_WriteThread.setBusy(false);
        }else if( cmdType.equals( "85" ) ){
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"commondAnalyse","85 iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck+" cmdType: "+serialType);
            // Busy is cleared first, so the status polling started below can send its query.
            m_WriteThread.setBusy(false);
            // 85 answers an action command, and the first argument identifies which one. Here that
            // is 110 for ship and 112–114 for steps; any other value takes the generic path below.
            if(110 == serialType){
                if(iCmdCheck == 0)
                    if(0 == iErrCode){
                        // Accepted ship: the report gives result 0. Status is forced to 2 so the
                        // idle check in reqQueryActionStatusToShipDelay does not cancel polling.
                        // With false, only the 1000 ms timer 2577 is armed and no query is sent
                        // yet.
                        OnDoActionToShip(iStatus,0,iErrCode);
                        m_iQueryStatus = 2;
                        reqQueryActionStatusToShipDelay(false);
                    }else{
                        OnDoActionToShip(iStatus,1,iErrCode);
                    }
                else{
                    // A check-byte failure is reported with error code -3 in place of the board's
                    // code, and no polling is started.
                    OnDoActionToShip(iStatus,1,-3);
                }

            }else if(112 == serialType
            ||113 == serialType
            ||114 == serialType){
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"commondAnalyse","85 iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck+" cmdType: "+serialType+" nextCmd: "+m_iNextCmd);
                if(iCmdCheck == 0)
                    if(0 == iErrCode){
                        // An accepted step also forces status 2 and only arms timer 2579. A
                        // rejected step goes straight to OnQueryActionStatusStep with the error or
                        // -3.
                        m_iQueryStatus = 2;
                        reqQueryActionStatusToStepDelay(false);
                    }else{
                        OnQueryActionStatusStep(iStatus,iErrCode);
                    }
                else{
                    OnQueryActionStatusStep(iStatus,-3);
                }
            }
            else{
                if(iCmdCheck == 0)
                    if(0 == iErrCode){
                        // Generic action: the report gives 0 as result type and control type.
                        // Forcing status 2 lets reqQueryActionStatusDelay query at once and arm
                        // 2575. Any failure reports 1 for both and starts no polling.
                        OnDoAction(serialType,iStatus,0,0,iErrCode);
                        m_iQueryStatus = 2;
                        reqQueryActionStatusDelay();
                    }else{
                        OnDoAction(serialType,iStatus,1,1,iErrCode);
                    }
                else{
                    OnDoAction(serialType,iStatus,1,1,iErrCode);
                }
            }
        } else if( cmdType.equals( "86" ) ){
            // 86 replies only release the write thread.
            m_WriteThread.setBusy(false);
        }else if( cmdType.equals( "89" ) ){
            // 89 reply: four hex digits at 16–20 give the machine type. Characters 20–50 hold 30
            // hex digits, i.e. 15 bytes, which new String decodes with the platform default
            // charset.
            m_iMachieType = Integer.parseInt(cmdData.substring(16,20),16);

            String strVersion = cmdData.substring(20,50);
            byte[] bytes = TcnUtility.hexStringToBytes(strVersion);
            String str = new String(bytes);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"commondAnalyse","8A m_iMachieType: "+m_iMachieType +" version: "+str);
            EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 101,m_iMachieType,-1,-1,-1,false,null,str,null,null,null,null));
            m_WriteThread.setBusy(false);
        }else{
            // Unrecognised reply types still clear busy, so later commands are not blocked.
            m_WriteThread.setBusy(false);
        }
    }
    /**
     * Sends the result twice: to the handler as code 2505 with a new MsgToSend of the current
     * message, and on the EventBus as drive type 50 with the message index.
     */
    public void OnQueryStatus(int iStatus,int iErrCode){
        sendMessage(false,2505,iStatus,iErrCode,new MsgToSend(m_currentSendMsg));
        EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 2505,iStatus,iErrCode,-1,-1,false,null,null,null,null,null,null));
    }
    public void OnCleanFaults(int iStatus,int iErrCode){
        // The iStatus argument is not used; the report carries m_iQueryStatus, which the 82 branch
        // has just updated through getStatus.
        EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 2519,m_iQueryStatus,iErrCode,-1,-1,false,null,null,null,null,null,null));
    }
    public void OnQueryParams(int iAddr,final String strParamValue){
        // Values above 7FFFFFFF, e.g. FFFFFFFF, make Integer.parseInt throw before either report
        // is sent.
        int iParamValue = Integer.parseInt(strParamValue,16);
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"OnQueryParams","addr: "+iAddr+" paramValue: "+strParamValue);
        sendMessage(false,2511,iAddr,iParamValue,new MsgToSend(m_currentSendMsg));
        EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 2511,iAddr,iParamValue,-1,-1,false,null,strParamValue,null,null,null,null));
    }
    public void OnSetParams(int iResult,int iAddr,final String strParamValue){
        int iParamValue = Integer.parseInt(strParamValue,16);
        // iResult goes in the third integer slot: 0 when the check byte and error code were both
        // 0, and 1 otherwise.
        EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 2512,iAddr,iParamValue,iResult,-1,false,null,strParamValue,null,null,null,null));
    }
    public void OnDoAction(int iCmdType,int iStatus,int sendResultType,int iHaveControlType,int iErrCode){
        // Converting through getStatus also overwrites m_iQueryStatus. The generic 85 success path
        // then sets it to 2 right after this call. The event is always posted as code 100,
        // whatever iCmdType is.
        iStatus = getStatus(iStatus);
        EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 100,iStatus,sendResultType,iErrCode,-1,false,null,null,null,null,null,null));
    }
    public void OnReqDoActionToShip(int iActionType,int iStatus,int iErrCode){
        // Only an idle board (mapped 1) with error 0 gets the ship action 110, built from Pram1,
        // Pram2 and DataInt. Every other combination reports 2576 with 3 for the current slot and
        // sends nothing to the board.
        if(1 == m_iQueryStatus) {
            if(0 == iErrCode)
                sendDoActionCmd(110,m_currentSendMsg.getPram1(),m_currentSendMsg.getPram2(),m_currentSendMsg.getDataInt());
            else
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, new MsgToSend(m_currentSendMsg));
        } else if(3 == m_iQueryStatus){
            sendMessage(false,2576,m_currentSendMsg.getSlotNo(),3,new MsgToSend(m_currentSendMsg));
        } else if(4 == m_iQueryStatus){
            sendMessage(false,2576,m_currentSendMsg.getSlotNo(),3,new MsgToSend(m_currentSendMsg));
        } else{
            sendMessage(false,2576,m_currentSendMsg.getSlotNo(),3,new MsgToSend(m_currentSendMsg));
        }
    }
    public void OnDoActionToShip(int iStatus,int sendResultType,int iErrCode){
        // Reports m_iQueryStatus rather than the iStatus argument. The 85 ship branch calls this
        // before forcing that field to 2.
        EventBus.getDefault().post(new MessageFromDrive(50,m_currentSendMsg.getIndex(), 110,m_iQueryStatus,sendResultType,iErrCode,-1,false,null,null,null,null,null,null));
    }
    public void OnQueryActionStatusToShip(int iStatus, int iErrCode){
        // Idle board: the ship has finished, so polling timer 2577 is cancelled. A report is sent
        // only if none has gone out for this ship (marker not 2 or 3): 2 on error 0, otherwise 3
        // with the error code. The report is rebuilt from the snapshot fields.
        if(1 == m_iQueryStatus){
            removeQueryActionToShipStatus();
            if(2 != m_iActionToShipStatus&&3 != m_iActionToShipStatus){
                MsgToSend send = new MsgToSend(m_currentSendMsg);
                send.setSlotNo(m_iActionSlotNoShip);
                send.setValueInt(m_iActionRealSLotNoShip);
                send.setPram1(m_iActionTypeShip);
                send.setPram2(m_iActionValueShip);
                send.setDataInt(m_iActionData);
                send.setErrCode(iErrCode);
                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG,"commondAnalyse0203Bcc","CMD_QUERY_ACTION_STATUS_TO_SHIP m_iActionSlotNoShip: "+ m_iActionSlotNoShip +" m_iActionRealSLotNoShip: "+ m_iActionRealSLotNoShip+" m_iActionTypeShip: "+ m_iActionTypeShip+" m_iActionValueShip: "+ m_iActionValueShip+" m_iActionData: "+ m_iActionData );
                if(0 == iErrCode) {
                    m_iActionToShipStatus = 2;
                    sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 2, send);
                }else {
                    m_iActionToShipStatus = 3;
                    sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, send);
                }
            }
        } else if(3 == m_iQueryStatus){
            if(2 != m_iActionToShipStatus) {
                MsgToSend send = new MsgToSend(m_currentSendMsg);
                send.setSlotNo(m_iActionSlotNoShip);
                send.setValueInt(m_iActionRealSLotNoShip);
                send.setPram1(m_iActionTypeShip);
                send.setPram2(m_iActionValueShip);
                send.setDataInt(m_iActionData);
                m_iActionToShipStatus = 2;
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 2, send);
            }
        }
    }
    /**
     * Empty here, so step outcomes and rejected steps have no effect unless a subclass overrides
     * these methods.
     */
    public void OnQueryActionStatusStep(int iStatus, int iErrCode){
    }
    public void OnReqDoActionStep(int iCmdTyep,int iStatus,int iErrCode) {
    }
    /**
     * Empty here, so UI message 110 in onEventAsync does nothing unless a subclass overrides it.
     */
    public void OnReqDoActionToShip(int iMotorId, int iSlotNo, int iMode,int iActionType,int iActionValue, final byte bGrp){
    }

    /**
     * Called by handleBusyMessage after the retry and busy checks; an override returning true
     * consumes the message before the built-in replay switch.
     */
    public boolean handleBusyCmd(MsgToSend msg ) {
        return false;
    }

    /**
     * EventBus ASYNC mode runs this on a background thread. These requests can therefore run
     * concurrently with reply parsing and replays that use the same fields.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageFromUI0203Bcc messageFromUI) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG,"onEventAsync","getDriveType: "+messageFromUI.getDriveType()+" getMsgType: "+messageFromUI.getMsgType()+" getDriveIndex: "+messageFromUI.getDriveIndex());
        // Only messages for drive type 50 are handled; all others return before the group lookup.
        if( messageFromUI.getDriveType() != 50 ) {
            return;
        }
        // The group gives the serial group, used as the serial type, and the board group, used as
        // the byte board id. Without a group both stay -1, and every case gated on iBoardId >= 0
        // skips silently. The byte cast keeps only the low 8 bits, so ids above 127 become
        // negative.
        GroupInfo group = BoardGroupControl.getInstance().getMachineGroupInfo(messageFromUI.getDriveIndex());
        int iGrp = -1;
        int iBoardId = -1;
        if(group != null){
            iGrp = group.getSerGrpNo();
            iBoardId = group.getBoardGrpNo();
        }
        switch( messageFromUI.getMsgType() ) {
            case 4:
                // Only records the step-check flag and step slot; nothing is sent to the board.
                m_bShipStepUseCheck = messageFromUI.getBoolean();
                m_iShipSlotNoStep = messageFromUI.getIntData1();
                break;
            case 2505:
                if(iBoardId >= 0)
                    reqQueryStatus(iGrp,(byte) iBoardId);
                break;
            case 2519:
                if(iBoardId >= 0)
                    reqClearFaults(iGrp,(byte) iBoardId);
                break;
            case 2511:
                if(iBoardId >= 0)
                    reqQueryParameters(messageFromUI.getIntData1(),messageFromUI.getIntData2(),iGrp,(byte) iBoardId);
                break;
            case 2512:
                if(iBoardId >= 0)
                    reqSetParameters(messageFromUI.getIntData1(),messageFromUI.getIntData2(),iGrp,(byte) iBoardId);
                break;
            case 100:
                if(iBoardId >= 0)
                    reqActionDo(messageFromUI.getIntData1(), messageFromUI.getIntData2(), messageFromUI.getIntData3(), iGrp,(byte) iBoardId);
                break;
            case 110:
                // Gated on a found group rather than on a valid board id. The values are passed in
                // the order IntData4, IntData1, IntData2, IntData3, serial group, board id.
                if(group != null)
                    OnReqDoActionToShip((int)messageFromUI.getIntData4(),messageFromUI.getIntData1(), messageFromUI.getIntData2(), messageFromUI.getIntData3(),iGrp,(byte) iBoardId);
                break;
            case 101:
                if(iBoardId >= 0)
                    reqQueryMachineInfo(iGrp,(byte) iBoardId);
                break;
            default:
                break;
        }
    }
}
