/*
 * Runs one gateway's QR-code payment flow for the board. A lazily created shared instance hands
 * the SOAP calls to an Ipay88HttpRequest that init sets up. httpPoll starts a worker that keeps
 * querying the order until it ships, polling is switched off, or a time or count limit runs out;
 * it then cancels and queries once more.
 */
package com.tallanor.cpt_board.otherpay.ipay88;

import android.os.Handler;
import android.os.SystemClock;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.pay.OrderInfo;

public class Ipay88HttpPayControl extends HttpPayControlBase {
    /**
     * Volatile so the double-checked locking in getInstall never gives another thread a partly
     * built instance.
     */
    static volatile Ipay88HttpPayControl httpPayControl;

    public static HttpPayControlBase getInstall() {

        if (httpPayControl == null) {
            synchronized (Ipay88HttpPayControl.class) {
                if (httpPayControl == null) {
                    httpPayControl = new Ipay88HttpPayControl();
                }
            }
        }
        return httpPayControl;
    }

    @Override
    protected void logx(String data) {
        TcnBoardIF.getInstance().LoggerDebug("Ipay88HttpPayControl", data);
    }

    @Override
    public void init() {
        if (httpPayBase == null) {
            synchronized (this) {
                if (httpPayBase == null) {
                    httpPayBase = new Ipay88HttpRequest();
                }
            }
        }
    }


    @Override
    public void httpCode(final Handler handler, final Coil_info coil_info) {
        initHandler(handler);
    }


    @Override
    protected void httpPoll(final OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        //启动单独线程来处理轮每个处理
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                // Start of the PAYAllTIME window. Queries run at 16 s and then every 8 s, so if
                // each reply raises the poll count from 0 in time, the sixth reply ends the loop
                // at the check at about 64 s.
                long t = System.currentTimeMillis();
                SystemClock.sleep(16 * 1000);
                while (true) {
                    // Returns here without the cancel and the final query below, which only a time
                    // or count limit reaches.
                    if (orderInfo == null || orderInfo.isShipment() || !orderInfo.isPollStatus()) {
                        return;
                    }
                    if (System.currentTimeMillis() - t > PAYAllTIME || orderInfo.getPoolCount() > 5) {
                        break;
                    }
                    httpQuery(orderInfo);
                    SystemClock.sleep(8 * 1000);
                }
                httpCancel();//轮询完成之后取消二维码
                SystemClock.sleep(4 * 1000);
                httpQuery(orderInfo);//最后一轮结束查一下
            }
        });
    }

    @Override
    protected int getHanderMsg() {
        return 5009;
    }

    @Override
    protected int getHanderWhat() {
        return 5002;
    }
}
