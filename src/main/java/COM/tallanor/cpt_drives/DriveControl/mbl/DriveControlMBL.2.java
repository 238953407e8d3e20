package com.tallanor.cpt_drives.DriveControl.mbl;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Keeps one reusable current command and re-posts commands with what code 2352 to the receive
 * handler while the write thread is busy.
 */
public class DriveControlMBL
{
	//是否有门控
	private volatile boolean m_bHaveDoorSwitch = false;
	//是否有弹簧温度控制
	private volatile boolean m_bHaveSpringTempControl = false;
	//控制板有多少个货柜
	private volatile int m_iOvenNum = -1;

	//记录当前要发送的命令
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	//写线程
	private WriteThread m_WriteThread = null;

	//消息接收的控制类
	private Handler m_ReceiveHandler = null;

	/**
	 * These helpers do nothing when handler is null.
	 */
	private void sendMessageDelay(final Handler handler, int msgcMmd, int iParmMsg1, int iParmMsg2, long delayMillis, Object ojb)
	{
		if(null == handler)
		{
			return;
		}

		Message msgMessage = handler.obtainMessage();

		msgMessage.what = msgcMmd;
		msgMessage.arg1 = iParmMsg1;
		msgMessage.arg2 = iParmMsg2;
		msgMessage.obj = ojb;

		handler.sendMessageDelayed(msgMessage, delayMillis);
	}

	private void sendMessage(final Handler handler, int msgcMmd, int iParmMsg1, int iParmMsg2, Object ojb)
	{
		if(null == handler)
		{
			return;
		}

		Message msgMessage = handler.obtainMessage();

		msgMessage.what = msgcMmd;
		msgMessage.arg1 = iParmMsg1;
		msgMessage.arg2 = iParmMsg2;
		msgMessage.obj = ojb;

		handler.sendMessage(msgMessage);
	}

	private void removeMessage(final Handler handler, int cmd)
	{
		if(null == handler)
		{
			return;
		}

		handler.removeMessages(cmd);
	}

	/*获取是有对应货柜数控制板*/
	public int getMBLOvenNum()
	{
		return m_iOvenNum;
	}

