/*
 * Bridges an MDB cash and card payment serial port to the rest of the vending app through one
 * shared instance. Serial bytes arrive on MdbDataHandler, are turned into a hex string and handed
 * to MdbProtocol for parsing. MdbProtocol was given m_ReceiveHandler, which runs on the ThreadMdb
 * looper. MdbHandler re-posts most of the messages it receives to the Handler given to initialize,
 * often under a different code. Balance and change operations delegate to MdbProtocol, while
 * m_tradeInfoList remembers each amount deducted per type and trade number so setPayBalancePlus
 * can add it back. initialize must run first; until then both handlers are null and every outgoing
 * message is silently dropped.
 */
package com.tallanor.cpt_board.board.mdb;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.communication.Utility;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 现金Mdb厂商类
 */
public class MdbControl
{
    /**
     * Tag passed to every TcnBoardIF log call in this class.
     */
    private final static String TAG = "VendMdbControl";

    /**mdb协议相关数据处理*/
    private static ThreadMdb       m_ThreadMdb;
    /**
     * Written on the ThreadMdb thread in onLooperPrepared and read from callers' threads, hence
     * volatile; while it is null, self-posted delayed messages such as the card-pay poll are
     * dropped.
     */
    private volatile Handler       m_ReceiveHandler = null;
    /**
     * Supplied by the caller of initialize; every result this class reports leaves through it, and
     * while it is null sendReceiveData and sendReceiveDataDelay do nothing.
     */
    private volatile Handler       m_SendHandler    = null;                      // 发送消息处理
    /**
     * Replaced on each initialize; because it is created with the no-argument Handler constructor,
     * it is bound to the Looper of the thread that calls initialize.
     */
    private static MdbDataHandler  m_MdbDataHandler;

    /**
     * One TradeInfo per deducted order, keyed by the pair of type number and trade number;
     * setAddTradeNoPaySuccess never adds a second entry for the same pair. The copy-on-write list
     * lets the loops below iterate while other threads add or remove entries.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>(); //删除订单列表

    //-------------------------------------单例-----------------------------------------------------
    private static MdbControl mInstance = null;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized MdbControl getInstance()
    {
        if(mInstance == null) {
        	mInstance = new MdbControl();
        }
        return mInstance;
    }

    //-------------------------------------application 初始化-----------------------------------------------------
    /**
     * 程序启动的时候的初始化
     */
    public void initialize(Handler sendHandler, int paperChangeType, BigDecimal dCoinPreStorage, BigDecimal dPaperPreStorage, int OpenPaperData, int OpenCoinData)
    {
        this.m_SendHandler = sendHandler;
        // Must be created before openSerialPort, which registers it with the serial controller.
        m_MdbDataHandler = new MdbDataHandler();

        openSerialPort();                                                              // 打开串口

        // Quitting the old thread drops its pending messages. m_ReceiveHandler still points at the
        // old handler until the new looper calls onLooperPrepared.
        if(m_ThreadMdb != null) {
            m_ThreadMdb.quit();
            m_ThreadMdb = null;
        }

        // The settings are held in the thread and only reach MdbProtocol.init once the new looper
        // is ready.
        m_ThreadMdb = new ThreadMdb(paperChangeType, dCoinPreStorage, dPaperPreStorage, OpenPaperData, OpenCoinData, "ThreadMdb");
        m_ThreadMdb.start();
    }

    //打开串口
    private void openSerialPort()
    {
        // Registered before the port is opened so the first bytes read already have a handler to
        // go to.
        SerialPortController.getInstance().setHandlerMDB(m_MdbDataHandler);
        SerialPortController.getInstance().openSerialPortMDB("DEVICEMDB", "MDBBAUDRATE");
    }

    /**
     * Mdb线程等待执行
     */
    public class ThreadMdb extends HandlerThread
    {
        /**
         * These defaults stay in place when one of the name-only constructors is used, so
         * MdbProtocol.init then receives -1 and null.
         */
        int paperChangeType = -1;
        BigDecimal dCoinPreStorage  = null;
        BigDecimal dPaperPreStorage = null;
        int OpenPaperData = -1;
        int OpenCoinData = -1;

