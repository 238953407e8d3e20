package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;
import java.util.List;

/**
 * Keeps the serial-port flags, the last queried status and one reusable current message. It also
 * re-posts commands through m_ReceiveHandler as message 752 whenever the write thread is busy.
 */
public class DriveControlLiftZjqh
{
	//定义串口1，2，3，4是否存在,存在-true,不存在-false
	private volatile boolean m_bHasSeriport1 = false;
	private volatile boolean m_bHasSeriport2 = false;
	private volatile boolean m_bHasSeriport3 = false;
	private volatile boolean m_bHasSeriport4 = false;

	private volatile int m_iNextCmd = -1;

	//设备当前状态，默认是-1
	private volatile int m_iQueryStatus = -1;

	private volatile boolean m_isInited = false;
	//上次接收数据
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

	//是否是微动信号
	private volatile boolean m_bHaveDoorSwitch = false;

	//是否是温控弹簧
	private volatile boolean m_bHaveSpringTempControl = false;

	//当前正在发送的消息
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/**
	 * 资源回收
	 * */
	public void deInit()
	{
		// Cleared before the write thread is stopped and the handler is dropped.
		m_isInited = false;

		// Drops any partially received data, so it cannot be joined with data that arrives after
		// the next init.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		if(m_WriteThread!=null)
			m_WriteThread.stopWriteThreads();

		if(m_ReceiveHandler!=null)
		{
			// Removes every pending message, including queued 752 retries. Nulling the handler
			// then makes the sendBusyMessage overloads that check it, and handleBusyMessage, do
			// nothing.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}

		if(m_ReceiveHandler!=null)
		{
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

	public int getNextCmd()
	{
		return m_iNextCmd;
	}

	//串口是否存在
	public boolean isHasSeriport(int serialType)
	{
		boolean ret = false;

		// Only serial types 1 to 4 are known; any other value reports false.
		if(1==serialType)
		{
			ret = m_bHasSeriport1;
		}
		else if(2==serialType)
		{
			ret = m_bHasSeriport2;
		}
		else if(3==serialType)
		{
			ret = m_bHasSeriport3;
		}
		else if(4==serialType)
		{
			ret = m_bHasSeriport4;
		}

		return ret;
	}

	public int getStatus()
	{
		return m_iQueryStatus;
	}

	/**
	 * 当前状态下是否不能进行下一次出货
	 * */
	public boolean isCannotShipNext()
	{
		// Statuses 2, 3 and 4 block the next shipment. The default -1, held before any status is
		// stored, does not block.
		return 2 == m_iQueryStatus || 3==m_iQueryStatus || 4==m_iQueryStatus;
	}

	/**
	 * 传递消息
	 * @param handler
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param delay
	 * @param obj
	 */
	private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj)
	{
		// With no handler the message is dropped without notice.
		if (null==handler)
		{
			return;
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;

		handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * 删除handler的消息
	 * @param handler
	 * @param what
	 */
	private void removeMessage(Handler handler, int what)
	{
		if(null == handler)
			return;

		handler.removeMessages(what);
	}

	/**
	 * 是否是微动信号
	 * */
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}

	/**
	 * 是否是温控弹簧
	 * */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	/**
	 * 判断发送线程是否正忙
	 * */
	public boolean isBusy()
	{
		// Without a write thread nothing counts as busy, so a retry goes straight to the resend
		// branch.
		if(null!=m_WriteThread)
		{
			return m_WriteThread.isBusy();
		}

		return false;
	}

	/**
	 * 处理发送失败，线程忙的信息
	 * @param msg
	 */
	public void handleBusyMessage(MsgToSend msg)
	{
		// Decides what happens to a command that could not be written: give up, wait 50 ms and
		// retry, or resend it by command type. Nothing happens when the handler or msg is null.
		if(null != m_ReceiveHandler && null != msg)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "init", "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
			// Retry cap. The count is raised before each retry and the test is strictly greater,
			// so maxCount 2 lets calls with counts 0, 1 and 2 retry (counts become 1, 2, 3), and
			// the call that sees 3 gives up.
			if(msg.getCurrentCount() > msg.getMaxCount())
			{
				Message message = m_ReceiveHandler.obtainMessage();
				// The failure report reuses what 752 but carries arg2 -1, where a retry carries
				// the serial type, so arg2 is what tells them apart.
				message.what = 752;
				message.arg1 = msg.getCmdType();
				message.arg2 = -1;
				message.obj = msg;

				m_ReceiveHandler.sendMessage(message);

				msg.setErrCode(-1);

				// Only types 726 and 751, the ones resent through ship and shipTest, also post 746
				// or 747 with the slot number, arg2 3 and a new MsgToSend built from msg.
				if(726==msg.getCmdType())
				{
					Message msgTemp = m_ReceiveHandler.obtainMessage();
					msgTemp.what = 746;
					msgTemp.arg1 = msg.getSlotNo();
					msgTemp.arg2 = 3;
					msgTemp.obj = new MsgToSend(msg);
					m_ReceiveHandler.sendMessage(msgTemp);
				}
				else if(751==msg.getCmdType())
				{
					Message msgTemp = m_ReceiveHandler.obtainMessage();
					msgTemp.what = 747;
					msgTemp.arg1 = msg.getSlotNo();
					msgTemp.arg2 = 3;
					msgTemp.obj = new MsgToSend(msg);
					m_ReceiveHandler.sendMessage(msgTemp);
				}
			}
			else
			{
				// Elapsed time since the command time. The absolute value keeps a clock set
				// backwards from yielding a negative span: with an overtime span of 5000 ms, both
				// 5001 ms later and a clock moved 6000 ms back end the command.
				long span = Math.abs(System.currentTimeMillis()-msg.getCmdTime());
				if(msg.getOverTimeSpan() < span)
				{
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 752;
					message.arg1 = msg.getCmdType();
					message.arg2 = -1;
					message.obj = msg;

					m_ReceiveHandler.sendMessage(message);

					msg.setErrCode(-1);

					if(726==msg.getCmdType())
					{
						Message msgTemp = m_ReceiveHandler.obtainMessage();
						msgTemp.what = 746;
						msgTemp.arg1 = msg.getSlotNo();
						msgTemp.arg2 = 3;
						msgTemp.obj = new MsgToSend(msg);
						m_ReceiveHandler.sendMessage(msgTemp);
					}
					else if(751==msg.getCmdType())
					{
						Message msgTemp = m_ReceiveHandler.obtainMessage();
						msgTemp.what = 747;
						msgTemp.arg1 = msg.getSlotNo();
						msgTemp.arg2 = 3;
						msgTemp.obj = new MsgToSend(msg);
						m_ReceiveHandler.sendMessage(msgTemp);
					}
				}
				else
				{
					// Raised before the busy check, so waiting on a busy thread uses up attempts
					// just as a resend does.
					msg.setCurrentCount(msg.getCurrentCount()+1);
					if(isBusy())
					{
						Message message = m_ReceiveHandler.obtainMessage();

						message.what = 752;
						message.arg1 = msg.getCmdType();
						message.arg2 = msg.getSerialType();
						message.obj = msg;

						// The same msg object goes back on the queue after 50 ms, keeping its
						// count and command time.
						m_ReceiveHandler.sendMessageDelayed(message, (50));
					}
					else
					{
						//按命令类型重新下发
						if(725==msg.getCmdType())
						{
							reqQueryStatus(msg);
						}
						else if(726==msg.getCmdType())
						{
							// Only ship is handed the count, the limit and the overtime span taken
							// from msg; the other requests get their parameters alone.
							ship(msg.getSerialType(),
									msg.getBoardGrp(),
									msg.getShipInfoMutiList(),
									msg.getCurrentCount(),
									msg.getMaxCount(),
									msg.getOverTimeSpan(),
									msg.getHeatTime());
						}
						else if(727==msg.getCmdType())
						{
							reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(785==msg.getCmdType())
						{
							reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(786==msg.getCmdType())
						{
							reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(728==msg.getCmdType())
						{
							reqLifterUp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(729==msg.getCmdType())
						{
							reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(730==msg.getCmdType())
						{
							reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(731==msg.getCmdType())
						{
							reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(732==msg.getCmdType())
						{
							reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(733==msg.getCmdType())
						{
							reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(782==msg.getCmdType())
						{
							setTempControlClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(734==msg.getCmdType())
						{
							reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(735==msg.getCmdType())
						{
							reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(736==msg.getCmdType())
						{
							reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(738==msg.getCmdType())
						{
							reqSetId(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(739==msg.getCmdType())
						{
							reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(740==msg.getCmdType())
						{
							reqSetParameters(msg.getPram1(),  msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(741==msg.getCmdType())
						{
							reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(742==msg.getCmdType())
						{
							reqLightDetect(msg.getPram1(),  msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(743==msg.getCmdType())
						{
							reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(745==msg.getCmdType())
						{
							reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
						}
						else if(751==msg.getCmdType())
						{
							shipTest(msg.getSerialType(),
									msg.getBoardGrp(),
									msg.getShipInfoMutiList());
						}
						else if(756==msg.getCmdType())
						{
							querySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(755==msg.getCmdType())
						{
							selfCheck(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(757==msg.getCmdType())
						{
							reset(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(758==msg.getCmdType())
						{
							testMode(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(759==msg.getCmdType())
						{
							setSlotSpring(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(760==msg.getCmdType())
						{
							setSlotBelt(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(761==msg.getCmdType())
						{
							setSlotAllSpring(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(762==msg.getCmdType())
						{
							setSlotAllBelt(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(763==msg.getCmdType())
						{
							setSingleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(764==msg.getCmdType())
						{
							setDoubleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(765==msg.getCmdType())
						{
							setAllSlotnoSingle(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(745==msg.getCmdType())
						{
							reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
						}
						else if(766==msg.getCmdType())
						{
							reqQuerySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(793==msg.getCmdType())
						{
							setCoolOpen(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1());
						}
						else if(794==msg.getCmdType())
						{
							setHeatOpen(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1());
						}
						else if(773==msg.getCmdType())
						{
							setTemp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(774==msg.getCmdType())
						{
							setGlassHeatEnable(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(775==msg.getCmdType())
						{
							reqQueryTemp(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(783==msg.getCmdType())
						{
							readTempSpring(msg);
						}
						else if(776==msg.getCmdType())
						{
							setLightOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(777==msg.getCmdType())
						{
							setLightClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(778==msg.getCmdType())
						{
							setBuzzerOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(779==msg.getCmdType())
						{
							setBuzzerClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(780==msg.getCmdType())
						{
							reqReadDoorStatus(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(795==msg.getCmdType())
						{
							micOverHeatingOpen(msg);
						}
						else if(796==msg.getCmdType())
						{
							micOverHeatingClose(msg);
						}
					}
				}
			}
		}
	}

	/**
	 * 发送数据
	 * @param serialType
	 * @param cmdType
	 * @param slotNo
	 * @param countDownTime
	 * @param maxCount
	 * @param bool
	 * @param boardGrp
	 * @param timeStart
	 * @param payMethod
	 * @param value
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								boolean value)
	{
		// Every overload builds a fresh MsgToSend stamped with the current time and posts it as
		// 752 after 50 ms. Nothing is queued while the handler is null.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod);
		msgToSend.setBValue(value);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								int pram1,
								int pram2,
								int pram3,
								int pram4)
	{
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				pram1,
				pram2,
				pram3,
				pram4);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								int dataInt)
	{
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				-1,
				-1,
				-1,
				-1);
		// dataInt is not a constructor argument here, so it is set after construction, with the
		// four pram values left at -1.
		msgToSend.setDataInt(dataInt);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								String tardeNo,
								int dataInt,
								List<ShipSlotInfo> shipinfos)
	{
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				tardeNo,
				dataInt,
				-1,
				-1,
				-1);
		// The ship list is attached after construction and is not part of the constructor
		// arguments.
		msgToSend.setShipInfoMutiList(shipinfos);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								String tardeNo,
								int dataInt)
	{
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				tardeNo,
				-1,
				-1,
				-1,
				-1);
		msgToSend.setDataInt(dataInt);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 *发送数据
	 */
	public void sendBusyMessage(int slotNo, String tradeNo, int serialType, int cmdType, int countDownTime, int maxCount, int pram1, byte boardGrp, long timeStart)
	{
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(serialType,
				cmdType,
				0,
				countDownTime,
				(maxCount),
				pram1, boardGrp, milTime,
				timeStart);
		msgToSend.setSlotNo(slotNo);
		// The address is the slot number modulo 100: slot 215 gives address 15. A negative slot
		// number gives a negative address.
		msgToSend.setAddrNum(slotNo%100);
		msgToSend.setPayMethod(tradeNo);
		msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 * @param slotNo
	 * @param payMethod
	 * @param serialType
	 * @param cmdType
	 * @param countDownTime
	 * @param maxCount
	 * @param bool
	 * @param boardGrp
	 * @param timeStart
	 */
	public void sendBusyMessage(int slotNo,
								String payMethod,
								int serialType,
								int cmdType,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart)
	{
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(serialType,
				cmdType,
				0,
				countDownTime,
				(maxCount),
				bool,
				boardGrp, milTime,
				timeStart);
		msgToSend.setSlotNo(slotNo);
		msgToSend.setAddrNum(slotNo%100);
		msgToSend.setPayMethod(payMethod);
		msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 * @param cmdType
	 * @param serialType
	 * @param msgToSend
	 */
	public void sendBusyMessage(int cmdType, int serialType, MsgToSend msgToSend)
	{
		// Posts a message the caller built, unchanged, with arg2 -1 instead of the serial type.
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = -1;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 构造当前消息
	 */
	public MsgToSend getCurrentMessage(int serialType,
									   int cmdType,
									   int slotNo,
									   int countDownTime,
									   int maxCount,
									   boolean bool,
									   byte boardGrp,
									   long timeStart,
									   String payMethod)
	{
		// Every getCurrentMessage overload fills and returns the same m_currentSendMsg. A caller
		// keeping an earlier result sees it overwritten by the next call.
		long milTime = System.currentTimeMillis();

		// The field starts non-null, so this branch runs only if it was set to null, and the usual
		// path rewrites the object in place.
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod);
		}

		return m_currentSendMsg;
	}

	/**
	 * 构造当前消息
	 */
	public MsgToSend getCurrentMessage(int serialType,
									   int cmdType,
									   int slotNo,
									   int countDownTime,
									   int maxCount,
									   boolean bool,
									   byte boardGrp,
									   long timeStart,
									   String payMethod,
									   int pram1,
									   int pram2,
									   int pram3,
									   int pram4)
	{
		long milTime = System.currentTimeMillis();

		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					pram1,
					pram2,
					pram3,
					pram4);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					pram1,
					pram2,
					pram3,
					pram4);
		}

		return m_currentSendMsg;
	}

	/**
	 * 构造当前消息
	 */
	public MsgToSend getCurrentMessage(int serialType,
									   int cmdType,
									   int slotNo,
									   int countDownTime,
									   int maxCount,
									   boolean bool,
									   byte boardGrp,
									   long timeStart,
									   String payMethod,
									   int dataInt)
	{
		long milTime = System.currentTimeMillis();

		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					-1,
					-1,
					-1,
					-1);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					-1,
					-1,
					-1,
					-1);
		}
		// Set after either branch, because neither the constructor nor setMsgToSend takes dataInt.
		m_currentSendMsg.setDataInt(dataInt);

		return m_currentSendMsg;
	}

}
