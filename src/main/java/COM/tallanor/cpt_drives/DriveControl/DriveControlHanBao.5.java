package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Builds serial frames for the drive boards and hands them to m_WriteThread. Every frame starts
 * with 0x02 and ends with 0x03, followed by a check byte from getCheckXorData over all earlier
 * bytes. Public requests do not send their own frame: they store it in m_currentSendMsg and
 * m_iNextCmd, then send a status query of type 625.
 */
public class DriveControlHanBao {
	/**
	 * -1 marks no door action. Since (byte) 0xFF is also -1, the value 0xFF can never be sent as a
	 * door command.
	 */
	private volatile byte m_bDoorControl = -1; // 柜门控制
	private volatile byte m_bDoorControlShip = -1; // 出货时柜门控制
	private volatile int m_iFloor = -1; //层
	private volatile int m_iDirection = -1; //出货方向，0：左出货，1：右出货
	private volatile int m_iParmAddr = -1; // 参数控制
	private volatile int m_iParmValue = -1;// 参数值控制
	private volatile int m_iSetId = -1; // 设置机器地址
	private volatile int m_iCmdType = -1; // 指令类型
	/**
	 * Starts at -1, the same value reqQueryTakeGoodsStatus writes back.
	 */
	private volatile int m_iNextCmd = -1;// 待执行指令

	private WriteThread m_WriteThread = null;
	/** 串口发送消息 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();


	/**
	 * 查询机器参数
	 *
	 * @param iAddr 参数地址
	 * @param iAddrNum 板子的通信地址
	 * @param iBoardGrp 柜号
	 */
	public void reqQueryParameters(int iAddr, int iAddrNum, byte iBoardGrp) {
        // Negative parameter addresses are dropped with no busy message, unlike the busy case
        // below.
        if (iAddr < 0) {
            return;
		}
		
        // Without a writer nothing is sent and no busy message is raised either.
        if (m_WriteThread == null) {
            return;
		}
		
		// When the writer is busy the request goes to sendBusyMessage, and m_currentSendMsg and
		// m_iNextCmd stay unchanged, so the pending command is not replaced.
		if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 635, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        // Slot number and pay method carry over from the previous message; only the address,
        // command and arguments change.
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 635, 2 * 10, iAddr, false, iBoardGrp, 2 * 1000);
        // The message must be stored before reqQueryStatus runs, because the query frame takes its
        // board group from m_currentSendMsg.
        this.m_iNextCmd = 635;
        this.m_iParmAddr = iAddr;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 查询机器板子信息
     *
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqQueryDriverBoard(int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
        	sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 636, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 636, 2 * 10, -1, false, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 636;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 开关输出
     *
     * @param iCoilNo  开关号
     * @param iVal     开关值 0：断开，1：导通
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqSetSwitchOutPutStatus(int iCoilNo, int iVal, int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 637, 2 * 10, iCoilNo, iVal, iBoardGrp, 2 * 1000);
            return;
		}
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 637, 2 * 10, iCoilNo, iVal, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 637;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 设置控制板通信地址
     */
    public void reqSetId(int iAddr, int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 638, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 638, 2 * 10, iAddr, false, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 638;
        this.m_iSetId = iAddr;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 设置层出货光耦的步进值
     */
    public void reqSetLightOutStep(int iAddr, int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 639, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
            return;
        }
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 639, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 639;
        // The step value shares m_iParmValue with reqSetParameters, so whichever call runs last
        // overwrites the other.
        this.m_iParmValue = iAddr;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 设置控制板参数
     *
     * @param iAddr    参数地址
     * @param iValue   参数值
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqSetParameters(int iAddr, int iValue, int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 640, 2 * 10, iAddr, iValue, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 640, 2 * 10, iAddr, iValue, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 640;
        this.m_iParmAddr = iAddr;
        this.m_iParmValue = iValue;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 清出厂设置,恢复出场设置
     *
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqFactoryReset(int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 641, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 641, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 641;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 检测光耦
     */
    public void reqLightDetect(int iFloor, int iDirection, int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 642, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 642, 2 * 10, iFloor, iDirection, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 642;
        this.m_iFloor = iFloor;
        this.m_iDirection = iDirection;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 检测光耦
     */
    public void reqLightDetect(String iSelect, int iAddrNum, byte iBoardGrp) {
        // Index i of LIGHT_CHECK_SELECT maps to floor i / 2 + 1 and direction i % 2; index 5 gives
        // floor 3, direction 1 (right). Null, empty or unmatched text sends nothing.
        if (iSelect != null && iSelect.length() >= 1) {
            if (iSelect.equals(LIGHT_CHECK_SELECT[0])) {
                reqLightDetect(1, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[1])) {
                reqLightDetect(1, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[2])) {
                reqLightDetect(2, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[3])) {
                reqLightDetect(2, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[4])) {
                reqLightDetect(3, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[5])) {
                reqLightDetect(3, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[6])) {
                reqLightDetect(4, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[7])) {
                reqLightDetect(4, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[8])) {
                reqLightDetect(5, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[9])) {
                reqLightDetect(5, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[10])) {
                reqLightDetect(6, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[11])) {
                reqLightDetect(6, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[12])) {
                reqLightDetect(7, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[13])) {
                reqLightDetect(7, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[14])) {
                reqLightDetect(8, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[15])) {
                reqLightDetect(8, 1, iAddrNum, iBoardGrp);
            }
		}
	}

    /**
	 * 出货检测指令
	 * @param iAddrNum 板子的通信地址
	 * @param iBoardGrp 柜号
	 */
    public void reqShipDetect(int iAddrNum, byte iBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 643, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
        }
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 643, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 643;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 开关量输入
     * @param input 输入号
     * @param addrNum 板子的通信地址
     * @param iboardGrp 柜号
     */
    public void reqSwitchInPutDetect(int input, int addrNum, byte iboardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), addrNum, 644, 2 * 10, input, -1, iboardGrp, 2 * 1000);
            return;
		}
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), addrNum, 644, 2 * 10, input, -1, iboardGrp, 2 * 1000);
        this.m_iNextCmd = 644;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 出货过程中查询出货状态
     */
    private void reqQueryShipStatusWhenShip() {
        // The follow-up code must be set before the query goes out; reqQueryStatus itself never
        // touches m_iNextCmd.
        m_iNextCmd = 646;
        reqQueryStatus(false);
    }

