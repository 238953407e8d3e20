/*
 * Drives a scan-to-pay sale. httpCode builds a ScanOrderInfo from a slot and asks
 * UnionSweepHttpPayRequest to charge it; on success the order is saved in shipMent and the board
 * is told to ship. httpResult later reports the ship outcome, removes the saved order and, on
 * failure, starts a refund that retries with growing delays. shipMent is touched from HTTP
 * callback threads and from callers, so each access locks it.
 */
package com.tallanor.cpt_board.pos.union_scan_b2c;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.MyThread;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 银联扫码支付控制类
 */
public class UnionSweepHttpPayControl {
    Handler handler;
    private static UnionSweepHttpPayControl unionHttpPayControl;
    /**
     * Lazily created singleton; the method is synchronized so that concurrent first calls share
     * one instance.
     */
    public static synchronized UnionSweepHttpPayControl getInstall(){
        if(unionHttpPayControl==null){
            unionHttpPayControl = new UnionSweepHttpPayControl();
        }
        return unionHttpPayControl;
    }
    //发货备份
    Map<String,ScanOrderInfo> shipMent = new HashMap<>();

    /**
     * Also loads the saved gateway settings, so call it before the first payment.
     */
    public void init(Handler handler){
        this.handler = handler;
        UnionSweepHttpPayRequest.getInstall().initData();

    }
    //支付
    long beforeTime;
    public void httpCode(String payCode, Coil_info coilInfo){
        if(coilInfo==null){
            return;
        }
        // At most one payment per 5000 ms. beforeTime only moves when a payment actually starts,
        // so rejected taps do not extend the wait.
        if(System.currentTimeMillis()-beforeTime<5000){
            sendMsg("支付过快，请稍候再试");
            return;
        }
        ScanOrderInfo scanOrderInfo = new ScanOrderInfo();
        beforeTime = System.currentTimeMillis();
        scanOrderInfo.setGoodsName(coilInfo.getPar_name());
        scanOrderInfo.setGoodsPrice(coilInfo.getPar_price());
        scanOrderInfo.setSlot(coilInfo.getCoil_id());
        // Converts the price string to hundredths and truncates, so "2.50" becomes 250 and "1.005"
        // becomes 100. A non-numeric price throws NumberFormatException here.
        scanOrderInfo.setPennyPrice(new BigDecimal(coilInfo.getPar_price()).multiply(new BigDecimal(100)).intValue());
        scanOrderInfo.setPayCode(payCode);
        scanOrderInfo.setShipment(false);
        sendMsg("支付中，请稍候");
        UnionSweepHttpPayRequest.getInstall().httpCodeing(scanOrderInfo, new HttpInterface.HttpResult<ScanOrderInfo>() {
            // Runs on the HTTP callback thread. The order is saved before ship is called so that
            // its result can find it.
            @Override
            public void onSuccess(int msgId, String msg, ScanOrderInfo scanOrderInfo) {
                //发货
                scanOrderInfo.setShipment(true);
                scanOrderInfo.setShipmentTime(System.currentTimeMillis());
                synchronized (shipMent){
                    shipMent.put(scanOrderInfo.getOrderId(),scanOrderInfo);
                }
                TcnBoardIF.getInstance().ship(scanOrderInfo.getSlot(),"5",scanOrderInfo.getGoodsPrice(),scanOrderInfo.getOrderId());
            }

            @Override
            public void onFail(int msgId, String msg) {
                sendMsg(msg);
            }
        });


    }
    //出货结果，失败则退款
    public void httpResult(boolean isSuccess,int coilId,String goodsName,String orderId,int goodsPrice){
        logx("httpResult"," "+isSuccess+"  "+orderId+"  "+coilId+"  "+goodsPrice);
        // Without an order id nothing is matched or expired, and stale entries wait for a later
        // call.
        if(TextUtils.isEmpty(orderId)){
            logx("httpResult","订单号为空");
            return;
        }
        ScanOrderInfo shipinfo = null;
        synchronized (shipMent){
            Set<Map.Entry<String, ScanOrderInfo>> entrySet = shipMent.entrySet();
            List<String> keyDeletes = new ArrayList<>();
            if(entrySet.size()==0){
                return;
            }
            // The matching entry is taken out, and any other entry shipped more than 180 s ago is
            // dropped. Keys are removed after the loop, not while iterating the map.
            for (Map.Entry<String,ScanOrderInfo> entry :  entrySet){
                String key = entry.getKey();
                ScanOrderInfo info = entry.getValue();
                if(key.equals(orderId)) {
                    shipinfo = info;
                    keyDeletes.add(key);
                }else{
                    if(System.currentTimeMillis()-info.getShipmentTime()>180*1000){
                        keyDeletes.add(key);
                    }
                }
            }
            if(!keyDeletes.isEmpty()){
                for(String key:keyDeletes){
                    shipMent.remove(key);
                }
            }
        }
        // A successful ship only clears the entry, and an unknown or expired order id gets no
        // refund.
        if(!isSuccess&&shipinfo!=null){
            httpRefund(shipinfo,0);
        }
    }

    //退款请求
    public void httpRefund(ScanOrderInfo scanOrderInfo,int count){
        logx("httpRefund",scanOrderInfo.getSlot()+"  "+scanOrderInfo.getOrderId());
        UnionSweepHttpPayRequest.getInstall().httpRefund(scanOrderInfo, new HttpInterface.HttpResult<ScanOrderInfo>() {
            @Override
            public void onSuccess(int msgId, String msg, ScanOrderInfo data) {

            }

            @Override
            public void onFail(int msgId, String msg) {
                // The first failure retries at once with count 1, then retries follow after 30, 60
                // and 90 s. A failure at count 4 stops, making five attempts in all.
                if(count>3){
                    return;
                }
                MyThread.getInstace().execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000*30*count);
                        httpRefund(scanOrderInfo,count+1);
                    }
                });

            }
        });
    }

        void logx(String tag,String msg){
        TcnBoardIF.getInstance().LoggerDebug("UnionSweepHttpPayControl",tag+": "+msg);
    }

    /**
     * Posts the text with what 771 for the UI handler to show.
     */
    void sendMsg(String msg){
        if(handler!=null){
            Message message = new Message();
            message.what = 771;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

}
