package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Drive controller that queues commands through a Handler as message 1252 and retries them every
 * 50 ms while the write thread is busy, failing them once the retry count or the time limit is
 * exceeded.
 */
public class DriveControlShaob
{
	private volatile boolean m_bHaveDoorSwitch = false;		/// 是否存在取货门开关检测
	private volatile boolean m_bHaveSpringTempControl = false;	/// 是否存在弹簧温度控制
	
	private volatile boolean m_bHasSeriport1 = false;
	private volatile boolean m_bHasSeriport2 = false;
	private volatile boolean m_bHasSeriport3 = false;
	private volatile boolean m_bHasSeriport4 = false;

	/**
	 * -1 means no next command has been set.
	 */
	private volatile int m_iNextCmd = -1;
	/**
	 * -1 means no status has been read yet, and isCannotShipNext() treats it as able to ship.
	 */
	private volatile int m_iQueryStatus = -1;	// 查询状态

	private volatile boolean m_isInited = false;

	/**
	 * Filled from the receive side. deInit() empties it but keeps the same instance.
	 */
	private volatile StringBuffer m_read_sbuff  = new StringBuffer();
	/**
	 * Starts non-null and is reused by getCurrentMessage(), so it holds the last command set up
	 * for sending.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();		// 当前执行中命令
	
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/**
	 * 释放资源
	 */
	public void deInit()
	{
		// Clearing the flag first marks the controller as not ready before resources are released.
		m_isInited = false;

		m_read_sbuff.delete(0, m_read_sbuff.length());

		if (m_WriteThread != null)
		{
			m_WriteThread.stopWriteThreads();
		}
		
		if (m_ReceiveHandler != null)
		{
			// Dropping all pending messages cancels queued busy retries. Once the handler is null,
			// every sendBusyMessage overload that checks for null becomes a no-op.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
		
		if (m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

	/**
	 * 获取下一步命令
	 */
	public int getNextCmd()
	{
		return m_iNextCmd;
	}

	/**
	 * 是否存在该串口
	 */
	public boolean isHasSeriport(int _serialNo)
	{
		// Only ports 1 to 4 are tracked, and any other number returns false.
		if (1 == _serialNo)
		{
			return m_bHasSeriport1;
		}
		else if (2 == _serialNo)
		{
			return m_bHasSeriport2;
		}
		else if (3 == _serialNo)
		{
			return m_bHasSeriport3;
		}
		else if (4 == _serialNo)
		{
			return m_bHasSeriport4;
		}

		return false;
	}

	/**
	 * 当前的驱动状态
	 */
	public int getStatus()
	{
		return m_iQueryStatus;
	}

	/**
	 * 判断当前是否不能出货
	 */
	public boolean isCannotShipNext()
	{
		// Statuses 2, 3 and 4 block shipping. The initial value -1 and all other values allow it.
		if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus)
		{
			return true;
		}

		return false;
	}

	/**
	 * 发送延时消息
	 */
	private void sendMessageDelay(Handler _handler, int _what, int _arg1, int _arg2, long _delay, Object _obj)
	{
		// A null handler means nothing is sent and no error is raised.
		if (null == _handler)
		{
			return;
		}
		Message message = _handler.obtainMessage();
		message.what = _what;
		message.arg1 = _arg1;
		message.arg2 = _arg2;
		message.obj = _obj;
		_handler.sendMessageDelayed(message, _delay);
	}
	
	/**
	 * 移除消息 
	 */
	private void removeMessage(Handler _handler, int _what)
	{
		// A null handler is ignored, so this is safe to call after deInit().
		if (null == _handler)
		{
			return;
		}
		_handler.removeMessages(_what);
	}

	
	/**
	 * 获取取货门是否存在
	 */
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}

	/**
	 * 弹簧温度控制是否存在 
	 */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	
	/**
	 * 是否忙 
	 */
	public boolean isBusy()
	{
		// With no write thread the controller reports not busy, so commands run at once instead of
		// being retried.
		if (null != m_WriteThread)
		{
			return m_WriteThread.isBusy();
		}
		return false;
	}

	/**
	 *  处理忙重试的消息
	 */
	public void handleBusyMessage(MsgToSend _msg)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		if (null == _msg)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "init", "handleBusyMessage cmdType: " + _msg.getCmdType() + " slotNo: " + _msg.getSlotNo() + " getAddrNum: " + _msg.getAddrNum());
		
