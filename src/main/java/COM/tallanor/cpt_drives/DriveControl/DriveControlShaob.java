/*
 * Sends commands to drive boards over up to four serial ports through one WriteThread and turns
 * the boards' hex replies into Handler messages for the caller. Two wire formats are used.
 * Six-byte complement frames (group, ~group, command, ~command, parameter, ~parameter) get
 * five-byte replies checked by a byte sum. 0x02-framed commands end in 0x03 and an XOR byte, and
 * their replies are cut out by length and handled in commondAnalyse. m_iCmdType holds the last
 * command written and decides which parser protocolAnalyse uses, while m_currentSendMsg and
 * m_iNextCmd carry a request across the status query that comes before most actions. Requests that
 * meet a busy writer are parked as delayed 1252 messages and replayed by handleBusyMessage, and
 * only reply handling clears the writer's busy flag.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Drive controller that queues commands through a Handler as message 1252 and retries them every
 * 50 ms while the write thread is busy, failing them once the retry count or the time limit is
 * exceeded.
 * <p>
 * Builds six-byte command frames and sends them through m_WriteThread. Runs the delayed slot query
 * through m_ReceiveHandler. Only one command at a time is tracked, in m_currentSendMsg.
 * <p>
 * Issues drive commands through m_WriteThread and posts results to m_ReceiveHandler. Most commands
 * store the target message in m_currentSendMsg and the follow-up command in m_iNextCmd, then query
 * the status first. If the write thread is busy, sendBusyMessage is called and the current message
 * is left unchanged. Fields are volatile because they are read outside the calling thread.
 * <p>
 * Builds the byte frames for the drive board and passes them to m_WriteThread. Public requests
 * never write their own command frame: they store the command code in m_iNextCmd and write a
 * status query frame (type 1225) instead.
 * <p>
 * Builds the framed serial commands for a board group. Each frame starts with 0x02, then a byte
 * equal to the frame length minus 4, then a command code, a payload, a one-byte sum of the
 * payload, 0x03, and last the result of getCheckXorData over every earlier byte. Every request
 * returns silently if there is no writer or the writer is busy.
 * <p>
 * This class builds framed commands for a board and turns parsed replies into Messages for
 * m_ReceiveHandler. A request is sent only when the write thread is not busy, and every reply
 * branch clears busy.
 * <p>
 * Turns hex replies from the drive board into Handler messages, and chains follow-up requests and
 * status polls from the reply and from the action that was waiting on it. Every branch of
 * commondAnalyse clears the write thread's busy flag, so replies must keep reaching it or the flag
 * stays set.
 */
public class DriveControlShaob {

    /**
     * Created on first use by getInstance; the synchronized accessor keeps two threads from each
     * building one.
     */
    private static DriveControlShaob m_Instance;
    private static final String TAG = "DriveControlShaob";

    // 参数地址
    public static final int ADDR_FLOOR_0 = 0;
    /**
     * The ADDR_ values, beginning with ADDR_FLOOR_0 above, are parameter addresses.
     * reqQueryParameters and reqSetParameters carry the chosen one through m_iParmAddr into the
     * address byte of their frames, so ADDR_HUMIDITY goes out as 47 (0x2F).
     */
    public static final int ADDR_FLOOR_1 = 1;
    public static final int ADDR_FLOOR_2 = 2;
    public static final int ADDR_FLOOR_3 = 3;
    public static final int ADDR_FLOOR_4 = 4;
    public static final int ADDR_FLOOR_5 = 5;
    public static final int ADDR_FLOOR_6 = 6;
    public static final int ADDR_FLOOR_7 = 7;
    public static final int ADDR_LIGHT_DEGREE = 8;
    public static final int ADDR_LIGHT_DIRRECTION = 9;
    public static final int ADDR_OPEN_DOOR_TIMEOUT = 10;
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11;
    public static final int ADDR_CURRENT_MAX_1 = 12;
    public static final int ADDR_CURRENT_MIN_1 = 13;
    public static final int ADDR_CURRENT_BREAK_1 = 14;
    public static final int ADDR_CURRENT_MAX_2 = 15;
    public static final int ADDR_CURRENT_MIN_2 = 16;
    public static final int ADDR_CURRENT_BREAK_2 = 17;
    public static final int ADDR_CURRENT_MAX_3 = 18;
    public static final int ADDR_CURRENT_MIN_3 = 19;
    public static final int ADDR_CURRENT_BREAK_3 = 20;
    public static final int ADDR_CURRENT_MAX_4 = 21;
    public static final int ADDR_CURRENT_MIN_4 = 22;
    public static final int ADDR_CURRENT_BREAK_4 = 23;
    public static final int ADDR_CURRENT_MAX_5 = 24;
    public static final int ADDR_CURRENT_MIN_5 = 25;
    public static final int ADDR_CURRENT_BREAK_5 = 26;
    public static final int ADDR_LIFTER_TYPE = 27;
    public static final int ADDR_SHIP_DETECT = 28;
    public static final int ADDR_MAX_VOLTAGE = 29;
    public static final int ADDR_RISE_BUFFER_STEP = 30;
    public static final int ADDR_RISE_BUFFER_SPEED = 31;
    public static final int ADDR_GODOWN_SPEED = 32;
    public static final int ADDR_DOWN_DEC_SPEED = 33;
    public static final int ADDR_BACK_SPEED = 34;
    public static final int ADDR_BACK_STEP = 35;
    public static final int ADDR_LEAVE_LIGHT_SPEED = 36;
    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 37;
    public static final int ADDR_SHIP_FAULT_UP_STEP = 38;
    public static final int ADDR_LIGTH_FILTER_TIME = 39;
    public static final int ADDR_LIGTH_OUT_STEP_MAX = 40;
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 41;
    public static final int ADDR_ANTI_THEFT_BOARD = 42;
    public static final int ADDR_TEMPERATURE = 43;
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;
    public static final int ADDR_DOOR_SWITCH = 45;
    public static final int ADDR_HUMIDITY = 47;

    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    /**
     * STATUS_FREE through STATUS_HEATING are the values commondAnalyse stores in m_iQueryStatus
     * from the status byte of a status reply (00, 01, 02, 04, with FF giving STATUS_INVALID).
     * STATUS_HEATING_START and STATUS_HEATING_END are not states. They are the arg1 of the extra
     * 1225 message posted when that byte moves from busy to heating or from heating to busy.
     */
    public static final int STATUS_FREE = 1; // 空
    public static final int STATUS_WAIT_TAKE_GOODS = 3; // 等待取货
    public static final int STATUS_INVALID = -1;        // 无效
    public static final int STATUS_HEATING = 4;         // 加热中
    public static final int STATUS_BUSY = 2;            // 忙
    public static final int STATUS_HEATING_START = 5;        // 开始加热
    public static final int STATUS_HEATING_END = 6;          // 加热结束
    // 选货结果
    public static final int SELECT_SUCCESS = 0; // 成功
    /**
     * SELECT_BUSY and SELECT_WAIT_TAKE_GOODS, with SELECT_SUCCESS above, match the arg2
     * commondAnalyse puts on a 1245 result. It is 0 when the slot may be used, -1 while the board
     * is busy or heating, -2 while goods wait to be taken, and otherwise the raw error code.
     */
    public static final int SELECT_BUSY = -1;// 忙
    public static final int SELECT_WAIT_TAKE_GOODS = -2; //等待取货
    /**
     * These are the byte stored in m_bDoorControl and sent as the data byte of the take-goods door
     * frame. reqSetTakeGoodsDoorControl maps open to 1 and close to 2, and -1 makes the frame
     * builder send nothing.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;

    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;
    // 隔板 0:打开,1:关闭
    public static final byte CLAPBOARD_INVALID = -1;
    /**
     * Stored in m_bClapBoardControl and sent as the data byte of the clapboard frame.
     * reqSetClapboardSwitch maps open to 0 and close to 1, -1 blocks sending, and the value is
     * also posted as obj of clapboard results.
     */
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;

    /***
     * 以下是状态查询涉及到的常量
     */

    // 查询机器状态涉及的其他常量
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255; // 货道不存在

    /**
     * 取货检测
     */
    public static final int SHIP_STATUS_INVALID = -1;
    /**
     * SHIP_STATUS_ values are the arg2 of 1246 (ship), 1247 (ship test) and 1201 (recovery)
     * progress messages. They are also the values kept in m_bShipStatus, m_bShipTestStatus and
     * m_bRecovStatus, and 1 marks a running job, which makes isCanSet refuse settings.
     */
    public static final int SHIP_STATUS_SHIPING = 1; // 出货中
    public static final int SHIP_STATUS_SUCCESS = 2; // 出货成功
    public static final int SHIP_STATUS_FAIL = 3; // 出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4; // 出货失败,转为等待取货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5; // 出货成功,不检测直接结束
    // 货道感应、灯组检测涉及常量
    public static final int CMD_DETECT_SWITCH_INPUT = 1244; // 取出灯组开关输入状态
    /**
     * A 1244 result from a reply with command byte 86 sets arg1 to 0 when the status field is 00
     * and to 1 when it is 01, matching these two values.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0; // 光感器被遮挡
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1; // 光感器未被遮挡
    public static final int CMD_DETECT_LIGHT = 1242; // 灯组检测
    /**
     * For a 1242 result arg1 is 0 only when the reply's status field is 00 and 1 for anything
     * else. For a 1243 result arg1 is 1 only for 01 and 0 otherwise.
     */
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0; // 异常
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1; // 无异常
    public static final int CMD_DETECT_SHIP = 1243; // 有无货检测
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0; // 无货
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1; // 有货
    /**
     * The numbered groups match the port numbers accepted by isHasSeriport and writeData (1 to 4).
     * The two-argument writeData sends any other serial type on port 1.
     */
    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;
    /**
     * For a 1281 door message arg1 is DOOR_OPEN or DOOR_CLOSE and arg2 is DOOR_STATUS_CHANGE,
     * because the message is posted only when the stored door state flips.
     */
    public static final int DOOR_OPEN = 0; // 0:打开
    public static final int DOOR_CLOSE = 1; // 1:关闭
    public static final int DOOR_STATUS_CHANGE = 1;

