package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Drive control for one board type. Every request goes through the receive handler as message 1751
 * and comes back to handleBusyMessage, which retries until the write thread is free or the limits
 * run out.
 */
public class DriveBaseHefanZp implements DriveBaseZp
{
    // 是否有门
    private volatile boolean m_bHaveDoorSwitch = false;
    // 是否有弹簧温控
    private volatile boolean m_bHaveSpringTempControl = false;

    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /** 是否是微波炉板 */
    protected volatile boolean m_isMicrowaveOvenProto = false;

    /** 出货命令类型 */
    protected volatile int m_iCmdType = -1;
    /** 出货命令的下一步 */
    protected volatile int m_iNextCmd = -1;
    /** 轮询时使用 */
    protected volatile int m_iQueryStatus = -1;
    /** 出货货道号 */
    protected volatile int m_iShipSlotNo = -1;
    /** 最后一次获取轮询状态是时间 */
    protected volatile long m_lQueryStatusLastTime = -1;

    /** 接收数据缓冲区 */
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();
    /** 当前数据信息 */
    protected volatile MsgToSend m_currentSendMsg = new MsgToSend();
    /** 主线程的UI Handle */
    protected Handler m_ReceiveHandler = null;
    /** 写线程对象 */
    protected WriteThread m_WriteThread = null;


    /**
     * The buffer and message objects are stored by reference and shared with the caller. A null
     * handler makes every send and retry method here return without doing anything.
     */
    public void setInitData(int iCmdType, int iNextCmd, boolean isMicrowaveOvenProto, Handler hander , WriteThread writeThread, StringBuffer readString, MsgToSend msg){
        m_iCmdType = iCmdType;
        m_iNextCmd = iNextCmd;
        m_isMicrowaveOvenProto = isMicrowaveOvenProto;

        m_ReceiveHandler = hander;
        m_WriteThread = writeThread;
        m_read_sbuff = readString;
        m_currentSendMsg = msg;
    }

    public int getShipSlotNo(){
        return m_iShipSlotNo;
    }

    public boolean isMicrowaveOvenProto(){
        return m_isMicrowaveOvenProto;
    }

    public int getCmd(){
        return m_iCmdType;
    }

    public int getNextCmd(){
        return m_iNextCmd;
    }

    /**
     * Only serial types 1 to 4 are known. Any other value returns false.
     */
    public boolean isHasSeriport(int serialType){
        if(1 == serialType){
            return m_bHasSeriport1;
        }else if(2 == serialType){
            return m_bHasSeriport2;
        }else if(3 == serialType){
            return m_bHasSeriport3;
        }else if(4 == serialType){
            return m_bHasSeriport4;
        }else{
            return false;
        }
    }

    public int getStatus(){
        return m_iQueryStatus;
    }

    public boolean isCannotShipNext() {
        boolean ret = false;
        // The result is taken from the status held before any new query below, so the query
        // started in this call affects only later calls. Statuses 2, 3 and 4 block the next
        // shipment.
        ret = (
                (2 == m_iQueryStatus) ||
                        (3 == m_iQueryStatus) ||
                        (4 == m_iQueryStatus)
        );
        // m_lQueryStatusLastTime starts at -1, so until it is set, the gap is huge and every call
        // starts a status query.
        if (isMoreTimeThanSeconds(3)) {
            reqQueryStatus();
        }
        return ret;
    }
    /**
     * 是否超过指定的秒数
     * @param seconds
     * @return  boolean
     */
    private boolean isMoreTimeThanSeconds(int seconds){

        // Math.abs makes a clock set backwards count as elapsed time too. The limit is strictly
        // greater: with 3 s, a last time of 10,000 ms and now 13,000 gives false, and 13,001 gives
        // true.
        if(Math.abs(System.currentTimeMillis() - m_lQueryStatusLastTime) > (long) (seconds) * 1000L){
            return true;
        }else{
            return false;
        }

    }

    /**
     * The delay is in milliseconds. A null handler makes this and the two helpers below no-ops.
     */
    private void sendMessageDelay(Handler handle,int msgInt,int arg1,int arg2,long delay,Object obj){
        if(handle == null) return;

        Message message = handle.obtainMessage();
        message.what = msgInt;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        handle.sendMessageDelayed(message,delay);
    }

    private void sendMessage(Handler handle,int msgInt,int arg1,int arg2,Object obj){
        if(handle == null) return;
        Message message = handle.obtainMessage();
        message.what = msgInt;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        handle.sendMessage(message);
    }

