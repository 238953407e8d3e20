/*
 * Int codes for the QR generation outcome, the chosen payment method and general success or
 * failure; the first two groups both use 1 and 2, so a value means something only within its own
 * group.
 */
package com.tallanor.cpt_board.board.def;

public class TcnPayResultDef {

    // 生成二维码成功
    public static final int QR_CODE_GENERATE_SUCCESS = 1;

    // 生成二维码失败
    public static final int QR_CODE_GENERATE_FAILED = 2;

    // 生成二维码,直接定义成二维码的地址，或者定义成字符串的，也可以二维码的
    public static final int QR_CODE_GENERATE_QRURL_SUCCESS = 3;


    // 付款方式微信
    public final static int PAY_MEDTHOD_WXPAY = 1;
    // 付款方式支付宝
    public final static int PAY_MEDTHOD_ALIPAY = 2;
    // 付款方式刷卡
    public final static int PAY_MEDTHOD_POS = 3;



    /**
     * These are the same -1 and 0 as TcnMDBResultDef.FAIL and SUCCESS.
     */
    public final static int FAIL = -1;
    public final static int SUCCESS = 0;

}
