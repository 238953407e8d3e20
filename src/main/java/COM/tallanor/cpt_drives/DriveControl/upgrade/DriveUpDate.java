/*
 * Finds a firmware `.bin` file on USB or external storage and loads it as a hex string padded to
 * whole 256-byte frames. It then sends it to a drive board one frame at a time, and can also query
 * the board for its type and version. An update starts in the public reqUpdataDrive, which calls
 * initUpdata (getUpdateFile, then readFile) and sends frame 1 through sendUpdateCmd. Each "90"
 * reply parsed in commondAnalyse either sends the next frame, resends the same one, or ends the
 * update. When the WriteThread is busy, requests go out through sendBusyMessage, and
 * handleBusyMessage later retries them through the private overloads. init must run first, because
 * it creates the WriteThread that every send path checks.
 */
package com.tallanor.cpt_drives.DriveControl.upgrade;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.StandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @note 升级文件管理
 */
public class DriveUpDate extends StandBase
{
	/**
	 * Singleton instance, created lazily by the synchronized getInstance so that concurrent first
	 * calls share one object.
	 */
	private static DriveUpDate m_Instance = null;
	
	private static final String TAG = "DriveUpDate";
	
	/** 主板升级文件识别字段. */
	public static final String UPDATA_FILE_CONTAIN = "ys_updata_drive";
	
	/** 咖啡副板升级文件识别字段. */
	public static final String UPDATA_FILE_CONTAIN_COFF = "ys_updata_coffslave";
	
	/** 升级文件总帧数（每帧256字节）. */
	private volatile int iTotalCount = 0;	
	
