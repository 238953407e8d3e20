/*
 * Connects the vending board to the Beep payment SDK. initBeep registers the machine, builds the
 * table of payment options and installs the payment listener. httpCode turns a selected slot and
 * payment method into a Beep transaction; the listener then sends QR or payment details to the UI
 * handler and, on success, starts a vend, and httpShipResult reports the vend outcome back to
 * Beep. Most SDK work is posted to one background HandlerThread, so initBeep(Context, Handler,
 * int) must run before httpCode, httpShipResult or httpCancel. Pending orders live in shipMap,
 * keyed by order number and guarded by locking the map itself, and payMap maps generated payment
 * codes to SDK options.
 */
package com.tallanor.cpt_board.otherpay.beep;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.BeepPayInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.SeleMethodInfo;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

import tech.dorronix.beep_commons.Action;
import tech.dorronix.beep_commons.MachineState;
import tech.dorronix.beep_commons.OrderItemStatus;
import tech.dorronix.beep_commons.PaymentResultState;
import tech.dorronix.beep_commons.PaymentType;
import tech.dorronix.beep_commons.payment.PaymentResultListener;
import tech.dorronix.beep_commons.payment.bean.BeepOrder;
import tech.dorronix.beep_commons.payment.bean.PaymentOption;
import tech.dorronix.beep_commons.payment.bean.TransactionInfo;
import tech.dorronix.beep_commons.serial.bean.SerialDetail;
import tech.dorronix.beep_commons.serial.bean.SerialPort;
import tech.dorronix.beep_commons.serial.bean.SerialSource;
import tech.dorronix.beep_commons.serial.port.SerialPortNumber;
import tech.dorronix.beep_commons.util.BeepConnector;
import tech.dorronix.beep_sdk_android.BeepManager;

/**
 * Single shared instance reached through getInstall; UI calls and SDK callbacks run on different
 * threads and share the timing fields, states and shipOrder.
 */
public class HttpPayBeepControl {
    /**
     * Set by initBeep(Context, Handler, int); initBeep(int, boolean) reads SharedPreferences from
     * it, so it must be non-null before that call.
     */
    Context mContext;
    /**
     * UI handler that receives BEEPQRCODE messages from sendMsg; when it is null, those messages
     * are dropped.
     */
    Handler handler;
    private HandlerThread m_HandlerThreadServer;
    private Handler sonWritekHandler;
    /**
     * Time of the last order creation or vend start; httpCode uses it to throttle requests.
     */
    public long beforeTime = 0;
    /**
     * Time of the last paymentFailure callback; httpCancel ignores requests that come within 1500
     * ms after it.
     */
    long payfialTime;
    /**
     * Slot matched by the last successful getProCode lookup; the fallback scan reloads this slot's
     * data fresh.
     */
    int beoforeSlot;
    private static HttpPayBeepControl httpPayBeepControl;
    long setPaymentOptionsInfoTime;
    /**
     * Payment flow id of the last MACHINE_INPUT transaction; 0 means none has been seen, and
     * paymentUpdat then sends nothing.
     */
    int inputOrder =0;
    /**
     * initBeep(int, boolean) replaces these three credentials with stored settings before it calls
     * register.
     */
    String uuid = "YOUR_UUID";
    String distributor = "YOUR_DISTRIBUTOR_ID";
    String DEV_TOKEN = "Token YOUR_DEV_TOKEN";
    /**
     * Copy of the alive coil list taken on the last direct match in getProCode, used as a fallback
     * when the next live lookup finds nothing.
     */
    List<Coil_info> proList;


    /**
     * Generated payment code to SDK option, rebuilt on each setPaymentOptionsInfo callback;
     * httpCode looks up the method chosen in the UI here.
     */
    Map<String, PaymentOption> payMap = new HashMap<>();
    /**
     * Order number to pending order; every read and write synchronizes on this map, and dealMap
     * prunes it.
     */
    Map<String, BeepOrderInfo> shipMap = new HashMap<>();
    /**
     * Order number of the last successful payment; httpShipResult falls back to it when the
     * reported order number is unknown.
     */
    String shipOrder;

    /**
     * Lazy singleton using a double-checked lock on the class.
     */
    public static HttpPayBeepControl getInstall(){
        if (httpPayBeepControl==null){
            synchronized (HttpPayBeepControl.class){
                if (httpPayBeepControl==null){
                    httpPayBeepControl = new HttpPayBeepControl();
                }
            }
        }
        return httpPayBeepControl;
    }

