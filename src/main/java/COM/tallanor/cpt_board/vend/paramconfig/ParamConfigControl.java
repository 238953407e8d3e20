/*
 * Detects which vending control boards are wired to the device's serial ports and records their
 * port paths, baud rate, board type and slot groups in TcnShareUseData. init() lists the usable
 * ports, opens the first at 38400 and posts a CMD_HEART message. From then on ReadHandler drives
 * the probing, with CMD_HEART's arg2 selecting a stage: text queries at 38400, spring and lattice
 * address scans and an MDB query at 9600, and port switches through the CMD_SERI_PORT_* messages.
 * Two reader threads hand raw bytes to the handler, which hex-encodes them, waits for the line to
 * go quiet and parses the buffer according to m_iCmdType. startWorkThread ends detection, saves
 * the slot groups and closes both ports.
 */
package com.tallanor.cpt_board.vend.paramconfig;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortFinder;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Used as a process-wide singleton through getInstance(). Its fields are touched by ReadHandler
 * and by the two reader threads, and most are declared volatile; all parsing and decision logic
 * runs on the handler's thread.
 */
public class ParamConfigControl
{
	private static final String TAG = "ParamConfigControl";
	private static final String BOARD_TYPE = "BOARD_TYPE";
	/**
	 * Posted by the reader threads with the raw byte array in obj and the byte count in arg1; the
	 * SECOND variant carries data from the second port.
	 */
	private static final int CMD_RECIVE_DATA_FIRST = 1;
	private static final int CMD_RECIVE_DATA_SECOND = 3;
	
	/**
	 * Posted once incoming data has gone quiet, with the accumulated hex text of the first or
	 * second port in obj, to trigger parsing.
	 */
	private static final int CMD_RECIVE_CMD_FIRST = 2;
	private static final int CMD_RECIVE_CMD_SECOND = 4;
	/**
	 * ReadHandler has cases for these codes that take no action; of them only
	 * CMD_RECIVE_CMD_LATTICE is posted, at the end of a lattice pass.
	 */
	private static final int CMD_RECIVE_CMD_RED_KEY = 5;
	private static final int CMD_RECIVE_CMD_RED = 6;
	private static final int CMD_RECIVE_CMD_OLD = 7;
	private static final int CMD_RECIVE_CMD_SPRING = 8;
	private static final int CMD_RECIVE_CMD_LATTICE = 9;
	private static final int CMD_RECIVE_CMD_ELEVATOR = 10;
	private static final int CMD_RECIVE_CMD_MDB = 11;
	/**
	 * Query timeout, armed by queryBoardOrSlot with arg1 set to the command type and arg2 to the
	 * board address, and cancelled when a matching reply is parsed.
	 */
	private static final int CMD_OVERTIME = 12;
	/**
	 * Drives the detection state machine: arg2 is the stage (1 text probe, 2 switch to 9600, 3
	 * spring scan, 4 lattice scan, 5 pass-through, 6 MDB query, anything else restarts at 38400)
	 * and arg1 counts rounds.
	 */
	private static final int CMD_HEART = 13;
	/**
	 * Reopen the first port at this baud rate; the 38400 and 19200 variants always move to the
	 * next path in m_seriList, while the 9600 variant may reuse the path given in obj.
	 */
	private static final int CMD_SERI_PORT_38400 = 14;
	private static final int CMD_SERI_PORT_19200 = 15;
	private static final int CMD_SERI_PORT_9600 = 16;
	
	/**
	 * Open the second port at 38400 on the path after the one it used last.
	 */
	private static final int CMD_SERI_PORT_SERVER = 17;
	
	/**
	 * Deferred query triggers; each maps to a queryBoardOrSlot call in ReadHandler, except
	 * CMD_SEND_RED, which sends the slot-info text query.
	 */
	private static final int CMD_SEND_RED_KEY = 18;
	private static final int CMD_SEND_RED = 19;
	private static final int CMD_SEND_VER = 20;
	private static final int CMD_SEND_OLD = 21;
	private static final int CMD_SEND_SPRING = 22;
	private static final int CMD_SEND_LATTICE = 23;
	private static final int CMD_SEND_ELEVATOR = 24;
	private static final int CMD_SEND_MDB = 25;
	
	/**
	 * Values of m_iCmdType and of the BOARD_TYPE entry in m_seriMap; CMD_OVERTIME's arg1 uses the
	 * same numbering, so a spring timeout carries arg1 3 and a lattice timeout arg1 4.
	 */
	private static final int CMD_TYPE_BOARD_RED_KEY = 0;
	private static final int CMD_TYPE_BOARD_RED = 1;
	private static final int CMD_TYPE_BOARD_OLD = 2;
	private static final int CMD_TYPE_BOARD_SPRING = 3;
	private static final int CMD_TYPE_BOARD_LATTICE = 4;
	private static final int CMD_TYPE_BOARD_ELEVATOR = 5;
	private static final int CMD_TYPE_MDB = 6;
	
	/**
	 * Group numbers used as m_seriMap keys and as the argument of setSeriport, which maps 1 to 4
	 * onto the first to fourth board ports and 5 onto the MDB port.
	 */
	private static final int GROUP_SERIPORT_1 = 0x01;
	private static final int GROUP_SERIPORT_2 = 0x02;
	private static final int GROUP_SERIPORT_3 = 0x03;
	private static final int GROUP_SERIPORT_4 = 0x04;
	private static final int GROUP_SERIPORT_MDB = 0x05;
	
	/**
	 * Type of the query sent last on the first port; onDataAnalysisFirst accepts only a reply that
	 * matches it, and onDataReciveFirst picks its quiet delay from it.
	 */
	private volatile int m_iCmdType = CMD_TYPE_BOARD_RED_KEY;
	/**
	 * Group number posted as arg2 with CMD_RECIVE_CMD_LATTICE.
	 */
	private volatile int m_iSeriPort = GROUP_SERIPORT_1;
	/**
	 * Board address being scanned. queryBoardOrSlot sets it, the spring and lattice reply parsers
	 * overwrite it with the address the board reported, and the reply and timeout paths advance
	 * it.
	 */
	private volatile int m_iAddr = 0;
	/**
	 * Number of completed detections or scan passes of each kind.
	 */
	private volatile int m_iScanCountReadKey = 0;
	private volatile int m_iScanCountRead = 0;
	private volatile int m_iScanCountSpring = 0;
	private volatile int m_iScanCountLattice = 0;
	private volatile int m_iScanCountElev = 0;
	/**
	 * Set once a board answers the text protocol ($$$ replies); every later heartbeat stage then
	 * returns to stage 1, and startWorkThread finishes without writing slot groups.
	 */
	private volatile boolean m_bIsReadBoard = false;
	private volatile boolean m_bIsOldBoard = false;
	/**
	 * Whether a spring, lattice or elevator board has answered during this run; stages 3 and 6 use
	 * them to decide whether to finish, keep scanning or move to another port.
	 */
	private volatile boolean m_bHasSpring = false;
	private volatile boolean m_bHasLattice = false;
	private volatile boolean m_bHasElev = false;
	/**
	 * Set when the key query is answered; a later other-info reply then selects a different board
	 * and display type.
	 */
	private volatile boolean m_bHasKey = false;
	/**
	 * Set when the second port receives a reply starting with ###|; stage 1 then ends detection.
	 */
	private volatile boolean m_bIsServed = false;
	/**
	 * True after startWorkThread completes; CMD_HEART then does nothing, and isInited() reports
	 * it.
	 */
	private volatile boolean m_bIsInited = false;
	
	/**
	 * Candidate port paths in the order SerialPortFinder returned them. Paths that fail to open
	 * with a SecurityException, and the path an old-type board answered on, are removed, so the
	 * round-robin selection skips them.
	 */
	private volatile List<String> m_seriList = new ArrayList<String>();
	/**
	 * Addresses, as decimal strings, that reported an existing slot during the current scan;
	 * startScannerFirst clears both lists whenever it opens a port.
	 */
	private volatile List<String> m_grpListSpring = new ArrayList<String>();
	private volatile List<String> m_grpListLattice = new ArrayList<String>();
	
	private static ParamConfigControl mInstance = null;
	/**
	 * Current reader threads; a new one is created each time a port is opened, and the field is
	 * set to null when it is stopped.
	 */
	private ReadThreadFirst m_ReadThreadFirst;
	private ReadThreadSecond m_ReadThreadSecond;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that first calls getInstance(). That thread must have a Looper, and every message below is
	 * handled on it.
	 */
	private ReadHandler m_ReadHandler = new ReadHandler();
	
	/**
	 * Hex text of everything received on the first port since the last write or port change; each
	 * write clears it so that a reply is parsed on its own.
	 */
	private volatile StringBuffer m_readDataFirst = new StringBuffer();
	private volatile String m_currentDevPathFirst = null;
	/**
	 * Detected groups: each group number maps to a map holding the port path with its slot-group
	 * string, plus BOARD_TYPE with the command type. A spring board found first, with slots at
	 * addresses 0, 2 and 5, gives {1: {path: "0|2|5", BOARD_TYPE: 3}}.
	 */
	private volatile Map<Integer,Map<String,Object>> m_seriMap = new HashMap<Integer,Map<String,Object>> ();
	private volatile OutputStream m_OutputStreamFirst;
	private volatile InputStream m_InputStreamFirst;
	private volatile SerialPort m_SerialPortFirst = null;
	
	private volatile StringBuffer m_readDataSecond = new StringBuffer();
	private volatile String m_currentDevPathSecond = null;
	private volatile SerialPort m_SerialPortSecond = null;
	private volatile OutputStream m_OutputStreamSecond;
	private volatile InputStream m_InputStreamSecond;