        public ThreadMdb(int paperChangeType, BigDecimal dCoinPreStorage, BigDecimal dPaperPreStorage, int OpenPaperData, int OpenCoinData, String name)
        {
            super(name);

            this.paperChangeType    = paperChangeType;
            this.dCoinPreStorage    = dCoinPreStorage;
            this.dPaperPreStorage   = dPaperPreStorage;
            this.OpenPaperData      = OpenPaperData;
            this.OpenCoinData       = OpenCoinData;
        }

        public ThreadMdb(String name)
        {
            super(name);
        }

        public ThreadMdb(String name, int priority)
        {
            super(name, priority);
        }

        @Override
        public void run()
        {
            // HandlerThread.run prepares the Looper, calls onLooperPrepared and then loops until
            // quit or quitSafely.
            super.run();
        }

        @Override
        protected void onLooperPrepared()
        {
            // Created here, not in initialize, so the handler is bound to this thread's Looper and
            // all protocol messages are handled on this thread.
            m_ReceiveHandler = new MdbHandler();
            // Hands the new handler to MdbProtocol together with the stored settings and the pay
            // time read from TcnShareUseData.
            MdbProtocol.getInstance().init(m_ReceiveHandler, paperChangeType, dCoinPreStorage, dPaperPreStorage, OpenPaperData, OpenCoinData, TcnShareUseData.getInstance().getPayTime());
            super.onLooperPrepared();
        }

        @Override
        public Looper getLooper()
        {
            return super.getLooper();
        }

        @Override
        public boolean quit()
        {
            return super.quit();
        }

        @Override
        public boolean quitSafely()
        {
            return super.quitSafely();
        }

        @Override
        public int getThreadId()
        {
            return super.getThreadId();
        }
    }

    /**
     * 接收Mdb协议消息处理类
     */
    private class MdbHandler extends Handler
    {
        /**
         * Routes codes posted by MdbProtocol. Many are forwarded to m_SendHandler under new
         * numbers: 56 to 55, 57 to 56, 61 to 57, 58 to 60, 62 to 66 to 90 to 94, 67 to 96 and 80
         * to 97. The receiving side therefore sees an incoming 56 as 55, while an outgoing 56 came
         * from 57. Other codes call back into MdbProtocol.
         */
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Codes 28 and 29 are forwarded by OnInputPaper and OnInputCoin with the same
                // code, the status in arg1, -1 in arg2 and the amount string.
                case 28:                                                            // 纸币信息
                    OnInputPaper(msg.arg1, (String)msg.obj);
                    break;

                case 29:                                                            // 硬币信息
                    OnInputCoin(msg.arg1, (String)msg.obj);
                    break;

                case 30:
                case 31:
                    // With arg2 -1, arg1 is passed on unchanged. With arg2 0, arg1 is reduced to 0
                    // for success or -1 for any other value; for example, what 30, arg1 5, arg2 0
                    // goes out as 30, -1, 0. Any other arg2 value is dropped.
                    if(msg.arg2 == -1) {
                        sendReceiveData(msg.what, msg.arg1, -1, (String)msg.obj);
                    }
                    else if(msg.arg2 == 0) {
                        if(msg.arg1 == 0) {
                            sendReceiveData(msg.what, 0, 0, (String)msg.obj);
                        }
                        else {
                            sendReceiveData(msg.what, -1, 0, (String)msg.obj);
                        }
                    }
                    break;

                case 38:                                                            // 定时心跳
                    {
                        // obj must be a Boolean. arg1 carries the pay type and arg2 is passed
                        // through to the heartbeat.
                        Boolean bNoAppData = (Boolean)(msg.obj);
                        int payType = msg.arg1;                                     // 支付类型
                        int betaProtocol = msg.arg2;

                        MdbProtocol.getInstance().sendLoopHeart(bNoAppData, payType, betaProtocol);

                        if(bNoAppData == true) {
                            // Only when the heartbeat reports no app data is TcnBoardIF asked to
                            // act, with 30000 ms as its argument.
                            TcnBoardIF.getInstance().sendMessageZfxtxxMdb(30000L);
                        }
                    }
                    break;

                case 39:                                                            //超时处理
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_OVERTIME()");
                    // Clears MdbProtocol's busy flag when a command times out.
                    MdbProtocol.getInstance().setBusy(false);
                    break;

