package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlHanBao {

	private volatile boolean 		m_bHaveDoorSwitch = false;
	private volatile boolean 		m_bHaveSpringTempControl=false;//是否有弹簧加热控制
	
	private volatile boolean		m_bHasSeriport1 = false;
	private volatile boolean		m_bHasSeriport2 = false;
	private volatile boolean		m_bHasSeriport3 = false;
	private volatile boolean		m_bHasSeriport4 = false;
	
	private volatile int 			m_iNextCmd = -1;
	private volatile int			m_iQueryStatus = -1;
	
	private volatile int 			m_iMachType = 1;
	private volatile long			m_iUpNoBuyMinutTime = -1;
	private volatile long			m_lLastLifterUpTime = -1;
	
	
	private volatile boolean 		m_isInited = false;
	
	private volatile StringBuffer 	m_read_sbuff = new StringBuffer();
	
	private volatile MsgToSend 		m_currentSendMsg = new MsgToSend();
	
	private Handler 				m_ReceiveHandler = null;
	private WriteThread 			m_WriteThread = null;
	

	public void init(Handler handler, int machType, int upNoBuyTime){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "init", "init "+"machType: "+machType+" m_isInited: "+m_isInited+" upNoBuyTime: "+upNoBuyTime);
		// A second init while still initialised only logs. The new handler, machine type and time
		// are ignored until deInit clears the flag.
		if (!m_isInited) {
			m_isInited = true;
			m_iMachType = machType;
			m_iUpNoBuyMinutTime = upNoBuyTime;
			
			m_ReceiveHandler = handler;
			m_WriteThread = new WriteThread();
	        m_WriteThread.setSendHandler(m_ReceiveHandler);
	        m_WriteThread.startWriteThreads();
	        
	        // These timers (690 after 60 s, 691 after 20 s, 698 after 62 s) are posted once per
	        // init. deInit cancels them through removeCallbacksAndMessages.
	        m_ReceiveHandler.sendEmptyMessageDelayed(690, 60000L);
	        m_ReceiveHandler.sendEmptyMessageDelayed(691, 20000L);
	        
			m_ReceiveHandler.sendEmptyMessageDelayed(698, 62000L);
			
			// The lifter timestamp starts at init time, not at -1, so any span measured from it
			// counts from startup.
			m_lLastLifterUpTime = System.currentTimeMillis();
		}
		
	}
	public void deInit(){
		// Clearing the flag lets a later init build a fresh WriteThread and post the startup
		// timers again.
		m_isInited = false;
		m_read_sbuff.delete(0, m_read_sbuff.length());
		if (null != m_WriteThread) {
			m_WriteThread.stopWriteThreads();
		}
		
		if (null != m_ReceiveHandler) {
			// Clearing every message also drops queued 652 retries. With the handler null, every
			// sendBusyMessage overload and handleBusyMessage return without doing anything until
			// init runs again.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}
	
	
	public int getNextCmd(){
		return m_iNextCmd;
	}
	
	
	/**
	 * No range check is done. Negative values are stored as given, and the field keeps -1 until
	 * init or this call sets it.
	 */
	public void setUpNoBuyMinutTime(int time){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setUpNoBuyMinutTime", "upNoBuyMinutTime: "+time);
		m_iUpNoBuyMinutTime = time;
	}
	

	/**
	 * Only ports 1 to 4 are recognised; any other number reports false.
	 */
	public boolean isHasSeriport(int iseriport_num){
		if(1 == iseriport_num){
			return m_bHasSeriport1;
		}else if(2 == iseriport_num){
			return m_bHasSeriport2;
		}else if(3 == iseriport_num){
			return m_bHasSeriport3;
		}else if(4 == iseriport_num){
			return m_bHasSeriport4;
		}
		return false;
	}
	
	public int getStatus(){
		return m_iQueryStatus;
	}
	/**
	 * True only for status 2, 3 or 4. The initial -1 and every other value allow the next
	 * shipment.
	 */
	public boolean isCannotShipNext(){
		if (2 == m_iQueryStatus||3 == m_iQueryStatus||4 == m_iQueryStatus) {
			return true;
		}else{
			return false;
		}
		
	}
	
	
	/**
	 * Like the two helpers below, this quietly drops the request when the handler is null, for
	 * example after deInit.
	 */
	private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj){
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessageDelayed(msg, delay);
	}
	
	private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj){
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
	
	private void removeMessage(Handler handler, int what){
		if (handler == null) {
			return;
		}
		handler.removeMessages(what); 
	}
	

	
	/**
	 * 是否有门开关
	 */
	public boolean haveDoorSwitch(){
		return m_bHaveDoorSwitch;
	}
	
	public boolean haveSpringTempControl(){
		return m_bHaveSpringTempControl;
	}
	
	

	
	/**
	 * 判断写线程是否空闲  true表示正在工作；false则是空闲
	 */
	public boolean isBusy() {
		// Before init there is no write thread, so the driver reports idle.
		if (m_WriteThread != null) {
			return m_WriteThread.isBusy();
		}else{
			return false;
		}
		
	}

	/**
	 * Each 652 delivery ends in one of three outcomes: give up after too many tries, give up after
	 * the timeout, or resend by command type. Returns at once if the handler has been released by
	 * deInit or the message is null.
	 */
	public void handleBusyMessage(MsgToSend msgToSend) {
		if (m_ReceiveHandler == null || msgToSend == null) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "init", "handleBusyMessage cmdType: "+msgToSend.getCmdType()+" slotNo: "+msgToSend.getSlotNo()+" getAddrNum: "+msgToSend.getAddrNum());
		
		// Strictly greater, so a command is tried while the count is 0..maxCount. Example: with
		// maxCount 2, the pass that finds count 3 gives up.
		if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {//说明不能再继续重试了
			// The failure notice reuses what 652, but arg2 is -1 instead of the serial type. The
			// error code is set only after posting, on the same object the receiver gets.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 652;
			msg.arg1 = msgToSend.getCmdType();
			msg.arg2 = -1;
			msg.obj = msgToSend;
			m_ReceiveHandler.sendMessage(msg);
			msgToSend.setErrCode(-1);
			
			
			// Only shipping (626) and test shipping (651) also report a slot-level failure: slot
			// number in arg1, 3 in arg2. The object is a new MsgToSend built from this one, so it
			// is a different instance from the one in the 652 message.
			if (626 == msgToSend.getCmdType()) {
				Message msg1 = m_ReceiveHandler.obtainMessage();
				msg1.what = 646;//出货失败
				msg1.arg1 = msgToSend.getSlotNo();
				msg1.arg2 = 3;
				msg1.obj = new MsgToSend(msgToSend);
				m_ReceiveHandler.sendMessage(msg1);
			}else if (651 == msgToSend.getCmdType()) {
				Message msg1 = m_ReceiveHandler.obtainMessage();
				msg1.what = 647;//测试出货失败
				msg1.arg1 = msgToSend.getSlotNo();
				msg1.arg2 = 3;
				msg1.obj = new MsgToSend(msgToSend);
				m_ReceiveHandler.sendMessage(msg1);
				
			}
			
			
		}else{//判断下时间是否已超
			// Elapsed time uses Math.abs, so a wall clock moved backwards still yields a positive
			// span. Example: cmdTime 10000, now 13500 gives 3500; with overTimeSpan 3000 the
			// command fails. The test is strictly greater, so exactly 3000 still retries.
			long timetemp = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
			if (msgToSend.getOverTimeSpan() < timetemp ) {//说明已超时
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 652;
				msg.arg1 = msgToSend.getCmdType();
				msg.arg2 = -1;
				msg.obj = msgToSend;
				m_ReceiveHandler.sendMessage(msg);
				msgToSend.setErrCode(-1);
				
				
				if (626 == msgToSend.getCmdType()) {
					Message msg1 = m_ReceiveHandler.obtainMessage();
					msg1.what = 646;//出货失败
					msg1.arg1 = msgToSend.getSlotNo();
					msg1.arg2 = 3;
					msg1.obj = new MsgToSend(msgToSend);
					m_ReceiveHandler.sendMessage(msg1);
				}else if (651 == msgToSend.getCmdType()) {
					Message msg1 = m_ReceiveHandler.obtainMessage();
					msg1.what = 647;//测试出货失败
					msg1.arg1 = msgToSend.getSlotNo();
					msg1.arg2 = 3;
					msg1.obj = new MsgToSend(msgToSend);
					m_ReceiveHandler.sendMessage(msg1);
				}
				
				
				
			}else{//继续重试
				// The counter rises on every pass through this branch, including the 50 ms busy
				// re-posts below, so time spent waiting for the write thread uses up the same
				// retry budget as real resends.
				msgToSend.setCurrentCount(msgToSend.getCurrentCount()+1);//计数
				// While the write thread is busy, nothing is sent: the same object is re-posted as
				// 652 after 50 ms with the serial type in arg2. The retry goes on only if the
				// receiving handler passes 652 back to handleBusyMessage.
				if (isBusy()) {//如果在忙则继续再延时50ms发送
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 652;
					msg.arg1 = msgToSend.getCmdType();
					msg.arg2 = msgToSend.getSerialType();
					msg.obj = msgToSend;
					m_ReceiveHandler.sendMessageDelayed(msg, 50);
					return ;
				}else{
					if (625 == msgToSend.getCmdType()) {
						reqQueryStatus(msgToSend);
					}else if (626 == msgToSend.getCmdType()) {
						// Shipping passes along the current count, max count and timeout, so the
						// rebuilt request keeps the retry state it had.
						ship(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), 
								msgToSend.getBoardGrp(), msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),msgToSend.getRow(),msgToSend.getColumn(),msgToSend.getBack(),msgToSend.getCurrentCount(),msgToSend.getMaxCount(),msgToSend.getOverTimeSpan());
					}else if (627 == msgToSend.getCmdType()) {
						reqSetTakeGoodsDoorControl(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (685 == msgToSend.getCmdType()){
						reqSetTakeGoodsDoorControlShip(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (686 == msgToSend.getCmdType()){
						reqSetTakeGoodsDoorControlShipTest(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (628 == msgToSend.getCmdType()) {
						reqLifterUp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (629 == msgToSend.getCmdType()) {
						reqLifterBackHome(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (630 == msgToSend.getCmdType()) {
						reqSetClapboardSwitch(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (631 == msgToSend.getCmdType()) {
						reqCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (632 == msgToSend.getCmdType()) {
						reqHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (633 == msgToSend.getCmdType()) {
						reqCoolAndHeatClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (682 == msgToSend.getCmdType()) {
						setTempControlClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (634 == msgToSend.getCmdType()) {
						reqClearFaults(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (635 == msgToSend.getCmdType()) {
						reqQueryParameters(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (636 == msgToSend.getCmdType()) {
						reqQueryDriverBoard(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (637 == msgToSend.getCmdType()) {
					}else if (638 == msgToSend.getCmdType()) {
						reqSetId(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (639 == msgToSend.getCmdType()) {
						reqSetLightOutStep(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (640 == msgToSend.getCmdType()) {
						reqSetParameters(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (641 == msgToSend.getCmdType()) {
						reqFactoryReset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (642 == msgToSend.getCmdType()) {
						reqLightDetect(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (643 == msgToSend.getCmdType()) {
						reqShipDetect(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if(644 == msgToSend.getCmdType()) {
					}else if (645 == msgToSend.getCmdType()) {//选货
						reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
						
					}else if (651 == msgToSend.getCmdType()) {//测试出货
						shipTest(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), 
								msgToSend.getBoardGrp(),msgToSend.getHeatTime(),msgToSend.getRow(),msgToSend.getColumn(),msgToSend.getBack());
					}else if (656 == msgToSend.getCmdType()) {//查询货道是否存在
						querySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (655 == msgToSend.getCmdType()) {//自检
						selfCheck(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (657 == msgToSend.getCmdType()) {//复位
						reset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (658 == msgToSend.getCmdType()) {//测试模式
						testMode(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (659 == msgToSend.getCmdType()) {//设置为弹簧货道
						setSlotSpring(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (660 == msgToSend.getCmdType()) {//设置为履带货道
						setSlotBelt(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (661 == msgToSend.getCmdType()) {//设置所有货道为弹簧货道
						setSlotAllSpring(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (662 == msgToSend.getCmdType()) {//设置所有货道为履带货道
						setSlotAllBelt(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (663 == msgToSend.getCmdType()) {//设置单货道
						setSingleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (664 == msgToSend.getCmdType()) {//设置双货道
						setDoubleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (665 == msgToSend.getCmdType()) {//所有货道号单货道模式
						setAllSlotnoSingle(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (645 == msgToSend.getCmdType()) {//选货
						reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
					}else if (666 == msgToSend.getCmdType()) {//查询单个货道是否存在
						reqQuerySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
					}else if (693 == msgToSend.getCmdType()) { // 上制冷
						setCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
					}else if (694 == msgToSend.getCmdType()) { // 上加热
						setHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
					}else if (673 == msgToSend.getCmdType()) { // 设置温度 
						setTemp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (674 == msgToSend.getCmdType()) { // 设置玻璃加热 
						setGlassHeatEnable(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (675 == msgToSend.getCmdType()) { // 查询温度 
						reqQueryTemp(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (683 == msgToSend.getCmdType()) { // 读取弹簧温度 
						readTempSpring(msgToSend);
					}else if (676 == msgToSend.getCmdType()) { // 开灯 
						setLightOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (677 == msgToSend.getCmdType()) { // 关灯 
						setLightClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (678 == msgToSend.getCmdType()) { // 响铃 
						setBuzzerOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (679 == msgToSend.getCmdType()) { // 关铃 
						setBuzzerClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (680 == msgToSend.getCmdType()) { // 请求门状态 
						reqReadDoorStatus(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (695 == msgToSend.getCmdType()) { // 开启过热保护
						micOverHeatingOpen(msgToSend);
					}else if (696 == msgToSend.getCmdType()) { // 关闭过热保护
						micOverHeatingClose(msgToSend);
					}
					
				}
			}
			
		}
		
		
	}

	
	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param bValue 选货参数
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,int slotNum, 
			int outTime, boolean isControl, byte boardGrp, long overTimeSpan,String payType, boolean bValue){
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		// cmdTime is set here, so the timeout includes the 50 ms posting delay and any busy waits.
		// The retry count starts from the 0 passed to the constructor.
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType);
		findmsgToSend.setBValue(bValue);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param row 在布局中的行
	 * @param column 在布局中的列
	 * @param back 参数3
	 * @param maxCount 参数4
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,
			int slotNum, int outTime, boolean isControl,
			byte boardGrp, long overTimeSpan, String payType, int row, int column, int back,int maxCount) {
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,row,column,back,maxCount);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
		
	}
	
	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param dataInt 参数1
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,int slotNum, int outTime, boolean isControl, 
			byte boardGrp, long overTimeSpan,String payType, int dataInt){
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,-1,-1,-1,-1);
		findmsgToSend.setDataInt(dataInt);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	
	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param tradeNo 订单号
	 * @param row 在布局中的行
	 * @param column 在布局中的列
	 * @param back 参数3
	 * @param maxCount 参数4
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,
			int slotNum, int outTime, boolean isControl,
			byte boardGrp, long overTimeSpan, String payType, String tradeNo, int row,
    		int column, int back, int maxCount) {
		
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,tradeNo,row,column,back,maxCount);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param tradeNo 订单号
	 * @param dataInt 参数1
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,int slotNum, int outTime, boolean isControl, 
			byte boardGrp, long overTimeSpan,String payType, String tradeNo,int dataInt){
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,tradeNo,-1,-1,-1,-1);
		findmsgToSend.setDataInt(dataInt);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	

	/**
	 * @param slotNo  货道号
	 * @param payType 用何种方式支付
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param row 行
	 * @param column 列
	 * @param back 参数3
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 */
	public void sendBusyMessage(int slotNo, String payType, int serialPortType, int opType,int row, int column,int back,  byte boardGrp, long overTimeSpan){
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, 0, row, column,back, 
				 boardGrp, nowtime, overTimeSpan);
		findmsgToSend.setSlotNo(slotNo);
		// The address is the last two digits of the slot number. Example: slot 215 gives address
		// 15.
		findmsgToSend.setAddrNum(slotNo%100);
		findmsgToSend.setPayMethod(payType);
		// The trade number is taken from m_currentSendMsg, not from a parameter. Until it is
		// replaced, that is whatever a default MsgToSend holds.
		findmsgToSend.setTradeNo(m_currentSendMsg.getTradeNo());
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	

	/**
	 * @param slotNo  货道号
	 * @param payType 用何种方式支付
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param row 行
	 * @param column 列
	 * @param control  开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 */
	public void sendBusyMessage(int slotNo, String payType, int serialPortType, int opType,int row, int column,boolean control, byte boardGrp, long overTimeSpan){
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, 0, row, column,control, 
				 boardGrp, nowtime, overTimeSpan);
		findmsgToSend.setSlotNo(slotNo);
		// Same address rule as above: slot 215 gives address 15, and the trade number again comes
		// from m_currentSendMsg.
		findmsgToSend.setAddrNum(slotNo%100);
		findmsgToSend.setPayMethod(payType);
		findmsgToSend.setTradeNo(m_currentSendMsg.getTradeNo());
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	/**
	 * 直接传一个对象
	 * @param opType  操作类型
	 * @param serialPortType 串口类型
	 * @param msgTosend 消息对象体
	 */
	public void sendBusyMessage(int opType, int serialPortType, MsgToSend msgTosend) {
		if (m_ReceiveHandler == null ) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = -1;
		msg.obj = msgTosend;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

}
