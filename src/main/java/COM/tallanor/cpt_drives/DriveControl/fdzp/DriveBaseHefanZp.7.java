package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Turns parsed 01H status replies into handler messages and controls the write thread's busy flag.
 * Fields are volatile because they are read and written from more than one thread.
 */
public class DriveBaseHefanZp implements DriveBaseZp {

	/**
	 * -1 is the initial value for the control bytes and the floor. The ship-door values are set
	 * back to -1 after their queries end.
	 */
	public volatile byte m_bDoorControl = -1;// 整个售货机取货门控制
	public volatile byte m_bDoorControlShip = -1;// 出货时的取货门控制
	public volatile byte m_bDoorControlShipTest = -1;// 测试出货时的取货门控制
	public volatile byte m_bClapBoardControl = -1;// 隔板开关控制
	public volatile int m_iFloor = -1;// 升降机层数

	/**
	 * -1 means no command is waiting to resume after error handling.
	 */
	protected volatile int m_iNextCmd = -1;
	protected volatile int m_iQueryStatus = -1;
	/**
	 * 2 means a success result was reported and 3 means a failure was reported. This keeps the
	 * same slot from getting duplicate results.
	 */
	protected volatile int m_bShipStatus = -1;
	protected volatile int m_bShipTestStatus = -1;
	protected volatile int m_iShipSlotNo = -1;
	protected volatile int m_iShipTestSlotNo = -1;
	/**
	 * In this method it is read only for the slot number in the debug log.
	 */
	protected volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * This must be set before any reply arrives, or obtainMessage throws a NullPointerException.
	 * m_WriteThread likewise.
	 */
	protected Handler m_ReceiveHandler = null;
	protected WriteThread m_WriteThread = null;

	// 01H 查询状态
	public void OnHandleCmdType01( int iAddrID, int iCmdID, String bStatus, String iErrCodeStr, String iDirection, MsgToSend msg  ) 
	{
		int iErrCode = 0;
		// Maps the board's run state to m_iQueryStatus: "00" stop = 1, "01" running = 2, "02"
		// timeout = 3, "04" success = 4. Any other status string leaves the previous value, and
		// every branch below reads it.
		if( "00".equals( bStatus ))// 停
		{
			m_iQueryStatus = 1;
		}
		else if( "01".equals( bStatus ))// 走
		{
			// A change from success (4) back to running posts 1710 with arg1 6. A copy of msg is
			// sent because msg is changed further down.
			if( 4 == m_iQueryStatus )
			{
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1710;
				message.arg1 = 6;
				message.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(message);
			}

			m_iQueryStatus = 2;
		}
		else if( "02".equals( bStatus ))// 超时
		{
			m_iQueryStatus = 3; 
		}
		else if( "04".equals( bStatus ))// 成功
		{
			// Only a change from running (2) to success posts 1710 with arg1 5. A repeated success
			// reply does not post it again.
			if( 2 == m_iQueryStatus )
			{
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1710;
				message.arg1 = 5;
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);
				if( 1736 == iCmdID )
				{
					// The copy keeps the slot overwrite from changing msg, which was just posted
					// with 1710.
					MsgToSend msgSendQuery = new MsgToSend(msg);// 复制一份
					msgSendQuery.setSlotNo( m_iShipSlotNo );// 覆盖上货道号
					sendMessage( 1749, m_iShipSlotNo, -1, msgSendQuery);
				}
			}

			m_iQueryStatus = 4; 
		}
		
		// The code is parsed as hex, so "C8" gives 200 and "1A" gives 26. A null, empty or non-hex
		// string throws NumberFormatException here, after m_iQueryStatus has already changed, so
		// no branch below runs and no busy flag is cleared.
		iErrCode = Integer.parseInt( iErrCodeStr, 16 );
		msg.setErrCode( iErrCode );

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01","m_iQueryStatus: " + m_iQueryStatus + " iErrCode: "+ iErrCode + " getSlotNo:: "+ m_currentSendMsg.getSlotNo() );

