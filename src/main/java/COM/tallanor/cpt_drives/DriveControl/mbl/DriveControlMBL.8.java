package com.tallanor.cpt_drives.DriveControl.mbl;

import com.tallanor.logger.TcnLog;

// Handles incoming protocol text: it buffers the data, finds complete frames,
// and passes them on for analysis.
public class DriveControlMBL {

	private volatile int     		m_iCmdType 				= -1;
    private volatile int            m_iNextCmd             	= -1;
    private volatile StringBuffer   m_read_sbuff       		= new StringBuffer();
    
    
    // Frame layout (hex text): "02" + length byte + payload (length bytes) + "03" + one more byte
    public void protocolAnalyse(String data)
    {
    	if(data == null || data.length() <= 0)
    	{
    		TcnLog.getInstance().LoggerError("ComponentDrive",
					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse()"
							+ " data: " + data+" m_read_sbuff: "+m_read_sbuff);
    		return;
    	}
    	m_read_sbuff.append(data);
    	
    	if(m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0)
    	{
    		return;
    	}
    	try {
        	// Twelve characters is a frame with a two-byte payload; shorter input stays buffered
        	// until more arrives.
        	while(m_read_sbuff.length() >= 12)
    		{
    			int indexS = m_read_sbuff.indexOf("02");
    			int indexE = m_read_sbuff.indexOf("03");
    			
    			if(indexE < 0)
    			{
    				TcnLog.getInstance().LoggerDebug("ComponentDrive",
        					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse() "
        							+ "break m_read_sbuff: "+m_read_sbuff);
    				break;
    			}
    			// Leading data before the first start marker is thrown away.
    			if(indexS > indexE && indexS%2 == 0 && indexE%2 == 0)
    			{
    				m_read_sbuff.delete(0, indexS);
    				TcnLog.getInstance().LoggerDebug("ComponentDrive",
        					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse() "
        							+ "Error indexS: "+indexS+" indexE: "+indexE+" m_read_sbuff: "+m_read_sbuff);
    				continue;
    			}
    			if(indexS < 0)
    			{
    				m_read_sbuff.delete(0, m_read_sbuff.length());
    				break;
    			}
    			// a start marker at an odd position is not aligned to a byte
    			if(indexS%2 != 0)
    			{
    				if(m_read_sbuff.length() > indexS+2)
    				{
        				m_read_sbuff.delete(0, indexS+2);
        				continue;
    				}
    				else
    				{
    					m_read_sbuff.delete(0, m_read_sbuff.length());
        				break;
    				}
    			}
    			if(m_read_sbuff.length() < indexS + 12)
    			{
    				break;
    			}
    			// Non-hex length text makes Integer.valueOf throw, which falls to the catch below
    			// and empties the whole buffer.
    			int   cmdlen = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
    			// Lengths above 15 are treated as a false start; only this "02" is dropped so a
    			// later marker can still match.
    			if(cmdlen > 15)
    			{
    				m_read_sbuff.delete(0, indexS+2);
    				continue;
    			}
    			String  subStr       = m_read_sbuff.substring(indexS+4);
    			// Payload, end marker and trailing byte must all have arrived, (cmdlen+2)*2
    			// characters, or we wait for more data.
    			if(subStr.length() < ((cmdlen+2)*2))
    			{
    				TcnLog.getInstance().LoggerDebug("ComponentDrive",
        					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse() "
        							+ "subStr break m_read_sbuff: "+m_read_sbuff);
    				break;
    			}
    			String  str_temp     = subStr.substring(cmdlen*2, cmdlen*2+2);
    			if(str_temp.equals("03"))
    			{
    				// A whole frame takes 4 + 2*cmdlen + 4 characters; with cmdlen 3 that is "02",
    				// "03", six payload characters, "03" and two more, 14 in all.
    				String  receive_cmd  = m_read_sbuff.substring(indexS, indexS+4+2*cmdlen+4);
    				commondAnalyse(m_iCmdType, m_iNextCmd, receive_cmd);
    				if(indexS+4+2*cmdlen+4 < m_read_sbuff.length())
    				{
    					m_read_sbuff.delete(0, indexS+4+2*cmdlen+4);
    				}
    				else if(indexS+4+2*cmdlen+4 == m_read_sbuff.length())
    				{
    					m_read_sbuff.delete(0, m_read_sbuff.length());
    				}
    			}
    			else
    			{
    				indexS = m_read_sbuff.indexOf("02",indexS+2);
    				if(indexS > 0)
    				{
        				m_read_sbuff.delete(0, indexS);
        				continue;
    				}
    				else
    				{
        				m_read_sbuff.delete(0, m_read_sbuff.length());
        				break;
    				}
    			}
    		}
		} catch (Exception e) {
			// Any parse failure drops all buffered data rather than retrying it.
			if(m_read_sbuff != null)
			{
				m_read_sbuff.delete(0, m_read_sbuff.length());
			}
			TcnLog.getInstance().LoggerError("ComponentDrive",
					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse Exception "
							+ " e: " + e);
		}
    }

    private boolean isErrHandleCode(int code)
    {
    	return code >= 21 && code <= 30 || 205 == code;
    }

    public int getSlotNoFromRowColumn(int row, int column)
    {
    	return -1;
    }

}
