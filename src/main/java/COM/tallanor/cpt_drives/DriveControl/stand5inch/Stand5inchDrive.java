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

/**
 * Singleton drive for the 5-inch stand. UI commands arrive via EventBus, commands are queued as
 * MsgToSend on m_ReceiveHandler, and handleBusyMessage applies retry and timeout rules. Paid
 * amounts are kept per slot and trade number so a failed sale can be credited back.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {
    private static final String TAG = "Stand5inchDrive";

    // Command set constants.
    public static final int CMD_INITED = 0x05;        // Connection complete.
    public static final int CMD_READ_CURRENT_TEMP = 5555;        // Read current temperature.
    public static final int CMD_INITED_LOOP = CMD_INITED+3;    // Connection loop process.
    private static Handler m_vendhandler = null;
    private static Stand5inchDrive m_Instance = null;
    /**
     * Lazy singleton guarded by the class lock. The handler and send-thread fields are static, so
     * they are shared even if another instance is created with new.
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
    private static ThreadMdbSend m_ThreadMdbSend = null;

    private volatile boolean m_isTestingSlotNo = false;
    private volatile boolean m_isInited5inch = false;
    private volatile boolean m_bShiping = false;
    private volatile boolean m_bIsCannotShipNext = false;
    private volatile int m_signal = 0;
    private volatile int m_iCmdTypeEnableOrDisAbleBillAndCoin = -1;
    private volatile long m_lKeySendLastTime = -1L;
    private volatile long m_lMainMenuSendLastTime = -1L;
    private volatile StringBuffer m_sStringBuffer = null;
    private DriveHandle5inch m_DriveInterface = null;
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<>();
    private volatile BigDecimal m_totalBuyAmount = null;
    private Handler tempHandler = null;

    // The next shipment is blocked while the query status is 2, 3 or 4.
    @Override
    public boolean isCannotShipNext() {
        // Status 2, 3 or 4 blocks shipping. Any other value, including the initial one, allows it.
        return 2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus;
    }

    public void initTempHandler(Handler tempHandler) {
        this.tempHandler = tempHandler;
    }

    public void initHandle(Handler handler) {
        // Runs once per instance. A later call is ignored, and that includes its new handler. This
        // also stops a second EventBus registration, which EventBus rejects with an exception.
        if (m_isInited5inch) {
            return;
        }

        m_isInited5inch = true;
        m_DriveInterface = new DriveHandle5inch();
        // The slot number width has a floor of 2, and the floor is written back to settings. For
        // example, a stored 1 becomes 2.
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
        Stand5inchDrive.m_vendhandler = handler;
        // The send thread is static, so any thread left from an earlier start is quit before a new
        // one runs.
        if (m_ThreadMdbSend !=null){
            m_ThreadMdbSend.quit();
            m_ThreadMdbSend = null;
        }
        //Open thread sending message.
        m_ThreadMdbSend = new ThreadMdbSend("ThreadMdbSend");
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
     * 中断测试出货
     */
    private CopyOnWriteArrayList<Integer> m_slotNoTestList = null;
    /**
     * Clears the list in place and keeps the object. The next slot test command replaces it
     * anyway.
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
        // Without a receive handler the command is dropped silently.
        if (m_ReceiveHandler == null) {
            return;
        }
        // Serial type is the last two decimal digits of the command info. For example, 2505 gives
        // 5 and 162 gives 62.
        int iSerialType = infoId % 100;
        long timeCmd = System.currentTimeMillis();
        MsgToSend msgToSend =new MsgToSend(addrId,index,infoId,iSerialType,parent,addr,-1,flagSend,   orPay,
            timeCmd, timeSpan, timeStart, timeEnd, iMsgId, iSendId,
            iSendTime,iCount,iAddress,iSlotNo, iStatus, iType);

        msgToSend.setBValue(bValue);
        msgToSend.setPram1(pram1);
        msgToSend.setPram2(pram2);
        msgToSend.setDataInt(dataInt);
        msgToSend.setValueInt(valueInt);
        msgToSend.setValue(value);
        msgToSend.setAmount(amount);

        //Construction Handle message.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = index;
        msg.arg2 = addrId;
        msg.obj = msgToSend;
        // Delivered 50 ms later, not immediately.
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * 出货
     * @param slotNo 货道
     */
    public void shipHandle( int slotNo, String amount, String orderNumber, String bValue) {

        // Only bValue "0" deducts the balance. Machine type 271 deducts the configured liquid
        // price instead of the given amount. The card cancel request is sent in every case.
        if ("0".equals(bValue)) {
            if (m_iMachieType == 271){
                setPayBalanceMinus(slotNo,TcnShareUseData.getInstance().getLiquidSelecPrice(),orderNumber);
            }else{
                setPayBalanceMinus(slotNo,amount,orderNumber);
            }
        }
        reqCardPayCancel();
    }
    public void setPayBalanceMinus(int slotNo,String amount,String orderNumber)
    {
        TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"setPayBalanceMinus"," slotNo: "+slotNo +" amount: "+amount +" tradeNo: "+orderNumber);
        // A null or non-numeric amount throws here, before anything is recorded or deducted.
        BigDecimal bigDecimalBalance = new BigDecimal(amount);
        //Add a transaction number to record whether the payment is successful.
        setAddTradeNoPaySuccess(slotNo, amount, orderNumber);
        setPayBalanceMinus(bigDecimalBalance);
        // The new balance goes to the UI as message 1302 and is also shown on the device screen.
        sendToVendMessage(1302,-1,-1,getPayBalance().toString());
        sendShowTitleContentCmd( ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(),m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());

        //check cash limit.
        handCashLimit();
    }

    public void setPayBalancePlus(int slotNo, String orderNumber) {
        if (TextUtils.isEmpty(orderNumber))
        {
            return;
        }
        // The record is removed before the amount is checked, so each record is credited back at
        // most once, even when its amount is invalid or not positive.
        String amount = getTradeNoPayAmount(slotNo,orderNumber);
        remove(slotNo,orderNumber);
        if (!isValidAmount(amount))
        {
            return;
        }
        BigDecimal bigDecimalOverage = new BigDecimal(amount);
        // A zero or negative amount is not credited.
        if (bigDecimalOverage.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        setPayBalancePlus(bigDecimalOverage);
        sendToVendMessage(1302,-1,-1,getPayBalance().toString());
        sendShowTitleContentCmd( ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(),m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
    }

    @Override
    public void setPayBalance(BigDecimal dpayBalance) {
        super.setPayBalance(dpayBalance);
    }

    /**
     * Send ChangeCmd command.
     */
    public void payOutCashBalance(String orderNumber) {
        // While change is being paid out, no second payout starts. Only a held bill is released.
        if (m_bIsPayingOut) {
            TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"payOutCashBalance"," m_bIsPayingOut: "+ m_bIsPayingOut +" m_bHasBillTemp: "+m_bHasBillTemp +" tradeNo "+orderNumber);
            //有暂存金额没有找零
            if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0){
                reqSendTemporaryBillOut();
            }
            return;
        }
        BigDecimal bigDecimalBalance = getPayBalance();
        TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"payOutCashBalance"," bigDecimalBalance: "+bigDecimalBalance +" tradeNo "+orderNumber);
        // With no positive balance, a held bill is released and bill and coin acceptance are
        // switched back on.
        if (bigDecimalBalance.compareTo(BigDecimal.ZERO) <= 0) {
            //有暂存金额没有找零
            if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0){
                reqSendTemporaryBillOut();
            }
            TcnLog.getInstance().LoggerInfo( "ComponentDrives",TAG,"payOutCashBalance"," m_bIsPayingOut: "+ m_bIsPayingOut +" m_bHasBillTemp: "+m_bHasBillTemp);
            reqSendEnableBillAndCoin(true);
        } else {
            // An empty order number is replaced by a time string, so the payout command always has
            // one.
            if (TextUtils.isEmpty(orderNumber)){
                orderNumber = TcnUtility.getTime14B();
            }

            sendPayoutCmd(orderNumber, bigDecimalBalance.toString());
        }
    }
    /**
     * 更新交易号，余额并找零
     */
    public void payOutCashBalance(int slotNo,String orderNumber)
    {
        // Only a trade that was recorded triggers payout to its trade number. Unknown pairs of
        // slot and trade number do nothing.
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
        // A sale with an empty trade number is not recorded, so it can never be credited back.
        if (orderNumber == null || orderNumber.length() < 1)
        {
            return;
        }
        //Add a transaction number to record whether the payment is successful.
        if (m_tradeInfoList == null)
        {
            m_tradeInfoList = new CopyOnWriteArrayList<>();
        }
        // If the same slot and trade number pair is already recorded, the first record and its
        // amount are kept.
        if (!isContainTradeNo(slotNo,orderNumber) && orderNumber.length() > 0)
        {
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
        // Only the first record matching both trade number and slot is removed. The removed record
        // is returned, or null if none matched.
        if (m_tradeInfoList != null && m_tradeInfoList.size() >= 1) {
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
                m_tradeInfoList.remove(removeTradeInfo);
            }
        }
        return removeTradeInfo;
    }

    /**
     * Returns the amount of the first successfully paid record with this trade number and slot.
     */
    public String getTradeNoPayAmount(int slotNo,String orderNumber) {
        // Records are always added with paid set to true in this class, so the paid check only
        // filters records from elsewhere.
        int iLen = m_tradeInfoList.size();
        if (iLen < 1) {
            return null;
        }
        if (orderNumber == null || orderNumber.length() < 1) {
            return null;
        }
        String amount = null;
        for (TradeInfo tradeInfo : m_tradeInfoList) {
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
        TcnLog.getInstance().LoggerInfo( "ComponentDrives", TAG,"onEventAsync"," getDriveType: "+cmd.getDriveType() +" getMsgType: "+cmd.getMsgType() +" getIntData1: "+cmd.getIntData1()+" getIntData2: "+cmd.getIntData2()
                +" getStringData1: "+cmd.getStringData1()+  " getJsonObject: "+cmd.getJsonObject());
        switch (cmd.getMsgType()) {
            //Send a path to be tested.
            case 16: {
                // Parse the slot list string, e.g. [4,2,5,8,9].
                try {
                    // Brackets are stripped and the text is split on commas, so "[4,2,5]" gives 4,
                    // 2 and 5. Spaces such as "[4, 2]" make Integer.valueOf throw. The error is
                    // logged, the old list is kept, and the ship test is still sent.
                    String att = cmd.getStringData1();
                    if (!TextUtils.isEmpty(att) && !att.equals("[]")) {
                        att = att.substring(1, att.length() - 1);
                        String[] dataArray = att.split(",");
                        List<String> otherAttList = Arrays.asList(dataArray);
                        List<Integer> attIntList = new ArrayList<Integer>();
                        for (String data : otherAttList) {
                            attIntList.add(Integer.valueOf(data));
                        }
                        m_slotNoTestList = new CopyOnWriteArrayList<Integer>(attIntList);
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError( "ComponentDrives", TAG,"onEventAsync"," CMD_SHIP_TEST e: "+e);
                }
                sendShipTest(cmd.getDriveIndex(), cmd.getIntData1(),cmd.getBoolean());
            }
            break;
            //Query status command.
            case 2505: {
                sendQueryCmd(cmd.getDriveIndex(), cmd.getIntData1());
            }
            break;
            // Upgrading command.
            case 170: {
                reqUpdataDrive(cmd.getIntData1());
            }
            break;
            case 101: {
                sendQueryCmd(0, 10);
            }
            break;
            //Start dispensing money.
            case 150: {
                sendPayoutCmd(cmd.getStringData1(), cmd.getStringData2());
            }
            break;
            case 160: {
                sendContentCmd(160,cmd.getJsonObject());
            }
            break;
            //Show the picture content title page.
            case 162: {
                // Only display type 4 uses caller data. Types 3, 5, 6 and 7 send values fixed in
                // code, and other values send nothing.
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
                // Action 9 is the only one that passes the third int.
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
                // This case has no braces and no explicit default branch. Unknown message types
                // are logged and ignored.
                reqSelectSlotNo(cmd.getIntData1(), cmd.getBoolean());
                break;
        }
    }

    // Update the Amount of money.
    public void updateLessBalance(String tradeNo)
    {
        // The argument is parsed as a decimal amount and deducted. A non-numeric string throws
        // NumberFormatException.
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
        if (m_vendhandler == null) {
            return;
        }
        Message msg = m_vendhandler.obtainMessage();

        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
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
        m_vendhandler.sendMessageDelayed(msg, delayT);
    }

    //**************************************Handle busy logic when receiving data or time out busy logic is unfinished.*******************************


    /**
     * Whether more than ms_leaseTime seconds have passed since timer.
     */
    private boolean isTimeMoreThanSeconds(float ms_leaseTime, long timer) {
        // The absolute difference means a future timer also counts as elapsed. The threshold is in
        // seconds, so 10 means more than 10000 ms.
        long timeValue = System.currentTimeMillis() - timer;
        timeValue = Math.abs(timeValue);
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
        if (m_ReceiveHandler == null) {
            return;
        }
        if (msgObject == null) {
            return;
        }

        // Retry count exhausted. Show-page commands (162) are handled apart from all other types
        // and never raise the 6000 failure message here.
        if (msgObject.getCurrentCount() > msgObject.getMaxCount()) {
            // Retry count exceeded.
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage", " getMaxCount cmdType: " + msgObject.getCmdType() + " m_iCmdType: " + m_iCmdType + " slotNo: " + msgObject.getSlotNo() + " getAddrNum: "
                    + msgObject.getAddrNum() + " getCurrentCount: " + msgObject.getCurrentCount() + " getMaxCount: " + msgObject.getMaxCount());
            if (162 == msgObject.getCmdType() ) {

                if (isBusyForAction()){
                    // A page with pram1 2 is resent only within 10 seconds of m_lKeySendLastTime.
                    // While that field is still -1, the elapsed time is huge, so such a page is
                    // dropped.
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

            // The failure message carries the original object, not a copy, and the error code is
            // set after sending.
            sendMessage(6000, msgObject.getCmdType(), -1, msgObject);
            msgObject.setErrCode(-1);

            // A failed ship (4) or command 3608 also reports status 3 for its slot, as messages
            // 5215 and 5216.
            if (4 == msgObject.getCmdType()) {
                sendMessage(5215, msgObject.getSlotNo(), 3,
                        new MsgToSend(msgObject));
            } else if (3608 == msgObject.getCmdType()) {
                sendMessage(5216, msgObject.getSlotNo(), 3,
                        new MsgToSend(msgObject));
            } else if (150 == msgObject.getCmdType()) {
                m_bIsPayingOut = false;
            }
            else if (190 == msgObject.getCmdType()) {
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
        // Age is measured from the creation time stamped in sendBusyMessage. The absolute value
        // makes a clock moved backwards count as elapsed time too.
        long timeValue = System.currentTimeMillis() - msgObject.getCmdTime();
        timeValue = Math.abs(timeValue);
        if (msgObject.getOverTimeSpan() < timeValue) {
            // The command has timed out.
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handleBusyMessage", " cmdType: " + msgObject.getCmdType() + " abTimeSpan: " + timeValue + " getOverTimeSpan: " + msgObject.getOverTimeSpan());
            // Timed-out commands get the same failure reports as exhausted ones but are never
            // resent, including payout.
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
        // The count is raised before the busy check, so every 50 ms requeue while busy uses up one
        // retry.
        msgObject.setCurrentCount(msgObject.getCurrentCount() + 1);
        if (isBusy()) {
            // While busy, a copy is requeued as message 6000 after 50 ms instead of being sent
            // now.
            sendMessageDelay(false, 6000, msgObject.getCmdType(), msgObject.getSerialType(),
                    50L,new MsgToSend(msgObject));
            return;
        }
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
        // Either a coin or a bill device is enough.
        return m_bIsCoinDeviceExist || m_bIsBillDeviceExist;
    }

    /**
     * 是否可以刷卡购买
     */
    public boolean isCardCanPay()
    {
        return !m_isCardCannotPay;
    }

    /**
     * 是否正在上传MDB支付
     */
    public boolean isUploadingMDBPay()
    {
        return m_isUploadingMDBPay;
    }
}
