package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds serial frames for the drive board and hands them to writeData. Every frame starts with
 * 0x02 and keeps byte 1 equal to the frame length minus 4. Byte 2 holds the command code and byte
 * 3 the board group. Each frame ends with 0x03 followed by getCheckXorData over all earlier bytes.
 * Longer frames also carry a one-byte sum of the payload just before the 0x03.
 */
public class DriveControlHefan {

	/**
	 * Stays -1 until the first heating open. Together with m_iHeatTimeSeconds it decides whether a
	 * close request is refused.
	 */
	private volatile long m_lHeatingOpenStartTime = -1;//开启保暖的当前开启时间(The current opening time of the opening heat preservation)

	private volatile byte m_bDoorControl = -1;//开关货门(Opening and closing goods door)
	private volatile byte m_bDoorControlShip = -1;//开关货门(Opening and closing goods door)
	private volatile byte m_bDoorControlShipTest = -1;//开关货门(Opening and closing goods door)
	private volatile byte m_bClapBoardControl = -1;//开关挡板(Open and close the baffle)
	private volatile int m_iFloor = -1;//货道提升终点选择(The end point of the goods track is elevated)

	private volatile int m_iParmAddr = -1;//参数地址(Parametric address)
	private volatile int m_iCmdType = -1;//发送当前的命令类型.(Send the current command type.)


	private volatile int m_iReqHumidityCount = -1;//请求湿度的次数(Number of times)
	private volatile int m_iReqTempCount = -1;//请求温度的次数(Number of times)

	/**
	 * Starts at -1, so the first open request always sets its own duration.
	 */
	private volatile int m_iHeatTimeSeconds = -1;//打开保温的时间.单位:秒(Heat preservation time, in seconds)
	/**
	 * Shared by reqQueryTemp(int) and reqQueryHumidity. Each call rewrites it in place after
	 * writeData has been given the same array.
	 */
	private volatile byte[] m_bCmdDataB8 =new byte[8];//命令数据内容(Command data content)
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();//当前的发送的命令消息(Currently sent command messages)

	private Handler m_ReceiveHandler = null;//数据接收外部回调(Data receiving external callback)
	private WriteThread m_WriteThread = null;//串口写数据线程

	/*********************************************************************
	 * 发送 发送出货检测命令(Send send out checking command)
	 * 未知的检测模式按0发送(Unknown modes are sent as 0)
	 */
	private void reqShipTestWithMode(int modle){

		if (this.m_WriteThread == null) {
			return ;
		}

		// A busy writer makes the request vanish silently, as in most requests below; the caller
		// gets no retry or report.
		if (m_WriteThread.isBusy()) {
			return ;
		}
		// A negative address means there is no target board, so nothing is sent.
		if(m_currentSendMsg.getAddrNum() < 0){ //驱动板地址(Drive plate address)
			return ;
		}
		this.m_iCmdType = 951;
		// Only modes 1, 2, 3, 6 and 7 pass through; 4, 5, negatives and anything else are sent as
		// 0.
		int mode;
		if(modle==1){
			mode = 0x01;
		}else if(modle==2){
			mode = 0x02;
		}else if(modle==3){
			mode = 0x03;
		}else if(modle==6){
			mode = 0x06;
		}else if(modle==7){
			mode = 0x07;
		}else{
			mode = 0x00;
		}

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x02;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = (byte) Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmd[5] = (byte) mode;
		bCmd[6] = 0;
		// Sum of bytes 3 to 6, cut to one byte. For group 1, address 2, mode 6 and byte 6 zero it
		// is 9.
		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(951,bCmd);
	}

	/*********************************************************************
	 * 发送出货检测命令(Send the next call inspection command)
	 * @param heatTimeSeconds 高低两字节发送(Sent as high and low byte)
	 */
	private void reqShipTestWithHeatTime(int heatTimeSeconds){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(m_currentSendMsg.getAddrNum() < 0){ //驱动板地址
			return ;
		}
		this.m_iCmdType = 951;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x02;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// Seconds go big-endian in two bytes, so only 0 to 65535 encode exactly; 300 becomes 0x01,
		// 0x2C.
		bCmd[5] = Integer.valueOf(heatTimeSeconds/0x100).byteValue();//高字节(High byte)
		bCmd[6] = Integer.valueOf(heatTimeSeconds%0x100).byteValue();//低字节(Low byte)

		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(951,bCmd);
	}