		// 为 true 时等待错误处理, 不发送结果
		boolean bWaitErrHandle = false;
		if( 1735 == iCmdID ) 
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1735;
			message.arg1 = msg.getSlotNo();
			if( 1 == m_iQueryStatus )
			{
				if( iErrCode == 0 )
				{
					m_WriteThread.setBusy( false );
					message.arg2 = 0;
				}
				else if( isErrHandleCode( iErrCode ))
				{
					// Code 200 still goes through errHandle, but its code is also reported at once
					// in arg2.
					if( 200 == iErrCode )
					{
						message.arg2 = iErrCode;
					}
					else
					{
						bWaitErrHandle = true;
					}
					// m_iNextCmd records which command errHandle came from. The 1736 branch resets
					// it to -1 when polling ends.
					m_iNextCmd = 1735;
					errHandle( iErrCode );
				}
				else
				{
					m_WriteThread.setBusy( false );
					message.arg2 = iErrCode;
				}
			}
			else if( 2 == m_iQueryStatus || 4 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				message.arg2 = -1;
			}
			else if( 3 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				message.arg2 = -2;
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
			
			message.obj = msg;
			if( !bWaitErrHandle )
			{
				m_ReceiveHandler.sendMessage(message);
			}
		}
		// 出货
		else if( 1711 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				if( iErrCode == 0 )
				{
					m_WriteThread.setBusy( false );
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01","HeatTime: "+ msg.getHeatTime()+ "column: " + msg.getColumn() + " Row: " + msg.getRow() );
					// 发通知让皮带转起来
					reqShipWithHeatTime( msg.getHeatTime() );
				}
				else
				{
					// The busy flag is cleared before errHandle, so the next command can be
					// written.
					m_WriteThread.setBusy( false );

					if( isErrHandleCode( iErrCode ))
					{
						// For code 200 a failure result (arg2 3) is sent before errHandle runs.
						// Other handling codes leave the result to errHandle.
						if(iErrCode == 200)
						{
							Message message = m_ReceiveHandler.obtainMessage();
							message.what = 1736;
							// arg1 carries the slot from the reply and must be read before msg is
							// overwritten with m_iShipSlotNo. The same order applies in every ship
							// branch below.
							message.arg1 = msg.getSlotNo();
							message.arg2 = 3;
							msg.setSlotNo(m_iShipSlotNo);
							msg.setErrCode(iErrCode);
							message.obj = msg;
							m_ReceiveHandler.sendMessage(message);
						}
						m_iNextCmd = 1711;
						errHandle( iErrCode );
					}
					else
					{
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 给到结果， 超时
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1736;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 4;
					msg.setSlotNo(m_iShipSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				}
				else
				{
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1736;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 3;
					msg.setSlotNo(m_iShipSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
			}
		}
		else if( 1736 == iCmdID )// 查状况的
		{
			if( 1 == m_iQueryStatus )
			{
				// 结束循环查询
				m_iNextCmd = -1;
				// A stop reply ends the periodic ship-status query. m_bShipStatus 2 means success
				// was already reported, and then nothing is sent again.
				removeQueryShipStatus();
				// m_bShipStatus: 2 is success reported, 3 is failure reported. The door query (9)
				// and this branch share it, so a ship result is sent at most once as success.
				if( 2 == m_bShipStatus )// 之前有结果, 就不发
				{
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01", " 1  SHIP_STATUS_SUCCESS getHeatTime: "+ msg.getHeatTime());
					m_WriteThread.setBusy(false);
				}
				else
				{
					if( 0 == iErrCode )
					{
						m_WriteThread.setBusy( false );
						// 出货成功
						m_bShipStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = m_iShipSlotNo;
						message.arg2 = 2;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01", " 2 SHIP_STATUS_SUCCESS getHeatTime: "+ msg.getHeatTime()+ " getTradeNo: " + msg.getTradeNo());
					}
					else
					{
						// 出货失败
						m_bShipStatus = 3;

						// 给个整体错误码发送
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = m_iShipSlotNo;
						message.arg2 = 3;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);

						m_WriteThread.setBusy( false );
					}
				}
				
			}
			else if( 3 == m_iQueryStatus )
			{
				// 可能是超时, 按出货成功处理
				if( 2 != m_bShipStatus )
				{
					m_bShipStatus = 2;
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1736;
					message.arg1 = m_iShipSlotNo;
					message.arg2 = 2;
					msg.setSlotNo(m_iShipSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_WriteThread.setBusy( false );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1750 == iCmdID )
		{
			// 测试出货
			if( 1 == m_iQueryStatus )
			{
				if( iErrCode == 0 )
				{
					m_WriteThread.setBusy( false );
					// 发通知让皮带转起来
					reqShipTestWithHeatTime( msg.getHeatTime() );
				}
				else
				{
					m_WriteThread.setBusy( false );

					if( isErrHandleCode( iErrCode ))
					{
						m_iNextCmd = 1750;
						errHandle( iErrCode );
					}
					else
					{
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 给到结果， 超时
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1737;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 4;
					msg.setSlotNo(m_iShipTestSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				}
				else
				{
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1737;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 3;
					msg.setSlotNo(m_iShipTestSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				}
			}
		}
		else if( 1737 == iCmdID )// 查状况的
		{
			if( 1 == m_iQueryStatus )
			{
				removeQueryShipTestStatus();
				// m_bShipTestStatus follows the same 2 = success, 3 = failure rule as
				// m_bShipStatus, for test shipping.
				if( 2 !=  this.m_bShipTestStatus )// 之前有成功结果, 就不发
				{
					if( 0 == iErrCode )
					{
						m_bShipTestStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 2;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
					else
					{
						// 接收到失败
						m_bShipTestStatus = 3;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}
			}
			else if( 3 == m_iQueryStatus )
			{
				// 可能是超时, 按出货成功处理
				removeQueryShipTestStatus();
				m_bShipTestStatus = 2;
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1737;
				message.arg1 = msg.getSlotNo();
				message.arg2 = 2;
				msg.setSlotNo(m_iShipTestSlotNo);
				msg.setErrCode(iErrCode);
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);
			}

			// Runs for every 1737 reply whatever its state, including running.
			m_WriteThread.setBusy( false );
		}
		// 取货门控制
		else if( 1712 == iCmdID )
		{
			// The control commands (1712 to 1730) follow one pattern: stop sends the matching
			// follow-up request, running reports busy through sendBusyMessage, and any other state
			// only clears the busy flag.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetTakeGoodsDoorControl();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1712, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 取货门状态查询
		else if( 1 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1712;
				message.arg1 = 1;// 开门状态查询结果
				message.arg2 = iErrCode;
				// The current door-control byte is boxed into obj. arg2 holds the error code.
				message.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1712;
					message.arg1 = 1;// 开门状态查询结果
					message.arg2 = iErrCode;
					message.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 出货后的出货门查询
		else if( 9 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// Resets the door-control value to -1 once the door query after shipping ends, by
				// stop or by timeout.
				m_bDoorControlShip = -1;
				removeQueryDoorShipStatus();
				if(  2 !=  this.m_bShipStatus )
				{
					if( 0 == iErrCode )
					{
						m_bShipStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 2;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
					else
					{
						m_bShipStatus = 3;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setErrCode(Integer.valueOf(iErrCode));
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}

				m_WriteThread.setBusy(false);
			}
			else if( 3 == m_iQueryStatus )
			{
				m_bDoorControlShip = -1;
				// 超时, 按出货成功处理, 不再周期查询
				removeQueryDoorShipStatus();
				m_bShipStatus = 2;

				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1736;
				message.arg1 = msg.getSlotNo();
				message.arg2 = 2;
				msg.setSlotNo(m_iShipSlotNo);
				msg.setErrCode(iErrCode);
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 测试出货后的出货门查询
		else if( 10 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_bDoorControlShipTest = -1;
				removeQueryStatus();
				if( 2 !=  this.m_bShipTestStatus )
				{
					if( 0 == iErrCode )
					{
						m_bShipTestStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 2;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
					else
					{
						m_bShipTestStatus = 3;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}

				m_WriteThread.setBusy(false);
			}
			else if( 3 == m_iQueryStatus )
			{
				m_bDoorControlShipTest = -1;
				// 超时, 按出货成功处理, 不再周期查询
				removeQueryStatus();
				m_bShipTestStatus = 2;

				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1737;
				message.arg1 = msg.getSlotNo();
				message.arg2 = 2;
				msg.setErrCode(Integer.valueOf(iErrCode));
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 升降机上升
		else if( 1713 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqLifterUp();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1713, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 升
		else if( 2 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1713;
				message.arg1 = 1;// 升降查询结果
				// arg2 carries the lifter floor, not the error code. The error code goes into msg
				// instead.
				message.arg2 = m_iFloor;
				msg.setErrCode(Integer.valueOf(iErrCode));
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1713;
					message.arg1 = 1;// 升降查询结果
					message.arg2 = m_iFloor;
					msg.setErrCode(Integer.valueOf(iErrCode));
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 升降机回原点
		else if( 1714 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqLifterBackHome();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1714, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 回到原点
		else if( 3 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1714;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				// The result is sent before the query is removed here, the reverse of the other
				// timeout branches.
				if( 3 == m_iQueryStatus )
				{
					// 状态改变
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1714;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					// 查询超时, 就不再查询了
					removeQueryStatus();
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 隔板开关
		else if( 1715 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetClapboardSwitch();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1715, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 隔板开关状态查询
		else if( 4 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1715;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				message.obj = m_bClapBoardControl;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1715;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					message.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 开制冷
		else if( 1716 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqCoolOpen();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1716, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 开制冷状态查询
		else if( 5 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1716;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不启动查询
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1716;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 开加热
		else if( 1717 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqHeatOpen();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1717, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 开加热状态查询
		else if( 6 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1717;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1717;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 关制冷和加热
		else if( 1718 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqCoolAndHeatClose();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1718, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 关制冷和加热状态查询
		else if( 7 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1718;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1718;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 清除故障
		else if( 1719 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqClearFaults();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1719, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 查询参数
		else if( 1720 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqQueryParameters();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1720, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 查询驱动板
		else if( 1721 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqQueryDriverBoard();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1721, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1722 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1722, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 设置ID
		else if( 1723 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetId();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1723, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1724 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetLightOutStep();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1724, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 设置参数
		else if( 1725 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetParameters();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1725, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 恢复出厂设置
		else if( 1726 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqFactoryReset();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1726, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1728 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqLightDetect();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1728, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1729 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqShipDetect();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1729, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1730 == iCmdID )
		{
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1730, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else
		{
			// 一些无效命令
			m_WriteThread.setBusy(false);
		}

		// 出货和测试出货的结果单独通知, 其余命令统一发送查询状态
		if(	  (1735 != iCmdID && 
				1711 != iCmdID) 
				&& 1750 != iCmdID  )
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1710;
			message.arg1 = m_iQueryStatus;
			message.arg2 = iErrCode;
			message.obj = msg;
			m_ReceiveHandler.sendMessage(message);
		}
		
		// 超时时延迟查询取货状态, 停止时移除取货状态查询
		if( 1736 != iCmdID )
		{
			if( 3 == m_iQueryStatus )
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else
			{
				if( 1 == m_iQueryStatus )
				{
					removeQueryTakeGoodsStatus();
				}
			}
		}
	} 
}