                case 40:
                case 41:
                case 42:
                case 43:
                case 46:
                    // These codes reach m_SendHandler with the same number and unchanged
                    // arguments.
                    sendReceiveData(msg.what, msg.arg1, msg.arg2, (String)msg.obj);
                    break;

                case 45:
                    // Asks MdbProtocol to send the raw bytes again, with arg1 passed through.
                    MdbProtocol.getInstance().sendReDatas(msg.arg1, (byte[])msg.obj);
                    break;

                case 48:
                    // Same normalization as the arg2 0 case of 30 and 31: arg1 0 stays 0, anything
                    // else becomes -1, and arg2 is kept.
                    if(msg.arg1 == 0) {
                        sendReceiveData(48, 0, msg.arg2, (String)msg.obj);
                    }
                    else {
                        sendReceiveData(48, -1, msg.arg2, (String)msg.obj);
                    }
                    break;

                case 53:
                    MdbProtocol.getInstance().upLoadMoneyToCardLoop();
                    break;

                case 56:
                    sendReceiveData(55, msg.arg1, msg.arg2, (String)msg.obj);
                    break;

                case 57:
                    sendReceiveData(56, msg.arg1, msg.arg2, (String)msg.obj);
                    break;

                case 58:
                    // From here to code 66 the forwarded message carries no obj, even if one was
                    // posted.
                    sendReceiveData(60, msg.arg1, msg.arg2, null);
                    break;

                case 59:
                    MdbProtocol.getInstance().sendReCardShipDatas(msg.arg1, (byte[])msg.obj);
                    break;

                case 60:
                    MdbProtocol.getInstance().sendReCardShipDatasLoop(msg.arg1);
                    break;

                case 61:
                    sendReceiveData(57, msg.arg1, msg.arg2, (String)msg.obj);
                    break;

                case 62:
                    sendReceiveData(90, msg.arg1, msg.arg2, null);
                    break;

                case 63:
                    sendReceiveData(91, msg.arg1, msg.arg2, null);
                    break;

                case 64:
                    sendReceiveData(92, msg.arg1, msg.arg2, null);
                    break;

                case 65:
                    sendReceiveData(93, msg.arg1, msg.arg2, null);
                    break;

                case 66:
                    sendReceiveData(94, msg.arg1, msg.arg2, null);
                    break;

                case 67:                                                            // 询问是否能刷卡支付,不能则2000ms后再询问
                    // Polling loop: while MdbProtocol says card payment is not possible, the same
                    // message is re-posted to this handler 2000 ms later. Once it is possible,
                    // code 96 goes out with the original arguments and obj. The loop ends only on
                    // success or when the looper quits.
                    if(!isCardCanPay()) {
                        sendSelfReceiveDataDelay(67, msg.arg1, msg.arg2, 2000, msg.obj);
                    }
                    else {
                        sendReceiveData(96, msg.arg1, msg.arg2, msg.obj);
                    }
                    break;

                case 68:
                    MdbProtocol.getInstance().reqStopCardPay();
                    break;

                case 70:
                    // obj must be a MsgToSend; MdbProtocol decides what to do with a message that
                    // arrived while it was busy.
                    MdbProtocol.getInstance().handleBusyMessage((MsgToSend)msg.obj);
                    break;

                case 80:
                    sendReceiveData(97, msg.arg1, msg.arg2, msg.obj);
                    break;