	/*********************************************************************
	 * 开启或关闭货门(Open or close the goods door)
	 */
	private void reqSetTakeGoodsDoorControl(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		// -1 marks the door state as unset, so 0xFF can never be sent from here. The byte overload
		// below has no such check.
		if(-1 == m_bDoorControl){
			return ;
		}
		this.m_iCmdType = 927;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bDoorControl;

		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(927,bCmd);
	}

	/*********************************************************************
	 * 开启或关闭货门  出货用(Open or close the goods door for shipping)
	 */
	private void reqSetTakeGoodsDoorControlShip(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bDoorControlShip){
			return ;
		}
		this.m_iCmdType = 985;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bDoorControlShip;

		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(985,bCmd);
	}

	/*********************************************************************
	 * 开启或关闭货门 用于出货测试(Open or close the goods door for ship test)
	 */
	private void reqSetTakeGoodsDoorControlShipTest(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bDoorControlShipTest){
			return ;
		}
		this.m_iCmdType = 986;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bDoorControlShipTest;

		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(986,bCmd);
	}


	private void reqSetTakeGoodsDoorControl(byte bDoorControl){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		// The value is stored before the frame is built, so a later reqSetTakeGoodsDoorControl()
		// resends it.
		this.m_bDoorControl = bDoorControl;
		this.m_iCmdType = 927;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = this.m_bDoorControl;
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(927,bCmd);
	}

	/*********************************************************************
	 * 提升电机上升（Lifting motor rise）
	 */
	private void reqLifterUp(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		// The floor goes out as one raw byte; Integer.byteValue keeps only the low 8 bits.
		if(m_iFloor < 0){
			return ;
		}
		this.m_iCmdType = 928;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x04;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_iFloor).byteValue();
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		// Uses the field rather than a literal, so it must already hold 928 here.
		writeData(this.m_iCmdType,bCmd);
	}

	/*********************************************************************
	 * 提升电机回原点(Lifting motor back home)
	 */
	private void reqLifterBackHome(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 929;

		// Short frame with no sum byte; byte 4 repeats the board group.
		byte[] bCmd =new byte[7];
		bCmd[0] = 0x02;
		bCmd[1] = 0x03;
		bCmd[2] = 0x05;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[5] = 0x03;
		bCmd[6] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5]);

		writeData(929,bCmd);
	}

	/*********************************************************************
	 * 开关挡板(Open and close the baffle)
	 */
	private void reqSetClapboardSwitch(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bClapBoardControl){
			return ;
		}
		this.m_iCmdType = 930;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x06;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bClapBoardControl;
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(930,bCmd);
	}

	/*********************************************************************
	 * 打开制冷(Open refrigeration)
	 */
	private void reqCoolOpen(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 931;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x07;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = 0x01;
		// Only bytes 5 and 6 differ between cooling, heating and stop: AA AA, AA 55 and 55 AA.
		bCmd[5] = (byte) 0xAA;
		bCmd[6] = (byte) 0xAA;
		// The sum wraps: for group 0 it is 0x01 + 0xAA + 0xAA = 0x155, sent as 0x55.
		checkSum = (byte) (bCmd[3] + bCmd[4] + bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(931,bCmd);
	}

	/*********************************************************************
	 * 打开加热(Open heating)
	 */
	private void reqHeatOpen(){

		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 932;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x07;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = 0x01;
		bCmd[5] = (byte) 0xAA;
		bCmd[6] = (byte) 0x55;
		checkSum = (byte) (bCmd[3] + bCmd[4] + bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(932,bCmd);
	}

	/*********************************************************************
	 * 停止制冷，停止加热(Stop cooling, stop heating)
	 */
	private void reqCoolAndHeatClose(){

		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 933;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x07;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = 0x01;
		bCmd[5] = 0x55;
		bCmd[6] = (byte) 0xAA;
		checkSum = (byte) (bCmd[3] + bCmd[4] + bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(933,bCmd);
	}


	/*********************************************************************
	 * 清除故障(Clear the fault)
	 */
	private void reqClearFaults(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 934;

		byte[] bCmd =new byte[7];
		bCmd[0] = 0x02;
		bCmd[1] = 0x03;
		bCmd[2] = 0x50;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[5] = 0x03;
		bCmd[6] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5]);

		writeData(934,bCmd);
	}

	/*********************************************************************
	 * 参数查询(Parametric query)
	 */
	private void reqQueryParameters(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(m_iParmAddr < 0){
			return ;
		}
		this.m_iCmdType = 935;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x51;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(935,bCmd);
	}


	/*********************************************************************
	 * 询问温度(Asking temperature)
	 */
	private void reqQueryTemp(int serialType,  byte boardGrp){

		if (this.m_WriteThread == null) {
			return ;
		}
		if(!isCanSet()){
			return ;
		}
		if (m_WriteThread.isBusy()) {
			return ;
		}
		// The count starts at -1, so the first sent query leaves it at 0. It only rises after
		// every guard passes.
		this.m_iReqTempCount ++;

		this.m_iCmdType = 975;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x51;
		// Uses the caller's group, while the single-argument overload always sends group 0.
		bCmd[3] = boardGrp;
		// Same 0x51 parameter query as reqQueryParameters with the address fixed at 0x39. The sum
		// equals 0x39 plus the group.
		bCmd[4] = 0x39;
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(975,bCmd);
	}

	/*********************************************************************
	 * 询问温度(Asking temperature)
	 */
	private void reqQueryTemp(int serialType){

		if(!isHasSeriport(serialType)){
			return ;
		}
		if(!isCanSet()){
			return ;
		}
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}

		this.m_iReqTempCount ++;
		this.m_iCmdType = 975;

		byte checkSum = 0;
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		// The group is fixed to 0 here.
		m_bCmdDataB8[3] = (byte) 0;
		m_bCmdDataB8[4] = 0x39;
		checkSum = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[5] = checkSum; //校验位(Check bit)
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0],m_bCmdDataB8[1],m_bCmdDataB8[2],m_bCmdDataB8[3],m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(975,serialType,m_bCmdDataB8);
	}


	/*********************************************************************
	 * 询问湿度(Asking humidity)
	 */
	private void reqQueryHumidity(int serialType){
		if(!isHasSeriport(serialType)){
			return ;
		}
		if(!isCanSet()){
			return ;
		}
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iReqHumidityCount ++;
		this.m_iCmdType = 981;

		byte checkSum = 0;
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		m_bCmdDataB8[3] = (byte) 0;
		// Parameter address 0x2F replaces the 0x39 used for temperature; otherwise this frame
		// matches reqQueryTemp(int).
		m_bCmdDataB8[4] = 0x2F;
		checkSum = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[5] = checkSum; //校验位(Check bit)
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0],m_bCmdDataB8[1],m_bCmdDataB8[2],m_bCmdDataB8[3],m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(981,serialType,m_bCmdDataB8);
	}

	/*********************************************************************
	 * 查询驱动板(Query drive board)
	 */
	private void reqQueryDriverBoard(){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 936;

		byte[] bCmd =new byte[7];
		bCmd[0] = 0x02;
		bCmd[1] = 0x03;
		bCmd[2] = 0x52;
		bCmd[3] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = (byte) this.m_currentSendMsg.getBoardGrp();
		bCmd[5] = 0x03;
		bCmd[6] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5]);

		writeData(936,bCmd);
	}

	/*********************************************************************
	 * 开始打开保温(Start heat preservation)
	 * @param heatTimeSeconds 打开保温时间长度(Open the length of heat preservation time)
	 */
	public void reqMicOverHeatingOpen(int serialType, byte boardGrp, int heatTimeSeconds) {

		if (this.m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// When busy, the request goes to sendBusyMessage with command 995 and the requested
			// seconds instead of being dropped.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 995, 50,heatTimeSeconds,-1, boardGrp, 6000L);
			return;
		}

		// Set before the zero check, so a request of 0 or fewer seconds still changes m_iCmdType
		// without sending anything.
		this.m_iCmdType = 995;
		if (heatTimeSeconds <= 0) {
			return;
		}

		// The longer of the pending and new durations wins and restarts from now. With 300 s
		// pending, a 120 s request gives 300 s counted again from this call.
		if(m_iHeatTimeSeconds > heatTimeSeconds){
			heatTimeSeconds = m_iHeatTimeSeconds;
		}

		this.m_iHeatTimeSeconds = heatTimeSeconds;

		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"reqMicOverHeatingOpen","micOverHeatingOpen() 1 heatTimeSeconds: "+heatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		// Removing any pending 997 first keeps just one close timer, due heatTimeSeconds*1000 ms
		// from now.
		removeMessage(m_ReceiveHandler,997);
		sendMessageDelay(m_ReceiveHandler,997,serialType, boardGrp, heatTimeSeconds*1000,null);
		writeData(995,getMicOverHeatingOpenCmd(serialType, boardGrp));
	}


	/*********************************************************************
	 * 开始打开保温(Start heat preservation)
	 */
	private void micOverHeatingOpen(MsgToSend MsgToSend) {

		if (this.m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		int heatTimeSeconds = MsgToSend.getPram1(); //保温的时间长短(Length of warmth length)

		if (heatTimeSeconds <= 0) {
			return;
		}

		if(m_iHeatTimeSeconds > heatTimeSeconds){
			heatTimeSeconds = m_iHeatTimeSeconds;
		}


		this.m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"micOverHeatingOpen","micOverHeatingOpen() heatTimeSeconds: "+heatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		removeMessage(m_ReceiveHandler,997);
		sendMessageDelay(m_ReceiveHandler,997,
				MsgToSend.getSerialType(), MsgToSend.getBoardGrp(), heatTimeSeconds*1000,null);
		// The current message is replaced only once every guard has passed.
		this.m_currentSendMsg = MsgToSend;
		this.m_iCmdType = 995;
		writeData(995,getMicOverHeatingOpenCmd(MsgToSend.getSerialType(), MsgToSend.getBoardGrp()));
	}

	private byte[] getMicOverHeatingOpenCmd(int serialType, byte boardGrp){
		byte[] bCmd =new byte[9];
		byte checkSum = 0;
		bCmd[0] = 0x02;
		bCmd[1] = 0x05;
		bCmd[2] = 0x53;
		bCmd[3] = (byte) boardGrp;
		// Byte 4 is the only difference from the close frame: 0x01 here, 0x00 there. The sum for
		// group 0 is 0x06.
		bCmd[4] = 0x01;
		bCmd[5] = (byte) 0x05;
		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5]);
		bCmd[6] = checkSum; //校验(Check)
		bCmd[7] = 0x03; //结束码 0x03(End code)
		bCmd[8] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7]);
		return bCmd;
	}

	/*********************************************************************
	 * 停止打开保温 (Stop keeping warm)
	 */
	public void reqMicOverHeatingClose(int serialType, byte boardGrp){

		if (this.m_WriteThread == null) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"reqMicOverHeatingClose","reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: "+m_iHeatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);

		// Close is refused while the open window runs. If heating was opened for 300 s, a close
		// 120 s later compares 120000 < 300000 and returns. With both fields still -1 the test is
		// false, so a close before any open goes through.
		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds*1000)) {
			return;//预加热打开以后不能关闭
		}

		// This is checked after the window test, so a refused close never reaches sendBusyMessage.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 996, 100, -1, -1, boardGrp, 10000L);
			return;
		}
		this.m_iCmdType = 996;
		writeData(996,getMicOverHeatingCloseCmd(serialType, boardGrp));
	}

	/*********************************************************************
	 * 停止打开保温 (Stop keeping warm)
	 */
	private void micOverHeatingClose(MsgToSend MsgToSend){

		if (this.m_WriteThread == null) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"micOverHeatingClose","micOverHeatingClose() 2 m_iHeatTimeSeconds: "+m_iHeatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		// Same window rule as reqMicOverHeatingClose, but a busy writer here drops the close
		// without a busy message.
		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds*1000)) {
			return;//预加热打开以后不能关闭
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		this.m_currentSendMsg = MsgToSend;
		this.m_iCmdType = 996;
		writeData(996,getMicOverHeatingCloseCmd(MsgToSend.getSerialType(), MsgToSend.getBoardGrp()));
	}

	private byte[] getMicOverHeatingCloseCmd(int serialType, byte boardGrp){
		byte[] bCmd =new byte[9];
		byte checkSum = 0;
		bCmd[0] = 0x02;
		bCmd[1] = 0x05;
		bCmd[2] = 0x53;
		bCmd[3] = (byte) boardGrp;
		bCmd[4] = 0x00;
		bCmd[5] = (byte) 0x05;
		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5]);
		bCmd[6] = checkSum; //校验(Check)
		bCmd[7] = 0x03; //结束码 0x03(End)
		bCmd[8] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7]);
		return bCmd;
	}

}
