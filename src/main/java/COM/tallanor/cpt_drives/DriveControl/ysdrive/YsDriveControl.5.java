package com.tallanor.cpt_drives.DriveControl.ysdrive;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class YsDriveControl {
	/** 发送串口指令 **/
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private WriteThread m_WriteThread = null;
	private volatile int m_iCmdType = -1;
	private volatile int m_iNextCmd = -1;
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	/** 机型设置 **/
	private volatile int m_iMachieType = -1;


	/**
	 * 命令2513 查询工作状态
	 * bytarrayParam[0]=0 保留
	 * bytarrayParam[1]=tye
	 * bytarrayParam[2]=checkSum
	 */
	private void sendQyeryWorkStatusCmd(int tye) {
		// The thread is read into a local once, so the null check and the busy check see the same
		// object. If the writer is missing or busy, the command is dropped and m_iCmdType keeps
		// its previous value.
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2513;
			byte[] sendMsgData = new byte[3];
			sendMsgData[0] = (byte) 0x00;
			// Only the low 8 bits of tye are sent, so 256 goes out as 0.
			sendMsgData[1] = Integer.valueOf(tye).byteValue();
			sendMsgData[2] = this.getSumVerify(sendMsgData[0], sendMsgData[1]);
			sendCMD(m_iCmdType, (byte) 6, sendMsgData);
		}
	}
	
	/**
	 * 命令 2514 设置ID号
		bytarrayParam[0]= ID号
		bytarrayParam[1]=checksum
	 * @param nid <br>
	 */
	private void sendSetIDCmd(int nid) {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2514;
			byte[] sendMsgData = new byte[2];
			// Only the low 8 bits of nid are sent.
			sendMsgData[0] = Integer.valueOf(nid).byteValue();
			sendMsgData[1] = this.getSumVerify(sendMsgData[0]);
			sendCMD(m_iCmdType, (byte) 8, sendMsgData);
		}
	}
	
	/**
	 * 命令2522 查询机型信息
		bytarrayParam[0]=保留
		bytarrayParam[1]=checksum
	 */
	private void sendQueryMachieInfoCmd() {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2522;
			byte[] sendMsgData = new byte[2];
			sendMsgData[0] = (byte) 0x00;
			sendMsgData[1] = this.getSumVerify(sendMsgData[0]);
			sendCMD(m_iCmdType, (byte) 9, sendMsgData);
		}
	}
	
	/**
	 * 命令2523 查询故障和参数信息
		bytarrayParam[0]=保留
		bytarrayParam[1]=checksum
	 */
	private void sendQueryErrAndParamInfoCmd() {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2523;
			byte[] sendMsgData = new byte[2];
			sendMsgData[0] = (byte) 0x00;
			sendMsgData[1] = this.getSumVerify(sendMsgData[0]);
			sendCMD(m_iCmdType, (byte) 10, sendMsgData);
		}
	}


	private void writeData(int cmdType, byte[] bytessMsg) {
		// While a drive upgrade runs, all commands are dropped without notice.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}
		// The read buffer is emptied before every send, so reply bytes left from an earlier
		// command do not mix into this one's reply.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		boolean needResponse = false;
		// Only command 2535 asks for a response, and it is left out of the debug log.
		if (2535 == cmdType) {
			needResponse = true;
		} else {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "writeData",
					" cmdType: " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg));
		}

		// Serial types 1 to 4 pick that port. Any other value falls back to port 1. Each send gets
		// a new MsgToSend built from the current one.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else {
			m_WriteThread.sendMsg(1, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		}
	}

	private void sendCMD(int cmdType, byte cmdCode, byte[] tdata) {
		byte[] datas = getCMD(cmdCode, tdata);
		writeData(cmdType, datas);
	}

	/**
	 * 帧格式：02 长度 命令 数据... 校验和 03 异或校验
	 */
	private byte[] getCMD(byte cmd, byte[] tdata) {
		byte[] bcmd = null;
		if (tdata != null && tdata.length > 0) {
			bcmd = new byte[tdata.length + 6];
			System.arraycopy(tdata, 0, bcmd, 3, tdata.length);
			bcmd[bcmd.length - 3] = getSumVerify(tdata);
		} else {
			// Empty or null data gives a 5-byte frame with no sum byte: 02, 01, command, 03, XOR.
			bcmd = new byte[5];
		}
		bcmd[0] = 2;
		bcmd[1] = (byte) (bcmd.length - 4);
		bcmd[2] = cmd;
		bcmd[bcmd.length - 2] = 3;
		// The XOR runs over every byte before it, including the leading 02 and the 03.
		byte[] xorbcmd = new byte[bcmd.length - 1];
		System.arraycopy(bcmd, 0, xorbcmd, 0, xorbcmd.length);
		bcmd[bcmd.length - 1] = getCheckXorData(xorbcmd);
		return bcmd;
	}

	/**
	 * 计算校验和
	 */
	private byte getSumVerify(byte... values) {
		// Byte addition wraps modulo 256, so 0x80 + 0x90 gives 0x10. No arguments gives 0.
		byte sumVerify = 0;
		for (int i = 0; i < values.length; i++) {
			sumVerify += values[i];
		}
		return sumVerify;
	}

	/**
	 * 计算校正异或
	 */
	private byte getCheckXorData(byte... data) {
		// Null or empty input yields 0. A single byte yields that byte.
		if (data == null || data.length < 1) {
			return 0;
		}
		byte XorValue = data[0];
		for (int i = 1; i < data.length; i++) {
			XorValue ^= data[i];
		}
		return XorValue;
	}

	/**
	 * Status 1 translates the code for the current machine type. Statuses 2 to 4 give fixed text,
	 * and any other status gives an empty string.
	 */
	private String getErrMessage(int SHIP_TOVM_STATUS_OPFAIL, int reachfailcode){
		StringBuffer serrMessage = new StringBuffer();
		if (1 == SHIP_TOVM_STATUS_OPFAIL) {
			getErrCodeMessageYsBoard(m_iMachieType, serrMessage, reachfailcode);
			return serrMessage.toString();
		}else if (2 == SHIP_TOVM_STATUS_OPFAIL) {
			serrMessage.append("机器运行中");
		}else if (3 == SHIP_TOVM_STATUS_OPFAIL) {
			serrMessage.append("请从取物口取走商品");
		}else if (4 == SHIP_TOVM_STATUS_OPFAIL) {
			serrMessage.append("加热中");
		}
		return serrMessage.toString();
	}
	
	/**
	 * 将错误代码转义。
	 */
	private StringBuffer getErrCodeMessageYsBoard(int iMachieType, StringBuffer serrMessage, int reachfailcode){
		// The same code means different faults per machine type, for example 0x0b here versus
		// under 2569. m_iMachieType is -1 until set, and then the default table applies.
		switch (iMachieType) {
		case 2569:
			switch (reachfailcode) {
			case 0x01:
				serrMessage.append("上下电机断线");
				break;
			case 0x02:
				serrMessage.append("上下电机过流");
				break;
			case 0x03:
				serrMessage.append("上下电机超时");
				break;
			case 0x04:
				serrMessage.append("上下电机堵转");
				break;
			case 0x05:
				serrMessage.append("上下电机回不到原点(可能是皮带没装)");
				break;
			case 0x82:
				serrMessage.append("货道故障");
				break;
			case 0x84:
				serrMessage.append("取物口无货，可能货掉落到其它位置");
				break;
			case 0x8c:
				serrMessage.append("取货箱底部光检错误");
				break;
			case 0x8e:
				serrMessage.append("门开着");
				break;
			case 0xc9:
				serrMessage.append("关不上取货门,光检故障或人为故意遮挡");
				break;
			case 0x15:
				serrMessage.append("侧门电机断线");
				break;
			case 0x16:
				serrMessage.append("侧门电机过流");
				break;
			case 0x17:
				serrMessage.append("侧门电机超时");
				break;
			case 0x1F:
				serrMessage.append("取货门电机断线");
				break;
			case 0x20:
				serrMessage.append("取货门电机过流");
				break;
			case 0x21:
				serrMessage.append("取货门电机超时");
				break;
			case 0x22:
				serrMessage.append("取货门光检信号不良");
				break;
			case 0x0B:
				serrMessage.append("传送带电机断线");
				break;
			case 0x0C:
				serrMessage.append("传送带电机过流");
				break;
			case 0x0D:
				serrMessage.append("传送带电机超时(可能是过货光检失效)");
				break;
			case 0x78:
				serrMessage.append("EEPROM错误");
				break;
			case 0x79:
				serrMessage.append("有货待取");
				break;
			case 0x7a:
				serrMessage.append("货道驱动板故障");
				break;
			case 0x87:
				serrMessage.append("通道号错误");
				break;
			case 0x88:
				serrMessage.append("货道驱动板回复超时");
				break;
			case 0x89:
				serrMessage.append("货道驱动板返回错误");
				break;
			case 0x8a:
				serrMessage.append("货道驱动板回复格式错误");
				break;
			default:
				// Unknown codes for 2569 are shown as a decimal number. Under 0x0a00 and the
				// default table they give an empty string.
				serrMessage.append("异常：" + reachfailcode);
				break;
			}
			break;
		case 0x0a00:
			switch (reachfailcode) {
			case 0x01:
				serrMessage.append("上下电机断线");
				break;
			case 0x02:
				serrMessage.append("上下电机过流");
				break;
			case 0x03:
				serrMessage.append("上下电机超时");
				break;
			case 0x04:
				serrMessage.append("上下电机堵转");
				break;
			case 0x05:
				serrMessage.append("上下电机回不到原点(可能是皮带没装)");
				break;
			case 0x0b:
				serrMessage.append("取货门电机断线");
				break;
			case 0x0c:
				serrMessage.append("取货门电机过流");
				break;
			case 0x0d:
				serrMessage.append("取货门电机超时");
				break;
			case 0x0e:
				serrMessage.append("取货门光检信号不良");
				break;
			case 0x15:
				serrMessage.append("微波炉侧门电机断线");
				break;
			case 0x16:
				serrMessage.append("微波炉侧门电机过流");
				break;
			case 0x17:
				serrMessage.append("微波炉侧门电机超时");
				break;
			case 0x29:
				serrMessage.append("微波炉底门电机断线");
				break;
			case 0x2a:
				serrMessage.append("微波炉底门电机过流");
				break;
			case 0x2b:
				serrMessage.append("微波炉底门电机超时(可能是底门按键失效)");
				break;
			case 0x3d:
				serrMessage.append("传送带电机断线");
				break;
			case 0x3e:
				serrMessage.append("传送带电机过流");
				break;
			case 0x3f:
				serrMessage.append("传送带电机超时(可能是过货光检失效)");
				break;
			case 0x78:
				serrMessage.append("EEPROM错误");
				break;
			case 0x79:
				serrMessage.append("有货待取");
				break;
			case 0x7a:
				serrMessage.append("货道驱动板故障");
				break;
			case 0x7b:
				serrMessage.append("微波炉关门失败");
				break;
			case 0x7c:
				serrMessage.append("磁控管1没有工作");
				break;
			case 0x7d:
				serrMessage.append("磁控管2没有工作");
				break;
			case 0x7e:
				serrMessage.append("磁控管3没有工作");
				break;
				
			case 0x7f:
				serrMessage.append("磁控管1过热");
				break;
			case 0x80:
				serrMessage.append("磁控管2过热");
				break;
			case 0x81:
				serrMessage.append("磁控管3过热");
				break;
			case 0x82:
				serrMessage.append("货道故障");
				break;
			case 0x83:
				serrMessage.append("无效电机");
				break;
				
			case 0x84:
				serrMessage.append("取物口无货，可能货卡在微波炉内");
				break;
			case 0x85:
				serrMessage.append("传送带卡货");
				break;
			case 0x86:
				serrMessage.append("溜货板不能压到位");
				break;
			case 0x88:
				serrMessage.append("货道驱动板回复超时");
				break;
			case 0x89:
				serrMessage.append("货道驱动板返回错误");
				break;
			case 0x8a:
				serrMessage.append("货道驱动板回复格式错误");
				break;
			case 0x8b:
				serrMessage.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
				break;
			case 0x8c:
				serrMessage.append("取货箱底部光检错误");
				break;
			default:
				break;
			}
			
			break;

		case 3328:
			// 该机型不转义错误代码
			break;

		default:
			switch (reachfailcode) {
		    case 0x01:
		    	serrMessage.append("错误通道号");
				break;
				
		    case 0x02:
				serrMessage.append("忙");
				break;
			case 0x03:
				serrMessage.append("电机不存在,可能电机插头松了");
				break;
			case 0x04:
				serrMessage.append("密钥不合法");
				break;
			case 0x05:
				serrMessage.append("电机过流,可能卡货了");
				break;
			case 0x06:
				serrMessage.append("弹簧转不到缺口，可能缺口开关坏了");
				break;
			case 0x07:
				serrMessage.append("可能有下MOS损坏");
				break;
			case 0x08:
				serrMessage.append("可能有上MOS损坏");
				break;
				
			case 0x09:
				serrMessage.append("无光检信号或缺货");
				break;

			default:
				break;
			}
			break;
		}
		return serrMessage;
	}
	
	private void reqQueryShipStatusWhenShip() {
		//设置下命令的号
		m_iNextCmd = 2570;
		sendQueryStatusCmd();
	}

}
