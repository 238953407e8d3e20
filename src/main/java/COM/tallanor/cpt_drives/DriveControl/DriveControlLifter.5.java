package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds command frames for the lifter board, tracks the command in flight, and polls temperature,
 * door and status through message codes posted to m_ReceiveHandler.
 */
public class DriveControlLifter {

    /**
     * While true, the lifter no-buy routine in the temperature loop is skipped.
     */
    private volatile boolean      m_bDoorOpen             = false;
    private volatile boolean      m_bHaveSlotInfo         = false;                // 是否读取到货道信息
    private volatile boolean      m_bQueryingAllSlotNo    = false;                // 是否正在查询所有售卖机货道信息

    private volatile boolean m_bHaveTemp                  = false;                // 是否有温控
    private volatile boolean 	m_bHaveHumidity         = false;                // 是否有湿度
    private volatile boolean 	m_bHaveDoorSwitch       = false;                // 是否有门检测

    private volatile boolean		m_bHaveSpringTempControl		= false;		// 是否有弹簧温控

    /**
     * A value of 0 or below counts as no no-buy timer, which lets the temperature loop slow down.
     */
    private volatile long         m_iUpNoBuyMinutTime     = -1;                   // 当前提升/返回未出货超时分钟
    private volatile int          m_iErrCodeBuy           = -1;                   // 出货失败错误码

    // 当前读取温度/湿度/弹簧温度 标记
    private volatile int 			m_iCurrentTypeTempOrHum	= 0;

    private volatile int 			m_iCmdType 				= -1;					// 指令类型
    private volatile int 			m_iCurrentSeriGrp 		= -1;					// 当前指令所在串口组
    private volatile int 			m_iNextCmd 				= -1;					// 下一指令类型
    // 2:检测忙状态 	3:检测取货状态
    private volatile int 			m_iQueryStatus 			= -1;					// 是否查询出货状态或忙状态
    // 出货状态 -1:无该状态
    private volatile int 			m_bShipStatus 			= -1;
    private volatile int			m_bShipTestStatus		= -1;					// 测试出货状态

    private volatile int 		m_iMachType					= 1;					// 机器类型
    private volatile int			m_iTempMachineIndex		= 0;

    // 查询温度信息
    private volatile int 			m_iSeriTypeTemp 		= -1;					// 当前温度设置串口类型
    private volatile int 			m_iBoardGrpTemp 		= -1;					// 当前温度设置串口组
    private volatile int 			m_iReqHumidityCount 	= -1;					// 查询湿度计数
    private volatile int			m_iReqTempCount 		= -1;					// 查询温度计数
    private volatile int 		m_iReqTempCountSpring 		= -1;					// 查询弹簧温度计数

    // 当前处理/控制货道 //
    private volatile int 			m_iShipSlotNo 			= 0;					// 当前出货货道;

    /**
     * Starts as a fresh MsgToSend, so getSlotNo and getPayMethod work before any command has been
     * sent.
     */
    private volatile MsgToSend 			m_currentSendMsg		= new MsgToSend();	// 当前发送消息

    private Handler               	m_ReceiveHandler        = null;             // 接收数据轮询— handler

    private WriteThread           m_WriteThread			= null;				// 发送数据轮询


    /**
     * 周期读取温度
     */
    public void reqReadTempLoop(int iSeriType, int iBoardGrp, int iMachIndex, int iCount) {
        if (null == m_ReceiveHandler) return;
        // Polling stops for good once iCount passes 50; nothing is re-posted after that.
        if (iCount > 50) return;
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 190;
        int delay = 1;
        if (!m_bHaveTemp && m_iUpNoBuyMinutTime <= 0 && !m_bHaveHumidity) { // 没有温度需要读取的情况下
            if (!m_bHaveSlotInfo || m_bQueryingAllSlotNo) // 还没取到货道信息 || 是否正在查询所有售卖机货道信息
                delay = 2;
            else delay = iCount + 1;
            if (delay < 1) delay = 1;
        }
        message.arg1 = delay;
        // Removing pending 190 first keeps at most one temperature poll queued, however often this
        // is called.
        m_ReceiveHandler.removeMessages(190);
        // The loop re-posts itself before any busy or isCanSet check, so a busy write thread skips
        // one reading but never stops the polling. The delay is in 10 s units: with no
        // temperature, humidity or no-buy timer and slot info loaded, iCount 3 gives 4, which is
        // 40 s; otherwise it stays 1, which is 10 s.
        m_ReceiveHandler.sendMessageDelayed(message, delay * 10000);

        // 看有无发送空间
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) return;
        if (!isCanSet()) return;					// 是否可以发送数据

