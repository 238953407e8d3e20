/*
 * Collects string keys, two indexed key arrays, file names and int payment-type codes for custom
 * payment and serial settings. As an interface, every field is implicitly public, static and
 * final, and any implementing class can use the names without qualification.
 */
package com.tallanor.tools.constants;

public interface TcnConfigure {

    public static final String isCustomCardOpen="isCustomCardOpen";

    //自定义支付码传递码
    public static final String CmdPayQRAPP = "CmdPayQRAPP";
    public static final String CmdPayQRNUM = "CmdPayQRNUM";
    public static final String CustomPayType = "CustomPayType";
    public static final String CustomFileRead = "CustomFileRead";
    public static final String CustomBaudrateMsg = "CustomBaudrateMsg";
    public static final String CustomVerionMsg = "CustomVerionMsg";
    public static final String QrCodeShowType = "QrCodeShowType";
    /**
     * Holds the same string as CustomPayType, so both names address one key and whatever is stored
     * under one is read back under the other.
     */
    public static final String IntCustomPayType = "CustomPayType";

    /**
     * Eight message keys whose suffix equals their index, so index 3 yields QRAPPMSG3; valid
     * indices run 0 to 7.
     */
    public static final String[] CUSTOMQRAPPMSG = {
            "QRAPPMSG0",
            "QRAPPMSG1",
            "QRAPPMSG2",
            "QRAPPMSG3",
            "QRAPPMSG4",
            "QRAPPMSG5",
            "QRAPPMSG6",
            "QRAPPMSG7",
    };

    /**
     * Parallel to CUSTOMQRAPPMSG with the same eight indices, so entry i of each pairs a message
     * key with its key entry, e.g. index 5 gives QRAPPMSG5 and QRAPPKEY5.
     */
    public static final String[] CUSTOMQRAPPKEY = {
            "QRAPPKEY0",
            "QRAPPKEY1",
            "QRAPPKEY2",
            "QRAPPKEY3",
            "QRAPPKEY4",
            "QRAPPKEY5",
            "QRAPPKEY6",
            "QRAPPKEY7",
    };

    public static final String CUSTOMQRPAYMSG="QRAPPPAYMSG";
    public static final String PAYPARMS="PAYPARMS";
    /**
     * Three names, so valid indices are 0 to 2, with index 0 being NONE.
     */
    public static final String[] BASE_PAY_TYPE = new String[]
            {
                    "NONE",//NONE
                    "YouYaJiFen",//友压积分
                    "YaSaiPay",//自定义码
            };
    public static final int CMD_PAY_BASE_CONTROL = 1000; //通用控制命令



    //支付方式列表
    public static final int CMD_PAY_TYPE_CUSTOM = 600; //抽象成自定义，后端自定义
    /**
     * Custom codes fill 600 to 606 with 605 unassigned, plus 613 below; the second block uses 500
     * to 511 with 503 unassigned.
     */
    public static final int CMD_PAY_TYPE_GOPAY = 601; //自定义支付
    public static final int CMD_PAY_TYPE_DANAPAY = 602; //自定义支付
    public static final int CMD_PAY_TYPE_TWGEZIJICARD = 603; //台湾格子机刷卡器
    public static final int CMD_PAY_TYPE_XINZHONGXINCARD = 604; //新中信卡片
    public static final int CMD_PAY_TYPE_YiKeShiCard = 606;//宜科时卡
    public static final int CMD_PAY_TYPE_NEQUI = 500; //nequi
    public static final int CMD_PAY_TYPE_QPAY = 501; //qpay
    public static final int CMD_PAY_TYPE_PAYTM = 502; //paytm
    public static final int CMD_PAY_TYPE_ZHYUANCARD = 504; //联合支付
    public static final int CMD_PAY_TYPE_WuHanTongCard = 505; //武汉通刷卡
    public static final int CMD_PAY_TYPE_LanMiao_Lakela = 506; //柬埔寨支付
    public static final int CMD_PAY_TYPE_XinKaiPuCard = 507; //新开普刷卡器
    public static final int CMD_PAY_TYPE_XinZhongXin = 508; //新中信付
    public static final int CMD_PAY_TYPE_VMI = 509; //vmi
    public static final int CMD_PAY_TYPE_HUIONE = 510; //huione
    public static final int CMD_PAY_TYPE_OFF_PAYTM = 511; //离线paytm
    /**
     * 1509 and 1510 sit above 1000, apart from the 500 and 600 blocks.
     */
    public static final int CMD_PAY_TYPE_GRAB_PAY = 1509; //GRAB_PAY
    public static final int CMD_PAY_TYPE_TNGD_PAY = 1510; //TNGD_PAY
    public static final int CMD_PAY_TYPE_PengYuan = 613;


    public static final String SERIALBOARD ="SERIALBOARD";
    public static final String SERIALMSG = "SERIALMSG";
    public static final String PAYTYPEWAY = "CUSTOMPAYTYPEWAY";
    public static final String PAYTYPEMSG = "PAYTYPEMSG";
    public static final String CUSTOMUSEKEY = "CUSTOMUSEKEY";
    public static final String CUSTOMSERIALMsg = "CUSTOMSERIALMsg";
    public static final String CUSTOMPAYLOCAL = "CUSTOMPAYLOCAL";
    public static final String CUSTOMPAYTIPS = "CUSTOMPAYTIPS";
    public static final String AIRPLANEMODE_ON="AIRPLANEMODE_ON";
    /**
     * These are file names ending in .txt rather than lookup keys.
     */
    public static final String FileConfigure ="FileConfigure.txt";
    public static final String FileConfigureClean ="FileConfigureClean.txt";
}
