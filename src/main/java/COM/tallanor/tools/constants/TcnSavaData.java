package com.tallanor.tools.constants;

/**
 * Keys under which the pay and device options are kept in the settings (getOtherData / setOtherData),
 * each with its default at the same index in the matching value list.
 */
public class TcnSavaData {

    /** Patterns (String.matches) of the installed apps that the software manager lists: this app and its companions. */
    public static final String[] packageName = {"com\\.tallanor\\..*"};

    public static final String[] CCBPAYKEY = {"CCB_PAY_URL", "CCB_PAY_MERCHANTID", "CCB_PAY_POSID", "CCB_PAY_BRANCHID", "CCB_PAY_PUB32TR2"};
    public static final String[] CCBPAYValue = {"", "", "", "", ""};
    /** Largest price (in cents) that CCB scan pay accepts. */
    public static final String[] CCBSCANPAYKEY = {"CCB_SCAN_PAY_MAX_PRICE"};
    /** The last key holds the message shown when no pay method is offered. */
    public static final String[] BEEPPAYKEY = {"BEEP_PAY_DISTRIBUTOR", "BEEP_PAY_DEV_TOKEN", "BEEP_PAY_MSG"};
    public static final String[] BEEPPAYVALUE = {"", "", ""};
    public static final String[] BEEPPAYMSG = {"无"};
    public static final String[] GOPAYPAYKEY = {"GO_PAY_URL", "GO_PAY_SERVICES_KEY", "GO_PAY_EMAIL", "GO_PAY_FIRST_NAME", "GO_PAY_LAST_NAME", "GO_PAY_PHONE", "GO_PAY_TIPS"};
    public static final String[] GOPAYVALUE = {"", "", "", "", "", "", ""};
    public static final String[] GATEWAYKEY = {"GATEWAY_PAY_URL", "GATEWAY_PAY_APPID", "GATEWAY_PAY_WEB", "GATEWAY_PAY_FEE_TYPE", "GATEWAY_PAY_CHANNEL_LIST"};
    public static final String[] GATEWAYValue = {"", "", "", "", ""};
    public static final String[] VNPayKEY = {"VN_PAY_MERCHANT_CODE", "VN_PAY_MERCHANT_NAME", "VN_PAY_MERCHANT_TYPE", "VN_PAY_TERMINAL_ID", "VN_PAY_TERMINAL_NAME", "VN_PAY_APPID", "VN_PAY_INFO"};
    public static final String[] VNPayValue = {"", "", "", "", "", "", ""};
    public static final String[] DANAPAYKEY = {"DANA_PAY_URL", "DANA_PAY_CLIENT_ID", "DANA_PAY_MERCHANT_ID", "DANA_PAY_PRIVATE_KEY", "DANA_PAY_PUBLIC_KEY", "DANA_PAY_CHANNEL_ID", "DANA_PAY_INFO"};
    public static final String[] DANAPAYVALUE = {"", "", "", "", "", "", ""};
    public static final String[] FincyPAYKEY = {"FINCY_PAY_URL", "FINCY_PAY_APPID", "FINCY_PAY_MERCHANT_ID", "FINCY_PAY_KEY"};
    public static final String[] FincyPAYValue = {"", "", "", ""};
    public static final String[] UnionSweepKey = {"UNION_SWEEP_URL", "UNION_SWEEP_APPID", "UNION_SWEEP_APPKEY", "UNION_SWEEP_MERCHANT", "UNION_SWEEP_TID"};
    public static final String[] UnionSweepValue = {"", "", "", "", ""};
    public static final String[] MEITUAN_EC_KEY = {"MEITUAN_EC_0", "MEITUAN_EC_1", "MEITUAN_EC_2"};
    public static final String[] MEITUAN_EC_VALUE = {"", "", ""};
    public static final String[] WifiShareKEY = {"WIFI_SHARE_NAME", "WIFI_SHARE_PWD"};
    public static final String[] WifiShareValue = {"", ""};
    public static final String[] WifiCFZShareKEY = {"WIFI_CFZ_SHARE_NAME", "WIFI_CFZ_SHARE_PWD"};
    public static final String[] WifiCFZShareValue = {"", ""};
    /** Lift retry settings: the most tries, then the wait between them; "0" turns retrying off. */
    public static final String[] LIFT_CB_KEY = {"LIFT_CB_MAX_COUNT", "LIFT_CB_TIME"};
    public static final String[] LIFT_CB_VALUE = {"0", "0"};
    public static final String[] HEAT_MACHINE_CHECK_KEY = {"HEAT_MACHINE_CHECK"};
    /** The Macau POS serial number. */
    public static final String[] MACAUPOSDATA = {"MACAU_POS_SNO"};
    public static final String[] LIQUID_SAVE_DATA_KEY = {"LIQUID_SAVE_DATA_0", "LIQUID_SAVE_DATA_1", "LIQUID_SAVE_DATA_2", "LIQUID_SAVE_DATA_3", "LIQUID_SAVE_DATA_4", "LIQUID_SAVE_DATA_5", "LIQUID_SAVE_DATA_6", "LIQUID_SAVE_DATA_7", "LIQUID_SAVE_DATA_8", "LIQUID_SAVE_DATA_9", "LIQUID_SAVE_DATA_10", "LIQUID_SAVE_DATA_11", "LIQUID_SAVE_DATA_12", "LIQUID_SAVE_DATA_13", "LIQUID_SAVE_DATA_14", "LIQUID_SAVE_DATA_15", "LIQUID_SAVE_DATA_16"};

    /** Macau POS pay methods: name, then its row in the pay dialog's icons. */
    public static final String[][] MACAUPOSPayMent = {{"Card", "0"}, {"MPay", "1"}};

    /** iPay88 pay methods: name, then the gateway's PaymentId. */
    public static final String[][] IPay88PaymentId = {{"Alipay", "233"}, {"Boost", "210"}, {"WeChat Pay", "240"}, {"GrabPay", "523"}};
}