        m_iSeriTypeTemp =  iSeriType; m_iBoardGrpTemp = iBoardGrp;
        m_iTempMachineIndex = iMachIndex;
        if (!m_bQueryingAllSlotNo) {
            // The lifter no-buy routine takes priority over any temperature read and returns, so
            // no temperature is queried on a tick where it applies. It is skipped while the door
            // is open or while the last ship error code locks the machine.
            if (isNeedLifterUpAndBackHomeWhenNoBuy()) {

                TcnLog.getInstance().LoggerDebug("ComponentBoard",
                        "DriveControlLifter", "reqReadTempLoop", "isNeedLifterUpAndBackHomeWhenNoBuy m_bDoorOpen: " + m_bDoorOpen );
                if (m_bDoorOpen) {// 判断是否关门
                    return;
                }
                if (isLockMachineErrCode(m_iErrCodeBuy)) {
                    return;
                }
                reqLifterUpAndBackHomeWhenNoBuy();
                return;
            }
            m_iCurrentTypeTempOrHum = 0;
            if (1 == m_iCurrentTypeTempOrHum) {
                if (m_iReqTempCount < 2) {// 查询温度
                    reqQueryTemp(iSeriType);
                } else if (m_iReqTempCountSpring < 2 && !m_bHaveTemp && (6 == m_iMachType || 14 == m_iMachType)) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveSpringTempControl) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveTemp) {
                    reqQueryTemp(iSeriType);
                } else {
                    m_iReqTempCount 	 = -1;
                    m_iReqTempCountSpring = -1;
                }
            } else if (0 == m_iCurrentTypeTempOrHum) {
                // Machine types 6 and 14 always read the spring temperature, whatever the counters
                // hold.
                if (6 == m_iMachType || 14 == m_iMachType) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveSpringTempControl) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_iReqTempCount < 2) {// 查询温度
                    reqQueryTemp(iSeriType);
                } else if (m_bHaveSpringTempControl) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveTemp) {
                    reqQueryTemp(iSeriType);
                } else {
                    m_iReqHumidityCount = -1;
                    m_iReqTempCount     = -1;
                    m_iReqTempCountSpring= -1;
                }
            } else {// 没有数据 这种情况不存在
                m_iCurrentTypeTempOrHum = 1;
            }
        }
        // The counters are wound back to -1 once they reach Integer.MAX_VALUE, so a later
        // increment cannot wrap to a negative value.
        if (m_iReqTempCountSpring >= Integer.MAX_VALUE) m_iReqTempCountSpring = -1;
        if (m_iReqTempCount >= Integer.MAX_VALUE) m_iReqTempCount = -1;
    }


    /**
     * 打开灯
     */
    public void setLightOpen(int serialGrp, byte nLight) {
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        // When busy, the request goes to sendBusyMessage, and m_currentSendMsg and m_iCmdType keep
        // their previous values.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 177,
                    20, -1, -1, nLight, 2000L);
            return;
        }

        // Slot number and pay method are carried over from the previous message; only the serial
        // group and command change.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                177, 20, -1,
                false, nLight, 2000L);
        m_iCmdType = 177;

        byte[] pSend = new byte[6];
        // Frame layout: value, its bitwise complement, command byte and its complement (0xDD and
        // 0x22), then a two-byte tail. Open ends AA 55 and close ends 55 AA. For nLight 0x03 the
        // first two bytes are 0x03 and 0xFC.
        pSend[0] = nLight;
        pSend[1] = (byte) (~nLight);
        pSend[2] = (byte)0xDD; pSend[3] = 0x22;
        pSend[4] = (byte)0xAA; pSend[5] = 0x55;
        writeData(177, pSend);
    }

    /**
     * 关闭灯
     */
    public void setLightClose(int serialGrp, byte nLight) {		// 控制板
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 178,
                    20, -1, -1, nLight, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                178, 20, -1,
                false, nLight, 2000L);
        m_iCmdType = 178;
        byte[] pSend = new byte[6];
        pSend[0] = nLight;
        pSend[1] = (byte) (~nLight);
        pSend[2] = (byte)0xDD;	pSend[3] = 0x22;
        pSend[4] =  0x55; pSend[5] = (byte)0xAA;
        writeData(178, pSend);
    }


    /**
     * 打开蜂鸣器
     */
    public void setBuzzerOpen(int serialGrp, byte nBuzzer) {	// 控制板
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 179,
                    20, -1, -1, nBuzzer, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                179, 20, -1,
                false, nBuzzer, 2000L);
        m_iCmdType = 179;
        byte[] pSend = new byte[6];
        pSend[0] = nBuzzer;
        pSend[1] = (byte) (~nBuzzer);
        // Same frame layout as the light commands, with 0xDE and its complement 0x21 as the
        // command pair.
        pSend[2] = (byte)0xDE;	pSend[3] = 0x21;
        pSend[4] = (byte)0xAA; pSend[5] = 0x55;
        writeData(179, pSend);
    }


    /**
     * 关闭蜂鸣器
     */
    public void setBuzzerClose(int serialGrp, byte nBuzzer) {	// 控制板
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 180,
                    20, -1, -1, nBuzzer, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                180, 20, -1,
                false, nBuzzer, 2000L);
        m_iCmdType = 180;
        byte[] pSend = new byte[6];
        pSend[0] = nBuzzer;
        pSend[1] = (byte) (~nBuzzer);
        pSend[2] = (byte)0xDE;	pSend[3] = 0x21;
        pSend[4] = 0x55; pSend[5] = (byte)0xAA;
        writeData(180, pSend);
    }




    /**
     * 查询门的当前状态
     */
    private void reqReadDoorStatus(int iSerialGrp, byte nGetType, int iCount)
    {	// 控制板
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp, 181,
                iCount, -1, false, nGetType, 500L);
        m_iCmdType = 181;
        byte[] pSend = new byte[6];
        pSend[0] = nGetType;
        pSend[1] = (byte) (~nGetType);
        // Door status uses 0xDF and its complement 0x20 with a 55 AA tail.
        pSend[2] = (byte)0xDF;	pSend[3] = 0x20;
        pSend[4] = 0x55; pSend[5] = (byte)0xAA;
        writeData(181, pSend);
    }

    public void reqReadDoorStatus(int iSerialGrp, byte nGetType) {
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp, 181,
                    20, -1, -1, nGetType, 1000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp,
                181, 10, -1,
                false, nGetType, 1000L);
        m_iCmdType = 181;
        byte[] pSend = new byte[6];
        pSend[0] = nGetType;
        pSend[1] = (byte) (~nGetType);
        pSend[2] = (byte)0xDF;	pSend[3] = 0x20;
        pSend[4] = 0x55; pSend[5] = (byte)0xAA;
        writeData(181, pSend);
    }

    public void reqReadDoorStatusLoop(int slotBase, int iBoardGrp, int iCount){
        if (null == m_ReceiveHandler) return;
        if (iCount > 100) return;
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 191;
        int delay = 1;
        if (!m_bHaveDoorSwitch) { // 没有门状态检查的情况下
            if (!m_bHaveSlotInfo || m_bQueryingAllSlotNo) // 还没取到货道信息 || 是否正在查询所有售卖机货道信息
                delay = 5;
            else delay = iCount + 1;
            if (delay < 1) delay = 1;
        }
        message.arg1 = delay;
        m_ReceiveHandler.removeMessages(191);
        // The delay here is in seconds: with no door switch and slot info loaded, iCount 4 gives 5
        // s; with a door switch it stays 1 s. The loop stops once iCount passes 100.
        m_ReceiveHandler.sendMessageDelayed(message, delay * 1000);

        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) return;
        if (!m_bQueryingAllSlotNo) {// 是否不是正在查询所有售卖机货道信息
            // slotBase is passed as the serial group and iBoardGrp as the get-type byte. byteValue
            // keeps only the low 8 bits, so 300 becomes 44.
            reqReadDoorStatus(slotBase, Integer.valueOf(iBoardGrp).byteValue(), 1);// 查询门状态
        }
    }


    /**
     * 选定货道
     */
    public void reqSelectSlotNo(int iSerialGrp, int nSlotNo, int slotBase, byte nSlotNo_Lx, boolean bMainMotor) {	// 控制
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 145, nSlotNo,
                    slotBase, 30, false, nSlotNo_Lx, 3000L, m_currentSendMsg.getPayMethod(), bMainMotor);
            return;
        }
        // Selecting a slot writes nothing directly: it records 145 as the next command and first
        // asks for the board status.
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 145, nSlotNo,
                slotBase, 30, false, nSlotNo_Lx, 3000L, m_currentSendMsg.getPayMethod());
        m_currentSendMsg.setBValue(bMainMotor);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_iNextCmd = 145;

        reqQueryStatus(); // 查询数据状态
    }
    private void reqSelectSlotNo(int slotBase, byte nSlotNo_Lx) {			// 查询状态
        queryStatus(slotBase, nSlotNo_Lx);
    }


    /**
     * 出货
     */
    public void ship(int iSerialGrp, int nSlotNo, int slotBase, byte nSlotNo_Lx,
                     String auditName, String auditTypeCode,int auditCounts, int shouldBuy, int drawPrice,int  drawType) {
        // Ship checks isBusyOrNotFinishOneMsg rather than isBusy, so it also waits while a message
        // is only partly sent.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 126, nSlotNo, slotBase,
                    100, false, nSlotNo_Lx, 10000L, auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice, drawType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 126, nSlotNo, slotBase,
                100, false, nSlotNo_Lx, 10000L, auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice, drawType);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_iNextCmd = 126;		// 出货指令
        // Reset to -1 (no status) before the query, so a status left from an earlier ship is not
        // taken for this one.
        m_bShipStatus = -1;						// 出货状态标志为-1
        m_iShipSlotNo = nSlotNo;					// 记录当前出货的货道

        Message msg = m_ReceiveHandler.obtainMessage();						// 主线程通知
        msg.what = 146;		 			// 主线程发起的命令
        msg.arg1 = nSlotNo; msg.arg2 = 1;	// 出货准备
        // Ship posts a new MsgToSend built from the current message. shipTest posts the
        // m_currentSendMsg instance itself.
        msg.obj = new MsgToSend(m_currentSendMsg);				// 当前发送信息
        m_ReceiveHandler.sendMessage(msg);

        reqQueryStatus();// 查询数据状态
    }

    private void ship(int iSerialGrp, int iSlotNo, int slotBase, byte nSlotNo_Lx, String auditName, String auditTypeCode,
                      int auditCounts, int shouldBuy, int drawPrice, int  drawType, int lessCount, int needQueryHasGoodsCounts, long spireTimer) {

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 126, iSlotNo, slotBase,
                    needQueryHasGoodsCounts, false, nSlotNo_Lx, spireTimer,
                    auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice,drawType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 126, iSlotNo, slotBase,
                needQueryHasGoodsCounts, false, nSlotNo_Lx, spireTimer,
                auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice,drawType);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_iNextCmd = 126;		// 出货指令
        m_bShipStatus = -1;						// 出货状态标志为-1
        m_iShipSlotNo = iSlotNo;					// 记录当前出货的货道

        Message msg = m_ReceiveHandler.obtainMessage();						// 主线程通知
        msg.what = 146;		 			// 主线程发起的命令
        msg.arg1 = iSlotNo; msg.arg2 = 1;	// 出货准备
        msg.obj = new MsgToSend(m_currentSendMsg);				// 当前发送信息
        m_ReceiveHandler.sendMessage(msg);

        reqQueryStatus();// 查询数据状态
    }

    /**
     * Drops the call when busy; otherwise it sets shipping as the next command and queries status.
     */
    private void ship(int slotBase, byte nSlotNo_Lx) {							// 查询出货状态，准备出货
        if (m_WriteThread.isBusy()) return;			// 查询是否空闲在继续
        m_iNextCmd = 126;		// 出货指令
        queryStatus(slotBase, nSlotNo_Lx);
    }

    /**
     * 测试选定货道
     */
    public void shipTest(int iSerialGrp, int nSlotNo, int slotBase, byte nSlotNo_Lx, int breakOut, int drawType, int postureType, int shipType) {				// 测试货道
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {// 是否取指令发送缓冲区已经满了
            // The busy path passes 30 and 3000L, while the direct path uses 20 and 2000L.
            sendBusyMessage(iSerialGrp, 151, nSlotNo, slotBase,
                    30, false, nSlotNo_Lx, 3000L, m_currentSendMsg.getPayMethod(), breakOut, drawType, postureType, shipType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 151, nSlotNo, slotBase,
                20, false, nSlotNo_Lx, 2000L, m_currentSendMsg.getPayMethod(), breakOut, drawType, postureType, shipType);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_bShipTestStatus = -1;					// 测试货道状态
        m_iNextCmd = 151;	// 测试出货

        if (null != m_ReceiveHandler){
            Message msg = m_ReceiveHandler.obtainMessage();						// 主线程通知
            msg.what = 147;		 	// 主线程发起的命令
            msg.arg1 = nSlotNo;
            msg.arg2 = 1;										            // 出货准备
            msg.obj = m_currentSendMsg;									        // 当前发送信息
            m_ReceiveHandler.sendMessage(msg);
        }

        reqQueryStatus(); // 查询数据状态
    }
    private void shipTest(int slotBase, byte nSlotNo_Lx) {				// 查询测试出货状态
        if (m_WriteThread.isBusy()) return;			// 查询是否空闲在继续
        m_iNextCmd = 151;	// 测试出货
        queryStatus(slotBase, nSlotNo_Lx);
    }

    // 查询出货状态并延时一会重发
    public void reqQueryShipStatusDelay() {
        // No query and no re-post while m_iQueryStatus is 1. Otherwise 148 is re-posted after 500
        // ms, replacing any pending one.
        if (1==m_iQueryStatus)	return;
        reqQueryShipStatusWhenShip();
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(148);
        m_ReceiveHandler.sendEmptyMessageDelayed(148, 500);
    }

    public void removeQueryShipStatus(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(148);
    }


    public void reqQueryDoorShipStatusDelay() {
        // Runs only while m_bShipStatus is 1, and sets 9 as the next command.
        if (1!=m_bShipStatus) return;

        m_iNextCmd = 9;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(187);
        m_ReceiveHandler.sendEmptyMessageDelayed(187, 500);
    }

    public void removeQueryDoorShipStatus(){
        if(null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(187);
    }

    // 指令+查询状态并延时一会重发
    public void reqQueryStatusBusyDelay(int newCmd) {
        // Runs only in the busy-check state (2). Outside it, nothing is sent.
        if (2!=m_iQueryStatus) return;

        m_iNextCmd = newCmd;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 149; msg.arg1 = newCmd;
        m_ReceiveHandler.removeMessages(149);
        m_ReceiveHandler.sendMessageDelayed(msg, 500);
    }
    public void removeQueryStatus(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(149);
    }

    public void reqQueryStatusBusyDelayUpAndBack(int newCmd) {
        // Unlike reqQueryStatusBusyDelay, outside the busy-check state this still sends one query
        // but schedules no retry.
        if (2 != m_iQueryStatus) {
            m_iNextCmd = newCmd;
            reqQueryStatus(false);
            return;
        }
        m_iNextCmd = newCmd;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 123; msg.arg1 = newCmd;
        m_ReceiveHandler.removeMessages(123);
        m_ReceiveHandler.sendMessageDelayed(msg, 500);
    }
    public void removeQueryStatusUpAndBack(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(123);
    }

    public void reqQueryStatusBusyDelayHomeToCloseBoard(int newCmd){
        // Same pattern as the up-and-back variant: one query when not in state 2, and a 500 ms
        // repeat on 124 only in state 2.
        if (2 != m_iQueryStatus) {
            m_iNextCmd = newCmd;
            reqQueryStatus(false);
            return;
        }
        m_iNextCmd = newCmd;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 124; msg.arg1 = newCmd;
        m_ReceiveHandler.removeMessages(124);
        m_ReceiveHandler.sendMessageDelayed(msg, 500);
    }
    public void removeQueryStatusHomeToCloseBoard(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(124);
    }


    public void reqQueryTakeGoodsStatusDelay() {
        // Runs only in the take-goods check state (3).
        if (3!=m_iQueryStatus) return;
        reqQueryTakeGoodsStatus();
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(150);
        m_ReceiveHandler.sendEmptyMessageDelayed(150, 500);
    }

    public void removeQueryTakeGoodsStatus(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(150);
    }

    /**
     * 询问板的状态
     */
    public void reqQueryStatus(int iSerialGrp, byte nGetType) {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp, 125,
                    20, -1, -1, nGetType, 2000L);
            return;
        }

        // A status query reuses slot number and pay method, and unlike the light and door commands
        // it does not set m_iCmdType.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp,
                125, 10, -1,
                false, nGetType, 1000L);
        reqQueryStatus();
    }
    private void reqQueryStatus(MsgToSend nextSend) {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            // When busy, nextSend's serial type and board group are passed as the serial group and
            // type byte. nextSend becomes current only when the write thread is free.
            sendBusyMessage(nextSend.getSlotNo(), nextSend.getPayMethod(), nextSend.getSerialType(), 125,
                    20, -1, -1, nextSend.getBoardGrp(), 2000L);
            return;
        }

        m_currentSendMsg = nextSend;
        reqQueryStatus();
    }

}
