package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * 升降梯系列: 
 * 1．专注于单片机操作. 
 * 2．将单片机具体操作与业务逻辑分割开.
 *
 */
public class DriveControlLifterSx {

	/**
	 * While this is null, every command method returns without writing or sending a busy message.
	 */
	private WriteThread m_WriteThread = null;
	private volatile boolean m_bHaveSlotInfo = false;
	private volatile boolean m_bQueryingAllSlotNo = false;
	private volatile boolean m_bHaveTemp = false;				//温度检测标志量
	private volatile boolean m_bHaveHumidity = false;			//湿度检测标志量
	/**
	 * This holds the code of the last frame written, and writeData receives it as the tag. It
	 * stays -1 until the first write.
	 */
	private volatile int m_iCmdType = -1;
	private volatile int m_iNextCmd = -1;
	private volatile boolean m_bGlassHeatOpen = false;
	/**
	 * This starts non-null so that the first call's getSlotNo and getPayMethod have a message to
	 * read from.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * Both counters start at -1. reqReadTempLoop puts them back to -1 after each request.
	 */
	private volatile int m_iReqTempCountSpring = -1;
	private volatile int m_iReqTempCount = -1;
	private Handler m_ReceiveHandler = null;
	private volatile int m_iTempMachineIndex = 0;
	
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;
	
	
	/**
	 * 全部货道归0
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setSlotAllBelt(int serptGrp,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}
		
		if (m_WriteThread == null) {
			return;
		}
		
		// When the writer is busy, the command's parameters go to sendBusyMessage instead. Nothing
		// is written, and m_currentSendMsg and m_iCmdType are left unchanged.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					      m_currentSendMsg.getPayMethod(),
					      serptGrp, 
					      1362, 
					      20, 
					      -1,
					      -1, 
					      boardGrp,
					      2000);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
				                             m_currentSendMsg.getPayMethod(), 
				                             serptGrp,
				                             1362, 
				                             20, 
				                             -1,
				                             false, 
				                             boardGrp, 
				                             2000);
		m_iCmdType = 1362;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;
		// Every frame is three byte pairs, each byte followed by its bitwise complement. For
		// example, boardGrp 0x01 gives 0x01 0xFE, and 0x76 gives 0x89. Later methods write the
		// complement as a literal, such as 0xC9 with 0x36, so keep each odd index equal to ~ of
		// the byte before it.
		bytearr[1] = (byte) ~bytearr[0];
		bytearr[2] = (byte) 0x76;
		bytearr[3] = (byte) ~bytearr[2];                                                                                                                          
		bytearr[4] = (byte) 0x55;            
		bytearr[5] = (byte) ~bytearr[4];   
		writeData(1362,bytearr);                                                                         
	}
	
	
	/**
	 * 请求查询单片机货道
	 * @param serptGrp
	 * @param queryStep  
	 */
	public void reqQuerySlotExists(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 
					      1366, 
			              queryStep,
			              logicBoardNo,
			              20, 
			              false, 
			              boardGrp, 
			              2000, 
			              m_currentSendMsg.getPayMethod(), 
			              false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 
				                             1366, 
				                             queryStep, 
				                             logicBoardNo, 
				                             20, 
				                             false, 
				                             boardGrp, 
				                             2000, 
				                             m_currentSendMsg.getPayMethod());
		
		m_iCmdType = 1366;
		
