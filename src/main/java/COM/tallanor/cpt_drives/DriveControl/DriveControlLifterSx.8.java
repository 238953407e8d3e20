package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ParameterCargoDriveControlBean;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 升降机驱动控制
 */
public class DriveControlLifterSx {
	// 门是否打开
	private volatile boolean m_bDoorOpen = false;
	// 是否已查询到货道信息
	private volatile boolean m_bHaveSlotInfo = false;
	// 是否正在逐个查询所有货道
	private volatile boolean m_bQueryingAllSlotNo = false;
	// 是否已得到温度信息
	private volatile boolean m_bHaveTemp = false;
	// 是否有门控功能
	private volatile boolean m_bHaveDoorSwitch = false;
	// 是否有温度控制功能
	private volatile boolean m_bHaveSpringTempControl = false;

	/**
	 * Set when a full slot scan on that serial port reaches its last address.
	 */
	private volatile boolean m_bHasSeriport1 = false;
	private volatile boolean m_bHasSeriport2 = false;
	private volatile boolean m_bHasSeriport3 = false;
	private volatile boolean m_bHasSeriport4 = false;

	// 记录连续检测到门开着的次数
	private volatile int m_iOpenedCount = 0;
	// 把一些查询得到的信息表示一个命令类型来处理
	private volatile int m_iCmdType = -1;

	// 记录上一次的错误代码
	private volatile int m_iPreErrCode = 0;

	// 当前命令回复后要接着执行的命令
	private volatile int m_iNextCmd = -1;
	// 温度对应的机器索引
	private volatile int m_iTempMachineIndex = 0;
	// 玻璃加热是否已打开
	private volatile boolean m_bGlassHeatOpen = false;

	// 记录弹簧的版本号
	private volatile String m_versionSpring = null;

	/**
	 * The command awaiting a reply. Reply messages take their address, slot, serial type and board
	 * group from it.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;

	private WriteThread m_WriteThread = null; // 串口向外发送的写线程

	/**
	 * 是否自动查询版本
	 */
	private boolean isAutomaticQueryVersion = false;
	/**
	 * 自动查询版本的次数
	 */
	private int querVersionNum = -1;
// *******************************************************************************
// 以下为自定义的私有函数
// *******************************************************************************

	/**
	 * 根据返回的编码解析出控制单元的错误码
	 *
	 * @param codeStr
	 * @param fucTypeStr
	 * @return
	 */
	private int getOrigErrCode(String codeStr, String fucTypeStr) {
		if (codeStr == null)
			return 0;

		if (fucTypeStr == null)
			return 0;

		// A "5D" function type always gives 0, whatever the code byte says.
		if (fucTypeStr.equalsIgnoreCase("5D")) {
			return 0;
		}
		int iValue = 16; // 错误判断以操作错误为准来处理
		// "00" maps to 0xFF, not 0, so 0 is left to mean no code (null input or a "5D" reply).
		if (codeStr.equals("00"))
			return 0xFF;
		// The listed codes are read as decimal text, so "16" gives 16, not 0x16. Any other string
		// is parsed as hex, so "1A" gives 26, and a non-hex string throws NumberFormatException.
		if (codeStr.equals("01"))
			iValue = 1;
		else if (codeStr.equals("02"))
			iValue = 2;
		else if (codeStr.equals("03"))
			iValue = 3;
		else if (codeStr.equals("04"))
			iValue = 4;
		else if (codeStr.equals("16"))
			iValue = 16;
		else if (codeStr.equals("17"))
			iValue = 17;
		else if (codeStr.equals("18"))
			iValue = 18;
		else if (codeStr.equals("19"))
			iValue = 19;
		else if (codeStr.equals("32"))
			iValue = 32;
		else if (codeStr.equals("33"))
			iValue = 33;
		else if (codeStr.equals("34"))
			iValue = 34;
		else if (codeStr.equals("35"))
			iValue = 35;
		else if (codeStr.equals("48"))
			iValue = 48;
		else if (codeStr.equals("49"))
			iValue = 49;
		else if (codeStr.equals("50"))
			iValue = 50;
		else if (codeStr.equals("51"))
			iValue = 51;
		else if (codeStr.equals("64"))
			iValue = 64;
		else if (codeStr.equals("65"))
			iValue = 65;
		else if (codeStr.equals("66"))
			iValue = 66;
		else if (codeStr.equals("67"))
			iValue = 67;
		else if (codeStr.equals("80"))
			iValue = 80;
		else if (codeStr.equals("81"))
			iValue = 81;
		else if (codeStr.equals("82"))
			iValue = 82;
		else if (codeStr.equals("83"))
			iValue = 83;
		else if (codeStr.equals("84"))
			iValue = 84;
		else if (codeStr.equals("86"))
			iValue = 86;
		else if (codeStr.equals("87"))
			iValue = 87;
		else if (codeStr.equals("90"))
			iValue = 90;
		else if (codeStr.equals("91"))
			iValue = 91;
		else
			iValue = Integer.parseInt(codeStr, 16);

		return iValue;
	}

