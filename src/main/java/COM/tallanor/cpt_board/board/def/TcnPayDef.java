/*
 * Int message codes that tag payment events: QR code generation, payment and refund results, and
 * server prompts across several payment channels. Every value lies between 500 and 632 and each is
 * distinct. Many channels use consecutive numbers in generate, result, refund order; for example,
 * LINEPAY uses 610, 611 and 612. Callers inline these compile-time constants, so renumbering needs
 * a full rebuild.
 */
package com.tallanor.cpt_board.board.def;

public class TcnPayDef {
    // 扫码获取自定义二维码串
    public static final int MACHINE_QRCODE = 585;

    /**
     * Pairs with QR_CODE_GENERATE_IRIS (561), declared below; 563, between this result code and
     * the refund code, is unused.
     */
    public static final int IRIS_PAY_RESULT = 562;
    public static final int IRIS_REFUND_RESULT = 564;

    // boost pay二维码生成
    public static final int QR_CODE_GENERATE_BOOST = 565;
    public static final int BOOST_PAY_RESULT = 566;

    // iris winet二维码生成
    public static final int QR_CODE_GENERATE_IRIS = 561;

    // 表示二维码已经生成
    public static final int ALI_QR_CODE_GENERATED = 522;
    /**
     * The WX code is one below the ALI code here (521 vs 522) and again for payment success (525
     * vs 526), so the order of declaration does not follow the order of the numbers.
     */
    public static final int WX_QR_CODE_GENERATED = 521;

    // ICBC 变量
    public static final int ICBC_QR_CODE_GENERATE = 508;
    /**
     * The ICBC codes 508 to 511 run generate, result, reverse, refund; 512 is unused, and the U
     * Link codes start at 513.
     */
    public static final int ICBC_PAY_RESULT = 509;
    // 撤销结果
    public static final int ICBC_REVERSE_RESULT = 510;
    public static final int ICBC_REFUND_RESULT = 511;

    // U Link变量
    public static final int UNION_QR_CODE_GENERATE = 513;
    public static final int UNION_PAY_RESULT = 514;
    public static final int UNION_CONSUM = 515;
    public static final int UNION_REFUND_RESULT = 516;

    // 支付宝和微信
    public static final int ALI_PAY_SUCCESS = 526;
    public static final int WX_PAY_SUCCESS = 525;
    public static final int WX_TRADE_CLOSE = 531;
    public static final int WX_TRADE_REFUND = 530;

    public static final int POS_PAY_SUCCESS = 540;
    public static final int POS_PAY_FAIL = 541;
    /**
     * PAY_FAIL (528) names no channel and sits just after the 525 to 527 success codes, not beside
     * POS_PAY_FAIL at 541.
     */
    public static final int PAY_FAIL = 528;

    // 返回上传单据信息
    public static final int RECIVE_SCAN_DATA = 534;
    // 提示玩家
    public static final int TIPS_PLEASE_OPEN_PASSIVE_PAY = 535;

    // 请求指定二维码
    public static final int REQ_SELECTED_WX_QR_CODE_GENERATE = 550;
    public static final int REQ_SELECTED_ALI_QR_CODE_GENERATE = 551;

    public static final int PROMPT_INFO = 580;

    public static final int ALIPAY_WAVE_COLSE_AND_REFUND = 533;
    public static final int WX_TRADE_PSV_ERR_MSG = 590;
    public static final int ALI_TRADE_PSV_ERR_MSG = 591;

    // 商户的支付宝和微信213k阿里支付宝接口
    public static final int ALIPAY_SCAN_COLSE_AND_REFUND = 532;

    // 服务器，主动回调购物车支付
    public static final int WX_PAY_SUCCESS_SHOPCAR = 570;
    public static final int ALI_PAY_SUCCESS_SHOPCAR = 571;

    // 中国银联
    public static final int UNION_GETQRCODE = 545;
    public static final int UNION_APP_GETQRCODE = 546;

    public static final int UNION_POS_PAY_SUCCESS = 542;

    public static final int UNION_POS_PAY_FAIL = 543;

    public static final int UNION_QRCODE_PAYSUCCESS = 547;
    public static final int UNION_APP_QRCODE_PAYSUCCESS = 548;

    public static final int ALI_PAY_SOUNDWAVE_SUCCESS = 527;

    /**
     * The four SERVER codes span 500 to 505, leaving 503 and 504 unused; they are the lowest
     * values in this class.
     */
    public static final int SERVER_THMQH = 500;
    public static final int SERVER_SBXTXX_XT = 501;
    public static final int SERVER_XZHDXX = 502;
    public static final int SERVER_TCNCARD = 505;

    // 支持统一多合一码聚合码实现支付宝支付
    public static final int MULTQRCODE_INONE_GENERATE = 560;

    public static final int LINEPAY_QR_CODE_GENERATE = 610;
    public static final int LINEPAY_PAY_RESULT = 611;
    public static final int LINEPAY_REFUND_RESULT = 612;

    public static final int SUNWONPAY_QR_CODE_GENERATE = 615;
    public static final int SUNWONPAY_PAY_RESULT = 616;
    public static final int SUNWONPAY_REFUND_RESULT = 617;

    // 表示二维码已经生成
    public static final int INGENICOPAY_QRCODE_GRABPAY = 620;
    /**
     * The three INGENICOPAY QR codes run from 620 to 622 with no result or refund codes after
     * them; 623 stays free before MOMOPAY.
     */
    public static final int INGENICOPAY_QRCODE_ACTIVESG = 621;
    public static final int INGENICOPAY_QRCODE_DASH = 622;

    public static final int MOMOPAY_QR_CODE_GENERATE = 624;
    public static final int MOMOPAY_PAY_RESULT = 625;
    public static final int MOMOPAY_REFUND_RESULT = 626;

    public static final int ZALOPAY_QR_CODE_GENERATE = 630;
    public static final int ZALOPAY_PAY_RESULT = 631;
    public static final int ZALOPAY_REFUND_RESULT = 632;


    // 网络不佳的话，改接口离现在比较远 可以直接请求的是ICBC的，查询网络，支付
    public static final int NETWORK_NOT_GOOOD = 520;

    // 生成二维码，蜂鸣提示
    public static final int QR_CODE_GENERATE_BEEP = 601;
    // 获取蜂鸣二维码值
    public static final int QR_CODE_GET_BEEP_QRDATA = 602;
    // GoPay二维码生成
    public static final int QR_CODE_GENERATE_GOPAY = 603;

    public static final int QR_CODE_GENERATE_CUSTOM = 605;// 自定义二维码，可以自定义字符串
    /**
     * Takes the number after QR_CODE_GENERATE_CUSTOM; 604, between the GoPay code and these two,
     * is unused.
     */
    public static final int QR_CODE_GENERATE_CUSTOM_URL = 606;// 自定义二维码，可以自定义字符串
}
