package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.HeatClass;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import android.text.TextUtils;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.tools.bean.GroupInfo;

/**
 * Adapter that forwards each req* call to its send* counterpart, adding logging or guards for some
 * commands. Most state fields are volatile so that writes from one thread are seen by the others.
 * <p>
 * Base handler for replies from the drive board. commondAnalyse parses the hex payload of each
 * reply by its command code, updates the shared status fields, releases the WriteThread busy flag
 * and chooses the follow-up command or report.
 * <p>
 * 售货机驱动逻辑处理代码
 * <p>
 * Holds the state of the one command in progress. A new command replaces m_currentSendMsg only
 * when the write thread is idle; otherwise the caller gets a busy message and the state is left
 * unchanged.
 * <p>
 * Builds framed board commands and gates every request on the busy state. A busy request is
 * answered with sendBusyMessage instead of being queued here.
 * <p>
 * 继承Base 添加协议控制接口
 * <p>
 * @describe 通用机控
 * <p>
 * Common reply handling for the drive boards: replies are turned into messages for the vend side,
 * and the empty hooks below are the points where a subclass adds board-specific behaviour.
 */
public class DriveHandBase implements DriveBase {

	protected HeatClass heatClass;
	public int CannotShipNextCount = 0;
	/**
	 * 机器的ID
	 */
	public volatile int m_iID = 0;
	/**
	 * The slave id starts at 1 while the board id starts at 0.
	 */
	public volatile int m_iSlaveID = 1;

	public volatile int m_iSN = 0;
	//主板类型
	public volatile int m_iMachieType = -1;
	/**
	 * -1 means no status has been received yet.
	 */
	public volatile int m_iQueryStatus = -1;
	
	protected volatile boolean m_isShopCarNeedContinueShip = false;
    /** 出货中 */
    private volatile boolean m_bShiping = false;
    /** 不能连续出货 */
    private volatile boolean m_bIsCannotShipNext = false;

    // 是否板子已经自动回复了.............
    public volatile boolean m_bBoardInited = false;
	public volatile boolean m_bHaveTemp = false;
    // 串口是否已有应答
    private volatile boolean m_bIsSeriPortOK = false;
	
	protected volatile boolean m_bHaveReqSlotInfo = false;
	protected volatile boolean m_bHaveReqSlotInfoHaveGoods = false;

    /**是否在询问出货状态*/
    public volatile boolean m_bShipNeedQueried = false;
    /** 是否在询问出货测试状态 */
    public volatile boolean m_bShipTestNeedQueried = false;

	public volatile int m_iTempMachineIndex = 0;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;

    //============================================================
    // 正在升级，升级的时候发送错误次数
    public volatile int m_iReUpdaeCount = -1;
    // 出货发送错误次数..............................
    protected volatile int m_iReShipCount = -1;
    // 出货测试需要重新发送.................................
    protected volatile int m_iReShipTestCount = -1;
	
	public volatile long m_lLastCmdSendTimeSer1 = -1;
	public volatile String m_strTemp1 = null;
	private volatile String m_strTemp2 = null;
	private volatile String m_strTemp3 = null;
	

	protected int doorTemp = 0;

    /**查询购货指令是否有发送*/
    protected boolean m_bIsHasQueryTakeGoodsToShip;
	
    protected boolean istest = false;

	private static final String TAG = "DriveHandBase";
	private static CommunicationHandler m_cmunicatHandler = null;
	/**
	 * Must be set before any send method runs; every send path except the upgrade ones
	 * dereferences it.
	 */
	public WriteThread m_WriteThread = null;
	private Handler m_sendVendHandler = null;
	private Handler m_orgHandler = null;

    /**
     * Stays false until the first 86 reply arrives. While false, 80 and 83 replies on machine
     * types 2564 and 2573 keep requesting a 2595 status query.
     */
    private boolean isInitSlot = false;
	private boolean m_isMutiCab = false;
	int queryCount = 0;
	boolean isSendShipCMD = false;
	int nosendCount = 0;

	@Override
	public void initData(Handler handler, int iMachineType, StringBuffer sBuff, WriteThread writeThread, MsgToSend _msgToSend) {
		m_sendVendHandler = handler;
		m_iMachieType = iMachineType;

		m_WriteThread = writeThread;
		m_read_sbuff = sBuff;
		// The message object passed in replaces the default one and is configured in place, so it
		// must not be null.
		m_currentSendMsg = _msgToSend;
		m_currentSendMsg.setBoardType(51);
		// This is set before the write thread gets its handler, so another thread can see the
		// board as inited slightly before wiring finishes.
		m_bBoardInited = true;

		// The communication handler is static, so it is created on the first initData call and
		// shared by every instance. Each WriteThread passed in is wired to that same handler.
		if (m_cmunicatHandler == null) {
			m_cmunicatHandler = new CommunicationHandler();
		}
		m_WriteThread.setSendHandler(m_cmunicatHandler);
	}

	@Override
	public void initOrgHandler(Handler handler,boolean isMutiCab){
		m_orgHandler = handler;
		m_isMutiCab = isMutiCab;
		
	}

	@Override
	public void setUpdating(boolean updaing) {
		m_bIsUpdating = updaing;
	}

	@Override
	public boolean isHaveReqSlotInfo() {
		return m_bHaveReqSlotInfo;
	}

	@Override
	public boolean isBoardInited() {
		return m_bBoardInited;
	}

	@Override
	public int getCmdType() {
		return m_iCmdType;
	}

	@Override
	public boolean isCannotShipNext() {
		// The result comes only from the last query status: 2, 3 or 4 block the next shipment. The
		// initial -1 and every other value allow it.
		if(2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus){
			return true;
		}
		return false;
	}


	public static final int ERR_CODE_0 = 0;
	public static final int ERR_CODE_255 = 255;

	public static final byte CMD_STX = 0X02; // 开始位
	public static final byte CMD_ETX = 0X03; // ETX停止位
	public static final int DOOR_STATUS_NOCHANGE = -1;

	public static final int DOOR_STATUS_CHANGE = 1;
    /**
     * Command type and next-command code of the request awaiting a reply. -1 means none;
     * commondAnalyse reads both and then resets them to -1.
     */
    public volatile int m_iCmdType = -1;
	/**
	 * Command to issue after the pending status query; starts at -1.
	 */
	public volatile int m_iNextCmd = -1;
	public volatile int m_iActionType = -1;// 动作类型
	public volatile int m_iShipMode = -1; // 出货模式
	public volatile int m_iSubType = -1;
    /** 出货状态 1 开始 2 成功 3 失败 */
    public volatile int m_iShipStatus = -1;
    /** 出货测试状态 1 开始 2 成功 3 失败 */
    public volatile int m_iShipStatusTest = -1;
    // 是否正在进行升级
    public volatile boolean m_bIsUpdating = false;
	//售货机门存储变量
	public volatile boolean m_bDoorOpen = false;

	public volatile long m_lLastShipTime = -1;
	/**
	 * Cleared in writeData before every send.
	 */
	public volatile StringBuffer m_read_sbuff = new StringBuffer();
	/**
	 * Starts as an empty message rather than null, so the first send can read slot, pay and ship
	 * fields from it. Each idle send replaces it and carries those fields over from the previous
	 * message.
	 */
	public volatile MsgToSend m_currentSendMsg = new MsgToSend();// 当前发送是命令
	/**
	 * Replaced as a whole in sendShip, never mutated here. The volatile reference publishes the
	 * new list to other threads.
	 */
	public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipSlotInfoList = null;
	public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipTestSlotInfoList = null;

	
	@Override
	public void reqSlotNoInfo(int seriType, byte boardId, int landAddr, int slotModNo) {
		// Only the work-status query of type 2 is sent. The land address and slot number are only
		// logged.
		logx ("reqSlotNoInfo", "serptGrp: " + seriType + " slotNo: " + landAddr + " addrSlotNo: " + slotModNo + " boardGrpNo: " + boardId);
		sendQueryWorkStatus(seriType, boardId, 2);

	}

	@Override
	public void reqReadTempAndDoorLoop(int seriTypeTemp, int boardId, int iTempMachineIndex, int countTemp) {

		sendReadTempAndDoorLoop(seriTypeTemp,boardId,iTempMachineIndex,countTemp);
	}
	


	@Override
	public void reqSelectSlotNo(int seriType, int cabinetId, byte boardId, boolean openSteering) {
		sendSelectSlotNo(seriType,cabinetId,boardId,openSteering);


    }


	
	@Override
	public void reqQueryStatus(int seriType, byte boardId) {
		sendQueryStatus(seriType,boardId);

	}
		

	@Override
	public void reqShip(int seriType, int cabinetId, int landAddr, byte boardId, boolean openSteering , String orderno, String orderChange, List<ShipSlotInfo> shipSloInfo) {
		sendShip(seriType,cabinetId,landAddr, boardId,openSteering,orderno,orderChange,shipSloInfo);

    }
	

	
	
	@Override
	public void reqShipTest(int seriType, int cabinetId, int landAddress,boolean clearLandState, byte boardId, List<ShipSlotInfo> shipSloInfo) {
		sendShipTest(seriType, cabinetId,landAddress, clearLandState, boardId,shipSloInfo);

	}
	


