/*
 * Turns slot, ship and device requests into command frames for a control board, each built by
 * getCmd00FF from a board group, a command byte and a data byte, and turns the board's replies
 * into results. Ships take two frames: a slot query (type 40, 42 or 121) and, when its reply has
 * status 5D, the ship frame (41, 43 or 16). Most requests made while busy go to m_ReceiveHandler
 * as what=6000 and are retried by handleBusyMessage within count and time limits.
 * commondAnalyse00FF matches each reply by type, reports via sendMessage or EventBus and clears
 * the write thread's busy flag. The shared m_currentSendMsg supplies the serial type of most
 * frames.
 */
package com.tallanor.cpt_drives.DriveControl.base;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.utils.TcnUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most request methods read the fields of m_currentSendMsg to carry them into the next request, so
 * a current message must already exist when they run; they then make the new request current
 * before writing, because the frame helpers take the serial type from it and the reply handler
 * reads its slot and index.
 */
public class DriveSpringBase extends DriveBase {
    private static final String TAG = "DriveSpringBase";
    /**
     * Stored as the over-time span of messages made current by getCurrentMessage; messages queued
     * while busy use 2000 ms instead.
     */
    protected static final long OVER_TIME_COMMON = 1000;
    /**
     * Timeout passed with ship frames only; slot queries and the other frames use 500 ms.
     */
    protected static final long OVER_TIME_SHIP = 25000;
    /**
     * In this class only CMD_QUERY_SLOTNO_EXISTS is sent, as the what of a single slot query's
     * answer, and four ship codes are matched in handleBusyMessage; the step, test and query flows
     * use plain numbers such as 0, 40 to 43, 16 and 121.
     */
    public static final int CMD_INITED = 0x01;
    public static final int CMD_INVALID = -1;
    public static final int CMD_SET_SLOTNO_SPRING = 0x32;
    public static final int CMD_SET_SLOTNO_BELTS = 0x33;
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 0x34;
    public static final int CMD_SET_SLOTNO_ALL_BELT = 0x35;
    public static final int CMD_SET_SLOTNO_SINGLE = 0x36;
    public static final int CMD_SET_SLOTNO_DOUBLE = 0x37;
    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 0x38;
    public static final int CMD_SET_TEMP = 0x4C;
    public static final int CMD_TEMP_CONTROL_TO_OPEN_COOL = 0x48;
    public static final int CMD_TEMP_CONTROL_TO_OPEN_HEAT = 0x49;
    public static final int CMD_OPEN_COOL = 0x4A;
    public static final int CMD_OPEN_HEAT = 0x4B;
    public static final int CMD_CLOSE_COOL_HEAT = 0x44;
    public static final int CMD_TEMP_CONTROL_OPEN_COOL_TO_SET_TEMP = 0x46;
    public static final int CMD_TEMP_CONTROL_OPEN_HEAT_TO_SET_TEMP = 0x47;
    public static final int CMD_SET_GLASS_HEAT_OPEN = 0x3C;
    public static final int CMD_SET_GLASS_HEAT_CLOSE = 0x3D;
    public static final int CMD_READ_CURRENT_TEMP = 0x3E;
    public static final int CMD_SET_LIGHT_OPEN = 0x3F;
    public static final int CMD_SET_LIGHT_CLOSE = 0x40;
    public static final int CMD_SET_BUZZER_OPEN = 0x41;
    public static final int CMD_SET_BUZZER_CLOSE = 0x42;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0x1E;
    public static final int CMD_READ_DOOR_STATUS = 0x43;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0x20;
    public static final int CMD_QUERY_SLOTNO_EXISTS_ALL = 0x09;
    public static final int CMD_QUERY_SLOTNO_EXISTS = 0x0A;
    public static final int CMD_QUERY_SLOTNO_TO_SELECT = 0x0B;
    public static final int CMD_SELECT_SLOTNO = 0x0D;
    public static final int CMD_SELECT_SLOTNO_SINGLE = 0x0E;
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 0x22;
    public static final int CMD_QUERY_SHIP_STATUS = 0x13;
    public static final int CMD_QUERY_SHIP_STATUS_FREE = 0x14;
    public static final int CMD_QUERY_SHIP_STATUS_TEST = 0x15;
    public static final int CMD_QUERY_SHIP_STATUS_TEST_FREE = 0x16;
    public static final int CMD_QUERY_TO_SHIP = 0x0F;
    public static final int CMD_QUERY_TO_SHIP_TEST = 0x10;
    public static final int CMD_SHIP = 0x11;
    public static final int CMD_SHIP_TEST = 0x12;
    public static final int CMD_RESET = 0x4E;

    private volatile int m_iShipSlotNo = 0;
    private volatile int m_iShipSlotNoTest = 0;
    private volatile byte m_bShipBoardGrpNo = 0;
    private volatile byte m_bShipTestBoardGrpNo = 0;

    /**
     * Slot and board group of a first-step ship (slot below 100), kept from the type 40 query
     * until its reply sends the ship frame and reports the result.
     */
    private volatile int m_iShipSlotNoStep = 0;
    /**
     * Reported back in the result's dataInt next to the step slot.
     */
    private volatile int m_iShipSlotNoRealStep = 0;
    private volatile byte m_bShipBoardGrpNoStep = 0;

    /**
     * Same pair for a second-step ship with a slot from 101 to 199, used by types 42 and 43.
     */
    private volatile int m_iShipSlotNoStep1 = 0;
    private volatile int m_iShipSlotNoRealStep1 = 0;

    private volatile boolean m_bShipTestUseCheck = false;//是否开启检测
    protected volatile boolean m_bShipStepUseCheck = false;//是否开启检测
    /**
     * Upper bound on the address number in the query-all walk of commondAnalyse00FF: the walk ends
     * at the reply for address 70.
     */
    private volatile int m_iMaxSlotNo = 70;//当前控制板最大格子数
    private volatile int m_iShipStatus = -1;//当前货道状态
    private volatile int m_iShipStatusTest = -1;//当前货道状态测试用

    @Override
    public void init(Handler handler) {
        super.init(handler);
    }

