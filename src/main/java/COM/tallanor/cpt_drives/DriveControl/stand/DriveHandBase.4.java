package com.tallanor.cpt_drives.DriveControl.stand;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state of the one command in progress. A new command replaces m_currentSendMsg only
 * when the write thread is idle; otherwise the caller gets a busy message and the state is left
 * unchanged.
 */
public class DriveHandBase implements DriveBase {
    /**
     * The int and long state fields start at -1, meaning unset, until a command assigns them.
     */
    public volatile int m_iCmdType = -1;

	public volatile int m_iNextCmd = -1;

    public volatile int m_iShipStatus = -1;

    public volatile int m_iShipStatusTest = -1;

    protected volatile int m_iReShipCount = -1;

    protected volatile int m_iReShipTestCount = -1;

    /**
     * Wall-clock milliseconds of the latest accepted ship or ship test.
     */
    public volatile long m_lLastShipTime = -1L;

    /**
     * 发送出货-当前数据
     */
    public volatile MsgToSend m_currentSendMsg = new MsgToSend();

    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipSlotInfoList = null;

    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipTestSlotInfoList = null;

    public WriteThread m_WriteThread = null;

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
}