                case 84:
                    MdbProtocol.getInstance().sendReDatasHand(msg.arg1, (MsgToSend)msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    //----------------------------------------外部调用方法------------------------------------------------------------
    /**
     * 发送消息给本线程处理(延迟2000ms)
     */
    private void sendSelfReceiveDataDelay(int msgwhat, int iStype, int iSMode, Object obj)
    {
        // This overload always waits 2000 ms; the one below takes the delay as an argument.
        if(m_ReceiveHandler == null) {
            return;
        }

        Message msgSend = m_ReceiveHandler.obtainMessage();
        msgSend.what = msgwhat;
        msgSend.arg1 = iStype;
        msgSend.arg2 = iSMode;
        msgSend.obj = obj;

        m_ReceiveHandler.sendMessageDelayed(msgSend, 2000);      // 2000之后再去询问
    }

    /**
     * 发送消息给本线程处理(指定延迟)
     */
    private void sendSelfReceiveDataDelay(int msgwhat, int iStype, int iSMode, long delayMillis, Object obj)
    {
        // Silently dropped before the ThreadMdb looper has created the handler.
        if(m_ReceiveHandler == null) {
            return;
        }

        Message msgSend = m_ReceiveHandler.obtainMessage();
        msgSend.what = msgwhat;
        msgSend.arg1 = iStype;
        msgSend.arg2 = iSMode;
        msgSend.obj = obj;

        m_ReceiveHandler.sendMessageDelayed(msgSend, delayMillis);
    }

    /*
     * 发送接收到的消息
     *
     */
    private void sendReceiveData(int msgwhat, int iStype, int iSMode, Object obj)
    {
        // Results produced before initialize sets the send handler are lost rather than queued.
        if(m_SendHandler == null) {
            return;
        }

        Message msgSend = m_SendHandler.obtainMessage();
        msgSend.what = msgwhat;
        msgSend.arg1 = iStype;
        msgSend.arg2 = iSMode;
        msgSend.obj = obj;

        m_SendHandler.sendMessage(msgSend);
    }

    /**
     * 发送接收到的消息(默认延迟5s)
     *
     */
    private void sendReceiveDataDelay(int msgwhat, int iStype, int iSMode, Object obj)
    {
        if(m_SendHandler == null) {
            return;
        }

        Message msgSend = m_SendHandler.obtainMessage();
        msgSend.what = msgwhat;
        msgSend.arg1 = iStype;
        msgSend.arg2 = iSMode;
        msgSend.obj = obj;

        // Same as sendReceiveData but delivered 5000 ms later.
        m_SendHandler.sendMessageDelayed(msgSend, 5000);
    }

    /**
     * 刷卡设备是否存在
     */
    public boolean isCardDeviceExist()
    {
        return MdbProtocol.getInstance().isCardDeviceExist();
    }

    /**
     * 是否能刷卡支付
     */
    public boolean isCardCanPay()
    {
        return MdbProtocol.getInstance().isCardCanPay();
    }

    /**
     * 是否已经发出刷卡支付请求
     */
    public boolean isCardPayReqed()
    {
        return MdbProtocol.getInstance().isCardPayReqed();
    }

    /**
     * 延迟询问是否能刷卡支付
     */
    public void reqCardCanPay(int nTradeNoType, String tradeNo)
    {
        // Starts the code 67 poll after 2000 ms, with arg2 -1 and the trade number as obj. When
        // card payment becomes possible, m_SendHandler gets code 96 carrying the same type, -1 and
        // trade number.
        sendSelfReceiveDataDelay(67, nTradeNoType, -1, 2000, tradeNo);
    }

    /**
     * 用于判断金额是否合法
     * 
     * @param money 金额，字符串格式
     * @return true=金额合法，false=金额非法
     */
    public boolean isValidAmount(String money)
    {
        // The amount is rejected only when both Utility checks fail; it is accepted if either one
        // passes.
        if(!Utility.isDigital(money) && !Utility.isContainDeciPoint(money)) {
            return false;
        }

        return true;
    }

    /**
     * 开启所有币通道
     */
    public void openCoinAll()
    {
        MdbProtocol.getInstance().openCoinAll();
    }

    /**
     * 关闭所有币通道
     */
    public void closeCoinAll()
    {
        MdbProtocol.getInstance().closeCoinAll();
    }

    /**
     * 获取预存余额
     */
    public BigDecimal getMoneyPreStorage()
    {
        return MdbProtocol.getInstance().getMoneyPreStorage();
    }

    /**
     * 获取预存硬币余额
     */
    public BigDecimal getMoneyCoinPreStorage()
    {
        return MdbProtocol.getInstance().getMoneyCoinPreStorage();
    }

    /**
     * 获取预存纸币余额
     */
    public BigDecimal getMoneyPaperPreStorage()
    {
        return MdbProtocol.getInstance().getMoneyPaperPreStorage();
    }

    /**
     * 设置预存硬币开始计数
     */
    public void setCoinPreStorageStart()
    {
        MdbProtocol.getInstance().setCoinPreStorageStart();
    }

    /**
     * 设置预存硬币结束计数
     */
    public void setCoinPreStorageEnd()
    {
        MdbProtocol.getInstance().setCoinPreStorageEnd();
    }

    /**
     * 清除预存硬币的数据
     */
    public void clearCoinPreStorage()
    {
        MdbProtocol.getInstance().clearCoinPreStorage();
    }

    /**
     * 硬币MDB设备是否存在
     */
    public boolean isCoinDeviceExist()
    {
        return MdbProtocol.getInstance().isCoinDeviceExist();
    }

    /**
     * 纸币MDB设备是否存在
     */
    public boolean isPaperDeviceExist()
    {
        return MdbProtocol.getInstance().isPaperDeviceExist();
    }

    /**
     * 出货接口
     *
     * @param slotNo            货道号
     * @param szMoney           金额
     * @param tradeNo           订单号
     * @param coil_info  货道信息
     */
    public void ship(int slotNo, String szMoney, String tradeNo, Coil_info coil_info)
    {
        // Unlike the overload that takes cashPay, this one deducts and ships without comparing the
        // price to the balance.
        setPayBalanceMinus(slotNo, szMoney, tradeNo);                               //2.扣减钱
        VendProtoControl.getInstance().shipWithCashPay(slotNo, tradeNo, coil_info); //3.出货
    }

    /**
     * 出货接口(不使用vendAmount的出货方式)
     *
     * @param slotNo            货道号
     * @param szMoney           金额
     * @param tradeNo           订单号
     * @param cashPay           是否需要支付
     * @param coil_info  货道信息
     */
    public void ship(int slotNo, String szMoney, String tradeNo, int cashPay, Coil_info coil_info)
    {
        // new BigDecimal throws NumberFormatException for a non-numeric string, so the balance
        // checks below never see invalid input.
        BigDecimal money = new BigDecimal(szMoney);

        // If the balance is below the price, for example a balance of 3.00 and a price of 5.00,
        // the method returns with nothing deducted or shipped; a negative price returns too.
        if(getPayBalance().compareTo(money) < 0) {                                   //1.判断余额
            return;
        }

        if(money.compareTo(BigDecimal.ZERO) < 0) {
            return;
        }

        setPayBalanceMinus(slotNo, szMoney, tradeNo);                               //2.扣减钱
        VendProtoControl.getInstance().shipWithCashPay(slotNo, tradeNo, cashPay, coil_info);//3.出货
    }

    /**
     * 多货柜出货:
     * 第一步：逐个货道减余额
     * 第二步：出货
     */
    public void ship(int multiple, List<ShipSlotInfo> mShipSlotInfoList)
    {
        // An empty or null list is logged and ignored, so no balance is deducted.
        if(mShipSlotInfoList == null || mShipSlotInfoList.size() < 1) {
            TcnBoardIF.getInstance().LoggerError(TAG, "ship mShipSlotInfoList null");
            return;
        }

        for (ShipSlotInfo mShipSlotInfo : mShipSlotInfoList) {
            // Every slot's amount is deducted and recorded under its own slot number and trade
            // number before one ship call covers the whole list.
            setPayBalanceMinus(mShipSlotInfo.getShipSlotNo(), mShipSlotInfo.getAmount(), mShipSlotInfo.getTradeNo());
        }

        // The multiple value goes to VendProtoControl as given; this method does not read it.
        VendProtoControl.getInstance().ship(multiple, mShipSlotInfoList);
    }

    /**
     * 自定义支付方式:
     */
    public void ship(int slotNo, String szMoney, String tradeNo, int vendAmount, int cashPay, int iOutCar, Coil_info coil_info)
    {
        setPayBalanceMinus(slotNo, szMoney, tradeNo);                //2.扣减钱
        // Deducts first and then ships, with the same order and no balance check as the
        // four-argument ship.
        VendProtoControl.getInstance().shipWithCashPay(slotNo, tradeNo, vendAmount, cashPay, iOutCar, coil_info); //3.出货
    }

    /**
     * 扣款
     * @param szMoney 金额
     * @param tradeNo 订单号
     */
    public void setPayBalanceMinus(int nTradeNoType, String szMoney, String tradeNo)
    {
        // Parsing happens before the record is added, so a malformed amount throws before the
        // trade list or the balance changes.
        BigDecimal money = new BigDecimal(szMoney);

        // The record is keyed by nTradeNoType and tradeNo. A second deduction for the same pair is
        // not recorded again, so setPayBalancePlus later adds back only the first amount.
        setAddTradeNoPaySuccess(nTradeNoType, szMoney, tradeNo);                   //扣费之前添加到删除列表
        MdbProtocol.getInstance().setPayBalanceMinus(money);

        //当前最新余额
        String szBalance = getInstance().getPayBalance().toString();
        // Code 53 tells the send handler the new balance as a string, with -1 in both args.
        sendReceiveData(53, -1, -1, szBalance);
    }

    /**
     * 将订单已扣的金额加回余额
     * @param tradeNo 订单号
     */
    public void setPayBalancePlus(int nTradeNoType, String tradeNo)
    {
        if(TextUtils.isEmpty(tradeNo)) {
            return;
        }

        // The amount is looked up before the record is removed. The record is removed even when
        // the amount then proves invalid or not positive. For example, after deducting "2.50" for
        // type 3 and trade T1, the first call adds back 2.50 and a second call finds nothing.
        String szMoney = getTradeNoPayAmount(nTradeNoType, tradeNo);
        remove(nTradeNoType, tradeNo);

        if(!isValidAmount(szMoney))
        {
            return;
        }

        BigDecimal dAmount = new BigDecimal(szMoney);

        // Zero or negative recorded amounts are not added back and no balance message is sent.
        if(dAmount.compareTo(BigDecimal.ZERO) <= 0)
        {
            return;
        }

        MdbProtocol.getInstance().setPayBalancePlus(dAmount);
        String szBalance = getInstance().getPayBalance().toString();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "setPayBalancePlus() dAmount: " + dAmount + " strBalance: " + szBalance);
        // The same code 53 balance message as a deduction sends, now with the increased balance.
        sendReceiveData(53, -1, -1, szBalance);
    }