	/**
	 * Time of the last isHasReciveEnd call, shared by every caller of that method.
	 */
	private volatile long m_lastKeyTime = 0L;


	/**
	 * @Description: TODO(获取单例) 
	 * @return
	 */
	public static synchronized ParamConfigControl getInstance()
	{
		// Lazy creation under the class lock, so concurrent first callers receive one instance.
		if (null == mInstance)
		{
			mInstance = new ParamConfigControl();
		}
		return mInstance;
	}
	
	/**
	 * @Description: TODO(初始化) 
	 */
	public void init()
	{
		// Fills m_seriList; with no usable ports nothing is opened and no heartbeat is scheduled,
		// so isInited() stays false.
		initSeriPort();
		if (null == m_seriList || m_seriList.size() < 1)
		{
			return;
		}
		
		//默认打开第一个串口
		startScannerFirst(38400, m_seriList.get(0));//默认38400波特率
		// arg2 -1 matches no stage, so the first heartbeat takes the default branch one second
		// later. It reopens the next port at 38400 and schedules stage 1 with arg1 1 ten seconds
		// on; with ports [A, B] the probe moves from A to B before any query is sent.
		sendReceiveDataDelay(CMD_HEART,0,-1,1000,null);
	}
	
	/**
	 * @Description: TODO(是否初始化成功) 
	 * @return
	 */
	public boolean isInited()
	{
		return m_bIsInited;
	}
	