	/**
	 * 判断接收到的数据包是否为有效的数据包
	 *
	 * @param origData
	 * @return
	 */
	private boolean isValidOrigDataPacket(String origData) {
		byte[] origBytes = TcnUtility.hexStringToBytes(origData);
		// Null or empty input is rejected before the checksum, so reading origBytes[iLen - 1]
		// never goes out of range.
		if (origBytes == null || origBytes.length < 1) {
			return false;
		}

		byte sumValue = 0;
		int iLen = origBytes.length;
		for (int ii = 0; ii < iLen - 1; ii++) {
			sumValue += origBytes[ii];
		}

		// The last byte is a checksum equal to the byte-wise sum of all earlier bytes, wrapping at
		// 8 bits. For example, 01 02 03 passes because 01 + 02 = 03, and FF 02 01 passes because
		// FF + 02 wraps to 01. A single byte passes only if it is 00.
		return sumValue == origBytes[iLen - 1];
	}

	/**
	 * 根据报错码作相应的处理
	 *
	 * @param newErrorCode
	 */
	private void errHandle(int newErrorCode) {
		// 判断该错误是否需要处理
		if (!isErrHandleCode(newErrorCode)) {
			return;
		}

		// 清故障处理
		m_iPreErrCode = newErrorCode;

		// Busy is cleared first so the clear-faults request is not held behind the failed command.
		m_WriteThread.setBusy(false);
		reqClearFaults();
	}

	/**
	 * 查询/分析控制单元返回的数据
	 * @param pram  命令类型
	 * @param cmdData  接收到的数据
	 */
	private void commondAnalyseOrig(int pram, String cmdData) {

		if (1380 != pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + pram + " cmdData: " + cmdData
							+ " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: " + m_currentSendMsg.getSlotNo());
		}