    /**
     * 设置余额
     * @param value 固定值
     */
    public void setPayBalance(BigDecimal value)
    {
        MdbProtocol.getInstance().setPayBalance(value);
    }

    /**
     * 获取余额
     * @return 余额
     */
    public BigDecimal getPayBalance()
    {
        return MdbProtocol.getInstance().getPayBalance();
    }

    /**
     * 设置找零方式
     * <br><b>param</b> paperChangeType 找零方式
     */
    public void setPaperChange(int paperChangeType)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "setPaperChange() paperChangeType: " + paperChangeType);
        MdbProtocol.getInstance().setPaperChange(paperChangeType);
    }

    /**
     * 是否在找零
     */
    public boolean isPayOuting()
    {
        return MdbProtocol.getInstance().isPayOuting();
    }

    /**
     * 请求刷卡支付
     * @param tradeNo 订单号
     */
    public void reqCardPay(int nTradeNoType, String tradeNo)
    {
        MdbProtocol.getInstance().reqCardPay(nTradeNoType, tradeNo);
    }

    /**
     * 停止刷卡支付
     */
    public void reqStopCardPay()
    {
        MdbProtocol.getInstance().reqStopCardPay();
    }

    /**
     * 向智能卡充值
     */
    public void upLoadMoneyToCard(int nTradeNoType, String money, String tradeNo)
    {
        MdbProtocol.getInstance().upLoadMoneyToCard(nTradeNoType, money, tradeNo);
    }

    /**
     * 上分成功
     */
    public void payCardSuccess(int nTradeNoType, String tradeNo)
    {
        MdbProtocol.getInstance().payCardSuccess(nTradeNoType, tradeNo);
    }

    /**
     * 上分失败
     */
    public void payCardFail(int nTradeNoType, String tradeNo)
    {
        MdbProtocol.getInstance().payCardFail(nTradeNoType, tradeNo);
    }

    /**
     * 出现金
     **/
    public void payOutCash(String szMoney)
    {
        if(!isValidAmount(szMoney))
        {
            TcnBoardIF.getInstance().LoggerError(TAG, "payOutCash money: " + szMoney);
            return;
        }

        MdbProtocol.getInstance().payOutCash(new BigDecimal(szMoney));
    }

    /**
     * 退还余额(清空删除订单列表)
     **/
    public void payOutCashBalance()
    {
        // Emptying the list means no order paid before this point can be credited back later
        // through setPayBalancePlus.
        if(m_tradeInfoList != null)
        {
            m_tradeInfoList.clear();
        }

        MdbProtocol.getInstance().payOutCashBalance();
    }

    /**
     * 退还余额(删除一个订单)
     */
    public void payOutCashBalance(int slotNo, String tradeNo)
    {
        // slotNo is used as the type key, matching the first argument that setPayBalanceMinus
        // recorded, and the whole balance is still paid out.
        remove(slotNo, tradeNo);

        MdbProtocol.getInstance().payOutCashBalance();
    }

    /**
     * 出纸币
     **/
    public void payOutPaperMoney(String szMoney)
    {
        if(!isValidAmount(szMoney))
        {
            TcnBoardIF.getInstance().LoggerError(TAG, "payOutPaperMoney money: " + szMoney);
            return;
        }

        MdbProtocol.getInstance().payOutPaperMoney(new BigDecimal(szMoney));
    }

    /**
     * 出硬币
     **/
    public void payOutCoin(String szMoney)
    {
        if(!isValidAmount(szMoney))
        {
            TcnBoardIF.getInstance().LoggerError(TAG, "payOutCoin money: " + szMoney);
            return;
        }

        MdbProtocol.getInstance().payOutCoin(new BigDecimal(szMoney));
    }

    /**
     * 获得找零的钱
     * @param szMoney 金额
     */
    public String getChangeAmount(String szMoney)
    {
        return MdbProtocol.getInstance().getChangeAmount(szMoney);
    }

    /**
     * 计算找零之前各个通道剩余的币个数
     */
    public String getChangeAgoAmount(String szMoney)
    {
        return MdbProtocol.getInstance().getChangeAgoAmount(szMoney);
    }

    /**
     * 计算找零之后各个通道剩余的币个数
     */
    public String getChangeAfterAmount(String szMoney)
    {
        return MdbProtocol.getInstance().getChangeAfterAmount(szMoney);
    }

    /**
     * 打开纸币
     */
    public void openPaperMoney(int iData)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "openPaperMoney() data: " + iData);
        MdbProtocol.getInstance().openPaperMoney(iData);
    }

    /**
     * 打开硬币
     */
    public void openCoinMoney(int iData)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "openCoinMoney() data: " + iData);
        MdbProtocol.getInstance().openCoinMoney(iData);
    }

    //-------------------------------------删除订单------------------------------------------
    /**
     * 支付成功的时候添加一个删除的订单
     */
    private void setAddTradeNoPaySuccess(int slotNo, String amount, String tradeNo)
    {
        // Deductions without a trade number are not recorded, so setPayBalancePlus cannot credit
        // them back.
        if(tradeNo == null || tradeNo.length() < 1) {
            return;
        }

        if(m_tradeInfoList == null) {
            m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
        }

        boolean isContain = isContainTradeNo(slotNo, tradeNo);

        if(!isContain &&tradeNo.length() > 0)
        {
            // The true flag marks the entry as paid, which getTradeNoPayAmount requires before it
            // returns the amount.
            TradeInfo tradeInfo = new TradeInfo(slotNo, true, tradeNo, amount);
            m_tradeInfoList.add(tradeInfo);
        }
    }

    /**
     * 出货结果中删除:传入后台返回的结果中的订单
     * @param orderNo 发送出货结果的订单号
     */
    public void remove(int nTradeNoType, String orderNo)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "remove tradeNo: "+ orderNo);

        if(TextUtils.isEmpty(orderNo)) {
            return;
        }

        if(m_tradeInfoList == null || m_tradeInfoList.size() < 1) {
            return;
        }

        TradeInfo tradeInfo = null;

        for (TradeInfo mTradeInfo : m_tradeInfoList)
        {
            // Both the type number and the trade number must match; the same trade number under
            // another type is left alone.
            if(orderNo.equals(mTradeInfo.getTradeNo()) && mTradeInfo.getSlotNo() == nTradeNoType) // 类型和订单都一致，才移除
            {
                tradeInfo = mTradeInfo;
                break;
            }
        }

        if(tradeInfo != null) {
            // At most one entry is removed per call, which is enough because additions skip pairs
            // already present.
            m_tradeInfoList.remove(tradeInfo);
        }
    }

    /**
     * 获取此订单信息已经支付成功的金额
     * @param orderNo 订单号
     */
    public String getTradeNoPayAmount(int nTradeNoType, String orderNo)
    {
        String money = null;

        // Returns null when the list is empty, the trade number is empty or no paid entry matches;
        // setPayBalancePlus then stops at its amount checks.
        if(m_tradeInfoList.size() < 1)
        {
            return money;
        }

        if(orderNo == null || orderNo.length() < 1)
        {
            return money;
        }

        for (TradeInfo tradeInfo : m_tradeInfoList)
        {
            String tradeOrderNo = tradeInfo.getTradeNo();

            // Every entry added by setAddTradeNoPaySuccess is marked paid, so this filter only
            // skips entries created elsewhere with the flag false.
            if(tradeInfo.isPaySuccess()) {
                if(orderNo.equals(tradeOrderNo) && tradeInfo.getSlotNo() == nTradeNoType) {                                      // 类型和订单都一致，才返回金额
                    money = tradeInfo.getAmount();
                    break;
                }
            }
        }

        return money;
    }

    /**
     * 是否已经存在删除列表
     * @param orderNo 订单号
     */
    private boolean isContainTradeNo(int nTradeNoType, String orderNo)
    {
        boolean isExist = false;

        if(m_tradeInfoList == null || m_tradeInfoList.size() < 1)
        {
            return false;
        }

        if(orderNo == null || orderNo.length() < 1)
        {
            return false;
        }

        for (TradeInfo tradeInfo : m_tradeInfoList)
        {
            String tradeOrderNo = tradeInfo.getTradeNo();

            if(tradeInfo.getSlotNo() == nTradeNoType && orderNo.equals(tradeOrderNo)) {                        // 类型和订单都一致，才算存在
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    /**
     * 接收串口数据处理类
     */
    private class MdbDataHandler extends Handler
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Only code 80 is handled. On this handler it means serial data and is not related
                // to code 80 on MdbHandler.
                case 80:
                    OnAnalyseProtocolData(msg.arg1, (byte[])msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Mdb的回调通知
     * <br><b>param</b> dataBuffer byte类型的数据
     */
    private void OnAnalyseProtocolData(int iInType, byte[] dataBuffer)
    {
        // Null or empty reads are ignored before conversion.
        if(dataBuffer == null || dataBuffer.length < 1) {
            return;
        }

        // MdbProtocol receives the data as a hex string, built with the input type passed along to
        // TcnUtility, not as raw bytes.
        String szDatas = TcnUtility.bytesToHexString(dataBuffer, iInType);
        MdbProtocol.getInstance().protocolAnalyse(szDatas);
    }

    /*
     * Mdb的回调通知-->传递纸币信息
     *
     */
    private void OnInputPaper(int iInStatus, String szDatas)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "OnInputPaper status: " + iInStatus + " amount: " + szDatas);
        sendReceiveData(28, iInStatus, -1, szDatas);
    }

    /*
     * Mdb的回调通知-->传递硬币信息
     *
     */
    private void OnInputCoin(int iInStatus, String szDatas)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "OnInputCoin status: " + iInStatus + " amount: " + szDatas);
        sendReceiveData(29, iInStatus, -1, szDatas);
    }

    /*
     * 根据键盘code返回value
     *
     */
    private int getKeyValue(int code)
    {
        int value = -1;

        // Codes 48 to 63 map to 0 to 15, so 48 gives KEY_0, 58 gives KEY_ENTER (10) and 59 gives
        // KEY_CANCEL (11). 60 to 63 give 12 to 15, which have no named constant, and any other
        // code gives -1.
        if(code >= 48 && code <= 63)
        {
            value = code - 48;
        }

        return value;
    }

    /**
     * Names for the values getKeyValue returns, 0 to 9 for digits plus 10 and 11.
     */
    public static final int KEY_0                       =0;
    public static final int KEY_1                       =1;
    public static final int KEY_2                       =2;
    public static final int KEY_3                       =3;
    public static final int KEY_4                       =4;
    public static final int KEY_5                       =5;
    public static final int KEY_6                       =6;
    public static final int KEY_7                       =7;
    public static final int KEY_8                       =8;
    public static final int KEY_9                       =9;
    public static final int KEY_ENTER                   =10;
    public static final int KEY_CANCEL                  =11;

}
