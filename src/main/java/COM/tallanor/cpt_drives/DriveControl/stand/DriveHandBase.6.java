package com.tallanor.cpt_drives.DriveControl.stand;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.tools.bean.ShipSlotInfo;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds framed board commands and gates every request on the busy state. A busy request is
 * answered with sendBusyMessage instead of being queued here.
 */
public class DriveHandBase implements DriveBase {
    /**
     * The -1 values hold until the first command, follow-up command or ship status is set.
     */
    public volatile int m_iCmdType = -1;
    public volatile int m_iNextCmd = -1;
    public volatile int m_iShipStatus = -1; // 出货状态

    public volatile int m_iID = 0;
    public volatile int m_iSN = 0;

    public volatile boolean m_bIsUpdating = false;
    public volatile MsgToSend m_currentSendMsg = new MsgToSend();
    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipTestSlotInfoList = null;

    public WriteThread m_WriteThread = null;

    private void reqActionDo(MsgToSend msg) {
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 100, msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            // The message and the follow-up command 100 are stored before status query 2505 goes
            // out, so both are already in place when that query is sent.
            m_currentSendMsg = msg;
            m_iNextCmd = 100;
            // 先查询状态，再执行下一条指令
            sendQueryStatusCmd(2505, m_currentSendMsg);
        }

    }

    /**
     * 发送设置ID指令
     */
    public void sendSetId(int serialType, byte boardGrp, int id) {
        // Negative ids are ignored with no busy reply and no log.
        if (id < 0) {
            return;
        }
        // The public senders only check the write thread. The private MsgToSend overloads also
        // refuse when isBusyOrNotFinishOneMsg is true.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2514, m_currentSendMsg.getSlotNo(), 0, 20,
                    m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
        } else {
            // The new message copies slot, address and ship fields from the previous
            // m_currentSendMsg, so earlier request data carries over into this one.
            m_currentSendMsg = getCurrentMessage(serialType, 2514, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iNextCmd = 2514;
            sendQueryStatusCmd(2505, m_currentSendMsg);
        }
    }

    private void sendSetId(MsgToSend msg) {
        if (isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 2514, msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            m_currentSendMsg = msg;
            m_iNextCmd = 2514;
            sendQueryStatusCmd(2505, m_currentSendMsg);

        }
    }

    /**
     * 发送查询主机信息指令
     */
    public void sendQueryMachineInfo(int serialType, byte boardGrp) {
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 101, m_currentSendMsg.getSlotNo(), 0, 20,
                    m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 101, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            // Machine info is sent directly, with no status query first. Set-ID and the action
            // request instead go through query 2505 and then m_iNextCmd.
            sendQueryMachieInfoCmd();
        }
    }

    private void sendQueryMachineInfo(MsgToSend msg) {
        if (isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 101, msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            m_currentSendMsg = msg;
            sendQueryMachieInfoCmd();
        }
    }

    /**
     * 发送查询工作状态指令
     */
    public void sendQueryWorkStatus(int serialType, byte boardGrp, int type) {
        logx("sendQueryWorkStatus", " serptGrp: " + serialType + " boardGrpNo: " + boardGrp + " type: " + type);

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2513, m_currentSendMsg.getSlotNo(), 0,
                    20, m_currentSendMsg.isUseLightCheck(), boardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
         } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2513, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            sendQyeryWorkStatusCmd(type);
        }
    }

    protected void sendQueryWorkStatus(MsgToSend msg) {
        if (isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), msg.getCmdType(), msg.getSlotNo(), msg.getCurrentCount(),
                    msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                    msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
                    msg.getBValue());
        } else {
            m_currentSendMsg = msg;
            // Here the query type is taken from the message's dataInt, and the command from its
            // cmdType.
            sendQyeryWorkStatusCmd(msg.getCmdType(), msg.getDataInt());
        }
    }

    /**
     * This parameter shadows the field m_iCmdType, so the field itself is not changed by this
     * method.
     */
    public void sendQueryWorkStatus(int m_iCmdType, int serialType, byte boardGrp, int type) {
        logx("sendQueryWorkStatus",
                " serptGrp: " + serialType + " boardGrpNo: " + boardGrp + " type: " + type + " cmdType: " + m_iCmdType);

        if (m_WriteThread.isBusy()) {
            // The busy reply uses 60 and 10000L, while a message that is accepted is built with 20
            // and 1000L.
            sendBusyMessage(serialType, m_iCmdType, m_currentSendMsg.getSlotNo(), 0, 60,
                    m_currentSendMsg.isUseLightCheck(), boardGrp, 10000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, m_iCmdType, m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), type,
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            sendQyeryWorkStatusCmd(m_iCmdType, type);
        }
    }

    /**
     * 发送命令
     *
     * @param cmdType 指令类型
     * @param group   分组号
     * @param type    板号类型
     */
    public void sendCMD(int cmdType, byte group, byte type, byte no, byte[] data) {
        // The board type and number are kept so that sendQueryStatusCmd addresses its status query
        // to the board of the last command sent. Changing the order of sends changes which board
        // gets queried.
        m_iID = type;
        m_iSN = no;
        writeData(cmdType, getCMD(group, type, no, data));
    }

    public byte[] getCMD(byte group, byte type, byte no, byte[] data) {
        // 生成数据
        byte[] sessData = null;
        if (null != data && data.length > 0) {
            // The frame is 6 header bytes, then the data, then 3 trailing bytes: 0x03 at length-3,
            // with the last two bytes left unset here before getDataCrc. Null and empty data both
            // give the bare 9-byte frame.
            sessData = new byte[9 + data.length];
            System.arraycopy(data, 0, sessData, 6, data.length);
        } else {
            sessData = new byte[9];
        }
        // 添加软件口令
        sessData[0] = 0x02;
        // 添加长度字段
        sessData[1] = (byte) ((sessData.length - 6) / 256);
        sessData[2] = (byte) ((sessData.length - 6) % 256);
        // 添加分组号
        sessData[3] = group;
        // 添加板号类型
        sessData[4] = type;
        // 添加板内序号
        sessData[5] = no;

        // 添加软件口令
        sessData[sessData.length - 3] = 0x03;

        // 生成Crc
        return getDataCrc(sessData);
    }

    /**
     * Crc变换
     */
    private byte[] getDataCrc(byte[] sessData) {
        return CrcUtil.getCrc(sessData);
    }

    /**
     * 发送查询状态指令
     */
    protected void sendQueryStatusCmd(int iCmdType, MsgToSend msgToSend) {
        // While updating, the query is dropped with only a log line. Unlike the busy case, no busy
        // message is sent, so the caller gets no reply.
        if (m_bIsUpdating) {
            logx("sendQueryStatusCmd", "m_bIsUpdating cmdType: " + iCmdType);
            return;
        }
        // A local copy is read once, so that m_WriteThread being set to null by another thread
        // cannot slip in between the null check and the isBusy call.
        WriteThread writeThread = m_WriteThread;
        if (null == writeThread) {
            logx("sendQueryStatusCmd", "null == m_WriteThread");
            return;
        }

        if (writeThread.isBusy()) {
            logx("sendQueryStatusCmd", "m_bIsUpdating m_WriteThread.isBusy() ");
            sendBusyMessage(msgToSend.getSerialType(), iCmdType, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
                    msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(),
                    2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo(),
                    msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(),
                    msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(),
                    msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(),
                    msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getBValue(),
                    msgToSend.getShipInfoMutiList());
        } else {
            // m_iCmdType is only overwritten when the query really goes out; a busy rejection
            // leaves the previous value in place.
            m_iCmdType = iCmdType;
            // Group is always 0 here, and the board address comes from the last sendCMD. byteValue
            // keeps only the low 8 bits, so an m_iID of 300 goes out as 44.
            sendCMD(m_iCmdType, (byte) 0, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(),
                    null);
        }
    }

    /**
     * 出货发送命令
     */
    protected void sendShip(int slotNo, int shipStatus, int shipData1,
                            int shipData2, int shipData3, int shipData4,
                            int shipData5, int shipData6, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        // Busy shipping is dropped silently. Unlike the other senders, no busy message is
        // reported.
        if (isBusy()) {
            return;
        }
        logx("sendShip", "slotNo: " + slotNo + " mode: " + shipStatus + " data1:: " + shipData1 + " data2: " + shipData2
                + " data3: " + shipData3 + " data4: " + shipData4 + " data5: " + shipData5 + " data6: " + shipData6);

        m_iCmdType = 4;
        sendShipCmd(slotNo, shipStatus, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6, shipSlotInfos);
    }

    protected void sendShipContinue(MsgToSend msg, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        // Only the first slot is used, so an empty list throws IndexOutOfBoundsException. The
        // message is filled in before the busy check, so a busy reply already carries that slot's
        // number, trade and payment data.
        ShipSlotInfo shipSlotInfo = shipSlotInfos.get(0);
        msg.setSlotNo(shipSlotInfo.getShipSlotNo());
        msg.setTradeNo(shipSlotInfo.getTradeNo());
        msg.setPayMethod(shipSlotInfo.getPayMedthod());
        msg.setAmount(shipSlotInfo.getAmount());
        msg.setCmdType(125);

        if (isBusy()) {
            // While busy, the command stays 125 and the busy message passes false instead of
            // msg.getBValue().
            sendBusyMessage(msg.getSerialType(), 125, msg.getSlotNo(), 0, 100,
                    msg.isUseLightCheck(), msg.getBoardGrp(), 10000L, msg.getPayMethod(),
                    msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                    msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(), msg.getPram1(),
                    msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(), false, shipSlotInfos);
        } else {

            logx("sendShipContinue", "......getSlotNo: " + msg.getSlotNo() + " getShipMode: " + msg.getShipMode()
                    + " getCmdType: " + msg.getCmdType() + " getTradeNo: " + shipSlotInfo.getTradeNo()
                    + " shipSlotInfos size: " + shipSlotInfos.size());

            m_iCmdType = 4;
            m_iShipStatus = 1;

            // The message is switched from 125 to ship command 4 only once it is actually sent.
            // The same list reference is kept in m_shipTestSlotInfoList, not a copy.
            msg.setCmdType(4);
            m_currentSendMsg = msg;
            m_shipTestSlotInfoList = shipSlotInfos;


            sendShipCmd(msg.getSlotNo(), msg.getShipMode(), msg.getShipData1(),
                    msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
                    msg.getShipData5(), msg.getShipData6(), shipSlotInfos);
        }
    }

    protected void sendShipTest(int slotNo, int shipStatus, int data1,int data2, int data3, int data4, int data5, int data6, CopyOnWriteArrayList<ShipSlotInfo> shipSlotInfos) {
        if (isBusy()) {
            return;
        }
        logx("sendShipTest", "slotNo: " + slotNo + " mode: " + shipStatus+ " data1:: " + data1 + " data2: "
                + data2 + " data3: " + data3 + " data4: " + data4 + " data5: " + data5 + " data6: " + data6);
        // Test shipping goes through the same sendShipCmd path as sendShip, but is tagged as
        // command 16 instead of 4.
        m_iCmdType  = 16;
        sendShipCmd(slotNo, shipStatus, data1, data2, data3, data4, data5, data6, shipSlotInfos);
    }
}
