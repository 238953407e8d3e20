package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds fixed-layout frames: 0x02 header, length byte, command, payload, byte sum of the payload,
 * 0x03 tail, then a check byte from getCheckXorData over every byte before it. Each request
 * returns quietly when there is no writer or the writer is busy.
 */
public class DriveControlHanBao
{

	/**
	 * 加热开始时间 获取当前时间，单位毫秒.
	 */
	private volatile long m_lHeatingOpenStartTime = -1;
	

	/**
	 * 当前货道出货门控制码.
	 */
	private volatile byte m_bDoorControl = -1;
	/**
	 * 当前货道出货门控制码(测试船运).
	 */
	private volatile byte m_bDoorControlShipTest = -1;
	/**
	 * 板载 挡板开关控制
	 */
	private volatile byte m_bClapBoardControl = -1;
	/**
	 * 当前上升层
	 */
	private volatile int m_iFloor = -1;
	/**
	 * 当前查询参数地址.
	 */
	private volatile int m_iParmAddr = -1;
	/**
	 * 当前设置参数值.
	 */
	private volatile int m_iParmValue = -1;
	/**
	 * 当前设置的设备组Id.
	 */
	private volatile int m_iSetId = -1;
	/**
	 * 下位机命令类型
	 */
	private volatile int m_iCmdType = -1;
	/**
	 * 当前湿度温度查询次数
	 */
	private volatile int m_iReqHumidityCount = -1;
	/**
	 * Starts at -1 like the humidity count.
	 */
	private volatile int m_iReqTempCount = -1;
	/**
	 * 当前加热时间 单位 秒
	 */
	private volatile int m_iHeatTimeSeconds = -1;
	/**
	 * 当前操作的MsgToSend
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	/**
	 * 消息侦听
	 */
	private Handler m_ReceiveHandler = null;

	/**
	 * 控制传输
	 */
	private WriteThread m_WriteThread = null;

	/**
	 * 命令数据.
	 */
	private volatile byte m_bCmdDataB8[] = new byte[8];

	/**
	 * 请求出货门控制码(测试船运)
	 */
	private void reqSetTakeGoodsDoorControlShipTest()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		// -1 marks "unset", so the control code 0xFF can never be sent through this path.
		if (m_bDoorControlShipTest == -1)
		{// 数据无效.
			return;
		}