	/** 升级文件内容. */
	private volatile StringBuffer textHexSend = null;
	
	
	public static synchronized DriveUpDate getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new DriveUpDate();
		}
		return m_Instance;
	}
	
	public DriveUpDate()
	{
		
	}
	
	@Override
	public void OnInitInHandlerThread()
	{
		
	}
	
	/**
	 * Every call replaces m_ReceiveHandler, but only the first call creates and starts the
	 * WriteThread, so the writer keeps the handler passed the first time.
	 */
	@Override
	public void init(Handler _ReceiveHandler)
	{
		m_ReceiveHandler = _ReceiveHandler;
		if (!m_isInited)
		{
			m_isInited = true;						
			// Before any request rebuilds m_currentSendMsg, its serial type is fixed at 100 here.
			m_currentSendMsg.setSerialType(100);
			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(m_ReceiveHandler);
			m_WriteThread.startWriteThreads();
		}
	}
	
	/**
	 * Sets the flag that the public reqUpdataDrive checks, so a caller can clear a stuck update or
	 * block new ones.
	 */
	public void setUpdating(boolean _Upate)
	{
		m_bIsUpdating = _Upate;
	}

	/**
	 * Retries a request that was deferred while the writer was busy. It gives up with event 3690
	 * and error -1 once the retry count passes the maximum (with max 20, the 21st attempt fails)
	 * or once more than the timeout has passed since the command time. Otherwise it re-runs the
	 * request for command 3623 or 3621, and ignores other command types.
	 */
	public void handleBusyMessage(MsgToSend _MsgToSend)
	{
		if (m_ReceiveHandler != null && _MsgToSend != null)
		{
			TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "handleBusyMessage", " cmdType: " + _MsgToSend.getCmdType() + 
			" slotNo: " + _MsgToSend.getSlotNo() + " getAddrNum: " + _MsgToSend.getAddrNum() + " getCurrentCount: " + 
			_MsgToSend.getCurrentCount() + " getMaxCount: " + _MsgToSend.getMaxCount() );
			
			if (_MsgToSend.getCurrentCount() > _MsgToSend.getMaxCount())
			{
				sendMessage(3690, _MsgToSend.getCmdType(), -1, _MsgToSend);
				_MsgToSend.setErrCode(-1);
			}
			else
			{
				// Math.abs keeps the elapsed time non-negative if the system clock moved backwards
				// since getCmdTime.
				long dwCurrent = Math.abs(System.currentTimeMillis() - _MsgToSend.getCmdTime());
				if (_MsgToSend.getOverTimeSpan() < dwCurrent)
				{
					sendMessage(3690, _MsgToSend.getCmdType(), -1, new MsgToSend(_MsgToSend));
					_MsgToSend.setErrCode(-1);
				}
				else
				{
					// The count rises before the busy check, so each 50 ms re-post also counts
					// toward getMaxCount.
					_MsgToSend.setCurrentCount(_MsgToSend.getCurrentCount() + 1);
					
					if (isBusy())
					{
						sendMessageDelay(3690, _MsgToSend.getCmdType(), _MsgToSend.getSerialType(), 50L, new MsgToSend(_MsgToSend));
						return;
					}
					
					//再次执行命令
					if (3623 == _MsgToSend.getCmdType())
					{
						reqUpdataDrive(_MsgToSend);
					}
					else if (3621 == _MsgToSend.getCmdType())
					{
						reqQueryBoardInfo(_MsgToSend);
					}
				}
			}
		}
	}
	
	/**
	 * Returns false before init, so callers go on to the send methods, which then return silently
	 * because m_WriteThread is null.
	 */
	public boolean isBusy()
	{
		if (m_WriteThread != null)
		{
			return m_WriteThread.isBusy();
		}
		return false;
	}
	
	/**
	 * If the writer is busy, the query is deferred with count 0, max 20 and a 2000 ms timeout. If
	 * not, m_currentSendMsg is rebuilt as command 3621 with a 1000 ms timeout, and the remaining
	 * fields are carried over from the previous message.
	 */
	public void reqQueryBoardInfo(int _SerialType)
	{
		if (isBusy())
		{
			MsgToSend msgSend = m_currentSendMsg;
			sendBusyMessage(_SerialType, 3621, m_currentSendMsg.getSlotNo(), 0, 
			20, m_currentSendMsg.isUseLightCheck(), (byte)0, 2000L, 
			m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), 
			m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), 
			m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), msgSend.getPram1(), msgSend.getPram2(), 
			msgSend.getDataInt(), msgSend.getValueInt(), msgSend.getValue(), msgSend.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(_SerialType, 3621, m_currentSendMsg.getSlotNo(), 
		m_currentSendMsg.getAddrNum(), 20, (byte)0, 1000L,
		m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), 
		m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), 
		m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), 
		m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
		//查询版本；
        m_iNextCmd = -1;
		sendQueryMachieInfoCmd();
	}
	
	/**
	 * Retry path that keeps the incoming message's count, max and board group, so
	 * handleBusyMessage can keep applying its limits.
	 */
	private void reqQueryBoardInfo(MsgToSend _MsgToSend)
	{
		if (isBusy())
		{
			sendBusyMessage(_MsgToSend.getSerialType(), 3621, _MsgToSend.getSlotNo(), 
			_MsgToSend.getCurrentCount(), _MsgToSend.getMaxCount(), _MsgToSend.isUseLightCheck(), _MsgToSend.getBoardGrp(), 
			2000L, _MsgToSend.getPayMethod(), _MsgToSend.getTradeNo(), _MsgToSend.getHeatTime(), 
			_MsgToSend.getShipMode(), _MsgToSend.getShipData1(), _MsgToSend.getShipData2(), _MsgToSend.getShipData3(), 
			_MsgToSend.getShipData4(), _MsgToSend.getShipData5(), _MsgToSend.getShipData6(), _MsgToSend.getPram1(), 
			_MsgToSend.getPram2(), _MsgToSend.getDataInt(), _MsgToSend.getValueInt(), _MsgToSend.getValue(), 
			_MsgToSend.getBValue());
			return;
		}		
		
		// The retried message becomes current, so later deferrals and replies use its fields.
		m_currentSendMsg = _MsgToSend;
		//查询版本；
        m_iNextCmd = -1;
		sendQueryMachieInfoCmd();
	}
	
	/**
	 * Board id below 1 selects the main-board file key and id 1 selects the secondary one. Any id
	 * above 1 leaves the key null, so getUpdateFile finds nothing, the frame count stays 0, and
	 * event 3684 is sent.
	 */
	public void reqUpdataDrive(int _SerialType, int _BoardType, int _SlaveBoardId)
	{
		TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "reqUpdataDrive", "sertType " + _SerialType + 
		" m_bIsUpdating: " + m_bIsUpdating + " boardType: " + _BoardType + " slaveBoardId: " + _SlaveBoardId );
		if (m_bIsUpdating)
        {
            // A request made while an update is running is dropped without any event.
            return;
        }
		
		String _FileContain = null;
		if(_SlaveBoardId < 1)//主板;
		{
			_FileContain = TcnUtility.getDrivesFilePrefixUpdate(1, 1);	
		}
		else if(_SlaveBoardId == 1)//副板;
		{
			_FileContain = TcnUtility.getDrivesFilePrefixUpdate(1, 2);
		}
		
		// The file is reloaded and the frame count reset on each call, before the busy check, so a
		// deferred retry reuses the data loaded here.
		initUpdata(_FileContain);
		
		//查询文件是否存在;
		int iTotalCount = getTotalCount();
		// The local iTotalCount shadows the field. A missing, unreadable or empty file gives 0 and
		// ends the request with 3684.
		if (iTotalCount < 1)
		{
			m_bIsUpdating = false;
			sendMessage(3684, -1, -1, null);
			return;
		}
		
		//0是主板，1是副板（咖啡板）
		if(_SlaveBoardId < 0)
		{
			// Negative ids are normalised to 0 only after the file was chosen, and the id is
			// stored in both pram slots of the message.
			_SlaveBoardId = 0;//默认主板
		}

		if (isBusy())
		{
			MsgToSend msgSend = m_currentSendMsg;
			sendBusyMessage(_SerialType, 3623, m_currentSendMsg.getSlotNo(), 0, 
			20, m_currentSendMsg.isUseLightCheck(), (byte)0, 2000L, 
			m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), 
			m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), 
			m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), _SlaveBoardId, _SlaveBoardId, 
			msgSend.getDataInt(), msgSend.getValueInt(), msgSend.getValue(), msgSend.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(_SerialType, 3623, m_currentSendMsg.getSlotNo(), 
		m_currentSendMsg.getAddrNum(), 20, (byte)0, 1000L,
		m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), 
		m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), 
		m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), _SlaveBoardId, _SlaveBoardId, m_currentSendMsg.getDataInt(),
		m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
		
		// Frames are numbered from 1. The first frame is fetched before the flag is set, so a
		// missing frame leaves m_bIsUpdating false.
		String zhen = getZhenData(1);
		if (TextUtils.isEmpty(zhen))
		{
			m_bIsUpdating = false;
			sendMessage(3684, -1, -1, null);
			return;
		}
		// Event 3687 carrying the frame count is posted 2000 ms later. Meanwhile the flag is set
		// and frame 1 goes out at once.
		sendMessageDelay(3687, -1, -1, 2000L, "TotalCount: " + String.valueOf(getTotalCount()));
		Log.d(TAG, "reqUpdataDrive,CMD_CHECK_SERIPORT");
		m_bIsUpdating = true;
		sendUpdateCmd(1, getTotalCount(), TcnUtility.hexStringToBytes(zhen));
	}
	
	/**
	 * Retry path; it does not reload the file and depends on textHexSend from the initUpdata run
	 * of the original request.
	 */
	private void reqUpdataDrive(MsgToSend _MsgToSend)
	{
		if (isBusy())
		{
			sendBusyMessage(_MsgToSend.getSerialType(), 3623, _MsgToSend.getSlotNo(), 
			_MsgToSend.getCurrentCount(), _MsgToSend.getMaxCount(), _MsgToSend.isUseLightCheck(), _MsgToSend.getBoardGrp(), 
			2000L, _MsgToSend.getPayMethod(), _MsgToSend.getTradeNo(), _MsgToSend.getHeatTime(), 
			_MsgToSend.getShipMode(), _MsgToSend.getShipData1(), _MsgToSend.getShipData2(), _MsgToSend.getShipData3(), 
			_MsgToSend.getShipData4(), _MsgToSend.getShipData5(), _MsgToSend.getShipData6(), _MsgToSend.getPram1(), 
			_MsgToSend.getPram2(), _MsgToSend.getDataInt(), _MsgToSend.getValueInt(), _MsgToSend.getValue(),
			_MsgToSend.getBValue());
			return;
		}
		
		m_currentSendMsg = _MsgToSend;
		
		//开始升级;
		String zhen = getZhenData(1);
		if (TextUtils.isEmpty(zhen))
		{
			m_bIsUpdating = false;
			sendMessage(3684, -1, -1, null);
			return;
		}

		sendMessageDelay(3687, -1, -1, 2000L, "TotalCount: " + String.valueOf(getTotalCount()));
		m_bIsUpdating = true;
		sendUpdateCmd(1, getTotalCount(), TcnUtility.hexStringToBytes(zhen));
	}
		
	/**
	 * Returns without sending if there is no writer or it is busy. m_iCmdType is set to 3621
	 * first, so the reply can be matched to this query.
	 */
	private void sendQueryMachieInfoCmd()
	{
		if (m_WriteThread == null)
		{
			return;
		}
		if (m_WriteThread.isBusy())
		{
			return;
		}
		
		m_iCmdType = 3621;
		sendCMD(m_iCmdType, (byte) 9, Integer.valueOf(m_iID).byteValue(), 
				Integer.valueOf(m_iSN).byteValue(), null);
		
	}
	
	/**
	 * Builds a 260-byte payload: the frame index as two big-endian bytes, then the total as two
	 * bytes, then the frame data. For example, index 300 gives 0x01 0x2C and total 513 gives 0x02
	 * 0x01. Values of 65536 or more lose their high bits through byteValue.
	 */
	private void sendUpdateCmd(int _CurrentIndex, int _TotalCount, byte[] _ZhenData)
	{
		Log.d(TAG, "sendUpdateCmd" + ",currentIndex=" + _CurrentIndex);
		if (m_WriteThread == null)
		{
			return;
		}
		
		Log.d(TAG, "sendUpdateCmd" + ",data256B=" + _ZhenData.toString());
		if (m_WriteThread.isBusy())
		{
			return;
		}
		
		m_iCmdType = 3623;
		//固定是 0x0100
		final int IBASE = 256;
		byte[] dataArr = new byte[IBASE + 4];
		dataArr[0] = Integer.valueOf(_CurrentIndex/IBASE).byteValue();
		dataArr[1] = Integer.valueOf(_CurrentIndex%IBASE).byteValue();
		dataArr[2] = Integer.valueOf(_TotalCount/IBASE).byteValue();
		dataArr[3] = Integer.valueOf(_TotalCount%IBASE).byteValue();
		// Data longer than 256 bytes would overrun dataArr and throw. getZhenData slices exactly
		// 512 hex characters per frame.
		System.arraycopy(_ZhenData, 0, dataArr, 4, _ZhenData.length);

		Log.d(TAG, "sendUpdateCmd" + ",dataArr=" + dataArr.toString());
		sendCMD(m_iCmdType, (byte) 16, Integer.valueOf(m_iID).byteValue(), 
				Integer.valueOf(m_iSN).byteValue(), dataArr);
		
	}
	
	/** 命令解析. */
	@Override
	public void commondAnalyse(int _SlaveId, int _CmdType, String _receiveMessage)
	{
		super.commondAnalyse(_SlaveId, _CmdType, _receiveMessage);
		
		// The reply is a hex string with two characters per byte, so characters 6–8 are the fourth
		// byte; they select the reply kind handled below.
		String slaveId = _receiveMessage.substring(6, 8);
		String cmdType = _receiveMessage.substring(8, 10);
		String message = _receiveMessage.substring(10, 12);

		// Pending command state is cleared before dispatch; each branch below then releases the
		// writer's busy flag.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		
		if (slaveId.equals("80"))
		{
			m_WriteThread.setBusy(false);
		}
		
		//板信息;
		else if (slaveId.equals("89"))
		{
			// Characters 12–16 hold the machine type as a 16-bit hex value. Characters 26–70 hold
			// 22 bytes of version text, decoded with the platform default charset and sent with
			// event 3621.
			String iMachieType = _receiveMessage.substring(12, 16);
			m_iMachieType = Integer.parseInt(iMachieType, 16);
            String iMachieMode = _receiveMessage.substring(16, 26);
            String strVersion = _receiveMessage.substring(26, 70);
            String strV =  new String(TcnUtility.hexStringToBytes(strVersion));
            //结果;
            TcnLog.getInstance().LoggerInfo( "ComponentDrives", TAG, "commondAnalyse", "machineTypeHex: " + iMachieType + " m_iMachieType: " +
            m_iMachieType + " hexVersion: " + strVersion + " version: " + strV);
            sendMessage(3621, m_iMachieType, 0, strV);
            m_WriteThread.setBusy(false);
		}
		//升级
		else if (slaveId.equals("90"))
		{
			// Characters 12–16 hold the acknowledged frame index and 16–18 hold the result byte; 0
			// means the frame was accepted.
			m_WriteThread.setBusy(false);
			int iCurrentCount = Integer.parseInt(_receiveMessage.substring(12, 16), 16);
			int iResault = Integer.parseInt(_receiveMessage.substring(16, 18), 16);
			TcnLog.getInstance().LoggerInfo( "ComponentDrives", TAG, "commondAnalyse", "90 iCurrentCount: " + iCurrentCount + " iResault: " + iResault );
			
			if(iResault == 0x00)
			{
				// A successful frame resets the resend counter, so the resend limit applies per
				// frame and not per update.
				m_iReUpdaeCount = 0;
				//升级完成
				if (iCurrentCount == getTotalCount())
				{					
					m_bIsUpdating = false;
					sendMessage(3686, 0, -1, null);
					//主板重启
					sendDriveMessage(3601, -1, -1, 5000L, null);
				}
				else
				{
					//发送下一帧
					int iNextCount = iCurrentCount + 1;
					String zhen = getZhenData(iNextCount);
					if (TextUtils.isEmpty(zhen))
					{
						//检验失败；
						m_bIsUpdating = false;
						sendMessage(3686, -1, -1, null);
						return;
					}
					// Progress 3685 reports the percentage for the acknowledged frame, not the one
					// being sent; for example, frame 3 of 8 reports 37.
					sendMessage(3685, 0, getBaifenData(iCurrentCount), null);
					sendUpdateCmd(iNextCount, getTotalCount(), TcnUtility.hexStringToBytes(zhen));
				}
			}
			else
			{
				// The check runs before the increment, so after a success counts 0 through 10
				// still resend. The twelfth failure in a row ends the update with 3686 and -1.
				if (m_iReUpdaeCount > 10)
				{
					//检验失败；
					m_bIsUpdating = false;
					sendMessage(3686, -1, -1, null);
					return;
				}
				m_iReUpdaeCount ++;
				//升级失败，重传数据；
				String zhen = getZhenData(iCurrentCount);
				if (TextUtils.isEmpty(zhen))
				{
					m_bIsUpdating = false;
					sendMessage(3686, -1, -1, null);
				}
				else
				{
					sendUpdateCmd(iCurrentCount, getTotalCount(), TcnUtility.hexStringToBytes(zhen));
				}
			}
		}	
		else
		{
		    // Any other reply kind only releases the writer.
		    m_WriteThread.setBusy(false);
		}
	}
	
	/**
	 * 初始化数据，读主板升级文件，再将文件转成Hex格式；.
	 */
	private void initUpdata(String _ContainFileName)
	{
		// Frame count is the byte count divided by 256, rounded up; the last frame is padded with
		// 0xFF bytes. For example, a 1000-byte file gives 3 full frames plus 232 bytes, so 4
		// frames, 24 padding bytes and 2048 hex characters.
		String filePathAndName = null;
		filePathAndName = getUpdateFile(_ContainFileName);
		TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "initUpdata", "filePathAndName " + filePathAndName );
		
		// Both fields are cleared before the lookup, so a failed lookup or read leaves
		// getTotalCount at 0 rather than the previous file's count.
		textHexSend = null;
		iTotalCount = 0;
		if (TextUtils.isEmpty(filePathAndName)) return;
		textHexSend = readFile(filePathAndName);
		
		// readFile returns null for a missing path and an empty buffer after a read error; isEmpty
		// catches both.
		if (TextUtils.isEmpty(textHexSend)) return;
		iTotalCount = ((textHexSend.length()/2)/256);
		int iZhenYu = textHexSend.length()/2%256;
		if (iZhenYu > 0)
		{
			iTotalCount++;
			for (int i = 0; i < 256 - iZhenYu; i++)
			{
				textHexSend.append("FF");
			}
		}
		TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "initUpdata", "iTotalCount " + iTotalCount + " iZhenYu: " + iZhenYu + " textHexSend length: " + 
		textHexSend.length() + " textHexSend: " + textHexSend);
	}
	
	/** 文件总帧数. */
	private int getTotalCount()
	{
		return iTotalCount;
	}
	
	private String getZhenData(int _Count)
	{
		// Frame n (counted from 1) is hex characters (n−1)·512 up to n·512. For example, frame 2
		// is characters 512–1024. It returns null when no file is loaded or n is past the last
		// frame.
		if (TextUtils.isEmpty(textHexSend)) return null;
		
		int iZhenCount = 256;
		int iEnd = _Count * iZhenCount * 2;
		if (textHexSend.length() < iEnd)
		{
			return null;
		}
		
		String strRet = textHexSend.substring((_Count - 1) * iZhenCount * 2, iEnd);
		TcnLog.getInstance().LoggerInfo( "ComponentDrives", TAG, "getZhenData", "index: " + _Count + " strRet: " + strRet );
		return strRet;
	}

	/** 获取当前进度. */
	private int getBaifenData(int _Count)
	{
		// Integer percentage, truncated; for example, 5 of 3 frames would exceed 100, so callers
		// pass an acknowledged index no larger than the total.
		double dCount = _Count;
		double baifenb = dCount * 1. / (double) iTotalCount;
		int iGet = (int) (baifenb * 100);
		return iGet;
	}
	
	/** 在目录中查找升级文件.
	 * 
	 * @param folderPath
	 * 			根目录
	 * @param containFileName
	 * 			包含字段
	 * @return 文件绝对路径，找不到时为null*/
	private String getUpdateFile(String folderPath, String containFileName)
	{
		// Returns null for an empty folder or empty key, which is how a null key from
		// reqUpdataDrive produces "no file".
		if (TextUtils.isEmpty(folderPath)) return null;
		if (TextUtils.isEmpty(containFileName)) return null;
		File _file = new File(folderPath);
		TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "getUpdateFile ........", "folderPath " + folderPath + " containFileName: " + 
		containFileName + " exists: " + _file.exists() + " isDirectory: " + _file.isDirectory());
		
		if (_file.exists() && _file.isDirectory())
		{
			// Only direct children are scanned, in the order listFiles returns them, which File
			// does not define. Matching is case-sensitive on the key and case-insensitive on the
			// extension.
			File[] allFiles = _file.listFiles();
			File tempFile = null;

			if (allFiles == null)
			{
				TcnLog.getInstance().LoggerError( "ComponentDrives", TAG, "getUpdateFile ........","files is null");
				return null;
			}

			for (int i = 0; i < allFiles.length; i++)
			{
				tempFile = allFiles[i];
				if (!tempFile.isHidden())
				{
					// Hidden files, LOST.DIR, directories and names without a dot are skipped. The
					// first file whose name contains the key and whose last extension is ".bin" is
					// returned.
					if((tempFile.getName().equals("LOST.DIR")))
					{
						continue;
					}
					else if (tempFile.isFile() && tempFile.getName().contains("."))
					{
						int pos = tempFile.getName().lastIndexOf(".");
						String extension = tempFile.getName().substring(pos);

						if (!TextUtils.isEmpty(extension))
						{
							extension = extension.toLowerCase();
							if (tempFile.getName().contains(containFileName))
							{
								if (extension.endsWith(".bin"))
								{
									return tempFile.getAbsolutePath();
								}
							}
							else
							    continue;
						}
						else//不规范;
						{
						    continue;
						}
					}
				    else//路径;
				    {
				        continue;
				    }
				}
			}
		}
		
		return null;
	}
		
	/** 从指定目录查找升级文件.
	 * 
	 * @param containFileName
	 * 			包含字段
	 * @return 文件绝对路径，找不到时为空*/
	private String getUpdateFile(String containFileName)
	{
		String folderPath = null;
		//查找顺序：/mnt/usb_storage; /mnt/usb_storage/USB_DISK1/udisk0;
		//外部挂载路径（非/storage/emulated）; 外部存储根目录; 外部存储根目录/TcnFolder
		folderPath = "/mnt/usb_storage";
		
		// Each location is tried only if the one before found nothing.
		String _ImagePath =  getUpdateFile(folderPath, containFileName);
		if (TextUtils.isEmpty(_ImagePath))
		{
			folderPath = "/mnt/usb_storage/USB_DISK1/udisk0";
			_ImagePath =  getUpdateFile(folderPath, containFileName);
			if (TextUtils.isEmpty(_ImagePath))
			{
				folderPath = TcnUtility.getExternalMountPath();
				// A mount path under /storage/emulated is replaced by null, so that lookup returns
				// null at once and the search moves on to the external storage root.
				if (!TextUtils.isEmpty(folderPath) && folderPath.startsWith("/storage/emulated")) folderPath = null;
				_ImagePath = getUpdateFile(folderPath, containFileName);
				TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "getUpdateFile", "folderPath " + folderPath );
				if (TextUtils.isEmpty(_ImagePath))
				{
					folderPath = TcnUtility.getExternalStorageDirectory();
					_ImagePath = getUpdateFile(folderPath, containFileName);
				}
			}
		}
		
		if (TextUtils.isEmpty(_ImagePath))
		{
			// Last fallback; it runs only after every earlier location failed.
			folderPath = TcnUtility.getExternalStorageDirectory() + "/TcnFolder";
			_ImagePath = getUpdateFile(folderPath, containFileName);
		}
		return _ImagePath;
	}
	
	private StringBuffer readFile(String mfile)
	{
		TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "readFile", "mfile " + mfile );
		StringBuffer stringBuffer = new StringBuffer();
		
		File _mFile = new File(mfile);
		if (_mFile.exists() && !_mFile.isDirectory())
		{
	        InputStream iis = null;
	        try
	        {
	        	iis = new FileInputStream(new File( mfile));
	            // The buffer is sized from available() and filled with a single read; the whole
	            // buffer is then converted to hex.
	            int iSize = iis.available();
	            TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "readFile", "iSize " + iSize );
	            byte[] buffer = null;
	            buffer = new byte[iSize];
	            DataInputStream dis = new DataInputStream(iis);
	            dis.read(buffer);
	            // Closing the DataInputStream also closes the wrapped FileInputStream; the second
	            // close in finally covers the case where an exception skipped this line.
	            dis.close();
	            String str = TcnUtility.bytesToHexString(buffer);
	            TcnLog.getInstance().LoggerDebug( "ComponentDrives", TAG, "readFile", "hexData length " + str.length() );
	            stringBuffer.append(str);
	        }
	        catch (FileNotFoundException e)
	        {
	            e.printStackTrace();
	            Log.e("file","readFile FileNotFoundException e: " + e);
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	            Log.e("file","readFile IOException e: " + e);
	        }
	        finally
	        {
	            if (iis != null)
	            {
	                try
	                {
	                    iis.close();
	                }
	                catch (IOException e)
	                {
	                    Log.e("file","readFile close IOException e: " + e);
	                }
	            }
	        }
	        // On an I/O exception this still returns a buffer, possibly empty, instead of null.
	        return stringBuffer;
		}
		Log.e("file","readFile return.");
		return null;
	}
}
