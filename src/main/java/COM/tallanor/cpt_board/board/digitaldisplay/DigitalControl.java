/*
 * Keeps the digital price displays up to date from lists of coils. A dedicated HandlerThread owns
 * one Handler that receives raw serial bytes, decoded display replies and its own delayed
 * heartbeat messages. reqModifyDisplay stores a pending list and sends its first coil. Each
 * display reply removes that coil and sends the next pending one. Each display reply and each
 * heartbeat also reschedules the single heartbeat, which sends the next coil of the full list
 * every minute in round-robin order. DigitalProtocol.init is only called from onLooperPrepared, so
 * initialize must have run before any display request.
 */
package com.tallanor.cpt_board.board.digitaldisplay;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DigitalControl 
{
	static private DigitalControl mInstance;
	
	private static final String TAG = "DigitalControl";
	
	/**
	 * Message code for the refresh heartbeat. It shares DigitalHandler with the protocol's reply
	 * types 0 to 2 and the serial codes 81 and 84, so its value must differ from all of them.
	 */
	public static final int CMD_MODIFY_DISPLAY_HEART = 8;
	
	/**
	 * 查表设置后的数据
	 */
	private volatile CopyOnWriteArrayList<Coil_info> m_modifyInfo = null;
	/**
	 * 货道D类型数据
	 */
	private volatile CopyOnWriteArrayList<Coil_info> m_allInfo = null;
	
	/**
	 * Static, so a second initialize call finds the previous thread and quits it.
	 */
	private static ThreadDigital m_ThreadDigital;
	
	/**
	 * Created on the worker looper in onLooperPrepared and null until then; sendDataDelay does
	 * nothing while it is null.
	 */
	private volatile Handler m_ReceiveHandler = null;
	
	static public synchronized DigitalControl getInstance() 
	{
		if (mInstance == null)
		{
			mInstance = new DigitalControl();
		}
		
		return mInstance;
	}

	/**
	 * Quits any previous worker thread before starting a new one. The new thread's
	 * onLooperPrepared then rebuilds the handler, reopens the serial port and re-initialises the
	 * protocol.
	 */
	public void initialize()
	{
		if (m_ThreadDigital != null)
		{
			m_ThreadDigital.quit();
			m_ThreadDigital = null;
		}
		
		m_ThreadDigital = new ThreadDigital("ThreadDigital");
		m_ThreadDigital.start();
	}
	
	public class ThreadDigital extends HandlerThread
	{
	 	public ThreadDigital(String name) 
	 	{
			super(name);
		}

		@Override
		protected void onLooperPrepared() 
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "onLooperPrepared", "onLooperPrepared()");
			
			// A Handler built with no looper argument binds to the current thread's looper, so
			// every message below is handled on this worker thread.
			m_ReceiveHandler = new DigitalHandler();
			openSerialPort();
			
			// The protocol posts decoded replies to this same handler, which is how CMD_TYPE_DISP
			// messages reach DigitalHandler.
			DigitalProtocol.getInstance().init(m_ReceiveHandler);
			
			// The first heartbeat comes after two minutes; arg1 -1 matches no positive coil id, so
			// the round-robin starts from the first entry.
			sendDataDelay(true, CMD_MODIFY_DISPLAY_HEART, -1, -1, 120000, null);
			
			super.onLooperPrepared();
		}

		@Override
		public void run()
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", "run()");
			super.run();
		}
				
		@Override
		public boolean quit()
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "quit", "quit()");
			
			// Clears the pending heartbeat and any queued messages before the looper stops.
			if (m_ReceiveHandler != null)
				m_ReceiveHandler.removeCallbacksAndMessages(null);
						
			return super.quit();
		}		
	}
	
	private class DigitalHandler extends Handler 
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			
			Coil_info info;
			
		 	switch (msg.what) 
		 	{
			// arg2 carries the slot that the protocol last sent. That coil leaves the pending list
			// whether arg1 reports OK or error, and the next pending coil is sent.
			case DigitalProtocol.CMD_TYPE_DISP:
				info = getNextModifyDisplayInfo(msg.arg2);
				if (info != null && info.getCoil_id() > 0)
					DigitalProtocol.getInstance().reqCmdDisplay(info.getCoil_id(), info.getPar_price());
				else
				{
					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleMessage", "CMD_TYPE_DISP() info: " + info);
				}
				
				//无论是什么情况，都需要发送延时并多处执行
				sendDataDelay(true, CMD_MODIFY_DISPLAY_HEART, msg.arg2, -1, 60000, null);
				
				break;
			
			case CMD_MODIFY_DISPLAY_HEART:		
				m_modifyInfo = getModifyInfo(m_allInfo);
				if (m_modifyInfo != null && m_modifyInfo.size() > 0)
				{
					// arg1 holds the coil sent by the previous heartbeat, so each beat moves one
					// step through the full list. With ids 3, 4, 8 and arg1 4, coil 8 is sent;
					// with arg1 8 it wraps round to 3.
					info = getNextAllDisplayInfo(msg.arg1);
					if (info != null && info.getCoil_id() > 0)
					{
						DigitalProtocol.getInstance().reqCmdDisplay(info.getCoil_id(), info.getPar_price());
						// Passing this coil id forward is what advances the round-robin on the
						// next beat.
						sendDataDelay(true, CMD_MODIFY_DISPLAY_HEART, info.getCoil_id(), -1, 60000, info.getPar_price());
					}
					else
					{
						// No usable coil, so beat again with -1, which restarts from the first
						// entry.
						sendDataDelay(true, CMD_MODIFY_DISPLAY_HEART, -1, -1, 60000, null);
					}
				}
				else 
					sendDataDelay(true, CMD_MODIFY_DISPLAY_HEART, -1, -1, 60000, null);
				
				break;
			
			case 81:	//串口收到数据
				// The code reads arg1 as the received byte count and obj as the raw bytes.
				OnAnalyseProtocolData(msg.arg1, (byte[])msg.obj);
				
				break;
				
			case 84:	//串口未收到数据
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleMessage", "SERIAL_PORT_RECEIVE_NO_DATA() msg.arg1: " + msg.arg1);
				// On a display timeout, the coil in arg2 is dropped from the pending list and the
				// next one is sent, so one silent slot does not hold up the rest.
				if (msg.arg1 == DigitalProtocol.CMD_TYPE_DISP) 	//重发
				{ 
					info = getNextModifyDisplayInfo(msg.arg2);
					if (info != null && info.getCoil_id() > 0)
					{
						DigitalProtocol.getInstance().reqCmdDisplay(info.getCoil_id(), info.getPar_price());
					}
					else
					{
						TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleMessage", "SERIAL_PORT_RECEIVE_NO_DATA() info: " + info);
					}
				}
				
				break;
		 	}
		}
	}
	
	/**
	 * Replaces both lists and keeps pending coils from earlier calls that the new modify list
	 * lacks. It sends only the first entry; the rest go out one by one as each display reply
	 * arrives. A null or empty argument keeps the current list for that side.
	 */
	public void reqModifyDisplay(List<Coil_info> modifyList, List<Coil_info> allList)
	{
		m_modifyInfo = getModifyInfo(modifyList);
		
		m_allInfo = getAllListInfo(allList);
		
		if (m_modifyInfo == null || m_modifyInfo.size() < 1)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqModifyDisplay", "reqModifyDisplay() m_modifyInfo");
			return ;
		}
		// Only the head is sent here, because reqCmdDisplay drops requests while the write thread
		// reports busy.
		Coil_info info = m_modifyInfo.get(0);
		if (info == null || info.getCoil_id() < 1)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqModifyDisplay", "reqModifyDisplay() info");
			return ;
		}
					
		DigitalProtocol.getInstance().reqCmdDisplay(info.getCoil_id(), info.getPar_price());
	}
	
	/**
	 * Linear search of the pending list; returns the first entry with that coil id, or null.
	 */
	private Coil_info getModifyInfo(int coilId)
	{
		Coil_info info = null;
		
		if (m_modifyInfo != null && m_modifyInfo.size() >= 1)
		{
			for (Coil_info item: m_modifyInfo)
			{
				if (item.getCoil_id() == coilId)
				{
					info = item;
					break;
				}
			}
		}
		
		return info;
	} 
	
	/**
	 * With isClearAll set, every queued message of the same code is removed first; all heartbeat
	 * sends pass true, so at most one heartbeat is pending.
	 */
	private void sendDataDelay(boolean isClearAll, int cmd, int argData1, int argData2, long delay, Object obj)
	{
		if (m_ReceiveHandler == null)
			return ;

		if (isClearAll)
			m_ReceiveHandler.removeMessages(cmd);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = cmd;
		msg.arg1 = argData1;
		msg.arg2 = argData2;
		msg.obj = obj;

		m_ReceiveHandler.sendMessageDelayed(msg, delay);
	}
	
	/**
	 * Removes the coil just answered and returns the new head, or null when none is left. For
	 * example, pending 5, 7, 9 with coilId 5 gives 7. An id not in the list removes nothing, and
	 * the current head is returned.
	 */
	private Coil_info getNextModifyDisplayInfo(int coilId)
	{
		Coil_info info = null;
		
		if (m_modifyInfo != null && m_modifyInfo.size() > 0)
		{
			Coil_info modifyInfo = getModifyInfo(coilId);
			
			if (m_modifyInfo.contains(modifyInfo))
				m_modifyInfo.remove(modifyInfo);
			else
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getNextModifyDisplayInfo", "getNextModifyDisplayInfo() not contains"
						+ " m_modifyInfo: " + m_modifyInfo.size());
			}
			
			if (m_modifyInfo.size() > 0)
				info = m_modifyInfo.get(0);
		}
				
		return info;
	}
	
	private Coil_info getAllInfo(int coilId)
	{
		Coil_info info = null;
		
		if (m_allInfo != null && m_allInfo.size() >= 1)
		{
			for (Coil_info item: m_allInfo)
			{
				if (item.getCoil_id() == coilId)
				{
					info = item;
					break;
				}
			}
		}
		
		return info;
	}
	
	/**
	 * Returns the entry after coilId in the full list, wrapping from the last to the first. An
	 * unknown id such as -1 yields the first entry, and an empty list yields null.
	 */
	private Coil_info getNextAllDisplayInfo(int coilId)
	{
		Coil_info info = null;
		
		if (m_allInfo == null || m_allInfo.size() < 1)
		{
			info = null;
			
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getNextAllDisplayInfo", "getNextDisplayInfo() m_allInfo");
			
			return info;
		}

		info = getAllInfo(coilId);
		
		if (!m_allInfo.contains(info))
		{
			return m_allInfo.get(0);
		}
		
		int index = m_allInfo.indexOf(info);
		if (index < (m_allInfo.size() - 1))
		{
			index++;
			info = m_allInfo.get(index);
		}
		else //就取第0个
		{
			info = m_allInfo.get(0);
		}

		return info;
	}
	
	/**
	 * Builds a new pending list from allList, keeping only coil ids below 200, then appends
	 * earlier pending entries whose id is not already present. For example, old 5, 7 and new 7, 12
	 * give 7, 12, 5. A null or empty allList returns the current pending list unchanged.
	 */
	private CopyOnWriteArrayList<Coil_info> getModifyInfo(List<Coil_info> allList)
	{
		CopyOnWriteArrayList<Coil_info> coilInfos;
		
		if (allList == null || allList.size() < 1)
			return m_modifyInfo;

		coilInfos = new CopyOnWriteArrayList<Coil_info>();
		for (Coil_info info : allList)
		{
			if (info.getCoil_id() < 200)
				coilInfos.add(info);
		}
		
		if (m_modifyInfo != null && m_modifyInfo.size() >= 1)
		{				
			for (Coil_info info : m_modifyInfo)
			{
				if (info.getCoil_id() < 200)
				{
					boolean contains = false;
					
					for (Coil_info info_item: coilInfos)
					{
						if (info_item.getCoil_id() < 200 
								&& info_item.getCoil_id() == info.getCoil_id())
						{
							contains = true;
							
							break;
						}
					}
					
					if (!contains)
						coilInfos.add(info);
				}
			}			
		}
		
		return coilInfos;
	}
	
	/**
	 * Copies allList, keeping coil ids below 200; a null or empty argument keeps the current list.
	 */
	private CopyOnWriteArrayList<Coil_info> getAllListInfo(List<Coil_info> allList)  
	{
		CopyOnWriteArrayList<Coil_info> coilInfos;
		
		if (allList == null || allList.size() < 1)
			return m_allInfo;
		
		coilInfos = new CopyOnWriteArrayList<Coil_info>();
		for (Coil_info info : allList)
		{
			if (info.getCoil_id() < 200)
				coilInfos.add(info);
		}
			
		return coilInfos;
	}
	
	private void openSerialPort()
	{   	
		SerialPortController spc = SerialPortController.getInstance();
		
		// The handler is registered before opening, so data from the display port is posted to the
		// worker thread.
		spc.setHandlerDgtDsp(m_ReceiveHandler);
		spc.openSerialPortDgtDsp("DEVICEDGTDSP", "DgtDspBAUDRATE");
	}

	/**
	 * Converts the bytes to hex text using the reported length and hands it to the protocol's
	 * frame parser, which buffers partial frames across calls.
	 */
	private void OnAnalyseProtocolData(int recDataLen, byte[] byteRecData)
	{    	
		if (byteRecData == null || byteRecData.length < 1)
			 return ;
		
		String hexData = TcnUtility.bytesToHexString(byteRecData, recDataLen);
		
		DigitalProtocol.getInstance().protocolAnalyse(hexData);
	}
}