    // 灯组方向值
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    // 灯组检测时对应的货道选择
    private static final String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B" +
            "->A)", "4" + "(A->B)", "4(B->A)", "5(A" + "->B)", "5(B->A)", "6(A->B)", "6(B->A)",
            "7(A->B)", "7(B->A)", "8(A->B)", "8(B" + "->A)",};
    /**
     * getFloorAllData and getCheckLightSelectData return these arrays themselves, not copies.
     * reqLightDetect(String, ...) compares its argument with LIGHT_CHECK_SELECT using equals, so
     * the sixteen strings there must stay in step with its sixteen branches.
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8",};
    // 机型
    public static final int MACH_TYPE_HEFAN = 2;

    // 通用指令涉及的常量
    public static final int CMD_INVALID = -1; // 无效指令
    /**
     * Every retry posted by the sendBusyMessage overloads and by handleBusyMessage uses this what
     * value, with the command type in arg1 and the pending MsgToSend in obj. The same what with
     * arg2 -1 reports a command that was given up.
     */
    public static final int CMD_BUSY = 1252; // Busy忙状态
    public static final int ERROR_CODE_BUSY = -5;
    public static final int ERROR_CODE_0 = 0; // interruption(break) 中断
    public static final int ERROR_CODE_1 = 1; // 上升开门电机运行超时
    public static final int ERROR_CODE_2 = 2; // 上升关门电机运行超时
    public static final int ERROR_CODE_3 = 3; // 升降电机运行超时
    public static final int ERROR_CODE_4 = 4; // 出货检测超时
    public static final int ERROR_CODE_5 = 5; // 灯组检测超时
    public static final int ERROR_CODE_6 = 6; // 出货电机强制停止1
    public static final int ERROR_CODE_7 = 7; // 出货电机强制停止2
    public static final int ERROR_CODE_8 = 8; // 强制挂起
    public static final int ERROR_CODE_9 = 9; // 维护状态
    public static final int ERROR_CODE_10 = 10; // 没有货道结构信息
    public static final int ERROR_CODE_10i = 11;
    public static final int ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_30 = 30; // 上升取货门电机运行超时
    public static final int ERROR_CODE_31 = 31; // 关闭取货门电机运行超时
    public static final int ERROR_CODE_32 = 32; // 开启开关电机运行超时1
    public static final int ERROR_CODE_33 = 33; // 开启开关电机运行超时2
    public static final int ERROR_CODE_34 = 34; // 升降电机运行超时1
    public static final int ERROR_CODE_35 = 35; // 升降电机运行超时2
    public static final int ERROR_CODE_36 = 36; // 出货电机运行超时1
    public static final int ERROR_CODE_37 = 37; // 出货电机运行超时2
    public static final int ERROR_CODE_40 = 40; // 灯组异常1
    public static final int ERROR_CODE_41 = 41; // 灯组异常2
    public static final int ERROR_CODE_42 = 42; // 灯组异常3
    public static final int ERROR_CODE_43 = 43; // 灯组异常4
    public static final int ERROR_CODE_44 = 44; // 灯组异常5
    public static final int ERROR_CODE_45 = 45; // 灯组异常6
    public static final int ERROR_CODE_46 = 46; // 灯组异常7
    public static final int ERROR_CODE_47 = 47; // 灯组异常8
    public static final int ERROR_CODE_48 = 48; // 温度异常,不加热
    public static final int ERROR_CODE_49 = 49; // 货道通讯异常1
    public static final int ERROR_CODE_50 = 50; // 货道通讯异常2
    public static final int ERROR_CODE_51 = 51; // 货道通讯异常3
    public static final int ERROR_CODE_52 = 52; // 货道通讯异常4
    public static final int ERROR_CODE_53 = 53; // 货道通讯异常5
    public static final int ERROR_CODE_54 = 54; // 货道通讯异常6
    public static final int ERROR_CODE_55 = 55; // 货道通讯异常7
    public static final int ERROR_CODE_56 = 56; // 货道通讯异常8
    public static final int ERROR_CODE_57 = 57; // 货道通讯异常9
    public static final int ERROR_CODE_58 = 58; // 货道通讯异常10
    public static final int ERROR_CODE_59 = 59; // 货道通讯异常11
    public static final int ERROR_CODE_60 = 60; // 货道通讯异常12
    public static final int ERROR_CODE_61 = 61; // 货道通讯异常13
    public static final int ERROR_CODE_64 = 64; // 货道未复位,按单执行
    public static final int ERROR_CODE_80 = 80; //联网板设置的货道数和实际不等
    public static final int ERROR_CODE_127 = 127; // Busy忙状态

    public static final int ERROR_CODE_255 = 255; // Busy忙状态
    /**
     * ERROR_CODE_ORIG_ values are the numbers getOrigErrCode gives for replies to six-byte
     * commands. For example the status text "16" becomes ERROR_CODE_ORIG_16 and "00" becomes
     * ERROR_CODE_ORIG_255.
     */
    public static final int ERROR_CODE_ORIG_0 = 0; //成功，无故障
    public static final int ERROR_CODE_ORIG_1 = 1,ERROR_CODE_ORIG_2 = 2,ERROR_CODE_ORIG_3 = 3,ERROR_CODE_ORIG_4 = 4;; //丝杆电机
    public static final int ERROR_CODE_ORIG_16 = 16; // 上料检测开关故障
    public static final int ERROR_CODE_ORIG_17 = 17; // 拿货检测超下红外故障
    public static final int ERROR_CODE_ORIG_18 = 18; // 拿货检测下位红外故障
    public static final int ERROR_CODE_ORIG_19 = 19; // 拿货检测偏下红外故障
    public static final int ERROR_CODE_ORIG_32 = 32; // 推杆电机堵转
    public static final int ERROR_CODE_ORIG_33 = 33; //余品1
    public static final int ERROR_CODE_ORIG_34 = 34; //余品2
    public static final int ERROR_CODE_ORIG_35 = 35; //正向电机堵转
    public static final int ERROR_CODE_ORIG_48 = 48;
    public static final int ERROR_CODE_ORIG_49 = 49;
    public static final int ERROR_CODE_ORIG_50 = 50;
    public static final int ERROR_CODE_ORIG_51 = 51; //  吸盘电机故障
    public static final int ERROR_CODE_ORIG_64 = 64; // 升降电机堵转
    public static final int ERROR_CODE_ORIG_65 = 65; // 升降电机堵转1
    public static final int ERROR_CODE_ORIG_66 = 66; // 升降电机堵转2
    public static final int ERROR_CODE_ORIG_67 = 67; // 升降电机堵转上限
    public static final int ERROR_CODE_ORIG_80 = 80; //圈数检测计算故障
    public static final int ERROR_CODE_ORIG_81 = 81; //圈数检测计算故障
    public static final int ERROR_CODE_ORIG_82 = 82; //升降电机运行超时
    public static final int ERROR_CODE_ORIG_83 = 83; // 升降电机加热板下电机转了设定次数，无下限
    public static final int ERROR_CODE_ORIG_84 = 84; // 升降电机加热板加热时间到执行下降动作到底，无下限
    public static final int ERROR_CODE_ORIG_86 = 86; // 测圈数时升降电极加热，无信号
    public static final int ERROR_CODE_ORIG_87 = 87; // 测圈数时升降电极停止，无信号
    public static final int ERROR_CODE_ORIG_90 = 90; //机器运行次数过多故障
    public static final int ERROR_CODE_ORIG_91 = 91; //升降电机堵转2
    public static final int ERROR_CODE_ORIG_255 = 255;

    // 走货时涉及的常量
    public static final int CMD_QUERY_STATUS = 1225; // 查询状态
    /**
     * The CMD_ codes from 1200 up serve three roles at once: Handler what values, markers of the
     * command in flight in m_iCmdType and m_iNextCmd, and the boardCmdNo passed to the write
     * thread.
     */
    public static final int CMD_REQ_SHIP = 1226; // 请求出货
    // 商品回收
    public static final int CMD_COMMODITY_RECOVERY = 1200;
    // 商品回收状态查询
    public static final int CMD_QUERY_COMMODITY_RECOVERY_LOOP = 1202;
    public static final int CMD_QUERY_COMMODITY_RECOVERY = 1201;
    // 查询取货门状态
    public static final int CMD_TAKE_GOODS_DOOR = 1227; // 查询取货门状态
    // 升降轴光检检测
    public static final int CMD_LIFTER_UP = 1228; // 升降轴上升
    public static final int CMD_LIFTER_BACK_HOME = 1229; // 光检归位
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 1237; // 设置开关输出状态

    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    public static final int CMD_OPEN_COOL = 1231; // 压缩机开启
    public static final int CMD_CLAPBOARD_SWITCH = 1230; // 隔板开关
    // 下发温度时需要的常量
    public static final int CMD_CLOSE_COOL_HEAT = 1233; // 关制冷、加热
    public static final int CMD_OPEN_HEART = 1232; // 加热开启
    public static final int CMD_SET_ID = 1238; // 设置ID
    public static final int CMD_SELECT_SLOTNO = 1245; // 选货
    public static final int CMD_QUERY_SHIP_STATUS = 1246; // 查询出货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 1247; // 测试模式查询
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 1248; // 循环查询出货状态
    public static final int CMD_SHIP_TEST = 1251; // 测试模式
    public static final int CMD_QUERY_STATUS_LOOP = 1249; // 查询货道状态(查询等待取货以及空闲货道)
    // 取货时间控制
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 1250;
    public static final int CMD_TAKEGOODS_FIRST = 1253;
    public static final int CMD_CLEAN_FAULTS = 1234; // 清除故障
    public static final int CMD_QUERY_PARAMETERS = 1235; // 查询参数
    public static final int CMD_QUERY_DRIVER_CMD = 1236; // 查询驱动板参数
    public static final int CMD_SET_LIGHT_OUT_STEP =
            1239; // 设置灯组输出步数
    public static final int CMD_SET_PARAMETERS = 1240; // 设置参数
    public static final int CMD_FACTORY_RESET = 1241; // 出厂设置
    public static final int CMD_TEST_MODE = 1258; // 测试模式
    public static final int CMD_RESET = 1257; // 复位
    public static final int CMD_SELF_CHECK = 1255; // 自检
    // 查询货道阵列
    public static final int CMD_QUERY_SLOTNO_EXISTS = 1256; // 查询货道是否存在
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 1266; // 请求
    public static final int CMD_SET_SLOTNO_SPRING = 1259; // 设置弹簧格
    public static final int CMD_SET_SLOTNO_BELTS = 1260; // 设置传送带
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 1261; // 设置弹簧格（全部柜）
    public static final int CMD_SET_SLOTNO_ALL_BELT = 1262; // 设置传送带（全部柜）
    public static final int CMD_SET_SLOTNO_SINGLE = 1263; // 设置单层
    public static final int CMD_SET_SLOTNO_DOUBLE = 1264; // 设置双层
    // 设置所有货道
    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 1265;
    // 温控
    public static final int CMD_SET_TEMP_CONTROL = 1270; // 设置温控
    public static final int CMD_SET_COOL = 1271; // 设置制冷
    public static final int CMD_SET_HEAT = 1272; // 设置加热
    public static final int CMD_SET_TEMP = 1273; // 设置温度
    public static final int CMD_SET_GLASS_HEAT_OPEN = 1274; // 玻璃加热打开
    public static final int CMD_SET_GLASS_HEAT_CLOSE = 1275; // 玻璃加热关闭
    public static final int CMD_READ_DOOR_STATUS = 1281; // 查询当前电磁门等开关DO口状态
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 1282; // 货道 弹簧格关闭加热,制冷
    public static final int CMD_SET_LIGHT_OPEN = 1277; // 内部灯开启
    public static final int CMD_SET_LIGHT_CLOSE = 1278; // 内部灯关闭
    public static final int CMD_SET_BUZZER_OPEN = 1279; // 蜂鸣器开启
    public static final int CMD_SET_BUZZER_CLOSE = 1280; // 蜂鸣器关闭
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 1285;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 1286;
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 1287; // 不断查询取货门状态
    public static final int CMD_COOL_OPEN = 1293; // 制冷开启
    public static final int CMD_HEAT_OPEN = 1294; // 加热开启
    public static final int CMD_MICOVEN_HEAT_OPEN = 1295; // 微波炉加热开启
    public static final int CMD_MICOVEN_HEAT_CLOSE = 1296; // 微波炉加热关闭
    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 1297; // 微波炉加热时间结束
    public static final int CMD_SET_CONFIG = 1298; // 设置配置
    /**
     * QUERY_CMD_ values are follow-up markers, not commands. After a door, lifter, clapboard or
     * cool/heat reply they are passed to reqQueryStatusBusyDelay and stored in m_iNextCmd. They
     * then tell commondAnalyse which completion message to post once a later status reply shows
     * the board free or waiting for pickup.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    private static final int QUERY_CMD_LIFTER_UP = 2;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    private static final int QUERY_CMD_OPEN_COOL = 5;
    private static final int QUERY_CMD_OPEN_HEART = 6;
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;
    public static final int CMD_READ_CURRENT_TEMP = 1276;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 1290;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 1291;
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 1283;
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 1292;
    private static final int QUERY_STATUS = 1;
    /*** 温湿度类型 */
    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;
    /**
     * These door modes are the cases reqShipWithMode and reqShipTestWithMode send as they are (0,
     * 1, 2, 3, 6, 7); any other mode is sent as 0.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;
    /**
     * Last door state reported from 1281 replies. It changes only after the debouncing in
     * commondAnalyseOrig or through setDoorOpen.
     */
    private volatile boolean m_bDoorOpen = false;

    // 当前状态
    private volatile boolean m_bHaveSlotInfo = false;
    /**
     * True while the slot scan walks the addresses. While it is set, reqReadTempLoop and
     * reqReadDoorStatusLoop skip their reads and use their fallback intervals. commondAnalyseOrig
     * clears it after the last address, and the give-up path in sendCmdGetData clears it too.
     */
    private volatile boolean m_bQueryingAllSlotNo = false; // 主板货柜查询的状态值
    /**
     * Set once a temperature in range has been read. Until then the spring read reports
     * out-of-range values as "--" and the temperature loop spaces its ticks by the request count.
     */
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;

	// 为true时下一次门禁查询使用最短间隔
	private volatile boolean m_bHaveDoorSwitch = false;
    /**
     * Once set through setNotHaveSlot, both sendCmdGetData overloads return at once, so no slot
     * scan is started or retried.
     */
    private volatile boolean m_bNotHasSlot = false;
    /**
     * Set by the first accepted spring temperature reply, and again by every later one;
     * haveSpringTempControl exposes it.
     */
    private volatile boolean m_bHaveSpringTempControl = false;

    //各串口是否存在 Whether each serial port exists
    private volatile boolean m_bHasSeriport1 = false;
    /**
     * Each m_bHasSeriport flag is set when a full slot scan on that port reaches its last address.
     * setCoolOpen, setHeatOpen, setTempControlCloseSpring, reqReadTempSpring and reqQueryTemp(int)
     * do nothing on a port whose flag is still false.
     */
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;
    /**
     * Start of the microwave heating run in milliseconds, -1 before any run. Together with
     * m_iHeatTimeSeconds it decides whether a new open request keeps the longer running time and
     * whether a close request is refused as too early.
     */
    private volatile long m_lHeatingOpenStartTime = -1;
    /**
     * These three bytes hold the requested door action for the plain, ship and ship-test door
     * commands: 1 open, 2 close, -1 none. commondAnalyse sets the ship and test bytes back to -1
     * once the follow-up status shows that door job done.
     */
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
    /**
     * Requested clapboard action: 0 open, 1 close, -1 none.
     */
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;

    /**
     * Counts consecutive door readings of 00 while the stored state is closed. commondAnalyseOrig
     * reports the door open only after this count passes 3, and any nonzero reading sets it back
     * to 0.
     */
    public volatile int m_iOpenedCount = 0;

	/**
	 * Floor used by the lifter and light-detect frames. It is also posted as arg2 of lifter
	 * results, so it must still hold the requested floor when the reply arrives.
	 */
	private volatile int 		m_iFloor 									= -1;
    private volatile int m_iDirection = -1;
    /**
     * Parameter address kept between the public request and the frame built after the status
     * query. reqQueryParameters() sends nothing while it is negative.
     */
    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    private volatile int m_iParmValue = -1;
    /**
     * Board id for reqSetId(). The public request sets it, and it is sent only after the following
     * status reply shows the board free; negative values send nothing.
     */
    private volatile int m_iSetId = -1;

	/** 默认定义包类型 */
	private volatile int					m_iCmdType						= -1;
    private volatile int m_iCurrentSeriGrp = -1;
    /**
     * Error code that errHandle cleared last. The reply to the clear-faults frame (command 50)
     * uses it to decide whether to resume selecting, shipping, testing or recovery, and which way.
     */
    private volatile int m_iPreErrCode = ERROR_CODE_ORIG_0;
    /**
     * Command to run after the next status reply. protocolAnalyse passes its value to
     * commondAnalyse, which resets the field to -1 on entry, so each follow-up step has to set it
     * again.
     */
    private volatile int m_iNextCmd = -1;

	/**
	 * Board state from the latest status, clear-faults, driver or microwave reply: 1 free, 2 busy,
	 * 3 waiting for pickup, 4 heating, -1 unknown. Reply handlers also set it to 2 on purpose,
	 * because the *Delay poll methods check it before they start.
	 */
	private volatile int m_iQueryStatus = -1;

	/**
	 * Ship progress as SHIP_STATUS_ values. Both ship overloads that send requests reset it to -1,
	 * an accepted ship frame sets 1, and the progress poll sets 2 or 3, posting a result only on
	 * that change.
	 */
	private volatile int m_bShipStatus = -1;
    private volatile int m_bShipTestStatus = -1;
    /**
     * Recovery progress. shipRecovery resets it to -1, and the recovery poll sets 2 or 3, posting
     * when it was not already 2.
     */
    private volatile int m_bRecovStatus = -1;

    // 以下变量用来控制定时
    private volatile int m_iTempMachineIndex = 0;


    /**
     * Serial group and board group of the last temperature poll, saved by reqReadTempLoop and read
     * back through getCurrentSerptGrpTemp and getCurrentBoardGrpTemp.
     */
    private volatile int m_iSeriTypeTemp = -1; // 保存用于查询的串口类型
    private volatile int m_iBoardGrpTemp = -1; // 保存用于查询的层级组
    // 定时器当前检测次数
    private volatile int m_iReqTempCount = -1;
    /**
     * Both read counters rise with each temperature request, and reqReadTempLoop sets them back to
     * -1 right after it issues a spring read.
     */
    private volatile int m_iReqTempCountSpring = -1;
    /**
     * Length of the current microwave heating run in seconds, -1 before any run. With -1 the
     * elapsed-time check in the close methods always lets the close through, since no elapsed time
     * is below -1000 ms.
     */
    private volatile int m_iHeatTimeSeconds = -1; // 加热时长

    /**
     * One eight-byte buffer that reqQueryTemp(int) refills and hands to writeData on every call.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];
    /**
     * Lets only the first init call take effect; deInit sets it back to false so a later init can
     * run again.
     */
    private volatile boolean m_isInited = false;

	/**
	 * Hex text received so far. protocolAnalyse appends to it and cuts frames off the front, and
	 * every writeData empties it so a half frame from an earlier exchange is never joined to the
	 * next reply.
	 */
	private volatile StringBuffer m_read_sbuff  = new StringBuffer();

	/**
	 * The single record of the command in flight. getCurrentMessage overwrites its fields in
	 * place, and reply parsing reads board group, slot, heat time and trade number from it, so
	 * each reply is matched to whichever request wrote it last.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    // 串口接收到主板数据后，解析出来数据给上层的出口
    private Handler m_ReceiveHandler = null;
	// QQSC end

	private WriteThread  		m_WriteThread 								= null;

    /**
     * Returns the process-wide instance, creating it on the first call.
     */
    public static synchronized DriveControlShaob getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlShaob();
        }

        return m_Instance;
    }


    /**
     * 初始化写线程，并延时发送读温度和设置配置的消息
     */
    public void init(Handler handler) {
        // Only the first call does anything. It stores the handler, wires it into a new write
        // thread, starts that thread, and schedules the first temperature loop message after 60 s
        // and the config message after 62 s.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = handler;

            // The write thread reports through the same handler that receives the parsed results.
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            // These delayed messages are only posted here; whatever handles
            // CMD_READ_CURRENT_TEMP_LOOP (1290) and CMD_SET_CONFIG (1298) decides what runs then.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62000);
        }

    }


	/**
	 * 释放资源
	 */
	public void deInit()
	{
		// Clearing the flag first lets init run again later, and emptying the buffer keeps a half
		// frame from surviving into the next session.
		m_isInited = false;

		m_read_sbuff.delete(0, m_read_sbuff.length());

		if (m_WriteThread != null)
		{
			m_WriteThread.stopWriteThreads();
		}
		
		if (m_ReceiveHandler != null)
		{
			// Drops every pending retry, poll and timer message before the handler reference is
			// released, so nothing queued earlier runs against the released state.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
		
		if (m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

	/**
	 * 获取下一步命令
	 */
	public int getNextCmd()
	{
		// Returns the pending follow-up. It reads -1 while a reply is being handled and after any
		// step that did not set a new one.
		return m_iNextCmd;
	}

	/**
	 * 是否存在该串口
	 */
	public boolean isHasSeriport(int _serialNo)
	{
		// Reports whether a full slot scan has finished on port 1, 2, 3 or 4; any other number
		// gives false.
		if (1 == _serialNo)
		{
			return m_bHasSeriport1;
		}
		else if (2 == _serialNo)
		{
			return m_bHasSeriport2;
		}
		else if (3 == _serialNo)
		{
			return m_bHasSeriport3;
		}
		else if (4 == _serialNo)
		{
			return m_bHasSeriport4;
		}

		return false;
	}

	/**
	 * 当前的驱动状态
	 */
	public int getStatus()
	{
		return m_iQueryStatus;
	}

	/**
	 * 判断当前是否不能出货
	 */
	public boolean isCannotShipNext()
	{
		// True while the board is busy (2), waiting for pickup (3) or heating (4); the free and
		// unknown states allow another shipment.
		if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus)
		{
			return true;
		}

		return false;
	}

	/**
	 * 发送延时消息
	 */
	private void sendMessageDelay(Handler _handler, int _what, int _arg1, int _arg2, long _delay, Object _obj)
	{
		// Posts a message with both args and an object after _delay ms. A null handler makes it a
		// no-op, which matters once deInit has cleared the handler.
		if (null == _handler)
		{
			return;
		}
		Message message = _handler.obtainMessage();
		message.what = _what;
		message.arg1 = _arg1;
		message.arg2 = _arg2;
		message.obj = _obj;
		_handler.sendMessageDelayed(message, _delay);
	}

	/**
	 * 移除消息 
	 */
	private void removeMessage(Handler _handler, int _what)
	{
		if (null == _handler)
		{
			return;
		}
		_handler.removeMessages(_what);
	}

	
	/**
	 * 获取取货门是否存在
	 */
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}

	/**
	 * 弹簧温度控制是否存在 
	 */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	
	/**
	 * 是否忙 
	 */
	public boolean isBusy()
	{
		// Returns false when no write thread exists, so callers treat a driver that was never
		// initialised as idle.
		if (null != m_WriteThread)
		{
			return m_WriteThread.isBusy();
		}
		return false;
	}

	/**
	 *  处理忙重试的消息
	 */
	public void handleBusyMessage(MsgToSend _msg)
	{
		// Entry point for retry messages (what 1252). A message fails once its attempt count is
		// past its maximum or its age passes its over-time span. A failure posts 1252 with arg2 -1
		// and, for ship or ship test, also a 1246 or 1247 result with arg2 3. Otherwise the count
		// rises and the message is re-posted after 50 ms while the writer is still busy. When the
		// writer is free, the message is dispatched to the request method for its command type.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		if (null == _msg)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "init", "handleBusyMessage cmdType: " + _msg.getCmdType() + " slotNo: " + _msg.getSlotNo() + " getAddrNum: " + _msg.getAddrNum());
		
		// The count is checked first: with a maximum of 100, a message whose count has reached 101
		// fails here without another attempt.
		if (_msg.getCurrentCount() > _msg.getMaxCount())
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1252;
			message.arg1 = _msg.getCmdType();
			message.arg2 = -1;
			message.obj = _msg;
			m_ReceiveHandler.sendMessage(message);

			_msg.setErrCode(-1);
			// Ship and ship test also get a failed-shipment result, so a caller waiting on 1246 or
			// 1247 hears about the failure and not only about the generic 1252.
			if (1226 == _msg.getCmdType())
			{
				Message ShipMsg = m_ReceiveHandler.obtainMessage();
				ShipMsg.what = 1246;
				ShipMsg.arg1 = _msg.getSlotNo();
				ShipMsg.arg2 = 3;
				ShipMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipMsg);
			}
			else if (1251 == _msg.getCmdType())
			{
				Message ShipTestMsg = m_ReceiveHandler.obtainMessage();
				ShipTestMsg.what = 1247;
				ShipTestMsg.arg1 = _msg.getSlotNo();
				ShipTestMsg.arg2 = 3;
				ShipTestMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipTestMsg);
			}
			return;
		}

		// Age is measured from the time stored when the retry was created, as an absolute
		// difference, so a clock stepped backwards still counts as elapsed time.
		long cmdRunTime = Math.abs(System.currentTimeMillis() - _msg.getCmdTime());
		if (_msg.getOverTimeSpan() < cmdRunTime)
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1252;
			message.arg1 = _msg.getCmdType();
			message.arg2 = -1;
			message.obj = _msg;
			m_ReceiveHandler.sendMessage(message);

			_msg.setErrCode(-1);
			if (1226 == _msg.getCmdType())
			{
				Message ShipMsg = m_ReceiveHandler.obtainMessage();
				ShipMsg.what = 1246;
				ShipMsg.arg1 = _msg.getSlotNo();
				ShipMsg.arg2 = 3;
				ShipMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipMsg);
			}
			else if (1251 == _msg.getCmdType())
			{
				Message ShipTestMsg = m_ReceiveHandler.obtainMessage();
				ShipTestMsg.what = 1247;
				ShipTestMsg.arg1 = _msg.getSlotNo();
				ShipTestMsg.arg2 = 3;
				ShipTestMsg.obj = new MsgToSend(_msg);
				m_ReceiveHandler.sendMessage(ShipTestMsg);
			}
			return;
		}
		else
		{
			_msg.setCurrentCount(_msg.getCurrentCount() + 1);
		}
		
		// Still busy: the same object is re-posted, so its raised count and original creation time
		// carry into the next attempt.
		if (isBusy())
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1252;
			message.arg1 = _msg.getCmdType();
			message.arg2 = _msg.getSerialType();
			message.obj = _msg;
			m_ReceiveHandler.sendMessageDelayed(message, 50);
			return;
		}

		// Each branch calls the request method again with the fields of the retry message. Those
		// methods check busy once more, and any new retry they post is built from their arguments
		// rather than from this object.
		if (1225 == _msg.getCmdType())
		{
			this.reqQueryStatus(_msg);		// 查询状态
		}
		else if (1226 == _msg.getCmdType())
		{
			// The private ship overload receives payment method, trade number, heat time, row,
			// column, back, current count, max count and over-time span, in that order.
			this.ship(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(), _msg.getPayMethod(), _msg.getTradeNo(),
					_msg.getHeatTime(), 
					_msg.getRow(),
					_msg.getColumn(), 
					_msg.getBack(), 
					_msg.getCurrentCount(), 
					_msg.getMaxCount(),
					_msg.getOverTimeSpan());
		}
		else if (1227 == _msg.getCmdType())
		{
			this.reqSetTakeGoodsDoorControl(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1285 == _msg.getCmdType())
		{
			this.reqSetTakeGoodsDoorControlShip(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1286 == _msg.getCmdType())
		{
			this.reqSetTakeGoodsDoorControlShipTest(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1228 == _msg.getCmdType())
		{
			this.reqLifterUp(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1229 == _msg.getCmdType())
		{
			this.reqLifterBackHome(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1230 == _msg.getCmdType())
		{
			this.reqSetClapboardSwitch(_msg.isControl(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1231 == _msg.getCmdType())
		{
			this.reqCoolOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1232 == _msg.getCmdType())
		{
			this.reqHeatOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1233 == _msg.getCmdType())
		{
			this.reqCoolAndHeatClose(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1282 == _msg.getCmdType())
		{
			this.setTempControlCloseSpring(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1234 == _msg.getCmdType())
		{
			this.reqClearFaults(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1235 == _msg.getCmdType())
		{
			this.reqQueryParameters(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1236 == _msg.getCmdType())
		{
			this.reqQueryDriverBoard(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1237 == _msg.getCmdType())
		{
		}
		else if (1238 == _msg.getCmdType())
		{
			this.reqSetId(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1239 == _msg.getCmdType())
		{
			this.reqSetLightOutStep(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1240 == _msg.getCmdType())
		{
			this.reqSetParameters(_msg.getPram1(), _msg.getPram2(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1241 == _msg.getCmdType())
		{
			this.reqFactoryReset(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1242 == _msg.getCmdType())
		{
			this.reqLightDetect(_msg.getPram1(), _msg.getPram2(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1243 == _msg.getCmdType())
		{
			this.reqShipDetect(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1244 == _msg.getCmdType())
		{
		}
		else if (1245 == _msg.getCmdType())
		{
			this.reqSelectSlotNo(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(), _msg.getBValue());
		}
		else if (1251 == _msg.getCmdType())
		{
			this.shipTest(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(),
					_msg.getHeatTime(), 
					_msg.getRow(),
					_msg.getColumn(), 
					_msg.getBack());
		}
		else if (1256 == _msg.getCmdType())
		{
			// querySlotExists neither stores a message nor posts a retry, and both writeData and
			// the slot reply read m_currentSendMsg. The retry message therefore has to become the
			// current one first.
			m_currentSendMsg = _msg;
			this.querySlotExists(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1255 == _msg.getCmdType())
		{
			this.selfCheck(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1257 == _msg.getCmdType())
		{
			this.reset(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1258 == _msg.getCmdType())
		{
			this.testMode(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1259 == _msg.getCmdType())
		{
			this.setSlotSpring(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1260 == _msg.getCmdType())
		{
			this.setSlotBelt(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1261 == _msg.getCmdType())
		{
			this.setSlotAllSpring(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1262 == _msg.getCmdType())
		{
			this.setSlotAllBelt(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1263 == _msg.getCmdType())
		{
			this.setSingleSlotno(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1264 == _msg.getCmdType())
		{
			this.setDoubleSlotno(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1265 == _msg.getCmdType())
		{
			this.setAllSlotnoSingle(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1245 == _msg.getCmdType())
		{
			this.reqSelectSlotNo(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp(), _msg.getBValue());
		}
		else if (1266 == _msg.getCmdType())
		{
			this.reqQuerySlotExists(_msg.getSerialType(), _msg.getSlotNo(), _msg.getAddrNum(), _msg.getBoardGrp());
		}
		else if (1293 == _msg.getCmdType())
		{
			this.setCoolOpen(_msg.getSerialType(), _msg.getBoardGrp(), _msg.getPram1());
		}
		else if (1294 == _msg.getCmdType())
		{
			this.setHeatOpen(_msg.getSerialType(), _msg.getBoardGrp(), _msg.getPram1());
		}
		else if (1273 == _msg.getCmdType())
		{
			this.setTemp(_msg.getPram1(), _msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1274 == _msg.getCmdType())
		{
			this.setGlassHeatEnable(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1275 == _msg.getCmdType())
		{
			this.setGlassHeatDisEnable(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1276 == _msg.getCmdType())
		{
			this.reqQueryTemp(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1283 == _msg.getCmdType())
		{
			this.readTempSpring(_msg);
		}
		else if (1277 ==  _msg.getCmdType())
		{
			this.setLightOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1278 ==  _msg.getCmdType())
		{
			this.setLightClose(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1279 ==  _msg.getCmdType())
		{
			this.setBuzzerOpen(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1280 ==  _msg.getCmdType())
		{
			this.setBuzzerClose(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1281 ==  _msg.getCmdType())
		{ 
			this.reqReadDoorStatus(_msg.getSerialType(), _msg.getBoardGrp());
		}
		else if (1295 ==  _msg.getCmdType())
		{
			this.micOverHeatingOpen(_msg);
		}
		else if (1296 ==  _msg.getCmdType())
		{
			this.micOverHeatingClose(_msg);
		}
		else if (1200 ==  _msg.getCmdType())
		{
			this.shipRecovery(_msg);
		}
	}

	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType, 
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			boolean _value)
	{
		// Each overload builds a new MsgToSend stamped with the current time and posts it as what
		// 1252 after 50 ms. The timestamp starts the over-time span that handleBusyMessage checks,
		// and a null handler drops the request.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0, 
				_heatTime,
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime,
				_overTime,
				_payMethod);
		
		// The boolean is carried for reqSelectSlotNo, which reads it back with getBValue when the
		// retry is replayed.
		tmpSendMsg.setBValue(_value);
		
		
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			int _row,
			int _column,
			int _back,
			int _maxCount)
	{
		// Variant that also carries row, column, back and a max count, for ship-style requests.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0, 
				_heatTime,
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				_row,
				_column, 
				_back, 
				_maxCount);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			int _dataInt)
	{
		// Variant that keeps an extra integer through setDataInt; row, column, back and max count
		// are set to -1.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0,
				_heatTime, 
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				-1, 
				-1,
				-1, 
				-1);
		
		tmpSendMsg.setDataInt(_dataInt);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 发送忙消息 
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			String _oderNo,
			int _row,
			int _column,
			int _back,
			int _maxCount)
	{
		// Variant that adds an order string after the payment method, so a retried ship request
		// keeps its order details.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0,
				_heatTime, 
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				_oderNo, 
				_row,
				_column, 
				_back, 
				_maxCount);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 *发送忙消息 
	 */
	public void sendBusyMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			String _oderNo,
			int _dataInt)
	{
		// Order-string variant with an extra integer in place of row, column, back and max count.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				_slotNo, 
				_addNum, 
				0,
				_heatTime, 
				-1, 
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime, 
				_payMethod, 
				_oderNo, 
				-1,
				-1, 
				-1, 
				-1);
		
		tmpSendMsg.setDataInt(_dataInt);

		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _slotAddr, 
			String _payMethod,
			int _serialNo, 
			int _cmdType,
			int _delay, 
			int _step, 
			int _mode,
			byte _boardGrp, 
			long _overTime)
	{
		// Used by most single-board settings. _slotAddr is the slot number and its last two
		// decimal digits become the address, so slot 215 retries with address 15. The trade number
		// is taken from the current message so the retry keeps it.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				0, 
				_delay, 
				_step, 
				_mode,
				_boardGrp, 
				cmdTime, 
				_overTime);

		tmpSendMsg.setSlotNo(_slotAddr);
		tmpSendMsg.setAddrNum(_slotAddr % 100);
		tmpSendMsg.setPayMethod(_payMethod);
		tmpSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	
	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(
			int _slotAddr, 
			String _payMethod, 
			int _serialNo, 
			int _cmdType,
			int _delay, 
			int _step, 
			boolean _controlFlap,
			byte _boardGrp, 
			long _overTime)
	{
		// Same as the overload above but carries a boolean control flag, as door, clapboard and
		// glass-heat requests need.
		if (null == m_ReceiveHandler)
		{
			return;
		}

		long cmdTime = System.currentTimeMillis();

		MsgToSend tmpSendMsg = new MsgToSend(
				_serialNo, 
				_cmdType, 
				0,
				_delay, 
				_step,
				_controlFlap, 
				_boardGrp, 
				cmdTime, 
				_overTime);

		tmpSendMsg.setSlotNo(_slotAddr);
		tmpSendMsg.setAddrNum(_slotAddr % 100);
		tmpSendMsg.setPayMethod(_payMethod);
		tmpSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = _serialNo;
		message.obj = tmpSendMsg;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 发送忙消息
	 */
	public void sendBusyMessage(int _cmdType, int _serialNo, MsgToSend _obj)
	{
		// Re-queues an existing message, keeping its count and creation time, with arg2 -1.
		// commondAnalyse uses it when a status reply shows the board busy.
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1252;
		message.arg1 = _cmdType;
		message.arg2 = -1;
		message.obj = _obj;
		m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 获取当前命令信息
	 */
	public MsgToSend getCurrentMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod)
	{
		// Each getCurrentMessage overload builds m_currentSendMsg only if it is null and otherwise
		// overwrites its fields in place, stamping the current time. Callers assign the result
		// back, and it is the same object.
		long cmdTime = System.currentTimeMillis();

		if (null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod);
		}
		else
		{
			// Because the update is in place, any Message already posted with obj pointing at
			// m_currentSendMsg shows the new fields when it is handled.
			m_currentSendMsg.setMsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod);
		}

		return m_currentSendMsg;
	}

	/**
	 * 获取当前命令信息
	 */
	public MsgToSend getCurrentMessage(
			int _serialNo,
			int _cmdType,
			int _slotNo,
			int _addNum,
			int _heatTime,
			boolean _controlFlap,
			byte _boardGrp,
			long _overTime,
			String _payMethod,
			int _row,
			int _column,
			int _back,
			int _maxCount)
	{
		// Adds row, column, back and max count for ship-style requests.
		long cmdTime = System.currentTimeMillis();

		if (null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod, 
					_row,
					_column, 
					_back, 
					_maxCount);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(
					_serialNo, 
					_cmdType, 
					_slotNo, 
					_addNum, 
					0,
					_heatTime, 
					-1, 
					_controlFlap, 
					_boardGrp, 
					cmdTime, 
					_overTime, 
					_payMethod, 
					_row,
					_column, 
					_back, 
					_maxCount);
		}

		return m_currentSendMsg;
	}

	/**
	 * Variant that stores an extra integer through setDataInt after the common fields are set;
	 * row, column, back and max count become -1.
	 */
	public MsgToSend getCurrentMessage (int serptGrp, int cmdType, int slotNo, int addrSlotNo, int timeoutNum, boolean isValueInt,
			byte boardGrpNo, long sendtime, String payMethod, int valueInt) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, -1, -1, -1,
					-1);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, -1, -1, -1, -1);
		}
		m_currentSendMsg.setDataInt(valueInt);
		return m_currentSendMsg;
	}

	/**
	 * Ship, shipTest and shipRecovery use this variant. The string and the four trailing integers
	 * fill the same constructor positions as the order string, row, column, back and max count of
	 * the matching sendBusyMessage overload.
	 */
	public MsgToSend getCurrentMessage (int serptGrp, int cmdType, int slotNo, int addrSlotNo, int timeoutNum, boolean isValueInt,
			byte boardGrpNo, long sendtime, String payMethod, String dataStr, int controlTimeout, int dataInt1, int dataInt2, int dataInt3) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, dataStr, controlTimeout,
					dataInt1, dataInt2, dataInt3);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, dataStr, controlTimeout,
					dataInt1, dataInt2, dataInt3);
		}
		return m_currentSendMsg;
	}

	/**
	 * Used by single-board settings. The slot number is stored whole and its last two decimal
	 * digits as the address (slot 312 gives address 12), and the payment method comes from the
	 * argument.
	 */
	public MsgToSend getCurrentMessage (int slotNo, String payMethod, int serptGrp, int cmdType, int timeSend, int valueInt, int timeOut, byte boardGrpNo, long sendTime) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, timeOut, boardGrpNo, currentTime, sendTime);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, timeOut, boardGrpNo, currentTime, sendTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	/**
	 * Same as above but with a boolean flag in place of the timeout integer.
	 */
	public MsgToSend getCurrentMessage (int slotNo, String payMethod, int serptGrp, int cmdType, int timeSend, int valueInt, boolean isValueInt, byte boardGrpNo, long sendTime) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, isValueInt, boardGrpNo, currentTime, sendTime);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, isValueInt, boardGrpNo, currentTime, sendTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	/**
	 * True once a reply tagged 1256 has arrived, which happens on the first reply of a scan and
	 * not only when the scan finishes.
	 */
	public boolean isHasSlotNo () {
		return m_bHaveSlotInfo;
	}

	/**
	 * These getters read the shared current message, so they describe the last request written,
	 * which may not be the one whose reply is being handled.
	 */
	public int getCurrentSerptGrp () {
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber () {
		return m_currentSendMsg.getBoardGrp();
	}

	public int getCurrentSerptGrpTemp () {
		return m_iSeriTypeTemp;
	}

	public int getCurrentBoardGrpTemp () {
		return m_iBoardGrpTemp;
	}

	/**
	 * Index set by the last reqReadTempLoop and echoed as arg1 of temperature results.
	 */
	public int getTempMachineIndex () {
		return m_iTempMachineIndex;
	}

	public boolean isDoorOpen () {
		return m_bDoorOpen;
	}

	public void setDoorOpen (boolean bOpen) {
		m_bDoorOpen = bOpen;
	}

	/**
	 * Setting true stops both sendCmdGetData overloads from scanning; it does not cancel a scan
	 * that is already running.
	 */
	public void setNotHaveSlot (boolean not) {
		m_bNotHasSlot = not;
	}

	public boolean isNotHaveSlot () {
		return m_bNotHasSlot;
	}

	// Starts the delayed timer that queries all slot numbers
	public void sendCmdGetData (boolean isControl, int serialType, int slotNo, int addrNum, byte boardGrpNo) {
		// Arms the slot scan. It marks a scan in progress, clears the slot-info flag, and posts
		// one 1292 message after 2 s carrying a new MsgToSend. With isControl that message starts
		// a retry counter at 0; without it, sendCmdGetData(MsgToSend) keeps re-arming the timer
		// until slot info arrives.
		if (m_bNotHasSlot) {
			return;
		}

		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		// 0x50C is 1292, the value of CMD_QUERY_SLOTNO_ALL_LOOP.
		final int WHAT_NO_ALL_SLOTNO = 0x50C;
		MsgToSend box = new MsgToSend(serialType, WHAT_NO_ALL_SLOTNO, slotNo, addrNum, 0, 10, -1, false, boardGrpNo, System.currentTimeMillis(), 1000L, null);
		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = WHAT_NO_ALL_SLOTNO;
			if (isControl) {
				box.setValueInt(0);
				box.setControl(isControl);
			}
			msg.obj = box;
			// Removing first leaves a single pending scan timer however often this is called.
			m_ReceiveHandler.removeMessages(WHAT_NO_ALL_SLOTNO);
			m_ReceiveHandler.sendMessageDelayed(msg, 2000);
		}
	}

	/**
	 * Cancels any pending 1292 scan message.
	 */
	private void stopCmdGetDataTimer () {
		final int WHAT_NO_ALL_SLOTNO = 0x50C;
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(WHAT_NO_ALL_SLOTNO);
		}
	}

	/**
	 * Runs one scan round from the timer message. It stops the timer once slot info exists and
	 * gives up once the retry budget of a control-mode message is spent. Otherwise it asks
	 * reqSlotNoInfo to query the start address and re-arms the timer for 10 s.
	 */
	public void sendCmdGetData (MsgToSend obj) {
		if (m_bNotHasSlot) {
			return;
		}

		final int WHAT_NO_ALL_SLOTNO = 0x50C;
		// 0x4E8 is 1256, CMD_QUERY_SLOTNO_EXISTS; the give-up result goes out under that what with
		// arg1 -1 and bValue false.
		final int WHAT_NO_SEND_FAILED = 0x4E8;
		if (null == m_ReceiveHandler || null == obj) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "sendCmdGetData", "sendCmdGetData");
		if (m_bHaveSlotInfo) {
			stopCmdGetDataTimer();
			return;
		}
		else if (obj.isControl()) {
			// Give up after more than two retries
			if (obj.getValueInt() > 0x02) {
				// In control mode the counter rises after each round below, so rounds run at
				// counts 0, 1 and 2, and the fourth call, which sees 3, posts the failure.
				stopCmdGetDataTimer();
				if (null != m_ReceiveHandler) {
					m_bQueryingAllSlotNo = false;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = WHAT_NO_SEND_FAILED;
					msg.arg1 = -1;
					obj.setBValue(false);
					msg.obj = obj;
					m_ReceiveHandler.sendMessage(msg);
				}
				return;
			}
		}

		// reqSlotNoInfo starts only the first query; commondAnalyseOrig walks the following
		// addresses as replies come back.
		reqSlotNoInfo(obj.getSerialType(), obj.getSlotNo(), obj.getAddrNum(), obj.getBoardGrp());

		if (null != m_ReceiveHandler) {

			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = WHAT_NO_ALL_SLOTNO;
			if (obj.isControl()) {
				obj.setValueInt(obj.getValueInt() + 1);
				msg.arg1 = obj.getValueInt();
			}
			msg.obj = obj;
			m_ReceiveHandler.removeMessages(WHAT_NO_ALL_SLOTNO);
			// Re-armed every round so the scan is retried if no reply comes within 10 s; the first
			// reply cancels it through stopCmdGetDataTimer.
			m_ReceiveHandler.sendMessageDelayed(msg, 1000 * 10);
		}
	}

	public String[] getCheckLightSelectData () {
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData () {
		return FLOOR_ALL_DATA;
	}

	// One-byte sum of the hex data, as a hex string
	private String getCheckSumData (String data) {

		// Adds the decoded bytes with byte wrap-around and returns the result as hex text: "FF02"
		// gives 0xFF + 0x02 = 0x101, kept as 0x01.
		byte[] dataTemp = TcnUtility.hexStringToBytes(data);
		byte checkSumTable = 0;
		for (byte b : dataTemp) {
			checkSumTable += b;
		}

		byte[] tempByte = { checkSumTable };

		String checkData = TcnUtility.bytesToHexString(tempByte);
		return checkData;
	}

	/**
	 * The text form delegates to TcnUtility.getCheckXOR; the frame builders here use the byte form
	 * below.
	 */
	private String getCheckXorData (String data) {
		return TcnUtility.getCheckXOR(data);
	}

	/**
	 * Returns the XOR of all given bytes, or 0 for null or no bytes. Every 0x02 frame ends with
	 * this over all earlier bytes; for 02 03 01 01 01 03 it gives 0x03.
	 */
	private byte getCheckXorData (byte... datas) {
		if (null == datas) {
			return 0x00;
		}

		if (datas.length < 1) {
			return 0x00;
		}

		byte resultByte = datas[0];
		for (int i = 1; i < datas.length; i++) {
			resultByte ^= datas[i];
		}

		return resultByte;
	}

	// Settings are only allowed while no query, shipment or shipment test is running
	private boolean isCanSet () {

		return (1 == m_iQueryStatus || -1 == m_iQueryStatus) && (1 != m_bShipStatus) && (1 != m_bShipTestStatus);
	}

	/**
	 * Sends on the port named by the current message's serial type (1 to 4, anything else port 1).
	 * The reply timeout depends on the command: 5 s for light step, parameters, factory reset,
	 * light, ship and switch detection, one hour for reset and test mode, and 1 s otherwise.
	 * Nothing is written while DriveUpgrade reports an update in progress.
	 */
	private void writeData (int boardCmdNo, byte[] data) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		long timeout = 1000L;
		boolean isUpdateLight = false;
		if (1239 == boardCmdNo || 1240 == boardCmdNo || 1241 == boardCmdNo
				|| 1242 == boardCmdNo || 1243 == boardCmdNo || 1244 == boardCmdNo) {
			timeout = 5000L;
		}
		else if (1257 == boardCmdNo || 1258 == boardCmdNo) { // reset, test mode
			timeout = 3600000L;
		}
		else if (1281 == boardCmdNo || 1276 == boardCmdNo) {
			timeout = 1000L;
			isUpdateLight = true;
		}

		// The buffer is emptied before each write so leftover bytes from an earlier exchange
		// cannot be parsed as this command's reply.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, boardCmdNo, timeout, data, isUpdateLight);
		}
		else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, boardCmdNo, timeout, data, isUpdateLight);
		}
		else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, boardCmdNo, timeout, data, isUpdateLight);
		}
		else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, boardCmdNo, timeout, data, isUpdateLight);
		}
		else {
			m_WriteThread.sendMsg(1, boardCmdNo, timeout, data, isUpdateLight);
		}
	}

	// Sends on the given serial port
	private void writeData (int boardCmdNo, int serptGrp, byte[] data) {
		// Unlike the overload above, the caller names the port, and the spring temperature read
		// (1283) also gets the isUpdateLight flag.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		long timeout = 1000L;
		boolean isUpdateLight = false;
		if (1239 == boardCmdNo || 1240 == boardCmdNo || 1241 == boardCmdNo
				|| 1242 == boardCmdNo || 1243 == boardCmdNo || 1244 == boardCmdNo) {
			timeout = 5000L;
		}
		else if (1257 == boardCmdNo || 1258 == boardCmdNo) { // reset, test mode
			timeout = 3600000L;
		}
		else if (1281 == boardCmdNo || 1276 == boardCmdNo || 1283 == boardCmdNo) {
			timeout = 1000L;
			isUpdateLight = true;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_WriteThread.sendMsg(serptGrp, boardCmdNo, timeout, data, isUpdateLight);
	}

	/**
	 * 0x4E5 is 1253, CMD_TAKEGOODS_FIRST; the message is posted at once with the slot number in
	 * arg1.
	 */
	private void sendTakeGoodsMessage (int slotNo) {
		if (null == m_ReceiveHandler) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		final int WHAT_NO_TAKE_GOODS_NOTIFICATION = 0x4E5;
		msg.what = WHAT_NO_TAKE_GOODS_NOTIFICATION;
		msg.arg1 = slotNo;
		m_ReceiveHandler.sendMessage(msg);
	}

	/**
	 * Reads the scan flag that sendCmdGetData and reqSlotNoInfo set and that commondAnalyseOrig or
	 * the give-up path clear.
	 */
	public boolean isQueryingAllSlotNo () {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * Starts a slot-exists query for one address. The scan flag is set before the board-group
	 * check, so a group of -1 leaves the scan marked as running without sending anything. If the
	 * writer is busy, a 1256 retry is posted with an over-time of 5000 ms. Otherwise the request
	 * becomes the current message and the frame goes out.
	 */
	private void reqSlotNoInfo (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_bQueryingAllSlotNo = true;

		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1256, slotNo, addrSlotNo, 40, false, boardGrpNo, 1000 * 5, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		// Storing the message first lets querySlotExists, writeData and the reply handler all read
		// this slot, address, port and board.
		m_currentSendMsg = getCurrentMessage(serptGrp, 1256, slotNo, addrSlotNo, 40, false, boardGrpNo, 1000 * 5, null);
		querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
	}

	// Command frame: board group, its complement, command, its complement, 0x55, 0xAA
	public void selfCheck (int serptGrp, byte boardGrpNo) {
		// Six-byte self-check, guarded like the other settings by isCanSet. For board group 1 the
		// frame is 01 FE 64 9B 55 AA, where 100 and -101 are the command byte 0x64 and its
		// complement.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		// The retry keeps the current slot and payment method and has an over-time of 2000 ms.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1255, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1255, 20, -1, false, boardGrpNo, 1000 * 2);
		// Recording 1255 before the write makes protocolAnalyse parse the reply with the five-byte
		// rules, since isOrigCmd lists it.
		m_iCmdType = 1255;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 100, -101, 85, -86 };

		writeData(1255, cmdByteTemp);
	}

	/**
	 * Board reset frame, command 101 (0x65) with complement 0x9A; writeData gives it a one-hour
	 * reply timeout.
	 */
	public void reset (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1257, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1257, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1257;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 101, -102, 85, -86 };

		writeData(1257, cmdByteTemp);
	}

	/**
	 * Test-mode frame, command 103 (0x67) with complement 0x98; like reset it waits up to an hour
	 * for a reply.
	 */
	public void testMode (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1258, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1258, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1258;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 103, -104, 85, -86 };

		writeData(1258, cmdByteTemp);
	}

	/**
	 * Marks one slot as a spring slot: command 0x74, then the slot address and its complement. The
	 * address is cut to a byte, so address 5 sends 05 FA.
	 */
	public void setSlotSpring (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1259, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 1259, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		m_iCmdType = 1259;
		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 116, -117, tempAddrA, (byte) (~tempAddrA) };

		writeData(1259, cmdByteTemp);
	}

	/**
	 * Sets every slot on the board to spring: command 0x75 with the fixed 55 AA tail.
	 */
	public void setSlotAllSpring (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1261, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1261, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1261;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 117, -118, 85, -86 };

		writeData(1261, cmdByteTemp);
	}

	/**
	 * Marks one slot as a belt slot: command 0x68 followed by the address and its complement.
	 */
	public void setSlotBelt (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1260, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 1260, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		m_iCmdType = 1260;

		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 104, -105, tempAddrA, (byte) (~tempAddrA) };

		writeData(1260, cmdByteTemp);
	}

	/**
	 * Sets every slot on the board to belt: command 0x76 with the 55 AA tail.
	 */
	public void setSlotAllBelt (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1262, 20, -1, -1, boardGrpNo, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1262, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 1262;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 118, -119, 85, -86 };

		writeData(1262, cmdByteTemp);
	}

	/**
	 * Public slot-exists query recorded under 1266. Its reply is posted as 1266 with slot and
	 * error code and does not move a scan forward.
	 */
	public void reqQuerySlotExists (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1266, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 1266, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		m_iCmdType = 1266;
		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		// The command byte is the slot address plus 120
		int tempCmd = tempAddrA + 120;
		// Address 5 gives command byte 125 (0x7D) with complement 0x82. The int is cut to a byte,
		// so address 60 goes out as 0xB4.
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), (byte) tempCmd, (byte) (~tempCmd), 85, -86 };

		writeData(1266, cmdByteTemp);
	}

	/**
	 * Queries again the address already stored in the current message, which lets a scan resume
	 * where it stopped.
	 */
	public void querySlotAllContinue () {
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
	}

	/**
	 * Builds and sends the slot-exists frame under 1256, whose reply moves the scan forward. It
	 * posts no retry when busy and does not touch m_currentSendMsg, so callers must have stored
	 * the request there.
	 */
	private void querySlotExists (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 1256;
		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		// The command byte is the slot address plus 120
		int tempCmd = tempAddrA + 120;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), (byte) tempCmd, (byte) (~tempCmd), 85, -86 };

		writeData(m_iCmdType, cmdByteTemp);
	}

    /******************************************** 设置slot no部分 *****************************************************/
    public void setSingleSlotno(int iSeriType, int iSlotNo, int iSlotRowIndex, byte bBoardGrp) {
        // Sets one slot row to single: command 0xC9 followed by the row index and its complement.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(iSeriType, 1263, iSlotNo, iSlotRowIndex,
                    20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod(), false);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSeriType, 1263, iSlotNo, iSlotRowIndex,
                20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 1263;
        
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xC9;                            // c9【命令】
        cmd_data[3] = (byte) 0x36;                            // 36【命令取反】
        cmd_data[4] = Integer.valueOf(iSlotRowIndex).byteValue();              // 81【参数】（货道行号）
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】（货道行号）

        writeData(1263, cmd_data);
    }

    /**
     * Double uses command 0xCA and is otherwise identical to setSingleSlotno.
     */
    public void setDoubleSlotno(int iSeriType, int iSlotNo, int iSlotRowIndex, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSeriType, 1264, iSlotNo, iSlotRowIndex,
                    20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod(), false);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSeriType, 1264, iSlotNo, iSlotRowIndex,
                20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 1264;
        
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xCA;                            // ca【命令】
        cmd_data[3] = (byte) 0x35;                            // 35【命令取反】
        cmd_data[4] = Integer.valueOf(iSlotRowIndex).byteValue();              // 81【参数】（货道行号）
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】（货道行号）

        writeData(1264, cmd_data);
    }

    /**
     * Sets every slot on the board to single: command 0xCB with the 55 AA tail.
     */
    public void setAllSlotnoSingle(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1265, 20, -1, -1, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1265, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1265;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xCB;                            // cb【命令】
        cmd_data[3] = (byte) 0x34;                            // 34【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】（货道行号）
        cmd_data[5] = (byte) 0xAA;                            // aa【参数取反】（货道行号）

        writeData(1265, cmd_data);
    }

    /**********************************************温度控制设置部分************************************/
    private void setTempControl(int iSeriType, byte bBoardGrp) {
        // Second step of the cool and heat chains: enables temperature control (command 0xCC,
        // parameter 1). It is reached only from commondAnalyseOrig after the set-temperature
        // reply, and when the writer is busy it sends nothing and posts no retry.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempControl", "setTempControl() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_iCmdType = 1270;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCC;                            // cc【命令】
        cmd_data[3] = (byte) 0x33;                            // 33【命令取反】
        cmd_data[4] = 1;                                      // 01【参数】
        cmd_data[5] = (byte) (~cmd_data[4]);                  // fe【参数取反】

        writeData(1270, cmd_data);
    }

    /**
     * 关闭温控
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板组号
     */
    public void setTempControlCloseSpring(int iSeriType, byte bBoardGrp) {
        // Disables temperature control with the same 0xCC command and parameter 0. Ports not found
        // by a slot scan are skipped.
        if (!isHasSeriport(iSeriType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1282, 40, -1, false, bBoardGrp,
                    5000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempControlClose", "setTempControlClose() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1282, 40, -1, false, bBoardGrp, 5000);
        m_iCmdType = 1282;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCC;                            // cc【命令】
        cmd_data[3] = (byte) 0x33;                            // 33【命令取反】
        cmd_data[4] = 0;                                      // 00【参数】(0关闭开启1)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】

        writeData(1282, cmd_data);
    }

    /*********************制冷************************/
    /**
     * 先设置控制温度，下一条命令为温控
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     */
    public void setCoolOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        // Starts the three-step cooling chain. This call sends the target temperature tagged 1293,
        // and its reply leads to setTempCoolControlOpen (0xCC enable, tagged 1270). That reply
        // leads to setCool (0xCD with parameter 1, tagged 1271), whose reply is posted to the
        // caller. m_iNextCmd carries the chain from step to step.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setCoolOpen", "setCoolOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);

        if (!isHasSeriport(iSeriType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1293, 40, iTemp, false, bBoardGrp,
                    5000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setCoolOpen", "setCoolOpen in () serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1293, 40, iTemp, false, bBoardGrp, 5000);
        m_iCmdType = 1293;
        // commondAnalyseOrig moves on from the 1293 reply only while m_iNextCmd is still 1270.
        m_iNextCmd = 1270;

        // 设置控制温度
        setControlTemp(iTemp, 1293, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     * @see #setCoolOpen(int, byte, int)
     */
    private void setTempCoolControlOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        // Records 1270 as the current command and sets the next step to 1271 before sending, so
        // the reply to the enable frame leads to setCool.
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);
        // 添加保存待发送的指令，用于忙时发送
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1270, 20, iTemp, false, bBoardGrp, 2000);
        m_iNextCmd = 1271;

        // 设置温度控制
        setTempControl(iSeriType, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     */
    private void setCool(int iSeriType, byte bBoardGrp) {
        // Last cooling step: command 0xCD with parameter 1. Its reply is posted as 1271 with error
        // code, serial type and board group.
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setCool", "setCool() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_iCmdType = 1271;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCD;                            // cd【命令】
        cmd_data[3] = 0x32;                                   // 32【命令取反】
        cmd_data[4] = 1;                                      // 01【参数】
        cmd_data[5] = (byte) (~cmd_data[4]);                  // fe【参数取反】

        writeData(1271, cmd_data);
    }

    /*********************制热************************/
    /**
     * 先设置控制温度，下一条命令为温控
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     */
    public void setHeatOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        // Heating counterpart of setCoolOpen: the same target-temperature frame tagged 1294, then
        // enable control, then setHeat sends 0xCD with parameter 0.
        if (!isHasSeriport(iSeriType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1294, 40, iTemp, false, bBoardGrp,
                    5000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setHeatOpen", "setHeatOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1294, 40, iTemp, false, bBoardGrp, 5000);
        m_iCmdType = 1294;
        m_iNextCmd = 1270;

        // 设置控制温度
        setControlTemp(iTemp, 1294, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     * @see #setHeatOpen(int, byte, int)
     */
    private void setTempHeatControlOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        // Records 1270 and sets the next step to 1272, so the enable reply leads to setHeat.
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);
        // 添加保存待发送的指令，用于忙时发送
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1270, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1270;
        m_iNextCmd = 1272;

        // 设置温度控制
        setTempControl(iSeriType, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     */
    private void setHeat(int iSeriType, byte bBoardGrp) {
        // Last heating step: the same 0xCD command as setCool but with parameter 0.
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setHeat", "setHeat() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_iCmdType = 1272;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCD;                            // cd【命令】
        cmd_data[3] = 0x32;                                   // 32【命令取反】
        cmd_data[4] = 0;                                      // 00【参数】
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】

        writeData(1272, cmd_data);
    }

    /********************其他温度设置函数*************************/
    /**
     * 通过串口设置温度 (修改目标温度)
     *
     * @param iTemp     目标温度
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板组号
     */
    public void setTemp(int iTemp, int iSeriType, byte bBoardGrp) {
        // Changes the target temperature on its own with command 0xCE. It is recorded as 1273 so
        // the reply is posted as a result rather than starting a chain. Values below -20 are
        // ignored.
        if (iTemp < -20) {

            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {

            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1273, 20, iTemp, false, bBoardGrp,
                    2000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTemp", "setTemp() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1273, 20, iTemp, false, bBoardGrp, 2000);
        m_iCmdType = 1273;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCE;                            // ce【命令】
        cmd_data[3] = (byte) 0x31;                            // 31【命令取反】
        // The temperature is cut to one signed byte, so -5 goes out as FB with complement 04.
        cmd_data[4] = Integer.valueOf(iTemp).byteValue();                  // 【参数】(目标温度)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // 【参数取反】

        writeData(1273, cmd_data);
    }

    /**
     * @param iTemp     temp
     * @param cmdType   命令类型
     * @param bBoardGrp board_grp
     */
    private void setControlTemp(int iTemp, int cmdType, byte bBoardGrp) {
        // Sends the same 0xCE frame as setTemp but under the caller's command type, so the reply
        // reaches the 1293 or 1294 branch of the chain. Unlike the public setters it neither
        // stores a message nor posts a retry.
        if (iTemp < -20) {

            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setControlTemp", "setControlTemp() temp: " + iTemp + " cmdType: " + cmdType + " boardGrp: " + bBoardGrp);
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp; // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]); // fc【设备号取反】
        cmd_data[2] = (byte) 0xCE; // ce【命令】
        cmd_data[3] = (byte) 0x31; // 31【命令取反】
        cmd_data[4] = Integer.valueOf(iTemp).byteValue(); // 【参数】
        cmd_data[5] = (byte) (~cmd_data[4]); // 【参数取反】
        writeData(cmdType, cmd_data);
    }

    /************************************* 温度加热开关控制*******************************/
    public void setGlassHeatEnable(boolean bEnable, int iSeriType, byte bBoardGrp) {
        // Picks the enable or the disable glass-heat request.
        if (bEnable) {
            setGlassHeatEnable(iSeriType, bBoardGrp);
        } else {
            setGlassHeatDisEnable(iSeriType, bBoardGrp);
        }
    }

    /**
     * Glass heating on: command 0xD4 with parameter 1.
     */
    private void setGlassHeatEnable(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1274, 20, -1, true, bBoardGrp,
                    2000);            
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1274, 20, -1, true, bBoardGrp, 2000);
        
        m_iCmdType = 1274;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xD4;                            // d4【命令】
        cmd_data[3] = (byte) 0x2B;                            // 2b【命令取反】
        cmd_data[4] = 1;                                      // 01【参数】(0关闭开启1)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // fe【参数取反】
        writeData(1274, cmd_data);
    }

    /**
     * Glass heating off: command 0xD4 with parameter 0.
     */
    private void setGlassHeatDisEnable(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1275, 20, -1, false, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1275, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1275;
        
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xD4;                            // d4【命令】
        cmd_data[3] = (byte) 0x2B;                            // 2b【命令取反】
        cmd_data[4] = 0;                                      // 00【参数】(0关闭开启1)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】
        writeData(1275, cmd_data);
    }

    
    /************************************************读取温度命令部分******************************************/
    /**
     * 读取弹簧内温度
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     */
    public void reqReadTempSpring(int iSeriType, byte bBoardGrp) {
        // Reads the temperature with a six-byte frame (command 0xDC, 55 AA tail). The reply is
        // handled in the 1283 branch and posted as 1276, and ports not found by a slot scan are
        // skipped.
        if (!isHasSeriport(iSeriType)) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1283, 20, -1, false, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1283, 20, -1, false, bBoardGrp, 2000);
        m_iReqTempCountSpring++;
        m_iCmdType = 1283;

        // 向主板发送指令
        byte[] cmd = new byte[6];
        cmd[0] = bBoardGrp;                                   // 01【设备组号】
        cmd[1] = (byte) (~cmd[0]);                            // fe【设备号取反】
        cmd[2] = (byte) 0xDC;                                 // dc【命令】
        cmd[3] = (byte) 0x23;                                 // 23【命令取反】
        cmd[4] = 0x55;                                        // 55【参数】
        cmd[5] = (byte) 0xaa;                                 // aa【参数取反】
        writeData(1283, cmd);
    }

    /**
     * 读取弹簧内温度
     *
     * @param msg 待发送的消息
     */
    private void readTempSpring(MsgToSend msg) {
        // Retry path for the spring read. The given message becomes current so the reply uses its
        // board group, and no retry is posted when busy.
        if (null == msg) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }
        m_iReqTempCountSpring++;

        m_currentSendMsg = msg;
        m_iCmdType = 1283;

        // 向主板发送指令
        byte cmd_data[] = new byte[6];
        cmd_data[0] = msg.getBoardGrp();                      // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDC;                            // dc【命令】
        cmd_data[3] = (byte) 0x23;                            // 23【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】
        writeData(1283, cmd_data);
    }

    /**
     * One tick of the temperature poll. It re-arms message 1290 first, then reads only when the
     * writer is idle, settings are allowed and no scan runs. Once a reading exists the delay is 10
     * s. Before that it is (iReqCount + 1) × 10 s, or 20 s while slot info is missing or a scan
     * runs. Counts above 50 stop the loop.
     */
    public void reqReadTempLoop(int iSeriType, int iBoardGrp, int iTempMachineIndex, int iReqCount) {
        // 开启检查主板其他信息的定时器
        
        if (null == m_ReceiveHandler) {
            return;
        }

        // 连续读取次数超过50次，就不发了
        if (iReqCount > 50) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1290;
        int iRetTime = 1;
        if (!m_bHaveTemp && !m_bHaveHumidity) {

            iRetTime = iReqCount + 1;
            // Example: iReqCount 4 with no reading yet gives 50 s, but while slot info is missing
            // or a scan is running the delay is held at 20 s.
            if (!m_bHaveSlotInfo || m_bQueryingAllSlotNo) {
                iRetTime = 2;
            }
            if (iRetTime < 1) {
                iRetTime = 1;
            }

        }
        // arg1 carries the chosen multiple of 10 s.
        msg.arg1 = iRetTime;

        m_ReceiveHandler.removeMessages(1290);
        // 间隔为 iRetTime 个 10 秒
        m_ReceiveHandler.sendMessageDelayed(msg, iRetTime * 10000);

        // The timer is already armed, so skipping the read here only moves it to the next tick.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        m_iSeriTypeTemp = iSeriType;
        m_iBoardGrpTemp = iBoardGrp;
        m_iTempMachineIndex = iTempMachineIndex;
        if (!m_bQueryingAllSlotNo) {
            reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
            // 重置读取计数
            m_iReqTempCount = -1;
            m_iReqTempCountSpring = -1;
        }
    }

    /********************************  灯光控制指令  *******************************************/
    public void setLightOpen(int iSeriType, byte bBoardGrp) {
        // Interior light on: command 0xDD with AA 55 as parameter and complement.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1277, 20, -1, -1, bBoardGrp, 2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1277, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1277;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDD;                            // dd【命令】
        cmd_data[3] = (byte) 0x22;                            // 22【命令取反】
        cmd_data[4] = (byte) 0xaa;                            // aa【参数】
        cmd_data[5] = 0x55;                                   // 55【参数取反】

        writeData(1277, cmd_data);
    }

    /**
     * Interior light off: the parameter pair is swapped to 55 AA.
     */
    public void setLightClose(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1278, 20, -1, -1, bBoardGrp,
                    2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1278, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1278;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDD;                            // dd【命令】
        cmd_data[3] = (byte) 0x22;                            // 22【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】

        writeData(1278, cmd_data);
    }

    /********************************  蜂鸣器控制指令  *******************************************/
    public void setBuzzerOpen(int iSeriType, byte bBoardGrp) {
        // Buzzer on: command 0xDE with AA 55.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1279, 20, -1, -1, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1279, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1279;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDE;                            // de【命令】
        cmd_data[3] = (byte) 0x21;                            // 21【命令取反】
        cmd_data[4] = (byte) 0xaa;                            // aa【参数】
        cmd_data[5] = 0x55;                                   // 55【参数取反】
        writeData(1279, cmd_data);
    }

    /**
     * Buzzer off: command 0xDE with 55 AA.
     */
    public void setBuzzerClose(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1280, 20, -1, -1, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1280, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1280;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDE;                            // de【命令】
        cmd_data[3] = (byte) 0x21;                            // 21【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】

        writeData(1280, cmd_data);
    }

    /********************************  以下是读取开关门状态  *******************************************/
    private void reqReadDoorStatus(int iSeriType, byte bBoardGrp, int iReset) {
        // Overload without a retry and with a 500 ms timeout. The third argument is stored where
        // the public overload passes 10.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1281, iReset, -1, false, bBoardGrp, 500);

        m_iCmdType = 1281;
        // 向主板发送指令，请求门状态
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDF;                            // df【命令】
        cmd_data[3] = (byte) 0x20;                            // 20【命令取反】
        cmd_data[4] = (byte) 0x55;                            // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】
        writeData(1281, cmd_data);
    }

	// 读取舱门开关状态
	public void reqReadDoorStatus(int sleSerialType, byte boardGrp) {
		// Reads the door and other switch states with command 0xDF; the reply is debounced in the
		// 1281 branch of commondAnalyseOrig. A busy writer gets a retry with an over-time of 1000
		// ms.
		if (!isCanSet())
			return;

		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1281, 20, -1, -1, boardGrp, 1000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1281, 10, -1, false, boardGrp, 1000);
		this.m_iCmdType = 1281;

		int iCmd = 0xDF;
		int iD0 = 0x20;

		byte bStartCmd = 0x55;
		byte bEndCmd = (byte) 0xAA;
		// 0x20 is the complement of 0xDF, written here as a literal.
		byte[] baCmd = new byte[] { boardGrp, (byte) (~boardGrp), (byte) iCmd, (byte) iD0, bStartCmd, bEndCmd };
		writeData(1281, baCmd);
	}

	public void reqReadDoorStatusLoop(int sleSerialType, int boardGrp, int iNum) {
		// One tick of the door poll. It re-arms message 1291, then reads if the writer is idle and
		// no scan is running. Calls with iNum above 100 do nothing, which ends the loop.
		if (null == this.m_ReceiveHandler)
			return;

		if (iNum > 100)
			return;

		Message m = this.m_ReceiveHandler.obtainMessage();
		m.what = 1291;

		// 下次查询的间隔秒数
		int iSetDelay = 5;

		// If a door reply arrived since the last tick, the next interval is 1 s and the flag is
		// cleared. Otherwise it is 5 s, or iNum + 1 seconds once slot info is complete (iNum 2
		// gives 3 s).
		if (m_bHaveDoorSwitch) {
			iSetDelay = 1;
			m_bHaveDoorSwitch = false;// 复位
		} else {
			// 货道信息已经全部取到时，按传入次数增长下次请求间隔
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
				iSetDelay = iNum + 1;

			if (iSetDelay < 1)
				iSetDelay = 1;
		}

		m.arg1 = iSetDelay;

		this.m_ReceiveHandler.removeMessages(1291);
		this.m_ReceiveHandler.sendMessageDelayed(m, iSetDelay * 1000);// 秒转毫秒

		if (null == this.m_WriteThread || this.m_WriteThread.isBusyOrNotFinishOneMsg())// 驱动繁忙或消息未收完时不发送新查询
			return;

		if (!m_bQueryingAllSlotNo) {
			// The three-argument overload is used here, so a busy writer is not retried; the next
			// tick tries again.
			reqReadDoorStatus(sleSerialType, ((Integer) boardGrp).byteValue(), 1);
		}
	}

	// //////////////////////////////请求打开或锁定指定层的货道开关 START///////////////////////////////////////////////////////////////////

	// 请求选货
	public void reqSelectSlotNo(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, boolean bIsDropItem) {

		// Selecting a slot first queries the board status, and commondAnalyse answers with a 1245
		// message whose arg2 says whether the slot may be used. bIsDropItem rides along in bValue,
		// and the value passed as iEduPayMethod is stored as the address number.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1245, slotNo, iEduPayMethod, 30, false,
					boardGrp, 3000, m_currentSendMsg.getPayMethod(), bIsDropItem);
			return;
		}

		m_currentSendMsg = getCurrentMessage(sleSerialType, 1245, slotNo,
				iEduPayMethod, 30, false, boardGrp, 3000, m_currentSendMsg.getPayMethod());
		m_currentSendMsg.setBValue(bIsDropItem);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_iNextCmd = 1245;// 查询完状态后将要发送的命令
		// **************************************************

		reqQueryStatus();
	}

	private void reqSelectSlotNo(int slotNo, byte boardGrp) {

		queryStatus(slotNo, boardGrp);
	}

	// //////////////////////////////请求打开或锁定指定层的货道开关 END///////////////////////////////////////////////////////////////////

	// ////////////////////////////////////出货 Start///////////////////////////////////////////////////////////////////

	// 出货
	public void ship(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, String addrName,
			String software, int hardware, int backlight, int drType, int layer) {

		// Starts a shipment. It stores the request (over-time 10000 ms), resets the ship state,
		// posts 1246 with arg2 1, and queries status. The ship frame itself is sent by
		// commondAnalyse only when the status reply shows the board free, either with no error or
		// with one that isCanContinuShip accepts.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1226, slotNo, iEduPayMethod, 100, false,
					boardGrp, 10000, addrName, software, hardware, backlight, drType, layer);
			return;
		}
		m_currentSendMsg = getCurrentMessage(sleSerialType, 1226, slotNo, iEduPayMethod,
				100, false, boardGrp, 10000, addrName, software, hardware, backlight, drType,
				layer);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_iNextCmd = 1226;// 查询完状态后将要发送的命令
		this.m_bShipStatus = -1;
		// **************************************************

		Message m = this.m_ReceiveHandler.obtainMessage();
		m.what = 1246;
		m.arg1 = slotNo;
		m.arg2 = 1;
		// obj is a new MsgToSend built from the current message, not the shared object itself.
		m.obj = new MsgToSend(m_currentSendMsg);
		this.m_ReceiveHandler.sendMessage(m);

		reqQueryStatus();
	}

	// 出货，可指定等待值和超时
	private void ship(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, String addrName, String software,
			int hardware, int backlight, int drType, int layer, int layerV, int value, long timeout) {

		// Retry form of ship: the value and timeout come from the retried message in place of the
		// fixed 100 and 10000.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1226, slotNo, iEduPayMethod, value, false,
					boardGrp, timeout, addrName, software, hardware, backlight, drType, layer);
			return;
		}
		m_currentSendMsg = getCurrentMessage(sleSerialType, 1226, slotNo, iEduPayMethod,
				value, false, boardGrp, timeout, addrName, software, hardware, backlight, drType, layer);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_iNextCmd = 1226;// 查询完状态后将要发送的命令
		this.m_bShipStatus = -1;
		// **************************************************

		Message m = this.m_ReceiveHandler.obtainMessage();
		m.what = 1246;
		m.arg1 = slotNo;
		m.arg2 = 1;
		m.obj = new MsgToSend(m_currentSendMsg);
		this.m_ReceiveHandler.sendMessage(m);

		reqQueryStatus();
	}

	// 查询状态后出货
	private void ship(int iTaskNowNum, byte boardGrp) {
		// Sets the follow-up to 1226 and queries status through queryStatus, which sends on the
		// port given as its first argument.
		if (m_WriteThread.isBusy())
			return;

		// **************************************************
		this.m_iNextCmd = 1226;// 查询完状态后将要发送的命令
		// **************************************************

		queryStatus(iTaskNowNum, boardGrp);
	}

	// ////////////////////////////////////出货
	// End///////////////////////////////////////////////////////////////////

	// ////////////////////////////////////出货测试
	// Start///////////////////////////////////////////////////////////////////

	// 出货测试
	public void shipTest(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, int value, int backlight,
			int shiptest, int test) {
		// Ship test: like ship, but it posts 1247 with arg2 1, records the request with an
		// over-time of 2000 ms, and the follow-up sends the frame built by
		// reqShipTestWithHeatTime.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1251, slotNo, iEduPayMethod, 30, false,
					boardGrp, 3000, m_currentSendMsg.getPayMethod(), value, backlight, shiptest, test);
			return;
		}

		m_currentSendMsg = getCurrentMessage(sleSerialType, 1251, slotNo,
				iEduPayMethod, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), value, backlight, shiptest,
				test);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		// Resetting the test state lets the progress branch post a result for this run.
		this.m_bShipTestStatus = -1;// 重置状态
		this.m_iNextCmd = 1251;// 查询完状态后将要发送的命令
		// **************************************************

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1247;
			m.arg1 = slotNo;
			m.arg2 = 1;
			// Unlike ship, this posts the shared current message as obj.
			m.obj = m_currentSendMsg;
			this.m_ReceiveHandler.sendMessage(m);
		}

		reqQueryStatus();
	}

	// 查询状态后出货测试
	private void shipTest(int iNowTaskNum, byte boardGrp) {
		// Status query whose follow-up is the ship test when the board is free.
		if (m_WriteThread.isBusy())
			return;

		// **************************************************
		this.m_iNextCmd = 1251;// 查询完状态后将要发送的命令
		// **************************************************

		queryStatus(iNowTaskNum, boardGrp);
	}

	// ////////////////////////////////////出货测试
	// End///////////////////////////////////////////////////////////////////

	// ////////////////////////////回收袋子 START///////////////////////////////////////////////////////

	// 回收袋子
	public void shipRecovery(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp) {

		// Recovery starts only when the board is free or unknown and no shipment or test is
		// running. Otherwise 1201 with arg2 3 is posted at once. When allowed, it posts 1201 with
		// arg2 1 and queries status, and commondAnalyse sends the recovery frame once the board is
		// free.
		if (null == m_WriteThread)
			return;
		// 当前状态不允许回收时直接回调
		if ((m_iQueryStatus != 1 && m_iQueryStatus != -1) || (m_bShipStatus == 1) || (m_bShipTestStatus == 1)) {
			if (null != this.m_ReceiveHandler) {
				Message m = this.m_ReceiveHandler.obtainMessage();
				m.what = 1201;
				m.arg1 = slotNo;
				m.arg2 = 3;
				// The refusal carries the requested slot rather than the current one.
				MsgToSend m3 = new MsgToSend(m_currentSendMsg);
				m3.setSlotNo(slotNo);
				m.obj = m3;
				this.m_ReceiveHandler.sendMessage(m);
			}
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1200, slotNo, iEduPayMethod, 30, false,
					boardGrp, 3000, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}

		m_currentSendMsg = getCurrentMessage(sleSerialType, 1200, slotNo, iEduPayMethod,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_bRecovStatus = -1;// 重置状态
		// Resetting the recovery state lets the progress branch post a result for this run.
		this.m_iNextCmd = 1200;// 查询完状态后将要发送的命令
		// **************************************************

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1201;
			m.arg1 = slotNo;
			m.arg2 = 1;
			m.obj = m_currentSendMsg;
			this.m_ReceiveHandler.sendMessage(m);
		}

		reqQueryStatus();
	}

	// 使用指定消息回收
	private void shipRecovery(MsgToSend msgToSend) {
		// Retry form of shipRecovery. It adopts the given message as current and skips the state
		// check that the public overload makes.
		if (null == m_WriteThread)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(msgToSend.getSerialType(), 1200, msgToSend.getSlotNo(),
					msgToSend.getAddrNum(), 30, false, msgToSend.getBoardGrp(), 3000, m_currentSendMsg.getPayMethod(),
					-1, -1, -1, -1);
			return;
		}
		m_currentSendMsg = msgToSend;
		// **************************************************
		this.m_iCurrentSeriGrp = msgToSend.getSerialType();
		this.m_bRecovStatus = -1;// 重置状态
		this.m_iNextCmd = 1200;// 查询完状态后将要发送的命令
		// **************************************************

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1201;
			m.arg1 = msgToSend.getSlotNo();
			m.arg2 = 1;
			m.obj = m_currentSendMsg;
			this.m_ReceiveHandler.sendMessage(m);
		}

		reqQueryStatus();
	}

	// ////////////////////////////回收袋子
	// END///////////////////////////////////////////////////////

	// ////////////////////////请求箱门出货状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryShipStatusDelay() {
		// Ship progress poll. While the board is not free it sends a status query with follow-up
		// 1246 and schedules 1248 after 500 ms. The 1246 branch of commondAnalyse stops it through
		// removeQueryShipStatus once the board is free.
		if (m_iQueryStatus == 1)
			return;

		this.reqQueryShipStatusWhenShip();

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1248);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1248, 500);// 500毫秒
		}

	}

	public void removeQueryShipStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1248);
	}

	// ////////////////////////请求箱门出货状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门层出货状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryDoorShipStatusDelay() {
		// Door-ship poll, active only while a shipment is running (m_bShipStatus 1). It sends a
		// status query with follow-up 9 and schedules 1287 after 500 ms.
		if (1 != m_bShipStatus)
			return;
		this.m_iNextCmd = 9;

		this.reqQueryStatus(false);

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1287);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1287, 500);// 500毫秒
		}

	}

	public void removeQueryDoorShipStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1287);
	}

	// ////////////////////////请求箱门层出货状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryStatusBusyDelay(int iNextCmdType) {
		// Generic busy poll. It runs only while the status is 2, sets the follow-up, sends a
		// status query and schedules 1249 after 500 ms with the follow-up in arg1. Reply handlers
		// set the status to 2 just before calling it for that reason.
		if (m_iQueryStatus != 2)
			return;

		this.m_iNextCmd = iNextCmdType;

		this.reqQueryStatus(false);

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1249;
			m.arg1 = iNextCmdType;

			this.m_ReceiveHandler.removeMessages(m.what);
			this.m_ReceiveHandler.sendMessageDelayed(m, 500);// 500毫秒
		}

	}

	public void removeQueryStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1249);
	}

	// ////////////////////////请求箱门状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门回收状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryRecoveryStatusDelay() {
		// Recovery poll: while the board is not free, a status query with follow-up 1201 and
		// message 1202 after 500 ms.
		if (m_iQueryStatus == 1)
			return;

		this.reqQueryStatusWhenRecovery();

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1202);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1202, 500);// 500毫秒
		}

	}

	public void removeQueryRecoveryStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1202);
	}

	// ////////////////////////请求箱门回收状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门取货口状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryTakeGoodsStatusDelay() {
		// Pickup poll, run only while the status is 3: a status query with no follow-up and
		// message 1250 after 500 ms.
		if (m_iQueryStatus != 3)
			return;

		this.reqQueryTakeGoodsStatus();

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1250);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1250, 500);// 500毫秒
		}

	}

	public void removeQueryTakeGoodsStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1250);
	}

	// ////////////////////////请求箱门取货口状态 END//////////////////////////////////////////

	// ////////////////////////////////舱门状态查询 Start///////////////////////////////////////////////////////////////////
	// 请求箱门状态查询命令
	public void reqQueryStatus(int sleSerialType, byte boardGrp) {
		// Public status query. A retry keeps the current slot and payment method with an over-time
		// of 2000 ms, and the reply is posted as 1225 with state and error code.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1225, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1225, 10, -1, false, boardGrp, 1000);

		reqQueryStatus();
	}

	/**
	 * Retry form: the given message becomes current so its board group is queried.
	 */
	private void reqQueryStatus(MsgToSend msg) {
		if (null == m_WriteThread)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(),
					1225, 20, -1, -1, msg.getBoardGrp(), 2000);
			return;
		}

		m_currentSendMsg = msg;
		reqQueryStatus();
	}

	// //////////////////////////////////取货口开关门命令 START///////////////////////////////////////////////////////
	// 请求箱门打开控制板开关命令
	public void reqSetTakeGoodsDoorControl(boolean bOpen, int sleSerialType, byte boardGrp) {
		// Door requests query first. The action is stored in m_bDoorControl (1 open, 2 close) and
		// the follow-up is 1227. commondAnalyse sends the door frame only when the status reply
		// shows the board free, and re-queues the request when the board is busy.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1227, 20, -1, bOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1227, 20, -1, bOpen, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1227;// 查询完状态后将要发送的命令
		// **************************************************

		if (bOpen)
			this.m_bDoorControl = 1;
		else
			this.m_bDoorControl = 2;
		reqQueryStatus(); // 开门前先查询状态
	}

	// 请求箱门打开控制板开关命令
	private void reqSetTakeGoodsDoorControlShip(boolean bOpen, int sleSerialType, byte boardGrp) {
		// Ship-door variant. It sends its door frame straight away, without a status query, and
		// its reply (command 03 tagged 1285) leads to reqQueryDoorShipStatusDelay, which polls
		// only while a shipment is running.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1285, 20, -1, bOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1285, 20, -1, bOpen, boardGrp, 2000);

		if (bOpen)
			this.m_bDoorControlShip = 1;
		else
			this.m_bDoorControlShip = 2;

		reqSetTakeGoodsDoorControlShip();
	}

	// 请求箱门打开层门开关命令
	private void reqSetTakeGoodsDoorControlShipTest(boolean bOpen, int sleSerialType, byte boardGrp) {
		// Ship-test door variant, also sent without a status query. A reply with error 0 polls
		// with follow-up 10, and error 0x23 polls with none.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1286, 20, -1, bOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1286, 20, -1, bOpen, boardGrp, 2000);

		if (bOpen)
			this.m_bDoorControlShipTest = 1;
		else
			this.m_bDoorControlShipTest = 2;

		reqSetTakeGoodsDoorControlShipTest();
	}

	// ////////////////////////////////取货口开关门命令 END///////////////////////////////////////////////////////

	// //////////////////////////////////电梯模组命令 START///////////////////////////////////////////////////////
	// 请求电梯上升命令
	public void reqLifterUp(int iFloorNum, int sleSerialType, byte boardGrp) {
		// Lifter up. The current message is updated before the floor check, and a negative floor
		// then returns without a status query.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1228, 20, iFloorNum, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1228, 20, iFloorNum, -1, boardGrp, 2000);

		if (iFloorNum < 0)
			return;

		// **************************************************
		this.m_iNextCmd = 1228;
		this.m_iFloor = iFloorNum;
		// **************************************************

		reqQueryStatus(); // 上升前先查询状态
	}

	// 请求电梯返回原点命令
	public void reqLifterBackHome(int sleSerialType, byte boardGrp) {
		// Lifter return home; the home frame (command 05) goes out after a free status reply.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1229, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1229, 20, -1, false, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1229;
		// **************************************************

		reqQueryStatus(); // 返回原点前先查询状态
	}

	// ////////////////////////////////////电梯 END///////////////////////////////////////////////////

	// //////////////////////////////////隔板命令 START///////////////////////////////////////////////////////
	// 请求隔板开关
	public void reqSetClapboardSwitch(boolean bIsOpen, int sleSerialType, byte boardGrp) {
		// Clapboard request. The action byte is stored before the query and read again when
		// commondAnalyse sends the frame.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1230, 20, -1, bIsOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1230, 20, -1, bIsOpen, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1230;
		if (bIsOpen)
			this.m_bClapBoardControl = 0; // 0 打开
		else
			this.m_bClapBoardControl = 1;// 1 关闭
		// **************************************************

		reqQueryStatus(); // 隔板前先查询状态
	}

	// ////////////////////////////////////隔板 END///////////////////////////////////////////////////

	// 请求开启制冷
	public void reqCoolOpen(int sleSerialType, byte boardGrp) {
		// Cooling on through the 0x02 protocol: query first, then reqCoolOpen() sends command 07
		// with 01 AA AA.
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1231, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1231, 20, -1, -1, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1231;
		// **************************************************

		reqQueryStatus(); // 先查询状态

	}

	// 加热打开
	public void reqHeatOpen(int iMode, byte pay) {
		// Heating on. iMode is stored as the serial group and pay as the board group of the
		// current message, as in the other requests below with these parameter names. After a free
		// status reply, reqHeatOpen() sends command 07 with 01 AA 55.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1232, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1232, 20, -1, false, pay , 2000);
		m_iNextCmd = 1232;
		reqQueryStatus();
	}

	// 冷热关闭
	public void reqCoolAndHeatClose(int iMode, byte pay) {
		// Cooling and heating off; the follow-up frame is command 07 with 01 55 AA.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1233, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1233, 20, -1, false, pay , 2000);
		m_iNextCmd = 1233;
		reqQueryStatus();
	}

	// 清除故障
	public void reqClearFaults(int iMode, byte pay) {
		// Clear-faults request. The follow-up frame is command 50, whose reply updates the state
		// and may resume an action that was interrupted.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1234, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1234, 20, -1, false, pay , 2000);
		m_iNextCmd = 1234;
		reqQueryStatus();
	}

	// 查询参数
	public void reqQueryParameters(int iParmAddr, int iMode, byte pay) {
		// Negative addresses are rejected before anything is stored. The address is kept in
		// m_iParmAddr for the follow-up frame (command 51).
		if (iParmAddr < 0) {
			return;
		}
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1235, 20, iParmAddr, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1235, 20, iParmAddr, false, pay , 2000);
		m_iNextCmd = 1235;
		m_iParmAddr = iParmAddr;
		reqQueryStatus();
	}

	// 查询驱动板号
	public void reqQueryDriverBoard(int iMode, byte pay) {
		// Driver board query; the follow-up frame is command 52, and its reply updates the state.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1236, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1236, 20, -1, false, pay , 2000);
		m_iNextCmd = 1236;
		reqQueryStatus();
	}

	// 设置开关量的有效状态
	public void reqSetSwitchOutPutStatus(int iParmAddr, int iParmValue, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1237, 20, iParmAddr, iParmValue, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1237, 20, iParmAddr, iParmValue, pay , 2000);
		m_iNextCmd = 1237;
		reqQueryStatus();
	}

	// 设置驱动板号
	public void reqSetId(int iSetId, int iMode, byte pay) {
		// Board id change. The id is kept in m_iSetId and sent by reqSetId() after a free status
		// reply.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1238, 20, iSetId, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1238, 20, iSetId, false, pay , 2000);
		m_iNextCmd = 1238;
		m_iSetId = iSetId;
		reqQueryStatus();
	}

	// 设置照明步数
	public void reqSetLightOutStep(int iParmValue, int iMode, byte pay) {
		// Light output step. The value goes into m_iParmValue and reqSetLightOutStep() sends it as
		// one byte.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1239, 20, iParmValue, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1239, 20, iParmValue, -1, pay , 2000);
		m_iNextCmd = 1239;
		m_iParmValue = iParmValue;
		reqQueryStatus();
	}

	// 设置参数
	public void reqSetParameters(int iParmAddr, int iParmValue, int iMode, byte pay) {
		// Parameter write. Address and value are kept for reqSetParameters(), which sends the
		// value as two bytes.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1240, 20, iParmAddr, iParmValue, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1240, 20, iParmAddr, iParmValue, pay , 2000);
		m_iNextCmd = 1240;
		m_iParmAddr = iParmAddr;
		m_iParmValue = iParmValue;
		reqQueryStatus();
	}

	// 恢复出厂默认
	public void reqFactoryReset(int iMode, byte pay) {
		// Factory reset request; the follow-up frame is command 83.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1241, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1241, 20, -1, -1, pay , 2000);
		m_iNextCmd = 1241;
		reqQueryStatus();
	}

	// 照明检测
	public void reqLightDetect(int iFloor, int iDirection, int iMode, byte pay) {
		// Light detect for one floor and direction, both kept in fields for reqLightDetect()
		// (command 84) and posted back with the result.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1242, 20, iFloor, iDirection, pay , 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1242, 20, iFloor, iDirection, pay , 2000);
		m_iNextCmd = 1242;
		m_iFloor = iFloor;
		m_iDirection = iDirection;
		reqQueryStatus();
	}

	// 选项序号 n 对应 层 n / 2 + 1，方向 n % 2
	public void reqLightDetect(String strSelect, int iMode, byte pay) {
		// For example "3(A->B)" is entry 4, so floor 3 and direction 0 are requested; null or
		// unlisted text requests nothing.
		if (strSelect != null) {
			if (strSelect.length() >= 1) {
				if (strSelect.equals(LIGHT_CHECK_SELECT[0])) { // 0
					reqLightDetect(1, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[1])) { // 1
					reqLightDetect(1, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[2])) { // 2
					reqLightDetect(2, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[3])) { // 3 
					reqLightDetect(2, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[4])) { // 4 
					reqLightDetect(3, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[5])) { // 5 
					reqLightDetect(3, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[6])) { // 6 
					reqLightDetect(4, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[7])) { // 7 
					reqLightDetect(4, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[8])) { // 8 
					reqLightDetect(5, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[9])) { // 9 
					reqLightDetect(5, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[10])) { // a
					reqLightDetect(6, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[11])) { // b
					reqLightDetect(6, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[12])) { // c
					reqLightDetect(7, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[13])) { // d
					reqLightDetect(7, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[14])) { // e
					reqLightDetect(8, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[15])) { // f
					reqLightDetect(8, 1, iMode, pay);
				}
			}
		}
	}

	// 出货检测
	public void reqShipDetect(int iMode, byte pay) {
		// Ship detection request; the follow-up frame is command 85.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1243, 20, -1, -1, pay , 2000);
			return;
		}		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1243, 20, -1, -1, pay , 2000);
		m_iNextCmd = 1243;
		reqQueryStatus();
	}

	// 开关量检测（传感器状态）
	public void reqSwitchInPutDetect(int iParmAddr, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1244, 20, iParmAddr, -1, pay , 2000);
			return;
		}		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1244, 20, iParmAddr, -1, pay , 2000);
		m_iNextCmd = 1244;
		reqQueryStatus();
	}

	/**
	 * These three helpers only set the follow-up and send a status query. They post no retry when
	 * busy, and the poll methods that call them schedule their next tick anyway.
	 */
	private void reqQueryShipStatusWhenShip() {
		m_iNextCmd = 1246;
		reqQueryStatus(false);
	}

	private void reqQueryStatusWhenRecovery() {
		m_iNextCmd = 1201;
		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	// 查询底板状态
	private void reqQueryStatus(boolean bDiff) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		m_iCmdType = 1225;
		byte[] buffer = new byte[7];
		buffer[0] = 0X02;
		buffer[1] = 0X03;
		buffer[2] = 0X01;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = m_currentSendMsg.getBoardGrp();
		buffer[5] = 0X03;
		buffer[6] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
		writeData(m_iCmdType, buffer);
	}

	// 查询指定板号的底板状态
	private void queryStatus(int chnNo, byte boardNo) {
		// Status frame for an explicit board; chnNo is passed to writeData as the serial port
		// group.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		m_iCmdType = 1225;
		byte[] buffer = new byte[7];
		buffer[0] = 0X02;
		buffer[1] = 0X03;
		buffer[2] = 0X01;
		buffer[3] = boardNo;
		buffer[4] = boardNo;
		buffer[5] = 0X03;
		buffer[6] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
		writeData(m_iCmdType, chnNo, buffer);
	}

	// 查询底板状态
	private void reqQueryStatus() {
		// Status query frame 02 03 01 G G 03 X, with the board group given twice. For group 1 the
		// XOR byte is 02^03^01^01^01^03 = 03, so the frame is 02 03 01 01 01 03 03. It sends
		// nothing when busy, so callers that need a retry post one before calling.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		m_iCmdType = 1225;
		byte[] buffer = new byte[7];
		buffer[0] = 0X02;
		buffer[1] = 0X03;
		buffer[2] = 0X01;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = m_currentSendMsg.getBoardGrp();
		buffer[5] = 0X03;
		buffer[6] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
		writeData(m_iCmdType, buffer);
	}

	// 出货，未知模式按 0 处理
	private void reqShipWithMode(int mode) {
		// Ship frame carrying a door mode instead of a heat time: 02 06 02 G A M 00 S 03 X. A is
		// the address from the current message and S is the byte sum of G, A, M and 00. A negative
		// address sends nothing.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1226;
		int shipMode = 0;
		// Modes outside the listed cases, such as 4 or 5, go out as 0.
		switch(mode){
		case 0:
			shipMode = 0x00;
			break;
		case 1:
			shipMode = 0x01;
			break;
		case 2:
			shipMode = 0x02;
			break;
		case 3:
			shipMode = 0x03;
			break;
		case 6:
			shipMode = 0x06;
			break;
		case 7:
			shipMode = 0x07;
			break;
		default:
			shipMode = 0x00;
			break;
		}
		
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = (byte) shipMode; 
		buffer[6] = 0X00;
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1226 ,buffer);
	}

	// 出货，加热时间按高低字节发送
	private void reqShipWithHeatTime(int heatTime) {
		// The ship frame the shipping flow uses. For board 1, address 5 and heat time 300, the two
		// heat bytes are 01 and 2C, the sum byte is 01+05+01+2C = 33 and the XOR byte is 1F,
		// giving 02 06 02 01 05 01 2C 33 03 1F.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1226;
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// Only 0 to 65535 fits in the two bytes: the high byte is heatTime / 256 and the low byte
		// heatTime % 256.
		buffer[5] = Integer.valueOf(heatTime / 0x100).byteValue(); 
		buffer[6] = Integer.valueOf(heatTime % 0x100).byteValue();
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1226 ,buffer);
	}

	// 测试尝试
	private void reqShipTestWithMode(int mode) {
		// Same layout as reqShipWithMode but recorded as 1251, so the reply goes to the ship-test
		// branch.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1251;
		int shipMode = 0;
		switch(mode){
		case 0:
			shipMode = 0x00;
			break;
		case 1:
			shipMode = 0x01;
			break;
		case 2:
			shipMode = 0x02;
			break;
		case 3:
			shipMode = 0x03;
			break;
		case 6:
			shipMode = 0x06;
			break;
		case 7:
			shipMode = 0x07;
			break;
		default:
			shipMode = 0x00;
			break;
		}
		
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = (byte) shipMode; 
		buffer[6] = 0X00;
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1251 ,buffer);
	}

	// 测试尝试
	private void reqShipTestWithRowColumn(int row, int column) {
		// Test frame addressed by row and column in bytes 4 and 5 instead of address and mode; the
		// stored address is still required to be non-negative.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1251;
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(row).byteValue();
		buffer[5] = Integer.valueOf(column).byteValue();
		buffer[6] = 0X00;
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1251 ,buffer);
	}

	// 测试尝试
	private void reqShipTestWithHeatTime(int heatTime) {
		// Test counterpart of reqShipWithHeatTime with the same byte layout, recorded as 1251; the
		// ship-test flow uses this one.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1251;
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = Integer.valueOf(heatTime / 0x100).byteValue(); 
		buffer[6] = Integer.valueOf(heatTime % 0x100).byteValue();
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1251 ,buffer);
	}

	// 货道恢复
	private void shipCommodityRecovery() {
		// Recovery frame 02 04 12 G A S 03 X with S = G + A. Its reply, command 12, starts the
		// recovery poll or posts a failed 1201.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1200;
		byte[] buffer = new byte[8];
		buffer[0] = 0X02;
		buffer[1] = 0X04;
		buffer[2] = 0X12;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = (byte) (buffer[3] + buffer[4]);
		buffer[6] = 0X03;
		buffer[7] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6]);
		writeData(1200 ,buffer);
	}

    /**
     * Door frame 02 04 03 G D S 03 X, where D is 1 to open or 2 to close and S = G + D, so opening
     * board 1 gives S = 02. Nothing is sent while no action is stored.
     */
    private void reqSetTakeGoodsDoorControl() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControl) {
            return;
        }
        m_iCmdType 		= 1227;
        byte[] data 	= new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1227, data);
    }

    /**
     * Same door frame with the ship action byte, recorded as 1285 so the 03 reply leads to the
     * door-ship poll.
     */
    private void reqSetTakeGoodsDoorControlShip()
    {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShip) {
            return;
        }

        m_iCmdType 		= 1285;
        byte[] data 	= new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShip;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1285, data);
    }

    /**
     * Same door frame with the ship-test action byte, recorded as 1286.
     */
    private void reqSetTakeGoodsDoorControlShipTest()
    {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShipTest) {
            return;
        }

        m_iCmdType 		= 1286;
        byte[] data 	= new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShipTest;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1286, data);
    }

    /**
     * Sets and sends a door action directly, without a status query. It is used after a
     * clear-faults reply when the earlier error was 0x23.
     */
    private void reqSetTakeGoodsDoorControl(byte bType) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_bDoorControl 	= bType;
        m_iCmdType 		= 1227;

        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1227, data);
    }

    /**
     * Lifter frame 02 04 04 G F S 03 X, with the floor taken from m_iFloor; negative floors send
     * nothing.
     */
    private void reqLifterUp() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 1228;

        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x04;
        data[3] = m_currentSendMsg.getBoardGrp();

        data[4] = Integer.valueOf(m_iFloor).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(m_iCmdType, data);
    }

    /**
     * Return-home frame 02 03 05 G G 03 X.
     */
    private void reqLifterBackHome() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType 	= 1229;
        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(1229, data);
    }

    /**
     * Clapboard frame 02 04 06 G C S 03 X, with C from m_bClapBoardControl.
     */
    private void reqSetClapboardSwitch() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bClapBoardControl) {
            return;
        }
        m_iCmdType = 1230;

        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x06;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bClapBoardControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1230, data);
    }

    /**
     * Cooling on: command 07 with data 01 AA AA. For board 1 the sum byte is 01+01+AA+AA = 0x156,
     * kept as 0x56.
     */
    private void reqCoolOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1231;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(1231, data);
    }

    /**
     * Heating on: command 07 with data 01 AA 55.
     */
    private void reqHeatOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1232;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0x55;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(1232, data);
    }

    /**
     * Cooling and heating off: command 07 with data 01 55 AA.
     */
    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1233;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0x55;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(1233, data);
    }

    /**
     * Clear-faults frame 02 03 50 G G 03 X; errHandle also sends it directly.
     */
    private void reqClearFaults() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1234;

        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x50;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(1234, data);
    }

    /**
     * Parameter read frame 02 04 51 G P S 03 X, with P from m_iParmAddr.
     */
    private void reqQueryParameters() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iParmAddr < 0) {
            return;
        }
        m_iCmdType = 1235;
        byte[] data = new byte[8];

        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1235, data);
    }

    /**
     * Temperature read through the parameter-read command 51 at address 0x39; the 51 reply branch
     * treats address 0x39 as a temperature. It raises m_iReqTempCount and posts no retry.
     */
    private void reqQueryTemp(int mSerial, byte bGrpNo)
    {
        if (null == m_WriteThread)

            return;
        if (!isCanSet())
            return;

        if (m_WriteThread.isBusy())
            return;
        m_iReqTempCount += 1;
        m_iCmdType = 1276;

        byte[] data = new byte[8];

        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = bGrpNo;
        // 0x39 is the address that the command 51 reply branch reads back as a temperature in
        // tenths.
        data[4] = 0x39;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(1276, data);
    }

    /**
     * The same temperature read, sent to board group 0 on a given port and built in the shared
     * m_bCmdDataB8 buffer. Ports not found by a slot scan are skipped.
     */
    private void reqQueryTemp(int mSerial)
    {

        if (!isHasSeriport(mSerial))
            return;
        if (!isCanSet())
            return;
        if (null == m_WriteThread)
            return;
        if (m_WriteThread.isBusy())
            return;
        m_iReqTempCount += 1;
        m_iCmdType = 1276;

        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = 0x39;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(1276, mSerial, m_bCmdDataB8);

    }

    /**
     * Driver board frame 02 03 52 G G 03 X.
     */
    private void reqQueryDriverBoard() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1236;

        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x52;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(1236, data);
    }

    /**
     * Switches microwave heating on for iOpeTimeSeconds and schedules 1297, with port and board
     * group in arg1 and arg2, for when that time ends. A busy writer gets a retry with an
     * over-time of 6000 ms, and zero or negative times send nothing.
     */
    public void reqMicOverHeatingOpen(int mSerial, byte bGrpNo, int iOpeTimeSeconds) {

        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), mSerial, 1295, 50, iOpeTimeSeconds, -1, bGrpNo, 6000L);
            return;
        }
        m_iCmdType = 1295;

        if (iOpeTimeSeconds <= 0)
            return;

        // A new heat request never shortens a running one. With 120 seconds stored and still
        // running and 60 requested, 120 is used and the start time is reset to now, so heating is
        // in effect extended.
        if (m_iHeatTimeSeconds > iOpeTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L)
            iOpeTimeSeconds = m_iHeatTimeSeconds;

        // The stored length and start time drive the early-close check in reqMicOverHeatingClose
        // and micOverHeatingClose.
        m_iHeatTimeSeconds = iOpeTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + iOpeTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // schedule the end-of-heating message
        removeMessage(m_ReceiveHandler, 1297);
        sendMessageDelay(m_ReceiveHandler, 1297, mSerial, bGrpNo, iOpeTimeSeconds * 1000, null);

        // Sent straight away, without a status query. The reply, command 53, is posted under the
        // command type written.
        writeData(1295, mSerial, getMicOverHeatingOpenCmd(mSerial, bGrpNo));
    }

    /**
     * Retry path for reqMicOverHeatingOpen. It takes the time from getPram1, applies the same rule
     * that keeps a longer running time, and makes the message current.
     */
    private void micOverHeatingOpen(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        int iOpeTimeSeconds = msg.getPram1();

        if (iOpeTimeSeconds <= 0)
            return;

        if (m_iHeatTimeSeconds > iOpeTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L)
            iOpeTimeSeconds = m_iHeatTimeSeconds;

        m_iHeatTimeSeconds = iOpeTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + iOpeTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        removeMessage(m_ReceiveHandler, 1297);
        sendMessageDelay(m_ReceiveHandler, 1297, msg.getSerialType(), msg.getBoardGrp(), iOpeTimeSeconds * 1000, null);

        m_currentSendMsg = msg;
        m_iCmdType = 1295;
        writeData(1295, getMicOverHeatingOpenCmd(msg.getSerialType(), msg.getBoardGrp()));
    }

    /**
     * Microwave frame 02 05 53 G 01 05 S 03 X; for board 1 it is 02 05 53 01 01 05 07 03 55.
     */
    private byte[] getMicOverHeatingOpenCmd(int iSerialType, byte iBoardGrp) {
        byte[] data = new byte[9];

        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = iBoardGrp;
        data[4] = 0x01;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    /**
     * Returns without sending while less than m_iHeatTimeSeconds has passed since the last open. A
     * busy writer gets a retry with an over-time of 10000 ms.
     */
    public void reqMicOverHeatingClose(int mSerial, byte bGrpNo) {
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // heating time not yet elapsed
        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), mSerial, 1296, 100, -1, -1, bGrpNo, 10000L);
            return;
        }
        m_iCmdType = 1296;

        writeData(1296, getMicOverHeatingCloseCmd(mSerial, bGrpNo));
    }

    /**
     * Retry form of the close, with the same time check.
     */
    private void micOverHeatingClose(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_currentSendMsg = msg;
        m_iCmdType = 1296;
        writeData(1296, getMicOverHeatingCloseCmd(msg.getSerialType(), msg.getBoardGrp()));
    }

    /**
     * Close frame: the open frame with data 00 05 instead of 01 05, so the sum byte for board 1 is
     * 06.
     */
    private byte[] getMicOverHeatingCloseCmd(int iSerialType, byte iBoardGrp) {
        byte[] data = new byte[9];

        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = iBoardGrp;
        data[4] = 0x00;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    /**
     * Id frame 02 03 80 N N 03 X puts the new id where the board group normally goes; id 2 gives
     * the XOR byte 82. Negative ids send nothing.
     */
    private void reqSetId() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iSetId < 0) {
            return;
        }
        m_iCmdType = 1238;

        byte newId = Integer.valueOf(m_iSetId).byteValue();

        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x80;
        data[3] = newId;
        data[4] = newId;
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(1238, data);
    }

    /**
     * Light step frame 02 04 81 G V S 03 X; the value is cut to one byte.
     */
    private void reqSetLightOutStep() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1239;

        byte[] data = new byte[8];

        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) 0x81;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iParmValue).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(1239, data);
    }

    /**
     * 发送指令,    参数设置
     */
    private void reqSetParameters()
    {
        // Parameter write frame 02 06 82 G A Hi Lo S 03 X. A negative value is sent as 65536 −
        // |v|, its 16-bit two's complement, so −5 goes out as FF FB. The value 300 is turned into
        // "12C", padded to "012C", and sent as 01 2C.
        if (m_WriteThread == null)
        {
            return;
        }
        if (m_WriteThread.isBusy())
        {
            return;
        }
        m_iCmdType = 1240;
        String value;
        if (m_iParmValue < 0)
        {
            value = TcnUtility.deciToHexData(65536 - (Math.abs(m_iParmValue)));
        }
        else
        {
            value = TcnUtility.deciToHexData(m_iParmValue);
        }
        if (value.length() < 1)
        {
            return;
        }
        // Padding to four hex characters makes the text decode to exactly two bytes; a longer
        // result fails the length check below and nothing is sent.
        if (value.length() == 1)
        {
            value = "000" + value;
        }
        else if (value.length() == 2)
        {
            value = "00" + value;
        }
        else if (value.length() == 3)
        {
            value = "0" + value;
        }
        
        byte[] data = TcnUtility.hexStringToBytes(value);
        if (data == null)
        {
            return;
        }
        if (data.length != 2)
        {
            return;
        }
        byte[] byt_Data = new byte[10];
        
        byt_Data[0] = (byte) 0x02;
        byt_Data[1] = (byte) 0x06;
        byt_Data[2] = (byte) 0x82;
        byt_Data[3] = m_currentSendMsg.getBoardGrp();
        byt_Data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        byt_Data[5] = data[0];
        byt_Data[6] = data[1];
        byt_Data[7] = (byte) (byt_Data[3] + byt_Data[4] + byt_Data[5] + byt_Data[6]);
        byt_Data[8] = (byte) 0x03;
        byt_Data[9] = getCheckXorData(byt_Data[0], byt_Data[1], byt_Data[2], byt_Data[3], byt_Data[4], byt_Data[5],
                byt_Data[6], byt_Data[7], byt_Data[8]);
        
        writeData(1240, byt_Data);
    }

    /**
     * 发送指令,    恢复出厂设置参数
     */
    private void reqFactoryReset()
    {
        // Factory reset frame 02 03 83 G G 03 X.
        if (m_WriteThread.isBusy())
        {
            return;
        }
        m_iCmdType = 1241;
        byte[] data = new byte[7];
        
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x03;
        data[2] = (byte) 0x83;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = (byte) 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(1241, data);
    }

    /**
     * 发送指令,    光机指令
     */
    private void reqLightDetect()
    {
        // Light detect frame 02 05 84 G D F S 03 X. The direction comes before the floor, and both
        // must be non-negative.
        if (m_WriteThread == null)
        {
            return;
        }
        if (m_WriteThread.isBusy())
        {
            return;
        }
        if (m_iDirection < 0)
        {
            return;
        }
        if (m_iFloor < 0)
        {
            return;
        }
        m_iCmdType = 1242;
        byte[] data = new byte[9];

        data[0] = (byte) 0x02;
        data[1] = (byte) 0x05;
        data[2] = (byte) 0x84;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iDirection).byteValue();
        data[5] = Integer.valueOf(m_iFloor).byteValue();
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = (byte) 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6],
                data[7]);
        
        writeData(1242, data);
    }

    /**
     * 发送指令,    出货检测
     */
    private void reqShipDetect()
    {
        // Ship detect frame 02 03 85 G G 03 X.
        if (m_WriteThread == null)
        {
            return;
        }
        if (m_WriteThread.isBusy())
        {
            return;
        }
        m_iCmdType = 1243;
        byte[] data = new byte[7];

        data[0] = (byte) 0x02;
        data[1] = (byte) 0x03;
        data[2] = (byte) 0x85;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = (byte) 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(1243, data);
    }

    private boolean isOrigCmd()
    {
        // True when the last command written uses the six-byte complement frames. protocolAnalyse
        // then expects five-byte replies checked by isValidOrigDataPacket instead of 0x02-framed
        // ones.
        if (1255 == m_iCmdType || 1256 == m_iCmdType || 1257 == m_iCmdType || 1258 == m_iCmdType
                || 1259 == m_iCmdType || 1260 == m_iCmdType || 1261 == m_iCmdType || 1262 == m_iCmdType
                || 1263 == m_iCmdType || 1264 == m_iCmdType || 1265 == m_iCmdType || 1266 == m_iCmdType
                || 1270 == m_iCmdType || 1271 == m_iCmdType || 1272 == m_iCmdType || 1273 == m_iCmdType
                || 1274 == m_iCmdType || 1275 == m_iCmdType || 1277 == m_iCmdType || 1278 == m_iCmdType
                || 1279 == m_iCmdType || 1280 == m_iCmdType || 1281 == m_iCmdType || 1293 == m_iCmdType
                || 1294 == m_iCmdType || 1282 == m_iCmdType || 1283 == m_iCmdType)
        {
            return true;
        }
        return false;
    }

    private byte getGroup(String group)
    {
        // Maps "00" to "09" to the numbers 0 to 9; anything else, including null or empty text,
        // gives -1.
        byte grp = -1;
        if (group == null)
        {
            return grp;
        }
        if (group.length() < 1)
        {
            return grp;
        }
        if ("00".equals(group))
        {
            grp = 0;
        }
        else if ("01".equals(group))
        {
            grp = 1;
        }
        else if ("02".equals(group))
        {
            grp = 2;
        }
        else if ("03".equals(group))
        {
            grp = 3;
        }
        else if ("04".equals(group))
        {
            grp = 4;
        }
        else if ("05".equals(group))
        {
            grp = 5;
        }
        else if ("06".equals(group))
        {
            grp = 6;
        }
        else if ("07".equals(group))
        {
            grp = 7;
        }
        else if ("08".equals(group))
        {
            grp = 8;
        }
        else if ("09".equals(group))
        {
            grp = 9;
        }
        
        return grp;
    }

    private int getOrigErrCode(String group, String cmdType)
    {
        // Turns the status field of a five-byte reply into an error code. The first argument is
        // the status text and the second the field before it, and when that field is 5D the code
        // is 0. The listed texts are read as decimal, so "16" gives 0x10 (16), and "00" gives
        // 0xFF.
        if (group == null)
        {
            return 0;
        }
        if (cmdType == null)
        {
            return 0;
        }
        if (cmdType.equalsIgnoreCase("5D"))
        {
            return 0;
        }
        int err = 0;
        
        if (group.equals("00"))
        { //$NON-NLS-1$
            err = 0xFF;
            return err;
        }
        if (group.equals("01"))
        { //$NON-NLS-1$
            err = 1;
            return err;
        }
        if (group.equals("02"))
        { //$NON-NLS-1$
            err = 2;
            return err;
        }
        if (group.equals("03"))
        { //$NON-NLS-1$
            err = 3;
            return err;
        }
        if (group.equals("04"))
        { //$NON-NLS-1$
            err = 4;
            return err;
        }
        if (group.equals("16"))
        { //$NON-NLS-1$
            err = 0x10;
            return err;
        }
        if (group.equals("17"))
        { //$NON-NLS-1$
            err = 0x11;
            return err;
        }
        if (group.equals("18"))
        { //$NON-NLS-1$
            err = 0x12;
            return err;
        }
        if (group.equals("19"))
        { //$NON-NLS-1$
            err = 0x13;
            return err;
        }
        if (group.equals("32"))
        { //$NON-NLS-1$
            err = 0x20;
            return err;
        }
        if (group.equals("33"))
        { //$NON-NLS-1$
            err = 0x21;
            return err;
        }
        if (group.equals("34"))
        { //$NON-NLS-1$
            err = 0x22;
            return err;
        }
        if (group.equals("35"))
        { //$NON-NLS-1$
            err = 0x23;
            return err;
        }
        if (group.equals("48"))
        { //$NON-NLS-1$
            err = 0x30;
            return err;
        }
        if (group.equals("49"))
        { //$NON-NLS-1$
            err = 0x31;
            return err;
        }
        if (group.equals("50"))
        { //$NON-NLS-1$
            err = 0x32;
            return err;
        }
        if (group.equals("51"))
        { //$NON-NLS-1$
            err = 0x33;
            return err;
        }
        if (group.equals("64"))
        { //$NON-NLS-1$
            err = 0x40;
            return err;
        }
        if (group.equals("65"))
        { //$NON-NLS-1$
            err = 0x41;
            return err;
        }
        if (group.equals("66"))
        { //$NON-NLS-1$
            err = 0x42;
            return err;
        }
        if (group.equals("67"))
        { //$NON-NLS-1$
            err = 0x43;
            return err;
        }
        if (group.equals("80"))
        { //$NON-NLS-1$
            err = 0x50;
            return err;
        }
        if (group.equals("81"))
        { //$NON-NLS-1$
            err = 0x51;
            return err;
        }
        if (group.equals("82"))
        { //$NON-NLS-1$
            err = 0x52;
            return err;
        }
        if (group.equals("83"))
        { //$NON-NLS-1$
            err = 0x53;
            return err;
        }
        if (group.equals("84"))
        { //$NON-NLS-1$
            err = 0x54;
            return err;
        }
        if (group.equals("86"))
        { //$NON-NLS-1$
            err = 0x56;
            return err;
        }
        if (group.equals("87"))
        { //$NON-NLS-1$
            err = 0x57;
            return err;
        }
        if (group.equals("90"))
        { //$NON-NLS-1$
            err = 0x5A;
            return err;
        }
        if (group.equals("91"))
        { //$NON-NLS-1$
            err = 0x5B;
            return err;
        }
        // Unlisted text such as "0A" is parsed as hex, giving 10. Text that is not hex throws, and
        // protocolAnalyse catches that by emptying its buffer.
        err = Integer.parseInt(group, 16);
        return err;
    }

    private boolean isValidOrigDataPacket(String strBuild)
    {
        // A five-byte reply is valid when the byte sum of its first four bytes, with wrap-around,
        // equals the fifth. For example 01 9B 02 00 9E passes, since 01+9B+02+00 = 9E.
        boolean rets = false;
        byte[] build = TcnUtility.hexStringToBytes(strBuild);
        if (build == null || build.length < 1)
        {
            return rets;
        }
        byte validDatas = 0;
        for (int i = 0, len = build.length - 1; i < len; i ++)
        {
            validDatas += build[i];
        }
        if (validDatas == build[build.length - 1])
        {
            rets = true;
        }
        return rets;
    }

    private void errHandle(int errCode)
    {
        // Only codes accepted by isErrHandleCode are handled. The code is remembered for the
        // clear-faults reply, busy is cleared so the clear-faults frame can be written at once,
        // and the frame goes out.
        if (!isErrHandleCode(errCode))
        {
            return;
        }
        m_iPreErrCode = errCode;
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }

    /**
     *  处理接收到的包，发送指令，执行写数据
     *  真正处理解析出来的数据方法
     */
    private void commondAnalyseOrig(int commandType, String getCmdData)
    {
        // Handles one five-byte reply to a six-byte command, chosen by the command type that was
        // in flight. Nearly every branch clears the writer's busy flag and posts a result under
        // the same what value; some branches start the next step of a chain instead.
        if (1281 != commandType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig","commondAnalyseOrig() cmdType: " + commandType
                    + " cmdData: " + getCmdData + " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: "
                    + m_currentSendMsg.getSlotNo());
        }
        
        if (m_ReceiveHandler == null)
        {
        	TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // m_iCmdType is cleared so that data arriving next is parsed with the 0x02 framing unless
        // a new six-byte command is written.
        m_iCmdType = -1;
        // The fields are two hex characters each: [0,2), [2,4), the status at [4,6) and one more
        // at [6,8).
        String commandTypes = getCmdData.substring(0, 2); //$NON-NLS-1$
        String group = getCmdData.substring(2, 4); //$NON-NLS-1$
        String fclState = getCmdData.substring(4, 6); //$NON-NLS-1$
        String fclExtra = getCmdData.substring(6, 8); //$NON-NLS-1$
        
        int errCode = getOrigErrCode(fclState, group);
        m_currentSendMsg.setErrCode(errCode);

        // 发送指令
        Message msg = m_ReceiveHandler.obtainMessage();
        // Slot-exists reply: posts the slot and its error code, cancels the scan retry timer and
        // marks slot info present. During a scan it moves to the next address until address 60 has
        // been answered, then marks the port present and ends the scan.
        if (1256 == commandType)
        {
            msg.what = 1256;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            stopCmdGetDataTimer();
            
            m_bHaveSlotInfo = true;
            if (m_bQueryingAllSlotNo)
            {
                // Example: after the reply for address 59 the next query asks for address 60;
                // after the reply for 60, address and slot go back to 0.
                if (m_currentSendMsg.getAddrNum() < 60)
                {
                    m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    // Busy must be cleared before querySlotExists, which returns without sending
                    // while the writer is busy.
                    m_WriteThread.setBusy(false);

                    querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                }
                else
                {
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    m_WriteThread.setBusy(false);

                    //记录各串口是否存在
                    if (m_currentSendMsg.getSerialType() == 1)
                    {
                        m_bHasSeriport1 = true;
                    }
                    else if (m_currentSendMsg.getSerialType() == 2)
                    {
                        m_bHasSeriport2 = true;
                    }
                    else if (m_currentSendMsg.getSerialType() == 3)
                    {
                        m_bHasSeriport3 = true;
                    }
                    else if (m_currentSendMsg.getSerialType() == 4)
                    {
                        m_bHasSeriport4 = true;
                    }
                    m_bQueryingAllSlotNo = false;
                }
            }
            else
            {
                m_WriteThread.setBusy(false);
            }
            // bValue is set to false on every slot reply before the shared message is posted.
            m_currentSendMsg.setBValue(false);
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1255 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1255;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1257 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1257;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1258 == commandType)
        {
            m_WriteThread.setBusy(false);
        }
        else if (1259 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1259;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1260 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1260;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1261 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1261;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1262 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1262;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1263 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1263;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1264 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1264;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1265 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1265;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1266 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1266;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1293 == commandType)
        { /** 制冷控制 */
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            // Set-temperature reply in the cooling chain. The chain goes on only while m_iNextCmd
            // is still 1270, and the stored temperature is passed along.
            if (1270 == m_iNextCmd)
            {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
                        m_currentSendMsg.getPram1());
            }
        }
        else if (1294 == commandType)
        { /** 加热控制 */
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (1270 == m_iNextCmd)
            {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
                        m_currentSendMsg.getPram1());
            }
        }
        else if (1270 == commandType)
        { /** 设置温度控制 */
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            // Enable-control reply. A follow-up of 1271 or 1272 selects the cool or heat step and
            // clears the follow-up; with any other follow-up the reply itself is posted as 1270
            // with error, port and board.
            if (1271 == m_iNextCmd)
            {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else if (1272 == m_iNextCmd)
            {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else
            {
                msg.what = 1270;
                msg.arg1 = errCode;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        }
        else if (1271 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1271;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1272 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1272;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1273 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1273;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1283 == commandType)
        {/**读取当前温度*/
            m_WriteThread.setBusy(false);
            // Spring temperature reply, posted as 1276 with the poll index in arg1 and the value
            // in arg2.
            m_iCurrentTypeTempOrHum = 0;

            short mTemp = TcnUtility.hex2StringToDecimal(fclState);
            msg.what = 1276;
            msg.arg1 = m_iTempMachineIndex;
            msg.arg2 = mTemp;
            if (m_bHaveTemp)
            {
                m_bHaveSpringTempControl = true;
                msg.obj = String.valueOf(mTemp);
            }
            else
            {
                // Before the first good reading, values from -11 to -9 and 100 or more are shown
                // as "--". Once m_bHaveTemp is set, every later value is shown.
                if ((mTemp <= -9 && mTemp >= -11) || mTemp >= 100)
                {
                    msg.obj = "--";
                }
                else
                {
                    m_bHaveTemp = true;
                    m_bHaveSpringTempControl = true;
                    msg.obj = String.valueOf(mTemp);
                }
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: "
                    + m_currentSendMsg.getSerialType() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp() + " mTemp: "
                    + mTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);

            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1274 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1274;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1275 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1275;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1277 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1277;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1278 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1278;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1279 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1279;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1280 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1280;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1282 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1282;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1281 == commandType)
        { /** 门状态检测 */

            m_WriteThread.setBusy(false);
            // Door status: a nonzero value means closed. Closed is reported at once, but only when
            // the stored state was open, so repeated closed readings post nothing.
            if (Integer.parseInt(fclState, 16) != 0)
            {
                m_iOpenedCount = 0;
                if (m_bDoorOpen)
                {
                    m_bDoorOpen = false;
                    msg.what = 1281;
                    msg.arg1 = 1;
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);          
                }
            }
            else
            {
                // Open is reported only after more than three earlier zero readings, that is on
                // the fifth in a row. The counter then keeps its value until a nonzero reading
                // clears it.
                if (!m_bDoorOpen)
                {
                    // 连续多次读到该状态后才上报
                    if (m_iOpenedCount > 3)
                    {
                        m_bDoorOpen = true;
                        msg.what = 1281;
                        msg.arg1 = 0;
                        msg.arg2 = 1;
                        m_ReceiveHandler.sendMessage(msg);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                    }
                    if (m_iOpenedCount >= Integer.MAX_VALUE)
                    {
                        m_iOpenedCount = 0;
                    }
                    m_iOpenedCount++;
                }
            }
            // Records that a door reply arrived, which makes the next door poll run after 1 s.
            m_bHaveDoorSwitch = true;
        }
        else
        {
            // Unlisted command types clear busy and post the empty message obtained above.
            m_WriteThread.setBusy(false);
            m_ReceiveHandler.sendMessage(msg);
        }
    }

	// Reply layout: command at [4,6), status at [8,10), error code at [10,12)
	private void commondAnalyse(int cmdType,int nextCmdType, String cmdData) {
		// Handles one 0x02-framed reply. cmdType is the command written and nextCmdType the
		// follow-up that was pending when the reply was parsed. Both fields are cleared first, so
		// any follow-up needed after this reply must be set again by the methods called from here.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
				"commondAnalyse","commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);
		
		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		m_iCmdType = -1;
		m_iNextCmd = -1;
		String cmd = cmdData.substring(4, 6);
		// Command 01 is the status reply: the status byte sets m_iQueryStatus, and the pending
		// follow-up decides what happens next.
		if (cmd.equals("01")) {
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				// A move from heating to busy posts 1225 with arg1 6, and a move from busy to
				// heating posts it with arg1 5. Status bytes that are not listed leave the state
				// as it was.
				if (4 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1225;
					msg.arg1 = 6;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}

				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else if ("04".equals(iFunction)) {
				if (2 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1225;
					msg.arg1 = 5;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}

				m_iQueryStatus = 4;
			} else if ("FF".equals(iFunction)) {
				m_iQueryStatus = -1;
			}

			// The error byte is stored on the current message before any branch posts it.
			int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

			// Select: arg2 is 0 when the board is free with no error or a tolerated one, the error
			// code for other errors, -1 while busy or heating, and -2 while waiting for pickup.
			if (1245 == nextCmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1245;
				msg.arg1 = m_currentSendMsg.getSlotNo();
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					} else {
						if (isCanContinuShip(iErrCode)) {
							m_WriteThread.setBusy(false);
							msg.arg2 = 0;
						} else {
							m_WriteThread.setBusy(false);
							msg.arg2 = iErrCode;
						}
					}
				} else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					msg.arg2 = -1;
				} else if (3 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
				} else {
					m_WriteThread.setBusy(false);
				}

				msg.obj = new MsgToSend(m_currentSendMsg);
				m_ReceiveHandler.sendMessage(msg);
			} else if (1226 == nextCmdType) {
				// Ship: a free board gets the ship frame, and a tolerated error ships anyway. Any
				// other error, or any state other than free, ends the shipment: waiting for pickup
				// posts arg2 4 and the rest post arg2 3.
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
								"commondAnalyse","commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: " + m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());

						// Busy is cleared first because reqShipWithHeatTime returns without
						// sending while the writer is busy.
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);
						if (isCanContinuShip(iErrCode)) {
							reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);

							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1246;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1246;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}
			} else if (1246 == nextCmdType) {
				// Ship progress. Once the board is free the poll stops and a result is posted
				// unless one was already set: success for error 0 and failure otherwise. Waiting
				// for pickup counts as success and state -1 as failure, while busy and heating
				// only clear busy and leave the poll running.
				if (1 == m_iQueryStatus) {
					m_iNextCmd = -1;

					removeQueryShipStatus();

					if (3 == m_bShipStatus) {
						m_WriteThread.setBusy(false);

					} else if (2 == m_bShipStatus) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
								"commondAnalyse","commondAnalyse() 1  SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);

					} else {
						if (iErrCode == 0) {
							m_WriteThread.setBusy(false);
							m_bShipStatus = 2;

							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
									"commondAnalyse","mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
						} else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
							m_WriteThread.setBusy(false);
						}
					}
				} else if (3 == m_iQueryStatus) {
					if (2 != m_bShipStatus) {
						m_bShipStatus = 2;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 1246;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);

				} else if (-1 == m_iQueryStatus) {
					if (3 != m_bShipStatus) {
						m_bShipStatus = 3;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 1246;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 3;
						m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);

				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1251 == nextCmdType) {
				// Ship test follows the ship branch but sends reqShipTestWithHeatTime and posts
				// 1247.
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);
						if (isCanContinuShip(iErrCode)) {
							reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}
			} else if (1247 == nextCmdType) {
				// Ship test progress. When the board is free, the 1249 poll is removed and a
				// result is posted unless success was already recorded; waiting for pickup posts
				// success.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();

					if (2 != m_bShipTestStatus) {
						if (iErrCode == 0) {
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}

					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}else{
					m_WriteThread.setBusy(false);
				}
			} else if (1200 == nextCmdType) {
				// Recovery is sent when the board is free. If the error is accepted by
				// isErrHandleCode, faults are cleared first and the follow-up 1200 is restored so
				// the clear-faults reply resumes the recovery. Any other error fails with arg2 3.
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						shipCommodityRecovery();
					} else {
						m_WriteThread.setBusy(false);
						if (isErrHandleCode(iErrCode)) {
							// errHandle does not set m_iNextCmd, and it was cleared on entry, so
							// it is restored here before the clear-faults frame is written.
							m_iNextCmd = 1200;
							errHandle(iErrCode);
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1201;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}

					}
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1201;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1201;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}
			} else if (1201 == nextCmdType) {
				// Recovery progress: a result is posted when the board is free, and success is
				// posted when it waits for pickup, unless success was already recorded.
				if (1 == m_iQueryStatus) {
					removeQueryRecoveryStatus();

					if (2 != m_bRecovStatus) {
						if (iErrCode == 0) {
							m_bRecovStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1201;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bRecovStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1201;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}

					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					if (2 != m_bRecovStatus) {
						m_bRecovStatus = 2;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 1201;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
						msg.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);
				}else{
					m_WriteThread.setBusy(false);
				}
			} else if (1227 == nextCmdType) {
				// This is the pattern shared by the single-frame follow-ups below: a free board
				// gets the real frame, a busy board re-queues the current message through
				// sendBusyMessage, and any other state only clears busy.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1227, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1 == nextCmdType) {
				// Follow-up 1 (QUERY_CMD_TAKE_GOODS_DOOR): once the board is free or waiting for
				// pickup, the door job is reported done as 1227 with arg1 1.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1227;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;

					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1227;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (9 == nextCmdType) {
				// Follow-up 9: the door-ship job has ended. The ship action is cleared and the
				// door-ship poll stopped; the result is posted when free unless success was
				// already recorded, and as success when waiting for pickup.
				if (1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					if (2 != m_bShipStatus) {
						if (iErrCode == 0) {
							m_bShipStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShip = -1;

					removeQueryDoorShipStatus();

					m_bShipStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1246;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (10 == nextCmdType) {
				// Follow-up 10: the ship-test door job has ended and is reported as a 1247 test
				// result.
				if (1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					if (2 != m_bShipTestStatus) {
						if (iErrCode == 0) {
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;

					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);

				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1228 == nextCmdType) {
				// Lifter up: the frame is sent when the board is free and the request is re-queued
				// when it is busy.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1228, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (2 == nextCmdType) {
				// Follow-up 2: the lifter movement is done and is posted as 1228 with arg1 1 and
				// the floor in arg2.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1228;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1228;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}else{
					
					m_WriteThread.setBusy(false);
				}
			}else if (1229 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1229, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (3 == nextCmdType) {
				// Follow-up 3: return home is done and is posted as 1229 with arg1 1 and the error
				// code.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1229;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1229;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();

					m_WriteThread.setBusy(false);
				}else{		
					m_WriteThread.setBusy(false);
				}
			} else if (1230 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1230, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (4 == nextCmdType) {
				// Follow-up 4: the clapboard is done and is posted as 1230 with the action in obj.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1230;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1230;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1231 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1231, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (5 == nextCmdType) {
				// Follow-ups 5, 6 and 7 report cooling on, heating on and both off as 1231, 1232
				// and 1233, each with arg1 1.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1231;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1231;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1232 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1232, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (6 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1232;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1232;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1233 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1233, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (7 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1233;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1233;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
				
					m_WriteThread.setBusy(false);
				}
			} else if (1234 == nextCmdType) {
				// Clear faults, parameter read, driver query, id, light step, parameter write,
				// factory reset, light detection and ship detection follow the same free, busy and
				// other split, each calling its own frame builder.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1234, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1235 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1235, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1236 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1236, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1237 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1237, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1238 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1238, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1239 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1239, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1240 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1240, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1241 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1241, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1242 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1242, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1243 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1243, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1244 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1244, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else {
				// An unknown follow-up only clears busy.
				m_WriteThread.setBusy(false);
			}

			// Except for select, ship and ship test, which post their own results, every status
			// reply is also posted as 1225 with state and error.
			if (1245 != nextCmdType && 1226 != nextCmdType && 1251 != nextCmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1225;
				msg.arg1 = m_iQueryStatus;
				msg.arg2 = iErrCode;
				msg.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(msg);
			}

			// Outside ship polling, waiting for pickup starts the pickup poll and a free board
			// stops it.
			if (1246 != nextCmdType) {
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (cmd.equals("02")) {
			// Command 02 answers a ship or ship-test frame. It is posted under the command type
			// with arg2 1 when accepted and 3 when refused.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			String iFunction = cmdData.substring(8, 10);
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			boolean bSuccess = false;
			if(iErrCode == 0){
				msg.arg2 = 1;
				bSuccess = true;
			} else {
				msg.arg2 = 3;
				bSuccess = false;
			}
			
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;

			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			if (1226 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					// The status is forced to busy so that reqQueryShipStatusDelay, which returns
					// while the board is free, starts polling.
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				} else {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1246;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}
			} else if (1251 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					// reqQueryStatusBusyDelay runs only while the status is 2, hence the
					// assignment just before it; follow-up 1247 reports the test result.
					reqQueryStatusBusyDelay(1247);
				} else {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1247;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (cmd.equals("03")) {
			// Command 03 answers a door frame, and the command type written tells whether it was
			// the ship door, the ship-test door or the plain door.
			if (1285 == cmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1285;
				msg.arg1 = 0;
				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
						"commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			} else if (1286 == cmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1286;
				msg.arg1 = 0;
				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
						"commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);
				// Error 0 polls with follow-up 10, error 0x23 polls with no follow-up, and other
				// errors start no poll.
				if (iErrCode == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10);
				} else if (0x23 == iErrCode) {

					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			} else {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1227;
				msg.arg1 = 0;
				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
						"commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);
				if (iErrCode == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				} else if (0x23 == iErrCode) {

					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			}

		} else if (cmd.equals("04")) {
			// Command 04: lifter reply, posted as 1228 with the floor in arg2; on success it polls
			// with follow-up 2.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1228;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = m_iFloor;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(2);
			}

		} else if (cmd.equals("05")) {
			// Command 05: return-home reply; on success it polls with follow-up 3.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1229;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(3);
			}

		} else if (cmd.equals("06")) {
			
			// Command 06: clapboard reply; on success it polls with follow-up 4.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1230;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			}
		} else if (cmd.equals("07")) {
			// Command 07: cooling or heating reply, posted under the command type written.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (iErrCode == 0) {

				// The follow-up comes from the command type: 1231 gives 5, 1232 gives 6, 1233
				// gives 7, and anything else -1.
				int iQueryCmd = -1;
				if (1231 == cmdType) {
					iQueryCmd = 5;
				} else if (1232 == cmdType) {
					iQueryCmd = 6;
				} else if (1233 == cmdType) {
					iQueryCmd = 7;
				}

				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(iQueryCmd);
			}
		} else if (cmd.equals("12")) {
			// Command 12: recovery reply. When accepted it starts the recovery poll; when refused
			// it posts 1201 with arg2 3.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1200;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			String iFunction = cmdData.substring(8, 10);
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			boolean bSuccess = false;
			if(iErrCode == 0){
				msg.arg2 = 1;
				bSuccess = true;
			}else{
				msg.arg2 = 3;
				bSuccess = false;
			}
			
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;

			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			if (bSuccess) {
				m_WriteThread.setBusy(false);
				m_iQueryStatus = 2;
				reqQueryRecoveryStatusDelay();
			} else {
				Message msg2 = m_ReceiveHandler.obtainMessage();
				msg2.what = 1201;
				msg2.arg1 = m_currentSendMsg.getSlotNo();
				msg2.arg2 = 3;
				m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
				msg2.obj = new MsgToSend(m_currentSendMsg);
				m_ReceiveHandler.sendMessage(msg2);
				m_WriteThread.setBusy(false);
			}

		} else if (cmd.equals("50")) {
			// Command 50: clear-faults reply. The status byte updates m_iQueryStatus and is posted
			// with the error as 1234.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1234;
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

			// On success, a pending select, ship, test or recovery resumes according to the code
			// cleared earlier. For select, ship and test, 0x23 opens the take-goods door; the
			// other listed codes report the slot usable or send the ship or test frame again.
			// Recovery resends its frame for every listed code.
			if (0 == iErrCode) {
				if (1245 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1245;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.obj = new MsgToSend(m_currentSendMsg);

					if (0x22 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x23 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (0x24 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x40 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x50 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0xFF == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x25 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
				} else if (1226 == nextCmdType) {
					if (0x22 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x23 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (0x24 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x40 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x50 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0xFF == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x25 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}

				} else if (1251 == nextCmdType) {
					if (0x22 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x23 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (0x24 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x40 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x50 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0xFF == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x25 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
				} else if (1200 == nextCmdType) {
					if (0x22 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x23 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x24 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x40 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x50 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0xFF == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x25 == m_iPreErrCode) {
						shipCommodityRecovery();
					}
				} else {
					if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}
				}
			} else {
				// On failure, a pending select is reported with the new error code, while ship,
				// test and recovery are reported failed with the earlier error code.
				if (1245 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1245;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = iErrCode;
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else if (1226 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1246;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else if (1251 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1247;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else if (1200 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1201;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else {
					if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}
				}
			}
		} else if (cmd.equals("51")) {
			// Command 51: parameter read reply. The address byte goes in arg1 and the 16-bit value
			// from [10,14) in arg2.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			String iFunction = cmdData.substring(8, 10);
			String iFsCtemp = cmdData.substring(10, 14);
			msg.arg1 = Integer.parseInt(iFunction, 16);
			msg.arg2 = (int) TcnUtility.hex4StringToDecimal(iFsCtemp);

			// Address 0x39 is a temperature in tenths, so 00FA (250) is shown as "25.0". Values
			// from -88 to 799 are accepted and FFFF is rejected, and a rejected reading is posted
			// with no text.
			if (0x39 == msg.arg1) {
				m_iCurrentTypeTempOrHum = 0;
				msg.arg1 = m_iTempMachineIndex;

				if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(iFsCtemp)) {
					m_bHaveTemp = true;
					float temp = TcnUtility.hex4StringToDecimal(iFsCtemp) * 1F / 10F;
					msg.obj = String.valueOf(temp);
				}

				// Any pending message with this what is removed, and it is posted again with arg1
				// 0x39 after two minutes.
				m_ReceiveHandler.removeMessages(cmdType);
				m_ReceiveHandler.sendMessage(msg);
				sendMessageDelay(m_ReceiveHandler, cmdType, 0x39, -1, 2 * 60 * 1000L, null);

			} else {
				m_ReceiveHandler.sendMessage(msg);
			}
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("52")) {
			// Command 52: driver board reply. Its status byte updates the state and drives the
			// pickup poll.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1236;
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (cmd.equals("53")) {
			// Command 53: microwave reply, posted under the command type written (1295 or 1296)
			// with the state and error.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();

			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (cmd.equals("80")) {
			// Command 80: id reply. The byte at [6,8), where the board group sits, is posted both
			// as a number and as text.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1238;
			String sver = cmdData.substring(6, 8);
			msg.arg1 = Integer.parseInt(sver, 16);
			msg.obj = sver;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("81")) {
			// Command 81: light step reply. Here the error is at [8,10) and the value at [10,12),
			// the other way round from the status replies.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1239;
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);
			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("82")) {
			// Command 82: parameter write reply, with the address in arg1, the error in arg2 and
			// the 16-bit value from [12,16) in obj.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1240;
			msg.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);
			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = (int) TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("83")) {
			// Command 83: factory reset reply; the error is at [8,10).
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1241;
			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("84")) {
			// Command 84: light detect reply, posted with the floor and direction from the fields
			// the request set.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1242;
			if ("00".equals(cmdData.substring(8, 10))) {
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("85")) {
			// Command 85: ship detect reply; arg1 is 1 only for 01.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1243;
			String iFunction = cmdData.substring(8, 10);

			if ("01".equals(iFunction)) {
				msg.arg1 = 1;
			} else {
				msg.arg1 = 0;
			}

			msg.obj = iFunction;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("86")) {
			// Command 86: switch input reply; arg1 stays unset for values other than 00 and 01.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1244;
			String iFunction = cmdData.substring(8, 10);

			if ("00".equals(iFunction)) {
				msg.arg1 = 0;
			} else if ("01".equals(iFunction)) {
				msg.arg1 = 1;
			}

			msg.obj = iFunction;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else {
			// Unknown commands only clear busy, so the writer is freed even for replies this code
			// does not recognise.
			m_WriteThread.setBusy(false);
		}
	}

	/**
	 * 解析动力板输出通知
	 * 
	 * @param data 收到的十六进制字符串数据
	 */
	public void protocolAnalyse(String data) {
		// Appends incoming hex text and cuts complete replies off the front. The parser is chosen
		// by m_iCmdType when the data arrives: five-byte replies for the six-byte commands, and
		// 0x02…0x03 frames otherwise. Empty input is only logged.
		if ((data != null) && (data.length() > 0)) {    
			m_read_sbuff.append(data);
			
			if (isOrigCmd()) {
				/** 原始命令数据校验 */
				try {
					// Replies to six-byte commands are found by searching for the board group's
					// two hex characters. Text before a match is dropped, and a five-byte
					// candidate that fails the sum check is skipped two characters at a time.
					while (m_read_sbuff.length() >= 10) {
						String groupStr = getGroup(m_currentSendMsg.getBoardGrp());
						int groupIndex = m_read_sbuff.indexOf(groupStr);
						if (groupIndex < 0){ 
							m_read_sbuff.delete(0, 2) ;
							continue;
						}else if(groupIndex > 0){
							m_read_sbuff.delete(0, groupIndex) ;
						}
						
						if (m_read_sbuff.length() < 10){
							break;
						}
							
						String subData = m_read_sbuff.substring(0, 10);
						boolean  bValid = isValidOrigDataPacket(subData);
						if(bValid){
							// The reply is removed before it is handled. The handler may write a
							// new command, which empties the buffer, and the loop then goes on
							// with whatever is left.
							m_read_sbuff.delete(0, 10);
							commondAnalyseOrig(m_iCmdType,subData) ;
							continue;
						}else{
							m_read_sbuff.delete(0, 2) ;
						}
					}
				} catch (Exception e) {
					m_read_sbuff.delete(0, m_read_sbuff.length()) ;
					TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
							"protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
				}
			} else {
			
				// Nothing is parsed until both a 02 and a 03 appear somewhere in the text.
				if ((m_read_sbuff.indexOf("02") < 0) || (m_read_sbuff.indexOf("03") < 0)) 
					return;

				try {
					int indexS = 0;
					int indexE = 0;
					
					// Each 0x02 frame is 02, a length byte L, L bytes, 03 and the XOR byte: 8 + 2L
					// hex characters in all, and at least 12 are needed to try. Example:
					// "020501010000010305" has L = 5, 03 in the right place, command 01, status 00
					// and error 00.
					while (m_read_sbuff.length() >= 12) {
						indexS = m_read_sbuff.indexOf("02");
						indexE = m_read_sbuff.indexOf("03");
						
						if (indexE < 0) {
							TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlShaob", "protocolAnalyse",
									"protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
							break;
						}
						
						// A 03 before the first 02, both at byte boundaries, is left over from an
						// earlier frame, so everything before the 02 is dropped.
						if ((indexS > indexE) && (0 == (indexS%2)) && (0 == (indexE%2))) { 
							m_read_sbuff.delete(0, indexS);
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlShaob",
									"protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE
											+ " m_read_sbuff: " + m_read_sbuff);
							continue;
						}
						
						if (indexS < 0){
							m_read_sbuff.delete(0, m_read_sbuff.length());
							continue;
						}
						
						// A 02 at an odd index straddles two bytes, so it and everything before it
						// are dropped.
						if (0 != (indexS%2)){
							if (m_read_sbuff.length() > (indexS+2)){
								m_read_sbuff.delete(0, indexS+2);
								continue;
							}else{
								m_read_sbuff.delete(0, m_read_sbuff.length());
								continue;
							}
						}
						
						if (m_read_sbuff.length() < (indexS + 12))
							break;
						
						// A length above 15 is treated as a false start: the 02 is dropped and the
						// search goes on.
						int subLen = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
						if (subLen > 0x0f){
							m_read_sbuff.delete(0, indexS+2);
							continue;
						}

						String subStr = m_read_sbuff.substring(indexS+4);
						
						// There is not yet enough text for the announced length, so the loop waits
						// for more data.
						if (subStr.length() < (2*subLen+4)){
							TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlShaob",
									"protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
							break;
						}
						
						// The byte after the L data bytes must be 03; the XOR byte after it is
						// included in the value passed on.
						if (subStr.substring(2 * subLen, 2 * subLen + 2).equals("03")) {
							String value = m_read_sbuff.substring(indexS, indexS + 8 + 2*subLen);
							// The follow-up is read from the field at this moment and passed
							// along, because commondAnalyse clears the field.
							commondAnalyse(m_iCmdType, m_iNextCmd, value) ;
							
							
							// If the handler has already emptied the buffer by writing a new
							// command, neither length test holds and nothing more is deleted.
							if ((indexS + 8 + 2 * subLen) < m_read_sbuff.length()) 
								m_read_sbuff.delete(0, indexS + 8 + 2 * subLen);
							else if ((indexS + 8 + 2 * subLen) == m_read_sbuff.length())
								m_read_sbuff.delete(0, m_read_sbuff.length());
								
							
						} else {
							// When 03 is not at the expected place, the buffer skips to the next
							// 02 after this one, or is emptied if there is none.
							int temp = m_read_sbuff.indexOf("02", indexS+2);
							if (temp > 0)
								m_read_sbuff.delete(0, temp);
							else
								m_read_sbuff.delete(0, m_read_sbuff.length());
						}
					}
				} catch (Exception e) {
					// Any parse error, such as bad hex in a length or error field, empties the
					// buffer.
					if(null != m_read_sbuff)
						m_read_sbuff.delete(0, m_read_sbuff.length()) ;
					
					TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
							"protocolAnalyse", "protocolAnalyse Exception  e: " + e);
				}
			}
			
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
					"protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: "
							+ m_read_sbuff);
		}
	}

	/**
	 * 获取协议的字符组编号
	 * 
	 * @param grp 字节码的组号
	 * @return 组号字符串，不在0~9范围内时返回空字符串
	 */
	private  String getGroup(byte grp) {
		// Two-digit text for board groups 0 to 9, used as the search key for replies to six-byte
		// commands.
		String ret = "";
		if (grp == 0) {
			ret = "00";
		} else if (grp == 0x01) {
			ret = "01";
		} else if (grp == 0x02) {
			ret = "02";
		} else if (grp == 0x03) {
			ret = "03";
		} else if (grp == 0x04) {
			ret = "04";
		} else if (grp == 0x05) {
			ret = "05";
		} else if (grp == 0x06) {
			ret = "06";
		} else if (grp == 0x07) {
			ret = "07";
		} else if (grp == 0x08) {
			ret = "08";
		} else if (grp == 0x09) {
			ret = "09";
		}

		return ret;
	}

	/**
	 * 获取协议的字符组编号
	 * 
	 * @param grpNumber
	 *            字节码的字符组
	 * @return 返回编码，不在0~9范围内时返回"FF"
	 */
	private  String getGroupNumber(byte grpNumber) {
		// Like getGroup(byte), but returns "FF" for groups outside 0 to 9.
		String ret = "FF";
		if (grpNumber == ((byte) 0x00)) {
			ret = "00";
		} else if ((byte) 0x01 == grpNumber) {
			ret = "01";
		} else if ((byte) 0x02 == grpNumber) {
			ret = "02";
		} else if ((byte) 0x03 == grpNumber) {
			ret = "03";
		} else if ((byte) 0x04 == grpNumber) {
			ret = "04";
		} else if ((byte) 0x05 == grpNumber) {
			ret = "05";
		} else if ((byte) 0x06 == grpNumber) {
			ret = "06";
		} else if ((byte) 0x07 == grpNumber) {
			ret = "07";
		} else if ((byte) 0x08 == grpNumber) {
			ret = "08";
		} else if ((byte) 0x09 == grpNumber) {
			ret = "09";
		}

		return ret;
	}

	/**
	 * 判断该代码是否可以持续出货
	 * @param oriId 代码
	 * @return 可以持续出货时返回true
	 */
	private  boolean isCanContinuShip(int oriId) {
		// Error codes with which a select still reports success and a ship or test frame is still
		// sent, for example 0x50 or 0xC8.
		return ((0x50 == oriId) || (0x0a == oriId) || (0x15 == oriId) || (0x16 == oriId) || (0x18 == oriId)|| (0x1c == oriId) 
							|| (0x1d == oriId) || (0x1f == oriId) || (0x28 == oriId)
								|| (0x40 == oriId) || (0x64 == oriId) || (0x65 == oriId) || (0xc8 == oriId));
	}

	/**
	 * 判断该代码是否需要作为故障处理
	 * @param  oriId 代码
	 * @return 需要处理故障时返回true
	 */
	private  boolean isErrHandleCode(int oriId) {
		// Error codes for which recovery clears faults first; the clear-faults reply then resumes
		// the pending action for the same set of codes.
		return ((0x22 == oriId) || (0x23 == oriId) || (0x24 == oriId) || (0x40 == oriId)
				|| (0x50 == oriId) || (0xFF == oriId) || (0x25 == oriId));	
	}

	
	/**
	 * 根据行列获取货道号，此处未实现，始终返回-1
	 * 
	 * @param row
	 *            行
	 * @param column
	 *            列
	 * @return -1
	 */
	public int getSlotNoFromRowColumn(int row, int column) {
		int slotValue = -1;
		return slotValue;
	}
}
