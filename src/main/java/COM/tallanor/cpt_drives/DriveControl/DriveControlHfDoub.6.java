package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Builds fixed-layout frames (0x02 head, length, command, payload, sum checksum, 0x03 tail, XOR
 * checksum) and hands them to the write thread.
 */
public class DriveControlHfDoub {

	/**
	 * 取货门上电时的状态
	 */
	private volatile byte m_bDoorControl = -1;

	/**
	 * 接物板(LedControl)上电时的状态 
	 */
	private volatile byte m_bClapBoardControl = -1;

	/**
	 * 当前想要到达层
	 */
	private volatile int m_iFloor = -1;

	/**
	 * 当前想要查询的参数地址
	 */
	private volatile int m_iParmAddr = -1;

	/**
	 * Records the last request kind before each write. It stays -1 until the first request.
	 */
	private volatile int m_iCmdType = -1;
	/**
	 * Selects the temperature parameter address in reqQueryTemp. The default 1 falls to the last
	 * branch.
	 */
	private volatile int m_iMachType =1;

	/**
	 * Reused frame buffer, written only by the three-argument reqQueryTemp.
	 */
	private volatile byte[] m_bCmdDataB8 =new byte[8];
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * Used only by the right-side shipping requests, which fix the board group at 0x01.
	 */
	private volatile MsgToSend m_currentSendMsgRight = new MsgToSend();

	private WriteThread m_WriteThread = null;

	/**
	 * 请求查询机器状态.
	 */
	private void queryStatus (int iCmd,byte bBoardGrp)
	{
		// With no writer, or a busy one, the request is dropped silently. Nothing is queued or
		// retried.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 825;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x01;
		bCmdData[3] = bBoardGrp;
		bCmdData[4] = bBoardGrp;
		bCmdData[5] = 0x03;
		// A 7-byte frame has one payload byte, so its sum checksum is that byte itself. That is
		// why byte 4 repeats byte 3.
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(m_iCmdType,iCmd,bCmdData);
	}



