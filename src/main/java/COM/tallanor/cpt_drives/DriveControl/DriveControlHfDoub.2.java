package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Drives a command queue through handler message 852, repeated every 50 ms. A queued command ends
 * when it is dispatched, when its retry count runs out, or when its time span runs out. The left
 * and right sides each keep their own current-message holder.
 */
public class DriveControlHfDoub {
    /**
     * handleBusyMessage and most sendBusyMessage overloads return without action while this is
     * null.
     */
    private Handler m_ReceiveHandler = null;
    
    /* 标识当前驱动版上的机门状态(开/关) */
    private volatile boolean m_bDoorOpen = false;
    
    /**
     * Left-side holder reused by getCurrentMessage. The volatile keyword covers the reference
     * only, not field updates made through setMsgToSend.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    // 商品检测标志
    private volatile boolean m_bNotHasSlot = false;

    /**
     * Right-side counterpart of m_currentSendMsg, used when right is true.
     */
    private volatile MsgToSend m_currentSendMsgRight = new MsgToSend();

    /**
     * Runs one pass for a command carried by message 852. The command fails if its retry count or
     * time span is exceeded. It is requeued while the left board is busy, and otherwise it is
     * dispatched by command type. The same MsgToSend travels through every pass, so its count and
     * start time build up across requeues.
     */
    public void handleBusyMessage(MsgToSend temp) {
        if (null == m_ReceiveHandler || null == temp) {
            return;
        }

        TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHfDoub", "handleBusyMessage", "handleBusyMessage cmdType: " + temp.getCmdType() + " slotNo: " + temp.getSlotNo()+ " getAddrNum: " + temp.getAddrNum());

        // 大于最大次数
        if (temp.getCurrentCount() > temp.getMaxCount()) {
            // 命令发送超时错误
            Message msg = m_ReceiveHandler.obtainMessage();
            // The failure message carries temp itself, not a new object, so the error code set
            // below lands on the object the handler receives.
            msg.what = 852;
            msg.arg1 = temp.getCmdType();
            msg.arg2 = -1;

            // 超时的数据
            msg.obj = temp;
            m_ReceiveHandler.sendMessage(msg);
            temp.setErrCode(-1);
            // Only ship (826) and ship test (851) also report a per-slot failure. The arg1 field
            // holds the slot and arg2 holds 3 for failure. The what code depends on whether the
            // slot is on the right side.
            if (826 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 881;
                }else{
                    msg.what = 846;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;       // 失败
                // A separate MsgToSend is built from temp, so this result message does not share
                // the object already queued with the 852 message.
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            } else if (851 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 882;
                }else{
                    msg.what = 847;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            }
            return;
        }

        // 大于超时时间
        long currentTime = System.currentTimeMillis();
        // abs keeps the span positive if the wall clock is set back. Example: start 10000 and now
        // 10450 give a span of 450. With an over-time span of 400 the command fails here; with 450
        // it gets another pass.
        long spanTime = Math.abs(currentTime - temp.getCmdTime());
        if (temp.getOverTimeSpan() < spanTime) {
            // 命令发送超时错误
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 852;
            msg.arg1 = temp.getCmdType();
            msg.arg2 = -1;

            // 超时的数据
            msg.obj = temp;
            m_ReceiveHandler.sendMessage(msg);
            temp.setErrCode(-1);
            // The same rule applies as in the retry-count branch. A failed ship uses 881 for
            // right-side slots and 846 for others. A failed ship test uses 882 and 847.
            if (826 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 881;
                }else{
                    msg.what = 846;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;
                // 失败
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            } else if (851 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 882;
                }else{
                    msg.what = 847;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            }
            return;
        }

        // 递增次数
        temp.setCurrentCount(temp.getCurrentCount() + 1);
        // Only the left board's busy state is checked, for left and right commands alike. The
        // requeued message keeps the same temp, with arg2 set to its serial type.
        if (isBusyLeft()) {
            // 如果发现忙,则在设定时间后再发消息
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 852;
            msg.arg1 = temp.getCmdType();
            msg.arg2 = temp.getSerialType();
            msg.obj = temp;
            m_ReceiveHandler.sendMessageDelayed(msg, 50L);
            return;
        }

        // 查询状态
        if (825 == temp.getCmdType()) {
            reqQueryStatus(temp.getSerialType(), temp.getBoardGrp());
        } // 商品出货
        else if (826 == temp.getCmdType()) {
            ship(temp.getSerialType(),  // 串口类型
                    temp.getSlotNo(), temp.getAddrNum(), // 货道号
                    temp.getBoardGrp(), temp.getPayMethod(), // 组号
                    temp.getTradeNo(), temp.getHeatTime(), temp.getRow(), temp.getColumn(), temp.getBack()); // 交易流水
        } // 设置提货门电机控制
        else if (827 == temp.getCmdType()) {
            reqSetTakeGoodsDoorControl(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        } // 取货机构上升
        else if (828 == temp.getCmdType()) {
            reqLifterUp(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        } // 取货机构回零
        else if (829 == temp.getCmdType()) {
            reqLifterBackHome(temp.getSerialType(), temp.getBoardGrp());
        } // 设置挡板打开关闭
        else if (830 == temp.getCmdType()) {
            reqSetClapboardSwitch(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        } // 制冷风机打开
        else if (831 == temp.getCmdType()) {
            reqCoolOpen(temp.getSerialType(), temp.getBoardGrp());
        } // 制暖风机打开
        else if (832 == temp.getCmdType()) {
            reqHeatOpen(temp.getSerialType(), temp.getBoardGrp());
        } // 制冷制暖风机关闭
        else if (833 == temp.getCmdType()) {
            reqCoolAndHeatClose(temp.getSerialType(), temp.getBoardGrp());
        } // 关闭温度控制
        else if (898 == temp.getCmdType()) {
            setTempControlClose(temp);
        }  // 清除故障
        else if (834 == temp.getCmdType()) {
            reqClearFaults(temp.getSerialType(), temp.getBoardGrp());
        }  // 查询参数
        else if (835 == temp.getCmdType()) {
            reqQueryParameters(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }  // 询问货道板
        else if (836 == temp.getCmdType()) {
            reqQueryDriverBoard(temp.getSerialType(), temp.getBoardGrp());
        }  // 设置ID
        else if (838 == temp.getCmdType()) {
            reqSetId(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }
        else if (839 == temp.getCmdType()) {
            reqSetLightOutStep(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }  // 设置参数
        else if (840 == temp.getCmdType()) {
            reqSetParameters(temp.getPram1(), temp.getPram2(), temp.getSerialType(), temp.getBoardGrp());
        }  // 设置出厂默认参数
        else if (841 == temp.getCmdType()) {
            reqFactoryReset(temp.getSerialType(), temp.getBoardGrp());
        }  // 设置光眼检测
        else if (842 == temp.getCmdType()) {
            reqLightDetect(temp.getPram1(), temp.getPram2(), temp.getSerialType(), temp.getBoardGrp());
        }
        else if (843 == temp.getCmdType()) {
            reqShipDetect(temp.getSerialType(), temp.getBoardGrp());
        }  // 不处理
        else if (844 == temp.getCmdType()) {

        }  // 选定货道
        else if (845 == temp.getCmdType()) {
            reqSelectSlotNo(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // 单货道测试验货
        else if (851 == temp.getCmdType()) {
            shipTest(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp(), temp.getHeatTime(), temp.getRow(), temp.getColumn(), temp.getBack());
        }  // 查询货道存在
        else if (856 == temp.getCmdType()) {
            querySlotExists(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // selfCheck()
        else if (855 == temp.getCmdType()) {
            selfCheck(temp.getSerialType(), temp.getBoardGrp());
        }  // reset
        else if (857 == temp.getCmdType()) {
            reset(temp.getSerialType(), temp.getBoardGrp());
        }  // testMode();
        else if (858 == temp.getCmdType()) {
            testMode(temp.getSerialType(), temp.getBoardGrp());
        }  // setSlotSpring
        else if (859 == temp.getCmdType()) {
            setSlotSpring(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setSlotBelt
        else if (860 == temp.getCmdType()) {
            setSlotBelt(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setSlotAllSpring
        else if (861 == temp.getCmdType()) {
            setSlotAllSpring(temp.getSerialType(), temp.getBoardGrp());
        }  // setSlotAllBelt
        else if (862 == temp.getCmdType()) {
            setSlotAllBelt(temp.getSerialType(), temp.getBoardGrp());
        }  // setSingleSlotno
        else if (863 == temp.getCmdType()) {
            setSingleSlotno(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setDoubleSlotno
        else if (864 == temp.getCmdType()) {
            setDoubleSlotno(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setAllSlotnoSingle
        else if (865 == temp.getCmdType()) {
            setAllSlotnoSingle(temp.getSerialType(), temp.getBoardGrp());
        // 选定货道
        }else if (845 == temp.getCmdType()) {
            reqSelectSlotNo(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        // 循环查询所有货道
        }else if (866 == temp.getCmdType()) {
            reqQuerySlotExists(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }else if (870 == temp.getCmdType()) {
            setTempControl(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        }else if (871 == temp.getCmdType()) {
            setCool(temp.getSerialType(), temp.getBoardGrp());
        }else if (872 == temp.getCmdType()) {
            setHeat(temp.getSerialType(), temp.getBoardGrp());
        }else if (873 == temp.getCmdType()) {
            setTemp(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }else if (874 == temp.getCmdType()) {
            setGlassHeatEnable(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        }else if (875 == temp.getCmdType()) {
            reqQueryTemp(temp.getSerialType(), temp.getBoardGrp());
        }else if (876 == temp.getCmdType()) {
            setLightOpen(temp.getSerialType(), temp.getBoardGrp());
        }else if (877 == temp.getCmdType()) {
            setLightClose(temp.getSerialType(), temp.getBoardGrp());
        }else if (878 == temp.getCmdType()) {
            setBuzzerOpen(temp.getSerialType(), temp.getBoardGrp());
        }else if (879 == temp.getCmdType()) {
            setBuzzerClose(temp.getSerialType(), temp.getBoardGrp());
            // 读取机门状态
        }else if (880 == temp.getCmdType()) {
            reqReadDoorStatus(temp.getSerialType(), temp.getBoardGrp());
            // 制暖加热控制
        }else if (896 == temp.getCmdType()) {
            setHeatOpen(temp.getSerialType(), temp.getBoardGrp(),temp.getPram1());
        // 制冷控制
        }else if (895 == temp.getCmdType()) {
            setCoolOpen(temp.getSerialType(), temp.getBoardGrp(),temp.getPram1());
        // 读取温度及弹簧状态
        } else if (893 == temp.getCmdType()) {
            readTempSpring(temp);
        }

    }

    /**
     * 发送空消息
     * @param spno 串口号
     * @param cmdType 命令类型
     * @param slotNo 货道
     * @param slotNoTemp 货道
     * @param iTimes 运行次数
     * @param right
     * @param groupId 组号
     */
    public void sendBusyMessage(int spno, int cmdType, int slotNo, int slotNoTemp, int iTimes, boolean right, byte groupId, long overtimeSpan,String payMethod) {
        // With no handler the command is dropped without notice, and the caller is not told.
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        // The start time is taken here at enqueue, so the over-time span also covers the 50 ms
        // delay and any later busy requeues. The count starts at 0 and the error code at -1.
        MsgToSend temp = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right, groupId, currentTime, overtimeSpan,payMethod);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int spno, int cmdType, int slotNo, int slotNoTemp, int iTimes, boolean right, byte groupId,  long overtimeSpan,String payMethod, int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 带交易流水号的 sendBusyMessage
    public void sendBusyMessage(int spno, int cmdType, int slotNo, int slotNoTemp, int iTimes, boolean right, byte groupId,  long overtimeSpan,String payMethod,String cTradeNo, int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, int pram2, byte groupId,  long overtimeSpan) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
        temp.setSlotNo(slotNo);
        // The address number is the last two digits of the slot number; for example, slot 215
        // gives address 15. Java's remainder keeps the sign, so a negative slot gives a negative
        // address.
        temp.setAddrNum(slotNo%100);
        temp.setPayMethod(cSubPayMethod);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, boolean right, byte groupId,  long overtimeSpan) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, 0, iTimes, pram1, right, groupId, currentTime, overtimeSpan);
        temp.setSlotNo(slotNo);
        temp.setAddrNum(slotNo%100);
        temp.setPayMethod(cSubPayMethod);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Requeues an existing MsgToSend as it is. Its start time and count are not reset, so its
     * original time span keeps running. The spno argument is not used, and arg2 is always -1.
     */
    public void sendBusyMessage(int cmdType, int spno, MsgToSend temp) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = -1;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Returns the shared holder for one side, not a new object. The right flag picks which holder
     * is used, while right2 is the value stored inside it. Each call overwrites the previous
     * fields, so a caller still holding an earlier result sees the new values.
     */
    public MsgToSend getCurrentMessage(boolean right, int spno, int cmdType, int slotNo,
                                       int slotNoTemp, int iTimes, boolean right2, byte groupId, long overtimeSpan, String payMethod) {

        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            }
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            }
            return m_currentSendMsg;
        }
    }

    public MsgToSend getCurrentMessage(boolean right, int spno, int cmdType, int slotNo,
                                       int slotNoTemp, int iTimes, boolean right2, byte groupId, long overtimeSpan, String payMethod, int heatTime, int row, int column, int back) {

        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            }
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            }
            return m_currentSendMsg;
        }
    }

    // 带交易流水号的 getCurrentMessage
    public MsgToSend getCurrentMessage(boolean right, int spno, int cmdType, int slotNo,
                                       int slotNoTemp, int iTimes, boolean right2, byte groupId, long overtimeSpan, String payMethod, String cTradeNo, int heatTime, int row, int column, int back) {

        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            }
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            }
            return m_currentSendMsg;
        }
    }

    /**
     * The slot, address and pay method are set after setMsgToSend, so this overload never takes a
     * slot from the constructor. The address follows the same last-two-digits rule.
     */
    public MsgToSend getCurrentMessage(boolean right, int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, int pram2, byte groupId,  long overtimeSpan) {
        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            }
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            }
        }

        // This picks the same holder that was filled just above, so the slot, address and pay
        // method land on the same side.
        MsgToSend current = right ? m_currentSendMsgRight : m_currentSendMsg;
        current.setSlotNo(slotNo);
        current.setAddrNum(slotNo%100);
        current.setPayMethod(cSubPayMethod);

        return current;
    }

    public MsgToSend getCurrentMessage(boolean right, int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, boolean right2, byte groupId,  long overtimeSpan) {
        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            }
            // The slot is set after setMsgToSend here as well, so the stored slot and address
            // always come from slotNo.
            m_currentSendMsgRight.setSlotNo(slotNo);
            m_currentSendMsgRight.setAddrNum(slotNo%100);
            m_currentSendMsgRight.setPayMethod(cSubPayMethod);
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            }
            m_currentSendMsg.setSlotNo(slotNo);
            m_currentSendMsg.setAddrNum(slotNo%100);
            m_currentSendMsg.setPayMethod(cSubPayMethod);
            return m_currentSendMsg;
        }

    }
    /**
     * 获取串口号
     *
     * @return int 返回串口号
     */
    public int getCurrentSerptGrp() {
        // Reads only the left-side holder, so right-side commands are not reflected here.
        return m_currentSendMsg.getSerialType();
    }

    /**
     * 获取组号
     *
     * @return byte 返回组号
     */
    public byte getCurrentGroupNumber() {
        // Reads only the left-side holder, like getCurrentSerptGrp.
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * 返回当前机门状态.
     *
     * @return boolean 返回当前机门状态.<br>
     * true-表示开门;false-表示关闭
     */
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    /**
     * 设定当前机门状态
     *
     * @param openFlag
     */
    public void setDoorOpen(boolean openFlag) {
        // This only records the flag; nothing in this class sends a command when it changes.
        this.m_bDoorOpen = openFlag;
    }
    
    /**<br>功能描述：是否有商品 </br>
     * @param notHasSlot true 货道没货/false 货道有货
     */
    public void setNotHaveSlot(boolean notHasSlot) {
        this.m_bNotHasSlot = notHasSlot;
    }
    /**<br>功能描述：是否有商品 </br>
     * @return true 货道没货/false 货道有货
     */
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

}