    @Override
    protected void OnInited() {
        super.OnInited();
    }

    @Override
    protected void deInit() {
        super.deInit();
    }

    /**
     * The checks run in order: retry count, then age, then busy state. A message inside both
     * limits has its count raised and is either sent back as what=6000 while the drive is busy or
     * dispatched. With the 0x14 limit the request methods pass, a message whose count starts at 0
     * passes at most 21 times; the 22nd pass sees 21 > 20 and gives up. Returns at once without a
     * handler or without a message.
     */
    public void handleBusyMessage(MsgToSend dataMsg) {
        if (m_ReceiveHandler == null) {
            return;
        }
        if (null == dataMsg) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage", "cmdType: " + dataMsg.getCmdType() + " slotNo: " + dataMsg.getSlotNo());
        if (dataMsg.getCurrentCount() > dataMsg.getMaxCount()) {
            // On giving up, a what=6000 message goes out with -1 in place of the serial type. Ship
            // types then also get result 0x03 under their report code: 15 and 17 report as 19, 16
            // and 18 as 21, 40 and 41 as 41, 42 and 43 as 43, the queued test ship 121 as 16.
            // Other types get only the 6000 message.
            sendMessage(false, 6000, dataMsg.getCmdType(), -1, dataMsg);

            if (CMD_QUERY_TO_SHIP == dataMsg.getCmdType()) {
                sendMessage(false, 19, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (CMD_SHIP == dataMsg.getCmdType()) {
                sendMessage(false, 19, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (CMD_QUERY_TO_SHIP_TEST == dataMsg.getCmdType()) {
                sendMessage(false, 21, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (CMD_SHIP_TEST == dataMsg.getCmdType()) {
                sendMessage(false, 21, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (40 == dataMsg.getCmdType()) {
                sendMessage(false, 41, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (42 == dataMsg.getCmdType()) {
                sendMessage(false, 43, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (41 == dataMsg.getCmdType()) {
                sendMessage(false, 41, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (43 == dataMsg.getCmdType()) {
                sendMessage(false, 43, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (121 == dataMsg.getCmdType()) {
                sendMessage(false, 16, dataMsg.getSlotNo(), 0x03, dataMsg);
            }

            return;
        }

        long currentTime = System.currentTimeMillis();
        // Math.abs makes a clock step backwards count as elapsed time as well. Example: queued at
        // 10,000 ms with the 2000 ms span, a pass at 12,500 ms finds 2500 > 2000 and gives up with
        // the same reports as the count limit.
        long diffTime = Math.abs(currentTime - dataMsg.getCmdTime());
        if (dataMsg.getOverTimeSpan() < diffTime) {
            // 超时消息发送 并移除当前消息
            sendMessage(false, 6000, dataMsg.getCmdType(), -1, dataMsg);

            if (CMD_QUERY_TO_SHIP == dataMsg.getCmdType()) {
                sendMessage(false, 19, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (CMD_SHIP == dataMsg.getCmdType()) {
                sendMessage(false, 19, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (CMD_QUERY_TO_SHIP_TEST == dataMsg.getCmdType()) {
                sendMessage(false, 21, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (CMD_SHIP_TEST == dataMsg.getCmdType()) {
                sendMessage(false, 21, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (40 == dataMsg.getCmdType()) {
                sendMessage(false, 41, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (42 == dataMsg.getCmdType()) {
                sendMessage(false, 43, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (41 == dataMsg.getCmdType()) {
                sendMessage(false, 41, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (43 == dataMsg.getCmdType()) {
                sendMessage(false, 43, dataMsg.getSlotNo(), 0x03, dataMsg);
            } else if (121 == dataMsg.getCmdType()) {
                sendMessage(false, 16, dataMsg.getSlotNo(), 0x03, dataMsg);
            }

            return;
        }

        // The count is raised before the busy test, so a requeue and a dispatch each use up one
        // try.
        dataMsg.setCurrentCount(dataMsg.getCurrentCount() + 1);
        if (isBusy()) {
            // Unlike the give-up paths, arg2 here carries the real serial type instead of -1.
            sendMessage(false, 6000, dataMsg.getCmdType(), dataMsg.getSerialType(), dataMsg);
        } else {
            // 处理继承扩展的接口命令
            if (handleBusyCmd(dataMsg)) {
                return;
            }

            // Only types 0, 41, 43 and 121 are dispatched again here. Other queued types, such as
            // the reqSendCmd types, get no further action unless handleBusyCmd takes them.
            switch (dataMsg.getCmdType()) {
                case 0:
                    // The dispatched methods check the write thread again and, if it is still
                    // busy, queue a new MsgToSend with count 0 and a fresh timestamp, so both
                    // limits start over.
                    reqQuerySlotExists(dataMsg);
                    break;

                case 41:
                    reqShipStep(dataMsg);
                    break;

                case 43:
                    reqShipStep(dataMsg);
                    break;

                case 121:
                    reqShipTest(dataMsg);
                    break;
            }
        }
    }

    // 接收 event

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageFromUI object) {
        // ThreadMode.ASYNC runs this on an EventBus background thread, apart from the posting
        // thread. The msgType becomes the cmdType of the request, and the same numbers are the
        // cases commondAnalyse00FF switches on for the replies.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onEventAsync", "getDriveType: " + object.getDriveType() + " getMsgType: " + object.getMsgType()
                + " getDriveIndex: " + object.getDriveIndex() + " getIntData1: " + object.getIntData1());

        if (object.getDriveType() != 5) {// 判断是不是自身
            return;
        }

        switch (object.getMsgType()) {
            case 0:
                // Query frame for one slot: the data byte is intData1 plus 0x78 with no % 100, so
                // 5 gives 0x7D; the reply is handled as case 0.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) (Integer.valueOf(object.getIntData1()).byteValue() + 0x78), (byte) 0x55);
                break;

            case 2:
                // Same command as reqSelfCheck, but with 0x55 as data instead of 0xAA.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0x64, (byte) 0x55);
                break;

            case 3:
                // Type 3 has no reply case of its own, so its reply only clears busy in the
                // default branch.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0x65, (byte) 0x55);
                break;

            case 7:
                // Same command and data bytes as sendSlotSpring; 8 matches sendSlotBelt, 9
                // sendSlotAllSpring and 10 setSlotAllBelt.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0x74, Integer.valueOf(object.getIntData1()).byteValue());
                break;

            case 8:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0x68, Integer.valueOf(object.getIntData1()).byteValue());
                break;

            case 9:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0x75, (byte) 0x55);
                break;

            case 10:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0x76, (byte) 0x55);
                break;

            case 11:
                // 11, 12 and 13 use the command bytes of sendSingleSlotNo, sendDoubleSlotNo and
                // sendAllSlotNoSingle.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xC9, Integer.valueOf(object.getIntData1()).byteValue());
                break;

            case 12:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xCA, Integer.valueOf(object.getIntData1()).byteValue());
                break;

            case 13:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xCB, (byte) 0x55);
                break;

            case 14:
                // Same query frame as type 0, but its reply falls to the default branch and only
                // clears busy, with no report.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) (Integer.valueOf(object.getIntData1()).byteValue() + 0x78), (byte) 0x55);
                break;

            case 16:
                // The check flag and slot are stored before the group lookup, so they change even
                // when the request stops there. A found group with a negative board group number
                // ends the method, and a missing group skips the rest without any report.
                // Otherwise status 1 is posted with the slot before the query goes out, and the 2
                // or 3 result follows from case 16 of commondAnalyse00FF.
                int shipSlotNo = object.getIntData1();
                int realSlotNo = object.getIntData2();
                GroupInfo shipGrpInfoTest = BoardGroupControl.getInstance().getMachineGroupInfo(object.getDriveIndex());

                m_bShipTestUseCheck = object.getBoolean();
                m_iShipSlotNoTest = shipSlotNo;

                if (null != shipGrpInfoTest) {
                    if (shipGrpInfoTest.getBoardGrpNo() < 0) {
                        return;
                    }

                    EventBus.getDefault().post(new MessageFromDrive(5, object.getDriveIndex(), 16, 1, m_iShipSlotNoTest, 0, -1L, false, null, null, null, null, null, null));
                    reqShipTest(m_bShipTestUseCheck, shipGrpInfoTest.getSerGrpNo(), object.getIntData1(), Integer.valueOf(shipGrpInfoTest.getBoardGrpNo()).byteValue());
                }
                break;

            case 24:
                // 24 and 25 send the bytes of sendGlassHeatOpen open and close, 26 those of
                // sendReadTemp, 27 and 28 those of sendLightOpen, and 29 and 30 those of
                // sendBuzzerOpen.
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xD4, (byte) 0x01);
                break;

            case 25:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xD4, (byte) 0x00);
                break;

            case 26:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xDC, (byte) 0x55);
                break;

            case 27:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xDD, (byte) 0xAA);
                break;

            case 28:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xDD, (byte) 0x55);
                break;

            case 29:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xDE, (byte) 0xAA);
                break;

            case 30:
                reqSendCmd(object.getDriveIndex(), object.getMsgType(), (byte) 0xDE, (byte) 0x55);
                break;

            case 41:
                // Starts a first-step ship with no busy test and no queue: check, slot and board
                // group are stored and query 40 goes out at once, so its 5D reply sends ship frame
                // 41. m_iShipSlotNoRealStep is not set here, so the report carries whatever value
                // an earlier reqShipStep left. The query's serial type comes from
                // m_currentSendMsg, not from the group info.
                m_bShipStepUseCheck = object.getBoolean();
                m_iShipSlotNoStep = object.getIntData1();

                GroupInfo shipGrpInfoStep = BoardGroupControl.getInstance().getMachineGroupInfo(object.getDriveIndex());
                if (null != shipGrpInfoStep) {
                    if (shipGrpInfoStep.getBoardGrpNo() < 0) {
                        return;
                    }

                    m_bShipBoardGrpNoStep = Integer.valueOf(shipGrpInfoStep.getBoardGrpNo()).byteValue();
                    sendQuerySlotExistsCmd(40, object.getIntData1(), Integer.valueOf(shipGrpInfoStep.getBoardGrpNo()).byteValue());
                }
                break;
        }
    }

    /**
     * 机器忙时，延时重新投递命令
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int currentCount, int maxCount, boolean useCheck, byte boardGrpNo, long timeOut, String payMethod,
                                String tradeNo, int heatTime, int shipMode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5, int shipData6, int pram1, int pram2,
                                int dataInt, int valueInt, String strMsg, boolean bValue) {
        if (m_ReceiveHandler == null) {
            return;
        }

        // Only the last two digits address the board: slot 135 becomes address 35.
        int addrSlotNo = slotNo % 100;
        MsgToSend dataToBusy = new MsgToSend(serialType, cmdType, slotNo, addrSlotNo, currentCount, maxCount, -1, useCheck, boardGrpNo, System.currentTimeMillis(), timeOut, payMethod, tradeNo,
                heatTime, shipMode, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6);

        // The values the constructor does not take are set on the new message afterwards.
        dataToBusy.setBValue(bValue);
        dataToBusy.setPram1(pram1);
        dataToBusy.setPram2(pram2);
        dataToBusy.setDataInt(dataInt);
        dataToBusy.setValueInt(valueInt);
        dataToBusy.setValue(strMsg);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 6000;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = dataToBusy;
        // Queued with what=6000 and the types in arg1 and arg2, delivered after 50 ms; 6000 is
        // also the what handleBusyMessage uses when it queues a message again.
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount, byte boardGrpNo, long overTimeSpan, String payMethod, String tradeNo, int heatTime,
                                       int shipMode, int shipData1, int shipData2, int shipData3, int shipData4, int shipData5, int shipData6, int pram1, int pram2, int dataInt, int valueInt,
                                       String strMsg) {
        // Reuses the one shared m_currentSendMsg and creates it only the first time, resetting the
        // count to 0, the use-check flag to false and the time to now. Callers pass its own
        // getters as arguments; those are read before the reset, so fields such as pay method and
        // trade number carry over into the new request.
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, false, boardGrpNo, cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, shipMode,
                    shipData1, shipData2, shipData3, shipData4, shipData5, shipData6);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1, false, boardGrpNo, cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, shipMode,
                    shipData1, shipData2, shipData3, shipData4, shipData5, shipData6);
        }

        m_currentSendMsg.setPram1(pram1);
        m_currentSendMsg.setPram2(pram2);
        m_currentSendMsg.setDataInt(dataInt);
        m_currentSendMsg.setValueInt(valueInt);
        m_currentSendMsg.setValue(strMsg);
        return m_currentSendMsg;
    }

    /**
     * Both read the shared current message and throw NullPointerException if none was ever set.
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * Starts a walk over the board's slots: with m_bQueryingAllSlotNo set, each case-0 reply sends
     * the next query one address up until address 70. Both flags are set before the busy test, so
     * a busy write thread leaves them set with nothing sent, and m_bIsSeriPortOk stays false until
     * some reply reaches commondAnalyse00FF.
     */
    public void reqSlotNoInfo(int driveIndex, int serptGrp, int slotNo, byte boardGrpNo) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "reqSlotNoInfo", "boardId: " + driveIndex + " serptGrp: " + serptGrp + " slotNo: " + slotNo + " boardGrpNo: " + boardGrpNo);
        m_bQueryingAllSlotNo = true;
        m_bIsSeriPortOk = false;
        if (m_WriteThread.isBusy()) {
            return;
        }

        // maxCount is 20 here, the same as the 0x14 the other requests pass; the remaining fields
        // come from the previous current message.
        m_currentSendMsg = getCurrentMessage(serptGrp, 0, slotNo, getAddrSlotNo(slotNo), 20, boardGrpNo, OVER_TIME_COMMON, m_currentSendMsg.getPayMethod(),
                m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

        sendQuerySlotExistsCmd(0, slotNo, boardGrpNo);
    }

    /**
     * Single slot query, answered as case 0. While the write thread is busy it is queued as type 0
     * with a 2000 ms limit and 20 tries, which handleBusyMessage later hands to the MsgToSend
     * overload.
     */
    public void reqQuerySlotExists(int serptGrp, int slotNo, byte boardGrpNo) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {// 出货之前，机器已经忙，需要等待
            sendBusyMessage(serptGrp, 0, slotNo, 0, 0x14, m_currentSendMsg.isUseLightCheck(), boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        // Made current before the frame goes out, since writeDataCmd takes the serial type from it
        // and the case-0 reply reads its slot and index.
        m_currentSendMsg = getCurrentMessage(serptGrp, 0, slotNo, getAddrSlotNo(slotNo), 0x14, boardGrpNo, OVER_TIME_COMMON, m_currentSendMsg.getPayMethod(),
                m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

        sendQuerySlotExistsCmd(0, slotNo, boardGrpNo);
    }


    /**
     * The queued object itself becomes m_currentSendMsg instead of its fields being copied into
     * the shared message, so after this call the current message is that instance.
     */
    public void reqQuerySlotExists(MsgToSend object) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {// 出货之前，机器已经忙，需要等待
            sendBusyMessage(object.getSerialType(), 0, object.getSlotNo(), 0, 0x14, m_currentSendMsg.isUseLightCheck(), object.getBoardGrp(), 2000,
                    object.getPayMethod(), object.getTradeNo(), object.getHeatTime(),
                    object.getShipMode(), object.getShipData1(), object.getShipData2(), object.getShipData3(), object.getShipData4(), object.getShipData5(), object.getShipData6(),
                    object.getPram1(), object.getPram2(), object.getDataInt(), object.getValueInt(), object.getValue(), object.getBValue());
            return;
        }

        m_currentSendMsg = object;
        sendQuerySlotExistsCmd(0, object.getSlotNo(), object.getBoardGrp());
    }



    /**
     * First of the two test-ship steps: stores the slot, board group and check flag that case 121
     * of commondAnalyse00FF reads, then sends the slot query as type 121, whose 5D reply sends the
     * ship frame as type 16.
     */
    public void reqShipTest(boolean useCheck, int serptGrp, int slotNo, byte boardGrpNo) {
        TcnLog.getInstance().LoggerInfo(TAG, TAG, "----reqShipTest---", "slotNo: " + slotNo + " boardGrpNo: " + boardGrpNo + " isBusy() " + isBusy());
        // While busy, the request is queued as type 121. handleBusyMessage sends it again through
        // reqShipTest(MsgToSend).
        if (isBusy()) {// 出货之前，机器已经忙
            sendBusyMessage(serptGrp, 121, slotNo, 0, 0x14, useCheck, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serptGrp, 121, slotNo, getAddrSlotNo(slotNo), 0x14, boardGrpNo, OVER_TIME_COMMON, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

        m_iShipStatusTest = 0x01;// 忙
        m_bShipTestUseCheck = useCheck;
        m_iShipSlotNoTest = slotNo;
        m_bShipTestBoardGrpNo = boardGrpNo;
        TcnLog.getInstance().LoggerInfo(TAG, TAG, "----reqShipTest---", "slotNo: " + slotNo + " boardGrpNo: " + boardGrpNo);
        sendQuerySlotExistsCmd(121, slotNo, boardGrpNo);
    }

    /**
     * Queued counterpart: the busy requeue keeps the object's own type and check flag, and
     * otherwise the object becomes the current message before the query is sent.
     */
    public void reqShipTest(MsgToSend object) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {// 出货之前，机器已经忙
            sendBusyMessage(object.getSerialType(), object.getCmdType(), object.getSlotNo(), 0, 0x14, object.isUseLightCheck(), object.getBoardGrp(), 2000, object.getPayMethod(),
                    object.getTradeNo(), object.getHeatTime(), object.getShipMode(), object.getShipData1(), object.getShipData2(), object.getShipData3(), object.getShipData4(),
                    object.getShipData5(), object.getShipData6(), object.getPram1(), object.getPram2(), object.getDataInt(), object.getValueInt(), object.getValue(), object.getBValue());
            return;
        }

        m_currentSendMsg = object;
        m_iShipStatusTest = 0x01;// 忙
        m_bShipTestUseCheck = object.isUseLightCheck();
        m_iShipSlotNoTest = object.getSlotNo();
        m_bShipTestBoardGrpNo = object.getBoardGrp();

        sendQuerySlotExistsCmd(121, object.getSlotNo(), object.getBoardGrp());
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    public boolean isShipStepUseCheck() {
        return m_bShipStepUseCheck;
    }

    /**
     * 主动查看机器运行状态
     *
     * @param serptGrp 板子ID
     */
    public void reqSelfCheck(int serptGrp) {
        // Sent as cmdType 2; commondAnalyse00FF reports status 5D as arg1 0 and any other status
        // as 1.
        reqSendCmd(serptGrp, 2, (byte) 0x64, (byte) 0xAA);
    }

    /**
     * The board's cooling (cool) or heating, to temp when one is given: the temperature frame and
     * the cool/heat frame go to the write thread together, which writes them one after the other.
     * Dropped while the drive is busy, as its other plain commands are.
     */
    public void reqCoolOrHeatOpen(boolean cool, Integer temp, byte boardGrpNo) {
        // A null temp skips the set-point frame and only switches the mode. All frames use type
        // 31, whose reply only clears busy, and the serial type of whichever message is current.
        if (m_WriteThread == null || isBusy()) {
            return;
        }
        if (null != temp) {
            sendTempValueSet(31, temp, boardGrpNo);
        }
        if (cool) {
            sendOpenCool(31, boardGrpNo);
        } else {
            sendOpenHeat(31, boardGrpNo);
        }
    }

    /**
     * Slot numbers above 100 are second-step ships: slot 135 gives cmdType 43 and query 42, slot
     * 35 gives 41 and query 40. The group is looked up from the slot number itself, and an unknown
     * slot is logged and dropped.
     */
    public void reqShipStep(int slotNo, int realSlotNo, boolean useCheck) {
        if (m_WriteThread == null) {
            return;
        }

        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqShipStep", "slotNo: " + slotNo + " realSlotNo: " + realSlotNo);
            return;
        }

        int cmdType = 41;
        if (slotNo > 100) {
            cmdType = 43;
        }

        if (m_WriteThread.isBusy()) {// 出货之前，机器已经忙
            // realSlotNo travels in the dataInt of the queued message, where
            // reqShipStep(MsgToSend) reads it back.
            sendBusyMessage(info.getSerGrpNo(), cmdType, slotNo, 0, 0x14, useCheck, Integer.valueOf(info.getBoardGrpNo()).byteValue(), 2000, m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(), realSlotNo, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        // The shared message keeps its old slot and address; its type, groups, count, time and
        // dataInt, which becomes realSlotNo, are replaced. The ship reports use the step fields,
        // not this slot.
        m_currentSendMsg = getCurrentMessage(info.getSerGrpNo(), cmdType, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 0x14,
                Integer.valueOf(info.getBoardGrpNo()).byteValue(), OVER_TIME_COMMON, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                realSlotNo, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        m_currentSendMsg.setUseLightCheck(useCheck);

        // Slot 100 exactly, and slots of 200 or more, update neither pair of step fields but still
        // send a query.
        if (slotNo < 100) {// 一次发送 的信息
            m_iShipSlotNoStep = slotNo;
            m_iShipSlotNoRealStep = realSlotNo;
        } else if (slotNo > 100 && slotNo < 200) {// 二次发货的信息
            m_iShipSlotNoStep1 = slotNo;
            m_iShipSlotNoRealStep1 = realSlotNo;
        }

        m_bShipStepUseCheck = useCheck;
        m_bShipBoardGrpNoStep = Integer.valueOf(info.getBoardGrpNo()).byteValue();
        // The query type picks what the reply does: 40 leads to ship frame 41 with the first-step
        // fields, 42 to ship frame 43 with the second-step fields.
        if (slotNo > 100)// 二次发货的信息
        {
            sendQuerySlotExistsCmd(42, slotNo, Integer.valueOf(info.getBoardGrpNo()).byteValue());
        } else {
            sendQuerySlotExistsCmd(40, slotNo, Integer.valueOf(info.getBoardGrpNo()).byteValue());
        }
    }

    /**
     * Queued counterpart; the real slot is read from dataInt, where the busy path of the other
     * overload put it.
     */
    public void reqShipStep(MsgToSend object) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {// 出货之前，机器已经忙
            sendBusyMessage(object.getSerialType(), object.getCmdType(), object.getSlotNo(), 0, 0x14, object.isUseLightCheck(), object.getBoardGrp(), 2000, object.getPayMethod(),
                    object.getTradeNo(), object.getHeatTime(), object.getShipMode(), object.getShipData1(), object.getShipData2(), object.getShipData3(), object.getShipData4(),
                    object.getShipData5(), object.getShipData6(), object.getPram1(), object.getPram2(), object.getDataInt(), object.getValueInt(), object.getValue(), object.getBValue());
            return;
        }

        m_currentSendMsg = object;
        if (object.getSlotNo() < 100) {// 一次发送 的信息
            m_iShipSlotNoStep = object.getSlotNo();
            m_iShipSlotNoRealStep = object.getDataInt();
        } else if (object.getSlotNo() > 100 && object.getSlotNo() < 200) {// 二次发货的信息
            m_iShipSlotNoStep1 = object.getSlotNo();
            m_iShipSlotNoRealStep1 = object.getDataInt();
        }

        m_bShipStepUseCheck = object.isUseLightCheck();
        m_bShipBoardGrpNoStep = object.getBoardGrp();
        if (object.getSlotNo() > 100)// 二次发货的信息
        {
            sendQuerySlotExistsCmd(42, object.getSlotNo(), object.getBoardGrp());
        } else {
            sendQuerySlotExistsCmd(40, object.getSlotNo(), object.getBoardGrp());
        }
    }

    /**
     * Generic one-frame request: looks the board up by drive index, and if the drive is not busy
     * makes the shared message current for that board's serial group, then sends cmd and data with
     * a 500 ms timeout. An unknown board is dropped after the log.
     */
    public void reqSendCmd(int index, int cmdType, byte cmd, byte data) {
        GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(index);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqSendCmd", "boardId,: " + index + " cmdType: " + cmdType + " CMD: " + cmd);
        if (null != info) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqSendCmd", "getID: " + info.getID() + " getSerGrpNo: " + info.getSerGrpNo() + " CMD: " + cmd);
        }
        if (null == info) {
            return;
        }

        if (isBusy()) {// 出货之前，机器已经忙
            sendBusyMessage(info.getSerGrpNo(), cmdType, m_currentSendMsg.getSlotNo(), 0, 0x14, m_currentSendMsg.isUseLightCheck(),
                    Integer.valueOf(info.getBoardGrpNo()).byteValue(), 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(info.getSerGrpNo(), cmdType, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 0x14,
                Integer.valueOf(info.getBoardGrpNo()).byteValue(), OVER_TIME_COMMON, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

        // Unlike the slot queries, this frame goes through sendCMD with the group's serial number
        // passed explicitly.
        sendCMD(info.getSerGrpNo(), cmdType, 500, false, Integer.valueOf(info.getBoardGrpNo()).byteValue(), cmd, data);
    }

    /**
     * Turns false when reqSlotNoInfo starts a walk and true on each reply parsed by
     * commondAnalyse00FF.
     */
    public boolean isSeriPortOk() {
        return m_bIsSeriPortOk;
    }

    /**
     * Slot numbers carry the step in their hundreds: 135 gives 35 and 100 gives 0, and a negative
     * slot keeps its sign because Java's % does.
     */
    public int getAddrSlotNo(int slotNo) {
        int addrNumber = slotNo % 100;

        return addrNumber;
    }

    private void sendShipCmd(boolean useCheck, int type, byte boardGrpNo, int slotNo) {
        // Ship frame: the address byte plus 0xAA when the chip check is wanted or 0x55 without it,
        // sent with the 25000 ms ship timeout; the send time is stamped first.
        m_lCurrentShipTime = System.currentTimeMillis();

        byte data = Integer.valueOf(getAddrSlotNo(slotNo)).byteValue();

        byte[] cmdData;
        if (useCheck) {
            cmdData = getCmd00FF(boardGrpNo, data, (byte) 0xAA);
        } else {
            cmdData = getCmd00FF(boardGrpNo, data, (byte) 0x55);
        }

        writeDataCmd(type, cmdData, OVER_TIME_SHIP, false);
    }

    private void sendQuerySlotExistsCmd(int type, int slotNo, byte boardGrpNo) {
        // The address is shifted by 0x78 in byte arithmetic, so slot 5 sends 0x7D and slot 99
        // wraps to 0xDB. The type passed becomes the write flag that picks the reply case.
        byte data = Integer.valueOf(getAddrSlotNo(slotNo)).byteValue();
        data += 0x78;

        byte[] cmdData = getCmd00FF(boardGrpNo, data, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendSingleSlotNo(int type, int slotNo, byte boardGrpNo) {
        // Passes the whole slot number as the data byte, unlike the query and ship frames, which
        // use slot % 100; values above 127 wrap in byteValue.
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xC9, Integer.valueOf(slotNo).byteValue());

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendCmdData(int cmdType, boolean isChecked, byte boardGrpNo) {
        m_iCmdType = cmdType;
    }

    private void sendDoubleSlotNo(int type, int slotNo, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xCA, Integer.valueOf(slotNo).byteValue());

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendAllSlotNoSingle(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xCB, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendTempControl(int type, boolean isClosed, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xCC, isClosed ? (byte) 0x01 : (byte) 0x00);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendTempValueSet(int type, int tempValue, byte boardGrpNo) {
        // The temperature goes as its low byte: 4 sends 0x04 and -2 sends 0xFE.
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xCE, Integer.valueOf(tempValue).byteValue());

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendOpenCool(int type, byte boardGrpNo) {
        // 0xCD selects the mode: data 1 here for cooling, 0 below for heating.
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xCD, (byte) 0x01);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendOpenHeat(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xCD, (byte) 0x00);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendGlassHeatOpen(int type, byte boardGrpNo, boolean isOpen) {
        byte[] cmdData;

        if (isOpen) {
            cmdData = getCmd00FF(boardGrpNo, (byte) 0xD4, (byte) 0x01);
        } else {
            cmdData = getCmd00FF(boardGrpNo, (byte) 0xD4, (byte) 0x00);
        }

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendReadTemp(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xDC, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendLightOpen(int type, byte boardGrpNo, boolean isOpen) {
        byte[] cmdData;

        if (isOpen) {
            cmdData = getCmd00FF(boardGrpNo, (byte) 0xDD, (byte) 0xAA);
        } else {
            cmdData = getCmd00FF(boardGrpNo, (byte) 0xDD, (byte) 0x55);
        }

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendBuzzerOpen(int type, byte boardGrpNo, boolean isOpen) {
        byte[] cmdData;

        if (isOpen) {
            cmdData = getCmd00FF(boardGrpNo, (byte) 0xDE, (byte) 0xAA);
        } else {
            cmdData = getCmd00FF(boardGrpNo, (byte) 0xDE, (byte) 0x55);
        }

        writeDataCmd(type, cmdData, 500, false);
    }

    public void sendLightStatus(int serialType, int type, byte boardGrpNo) {
        // The only frame helper here that takes an explicit serial type instead of the current
        // message's; its timeout is 5000 ms.
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xE8, (byte) 0x00);

        writeDataCmdNoSerial(serialType, type, cmdData, 5000, false);
    }

    private void sendReadDoorStatus(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0xDF, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendRepeatSend(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0x66, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendSlotSpring(int type, byte boardGrpNo, int slotNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0x74, Integer.valueOf(slotNo).byteValue());

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendSlotBelt(int type, byte boardGrpNo, int slotNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0x68, Integer.valueOf(slotNo).byteValue());

        writeDataCmd(type, cmdData, 500, false);
    }

    private void sendSlotAllSpring(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0x75, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    private void setSlotAllBelt(int type, byte boardGrpNo) {
        byte[] cmdData = getCmd00FF(boardGrpNo, (byte) 0x76, (byte) 0x55);

        writeDataCmd(type, cmdData, 500, false);
    }

    public void sendCMD(int seriType, int cmdType, long gongouTime, boolean ifUseCheck, byte id, byte cmd, byte data) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendCMD", "seriType: " + seriType + " cmdType: " + cmdType + " id: " + id + " CMD: " + cmd);

        // Wraps the single data byte in an array for the base sendCMD, which takes cmd before the
        // board id.
        sendCMD(seriType, cmdType, 1, gongouTime, ifUseCheck, cmd, id, (byte) 0, new byte[]{data});
    }

    private void writeDataCmd(int writeFlag, byte[] cmdWrite, long gongouTime, boolean ifUseCheck) {
        // The serial type comes from m_currentSendMsg, so callers make the right message current
        // before writing.
        writeData(m_currentSendMsg.getSerialType(), writeFlag, 1, gongouTime, ifUseCheck, cmdWrite);
    }

    private void writeDataCmdNoSerial(int serptGro, int writeFlag, byte[] cmdWrite, long gongouTime, boolean ifUseCheck) {
        writeData(serptGro, writeFlag, 1, gongouTime, ifUseCheck, cmdWrite);
    }

    /**
     * Gives 0 when either string is null or status is 5D, otherwise low read as hex, with "00"
     * mapped to 255. Example: status 5C and low 0A give 10. 5D is matched ignoring case here but
     * exactly in the switch below, and a non-hex low throws NumberFormatException.
     */
    private int getErrCode(String strLow, String strHigh) {
        if (null == strLow) {
            return 0;
        }

        if (null == strHigh) {
            return 0;
        }

        if (strHigh.equalsIgnoreCase("5D")) {
            return 0;
        }

        return strLow.equals("00") ? 255 : Integer.parseInt(strLow, 16);
    }

    @Override
    protected void commondAnalyse00FF(int cmdid, byte id, String strId, String status, String low, String chipStatus) {
        // cmdid is the write flag sent with the frame. Every branch below clears the write
        // thread's busy flag, so later requests no longer find it busy.
        super.commondAnalyse00FF(cmdid, id, strId, status, low, chipStatus);
        m_bIsSeriPortOk = true;

        // Computed from low and status; the ship cases may still replace it.
        int iErrCode = getErrCode(low, status);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse00FF", "cmdType: " + cmdid + " id: " + strId + " status: " + status + " info1B: " + low + " shipCheck: "
                + chipStatus + " iErrCode: " + iErrCode);
        switch (cmdid) {
            case 0:
                if (m_bQueryingAllSlotNo)// 查询所有货道 码管或者继电器
                {
                    // Walk step: an address below 70 posts the result, advances slot and address
                    // by one and queries the next; the reply for address 70 ends the walk and
                    // reports once through sendMessage instead of EventBus. Starting at slot 1,
                    // addresses 1 to 69 give events and 70 gives the final message.
                    if (m_currentSendMsg.getAddrNum() < m_iMaxSlotNo) {
                        EventBus.getDefault().post(new MessageFromDrive(5, m_currentSendMsg.getIndex(), 0, iErrCode, -1, -1, -1L, false, null, null, null, null,
                                null, null));

                        m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                        m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);

                        m_WriteThread.setBusy(false);
                        sendQuerySlotExistsCmd(0, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getBoardGrp());
                    } else {
                        m_bQueryingAllSlotNo = false;

                        sendMessage(false, 0, m_currentSendMsg.getSlotNo(), iErrCode, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                } else {
                    EventBus.getDefault().post(new MessageFromDrive(5, m_currentSendMsg.getIndex(), 0, iErrCode, -1, -1, -1L, false, null, null, null, null,
                            null, null));
                    // the board's selection of the slot waits for this answer too
                    sendMessage(false, CMD_QUERY_SLOTNO_EXISTS, m_currentSendMsg.getSlotNo(), iErrCode, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
                break;

            case 2:
                // arg1 is 0 when status is 5D and 1 otherwise.
                if (status.equals("5D")) {
                    sendMessage(false, 2, 0, iErrCode, null);
                } else {
                    sendMessage(false, 2, 1, iErrCode, null);
                }

                m_WriteThread.setBusy(false);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 24:
            case 25:
            case 27:
            case 28:
            case 29:
            case 30:
                // These plain commands report cmdid and the error code through EventBus only.
                EventBus.getDefault().post(new MessageFromDrive(5, m_currentSendMsg.getIndex(), cmdid, iErrCode, -1, -1, -1L, false, null, null, null, null, null, null));
                m_WriteThread.setBusy(false);
                break;

            case 26:
                // The low string is turned into a number by TcnUtility and posted as the
                // temperature value.
                short itemp = TcnUtility.hex2StringToDecimal(low);
                EventBus.getDefault()
                        .post(new MessageFromDrive(5, m_currentSendMsg.getIndex(), 26, itemp, -1, -1, -1L, false, null, null, null, null, null, null));
                m_WriteThread.setBusy(false);
                break;

            case 31:
                m_WriteThread.setBusy(false);
                break;

            case 40: {
                // On 5D, busy is cleared first and ship frame 41 follows with the stored step
                // fields; any other status reports failure 3 with error 255 and no ship frame.
                if (status.equals("5D")) {
                    m_WriteThread.setBusy(false);

                    sendShipCmd(m_bShipStepUseCheck, 41, m_bShipBoardGrpNoStep, m_iShipSlotNoStep);
                    break;
                }

                MsgToSend object3 = new MsgToSend(m_currentSendMsg);
                object3.setErrCode(255);
                object3.setSlotNo(m_iShipSlotNoStep);
                object3.setDataInt(m_iShipSlotNoRealStep);

                sendMessage(false, 41, m_iShipSlotNoStep, 3, object3);
                m_WriteThread.setBusy(false);
            }
            break;

            case 41: {
                // Success needs status 5D and, with the check on, chip status AA or CC. Since
                // getErrCode gives 0 for status 5D, a failed check always reports code 0x04:
                // status 5D, check on and chip 00 give arg2 3 with error 4.
                boolean isok = false;
                if (status.equals("5D")) {
                    if (m_bShipStepUseCheck) {
                        if (!chipStatus.equals("AA") && !chipStatus.equals("CC")) {
                            isok = false;
                            if (iErrCode == 0) {
                                iErrCode = 0x04;
                            }

                        } else {
                            isok = true;
                        }
                    } else {
                        isok = true;
                    }
                } else {
                    isok = false;
                }

                // The report carries the first-step slot, its real slot in dataInt, and arg2 2 for
                // success or 3 for failure.
                MsgToSend object3 = new MsgToSend(m_currentSendMsg);
                object3.setErrCode(iErrCode);
                object3.setSlotNo(m_iShipSlotNoStep);
                object3.setDataInt(m_iShipSlotNoRealStep);

                if (isok) {
                    sendMessage(false, 41, m_iShipSlotNoStep, 2, object3);
                } else {
                    sendMessage(false, 41, m_iShipSlotNoStep, 3, object3);
                }

                m_WriteThread.setBusy(false);
            }
            break;

            case 42: {
                // Same as case 40 for the second step, using the fields for slots 101 to 199 and
                // ship frame 43.
                if (status.equals("5D")) {
                    m_WriteThread.setBusy(false);

                    sendShipCmd(m_bShipStepUseCheck, 43, m_bShipBoardGrpNoStep, m_iShipSlotNoStep1);
                    break;
                }

                MsgToSend object4 = new MsgToSend(m_currentSendMsg);
                object4.setErrCode(255);
                object4.setSlotNo(m_iShipSlotNoStep1);
                object4.setDataInt(m_iShipSlotNoRealStep1);

                sendMessage(false, 43, m_iShipSlotNoStep1, 3, object4);
                m_WriteThread.setBusy(false);
            }
            break;

            case 43: {
                boolean isok = false;
                // Same rules as case 41, with the second-step fields.
                if (status.equals("5D")) {
                    if (m_bShipStepUseCheck) {
                        if (!chipStatus.equals("AA") && !chipStatus.equals("CC")) {
                            isok = false;
                            if (iErrCode == 0) {
                                iErrCode = 0x04;
                            }
                        } else {
                            isok = true;
                        }
                    } else {
                        isok = true;
                    }
                } else {
                    isok = false;
                }

                MsgToSend object4 = new MsgToSend(m_currentSendMsg);
                object4.setErrCode(iErrCode);
                object4.setSlotNo(m_iShipSlotNoStep1);
                object4.setDataInt(m_iShipSlotNoRealStep1);

                if (isok) {
                    sendMessage(false, 43, m_iShipSlotNoStep1, 2, object4);
                } else {
                    sendMessage(false, 43, m_iShipSlotNoStep1, 3, object4);
                }

                m_WriteThread.setBusy(false);
            }

            break;

            case 121:// 查询货道结果
                if (status.equals("5D")) {
                    // Query passed: busy is cleared and the test ship frame goes out as type 16
                    // with the fields reqShipTest stored.
                    m_WriteThread.setBusy(false);

                    sendShipCmd(m_bShipTestUseCheck, 16, m_bShipTestBoardGrpNo, m_iShipSlotNoTest);
                } else {
                    // 查询货道失败，直接透出故障
                    MsgToSend object3 = new MsgToSend(m_currentSendMsg);
                    object3.setErrCode(255);
                    object3.setSlotNo(m_iShipSlotNoTest);
                    // dataInt here is the address, slot % 100, unlike the step reports, which
                    // carry a real slot number.
                    object3.setDataInt(getAddrSlotNo(m_iShipSlotNoTest));

                    sendMessage(false, 16, m_iShipSlotNoTest, 0x03, object3);

                    m_WriteThread.setBusy(false);
                }

                break;

            case 16: {
                // Stricter than the step ships: with the check on, only chip AA counts, and any
                // status other than 5D forces error 255. Example: status 5D, check on and chip CC
                // give failure with code 4.
                boolean isok = true;
                if (status.equals("5D")) {
                    if (m_bShipTestUseCheck && !chipStatus.equals("AA")) {
                        isok = false;
                        if (iErrCode == 0) {
                            iErrCode = 0x04;
                        }
                    }
                } else {
                    isok = false;
                    iErrCode = 255;
                }

                MsgToSend object4 = new MsgToSend(m_currentSendMsg);
                object4.setErrCode(iErrCode);
                object4.setSlotNo(m_iShipSlotNoTest);
                object4.setDataInt(getAddrSlotNo(m_iShipSlotNoTest));

                // The result goes to the board like a failed query above (2 success, 3 failure),
                // and to EventBus with the slot in the second int field and errCode in the third.
                sendMessage(false, 16, m_iShipSlotNoTest, isok ? 2 : 3, object4);
                if (isok) {
                    EventBus.getDefault().post(new MessageFromDrive(5, object4.getIndex(), cmdid, 2, m_iShipSlotNoTest, iErrCode, -1L, false, null, null, null, null, null, null));
                } else {
                    EventBus.getDefault().post(new MessageFromDrive(5, object4.getIndex(), cmdid, 3, m_iShipSlotNoTest, iErrCode, -1L, false, null, null, null, null, null, null));
                }

                m_WriteThread.setBusy(false);
            }
            break;

            case 253:
                // Posted with 253 as the first value and 0 or 1 as the second for status 5D or
                // not, instead of drive type 5 as elsewhere.
                if (status.equals("5D")) {
                    EventBus.getDefault().post(new MessageFromDrive(253, 0, -1, -1, -1, -1, -1L, false, null, null, null, null, null, null));
                } else {
                    EventBus.getDefault().post(new MessageFromDrive(253, 1, -1, -1, -1, -1, -1L, false, null, null, null, null, null, null));
                }

                m_WriteThread.setBusy(false);
                break;

            default:
                // Unlisted types, such as 3 and 14, only clear busy with no report.
                m_WriteThread.setBusy(false);
                break;
        }
    }

    /**
     * Hook for handleBusyMessage: returning true means the override handled the queued message and
     * no dispatch follows. Returns false here, so only the built-in types are dispatched.
     */
    public boolean handleBusyCmd(MsgToSend object) {
        return false;
    }
}
