package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlLifter {
	// 门是否打开了
	private volatile boolean m_bDoorOpen = false;
	private volatile  int m_iErrCodeBuy = -1;

	private volatile int m_iCmdType = -1;
	private volatile int m_iNextCmd = -1;

	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	/**
	 * Only 0 to 9 map to a two-digit string. Any other value gives "".
	 */
	private String getGroup(byte bGroup) {
		if (bGroup == 0) {
			return "00";
		} else if (bGroup == 1) {
			return "01";
		} else if (bGroup == 2) {
			return "02";
		} else if (bGroup == 3) {
			return "03";
		} else if (bGroup == 4) {
			return "04";
		} else if (bGroup == 5) {
			return "05";
		} else if (bGroup == 6) {
			return "06";
		} else if (bGroup == 7) {
			return "07";
		} else if (bGroup == 8) {
			return "08";
		} else if (bGroup == 9) {
			return "09";
		}
		return "";
	}

	private String getGroupNumber(byte bGroupNumber) {
		if (0 == bGroupNumber) {
			return "00";
		} else if (1 == bGroupNumber) {
			return "01";
		} else if (2 == bGroupNumber) {
			return "02";
		} else if (3 == bGroupNumber) {
			return "03";
		} else if (4 == bGroupNumber) {
			return "04";
		} else if (5 == bGroupNumber) {
			return "05";
		} else if (6 == bGroupNumber) {
			return "06";
		} else if (7 == bGroupNumber) {
			return "07";
		} else if (8 == bGroupNumber) {
			return "08";
		} else if (9 == bGroupNumber) {
			return "09";
		} else {
			// Values outside 0 to 9 map to "FF".
			return "FF";
		}
	}

	/**
	 * @param bEleLockOutNumber	输出编号
	 * @return 输入编号
	 */
	private int getNextSwitchOutInputDoorCmdParam(int bEleLockOutNumber) {
		// Output numbers without a mapping give -1.
		int output = -1;
		if (bEleLockOutNumber == 1) {
			output = 2;
		} else if (bEleLockOutNumber == 2) {
			output = 117;
		} else if (bEleLockOutNumber == 3) {
			output = 4;
		} else if (bEleLockOutNumber == 6) {
			output = 7;
		} else if (bEleLockOutNumber == 7) {
			output = 119;
		}
		return output;
	}

	public int getSlotNoFromRowColumn(int row, int column) {
		return -1;
	}

	// 锁机的错误码
	public boolean isLockMachineErrCode(int errCode) {
		// -1 and 0 mean no error.
		if (errCode == -1) {
			return false;
		}
		if (errCode == 0) {
			return false;
		}
		return (errCode >= 1 && errCode < 34) || errCode == 37 || errCode == 38
				|| (errCode >= 41 && errCode < 45) || (errCode >= 51 && errCode < 64) || errCode == 65;
	}

	/**
	 * 解析指令数据包
	 * 
	 * @param data 串口数据
	 */
	public void protocolAnalyse(String data) {
		if (data != null && data.length() > 0) {
			m_read_sbuff.append(data);
			// 是指令
			if (isOrigCmd()) {
				int index_begin = -1;
				while (m_read_sbuff.length() >= 10) {
					try {
						String strBoardGrp = getGroup(m_currentSendMsg.getBoardGrp());
						// The reply must start with the group of the board the current command was
						// sent to. Two hex chars are dropped at a time so byte alignment is kept.
						index_begin = m_read_sbuff.indexOf(strBoardGrp);
						if (index_begin < 0) { /* 数据中没有组号:丢弃两个字符后继续 */
							m_read_sbuff.delete(0, 2);
							continue;
						} else if (index_begin > 0) { /* 不是从数据起始位置接收: 后面的数据有用就行了 */
							m_read_sbuff.delete(0, index_begin);
						}
						if (m_read_sbuff.length() < 10)/* 不足一条数据记录长度-跳出循环-一先则最后靠线程继续读 */
						{
							break;
						}
						/* 取出一条记录 */
						String strPutDataObj = m_read_sbuff.substring(0, 10);
						if (isValidOrigDataPacket(strPutDataObj)) {
							m_read_sbuff.delete(0, 10);
							commondAnalyseOrig(m_iCmdType, strPutDataObj);
						} else {
							m_read_sbuff.delete(0, 2);
							continue;
						}
					} catch (Exception e) {
						// Any parse failure discards the whole buffer rather than risk resyncing
						// on partial data.
						m_read_sbuff.delete(0, m_read_sbuff.length());
						TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
						break;
					}
				}
			} else { // 其他指令
				// 简单过滤一下：没有0x02 和 0x03数据就不用解析了
				if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0) {
					try {
						int indexE = -1;
						int indexS = -1;
						String strExecuteflag = "";
						// 读取第一个02开始 03结束的数据
						while (m_read_sbuff.length() >= 12) { // 最少要12个字节
							indexS = m_read_sbuff.indexOf("02");
							indexE = m_read_sbuff.indexOf("03");
							if (indexE >= 0) {
								// An end marker that comes before the start marker belongs to a
								// broken frame, so drop everything up to the start.
								if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0) {//数据错误
									m_read_sbuff.delete(0, indexS);
									TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
									continue;
								} else if (indexS < 0 ) {	//数据错误
									m_read_sbuff.delete(0, m_read_sbuff.length());
									continue;
								} else if ( indexS % 2 != 0) {
									if ( m_read_sbuff.length() > indexS + 2 ) {
										m_read_sbuff.delete(0, indexS + 2);
									} else {
										m_read_sbuff.delete(0, m_read_sbuff.length());

									}
									continue;
								} else if(m_read_sbuff.length() >= indexS+12) {
									
								} else {
									break;
								}
							} else {
								TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
								break;
							}
							int length = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
							// Only the "02" is removed, so the next pass looks for the following
							// start marker.
							if (length > 15) {	//数据长度错误造成数据错乱  length 最大是15
								m_read_sbuff.delete(0, indexS+2);
								continue;
							}
							String strTmp;
							strTmp = m_read_sbuff.substring(indexS+4);
							// The payload plus "03" plus the trailing byte must all have arrived.
							// Otherwise keep the buffer for the next read.
							if (strTmp.length() < ((length*2)+4)) { // strTmp+m_read_sbuff 不足一条数据-跳出循环-一先则最后靠线程继续读
								TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
								break;
							}
							if (strTmp.substring(length*2, (length*2)+2).equals("03")) {	//主控指定数据包
								strExecuteflag = m_read_sbuff.substring(indexS, indexS+8+(length*2));
								commondAnalyse(m_iCmdType, m_iNextCmd, strExecuteflag);
								
								// Bytes after this frame are kept and parsed on the next pass. An
								// exact fit empties the buffer.
								if (indexS+8+(length*2) < m_read_sbuff.length()) {	//删除 strExecuteflag 
									m_read_sbuff.delete(0, indexS+8+(length*2));
									continue;//如果没有删除完，执行下循环来捕捉 对应的错误类型
								} else if (indexS+8+(length*2) == m_read_sbuff.length()) {	//数据删除干净
									m_read_sbuff.delete(0, m_read_sbuff.length());
								}
							} else {//可能是数据条错误， 01810500
								// No "03" where the length says it should be, so resync at the
								// next "02" after this one.
								indexE = m_read_sbuff.indexOf("02", indexS+2);
								if (indexE > 0) {
									m_read_sbuff.delete(0, indexE);
								} else {
									m_read_sbuff.delete(0, m_read_sbuff.length());
								}
								continue;
							}
						}
					} catch (Exception e) {
						TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);
						if (m_read_sbuff != null) {
							m_read_sbuff.delete(0, m_read_sbuff.length());
						}
					}
				}
			}
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
		}
	}

	private CheckDoorHandler checkDoorHandler;
	private int changeDoorCount = 0;
	private boolean isExecute = false;

	private int executeMaxCount = 3;
	private int executeCount = 0;
	private int executeTime = 30;

	private class CheckDoorHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Polled every 1000 ms. After more than 30 straight ticks with the door closed,
			// message 2 is sent once. It is not sent again until the door opens and resets the
			// counters.
			case 1:
				// 连续判定 30次
				if (changeDoorCount > 30) {
					if (!isExecute) {
						checkDoorHandler.sendEmptyMessage(2);
					}
					isExecute = true;
					changeDoorCount = 0;
				}
				if (m_bDoorOpen) {
					executeCount = 0;
					isExecute = false;
					changeDoorCount = 0;
				} else {
					changeDoorCount++;
				}
				checkDoorHandler.sendEmptyMessageDelayed(1, 1000);
				break;
			case 2:
				// The count is raised first, so with a maximum of 3 the lift runs at most twice
				// per closed-door period. The runs are spaced (30+30)*1000 = 60000 ms apart.
				executeCount++;
				TcnLog.getInstance()
						.LoggerDebug("ComponentBoard", "DriveControlLifter", "reqReadTempLoop EXECUTE_CB",
								"isNeedLifterUpAndBackHomeWhenNoBuy m_bDoorOpen: " + m_bDoorOpen + " executeCount " + executeCount);
				// 门开着就不升降了。
				if (m_bDoorOpen) {
					// Returning here does not reschedule, so the retry chain stops until case 1
					// fires again.
					return;
				}
				// 锁电机错误
				if(isLockMachineErrCode(m_iErrCodeBuy)) {
					return;
				}
				if (executeCount < executeMaxCount) {
					reqLifterUpAndBackHomeWhenNoBuy();
					int delayTimeMs = (executeTime + 30)*1000;
					checkDoorHandler.sendEmptyMessageDelayed(2, delayTimeMs);
				}
			default:
				break;
			}
		}
	}
}
