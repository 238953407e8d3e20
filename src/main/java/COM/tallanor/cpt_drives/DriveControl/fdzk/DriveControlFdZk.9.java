package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.ulits.DriveUtility;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Decodes replies from the drive board. State shared between the decoder and request paths is kept
 * in volatile fields.
 */
public class DriveControlFdZk
{
	private volatile boolean		m_bHaveTemp						= false;
	private volatile boolean		m_bIsLiftUpWhenNoBuy			= false;

	private volatile byte		m_bDoorControl					= -1;
	private volatile byte		m_bDoorControlShip				= -1;
	private volatile byte		m_bDoorControlShipTest			= -1;
	private volatile byte		m_bClapBoardControl				= -1;

	private volatile int		m_iFloor						= -1;
	private volatile int		m_iDirection					= -1;
	private volatile int		m_iCmdType						= -1;
	private volatile int		m_iPreErrCode					= 0;
	private volatile int		m_iNextCmd						= -1;
	/**
	 * -1 until the first status reply, then 1..4 from the status byte.
	 */
	private volatile int		m_iQueryStatus					= -1;

	/**
	 * 1 while a ship is in progress, 2 once success is reported and 3 once failure is reported.
	 */
	private volatile int		m_bShipStatus					= -1;
	private volatile int		m_bShipTestStatus				= -1;
	private volatile int		m_iMachType						= 2;
	private volatile int		m_iTempMachineIndex				= 0;
	private volatile long		m_lLastLifterUpTime				= -1;

	private volatile MsgToSend			m_currentSendMsg				= new MsgToSend();

	private Handler				m_ReceiveHandler				= null;		//这个处理进度回调句柄
	private WriteThread		m_WriteThread					= null;

	/**
	 * Decodes one reply frame given as hex text and turns it into Handler messages and follow-up
	 * requests. cmdType is the request type that is posted as what in several frames. cmd selects
	 * the follow-up in the "01" and "50" frames. Characters 4..5 give the frame type, 8..9 the
	 * status and 10..11 the error. cmdData shorter than 12 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private void commondAnalyse(int cmdType, int cmd, String cmdData)
	{
		// With no handler the frame is dropped and the write thread's busy flag is not cleared.
		if (null ==m_ReceiveHandler)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		// The pending command type and next command are reset on every frame before decoding.
		m_iCmdType = -1;
		m_iNextCmd = -1;

		// Replies work on a snapshot of the current send message, so setting the error code does
		// not touch m_currentSendMsg.
		MsgToSend sendNew = new MsgToSend(m_currentSendMsg);

		int iErrCode = 0;

		/** 系统上报信息的处理 **/
		String query = cmdData.substring(4, 6);
		if (query.equals("01"))
		{
			/** 状态返回值 **/
			query = cmdData.substring(8, 10);
			if ("00".equals(query))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(query))
			{
				// 2105 with arg1 6 is sent only when status moves from 4 to "01". A repeated "01"
				// sends nothing.
				if (4 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2105;
					msg.arg1 = 6;

					MsgToSend send = new MsgToSend(sendNew);
					msg.obj = send;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus = 2;
			}
			else if ("02".equals(query))
			{
				m_iQueryStatus = 3;
			}
			else if ("04".equals(query))
			{
				// 2105 with arg1 5 is sent only when status moves from 2 to "04".
				if (2 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2105;
					msg.arg1 = 5;

					MsgToSend send = new MsgToSend(sendNew);
					msg.obj = send;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus = 4;
			}

			// The error byte is read as two hex digits, so iErrCode is 0..255. Text that is not
			// hex throws NumberFormatException.
			iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
			sendNew.setErrCode(iErrCode);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

			if (2130 == cmd)
			{
				Message msg= m_ReceiveHandler.obtainMessage();
				msg.what = 2130;
				msg.arg1 = sendNew.getSlotNo();
				if (1 == m_iQueryStatus)
				{
					if (iErrCode == 0)
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					}
					else if (isCanContinuShip(iErrCode))
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					}
					else
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = iErrCode;
					}
				}
				else if (2 ==m_iQueryStatus || 4 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -1;
				}
				else if (3 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
				}
				else
				{
					m_WriteThread.setBusy(false);
				}

