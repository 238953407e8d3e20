package com.tallanor.cpt_drives.DriveControl.communication.common;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.communication.Utility;
import com.tallanor.logger.TcnLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Most public constants fall into three groups: Message.what codes posted to the Handler, the
 * success and failure values placed in Message.arg1 of shipment messages, and the numeric item
 * numbers used by the |O| read and |P| write requests. One shared instance comes from getInstance,
 * and all protocol state lives in its fields, so every caller in the process sees the same
 * selection, shipping flags and receive buffer.
 */
public class CommunicationCommon {
    private static final String TAG = "CommunicationCommon";

    // 一些常用常量
    public static final int PAY_METHOD_WXIN_SCAN = 1;// 微信扫码
    /**
     * These integers are a different code set from the string pay codes kept in m_strPayMethod
     * ("2", "4", "5", "11", "13", "15", "16", "17", "A" or a caller-supplied code). Only the
     * string codes are written into the fourth field of the ship frames built by the shipCmd
     * methods.
     */
    public static final int PAY_METHOD_AlIPAY_SOUNDWAVE = 2;// 支付宝声波
    public static final int PAY_METHOD_AlIPAY_SCAN = 3;// 支付宝扫码
    public static final int PAY_METHOD_POS = 4;// POS刷卡

    /**
     * NONE is the start value of both pre-money fields. reqWriteStartCashFill and
     * reqWriteEndCashFill set only the to-do field; the confirmed field copies it when a 36 frame
     * with item 98 arrives, so isStartPreMoney turns true only after the board acknowledges the
     * ENTER request.
     */
    public static final int PREMONEY_STATUS_NONE = -1;// 初始状态PreFillingInventory
    public static final int PREMONEY_STATUS_STATRT = 0;// 开始入钞PreFillingInventory
    public static final int PREMONEY_STATUS_END = 1;// 结束入钞PreFillingInventory

    // 命令代号
    public static final int COMMAND_DOOR_IS_OPEND = 0;// 开关门状态
    /**
     * Each frame that commondAnalyse handles is posted with Message.what equal to its numeric
     * command field, so these values mirror the board's reply codes: a $$$|7|… frame becomes what
     * 7, COMMAND_SHIPMENT_WECHATPAY. what 0 is also reused by writeData as the notice that a frame
     * was not sent because the door is open.
     */
    public static final int COMMAND_TOSS_COINS = 1;// 退币器的硬币数
    public static final int COMMAND_TOSS_PAPER_MONEY = 2;// 找零出钞命令
    public static final int COMMAND_CHANGE_IN_COINS = 3;// 投币数(纸币和硬币)
    public static final int COMMAND_CHANGE_IN_PAPER_MONEY = 4;// 入纸币数（纸币和硬币）
    public static final int COMMAND_BALANCE = 5;// 当前赊账余额查询
    public static final int COMMAND_SHIPMENT_CASHPAY = 6;// 现金支付出货
    public static final int COMMAND_SHIPMENT_WECHATPAY = 7;// 微信支付出货
    public static final int COMMAND_SHIPMENT_ALIPAY = 8;// 支付宝支付出货
    public static final int COMMAND_SHIPMENT_GIFTS = 9;// 赠品出货
    public static final int COMMAND_SHIPMENT_REMOTE = 10;// 后台遥控出货
    public static final int COMMAND_SHIPMENT_TAKEGOODSCODE = 11;// 取货码出货
    public static final int COMMAND_SHIPMENT_BANKCARD_ONE = 12;// 银行卡一次认证支付出货
    public static final int COMMAND_SHIPMENT_BANKCARD_TWO = 13;// 银行卡两次认证支付出货
    public static final int COMMAND_SHIPMENT_TCNCARD_OFFLINE = 14;// TCN刷卡离线版出货
    public static final int COMMAND_SHIPMENT_TCNCARD_ONLINE = 15;// TCN刷卡在线版出货
    public static final int COMMAND_SHIPMENT_OTHER_PAY = 16;// 其它支付出货
    /**
     * In this class COMMAND_SHIPMENT_FAILURE and COMMAND_SHIPMENT_SUCCESS appear only in
     * Message.arg1 of shipment messages and never as what. Their values (33 and 32) equal the what
     * codes COMMAND_FAULT_INFORMATION and COMMAND_TOTAL_SALES_INFO, so a handler must read what
     * first and treat arg1 as a result only for shipment codes.
     */
    public static final int COMMAND_SHIPMENT_FAILURE = 33;// 出货失败

    public static final int COMMAND_FRAME_NUMBER_1 = 1;// 页数
    public static final int COMMAND_FRAME_NUMBER_3 = 3;// 页数
    public static final int COMMAND_FRAME_NUMBER_4 = 4;// 页数
    public static final int COMMAND_FRAME_NUMBER_5 = 5;// 页数
    public static final int COMMAND_FRAME_NUMBER_9 = 9;// 页数
    public static final int COMMAND_FRAME_NUMBER_10 = 10;// 页数
    public static final int COMMAND_FRAME_NUMBER_13 = 13;// 页数
    public static final int COMMAND_FRAME_NUMBER_14 = 14;// 页数
    public static final int COMMAND_FRAME_NUMBER_15 = 15;// 页数
    public static final int COMMAND_FRAME_NUMBER_17 = 17;// 页数

    public static final int COMMAND_FRAME_NUMBER_18 = 18;// 页数
    public static final int COMMAND_FRAME_NUMBER_19 = 19;// 页数
    public static final int COMMAND_FRAME_NUMBER_20 = 20;// 页数

    /**
     * For a 19 frame, commondAnalyse puts 0 in arg1 when field 2 is "C" and 1 for any other value,
     * which are these two values.
     */
    public static final int COMMAND_CLOSE_DOOR = 0;// 关门
    public static final int COMMAND_OPEN_DOOR = 1;// 开门
    /**
     * Door-switch frames also update m_bIsDoorOpen before they are posted, so writeData starts or
     * stops dropping frames as soon as the frame is parsed, before the Handler sees it.
     */
    public static final int COMMAND_DOOR_SWITCH = 19; // 开关门

    /**
     * Posted with the whole split frame as obj and no length check, so the receiver gets element 0
     * ("$$$"), the command "18" and whatever fields follow.
     */
    public static final int COMMAND_TEMPERATURE_INFO = 18; // 温度信息
    public static final int COMMAND_TOTAL_SLOT_NUMBER = 17; // 总货道个数
    public static final int COMMAND_KEY_NUMBER = 20; // 爆米花按键数据
    public static final int COMMAND_TIME_OUT = 21; // 连接超时
    public static final int COMMAND_PAPER_MONEY_INFO = 22; // 当前纸币信息
    public static final int COMMAND_COIN_INFO = 23; // 当前硬币信息
    public static final int COMMAND_CARD_READER_INFO = 24; // 当前读卡器信息
    /**
     * Used twice with different arg2 meanings: analyzeData posts one message per slot with arg1 =
     * slot number, arg2 = work status and a ContentValues obj, while the batch-end notices from
     * startDataTimer and analyzeDataKey carry arg2 = -99 and no obj.
     */
    public static final int COMMAND_SLOTNO_INFO = 25; // 当前货道信息
    public static final int COMMAND_DISPLAY_NUMBER = 26; // 显示号码
    /**
     * A 27 frame is posted under this code only when it does not complete a deferred ship; when it
     * matches the pending slot while shipping and to-ship are both set, commondAnalyse sends the
     * ship frame instead and posts nothing.
     */
    public static final int COMMAND_REQ_PAY = 27; // 请求支付
    public static final int COMMAND_CANCEL_PAY = 28;// 取消支付
    public static final int COMMAND_REFUND = 29;// 退款
    /**
     * One message is posted per slot listed for a key, with arg1 = slot number and a ContentValues
     * obj holding Key_num, Par_price and Slot_status 0.
     */
    public static final int COMMAND_KEY_SLOTNO_MATCH = 30;// 按键与货道匹配信息
    public static final int COMMAND_TIME_SOFTVERSION_MACHINEID = 31;// 获得当前时间系统版本
    public static final int COMMAND_TOTAL_SALES_INFO = 32;// 商品总销售信息
    public static final int COMMAND_SHIPMENT_SUCCESS = 32;// 出货成功
    public static final int COMMAND_SHIPPING = 31;// 出货中
    public static final int COMMAND_CONFIG_INFO = 35;// 配置信息
    /**
     * For a 36 frame, arg1 is the item number from field 2. Item 98 also moves the pre-money
     * state.
     */
    public static final int COMMAND_CONFIG_OK = 36;// 配置OK
    public static final int COMMAND_SELECT_WITHOUT_NETWORK = 37;// 无网络选货

    public static final int COMMAND_FAULT_INFORMATION = 33;// 故障信息
    public static final int COMMAND_PROHIBIT_OPERATION = 34;// 禁止操作

    /**
     * Before posting a 38 frame, commondAnalyse updates door, selection and shipping flags from
     * field 2: value 0x0F sets the door open, clears the selection and clears shipping with no
     * failure notice; 0x01 sets the door closed and clears the selection; 0x04 clears the
     * selection and, if a ship was in progress, posts a failure notice.
     */
    public static final int COMMAND_FRAME_NUMBER = 38;// 页数
    /**
     * For a 39 frame, obj is field 2 as is when the frame has more than three fields; otherwise it
     * is field 2 cut to the character after the first "=" plus 28 characters, and obj stays null
     * when field 2 is not longer than that.
     */
    public static final int COMMAND_TWO_CODE_IN_ONE = 39;// 二码合一

    public static final int COMMAND_SHIP_DELAY = 48;// 出货延迟
    public static final int COMMAND_SHIP_FAIL_DELAY = 49;// 故障出货延迟
    public static final int COMMAND_TO_GET_DATA = 50;// 发送命令取数据
    public static final int MENU_CMD_INVALID = -1;

    public static final long VERSION_BATCH_MODIFY = 1605522;// 中控秒版本号

    // 版本配置
    public static final String DATA_TYPE_DEFAULT = "NoLightKey"; // 不带亮灭按键数据
    public static final String DATA_TYPE_ONLY_KEYDATA = "LightKey";
    public static final String DATA_TYPE_COMMON = "Common";
    public static final String DATA_TYPE_DEFAULT_AND_KEYDATA = "All"; // 主板所有数据（机器无需处理）

    // 语言
    public static final int MENU_1_LANGUAGE = 0x01;
    /**
     * MENU item numbers equal the numbers hard-coded in the |O|n| and |P|n| requests;
     * reqReadLanguage sends item 1. The _CHINESE and _ENGLISH values suit reqWriteLanguage, whose
     * int argument is appended as a decimal, so passing MENU_1_LANGUAGE_CHINESE sends |P|1|1|.
     */
    public static final int MENU_1_LANGUAGE_CHINESE = 0x01;
    public static final int MENU_1_LANGUAGE_ENGLISH = 0x00;

    // 温度
    public static final int MENU_5_TEMPERATURE_FIRST = 0x05;
    /**
     * Items 5 and 6 are the two temperature range items. Their writers take a String that is
     * appended verbatim, so the range text must already be in the form the board expects.
     */
    public static final int MENU_6_TEMPERATURE_SECOND = 0x06;

    public static final int MENU_7_HEAT_COOL_OFF_SWITCH_FIRST = 0x07;
    public static final int MENU_8_HEAT_COOL_OFF_SWITCH_SECOND = 0x08;
    /**
     * Values for the cooling and heating items 7 and 8. reqWriteCoolSystemEnableFirst and
     * reqWriteCoolSystemEnableSecond take a String, so these ints must be turned into text, for
     * example String.valueOf(MENU_7_8_SYSTEM_HEAT), which gives "1".
     */
    public static final int MENU_7_8_SYSTEM_COOL_HEAT_CLOSE = 0x02;
    public static final int MENU_7_8_SYSTEM_COOL = 0x00;// 制冷标记
    public static final int MENU_7_8_SYSTEM_HEAT = 0x01;// 制热标记
    /**
     * 0x0D is 13, the item number sent by reqReadChangeDirect and reqWriteChangeDirect. The two
     * values that follow are candidates for the int written by reqWriteChangeDirect.
     */
    public static final int MENU_13_CHANGE_DIRECT = 0x0D;
    public static final int MENU_13_STATUS_CHANGE_DIRECT = 0x01;
    public static final int MENU_13_CHANGE_NOT_DIRECT = 0x00;
    /**
     * In hex, 0x39 is 57, the item that reqReadAlarmEnable and reqWriteAlarmEnable send. The same
     * holds for the other hex item numbers in this block: 0x0F is 15, 0x1A is 26, 0x1B is 27, 0x1C
     * is 28, 0x1D is 29 and 0x3A is 58.
     */
    public static final int MENU_57_ALARM = 0x39;

    public static final int MENU_57_ALARM_ENABLE = 1;
    public static final int MENU_57_ALARM_DISABLE = 0;

    /**
     * Values for item 11. reqWriteSlotOKDropSensorFault takes a String, so one of these must be
     * converted, giving "0" or "1" in the frame.
     */
    public static final int MENU_11_SLOTOK_DROPSENSOR_OK = 0x00;
    public static final int MENU_11_SLOTOK_DROPSENSOR_FAULT = 0x01;

    public static final int MENU_12_FAULT_COUNT_NOT_LOCK = 0x09;

    public static final int MENU_14_VEND_FAULT_GIVE_CHANGE = 0x00; // 出货故障是否找零
    public static final int MENU_14_VEND_FAULT_NOT_GIVE_CHANGE = 0x01;

    /**
     * 0x0F is 15, which makes this the item for reqReadGlassDemistEnable and
     * reqWriteGlassDemistEnable; the ENABLE and DISABLE values go into the int argument of the
     * writer.
     */
    public static final int MENU_15_GLASS_DEMIS = 0x0F;// 玻璃加热除雾
    public static final int MENU_15_GLASS_DEMIS_ENABLE = 1;
    public static final int MENU_15_GLASS_DEMIS_DISABLE = 0;

    public static final int MENU_26_APP_VEND = 0x1A; // 操作面板APP售货控制

    public static final int MENU_26_APP_VEND_ENABLE = 1;
    public static final int MENU_26_APP_VEND_DISABLE = 0;

    public static final int MENU_28_LOW_CHANGE_BILL = 0x1C; // 允许低找零纸币

    public static final int MENU_28_LOW_CHANGE_BILL_ENABLE = 1;
    public static final int MENU_28_LOW_CHANGE_BILL_DISABLE = 0;

    public static final int MENU_29_WITH_COFFEE_VEND = 0x1D;// 有没有咖啡的售卖
    public static final int MENU_29_WITH_COFFEE_VEND_ENABLE = 1;// 有咖啡售卖
    public static final int MENU_29_WITH_COFFEE_VEND_DISABLE = 0;// 没有咖啡售卖

    /**
     * 是否记录满了关机/满了是否关机/记录满了后是否关机
     */
    public static final int MENU_27_RECORD_FULL_CLOSING_DOWN = 0x1B;
    public static final int MENU_27_RECORD_FULL_CLOSING_DOWN_ENABLE = 1;
    public static final int MENU_27_RECORD_FULL_CLOSING_DOWN_DISABLE = 0;

    /**
     * Three-state values for item 20 written by reqWriteICCardEnable; unlike most enable items
     * here this one has a third value, 2.
     */
    public static final int MENU_20_IC_CARD_DISABLE = 0x00;// IC卡功能禁用
    public static final int MENU_20_IC_CARD_OFFLINE = 0x01;// IC卡功能离线
    public static final int MENU_20_IC_CARD_ONLINE = 0x02;// IC卡功能在线
    public static final int MENU_21_GPRS_MODULE_ENABLE = 0x01;// GPRS模块开启
    public static final int MENU_21_GPRS_MODULE_DISABLE = 0x00;// GPRS模块关闭

    /**
     * 0x016 is a hexadecimal literal equal to 22, matching the item sent by
     * reqReadNoSaleChangeEnable; the leading zero after 0x does not make it octal.
     */
    public static final int MENU_22_NO_SALE_GIVE_CHANGE = 0x016;// 无交易找零
    public static final int MENU_22_NO_SALE_GIVE_CHANGE_ENABLE = 1;
    public static final int MENU_22_NO_SALE_GIVE_CHANGE_DISABLE = 0;

