package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.TcnUtility;

import java.math.BigDecimal;

/**
 * Each command runs under CMD_LOCK and either replaces m_currentSendMsg or updates it in place.
 * m_currentSendMsg is the single message the drive tracks at any time.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {
    /** 正在出货 */
    private volatile boolean m_bShiping = false;

    /**
     * @methodsName sendShip
     * @description  出货
     */
    public void sendShip(int boardId, int slotNo, boolean shipCheck, String payMethod, String amount, String order) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShip",
                "  boardId: " + boardId + " slotNo: " + slotNo
                        + " shipCheck: " + shipCheck
                        + " payMethod: " + payMethod
                        + " order: " + order
        );
        synchronized (CMD_LOCK) {
            // groupInfo is dereferenced on both the busy path and the normal path without a null
            // check. So boardId must resolve to a configured group.
            GroupInfo groupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(boardId);
            // A busy drive answers with message 6000, carrying the requested slot, order and
            // amount plus the previous message's ship settings. None of the fields set below are
            // touched on this path.
            if (isBusyForAction()) {
                sendBusyMessage(6000,
                        groupInfo.getSerGrpNo(), 4, slotNo, 0,
                        100, //最大出货时间
                        shipCheck, Integer.valueOf(groupInfo.getBoardGrpNo()).byteValue(), 15000L,
                        payMethod, order,
                        m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                        amount, m_currentSendMsg.getBValue());
                return;
            }

            // These values must be read before m_currentSendMsg is reassigned below. The new ship
            // message inherits address, heat time, ship mode, ship data and parameters from the
            // previous message.
            int addrNum = m_currentSendMsg.getAddrNum();
            // Only the low 8 bits of the board group survive, and they are signed. For example,
            // 200 becomes -56 and 300 becomes 44.
            byte boardGrp = Integer.valueOf(groupInfo.getBoardGrpNo()).byteValue();

            int heatTime = m_currentSendMsg.getHeatTime();
            int shipMode = m_currentSendMsg.getShipMode();
            int shipData1 = m_currentSendMsg.getShipData1();
            int shipData2 = m_currentSendMsg.getShipData2();
            int shipData3 = m_currentSendMsg.getShipData3();
            int shipData4 = m_currentSendMsg.getShipData4();
            int shipData5 = m_currentSendMsg.getShipData5();
            int shipData6 = m_currentSendMsg.getShipData6();
            int pram1 = m_currentSendMsg.getPram1();
            int pram2 = m_currentSendMsg.getPram2();
            int dataInt = m_currentSendMsg.getDataInt();
            int valueInt = m_currentSendMsg.getValueInt();
            String value = m_currentSendMsg.getValue();

            // Uses the same type 4, 100 and 15000 values as the busy message above, so change both
            // together.
            m_currentSendMsg = getCurrentMessage(groupInfo.getSerGrpNo(), 4,
                    slotNo, addrNum,
                    100, //最大出货时间
                    boardGrp,
                    15000L,
                    payMethod, order,
                    heatTime, shipMode, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6,
                    pram1, pram2, dataInt, valueInt, value);
            m_currentSendMsg.setUseLightCheck(shipCheck);//红外检测
            m_currentSendMsg.setAmount(amount);

            // Command type and ship status are set before the start message and the board command
            // go out.
            m_iCmdType = 4;
            m_iShipStatus = 1;

            // Only the real-ship paths raise this flag; the test paths leave it as it was.
            m_bShiping = true;

            //出货开始消息
            sendMessage(5215, slotNo, 1, new MsgToSend(m_currentSendMsg));
            // The payment string is converted to the numeric type the board command takes.
            int payMethodType = getPayMethod(payMethod);
            // The check flag reaches the board as 1 (with the infrared check) or 0 (without).
            if (shipCheck) {
                //使用光学检测
                sendShip(m_iCmdType, slotNo, 1, payMethodType, amount, order);
            } else {
                //不使用检测
                sendShip(m_iCmdType, slotNo, 0, payMethodType, amount, order);
            }
        }
    }

    /**
     * @methodsName sendShip
     * @description  出货
     */
    private void sendShip(MsgToSend sendMsgToSend) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShip",
                "  slotNo: " + sendMsgToSend.getSlotNo()
                        + " getTradeNo: " + sendMsgToSend.getTradeNo()
                        + " payMethod: " + sendMsgToSend.getPayMethod()
        );

        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000,
                        sendMsgToSend.getSerialType(), 4,
                        sendMsgToSend.getSlotNo(), sendMsgToSend.getCurrentCount(),
                        sendMsgToSend.getMaxCount(), sendMsgToSend.isUseLightCheck(), sendMsgToSend.getBoardGrp(),
                        sendMsgToSend.getOverTimeSpan(), sendMsgToSend.getPayMethod(),
                        sendMsgToSend.getTradeNo(), sendMsgToSend.getHeatTime(),
                        sendMsgToSend.getShipMode(), sendMsgToSend.getShipData1(), sendMsgToSend.getShipData2(),
                        sendMsgToSend.getShipData3(), sendMsgToSend.getShipData4(), sendMsgToSend.getShipData5(),
                        sendMsgToSend.getShipData6(), sendMsgToSend.getPram1(), sendMsgToSend.getPram2(),
                        sendMsgToSend.getDataInt(), sendMsgToSend.getValueInt(), sendMsgToSend.getValue(), sendMsgToSend.getAmount(),
                        sendMsgToSend.getBValue());
                return;
            }

            // The passed message becomes current unchanged. Light check, amount and order all come
            // from it, and nothing is rebuilt from the previous message.
            m_currentSendMsg = sendMsgToSend;
            m_iCmdType = 4;
            m_iShipStatus = 1;

            m_bShiping = true;

            //出货开始消息
            sendMessage(5215, m_currentSendMsg.getSlotNo(), 1, m_currentSendMsg);
            int payMethodType = getPayMethod(m_currentSendMsg.getPayMethod());
            if (m_currentSendMsg.isUseLightCheck()) {
                //使用光学检测
                sendShip(m_iCmdType, m_currentSendMsg.getSlotNo(), 1, payMethodType, m_currentSendMsg.getAmount(), m_currentSendMsg.getTradeNo());
            } else {
                //不使用检测
                sendShip(m_iCmdType, m_currentSendMsg.getSlotNo(), 0, payMethodType, m_currentSendMsg.getAmount(), m_currentSendMsg.getTradeNo());
            }
        }
    }

    /**
     * Test variant of sendShip. It uses type 16, 30 and 3000 in place of 4, 100 and 15000, sets no
     * amount, and carries the payment method over from the previous message.
     */
    public void sendShipTest(int boardId, int slotNo, boolean shipCheck) {
        // Looked up outside CMD_LOCK, unlike in sendShip, and it must be non-null here as well.
        GroupInfo groupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(boardId);
        // The test order is a 14-digit timestamp, so two tests started in the same second share
        // one order number.
        String order = TcnUtility.getTime("yyyyMMddHHmmss");

        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShipTest",
                "  boardId: " + boardId + " slotNo: " + slotNo
                        + " shipCheck: " + shipCheck
                        + " order: " + order
        );
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000,
                        groupInfo.getSerGrpNo(), 16, slotNo, 0,
                        30, //最大出货时间
                        shipCheck, Integer.valueOf(groupInfo.getBoardGrpNo()).byteValue(), 3000L,
                        m_currentSendMsg.getPayMethod(), order,
                        m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }

            int addrNum = m_currentSendMsg.getAddrNum();
            byte boardGrp = Integer.valueOf(groupInfo.getBoardGrpNo()).byteValue();

            String payMethod = m_currentSendMsg.getPayMethod();
            int heatTime = m_currentSendMsg.getHeatTime();
            int shipMode = m_currentSendMsg.getShipMode();
            int shipData1 = m_currentSendMsg.getShipData1();
            int shipData2 = m_currentSendMsg.getShipData2();
            int shipData3 = m_currentSendMsg.getShipData3();
            int shipData4 = m_currentSendMsg.getShipData4();
            int shipData5 = m_currentSendMsg.getShipData5();
            int shipData6 = m_currentSendMsg.getShipData6();
            int pram1 = m_currentSendMsg.getPram1();
            int pram2 = m_currentSendMsg.getPram2();
            int dataInt = m_currentSendMsg.getDataInt();
            int valueInt = m_currentSendMsg.getValueInt();
            String value = m_currentSendMsg.getValue();

            m_currentSendMsg = getCurrentMessage(groupInfo.getSerGrpNo(), 16,
                    slotNo, addrNum,
                    30, //最大出货时间
                    boardGrp, 3000L,
                    payMethod, order,
                    heatTime, shipMode, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6,
                    pram1, pram2, dataInt, valueInt, value);
            m_currentSendMsg.setUseLightCheck(shipCheck);//红外检测

            m_iCmdType = 16;
            // Test status is kept in m_iShipStatusTest; m_iShipStatus and m_bShiping are left as
            // they were.
            m_iShipStatusTest = 1;

            //出货开始消息
            sendMessage(5216, slotNo, 1, new MsgToSend(m_currentSendMsg));

            if (shipCheck) {
                //使用光学检测
                sendShipTest(m_iCmdType, slotNo, 1, order);
            } else {
                //不使用检测
                sendShipTest(m_iCmdType, slotNo, 0, order);
            }
        }
    }

    /**
     * @methodsName sendShipTest
     * @description  测试出货
     */
    private void sendShipTest(MsgToSend sendMsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, sendMsgToSend.getSerialType(), 16, sendMsgToSend.getSlotNo(), sendMsgToSend.getCurrentCount(),
                        sendMsgToSend.getMaxCount(), sendMsgToSend.isUseLightCheck(), sendMsgToSend.getBoardGrp(),
                        sendMsgToSend.getOverTimeSpan(), sendMsgToSend.getPayMethod(), sendMsgToSend.getTradeNo(), sendMsgToSend.getHeatTime(),
                        sendMsgToSend.getShipMode(), sendMsgToSend.getShipData1(), sendMsgToSend.getShipData2(),
                        sendMsgToSend.getShipData3(), sendMsgToSend.getShipData4(), sendMsgToSend.getShipData5(),
                        sendMsgToSend.getShipData6(), sendMsgToSend.getPram1(), sendMsgToSend.getPram2(),
                        sendMsgToSend.getDataInt(), sendMsgToSend.getValueInt(), sendMsgToSend.getValue(), sendMsgToSend.getAmount(), sendMsgToSend.getBValue());
                return;
            }

            // As in the ship overload, the passed message is taken as-is and only the type and
            // test status are set.
            m_currentSendMsg = sendMsgToSend;
            m_iCmdType = 16;
            m_iShipStatusTest = 1;
            //出货开始消息
            sendMessage(5216, m_currentSendMsg.getSlotNo(), 1, m_currentSendMsg);

            if (m_currentSendMsg.isUseLightCheck()) {
                //使用光学检测
                sendShipTest(m_iCmdType, m_currentSendMsg.getSlotNo(), 1, m_currentSendMsg.getTradeNo());
            } else {
                //不使用检测
                sendShipTest(m_iCmdType, m_currentSendMsg.getSlotNo(), 0, m_currentSendMsg.getTradeNo());
            }
        }
    }

    /**
     * @methodsName sendQueryShipStatus
     * @description  查询出货状态 闲置状态可以查询
     */
    public void sendQueryShipStatus(boolean shipCheck, String order) {
        synchronized (CMD_LOCK) {
            // This checks isBusy() rather than isBusyForAction(). A busy drive drops the query
            // silently, with no busy message.
            if (isBusy()) {
                return;
            }

            // With shipCheck the query goes out as type 5216, otherwise as 5215. These are the
            // same codes sendShipTest and sendShip use for their start messages.
            if (shipCheck) {
                m_iCmdType = 5216;
            } else {
                m_iCmdType = 5215;
            }
            // Only the command type of the current message changes; the message itself is not
            // replaced.
            m_currentSendMsg.setCmdType(m_iCmdType);
            sendQueryShipCmd(m_iCmdType, order);
        }
    }

    public void sendPayoutCmd(String order, String amount) {
        synchronized (CMD_LOCK) {
            int boardId = 0;
            int serptGrp = -1;

            /**
             * 判断金额是否为0
             */
            BigDecimal decimalAmount = new BigDecimal(amount);
            // compareTo ignores scale, so "0.00" ends here just like "0". A null or non-numeric
            // amount throws from the BigDecimal constructor before any field changes.
            if (decimalAmount.compareTo(BigDecimal.ZERO) <= 0) {
                //退币金额0，不退币，不发送退币命令，直接结束
                return;
            }

            /**
             * 判断是否有使用主控上面模拟设备，设定退币板组信息
             */
            if (m_bIsOnlyUseCashDevice) {
                // Cash-device-only mode uses board 0 on serial group 6 without any group lookup.
                boardId = 0;
                serptGrp = 6;
            } else {
                // Payout always uses board 0's group. If no group is found, serptGrp stays at -1
                // and the request is logged and dropped below.
                GroupInfo groupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (groupInfo != null) {
                    serptGrp = groupInfo.getSerGrpNo();
                    boardId = groupInfo.getBoardGrpNo();
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendPayoutCmd",
                        "serptGrp: " + serptGrp);
                return;
            }

            //退币不用关注货道状态
            //正在退币
            m_bIsPayingOut = true;

            // m_bIsPayingOut is raised before this check, so it is already set when the busy
            // branch returns.
            if (isBusyForActionTime(1)) {
                sendBusyMessage(6000,
                        serptGrp, 150, m_currentSendMsg.getSlotNo(), 0,
                        80, //最大出货时间
                        m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardId).byteValue(), 10000L,
                        m_currentSendMsg.getPayMethod(), order,
                        m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                        amount, m_currentSendMsg.getBValue());
                return;
            }

            // Slot, address and ship settings come from the last message. Only serial group, type
            // 150, 80, board group, 10000, order and amount are new.
            int slotNo = m_currentSendMsg.getSlotNo();
            int addrNum = m_currentSendMsg.getAddrNum();
            byte boardGrp = Integer.valueOf(boardId).byteValue();
            String payMethod = m_currentSendMsg.getPayMethod();
            int heatTime = m_currentSendMsg.getHeatTime();
            int shipMode = m_currentSendMsg.getShipMode();
            int shipData1 = m_currentSendMsg.getShipData1();
            int shipData2 = m_currentSendMsg.getShipData2();
            int shipData3 = m_currentSendMsg.getShipData3();
            int shipData4 = m_currentSendMsg.getShipData4();
            int shipData5 = m_currentSendMsg.getShipData5();
            int shipData6 = m_currentSendMsg.getShipData6();
            int pram1 = m_currentSendMsg.getPram1();
            int pram2 = m_currentSendMsg.getPram2();
            int dataInt = m_currentSendMsg.getDataInt();
            int valueInt = m_currentSendMsg.getValueInt();
            String value = m_currentSendMsg.getValue();

            m_currentSendMsg = getCurrentMessage(serptGrp, 150, slotNo, addrNum,
                    80, //最大出货时间
                    boardGrp, 10000L,
                    payMethod, order,
                    heatTime, shipMode, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6,
                    pram1, pram2, dataInt, valueInt, value);

            m_currentSendMsg.setAmount(amount);

            m_iCmdType = 150;
            sendPayoutCmd(m_iCmdType, order, amount);
        }
    }

    /**
     * @methodsName sendPayoutCmd
     * @description  退币
     */
    private void sendPayoutCmd(MsgToSend sendMsgToSend) {
        // Checked before taking CMD_LOCK. While a ship is in progress the payout is only logged
        // and dropped, with no busy message.
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendPayoutCmd",
                    "getCmdType: " + sendMsgToSend.getCmdType()
                            + " getTradeNo:  " + sendMsgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            //退币不用关注货道状态
            if (isBusyForActionTime(1)) {
                sendBusyMessage(6000, sendMsgToSend.getSerialType(), 150, sendMsgToSend.getSlotNo(), sendMsgToSend.getCurrentCount(),
                        sendMsgToSend.getMaxCount(), sendMsgToSend.isUseLightCheck(), sendMsgToSend.getBoardGrp(),
                        sendMsgToSend.getOverTimeSpan(), sendMsgToSend.getPayMethod(), sendMsgToSend.getTradeNo(), sendMsgToSend.getHeatTime(),
                        sendMsgToSend.getShipMode(), sendMsgToSend.getShipData1(), sendMsgToSend.getShipData2(),
                        sendMsgToSend.getShipData3(), sendMsgToSend.getShipData4(), sendMsgToSend.getShipData5(),
                        sendMsgToSend.getShipData6(), sendMsgToSend.getPram1(), sendMsgToSend.getPram2(),
                        sendMsgToSend.getDataInt(), sendMsgToSend.getValueInt(), sendMsgToSend.getValue(), sendMsgToSend.getAmount(),
                        sendMsgToSend.getBValue());
                return;
            }

            // The passed message becomes current unchanged, and its own order and amount are sent.
            m_currentSendMsg = sendMsgToSend;
            m_iCmdType = 150;

            // 退币
            sendPayoutCmd(m_iCmdType, m_currentSendMsg.getTradeNo(), m_currentSendMsg.getAmount());
        }
    }


    /**
     * @methodsName sendQueryPayoutCmd
     * @description  查询退币状态
     */
    public void sendQueryPayoutCmd(String order) {

        synchronized (CMD_LOCK) {
            if (isBusy()) {
                return;
            }

            m_iCmdType = 151;
            m_currentSendMsg.setCmdType(m_iCmdType);
            // The order is stored in m_strPayoutOrder as well as being sent with the query.
            m_strPayoutOrder = order;
            sendQueryPayoutCmd(m_iCmdType, order);
        }
    }
}
