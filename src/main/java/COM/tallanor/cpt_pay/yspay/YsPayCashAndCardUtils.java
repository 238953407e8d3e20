package com.tallanor.cpt_pay.yspay;

import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * The cash and card methods of the pay service and the machine's own cash settings.
 */
public class YsPayCashAndCardUtils {

    /** The pay service offers cash: cash pay is turned on and its method shown. */
    public static void setCashPayParams(PayMapType cash) {
        if (cash == null) {
            return;
        }
        TcnShareUseData.getInstance().setCashPayOpen(true);
        TcnShareUseData.getInstance().setPaymentMethodDisplay("CASH_PAYMENT_METHOD", true);
    }
}
