/*
 * Defines integer event and command codes as public static final int constants, grouped by feature
 * with short comments; the class has no methods and no instance state. As declared, no two fields
 * share a number, so a new constant must take a value not already listed. Declaration order does
 * not always follow numeric order, so check the whole list before choosing a number. Because these
 * are compile-time constants, Java copies their values into any class that reads them, so changing
 * a number means recompiling those classes too.
 */
package com.tallanor.cpt_server.protocol;

public class TcnServerEventID {

    public static final int CMD_SOCKET_HEART_CONNECTED = 10;
    public static final int CMD_SOCKET_HEART_RECONNECTED = 11;
    public static final int CMD_NETWORK_NOT_GOOD = 12;

    /**
     * Numbers 14, 17 and 19 have no field in this class, and nothing is assigned between 20 and
     * 30.
     */
    public static final int CMD_MACHINE_ID = 13;
    public static final int CMD_SOCKET_DISCONNECTED = 15;
    public static final int CMD_DEVICE_REBOOT = 16;
    public static final int CMD_SHIP_CMD_COUNT = 18;
    public static final int CMD_NETWORK_CHANGE = 20;

    // 售卖
    public static final int CMD_TKGOODS_CODE = 30;
    /**
     * The numbers jump from 32 to 36 below, so 33 to 35 are not assigned here.
     */
    public static final int CMD_UPLOAD_DATA_HANDLE = 31;
    public static final int CMD_UPLOAD_SLOTINFO = 32;
    public static final int CMD_UPLOAD_TEMP = 36;
    public static final int CMD_UPLOAD_HV = 37;
    public static final int CMD_UPLOAD_DOOR = 38;

    /**
     * This block runs consecutively from 40 through 52, one number per field.
     */
    public static final int CMD_RCV_TKGOODS_CODE = 40;
    public static final int CMD_RCV_UPDAE_PROGRAM = 41;
    public static final int CMD_RCV_SHIP_SLOTNO = 42;
    public static final int CMD_RCV_SHIP_GOODSCODE = 43;
    public static final int CMD_RCV_CONFIG_TEMP = 44;
    public static final int CMD_RCV_CONFIG_DROPSENSOR = 45;
    public static final int CMD_RCV_TEST_SLOT_CLEAR_ERR = 46;
    public static final int CMD_RCV_TEST_SLOT = 47;
    public static final int CMD_RCV_SET_SLOTINFO = 48;
    public static final int CMD_RCV_SET_SLOTINFO_REPLENISH = 49;
    public static final int CMD_SET_SLOTINFO_RESULT = 50;
    public static final int CMD_SET_SLOTINFO_RESULT_REP = 51;
    public static final int CMD_RCV_CLEAR_ERR = 52;
    //增加清空所有错误的指令
    public static final int CMD_RCV_CLEAR_ERR_ALL = 1001;

    /**
     * Numbering resumes at 55 after CMD_RCV_CLEAR_ERR_ALL, whose 1001 lies far outside the two-
     * and three-digit ranges used everywhere else.
     */
    public static final int CMD_SV_RCV_PARAMSRFRIG = 55;
    public static final int CMD_RCV_SHIP_SHOPCAR = 60;

    public static final int CMD_RCV_PAY_TYPE_SET = 70;

    /*
     * 二维码
     */
    public static final int CMD_REQ_QRCODE = 80;
    /**
     * Each REQ and GET pair in this group takes consecutive numbers, even for REQ and odd for GET:
     * 80/81, 82/83 and 84/85.
     */
    public static final int CMD_GET_QRCODE = 81;
    public static final int CMD_REQ_QRCODE_MUTI = 82;
    public static final int CMD_GET_QRCODE_MUTI = 83;
    public static final int CMD_REQ_QRCODE_DYNAMIC = 84;
    public static final int CMD_GET_QRCODE_DYNAMIC = 85;

    public static final int CMD_REQ_TAKE_GOODS_BYGOOSCODE = 88;
    public static final int CMD_UPLOAD_SHIPSUCCESS = 90;
    public static final int CMD_UPLOAD_SHIPFAIL = 91;

    /*
     * 云平台进行出货的协议
     */
    public static final int CMD_SET_SHIP_INFO = 95;

    /*
     * 刷卡相关
     */
    public static final int CMD_CARD_PAY_SLOTNO = 100;
    public static final int CMD_CARD_PAY_GOODSCODE = 101;
    public static final int CMD_CARD_PAY_FAIL = 102;
    public static final int CMD_CARD_PAY_ERR = 103;
    public static final int CMD_CARD_PAY_LATTER_TIPS = 104;
    public static final int CMD_REQ_CARD_PAY = 105;
    public static final int CMD_RCV_CARD_PAY = 106;
    public static final int CMD_CARD_PAY_REFUND = 107;
    /**
     * 115 is declared among the card fields but numerically falls after 113 and before 116, which
     * are declared further down.
     */
    public static final int CMD_CARD_BALANCE = 115;// 余额

    /*
     * 后台未连接进行错误处理
     */
    public static final int CMD_BACKGROUND_NOTCONNECTED = 108;
    public static final int CMD_YSNN_PAY_TIPS = 109;
    public static final int CMD_ICEC_UPLOAD_DATA = 110;
    public static final int CMD_ICEC_UPLOAD_STATUS = 111;

