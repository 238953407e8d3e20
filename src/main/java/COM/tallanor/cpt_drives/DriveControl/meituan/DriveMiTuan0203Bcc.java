/*
 * Drives a lift-and-belt dispensing unit over a serial port. The public req methods look up a slot
 * in the vending database, then queue lift moves (to the slot's floor or to floor 8) and
 * transfer-belt or unload-belt start and stop commands through the base class; the On callbacks
 * receive the board's replies. When a reply accepts an action, the code sets one of three
 * in-flight flags and sends the follow-up command. Status polls return a bit field whose bits 0 to
 * 4 mark lift busy, transfer belt busy, unload belt busy, unload bay full and maintenance mode;
 * once a flagged part reads idle, its flag is cleared and a result goes out through sendMessage.
 * Query, fault-clearing and parameter replies are posted on EventBus as MessageFromDrive, and the
 * real slot and floor cached between calls tie later requests to an earlier floor request.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import android.content.Context;
import android.os.Handler;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.base.DriveBase0203Bcc;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.R;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.utils.TcnUtility;

import org.greenrobot.eventbus.EventBus;

/**
 * A single instance comes from getInstance, and init must run before any request so that
 * m_context, which getErrMsg uses, and the EventBus subscription are in place.
 */
public class DriveMiTuan0203Bcc extends DriveBase0203Bcc {

    private static final String TAG = "DriveMiTuan0203Bcc";


    /**
     * These action types are passed to reqActionDoToShip and copied into pram1 of every 2576
     * result message, so listeners can tell which step a report belongs to.
     */
    public static final int ACTION_TYPE_MOVE_TO_FLOOR = 1; //移动到指定层
    public static final int ACTION_TYPE_MOVE_BELT = 2;     //传动皮带
    public static final int ACTION_TYPE_UNLOAD_BELT = 3;   //卸货皮带

    /**
     * Holds the getBack() value of the coil record, set by reqMoveToFloorToShip and by the
     * six-argument OnReqDoActionToShip; the unload-floor and belt requests send this cached value,
     * so it stays -1 if neither of those ran first.
     */
    private volatile int m_iRealSlotNo = -1;
    private volatile int m_iActionType = -1;//当前出货界面的出货类型 1是移动到出货所在层 2 是传动皮带 3是卸货皮带
    /**
     * Floor of the current move: the slot's row, 8 for the unload floor, or the requested floor.
     * It is echoed as dataInt in the lift-move result.
     */
    private volatile int m_iActionDataFloor = -1;//当前出货界面的出货所在层
    //传动皮带动作结果，-1 未知，2 成功，3 失败
    protected volatile int m_iActionToShipStatusMoveBelt = -1;
    //卸货皮带动作结果，-1 未知，2 成功，3 失败
    protected volatile int m_iActionToShipStatusUnloadBelt = -1;
    /**
     * Each flag is set when its part is told to move and cleared by the first poll that shows that
     * part idle. Only a set flag makes a poll report a result, so a flag that is never set leaves
     * its move unreported.
     */
    private volatile boolean m_isMoveLift = false; //移动到指定的层
    private volatile boolean m_isMoveBelt = false; //传动皮带是否在工作
    private volatile boolean m_isUnloadBelt = false; //卸货皮带是否在工作
    /**
     * Lets callers see whether a lift move is still waiting for an idle poll.
     */
    public boolean isM_isMoveLift() { return m_isMoveLift; }



    /**
     * Supplies the string resources for getErrMsg; stays null until init runs.
     */
    private Context m_context = null;


