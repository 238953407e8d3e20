package com.tallanor.cpt_board.otherpay.ksher;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.pay.PayBeanMsg;

import java.text.SimpleDateFormat;

/**
 * The Ksher native pay channel, over KsherHttpPayRequest, in the form of the other HTTP pay
 * channels. Its QR code results go to the pay handler as 5002 with 5004 in arg2.
 */
public class KsherHttpPayControl extends HttpPayControlBase {

    static volatile KsherHttpPayControl httpPayControl;

    public static KsherHttpPayControl getInstall() {
        if (httpPayControl == null) {
            synchronized (KsherHttpPayControl.class) {
                if (httpPayControl == null) {
                    httpPayControl = new KsherHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }

    @Override
    public void init() {
        if (httpPayBase == null) {
            synchronized (this) {
                if (httpPayBase == null) {
                    httpPayBase = new KsherHttpPayRequest();
                }
            }
        }
    }

    @Override
    protected void logx(String msg) {
        TcnBoardIF.getInstance().LoggerDebug("KsherHttpPayControl", msg);
    }

    /**
     * An order number of the time to the second and a random number below 100.
     */
    public String getOreder(int slot) {
        int random = (int) (Math.random() * 100);
        return new SimpleDateFormat("yyMMddHHmmss").format(System.currentTimeMillis()) + random;
    }

    @Override
    protected int getHanderWhat() {
        return PayBeanMsg.QRCODE_CUSTOM;
    }

    @Override
    protected int getHanderMsg() {
        return PayBeanMsg.QRCODE_KSHER;
    }
}
