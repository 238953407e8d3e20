/*
 * Runs a serial vending board. Public request methods and EventBus UI events build MsgToSend
 * commands under CMD_LOCK and hand them to base-class send methods. When the board is busy, the
 * commands are posted as what 6000 to m_ReceiveHandler instead, and handleBusyMessage retries them
 * within count and overtime limits. initHandle starts ThreadMdbSend, whose looper owns
 * CommunicationHandler and the WriteThread; that handler runs the start-up and polling loops
 * (whats 5, 8 and 2508), the delayed resends (5800, 5802, 5805) and the translation of board
 * events into vend-handler messages. Bill and coin acceptance is switched by comparing the
 * BigDecimal balance plus any escrowed bill with configured limits.
 */
package com.tallanor.cpt_drives.DriveControl.stand5inch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.communication.Utility;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.tools.bean.GroupInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.os.HandlerThread;
import android.os.Looper;
import android_serialport_api.SerialPortController;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.stand.DriveUpgradeStand;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;

/**
 * Singleton drive for the 5-inch stand. UI commands arrive via EventBus, commands are queued as
 * MsgToSend on m_ReceiveHandler, and handleBusyMessage applies retry and timeout rules. Paid
 * amounts are kept per slot and trade number so a failed sale can be credited back.
 * <p>
 * Card payment and card age verification requests. Every change to the current message and every
 * command send happens under CMD_LOCK.
 * <p>
 * Each command runs under CMD_LOCK and either replaces m_currentSendMsg or updates it in place.
 * m_currentSendMsg is the single message the drive tracks at any time.
 * <p>
 * Sends JSON query (2511) and set (2512) commands and enables (2540) or disables (2541) the bill
 * and coin devices. Each request either goes out at once or is passed to sendBusyMessage when the
 * drive is busy.
 * <p>
 * Drive for the stand 5-inch board. Every command request below takes CMD_LOCK, so only one thread
 * at a time builds m_currentSendMsg and the command type.
 * <p>
 * Builds JSON payloads for the display commands and sends them under CMD_LOCK. These are 0xA2
 * pages, 0xA3 title, 0xA4 tips and 0xA5 time. When the driver is busy, the same fields go to
 * sendBusyMessage instead of being sent now.
 * <p>
 * Drive for the 5-inch board. Ship flags are volatile because the comms handler thread and callers
 * both read them; m_totalBuyAmount stays null until a multi-slot purchase price is known.
 * <p>
 * Turns messages posted to CommunicationHandler into board commands and into messages passed
 * upward through sendToVendMessage.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {
    private static final String TAG = "Stand5inchDrive";

    // Command set constants.
    public static final int CMD_INITED = 0x05;        // Connection complete.
    /**
     * The value 5555 is also the what that case 222 uses when it forwards a temperature reading to
     * tempHandler through sendTempMessage.
     */
    public static final int CMD_READ_CURRENT_TEMP = 5555;        // Read current temperature.
    /**
     * Works out to 0x05 + 3 = 8, the same what that ThreadMdbSend posts after 1.5 s and that
     * CommunicationHandler handles as the hourly time and status refresh.
     */
    public static final int CMD_INITED_LOOP = CMD_INITED+3;    // Connection loop process.
    /**
     * Static and set by initHandle; sendToVendMessage quietly discards every message while it is
     * still null.
     */
    private static Handler m_vendhandler = null;
    /**
     * Created lazily by getInstance; there is no explicit constructor, so all instance state
     * starts at the field initializers below.
     */
    private static Stand5inchDrive m_Instance = null;
    /**
     * Synchronized on the class, so two threads calling at the same time cannot each create their
     * own instance.
     */
    public synchronized static Stand5inchDrive getInstance() {
        if (m_Instance == null) {
            m_Instance = new Stand5inchDrive();
        }
        return m_Instance;
    }
    /**
     * Command communication thread.
     */
    private static CommunicationHandler m_cmunicatHandler = null;
    /**
     * Replaced by initHandle, which quits any earlier send thread before starting a new one, so
     * only one looper feeds CommunicationHandler.
     */
    private static ThreadMdbSend m_ThreadMdbSend = null;

    /**
     * Cleared by cleanShipTestList, and by case 5216 once the slot test list has been used up.
     */
    private volatile boolean m_isTestingSlotNo = false;
    /**
     * Guard for initHandle. Once it is true, later calls return at once, even when they pass a
     * different handler. This keeps the EventBus registration and the thread start to a single
     * time.
     */
    private volatile boolean m_isInited5inch = false;
    /** 正在出货 */
    private volatile boolean m_bShiping = false;
    /**
     * Written together with m_bShiping in getShipStatus.
     */
    private volatile boolean m_bIsCannotShipNext = false;
    /**
     * Stored by setSignal.
     */
    private volatile int m_signal = 0;

    /**
     * Holds 2540 (enable) or 2541 (disable) for the latest reqSendEnableBillAndCoin(boolean) call,
     * and -1 before the first call. A queued enable or disable whose type no longer matches this
     * value is discarded when it is retried, so only the newest request survives.
     */
    private volatile int m_iCmdTypeEnableOrDisAbleBillAndCoin = -1;
    // 主页面按键秒数限制
    private volatile long m_lKeySendLastTime = -1L;
    /**
     * Time of the last main-menu send. showMainMenu skips the menu page when this is less than 1
     * second ago.
     */
    private volatile long m_lMainMenuSendLastTime = -1L;
    private volatile StringBuffer m_sStringBuffer = null;
    /**
     * Created in initHandle. Case 0 of CommunicationHandler calls it when a slot information
     * upload finishes.
     */
    private DriveHandle5inch m_DriveInterface = null;
    /**
     * Per-slot records of paid trades. The copy-on-write list lets add, lookup and remove run from
     * different threads over a stable snapshot without extra locking.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<>();

    /**
     * Price of the current selection, as set by reqJudgeSendTemporaryBillIn.
     * isNeedDisEnableBillAndCoin applies its balance-warning rule only while this is non-null and
     * positive, and cleanTotalBuyAmount resets it.
     */
    private volatile BigDecimal m_totalBuyAmount = null;
    /**
     * Set by initTempHandler; sendTempMessage drops messages while it is null.
     */
    private Handler tempHandler = null;

    // The next shipment is blocked while the query status is 2, 3 or 4.
    @Override
    public boolean isCannotShipNext() {
        // sendNoDataCmd sets status 2 when it turns a repeated payout into status queries, so
        // shipping stays blocked for that wait.
        return 2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus;
    }

    public void initTempHandler(Handler tempHandler) {
        this.tempHandler = tempHandler;
    }

    /**
     * Runs once per instance because of the m_isInited5inch guard. It loads the slot digit count,
     * price decimal count and preset coin and bill storage into base-class fields before the
     * thread starts. Thread.start then makes them visible to the handler thread from its first
     * message.
     */
    public void initHandle(Handler handler) {
        if (m_isInited5inch) {
            return;
        }

        m_isInited5inch = true;
        m_DriveInterface = new DriveHandle5inch();
        // A stored digit count below 2 is raised to 2 and written back, so 1 becomes 2 and
        // m_slotLengthCount is never below 2 after this point.
        if (TcnShareUseData.getInstance().getSlotNoDigitCount()<2)
        {
            TcnShareUseData.getInstance().setSlotNoDigitCount(2);
        }
        m_slotLengthCount = TcnShareUseData.getInstance().getSlotNoDigitCount();
        m_iPricePointCount = TcnShareUseData.getInstance().getPricePointCount();
        m_dCoinPreStorage = new BigDecimal(TcnShareUseData.getInstance().getCoinPreStorage());
        m_dPaperPreStorage = new BigDecimal(TcnShareUseData.getInstance().getPaperPreStorage());
        //Register receive subscription object.
        EventBus.getDefault().register(this);
        // From here on, messages for the vend side go to this handler. The field is static, so it
        // is shared across instances.
        Stand5inchDrive.m_vendhandler = handler;
        // An earlier send thread is stopped with quit, which ends its looper and drops its pending
        // messages.
        if (m_ThreadMdbSend !=null){
            m_ThreadMdbSend.quit();
            m_ThreadMdbSend = null;
        }
        //Open thread sending message.
        m_ThreadMdbSend = new ThreadMdbSend("ThreadMdbSend");
        // start runs onLooperPrepared on the new thread, and that is where CommunicationHandler is
        // created. Until then m_cmunicatHandler is null and sendMessage drops whatever it is
        // given.
        m_ThreadMdbSend.start();
    }

    /**
     * Sets the signal value.
     */
    public void setSignal(int signal)
    {
        m_signal = signal;
    }
    /**
     * Slot numbers still to be tested. UI message 16 fills the list, and case 5216 drains it by
     * removing each finished slot and starting the next one.
     */
    private CopyOnWriteArrayList<Integer> m_slotNoTestList = null;
    /**
     * Ends a slot test run: clears the testing flag and empties the list, keeping the same list
     * object.
     */
    private void cleanShipTestList(){
        m_isTestingSlotNo = false;
        if (m_slotNoTestList != null) {
            m_slotNoTestList.clear();
        }
    }

    /**
     * 是否在找零
     * @return true or false;
     */
    public boolean isPayOuting()
    {
        // The flag is set by sendPayoutCmd(String, String). It is cleared when a payout is dropped
        // during a ship, runs out of retries, times out, or has no trade number in sendNoDataCmd.
        return m_bIsPayingOut;
    }

    //**************************************Message to be sent*****************************************
    /**
     * Wraps the command data into a MsgToSend and queues it on the receive handler with a 50 ms delay.
     *
     * @param what   What:Message encoding.
     * @param infoId Command info; its value modulo 100 is the serial type.
     */
    private void sendBusyMessage(int what, int addrId, int index, int infoId , int parent,int addr,
                                 boolean flagSend, byte orPay, long timeSpan, String timeStart, String timeEnd,
                                 int iMsgId,int iSendId,int iSendTime,int iCount,
                                 int iAddress,int iSlotNo,int iStatus,int iType,
                                 int pram1, int pram2,int dataInt ,int valueInt,String value  ,String amount ,boolean bValue) {
        // Nothing is queued while the base-class receive handler is missing; the command is simply
        // lost.
        if (m_ReceiveHandler == null) {
            return;
        }
        // Callers pass the slot number in this position, so slot 123 stores 23, the same slotNo %
        // 100 the direct paths pass to getCurrentMessage. As callers use them, the arguments are
        // serial group, command type, slot, current count, max count, light check, board group,
        // overtime, pay method, trade number, heat time, ship mode, ship data 1 to 6, pram1,
        // pram2, dataInt, valueInt, value, amount and bValue.
        int iSerialType = infoId % 100;
        // A message rebuilt through this method gets a fresh timestamp here. handleBusyMessage
        // measures overtime from the command time held by the MsgToSend.
        long timeCmd = System.currentTimeMillis();
        MsgToSend msgToSend =new MsgToSend(addrId,index,infoId,iSerialType,parent,addr,-1,flagSend,   orPay,
            timeCmd, timeSpan, timeStart, timeEnd, iMsgId, iSendId,
            iSendTime,iCount,iAddress,iSlotNo, iStatus, iType);

        // These fields are set after construction because the constructor call above does not take
        // them.
        msgToSend.setBValue(bValue);
        msgToSend.setPram1(pram1);
        msgToSend.setPram2(pram2);
        msgToSend.setDataInt(dataInt);
        msgToSend.setValueInt(valueInt);
        msgToSend.setValue(value);
        msgToSend.setAmount(amount);

        //Construction Handle message.
        Message msg = m_ReceiveHandler.obtainMessage();
        // arg1 carries the command type and arg2 the serial group. Case 6000 routes the message to
        // handleBusyMessage only when arg2 is zero or more.
        msg.what = what;
        msg.arg1 = index;
        msg.arg2 = addrId;
        msg.obj = msgToSend;
        // The retry is examined 50 ms later rather than at once, so handleBusyMessage rechecks the
        // busy state after the running command has had that much time.
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * 出货
     * @param slotNo 货道
     */
    public void shipHandle( int slotNo, String amount, String orderNumber, String bValue) {

        // A bValue of "0" deducts the price and records the trade. Any other value goes straight
        // to the card cancel.
        if ("0".equals(bValue)) {
            // Machine type 271 charges the liquid selection price from settings instead of the
            // amount passed in.
            if (m_iMachieType == 271){
                setPayBalanceMinus(slotNo,TcnShareUseData.getInstance().getLiquidSelecPrice(),orderNumber);
            }else{
                setPayBalanceMinus(slotNo,amount,orderNumber);
            }
        }
        // Runs on every call, but returns at once unless a card payment command is still being
        // sent.
        reqCardPayCancel();
    }
    /**
     * The order matters. The trade is recorded with its amount first, so setPayBalancePlus can
     * later credit exactly that amount back. Then the balance is reduced, the new balance is
     * reported as what 1302, the display title is refreshed, and the cash limits are rechecked.
     */
    public void setPayBalanceMinus(int slotNo,String amount,String orderNumber)
    {
        TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"setPayBalanceMinus"," slotNo: "+slotNo +" amount: "+amount +" tradeNo: "+orderNumber);
        // A null or non-numeric amount throws here, before the trade is recorded or the balance is
        // changed.
        BigDecimal bigDecimalBalance = new BigDecimal(amount);
        //Add a transaction number to record whether the payment is successful.
        setAddTradeNoPaySuccess(slotNo, amount, orderNumber);
        setPayBalanceMinus(bigDecimalBalance);
        sendToVendMessage(1302,-1,-1,getPayBalance().toString());
        // Shows the reduced balance in the title line. sendShowTitleContentCmd blanks a zero
        // balance.
        sendShowTitleContentCmd( ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(),m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());

        //check cash limit.
        handCashLimit();
    }

    /**
     * Credits back the amount recorded for this slot and trade, for example after a failed sale.
     * The record is removed before its amount is checked, so each record can be credited only
     * once. A second call for the same pair finds no record.
     */
    public void setPayBalancePlus(int slotNo, String orderNumber) {
        if (TextUtils.isEmpty(orderNumber))
        {
            return;
        }
        String amount = getTradeNoPayAmount(slotNo,orderNumber);
        remove(slotNo,orderNumber);
        if (!isValidAmount(amount))
        {
            return;
        }
        BigDecimal bigDecimalOverage = new BigDecimal(amount);
        // Zero or negative amounts change nothing. A stored "2.50" adds 2.50 to the balance,
        // reports the new balance as what 1302 and refreshes the title.
        if (bigDecimalOverage.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        setPayBalancePlus(bigDecimalOverage);
        sendToVendMessage(1302,-1,-1,getPayBalance().toString());
        sendShowTitleContentCmd( ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(),m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    public void setPayBalance(BigDecimal dpayBalance) {
        super.setPayBalance(dpayBalance);
    }

    /**
     * Send ChangeCmd command.
     */
    public void payOutCashBalance(String orderNumber) {
        // While a payout is running, no second payout starts; the only action is to ask for the
        // return of an escrowed bill, if there is one.
        if (m_bIsPayingOut) {
            TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"payOutCashBalance"," m_bIsPayingOut: "+ m_bIsPayingOut +" m_bHasBillTemp: "+m_bHasBillTemp +" tradeNo "+orderNumber);
            //有暂存金额没有找零
            if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0){
                reqSendTemporaryBillOut();
            }
            return;
        }
        // The balance is read once and used both for the zero check and as the payout amount.
        BigDecimal bigDecimalBalance = getPayBalance();
        TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"payOutCashBalance"," bigDecimalBalance: "+bigDecimalBalance +" tradeNo "+orderNumber);
        // With nothing to pay out, any escrowed bill is returned and bill and coin acceptance is
        // switched back on.
        if (bigDecimalBalance.compareTo(BigDecimal.ZERO) <= 0) {
            //有暂存金额没有找零
            if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0){
                reqSendTemporaryBillOut();
            }
            TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"payOutCashBalance"," m_bIsPayingOut: "+ m_bIsPayingOut +" m_bHasBillTemp: "+m_bHasBillTemp);
            reqSendEnableBillAndCoin(true);
        } else {
            // A payout needs a trade number, so a time-based one from TcnUtility is used when the
            // caller gives none.
            if (TextUtils.isEmpty(orderNumber)){
                orderNumber = TcnUtility.getTime14B();
            }

            // Pays out the whole current balance; a balance of 3.50 is sent as the amount "3.50".
            sendPayoutCmd(orderNumber, bigDecimalBalance.toString());
        }
    }
    /**
     * 更新交易号，余额并找零
     */
    public void payOutCashBalance(int slotNo,String orderNumber)
    {
        // The record is removed first, so the change request goes out once per recorded trade. An
        // unknown slot and trade pair does nothing.
        TradeInfo tradeInfo = remove(slotNo,orderNumber);
        if (tradeInfo == null)
        {
            return;
        }
        //在交易完成时直接找币到交易号
        reqSendEnableBillAndCoinPayOut2TradNo(orderNumber);
    }

    /**
     * 设置交易号交易成功
     */
    private void setAddTradeNoPaySuccess(int slotNo, String amount, String orderNumber)
    {
        // A trade without a number could not be matched later, so it is not recorded.
        if (orderNumber == null || orderNumber.length() < 1)
        {
            return;
        }
        //Add a transaction number to record whether the payment is successful.
        if (m_tradeInfoList == null)
        {
            m_tradeInfoList = new CopyOnWriteArrayList<>();
        }
        // A slot and trade pair that is already present is kept as it is, so a repeated deduction
        // does not overwrite the first amount.
        if (!isContainTradeNo(slotNo,orderNumber) && orderNumber.length() > 0)
        {
            // New records are marked paid, which getTradeNoPayAmount requires before it returns an
            // amount.
            m_tradeInfoList.add(new TradeInfo(slotNo,true,orderNumber,amount));
        }
    }

    /**
     * 删除交易号
     */
    public TradeInfo remove(int slotNo,String orderNumber) {
        if (TextUtils.isEmpty(orderNumber))
        {
            return null;
        }
        TradeInfo removeTradeInfo =null;
        if (m_tradeInfoList != null && m_tradeInfoList.size() >= 1) {
            // Looks for the first record whose trade number and slot both match. A trade number
            // reused on another slot is left alone.
            for (TradeInfo tradeInfo : m_tradeInfoList) {
                if (!orderNumber.equals(tradeInfo.getTradeNo())) {
                    continue;
                }
                if (tradeInfo.getSlotNo() != slotNo)
                {
                    continue;
                }
                removeTradeInfo = tradeInfo;
                break;
            }
            if (removeTradeInfo != null)
            {
                // The removal happens after the loop, once the match is known. The copy-on-write
                // list allows this even while other threads are iterating it.
                m_tradeInfoList.remove(removeTradeInfo);
            }
        }
        // Returns the removed record or null. payOutCashBalance(int, String) uses this to decide
        // whether to request change.
        return removeTradeInfo;
    }

    /**
     * Returns the amount of the first successfully paid record with this trade number and slot.
     */
    public String getTradeNoPayAmount(int slotNo,String orderNumber) {
        // An empty list answers null at once.
        int iLen = m_tradeInfoList.size();
        if (iLen < 1) {
            return null;
        }
        if (orderNumber == null || orderNumber.length() < 1) {
            return null;
        }
        String amount = null;
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            // Records not marked paid are skipped, even when slot and trade match.
            if (!tradeInfo.isPaySuccess()) {
                continue;
            }

            if (!(orderNumber.equals(tradeInfo.getTradeNo()))) {
                continue;
            }

            if (tradeInfo.getSlotNo() != slotNo)
            {
                continue;
            }
            // Only the first matching record counts; setAddTradeNoPaySuccess keeps at most one
            // record per pair anyway.
            amount = tradeInfo.getAmount();
            break;
        }
        return amount;
    }
    /**
     * 是否包含交易号
     */
    private  boolean isContainTradeNo(int slotNo,String orderNumber) {

        boolean isContain = false;
        if (m_tradeInfoList == null || m_tradeInfoList.size() < 1) {
            return isContain;
        }
        if (orderNumber == null || orderNumber.length() < 1) {
            return isContain;
        }
        // Slot and trade number must both match. A trade "T1" recorded for slot 5 is not found
        // when slot 6 is asked for.
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            if (tradeInfo.getSlotNo() != slotNo)
            {
                continue;
            }
            if (orderNumber.equals(tradeInfo.getTradeNo())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Is it legal number format.
     */
    public boolean isValidAmount(String value) {
        // Accepts a value that passes either Utility check: digits only, or containing a decimal
        // point. Anything else those checks allow is decided by Utility, and callers still parse
        // the result with BigDecimal.
        if (Utility.isDigital(value)) {
            return true;
        }
        if (!Utility.isContainDeciPoint(value)) {
            return false;
        }
        return true;
    }


    /**
     * Handles commands sent from the UI.
     */

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void synchronizedonEventAsync(MessageFromUI0203Crc cmd) {
        // ThreadMode.ASYNC delivers each event on an EventBus background thread, so the command
        // methods below rely on CMD_LOCK rather than on a single calling thread.
        TcnLog.getInstance().LoggerInfo( "ComponentDrives", TAG,"onEventAsync"," getDriveType: "+cmd.getDriveType() +" getMsgType: "+cmd.getMsgType() +" getIntData1: "+cmd.getIntData1()+" getIntData2: "+cmd.getIntData2()
                +" getStringData1: "+cmd.getStringData1()+  " getJsonObject: "+cmd.getJsonObject());
        // Message types without a case are ignored.
        switch (cmd.getMsgType()) {
            //Send a path to be tested.
            case 16: {
                // Parse the slot list string, e.g. [4,2,5,8,9].
                try {
                    // Parses a list like "[4,2,5]": the brackets are cut off and the rest is split
                    // on commas, giving 4, 2 and 5. A value with spaces, such as "[4, 2]", makes
                    // Integer.valueOf throw; that is logged and the earlier list stays in place.
                    String att = cmd.getStringData1();
                    if (!TextUtils.isEmpty(att) && !att.equals("[]")) {
                        att = att.substring(1, att.length() - 1);
                        String[] dataArray = att.split(",");
                        List<String> otherAttList = Arrays.asList(dataArray);
                        List<Integer> attIntList = new ArrayList<Integer>();
                        for (String data : otherAttList) {
                            attIntList.add(Integer.valueOf(data));
                        }
                        // The list is replaced, not appended to.
                        m_slotNoTestList = new CopyOnWriteArrayList<Integer>(attIntList);
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError( "ComponentDrives", TAG,"onEventAsync"," CMD_SHIP_TEST e: "+e);
                }
                // The test starts here with IntData1 as the slot, whether or not the list parsed.
                // Case 5216 then works through m_slotNoTestList.
                sendShipTest(cmd.getDriveIndex(), cmd.getIntData1(),cmd.getBoolean());
            }
            break;
            //Query status command.
            case 2505: {
                // IntData1 becomes the query check value, which is stored as pram1 of the query
                // message.
                sendQueryCmd(cmd.getDriveIndex(), cmd.getIntData1());
            }
            break;
            // Upgrading command.
            case 170: {
                // IntData1 is passed on as the serial type for the upgrade.
                reqUpdataDrive(cmd.getIntData1());
            }
            break;
            case 101: {
                // Message 101 queries machine group 0 with check value 10.
                sendQueryCmd(0, 10);
            }
            break;
            //Start dispensing money.
            case 150: {
                // StringData1 is the trade number and StringData2 the amount. A zero or negative
                // amount sends nothing.
                sendPayoutCmd(cmd.getStringData1(), cmd.getStringData2());
            }
            break;
            case 160: {
                // The JSON object is sent as display command 160 through sendContentCmd.
                sendContentCmd(160,cmd.getJsonObject());
            }
            break;
            //Show the picture content title page.
            case 162: {
                // IntData1 picks a fixed screen with hard-coded values: 3 is the shopping cart, 4
                // the pick-up page with StringData1, 5 the wait-for-payment page, 6 the title line
                // and 7 the tips. Any other value sends nothing.
                if (cmd.getIntData1() == 3)
                {
                    sendShowPageShoppingCarCmd(1,2,"0.50",2,"7.82",3,"18.51",4,"105.51",-1,"0");
                }
                else if (cmd.getIntData1() == 4)
                {
                    sendShowPickUpGoodsCmd(cmd.getStringData1());
                }else if (cmd.getIntData1() == 5)
                {
                    sendShowWaitPayCmd(6,"3.05","60.68","https://vendor.example/A?M=SAMPLE0000");
                }else if (cmd.getIntData1() == 6)
                {
                    sendShowTitleContentCmd(25,"1912140089","-12.6","21.05","示例自动售货机欢迎您");
                }else if (cmd.getIntData1() == 7)
                {
                    sendShowTipsContentCmd("这是标题","这是提示内容1","这是提示内容2","这是提示内容3","这是提示内容4","这是提示内容5");
                }
            }
            break;
            /**
             * 设置参数命令
             */
            case 2512:{
                // The parameters travel as the message value string, so a queued retry can parse
                // them again.
                reqSendSetParamsCmd(cmd.getDriveIndex(), cmd.getJsonObject());
            }
            break;
            /**
             * 获取参数命令
             */
            case 2511:{
                reqSendQueryParamsCmd(cmd.getDriveIndex(), cmd.getJsonObject());
            }
            break;
            /**
             *Execute the command.
             */
            case 100: {
                // Action 9 uses the four-argument overload, with IntData3 as overtime. Other
                // actions use the three-argument overload, where the drive index selects the
                // machine group.
                if (cmd.getIntData1() == 9) {
                    reqSendDoActionCmd(cmd.getDriveIndex(), cmd.getIntData1(), cmd.getIntData2(), cmd.getIntData3());
                } else {
                    reqSendDoActionCmd(cmd.getDriveIndex(), cmd.getIntData1(), cmd.getIntData2());
                }

                break;
            }
            /**
             * aisle
             */
            case 14:
                // IntData1 is the slot, and the boolean decides whether case 14 answers with what
                // 185 or with 150/160.
                reqSelectSlotNo(cmd.getIntData1(), cmd.getBoolean());
                break;
        }
    }

    // Update the Amount of money.
    public void updateLessBalance(String tradeNo)
    {
        // The string is parsed as an amount and deducted. Unlike setPayBalanceMinus(int, String,
        // String), no trade is recorded, nothing is reported upward and the display is not
        // refreshed.
        BigDecimal bigDecimalBalance = new BigDecimal(tradeNo);
        setPayBalanceMinus(bigDecimalBalance);
    }

    /**
     * Send a message to the UI interface.
     * @param what
     * Message encoding.
     * @param obj
     * Information object.
     */

    private void sendToVendMessage(int what, int arg1, int arg2, Object obj) {
        // Dropped until initHandle has supplied the vend handler.
        if (m_vendhandler == null) {
            return;
        }
        Message msg = m_vendhandler.obtainMessage();

        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // sendMessage only enqueues; the vend handler's thread reads what, arg1, arg2 and obj
        // later.
        m_vendhandler.sendMessage(msg);
    }

    /**
     * Send a delayed message to the UI interface.
     * @param what
     *            Message encoding.
     * @param obj
     *            Information object.
     */

    private void sendToVendMessageDelay(int what, int arg1, int arg2, long  delayT, Object obj) {
        if (m_vendhandler == null) {
            return;
        }
        Message msg = m_vendhandler.obtainMessage();

        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // Same as sendToVendMessage, but delivered after delayT milliseconds.
        m_vendhandler.sendMessageDelayed(msg, delayT);
    }

    //**************************************Handle busy logic when receiving data or time out busy logic is unfinished.*******************************


    /**
     * Whether more than ms_leaseTime seconds have passed since timer.
     */
    private boolean isTimeMoreThanSeconds(float ms_leaseTime, long timer) {
        // Math.abs makes a clock set backwards count as elapsed time too. With timer -1, the reset
        // value of m_lKeySendLastTime, the difference is the whole current time, so any limit is
        // exceeded. With 2.0 and a timer 1500 ms ago, 1500 > 2000 is false.
        long timeValue = System.currentTimeMillis() - timer;
        timeValue = Math.abs(timeValue);
        // The comparison is strict, so with ms_leaseTime 0 the result turns true once at least 1
        // ms has passed.
        if (timeValue > (ms_leaseTime * 1000))
        {
            return true;
        }
        return false;
    }

    /**
     * 处理快速添加集合消息
     *
     * @param msgObject
     */
    private void handleBusyMessage(MsgToSend msgObject) {
        // Called from case 6000 on the communication handler's thread.
        if (m_ReceiveHandler == null) {
            return;
        }
        if (msgObject == null) {
            return;
        }

        // The count goes up by one on each pass that reaches the dispatch below. With a max count
        // of 20, the command is given up on the pass that finds the count at 21.
        if (msgObject.getCurrentCount() > msgObject.getMaxCount()) {
            // Retry count exceeded.
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage", " getMaxCount cmdType: " + msgObject.getCmdType() + " m_iCmdType: " + m_iCmdType + " slotNo: " + msgObject.getSlotNo() + " getAddrNum: "
                    + msgObject.getAddrNum() + " getCurrentCount: " + msgObject.getCurrentCount() + " getMaxCount: " + msgObject.getMaxCount());
            // In this branch, display pages (162) are not reported as failures. Page 2 is retried
            // only within 10 s of the last key send: by a 10 ms re-post while busy, or by a direct
            // send when free. Other pages are sent directly when the board is free and dropped
            // while it is busy.
            if (162 == msgObject.getCmdType() ) {

                if (isBusyForAction()){
                    if (2 == msgObject.getPram1() && !isTimeMoreThanSeconds(10, m_lKeySendLastTime)){
                        sendMessageDelay(false, 6000, msgObject.getCmdType(), msgObject.getSerialType(),
                                10L,new MsgToSend(msgObject));
                    }
                } else {
                    if (2 == msgObject.getPram1()) {
                        if (!isTimeMoreThanSeconds(10,m_lKeySendLastTime)) {
                            sendShowPageCmd(msgObject);
                        }
                    }else{
                        sendShowPageCmd(msgObject);
                    }
                }
                return;
            }

            // An arg2 of -1 sends this to the else branch of case 6000, which tells the vend side
            // with what 180 and the command type in arg1.
            sendMessage(6000, msgObject.getCmdType(), -1, msgObject);
            msgObject.setErrCode(-1);

            // A ship (4) or test ship (3608) that ran out of retries is posted to the ship
            // handlers with status 3. handShipData treats status 3 as a failed ship and counts it.
            if (4 == msgObject.getCmdType()) {
                sendMessage(5215, msgObject.getSlotNo(), 3,
                        new MsgToSend(msgObject));
            } else if (3608 == msgObject.getCmdType()) {
                sendMessage(5216, msgObject.getSlotNo(), 3,
                        new MsgToSend(msgObject));
            } else if (150 == msgObject.getCmdType()) {
                // Clearing the flag lets payOutCashBalance start another payout.
                m_bIsPayingOut = false;
            }
            else if (190 == msgObject.getCmdType()) {
                // Clearing the flag lets isUploadingMDBPay report false again; 191 below does the
                // same.
                m_isUploadingMDBPay = false;
            }
            else if (191 == msgObject.getCmdType()) {
                m_isUploadingMDBPay = false;
            }
            // Payout command: reset the count and send it again.
            if (150 == msgObject.getCmdType()) {
                msgObject.setCurrentCount(0);
                sendPayoutCmd(msgObject);
            }
            return;
        }
        // Elapsed time since the command time, made positive. With an overtime of 2000 ms, a
        // command 2500 ms old counts as timed out. Unlike the count branch, a timed-out payout is
        // not resent.
        long timeValue = System.currentTimeMillis() - msgObject.getCmdTime();
        timeValue = Math.abs(timeValue);
        if (msgObject.getOverTimeSpan() < timeValue) {
            // The command has timed out.
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handleBusyMessage", " cmdType: " + msgObject.getCmdType() + " abTimeSpan: " + timeValue + " getOverTimeSpan: " + msgObject.getOverTimeSpan());
            sendMessage(6000, msgObject.getCmdType(), -1, new MsgToSend(msgObject));
            msgObject.setErrCode(-1);
            if (4 == msgObject.getCmdType()) {
                sendMessage(5215, msgObject.getSlotNo(), 3,
                        new MsgToSend(msgObject));
            }
            else if (3608 == msgObject.getCmdType()) {
                sendMessage(5216, msgObject.getSlotNo(), 3,
                        new MsgToSend(msgObject));
            }
            else if (150 == msgObject.getCmdType()) {
                m_bIsPayingOut = false;
            }
            else if (190 == msgObject.getCmdType()) {
                m_isUploadingMDBPay = false;
            }
            else if (191 == msgObject.getCmdType()) {
                m_isUploadingMDBPay = false;
            }

            return;
        }
        // Each pass that gets this far counts as one attempt, whether the board is busy or not.
        msgObject.setCurrentCount(msgObject.getCurrentCount() + 1);
        // While busy, a copy goes back to case 6000 after 50 ms, with the command type in arg1 and
        // the serial type in arg2.
        if (isBusy()) {
            sendMessageDelay(false, 6000, msgObject.getCmdType(), msgObject.getSerialType(),
                    50L,new MsgToSend(msgObject));
            return;
        }
        // Each known type goes to its MsgToSend overload. That overload checks the busy state
        // again under CMD_LOCK and may queue the command once more. A type with no branch here is
        // dropped.
        if (2505 == msgObject.getCmdType()) {
            sendQueryCmd(msgObject);
        }
        else if (14 == msgObject.getCmdType() ) {
            reqSelectSlotNo(msgObject);
        }
        else if (4 == msgObject.getCmdType()) {
            sendShip(msgObject);
        }
        else if (16 == msgObject.getCmdType()) {
            sendShipTest(msgObject);
        }
        else if (150 == msgObject.getCmdType()) {
            sendPayoutCmd(msgObject);
        }
        else if (2511 == msgObject.getCmdType()) {
            reqSendQueryParamsCmd(msgObject);
        }
        else if (2512 == msgObject.getCmdType()) {
            reqSendSetParamsCmd(msgObject);
        }

        else if (2540 == msgObject.getCmdType()) {
            reqSendEnableBillAndCoin(msgObject);
        }
        else if (2541 == msgObject.getCmdType()) {
            reqSendEnableBillAndCoin(msgObject);
        }
        else if (2542 == msgObject.getCmdType()) {
            reqSendEnableBillAndCoinPayOut(msgObject);
        }
        else if (100 == msgObject.getCmdType()) {
            reqSendDoActionCmd(msgObject);
        }
        else if (160 == msgObject.getCmdType()) {
            sendContentCmd(msgObject);
        }
        else if (162 == msgObject.getCmdType()) {
            //send page.
            sendShowPageCmd(msgObject);
        }
        else if (163 == msgObject.getCmdType()) {
            sendShowTitleContentCmd(msgObject);
        }
        else if (164 == msgObject.getCmdType()) {
            sendShowTipsContentCmd(msgObject);
        }
        else if (165 == msgObject.getCmdType()) {
            sendShowTimeCmd(msgObject);
        }
        /**
         * 刷卡中
         */
        else if (187 == msgObject.getCmdType()) {
            reqCardPay(msgObject);
        }
        /**
         * 刷卡取消
         */
        else if (188 == msgObject.getCmdType()) {
            reqCardPayCancel(msgObject);
        }
        /**
         * 年龄認證
         */
        else if (199 == msgObject.getCmdType()) {
            reqCardAgeVerify(msgObject);
        }
        else if (190 == msgObject.getCmdType()) {
            reqUploadMDBCardPay(msgObject);
        }
        else if (191 == msgObject.getCmdType()) {
            reqUploadMDBCashPay(msgObject);
        }
        else if (107 == msgObject.getCmdType()) {
            reqSendTemporaryBillIn(msgObject);
        }
        else if (108 == msgObject.getCmdType()) {
            reqSendTemporaryBillOut(msgObject);
        }


    }

    /**
     * 是否存在刷卡设备
     */
    public boolean isCardDeviceExist()
    {
        return m_bIsCardDeviceExist;
    }

    /**
     * 是否有验证设备
     */
    public boolean isAgeVerifyDeviceExist()
    {
        return m_bIsAgeVerifyDeviceExist;
    }

    /**
     * 是否存在现金设备(硬币器或纸币器)
     */
    public boolean isCashDeviceExist()
    {
        // Either a coin device or a bill device is enough.
        return m_bIsCoinDeviceExist || m_bIsBillDeviceExist;
    }

    /**
     * 是否可以刷卡购买
     */
    public boolean isCardCanPay()
    {
        // The inverse of m_isCardCannotPay from the base class.
        return !m_isCardCannotPay;
    }

    /**
     * 是否正在上传MDB支付
     */
    public boolean isUploadingMDBPay()
    {
        return m_isUploadingMDBPay;
    }

    //是否只使用现金设备状态
    public boolean isOnlyUseCashDevice() {
        return m_bIsOnlyUseCashDevice;
    }

    //刷卡扣款（立即扣款）
    public void reqCardPay(int slotNo, String price) {
        try {
            // No card charge starts during a ship; the request is only logged.
            if (isShiping()) {
                TcnLog.getInstance()
                        .LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqCardPay", "slotNo: " + slotNo + " price: " + price);
                return;
            }
            TcnLog.getInstance()
                    .LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardPay",
                    "slotNo: " + slotNo + " price: " + price + " m_bCardPayHasQueryed: " + m_bCardPayHasQueryed
                    + " m_swipeStatus: " + m_swipeStatus + " m_isCmdCardPaySending: " + m_isCmdCardPaySending
                    + " m_iQueryStatus: " + m_iQueryStatus);
            // Marks this as a direct request, so reqCardPay(MsgToSend) skips any 187 retry queued
            // earlier. It goes back to false only on the path below that queues this call as a
            // busy message.
            m_bCardPayImmediately = true;
            synchronized (CMD_LOCK) {
                //上一条刷卡指令还在发送，先取消，延时重试
                if (m_isCmdCardPaySending) {
                    // The earlier card command is cancelled and this charge is re-run 2 s later
                    // through what 5800, with arg1 187, arg2 the slot and obj the price. bRemove
                    // true first clears every pending 5800, including pending cancel retries.
                    reqCardPayCancel();
                    sendMessageDelay(true, 5800, 187, slotNo, 2000L, price);
                    return;
                }
                // While the query status is 2, a fresh status query is sent and the charge is
                // retried in 2 s by the same 5800 route.
                if (m_iQueryStatus == 2) {
                    sendQueryCmdNoDelay(0, 0);
                    sendMessageDelay(true, 5800, 187, slotNo, 2000L, price);
                    return;
                }
                // Until a card query reply has arrived and while the swipe status is 0, only a
                // query is sent and nothing is rescheduled, so the caller has to ask again.
                if (!m_bCardPayHasQueryed && m_swipeStatus == 0) {
                    sendQueryCmdNoDelay(0, 0);
                    return;
                }
                int boardGrp;
                int serGrp;
                // In cash-only mode every command goes to serial group 6, board group 0. Otherwise
                // the slot's group decides, and an unknown slot gives -1, which ends the call
                // below.
                if (m_bIsOnlyUseCashDevice) {
                    boardGrp = 0;
                    serGrp = 6;
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(slotNo);
                    if (groupInfo != null) {
                        serGrp = groupInfo.getSerGrpNo();
                        boardGrp = groupInfo.getBoardGrpNo();
                    } else {
                        boardGrp = 0;
                        serGrp = -1;
                    }
                }
                if (serGrp < 0) {
                    TcnLog.getInstance()
                            .LoggerError("ComponentDrives", "Stand5inchDrive", "reqCardPay", "serptGrp: " + serGrp);
                    return;
                }
                //设备忙，放入忙碌消息等待
                if (isBusyForConsumTime(3)) {
                    // The busy path queues command 187 for up to 150 passes with an 8000 ms
                    // overtime. It clears the immediate flag so that the queued copy is allowed to
                    // run.
                    m_bCardPayImmediately = false;
                    sendBusyMessage(6000, serGrp, 187, slotNo, 0, 150, m_currentSendMsg.isUseLightCheck(),
                            Integer.valueOf(boardGrp).byteValue(), 8000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                            m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), price,
                            m_currentSendMsg.getBValue());
                    return;
                }
                // Sent now: the slot's last two digits become the address (slot 123 gives 23),
                // with 20 retries and a 1000 ms overtime. The other fields are carried over from
                // the previous current message.
                m_currentSendMsg = getCurrentMessage(serGrp, 187, slotNo, slotNo % 100, 20,
                        Integer.valueOf(boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                // The price rides on the current message as its amount, together with the pay time
                // setting passed below.
                m_currentSendMsg.setAmount(price);
                sendReqCardConsumCmd(187, slotNo, TcnShareUseData.getInstance().getPayTime(), price);
            }
        } catch (Throwable e) {
            // Passes the caught throwable on unchanged; see rethrow$.
            throw rethrow$(e);
        }
    }

    //忙碌消息到期后重新发起刷卡扣款
    private void reqCardPay(MsgToSend msg) {
        try {
            TcnLog.getInstance()
                    .LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqCardPay",
                    "slotNo: " + msg.getSlotNo() + " getAmount: " + msg.getAmount()
                    + " m_bCardPayImmediately:" + m_bCardPayImmediately);
            // A direct reqCardPay call has run since this copy was queued, so the copy is dropped.
            if (m_bCardPayImmediately) {
                return;
            }
            synchronized (CMD_LOCK) {
                // When the board is free, the queued message becomes current and is sent as it is.
                // Otherwise it is queued again with its counts and overtime kept.
                if (!isBusyForAction()) {
                    m_currentSendMsg = msg;
                    sendReqCardConsumCmd(187, msg.getSlotNo(),
                            TcnShareUseData.getInstance().getPayTime(), msg.getAmount());
                    return;
                }
                sendBusyMessage(6000, msg.getSerialType(), 187, msg.getSlotNo(),
                        msg.getCurrentCount(), msg.getMaxCount(),
                        msg.isUseLightCheck(), msg.getBoardGrp(),
                        msg.getOverTimeSpan(), msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(),
                        msg.getShipData2(), msg.getShipData3(),
                        msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(),
                        msg.getPram2(), msg.getDataInt(),
                        msg.getValueInt(), msg.getValue(),
                        msg.getAmount(), msg.getBValue());
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //刷卡年龄验证（选中货道号后）
    public void reqCardAgeVerifyToSelectSlotNo(boolean queryUsable, int age, int slotNo, String price) {
        try {
            TcnLog.getInstance()
                    .LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardAgeVerifyToSelectSlotNo",
                    "slotNo: " + slotNo + " price: " + price + " m_bCardPayHasQueryed: " + m_bCardPayHasQueryed
                    + " m_swipeStatus: " + m_swipeStatus + " m_isCmdCardPaySending: " + m_isCmdCardPaySending
                    + " m_iQueryStatus: " + m_iQueryStatus + " queryUsable: " + queryUsable + " age: " + age);
            // Same immediate-flag rule as reqCardPay, here for command 199.
            m_bCardPayImmediately = true;
            synchronized (CMD_LOCK) {
                // The 5805 retry carries the age in arg1, the slot in arg2 and the price in obj.
                // queryUsable has no room in the message, so it is parked in m_iVerifyQueryUsable,
                // which case 5805 reads back.
                if (m_isCmdCardPaySending) {
                    reqCardPayCancel();
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                // With query status 2, a query is sent now and the age check is retried in 1 s.
                if (m_iQueryStatus == 2) {
                    sendQueryCmdNoDelay(0, 0);
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                // With no query reply yet, only a query is sent and nothing is retried.
                if (!m_bCardPayHasQueryed && m_swipeStatus == 0) {
                    sendQueryCmdNoDelay(0, 0);
                    return;
                }
                //距上次年龄验证时间太短，延时重试
                if (isTimeLessThan(m_lCardAgeVerifyLastTime, 2)) {
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                int boardGrp;
                int serGrp;
                if (m_bIsOnlyUseCashDevice) {
                    boardGrp = 0;
                    serGrp = 6;
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(slotNo);
                    if (groupInfo != null) {
                        serGrp = groupInfo.getSerGrpNo();
                        boardGrp = groupInfo.getBoardGrpNo();
                    } else {
                        boardGrp = 0;
                        serGrp = -1;
                    }
                }
                if (serGrp < 0) {
                    TcnLog.getInstance()
                            .LoggerError("ComponentDrives", "Stand5inchDrive", "reqCardPay", "serptGrp: " + serGrp);
                    return;
                }
                // Busy: queued as 199 for up to 50 passes with a 4000 ms overtime. The age goes in
                // the dataInt position and queryUsable in bValue, where reqCardAgeVerify reads
                // them back.
                if (isBusyForConsumTime(1)) {
                    m_bCardPayImmediately = false;
                    sendBusyMessage(6000, serGrp, 199, slotNo, 0, 50, m_currentSendMsg.isUseLightCheck(),
                            Integer.valueOf(boardGrp).byteValue(), 4000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                            m_currentSendMsg.getValue(), price, queryUsable);
                    return;
                }
                // The age is stored in the dataInt position on this direct path as well.
                m_currentSendMsg = getCurrentMessage(serGrp, 199, slotNo, slotNo % 100, 20,
                        Integer.valueOf(boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
                m_currentSendMsg.setBValue(queryUsable);
                m_currentSendMsg.setAmount(price);
                sendReqCardAgeVerifyCmd(199, age, slotNo, TcnShareUseData.getInstance().getPayTime(),
                        queryUsable, price);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //发送刷卡年龄验证，刷卡指令发送中或查询中则直接放弃
    private void sendCardAgeVerifyToSelectSlotNo(boolean queryUsable, int age, int slotNo, String price) {
        try {
            TcnLog.getInstance()
                    .LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendCardAgeVerifyToSelectSlotNo",
                    "slotNo: " + slotNo + " price: " + price + " m_bCardPayHasQueryed: " + m_bCardPayHasQueryed
                    + " m_swipeStatus: " + m_swipeStatus + " m_isCmdCardPaySending: " + m_isCmdCardPaySending
                    + " m_iQueryStatus: " + m_iQueryStatus + " queryUsable: " + queryUsable + " age: " + age);
            // Sets the immediate flag even on the paths below that return without sending.
            m_bCardPayImmediately = true;
            synchronized (CMD_LOCK) {
                // Unlike reqCardAgeVerifyToSelectSlotNo, a pending card command or a query status
                // of 2 just ends the call, with no retry.
                if (m_isCmdCardPaySending) {
                    return;
                }
                if (m_iQueryStatus == 2) {
                    return;
                }
                if (!m_bCardPayHasQueryed && m_swipeStatus == 0) {
                    sendQueryCmdNoDelay(0, 0);
                    return;
                }
                // This is the only branch that reschedules, so a 5805 chain stops at the first
                // other early return.
                if (isTimeLessThan(m_lCardAgeVerifyLastTime, 2)) {
                    m_iVerifyQueryUsable = queryUsable;
                    sendMessageDelay(true, 5805, age, slotNo, 1000L, price);
                    return;
                }
                int boardGrp;
                int serGrp;
                if (m_bIsOnlyUseCashDevice) {
                    boardGrp = 0;
                    serGrp = 6;
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(slotNo);
                    if (groupInfo != null) {
                        serGrp = groupInfo.getSerGrpNo();
                        boardGrp = groupInfo.getBoardGrpNo();
                    } else {
                        boardGrp = 0;
                        serGrp = -1;
                    }
                }
                if (serGrp < 0) {
                    TcnLog.getInstance()
                            .LoggerError("ComponentDrives", "Stand5inchDrive", "reqCardPay", "serptGrp: " + serGrp);
                    return;
                }
                if (isBusyForConsumTime(1)) {
                    m_bCardPayImmediately = false;
                    sendBusyMessage(6000, serGrp, 199, slotNo, 0, 50, m_currentSendMsg.isUseLightCheck(),
                            Integer.valueOf(boardGrp).byteValue(), 4000L, m_currentSendMsg.getPayMethod(),
                            m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                            m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                            m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                            m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                            m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                            m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                            m_currentSendMsg.getValue(), price, queryUsable);
                    return;
                }
                m_currentSendMsg = getCurrentMessage(serGrp, 199, slotNo, slotNo % 100, 20,
                        Integer.valueOf(boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(), age, m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
                m_currentSendMsg.setAmount(price);
                m_currentSendMsg.setBValue(queryUsable);
                sendReqCardAgeVerifyCmd(199, age, slotNo, TcnShareUseData.getInstance().getPayTime(),
                        queryUsable, price);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    //忙碌消息到期后重新发起刷卡年龄验证
    private void reqCardAgeVerify(MsgToSend msg) {
        try {
            TcnLog.getInstance()
                    .LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqCardAgeVerify",
                    "slotNo: " + msg.getSlotNo() + " getAmount: " + msg.getAmount()
                    + " m_bCardPayImmediately:" + m_bCardPayImmediately);
            if (m_bCardPayImmediately) {
                return;
            }
            synchronized (CMD_LOCK) {
                if (!isBusyForAction()) {
                    m_currentSendMsg = msg;
                    // dataInt holds the age and bValue the queryUsable flag, as the two age-verify
                    // requests stored them.
                    sendReqCardAgeVerifyCmd(199, msg.getDataInt(), msg.getSlotNo(),
                            TcnShareUseData.getInstance().getPayTime(), msg.getBValue(),
                            msg.getAmount());
                    return;
                }
                sendBusyMessage(6000, msg.getSerialType(), 199, msg.getSlotNo(),
                        msg.getCurrentCount(), msg.getMaxCount(),
                        msg.isUseLightCheck(), msg.getBoardGrp(),
                        msg.getOverTimeSpan(), msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(),
                        msg.getShipData2(), msg.getShipData3(),
                        msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(),
                        msg.getPram2(), msg.getDataInt(),
                        msg.getValueInt(), msg.getValue(),
                        msg.getAmount(), msg.getBValue());
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void reqCardPayCancel() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardPayCancel", " m_isCmdCardPaySending: " + m_isCmdCardPaySending + " m_swipeStatus: " + m_swipeStatus);

        synchronized (CMD_LOCK) {
            // With no card command in flight, there is nothing to cancel.
            if (!m_isCmdCardPaySending) {
                return;
            }
            // Schedule the resend check for the cancel command
            sendMessageDelay(true, 5802, 188, 0, 1000L, null);

            // Before any card query reply, a query is sent and the cancel is re-run 10 ms later as
            // 5800 with arg1 188. reqCardPayCancel(int) repeats this until its counter passes 200.
            // bRemove true also clears any pending card pay retry on 5800.
            if (!m_bCardPayHasQueryed) {
                sendQueryCmdNoDelay(0, 0);
                sendMessageDelay(true, 5800, 188, 0, 10L, null);
                return;
            }

            // For swipe statuses 1, 3 and 4 no cancel is sent, although the 5802 check scheduled
            // above still runs.
            if (1 == m_swipeStatus) {
                return;
            } else if (3 == m_swipeStatus) {
                return;
            } else if (4 == m_swipeStatus) {
                return;
            }
            // Busy: queued as 188 for up to 100 passes with a 20 s overtime.
            if (isBusyForConsumTime(3)) {

                sendBusyMessage(6000, m_currentSendMsg.getSerialType(), 188, m_currentSendMsg.getSlotNo(), 0, 100,
                        m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 20000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }

            // Takes the slot, serial group and board group from the previous current message, then
            // sends the cancel at once.
            MsgToSend MsgToSend = m_currentSendMsg;
            m_currentSendMsg = this.getCurrentMessage(MsgToSend.getSerialType(), 188, MsgToSend.getSlotNo(), MsgToSend.getSlotNo() % 100, 20, MsgToSend.getBoardGrp(), 1000L,
                    MsgToSend.getPayMethod(), MsgToSend.getTradeNo(), MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                    MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(), MsgToSend.getDataInt(), MsgToSend.getValueInt(),
                    MsgToSend.getValue());
            sendReqCardCancelCmd(188);

        }
    }

    /**
     * Retry target of 5800 with arg1 188. Unlike reqCardPayCancel(), it does not check
     * m_isCmdCardPaySending.
     */
    private void reqCardPayCancel(int loopCount) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqCardPayCancel", " m_isCmdCardPaySending: " + m_isCmdCardPaySending + " m_swipeStatus: " + m_swipeStatus + " loopCount: " + loopCount);

        synchronized (CMD_LOCK) {
            if (1 == m_swipeStatus) {
                return;
            } else if (3 == m_swipeStatus) {
                return;
            } else if (4 == m_swipeStatus) {
                return;
            }
            if (!m_bCardPayHasQueryed) {
                sendQueryCmdNoDelay(0, 0);
                sendMessageDelay(true, 5800, 188, loopCount, 10L, null);
                return;
            }
            // Writer still busy: retry shortly
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(true, 5800, 188, loopCount, 10L, null);
                return;
            }
            sendReqCardCancelCmd(188);
        }
    }

    /**
     * Target of 5802, which the cancel schedules 1 s ahead. If the card command is still marked as
     * sending, the cancel is sent again. While the writer is busy, the check repeats every 100 ms
     * until its counter passes 100.
     */
    private void reqCardPayCancelResendCheck(int loopCount) {
        synchronized (CMD_LOCK) {
            if (!m_isCmdCardPaySending) {
                return;
            }
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(true, 5802, 188, loopCount, 100L, null);
                return;
            }
            sendReqCardCancelCmd(188);
        }
    }

    /**
     * Busy-retry path for 188; the queued counts are kept.
     */
    private void reqCardPayCancel(MsgToSend MsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, MsgToSend.getSerialType(), 188, MsgToSend.getSlotNo(), MsgToSend.getCurrentCount(), MsgToSend.getMaxCount(),
                        MsgToSend.isUseLightCheck(), MsgToSend.getBoardGrp(), MsgToSend.getOverTimeSpan(), MsgToSend.getPayMethod(), MsgToSend.getTradeNo(),
                        MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                        MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(),
                        MsgToSend.getDataInt(), MsgToSend.getValueInt(), MsgToSend.getValue(), MsgToSend.getAmount(), MsgToSend.getBValue());
                return;
            }
            m_currentSendMsg = MsgToSend;
            sendReqCardCancelCmd(188);
        }
    }

    /**
     * The uploading flag is set before the busy check, so it stays true while the upload waits in
     * the queue. handleBusyMessage clears it when the upload runs out of retries or time.
     */
    public void reqUploadMDBCardPay(boolean mdb, int money, String displayName, String pannelName) {

        synchronized (CMD_LOCK) {
            m_isUploadingMDBPay = true;
            if (isBusyForAction()) {
                // Queued as 190 for 100 passes with a 20 s overtime. dataInt holds 0 for MDB and 1
                // otherwise, valueInt the money, value the panel name and amount the display name.
                sendBusyMessage(6000, m_currentSendMsg.getSerialType(), 190, m_currentSendMsg.getSlotNo(), 0, 100,
                        m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 20000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        mdb ? 0 : 1, money, pannelName, displayName, m_currentSendMsg.getBValue());
                return;
            }
            MsgToSend MsgToSend = m_currentSendMsg;
            m_currentSendMsg = this.getCurrentMessage(MsgToSend.getSerialType(), 190, MsgToSend.getSlotNo(), MsgToSend.getSlotNo() % 100, 20, MsgToSend.getBoardGrp(), 1000L,
                    MsgToSend.getPayMethod(), MsgToSend.getTradeNo(), MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                    MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(), mdb ? 0 : 1, money, pannelName);
            m_currentSendMsg.setAmount(displayName);
            // 190 with true marks a card upload; the cash variant below sends 191 with false.
            sendMDBCardOrCashUploadCmd(190, true, mdb, money, displayName, pannelName);
        }
    }

    private void reqUploadMDBCardPay(MsgToSend MsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, MsgToSend.getSerialType(), 190, MsgToSend.getSlotNo(), MsgToSend.getCurrentCount(), MsgToSend.getMaxCount(),
                        MsgToSend.isUseLightCheck(), MsgToSend.getBoardGrp(), MsgToSend.getOverTimeSpan(), MsgToSend.getPayMethod(), MsgToSend.getTradeNo(),
                        MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                        MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(),
                        MsgToSend.getDataInt(), MsgToSend.getValueInt(), MsgToSend.getValue(), MsgToSend.getAmount(), MsgToSend.getBValue());
                return;
            }
            m_currentSendMsg = MsgToSend;
            // dataInt != 1 rebuilds the MDB flag: 0 gives true and 1 gives false.
            sendMDBCardOrCashUploadCmd(190, true, MsgToSend.getDataInt() != 1, MsgToSend.getValueInt(), MsgToSend.getAmount(), MsgToSend.getValue());
        }
    }

    public void reqUploadMDBCashPay(boolean mdb, int money, String displayName, String pannelName) {

        synchronized (CMD_LOCK) {
            m_isUploadingMDBPay = true;
            // 0 for MDB and 1 otherwise, stored in dataInt just as for the card upload.
            int typePayway = (mdb) ? 0 : 1;
            if (isBusyForAction()) {
                sendBusyMessage(6000, m_currentSendMsg.getSerialType(), 191, m_currentSendMsg.getSlotNo(), 0, 100,
                        m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getBoardGrp(), 20000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
                        typePayway, money, pannelName, displayName, m_currentSendMsg.getBValue());
                return;
            }
            MsgToSend MsgToSend = m_currentSendMsg;
            m_currentSendMsg = this.getCurrentMessage(MsgToSend.getSerialType(), 191, MsgToSend.getSlotNo(), MsgToSend.getSlotNo() % 100, 20, MsgToSend.getBoardGrp(), 1000L,
                    MsgToSend.getPayMethod(), MsgToSend.getTradeNo(), MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                    MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(), typePayway, money, pannelName);
            m_currentSendMsg.setAmount(displayName);
            sendMDBCardOrCashUploadCmd(191, false, mdb, money, displayName, pannelName);
        }
    }

    /**
     * Busy-retry path for 191; the queued overtime is kept.
     */
    private void reqUploadMDBCashPay(MsgToSend MsgToSend) {
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, MsgToSend.getSerialType(), 191, MsgToSend.getSlotNo(), 0, 100,
                        MsgToSend.isUseLightCheck(), MsgToSend.getBoardGrp(), MsgToSend.getOverTimeSpan(), MsgToSend.getPayMethod(), MsgToSend.getTradeNo(),
                        MsgToSend.getHeatTime(), MsgToSend.getShipMode(), MsgToSend.getShipData1(), MsgToSend.getShipData2(), MsgToSend.getShipData3(),
                        MsgToSend.getShipData4(), MsgToSend.getShipData5(), MsgToSend.getShipData6(), MsgToSend.getPram1(), MsgToSend.getPram2(),
                        MsgToSend.getDataInt(), MsgToSend.getValueInt(), MsgToSend.getValue(), MsgToSend.getAmount(), MsgToSend.getBValue());
                return;
            }
            m_currentSendMsg = MsgToSend;
            sendMDBCardOrCashUploadCmd(191, false, MsgToSend.getDataInt() != 1, MsgToSend.getValueInt(), MsgToSend.getAmount(), MsgToSend.getValue());
        }
    }

    public void reqSelectSlotNo(final int iSlotNo, final boolean isReading) {
        // Slot selection is ignored during a ship.
        if (isShiping()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSelectSlotNo", "slotNo: " + iSlotNo + " queryUsable: " + isReading);
            return;
        }

        synchronized (CMD_LOCK) {
            // 类型
            int serptGrp = 0;
            int boardGrp = 0;

            // Cash-only mode uses serial group 6 and board group 0.
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo group = BoardGroupControl.getInstance().getGroupInfo(iSlotNo);
                if (group != null) {
                    serptGrp = group.getSerGrpNo();
                    boardGrp = group.getBoardGrpNo();
                } else {
                    serptGrp = -1;
                }
            }

            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSelectSlotNo", "serptGrp: " + serptGrp);
                return;
            }

            // While busy, a query reply less than 1 s old is trusted. The selection is answered
            // from it by posting what 14 with the current m_iQueryStatus in arg1 and the slot in
            // arg2, and nothing goes to the board.
            if (isBusy()) {
                if (isTimeLessThan(m_lLastTimeQueryCmdRecv, 1)) {
                    // the last query reply is recent: post the selection as a message
                    MsgToSend msgToSend = getCurrentMessage(serptGrp, 14, iSlotNo, iSlotNo % 100, 20,
                            Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                            , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                            , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                            , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                            , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                            , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                    msgToSend.setBValue(isReading);
                    sendMessage(14, m_iQueryStatus, msgToSend.getSlotNo(), msgToSend);
                    return;
                }
                // Otherwise the selection is queued as 14 for up to 20 passes with a 2000 ms
                // overtime, with isReading in bValue.
                sendBusyMessage(6000, serptGrp, 14, iSlotNo, 0, 20, m_currentSendMsg.isUseLightCheck(), Byte.valueOf((byte) boardGrp).byteValue()
                        , 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                        , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                        , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                        , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                        , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                        , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),m_currentSendMsg.getAmount(), isReading);
                return;
            }
            // Free: the selection becomes the current message and a status query of type 14 is
            // sent with check 0.
            m_currentSendMsg = getCurrentMessage(serptGrp, 14, iSlotNo, iSlotNo % 100, 20,
                    Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                    , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                    , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                    , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                    , m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                    , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            // isReading rides in bValue; case 14 reads it to choose between what 185 and whats 150
            // or 160.
            m_currentSendMsg.setBValue(isReading);
            sendQueryStatusCmd(14, 0);
        }
    }

    /**
     * Busy-retry path for 14. When the board is free, the queued message itself becomes current.
     */
    private void reqSelectSlotNo(MsgToSend currentSendMsg) {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                sendBusyMessage(6000, currentSendMsg.getSerialType(), 14, currentSendMsg.getSlotNo(), currentSendMsg.getCurrentCount(), currentSendMsg.getMaxCount(), currentSendMsg.isUseLightCheck(), currentSendMsg.getBoardGrp(), 2000L
                        , currentSendMsg.getPayMethod(), currentSendMsg.getTradeNo()
                        , currentSendMsg.getHeatTime(), currentSendMsg.getShipMode()
                        , currentSendMsg.getShipData1(), currentSendMsg.getShipData2(), currentSendMsg.getShipData3()
                        , currentSendMsg.getShipData4(), currentSendMsg.getShipData5(), currentSendMsg.getShipData6()
                        , currentSendMsg.getPram1(), currentSendMsg.getPram2(), currentSendMsg.getDataInt()
                        , currentSendMsg.getValueInt(), currentSendMsg.getValue(),currentSendMsg.getAmount(), currentSendMsg.getBValue());
            } else {
                this.m_currentSendMsg = currentSendMsg;
                sendQueryStatusCmd(14, 0);
            }
        }
    }

    public void sendQueryCmd(final int boardIndex, final int check) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendQueryCmd", "boardId: " + boardIndex + " ck: " + check);
        synchronized (CMD_LOCK) {
            int serptGrp = 0;
            int boardGrp = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                // boardIndex is a machine index looked up with getMachineGroupInfo, unlike the
                // slot lookups above.
                GroupInfo group = BoardGroupControl.getInstance().getMachineGroupInfo(boardIndex);
                if (group != null) {
                    serptGrp = group.getSerGrpNo();
                    boardGrp = group.getBoardGrpNo();
                } else {
                    serptGrp = -1;
                }
            }

            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendQueryCmd", "serptGrp: " + serptGrp);
                return;
            }

            if (isBusy()) {
                // The check value is kept in pram1, so sendQueryCmd(MsgToSend) sends the same
                // check when it retries.
                sendBusyMessage(6000, serptGrp, 2505,
                        m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), Byte.valueOf((byte) boardGrp).byteValue(), 2000L
                        , m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                        , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                        , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                        , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                        , check, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                        , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue()
                        , m_currentSendMsg.getAmount(),m_currentSendMsg.getBValue());
                return;
            }
            // Slot and address are carried over from the previous current message.
            m_currentSendMsg = getCurrentMessage(serptGrp, 2505,
                    m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                    , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                    , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                    , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                    , check, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                    , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());

            m_iCmdType = 2505;
            sendQueryStatusCmd(m_iCmdType, check);
        }
    }

    private void sendQueryCmd(MsgToSend currentSendMsg) {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                sendBusyMessage(6000, currentSendMsg.getSerialType(), 2505,
                        currentSendMsg.getSlotNo(), 0, 20, currentSendMsg.isUseLightCheck(), currentSendMsg.getBoardGrp(), 2000L
                        , currentSendMsg.getPayMethod(), currentSendMsg.getTradeNo()
                        , currentSendMsg.getHeatTime(), currentSendMsg.getShipMode()
                        , currentSendMsg.getShipData1(), currentSendMsg.getShipData2(), currentSendMsg.getShipData3()
                        , currentSendMsg.getShipData4(), currentSendMsg.getShipData5(), currentSendMsg.getShipData6()
                        , currentSendMsg.getPram1(), currentSendMsg.getPram2(), currentSendMsg.getDataInt()
                        , currentSendMsg.getValueInt(), currentSendMsg.getValue()
                        , currentSendMsg.getAmount(), currentSendMsg.getBValue());
                return;
            }
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendQueryCmd", "getPram1: " + currentSendMsg.getPram1());
            this.m_currentSendMsg = currentSendMsg;
            m_iCmdType = 2505;
            // pram1 holds the check value that sendQueryCmd(int, int) stored.
            sendQueryStatusCmd(m_iCmdType, currentSendMsg.getPram1());
        }
    }

    /**
     * Used by the polling loops. While busy, the query is skipped rather than queued, because the
     * loop asks again on its next pass.
     */
    private void sendQueryCmdNoDelay(final int boardIndex, final int check) {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                return;
            }

            int serptGrp = 0, boardGrp = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo group = BoardGroupControl.getInstance().getMachineGroupInfo(boardIndex);
                if (group != null) {
                    serptGrp = group.getSerGrpNo();
                    boardGrp = group.getBoardGrpNo();
                } else {
                    serptGrp = -1;

                }
            }

            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendQueryCmdNoDelay", "serptGrp: " + serptGrp);
                return;
            }

            m_currentSendMsg = getCurrentMessage(serptGrp, 2505,
                    m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Byte.valueOf((byte) boardGrp).byteValue(), 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo()
                    , m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode()
                    , m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3()
                    , m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6()
                    , check, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt()
                    , m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            m_iCmdType = 2505;
            sendQueryStatusCmd(m_iCmdType, check);
        }
    }

    /**
     * Check value 200 asks for the full status. m_bQueriedAllStatus is cleared first, so cases 5,
     * 8 and 2508 keep asking until it is set true again. When busy, nothing is sent and the flag
     * is left unchanged.
     */
    private void sendQueryAllStatusCmdNoDelay() {
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                return;
            }
            m_bQueriedAllStatus = false;
            sendQueryCmdNoDelay(0, 200);
        }

    }

    /**
     * Digits parse to their number, so "3" gives 3. "A", "B" and "F" give their character codes
     * 65, 66 and 70. Anything else gives 0x100, which is 256.
     */
    private int getPayMethod(String cmd) {
        if (TcnUtility.isDigital(cmd)) {
            return Integer.parseInt(cmd);
        } else if ("A".equals(cmd)) {
            return 'A';
        } else if ("B".equals(cmd)) {
            return 'B';
        } else if ("F".equals(cmd)) {
            return 'F';
        }
        return 0x00000100;
    }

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
            // The group is looked up by board id; both paths take the serial group and board group
            // from it.
            GroupInfo groupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(boardId);
            // Busy: the ship is queued as 4 for up to 100 passes with a 15 s overtime, keeping
            // light check, pay method, trade number and amount.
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

            // The previous current message's fields are read into locals before it is replaced, so
            // the ship message inherits them.
            int addrNum = m_currentSendMsg.getAddrNum();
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

            m_currentSendMsg = getCurrentMessage(groupInfo.getSerGrpNo(), 4,
                    slotNo, addrNum,
                    100, //最大出货时间
                    boardGrp,
                    15000L,
                    payMethod, order,
                    heatTime, shipMode, shipData1, shipData2, shipData3, shipData4, shipData5, shipData6,
                    pram1, pram2, dataInt, valueInt, value);
            m_currentSendMsg.setUseLightCheck(shipCheck);//红外检测
            // The amount stays on the message so the ship result handler and later reports can
            // read it.
            m_currentSendMsg.setAmount(amount);

            // These fields hold the ship state. m_iShipStatus 1 makes the 2508 poll only
            // reschedule itself, and getShipStatus clears m_bShiping when the board reports the
            // result.
            m_iCmdType = 4;
            m_iShipStatus = 1;

            m_bShiping = true;

            //出货开始消息
            sendMessage(5215, slotNo, 1, new MsgToSend(m_currentSendMsg));
            // The pay method string becomes the numeric code from getPayMethod, so "A" is sent as
            // 65.
            int payMethodType = getPayMethod(payMethod);
            // The light check choice goes to the board as 1 or 0.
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
            // Busy-retry path for 4; the queued copy keeps its counts and overtime.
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

            // The queued message itself becomes current. Unlike sendShip(int, ...), it is posted
            // to 5215 without being copied.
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

    public void sendShipTest(int boardId, int slotNo, boolean shipCheck) {
        GroupInfo groupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(boardId);
        // The test trade number is the current time formatted as yyyyMMddHHmmss.
        String order = TcnUtility.getTime("yyyyMMddHHmmss");

        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShipTest",
                "  boardId: " + boardId + " slotNo: " + slotNo
                        + " shipCheck: " + shipCheck
                        + " order: " + order
        );
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                // Busy: queued as 16 for 30 passes with a 3000 ms overtime.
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

            // Only the test ship status is set; m_bShiping is left as it is for a test.
            m_iCmdType = 16;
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
        // Busy-retry path for 16; the queued counts and overtime are kept.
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
        // Skipped while busy, not queued.
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                return;
            }

            // shipCheck chooses type 5216 or 5215, which is written into the current message in
            // place.
            if (shipCheck) {
                m_iCmdType = 5216;
            } else {
                m_iCmdType = 5215;
            }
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
            if (decimalAmount.compareTo(BigDecimal.ZERO) <= 0) {
                //退币金额0，不退币，不发送退币命令，直接结束
                return;
            }

            /**
             * 判断是否有使用主控上面模拟设备，设定退币板组信息
             */
            if (m_bIsOnlyUseCashDevice) {
                boardId = 0;
                serptGrp = 6;
            } else {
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

            // The busy check uses isBusyForActionTime(1). When busy, the payout is queued as 150
            // for 80 passes with a 10 s overtime, keeping order and amount, and the paying-out
            // flag stays set.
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

            // Copies of the previous current message's fields, carried into the payout message.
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

            // The amount travels with the message, so busy retries and sendNoDataCmd can resend
            // the same sum.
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
        // and dropped, with no busy message, and the paying-out state ends.
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendPayoutCmd",
                    "getCmdType: " + sendMsgToSend.getCmdType()
                            + " getTradeNo:  " + sendMsgToSend.getTradeNo());
            m_bIsPayingOut = false;
            return;
        }
        synchronized (CMD_LOCK) {
            //退币不用关注货道状态
            if (isBusyForActionTime(1)) {
                // The retry keeps the queued counts. The count-exhausted branch of
                // handleBusyMessage resets the count to 0 before it calls here.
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
            // Skipped while busy.
            if (isBusy()) {
                return;
            }

            // Type 151 is written into the current message in place, and the trade number is kept
            // in m_strPayoutOrder.
            m_iCmdType = 151;
            m_currentSendMsg.setCmdType(m_iCmdType);
            m_strPayoutOrder = order;
            sendQueryPayoutCmd(m_iCmdType, order);
        }
    }

    /**
     * @MethodName: reqSendQueryParamsCmd
     * @Description: json查询命令
     * @Param: [machineNo, params]
     * @Return: void
     **/
    public void reqSendQueryParamsCmd(int machineNo, JsonObject params) {
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int grpno = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                // machineNo selects the machine group. A missing group leaves serptGrp at -1 and
                // ends the call.
                GroupInfo groupinfo = BoardGroupControl.getInstance().getMachineGroupInfo(machineNo);
                if (groupinfo != null) {
                    serptGrp = groupinfo.getSerGrpNo();
                    grpno = groupinfo.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", " getBoardType: " + groupinfo.getBoardType() + " getID: " + groupinfo.getID());
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", "serptGrp: " + serptGrp);
                return;
            }
            if (isBusyForAction()) {
                // Busy: queued as 2511 for 20 passes with a 2000 ms overtime, with the JSON as the
                // value string.
                sendBusyMessage(6000, serptGrp, 2511, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), (byte) grpno, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }
            m_currentSendMsg = getCurrentMessage(serptGrp, 2511, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) grpno,
                    1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString());
            this.m_iCmdType = 2511;
            sendQueryParamsCmd(this.m_iCmdType, params);
        }
    }

    /**
     * @MethodName: reqSendQueryParamsCmd
     * @Description: json查询命令
     * @Param: [msgToSend]
     * @Return: void
     **/
    private void reqSendQueryParamsCmd(MsgToSend msgToSend) {
        // During a ship the retry is dropped rather than queued again.
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", "getCmdType: " + msgToSend.getCmdType() + " getTradeNo:  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, msgToSend.getSerialType(), 2511, msgToSend.getSlotNo(), 0, 20, msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
                return;
            }
            this.m_currentSendMsg = msgToSend;
            this.m_iCmdType = 2511;
            JsonObject json = null;
            // The value string is parsed back into a JsonObject. A value that is not a JSON object
            // leaves the current message and command type set, but sends nothing.
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(msgToSend.getValue());
                json = element.getAsJsonObject();
                sendQueryParamsCmd(this.m_iCmdType, json);
            } catch (Exception e) {
                // a value that is not a JSON object is ignored
            }
        }
    }

    /**
     * @MethodName: reqSendSetParamsCmd
     * @Description: json设置命令
     * @Param: [machineNo, params]
     * @Return: void
     **/
    public void reqSendSetParamsCmd(int machineNo, JsonObject params) {
        // Same flow as reqSendQueryParamsCmd(int, JsonObject), but with command 2512 and
        // sendSetParamsCmd.
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int grpno = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo groupinfo = BoardGroupControl.getInstance().getMachineGroupInfo(machineNo);
                if (groupinfo != null) {
                    serptGrp = groupinfo.getSerGrpNo();
                    grpno = groupinfo.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendQueryParamsCmd", " getBoardType: " + groupinfo.getBoardType() + " getID: " + groupinfo.getID());
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendSetParamsCmd", "serptGrp: " + serptGrp);
                return;
            }
            if (isBusyForAction()) {
                sendBusyMessage(6000, serptGrp, 2512, m_currentSendMsg.getSlotNo(), 0, 20, m_currentSendMsg.isUseLightCheck(), (byte) grpno, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
                return;
            }
            m_currentSendMsg = getCurrentMessage(serptGrp, 2512, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) grpno,
                    1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), params.toString());
            this.m_iCmdType = 2512;
            sendSetParamsCmd(this.m_iCmdType, params);
        }
    }

    /**
     * @MethodName: reqSendSetParamsCmd
     * @Description: json设置命令
     * @Param: [msgToSend]
     * @Return: void
     **/
    private void reqSendSetParamsCmd(MsgToSend msgToSend) {
        // Same as the query retry: dropped during a ship, otherwise parsed again from the value
        // string.
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendSetParamsCmd", "getCmdType: " + msgToSend.getCmdType() + " getTradeNo:  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (isBusyForAction()) {
                sendBusyMessage(6000, msgToSend.getSerialType(), 2512, msgToSend.getSlotNo(), 0, 20, msgToSend.isUseLightCheck(), msgToSend.getBoardGrp(), 2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
                return;
            }
            this.m_currentSendMsg = msgToSend;
            this.m_iCmdType = 2512;
            JsonObject json = null;
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(msgToSend.getValue());
                json = element.getAsJsonObject();
                sendSetParamsCmd(this.m_iCmdType, json);
            } catch (Exception e) {
                // a value that is not a JSON object is ignored
            }
        }
    }

    /**
     * @MethodName: reqSendEnableBillAndCoin
     * @Description: 使能/禁用设备
     * @Param: [enable]
     * @Return: void
     **/
    public void reqSendEnableBillAndCoin(boolean enable) {
        TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin1", "enable: " + enable);
        // The requested direction is stored in the base-class isToEnableCoinAndBill before
        // anything else.
        if (enable) {
            isToEnableCoinAndBill = true;
        } else {
            isToEnableCoinAndBill = false;
        }

        synchronized (CMD_LOCK) {
            // Marks that an enable or disable has been requested. Apart from the after-disable
            // case, handCashLimitLoop rechecks the limits only while this is set.
            this.m_bNeedSendEnableOrDisableBillAndCoin = true;
            if (!enable) {
                // Records that acceptance was turned off here, so
                // reqJudgeEnableBillAndCoinAfterShip and handCashLimitLoop may turn it back on.
                this.m_bJudgeHasSendDisableBillAndCoin = true;
            }

            int serptGrp = -1;
            int grpno = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptGrp = 6;
            } else {
                GroupInfo groupinfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (groupinfo != null) {
                    serptGrp = groupinfo.getSerGrpNo();
                    grpno = groupinfo.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin", " getBoardType: " + groupinfo.getBoardType() + " getID: " + groupinfo.getID());
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin", "serptGrp: " + serptGrp);
                return;
            }

            // The type is recorded before the busy check. If a disable (2541) is queued and an
            // enable follows, the field becomes 2540 and the queued 2541 is thrown away on its
            // next retry.
            if (!enable) {
                this.m_iCmdTypeEnableOrDisAbleBillAndCoin = 2541;
            } else {
                this.m_iCmdTypeEnableOrDisAbleBillAndCoin = 2540;
            }

            if (isBusyForAction()) {
                // Queued for 30 passes with a 4000 ms overtime; the enable flag rides in bValue.
                sendBusyMessage(6000, serptGrp, this.m_iCmdTypeEnableOrDisAbleBillAndCoin, m_currentSendMsg.getSlotNo(), 0, 30,
                        m_currentSendMsg.isUseLightCheck(), (byte) grpno, 4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), enable);
                return;
            }
            m_currentSendMsg = getCurrentMessage(serptGrp, this.m_iCmdTypeEnableOrDisAbleBillAndCoin, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, (byte) grpno,
                    4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            this.m_iCmdType = this.m_iCmdTypeEnableOrDisAbleBillAndCoin;
            sendSetBillAndCoinEnableCmd(this.m_iCmdType, enable);
        }
    }

	/**
	 * A disable in every case, sent as command 2542. The trade number is generated from the time
	 * before the lock is taken.
	 */
	public void reqSendEnableBillAndCoinPayOut() {
		isToEnableCoinAndBill = false;
		String tradeNo = TcnUtility.getTime14B();
		synchronized (CMD_LOCK) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
					"enable:  tradeNo:" + tradeNo);
			m_bNeedSendEnableOrDisableBillAndCoin = true;
			m_bJudgeHasSendDisableBillAndCoin = true;

			int serPtGrp = -1;
			int boardGrp = 0x00;

			if (m_bIsOnlyUseCashDevice) {
				serPtGrp = 0x06;
				boardGrp = 0;
			} else {
				GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0x00);
				if (null != info) {
					serPtGrp = info.getSerGrpNo();
					boardGrp = info.getBoardGrpNo();
					TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
							" getBoardType: " + info.getBoardType() + " getID: " + info.getID());
				}
			}
			if (serPtGrp < 0) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive",
						"reqSendEnableBillAndCoinPayOut", "serptGrp: " + serPtGrp);
				return;
			}
			if (isBusyForAction()) {
				// Busy: queued as 2542 for 30 passes with a 4000 ms overtime, the new trade number
				// and bValue false.
				sendBusyMessage(6000, serPtGrp, 2542, m_currentSendMsg.getSlotNo(), 0, 30,
						m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardGrp).byteValue(), 4000L,
						m_currentSendMsg.getPayMethod(), tradeNo, m_currentSendMsg.getHeatTime(),
						m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
						m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
						m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
						m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
						m_currentSendMsg.getAmount(), false);
				return;
			}
			// The locals copy the current message's fields in the order getCurrentMessage takes
			// them; their names do not change what is passed.
			int slotNo = m_currentSendMsg.getSlotNo();
			int addrNum = m_currentSendMsg.getAddrNum();
			byte boardGroup = Integer.valueOf(boardGrp).byteValue();
			String payMethod = m_currentSendMsg.getPayMethod();
			int huodaofangzhi = m_currentSendMsg.getHeatTime();
			int shipMode = m_currentSendMsg.getShipMode();
			int softTime = m_currentSendMsg.getShipData1();
			int heatTime = m_currentSendMsg.getShipData2();
			int heatTemp = m_currentSendMsg.getShipData3();
			int startTime = m_currentSendMsg.getShipData4();
			int endTime = m_currentSendMsg.getShipData5();
			int jackAmount = m_currentSendMsg.getShipData6();
			int shipData = m_currentSendMsg.getPram1();
			int successTime = m_currentSendMsg.getPram2();
			int dataInt = m_currentSendMsg.getDataInt();
			int valueInt = m_currentSendMsg.getValueInt();
			String value = m_currentSendMsg.getValue();
			MsgToSend msg = getCurrentMessage(serPtGrp, 2542, slotNo, addrNum, 30, boardGroup, 4000L,
					payMethod, tradeNo, huodaofangzhi, shipMode, softTime, heatTime, heatTemp, startTime, endTime,
					jackAmount, shipData, successTime, dataInt, valueInt, value);
			m_currentSendMsg = msg;
			m_iCmdType = 2542;
			sendSetBillAndCoinEnableCmd(m_iCmdType, false);
		}
	}

	/**
	 * Like reqSendEnableBillAndCoinPayOut, but for a trade number given by the caller.
	 */
	public void reqSendEnableBillAndCoinPayOut2TradNo(String tradeNo) {
		isToEnableCoinAndBill = false;
		synchronized (CMD_LOCK) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
					"tradeNo : " + tradeNo);
			m_bNeedSendEnableOrDisableBillAndCoin = true;
			m_bJudgeHasSendDisableBillAndCoin = true;
			// The trade number is written into the current message first, so the queued path and
			// the direct path both take it from there.
			m_currentSendMsg.setTradeNo(tradeNo);
			int serPtGrp = -1;
			int boardGrp = 0x00;
			if (m_bIsOnlyUseCashDevice) {
				serPtGrp = 0x06;
				boardGrp = 0;
			} else {
				GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0x00);
				if (null != info) {
					serPtGrp = info.getSerGrpNo();
					boardGrp = info.getBoardGrpNo();
					TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
							" getBoardType: " + info.getBoardType() + " getID: " + info.getID());
				}
			}
			if (serPtGrp < 0) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive",
						"reqSendEnableBillAndCoinPayOut", "serptGrp: " + serPtGrp);
				return;
			}
			if (isBusyForAction()) {
				sendBusyMessage(6000, serPtGrp, 2542, m_currentSendMsg.getSlotNo(), 0, 30,
						m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardGrp).byteValue(), 4000L,
						m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
						m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
						m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
						m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
						m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
						m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
						m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(),
						false);
				return;
			}
			int slotNo = m_currentSendMsg.getSlotNo();
			int addrNum = m_currentSendMsg.getAddrNum();
			byte boardGroup = Integer.valueOf(boardGrp).byteValue();
			String payMethod = m_currentSendMsg.getPayMethod();
			// Read back from the current message: the same value set above.
			tradeNo = m_currentSendMsg.getTradeNo();
			int huodaofangzhi = m_currentSendMsg.getHeatTime();
			int shipMode = m_currentSendMsg.getShipMode();
			int softTime = m_currentSendMsg.getShipData1();
			int heatTime = m_currentSendMsg.getShipData2();
			int heatTemp = m_currentSendMsg.getShipData3();
			int startTime = m_currentSendMsg.getShipData4();
			int endTime = m_currentSendMsg.getShipData5();
			int jackAmount = m_currentSendMsg.getShipData6();
			int shipData = m_currentSendMsg.getPram1();
			int successTime = m_currentSendMsg.getPram2();
			int dataInt = m_currentSendMsg.getDataInt();
			int valueInt = m_currentSendMsg.getValueInt();
			String value = m_currentSendMsg.getValue();
			MsgToSend msg = getCurrentMessage(serPtGrp, 2542, slotNo, addrNum, 30, boardGroup, 4000L,
					payMethod, tradeNo, huodaofangzhi, shipMode, softTime, heatTime, heatTemp, startTime, endTime,
					jackAmount, shipData, successTime, dataInt, valueInt, value);
			m_currentSendMsg = msg;
			m_iCmdType = 2542;
			sendSetBillAndCoinEnableCmd(m_iCmdType, false);
		}
	}

	/**
	 * Request send enable billAndCoin command
	 */
	private void reqSendEnableBillAndCoin(MsgToSend msg) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
				"return getCmdType: " + msg.getCmdType() + " m_iCmdTypeEnableOrDisAbleBillAndCoin:  "
						+ m_iCmdTypeEnableOrDisAbleBillAndCoin);
		// A queued enable or disable that is no longer the latest request is dropped.
		if (m_iCmdTypeEnableOrDisAbleBillAndCoin != msg.getCmdType()) {
			return;
		}
		// It is also dropped during a ship.
		if (isShiping()) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
					"getCmdType: " + msg.getCmdType() + " getTradeNo:  " + msg.getTradeNo());
			return;
		}
		synchronized (CMD_LOCK) {
			// The retry path tests isBusy(). When the board is free, the queued message is sent
			// with its stored enable flag.
			if (!isBusy()) {
				m_currentSendMsg = msg;
				m_iCmdType = msg.getCmdType();
				sendSetBillAndCoinEnableCmd(m_iCmdType, msg.getBValue());
				return;
			}

			sendBusyMessage(6000, msg.getSerialType(), msg.getCmdType(), msg.getSlotNo(), msg.getCurrentCount(),
					msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), msg.getOverTimeSpan(),
					msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
					msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
					msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
					msg.getAmount(), msg.getBValue());
		}
	}

	/**
	 * Retry path for 2542. It has only the ship check, with no staleness check.
	 */
	private void reqSendEnableBillAndCoinPayOut(MsgToSend msg) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
				"getCmdType: " + msg.getCmdType() + " getTradeNo:  " + msg.getTradeNo());
		if (isShiping()) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
					"return getCmdType: " + msg.getCmdType() + " getTradeNo:  " + msg.getTradeNo());
			return;
		}
		synchronized (CMD_LOCK) {
			if (!isBusy()) {
				m_currentSendMsg = msg;
				m_iCmdType = msg.getCmdType();
				sendSetBillAndCoinEnableCmd(m_iCmdType, msg.getBValue());
				return;
			}

			sendBusyMessage(6000, msg.getSerialType(), msg.getCmdType(), msg.getSlotNo(), msg.getCurrentCount(),
					msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), msg.getOverTimeSpan(),
					msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
					msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
					msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
					msg.getAmount(), msg.getBValue());
		}
	}

	/**
	 * Request do action command
	 * 
	 * @param slotNo
	 *            number used to look up the machine group
	 * @param shipData
	 *            action parameter
	 * @param shipData2
	 *            extra action data, sent as 0 when not positive
	 */
	public void reqSendDoActionCmd(int slotNo, int shipData, int shipData2) {
		synchronized (CMD_LOCK) {

			int serPtGrp = -1;
			int boardGrp = 0x00;

			if (m_bIsOnlyUseCashDevice) {
				serPtGrp = 0x06;
				boardGrp = 0;
			} else {
				// slotNo is used as a machine index for getMachineGroupInfo.
				GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(slotNo);
				if (null != info) {
					serPtGrp = info.getSerGrpNo();
					boardGrp = info.getBoardGrpNo();
					TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd",
							" getBoardType: " + info.getBoardType() + " getID: " + info.getID());
				}
			}
			if (serPtGrp < 0) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd",
						"serptGrp: " + serPtGrp);
				return;
			}
			if (isBusyForAction()) {
				// Busy: queued as 100 for 20 passes with a 2000 ms overtime. shipData goes in
				// pram1 and shipData2 in dataInt, where reqSendDoActionCmd(MsgToSend) reads them.
				sendBusyMessage(6000, serPtGrp, 100, m_currentSendMsg.getSlotNo(), 0, 20,
						m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardGrp).byteValue(), 2000L,
						m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
						m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
						m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
						m_currentSendMsg.getShipData6(), shipData, m_currentSendMsg.getPram2(), shipData2,
						m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(),
						m_currentSendMsg.getBValue());
				return;
			}
			int currentSlotNo = m_currentSendMsg.getSlotNo();
			int addrNum = m_currentSendMsg.getAddrNum();
			byte boardGroup = Integer.valueOf(boardGrp).byteValue();
			String payMethod = m_currentSendMsg.getPayMethod();
			String tradeNo = m_currentSendMsg.getTradeNo();
			int huodaofangzhi = m_currentSendMsg.getHeatTime();
			int shipMode = m_currentSendMsg.getShipMode();
			int shipDatastart = m_currentSendMsg.getShipData1();
			int runTime = m_currentSendMsg.getShipData2();
			int keepTime = m_currentSendMsg.getShipData3();
			int endTime = m_currentSendMsg.getShipData4();
			int startTime = m_currentSendMsg.getShipData5();

			int jackAmount = m_currentSendMsg.getShipData6();
			int successTime = m_currentSendMsg.getPram2();
			int dataInt = m_currentSendMsg.getDataInt();
			int valueInt = m_currentSendMsg.getValueInt();
			String value = m_currentSendMsg.getValue();
			// shipData takes the pram1 position of the new message.
			MsgToSend msg = getCurrentMessage(serPtGrp, 100, currentSlotNo, addrNum, 20, boardGroup, 1000L,
					payMethod, tradeNo, huodaofangzhi, shipMode, shipDatastart, runTime, keepTime, endTime, startTime,
					jackAmount, shipData, successTime, dataInt, valueInt, value);
			m_currentSendMsg = msg;
			m_iCmdType = 100;
			if (shipData2 <= 0) {
				sendDoActionCmd(m_iCmdType, shipData, 0);
			} else {
				sendDoActionCmd(m_iCmdType, shipData, shipData2);
			}
		}
	}

    // 执行动作命令；serPayByPos 为 9 时走液体动作
    public void reqSendDoActionCmd(int boardIndex, int serPayByPos, int slotNo, int overtime) {
        int serptgrp;
        int boardGrp;
        synchronized (CMD_LOCK) {
            if (m_bIsOnlyUseCashDevice) {
                boardGrp = 0;
                serptgrp = 6;
            } else {
                GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(boardIndex);
                if (info != null) {
                    serptgrp = info.getSerGrpNo();
                    boardGrp = info.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd",
                            " getBoardType: " + info.getBoardType() + " getID: " + info.getID());
                } else {
                    boardGrp = 0;
                    serptgrp = -1;
                }
            }

            if (serptgrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd", "serptGrp: " + serptgrp);
                return;
            }
            // When the board is free, the action goes out through sendLiquIdActionCmd with slotNo
            // and overtime, whatever serPayByPos is. serPayByPos is stored in pram1 and slotNo in
            // pram2.
            if (isBusyForAction() == false) {
                m_currentSendMsg = getCurrentMessage(serptgrp, 100, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20,
                        (byte) boardGrp, 1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                        m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        serPayByPos, slotNo, m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                m_iCmdType = 100;
                if (overtime <= 0) {
                    sendLiquIdActionCmd(m_iCmdType, slotNo, 0);
                } else {
                    sendLiquIdActionCmd(m_iCmdType, slotNo, overtime);
                }
            } else {
                // When busy, serPayByPos 9 allows 100 passes and any other value 20. pram1 keeps
                // serPayByPos, pram2 the slot and dataInt the overtime, so the retry can choose
                // the liquid action by pram1.
                int serPayByPosTemp = serPayByPos;
                if (serPayByPosTemp == 9) {
                    serPayByPosTemp = 100;
                } else {
                    serPayByPosTemp = 20;
                }
                sendBusyMessage(6000, serptgrp, 100, m_currentSendMsg.getSlotNo(), 0, serPayByPosTemp,
                        m_currentSendMsg.isUseLightCheck(), (byte) boardGrp, 2000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), serPayByPos, slotNo, overtime, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
                        m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
            }
        }
    }

    // 发送执行动作的命令，忙时发送忙消息
    private void reqSendDoActionCmd(MsgToSend msgToSend) {
        synchronized (CMD_LOCK) {
            // Machine group 0 is used only to supply the serial group and board group when the
            // message is queued again.
            GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
            if (isBusyForAction() == false) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = 100;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendDoActionCmd",
                        "msgToSend.getPram1(): " + msgToSend.getPram1() + " msgToSend.getDataInt():  " + msgToSend.getDataInt());
                // pram1 9 sends the liquid action with pram2 as the slot and dataInt as the
                // overtime. Otherwise pram1 and dataInt go to sendDoActionCmd.
                if (msgToSend.getPram1() == 9) {
                    sendLiquIdActionCmd(m_iCmdType, msgToSend.getPram2(), msgToSend.getDataInt());
                } else {
                    sendDoActionCmd(m_iCmdType, msgToSend.getPram1(), msgToSend.getDataInt());
                }
            } else {
                sendBusyMessage(6000, info.getSerGrpNo(), 100, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
                        msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), (byte) info.getBoardGrpNo(), msgToSend.getOverTimeSpan(), msgToSend.getPayMethod(),
                        msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(),
                        msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(),
                        msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    /**
     * Forgets the selection price, which turns off the balance-warning rule in
     * isNeedDisEnableBillAndCoin.
     */
    public void cleanTotalBuyAmount() {
        m_totalBuyAmount = null;
    }

    /**
     * 每次选货后 select获取amount后，第一时间设置当前的amount
     *
     * @param amount
     */
    public void reqJudgeSendTemporaryBillIn(String amount) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqJudgeSendTemporaryBillIn", "amount " + amount + " m_totalBuyAmount: " + m_totalBuyAmount);
        // Empty input leaves the earlier price in place.
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // Stored before the escrow checks, so the cash-limit logic uses the new price even when no
        // bill is escrowed.
        m_totalBuyAmount = new BigDecimal(amount);
        if (m_bHasBillTemp == false) {// 如果没有开启这个就直接返回
            return;
        }
        // With no escrowed bill, there is nothing to decide.
        if (m_temporaryBs.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        // A price below the balance is covered without the escrowed bill, so acceptance is
        // disabled and the bill returned with command 108. Otherwise command 107 is requested for
        // it. For example, price 3.00 with balance 5.00 returns the bill, while price 5.00 with
        // balance 2.00 sends 107.
        if (new BigDecimal(amount).compareTo(m_dPayBalance) < 0) {
            reqSendEnableBillAndCoin(false);
            reqSendTemporaryBillOut();
        } else {
            reqSendTemporaryBillIn();
        }
    }

    /**
     * 发货完成后。考虑打开纸币器的问题
     */
    public void reqJudgeEnableBillAndCoinAfterShip() {
        // Re-enables only when the limits no longer call for a disable and this driver had
        // disabled acceptance. The flag is cleared first, so one call gives one enable.
        if (isNeedDisEnableBillAndCoin() == false) {
            if (m_bJudgeHasSendDisableBillAndCoin) {
                m_bJudgeHasSendDisableBillAndCoin = false;
                reqSendEnableBillAndCoin(true);
            }
        }
    }

    public void reqSendTemporaryBillIn() {
        // Command 107 goes to machine group 0, or to serial group 6 in cash-only mode, with 40
        // passes and a 4000 ms overtime whether it is sent or queued.
        synchronized (CMD_LOCK) {
            int serptgrp = -1;
            int boardIndex = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptgrp = 6;
            } else {
                GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (info != null) {
                    serptgrp = info.getSerGrpNo();
                    boardIndex = info.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn",
                            " getBoardType: " + info.getBoardType() + " getID: " + info.getID());
                }
            }
            if (serptgrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn", "serptGrp: " + serptgrp);
                return;
            }
            if (isBusyForAction() == false) {
                m_currentSendMsg = getCurrentMessage(serptgrp, 107, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 40,
                        (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                m_iCmdType = 107;
                sendTemporaryBillInCmd(m_iCmdType);
            } else {
                sendBusyMessage(6000, serptgrp, 107, m_currentSendMsg.getSlotNo(), 0, 40,
                        m_currentSendMsg.isUseLightCheck(), (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
            }
        }
    }

    private void reqSendTemporaryBillIn(MsgToSend msgToSend) {
        // 出货中不释放暂存
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn", "getCmdType: " + msgToSend.getCmdType() + " getTradeNo:  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            // The machine group lookup is used only when the message is queued again.
            GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
            if (isBusyForAction() == false) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = 107;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillIn", "msgToSend.getPram1(): " + msgToSend.getPram1() + " msgToSend.getDataInt():  " + msgToSend.getDataInt());
                sendTemporaryBillInCmd(m_iCmdType);
            } else {
                sendBusyMessage(6000, info.getSerGrpNo(), 107, msgToSend.getSlotNo(), msgToSend.getCurrentCount(),
                        msgToSend.getMaxCount(), msgToSend.isUseLightCheck(), (byte) info.getBoardGrpNo(), msgToSend.getOverTimeSpan(), msgToSend.getPayMethod(),
                        msgToSend.getTradeNo(), msgToSend.getHeatTime(), msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(),
                        msgToSend.getShipData3(), msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(), msgToSend.getPram1(),
                        msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(), msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    public void reqSendTemporaryBillOut() {
        // Command 108, with the same group, pass and overtime rules as reqSendTemporaryBillIn.
        synchronized (CMD_LOCK) {
            int serptgrp = -1;
            int boardIndex = 0;
            if (m_bIsOnlyUseCashDevice) {
                serptgrp = 6;
            } else {
                GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (info != null) {
                    serptgrp = info.getSerGrpNo();
                    boardIndex = info.getBoardGrpNo();
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut",
                            " getBoardType: " + info.getBoardType() + " getID: " + info.getID());
                }
            }
            if (serptgrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut", "serptGrp: " + serptgrp);
                return;
            }
            if (isBusyForAction() == false) {
                m_currentSendMsg = getCurrentMessage(serptgrp, 108, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 40,
                        (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
                m_iCmdType = 108;
                sendTemporaryBillOutCmd(m_iCmdType);
            } else {
                sendBusyMessage(6000, serptgrp, 108, m_currentSendMsg.getSlotNo(), 0, 40,
                        m_currentSendMsg.isUseLightCheck(), (byte) boardIndex, 4000L, m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(), m_currentSendMsg.getBValue());
            }
        }
    }

    // 临时出钞指令  108
    private void reqSendTemporaryBillOut(MsgToSend msgToSend) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut", "msgToSend.getCmdType(): " + msgToSend.getCmdType() + " msgToSend.getTradeNo():  " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            // As for 107, this group supplies the serial group and board group only on the requeue
            // path.
            GroupInfo machineGroupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
            if (!isBusyForAction()) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = 108;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "reqSendTemporaryBillOut", "msgToSend.getPram1(): " + msgToSend.getPram1() + " msgToSend.getDataInt():  " + msgToSend.getDataInt());
                sendTemporaryBillOutCmd(m_iCmdType);
            } else {
                sendBusyMessage(6000, machineGroupInfo.getSerGrpNo(), 108,
                        msgToSend.getSlotNo(), msgToSend.getCurrentCount(), msgToSend.getMaxCount(), msgToSend.isUseLightCheck(),
                        Integer.valueOf(machineGroupInfo.getBoardGrpNo()).byteValue(),
                        msgToSend.getOverTimeSpan(),
                        msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(),
                        msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(),
                        msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(),
                        msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(),
                        msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    // 发送显示内容指令
    public void sendContentCmd(int cmdType, JsonObject jsonObject) {
        // Display content is skipped during a ship, not queued.
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendContentCmd", " cmdType: " + cmdType + " jsonObject: " + jsonObject);
            return;
        }
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int boardType = 0;
            if (m_bIsOnlyUseCashDevice) {
                boardType = 0;
                serptGrp = 6;
            } else {
                GroupInfo vmcMachineGroupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (null != vmcMachineGroupInfo) {
                    serptGrp = vmcMachineGroupInfo.getSerGrpNo();//串口号ID
                    boardType = vmcMachineGroupInfo.getBoardGrpNo();//源地址
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendContentCmd", " getBoardType: " + vmcMachineGroupInfo.getBoardType() + " getID: " + vmcMachineGroupInfo.getID());
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendContentCmd", "serptGrp: " + serptGrp);
                return;
            }
            // Free: the JSON is stored as the message value with 20 passes and a 1000 ms overtime,
            // then sent. Busy: it is queued for 50 passes with a 5000 ms overtime, again with the
            // JSON as the value string.
            if (!isBusy()) {
                m_currentSendMsg = getCurrentMessage(serptGrp, cmdType, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Integer.valueOf(boardType).byteValue(), 1000L,
                        m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), jsonObject.toString());
                m_iCmdType = cmdType;
                sendDisplayCmd(m_iCmdType, jsonObject);
            } else {
                MsgToSend toSend = m_currentSendMsg;
                sendBusyMessage(6000, serptGrp, cmdType,
                        toSend.getSlotNo(), 0, 50, toSend.isUseLightCheck(),
                        Integer.valueOf(boardType).byteValue(),
                        5000L,
                        toSend.getPayMethod(), toSend.getTradeNo(), toSend.getHeatTime(),
                        toSend.getShipMode(), toSend.getShipData1(), toSend.getShipData2(), toSend.getShipData3(),
                        toSend.getShipData4(), toSend.getShipData5(), toSend.getShipData6(),
                        toSend.getPram1(), toSend.getPram2(), toSend.getDataInt(), toSend.getValueInt(),
                        jsonObject.toString(), toSend.getAmount(), toSend.getBValue());
            }
        }
    }

    /**
     * Retry path for content types 160, 163, 164 and 165. The stored JSON string is parsed back
     * and sent under the message's own type.
     */
    private void sendContentCmd(MsgToSend msgToSend) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendContentCmd", " getCmdType: " + msgToSend.getCmdType() + " getSlotNo: " + msgToSend.getSlotNo() + " getTradeNo: " + msgToSend.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (!isBusy()) {
                m_currentSendMsg = msgToSend;
                m_iCmdType = msgToSend.getCmdType();
                try {
                    JsonObject jsonObject = new JsonParser().parse(msgToSend.getValue()).getAsJsonObject();
                    sendDisplayCmd(m_iCmdType, jsonObject);
                } catch (Exception e) {
                    // 内容不是合法的JSON时不发送
                }
            } else {
                sendBusyMessage(6000, msgToSend.getSerialType(), msgToSend.getCmdType(),
                        msgToSend.getSlotNo(), msgToSend.getCurrentCount(), msgToSend.getMaxCount(), msgToSend.isUseLightCheck(),
                        msgToSend.getBoardGrp(), msgToSend.getOverTimeSpan(),
                        msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getHeatTime(),
                        msgToSend.getShipMode(), msgToSend.getShipData1(), msgToSend.getShipData2(), msgToSend.getShipData3(),
                        msgToSend.getShipData4(), msgToSend.getShipData5(), msgToSend.getShipData6(),
                        msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getValueInt(),
                        msgToSend.getValue(), msgToSend.getAmount(), msgToSend.getBValue());
            }
        }
    }

    //显示页面 显示标题内容组合 指令  0xA3
    public void sendShowTitleContentCmd(int signal, String machineId, String temp, String balance, String advertText) {
        synchronized (CMD_LOCK) {
            // Cleared before the payload is built; cases 5 and 2508 keep resending the title while
            // it remains false.
            m_bHasShowTitle = false;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("MID", machineId);//机器号
            if (!TextUtils.isEmpty(temp)) {//温度
                // Temperatures outside -50 to 100 show as "--". The sensor value -127 from case
                // 222 therefore shows as "--", while "21" is shown as given.
                if (new BigDecimal(temp).doubleValue() < -50 || new BigDecimal(temp).doubleValue() > 100) {//温度是否合适
                    jsonObject.addProperty("TEMP", "--");
                } else {
                    jsonObject.addProperty("TEMP", temp);
                }
            }
            // A negative signal, such as -1, leaves the signal field out.
            if (signal > -1) {//信号强度
                jsonObject.addProperty("SIGNAL", signal);
            }
            if (TextUtils.isEmpty(advertText)) {//广告内容
                advertText = "";
            }
            jsonObject.addProperty("ADVTXT", advertText);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowTitleContentCmd", " adText: " + advertText);
            // An empty or numerically zero balance is sent as an empty string, so "0.00" is hidden
            // and "1.50" is shown. A string that is neither digits nor contains a decimal point
            // passes through unchanged.
            if (TextUtils.isEmpty(balance)) {//余额
                balance = "";
            } else {
                if (TcnUtility.isDigital(balance) || TcnUtility.isContainDeciPoint(balance)) {//为0则不显示
                    if (new BigDecimal(balance).compareTo(BigDecimal.ZERO) == 0) {
                        balance = "";
                    }
                }
            }
            jsonObject.addProperty("BALANCE", balance);
            // sendContentCmd takes CMD_LOCK again; Java allows this because the same thread
            // already holds it.
            sendContentCmd(163, jsonObject);// 0xA3
        }
    }

    private void sendShowTitleContentCmd(MsgToSend msgToSend) {
        sendContentCmd(msgToSend);
    }

    //显示页面 提示内容组合 指令  0xA4
    public void sendShowTipsContentCmd(String title, String content1, String content2, String content3, String content4, String content5) {
        // Empty arguments leave their field out; the payload goes out as command 164, which is
        // 0xA4.
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(title)) {
            jsonObject.addProperty("TITLE", title);
        }
        if (!TextUtils.isEmpty(content1)) {
            jsonObject.addProperty("TIPL1", content1);
        }
        if (!TextUtils.isEmpty(content2)) {
            jsonObject.addProperty("TIPL2", content2);
        }
        if (!TextUtils.isEmpty(content3)) {
            jsonObject.addProperty("TIPL3", content3);
        }
        if (!TextUtils.isEmpty(content4)) {
            jsonObject.addProperty("TIPL4", content4);
        }
        if (!TextUtils.isEmpty(content5)) {
            jsonObject.addProperty("TIPL5", content5);
        }
        sendContentCmd(164, jsonObject);
    }

    private void sendShowTipsContentCmd(MsgToSend msgToSend) {
        sendContentCmd(msgToSend);
    }

    // 显示页面  发送显示时间指令  0xA5
    public void sendShowTimeCmd() {
        // Whole seconds since the epoch, truncated, so 5,999 ms gives 5. Sent as command 165,
        // which is 0xA5.
        long lTime = System.currentTimeMillis() / 1000;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("TIME", lTime);
        sendContentCmd(165, jsonObject);
    }

    private void sendShowTimeCmd(MsgToSend msgToSend) {
        sendContentCmd(msgToSend);
    }

    //显示页背景页面
    public void sendShowPageBackgroundCmd(int elementXPos, int elementYPos, String text, String textColor) {
        // Page 1, with one text element at the given position and in the given colour.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 1);
        jsonObject.addProperty("XPOS", elementXPos);//元素X轴位置
        jsonObject.addProperty("YPOS", elementYPos);//元素Y轴位置
        jsonObject.addProperty("TEXT", text);//需要显示的内容
        jsonObject.addProperty("COLOUR", textColor);//内容显示颜色
        sendShowPageCmd(1, jsonObject);
    }

    public void showMainMenu() {
        boolean sendKey = true;
        if (isTimeLessThan(m_lMainMenuSendLastTime, 1)) {//1秒内不再发送按键消息
            sendKey = false;
        }
        // Within 1 s of the last menu send, only the card cancel runs. Otherwise the menu flag is
        // cleared, the time is stamped and the keys page is sent with no keys.
        if (sendKey) {
            m_bHasInitShowMainMenu = false;//显示主页面
            m_lMainMenuSendLastTime = System.currentTimeMillis();
            sendShowPageKeysCmd("");
        } else {
            reqCardPayCancel();
        }

    }

    public void sendShowPageKeysCmd(String keys) {
        m_lLastTimeQueryKey = System.currentTimeMillis();//记录最近一次发送按键时间
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 2);
        // No keys means KEYNUMS "" and m_lKeySendLastTime -1. That falls outside
        // handleBusyMessage's 10 s window for page 2, so an exhausted keys page with no keys is
        // not resent. Non-empty keys stamp the time and allow that resend for 10 s.
        if (TextUtils.isEmpty(keys)) {//需要启用的按键
            jsonObject.addProperty("KEYNUMS", "");
            m_lKeySendLastTime = -1;
        } else {
            jsonObject.addProperty("KEYNUMS", keys);
            m_lKeySendLastTime = System.currentTimeMillis();
        }
        sendShowPageCmd(2, jsonObject);
    }

    /**
     * 发送 显示购物车页面指令
     *
     * @param count    数量
     * @param slotNum1 货道号1
     * @param price1   价格1
     * @param slotNum2 货道号2
     * @param price2   价格2
     * @param slotNum3 货道号3
     * @param price3   价格3
     * @param slotNum4 货道号4
     * @param price4   价格4
     * @param slotNum5 货道号5
     * @param price5   价格5
     */
    public void sendShowPageShoppingCarCmd(int count,
                                           int slotNum1, String price1,
                                           int slotNum2, String price2,
                                           int slotNum3, String price3,
                                           int slotNum4, String price4,
                                           int slotNum5, String price5) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 3);
        jsonObject.addProperty("CHNUM", count);
        // Slots of 0 or less leave out both the slot and its price, while CHNUM is sent as given.
        // The case 162 call sends four entries, leaves out the fifth (passed as -1) and still
        // sends CHNUM 1.
        if (slotNum1 > 0) {
            jsonObject.addProperty("SLNUM1", slotNum1);
            jsonObject.addProperty("PRICE1", price1);
        }
        if (slotNum2 > 0) {
            jsonObject.addProperty("SLNUM2", slotNum2);
            jsonObject.addProperty("PRICE2", price2);
        }
        if (slotNum3 > 0) {
            jsonObject.addProperty("SLNUM3", slotNum3);
            jsonObject.addProperty("PRICE3", price3);
        }
        if (slotNum4 > 0) {
            jsonObject.addProperty("SLNUM4", slotNum4);
            jsonObject.addProperty("PRICE4", price4);
        }
        if (slotNum5 > 0) {
            jsonObject.addProperty("SLNUM5", slotNum5);
            jsonObject.addProperty("PRICE5", price5);
        }
        sendShowPageCmd(3, jsonObject);
    }

    /**
     * 发送 显示提货页面指令
     *
     * @param pickUpCode 提货码
     */
    public void sendShowPickUpGoodsCmd(String pickUpCode) {
        JsonObject jsonObject = new JsonObject();
        // Page 4 carries only the pick-up code.
        jsonObject.addProperty("PAGE", 4);
        jsonObject.addProperty("PICKC", pickUpCode);
        sendShowPageCmd(4, jsonObject);

    }

    /**
     * 发送 显示等待支付指令
     *
     * @param count   货道号
     * @param price   价格
     * @param balance 余额
     * @param qrCode  支付二维码
     */
    public void sendShowWaitPayCmd(int count, String price, String balance, String qrCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PAGE", 5);
        // Page 5: count goes in SLNUM only when positive, price and balance only when not empty,
        // and QRCODE is included in every case.
        if (count > 0) {
            jsonObject.addProperty("SLNUM", count);
        }
        if (!TextUtils.isEmpty(price)) {
            jsonObject.addProperty("PRICE", price);
        }
        if (!TextUtils.isEmpty(balance)) {
            jsonObject.addProperty("BALANCE", balance);
        }
        jsonObject.addProperty("QRCODE", qrCode);
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowWaitPayCmd ", "  jsonObject : " + jsonObject.toString());
        sendShowPageCmd(5, jsonObject);
    }

    public void showWaitPayMenu(int count, String amount, String qrCode) {
        // The balance comes from getPayBalance, so the page shows the balance as it is at the time
        // of the call.
        BigDecimal balance = getPayBalance();
        sendShowWaitPayCmd(count, amount, balance.toString(), qrCode);
    }

    /**
     * The shipping check, group choice and busy handling follow sendContentCmd, here with command
     * 162, which is 0xA2.
     */
    private void sendShowPageCmd(int pageFlag, JsonObject jsonObject) {
        if (isShiping()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd", "pageFlag: " + pageFlag + " jsonObject:  " + jsonObject);
            return;
        }
        synchronized (CMD_LOCK) {
            int serptGrp = -1;
            int boardType = 0;
            if (m_bIsOnlyUseCashDevice) {
                boardType = 0;
                serptGrp = 6;

            } else {
                GroupInfo vmcMachineGroupInfo = BoardGroupControl.getInstance().getMachineGroupInfo(0);
                if (null != vmcMachineGroupInfo) {
                    serptGrp = vmcMachineGroupInfo.getSerGrpNo();//串口号ID
                    boardType = vmcMachineGroupInfo.getBoardGrpNo();//源地址
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd", " getBoardType: " + vmcMachineGroupInfo.getBoardType() + " getID: " + vmcMachineGroupInfo.getID() + " serptGrp: " + serptGrp);
                }
            }
            if (serptGrp < 0) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd", "serptGrp: " + serptGrp);
                return;
            }
            if (!isBusy()) {
                // pageFlag is stored in pram1 on both paths; handleBusyMessage reads it to apply
                // page 2's special retry rule.
                m_currentSendMsg = getCurrentMessage(serptGrp, 162, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, Integer.valueOf(boardType).byteValue(), 1000L,
                        m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
                        m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        pageFlag, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), jsonObject.toString());
                m_iCmdType = 162;// 0xA2
                sendDisplayCmd(m_iCmdType, jsonObject);
            } else {
                MsgToSend toSend = m_currentSendMsg;
                sendBusyMessage(6000, serptGrp, 162,
                        toSend.getSlotNo(), 0, 50, toSend.isUseLightCheck(),
                        Integer.valueOf(boardType).byteValue(),
                        5000L,
                        toSend.getPayMethod(), toSend.getTradeNo(), toSend.getHeatTime(),
                        toSend.getShipMode(), toSend.getShipData1(), toSend.getShipData2(), toSend.getShipData3(),
                        toSend.getShipData4(), toSend.getShipData5(), toSend.getShipData6(),
                        pageFlag, toSend.getPram2(), toSend.getDataInt(), toSend.getValueInt(),
                        jsonObject.toString(), toSend.getAmount(), toSend.getBValue());
            }
        }
    }

    /**
     * HandlerThread whose looper runs CommunicationHandler, so every handleMessage below runs on
     * this one thread, one message at a time.
     */
    public class ThreadMdbSend extends HandlerThread {

        public ThreadMdbSend(String name) {
            super(name);
        }

        public ThreadMdbSend(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            // The no-argument Handler constructor binds to the looper of the calling thread, which
            // here is this HandlerThread.
            m_cmunicatHandler = new CommunicationHandler();
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_cmunicatHandler);
            // The writer is given the handler before its threads start.
            m_WriteThread.startWriteThreads();
            init(m_cmunicatHandler);             //异步接口初始化
            // Starts three loops: what 5 after 1 s, 8 after 1.5 s and the 2508 poll after 3 s. 8
            // and 2508 reschedule themselves on every pass; 5 does so only until the full status
            // and the title have been handled.
            m_cmunicatHandler.sendEmptyMessageDelayed(5, 1000L);
            m_cmunicatHandler.sendEmptyMessageDelayed(8, 1500L);
            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 3000L);
            super.onLooperPrepared();
        }

        /**
         * The overrides below only call the HandlerThread versions.
         */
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

    /**
     * 显示页面
     */
    private void sendShowPageCmd(MsgToSend msg)    //页面切换
    {
        if (isShiping()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "sendShowPageCmd",
                    "msgToSend.getCmdType(): " + msg.getCmdType() + " msgToSend.getTradeNo():  "
                            + msg.getTradeNo());
            return;
        }
        synchronized (CMD_LOCK) {
            if (isBusy()) {
                sendBusyMessage(6000, msg.getSerialType(), 162, msg.getSlotNo(), msg.getCurrentCount(),
                        msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), msg.getOverTimeSpan(), msg.getPayMethod(),
                        msg.getTradeNo(), msg.getHeatTime(),
                        msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
                        msg.getShipData3(), msg.getShipData4(), msg.getShipData5(),
                        msg.getShipData6(), msg.getPram1(), msg.getPram2(),
                        msg.getDataInt(), msg.getValueInt(), msg.getValue(), msg.getAmount(), msg.getBValue());
                return;
            }
            m_currentSendMsg = msg;
            m_iCmdType = 162;            //正在仅展示
            try {
                JsonObject jsonObject = null;
                // An empty value sends an empty JSON object. An unparsable value is logged and
                // nothing is sent, although the message is already current.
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
            // A request made while an upgrade is running is ignored.
            if (!m_bIsUpdating) {
                DriveUpgradeStand.getInstance().initUpdata("ys_updata_drive_5inch");
                // Without frames, the failure is posted as 3684 with arg1 -1, which case 3684
                // reports as what 491 with arg1 0.
                if (DriveUpgradeStand.getInstance().getTotalCount() < 1) {
                    m_bIsUpdating = false;
                    sendMessage(3684, -1, -1, null);
                    return;
                }

                // When isNo5InchBoard() is true, the serial type of the current message is used
                // instead of the argument.
                if (isNo5InchBoard()) {
                    serialType = m_currentSendMsg.getSerialType();
                }
                // Busy: queued as 3623 for 20 passes with a 2000 ms overtime and board group 0.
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

                    // The first frame comes as a hex string and is turned into bytes. An empty
                    // frame ends the upgrade the same way as having no frames.
                    String sendStr = DriveUpgradeStand.getInstance().getZhenData(1);
                    if (TextUtils.isEmpty(sendStr)) {
                        m_bIsUpdating = false;
                        sendMessage(3684, -1, -1, null);
                        return;
                    }
                    sendMessageDelay(false, 3687, -1, -1, 2000L, "TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount());
                    // Set before sending, so a new request is ignored while frame 1 of the total
                    // goes out.
                    m_bIsUpdating = true;
                    sendUpdateCmd(3623, 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(sendStr));
                }
            }
        }
    }

    /**
     * Retry path: when the board is free, the queued message becomes current and frame 1 is sent;
     * when busy, it is queued again with its counts.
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
     * Runs at the end of every 2508 pass and returns false on every path. Nothing happens while
     * the board is busy with an action.
     */
    private boolean handCashLimitLoop() {
        if (isBusyForAction()) {
            return false;
        } else {
            // After a disable by this driver, acceptance is re-enabled once neither limit applies
            // and at least one limit setting is on. The pending flag below is not consulted in
            // this case.
            if (m_bJudgeHasSendDisableBillAndCoin) {
                if (!isNeedDisEnableBillAndCoin()) {
                    if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
                        reqSendEnableBillAndCoin(true);
                    }
                }
                return false;
            }
            // Without a pending enable or disable request, nothing is rechecked.
            if (!m_bNeedSendEnableOrDisableBillAndCoin) {
                return false;
            }
            // Otherwise it makes the same decision as handCashLimit.
            if (isNeedDisEnableBillAndCoin()) {
                reqSendEnableBillAndCoin(false);
            } else if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
                reqSendEnableBillAndCoin(true);
            }
            return false;
        }
    }

    /**
     * Either rule on its own can require a disable.
     */
    private boolean isNeedDisEnableBillAndCoin() {
        boolean isNeedDisable = false;
        if (TcnShareUseData.getInstance().isBalanceWarning()) {
            // Balance warning: balance plus escrowed bill, minus the selection price, is compared
            // with m_canGiveBalance. Balance 8, escrow 5 and price 3 leave 10, which requires a
            // disable when m_canGiveBalance is 10 or less.
            BigDecimal currentBalance = m_dPayBalance.add(m_temporaryBs);
            if (m_totalBuyAmount != null && m_totalBuyAmount.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal shoudPayment = currentBalance.subtract(m_totalBuyAmount);
                if (shoudPayment.compareTo(m_canGiveBalance) >= 0) {       //累计的找零
                    isNeedDisable = true;
                }
            }
        }

        if (TcnShareUseData.getInstance().isCashAmountLimit()) {
            // Cash limit: balance plus escrow against the maximum from settings. 15 plus 5 against
            // "20" gives 20 >= 20, so a disable is needed.
            BigDecimal totalBalance = m_dPayBalance.add(m_temporaryBs);
            String max = TcnShareUseData.getInstance().get5InchMaxBalance();
            BigDecimal cashLimit = new BigDecimal(max);

            if (totalBalance.compareTo(cashLimit) >= 0) {
                isNeedDisable = true;
            }
        }
        return isNeedDisable;
    }

    /**
     * Disables when a rule requires it, enables when a rule is switched on but not hit, and leaves
     * acceptance alone when both settings are off. Returns false on every path.
     */
    private boolean handCashLimit() {
        if (isNeedDisEnableBillAndCoin()) {
            reqSendEnableBillAndCoin(false);
        } else if (TcnShareUseData.getInstance().isBalanceWarning() || TcnShareUseData.getInstance().isCashAmountLimit()) {
            reqSendEnableBillAndCoin(true);
        }
        return false;
    }

    /**
     * Called from case 175. Over a limit, the escrowed bill is returned and acceptance disabled.
     * With a known price, reqJudgeSendTemporaryBillIn decides. Otherwise, with a limit setting on,
     * acceptance is enabled and command 107 sent. With neither, the escrow is left as it is.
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

    /**
     * True only when none of the four configured board type settings equals
     * DEVICE_CONTROL_TYPE[38].
     */
    private boolean isNo5InchBoard() {
        return (!TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardType())
                && !TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardTypeSecond())
                && !TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardTypeThird())
                && !TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardTypeFourth()));
    }

    /**
     * Forwards to the base class.
     */
    @Override
    public void OnQueryMachineInfo() {
        super.OnQueryMachineInfo();
    }

    @Override
    public void OnInitInHandlerThread() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "Stand5inchDrive", "OnInitInHandlerThread",
                "in isNo5InchBoard(): " + isNo5InchBoard());

        // When isNo5InchBoard() is true, the MDB port is opened and cash-only mode is set, which
        // sends most requests above to serial group 6 and board group 0. Otherwise the main port
        // is opened with group number 52. Both ports report to m_DriveHandler.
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
        // Forwards to the base class.
        super.commondAnalyseData(cmd, errorcode, errorinfo, datainfo1, datainfo2, datainfo3);
    }

    /**
     * 消息发送
     */
    @Override
    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Posts to CommunicationHandler, not to the vend handler; messages are dropped until
        // ThreadMdbSend has created the handler.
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

        // bRemove clears every pending message with the same what, whatever its args. Scheduling
        // 5800 for a cancel therefore also drops a pending 5800 card pay retry.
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
        // Dropped when no temperature handler has been given through initTempHandler.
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

    /**
     * Digit strings map to vend codes: "0" 120, "2" 126, "4" 129, "5" 127, "11" 121, "13" 122,
     * "15" 123, "16" 124 and "17" 125. Any other number or text gives 130.
     */
    private int getPayShipMedthod(String payMethod) {
        int sendWhat = 130;

        if (TcnUtility.isDigital(payMethod)) {
            int pay = Integer.valueOf(payMethod);
            // Integer.valueOf returns an Integer compared with the int pay, so Java unboxes it and
            // the two values are compared numerically.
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

    /**
     * Flag 1 marks a ship as running and blocks the next one. 2 and 3 end it and keep their value.
     * Any other flag ends it and gives -1.
     */
    private int getShipStatus(int cmdType, int shipFlag) {
        int shipStatus = -1;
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
        // A success resets the consecutive failure count. A failure adds one only while
        // getShipFailCountLock() is below 9.
        if (2 == shipStatus) {
            TcnShareUseData.getInstance().setShipContinFailCount(0);
        } else if (3 == shipStatus &&
                TcnShareUseData.getInstance().getShipFailCountLock() < 9) {
            int countFailShip = TcnShareUseData.getInstance().getShipContinFailCount();
            TcnShareUseData.getInstance().setShipContinFailCount(countFailShip + 1);
        }
        // The error code is read before the message is posted. A positive code adds a what 292
        // message carrying it; the -1 that handleBusyMessage sets does not.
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
        // Only board group 52 is reported, and flags other than 1, 2 and 3 send nothing.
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

    /**
     * Called from case 84, with the command type in cmdType.
     */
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
        // Payout handling: without a trade number, the payout ends. Once m_iCountPayout exceeds 3,
        // it switches to a payout status query 1 s later and sets query status 2. Otherwise the
        // payout is sent again with the same trade number and amount.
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
            // The card cancel is retried only when the serial port reports ready.
            if (isSeriPortOK()) {
                reqCardPayCancel();
            }
        } else if (4 == cmdType) {
            // Status 3 lets the 2508 poll, which waits while the ship status is 1, carry on.
            m_iShipStatus = 3;
        } else if (16 == cmdType) {
            m_iShipStatusTest = 3;
        }
    }

    // =====================================================================
    private class CommunicationHandler extends Handler {
        /**
         * Each case turns one internal event into board commands, vend messages or a rescheduled
         * loop.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Slot information upload: obj says whether it has finished and arg1 is the
                // address, up to 60. A finish below 60 reports arg1, then fills each later address
                // up to 60 with 255, flagging only 60 as last. So 57 gives 57, then 58 and 59 with
                // 255, and 60 with 255 and true.
                case 0: {
                    if ((Boolean) message.obj) {
                        if (message.arg1 < 60) {
                            sendToVendMessage(144, message.arg1, message.arg2, false);

                            // report the remaining addresses up to the last one as finished
                            for(int i = message.arg1 + 1;i <= 60; i++)
                            {
                                if(i == 60) sendToVendMessage(144, i, 255, true);
                                else sendToVendMessage(144, i, 255, false);
                            }
                        } else {
                            sendToVendMessage(144, message.arg1, message.arg2, true);
                            if (null != m_DriveInterface)
                                m_DriveInterface.OnUploadSlotNoInfoFinsh(message.arg1, message.arg2, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
                        }
                    } else {
                        sendToVendMessage(144, message.arg1, message.arg2, false);
                        if (null != m_DriveInterface)
                            m_DriveInterface.OnUploadSlotNoInfoFinsh(message.arg1, message.arg2, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
                    }
                    break;
                }

                // Start-up loop every 2 s: the full status first, then the title. Once both are
                // done, it stops rescheduling itself.
                case 5: {
                    if (!m_bQueriedAllStatus) {
                        sendQueryAllStatusCmdNoDelay();
                        sendEmptyMessageDelayed(5, 2000);
                    } else if (!m_bHasShowTitle) {
                        if (m_dPayBalance.compareTo(BigDecimal.ZERO) <= 0) {
                            sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, "", TcnShareUseData.getInstance().getAdvertText());
                        } else {
                            sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                        }
                        sendEmptyMessageDelayed(5, 2000);
                    }
                    break;
                }

                // Hourly, since 1000 * 60 * 60 is 3,600,000 ms. Sends the full-status query until
                // m_bQueriedAllStatus is true, and after that the time unless a ship is running.
                case 8: {
                    if (!m_bQueriedAllStatus) {
                        sendQueryAllStatusCmdNoDelay();
                    } else {
                        if (!isShiping()) {
                            sendShowTimeCmd();
                        }
                    }
                    sendEmptyMessageDelayed(8, 1000 * 60 * 60);
                    break;
                }

                // Answer to reqSelectSlotNo from a recent status: arg1 is the query status and
                // arg2 the slot. With bValue set, what 185 reports 1 for status 1 and 0 otherwise.
                // Without it, status 1 goes out as 150 and any other status as 160.
                case 14: {
                    MsgToSend msg = (MsgToSend) message.obj;
                    if (msg != null && msg.getBValue()) {
                        msg.setBoardType(52);
                        if (1 == message.arg1) {
                            sendToVendMessage(185, message.arg2, 1, msg);
                        } else {
                            sendToVendMessage(185, message.arg2, 0, msg);
                        }
                        break;
                    }
                    if (1 == message.arg1) {
                        sendToVendMessage(150, msg.getSlotNo(), 0, msg);
                    } else {
                        sendToVendMessage(160, msg.getSlotNo(), -1, msg);
                    }
                    break;
                }

                case 84:
                    // The command type in arg1 and the address in arg2 go to sendNoDataCmd.
                    sendNoDataCmd(message.arg1, message.arg2, (MsgToSend) message.obj);
                    break;

                // Stores the version for DriveDex and sets the MDB board type to 256. Cash payment
                // is switched on only when the type was not already 256. The version is passed
                // upward as 1088 only when isNo5InchBoard() is false.
                case 101: {
                    DriveDex.getInstance().setVersionName((String) message.obj);
                    if (TcnShareUseData.getInstance().getMdbBoardType() != 256) {
                        TcnShareUseData.getInstance().setCashPayOpen(true);
                    }
                    TcnShareUseData.getInstance().setMdbBoardType(256);

                    if (isNo5InchBoard()) {
                        break;
                    }

                    sendToVendMessage(1088, message.arg1, message.arg2, message.obj);
                    break;
                }

                // With arg1 1, any escrowed bill is returned. If arg2 is also 0, the balance goes
                // up as 1302, a 1303 with 1 follows, and the title and cash limits are refreshed.
                // arg1 0 sends 1303 with 0.
                case 150:
                    if (1 == message.arg1) {
                        if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0) {
                            reqSendTemporaryBillOut();
                        }
                        if (0 == message.arg2) {
                            String money = getPayBalance().toString();
                            sendToVendMessage(1302, -1, -1, money);
                            sendToVendMessage(1303, 1, -1, (String) message.obj);
                            sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                            handCashLimit();
                        }
                    } else if (0 == message.arg1) {
                        sendToVendMessage(1303, 0, -1, (String) message.obj);
                    }
                    break;

                // Page event 2 cancels a card command in flight, unless the swipe status is 1 or
                // 3.
                case 162: {
                    if (2 == message.arg1) {
                        if (1 != m_swipeStatus && 3 != m_swipeStatus) {
                            if (m_isCmdCardPaySending)
                                reqCardPayCancel();
                        }
                    }
                    break;
                }

                case 166: {
                    String obj = (String) message.obj;
                    sendToVendMessage(1318, -1, -1, obj);
                    break;
                }

                case 167:
                    sendToVendMessage(1326, -1, -1, "");
                    break;

                case 175: {
                    handCashLimitReceivedTemporyBill();
                    break;
                }

                // An escrowed bill held for more than 30 s since m_lLastBillTemp is returned.
                case 176: {
                    if (isTimeMoreThan(m_lLastBillTemp, 30)) {
                        if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0) {
                            reqSendTemporaryBillOut();
                        }
                    }
                    break;
                }

                case 177:
                    sendToVendMessage(1306, -1, -1, (String) message.obj);
                    break;

                // Sends the balance as 1302, then 1300 with obj, then refreshes the title and cash
                // limits. Case 181 does the same with 1301.
                case 180: {
                    String money = getPayBalance().toString();
                    sendToVendMessage(1302, -1, -1, money);
                    sendToVendMessage(1300, 0, -1, (String) message.obj);
                    sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                    handCashLimit();
                    break;
                }

                case 181: {
                    String money = getPayBalance().toString();
                    sendToVendMessage(1302, -1, -1, money);
                    sendToVendMessage(1301, 0, -1, (String) message.obj);
                    sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                    handCashLimit();
                    break;
                }

                case 182:
                    sendToVendMessage(1320, message.arg1, message.arg2, message.obj);
                    break;

                case 183:
                    sendToVendMessage(1321, -1, -1, null);
                    break;

                case 184:
                    sendToVendMessage(1322, message.arg1, message.arg2, null);
                    break;

                case 185:
                    sendToVendMessage(1323, message.arg1, message.arg2, null);
                    break;

                // arg1 1 and 2 both send 1325 with arg2; other values send nothing.
                case 187: {
                    if (message.arg1 == 1) {
                        sendToVendMessage(1325, 0, message.arg2, null);
                    } else if (message.arg1 == 2) {
                        sendToVendMessage(1325, 0, message.arg2, null);
                    }
                    break;
                }

                // Re-runs reqCardPay 1.5 s later, with arg1 as the slot and obj as the price.
                // bRemove drops any other pending 5800.
                case 192:
                    sendMessageDelay(true, 5800, 187, message.arg1, 1500L, message.obj);
                    break;

                // Answered only while an age check is pending (m_iVerifySlotNo > 0). That field is
                // then reset to -1, so a second result is ignored. arg1 0 is reported as 1,
                // anything else as 0.
                case 193: {
                    if (m_iVerifySlotNo > 0) {
                        m_iVerifySlotNo = -1;
                        if (message.arg1 == 0) {
                            sendToVendMessage(170, 1, message.arg2, message.obj);
                        } else {
                            sendToVendMessage(170, 0, message.arg2, message.obj);
                        }
                    }
                    break;
                }

                case 195: {
                    // Schedules the age verify status query 1120 ms ahead without clearing earlier
                    // ones.
                    reqQueryAgeVerifyStatusDelay(false, 1120L);
                    break;
                }

                // Passed up as 1310; the keys page is sent again only when the key buffer holds
                // text.
                case 200: {
                    String obj = (String) message.obj;
                    sendToVendMessage(1310, -1, -1, obj);
                    if (m_sBfKeys != null && m_sBfKeys.length() > 0) {
                        sendShowPageKeysCmd(m_sBfKeys.toString());
                    }
                    break;
                }

                // Here the keys page is resent whenever the buffer exists, even if it is empty.
                case 205:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    sendToVendMessage(1319, message.arg1, message.arg2, message.obj);
                    if (m_sBfKeys != null) {
                        sendShowPageKeysCmd(m_sBfKeys.toString());
                    }
                    break;

                // 1315 is sent on every path. Unless the swipe status is 1 or 3, 1314 follows and
                // any card command in flight is cancelled.
                case 206:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    if (1 == m_swipeStatus || 3 == m_swipeStatus) {
                        break;
                    }
                    sendToVendMessage(1314, -1, -1, message.obj);
                    if (m_isCmdCardPaySending) {
                        reqCardPayCancel();
                    }
                    break;

                case 207:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    sendToVendMessage(1313, -1, -1, message.obj);
                    if (m_sBfKeys != null) {
                        sendShowPageKeysCmd(m_sBfKeys.toString());
                    }
                    break;

                case 208:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    break;

                case 209:
                    sendToVendMessage(1316, -1, -1, message.obj);
                    break;

                // 1317 goes up only when the last ship send is at least 2 s old, no ship is
                // running and no payout is under way.
                case 210: {
                    if (!isTimeLessThan(m_lShipSendLastTime, 2) && !isShiping() && !m_bIsPayingOut) {
                        sendToVendMessage(1317, -1, -1, message.obj);
                    }
                    break;
                }

                case 221:
                    sendToVendMessage(240, message.arg1, message.arg2, message.obj);
                    break;

                // The temperature comes as the integer field "TC". The title is resent only when
                // it differs from m_strTemp, which is updated afterwards, so one change gives one
                // resend. -127 is passed to tempHandler as "--".
                case 222:
                    if (message.obj != null) {
                        JsonObject json = (JsonObject) message.obj;
                        if (json.has("TC")) {
                            int temp = json.get("TC").getAsInt();
                            if (!String.valueOf(temp).equals(m_strTemp)) {
                                sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), String.valueOf(temp), m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                            }

                            m_strTemp = String.valueOf(temp);
                            if (temp == -127) {
                                sendTempMessage(5555, message.arg1, 0, "--");
                            } else {
                                sendTempMessage(5555, message.arg1, 0, String.valueOf(temp));
                            }
                        }
                    }
                    break;

                case 260:
                    sendToVendMessage(1340, message.arg1, message.arg2, message.obj);
                    break;

                // periodic polling loop of the board
                case 2508: {
                    // While a ship or test ship has status 1, the loop only reschedules every 1 s.
                    // Otherwise it handles the first need in this order: full status, status 2, no
                    // query reply for 2 s, time, title, main menu, then a plain query when not
                    // shipping. Queries are skipped while busy, not queued.
                    if (1 != m_iShipStatus && 1 != m_iShipStatusTest) {
                        if (!m_bQueriedAllStatus) {
                            sendQueryAllStatusCmdNoDelay();
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 3000);
                        } else if (m_iQueryStatus == 2) {
                            sendQueryCmdNoDelay(0, 0);
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (isTimeMoreThanSeconds(2.0F, m_lLastTimeQueryCmdRecv)) {
                            sendQueryCmdNoDelay(0, 0);
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (!m_bHasShowTime) {
                            sendShowTimeCmd();
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (!m_bHasShowTitle) {
                            if (m_dPayBalance.compareTo(BigDecimal.ZERO) <= 0) {
                                sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, "", TcnShareUseData.getInstance().getAdvertText());
                            } else {
                                sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                            }
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (!m_bHasInitShowMainMenu) {
                            showMainMenu();
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (isTimeMoreThanSeconds(2.0F, m_lLastTimeQueryCmdRecv)) {
                            sendQueryCmdNoDelay(0, 0);
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                        } else if (!isShiping()) {
                            // With a threshold of 0, this holds once a millisecond has passed
                            // since the last key send, or at once when the time is -1. A running
                            // payout holds the query back.
                            if (isTimeMoreThanSeconds(0.0F, m_lKeySendLastTime) && !m_bIsPayingOut) {
                                if (m_bQueriedAllStatus) {
                                    sendQueryCmdNoDelay(0, 0);
                                } else {
                                    sendQueryAllStatusCmdNoDelay();
                                }
                                if (m_isHasKey) {
                                    // A pending key (m_isHasKey) shortens the poll to 300 ms from
                                    // 800 ms.
                                    m_cmunicatHandler.sendEmptyMessageDelayed(2508, 300);
                                } else {
                                    m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                                }
                            } else {
                                m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                            }
                        } else {
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                        }
                    } else {
                        m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                    }
                    // Cash limits are rechecked on every pass, including during a ship.
                    handCashLimitLoop();
                    break;
                }

                case 2572: {
                    // Ship status query delay: 3000 ms on machine type 271 and 1220 ms otherwise.
                    // Case 2573 does the same for test ships with 1330 ms.
                    if (m_iMachieType == 271) {
                        reqQueryShipStatusDelay(false, 3000L, (String) message.obj);
                    } else {
                        reqQueryShipStatusDelay(false, 1220L, (String) message.obj);
                    }

                    break;
                }

                case 2573: {
                    if (m_iMachieType == 271) {
                        reqQueryShipTestStatusDelay(false, 3000L, (String) message.obj);
                    } else {
                        reqQueryShipTestStatusDelay(false, 1330L, (String) message.obj);
                    }

                    break;
                }

                case 3000:
                    // Clears the display flags, so the 2508 poll resends the full status, time,
                    // title and main menu; the menu is also shown at once.
                    m_bHasInitShowMainMenu = false;
                    m_bHasShowTitle = false;
                    m_bHasShowTime = false;
                    m_bQueriedAllStatus = false;
                    showMainMenu();
                    break;

                case 3682:
                    reqUpdataDrive(message.arg1);
                    break;

                case 3683:
                    sendToVendMessage(490, message.arg1, message.arg2, message.obj);
                    break;

                case 3684:
                    // The result is inverted into arg1: 0 becomes 1 and anything else becomes 0.
                    // Cases 3685 and 3686 map to 492 and 493 the same way.
                    if (message.arg1 == 0) {
                        sendToVendMessage(491, 1, message.arg2, message.obj);
                    } else {
                        sendToVendMessage(491, 0, message.arg2, message.obj);
                    }
                    break;

                case 3685:
                    if (message.arg1 == 0) {
                        sendToVendMessage(492, 1, message.arg2, message.obj);
                    } else {
                        sendToVendMessage(492, 0, message.arg2, message.obj);
                    }
                    break;

                case 3686:
                    if (message.arg1 == 0) {
                        sendToVendMessage(493, 1, message.arg2, message.obj);
                    } else {
                        sendToVendMessage(493, 0, message.arg2, message.obj);
                    }
                    break;

                case 5215:
                    handShipData(52, message.arg1, message.arg2, (MsgToSend) message.obj);
                    break;

                case 5216:
                    shipForTestSlot(52, message.arg1, message.arg2, (MsgToSend) message.obj);

                    // A test slot that finished with 2 or 3 is removed by value. The explicit
                    // Integer makes remove drop that slot number rather than the element at that
                    // index.
                    if (message.arg2 == 2 || message.arg2 == 3) {
                        if (null != m_slotNoTestList) {
                            if (m_slotNoTestList.contains(message.arg1)) {
                                m_slotNoTestList.remove(Integer.valueOf(message.arg1));
                            }
                            if (m_slotNoTestList.size() > 0) {
                                // The next slot's group decides. Board type 52 starts its test
                                // with the drop sensor setting; any other type ends the run. With
                                // no group nothing happens and the list stays as it is.
                                GroupInfo gInfo = BoardGroupControl.getInstance().getGroupInfo(m_slotNoTestList.get(0));
                                if (null != gInfo) {
                                    BoardGroupControl.getInstance().getAddrSlotNo(gInfo.getBoardType(), m_slotNoTestList.get(0));
                                    BoardGroupControl.getInstance().getGroup(gInfo.getBoardGrpNo());
                                    if (52 == gInfo.getBoardType()) {
                                        sendShipTest(gInfo.getID(), m_slotNoTestList.get(0).intValue(), TcnShareUseData.getInstance().isDropSensorCheck());
                                    } else {
                                        cleanShipTestList();
                                    }
                                }
                            } else {
                                m_isTestingSlotNo = false;
                            }
                        } else {
                            m_isTestingSlotNo = false;
                        }
                    }
                    break;

                case 5300: {
                    reqQueryPayoutStatusDelay(false, 1440L, (String) message.obj);
                    break;
                }

                // resend a command until its retry counter in arg2 runs out
                case 5800: {
                    // The card pay 187 retry has no counter and uses arg2 as the slot. The other
                    // types pass the incremented arg2 on, stopping once it passes 200 for 162 and
                    // 188, and 100 for 163, 164, 165 and 160.
                    if (187 == message.arg1) {
                        reqCardPay(message.arg2, (String) message.obj);
                    } else if (162 == message.arg1) {
                        if (message.arg2 > 200) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (188 == message.arg1) {
                        if (message.arg2 > 200) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        reqCardPayCancel(++message.arg2);
                    } else if (163 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (164 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (165 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (160 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    }
                    break;
                }

                case 5802: {
                    // The cancel check stops once its counter passes 100, about 10 s at the 100 ms
                    // resend pace.
                    if (message.arg2 > 100) {
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_CHECK_RESEND out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                        break;
                    }
                    if (188 == message.arg1) {
                        reqCardPayCancelResendCheck(++message.arg2);
                    }
                    break;
                }

                case 5805: {
                    // queryUsable comes from m_iVerifyQueryUsable, where the age verify requests
                    // parked it.
                    sendCardAgeVerifyToSelectSlotNo(m_iVerifyQueryUsable, message.arg1, message.arg2, (String) message.obj);
                    break;
                }

                case 6000: {
                    // arg2 is the serial group of a queued command. The -1 that an exhausted
                    // command puts there reports it upward as 180 instead.
                    if (message.arg2 >= 0) {
                        handleBusyMessage((MsgToSend) message.obj);
                    } else {
                        sendToVendMessage(180, message.arg1, message.arg2, null);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Throws the caught throwable on unchanged, checked or not, so the catch blocks above pass on
     * whatever the call inside them threw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        // The cast is unchecked and erased at runtime, so no ClassCastException occurs and the
        // original throwable propagates. The RuntimeException return type only lets callers write
        // throw rethrow$(e).
        throw (T) throwable;
    }
}