    public void request(View view){

    }

    /**
     * api 请求支付码
     * */
    public void httpCode(final Coil_info info, String type){
        // Requests within 1200 ms of the last order creation or vend start are dropped. beforeTime
        // is set in httpCode before posting, on the worker thread in httpCode, and in ship.
        if ((System.currentTimeMillis() - beforeTime) <1200){
            logx("httpCode","SystemClock.currentThreadTimeMillis() - beforeTime < 1200");
            return;
        }

        // An empty selection string cannot be parsed into a method, so the request stops here.
        if (TextUtils.isEmpty(type)){
            logx("httpCode","TextUtils.isEmpty(type)");
            return;
        }
        String payMethod = null;
        try {
            // type is a JSON SeleMethodInfo; a parse failure is only logged, leaves payMethod null
            // and ends the request at the null check below.
            SeleMethodInfo seleMethodInfo = new Gson().fromJson(type,SeleMethodInfo.class);
             payMethod = seleMethodInfo.getMethod();
             // Type 2 is not a purchase: its msg goes to paymentUpdat as machine input, and no
             // order is created.
             if (seleMethodInfo.getType()==2){
                 paymentUpdat(seleMethodInfo.getMsg());
                 return;
             }

        }catch (Exception e){
            logx("httpCode","seleMethodInfo: "+e.toString());
        }

        if (payMethod==null){
            logx("httpCode","支付错误： payMethod== null");
            return;
        }

        // Copied into a final local so the posted Runnable can capture it.
        final String finlpayMethod = payMethod;

        // Set before posting so a second tap within 1200 ms is rejected even while the worker task
        // is still queued.
        beforeTime = System.currentTimeMillis();
        // Order creation and the SDK call run on the Beep worker thread, not on the caller's
        // thread.
        sonWritekHandler.post(new Runnable() {
            @Override
            public void run() {
                beforeTime = System.currentTimeMillis();

                final BeepOrderInfo beepOrderInfo = new BeepOrderInfo();
                beepOrderInfo.setPayMthod(finlpayMethod);
                beepOrderInfo.setOrderTime(System.currentTimeMillis());
                beepOrderInfo.setOrder(getOrder());
                beepOrderInfo.setGoodsName(info.getPar_name());
                beepOrderInfo.setGoodsPrice(info.getPar_price());
                beepOrderInfo.setSlot(info.getCoil_id());
                beepOrderInfo.setShipment(false);
                // Slots with no goods code get "000" followed by the coil id; coil 12, for
                // example, gives "00012".
                if (TextUtils.isEmpty(info.getGoodsCode())) {
                    beepOrderInfo.setGoodsCode("000" + info.getCoil_id());
                } else {
                    beepOrderInfo.setGoodsCode(info.getGoodsCode());
                }
                beepOrderInfo.setShipment(false);
                // Pruning, the option lookup and the insert all run under the shipMap lock, so the
                // SDK callbacks see a consistent map.
                synchronized (shipMap) {

                    // Stale orders are dropped before the new one is added (see dealMap).
                    dealMap();

                    // finlpayMethod must be one of the codes built in setPaymentOptionsInfo; any
                    // other value sends error -1 to the UI and no order is stored.
                    PaymentOption optionDetail = payMap.get(finlpayMethod);
                    if (optionDetail == null) {
                        logx("httpCode", "optionDetail == null");
                        sendMsg(-1, "There is no payment method");
                        return;
                    }

                    // The order is stored before the transaction is requested, so the PAYMENT_INFO
                    // and PAYMENT_SUCCESS callbacks can find it by outTradeNo.
                    shipMap.put(beepOrderInfo.getOrder(), beepOrderInfo);

                    int paymentMethodId = optionDetail.getPaymentFlowId();
                    List<Pair<Double, String>> items = new ArrayList<>();

                    // One line item: the price parsed from the coil's price string and the slot
                    // number as text, which the listener's AUTO_CP branch reads back in the same
                    // order.
                    items.add(new Pair<>(Double.parseDouble(info.getPar_price()), String.valueOf(info.getCoil_id())));
                    BeepOrder order = new BeepOrder(items,
                            beepOrderInfo.getOrder(),
                            optionDetail.getPaymentMethodCode(),
                            paymentMethodId,
                            optionDetail.getPaymentTypeCode(),
                            String.valueOf(beepOrderInfo.getOrderTime()),
                            0.0,
                            beepOrderInfo.getGoodsName(),
                            0.0);

                    logx("httpCode", beepOrderInfo.getSlot() + "  " + beepOrderInfo.getGoodsPrice() + "    " + beepOrderInfo.getOrder());
                    // The result comes back asynchronously through the PaymentResultListener
                    // registered in initPaymentResultListener.
                    BeepManager.Companion.getInstance().requestTransaction(order);
                }
            }
        });
    }

