/*
 * Int command and event codes for the cash device and the local card payment flow. They cover
 * opening and closing the bill and coin channels, money received and paid out, change shortfalls,
 * payout and bill-device progress, display events and card-pay steps. Every value lies between 6
 * and 97, below the 500 to 632 range of TcnPayDef, so codes from these two classes never share a
 * value. The fields are compile-time constants that callers inline, so changing a number means
 * rebuilding every class that uses it.
 */
package com.tallanor.cpt_board.board.def;

/**
 * Every value here is distinct, so any of them can be used together as case labels in one switch.
 * The spacing is uneven: 27 to 37 and 65 to 82 have no free numbers, while 38, 39, 44, 47, 54, 83
 * and 95 are unused here. Declaration order is not numeric order, since 97 is declared before 96,
 * so check the whole list before picking a new number.
 */
public class TcnMDBDef {
    // 打开所有纸币通道，MDB版的
    public static final int CMD_OPEN_PAPER_MONEYAll = 6;
    // 关闭所有纸币通道，MDB版的
    public static final int CMD_CLOSE_PAPER_MONEYAll = 10;
    // 打开所有硬币通道
    public static final int CMD_OPEN_COINAll = 15;
    // 关闭所有硬币通道
    public static final int CMD_CLOSE_COINAll = 20;
    // 获取对应键值的硬币纸币钱
    public static final int CMD_GET_KEY_VAULE = 27;
    // 接收纸币
    public static final int CMD_RECIVE_PAPER_MONEY = 28;
    // 接收硬币
    public static final int CMD_RECIVE_COIN_MONEY = 29;
    // 吐出纸币钱
    public static final int CMD_PAYOUT_PAPERMONEY = 30;
    // 吐出硬币钱
    public static final int CMD_PAYOUT_COINMONEY = 31;
    // 请求出错重发
    public static final int CMD_REQ_RESEND = 32;
    // 无效指令
    public static final int CMD_INVALUED_CMD = 33;
    // 请求出错重发错误检查
    public static final int CMD_REQ_RESEND_ERR_CHECK = 34;
    // 开启键盘
    public static final int CMD_ENABLE_KEYBOARD = 35;
    // 关闭键盘
    public static final int CMD_DISABLE_KEYBOARD = 36;
    // MDB请求
    public static final int CMD_SEND_MDB = 37;
    // 短款纸币
    public static final int CMD_SHORT_CHANGE_PAPER = 40;
    // 短款硬币
    public static final int CMD_SHORT_CHANGE_COIN = 41;
    // 短款
    public static final int CMD_SHORT_CHANGE = 42;
    // 短款可用余额变更
    public static final int CMD_SHORT_AVAILAB_CHANGE = 43;
    // 开始本地刷卡支付
    public static final int CMD_START_CARD_PAY = 46;
    // 本地刷卡支付成功
    public static final int CMD_CARD_PAY_FINISH = 48;
    // 硬币不找零
    public static final int CMD_COIN_NO_CHANGE = 50;
    // 纸币找零失败，解除找零继续
    public static final int CMD_CASH_PAYOUT_NORSP_CONTIN = 51;
    // 纸币找零失败
    public static final int CMD_CASH_PAYOUT_NORSP = 52;
    // 纸币找零成功
    public static final int CMD_CASH_CHANGE_BLANCE = 53;
    // 打小费变为等待状态
    public static final int CMD_TIPS_CHANGE_WAIT = 55;
    // 打小费正在被执行
    public static final int CMD_TIPS_CHANGING = 56;
    // 打小费正在被执行(纸币)
    public static final int CMD_TIPS_PAPER_CHANGING = 57;

    // 正在刷卡上传
    public static final int CMD_UPLOADING_CARD_PAY = 60;

    // 硬币器通讯失败
    public static final int CMD_COMMUNICATIONS_FAILURE = 65;
    // 纸币钞票接受中
    public static final int CMD_BILLESCROW = 66;

    // 纸币钞票退出
    public static final int CMD_BILLREJECT = 67;

    // 支付宝条码接受中
    public static final int CMD_BARCODE_TICKETESCROW = 68;

    // 找币启动找零
    public static final int CMD_CASHPAIDOUT = 69;
    // 找零已经开始
    public static final int CMD_PAYOUTSTARTED = 70;
    // 找零完成
    public static final int CMD_PAYOUTENDED = 71;
    // 纸币器支付启动
    public static final int CMD_PAYINSTARTED = 72;
    // 纸币器支付结束
    public static final int CMD_PAYINENDED = 73;
    // 纸币器清空循环启动
    public static final int CMD_EMPTYSTARTED = 74;
    // 纸币器清空循环结束
    public static final int CMD_EMPTYENDED = 75;
    // 要找零的钱无效
    public static final int CMD_PAYOUTAMOUNTINVALID = 76;
    // 设备连接失败
    public static final int CMD_PAYOUT_DEVICE_NOTCONNECTED = 77;
    // 硬币器哪个通道为空，请退出去
    public static final int CMD_PAYOUT_DEVICE_EMPTY = 78;
    // 软件关闭了硬币通道，硬币器请您不要出币
    public static final int CMD_PAYOUT_DEVICE_DISABLED = 79;


    // 库存发生变化
    public static final int CMD_CASH_LEVELS_CHANGED = 80;
    // 货币存储改变
    public static final int CMD_CASH_STORE_INPAYOUT = 81;
    // 路由改变
    public static final int CMD_ROUTE_CHANGED = 82;

    // 主页展示内容
    public static final int CMD_DISPLAYEVENTS = 85;
    // 开始展示内容
    public static final int CMD_DISPLAYSETUP = 86;

    // 开始停止刷卡
    public static final int CMD_STOPING_CARD_PAY = 90;
    // 发起本地支付消息
    public static final int CMD_REQING_CARD_PAY = 91;
    // 找零刷卡支付消息
    public static final int CMD_PAYOUTING_AND_LATTER_CARD_PAY = 92;
    // 等待支付超时
    public static final int CMD_WAITING_PAY_TIMEOUT_CARD_PAY = 93;
    // 等待停止刷卡
    public static final int CMD_WAITING_STOP_CARD_PAY = 94;
    // key获取是否可以刷退款
    public static final int CMD_QUERY_KEY_REFUND = 97;
    // 判断是否可以刷信用卡支付
    public static final int CMD_REQ_CARD_CAN_PAY = 96;

}