		m_iCmdType = 686;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		// The length byte is always the frame size minus 4: 8-byte frames carry 4, 7-byte frames
		// 3, 10-byte frames 6.
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x03;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_bDoorControlShipTest;// 4. 数据
		// The sum is cut to 8 bits, e.g. group 0x01 plus data 0xFF gives 0x00.
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(686, check_tmp);
	}
	/**
	 * 请求出货门控制码
	 */
	private void reqSetTakeGoodsDoorControl(byte doorControl)
	{
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		// No sentinel check here: the argument is stored and sent as given, including 0xFF.
		this.m_bDoorControl = doorControl;
		m_iCmdType = 627;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x03;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_bDoorControl;// 4. 数据
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(627, check_tmp);
	}

	/**
	 * 请求升降机上升到指定层
	 */
	private void reqLifterUp()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_iFloor < 0)
		{// 数据无效.
			return;
		}

		m_iCmdType = 628;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x04;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		// Only the low 8 bits of the floor are sent, e.g. 300 goes out as 44.
		check_tmp[4] = (byte) m_iFloor;// 层地址 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(m_iCmdType, check_tmp);
	}

	/**
	 * 请求电梯归家
	 */
	private void reqLifterBackHome()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 629;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = 0x05;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		// In 7-byte frames the group address is repeated where the sum byte would be; with a
		// one-byte payload the sum is that byte itself.
		check_tmp[4] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(629, check_tmp);
	}

	/**
	 * 设置挡板开关 控制码
	 */
	private void reqSetClapboardSwitch()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_bClapBoardControl == -1)
		{// 数据无效.
			return;
		}

		m_iCmdType = 630;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x06;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_bClapBoardControl;// 4. 数据 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(630, check_tmp);
	}
	/**
	 * 设置制冷开
	 */
	private void reqCoolOpen()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 631;
		byte check_tmp[] = new byte[10];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x06;// 2. 数据帧长度
		check_tmp[2] = 0x07;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = 0x01;// 4. 数据
		// Bytes 5 and 6 pick the mode: AA AA here, AA 55 for heat, 55 AA for close. With group 0
		// the sum is 0x01 + 0xAA + 0xAA = 0x155, sent as 0x55.
		check_tmp[5] = (byte) 0xAA;
		check_tmp[6] = (byte) 0xAA;
		check_tmp[7] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5] + check_tmp[6]);// 5. 校验和
		check_tmp[8] = 0x03;// 6. 包尾
		check_tmp[9] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7], check_tmp[8]);// 7. 校验位.
		writeData(631, check_tmp);
	}
	/**
	 * 设置制热开
	 */
	private void reqHeatOpen()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 632;
		byte check_tmp[] = new byte[10];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x06;// 2. 数据帧长度
		check_tmp[2] = 0x07;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = 0x01;// 4. 数据
		check_tmp[5] = (byte) 0xAA;
		check_tmp[6] = 0x55;
		check_tmp[7] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5] + check_tmp[6]);// 5. 校验和
		check_tmp[8] = 0x03;// 6. 包尾
		check_tmp[9] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7], check_tmp[8]);// 7. 校验位.
		writeData(632, check_tmp);
	}
	/**
	 * 设置关闭制冷制热
	 */
	private void reqCoolAndHeatClose()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 633;
		byte check_tmp[] = new byte[10];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x06;// 2. 数据帧长度
		check_tmp[2] = 0x07;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = 0x01;// 4. 数据
		check_tmp[5] = 0x55;
		check_tmp[6] = (byte) 0xAA;
		check_tmp[7] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5] + check_tmp[6]);// 5. 校验和
		check_tmp[8] = 0x03;// 6. 包尾
		check_tmp[9] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7], check_tmp[8]);// 7. 校验位.
		writeData(633, check_tmp);
	}
	/**
	 * 清除错误状态码
	 */
	private void reqClearFaults()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 634;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = 0x50;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(634, check_tmp);
	}

	/**
	 * 请求查询参数
	 */
	private void reqQueryParameters()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_iParmAddr < 0)
		{
			return;
		}

		m_iCmdType = 635;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x51;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = (byte) m_iParmAddr;// 参数地址 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(635, check_tmp);
	}

	/**
	 * 查询温度
	 */
	private void reqQueryTemp(int serialType, byte boardGrp)
	{
		if (null == m_WriteThread)
		{
			return;
		}
		if (!isCanSet())
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		// Counted only after every guard has passed; the count starts at -1, so the first request
		// makes it 0.
		m_iReqTempCount++;
		m_iCmdType = 675;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		// Temperature is read through the parameter-query command 0x51 with a fixed parameter
		// address.
		check_tmp[2] = 0x51;// 3. 命令
		check_tmp[3] = boardGrp;// 板子组地址
		check_tmp[4] = 0x39;// 参数地址 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(675, check_tmp);
	}
	private void reqQueryTemp(int baudrate_sunny_boxs)
	{
		// The serial-port and isCanSet checks come before the writer null check here.
		if(!isHasSeriport(baudrate_sunny_boxs))
			return;
		
		if(!isCanSet())
			return;
		
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iReqTempCount++;
		m_iCmdType = 675;
		
		
		// Written into the shared 8-byte field, so every temperature or humidity request rewrites
		// the same array.
		m_bCmdDataB8[0] = 0x02;// 1. 包头
		m_bCmdDataB8[1] = 0x04;// 2. 数据帧长度
		m_bCmdDataB8[2] = 0x51;// 3. 命令
		// Group is fixed at 0 here, so the sum byte equals the parameter address.
		m_bCmdDataB8[3] = 0;// 板子组地址
		m_bCmdDataB8[4] = 0x39;// 参数地址 
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);// 5. 校验和
		m_bCmdDataB8[6] = 0x03;// 6. 包尾
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
				m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);// 7. 校验位.

		writeData(675, baudrate_sunny_boxs, m_bCmdDataB8);
	}

	/**
	 * 查询湿度
	 */
	private void reqQueryHumidity(int baudrate_sunny_boxs)
	{
		if(!isHasSeriport(baudrate_sunny_boxs))
			return;
		
		if(!isCanSet())
			return;
		
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}
		
		m_iReqHumidityCount++;
		m_iCmdType = 681;
		
		
		m_bCmdDataB8[0] = 0x02;// 1. 包头
		m_bCmdDataB8[1] = 0x04;// 2. 数据帧长度
		m_bCmdDataB8[2] = 0x51;// 3. 命令
		m_bCmdDataB8[3] = 0;// 板子组地址
		m_bCmdDataB8[4] = 0x2f;// 参数地址 
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);// 5. 校验和
		m_bCmdDataB8[6] = 0x03;// 6. 包尾
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
				m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);// 7. 校验位.
		
		writeData(681, baudrate_sunny_boxs, m_bCmdDataB8);
	}
	
	/**
	 * 查询驱动板
	 */
	private void reqQueryDriverBoard()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 636;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = 0x52;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(636, check_tmp);
	}

	/**
	 * 开启加热
	 */
	public void reqMicOverHeatingOpen(int boardGrp, byte boardAddr, int heatTimeSeconds)
	{
		if (null == m_WriteThread)
		{
			return;
		}
		
		// A busy writer does not drop this request; it goes to sendBusyMessage with the same
		// duration and address.
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			int slotNo = m_currentSendMsg.getSlotNo();
			String payMethod = m_currentSendMsg.getPayMethod();
			sendBusyMessage(slotNo, payMethod, boardGrp,
					695, 50,
					heatTimeSeconds, -1, boardAddr, 6 * 1000);
			return;
		}
		
		// The command type is set before the duration check, so a duration of zero or less still
		// leaves 695 as the current type while sending nothing.
		m_iCmdType = 695;
		if (heatTimeSeconds <= 0)
		{// 数据无效.
			return;
		}
		// Keeps the longer of the stored and requested durations, so a shorter request never cuts
		// an earlier, longer one. Within this class the stored value only ever grows.
		if(m_iHeatTimeSeconds > heatTimeSeconds) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();// 获取当前时间，单位毫秒.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"reqMicOverHeatingOpen",
				"micOverHeatingOpen() 1 heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);

		// 加热超时后的消息
		removeMessage(m_ReceiveHandler, 697);
		// Any pending 697 message is removed first, so only one heating timeout is queued. It
		// fires after heatTimeSeconds * 1000 ms, e.g. 45 s gives 45000.
		sendMessageDelay(m_ReceiveHandler, 697, boardGrp, boardAddr, heatTimeSeconds * 1000, null);
		// 开启加热命令
		byte check_tmp[] = getMicOverHeatingOpenCmd(boardGrp, boardAddr);
		writeData(695, check_tmp);
	}
	/**
	 * 开启加热
	 */
	private void micOverHeatingOpen(MsgToSend MsgToSend)
	{
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}
		
		int heatTimeSeconds = MsgToSend.getPram1();
		if (heatTimeSeconds <= 0)
		{// 数据无效.
			return;
		}
		if(m_iHeatTimeSeconds > heatTimeSeconds) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();// 获取当前时间，单位毫秒.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"micOverHeatingOpen",
				"micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);

		// 加热超时后的消息
		removeMessage(m_ReceiveHandler, 697);
		sendMessageDelay(m_ReceiveHandler, 697, MsgToSend.getSerialType(), MsgToSend.getBoardGrp(), heatTimeSeconds * 1000, null);

		// The message is stored as current only after the timeout is queued and just before the
		// frame is written.
		m_currentSendMsg = MsgToSend;
		m_iCmdType = 695;
		// 开启加热命令
		byte check_tmp[] = getMicOverHeatingOpenCmd(MsgToSend.getSerialType(),MsgToSend.getBoardGrp());
		writeData(695, check_tmp);
	}
	
	/** 
	 * 开启加热命令.
	 */
	private byte[] getMicOverHeatingOpenCmd(int boardGrp, byte boardAddr)
	{
		// Differs from the close frame only in byte 4: 0x01 opens, 0x00 closes. With board address
		// 0x02 the sum is 0x02 + 0x01 + 0x05 = 0x08.
		byte check_tmp[] = new byte[9];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x05;// 2. 数据帧长度
		check_tmp[2] = 0x53;// 3. 命令
		check_tmp[3] = boardAddr;// 板子地址
		check_tmp[4] = 0x01;// 数值 
		check_tmp[5] = 0x05;// 命令
		check_tmp[6] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5]);// 5. 校验和
		check_tmp[7] = 0x03;// 6. 包尾
		check_tmp[8] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7]);// 7. 校验位.
		return check_tmp;
	}
	

	/**
	 * 关闭加热，加热时间未到时不关闭
	 */
	public void reqMicOverHeatingClose(int boardGrp, byte boardAddr)
	{
		if (null == m_WriteThread)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"reqMicOverHeatingClose",
				"reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);
		// Close is refused until the stored heat time has elapsed since the last open, e.g. 30 s
		// from start 10000 ms means a close at 25000 ms is dropped. Before any open, both fields
		// are -1, so the limit is -1000 and the close always goes ahead. Math.abs keeps a clock
		// step backwards from blocking the close.
		if(Math.abs(System.currentTimeMillis()- m_lHeatingOpenStartTime)   < (m_iHeatTimeSeconds*1000)){
			 return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			int slotNo = m_currentSendMsg.getSlotNo();
			String payMethod = m_currentSendMsg.getPayMethod();
			sendBusyMessage(slotNo, payMethod, boardGrp,
					696, 100,
					-1, -1, boardAddr, 10 * 1000);
			return;
		}
		
		m_iCmdType = 696;
		// 关闭加热命令
		byte check_tmp[] = getMicOverHeatingCloseCmd(boardGrp, boardAddr);
		writeData(696, check_tmp);
	}

	private void micOverHeatingClose(MsgToSend MsgToSend)
	{
		if (null == m_WriteThread)
		{
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"micOverHeatingClose",
				"micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);

		// Same elapsed-time gate as reqMicOverHeatingClose, but a busy writer drops the close here
		// instead of passing it to sendBusyMessage.
		if(Math.abs(System.currentTimeMillis()- m_lHeatingOpenStartTime)   < (m_iHeatTimeSeconds*1000)){
			 return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}
		
		m_currentSendMsg = MsgToSend;
		m_iCmdType = 696;
		// 关闭加热命令
		byte check_tmp[] = getMicOverHeatingCloseCmd(MsgToSend.getSerialType(),MsgToSend.getBoardGrp());
		writeData(696, check_tmp);
	}

	/** 
	 * 关闭加热命令.
	 */
	private byte[] getMicOverHeatingCloseCmd(int boardGrp, byte boardAddr)
	{
		byte check_tmp[] = new byte[9];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x05;// 2. 数据帧长度
		check_tmp[2] = 0x53;// 3. 命令
		check_tmp[3] = boardAddr;// 板子地址
		check_tmp[4] = 0x00;// 数值 
		check_tmp[5] = 0x05;// 命令
		check_tmp[6] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5]);// 5. 校验和
		check_tmp[7] = 0x03;// 6. 包尾
		check_tmp[8] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7]);// 7. 校验位.
		return check_tmp;
	}

	/**
	 * 设置组Id
	 */
	private void reqSetId()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_iSetId < 0)
		{// 数据无效.
			return;
		}

		m_iCmdType = 638;
		// Same 8-bit cut as the floor, e.g. an id of 256 is sent as 0.
		byte setId = (byte) m_iSetId;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = (byte) 0x80;// 3. 命令
		check_tmp[3] = setId;// 组Id
		check_tmp[4] = setId;// 组Id
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(638, check_tmp);
	}

	/**
	 * 设置灯光闪烁步幅
	 */
	private void reqSetLightOutStep()
	{
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 639;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = (byte) 0x81;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		// No validity check here, so the initial -1 goes out as 0xFF.
		check_tmp[4] = (byte) m_iParmValue;// 数据: 幅宽
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(639, check_tmp);
	}

}