    /**
     * 出货结果通知回调
     * */
    public void httpShipResult(final boolean isShipResult, final int slotNo, final String price, String orderNo, final String type) {
        // Reports a finished vend: a known Beep order is settled with updateTransactionResult;
        // anything else is uploaded as a cash or terminal sale.
        logx("httpShipResult",isShipResult+" "+slotNo+"  "+price+"   "+orderNo+"   "+type);

        // This lookup runs on the caller's thread, under the shipMap lock.
        BeepOrderInfo beepOrderInfo;
        if (!TextUtils.isEmpty(orderNo)){
            synchronized (shipMap) {
                beepOrderInfo = shipMap.get(orderNo);
            }
        }else {
            beepOrderInfo = null;
        }

        final String  finilOrder;
        final BeepOrderInfo finalInfo;

        // When orderNo does not match, shipOrder (the last paid order) is tried, but it is used
        // only if its slot equals slotNo.
        if (beepOrderInfo==null&&!TextUtils.isEmpty(shipOrder)){
            BeepOrderInfo info;
            synchronized (shipMap) {
                info = shipMap.get(shipOrder);
            }
            if (info!=null&&info.getSlot()==slotNo){
                finilOrder = shipOrder;
                finalInfo = info;
            }else {
                // A slot mismatch leaves finalInfo null, so the vend is reported as a third-party
                // sale and the stored order stays in the map.
                finilOrder = shipOrder;
                finalInfo = null;
            }

        }else {
            finilOrder = orderNo;
            finalInfo = beepOrderInfo;
        }

        // The report runs on the worker thread, after any order-creation work already queued
        // there.
        sonWritekHandler.post(new Runnable() {
            @Override
            public void run() {
                // The order is removed only when it was matched, so unmatched vends leave shipMap
                // unchanged.
                synchronized (shipMap) {
                    if (finalInfo!= null) shipMap.remove(finilOrder);
                }
                if (finalInfo != null) {
                    requestBeepPayment(isShipResult, finalInfo);
                } else {

                    try {
                        // price must be numeric text; a parse failure is caught and logged, and
                        // nothing is uploaded.
                        Pair<Double, Double> moneyInfo = new Pair<Double, Double>(Double.parseDouble(price), 0.0);
                        Triple<Pair<Double, Double>, String, OrderItemStatus> order = new Triple<>(
                                moneyInfo,  // Money information
                                String.valueOf(slotNo),  // Slot number
                                isShipResult ? OrderItemStatus.MACHINE_ORDER_ITEM_SUCCESS : OrderItemStatus.MACHINE_ORDER_ITEM_FAIL);
                        // type "0" is recorded as CASH and any other value, null included, as
                        // TERMINAL.
                        BeepManager.Companion.getInstance().upload3rdPartyTransactionHistory(
                                "0".equals(type)?PaymentType.CASH:PaymentType.TERMINAL,
                                order);
                    }catch (Exception e){
                        logx("httpShipResult","其他支付 "+finilOrder+"   "+type+" "+e.toString());
                    }
                }
            }
        });

    }

    /**
     * Sends the vend outcome for one item, using the stored price and slot; a non-numeric goods
     * price throws NumberFormatException here, because the log line parses it first.
     */
    public void requestBeepPayment(final boolean isShipResult,final BeepOrderInfo beepOrderInfo){
        logx("httpShipResult","updateTransactionResult   "+Double.parseDouble(beepOrderInfo.getGoodsPrice())+"    "+beepOrderInfo.getSlot()+"  "+isShipResult);
        Triple<Double, String, OrderItemStatus> itemInfo = new Triple<>(
                Double.parseDouble(beepOrderInfo.getGoodsPrice()),
                beepOrderInfo.getSlot()+"",
                isShipResult ? OrderItemStatus.MACHINE_ORDER_ITEM_SUCCESS : OrderItemStatus.MACHINE_ORDER_ITEM_FAIL);

        BeepManager.Companion.getInstance().updateTransactionResult(itemInfo);
    }

