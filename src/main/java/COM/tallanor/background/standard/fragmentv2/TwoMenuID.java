/*
 * Holds the integer ids of second-level menu entries. MainBackgroundActivityMenuData assigns them
 * to first-level menus, and V2BaseLazyFragment looks up radio buttons by such ids in
 * hashMapSonButton. Every value here is distinct, which keeps those map lookups unambiguous, so a
 * new constant needs a number not already used. Values are compared numerically, so declaration
 * order carries no meaning.
 */
package com.tallanor.background.standard.fragmentv2;

/**
 * 主界面二级菜单ID
 */
public interface TwoMenuID {

    //补货操作
    int STOCK_SETTINGS = 101;
    int PRICE_SETTINGS = 102;


    /**
     * Declared before SLOT_INFO_SETTINGS although its value, 104, is larger; only the number
     * matters.
     */
    int SLOT_TEST = 104;
    int SLOT_INFO_SETTINGS = 103;


    int SHOPPING_SETTINGS = 105;
    //货道管理
    int SLOT_INFO_MANAGER_ = 201;
    //温控设置
    int COOL_AND_HEAT_ = 301;

    /**
     * These two sit with the temperature group but use 8xx values, the range of the debugging
     * entries below.
     */
    int TEMPERATURE_CONTROL = 802;
    int TEMPERATURE_CONTROL2 = 807;


    int TEMP_EXCEED_LOCK = 302;
    int JN_SETTINGS = 305;
    int WKY_SETTINGS = 304;
    int LED_SETTINGS = 303;


    //基本信息设置
    int HINT_INFO_SETTINGS = 402;
    int AD_OPERATIONS = 401;

    int ROLE_MANAGER = 405;
    int PORT_SETTINGS = 404;
    int SERVER_SETTINGS = 403;

    //故障诊断
    int DEVICE_INFO = 502;
    int NETWORK_INFO = 503;
    int FAULT_INQUIRY = 501;
    int TEMP_INFO = 504;

    //支付设置
    int PAY_TYPE_SET = 601;
    int PAY_TYPE_SET_OTHER = 603;

    int SALES_REPORT = 602;
    int PAY_TYPE_ID_CHECK = 604;
    int PAY_BALANCE_INFO = 605;
    //安卓设置
    int ANDROID_SYSTEM = 701;
    int VERSION_UPDATE = 702;

    /**
     * Listed under the Android group but granted under OneMenuID.MICROWAVE_DEBUG_QUERY in
     * MainBackgroundActivityMenuData, as is MACHINE_SERIAL_TOOL.
     */
    int APP_START_TCN_DRIVERS = 804;
    int CAMERA_DEBUG = 809;
    //调试
    int MACHINE_DEBUG = 801;
    int SLOT_TEST_DEBUG = 803;
    int PM_DEBUG = 808;
    int SPR_TEST_DEBUG = 805;
    // 碗面
    int NOODLE_ACTION = 812;
    int NOODLE_DEBUG = 810;
    int NOODLE_STATUS = 811;

    int NOODLE_PARAMS = 813;
    int NOODLE_CALIBRATION = 814;



    int DEBUG_QHK = 1102;
    int DEBUG = 1104;
    int DEBUG_JXB = 1103;
    int STATUS_QUERY = 1101;
    //微波炉
    int SHHF_STATUS_QUERY = 1501;
    int SHHF_MICROWAVE_DEBUG = 1503;
    int SHHF_DEBUG = 1502;

    //披萨
    int DEBUG_PIZZA_KX_SRCS = 1201;//库存查询
    int DEBUG_PIZZA_STATUS_RQ = 1301;//设置时间等
    int DEBUG_PIZZA_JXB1 = 1302;//升降机机器信息查询
    int DEBUG_PIZZA_KHPT = 1303;//取货平台信息
    int DEBUG_PIZZA_JXB2 = 1304;//升降机货道配置
    int DEBUG_PIZZA_LIANTIAO = 1305;//链条配置
    int DEBUG_PIZZA_CAMERA = 1306;//摄像头配置

    int GAOJI_PIZZA_STATUS_RQ_SET = 1401;//初始时间设置
    int GAOJI_PIZZA_SOLTXY = 1402;//货道信息 下载与回传
    int GAOJI_PIZZA_PIZZASIZE = 1403;//披萨参数信息 下载与回传
    int GAOJI_PIZZA_QHKXY = 1404;//取货口信息查询
    int GAOJI_PIZZA_GNCS = 1405;//功能测试
    int GAOJI_PIZZA_DLCS = 1406;//电量参数查询
    int GAOJI_PIZZA_GAOJIME = 1407;//设置参数



    /**
     * Granted together under OneMenuID.MICROWAVE_GAOJIMENU in MainBackgroundActivityMenuData,
     * along with SHHF_DEBUG.
     */
    int SHHF_HIGHT_STATUS_QUERY = 1511;
    int SHHF_HIGHT_SLOT_LOCATION = 1512;
    int SHHF_HIGHT_PICK_UP_LOCATION = 1513;
    int SHHF_HIGHT_MACHINE_PARAMETER_SETTINGS = 1514;

    //皮肤
    int SKINS_SHOP = 901;

    //烤箱
    int OVEN_TEST = 1001;


    //关于
    int MACHINE_ABOUT_IN = 1601;
    int MACHINE_ABOUT_OUT = 1602;
    int MACHINE_ABOUT_CONFIG = 1603;

    int MACHINE_SERIAL_TOOL = 806;

    //碗面
    int NOODLE_SOUP_SETTINGS = 106;     //汤底
    int NOODLE_GOODS_SETTING = 107;     //面码
    int NOODLE_CAKES_SETTING = 108;     //出餐机
    int NOODLE_SOLT_SETTING = 109;      //码盘货道测试过滤

    int NOODLE_UPDATE = 815;
}
