/*
 * Singleton controller that runs a card payment over a serial port. init starts a background
 * log-writer thread and a MasterHandler that receives serial replies and timed events. httpCode
 * checks the price, arms a 3-second no-reply timeout, and has MacauDatHttpPayRequest write the
 * purchase frame. It then keeps the order in map, keyed by its order number. dealData parses
 * replies: a D1 frame ships the matching order once, and other frames schedule a re-send through
 * Repeat_PROT while isShowing holds. init must run first, because both handlers stay null until it
 * does.
 */
package com.tallanor.cpt_board.macaupay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MacauDatHttpPayControl extends HttpPayControlBase {
    private static MacauDatHttpPayControl httpPayControl;
    /**
     * Read in httpCode: once more than 12 hours (43,200,000 ms) have passed since this timestamp,
     * every purchase first calls PaxLog.dealPlusFile().
     */
    public long dealFileTime;
    /**
     * Message codes for MasterHandler: delayed cancel, serial no-reply timeout, and purchase
     * re-send.
     */
    final int CANCLE_PORT = 4000;
    final int QUERY_PROT = 4001;
    final int Repeat_PROT = 4002;

    /**
     * Acknowledge frame; dealData strips it when it arrives alone or stuck to the front or back of
     * a reply.
     */
    String confirm = "0202AAA803";

    /**
     * True from httpCode until httpCancel; Repeat_PROT re-sends the purchase only while it is
     * true.
     */
    boolean isShowing;


    /**
     * A purchase arriving less than 2 seconds after this time is rejected.
     */
    private long beforeHttpTime;


    /**
     * Starts null; the code here sets only CODE and SHIPMENT, and a pending cancel is skipped once
     * it is SHIPMENT.
     */
    private MacauDatHttpPayControl.STATES payStates;


    private MasterHandler mMasterHandler;

    /**
     * Runs on m_HandlerThreadServer, so PaxLog file writes never block the caller of writeLog.
     */
    private Handler sonWritekHandler;
    private WirteHandlerThread m_HandlerThreadServer;

    /**
     * Order number to OrderInfo. D1 replies look orders up here, and cleanMap prunes stale
     * entries.
     */
    HashMap<String, OrderInfo> map = new HashMap<>();

    public static synchronized MacauDatHttpPayControl getInstall() {
        if (httpPayControl == null)
            httpPayControl = new MacauDatHttpPayControl();
        return httpPayControl;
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
     * path and rate go straight to startScanner. Replies come back to mMasterHandler as message
     * 160.
     */
    public void init(String path, int rate) {
        m_HandlerThreadServer = new WirteHandlerThread("WirteHandlerThread");
        m_HandlerThreadServer.start();


        sonWritekHandler = new Handler(m_HandlerThreadServer.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Matches the what value 0x01 that writeLog posts.
                    case 1:
                        String str = (String) msg.obj;
                        PaxLog.getInstall().exeWrite(str);
                        break;
                }
            }
        };
        // Built without an explicit Looper, so it is bound to the looper of the thread that calls
        // init.
        mMasterHandler = new MasterHandler();

        logx("initScanner", " portPath: " + path + " baudrate: " + rate);
        MacauPortSerialPort.instance().setReciveHandler(mMasterHandler);
        MacauPortSerialPort.instance().startScanner(path, rate, true);
    }


    /**
     * 点击 购买
     *
     * @param hander
     * @param coil_info
     */
    @Override
    public void httpCode(Handler hander, Coil_info coil_info) {
        // Log maintenance runs before the debounce, so it also runs for rejected repeats.
        if (System.currentTimeMillis() - dealFileTime > 12 * 3600 * 1000) {
            PaxLog.getInstall().dealPlusFile();
        }
        // Set before the debounce check, so a rejected repeat still leaves re-sends enabled.
        isShowing = true;
        // Debounce: calls at t and at t+1500 ms result in only a toast for the second call.
        if (System.currentTimeMillis() - beforeHttpTime < 2 * 1000) {
            toast("重複操作，請注意澳門通支付金額");
            return;
        }
        initHandler(hander);
        // Arms the 3-second serial timeout and drops any pending re-send. This happens before
        // validation, so even a rejected price still expects a reply.
        sendPort(0);
        // A non-numeric price throws NumberFormatException. Accepted prices run from 0.1 to 1000
        // inclusive.
        double par_price = Double.valueOf(coil_info.getPar_price());
        if (par_price < 0.1 || par_price > 1000) {
            toast("該金額無法使用澳門通支付");
            return;
        }
        // Stops a cancel that httpCancel scheduled in the last 800 ms from aborting this new
        // purchase.
        mMasterHandler.removeMessages(CANCLE_PORT);
        beforeHttpTime = System.currentTimeMillis();
        writeLog("-----VENDING  slot:" + coil_info.getCoil_id() + "   price: " + coil_info.getPar_price() + "元-----");
        payStates = STATES.CODE;

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoodsPrice(coil_info.getPar_price());
        // True means not yet shipped; dealData flips it to false so one order ships at most once.
        orderInfo.setPollStatus(true);
        orderInfo.setGoodsname(coil_info.getPar_name());

        orderInfo.setSlot(coil_info.getCoil_id());
        // The request fills in the order number and calls onSuccess synchronously after writing
        // the frame. The callback prunes map first and then stores the order, stamped with its
        // poll start time.
        MacauDatHttpPayRequest.getInstall().httpCode(orderInfo,new OnHttpResult<OrderInfo>() {
            @Override
            public void onSuccess(int reCode, String reMsg,OrderInfo orderXXX) {
                cleanMap();
                orderXXX.setStartPollTime(System.currentTimeMillis());
                map.put(orderXXX.getAndroidOrder(), orderXXX);
            }

            @Override
            public void onFail(int reCode, String reMsg) {

            }
        });

    }

    private void toast(String text) {
        sendCode(-1, text);
    }
    /**
     * Removes entries that are null, already shipped, or still polling after more than 300
     * seconds. Keys are collected first and removed afterwards, because removing during keySet
     * iteration would throw ConcurrentModificationException.
     */
    synchronized void cleanMap() {
        List<String > list=new ArrayList<>();
        for (String key:map.keySet()
             ) {
            OrderInfo info = map.get(key);
            if(info!=null){

                if(info.isPollStatus()){
                    if(System.currentTimeMillis() - info.getStartPollTime() > 300 * 1000){
                        list.add(key);
                    }
                }else {
                    list.add(key);
                }
            }else {
                list.add(key);
            }
        }
        if(list.size()>0){
            for (String key:list
                 ) {
                map.remove(key);
            }
        }
    }


    /**
     * Stops re-sends and schedules one cancel 800 ms later. Repeated calls inside that window
     * collapse into one, and a new httpCode within it drops the cancel.
     */
    @Override
    public void httpCancel() {
        isShowing = false;
        mMasterHandler.removeMessages(Repeat_PROT);
        mMasterHandler.removeMessages(CANCLE_PORT);
        mMasterHandler.sendEmptyMessageDelayed(CANCLE_PORT, 800);
    }

    public void httpResult(int qr_id, boolean isSuccess, OrderInfo orderInfo) {
    }

    public synchronized void dealData(String data) {
        // Any reply proves the port is alive, so the pending no-reply timeout is dropped first.
        mMasterHandler.removeMessages(QUERY_PROT);
        if (TextUtils.isEmpty(data)) {
            logx("dealData", "data.length()<6 " + data);
            return;
        }
        if (data.equals(confirm)) {
            log(confirm);
            return;
        } else if (data.startsWith(confirm) && confirm.length() < data.length()) {
            log(confirm);
            dealData(data.substring(confirm.length(), data.length()));
            return;
        } else if (data.endsWith(confirm) && confirm.length() < data.length()) {
            data = data.substring(0, data.length() - confirm.length());
            log(data);
            log(confirm);

        } else if (data.length() < 6) {
            log(data);
            return;
        } else {
            log(data);
        }
        // Characters 4 and 5 are the command byte after the 02 start and length bytes. For
        // "0202D2D003" that is "D2".
        String state = data.substring(4, 6);//正常返回类型
        // 0202D2D003: 未检测到响应；0202000203: NACK
        if (!"0202D2D003".equals(data) && !"0202000203".equals(data)) {

            int length = data.length();
            // A success reply carries fixed hex fields: 6–14 deducted amount, 14–18 merchant
            // number, 18–26 balance, 26–40 date and time, 40–100 merchant order, 100–160
            // card-system order, and 160 up to the last 4 characters the account. A D1 reply of
            // 166 characters or fewer falls to the retry branch.
            if ("D1".equals(state) && length > 166) {
                payStates = STATES.SHIPMENT;
                String substring = data.substring(40, 100);
                String status = new StringBuffer()
                        .append("Status: D1")
                        .append("\r\n")
                        .append("  Deduct value: " + getIntData(data.substring(6, 14)))
                        .append("\r\n")
                        .append("  Settlement MerchantNo: " + (data.substring(14, 18)))
                        .append("\r\n")
                        .append("  Bclance: " + getIntData(data.substring(18, 26)))
                        .append("\r\n")
                        .append("  Data & Time: " + data.substring(26, 40)).
                                append("\r\n")
                        .append("  Merchant Order: " + getHexData(substring))
                        .append("\r\n")
                        .append("  MacauPass Order: " + getHexData(data.substring(100, 160)))
                        .append("\r\n")
                        .append("  Payment Account: " + getHexData(data.substring(160, data.length() - 4)))
                        .toString();
                writeLog("Command respond: " + status);
                logx("dealData", "Command respond: " + status);
                // The order was sent as hex left-padded with zeros to 60 digits, so stripping the
                // zeros and decoding gives back the map key that httpCode stored.
                String android_order = getHexData(substring);
                OrderInfo orderInfo = map.get(android_order);
                if (orderInfo != null) {
                    if (orderInfo.isPollStatus()) {
                        // Cleared before ship(), so a repeated D1 for the same order only logs
                        // instead of vending twice.
                        orderInfo.setPollStatus(false);
                        writeLog("Vending ship :  slot=" + orderInfo.getSlot() + "  order=" + orderInfo.getAndroidOrder());
                        TcnBoardIF.getInstance().ship(orderInfo.getSlot(), "5", orderInfo.getGoodsPrice(), android_order);
                    } else {
                        writeLog("Vending ship fail  shipped :  slot=" + orderInfo.getSlot() + "  order=" + orderInfo.getAndroidOrder());
                        logx("dealData", "订单已出貨： "+ orderInfo.toString());
                    }
                } else {
                    logx("dealData", "订单信息丢失");
                    writeLog("Vending ship fail  no slot");
                }
                // The completion frame is sent after every long D1, whether or not the order was
                // found.
                MacauDatHttpPayRequest.getInstall().httpResult(null,null);

            } else if ("D2".equals(state) && length > 80) {
                if (length > 100) {
                    logx("dealData", "订单： " + getHexData(data.substring(40, 100)));
                } else {
                    logx("dealData", "订单： " + length);
                }
                mMasterHandler.sendEmptyMessageDelayed(Repeat_PROT, 1000);
            } else {
                writeLog("Command respond: Status:" + state);
                mMasterHandler.sendEmptyMessageDelayed(Repeat_PROT, 2000);
            }

        }

    }


    /**
     * Strips leading "00" pairs, then decodes the rest as UTF-8. For example, "0000003939" becomes
     * "3939" and then "99". An all-zero field gives "".
     */
    String getHexData(String substring) {
        while (substring.startsWith("00")) {
            substring = substring.substring(2, substring.length());
        }
        if (TextUtils.isEmpty(substring)) return "";
        String s = toStringHex1(substring);
        return s;
    }

    /**
     * For example, "0000000F" gives "0000000F(15角)". A value above 7FFFFFFF throws
     * NumberFormatException, which MasterHandler catches and logs.
     */
    String getIntData(String substring) {
        int i = Integer.parseInt(substring, 16);
        return substring + "(" + i + "角)";
    }

    /**
     * The "<-: " prefix marks incoming frames in the log, matching the "->: " used for outgoing
     * ones.
     */
    void log(String str) {
        writeLog("<-: " + str);
    }


    /**
     * Unknown codes map to "其它错误".
     */
    String getErrorMsg(String errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case "09":
                errorMsg = "当前卡片非售货机指定卡片";
                break;
            case "0A":
                errorMsg = "超限，需输密码交易   不支持";
                break;
            case "0B":
                errorMsg = "交易超限，禁止消费";
                break;
            case "0C":
                errorMsg = "交易序列号与未决交易不符";
                break;
            case "0D":
                errorMsg = "POS硬件故障";
                break;
            case "11":
                errorMsg = "余额不足";
                break;
            case "12":
                errorMsg = "当前卡片与售货机请求的卡片信息不一致";
                break;
            case "17":
                errorMsg = "POS存储空间已满";
                break;
            case "18":
                errorMsg = "卡片未找到";
                break;
            case "44":
                errorMsg = "交易产生未决状态";
                break;
            default:
                errorMsg = "其它错误";
        }
        return errorMsg;
    }

    void logx(String method, String msg) {
        TcnBoardIF.getInstance().LoggerDebug("MacauDatHttpPayControl", method + ": " + msg);
    }

    /**
     * Replaces any earlier timeout, so only the latest send's 3-second window can raise the serial
     * error.
     */
    void sendPort(int what) {

        mMasterHandler.removeMessages(QUERY_PROT);
        mMasterHandler.removeMessages(Repeat_PROT);
        Message message = new Message();
        message.what = QUERY_PROT;
        message.arg1 = what;
        // 超时未收到串口数据则提示串口异常
        mMasterHandler.sendMessageDelayed(message, 3000);
    }


    enum STATES {
        /******
         * 空闲
         */
        NORMAL,
        /**
         * 出码
         */
        CODE,
        /**
         * 查询订单
         */
        QUERYING,
        /**
         * 出货
         */
        SHIPMENT,
        /**
         * 取消
         */
        CANCEL,
        /**
         * 支付中
         */
        PAYING
    }

    /**
     * Same behaviour as AscllToHexUtils.toStringHex1: an odd digit is dropped and an unparsable
     * pair becomes byte zero.
     */
    public static String toStringHex1(String s) {
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                        s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "utf-8");//使用这个构造函数时有可能会产生异常
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        return s;
    }

    class MasterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 160:
                    MacauPortSerialPort.instance().cleanPorData();
                    // Uppercased so that comparisons with uppercase frames such as confirm and
                    // "D1" hold.
                    String data = msg.obj.toString().toUpperCase();
                    // Parsing errors such as bad substrings or hex are logged here, so they never
                    // escape the handler.
                    try {
                        logx("dealData", "data:  " + data);
                        dealData(data);
                    } catch (Exception e) {
                        logx("dealData", e.toString());
                    }
                    break;
                case CANCLE_PORT:
                    // No cancel is sent once a D1 reply has set SHIPMENT. The next httpCode resets
                    // the state to CODE.
                    if (payStates != STATES.SHIPMENT) {
                        MacauDatHttpPayRequest.getInstall().httpCancel();
                    }
                    break;
                case QUERY_PROT:
                    toast("串口異常，無法使用澳門通");
                    break;

                case Repeat_PROT:
                    if (isShowing) {
                        // Re-runs the full purchase for the currently selected coil, so the
                        // 2-second debounce and price checks apply again.
                        httpCode(null, TcnBoardIF.getInstance().getSelectCoilInfo());
                    }

                    break;
            }
        }
    }

    /**
     * Needs init first; sonWritekHandler is null before it.
     */
    public synchronized void writeLog(String msg) {
        Message message = new Message();
        message.what = 0x01;
        message.obj = msg;
        sonWritekHandler.sendMessage(message);
    }
}
