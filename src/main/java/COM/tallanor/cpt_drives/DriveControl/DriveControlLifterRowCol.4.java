package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * This class builds the serial frames for the lifter board. Every frame starts with 2 and is
 * addressed to the board group of m_currentSendMsg.
 */
public class DriveControlLifterRowCol {
	/**
	 * A value of -1 means no command has been chosen, and the door and clapboard senders return
	 * without writing while it stays -1.
	 */
	private volatile byte                     m_bDoorControl      = -1;
	private volatile byte                     m_bDoorControlShip  = -1;     //出货柜变量
	private volatile byte                     m_bDoorControlShipTest  = -1; //出货检测变量
	private volatile byte                     m_bClapBoardControl = -1;
	private volatile int                      m_iFloor            = -1;
	private volatile int                      m_iLatticeNumber    = -1;
	private volatile int                      m_iDirection        = -1; //通道前后格
	private volatile int                      m_iParmAddr         = -1; //电机参数地址
	private volatile int                      m_iParmValue        = -1; //电机参数值
	private volatile int                      m_iCmdType          = -1;
	private volatile int                      m_iNextCmd          = -1;
	private volatile MsgToSend                m_currentSendMsg    = new MsgToSend();
	private WriteThread m_WriteThread = null;

	/**
	 * 请求设置步数
	 */
	public void reqSetLightOutStep(int floorSteps, int slotNo, byte payMethod) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "reqSetLightOutStep",
				"floorSteps: " + floorSteps);

		if (null == m_WriteThread) {
			return;
		}

		// When busy, the caller's request is passed to sendBusyMessage along with the slot and pay
		// method of the message still in progress, and nothing is written.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					439, 20, floorSteps, -1, payMethod,
					2000L);
			return;
		}

		// The new message is built only after the busy check, so a rejected request leaves
		// m_currentSendMsg and the stored parameters unchanged.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				439, 20, floorSteps, -1, payMethod,
				2000L);
		// This is set before the status query is written, so it already holds the pending command
		// when that query goes out.
		m_iNextCmd = 439;

		this.m_iParmValue = floorSteps;
		reqQueryStatus();
	}

	/**
	 * 请求设置电机参数
	 */
	public void reqSetParameters(int address, int parameters, int slotNo, byte payMethod) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "reqSetParameters",
				"addr: " + address + " parameters: " + parameters);

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					440, 20, address, parameters, payMethod,
					2000L);

			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				440, 20, address, parameters, payMethod,
				2000L);

		m_iNextCmd = 440;

		this.m_iParmAddr = address;
		this.m_iParmValue = parameters;

		reqQueryStatus();
	}

	/**
	 * 请求恢复出厂设置
	 */
	public void reqFactoryReset(int slotNo, byte payMethod) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					441, 20, -1, -1, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				441, 20, -1, -1, payMethod,
				2000L);

		m_iNextCmd = 441;

		reqQueryStatus();
	}

	/**
	 * 请求探测货道信息
	 */
	public void reqLightDetect(int floor, int lattice, int slotNo, byte payMethod) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// While busy, the floor and lattice are reported as -1 rather than the requested
			// values.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					442, 20, -1, -1, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				442, 20, floor, lattice, payMethod,
				2000L);

		m_iNextCmd = 442;

		this.m_iFloor = floor;
		// The lattice argument goes into m_iDirection, not m_iLatticeNumber, so reqLifterMove is
		// unaffected by this call.
		this.m_iDirection = lattice;

		reqQueryStatus();
	}

	/**
	 * 根据层列号请求探测货道信息
	 */
	public void reqLightDetect(String rowsAndCols, int slotNo, byte payMethod) {
		if (null != rowsAndCols && rowsAndCols.length() >= 1) {
			// Index i selects floor i/2+1 and side i%2, so index 5 gives floor 3, side 1. A null,
			// empty or unmatched string sends nothing.
			if (rowsAndCols.equals(LIGHT_CHECK_SELECT[0])) {
				reqLightDetect(1, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[1])) {
				reqLightDetect(1, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[2])) {
				reqLightDetect(2, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[3])) {
				reqLightDetect(2, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[4])) {
				reqLightDetect(3, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[5])) {
				reqLightDetect(3, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[6])) {
				reqLightDetect(4, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[7])) {
				reqLightDetect(4, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[8])) {
				reqLightDetect(5, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[9])) {
				reqLightDetect(5, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[10])) {
				reqLightDetect(6, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[11])) {
				reqLightDetect(6, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[12])) {
				reqLightDetect(7, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[13])) {
				reqLightDetect(7, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[14])) {
				reqLightDetect(8, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[15])) {
				reqLightDetect(8, 1, slotNo, payMethod);
			}
		}
	}

	/**
	 * 请求出货检测
	 */
	public void reqShipDetect(int slotNo, byte payMethod) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					443, 20, -1, -1, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				443, 20, -1, -1, payMethod,
				2000L);

		m_iNextCmd = 443;

		reqQueryStatus();
	}

	/**
	 * 请求检测指定开关输入的状态
	 */
	public void reqSwitchInPutDetect(int address, int slotNo, byte payMethod) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					444, 20, address, -1, payMethod,
					2000L);

			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				444, 20, address, -1, payMethod,
				2000L);

		m_iNextCmd = 444;

		reqQueryStatus();
	}

	/**
	 * 电机出货时,判断电机状态,在出货中
	 */
	private void reqQueryShipStatusWhenShip() {

		// 446 marks the status query as one made during shipping.
		m_iNextCmd = 446;

		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {

		// Clearing the next command means the status reply is not followed by a queued command.
		m_iNextCmd = -1;

		reqQueryStatus(false);
	}

	/**
	 * 查询驱动板状态
	 */
	private void reqQueryStatus(boolean bool) {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}

		// Queries are dropped silently while busy, with no busy message and no retry.
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 425;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 3;
		send[2] = 1;
		send[3] = m_currentSendMsg.getBoardGrp();
		// The board group appears twice because the byte before the end marker carries the byte
		// sum of the payload from index 3, and for a one-byte payload that sum is the byte itself.
		send[4] = m_currentSendMsg.getBoardGrp();
		send[5] = 3;
		// The last byte is the XOR of every byte before it, and the byte before that, 3, ends the
		// frame. Byte 1 is always the frame length minus 4, so it is 3 here and 6 in a 10-byte
		// frame.
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(m_iCmdType, send);
	}

	/**
	 * 查询指定控制板的状态
	 */
	private void queryStatus(int overtimeDelay, byte boardGrp) {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 425;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 3;
		send[2] = 1;
		send[3] = boardGrp;
		send[4] = boardGrp;
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(m_iCmdType, overtimeDelay, send);
	}

	/**
	 * 查询驱动板状态
	 */
	private void reqQueryStatus() {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 425;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 3;
		send[2] = 1;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_currentSendMsg.getBoardGrp();
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(m_iCmdType, send);
	}

    /**
     * 出货过程中拿货门控制
     */
    private void reqSetTakeGoodsDoorControlShip(){
        //非空判断
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // 判断参数的开门关门
        if (-1 == m_bDoorControlShip) {
            return;
        }
        m_iCmdType = 485;
        byte[] send = new byte[8];
        send[0] = 2;
        send[1] = 0x04;
        send[2] = 0x03;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = m_bDoorControlShip;
        // The sum byte covers the board group and the door byte, wrapped to 8 bits.
        send[5] = (byte) (send[3] + send[4]);
        send[6] = 3;
        send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);
        writeData(485, send);
    }


    /**
     * 出货测试时的拿货门控制
     */
    private void reqSetTakeGoodsDoorControlShipTest(){
        //非空判断
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // 判断参数的开门关门
        if (-1 == m_bDoorControlShipTest) {
            return;
        }
        m_iCmdType = 486;
        byte[] send = new byte[8];
        send[0] = 2;
        send[1] = 0x04;
        send[2] = 0x03;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = m_bDoorControlShipTest;
        send[5] = (byte) (send[3] + send[4]);
        send[6] = 3;
        send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);
        writeData(486, send);
    }


	/**
	 * 拿货门控制
	 */
	private void reqSetTakeGoodsDoorControl(byte doorControl) {

		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// The value is stored only after the null and busy checks pass, so a rejected call leaves
		// the previous door command in place.
		m_bDoorControl = doorControl;

		m_iCmdType = 427;

		byte[] send = new byte[8];
		send[0] = 2;
		send[1] = 0x04;
		send[2] = 0x03;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_bDoorControl;
		send[5] = (byte) (send[3] + send[4]);
		send[6] = 3;
		send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);

		writeData(427, send);
	}


    /**
     * 升降机出货
     * 格式：层号+格号
     */
    private void reqLifterMove() {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Both the floor and the lattice number must be set to a non-negative value. Values above
        // 255 are truncated by byteValue, so 300 is sent as 44.
        if (m_iFloor < 0 || m_iLatticeNumber < 0) {
            return;
        }

        m_iCmdType = 428;

        byte[] send = new byte[9];
        send[0] = 2;
        send[1] = 0x05;
        send[2] = 0x04;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = Integer.valueOf(m_iFloor).byteValue();
        send[5] = Integer.valueOf(m_iLatticeNumber).byteValue();
        // The sum byte covers the board group, the floor and the lattice, wrapped to 8 bits.
        send[6] = (byte) (send[3] + send[4] + send[5]);
        send[7] = 3;
        send[8] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7]);

        writeData(m_iCmdType, send);
    }


	/**
	 * 升降机回零
	 */
	private void reqLifterBackHome() {
		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 429;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 0x03;
		// The home command carries no argument, so the board group is repeated as its one-byte
		// sum.
		send[2] = 0x05;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_currentSendMsg.getBoardGrp();
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(429, send);
	}

    /**
     * 使用mode模式出货
     * 未知的模式按0x00处理
     *
     * @param mode 出货模式
     */
    private void reqShipWithMode(int mode) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // A negative address number means no motor is selected, so no ship frame is sent.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 426;

        // Only modes 0, 1, 2, 3, 6 and 7 are sent as given. Any other mode, such as 4, is sent as
        // 0.
        int modeData = 0;
        switch (mode) {
            case 0:
                modeData = 0;
                break;
            case 1:
                modeData = 1;
                break;
            case 2:
                modeData = 2;
                break;
            case 3:
                modeData = 3;
                break;
            case 6:
                modeData = 6;
                break;
            case 7:
                modeData = 7;
                break;
            default:
                modeData = 0;
                break;
        }

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        send[5] = (byte) modeData;
        send[6] = 0x00;
        // The sum wraps to one byte, so a payload of 0x80 and 0x90 gives 0x110, which is sent as
        // 0x10.
        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(426, send);
    }

    /**
     * 按行列号出货
     *
     * @param mode 为1时第7字节置1,否则置0
     */
    private void reqShipWithRowColumn(int row, int columns, int mode) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // The address number is checked even though the row and column are sent in its place.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 426;

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = Integer.valueOf(row).byteValue();
        send[5] = Integer.valueOf(columns).byteValue();

        // Only a mode of exactly 1 sets this flag, and every other value sends 0.
        if (1 == mode) {
            send[6] = 1;
        } else {
            send[6] = 0;
        }

        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(426, send);
    }

	/**
	 * 电机加热出货
	 * @param heatTime 加热时间
	 */
	private void reqShipWithHeatTime(int heatTime) {
		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 426;

		byte[] send = new byte[10];
		send[0] = 2;
		send[1] = 0x06;
		send[2] = 0x02;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// The heat time is sent as a high byte and a low byte, so 300 becomes 0x01 and 0x2C.
		// Values above 65535 lose their high bits, and negative values give negative remainders.
		send[5] = Integer.valueOf(heatTime/256).byteValue();
		send[6] = Integer.valueOf(heatTime % 256).byteValue();
		send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
		send[8] = 3;
		send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

		writeData(426, send);
	}

    /**
     * 出货测试时,使用测试的方式,
     */
    private void reqShipTestWithMode(int mode) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        // 451 marks a ship test. Its frame layout is the same as the 426 ship frame, and only the
        // command type differs.
        m_iCmdType = 451;

        int modeData = 0;

        switch (mode) {
            case 0:
                modeData = 0;
                break;

            case 1:
                modeData = 1;
                break;

            case 2:
                modeData = 2;
                break;

            case 3:
                modeData = 3;
                break;

            case 6:
                modeData = 6;
                break;

            case 7:
                modeData = 7;
                break;

            default:
                modeData = 0;
                break;
        }

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();   //电机模块号
        send[5] = (byte) modeData;  //根据模式不同出货
        send[6] = 0x00;
        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(451, send);
    }

    /**
     * 使用测试的方式, 行列号出货
     */
    private void reqShipTestWithRowColumn(int row, int columns) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 451;

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();   //控制板地址
        send[4] = Integer.valueOf(row).byteValue(); //层号
        send[5] = Integer.valueOf(columns).byteValue(); //列号
        // The test row and column frame never sets the mode flag that reqShipWithRowColumn can
        // set.
        send[6] = 0x00;
        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(451, send);
    }

	/**
	 * 使用测试的方式, 电机加热出货
	 * @param heatTime 加热时间
	 */
	private void reqShipTestWithHeatTime(int heatTime) {
		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 451;

		byte[] send = new byte[10];
		send[0] = 2;
		send[1] = 0x06;
		send[2] = 0x02;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// The split matches the non-test heat frame, so 300 becomes 0x01 and 0x2C.
		send[5] = Integer.valueOf(heatTime / 256).byteValue();
		send[6] = Integer.valueOf(heatTime % 256).byteValue();
		send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
		send[8] = 3;
		send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

		writeData(451, send);
	}

	/**
	 * 拿货门控制
	 */
	private void reqSetTakeGoodsDoorControl() {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}
		// 判断参数的开门关门
		if (-1 == m_bDoorControl)
			return;

		m_iCmdType = 427;

		byte[] send = new byte[8];
		send[0] = 2;
		send[1] = 0x04;
		send[2] = 0x03;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_bDoorControl;
		send[5] = (byte) (send[3] + send[4]);
		send[6] = 3;
		send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);

		writeData(427, send);
	}

	/**
	 * 隔板开关控制
	 */
	private void reqSetClapboardSwitch(){
		//非空判断
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}

		// 判断隔板控制参数
		if (-1 == m_bClapBoardControl)
			return;

		m_iCmdType = 430;

		byte[] send = new byte[8];
		send[0] = 2;
		send[1] = 0x04;
		// 0x06 in byte 2 selects the clapboard command, where the take-goods door frame uses 0x03.
		send[2] = 0x06;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_bClapBoardControl;
		send[5] = (byte) (send[3] + send[4]);
		send[6] = 3;
		send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);

		writeData(430, send);
	}
}
