/*
 * Adapts the generic HTTP payment controller to one payment gateway. A single shared instance
 * creates a GateWayHttpPayRequest in init, and httpPoll starts a background loop that queries an
 * order until it ships, polling is switched off, or PAYAllTIME has passed since polling began. The
 * loop and httpCancel share queryMap and queryOrder: httpCancel trims the map to the current order
 * and moves that order's start time back so its loop ends sooner. A loop whose order has left a
 * map that still holds more than one entry stops.
 */
package com.tallanor.cpt_board.otherpay.gteaweb;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.pay.OrderInfo;

import java.util.Set;

/**
 * 网络支付 适配。
 */
public class GateWayHttpPayControl extends HttpPayControlBase {


    /**
     * Volatile, so the double-checked creation in getInstall hands other threads a fully built
     * instance.
     */
    static volatile GateWayHttpPayControl httpPayControl;

    public static GateWayHttpPayControl getInstall() {//获取单例
        if (httpPayControl == null) {
            synchronized (GateWayHttpPayControl.class) {
                if (httpPayControl == null) {
                    httpPayControl = new GateWayHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }


    public GateWayHttpPayControl() {
    }

    @Override
    protected void logx(String message) {
        TcnBoardIF.getInstance().LoggerDebug("GetWayHttpPayControl", message);
    }


    @Override
    protected void httpPoll(final OrderInfo orderInfo) {
        // A null order is ignored and no polling thread is started.
        if (orderInfo == null) {
            return;
        }
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                orderInfo.setStartPollTime(System.currentTimeMillis());
                orderInfo.setSleepTime(BLANKINGTIME);
                // The first query waits twice BLANKINGTIME after polling starts; later gaps use
                // the order's sleep time, which httpCancel may change while the loop runs.
                SystemClock.sleep(BLANKINGTIME*2L);
                while (orderInfo != null && !orderInfo.isShipment() && orderInfo.isPollStatus()
                        && System.currentTimeMillis() - orderInfo.getStartPollTime() <= PAYAllTIME) {

                    synchronized (queryMap) {
                        // With at most one queued order this check is skipped. With more, polling
                        // goes on only if this order is the current queryOrder or is still a key
                        // of queryMap; otherwise the thread ends without another query.
                        if (queryMap.size() > 1) {
                            Set<String> keys = queryMap.keySet();//获取map中所有的key的set集合
                            if (!TextUtils.isEmpty(queryOrder) && queryOrder.equals(orderInfo.getAndroidOrder())) {

                            } else if (keys.contains(orderInfo.getAndroidOrder())) {

                            } else {
                                return;
                            }
                        }
                    }
                    httpQuery(orderInfo);
                    // The sleep time is read after each query, so a value changed by httpCancel
                    // takes effect on the next round.
                    long sleepTime = orderInfo.getSleepTime();
                    logx("httpCancel getAndroidOrder: " + orderInfo.getAndroidOrder() + "  "+orderInfo.getSleepTime()+"   "+orderInfo.getStartPollTime());
                    SystemClock.sleep(sleepTime);
                }
            }
        });
    }

    @Override
    public void httpCancel() {
        // queryOrder is read once so the lookup and the re-insert use the same key.
        String androidOrder = queryOrder;
        if (queryMap.size() > 0) {
            if (!TextUtils.isEmpty(androidOrder)) {
                OrderInfo preInfo = queryMap.get(androidOrder);
                // Every other queued order is dropped, so their polling loops stop at their next
                // check.
                queryMap.clear();
                if(preInfo!=null)
                queryMap.put(androidOrder, preInfo);
                if (preInfo == null) {
                    return;
                }
                logx("httpCancel getAndroidOrder: " + preInfo.getAndroidOrder());
                // Status "9" is set by GateWayHttpPayRequest.httpQuery when the gateway answers
                // NOTPAY.
                if (preInfo.getStatus().equals("9")) {
                    // Moving the start back 45 s makes the loop's elapsed-time check reach
                    // PAYAllTIME 45 s sooner; the other branch moves it back 80 s. Both then wait
                    // BLANKINGTIME plus 2 s between queries.
                    preInfo.setStartPollTime(System.currentTimeMillis() - 45 * 1000L);
                    preInfo.setSleepTime(BLANKINGTIME + 2000);
                } else {
                    preInfo.setStartPollTime(System.currentTimeMillis() - 80 * 1000L);
                    preInfo.setSleepTime(BLANKINGTIME + 2000);
                }
            }
        }
    }

    @Override
    protected int getHanderMsg() {
        return 5005;
    }

    @Override
    protected int getHanderWhat() {
        return 5006;
    }


    @Override
    public void init() {
        // Double-checked so only one request object is made; its constructor loads the gateway
        // settings.
        if (httpPayBase == null) {
            synchronized (this) {
                if (httpPayBase == null) {
                    httpPayBase = new GateWayHttpPayRequest();
                }
            }
        }
    }


}