	private void reqQueryStatus ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 825;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x01;
		bCmdData[3] = 0x00;
		bCmdData[4] = 0x00;
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(m_iCmdType,bCmdData);
	}



	private void reqQueryStatusRight ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		// Same query frame as reqQueryStatus, but for board group 0x01 and recorded as request
		// kind 886.
		m_iCmdType = 886;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x01;
		bCmdData[3] = 0x01;
		bCmdData[4] = 0x01;
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(m_iCmdType,bCmdData);
	}

	/**
	 * 出货
	 */
	private void reqShipWithMode (int iDirMode)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		// A negative address means no slot is selected. Addresses above 255 keep only their low 8
		// bits on the wire.
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 826;
		int iDataDir = 0;

		// Modes 0, 1, 2, 3, 6 and 7 are sent unchanged. Any other value, negatives included, is
		// sent as 0.
		switch( iDirMode )
		{
			case 7:
			case 6:
			case 3:
			{
				iDataDir = iDirMode;
			}break;

			case 2:
			{
				iDataDir = 2;
			}break;

			case 1:
			{
				iDataDir = 1;
			}break;

			case 0:
			{
				iDataDir = 0;
			}break;
			default:
			{
				iDataDir = 0;
			}break;
		}

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		// In every frame here, byte 1 is the frame length minus 4: 0x03 for 7 bytes, 0x04 for 8
		// and 0x06 for 10.
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = (byte)iDataDir;
		bCmdData[6] = 0x00;

		// The sum checksum covers bytes 3 to 6 only and keeps the low 8 bits of the signed sum.
		// Byte 9 then XORs every earlier byte, including this sum and the 0x03 tail.
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(826,bCmdData);
	}

	private void reqShipWithRowColumn (int iRow,int iColumn,int iDirMode)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 826;

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(iRow).byteValue();
		bCmdData[5] = Integer.valueOf(iColumn).byteValue();
		// Only mode 1 sets byte 6 to 0x01. Every other mode sends 0x00.
		if(1 == iDirMode)
		{
			bCmdData[6] = 0x01;
		}
		else
		{
			bCmdData[6] = 0x00;
		}
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);   //计算校验和

		bCmdData[8] = 0x03;  //帧尾
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算异或校验

		writeData(826,bCmdData);
	}

	private void reqShipWithHeatTime (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 826;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// The high byte of the delay goes here and the low byte into byte 6, so 1000 is sent as
		// 0x03 and 0xE8. Only 0 to 65535 fits: byteValue keeps the low 8 bits, so 70000 sends 0x11
		// instead of 273 as the high byte.
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);	  //计算校验和
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(826,bCmdData);
	}

	private void reqShipWithHeatTimeRight (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsgRight.getAddrNum()) { return; }

		m_iCmdType = 826;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		// Right-side frames always target board group 0x01 and take the address from
		// m_currentSendMsgRight, never from m_currentSendMsg.
		bCmdData[3] = 0x01;
		bCmdData[4] = Integer.valueOf(m_currentSendMsgRight.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);	  //计算校验和
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(826,bCmdData);
	}
	/**
	 * 测试出货
	 */
	private void reqShipTestWithMode (int iDirMode)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		// Test shipping builds the same frame as normal shipping. Only the request kind differs,
		// 851 instead of 826.
		m_iCmdType = 851;
		int iDataDir = 0;

		switch( iDirMode )
		{
			case 7:
			case 6:
			case 3:
			{
				iDataDir = iDirMode;
			}break;

			case 2:
			{
				iDataDir = 2;
			}break;

			case 1:
			{
				iDataDir = 1;
			}break;

			case 0:
			{
				iDataDir = 0;
			}break;
			default:
			{
				iDataDir = 0;
			}break;
		}

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = (byte)iDataDir;
		bCmdData[6] = 0x00;

		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(851,bCmdData);
	}

	private void reqShipTestWithRowColumn (int iRow,int iColumn)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 851;

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(iRow).byteValue();
		bCmdData[5] = Integer.valueOf(iColumn).byteValue();
		bCmdData[6] = 0x00;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);   //计算校验和

		bCmdData[8] = 0x03;  //帧尾
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算异或校验

		writeData(851,bCmdData);
	}

	private void reqShipTestWithHeatTime (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 851;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(851,bCmdData);
	}

	private void reqShipTestWithHeatTimeRight (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsgRight.getAddrNum()) { return; }

		m_iCmdType = 851;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = 0x01;
		bCmdData[4] = Integer.valueOf(m_currentSendMsgRight.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(851,bCmdData);
	}
	/**
	 * 设置货道门控制(取货门上电时的状态)
	 */
	private void reqSetTakeGoodsDoorControl ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		// -1 marks the state as unset, so this overload sends nothing until the byte overload has
		// stored a value. A stored 0xFF also reads as -1 and blocks later resends.
		if (-1 == m_bDoorControl) { return; }

		m_iCmdType = 827;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x03;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_bDoorControl;
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);    //校验
		writeData(827,bCmdData);
	}

	private void reqSetTakeGoodsDoorControl (byte bControl)
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		// Stored so the no-argument overload can resend the same state later.
		m_bDoorControl = bControl;
		m_iCmdType = 827;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x03;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_bDoorControl;
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(827,bCmdData);
	}

	/**
	 * 提升电机
	 */
	private void reqLifterUp ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		// A negative floor means no target is set. Floors above 255 keep only their low 8 bits.
		if (0>m_iFloor) { return; }

		m_iCmdType = 828;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x04;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_iFloor).byteValue();
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(m_iCmdType,bCmdData);
	}

	/**
	 * 复位电机
	 */
	private void reqLifterBackHome ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 829;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x05;
		// The board group fills both bytes 3 and 4, the second serving as its sum checksum.
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_currentSendMsg.getBoardGrp();
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(829,bCmdData);
	}
	/**
	 * 控制接货板开关.不是取货门
	 */
	private void reqSetClapboardSwitch ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		// -1 marks the board state as unset, and nothing is sent until it changes.
		if (-1 == m_bClapBoardControl) { return; }

		m_iCmdType = 830;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x06;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_bClapBoardControl;
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(830,bCmdData);
	}

	/**
	 * 开制冷
	 */
	private void reqCoolOpen ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 831;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		// Command 0x07 is shared by cooling on, heating on and both off. Only bytes 5 and 6 tell
		// them apart: AA AA, AA 55 and 55 AA.
		bCmdData[2] = 0x07;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = 0x01;
		bCmdData[5] = (byte)0xAA;
		bCmdData[6] = (byte)0xAA;
		// Example of the sum wrapping: 0x01 + 0x01 + 0xAA + 0xAA = 0x156, so byte 7 becomes 0x56
		// after the cast.
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(831,bCmdData);
	}

	/**
	 * 开加热
	 */
	private void reqHeatOpen ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 832;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x07;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = 0x01;
		bCmdData[5] = (byte)0xAA;
		bCmdData[6] = (byte)0x55;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算校验

		writeData(832,bCmdData);
	}

	/**
	 * 关冷暖空调.
	 */
	private void reqCoolAndHeatClose ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 833;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x07;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = 0x01;
		bCmdData[5] = 0x55;
		bCmdData[6] = (byte)0xAA;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算校验
		writeData(833,bCmdData);
	}
	/**
	 * 清除错误
	 */
	private void reqClearFaults ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 834;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x50;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_currentSendMsg.getBoardGrp();
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(834,bCmdData);
	}

	/**
	 * 查询参数
	 */
	private void reqQueryParameters ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		// A negative value means no parameter address is set. Only its low 8 bits are sent.
		if (0>m_iParmAddr) { return; }

		m_iCmdType = 835;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x51;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(835,bCmdData);
	}
	/**
	 * 查询货道温度   
	 */
	private void reqQueryTemp (int iCmd,byte bBoardGrp)
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 875;

		byte [] bCmdData  = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x51;
		bCmdData[3] = bBoardGrp;
		// The parameter address depends on m_iMachType. Types 2 and 3 have their own address;
		// every other value, the default 1 included, uses 0x2B. This uses the same command byte
		// 0x51 as reqQueryParameters.
		if(2==m_iMachType)
		{
			bCmdData[4] = 0x39;
		}
		else if(3==m_iMachType)
		{
			bCmdData[4] = 0x3A;
		}
		else
		{
			bCmdData[4] = 0x2B;
		}
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(875,bCmdData);
	}
	private void reqQueryTemp (int iCmd,byte bBoardGrp,int nSlave)
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 875;
		// Fills the shared m_bCmdDataB8 array instead of a new one, so each call overwrites the
		// bytes of the frame handed over on the previous call.
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		m_bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();

		{
			if(2==m_iMachType)
			{
				m_bCmdDataB8[4] = 0x39;
			}
			else if(3==m_iMachType)
			{
				m_bCmdDataB8[4] = 0x3A;
			}
			else
			{
				m_bCmdDataB8[4] = 0x2B;
			}
		}

		m_bCmdDataB8[5] = (byte)(m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);
		writeData(875,m_bCmdDataB8);
	}
	/**
	 * 查询驱动板     
	 */
	private void reqQueryDriverBoard ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 836;

		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x52;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_currentSendMsg.getBoardGrp();
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(836,bCmdData);
	}
}