				MsgToSend send = new MsgToSend(sendNew);
				msg.obj = send;
				m_ReceiveHandler.sendMessage(msg);
			}
			else if (2106 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					if (iErrCode == 0)
					{
						m_WriteThread.setBusy(false);

						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() HeatTime: " + sendNew.getHeatTime() + "column: "
								+ m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
						// The busy flag is cleared before the ship request so the write thread is
						// free for it.
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						// A continuable error still goes on to ship. Any other error is reported
						// as 2131 with arg2 3.
						if (isCanContinuShip(iErrCode))
						{
							reqShipWithHeatTime(sendNew.getHeatTime());
						}
						else
						{
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2131;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 4;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2131;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 3;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			}
			else if (2131 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_iNextCmd = -1;
					removeQueryShipStatus();

					// The success report for a ship goes out only once. m_bShipStatus is set to 2
					// on the first success, and later 2131 replies only clear the busy flag.
					if (2 == m_bShipStatus)
					{
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: " + m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
					}
					else
					{
						if (iErrCode == 0)
						{
							m_WriteThread.setBusy(false);

							m_bShipStatus = 2;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what =2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: " + m_iMachType + " getHeatTime: " + sendNew.getHeatTime() + " getTradeNo: " + sendNew.getTradeNo());
						}
						else
						{
							m_bShipStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);

							m_WriteThread.setBusy(false);
						}
					}
				}
				else if (3 ==m_iQueryStatus)
				{
					if (2 != m_bShipStatus)
					{
						m_bShipStatus = 2;
						Message msg= m_ReceiveHandler.obtainMessage();
						msg.what = 2131;
						msg.arg1 = sendNew.getSlotNo();
						msg.arg2 = 2;

						sendNew.setErrCode(iErrCode);
						msg.obj = sendNew;
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2140 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					if (iErrCode == 0)
					{
						m_WriteThread.setBusy(false);
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						
						if (isCanContinuShip(iErrCode))
						{
							reqShipTestWithHeatTime(sendNew.getHeatTime());
						}
						else
						{
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 4;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 3;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			}
			else if (2132 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();

					// A repeat test-ship report is suppressed once m_bShipTestStatus is 2.
					if (2 != m_bShipTestStatus)
					{
						if (iErrCode == 0)
						{
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						else
						{
							m_bShipTestStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 2;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);
				}

				m_WriteThread.setBusy(false);
			}
			else if (2107 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2107, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 取货口门状态查询结果 **/
			else if (1 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2107;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2107;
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
			/** 取货口门状态查询结果 **/
			else if (9 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					// The door-ship state is reset to -1 when the poll finishes, before reporting.
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					// This uses the same once-only guard as the 2131 handler, because either reply
					// can close a ship.
					if (2 != m_bShipStatus)
					{
						if (iErrCode == 0)
						{
							m_bShipStatus = 2;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what =2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						else
						{
							m_bShipStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what =2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						
					}

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					m_bShipStatus = 2;
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what =2131;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 2;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}

			}
			/** 取货口门状态查询结果 **/
			else if (10 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					if (2 != m_bShipTestStatus)
					{
						if (iErrCode == 0)
						{
							m_bShipTestStatus = 2;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						else
						{
							m_bShipTestStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						
					}

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 2;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}

			}
			/** 升降机状态查询结果 **/
			else if (2108 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterUp();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2108, iErrCode, sendNew );
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2194 == cmd)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "CMD_LIFT_UP_WHEN_NO_BUY m_iQueryStatus: " + m_iQueryStatus + " m_iFloor: " + m_iFloor);
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					// The flag and timestamp are set before the lifter goes up, so the "04" reply
					// that follows is handled as a no-buy lift.
					m_bIsLiftUpWhenNoBuy = true;
					m_lLastLifterUpTime = System.currentTimeMillis();
					reqLifterUp();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage(2194,iErrCode,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (11 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					// The poll is removed and the report sent before the lifter is sent back home
					// to close the board.
					removeQueryStatusUpAndBack();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);

					reqLifterBackHomeToCloseBoard();
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2109 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2109, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (3 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2109;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2109;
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
			/** 活动挡板门控制全局信息查询结果 **/
			else if (2110 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2110,iErrCode ,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if (4 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2110;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2110;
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
			/** 制冷状态查询结果 **/
			else if (2113 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2113, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (5 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2113;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2113;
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
			/** 加热状态查询结果 **/
			else if (2114 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2114, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (6 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2114;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2114;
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
			/** 加热和制冷状态查询结果 **/
			else if (2115 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2115, iErrCode ,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (7 == cmd)
			{

				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2115;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2115;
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
			/** 清除故障查询结果 **/
			else if (2116 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqClearFaults();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2116, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 参数查询结果 **/
			else if (2117 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2117, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/**查询主控板版本号结果**/
			else if (2118 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2118, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2119 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2119, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 设置ID **/
			else if (2120 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetId();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2120, iErrCode,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2121 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2121, iErrCode,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 参数设置 **/
			else if (2122 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetParameters();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2122, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 恢复出厂设置 **/
			else if (2123 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2123, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 透光测试 **/
			else if (2124 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLightDetect();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2124, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 出货检测 **/
			else if (2125 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);

					reqShipDetect();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2125, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2126 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2126, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 查询版本 **/
			else if (8 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					reqVersion();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(8, iErrCode, sendNew);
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

			// The generic 2105 status report goes out for every "01" frame except 2130, 2106 and
			// 2140. Those three report through their own what codes above.
			if (2130 != cmd && 2106 != cmd && 2140 != cmd)
			{
				Message msg= m_ReceiveHandler.obtainMessage();
				msg.what = 2105;
				msg.arg1 = m_iQueryStatus;
				msg.arg2 = iErrCode;
				msg.obj = sendNew;

				m_ReceiveHandler.sendMessage(msg);
			}

			// While the board reports status 3 the take-goods poll is kept going, and status 1
			// stops it. A 2131 reply leaves the poll as it is.
			if (2131 != cmd)
			{
				// 查询状态
				if (3 ==m_iQueryStatus)
				{
					reqQueryTakeGoodsStatusDelay();
				}
				else if (1 ==m_iQueryStatus)
				{
					removeQueryTakeGoodsStatus();
				}
			}

		}
		else if (query.equals("02"))
		{
			Message msg= m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = sendNew.getSlotNo();

			// The status byte is not used in this frame.
			cmdData.substring(8, 10);
			int errorCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			// A zero error or any code accepted by isErrHandleCode counts as success. arg2 is 1
			// for success and 3 for failure.
			boolean bSuccess = false;
			if (errorCode == 0)
			{
				bSuccess = true;
			}
			else if (isErrHandleCode(errorCode))
			{
				bSuccess = true;
			}
			else
			{
				bSuccess = false;
			}

			if (bSuccess)
			{
				msg.arg2 = 1;
			}
			else
			{
				msg.arg2 = 3;
			}

			sendNew.setErrCode(errorCode);
			msg.obj = sendNew;
			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			// 回复上位机根据出货信息，循环查询
			if (2106 == cmdType)
			{
				if (bSuccess)
				{
					m_WriteThread.setBusy(false);
					
					// A ship accepted by the board sets m_bShipStatus to 1 and m_iQueryStatus to 2
					// before polling starts. The 2131 and 9 handlers rely on this state to tell a
					// new finish from a repeat.
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				}
				else
				{
					// A rejected ship is reported as 2131 with arg2 3 and no status polling.
					Message msg1= m_ReceiveHandler.obtainMessage();
					msg1.what = 2131;
					msg1.arg1 = sendNew.getSlotNo();
					msg1.arg2 = 3;

					sendNew.setErrCode(errorCode);
					MsgToSend send = new MsgToSend(sendNew);
					msg1.obj = send;
					m_ReceiveHandler.sendMessage(msg1);
					
					m_WriteThread.setBusy(false);
				}
				
			}
			// 测试出货
			else if (2140 == cmdType)
			{
				if (bSuccess)
				{
					m_WriteThread.setBusy(false);
					
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2132);
				}
				else
				{
					Message msg2= m_ReceiveHandler.obtainMessage();
					msg2.what = 2132;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = 3;

					sendNew.setErrCode(errorCode);
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
					
					m_WriteThread.setBusy(false);
				}
			}
			else
			{
				m_WriteThread.setBusy(false);
			}

		}
		else if (query.equals("03"))
		{
			// Door replies report the door state that was requested as obj. 2183 always polls,
			// whatever the error.
			if (2183 == cmdType)
			{
				Message msg1= m_ReceiveHandler.obtainMessage();
				msg1.what = 2183;
				msg1.arg1 = 0;
				iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

				sendNew.setErrCode(iErrCode);
				msg1.arg2 = iErrCode;
				msg1.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg1);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

				// Polling starts even when iErrCode is non-zero.
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();

			}
			else if (2184 == cmdType)
			{
				Message msg1= m_ReceiveHandler.obtainMessage();
				msg1.what = 2184;
				msg1.arg1 = 0;
				iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

				sendNew.setErrCode(iErrCode);
				msg1.arg2 = iErrCode;
				msg1.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg1);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

				// Error 35 still starts busy polling, but with next command -1 instead of 10.
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10);
				}
				else if (35 == iErrCode)
				{
					m_iQueryStatus = 2;

					reqQueryStatusBusyDelay(-1);
				}
			}
			else
			{
				Message msg1= m_ReceiveHandler.obtainMessage();
				msg1.what = 2107;
				msg1.arg1 = 0;
				iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

				sendNew.setErrCode(iErrCode);
				msg1.arg2 = iErrCode;
				msg1.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg1);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

				// Error 35 still starts busy polling, with next command -1 instead of 1. Other
				// non-zero errors start no polling.
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				}
				else if (35 == iErrCode)
				{
					m_iQueryStatus = 2;

					reqQueryStatusBusyDelay(-1);
				}
			}

		}
		else if (query.equals("04"))
		{
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2108;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			// For lifter replies arg2 carries the target floor and the error travels in obj.
			msg1.arg2 = m_iFloor;
			msg1.obj = sendNew;
			m_ReceiveHandler.sendMessage(msg1);

			m_WriteThread.setBusy(false);

			// The no-buy lift flag is used once, on the first "04" reply after it was set. Success
			// schedules 2196 with arg1 0x0B after 15000 ms. Failure sends the lifter back home.
			if (m_bIsLiftUpWhenNoBuy)
			{
				m_bIsLiftUpWhenNoBuy = false;
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					sendMessageDelay(m_ReceiveHandler, 2196, 0x0B, -1, 15000l, null);
				}
				else
				{
					reqLifterBackHome();
				}
			}
			else
			{
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2);
				}
				else
				{
					sendMessage(m_ReceiveHandler, 2108, 0X01,m_iFloor, sendNew);
				}
			}
			
		}
		else if (query.equals("05"))
		{
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2109;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);


			// A cmdType of 13 stops after the report, with no busy polling and no retry.
			if (13 != cmdType)
			{
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(3);

				}
				else
				{
					sendMessage(m_ReceiveHandler, 2109, 0X01, iErrCode, null);

					m_WriteThread.setBusy(false);
				}
			}
		}
		else if (query.equals("06"))
		{
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2110;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			msg1.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);

			// A non-zero error reports once and starts no polling.
			if (iErrCode == 0)
			{
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			}
		}
		else if (query.equals("07"))
		{
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = cmdType;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);

			// The status query to poll next is derived from the request: 2113 gives 5, 2114 gives
			// 6 and 2115 gives 7. Any other cmdType polls with -1.
			if (iErrCode == 0)
			{
				int nextCmdType = -1;
				if (2113 == cmdType)
				{
					nextCmdType = 5;
				}
				else if (2114 == cmdType)
				{
					nextCmdType = 6;
				}
				else if (2115 == cmdType)
				{
					nextCmdType = 7;
				}

				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(nextCmdType);
			}

		}
		else if (query.equals("50"))
		{
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2116;
			/** 状态返回值 **/
			String strStatus = cmdData.substring(8, 10);
			// Unlike the "01" frame, an unknown status byte here resets m_iQueryStatus to -1.
			if ("00".equals(strStatus))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(strStatus))
			{
				m_iQueryStatus = 2;
			}
			else if ("02".equals(strStatus))
			{
				m_iQueryStatus = 3;
			}
			else
			{
				m_iQueryStatus = -1;
			}
			msg1.arg1 = m_iQueryStatus;

			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + cmd);
			if (iErrCode == 0)
			{
				if (2130 == cmd)
				{
					Message msg2= m_ReceiveHandler.obtainMessage();
					msg2.what = 2130;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.obj = sendNew;
					
					// After a fault is cleared, only the previous errors 34, 35, 36, 37, 64 and 80
					// lead on. 35 resends the door-open command instead of reporting or retrying.
					// Any other previous code sends nothing for 2130.
					if (36 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (35 == m_iPreErrCode)
					{
						/** 清除故障后，重新发送开门命令 **/
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if (34 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (64 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (80 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (37 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
				}
				else if (2106 == cmd)
				{
					// For 2106 the ship is requested again with the stored heat time. Error 35
					// reopens the take-goods door instead.
					if (36 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (35 == m_iPreErrCode)
					{
						/** 清除故障后，重新发送开门命令 **/
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if (34 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (64 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (80 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (37 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
				}
				else if (2140 == cmd)
				{
					if (36 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (35 == m_iPreErrCode)
					{
						/** 清除故障后，重新发送开门命令 **/
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if (34 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (64 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (80 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (37 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
				}
				// 查询状态
				else if (3 ==m_iQueryStatus)
				{
					reqQueryTakeGoodsStatusDelay();
				}
				else if (1 ==m_iQueryStatus)
				{
					removeQueryTakeGoodsStatus();
				}
			}
			else
			{
				if (2130 == cmd)
				{
					Message msg2= m_ReceiveHandler.obtainMessage();
					msg2.what = 2130;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = iErrCode;
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
				}
				else if (2106 == cmd)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 2131;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = 3;

					// The failure report carries m_iPreErrCode, not the error of the clear-fault
					// reply.
					sendNew.setErrCode(m_iPreErrCode);
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
				}
				else if (2140 == cmd)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 2132;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = 3;

					sendNew.setErrCode(m_iPreErrCode);
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
				}
				else
				{
					// 查询状态
					if (3 ==m_iQueryStatus)
					{
						reqQueryTakeGoodsStatusDelay();
					}
					else if (1 ==m_iQueryStatus)
					{
						removeQueryTakeGoodsStatus();
					}
				}
			}

		}
		else if (query.equals("51"))
		{
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2117;
			String strCmd = cmdData.substring(8, 10);
			// The parameter value is four hex characters, so cmdData needs at least 14 characters.
			String strValue = cmdData.substring(10, 14);
			msg1.arg1 = Integer.parseInt(strCmd, 16);

			msg1.arg2 = TcnUtility.hex4StringToDecimal(strValue);

			TcnLog.getInstance().LoggerInfo("", "DriveControlFdZk", "----------查询参数------", "cmdType: " + cmdType + " address: " + strCmd + " strValue:" + strValue + " message.arg2 : " + msg1.arg2);
			// Parameter address 0x39 is handled apart from the rest. arg1 is replaced by
			// m_iTempMachineIndex, and only this address re-arms its own poll.
			if (0x39 ==msg1.arg1)
			{
				msg1.arg1 = m_iTempMachineIndex;
				// A reading is accepted only when -89 < value < 800 and the raw text is not FFFF.
				// Otherwise obj stays null and m_bHaveTemp is left unchanged. A decoded 235 gives
				// obj "23.5".
				if (msg1.arg2 > -89 && msg1.arg2 < 800)
				{
					if ("FFFF".equalsIgnoreCase(strValue))
					{
						/** NULL **/
					}
					else
					{
						m_bHaveTemp = true;
						msg1.obj = String.valueOf(TcnUtility.hex4StringToDecimal(strValue) * 1.0f / 10.0f);
					}
				}

				// Pending cmdType messages are dropped before the new one is queued, so at most
				// one poll waits at a time. Each reply pushes the next one 120 s out.
				m_ReceiveHandler.removeMessages(cmdType);

				m_ReceiveHandler.sendMessage(msg1);

				sendMessageDelay(m_ReceiveHandler, cmdType, 0x39, -1, 120 * 1000l, null);

			}
			else
			{
				m_ReceiveHandler.sendMessage(msg1);
			}

			m_WriteThread.setBusy(false);
		}
		else if (query.equals("52"))
		{
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2118;
			String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(strStatus))
			{
				m_iQueryStatus = 2;
			}
			else if ("02".equals(strStatus))
			{
				m_iQueryStatus = 3;
			}
			else
			{
				m_iQueryStatus = -1;
			}
			msg1.arg1 = m_iQueryStatus;

			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);

			m_WriteThread.setBusy(false);
			// 查询状态
			if (3 ==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if (1 ==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if (query.equals("53"))
		{
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = cmdType;
			String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(strStatus))
			{
				m_iQueryStatus = 2;
			}
			else if ("02".equals(strStatus))
			{
				m_iQueryStatus = 3;
			}
			else
			{
				m_iQueryStatus = -1;
			}
			msg1.arg1 = m_iQueryStatus;

			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);

			m_WriteThread.setBusy(false);
			// 查询状态
			if (3 ==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if (1 ==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if (query.equals("80"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2120;
			// The ID is read from characters 6..7, not from the status or error positions.
			String strId = cmdData.substring(6, 8);
			msg.arg1 = Integer.parseInt(strId, 16);
			msg.obj = strId;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("81"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2121;
			// In "81" and "82" the error is at characters 8..9 and the value at 10..11, the
			// reverse of the other frames.
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);
			iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);

			sendNew.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("82"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2122;

			msg.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);
			iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);

			sendNew.setErrCode(iErrCode);
			msg.arg2 = iErrCode;

			// The 16-bit value at characters 12..15 needs cmdData of at least 16 characters.
			msg.obj = (int) TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("83"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2123;
			iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);

			sendNew.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("84"))
		{
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2124;
			String str = cmdData.substring(8, 10);
			// Any status other than "00" is reported as 1.
			if ("00".equals(str))
			{
				msg1.arg1 = 0;
			}
			else
			{
				msg1.arg1 = 1;
			}

			// The floor and direction of the request are echoed back for the caller.
			msg1.arg2 = m_iFloor;

			msg1.obj = m_iDirection;

			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("85"))
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2125;
			String str = cmdData.substring(8, 10);
			// Only "01" gives 1. The raw status text is also passed in obj.
			if ("01".equals(str))
			{
				msg.arg1 = 1;
			}
			else
			{
				msg.arg1 = 0;
			}

			msg.obj = str;

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("86"))
		{
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2126;
			String str = cmdData.substring(8, 10);
			// A status other than "00" or "01" leaves arg1 at the obtained message's default.
			if ("00".equals(str))
			{
				msg1.arg1 = 0;
			}
			else if ("01".equals(str))
			{
				msg1.arg1 = 1;
			}

			msg1.obj = str;

			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("88"))
		{
			// The text runs from character 6 to two characters before the last "03". If "03" is
			// absent the end index is negative and substring throws.
			String result = DriveUtility.hexStr2Str(cmdData.substring(6, cmdData.lastIndexOf("03") - 2));
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveControlFdZk", "------commondAnalyse---3", " cmd: " + query + " cmdData:" + cmdData + " cmdTye: " + cmdType + "  size: " + cmdData.length() + " result : " + result);

			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2127;

			msg1.obj = result;

			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);
		}
		else
		{
			// Unknown frame types are ignored but still free the write thread.
			m_WriteThread.setBusy(false);
		}
	}

}