		byte[] bytearr = new byte[6]; 
		// Only the low 8 bits of logicBoardNo are kept. The sum in the frame is cast back to a
		// byte, so it wraps past 0xFF.
		byte boardNo = Integer.valueOf(logicBoardNo).byteValue(); // 第几块物理驱动板
		
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		// 0x78 plus the board number selects the driver board, so logicBoardNo 2 sends 0x7A then
		// 0x85. byteValue keeps only the low 8 bits, so 258 produces the same frame as 2.
		bytearr[2] = (byte) (0x78 + boardNo);
		bytearr[3] = (byte) ~bytearr[2];                                                                                     
		bytearr[4] = (byte) 0x55;            
		bytearr[5] = (byte) ~bytearr[4];   
		writeData(1366,bytearr);                                                                          
	}
	
	
	/**
	 * 请求单片机继续查询
	 */
	public void querySlotAllContinue()
	{
		// This replays the last query saved in m_currentSendMsg: queryStep is read back from
		// getSlotNo and logicBoardNo from getAddrNum. If another command replaced m_currentSendMsg
		// after reqQuerySlotExists, that command's fields are used instead.
		int serptGrp = m_currentSendMsg.getSerialType();
		int queryStep = m_currentSendMsg.getSlotNo();
		int logicBoardNo = m_currentSendMsg.getAddrNum();
		byte boardGrp = m_currentSendMsg.getBoardGrp();
		
		querySlotExists(serptGrp, 
				        queryStep, 
				        logicBoardNo,
				        boardGrp);
	}
	
	
	
	/**
	 * 查询单片机是否有货道情况
	 */
	private void querySlotExists(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
 
		// This is the same frame as reqQuerySlotExists but tagged 1356. It leaves m_currentSendMsg
		// untouched, so querySlotAllContinue can repeat it. When the writer is busy it returns
		// without a busy message.
		m_iCmdType = 1356;
		
		byte[] bytearr = new byte[6];  
		byte boardNo = Integer.valueOf(logicBoardNo).byteValue(); // 第几块物理驱动板
		
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) (0x78 + boardNo);
		bytearr[3] = (byte) ~bytearr[2];                                                                                              
		bytearr[4] = (byte) 0x55;            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(m_iCmdType,bytearr);                                                                          
		      
	}

	
    /**
     * 设置单货道轮询
     * @param serptGrp
     * @param queryStep
     * @param logicBoardNo
     * @param boardGrp
     */
	public void setSingleSlotno(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 
					        1363, 
					        queryStep,
					        logicBoardNo, 
			                20, 
			                false, 
			                boardGrp, 
			                2000, 
			                m_currentSendMsg.getPayMethod(), 
			                false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 
				                             1363, 
				                             queryStep, 
				                             logicBoardNo, 
				                             20, 
				                             false, 
				                             boardGrp, 
				                             2000, 
				                             m_currentSendMsg.getPayMethod());
		m_iCmdType = 1363;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;   
		bytearr[1] = (byte) ~bytearr[0];  
		bytearr[2] = (byte) 0xC9;
		bytearr[3] = (byte) 0x36;                                                                                        
		bytearr[4] = Integer.valueOf(logicBoardNo).byteValue();            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1363,bytearr);                                                                          
	}
	
	
	/**
	 * 设置双货道轮询
	 * @param serptGrp
	 * @param queryStep
	 * @param logicBoardNo  
	 * @param boardGrp
	 */
	public void setDoubleSlotno(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 
					        1364, 
					        queryStep, 
					        logicBoardNo, 
					        20, 
					        false, 
					        boardGrp, 
					        2000, 
					        m_currentSendMsg.getPayMethod(), 
					        false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 
				                             1364, 
						                     queryStep, 
						                     logicBoardNo, 
						                     20, 
						                     false, 
						                     boardGrp, 
						                     2000, 
						                     m_currentSendMsg.getPayMethod());
		m_iCmdType = 1364;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];  
		bytearr[2] = (byte) 0xCA;
		bytearr[3] = (byte) 0x35;                                                                                                                                   
		bytearr[4] = Integer.valueOf(logicBoardNo).byteValue();            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1364,bytearr);                                                                          
	}
	
	
	
	/**
	 * 设置全货道轮询
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setAllSlotnoSingle(int serptGrp,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1365, 
			                20, 
			                -1,
			                -1, 
			                boardGrp, 
			                2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
				                             m_currentSendMsg.getPayMethod(), 
				                             serptGrp,
				                             1365, 
				                             20, 
				                             -1,
				                             false, 
				                             boardGrp, 
				                             2000);
		m_iCmdType = 1365;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];  
		bytearr[2] = (byte) 0xCB;
		bytearr[3] = (byte) 0x34;                                                                                                           
		bytearr[4] = (byte) 0x55;  
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1365,bytearr);                                                                          
	}
	
	
	
	
	/**
	 * *****以下为温控器部分*******************
	 */
	
	/**
	 * 初始化温控
	 * @param serptGrp
	 * @param boardGrp
	 */
	private void setTempControl(int serptGrp,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempControl", "setTempControl() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_iCmdType = 1370;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcc; 
		bytearr[3] = (byte)0x33;                                                                                                              
		// The pair 0xCC 0x33 with 0x01 initializes temperature control. setTempControlClose sends
		// the same pair with 0x00.
		bytearr[4] = (byte) 0x01;            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1370,bytearr);                                                                           
	}
	
	
	/**
	 * 初始化温控,关闭
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setTempControlClose(int serptGrp,byte boardGrp)
	{
		// The serial-port check comes first here, before isCanSet, so an unknown serial group
		// returns without any busy message.
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1382,
			                40,
			                -1, 
			                false, 
			                boardGrp, 
			                5000);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempControlClose", "setTempControlClose() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
								             m_currentSendMsg.getPayMethod(), 
								             serptGrp,
								             1382,
								             40,
								             -1, 
								             false, 
								             boardGrp, 
								             5000);
		m_iCmdType = 1382;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcc; 
		bytearr[3] = (byte)0x33;                                                                                                                           
		bytearr[4] = (byte) 0x00;            
		bytearr[5] = (byte) ~bytearr[4];    
		writeData(1382,bytearr);                                                                          
	}
	
	
	/**
	 * 设置控制制冷
	 * @param serptGrp
	 * @param boardGrp
	 * @param temperature
	 */
	public void setCoolOpen(int serptGrp,byte boardGrp,int temperature)
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setCoolOpen", "setCoolOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temperature);
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1393,
			                40,
			                temperature, 
			                false, 
			                boardGrp, 
			                5000);
			return;
		}
		
		// Heating and cooling start as a chain. This call writes the target temperature 0xCE under
		// code 1393 and leaves m_iNextCmd at 1370, the code setTempControl writes.
		// setTempCoolControlOpen then sets 1371, which setCool writes. If setControlTemp rejects
		// the value or finds the writer busy, the fields above stay changed but nothing is
		// written.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setCoolOpen", "setCoolOpen in () serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temperature);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1393,
												40,
												temperature, 
												false, 
												boardGrp, 
												5000);
		// 赋值当前指令
		m_iCmdType = 1393;
		// 赋值需要初始化指令
		m_iNextCmd = 1370;
		// 发送目标温度
		setControlTemp(temperature,1393,boardGrp);
	}
	
	
	/**
	 * 设置温控
	 * @param serptGrp
	 * @param boardGrp
	 * @param temp
	 */
	private void setTempCoolControlOpen(int serptGrp,byte boardGrp,int temp)
	{
		
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1370,
												20,
												temp, 
												false, 
												boardGrp, 
												2000);
		
		
		// 赋值需要制冷指令
		m_iNextCmd = 1371;
		// This writes 0xCC 0x01 under 1370. There is no busy check before this point, and
		// setTempControl returns silently when busy, leaving m_currentSendMsg and m_iNextCmd
		// already updated.
		setTempControl(serptGrp, boardGrp);
		
	}
	
	
	/**
	 * 设置控制制冷开启
	 * @param serptGrp
	 * @param boardGrp
	 */
	private void setCool(int serptGrp,byte boardGrp)
	{
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setCool", "setCool() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_iCmdType = 1371;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcd; 
		bytearr[3] = (byte)0x32; 
		// Cooling and heating share the command pair 0xCD 0x32. Byte 4 selects the mode: 0x01
		// here, 0x00 in setHeat.
		bytearr[4] = (byte) 0x01;            
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(1371,bytearr);                                                                         
	}
	
	

	/**
	 * 设置控制制热开启
	 * @param serptGrp
	 * @param boardGrp
	 * @param temperature
	 */
	public void setHeatOpen(int serptGrp,byte boardGrp,int temperature)
	{
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1394,
			                40,
			                temperature, 
			                false, 
			                boardGrp, 
			                5000);
			return;
		}
		
		// This mirrors setCoolOpen with code 1394. Only the later 0xCD byte differs from cooling.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setHeatOpen", "setHeatOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temperature);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1394,
												40,
												temperature, 
												false, 
												boardGrp, 
												5000);
		// 赋值当前指令
		m_iCmdType = 1394;
		// 赋值需要初始化指令
		m_iNextCmd = 1370;
		// 发送目标温度
		setControlTemp(temperature,1394,boardGrp);
	}
	
	/**
	 * 设置温控
	 * @param serptGrp
	 * @param boardGrp
	 * @param temp
	 */
	private void setTempHeatControlOpen(int serptGrp,byte boardGrp,int temp)
	{
		
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1370,
												20,
												-1, 
												false, 
												boardGrp, 
												2000);
		
		// 赋值当前指令
		m_iCmdType = 1370;
		
		// 赋值需要制热指令
		m_iNextCmd = 1372;
		// This follows the cooling chain but sets m_iNextCmd to 1372, so setHeat comes next. The
		// same silent return applies when busy.
		setTempControl(serptGrp, boardGrp);
		
	}
	
	/**
	 * 设置控制制热开启
	 * @param serptGrp
	 * @param boardGrp
	 */
	private void setHeat(int serptGrp,byte boardGrp)
	{
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setHeat", "setHeat() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_iCmdType = 1372;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcd; 
		bytearr[3] = (byte)0x32; 
		bytearr[4] = (byte) 0x00;            
		bytearr[5] = (byte) ~bytearr[4];   
		
		writeData(1372,bytearr);                                                                         
	}
	
	
	/**
	 * 设置目标温度
	 * @param temperature
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setTemp(int temperature,int serptGrp,byte boardGrp)
	{ 
		// Temperatures below -20 are dropped silently, before the busy check, so no busy message
		// is sent for them.
		if (temperature<-20) 
		{
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1373,
			                20,
			                temperature, 
			                false, 
			                boardGrp, 
			                2000);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTemp", "setTemp() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1373,
												20,
												temperature, 
												false, 
												boardGrp, 
												2000);
		m_iCmdType = 1373;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xce;
		bytearr[3] = (byte)0x31;                                                                                                            
		// The temperature is sent as its low 8 bits, signed. For example, -5 gives 0xFB then 0x04.
		// Only the lower bound of -20 is checked, so 130 wraps to 0x82, the same byte as -126.
		bytearr[4] = Integer.valueOf(temperature).byteValue();                                                                         
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(1373,bytearr);                                                                          
	}
	
	/**
	 * 设置目标温度
	 * @param temperature
	 * @param cmdType
	 * @param boardGrp
	 */
	private void setControlTemp(int temperature,int cmdType,byte boardGrp)
	{
		
		if (temperature<-20) 
		{
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setControlTemp", "setControlTemp() temp: " + temperature + " cmdType: " + cmdType + " boardGrp: " + boardGrp);
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xce;
		bytearr[3] = (byte)0x31;                                                                                                            
		bytearr[4] = Integer.valueOf(temperature).byteValue();                                                                         
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(cmdType,bytearr);                                                                          
	}
	
	
	/**
	 * 设置玻璃加热
	 * @param openGlass
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setGlassHeatEnable(boolean openGlass,int serptGrp,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					        m_currentSendMsg.getPayMethod(),
					        serptGrp,
			                1374,
			                20,
			                -1, 
			                openGlass, 
			                boardGrp, 
			                2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				                             m_currentSendMsg.getPayMethod(),
				                             serptGrp, 
				                             1374, 
				                             20, 
				                             -1, 
				                             openGlass, 
				                             boardGrp, 
				                             2000);
		
		// The flag changes only when a frame is actually written. The busy path leaves the
		// previous value.
		m_bGlassHeatOpen = openGlass;
		m_iCmdType = 1374;
		
		byte[] bytearr = new byte[6]; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xd4; 
		bytearr[3] = (byte)0x2b; 
		if (openGlass) 
		{
			bytearr[4] = (byte) 0x01;           
			bytearr[5] = (byte) ~bytearr[4];  
		} 
		else 
		{
			bytearr[4] = (byte) 0x00;            
			bytearr[5] = (byte) ~bytearr[4];   
		}
		
		writeData(1374,bytearr);                                                                          
	}
	
	
	/**
	 * 请求读温度湿度
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void reqReadTempSpring(int serptGrp,byte boardGrp)
	{
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
							m_currentSendMsg.getPayMethod(), 
							serptGrp,
			                183,
			                20, 
			                -1, 
			                false, 
			                boardGrp, 
			                2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												183, 
												20, 
												-1, 
												false, 
												boardGrp, 
												2000);
		// The counter grows once per request sent.
		m_iReqTempCountSpring++;
		
		m_iCmdType = 183;
		
		byte[] bytearr = new byte[6]; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdc;
		bytearr[3] = (byte) 0x23;                                                                                                          
		bytearr[4] = (byte) 0x55; 
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(183,bytearr);                                                                          
	}
	
	
	/**
	 * 读取温湿度
	 */
	private void readTempSpring(MsgToSend msg)
	{
		if (msg == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) 
		{
			return;
		}

		m_iReqTempCountSpring++;
		
		// The given message object itself becomes m_currentSendMsg, and its board group is used as
		// byte 0.
		m_currentSendMsg = msg;
		m_iCmdType = 183;
		byte[] bytearr = new byte[6]; 
		bytearr[0] = msg.getBoardGrp();    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdc;
		bytearr[3] = (byte) 0x23;                                                                                                          
		bytearr[4] = (byte) 0x55; 
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(183,bytearr);                                                                          
	}

	
	/**
	 * 外部专用调用当前等待情况下可以查询温度的请求
	 */
	public void reqReadTempLoop(int serptGrp,int boardGrp,int index,int loopTime)
	{
		if (m_ReceiveHandler == null) {
			return;
		}
		
		// Above 50 nothing is posted or removed, so any 1390 already pending is left as it is.
		if (loopTime > 50) {
			return;
		}

		// 超时发送
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 1390;
		int waitTime = 1;
		if (m_bHaveTemp || m_bHaveHumidity) {
			waitTime = 1;	//有温度情况需要快速更新，不能超过30秒
		}else {
			int nextWait;
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				nextWait = loopTime+1;
			} else {
				nextWait = 2;
			}
			// This is false only when loopTime is -2 or less, and then waitTime stays at 1.
			if (nextWait >= 1) {
				waitTime = nextWait;
			}
		}
		msg.arg1 = waitTime;
		// Removing before sending keeps at most one 1390 pending, however often this is called.
		m_ReceiveHandler.removeMessages(1390);
		// The delay is waitTime times 10 s. With temperature or humidity it is 10 s. With slot
		// info and no full-slot query running it is (loopTime+1)*10 s, so loopTime 5 gives 60 s
		// and loopTime 50 gives 510 s. Otherwise it is 20 s.
		m_ReceiveHandler.sendMessageDelayed(msg,waitTime*10000);
		
		// The next tick is already scheduled above, so a busy writer only skips this round's read
		// and does not stop the loop.
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) 
		{
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		// The serial group, board group and index are recorded even when a full-slot query makes
		// the next check return.
		m_iSeriTypeTemp = serptGrp;
		m_iBoardGrpTemp = boardGrp;
		m_iTempMachineIndex = index;
		
		if (m_bQueryingAllSlotNo)
		{
			return;
		}
		
		reqReadTempSpring(serptGrp, (byte)boardGrp);
		// Both counters are reset after the request, so the increment inside reqReadTempSpring
		// does not carry over and each loop tick restarts them from -1.
		m_iReqTempCount = -1;
		m_iReqTempCountSpring = -1;
    }

	
	
	/**
	 * 图文灯控制-开
	 */
	public void setLightOpen(int serptGrp,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
							m_currentSendMsg.getPayMethod(), 
							serptGrp,
							1376,
							20, 
							-1, 
							-1, 
							boardGrp, 
							2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1376, 
												20, 
												-1, 
												false, 
												boardGrp, 
												2000);
		
		m_iCmdType = 1376;
		
		byte[] bytearr = new byte[6]; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdd;
		bytearr[3] = (byte) 0x22;                                                                                                          
		// The light-on frame ends 0xAA 0x55, and light-off swaps these to 0x55 0xAA. Both are
		// still a byte and its complement, written as literals.
		bytearr[4] = (byte) 0xaa; 
		bytearr[5] = (byte) 0x55;  
		
		writeData(1376,bytearr);                                                                          
	}
	
	
	/**
	 * 图文灯控制-关
	 */
	public void setLightClose(int serptGrp,byte boardGrp)
	{
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
							m_currentSendMsg.getPayMethod(), 
							serptGrp,
							1377,
							20, 
							-1, 
							-1, 
							boardGrp, 
							2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1377, 
												20, 
												-1, 
												false, 
												boardGrp, 
												2000);
		
		m_iCmdType = 1377;
		
		byte[] bytearr = new byte[6] ; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdd;
		bytearr[3] = (byte) 0x22;                                                                                                          
		bytearr[4] = (byte) 0x55; 
		bytearr[5] = (byte) 0xaa;  
		
		writeData(1377,bytearr);                                                                          
	}

}