	/**
	 * @Description: TODO(初始化串口列表) 
	 */
	private void initSeriPort()
	{
		// A new list replaces the old one, so repeated calls start from scratch.
		m_seriList = new ArrayList<String>();
		SerialPortFinder serialPortFinder = TcnBoardIF.getInstance().getSerialPortFinder();
		// The device names are only logged; the filtering below works on the paths.
		String[] devicesPath = serialPortFinder.getAllDevices();
		for (String devices : devicesPath)
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "initSeriPort devices: " + devices);
		}
		
		devicesPath = serialPortFinder.getAllDevicesPath();
		if (null == devicesPath || devicesPath.length < 1)
		{
			return;
		}
		
		for (String devicePath : devicesPath)
		{
			// Only paths accepted by TcnBoardIF are kept, each once, in finder order.
			if (TcnBoardIF.getInstance().isVaildSeriPort(devicePath))
			{
				TcnBoardIF.getInstance().LoggerDebug(TAG, "initSeriPort devicesPath: " + devicePath);
				if (!m_seriList.contains(devicePath))
				{
					m_seriList.add(devicePath);
				}
			}
		}
	}
	
	/**
	 * @Description: TODO(获取同一个组的修改数据) 
	 * @param originalMap
	 * @return
	 */
	private Map<Integer,Map<String,Object>> getModifyMap(Map<Integer,Map<String,Object>> originalMap)
	{
		// Null, empty and single-group maps are returned unchanged.
		if (null == originalMap || originalMap.size() < 1)
		{
			return originalMap;
		}
		
		if(originalMap.size() < 2 )
		{
			return originalMap;
		}
		
		String strGrps;
		int seriGrpType = 0;
		int type = -1;
		Map<String,Object> seriMap;
		// For each group the board type and group string are read from m_seriMap, the same map
		// both callers pass in; whether or not both are found, originalMap is returned as given.
		for (int index : originalMap.keySet())
		{
			seriGrpType = index;

			seriMap = m_seriMap.get(seriGrpType);
			strGrps = null;
			type = -1;
			for (String devPath : seriMap.keySet())
			{
				TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread devPath: " + devPath);
				if (BOARD_TYPE.equals(devPath))
				{
					type = (Integer)seriMap.get(BOARD_TYPE);
					TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread type: " + type);
				}
				else
				{
					strGrps = (String)seriMap.get(devPath);
					TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread strGrps: " + strGrps);
				}
			}
			
			if (null == strGrps || -1 == type)
			{
				return originalMap;
			}			
		}
		
		return originalMap;
	}
	
	/**
	 * @Description: TODO(串口初始化完成开始板子初始化 ) 
	 */
	private void startWorkThread()
	{
		// A repeated call only clears the pending messages.
		if (m_bIsInited)
		{
			removeCmdMessages();
			return;
		}
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread m_bIsReadBoard: "+m_bIsReadBoard);
		// Clears every queued message, including heartbeats, timeouts and port switches; the
		// heartbeat handler may post a new one after this returns.
		removeCmdMessages();
		// A text-protocol board has already stored its settings in the reply parser, so only the
		// ports are closed here.
		if (m_bIsReadBoard)
		{
			m_bIsInited = true;
			stopScannerFirst();
			stopScannerSecond();			
			return;
		}
		
		String strGrps = "";
		int seriGrpType = 0;
		int type = -1;
		// getModifyMap returns m_seriMap itself, so groups are visited in HashMap key order; a
		// group lacking either its type or its group string ends the method before m_bIsInited is
		// set.
		Map<Integer,Map<String,Object>> modifyMap = getModifyMap(m_seriMap);
		
		for (int index : modifyMap.keySet())
		{
			seriGrpType = index;
			TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread seriGrpType: " + seriGrpType);
			type = -1;
			Map<String,Object> map = modifyMap.get(seriGrpType);
			strGrps = null;
			for (String devPath : map.keySet())
			{
				TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread devPath: " + devPath);
				if (BOARD_TYPE.equals(devPath))
				{
					type = (Integer)map.get(BOARD_TYPE);
					TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread type: " + type);
				}
				else
				{
					strGrps = (String)map.get(devPath);
					TcnBoardIF.getInstance().LoggerDebug(TAG, "startWorkThread strGrps: " + strGrps);
				}
			}
			
			if (null == strGrps || -1 == type)
			{
				return;
			}
			
			TcnBoardIF.getInstance().LoggerDebug(TAG, 
					"startWorkThread type: "+type+" strGrps: "+strGrps+" seriGrpType: "+seriGrpType);
			// Spring groups are saved with DEVICE_CONTROL_TYPE[5] and lattice groups with [6];
			// groups 1 to 4 go to the first to fourth board slots, and any other group number
			// writes nothing.
			if (CMD_TYPE_BOARD_SPRING == type)
			{
				if (GROUP_SERIPORT_1 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
					TcnShareUseData.getInstance().setSerPortGroupMapFirst(strGrps);
				}
				else if (GROUP_SERIPORT_2 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
					TcnShareUseData.getInstance().setSerPortGroupMapSecond(strGrps);
				}
				else if (GROUP_SERIPORT_3 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
					TcnShareUseData.getInstance().setSerPortGroupMapThird(strGrps);
				}	
				else if (GROUP_SERIPORT_4 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[5]);
					TcnShareUseData.getInstance().setSerPortGroupMapFourth(strGrps);
				}	
			}
			else if (CMD_TYPE_BOARD_LATTICE == type)
			{
				if (GROUP_SERIPORT_1 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
					TcnShareUseData.getInstance().setSerPortGroupMapFirst(strGrps);
				}
				else if (GROUP_SERIPORT_2 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
					TcnShareUseData.getInstance().setSerPortGroupMapSecond(strGrps);
				}	
				else if (GROUP_SERIPORT_3 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
					TcnShareUseData.getInstance().setSerPortGroupMapThird(strGrps);
				}	
				else if (GROUP_SERIPORT_4 == seriGrpType)
				{
					TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[6]);
					TcnShareUseData.getInstance().setSerPortGroupMapFourth(strGrps);
				}			
			}
		}
		
		// Detection is complete: heartbeats that are still queued do nothing, and both ports and
		// their readers are shut.
		m_bIsInited = true;
		stopScannerFirst();
		stopScannerSecond();	
	}
	
	/**
	 * @Description: TODO(货道转化成映射字符串) 
	 * @param seriGrpList
	 * @return
	 */
	private String getSeritMap(List<String> seriGrpList)
	{
		// Keeps only the entries TcnUtility.isDigital accepts and joins them with '|', dropping
		// the final separator: ["0", "3", "7"] becomes "0|3|7".
		if (null == seriGrpList || seriGrpList.size() < 1)
		{
			return "";
		}
		
		StringBuffer sbString = new StringBuffer();
		for (String item : seriGrpList)
		{
			if (TcnUtility.isDigital(item))
			{
				sbString.append(item+"|");
			}
		}
		
		return sbString.substring(0, sbString.length()-1);
	}
	
	/**
	 * @Description: TODO(是否存在该串口) 
	 * @param seriPath
	 * @return
	 */
	private boolean isExist(String seriPath)
	{
		// Searches the keys of every group, so a port already registered as a spring group also
		// counts as existing for the lattice scan and is not registered twice.
		boolean isContainys = false;
		int serType = 0;
			
		for (int index : m_seriMap.keySet())
		{
			serType = index;
			
			Map<String,Object> map = m_seriMap.get(serType);
			
			for (String devPath : map.keySet())
			{
				if (seriPath.equals(devPath))
				{
					isContainys = true;
					break;
				}
			}
			
			if (isContainys)
			{
				return isContainys;
			}
		}
		
		return isContainys;
	}
	
	/**
	 * @Description: TODO(获取已存在串口中最大的标识) 
	 * @return
	 */
	private int getMaxExistSeriType()
	{
		// Largest group number in m_seriMap, or 0 when it is empty; callers add 1, so the first
		// group found is 1, and keys {1, 2} lead to 3.
		int type = 0;
		int inseriportWhich = 0;

		for (int index : m_seriMap.keySet())
		{
			type = index;
			
			if (type >= inseriportWhich)
			{
				inseriportWhich = type;
			}
		}
		
		return inseriportWhich;
	}
	
	/**
	 * @Description: TODO(获取下一个串口) 
	 * @param devPath
	 * @return
	 */
	private String getNextDevPath(String devPath)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "getNextDevPath devPath: " + devPath);
		String nextDevPath = "";
		// Round-robin over m_seriList: with [A, B, C], A gives B, C wraps to A, and a null or
		// unknown path gives A; an empty list gives an empty string.
		if (null == m_seriList || m_seriList.size() < 1)
		{
			return nextDevPath;
		}
		
		int len = m_seriList.size();
		int index = m_seriList.indexOf(devPath);

		if (index < 0 || devPath == null || devPath.length() < 1)
		{
			nextDevPath = m_seriList.get(0);
		}
		else if (index < (len-1))
		{
			nextDevPath = m_seriList.get(index+1);
		}
		else if (index == (len-1))
		{
			nextDevPath = m_seriList.get(0);
		}

		return nextDevPath;
	}
	
	/**
	 * @Description: TODO(打开串口) 
	 * @param baudrate
	 * @param devPath
	 */
	private void openSeriPortFirst(int baudrate, String devPath)
	{
		try
		{
			// The previous port and its reader thread are closed before the new port is opened, so
			// at most one first-port connection is held at a time.
			stopScannerFirst();
			
			m_currentDevPathFirst = devPath;
			m_SerialPortFirst = new SerialPort(new File(m_currentDevPathFirst), baudrate, 0);
			m_OutputStreamFirst = m_SerialPortFirst.getOutputStream();
			m_InputStreamFirst = m_SerialPortFirst.getInputStream();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			m_seriList.remove(devPath);
			try
			{
				m_currentDevPathFirst = getNextDevPath(devPath);
				m_SerialPortFirst = new SerialPort(new File(m_currentDevPathFirst), baudrate, 0);
				m_OutputStreamFirst = m_SerialPortFirst.getOutputStream();
				m_InputStreamFirst = m_SerialPortFirst.getInputStream();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			TcnBoardIF.getInstance().LoggerError(TAG, "openSeriPort SecurityException is e: " + e
					+ " devPath: "+devPath);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "openSeriPort IOException is e: " + e);
		}

	}
	

	/**
	 * @Description: TODO(启动扫描) 
	 * @param baudrate
	 * @param devPath
	 */
	public void startScannerFirst(int baudrate, String devPath)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "........startScannerFirst" 
				+ " baudrate: " + baudrate
				+ " devPath: " +devPath);
		
		// A non-positive baud rate or an empty port list returns before anything is closed,
		// leaving the current port as it is.
		if (baudrate < 1)
		{
			return;
		}
		
		if (m_seriList.size() < 1)
		{
			return;
		}
		
		try
		{
			openSeriPortFirst(baudrate, devPath);
			// A new port starts a new scan, so slot addresses gathered on the previous port are
			// discarded; groups already in m_seriMap keep their own group strings.
			m_grpListSpring.clear();
			m_grpListLattice.clear();
			// A Thread can be started only once, so each opened port gets a fresh reader; setLoop
			// must precede start, or run would see the loop flag false and exit at once.
			m_ReadThreadFirst = new ReadThreadFirst();
			m_ReadThreadFirst.setName("ParamThreadFirst");
			m_ReadThreadFirst.setLoop(true);
			m_ReadThreadFirst.start();
		}
		catch (SecurityException e)
		{	
			m_seriList.remove(devPath);
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "startScannerFirst SecurityException is e: " + e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "startScannerFirst is e: " + e);
		}
	}
	
	

	/**
	 * @Description: TODO(启动第二路串口扫描) 
	 * @param baudrate
	 * @param devPath
	 */
	public void startScannerSecond(int baudrate, String devPath)
	{
		// Same guards as startScannerFirst; the slot lists are left alone because the second port
		// only listens for ###| replies.
		if (baudrate < 1)
		{
			TcnBoardIF.getInstance().LoggerError(TAG, 
					"startScannerSecond baudrate: " +baudrate 
					+ " devPath: " +devPath);
			return;
		}
		
		if (m_seriList.size() < 1)
		{
			return;
		}
		
		try
		{
			openSeriPortSecond(baudrate, devPath);
			m_ReadThreadSecond = new ReadThreadSecond();
			m_ReadThreadSecond.setName("ReadThreadSecond");
			m_ReadThreadSecond.setLoop(true);
			m_ReadThreadSecond.start();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "SecurityException is e: " + e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG, "openSerialPort is e: " + e);
		}
	}
	
	/**
	 * @Description: TODO(打开第二路串口) 
	 * @param baudrate
	 * @param devPath
	 */
	private void openSeriPortSecond(int baudrate, String devPath)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "openSeriPortSecond devPath:: " + devPath + " baudrate: "+baudrate);
		try
		{
			// Closes any earlier second-port connection and its reader first.
			stopScannerSecond();
			
			m_currentDevPathSecond = devPath;
			// Clearing the buffer keeps bytes from the previous port out of the next analysis.
			m_readDataSecond.delete(0, m_readDataSecond.length());
			m_SerialPortSecond = new SerialPort(new File(m_currentDevPathSecond), baudrate, 0);
			m_OutputStreamSecond = m_SerialPortSecond.getOutputStream();
			m_InputStreamSecond = m_SerialPortSecond.getInputStream();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			// As on the first port, a SecurityException drops the path and retries once on the
			// next one.
			m_seriList.remove(devPath);
			try
			{
				m_currentDevPathSecond = getNextDevPath(devPath);
				m_readDataSecond.delete(0, m_readDataSecond.length());
				m_SerialPortSecond = new SerialPort(new File(m_currentDevPathSecond), baudrate, 0);
				m_OutputStreamSecond = m_SerialPortSecond.getOutputStream();
				m_InputStreamSecond = m_SerialPortSecond.getInputStream();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			TcnBoardIF.getInstance().LoggerError(TAG, "openSeriPortSecond SecurityException is e: " + e
					+ " devPath: "+devPath);
		}
		catch (IOException e)
		{
			e.printStackTrace();

			TcnBoardIF.getInstance().LoggerError(TAG, "openSeriPortSecond IOException is e: " + e);
		}
	}
	
	/**
	 * @Description: TODO(关闭串口) 
	 */
	public void stopSeripirtFirst()
	{
		// Streams are closed before the port and each is nulled afterwards, so a second call
		// closes nothing.
		m_readDataFirst.delete(0, m_readDataFirst.length());
		if (m_OutputStreamFirst != null)
		{
			try
			{
				m_OutputStreamFirst.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			m_OutputStreamFirst = null;
		}
		
		if (m_InputStreamFirst != null)
		{
			try
			{
				m_InputStreamFirst.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			m_InputStreamFirst = null;
		}
        if (m_SerialPortFirst != null)
        {
        	m_SerialPortFirst.close();
        	m_SerialPortFirst = null;
        }
	}
	

	/**
	 * @Description: TODO(关闭串口) 
	 */
	public void stopScannerFirst()
	{
		// The port is closed before the reader is told to stop; the thread leaves its loop once
		// the flag, the interrupt or a read error ends it.
		stopSeripirtFirst();
		if (m_ReadThreadFirst != null)
		{
			m_ReadThreadFirst.setLoop(false);
			m_ReadThreadFirst.interrupt();
			m_ReadThreadFirst = null;
		}
	}
	
	/**
	 * @Description: TODO(接收第二路数据停止) 
	 */
	public void stopScannerSecond()
	{
		// Clears the buffer, closes the streams and the port, then stops the reader, in the same
		// order as the first port.
		m_readDataSecond.delete(0, m_readDataSecond.length());
		if (m_OutputStreamSecond != null)
		{
			try
			{
				m_OutputStreamSecond.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			m_OutputStreamSecond = null;
		}
		
		if (m_InputStreamSecond != null)
		{
			try 
			{
				m_InputStreamSecond.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			m_InputStreamSecond = null;
		}
        if (m_SerialPortSecond != null)
        {
        	m_SerialPortSecond.close();
        	m_SerialPortSecond = null;
        }
        
        if (m_ReadThreadSecond != null)
		{
        	m_ReadThreadSecond.setLoop(false);
        	m_ReadThreadSecond.interrupt();
        	m_ReadThreadSecond = null;
		}
	}
	
	
	/**
	 * @Description: TODO(发送数据)
	 * @param cmd
	 */
	private void writeDataFirst(byte[] cmd)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "writeDataFirst-data: " + TcnUtility.bytesToHexString(cmd));
		// Like the String overload, this clears m_readDataFirst before writing, so binary replies
		// are not appended to bytes left over from earlier commands.
		if (m_OutputStreamFirst == null || cmd == null)
		{
			return;
		}
		
		try
		{
			m_readDataFirst.delete(0, m_readDataFirst.length());
			m_OutputStreamFirst.write(cmd);
			m_OutputStreamFirst.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @Description: TODO(发送数据)
	 * @param cmd
	 */
	private void writeDataFirst(String cmd)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "writeDataFirst-data: " + cmd);
		if (m_OutputStreamFirst == null || cmd == null)
		{
			return;
		}
		
		try
		{
			// Clearing before the write means onDataAnalysisFirst sees only what arrives after
			// this command. String.getBytes uses the platform default charset; the frames built
			// here are plain ASCII.
			m_readDataFirst.delete(0, m_readDataFirst.length());
			m_OutputStreamFirst.write(cmd.getBytes());
			m_OutputStreamFirst.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @Description: TODO(向第二路设备发送数据) 
	 * @param cmd
	 */
	private void writeDataSecond(byte[] cmd)
	{
		// Unlike the first port, the receive buffer is not cleared on write; it is cleared only
		// when this port is opened or stopped.
		if (m_OutputStreamSecond == null || cmd == null)
		{
			return;
		}
		
		try
		{
			m_OutputStreamSecond.write(cmd);
			m_OutputStreamSecond.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @Description: TODO(发送数据指令)
	 * @param msgType
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	private void sendReceiveData(int msgType,int arg1,int arg2,Object obj)
	{
		if (m_ReadHandler == null )
        {  
            return;  
        }

		// Removing pending messages of the same type first keeps at most one of each type queued,
		// so scheduling a new CMD_HEART replaces the previous heartbeat rather than starting a
		// second chain.
		m_ReadHandler.removeMessages(msgType); 
		Message msg = m_ReadHandler.obtainMessage();
		msg.what = msgType;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReadHandler.sendMessage(msg);	
	}
	

	/**
	 * @Description: TODO(发送数据指令延迟) 
	 * @param msgType
	 * @param arg1
	 * @param arg2
	 * @param delayMillis
	 * @param obj
	 */
	private void sendReceiveDataDelay(int msgType,int arg1,int arg2,long delayMillis,Object obj)
	{
		if (m_ReadHandler == null )
        {  
            return;  
        }

		// Same replace-then-post rule as sendReceiveData, with a delay; a later call of the same
		// type cancels an earlier one that has not fired.
		m_ReadHandler.removeMessages(msgType); 
		Message msg = m_ReadHandler.obtainMessage();
		msg.what = msgType;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReadHandler.sendMessageDelayed(msg, delayMillis);	
	}
	
	/**
	 * @Description: TODO(移除指定消息)
	 */
	private void removeCmdMessages(int cmdType)
	{
		if (m_ReadHandler == null )
        {
            return;
        }

		// Used to cancel the query timeout once its reply has been recognised.
		m_ReadHandler.removeMessages(cmdType); 
	}
	
	/**
	 * @Description: TODO(移除消息)
	 */
	private void removeCmdMessages()
	{
		if (m_ReadHandler == null )
        {  
            return;  
        }

		// A null token removes every message and callback on this handler.
		m_ReadHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * @Description: TODO(查询板子和货道状态)
	 */
	private void queryBoardOrSlot(int iCmdType,int iAddr)
	{	
		// Text queries get a 1000 ms timeout and binary ones 600 ms; the old-board and elevator
		// types send nothing and arm no timeout. CMD_OVERTIME acts only on the spring and lattice
		// types, so for key, other-info and MDB queries a timeout is only logged.
		m_iAddr = iAddr;
		if (iCmdType == CMD_TYPE_BOARD_RED_KEY)//按键信息查询
		{
			reqKeyInfo();
			sendReceiveDataDelay(CMD_OVERTIME,iCmdType,m_iAddr,1000,null);
		}
		else if (CMD_TYPE_BOARD_RED == iCmdType)//其他信息查询
		{
			reqOtherInfo();
			sendReceiveDataDelay(CMD_OVERTIME,iCmdType,m_iAddr,1000,null);
		}
		else if (CMD_TYPE_BOARD_OLD == iCmdType)//老版板不发送查询
		{
		}
        else if(iCmdType == CMD_TYPE_BOARD_ELEVATOR)//电梯不发送查询
        {
        }
	    else if (iCmdType == CMD_TYPE_BOARD_SPRING)//弹簧查询
	    {
	    	querySlotExists(iAddr);
	    	sendReceiveDataDelay(CMD_OVERTIME,iCmdType,m_iAddr,600,null);
	    }
	    else if (iCmdType == CMD_TYPE_BOARD_LATTICE)//格子查询
	    {
	    	queryBoard(iAddr);
	    	sendReceiveDataDelay(CMD_OVERTIME,iCmdType,m_iAddr,600,null);
	    }
	    else if (iCmdType == CMD_TYPE_MDB)//查询纸币
	    {
	    	queryPaperMoney();
	    	sendReceiveDataDelay(CMD_OVERTIME,iCmdType,m_iAddr,600,null);
	    }
	}
	
	/**
	 * @Description: TODO(查询按键信息)
	 */
	private void reqKeyInfo()
	{
		// Frames the text command as "$$$" + payload + decimal checksum + "%%%": '|' = 124 and 'E'
		// = 69 give 124+69+124 = 317, so "$$$|E|317%%%" is written.
		m_iCmdType = CMD_TYPE_BOARD_RED_KEY;
		StringBuffer cmd = new StringBuffer();
		cmd.append("|"+"E"+"|");
		writeDataFirst("$$$"+cmd.toString()+getCheckSum(cmd.toString())+"%%%");	
	}
	
	/**
	 * @Description: TODO(查询其他信息)
	 */
	public void reqOtherInfo()
	{
		// Same framing with 'F' (70), giving "$$$|F|318%%%"; m_iCmdType is set before writing so
		// the reply is parsed as other-info.
		m_iCmdType = CMD_TYPE_BOARD_RED;
		StringBuffer cmd = new StringBuffer();
		cmd.append("|"+"F"+"|");
		writeDataFirst("$$$"+cmd.toString()+getCheckSum(cmd.toString())+"%%%");
	}
	
	/**
	 * @Description: TODO(查询货道信息)
	 */
	private void reqSlotNoInfo()
	{
		// Sends "$$$|C|315%%%" but records the other-info type, so its reply goes through the same
		// branch as reqOtherInfo's.
		m_iCmdType = CMD_TYPE_BOARD_RED;
		StringBuffer cmd = new StringBuffer();
		cmd.append("|"+"C"+"|");
		writeDataFirst("$$$"+cmd.toString()+getCheckSum(cmd.toString())+"%%%");
	}
	
	/**
	 * @Description: TODO(下发网络连接状态)
	 */
	private void reqNetWorkConnected()
	{
		// Payload "|L|30|" sums to 3*124+76+51+48 = 547, giving "$$$|L|30|547%%%". m_iCmdType is
		// left unchanged, so any reply is matched against the previous query.
		StringBuffer cmd = new StringBuffer();
		cmd.append("|"+"L"+"|");
		cmd.append("30"); 
		cmd.append("|");
		writeDataFirst("$$$"+cmd.toString()+getCheckSum(cmd.toString())+"%%%");
	}
	
	
	/**
	 * @Description: TODO(查询纸币)
	 */
	private void queryPaperMoney()
	{
		// Sets the MDB type so onDataAnalysisFirst accepts MDB replies, then writes a fixed
		// four-byte frame directly, without AssemblyCMD.
		m_iCmdType = CMD_TYPE_MDB;
        byte[] data = new byte[4];
        data[0] = (byte) 0x48;
        data[1] = (byte) 0x01;
        data[2] = (byte) 0x0c;
        data[3] = (byte) 0x55;
        writeDataFirst(data);
	}
	
	
	/**
	 * @Description: TODO(算校验和，返回字符串) 
	 * @param str
	 * @return
	 */
	public static String getCheckSum(String str)
	{
		// Adds the UTF-16 values of all characters and returns the sum in decimal; null or empty
		// input gives an empty string.
		if (null == str || str.isEmpty())
		{
			return "";
		}
		
		int check = 0;
		for (int i = 0; i < str.length(); i++)// 计算校验和
		{
			check += str.charAt(i);
		}
		return String.valueOf(check);
	}
	
	/**
	 * @Description: TODO(查询格子板状态) 
	 * @param addr 板号
	 */
	private void queryBoard(int addr) 
	{
		// Sets the lattice type, then sends command 0x00 with payload [addr, 1, (addr+1)*2,
		// random, random] through AssemblyCMD. The address keeps only its low 8 bits; for addr 3
		// the third byte is 8.
		m_iCmdType = CMD_TYPE_BOARD_LATTICE;
		byte byteAddr = Integer.valueOf(addr).byteValue();
		byte cmdType = 0x00;
	    byte slotNum = 1;
	    byte byteNum = (byte) ((byteAddr + 1) * 2);

	    writeDataFirst(AssemblyCMD(cmdType, new byte[] { byteAddr, slotNum, byteNum, RandNum(), RandNum() }));
	}
	
	/**
	    * 随机数
	    * 
	    * @return
	    */
	private byte RandNum()
    {
          // nextInt(255) yields 0 to 254, so the returned byte is never 0xFF; a new Random is
          // created on each call.
          Random d = new Random();
          int num = d.nextInt(255);
          return (byte) num;
	}
	
	/**
     * 重新封装 1、把命令包内容拷贝一份。 2、计算sumVerify，从命令包原始内容开始，逐字节累加求和，不计算包头和包尾 3、重新封装到指定的包格式
     * 格式封装为 STX + LEN + CMD + DATA + SUM + ETX + BCC
     * 
     * @param cmdType 指令类型
     * @param cmdContent
     * @return 封装后的命令包
     */
	private byte[] AssemblyCMD(byte cmdType, byte[] cmdContent)
    {
          // For n content bytes the frame has n+6 bytes: [0x02, n+2, cmd, content..., content sum,
          // 0x03, XOR of all earlier bytes]. queryBoard's 5-byte payload gives 11 bytes with
          // length byte 7. Null content gives 5 bytes [0x02, 1, cmd, 0x03, XOR] and no sum byte.
          byte[] newCmd;
          int newCmdLength = 5;
          if (cmdContent != null)
          {
                newCmdLength = cmdContent.length + 6;
                newCmd = new byte[newCmdLength];
                System.arraycopy(cmdContent, 0, newCmd, 3, cmdContent.length);
                newCmd[newCmdLength - 3] = getSumVerify(cmdContent);
          }
          else
          {
                newCmd = new byte[newCmdLength];
          }
          newCmd[0] = 0x02;
          newCmd[1] = (byte) (newCmd.length - 4);
          newCmd[2] = cmdType;
          newCmd[newCmd.length - 2] = 0x03;
          // The BCC covers every byte before it, including STX, the length, the sum and ETX.
          byte[] temp = new byte[newCmd.length - 1];
          System.arraycopy(newCmd, 0, temp, 0, temp.length);
          newCmd[newCmd.length - 1] = getBCC(temp);
          return newCmd;
    }
	
	/**
	    * 求校验和
	    * 
	    * @return
	    */
	private byte getSumVerify(byte[] msg)
	{
		// Byte addition wraps, so the result is the sum modulo 256 held in a signed byte: 0x80 +
		// 0x90 gives 0x10.
		byte sum = 0;
		for (int i = 0; i < msg.length; i++)
		{
			sum += msg[i];
		}
		return sum;
	}
	
	/**
     * 求异或校验值
     * 
     * @param by
     * @return
     */
	private static byte getBCC(byte[] by)
    {
          // XOR of all bytes; null or empty input gives 0, and a single byte is returned as is,
          // the same value the loop would produce.
          byte bTmp;
          if (by == null)
          {
                return 0;
          }
          int length = by.length;
          if (length == 0)
          {
                return 0;
          }
          if (length == 1)
          {
                return by[0];
          }
          bTmp = by[0];
          for (int i = 1; i < length; i++)
          {
                bTmp = (byte) (bTmp ^ by[i]);
          }
          return bTmp;
    }
	
	/**
	 * @Description: TODO(查询货道是否存在) 
	 * @param addr
	 */
	public void querySlotExists(int addr)
	{
		// Sets the spring type and writes a six-byte frame whose first two bytes are the address
		// and its bitwise complement (address 2 gives 0x02, 0xFD), followed by four fixed bytes.
		m_iCmdType = CMD_TYPE_BOARD_SPRING;
		byte byteAddr = Integer.valueOf(addr).byteValue();
		byte[] data = new byte[] {
				byteAddr,
				(byte) ~byteAddr, 
				0x79,
				(byte)0x86,
				(byte)0xAA,
				(byte)0x55 
		};
		writeDataFirst(data);
	}
	
	/**
	 * 校验数据包：除最后一字节外逐字节累加，与最后一字节比较
	 * @param hexStr
	 * @return
	 */
	private boolean isValidDataPacket(String hexStr)
    {
		// The hex text is turned into bytes; all bytes but the last are summed with byte
		// wrap-around and compared with the last. "01020306" passes because 1+2+3 = 6; a single
		// byte passes only if it is 0.
		byte[] buff = TcnUtility.hexStringToBytes(hexStr);
		
          if (buff != null && buff.length >= 1)
          {
                int len = buff.length;

                byte check_sum = 0;

                for (int i = 0; i < len - 1; i++)
                {
                      check_sum += buff[i];
                }

                return (check_sum == buff[len - 1]);

          }
          return false;
    }

	/**
	 * @Description: TODO(是否是弹簧数据) 
	 * @param zing
	 * @return
	 */
	private boolean isSpring(String zing)
	{
		// Only replies of exactly five bytes (ten hex characters) whose last byte is the checksum
		// of the first four count as spring replies.
		if(null == zing || zing.length() != 10)
		{
			return false;
		}

		return isValidDataPacket(zing);
	}

	/**
	 * @Description: TODO(判断是否是弹簧货道是否存在) 
	 * @param zing
	 * @return
	 */
	private boolean isSpringSlotNoExit(String zing)
	{
		boolean isExit = false;
		if (null != zing && zing.length() >= 10)
		{
			// Side effect: the reply's first byte becomes m_iAddr, so the scan continues from the
			// address the board reported. Only the second byte decides the result: "5D" means a
			// slot exists and anything else means none, so "025D..." marks address 2.
			m_iAddr = Integer.parseInt(zing.substring(0, 2), 16);
			String status = zing.substring(2, 4);
			String num = zing.substring(4, 6);
			String type = zing.substring(6, 8);
			if (status.equals("5D"))
				isExit = true;
			else if (status.equals("5C"))
				isExit = false;
		}
		return isExit;
	}
	
	/**
	 * @Description: TODO(是否是格子数据) 
	 * @param zing
	 * @return
	 */
	private boolean isLattice(String zing)
	{
		boolean isTrue = false;
		// Needs at least eight bytes, with 0x02 first and 0x03 second-to-last, the layout
		// AssemblyCMD produces; the sum and XOR bytes are not checked.
		if(null != zing && zing.length() >= 16)
		{
			int len = zing.length();
			String start = zing.substring(0,2);
			String end = zing.substring(len - 4,len - 2);
			if (start.equals("02") && end.equals("03"))
			{
				isTrue = true;
			}
		}
		
		return isTrue;
	}
	
	/**
	 * @Description: TODO(判断是否是格子货道是否存在) 
	 * @param zing
	 * @return
	 */
	private boolean isLatticeSlotNoExit(String zing)
	{
		boolean isExit = false;
		if (null != zing && zing.length() >= 16)
		{
			// Byte 3 is taken as the board address and written to m_iAddr, and byte 5 equal to 00
			// counts as an existing slot. The lattice branch calls this twice per reply, setting
			// the same address both times.
			m_iAddr = Integer.parseInt(zing.substring(6, 8), 16);
			String isExist = zing.substring(10, 12);//货道是否存在
			if (isExist.equals("00"))
			{
				isExit=true;
			}
		}
		
		return isExit;
	}
	
	/**
	 * @Description: TODO(赋值第一串口) 
	 * @param iWhich
	 */
	private void setSeriport(int iWhich)
	{
		// Always stores the first port's current path. Group 5 is the MDB port and also fixes its
		// baud rate at 9600; any other number above 4 or below 1 stores nothing.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "setSeriport seriPortType: " + iWhich
				+" m_currentDevPathFirst: "+m_currentDevPathFirst);
		if (1 == iWhich)
		{
			TcnShareUseData.getInstance().setBoardSerPortFirst(m_currentDevPathFirst);
		}
		else if (2 == iWhich)
		{
			TcnShareUseData.getInstance().setBoardSerPortSecond(m_currentDevPathFirst);
		}	
		else if (3 == iWhich)
		{
			TcnShareUseData.getInstance().setBoardSerPortThird(m_currentDevPathFirst);
		}	
		else if (4 == iWhich)
		{
			TcnShareUseData.getInstance().setBoardSerPortFourth(m_currentDevPathFirst);
		}
		else if (5 == iWhich)
		{
			TcnShareUseData.getInstance().setBoardSerPortMDB(m_currentDevPathFirst);
			TcnShareUseData.getInstance().setMDBBaudRate("9600");
		}
	}
	
	
	/**
	 * @Description: TODO(判断是否接收数据结束) 
	 * @return
	 */
	public boolean isHasReciveEnd()
	{
		boolean isReciveEnd = false;
		// Returns true when more than 4000 ms have passed since the previous call, and updates the
		// timestamp on every call, so two calls within 4 s return false on the second. The first
		// call ever returns true because the stored time starts at 0.
		long currentTimeStamp = System.currentTimeMillis();
		long dura = currentTimeStamp - m_lastKeyTime;
		if (dura > 4000L)
		{
			isReciveEnd = true;
		}
		
		m_lastKeyTime = currentTimeStamp;
		return isReciveEnd;
	}
	
	/**
	 * @Description: TODO(接收第一路数据) 
	 * @param size
	 * @param buf
	 */
	private void onDataReciveFirst(int size, byte[] buf)
	{
		if (null == buf || buf.length < 1)
		{
			return;
		}
		
		// Only the first size bytes of buf are converted.
		String strData = TcnUtility.bytesToHexString(buf, size);
		// Each chunk is appended and the analysis message is cancelled and reposted with a
		// snapshot of the whole buffer, so parsing runs only once the line has been quiet: 1000 ms
		// for key replies, 2000 ms for other-info replies and 300 ms otherwise. Chunks arriving
		// 200 ms apart on a binary query are parsed together 300 ms after the last.
		m_readDataFirst.append(strData);
		if (m_ReadHandler != null )
        {   
			Message msg = m_ReadHandler.obtainMessage();
			msg.what = CMD_RECIVE_CMD_FIRST;
			msg.obj = m_readDataFirst.toString();
			m_ReadHandler.removeMessages(CMD_RECIVE_CMD_FIRST);
			
			if (CMD_TYPE_BOARD_RED_KEY == m_iCmdType)
			{
				m_ReadHandler.sendMessageDelayed(msg,1000);
			}
			else if (CMD_TYPE_BOARD_RED == m_iCmdType)
			{
				m_ReadHandler.sendMessageDelayed(msg,2000);
			}
			else
			{
				m_ReadHandler.sendMessageDelayed(msg, 300);
			}  
        }
	}
	
	/**
	 * @Description: TODO(接收第一路数据处理) 
	 * @param strData
	 */
	private void onDataAnalysisFirst(String strData)
	{
		// Fewer than six hex characters (three bytes) are ignored.
		if (null == strData || strData.length() < 6)
		{
			return;
		}
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDataAnalysisFirst m_iCmdType: "+m_iCmdType);
		byte[] hexBuffer = TcnUtility.hexStringToBytes(strData);
		// The raw bytes are also decoded as text with the platform charset, for matching the $$$
		// replies of the text protocol.
		String strDataNew = new String(hexBuffer);
		if (CMD_TYPE_BOARD_RED_KEY == m_iCmdType || CMD_TYPE_BOARD_RED == m_iCmdType)
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onDataAnalysisFirst data: " + strDataNew);
		}
		else
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onDataAnalysisFirst hexData: " + strData
					+" m_iCmdType: "+m_iCmdType);
		}
		
		// Text branches are tested before the binary ones. Each branch also requires the matching
		// m_iCmdType, except the old-board branch, which accepts its reply under any type.
		if (strDataNew.contains("$$$|30|~") && CMD_TYPE_BOARD_RED_KEY == m_iCmdType)
		{
			removeCmdMessages(CMD_OVERTIME);
			m_bHasKey = true;
			m_bIsReadBoard = true;
			
			// A stored baud rate of "-1" marks a machine not yet configured; only then is the QR
			// display type changed.
			if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate()))
			{
				TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[2]);
				TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
			}
			
			// Key-board reply: records 38400 baud and the key-board settings, reports network
			// status and saves the first port's path as group 1.
			TcnShareUseData.getInstance().setBoardBaudRate("38400");
			TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[2]);
			TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
			TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]);
			reqNetWorkConnected();
			m_iScanCountReadKey++;
			setSeriport(1);
		}
		else if (strDataNew.contains("$$$|25|") && CMD_TYPE_BOARD_RED == m_iCmdType)
		{
			removeCmdMessages(CMD_OVERTIME);
			
			if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate()))
			{
				TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[2]);
				TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
			}
			
			TcnShareUseData.getInstance().setBoardBaudRate("38400");
			m_bIsReadBoard = true;
			
			// Whether the key query was answered earlier decides the board and display types;
			// without keys the data type is set here as well.
			if (m_bHasKey)
			{
				TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[3]);
				TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]);
			}
			else
			{
				TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[1]);
				TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[1]);
				TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
			}
			
			// Network status is sent only if the previous isHasReciveEnd call was more than 4 s
			// ago.
			if (isHasReciveEnd())
			{
				reqNetWorkConnected();
			}
		}
		else if (strDataNew.contains("$$$|31|") || strDataNew.contains("$$$|32|"))//老版板
		{
			TcnBoardIF.getInstance().LoggerDebug(
					TAG, "onDataAnalysisFirst m_currentDevPathFirst: "+m_currentDevPathFirst);
			removeCmdMessages(CMD_OVERTIME);
			// Removes this path from the candidates so later round-robin picks skip it. The second
			// port is probed a second later, the key and slot queries follow at one and two
			// seconds, and heartbeat stage 1 resumes after 10 s.
			m_seriList.remove(m_currentDevPathFirst);
			m_bIsReadBoard = true;
			if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate()))
			{
				TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[2]);
				TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
			}
			
			TcnShareUseData.getInstance().setBoardBaudRate("38400");
			sendReceiveDataDelay(CMD_SERI_PORT_SERVER, -1, -1, 1000, null);
			reqNetWorkConnected();
			sendReceiveDataDelay(CMD_SEND_RED_KEY,-1,-1,1000,null);
			sendReceiveDataDelay(CMD_SEND_RED,-1,-1,2000,null);
			m_iScanCountRead++;
			setSeriport(1);
			sendReceiveDataDelay(CMD_HEART, -1, 1, 10000,null);
		}
		else if (isSpring(strData) && CMD_TYPE_BOARD_SPRING == m_iCmdType) //弹簧
        {
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onDataAnalysisFirst isSpring m_iAddr: "+m_iAddr);
			removeCmdMessages(CMD_OVERTIME);
			// Spring reply: the machine is set to 9600 baud, and the data type depends on whether
			// a lattice board has also been seen.
			m_bHasSpring = true;
			if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate()))
			{
				TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[16]);
				TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
				TcnShareUseData.getInstance().setShowByGoodsCode(true);
			}

			TcnShareUseData.getInstance().setBoardBaudRate("9600");

			if (m_bHasLattice)
			{
				TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
			}
			else
			{
				TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[2]);
			}

	        TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
	        TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
			
			if (isSpringSlotNoExit(strData))
			{
				if (!m_grpListSpring.contains(String.valueOf(m_iAddr)))
				{
					m_grpListSpring.add(String.valueOf(m_iAddr));
				}
			}

			// Moves to the next address. After address 9 the scan wraps to 0, counts a finished
			// pass and registers this port as a new spring group unless a group already uses it. A
			// reply from address 4 leads to a query of 5; a reply from 9 ends the pass without
			// another query.
			m_iAddr++;

			if (m_iAddr > 9)
			{
				m_iAddr = 0;
				m_iScanCountSpring++;
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, 
						"CMD_TYPE_BOARD_SPRING m_iAddr: "+m_iAddr+" m_currentDevPathFirst: "+m_currentDevPathFirst+" isExist: "
						+isExist(m_currentDevPathFirst));
				
				if (!isExist(m_currentDevPathFirst))
				{
					int serGrptype = getMaxExistSeriType() + 1;
					setSeriport(serGrptype);
					
					Map<String,Object> seriMap = new HashMap<String, Object>();
					seriMap.put(m_currentDevPathFirst, getSeritMap(m_grpListSpring));
					seriMap.put(BOARD_TYPE, CMD_TYPE_BOARD_SPRING);
					
					m_seriMap.put(serGrptype, seriMap);
				}
	
			}
			else
			{
				// Replies chain the scan: each one triggers the query for the next address, which
				// also re-arms the timeout.
				queryBoardOrSlot(m_iCmdType, m_iAddr);
			}
        }
		else if (isLattice(strData) && CMD_TYPE_BOARD_LATTICE == m_iCmdType)//格子
		{
			removeCmdMessages(CMD_OVERTIME);
			// Lattice reply, handled like the spring one, except that addresses wrap to 1 and the
			// data type depends on whether a spring board has been seen.
			m_bHasLattice = true;
			
			if ("-1".equals(TcnShareUseData.getInstance().getBoardBaudRate()))
			{
				TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[16]);
				TcnShareUseData.getInstance().setShowByGoodsCode(true);
				TcnBoardIF.getInstance().setShowQrcodeType(TcnShareUseData.getInstance().getQrCodeShowType());
			}

			TcnShareUseData.getInstance().setBoardBaudRate("9600");

			if (m_bHasSpring)
			{
				TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[5]);
			}
			else
			{
				TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[3]);
			}

	        TcnShareUseData.getInstance().setPaySystemType(TcnConstant.PAY_SYSTEM_TYPE[0]);
	        TcnShareUseData.getInstance().setKeyAndSlotDisplayType(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]);
			
			TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_TYPE_BOARD_LATTICE m_iAddr: " +m_iAddr+" isExist: "+isLatticeSlotNoExit(strData) );
			
			if (isLatticeSlotNoExit(strData))
			{
				if (!m_grpListLattice.contains(String.valueOf(m_iAddr)))
				{
					m_grpListLattice.add(String.valueOf(m_iAddr));
				}
			}
			
			m_iAddr ++;
			if (m_iAddr > 9)
			{
				m_iAddr = 1;
				m_iScanCountLattice++;
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, 
						"CMD_TYPE_BOARD_LATTICE m_iAddr: "+m_iAddr+" m_currentDevPathFirst: "+m_currentDevPathFirst+" isExist: "
								+isExist(m_currentDevPathFirst));
				
				if (!isExist(m_currentDevPathFirst))
				{
					int serGrptype = getMaxExistSeriType() + 1;
					setSeriport(serGrptype);
					
					Map<String,Object> seriMap = new HashMap<String, Object>();
					seriMap.put(m_currentDevPathFirst, getSeritMap(m_grpListLattice));
					seriMap.put(BOARD_TYPE, CMD_TYPE_BOARD_LATTICE);
					
					m_seriMap.put(serGrptype, seriMap);
				}
		
				// After the pass, the scan count and group number are posted as
				// CMD_RECIVE_CMD_LATTICE.
				sendReceiveData(CMD_RECIVE_CMD_LATTICE,m_iScanCountLattice,m_iSeriPort,null);
			}
			else
			{
				queryBoardOrSlot(m_iCmdType, m_iAddr);
			}
		}
		else if (("55012177".equals(strData) || strData.startsWith("48")) && CMD_TYPE_MDB == m_iCmdType)
		{
			removeCmdMessages(CMD_OVERTIME);
			TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_TYPE_MDB m_currentDevPathFirst: "+m_currentDevPathFirst);
			TcnShareUseData.getInstance().setBoardSerPortMDB(m_currentDevPathFirst);
			TcnShareUseData.getInstance().setMDBBaudRate("9600");
		}
	}
	
	/**
	 * @Description: TODO(接收第二路数据) 
	 * @param size
	 * @param buf
	 */
	private void onDataReciveSecond(int size, byte[] buf)
	{
		if (null == buf || buf.length < 1)
		{
			return;
		}

		// Same accumulate-and-delay scheme as the first port, with a fixed quiet time of 300 ms.
		String strData = TcnUtility.bytesToHexString(buf, size);
		
		m_readDataSecond.append(strData);
		if (m_ReadHandler != null )
        {   
			Message msg = m_ReadHandler.obtainMessage();
			msg.what = CMD_RECIVE_CMD_SECOND;
			msg.obj = m_readDataSecond.toString();
			m_ReadHandler.removeMessages(CMD_RECIVE_CMD_SECOND);
			m_ReadHandler.sendMessageDelayed(msg, 300);
        }
	}
	
	/**
	 * @Description: TODO(接收第二路数据处理) 
	 * @param strData
	 */
	private void onDataAnalysisSecond(String strData)
	{
		if (null == strData || strData.length() < 6)
		{
			return;
		}
		
		byte[] hexBuffer = TcnUtility.hexStringToBytes(strData);
		String strDataNew = new String(hexBuffer);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDataAnalysisSecond data: " 
				+ strDataNew+" m_currentDevPathSecond: "+m_currentDevPathSecond);
		
		// A reply starting with ###| is the only one recognised on this port. It marks the second
		// port as served and saves its path, which ends detection at the next stage-1 heartbeat
		// once a text board has answered.
		if (strDataNew.startsWith("###|"))
		{
			m_bIsServed = true;
			TcnShareUseData.getInstance().setBoardSerPortSecond(m_currentDevPathSecond);
		}
	}
	
	/**
	 * @Description: TODO(获取下一个串口) 
	 * @param iSeriPort
	 * @return
	 */
	private int getNextSeriPort(int iSeriPort)
	{
		// Cycles 1 to 2 to 3 to 4 to 5 and back to 1; any other value is returned unchanged.
		if (GROUP_SERIPORT_1 == iSeriPort)
		{
			iSeriPort = GROUP_SERIPORT_2;
		}
		else if (GROUP_SERIPORT_2 == iSeriPort)
		{
			iSeriPort = GROUP_SERIPORT_3;
		}
		else if (GROUP_SERIPORT_3 == iSeriPort)
		{
			iSeriPort = GROUP_SERIPORT_4;
		}
		else if (GROUP_SERIPORT_4 == iSeriPort)
		{
			iSeriPort = GROUP_SERIPORT_MDB;
		}
		else if (GROUP_SERIPORT_MDB == iSeriPort)
		{
			iSeriPort = GROUP_SERIPORT_1;
		}

		return iSeriPort;
	}

	/**
	 * All messages are handled on the handler's Looper thread, so the parsers, the query senders
	 * and the heartbeat stages never run at the same time.
	 */
	private class ReadHandler extends Handler 
	{
        @Override  
        public void handleMessage(Message msg)
        {
			super.handleMessage(msg);
			switch(msg.what)
			{
				case CMD_RECIVE_DATA_FIRST:
					// Reader threads only copy bytes; hex conversion and buffering happen here, on
					// the handler thread.
					onDataReciveFirst(msg.arg1,(byte[])msg.obj);
				break;
					
				case CMD_RECIVE_CMD_FIRST:
					onDataAnalysisFirst((String)msg.obj);
				break;
						
				case CMD_RECIVE_DATA_SECOND:
					onDataReciveSecond(msg.arg1,(byte[])msg.obj);
				break;
						
				case CMD_RECIVE_CMD_SECOND:
					onDataAnalysisSecond((String)msg.obj);
				break;
						
				case CMD_RECIVE_CMD_RED_KEY:
	 			break;
					
				case CMD_RECIVE_CMD_RED:
				break;
						
				case CMD_RECIVE_CMD_OLD:					
				break;
						
				case CMD_RECIVE_CMD_SPRING:
				break;
					
				case CMD_RECIVE_CMD_LATTICE:
				break;
						
				case CMD_RECIVE_CMD_ELEVATOR:
				break;
						
				case CMD_RECIVE_CMD_MDB:
				break;
				
				case CMD_SEND_RED_KEY://查询按键信息
					queryBoardOrSlot(CMD_TYPE_BOARD_RED_KEY,0);
				break;
					
				case CMD_SEND_RED://查询货道信息
					reqSlotNoInfo();
				break;
					
				case CMD_SEND_VER://查询其他信息
					queryBoardOrSlot(CMD_TYPE_BOARD_RED,0);
				break;
					
				case CMD_SEND_OLD://老版板查询
					queryBoardOrSlot(CMD_TYPE_BOARD_OLD,0);
				break;
				
				case CMD_SEND_SPRING:
					queryBoardOrSlot(CMD_TYPE_BOARD_SPRING,m_iAddr);//查询板子信息
				break;
					
				case CMD_SEND_LATTICE:
					queryBoardOrSlot(CMD_TYPE_BOARD_LATTICE,m_iAddr);//查询板子信息
				break;
					
				case CMD_SEND_ELEVATOR:
					queryBoardOrSlot(CMD_TYPE_BOARD_ELEVATOR,m_iAddr);//查询板子信息
				break;
					
				case CMD_SERI_PORT_38400:
					// Moves the first port to the next candidate path at 38400 and starts a new
					// reader for it.
					startScannerFirst(38400,getNextDevPath(m_currentDevPathFirst)); 
				break;
					
				case CMD_SERI_PORT_19200:
					startScannerFirst(19200,getNextDevPath(m_currentDevPathFirst));
				break;
						
				case CMD_SERI_PORT_9600:
					String devPath = (String)msg.obj;
					// Stage 2 passes the current path, so the same port is reopened at 9600;
					// without a path containing "tty" the next candidate is used.
					if (null != devPath && devPath.contains("tty"))
					{
						startScannerFirst(9600,devPath);
					}
					else
					{
						startScannerFirst(9600,getNextDevPath(m_currentDevPathFirst));
					}
					
				break;
					
				case CMD_SERI_PORT_SERVER:
					// The second port opens on the path after its previous one; with no previous
					// path, that is the first entry of m_seriList.
					startScannerSecond(38400,getNextDevPath(m_currentDevPathSecond));
				break;
					
				case CMD_SEND_MDB:
					queryBoardOrSlot(CMD_TYPE_MDB,0);
				break;
					
				case CMD_HEART:
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_HEART arg1: "+msg.arg1+" msg.arg2: "+msg.arg2
							+" m_currentDevPathFirst: "+m_currentDevPathFirst+" m_iAddr: "+m_iAddr);
					boolean bIsSend2P = false;
					// Once startWorkThread has finished, heartbeats still queued do nothing, and
					// no new one is scheduled.
					if (m_bIsInited)
					{
						break;
					}
					
					// Stage 1, text probe at 38400. On the first run, with no board answering, the
					// key and other-info queries go out twice (arg1 1, then 2) before stage 2
					// begins.
					if(msg.arg2 == 1)
					{
						if (m_bIsReadBoard)//接收到成功指令
						{
							// A text board has answered: detection ends once the second port has
							// answered or after more than 12 rounds.
							reqNetWorkConnected();
							if (m_bIsServed)
							{ 
								bIsSend2P = true;
								startWorkThread();
							}
							else if (msg.arg1 > 12)
							{
								bIsSend2P = true;
								startWorkThread();
							}
							else if (isHasReciveEnd())
							{
								if (!m_ReadHandler.hasMessages(CMD_SERI_PORT_SERVER))
								{
									sendReceiveDataDelay(CMD_SERI_PORT_SERVER,-1,-1,30000,null);
								}
								sendReceiveDataDelay(CMD_HEART,(msg.arg1+1),1,10000,null);
							}
							else
							{
								bIsSend2P = true;
							}
							
							// After startWorkThread this re-queued heartbeat is ignored, because
							// m_bIsInited is now set.
							if (bIsSend2P)
							{
								sendReceiveDataDelay(CMD_HEART,msg.arg1,1,5000,null);
							}
							
						}
						else
						{
							sendReceiveDataDelay(CMD_SEND_RED_KEY,-1,-1,1000,null);
							sendReceiveDataDelay(CMD_SEND_VER,-1,-1,2000,null);		
							if (msg.arg1 > 1)
							{
								sendReceiveDataDelay(CMD_HEART,msg.arg1,2,1000,null);
							}
							else
							{
								sendReceiveDataDelay(CMD_HEART,(msg.arg1+1),1,5000,null);
							}	
						}					
					}
					else if (msg.arg2 == 2)
					{
						// Stage 2 reopens the current port at 9600 at once and starts the spring
						// stage with arg1 0 two seconds later.
						if (m_bIsReadBoard)
						{
							sendReceiveDataDelay(CMD_HEART,msg.arg1,1,1000,null);
						}
						else
						{
							sendReceiveData(CMD_SERI_PORT_9600,9600,-1,m_currentDevPathFirst);
							sendReceiveDataDelay(CMD_HEART,0,3,2000,null);//查询弹簧
						}
					}
					else if (msg.arg2 == 3)
					{
						// Stage 3, spring scan. It ends detection once a spring, lattice or
						// elevator board has been seen and arg1 exceeds 2; otherwise it queries
						// the current address and checks again in 10 s, while replies and timeouts
						// advance the address in between.
						if (m_bIsReadBoard)//接收到成功指令
						{
							sendReceiveDataDelay(CMD_HEART,msg.arg1,1,1000,null);
						}
						else
						{
							if ((m_bHasSpring || m_bHasLattice || m_bHasElev) && msg.arg1 > 2)
							{
								startWorkThread();
							}
							else 
							{
								// m_iAddr above 9 means the pass ended on a timeout: an unanswered
								// address 9 sets it to 10, and that query's timeout registers the
								// group without resetting it. The address resets to 1, a port that
								// showed a spring board is replaced by the next one at 9600, and
								// the lattice stage follows in 1 s.
								if (m_iAddr > 9)//一轮schedule
								{
									m_iAddr = 1;
									if (m_bHasSpring)
									{
										sendReceiveData(CMD_SERI_PORT_9600,-1,-1,null);
									}
									sendReceiveDataDelay(CMD_HEART,msg.arg1,4,1000,null);//查询格子
								}
								else
								{
									queryBoardOrSlot(CMD_TYPE_BOARD_SPRING,m_iAddr);//查询板子信息
									sendReceiveDataDelay(CMD_HEART,msg.arg1,3,10000,null);
								}	
							}							
						}
					}
					else if(msg.arg2 == 4)
					{
						if (m_bIsReadBoard)//接收到成功指令
						{
							sendReceiveDataDelay(CMD_HEART,msg.arg1,1,1000,null);
						}
						else
						{						
							// Stage 4, lattice scan, runs like stage 3 but never ends detection;
							// after a pass it resets the address to 0, moves on to the next port
							// if a lattice board was found and goes to stage 5.
							if (m_iAddr > 9)//一轮schedule
							{
								m_iAddr = 0;
								if (m_bHasLattice)
								{
									sendReceiveData(CMD_SERI_PORT_9600,-1,-1,null);
								}
								sendReceiveDataDelay(CMD_HEART,msg.arg1,5,1000,null);
							}
							else
							{
								queryBoardOrSlot(CMD_TYPE_BOARD_LATTICE,m_iAddr);//查询板子信息
								sendReceiveDataDelay(CMD_HEART,msg.arg1,4,10000,null);
							}	
						}
					}
					else if (msg.arg2 == 5)
					{
						if (m_bIsReadBoard)//接收到成功指令
						{
							sendReceiveDataDelay(CMD_HEART,msg.arg1,1,1000,null);
						}
						else
						{
							// Stage 5 passes straight on to stage 6 without a delay.
							sendReceiveData(CMD_HEART,msg.arg1,6,null);
						}
					}
					else if (msg.arg2 == 6)
					{				
						TcnBoardIF.getInstance().LoggerDebug(
								TAG,"CMD_TYPE_MDB m_currentDevPathFirst: "+m_currentDevPathFirst);
						if (m_bIsReadBoard)//接收到成功指令
						{
							sendReceiveDataDelay(CMD_HEART,msg.arg1,1,1000,null);
						}
						else
						{
							// Sends the MDB query on the current port, then a second later
							// switches to the next port: at 38400 and back to stage 1 with arg1 0
							// when no spring, lattice or elevator board has been seen, otherwise
							// at 9600 into stage 3 with the round count raised, which lets stage 3
							// end detection once it exceeds 2.
							queryBoardOrSlot(CMD_TYPE_MDB,0);
							if (!m_bHasSpring && !m_bHasLattice && !m_bHasElev)
							{
								sendReceiveDataDelay(CMD_SERI_PORT_38400,-1,-1,1000,null);
								sendReceiveDataDelay(CMD_HEART,0,1,2000,null);
							}
							else
							{
								sendReceiveDataDelay(CMD_SERI_PORT_9600,-1,-1,1000,null);
								sendReceiveDataDelay(CMD_HEART,(msg.arg1+1),3,2000,null);
								
							}
						}
					}
					else
					{
						// Any other stage, including the -1 from init, moves to the next port at
						// 38400 and restarts stage 1 ten seconds later.
						sendReceiveDataDelay(CMD_SERI_PORT_38400,-1,-1,1000,null);
						sendReceiveDataDelay(CMD_HEART,(msg.arg1+1),1,10000,null);
					}
				break;
				case CMD_OVERTIME: //第一路指令超时处理
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_OVERTIME arg1: "+msg.arg1
							+" m_bIsReadBoard: "+m_bIsReadBoard+" arg2: "+msg.arg2);
					// Spring timeout: the address in arg2 did not answer. Up to address 9 the scan
					// moves on to the next address; past 9 the pass ends, and the port becomes a
					// new spring group if it found slots and no group already uses it.
					if (3 == msg.arg1)
					{
						if (msg.arg2 > 9)
						{
							boolean isExist = isExist(m_currentDevPathFirst);
							if (!isExist && m_grpListSpring.size() > 0)
							{
								int serGrptype = getMaxExistSeriType() + 1;
								setSeriport(serGrptype);
								
								TcnBoardIF.getInstance().LoggerDebug(TAG, 
										"CMD_TYPE_BOARD_SPRING LATTICE size: " +m_grpListSpring.get(0)+" serGrptype:"+serGrptype);
								Map<String,Object> seriMap = new HashMap<String, Object>();
								seriMap.put(m_currentDevPathFirst, getSeritMap(m_grpListSpring));
								seriMap.put(BOARD_TYPE, CMD_TYPE_BOARD_SPRING);
								m_seriMap.put(serGrptype, seriMap);
							}
							
						}
						else
						{
							m_iAddr = msg.arg2+1;
							queryBoardOrSlot(CMD_TYPE_BOARD_SPRING,m_iAddr);
						}
					}
					else if (4 == msg.arg1)
					{
						// Lattice timeout follows the same rule, using the lattice slot list.
						boolean isExist = isExist(m_currentDevPathFirst);
						
						TcnBoardIF.getInstance().LoggerDebug(
								TAG, "CMD_OVERTIME LATTICE isExist: " +isExist+" size: "+m_grpListLattice.size()
								+" arg2: "+msg.arg2+" m_currentDevPathFirst: "+m_currentDevPathFirst);
						if (msg.arg2 > 9)
						{						
							if (!isExist && m_grpListLattice.size() > 0)
							{
								int serGrptype = getMaxExistSeriType() + 1;
								setSeriport(serGrptype);
								
								Map<String,Object> seriMap = new HashMap<String, Object>();
								TcnBoardIF.getInstance().LoggerDebug(
										TAG, "CMD_OVERTIME LATTICE size: " +m_grpListLattice.get(0)+" serGrptype:"+serGrptype);
								seriMap.put(m_currentDevPathFirst, getSeritMap(m_grpListLattice));
								seriMap.put(BOARD_TYPE, CMD_TYPE_BOARD_LATTICE);
								
								m_seriMap.put(serGrptype, seriMap);
							}		
						}
						else
						{
							m_iAddr = msg.arg2+1;
							queryBoardOrSlot(CMD_TYPE_BOARD_LATTICE,m_iAddr);
						}
					}
				break;
							
				default:
				break;  
			}
        }
	}
	
	/**
	 * Blocking reader for the first port; it only forwards bytes to ReadHandler and ends on stop,
	 * interrupt or read error.
	 */
	private class ReadThreadFirst extends Thread
	{
		private boolean mLoop = false;
		public boolean getLoop() { return mLoop; }
		public void setLoop(boolean bLoop) { mLoop = bLoop; }

		@Override
		public void run()
		{
			// The stream is captured once, so this thread keeps the stream that was open when it
			// started; a later port change does not redirect it.
			InputStream inputStream = m_InputStreamFirst;
			if(inputStream == null)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "ReadThreadFirst m_InputStreamFirst is null");
				return;
			}
			
			TcnBoardIF.getInstance().LoggerDebug(TAG, "进入ReadThread啦------mLoop: "+mLoop);
			while(mLoop && !isInterrupted())
			{
				try
				{	
					// A new buffer is needed for each read because the array itself is handed to
					// the handler; reusing it would let the next read overwrite bytes not yet
					// converted.
					byte[] buffer = new byte[512];
					int size = inputStream.read(buffer);
					
					if (size > 0)
					{
						if (m_ReadHandler != null)
						{
							Message msg = m_ReadHandler.obtainMessage();
							msg.what = CMD_RECIVE_DATA_FIRST;
							msg.arg1 = size;
							msg.obj = buffer;
							m_ReadHandler.sendMessage(msg); 
						}
					}
				}
				catch (InterruptedIOException e)
				{
					TcnBoardIF.getInstance().LoggerError(TAG, "ReadThreadFirst InterruptedIOException e: "+e);
					break;
				}
				catch (IOException e)
				{
					TcnBoardIF.getInstance().LoggerError(TAG, "ReadThreadFirst IOException e: "+e);
					break;
				}
			}
			
			// Thread.run with no Runnable target does nothing.
			super.run();
		}
	}
	
	/**
	 * @Description: TODO(第二路数据接收线程) 
	 */
	private class ReadThreadSecond extends Thread 
	{
		private boolean mLoop = false;
		public boolean getLoop() { return mLoop; }
		public void setLoop(boolean bLoop) { mLoop = bLoop; }

		@Override
		public void run()
		{
			// Same as ReadThreadFirst, for the second port's stream, posting
			// CMD_RECIVE_DATA_SECOND.
			InputStream inputStream = m_InputStreamSecond;
			if(inputStream == null)
			{
				TcnBoardIF.getInstance().LoggerError(
						TAG, "ReadThreadSecond m_InputStreamSecond is null");
				return;
			}
			
			TcnBoardIF.getInstance().LoggerDebug(TAG, "进入ReadThread啦------mLoop: "+mLoop);
			while(mLoop && !isInterrupted())
			{
				try
				{			
					byte[] buffer = new byte[512];
					int size = inputStream.read(buffer);
					if (size > 0)
					{
						if (m_ReadHandler != null )
				        {  
							Message msg = m_ReadHandler.obtainMessage();
				        	msg.what = CMD_RECIVE_DATA_SECOND;
				        	msg.arg1 = size;
				        	msg.obj = buffer;
				        	m_ReadHandler.sendMessage(msg); 
				        }
					}				
				}
				catch (InterruptedIOException e)
				{
					TcnBoardIF.getInstance().LoggerError(
							TAG, "ReadThreadSecond InterruptedIOException e: "+e);
					break;
				}
				catch (IOException e)
				{
					TcnBoardIF.getInstance().LoggerError(
							TAG, "ReadThreadSecond IOException e: "+e);
					break;
				}
			}
			
			super.run();
		}
	}
	
}
