package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlShaob {

	/** 默认定义包类型 */
	private volatile int					m_iCmdType						= -1;
	
	/** 下一个协议命令 */
	private volatile int 					m_iNextCmd						= -1;
	
	/** 动力板输出通知-接收和解析使用 */
	private volatile StringBuffer 			m_read_sbuff 					= new StringBuffer();


	/** 当前发送的消息 */
	private volatile MsgToSend				m_currentSendMsg				= new MsgToSend();

	/**
	 * 解析动力板输出通知
	 * 
	 * @param data 收到的十六进制字符串数据
	 */
	public void protocolAnalyse(String data) {
		// Null or empty input only logs and leaves the buffer untouched.
		if ((data != null) && (data.length() > 0)) {    
			m_read_sbuff.append(data);
			
			if (isOrigCmd()) {
				/** 原始命令数据校验 */
				try {
					// Original-format packets are fixed at 10 hex chars and must begin with the
					// current board group string.
					while (m_read_sbuff.length() >= 10) {
						String groupStr = getGroup(m_currentSendMsg.getBoardGrp());
						int groupIndex = m_read_sbuff.indexOf(groupStr);
						if (groupIndex < 0){ 
							// Bytes are dropped two chars at a time so the buffer stays
							// byte-aligned.
							m_read_sbuff.delete(0, 2) ;
							continue;
						}else if(groupIndex > 0){
							m_read_sbuff.delete(0, groupIndex) ;
						}
						
						if (m_read_sbuff.length() < 10){
							break;
						}
							
						String subData = m_read_sbuff.substring(0, 10);
						boolean  bValid = isValidOrigDataPacket(subData);
						if(bValid){
							m_read_sbuff.delete(0, 10);
							commondAnalyseOrig(m_iCmdType,subData) ;
							continue;
						}else{
							m_read_sbuff.delete(0, 2) ;
						}
					}
				} catch (Exception e) {
					// Any parse failure clears the whole buffer, so a malformed packet cannot be
					// retried forever.
					m_read_sbuff.delete(0, m_read_sbuff.length()) ;
					TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
							"protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
				}
			} else {
			
				// Parsing waits until both a start and an end marker have been buffered.
				if ((m_read_sbuff.indexOf("02") < 0) || (m_read_sbuff.indexOf("03") < 0)) 
					return;

				try {
					int indexS = 0;
					int indexE = 0;
					
					while (m_read_sbuff.length() >= 12) {
						indexS = m_read_sbuff.indexOf("02");
						indexE = m_read_sbuff.indexOf("03");
						
						if (indexE < 0) {
							TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlShaob", "protocolAnalyse",
									"protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
							break;
						}
						
						// A "03" before a byte-aligned "02" is left over from an earlier frame, so
						// everything before the start is discarded.
						if ((indexS > indexE) && (0 == (indexS%2)) && (0 == (indexE%2))) { 
							m_read_sbuff.delete(0, indexS);
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlShaob",
									"protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE
											+ " m_read_sbuff: " + m_read_sbuff);
							continue;
						}
						
						if (indexS < 0){
							m_read_sbuff.delete(0, m_read_sbuff.length());
							continue;
						}
						
						// indexOf works on characters, so "02" can match across two bytes. An odd
						// index is not a byte boundary, so that match is skipped.
						if (0 != (indexS%2)){
							if (m_read_sbuff.length() > (indexS+2)){
								m_read_sbuff.delete(0, indexS+2);
								continue;
							}else{
								m_read_sbuff.delete(0, m_read_sbuff.length());
								continue;
							}
						}
						
						if (m_read_sbuff.length() < (indexS + 12))
							break;
						
						// The length byte is the two hex chars after "02"; values above 0x0f are
						// treated as a false start, so only that "02" is dropped and the scan
						// resumes.
						int subLen = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
						if (subLen > 0x0f){
							m_read_sbuff.delete(0, indexS+2);
							continue;
						}

						String subStr = m_read_sbuff.substring(indexS+4);
						
						// A frame is "02", length byte, 2*subLen payload chars, "03" and one more
						// byte. With subLen 3 that is 2+2+6+2+2 = 14 chars, so wait until all of
						// it has arrived.
						if (subStr.length() < (2*subLen+4)){
							TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlShaob",
									"protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
							break;
						}
						
						if (subStr.substring(2 * subLen, 2 * subLen + 2).equals("03")) {
							// This takes the whole frame including the byte after "03", which is
							// indexS + 8 + 2*subLen chars.
							String value = m_read_sbuff.substring(indexS, indexS + 8 + 2*subLen);
							commondAnalyse(m_iCmdType, m_iNextCmd, value) ;
							
							
							if ((indexS + 8 + 2 * subLen) < m_read_sbuff.length()) 
								m_read_sbuff.delete(0, indexS + 8 + 2 * subLen);
							else if ((indexS + 8 + 2 * subLen) == m_read_sbuff.length())
								m_read_sbuff.delete(0, m_read_sbuff.length());
								
							
						} else {
							int temp = m_read_sbuff.indexOf("02", indexS+2);
							if (temp > 0)
								m_read_sbuff.delete(0, temp);
							else
								m_read_sbuff.delete(0, m_read_sbuff.length());
						}
					}
				} catch (Exception e) {
					if(null != m_read_sbuff)
						m_read_sbuff.delete(0, m_read_sbuff.length()) ;
					
					TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
							"protocolAnalyse", "protocolAnalyse Exception  e: " + e);
				}
			}
			
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
					"protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: "
							+ m_read_sbuff);
		}
	}

	/**
	 * 获取协议的字符组编号
	 * 
	 * @param grp 字节码的组号
	 * @return 组号字符串，不在0~9范围内时返回空字符串
	 */
	private  String getGroup(byte grp) {
		String ret = "";
		if (grp == 0) {
			ret = "00";
		} else if (grp == 0x01) {
			ret = "01";
		} else if (grp == 0x02) {
			ret = "02";
		} else if (grp == 0x03) {
			ret = "03";
		} else if (grp == 0x04) {
			ret = "04";
		} else if (grp == 0x05) {
			ret = "05";
		} else if (grp == 0x06) {
			ret = "06";
		} else if (grp == 0x07) {
			ret = "07";
		} else if (grp == 0x08) {
			ret = "08";
		} else if (grp == 0x09) {
			ret = "09";
		}

		return ret;
	}


	/**
	 * 获取协议的字符组编号
	 * 
	 * @param grpNumber
	 *            字节码的字符组
	 * @return 返回编码，不在0~9范围内时返回"FF"
	 */
	private  String getGroupNumber(byte grpNumber) {
		String ret = "FF";
		if (grpNumber == ((byte) 0x00)) {
			ret = "00";
		} else if ((byte) 0x01 == grpNumber) {
			ret = "01";
		} else if ((byte) 0x02 == grpNumber) {
			ret = "02";
		} else if ((byte) 0x03 == grpNumber) {
			ret = "03";
		} else if ((byte) 0x04 == grpNumber) {
			ret = "04";
		} else if ((byte) 0x05 == grpNumber) {
			ret = "05";
		} else if ((byte) 0x06 == grpNumber) {
			ret = "06";
		} else if ((byte) 0x07 == grpNumber) {
			ret = "07";
		} else if ((byte) 0x08 == grpNumber) {
			ret = "08";
		} else if ((byte) 0x09 == grpNumber) {
			ret = "09";
		}

		return ret;
	}

	/**
	 * 判断该代码是否可以持续出货
	 * @param oriId 代码
	 * @return 可以持续出货时返回true
	 */
	private  boolean isCanContinuShip(int oriId) {
		// Codes 0x28, 0x40 and 0x50 are also in isErrHandleCode.
		return ((0x50 == oriId) || (0x0a == oriId) || (0x15 == oriId) || (0x16 == oriId) || (0x18 == oriId)|| (0x1c == oriId) 
							|| (0x1d == oriId) || (0x1f == oriId) || (0x28 == oriId)
								|| (0x40 == oriId) || (0x64 == oriId) || (0x65 == oriId) || (0xc8 == oriId));
	}
	
	/**
	 * 判断该代码是否需要作为故障处理
	 * @param  oriId 代码
	 * @return 需要处理故障时返回true
	 */
	private  boolean isErrHandleCode(int oriId) {
		return ((0x22 == oriId) || (0x23 == oriId) || (0x24 == oriId) || (0x28 == oriId) || (0x40 == oriId)
				|| (0x50 == oriId) || (0xFF == oriId) || (0x25 == oriId));	
	}

	
	/**
	 * 根据行列获取货道号，此处未实现，始终返回-1
	 * 
	 * @param row
	 *            行
	 * @param column
	 *            列
	 * @return -1
	 */
	public int getSlotNoFromRowColumn(int row, int column) {
		int slotValue = -1;
		return slotValue;
	}
	

}
