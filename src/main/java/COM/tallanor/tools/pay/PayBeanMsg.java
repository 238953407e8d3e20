/*
 * Gathers the shared result codes, message texts, scan hints and payment-type codes of the pay
 * package into one interface, so callers can refer to them by name. Fields declared in an
 * interface are implicitly public, static and final, so the explicit modifiers change nothing.
 */
package com.tallanor.tools.pay;

/**
 * 只存所需要的消息变量，方便导入查看， 需要新增类型在此处添加，不要引入其它类
 */
public interface PayBeanMsg {

    /**
     * The result codes are CODE_FAIL at -1 and success variants from 1 to 4, each naming the form
     * of the result that is returned.
     */
    final static int CODE_FAIL = -1;// 错误代码

    final static int CODE_SUCCESS = 1;// 返回Bean

    final static int CODE_SUCCESS_URL = 2;// 返回二维码URL

    final static int CODE_SUCCESS_BAST64 = 3;// 返回二维码BAST64

    final static int CODE_SUCCESS_WEBVIEW = 4;// 返回可视化页面

    /**
     * CUSTOMMSG at 9001 sits well apart from the result codes 1 to 4 and from the 5001 to 5010 QR
     * codes.
     */
    final static int CUSTOMMSG = 9001;// 自定义类型数据

    final static String BeepQRMsg = "BeepQRMsg";

    final static String BeepQRPath = "BeepQRPath";

    static final String ERROR_SIGN = "签名校验错误";

    final static String ERROR_NET = "网络连接异常，请检查网络";

    final static String ERROR_DATA = "Data Error";

    final static String ERROR_NET_US = "Network is abnormal. Try again later";

    final static String ERROR_QRPARH = "QR is error";

    final static String ERROR_reSelegoods = "QR is error,Please reselect the goods";

    final static String refund_success = "Will be refunded\n within 24 hours";

    final static String HINT_GOPAY = "Scan with GoPay";

    final static String HINT_DANAPAY = "Scan with DANA";

    final static String HINT_VNPAY = "Scan VNPay app QR code";

    final static String HINT_CCBPAY = "建行龙支付、微信、支付宝扫码";

    final static String HINT_FINCYPAY = "Scan fincy app QR code";

    final static String PAXLOG_PATH = "/PaxLog";


    /**
     * final fixes only which array is referenced, so these five names form one array shared by
     * every class that reads this field.
     */
    final static String[] KsherPAYType = {"wechat", "alipay", "bbl_promptpay", "truemoney", "airpay"};

    /**
     * 国内微信、支付宝等二维码类型
     */
    public final static int PAYAli = 1;

    public final static int PAYCARD = 3;

    /**
     * 二维码类型
     */
    public final static int QRCODE_GOPAY = 5001;

    public final static int QRCODE_CUSTOM = 5002;

    public final static int QRCODE_DANAPAY = 5002;

    public final static int QRCODE_VNPAY = 5003;

    public final static int QRCODE_KSHER = 5004;

    public final static int QRCODE_GATEWAY = 5005;

    public final static int QRCODE_CUSTOM_URL = 5006;

    public final static int QRCODE_FINCYPAY = 5007;

    public final static int QRCODE_CCBPAY = 5008;

    public final static int QRCODE_IPAY88 = 5009;

    public final static int QRCODE_MacauPay = 5010;

    /**
     * QR_TYPE holds seven names in mixed casing, so a case-sensitive comparison must match each
     * entry exactly.
     */
    public final static String[] QR_TYPE = {"gopay", "danapay", "vnpay", "FincyPay", "CCBPAY", "YSPAY", "ipay88"};

}