    /**
     * 查询取货口状态
     */
    private void reqQueryTakeGoodsStatus() {
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * 查询板卡状态
     */
    private void reqQueryStatus(boolean iIsAll) {
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        m_iCmdType = 625;

        byte[] _cmd = new byte[7];
		_cmd[0] = 0x02;

		_cmd[1] = 0x03;
        _cmd[2] = 0x01;

		// The board group fills both bytes 3 and 4; changing one without the other changes the
		// check byte.
		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = m_currentSendMsg.getBoardGrp();

		_cmd[5] = 0x03;
        // The check byte covers every earlier byte, so a byte added to the frame must also be
        // passed here.
        _cmd[6] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5]);

		writeData(m_iCmdType, _cmd);
	}

    /**
     * 查询板卡状态
     */
    private void queryStatus(int iAddrNum, byte iBoard) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 625;

        byte[] _cmd = new byte[7];
        _cmd[0] = 0x02;

        _cmd[1] = 0x03;
        _cmd[2] = 0x01;

        _cmd[3] = iBoard;
        _cmd[4] = iBoard;

        _cmd[5] = 0x03;
        _cmd[6] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5]);

        // Unlike reqQueryStatus, this writeData call also gets the board address, and the board
        // group comes from the argument rather than m_currentSendMsg.
        writeData(m_iCmdType, iAddrNum, _cmd);
    }

    /**
     * 查询板卡状态
     */
    private void reqQueryStatus() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 625;

        byte[] _cmd = new byte[7];
        _cmd[0] = 0x02;

        _cmd[1] = 0x03;
        _cmd[2] = 0x01;

        _cmd[3] = m_currentSendMsg.getBoardGrp();
        _cmd[4] = m_currentSendMsg.getBoardGrp();

        _cmd[5] = 0x03;
        _cmd[6] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5]);

        writeData(m_iCmdType, _cmd);
    }

    /**
     * 按模式出货，未知模式按0发送
     */
    private void reqShipWithMode(int iMode) {
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        // A negative board address in the current message blocks every ship frame, even the row
        // and column form that does not send the address.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        m_iCmdType = 626;

        byte _iMode = 0;
        // Modes 4, 5 and any other value fall into default and go out as 0.
        switch (iMode) {
		case 0:
		default:
            _iMode = 0;
			break;

		case 1:
            // 前螺旋+后螺旋
            _iMode = 1;
			break;
			
		case 2:
			// 前螺旋+后皮带
			_iMode = 2;
			break;

		case 3:
			// 推货
			_iMode = 3;
			break;

		case 6:
			// 全发送
			_iMode = 6;
			break;
		
		case 7:
			// heat start
			_iMode = 7;
			break;
		}

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;
        _cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

        _cmd[5] = _iMode;
		_cmd[6] = 0x00;
		// Byte 7 is the sum of bytes 3 to 6 cut to 8 bits; 200 + 100 gives 300, stored as 44.
		// Bytes 0 to 2 and 8 are not part of this sum.
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
        _cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(626, _cmd);
	}

    /**
     * 按规格(行，列)出货
     */
    private void reqShipWithRowColumn(int iRow, int iColumn, int iShipMode) {
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        m_iCmdType = 626;

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;

		_cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		// Row and column are cut to their low 8 bits, so 256 is sent as 0.
		_cmd[4] = Integer.valueOf(iRow).byteValue();

        _cmd[5] = Integer.valueOf(iColumn).byteValue();
        // Only ship mode 1 sets byte 6; every other value sends 0.
        if (1 == iShipMode) {
            _cmd[6] = 0x01;
        } else {
            _cmd[6] = 0x00;
        }

        _cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(626, _cmd);
	}

    /**
     * 按加热时间出货
     */
    private void reqShipWithHeatTime(int iTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        // Negative times are clamped first, since Java division and remainder keep the sign and
        // would give negative high and low bytes.
        if (iTime < 0) {
            iTime = 0;
		}
		
        m_iCmdType = 626;

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;
        _cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

		// 时间高字节、低字节
		_cmd[5] = Integer.valueOf(iTime / 256).byteValue();
		// Time goes high byte first: 600 gives 2 and 88. Values above 65535 lose bits; 70000 / 256
		// = 273 is sent as 17.
		_cmd[6] = Integer.valueOf(iTime % 256).byteValue();
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(626, _cmd);
	}

    // =============================== 出货测试 ==============================

    /**
     * 按模式出货测试
     *
     * @param iMode 出货模式
     */
    private void reqShipTestWithMode(int iMode) {
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        // Test frames are byte for byte the same as the 626 ship frames; only the type 651 passed
        // to writeData tells them apart.
        m_iCmdType = 651;

        byte _iMode = 0;
        switch (iMode) {
		case 0:
		default:
            _iMode = 0;
			break;

		case 1:
            // 前螺旋+后螺旋
            _iMode = 1;
			break;
			
		case 2:
			// 前螺旋+后皮带
			_iMode = 2;
			break;

		case 3:
			// 推货
			_iMode = 3;
			break;
		case 6:
			// 全发送
			_iMode = 6;
			break;
		case 7:
            // heat start
            _iMode = 7;
            break;
        }

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;
        _cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

        _cmd[5] = _iMode;
		_cmd[6] = 0x00;
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(651, _cmd);
	}

    /**
     * 按行号规格出货测试
     *
     * @param iRow    0 - ff
     * @param iColumn 0 - ff
     */
    private void reqShipTestWithRowColumn(int iRow, int iColumn) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        m_iCmdType = 651;

        byte[] _cmd = new byte[10];

		_cmd[0] = 0x02;
		_cmd[1] = 0x06;

		_cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(iRow).byteValue();

		_cmd[5] = Integer.valueOf(iColumn).byteValue();

		// The test by row and column takes no ship mode, so byte 6 is always 0.
		_cmd[6] = 0x00;
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;

		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(651, _cmd);
	}

    /**
     * 按加热时间出货测试
     */
    private void reqShipTestWithHeatTime(int iTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        if (iTime < 0) {
            iTime = 0;
		}
		
        m_iCmdType = 651;

        byte[] _cmd = new byte[10];
        _cmd[0] = 0x02;

        _cmd[1] = 0x06;
        _cmd[2] = 0x02;

        _cmd[3] = m_currentSendMsg.getBoardGrp();
        _cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

        // 时间高字节、低字节
        _cmd[5] = Integer.valueOf(iTime / 256).byteValue();
        _cmd[6] = Integer.valueOf(iTime % 256).byteValue();
        _cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
        _cmd[8] = 0x03;
        _cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

        writeData(651, _cmd);
    }

    /**
	 * 取货口门控制
	 */
	private void reqSetTakeGoodsDoorControl() {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}
        // -1 means no door action is pending, and no frame is sent.
        if (-1 == m_bDoorControl) {
            return;
        }
		m_iCmdType = 627;

        byte[] _cmd = new byte[8];
		_cmd[0] = 0x02;
        _cmd[1] = 0x04;
		_cmd[2] = 0x03;
		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = m_bDoorControl;
        // Byte 5 is bytes 3 and 4 summed and cut to 8 bits, in the same way as the sum byte in
        // ship frames.
        _cmd[5] = (byte) (_cmd[3] + _cmd[4]);
        _cmd[6] = 0x03;
        _cmd[7] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6]);

		writeData(627, _cmd);
	}

    /**
     * 出货时取货口门控制
     */
    private void reqSetTakeGoodsDoorControlShip() {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShip) {
            return;
        }
        // Same frame as reqSetTakeGoodsDoorControl; only the door value source and the type 685
        // differ.
        m_iCmdType = 685;

        byte[] _cmd = new byte[8];
        _cmd[0] = 0x02;
        _cmd[1] = 0x04;
        _cmd[2] = 0x03;
        _cmd[3] = m_currentSendMsg.getBoardGrp();
        _cmd[4] = m_bDoorControlShip;
        _cmd[5] = (byte) (_cmd[3] + _cmd[4]);
        _cmd[6] = 0x03;
        _cmd[7] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6]);

        writeData(685, _cmd);
    }
}
