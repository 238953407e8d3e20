package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveControlLifterRowCol {
    /**
     * The floors are listed as the text "1" to "8", in order.
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private volatile boolean m_bDoorOpen = false;

    private volatile boolean m_bQueryingAllSlotNo = false;
    private volatile int m_iQueryStatus = -1;// 查询主板状态
    /**
     * The status fields start at -1. isCanSet treats a ship or ship test status of 1 as in
     * progress.
     */
    private volatile int m_bShipStatus = -1;//出货状态信息
    private volatile int m_bShipTestStatus = -1;// 出货状态信息
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    /**
     * The read buffer is shared. Each writeData call empties it before sending.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * This is created here so the getters and the tradeNo copy in sendBusyMessage have an object
     * to read before any getCurrentMessage call.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * 处理忙消息
     *
     * @param msg
     */
    public void handleBusyMessage(MsgToSend msg) {
        if (m_ReceiveHandler == null || msg == null)
            return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "init",
                "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
        // Two independent limits end a command. Here the pass count has gone past maxCount. Below,
        // the time since cmdTime has gone past overTimeSpan. Both paths send the same failure
        // messages. For example, if the count starts at 0 and maxCount is 2, passes one to three
        // raise it to 3, and the fourth pass fails here.
        if (msg.getCurrentCount() > msg.getMaxCount()) {
            // 超时有异常
            Message messageTemp = m_ReceiveHandler.obtainMessage();
            // A timeout is posted as what 452 with arg2 -1. The queued retries use the same what
            // code but carry the serial type in arg2, so arg2 is what tells them apart.
            messageTemp.what = 452;
            messageTemp.arg1 = msg.getCmdType();
            // 其他命令超时
            messageTemp.arg2 = -1;
            messageTemp.obj = msg;
            m_ReceiveHandler.sendMessage(messageTemp);
            // The error code is set after msg has been posted, on the same object the receiver
            // gets.
            msg.setErrCode(-1);

            // Only 426 and 451 get a second result message (446 and 447), carrying the slot number
            // in arg1 and 3 in arg2. Other command types report the timeout only through the 452
            // message above.
            if (426 == msg.getCmdType()) {
                // 出货指令超时
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 446;
                // 数据是货道号
                message.arg1 = msg.getSlotNo();
                // 异常情况处理
                message.arg2 = 3;
                // The result message carries a separate MsgToSend built from msg, not msg itself.
                // msg is already posted in the 452 message above.
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            } else if (451 == msg.getCmdType()) {
                // 带状态的出货指令超时
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 447;
                // 数据是货道号
                message.arg1 = msg.getSlotNo();
                // 异常情况处理
                message.arg2 = 3;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            }
        } else {
            // cmdTime is set once, when the message is built, and requeuing never resets it. So
            // time spent waiting while the board is busy counts against overTimeSpan. Math.abs
            // also treats a clock set backwards by more than the span as a timeout.
            if (Math.abs(System.currentTimeMillis() - msg.getCmdTime()) > msg.getOverTimeSpan()) {
                // 超时有异常
                Message messageTemp = m_ReceiveHandler.obtainMessage();
                messageTemp.what = 452;
                messageTemp.arg1 = msg.getCmdType();
                messageTemp.arg2 = -1;
                messageTemp.obj = msg;
                m_ReceiveHandler.sendMessage(messageTemp);
                msg.setErrCode(-1);

                if (426 == msg.getCmdType()) {
                    // 出货指令超时
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 446;
                    // 数据是货道号
                    message.arg1 = msg.getSlotNo();
                    // 异常情况处理
                    message.arg2 = 3;
                    message.obj = new MsgToSend(msg);
                    m_ReceiveHandler.sendMessage(message);
                } else if (451 == msg.getCmdType()) {
                    // 带状态的出货指令超时
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 447;
                    // 数据是货道号
                    message.arg1 = msg.getSlotNo();
                    // 异常情况处理
                    message.arg2 = 3;
                    message.obj = new MsgToSend(msg);
                    m_ReceiveHandler.sendMessage(message);
                }
                return;
            } else {
                // The count is raised on every pass that is not a timeout, including the busy
                // requeue below. This means busy waiting also uses up maxCount, not only real
                // sends.
                msg.setCurrentCount(msg.getCurrentCount() + 1);

                // While busy, the same msg object is posted again as what 452 after 50 ms, with
                // the serial type in arg2. Its count and cmdTime are kept, so a board that stays
                // busy ends in one of the timeouts above.
                if (isBusy()) {
                    // 使用队列先进先出方式处理
                    Message messageBusy = m_ReceiveHandler.obtainMessage();
                    messageBusy.what = 452;
                    // 命令类型
                    messageBusy.arg1 = msg.getCmdType();
                    // 串口类型
                    messageBusy.arg2 = msg.getSerialType();
                    messageBusy.obj = msg;
                    m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
                } else {
                    if (425 == msg.getCmdType()) {
                        // 查询状态信息
                        reqQueryStatus(msg);
                    } else if (426 == msg.getCmdType()) {
                        // 出货指令 串口类型，货道号，货柜号，行信息，列信息，货道类型
                        ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(),
                                msg.getTradeNo(), msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack(),
                                msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
                    } else if (427 == msg.getCmdType()) {
                        // 设置取货门是否打开
                        reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (485 == msg.getCmdType()) {
                        // 出货 设置取货门是否打开
                        reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (486 == msg.getCmdType()) {
                        // 出货 设置取货门是否打开
                        reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (428 == msg.getCmdType()) {
                        // 升降机控制
                        reqLifterMove(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (429 == msg.getCmdType()) {
                        // 升降机复位
                        reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
                    } else if (430 == msg.getCmdType()) {
                        // 升降机挡板
                        reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (431 == msg.getCmdType()) {
                        // 制冷打开
                        reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
                    } else if (432 == msg.getCmdType()) {
                        // 加热打开
                        reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
                    } else if (433 == msg.getCmdType()) {
                        // 制冷加热关闭
                        reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
                    } else if (434 == msg.getCmdType()) {
                        // 清除故障
                        reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
                    } else if (435 == msg.getCmdType()) {
                        // 查询参数
                        reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (436 == msg.getCmdType()) {
                        // 获取驱动板数据
                        reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
                    } else if (437 == msg.getCmdType()) {
                        // 本地不做处理
                    } else if (438 == msg.getCmdType()) {
                        // 设置ID
                        reqSetId(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (439 == msg.getCmdType()) {
                        // 升降机设置灯步长
                        reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (440 == msg.getCmdType()) {
                        // 设置参数
                        reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (441 == msg.getCmdType()) {
                        // 恢复出厂设置
                        reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
                    } else if (442 == msg.getCmdType()) {
                        // 灯测试
                        reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (443 == msg.getCmdType()) {
                        // 出货检测
                        reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
                    } else if (444 == msg.getCmdType()) {
                        // 本地不做处理
                    } else if (445 == msg.getCmdType()) {
                        // 选择货道
                        reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
                    } else if (451 == msg.getCmdType()) {
                        // 测试出货
                        shipTest(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getHeatTime(), msg.getRow(),
                                msg.getColumn(), msg.getBack());
                    } else if (445 == msg.getCmdType()) {
                        reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
                    } else if (495 == msg.getCmdType()) {
                        micOverHeatingOpen(msg);

                        return;
                    } else if (496 == msg.getCmdType()) {
                        micOverHeatingClose(msg);

                        return;
                    }
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param bValue
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod, boolean bValue) {
        if (m_ReceiveHandler == null)
            return;
        // Each queued command is timestamped when it is built, and its overTimeSpan is measured
        // from this moment. It is posted as what 452 after a 50 ms delay rather than sent straight
        // away.
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod);
        currentSendMsg.setBValue(bValue);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType
     * @param slotNo
     * @param addrNum
     * @param pram1
     * @param control
     * @param boardGrp
     * @param overTimeSpan
     * @param payMethod
     * @param heatTime
     * @param row
     * @param column
     * @param back
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan,
                                String payMethod, int heatTime, int row, int column, int back) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan,
                payMethod, heatTime, row, column, back);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param dataInt      数据
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int dataInt) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        // The four -1 values fill the heat time, row, column and back fields. The command data
        // travels in dataInt instead.
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod, -1, -1, -1, -1);
        currentSendMsg.setDataInt(dataInt);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param tradeNo      交易单号
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo, int heatTime, int row, int column, int back) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param tradeNo      交易单号
     * @param dataInt      数据
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan,
                                String payMethod, String tradeNo, int dataInt) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan,
                payMethod, tradeNo, -1, -1, -1, -1);
        currentSendMsg.setDataInt(dataInt);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param paramcabinet
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     */
    public void sendBusyMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                int paramcabinet, byte boardGrp, long overTimeSpan) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                paramcabinet, boardGrp, cmdTime, overTimeSpan);
        currentSendMsg.setSlotNo(slotNo1);
        // The address number is derived as slotNo1 % 100. For example, slot 1203 gives 3.
        currentSendMsg.setAddrNum(slotNo1 % 100);
        currentSendMsg.setPayMethod(payMethod);
        // The trade number is taken from the shared current message, so this queued command
        // carries whatever trade number was set most recently.
        currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType1;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     */
    public void sendBusyMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                boolean control, byte boardGrp, long overTimeSpan) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                control, boardGrp, cmdTime, overTimeSpan);
        currentSendMsg.setSlotNo(slotNo1);
        currentSendMsg.setAddrNum(slotNo1 % 100);
        currentSendMsg.setPayMethod(payMethod);
        currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType1;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * msg is posted as it is, so its existing count and cmdTime carry over. If a message is
     * reposted after its time has run out, it fails on its next pass. Unlike the other overloads,
     * m_ReceiveHandler is not checked for null here.
     */
    public void sendBusyMessage(int cmdType, int msgWhat, MsgToSend msg) {
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = -1;
        messageBusy.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 获取发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod) {
        // Every overload of getCurrentMessage overwrites the one shared m_currentSendMsg rather
        // than building a new message. A reference returned earlier therefore sees every later
        // call's values. A new object is created only when the field is null.
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod);
        }
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param serialType   串口类型
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param heatTime     加热时间
     * @param row          行
     * @param column       列
     * @param back         后退次数
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp,
                                       long overTimeSpan, String payMethod, int heatTime, int row, int column, int back) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, heatTime, row, column, back);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param dataInt      数据
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp,
                                       long overTimeSpan, String payMethod, int dataInt) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime,
                    overTimeSpan, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime,
                    overTimeSpan, payMethod, -1, -1, -1, -1);
        }
        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param tradeNo      交易单号
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp,
                                       long overTimeSpan, String payMethod, String tradeNo, int heatTime, int row, int column, int back) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param paramcabinet
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @return
     */
    public MsgToSend getCurrentMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                       int paramcabinet, byte boardGrp, long overTimeSpan) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    paramcabinet, boardGrp, cmdTime, overTimeSpan);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    paramcabinet, boardGrp, cmdTime, overTimeSpan);
        }
        // The address number is the last two decimal digits of the slot number. For example, slot
        // 1203 gives addrNum 3 and slot 15 gives 15.
        m_currentSendMsg.setSlotNo(slotNo1);// 货道号
        m_currentSendMsg.setAddrNum(slotNo1 % 100);
        m_currentSendMsg.setPayMethod(payMethod);// 支付方式
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @return
     */
    public MsgToSend getCurrentMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                       boolean control, byte boardGrp, long overTimeSpan) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    control, boardGrp, cmdTime, overTimeSpan);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    control, boardGrp, cmdTime, overTimeSpan);
        }
        m_currentSendMsg.setSlotNo(slotNo1);
        m_currentSendMsg.setAddrNum(slotNo1 % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        return m_currentSendMsg;
    }

    /**
     * This reads from the shared current message, so it reflects the most recent getCurrentMessage
     * call, not any particular queued command.
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    // 货柜号
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * The values returned by these temp getters are kept in their own fields, separate from the
     * current message.
     */
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    public void setDoorOpen(boolean bDoorOpen) {
        this.m_bDoorOpen = bDoorOpen;
    }

    // 灯检测参数
    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }

    /**
     * The shared static array is returned directly. A caller writing into it changes the floor
     * list for every user of this class.
     */
    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    /**
     * 获取校验和
     *
     * @param content
     * @return
     */
    private String getCheckSumData(String content) {
        // This is an 8-bit additive checksum over the bytes of a hex string. Summing signed bytes
        // and then casting to byte gives the same low byte as an unsigned sum. For example, 0x80 +
        // 0x90 is -128 + -112 = -240, which casts to 0x10, the same as 272 mod 256.
        byte[] dataBuf = TcnUtility.hexStringToBytes(content);

        int nCheckSum = 0;
        for (int i = 0; i < dataBuf.length; i++)
            nCheckSum += dataBuf[i];

        byte[] checkbf = new byte[1];
        checkbf[0] = (byte)nCheckSum;

        return TcnUtility.bytesToHexString(checkbf);
    }

    /**
     * 获取校验异或
     *
     * @param content
     * @return
     */
    private String getCheckXorData(String content) {
        return TcnUtility.getCheckXOR(content);
    }

    /**
     * This XOR covers all given bytes, and null or empty input returns 0. For example, 0x01 ^ 0x02
     * ^ 0x04 = 0x07.
     */
    private byte getCheckXorData(byte... bytes) {
        if (bytes == null || bytes.length < 1)
            return 0;

        byte xor_byte = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            xor_byte ^= bytes[i];
        }
        return xor_byte;
    }

    /**
     * Setting is allowed only when the board query status is 1 or still -1 (not yet known), and
     * neither a ship nor a ship test is marked 1. Any other query status blocks it.
     */
    private boolean isCanSet() {
        if (1 == m_iQueryStatus || -1 == m_iQueryStatus) {
        } else {
            return false;
        }

        if (1 == m_bShipStatus) {
            return false;
        }

        if (1 == m_bShipTestStatus) {
            return false;
        }

        return true;
    }

    /**
     * Writes are dropped without any report while DriveUpgrade is updating. A command sent then
     * gets no response and can only end through the timeouts in handleBusyMessage.
     */
    private void writeData(int cmdType, byte[] byData) {
        if (DriveUpgrade.getInstance().isUpdating())
            return;

        // Commands 439 to 444 get a 5000 ms write timeout. All others get 1000 ms.
        long timeout = 1000;
        if (439 == cmdType || 440 == cmdType
                || 441 == cmdType || 442 == cmdType
                || 443 == cmdType || 444 == cmdType) {
            timeout = 5000;
        }
        // The read buffer is cleared before each send, so bytes left from an earlier reply are not
        // parsed as the answer to this command.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // The port is taken from m_currentSendMsg, not from a parameter, so the current message
        // must be set for this command before calling. Serial types 1 to 4 pass through unchanged,
        // and any other value is sent on port 1.
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, cmdType, timeout, byData, false);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, cmdType, timeout, byData, false);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, cmdType, timeout, byData, false);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, cmdType, timeout, byData, false);
        } else {
            m_WriteThread.sendMsg(1, cmdType, timeout, byData, false);
        }
    }

    /**
     * Unlike the overload above, nSerialType is passed to the write thread as given, with no
     * fallback to port 1.
     */
    private void writeData(int cmdType, int nSerialType, byte[] byData) {
        if (DriveUpgrade.getInstance().isUpdating())
            return;

        long timeout = 1000;
        if (439 == cmdType || 440 == cmdType
                || 441 == cmdType || 442 == cmdType
                || 443 == cmdType || 444 == cmdType) {
            timeout = 5000;
        }
        m_read_sbuff.delete(0, m_read_sbuff.length());

        m_WriteThread.sendMsg(nSerialType, cmdType, timeout, byData, false);
    }

    /**
     * 发送消息
     */
    private void sendTakeGoodsMessage(int cmdType) {
        if (m_ReceiveHandler == null) {
            return;
        }
        // The take-goods notice uses what 453 and is sent at once, with no 50 ms delay. It
        // therefore does not wait in line behind queued 452 commands.
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 453;
        messageBusy.arg1 = cmdType;
        m_ReceiveHandler.sendMessage(messageBusy);
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }
}
