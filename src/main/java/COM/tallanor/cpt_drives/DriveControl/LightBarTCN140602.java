/*
 * Drives a serial light bar through one shared instance. Public req* and set* methods build binary
 * frames and hand them to a WriteThread. protocolAnalyse reassembles the hex-text replies and
 * turns each complete frame into a Handler message for the caller. Every direct send records its
 * type in m_iCmdType and its details in the reused m_currentSendMsg, and every parsed reply clears
 * the writer's busy flag so the next command can go out. When the writer is busy, the req* methods
 * post a CMD_BUSY message carrying a MsgKey, which handleBusyMessage retries every 50 ms until a
 * count or time limit runs out.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgKey;
import com.tallanor.logger.TcnLog;

import java.math.BigDecimal;

public class LightBarTCN140602 {

	private static final String TAG="LightBar";
	/**
	 * Created lazily by getInstance and never cleared, so deInit followed by init reuses the same
	 * object with its flicker and price fields intact.
	 */
	private static LightBarTCN140602 m_Instance = null;
	
	/**
	 * Type of the command last written; commondAnalyse receives it as its first argument and
	 * resets it to CMD_INVALID after most replies.
	 */
	private volatile int m_iCmdType = CMD_INVALID; //单例里面共享操作的命令类型
	private volatile int m_iPointCount = 1;      //小数点位数
	/**
	 * The four flicker fields below are set together by reqSetKeyFlicker and read by
	 * reqSetLightBarDelay to replay the flicker; m_iFlickingKey stays above zero until the board
	 * confirms an exit-flicker command.
	 */
	private volatile long m_lFlickCurrentTime = -1; //闪烁设置的时间
	private volatile int m_iFlickingKey = -1;      //闪烁设置的哪个货道
	private volatile int m_iColor1 = -1;           //闪烁值1
	private volatile int m_iColor2 = -1;            //闪烁值2
	private volatile int m_iPriceType = -1;           //价格类型
	private volatile boolean m_bIsNeedFlicking = false; //是否需要闪烁的标志
	/**
	 * Set by reqSetKeyValuePre and cleared by a price reply or by the polling counter; while it is
	 * true the polling loop writes no key queries.
	 */
	private boolean m_bIsValueSetting = false;        //价格是否设置中
	private volatile boolean m_isInited = false; //灯板是否初始化好
	/**
	 * Holds received bytes as hexadecimal text, two characters per byte, until protocolAnalyse
	 * finds a full frame; writeData empties it before each send.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	
	/**
	 * One MsgKey reused for every direct send; getCurrentMessage overwrites its fields in place
	 * rather than replacing it.
	 */
	private volatile MsgKey m_currentSendMsg = null;
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;
	public static final int   SUCCESS = 1;
	public static final int   FAIL = 0;
	public static final int PRICE_TYPE_0 = 1;
	public static final int PRICE_TYPE_REDU_1000 = 5;
	public static final int PRICE_TYPE_NONE = 0; //不显示价格的灯板
	
	public static final int LOOP_QUERY_KEY_WRITE_NOT = 0;//不写串口的值
	public static final int LOOP_QUERY_KEY_WRITE = 1;//写串口的值
	
	/**
	 * The CMD_KEY_* ints identify commands in handler messages (what and arg1) and in MsgKey,
	 * while the board itself only sees the byte codes further down.
	 */
	public static final int CMD_INVALID = -1;//电器板无效命令
	public static final int CMD_KEY_QUERY_KEY = 400;//查询按钮状态
	public static final int CMD_KEY_SET_STATUS = 401;//设置指定货道状态
	public static final int CMD_KEY_VALUE_PRE = 402;//设置价格前命令
	public static final int CMD_KEY_SET_VALUE = 403;//设置价格
	public static final int CMD_KEY_SET_PATTERN_MODE = 404;//设置图案模式
	public static final int CMD_KEY_EXIT_PATTERN_MODE = 405;//退出图案模式
	public static final int CMD_KEY_EXIT_FLICKER_STATUS = 406;//退出闪烁状态
	public static final int CMD_KEY_SET_SOLDOUT_KEY_PATTERN = 407;//设置售空货道图案模式
	public static final int CMD_KEY_SET_SOLDOUT_KEY = 408; //设置售空货道
	public static final int CMD_KEY_SET_ALL_SAME_COLOR = 409;//设置全部为相同颜色
	public static final int CMD_KEY_KEY_FLICKER = 410;//闪烁货道
	public static final int CMD_KEY_VALUE_SET_WAIT = 411; //价格设置待机
	public static final int CMD_BUSY = 420;//电器板忙状态命令
	//01 查询按键  02设置按键状态  03设置价格指令准备 04设置价格   05进入图案模式  06退出图案模式
	//07退出闪烁模式  08设置售空灯（依赖按键）09有货按键都设置同一颜色 0A闪烁按键
	private static final byte CMD_QUERY_KEY = 1;//01 查询按键状态
	private static final byte CMD_SETKEY_STATUS = 2;//02设置按键状态
	private static final byte CMD_SETKEY_VALUE_PRE = 3;//03设置价格指令准备
	private static final byte CMD_SETKEY_VALUE = 4;//04设置价格
	private static final byte CMD_SET_PATTERN_MODE = 5;//05进入图案模式
	private static final byte CMD_EXIT_PATTERN_MODE = 6;//06退出图案模式
	private static final byte CMD_EXIT_FLICKER_STATUS = 7;//07退出闪烁状态
	private static final byte CMD_SET_SOLDOUT_KEY_IF_PATTERN = 8;//08当前为图案模式时，设置售空灯
	private static final byte CMD_SET_ALL_SAME_COLOR = 9;//09有货的按键都设置为同一个颜色
	private static final byte CMD_KEY_FLICKER = 10;//0A闪烁按键
	public static final byte BUTTON_EMPTY = 1;//售空 1 和 不管有没有商品都置为售空状态，0有商品 2没有商品
	public static final byte BUTTON_NORMAL = 2;//0有商品 2没有商品
	public static final byte BUTTON_PERPARE = 4;//准备状态
	public static final byte BUTTON_PRESS =8;//按下状态
	private static final byte BUTTON_TEMP_STATUS_COOL = 0;
	private static final byte BUTTON_TEMP_STATUS_HEAT = 1;
	private static final byte BUTTON_TEMP_STATUS_NORMAL = 2;
	/**
	 * CMD_LOOP and CMD_SET_LIGHTBAR_LOOP are reposted by reqQueryKeyPressDelay and
	 * reqSetLightBarDelay themselves; CMD_LIGHTBAR_INIT is posted once by init.
	 */
	public static final int CMD_LOOP=415;//命令循环发送值
	public static final int CMD_SET_LIGHTBAR_LOOP=416;//灯板恢复状态
	public static final int CMD_LIGHTBAR_INIT=417;//代码初始化查询初始化灯板数据
	private static final int FLICK_TO_OPEN = 2;//两颗灯的闪烁跳闪状态 亮
	private static final int FLICK_TO_CLOSE = 1; //两颗灯的闪烁跳闪状态 灭
	private static final int FLICK_TO_NONE = -1; //两颗灯的闪烁跳闪状态 无
	
	/**
	 * [获得实例]
	 * @return  
	 */
	public static synchronized LightBarTCN140602 getInstance(){
		// The method is synchronized, so two threads calling it at once cannot each create an
		// instance.
		if(null == m_Instance){
			m_Instance = new LightBarTCN140602();
		}
		return m_Instance;
	}
	
	/**
	 * [初始化灯板传入的参数]
	 * @param m_ReceiveHandler 回调[接收数据]
	 * @param priceType 价格类型
	 * @param point 价格小数位数
	 */
	public void init(Handler m_ReceiveHandler,int priceType,int point){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "init", "priceType: "+priceType+" pointCount: "+point+" m_isInited: "+m_isInited+" m_iPriceType: "+m_iPriceType);
		// Only the first call after construction or after deInit takes effect; later calls
		// change nothing.
		if(!m_isInited){ //只初始化一次
			m_isInited=true;
			this.m_ReceiveHandler = m_ReceiveHandler;
		    this.m_iPriceType=priceType;
		    this.m_iPointCount=point;
		    // A new writer is created on each effective init and is given the same handler that
		    // receives this class's replies.
		    m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(m_ReceiveHandler);
			m_WriteThread.startWriteThreads();
			// Three one-shot messages start the timers: CMD_LIGHTBAR_INIT after 3 s, CMD_LOOP
			// after 5 s with a zero counter and write flag, and CMD_SET_LIGHTBAR_LOOP after 10 s.
			Message msg = m_ReceiveHandler.obtainMessage(); //循环值
			msg.what = CMD_LOOP;
			msg.arg1=0;
		    msg.arg2=0;
			m_ReceiveHandler.sendMessageDelayed(msg, 5000);//5秒循环查询灯板值
			Message msg1 = m_ReceiveHandler.obtainMessage(); //循环设置灯板值
			msg1.what = CMD_SET_LIGHTBAR_LOOP;
			m_ReceiveHandler.sendMessageDelayed(msg1, 10000);//10秒循环恢复灯板值
			Message msg2 = m_ReceiveHandler.obtainMessage(); //循环设置灯板值
			msg2.what = CMD_LIGHTBAR_INIT;
			m_ReceiveHandler.sendMessageDelayed(msg2, 3000);//3秒代码初始化查一次灯板数据
		}
	}
	public boolean isInited(){//是否初始化完成
		return m_isInited;
	}
	
	//反初始化
	public void deInit(){
		// Dropping buffered text stops a half-received frame from being joined to data that
		// arrives after a later init.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		if(null!=m_ReceiveHandler){
			// Passing null removes every pending message and callback on this handler, which stops
			// both loops and any CMD_BUSY retries; m_WriteThread is left as it is.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler=null;
		}
		m_isInited=false;
	}
	
	//循环间隔发送,查询灯板信息
	public void reqQueryKeyPressDelay(int delayWrite,int delaycount){
		
		// One tick of the 500 ms polling loop. delaycount comes from arg1 of the previous CMD_LOOP
		// and delayWrite from arg2. A tick writes a key query only when delayWrite is
		// LOOP_QUERY_KEY_WRITE, no price setting is in progress and the writer is idle. After
		// deInit the handler is null, so the loop ends here.
		if(null==m_ReceiveHandler){
			return;
		}
		if(m_bIsValueSetting){ //查询价格
			// While price setting is active the counter grows by one per tick instead of querying.
			// The flag is cleared on the tick that sees 41, which is about 20.5 s after counting
			// starts at 0 with ticks 500 ms apart.
			if(delaycount>40){ //超过40次没收到数据，停止查询价格
				m_bIsValueSetting=false;
			}
			delaycount++;
		}else{
			delaycount=0;
			if(LOOP_QUERY_KEY_WRITE == delayWrite){
				reqQueryKeyForLoop(); //循环查询按钮状态 
			}
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_LOOP;
		// The counter and write flag travel in the message, so the next tick continues where this
		// one stopped.
		msg.arg1=delaycount;
		msg.arg2=delayWrite;
		m_ReceiveHandler.removeMessages(CMD_LOOP); //先移除原有的不是在这执行的重复查询灯板状态
		m_ReceiveHandler.sendMessageDelayed(msg, 500);
	}
	
	//移除查询灯板的命令
	public void removeQueryKeyPress(){
		if(null!=m_ReceiveHandler){
			m_ReceiveHandler.removeMessages(CMD_LOOP);
		}
	}
	
	//定时陪送命令
	public void reqSetLightBarDelay(int keyNum,byte status,int high,int low,int value){
		// One tick of the 10 s restore loop: it reposts itself first, then resends the key's
		// status and replays or ends a flicker. keyNum below 1 skips the status resend, and a
		// status outside 1..20 returns without touching the flicker. It assumes m_ReceiveHandler
		// is set, that is, init has run and deInit has not.
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_SET_LIGHTBAR_LOOP;
		msg.arg1=keyNum;
		m_ReceiveHandler.removeMessages(CMD_SET_LIGHTBAR_LOOP); //先移除定时发送
		
		m_ReceiveHandler.sendMessageDelayed(msg, 10000); //定时定值给灯板10秒 定一次,防止灯板掉电,死机等命令,发送恢复原有状态命令
		if(keyNum < 1){ //恢复定值闪烁状态
			// The 120000 ms limit counts from when the flicker was first requested; past it the
			// flicker is ended rather than replayed.
			if(m_iFlickingKey > 0){ //正在闪烁中
				//重新定值闪烁之前状态
				if(Math.abs(System.currentTimeMillis()-m_lFlickCurrentTime)>120000L){ //两分钟闪烁完毕(太久收不到返回数据)
					reqExitFlickerStatus();
				}else if(m_bIsNeedFlicking){
					// reqSetKeyFlicker stamps a new start time, so the original one is saved and
					// put back; otherwise every replay would restart the two-minute window and the
					// flicker would never time out.
					long flickStartTime = m_lFlickCurrentTime;
					reqSetKeyFlicker(m_iFlickingKey, m_iColor1, m_iColor2);
					m_lFlickCurrentTime = flickStartTime;
				}else{
					reqExitFlickerStatus();
				}
			}
			return;
		}
		//重新定值原有状态
		if(status<1 ||status > 20){
			return;
		}
		//重新定值价格
		if(high >-1 && low >-1 && value >-1){
			// A price is resent only when high, low and value are all zero or more; any -1 selects
			// the two-byte status-only frame. Both setKeyStatus overloads skip the send when the
			// writer is busy, so the next tick retries.
			setKeyStatus(keyNum,status,high,low,value);
		}else{
			setKeyStatus(keyNum, status);
		}
		
		if(m_iFlickingKey > 0){ //正在闪烁中
			//重新定值闪烁之前状态
			if(Math.abs(System.currentTimeMillis()-m_lFlickCurrentTime)>120000L){ //两分钟闪烁完毕(太久收不到返回数据)
				reqExitFlickerStatus();
			}else if(m_bIsNeedFlicking){
				long flickStartTime = m_lFlickCurrentTime;
				reqSetKeyFlicker(m_iFlickingKey, m_iColor1, m_iColor2);
				m_lFlickCurrentTime = flickStartTime;
			}else{
				reqExitFlickerStatus();
			}
		}
	}
	
	/**
	 * [查看电器板是否在忙,需要等待回复才能发送下一条,如果失败超次,直接回调失败信息]
	 * @param info 待处理的按钮信息
	 */ 
	public void handleBusyMessage(MsgKey info){
		// Retry step for a deferred command. It gives up when the send count passes maxCount or
		// when more than the overtime span has passed since the MsgKey was stamped. Giving up
		// posts CMD_BUSY with arg2 -1 upward, except for exit-flicker and set-status, which stop
		// without a message.
		if(null == m_ReceiveHandler || null == info){
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "handleBusyMessage", "handleBusyMessage cmdType: "+info.getCmdType());
		// Example: with maxCount 30 the check passes for counts 0 through 30, so the command is
		// given up when it arrives with a count of 31.
		if(info.getCurrentCount() > info.getMaxCount()){ //超出了最大的发送次数
			if(CMD_KEY_EXIT_FLICKER_STATUS != info.getCmdType() && //不给上层发消息
			   CMD_KEY_SET_STATUS != info.getCmdType()){
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_BUSY;
				msg.arg1=info.getCmdType();
				msg.arg2=-1;
				msg.obj=info;
				m_ReceiveHandler.sendMessage(msg);
			}
			return;
		}
		// Math.abs keeps a clock set backwards from giving a negative age; the span is 2000 ms for
		// most commands and 5000 ms for flicker commands.
		long offset = Math.abs(System.currentTimeMillis()-info.getCmdTime());
		if(info.getOverTimeSpan()<offset){//超时了,不再发送
			if(CMD_KEY_EXIT_FLICKER_STATUS != info.getCmdType() && //不给上层发消息
			   CMD_KEY_SET_STATUS != info.getCmdType()){
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_BUSY;
				msg.arg1=info.getCmdType();
				msg.arg2=-1;
				msg.obj=info;
				m_ReceiveHandler.sendMessage(msg);
			}
			return;
		}
		// The count is raised before either path, so waiting on a busy writer also uses up
		// attempts.
		info.setCurrentCount(info.getCurrentCount()+1);
		if(isBusy()){ //如果忙，等待下一个50MS再发送
			// The same MsgKey is reposted with its count and original time, so repeated waits move
			// it toward both limits.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_BUSY;
			msg.arg1=info.getCmdType();
			msg.arg2=info.getKeyNum();
			msg.obj=info;
			m_ReceiveHandler.sendMessageDelayed(msg, 50);
		}else{
			// When idle, dispatch goes to the matching sender. The MsgKey overloads resend the
			// stored bytes, while the query, value-pre, exit-pattern and sold-out senders rebuild
			// their fixed frames. A sender that finds the writer busy again posts a fresh MsgKey
			// stamped with the current time.
			if(CMD_KEY_QUERY_KEY == info.getCmdType()){ //查询按钮状态
				reqQueryKey();
			}else if(CMD_KEY_SET_STATUS == info.getCmdType()){//设置指定货道状态
				reqSetKeyStatus(info);
			}else if(CMD_KEY_VALUE_PRE == info.getCmdType()){ //设置价格前指令
			    reqSetKeyValuePre();
			}else if(CMD_KEY_SET_VALUE == info.getCmdType()){ //设置货道价格
				reqSetKeyValue(info);
			}else if(CMD_KEY_SET_PATTERN_MODE == info.getCmdType()){ //图案模式
				reqSetPatternMode(info);
			}else if(CMD_KEY_EXIT_PATTERN_MODE == info.getCmdType()){ //退出图案模式
				reqExitPatternMode();
			}else if(CMD_KEY_EXIT_FLICKER_STATUS == info.getCmdType()){ //退出闪烁模式
				reqExitFlickerStatus(info);
			}else if(CMD_KEY_SET_SOLDOUT_KEY_PATTERN == info.getCmdType()){ //售空图案
				reqSetSlodOutKeyPattern();
			}else if(CMD_KEY_SET_SOLDOUT_KEY == info.getCmdType()){
				reqSetSlodOutKey(); //没有售空键
			}else if(CMD_KEY_SET_ALL_SAME_COLOR == info.getCmdType()){ //设置全部有货为同一颜色
				reqSetAllSameColor(info.getCmdData());
			}else if(CMD_KEY_KEY_FLICKER == info.getCmdType()){ //闪烁一个货道
				reqSetKeyFlicker(info);
			}
		}
	}
	/**
	 * [电器版正在传输数据,忙询问状态返回true,空闲状态返回false]
	 * @return 忙返回true,空闲为false
	 */
	public boolean isBusy(){
		// Before init there is no writer, so this reports idle.
		if(null!=m_WriteThread){
			return m_WriteThread.isBusy();
		}
		return false;
	}
	
	/**
	 * [是否有价格]
	 * @return 有价格返回true,没有价格返回false
	 */
	public boolean isDisplayPrice(){
		// Any type other than PRICE_TYPE_NONE, including the initial -1, counts as showing a
		// price.
		return PRICE_TYPE_NONE != m_iPriceType;
	}
	
	//设置灯板是否有价格
	public void setDisplayPrice(int priceType){
		m_iPriceType=priceType;
	}
	public int getPointCount(){
		return m_iPointCount;
	}
	public void setPointCount(int pointCount){
		m_iPointCount=pointCount;
	}
	
	/**
	 * [查询全部按键状态]
	 */
	public void reqQueryKey(){
		if(null==m_WriteThread){
			return;
		}
		// Busy path: the query is deferred through CMD_BUSY with up to 30 attempts within 2000 ms,
		// the same limits recorded on m_currentSendMsg when it is sent directly.
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_QUERY_KEY, 0, -1, -1, null, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_QUERY_KEY, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_QUERY_KEY;
		// The one-byte getCmd builds a 7-byte frame with 0 as its payload.
		writeData(m_iCmdType,getCmd(CMD_QUERY_KEY,(byte)0)); //查询全部按钮状态
	}
	/**
	 * Polling variant: when the writer is busy the tick is skipped instead of queued, so queries
	 * cannot pile up behind other commands.
	 */
	private void reqQueryKeyForLoop(){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙	
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_QUERY_KEY, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_QUERY_KEY;
		writeData(m_iCmdType,getCmd(CMD_QUERY_KEY,(byte)0)); //查询全部按钮状态
	}
	
	/**
	 * [设置状态，桌面类，有货 温度 价格设置]
	 * @param keyNum 货道
	 * @param status 状态
	 * @param high 温度高位
	 * @param low 温度低位
	 * @param value 价格
	 */
	public void reqSetKeyStatus(int keyNum,byte status,byte high,byte low,int value){
		// Full status frame: key, status, one byte packing low in the upper four bits and high in
		// the lower four, then the price as two bytes, high byte first.
		if(null==m_WriteThread){
			return;
		}
		// Example: with PRICE_TYPE_REDU_1000, a value of 2500 divides to 2.5 and intValue
		// truncates it to 2. Division by 1000 always has an exact decimal result, so divide
		// without a scale does not throw.
		if(PRICE_TYPE_REDU_1000 == m_iPriceType){ //价格需要除以1000
			BigDecimal big2=new BigDecimal(String.valueOf(value));
			BigDecimal big4=new BigDecimal(String.valueOf(1000));
			BigDecimal result = big2.divide(big4);
			value=result.intValue();
		}
		
		// Example: low 2 and high 5 give 0x25, and a value of 1250 gives 4 and 226, since
		// 4*256+226 is 1250. The byte casts keep only low bits, so high and low must fit in four
		// bits and value must stay below 65536.
		byte []cmdData=new byte[]{(byte) keyNum,status,(byte) ((low<<4)|high),(byte) (value/0x100),(byte) (value%0x100)};
		
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_STATUS, keyNum, status, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_STATUS, keyNum, status, -1, cmdData, 30, 2000);
		m_iCmdType=CMD_KEY_SET_STATUS;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_STATUS,cmdData));
	}
	/**
	 * Same frame as the five-argument reqSetKeyStatus, but when the writer is busy the update is
	 * dropped instead of queued; reqSetLightBarDelay relies on its own 10 s loop to resend.
	 */
	public void setKeyStatus(int keyNum,int status,int high,int low,int value){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			return;
		}
		if(PRICE_TYPE_REDU_1000 == m_iPriceType){ //价格需要除以1000
			BigDecimal big2=new BigDecimal(String.valueOf(value));
			BigDecimal big4=new BigDecimal(String.valueOf(1000));
			BigDecimal result = big2.divide(big4);
			value=result.intValue();
		}
		
		byte []cmdData=new byte[]{(byte) keyNum,(byte) status,(byte) ((low<<4)|high),(byte) (value/0x100),(byte) (value%0x100)};
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_STATUS, keyNum,status, -1, cmdData, 30, 2000);
		m_iCmdType= CMD_KEY_SET_STATUS;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_STATUS,cmdData));
	}
	
	/**
	 * [设置状态，有货 ]
	 * @param keyNum 货道
	 * @param status 状态
	 */
	public void reqSetKeyStatus(int keyNum,byte status){
		if(null==m_WriteThread){
			return;
		}
		// Short form carrying only key and status, so the frame's length byte becomes 4.
		byte[] cmdData= new byte[]{(byte) keyNum, status};
		
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_STATUS, keyNum, status, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "reqSetKeyStatus", "reqSetKeyStatus() key: "+keyNum);
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_STATUS, keyNum, status, -1, cmdData, 30, 2000);
		m_iCmdType=CMD_KEY_SET_STATUS;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_STATUS,cmdData));
	}
	public void setKeyStatus(int keyNum,byte status){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			return;
		}
		
		byte[] cmdData= new byte[]{(byte) keyNum, status};
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_STATUS, keyNum, status, -1, cmdData, 30, 2000);
		m_iCmdType= CMD_KEY_SET_STATUS;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_STATUS,cmdData));
	}
	/**
	 * Retry path from handleBusyMessage: it resends the stored bytes and, if the writer is busy
	 * again, carries the attempt count forward.
	 */
	private void reqSetKeyStatus(MsgKey info){
		if(null==info){
			return;
		}
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			sendBusyMessage(CMD_KEY_SET_STATUS, info.getKeyNum(), info.getStatus(), -1, info.getCmdData(), info.getCurrentCount(), 30, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_STATUS, info.getKeyNum(), info.getStatus(), -1, info.getCmdData(), 30, 2000);
		m_iCmdType=CMD_KEY_SET_STATUS;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_STATUS,info.getCmdData()));
	}
	
	/**
	 * [设置价格前置指令]
	 */
	public void reqSetKeyValuePre(){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "reqSetKeyValuePre", "reqSetKeyValuePre");
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_VALUE_PRE, 0, -1, -1, null, 0, maxCount, 2000);
			return;
		}
		// The flag is raised only when the frame is actually written. While it is set the polling
		// loop sends no key queries, and a later tag 03 reply with value 5 is forwarded as
		// CMD_KEY_VALUE_SET_WAIT.
		m_bIsValueSetting=true;
		m_currentSendMsg = getCurrentMessage(CMD_KEY_VALUE_PRE, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_VALUE_PRE; 
		writeData(m_iCmdType,getCmd(CMD_SETKEY_VALUE_PRE,(byte)1));
	}
	
	/**
	 * [设置价格，9个数据字节]
	 */
	public void reqSetKeyValue(int portOpenValue,int portPartValue,int portTargetValue
			,int extraPart,int ecdChChoose,int spans,int frames,int kw900Fd,int language){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "reqSetKeyValue", "key1: "+portOpenValue+" key2: "+portPartValue+" key3: "+portTargetValue
				+" key4: "+extraPart+" key5: "+ecdChChoose+" key6: "+spans
				+" key7: "+frames+" key8: "+kw900Fd+" langu: "+language);
		if(null==m_WriteThread){
			return;
		}
		// Each argument is cast to one byte, so only its low eight bits reach the board; the
		// frame's length byte is 11.
		byte[] cmdData=new byte[]{(byte)portOpenValue,(byte)portPartValue,(byte)portTargetValue
				,(byte)extraPart,(byte)ecdChChoose,(byte)spans,(byte)frames,(byte)kw900Fd,(byte)(language)};
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_VALUE, 0, -1, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_VALUE, -1, -1, -1, cmdData, 30, 2000);
		m_iCmdType=CMD_KEY_SET_VALUE;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_VALUE,cmdData));
	}
	
	/**
	 * [设置价格，6个数据字节]
	 */
	public void reqSetKeyValue(int portOpenValue,int portPartValue,int portTargetValue
			,int extraPart,int ecdChChoose,int spans){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "reqSetKeyValue", "key1: "+portOpenValue+" key2: "+portPartValue+" key3: "+portTargetValue
				+" key4: "+extraPart+" key5: "+ecdChChoose+" key6: "+spans);
		if(null==m_WriteThread){
			return;
		}
		// Six payload bytes give a length byte of 8.
		byte[] cmdData=new byte[]{(byte)portOpenValue,(byte)portPartValue,(byte)portTargetValue
				,(byte)extraPart,(byte)ecdChChoose,(byte)spans};
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_VALUE, 0, -1, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_VALUE, -1, -1, -1, cmdData, 30, 2000);
		m_iCmdType=CMD_KEY_SET_VALUE;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_VALUE,cmdData));
	}
	private void reqSetKeyValue(MsgKey info){
		if(null==info){
			return;
		}
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			sendBusyMessage(CMD_KEY_SET_VALUE, 0, -1, -1, info.getCmdData(), info.getCurrentCount(), 30, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_VALUE, -1, -1, -1, info.getCmdData(), 30, 2000);
		m_iCmdType=CMD_KEY_SET_VALUE;
		writeData(m_iCmdType,getCmd(CMD_SETKEY_VALUE,info.getCmdData()));
	}
	
	/**
	 * [设置图案模式 桌面类 有货 温度达到 温度回差]
	 * @param noGoodsMode 图案模式颜色 有货
	 * @param insuffTempMode 温度未达到设置温度
	 * @param foughtTempMode 温度达到设置温度
	 * @param mask 温度回差
	 */
	public void reqSetPatternMode(int noGoodsMode,int insuffTempMode,int foughtTempMode,int mask){
		if(null==m_WriteThread){
			return;
		}
		// The four settings go out in argument order; a tag 05 reply with value 1 is reported as
		// CMD_KEY_SET_PATTERN_MODE success.
		byte[] cmdData=new byte[]{(byte)noGoodsMode,(byte)insuffTempMode,(byte)foughtTempMode,(byte)mask};
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_PATTERN_MODE, 0, -1, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_PATTERN_MODE, -1, -1, -1, cmdData, 30, 2000);
		m_iCmdType= CMD_KEY_SET_PATTERN_MODE;
		writeData(m_iCmdType,getCmd(CMD_SET_PATTERN_MODE,cmdData));
	}
	
	/**
	 * [传递图案模式数据]
	 * @param info
	 */
	public void reqSetPatternMode(MsgKey info){
		if(null==info){
			return;
		}
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			sendBusyMessage(CMD_KEY_SET_PATTERN_MODE, 0, -1, -1, info.getCmdData(), info.getCurrentCount(), 30, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_PATTERN_MODE, -1, -1, -1, info.getCmdData(), 30, 2000);
		m_iCmdType= CMD_KEY_SET_PATTERN_MODE;
		writeData(m_iCmdType,getCmd(CMD_SET_PATTERN_MODE,info.getCmdData()));
	}
	
	/**
	 * [退出图案模式]
	 */
	public void reqExitPatternMode(){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_EXIT_PATTERN_MODE, 0, -1, -1, null, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_EXIT_PATTERN_MODE, -1, -1, -1, null, 30, 2000);
		m_iCmdType= CMD_KEY_EXIT_PATTERN_MODE;
		writeData(m_iCmdType,getCmd(CMD_EXIT_PATTERN_MODE,(byte)0));
	}
	
	/**
	 * [退出闪烁状态]
	 */
	public void reqExitFlickerStatus(){
		if(null==m_WriteThread){
			return;
		}
		// The replay flag is cleared at once, before the board answers, so reqSetLightBarDelay
		// stops replaying even if this frame is deferred; m_iFlickingKey is reset only when the
		// board confirms.
		m_bIsNeedFlicking = false;
		if(m_WriteThread.isBusy()){//忙
			// Exit flicker gets wider limits than other commands: 50 attempts within 5000 ms.
			int maxCount = 50;
			sendBusyMessage(CMD_KEY_EXIT_FLICKER_STATUS, 0, -1, 1, null, 0, maxCount, 5000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_EXIT_FLICKER_STATUS, -1, -1, 1, null, 50, 5000);
		m_iCmdType= CMD_KEY_EXIT_FLICKER_STATUS;
		writeData(m_iCmdType,getCmd(CMD_EXIT_FLICKER_STATUS,(byte)105));
	}
	/**
	 * The retry path keeps the count, limit and span of the MsgKey being retried instead of
	 * resetting them.
	 */
	private void reqExitFlickerStatus(MsgKey info){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			sendBusyMessage(CMD_KEY_EXIT_FLICKER_STATUS, 0, -1, 1, null, info.getCurrentCount(), info.getMaxCount(), info.getOverTimeSpan());
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_EXIT_FLICKER_STATUS, -1, -1, 1, null, 50, 5000);
		m_iCmdType= CMD_KEY_EXIT_FLICKER_STATUS;
		writeData(m_iCmdType,getCmd(CMD_EXIT_FLICKER_STATUS,(byte)105));
	}
	
	/**
	 * [设置售空灯图案]
	 */
	public void reqSetSlodOutKeyPattern(){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_SOLDOUT_KEY_PATTERN, 0, -1, -1, null, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_SOLDOUT_KEY_PATTERN, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_SET_SOLDOUT_KEY_PATTERN;
		writeData(m_iCmdType,getCmd(CMD_SET_SOLDOUT_KEY_IF_PATTERN,(byte)0));
	}
	
	/**
	 * [设置售空灯]
	 */
	public void reqSetSlodOutKey(){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			int maxCount=30;
			sendBusyMessage(CMD_KEY_SET_SOLDOUT_KEY, 0, -1, -1, null, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_SOLDOUT_KEY, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_SET_SOLDOUT_KEY;
		// Shares wire code 8 with reqSetSlodOutKeyPattern and differs only in payload, 1 here and
		// 0 there. The reply tag is the same for both, so the handler tells them apart by the what
		// code, which is m_iCmdType.
		writeData(m_iCmdType,getCmd(CMD_SET_SOLDOUT_KEY_IF_PATTERN,(byte)1));
	}
	
	/**
	 * [设置所有有货货道都为相同颜色] 彩灯才有
	 * @param keyColor 货道颜色
	 */
	public void reqSetAllSameColor(int keyColor){
		if(null==m_WriteThread){
			return;
		}
		// A single colour byte, passed through except for truncation to eight bits.
		byte []cmdData= new byte[]{(byte) keyColor};
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 30;
			sendBusyMessage(CMD_KEY_SET_ALL_SAME_COLOR, 0, -1, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_ALL_SAME_COLOR, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_SET_ALL_SAME_COLOR;
		writeData(m_iCmdType,getCmd(CMD_SET_ALL_SAME_COLOR,cmdData));
	}
	
	/**
	 * [设置所有有货货道都为相同颜色] 彩灯才有
	 * @param cmdData 命令数据
	 */
	private void reqSetAllSameColor(byte[] cmdData){
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			int maxCount=30;
			sendBusyMessage(CMD_KEY_SET_ALL_SAME_COLOR, 0, -1, -1, cmdData, 0, maxCount, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_SET_ALL_SAME_COLOR, -1, -1, -1, null, 30, 2000);
		m_iCmdType=CMD_KEY_SET_ALL_SAME_COLOR;
		writeData(m_iCmdType,getCmd(CMD_SET_ALL_SAME_COLOR,cmdData));
	}
	
	/**
	 * [闪烁一个货道] 彩灯才有
	 * @param keyNum 货道
	 * @param colori1 闪烁颜色1
	 * @param colori2 闪烁颜色2
	 */
	public void reqSetKeyFlicker(int keyNum,int colori1,int colori2){
		if(null==m_WriteThread){
			return;
		}
		// All flicker fields are stored before the busy check, so a deferred flicker can already
		// be replayed by reqSetLightBarDelay and its two-minute window starts now.
		m_lFlickCurrentTime = System.currentTimeMillis();
		m_iFlickingKey=keyNum;
		m_iColor1=colori1;
		m_iColor2=colori2;
		m_bIsNeedFlicking=true;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "reqSetKeyFlicker", "reqSetKeyFlicker() m_lFlickCurrentTime: "+m_lFlickCurrentTime+" m_iFlickingKey: "+m_iFlickingKey);
		byte []cmdData= new byte[]{(byte) keyNum,(byte) colori1,(byte) colori2};
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 40;
			// The deferred copy allows 40 attempts within 5000 ms, while a direct send records 30.
			sendBusyMessage(CMD_KEY_KEY_FLICKER, keyNum, 0, 2, cmdData, 0, maxCount, 5000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_KEY_FLICKER, keyNum, -1, 2, cmdData, 30, 5000);
		m_iCmdType=CMD_KEY_KEY_FLICKER;
		writeData(m_iCmdType,getCmd(CMD_KEY_FLICKER,cmdData));
	}
	private void reqSetKeyFlicker(MsgKey info){
		if(null==info){
			return;
		}
		if(null==m_WriteThread){
			return;
		}
		if(m_WriteThread.isBusy()){//忙
			int maxCount = 40;
			sendBusyMessage(CMD_KEY_KEY_FLICKER, info.getKeyNum(), -1, 2, info.getCmdData(), info.getCurrentCount(), maxCount, 5000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(CMD_KEY_KEY_FLICKER, info.getKeyNum(), -1, 2, info.getCmdData(), 30, 5000);
		m_iCmdType=CMD_KEY_KEY_FLICKER;
		writeData(m_iCmdType,getCmd(CMD_KEY_FLICKER,info.getCmdData()));
	}
	
	
	//发送数据
	private void writeData(int cmdType,byte[] data){
		// Clearing the receive buffer first means bytes left over from an earlier reply cannot be
		// parsed as the answer to this command.
		m_read_sbuff.delete(0, m_read_sbuff.length());	
		long intervalTime = 500;
		// Nothing here waits for the reply; the busy state is cleared later by commondAnalyse or
		// by a parse exception in protocolAnalyse.
		m_WriteThread.sendMsg(8, cmdType, intervalTime, data, true);	
	}
	
	/**
	 * [电器板忙时,延时50毫秒重新投递命令]
	 * @param cmdType 命令类型
	 * @param keyNum 货道号
	 * @param status 状态
	 * @param flick 闪烁状态
	 * @param data 命令数据
	 * @param currentCount 当前发送次数
	 * @param maxCount 最大发送次数
	 * @param cmdTimeSpan 最大命令间隔
	 */
	private void sendBusyMessage(int cmdType,int keyNum,int status, int flick,byte[] data,int currentCount,int maxCount,long cmdTimeSpan){
		if(null==m_ReceiveHandler){
			return;
		}
		// The MsgKey is stamped with the current time, so its timeout window counts from this
		// deferral, not from the first request.
		long time = System.currentTimeMillis();
		MsgKey info = new MsgKey(cmdType, keyNum,status,flick,data, currentCount, maxCount, time,cmdTimeSpan);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_BUSY;
		msg.arg1=cmdType;
		msg.arg2=keyNum;
		msg.obj=info;
		// 50 ms is the retry interval; handleBusyMessage reposts at the same interval while the
		// writer stays busy.
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	/**
	 * [获取当前的消息码]
	 * @param cmdType 命令类型
	 * @param keyNum 货道号(如果没有,填-1)
	 * @param status 状态
	 * @param flick 闪烁状态
	 * @param cmdData 命令数据
	 * @param cmdMaxCount 最大命令发送数
	 * @param cmdTimeSpan 最大命令间隔
	 * @return 消息码
	 */
	private MsgKey getCurrentMessage(int cmdType,int keyNum,int status,int flick,byte[] cmdData,int cmdMaxCount,long cmdTimeSpan){
		long time = System.currentTimeMillis();
		// Only the first send creates the object, and later sends update it in place. The MsgKey
		// passed upward with a set-status success is therefore the same object that the next
		// command overwrites.
		if(null==m_currentSendMsg){
			m_currentSendMsg=new MsgKey(cmdType, keyNum,status,flick,cmdData, 0, cmdMaxCount, time, cmdTimeSpan);
		}else{
			// status and flick are not among setMsgKey's arguments, so they are set with their own
			// setters.
			m_currentSendMsg.setMsgKey(cmdType,keyNum, cmdData, cmdMaxCount, time, cmdTimeSpan);
			m_currentSendMsg.setStatus(status);
			m_currentSendMsg.setFlick(flick);
		}
		return m_currentSendMsg;
	}
	
	/**
	 * [向上层回调数据]
	 * @param index 命令索引
	 * @param arg1 参数1
	 * @param arg2 参数2(一般做错误码)
	 * @param info 消息码
	 */
	private void sendMessage(int index, int arg1,int arg2, Object info){
		// Posts without delay; after deInit the handler is null and the reply is dropped.
		if(null==m_ReceiveHandler){
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = index;
		msg.arg1=arg1;
		msg.arg2=arg2;
		msg.obj=info;
		m_ReceiveHandler.sendMessage(msg);
	}
	
	/**
	 * [获取命令]
	 * @param index 下标
	 * @param cmd 命令
	 * @return 生成好包的数据
	 */
	private byte[] getCmd(byte index,byte cmd){//组包
		// Frame layout: 0x02, length 3, command code, payload byte, sum checksum, 0x03, XOR. With
		// a single payload byte the sum equals that byte, which is why cmd is written twice.
		byte[] cmd_byte=new byte[7];
		cmd_byte[0]=(byte) 0x02;
		cmd_byte[1]=Integer.valueOf(3).byteValue(); 
		cmd_byte[2]=index;
		cmd_byte[3]=cmd;
		cmd_byte[4]=cmd;
		cmd_byte[5]=(byte)0x03;
		// getCheckXorData skips the last element, so it can run over the array while that slot is
		// still 0 and return the XOR of bytes 0 through 5.
		cmd_byte[6]=getCheckXorData(cmd_byte);
		return cmd_byte;
	}
	
	/**
	 * [获取命令]
	 * @param index 下标
	 * @param pack 其余参数
	 * @return 生成好包的数据
	 */
	private byte[] getCmd(byte index,byte[] pack){//组包
		// The length byte counts the command code, the payload and the sum byte, hence
		// pack.length+2. The array adds header, length, tail and XOR for pack.length+6. Example: a
		// 2-byte status payload gives length 4 and an 8-byte frame.
		int length = pack.length+2;
		byte[] cmd_byte=new byte[pack.length+6];
		cmd_byte[0]=(byte) 0x02;
		cmd_byte[1]=Integer.valueOf(length).byteValue(); 
		cmd_byte[2]=index;
		
		int pos=3;
		if(null!=pack&&pack.length>0){
			for (int i = 0; i < pack.length; i++) {
				cmd_byte[pos+i]=pack[i];				
			}
			pos=pos+pack.length;
		}
		// The sum byte adds the payload bytes with byte overflow wrapping, so only the low eight
		// bits of the total remain; the command code at index 2 is not included.
		byte xor=0;
		for (int i = 3; i < pos; i++) {
			xor+= cmd_byte[i];
		}
		cmd_byte[pos]=xor;//校验和
		cmd_byte[pos+1]=0x03; //包尾
		cmd_byte[pos+2]=getCheckXorData(cmd_byte);//异或校验
		return cmd_byte;
	}
	
	//获取异或校验码
	private byte getCheckXorData(byte[] data){
		if( null == data){
			return 0;
		}
		if( data.length < 1){
			return 0;
		}
		// XORs every byte from the first up to but not including the last, which is the slot the
		// result is written into; a one-byte array returns that byte.
		byte tmp = data[0];
		for (int i = 1; i < data.length-1; i++) {
			tmp ^= data[i];
		}
		return tmp;
	}
	/**
	 * Received hex text is appended to m_read_sbuff, and the loop cuts out frames of the form 02,
	 * length, length bytes of body, 03, XOR, at two characters per byte. The shortest frame, with
	 * a length of 3, is 14 characters, which is why nothing is parsed below that size.
	 */
	public void protocolAnalyse(String recMsg){
		if(null==recMsg||recMsg.length()<=0){
			TcnLog.getInstance().LoggerError("ComponentBoard", "LightBar", "protocolAnalyse", "protocolAnalyse() data: "+recMsg+" m_read_sbuff: "+m_read_sbuff);
			return;
		}
		m_read_sbuff.append(recMsg);  
		int indexS=-1;
		int indexE=-1;
		try {
			while (m_read_sbuff.length() >= 14) {//先发长度14
				indexS = m_read_sbuff.indexOf("02");
				indexE = m_read_sbuff.indexOf("03");
				
				// With no tail marker yet the parser waits, unless there is no header at all or
				// more than 26 characters have piled up; either case empties the buffer.
				if (indexE < 0) {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: "+m_read_sbuff);
					if(indexS<0){ //没有帧头 直接清除
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
					if(m_read_sbuff.length()>26){
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
					break;
				}
				// A tail before the header with both at byte boundaries means the leading bytes
				// are garbage, so they are cut up to the header; other cases fall through to the
				// checks below.
				if (indexS > indexE) {//基本全错
					if (indexS % 2 == 0 && indexE % 2 == 0) {
						m_read_sbuff.delete(0, indexS);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "protocolAnalyse", "protocolAnalyse() Error indexS: "+indexS+" indexE: "+indexE+" m_read_sbuff: "+m_read_sbuff);
						continue;
					}
				}
				if(indexS<0){ //没有帧头 直接清除
					m_read_sbuff.delete(0, m_read_sbuff.length());
					continue;
				}
				// A "02" at an odd index straddles two bytes and is not a header, so the bytes
				// before the one that holds its "2" are dropped and the scan restarts.
				if(indexS%2!=0){
					if(m_read_sbuff.length()>indexS+2){
						m_read_sbuff.delete(0, indexS+1); //直接从此开始查到正常数据
					}else{
						m_read_sbuff.delete(0, m_read_sbuff.length()); //重新获取信息帧
					}
					continue;
				}
				// Example: a header at index 0 needs at least 14 characters before the length byte
				// is read.
				if(m_read_sbuff.length()<indexS+14){//确保包的完整性
					break;
				}
				// The length byte is read as hex; body lengths above 20 bytes mark a false header,
				// whose two characters are then skipped.
				int lengthData = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4),16);  //后面数据的长度
				if(lengthData > 20){ //长度不正常 肯定是数据错了
					m_read_sbuff.delete(0, indexS+2);
					continue;
				}
				String subStr = m_read_sbuff.substring(indexS+4);
				// The body needs lengthData*2 characters plus 4 for the tail and XOR byte.
				// Example: lengthData 3 needs 10 characters after the length byte.
				if(subStr.length()<lengthData*2+4){
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "LightBar", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: "+m_read_sbuff);
					if(m_read_sbuff.length()>26){
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
					break;
				}
				// The byte right after the body must be 03; a frame that matches is passed whole
				// to commondAnalyse together with m_iCmdType.
				String indexECmd = subStr.substring(lengthData*2, lengthData*2+2);
				if(indexECmd.equals("03")){
					String cmd = m_read_sbuff.substring(indexS, indexS+2+4+lengthData*2+2);
					commondAnalyse(m_iCmdType, cmd);
					// A frame of lengthData 3 at index 0 spans 14 characters and only those are
					// removed, so a second reply already in the buffer is parsed on the next pass.
					if(indexS+2+4+lengthData*2+2<m_read_sbuff.length()){
						m_read_sbuff.delete(0, indexS+2+4+lengthData*2+2);
					}else if(indexS+2+4+lengthData*2+2==m_read_sbuff.length()){
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
				}else{  //校验错误
					// On a wrong tail the scan moves to the next "02" after this header, or
					// empties the buffer if none follows.
					int lindex = m_read_sbuff.indexOf("02",indexS+2);
					if(lindex>0){
						m_read_sbuff.delete(0, lindex);
					}else{ //可能是信息包尚未发送完
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}	
				}
			}
		} catch (Exception e) {
			// Any parse error, such as a non-hex length, empties the buffer and frees the writer,
			// so later commands are not held back.
			m_read_sbuff.delete(0, m_read_sbuff.length());
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerError("ComponentBoard", "LightBar", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
		}
	}
	/**
	 * Interprets one complete frame string. Characters 4 to 6 are the command tag echoed by the
	 * board and 6 to 8 its first result byte. keyNum receives m_iCmdType, and every reply clears
	 * the writer's busy flag first, whatever its content.
	 */
	private void commondAnalyse(int keyNum,String subCmdSrc){
		if(null==m_ReceiveHandler){
			TcnLog.getInstance().LoggerError("ComponentBoard", "LightBar", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		m_WriteThread.setBusy(false);
		String tag=subCmdSrc.substring(4, 6);
		if(tag.equals(new String("01"))){//01 查询按键
			int emptyOrNot = Integer.parseInt(subCmdSrc.substring(6, 8),16); //查询按钮状态
			// Values 0 and 255 are not forwarded; any other value goes upward in arg1 as the key
			// status.
			if(emptyOrNot > 0 && emptyOrNot < 255){
				sendMessage(CMD_KEY_QUERY_KEY, emptyOrNot, -1,null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("02"))){//02 设置按键状态
			int status = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			// Success is reported only when the whole frame equals this fixed string; any other
			// set-status reply leaves m_iCmdType unchanged.
			if("02030201010300".equals(subCmdSrc)){ //开关
				m_iCmdType = CMD_INVALID;
				sendMessage(CMD_KEY_SET_STATUS, SUCCESS, m_currentSendMsg.getKeyNum(),m_currentSendMsg);
			}
		}else if(tag.equals(new String("03"))){//03 设置价格前指令
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				sendMessage(CMD_KEY_VALUE_PRE, SUCCESS, -1,null);
			}else if(5 == priceSend){ //价格设置待机
				if(m_bIsValueSetting){
					sendMessage(CMD_KEY_VALUE_SET_WAIT, -1, -1, null);
				}
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("04"))){//04 设置价格
			// Any price reply ends the price-setting phase, even one that does not report success.
			m_bIsValueSetting=false;
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				sendMessage(CMD_KEY_SET_VALUE, SUCCESS, -1,null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("05"))){//05 进入图案模式
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				sendMessage(CMD_KEY_SET_PATTERN_MODE, SUCCESS, -1, null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("06"))){//06 退出图案模式
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				sendMessage(CMD_KEY_EXIT_PATTERN_MODE, SUCCESS, -1, null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("07"))){//07 退出闪烁状态
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				// Only a confirmed exit stops reqSetLightBarDelay from treating the key as
				// flickering.
				m_iFlickingKey=-1;
				sendMessage(CMD_KEY_EXIT_FLICKER_STATUS, SUCCESS, -1, null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("08"))){//08 设置售空灯
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				// The what code is the stored command type, which separates the two sold-out
				// commands that share tag 08.
				sendMessage(keyNum, SUCCESS, -1, null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equals(new String("09"))){//09 有货按键都设置为同一个颜色
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				sendMessage(CMD_KEY_SET_ALL_SAME_COLOR, SUCCESS, -1, null);
			}
			m_iCmdType = CMD_INVALID;
		}else if(tag.equalsIgnoreCase(new String("0A"))){//0A 闪烁按键
			int priceSend = Integer.parseInt(subCmdSrc.substring(6, 8),16);
			if(1 == priceSend){
				sendMessage(CMD_KEY_KEY_FLICKER, SUCCESS, -1, null);
			}
			m_iCmdType = CMD_INVALID;
		}else{
			m_iCmdType = CMD_INVALID;
		}
	}
	/**
	 * Maps a status code to one of the three BUTTON_TEMP_STATUS values; every code other than 72
	 * and 82 maps to the normal one.
	 */
	public int getKeyHeatCoolStatus(int statusCode){
		if(72 == statusCode){ //加热
			return BUTTON_TEMP_STATUS_HEAT;
		}else if(82 == statusCode){ //制冷
			return BUTTON_TEMP_STATUS_COOL;
		}else{//常温
			return BUTTON_TEMP_STATUS_NORMAL;
		}
	}
}