		// Retry limit: once the count passes getMaxCount() the command fails without running.
		// Because the check is strictly greater, a command with maxCount 2 runs at counts 0, 1 and
		// 2, so 3 attempts in all. A maxCount lower than the starting count fails on the first
		// pass.
		if (_msg.getCurrentCount() > _msg.getMaxCount())
		{
			Message message = m_ReceiveHandler.obtainMessage();
			// The failed command goes out as 1252 with arg2 -1 and the same object, while a retry
			// carries the serial type in arg2.
			message.what = 1252;
			message.arg1 = _msg.getCmdType();
			message.arg2 = -1;
			message.obj = _msg;
			m_ReceiveHandler.sendMessage(message);

			// The error code is set after the 1252 message is queued, so that message and the
			// copies below share the same object.
			_msg.setErrCode(-1);
			// Only 1226 and 1251 get an extra 1246 or 1247 result with arg2 3. Each carries a
			// copy, so a later change to _msg does not reach it.
			if (1226 == _msg.getCmdType())
			{
				Message ShipMsg = m_ReceiveHandler.obtainMessage();
				ShipMsg.what = 1246;
				ShipMsg.arg1 = _msg.getSlotNo();
				ShipMsg.arg2 = 3;
				ShipMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipMsg);
			}
			else if (1251 == _msg.getCmdType())
			{
				Message ShipTestMsg = m_ReceiveHandler.obtainMessage();
				ShipTestMsg.what = 1247;
				ShipTestMsg.arg1 = _msg.getSlotNo();
				ShipTestMsg.arg2 = 3;
				ShipTestMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipTestMsg);
			}
			return;
		}

		// The time since cmdTime is measured from when the command was first created, not from the
		// last retry. abs() keeps the span positive if the wall clock was set backward.
		long cmdRunTime = Math.abs(System.currentTimeMillis() - _msg.getCmdTime());
		// Time limit: a command whose total age exceeds getOverTimeSpan() fails with the same
		// messages as the retry limit.
		if (_msg.getOverTimeSpan() < cmdRunTime)
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1252;
			message.arg1 = _msg.getCmdType();
			message.arg2 = -1;
			message.obj = _msg;
			m_ReceiveHandler.sendMessage(message);

			_msg.setErrCode(-1);
			if (1226 == _msg.getCmdType())
			{
				Message ShipMsg = m_ReceiveHandler.obtainMessage();
				ShipMsg.what = 1246;
				ShipMsg.arg1 = _msg.getSlotNo();
				ShipMsg.arg2 = 3;
				ShipMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipMsg);
			}
			else if (1251 == _msg.getCmdType())
			{
				Message ShipTestMsg = m_ReceiveHandler.obtainMessage();
				ShipTestMsg.what = 1247;
				ShipTestMsg.arg1 = _msg.getSlotNo();
				ShipTestMsg.arg2 = 3;
				ShipTestMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipTestMsg);
			}
			return;
		}
		else
		{
			// The count goes up only when neither limit was hit, so it counts the attempts made.
			_msg.setCurrentCount(_msg.getCurrentCount() + 1);
		}
		
		// The write thread is still busy, so the same object is posted again after 50 ms. The
		// count was already raised, so busy waits use up retries too.
		if (isBusy())
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1252;
			message.arg1 = _msg.getCmdType();
			message.arg2 = _msg.getSerialType();
			message.obj = _msg;
			m_ReceiveHandler.sendMessageDelayed(message, 50);
			return;
		}

		// The command type picks the request. 1237 and 1244 do nothing, and any type not listed is
		// dropped with no reply.
		if (1225 == _msg.getCmdType())
		{
			this.reqQueryStatus(_msg);		// 查询状态
		}
		else if (1226 == _msg.getCmdType())
		{
			this.ship(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(), _msg.getPayMethod(), _msg.getTradeNo(),
					_msg.getHeatTime(), 
					_msg.getRow(),
					_msg.getColumn(), 
					_msg.getBack(), 
					_msg.getCurrentCount(), 
					_msg.getMaxCount(),
					_msg.getOverTimeSpan());
		}
		else if (1227 == _msg.getCmdType())
		{
			this.reqSetTakeGoodsDoorControl(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1285 == _msg.getCmdType())
		{
			this.reqSetTakeGoodsDoorControlShip(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1286 == _msg.getCmdType())
		{
			this.reqSetTakeGoodsDoorControlShipTest(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1228 == _msg.getCmdType())
		{
			this.reqLifterUp(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1229 == _msg.getCmdType())
		{
			this.reqLifterBackHome(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1230 == _msg.getCmdType())
		{
			this.reqSetClapboardSwitch(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1231 == _msg.getCmdType())
		{
			this.reqCoolOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1232 == _msg.getCmdType())
		{
			this.reqHeatOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1233 == _msg.getCmdType())
		{
			this.reqCoolAndHeatClose(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1282 == _msg.getCmdType())
		{
			this.setTempControlCloseSpring(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1234 == _msg.getCmdType())
		{
			this.reqClearFaults(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1235 == _msg.getCmdType())
		{
			this.reqQueryParameters(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1236 == _msg.getCmdType())
		{
			this.reqQueryDriverBoard(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1237 == _msg.getCmdType())
		{
		}
		else if (1238 == _msg.getCmdType())
		{
			this.reqSetId(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1239 == _msg.getCmdType())
		{
			this.reqSetLightOutStep(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1240 == _msg.getCmdType())
		{
			this.reqSetParameters(_msg.getPram1(), _msg.getPram2(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1241 == _msg.getCmdType())
		{
			this.reqFactoryReset(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1242 == _msg.getCmdType())
		{
			this.reqLightDetect(_msg.getPram1(), _msg.getPram2(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1243 == _msg.getCmdType())
		{
			this.reqShipDetect(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1244 == _msg.getCmdType())
		{
		}
		else if (1245 == _msg.getCmdType())
		{
			this.reqSelectSlotNo(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(), _msg.getBValue());
		}
		else if (1251 == _msg.getCmdType())
		{
			this.shipTest(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(),
					_msg.getHeatTime(), 
					_msg.getRow(),
					_msg.getColumn(), 
					_msg.getBack());
		}
		else if (1256 == _msg.getCmdType())
		{
			this.querySlotExists(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1255 == _msg.getCmdType())
		{
			this.selfCheck(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1257 == _msg.getCmdType())
		{
			this.reset(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1258 == _msg.getCmdType())
		{
			this.testMode(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1259 == _msg.getCmdType())
		{
			this.setSlotSpring(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1260 == _msg.getCmdType())
		{
			this.setSlotBelt(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1261 == _msg.getCmdType())
		{
			this.setSlotAllSpring(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1262 == _msg.getCmdType())
		{
			this.setSlotAllBelt(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1263 == _msg.getCmdType())
		{
			this.setSingleSlotno(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1264 == _msg.getCmdType())
		{
			this.setDoubleSlotno(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1265 == _msg.getCmdType())
		{
			this.setAllSlotnoSingle(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1245 == _msg.getCmdType())
		{
			this.reqSelectSlotNo(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(), _msg.getBValue());
		}
		else if (1266 == _msg.getCmdType())
		{
			this.reqQuerySlotExists(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1293 == _msg.getCmdType())
		{
			this.setCoolOpen(_msg.getSerialType(), _msg.getBoardGrp(), _msg.getPram1());
		}
		else if (1294 == _msg.getCmdType())
		{
			this.setHeatOpen(_msg.getSerialType(), _msg.getBoardGrp(), _msg.getPram1());
		}
		else if (1273 == _msg.getCmdType())
		{
			this.setTemp(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1274 == _msg.getCmdType())
		{
			this.setGlassHeatEnable(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1275 == _msg.getCmdType())
		{
			this.setGlassHeatDisEnable(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1276 == _msg.getCmdType())
		{
			this.reqQueryTemp(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1283 == _msg.getCmdType())
		{
			this.readTempSpring(_msg);
		}
		else if (1277 ==  _msg.getCmdType())
		{
			this.setLightOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1278 ==  _msg.getCmdType())
		{
			this.setLightClose(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1279 ==  _msg.getCmdType())
		{
			this.setBuzzerOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1280 ==  _msg.getCmdType())
		{
			this.setBuzzerClose(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1281 ==  _msg.getCmdType())
		{ 
			this.reqReadDoorStatus(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1295 ==  _msg.getCmdType())
		{
			this.micOverHeatingOpen(_msg);
		}
		else if (1296 ==  _msg.getCmdType())
		{
			this.micOverHeatingClose(_msg);
		}
		else if (1200 ==  _msg.getCmdType())
		{
			this.shipRecovery(_msg);
		}
	}
	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType, 
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			boolean _value)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0, 
				_heatTime,
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime,
				_overTime,
				_payMethod);
		
		tmpSendMsg.setBValue(_value);
		
		
		// All retries start 50 ms after queueing, and the cmdTime stamped above is the start of
		// the time limit.
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	
	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			int _row,
			int _column,
			int _back,
			int _maxCount)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0, 
				_heatTime,
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				_row,
				_column, 
				_back, 
				_maxCount);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			int _dataInt)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0,
				_heatTime, 
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				-1, 
				-1,
				-1, 
				-1);
		
		// The data value is set after construction because this constructor takes no such field.
		// Row, column, back and maxCount are passed as -1.
		tmpSendMsg.setDataInt(_dataInt);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 发送忙消息 
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			String _oderNo,
			int _row,
			int _column,
			int _back,
			int _maxCount)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0,
				_heatTime, 
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				_oderNo, 
				_row,
				_column, 
				_back, 
				_maxCount);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	
	/**
	 *发送忙消息 
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			String _oderNo,
			int _dataInt)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0,
				_heatTime, 
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				_oderNo, 
				-1,
				-1, 
				-1, 
				-1);
		
		tmpSendMsg.setDataInt(_dataInt);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _slotAddr, 
			String _payMethod,
			int _serialNo, 
			int _cmdType,
			int _delay, 
			int _step, 
			int _mode,
			byte _boardGrp, 
			long _overTime)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				0, 
				_delay, 
				_step, 
				_mode,
				_boardGrp, 
				cmdTime, 
				_overTime);

		tmpSendMsg.setSlotNo(_slotAddr);
		// addrNum is the last two digits of the slot address, while slotNo keeps the full value.
		// For example, 1205 gives slotNo 1205 and addrNum 5.
		tmpSendMsg.setAddrNum(_slotAddr % 100);
		tmpSendMsg.setPayMethod(_payMethod);
		// The trade number comes from the current command, so a retried command keeps the order it
		// belongs to.
		tmpSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	
	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _slotAddr, 
			String _payMethod, 
			int _serialNo, 
			int _cmdType,
			int _delay, 
			int _step, 
			boolean _controlFlap,
			byte _boardGrp, 
			long _overTime)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				0,
				_delay, 
				_step,
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime);

		tmpSendMsg.setSlotNo(_slotAddr);
		tmpSendMsg.setAddrNum(_slotAddr % 100);
		tmpSendMsg.setPayMethod(_payMethod);
		tmpSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(int _cmdType, int _serialNo, MsgToSend _obj)
	{
		// Unlike the other overloads, this one has no null check. m_ReceiveHandler must be set, so
		// it must not be called after deInit().
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		// arg2 is always -1 here, and _serialNo is not used.
		message.arg2 = -1;
		message.obj = _obj;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 获取当前命令信息
	 */
	public MsgToSend getCurrentMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod)
	{
		long cmdTime = System.currentTimeMillis();

		// The same MsgToSend is reused and overwritten on each call, so a reference returned
		// earlier changes with the next call.
		if (null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod);
		}
		else
		{
			// cmdTime is set to now on every call, so each new current command starts its own time
			// limit.
			m_currentSendMsg.setMsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod);
		}

		return m_currentSendMsg;
	}
	
	/**
	 * 获取当前命令信息
	 */
	public MsgToSend getCurrentMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			int _row,
			int _column,
			int _back,
			int _maxCount)
	{
		long cmdTime = System.currentTimeMillis();

		if (null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod, 
					_row,
					_column, 
					_back, 
					_maxCount);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod, 
					_row,
					_column, 
					_back, 
					_maxCount);
		}

		return m_currentSendMsg;
	}
}
