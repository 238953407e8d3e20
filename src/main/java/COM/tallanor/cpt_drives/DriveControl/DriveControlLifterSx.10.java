package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlLifterSx {
	
	private volatile int m_iCmdType = -1;
	private volatile int m_iNextCmd = -1;
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	
	public void protocolAnalyse(String strBuff) {
		// Null or empty input is logged and ignored, and the buffered data is kept.
		if (null != strBuff && strBuff.length() > 0) {
			m_read_sbuff.append(strBuff);
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() data: " + strBuff + " m_read_sbuff: " + m_read_sbuff);
			return;
		}
		
		if (isOrigCmd()) {
			try {
				while (m_read_sbuff.length() >= 0x0A) {
					String strChar = getGroup(m_currentSendMsg.getBoardGrp());
					
					int beginIndex	= m_read_sbuff.indexOf(strChar);
					if (beginIndex < 0) {	//未找到，则删除
						m_read_sbuff.delete(0, 2);
						continue;
					} else if (beginIndex > 0){
						m_read_sbuff.delete(0, beginIndex);
					}
					
					if (m_read_sbuff.length() < 0x0A) {	//STATUS:  AA01 0301 0001 EE
						break;
					}

					// In the original protocol a frame is a fixed 10 characters (5 bytes). It
					// begins with the group string of the board in the current message.
					String sub = m_read_sbuff.substring(0x00, 0x0A);
					if (isValidOrigDataPacket(sub)) {
						m_read_sbuff.delete(0, 10);
						commondAnalyseOrig(m_iCmdType, sub);
					} else {
						m_read_sbuff.delete(0, 2);
					}
					
				}
				
			} catch (Exception ex) {
				// After any parse exception the whole buffer is discarded, so a bad fragment
				// cannot block later frames.
				m_read_sbuff.delete(0, m_read_sbuff.length());
				TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + ex);
			}
	
			return;
		} 
		
		// Parsing starts only once both "02" and "03" appear somewhere. Until then input just
		// accumulates.
		if (m_read_sbuff.indexOf("02") >= 0x00 && m_read_sbuff.indexOf("03") >= 0x00) {
			try {
				while (m_read_sbuff.length() >= 0x0C) {	//STATUS:  02 01 01 02 01 01 03 06 02 01 09 03
					int indexS	= m_read_sbuff.indexOf("02");
					int indexE	= m_read_sbuff.indexOf("03");
					if (indexE < 0x00) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
						break;
					}
					if (indexS > indexE && (0 == indexS % 2) && (0 == indexE % 2)) {//偶数
						m_read_sbuff.delete(0, indexS);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
						continue;
					}
					
					if (indexS < 0x00) {	//未找到，则删除
						m_read_sbuff.delete(0, m_read_sbuff.length());
						continue;
					} else if(0 != indexS % 2) {	//奇数
						if (m_read_sbuff.length() > indexS + 2) {
							m_read_sbuff.delete(0, indexS + 2);
							continue;
						}
						m_read_sbuff.delete(0, m_read_sbuff.length());	//清除该部分数据
						continue;
					}
					
					// The shortest frame is 12 characters, so wait for more data rather than
					// discard a partial frame.
					if (m_read_sbuff.length() < indexS + 0x0C) {
						break;
					}
//02 01 25 B1 00 00 B2 00 00 03 3D 
					int iPackageLen = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4), 16);
					// Lengths above 0x0F are taken as a false start. Only this "02" is dropped and
					// the scan starts again.
					if (iPackageLen > 0x0f) {
						m_read_sbuff.delete(0, indexS+2);
						continue;
					}
					String subStr = m_read_sbuff.substring(indexS + 4);
					// A frame is "02", a length byte, that many data bytes, "03" and two trailing
					// characters. For length 3 that is 2+2+6+2+2 = 14 characters, so subStr needs
					// 6+4 = 10 characters.
					if (subStr.length() >= iPackageLen * 2 + 4) {
						if (subStr.substring(iPackageLen * 2, iPackageLen * 2+2).equals("03")) {
							String sub = m_read_sbuff.substring(indexS, indexS+iPackageLen*2 + 8);
							commondAnalyse(m_iCmdType, m_iNextCmd, sub);
							if (iPackageLen*2 + 8 + indexS < m_read_sbuff.length()) {
								m_read_sbuff.delete(0, indexS+iPackageLen*2 + 8);
							}else if (iPackageLen*2 + 8 + indexS == m_read_sbuff.length()) {
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
						}else{
							//结束符不匹配，跳到下一个起始符
							int tempIndex = m_read_sbuff.indexOf("02",indexS + 2);
							if (tempIndex > 0x00) {
								m_read_sbuff.delete(0, tempIndex);
							}else {
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
						}
					}else {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
						break;
					}
				}
				
			} catch (Exception e) {
				if (null != m_read_sbuff) {
					m_read_sbuff.delete(0, m_read_sbuff.length());
				}
				TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
			}

			return;
		}
	}

	private String getGroup(byte boardNumber) {
		String track = "";
		if (0 == boardNumber) {
			track = "00";
		} else if (1 == boardNumber) {
			track = "01";
		} else if (2 == boardNumber) {
			track = "02";
		} else if (3 == boardNumber) {
			track = "03";
		} else if (4 == boardNumber) {
			track = "04";
		} else if (5 == boardNumber) {
			track = "05";
		} else if (6 == boardNumber) {
			track = "06";
		} else if (7 == boardNumber) {
			track = "07";
		} else if (8 == boardNumber) {
			track = "08";
		} else if (9 == boardNumber) {
			track = "09";
		}

		return track;
	}

	private String getGroupNumber(byte boardNumber) {
		// Board numbers outside 0..9 map to "FF" here.
		String track = "FF";
		if (0 == boardNumber) {
			track = "00";
		} else if (1 == boardNumber) {
			track = "01";
		} else if (2 == boardNumber) {
			track = "02";
		} else if (3 == boardNumber) {
			track = "03";
		} else if (4 == boardNumber) {
			track = "04";
		} else if (5 == boardNumber) {
			track = "05";
		} else if (6 == boardNumber) {
			track = "06";
		} else if (7 == boardNumber) {
			track = "07";
		} else if (8 == boardNumber) {
			track = "08";
		} else if (9 == boardNumber) {
			track = "09";
		}

		return track;
	}
		
	private boolean isErrHandleCode(int errCode) {
		boolean bErrHandle = false;
		if (0x22 == errCode		//无响应
			|| 0x23 == errCode 	//光眼输入时间(=MB 再控制)
			|| 0x24 == errCode 	//无 vend 信号
			|| 0x28 == errCode) {//货道无货信号使能态无货

			bErrHandle = true;
		} else if (0x40 == errCode) {	//有货状态有货报警
			bErrHandle = true;
		} else if (0x50 == errCode) {	//光眼遮挡(需按上电初始态判断)
			bErrHandle = true;
		} else if (0xFF == errCode) {	//失败，末尾非 0x03
			bErrHandle = true;
		} 
		return bErrHandle;
	}
	
	
	/**
	 * Always returns -1.
	 */
	public int getSlotNoFromRowColumn(int row, int column) {
		return -1;
	}
}
