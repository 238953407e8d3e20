package com.tallanor.cpt_drives.DriveControl.stand5inch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPortController;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.DriveUpgradeStand;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;

/**
 * Drive for the 5-inch board. Ship flags are volatile because the comms handler thread and callers
 * both read them; m_totalBuyAmount stays null until a multi-slot purchase price is known.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {

    private volatile boolean m_bShiping = false;         // 是否正在出货

    private volatile boolean m_bIsCannotShipNext = false;         // 出货未结束前不能出下一个

    private volatile BigDecimal m_totalBuyAmount = null;    //多货道的购买价格

    private Handler tempHandler = null;

    public class ThreadMdbSend extends HandlerThread {

        public ThreadMdbSend(String name) {
            super(name);
        }

        public ThreadMdbSend(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            // The handler is created here so that it binds to this thread's looper. It must exist
            // before init() and the write thread use it. The field is static, so the last started
            // thread's handler serves every instance.
            m_cmunicatHandler = new CommunicationHandler();
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_cmunicatHandler);
            m_WriteThread.startWriteThreads();
            init(m_cmunicatHandler);             //异步接口初始化
            // These startup messages are staggered at 1000, 1500 and 3000 ms after the looper is
            // ready, so they run in that order.
            m_cmunicatHandler.sendEmptyMessageDelayed(5, 1000L);
            m_cmunicatHandler.sendEmptyMessageDelayed(8, 1500L);
            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 3000L);
            super.onLooperPrepared();
        }

        @Override
        public void run() {
            super.run();
        }

        @Override
        public Looper getLooper() {
            return super.getLooper();
        }

        @Override
        public boolean quit() {
            return super.quit();
        }

        @Override
        public boolean quitSafely() {
            return super.quitSafely();
        }

        @Override
        public int getThreadId() {
            return super.getThreadId();
        }
    }

    private static CommunicationHandler m_cmunicatHandler;

    /**
     * 显示页面
     */
    private void sendShowPageCmd(MsgToSend msg)    //页面切换
    {
        // Page switches are dropped, only logged, while a ship is in progress, so they never
        // interrupt it.
        if (isShiping()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd",
                    "msgToSend.getCmdType(): " + msg.getCmdType() + " msgToSend.getTradeNo():  "
                            + msg.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                // When busy, the request is queued again with a 6000 timeout under command 162
                // instead of being lost.
                sendBusyMessage(6000, msg.getSerialType(), 162, msg.getSlotNo(), msg.getCurrentCount(),
                        msg.getMaxCount(), msg.isUseLightCheck(), (byte) msg.getBoardGrp(), msg.getOverTimeSpan(), msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(), msg.getPram2(),
                        msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getAmount(), msg.getBValue());
                return;
            }
            // The current message and command type are set before parsing. A parse failure below
            // is only logged, yet these stay set.
            m_currentSendMsg = msg;
            m_iCmdType = 162;            //正在仅展示
            try {
                JsonObject jsonObject = null;
                // An empty value sends an empty JSON object, so a page can be shown without
                // parameters.
                if (TextUtils.isEmpty(msg.getValue())) {
                    jsonObject = new JsonObject();
                } else {
                    jsonObject = new JsonParser().parse(msg.getValue()).getAsJsonObject();
                }
                sendDisplayCmd(m_iCmdType, jsonObject);
            } catch (Exception e1) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd",
						"Exception e " + e1);
            }
        }
    }

    /**
     * 单板升级命令
     */
    public void reqUpdataDrive(int serialType) {
        synchronized (CMD_LOCK) {
            // Does nothing while an upgrade is already running, so repeated requests cannot
            // restart the frame sequence.
            if (!m_bIsUpdating) {
                DriveUpgradeStand.getInstance().initUpdata("ys_updata_drive_5inch");
                // No upgrade frames were loaded, so failure 3684 is reported and the flag stays
                // cleared.
                if (DriveUpgradeStand.getInstance().getTotalCount() < 1) {
                    m_bIsUpdating = false;
                    sendMessage(3684, -1, -1, null);
                    return;
                }

                // Precondition: m_currentSendMsg must be non-null here and below, because its
                // fields are reused for the upgrade command.
                if (isNo5InchBoard()) {
                    serialType = m_currentSendMsg.getSerialType();
                }
                if (isBusy()) {
                    sendBusyMessage(6000, serialType, 3623, m_currentSendMsg.getSlotNo(), 0,
                            20, m_currentSendMsg.isUseLightCheck(), (byte) 0, 2000L,
                            m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                            m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                            m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                } else {
                    m_currentSendMsg = getCurrentMessage(serialType, 3623, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) 0,
                            1000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                            m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                            m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                            m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                            m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                            m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

                    // Only frame 1 is sent here; the flag is set true only once that first frame
                    // is non-empty.
                    String sendStr = DriveUpgradeStand.getInstance().getZhenData(1);
                    if (TextUtils.isEmpty(sendStr)) {
                        m_bIsUpdating = false;
                        sendMessage(3684, -1, -1, null);
                        return;
                    }
                    // Progress 3687 carries the total frame count and fires 2 s later.
                    sendMessageDelay(false, 3687, -1, -1, 2000L, "TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount());
                    m_bIsUpdating = true;
                    sendUpdateCmd(3623, 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(sendStr));
                }
            }
        }
    }

    /**
     * Retry path for a queued upgrade. It does not call initUpdata, so it relies on the frames
     * loaded by the public overload.
     */
    private void reqUpdataDrive(MsgToSend msg) {
        synchronized (CMD_LOCK) {
            if (!isBusy()) {
                m_currentSendMsg = msg;
                String sendStr = DriveUpgradeStand.getInstance().getZhenData(1);
                if (TextUtils.isEmpty(sendStr)) {
                    m_bIsUpdating = false;
                    sendMessage(3684, -1, -1, null);
                    return;
                }
                sendMessageDelay(false, 3687, -1, -1, 2000L, "TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount());
                m_bIsUpdating = true;
                sendUpdateCmd(3623, 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(sendStr));
            } else {
                sendBusyMessage(6000, msg.getSerialType(), 3623, msg.getSlotNo(), msg.getCurrentCount(),
                        msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), 2000L,
                        msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                        msg.getValueInt(), msg.getValue(), msg.getAmount(), msg.getBValue());
            }
        }
    }


    /**
     * Always returns false. Once a disable has been sent, this only re-enables when the limits no
     * longer apply; otherwise it acts only when a change was flagged.
     */
    private boolean handCashLimitLoop() {
        if (isBusyForAction()) {
            return false;
        } else {
            if (m_bJudgeHasSendDisableBillAndCoin) {
                if (!isNeedDisEnableBillAndCoin()) {
                    if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
                        reqSendEnableBillAndCoin(true);
                    }
                }
                return false;
            }
            if (!m_bNeedSendEnableOrDisableBillAndCoin) {
                return false;
            }
            if (isNeedDisEnableBillAndCoin()) {
                reqSendEnableBillAndCoin(false);
            } else if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
                reqSendEnableBillAndCoin(true);
            }
            return false;
        }
    }

    private boolean isNeedDisEnableBillAndCoin() {
        boolean isNeedDisable = false;
        if (TcnShareUseData.getInstance().isBalanceWarning()) {
            // Balance is paid money plus the bill held in escrow. With a buy amount set, change =
            // balance - buy amount; for example, 10 + 5 - 3 = 12. If 12 is at or above
            // m_canGiveBalance, cash must be refused.
            BigDecimal currentBalance = m_dPayBalance.add(m_temporaryBs);
            // A null or zero buy amount skips the change check, so only the cash limit can then
            // disable.
            if (m_totalBuyAmount != null && m_totalBuyAmount.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal shoudPayment = currentBalance.subtract(m_totalBuyAmount);
                if (shoudPayment.compareTo(m_canGiveBalance) >= 0) {       //累计的找零
                    isNeedDisable = true;
                }
            }
        }

        if (TcnShareUseData.getInstance().isCashAmountLimit()) {
            BigDecimal totalBalance = m_dPayBalance.add(m_temporaryBs);
            String max = TcnShareUseData.getInstance().get5InchMaxBalance();
            // The configured maximum must parse as a decimal; otherwise this constructor throws.
            BigDecimal cashLimit = new BigDecimal(max);

            // The limit is inclusive: a balance of 20 with a maximum of "20" already disables
            // cash.
            if (totalBalance.compareTo(cashLimit) >= 0) {
                isNeedDisable = true;
            }
        }
        return isNeedDisable;
    }

    private boolean handCashLimit() {
        if (isNeedDisEnableBillAndCoin()) {
            reqSendEnableBillAndCoin(false);
        } else if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
            reqSendEnableBillAndCoin(true);
        }
        return false;
    }

    /**
     * Precedence for an escrowed bill: when cash must be refused it is disabled and the bill
     * returned; with a known buy amount the escrow decision gets that amount; otherwise cash is
     * enabled and the bill taken in.
     */
    private boolean handCashLimitReceivedTemporyBill() {
        if (isNeedDisEnableBillAndCoin()) {
            reqSendEnableBillAndCoin(false);
            reqSendTemporaryBillOut();
        } else if (m_totalBuyAmount != null) {
            reqJudgeSendTemporaryBillIn(m_totalBuyAmount.toString());
        } else if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
            reqSendEnableBillAndCoin(true);
            reqSendTemporaryBillIn();
        }
        return false;
    }

    private boolean isNo5InchBoard() {
        // True only when none of the four configured board types is DEVICE_CONTROL_TYPE[38].
        return (!TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardType())
                && !TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardTypeSecond())
                && !TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardTypeThird())
                && !TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardTypeFourth()));
    }

    @Override
    public void OnQueryMachineInfo() {
        super.OnQueryMachineInfo();
    }

    @Override
    public void OnInitInHandlerThread() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "OnInitInHandlerThread",
                "in isNo5InchBoard(): " + isNo5InchBoard());

        // Without a 5-inch board, only the MDB cash port is opened and the main serial port is
        // left closed.
        if (isNo5InchBoard()) {
            //纸币找零用mdb

            m_bIsOnlyUseCashDevice = true;
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "OnInitInHandlerThread",
                    " getBoardSerPortMDB: " + TcnShareUseData.getInstance().getBoardSerPortMDB());

            SerialPortController.getInstance().setHandlerMDB(m_DriveHandler);
            SerialPortController.getInstance().openSerialPortMDB("DEVICEMDB", "MDBBAUDRATE");

        } else {
            SerialPortController.getInstance().setHandler(m_DriveHandler);
            SerialPortController.getInstance().openSerialPort(52, "MAINDEVICE", "MAINBAUDRATE");
        }
    }

    /**
     * 命令解析
     */
    @Override
    public void commondAnalyseData(int cmd, int errorcode, String errorinfo, String datainfo1, String datainfo2,
            String datainfo3) {
        super.commondAnalyseData(cmd, errorcode, errorinfo, datainfo1, datainfo2, datainfo3);
    }


    /**
     * 消息发送
     */
    @Override
    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Messages sent before the handler thread has prepared its looper are silently dropped.
        if (m_cmunicatHandler == null) {
            return;
        }

        Message msg = m_cmunicatHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_cmunicatHandler.sendMessage(msg);
    }


    /**
     * 消息发送
     */
    @Override
    public void sendMessageDelay(boolean bRemove, int what, int arg1, int arg2, long time, Object obj) {
        if (m_cmunicatHandler == null) {
            return;
        }

        // Removing pending messages of the same what first keeps a single pending copy; for
        // example, a repeated delayed query does not stack up.
        if (bRemove) {
            m_cmunicatHandler.removeMessages(what);
        }
        Message msg = m_cmunicatHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_cmunicatHandler.sendMessageDelayed(msg, time);
    }

    /**
     * 发送消息到 tempHandler
     */
    public void sendTempMessage(int what, int arg1, int arg2, Object obj) {
        if (tempHandler == null) {
            return;
        }

        Message msg = tempHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        tempHandler.sendMessage(msg);
    }

    private int getPayShipMedthod(String payMethod) {
        // Non-numeric or unmapped pay methods fall back to 130.
        int sendWhat = 130;

        if (TcnUtility.isDigital(payMethod)) {
            int pay = Integer.valueOf(payMethod);
            // Integer.valueOf returns an Integer that is unboxed against the int, so this compares
            // values.
            if (Integer.valueOf("0") == pay) {
                sendWhat = 120;
            } else if (Integer.valueOf("2") == pay) {
                sendWhat = 126;
            } else if (Integer.valueOf("4") == pay) {
                sendWhat = 129;
            } else if (Integer.valueOf("5") == pay) {
                sendWhat = 127;
            } else if (Integer.valueOf("11") == pay) {
                sendWhat = 121;
            } else if (Integer.valueOf("13") == pay) {
                sendWhat = 122;
            } else if (Integer.valueOf("15") == pay) {
                sendWhat = 123;
            } else if (Integer.valueOf("16") == pay) {
                sendWhat = 124;
            } else if (Integer.valueOf("17") == pay) {
                sendWhat = 125;
            }
        }
        return sendWhat;
    }

    private int getShipStatus(int cmdType, int shipFlag) {
        int shipStatus = -1;
        // 1 marks shipping in progress and blocks the next ship. 2 and 3 end the ship and clear
        // both flags. Any other flag also clears them and yields -1.
        if (1 == shipFlag) {
            shipStatus = 1;
            m_bShiping = true;
            m_bIsCannotShipNext = true;
        } else if (2 == shipFlag) {
            shipStatus = 2;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        } else if (3 == shipFlag) {
            shipStatus = 3;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        } else {
            shipStatus = -1;
            m_bShiping = false;
            m_bIsCannotShipNext = false;
        }
        return shipStatus;
    }

    private void handShipData(int cmdType, int boardAddr, int dataInfo, MsgToSend msg) {
        if (msg == null) {
    		TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "handShipData", " msgToSend is null");
            return;
        }
        int sendWhat = getPayShipMedthod(msg.getPayMethod());
        int shipStatus = getShipStatus(cmdType, dataInfo);
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "handShipData",
		        " slotNo: " + boardAddr
		        + " shipStatus: " + dataInfo
		        + " getAmount: " + msg.getAmount()
		        + " sendWhat: " + sendWhat);
        // A success resets the consecutive failure count. A failure increments it only while the
        // fail-count lock is below 9.
        if (2 == shipStatus) {
            TcnShareUseData.getInstance().setShipContinFailCount(0);
        } else if (3 == shipStatus &&
                TcnShareUseData.getInstance().getShipFailCountLock() < 9) {
            int countFailShip = TcnShareUseData.getInstance().getShipContinFailCount();
            TcnShareUseData.getInstance().setShipContinFailCount(countFailShip + 1);
        }
        // The error count is read before the ship result is sent, and 292 follows only after it,
        // so the ship result is delivered first.
        int oldCount = msg.getErrCode();
        sendToVendMessage(sendWhat, boardAddr, shipStatus, msg);
        if (oldCount > 0) {
			sendToVendMessage(292, boardAddr, oldCount, null);
        }
    }

    private void shipForTestSlot(int boardGrp, int boardAddrNum, int dataInfo, MsgToSend msg) {
        if (msg == null) {
    		TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "shipForTestSlot", " msgToSend is null");
            return;
        }
        int oldCount = msg.getErrCode();
        // Only board group 52 reports test-slot results; other groups and ship flags outside 1 to
        // 3 are ignored.
        if (52 == boardGrp) {
            if (1 == dataInfo) {
                //测试货道推货开始
                sendToVendMessage(182, boardAddrNum, oldCount, 1);
            } else if (2 == dataInfo) {
                //测试货道推货成功
                sendToVendMessage(182, boardAddrNum, oldCount, 2);
            } else if (3 == dataInfo) {
                //测试货道推货失败
                sendToVendMessage(182, boardAddrNum, oldCount, 3);
            }
        }
    }

    private void sendNoDataCmd(int cmdType, int addrNum, MsgToSend msg) {
        if (msg != null) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendNoDataCmd",
                    " cmdType: " + cmdType
                            + " arg2: " + addrNum
                            + " getTradeNo: " + msg.getTradeNo()
                            + " getAmount: " + msg.getAmount()
                            + " getDataBytes: " + TcnUtility.bytesToHexString(msg.getDataBytes()));
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendNoDataCmd",
                    " cmdType: " + cmdType
                            + " arg2: " + addrNum);
        }
        // Payout with no trade number just ends the paying-out state. After more than 3 attempts,
        // resending stops and the status is queried 1 s later; otherwise the payout is sent again.
        if (150 == cmdType) {
            if (TextUtils.isEmpty(msg.getTradeNo())) {
                m_bIsPayingOut = false;
            } else {
                if (m_iCountPayout > 3) {
                    m_bIsPayingOut = true;
                    m_iQueryStatus = 2;
                    reqQueryPayoutStatusDelay(true, 1000L, msg.getTradeNo());
                } else {
                    sendPayoutCmd(msg.getTradeNo(), msg.getAmount());
                }
            }
        } else if (188 == cmdType) {
            if (isSeriPortOK()) {
                reqCardPayCancel();
            }
        } else if (4 == cmdType) {
            // A ship or test-ship command that got no data is recorded as status 3.
            m_iShipStatus = 3;
        } else if (16 == cmdType) {
            m_iShipStatusTest = 3;
        }
    }


}