    /**
     * Values for item 2, written with reqWriteDropSensorWhole; the int is appended as a decimal,
     * so MENU_2_DROP_SENSOR_WHOLE produces |P|2|2|.
     */
    public static final int MENU_2_CLOSE_DROP_SENSOR = 0x00;
    public static final int MENU_2_OPEN_DROP_SENSOR = 0x01;
    public static final int MENU_2_DROP_SENSOR_WHOLE = 0x02; // 检测整体的探头
    /**
     * Item 3, the number used by reqReadBillEscrowEnable and reqWriteBillEscrowEnable; the next
     * two constants are the values for the writer.
     */
    public static final int MENU_3_BILL_ESCROW = 3; // 纸币通道

    public static final int MENU_3_BILL_ESCROW_DISABLE = 0;
    public static final int MENU_3_BILL_ESCROW_ENABLE = 1;

    /**
     * Item 4 for reqReadCoinChange and reqWriteCoinChange, with the following two constants as the
     * values to write.
     */
    public static final int MENU_4_COIN_CHANGE = 0x04; // 硬币找零
    public static final int MENU_4_COIN_CHANGE_DISABLE = 0x00;
    public static final int MENU_4_COIN_CHANGE_ENSABLE = 0x01;

    /**
     * 0x3A is 58, the item used by reqReadPowerOnOffWarn and reqWritePowerOnOffWarn.
     */
    public static final int MENU_58_POWER_ONOFF = 0x3A;
    public static final int MENU_58_POWER_ONOFF_ENABLE = 1;
    public static final int MENU_58_POWER_ONOFF_DISABLE = 0;

    // POS类型
    public static final int MENU_31_NO_POS = 0;
    /**
     * Values for item 31, written by reqWritePosType.
     */
    public static final int MENU_31_POS_LANGFANG290 = 1;
    public static final int MENU_31_POS_SHENGTUXP100 = 2;

    public final static int MENU_34_NOT_SHAKE_MOTOR = 0;// 电机震动次数

    // 23 长时间未清除余额
    public static final int MENU_23_NOT_CLEAR_BALANCE = 0x09;

    // 24 是否长时间未停止使用
    public static final int MENU_24_NOT_STOP_USE = 0x09;

    // 是否显示“微信”，"支付宝","POS机"三种支付方式
    public final static int MENU_36_SHOW_OPTION_FOR_PAYMENT = 36;

    /**
     * From item 36 on, item numbers in this block are written in decimal and appear unchanged in
     * the request frames; for example reqReadShowOptionPayment sends |O|36|.
     */
    public final static int MENU_36_SHOW_OPTION_FOR_PAYMENT_ENABLE = 1;
    public final static int MENU_36_SHOW_OPTION_FOR_PAYMENT_DISABLE = 0;

    // 是否允许在无商品时退币
    public final static int MENU_37_NO_DONATE_ITEM_STOP = 37;
    public final static int MENU_37_NO_DONATE_ITEM_STOP_ENABLE = 1;// 无货时退币
    public final static int MENU_37_NO_DONATE_ITEM_STOP_DISABLE = 0;// 无货时不可退币

    // 出纸币是按出纸张数还是出钞金额
    public final static int MENU_38_PAY_OUT_BILL = 38;// 出钞方式配置
    /**
     * Values for item 38: 1 selects paying out bills by count, 0 by amount; reqWriteOutBillForm
     * appends the chosen int.
     */
    public final static int MENU_38_PAY_OUT_BILL_NUM = 1;// 按纸张张数出纸币
    public final static int MENU_38_PAY_OUT_BILL_AMOUNT = 0;// 按钞票面额出钞

    // 增加遥控出货配置 Remote Vend
    public final static int MENU_39_REMOTE_CONTROL = 39;
    public final static int MENU_39_REMOTE_CONTROL_ENABLE = 1;// 支持遥控出货
    public final static int MENU_39_REMOTE_CONTROL_DISABLE = 0;// 禁止遥控出货

    // 增加支付宝支付配置 ali pay
    public final static int MENU_40_ALIPAY = 40;
    public final static int MENU_40_ALIPAY_ENABLE = 1;// 支持支付宝
    public final static int MENU_40_ALIPAY_DISABLE = 0;// 禁止支付宝

    // 增加微信支付配置 wechat pay
    public final static int MENU_41_WECHAT = 41;
    public final static int MENU_41_WECHAT_ENABLE = 1;// 支持微信支付
    public final static int MENU_41_WECHAT_DISABLE = 0;// 禁止微信支付

    // Slot Related
    public static final int MENU_71_SLOT_CAPACITY = 71;
    /**
     * Items 71 to 74 are per slot: their read requests append the slot number after the item, so
     * reqReadSlotStock(5) sends |O|72|5|, and their writers add the slot before the value.
     */
    public static final int MENU_72_SLOT_STOCK = 72;
    public static final int MENU_73_SLOT_STATUS = 73;
    public static final int MENU_74_SLOT_PRICE = 74;

    /**
     * Item 94 is read with an opcode and subcode pair and written with slot, index and code text;
     * item 95 has only a read request here, reqAesKey.
     */
    public static final int MENU_94_GOODS_CODE = 94;
    public static final int MENU_95_AES_KEY = 95;

    /**
     * Created lazily by getInstance; every caller that goes through getInstance shares this one
     * object and therefore one receive buffer, one Handler and one set of shipping flags.
     */
    private static CommunicationCommon m_Instance = null;

    /**
     * Records which cash-fill request was sent last (START or END). It is set before the frame is
     * written, so it changes even if writeData drops the frame because the door is open.
     */
    private volatile int m_iPreMoneyToDoStatus = PREMONEY_STATUS_NONE;
    /**
     * Confirmed cash-fill state. It changes only when a 36 frame with item 98 arrives, and then
     * copies the to-do field.
     */
    private volatile int m_iPreMoneyStatus = PREMONEY_STATUS_NONE;

    /**
     * Counts slot records (25 frames) since sendCmdGetData or sendCmdGetDataClosedoor last reset
     * it. Each record passes the new count to startDataTimer, whose task compares its captured
     * count with this field to tell whether any newer record has arrived.
     */
    private volatile int m_iDataComeCount = 0;
    private volatile int m_iDataSendCount = 0;

    /**
     * Written only through setShipingSlotNo and read through getShipingSlotNo; the ship paths in
     * this class do not update it.
     */
    private volatile int m_iShipingSlotNo = 0;// 出货中或上次出货的货道

    /**
     * Set by 19 frames (any value other than "C" means open) and by 38 frames with 0x0F or 0x01.
     * While true, writeData sends nothing to the serial port and posts what 0 instead.
     */
    private volatile boolean m_bIsDoorOpen = false;// 当前柜门打开或关闭
    /**
     * Kept as text because it is copied straight from frame field 2 of a 27 frame or from a ship
     * call's slot. getSelectedSlotNo parses it and yields 0 when it is not digits, and
     * isSlotNoEqual compares it numerically with the slot in a 27 reply.
     */
    private volatile String m_strSelectedSlotNo = null;// 被选中的货道
    /**
     * Price used to build the ship frame. A deferred ship call stores the caller's price here, and
     * when the board's 27 reply completes the ship, that stored price is sent rather than the
     * price field of the reply.
     */
    private volatile String m_strSelectedPrice = null;// 当前出货中的价格
    /**
     * Card variants store the card number here so that shipWithPayType can rebuild the card frame
     * after a deferred selection completes.
     */
    private volatile String m_strShipCardNumber = "";// 当前出货中的卡号
    private volatile boolean m_bIsSendData = false; // 正在发数据
    /**
     * Defaults to true, so reqSelectGoods sends the |H|S|slot| form until
     * setVersionMoreThan22(false) switches it to the |H|slot| form.
     */
    private volatile boolean m_bIsVersionMoreThan22 = true; // 版本是否大于22
    /**
     * When true, the poll timer sends key requests instead of slot requests and never stops
     * itself, and analyzeData filters work status through the key-to-slot list.
     */
    private volatile boolean m_bNeedKeyMap = false;// 点亮按钮
    /**
     * Read by analyzeData only when m_bNeedKeyMap is true; it then drops any slot numbered above
     * 100 and hides slots that no key maps to.
     */
    private volatile boolean m_bOnlyKeyMap = false;// 按钮与货道只有一个匹配
    /**
     * Becomes true as soon as the receive buffer contains a "$$$|25|" header and is reset by the
     * two sendCmdGetData methods. The poll timer stops itself once it is true.
     */
    private volatile boolean m_bHaveSlotInfo = false;// 货道信息是否已经收到
    private volatile boolean m_bTempAbnormal = false;// 温度异常
    private volatile boolean m_bCardAbnormal = false;// 读卡器故障
    private volatile boolean m_bShipDetectAbnormal = false;// 出货检测故障
    private volatile boolean m_bSystemClockAbnormal = false;// 时钟模块故障
    private volatile boolean m_bPaperMoneyAbnormal = false;// 纸币找零故障
    private volatile boolean m_bCoinAbnormal = false;// 硬币找零故障
    /**
     * True from the first 25 header until the data timer sees six seconds without a new slot
     * record; callers read it through isReportingSlotNoInfo.
     */
    private volatile boolean m_bIsReportingSlotNoInfo = false;// 正在接收货道数据
    private volatile boolean m_bNeedReqSlotNoInfo = false;// 需要重新获取货道数据
    private volatile boolean m_bFinishOtherData = false;// 温度按键数据是否接收完毕
    /**
     * Set by every ship entry point before the frame goes out. Cleared by result frames 6 to 16,
     * by a 34 frame with field 2 "H", by 38 frames with 0x0F or 0x04, and by shipWithPayType when
     * the pay code is null. While it is set, reqSelectCancel sends nothing and reqSelectGoods
     * refuses slot numbers above 999.
     */
    private volatile boolean m_bIsShiping = false;// 在出货未完成
    /**
     * Marks a ship call that is waiting for the board to confirm a selection. A 27 frame for the
     * same slot, arriving while shipping is also set, sends the stored ship frame through
     * shipWithPayType, which clears this flag.
     */
    private volatile boolean m_bIsToShip = false;// 等待出货
    /**
     * Set when a 27 frame is posted as a payment request and cleared by 28 frames and by 38 frames
     * with 0x0F, 0x01 or 0x04. Together with a matching selected slot, it lets ship calls send
     * immediately instead of selecting first.
     */
    private volatile boolean m_bIsSelected = false;// 已经被选货
    /**
     * Time in milliseconds of the last reqSelectGoods call or 20 frame; isCanShip allows shipping
     * only after more than 3000 ms have passed since then. Starting at 0 means isCanShip is true
     * before any key activity.
     */
    private volatile long m_lastKeyTime;

    /**
     * Receive buffer for serial text that may arrive split across calls. protocolAnalyse appends
     * to it and removes only what it has consumed or discarded, so a partial frame waits here for
     * its trailer.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();// 串口数据
    /**
     * String pay code placed in the ship frame's fourth field. The default "-1" matches none of
     * the known codes, so a deferred ship that somehow reached shipWithPayType with it would be
     * built by shipCmdOtherPay.
     */
    private volatile String m_strPayMethod = "-1";// 当前支付方式
    private volatile String m_strShipPayAmount = null;// 上次出货支付金额
    private volatile String m_strShipPaySlotNO = null;// 上次出货支付货道
    /**
     * Set and read only through setTradeNo and getTradeNo; no frame built here includes it.
     */
    private volatile String m_strTradeNo = null;// 当前支付单号

    /**
     * Poll timer created by startCmdGetDataTimer. A java.util.Timer cannot be rescheduled once
     * cancelled, so a fresh Timer is made each time polling starts.
     */
    private Timer m_TimerGetData = null;
    private TimerTask m_TimerTaskGetData = null;

    /**
     * Receiver for every parsed reply and for the door-open notice. It is set by init and dropped
     * by deInit; while it is null, commondAnalyse only logs and discards frames.
     */
    private Handler m_handler = null;

    /**
     * Key number to the slots mapped to that key, rebuilt from scratch by each 30 frame.
     * getKeyMapSlotNo returns this same map object, so a later key-map frame clears and refills
     * what callers hold.
     */
    private TreeMap<Integer, ArrayList<Integer>> m_mapKeySlotNo = null;

    /**
     * Flat list of every slot mapped to any key, consulted by analyzeData to decide whether a
     * slot's work status is shown or forced to 255.
     */
    private List<Integer> m_list_KeyMapSlotNo;// 保存键值对应的货道信息

    /**
     * Filled in place by 22 and 23 frames; the COMMAND_PAPER_MONEY_INFO and COMMAND_COIN_INFO
     * messages carry no obj, so receivers read the values through getPaperMoneyInfo and
     * getCommonCoinInfo.
     */
    private CommonPaperMoneyInfo m_PaperMoneyInfo = null;
    private CommonCoinInfo m_CoinInfo = null;

    public CommunicationCommon() {
        // Both info holders exist from construction, so the 22 and 23 parsers can call their
        // setters without null checks.
        m_PaperMoneyInfo = new CommonPaperMoneyInfo();
        m_CoinInfo = new CommonCoinInfo();
    }

    /**
     * synchronized so that two threads calling it first at the same time cannot create two
     * instances with separate state.
     */
    public static synchronized CommunicationCommon getInstance() {
        if (m_Instance == null) {
            m_Instance = new CommunicationCommon();
        }

        return m_Instance;
    }

    /**
     * 初始化
     */
    public void init(Handler handler) {
        // The Handler must be set here before any reply can be delivered; commondAnalyse discards
        // frames while it is null.
        m_handler = handler;
        m_iDataSendCount = 0;
    }

    /**
     * 反初始化
     */
    public void deInit() {
        // Timers are stopped before the Handler is released so that a timer tick cannot post to a
        // Handler that is being cleared.
        stopCmdGetDataTimer();
        stopDataTimer();
        if (m_handler != null) {
            // Passing null removes every pending message and callback on this Handler, including
            // door-open notices and parsed replies that were queued but not yet handled.
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }
    }

    /**
     * 出货
     *
     * @param strCardNumber
     */
    public void shipWithMDBCardPay(String strCardNumber) {
        // Uses the current selection from an earlier 27 reply; nothing is sent and only an error
        // is logged when the selected slot is not digits, the price is neither digits nor a
        // decimal, or the card number is null.
        if (isValidSelectedSlotNoAndPrice() && strCardNumber != null) {
            // Shipping flag and pay code are set before the frame is written, so a fast reply or a
            // 34 "H" frame finds them already in place.
            m_bIsShiping = true;
            m_strPayMethod = "2";
            m_strShipCardNumber = strCardNumber;
            shipCmdMDBCardPay(getSelectedSlotNo(), m_strSelectedPrice, strCardNumber);
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithMDBCardPay", "shipWithMDBCardPay() return");
        }
    }