	/*获取是否有开门状态*/
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}

	/*获取是否有弹簧加热 */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	//获取当前线程是否繁忙
	public boolean isBusy()
	{
		// With no write thread there is nothing to wait for, so it reports not busy.
		if(null == m_WriteThread)
		{
			return false;
		}

		return m_WriteThread.isBusy();
	}

	//处理繁忙超时消息
	public void handleBusyMessage(MsgToSend msg)
	{
		// Retries and a timeout are checked before dispatch, so a re-queued command gets dropped
		// once it runs out of attempts or time. Does nothing if there is no receive handler or msg
		// is null.
		if(null == m_ReceiveHandler)
		{
			return;
		}

		if(null == msg)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentDrive", "DriveControlMBL", "init", "handleBusyMessage cmdType: " + msg.getCmdType()+ " slotNo: " +msg.getSlotNo()+ " getAddrNum: " +msg.getAddrNum());
		//次数超过后操作失败
		if(msg.getCurrentCount() > msg.getMaxCount())
		{
			/*发送处理完毕消息*/
			Message msgMessage = m_ReceiveHandler.obtainMessage();
			// This branch runs only when currentCount is strictly greater than maxCount. With
			// currentCount 0 and maxCount 3, the command passes at counts 0, 1, 2 and 3 and fails
			// at 4. A message built with -1 for both counts passes once.
			msgMessage.what = 2352;
			msgMessage.arg1 = msg.getCmdType();
			msgMessage.arg2 = -1;
			msgMessage.obj = msg;
			m_ReceiveHandler.sendMessage(msgMessage);

			// The error code is set before the copies below are made, so each copy carries -1.
			msg.setErrCode(-1);

			/*发送出货处理结果*/
			if(2326 == msg.getCmdType())
			{
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2346;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				// The ship and ship-test results carry a copy of msg, while the 2352 message above
				// carries msg itself.
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}
			else if(2351 == msg.getCmdType())
			{
				/*发送出货测试结果*/
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2347;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}

			return;
		}

		//判断操作时间是否超时，超时则失败
		long cmdtime = System.currentTimeMillis();
		// Math.abs counts a clock that moved backwards as elapsed time too. For example, cmdTime
		// 10000 and now 9000 give 1000 ms.
		cmdtime = Math.abs(cmdtime - msg.getCmdTime());
		if(msg.getOverTimeSpan() < cmdtime)
		{
			/*发送繁忙超时的处理完毕消息*/
			Message msgMessage = m_ReceiveHandler.obtainMessage();
			msgMessage.what = 2352;
			msgMessage.arg1 = msg.getCmdType();
			msgMessage.arg2 = -1;
			msgMessage.obj = msg;
			m_ReceiveHandler.sendMessage(msgMessage);

			msg.setErrCode(-1);
			if(2326 == msg.getCmdType())
			{
				/*发送出货处理结果*/
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2346;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}
			else if(2351 == msg.getCmdType())
			{
				/*发送出货测试结果*/
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2347;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}

			return;
		}

		// The count is raised before the busy check, so each 50 ms wait while busy also uses up
		// one attempt.
		msg.setCurrentCount(msg.getCurrentCount() + 1);

		//已经有其他线程在运行，稍候重新调用
		if(isBusy())
		{
			// The same msg object is posted again with its count and cmdTime kept, so the limits
			// above still apply on the next pass.
			Message msgMessage = m_ReceiveHandler.obtainMessage();
			msgMessage.what = 2352;
			msgMessage.arg1 = msg.getCmdType();
			msgMessage.arg2 = msg.getSerialType();
			msgMessage.obj = msg;
			m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
			return;
		}

		/*开始根据命令类型处理命令*/
		if(2325 == msg.getCmdType())
		{
			// A command type not listed below is still counted but sends nothing.
			reqQueryStatus(msg);
		}
		else if(2326 == msg.getCmdType())
		{
			ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(), msg.getTradeNo(),
					msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack(), msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
		}
		else if(2327 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2385 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2386 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2328 == msg.getCmdType())
		{
			reqLifterUp(msg.getPram1(), msg.getValueInt(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2329 == msg.getCmdType())
		{
			reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2330 == msg.getCmdType())
		{
			reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2331 == msg.getCmdType())
		{
			reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2332 == msg.getCmdType())
		{
			reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2333 == msg.getCmdType())
		{
			reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2334 == msg.getCmdType())
		{
			reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2335 == msg.getCmdType())
		{
			reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2336 == msg.getCmdType())
		{
			reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2337 == msg.getCmdType())
		{
			/*这里不做处理*/
		}
		else if(2339 == msg.getCmdType())
		{
			reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2340 == msg.getCmdType())
		{
			reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2341 == msg.getCmdType())
		{
			reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2342 == msg.getCmdType())
		{
			reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2343 == msg.getCmdType())
		{
			reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2344 == msg.getCmdType())
		{
			/*这里不做处理*/
		}
		else if(2345 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if(2351 == msg.getCmdType())
		{
			shipTest(msg);
		}
		else if(2345 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if(2376 == msg.getCmdType())
		{
			reqQueryTemp(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2381 == msg.getCmdType())
		{
			reqReadDoorStatus(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2300 == msg.getCmdType())
		{
			shipRecovery(msg);
		}
	}

	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		// A new MsgToSend is stamped with the current time, so the timeout in handleBusyMessage
		// counts from this call. currentCount and maxCount are set to 0 and -1 here.
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		// The overloads that take slotNo first put slotNo in arg1. The overloads that take
		// payMethod second put serialType there.
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int heatTime, int back, int currentCount, int maxCount)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod, heatTime, back, currentCount, maxCount);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int dataInt)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		// heatTime, back, currentCount and maxCount are all -1. With both counts at -1, the
		// message gets one pass through handleBusyMessage before the retry check fails it.
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod, -1, -1, -1, -1);
		msgTemp.setDataInt(dataInt);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column,
								boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo, int heatTime, int back, int currentCount, int maxCount)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
				cmdtime, overTimeSpan, payMethod, tradeNo, heatTime, back, currentCount, maxCount);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column,
								boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo,int dataInt)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
				cmdtime, overTimeSpan, payMethod, tradeNo, -1, -1, -1, -1);
		msgTemp.setDataInt(dataInt);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, int valueInt, byte boardGrp, long overTimeSpan)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, valueInt, boardGrp, cmdtime, overTimeSpan);
		msgTemp.setSlotNo(slotNo);
		// The address is the last two decimal digits of the slot, so slot 213 gives address 13.
		msgTemp.setAddrNum(slotNo%100);
		msgTemp.setPayMethod(payMethod);
		// Takes the trade number of whatever command getCurrentMessage last built, not a value
		// passed in.
		msgTemp.setTradeNo(m_currentSendMsg.getTradeNo());
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int valueInt, int pram1, int pram2, byte boardGrp, long overTimeSpan)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, pram1, pram2, boardGrp, cmdtime, overTimeSpan);
		msgTemp.setSlotNo(slotNo);
		msgTemp.setAddrNum(slotNo%100);
		msgTemp.setPayMethod(payMethod);
		msgTemp.setValueInt(valueInt);
		msgTemp.setPram1(pram1);
		msgTemp.setPram2(pram2);
		msgTemp.setTradeNo(m_currentSendMsg.getTradeNo());
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, boolean control, byte boardGrp, long overTimeSpan)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, control, boardGrp, cmdtime, overTimeSpan);
		msgTemp.setSlotNo(slotNo);
		msgTemp.setAddrNum(slotNo%100);
		msgTemp.setPayMethod(payMethod);
		msgTemp.setTradeNo(m_currentSendMsg.getTradeNo());
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	public void sendBusyMessage(int serialType, int m_iCurrentSeriGrp, MsgToSend currentMsg)
	{
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = -1;
		msgMessage.obj = currentMsg;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Returns the shared m_currentSendMsg. A caller that keeps the reference will see its fields
	 * overwritten by the next getCurrentMessage call.
	 */
	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			// The null branch only creates the object. Later calls reuse it through setMsgToSend.
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod);

		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int heatTime, int back, int currentCount, int maxCount)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod, heatTime, back, currentCount, maxCount);
		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
					cmdtime, overTimeSpan, payMethod, heatTime, back, currentCount, maxCount);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column,
									   boolean control, byte boardGrp, long overTimeSpan, String payMethod,int dataInt)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod,-1,-1,-1,-1);
		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
					cmdtime, overTimeSpan, payMethod,-1,-1,-1,-1);
		}
		// dataInt is set after setMsgToSend, so the reset above cannot overwrite it.
		m_currentSendMsg.setDataInt(dataInt);
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo, int heatTime, int back, int currentCount, int maxCount)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod, tradeNo, heatTime, back, currentCount, maxCount);
		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
					cmdtime, overTimeSpan, payMethod, tradeNo, heatTime, back, currentCount, maxCount);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, int valueInt, byte boardGrp, long overTimeSpan)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, valueInt, boardGrp, cmdtime, overTimeSpan);

		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, valueInt, boardGrp, cmdtime, overTimeSpan);
		}
		// Slot, address and payment method are applied after setMsgToSend, so every field carried
		// over from the previous command is replaced.
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo%100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, int valueInt, int pram1, byte boardGrp, long overTimeSpan)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			// Here valueInt and pram1 fill the constructor positions that the previous overload
			// gives to column and valueInt.
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, valueInt, pram1, boardGrp, cmdtime, overTimeSpan);

		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, serialType, 0, row, valueInt, pram1, boardGrp, cmdtime, overTimeSpan);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		// column is stored as valueInt, after the constructor or setter has set the other fields.
		m_currentSendMsg.setValueInt(column);
		m_currentSendMsg.setAddrNum(slotNo%100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}
}