    private static DriveMiTuan0203Bcc m_Instance = null;


    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still share one
     * object.
     */
    public static synchronized DriveMiTuan0203Bcc getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveMiTuan0203Bcc();
        }

        return m_Instance;
    }


    //---------------------------------------------------------------------------------PUBLIC
    public void init(Context context, Handler handler) {
        super.init(handler);

        // EventBus rejects a second registration of the same subscriber, so init is meant to be
        // called once per instance.
        this.m_context = context;
        // 加入EventBus
        EventBus.getDefault().register(this);

    }


    /**
     * 出货的第一步，移动到货道所在层
     */
    public void reqMoveToFloorToShip(int slotNo) {
        // The coil record maps the displayed slot to the board slot (getBack) and its floor
        // (getRow). Both are cached because the later steps of the same vend send m_iRealSlotNo
        // instead of re-reading getBack.
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        m_iRealSlotNo = info.getBack();
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveToFloorToShip", "slotNo: " + slotNo+" m_iRealSlotNo: "+m_iRealSlotNo+" getRow: "+info.getRow());
        m_iActionDataFloor = info.getRow();
        // The fourth argument is the action parameter: 0 for lift moves, and 1 or 0 for belt start
        // or stop. Serial group 1 and board group 0 are fixed throughout. Example: slot 12 with
        // back 5 and row 3 sends real slot 5 to floor 3.
        reqActionDoToShip(slotNo, info.getBack(), ACTION_TYPE_MOVE_TO_FLOOR, 0, m_iActionDataFloor , 1, (byte) 0);
    }

    /**
     * Moves the lift to floor 8 for the same real slot as the last floor request; the record for
     * slotNo is read only for the log line.
     */
    public void reqMoveToUnloadFloorToShip(int slotNo) {
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveToFloorToShip", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        m_iActionDataFloor = 8;
        reqActionDoToShip(slotNo, m_iRealSlotNo, ACTION_TYPE_MOVE_TO_FLOOR, 0, m_iActionDataFloor, 1, (byte) 0);
    }

    /**
     * Same floor-8 move with displayed slot 1, for callers that have no slot number.
     */
    public void reqMoveToUnloadFloorToShip() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveToFloorToShip", "");
        m_iActionDataFloor = 8;
        reqActionDoToShip(1, m_iRealSlotNo, ACTION_TYPE_MOVE_TO_FLOOR, 0, m_iActionDataFloor, 1, (byte) 0);
    }


    /**
     * 移动到卸货层(8)，完成后再传动皮带
     */
    public void reqMoveToUnloadFloorAndMoveBeltAndBack(int slotNo) {
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveToUnloadFloorAndMoveBeltAndBack", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        // Starts the two-step chain with step command 112, with floor 8 as the fourth argument.
        // The reply reaches OnReqDoActionStep or OnDoAction, which set m_isMoveLift. When the lift
        // is idle with code 0, 13 or 23, handleActionToStep calls Step2.
        reqActionDoStep(112, 1, 0, 8, 1, (byte) 0);

    }

    /**
     * Second step of the chain: sends step command 113 to run the transfer belt.
     * handleActionToStep reports its end under 113 with result 0 for codes 0 or 23 and 1
     * otherwise.
     */
    private void reqMoveToUnloadFloorAndMoveBeltAndBackStep2(int slotNo) {
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveToUnloadFloorAndMoveBeltAndBackStep2", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        TcnLog.getInstance().LoggerDebug("devlog", TAG, "reqMoveToUnloadFloorAndMoveBeltAndBackStep2", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        reqActionDoStep(113, 2, 1, 0, 1, (byte) 0);
    }



    /**
     * 出货的第二步，传动皮带开始传动
     */
    public void reqMoveBeltStartToShip(int slotNo) {
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveBeltStartToShip", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        // Start uses action parameter 1 and floor 0; the close request below sends the same call
        // with parameter 0.
        reqActionDoToShip(slotNo, m_iRealSlotNo, ACTION_TYPE_MOVE_BELT, 1, 0, 1, (byte) 0);
    }

    /**
     * 出货的第二步，传动皮带停止传动
     */
    public void reqMoveBeltCloseToShip(int slotNo) {
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqMoveBeltCloseToShip", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        reqActionDoToShip(slotNo, m_iRealSlotNo, ACTION_TYPE_MOVE_BELT, 0, 0, 1, (byte) 0);
    }

    /**
     * 出货的第三步，卸货皮带开始传动
     */
    public void reqUnloadBeltStartToShip(int slotNo) {
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqUnloadBeltStartToShip", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        reqActionDoToShip(slotNo, m_iRealSlotNo, ACTION_TYPE_UNLOAD_BELT, 1, 0, 1, (byte) 0);
    }
    /**
     * 出货的第三步，卸货皮带开始传动
     * 卸货到暂存库
     */
    public void reqUnloadBeltStartToShip() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqUnloadBeltStartToShip", "卸货暂存仓");
        // Unloading to the stash uses displayed slot 1 with the cached real slot, so it depends on
        // an earlier floor request having set m_iRealSlotNo.
        reqActionDoToShip(1, m_iRealSlotNo, ACTION_TYPE_UNLOAD_BELT, 1, 0, 1, (byte) 0);
    }

    /**
     * 出货的第三步，卸货皮带停止传动
     */
    public void reqUnloadBeltCloseToShip(int slotNo) {
         Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqUnloadBeltCloseToShip", "slotNo: " + slotNo+" getBack: "+info.getBack()+" getRow: "+info.getRow());
        reqActionDoToShip(slotNo, m_iRealSlotNo, ACTION_TYPE_UNLOAD_BELT, 0, 0, 1, (byte) 0);
    }

    /**
     * 查找卸货皮带状态
     */
    public void reqUnloadStauts() {
        reqQueryParameters(0x12, 0, 1, (byte) 0);
    }

    //升降运行状态  --bit 0：升降运行状态，0：升降空闲，1：升降忙
    private boolean isLiftBusy(int status) {
        // Using the bit layout in these comments, status 0x0A (binary 1010) has bits 1 and 3 set:
        // lift idle, transfer belt busy, unload belt idle, bay full.
        return TcnUtility.isNBitOne(status, 0);
    }

    //传动皮带状态  --bit 1：传动皮带状态，0：空闲，1：忙
    private boolean isBeltBusy(int status) {
        return TcnUtility.isNBitOne(status, 1);
    }

    //卸货皮带状态  --bit 2：卸货皮带状态，0：空闲，1：忙
    public boolean isUnloadBeltBusy(int status) {
        return TcnUtility.isNBitOne(status, 2);
    }

    //卸货仓是否满  --bit 3：卸货仓是否满，0：没满，1：满
    public boolean isUnloadFull(int status) {
        return TcnUtility.isNBitOne(status, 3);
    }

    //补货（维护）状态    --bit 4
    public boolean isRePair(int status){
        return TcnUtility.isNBitOne(status, 4);
    }

    //状态是否忙
    private boolean isStatusBusy(int status) {
        // A negative status counts as not busy, so the poll callbacks run their remove step for
        // it.
        if (status < 0) {
            return false;
        }

        boolean isLiftBusy = TcnUtility.isNBitOne(status, 0);
        boolean isBeltBusy = TcnUtility.isNBitOne(status, 1);
        boolean isUnLoadBusy = TcnUtility.isNBitOne(status, 2);
        // Only bits 0 to 2 count. The full and maintenance bits alone leave the status idle: 0x18
        // returns false while 0x02 returns true.
        if (isLiftBusy || isBeltBusy || isUnLoadBusy) {
            return true;
        }
        return false;
    }

    public boolean isCannotShipNextRealy() {
        // A stored status of 0 or below returns false, so shipping is allowed before any status is
        // stored or when every bit is clear.
        if(m_iQueryStatusRealy <= 0){
            return false;
        }

        //升降或传动皮带在忙、卸货仓满或处于补货状态时，不允许再次去实时出货
        if(isLiftBusy(m_iQueryStatusRealy) || isBeltBusy(m_iQueryStatusRealy) || isUnloadFull(m_iQueryStatusRealy)|| isRePair(m_iQueryStatusRealy)){
            return true;
        }

        return false;
    }

    public boolean isCannotUnload() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "isCannotUnload", "m_iQueryStatusRealy: "+m_iQueryStatusRealy);
        if(m_iQueryStatusRealy <= 0){
            return false;
        }
        // Only bit 2 decides, so a full bay (0x08) does not block unloading here.
        return isUnloadBeltBusy(m_iQueryStatusRealy);
    }

    public boolean isCannotUnloadToStash() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "isCannotUnloadToStash", "m_iQueryStatusRealy: "+m_iQueryStatusRealy);
        if(m_iQueryStatusRealy <= 0){
            return false;
        }
        // Unloading to the stash is blocked by lift or transfer belt work (bits 0 and 1) but not
        // by the unload belt.
        return isLiftBusy(m_iQueryStatusRealy) || isBeltBusy(m_iQueryStatusRealy);
    }

    public boolean isRepairState() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "isRepairState", "m_iQueryStatusRealy: "+m_iQueryStatusRealy);
        if(m_iQueryStatusRealy <= 0){
            return false;
        }
        return isRePair(m_iQueryStatusRealy);
    }
    public boolean isUnloadFulls() {
        // Unlike the other checks, this one has no <= 0 guard, so the stored value is tested for
        // bit 3 whatever its sign.
        return isUnloadFull(m_iQueryStatusRealy);
    }


    //---------------------------------------------------------------------------------回调方法

    //初始化串口一些东西
    @Override
    public void OnInitInHandlerThread() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnInitInHandlerThread",     "OnInitInHandlerThread");

        // The handler is set before the port opens so that replies to the first frames already
        // reach m_DriveHandler.
        SerialPortController.getInstance().setHandler(m_DriveHandler);
        SerialPortController.getInstance().openSerialPort(51, "MAINDEVICE", "MAINBAUDRATE");
    }

    /**
     * 执行状态步骤
     *
     * @param cmdType
     * @param status
     * @param errCode
     */
    @Override
    public void OnReqDoActionStep(int cmdType, int status, int errCode) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionStep", "先卸货再返回的步骤 cmdType："+cmdType+" status: "+status+" errCode: "+errCode);

        // Only the three step commands are handled; any other cmdType is ignored here.
        switch (cmdType) {
            case 112:      //取货口
            case 113:      //传送
            case 114:      //卸载
                switch (status) {
                    case 0:             //  命令已接收
                        // Status 0 with code 0 means the command was accepted: 112 and 114 move
                        // the lift and 113 moves the belt. The matching flag must be set before
                        // the command goes out, or handleActionToStep never reports its end.
                        if (errCode == 0) {
                            if (112 == cmdType || 114 == cmdType) {
                                m_isMoveLift = true;
                            } else if (113 == cmdType) {
                                m_isMoveBelt = true;
                            }
                            //询问状态
                            sendDoActionCmd(cmdType, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
                        } else {
                            // An accepted status with a nonzero error is reported as result 1
                            // under m_iNextCmd, not under cmdType.
                            sendMessage(false, m_iNextCmd, m_currentSendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
                        }
                        break;
                    // Statuses 3, 4 and all other values are reported alike, as result 1 under
                    // cmdType.
                    case 3:
                        sendMessage(false, cmdType, m_currentSendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
                        break;
                    case 4:
                        sendMessage(false, cmdType, m_currentSendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
                        break;
                    default:
                        sendMessage(false, cmdType, m_currentSendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
                        break;
                }
                break;
            default:
                break;
        }

    }



    @Override
    public void OnReqDoActionToShip(int slotNoShip, int actionType, int actionParam, int dataFloor, int serialGroup, byte boardGroup) {
        // Reads the coil record again and refreshes m_iRealSlotNo, so each ship request replaces
        // the cached real slot.
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNoShip);
        m_iRealSlotNo = info.getBack();
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", "slotNo: " + slotNoShip+" actionType: "+actionType+" data: "+dataFloor+" serptGrp: "+serialGroup+" boardGrpNo: "+boardGroup+" m_iRealSlotNo: "+m_iRealSlotNo);
        m_iActionRealSLotNoShip = slotNoShip;
        if (ACTION_TYPE_MOVE_TO_FLOOR == actionType) {  //代表移动到指定的层
            m_iActionDataFloor = dataFloor;
            // Floors below 8 prefer the database row when it is positive, and these branches send
            // action parameter 0. Row 3 with dataFloor 5 goes to floor 3; row 0 with dataFloor 5
            // goes to 5. Floor 8 or above passes dataFloor and actionParam through unchanged.
            if (dataFloor < 8) {
                if(info.getRow() > 0){
                    reqActionDoToShip(slotNoShip, info.getBack(), ACTION_TYPE_MOVE_TO_FLOOR, 0, info.getRow(), 1, (byte) 0);
                }else {
                    reqActionDoToShip(slotNoShip, info.getBack(), ACTION_TYPE_MOVE_TO_FLOOR, 0, dataFloor, 1, (byte) 0);
                }
            } else {
                reqActionDoToShip(slotNoShip, m_iRealSlotNo, actionType, actionParam, dataFloor, 1, (byte) 0);
            }
        }else{
            reqActionDoToShip(slotNoShip, m_iRealSlotNo, actionType, actionParam, dataFloor, 1, (byte) 0);
        }
    }


    @Override
    public void OnQueryStatus(int result, int errCode) {
        // Posts the status result as MessageFromDrive tagged 2505 with the current message index,
        // using the read-status form of getErrMsg.
        EventBus.getDefault().post(
                new MessageFromDrive(50, m_currentSendMsg.getIndex(), 2505,
                        result, errCode, -1, -1L, false, getErrMsg(true, result, errCode), null, null, null, null, null));
    }

    @Override
    public void OnCleanFaults(int slotNo, int errCode) {
        // Same pattern for fault clearing, tagged 2519.
        EventBus.getDefault().post(
                new MessageFromDrive(50, m_currentSendMsg.getIndex(), 2519,
                        slotNo, errCode, -1, -1L, false, getErrMsg(true, slotNo, errCode), null, null, null, null, null));
    }


    @Override
    public void OnQueryParams(int slotNo, String hexParam) {
        // hexParam is read in base 16, so "1A" gives 26. A null or non-hex string makes parseInt
        // throw NumberFormatException before anything is sent or posted.
        int result = Integer.parseInt(hexParam, 16);
        // The parsed value goes to sendMessage under 2511 and onto EventBus together with the raw
        // hex string.
        sendMessage(false, 2511, slotNo, result, new MsgToSend(m_currentSendMsg));
        EventBus.getDefault().post(
                new MessageFromDrive(50, m_currentSendMsg.getIndex(), 2511,
                        slotNo, result, -1, -1L, false, null, hexParam, null, null, null, null));
    }

    @Override
    public void OnSetParams(int code, int result, String latticeNo) {
        // latticeNo is also parsed as hex ("0C" gives 12) and posted under 2512, with result first
        // and code third.
        int latticeInt = Integer.parseInt(latticeNo, 16);
        EventBus.getDefault().post(
                new MessageFromDrive(50, m_currentSendMsg.getIndex(), 2512,
                        result, latticeInt, code, -1L, false, null, latticeNo, null, null, null, null));
    }


    /**
     * 分步动作的执行，第一步升降，第二步传送
     * @param cmdType
     * @param slotNoRealy
     * @param actionType
     * @param data
     * @param errCode
     */
    @Override
    public void OnDoAction(int cmdType, int slotNoRealy, int actionType, int data, int errCode) {
        // The status is posted as event 100 with the action type before the busy check, so
        // listeners see every action reply.
        int status = getStatus(slotNoRealy);

        //点开始的广播，返回给主界面层的
        EventBus.getDefault().post(new MessageFromDrive(50, m_currentSendMsg.getIndex(), 100, status, actionType, errCode, -1L, false, getErrMsg(false, status, errCode), null, null, null, null, null));

        // For command 112, a set lift bit sends result 3 under 2576 carrying errCode. Otherwise
        // the lift flag is set and 112 is sent with the current message's parameters.
        if (cmdType == 112) {       //升降，移动到取货口
            if (this.isLiftBusy(slotNoRealy)) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnDoAction", " CMD_ACTION_DO_STEP1 升降忙，不能移动");
                MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                msgToSend.setErrCode(errCode);
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
            }else{
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnDoAction", " CMD_ACTION_DO_STEP1 升降空闲，开始进行移动的动作");
                m_isMoveLift = true;
                sendDoActionCmd(112, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
            }
        } else if (cmdType == 113) { //传送皮带，传送到卸货仓
            if (this.isBeltBusy(slotNoRealy)) {
                MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                msgToSend.setErrCode(errCode);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnDoAction", " CMD_ACTION_DO_STEP2 传送皮带忙，不能卸货到卸货仓");
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
            }else{
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnDoAction", " CMD_ACTION_DO_STEP2 传送皮带空闲，开始卸货到卸货仓");
                m_isMoveBelt = true;
                sendDoActionCmd(113, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
            }
        }

    }

    /**
     * 执行状态步骤
     *
     * @param actionTypeShip
     * @param status
     */
    @Override
    public void OnReqDoActionToShip(int actionTypeShip, int status, int errCode) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", "status: "+status+" errCode: "+errCode+" actionTypeShip: "+actionTypeShip);
        // Each branch copies the current message and puts the action type in pram1, so the 2576
        // result names its step.
        MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
        if (actionTypeShip == ACTION_TYPE_MOVE_TO_FLOOR) {
            msgToSend.setPram1(ACTION_TYPE_MOVE_TO_FLOOR);
            // When busy, the copy is filled with the ship slot, real slot, value and floor and
            // reported with result 3. When idle, the lift flag is set and ship command 110 is
            // sent.
            if (this.isLiftBusy(status)) {
                m_iActionToShipStatusMoveBelt = 3;
                msgToSend.setSlotNo(m_iActionSlotNoShip);
                msgToSend.setValueInt(m_iActionRealSLotNoShip);//真实的货道
                msgToSend.setPram2(m_iActionValueShip);
                msgToSend.setDataInt(m_iActionDataFloor);
                msgToSend.setErrCode(errCode);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", " 升降忙，不能出货");
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
            }else{
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", " 升降空闲，开始进行移动的动作");
                m_isMoveLift = true;
                m_iActionToShipStatusMoveBelt = -1;
                sendDoActionCmd(110, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
            }
        } else if (actionTypeShip == ACTION_TYPE_MOVE_BELT) {
            msgToSend.setPram1(ACTION_TYPE_MOVE_BELT);
            // Resetting m_iActionToShipStatusMoveBelt to -1 reopens the guard in handleStepShip,
            // which reports only while that field is neither 2 nor 3; the busy path sets it to 3
            // instead.
            if (this.isBeltBusy(status)) {
                m_iActionToShipStatusMoveBelt = 3;
                msgToSend.setSlotNo(m_iActionSlotNoShip);
                msgToSend.setValueInt(m_iActionRealSLotNoShip);//真实的货道
                msgToSend.setPram2(m_iActionValueShip);
                msgToSend.setDataInt(0);
                msgToSend.setErrCode(errCode);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", " 传送皮带忙，不能出货");
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
            }else{
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", " 传送皮带空闲，开始进行移动的动作");
                m_isMoveBelt = true;
                m_iActionToShipStatusMoveBelt = -1;
                sendDoActionCmd(110, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
            }
        } else if (actionTypeShip == ACTION_TYPE_UNLOAD_BELT) {
            msgToSend.setPram1(ACTION_TYPE_UNLOAD_BELT);
            // Same pattern for the unload belt. Setting m_iActionToShipStatusUnloadBelt to 3 when
            // busy keeps handleStepShip from reporting this step again.
            if (this.isUnloadBeltBusy(status)) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", " 卸货皮带忙，不能出货");
                m_iActionToShipStatusUnloadBelt = 3;
                msgToSend.setSlotNo(m_iActionSlotNoShip);
                msgToSend.setValueInt(m_iActionRealSLotNoShip);//真实的货道
                msgToSend.setPram2(m_iActionValueShip);
                msgToSend.setDataInt(0);
                msgToSend.setErrCode(errCode);
                sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
            }else{
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnReqDoActionToShip", " 卸货皮带空闲，开始进行移动的动作");
                m_isUnloadBelt = true;
                m_iActionToShipStatusUnloadBelt = -1;
                sendDoActionCmd(110, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
            }
        }else{
            // An unrecognised type still sends 110 but sets no flag, so no completion is reported
            // for it.
            sendDoActionCmd(110, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
        }
    }

    /**
     * 执行状态步骤
     *
     * @param cmdType     命令类型
     * @param actionToshipStatus    命令状态
     */
    @Override
    public void OnDoActionToShip(int cmdType, int actionToshipStatus, int errCode) {
        // Only actionToshipStatus 1 leads to handleStepShip; every other value is dropped.
        if (1 == actionToshipStatus) {
            handleStepShip(cmdType, errCode);
        }
    }


    /**
     * 查询分步动作的状态，升降或传动皮带空闲后执行下一步
     * @param status
     * @param errCode
     */
    @Override
    public void OnQueryActionStatusStep(int status, int errCode) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnQueryActionStatusStep", "status: "+ status+" errCode: "+errCode+" m_isMoveLift: "+m_isMoveLift+" m_isMoveBelt: "+m_isMoveBelt+" m_isUnloadBelt: "+m_isUnloadBelt+" m_iActionToShipStatusMoveBelt: "+m_iActionToShipStatusMoveBelt+" m_iActionToShipStatusUnloadBelt: "+m_iActionToShipStatusUnloadBelt+" current m_iActionTypeShip: "+m_iActionTypeShip);

        // Polling is removed once bits 0 to 2 are clear. The handler still runs on every poll,
        // busy or not, because it checks each part on its own.
        if (!isStatusBusy(status)) {
            removeQueryActionToStepStatus();
        }

        handleActionToStep(status, errCode);
    }


    @Override
    public void OnQueryActionStatusToShip(int status, int errCode) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnQueryActionStatusToShip", "status: "+ status+" errCode: "+errCode+" m_isMoveLift: "+m_isMoveLift+" m_isMoveBelt: "+m_isMoveBelt+" m_isUnloadBelt: "+m_isUnloadBelt+" m_iActionToShipStatusMoveBelt: "+m_iActionToShipStatusMoveBelt+" m_iActionToShipStatusUnloadBelt: "+m_iActionToShipStatusUnloadBelt);
        // Same as the step poll: polling is removed when idle, and the per-part checks still run
        // on every status.
        if (!isStatusBusy(status)) {
            removeQueryActionToShipStatus();
        }
        handleStepShip(status, errCode);
    }


    private void handleActionToStep(int status, int errCode) {
        // At the end of a lift move, codes 0, 13 and 23 go on to step 2 with the copied slot
        // number; any other code ends the chain with result 1 under 112.
        if (this.m_isMoveLift) {  //升降处于移动状态
            if (!isLiftBusy(status)) {  //升降处于空闲状态了
                m_isMoveLift = false;
                MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                msgToSend.setErrCode(errCode);
                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handleActionToStep", "移动到指定的层完成 CMD_ACTION_DO_STEP1 errCode: "+errCode+" getSlotNo: "+msgToSend.getSlotNo());
                if(errCode == 23 || errCode == 13 || errCode == 0){
                    reqMoveToUnloadFloorAndMoveBeltAndBackStep2(msgToSend.getSlotNo());
                }else{
                    sendMessage(false, 112, m_currentSendMsg.getSlotNo(), 1, msgToSend);
                }
            }
        }

        // The end of the belt move is reported under 113: result 0 for codes 0 and 23, and 1
        // otherwise.
        if (m_isMoveBelt) {     //传动皮带是忙碌的
            if (!isBeltBusy(status)) {  //传动皮带已经空闲了
                m_isMoveBelt = false;
                MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                msgToSend.setErrCode(errCode);
                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handleActionToStep", "传动皮带完成 CMD_ACTION_DO_STEP2 errCode: "+errCode);
                if(errCode == 23 || errCode == 0){
                    sendMessage(false, 113, m_currentSendMsg.getSlotNo(), 0, msgToSend);
                }else{
                    sendMessage(false, 113, m_currentSendMsg.getSlotNo(), 1, msgToSend);
                }
            }
        }
    }


    private void handleStepShip(int status, int errCode) {
        // Maintenance mode sends 6001 with 1 and returns before any completion check, so the flags
        // stay set and results wait for a poll with bit 4 clear. Every other poll sends 6001 with
        // 0 first.
        if(isRePair(status)){
            sendMessage(false, 6001, 1, -1, null);
            return;
        }else{
            sendMessage(false, 6001, 0, -1, null);
        }

        if (this.m_isMoveLift) {  //升降处于移动状态
            if (!isLiftBusy(status)) {  //升降处于空闲状态了
                m_isMoveLift = false;
                //已经上报过结果的不再处理
                if (m_iActionToShipStatus != 2 && m_iActionToShipStatus != 3) {
                    MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                    msgToSend.setSlotNo(m_iActionSlotNoShip);
                    msgToSend.setValueInt(m_iActionRealSLotNoShip);//真实的货道
                    msgToSend.setPram1(ACTION_TYPE_MOVE_TO_FLOOR);
                    msgToSend.setPram2(m_iActionValueShip);
                    msgToSend.setDataInt(m_iActionDataFloor);
                    msgToSend.setErrCode(errCode);
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnQueryActionStatusToShip", "移动到指定的层完成 ACTION_TYPE_MOVE_TO_FLOOR m_iActionSlotNoShip: "+m_iActionSlotNoShip+" m_iActionRealSLotNoShip: "+m_iActionRealSLotNoShip+" m_iActionTypeShip: "+m_iActionTypeShip+" m_iActionValueShip: "+m_iActionValueShip+" m_iActionDataFloor: "+m_iActionDataFloor);
                    // Lift success codes are 0, 13 and 23, recorded as 2; anything else is 3.
                    // Example: errCode 13 gives 2576 result 2 with pram1 1 and the floor in
                    // dataInt.
                    if(errCode == 23 || errCode == 13 || errCode == 0){
                        m_iActionToShipStatus = 2;
                        sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 2, msgToSend);
                    }else{
                        m_iActionToShipStatus = 3;
                        sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
                    }
                }
            }
        }

        if (this.m_isMoveBelt) {     //传动皮带是忙碌的
            if (!isBeltBusy(status)) {  //传动皮带已经空闲了
                m_isMoveBelt = false;
                if (m_iActionToShipStatusMoveBelt != 2 && m_iActionToShipStatusMoveBelt != 3) {
                    MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                    msgToSend.setSlotNo(m_iActionSlotNoShip);
                    msgToSend.setValueInt(m_iActionRealSLotNoShip);//真实的货道
                    msgToSend.setPram1(ACTION_TYPE_MOVE_BELT);
                    msgToSend.setPram2(m_iActionValueShip);
                    msgToSend.setDataInt(0);
                    msgToSend.setErrCode(errCode);
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnQueryActionStatusToShip", "传动皮带完成 ACTION_TYPE_MOVE_BELT m_iActionSlotNoShip: "+m_iActionSlotNoShip+" m_iActionRealSLotNoShip: "+m_iActionRealSLotNoShip+" m_iActionTypeShip: "+m_iActionTypeShip+" m_iActionValueShip: "+m_iActionValueShip);
                    // Belt success codes are 0 and 23. bValue carries bit 3, so the caller learns
                    // whether the bay is full after this item.
                    if(errCode == 23 || errCode == 0){
                        m_iActionToShipStatusMoveBelt = 2;
                        if(isUnloadFull(status)){   //卸货仓满
                            msgToSend.setBValue(true);
                        }else{
                            msgToSend.setBValue(false);
                        }
                        sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 2, msgToSend);
                    }else{
                        m_iActionToShipStatusMoveBelt = 3;
                        sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
                    }
                }
            }
        }

        if (this.m_isUnloadBelt) {     //卸货皮带是忙碌的
            if (!isUnloadBeltBusy(status)) {  //卸货皮带空闲了
                m_isUnloadBelt = false;
                if (m_iActionToShipStatusUnloadBelt != 2 && m_iActionToShipStatusUnloadBelt != 3) {
                    MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                    msgToSend.setSlotNo(m_iActionSlotNoShip);
                    msgToSend.setValueInt(m_iActionRealSLotNoShip);//真实的货道
                    msgToSend.setPram1(ACTION_TYPE_UNLOAD_BELT);
                    msgToSend.setPram2(m_iActionValueShip);
                    msgToSend.setDataInt(0);
                    msgToSend.setErrCode(errCode);
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "OnQueryActionStatusToShip", "卸货皮带完成 ACTION_TYPE_UNLOAD_BELT m_iActionSlotNoShip: "+m_iActionSlotNoShip+" m_iActionRealSLotNoShip: "+m_iActionRealSLotNoShip+" m_iActionTypeShip: "+m_iActionTypeShip+" m_iActionValueShip: "+m_iActionValueShip);
                    // Unload belt success codes are 0 and 13, and bValue carries the full bit on
                    // both outcomes.
                    if(errCode == 0 || errCode == 13){
                        m_iActionToShipStatusUnloadBelt = 2;
                        if(isUnloadFull(status)){
                            msgToSend.setBValue(true);
                        }else{
                            msgToSend.setBValue(false);
                        }
                        sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 2, msgToSend);
                    }else{
                        m_iActionToShipStatusUnloadBelt = 3;
                        if(isUnloadFull(status)){
                            msgToSend.setBValue(true);
                        }else{
                            msgToSend.setBValue(false);
                        }
                        sendMessage(false, 2576, m_currentSendMsg.getSlotNo(), 3, msgToSend);
                    }
                }
            }
        }
    }


    /**
     * 根据驱动返回的errCode生成错误描述
     *
     * @param errCode
     * @return
     */
    private String getErrMsg(boolean isReadStatus, int status, int errCode) {
        // m_context must already be set by init, otherwise getString throws NullPointerException.
        StringBuffer buffer = new StringBuffer();
        // Code 0 returns only the success text for status reads and the normal text for action
        // replies.
        if (errCode == 0) {
            if (isReadStatus) {
                buffer.append(m_context.getString(R.string.drive_success));
            } else {
                buffer.append(m_context.getString(R.string.drive_errcode_normal));
            }
            return buffer.toString();
        }

        // Any other code gives the errcode prefix, the number and a space, then a description.
        // Code 3 yields prefix + "3 " + the lift motor timeout text; an unlisted code such as 99
        // keeps just prefix + "99 ".
        buffer.append(m_context.getString(R.string.drive_errcode));
        buffer.append(errCode);
        buffer.append(" ");
        switch (errCode) {
            case 1:
                buffer.append("升降电机断线");
                break;
            case 2:
                buffer.append("升降电机过流");
                break;
            case 3:
                buffer.append("升降电机超时");
                break;
            case 4:
                buffer.append("升降电机堵转");
                break;
            case 5:
                buffer.append("升降电机回不到原点(可能是皮带没装)");
                break;
            case 11:
                buffer.append("传送皮带电机断线");
                break;
            case 12:
                buffer.append("传送皮带电机过流");
                break;
            case 13:
                buffer.append("传送皮带电机超时");
                break;
            case 21:
                buffer.append("卸货皮带电机断线");
                break;
            case 22:
                buffer.append("卸货皮带电机过流");
                break;
            case 23:
                buffer.append("卸货皮带电机超时");
                break;
            case 31:
                buffer.append("卸货皮带门电机断线");
                break;
            case 32:
                buffer.append("卸货皮带门门电机过流");
                break;
            case 33:
                buffer.append("卸货皮带门门电机超时");
                break;
            case 34:
                buffer.append("卸货皮带门门光检信号不良");
                break;
            case 41:
                buffer.append("传送皮带门电机断线");
                break;
            case 42:
                buffer.append("传送皮带门门电机过流");
                break;
            case 43:
                buffer.append("传送皮带门门电机超时");
                break;
            case 44:
                buffer.append("传送皮带门门光检信号不良");
                break;
            case 45:
                buffer.append("非法执行传送货物（传送门电机未打开）");
                break;
            case 46:
                buffer.append("非法执行卸货货物（卸货门电机未打开）");
                break;
            case 60:
                buffer.append("原点磁性开关不良");
                break;
            case 61:
                buffer.append("1层磁性开关不良");
                break;
            case 62:
                buffer.append("2层磁性开关不良");
                break;
            case 63:
                buffer.append("3层磁性开关不良");
                break;
            case 64:
                buffer.append("4层磁性开关不良");
                break;
            case 65:
                buffer.append("5层磁性开关不良");
                break;
            case 66:
                buffer.append("6层磁性开关不良");
                break;
            case 67:
                buffer.append("7层磁性开关不良");
                break;
            case 68:
                buffer.append("8层磁性开关不良");
                break;
            case 69:
                buffer.append("9层磁性开关不良");
                break;
            case 70:
                buffer.append("70卸货层磁性开关不良");
                break;
            case 71:
                buffer.append("71变频器故障");
                break;
            case 72:
                buffer.append("72传送带门没有关到位");
                break;
            case 73:
                buffer.append("73货道没有推到位");
                break;
            case 74:
                buffer.append("74操作区有人");
                break;
            case 75:
                buffer.append("75EEPROM设置参数超出范围");
                break;
            case 120:
                buffer.append("EEPROM错误");
                break;
            default:
                break;
        }

        return buffer.toString();
    }



    /**
     * 忙碌时重发消息的处理，超过次数或超时则上报错误
     *
     * @param msgToSend 需要重发的消息
     */
    @Override
    public void handleBusyMessage(MsgToSend msgToSend) {
        // With no receive handler or no message, nothing is retried.
        if (m_ReceiveHandler == null || msgToSend == null) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage", "cmdType: " + msgToSend.getCmdType() + " slotNo: " + msgToSend.getSlotNo());

        // Because the count is reset to 0 on every pass for command 110, the count limit cannot
        // end a ship retry unless max count is negative; only the time limit below can.
        if (msgToSend.getCmdType() == 110) {
            //出货动作不限制重发次数
            msgToSend.setCurrentCount(0);
        }

        // Once the count passes the limit, 6000 goes out. Commands 120 and 4 also report 5215, and
        // 121 and 16 report 5216, each with result 3; other commands get only 6000.
        if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {
            sendMessage(false, 6000, msgToSend.getCmdType(), -1, msgToSend);
            if (120 == msgToSend.getCmdType()) {
                sendMessage(false, 5215, msgToSend.getSlotNo(), 3, msgToSend);
            } else if (4 == msgToSend.getCmdType()) {
                sendMessage(false, 5215, msgToSend.getSlotNo(), 3, msgToSend);
            } else if (121 == msgToSend.getCmdType()) {
                sendMessage(false, 5216, msgToSend.getSlotNo(), 3, msgToSend);
            } else if (16 == msgToSend.getCmdType()) {
                sendMessage(false, 5216, msgToSend.getSlotNo(), 3, msgToSend);
            }
            return;
        }
        // Elapsed time since getCmdTime, made non-negative by Math.abs. With overTimeSpan 30000
        // and a command stamped 31000 ms ago, the same failure reports go out.
        long timeSpan = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
        if (msgToSend.getOverTimeSpan() < timeSpan) {
            sendMessage(false, 6000, msgToSend.getCmdType(), -1, msgToSend);
            if (120 == msgToSend.getCmdType()) {
                sendMessage(false, 5215, msgToSend.getSlotNo(), 3, msgToSend);
            } else if (4 == msgToSend.getCmdType()) {
                sendMessage(false, 5215, msgToSend.getSlotNo(), 3, msgToSend);
            } else if (121 == msgToSend.getCmdType()) {
                sendMessage(false, 5216, msgToSend.getSlotNo(), 3, msgToSend);
            } else if (16 == msgToSend.getCmdType()) {
                sendMessage(false, 5216, msgToSend.getSlotNo(), 3, msgToSend);
            }
            return;
        }

        // The count rises before the busy check, so each pass counts as one attempt whether or not
        // it is sent.
        msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1);
        //正忙，就不进行动作下发
        if (isBusy()) {
            // While busy, the message goes back through sendMessage under 6000 with its serial
            // type instead of being sent now.
            sendMessage(false, 6000, msgToSend.getCmdType(), msgToSend.getSerialType(), msgToSend);
        } else {
            // When handleBusyCmd returns true it has taken the message, and the switch is skipped.
            if(handleBusyCmd(msgToSend)){
                return;
            }

            // Step commands 112 to 114 are resent through reqActionDoStep and 110 through
            // reqActionDoToShip; any other command is dropped here.
            switch (msgToSend.getCmdType()) {
                case 112:      //取货口
                case 113:      //传送
                case 114:      //卸载
                    //动作处理
                    reqActionDoStep(msgToSend);
                    break;
                case 110:
                    //动作处理
                    reqActionDoToShip(msgToSend);
                    break;
                default:
                    break;
            }
        }
    }


}