    /**
     * 出货
     *
     * @param iSlotNO
     * @param strPrice
     * @param strCardNumber
     */
    public void shipWithMDBCardPay(int iSlotNO, String strPrice, String strCardNumber) {
        // Flags and card number are set before the branch because the deferred path needs them
        // later: shipWithPayType reads m_strPayMethod and m_strShipCardNumber when the board's 27
        // reply arrives.
        m_bIsShiping = true;
        m_strPayMethod = "2";
        m_strShipCardNumber = strCardNumber;

        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            // Already selected on the board for this slot: the frame can go out now with the
            // caller's price.
            shipCmdMDBCardPay(iSlotNO, strPrice, strCardNumber);
        } else {
            // Otherwise the slot and price are stored and a select request is sent; the ship frame
            // is built later from these stored values when a matching 27 frame arrives. Example:
            // with nothing selected, shipWithMDBCardPay(12, "2.50", card) sends a select request
            // for slot 12, and a later $$$|27|12|… reply triggers |A|2.50|12|2|card|.
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param iSlotNO 货道
     * @param strPrice 价格
     * @param strCardNumber 卡号
     */
    private void shipCmdMDBCardPay(int iSlotNO, String strPrice, String strCardNumber) {
        // Ship frame layout is |A|price|slot|pay code|card|. For price "2.50", slot 12 and card
        // "8801" the body is |A|2.50|12|2|8801| and the frame is $$$ + body + its checksum + %%%.
        // A null card is appended as the text "null", and any | inside the card number adds extra
        // fields.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|2|");
        str_Sendbuffer.append(strCardNumber);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     *
     * @param strCardNumber
     */
    public void shipWithTcnCard(String strCardNumber) {
        // Same checks as the MDB card variant, but the pay code is "4", which shipWithPayType
        // later maps back to shipCmdTcnCard.
        if (isValidSelectedSlotNoAndPrice() && strCardNumber != null) {
            m_bIsShiping = true;
            m_strPayMethod = "4";
            m_strShipCardNumber = strCardNumber;
            shipCmdTcnCard(getSelectedSlotNo(), m_strSelectedPrice, strCardNumber);
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithTcnCard", "shipWithTcnCard() return");
        }
    }

    /**
     * 出货
     *
     * @param iSlotNO
     * @param strPrice
     * @param strCardNumber
     */
    public void shipWithTcnCard(int iSlotNO, String strPrice, String strCardNumber) {
        // Deferred flow as in the MDB card variant; the stored pay code "4" selects shipCmdTcnCard
        // when the 27 reply arrives.
        m_bIsShiping = true;
        m_strPayMethod = "4";
        m_strShipCardNumber = strCardNumber;

        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdTcnCard(iSlotNO, strPrice, strCardNumber);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param iSlotNO 货道
     * @param strPrice 价格
     * @param strCardNumber 卡号
     */
    private void shipCmdTcnCard(int iSlotNO, String strPrice, String strCardNumber) {
        // Same five-field layout as the MDB card frame with pay code 4, for example
        // |A|2.50|12|4|8801|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|4|");
        str_Sendbuffer.append(strCardNumber);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     *
     * @param strCardNumber
     */
    public void shipWithBankCard(String strCardNumber) {
        // Bank-card entry with pay code "5"; it needs a valid selection and a non-null card
        // number, or it only logs.
        if (isValidSelectedSlotNoAndPrice() && strCardNumber != null) {
            m_bIsShiping = true;
            m_strPayMethod = "5";
            m_strShipCardNumber = strCardNumber;
            shipCmdBankCard(getSelectedSlotNo(), m_strSelectedPrice, strCardNumber);
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithBankCard", "shipWithBankCard() return");
        }
    }

    /**
     * 出货
     *
     * @param iSlotNO
     * @param strPrice
     * @param strCardNumber
     */
    public void shipWithBankCard(int iSlotNO, String strPrice, String strCardNumber) {
        // Deferred flow with pay code "5"; the card number is kept in m_strShipCardNumber for the
        // rebuilt frame.
        m_bIsShiping = true;
        m_strPayMethod = "5";
        m_strShipCardNumber = strCardNumber;

        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdBankCard(iSlotNO, strPrice, strCardNumber);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param iSlotNO 货道
     * @param strPrice 价格
     * @param strCardNumber 卡号
     */
    private void shipCmdBankCard(int iSlotNO, String strPrice, String strCardNumber) {
        // Pay code 5 in the fourth field, for example |A|2.50|12|5|8801|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|5|");
        str_Sendbuffer.append(strCardNumber);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     */
    public void shipWithWeChatPay() {
        // Needs a valid selection left by an earlier 27 reply; unlike the card variants there is
        // no card number to check.
        if (!isValidSelectedSlotNoAndPrice()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithWeChatPay", "shipWithWeChatPay() return");
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "11";
        shipCmdWeChatPay(m_strSelectedPrice, getSelectedSlotNo());
    }

    /**
     * 出货
     *
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithWeChatPay(String strPrice, int iSlotNO) {
        // Only the price is validated here; the slot is taken as given and, if it is not already
        // selected, becomes the pending selection.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithWeChatPay", "shipWithWeChatPay() is not ValidPrice");
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "11";

        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdWeChatPay(strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    private void shipCmdWeChatPay(String strPrice, int iSlotNO) {
        // After the pay code comes an empty fifth field, so the frame keeps the card frames'
        // layout. Price "1.50" and slot 7 give the body |A|1.50|7|11||.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|11|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     */
    public void shipWithAliPay() {
        // Pay code "13" with the current selection; the order of the flag and code assignments
        // does not matter because nothing is sent until shipCmdAliPay runs.
        if (!isValidSelectedSlotNoAndPrice()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithAliPay", "shipWithAliPay() return");
            return;
        }
        m_strPayMethod = "13";
        m_bIsShiping = true;
        shipCmdAliPay(m_strSelectedPrice, getSelectedSlotNo());
    }

    /**
     * 出货
     *
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithAliPay(String strPrice, int iSlotNO) {
        // Validates only the price, then either sends at once for an already selected slot or
        // stores the request and selects first.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithAliPay", "shipWithAliPay() price: " + strPrice);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "13";
        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdAliPay(strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    public void shipCmdAliPay(String strPrice, int iSlotNO) {
        // Public, unlike the other builders, so callers can send a |13| frame directly without the
        // selection check and without setting the shipping flag. Example body: |A|3.00|5|13||.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|13|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     */
    public void shipWithGifts() {
        // Pay code "15" with the current selection and price.
        if (!isValidSelectedSlotNoAndPrice()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithGifts", "shipWithGifts() return");
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "15";
        shipCmdGifts(m_strSelectedPrice, getSelectedSlotNo());
    }

    /**
     * 出货
     *
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithGifts(String strPrice, int iSlotNO) {
        // Deferred-capable entry for pay code "15"; the price must pass isValidPrice or the call
        // only logs.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithGifts", "shipWithGifts() price: " + strPrice);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "15";
        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdGifts(strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    private void shipCmdGifts(String strPrice, int iSlotNO) {
        // Example body for price "0" and slot 4: |A|0|4|15||, with the empty fifth field.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|15|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     */
    public void shipWithRemout() {
        // Pay code "16" with the current selection and price.
        if (!isValidSelectedSlotNoAndPrice()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithRemout", "shipWithRemout() return");
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "16";
        shipCmdRemout(m_strSelectedPrice, getSelectedSlotNo());
    }

    /**
     * 出货
     *
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithRemout(String strPrice, int iSlotNO) {
        // Deferred-capable entry for pay code "16", the same flow as the other (price, slot)
        // variants.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithRemout", "shipWithRemout() price: " + strPrice);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "16";
        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdRemout(strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 出货
     *
     * @param bIsSelected 已选货时直接出货
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithRemout(boolean bIsSelected, String strPrice, int iSlotNO) {
        // The extra flag lets the caller state that the board already holds the selection, in
        // which case the select round trip is skipped even if m_bIsSelected or the stored slot
        // says otherwise.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithRemout", "shipWithRemout() price: " + strPrice + " selected: " + bIsSelected);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "16";
        // When true, the frame goes out now with the caller's price and slot, and nothing in the
        // stored selection is changed.
        if (bIsSelected) {
            shipCmdRemout(strPrice, iSlotNO);
        } else {
            // 选货后再出货
            if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
                shipCmdRemout(strPrice, iSlotNO);
            } else {
                m_bIsToShip = true;
                m_strSelectedPrice = strPrice;
                m_strSelectedSlotNo = String.valueOf(iSlotNO);
                reqSelectGoods(iSlotNO);
            }
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    private void shipCmdRemout(String strPrice, int iSlotNO) {
        // Example body for price "5" and slot 30: |A|5|30|16||.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|16|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     */
    public void shipWithVerify() {
        // Pay code "17" with the current selection and price.
        if (!isValidSelectedSlotNoAndPrice()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithVerify", "shipWithRemout() return");
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "17";
        shipCmdVerify(m_strSelectedPrice, getSelectedSlotNo());
    }

    /**
     * 出货
     *
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithVerify(String strPrice, int iSlotNO) {
        // Deferred-capable entry for pay code "17".
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithVerify", "shipWithVerify() price: " + strPrice);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "17";
        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdVerify(strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    private void shipCmdVerify(String strPrice, int iSlotNO) {
        // Example body for price "2" and slot 8: |A|2|8|17||.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|17|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     */
    public void shipWithOtherPayA() {
        // Pay code "A" with the current selection and price.
        if (!isValidSelectedSlotNoAndPrice()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithOtherPayA", "shipWithOtherPayA() return");
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "A";
        shipCmdOtherPayA(m_strSelectedPrice, getSelectedSlotNo());
    }

    /**
     * 出货
     *
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithOtherPayA(String strPrice, int iSlotNO) {
        // Deferred-capable entry for pay code "A"; shipWithPayType maps "A" back to
        // shipCmdOtherPayA.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithOtherPayA", "shipWithOtherPayA() price: " + strPrice);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = "A";
        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdOtherPayA(strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 出货
     *
     * @param strPayMethod 支付方式
     * @param strPrice
     * @param iSlotNO
     */
    public void shipWithOtherPay(String strPayMethod, String strPrice, int iSlotNO) {
        // The caller's pay code is stored in m_strPayMethod and used as-is in the fourth field. If
        // this ship is deferred, shipWithPayType rebuilds it through the matching builder for a
        // known code, or through shipCmdOtherPay for any other code; all of them produce the same
        // field layout.
        if (!isValidPrice(strPrice)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "shipWithOtherPay", "shipWithOtherPay() price: " +
            strPrice);
            return;
        }
        m_bIsShiping = true;
        m_strPayMethod = strPayMethod;
        // 选货后再出货
        if (m_bIsSelected && getSelectedSlotNo() == iSlotNO) {
            shipCmdOtherPay(strPayMethod, strPrice, iSlotNO);
        } else {
            m_bIsToShip = true;
            m_strSelectedPrice = strPrice;
            m_strSelectedSlotNo = String.valueOf(iSlotNO);
            reqSelectGoods(iSlotNO);
        }
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    private void shipCmdOtherPayA(String strPrice, int iSlotNO) {
        // Produces |A|price|slot|A||, the same text shipCmdOtherPay gives for the code "A".
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 发送出货指令给底层板
     *
     * @param strPayMethod 支付方式
     * @param strPrice 价格
     * @param iSlotNO 货道
     */
    private void shipCmdOtherPay(String strPayMethod, String strPrice, int iSlotNO) {
        // Pay code taken from the caller; for code "20", price "1" and slot 3 the body is
        // |A|1|3|20||. A null code is appended as "null".
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|A|");
        str_Sendbuffer.append(strPrice);
        str_Sendbuffer.append("|" + iSlotNO);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strPayMethod);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 出货
     *
     * @param strPayType
     */
    private void shipWithPayType(String strPayType) {
        // Runs only from the 27-reply handler after the board confirms the pending slot, and
        // rebuilds the ship frame from the stored slot, price and card number.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "shipWithPayType", "shipWithPayType() payType: " + strPayType);
        // Cleared first so that a repeated 27 frame for the same slot cannot send the ship frame a
        // second time.
        m_bIsToShip = false;
        // A null pay code sends nothing and clears the shipping flag, so later select and cancel
        // requests are no longer blocked.
        if (strPayType == null) {
            m_bIsShiping = false;
        } else if (strPayType.equals("2")) {
            shipCmdMDBCardPay(getSelectedSlotNo(), m_strSelectedPrice, m_strShipCardNumber);
        } else if (strPayType.equals("4")) {
            shipCmdTcnCard(getSelectedSlotNo(), m_strSelectedPrice, m_strShipCardNumber);
        } else if (strPayType.equals("5")) {
            shipCmdBankCard(getSelectedSlotNo(), m_strSelectedPrice, m_strShipCardNumber);
        } else if (strPayType.equals("11")) {
            shipCmdWeChatPay(m_strSelectedPrice, getSelectedSlotNo());
        } else if (strPayType.equals("13")) {
            shipCmdAliPay(m_strSelectedPrice, getSelectedSlotNo());
        } else if (strPayType.equals("15")) {
            shipCmdGifts(m_strSelectedPrice, getSelectedSlotNo());
        } else if (strPayType.equals("16")) {
            shipCmdRemout(m_strSelectedPrice, getSelectedSlotNo());
        } else if (strPayType.equals("17")) {
            shipCmdVerify(m_strSelectedPrice, getSelectedSlotNo());
        } else if (strPayType.equals("A")) {
            shipCmdOtherPayA(m_strSelectedPrice, getSelectedSlotNo());
        } else {
            // Any code not matched above, including the default "-1", is sent through the generic
            // builder with the code placed in the fourth field.
            shipCmdOtherPay(strPayType, m_strSelectedPrice, getSelectedSlotNo());
        }
    }

    /**
     * 通知出货失败
     *
     * @param strPayType 支付方式
     * @param iSlotNO 货道
     * @param strPrice 价格
     */
    private void sendMessageShipResultFail(String strPayType, int iSlotNO, String strPrice) {
        // Posts a failure message on the board's behalf when a ship is interrupted by a 34 "H"
        // frame or a 38 frame with 0x04. A null pay code posts nothing.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendMessageShipResultFail", "sendMessageShipResultFail() payType: " + strPayType + " slotNo: " + iSlotNO + " price: " + strPrice);
        if (strPayType == null) {
            return;
        }
        // The what code is chosen from the outgoing pay code; "A" and every unlisted code fall to
        // COMMAND_SHIPMENT_OTHER_PAY.
        Message message = m_handler.obtainMessage();
        if (strPayType.equals("2")) {
            message.what = COMMAND_SHIPMENT_BANKCARD_ONE;
        } else if (strPayType.equals("4")) {
            message.what = COMMAND_SHIPMENT_TCNCARD_OFFLINE;
        } else if (strPayType.equals("5")) {
            message.what = COMMAND_SHIPMENT_BANKCARD_ONE;
        } else if (strPayType.equals("11")) {
            message.what = COMMAND_SHIPMENT_WECHATPAY;
        } else if (strPayType.equals("13")) {
            message.what = COMMAND_SHIPMENT_ALIPAY;
        } else if (strPayType.equals("15")) {
            message.what = COMMAND_SHIPMENT_GIFTS;
        } else if (strPayType.equals("16")) {
            message.what = COMMAND_SHIPMENT_REMOTE;
        } else if (strPayType.equals("17")) {
            message.what = COMMAND_SHIPMENT_TAKEGOODSCODE;
        } else if (strPayType.equals("A")) {
            message.what = COMMAND_SHIPMENT_OTHER_PAY;
        } else {
            message.what = COMMAND_SHIPMENT_OTHER_PAY;
        }
        // Same argument layout as the result messages built in commondAnalyse: arg1 is the result
        // code, arg2 the slot and obj the price text.
        message.arg1 = COMMAND_SHIPMENT_FAILURE;
        message.arg2 = iSlotNO;
        message.obj = strPrice;
        m_handler.sendMessage(message);
    }

    /**
     * 请求支付信息
     */
    public void reqPayInfo() {
        // The shortest request form: the body is only the command letter between bars, and the
        // frame is $$$|B| + checksum + %%%.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|B|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 请求货道信息
     */
    public void reqSlotNoInfo() {
        // The same request the poll timer repeats every ten seconds until a 25 header is seen;
        // analyzeDataKey also sends it after storing a key map.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|C|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 请求温度信息
     */
    public void reqTemperatureInfo() {
        // Temperature request, command D with no fields.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|D|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 请求按键状态信息
     */
    public void reqKeyInfo() {
        // Sent by the poll timer on every tick while m_bNeedKeyMap is set; that polling ends only
        // when a 30 frame is seen in the receive buffer.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|E|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 其他配置信息数据
     */
    public void reqOtherInfo() {
        // Command F with no fields.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|F|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 余额查询
     */
    public void reqBalanceInfo() {
        // Command G with no fields; a reply arrives as a 5 frame whose field 2 is posted as the
        // obj.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|G|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 购买商品
     *
     * @param iSlotNo 货道
     */
    public void reqSelectGoods(int iSlotNo) {
        // Both conditions must hold to refuse the request: while nothing is shipping, slots above
        // 999 are still sent, and while shipping, slots up to 999 are still sent.
        if (m_bIsShiping && iSlotNo > 999) {
            return;
        }
        // Stamped before sending, so isCanShip stays false for 3000 ms after any selection
        // attempt, even one dropped by writeData.
        m_lastKeyTime = System.currentTimeMillis();
        // 针对已经更新了新版本的机器
        if (m_bIsVersionMoreThan22) {
            // Newer boards get the |H|S|slot| form; older ones get |H|slot| from
            // reqSelectGoodsLowVer.
            reqSelectGoodsBySlotNo(iSlotNo);
        } else {
            // 针对未更新的老版本机器
            reqSelectGoodsLowVer(iSlotNo);
        }
    }

    /**
     * 针对未更新的老版本机器
     *
     * @param iSlotNo 货道
     */
    private void reqSelectGoodsLowVer(int iSlotNo) {
        // Older form without a mode letter: slot 12 gives the body |H|12|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|H|");
        str_Sendbuffer.append(String.valueOf(iSlotNo));
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 选择属于K类型的商品
     *
     * @param iSlotNo 货道
     */
    public void reqSelectGoodsK(int iSlotNo) {
        // Mode K with a number: reqSelectGoodsK(3) gives |H|K|3|. reqSelectSure and
        // reqSelectCancel use this same form with fixed numbers, so reqSelectGoodsK(10) sends
        // exactly what reqSelectSure sends.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|H|");
        str_Sendbuffer.append("K");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iSlotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 确认出货
     */
    public void reqSelectSure() {
        // Fixed body |H|K|10|; it checks no selection or shipping state.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|H|");
        str_Sendbuffer.append("K");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(10);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 取消选货
     */
    public void reqSelectCancel() {
        // Refused while a ship is in progress so the board's selection cannot be cancelled under a
        // pending vend; otherwise sends the fixed body |H|K|11|.
        if(m_bIsShiping){
            return;
        }
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|H|");
        str_Sendbuffer.append("K");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(11);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 新版本根据货道购买商品
     *
     * @param iSlotNO 货道
     */
    private void reqSelectGoodsBySlotNo(int iSlotNO) {
        // Mode S with the slot number: slot 12 gives |H|S|12|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|H|");
        str_Sendbuffer.append("S");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iSlotNO);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 新版本根据取货码购买商品
     *
     * @param iGoodCode 取货码
     */
    public void reqTakeGoodsByCode(String iGoodCode) {
        // Mode B with the code text appended verbatim, so "A7" gives |H|B|A7| and a null code is
        // sent as "null".
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|H|");
        str_Sendbuffer.append("B");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iGoodCode);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 重新设置时
     *
     * @param iMinute
     */
    public void reqReTime(int iMinute) {
        // The int is sent as a decimal: reqReTime(30) gives |I|30|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|I|");
        str_Sendbuffer.append(String.valueOf(iMinute));
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 清除余额
     */
    public void reqCleanBalance() {
        // Command J with no fields.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|J|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 退币
     *
     * @param iChange
     */
    public void reqRetureCoin(float iChange) {
        // String.valueOf on a float always includes a decimal part, so 5 is sent as |K|5.0| and
        // 0.5f as |K|0.5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|K|");
        str_Sendbuffer.append(String.valueOf(iChange));
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 返回联网成功
     */
    public void reqNetWorkConnected() {
        // Both network-status requests use command L and differ only in the fixed value field,
        // "30" here and "0" in reqNetWorkConnectFail.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|L|");
        str_Sendbuffer.append("30");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 返回联网失败
     */
    public void reqNetWorkConnectFail() {
        // Sends |L|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|L|");
        str_Sendbuffer.append("0");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 打开灯光
     */
    public void reqOpenLight() {
        // Command M with mode O; reqCloseLight sends the same command with mode C.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|M|");
        str_Sendbuffer.append("O");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 关闭灯光
     */
    public void reqCloseLight() {
        // Sends |M|C|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|M|");
        str_Sendbuffer.append("C");
        str_Sendbuffer.append("|");

        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 开启制冷
     */
    public void reqOpenCool() {
        // Command N takes a one-letter mode: C here, H in reqOpenHeat and S in
        // reqCloseCoolAndHeat.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|N|");
        str_Sendbuffer.append("C");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 开启加热
     */
    public void reqOpenHeat(boolean bFirst) {
        // Sends |N|H|; the frame is the same whatever bFirst is passed.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|N|");
        str_Sendbuffer.append("H");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 关闭制冷和加热
     */
    public void reqCloseCoolAndHeat() {
        // Sends |N|S|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|N|");
        str_Sendbuffer.append("S");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取语言设置
     */
    public void reqReadLanguage() {
        // Read requests use command O followed by the item number. None of them waits for an
        // answer; any reply arrives later through protocolAnalyse and is posted to the Handler
        // like every other frame.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("1");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入语言设置
     */
    public void reqWriteLanguage(int iLanguage) {
        // Write requests use command P, the item number and then the value; an int is appended as
        // a decimal, so reqWriteLanguage(MENU_1_LANGUAGE_CHINESE) sends |P|1|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("1");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iLanguage);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取掉货整体设置
     */
    public void reqReadDropSensorWhole() {
        // Sends |O|2|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("2");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入掉货整体设置
     */
    public void reqWriteDropSensorWhole(int iWhole) {
        // Values from the MENU_2 constants; MENU_2_OPEN_DROP_SENSOR produces |P|2|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("2");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iWhole);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取纸币存钱罐功能
     */
    public void reqReadBillEscrowEnable() {
        // Sends |O|3|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("3");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入纸币存钱罐功能
     */
    public void reqWriteBillEscrowEnable(int iEnable) {
        // reqWriteBillEscrowEnable(MENU_3_BILL_ESCROW_ENABLE) sends |P|3|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("3");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取硬币找零功能
     */
    public void reqReadCoinChange() {
        // Sends |O|4|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("4");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入硬币找零功能
     */
    public void reqWriteCoinChange(int iEnable) {
        // Takes MENU_4_COIN_CHANGE_DISABLE or MENU_4_COIN_CHANGE_ENSABLE; for example |P|4|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("4");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(iEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取第一个温度上下限
     */
    public void reqReadTemperatureFirst() {
        // Sends |O|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("5");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入第一个温度上下限
     */
    public void reqWriteTemperatureFirst(String strTem) {
        // The text is appended unchecked, so a null argument is sent as "null" and any | inside it
        // becomes an extra field.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("5");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strTem);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取第二个温度上下限
     */
    public void reqReadTemperatureSecond() {
        // Sends |O|6|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("6");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入第二个温度上下限
     */
    public void reqWriteTemperatureSecond(String strTem) {
        // Same verbatim rule as the first range writer, with item 6.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("6");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strTem);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取第一个温度制冷加热系统使能
     */
    public void reqReadCoolSystemEnableFirst() {
        // Sends |O|7|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("7");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入第一个温度制冷加热系统使能
     */
    public void reqWriteCoolSystemEnableFirst(String strCoolSystemEnableFirst) {
        // The value is a String, so "0" for MENU_7_8_SYSTEM_COOL gives |P|7|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("7");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableFirst);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取第二个温度制冷加热系统使能
     */
    public void reqReadCoolSystemEnableSecond() {
        // Sends |O|8|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("8");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入第二个温度制冷加热系统使能
     */
    public void reqWriteCoolSystemEnableSecond(String strCoolSystemEnableSecond) {
        // Same format as item 7; "2" (MENU_7_8_SYSTEM_COOL_HEAT_CLOSE as text) gives |P|8|2|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("8");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取温度上限
     */
    public void reqReadTemUpLimit() {
        // Sends |O|9|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("9");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入温度上限
     */
    public void reqWriteTempUpLimit(String strCoolSystemEnableSecond) {
        // Text value for item 9, appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("9");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取温度下限
     */
    public void reqReadTempFloorLimit() {
        // The item is the two-character string "10", so the frame body is |O|10|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("10");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入温度下限
     */
    public void reqWriteTempFloorLimit(String strCoolSystemEnableSecond) {
        // Text value for item 10, appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("10");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取出货成功出货探测故障
     */
    public void reqReadSlotOKDropSensorFault() {
        // Sends |O|11|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("11");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入出货成功出货探测故障
     */
    public void reqWriteSlotOKDropSensorFault(String strCoolSystemEnableSecond) {
        // Expects text such as "0" or "1", matching the MENU_11 values.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("11");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取故障统计不锁货道
     */
    public void reqReadFaultCountLock() {
        // Sends |O|12|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("12");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入故障统计不锁货道
     */
    public void reqWriteFaultCountLock(int strCoolSystemEnableSecond) {
        // Despite the parameter's name the value is an int, appended as a decimal: 9 gives
        // |P|12|9|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("12");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否直接找零
     */
    public void reqReadChangeDirect() {
        // Sends |O|13|, item MENU_13_CHANGE_DIRECT.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("13");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否直接找零
     */
    public void reqWriteChangeDirect(int strCoolSystemEnableSecond) {
        // Int value such as MENU_13_STATUS_CHANGE_DIRECT, giving |P|13|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("13");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取出货故障是否找零
     */
    public void reqReadVendFaultGiveChange() {
        // Sends |O|14|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("14");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入出货故障是否找零
     */
    public void reqWriteVendFaultGiveChange(int strCoolSystemEnableSecond) {
        // MENU_14_VEND_FAULT_NOT_GIVE_CHANGE gives |P|14|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("14");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取玻璃加热除雾
     */
    public void reqReadGlassDemistEnable() {
        // Sends |O|15|, item MENU_15_GLASS_DEMIS.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("15");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入玻璃加热除雾
     */
    public void reqWriteGlassDemistEnable(int strEnableGlassDemist) {
        // MENU_15_GLASS_DEMIS_ENABLE gives |P|15|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("15");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strEnableGlassDemist);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取投币的进货道第一个探头
     */
    public void reqReadDropSensorFirstValue() {
        // Items 16, 17 and 18 are three sensors read and written by parallel methods that differ
        // only in the item number; this one sends |O|16|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("16");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入投币的进货道第一个探头
     */
    public void reqWriteDropSensorFirstValue(String strCoolSystemEnableSecond) {
        // Text value for item 16, sent verbatim.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("16");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取投币的进货道第二个探头
     */
    public void reqReadDropSensorSecondValue() {
        // Sends |O|17|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("17");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入投币的进货道第二个探头
     */
    public void reqWriteDropSensorSecondValue(String strCoolSystemEnableSecond) {
        // Text value for item 17, sent verbatim.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("17");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取投币的进货道第三个探头
     */
    public void reqReadDropSensorThirdValue() {
        // Sends |O|18|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("18");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入投币的进货道第三个探头
     */
    public void reqWriteDropSensorThirdValue(String strCoolSystemEnableSecond) {
        // Text value for item 18, sent verbatim.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("18");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取每个柜子最大货道个数
     */
    public void reqReadCabinetMaxSlotNum() {
        // Sends |O|19|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("19");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入每个柜子最大货道个数
     */
    public void reqWriteCabinetMaxSlotNum(String strCoolSystemEnableSecond) {
        // The count is passed as text, so "40" gives |P|19|40|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("19");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取IC卡功能
     */
    public void reqReadICCardEnable() {
        // Sends |O|20|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("20");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入IC卡功能
     */
    public void reqWriteICCardEnable(int nEnable) {
        // One of the three MENU_20 values; MENU_20_IC_CARD_ONLINE gives |P|20|2|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("20");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取GPRS模块功能
     */
    public void reqReadGprsModuleEnable() {
        // Sends |O|21|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("21");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入GPRS模块功能
     */
    public void reqWriteGprsModuleEnable(int nEnable) {
        // MENU_21_GPRS_MODULE_ENABLE gives |P|21|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("21");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读无交易找零功能
     */
    public void reqReadNoSaleChangeEnable() {
        // Sends |O|22|, the item numbered MENU_22_NO_SALE_GIVE_CHANGE.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("22");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入无交易找零功能
     */
    public void reqWriteNoSaleChangeEnable(int nEnable) {
        // MENU_22_NO_SALE_GIVE_CHANGE_ENABLE gives |P|22|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("22");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读长时间未清除余额
     */
    public void reqReadClearBalanceTime() {
        // Sends |O|23|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("23");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写长时间未清除余额
     */
    public void reqWriteClearBalanceTime(int nEnable) {
        // The int is appended as a decimal: 9 gives |P|23|9|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("23");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读长时间未停止使用
     */
    public void reqReadTempOutRangeStopTime() {
        // Sends |O|24|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("24");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写长时间未停止使用
     */
    public void reqWriteTempOutRangeStopTime(int nEnable) {
        // Same int format with item 24.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("24");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读电机电流阈值
     */
    public void reqReadStallCurrentThreshold() {
        // Sends |O|25|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("25");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写电机电流阈值
     */
    public void reqWriteStallCurrentThreshold(String strCoolSystemEnableSecond) {
        // Text value for item 25, appended unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("25");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strCoolSystemEnableSecond);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取操作面板APP售货功能
     */
    public void reqReadAppVendEnable() {
        // Sends |O|26|, item MENU_26_APP_VEND.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("26");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入操作面板APP售货功能
     */
    public void reqWriteAppVendEnable(int nEnable) {
        // MENU_26_APP_VEND_DISABLE gives |P|26|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("26");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取记录满是否关机
     */
    public void reqReadRecordFullClosEnable() {
        // Sends |O|27|, item MENU_27_RECORD_FULL_CLOSING_DOWN.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("27");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入记录满是否关机
     */
    public void reqWriteRecordFullClosEnable(int nEnable) {
        // MENU_27_RECORD_FULL_CLOSING_DOWN_ENABLE gives |P|27|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("27");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取低找零禁止入纸币
     */
    public void reqReadLowChangeDisableBill() {
        // Sends |O|28|, item MENU_28_LOW_CHANGE_BILL.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("28");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入低找零禁止入纸币
     */
    public void reqWriteLowChangeDisableBill(int nEnable) {
        // MENU_28_LOW_CHANGE_BILL_ENABLE gives |P|28|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("28");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取有没有咖啡售卖
     */
    public void reqReadHaveCoffeeVend() {
        // Sends |O|29|, item MENU_29_WITH_COFFEE_VEND.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("29");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入有没有咖啡售卖
     */
    public void reqWriteHaveCoffeeVend(int nEnable) {
        // MENU_29_WITH_COFFEE_VEND_DISABLE gives |P|29|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("29");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取柜子个数
     */
    public void reqReadTotalCabinetNum() {
        // Sends |O|30|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("30");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入柜子个数
     */
    public void reqWriteTotalCabinetNum(int nEnable) {
        // A cabinet count of 2 gives |P|30|2|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("30");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取POS类型
     */
    public void reqReadPosType() {
        // Sends |O|31|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("31");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入POS类型
     */
    public void reqWritePosType(int nEnable) {
        // One of the MENU_31 values; MENU_31_POS_SHENGTUXP100 gives |P|31|2|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("31");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取充值货道号
     */
    public void reqReadRechargeSlotNo() {
        // Sends |O|32|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("32");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入充值货道号
     */
    public void reqWriteRechargeSlotNo(int nEnable) {
        // The slot number is appended as a decimal: 60 gives |P|32|60|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("32");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取防盗震动时间
     */
    public void reqReadShockTime() {
        // Sends |O|33|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("33");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入防盗震动时间
     */
    public void reqWriteShockTime(int nEnable) {
        // Int value for item 33, appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("33");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取电机震动次数
     */
    public void reqReadShakeMotorNum() {
        // Sends |O|34|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("34");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入电机震动次数
     */
    public void reqWriteShakeMotorNum(int nEnable) {
        // MENU_34_NOT_SHAKE_MOTOR gives |P|34|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("34");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否停运
     */
    public void reqReadOutOfService() {
        // Sends |O|35|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("35");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否停运
     */
    public void reqWriteOutOfService(int nEnable) {
        // Int value for item 35, appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("35");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否显示"微信""支付宝""POS机"
     */
    public void reqReadShowOptionPayment() {
        // Sends |O|36|, item MENU_36_SHOW_OPTION_FOR_PAYMENT.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("36");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否显示"微信""支付宝""POS机"
     */
    public void reqWriteShowOptionPayment(int nEnable) {
        // MENU_36_SHOW_OPTION_FOR_PAYMENT_ENABLE gives |P|36|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("36");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否允许没有商品时退币
     */
    public void reqReadNoDonateStopEnable() {
        // Sends |O|37|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("37");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否允许没有商品时退币
     */
    public void reqWriteNoDonateStopEnable(int nEnable) {
        // MENU_37_NO_DONATE_ITEM_STOP_DISABLE gives |P|37|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("37");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取出纸币是按出纸张数还是出钞金额
     */
    public void reqReadOutBillForm() {
        // Sends |O|38|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("38");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入出纸币是按出纸张数还是出钞金额
     */
    public void reqWriteOutBillForm(int nEnable) {
        // MENU_38_PAY_OUT_BILL_NUM gives |P|38|1| and MENU_38_PAY_OUT_BILL_AMOUNT gives |P|38|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("38");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否支持遥控出货
     */
    public void reqReadRemoteControlEnable() {
        // Sends |O|39|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("39");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否支持遥控出货
     */
    public void reqWriteRemoteControlEnable(int nEnable) {
        // MENU_39_REMOTE_CONTROL_ENABLE gives |P|39|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("39");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否支持支付宝支付
     */
    public void reqReadAlipayEnable() {
        // Sends |O|40|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("40");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否支持支付宝支付
     */
    public void reqWriteAlipayEnable(int nEnable) {
        // MENU_40_ALIPAY_DISABLE gives |P|40|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("40");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取是否支持微信支付
     */
    public void reqReadWechatEnable() {
        // Sends |O|41|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("41");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入是否支持微信支付
     */
    public void reqWriteWechatEnable(int nEnable) {
        // MENU_41_WECHAT_ENABLE gives |P|41|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("41");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读硬币CheckSum 错误次数
     */
    public void reqReadCoinCheckSumError() {
        // Items 42 to 51 are error counters read with |O|n|; this one sends |O|42|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("42");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写硬币CheckSum 错误次数
     */
    public void reqWriteCoinCheckSumError(String nEnable) {
        // Writes the given text after the item, so "0" gives |P|42|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("42");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写硬币CheckSum 错误次数
     */
    public void reqWriteCoinCheckSumError() {
        // Writes item 42 with no value field at all: the body is |P|42|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("42");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读纸币CheckSum 错误次数
     */
    public void reqReadBillCheckSumError() {
        // Sends |O|43|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("43");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写纸币CheckSum 错误次数
     */
    public void reqWriteBillCheckSumError(String nEnable) {
        // Text value for item 43, appended unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("43");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读Card1 CheckSum 错误次数
     */
    public void reqReadCardFirstCheckSumError() {
        // Sends |O|44|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("44");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写Card1 CheckSum 错误次数
     */
    public void reqWriteCardFirstCheckSumError(String nEnable) {
        // Text value for item 44.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("44");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读Card2 CheckSum 错误次数
     */
    public void reqReadCardSecondCheckSumError() {
        // Sends |O|45|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("45");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写Card2 CheckSum 错误次数
     */
    public void reqWriteCardSecondCheckSumError(String nEnable) {
        // Text value for item 45.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("45");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读发送年时分秒 CheckSum 错误次数
     */
    public void reqReadSendYearHourCheckSumError() {
        // Sends |O|46|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("46");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写发送年时分秒 CheckSum 错误次数
     */
    public void reqWriteSendYearHourCheckSumError(String nEnable) {
        // Text value for item 46.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("46");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读存储年时分秒 CheckSum 错误次数
     */
    public void reqReadStoreYearHourCheckSumError() {
        // Sends |O|47|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("47");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写存储年时分秒 CheckSum 错误次数
     */
    public void reqWriteStoreYearHourCheckSumError(String nEnable) {
        // Text value for item 47.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("47");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读存储RAM CheckSum 错误次数
     */
    public void reqReadStoreRamCheckSumError() {
        // Sends |O|48|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("48");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写存储RAM CheckSum 错误次数
     */
    public void reqWriteStoreRamCheckSumError(String nEnable) {
        // Text value for item 48.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("48");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读发送RAM CheckSum 错误次数
     */
    public void reqReadSendRamCheckSumError() {
        // Sends |O|49|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("49");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写发送RAM CheckSum 错误次数
     */
    public void reqWriteSendRamCheckSumError(String nEnable) {
        // Text value for item 49.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("49");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取点阵CheckSum 错误次数
     */
    public void reqReadPointPlaceCheckSumError() {
        // Sends |O|50|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("50");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入点阵CheckSum 错误次数
     */
    public void reqWritePointPlaceCheckSumError(String nEnable) {
        // Text value for item 50.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("50");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读主机CheckSum 错误次数
     */
    public void reqReadMainCabinetCheckSumError() {
        // Sends |O|51|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("51");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入主机CheckSum 错误次数
     */
    public void reqWriteMainCabinetCheckSumError(String nEnable) {
        // Text value for item 51.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("51");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读第一个传感器灵敏度
     */
    public void reqReadSensorFirstSensitivity() {
        // Items 52 to 54 are the three sensor sensitivity items; this one sends |O|52|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("52");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写第一个传感器灵敏度
     */
    public void reqWriteSensorFirstSensitivity(String nEnable) {
        // Text value for item 52, appended verbatim.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("52");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读第二个传感器灵敏度
     */
    public void reqReadSensorSecondSensitivity() {
        // Sends |O|53|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("53");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写第二个传感器灵敏度
     */
    public void reqWriteSensorSecondSensitivity(String nEnable) {
        // Text value for item 53.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("53");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读第三个传感器灵敏度
     */
    public void reqReadSensorThirdSensitivity() {
        // Sends |O|54|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("54");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写第三个传感器灵敏度
     */
    public void reqWriteSensorThirdSensitivity(String nEnable) {
        // Text value for item 54.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("54");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取告警输出类型
     */
    public void reqReadAlarmOutputType() {
        // Sends |O|55|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("55");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入告警输出类型
     */
    public void reqWriteAlarmOutputType(String nEnable) {
        // Text value for item 55, appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("55");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取告警输出维持时间
     */
    public void reqReadAlarmOutputTime() {
        // Sends |O|56|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("56");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入告警输出维持时间
     */
    public void reqWriteAlarmOutputTime(String nEnable) {
        // Text value for item 56, appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("56");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取使能告警
     */
    public void reqReadAlarmEnable() {
        // Sends |O|57|, the item MENU_57_ALARM (0x39).
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("57");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入使能告警
     */
    public void reqWriteAlarmEnable(int nEnable) {
        // MENU_57_ALARM_ENABLE gives |P|57|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("57");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取开关机告警
     */
    public void reqReadPowerOnOffWarn() {
        // Sends |O|58|, item MENU_58_POWER_ONOFF.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("58");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入开关机告警
     */
    public void reqWritePowerOnOffWarn(int nEnable) {
        // MENU_58_POWER_ONOFF_DISABLE gives |P|58|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("58");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取货道电机使能
     */
    public void reqReadDriveEnable() {
        // Sends |O|59|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("59");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入货道电机使能
     */
    public void reqWriteDriveEnable(int nEnable) {
        // Int value for item 59, appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("59");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取出货口尺寸
     */
    public void reqReadDrive12X8OR10X8() {
        // Sends |O|60|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("60");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入出货口尺寸
     */
    public void reqWriteDrive12X8OR10X8(int nEnable) {
        // Int value for item 60, appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("60");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取升降功能
     */
    public void reqReadDriveLiftOrNot() {
        // Sends |O|61|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("61");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入升降功能
     */
    public void reqWriteDriveLiftOrNot(int nEnable) {
        // Int value for item 61, appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("61");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取刷卡扇区
     */
    public void reqReadICCardSector() {
        // Sends |O|62|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("62");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入刷卡扇区
     */
    public void reqWriteICCardSector(String nEnable) {
        // Text value for item 62, appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("62");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取支付宝微信通讯错误
     */
    public void reqReadPayCommunicationError() {
        // Sends |O|63|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("63");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入支付宝微信通讯错误
     */
    public void reqWritePayCommunicationError() {
        // Takes no argument and always writes "0" as the value: |P|63|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("63");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append("0");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取支付宝微信错误代码
     */
    public void reqReadPayErrorCode() {
        // Sends |O|64|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("64");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入支付宝微信错误代码
     */
    public void reqWritePayErrorCode() {
        // Also writes a fixed 0, here appended as an int, which gives the same |P|64|0| text.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("64");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(0);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读纸币类型
     */
    public void reqReadBillTypeEnable() {
        // Sends |O|65|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("65");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写纸币类型
     */
    public void reqWriteBillTypeEnable(String nEnable) {
        // Text value for item 65, appended unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("65");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读硬币类型
     */
    public void reqReadCoinTypeEnable() {
        // Sends |O|66|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("66");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写硬币类型
     */
    public void reqWriteCoinTypeEnable(String nEnable) {
        // Text value for item 66, appended unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("66");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读低找零限制
     */
    public void reqReadLowChangeLimitDisplay() {
        // Sends |O|67|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("67");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写低找零限制
     */
    public void reqWriteLowChangeLimitDisplay(String nEnable) {
        // Text value for item 67.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("67");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读最大接纸币钱数
     */
    public void reqReadMaxAcceptMoney() {
        // Sends |O|68|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("68");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写最大接纸币钱数
     */
    public void reqWriteMaxAcceptMoney(String nEnable) {
        // Text value for item 68.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("68");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取非MDB纸币面值
     */
    public void reqReadNotMDBBillFaceValue() {
        // Sends |O|69|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("69");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入非MDB纸币面值
     */
    public void reqWriteNotMDBBillFaceValue(String strFaceValue) {
        // Face-value text for item 69, appended unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("69");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strFaceValue);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取探头值
     */
    public void reqReadDropSensor(int slotNo) {
        // Item 70 is per slot, so the slot follows the item: slot 5 gives |O|70|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("70");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写探头值
     */
    public void reqWriteDropSensor(int slotNo, String strEnable) {
        // Slot and text value: reqWriteDropSensor(5, "1") gives |P|70|5|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("70");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Two-value form of the item-70 write: reqWriteDropSensor(5, 1, 0) gives |P|70|5|1|0|, with no
     * range checks on any argument.
     */
    public void reqWriteDropSensor(int slotNo, int nEnable1, int nEnable2) {
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("70");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable1);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable2);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取单个货道的容量
     */
    public void reqReadSlotCapacity(int slotNo) {
        // Slot 5 gives |O|71|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("71");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写单个货道的容量
     */
    public void reqWriteSlotCapacity(int slotNo, int nEnable) {
        // Slots below 1 and negative values are dropped silently, with no log and no frame.
        if (slotNo < 1 || nEnable < 0) {
            return;
        }
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("71");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Three-field form of the item-71 write, rejected without a frame when the slot is below 1,
     * the middle value is below 1 or the capacity is negative. Example: (5, 1, 10) gives
     * |P|71|5|1|10|.
     */
    public void reqWriteSlotCapacity(int slotNo, int nEnable, int capacity) {
        if (slotNo < 1 || nEnable < 1 || capacity < 0) {
            return;
        }
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("71");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(capacity);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取单个货道的库存
     */
    public void reqReadSlotStock(int slotNo) {
        // Slot 5 gives |O|72|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("72");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写单个货道的库存
     */
    public void reqWriteSlotStock(int slotNo, int nEnable) {
        // Slots below 1 and negative stock are dropped silently, with no frame.
        if (slotNo < 1 || nEnable < 0) {
            return;
        }
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("72");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Three-field form of the item-72 write with the same guards as the capacity version: (5, 1,
     * 8) gives |P|72|5|1|8|.
     */
    public void reqWriteSlotStock(int slotNo, int nEnable, int capacity) {
        if (slotNo < 1 || nEnable < 1 || capacity < 0) {
            return;
        }
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("72");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(capacity);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取单个货道的工作状态
     */
    public void reqReadWorkStatus(int slotNo) {
        // Slot 5 gives |O|73|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("73");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写单个货道的工作状态
     */
    public void reqWriteWorkStatus(int slotNo, int nEnable) {
        // No range check on either argument: (5, 0) gives |P|73|5|0|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("73");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Three-field item-73 write with no range checks.
     */
    public void reqWriteWorkStatus(int slotNo, int nEnable, int capacity) {
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("73");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(capacity);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取单个货道的参考价
     */
    public void reqReadSlotPrice(int slotNo) {
        // Slot 5 gives |O|74|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("74");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写单个货道的参考价
     */
    public void reqWriteSlotPrice(int slotNo, String nEnable) {
        // The price text is appended unchanged: (5, "2.50") gives |P|74|5|2.50|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("74");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Sends nothing when the slot or middle value is below 1, the price is null, or the price
     * passes neither Utility.isDigital nor Utility.isContainDeciPoint. A valid call such as (5, 1,
     * "2.50") gives |P|74|5|1|2.50|.
     */
    public void reqWriteSlotPrice(int slotNo, int nEnable, String capacity) {
        if (slotNo < 1 || nEnable < 1 || capacity == null
                || (Utility.isDigital(capacity) == false && Utility.isContainDeciPoint(capacity) == false)) {
            return;
        }

        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("74");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(capacity);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取单个货道的出货数量
     */
    public void reqReadSaleVolume(int slotNo) {
        // Slot 5 gives |O|75|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("75");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写单个货道的出货数量
     */
    public void reqWriteSaleVolume(int slotNo, int nEnable) {
        // Slot and count appended as decimals: (5, 12) gives |P|75|5|12|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("75");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Three-field item-75 write with no range checks.
     */
    public void reqWriteSaleVolume(int slotNo, int nEnable, int capacity) {
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("75");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(capacity);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取单个货道的出货总额
     */
    public void reqReadSaleAmount(int slotNo) {
        // Slot 5 gives |O|76|5|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("76");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写单个货道的出货总额
     */
    public void reqWriteSaleAmount(int slotNo, String price) {
        // The amount text is appended unchanged: (5, "30.00") gives |P|76|5|30.00|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("76");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(price);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * Three-field item-76 write with the amount as text and no checks.
     */
    public void reqWriteSaleAmount(int slotNo, int nEnable, String capacity) {
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("76");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(capacity);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写按键对应的货道，一行对应一个按键，每个按键对应12个货道
     */
    public String reqWriteKeyMap(String... strKeyMap) {
        // getMapslotNo expands the given rows into 36 keys of 12 slots each, 432 fields in all.
        // With no rows the payload is empty and the body is |P|77||.
        String slotno = getMapslotNo(strKeyMap);// 36个按键 * 12 的按键货道表(有的键可能不对应货道)
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("77");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotno);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        // The frame is returned whether or not writeData actually sent it; while the door is open
        // it is built and returned but not written.
        writeData(sendData);

        return sendData;
    }

    /**
     * 清空按键
     */
    public String reqWriteCleanKeyMap() {
        // Builds 36 groups of twelve zeros, the same shape getMapslotNo produces, so every key is
        // written as mapping to no slot.
        StringBuffer str_keybuffer = new StringBuffer();
        for (int i = 0; i < 36; i++) {
            str_keybuffer.append("0|0|0|0|0|0|0|0|0|0|0|0|");
        }

        String slotno = str_keybuffer.toString();
        // Only the last | is removed, leaving 432 zeros separated by |, so the body ends with a
        // single | after the last zero.
        if (slotno.endsWith("|")) {
            slotno = slotno.substring(0, slotno.length() - 1);
        }

        StringBuffer str_sendbuffer = new StringBuffer();
        str_sendbuffer.append("|P|");
        str_sendbuffer.append("77");
        str_sendbuffer.append("|");
        str_sendbuffer.append(slotno);
        str_sendbuffer.append("|");
        String sendData = "$$$" + str_sendbuffer.toString() + Utility.getCheckSum(str_sendbuffer.toString()) + "%%%";
        writeData(sendData);

        return sendData;
    }

    /**
     * 读取按键对应货道
     */
    public String reReadKeyMap() {
        // Reads item 77 with no index and returns the frame text.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("77");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
        return sendData;
    }

    /**
     * Index form: 2 gives |O|77|2|; the frame is returned as well as written.
     */
    public String reReadKeyMap(int nIndex) {
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("77");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nIndex);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
        return sendData;
    }

    /**
     * 写二码合一域ID
     */
    public void reqWriteTwoCodeInOneDomain(String strEnable) {
        // The value text follows item 83 unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("83");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读二码合一域ID
     */
    public void reqReadTwoCodeInOneDomain() {
        // Sends |O|83|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("83");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取域名
     */
    public void reqReadDomainName() {
        // Sends |O|84|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("84");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入域名
     */
    public void reqWriteDomainName(String strEnable) {
        // The domain text is appended as is, so any | inside it splits it into extra fields.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("84");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取APN
     */
    public void reqReadApn() {
        // Sends |O|85|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("85");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写APN
     */
    public void reqWriteApn(String nEnable) {
        // APN text appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("85");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取告警第一个手机号
     */
    public void reqReadAlarmFirstMobileNum() {
        // Items 86 to 88 are three alarm phone-number slots with identical read and write forms;
        // this one sends |O|86|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("86");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写告警第一个手机号
     */
    public void reqWriteAlarmFirstMobileNum(String nEnable) {
        // The number text is appended unchanged after item 86.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("86");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取告警第二个手机号
     */
    public void reqReadAlarmSecondMobileNum() {
        // Sends |O|87|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("87");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入告警第二个手机号
     */
    public void reqWriteAlarmSecondMobileNum(String nEnable) {
        // Text value for item 87.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("87");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取告警第三个手机号
     */
    public void reqReadAlarmThirdMobileNum() {
        // Sends |O|88|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("88");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入告警第三个手机号
     */
    public void reqWriteAlarmThirdMobileNum(String nEnable) {
        // Text value for item 88.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("88");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取接听电话的密码
     */
    public void reqReadPasswordForAnswerCall() {
        // Sends |O|89|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("89");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入接听电话的密码
     */
    public void reqWritePasswordForAnswerCall(String nEnable) {
        // Text value for item 89, appended as is.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("89");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取百货道脉冲
     */
    public void reqRead100SlotPulse() {
        // Sends |O|90|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("90");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入百货道脉冲
     */
    public void reqWrite100SlotPulse(int nEnable) {
        // Int value for item 90, appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("90");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取IC卡密钥
     */
    public void reqReadICCardKey() {
        // Sends |O|91|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("91");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入IC卡密钥
     */
    public void reqWriteICCardKey(String nEnable) {
        // Key text for item 91, appended unchanged.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("91");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 清除纸币余额
     */
    public void reqClearPaperMoneyBalance() {
        // A write with no value field: the body is |P|92|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("92");
        str_Sendbuffer.append("|");

        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 清除销售纪录
     */
    public void reqClearSalesRecord() {
        // A write with no value field: the body is |P|93|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("93");
        str_Sendbuffer.append("|");

        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取取货码
     */
    public void reqReadGoodsCode(String opcode, String subcode) {
        // Both codes are appended as text, so ("1", "2") gives |O|94|1|2| and null arguments are
        // sent as "null".
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("94");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(opcode);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(subcode);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);

    }

    /**
     * 写取货码
     */
    public void reqWriteGoodsCode(int slotNo, int nEnable, String code) {
        // Sends nothing for a slot or index below 1 or for a null or empty code; otherwise (5, 1,
        // "A7") gives |P|94|5|1|A7|.
        if (slotNo < 1 || nEnable < 1 || code == null || code.length() < 1) {
            return;
        }
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("94");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(slotNo);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(code);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取域Id,云端密钥
     */
    public void reqAesKey() {
        // Sends |O|95|, the item MENU_95_AES_KEY.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("95");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 测试单个出货口的电机
     */
    public void reqWriteTestMotor(int nEnable) {
        // Item 96 exists only as a write; the int argument is appended as a decimal.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("96");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取机子内部时间
     */
    public void reqReadTime() {
        // Sends |O|97|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("97");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入机子内部时间
     */
    public void reqWriteTime(String strTime) {
        // Time text appended as given; no format check is made here.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("97");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(strTime);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 进入入钞状态
     */
    public void reqWriteStartCashFill() {
        // The to-do state is recorded before the frame is written, so a 36 reply for item 98 can
        // be matched to ENTER.
        m_iPreMoneyToDoStatus = PREMONEY_STATUS_STATRT;
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("98");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append("ENTER");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 退出入钞状态
     */
    public void reqWriteEndCashFill() {
        // Sets the to-do state to END, so the next 36 reply for item 98 makes isStartPreMoney
        // false.
        m_iPreMoneyToDoStatus = PREMONEY_STATUS_END;
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("98");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append("EXIT");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入无货捐赠配置数据
     */
    public void reqWriteDonateItem(int nDonateItem, int nEnable) {
        // Two ints after item 99: (3, 1) gives |P|99|3|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("99");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nDonateItem);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取无货捐赠配置数据
     */
    public void reqReadDonateItem() {
        // Sends |O|99| with no fields.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("99");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 写入合并货道配置数据
     */
    public void reqWriteMergeSlot(int nMergeItem, int nEnable) {
        // Item 100 is the only three-digit item: (2, 1) gives |P|100|2|1|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|P|");
        str_Sendbuffer.append("100");
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nMergeItem);
        str_Sendbuffer.append("|");
        str_Sendbuffer.append(nEnable);
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 读取合并货道配置数据
     */
    public void reqReadMergeSlot() {
        // Sends |O|100|.
        StringBuffer str_Sendbuffer = new StringBuffer();
        str_Sendbuffer.append("|O|");
        str_Sendbuffer.append("100");
        str_Sendbuffer.append("|");
        String sendData = "$$$" + str_Sendbuffer.toString() + Utility.getCheckSum(str_Sendbuffer.toString()) + "%%%";
        writeData(sendData);
    }

    /**
     * 单个按键的货道补齐为12个，不足补0
     */
    private String getMapslotNoEvery(String str) {
        // Strips one leading and one trailing bar, then pads with |0 until the row has 12 fields.
        // Example: "12|13|" becomes "12|13", which has 2 fields, so ten |0 are added. A row that
        // already has more than 12 fields is not cut, because the pad count is then negative and
        // the loop does not run.
        StringBuffer str_Sendbuffer = new StringBuffer();
        if (str.startsWith("|")) {
            str = str.substring(1);
        }
        if (str.endsWith("|")) {
            str = str.substring(0, str.length() - 1);
        }
        str_Sendbuffer.append(str);
        int nSpace = 12 - str.split("\\|").length;
        for (int i = 0; i < nSpace; i++) {
            str_Sendbuffer.append("|0");
        }

        return str_Sendbuffer.toString();
    }

    /**
     * 拼接36个按键的货道表，不足的按键补0
     */
    private String getMapslotNo(String... strKeyMap) {
        // Null or empty input gives "". Otherwise exactly 36 key groups are produced: rows beyond
        // the 36th are ignored and missing keys are filled with twelve zeros.
        String result = "";
        if (strKeyMap != null && strKeyMap.length >= 1) {
            int count = 36;
            int nSpace = count - strKeyMap.length;
            int nCount = strKeyMap.length;
            StringBuffer str_Sendbuffer = new StringBuffer();
            for (int i = 0; i < count; i++) {

                // nSpace is not negative when 36 or fewer rows were given; padded rows are then
                // followed by zero groups for the remaining keys.
                if (nSpace >= 0) {
                    if (i < nCount) {
                        str_Sendbuffer.append(getMapslotNoEvery(strKeyMap[i]));
                        // getMapslotNoEvery never ends its result with |, so this always adds the
                        // separator before the next group.
                        if (str_Sendbuffer.toString().endsWith("|") == false) {
                            str_Sendbuffer.append("|");
                        }
                    } else {
                        str_Sendbuffer.append("0|0|0|0|0|0|0|0|0|0|0|0|");
                    }
                } else {
                    // More than 36 rows: only the first 36 are used, since the loop stops at
                    // count; the nCount - 1 test never matches inside the loop here, so each group
                    // gets a trailing separator.
                    str_Sendbuffer.append(getMapslotNoEvery(strKeyMap[i]));
                    if (nCount - 1 != i && str_Sendbuffer.toString().endsWith("|") == false) {
                        str_Sendbuffer.append("|");
                    }
                }
            }

            String slotno;
            // A first row that was empty yields a group starting with |, and this strips that
            // single leading bar.
            if (str_Sendbuffer.toString().startsWith("|")) {
                slotno = str_Sendbuffer.substring(1);
            } else {
                slotno = str_Sendbuffer.toString();
            }
            // The trailing separator is removed, so two rows {"12|13", "14"} become 36 groups of
            // 12, that is 432 fields.
            if (slotno.endsWith("|")) {
                slotno = slotno.substring(0, slotno.length() - 1);
            }

            result = slotno;
        }
        return result;
    }

    /**
     * 发送数据到串口，柜门打开时不发送而是通知开门状态
     */
    public void writeData(String strData) {
        // While the door is flagged open the frame is discarded, not queued; callers that must
        // send it have to call again once a door-close frame clears the flag.
        if (m_bIsDoorOpen) {
            if (m_handler != null) {
                // Removing pending what-0 messages before posting leaves at most one door-open
                // notice queued, however many frames are dropped in a row.
                m_handler.removeMessages(0);
                m_handler.sendEmptyMessage(0);
            }
        } else {
            // The serial write is delegated to SerialPortController's shared instance.
            SerialPortController.getInstance().writeData(strData);
        }
    }

    /**
     * 协议解析
     *
     * @param strCmdData： 串口读取的数据 读取的数据如：$$$123%%% 组包后为：$$$123%%%
     */
    public void protocolAnalyse(String strCmdData) {
        // Null or empty input is only logged. Non-empty text is appended first, so a frame split
        // across reads is completed by later calls.
        if (strCmdData != null && strCmdData.length() > 0) {
            m_read_sbuff.append(strCmdData);
            // Parsing runs only once the buffer holds a header and a trailer at or after index 3.
            // Text without a header stays buffered until a frame arrives.
            if (m_read_sbuff.indexOf("$$$") >= 0 && m_read_sbuff.indexOf("%%%", 3) >= 0) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() m_read_sbuff: " + m_read_sbuff);

                // This check looks at the whole buffer before frames are split out, so a
                // slot-record header marks slot data as arriving and stops the poll timer even
                // when the record itself is still incomplete.
                if (m_read_sbuff.indexOf(("$$$|" + COMMAND_SLOTNO_INFO + "|")) >= 0) {
                    m_bHaveSlotInfo = true;
                    stopCmdGetDataTimer();
                    m_bNeedReqSlotNoInfo = false;
                    m_bIsReportingSlotNoInfo = true;
                }

                // A key-map header also ends polling; this is the only place where polling in
                // key-map mode stops.
                if (m_read_sbuff.indexOf(("$$$|" + COMMAND_KEY_SLOTNO_MATCH + "|")) >= 0) {
                    stopCmdGetDataTimer();
                }
                // Any exception, such as Integer.valueOf meeting a non-numeric field in
                // commondAnalyse, clears the whole buffer, so frames queued behind the bad one are
                // lost too.
                try {
                    String readData = null;
                    int indexS = -1;
                    int indexb = -1;
                    // A remainder of 9 characters or fewer is left for the next call. For example,
                    // after a full frame is removed from "$$$|5|3.00|…%%%$$$|6|", the remaining
                    // "$$$|6|" is 6 characters and waits for more data.
                    while (m_read_sbuff.length() > 9) {
                        indexS = m_read_sbuff.indexOf("$$$");
                        indexb = m_read_sbuff.indexOf("%%%");
                        // No trailer yet, so the rest is an incomplete frame that must wait for
                        // more data.
                        if (indexb < 0) {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() break while m_read_sbuff: " + m_read_sbuff);
                            break;
                        } else {
                            // A trailer before the first header means leftover text from a broken
                            // frame. Text up to the header is dropped: "%%%$$$|5|…%%%" loses its
                            // first three characters and the loop tries again. When there is no
                            // header at all, indexS is -1 and this test is false.
                            if (indexS > indexb) {// 出现异常情况，数据错乱
                                m_read_sbuff.delete(0, indexS);
                                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexb: " + indexb + " m_read_sbuff: " + m_read_sbuff);
                                continue;
                            }
                            // 截取出第一个$$$ 是否含有第二个$$$,如果含有第二个$$$则要先移位
                            int seconIndexS = indexS + 3;
                            if (seconIndexS < m_read_sbuff.length()) {
                                seconIndexS = m_read_sbuff.indexOf("$$$", seconIndexS);
                                if (seconIndexS >= 0 && seconIndexS < indexb) {// 出现异常情况，数据错乱 XXXX$$$XXXX$$$XXX%%%
                                    m_read_sbuff.delete(0, seconIndexS);
                                    continue;
                                }
                            }
                            // With no header, indexS is -1 and nothing is parsed; the deletion
                            // below still drops everything up to and including the orphaned
                            // trailer.
                            if (indexS >= 0) {
                                // The frame handed on runs from its header through the three
                                // trailer characters, so commondAnalyse sees text such as
                                // "$$$|6|2.50|12|1|…%%%".
                                readData = m_read_sbuff.substring(indexS, (indexb + 3));
                                commondAnalyse(readData);
                            }
                            // 1.如果头加指令的长度小于后面的数据则移位
                            // 2.如果相等则清空
                            int lenIndexb = indexb + 3;
                            if (lenIndexb < m_read_sbuff.length()) {
                                m_read_sbuff.delete(0, lenIndexb);
                            } else if (lenIndexb == m_read_sbuff.length()) {
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                            }
                        }
                    }
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() end while m_read_sbuff: " + m_read_sbuff);
                } catch (Exception e) {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "Exception  e: " + e);
                }

            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
        }
    }

    /**
     * 通用指令解析
     *
     * @param replyData：解析的数据
     */
    private void commondAnalyse(String replyData) {
        // Frames are dropped with only a log while no Handler is set, which is the state before
        // init and after deInit.
        if (m_handler != null && replyData != null && !replyData.isEmpty()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() replyData: " + replyData);
            if (replyData.startsWith("$$$") && replyData.contains("|")) {
                // Splitting on | makes element 0 the "$$$" header and element 1 the command code,
                // and the last element carries whatever follows the last bar, trailer included.
                // "$$$|6|2.50|12|1|…%%%" gives ["$$$", "6", "2.50", "12", "1", "…%%%"].
                String[] strings = replyData.split("\\|");
                if ("1".equals(strings[1])) {// 根据指令不同返回数据
                    // Change-out frames for coins and bills are posted only with exactly five
                    // elements; the whole array is the obj.
                    if (strings.length == 5) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_TOSS_COINS;
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("2".equals(strings[1])) {
                    if (strings.length == 5) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_TOSS_PAPER_MONEY;
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("3".equals(strings[1])) {
                    if (strings.length > 3) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_CHANGE_IN_COINS;
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("4".equals(strings[1])) {
                    if (strings.length > 3) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_CHANGE_IN_PAPER_MONEY;
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("5".equals(strings[1])) {
                    // Only field 2 is passed on, as the obj text.
                    if (strings.length > 2) {
                        // 赊账余额
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_BALANCE;
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("6".equals(strings[1])) {
                    // Shipping is cleared even for a frame too short to post, so a short result
                    // frame still releases the selection and cancel guards.
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 现金出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_CASHPAY;
                        // The result field is compared as text and only "1" counts as success.
                        // With the split above, arg1 is COMMAND_SHIPMENT_SUCCESS, arg2 is 12 and
                        // obj is "2.50".
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        // Integer.valueOf throws on a non-numeric slot field; protocolAnalyse's
                        // catch then clears the receive buffer.
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("7".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 微信
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_WECHATPAY;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("8".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 支付宝
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_ALIPAY;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("9".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 赠品
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_GIFTS;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("10".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 后台遥控出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_REMOTE;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("11".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 取货码出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_TAKEGOODSCODE;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("12".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 4) {
                        // 银行卡一次认证出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_BANKCARD_ONE;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("13".equals(strings[1])) {
                    // Codes 13 to 16 need more than five elements, one more than codes 6 to 12,
                    // but they post the same fields.
                    m_bIsShiping = false;
                    if (strings.length > 5) {
                        // 银行卡两次认证出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_BANKCARD_TWO;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("14".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 5) {
                        // TCN刷卡离线版出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_TCNCARD_OFFLINE;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("15".equals(strings[1])) {
                    m_bIsShiping = false;
                    if (strings.length > 5) {
                        // TCN刷卡在线版出货
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_TCNCARD_ONLINE;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings[2];
                        m_handler.sendMessage(message);
                    }
                } else if ("16".equals(strings[1])) {
                    // 其他支付方式
                    m_bIsShiping = false;
                    if (strings.length > 5) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_SHIPMENT_OTHER_PAY;
                        if ("1".equals(strings[4])) {
                            message.arg1 = COMMAND_SHIPMENT_SUCCESS;
                        } else {
                            message.arg1 = COMMAND_SHIPMENT_FAILURE;
                        }
                        message.arg2 = Integer.valueOf(strings[3]);
                        // Code 16 is the only result that joins two fields into obj, giving text
                        // such as "2.50|X" from fields 2 and 5.
                        message.obj = strings[2] + "|" + strings[5];
                        m_handler.sendMessage(message);
                    }
                } else if ("17".equals(strings[1])) {
                    if (strings.length > 3) {
                        // 总货道个数
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_TOTAL_SLOT_NUMBER;
                        // Both fields 2 and 3 must be integers, or the exception handler in
                        // protocolAnalyse clears the buffer.
                        message.arg1 = Integer.valueOf(strings[2]);
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("18".equals(strings[1])) {
                    // 温度信息
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_TEMPERATURE_INFO;
                    message.obj = strings;
                    m_handler.sendMessage(message);
                } else if ("19".equals(strings[1])) {
                    if (strings.length > 2) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_DOOR_SWITCH;
                        // 0 关门 1开门
                        if ("C".equals(strings[2])) {
                            message.arg1 = 0;
                            m_bIsDoorOpen = false;
                        } else {
                            message.arg1 = 1;
                            m_bIsDoorOpen = true;
                        }
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("20".equals(strings[1])) {
                    // The key time is stamped even for a frame too short to post, so any key frame
                    // holds off isCanShip for 3000 ms.
                    m_lastKeyTime = System.currentTimeMillis();
                    if (strings.length > 3) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_KEY_NUMBER;
                        message.arg1 = Integer.valueOf(strings[2]);
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("21".equals(strings[1])) {
                    if (strings.length > 2) {
                        // 连接超时
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_TIME_OUT;
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("22".equals(strings[1])) {
                    // Coin and bill counts sit after a "*" in each field; substring from the
                    // character after the first "*" and trim leave the count, so " x*7 " becomes
                    // "7". A field without "*" is kept whole, because indexOf returns -1 and the
                    // substring starts at 0.
                    if (strings.length > 12) {
                        // 纸币信息
                        m_PaperMoneyInfo.setDecimalPoint(strings[3]); // 小数点位数
                        m_PaperMoneyInfo.setScaleFactor(strings[4]); // 比例因子
                        m_PaperMoneyInfo.setAmount(strings[5]); // 金额
                        m_PaperMoneyInfo.setProductionInfo(strings[6]); // 生产信息
                        m_PaperMoneyInfo.setOneYuanNum(strings[7].substring(strings[7].indexOf("*") + 1).trim());
                        m_PaperMoneyInfo.setFiveYuanNum(strings[8].substring(strings[8].indexOf("*") + 1).trim());
                        m_PaperMoneyInfo.setTenYuanNum(strings[9].substring(strings[9].indexOf("*") + 1).trim());
                        m_PaperMoneyInfo.setTenYuanNum(strings[10].substring(strings[10].indexOf("*") + 1).trim());
                        m_PaperMoneyInfo.setTenYuanNum(strings[11].substring(strings[11].indexOf("*") + 1).trim());
                        m_PaperMoneyInfo.setTenYuanNum(strings[12].substring(strings[12].indexOf("*") + 1).trim());

                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_PAPER_MONEY_INFO;
                        m_handler.sendMessage(message);
                    }
                } else if ("23".equals(strings[1])) {
                    // Bill data starts at field 3, but coin data starts at field 2.
                    if (strings.length > 7) {
                        // 硬币信息
                        m_CoinInfo.setDecimalPoint(strings[2]); // 小数点位数
                        m_CoinInfo.setScaleFactor(strings[3]); // 比例因子
                        m_CoinInfo.setAmount(strings[4]); // 金额
                        m_CoinInfo.setProductionInfo(strings[5]); // 生产信息
                        m_CoinInfo.setFiveJiaoNum(strings[6].substring(strings[6].indexOf("*") + 1).trim());
                        m_CoinInfo.setOneYuanNum(strings[7].substring(strings[7].indexOf("*") + 1).trim());

                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_COIN_INFO;
                        m_handler.sendMessage(message);
                    }
                } else if ("24".equals(strings[1])) {
                    // 读卡器信息
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_CARD_READER_INFO;
                    message.obj = strings;
                    m_handler.sendMessage(message);
                } else if ("25".equals(strings[1])) {
                    // 货道信息
                    analyzeData(strings, m_handler);
                } else if ("26".equals(strings[1])) {
                    // 显示号码
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_DISPLAY_NUMBER;
                    message.obj = strings;
                    m_handler.sendMessage(message);
                } else if ("27".equals(strings[1])) {
                    if (strings.length > 3) {
                        // A 27 reply completes a deferred ship only when its slot equals the
                        // pending slot numerically (so "012" matches "12") and both shipping and
                        // to-ship are set. The stored price is used, not field 3 of the reply.
                        if(isSlotNoEqual(strings[2], m_strSelectedSlotNo) && m_bIsShiping && m_bIsToShip){
                            shipWithPayType(m_strPayMethod);
                        }else{
                            // 请求支付
                            m_bIsSelected = true;
                            m_strSelectedSlotNo = strings[2];
                            m_strSelectedPrice = strings[3];
                            Message message = m_handler.obtainMessage();
                            message.what = COMMAND_REQ_PAY;
                            message.arg1 = Integer.valueOf(strings[2]);
                            message.obj = strings;
                            m_handler.sendMessage(message);
                        }
                    }
                } else if ("28".equals(strings[1])) {
                    // 取消支付
                    m_bIsSelected = false;
                    if (strings.length > 3) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_CANCEL_PAY;
                        message.arg1 = Integer.valueOf(strings[2]);
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("29".equals(strings[1])) {
                    if (strings.length > 3) {
                        // 退款
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_REFUND;
                        message.arg1 = Integer.valueOf(strings[2]);
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("30".equals(strings[1])) {
                    // 按键与货道匹配信息
                    analyzeDataKey(replyData, m_handler);
                } else if ("31".equals(strings[1])) {
                    // 时间、系统版本等信息
                    if (strings.length > 4) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_TIME_SOFTVERSION_MACHINEID;
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("32".equals(strings[1])) {
                    // 商品总销量
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_TOTAL_SALES_INFO;
                    // The raw frame text is passed as obj, not the split array.
                    message.obj = replyData;
                    m_handler.sendMessage(message);
                } else if ("33".equals(strings[1])) {
                    // 故障信息
                    if (strings.length > 3) {
                        Message message = m_handler.obtainMessage();
                        message.what = COMMAND_FAULT_INFORMATION;
                        message.arg1 = Integer.valueOf(strings[2]);
                        message.arg2 = Integer.valueOf(strings[3]);
                        message.obj = strings;
                        m_handler.sendMessage(message);
                    }
                } else if ("34".equals(strings[1])) {
                    // 设备禁止操作
                    if ("H".equals(strings[2]) && m_bIsShiping) {// 出货中
                        m_bIsShiping = false;
                        sendMessageShipResultFail(m_strPayMethod, getSelectedSlotNo(), m_strSelectedPrice);
                    }
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_PROHIBIT_OPERATION;
                    message.obj = strings;
                    m_handler.sendMessage(message);
                } else if ("35".equals(strings[1])) {
                    // 读取配置信息
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_CONFIG_INFO;
                    message.obj = strings;
                    m_handler.sendMessage(message);
                } else if ("36".equals(strings[1])) {
                    // 配置OK
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_CONFIG_OK;
                    // A non-empty field 2 must be an integer. An empty field leaves arg1 at 0 and
                    // skips the pre-money update.
                    if (strings[2].length() > 0) {
                        message.arg1 = Integer.valueOf(strings[2]);
                        // The confirmed state follows whichever cash-fill request was sent last;
                        // if the to-do state is still NONE, nothing changes.
                        if (message.arg1 == 98) {// 入钞指令的应答
                            if (m_iPreMoneyToDoStatus == PREMONEY_STATUS_STATRT) {
                                m_iPreMoneyStatus = PREMONEY_STATUS_STATRT;
                            } else if (m_iPreMoneyToDoStatus == PREMONEY_STATUS_END) {
                                m_iPreMoneyStatus = PREMONEY_STATUS_END;
                            }
                        }
                    }
                    m_handler.sendMessage(message);
                } else if ("37".equals(strings[1])) {
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_SELECT_WITHOUT_NETWORK;
                    if (strings[2].length() > 0) {
                        message.arg1 = Integer.valueOf(strings[2]);// 货道号
                    }
                    m_handler.sendMessage(message);
                } else if ("38".equals(strings[1])) {
                    // Field 2 is parsed in each test, so a non-numeric value throws on the first
                    // comparison and no message is posted for the frame.
                    if (Integer.valueOf(strings[2]).intValue() == 0x0F) {
                        m_bIsDoorOpen = true;
                        m_bIsSelected = false;
                        if (m_bIsShiping) {
                            m_bIsShiping = false;
                        }
                    } else if (Integer.valueOf(strings[2]).intValue() == 0x01) {
                        m_bIsDoorOpen = false;
                        m_bIsSelected = false;
                    } else if (Integer.valueOf(strings[2]).intValue() == 0x04) {
                        m_bIsSelected = false;
                        if (m_bIsShiping) {
                            m_bIsShiping = false;
                            sendMessageShipResultFail(m_strPayMethod, getSelectedSlotNo(), m_strSelectedPrice);
                        }
                    }
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_FRAME_NUMBER;
                    message.arg1 = Integer.valueOf(strings[2]);
                    message.obj = strings;
                    m_handler.sendMessage(message);
                } else if ("39".equals(strings[1])) {
                    // 二码合一
                    Message message = m_handler.obtainMessage();
                    message.what = COMMAND_TWO_CODE_IN_ONE;
                    if (strings.length > 3) {
                        message.obj = strings[2];
                    } else {
                        // 截取到"="之后的28个字符
                        int nEnd = strings[2].indexOf("=") + 1 + 28;
                        if (strings[2].length() > nEnd) {
                            message.obj = strings[2].substring(0, nEnd);
                        }
                    }
                    m_handler.sendMessage(message);
                }
            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_handler is null, return. replyData: " + replyData);
        }
    }

    /**
     * 货道信息解析
     *
     * @param strings 解析的数据
     */
    private void analyzeData(String[] strings, Handler handler) {
        // The Handler is passed in, not read from the field, but commondAnalyse always passes
        // m_handler here.
        if (handler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "analyzeData", "analyzedata() handler is null");
            return;
        }
        // Records with 11 or fewer elements are ignored without a log; slot numbers of 1000 or
        // more are skipped before anything is stored.
        if (strings.length > 11) {
            if (Integer.valueOf(strings[3]).intValue() >= 1000) {
                return;
            }
            ContentValues cv = new ContentValues();
            // 去掉工作状态的小数部分
            strings[7] = strings[7].trim();
            int nPointRea = strings[7].indexOf(".");
            if (-1 != nPointRea) {
                strings[7] = strings[7].substring(0, nPointRea);
            }
            if (m_bNeedKeyMap) {
                // In one-to-one key mode, slots above 100 are dropped entirely, and slots missing
                // from the key list get work status 255 so they appear unavailable.
                if (m_bOnlyKeyMap) {
                    if (Integer.valueOf(strings[3]).intValue() > 100) {
                        return;
                    }
                    if (m_list_KeyMapSlotNo != null) {
                        if (m_list_KeyMapSlotNo.contains(Integer.valueOf(strings[3]))) {
                            cv.put("Work_status", Integer.valueOf(strings[7]));
                        } else {
                            cv.put("Work_status", 255);
                        }
                    } else {
                        cv.put("Work_status", Integer.valueOf(strings[7]));
                    }
                } else {
                    // In shared key mode, unmapped slots of 100 or below get 255 while slots above
                    // 100 keep their real status. When the key list is null, no Work_status entry
                    // is added at all.
                    if (m_list_KeyMapSlotNo != null) {
                        if (m_list_KeyMapSlotNo.contains(Integer.valueOf(strings[3]))) {
                            cv.put("Work_status", Integer.valueOf(strings[7]));
                        } else {
                            if (Integer.valueOf(strings[3]).intValue() > 100) {
                                cv.put("Work_status", Integer.valueOf(strings[7]));
                            } else {
                                cv.put("Work_status", 255);
                            }
                        }
                    }
                    // In key mode, the slot price is passed on only for slots above 100; lower
                    // slots take their price from the key map.
                    if (Integer.valueOf(strings[3]).intValue() > 100) {
                        cv.put("Par_price", strings[4]);
                    }
                }
            } else {
                cv.put("Par_price", strings[4]);
                cv.put("Work_status", Integer.valueOf(strings[7]));
            }

            // Slot_status is derived from the board's raw status, not from the 255 that key
            // filtering may have written: raw 255 gives 0, any positive status gives 2, and status
            // 0 gives 0 when stock in field 6 is above zero or 1 when stock is 0.
            if (Integer.valueOf(strings[7]).intValue() == 255) {
                cv.put("Slot_status", 0);
            } else if (Integer.valueOf(strings[7]).intValue() > 0) {
                cv.put("Slot_status", 2);
            } else {
                if (Integer.valueOf(strings[6]).intValue() > 0) {
                    cv.put("Slot_status", 0);
                } else {
                    cv.put("Slot_status", 1);
                }
            }

            cv.put("Capacity", Integer.valueOf(strings[5]));// 商品容量
            cv.put("Extant_quantity", Integer.valueOf(strings[6]));// 当前库存
            cv.put("ray", strings[8]);
            cv.put("Sale_num", Integer.valueOf(strings[9]));// 出货次数
            cv.put("Sale_Amount", strings[10]);// 出货总金额
            cv.put("Goods_code", strings[11]);// 商品编号

            // arg2 carries the real work status here, which keeps per-slot messages distinct from
            // the -99 batch-end notices.
            Message message = handler.obtainMessage();
            message.what = COMMAND_SLOTNO_INFO;
            message.arg1 = Integer.valueOf(strings[3]);// 货道号
            message.arg2 = Integer.valueOf(strings[7]);// 工作状态
            message.obj = cv;
            handler.sendMessage(message);

            // Each record restarts the six-second quiet timer with the new count; the batch is
            // declared complete only after a gap of six seconds with no records.
            m_iDataComeCount++;
            startDataTimer(m_iDataComeCount, handler);
        }
    }

    /**
     * 按键与货道匹配信息解析
     *
     * @param strCmdData 解析的数据
     * @param handler
     */
    private void analyzeDataKey(String strCmdData, Handler handler) {
        if (handler != null && strCmdData != null && strCmdData.length() >= 1) {
            // Groups start after the first "~" and end at the last |, which drops the trailing
            // checksum text. In "$$$|30|~3|2.50|12|13~4|1.00|14|…" the part kept is
            // "3|2.50|12|13~4|1.00|14".
            int indexH = strCmdData.indexOf("~");
            int indexLastS = strCmdData.lastIndexOf("|");
            if (indexH >= 0 && indexH < indexLastS) {
                // The map is emptied on every key-map frame, so keys missing from the new frame
                // disappear.
                if (m_mapKeySlotNo == null) {
                    m_mapKeySlotNo = new TreeMap<Integer, ArrayList<Integer>>();
                } else {
                    m_mapKeySlotNo.clear();
                }

                // The first two fields of each group are the key number and its price; slots start
                // at index 2, and groups with no slot are skipped.
                int slotcount = 2;
                String strReleaseData = strCmdData.substring((indexH + 1), indexLastS);
                if (strReleaseData.contains("~")) {
                    String[] s = strReleaseData.split("\\~");
                    if (s != null) {
                        // The flat list is reset only when the data has at least one group
                        // separator or bar, so old contents can survive a frame without either.
                        if (m_list_KeyMapSlotNo == null) {
                            m_list_KeyMapSlotNo = new ArrayList<Integer>();
                        } else {
                            m_list_KeyMapSlotNo.clear();
                        }
                        for (int i = 0; i < s.length; i++) {
                            if (s[i].contains("|")) {
                                String[] str = s[i].split("\\|");
                                if (str != null) {
                                    int nCount = str.length;
                                    if (nCount > slotcount) {
                                        ArrayList<Integer> list = new ArrayList<Integer>();
                                        list.clear();
                                        for (int j = slotcount; j < nCount; j++) {
                                            ContentValues cv = new ContentValues();
                                            cv.put("Key_num", str[0]);// 按键编号
                                            cv.put("Par_price", str[1]);// 按键价格
                                            cv.put("Slot_status", 0);
                                            // For the example above, key 3 maps to slots 12 and 13
                                            // and key 4 to slot 14. One match message is posted
                                            // per slot, and the flat list becomes [12, 13, 14].
                                            m_list_KeyMapSlotNo.add(Integer.valueOf(str[j])); // 该键对应多个货道，map再存了一遍

                                            if (handler != null) {// 通知主页面更新
                                                Message message = handler.obtainMessage();
                                                message.what = COMMAND_KEY_SLOTNO_MATCH;
                                                message.arg1 = Integer.valueOf(str[j]);
                                                message.obj = cv;
                                                handler.sendMessage(message);
                                            }

                                            list.add(Integer.valueOf(str[j]));
                                        }

                                        m_mapKeySlotNo.put(Integer.valueOf(str[0]), list);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A single group without "~", such as "3|2.50|12|13", is handled the same way
                    // as one element of the multi-group case.
                    if (strReleaseData.contains("|")) {
                        if (m_list_KeyMapSlotNo == null) {
                            m_list_KeyMapSlotNo = new ArrayList<Integer>();
                        } else {
                            m_list_KeyMapSlotNo.clear();
                        }

                        String[] str = strReleaseData.split("\\|");
                        if (str != null) {
                            int nCount = str.length;
                            if (nCount > slotcount) {
                                ArrayList<Integer> list = new ArrayList<Integer>();
                                list.clear();
                                for (int j = slotcount; j < nCount; j++) {
                                    ContentValues cv = new ContentValues();
                                    cv.put("Key_num", str[0]);// 按键编号
                                    cv.put("Par_price", str[1]);// 按键价格
                                    cv.put("Slot_status", 0);
                                    m_list_KeyMapSlotNo.add(Integer.valueOf(str[j]));// 该键对应多个货道，map再存了一遍

                                    if (handler != null) {// 通知主页面更新
                                        Message message = handler.obtainMessage();
                                        message.what = COMMAND_KEY_SLOTNO_MATCH;
                                        message.arg1 = Integer.valueOf(str[j]);
                                        message.obj = cv;
                                        handler.sendMessage(message);
                                    }

                                    list.add(Integer.valueOf(str[j]));
                                }

                                m_mapKeySlotNo.put(Integer.valueOf(str[0]), list);
                            }
                        }
                    }
                }

                // The -99 notice follows all per-slot match messages, because Handler messages are
                // delivered in send order.
                if (handler != null) {// 存储完按键信息再通知更新flag
                    Message message = handler.obtainMessage();
                    message.what = COMMAND_SLOTNO_INFO;
                    message.arg2 = -99;
                    handler.sendMessage(message);
                }

                // Slot data is requested only after the key list is stored, because analyzeData
                // consults that list to decide each slot's work status.
                reqSlotNoInfo();
            } else {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "analyzeDataKey", "analyzeDataKey() indexH: " + indexH + " indexLastS: " + indexLastS);
            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "analyzeDataKey", "analyzeDataKey() handler is null data: " + strCmdData);
        }
    }

    /**
     * 判断是否正在接收货道数据
     *
     * @return true 正在接收 false不是
     */
    public boolean isReportingSlotNoInfo() {
        return m_bIsReportingSlotNoInfo;
    }

    private Timer m_timerData = null;
    private TimerTask m_timerDataTask = null;

    /**
     * 货道数据接收超时检测：在一定的时间内没再收到货道数据，则认为接收结束并通知
     *
     * @param count 已收到的货道数据条数
     */
    private void startDataTimer(final int count, final Handler handler) {
        // Called once per slot record, each time with the record count at that moment.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "startDataTimer", "startDataTimer() count: " + count);
        if (m_timerData == null) {
            m_timerData = new Timer("startDataTimer");
        }

        // The previous task is cancelled so that only the task for the latest record can fire.
        if (m_timerDataTask != null) {
            m_timerDataTask.cancel();
            m_timerDataTask = null;
        }

        m_timerDataTask = new TimerTask() {
            @Override
            public void run() {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "startDataTimer", "startDataTimer() count：" + count + " m_iDataComeCount: " +
                        m_iDataComeCount + " m_bHaveSlotInfo: " + m_bHaveSlotInfo);
                // The captured count guards against a record that arrives while a task is already
                // running. Example: records 1 to 3 arrive in the first two seconds, and only the
                // task holding count 3 survives; eight seconds in, it finds m_iDataComeCount still
                // 3 and posts the end notice.
                if (count == m_iDataComeCount) {
                    m_bIsReportingSlotNoInfo = false;
                    // 通知主页面更新
                    Message message = handler.obtainMessage();
                    message.what = COMMAND_SLOTNO_INFO;
                    message.arg2 = -99;
                    handler.sendMessage(message);

                    // The whole Timer is cancelled from inside its own task, which lets the
                    // running task finish. The next record creates a fresh Timer because the field
                    // is set to null.
                    stopDataTimer();
                }
            }
        };
        // Quiet period of 6000 ms; a single slot record is therefore announced as complete six
        // seconds after it arrives.
        m_timerData.schedule(m_timerDataTask, 6000);
    }

    /**
     * 停止检查数据阻塞的定时任务
     */
    private void stopDataTimer() {
        // Both fields are set to null so that startDataTimer builds a new Timer next time; a
        // cancelled Timer cannot accept new tasks.
        if (m_timerData != null) {
            m_timerData.cancel();
            m_timerData.purge();
            m_timerData = null;
        }

        if (m_timerDataTask != null) {
            m_timerDataTask.cancel();
            m_timerDataTask = null;
        }
    }

    /**
     * 发送请求底层版的定时任务
     */
    public void sendCmdGetData() {
        // Nothing starts without a Handler, since the timers post through it.
        if (m_handler == null) {
            return;
        }

        // Starting a fresh fetch resets the finished flag, the slot-arrival flag and the record
        // count, and discards any partial frame in the receive buffer.
        m_bFinishOtherData = false;
        m_bHaveSlotInfo = false;
        m_iDataComeCount = 0;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        startCmdGetDataTimer(m_handler);
    }

    /**
     * 关门后发送请求底层版的定时任务
     */
    public void sendCmdGetDataClosedoor() {
        // Same as sendCmdGetData except that the temperature and key finished flag is kept.
        if (m_handler == null) {
            return;
        }

        m_bHaveSlotInfo = false;
        m_iDataComeCount = 0;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        startCmdGetDataTimer(m_handler);
    }

    /**
     * 取消请求底层版的定时任务
     */
    public void cancelSendCmdGetData() {
        // Stops only the poll timer; a quiet-period timer already running for slot records keeps
        // going.
        stopCmdGetDataTimer();
    }

    /**
     * 发生的请求底层板的定时任务
     */
    private void startCmdGetDataTimer(final Handler handler) {
        // Any earlier poll is stopped first, so only one poll Timer exists at a time.
        stopCmdGetDataTimer();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "startCmdGetDataTimer", "startCmdGetDataTimer ");
        m_TimerGetData = new Timer("startCmdGetDataTimer");
        m_TimerTaskGetData = new TimerTask() {
            @Override
            public void run() {
                // In key-map mode the key request repeats on every tick until a 30 frame stops the
                // timer; m_bHaveSlotInfo is not checked in this mode.
                if (m_bNeedKeyMap) {
                    reqKeyInfo();
                } else {
                    if (m_bHaveSlotInfo) {// 已经收到货道数据
                        // Slot data has been seen, so polling stops from inside the task.
                        stopCmdGetDataTimer();
                    } else {

                        reqSlotNoInfo();
                    }
                }

            }
        };

        // First tick after 3000 ms, then every 10000 ms: requests go out at 3, 13, 23 seconds and
        // so on until stopped.
        m_TimerGetData.schedule(m_TimerTaskGetData, 3000, 10000);
    }

    /**
     * 停止请求底层板的定时任务
     */
    private void stopCmdGetDataTimer() {

        // The task and the Timer are both cancelled and set to null; callers may invoke this
        // repeatedly and from inside the task.
        if (m_TimerTaskGetData != null) {
            m_TimerTaskGetData.cancel();
            m_TimerTaskGetData = null;
        }
        if (m_TimerGetData != null) {
            m_TimerGetData.cancel();
            m_TimerGetData.purge();
            m_TimerGetData = null;
        }
    }

    /**
     * 设置是否需要按键数据
     *
     * @param bNeedKeyMap
     */
    public void setNeedKeyMap(boolean bNeedKeyMap) {
        // Takes effect at the next poll tick and the next slot record; key data already stored is
        // not cleared.
        m_bNeedKeyMap = bNeedKeyMap;
    }

    /**
     * 判断是否需要按键映射
     *
     * @return true是需要，false表示不需要
     */
    public boolean isNeedKeyMap() {
        return m_bNeedKeyMap;
    }

    /**
     * 按键和货道只有一对一关联
     */
    public void setOnlyKeyMap(boolean bOnlyKeyMap) {
        // Read only by analyzeData while m_bNeedKeyMap is true.
        m_bOnlyKeyMap = bOnlyKeyMap;
    }

    /**
     * 判断按键和货道只有一对一关联
     */
    public boolean isOnlyKeyMap() {
        return m_bOnlyKeyMap;
    }

    /**
     * 获取上一单支付金额
     */
    public String getShipPaymentAmount() {
        return m_strShipPayAmount;
    }

    /**
     * 获取上一单支付货道
     */
    public String getShipPaySlotNO() {
        return m_strShipPaySlotNO;
    }

    /**
     * 温度是否异常
     */
    public boolean isTempAbnormal() {
        return m_bTempAbnormal;
    }

    /**
     * 读卡器是否故障
     */
    public boolean isCardAbnormal() {
        return m_bCardAbnormal;
    }

    /**
     * 出货检测是否故障
     */
    public boolean isShipDetectAbnormal() {
        return m_bShipDetectAbnormal;
    }

    /**
     * 时钟模块是否故障
     */
    public boolean isSystemClockAbnormal() {
        return m_bSystemClockAbnormal;
    }

    public boolean isValidSelectedSlotNo() {
        // Validity depends only on Utility.isDigital; a null selection is passed straight to it.
        return Utility.isDigital(m_strSelectedSlotNo);
    }

    public boolean isValidSlotNo(String strSlotNo) {
        return Utility.isDigital(strSlotNo);
    }

    public boolean isValidPrice(String strPrice) {
        // A price is accepted if it is either all digits or contains a decimal point, as judged by
        // the two Utility checks.
        return (Utility.isDigital(strPrice) || Utility.isContainDeciPoint(strPrice));
    }

    /**
     * Numeric comparison, so "012" and "12" are equal; returns false when either side is not
     * digits.
     */
    public boolean isSlotNoEqual(String strSlotNo1, String strSlotNo2) {
        if (!Utility.isDigital(strSlotNo1)) {
            return false;
        }
        if (!Utility.isDigital(strSlotNo2)) {
            return false;
        }
        if (Integer.parseInt(strSlotNo1) == Integer.parseInt(strSlotNo2)) {
            return true;
        }
        return false;
    }

    /**
     * 判断货道和价格是否有效
     */
    public boolean isValidSlotNoAndPrice(String strSlotNo, String strPrice) {
        // Same rule as isValidSelectedSlotNoAndPrice, but applied to the arguments instead of the
        // stored selection.
        return (Utility.isDigital(strSlotNo) && (Utility.isDigital(strPrice) || Utility.isContainDeciPoint(strPrice)));
    }

    /**
     * 判断货道和价格是否有效
     */
    public boolean isValidSelectedSlotNoAndPrice() {
        // Guard used by every no-argument ship method: the selected slot must be digits, and the
        // price digits or decimal.
        return (Utility.isDigital(m_strSelectedSlotNo) && (Utility.isDigital(m_strSelectedPrice) || Utility.isContainDeciPoint(m_strSelectedPrice)));
    }

    /**
     * 获取已选货道
     *
     * @return 已选货道，无效时为0
     */
    public int getSelectedSlotNo() {
        // Returns 0 for a null or non-numeric selection; the ship methods compare this with the
        // requested slot to decide whether to select first.
        if (Utility.isDigital(m_strSelectedSlotNo)) {
            return Integer.valueOf(m_strSelectedSlotNo);
        }
        return 0;
    }

    public void setShipingSlotNo(int iShipingSlotNO) {
        m_iShipingSlotNo = iShipingSlotNO;
    }

    /**
     * 获取出货货道
     *
     * @return 出货货道
     */
    public int getShipingSlotNo() {
        return m_iShipingSlotNo;
    }

    public void setTradeNo(String strTradeNo) {
        m_strTradeNo = strTradeNo;
    }

    /**
     * 获取支付单号
     *
     * @return 支付单号
     */
    public String getTradeNo() {
        return m_strTradeNo;
    }

    /**
     * 获取当前选中的货道的价格
     *
     * @return 货道的价格
     */
    public String getSelectedPrice() {
        return m_strSelectedPrice;
    }

    /**
     * 获取当前支付方式
     *
     * @return 当前支付方式
     */
    public String getPayMethod() {
        return m_strPayMethod;
    }

    /**
     * 获取纸币信息
     *
     * @return 纸币信息
     */
    public CommonPaperMoneyInfo getPaperMoneyInfo() {
        return m_PaperMoneyInfo;
    }

    /**
     * 获取硬币信息
     *
     * @return 硬币信息
     */
    public CommonCoinInfo getCommonCoinInfo() {
        return m_CoinInfo;
    }

    /**
     * 获取柜门状态
     *
     * @return 柜门是否打开
     */
    public boolean isDoorOpen() {
        return m_bIsDoorOpen;
    }

    /**
     * 获取是否在出货中
     *
     * @return 是否在出货中
     */
    public boolean isShiping() {
        // Read by callers to avoid starting a second vend; set and cleared as described at the
        // field.
        return m_bIsShiping;
    }

    public void setShiping(boolean bIsShiping) {
        // Lets a caller clear the flag by hand, which also lifts the guards in reqSelectCancel and
        // reqSelectGoods.
        this.m_bIsShiping = bIsShiping;
    }

    /**
     * 设置是否版本号大于22
     *
     * @return 是否版本号大于22
     */
    public boolean setVersionMoreThan22(boolean bIsMoreThan22) {
        // Returns the value just stored; reqSelectGoods reads it on every call, so the switch
        // applies to the next selection.
        m_bIsVersionMoreThan22 = bIsMoreThan22;
        return m_bIsVersionMoreThan22;
    }

    /**
     * 获取版本是否大于22
     *
     * @return 版本是否大于22
     */
    public boolean isVersionMoreThan22() {
        return m_bIsVersionMoreThan22;
    }

    /**
     * 设置温度和按键数据是否接收完毕
     *
     * @return 是否接收完毕
     */
    public boolean setFinishOtherData(boolean finishOtherData) {
        // Returns the value just stored. sendCmdGetData resets it to false;
        // sendCmdGetDataClosedoor leaves it unchanged.
        m_bFinishOtherData = finishOtherData;
        return m_bFinishOtherData;
    }

    /**
     * 获取温度按键是否接收完毕
     *
     * @return 是否接收完毕
     */
    public boolean isFinishOtherData() {
        return m_bFinishOtherData;
    }

    public boolean isStartPreMoney() {
        // True only after a 36 reply for item 98 arrives following reqWriteStartCashFill, not
        // merely after the request is sent.
        return m_iPreMoneyStatus == PREMONEY_STATUS_STATRT;
    }


    public boolean isSelected() {
        // True after a 27 reply has been posted as a payment request; cancel, door and 38 frames
        // clear it.
        return m_bIsSelected;
    }

    /**
     * 获取按键数据
     */
    public TreeMap<Integer, ArrayList<Integer>> getKeyMapSlotNo() {
        // Returns the live map rather than a copy; it is null until the first key-map frame has
        // been parsed.
        return m_mapKeySlotNo;
    }

    public boolean isCanShip(){
        // True once more than 3000 ms have passed since the last selection request or 20 frame: a
        // key at time t gives false at t + 2500 and true at t + 3001.
        return System.currentTimeMillis() - m_lastKeyTime > 3000;
    }
}
