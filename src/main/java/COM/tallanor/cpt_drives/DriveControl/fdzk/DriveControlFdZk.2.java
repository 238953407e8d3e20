package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

// -------------------------------------------------------------------

/**
 * 主板驱动控制
 */
public class DriveControlFdZk
{
	/**
	 * 是否拥有一般弹簧门机控制
	 */
	private volatile boolean m_bHaveDoorSwitch = false;
	/**
	 * 是否拥有弹簧控温控制板
	 */
	private volatile boolean  m_bHaveSpringTempControl=false;
	/**
	 * 是否拥有串口1
	 */
	private volatile boolean m_bHasSeriport1 = false;
	/**
	 * 是否拥有串口2 
	 */
	private volatile boolean m_bHasSeriport2 = false;
	/**
	 * 是否拥有串口3 
	 */
	private volatile boolean m_bHasSeriport3 = false;
	/**
	 * 是否拥有串口4
	 */
	private volatile boolean m_bHasSeriport4 = false;
	/**
	 * 查询缓存中下一条或即将执行的指令
	 */
	private volatile int m_iNextCmd = -1;
	/**
	 *  查询机器状态的状态码（2、3、4 时机器不能出货）
	 */
	private volatile int m_iQueryStatus = -1;
	/**
	 * 出货状态码（1-正在出货）
	 */
	private volatile int m_bShipStatus = -1;
	/**
	 * 测试出货状态码（1-正在出货）
	 */
	private volatile int m_bShipTestStatus = -1;
	/**
	 * 板是否初始化完成了
	 */
	private volatile boolean m_isInited = false;
	/**
     * 文字读取buff，用作拼接
     */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	/**
	 * 当前发送的消息
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * 接收主板返回消息的Handler
	 */
	private Handler m_ReceiveHandler = null;
	/**
	 * 写线程
	 */
	private WriteThread m_WriteThread = null;
	/**
	 * 销毁所有相关资源
	 */
	public void deInit()
	{
		// The flag is cleared before anything is torn down.
		m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (m_WriteThread != null)
        {
        	// Stopping the write thread does not clear the reference, so isBusy still asks the
        	// stopped thread.
        	m_WriteThread.stopWriteThreads();
        }
        
        if (m_ReceiveHandler != null)
        {
        	// Passing null removes every pending callback and message, including retries still
        	// waiting in their 50 ms delay. Clearing the reference afterwards makes every send
        	// method return without posting.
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
	 * 返回主板缓冲区中下一条要执行的指令
	 * @return 返回指令
	 */
	public int getNextCmd()
	{
		// This is -1 until a command value has been stored.
		return this.m_iNextCmd;
	}
	/** 是否存在这个串口
	 * @param seriport 串口编号(1-4)
	 * @return
	 */
	public boolean isHasSeriport(int seriport)
	{
		// Only ports 1 to 4 are recognized. Any other number returns false.
		return 1 == seriport ? m_bHasSeriport1 : 2 == seriport ? m_bHasSeriport2 : 3 == seriport ? m_bHasSeriport3 : 4 == seriport ? m_bHasSeriport4 : false;
	}
	/**
	 * 返回当前主板的状态
	 * @return 返回状态
	 */
	public int getStatus()
	{
		return this.m_iQueryStatus;
	}
	/**
	 * 主板是否不能再出货了
	 * @return true-不能出货 false-能出货
	 */
	public boolean isCannotShipNext()
	{
		// Only status codes 2, 3 and 4 block shipping. The initial -1 means shipping is allowed.
		return (2 == this.m_iQueryStatus || 3 == this.m_iQueryStatus || 4 == this.m_iQueryStatus)  ? true : false;
	}
	/**
	 * 是否正在出货
	 * @return true-正在出货 false-没有出货
	 */
	public boolean isShiping()
	{
		// The two flags are read separately, so a change between the reads is not seen as one
		// state.
		return (1 == this.m_bShipStatus || 1 == this.m_bShipTestStatus) ? true : false;
	}
	/**
	 * 发送延时消息
	 * @param receiveHandler Handler对象
	 * @param what msg.What信息
	 * @param arg1 msg.arg1信息
	 * @param arg2 msg.arg2信息
	 * @param delayMillis 延时多久
	 * @param obj msg.obj信息
	 */
	private void sendMessageDelay(final Handler receiveHandler, int what, int arg1, int arg2, long delayMillis, Object obj) 
	{
		// A null handler makes this a no-op, so nothing reports that the message was lost.
		if (null == receiveHandler)
		{
			return ;
		}
		Message message = receiveHandler.obtainMessage();
    	message.what = what;
    	message.arg1 = arg1;
    	message.arg2 = arg2;
		message.obj = obj;
    	// delayMillis is relative to now. The message runs on the handler's looper thread, not the
    	// caller's thread.
    	receiveHandler.sendMessageDelayed(message, delayMillis);
    }
    /**
     * 发送普通消息
     * @param receiveHandler Handler对象
     * @param what msg.what信息
     * @param arg1 msg.arg1信息
     * @param arg2 msg.arg2信息
     * @param obj msg.obj信息
     */
    private void sendMessage(final Handler receiveHandler, int what, int arg1, int arg2, Object obj) 
    {
    	if (null == receiveHandler)
		{
			return ;
		}
    	Message message = receiveHandler.obtainMessage();
    	message.what = what;
    	message.arg1 = arg1;
    	message.arg2 = arg2;
    	message.obj = obj;
    	receiveHandler.sendMessage(message);
    }
    /**
     * 移除消息
     * @param receiveHandler Handler对象
     * @param what msg.What信息
     */
    private void removeMessage(final Handler receiveHandler, int what)
    {
    	if (null == receiveHandler)
		{
			return ;
		}
    	// This removes every pending message with this what code, whatever its obj or args.
    	receiveHandler.removeMessages(what);
    }
	/**
	 * 是否拥有一般弹簧门机控制
	 * @return
	 */
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}
	/**
	 * 是否拥有弹簧控温控制
	 * @return
	 */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}
	/**
	 * 判断当前主板是否繁忙
	 * @return 返回bool true-繁忙 false-空闲
	 */
	public boolean isBusy()
	{
		// With no write thread, the board is reported as idle, so handleBusyMessage dispatches at
		// once.
		return (null != m_WriteThread) ? m_WriteThread.isBusy() : false;
	}
	/**
	 * 处理繁忙信息
	 * @param msg 打包的消息
	 */
	public void handleBusyMessage(MsgToSend msg)
	{
		// With no handler or no message, the request is dropped silently. No failure message is
		// sent.
		if (null == m_ReceiveHandler || null == msg)
		{
			return ;
		}
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "init", "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
        // Retry limit: the message is given up only once the current count exceeds the max count,
        // so a count equal to the max still goes through. For example, with a max of 3 the request
        // is rejected when the count reaches 4.
        if (msg.getCurrentCount() > msg.getMaxCount())
        {
            Message message = m_ReceiveHandler.obtainMessage();
		    message.what = 2145;
	        message.arg1 = msg.getCmdType();
	        message.arg2 = -1;
		    message.obj = msg;
		    m_ReceiveHandler.sendMessage(message);
		    // The error code is set on the same object that was just queued. A handler that reads
		    // it after this line sees -1.
		    msg.setErrCode(-1);
		    // Ship (2106) and test ship (2140) requests also get a result message with the slot
		    // number and code 3. Its obj is a new MsgToSend built from msg, so later changes to
		    // msg are not carried over through that message.
		    if (2106 == msg.getCmdType())
		    {
                Message message_ship = m_ReceiveHandler.obtainMessage();
                message_ship.what = 2131;
                message_ship.arg1 = msg.getSlotNo();
                message_ship.arg2 = 3;
                message_ship.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message_ship);
		    }
		    else if (2140 == msg.getCmdType())
		    {
                Message message_ship = m_ReceiveHandler.obtainMessage();
                message_ship.what = 2132;
                message_ship.arg1 = msg.getSlotNo();
                message_ship.arg2 = 3;
                message_ship.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message_ship);
		    }
		    return ;
        }
        else
        {
        	// Math.abs makes a clock set backwards count as elapsed time too, so a large backward
        	// jump can also end the request.
        	long span = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
        	// This timeout is checked only while the count is within the limit. The count is
        	// raised only when both checks pass, so every later retry, including a busy wait, uses
        	// up one attempt.
        	if (msg.getOverTimeSpan() < span)
        	{
	            Message message = m_ReceiveHandler.obtainMessage();
			    message.what = 2145;
		        message.arg1 = msg.getCmdType();
		        message.arg2 = -1;
			    message.obj = msg;
			    m_ReceiveHandler.sendMessage(message);
			    msg.setErrCode(-1);
			    if (2106 == msg.getCmdType())
			    {
	                Message message_ship = m_ReceiveHandler.obtainMessage();
	                message_ship.what = 2131;
	                message_ship.arg1 = msg.getSlotNo();
	                message_ship.arg2 = 3;
	                message_ship.obj = new MsgToSend(msg);
	                m_ReceiveHandler.sendMessage(message_ship);
			    }
			    else if (2140 == msg.getCmdType())
			    {
	                Message message_ship = m_ReceiveHandler.obtainMessage();
	                message_ship.what = 2132;
	                message_ship.arg1 = msg.getSlotNo();
	                message_ship.arg2 = 3;
	                message_ship.obj = new MsgToSend(msg);
	                m_ReceiveHandler.sendMessage(message_ship);
			    }
			    return ;
            }
        	else
        	{
                msg.setCurrentCount(msg.getCurrentCount() + 1);
        	}
        }
		
		// While the write thread is busy, the same message object is posted again after 50 ms with
		// what 2145. Its count has already been raised above, so waiting here counts toward the
		// retry limit.
		if (isBusy())
		{
			Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2145;
            message.arg1 = msg.getCmdType();
            // Unlike the give-up paths above, arg2 here carries the serial type, not -1.
            message.arg2 = msg.getSerialType();
            message.obj = msg;
            m_ReceiveHandler.sendMessageDelayed(message, 50);
			return ;
		}
		
		// Command types are dispatched by exact match. 2119 and 2126 are accepted but do nothing,
		// and any other type falls through with no action and no reply.
		if (2105 == msg.getCmdType())
		{
			reqQueryStatus(msg);
		}
		else if (2106 == msg.getCmdType())
		{
			ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack(), msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
		}
		else if (2107 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2183 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2184 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2108 == msg.getCmdType())
		{
			reqLifterUp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2109 == msg.getCmdType())
		{
			reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2110 == msg.getCmdType())
		{
			reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2113 == msg.getCmdType())
		{
			reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2114 == msg.getCmdType())
		{
			reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2115 == msg.getCmdType())
		{
			reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2181 == msg.getCmdType())
		{
			setTempControlClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2116 == msg.getCmdType())
		{
			reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2117 == msg.getCmdType())
		{
			reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2118 == msg.getCmdType())
		{
			reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2119 == msg.getCmdType())
		{
			// 此指令不做处理
		}
		else if (2120 == msg.getCmdType())
		{
			reqSetId(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2121 == msg.getCmdType())
		{
			reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2122 == msg.getCmdType())
		{
			reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2123 == msg.getCmdType())
		{
			reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2124 == msg.getCmdType())
		{
			reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2125 == msg.getCmdType())
		{
			reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2126 == msg.getCmdType())
		{
			// 此指令不做处理
		}
		else if (2130 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
		}
		else if (2140 == msg.getCmdType())
		{
			shipTest(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack());
		}
		
		else if (2151 == msg.getCmdType())
		{
			querySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2150 == msg.getCmdType())
		{
			selfCheck(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2152 == msg.getCmdType())
		{
			reset(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2153 == msg.getCmdType())
		{
			testMode(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2154 == msg.getCmdType())
		{
			setSlotSpring(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2155 == msg.getCmdType())
		{
			setSlotBelt(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2156 == msg.getCmdType())
		{
			setSlotAllSpring(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2157 == msg.getCmdType())
		{
			setSlotAllBelt(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2158 == msg.getCmdType())
		{
			setSingleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2159 == msg.getCmdType())
		{
			setDoubleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2160 == msg.getCmdType())
		{
			setAllSlotnoSingle(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2130 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
		}
		else if (2161 == msg.getCmdType())
		{
			reqQuerySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2189 == msg.getCmdType())
		{
			setCoolOpen(msg.getSerialType(), msg.getBoardGrp(),msg.getPram1());
		}
		else if (2190 == msg.getCmdType())
		{
			setHeatOpen(msg.getSerialType(), msg.getBoardGrp(),msg.getPram1());
		}
		else if (2168 == msg.getCmdType())
		{
			setTemp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2176 == msg.getCmdType())
		{
			// Integer.valueOf parses the string value and throws NumberFormatException if it is
			// not numeric. sendBusyMessageValue fills it with String.valueOf(SlotNoInfo), so a
			// value of 12 goes out as "12" and comes back as 12.
			setTempControlParams(msg.getSerialType(), msg.getBoardGrp(), Integer.valueOf(msg.getValue()), msg.getValueInt());
		}
		else if (2169 == msg.getCmdType())
		{
			setGlassHeatEnable(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2170 == msg.getCmdType())
		{
			reqQueryTemp(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2182 == msg.getCmdType())
		{
			readTempSpring(msg);
		}
		else if (2171 == msg.getCmdType())
		{
			setLightOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2172 == msg.getCmdType())
		{
			setLightClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2173 == msg.getCmdType())
		{
			setBuzzerOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2174 == msg.getCmdType())
		{
			setBuzzerClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2175 == msg.getCmdType())
		{
			reqReadDoorStatus(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2191 == msg.getCmdType()){
		    micOverHeatingOpen(msg);
		}
		else if(2192 == msg.getCmdType()){
			micOverHeatingClose(msg);	
		}

	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param PayMethod 交易支付方式
     * @param bValue 动作类型
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String PayMethod, boolean bValue)
	{
		// Without a receive handler, the request is dropped and no timeout or retry ever starts.
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		// The start time is taken here, so the timeout window begins when the request is queued,
		// not when it is first sent to the board.
		long nowTime = System.currentTimeMillis();
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, PayMethod);
	    sendMsg.setBValue(bValue);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param PayMethod 交易支付方式
     * @param heatTime 出货加热时间
     * @param queryExistsNo 有余货的检测货道
     * @param shipNum 本次出货的数量
     * @param upShipNo 需要同时出货的货道信息
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String PayMethod, int heatTime, int queryExistsNo, int shipNum, int upShipNo)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, PayMethod, heatTime, queryExistsNo, shipNum, upShipNo);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param PayMethod 交易支付方式
     * @param DValue 整型值
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String PayMethod, int DValue)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    // -1 fills the heat time, remaining-stock slot, ship count and same-time slot fields. The
	    // integer value is carried separately through setDataInt.
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, PayMethod, -1, -1, -1, -1);
	    sendMsg.setDataInt(DValue);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
     * @param tradeNo 交易流水
     * @param PayMethod 交易支付方式
     * @param heatTime 出货加热时间
     * @param queryExistsNo 有余货的检测货道
     * @param shipNum 本次出货的数量
     * @param upShipNo 需要同时出货的货道信息
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String tradeNo, String PayMethod, int heatTime, int queryExistsNo, int shipNum, int upShipNo)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, tradeNo, PayMethod, heatTime, queryExistsNo, shipNum, upShipNo);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
     * @param tradeNo 交易流水
     * @param PayMethod 交易支付方式
     * @param DValue 整型值
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String tradeNo, String PayMethod, int DValue)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, tradeNo, PayMethod, -1, -1, -1, -1);
	    sendMsg.setDataInt(DValue);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param SlotNo 货道编号
	 * @param PayMethod 交易支付方式
	 * @param serialType 串口类型
	 * @param cmdType 命令类型
	 * @param total_num 货道最大容量
	 * @param cap_num 货道容量
	 * @param dens_level 货道密度等级
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 */
	public void sendBusyMessage(int SlotNo, String PayMethod, int serialType, int cmdType, int total_num, int cap_num, int dens_level, byte boardGrp, long overTimeSpan)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		// nowTime becomes the command time that handleBusyMessage measures the timeout from. The
		// request is first handled 50 ms after this call.
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, total_num, cap_num, dens_level, boardGrp, nowTime, overTimeSpan);
		sendMsg.setSlotNo(SlotNo);
		// The address is the last two decimal digits of the slot number, so slot 215 gives address
		// 15. A negative slot number gives a negative remainder.
		sendMsg.setAddrNum(SlotNo % 100);
		sendMsg.setPayMethod(PayMethod);
		// The trade number is taken from the current message, not from a parameter.
		sendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param SlotNo 货道编号
	 * @param PayMethod 交易支付方式
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param total_num 货道最大容量
	 * @param cap_num 货道容量
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 */
	public void sendBusyMessage(int SlotNo, String PayMethod, int serialType, int cmdType, int total_num, int cap_num, boolean control, byte boardGrp, long overTimeSpan)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, total_num, cap_num, control, boardGrp, nowTime, overTimeSpan);
		sendMsg.setSlotNo(SlotNo);
		sendMsg.setAddrNum(SlotNo % 100);
		sendMsg.setPayMethod(PayMethod);
		sendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param SlotNo 货道编号
	 * @param PayMethod 交易支付方式
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param total_num 货道最大容量
	 * @param cap_num 货道容量
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param SlotNoInfo 要操作的信息
	 * @param nDataInt1 整型值
	 */
	public void sendBusyMessageValue(int SlotNo, String PayMethod, int serialType, int cmdType, int total_num, int cap_num, boolean control, byte boardGrp, long overTimeSpan, int SlotNoInfo, int nDataInt1)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, total_num, cap_num, control, boardGrp, nowTime, overTimeSpan);
		sendMsg.setSlotNo(SlotNo);
		sendMsg.setAddrNum(SlotNo % 100);
		sendMsg.setPayMethod(PayMethod);
		sendMsg.setValueInt(nDataInt1);
		// The slot info is stored as its decimal string. The 2176 branch parses it back with
		// Integer.valueOf.
		sendMsg.setValue(String.valueOf(SlotNoInfo));
		sendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
	
	public void sendBusyMessage(int cmdType, int serialType, MsgToSend sendMsg)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
        Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    // This overload posts the caller's message object unchanged, with arg2 -1 instead of the
	    // serial type. Its command time and count are not reset, so earlier attempts still count
	    // toward its limit and timeout.
	    message.arg2 = -1;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}
}
