package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveBaseHefanZp implements DriveBaseZp {
    protected volatile int m_iCmdType = -1;
    protected volatile int m_iNextCmd = -1;
    
    
    /** 上次的使用的操作行列 */
    public volatile int m_iFloor = -1;
    public volatile int m_iDirection = -1;
    
    
    protected volatile long m_lQueryStatusLastTime = -1; 
    
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();
    protected volatile MsgToSend m_currentSendMsg = new MsgToSend();
    
    protected Handler m_ReceiveHandler = null;
    protected WriteThread m_WriteThread = null;
    

    @Override
    public void commondAnalyse(int iCmdType,int iNextCmd, String data) {
	    // Replies for command type 1762 are not logged.
	    if (1762 != iCmdType) {
		 TcnLog.getInstance().LoggerDebug("ComponentBoard",
                         "DriveBaseHefanZp",
                         "commondAnalyse",
                         "commondAnalyse() cmdData: " + data
                              + " cmdType: " + iCmdType
                              + " nextCmdType: " + iNextCmd);
	    }
	    
        
	    if (null == m_ReceiveHandler)
	    {
	        TcnLog.getInstance().LoggerError("ComponentBoard", 
    	                "DriveBaseHefanZp",
                        "commondAnalyse",
                        "commondAnalyse() m_ReceiveHandler is null");
		return;
	    }
	    
	    Message nextMsg = null;
	     // This copy is taken before the reset so that handlers work on a snapshot of the message
	     // that was sent.
	     MsgToSend msgNew = new MsgToSend(m_currentSendMsg);
	    // The pending command is cleared before dispatch so each reply is matched only once.
	    // Handlers still get the old values through their parameters.
	    m_iCmdType      = -1;
	    m_iNextCmd      = -1;
	    
	    // The type is the first payload byte. The fields after it are read at fixed offsets, so a
	    // frame shorter than the offsets used throws.
	    String type = data.substring(4, 6);
	    if(type.equals("01")) /** 查询控制板的状态 */
	    {
		// This is set only by type 01 replies and stays -1 until the first one.
		m_lQueryStatusLastTime = System.currentTimeMillis();
	        String binType = data.substring(8, 10);
        	 String binElectricityType = data.substring(10, 12);
        	OnHandleCmdType01(iCmdType,iNextCmd,binType,binElectricityType,data,msgNew);
            }else if(type.equals("02")) /** 出货 */
            {
        	String binType = data.substring(8, 10);
        	String result = data.substring(10, 12);
        	OnHandleCmdType02(iCmdType,binType,result,msgNew);
            }else if(type.equals("03")) /** 弹簧电机状态查询 */
            {
        	String binType = data.substring(8, 10);
                String result = data.substring(10, 12);
                OnHandleCmdType03(iCmdType,binType,result,msgNew);
            }else if(type.equals("04")) /** 三轴坐标状态查询 */
            {
        	String bit1Type = data.substring(8, 10);
        	String bit2Type = data.substring(10, 12);
        	OnHandleCmdType04(iCmdType,bit1Type,bit2Type,msgNew);
            }else if(type.equals("05")) /** 弹出电机状态查询 */
            {
        	String bit1Type = data.substring(8, 10);
                String bit2Type = data.substring(10, 12);
                OnHandleCmdType05(iCmdType,bit1Type,bit2Type,msgNew);
            }else if(type.equals("06")) /** 电梯电机状态查询 */
            {
        	String bit1Type = data.substring(8, 10);
                String bit2Type = data.substring(10, 12);
                OnHandleCmdType06(iCmdType,bit1Type,bit2Type,msgNew);
            }
            else if(type.equals("07")) /** 红外检测电平状态查询 */
            {
        	String inductionType = data.substring(8, 10);
                String result = data.substring(10, 12);
        	OnHandleCmdType07(iCmdType,inductionType,result,data,msgNew);
            }
	    else if(type.equals("50")) /** 查询货柜温度 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 12);
                OnHandleCmdType50(iCmdType,iNextCmd,iTemperature,iStatus,msgNew);
            }
            else if(type.equals("51")) /** 查询开门电机位置 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 14);
                OnHandleCmdType51(iCmdType,iNextCmd,iTemperature,iStatus,msgNew);
            }
            else if(type.equals("52")) /** 查询外门状态 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 12);
                OnHandleCmdType52(iCmdType,iTemperature,iStatus,msgNew);
            }
            else if(type.equals("53")) /** 查询门状态锁的状态 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 12);
                OnHandleCmdType53(iCmdType,iTemperature,iStatus,msgNew);
            }
	/**载物状态的返回*/
	    else if(type.equals("80"))
            {
        	nextMsg = m_ReceiveHandler.obtainMessage();
		nextMsg.what = 1723;
        	String jogStatus = data.substring(6, 8);
    		// This reads the second payload byte as hex. A non-hex value throws and is caught in
    		// protocolAnalyse.
    		nextMsg.arg1 = Integer.parseInt(jogStatus, 16);
    		nextMsg.obj  = jogStatus;
    		m_ReceiveHandler.sendMessage(nextMsg);
    		
    		m_WriteThread.setBusy(false);
    		
            }
	    
	     else if(type.equals("81")) 
		 OnHandleCmdType81(iCmdType,data.substring(10, 12),data.substring(8, 10),msgNew);
	    
	     else if(type.equals("82"))
	         OnHandleCmdType82(iCmdType,data.substring(10, 12),data.substring(8, 10),data.substring(12, 16),msgNew);
	     else if(type.equals("83")) /**回复设置的斜顶角度*/
            {
        	nextMsg = m_ReceiveHandler.obtainMessage();
		nextMsg.what = 1726;
		int iOpResule = Integer.valueOf(data.substring(8, 10),16);	
		msgNew.setErrCode(iOpResule);
		nextMsg.arg1 = iOpResule;
    		m_ReceiveHandler.sendMessage(nextMsg);
    		
    		m_WriteThread.setBusy(false);
            }
            else if(type.equals("84"))/**查询电梯状态*/
            {
            	nextMsg = m_ReceiveHandler.obtainMessage();
    			nextMsg.what = 1728;
    			String temp = data.substring(8, 10);
    			// Any value other than "00" is reported as 1.
    			if ("00".equals(temp)) {
    				nextMsg.arg1 = 0;
    			}else{
    				nextMsg.arg1 = 1;
    			}
    			// The floor and direction come from the last stored values, not from this reply.
    			nextMsg.arg2 = m_iFloor;
        		nextMsg.obj  = m_iDirection;
    			m_ReceiveHandler.sendMessage(nextMsg);
    			
    			m_WriteThread.setBusy(false);
            }
            else if(type.equals("85"))/**查询斜顶状态*/
            {
            	nextMsg = m_ReceiveHandler.obtainMessage();
    			nextMsg.what = 1729;
    			String temp = data.substring(8, 10);
    			if ("01".equals(temp)) {
    				nextMsg.arg1 = 1;
    			}
    			else{
    				nextMsg.arg1 = 0;
    			}
    			nextMsg.obj  = temp;
    			m_ReceiveHandler.sendMessage(nextMsg);
    			
    			m_WriteThread.setBusy(false);
            }
            else if(type.equals("86"))/**查询托盘状态*/
            {
            	nextMsg = m_ReceiveHandler.obtainMessage();
    			nextMsg.what = 1730;
    			String temp = data.substring(8, 10);
    			// Values other than "00" and "01" leave arg1 unset. The raw byte is still passed
    			// in obj.
    			if("00".equals(temp)){
    				nextMsg.arg1 = 0;
    			}
    			else if("01".equals(temp))
    			{
    				nextMsg.arg1 = 1;
    			}
    			
    			nextMsg.obj  = temp;
    			m_ReceiveHandler.sendMessage(nextMsg);
    			
    			m_WriteThread.setBusy(false);
            }
            else
            {
        	// Unknown reply types still clear the write thread's busy flag.
        	m_WriteThread.setBusy(false);
            }
    }

    protected boolean isErrHandleCode(int iOpResult)
    {
	
	// Returns true only for these six result codes.
	return (35 == iOpResult ||
		36 == iOpResult ||
		37 == iOpResult ||
		54 == iOpResult || 
		80 == iOpResult ||
		200 == iOpResult);
    }

    @Override
    public void protocolAnalyse(String data) {
	if (null != data && (0 < data.length()))
	{
	    m_read_sbuff.append(data);
	    // Parsing waits until both a start and an end marker have arrived somewhere in the buffer.
	    if (0 <= m_read_sbuff.indexOf("02") && 0 <= m_read_sbuff.indexOf("03"))
	    {
		try {
		    // Twelve hex chars is the shortest input the loop will try to parse. Shorter input
		    // stays buffered for the next call.
		    while(12 <= m_read_sbuff.length())
		    {
			int indexS = m_read_sbuff.indexOf("02");
			int indexE = m_read_sbuff.indexOf("03");
			if (0 <= indexE) /** 说明存在数据 */
			{
			    // An end marker before an even-aligned start marker belongs to a broken frame.
			    // Everything up to the new start is discarded.
			    if (indexS > indexE && ((0 == indexS % 2) && (0 == indexE % 2))) /** 数据接受的不完整 */
			    {
				m_read_sbuff.delete(0, indexS);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", 
			                "DriveBaseHefanZp",
			                "protocolAnalyse",
			                "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
			    }
			    else
			    {
				if (0 > indexS)
				{
				    m_read_sbuff.delete(0, m_read_sbuff.length());
				    continue;
				}
				// An odd offset means this "02" straddles two hex bytes, so it is not a start
				// marker. Drop through it and rescan.
				if(0 != indexS % 2) /** 过滤非十六进制的字符 */
				{
				    if ( m_read_sbuff.length() > indexS + 2)
					m_read_sbuff.delete(0, indexS + 2);
				    else
					m_read_sbuff.delete(0, m_read_sbuff.length());
				    continue;
				}
				if (m_read_sbuff.length() < indexS + 12)
				    break;
				    
				int typeN = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4),16);
				
				// Length bytes above 15 are treated as corrupt. Only this start marker is dropped,
				// so a real frame later in the buffer is still found.
				if ( 15 < typeN) /** Error Data */
				{
				    m_read_sbuff.delete(0, indexS + 2); 
				    continue;
				}
				else
				{
				    String subStr = m_read_sbuff.substring(indexS + 4);
				    // The "03" that ends the payload sits at subStr[N*2, N*2+2]. Together with the
				    // trailing byte it needs N*2 + 4 chars, or the loop stops to wait for more
				    // input.
				    if (subStr.length() >= typeN * 2 + 4)
				    {
					String strNew = subStr.substring(typeN * 2,typeN * 2 + 2);
					if (strNew.equals("03"))
					{
					    // A frame is "02", a length byte N, N payload bytes, "03" and one more
					    // byte, so it spans N*2 + 8 hex chars. With N = 4 that is 16 chars from
					    // indexS.
					    int lengthEnd = indexS + typeN * 2 + 8;
					    String commdStr = m_read_sbuff.substring(indexS, lengthEnd);
					    commondAnalyse(m_iCmdType,m_iNextCmd,commdStr);
    
					    if (lengthEnd < m_read_sbuff.length())
					    {
						m_read_sbuff.delete(0, lengthEnd);
					    }
					    else
					    {
						if (lengthEnd == m_read_sbuff.length())
						{
						    m_read_sbuff.delete(0, m_read_sbuff.length());
						}
					    }
					}
					else
					{
					    // The end marker is not where the length byte says. Resync to the next
					    // "02" after this one, or clear the buffer if there is none.
					    indexE = m_read_sbuff.indexOf("02",indexS + 2);
					    if (0 < indexE)
					    {
						m_read_sbuff.delete(0, indexE);
					    }
					    else
					    {
						m_read_sbuff.delete(0, m_read_sbuff.length());
					    }
					}
				    }
				    else
				    {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", 
				                "DriveBaseHefanZp",
				                "protocolAnalyse",
				                "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
					break;
				    }
    
				}
			    }
			}
			else
			{
			    TcnLog.getInstance().LoggerDebug("ComponentBoard", 
			                "DriveBaseHefanZp",
			                "protocolAnalyse",
			                "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
			    break;
			}
		    }
		}
		catch (Exception e) {
		    // Any parse error also lands here and drops all buffered data, including a non-hex
		    // length byte or a frame too short for commondAnalyse's fixed substrings.
		    if (null != m_read_sbuff)
		    {
			m_read_sbuff.delete(0, m_read_sbuff.length());
		    }
		    TcnLog.getInstance().LoggerError("ComponentBoard", 
	                "DriveBaseHefanZp",
	                "protocolAnalyse",
	                "protocolAnalyse Exception  e: " + e);
		}
	    }
	}
	else
	{
	    TcnLog.getInstance().LoggerError("ComponentBoard", 
                "DriveBaseHefanZp",
                "protocolAnalyse",
                "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
	}
    }

    private String getGroup(byte group) {
	
	// Values outside 0 to 9 give an empty string, unlike getGroupNumber, which gives "FF".
	String groupStr = "";
	if (0 == group)
	{
	    groupStr = "00";
	}
	else if(1 == group)
	{
	    groupStr = "01";
	}
	else if(2 == group)
	{
	    groupStr = "02";
	}
	else if(3 == group)
	{
	    groupStr = "03";
	}
	else if(4 == group)
	{
	    groupStr = "04";
	}
	else if(5 == group)
	{
	    groupStr = "05";
	}
	else if(6 == group)
	{
	    groupStr = "06";
	}
	else if(7 == group)
	{
	    groupStr = "07";
	}
	else if(8 == group)
	{
	    groupStr = "08";
	}
	else if(9 == group)
	{
	    groupStr = "09";
	}
	
	return groupStr;
    }
    
    private String getGroupNumber(byte groupNumber) {
	
	// Values outside 0 to 9 give "FF".
	String groupNumberStr = "FF";
	if (0 == groupNumber)
	{
	    groupNumberStr = "00";
	}
	else if(1 == groupNumber)
	{
	    groupNumberStr = "01";
	}
	else if(2 == groupNumber)
	{
	    groupNumberStr = "02";
	}
	else if(3 == groupNumber)
	{
	    groupNumberStr = "03";
	}
	else if(4 == groupNumber)
	{
	    groupNumberStr = "04";
	}
	else if(5 == groupNumber)
	{
	    groupNumberStr = "05";
	}
	else if(6 == groupNumber)
	{
	    groupNumberStr = "06";
	}
	else if(7 == groupNumber)
	{
	    groupNumberStr = "07";
	}
	else if(8 == groupNumber)
	{
	    groupNumberStr = "08";
	}
	else if(9 == groupNumber)
	{
	    groupNumberStr = "09";
	}
	
	return groupNumberStr;
    }


    public int getSlotNoFromRowColumn(int iLayer, int iColumn) {
	return -1;
    }    
    
}
