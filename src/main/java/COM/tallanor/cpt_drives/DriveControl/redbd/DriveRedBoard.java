/*
 * Drives a vending controller board through a text protocol. The req* methods build pipe-separated
 * frames wrapped in "$$$" and "%%%" with a decimal character-sum checksum, and queue them on a
 * WriteThread. protocolAnalyse reassembles incoming text into frames, and commondAnalyse turns
 * each frame into state changes and Handler messages. Every report goes to the one Handler given
 * to init, keyed by the constants below. Shipping takes two steps: select the slot, then, on the
 * board's select reply, send the ship frame and wait for a result frame. Busy or blocked requests
 * are re-posted as CMD_BUSY messages, which handleBusyMessage retries within count and time
 * limits.
 */
package com.tallanor.cpt_drives.DriveControl.redbd;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class DriveRedBoard {
    /**
     * Log tag passed to every TcnLog call in this class.
     */
    private static final String TAG = "DriveRedBoard";

    /**
     * Created lazily by getInstance. All the state below lives in this one instance, so every
     * caller sees the same ship, selection and balance flags.
     */
    private static DriveRedBoard m_Instance;

    // 正在上报槽位信息
    private volatile boolean m_bIsReportingSlotNoInfo = false;
    // 需要请求柜子货道信息
    private volatile boolean m_bNeedReqSlotNoInfo = false;
    // 完成其它信息(如版本,机器ID..)中
    private volatile boolean m_bFinishOtherData = false;
    // 出货中
    private volatile boolean m_bIsShiping = false;
    // 选择商品中
    private volatile boolean m_bIsToShip = false;
    // 已选择成功
    private volatile boolean m_bIsSelected = false;
    // 测试货道
    private volatile boolean m_isTestingSlotNo = false;
    // 柜门打开
    private volatile boolean m_bIsDoorOpen = false;
    // 读取菜单数据,语言第一项,读完语言再读其他项
    private volatile boolean m_bIsReadMenuDataAll = false;

    // 指令类型
    private volatile int m_iCmdType = -1;
    // 选择的货道
    private volatile int m_iSelectedSlotNo = -1;
    // 出货货道
    private volatile int m_iNeedShipSlotNo = -1;

    // 当前开启状态，-1：无动作，0：开启，1：结束
    private volatile int m_iPreMoneyStatus = -1;
    // 当前开启状态，-1：无动作，0：开启，1：结束
    private volatile int m_iPreMoneyToDoStatus = -1;
    // 出货时间
    private volatile long m_lCurrentShipTime = 0;
    // 最后写入时间
    private volatile long m_lCurrentWriteTime = 0;
    // -1无效 1出货中 2出货成功 3出货失败
    private volatile int m_bShipStatus = -1;
    // 测试货道 -1无效 1出货中 2出货成功 3出货失败
    private volatile int m_bShipTestStatus = -1;
    // 出货错误码
    private volatile int m_iErrCode = -1;
    // 最后收到货道信息时间
    private volatile long m_lastReqSlotInfoTime;
    // 当前键盘操作时间
    private volatile long m_lastKeyTime;

    // 请求出货金额
    private volatile String m_iNeedShipAmount = null;
    // 选择货道的价格
    private volatile String m_strSelectedPrice = null;
    // 出货货道后上报的金额
    private volatile String m_strShipPayAmount = null;
    // 出货货道后上报的货道号
    private volatile String m_strShipPaySlotNO = null;

    // 当前余额
    private volatile String m_strbalance = "0";
    // 预投金
    private volatile String m_strPreMoney = "0";
    // 交易订单号
    private volatile String m_strTradeNo = null;

    /**
     * Guards init, so only the first call after construction or after deInit installs a handler.
     * deInit sets it back to false.
     */
    private volatile boolean m_isInited = false;

    // 查询所有货道中
    private volatile boolean m_bQueryingAllSlotNo = false;
    // 是否有货道信息
    private volatile boolean m_bHaveSlotInfo = false;

    // Serial data buffer
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * The request being worked on. The select, ship and test paths reuse or replace it. Ship
     * result frames build their reports from it: pay method, trade number and value come from the
     * last request, while the slot number comes from the reply.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Target of every report, retry and poll tick. While it is null, sendMessage and
     * sendMessageDelay drop their messages, and handleBusyMessage and sendBusyMessage return at
     * once.
     */
    private Handler m_ReceiveHandler = null;

    /**
     * Created by the first init and kept across deInit. Its busy flag gates isBusy, and nearly
     * every frame handler in commondAnalyse clears it so the next queued frame can be written.
     */
    private WriteThread m_WriteThread = null;

    /**
     * Message.what codes used for reports to the handler and as command types passed to writeData.
     * In this class they are only identifiers and never appear inside a frame.
     */
    public static final int COMMAND_TOSS_COINS = 2801;
    public static final int COMMAND_TOSS_PAPER_MONEY = 2802;
    public static final int COMMAND_CHANGE_IN_COINS = 2803;
    public static final int COMMAND_CHANGE_IN_PAPER_MONEY = 2804;
    public static final int COMMAND_BALANCE = 2805;
    public static final int COMMAND_TEMPERATURE_INFO = 2818;
    public static final int COMMAND_TOTAL_SLOT_NUMBER = 2817;
    public static final int COMMAND_DOOR_SWITCH = 2819;
    public static final int COMMAND_KEY_NUMBER = 2820;
    public static final int COMMAND_TIME_OUT = 2821;
    public static final int COMMAND_PAPER_MONEY_INFO = 2822;
    public static final int COMMAND_COIN_INFO = 2823;
    public static final int COMMAND_CARD_READER_INFO = 2824;
    public static final int COMMAND_SLOTNO_INFO = 2825;
    public static final int COMMAND_DISPLAY_NUMBER = 2826;
    public static final int COMMAND_REQ_PAY = 2827;
    public static final int COMMAND_CANCEL_PAY = 2828;
    public static final int COMMAND_REFUND = 2829;
    public static final int COMMAND_KEY_SLOTNO_MATCH = 2830;
    public static final int COMMAND_TIME_SOFTVERSION_MACHINEID = 2831;
    public static final int COMMAND_TOTAL_SALES_INFO = 2832;
    public static final int COMMAND_FAULT_INFORMATION = 2833;
    public static final int COMMAND_PROHIBIT_OPERATION = 2834;
    public static final int COMMAND_CONFIG_INFO = 2835;
    public static final int COMMAND_CONFIG_OK = 2836;

    // 选货
    public static final int CMD_SELECT_SLOTNO = 2856;
    // 出货
    public static final int CMD_SHIP = 2850;
    // 测试货道
    public static final int CMD_SHIP_TEST = 2851;
    // 机器ID
    public static final int COMMAND_MACHINEID = 2852;
    // 软件版本
    public static final int COMMAND_SOFTVERSION = 2853;
    // 查询所有货道
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 2855;
    // 确定货道
    public static final int CMD_KEY_SURE = 2865;
    // 读命令
    public static final int CMD_READ_DATA = 2858;
    // 写命令
    public static final int CMD_WRITE_DATA = 2859;

    // 设备忙
    public static final int CMD_BUSY = 2880;


    // 出货状态
    // 正在出货
    public static final int SHIP_STATUS_SHIPING = 1;
    // 出货成功
    public static final int SHIP_STATUS_SUCCESS = 2;
    // 出货失败
    public static final int SHIP_STATUS_FAIL = 3;
    // 未知状态
    public static final int SHIP_STATUS_INVALID = -1;

    // 当前预投金状态
    // 当前无动作
    public static final int PREMONEY_STATUS_NONE= -1;
    // 当前开启状态
    public static final int PREMONEY_STATUS_STATRT= 0;
    // 当前结束状态
    public static final int PREMONEY_STATUS_END= 1;

    //////////////////////////////////////////
    // 数据上报
    // 无效指令
    public static final int MENU_CMD_INVALID = -1;
    // 菜单关闭
    public static final int MENU_CLOSED = 0;
    // 菜单打开
    public static final int MENU_OPENED = 1;

    // 指令
    // 开门
    public static final int COMMAND_OPEN_DOOR = 1;
    // 关门
    public static final int COMMAND_CLOSE_DOOR = 0;
    // 门打开
    public static final int COMMAND_DOOR_IS_OPEND = 0;
    // 帧号
    public static final int COMMAND_FRAME_NUMBER = 38;
    public static final int COMMAND_FRAME_NUMBER_1 = 1;
    public static final int COMMAND_FRAME_NUMBER_3 = 3;
    public static final int COMMAND_FRAME_NUMBER_4 = 4;
    public static final int COMMAND_FRAME_NUMBER_5 = 5;
    public static final int COMMAND_FRAME_NUMBER_9 = 9;
    public static final int COMMAND_FRAME_NUMBER_10 = 10;
    public static final int COMMAND_FRAME_NUMBER_13 = 13;
    public static final int COMMAND_FRAME_NUMBER_14= 14;
    public static final int COMMAND_FRAME_NUMBER_15 = 15;
    public static final int COMMAND_FRAME_NUMBER_17 = 17;
    public static final int COMMAND_FRAME_NUMBER_18 = 18;
    public static final int COMMAND_FRAME_NUMBER_19 = 19;
    public static final int COMMAND_FRAME_NUMBER_20 = 20;
    /**
     * Report code for a type-37 offline selection frame; arg1 carries the slot number from field
     * 2.
     */
    public static final int COMMAND_SELECT_WITHOUT_NETWORK   = 37; // 离线选货
    /**
     * Report code for a type-39 frame; obj carries the extracted QR text, or null when it could
     * not be cut out.
     */
    public static final int COMMAND_TWO_CODE_IN_ONE = 39;        // 二维码
    // 组号
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    // 设置项
    public static final int MENU_1_LANGUAGE = 1 ;             // 语言
    /**
     * Menu item ids as they appear in field 2 of a type-35 reply and after "|O|" or "|P|" in read
     * and write frames. commondAnalyse also handles ids 12, 14, 23, 65 and 66 as bare numbers.
     */
    public static final int MENU_2_DROP_SENSOR_WHOLE = 2 ;    // 掉货检测全局开关
    public static final int MENU_3_BILL_ESCROW = 3 ;          // 纸币暂存
    public static final int MENU_4_COIN_CHANGE = 4 ;          // 硬币找零
    public static final int MENU_5_TEMPERATURE_FIRST = 5 ;    // 第一柜温度
    public static final int MENU_6_TEMPERATURE_SECOND = 6 ;   // 第二柜温度
    public static final int MENU_7_HEAT_COOL_OFF_SWITCH_FIRST = 7 ;     // 第一柜制冷制热开关
    public static final int MENU_8_HEAT_COOL_OFF_SWITCH_SECOND = 8 ;    // 第二柜制冷制热开关
    public static final int MENU_13_CHANGE_DIRECT = 13 ;      // 找零方向
    public static final int MENU_15_GLASS_DEMIS = 15 ;        // 玻璃除雾
    public static final int MENU_22_NO_SALE_GIVE_CHANGE = 22 ; // 无选择退币
    public static final int MENU_26_APP_VEND = 26 ;           // APP出货
    public static final int MENU_27_RECORD_FULL_CLOSING_DOWN = 27 ; // 记录满停机
    public static final int MENU_28_LOW_CHANGE_BILL = 28 ;    // 低找零时禁收纸币
    public static final int MENU_29_WITH_COFFEE_VEND = 29 ;   // 带咖啡出货
    public static final int MENU_36_SHOW_OPTION_FOR_PAYMENT = 36 ; // 显示支付选项
    public static final int MENU_37_NO_DONATE_ITEM_STOP = 37 ;     // 无赠品停止
    public static final int MENU_38_PAY_OUT_BILL = 38 ;            // 出纸币
    public static final int MENU_39_REMOTE_CONTROL = 39 ;      // 远程控制
    public static final int MENU_40_ALIPAY             = 40 ; // 支付宝控制
    public static final int MENU_41_WECHAT      = 41 ; // 微信控制

    public static final int MENU_57_ALARM = 57 ;             // 防盗报警
    public static final int MENU_58_POWER_ONOFF = 58 ;       // 电源开关
    public static final int MENU_71_SLOT_CAPACITY = 71 ;     // 货道容量
    public static final int MENU_72_SLOT_STOCK = 72 ;        // 货道库存
    public static final int MENU_73_SLOT_STATUS = 73 ;       // 货道状态
    public static final int MENU_74_SLOT_PRICE = 74 ;        // 货道价格
    public static final int MENU_94_GOODS_CODE = 94 ;        // 商品编号
    /**
     * Replies with this id are masked in the logs, and a value of exactly 64 characters is stored
     * as the key.
     */
    public static final int MENU_95_AES_KEY = 95 ;         // 密钥

    /**
     * Synchronized so two threads cannot create two instances. The instance starts with every flag
     * at its declared default.
     */
    public static synchronized DriveRedBoard getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveRedBoard();
        }
        return m_Instance;
    }

    /**
     * Must run before any request: writeData relies on the write thread started here, and all
     * reports go to receiveHandler.
     */
    public void init(Handler receiveHandler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "m_isInited: "+m_isInited);
        // Only the first call after construction or after deInit takes the handler. The write
        // thread is started once and reused. Later calls keep the handler they already have.
        if(!m_isInited){
            m_isInited = true;
            m_ReceiveHandler = receiveHandler;

            // On a re-init after deInit, no second thread is started; the existing one is pointed
            // at the new handler.
            if (m_WriteThread == null) {
                m_WriteThread = new WriteThread();
                m_WriteThread.setSendHandler(m_ReceiveHandler);
                m_WriteThread.startWriteThreads();
            } else {
                m_WriteThread.setSendHandler(m_ReceiveHandler);
            }
        }
    }

    /**
     * Clears partial input and removes every pending message from the handler, which also cancels
     * queued CMD_BUSY retries and slot-poll ticks. The write thread and all ship, selection and
     * balance fields are left as they are.
     */
    public void deInit() {
        m_isInited = false;
        // Dropping buffered text means a frame split across deInit and a later init is not joined
        // with stale bytes.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    //判断是否失败
    public boolean isShipFail(int slotNo) {
        boolean isFail = false;

        if (SHIP_STATUS_FAIL == m_bShipStatus && slotNo == m_iNeedShipSlotNo) {
            isFail = true;
        }

        return isFail;
    }

    /**
     * Set only by a type-33 fault frame for a slot in 1 to 999, or to 1 when handleBusyMessage
     * gives up on a ship. Ship result frames do not change it.
     */
    public int getErrCode() {
        return m_iErrCode;
    }

    /**
     * Forwards to the write thread's busy flag, which isBusy also reads. Does nothing before init.
     */
    public void setBusy (boolean isBusy) {
        if (m_WriteThread != null) {
            m_WriteThread.setBusy(isBusy);
        }
    }

    public boolean isDoorOpen() {
        return m_bIsDoorOpen;
    }

    /**
     * Retry step for a request that could not be sent yet, usually one queued by sendBusyMessage.
     * The item is dropped silently when no handler is set.
     */
    public void handleBusyMessage(MsgToSend item){
        if(m_ReceiveHandler == null || item == null){
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleBusyMessage", "cmdType: " + item.getCmdType() +" slotNo: "+item.getSlotNo());
        // Gives up once the attempt count passes the item's maximum. CMD_BUSY with arg2 -1 tells
        // the handler the command failed. For ship and test requests, a ship failure with error
        // code 1 follows so the sale is closed out. Example: with a maximum of 200, a pass that
        // finds the count at 201 ends here.
        if(item.getCurrentCount() > item.getMaxCount()){
            sendMessage(CMD_BUSY, item.getCmdType(), -1, item);
            item.setErrCode(-1);
            if (CMD_SHIP == item.getCmdType()) {
                m_bShipStatus = SHIP_STATUS_FAIL;

                MsgToSend currentMsg = new MsgToSend(item);
                currentMsg.setErrCode(1);
                m_iErrCode = 1;
                sendMessage(CMD_SHIP, item.getSlotNo(), SHIP_STATUS_FAIL, currentMsg);
            } else if (CMD_SHIP_TEST == item.getCmdType()) {
                m_bShipTestStatus = SHIP_STATUS_FAIL;

                MsgToSend currentMsg = new MsgToSend(item);
                currentMsg.setErrCode(1);
                sendMessage(CMD_SHIP_TEST, item.getSlotNo(), SHIP_STATUS_FAIL, currentMsg);
            }
            return;
        }

        // The second limit is wall time since the item's command time; abs() measures a backwards
        // clock jump by its size. Example: a ship retry with overTimeSpan 10000 created 10001 ms
        // ago fails here.
        long dif = Math.abs(System.currentTimeMillis() - item.getCmdTime());
        if(item.getOverTimeSpan() < dif){
            sendMessage(CMD_BUSY, item.getCmdType(), -1, item);
            item.setErrCode(-1);
            if (CMD_SHIP == item.getCmdType()) {
                m_bShipStatus = SHIP_STATUS_FAIL;

                MsgToSend currentMsg = new MsgToSend(item);
                currentMsg.setErrCode(1);
                m_iErrCode = 1;
                sendMessage(CMD_SHIP, item.getSlotNo(), SHIP_STATUS_FAIL, currentMsg);
            } else if (CMD_SHIP_TEST == item.getCmdType()) {
                m_bShipTestStatus = SHIP_STATUS_FAIL;

                MsgToSend currentMsg = new MsgToSend(item);
                currentMsg.setErrCode(1);
                sendMessage(CMD_SHIP_TEST, item.getSlotNo(), SHIP_STATUS_FAIL, currentMsg);
            }
            return;
        }

        // Counted before the busy check, so each 50 ms re-post while the board stays busy uses up
        // one attempt.
        item.setCurrentCount(item.getCurrentCount()+1);

        // If still busy, the same item is re-posted after 50 ms, keeping its count and command
        // time. Otherwise it goes to the private overloads, which run their own guards and may
        // queue a fresh message with a new command time. Items of any other command type are
        // counted but not sent.
        if(isBusy()){
            sendMessageDelay(CMD_BUSY, item.getCmdType(), item.getSerialType(), 50, item);
        }else{
            if (CMD_SHIP == item.getCmdType()) {
                reqShip(item);
            } else if (CMD_SHIP_TEST == item.getCmdType()) {
                reqShipTest(item);
            } else if (CMD_SELECT_SLOTNO == item.getCmdType()) {
                reqSelectSlotNo(item);
            }
        }
    }
    // 查询所有货道
    public void sendCmdGetData() {
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, -1, -1, 2000, null);
    }
    /**
     * One poll tick. Until any type-25 slot frame arrives, it re-sends the other-info request and
     * schedules another tick in 2 s. Once slot data has arrived, it keeps ticking every 2 s until
     * more than 5 s pass without a new slot frame. It then reports COMMAND_SLOTNO_INFO with arg2
     * -99 and schedules nothing. Example: a tick 4 s after the last slot frame reschedules; a tick
     * 6 s after ends the poll.
     */
    public void sendCmdGetDataLoop(int slotNo) {
        if (m_bHaveSlotInfo) {
            if (Math.abs(System.currentTimeMillis() - m_lastReqSlotInfoTime) > 5000) {
                m_bQueryingAllSlotNo = false;
                sendMessage(COMMAND_SLOTNO_INFO, -1, -99, null);
            } else {
                sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, -1, -1, 2000, null);
            }
        } else {
            reqOtherInfo();
            sendMessageDelay(CMD_QUERY_SLOTNO_ALL_LOOP, -1, -1, 2000, null);
        }
    }

    // isSuccess - 是否成功
    // slotNo - 货道
    // errCode - 错误码
    private void sendMessageShip(boolean isSuccess, int slotNo, int errCode, String payType, MsgToSend sendMsg) {
        if (TextUtils.isEmpty(sendMsg.getPayMethod())) {
            sendMsg.setPayMethod(payType);
        }

        sendMsg.setSlotNo(slotNo);
        // A generated trade number uses the slot from the reply, not from the request.
        if (TextUtils.isEmpty(sendMsg.getTradeNo())) {
            sendMsg.setTradeNo(getTradeNo(slotNo));
        }
        sendMsg.setErrCode(errCode);

        // Success is posted at once, failure 3000 ms later. Both are posted as new MsgToSend
        // objects built from sendMsg.
        if (isSuccess) {
            sendMessage(CMD_SHIP, slotNo, SHIP_STATUS_SUCCESS, new MsgToSend(sendMsg));
        } else {
            sendMessageDelay(CMD_SHIP, slotNo, SHIP_STATUS_FAIL, 3000, new MsgToSend(sendMsg));
        }
    }

    /**
     * Posts immediately, taking the Message from the handler's pool via obtainMessage. Returns
     * silently when no handler is set.
     */
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (m_ReceiveHandler == null) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();

        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;

        m_ReceiveHandler.sendMessage(message);

    }

    /**
     * Same as sendMessage but delayed. Used for retries, poll ticks and delayed failure reports.
     */
    private void sendMessageDelay(int what, int arg1, int arg2, long delay, Object obj) {
        if (m_ReceiveHandler == null) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();

        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;

        m_ReceiveHandler.sendMessageDelayed(message, delay);
    }


    // 预投币是否开始
    public boolean isStartPreMoney() {
        return PREMONEY_STATUS_STATRT == m_iPreMoneyStatus;
    }

    // 获取订单号
    private String getTradeNo(int slotNo) {
        // Builds the machine ID, then the slot left-padded with zeros to three digits, then a
        // 14-digit yyyyMMddHHmmss timestamp. Example: slot 7 gives "007", slot 45 gives "045", and
        // slot 123 stays "123". Longer numbers are not cut.
        String s = String.valueOf(slotNo);
        StringBuffer tradeNo = new StringBuffer();
        tradeNo.append(TcnShareUseData.getInstance().getMachineID());
        if(s.length() == 1){
            tradeNo.append("00");
        }else if(s.length() == 2){
            tradeNo.append("0");
        }
        tradeNo.append(s);

        tradeNo.append(TcnUtility.getTime("yyyyMMddHHmmss"));
        return tradeNo.toString();
    }

    /**
     * Last balance string from the board. It starts as "0" and is replaced only by values that
     * pass the digit or decimal checks.
     */
    public String getBalance(){
        return m_strbalance;
    }

    /**
     * Entry point for received text, which may hold part of a frame, one frame or several. Text is
     * appended to m_read_sbuff. Complete frames from "$$$" to "%%%" are cut off and passed to
     * commondAnalyse in order.
     */
    public void protocolAnalyse(final String dataStr) {
        if (dataStr == null || dataStr.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "data: " + dataStr + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        m_read_sbuff.append(dataStr);
        try{
            // Parsing starts only when a start marker with its first separator and an end marker
            // both exist; otherwise the text waits for more input.
            if (m_read_sbuff.indexOf("$$$|")>=0&&m_read_sbuff.indexOf("%%%", 3)>=0) {
                // A remainder of nine characters or fewer stays buffered for the next call.
                while (m_read_sbuff.length() > 9) {
                    int indexS = m_read_sbuff.indexOf("$$$");
                    int indexb = m_read_sbuff.indexOf("%%%");

                    if(indexb<0){
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() break while m_read_sbuff: " + m_read_sbuff);
                        break;
                    }
                    // An end marker before the start marker belongs to a broken frame, so
                    // everything before the start marker is discarded. If there is no start marker
                    // at all, indexS is -1 and this test fails. That junk is removed further down
                    // by the delete through the end marker.
                    if(indexS>indexb){
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS
                                + " indexb: " + indexb + " m_read_sbuff: " + m_read_sbuff);
                        continue;
                    }

                    // A second start marker before the end marker means the first frame was cut
                    // off. It is dropped and parsing restarts at the newer start. Example:
                    // "$$$|5|1$$$|5|10|522%%%" keeps only the part from the second "$$$".
                    int indexSS = -1;
                    if (indexS+3<m_read_sbuff.length()) {
                        indexSS = m_read_sbuff.indexOf("$$$", indexS + 3);
                    }

                    if( indexSS >= 0 && indexSS < indexb){
                        m_read_sbuff.delete(0, indexSS);
                        continue;
                    }

                    if(indexS >= 0){
                        // The frame passed on includes both markers. m_iCmdType is used by
                        // commondAnalyse only in its log line.
                        String cmdData = m_read_sbuff.substring(indexS, indexb + 3);
                        commondAnalyse(m_iCmdType, cmdData);
                    }

                    // Moves past the end marker and drops the handled frame. When the frame ended
                    // exactly at the buffer end, the whole buffer is cleared. Example: for
                    // "$$$|5|10|522%%%" alone, indexb is 12 and becomes 15, which equals the
                    // length, so the buffer empties.
                    indexb += 3;
                    if(indexb<m_read_sbuff.length()) {
                        m_read_sbuff.delete(0, indexb);
                    }else if(indexb==m_read_sbuff.length()){
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "m_read_sbuff: " + m_read_sbuff);
                }
            }
        } catch (Exception mException) {
            // Any parse error, such as a non-numeric field in commondAnalyse, empties the whole
            // buffer, and any following frame already received is discarded with it.
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "Exception  e: " + mException + " m_read_sbuff: " + m_read_sbuff);
            if(m_read_sbuff!=null){
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
        }
    }

    /**
     * Dispatches one complete frame on the type in field 1. The frame is split on "|", so field 0
     * is "$$$" and the last field holds the checksum joined to "%%%". Example: "$$$|5|10|522%%%"
     * splits into "$$$", "5", "10", "522%%%". Nearly every branch ends by clearing the write
     * thread's busy flag, which lets the next queued frame go out.
     */
    private void commondAnalyse(int cmdType, String cmdData)
    {
        // 密钥帧不写入日志
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "cmdType: " + cmdType + " cmdData: " + (cmdData.startsWith("$$$|35|95|") ? "***" : cmdData));
        String[] analyticalNum = cmdData.split("\\|");

        // Types 1 and 2 report an inserted coin or bill with the new total in field 3, and need
        // exactly five fields. In pre-money mode the total goes to m_strPreMoney, otherwise to the
        // balance. Non-numeric totals are neither stored nor reported.
        if ("1".equals(analyticalNum[1])) {// 上币
            if (analyticalNum.length == 5) {
                if (TcnUtility.isDigital(analyticalNum[3]) ||
                        TcnUtility.isContainDeciPoint(analyticalNum[3])) {

                    if (isStartPreMoney()) {
                        m_strPreMoney = analyticalNum[3];
                    } else {
                        m_strbalance = analyticalNum[3];
                    }
                    sendMessage(COMMAND_TOSS_COINS, -1, -1, analyticalNum);
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("2".equals(analyticalNum[1])) {// 上纸币
            if (analyticalNum.length == 5) {
                if (TcnUtility.isDigital(analyticalNum[3]) ||
                        TcnUtility.isContainDeciPoint(analyticalNum[3])) {
                    if (isStartPreMoney()) {
                        m_strPreMoney = analyticalNum[3];
                    } else {
                        m_strbalance = analyticalNum[3];
                    }
                    sendMessage(COMMAND_TOSS_PAPER_MONEY, -1, -1, analyticalNum);
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("3".equals(analyticalNum[1])) {// 找零硬币
            if (analyticalNum.length > 3) {
                if (TcnUtility.isDigital(analyticalNum[3]) ||
                        TcnUtility.isContainDeciPoint(analyticalNum[3])) {
                    m_strbalance = analyticalNum[3];
                    sendMessage(COMMAND_CHANGE_IN_COINS, -1, -1, analyticalNum);
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("4".equals(analyticalNum[1])) {// 找零纸币
            if (analyticalNum.length > 3) {
                if (TcnUtility.isDigital(analyticalNum[3]) ||
                        TcnUtility.isContainDeciPoint(analyticalNum[3])) {
                    m_strbalance = analyticalNum[3];
                    sendMessage(COMMAND_CHANGE_IN_PAPER_MONEY, -1, -1, analyticalNum);
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("5".equals(analyticalNum[1])) {// 当前余额
            if (analyticalNum.length > 2) {
                if (TcnUtility.isDigital(analyticalNum[2]) ||
                        TcnUtility.isContainDeciPoint(analyticalNum[2])) {
                    m_strbalance = analyticalNum[2];
                }
                sendMessage(COMMAND_BALANCE, -1, -1, analyticalNum[2]);
            }
            m_WriteThread.setBusy(false);
        } else if ("6".equals(analyticalNum[1])) {// 出货结果 1成功
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, "0", currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    // reqWriteTestMotor sets m_isTestingSlotNo, and only shipWithPayType clears
                    // it. It therefore stays true after a test until the next real ship frame is
                    // sent.
                    if (m_isTestingSlotNo) {
                        sendMessage(COMMAND_CONFIG_OK, 96, -1, null);
                    } else {
                        m_bShipStatus = SHIP_STATUS_FAIL;

                        MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                        sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), "0", currentMsg);
                    }
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("7".equals(analyticalNum[1])) {// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("8".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("9".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("10".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("11".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("12".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 4) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("13".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 5) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("14".equals(analyticalNum[1])){// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 5) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("15".equals(analyticalNum[1])) {// 出货结果
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 5) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("16".equals(analyticalNum[1])) {// 出货结果,带支付方式
            m_bIsShiping = false;
            m_bIsToShip = false;
            if (analyticalNum.length > 5) {
                MsgToSend currentMsg = new MsgToSend(m_currentSendMsg);
                if ("1".equals(analyticalNum[4])) {// 成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    if ("A".equals(analyticalNum[5])) {
                        sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    } else if ("B".equals(analyticalNum[5])) {
                        sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, currentMsg.getPayMethod(), currentMsg);
                    } else {
                        sendMessageShip(true, Integer.valueOf(analyticalNum[3]), 0, analyticalNum[5], currentMsg);
                    }
                    m_WriteThread.setBusy(false);
                } else {// 失败
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    if ("A".equals(analyticalNum[5])) {
                        sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                    } else if ("B".equals(analyticalNum[5])) {
                        sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), currentMsg.getPayMethod(), currentMsg);
                    } else {
                        sendMessageShip(false, Integer.valueOf(analyticalNum[3]), Integer.valueOf(analyticalNum[4]), analyticalNum[5], currentMsg);
                    }
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if ("17".equals(analyticalNum[1])) {   // 货道总数
            if (analyticalNum.length > 3) {
                sendMessage(COMMAND_TOTAL_SLOT_NUMBER, Integer.valueOf(analyticalNum[2]), Integer.valueOf(analyticalNum[3]), null);
            }
            m_WriteThread.setBusy(false);
        } else if ("18".equals(analyticalNum[1])) {   // 温度传感器
            // Frames with more than six fields report two sensors, fields 2/3 and 4/5, as separate
            // messages. Shorter frames report only the first pair.
            if(analyticalNum.length > 6) {
                sendMessage(COMMAND_TEMPERATURE_INFO, Integer.valueOf(analyticalNum[2]), -1, analyticalNum[3]);
                sendMessage(COMMAND_TEMPERATURE_INFO, Integer.valueOf(analyticalNum[4]), -1, analyticalNum[5]);
            }else {
                sendMessage(COMMAND_TEMPERATURE_INFO, Integer.valueOf(analyticalNum[2]), -1, analyticalNum[3]);
            }
            m_WriteThread.setBusy(false);
        } else if ("19".equals(analyticalNum[1])) {   // 门状态：C 关闭，其它 打开
            if (analyticalNum.length > 2) {
                // Only "C" counts as closed; any other value, including an empty field, marks the
                // door open.
                if("C".equals(analyticalNum[2])) {
                    sendMessage(COMMAND_DOOR_SWITCH, COMMAND_CLOSE_DOOR, -1, null);
                    m_bIsDoorOpen = false;
                }else {
                    sendMessage(COMMAND_DOOR_SWITCH, COMMAND_OPEN_DOOR, -1, null);
                    m_bIsDoorOpen = true;
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("20".equals(analyticalNum[1])) {  // 按键值、点击次数
            // The key time is stamped before the length check, so even a short key frame holds off
            // isCanShip for 3 s.
            m_lastKeyTime = System.currentTimeMillis();
            if (analyticalNum.length > 3) {
                sendMessage(COMMAND_KEY_NUMBER, Integer.valueOf(analyticalNum[2]), Integer.valueOf(analyticalNum[3]), null);
            }
            m_WriteThread.setBusy(false);
        } else if ("21".equals(analyticalNum[1])) {   // 超时时间
            if (analyticalNum.length > 2) {
                sendMessage(COMMAND_TIME_OUT, -1, -1, analyticalNum[2]);
            }
            m_WriteThread.setBusy(false);
        } else if ("22".equals(analyticalNum[1])) {
            int length = analyticalNum.length;
            m_WriteThread.setBusy(false);
        } else if ("23".equals(analyticalNum[1])) {
            int length = analyticalNum.length;
            m_WriteThread.setBusy(false);
        } else if ("24".equals(analyticalNum[1])) {
            m_WriteThread.setBusy(false);
        } else if ("25".equals(analyticalNum[1])) {
            // Type 25 carries one slot's information, parsed by analyzeData. The poll in
            // sendCmdGetDataLoop watches when these frames arrive.
            analyzeData(analyticalNum);
            m_WriteThread.setBusy(false);
        } else if ("26".equals(analyticalNum[1])) {   // 选货时 数据返回 // 格式、货道号
            // Needs at least six fields; both arg1 and obj carry field 2.
            if (analyticalNum.length > 5) {
                sendMessage(COMMAND_DISPLAY_NUMBER, Integer.parseInt(analyticalNum[2]), -1, analyticalNum[2]);
            }
            m_WriteThread.setBusy(false);
        } else if ("27".equals(analyticalNum[1])) {   // 选货时,请求支付   格式、货道、价格
            int slotNo = Integer.parseInt(analyticalNum[2]);

            if (analyticalNum.length > 3) {
                // m_bIsToShip is set only by reqShip, and only when the slot was not yet selected.
                if (slotNo == m_iNeedShipSlotNo && m_bIsToShip) {
                    m_WriteThread.setBusy(false);
                    shipWithPayType(m_iNeedShipSlotNo, m_iNeedShipAmount, m_currentSendMsg.getPayMethod());
                } else {
                    m_bIsSelected = true;
                    sendMessage(COMMAND_REQ_PAY, slotNo, -1, analyticalNum[3]);
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }

            m_iSelectedSlotNo = slotNo;
            m_strSelectedPrice = analyticalNum[3];
        } else if ("28".equals(analyticalNum[1])) {   // 取消选货 //格式、货道、价格

            // Cancel clears the selection even when the frame is too short to report.
            m_bIsSelected = false;
            if (analyticalNum.length > 3) {
                sendMessage(COMMAND_CANCEL_PAY, Integer.parseInt(analyticalNum[2]), -1, analyticalNum[3]);
            }
            m_WriteThread.setBusy(false);
        } else if ("29".equals(analyticalNum[1])) {
            m_WriteThread.setBusy(false);
        } else if ("30".equals(analyticalNum[1])) {
            m_WriteThread.setBusy(false);
        } else if ("31".equals(analyticalNum[1])) {   // 格式、时间、软件版本、机器ID
            // Version and machine ID reply. The version is stored first because
            // isVersionBatchModify reads it for every later choice of frame format. An empty
            // machine ID keeps the old one. The key request at the end continues the startup chain
            // toward slot information.
            if (analyticalNum.length > 4) {
                TcnShareUseData.getInstance().setSoftVersion(analyticalNum[3]);

                if(!TextUtils.isEmpty(analyticalNum[4])){
                    TcnShareUseData.getInstance().setMachineID(analyticalNum[4]);
                    sendMessage(COMMAND_MACHINEID, -1, -1, analyticalNum[4]);
                }
                sendMessage(COMMAND_SOFTVERSION, -1, -1, analyticalNum[3]);
                m_WriteThread.setBusy(false);

                reqAesKey();
            }else{
                m_WriteThread.setBusy(false);
            }
        } else if ("32".equals(analyticalNum[1])) {
            m_WriteThread.setBusy(false);
        } else if ("33".equals(analyticalNum[1])) {   // 故障信息
            // 格式、货道号、错误代码
            if (analyticalNum.length > 3) {
                // Slot numbers outside 1 to 999 are skipped and leave m_iErrCode unchanged.
                int slotNo = Integer.parseInt(analyticalNum[2]);
                // 找不到货道就不执行后面
                if (slotNo <= 0 || slotNo >= 1000) {
                    m_WriteThread.setBusy(false);
                    return;
                }
                m_iErrCode = Integer.parseInt(analyticalNum[3]);
                sendMessage(COMMAND_FAULT_INFORMATION, slotNo, m_iErrCode, null);
            }
            m_WriteThread.setBusy(false);
        } else if ("34".equals(analyticalNum[1])) {  // 禁止操作
            // Prohibit frame. With "H" in field 2 and a ship still waiting for its select reply,
            // that ship is reported as failed.
            if ("H".equals(analyticalNum[2])) {
                if (m_bIsToShip) {
                    m_bIsShiping = false;
                    // The pending slot and amount are written into the current request first, so
                    // the failure report names them.
                    m_currentSendMsg.setSlotNo(m_iNeedShipSlotNo);
                    m_currentSendMsg.setValue(m_iNeedShipAmount);
                    MsgToSend sendMsg = new MsgToSend(m_currentSendMsg);
                    sendMessage(CMD_SHIP, m_iNeedShipSlotNo, SHIP_STATUS_FAIL, sendMsg);
                }
            }
            // The reason code 4, 5 or 6 comes from field 3 on batch-modify versions and from field
            // 2 on older ones. It is sent with the slot of the current request; other codes are
            // not reported.
            if(isVersionBatchModify()){
                if ("H".equals(analyticalNum[2])) {
                    if ("4".equals(analyticalNum[3])) {
                        sendMessage(COMMAND_PROHIBIT_OPERATION, 4, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    } else if ("5".equals(analyticalNum[3])) {
                        sendMessage(COMMAND_PROHIBIT_OPERATION, 5, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    } else if ("6".equals(analyticalNum[3])) {
                        sendMessage(COMMAND_PROHIBIT_OPERATION, 6, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                    }
                }
            }else {
                if ("4".equals(analyticalNum[2])) {
                    sendMessage(COMMAND_PROHIBIT_OPERATION, 4, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                } else if ("5".equals(analyticalNum[2])) {
                    sendMessage(COMMAND_PROHIBIT_OPERATION, 5, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                } else if ("6".equals(analyticalNum[2])) {
                    sendMessage(COMMAND_PROHIBIT_OPERATION, 6, m_currentSendMsg.getSlotNo(), new MsgToSend(m_currentSendMsg));
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("35".equals(analyticalNum[1])) {   // 菜单配置数据
            // Menu value reply, handled only on batch-modify versions; field 2 is the menu id and
            // field 3 the value. While reqReadMenuData is running, each reply requests the next
            // item in the order 1, 2, 3, 4, 5, 6, 7, 8, 12, 13, 14, 15, 22, 23, 26, 65, 66. The
            // chain stops at 66.
            if (isVersionBatchModify()) {
                int iMenuId = Integer.valueOf(analyticalNum[2]);
                String strValue = analyticalNum[3];

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "COMMAND_CONFIG_INFO", "iMenuId: " + iMenuId + " strValue: " + (MENU_95_AES_KEY == iMenuId ? "***" : strValue));

                if (MENU_1_LANGUAGE == iMenuId) {
                    // Language is reported the other way round from the switches: "0" becomes 1
                    // and anything else 0.
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "0".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadDropSensorWhole();
                    }
                } else if (MENU_2_DROP_SENSOR_WHOLE == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadBillEscrowEnable();
                    }
                } else if (MENU_3_BILL_ESCROW == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadCoinChange();
                    }
                } else if (MENU_4_COIN_CHANGE == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadTemperatureFirst();
                    }
                } else if (MENU_5_TEMPERATURE_FIRST == iMenuId) {
                    // Temperatures, the two heat/cool switches and item 12 are passed as the raw
                    // string in obj, with arg2 -1.
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, -1, strValue);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadTemperatureSecond();
                    }
                } else if (MENU_6_TEMPERATURE_SECOND == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, -1, strValue);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadCoolSystemEnableFirst();
                    }
                } else if (MENU_7_HEAT_COOL_OFF_SWITCH_FIRST == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, -1, strValue);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadCoolSystemEnableSecond();
                    }
                } else if (MENU_8_HEAT_COOL_OFF_SWITCH_SECOND == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, -1, strValue);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadFaultCountLock();
                    }
                } else if (12 == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, -1, strValue);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadChangeDirect();
                    }
                } else if (MENU_13_CHANGE_DIRECT == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadVendFaultGiveChange();
                    }
                } else if (14 == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadGlassDemistEnable();
                    }
                } else if (MENU_15_GLASS_DEMIS == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadNoSaleChangeEnable();
                    }
                } else if (MENU_22_NO_SALE_GIVE_CHANGE == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadClearBalanceTime();
                    }
                } else if (23 == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadAppVendEnable();
                    }
                } else if (MENU_26_APP_VEND == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadBillTypeEnable();
                    }
                } else if (MENU_27_RECORD_FULL_CLOSING_DOWN == iMenuId) {
                    // Ids 27 to 58 report a 0/1 switch but do not continue the read chain.
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_28_LOW_CHANGE_BILL == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_29_WITH_COFFEE_VEND == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_36_SHOW_OPTION_FOR_PAYMENT == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_37_NO_DONATE_ITEM_STOP == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_38_PAY_OUT_BILL == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_39_REMOTE_CONTROL == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_40_ALIPAY == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_41_WECHAT == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_57_ALARM == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_58_POWER_ONOFF == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (65 == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                    if(m_bIsReadMenuDataAll){
                        reqReadCoinTypeEnable();
                    }
                } else if (66 == iMenuId) {
                    sendMessage(COMMAND_CONFIG_INFO, iMenuId, "1".equals(strValue)?1:0, null);
                    m_WriteThread.setBusy(false);
                } else if (MENU_73_SLOT_STATUS == iMenuId) {// 货道状态
                    // Slot status replies are acknowledged without a report.
                    m_WriteThread.setBusy(false);
                } else if (MENU_94_GOODS_CODE == iMenuId) {// 商品编码
                    m_WriteThread.setBusy(false);
                    // A goods-code reply is the only place m_bIsReadMenuDataAll is cleared, so the
                    // flag stays set after the chain stops at 66 until such a reply arrives.
                    m_bIsReadMenuDataAll = false;
                } else if (MENU_95_AES_KEY == iMenuId) {// AES 密钥
                    // A key of exactly 64 characters is stored and triggers the slot-information
                    // request. Any other length is ignored, and no slot request follows.
                    if (64 == strValue.length()) {
                        m_WriteThread.setBusy(false);
                        TcnShareUseData.getInstance().setAesKey(strValue);
                        reqSlotNoInfo();
                    } else {
                        m_WriteThread.setBusy(false);
                    }
                } else {
                    m_WriteThread.setBusy(false);
                }
            }else {
                m_WriteThread.setBusy(false);
            }
        } else if ("36".equals(analyticalNum[1])) {   // 设置结果
            // Setting result, with the id of the item written in field 2. An empty field skips the
            // report.
            if (analyticalNum[2].length() > 0) {
                int iErrCode = Integer.parseInt(analyticalNum[2]);
                sendMessage(COMMAND_CONFIG_OK, Integer.parseInt(analyticalNum[2]), -1, null);
                // 98 confirms a cash-fill start or end by moving the pending state into
                // m_iPreMoneyStatus. 63 is followed by writing item 64 back to 0.
                if(iErrCode == 98){
                    // A pending state of NONE leaves m_iPreMoneyStatus unchanged.
                    if (m_iPreMoneyToDoStatus == PREMONEY_STATUS_STATRT) {// 开启
                        m_iPreMoneyStatus = PREMONEY_STATUS_STATRT;
                    } else if (m_iPreMoneyToDoStatus == PREMONEY_STATUS_END) {// 结束
                        m_iPreMoneyStatus = PREMONEY_STATUS_END;
                    }
                }else if(iErrCode == 63){
                    reqWritePayErrorCode();
                }
            }
            m_WriteThread.setBusy(false);
        } else if ("37".equals(analyticalNum[1])) {   // 离线选货
            if (analyticalNum[2].length() > 0) {
                sendMessage(COMMAND_SELECT_WITHOUT_NETWORK, Integer.parseInt(analyticalNum[2]), -1, null);
            }
            m_WriteThread.setBusy(false);
        } else if ("38".equals(analyticalNum[1])) {   // 状态上报
            // Status report with a code in field 2 and extra data in field 3. Code 15 marks the
            // door open and clears selection and shipping. Code 1 marks the door closed. Code 4
            // reports the current ship as failed when m_bIsShiping is set. Every code is forwarded
            // as COMMAND_FRAME_NUMBER.
            if (Integer.valueOf(analyticalNum[2]) == 15) {// 开门
                m_bIsDoorOpen = true;
                m_bIsSelected = false;
                if (m_bIsShiping) {
                    m_bIsShiping = false;
                }
            } else if (Integer.valueOf(analyticalNum[2]) == COMMAND_OPEN_DOOR) {
                m_bIsDoorOpen = false;
                m_bIsSelected = false;
            } else if (Integer.valueOf(analyticalNum[2]) == 4) {// 出货失败
                m_bIsSelected = false;
                if (m_bIsShiping) {
                    m_bIsShiping = false;

                    MsgToSend sendMsg = new MsgToSend(m_currentSendMsg);
                    sendMessage(CMD_SHIP, m_iNeedShipSlotNo, SHIP_STATUS_FAIL, sendMsg);
                }
            }

            // Only code 1 updates the balance, and only with a numeric value.
            if (COMMAND_OPEN_DOOR == Integer.parseInt(analyticalNum[2])) {
                if (TcnUtility.isDigital(analyticalNum[3]) || TcnUtility.isContainDeciPoint(analyticalNum[3])) {
                    m_strbalance = analyticalNum[3];
                }
            }
            // .对外发送
            sendMessage(COMMAND_FRAME_NUMBER, Integer.parseInt(analyticalNum[2]), -1, analyticalNum[3]);
            m_WriteThread.setBusy(false);

        } else if ("39".equals(analyticalNum[1])) {   // 获取二维码
            // With more than three fields, field 2 is used whole. With only three, the text is the
            // last field and the checksum and end marker follow it directly. It is then cut to 28
            // characters after the first "=", and stays null when not longer than that. Example:
            // "x=" plus 40 characters gives 1 + 1 + 28 = 30 characters kept. With no "=", the cut
            // falls at 28.
            String qrcode = null;
            if (analyticalNum.length > 3) {
                qrcode = analyticalNum[2];
            } else {
                // 截取到 "=" 之后 28 个字符
                int alipayLength = 28;
                int length = analyticalNum[2].indexOf("=") + 1 + alipayLength;

                if(analyticalNum[2].length() > length){
                    qrcode = analyticalNum[2].substring(0, length);
                }
            }
            // .对外发送
            sendMessage(COMMAND_TWO_CODE_IN_ONE, -1, -1, qrcode);
            m_WriteThread.setBusy(false);
        } else {
            // Unknown frame types only release the busy flag.
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * Queues a retry. The request is wrapped in a new MsgToSend with group 1, the caller's limits
     * and the current time. It is posted as CMD_BUSY after 50 ms, with arg1 the command type and
     * arg2 1. handleBusyMessage later checks its limits and resends it.
     */
    private void sendBusyMessage (final int what, final int arg1, final int arg2, final int maxCount, final long overTimeSpan, final String value, final String payMethod, final String tradeNo) {
        if(m_ReceiveHandler == null){
            return;
        }

        long cmdTime = System.currentTimeMillis();
        MsgToSend sendMsg = new MsgToSend(1, what, arg1, arg1, arg2, maxCount, -1, false, (byte)0, cmdTime, overTimeSpan, payMethod, tradeNo);
        sendMsg.setValue(value);

        Message message = m_ReceiveHandler.obtainMessage();

        message.what = CMD_BUSY;
        message.arg1 = what;
        message.arg2 = 1;
        message.obj = sendMsg;

        // The 50 ms delay matches the re-post delay in handleBusyMessage, so retries poll about
        // every 50 ms.
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * True while a ship started less than 10 s ago is still in the shipping state. After 10 s a
     * new ship may start even if no result came. Example: shipping status with a start 9.5 s ago
     * gives true.
     */
    public boolean isCannotShipNext() {
        boolean isWaitingShip = false;

        if (1 == m_bShipStatus) {
            long timeSpan = System.currentTimeMillis() - m_lCurrentShipTime;
            if (Math.abs(timeSpan) < 10000) {
                isWaitingShip = true;
            }
        }

        return isWaitingShip;
    }

    /**
     * Busy for 1000 ms after m_lCurrentWriteTime, which only reqSelectCancel stamps; after that,
     * busy whenever the write thread reports it. False before init.
     */
    private boolean isBusy(){
        long timeSpan = System.currentTimeMillis() - m_lCurrentWriteTime;
        if(Math.abs(timeSpan) < 1000){
            return true;
        }else if(m_WriteThread!=null){
            return m_WriteThread.isBusy();
        }else{
            return false;
        }
    }

    /**
     * Reuses the shared request object, resetting it for a new command with group 1 and the
     * current time. Callers that pass values read from m_currentSendMsg carry the previous
     * request's value, pay method and trade number into the new one.
     */
    private MsgToSend getCurrentMessage(final int maxCount, final int slotNo, final int cmdType, final byte serialType, final long overTimeSpan, final String value, final String payMethod, final String tradeNo) {
        int groupType = 1;
        long cmdTime = System.currentTimeMillis();

        if(m_currentSendMsg == null){
            m_currentSendMsg = new MsgToSend(groupType, cmdType, slotNo, slotNo, 0, maxCount, -1, false, serialType, cmdTime, overTimeSpan, payMethod, tradeNo);
        }else{
            m_currentSendMsg.setMsgToSend(groupType, cmdType, slotNo, slotNo, 0, maxCount, -1, false, serialType, cmdTime, overTimeSpan, payMethod, tradeNo);
        }

        m_currentSendMsg.setValue(value);

        return m_currentSendMsg;
    }

    // 选择货道
    public void reqSelectSlotNo(int slotNo) {

        if(isBusy() || isCannotShipNext()){// 正在出货是忽略指令
            sendBusyMessage(CMD_SELECT_SLOTNO, slotNo, 0, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
            return;
        }
        m_currentSendMsg = getCurrentMessage(20, slotNo, CMD_SELECT_SLOTNO, (byte)0x0, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());

        reqSelectGoods(slotNo);
    }
    /**
     * Retry path from handleBusyMessage; the retried item itself becomes the current request.
     */
    private void reqSelectSlotNo(MsgToSend sendMsg) {

        if(isBusy() || isCannotShipNext()){
            sendBusyMessage(CMD_SELECT_SLOTNO, sendMsg.getSlotNo(), 0, 20, 2000, sendMsg.getValue(), sendMsg.getPayMethod(), sendMsg.getTradeNo());
            return;
        }

        m_currentSendMsg = sendMsg;

        reqSelectGoods(sendMsg.getSlotNo());
    }

    // 出货
    public void reqShip(int slotNo,String price, String payMethod, String tradeNo) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqShip", "slotNo: " + slotNo + " payMethod: " + payMethod + " tradeNo: " + tradeNo);

        if(isBusy()){
            sendBusyMessage(CMD_SHIP, slotNo, 0, 200, 10000, price, payMethod, tradeNo);
            return;
        }

        if(!isCanShip()){
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqShip", "isCanShip not slotNo: " + slotNo + " tradeNo: " + tradeNo);
            sendBusyMessage(CMD_SHIP, slotNo, 0, 200, 10000, price, payMethod, tradeNo);
            return;
        }

        if(isCannotShipNext()){
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqShip", "isCannotShipNext slotNo: " + slotNo + " price: " + price + " payMethod: " + payMethod + " tradeNo: " + tradeNo);
            sendBusyMessage(CMD_SHIP, slotNo, 0, 200, 10000, price, payMethod, tradeNo);
            return;
        }

        // State is set before any frame is written. isCannotShipNext now blocks a second ship for
        // up to 10 s, and isShipFail refers to this slot.
        m_bShipStatus = SHIP_STATUS_SHIPING;
        m_iNeedShipSlotNo = slotNo;
        m_iNeedShipAmount = price;
        m_lCurrentShipTime = System.currentTimeMillis();

        // The stored request allows 100 tries with a 10000 ms limit, while retries queued by
        // sendBusyMessage allow 200.
        m_currentSendMsg = getCurrentMessage(100, slotNo, CMD_SHIP, (byte)0x0, 10000, price, payMethod, tradeNo);
        // SHIP_STATUS_SHIPING is reported before any frame is sent. The report is a new MsgToSend
        // built from the stored request.
        sendMessage(CMD_SHIP, slotNo, SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));

        // If the board already reported this slot selected, the ship frame goes out now. Otherwise
        // a select frame is sent, and m_bIsToShip makes the type-27 reply send the ship frame.
        if(m_bIsSelected && m_iSelectedSlotNo == slotNo){
            m_bIsToShip = false;
            shipWithPayType(m_iNeedShipSlotNo, m_iNeedShipAmount, payMethod);
        }else {
            m_bIsToShip = true;
            reqSelectGoods(slotNo);
        }
    }
    /**
     * Retry counterpart of the public reqShip. The item keeps its trade number and pay method and
     * becomes the current request.
     */
    private void reqShip(MsgToSend sendMsg){
        if(isBusy()){
            sendBusyMessage(CMD_SHIP, sendMsg.getSlotNo(), 0, 200, 10000, sendMsg.getValue(), sendMsg.getPayMethod(), sendMsg.getTradeNo());
            return;
        }

        if(!isCanShip()){
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqShip", "isCanShip not getSlotNo: " + sendMsg.getSlotNo() + " getTradeNo: " + sendMsg.getTradeNo());
            sendBusyMessage(CMD_SHIP, sendMsg.getSlotNo(), 0, 200, 10000, sendMsg.getValue(), sendMsg.getPayMethod(), sendMsg.getTradeNo());
            return;
        }

        if(isCannotShipNext()){
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqShip", "isCannotShipNext getSlotNo: " + sendMsg.getSlotNo() + " getTradeNo: " + sendMsg.getTradeNo());
            sendBusyMessage(CMD_SHIP, sendMsg.getSlotNo(), 0, 200, 10000, sendMsg.getValue(), sendMsg.getPayMethod(), sendMsg.getTradeNo());
            return;
        }

        // Same state setup as the public path, except that the price comes from the item's value.
        m_bShipStatus = SHIP_STATUS_SHIPING;
        m_currentSendMsg = sendMsg;
        m_iNeedShipSlotNo = sendMsg.getSlotNo();
        m_lCurrentShipTime = System.currentTimeMillis();
        m_iNeedShipAmount = sendMsg.getValue();

        sendMessage(CMD_SHIP, sendMsg.getSlotNo(), SHIP_STATUS_SHIPING, new MsgToSend(sendMsg));

        if(m_bIsSelected && m_iSelectedSlotNo == sendMsg.getSlotNo()){
            m_bIsToShip = false;
            shipWithPayType(m_iNeedShipSlotNo, m_iNeedShipAmount, sendMsg.getPayMethod());
        }else {
            m_bIsToShip = true;
            reqSelectGoods(sendMsg.getSlotNo());
        }
    }

    // 测试货道
    public void reqShipTest(int slotNo) {
        if(isBusy()){
            sendBusyMessage(CMD_SHIP_TEST, slotNo, 0, 200, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
            return;
        }

        // The test request carries forward the previous request's value, pay method and trade
        // number.
        m_currentSendMsg = getCurrentMessage(100, slotNo, CMD_SHIP_TEST, (byte)0x0, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());

        reqWriteTestMotor(slotNo);
    }
    private void reqShipTest(MsgToSend sendMsg) {
        if(isBusy()){
            sendBusyMessage(CMD_SHIP_TEST, sendMsg.getSlotNo(), 0, 200, 10000, m_currentSendMsg.getValue(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
            return;
        }

        m_currentSendMsg = sendMsg;
        reqWriteTestMotor(sendMsg.getSlotNo());
    }

    // 选货请求
    private void reqSelectGoods(int slotNo) {
        // Slots above 999 are ignored. The frame format depends on the board version.
        if (slotNo > 999) {
            return;
        }

        if(isVersionBatchModify()){
            reqSelectGoodsBySlotNo(slotNo);
        }else {
            reqSelectGoodsLowVer(slotNo);
        }
    }
    /**
     * Older format "|H|<slot>|". Example: slot 12 gives "|H|12|", whose checksum is 124 + 72 + 124
     * + 49 + 50 + 124 = 543, so the frame is "$$$|H|12|543%%%".
     */
    private void reqSelectGoodsLowVer(int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|H|");
        temp.append(String.valueOf(slotNo));
        temp.append("|");
        writeData(COMMAND_REQ_PAY, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    /**
     * Newer format with an "S" marker: "|H|S|<slot>|".
     */
    private void reqSelectGoodsBySlotNo(int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|H|");
        temp.append("S");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(COMMAND_REQ_PAY, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 确定请求
    public void reqSelectSure() {
        StringBuffer temp = new StringBuffer();
        temp.append("|H|");
        temp.append("K");
        temp.append("|");
        temp.append(10);
        temp.append("|");
        writeData(CMD_KEY_SURE, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 请求取消
    public void reqSelectCancel() {
        // Cancels only when a selection is active and no ship is running.
        if (1 == m_bShipStatus) {// 出货中不取消
            return;
        }
        if (!m_bIsSelected) {// 未选择货道不发取消
            return;
        }
        // Stamped before the frame is queued, so any request in the next 1000 ms sees isBusy and
        // is deferred.
        m_lCurrentWriteTime = System.currentTimeMillis();
        StringBuffer temp = new StringBuffer();
        temp.append("|H|");
        temp.append("K");
        temp.append("|");
        temp.append(11);
        temp.append("|");
        writeData(COMMAND_CANCEL_PAY, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 请求槽位货道信息
    public void reqSlotNoInfo() {
        // Frame "|C|" with checksum 124 + 67 + 124 = 315. It is also sent after a valid key is
        // stored.
        StringBuffer temp = new StringBuffer();
        temp.append("|C|");
        writeData(COMMAND_SLOTNO_INFO, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 请求温度
    public void reqTemperatureInfo() {
        StringBuffer temp = new StringBuffer();
        temp.append("|D|");
        writeData(COMMAND_TEMPERATURE_INFO, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 请求其它信息
    public void reqOtherInfo() {
        // Frame "|F|". sendCmdGetDataLoop repeats it every 2 s until slot data arrives, and its
        // type-31 reply starts the key and slot chain.
        StringBuffer temp = new StringBuffer();
        temp.append("|F|");
        writeData(COMMAND_SOFTVERSION, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 请求余额信息
    public void reqBalanceInfo(){
        StringBuffer temp = new StringBuffer();
        temp.append("|G|");
        writeData(COMMAND_BALANCE, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    private void shipCmdMDBCardPay(int slotNo, String cost, String tradeNo) {
        // Ship frame layout "|A|<amount>|<slot>|<pay code>|<trade no>|". The card variants carry a
        // trade number field, which shipWithPayType leaves empty. Example: amount "2", slot 5,
        // code 2 with an empty trade number gives "|A|2|5|2||".
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|2|");
        temp.append(tradeNo);
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");// 2: MDB卡支付
    }

    private void shipCmdTcnCard(int slotNo, String cost, String tradeNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|4|");
        temp.append(tradeNo);
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");// 4: Tcn Card
    }

    private void shipCmdBankCard(int slotNo, String cost, String tradeNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|5|");
        temp.append(tradeNo);
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");// 5: BankCard
    }

    private void shipCmdWeChatPay(String cost, int slotNo) {
        // The remaining pay variants leave the trade field empty, so the frame ends in "||".
        // Example: amount "1.50", slot 12 gives "|A|1.50|12|11||".
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|11|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");// 11: 微信
    }

    public void shipCmdAliPay(String cost, int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|13|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");// 13: 支付宝
    }

    private void shipCmdGifts(String cost, int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|15|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    private void shipCmdRemout(String cost, int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|16|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    private void shipCmdVerify(String cost, int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|17|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    private void shipCmdOtherPayA(String cost, int slotNo) {
        // Codes A and B are sent as the literal letters.
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|A|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    private void shipCmdOtherPayB(String cost, int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|B|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    private void shipCmdOtherPay(String cmd, String cost, int slotNo) {
        // Used by shipWithPayType for codes it does not list; the code string goes into the frame
        // exactly as given.
        StringBuffer temp = new StringBuffer();
        temp.append("|A|");
        temp.append(cost);
        temp.append("|"+slotNo);
        temp.append("|");
        temp.append(cmd);
        temp.append("|");
        temp.append("|");
        writeData(CMD_SHIP, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 灯控
    public void reqOpenLight() {
        // Light, cooling and heating commands put a single-letter argument after "|M|" or "|N|".
        StringBuffer temp = new StringBuffer();
        temp.append("|M|");
        temp.append("O");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqCloseLight() {
        StringBuffer temp = new StringBuffer();
        temp.append("|M|");
        temp.append("C");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 打开制冷
    public void reqOpenCool() {
        StringBuffer temp = new StringBuffer();
        temp.append("|N|");
        temp.append("C");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 打开制热“H”
    public void reqOpenHeat(boolean isClose) {
        StringBuffer temp = new StringBuffer();
        temp.append("|N|");
        temp.append("H");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    // 关闭制热和制冷都是“S”
    public void reqCloseCoolAndHeat() {
        StringBuffer temp = new StringBuffer();
        temp.append("|N|");
        temp.append("S");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }


    /////// 菜单函数
    // 读取菜单数据
    public void reqReadMenuData() {
        // Starts chained menu reading with the language item. commondAnalyse then requests each
        // next item as its reply arrives, so the items are read one at a time.
        m_bIsReadMenuDataAll = true;
        reqReadLanguage();
    }

    // 设置
    public void reqWriteDataMenuStatus(int iMenuId, int writeValue) {
        // Writes one menu item by id. Ids 29, 36, 39, 40 and 41 send nothing, and 95 reads the key
        // instead of writing it. The caller's thread then sleeps 50 ms, which spaces out callers
        // that write several items in a row.
        if(MENU_1_LANGUAGE == iMenuId){
            reqWriteLanguage(writeValue);
        }else if(MENU_2_DROP_SENSOR_WHOLE == iMenuId){
            reqWriteDropSensorWhole(writeValue);
        }else if(MENU_3_BILL_ESCROW == iMenuId){
            reqWriteBillEscrowEnable(writeValue);
        }else if(MENU_4_COIN_CHANGE == iMenuId){
            reqWriteCoinChange(writeValue);
        }else if(MENU_13_CHANGE_DIRECT == iMenuId){
            reqWriteChangeDirect(writeValue);
        }else if(MENU_15_GLASS_DEMIS == iMenuId){
            reqWriteGlassDemistEnable(writeValue);
        }else if(MENU_22_NO_SALE_GIVE_CHANGE == iMenuId){
            reqWriteNoSaleChangeEnable(writeValue);
        }else if(MENU_26_APP_VEND == iMenuId){
            reqWriteAppVendEnable(writeValue);
        }else if(MENU_27_RECORD_FULL_CLOSING_DOWN == iMenuId){
            reqWriteRecordFullClosEnable(writeValue);
        }else if(MENU_28_LOW_CHANGE_BILL == iMenuId){
            reqWriteLowChangeDisableBill(writeValue);
        }else if(MENU_29_WITH_COFFEE_VEND == iMenuId){
        }else if(MENU_36_SHOW_OPTION_FOR_PAYMENT == iMenuId){
        }else if(MENU_37_NO_DONATE_ITEM_STOP == iMenuId){
            reqWriteNoDonateStopEnable(writeValue);
        }else if(MENU_38_PAY_OUT_BILL == iMenuId){
            reqWriteOutBillForm(writeValue);
        }else if(MENU_39_REMOTE_CONTROL == iMenuId){
        }else if(MENU_40_ALIPAY == iMenuId){
        }else if(MENU_41_WECHAT == iMenuId){
        }else if(MENU_57_ALARM == iMenuId){
            reqWriteAlarmEnable(writeValue);
        }else if(MENU_58_POWER_ONOFF == iMenuId){
            reqWritePowerOnOffWarn(writeValue);
        }else if(MENU_95_AES_KEY == iMenuId){
            reqAesKey();
        }

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 语言
    public void reqReadLanguage() {
        // Read frames are "|O|<id>|" and write frames "|P|<id>|<value>|". Example: writing
        // language 1 sends "|P|1|1|" plus its checksum.
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("1");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteLanguage(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("1");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 全局开关
    public void reqReadDropSensorWhole() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("2");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteDropSensorWhole(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("2");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 纸币暂存
    public void reqReadBillEscrowEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("3");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteBillEscrowEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("3");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 硬币找零
    public void reqReadCoinChange() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("4");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteCoinChange(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("4");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 第一柜温度
    public void reqReadTemperatureFirst() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("5");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    /**
     * Temperature and cooling values are passed as strings and sent unchanged.
     */
    public void reqWriteTemperatureFirst(String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("5");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 第二柜温度
    public void reqReadTemperatureSecond() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("6");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteTemperatureSecond(String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("6");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 第一柜制冷系统
    public void reqReadCoolSystemEnableFirst() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("7");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteCoolSystemEnableFirst(String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("7");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 第二柜制冷系统
    public void reqReadCoolSystemEnableSecond() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("8");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteCoolSystemEnableSecond(String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("8");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 出货故障锁定
    public void reqReadFaultCountLock() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("12");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteFaultCountLock(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("12");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 找零方向
    public void reqReadChangeDirect() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("13");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteChangeDirect(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("13");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 出货故障找零
    public void reqReadVendFaultGiveChange() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("14");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteVendFaultGiveChange(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("14");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 玻璃除雾
    public void reqReadGlassDemistEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("15");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteGlassDemistEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("15");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }


    // 无选择退币
    public void reqReadNoSaleChangeEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("22");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteNoSaleChangeEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("22");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 清除余额时间
    public void reqReadClearBalanceTime() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("23");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteClearBalanceTime(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("23");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // APP出货使能
    public void reqReadAppVendEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("26");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteAppVendEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("26");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    public void reqReadRecordFullClosEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("27");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteRecordFullClosEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("27");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 低找零禁收面额
    public void reqReadLowChangeDisableBill() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("28");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteLowChangeDisableBill(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("28");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 无赠品停止
    public void reqReadNoDonateStopEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("37");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteNoDonateStopEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("37");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 出纸币模式
    public void reqReadOutBillForm() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("38");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteOutBillForm(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("38");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 防盗报警
    public void reqReadAlarmEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("57");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteAlarmEnable(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("57");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 上下电提醒
    public void reqReadPowerOnOffWarn() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("58");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWritePowerOnOffWarn(int writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("58");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 扫码与主板通信错误代码
    public void reqReadPayCommunicationError() {
        // Item 63. A setting result for it makes commondAnalyse write item 64 to 0.
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("63");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    /**
     * Always writes 0 to item 63.
     */
    public void reqWritePayCommunicationError() {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("63");
        temp.append("|");
        temp.append(0);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 扫码与主板故障代码
    public void reqReadPayErrorCode() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("64");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWritePayErrorCode() {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("64");
        temp.append("|");
        temp.append(0);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 纸币类型
    public void reqReadBillTypeEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("65");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteBillTypeEnable(String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("65");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 硬币类型
    public void reqReadCoinTypeEnable() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("66");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteCoinTypeEnable(String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("66");
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 掉货检测
    public void reqReadDropSensor(int slotNo) {
        // Per-slot items append the slot number. The three-argument writes add a row before the
        // value. Example: drop sensor for slot 3, row 2, set to 1 sends "|P|70|3|2|1|".
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("70");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteDropSensor(int slotNo, String writeValue){
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("70");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteDropSensor(int slotNo, int iRow, int writeValue){
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("70");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(iRow);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 货道容量
    public void reqReadSlotCapacity(int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("71");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteSlotCapacity(int slotNo, int writeValue){
        // Slot numbers below 1 and negative values are dropped without sending anything.
        if (slotNo < 1 || writeValue < 0) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("71");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteSlotCapacity(int slotNo, int iRow, int writeValue){
        if (slotNo < 1 || iRow < 1 || writeValue < 0) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("71");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(iRow);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 货道库存
    public void reqReadSlotStock(int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("72");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteSlotStock(int slotNo, int writeValue){
        if (slotNo < 1 || writeValue < 0) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("72");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteSlotStock(int slotNo, int iRow, int writeValue){
        if (slotNo < 1 || iRow < 1 || writeValue < 0) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("72");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(iRow);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 货道工作状态
    public void reqReadWorkStatus(int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("73");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteWorkStatus(int slotNo, int writeValue){
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("73");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteWorkStatus(int slotNo, int iRow, int writeValue){
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("73");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(iRow);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 货道的价格
    public void reqReadSlotPrice(int slotNo) {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("74");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteSlotPrice(int slotNo, String writeValue) {
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("74");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteSlotPrice(int slotNo, int iRow, String writeValue) {
        // Rejects slot or row below 1, a null price, and prices that pass neither TcnUtility digit
        // check.
        if (slotNo < 1 || iRow < 1 || writeValue == null || !(TcnUtility.isDigital(writeValue) || TcnUtility.isContainDeciPoint(writeValue))) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("74");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(iRow);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 清除销售记录
    public void reqClearSalesRecord() {
        // Item 93 is written with no value field.
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("93");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    // 读取货道商品编码
    public void reqReadGoodsCode(String startSlotNo, String endSlotNo) {
        // Reads goods codes for a range of slots given as strings and sent as-is.
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("94");
        temp.append("|");
        temp.append(startSlotNo);
        temp.append("|");
        temp.append(endSlotNo);
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteGoodsCode(int slotNo, int iRow, String writeValue) {
        // Null or empty codes and a slot or row below 1 are not sent.
        if (slotNo < 1 || iRow < 1 || writeValue == null || writeValue.length() < 1) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("94");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        temp.append(iRow);
        temp.append("|");
        temp.append(writeValue);
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    /**
     * Key read. A 64-character reply is stored and leads to the slot-information request.
     */
    public void reqAesKey() {
        StringBuffer temp = new StringBuffer();
        temp.append("|O|");
        temp.append("95");
        temp.append("|");
        writeData(CMD_READ_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    public void reqWriteTestMotor(int slotNo) {
        // Set before sending, so a failing type-6 result is reported as a test result. writeData
        // gives this frame the 25 s ship limit.
        m_isTestingSlotNo = true;
        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("96");
        temp.append("|");
        temp.append(slotNo);
        temp.append("|");
        writeData(CMD_SHIP_TEST, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    public void reqWriteStartCashFill() {
        // Records the wanted pre-money state. It takes effect only when the type-36 result for
        // item 98 arrives.
        m_iPreMoneyToDoStatus = PREMONEY_STATUS_STATRT;

        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("98");
        temp.append("|");
        temp.append("ENTER");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }
    public void reqWriteEndCashFill() {
        m_iPreMoneyToDoStatus = PREMONEY_STATUS_END;

        StringBuffer temp = new StringBuffer();
        temp.append("|P|");
        temp.append("98");
        temp.append("|");
        temp.append("EXIT");
        temp.append("|");
        writeData(CMD_WRITE_DATA, "$$$"+temp.toString()+getCheckSum(temp.toString())+"%%%");
    }

    /////// 函数使用
    private boolean isValidPrice(String price) {
        boolean isValid = false;

        if(TcnUtility.isDigital(price) ||
                TcnUtility.isContainDeciPoint(price)){
            isValid = true;
        }

        return isValid;
    }

    private void writeData(final int cmdType, final String cmdData){
        // Hands the frame to the write thread as bytes in the platform default charset, with group
        // 1. Ship and test frames get a 25000 ms limit, all others 2000 ms.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "writeData", "cmdType: " + cmdType +" data: "+cmdData);
        long timeSpan;
        if (CMD_SHIP == cmdType || CMD_SHIP_TEST == cmdType) { // 出货
            timeSpan = 25000;
        } else {
            timeSpan = 2000;
        }

        m_WriteThread.sendMsg(1, cmdType, timeSpan, cmdData.getBytes(), false);
    }

    /**
     * Sum of the UTF-16 char values of the text between the markers, written in decimal. Example:
     * "|C|" gives 124 + 67 + 124 = 315. Null or empty input gives an empty checksum.
     */
    private String getCheckSum(String source) {
        if (source == null || source.isEmpty()) {
            return "";
        }

        int checkSum = 0;

        for (int j = 0; j < source.length(); j++) {
            checkSum += source.charAt(j);
        }

        return String.valueOf(checkSum);
    }

    /**
     * Picks the frame format from the stored board version. Dots are removed, and only versions
     * that start with "16055" and are below 1605522 count as old. Example: "1.6.0.5.5.2.1" becomes
     * 1605521, which is old; "1.6.0.5.5.2.2" is new, and any other prefix is new. If the replace
     * or parse throws, the result stays true.
     */
    public boolean isVersionBatchModify(){
        boolean bIsB = true;

        String softVersion = TcnShareUseData.getInstance().getSoftVersion();
        try{
            String aa = softVersion.replace(".", "");
            if(aa.startsWith("16055")){
                if(Long.valueOf(aa) < 1605522){
                    bIsB = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return bIsB;
    }

    /**
     * Turns a pay type into the matching ship frame and clears the pending-select and testing
     * flags. A null type sends nothing and clears the shipping flag. Types 76 and 13 produce the
     * same frame, as do 75 and 11.
     */
    private void shipWithPayType(int slotNo, String price, String payType) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "shipWithPayType", "slotNo: " + slotNo + " amount: " + price + " payType: " + payType);
        m_bIsToShip = false;
        m_isTestingSlotNo = false;
        if (payType == null) {
            m_bIsShiping = false;
            return;
        }

        // Letter codes A and B are checked first, then the listed numeric codes. Anything else is
        // sent verbatim through shipCmdOtherPay.
        if (payType.equals("A")) {
            shipCmdOtherPayA(price,slotNo);
        } else if (payType.equals("B")) {
            shipCmdOtherPayB(price,slotNo);
        } else if (payType.equals("76")) {
            shipCmdAliPay(price,slotNo);
        } else if (payType.equals("75")) {
            shipCmdWeChatPay(price,slotNo);
        } else if (payType.equals("2")) {
            shipCmdMDBCardPay(slotNo, price, "");
        } else if (payType.equals("4")) {
            shipCmdTcnCard(slotNo, price, "");
        } else if (payType.equals("5")) {
            shipCmdBankCard(slotNo, price, "");
        } else if(payType.equals("11")){
            shipCmdWeChatPay(price, slotNo);
        } else if(payType.equals("13")){
            shipCmdAliPay(price,slotNo);
        } else if(payType.equals("15")){
            shipCmdGifts(price,slotNo);
        } else if(payType.equals("16")){
            shipCmdRemout(price,slotNo);
        } else if(payType.equals("17")){
            shipCmdVerify(price,slotNo);
        } else{
            shipCmdOtherPay(payType, price, slotNo);
        }
    }

    // 槽位货道信息
    private void analyzeData(final String[] cmdData) {
        // Parses a type-25 slot frame into ContentValues for the handler. Fields used: 3 slot, 4
        // price, 5 capacity, 6 stock, 7 work status, 9 sale count, 10 sale amount, 11 goods code.
        // Slots of 1000 or more are skipped and do not count as received slot data.
        int slotNo = Integer.valueOf(cmdData[3]);
        if (slotNo >= 1000) {// 大于 1000 出错了
            return;
        }
        m_bHaveSlotInfo = true;
        ContentValues contentValues = new ContentValues();

        // The status may arrive with decimals, so the fraction is cut off before parsing. Example:
        // " 3.00" becomes "3". The array is changed in place.
        cmdData[7] = cmdData[7].trim();
        int nIndex = cmdData[7].indexOf(".");
        // 去掉小数部分
        if (-1 != nIndex) {
            cmdData[7] = cmdData[7].substring(0, nIndex);
        }
        // The slot is parsed again after trimming; the range check above used the untrimmed field.
        slotNo = Integer.parseInt(cmdData[3].trim());
        int iStatus = Integer.parseInt(cmdData[7].trim());
        int iExtant = Integer.parseInt(cmdData[6].trim());
        int iCapacit = Integer.parseInt(cmdData[5].trim());
        int iSaleNum = Integer.parseInt(cmdData[9].trim());
        String strSaleAmount = cmdData[10].trim();
        String strGoodsCode = cmdData[11].trim();

        // The price is passed on as the raw field.
        contentValues.put("Par_price", cmdData[4]);
        contentValues.put("Work_status", Integer.valueOf(cmdData[7]));

        // Slot_status: status 255 gives 0, and any other positive status gives 2. A status of 0 or
        // below gives 0 with stock left and 1 when empty. Example: status 0 with stock 5 gives 0.
        if (iStatus == 255) {
            contentValues.put("Slot_status", 0);
        }else if(iStatus > 0) {
            contentValues.put("Slot_status", 2);
        }else if(iExtant > 0){
            contentValues.put("Slot_status", 0);
        }else{
            contentValues.put("Slot_status", 1);
        }

        contentValues.put("Capacity", iCapacit);
        contentValues.put("Extant_quantity", iExtant);
        contentValues.put("Sale_num", iSaleNum);

        contentValues.put("Sale_Amount", strSaleAmount);
        contentValues.put("Goods_code", strGoodsCode);

        // arg1 is the slot and arg2 the parsed status. The receive time is stamped after posting,
        // and sendCmdGetDataLoop uses it to decide when the poll ends.
        sendMessage(COMMAND_SLOTNO_INFO, slotNo, iStatus, contentValues);
        m_lastReqSlotInfoTime = System.currentTimeMillis();
    }

    /**
     * False for 3 s after the last type-20 key frame, so a ship cannot start while keys are being
     * pressed. Example: a key 2.5 s ago blocks; one 3.1 s ago allows.
     */
    private boolean isCanShip() {
        boolean isCanShip = false;
        long timeSpan = System.currentTimeMillis() - m_lastKeyTime;
        if (Math.abs(timeSpan) > 3000) {
            isCanShip = true;
        }

        return isCanShip;
    }

}