		// This returns before any setBusy(false), so the write thread's busy flag is left as it
		// was.
		if (m_ReceiveHandler == null) {
			// 虽然没有通知主线了，日志还是要记录一下
			TcnLog.getInstance().LoggerError("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
			return;
		}

		// 重置命令类型
		m_iCmdType = -1;

		cmdData.substring(0, 2);
		// cmdData must be non-null and hold at least 8 hex characters, or these substring calls
		// throw.
		String sTemp2 = cmdData.substring(2, 4);

		String sCode = cmdData.substring(4, 6); // 具体编码根据其功能而不同
		cmdData.substring(6, 8);
		int iErrorCode = getOrigErrCode(sCode, sTemp2);

		MsgToSend msgReceive = new MsgToSend(m_currentSendMsg);

		msgReceive.setErrCode(iErrorCode);

		Message msgForApp = m_ReceiveHandler.obtainMessage();

		// 查询货道是否存在
		if (1356 == pram) {
			// arg1 is the slot number and arg2 the error code.
			msgForApp.what = 1356;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			msgReceive.setBValue(false);
			msgForApp.obj = new MsgToSend(msgReceive);

			m_ReceiveHandler.sendMessage(msgForApp);

			// 关闭超时重发定时器
			stopCmdGetDataTimer();

			m_bHaveSlotInfo = true;

			// During a full scan each reply triggers the query for the next address, up to address
			// 70. For example, the reply for address 69 sends the query for 70, and the reply for
			// 70 ends the scan.
			if (m_bQueryingAllSlotNo) {
				// 逐个地址查询下一个货道，查完后复位
				if (msgReceive.getAddrNum() < 70) {
					msgReceive.setAddrNum(msgReceive.getAddrNum() + 1);
					msgReceive.setSlotNo(msgReceive.getSlotNo() + 1);

					// Busy is cleared before the next query is issued.
					m_WriteThread.setBusy(false);

					// m_currentSendMsg is moved on so the next reply is reported with the new
					// address and slot.
					m_currentSendMsg.setAddrNum(msgReceive.getAddrNum());
					m_currentSendMsg.setSlotNo(msgReceive.getSlotNo());

					querySlotExists(msgReceive.getSerialType(), msgReceive.getSlotNo(), msgReceive.getAddrNum(),
							msgReceive.getBoardGrp());
				} else {
					// At the end of the scan, address and slot go back to 0 and the serial port
					// that was scanned is recorded as present.
					msgReceive.setAddrNum(0);
					msgReceive.setSlotNo(0);
					m_currentSendMsg.setAddrNum(0);
					m_currentSendMsg.setSlotNo(0);

					m_WriteThread.setBusy(false);

					if (msgReceive.getSerialType() == 1) {
						m_bHasSeriport1 = true;
					} else if (msgReceive.getSerialType() == 2) {
						m_bHasSeriport2 = true;
					} else if (msgReceive.getSerialType() == 3) {
						m_bHasSeriport3 = true;
					} else if (msgReceive.getSerialType() == 4) {
						m_bHasSeriport4 = true;
					}

					m_bQueryingAllSlotNo = false;
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (1355 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1355;
			msgForApp.arg1 = iErrorCode;

			msgForApp.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1357 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1357;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1358 == pram) {
			m_WriteThread.setBusy(false);
			// 不反馈
		} else if (1359 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1359;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1360 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1360;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1361 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1361;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1362 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1362;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1363 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1363;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1364 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1364;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1365 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1365;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1366 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1366;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1393 == pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + msgReceive.getPram1());

			m_WriteThread.setBusy(false);

			// After a cooling-open reply, a pending 1370 sends the temperature-control open.
			// m_iNextCmd is not cleared here, so when the 1370 reply arrives it is reported to the
			// app.
			if (1370 == m_iNextCmd) {
				setTempCoolControlOpen(msgReceive.getSerialType(), msgReceive.getBoardGrp(), msgReceive.getPram1());
			}
		} else if (1394 == pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);

			m_WriteThread.setBusy(false);

			if (1370 == m_iNextCmd) {
				setTempHeatControlOpen(msgReceive.getSerialType(), msgReceive.getBoardGrp(), msgReceive.getPram1());
			}
		} else if (1370 == pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);

			m_WriteThread.setBusy(false);

			// m_iNextCmd is cleared before the follow-up so the chain runs only once.
			if (1371 == m_iNextCmd) {
				m_iNextCmd = -1;

				setCool(msgReceive.getSerialType(), msgReceive.getBoardGrp());
			} else if (1372 == m_iNextCmd) {
				m_iNextCmd = -1;

				setHeat(msgReceive.getSerialType(), msgReceive.getBoardGrp());
			} else {
				// 没有后续命令时把这条命令的结果反馈出去
				msgForApp.what = 1370;
				msgForApp.arg1 = iErrorCode;

				msgForApp.arg2 = msgReceive.getSerialType();
				msgForApp.obj = msgReceive.getBoardGrp();
				m_ReceiveHandler.sendMessage(msgForApp);
			}
		} else if (1371 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1371;
			msgForApp.arg1 = iErrorCode;

			msgForApp.arg2 = msgReceive.getSerialType();
			msgForApp.obj = msgReceive.getBoardGrp();
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1372 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1372;
			msgForApp.arg1 = iErrorCode;

			msgForApp.arg2 = msgReceive.getSerialType();
			msgForApp.obj = msgReceive.getBoardGrp();
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1373 == pram) {
			m_WriteThread.setBusy(false);
			msgForApp.what = 1373;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (183 == pram) { // 读实际温度
			m_WriteThread.setBusy(false);
			short mTemp = TcnUtility.hex2StringToDecimal(sCode);

			msgForApp.what = 1375;
			msgForApp.arg1 = m_iTempMachineIndex;
			msgForApp.arg2 = mTemp;

			// Once a valid temperature has been seen, every later reading is passed on as a
			// number. arg2 always carries the raw value.
			if (m_bHaveTemp) {
				msgForApp.obj = String.valueOf(mTemp);
			} else { // 之前还没有得到有效温度
				// Before the first valid reading, only -60 to 99 is accepted. Values outside that
				// range are shown as "--".
				if (mTemp >= -60 && mTemp < 100) {
					// With no spring version known, -9, -11 and -21 are shown as "--". Once a
					// version is known, only -21 is.
					if (mTemp == -9 || mTemp == -11 || mTemp == -21) {
						if (TextUtils.isEmpty(m_versionSpring)) {
							if (mTemp != -9 && mTemp != -11 && mTemp != -21) {
								m_bHaveTemp = true;
								msgForApp.obj = String.valueOf(mTemp);
							} else {
								msgForApp.obj = "--";
								m_bHaveTemp = false;
							}
						} else {
							if (mTemp == -21) {
								msgForApp.obj = "--";
								m_bHaveTemp = false;
							} else {
								msgForApp.obj = String.valueOf(mTemp);
								m_bHaveTemp = true;
							}
						}

					} else {
						// Any other in-range value also marks the board as having spring
						// temperature control.
						m_bHaveTemp = true;
						m_bHaveSpringTempControl = true;
						msgForApp.obj = String.valueOf(mTemp);
					}
				} else {
					m_bHaveTemp = false;
					msgForApp.obj = "--";
				}
			}

			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + msgReceive.getSerialType()
							+ " getBoardGrp: " + msgReceive.getBoardGrp() + " mTemp: " + mTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1374 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1374;
			msgForApp.arg1 = iErrorCode;
			msgForApp.obj = m_bGlassHeatOpen; // 把玻璃加热是否打开的状态反馈出去
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1376 == pram) {
			m_WriteThread.setBusy(false);
			msgForApp.what = 1376;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1377 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1377;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1378 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1378;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1379 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1379;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1382 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1382;
			msgForApp.arg1 = iErrorCode;
			msgForApp.arg2 = msgReceive.getSerialType();
			msgForApp.obj = msgReceive.getBoardGrp();
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1380 == pram) {
			m_WriteThread.setBusy(false);

			// A non-zero code means the door is closed. The count is reset, and a message goes out
			// only when the state changes from open to closed.
			if (Integer.parseInt(sCode, 16) != 0x00) {
				m_iOpenedCount = 0;

				if (m_bDoorOpen) {
					TcnLog.getInstance().LoggerDebug("ComponentBoard",
							DriveControlLifterSx.class.getSimpleName(), "commondAnalyse", "m_bDoorOpen false");

					m_bDoorOpen = false;

					msgForApp.what = 1380;
					msgForApp.arg1 = 1; // 1 已关门
					msgForApp.arg2 = 1; // 1 门控打开

					m_ReceiveHandler.sendMessage(msgForApp);
				}
			} else {
				if (!m_bDoorOpen) {
					// 连续多次检测到门开着才认为门已打开
					if (m_iOpenedCount > 1) {
						m_bDoorOpen = true;

						msgForApp.what = 1380;
						msgForApp.arg1 = 0; // 0 门开着
						msgForApp.arg2 = 1; // 1 门控打开
						m_ReceiveHandler.sendMessage(msgForApp);

						TcnLog.getInstance().LoggerDebug("ComponentBoard",
								DriveControlLifterSx.class.getSimpleName(), "commondAnalyse", "m_bDoorOpen true");
					}

					if (m_iOpenedCount >= Integer.MAX_VALUE) {
						m_iOpenedCount = 0;
					}

					m_iOpenedCount++;
				}
			}

			// Version queries ride on door replies. querVersionNum starts at -1, so at most four
			// are sent (at -1, 0, 1 and 2). A valid 1420 reply stops them earlier.
			if (isAutomaticQueryVersion && querVersionNum <= 2) {
				reqQueryBoardVersion(msgReceive.getSerialType(), msgReceive.getBoardGrp());
				querVersionNum++;
			}

			// Any door reply at all marks the board as having a door switch.
			m_bHaveDoorSwitch = true;
		} else if (1400 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1400;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1401 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1401;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1410 == pram) {
			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();
			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = iErrorCode;
			msgForApp.obj = pcdcBean;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1411 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);
			String dataone04 = String.valueOf(TcnUtility.hex2StringToDecimal(dataone03));

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			pcdcBean.setTemperatureControl(Integer.parseInt(dataone01, 16));
			pcdcBean.setCoolingOrHeating(Integer.parseInt(dataone02, 16));
			pcdcBean.setTargetTemperatureSetting(dataone04);

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 1;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1412 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			String datatwo01Value = String.valueOf(TcnUtility.hex2StringToDecimal(dataone01));
			String datatwo02Value = String.valueOf(TcnUtility.hex2StringToDecimal(dataone02));

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 读取温度1
			pcdcBean.setReadTemperature1(datatwo01Value);
			// 读取温度2
			pcdcBean.setReadTemperature2(datatwo02Value);
			// 温度回差设定
			pcdcBean.setTemperatureBacklashSetting(Integer.parseInt(dataone03, 16));

			m_WriteThread.setBusy(false);
			// Every parameter-group reply is sent as what 1410, and arg1 tells the groups apart (1
			// to 5). A plain 1410 reply carries an empty bean and the error code instead.
			msgForApp.what = 1410;
			msgForApp.arg1 = 2;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1413 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 化霜时间设定
			pcdcBean.setDefrostTimeSetting(Integer.parseInt(dataone01, 16));
			// 工作时间设定
			pcdcBean.setWorkingTimeSetting(Integer.parseInt(dataone02, 16));
			// 风停时间设定
			pcdcBean.setFanStopTimeSetting(Integer.parseInt(dataone03, 16));

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 3;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1414 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 压缩机实际状态
			pcdcBean.setTheActualStateOfTheCompressor(Integer.parseInt(dataone01, 16));
			// 风机实际状态
			pcdcBean.setFanActualStatus(Integer.parseInt(dataone02, 16));
			// 加热丝实际状态
			pcdcBean.setHeatingWireActualState(Integer.parseInt(dataone03, 16));

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 4;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1415 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 压缩机实际状态
			pcdcBean.setTheActualStateOfTheCompressor(Integer.parseInt(dataone01, 16));
			// 风机实际状态
			pcdcBean.setFanActualStatus(Integer.parseInt(dataone02, 16));
			// 加热丝实际状态
			pcdcBean.setHeatingWireActualState(Integer.parseInt(dataone03, 16));

			msgForApp.what = 1410;
			msgForApp.arg1 = 5;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);

			m_WriteThread.setBusy(false);
		} else if (1420 == pram) {
			String m_version = cmdData.substring(2, 8);
			String tempString = cmdData.substring(2, 4);
			// A "5D" reply leaves busy set and automatic version querying on, so later door
			// replies ask again.
			if (tempString.equals("5D")) {
				// 无效的版本回复，不处理
			} else {
				isAutomaticQueryVersion = false;

				// Decodes the three bytes from characters 2 to 8 with the platform default
				// charset.
				m_versionSpring = new String(TcnUtility.hexStringToBytes(m_version));
				TcnLog.getInstance().LoggerDebug("component",
						"DriveControl", "commondAnalyse", "cmdData = " + cmdData + "m_versionSpring="
								+ m_versionSpring);

				msgForApp.what = 1420;
				msgForApp.arg1 = 5;
				msgForApp.arg2 = 2;
				msgForApp.obj = m_versionSpring; // 把版本情况传出去
				m_ReceiveHandler.sendMessage(msgForApp);

				m_WriteThread.setBusy(false);
			}
		} else if (1422 == pram) {
			// Success only when the byte at characters 4 to 6 is "00".
			String flowNo = cmdData.substring(4, 6);

			msgForApp.what = 1422;
			if (flowNo.equals("00")) {
				msgForApp.arg1 = 0; // 成功
				msgForApp.arg2 = -1;
				msgForApp.obj = "success";
			} else {
				msgForApp.arg1 = 1; // 失败
				msgForApp.arg2 = -1;
				msgForApp.obj = "fail";
			}
			m_ReceiveHandler.sendMessage(msgForApp);
			m_WriteThread.setBusy(false);
		} else {
			// Unlisted command types still clear busy and forward the message with its fields as
			// obtained.
			m_WriteThread.setBusy(false);
			m_ReceiveHandler.sendMessage(msgForApp);
		}
	}

}
