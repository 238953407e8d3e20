/*
 * Acts as a switching front for a vending drive. Every override except init reads the inherited
 * m_isMicrowaveOvenProto flag on each call, then either runs the inherited Hefan base behaviour or
 * passes the same arguments to the DriveMultipleMicroZp singleton. Only OnHandleCmdType01 sets the
 * flag. When it does, it first passes the base's command state, receive handler, write thread,
 * read buffer and current message to the micro driver through setInitData, and then hands over the
 * reply. No code here sets the flag back to false. Several methods also log their arguments
 * through TcnLog.
 */
package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Drive for two board types: the multiple Hefan board and the microwave oven board.
 * The microwave oven protocol is detected from the length of the command data
 * reported by the slave board; once detected, all calls go to DriveMultipleMicroZp.
 */

public class DriveControlHefanZp extends DriveBaseHefanZp {
	/**
	 * Tag for the init and deInit log lines only. The other log calls in this class pass their own
	 * string literals as the tag.
	 */
	private static final String TAG = "DriveControlHefanZp";
	/**
	 * Lazily created shared instance. Every caller gets this one object, so the protocol flag, and
	 * the state it decides on, is the same for all users of this driver.
	 */
	private static DriveControlHefanZp m_Instance = null;
	/**
	 * Synchronized so that two threads making the first call at the same moment cannot each build
	 * an instance, which could leave them holding different protocol flags.
	 */
	public static synchronized DriveControlHefanZp getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriveControlHefanZp();
		}
		return m_Instance;
	}

	/**
	 * Always initialises the base driver, whatever the flag says. The micro driver gets no init
	 * call from here; it receives its state through setInitData when the switch happens in
	 * OnHandleCmdType01.
	 */
	@Override
	public void init(Handler receive_handler) {
		TcnLog.getInstance().LoggerInfo(TAG, "DriveControlHefanZp", "init", " init--:"
				+ "Handler " + receive_handler + " m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto);
		super.init(receive_handler);
	}

	/**
	 * Only one driver is shut down. In microwave mode only the micro driver's deInit runs and the
	 * base deInit is skipped; in Hefan mode the reverse.
	 */
	@Override
	public void deInit() {
		TcnLog.getInstance().LoggerInfo(TAG, "DriveControlHefanZp", "deInit", " deInit--:"
				+ "Handler  m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto );
		if(this.m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().deInit();
		}else{
			super.deInit();
		}
	}


	/**
	 * Like the forwarding overrides below, the flag is read afresh on every call. From the moment
	 * OnHandleCmdType01 switches it, the answer comes from the micro driver, even in the middle of
	 * a sequence that began on the base.
	 */
	@Override
	public int getNextCmd() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getNextCmd();
		}else{
			return super.getNextCmd();
		}
	}

	@Override
	public boolean isHasSeriport(int serialPortNo) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isHasSeriport(serialPortNo);
		}else{
			return super.isHasSeriport(serialPortNo);
		}
	}

	/**
	 * The status value comes from whichever driver is active, so two readings taken before and
	 * after the switch come from different drivers.
	 */
	@Override
	public int getStatus() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getStatus();
		}else{
			return super.getStatus();
		}
	}

	@Override
	public boolean isCannotShipNext() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isCannotShipNext();
		}else{
			return super.isCannotShipNext();
		}
	}

	/**
	 * Hardware capability answers such as door switch and spring temperature control also follow
	 * the flag. They can therefore change after the first long reply arrives.
	 */
	@Override
	public boolean haveDoorSwitch() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().haveDoorSwitch();
		}else{
			return super.haveDoorSwitch();
		}
	}

	@Override
	public boolean haveSpringTempControl() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().haveSpringTempControl();
		}else{
			return super.haveSpringTempControl();
		}
	}

	/**
	 * Busy state is read from the active driver only; the two drivers are never both consulted.
	 */
	@Override
	public boolean isBusy() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isBusy();
		}else{
			return super.isBusy();
		}
	}

	/**
	 * The message object is passed as it is to the active driver, which decides how to handle the
	 * busy case.
	 */
	@Override
	public void handleBusyMessage(MsgToSend currentSendMsg) {
		if(m_isMicrowaveOvenProto){
			 DriveMultipleMicroZp.getInstance().handleBusyMessage(currentSendMsg);
		}else{
			 super.handleBusyMessage(currentSendMsg);
		}
	}

	/**
	 * First of several sendBusyMessage overloads. Each forwards every argument, in the same order,
	 * to the overload with the identical signature on the active driver. Adding a parameter
	 * therefore means changing both branches here and matching the signature in both target
	 * classes.
	 */
	@Override
	public void sendBusyMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
								boolean needDoorCheck, byte serialportBoard, long time, String tag, boolean broadcast) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage( msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time, tag,  broadcast);
		}else{
			 super.sendBusyMessage( msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time, tag,  broadcast);
		}
	}

	/**
	 * Variant that carries take, door and abrasion timeouts plus a manual value, all passed
	 * through untouched.
	 */
	@Override
	public void sendBusyMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
								boolean needDoorCheck, byte serialportBoard, long time, String tag, int takeTimeout, int doorTimeout, int abrasionTimeOut, int manual) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage( msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,tag,takeTimeout, doorTimeout, abrasionTimeOut, manual);
		}else{
			 super.sendBusyMessage( msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,tag,takeTimeout, doorTimeout, abrasionTimeOut, manual);
		}
	}

	/**
	 * Variant keyed by logic_no instead of the timeout values.
	 */
	@Override
	public void sendBusyMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
								boolean needDoorCheck, byte serialportBoard, long time, String tag, int logic_no) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage(msgType, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time, tag, logic_no);
		}else{
			 super.sendBusyMessage(msgType, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time, tag, logic_no);
		}

	}

	/**
	 * Variant that adds the motorstopat string ahead of the three timeouts and the manual value.
	 */
	@Override
	public void sendBusyMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
								boolean needDoorCheck, byte serialportBoard, long time, String tag, String motorstopat, int take_timeout, int door_timeout, int abrasion_timeout, int manual) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage(msgType, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time, tag, motorstopat,take_timeout, door_timeout,abrasion_timeout, manual);
		}else{
			 super.sendBusyMessage(msgType, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time, tag, motorstopat,take_timeout, door_timeout,abrasion_timeout, manual);
		}

	}

	/**
	 * Variant that combines motorstopat with logic_no.
	 */
	@Override
	public void sendBusyMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
								boolean needDoorCheck, byte serialportBoard, long time, String tag, String motorstopat, int logic_no) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage(msgType, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time, tag, motorstopat, logic_no);
		}else{
			 super.sendBusyMessage(msgType, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time, tag, motorstopat, logic_no);
		}

	}

	/**
	 * Message-text variant. Here logic_no sits before serialportBoard, while the next overload
	 * takes needDoorCheck in that position. The compiler chooses between the two by whether that
	 * argument is an int or a boolean.
	 */
	@Override
	public void sendBusyMessage(int msgType, String message, int cmdType, int serialportNo, int temp, int machineNo, int logic_no,
								byte serialportBoard, long time) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage(msgType, message, cmdType, serialportNo, temp, machineNo, logic_no,
					serialportBoard, time);
		}else{
			 super.sendBusyMessage(msgType, message, cmdType, serialportNo, temp, machineNo, logic_no,
					serialportBoard, time);
		}

	}

	@Override
	public void sendBusyMessage(int msgType, String message, int cmdType, int serialportNo, int temp, int machineNo,
								boolean needDoorCheck, byte serialportBoard, long time) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage(msgType, message, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time);
		}else{
			 super.sendBusyMessage(msgType, message, cmdType, serialportNo, temp, machineNo,
					needDoorCheck, serialportBoard, time);
		}

	}

	/**
	 * Variant that takes an already built MsgToSend and a timeout in place of the separate fields.
	 */
	@Override
	public void sendBusyMessage(int msgType, int outTime, final MsgToSend send) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendBusyMessage(msgType, outTime, send);
		}else{
			super.sendBusyMessage(msgType, outTime, send);
		}
	}

	/**
	 * The getCurrentMessage overloads mirror the sendBusyMessage ones. They return the message
	 * built by the active driver, so once the flag is on, the returned object comes from the micro
	 * driver.
	 */
	@Override
	public MsgToSend getCurrentMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
									   boolean needDoorCheck, byte serialportBoard, long time, String callerMotorNo) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo);
		}else{
			return  super.getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo);
		}
	}

	@Override
	public MsgToSend getCurrentMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
									   boolean needDoorCheck, byte serialportBoard, long time, String callerMotorNo, int takeTimeout, int doorTimeout, int abrasionTimeOut, int manual) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo,takeTimeout,  doorTimeout,  abrasionTimeOut,  manual);
		}else{
			return  super.getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo,takeTimeout,  doorTimeout,  abrasionTimeOut,  manual);
		}
	}

	@Override
	public MsgToSend getCurrentMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
									   boolean needDoorCheck, byte serialportBoard, long time, String callerMotorNo, int logic_no) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo,logic_no );
		}else{
			return  super.getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo,logic_no );
		}
	}

	@Override
	public MsgToSend getCurrentMessage(int msgType, int cmdType, int serialportNo, int temp, int machineNo,
									   boolean needDoorCheck, byte serialportBoard, long time, String callerMotorNo, String motorstopat, int takeTimeout, int doorTimeout, int abrasionTimeOut, int manual) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo, motorstopat,takeTimeout,  doorTimeout,  abrasionTimeOut,  manual);
		}else{
			return  super.getCurrentMessage(msgType,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time,callerMotorNo,motorstopat,takeTimeout,  doorTimeout,  abrasionTimeOut,  manual);
		}
	}

	/**
	 * As with sendBusyMessage, this overload and the next differ only in the type of the seventh
	 * argument: int logic_no here, boolean needDoorCheck there.
	 */
	@Override
	public MsgToSend getCurrentMessage(int msgType, String message, int cmdType, int serialportNo, int temp, int machineNo,
									   int logic_no, byte serialportBoard, long time) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentMessage( msgType,  message,  cmdType,  serialportNo,  temp,  machineNo,
					 logic_no,  serialportBoard,  time );
		}else{
			return  super.getCurrentMessage( msgType,  message,  cmdType,  serialportNo,  temp,  machineNo,
					 logic_no,  serialportBoard,  time );
		}
	}

	@Override
	public MsgToSend getCurrentMessage(int msgType, String message, int cmdType, int serialportNo, int temp, int machineNo,
									   boolean needDoorCheck, byte serialportBoard, long time) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentMessage( msgType,  message,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time );
		}else{
			return  super.getCurrentMessage( msgType,  message,  cmdType,  serialportNo,  temp,  machineNo,
					 needDoorCheck,  serialportBoard,  time );
		}
	}

	/**
	 * Slot presence and the group and temperature getters below answer for the active driver
	 * alone.
	 */
	@Override
	public boolean isHasSlotNo() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isHasSlotNo( );
		}else{
			return  super.isHasSlotNo( );
		}
	}

	@Override
	public int getCurrentSerptGrp() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentSerptGrp( );
		}else{
			return  super.getCurrentSerptGrp( );
		}
	}

	@Override
	public byte getCurrentGroupNumber() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentGroupNumber( );
		}else{
			return  super.getCurrentGroupNumber( );
		}
	}

	@Override
	public int getCurrentSerptGrpTemp() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentSerptGrpTemp( );
		}else{
			return  super.getCurrentSerptGrpTemp( );
		}
	}

	@Override
	public int getCurrentBoardGrpTemp() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCurrentBoardGrpTemp( );
		}else{
			return  super.getCurrentBoardGrpTemp( );
		}
	}

	@Override
	public int getTempMachineIndex() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getTempMachineIndex( );
		}else{
			return  super.getTempMachineIndex( );
		}
	}

	@Override
	public boolean isDoorOpen() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isDoorOpen( );
		}else{
			return  super.isDoorOpen( );
		}
	}

	/**
	 * Door state set here goes to the active driver. setInitData is not passed a door value, so
	 * after the switch isDoorOpen reports whatever the micro driver holds.
	 */
	@Override
	public void setDoorOpen(boolean isDoorOpen) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().setDoorOpen( isDoorOpen);
		}else{
			super.setDoorOpen( isDoorOpen);
		}
	}

	/**
	 * The no-slot flag likewise goes only to the driver that is active at the time of the call.
	 */
	@Override
	public void setNotHaveSlot(boolean bNotHaveSlot) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().setNotHaveSlot(bNotHaveSlot);
		}else{
			super.setNotHaveSlot(bNotHaveSlot);
		}
	}

	@Override
	public boolean isNotHaveSlot() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isNotHaveSlot( );
		}else{
			return super.isNotHaveSlot( );
		}
	}

	/**
	 * Row and column are passed unchanged; the active driver does the mapping to a slot number.
	 */
	@Override
	public int getSlotNoFromRowColumn(int row, int column) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getSlotNoFromRowColumn(row, column);
		}else{
			return  super.getSlotNoFromRowColumn(row, column);
		}
	}

	/**
	 * Forwards the success outcome and the selection coordinates; board_number stays a byte as
	 * given.
	 */
	@Override
	public void sendCmdGetData(boolean success, int selectNumber, int nRow, int nColumn, byte board_number) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendCmdGetData( success,  selectNumber,  nRow,  nColumn,  board_number);
		}else{
			 super.sendCmdGetData( success,  selectNumber,  nRow,  nColumn,  board_number);
		}
	}

	/**
	 * The returned arrays come directly from the active driver.
	 */
	@Override
	public String[] getCheckLightSelectData() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCheckLightSelectData( );
		}else{
			return  super.getCheckLightSelectData( );
		}
	}

	@Override
	public String[] getFloorAllData() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getFloorAllData( );
		}else{
			return  super.getFloorAllData( );
		}
	}

	/**
	 * Although this method is protected, it can be called on the micro driver because
	 * DriveMultipleMicroZp sits in this same package (it is used without an import), and Java's
	 * protected access allows that. The check value therefore follows the active protocol.
	 */
	@Override
	protected byte getCheckXorData(byte... nVararg) {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().getCheckXorData(nVararg);
		}else{
			return  super.getCheckXorData(nVararg);
		}
	}

	/**
	 * In microwave mode the micro driver writes the bytes, using the m_WriteThread it received in
	 * setInitData; len and the array are passed through unchanged.
	 */
	@Override
	protected void writeData( int len, byte[] nCmds) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().writeData( len,  nCmds);
		}else{
			 super.writeData( len,  nCmds);
		}
	}

	@Override
	public boolean isQueryingAllSlotNo() {
		if(m_isMicrowaveOvenProto){
			return DriveMultipleMicroZp.getInstance().isQueryingAllSlotNo( );
		}else{
			return  super.isQueryingAllSlotNo( );
		}
	}

	////////////////////////////////////////////////// Check and testing
	// 自检
	// Self-checking
	@Override
	public void selfCheck(int serialportNo, byte serialportGroup) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().selfCheck( serialportNo, serialportGroup );
		}else{
			 super.selfCheck( serialportNo, serialportGroup );
		}
	}
	// 查询货道
	// Query goods

	@Override
	public void reqQuerySlotExists(int msgType, int cmdType, int serialportNo, byte serialportBoard) {
		if(m_isMicrowaveOvenProto) {
			DriveMultipleMicroZp.getInstance().reqQuerySlotExists(msgType, cmdType, serialportNo, serialportBoard);
		}else{
			super.reqQuerySlotExists(msgType, cmdType, serialportNo, serialportBoard);
		}
	}

	/**
	 * Continues a slot query on the active driver. If the flag flips between reqQuerySlotExists
	 * and this call, the continuation goes to the micro driver even though the query began on the
	 * base.
	 */
	@Override
	public void querySlotAllContinue() {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().querySlotAllContinue( );
		}else{
			 super.querySlotAllContinue( );
		}
	}

	// 发查询货道温度命令 ,Send inquiry goods cargo temperature order
	@Override
	public void reqReadTempLoop( int msgType, int cmdType, int serialportNo,  int serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqReadTempLoop( msgType,  cmdType,  serialportNo,  serialportBoard);
		}else{
			 super.reqReadTempLoop( msgType,  cmdType,  serialportNo,  serialportBoard);
		}
	}

	// 发送读门状态指令
	// Send the read door status orders
	@Override
	public void reqReadDoorStatusLoop(int msgType, int cmdType, int serialportNo) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqReadDoorStatusLoop(msgType, cmdType, serialportNo);
		}else{
			super.reqReadDoorStatusLoop(msgType, cmdType, serialportNo);
		}
	}
	// 上报选货命令
	// Report slot selection order
	@Override
	public void reqSelectSlotNo( int msgType, int cmdType, int selectNo, byte serptGrpNo, boolean isCheckDoor) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSelectSlotNo( msgType,  cmdType,  selectNo,  serptGrpNo, isCheckDoor);
		}else{
			super.reqSelectSlotNo(msgType, cmdType, selectNo, serptGrpNo, isCheckDoor);
		}
	}

	// Send shipment payment, out of the goods orders
	// 发送出货支付出货指令
	@Override
	public void ship(int msgType, int cmdType, int serialportNo, byte selectSerialportGroup, String tag, String curTemp,
					 int machineNo, int serial, int logic_no, int open_timeout) {
		// The log labels do not follow the parameter names. serptGrp prints msgType, slotNo prints
		// cmdType, addrSlotNo prints serialportNo, boardGrpNo prints selectSerialportGroup,
		// heatTime prints machineNo, row prints serial, column prints logic_no and back prints
		// open_timeout. tag and curTemp are not logged.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp", "---ship--", " serptGrp:" + msgType
				+ " slotNo :" + cmdType + " addrSlotNo: " + serialportNo + " boardGrpNo: " + selectSerialportGroup + " heatTime: " + machineNo + " row: " + serial + " column: " + logic_no
				+ " back: "+open_timeout);

		if(m_isMicrowaveOvenProto){
			// In microwave mode, both pending ship-status queries, the plain one and the
			// continuing one, are removed from the micro driver before the new shipment is sent.
			// This way none is left queued from an earlier shipment. The base branch does no such
			// removal here.
			DriveMultipleMicroZp.getInstance().removeQueryShipStatus( );
			DriveMultipleMicroZp.getInstance().removeQueryShipStatusContinue( );
			DriveMultipleMicroZp.getInstance().ship(msgType, cmdType, serialportNo, selectSerialportGroup, tag,  curTemp,
					 machineNo,  serial,  logic_no,  open_timeout);
		}else{
			super.ship(msgType, cmdType, serialportNo, selectSerialportGroup, tag,  curTemp,
					machineNo,  serial,  logic_no,  open_timeout);
		}
	}

	// Send shipment test command
	// 发送出货测试指令
	@Override
	public void shipTest(int msgType, int cmdType, int serialportNo,byte selectSerialportGroup, int machineNo, int serial, int logic_no, int open_timeout) {

		// Uses the same label-to-parameter mapping as the ship log.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp", "---shipTest--", " serptGrp:" + msgType
				+ " slotNo :" + cmdType + " addrSlotNo: " + serialportNo + " boardGrpNo: " + selectSerialportGroup + " heatTime: " + machineNo + " row: " + serial + " column: " + logic_no
				+ " back: "+open_timeout);
		if(m_isMicrowaveOvenProto){
			// Same clean-up as in ship, but for the two ship-test status queries.
			DriveMultipleMicroZp.getInstance().removeQueryShipTestStatus( );
			DriveMultipleMicroZp.getInstance().removeQueryShipTestStatusContinue( );
			DriveMultipleMicroZp.getInstance().shipTest(msgType, cmdType, serialportNo, selectSerialportGroup, machineNo, serial, logic_no, open_timeout);
		}else{
			super.shipTest(msgType, cmdType, serialportNo, selectSerialportGroup, machineNo, serial, logic_no, open_timeout);
		}
	}

	// 延时发送询问出货状态 Delayed query of the shipment status
	@Override
	public void reqQueryShipStatusDelay() {
		// Logged on every call, in either mode, before routing.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp", " -reqQueryShipStatusDelay-", "---reqQueryShipStatusDelay--");
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryShipStatusDelay( );
		}else{
			super.reqQueryShipStatusDelay( );
		}
	}

	// 删除询问送货状态命令
	// 删除延时发送带货状态 Delete delay transmission capacity status
	@Override
	public void removeQueryShipStatus() {
		// ship calls the micro driver's version of this method directly, not through here, so that
		// removal happens only in microwave mode.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().removeQueryShipStatus( );
		}else{
			super.removeQueryShipStatus( );
		}
	}

	// 延时发送询问门出货状态 Delayed query of the door shipment status
	@Override
	public void reqQueryDoorShipStatusDelay() {

		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp", " -reqQueryDoorShipStatusDelay-",
				"---reqQueryDoorShipStatusDelay--");
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryDoorShipStatusDelay( );
		}else{
			super.reqQueryDoorShipStatusDelay( );
		}
	}

	// 删除询问送货状态命令
	// 删除延时发送带货状态 Delete delay transmission capacity status
	@Override
	public void removeQueryDoorShipStatus() {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().removeQueryDoorShipStatus( );
		}else{
			super.removeQueryDoorShipStatus( );
		}
	}

	// 延时发送询问状态 Delay sending inquiry
	@Override
	public void reqQueryStatusBusyDelay(int serialportNo) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryStatusBusyDelay(serialportNo);
		}else{
			super.reqQueryStatusBusyDelay(serialportNo);
		}
	}

	// 删除忙时询问机器状态命令
	@Override
	public void removeQueryStatus() {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().removeQueryStatus( );
		}else{
			super.removeQueryStatus( );
		}
	}

	// 延时发送取货状态询问 Delayed query of the take-goods status
	@Override
	public void reqQueryTakeGoodsStatusDelay() {
		// Each half of a delay/removal pair checks the flag separately. A delayed query scheduled
		// on the base before the switch is therefore sent to the micro driver's remove method
		// afterwards, not the base's.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryTakeGoodsStatusDelay( );
		}else{
			super.reqQueryTakeGoodsStatusDelay( );
		}
	}

	// 删除延时发送询问状态命令
	@Override
	public void removeQueryTakeGoodsStatus() {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().removeQueryTakeGoodsStatus( );
		}else{
			super.removeQueryTakeGoodsStatus( );
		}
	}
	// 查询主控板状态后询问是正在工作状态还是忙状态
	// Query the state of the main control plate in the state of work or busy state
	@Override
	public void reqQueryStatus(int selectNumber, byte selectGroupNumber) {

		// The flag is logged with the arguments, so the log shows which branch the status query
		// took.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"reqQueryStatus", "serptGrp ："+selectNumber
				+" boardGrpNo: "+selectGroupNumber +" m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryStatus( selectNumber,  selectGroupNumber);
		}else{
			super.reqQueryStatus( selectNumber,  selectGroupNumber);
		}
	}

	// 设置取货门控制命令
	// Set the gate control order
	@Override
	public void reqSetTakeGoodsDoorControl(boolean isDoorOpen, int cmdType, byte selectGroupNumber) {

		// Here the serptGrp label prints cmdType, and the value of isDoorOpen follows openDoor
		// with no space before the next label.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"reqSetTakeGoodsDoorControl", "openDoor:"+ isDoorOpen +"serptGrp ："
				+cmdType + " boardGrpNo: "+selectGroupNumber+" m_isMicrowaveOvenProto: " +m_isMicrowaveOvenProto);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetTakeGoodsDoorControl( isDoorOpen, cmdType,selectGroupNumber);
		}else{
			super.reqSetTakeGoodsDoorControl( isDoorOpen, cmdType,selectGroupNumber);
		}

	}

	// 发送打开升降台进行出货测试
	// Send open the lifting platform for shipment test
	@Override
	public void reqLifterUp(int msgType, int cmdType,byte selectSerialportGroup) {
		// Lifter, clapboard, cooling and heating requests below are routed the same way; only some
		// of them log first.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqLifterUp( msgType,  cmdType, selectSerialportGroup);
		}else{
			super.reqLifterUp( msgType,  cmdType, selectSerialportGroup);
		}
	}

	// 发送升降台复位至初始位置
	// Send elevators back to the starting position
	@Override
	public void reqLifterBackHome(int cmdType,byte selectSerialportGroup) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqLifterBackHome( cmdType, selectSerialportGroup);
		}else{
			super.reqLifterBackHome( cmdType, selectSerialportGroup);
		}
	}

	// 设置挡货板开关
	// Set the sill switch
	@Override
	public void reqSetClapboardSwitch( boolean isOpen,  int cmdType,byte selectSerialportGroup) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetClapboardSwitch( isOpen, cmdType,selectSerialportGroup);
		}else{
			super.reqSetClapboardSwitch( isOpen, cmdType,selectSerialportGroup);
		}
	}

	// 发送打开制冷表柜指令
	// Send open refrigeration cabinet instruction
	@Override
	public void reqCoolOpen(int cmdType,byte selectSerialportGroup) {
		// As in the following cabinet and fault requests, the serptGrp label prints cmdType.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	" -reqCoolOpen-", "---reqCoolOpen--" + "serptGrp:"+cmdType
				+" boardGrpNo: "+ selectSerialportGroup);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqCoolOpen( cmdType, selectSerialportGroup);
		}else{
			super.reqCoolOpen( cmdType, selectSerialportGroup);
		}
	}

	// 发送打开加热表柜指令
	// Send open heating table cabinet instruction
	@Override
	public void reqHeatOpen(int cmdType,byte selectSerialportGroup) {
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	" -reqHeatOpen-", "---reqHeatOpen--" + "serptGrp:"
				+cmdType +" boardGrpNo: "+ selectSerialportGroup);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqHeatOpen( cmdType, selectSerialportGroup);
		}else{
			super.reqHeatOpen( cmdType, selectSerialportGroup);
		}
	}

	// 发送关闭表柜指令
	// Send closing table cabinet instruction
	@Override
	public void reqCoolAndHeatClose(int cmdType, byte selectGroupNumber) {
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	" -reqCoolAndHeatClose-", "---reqCoolAndHeatClose--" +
				"" + "serptGrp:"+cmdType + " boardGrpNo: "+ selectGroupNumber);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqCoolAndHeatClose( cmdType, selectGroupNumber);
		}else{
			super.reqCoolAndHeatClose( cmdType, selectGroupNumber);
		}
	}

	// 发送清除故障命令
	// Send clear failure order
	@Override
	public void reqClearFaults(int cmdType, byte selectGroupNumber) {
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	" -reqClearFaults-", "---reqClearFaults--" +
				"" + "serptGrp:"+cmdType + " boardGrpNo: "+ selectGroupNumber);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqClearFaults( cmdType, selectGroupNumber);
		}else{
			super.reqClearFaults( cmdType, selectGroupNumber);
		}
	}

	// 查询参数表地址
	// Query parameter table address
	@Override
	public void reqQueryParameters( int address, int cmdType, byte selectSerialportGroup) {
		// address is logged last although it is the first parameter.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	" -reqQueryParameters-", "---reqQueryParameters--" +
				"" + "serptGrp:"+cmdType + " boardGrpNo: "+ selectSerialportGroup +" address: "+address);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryParameters( address,  cmdType, selectSerialportGroup);
		}else{
			super.reqQueryParameters( address,  cmdType, selectSerialportGroup);
		}
	}

	// 查询驱动板版本 Query driver version
	@Override
	public void reqQueryDriverBoard(int  serialportNo, byte serialportBoard) {
		// Two-argument form of reqQueryDriverBoard; the parameterless form further down follows
		// the flag independently.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryDriverBoard(serialportNo, serialportBoard);
		}else{
			super.reqQueryDriverBoard(serialportNo, serialportBoard);
		}
	}

	// 设置指示灯状态 Set the indicator light status
	@Override
	public void reqSetSwitchOutPutStatus(int msgType, int cmdType, int serialportNo, byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetSwitchOutPutStatus( msgType,  cmdType,  serialportNo, serialportBoard );
		}else{
			super.reqSetSwitchOutPutStatus( msgType,  cmdType,  serialportNo, serialportBoard );
		}
	}

	// 设置驱动板ID Set the drive board ID
	@Override
	public void reqSetId(int msgType, int cmdType, byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetId( msgType,  cmdType, serialportBoard );
		}else{
			super.reqSetId( msgType,  cmdType, serialportBoard );
		}
	}

	// 设置送货光逻输出步骤 Set the delivery light logic output steps
	@Override
	public void reqSetLightOutStep(int msgType, int cmdType, byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetLightOutStep( msgType,  cmdType, serialportBoard );
		}else{
			super.reqSetLightOutStep( msgType,  cmdType, serialportBoard );
		}
	}

	// 设置参数表 Set the parameter table
	@Override
	public void reqSetParameters(int msgType, int cmdType, int serialportNo, byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetParameters( msgType,  cmdType,  serialportNo, serialportBoard );
		}else{
			super.reqSetParameters( msgType,  cmdType,  serialportNo, serialportBoard );
		}
	}

	// 工厂重置 Factory reset
	@Override
	public void reqFactoryReset(int serialportNo, byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqFactoryReset(serialportNo, serialportBoard);
		}else{
			super.reqFactoryReset(serialportNo, serialportBoard);
		}
	}

	// 检测光耦 Detection of the optocoupler
	@Override
	public void reqLightDetect(int msgType, int cmdType,  int serialportNo, byte serialportBoard) {
		// First of two reqLightDetect overloads: this one takes message and command types, the
		// next a caller motor string.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqLightDetect( msgType,  cmdType,serialportNo, serialportBoard);
		}else{
			super.reqLightDetect( msgType,  cmdType,serialportNo, serialportBoard);
		}
	}

	// 检测送货 Test delivery
	@Override
	public void reqLightDetect(String callerMotorNo,int serialportNo, byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqLightDetect(callerMotorNo,serialportNo, serialportBoard);
		}else{
			super.reqLightDetect(callerMotorNo, serialportNo, serialportBoard);
		}
	}

	// Shipment detection
	@Override
	public void reqShipDetect(int serialportTypeStatusNo, byte serialportTypeStatus) {
		// Both arguments are forwarded unchanged to the active driver's shipment detection.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqShipDetect(serialportTypeStatusNo, serialportTypeStatus);
		}else{
			super.reqShipDetect(serialportTypeStatusNo, serialportTypeStatus);
		}
	}

	// 查询输入信号状态 Query input signal status
	@Override
	public void reqSwitchInPutDetect(int serialportNo, int cmdType,  byte serialportBoard) {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSwitchInPutDetect( serialportNo,  cmdType,serialportBoard);
		}else{
			super.reqSwitchInPutDetect( serialportNo,  cmdType,serialportBoard);
		}
	}

	// 取货门控制
	// Take the cargo control
	@Override
	public void reqSetTakeGoodsDoorControl(byte selectSerialportBaraad) {
		// Single-argument door-control overload, separate from the three-argument one above;
		// unlike that one, it does not log.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqSetTakeGoodsDoorControl( selectSerialportBaraad);
		}else{
			super.reqSetTakeGoodsDoorControl( selectSerialportBaraad);
		}
	}

	// 查询驱动板
	// Query drive circuit board
	@Override
	public void reqQueryDriverBoard() {
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqQueryDriverBoard( );
		}else{
			super.reqQueryDriverBoard( );
		}
	}

	@Override
	public void reqMicOverHeatingOpen( int serptGrp,  byte selectGroupNumber, int overheatingTemp ) {
		// Overheating requests are routed like the rest, so in Hefan mode they reach the base
		// implementation. overheatingTemp is passed on but not logged.
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"reqMicOverHeatingOpen", "serptGrp ："+serptGrp
				+" boardGrpNo: "+selectGroupNumber +" m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqMicOverHeatingOpen( serptGrp,  selectGroupNumber,overheatingTemp );
		}else{
			super.reqMicOverHeatingOpen( serptGrp,  selectGroupNumber,overheatingTemp );
		}
	}

	@Override
	public void reqMicOverHeatingClose( int serptGrp, byte selectGroupNumber) {
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"reqMicOverHeatingClose", "serptGrp ："+serptGrp
				+" boardGrpNo: "+selectGroupNumber +" m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().reqMicOverHeatingClose( serptGrp, selectGroupNumber);
		}else{
			super.reqMicOverHeatingClose( serptGrp,  selectGroupNumber);
		}
	}
	/**
	 * Handler messages go through the active driver. Each call logs what, arg1 and arg2, but not
	 * obj.
	 */
	@Override
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"sendMessage", "what ："+what
				+" arg1: "+arg1 +" arg2: "+arg2 +" m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendMessage( what,  arg1,  arg2,  obj);
		}else{
			super.sendMessage( what,  arg1,  arg2,  obj);
		}
	}

	/**
	 * delayMills is passed through unchanged but is not logged.
	 */
	@Override
	public void sendMessageDelayed(int what, int arg1, int arg2, long delayMills, Object obj) {
		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"sendMessageDelayed", "what ："+what
				+" arg1: "+arg1 +" arg2: "+arg2 +" m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto);
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().sendMessageDelayed( what,  arg1,  arg2,  delayMills, obj);
		}else{
			super.sendMessageDelayed( what,  arg1,  arg2,  delayMills, obj);
		}
	}
	
	@Override
	public void commondAnalyse( int nCmdType, int nextCmdType, String currentStatus) {
		// In microwave mode the nCmdType and nextCmdType arguments are ignored. The micro driver's
		// own getCmd and getNextCmd values are used instead, evaluated left to right, because it
		// has held the command state since setInitData.
		if(m_isMicrowaveOvenProto){
			DriveMultipleMicroZp.getInstance().commondAnalyse( DriveMultipleMicroZp.getInstance().getCmd(), DriveMultipleMicroZp.getInstance().getNextCmd(), currentStatus);
		}else{
			 super.commondAnalyse( nCmdType,  nextCmdType,  currentStatus);
		}
	}
	
	/**
	 * Reply entry point and the only place the protocol flag changes. In its log, nextCmdType
	 * prints nCmdStatus and cmdData prints rtnStatus.
	 */
	@Override
	public void OnHandleCmdType01(int nCmdType, int nCmdStatus, String currentStatus, String errString, String rtnStatus, MsgToSend msgSend) {

		TcnLog.getInstance().LoggerInfo("DriveControlHeFanZp", "DriveControlHefanZp",	"OnHandleCmdType01", "cmdType ："+nCmdType
				+" nextCmdType: "+nCmdStatus +" status:" +currentStatus +" errCode: "+errString+" cmdData: "
				+rtnStatus+" m_isMicrowaveOvenProto: "+ m_isMicrowaveOvenProto+"m_ReceiveHandler :"+m_ReceiveHandler);
		// Only replies that arrive while still in Hefan mode are tested for the switch.
		if(!m_isMicrowaveOvenProto){
			// Long command data means the board speaks the microwave oven protocol
			if(rtnStatus.length()>=20){
				// Set before setInitData and before the reply is forwarded. The value handed over
				// is therefore true, and any call that comes back into this instance while the
				// reply is handled already routes to the micro driver.
				m_isMicrowaveOvenProto = true;
				// One-time hand-over at the switch. The command type, next command, flag, receive
				// handler, write thread, read buffer and current outgoing message are passed only
				// here; later changes to these base fields are never passed again.
				DriveMultipleMicroZp.getInstance().setInitData(m_iCmdType,m_iNextCmd,m_isMicrowaveOvenProto,m_ReceiveHandler,m_WriteThread,m_read_sbuff,m_currentSendMsg);
				// The reply that caused the switch is itself handled by the micro driver, so the
				// base handler never processes it.
				DriveMultipleMicroZp.getInstance().OnHandleCmdType01(  nCmdType,  nCmdStatus,  currentStatus,  errString,  rtnStatus,  msgSend);
			}else{
				// Shorter replies stay with the base handler, and the next reply is tested again.
				super.OnHandleCmdType01(nCmdType, nCmdStatus, currentStatus, errString, rtnStatus, msgSend);
			}
		}else{
			// After the switch, every reply goes straight to the micro driver without the length
			// test or another setInitData.
			DriveMultipleMicroZp.getInstance().OnHandleCmdType01(nCmdType, nCmdStatus, currentStatus, errString, rtnStatus, msgSend);
		}
	}
}
