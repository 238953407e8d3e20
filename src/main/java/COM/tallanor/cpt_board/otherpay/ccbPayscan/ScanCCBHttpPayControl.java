/*
 * Starts a scan-code payment for one vending slot and drives it to a final state. httpCode checks
 * the slot's price against a configured limit, builds an OrderInfo and hands it to the request
 * object created in init. The shared onHttpResult callback then does one of three things: it
 * passes a paid order to httpShip, schedules another status query on the MyThread worker after a
 * wait, or cancels once the query count reaches 3. A failed cancel retries itself, and errors
 * reach the UI through TcnBoardIF message 190. beforeCodeTime is shared with the callbacks and
 * blocks a second scan within 3 s of a started one.
 */
package com.tallanor.cpt_board.otherpay.ccbPayscan;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.otherpay.ccbpay.CCBHttpPayControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;

public class ScanCCBHttpPayControl extends HttpPayControlBase {

    /**
     * The single shared instance, created lazily by getInstall. It is volatile so that a thread
     * skipping the lock still sees a fully built object.
     */
    static volatile ScanCCBHttpPayControl httpPayControl;

    /**
     * Receives results from the first payment request and from every status query. Result code 1
     * means paid; any other code passed to onSuccess means still pending.
     */
    OnHttpResult onHttpResult = new OnHttpResult<OrderInfo>() {
        @Override
        public void onSuccess(int code, String tag, OrderInfo orderInfo) {
            // Cleared on every answer, including pending ones, so the 3 s lock in httpCode only
            // lasts until the first answer arrives.
            beforeCodeTime = 0;
            if (code == 1) {
                httpShip(orderInfo);
            } else {
                // poolCount is 0 after the first pending answer and rises by one with each pending
                // query answer. The order is therefore queried three times (counts 0, 1 and 2) and
                // cancelled when the third query's pending answer brings the count to 3.
                if (orderInfo.getPoolCount() >= 3) {
                    exeCancel(orderInfo, 0);
                }
                if (orderInfo.getPoolCount() < 3) {
                    // The wait runs on a worker thread so the sleep doesn't block the callback
                    // thread.
                    MyThread.getInstace().execute(new Runnable() {
                        @Override
                        public void run() {
                            int time = 0;
                            // otherParms1 holds the wait in seconds from the payment answer. For
                            // example, empty or unparsable gives 3000 ms, "5" gives 5000 ms, and
                            // "12" is capped at 8000 ms.
                            if (!TextUtils.isEmpty(orderInfo.getOtherParms1())) {
                                try {
                                    time = Integer.parseInt(orderInfo.getOtherParms1());
                                } catch (Exception e) {
                                    // unparsable wait time falls back to the default wait
                                }
                            }
                            if (time == 0) {
                                SystemClock.sleep(3000);
                            } else if (time < 8) {
                                SystemClock.sleep(time * 1000);
                            } else {
                                SystemClock.sleep(8* 1000);
                            }

                            httpPayBase.httpQuery(orderInfo, onHttpResult);
                        }
                    });
                }
            }
        }

        @Override
        public void onFail(int s, String tag) {
            // Network errors and rejected answers end the flow here without a cancel; the tag text
            // is shown through UI message 190.
            beforeCodeTime = 0;
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, tag, null, null, null, null);
        }
    };

    /**
     * Creates the instance lazily with a double check, and returns the same instance on every
     * call.
     */
    public static HttpPayControlBase getInstall() {
        if (httpPayControl == null) {
            synchronized (CCBHttpPayControl.class) {
                if (httpPayControl == null) {
                    httpPayControl = new ScanCCBHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }

    @Override
    public void logx(String data) {
        TcnBoardIF.getInstance().LoggerDebug("ScanCCBHttpPayControl", data);
    }


    @Override
    public void init() {
        // Creates the request object once. httpCode calls this first, so httpPayBase is set before
        // any request or callback uses it.
        if (httpPayBase == null) {
            synchronized (this) {
                if (httpPayBase == null) {
                    httpPayBase = new ScanCCBHttpPayRequest();
                }
            }
        }
    }

    @Override
    public void httpCode(Handler handler, Coil_info coil_info, String code) {
        init();
        // Ignores a scan that arrives within 3000 ms of the last accepted one while beforeCodeTime
        // is non-zero.
        if (System.currentTimeMillis() - beforeCodeTime < 3000) {
            return;
        }
        // 0 获取货道价格
        // 1 如果当前货道价格大于设置最大值 就不在继续
        if (coil_info == null) {
            return;
        }
        // The limit comes from stored settings, with "6000" as the default. For example, a price
        // of "6000.01" is rejected and "6000" passes.
        boolean isCompile = compilePric(coil_info.getPar_price(), TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBSCANPAYKEY[0], "6000"));
        if (isCompile) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "超过单笔最大支付金额", null, null, null, null);
            return;
        }

        // 当前时间
        beforeCodeTime = System.currentTimeMillis();
        // Sets the overall payment window in ms as the configured pay time in seconds plus 5 s;
        // for example, 60 gives 65000.
        PAYAllTIME = TcnShareUseData.getInstance().getPayTime() * 1000 + 5 * 1000;
        //2 执行数据处理
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setQRCode(code);
        orderInfo.setSlot(coil_info.getCoil_id());
        orderInfo.setShipment(false);
        orderInfo.setGoodsPrice(coil_info.getPar_price());
        orderInfo.setGoodsname(coil_info.getPar_name());
        orderInfo.setGoodsCode(coil_info.getGoodsCode());
        // Converts the price to the smallest unit: the price text times 100, with any remaining
        // fraction dropped by intValue. For example, "2.50" gives 250 and "2.505" also gives 250.
        orderInfo.setFeePrice(new BigDecimal(coil_info.getPar_price()).multiply(new BigDecimal(100)).intValue());
        orderInfo.setShipmentPrice(coil_info.getPar_price());
        httpPayBase.httpCode(orderInfo, onHttpResult);
    }

    @Override
    public void httpCode(Handler handler, Coil_info coil_info) {

    }

    @Override
    protected void exeCancel(OrderInfo tempOrder, int count) {
        // Runs only for counts 0, 1 and 2, so an order gets at most three cancel requests.
        if (count > 2) {
            return;
        }
        // An order that has already shipped is never cancelled.
        if (tempOrder == null || tempOrder.isShipment()) {
            return;
        }
        httpPayBase.httpCancel(tempOrder, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String tag, Object obj) {

            }

            @Override
            public void onFail(int code, String tag) {
                // Each failed attempt waits 3 s on the worker thread and then tries again with the
                // next count. A successful cancel ends the chain.
                if (count < 3) {
                    MyThread.getInstace().execute(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3* 1000);
                            exeCancel(tempOrder, count + 1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void httpShipResult(boolean success, int httpCode, String httpTag, String orderNo, String
            orderPrice) {
        logx("httpShipResult: " + success + " " + httpCode + "  " + httpTag + "   " + orderNo + "   " + orderPrice);
    }

    /**
     * Returns true only when the order price is strictly greater than the limit. If either text
     * fails to parse, the error is logged and false lets the payment go ahead.
     */
    boolean compilePric(String orderPrice, String maxPrice) {
        try {
            return (Double.parseDouble(orderPrice) - Double.parseDouble(maxPrice)) > 0;
        } catch (Exception e) {
            logx("compilePric: " + e.toString());
        }
        return false;
    }

    @Override
    protected int getHanderMsg() {
        return 5008;
    }

    @Override
    protected int getHanderWhat() {
        return 5002;
    }


}