	@Override
	public void reqClearFaults(int seriType, byte boardId) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqClearFaults", "serptGrp: " + seriType);
        sendClearFaults(seriType,boardId);

	}


	@Override
	public void reqQueryParameters(int seriType, byte boardId, int addr, int chn) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqQueryParameters", "serptGrp: " + seriType
                + " address: " + addr + " chn: " + chn);
		sendqQueryParameters(seriType, boardId, addr, chn);


	}


	@Override
	public void reqSetParameters(int seriType, byte boardId, int addr, int chn) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqSetParameters", "serptGrp: " + seriType
                + " addr: " + addr + " parameters: " + chn);
		sendSetParameters(seriType, boardId, addr, chn);
	}

	@Override
	public void reqSetParameters(int seriType, byte boardId, int addr, int[] value) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqSetParameters", "serptGrp: " + seriType
                + " addr: " + addr + " parameters: " + value);
		sendSetParameters(seriType,boardId,addr,value);
	}
	
		
	@Override
	public void reqReadTempDoor(int seriType, byte boardId) {
		sendReadTempDoor(seriType, boardId);
	}
	

	@Override
	public void reqUpdataDrive(int seriType, int boardId, int slaveBoardId) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqUpdataDrive", "sertType: " + seriType
                + " boardId: " + boardId + " slaveBoardId: " + slaveBoardId);
		sendUpdataDrive(seriType, boardId, slaveBoardId);
	}
	


	@Override
	public void reqActionDo(int seriType, byte boardId, int actionType, String data) {

		logx ("sendActionDo", "actionType: " + actionType + " actionValueHex: " + data);

		// Action commands are dropped while a shipment is in progress, so they cannot interleave
		// with the ship sequence.
		if ( isShipping() ) {
			return;
		}

        // Only an 8-character hex string is acted on, split into two 4-digit halves: "0001000A"
        // sends 1 and 10. Any other length is silently ignored, a null string throws here, and
        // non-hex characters make parseInt throw NumberFormatException.
        if (data.length() == 8) {
            int iAB = Integer.parseInt(data.substring(0, 4), 16);
            int iCD = Integer.parseInt(data.substring(4, 8), 16);
            sendActionDo(seriType,boardId,actionType, iAB, iCD);
		}
	}

	@Override
	public void reqActionDo(int seriType, byte boardId, int actionType, int actionValue, int data){
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqActionDo", "serptGrp: " + seriType + " actionType: "
                + actionType + " actionValue: " + actionValue + " data: " + data);
		sendActionDo(seriType,boardId,actionType, actionValue, data);
	}
	

	@Override
	public void reqSetId(int seriType, byte boardId, int data) {
		sendSetId(seriType,boardId,data);
	}
	

	@Override
	public void reqQueryMachineInfo(int seriType, byte boardId) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqQueryMachineInfo", "serptGrp: " + seriType);
		sendQueryMachineInfo(seriType, boardId);
	}
	
	@Override
	public void reqQueryWorkStatus(int seriType, byte boardId, int type) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqQueryWorkStatus", "serptGrp: " + seriType + " type: " + type);
		sendQueryWorkStatus(seriType, boardId, type);
	}



    @Override
    public void commondAnalyse(String cmd, String id, String sn,String resaultHexData) {

        if (26 != m_iCmdType) {
            logx("commondAnalyse"," m_iCmdType: " + m_iCmdType + " m_iNextCmd: " + m_iNextCmd
                    + " cmd: " + cmd + " id: " + id + " sn: " + sn
                    + " hexData: " + resaultHexData);
        }

        // 串口是可以用的..
        m_bIsSeriPortOK = true;

        // Both values are saved and then cleared before any handler runs. Later code uses only the
        // saved copies, so a value set again while this reply is handled is not overwritten
        // afterwards.
        int currentCmdType = this.m_iCmdType;
        int iCurNextCmd = this.m_iNextCmd;    // 保存，然后重置
        this.m_iCmdType = -1;
        this.m_iNextCmd = -1;
        MsgToSend msgCurrn = new MsgToSend(m_currentSendMsg);//调用默认拷贝的构造方法
        // 查询状态..................
        if (cmd.equals("80")) {
            // 正常的循环查询状态............................
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2564)
                    && getIsSendShipCMD()
                    && (iCurNextCmd == -1)) {
                // On board type 2564, a status reply with no next command while a ship command is
                // flagged as sent is handled as the reply to ship command 4.
                logx("commondAnalyse", "出货命令改变，强制修改.");
                iCurNextCmd = 4;
            }
            //
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            int iResult = Integer.parseInt(resaultHexData.substring(2, 4), 16);
            int iErrCode = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            // 设置状态...............
            setQueryStatus(iStatus);
            // The error code is set on both the shared message and the local copy, so both carry
            // it for the handlers below.
            m_currentSendMsg.setErrCode(iErrCode);
            msgCurrn.setErrCode(iErrCode);

            // For a 2595 reply on machine type 2573 this returns early, which skips the dispatch,
            // the generic query report and the polling below.
            if(currentCmdType == 2595){
                m_WriteThread.setBusy(false);
                if(m_iMachieType == 2573){
                    sendQyeryWorkStatusCmd(22);
                    return;
                }else{
                    sendQyeryWorkStatusCmd(2);
                }
            }
            logx("commondAnalyse", "m_iQueryStatus: " + m_iQueryStatus+ " iErrCode: " + iErrCode + " getSlotNo:: " + msgCurrn.getSlotNo() + " iResult: " + iResult
                    + " m_iShipStatus:" + m_iShipStatus
                    + ";nextCmdType=" + iCurNextCmd + "getTradeNo: " + msgCurrn.getTradeNo()
                    + " m_bShipNeedQueried: " + m_bShipNeedQueried
                    + " m_bShipTestNeedQueried: " + m_bShipTestNeedQueried);

            // 根据下一条指令分别处理
            if (14 == iCurNextCmd) {
                // 设置为空闲状态...
                m_WriteThread.setBusy(false);
                OnHandleSelect(msgCurrn, m_iQueryStatus, iErrCode);
            } else if (4 == iCurNextCmd) {             //出货命令
                OnHandleShip(msgCurrn, m_iQueryStatus, iErrCode);             //出货后处理
                setIsSendShipCMD(false);
            } else if (5215 == iCurNextCmd) {                // 查询出货........................
                OnHandleShipQuery(msgCurrn, m_iQueryStatus, iErrCode, iResult);  //查询出货状态后续处理
                setIsSendShipCMD(false);
            } else if (16 == iCurNextCmd) {        // 货道检测命令
                OnHandleShipTest(msgCurrn, m_iQueryStatus, iErrCode);
            } else if (5216 == iCurNextCmd) {        // 查询货道检测命令
                // Test results are reported only once. m_iShipStatusTest 2 (done) or 3 (failed)
                // blocks a second 5216 message for the same run.
                if (1 == m_iQueryStatus) {
                    removeQueryShipTestStatus();
                    if ((3 != m_iShipStatusTest) && (2 != m_iShipStatusTest)) {
                        // 正常的话
                        if (iErrCode == 0 && iResult == 1) {
                            m_iShipStatusTest = 2;
                            sendMessage(5216, msgCurrn.getSlotNo(), 2, msgCurrn);
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(5216, msgCurrn.getSlotNo(), 3, msgCurrn);
                        }
                    }  // 不重复回传
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_iShipStatusTest) {
                        m_iShipStatusTest = 2;
                        sendMessage(5216, msgCurrn.getSlotNo(), 2, msgCurrn);
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(5216, msgCurrn.getSlotNo(), 3, msgCurrn);
                    }  // 不重复回传
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                    // 不应该有这个状态
                }
            } else if (2574 == iCurNextCmd) {
                if (1 == m_iQueryStatus) {
                    removeQueryActionStatus();
                    // 正常的话
                    sendMessage(100, 1, msgCurrn.getValueInt(), msgCurrn);
                    m_WriteThread.setBusy(false);
                    // 完成后处理...............
                    OnActionFinish(m_iQueryStatus, m_iActionType, m_iSubType, iErrCode);
                } else if (3 == m_iQueryStatus) {
                    // 不需要重复回传......
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    // 不需要重复回传......
                    m_WriteThread.setBusy(false);
                } else {
                    // 不应该有这个状态
                    m_WriteThread.setBusy(false);
                }
            } else if (4001 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                OnQueryGoodsToTake(msgCurrn, m_iQueryStatus, iErrCode);
            } else if (2511 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                sendQueryParamsCmd(msgCurrn.getPram1(), msgCurrn.getPram2());
            } else if (2512 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                if (msgCurrn.getAddrNum() > 1) {
                    sendSetParamsCmdArr(msgCurrn.getPram1(), msgCurrn.getDatas());
                } else {
                    sendSetParamsCmd(msgCurrn.getPram1(), msgCurrn.getPram2());
                }//因为针对多个参数改变
            } else if (2519 == iCurNextCmd) {
                sendCleanFaultsCmd();//清除故障
            } else if (100 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                sendDoActionCmd(msgCurrn.getDataInt(), msgCurrn.getValueInt(), msgCurrn.getPram1());
            } else if (2514 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                sendSetIDCmd(msgCurrn.getPram1());
            } else {
                m_WriteThread.setBusy(false);
                // 其它情况的....
                OnQueryStatusToDoOther(iCurNextCmd, iStatus, iErrCode);
            }

            // 通用查询状态返回...............
            if ((14 != iCurNextCmd)
                    && (4 != iCurNextCmd)
                    && (16 != iCurNextCmd)) {
                this.sendQueryMessage(m_iQueryStatus, iErrCode, msgCurrn);
            }

            // When the reply is already to a query command, no further polling is scheduled here,
            // so queries do not trigger themselves. Otherwise polling follows this priority: a
            // pending ship query first, then a pending ship-test query, then an unfinished action.
            if ((5215 != iCurNextCmd)
                    && (5216 != iCurNextCmd)
                    && (2574 != iCurNextCmd)
                    && (4001 != iCurNextCmd)) {
                // 出货需要查询，查询的时候不递归查询.......
                if (m_bShipNeedQueried) {// 出货需要查询.......
                    this.reqQueryShipStatusDelay();
                } else if (m_bShipTestNeedQueried) { // 出货测试需要查询.............
                    this.reqQueryShipTestStatusDelay();
                } else if (1 != m_iQueryStatus) {// 动作指令的，如果完成了就不会再查询了.........
                    this.reqQueryActionStatusDelay();
                }
            }
            if((!isInitSlot) && (m_iMachieType == 2564 || m_iMachieType == 2573)){
                sendQueryStatusCmd(2595,new MsgToSend(msgCurrn));
            }
        } else if (cmd.equals("81")) {                                                  //出货结果应答
            m_WriteThread.setBusy(false);
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            int iCmdCheck = Integer.parseInt(resaultHexData.substring(2, 4), 16);
            int iErrCode = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            logx("commondAnalyse", "81 iStatus: " + iStatus + " cmdType: " + currentCmdType + " iErrCode: " + iErrCode
                    + " iCmdCheck: " + iCmdCheck + " getSlotNo: " + msgCurrn.getSlotNo());
            if (4 == currentCmdType) {
                // A ship command is accepted when the check byte is 0 or 1. The ship-test branch
                // below accepts only 0.
                if ((iCmdCheck == 0) || (1 == iCmdCheck)) {
                    m_iQueryStatus = 2;
                    m_bShipNeedQueried = true;
                    this.reqQueryShipStatusDelay();
                } else {
                    if (TcnShareUseData.getInstance().isNowBanliJi()) {
                        // 如果是办理机，一次出货失败
                        m_iShipStatus = 3;
                        sendMessage(5215, msgCurrn.getSlotNo(), 3, msgCurrn);
                    } else {
                        // Starting from the initial -1, this allows three resends (count -1, 0, 1)
                        // before failure 3 is reported. The shown code never resets the counter.
                        if (m_iReShipCount < 2) {  // 出货错误，重发...
                            m_iReShipCount++;
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveHandBase", "81 CMD_SHIP", "slotNo: " + msgCurrn.getSlotNo() + " mode: " + msgCurrn.getShipMode() + " data1:: "
                                    + msgCurrn.getShipData1() + " data2: " + msgCurrn.getShipData2() + " m_iReShipCount: " + m_iReShipCount);
                            sendShip(msgCurrn.getSlotNo(), msgCurrn.getShipMode(), msgCurrn.getShipData1(), msgCurrn.getShipData2(), msgCurrn.getShipData3(), msgCurrn.getShipData4(), msgCurrn.getShipData5(), msgCurrn.getShipData6(), m_shipSlotInfoList);
                        } else {
                            // 一次出货失败
                            m_iShipStatus = 3;
                            sendMessage(5215, msgCurrn.getSlotNo(), 3, msgCurrn);
                        }
                    }
                }
            } else if (16 == currentCmdType) {// 出货测试.................
                if (0 == iCmdCheck) {
                    m_iQueryStatus = 2;
                    m_bShipTestNeedQueried = true;
                    this.reqQueryShipTestStatusDelay();
                } else {
                    // This uses the same limit as shipping: three resends from -1, then failure 3
                    // is reported through 5216.
                    if (m_iReShipTestCount < 2) {
                        m_iReShipTestCount++;
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveHandBase", "81 CMD_SHIP_TEST", "slotNo: " + msgCurrn.getSlotNo() + " mode: " + msgCurrn.getShipMode() + " data1:: "
                                + msgCurrn.getShipData1() + " data2: " + msgCurrn.getShipData2() + " m_iReShipTestCount: " + m_iReShipTestCount);
                        sendShipTest(msgCurrn.getSlotNo(), msgCurrn.getShipMode(), msgCurrn.getShipData1(), msgCurrn.getShipData2(), msgCurrn.getShipData3(), msgCurrn.getShipData4(), msgCurrn.getShipData5(), msgCurrn.getShipData6(), m_shipTestSlotInfoList);
                    } else {
                        m_iShipStatusTest = 3; // 测试失败
                        sendMessage(5216, msgCurrn.getSlotNo(), 3, msgCurrn);
                    }
                }
            }
        } else if (cmd.equals("82")) {
            m_WriteThread.setBusy(false);
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            // The 82 payload has no result byte, so the error code sits at chars 2-5 rather than
            // 4-7.
            int iErrCode = Integer.parseInt(resaultHexData.substring(2, 6), 16);
            logx("commondAnalyse", "82 iErrCode: " + iErrCode + " iStatus: " + iStatus );
            setQueryStatus(iStatus);
            sendMessage(2519, m_iQueryStatus, iErrCode, null);
        } else if (cmd.equals("83")) { //应答参数请求
            int iAddr = Integer.parseInt(resaultHexData.substring(0, 4), 16);
            int iParamNum = Integer.parseInt(resaultHexData.substring(4, 6), 16);
            String paramValues = resaultHexData.substring(6);
            this.OnQueryParams(msgCurrn, currentCmdType, iAddr, iParamNum, paramValues, resaultHexData);
            if ((!isInitSlot) && (m_iMachieType == 2564 || m_iMachieType == 2573)) {
                sendQueryStatusCmd(2595, msgCurrn);
            }

        } else if (cmd.equals("84")) {  // 修改参数应答
            m_WriteThread.setBusy(false);
            // 0001010A
            int iAddr = Integer.parseInt(resaultHexData.substring(0, 4), 16);
            int iParamNum = Integer.parseInt(resaultHexData.substring(4, 6), 16);
            // Each parameter takes 4 hex chars. For example, "000102ABCD1234" gives address 1, 2
            // parameters and values "ABCD1234".
            String paramValues = resaultHexData.substring(6, 6 + (iParamNum * 2 * 2));
            logx("commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " paramValues: " + paramValues);
            // Only the first byte of the values is passed as the int argument. The full value
            // string goes along as the object.
            sendMessage(2512, iAddr, Integer.parseInt(paramValues.substring(0, 2), 16), paramValues);
        } else if (cmd.equals("85")) {
            m_WriteThread.setBusy(false);
            // 我们主动向板子查询取货口的状态，会收到吐货板和驱动后板返回的状态，在这里处理掉
            OnActionCmdReceive(msgCurrn, currentCmdType,
                    Integer.parseInt(resaultHexData.substring(0, 2), 16), Integer.parseInt(resaultHexData.substring(2, 4), 16),
                    Integer.parseInt(resaultHexData.substring(4, 6), 16), Integer.parseInt(resaultHexData.substring(6, 10), 16), resaultHexData);
        } else if (cmd.equals("86")) {
            // 0183ffdc14
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            int iCmdCheck = Integer.parseInt(resaultHexData.substring(2, 4), 16);
            int iErrCode = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            String sType = resaultHexData.substring(8, 10);
            // 数据长度按类型区分
            String data86;
            // Data length depends on the type byte: 01 takes 60 chars, 02 and 14 take 120, 16
            // takes 200 and 15 takes the rest. Any other type drops the last 6 chars.
            if (sType.equals("01")) {
                data86 = resaultHexData.substring(10, 70);
            }else if (sType.equals("02")) {
                data86 = resaultHexData.substring(10, 130);
            }else if (sType.equals("14")) {
                data86 = resaultHexData.substring(10, 130);
            } else if (sType.equals("15")) {
                data86 = resaultHexData.substring(10);
            } else if (sType.equals("16")) {
                data86 = resaultHexData.substring(10, 210);
            } else {
                data86 = resaultHexData.substring(10, resaultHexData.length() - 6);
            }
            // This decision uses the board type from the shared config, not m_iMachieType. It
            // replaces the length chosen above.
            if(TcnShareUseData.getInstance().getYsBoardType() == 2573 ){
                data86 = sType.equals("02") || sType.equals("16") ? resaultHexData.substring(10, 210) : resaultHexData.substring(10, resaultHexData.length() - 6);
            }
            // Any 86 reply marks slots as initialized, which ends the repeated 2595 queries.
            isInitSlot = true;
            logx("commondAnalyse", "86 type: " + sType + " data86: " + data86
                    + " iStatus: " + iStatus + " iCmdCheck: " + iCmdCheck
                    + " iErrCode: " + iErrCode);
            OnHandCmd86(msgCurrn, currentCmdType, iStatus, iCmdCheck, iErrCode, Integer.parseInt(sType, 16), data86);
        } else if (cmd.equals("88")) {
            m_WriteThread.setBusy(false);
        } else if (cmd.equals("89")) {
            // 唯一的查询版本号的......
            String hexMachine = resaultHexData.substring(0, 4);
            // 89 payload layout is machine type at chars 0-3, board count at 4-13 and version at
            // 14-57 (22 bytes of hex-encoded UTF-8). Fewer than 58 chars throws.
            m_iMachieType = Integer.parseInt(hexMachine, 16);  //取出主板类型
            String sBoardCnt = resaultHexData.substring(4, 14);
            String data89 = resaultHexData.substring(14, 58);  //驱动板版本号
            String sVersion = TcnUtility.hexStringToString(data89, "UTF-8").replaceAll("\\u0000", "").replaceAll("\\\\","").replaceAll(" ","");
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "commondAnalyse", "machineTypeHex: " + hexMachine
                    + " m_iMachieType: " + m_iMachieType + " hexVersion: " + data89 + " version: " + sVersion + ";");
            ComToAppControl.getInstance().setVersionNameDrivesBoard1(sVersion);
            m_WriteThread.setBusy(false);
            // Only the 89 reply sets m_bBoardInited. It then starts a 2595 status query and
            // reports type and version through 2590.
            m_bBoardInited = true;
            sendQueryStatusCmd(2595,msgCurrn);
            sendMessage(2590, m_iMachieType, msgCurrn.getSerialType(), sVersion);
        } else if (cmd.equals("90")) { //主板升级应答
            int iCurrentCount = Integer.parseInt(resaultHexData.substring(0, 4), 16);
            int iResault = Integer.parseInt(resaultHexData.substring(4, 6), 16);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "commondAnalyse", "90 iCurrentCount: " + iCurrentCount + " iResault: " + iResault);
            if (iResault == 0) {// 成功的..........
                // After a successful frame the retry counter is reset, so the retry limit applies
                // to each frame, not to the whole upgrade.
                m_iReUpdaeCount = 0; // 成功了，就归0
                // The upgrade is complete when the acknowledged frame number equals the total.
                // 5686 is then reported with 0, and 105 is sent after 5000 ms.
                if (iCurrentCount == DriveUpgradeStand.getInstance().getTotalCount()) {
                    m_bIsUpdating = false;
                    sendMessage(5686, 0, -1, null);
                    sendMessageDelay(105, msgCurrn.getSerialType(), msgCurrn.getBoardGrp(), 5000, null); // 5秒后开始运行
                    m_WriteThread.setBusy(false);
                } else {
                    // The next frame is current+1. An empty frame ends the upgrade with failure
                    // 5686 result 1 instead of sending nothing.
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount + 1);
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 进行下一个命令.......
                        // 百分比
                        sendMessage(5685, 0, DriveUpgradeStand.getInstance().getBaifenData(iCurrentCount), null);
                        m_WriteThread.setBusy(false);
                        sendUpdateCmd(iCurrentCount + 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }

            } else { // 不成功，
                int iUpdateCount = 10;
                // The same frame is resent while the counter is 10 or less. Counting from 0 after
                // a success, that is 11 resends; the next failure ends the upgrade with 5686
                // result 1.
                if (m_iReUpdaeCount > iUpdateCount) { // 尝试几次都没有正常的........
                    m_bIsUpdating = false;
                    sendMessage(5686, 1, -1, null);
                    m_WriteThread.setBusy(false);
                } else {
                    m_iReUpdaeCount++;
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount);
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 再次进行发送
                        m_WriteThread.setBusy(false);
                        sendUpdateCmd(iCurrentCount, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }
            }
        } else if (cmd.equals("91")) {//从板升级应答
            // The 91 payload starts with a 4-char slave address, which shifts frame and result to
            // chars 4-7 and 8-9.
            int iSlaveID = Integer.parseInt(resaultHexData.substring(0, 4), 16); //从板从站地址
            int iCurrentCount = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            int iResault = Integer.parseInt(resaultHexData.substring(8, 10), 16);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "commondAnalyse", "91 iSlaveID: " + iSlaveID + " iCurrentCount: " + iCurrentCount + " iResault: " + iResault);
            if (iResault == 0) {// 成功的..........
                m_iReUpdaeCount = 0;// 成功了，就归0
                if (iCurrentCount == DriveUpgradeStand.getInstance().getTotalCount()) {//判断文件是否已传完
                    m_bIsUpdating = false;
                    sendMessage(5686, 0, -1, null);
                    sendMessageDelay(105, msgCurrn.getSerialType(), msgCurrn.getBoardGrp(), 5000, null); // 5秒后开始运行
                    m_WriteThread.setBusy(false);
                } else {  //文件没传完
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount + 1);   //获取下一个要发送的包
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 进行下一个命令.......
                        sendMessage(5685, 0, DriveUpgradeStand.getInstance().getBaifenData(iCurrentCount), null);
                        m_WriteThread.setBusy(false);
                        // m_iID and the slave address from the reply are passed so the next frame
                        // goes to the same slave.
                        sendUpdateCmdSlave(m_iID, iSlaveID, iCurrentCount + 1,
                                DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }
            } else { // 不成功，
                int iUpdateCount = 10;
                if (m_iReUpdaeCount > iUpdateCount) { // 尝试几次都没有正常的........
                    m_bIsUpdating = false;
                    sendMessage(5686, 1, -1, null);
                    m_WriteThread.setBusy(false);
                } else {
                    m_iReUpdaeCount++;
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount);
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 再次进行发送
                        m_WriteThread.setBusy(false);
                        sendUpdateCmdSlave(m_iID, iSlaveID, iCurrentCount, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }
            }
        } else {// 收到其它的应答，这个时候就需要设为不忙
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 设置机器查询状态
     *
     * @param iQueryStatus
     */
    protected void setQueryStatus(int iQueryStatus) {
        // Maps the raw board status to the internal one: 0→1, 1→2, 2→3, 4→4, 0xff→-1. Any other
        // raw value leaves m_iQueryStatus unchanged.
        if (iQueryStatus == 0x00) {
            m_iQueryStatus = 1;
        } else if (0x01 == iQueryStatus) {
            m_iQueryStatus = 2;
        } else if (0x02 == iQueryStatus) {
            m_iQueryStatus = 3;
        } else if (0x04 == iQueryStatus) {
            m_iQueryStatus = 4;
        } else if (0xff == iQueryStatus) {
            m_iQueryStatus = -1;
        }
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

    public boolean isSeriPortOK() {
        return m_bIsSeriPortOK;
    }

    /**
     * 查询取货状态后续处理
     *
     * @param msg
     * @param iQueryStatus
     * @param iErrCode
     */
    protected void OnQueryGoodsToTake(MsgToSend msg, int iQueryStatus, int iErrCode) {
        // This reads the field, which the 80 handler has just set; at that call site it equals the
        // parameter.
        if (1 == m_iQueryStatus) {
            this.removeQueryActionTakeGoodsToShipStatus();
        }
    }

	/***
	 * 错误时查找错误码返回相应的错误信息
	 * @param boardType 主板类型
	 * @param strInfo
	 * @param code
	 * @return
	 */
	@Override
	public StringBuffer getErrCodeMessageBoard(int boardType, StringBuffer strInfo, int code) {
		// Codes outside 1 to 9 append nothing. boardType does not affect the text.
		switch (code) {
		case 1:
			strInfo.append("错误通道号");
			break;
		case 2:
			strInfo.append("忙");
			break;
		case 3:
			strInfo.append("电机不存在,可能电机插头松了");
			break;
		case 4:
			strInfo.append("密钥不合法");
			break;
		case 5:
			strInfo.append("电机过流,可能卡货了");
			break;
		case 6:
			strInfo.append("弹簧转不到缺口，可能缺口开关坏了");
			break;
		case 7:
			strInfo.append("可能有下MOS损坏");
			break;
		case 8:
			strInfo.append("可能有上MOS损坏");
			break;
		case 9:
			strInfo.append("无光检信号或缺货");
			break;
		}

		return strInfo;
	}

	/**
	 * 获取报错信息
	 */
	public String getErrMessage(int type, int code) {
		StringBuffer strInfo = new StringBuffer();
		// Type 1 returns the board error text. Any type other than 1 to 4 gives an empty string.
		if (1 == type) {
			return getErrCodeMessageBoard(m_iMachieType, strInfo, code).toString();
		} else if (2 == type) {
			strInfo.append("机器运行中");
		} else if (3 == type) {
			strInfo.append("请从取物口取走商品");
		} else if (4 == type) {
			strInfo.append("加热中");
		}
		return strInfo.toString();
	}

	/**
	 * 发送忙的消息
	 */
	public void sendBusyMessage(int serialNo, int msgType, int slotNo, int curCount, int maxCount,
			boolean isLightCheck, byte boardType, long lDelaymillis, String payWay, String tradeNo, int openTime,
			int mode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5,
			int shipData6, int tempPram, int tempPram2, int tempData, int tempValue, String tempStr,
			boolean tempBValue) {
		if (m_cmunicatHandler == null)
			return;

		// Keeps the last two digits, e.g. slot 215 gives dock 15. A negative slotNo gives a
		// negative remainder.
		int dockNo = slotNo % 100;

		long curTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(serialNo, msgType, slotNo, dockNo, curCount, maxCount, -1, isLightCheck,
				boardType, curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
				shipData3, shipData4, shipData5, shipData6);
		msgToSend.setBValue(tempBValue);
		msgToSend.setPram1(tempPram);
		msgToSend.setPram2(tempPram2);
		msgToSend.setDataInt(tempData);
		msgToSend.setValueInt(tempValue);
		msgToSend.setValue(tempStr);
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = 6000;
		msg.arg1 = msgType;
		msg.arg2 = serialNo;
		msg.obj = msgToSend;

		// The 50 ms only delays the message itself. The retry delay the caller asked for travels
		// inside MsgToSend as lDelaymillis.
		m_cmunicatHandler.sendMessageDelayed(msg, 50L);
	}

	

	/**
	 * @param slotInfoList 发货数据
	 */
	public void sendBusyMessage(int serialNo, int msgType, int slotNo, int curCount, int maxCount,
			boolean isLightCheck, byte boardType, long lDelaymillis, String payWay, String tradeNo, int openTime,
			int mode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5,
			int shipData6, int tempPram, int tempPram2, int tempData, int tempValue, String tempStr,
			boolean tempBValue, List<ShipSlotInfo> slotInfoList) {

		if (m_cmunicatHandler == null) {
			return;
		}

		int dockNo = slotNo % 100;

		long curTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(serialNo, msgType, slotNo, dockNo, curCount, maxCount, -1, isLightCheck,
				boardType, curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
				shipData3, shipData4, shipData5, shipData6);
		msgToSend.setBValue(tempBValue);
		msgToSend.setPram1(tempPram);
		msgToSend.setPram2(tempPram2);
		msgToSend.setDataInt(tempData);
		msgToSend.setValueInt(tempValue);
		msgToSend.setValue(tempStr);
		msgToSend.setShipInfoMutiList(slotInfoList);
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = 6000;
		msg.arg1 = msgType;
		msg.arg2 = serialNo;
		msg.obj = msgToSend;

		m_cmunicatHandler.sendMessageDelayed(msg, 50L);
	}

	

	/**
	 * driveNum is stored as the address number and driveBoardGetNum as the data array.
	 */
	public void sendBusyMessage(int serialNo, int msgType, int slotNo, int curCount, int maxCount,
			boolean isLightCheck, byte boardType, long lDelaymillis, String payWay, String tradeNo, int openTime,
			int mode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5,
			int shipData6, int tempPram, int tempPram2, int tempData, int tempValue, String tempStr,
			boolean tempBValue,int driveNum, int[] driveBoardGetNum) {

		if (m_cmunicatHandler == null) {
			return;
		}

		int dockNo = slotNo % 100;

		long curTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(serialNo, msgType, slotNo, dockNo, curCount, maxCount, -1, isLightCheck,
				boardType, curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
				shipData3, shipData4, shipData5, shipData6);
		msgToSend.setBValue(tempBValue);
		msgToSend.setPram1(tempPram);
		msgToSend.setPram2(tempPram2);
		msgToSend.setDataInt(tempData);
		msgToSend.setValueInt(tempValue);
		msgToSend.setValue(tempStr);
		msgToSend.setAddrNum(driveNum);
		msgToSend.setDatas(driveBoardGetNum);
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = 6000;
		msg.arg1 = msgType;
		msg.arg2 = serialNo;
		msg.obj = msgToSend;

		m_cmunicatHandler.sendMessageDelayed(msg, 50L);
	}

	public MsgToSend getCurrentMessage(int serialNo, int msgType, int slotNo, int dockNo, int maxCount, byte boardType,
			long lDelaymillis, String payWay, String tradeNo, int openTime, int mode, int shipData1,
			int shipData2, int shipData3, int shipData4, int shipData5, int shipData6, int tempPram,
			int tempPram2, int tempData, int tempValue, String tempStr) {

		long curTime = System.currentTimeMillis();

		// Reuses one shared object: current count is forced to 0 and light check to false. Anyone
		// still holding the returned reference sees each later call's values.
		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(serialNo, msgType, slotNo, dockNo, 0, maxCount, -1, false, boardType,
					curTime, lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2,
					shipData3, shipData4, shipData5, shipData6);
		} else {
			m_currentSendMsg.setMsgToSend(serialNo, msgType, slotNo, dockNo, 0, maxCount, -1, false, boardType, curTime,
					lDelaymillis, payWay, tradeNo, openTime, mode, shipData1, shipData2, shipData3,
					shipData4, shipData5, shipData6);
		}
		m_currentSendMsg.setPram1(tempPram);
		m_currentSendMsg.setPram2(tempPram2);
		m_currentSendMsg.setDataInt(tempData);
		m_currentSendMsg.setValueInt(tempValue);
		m_currentSendMsg.setValue(tempStr);
		return m_currentSendMsg;
	}

	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		if (m_cmunicatHandler == null) {
			return;
		}

		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_cmunicatHandler.sendMessage(msg);
	}

	public void sendMessageDelay(int what, int arg1, int arg2, long delay, Object obj) {
		if (m_cmunicatHandler == null) {
			return;
		}
		Message msg = m_cmunicatHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_cmunicatHandler.sendMessageDelayed(msg, delay);
	}

	public void sendEmptyMessageDelay(int what, long delay) {
		if (m_cmunicatHandler == null) {
			return;
		}
		m_cmunicatHandler.sendEmptyMessageDelayed(what, delay);
	}

	public  void sendMessageData(final Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	public void sendMessageToVendHandle(int what, int arg1, int arg2, Object obj) {
		if (m_sendVendHandler == null) {
			return;
		}

		Message msg = m_sendVendHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_sendVendHandler.sendMessage(msg);
	}

	protected boolean isBusy() {
		// With no write thread, the driver never reports busy.
		if (m_WriteThread != null) {
			return m_WriteThread.isBusy();
		}
		return false;
	}

	protected boolean isBusyOrNotFinishOneMsg() {
		if (m_WriteThread != null) {
			// Stricter than isBusy. The queued MsgToSend paths and sendShip use this, while the
			// public query and select entry points use only isBusy.
			return m_WriteThread.isBusy() || m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		return false;
	}

	/**
	 * 发送查询状态命令
	 * 
	 * @param serialNo
	 * @param boardType
	 *            发送接收主板类型
	 */
	public void sendQueryStatus(int serialNo, byte boardType) {
		// Returns without queuing a retry, unlike the busy case below.
		if(isShipping()){
			return;
		}
		// Status 2 blocks the query outright, with no retry.
		if (m_iQueryStatus == 2) {
			logx("sendQueryStatus", "忙碌中 已拦截查询----->");
			return;
		}
		if (isBusy()) {
			// 连续忙超过阈值时强制清除忙状态
			if (queryCount++ > 2) {
				if (m_WriteThread != null) {
					m_WriteThread.setBusy(false);
				}
			}
			logx("sendQueryStatus", "查询失败次数： " + queryCount);
			// 增加延迟时间
			sendBusyMessage(serialNo, 2505, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(),
					boardType, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
					m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
					m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
					m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
					m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
					m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
					m_currentSendMsg.getBValue());
			return;
		}
		// The counter is reset only when a query goes through, so it counts consecutive busy
		// attempts.
		queryCount = 0;
		// Takes the dock from the stored address number (see setAddrNum in the driveNum overload),
		// not from slotNo % 100.
		int dockNo = m_currentSendMsg.getAddrNum();
		// All getter arguments are read before getCurrentMessage rewrites the same object in
		// place, so the slot, trade and ship data from the previous message carry into this query.
		// The BValue is never reset here.
		m_currentSendMsg = getCurrentMessage(serialNo, 2505, m_currentSendMsg.getSlotNo(), dockNo, 20, boardType, 1000L,
				m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
				m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
				m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
				m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
				m_currentSendMsg.getValue());
		sendQueryStatusCmd(2505, m_currentSendMsg);

	}

	private void sendQueryStatus(MsgToSend msg) {
		// While updating, the queued query is dropped, not rescheduled.
		if (m_bIsUpdating) {
			logx("sendQueryStatus", "m_bIsUpdating");
			return;
		}
		if (isBusyOrNotFinishOneMsg()) {

			sendBusyMessage(msg.getSerialType(), 2505, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount(),
					msg.isUseLightCheck(), msg.getBoardGrp(), 2000L, msg.getPayMethod(), msg.getTradeNo(),
					msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
					msg.getShipData4(), msg.getShipData5(), msg.getShipData6(), msg.getPram1(), msg.getPram2(),
					msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getBValue());
			return;
		}

		// Adopts the caller's object itself as the current message. Later getCurrentMessage calls
		// will overwrite its fields.
		m_currentSendMsg = msg;
		sendQueryStatusCmd(2505, m_currentSendMsg);
	}

	/**
	 * 选货命令
	 * 
	 * @param serialNo
	 * @param slotNo
	 * @param boardType
	 *            发送接收主板类型
	 * @param isLightCheck
	 */
	public void sendSelectSlotNo(int serialNo, int slotNo, byte boardType, boolean isLightCheck) {

		logx("sendSelectSlotNo", "slotNo: " + slotNo);

		if (isBusy()) {
			sendBusyMessage(serialNo, 14, slotNo, 0, 20, m_currentSendMsg.isUseLightCheck(), boardType, 2000L,
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
					m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
					m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
					m_currentSendMsg.getValue(), isLightCheck);

			return;
		}
		int dockNo = slotNo % 100;
		m_currentSendMsg = getCurrentMessage(serialNo, 14, slotNo, dockNo, 20, boardType, 1000L,
				m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
				m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
				m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
				m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
				m_currentSendMsg.getValue());
		m_currentSendMsg.setBValue(isLightCheck);
		// Selection is not sent directly. A 2505 query goes out with 14 recorded as the pending
		// command.
		m_iNextCmd = 14;
		sendQueryStatusCmd(2505, m_currentSendMsg);

	}

	private void sendSelectSlotNo(MsgToSend msgToSend) {
		if (isBusyOrNotFinishOneMsg()) {

			sendBusyMessage(msgToSend.getSerialType(), 14, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
					msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L,
					msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(),
					msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(),
					msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(),
					msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(),
					msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue());

			return;
		}

		m_currentSendMsg = msgToSend;

		m_iNextCmd = 14;
		sendQueryStatusCmd(2505, m_currentSendMsg);

	}

    public void setIsSendShipCMD(boolean isSendShipCMD) {
        this.isSendShipCMD = isSendShipCMD;
    }

    public boolean getIsSendShipCMD() {
		return isSendShipCMD;
	}

    public void sendShip(int serialNo, int slotNo, int heatTimes, byte boardType, boolean bvalue, String payWay,
			String tradeNo,List<ShipSlotInfo> list) {
		// Set before the busy check, so it is already true when the ship is only deferred.
		setIsSendShipCMD(true);

		TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "sendShip",
				"slotNo: " + slotNo + " payMethod: " + payWay + " tradeNo: " + tradeNo + " heartTime: " + heatTimes
						+ " m_iMachieType: " + m_iMachieType + " isLigthtCheck: " + bvalue);
		int shipMode;
		// A non-empty list selects multi-slot mode 3 on a copy of the list. A null or empty list
		// gives mode 0 and leaves m_shipSlotInfoList as it was.
		if(list != null &&list.size() > 0){
			m_shipSlotInfoList=new CopyOnWriteArrayList<>(list);
			// 多货道出货
			shipMode = 3;
			m_iShipMode = shipMode;
		} else {
			shipMode = 0;
			m_iShipMode = shipMode;
		}
		if (isBusyOrNotFinishOneMsg()) {
			// Busy retry for shipping waits 10000 ms with maxCount 100, longer than the 2000 ms
			// and 20 used for queries and selection.
			sendBusyMessage(serialNo, 120, slotNo, 0, 100, bvalue, boardType, 10000L, payWay, tradeNo, heatTimes,
					shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
					m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
					m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
					m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), false,list);
			return;
		}

		int dockNo = slotNo % 100;

		m_currentSendMsg = getCurrentMessage(serialNo, 120, slotNo, dockNo, 20, boardType, 1000L, payWay, tradeNo,
				heatTimes, shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
				m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
				m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
				m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

		m_currentSendMsg.setUseLightCheck(bvalue);
		m_currentSendMsg.setShipInfoMutiList(list);
		// Per-ship state is reset only when the ship command is really sent, not when it is
		// deferred.
		m_iNextCmd = 4;
		m_iShipStatus = -1;
		m_lLastShipTime = System.currentTimeMillis();
		m_iReShipCount = 0;
		// Posts a separate MsgToSend built from the current one, so later in-place updates of
		// m_currentSendMsg's own fields do not alter the queued object.
		MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
		// Posted at once, ahead of the 120 command, with slotNo in arg1 and 1 in arg2.
		sendMessage(5215, slotNo, 1, msgToSend);
		sendQueryStatusCmd(120, m_currentSendMsg);
	}

	/**
	 * The ship is not sent directly. m_iNextCmd 4 marks the ship as the step that follows the
	 * reply to status query 120, and m_iShipStatus is reset to -1 here.
	 */
	private void sendShip(MsgToSend msgToSend) {
		if(this.isBusyOrNotFinishOneMsg()){
			// 如果有其他 任务在执行
			this.sendBusyMessage(msgToSend.getSerialType(), 120, msgToSend.getSlotNo(),
					msgToSend.getCurrentCount(), msgToSend.getMaxCount(),
					msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 10000L,
					msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),
					msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
					msgToSend.getShipData5(), msgToSend.getShipData6(),
					msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(),
					msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue(), msgToSend.getShipInfoMutiList());
		}else{
			m_iNextCmd = 4;

			this.m_iShipStatus = -1;

			this.m_lLastShipTime = System.currentTimeMillis();

			this.m_iReShipCount = 0;

			this.m_currentSendMsg = msgToSend;

			// When the message carries no list, m_shipSlotInfoList keeps the list from the
			// previous ship.
			if(m_currentSendMsg.getShipInfoMutiList() != null){
				this.m_shipSlotInfoList = new CopyOnWriteArrayList<>(m_currentSendMsg.getShipInfoMutiList());
			}

			// The message posted for 5215 is a new MsgToSend built from the current one, not
			// m_currentSendMsg itself.
			this.sendMessage(5215, m_currentSendMsg.getSlotNo(),1,new MsgToSend(this.m_currentSendMsg));

			// 发出查询 命令
			this.sendQueryStatusCmd(120, m_currentSendMsg);
		}
	}

    /**
     *  立刻发送出货
     * @param msgToSend
     * @param shipSlotInfoList
     */
    protected void sendShipRightNow( MsgToSend msgToSend, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfoList){

        if(msgToSend == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveHandBase", "sendShipRightNow",
                    "sendShipRightNow msgToSend is null");
            return;
        }
        // The count is reset to 0 before the list is attached, so every call through this overload
        // starts counting again.
        msgToSend.setCurrentCount(0);
        msgToSend.setShipInfoMutiList(shipSlotInfoList);
        sendShipRightNow(msgToSend);
    }

    /**
     * 立刻发送出货
     * @param msgToSend
     */
    protected void sendShipRightNow( MsgToSend msgToSend) {

        // msgToSend must not be null here; only the two-argument overload checks for null.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "sendShipRightNow"," MsgToSend cmdType: "+msgToSend.getCmdType()+
                " getTradeNo: "+ msgToSend.getTradeNo() + " getPayMethod: "+ msgToSend.getPayMethod());

        List<ShipSlotInfo> slotInfoList = msgToSend.getShipInfoMutiList();
        if(slotInfoList != null){
            // The list must hold at least one entry when it is not null. Its first entry
            // overwrites the message's slot, trade number, pay method and amount before the busy
            // check, so a busy reply also reports that first entry.
            ShipSlotInfo shipSlotInfo = slotInfoList.get(0);
            msgToSend.setSlotNo(shipSlotInfo.getShipSlotNo());
            msgToSend.setTradeNo(shipSlotInfo.getTradeNo());
            msgToSend.setPayMethod(shipSlotInfo.getPayMedthod());
            msgToSend.setAmount(shipSlotInfo.getAmount());
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "sendShipRightNow",
                    "size: "+ slotInfoList.size() +" getTradeNo: "+ msgToSend.getTradeNo());
        }

        if(this.isBusyOrNotFinishOneMsg()){
            // 如果有其他 任务在执行
            this.sendBusyMessage(msgToSend.getSerialType(), 4, msgToSend.getSlotNo(),
                    msgToSend.getCurrentCount(), msgToSend.getMaxCount(),
                    msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 10000L,
                    msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),
                    msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
                    msgToSend.getShipData5(), msgToSend.getShipData6(),
                    msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(),
                    msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue(), msgToSend.getShipInfoMutiList());
        }else{

            // The command type becomes 4 only when the ship is accepted. A busy reply keeps the
            // caller's type.
            msgToSend.setCmdType(4);

            // m_iShipStatus is set to 1 here, unlike sendShip(MsgToSend), which leaves it at -1
            // and sends a status query first.
            this.m_iShipStatus = 1;

            this.m_lLastShipTime = System.currentTimeMillis();

            this.m_iReShipCount = 0;

            this.m_currentSendMsg = msgToSend;

            if(m_currentSendMsg.getShipInfoMutiList() != null){
                this.m_shipSlotInfoList = new CopyOnWriteArrayList<>(m_currentSendMsg.getShipInfoMutiList());
            }

            this.sendMessage(5215, m_currentSendMsg.getSlotNo(),1,new MsgToSend(this.m_currentSendMsg));

            // 发送命令
            this.sendShip(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), this.m_shipSlotInfoList);

        }
    }

	// 发送出货测试
	public void sendShipTest(int serialType, int slotNo, int heartTime, boolean isLigthtCheck, byte boardGrp, List<ShipSlotInfo> shipSlotInfoList) {

        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "reqShipTest","slotNo: "+ slotNo + " heartTime: "+ heartTime +
                " isLigthtCheck: "+ isLigthtCheck);

		int shipMode = 0;

		// A non-empty list switches shipMode to 3. A null or empty list leaves shipMode at 0 and
		// keeps the previous m_shipSlotInfoList.
		if(shipSlotInfoList != null && shipSlotInfoList.size() >0){
			shipMode = 3;

			// The copy is taken before the busy check, so it replaces m_shipSlotInfoList even when
			// the request is then answered as busy. This public test path fills
			// m_shipSlotInfoList, while the MsgToSend test path fills m_shipTestSlotInfoList.
			this.m_shipSlotInfoList = new CopyOnWriteArrayList<>(shipSlotInfoList);
		}
		// The busy reply uses count 0 and max 100, and takes the remaining fields from the message
		// still in progress.
		if(this.isBusyOrNotFinishOneMsg()){
			// 如果有其他 任务在执行
			this.sendBusyMessage(serialType, 16, slotNo,
					0, 100, m_currentSendMsg.isUseLightCheck(), boardGrp, 10000L,
					m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),heartTime,
					shipMode, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
					m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
					m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue(), shipSlotInfoList);
		}else{
			// The fourth argument is filled with slotNo % 100 where the other builders pass the
			// previous addrNum. For example, slot 215 gives 15.
			m_currentSendMsg = this.getCurrentMessage(serialType, 16, slotNo, slotNo%100,20, boardGrp, 1000L,
					m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),heartTime,
					shipMode , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
					m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
					m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

			// The message keeps the caller's list, not the copy stored in m_shipSlotInfoList.
			m_currentSendMsg.setShipInfoMutiList(shipSlotInfoList);

			m_iNextCmd = 16;

			this.m_iShipStatusTest = -1;

			this.m_iReShipTestCount = 0;

			this.m_lLastShipTime = System.currentTimeMillis();

			this.sendMessage(5216, slotNo,1,new MsgToSend(m_currentSendMsg));

			// 发送命令
			this.sendQueryStatusCmd(121, m_currentSendMsg);
		}
	}

    private void sendShipTest(MsgToSend msgToSend) {

        if(this.isBusyOrNotFinishOneMsg()){
            // 如果有其他 任务在执行
            this.sendBusyMessage(msgToSend.getSerialType(), 16, msgToSend.getSlotNo(),
                    msgToSend.getCurrentCount(), msgToSend.getMaxCount(),
                    msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 10000L,
                    msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),
                    msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
                    msgToSend.getShipData5(), msgToSend.getShipData6(),
                    msgToSend.getPram1(), msgToSend.getPram2(),msgToSend.getDataInt(),
                    msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue(), msgToSend.getShipInfoMutiList());
        }else{

            // A null list leaves the previous m_shipTestSlotInfoList in place.
            if(msgToSend.getShipInfoMutiList() != null){
                this.m_shipTestSlotInfoList = new CopyOnWriteArrayList<>(msgToSend.getShipInfoMutiList());
            }

            m_iNextCmd = 16;

            this.m_iShipStatusTest = -1;

            this.m_currentSendMsg = msgToSend;

            this.m_lLastShipTime = System.currentTimeMillis();

            this.m_iReShipTestCount = 0;

            this.sendMessage(5216, m_currentSendMsg.getSlotNo(),1,new MsgToSend(m_currentSendMsg));

            // 发送命令
            this.sendQueryStatusCmd(121, m_currentSendMsg);
        }
    }

	/**
	 * 清除错误
	 * @param boardGrp
	 */
	public void sendClearFaults(int serialType, byte boardGrp) {
        logx("reqClearFaults", "sendClearFaults");
		// m_WriteThread starts as null, so it must be assigned before any public send method runs.
		// This path tests only isBusy(), while the MsgToSend paths test isBusyOrNotFinishOneMsg().
		if(this.m_WriteThread.isBusy()){
			this.sendBusyMessage(serialType, 2519, m_currentSendMsg.getSlotNo(),
					0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
					m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
					m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
		}else{

            // The new message reuses the slot, address count and ship data of the previous current
            // message, and only replaces the command, board group, max count 20 and timeout 1000
            // ms.
            m_currentSendMsg = this.getCurrentMessage(serialType, 2519, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

			this.m_iCmdType = 2519;

			this.sendCleanFaultsCmd();
		}
	}

	/**
	 * 清除错误
	 * @param msgToSend
	 */
	private void sendClearFaults(MsgToSend msgToSend) {

		if(this.isBusyOrNotFinishOneMsg()){
			// 如果有其他 任务在执行
			this.sendBusyMessage(msgToSend.getSerialType(), 2519, msgToSend.getSlotNo(),
					msgToSend.getCurrentCount(), msgToSend.getMaxCount(),
					msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L,
					msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),
					msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
					msgToSend.getShipData5(), msgToSend.getShipData6(),
					msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(),
					msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue());
		}else{
			this.m_currentSendMsg = msgToSend;

			this.m_iCmdType = 2519;

			this.sendCleanFaultsCmd();
		}
	}

	/**
	 * 查询参数
	 * @param serialType
	 * @param boardGrp
	 * @param startAddr
	 * @param addrNum
	 */
	public void sendqQueryParameters(int serialType, byte boardGrp, int startAddr, int addrNum) {

        // A negative start address is dropped silently, with no busy message and no log.
        if(startAddr < 0){
            return;
        }

		if(this.m_WriteThread.isBusy()){
			this.sendBusyMessage(serialType, 2511, m_currentSendMsg.getSlotNo(),
					0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
					startAddr, addrNum, m_currentSendMsg.getDataInt(),
					m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
		}else{

            m_currentSendMsg = this.getCurrentMessage(serialType, 2511, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                    startAddr, addrNum, m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

			this.m_iCmdType = 2511;

			this.sendQueryParamsCmd(startAddr, addrNum);
		}
	}

	/**
	 * 查询参数
	 * @param msgToSend
	 */
	private void sendqQueryParameters(MsgToSend msgToSend) {

		if(this.isBusyOrNotFinishOneMsg()){
			// 如果有其他 任务在执行
			this.sendBusyMessage(msgToSend.getSerialType(), 2511, msgToSend.getSlotNo(),
					msgToSend.getCurrentCount(), msgToSend.getMaxCount(),
					msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L,
					msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),
					msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
					msgToSend.getShipData5(), msgToSend.getShipData6(),
					msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(),
					msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue());
		}else{

			this.m_currentSendMsg = msgToSend;

			this.m_iCmdType = 2511;

			this.sendQueryParamsCmd(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
		}
	}

	/**
	 * 读取温度门数据
	 * @param serialType
	 * @param boardGrp
	 */
	protected void sendReadTempDoor(int serialType, byte boardGrp) {

		// When busy, this returns without a busy message or a log, so the caller gets no reply at
		// all.
		if(this.m_WriteThread.isBusyOrNotFinishOneMsg()){
			return;
		}

        this.m_currentSendMsg = this.getCurrentMessage(serialType, 26, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                20, boardGrp, 1000L,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                220, 2, m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

		this.m_iCmdType = 26;

		this.sendQueryTempDoorCmd();
	}

	/**
	 * 设置参数
	 * @param serialType
	 * @param boardGrp
	 * @param addr
	 * @param parameters
	 */
	public void sendSetParameters(int serialType, byte boardGrp, int addr, int parameters) {
        logx("sendSetParameters", "addr: "+ addr + " parameters: " + parameters);
		if(this.m_WriteThread.isBusy()){
			this.sendBusyMessage(serialType, 2512, m_currentSendMsg.getSlotNo(),
					0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
					m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
					addr, parameters, m_currentSendMsg.getDataInt(),
					m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue(), 1, null);

		}else{

            m_currentSendMsg = this.getCurrentMessage(serialType, 2512, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                    addr, parameters, m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            // getCurrentMessage fills addrNum from the previous message, so it is forced to 1
            // after the build.
            m_currentSendMsg.setAddrNum(1);

            // The write is deferred. m_iNextCmd 2512 marks it as the step after the 2505 status
            // reply.
            m_iNextCmd = 2512;

            // 先查询状态，再发送设置参数
            this.sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

	/********************************************** 重点指令 ********************************************/
	public void sendSetParameters(int serType, byte boardGrp, int iDataInt, int[] iValueInt) {
		logx("sendSetParameters", ("addr: " + iDataInt + " parameters: " + iValueInt));
		if (m_WriteThread.isBusy()) {
			// Queued with the address as data int, value int 0, and the value array with its
			// length. Slot, pay, trade and ship fields come from the message in flight.
			sendBusyMessage(serType,
							2512,
							m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							boardGrp, 2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(),
							m_currentSendMsg.getPram1(),
							m_currentSendMsg.getPram2(),
							iDataInt,
							0,
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue(),
							iValueInt.length,
							iValueInt);
		} else {
			m_currentSendMsg = getCurrentMessage(serType,
												 2512,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(),
												 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 iDataInt,
												 0,
												 m_currentSendMsg.getDataInt(),
												 m_currentSendMsg.getValueInt(),
												 m_currentSendMsg.getValue());
			// getCurrentMessage has no slot for the value array, so the count and values are set
			// afterwards, before the query sends the message. A null iValueInt throws here or in
			// the busy path.
			m_currentSendMsg.setAddrNum(iValueInt.length);
			m_currentSendMsg.setDatas(iValueInt);
			m_iNextCmd = 2512;
			// Parameter writes run behind a 2505 status query, with 2512 pending in m_iNextCmd.
			sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

	private void sendSetParameters(MsgToSend msg) {
		// A queued copy keeps the message's own current and max counts. The int overloads start at
		// 0 and 20 instead.
		if (isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(msg.getSerialType(), 2512, msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(), 2000,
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
							msg.getBValue(),
							msg.getAddrNum(),
							msg.getDatas());
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = 2512;
			sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

	public void sendActionDo(int serType, byte boardGrp, int actionType, int actionValue, int data) {
		logx("sendActionDo", ("actionType: " + actionType + " actionValue: " + actionValue + " data: " + data));
		// Negative action types are dropped with no reply; only the log line above records them.
		if (actionType < 0) {
			return;
		}
		// getDriveData must return at least two entries. Entry [0] is stored as the value int and
		// [1] as pram1, with actionType as the data int. The MsgToSend overloads read them back
		// from those fields.
		int[] intData = getDriveData(actionType, actionValue, data);
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serType, 100,
							m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							boardGrp, 2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(),
							intData[1],
							m_currentSendMsg.getPram2(),
							actionType,
							intData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, 100,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 intData[1],
												 m_currentSendMsg.getPram2(),
												 actionType, intData[0],
												 m_currentSendMsg.getValue());
			m_iNextCmd = 100;
			sendQueryStatusCmd(2506, m_currentSendMsg);
		}
	}

	private void sendActionDo(MsgToSend msg) {
		if (isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(msg.getSerialType(), 100, msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(), 2000,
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
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = 100;
			sendQueryStatusCmd(2506, m_currentSendMsg);
		}
	}

	/**
	 * 立即发送动作指令,方法里面会缓存当前消息
	 *
	 * @param cmdType      指令
	 * @param serType      指令源
	 * @param boardGrp     组号
	 * @param actionType   动作类型,驱动编号
	 * @param actionValue  动作值
	 * @param data         动作编号
	 * @param overTimeSpan 单次指令超时时间 一次控制的超时时间
	 */
	protected void sendActionNow(int cmdType, int serType, byte boardGrp, int actionType, int actionValue, int data,
			long overTimeSpan) {
		logx("sendAction",
			   "actionType: " + actionType + " actionValue: " + actionValue + " data: " + data + " cmdType: " + cmdType);
		if (actionType < 0) {
			return;
		}
		int[] iData = getDriveData(actionType, actionValue, data);
		if (m_WriteThread.isBusy()) { // 忙碌状态加入到队列
			// Max count is the timeout in 50 ms steps: 2000 ms gives 40, 1000 ms gives 20. Only
			// this queued copy carries overTimeSpan; the idle path below uses a fixed 20 and
			// 1000L.
			sendBusyMessage(serType, cmdType, m_currentSendMsg.getSlotNo(), 0,
							(int) (overTimeSpan / 50L), m_currentSendMsg.isUseLightCheck(),
							boardGrp, overTimeSpan,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(), iData[1],
							m_currentSendMsg.getPram2(),
							actionType, iData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, cmdType, m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20, boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 iData[1],
												 m_currentSendMsg.getPram2(),
												 actionType, iData[0],
												 m_currentSendMsg.getValue());
			this.m_iNextCmd = cmdType;
			// Unlike sendAction, this skips the status query and sends the action command
			// directly. m_iNextCmd still records cmdType.
			sendDoActionCmd(cmdType, actionType, iData[0], iData[1]);
		}
	}

	/**
	 * 立即发送动作指令,方法里面会缓存当前消息
	 */
	protected void sendActionNow(MsgToSend msg) {
		// Queued unchanged, keeping its own counts and timeout.
		if (m_WriteThread.isBusy()) { // 忙碌状态加入到队列
			sendBusyMessage(msg.getSerialType(),
							msg.getCmdType(),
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
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = msg.getCmdType();
			// The stored data int, value int and pram1 are passed as the three action arguments.
			sendDoActionCmd(msg.getCmdType(), msg.getDataInt(), msg.getValueInt(), msg.getPram1());
		}
	}

	/**
	 * 发送动作指令,先查询状态,方法里面会缓存当前消息
	 *
	 * @param cmdType      指令
	 * @param serType      指令源
	 * @param boardGrp     组号
	 * @param actionType   动作类型,驱动编号
	 * @param actionValue  动作值
	 * @param data         动作编号
	 * @param overTimeSpan 单次指令超时时间 一次控制的超时时间
	 */
	public void sendAction(int cmdType, int serType, byte boardGrp, int actionType, int actionValue, int data,
			long overTimeSpan) {
		logx("sendAction",
			   "actionType: " + actionType + " actionValue: " + actionValue + " data: " + data + " cmdType: " + cmdType);
		if (actionType < 0) {
			return;
		}
		int[] iData = getDriveData(actionType, actionValue, data);
		// This overload also queues while the write thread has an unfinished message, not only
		// while it is busy. The MsgToSend overload checks isBusy() only.
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) { // 忙碌状态加入到队列
			sendBusyMessage(serType, cmdType, m_currentSendMsg.getSlotNo(), 0,
							(int) (overTimeSpan / 50L), m_currentSendMsg.isUseLightCheck(),
							boardGrp, overTimeSpan,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(), iData[1],
							m_currentSendMsg.getPram2(),
							actionType, iData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, cmdType, m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(), iData[1],
												 m_currentSendMsg.getPram2(),
												 actionType, iData[0],
												 m_currentSendMsg.getValue());
			this.m_iNextCmd = cmdType;
			// The action itself is not sent here. A 2506 status query goes first with
			// m_currentSendMsg, and m_iNextCmd holds cmdType as the command pending after it. Both
			// fields are set before the query goes out.
			sendQueryStatusCmd(2506, m_currentSendMsg);
		}
	}

	/**
	 * 发送动作指令,先查询状态,方法里面会缓存当前消息
	 */
	public void sendAction(MsgToSend msg) {
		if (m_WriteThread.isBusy()) { // 忙碌状态加入到队列
			sendBusyMessage(msg.getSerialType(),
							msg.getCmdType(),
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
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = msg.getCmdType();
			sendQueryStatusCmd(2506, this.m_currentSendMsg);
		}
	}

	/**
	 * Starts a firmware upgrade (cmd 170). A positive iValueInt takes the slave path, with
	 * iDataInt as the board. Zero or a negative value falls back to 0 and the plain sendUpdateCmd
	 * path. Returns at once while m_bIsUpdating is set.
	 */
	private void sendUpdataDrive(int serType, int iDataInt, int iValueInt) {
		logx("sendUpdataDrive", "sertType " + serType + " m_bIsUpdating: " + m_bIsUpdating + " boardId: " + iDataInt
				+ " slaveBoardId: " + iValueInt);
		if (m_bIsUpdating) {
			return;
		}
		if (iValueInt > 0) {
			DriveUpgradeStand.getInstance().initUpdata(serType, iValueInt);
		} else {
			DriveUpgradeStand.getInstance().initUpdata(serType, 0);
		}

		// No frames prepared: report 5684 with 1 and -1, leave the flag cleared, and send nothing.
		if (DriveUpgradeStand.getInstance().getTotalCount() < 1) {
			m_bIsUpdating = false;
			sendMessage(5684, 1, -1, null);
			return;
		}
		// While the request is queued, m_bIsUpdating stays false, so another call before it runs
		// will call initUpdata again. Upgrades always use board group 0.
		if (isBusy()) { // 忙碌状态加入到队列
			sendBusyMessage(serType, 170, m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							(byte) 0,
							2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(), iDataInt,
							iValueInt,
							m_currentSendMsg.getDataInt(),
							m_currentSendMsg.getValueInt(),
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, 170,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(),
												 20,
												 (byte) 0,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(), iDataInt,
												 iValueInt,
												 m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
												 m_currentSendMsg.getValue());
			// Frames are fetched by a 1-based index. Only frame 1 is sent here, as frame 1 of
			// getTotalCount(), e.g. 1 of 37.
			String zhenData = DriveUpgradeStand.getInstance().getZhenData(1);
			// An empty first frame counts as no frames and gets the same 5684 report.
			if (TextUtils.isEmpty(zhenData)) {
				m_bIsUpdating = false;
				sendMessage(5684, 1, -1, null);
			} else {
				sendMessageDelay(5687, -1, -1, 2000,
								 ("TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount()));
				// Set before the first frame goes out, so a second call stops at the guard instead
				// of restarting.
				m_bIsUpdating = true;
				if (iValueInt > 0) {
					sendUpdateCmdSlave(iDataInt, iValueInt, 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(zhenData));
				} else {
					sendUpdateCmd(1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(zhenData));
				}
			}
		}
	}

	/**
	 * Queued form. It reuses whatever DriveUpgradeStand already holds and does not call initUpdata
	 * or check m_bIsUpdating. It always takes the sendUpdateCmd path, never the slave one.
	 */
	private void sendUpdataDrive(MsgToSend msg) {
		if (isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(msg.getSerialType(), 170, msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(),
							2000,
							msg.getPayMethod(),
							msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
							msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
							msg.getPram1(),
							msg.getPram2(),
							msg.getDataInt(),
							msg.getValueInt(),
							msg.getValue(),
							msg.getBValue());
		} else {
			m_currentSendMsg = msg;
			String zhenData = DriveUpgradeStand.getInstance().getZhenData(1);
			if (TextUtils.isEmpty(zhenData)) {
				m_bIsUpdating = false;
				sendMessage(5684, 1, -1, null);
			} else {
				sendMessageDelay(5687, -1, -1, 2000, ("TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount()));
				m_bIsUpdating = true;
				sendUpdateCmd(1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(zhenData));
			}
		}

	}

	/**
	 * Same flow as sendActionDo with cmd 100, but the status query is 2505 instead of 2506, and
	 * the arguments come in a different order.
	 */
	public void reqActionDo(int actionType, int actionValue, int data, int serType, byte boardGrp) {
		logx("reqActionDo", "actionType: " + actionType + " actionValue: " + actionValue + " data: " + data);
		if (actionType < 0) {
			return;
		}
		int[] intData = getDriveData(actionType, actionValue, data);
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serType, 100,
							m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							boardGrp, 2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(),
							intData[1],
							m_currentSendMsg.getPram2(),
							actionType,
							intData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, 100,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 intData[1],
												 m_currentSendMsg.getPram2(),
												 actionType,
												 intData[0],
												 m_currentSendMsg.getValue());
			m_iNextCmd = 100;
			sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

    private void reqActionDo(MsgToSend msg) {
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 100, msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            // The message and the follow-up command 100 are stored before status query 2505 goes
            // out, so both are already in place when that query is sent.
            m_currentSendMsg = msg;
            m_iNextCmd = 100;
            // 先查询状态，再执行下一条指令
            sendQueryStatusCmd(2505, m_currentSendMsg);
        }

    }

    /**
     * 发送设置ID指令
     */
    public void sendSetId(int serialType, byte boardGrp, int id) {
        // Negative ids are ignored with no busy reply and no log.
        if (id < 0) {
            return;
        }
        // The public senders only check the write thread. The private MsgToSend overloads also
        // refuse when isBusyOrNotFinishOneMsg is true.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2514, m_currentSendMsg.getSlotNo(), 0, 20,
                    m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
        } else {
            // The new message copies slot, address and ship fields from the previous
            // m_currentSendMsg, so earlier request data carries over into this one.
            m_currentSendMsg = getCurrentMessage(serialType, 2514, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iNextCmd = 2514;
            sendQueryStatusCmd(2505, m_currentSendMsg);
        }
    }

    private void sendSetId(MsgToSend msg) {
        if (isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 2514, msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            m_currentSendMsg = msg;
            m_iNextCmd = 2514;
            sendQueryStatusCmd(2505, m_currentSendMsg);

        }
    }

    /**
     * 发送查询主机信息指令
     */
    public void sendQueryMachineInfo(int serialType, byte boardGrp) {
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 101, m_currentSendMsg.getSlotNo(), 0, 20,
                    m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 101, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            // Machine info is sent directly, with no status query first. Set-ID and the action
            // request instead go through query 2505 and then m_iNextCmd.
            sendQueryMachieInfoCmd();
        }
    }

    private void sendQueryMachineInfo(MsgToSend msg) {
        if (isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 101, msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            m_currentSendMsg = msg;
            sendQueryMachieInfoCmd();
        }
    }

    /**
     * 发送查询工作状态指令
     */
    public void sendQueryWorkStatus(int serialType, byte boardGrp, int type) {
        logx("sendQueryWorkStatus", " serptGrp: " + serialType + " boardGrpNo: " + boardGrp + " type: " + type);

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2513, m_currentSendMsg.getSlotNo(), 0,
                    20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
         } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2513, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            sendQyeryWorkStatusCmd(type);
        }
    }

    protected void sendQueryWorkStatus(MsgToSend msg) {
        if (isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), msg.getCmdType(), msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            m_currentSendMsg = msg;
            // Here the query type is taken from the message's dataInt, and the command from its
            // cmdType.
            sendQyeryWorkStatusCmd(msg.getCmdType(), msg.getDataInt());
        }
    }

    /**
     * This parameter shadows the field m_iCmdType, so the field itself is not changed by this
     * method.
     */
    public void sendQueryWorkStatus(int m_iCmdType, int serialType, byte boardGrp, int type) {
        logx("sendQueryWorkStatus",
                " serptGrp: " + serialType + " boardGrpNo: " + boardGrp + " type: " + type + " cmdType: " + m_iCmdType);

        if (m_WriteThread.isBusy()) {
            // The busy reply uses 60 and 10000L, while a message that is accepted is built with 20
            // and 1000L.
            sendBusyMessage(serialType, m_iCmdType, m_currentSendMsg.getSlotNo(), 0, 60,
                    m_currentSendMsg.isUseLightCheck(), boardGrp, 10000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, m_iCmdType, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            sendQyeryWorkStatusCmd(m_iCmdType, type);
        }
    }

    /**
     * 发送命令
     *
     * @param cmdType 指令类型
     * @param group   分组号
     * @param type    板号类型
     */
    public void sendCMD(int cmdType, byte group, byte type, byte no, byte[] data) {
        // The board type and number are kept so that sendQueryStatusCmd addresses its status query
        // to the board of the last command sent. Changing the order of sends changes which board
        // gets queried.
        m_iID = type;
        m_iSN = no;
        writeData(cmdType, getCMD(group, type, no, data));
    }

    public byte[] getCMD(byte group, byte type, byte no, byte[] data) {
        // 生成数据
        byte[] sessData = null;
        if (null != data && data.length > 0) {
            // The frame is 6 header bytes, then the data, then 3 trailing bytes: 0x03 at length-3,
            // with the last two bytes left unset here before getDataCrc. Null and empty data both
            // give the bare 9-byte frame.
            sessData = new byte[9 + data.length];
            System.arraycopy(data, 0, sessData, 6, data.length);
        } else {
            sessData = new byte[9];
        }
        // 添加软件口令
        sessData[0] = 0x02;
        // 添加长度字段
        sessData[1] = (byte) ((sessData.length - 6) / 256);
        sessData[2] = (byte) ((sessData.length - 6) % 256);
        // 添加分组号
        sessData[3] = group;
        // 添加板号类型
        sessData[4] = type;
        // 添加板内序号
        sessData[5] = no;

        // 添加软件口令
        sessData[sessData.length - 3] = 0x03;

        // 生成Crc
        return getDataCrc(sessData);
    }

    /**
     * Crc变换
     */
    private byte[] getDataCrc(byte[] sessData) {
        return CrcUtil.getCrc(sessData);
    }

    /**
     * 发送查询状态指令
     */
    protected void sendQueryStatusCmd(int iCmdType, MsgToSend msgToSend) {
        // While updating, the query is dropped with only a log line. Unlike the busy case, no busy
        // message is sent, so the caller gets no reply.
        if (m_bIsUpdating) {
            logx("sendQueryStatusCmd", "m_bIsUpdating cmdType: " + iCmdType);
            return;
        }
        // A local copy is read once, so that m_WriteThread being set to null by another thread
        // cannot slip in between the null check and the isBusy call.
        WriteThread writeThread = m_WriteThread;
        if (null == writeThread) {
            logx("sendQueryStatusCmd", "null == m_WriteThread");
            return;
        }

        if (writeThread.isBusy()) {
            logx("sendQueryStatusCmd", "m_bIsUpdating m_WriteThread.isBusy() ");
            sendBusyMessage(msgToSend.getSerialType(), iCmdType, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
                    msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(),
                    2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo(),
                    msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(),
                    msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
                    msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(),
                    msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue(),
                    msgToSend.getShipInfoMutiList());
        } else {
            // m_iCmdType is only overwritten when the query really goes out; a busy rejection
            // leaves the previous value in place.
            m_iCmdType = iCmdType;
            // Group is always 0 here, and the board address comes from the last sendCMD. byteValue
            // keeps only the low 8 bits, so an m_iID of 300 goes out as 44.
            sendCMD(m_iCmdType, (byte) 0, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
                    null);
        }
    }

    /**
     * 出货发送命令
     */
    protected void sendShip(int slotNo, int shipStatus, int shipData1,
                            int shipData2, int shipData3, int shipData4,
                            int shipData5, int shipData6, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        // Busy shipping is dropped silently. Unlike the other senders, no busy message is
        // reported.
        if (isBusy()) {
            return;
        }
        logx("sendShip", "slotNo: " + slotNo + " mode: " + shipStatus + " data1:: " + shipData1 + " data2: " + shipData2
                + " data3: " + shipData3 + " data4: " + shipData4 + " data5: " + shipData5 + " data6: " + shipData6);

        m_iCmdType = 4;
        sendShipCmd(slotNo, shipStatus, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6, shipSlotInfos);
    }

    protected void sendShipContinue(MsgToSend msg, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        // Only the first slot is used, so an empty list throws IndexOutOfBoundsException. The
        // message is filled in before the busy check, so a busy reply already carries that slot's
        // number, trade and payment data.
        ShipSlotInfo shipSlotInfo = shipSlotInfos.get(0);
        msg.setSlotNo(shipSlotInfo.getShipSlotNo());
        msg.setTradeNo(shipSlotInfo.getTradeNo());
        msg.setPayMethod(shipSlotInfo.getPayMedthod());
        msg.setAmount(shipSlotInfo.getAmount());
        msg.setCmdType(125);

        if (isBusy()) {
            // While busy, the command stays 125 and the busy message passes false instead of
            // msg.getBValue().
            sendBusyMessage(msg.getSerialType(), 125, msg.getSlotNo(), 0, 100,
                    msg.isUseLightCheck(), msg.getBoardGrp(), 10000L, msg.getPayMethod(),
                    msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                    msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(), msg.getPram1(),
                    msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), false, shipSlotInfos);
        } else {

            logx("sendShipContinue", "......getSlotNo: " + msg.getSlotNo() + " getShipMode: " + msg.getShipMode()
                    + " getCmdType: " + msg.getCmdType() + " getTradeNo: " + shipSlotInfo.getTradeNo()
                    + " shipSlotInfos size: " + shipSlotInfos.size());

            m_iCmdType = 4;
            m_iShipStatus = 1;

            // The message is switched from 125 to ship command 4 only once it is actually sent.
            // The same list reference is kept in m_shipTestSlotInfoList, not a copy.
            msg.setCmdType(4);
            m_currentSendMsg = msg;
            m_shipTestSlotInfoList = shipSlotInfos;


            sendShipCmd(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
                    msg.getShipData5(), msg.getShipData6(), shipSlotInfos);
        }
    }

    protected void sendShipTest(int slotNo, int shipStatus, int data1,int data2, int data3, int data4, int data5, int data6, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        if (isBusy()) {
            return;
        }
        logx("sendShipTest", "slotNo: " + slotNo + " mode: " + shipStatus+ " data1:: " + data1 + " data2: "
                + data2 + " data3: " + data3 + " data4: " + data4 + " data5: " + data5 + " data6: " + data6);
        // Test shipping goes through the same sendShipCmd path as sendShip, but is tagged as
        // command 16 instead of 4.
        m_iCmdType  = 16;
        sendShipCmd(slotNo, shipStatus, data1, data2, data3, data4, data5, data6, shipSlotInfos);
    }

	/**
	 * @Title: sendShipCmd
	 * @Description: 发货
	 * @param iCargoRoad
	 * @param iShipType
	 * @param iShipCmd
	 * @param iServo1Angle
	 * @param iServo2Angle
	 * @param iServo3Angle
	 * @param iServo4Angle
	 * @param driveGrpId
	 * @param tcnShipInfoList
	 */
	protected void sendShipCmd(int iCargoRoad, int iShipType, int iShipCmd, int iServo1Angle, int iServo2Angle, int iServo3Angle, int iServo4Angle, int driveGrpId, CopyOnWriteArrayList<ShipSlotInfo> tcnShipInfoList) {
		// Negatives are sent as 0, and values above 255 keep only their low byte, for example 300
		// -> 44.
		if (iShipType < 0) {
			iShipType = 0;
		}
		if (iShipCmd < 0) {
			iShipCmd = 0;
		}
		if (iServo1Angle < 0) {
			iServo1Angle = 0;
		}
		if (iServo2Angle < 0) {
			iServo2Angle = 0;
		}
		if (iServo3Angle < 0) {
			iServo3Angle = 0;
		}
		if (iServo4Angle < 0) {
			iServo4Angle = 0;
		}
		if (driveGrpId < 0) {
			driveGrpId = 0;
		}

		byte[] data = new byte[9];
		// High byte first, for example road 300 -> 1, 44. This holds only for 0..65535.
		data[0] = (Integer.valueOf(iCargoRoad / 256).byteValue());
		data[1] = (Integer.valueOf(iCargoRoad % 256).byteValue());
		data[2] = (Integer.valueOf(iShipType).byteValue());
		data[3] = (Integer.valueOf(iShipCmd).byteValue());
		data[4] = (Integer.valueOf(iServo1Angle).byteValue());
		data[5] = (Integer.valueOf(iServo2Angle).byteValue());
		data[6] = (Integer.valueOf(iServo3Angle).byteValue());
		data[7] = (Integer.valueOf(iServo4Angle).byteValue());
		data[8] = (Integer.valueOf(driveGrpId).byteValue());

		// This method neither sets m_iCmdType nor checks the writer or busy state, so the caller
		// must do both first.
		sendCMD(m_iCmdType, (byte) 0x01, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: sendCleanFaultsCmd
	 * @Description: 主动清除故障
	 */
	private void sendCleanFaultsCmd() {
		if (m_WriteThread == null) {
			return;
		}

		// A command that arrives while busy is dropped, not queued, and the caller gets no signal.
		if (isBusy()) {
			return;
		}
		// The type is stored before sendCMD so a reply or retry can be matched to this command.
		m_iCmdType = 2519;
		sendCMD(m_iCmdType, (byte) 0x02, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), null);
	}

	private void sendQueryParamsDetectShipCmd() {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = 2531;
		int address = 0x00DD;
		int nByteQuery = 1;

		byte[] data = new byte[3];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteQuery;

		sendCMD(m_iCmdType, (byte) 0x03, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 查询温度和门状态
	 */
	public void sendQueryTempDoorCmd() {
		sendQueryParamsCmd(26, 0x00DC, 2);
	}

	/**
	 * 
	 * @Title: sendQueryParamsCmd
	 * @Description: 请求返回参数值
	 * @param iCmdTpye
	 * @param address
	 * @param nByteQuery
	 */
	public void sendQueryParamsCmd(int iCmdTpye, int address, int nByteQuery) {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (nByteQuery < 0) {
			// A negative count becomes 1, while zero is passed through unchanged.
			nByteQuery = 1;
		}

		m_iCmdType = iCmdTpye;

		byte[] data = new byte[3];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteQuery;

		sendCMD(m_iCmdType, (byte) 0x03, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendQueryParamsCmd(int address, int nByteQuery) {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (nByteQuery < 0) {
			nByteQuery = 1;
		}

		m_iCmdType = 2511;

		byte[] data = new byte[3];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteQuery;

		sendCMD(m_iCmdType, (byte) 0x03, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: setParamsCmd
	 * @Description: 设置参数
	 * @param address
	 * @param dataVal
	 */
	private void sendSetParamsCmd(int address, int dataVal) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 2512;
		int nByteSet = 1;

		byte[] data = new byte[5];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteSet;
		if (dataVal < 0) {
			// Negative values go out as 16-bit two's complement, for example -1 + 65536 = 65535 ->
			// 0xFF 0xFF. Only -32768..65535 fits in two bytes.
			dataVal = dataVal + 65536;
			data[3] = (Integer.valueOf(dataVal / 256).byteValue());
			data[4] = (Integer.valueOf(dataVal % 256).byteValue());
		} else {
			data[3] = (Integer.valueOf(dataVal / 256).byteValue());
			data[4] = (Integer.valueOf(dataVal % 256).byteValue());
		}

		sendCMD(m_iCmdType, (byte) 0x04, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendSetParamsCmdArr(int address, int[] parmArr) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 2512;

		// Each value takes two bytes, and the count byte holds the number of values rather than
		// bytes. For example, 2 values give 3 + 4 = 7 bytes with count 2.
		int nByteSet = parmArr.length * 2;

		byte[] data = new byte[nByteSet + 2 + 1];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (Integer.valueOf(parmArr.length % 256).byteValue());
		int idx = 3;
		for (int i = 0; i < parmArr.length; i++) {
			if (parmArr[i] < 0) {
				int dataVal = parmArr[i];
				dataVal = dataVal + 65536;
				data[idx++] = (Integer.valueOf(dataVal / 256).byteValue());
				data[idx++] = (Integer.valueOf(dataVal % 256).byteValue());
			} else {
				data[idx++] = (Integer.valueOf(parmArr[i] / 256).byteValue());
				data[idx++] = (Integer.valueOf(parmArr[i] % 256).byteValue());
			}
		}

		sendCMD(m_iCmdType, (byte) 0x04, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: sendDoActionCmd
	 * @Description: 执行动作
	 * @param iActionType
	 * @param iActionSubType
	 * @param iActionParam
	 */
	protected void sendDoActionCmd(int iActionType, int iActionSubType, int iActionParam) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 100;

		m_iActionType = iActionType;
		m_iSubType = iActionSubType;
		// The raw subtype, even a negative one, is kept in m_iSubType, while the wire gets the
		// value clamped to 0.
		if (iActionSubType < 0) {
			iActionSubType = 0;
		}

		if (iActionParam < 0) {
			iActionParam = 0;
		}

		byte[] data = new byte[5];
		data[0] = (Integer.valueOf(iActionType).byteValue());
		data[1] = (Integer.valueOf(iActionSubType / 256).byteValue());
		data[2] = (Integer.valueOf(iActionSubType % 256).byteValue());
		data[3] = (Integer.valueOf(iActionParam / 256).byteValue());
		data[4] = (Integer.valueOf(iActionParam % 256).byteValue());

		sendCMD(m_iCmdType, (byte) 0x05, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	public void sendDoActionCmd(int iActionCmd, int iActionType, int iActionSubType, int iActionParam) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = iActionCmd;

		m_iActionType = iActionType;
		m_iSubType = iActionSubType;
		if (iActionSubType < 0) {
			iActionSubType = 0;
		}

		if (iActionParam < 0) {
			iActionParam = 0;
		}

		byte[] data = new byte[5];
		data[0] = (Integer.valueOf(iActionType).byteValue());
		data[1] = (Integer.valueOf(iActionSubType / 256).byteValue());
		data[2] = (Integer.valueOf(iActionSubType % 256).byteValue());
		data[3] = (Integer.valueOf(iActionParam / 256).byteValue());
		data[4] = (Integer.valueOf(iActionParam % 256).byteValue());

		sendCMD(m_iCmdType, (byte) 0x05, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: sendQyeryWorkStatusCmd
	 * @Description: querytype：01 为继续等待询问；02
	 *               为取消等待，仅仅用询问函数，直接取消当前收货询问循环 03 上货模式
	 */
	protected void sendQyeryWorkStatusCmd(int queryType) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = 2513;
		byte[] data = new byte[1];
		data[0] = (Integer.valueOf(queryType).byteValue());
		sendCMD(m_iCmdType, (byte) 0x06, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	protected void sendQyeryWorkStatusCmd(int iCmdType, int queryType) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = iCmdType;
		byte[] data = new byte[1];
		data[0] = (Integer.valueOf(queryType).byteValue());
		sendCMD(m_iCmdType, (byte) 0x06, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: setIDCmd
	 * @Description: 设置机器ID
	 * @param machineID
	 */
	private void sendSetIDCmd(int machineID) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 2514;
		byte[] data = new byte[1];
		data[0] = (Integer.valueOf(machineID).byteValue());

		sendCMD(m_iCmdType, (byte) 0x08, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendQueryMachieInfoCmd() {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = 101;

		sendCMD(m_iCmdType, (byte) 0x09, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), null);
	}

	/**
	 * 发送升级程序数据
	 * 
	 * @param index  当前升级数据包的序号
	 * @param dataLen 升级数据包的总数
	 * @param buf 升级数据
	 */
	private void sendUpdateCmd(int index, int dataLen, byte[] buf) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			// Being busy mid-upgrade clears the upgrade flag, which ends the upgrade and lets
			// ordinary commands through writeData again.
			m_bIsUpdating = false;
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "sendUpdateCmd",
					"currentIndex: " + index + " totalCount: " + dataLen);
			return;
		}
		m_iCmdType = 170;

		// 4 header bytes plus up to 256 data bytes; a shorter buf leaves zero padding, and a
		// longer one makes arraycopy throw.
		byte[] data = new byte[260];
		data[0] = (byte) (index / 256);
		data[1] = (byte) (index % 256);
		data[2] = (byte) (dataLen / 256);
		data[3] = (byte) (dataLen % 256);
		System.arraycopy(buf, 0, data, 4, buf.length);

		sendCMD(m_iCmdType, (byte) 0x10, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendUpdateCmdSlave(int ID, int slaveID, int currentIndex, int totalCount, byte[] buf) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			m_bIsUpdating = false;
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "sendUpdateCmdSlave",
					"currentIndex: " + currentIndex + " totalCount: " + totalCount);
			return;
		}

		m_iSlaveID = slaveID;
		m_iCmdType = 170;

		// 6 header bytes plus up to 256 data bytes, with the same limit on buf as sendUpdateCmd.
		byte[] data = new byte[262];
		data[0] = (byte) (slaveID / 256);
		data[1] = (byte) (slaveID % 256);
		data[2] = (byte) (currentIndex / 256);
		data[3] = (byte) (currentIndex % 256);
		data[4] = (byte) (totalCount / 256);
		data[5] = (byte) (totalCount % 256);
		System.arraycopy(buf, 0, data, 6, buf.length);

		// A negative ID is sent as 0.
		int id = ID < 0 ? 0 : ID;

		sendCMD(m_iCmdType, (byte) 0x11, Integer.valueOf(id).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: writeData
	 * @Description: 发送数据
	 * @param cmdType   命令类型
	 * @param cmdStr    下发的命令
	 */
	private void writeData(int cmdType, byte[] cmdStr) {

		// 如果当前在升级，直接过滤掉不发送出去
		if (m_bIsUpdating && cmdType != 170) {
			logx("writeData", "m_bIsUpdating return cmdType: " + cmdType);
			return;
		}

		long retry_delay_mul_secs = 1000L;
		try {
			String readStr = TcnUtility.bytesToHexString(cmdStr);
			if (26 != cmdType) {
				// substring(6, 8) is the fourth byte in hex, so a command shorter than four bytes
				// throws here and the catch below logs it without that field.
				logx("writeData", "bytes: " + readStr + " cmdType: " + cmdType + "    cmd:  " + readStr.substring(6, 8));
			} else {
				// 温度查询只按间隔打印日志
				if (doorTemp++ > 100000) {
					doorTemp = 0;
				}
				if (doorTemp % 40 == 0) {
					logx("writeData", "bytes: " + readStr + " cmdType: " + cmdType + "    cmd:  " + readStr.substring(6, 8));
				}
			}
		} catch (Exception err) {
			String readStr = TcnUtility.bytesToHexString(cmdStr);
			logx("writeData Exception", "bytes: " + readStr + " cmdType: " + cmdType);
		}

		boolean isWaitForReply = false;

		if (170 == cmdType) {
			// Upgrade packets wait 6000 ms between retries instead of 1000 ms.
			retry_delay_mul_secs = 6000L;
		}

		// The read buffer is emptied before each send, so a reply is never parsed together with
		// bytes left from an earlier exchange.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		if (26 == cmdType) {
			// Only the temperature and door query (type 26) is sent waiting for a reply.
			isWaitForReply = true;
		}

		// The queued message gets its own copy, so later changes to m_currentSendMsg do not alter
		// a command already handed to the write thread.
		MsgToSend mOcbMsgTmp = new MsgToSend(m_currentSendMsg);
		mOcbMsgTmp.setCmdType(cmdType);

		// 发送命令到写线程
		if (1 == m_currentSendMsg.getSerialType()) {
			m_lLastCmdSendTimeSer1 = System.currentTimeMillis();
			m_WriteThread.sendMsg(1, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else {
			m_lLastCmdSendTimeSer1 = System.currentTimeMillis();
			m_WriteThread.sendMsg(1, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		}

	}

	public boolean isLastSendTimeLessThanMillis(long milliSct, long checkTime) {
		long timeSpan = 0;
		timeSpan = System.currentTimeMillis();
		// Because of abs, a timestamp in the future also counts as recent; the initial -1 gives a
		// huge span and returns false.
		timeSpan = Math.abs(timeSpan - milliSct);
		if (timeSpan < checkTime) {
			return true;
		} else {
			return false;
		}
	}

	public void handleBusyMessage(MsgToSend msg) {
		if (m_cmunicatHandler == null || msg == null) {
			return;
		}
		logx("handleBusyMessage", " cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum() + " getCurrentCount: " + msg.getCurrentCount() + " getMaxCount: " + msg.getMaxCount());
		// Once retries run out, ship commands 4 and 120 end with ship status 3 and message 5215,
		// and test ship 16 ends with m_iShipStatusTest 3 and message 5216.
		if (msg.getCurrentCount() > msg.getMaxCount()) {
			sendMessage(6000, msg.getCmdType(), -1, msg);
			msg.setErrCode(-1);
			OnHandleTimeOutBusyMsg(msg);
			if (4 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (120 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (16 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatusTest = 3;
				sendMessage(5216, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			return;
		}

		long timeSpan = 0;
		timeSpan = System.currentTimeMillis();
		timeSpan = Math.abs(timeSpan - msg.getCmdTime());

		// The overall time limit is measured from the message's command time, separately from the
		// retry count.
		if (msg.getOverTimeSpan() < timeSpan) {
			sendMessage(6000, msg.getCmdType(), -1, new MsgToSend(msg));
			msg.setErrCode(-1);
			OnHandleTimeOutBusyMsg(msg);
			if (4 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (120 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (16 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatusTest = 3;
				sendMessage(5216, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			return;
		}
		// The retry count is raised before the busy check, so each 50 ms requeue below also uses
		// up one retry.
		msg.setCurrentCount(msg.getCurrentCount() + 1);

		if (isBusyOrNotFinishOneMsg()) {
			sendMessageDelay(6000, msg.getCmdType(), msg.getSerialType(), 50, new MsgToSend(msg));
			return;
		}

		OnHandleBusyMsg(msg);
		if (2505 == msg.getCmdType()) {
			sendQueryStatus(msg);
		} else if (14 == msg.getCmdType()) {
			sendSelectSlotNo(msg);
		} else if (4 == msg.getCmdType()) {
			sendShip(msg);
		} else if (120 == msg.getCmdType()) {
			sendShip(msg);
		} else if (125 == msg.getCmdType()) {
			sendShipContinue(msg, new CopyOnWriteArrayList<ShipSlotInfo>(msg.getShipInfoMutiList()));
		} else if (16 == msg.getCmdType()) {
			sendShipTest(msg);
		} else if (2519 == msg.getCmdType()) {
			sendClearFaults(msg);
		} else if (2511 == msg.getCmdType()) {
			sendqQueryParameters(msg);
		} else if (2512 == msg.getCmdType()) {
			sendSetParameters(msg);
		} else if (100 == msg.getCmdType()) {
			sendActionDo(msg);
		} else if (2513 == msg.getCmdType()) {
			sendQueryWorkStatus(msg);
		} else if (2525 == msg.getCmdType()) {
			sendQueryWorkStatus(msg.getCmdType(), msg.getSerialType(), msg.getBoardGrp(), msg.getDataInt());
		} else if (2514 == msg.getCmdType()) {
			sendSetId(msg);
		} else if (101 == msg.getCmdType()) {
			sendQueryMachineInfo(msg);
		} else if (170 == msg.getCmdType()) {
			sendUpdataDrive(msg);
		} else if (4000 == msg.getCmdType()) {
			sendActionNow(msg);
		} else if (4001 == msg.getCmdType()) {
			// 不重发
		} else if (4005 == msg.getCmdType()) {
			sendReadGoodsStatusToShip(msg);
		} else if (4006 == msg.getCmdType()) {
			sendReadGoodsStatusToSelect(msg);
		}
	}

	public boolean isShipping() {
		if ((1 == m_iShipStatus) || (1 == m_iShipStatusTest)) {

			// A ship status of 1 counts only within 500000 ms of m_lLastShipTime, so a stale
			// status stops blocking the loop.
			if (Math.abs(System.currentTimeMillis() - m_lLastShipTime) < 500000) {
				return true;
			}

		}
		return false;
	}

	/**
	 * @Title: sendReadTempAndDoorLoop
	 * @Description: 读取舱门和温度\登录机柜
	 * @param iSerialType
	 * @param iDriverType
	 * @param iMachineIndex
	 * @param slotCount
	 */
	public void sendReadTempAndDoorLoop(int iSerialType, int iDriverType, int iMachineIndex, int slotCount) {
		if (m_cmunicatHandler == null) {
			return;
		}

		int reqTimeDur = 2000;
		int reqTimes = 2;
		if (this.m_bHaveTemp) {
			reqTimes = 1;
		} else {
			if (this.m_bHaveReqSlotInfo) {
				reqTimes = 1 + slotCount;
			}
		}
		// Message 2520 is posted before any of the checks below, so it is queued even when this
		// round sends nothing. reqTimes is 1 when temperature is known, 1 + slotCount once slot
		// info was requested, and otherwise 2.
		sendMessageDelay(2520, reqTimes, -1, reqTimeDur, null);
		if (isShipping()) {
			return;
		}
		if (m_iQueryStatus == 2) {
			return;
		}
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (this.m_bIsUpdating) {
			logx("sendQueryStatusCmd", "m_bIsUpdating");
			return;
		}
		// Skipped if anything went out on serial 1 within the last 200 ms.
		if (isLastSendTimeLessThanMillis(m_lLastCmdSendTimeSer1, 200)) {
			return;
		}
		m_iTempMachineIndex = iMachineIndex;
		m_iSeriTypeTemp = iSerialType;
		m_iBoardGrpTemp = iDriverType;
		sendReadTempDoor(m_iSeriTypeTemp, Integer.valueOf(m_iBoardGrpTemp).byteValue());
	}

	/**
	 * 请求查询当前动作状态
	 */
	private void reqQueryActionStatus() {
		// The follow-up command is recorded before the query is sent, so it is already set when
		// the reply is handled.
		m_iNextCmd = 2574;
		sendQueryStatusCmd(2505, m_currentSendMsg);
	}

	/**
	 * 已取货并到达取货口
	 */
	protected void reqQueryActionTakeGoodsToShipStatus() {
		m_iNextCmd = 4001;
		sendQueryStatusCmd(4001, m_currentSendMsg);
	}

    public void reqQueryActionStatusDelay() {
        logx("reqQueryActionStatusDelay","---> 循环执行查询动作 status: " + m_iQueryStatus + " isBusy " + isBusyOrNotFinishOneMsg());

        // Returns before rescheduling 2575, so polling stops while a query is in flight and only
        // resumes when this is called again.
        if (1 == m_iQueryStatus) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            reqQueryActionStatus();
        }

        // Clears any pending 2575 first, so only one delayed poll is queued at a time.
        m_cmunicatHandler.removeMessages(2575);

        sendEmptyMessageDelay(2575, 1000L);
    }

    public void removeQueryActionStatus() {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2575);
        }
    }

    /**
     *
     * @param isFirst 是否是出货开始的第一次查询
     * @param timeMillis
     */
    public void reqQueryActionTakeGoodsToShipStatusDelay(boolean isFirst , long timeMillis) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives","DriveHandBase","reqQueryActionTakeGoodsToShipStatusDelay","m_iQueryStatus=  "+m_iQueryStatus +" delayTime: "+timeMillis+" first: "+isFirst);

        // The first query of a ship always goes through. Later ones are skipped only while a query
        // is in flight and the take-goods query has already been sent.
        if (1 == m_iQueryStatus && !isFirst && m_bIsHasQueryTakeGoodsToShip) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            sendReadGoodsStatusToShip();
        }
    }

    public void removeQueryActionTakeGoodsToShipStatus() {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(4002);
        }
    }

    public void reqQueryGoodsStatusToShipDelay(boolean isFirst , long timeMillis) {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(4003);
        }
        // Earlier 4003 messages are removed first, so only one stays pending.
        sendEmptyMessageDelay(4003, timeMillis);
    }

    public void removeQueryGoodsStatusToShip() {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(4003);
        }
    }

    /**
     * 查询动作状态 特殊情况，需要保存下一步需要的指令
     */
    private void reqQueryActionStatus(int iNextCmd) {
        // Stores the next step before sending, so it is already set when the status query goes
        // out.
        m_iNextCmd = iNextCmd;
        sendQueryStatusCmd(2505,m_currentSendMsg);
    }

    public void reqQueryActionStatusDelay(int iNextCmd, int iMsgId, long timeMillis) {
        if (1 == m_iQueryStatus) {
            return;
        }
        // 这两种板子只要写线程空闲就直接发送查询指令
        if ((TcnShareUseData.getInstance().getYsBoardType() == 2306
                || TcnShareUseData.getInstance().getYsBoardType() == 2320)
                && !m_WriteThread.isBusy()) {
            reqQueryActionStatus(iNextCmd);
        }
        if(!isBusyOrNotFinishOneMsg()){
            reqQueryActionStatus(iNextCmd);
        }
        sendEmptyMessageDelay(iMsgId, timeMillis);
    }

    public void removeQueryActionStatus(int iMsgId) {
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(iMsgId);
        }
    }

    /**查询出货指令状态*/
    private void reqQueryShipStatusWhenShip() {
        // 5215 is the same message id used below to report ship results.
        m_iNextCmd = 5215;
        sendQueryStatusCmd(2505,m_currentSendMsg);
    }

    public void reqQueryShipStatusDelay() {

        // Stays 0 when there is no write thread. For example, 12 means the write thread is idle
        // but a message is still unfinished.
        int isBusyStatus = 0;
        if(m_WriteThread !=null){
            if(m_WriteThread.isBusy()){
                isBusyStatus +=1;
            }else{
                isBusyStatus +=2;
            }

            if(m_WriteThread.isBusyOrNotFinishOneMsg()){
                isBusyStatus +=10;
            }else{
                isBusyStatus +=20;
            }
        }

        // 个位：1 忙 2 空闲；十位：1 忙或消息未完成 2 其他
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "循环查询出货状态", "m_iQueryStatus: " + m_iQueryStatus +" m_bShipNeedQueried: "+m_bShipNeedQueried +"   nosendCount: "+nosendCount+"   isBusyStatus: "+isBusyStatus);

        // Returns without rescheduling 2572, so the one-second loop stops while a query is in
        // flight, unless m_bShipNeedQueried asks for it to go on.
        if (1 == m_iQueryStatus && !m_bShipNeedQueried) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            reqQueryShipStatusWhenShip();
            nosendCount = 0;
        }else{
            // Forces a query after more than 10 busy ticks in a row. At one tick per 1000 ms, the
            // first forced send comes on the 12th busy tick. The counter then restarts at 1, not
            // 0, so later forced sends come every 11th tick.
            if(nosendCount>10){
                reqQueryShipStatusWhenShip();
                nosendCount = 0;
            }
            nosendCount++;
        }

        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2572);
        }
        sendEmptyMessageDelay(2572, 1000L);
    }

    public void removeQueryShipStatus() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "removeQueryShipStatus", " m_iQueryStatus: " + m_iQueryStatus);
        // With this cleared, the next poll returns early while the state is 1.
        m_bShipNeedQueried = false;
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2572);
        }
    }

    private void reqQueryShipStatusWhenShipTest() {
        // 5216 is the same message id used below to report test ship results.
        m_iNextCmd = 5216;
        sendQueryStatusCmd(2505,m_currentSendMsg);
    }

    public void reqQueryShipTestStatusDelay() {
        if (1 == m_iQueryStatus && !m_bShipTestNeedQueried) {
            return;
        }

        if(!isBusyOrNotFinishOneMsg()){
            reqQueryShipStatusWhenShipTest();
        }

        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2573);
        }
        sendEmptyMessageDelay(2573, 1000L);
    }

    public void removeQueryShipTestStatus() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "removeQueryShipTestStatus", " m_iQueryStatus: " + m_iQueryStatus);
        m_bShipTestNeedQueried = false;
        if (null != m_cmunicatHandler) {
            m_cmunicatHandler.removeMessages(2573);
        }
    }

    /**
     * @describe 出货时 查询实时状态
     */
    public void reqQueryRealStatusDelay() {
        sendQueryParamsCmd(220, 2);

        sendEmptyMessageDelay(2516, 1000L);
    }

    /**
     * Maps 1, 2 and 3 unchanged and anything else to -1. It also sets the shipping flags, so only
     * "begin" leaves them true.
     */
    private int getShipStatus(int iShipStatus) {// 1 开始出货 2成功出货 3.失败
        int iStatus = -1;
        if (1 == iShipStatus)// Begin
        {
            iStatus = 1;
            m_bShiping = true;
            m_bIsCannotShipNext = true;
        } else if (2 == iShipStatus)// Succeed
        {
            iStatus = 2;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        } else if (3 == iShipStatus)// fail
        {
            iStatus = 3;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        } else {
            iStatus = -1;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        }

        return iStatus;
    }

    public int getPayShipMedthod(String methodString) {
        // Non-numeric or unmapped methods fall back to 130. For example, "4" gives 129 and "3"
        // gives 130.
        int iMethod = 130;
        boolean isNumber = TcnUtility.isDigital(methodString);// 判断支付方式是否为数字
        if (isNumber) {
            // 存在数字，则转换
            int methodNumber = Integer.valueOf(methodString);
            if (Integer.valueOf("0").intValue() == methodNumber) {
                iMethod = 120;
            } else if (Integer.valueOf("2").intValue() == methodNumber) {
                iMethod = 126;
            } else if (Integer.valueOf("4").intValue() == methodNumber) {
                iMethod = 129;
            } else if (Integer.valueOf("5").intValue() == methodNumber) {
                iMethod = 127;
            } else if (Integer.valueOf("11").intValue() == methodNumber) {
                iMethod = 121;
            } else if (Integer.valueOf("13").intValue() == methodNumber) {
                iMethod = 122;
            } else if (Integer.valueOf("15").intValue() == methodNumber) {
                iMethod = 123;
            } else if (Integer.valueOf("16").intValue() == methodNumber) {
                iMethod = 124;
            } else if (Integer.valueOf("17").intValue() == methodNumber) {
                iMethod = 125;
            }
        }
        return iMethod;
    }

    /**
     * 出货数据处理
     */
    public void handShipData(int boardType, int iSlotNo, int iStatus, MsgToSend msgToSend) {
        if(msgToSend == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveHandBase", "handShipData", " msgToSend is null");
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "handShipData", " slotNo: "
                + iSlotNo + " shipStatus: " + iStatus+" errCode: "+msgToSend.getErrCode()+" payMethod: "+msgToSend.getPayMethod());
        int iPayMethod = getPayShipMedthod(msgToSend.getPayMethod());
        int iShipStatus = getShipStatus(iStatus);
        if (2 == iShipStatus) {
            // The continuous-failure count is only reset here, on success. Failure does not change
            // it.
            TcnShareUseData.getInstance().setShipContinFailCount(0);
        }
        sendMessageToVendHandle(iPayMethod, iSlotNo, iShipStatus,msgToSend);

        // Success, failure and unknown (-1) all end the ship. They send 1401 and 1400 and check
        // the error code for a slot lock.
        if (1 != iShipStatus) {
            sendMessageToVendHandle(1401, msgToSend.getCmdType(), 0, -1);
            sendMessageToVendHandle(1400, msgToSend.getCmdType(), 0, -1);
            handShipResultErrData(boardType, iSlotNo,msgToSend.getErrCode());
        }

    }

    /**
     * 只处理失败时错误码的处理
     */
    public void handShipResultErrData(int boardType, int iSlotNo, int iErrCode) {
        if (isLockSlotNoErrCode(iErrCode)) {
            sendMessageToVendHandle(292, iSlotNo,iErrCode,null);// 锁货道
        }
    }

    /**
     * @describe 测试出货数据处理
     */
    public void shipForTestSlot(int boardType, int iSlotNo, int iStatus,MsgToSend msgToSend) {
        if(msgToSend == null){
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveHandBase", "shipForTestSlot", " msgToSend is null");
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveHandBase", "shipForTestSlot()", " boardType: " + boardType + " slotNo: "
                + iSlotNo + " shipStatus: " + iStatus+" getErrCode: "+msgToSend.getErrCode());

        int ierr = msgToSend.getErrCode();
        // A status outside 1 to 3 sends nothing.
        if (1 == iStatus) {
            sendMessageToVendHandle(182, iSlotNo,ierr,1);
        } else if (2 == iStatus) {
            sendMessageToVendHandle(182, iSlotNo,ierr,2);
            sendMessageToVendHandle(1401, msgToSend.getCmdType(), 0, -1);
            sendMessageToVendHandle(1400, msgToSend.getCmdType(), 0, -1);
        } else if (3 == iStatus) {
            sendMessageToVendHandle(182, iSlotNo,ierr,3);
            sendMessageToVendHandle(1401, msgToSend.getCmdType(), 0, -1);
            sendMessageToVendHandle(1400, msgToSend.getCmdType(), 0, -1);
        }
    }

    protected void sendQueryMessage(int what, int iStep, MsgToSend objValue) {
        sendMessage(2505, what, iStep, new MsgToSend(objValue));
    }

    protected void OnHandleSelect(MsgToSend msg, int iStatus, int iErrCode) {

        msg.setValue(getErrMessage(iStatus, iErrCode));
        // 选货
        if (1 == iStatus) { // 成功
            // On what 14, arg1 0 lets the ship go on and 1 stops it. An unsuccessful select always
            // stops.
            if (isCanContinueShip(iErrCode)) {
                sendMessage(14, 0, msg.getSlotNo(), msg);
            } else {
                sendMessage(14, 1, msg.getSlotNo(), msg);
            }
        } else {
            sendMessage(14, 1, msg.getSlotNo(), msg);
        }
    }

    protected void OnHandleShip(MsgToSend msg, int iStatus, int iErrCode) {
        // 出货
        if (1 == iStatus) { // 成功
            if (0 == iErrCode) {
                // Busy is released before the ship command is issued. Every path in this method
                // ends with busy cleared.
                m_WriteThread.setBusy(false);
                m_iShipStatus = 1;
                // 出货等待结果
                sendShip(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),msg.getShipData6(),m_shipSlotInfoList);
            } else {
                if (isCanContinueShip(iErrCode)) {
                    m_WriteThread.setBusy(false);
                    m_iShipStatus = 1;
                    // 出货等待结果
                    sendShip(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(),
                            msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
                            msg.getShipData5(),msg.getShipData6(), m_shipSlotInfoList);
                } else {
                    // An error that does not allow shipping is reported as a failure right away.
                    m_iShipStatus = 3;
                    sendMessage(5215, msg.getSlotNo(), 3, msg);
                    m_WriteThread.setBusy(false);
                }
            }
        } else if (3 == iStatus) {
            // Failure is reported only if no ship status exists yet. Once shipping has begun (1),
            // a 3 reply reports nothing.
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else if (4 == iStatus) {
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatus) {
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        }

    }

    protected void OnHandleShipQuery(MsgToSend msg, int iStatus, int iErrCode, int iStep) {
        // 出货查询
        if (1 == iStatus) { // 开始
            // A query result ends the one-second ship-status loop.
            m_bShipNeedQueried = false;
            removeQueryShipStatus();
            // A result that is already final (2 or 3) is not reported again.
            if (2 == m_iShipStatus || 3 == m_iShipStatus) {

            } else {
                if (0 == iErrCode) // 成功
                {
                    m_iShipStatus = 2;
                    sendMessage(5215, msg.getSlotNo(), 2, msg);
                } else {
                    // Without light checking, error 6 counts as success.
                    if(!msg.isUseLightCheck() && 6 == iErrCode){
                        // 成功
                        m_iShipStatus = 2;
                        sendMessage(5215, msg.getSlotNo(), 2, msg);
                    }else{
                        // 失败
                        m_iShipStatus = 3;
                        sendMessage(5215, msg.getSlotNo(), 3, msg);
                    }
                }
            }

            m_WriteThread.setBusy(false);
        } else if (3 == iStatus) {
            // Status 3 reports success unless it is already success. This can turn an earlier
            // failure into success.
            if (2 == m_iShipStatus) {

            } else {
                // 成功 但是在出货只考虑电机不走停止
                m_iShipStatus = 2;
                sendMessage(5215, msg.getSlotNo(), 2, msg);
            }

            m_WriteThread.setBusy(false);
        } else if (-1 == iStatus) {
            // -1 reports failure unless it is already failure. This can turn an earlier success
            // into failure.
            if (3 == m_iShipStatus) {

            } else {
                // 失败
                m_iShipStatus = 3;
                sendMessage(5215, msg.getSlotNo(), 3, msg);
            }

            m_WriteThread.setBusy(false);
        } else {
            // Any other status only releases the write thread.
            m_WriteThread.setBusy(false);
        }

    }

    protected void OnHandleShipTest(MsgToSend msg, int iStatus, int iErrCode) {
        // 出货
        if (1 == iStatus) { // 成功
            if (0 == iErrCode) {
                m_WriteThread.setBusy(false);
                m_iShipStatusTest = 1;
                // 出货等待结果
                sendShipTest(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),msg.getShipData6(),m_shipTestSlotInfoList);
            } else {
                // Same rule as normal shipping: an error that allows shipping still proceeds.
                if (isCanContinueShip(iErrCode)) {
                    m_WriteThread.setBusy(false);
                    m_iShipStatusTest = 1;
                    // 出货等待结果
                    sendShipTest(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(),
                            msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
                            msg.getShipData5(),msg.getShipData6(), m_shipTestSlotInfoList);
                } else {
                    m_iShipStatusTest = 3;
                    sendMessage(5216, msg.getSlotNo(), 3, msg);
                    m_WriteThread.setBusy(false);
                }
            }
        } else if (3 == iStatus) {
            // As with normal shipping, a test failure is reported only while no test status
            // exists.
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else if (4 == iStatus) {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        } else {
            if (-1 == m_iShipStatusTest) {
                m_iShipStatusTest = 3;
                sendMessage(5216, msg.getSlotNo(), 3, msg);
            }
            m_WriteThread.setBusy(false);
        }

    }

    public void OnActionCmdReceive(MsgToSend msg,int iMsgId, int iCmdType, int iStatus, int iCmdCheck, int iErrCode, String receiveMsg) {
        logx("commondAnalyse","85 iErrCode: "+iErrCode +" iCmdCheck: "+iCmdCheck +" iStatus: "+iStatus +" iType: "+iCmdType);

        // 0 means the command check passed. Any other value is reported as a failure with
        // iErrCode.
        if (iCmdCheck == 0) { // 指令校验错误码
            if (iCmdType == 0) {

                // Both substrings need receiveMsg to be at least 10 characters, or substring
                // throws. Characters 6–7 hold a flag and 8–9 a hex error code, so "1A" parses to
                // 26.
                String flag = receiveMsg.substring(6, 8);
                int errCode = Integer.parseInt( receiveMsg.substring(8, 10),16);
                if (flag.equals("5D")) {
                    msg.setErrCode(errCode);
                    sendMessage(100, 1, errCode, msg);
                }
                else if (flag.equals("5C")) {
                    // A 5C reply always reports error 255, whatever its own code bytes say. A flag
                    // other than 5D or 5C sends nothing.
                    msg.setErrCode(255);
                    sendMessage(100, 1, 255, msg);
                }

            }
            else if (iErrCode == 0 || iErrCode  == 1013) // 机控返回错误码
            {
                sendMessage(100, 0, iCmdType, msg);
                m_iQueryStatus = 2;
                reqQueryActionStatusDelay();
            }
            else
            {
                sendMessage(100, 1, iCmdType, msg);
            }

        }
        else
        {
            // 校验不成功
            sendMessage(100, 1, iErrCode, msg);
        }
    }

	/**
	 * Parses the per-slot bits in strVersion and reports every slot:
	 * type 1 and 2 report whether the slot exists, type 3 reports its goods status.
	 * */
	public void OnHandCmd86(MsgToSend msg, int iAddr, int iParamNum, int iValue, int iDoorStatus,int iType, String strVersion) {

		Boolean bTestGoods = true;
		Boolean bLiftGoods = false;

		// A nonzero iValue skips slot parsing, but the 2513 report and the busy release below
		// still run.
		if( 0x00==iValue ){
			if(iType == 0x01){
				// strVersion must hold at least 40 hex chars (20 bytes), or substring throws. Each
				// bit is one slot, e.g. byte 2, bit 3 gives slot 2*8+3+1 = 20.
				for(int i=0;i<20;i++){
					final int hexs = Integer.parseInt(strVersion.substring(i * 2, i * 2 + 2),16);
					for(int j=0;j<8 ;j++){

						final boolean iHaveGoods = TcnUtility.isNBitOne(hexs, j);
						final int slot = i * 8 + j + 1;

						// Slots 1..159 go out with the lift flag false and slot 160 with the test
						// flag true. A set bit sends 0, a clear bit sends 255.
						if(slot<160){
							if(iHaveGoods){
								sendMessage(0,slot,0,bLiftGoods );
							}else {
								sendMessage( 0,slot,255,bLiftGoods );
							}
						}else if(slot==160){

							if( iHaveGoods ){
								sendMessage(0,slot,0,bTestGoods );
							}else {
								sendMessage( 0,slot,255,bTestGoods );
							}
						}
					}
				}
			}else
			if(iType == 0x02){
				// Two bits per slot here, so 20 bytes cover slots 1..80, e.g. byte 5, j=6 gives
				// slot 5*4+3+1 = 24.
				for(int i=0;i<20;i++){
					final int hexs = Integer.parseInt(strVersion.substring(i * 2, i * 2 + 2),16);
					for(int j=0;j<8 ;j+=2){
						final int iHaveGoods = TcnUtility.getNBitTwo(hexs, j);
						final int slot = i * 4 + j / 2 + 1;

						logx("commondAnalyse", "CMD_QUERY_SLOTNO_EXISTS slotNo: "+ slot + " isSlotNoIsExist: "+iHaveGoods);
						if(slot<160){
							// Only the values 1 and 0 are reported; the two-bit values 2 and 3
							// send nothing for that slot.
							if(iHaveGoods==1){
								sendMessage( 0,slot,0,bLiftGoods );
							}else if(iHaveGoods==0){
								sendMessage( 0,slot,255,bLiftGoods );
							}
						}else if(slot==160){
							if( iHaveGoods==1 ){
								sendMessage( 0,slot,0,bTestGoods );
							}else if(iHaveGoods==0){
								sendMessage( 0,slot,255,bTestGoods );
							}
						}
					}
				}
			}else
			if(iType == 0x03){
				for(int i=0;i<20;i++){
					final int hexs = Integer.parseInt(strVersion.substring(i * 2, i * 2 + 2),16);
					for(int j=0;j<8 ;j+=2){
						final int isHaveGoods = TcnUtility.getNBitTwo(hexs, j);
						final int slot = i * 4 + j / 2 + 1;

						logx("commondAnalyse", "CMD_QUERY_SLOTNO_GOODS_STATUS slotNo: "+ slot + " isSlotNoHaveGoodsStatus: "+isHaveGoods);
						// Only goods status 0 or 1 is forwarded as 2598; any other two-bit value
						// is dropped.
						if(slot<160){
							if(isHaveGoods==0){
								sendMessage( 2598,slot,isHaveGoods,bLiftGoods );
							}else if(isHaveGoods==1){
								sendMessage( 2598,slot,isHaveGoods,bLiftGoods );
							}
						}else if(slot==160){
							if( isHaveGoods==0 ){
								sendMessage( 2598,slot,isHaveGoods,bTestGoods );
							}else if(isHaveGoods==1){
								sendMessage( 2598,slot,isHaveGoods,bTestGoods );
							}
						}
					}
				}
			}else{
				OnHandCmd86Other( iAddr, iParamNum, iValue, iDoorStatus, iType, strVersion );
			}
		}

		// Set for types 1 and 2 even when iValue is nonzero.
		if(iType == 0x01 || iType == 0x02 ){
			m_bHaveReqSlotInfo = true;
		}
		
		sendMessage( 2513,iType,iValue,strVersion );

		// This frees the write thread for the next command and must stay on every path.
		m_WriteThread.setBusy( false );
	}

	/**
	 * Reads the two temperatures and the door bit from the reply of address 220.
	 * */
	public void OnQueryParamsTempDoor(MsgToSend msg, int iCmdType, int iAddr, int iParamNum, String strParamValues, String strData) {

		// strParamValues needs at least 8 hex chars. Chars 2-4 hold the door byte, 4-6 the first
		// temperature and 6-8 the second.
		if( 220==iAddr ){
			short iTempFirst = TcnUtility.hex2StringToDecimal(strParamValues.substring(4, 6));
			short iTempSecond = TcnUtility.hex2StringToDecimal(strParamValues.substring(6, 8));

			// -10 and readings of 100 or more show as "--". A reading of 100 or more is only
			// reported for cabinet index 0.
			if( iTempFirst<100 ){
				if( iTempFirst!=-10 ){
					sendMessage( 26, m_iTempMachineIndex, iTempFirst, String.valueOf(iTempFirst) );
				}else {
					sendMessage( 26, m_iTempMachineIndex, iTempFirst, "--" );
				}
			}else if( m_iTempMachineIndex==0 ){
				sendMessage( 26, m_iTempMachineIndex, iTempFirst, "--" );
			}

			// The second reading goes to the next cabinet index, and only when it is below 100 and
			// not zero.
			if( iTempSecond<100 && iTempSecond!=0 ){
				sendMessage( 26, m_iTempMachineIndex+1, iTempSecond, String.valueOf(iTempSecond) );
			}

			// odd value of the second byte means the door is open
			if( m_iTempMachineIndex==0 ){
				// A message is sent only when the door state changes, so repeated polls with the
				// same state send nothing.
				if( 1==Integer.parseInt(strParamValues.substring(2, 4),16)%2 ){
					if( !m_bDoorOpen ){
						m_bDoorOpen = true;
						sendMessage( 31, 1, 1, null );
					}
				}else if( m_bDoorOpen ){
					m_bDoorOpen = false;
					sendMessage( 31, 0, 1, null );
				}
			}
		}
	}

	public void OnQueryParams(MsgToSend msg, int iCmdType, int iAddr, int iParamNum, String strParamValues, String strData) {

		// Type 26 replies carry temperature and door data and are not reported as 2511.
		if( 26!=iCmdType ){
			logx("commondAnalyse", "83 iAddr: "+iAddr+" paramValues: "+strParamValues+" iParamNum: "+iParamNum+" m_iTempMachineIndex: "+m_iTempMachineIndex);
			if( iParamNum==1 ){
				// With a single parameter the whole value string is parsed as hex, so it must fit
				// in an int.
				sendMessage( 2511, iAddr, Integer.parseInt(strParamValues,16), strParamValues );
			}else if( iParamNum==2 && TcnShareUseData.getInstance().isNowBanliJi() ){
				sendMessage( 2511, iAddr, -1, strParamValues );
			}
		}

		// The busy flag is cleared before the temperature and door parsing, so the next command
		// can go out even if that parsing throws.
		m_WriteThread.setBusy( false );

		OnQueryParamsTempDoor( msg, iCmdType, iAddr, iParamNum, strParamValues, strData );
	}

	public void sendNoDataCmd(int iCmdType, int iExtrData, MsgToSend msg ){
		TcnLog.getInstance().LoggerDebug("ComponentDrives","DriveHandBase","sendNoDataCmd"," cmdType: "+iCmdType+" arg2: "+iExtrData);
		if( 170==iCmdType ){
			setUpdating( false );
		}else if( 120==iCmdType ){
			// Types 120 and 4 set the sale ship status to 2, while 121 and 16 set the test status.
			// Only 120 also passes the slot on with status 3.
			m_iShipStatus = 2;
			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);
			handShipData( m_iMachieType,msg.getSlotNo(),3,msg);
		}else if( 4==iCmdType ){
			m_iShipStatus = 2;
			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);
		}else if( 121==iCmdType ){
			m_iShipStatusTest = 2;
			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);
		}else if( 16==iCmdType ){

			m_iShipStatusTest = 2;

			sendMessageToVendHandle(1400,iCmdType,0,-1);
			sendMessageToVendHandle(1401,iCmdType,0,-1);
			sendMessageToVendHandle(500,iCmdType,0,-1);

		}else {
			receviceDataOverTimeOther(iCmdType,iExtrData,msg);
		}

	}

	protected void logx(String strTag, String strMsg) {
		TcnLog.getInstance().LoggerDebug("ComponentDrives","DriveHandBase",strTag,strMsg);
	}

	/**
	 * For machine type 0, case numbers up to 80 are shifted by 120 with goods 0x55 (e.g. 5 becomes
	 * 125). Cases 201 and 202 keep the case and get goods 321 or 322.
	 */
	private int[] getDriveData(final int iMachineType, final int iCaseNo, final int iGoodsNo){

		int iReturnCaseNo = iCaseNo;
		int iReturnGoodsNo = iGoodsNo;

		if( 0 == iMachineType ){

			if( iCaseNo<=80 ){
				iReturnCaseNo = iCaseNo + 120;
				iReturnGoodsNo = 0x55;
			}else if(iCaseNo==201 || iCaseNo==202){
				iReturnGoodsNo = iCaseNo + 120;
			}
		}

		return new int[]{ iReturnCaseNo, iReturnGoodsNo };
	}

	/**
	 * Codes 1..6 pass through unchanged and anything else becomes -1.
	 */
	private int getStatusStand(int iPara){
				
		int iReturnValue = -1;
		
		switch (iPara) {
		case 1:
			iReturnValue = 1;
			break;			
		case 2:
			iReturnValue = 2;
			break;
		case 3:
			iReturnValue = 3;
			break;
		case 4:
			iReturnValue = 4;
			break;	
		case 5:
			iReturnValue = 5;
			break;	
		case 6:
			iReturnValue = 6;
			break;	
		default:
			break;
		}
		return iReturnValue;
	}

	/**
	 * Only 0 and 1 pass through and anything else becomes -1.
	 */
	private int getStatusStartEndStand(int iPara) {
		
		int iReturnValue = -1;
		
		switch (iPara) {
		case 0:
			iReturnValue = 0;
			break;
		case 1:
			iReturnValue = 1;
			break;
		default:
			break;
		}
		
		return iReturnValue;
	}

	protected void OnActionFinish(int iCmdType, int arg1, int arg2, int iErrCode) {

	}

	public void OnCommunicationHandlerOther(int what, int arg1, int arg2, Object obj) {

	}

	public void OnHandCmd86Other(int iAddr, int iParamNum, int iValue, int iDoorStatus, int iType, String strVersion) {

	}

	public void OnHandleBusyMsg(final MsgToSend msg) {

	}

	public void OnHandleTimeOutBusyMsg(final MsgToSend msg) {

	}

	protected void OnQueryGoodsToShip(MsgToSend msg, int arg1, int arg2) {

	}

	public void OnQueryStatusToDoOther(int arg1,int arg2,int iDrivererrCode) {

	}

	public boolean isCanContinueShip(final int iDrivererrCode){
		// Zero or any negative code lets shipping continue.
		return ((iDrivererrCode <= 0x00)?true : false);
	}

	public boolean isLockSlotNoErrCode(final int iDriverErrCode){
		return ((iDriverErrCode == 0x50)?true : false);
	}

	protected void receviceDataOverTimeOther(int arg1,int arg2,MsgToSend msg) {

	}

	public void sendReadGoodsStatusToSelect(){

	}

	public void sendReadGoodsStatusToSelect(MsgToSend msg){

	}

	public void sendReadGoodsStatusToShip(){

	}

	public void sendReadGoodsStatusToShip(MsgToSend msg){

	}

	public boolean showLog(int code,int arg1,String text){
		return true;
	}

	/**
	 * Maps the internal message codes to vend-side codes. Codes not listed go to
	 * OnCommunicationHandlerOther.
	 */
	private class CommunicationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:{
				// obj must be a Boolean here; a null obj throws on unboxing.
				boolean bValue = (Boolean) msg.obj;
				if( m_isMutiCab ){
					sendMessageData( m_orgHandler, 3630, msg.arg1, msg.arg2, bValue );
				}else if( bValue ){
					sendMessageToVendHandle( 144, msg.arg1, msg.arg2, true );
				}else {
					sendMessageToVendHandle( 144, msg.arg1, msg.arg2, false );
				}
			}
				break;

			case 14:{
				MsgToSend msgToSend = (MsgToSend) msg.obj;
				if( msgToSend!=null && msgToSend.getBValue() ){
					msgToSend.setBoardType(51);
					// arg1 is inverted: 0 is sent as 1 and anything else as 0.
					if( msg.arg1==0 ){
						sendMessageToVendHandle( 185, msg.arg2, 1, msgToSend );
					}else {
						sendMessageToVendHandle( 185, msg.arg2, 0, msgToSend );
					}
				}else if( msg.arg1==0 ){
					sendMessageToVendHandle( 150, msg.arg2, msgToSend.getErrCode(), msgToSend );
				}else if( 1==msg.arg1 ){
					sendMessageToVendHandle( 160, msg.arg2, msgToSend.getErrCode(), msgToSend );
				}
			}
				break;

			case 26:{
				// keep the last temperature of every cabinet and report them joined by "|"
				StringBuffer buffer = new StringBuffer();
				// Indexes above 2 overwrite the first cabinet's value. Each value is kept until
				// the same index reports again.
				if( msg.arg1==0 ){
					m_strTemp1 = (String) msg.obj;
				}else if( 1==msg.arg1 ){
					m_strTemp2 = (String) msg.obj;
				}else if( 2==msg.arg1 ){
					m_strTemp3 = (String) msg.obj;
				}else {
					m_strTemp1 = (String) msg.obj;
				}
				if( !TextUtils.isEmpty(m_strTemp1) ){
					buffer.append(m_strTemp1);
				}
				// Empty values are left out, so the values "5", "" and "8" give "5|8", while an
				// empty first value gives a leading "|".
				if( !TextUtils.isEmpty(m_strTemp2) ){
					buffer.append("|");
					buffer.append(m_strTemp2);
				}
				if( !TextUtils.isEmpty(m_strTemp3) ){
					buffer.append("|");
					buffer.append(m_strTemp3);
				}
				sendMessageToVendHandle( 147, msg.arg1, msg.arg2, buffer.toString() );
				sendMessageToVendHandle( 228, msg.arg1, msg.arg2, (String) msg.obj );
			}
				break;

			case 31:
				// arg1 is inverted here, so an open door (arg1 1 from the door check) is sent as
				// 0.
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 240, 1, msg.arg2, null );
				}else {
					sendMessageToVendHandle( 240, 0, msg.arg2, null );
				}
				break;

			case 84:
				sendNoDataCmd( msg.arg1, msg.arg2, (MsgToSend) msg.obj );
				break;

			case 100:
				sendMessageToVendHandle( 1200, getStatusStartEndStand(msg.arg1), msg.arg2, ((MsgToSend) msg.obj).getErrCode() );
				break;

			case 105:
				sendQueryMachineInfo( msg.arg1, (byte) msg.arg2 );
				break;

			case 2505:{
				logx( "DriveHandBase", "TcnDriveCmdType.CMD_QUERY_STATUS--->:  "+getStatusStand(msg.arg1) );
				MsgToSend msgToSend = (MsgToSend) msg.obj;
				sendMessageToVendHandle( 612, getStatusStand(msg.arg1), msg.arg2, msgToSend.getSlotNo() );
			}
				break;

			case 2511:
				sendMessageToVendHandle( 271, msg.arg1, msg.arg2, msg.obj );
				break;

			case 2512:
				sendMessageToVendHandle( 281, msg.arg1, 0, msg.arg2 );
				break;

			case 2513:
				sendMessageToVendHandle( 1085, msg.arg1, msg.arg2, (String) msg.obj );
				break;

			case 2516:
				reqQueryRealStatusDelay();
				break;

			case 2519:
				logx( "CMD_CLEAN_FAULTS", "\u6e05\u9664\u6545\u969c01 --- > " );
				sendMessageToVendHandle( 269, getStatusStand(msg.arg1), msg.arg2, 51 );
				break;

			case 2520:{
				GroupInfo info = BoardGroupControl.getInstance().getGroupInfoNextHave(getCurrentSerptGrpTemp(), (byte)getCurrentBoardGrpTemp());

				// If the next group is missing or not board type 51, this falls back to the first
				// type 51 group. With no such group nothing is sent.
				if(info!=null && info.getID()>=0){
					if (51!=info.getBoardType()){
						info = BoardGroupControl.getInstance().getGroupInfoFirst(51);
					}
				}else{
					info = BoardGroupControl.getInstance().getGroupInfoFirst(51);
				}

				if(info!=null && info.getID()>=0){
					sendReadTempAndDoorLoop( info.getSerGrpNo(), info.getBoardGrpNo(), info.getID(), msg.arg1 );
				}
			}
				break;

			case 2572:
				reqQueryShipStatusDelay();
				break;

			case 2573:
				reqQueryShipTestStatusDelay();
				break;

			case 2575:
				reqQueryActionStatusDelay();
				break;

			case 2590:
				sendMessageToVendHandle( 1080, msg.arg1, msg.arg2, msg.obj );
				break;

			case 2598:
				// A status of 1 stays 1, and every other status is sent as 3.
				if( 1==msg.arg2 ){
					sendMessageToVendHandle( 418, msg.arg1, 1, msg.obj );
				}else {
					sendMessageToVendHandle( 418, msg.arg1, 3, msg.obj );
				}
				break;

			case 4002:
				reqQueryActionTakeGoodsToShipStatusDelay( false, 1320L );
				break;

			case 5215:
				handShipData( m_iMachieType, msg.arg1, msg.arg2, (MsgToSend) msg.obj );
				break;

			case 5216:
				shipForTestSlot( 51, msg.arg1, msg.arg2, (MsgToSend) msg.obj );
				if( msg.arg2!=2 ){
					int iStatus = msg.arg2;
				}
				break;

			case 5682:
				reqUpdataDrive( msg.arg1, msg.arg2, (Integer) msg.obj );
				break;

			case 5683:
				sendMessageToVendHandle( 490, msg.arg1, msg.arg2, msg.obj );
				break;

			case 5684:
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 491, 1, msg.arg2, msg.obj );
				}else {
					sendMessageToVendHandle( 491, 0, msg.arg2, msg.obj );
				}
				break;

			case 5685:
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 492, 1, msg.arg2, msg.obj );
				}else {
					sendMessageToVendHandle( 492, 0, msg.arg2, msg.obj );
				}
				break;

			case 5686:
				if( msg.arg1==0 ){
					sendMessageToVendHandle( 493, 1, msg.arg2, msg.obj );
				}else {
					sendMessageToVendHandle( 493, 0, msg.arg2, msg.obj );
				}
				break;

			case 5687:
				if( isSeriPortOK() ){
					sendMessageToVendHandle( 495, 1, msg.arg2, msg.obj );
				}else {
					// When the serial port fails, the updating flag is cleared before the failure
					// is reported.
					setUpdating( false );
					sendMessageToVendHandle( 495, 0, msg.arg2, msg.obj );
				}
				break;

			case 6000:
				// A negative arg2 reports 180 instead of handling the busy message.
				if( msg.arg2>=0 ){
					handleBusyMessage( (MsgToSend) msg.obj );
				}else {
					sendMessageToVendHandle( 180, msg.arg1, msg.arg2, null );
				}
				break;

			default:
				OnCommunicationHandlerOther( msg.what,msg.arg1, msg.arg2, msg.obj );
			break;
			}

		}
	}
}
