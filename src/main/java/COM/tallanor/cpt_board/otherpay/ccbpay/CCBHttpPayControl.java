/*
 * Plugs a payment request object into HttpPayControlBase and exposes this controller as a lazily
 * built singleton. init creates one CCBHttpPayRequest for the inherited httpPayBase field.
 * sendcodePoll passes a finished code on only while the coil selected on the board is the order's
 * slot.
 */
package com.tallanor.cpt_board.otherpay.ccbpay;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.pay.OrderInfo;

public class CCBHttpPayControl extends HttpPayControlBase {

    static volatile CCBHttpPayControl httpPayControl;

    /**
     * Double-checked locking on the volatile field builds at most one instance, even when several
     * threads call this first.
     */
    public static HttpPayControlBase getInstall() {
        if (httpPayControl == null) {
            synchronized (CCBHttpPayControl.class) {
                if (httpPayControl == null) {
                    httpPayControl = new CCBHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }


    @Override
    public void logx(String msg) {
        TcnBoardIF.getInstance().LoggerDebug("CCBHttpPayControl", msg);
    }

    @Override
    protected int getHanderWhat() {
        return 5002;
    }

    @Override
    protected int getHanderMsg() {
        return 5008;
    }

    @Override
    public void init() {
        // The request object is created on the first init only, so later calls keep the settings
        // it loaded at construction.
        if (httpPayBase == null) {
            synchronized (this) {
                if (httpPayBase == null) {
                    httpPayBase = new CCBHttpPayRequest();
                }
            }
        }
    }

    @Override
    protected void sendcodePoll(int paySource, String message, OrderInfo orderInfo) {
        Coil_info coil_info = TcnBoardIF.getInstance().getSelectCoilInfo();
        // A code for a slot other than the selected coil, or arriving when no coil is selected, is
        // dropped without a call. A matching order is marked as polled before the code is sent.
        if (coil_info != null && coil_info.getCoil_id() == orderInfo.getSlot()) {
            orderInfo.setPollStatus(true);
            sendCode(paySource, message);
        }
    }

    @Override
    protected void exeCancel(OrderInfo orderInfo, int type) {

    }
}