    /**
     * 113 and 116 are declared before 112, and 114 has no field.
     */
    public static final int CMD_ICEC_LOCK_STATE_UPDATE = 113;
    public static final int CMD_ICEC_UPLOAD_EVENT = 116;

    public static final int CMD_SV_RCV_CLEAN_FAULTS = 112;


    /*
     * 投币器相关
     */
    public static final int CMD_MBL_UPLOAD_INFO = 220;

    /**
     * The bill and coin receive and payout fields take 221 to 224 in that order.
     */
    public static final int CMD_CASH_RECEIVE_BILL = 221;
    public static final int CMD_CASH_RECEIVE_COIN = 222;

    public static final int CMD_CASH_PAYOUT_BILL = 223;
    public static final int CMD_CASH_PAYOUT_COIN = 224;
    public static final int CMD_UPLOAD_DRIVERSION = 225;

    /**
     * 231 is declared before 230, and 233 before 232, so declaration order does not follow the
     * numbers in this group.
     */
    public static final int CMD_OPEN_DOOR = 231;

    public static final int CMD_SET_MATERIAL_INFO = 230;
    public static final int CMD_UPLOAD_MATERIAL_INFO = 233;
    public static final int CMD_SET_SLOT_FORMULA_INFO = 232;
    public static final int CMD_UPLOAD_SLOT_FORMULA_INFO = 234;

    public static final int CMD_SERVER_YCCQ = 236;//远程出货
    public static final int CMD_SERVER_XZGG = 237;//下载更新
    public static final int CMD_SERVER_SBRZ = 238;//设备日志
    public static final int CMD_DISCOUNT = 239;//打折

    /*
     * 冰淇淋机接口
     */
    public static final int CMD_ICE_PARAMETER = 240;//冰淇淋设备参数



    /**
     * The numbers jump from 240 to 250, leaving 241 to 249 unassigned.
     */
    public static final int CMD_UPLOAD_FAULTS = 250;
    /*
     * 上传剩余金额
     */
    public static final int CMD_UPLOAD_AMOUNT = 251;

    /*
     * 自助柜
     */
    public static final int CMD_ZIQUGUI_LOCK_RECEIVE = 300;
    public static final int CMD_ZIQUGUI_LOCK_SEND = 301;
    public static final int CMD_ZIQUGUI_SET_ACTION_RECEIVE = 302;
    public static final int CMD_ZIQUGUI_SET_ACTION_SEND = 303;
    public static final int CMD_ZIQUGUI_QUEYR_PARAMERER_RECEIVE = 304;
    /**
     * 309 follows 304 directly here, while 305 to 308 are declared further down with the
     * configuration fields.
     */
    public static final int CMD_ZIQUGUI_QUEYR_PARAMERER_SEND = 309;
    /*
     * 更新配置文件
     */
    public static final int CMD_UPDATE_COFINURATION = 310;

    public static final int CMD_MACHINE_CONFIGURATION = 305;

    public static final int CMD_ASK_SERVER_CONFIGURATION = 306;

    public static final int CMD_OPERATION_CONFIGURATION = 307;

    public static final int CMD_ASK_SERVER_OPERATION_CONFIGURATION = 308;

    /*
     * 更新问询
     */
    public static final int CMD_AUTO_UPDATE_QUERY = 311;
    public static final int CMD_UPDATE_QUERY = 312;

    /*
     * 自动上报版本
     */
    public static final int CMD_AUTO_POST_VERSION = 313;

    /*
     * 锁定窗口
     */
    public static final int CMD_LOCK_SLOT_LOCK = 314;
    /*
     * 解锁窗口
     */
    public static final int CMD_LOCK_SLOT_UNLOCK = 315;

    /*
     * 更新购物车的表
     */
    public static final int CMD_UPDATE_SHOPPING_STATE = 320;

    /*
     * 自助柜
     */
    public static final int CMD_ZIQUGUI_UPDATE_TRANIS_STATE = 370;

    /*
     * 微信支付上下线
     */
    public static final int CMD_REQ_PAY_ONOFF = 350;
    public static final int CMD_PAY_ONOFF_WXPAY = 351;

    /**
     * 380, 382 and 381 are declared in that order, not numerically.
     */
    public static final int CMD_MACHINE_ACTION = 380;


    public static final int CMD_RCV_CLEAR_FAULT = 382;

    public static final int CMD_RCV_SHIP_SLOTNO_V3 = 381;

    /**
     * This constant and the next lack the CMD_ prefix but share the same int code space as every
     * other field.
     */
    public static final int REMOTE_MANAGEMENT_INFO = 390;//远程管理
    public static final int REMOTE_CONFIGRATION_GOOGS_TYPE = 391;//远程配置商品种类


    /**
     * 355 to 359 are declared after the 390s but fall between 351 and 370.
     */
    public static final int CMD_MUTI_ORDER_NOT_FINISH_COUNT = 355;

    /*
    *关门操作
     */
    public static final int CMD_DOOR_LOCK_QUERY_10003 = 356;
    public static final int CMD_DOOR_LOCK_QUERY_10010 = 357;

    public static final int CMD_LOCK_MACHINE_FAULTS = 358;
    public static final int CMD_UNLOCK_MACHINE_FAULTS = 359;

}
