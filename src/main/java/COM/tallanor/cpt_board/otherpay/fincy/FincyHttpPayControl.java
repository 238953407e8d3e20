/*
 * Supplies the single payment controller for this gateway: it builds the request object lazily,
 * reports its handler message codes to the base class, and handles a cancelled order that may
 * still have been paid. On cancel, it copies the order into a fresh OrderInfo and records its
 * order number in listOrder. A background task then waits 6 s and queries the order again, up to
 * two times, while that number is still in the list. State is shared between the cancelling thread
 * and the background task through listOrder and the copied order.
 */
package com.tallanor.cpt_board.otherpay.fincy;

import android.os.SystemClock;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.pay.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FincyHttpPayControl extends HttpPayControlBase {

    /**
     * volatile makes sure the double-checked null test in getInstall never sees a half-built
     * instance from another thread.
     */
    static volatile FincyHttpPayControl httpPayControl;

    /**
     * Order numbers of recently cancelled orders whose late re-query is still allowed. It is
     * capped near four entries, and the oldest is dropped first.
     */
    List<String> listOrder = Collections.synchronizedList(new ArrayList<>());

    /**
     * Double-checked locking: the lock is taken only on the first calls, while the instance is
     * still null, so later calls return the shared controller without locking.
     */
    public static HttpPayControlBase getInstall() {
        if (null == httpPayControl) {
            synchronized (FincyHttpPayControl.class) {
                if (null == httpPayControl) {
                    httpPayControl = new FincyHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }

    @Override
    public void logx(String msg) {
        TcnBoardIF.getInstance().LoggerDebug("FincyHttpPayControl", msg);
    }

    @Override
    public void init() {
        // Creates the request object once per controller, using the same double-checked pattern on
        // the inherited httpPayBase field.
        if (null == httpPayBase) {
            synchronized (this) {
                if (null == httpPayBase) {
                    httpPayBase = new FincyHttpPayRequest();
                }
            }
        }
    }

    @Override
    protected void exeCancel(final OrderInfo orderInfo, final int type) {
        // Acts only when the inherited queryInfo exists and is not marked as shipped. The
        // pollStatus test below makes a second cancel of the same order a no-op, because the flag
        // is cleared first.
        if (null != queryInfo && !queryInfo.isShipment()) {
            if (orderInfo.isPollStatus()) {
                orderInfo.setPollStatus(false);
                // The background task works on this copy rather than the caller's object, which
                // may be reused for the next sale.
                final OrderInfo orderInfo1 = new OrderInfo();
                orderInfo1.setSlot(orderInfo.getSlot());
                orderInfo1.setShipment(orderInfo.isShipment());
                orderInfo1.setGoodsPrice(orderInfo.getGoodsPrice());
                orderInfo1.setGoodsname(orderInfo.getGoodsname());
                orderInfo1.setGoodsCode(orderInfo.getGoodsCode());
                orderInfo1.setFeePrice(orderInfo.getFeePrice());
                orderInfo1.setShipmentPrice(orderInfo.getShipmentPrice());
                orderInfo1.setAndroidOrder(orderInfo.getAndroidOrder());
                synchronized (listOrder) {
                    // Trimming before adding keeps at most four entries: with four present, one is
                    // removed and one added, so the size stays at four.
                    if (listOrder.size() > 3) {
                        listOrder.remove(0);
                    }
                    listOrder.add(orderInfo1.getAndroidOrder());
                }
                // Query the cancelled order up to two more times in case it was paid after all
                MyThread.getInstace().execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(6000);
                        // Each query runs only if the order number is still listed; once four
                        // newer cancels have pushed it out, the pending retries are skipped.
                        if (null != orderInfo1 && !orderInfo1.isShipment() && listOrder.contains(orderInfo1.getAndroidOrder())) {
                            httpQuery(orderInfo1);
                            SystemClock.sleep(6000);
                            if (null != orderInfo1 && !orderInfo1.isShipment() && listOrder.contains(orderInfo1.getAndroidOrder())) {
                                httpQuery(orderInfo1);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int getHanderMsg() {
        return 5007;
    }

    @Override
    protected int getHanderWhat() {
        return 5002;
    }
}
