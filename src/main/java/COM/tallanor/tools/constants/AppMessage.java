package com.tallanor.tools.constants;

/**
 * @Describe msg cmd
 */

public class AppMessage
{
    public static final String KEY_V3_ON_RESUME = "KEY_V3_ON_RESUME";
    /**
     * 自定义广播
     */
    public static final String ACTION_VENDING_RECEIVER = "com.ys.vending.receiver";

    /**
     * 自定义广播
     */
    public static final String ACTION_VENDING_SEND = "com.ys.vending.send";
    /**
     * send message to vending machine ap
     */
    public final static String MESSAGE_KEY = "MESSAGE_KEY";


    /**
     * 发送到应用 指令关键词 *****************************************************************************************************************
     */
    public static final String CMD_KEY = "CMD_KEY";

    /**
     * 广播发送数据机制
     */

    public static final int CMD_VENDING_APP_START = 0; // 测试广播

    /**
     * 客户端作为 程序触发 请求服务端 进行操作指令的指令内容
     */

    public static final int CMD_SELECT_GOODS = 1; // 客户端 选择货道请求 待完善

    /**
     * CMD_SHIP below is 3 here, while TcnDriveCmdType.CMD_SHIP is 4 and 3 there is CMD_RESET.
     * Qualify by class when both are imported.
     */
    public static final int CMD_SELECT_GOODS_CANCEL = 2; // 客户端 选择 取消请求

    public static final int CMD_SHIP = 3; // 客户端 出货请求

    /**
     * The driver-side constant with this name, TcnDriveCmdType.CMD_QUERY_SHIP_STATUS, is 5215, not
     * 4.
     */
    public static final int CMD_QUERY_SHIP_STATUS = 4; // 客户端 取货状态查询请求

    public static final int CMD_QUERY_MACHINE_STATUS = 5; // 客户端 查询状态请求

    public static final int CMD_PAY_ORDER_CREAT = 6; // 客户端 支付请求

    public static final int CMD_SHOW_PROMPT_TEXT = 7; // 客户端 向服务端发送 内容提示

    /**
     * 服务端给客户端 的应答指令
     */


    public static final int CMD_GET_MACHINEINFO = 8; // 获取设备信息

    /**
     * Values 10–12, 16, 17, 20 and 21 are not assigned in this list; check the whole list before
     * reusing a number.
     */
    public static final int CMD_READ_CARD_ID = 9; // 获取刷卡信息


    /**
     * 服务端作为 程序触发 请求客户端的数据
     */

    public static final int CMD_UPLOAD_SLOTS = 13; // 客户端 上传货道内容

    public static final int CMD_UPLOAD_FAULTS = 14; // 客户端 上传货道故障

    public static final int CMD_REQRCODE_FROM_STR = 15; // 服务端请求客户端生成二维码

    public static final int CMD_REQ_SLOTS_INFO = 18; // 服务端请求客户端上传货道状态

    public static final int CMD_SLOTS_INFO = 19; // 默认值货道中的客户端货道应答

    public static final int CMD_CONFIG_DATA = 22; // 配置信息

    public static final int CMD_UPDATE_MACHINE_ID = 23; // 更新设备编号

    public static final int CMD_START_PAY = 24; // 启动支付

    public static final int CMD_PAY_RESULT = 25; // 支付结果

    /**
     * Has the same description as CMD_GET_MACHINEINFO but a separate value, 26 versus 8; handlers
     * tell them apart by number only.
     */
    public static final int CMD_QUERY_MACHINE_PARA = 26; // 获取设备信息

    public static final int CMD_UPDATE_NETWORK = 27; // 更新以太网配置信息

    public static final int CMD_UPLOAD_LOG = 28; // 上传LOG日志

    public static final int CMD_REBOOT = 29; // 重启命令

    public static final int CMD_TEST_SHIP = 30; // 测试出货

    public static final int CMD_COMMON_CONTROL = 31; // 控制命令

    public static final int CMD_DRIVER_UPGRADE = 32; // IAP升级

    public static final int CMD_QUERY_DRIVER_INFO = 33; // 获取固件版本等信息

    public static final int CMD_REQ_CAR_QR_FROM_STR = 34;

    public static final int CMD_SN_MODIFY = 35; // SN 修改

    public static final int CMD_SN_READ = 36; // SN 读取

    public static final String KEY_DRIVER_INFO = "KEY_DRIVER_INFO";
}
