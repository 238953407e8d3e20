/*
 * Drives a payment terminal on a serial port with a quoted, comma-separated text protocol, framed
 * by "<START>" and "<END>" and tagged with a six-digit TXNNO serial. The controller must be wired
 * to the port with init, and login must succeed before a sale is accepted. httpCode starts a sale
 * and Receive handles each reply according to the single states field. A paid sale goes through
 * shipGoods to the board's ship call, and httpShipResult later voids the payment if the shipment
 * failed. getTotal starts a chain from settlement to shift close to a fresh login. Background
 * threads resend unanswered commands and time out by re-reading states.
 */
package com.tallanor.cpt_board.macaupay;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MacauECRController extends HttpPayControlBase {
    /**
     * Single shared instance; it is created lazily by getInstall.
     */
    static MacauECRController portController;

    /**
     * Receive switches on the current value to choose how a terminal reply is read. Background
     * threads poll it to decide whether to resend or give up, so a state change is also how a
     * pending retry is cancelled.
     */
    public enum States {
        LOGIN,
        NOMAL,
        SALE,
        WAITPAY,
        LOGOFF, //交班
        SHIPMENT,//回复了交易
        GETTOTAL,//结算
        REFUND,//退款命令
    }

    /**
     * Optional listener that posDeal notifies with the failure code; a null listener is skipped.
     */
    private OnPosPort onPosPort;

    public void setOnPosPort(OnPosPort onPosPort) {
        this.onPosPort = onPosPort;
    }

    /**
     * Both checks run inside the class lock, so at most one instance is created even when several
     * threads call this at once.
     */
    public static MacauECRController getInstall() {
        synchronized (MacauECRController.class) {
            if (portController == null) {
                synchronized (MacauECRController.class) {
                    portController = new MacauECRController();
                }
            }
            return portController;
        }
    }

    public States states = States.LOGIN;

    /**
     * Besides reporting whether a sale is in progress, this sets isSelect when one is. That flag
     * changes how Receive ships a paid sale, so calling this mid-sale has a side effect.
     */
    public boolean isPaxing() {
        if (states == States.WAITPAY || states == States.SALE) {
            isSelect = true;
            return true;
        }
        return false;
    }

    /**
     * Starts the serial reader and routes its received text to Receive through PortHandler. The
     * handler is bound to the calling thread's looper.
     */
    public void init(String portPath, int baudrate) {
        PortHandler handler = new PortHandler();
        logx("initScanner portPath: " + portPath + " baudrate: " + baudrate);
        MacauPortSerialPort.instance().startScanner(portPath, baudrate, false);
        MacauPortSerialPort.instance().setReciveHandler(handler);
    }


    private class PortHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 160 carry received text in obj. The port buffer is cleared
            // before parsing, so the next reply starts from empty.
            if (msg.what == 160) {
                String str = (String) msg.obj;
                MacauPortSerialPort.instance().clearData();
                Receive(str);
            }
        }
    }

    /**
     * Sends LOGON with a new serial. The state stays LOGIN until a "STATUS=A" reply moves it to
     * NOMAL.
     */
    public void login() {
        states = States.LOGIN;
        log(states.toString());
        sendOrder(1);
        PaxLog.getInstall().dealPlusFile();
    }


    /**
     * Counts "STATUS=R" replies while retrying GETTOTAL or LOGOFF. It is reset when a chain starts
     * and after the third failure.
     */
    int failNum = 0;

    /**
     * Settlement is not sent at once. The thread below sends GETTOTAL after 60 s and again after
     * 120 s, and if the state is still GETTOTAL after 6 minutes in total, it falls back to login.
     */
    public void getTotal() {
        failNum = 0;
        // Both resends below reuse this serial, unless another call replaces pcNum in the
        // meantime.
        pcNum = getSerialNum();
        states = States.GETTOTAL;
        logx("getTotal PAX结算");
        log(states.toString());
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(60 * 1000);
                if (states == States.GETTOTAL) {
                    String a = "\"CMD=GETTOTAL\",";
                    sendPortOrder(a);
                }
                SystemClock.sleep(60 * 1000);
                if (states == States.GETTOTAL) {
                    String a = "\"CMD=GETTOTAL\",";
                    sendPortOrder(a);
                }

                SystemClock.sleep(4 * 60 * 1000);
                if (states == States.GETTOTAL) {
                    login();
                }
            }
        });
    }

    /**
     * Acts only when the state is already LOGOFF, which the GETTOTAL handling in Receive sets
     * before calling here.
     */
    void logOff() {
        if (states != States.LOGOFF) {
            return;
        }
        failNum = 0;
        log(states.toString());
        sendOrder(2);
    }

    void log(String send) {
        PaxLog.getInstall().writeLog(send);
    }

    @Override
    public void httpCode(Handler handler, Coil_info coil_info) {
        initHandler(handler);
    }

    /**
     * Interval in milliseconds between SALE resends, and the polling period while waiting for
     * payment.
     */
    private long waitTime = 3000;

    @Override
    public void httpCode(Handler handler, Coil_info coil_info, String payCode) {
        // A second request during a live sale is ignored for up to 120 s after the previous one;
        // later requests override the stuck sale.
        if (isPaxing()) {//还在交易中
            if (System.currentTimeMillis() - beforeCodeTime < 1000 * 120) {
                logx("httpCode： 上笔交易中");
                return;
            }
        }
        beforeCodeTime = System.currentTimeMillis();
        // Resets the board's payment timer and the per-sale flags before any early return below.
        TcnBoardIF.getInstance().resetPayTimer(20);
        isSelect = false;
        errNum = 0;
        // The price is rendered with two decimals, e.g. a par_price of "5" becomes "5.00" and
        // "12.5" becomes "12.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        String price = df.format(new BigDecimal(coil_info.getPar_price()));
        logx("sale：" + coil_info.getCoil_id() + "  " + price);
        // Settlement or a pending void occupies the terminal, so the sale is refused with code 301
        // and the state is left as is.
        if (states == States.GETTOTAL) {//结算中
            posDeal("301");//结算中
            return;
        } else if (states == States.REFUND) {
            posDeal("301");
            return;
        }
        macId = TcnShareUseData.getInstance().getMachineID();
        if (coil_info == null) {
            return;
        }
        befortime = System.currentTimeMillis();
        posBean = null;
        posBean = new PosBean();
        posBean.setPrice(price);
        posBean.setSno(coil_info.getCoil_id());
        posBean.setProName(coil_info.getPar_name());
        // SALE means the command is sent but not yet acknowledged; a reply starting with TXNNO
        // moves it to WAITPAY.
        states = States.SALE;
        log(states.toString());
        pcNum = getSerialNum();
        // Pay way 3 is chosen only when payCode is "0". Any other value, including null, gives pay
        // way 1, which sends a BARCODE sale.
        int payway = 1;
        if ("0".equalsIgnoreCase(payCode)) {
            payway = 3;
        }
        posBean.setPayWay(payway);
        String send = "";
        if (payway == 3) {
            send = "\"CMD=SALE\",\"AMT=" + price + "\",\"AMTTYPE=MOP\",\"DETAIL=Y\",";
        } else {
            send = "\"CMD=SALE\",\"PAYTYPE=BARCODE\",\"AMT=" + price + "\",\"AMTTYPE=MOP\",\"DISCOUNTENABLE=N\",\"MERCHANTORDERNO=12131232132112\",\"DETAIL=Y\",";
        }
        sendPortOrder(send);
        String finalSend = send;
        // SALE is resent twice at 3 s gaps. If there is still no acknowledgement after 9 s, the
        // controller logs in again and reports 109.
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(waitTime);
                if (states.equals(States.SALE)) {
                    sendPortOrder(finalSend);
                }
                SystemClock.sleep(waitTime);
                if (states.equals(States.SALE)) {
                    sendPortOrder(finalSend);
                }
                SystemClock.sleep(waitTime);
                if (states.equals(States.SALE)) {
                    login();
                    posDeal("109");
                }
                // While waiting for the customer, this checks every 3 s. Because Receive refreshes
                // befortime, any incoming message extends the 120 s limit, and the loop ends as
                // soon as the state leaves WAITPAY.
                while (states.equals(States.WAITPAY)) {//持续处理等待回复
                    SystemClock.sleep(waitTime);
                    long now = System.currentTimeMillis();
                    if (now - befortime > 120 * 1000) {//2分钟没有处理返回
                        states = States.NOMAL;
                        posDeal("109");
                    }
                }
            }
        });
    }

    /**
     * Set true on the isSelect shipping path. If it is still true 4 s after shipGoods, the slot is
     * selected again.
     */
    boolean isOpenPay;

    public void setOpenPay(boolean openPay) {
        isOpenPay = openPay;
    }

    //向端口发送数据
    void sendPortOrder(String send) {
        // Every command ends with the current pcNum, e.g.
        // "\"<START>\",\"CMD=SALE\",...,\"TXNNO=000042\",\"<END>\"". Pending input is cleared
        // before the write, so an old partial reply is not mixed with the answer.
        send = "\"<START>\"," + send + "\"TXNNO=" + pcNum + "\",\"<END>\"";
        logx("Send Msg: " + send);
        log("Send Msg: " + send);
        MacauPortSerialPort.instance().clearData();
        MacauPortSerialPort.instance().writeData(send.getBytes());
    }

    /**
     * Time of the last sale start or received message; the WAITPAY timeout counts from it.
     */
    long befortime;
    int errNum = 0;
    /**
     * Set by isPaxing while a sale is live and cleared at each new sale. It selects the shipping
     * path that reselects the slot first.
     */
    boolean isSelect = false;
    String macId;

    /**
     * Replies are matched by their leading text only. A reply that does not fit the current state
     * is logged and otherwise ignored.
     */
    void Receive(String msg) {
        befortime = System.currentTimeMillis();
        logx("Receive " + states + " :" + msg);
        log("Receive Msg: " + msg);
        switch (states) {
            // Each STATUS reply to LOGON is acknowledged, but only "STATUS=A" ends the login;
            // other statuses leave the state at LOGIN.
            case LOGIN://登陆、等待回复
                if (msg.startsWith("\"<START>\",\"STATUS=")) { //回复login
                    replyPax(msg);
                    if (msg.startsWith("\"<START>\",\"STATUS=A")) {
                        states = States.NOMAL;
                    }
                }
                break;
            case NOMAL:
                break;
            // A successful shift close leads to a fresh login after 3 s. A rejection is retried up
            // to two more times before falling back to login.
            case LOGOFF:
                if (msg.startsWith("\"<START>\",\"STATUS=A")) {//正常
                    replyPax(msg);
                    MyThread.getInstace().execute(new Runnable() {
                        @Override
                        public void run() {
                            states = States.LOGIN;
                            SystemClock.sleep(3000);
                            login();
                        }
                    });
                } else if (msg.startsWith("\"<START>\",\"STATUS=R")) {//异常
                    // The retry runs only if nothing else has changed the state during the 3 s
                    // wait.
                    MyThread.getInstace().execute(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                            if (states == States.LOGOFF) {
                                failNum++;
                                if (failNum < 3) {//失败了 继续发送重新交班
                                    sendOrder(2);
                                } else {//交班没用了重新登陆
                                    login();
                                    failNum = 0;
                                }
                            }
                        }
                    });
                }
                break;
            // A successful settlement moves on to LOGOFF after 3 s. After three rejections, the
            // controller closes the shift anyway.
            case GETTOTAL://回复结算
                if (msg.startsWith("\"<START>\",\"STATUS=A")) {//正常
                    replyPax(msg);
                    MyThread.getInstace().execute(new Runnable() {
                        @Override
                        public void run() {
                            states = States.LOGOFF;
                            SystemClock.sleep(3000);
                            logOff();
                        }
                    });
                } else if (msg.startsWith("\"<START>\",\"STATUS=R")) {//异常
                    MyThread.getInstace().execute(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                            if (states == States.GETTOTAL) {
                                failNum++;
                                if (failNum < 3) {//失败了 继续发送结算
                                    sendOrder(4);
                                } else {
                                    if (states == States.GETTOTAL) {
                                        states = States.LOGOFF;
                                        logOff();
                                        failNum = 0;
                                    }
                                }
                            }
                        }
                    });

                }
                break;
            case SALE://刚发送交易、寻址
            case WAITPAY://等待用户交易
                if (msg.startsWith("\"<START>\",\"STATUS=A")) {//正常
                    // Only a reply carrying TXNTYPE=SALE counts as paid. Its slot number comes
                    // from posBean, which httpCode set for this sale.
                    if (msg.contains("TXNTYPE=SALE")) {//成功了，已经支付
                        int no = posBean.getSno();
                        logx("ship：" + no + "  " + posBean.getPrice() + " isSelect：" + isSelect);
                        // On the isSelect path, the slot is selected on the board first and
                        // shipping is delayed 200 ms on a worker thread. The other path ships at
                        // once on the handler thread.
                        if (isSelect) {
                            TcnBoardIF.getInstance().reqSelectSlotNo(no, false);
                            states = States.SHIPMENT;
                            replyPax(msg);
                            posBean.setPayData(msg);
                            setOpenPay(true);
                            MyThread.getInstace().execute(new Runnable() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(200);
                                    isSelect = false;
                                    if (posBean == null) {
                                        logx("出货失败，posBean == null");
                                        return;
                                    }
                                    shipGoods(msg, no);
                                    SystemClock.sleep(4000);
                                    if (isOpenPay) {
                                        TcnBoardIF.getInstance().reqSelectSlotNo(no, false);
                                    }
                                }
                            });
                        } else {
                            states = States.SHIPMENT;//执行出货流程
                            replyPax(msg);
                            if (posBean == null) {
                                logx("出货失败，posBean == null");
                                return;
                            }
                            posBean.setPayData(msg);
                            shipGoods(msg, no);
                        }
                    } else if (msg.contains("PAY_MODE")) {
                        // An accepted reply with PAY_MODE but no sale is tolerated twice without
                        // an acknowledgement. With errNum going 0 to 1 to 2, the third such reply
                        // fails the sale with 301.
                        logx("出货异常，errNum: " + errNum);
                        if (errNum < 2) {
                            errNum++;
                        } else {
                            errNum = 0;
                            replyPax(msg);
                            states = States.NOMAL;
                            posDeal("301");
                        }
                    } else {
                        // Any other accepted reply without a sale ends the sale as failed with
                        // code 301.
                        replyPax(msg);
                        states = States.NOMAL;
                        posDeal("301");
                    }
                } else if (msg.startsWith("\"<START>\",\"STATUS=R")) {//发送消息处理情况
                    replyPax(msg);
                    states = States.NOMAL;
                    // The code is the text between "RETCODE=" and the next quote, e.g.
                    // "\"RETCODE=305\"," gives "305", which also triggers a new login. If it is
                    // absent, "-2" is reported.
                    int index0 = msg.indexOf("RETCODE=");
                    int index1 = index0 + "RETCODE=".length();
                    int index2 = msg.indexOf("\"", index1);
                    String reType = "-2";
                    if (index0 >= 0 && index2 > index1) {
                        reType = msg.substring(index1, index2);
                        if ("305".equals(reType)) {//重新登陆
                            login();
                        }
                    }
                    posDeal(reType);
                } else if (msg.startsWith("\"<START>\",\"TXNNO=")) {
                    // A reply starting with the serial only confirms receipt of SALE; it stops the
                    // resends and starts the payment wait.
                    states = States.WAITPAY;
                }
                break;
            // Any STATUS reply closes the shipment or void: it is acknowledged, the current sale
            // is dropped and the terminal goes idle.
            case SHIPMENT://出货回复

                if (msg.startsWith("\"<START>\",\"STATUS=")) {//正常 //异常
                    replyPax(msg);
                    posBean = null;
                    states = States.NOMAL;
                }
                break;
            case REFUND://退款回复

                if (msg.startsWith("\"<START>\",\"STATUS=")) {//正常 //异常
                    replyPax(msg);
                    posBean = null;
                    states = States.NOMAL;
                }
                break;
        }
    }

    /**
     * Builds a separate record for the shipment from the current sale, asks the board to ship with
     * a pay-method code, and files the order for later lookups. The order number from getOreder is
     * the key in both maps.
     */
    private void shipGoods(String msg, int no) {
        String oreder = getOreder(no);
        PosBean b后机信息 = new PosBean();
        b后机信息.setSno(no);
        b后机信息.setPrice(posBean.getPrice());
        b后机信息.setPayData(oreder);
        b后机信息.setPayWay(posBean.getPayWay());
        b后机信息.setProName(posBean.getProName());
        // 出货支付数据
        switch (posBean.getPayWay()) {
            // Barcode payments are split by whether the reply mentions "wechat" in any letter
            // case; anything else is shipped as "13".
            case 1:
                if (msg.toLowerCase().contains("wechat")) {
                    logx("shipment：wechat");
                    b后机信息.setPaythomd("11");
                    ship(no, "11", posBean.getPrice(), oreder);

                } else {
                    logx("shipment：PAYAli");
                    b后机信息.setPaythomd("13");
                    ship(no, "13", posBean.getPrice(), oreder);
                }
                break;
            case 3:
                b后机信息.setPaythomd("5");
                ship(no, "5", posBean.getPrice(), oreder);
                break;
            default:
                b后机信息.setPaythomd("A");
                ship(no, "A", posBean.getPrice(), oreder);
                break;
        }
// 交易开始
        OrderInfo info = new OrderInfo();
        // When it holds more than 50 pending results, the whole map is emptied rather than
        // trimmed.
        if (shipMentMap.size() > 50) {
            shipMentMap.clear();
        }
        shipMentMap.put(oreder, info);
        posBean.setData(msg);
        b后机信息.setData(msg);
        // The invoice number is copied from the shipment record after it received the reply data.
        posBean.setINVOICENO(b后机信息.getINVOICENO());
        b后机信息.setShipTime(System.currentTimeMillis());
        // The record stays available through getPosBean until cleanMap drops it 5 minutes after
        // shipping.
        shipMap.put(oreder, b后机信息);
        cleanMap();
    }

    /**
     * The sale in progress: created in httpCode, and set to null after a SHIPMENT or REFUND reply
     * or when no void is needed.
     */
    public PosBean posBean;

    public void ship(int slot, String payMethod, String price, String order) {
        logx("ship: " + slot + "  " + payMethod + "  " + price + "  " + order);
        TcnBoardIF.getInstance().ship(slot, payMethod, price, order);
    }

    @Override
    protected int getHanderWhat() {
        return 5002;
    }

    @Override
    protected int getHanderMsg() {
        return 0;
    }

    /**
     * Only orders filed by shipGoods are settled here. An unknown or empty order number cancels
     * through the base class instead of refunding.
     */
    @Override
    public void httpShipResult(boolean bPaySucess, int slotNoResult, String price, String orderNo, String value) {
        logx("httpShipResult: " + bPaySucess + " " + slotNoResult + "  " + price + "   " + orderNo + "   " + value);
        OrderInfo info = null;
        if (!TextUtils.isEmpty(orderNo)) {
            info = shipMentMap.get(orderNo);
        }

        if (info == null) {
            logx("httpShipResult: info == null " + orderNo);
            httpCancel();
        } else {
            // Removal comes first, so a repeated result for the same order takes the cancel path
            // and cannot void twice.
            shipMentMap.remove(orderNo);
            refund(bPaySucess);
        }
    }

    public void cleanShip() {

    }

    /**
     * An empty key returns the current sale; otherwise the shipment record is looked up by order
     * number and is null once pruned.
     */
    public PosBean getPosBean(String message) {
        if (TextUtils.isEmpty(message)) {
            return posBean;
        } else {
            return shipMap.get(message);
        }
    }

    int error;

    /**
     * Shipment records keyed by order number, kept about 5 minutes for lookups.
     */
    Map<String, PosBean> shipMap = new HashMap<>();


    /**
     * Expired keys are gathered first and removed afterwards, because removing from a HashMap
     * while iterating its entry set would throw ConcurrentModificationException.
     */
    void cleanMap() {
        List<String> cacheKeys = new ArrayList<>();// 存放己经过期的 cache 的 key
        for (Map.Entry<String, PosBean> entry : shipMap.entrySet()) {
            PosBean posBean = entry.getValue();
            if (posBean != null) {
                long nowTime = System.currentTimeMillis();
                long 过期时间5分钟 = 5 * 60 * 1000;
                if ((nowTime - posBean.getShipTime()) > 过期时间5分钟) {
                    cacheKeys.add(entry.getKey()); // 加入过期列表
                }
            }
        }
        if (cacheKeys.size() > 0) {
            for (String key : cacheKeys) {
                shipMap.remove(key); // 从缓存中移除过期的 key
            }
        }
    }

    /**
     * Reports a failed payment: the code goes to the base class with -1, the board's selection is
     * cancelled and the listener is told.
     */
    private void posDeal(String s) {
        sendCode(-1, s);
        TcnBoardIF.getInstance().reqSelectCancel();
        if (onPosPort != null) {
            onPosPort.posFail(s);
        }
    }

    public interface OnPosPort {
        void posFail(String s);
    }

    /**
     * 得到一个已机器编号为前缀唯一的订单号
     *
     * @param no 货道号
     * @return 订单号
     */
    @Override
    public String getOreder(int no) {
        // The slot is left-padded to three digits: 7 gives "007", 42 gives "042", and 123 or
        // larger stays unchanged.
        String noStr = "" + no;
        if (no < 10) {
            noStr = "00" + no;
        } else if (no < 100) {
            noStr = "0" + no;
        }
        // The order number is the machine ID, the padded slot and a 12-digit timestamp to the
        // second, so two orders for one slot in the same second get the same number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String str1 = TcnShareUseData.getInstance().getMachineID() + noStr + sdf.format(System.currentTimeMillis());
        return str1;
    }

    /**
     * Each call takes a new serial and stores it in pcNum, so later acknowledgements and resends
     * refer to this command.
     */
    void sendOrder(int type) {
        sendOrderNum(type, pcNum = getSerialNum());
    }

    /**
     * A successful shipment, or no current sale, just returns to idle. A failed one sends a VOID
     * for the stored sale, except for pay way 3.
     */
    public void refund(boolean success) {
        cleanShip();
        if (!success && posBean != null) {
            if (posBean.getPayWay() == 3) {//付款方式 3 不需要退款
                states = States.NOMAL;
                return;
            }
            try {
                // REFUND makes httpCode refuse new sales until the void reply arrives or the 6 s
                // window below ends.
                states = States.REFUND;
                log(states.toString());
                pcNum = getSerialNum();
                String pay = posBean.getPayData();
                // The void reuses the terminal's own fields from the stored sale reply: TERMINALID
                // up to TXNDATE, and INVOICENO up to PURSETYPE. The quote before PURSETYPE stays
                // in tel and opens the DETAIL field. If a field is missing, substring throws: no void
                // is sent, a log line is written and the state returns to NOMAL.
                int indexTer = pay.indexOf("\"TERMINALID");
                int indexTxn = pay.indexOf("\"TXNDATE");
                int indexInv = pay.indexOf("\"INVOICENO");
                int indexPo = pay.indexOf("PURSETYPE");
                String tel = pay.substring(indexTer, indexTxn) + pay.substring(indexInv, indexPo);
                String refund = "\"CMD=VOID\",\"AMT=" + posBean.getPrice() + "\",\"PAYTYPE=BARCODE\"," + tel + "DETAIL=Y\",";
                // The void goes out after 3 s. If no STATUS reply has changed the state 3 s later,
                // the controller gives up and goes idle without retrying.
                MyThread.getInstace().execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        sendPortOrder(refund);
                        SystemClock.sleep(3000);
                        if (states == States.REFUND) {
                            logx("refund   退款回复超时");
                            states = States.NOMAL;
                        }
                    }
                });
            } catch (Exception e) {
                // Reached when the stored reply lacks a field the void needs, or has no pay data
                // at all.
                logx("refund 退款失敗" + e.toString());
                states = States.NOMAL;
            }
        } else {
            states = States.NOMAL;
            posBean = null;
        }
    }

    /**
     * Serial of the latest command, replaced by every getSerialNum assignment in this class.
     */
    private String pcNum;

    //回复pax
    void replyPax(String msg) {
        // Acknowledgements echo a serial. When the reply contains the current serial, the six
        // characters after "TXNNO=" are echoed back; otherwise pcNum is sent.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.contains(pcNum)) {
            int i = msg.indexOf("TXNNO=");
            // The six-digit echo is taken only when the reply is long enough for it; a shorter
            // reply falls back to pcNum.
            if (msg.length() >= i + 6 + 6) {
                String subNum = msg.substring(i + 6, i + 6 + 6);
                sendOrderNum(0, subNum);
                return;
            }
        }
        sendOrderNum(0, pcNum);
    }

    /**
     * Type 0, used by replyPax, matches no case, so the frame carries only the serial, e.g.
     * "\"<START>\",\"TXNNO=000042\",\"<END>\"". Type 3 sends nothing.
     */
    void sendOrderNum(int type, String pcNum) {
        String send = "";
        switch (type) {
            case 1:
                // LOGON forces the LOGIN state here as well, so any caller of type 1 resets the
                // state.
                states = States.LOGIN;
                send = "\"CMD=LOGON\",";
                break;
            case 2:
                send = "\"CMD=LOGOFF\",";
                break;
            case 3:
                return;
            case 4:
                send = "\"CMD=GETTOTAL\",";
                break;
        }
        send = "\"<START>\"," + send + "\"TXNNO=" + pcNum + "\",\"<END>\"";
        logx(" Send    Msg: " + send);
        log("Send    Msg:" + send);
        MacauPortSerialPort.instance().clearData();
        MacauPortSerialPort.instance().writeData(send.getBytes());
    }

    @Override
    protected void logx(String str) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, str);
    }

    /**
     * The counter is kept in shared data, so serials continue across restarts. A stored 41 is
     * saved as 42 and returned as "000042"; values above six digits are returned unpadded.
     */
    String getSerialNum() {
        String num = "";
        int sno = TcnShareUseData.getInstance().getOtherDataInt(TcnSavaData.MACAUPOSDATA[0], 0);
        sno = sno + 1;
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.MACAUPOSDATA[0], sno);
        num += sno;
        int leng = num.length();
        if (leng < 6) {
            int c = 6 - leng;
            for (int i = 0; i < c; i++) {
                num = "0" + num;
            }
        }
        return num;
    }

    static final String TAG = "MacauPortController";


}
