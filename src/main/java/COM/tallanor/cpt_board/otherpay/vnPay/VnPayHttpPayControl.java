/*
 * Payment controller that supplies the base class with its request object, log tag and two fixed
 * codes, and adds retries after a cancellation. getInstall creates one process-wide instance
 * lazily, and init must run before requests so that httpPayBase holds a VnPayHttpPayRequest. When
 * a polled, unshipped order is cancelled, exeCancel copies it and schedules two more status
 * queries in the background. A small list of recently cancelled order ids guards those queries.
 */
package com.tallanor.cpt_board.otherpay.vnPay;

import android.os.SystemClock;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.pay.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VnPayHttpPayControl extends HttpPayControlBase {


    /**
     * Double-checked locking on the volatile static field, so concurrent callers share one
     * instance.
     */
    public static HttpPayControlBase getInstall(){
        if (httpPayControl == null){
            synchronized (VnPayHttpPayControl.class){
                if (httpPayControl == null){
                    httpPayControl = new VnPayHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }




    @Override
    public void init() {
        if (httpPayBase == null){
            // Locks on the instance so two concurrent init calls cannot create two request
            // objects.
            synchronized (this){
                if (httpPayBase == null){
                    httpPayBase = new VnPayHttpPayRequest();
                }
            }
        }
    }

    @Override
    protected void logx(String msg) {
        TcnBoardIF.getInstance().LoggerDebug("VnPayHttpPayControl",msg);
    }

    /**
     * Ids of recently cancelled orders, at most four; the delayed queries run only while their id
     * is still here.
     */
    List<String> listOrder = Collections.synchronizedList(new ArrayList<>());
    static volatile VnPayHttpPayControl httpPayControl;

    @Override
    protected void exeCancel(OrderInfo orderInfo, int responseCode) {
        // queryInfo comes from the base class. Clearing the poll flag stops regular polling of
        // this order, and the delayed queries below run on a field-by-field copy instead.
        if (queryInfo != null && !queryInfo.isShipment()  && orderInfo.isPollStatus()){
            orderInfo.setPollStatus(false);
            OrderInfo pollInfo = new OrderInfo();
            pollInfo.setSlot(orderInfo.getSlot());
            pollInfo.setShipment(orderInfo.isShipment());
            pollInfo.setGoodsPrice(orderInfo.getGoodsPrice());
            pollInfo.setGoodsname(orderInfo.getGoodsname());
            pollInfo.setGoodsCode(orderInfo.getGoodsCode());
            pollInfo.setFeePrice(orderInfo.getFeePrice());
            pollInfo.setShipmentPrice(orderInfo.getShipmentPrice());
            pollInfo.setAndroidOrder(orderInfo.getAndroidOrder());
            // The size check, removal and add must happen as one step; a synchronized list locks
            // on itself, so this block shares its lock. When more than three ids are held, the
            // oldest goes first.
            synchronized (listOrder) {
                if (listOrder.size() > 3){
                    listOrder.remove(0);
                }
                listOrder.add(pollInfo.getAndroidOrder());
            }

            // 取消后再查询两次支付结果，每次间隔 6 秒
            MyThread.getInstace().execute(new Runnable() {
                @Override
                public void run() {
                    // Each query waits 6 s and then runs only if the copy is not marked shipped
                    // and its id is still in listOrder. A fifth cancel inside the window drops the
                    // first id, so any query of that order not yet made is skipped.
                    SystemClock.sleep(6*1000);
                    if (pollInfo != null && !pollInfo.isShipment() && listOrder.contains(pollInfo.getAndroidOrder())){
                        httpQuery(pollInfo);
                        SystemClock.sleep(1000*6);
                        if (pollInfo != null && !pollInfo.isShipment() && listOrder.contains(pollInfo.getAndroidOrder())){
                            httpQuery(pollInfo);
                        }
                    }

                }
            });
        }

    }




    @Override
    protected int getHanderWhat() {
        return 5002;
    }

    @Override
    protected int getHanderMsg() {
        return 5003;
    }

}
