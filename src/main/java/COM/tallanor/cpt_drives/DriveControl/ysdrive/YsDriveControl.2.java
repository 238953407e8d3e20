package com.tallanor.cpt_drives.DriveControl.ysdrive;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * 公司业务层处理
 */
@SuppressWarnings("unused")
public class YsDriveControl {

    private volatile int m_iShipStatus = -1;
    private volatile int m_iCmdType = -1;//记录命令字
    private volatile int m_iNextCmd = -1;//执行硬件命令后的下一组执行命令
    private volatile int m_iMachieType = -1;//机器大类型
    /**
     * -1 until a time is recorded. Here it only feeds the reqShip log.
     */
    private volatile long m_lLastTimeDoorTime = -1;//上一次打开的时间

    /**
     * Starts non-null. Requests replace it, but the 3328 branch and setBValue change it in place.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();   //持有当前驱动板的消息对象
    /**
     * Null until assigned. reqShip and the private reqShip dereference it.
     */
    private WriteThread m_WriteThread = null;                       //写数据线程


    /**
     * 查询驱动板状态
     *
     * @param serialType
     * @param boardGrp
     */
    public void reqQueryStatus(int serialType, byte boardGrp) {
        // When busy, the current message is left untouched and the busy reply reuses its data. The
        // reply passes 2000 where a normal request builds with 1000.
        if (isBusy()) {
            sendBusyMessage(serialType, 2505, m_currentSendMsg.getSlotNo(), 20, boardGrp, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }
        // Only serial type, board group and command change. Slot, address, trade and ship data are
        // reused from the previous message.
        m_currentSendMsg = getCurrentMessage(serialType, 2505, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        // -1 means no command follows this status query.
        m_iNextCmd = -1;
        sendQueryStatusCmd();
    }

    /**
     * Unlike the public variant, msg is adopted as the current message as it is, with no fields
     * rebuilt.
     */
    private void reqQueryStatus(MsgToSend msg) {
        //若当前设备忙,那么反馈需要继续等待的消息
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 2505, msg.getSlotNo(), 20, msg.getBoardGrp(),
                    2000, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(),
                    msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
                    msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                    msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }
        this.m_currentSendMsg = msg;
        m_iNextCmd = -1;
        sendQueryStatusCmd();
    }

    /**
     * 选择货道
     *
     * @param serialType
     * @param slotNo
     * @param boardGrp
     * @param bValue
     */
    public synchronized void reqSelectSlotNo(int serialType, int slotNo, byte boardGrp, boolean bValue) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqSelectSlotNo", "slotNo: " + slotNo);
        if (isBusy()) {
            sendBusyMessage(serialType, 2506, slotNo, 20, boardGrp, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), bValue);
            return;
        }
        // slotNo % 100 becomes the address, e.g. slot 123 gives 23. Payment, trade and ship data
        // are carried over from the previous message.
        m_currentSendMsg = getCurrentMessage(serialType, 2506, slotNo, slotNo % 100, 20, boardGrp, 1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        // getCurrentMessage takes no bValue, so it is set afterwards. The busy path passes bValue
        // directly.
        m_currentSendMsg.setBValue(bValue);
        // Selection is not sent at once: a status query goes first and 2506 is recorded as the
        // command to follow it.
        m_iNextCmd = 2506;
        sendQueryStatusCmd();
    }

    private synchronized void reqSelectSlotNo(MsgToSend msg) {
        //若当前设备忙,那么反馈需要继续等待的消息
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 2506, msg.getSlotNo(), 20, msg.getBoardGrp(),
                    2000, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(),
                    msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
                    msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                    msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }
        this.m_currentSendMsg = msg;
        m_iNextCmd = 2506;
        sendQueryStatusCmd();
    }

    /**
     * 根据当前设备类型来作对应的动作发送
     *
     * @param serialType
     * @param slotNo
     * @param heatTime
     * @param boardGrp
     * @param isLightCheck
     * @param payMethod    出货时候的支付方式
     * @param orderNo      订单流水号
     */
    public synchronized void reqShip(int serialType, int slotNo, int heatTime, byte boardGrp, boolean isLightCheck, String payMethod, String orderNo) {
        // Only used for the log line. While m_lLastTimeDoorTime is still -1, this is roughly the
        // current epoch time in milliseconds.
        long lTimeSub = Math.abs(System.currentTimeMillis() - m_lLastTimeDoorTime);
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "YsDriveControl", "reqShip", "slotNo: " + slotNo + " payMethod: " + payMethod
                + " tradeNo: " + orderNo + " heartTime: " + heatTime + " m_iMachieType: " + m_iMachieType + " isLigthtCheck: "
                + isLightCheck + " timeDoorTempSub: " + lTimeSub);

        // Machine type 2560 sends shipMode 0 and repeats heatTime as shipData1. Types 2560, 768
        // and 3328 test only the write thread, not isBusy(), and need m_WriteThread assigned or
        // this throws NullPointerException.
        if (2560 == m_iMachieType) {
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, 0, heatTime, m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, 0, heatTime, m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else if (768 == m_iMachieType) {
            // Machine type 768 sends the light check flag as shipMode, 1 or 0.
            int iIsLightCheck = 0;
            if (isLightCheck) {
                iIsLightCheck = 1;
            }

            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, iIsLightCheck, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, iIsLightCheck,
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else if(3328 == m_iMachieType){
            // Machine type 3328 splits heatTime into a high and low byte, e.g. 600 gives shipMode
            // 2 and shipData1 88. A negative heatTime leaves both fields as the previous message
            // had them. They are written before the busy check, so the busy reply also carries
            // them.
            if (heatTime >= 0) {
                m_currentSendMsg.setShipMode(heatTime / 256);
                m_currentSendMsg.setShipData1(heatTime % 256);
            }

            if(m_WriteThread.isBusyOrNotFinishOneMsg()){
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else if(2569 == m_iMachieType){
            // Machine type 2569 uses the inverted flag: a light check sends 0, no light check
            // sends 1.
            int iIsLightCheck = 0;
            if (isLightCheck) {
                iIsLightCheck = 0;
            } else {
                iIsLightCheck = 1;
            }

            if(isBusy()) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, iIsLightCheck, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());

                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, iIsLightCheck,
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else {
            // Other machine types are also refused while m_iCmdType holds any command other than
            // -1.
            if (isBusy() || -1 != m_iCmdType) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        }

        // 2507 is recorded as the command to follow the status query sent below. The ship status
        // is reset so an earlier result is not taken for this shipment.
        m_iNextCmd = 2507;
        m_iShipStatus = -1;
        // Passes a new MsgToSend built from the current one rather than the field itself, which
        // later requests replace.
        sendMessage(2570, slotNo, 1, new MsgToSend(m_currentSendMsg));

        //查询出货状态指令
        sendQueryStatusCmd(2501);
    }

    private synchronized void reqShip(MsgToSend msg) {
        //若当前设备忙,那么反馈需要继续等待的消息
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 2507, msg.getSlotNo(), 100, msg.getBoardGrp(),
                    10000, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(),
                    msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
                    msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                    msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        //命令类型
        m_iNextCmd = 2507;
        m_iShipStatus = -1;

        this.m_currentSendMsg = msg;

        sendMessage(2570, msg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
        //查询出货状态指令
        sendQueryStatusCmd(2501);
    }
}