    /**
     * Synchronized so that concurrent initBeep calls start the HandlerThread only once; later
     * calls keep the existing thread and handler.
     */
    public synchronized void initThread() {
        if (sonWritekHandler == null) {
            m_HandlerThreadServer = new HandlerThread("BeepHandlerThread");
            m_HandlerThreadServer.start();
        }
        if (sonWritekHandler == null) {
            sonWritekHandler = new Handler(m_HandlerThreadServer.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                }
            };
        }
    }

    /**
     * Forwards machine input text to Beep under the flow id recorded from the last MACHINE_INPUT
     * payment info.
     */
    public void paymentUpdat(String msg){
        logx("paymentUpdat",msg+"  "+inputOrder);
        if (inputOrder==0){
            return;
        }
        BeepManager.Companion.getInstance().updateMachineInput( msg,
                inputOrder);
    }
    /**
     * Caller must hold the shipMap lock. More than 300 entries clears the whole map; otherwise
     * entries older than 10 minutes (600,000 ms) are removed through the iterator, so an order
     * created at time t is gone on the first call after t + 600,000 ms.
     */
    public void dealMap(){
        try {
            if (shipMap.size() > 300) {
                shipMap.clear();
            } else {
                if (shipMap.size() >= 1) {
                    logx("dealMap", "shipMap.size: " + shipMap);
                    for (Iterator<Map.Entry<String, BeepOrderInfo>> it = shipMap.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, BeepOrderInfo> item = it.next();

                       BeepOrderInfo info1 =  item.getValue();
                       if (info1!=null) {

                            // Entries with a null value are never removed by age, only by the
                            // 300-entry clear.
                            if ((System.currentTimeMillis() - info1.getOrderTime()) > 10 * 60 * 1000) {
                                it.remove();
                            }
                       }
                    }
                }
            }
        } catch (Exception e) {
            logx("dealMap", "Exception:  方法错误");
        }
    }

    /**
     * Registers one listener with the SDK; it is called on each initBeep(int, boolean) run.
     */
    public void initPaymentResultListener(){
        PaymentResultListener paymentResultListener = new PaymentResultListener(){

            @Override
            public void paymentUpdate(PaymentResultState paymentResultState, Object... objects) {

                // PAYMENT_INFO carries a TransactionInfo to show, and PAYMENT_SUCCESS carries the
                // paid BeepOrder to vend.
                switch(paymentResultState){
                    case PAYMENT_INFO:
                        if (objects!=null&&objects[0]!=null) {

                            // Cast to TransactionInfo; a different type in objects[0] would throw
                            // here.
                            final TransactionInfo result = (TransactionInfo)objects[0];
                            if (result==null){
                                logx("paymentUpdate","result==null||TextUtils.isEmpty(result.getOutTradeNo())");
                                return;
                            }
                            logx("paymentUpdate","PAYMENT_INFO: "+result.getPaymentTypeCode()+"   action:"+result.getAction()+"   instruction: "+result.getInstruction());
                            Action.OPTIONAL.equals(result.getAction());

                            //是否是投币
                            if ("MACHINE_INPUT".equalsIgnoreCase(result.getPaymentTypeCode())) {
                                // Saved so later type-2 selections in httpCode can send machine
                                // input through paymentUpdat.
                                inputOrder = result.getPaymentFlowId();
                            } else {
                                if (TextUtils.isEmpty(result.getOutTradeNo())){
                                    logx("paymentUpdate","TextUtils.isEmpty(result.getOutTradeNo()");
                                }
                            }
                            // Payment info is shown only for an order this class created and still
                            // holds in shipMap.
                            BeepOrderInfo info;
                            synchronized (shipMap) {
                                info = shipMap.get(result.getOutTradeNo());
                            }


                            // The slot the UI currently has selected; if the customer changed
                            // selection after the request, the order no longer matches it.
                            Coil_info infocoil = TcnBoardIF.getInstance().getSelectCoilInfo();
                            if (info==null||infocoil==null){
                                logx("paymentUpdate","info == null && info == null beep支付信息获取失败");
                                return;
                            }
                            // Mismatched slots send error -1 so the UI drops the QR code for the
                            // earlier selection.
                            if (info.getSlot() != infocoil.getCoil_id()) {
                                sendMsg(-1,"QR is error,Please reselect the goods");
                                logx("paymentUpdate","info.getSlot() != info1.getCoil_id(): "+info.getSlot()+"   "+infocoil.getCoil_id());

                                return;
                            }
                            // QR transactions need non-empty QR data before anything is shown;
                            // non-QR transactions are sent straight on. Either way states becomes
                            // CODE, which enables httpCancel.
                            if (result.isQR()) {
                                if (!TextUtils.isEmpty(result.getQrInfo())) {
                                    states = STATES.CODE;
                                   sendMsg(1,result);
                                } else {
                                    logx("paymentUpdate","TextUtils.isEmpty(qrInfo)");
                                }
                            } else {
                                states = STATES.CODE;
                                sendMsg(1,result);

                            }
                        }
                        break;

                    // PAYMENT_COMPLETE falls through and is only logged, like PAYMENT_CANCEL.
                    case PAYMENT_COMPLETE:
                    case PAYMENT_CANCEL:
                        logx("paymentUpdate","PAYMENT_CANCEL");
                        break;
                    case PAYMENT_SUCCESS:
                        try {
                            // Set before the checks, so a failed success message still turns off
                            // httpCancel.
                            states = STATES.SHIP;
                            if (objects!=null&&objects[0]!=null){
                                BeepOrder beepOrder = (BeepOrder)objects[0];

                                String outTradeNo = beepOrder.getOutTradeNo();
                                logx("PAYMENT_SUCCESS "," outTradeNo: "+outTradeNo);
                                synchronized (shipMap) {
                                    if (TextUtils.isEmpty(outTradeNo)){
                                        logx("PAYMENT_SUCCESS ", " beep 返回订单为null: ");
                                        return;
                                    }
                                    // AUTO_CP orders did not start in httpCode, so a fresh
                                    // BeepOrderInfo is built from the first item: its second value
                                    // is parsed as the slot and its first value becomes the price.
                                    if ("AUTO_CP".equalsIgnoreCase(beepOrder.getPaymentTypeCode())) {
                                        final BeepOrderInfo timalinShip = new BeepOrderInfo();
                                        List<? extends Pair<?, ?>> list = beepOrder.getItems();
                                        logx("PAYMENT_SUCCESS", "AUTO_CP (items.size(): " + list.size());
                                        if (list.size()>0){
                                            // The slot text must be an integer; a parse failure is
                                            // caught by the outer handler and nothing is vended.
                                            timalinShip.setSlot(Integer.parseInt((String) list.get(0).getSecond()));
                                            timalinShip.setGoodsPrice(String.valueOf(list.get(0).getFirst()));
                                        }
                                        timalinShip.setOrder(outTradeNo);
                                        timalinShip.setPayMthod(beepOrder.getPaymentMethodCode());
                                        // A slot below 1 cannot be vended, so the item is reported
                                        // as failed at once.
                                        if (timalinShip.getSlot() < 1) {
                                            requestBeepPayment(false, timalinShip);
                                        } else {

                                            // Recorded as the fallback for httpShipResult, then
                                            // stored and vended.
                                            shipOrder = outTradeNo;
                                            shipMap.put(timalinShip.getOrder(), timalinShip);
                                            logx("PAYMENT_SUCCESS", "AUTO_CP: " + timalinShip.toString());
                                            ship(timalinShip);
                                        }
                                    } else {
                                        // For regular orders the stored entry from httpCode is
                                        // updated with the paid method and type, then vended; an
                                        // unknown outTradeNo vends nothing.
                                        shipOrder = outTradeNo;
                                        BeepOrderInfo beepOrderInfo;

                                       beepOrderInfo = shipMap.get(outTradeNo);


                                        if (beepOrderInfo != null) {
                                            beepOrderInfo.setPayMthod(beepOrder.getPaymentMethodCode());
                                            beepOrderInfo.setType(beepOrder.getPaymentTypeCode());
                                            ship(beepOrderInfo);
                                        }

                                    }

                                }
                            }else {
                                logx("PAYMENT_SUCCESS ", " outTradeNo: objects != null && objects[0] != null");
                            }

                        }catch (Exception e){
                            logx("PAYMENT_SUCCESS ", "Exception: " + e.toString());
                        }
                        break;
                }

            }

            // Failures record the time for httpCancel; a message containing "ready" in any case
            // makes the machine re-announce READY, and every failure is sent to the UI as error
            // -1.
            @Override
            public void paymentFailure(String s) {
                logx("paymentFailure",s);
                payfialTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(s)&&s.toLowerCase().contains("ready")){
                    logx("paymentFailure","重新注册支付状态");
                    BeepManager.Companion.getInstance().updateMachineState( MachineState.READY,"");
                }
                sendMsg(-1,s);




            }


        };
        BeepManager.Companion.getInstance().addPaymentListener(paymentResultListener);
    }
    /**
     * 取消当前支付码交易
     */
    public void httpCancel() {
        // Cancels within 1500 ms of a payment failure are skipped.
        if ((System.currentTimeMillis() - payfialTime) < 1500) {
            return;
        }
        // Only a transaction whose code is on screen (states CODE) is cancelled; states is null
        // before the first PAYMENT_INFO and SHIP after a success, so calls then do nothing.
        if (states==STATES.CODE){
            sonWritekHandler.post(new Runnable() {
                @Override
                public void run() {
                    BeepManager.Companion.getInstance().cancelTransaction();
                }
            });
        }

    }
    public void deInit(){

    }

    /**
     * Transaction phase; the shown code assigns only CODE and SHIP.
     */
    enum STATES {
        PAY, CANCEL, CODE, SHIP, RESULT, NORMAL
    }

    STATES states;

    /**
     * Entry point for setup: starts the worker thread, keeps the non-null context and handler, and
     * runs registration on the worker.
     */
    public void initBeep(final Context context, final Handler handler,final int count) {
        initThread();
        if (handler != null) {
            this.handler = handler;
        }
        if (context != null) {
            this.mContext = context;
        }
        // Registration sleeps for 10 seconds, so it runs on the worker thread; tasks posted during
        // that time wait behind it.
        sonWritekHandler.post(new Runnable() {
            @Override
            public void run() {

                // The last BEEPPAYKEY entry holds the SDK status text; it is reset here, and
                // showErrorInfo later overwrites it.
                TcnShareUseData.getInstance().setOtherData(TcnSavaData.BEEPPAYKEY[TcnSavaData.BEEPPAYKEY.length - 1], "无");
                BeepManager.Companion.getInstance().setLogPath(Environment.getExternalStorageDirectory().getAbsolutePath());
                initBeep(count,false);
            }
        });
    }
    /**
     * Runs on the worker thread. Order matters: the stored options are cleared, the credentials
     * are loaded, the SDK is registered, the listener is added, and READY is announced after 10
     * seconds. isFrist is not read.
     */
    public void initBeep(final int count , final boolean isFrist) {
        // Cleared so the UI shows no options until setPaymentOptionsInfo builds a fresh list.
        TcnShareUseData.getInstance().setBeepPayMethod("");
        logx("initBeep", "start: "+count);
        uuid = TcnBoardIF.getInstance().getBeepUUid();
        distributor = TcnShareUseData.getInstance().getOtherData(TcnSavaData.BEEPPAYKEY[0], TcnSavaData.BEEPPAYVALUE[0]);
        DEV_TOKEN = TcnShareUseData.getInstance().getOtherData(TcnSavaData.BEEPPAYKEY[1], TcnSavaData.BEEPPAYVALUE[1]);

        // Backing store for the SDK's secureStore and secureRetrieve callbacks.
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);

        logx("initBeep", "uuid "+uuid);
        logx("initBeep", "distributor "+distributor);
        // Only log whether the token is present, never its value
        logx("initBeep", "DEV_TOKEN "+(TextUtils.isEmpty(DEV_TOKEN) ? "empty" : "set"));

        // Registration needs the board's UUID; without it nothing is registered and no listener is
        // added.
        if (TextUtils.isEmpty(uuid)){
            logx("initBeep","TextUtils.isEmpty(uuid)");
            return;
        }
        List<SerialPort> SerialPortList = new ArrayList<>();
        final String portName = TcnShareUseData.getInstance().getBoardSerPortBeep();
        logx("initBeep","initBeep: "+portName);
        // With no configured port, the list passed to register is empty.
        if (!TextUtils.isEmpty(portName)){
            SerialPort serialPort = new SerialPort(SerialPortNumber.ZERO, portName);
            SerialPortList.add(serialPort);
        }

        // Callbacks the SDK uses for payment options, secure storage, serial access and status
        // text.
        BeepConnector connector = new BeepConnector() {
            @Override
            public void setPaymentOptionsInfo(HashMap<String, ArrayList<PaymentOption>> hashMap) {
                // Shared across all groups, so every code built in one callback is different: with
                // a 12-digit timestamp D, the first option gets D followed by 1 and the third gets
                // D followed by 3.
                int paymentCodeSuffix = 1;

                // A non-empty option set marks the machine READY and replaces payMap; an empty or
                // null set only writes the status entry.
                if (hashMap!=null&&hashMap.size()>=1) {
                    setPaymentOptionsInfoTime = System.currentTimeMillis();
                    BeepManager.Companion.getInstance().updateMachineState(MachineState.READY,"");
                    payMap.clear();

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
                    String dateTime = simpleDateFormat.format(System.currentTimeMillis()); // Format date & time

                    Map<String, String> dataBean = new HashMap<>();
                    for (Map.Entry<String, ArrayList<PaymentOption>> input: hashMap.entrySet()) {
                        ArrayList<PaymentOption> optionList = input.getValue();
                        ArrayList<BeepPayInfo> beepPayInfoList = new ArrayList<>();

                        if (optionList != null && optionList.size()>0){
                            for (PaymentOption option : optionList) {
                                Log.d("HttpPayBeepControl", "setPaymentOptionsInfo: "+new Gson().toJson(option));
                                // Codes are rebuilt on every callback, so a code held by the UI
                                // from an earlier list finds nothing in payMap.
                                String paymentCode = dateTime + String.valueOf(paymentCodeSuffix);

                                beepPayInfoList.add(new BeepPayInfo(
                                        paymentCode,
                                        option.getPaymentFlowId(),
                                        option.getDisplayName(),
                                        option.getPaymentMethodCode(),
                                        option.getPaymentTypeCode(),
                                        option.getImageUrl()));
                                payMap.put(paymentCode,option);
                                paymentCodeSuffix +=1;
                            }
                        }

                        // Each group's list is stored as a JSON string, and the outer map is
                        // serialized again, so readers must decode two levels.
                        dataBean.put(input.getKey(), new Gson().toJson(beepPayInfoList));
                    }
                    String data = new Gson().toJson(dataBean);
                    TcnShareUseData.getInstance().setBeepPayMethod(data);

                }else {
                    logx("initBeep setPaymentOptionsInfo","(hashMap == null||hashMap.size()<1: ");
                    // The last BEEPPAYKEY entry is reset to the same value initBeep(Context,
                    // Handler, int) writes.
                    TcnShareUseData.getInstance().setOtherData(TcnSavaData.BEEPPAYKEY[TcnSavaData.BEEPPAYKEY.length - 1], "无");


                }


            }

            // Writes asynchronously with apply(); secureRetrieve reads through the same
            // SharedPreferences instance.
            @Override
            public void secureStore(String s, String s1) {
                sharedPreferences.edit().putString(s,s1).apply();
            }

            // Returns the raw stored object, or null for an unknown key.
            @Override
            public Object secureRetrieve(String s) {
                return sharedPreferences.getAll().get(s);
            }

            // Opens the named device at 9600 baud with flags 0; an IOException is logged and null
            // is returned to the SDK.
            @Override
            public SerialSource accessSerialPort(SerialPort serialPort, SerialDetail serialDetail) {
                try {
                    logx("initBeep","accessSerialPort: start"+serialPort.getRealPortName());
                    android_serialport_api.SerialPort customSerialPort = new android_serialport_api.SerialPort(new File(serialPort.getRealPortName()), (int) 9600, 0);
                    return new SerialSource(customSerialPort.getInputStream(), customSerialPort.getOutputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    logx("initBeep","accessSerialPort: "+e.toString());
                    return null;
                }
            }

            // SDK error text is saved into the status entry so it can be read later.
            @Override
            public void showErrorInfo(String msg) {
                logx("initBeep showErrorInfo","count: "+count+"    showErrorInfo： "+msg);
                TcnShareUseData.getInstance().setOtherData(TcnSavaData.BEEPPAYKEY[TcnSavaData.BEEPPAYKEY.length - 1], msg);
            }

            @Override
            public void updateCredit(double v) {
                logx("initBeep","updateCredit: 添加余额 "+v);
            }


        };
        // The SDK is registered with the loaded credentials, the serial port list and the
        // connector above.
        BeepManager.Companion.getInstance().register(uuid,distributor,DEV_TOKEN,false,SerialPortList,connector,null,mContext,null);
        initPaymentResultListener();
        // Blocks the worker thread for 10 seconds before READY is announced.
        SystemClock.sleep(10000);
        BeepManager.Companion.getInstance().updateMachineState(MachineState.READY,"");
    }


    /**
     * Sets beforeTime first, so httpCode rejects new orders for 1200 ms after a vend starts; the
     * board gets the slot, the fixed argument "16", the price and the order number.
     */
    private void ship(BeepOrderInfo info) {
        beforeTime = System.currentTimeMillis();
        logx("ship", info.getSlot() + " 16  " + info.getGoodsPrice() + "  " + info.getOrder());
        TcnBoardIF.getInstance().ship(info.getSlot(), "16", info.getGoodsPrice(), info.getOrder());
    }

    /**
     * All logging goes through the board's debug logger under this class's tag.
     */
    public void logx(String tag, String msg) {
        TcnBoardIF.getInstance().LoggerDebug("HttpPayBeepControl", tag + ": " + msg);
    }

    /**
     * Message what value for UI messages: arg1 1 carries a TransactionInfo to display, and arg1 -1
     * carries an error string.
     */
    public final static int BEEPQRCODE = 1720;

    /**
     * Does nothing when no handler was supplied to initBeep.
     */
    void sendMsg(final int coder,final Object object) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = BEEPQRCODE;
            msg.arg1 = coder;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }


    /**
     * Resolves a product code to a sellable slot and fills orderInfo with it; the slot stays 0
     * when nothing matches, so callers must check for 0.
     */
    synchronized void getProCode(String proCode,BeepOrderInfo orderInfo) {
        logx("getProCode", "proId: " + proCode);
         // Reset first so that every early return leaves slot 0.
         orderInfo.setSlot(0);
        if (TcnBoardIF.getInstance().isMachineLocked() || TextUtils.isEmpty(proCode)) {
            logx("getProCode", "error: "+TcnBoardIF.getInstance().isMachineLocked() +"    "+ proCode);
            return;
        }
         // The live coil list is searched first; on a hit it is copied into proList for later
         // fallback.
         List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoil();
        for (Coil_info info : list) {
            if (proCode.equals(info.getGoodsCode()) && isCheckCoilInfo(info)) {
                orderInfo.setSlot(info.getCoil_id());
                orderInfo.setGoodsCode(proCode);
                orderInfo.setGoodsPrice(info.getPar_price());
                orderInfo.setGoodsName(info.getPar_name());
                beoforeSlot = info.getCoil_id();
                if (proList==null){
                    proList = new ArrayList<>();
                }else {
                    proList.clear();
                }
                proList.addAll(list);
                return;
            }
        }

        if (proList!=null&&proList.size()>0) {
            for(Coil_info nfo: proList){
                // In the fallback scan, the slot chosen last time is reloaded from the board so
                // its current stock and status are checked; other entries use the data copied
                // earlier.
                if (beoforeSlot == nfo.getCoil_id()) {
                    nfo = TcnBoardIF.getInstance().getCoilInfo(nfo.getCoil_id());
                }
                if (proCode.equals(nfo.getGoodsCode()) && isCheckCoilInfo(nfo)) {
                    orderInfo.setSlot(nfo.getCoil_id());
                    orderInfo.setGoodsCode(proCode);
                    orderInfo.setGoodsPrice(nfo.getPar_price());
                    orderInfo.setGoodsName(nfo.getPar_name());
                    beoforeSlot = nfo.getCoil_id();
                    return;
                }
            }
        }

        // No usable slot was found: the user sees a toast and orderInfo keeps slot 0.
        toast("Sorry! Invalid Product Selected");
        logx("getProCode", "error: 未获取到对应的货道");
    }

    /**
     * A coil can be sold only if it exists, has id 1 or more, slot status 2 or lower, work status
     * 0 or lower, and stock above 0.
     */
    public boolean isCheckCoilInfo(Coil_info shipCurrentSlot) {
        if (shipCurrentSlot == null) {
            return false;
        }

        if (shipCurrentSlot.getCoil_id() < 1) {
            return false;
        }

        if (shipCurrentSlot.getSlotStatus() > 2) {
            return false;
        }

        if (shipCurrentSlot.getWork_status() > 0) {
            return false;
        }

        if (shipCurrentSlot.getExtant_quantity() <= 0) {
            return false;
        }
        return true;
    }


    /**
     * Builds the order number as the machine ID, then the timestamp, then "NoHeating" when heating
     * is off.
     */
    public String getOrder() {
        String makeUp = TcnShareUseData.getInstance().isHeating() ? "" : "NoHeating";
        // The pattern "sss" pads seconds to three digits, so 7 seconds gives "007"; two calls
        // within the same second return the same number.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmsss");
        String dateTime = simpleDateFormat.format(System.currentTimeMillis()); // Format date & time
        return TcnShareUseData.getInstance().getMachineID() + dateTime + makeUp;
    }

    /**
     * Sends the message to the board's UI with message code 527 and no further arguments.
     */
    public void toast(String msg) {
        TcnBoardIF.getInstance().sendMsgToUI(527, -1, -1, -1L, msg, null, null, null, null);
    }

}
