package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.HeatClass;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter that forwards each req* call to its send* counterpart, adding logging or guards for some
 * commands. Most state fields are volatile so that writes from one thread are seen by the others.
 */
public class DriveHandBase implements DriveBase {

	protected HeatClass heatClass;
	public int CannotShipNextCount = 0;
	public volatile int m_iID = 0;
	/**
	 * The slave id starts at 1 while the board id starts at 0.
	 */
	public volatile int m_iSlaveID = 1;

	public volatile int m_iSN = 0;
	public volatile int m_iMachieType = -1;
	/**
	 * -1 means no status has been received yet.
	 */
	public volatile int m_iQueryStatus = -1;
	
	protected volatile boolean m_isShopCarNeedContinueShip = false;
	
	private volatile boolean m_bShiping = false;

	private volatile boolean m_bIsCannotShipNext = false;
	public volatile boolean m_bBoardInited = false;
	public volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bIsSeriPortOK = false;
	
	protected volatile boolean m_bHaveReqSlotInfo = false;
	protected volatile boolean m_bHaveReqSlotInfoHaveGoods = false;
	public volatile boolean m_bShipNeedQueried = false;
	public volatile boolean m_bShipTestNeedQueried = false;

	public volatile int m_iTempMachineIndex = 0;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;
	public volatile int m_iReUpdaeCount = -1;
	protected volatile int m_iReShipCount = -1;
	protected volatile int m_iReShipTestCount = -1;
	
	public volatile long m_lLastCmdSendTimeSer1 = -1;
	public volatile String m_strTemp1 = null;
	private volatile String m_strTemp2 = null;
	private volatile String m_strTemp3 = null;
	

	protected int doorTemp = 0;
	protected boolean m_bIsHasQueryTakeGoodsToShip;
	
    protected boolean istest = false;

	private static final String TAG = "DriveHandBase";
	private static CommunicationHandler m_cmunicatHandler = null;
	public WriteThread m_WriteThread = null;
	private Handler m_sendVendHandler = null;
	private Handler m_orgHandler = null;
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
	public volatile int m_iCmdType = -1;
	public volatile int m_iNextCmd = -1;
	public volatile int m_iActionType = -1;// 动作类型
	public volatile int m_iShipMode = -1; // 出货模式
	public volatile int m_iSubType = -1;
	public volatile int m_iShipStatus = -1;
	public volatile int m_iShipStatusTest = -1;
	public volatile boolean m_bIsUpdating = false;
	public volatile boolean m_bDoorOpen = false;

	public volatile long m_lLastShipTime = -1;
	public volatile StringBuffer m_read_sbuff = new StringBuffer();

	public volatile MsgToSend m_currentSendMsg = new MsgToSend();// 当前发送是命令

	/**
	 * Both slot lists stay null until they are assigned, so readers must check for null first.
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


}
