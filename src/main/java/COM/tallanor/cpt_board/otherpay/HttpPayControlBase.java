/*
 * Drives one payment provider's scan-to-pay flow for a selected slot. httpCode asks the provider
 * backend for a payment code, and a background loop then queries until the order is paid or the
 * window runs out. A paid order triggers shipment, and a failed shipment triggers a refund with
 * retries. The phase, the current order (queryInfo), queryMap and shipMentMap are shared between
 * these steps and the worker threads they start. Subclasses supply httpPayBase and the message
 * codes, and results reach the UI as Messages on the handler registered by the first non-null
 * initHandler call.
 */
package com.tallanor.cpt_board.otherpay;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpPayControlBase {


    /**
     * Phase of the current payment: httpCode sets CODE, a created code sets QUERYING, a paid order
     * sets SHIPMENT, and sendCode with a code below 1 sets NORMAL.
     */
    public enum STATES {
        NORMAL, CODE, QUERYING, SHIPMENT, CANCEL, PAYING
    }
    /**
     * Poll interval in ms; polling first waits twice this, 8 s.
     */
    protected long BLANKINGTIME = 4 * 1000;
    /**
     * Total polling window in ms, reset by each httpCode call to the configured pay time plus 5 s.
     */
    protected long PAYAllTIME = 90 * 1000;
    protected HttpPayBase httpPayBase;
    protected String payMethodWay;
    /**
     * Set only once, by initHandler; later handlers are ignored.
     */
    protected Handler payHandler;
    /**
     * Order number of the last order found paid; httpShip sends this value to the board.
     */
    String shipMentOrder;
    protected OrderInfo queryInfo;
    protected long beforeCodeTime;
    protected STATES states;
    protected String queryOrder;

    public HttpPayBase getHttpPayBase() {
        return httpPayBase;
    }
    /**
     * Paid orders awaiting a ship result, keyed by Android order number.
     */
    protected Map<String, OrderInfo> shipMentMap = new HashMap<>();
    /**
     * Orders with a created code, keyed by Android order number; httpCode prunes it down to the
     * queryOrder entry.
     */
    protected Map<String, OrderInfo> queryMap = new HashMap<>();

    /**
     * The first non-null handler wins and triggers initData once. A null handler leaves the
     * current one in place.
     */
    public void initHandler(Handler payHandler) {
        if (this.payHandler == null && payHandler != null) {
            this.payHandler = payHandler;
            initData();
        }
    }

    public void httpCode(Handler handler, Coil_info coil_info) {
        httpCode(handler, coil_info, "");
    }
    public void httpCode(Handler handler, Coil_info coil_info,String payWay) {
        initHandler(handler);
        init();
        // Ignores a request made within 1500 ms of beforeCodeTime.
        if (System.currentTimeMillis() - beforeCodeTime < 1500) {
            return;
        }
        String dOrder = this.queryOrder;
        // When queryOrder is set, keeps only its entry and drops every other pending order. An
        // empty queryOrder or an empty map leaves the map as it is.
        synchronized (queryMap) {
            if (queryMap.size() > 0 && !TextUtils.isEmpty(dOrder)) {
                OrderInfo old = queryMap.get(dOrder);
                queryMap.clear();
                if (old != null) {
                    queryMap.put(dOrder, old);
                }
            }
        }
        this.payMethodWay = payWay;
        // For example, a configured pay time of 60 s gives 65000 ms.
        PAYAllTIME = TcnShareUseData.getInstance().getPayTime() * 1000 + 5000;
        states = STATES.CODE;
        OrderInfo orderInfo = new OrderInfo();
        if(!TextUtils.isEmpty(payWay)) {
            orderInfo.setPaythom(payWay);
        }
        orderInfo.setSlot(coil_info.getCoil_id());
        orderInfo.setShipment(false);
        orderInfo.setGoodsPrice(coil_info.getPar_price());
        orderInfo.setGoodsname(coil_info.getPar_name());
        orderInfo.setGoodsCode(coil_info.getGoodsCode());
        BigDecimal bigDecimal = new BigDecimal(coil_info.getPar_price());
        // Fee in the smallest unit: price times 100 with the fraction cut off by intValue, so 2.5
        // gives 250.
        orderInfo.setFeePrice(bigDecimal.multiply(new BigDecimal(100)).intValue());
        orderInfo.setShipmentPrice(coil_info.getPar_price());
        // Asks the backend for a code. Success goes to sendcodePoll, and failure reports the error
        // code through sendCode.
        getHttpPayBase(payWay).httpCode(orderInfo, new OnHttpResult<OrderInfo>() {
            @Override
            public void onSuccess(int data, String msg, OrderInfo queryInfo) {
                sendcodePoll(data, msg, queryInfo);
            }

            @Override
            public void onFail(int errorCode, String erroStr) {
                sendCode(errorCode, erroStr);
            }
        });
    }

    protected void sendcodePoll(int data, String msg, OrderInfo queryInfo) {
        // Drops a code that arrives after the user picked another slot or cleared the selection,
        // so no polling starts for it.
        Coil_info coil_info = TcnBoardIF.getInstance().getSelectCoilInfo();
        if (coil_info == null) {
            return;
        }
        if (coil_info.getCoil_id() != queryInfo.getSlot()) {
            return;
        }
        // The polling flag must be set before httpPoll runs, because its loop exits as soon as the
        // flag is false.
        queryInfo.setPollStatus(true);
        sendCode(data, msg);
        states = STATES.QUERYING;
        this.queryInfo = null;
        // This becomes the order that httpCancel targets.
        this.queryInfo = queryInfo;
        synchronized (queryMap) {
            queryMap.put(queryInfo.getAndroidOrder(), queryInfo);
        }
        httpPoll(queryInfo);
    }

    protected void httpPoll(OrderInfo orderInfo) {
        if(orderInfo == null){
            return;
        }
        final OrderInfo mInfo = orderInfo;
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                // Timed from before the first sleep. With PAYAllTIME at 65000, the first query
                // comes at about 8 s and queries follow every 4 s until 65 s have passed.
                long begin = System.currentTimeMillis();
                SystemClock.sleep(BLANKINGTIME*2);
                while (true) {
                    if (mInfo == null) {
                        return;
                    }
                    // Stops once the order is shipped, its status is "4", or a cancel has cleared
                    // polling.
                    if (mInfo.isShipment() || "4".equals(mInfo.getStatus()) || !mInfo.isPollStatus()) {
                        return;
                    }
                    Log.d("HttpPayControl", "run: " + mInfo.getAndroidOrder());
                    if (System.currentTimeMillis() - begin > PAYAllTIME) {
                        break;
                    }
                    // A failed query is ignored, and the next pass tries again.
                    httpQuery(mInfo);
                    SystemClock.sleep(BLANKINGTIME);
                }
            }
        });
    }

    public void initData() {
        if (getHttpPayBase() != null) {
            getHttpPayBase().initData();
        }
    }

    /**
     * The base version ignores payWay and always returns httpPayBase.
     */
    public HttpPayBase getHttpPayBase(String payWay) {
        return httpPayBase;
    }



    protected void httpQuery(final OrderInfo orderInfo){
        getHttpPayBase(orderInfo.getPaythom()).httpQuery(orderInfo, new OnHttpResult<OrderInfo>() {
            @Override
            public void onSuccess(int data, String msg, OrderInfo info) {
                // The isShipment flag lets only the first successful query ship the order, and
                // setting it also ends the poll loop.
                if(!orderInfo.isShipment()) {
                    states = STATES.SHIPMENT;
                    shipMentOrder = orderInfo.getAndroidOrder();
                    orderInfo.setShipment(true);
                    // Keeps the map bounded by dropping every pending entry once it holds more
                    // than 100.
                    if(shipMentMap.size()>100){
                        shipMentMap.clear();
                    }
                    shipMentMap.put(shipMentOrder, orderInfo);
                    httpShip(orderInfo);
                }
            }

            @Override
            public void onFail(int c, String erroStr) {

            }
        });
    }
    protected void httpShip(OrderInfo orderInfo){
        logx("httpShip: "+orderInfo.getSlot()+" 5  "+orderInfo.getShipmentPrice() +"   "+ shipMentOrder);
        // Ships with the shipMentOrder field rather than the order's own number; httpQuery sets
        // that field right before calling here.
        TcnBoardIF.getInstance().ship(orderInfo.getSlot(), "5",orderInfo.getShipmentPrice() , shipMentOrder);
    }
    public void httpShipResult(final boolean isSuccess, int errorCode, String errorMsg, String outTradeNo, String orderInfo){
        logx("httpShipResult: "+isSuccess+" "+errorCode+"  "+errorMsg+"   "+outTradeNo+"   "+orderInfo);
        final OrderInfo info;
        // An empty or unknown outTradeNo means the result is not for an order this controller
        // shipped, so the pending payment is cancelled instead.
        if(!TextUtils.isEmpty(outTradeNo)) {
            info = shipMentMap.get(outTradeNo);
        }else{
            info = null;
        }
        if(info == null){
            logx("httpShipResult: info == null "+outTradeNo);
            httpCancel();
        }else{
            // Removed so that a repeated result for the same order takes the cancel path instead
            // of refunding twice.
            shipMentMap.remove(outTradeNo);
            if(!isSuccess){
                httpRefund(info, 0);
                //退款
            }
        }
    }
    protected void httpRefund(final OrderInfo orderInfo,final int count){
        if(orderInfo == null){
            return;
        }
        // On failure, retries with growing delays: count 0 retries at once, then the next attempts
        // wait 5, 10 and 15 s. When the attempt with count 4 fails it stops, after five attempts
        // in all.
        getHttpPayBase(orderInfo.getPaythom()).httpRefund(orderInfo, new OnHttpResult() {
            @Override
            public void onSuccess(int data, String msg, Object obj) {
                // toastRefund does nothing in this class; subclasses can override it to show the
                // notice.
                toastRefund("Will be refunded\n within 24 hours",2);
            }

            @Override
            public void onFail(int errorCode, String erroStr) {
                if(count > 3){
                    return;
                }
                MyThread.getInstace().execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(5000*count);
                        httpRefund(orderInfo, count+1);
                    }
                });
            }
        });
    }
    public void httpCancel(){
        if (getHttpPayBase() == null) {
            return;
        }
        // Starts at count 1, so exeCancel makes at most three attempts.
        exeCancel(queryInfo,1);
    }

    protected void exeCancel(final OrderInfo orderInfo, final int count){
        // Skipped when there is no order, it has shipped, its status is "4", or it is no
        // longer polling.
        if (orderInfo == null || orderInfo.isShipment() || "4".equals(orderInfo.getStatus()) || !orderInfo.isPollStatus()) {
            return;
        }
        getHttpPayBase(orderInfo.getPaythom()).httpCancel(orderInfo, new OnHttpResult<OrderInfo>() {
            @Override
            public void onSuccess(int data, String msg, OrderInfo queryInfo) {
                // Clearing the flag ends the poll loop for this order.
                orderInfo.setPollStatus(false);
            }

            @Override
            public void onFail(int errorCode, String erroStr) {
                // Retries after 3 s and then 6 s. When the third attempt fails, polling is stopped
                // anyway.
                if(count > 2){
                    orderInfo.setPollStatus(false);
                    return;
                }
                MyThread.getInstace().execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000*count);
                        exeCancel(orderInfo, count + 1);
                    }
                });
            }
        });
    }
    public void init(){

    }
    protected void logx(String mess){
        TcnBoardIF.getInstance().LoggerDebug("HttpPayControl", mess);
    }
    protected void sendCode(int state, String msg) {
        // A state below 1 is taken as the end of the flow and resets the phase.
        if(state < 1) {
            states = STATES.NORMAL;
        }
        logx("sendCode: "+state+"  "+msg);
        if (payHandler != null) {
            // what and arg2 come from the subclass, arg1 carries the state and obj the text.
            Message msg2 = new Message();
            msg2.what = getHanderWhat();
            msg2.arg1 = state;
            msg2.arg2 = getHanderMsg();
            msg2.obj = msg;
            payHandler.sendMessage(msg2);
        }else{
            logx("sendCode: handler == null");
        }
    }

    protected abstract int getHanderMsg();

    protected abstract int getHanderWhat();

    /**
     * Pads the number to three digits, so 7 becomes "007" and 42 becomes "042"; 1000 and above
     * stay unpadded. The result is the machine ID, then the padded number, then a yyMMddHHmmss
     * timestamp.
     */
    public String getOreder(int orderNumber) {
        String id = orderNumber + "";
        if (orderNumber < 10) {
            id = "00" + id;
        } else if (orderNumber < 100) {
            id = "0" + id;
        }
        return TcnShareUseData.getInstance().getMachineID() + id + new SimpleDateFormat("yyMMddHHmmss").format(System.currentTimeMillis());
    }

    /**
     * Hook called after a successful refund; it does nothing here.
     */
    public void toastRefund(String msg,int state){

    }


}
