package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Turns reply frames from the control board into Handler messages. It keeps the query status, the
 * ship statuses and the next command between replies, so the order in which replies arrive
 * matters.
 */
public class DriveControlHefan {
	/**
	 * Set once a temperature reading passes the range check; nothing in this method clears it.
	 */
	private volatile boolean m_bHaveTemp = false;
	
	private volatile byte m_bDoorControl = -1; //取货门状态
	private volatile byte m_bDoorControlShip = -1; //取货门状态
	private volatile byte m_bDoorControlShipTest = -1;
	private volatile byte m_bClapBoardControl = -1; //底盘开关状态

	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;
	private volatile int m_iCurrentTypeTempOrHum = 0; //控制板采集的 1为湿度 0 为温度
	private volatile int m_iCmdType = -1; //控制当前的指令，主要做判断使用
	/**
	 * Read by the "50" branch to choose how to resume after fault clearing; this method never
	 * writes it.
	 */
	private volatile int m_iPreErrCode = 0;
	/**
	 * Set to 945, 926 or 951 just before errHandle, and cleared at the start of every reply.
	 */
	private volatile int m_iNextCmd = -1;
	/**
	 * This method also stores 4 when a "01" reply carries sub-status "04", and -1 for "FF". Other
	 * sub-status values in a "01" reply leave the previous value in place.
	 */
	private volatile int m_iQueryStatus = -1; //驱动状态 0:指令错误 1：空闲 2：运行 3：停电掉货后的标志 -1:默认值
	/**
	 * Once this is 2 or 3, later idle status replies for the ship poll report nothing further.
	 */
	private volatile int m_bShipStatus = -1; //出货状态 1出货动作 2出货成功 3出货失败
	/**
	 * Uses the same 1, 2 and 3 values as m_bShipStatus, for the test ship path.
	 */
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_iMachType = 2;
	/**
	 * Sent as arg1 of temperature messages in place of the raw sub-code.
	 */
	private volatile int m_iTempMachineIndex = 0;//控制板下的温度控制的数据
	/**
	 * Shared by every reply. Branches update its error code in place, and some messages carry a
	 * copy while others carry this instance.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;
	
	/**
	 * 命令指令解析器
	 * @param iType command type of the reply
	 * @param _iCmdType next command type
	 * @param FromData reply frame as hex string
	 */
	private void commondAnalyse(int iType, int _iCmdType, String FromData) {

		TcnLog.getInstance().LoggerDebug("ComponentBoard",
				"DriveControlHefan",
				"commondAnalyse",
				"commondAnalyse() cmdData: " + FromData + " cmdType: "
						+ iType+ " nextCmdType: "+_iCmdType);
		
		// Returns before any state is touched, so m_iCmdType, m_iNextCmd and the write thread's
		// busy flag keep their previous values.
		if(null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		// Both are cleared for every reply. Only the error-handling paths below set m_iNextCmd
		// again, just before errHandle.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		
		boolean bSuccess = false;
		
		// The frame is read as hex text, two characters per byte. Characters 4 and 5 select the
		// reply kind, 8 and 9 usually hold a status or sub-code, and 10 and 11 the error code.
		// FromData must be at least 6 characters long here, 12 for most branches, 14 for "51" and
		// 16 for "82", or substring throws StringIndexOutOfBoundsException.
		String statusCmd = FromData.substring(4, 6);
	
		// 出货状态返回
		if (statusCmd.equals("01") )
		{
			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				// The previous status is compared before it is overwritten, so this 925 message
				// with arg1 6 fires only when the status moves from 4 to 2, not on every "01"
				// reply.
				if(4==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=925;
					msg.arg1 = 6;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				m_iQueryStatus=3;
			}
			else if("04".equals(ship))
			{
				// Likewise, arg1 5 fires only on a move from 2 to 4.
				if(2==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=925;
					msg.arg1 = 5;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus=4;
			}
			else if("FF".equals(ship))
			{
				m_iQueryStatus=-1;
			}
			
			// Radix 16, so "23" gives 35 and "FF" gives 255. Non-hex text throws
			// NumberFormatException.
			int iErrCode = Integer.parseInt(FromData.substring(10, 12),16);
			
			m_currentSendMsg.setErrCode(iErrCode);

			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() m_iQueryStatus: "+m_iQueryStatus+" iErrCode: "+iErrCode+" getSlotNo:: " + m_currentSendMsg.getSlotNo());
				
			// Each branch below is keyed on the next command type. Idle (1) with no error lets the
			// follow-up request go out, busy (2) is reported, and most paths end by releasing the
			// write thread.
			if(945 == _iCmdType)
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what=945;
				msg.arg1 = m_currentSendMsg.getSlotNo();
				if(1==m_iQueryStatus)
				{
					if(iErrCode==0)
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					}
					else
					{
						// Here bSuccess means "do not send yet". For codes that errHandle takes
						// over, other than 35, the 945 result is held back; the "50" branch is
						// where a 945 result with arg2 0 goes out after fault clearing. 35 is
						// reported at once with arg2 35 while errHandle still runs.
						if(isErrHandleCode(iErrCode))
						{
							
							if(35 == iErrCode)
							{
								msg.arg2 = iErrCode;	
							}
							else
								bSuccess = true;
							
							m_iNextCmd = 945;
							errHandle(iErrCode);
						}else
						{
							m_WriteThread.setBusy(false);
							msg.arg2 = iErrCode;						
						}
					}
				}
				else if(2==m_iQueryStatus||4==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -1;
				}
				else if(3 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
					
				// The receiver gets a new MsgToSend built from the current one, not the shared
				// instance that later replies keep updating.
				msg.obj = new MsgToSend(m_currentSendMsg);
						
				if(!bSuccess)
					m_ReceiveHandler.sendMessage(msg);
				
			}else if(926 == _iCmdType)
			{

				if(1==m_iQueryStatus)
				{
					
					if(iErrCode==0)
					{
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard",
								"DriveControlHefan",
								"commondAnalyse",
								"commondAnalyse() HeatTime: "+m_currentSendMsg.getHeatTime() + 
								"column: " + m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
						// The write thread is released before the ship request is sent with the
						// stored heat time. The other idle branches keep the same order.
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						
						// Codes that errHandle takes over still release the write thread first. 35
						// also reports a ship failure (arg2 3) right away.
						if(isErrHandleCode(iErrCode))
						{
							
							if(35 == iErrCode)
							{
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 3;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(msg);
							}
							
							m_iNextCmd = 926;
							errHandle(iErrCode);
						}							
						else
						{

							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 946;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);	
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if(3==m_iQueryStatus)
				{
					
					// Status 3 is reported with arg2 4, apart from the generic failure arg2 3.
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 946;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;

					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
				
					m_WriteThread.setBusy(false);
				}
				else
				{
					
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 946;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);		
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(946 == _iCmdType)
			{

					// For the ship poll, m_bShipStatus stops a result from being reported twice.
					// Once it is 2 or 3, later idle replies send nothing. Status 3 counts as
					// success here (arg2 2), and -1 as failure (arg2 3). Statuses 2 and 4 only
					// release the write thread.
					if(1==m_iQueryStatus)
					{
						m_iNextCmd = -1;
						// The delayed ship-status query is cancelled before the result is judged.
						removeQueryShipStatus();
						if(3 == m_bShipStatus)
							m_WriteThread.setBusy(false);
						else if(2 == m_bShipStatus)
						{
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard",
									"DriveControlHefan",
									"commondAnalyse",
									"commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: "
									+ m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime());
							
					
							m_WriteThread.setBusy(false);
						 
						}
						else if(iErrCode == 0)
						{
							 m_WriteThread.setBusy(false);
							m_bShipStatus = 2;
							
								
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 2;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
							
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard",
									"DriveControlHefan",
									"commondAnalyse",
									"mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: "
									+ m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime() + 
									" getTradeNo: " +m_currentSendMsg.getTradeNo() );

				 
						}
						else
						{
							m_bShipStatus = 3;
 
							
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 3;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
						
							
							m_WriteThread.setBusy(false);
						}
					}
					else if(3==m_iQueryStatus)
					{
						if(2 != m_bShipStatus)
						{
							m_bShipStatus = 2;
							
							
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 2;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
						
						}
						
						m_WriteThread.setBusy(false);
					}
					else if(-1 == m_iQueryStatus)
					{
						if(3 != m_bShipStatus)
						{
							m_bShipStatus = 3;
							
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 3;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
						
						}
						
						m_WriteThread.setBusy(false);
					}
					else
					{
						m_WriteThread.setBusy(false);
					}

				}else if(951 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					if(iErrCode==0)
					{
						m_WriteThread.setBusy(false);
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						
						if(isErrHandleCode(iErrCode))
						{
							m_iNextCmd = 951;
							errHandle(iErrCode);
						}
						else
						{
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);	
							m_ReceiveHandler.sendMessage(msg);							
						}
						
					}
				}
				else if(3==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				else
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(947 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					if(2 == m_bShipTestStatus)
					{
						
					}
					else if(iErrCode == 0)
					{
						m_bShipTestStatus = 2;
						
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							// obj here is the shared m_currentSendMsg rather than a copy, so later
							// setErrCode calls are visible to the receiver.
							msg.obj = m_currentSendMsg;	
							m_ReceiveHandler.sendMessage(msg);
					
					}
					else
					{
						m_bShipTestStatus = 3;
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;	
							m_ReceiveHandler.sendMessage(msg);
						
					}
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;	
					m_ReceiveHandler.sendMessage(msg);
				}
				// Busy is released for every status, including 2 and 4, which send nothing in this
				// branch.
				m_WriteThread.setBusy(false);
			}
			else if(927 == _iCmdType)
			{
				// Branches 927 to 944 share one pattern. Idle sends the named request, busy
				// reports through sendBusyMessage with the error code, and anything else only
				// releases the write thread. 937 and 944 send nothing on idle.
				if(1==m_iQueryStatus)
				{
					
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 927, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
					
			}
			else if(1 == _iCmdType)
			{
				// Branches 1 to 7 handle the polls scheduled by reqQueryStatusBusyDelay in the
				// "03" to "07" branches. On status 1 or 3 they cancel the poll and report the
				// final result under the command's own what, with arg1 1.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=927;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=927;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(9 == _iCmdType)
			{
				// Handles the poll started after a 985 door-ship reply. It reports the ship result
				// as 946, resets m_bDoorControlShip to -1, and treats status 3 as success.
				if(1==m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					if(2 == m_bShipStatus)
					{
						
					}
					else if(iErrCode == 0)
					{
						m_bShipStatus = 2;
						
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 946;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);	
							m_ReceiveHandler.sendMessage(msg);
					
					}
					else
					{
						m_bShipStatus = 3;
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 946;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						
					}
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 946;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(10 == _iCmdType)
			{
				// Mirrors the 9 branch for the test path and reports as 947.
				if(1==m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					if(2 == m_bShipTestStatus)
					{
						
					}
					else if(iErrCode == 0)
					{
						m_bShipTestStatus = 2;
						
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;	
							m_ReceiveHandler.sendMessage(msg);
					
					}
					else
					{
						m_bShipTestStatus = 3;
					
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
							
					}
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(928 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterUp();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 928, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(2 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=928;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=928;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(929 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 929, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}			
			}
			else if(3 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=929;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=929;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(930 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 930, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(4 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=930;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=930;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(931 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 931, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(5 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=931;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=931;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(932 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 932, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(6 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=932;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=932;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(933 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 933, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}					
			}
			else if(7 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=933;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=933;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(934 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqClearFaults();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 934, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(935 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 935, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(936 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 936, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(937 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 937, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(938 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetId();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 938, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(939 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 939, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(940 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetParameters();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 940, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
			}
			else if(941 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 941, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(942 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLightDetect();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 942, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
			}
			else if(943 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqShipDetect();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 943, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
			}
			else if(944 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 944, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
								
			}
			else
			{
				m_WriteThread.setBusy(false);
			}
			
			//已处理命令
			if((945 != _iCmdType)&&(926 != _iCmdType)&&(951 != _iCmdType))
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what=925;
				msg.arg1 = m_iQueryStatus;	
				msg.arg2 = iErrCode;
				msg.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(msg);
			}

			
			// Except for the ship poll, status 3 schedules a delayed take-goods query and status 1
			// cancels it.
			if(946 != _iCmdType)
			{
				if(3==m_iQueryStatus)
				{
					reqQueryTakeGoodsStatusDelay();
				}
				else if(1==m_iQueryStatus)
				{
					removeQueryTakeGoodsStatus();
				}
			}
		}
		else if(statusCmd.equals("02"))
		{
			// The start-ship reply is reported under iType with arg2 1 on success and 3 on
			// failure, before the 926 or 951 follow-up below.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=iType;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			
			String ship = FromData.substring(8, 10);
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			//出货返回需要解析
			if(iErrCode==0)
			{
				msg.arg2=1;
				bSuccess = true;
			
			}
			else
			{
				msg.arg2=3;	
			}
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;	
			m_ReceiveHandler.sendMessage(msg);
			
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() bSuccess : "+bSuccess+" cmdType: "+iType);
			
			if(926 == iType)//开始出货
			{			
				// On success the ship status becomes 1, the query status becomes 2, and the status
				// poll is scheduled. A failure also sends a 946 result with arg2 3.
				if(bSuccess)
				{
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					 reqQueryShipStatusDelay();
				}
				else
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 946;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}						
			}
			else if(951 == iType)//开始出货
			{			
				if(bSuccess)
				{
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					// The test path polls with 947, so its result comes back through the 947
					// branch.
					reqQueryStatusBusyDelay(947);
				}
				else
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 947;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}						
			}
			else
			{
				m_WriteThread.setBusy(false);
			}
								
		}
		else if(statusCmd.equals("03"))
		{

			// 985 always sets status 2 and schedules the door-ship poll, whatever the error code.
			if(985 == iType)
			{				
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 985;
				msg.arg1 = 0;

				int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
				m_currentSendMsg.setErrCode(iErrCode);
				
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard",
						"DriveControlHefan",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: "+iErrCode);
				
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			}
			else if(986 == iType)
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 986;
				msg.arg1 = 0;
				
				int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
				m_currentSendMsg.setErrCode(iErrCode);
				
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard",
						"DriveControlHefan",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: "+iErrCode);
				
				// The door commands poll only on 0 or 35. For 35 the poll uses -1, which no
				// command-specific branch handles.
				if(iErrCode == 0)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(10);
					
				}
				else if(35 == iErrCode)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(-1);
				}
			}
			else
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 927;
				msg.arg1 = 0;
				
				int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
				m_currentSendMsg.setErrCode(iErrCode);
				
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard",
						"DriveControlHefan",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: "+iErrCode);
				
				if(iErrCode == 0)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(1);
					
				}
				else if(35 == iErrCode)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(-1);
				}
			}

		}
		else if(statusCmd.equals("04"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=928;
			msg.arg1=0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			// arg2 is the floor, not the error code; the error code travels in obj.
			msg.arg2=m_iFloor;
			msg.obj =m_currentSendMsg;

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(2);
			}
		}
		else if(statusCmd.equals("05"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 929;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(3);
			}	
		}
		else if(statusCmd.equals("06"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=930;
			msg.arg1=0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2=iErrCode;	
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(4);
			}	
		}
		else if(statusCmd.equals("07"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = iType;
			msg.arg1=0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2=iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				// Maps the command to its poll type: 931 to 5, 932 to 6 and 933 to 7. Any other
				// iType polls with -1.
				int iSet = -1;
				if(931 == iType)
				{
					iSet = 5;
				}
				else if(932 == iType)
				{
					iSet = 6;
				}
				else if(933 == iType)
				{
					iSet = 7;
				}
				
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(iSet);
			}	
		}
		else if(statusCmd.equals("50"))
		{

			// "50" is the reply to clearing faults. On success, m_iPreErrCode decides how to
			// resume. 35 reopens the take-goods door with 1. 34, 36, 37, 64 and 80 either report
			// 945 with arg2 0 or resend the ship request with the stored heat time. Any other
			// earlier code resumes nothing.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=934;
			
			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				//出货中
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				//最近一次出货失败
				m_iQueryStatus=3;
			}
			else
			{
				m_iQueryStatus=-1 ;
			}
			
			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			

			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: "+iErrCode+ " nextCmdType: "+_iCmdType);
			
			if(iErrCode == 0)
			{
				if(945 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 945;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.obj = new MsgToSend(m_currentSendMsg);				
					if(34 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(35 == m_iPreErrCode)
					{
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if(36 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(64 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(80 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(37 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					
				}
				else if(926 == _iCmdType)
				{
					if(34 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(35 == m_iPreErrCode)
					{
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if(36 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(64 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(80 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(37 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					
				}
				else if(951 == _iCmdType)
				{
					if(34 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(35 == m_iPreErrCode)
					{
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if(36 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(64 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(80 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(37 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					
				}else
				{
					if(3==m_iQueryStatus)
					{
						reqQueryTakeGoodsStatusDelay();
					}
					else if(1==m_iQueryStatus)
					{
						removeQueryTakeGoodsStatus();
					}
				}
			}
			else
			{
				// On failure, the ship commands report failure with m_iPreErrCode, not with this
				// reply's error code. Other next commands fall back to the take-goods poll
				// handling.
				if(945 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 945;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = iErrCode;
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);

				}
				else if(926 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 946;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					// Reports the earlier error code, not this reply's.
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);

				}
				else if(951 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 947;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);

				}else
				{
					if(3==m_iQueryStatus)
					{
						reqQueryTakeGoodsStatusDelay();
					}
					else if(1==m_iQueryStatus)
					{
						removeQueryTakeGoodsStatus();
					}
				}
			}
			
		}
		else if(statusCmd.equals("51"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=iType;
			String ls_After = FromData.substring(8, 10);
			String strHexTemp = FromData.substring(10, 14);
			int ls_hEXtEMP = Integer.parseInt(ls_After, 16);
			msg.arg1= ls_hEXtEMP;
			msg.arg2=TcnUtility.hex4StringToDecimal(strHexTemp);

			// Sub-code 57 marks temperature, and arg1 is then replaced with m_iTempMachineIndex.
			// Other sub-codes go out with the raw sub-code in arg1 and the converted value in
			// arg2.
			if(57 == msg.arg1)//温度
			{
				m_iCurrentTypeTempOrHum = 0;//0 温度
				msg.arg1 = m_iTempMachineIndex;
				
				// Only values from -88 to 799 that are not "FFFF" get a text value. The reading is
				// in tenths, so 250 becomes "25.0". Otherwise obj stays unset and the message
				// still goes out.
				if(msg.arg2>-89&&msg.arg2<800)
				{

					if(!"FFFF".equalsIgnoreCase(strHexTemp))
					{
						m_bHaveTemp=true;
						float ret = 1f;
								
						ret = (TcnUtility.hex4StringToDecimal(strHexTemp)*1f)/10;
						
						msg.obj = String.valueOf(ret);
					}
						
				}
					
				// Pending messages with this what are cleared before sending, then a follow-up
				// with arg1 57 is scheduled 2*60*1000 = 120000 ms later.
				m_ReceiveHandler.removeMessages(iType);
				m_ReceiveHandler.sendMessage(msg);
				sendMessageDelay(m_ReceiveHandler,iType,57, -1,2*60*1000,null);
			}
			else
			{
				m_ReceiveHandler.sendMessage(msg);
			}

			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("52"))
		{	
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=936;
			
			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				//出货中
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				//最近一次出货失败
				m_iQueryStatus=3;
			}
			else
			{
				m_iQueryStatus=-1 ;
			}
			
			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(3==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if(1==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if(statusCmd.equals("53"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=iType;

			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				//出货中
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				//最近一次出货失败
				m_iQueryStatus=3;
			}
			else
			{
				m_iQueryStatus=-1 ;
			}

			msg.arg1 = m_iQueryStatus;

			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			
			if(3==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if(1==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if(statusCmd.equals("80"))
		{	
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=938;
			// The "80" reply carries its value at characters 6 and 7, right after the reply kind,
			// not at 8 and 9.
			String sData = FromData.substring(6, 8);
			msg.arg1 = Integer.parseInt(sData, 16);
			msg.obj = sData;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("81"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=939;

			// In "81" to "83" the error code sits at 8 and 9 and the data at 10 and 11, the
			// reverse of the other replies.
			msg.arg1 = Integer.valueOf(FromData.substring(10, 12),16);
			int iErrCode = Integer.valueOf(FromData.substring(8, 10),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("82"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=940;
			msg.arg1 = Integer.parseInt(FromData.substring(10, 12),16);
			int iErrCode = Integer.valueOf(FromData.substring(8, 10),16);
			m_currentSendMsg.setErrCode(iErrCode);

			msg.arg2 = iErrCode;
			// Reads four more hex characters, so this frame needs at least 16.
			msg.obj=(int)TcnUtility.hex4StringToDecimal(FromData.substring(12, 16));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("83"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=941;
			int iErrCode = Integer.valueOf(FromData.substring(8, 10),16);
			m_currentSendMsg.setErrCode(iErrCode);

			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("84"))
		{
			//光照检测
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=942;

			// Any sub-status other than "00" counts as 1.
			msg.arg1 = "00".equals(FromData.substring(8, 10)) ? 0:1;
			msg.arg2 = m_iFloor;
			msg.obj=m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("85"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what= 943;
			String subcmd = FromData.substring(8, 10);
			if("01".equals(subcmd))
			{
				msg.arg1 = 1;
			}
			else
			{
				msg.arg1 = 0;
			}
			
			msg.obj=subcmd;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("86"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what= 944;
			String subcmd = FromData.substring(8, 10);
			// Values other than "00" and "01" leave arg1 as obtainMessage returned it; obj always
			// carries the raw text.
			if("00".equals(subcmd))
			{
				msg.arg1 = 0;
			}
			else if("01".equals(subcmd))
			{
				msg.arg1 = 1;
			}
			
			msg.obj=subcmd;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else
		{
			// Unknown reply kinds send nothing and only release the write thread.
			m_WriteThread.setBusy(false);
		}
	}
}