    private void removeMessage(Handler handle,int msgInt){
        if(handle == null) return;

        handle.removeMessages(msgInt);
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * With no write thread, this always reports not busy, so queued commands are dispatched at
     * once.
     */
    public boolean isBusy(){
        if(null != m_WriteThread){
            return m_WriteThread.isBusy();
        }
        return false;
    }

    /**
     * Retry loop for one queued command: it fails on too many passes or on timeout, waits 50 ms
     * while the write thread is busy, and otherwise issues the request. A null handler or null
     * message does nothing.
     */
    public void handleBusyMessage(MsgToSend msgSend) {
        if(null == m_ReceiveHandler){
            return;
        }
        if(null == msgSend){
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "handleBusyMessage", " cmdType: " + msgSend.getCmdType() + " slotNo: " + msgSend.getSlotNo() + " getAddrNum: " + msgSend.getAddrNum());

        // The test is strict, so a message whose count equals the max still gets one more pass.
        // Only a count above the max reports failure.
        if(msgSend.getCurrentCount() > msgSend.getMaxCount() ){
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1751;
            message.arg1 = msgSend.getCmdType();
            message.arg2 = -1;
            message.obj = msgSend;
            m_ReceiveHandler.sendMessage(message);
            msgSend.setErrCode(-1);

            // Ship and ship-test commands also post 1736 or 1737 with the slot number and arg2 3,
            // on top of the generic 1751 failure report.
            if(1711 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1736;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }else if(1750 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1737;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }
            return;
        }
        // Elapsed time is measured from the command's stamp, set when a sendBusyMessage overload
        // built it, not from the last retry. Math.abs keeps a clock change from making the gap
        // negative.
        long lCurrentCount = Math.abs(System.currentTimeMillis()- msgSend.getCmdTime());
        if(msgSend.getOverTimeSpan() < lCurrentCount){// 超时检测

            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1751;
            message.arg1 = msgSend.getCmdType();
            message.arg2 = -1;
            message.obj = msgSend;
            m_ReceiveHandler.sendMessage(message);
            msgSend.setErrCode(-1);
            if(1711 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1736;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }else if(1750 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1737;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }
            return;
        }
        // The count goes up before the busy check, so every 50 ms wait while busy uses up one
        // retry. With a max count of 100, the command fails after about 5 s of continuous busy
        // unless its overtime span runs out first.
        msgSend.setCurrentCount(msgSend.getCurrentCount() + 1);
        if(isBusy()){
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1751;
            message.arg1 = msgSend.getCmdType();
            message.arg2 = msgSend.getSerialType();
            // This is a re-post of the same object as 1751, so it comes back here after 50 ms.
            // Note that arg1/arg2 hold the command type and serial type here, but slot number and
            // command in the sendBusyMessage overloads. Receivers should read obj, not the args.
            message.obj = msgSend;
            // 是否繁忙检测
            m_ReceiveHandler.sendMessageDelayed(message, 50L);
            return;
        }

        // Dispatch is by command type. A type matching no branch sends nothing and reports
        // nothing, though its retry count has already been raised.
        if(1710 == msgSend.getCmdType()){
            reqQueryStatus(msgSend);
        }else if(1711 == msgSend.getCmdType()){
            ship(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getPayMethod(), msgSend.getTradeNo(), msgSend.getHeatTime(), msgSend.getRow(), msgSend.getColumn(), msgSend.getBack(), msgSend.getCurrentCount(), msgSend.getMaxCount(), msgSend.getOverTimeSpan());
        }else if(1712 == msgSend.getCmdType()){
            reqSetTakeGoodsDoorControl(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1765 == msgSend.getCmdType()){
            reqSetTakeGoodsDoorControlShip(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1766 == msgSend.getCmdType()){
            reqSetTakeGoodsDoorControlShipTest(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1713 == msgSend.getCmdType()){
            reqLifterUp(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1714 == msgSend.getCmdType()){
            reqLifterBackHome(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1715 == msgSend.getCmdType()){
            reqSetClapboardSwitch(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1716 == msgSend.getCmdType()){
            reqCoolOpen(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1717 == msgSend.getCmdType()){
            reqHeatOpen(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1718 == msgSend.getCmdType()){
            reqCoolAndHeatClose(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1719 == msgSend.getCmdType()){
            reqClearFaults(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1720 == msgSend.getCmdType()){
            reqQueryParameters(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1721 == msgSend.getCmdType()){
            reqQueryDriverBoard(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1723 == msgSend.getCmdType()){
            reqSetId(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1724 == msgSend.getCmdType()){
            reqSetLightOutStep(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1725 == msgSend.getCmdType()){
            reqSetParameters(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1726 == msgSend.getCmdType()){
            reqFactoryReset(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1728 == msgSend.getCmdType()){
            reqLightDetect(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1729 == msgSend.getCmdType()){
            reqShipDetect(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1735 == msgSend.getCmdType()){
            /**
             *  锁定货道（选货）
             */
            reqSelectSlotNo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getBValue());
        }else if(1750 == msgSend.getCmdType()){
            shipTest(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getHeatTime(), msgSend.getRow(), msgSend.getColumn(), msgSend.getBack());
        }else if(1756 == msgSend.getCmdType()){
            /**
             *  查询检测
             */
            querySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());

        }else if(1755 == msgSend.getCmdType()){
            selfCheck(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1735 == msgSend.getCmdType()){
            reqSelectSlotNo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getBValue());
        }else if(1760 == msgSend.getCmdType()){
            reqQuerySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
        }else if(1785 == msgSend.getCmdType()){
            micOverHeatingOpen(msgSend);
        }else if(1786 == msgSend.getCmdType()){
            micOverHeatingClose(msgSend);
        }
    }

    /**
     * Each overload builds a new message stamped with the current time, which starts its overtime
     * span, and posts it as 1751 after 50 ms. The shared m_currentSendMsg is not changed.
     */
    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp, long overtime, String payMethod, boolean bValue){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod);
        msgToSend.setBValue(bValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control,
                                byte boardGrp, long overtime, String payMethod, int heatTime, int row, int column, int back){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, heatTime, row, column, back);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte boardGrp, long overtime, String payMethod, int dataValue){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, -1, -1, -1, -1);
        msgToSend.setDataInt(dataValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte boardGrp, long overtime, String payMethod, String tradeNo, int heatTime, int row, int column, int back){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, tradeNo, heatTime, row, column, back);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte boardGrp, long overtime, String payMethod, String tradeNo, int dataValue){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, tradeNo, -1, -1, -1, -1);
        msgToSend.setDataInt(dataValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    public void sendBusyMessage(int shipSlotNo, String payMethod, int iCmd, int slotNo, int addr, int cmd, int pram1, byte ibordgrp, long overtime){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo, 0, addr, cmd, pram1, ibordgrp, currentTime, overtime);
        msgToSend.setSlotNo(shipSlotNo);
        // The address is the slot number modulo 300, and it replaces the addr argument. For
        // example, slots 1205 and 305 both give address 5. The slot number passed in is also
        // replaced by shipSlotNo.
        msgToSend.setAddrNum(shipSlotNo % 300); // 计算地址值
        msgToSend.setPayMethod(payMethod);
        // The trade number is copied from the shared current message, so m_currentSendMsg must not
        // be null here. Unlike getCurrentMessage, this path does not create one.
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    public void sendBusyMessage(int shipSlotNo, String payMethod, int iCmd, int slotNo, int addr, int cmd, boolean control, byte ibordgrp, long overtime){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo, 0, addr, cmd, control, ibordgrp, currentTime, overtime);
        msgToSend.setSlotNo(shipSlotNo);
        msgToSend.setAddrNum(shipSlotNo % 300); // 计算地址值
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * m_ReceiveHandler must be set before calling, as this overload has no null check. The given
     * object is posted as it is, with the command type in arg1.
     */
    public void sendBusyMessage(int iCmd, int seconds, MsgToSend data){
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = iCmd;
        message.arg2 = -1;
        message.obj = data;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * This returns the shared m_currentSendMsg, overwritten in place and stamped now. Any caller
     * still holding an earlier result sees the new values. A new message is created only when the
     * field is null.
     */
    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp, long overtime, String payMethod){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod);
        }
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp,
                                       long overtime, String payMethod, int heatTime, int row, int column, int back){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, heatTime, row, column, back);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp, long overtime, String payMethod, int dataValue){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, -1, -1, -1, -1);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, -1, -1, -1, -1);
        }
        // The data value is applied after the reset, so it is what the returned message carries.
        m_currentSendMsg.setDataInt(dataValue);
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp,
                                       long overtime, String payMethod, String tradeNo, int heatTime, int row, int column, int back){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, tradeNo, heatTime, row, column, back);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, tradeNo, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }
}
