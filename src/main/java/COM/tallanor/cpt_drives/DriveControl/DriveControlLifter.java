/*
 * Controls a lifter-type vending drive board over up to four serial groups. It turns caller
 * requests into byte frames, hands them to one WriteThread, and parses the hex text that
 * protocolAnalyse collects from the port. There are two frame families: six-byte commands with
 * ten-character replies, handled by commondAnalyseOrig, and 0x02…0x03 framed commands with a
 * length byte and an XOR byte, handled by commondAnalyse; isOrigCmd on m_iCmdType picks the
 * parser. Most framed actions take two stages: the public method stores the request in the shared
 * m_currentSendMsg, sets m_iNextCmd and sends a status query, and the status reply sends the
 * action frame only when the board reports idle. Most public requests that find the thread busy
 * are reposted 50 ms later as handler message 152 and replayed by handleBusyMessage, and all
 * results and poll timers travel as messages on the Handler given to init, which must run first.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.bean.ParameterCargoDriveControlBean;

/**
 * Holds the lifter drive board's command codes, parameter addresses and status values, plus the
 * volatile fields that track that board's state.
 * <p>
 * Drives the lifter board through one write thread and the caller's Handler. Every command is
 * queued as message 152 and retried by handleBusyMessage until it is sent, runs out of retries or
 * times out.
 * <p>
 * Drives the lifter control board. It keeps one current command in m_currentSendMsg. A command
 * that finds the write thread busy is reposted to the receive handler as message 152, and slot
 * info is polled through message 192.
 * <p>
 * Builds 6-byte frames for the board: the board group, its bitwise complement, then two more
 * byte/complement pairs. For example, boardGrp 0x01 starts the frame with 0x01 0xFE. Each public
 * setter returns early if isCanSet() fails or there is no write thread. If the thread is busy, the
 * request goes to sendBusyMessage and m_currentSendMsg and m_iCmdType stay as they were. Otherwise
 * it records the message, sets m_iCmdType and writes.
 * <p>
 * Builds command frames for the lifter board, tracks the command in flight, and polls temperature,
 * door and status through message codes posted to m_ReceiveHandler.
 * <p>
 * @ClassName DriveControlLifter
 * @Description 本类主要是针对电梯的类封装的相关处理
 * <p>
 * Builds the serial command frames for lifter, door, clapboard, heating and query
 * requests, checks that the write thread is free and that a command can be set,
 * and then sends the frame or queues a busy retry.
 * <p>
 * @内容摘要 板货道驱动控制类.
 * <p>
 * Parses replies from the lifter board and turns them into handler messages and follow-up
 * requests. The volatile fields carry a multi-step run of query, command and poll across replies.
 */
public class DriveControlLifter {
    private static final String TAG = "DriveControlLifter";

    public static final int CMD_INVALID = -1;

    /**
     * The decimal values of these codes are the command types that pass through m_iCmdType,
     * message 152 retries and the receive handler. For example 0x80 is 128, which
     * handleBusyMessage replays through reqLifterUp, and reqLifterUp() stores the same 0x80 in
     * m_iCmdType when it writes the lift frame.
     */
    public static final int CMD_LIFTER_UP = 0x80;
    public static final int CMD_LIFTER_BACK_HOME = 0x81;
    public static final int CMD_CLAPBOARD_SWITCH = 0x82;     // 1=打开,0=关闭, status 0：打开成功 1：关闭成功

    public static final int CMD_OPEN_COOL = 0x83;
    public static final int CMD_OPEN_HEART = 0x84;

    public static final int CMD_CLOSE_COOL_HEAT = 0x85;       //关所有
    public static final int CMD_CLEAN_FAULTS = 0x86;//清除故障标志
    public static final int CMD_QUERY_PARAMETERS = 0x87;//查询参数
    public static final int CMD_QUERY_DRIVER_CMD = 0x88;//query driver cmd
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 0x89; // 设置开关量输出状态
    public static final int CMD_SET_ID = 0x8A;    // 设置门板 地址

    public static final int CMD_SET_LIGHT_OUT_STEP = 0x8B; // 出货光眼检测配置      2 byte
    public static final int CMD_SET_PARAMETERS = 0x8C; // 设置驱动板参数


    public static final int CMD_FACTORY_RESET = 0x8D; // 恢复出厂设置，谨慎使用
    public static final int CMD_DETECT_LIGHT = 0x8E;           // 检测货道
    public static final int CMD_DETECT_SHIP = 0x8F;           // 检测落货两个参数
    public static final int CMD_DETECT_SWITCH_INPUT = 0x90; // 检测开关量输入
    /**
     * As message codes, 0x91 (145), 0x92 (146) and 0x93 (147) carry the select, ship and ship-test
     * results. 0x94 (148), 0x95 (149) and 0x96 (150) are the 500 ms poll messages that
     * reqQueryShipStatusDelay, reqQueryStatusBusyDelay and reqQueryTakeGoodsStatusDelay post to
     * themselves.
     */
    public static final int CMD_SELECT_SLOTNO = 0x91; // 选货
    public static final int CMD_QUERY_SHIP_STATUS = 0x92; // 查询落货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 0x93; // 查询测试货结果
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 0x94; // 循环查询落货状态
    public static final int CMD_QUERY_STATUS_LOOP = 0x95; // 循环查询状态
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x96; // 循环查询取货状态 - 主要  实时取货
    public static final int CMD_SHIP_TEST = 0x97; // 测试货
    /**
     * Every sendBusyMessage overload posts its deferred command under 152 (0x98). An arg2 of -1
     * marks either a give-up notice from handleBusyMessage or a command reposted from a reply
     * copy, and any other arg2 carries the serial group.
     */
    public static final int CMD_BUSY = 0x98;
    public static final int CMD_TAKEGOODS_FIRST = 0x99; // 提前开门配置
    public static final int CMD_RESET = 0x9D;           //复位驱动板
    public static final int CMD_SELF_CHECK = 0x9B;           //查询驱动板自检
    /**
     * 0x9C (156) tags the per-address frame that querySlotExists sends during a slot scan. 0xA6
     * (166) is the same frame sent through reqQuerySlotExists; its reply is reported as message
     * 166 and does not advance the scan.
     */
    public static final int CMD_QUERY_SLOTNO_EXISTS = 0x9C; // 查询加热货道是否存在
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 0xA6; // 请求查询加热货道是否存在

    public static final int CMD_SET_SLOTNO_BELTS = 0xA0; // 配置层货道数
    public static final int CMD_SET_SLOTNO_SPRING = 0x9F; //  设置弹簧格子减去标示数
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 0xA1; //  设置自身弹簧格子数

    public static final int CMD_SET_SLOTNO_ALL_BELT = 0xA2; //  设置自身皮带格子数
    public static final int CMD_SET_SLOTNO_SINGLE = 0xA3; // 设置货道为单挡 0 - 关， 1 - 开
    public static final int CMD_SET_SLOTNO_DOUBLE = 0xA4; // 设置货道为双挡 0 - 关，1 - 开


    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 0xA5;


    /**
     * setCoolOpen and setHeatOpen first send the temperature frame under 193 or 194. The 0xAA
     * (170) control-on frame follows, and then 0xAB (171) or 0xAC (172) selects cooling or
     * heating, each step sent only after commondAnalyseOrig has parsed the previous reply.
     */
    public static final int CMD_SET_TEMP_CONTROL = 0xAA; // 设置温控
    public static final int CMD_SET_COOL = 0xAB; // 设置制冷开 0=关，1=开
    public static final int CMD_SET_HEAT = 0xAC; // 设置加热开 0=关，1=开
    public static final int CMD_SET_TEMP = 0xAD; // 设置温度  值 * 10

    public static final int CMD_SET_GLASS_HEAT_OPEN = 0xAE; // 设置玻璃加热开
    public static final int CMD_SET_GLASS_HEAT_CLOSE = 0xAF; // 设置玻璃加热关
    public static final int CMD_SET_LIGHT_OPEN = 0xB1; // 打开灯
    public static final int CMD_SET_LIGHT_CLOSE = 0xB2; // 关闭灯

    public static final int CMD_SET_BUZZER_OPEN = 0xB3; // 打开蜂鸣器
    public static final int CMD_SET_BUZZER_CLOSE = 0xB4; // 关闭蜂鸣器

    /**
     * writeData asks for an acknowledgement only for 0xB5 (181) door reads, 0xB0 (176) temperature
     * reads and, on the explicit-port path, 0xB8 (184) spring temperature reads.
     */
    public static final int CMD_READ_DOOR_STATUS = 0xB5; // 读取门关闭到位否
    public static final int CMD_READ_CURRENT_TEMP = 0xB0; // 读取当前温度
    public static final int CMD_READ_CURRENT_HUMIDITY = 0xB6; // 读取当前湿度

    /**
     * 0xB7 (183) and 0xB8 (184) are the close and temperature-read commands of the six-byte frame
     * family. 0xB9 (185) and 0xBA (186) tag the take-goods door frames sent directly, without a
     * status query first, during a ship and a ship test.
     */
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 0xB7;
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 0xB8;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 0xB9;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0xBA;

    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 0xBB; // 循环查询 是否关门或者落货到位了

    /**
     * 0xBE (190), 0xBF (191) and 0xC0 (192) double as the temperature, door and slot-scan loop
     * messages. init posts the first two, and sendCmdGetData posts and reposts 192.
     */
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0xBE; // 循环读取当前温度
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0xBF; // 循环读取当前门状态

    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 0xC0; // 循环查所有货道状态


    /**
     * 0xC1 (193) and 0xC2 (194) start the cool and heat chains. 0xC3 (195) and 0xC4 (196) tag the
     * heating open and close frames, and 0xC5 (197) is the delayed message that marks the end of a
     * heating window.
     */
    public static final int CMD_COOL_OPEN = 0xC1; // 设置制冷开
    public static final int CMD_HEAT_OPEN = 0xC2; // 设置加热开
    public static final int CMD_MICOVEN_HEAT_OPEN = 0xC3; // 微波炉设置加热开
    public static final int CMD_MICOVEN_HEAT_CLOSE = 0xC4; // 微波炉设置加热关

    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 0xC5; // 微波炉加热时间结束

    /**
     * As a message code, 0xC6 (198) is posted by init 62 seconds after start-up.
     */
    public static final int CMD_SET_CONFIG = 0xC6;                    // 设置其他各类配置项   主要是分机配置
    /**
     * reqFindParm sends these. Find type 0 or any unlisted type gives 200, and types 1 to 5 give
     * 201 to 205; every reply is reported as message 200 with the part index in arg1.
     */
    public static final int CMD_QUERY_PARM = 0xC8;
    public static final int CMD_QUERY_PARM_1 = 0xC9;
    public static final int CMD_QUERY_PARM_2 = 0xCA;
    public static final int CMD_QUERY_PARM_3 = 0xCB;
    public static final int CMD_QUERY_PARM_4 = 0xCC;
    public static final int CMD_QUERY_PARM_5 = 0xCD;

    /**
     * 0xD7 (215) is the jitter setting written by setJitter, and its reply reports success or
     * failure. 0xD2 (210) below is the version query, whose reply is decoded into the
     * m_versionSpring text.
     */
    public static final int CMD_SET_JITTER_AFTER_DELIVERY=0xD7;   // 配置滴溜货道


    public static final int CMD_QUERY_CARGO_DRIVE_BOARD_VERSION = 0xD2;


    public static final int CMD_DETECT_LIGHT_BLOCKED = 0x00;// 低电平 检测到，有遮挡
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 0x01;// 高电平 未检测到，无遮挡

    public static final int CMD_DETECT_SHIP_NO_GOODS = 0x00;// 无货
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 0x01;// 有货

    public static final int DETECT_SWITCH_INPUT_CONNECT = 0x00;// 连接
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 0x01;// 断开


    // 查询状态 - 1
    private static final int QUERY_STATUS = 0x01;

    // 查询命令类型
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    /**
     * These step codes are stored in m_iNextCmd after an action frame is acknowledged, so that the
     * next status reply can report the finished action. For example, a lift-up acknowledged with
     * error 0 calls reqQueryStatusBusyDelay(2), and the idle reply for step 2 posts message 128
     * with the floor in arg2.
     */
    private static final int QUERY_CMD_LIFTER_UP = 2;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    private static final int QUERY_CMD_OPEN_COOL = 5;
    private static final int QUERY_CMD_OPEN_HEART = 6;
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;
    /**
     * Steps 11 and 14 are used only by the idle-time lift run. The reply for step 11 sends the
     * return-home frame tagged 13, and the reply for step 14 closes the clapboard and marks the
     * close as part of that run.
     */
    private static final int QUERY_CMD_LIFTER_UP_TO_BACKHOME = 11;
    private static final int QUERY_CMD_LIFTER_HOME_TO_CLOSE_BOARD = 14;


    //配置驱动板各种参数的地址
    public static final int ADDR_FLOOR_0 = 0x0000;
    /**
     * Each address is placed in byte 4 of the query-parameter and set-parameter frames.
     * ADDR_TEMPERATURE (0x2B, 43) and ADDR_HUMIDITY (0x2F, 47) are the same addresses that the
     * default temperature and humidity queries send.
     */
    public static final int ADDR_FLOOR_1 = 0x0001;
    public static final int ADDR_FLOOR_2 = 0x0002;
    public static final int ADDR_FLOOR_3 = 0x0003;
    public static final int ADDR_FLOOR_4 = 0x0004;
    public static final int ADDR_FLOOR_5 = 0x0005;
    public static final int ADDR_FLOOR_6 = 0x0006;
    public static final int ADDR_FLOOR_7 = 0x0007;

    public static final int ADDR_LIGHT_DEGREE = 0x0008;//8
    public static final int ADDR_LIGHT_DIRRECTION = 0x0009;//9 接收方向  0x00 左边  0x01 右边


    public static final int ADDR_OPEN_DOOR_TIMEOUT = 0x000A;//10
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 0x000B;//11
    public static final int ADDR_CURRENT_MAX_1 = 0x000C;  //12
    public static final int ADDR_CURRENT_MIN_1 = 0x000D;  //13
    public static final int ADDR_CURRENT_BREAK_1 = 0x000E;  //14

    public static final int ADDR_CURRENT_MAX_2 = 0x000F;  //15
    public static final int ADDR_CURRENT_MIN_2 = 0x0010;  //16
    public static final int ADDR_CURRENT_BREAK_2 = 0x0011;  //17

    public static final int ADDR_CURRENT_MAX_3 = 0x0012;  //18
    public static final int ADDR_CURRENT_MIN_3 = 0x0013;  //19
    public static final int ADDR_CURRENT_BREAK_3 = 0x0014;  //20

    public static final int ADDR_CURRENT_MAX_4 = 0x0015;  //21
    public static final int ADDR_CURRENT_MIN_4 = 0x0016;  //22
    public static final int ADDR_CURRENT_BREAK_4 = 0x0017;  //23

    public static final int ADDR_CURRENT_MAX_5 = 0x0018;  //24
    public static final int ADDR_CURRENT_MIN_5 = 0x0019;  //25
    public static final int ADDR_CURRENT_BREAK_5 = 0x001A; //26

    public static final int ADDR_LIFTER_TYPE = 0x001B;//27
    public static final int ADDR_SHIP_DETECT = 0x001C;//28
    public static final int ADDR_MAX_VOLTAGE = 0x001D;//29

    public static final int ADDR_RISE_BUFFER_STEP = 0x001E;//30
    public static final int ADDR_RISE_BUFFER_SPEED = 0x001F;//31
    public static final int ADDR_GODOWN_SPEED = 0x0020;//32
    public static final int ADDR_DOWN_DEC_SPEED = 0x0021;//33
    public static final int ADDR_BACK_SPEED = 0x0022;//34
    public static final int ADDR_BACK_STEP = 0x0023;//35
    public static final int ADDR_LEAVE_LIGHT_SPEED = 0x0024;//36
    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 0x0025;//37
    public static final int ADDR_SHIP_FAULT_UP_STEP = 0x0026;//38
    public static final int ADDR_LIGTH_FILTER_TIME = 0x0027;//39
    public static final int ADDR_LIGTH_OUT_STEP_MAX = 0x0028;//40
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 0x0029;//41

    public static final int ADDR_ANTI_THEFT_BOARD = 0x002A;//42  防盗门板IO状态配置

    public static final int ADDR_TEMPERATURE = 0x002B;//43  温度
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 0x002C;//44
    public static final int ADDR_DOOR_SWITCH = 0x002D;// 45状态
    public static final int ADDR_HUMIDITY = 0x002F;// 47 湿度


    /**
     * Machine types change the code paths. Types 2, 3 and 5 pick temperature addresses 57, 58 and
     * 54, type 3 reroutes select and ship checks to group 1, types 6 and 14 read temperature
     * through the spring command, and type 14 closes the drawer when the door reads closed again.
     */
    public static final int MACH_TYPE_LIFT = 1;//电梯货柜
    public static final int MACH_TYPE_HEFAN = 2;//螺旋货柜
    public static final int MACH_TYPE_SX = 3;//升降机
    public static final int MACH_TYPE_DJS = 5;//电机阀从
    public static final int MACH_TYPE_RFG = 6;//如风柜
    public static final int MACH_TYPE_SWITCHSTATUS_DOOR = 14;//查询开关状态的类型  门-副柜门



    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;//未绑定
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;//绑定未完成
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;//绑定完成
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;//控制未绑定
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;//控制绑定未完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;//控制绑定完成

    // 串口组
    public static final int GROUP_SERIPORT_NONE = -1;
    /**
     * writeData(int, byte[]) sends on groups 1 to 4 and falls back to group 1 for any other value,
     * GROUP_SERIPORT_NONE included. The explicit-port writeData passes its group through
     * unchanged.
     */
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    // 取货门状态
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    /**
     * These are the byte values placed in the door frame: 1 opens and 2 locks. -1 in
     * m_bDoorControl, m_bDoorControlShip or m_bDoorControlShipTest means no door frame is pending,
     * and the matching frame builder then returns without sending.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

    // 隔板状态
    public static final byte CLAPBOARD_INVALID = -1;
    /**
     * These values go into byte 4 of the clapboard frame. reqSetClapboardSwitch maps true to 0 and
     * false to 1, and reqSetClapboardClose forces 1.
     */
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;


    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;

    // 开门关门
    public static final int DOOR_OPEN = 0;
    public static final int DOOR_CLOSE = 1;

    // 门状态变化
    public static final int DOOR_STATUS_CHANGE = 1;

    // 落货返回
    public static final int SHIP_STATUS_INVALID = -1;
    /**
     * These are the arg2 values of messages 146 and 147. m_bShipStatus and m_bShipTestStatus hold
     * 1, 2 or 3 of them, and isCanSet refuses guarded commands while either one is 1.
     */
    public static final int SHIP_STATUS_SHIPING = 1; // 落货中
    public static final int SHIP_STATUS_SUCCESS = 2; //落货成功，需要取货
    public static final int SHIP_STATUS_FAIL = 3; //落货失败，不需要取货
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4; // 落货失败，需要取货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5; //  升降机 落货成功后回到初始位置

    // 选货返回
    public static final int SELECT_SUCCESS = 0;
    /**
     * These are the arg2 values of message 145. The select flow reports 0 after the detection
     * reply, -1 when the status reply is busy (2 or 4), and -2 when it is done (3) or the
     * detection reply is "01".
     */
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    // 对应驱动板过来的返回值
    public static final int STATUS_INVALID = -1;
    /**
     * m_iQueryStatus takes 1, 2 and 3 from status bytes 00, 01 and 02. It takes 4 from byte 04 in
     * the 01 reply, and -1 from FF or from any unknown byte in the 50, 52 and 53 replies.
     */
    public static final int STATUS_FREE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    public static final int STATUS_HEATING = 4; //  加热中...
    public static final int STATUS_HEATING_START = 5; //  加热开始
    public static final int STATUS_HEATING_END = 6; //  加热结束
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF;

    // 故障码
    public static final int ERROR_CODE_BUSY = -5;
    /**
     * These are error codes read from byte 5 of a framed reply. isLockMachineErrCode and
     * isErrHandleCode sort them into lock-machine errors and errors that are cleared and then
     * retried.
     */
    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_3 = 3;
    public static final int ERROR_CODE_4 = 4;
    public static final int ERROR_CODE_5 = 5;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;
    public static final int ERROR_CODE_8 = 8;
    public static final int ERROR_CODE_9 = 9;
    public static final int ERROR_CODE_10 = 10;
    public static final int ERROR_CODE_10i = 11;
    public static final int ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_30 = 30;
    public static final int ERROR_CODE_31 = 31;
    public static final int ERROR_CODE_32 = 32;
    public static final int ERROR_CODE_33 = 33;
    public static final int ERROR_CODE_34 = 34;
    public static final int ERROR_CODE_35 = 35;
    public static final int ERROR_CODE_36 = 36;
    public static final int ERROR_CODE_37 = 37;
    public static final int ERROR_CODE_40 = 40;
    public static final int ERROR_CODE_41 = 41;
    public static final int ERROR_CODE_42 = 42;
    public static final int ERROR_CODE_43 = 43;
    public static final int ERROR_CODE_44 = 44;
    public static final int ERROR_CODE_45 = 45;
    public static final int ERROR_CODE_46 = 46;
    public static final int ERROR_CODE_47 = 47;
    public static final int ERROR_CODE_48 = 48;
    public static final int ERROR_CODE_49 = 49;
    public static final int ERROR_CODE_50 = 50;
    public static final int ERROR_CODE_51 = 51;
    public static final int ERROR_CODE_52 = 52;
    public static final int ERROR_CODE_53 = 53;
    public static final int ERROR_CODE_54 = 54;
    public static final int ERROR_CODE_55 = 55;
    public static final int ERROR_CODE_56 = 56;
    public static final int ERROR_CODE_57 = 57;
    public static final int ERROR_CODE_58 = 58;
    public static final int ERROR_CODE_59 = 59;
    public static final int ERROR_CODE_60 = 60;
    public static final int ERROR_CODE_61 = 61;
    public static final int ERROR_CODE_64 = 64;
    public static final int ERROR_CODE_80 = 80;
    public static final int ERROR_CODE_127 = 127;
    public static final int ERROR_CODE_255 = 255;

    // 驱动板原始故障码
    public static final int ERROR_CODE_ORIG_0 = 0;
    /**
     * getOrigErrCode returns these codes from the six-byte replies. The listed texts map to the
     * same decimal number, and the text 00 is reported as 255.
     */
    public static final int ERROR_CODE_ORIG_1 = 1;
    public static final int ERROR_CODE_ORIG_2 = 2;
    public static final int ERROR_CODE_ORIG_3 = 3;
    public static final int ERROR_CODE_ORIG_4 = 4;
    public static final int ERROR_CODE_ORIG_16 = 16;
    public static final int ERROR_CODE_ORIG_17 = 17;
    public static final int ERROR_CODE_ORIG_18 = 18;
    public static final int ERROR_CODE_ORIG_19 = 19;
    public static final int ERROR_CODE_ORIG_32 = 32;
    public static final int ERROR_CODE_ORIG_33 = 33;
    public static final int ERROR_CODE_ORIG_34 = 34;
    public static final int ERROR_CODE_ORIG_35 = 35;
    public static final int ERROR_CODE_ORIG_48 = 48;
    public static final int ERROR_CODE_ORIG_49 = 49;
    public static final int ERROR_CODE_ORIG_50 = 50;
    public static final int ERROR_CODE_ORIG_51 = 51;
    public static final int ERROR_CODE_ORIG_64 = 64;
    public static final int ERROR_CODE_ORIG_65 = 65;
    public static final int ERROR_CODE_ORIG_66 = 66;
    public static final int ERROR_CODE_ORIG_67 = 67;
    public static final int ERROR_CODE_ORIG_80 = 80;
    public static final int ERROR_CODE_ORIG_81 = 81;
    public static final int ERROR_CODE_ORIG_82 = 82;
    public static final int ERROR_CODE_ORIG_83 = 83;
    public static final int ERROR_CODE_ORIG_84 = 84;
    public static final int ERROR_CODE_ORIG_86 = 86;
    public static final int ERROR_CODE_ORIG_87 = 87;
    public static final int ERROR_CODE_ORIG_90 = 90;
    public static final int ERROR_CODE_ORIG_91 = 91;
    public static final int ERROR_CODE_ORIG_255 = 255;

    // 参数类型为温度或湿度
    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;

    /**
     * In reqLightDetect(String), index i selects floor i / 2 + 1 and direction i % 2. For example,
     * index 5, "3(B->A)", gives floor 3 and direction 1.
     */
    public static final String[] LIGHT_CHECK_SELECT = {
            "1(A->B)", "1(B->A)",
            "2(A->B)", "2(B->A)",
            "3(A->B)", "3(B->A)",
            "4(A->B)", "4(B->A)",
            "5(A->B)", "5(B->A)",
            "6(A->B)", "6(B->A)",
            "7(A->B)", "7(B->A)",
            "8(A->B)", "8(B->A)"
    };

    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";


    public static final String[] FLOOR_ALL_DATA = {
            "1", "2", "3", "4", "5", "6", "7", "8"};

    // 开关量输出状态
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";

    public static final String DATA_TYPE_DRIVE = "DRIVE_BOARD_LIFTER";

    /**
     * 0x78 (120) tags the detection frame that follows a select status check that returned idle
     * with error 0. Its "85" reply then decides the select result.
     */
    public static final int CMD_DETECT_SHIP_TO_SELECT = 0x78;
    public static final int CMD_REQ_SHIP = 0x7E; //  出货
    public static final int CMD_QUERY_STATUS = 0x7D; // 查询状态,点单用
    /**
     * 0x7B (123) and 0x7C (124) are also the messages that the idle lift run posts 15 s after the
     * lift-up acknowledgement and 20 s after the return-home acknowledgement.
     */
    public static final int CMD_QUERY_STATUS_UP_AND_BACK_LOOP = 0x7B; // 上升一段再回第一层循环查询状态
    public static final int CMD_QUERY_STATUS_HOME_TO_CLOSE_BOARD_LOOP = 0x7C; // 回到原始位置弹货板循环查询状态
    public static final int CMD_TAKE_GOODS_DOOR = 0x7F; //  取货门 - 主要用于点单
    private static final int CMD_LIFTER_UP_AND_HOME = 0x0C; // 先上升一段， 然后在下降的时候尝试打开弹簧板当所有货物落下来
    /**
     * reqLifterBackHomeToCloseBoard stores 13 in m_iCmdType, so the 05 reply takes the idle-run
     * branch that schedules the clapboard close instead of the normal return-home branch.
     */
    private static final int CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD = 0x0D; // 回到原始位置后，尝试打开弹簧板
    // 关闭抽屉动作
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE = 0x76;
    /**
     * 0x77 (119) and, below, 0x75 (117) are never written as frames. sendPowerSupplyOrNot posts
     * them as messages 3 seconds later when the drawer step table reaches them, with arg1 8 and 3.
     */
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP3_0500_DELAY = 0x77;
    // 从当前位置下降达到打开抽屉对应的货道位置的第一步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP1_0600 = 0x06; // 关抽屉第1步


    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP2_0501 = 0x07; // 关抽屉第2步
    // 从当前位置下降达到打开抽屉对应的货道位置的第2步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP3_0500 = 0x08;
    // 从当前位置下降达到打开抽屉对应的货道位置的第3步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSEEND_0600 = 0x09;

    // 打开抽屉动作
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN = 0x74;
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP3_0500_DELAY = 0x75;
    // 从当前位置上升打开抽屉打开位置的第一步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP1_0601 = 0x01;
    // 从当前位置上升打开抽屉打开位置的第二步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP2_0501 = 0x02;
    // 从当前位置上升打开抽屉打开位置的第三步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP3_0500 = 0x03;
    // 从当前位置下降达到打开抽屉对应的货道位置的前的第1个30ms判断，打开抽屉
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP4_0600 = 0x04;
    // 从当前位置下降达到打开抽屉对应的货道位置的结束动作
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_END_0600 = 0x05;

    // 检测门的状态 (电磁铁)
    private static final int CHECK_DOOR_LOOP = 0x01;
    // 真正执行发送start,end指令
    private static final int EXECUTE_CB = 0x02;

    public static final int CMD_TEST_MODE = 0x9E;

    /**
     * As a step, 121 starts the idle-time lift run in reqLifterUpAndBackHomeWhenNoBuy. As a
     * message, 121 reports an error from that run with the code in arg1.
     */
    public static final int CMD_LIFT_UP_WHEN_NO_BUY = 0x79;

    public static final int CMD_LIFT_HOME_WHEN_NO_BUY = 0x7A; // 升降机在无购买动作时，执行A面滑道归位

    /**
     * This is the single instance that getInstance creates lazily.
     */
    private static DriveControlLifter m_Instance;

    /**
     * Set true only on the third zero door reading in a row, and set false on the next non-zero
     * reading. reqReadTempLoop and CheckDoorHandler skip the idle lift run while it is true.
     */
    private volatile boolean m_bDoorOpen = false;
    
    // 是否有货道配置信息 
    private volatile boolean m_bHaveSlotInfo = false;
	
    // 是否正在查询货道信息 
    private volatile boolean m_bQueryingAllSlotNo = false;

    /**
     * Set once a temperature reply is accepted. After that, spring temperature replies are
     * reported without range checks, and reqReadTempLoop keeps querying temperature after its
     * first attempts.
     */
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    /**
     * Set by the first door-status reply. Until then, reqReadDoorStatusLoop waits 5 s between
     * reads, or iCount + 1 seconds once slot info exists; after that it reads every second.
     */
    private volatile boolean m_bHaveDoorSwitch = false;
    
    // 是否有货道 
    private volatile boolean m_bNotHasSlot = false;
    /**
     * Set by a spring temperature reply within -60..99 that is not -9, -11 or -21. From then on,
     * reqReadTempLoop reads temperature through the spring command.
     */
    private volatile boolean m_bHaveSpringTempControl = false;

    /**
     * Marks an idle-time lift in progress. It is set when the step-121 status reply is idle, and
     * the 04, 05 and step-3 reply branches read it to choose the idle-run path.
     */
    private volatile boolean m_bIsLiftUpWhenNoBuy = false;
    /**
     * Set just before the idle run closes the clapboard. Only in that case does a failed clapboard
     * acknowledgement report message 121 and send a clear-faults frame.
     */
    private volatile boolean m_bClapBoardCloseForAutoRun = false;

    // 各串口是否已完成所有货道的查询
    private volatile boolean m_bHasSeriport1 = false;
    /**
     * Each flag turns true when a slot scan on that group reaches address 70. setTempControlClose,
     * setCoolOpen, setHeatOpen, reqReadTempSpring and the temperature and humidity queries do
     * nothing on a group whose flag is still false.
     */
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * Time of the last drawer-open request. The door-status reply resends the close frame only
     * when more than 20 s have passed since this time.
     */
    private volatile long m_lOpenDoorCmdTime = -1;
    /**
     * Start of the current heating window. With m_iHeatTimeSeconds it decides whether a new open
     * request keeps the earlier, longer window and whether a close request must wait.
     */
    private volatile long m_lHeatingOpenStartTime = -1;

    /**
     * Door byte for the status-checked door frame: 1 open, 2 lock. It is also sent as-is in the
     * result messages 127.
     */
    private volatile byte m_bDoorControl = -1;
	
	/**
	 * 用于出货的时候储存取开门状态。
	 *  -1，表示没有取货门命令需要发送
	 *  1,  表示需要设置取货门打开的命令
	 *  2,  表示需要设置取货门锁定的命令
	 */
	private volatile byte m_bDoorControlShip = -1;
	
	/**
	 * 用于出货测试的时候储存取开门状态。
	 *  -1，表示没有取货门命令需要发送
	 *  1,  表示需要设置取货门打开的命令
	 *  2,  表示需要设置取货门锁定的命令
	 */
	private volatile byte m_bDoorControlShipTest = -1;


    /**
     * Clapboard byte for the 06 frame: 0 open, 1 close. It is returned in message 130 as the
     * object.
     */
    private volatile byte m_bClapBoardControl = -1;

    /**
     * Idle-lift interval in minutes, set by init or setUpNoBuyMinutTime; any value below 1 turns
     * the idle run off. The field is a long, so 30 minutes becomes 1,800,000 ms without int
     * overflow.
     */
    private volatile long         m_iUpNoBuyMinutTime     = -1;
	
	/**
	 * 电梯最后一次触发的时间。这个变量用于判断是否需要进行电梯超时未使用下去的处理
	 *(-1表示没有控制)
	 */
	private volatile long m_lLastLifterUpTime = -1;

    /**
     * Counts zero door readings in a row. Any non-zero reading resets it to 0.
     */
    private volatile int m_iOpenedCount = 0;
    /**
     * Error code from the status replies. The idle lift run in reqReadTempLoop and
     * CheckDoorHandler does not start while it is a lock-machine code.
     */
    private volatile int m_iErrCodeBuy = -1;
    /**
     * Highest slot address seen in slot-existence replies.
     */
    private volatile int m_iMaxSlotNo = -1;

    /**
     * Floor for the lift frame and the light-detection frame. reqLifterUpAndBackHomeWhenNoBuy sets
     * it to 1.
     */
    private volatile int m_iFloor = -1;
	
	/**
	 * 设置皮带灯光方向
	 */
	private volatile int m_iDirection = -1;
	
	/**
	 * 待发送的参数地址
	 */
	private volatile int m_iParmAddr = -1;
    /**
     * Records whether the last reading was temperature (0) or humidity (1). The temperature
     * replies set it to 0.
     */
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
	
	/**
	 * 参数要设置的参数值或者灯光步骤
	 */
	private volatile int m_iParmValue = -1;
	
	/**
	 * 取货门板ID
	 */
	private volatile int m_iSetId = -1;
    /**
     * Type of the frame in flight. Reply parsers reset it to -1 so the next bytes go to the framed
     * parser until another frame sets a new type. isOrigCmd reads it to pick the parser.
     */
    private volatile int m_iCmdType = -1;
    /**
     * Serial group of the current select, ship or test. Type 3 machines set it to 1 after
     * rerouting a check from group 2, which stops a second reroute.
     */
    private volatile int m_iCurrentSeriGrp = -1;
	/**
	 * Error code that errHandle last chose to clear. The "50" reply reads it to decide how to
	 * resume the select, ship or test.
	 */
	private volatile int m_iPreErrCode = 0;

    /**
     * Step to take when the next framed reply arrives. protocolAnalyse passes it to
     * commondAnalyse, which resets it to -1 before acting, so each step must be set again for the
     * following reply.
     */
    private volatile int m_iNextCmd = -1;
	/**
	 * Board state from the last status reply: -1 unknown, 1 idle, 2 busy, 3 done, 4 from status
	 * 04. The poll loops and isCanSet act on it.
	 */
	private volatile int m_iQueryStatus = -1;
	/**
	 * Ship progress: -1 before or unknown, 1 while the ship frame has been accepted, then 2
	 * success or 3 failure.
	 */
	private volatile int m_bShipStatus = -1;
    
    // 当前测试状态 
    private volatile int m_bShipTestStatus = -1;
    /**
     * Machine type set by init or setMachineType. MACH_TYPE_LIFT is the default.
     */
    private volatile int m_iMachType = MACH_TYPE_LIFT;
    
    // 当前机器序号
    private volatile int m_iTempMachineIndex = 0;
    
    // 当前serptGrp和boardGrpNo
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;

    private volatile int m_iReqHumidityCount = -1;
    /**
     * Temperature query attempts, starting at -1. reqReadTempLoop allows a query while the count
     * is below 2, so there are three tries (-1, 0, 1); it then resets to -1 unless a valid
     * temperature has arrived.
     */
    private volatile int m_iReqTempCount = -1;
    
    /**
     * Spring temperature read attempts. Every spring read increments it, and reqReadTempLoop
     * resets it with the other counters.
     */
    private volatile int m_iReqTempCountSpring=-1;

    /**
     * Length in seconds of the current heating window; -1 before any heating. A close request is
     * refused while this many seconds have not yet passed since m_lHeatingOpenStartTime.
     */
    private volatile int m_iHeatTimeSeconds = -1;

    // 当前处理/控制货道 //
    private volatile int 			m_iShipSlotNo 			= 0;


    /**
     * Created by init on the calling thread's Looper. It runs the once-a-second door check that
     * can start the idle lift run after the door has stayed closed.
     */
    private CheckDoorHandler checkDoorHandler;



    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance. No other
     * shown code creates the class.
     */
    public static synchronized DriveControlLifter getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlLifter();
        }
        return m_Instance;
    }

    /**
     * Close-frame count, starting at -1. The door-status reply resends the close frame only while
     * the count is below 3, and a pram1 8 close reply resets it to -1.
     */
    private volatile int m_iSwitchOutInputDoorCloseSendCount = -1;

    /**
     * Cleared on every close frame sent and set by the final close reply (pram1 8). While it is
     * false, the door-status reply may resend the close frame.
     */
    private volatile boolean m_isSwitchOutInputDoorCloseSuccess = false;

    /**
     * Eight-byte buffer shared by the temperature and humidity queries and rewritten for each
     * send.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    /**
     * Guards init so that repeated calls only log; deInit clears it.
     */
    private volatile boolean m_isInited = false;

    /**
     * Version text decoded from the 210 reply. While it is empty, all three abnormal spring
     * temperatures -9, -11 and -21 show as "--"; afterwards only -21 does.
     */
    private volatile String m_versionSpring = null;

    // 接收数据缓存
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

	/**
	 * The one command record that every request overwrites through getCurrentMessage. Reply
	 * parsers copy it into msgSend before reporting, so the copy in a message keeps its values
	 * after the record is reused.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    // 查询控制板handler
	private Handler m_ReceiveHandler = null;

	/**
	 * 发送的串口对象，用于管理所有发送的串口指令
	 */
	private WriteThread m_WriteThread = null;

    /**
     * Set by init and cleared by the first version reply. While it is set, door-status replies
     * trigger version queries.
     */
    private boolean isAutomaticQueryVersion = false;

    /**
     * Version queries sent from door-status replies, starting at -1. The check "<= 2" allows four
     * of them.
     */
    private int querVersionNum = -1;

    /**
     * Seconds in a row that the check-door loop saw the door closed. It is reset when the door
     * opens and after it passes 30.
     */
    private int changeDoorCount = 0;

    private boolean isExecute = false;

    /**
     * Idle-lift runs allowed per closed-door period are one fewer than this value, because
     * executeCount is incremented before the comparison. The default of 3 gives two runs.
     */
    private int executeMaxCount = 3;

    private int executeCount = 0;

    /**
     * Seconds added to the 30-second base between idle-lift runs from CheckDoorHandler. The
     * default of 30 spaces runs 60 s apart.
     */
    private int executeTime = 30;

    /**
     * Only the first call after start-up or after deInit does the setup: it stores the handler,
     * creates the write thread and the check-door handler, and schedules the loops.
     */
    public void init(Handler handler, int iMachType, int upNoBuyTime) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "init",
                "init machType: " + iMachType + " m_isInited: " + m_isInited + " upNoBuyTime: " + upNoBuyTime);
        if (!m_isInited) {
            m_isInited = true;
            m_iMachType = iMachType;
            m_iUpNoBuyMinutTime = upNoBuyTime;
            m_ReceiveHandler = handler;

            checkDoorHandler = new CheckDoorHandler();

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(handler);
            m_WriteThread.startWriteThreads();

            // Skipped only when the temperature control runs on its own configured serial port
            if (m_iTempMachineIndex != 0 || TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                m_ReceiveHandler.sendEmptyMessageDelayed(190, 60000);
            }

            // The door loop starts 20 s after init and the message 198 follows at 62 s;
            // isAutomaticQueryVersion lets door replies trigger version queries.
            m_ReceiveHandler.sendEmptyMessageDelayed(191, 20000);

            m_ReceiveHandler.sendEmptyMessageDelayed(198, 62000);
            isAutomaticQueryVersion = true;

            // 不为0则开启关门处理除冰的逻辑
            if (!TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[0], TcnSavaData.LIFT_CB_VALUE[0]).equals("0")
                    && !TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[1], TcnSavaData.LIFT_CB_VALUE[1]).equals("0")) {
                executeMaxCount = Integer.valueOf(TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[0], TcnSavaData.LIFT_CB_VALUE[0]));
                executeTime = Integer.valueOf(TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[1], TcnSavaData.LIFT_CB_VALUE[1]));
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "init", "初始化关门处理除冰逻辑 executeMaxCount: " + executeMaxCount + " executeTime " + executeTime);
                // The check-door loop starts 6 s after init and then reposts itself every second.
                checkDoorHandler.sendEmptyMessageDelayed(1, 6000);
            }

        }
    }

    /**
     * Stops the write threads and clears pending messages. m_WriteThread and checkDoorHandler keep
     * their old objects, and the next init replaces both.
     */
    public void deInit() {
        m_isInited = false;
        // Drops partial reply text so a later init starts parsing from a clean buffer.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (checkDoorHandler != null) {
            checkDoorHandler.removeCallbacksAndMessages(null);
        }

        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    /**
     * The value is in minutes. isNeedLifterUpAndBackHomeWhenNoBuy multiplies it by 60,000, and any
     * value below 1 disables the idle run.
     */
    public void setUpNoBuyMinutTime(int upNoBuyMinutTime) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setUpNoBuyMinutTime", "upNoBuyMinutTime: " + upNoBuyMinutTime);
        m_iUpNoBuyMinutTime = upNoBuyMinutTime;
    }

    public void setMachineType(int iMachType) {
        m_iMachType = iMachType;
    }

    /**
     * Returns the step that the next framed reply will act on, or -1 when none is pending.
     */
    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * True only after a slot scan on that group reached address 70. Any group other than 1 to 4
     * returns false.
     */
    public boolean isHasSeriport(int type) {
        if (1 == type) return this.m_bHasSeriport1;
        else if (2 == type) return this.m_bHasSeriport2;
        else if (3 == type) return this.m_bHasSeriport3;
        else if (4 == type) return this.m_bHasSeriport4;
        else return false;
    }

    public int getStatus() {
        return m_iQueryStatus;
    }

    /**
     * True while the last status reply was busy (2), done (3) or 04 (4); idle (1) and unknown (-1)
     * allow a next ship.
     */
    public boolean isCannotShipNext() {
        if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus) return true;
        else return false;
    }

    /**
     * These three helpers do nothing when the handler is null, for example after deInit.
     */
    private void sendMessageDelay(Handler desHandler, int iWhat, int iArg1, int iArg2, long delayTime, Object obj) {
        if (null == desHandler) return;
        Message msg = desHandler.obtainMessage();
        msg.what = iWhat;
        msg.arg1 = iArg1;
        msg.arg2 = iArg2;
        msg.obj = obj;
        desHandler.sendMessageDelayed(msg, delayTime);
    }

    private void sendMessage(Handler desHandler, int iWhat, int iArg1, int iArg2, Object obj) {
        if (null == desHandler) return;
        Message msg = desHandler.obtainMessage();
        msg.what = iWhat;
        msg.arg1 = iArg1;
        msg.arg2 = iArg2;
        msg.obj = obj;
        desHandler.sendMessage(msg);
    }

    private void removeMessage(Handler desHandler, int iWhat) {
        if (null == desHandler) return;
        desHandler.removeMessages(iWhat);
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * Returns false when init has not created the write thread, so callers treat a missing thread
     * as free.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    /**
     * Replays a deferred message-152 command. It first enforces the command's retry and time
     * limits, then either defers the command again or calls the request method that matches its
     * type.
     */
    public void handleBusyMessage(MsgToSend data) {
        if (null == m_ReceiveHandler || null == data) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "init", "handleBusyMessage cmdType: " + data.getCmdType() + " slotNo: " + data.getSlotNo() + " getAddrNum: " + data.getAddrNum());

        // The retry count exceeded its maximum. The command is reported with arg2 -1, its error
        // code becomes -1, and ship and ship-test commands also report failure (arg2 3) on 146 or
        // 147 so that the caller's flow ends.
        if (data.getCurrentCount() > data.getMaxCount()) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 152;
            msg.arg1 = data.getCmdType();
            msg.arg2 = -1;
            msg.obj = data;
            m_ReceiveHandler.sendMessage(msg);
            data.setErrCode(-1);
            if (126 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 146;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            } else if (151 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 147;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            }
            return;
        }
        // Elapsed time since the command was created; Math.abs keeps a backward clock step from
        // making it negative. For example, a command created 2,500 ms ago with a 2,000 ms span
        // fails here.
        long overTime = Math.abs(System.currentTimeMillis() - data.getCmdTime());
        if (data.getOverTimeSpan() < overTime) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 152;
            msg.arg1 = data.getCmdType();
            msg.arg2 = -1;
            msg.obj = data;
            m_ReceiveHandler.sendMessage(msg);
            data.setErrCode(-1);
            if (126 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 146;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            } else if (151 == data.getCmdType()) {
                Message msg_ship_rst = m_ReceiveHandler.obtainMessage();
                msg_ship_rst.what = 147;
                msg_ship_rst.arg1 = data.getSlotNo();
                msg_ship_rst.arg2 = 3;
                msg_ship_rst.obj = new MsgToSend(data);
                m_ReceiveHandler.sendMessage(msg_ship_rst);
            }
            return;
        }
        // The count goes up before the busy check, so each 50 ms repost uses one retry.
        data.setCurrentCount(data.getCurrentCount() + 1);
        // Still busy: the same object is posted again after 50 ms with the serial group in arg2,
        // keeping its original creation time.
        if (isBusy()) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 152;
            msg.arg1 = data.getCmdType();
            msg.arg2 = data.getSerialType();
            msg.obj = data;
            m_ReceiveHandler.sendMessageDelayed(msg, 50);
            return;
        }
        // 可以发送信息
        if (125 == data.getCmdType()) {
            // A deferred status query becomes the current message and is sent as-is.
            reqQueryStatus(data);
        } else if (126 == data.getCmdType()) {
            // A ship also waits while the write thread has an unfinished message, which is
            // stricter than isBusy.
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(126, -1, data);
            } else {
                // The private ship's parameter names do not match what is passed. The pay method,
                // trade number, heat time, row, column and back value travel in the audit
                // positions, and the max count and time span become the data length and timeout.
                ship(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getPayMethod(), data.getTradeNo(), data.getHeatTime(), data.getRow(), data.getColumn(), data.getBack(), data.getCurrentCount(), data.getMaxCount(), data.getOverTimeSpan());
            }
        } else if (127 == data.getCmdType()) {
            reqSetTakeGoodsDoorControl(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (185 == data.getCmdType()) {
            reqSetTakeGoodsDoorControlShip(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (186 == data.getCmdType()) {
            reqSetTakeGoodsDoorControlShipTest(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (128 == data.getCmdType()) {
            reqLifterUp(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (129 == data.getCmdType()) {
            reqLifterBackHome(data.getSerialType(), data.getBoardGrp());
        } else if (130 == data.getCmdType()) {
            reqSetClapboardSwitch(data.isControl(), data.getSerialType(), data.getBoardGrp());
        } else if (131 == data.getCmdType()) {
            reqCoolOpen(data.getSerialType(), data.getBoardGrp());
        } else if (132 == data.getCmdType()) {
            reqHeatOpen(data.getSerialType(), data.getBoardGrp());
        } else if (133 == data.getCmdType()) {
            reqCoolAndHeatClose(data.getSerialType(), data.getBoardGrp());
        } else if (183 == data.getCmdType()) {
            setTempControlClose(data.getSerialType(), data.getBoardGrp());
        } else if (134 == data.getCmdType()) {
            reqClearFaults(data.getSerialType(), data.getBoardGrp());
        } else if (135 == data.getCmdType()) {
            reqQueryParameters(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (136 == data.getCmdType()) {
            reqQueryDriverBoard(data.getSerialType(), data.getBoardGrp());
        } else if (137 == data.getCmdType()) {
            reqSetSwitchOutPutStatus(data);
        } else if (138 == data.getCmdType()) {
            reqSetId(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (139 == data.getCmdType()) {
            reqSetLightOutStep(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (140 == data.getCmdType()) {
            reqSetParameters(data.getPram1(), data.getPram2(), data.getSerialType(), data.getBoardGrp());
        } else if (141 == data.getCmdType()) {
            reqFactoryReset(data.getSerialType(), data.getBoardGrp());
        } else if (142 == data.getCmdType()) {
            reqLightDetect(data.getPram1(), data.getPram2(), data.getSerialType(), data.getBoardGrp());
        } else if (143 == data.getCmdType()) {
            reqShipDetect(data.getSerialType(), data.getBoardGrp());
        } else if (144 == data.getCmdType()) {
            // 144 is not dispatched
        } else if (145 == data.getCmdType()) {
            reqSelectSlotNo(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getBValue());
        } else if (151 == data.getCmdType()) {
            shipTest(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getHeatTime(), data.getRow(), data.getColumn(), data.getBack());
        } else if (156 == data.getCmdType()) {
            querySlotExists(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (155 == data.getCmdType()) {
            selfCheck(data.getSerialType(), data.getBoardGrp());
        } else if (157 == data.getCmdType()) {
            reset(data.getSerialType(), data.getBoardGrp());
        } else if (158 == data.getCmdType()) {
            testMode(data.getSerialType(), data.getBoardGrp());
        } else if (159 == data.getCmdType()) {
            setSlotSpring(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (160 == data.getCmdType()) {
            setSlotBelt(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (161 == data.getCmdType()) {
            setSlotAllSpring(data.getSerialType(), data.getBoardGrp());
        } else if (162 == data.getCmdType()) {
            setSlotAllBelt(data.getSerialType(), data.getBoardGrp());
        } else if (163 == data.getCmdType()) {
            setSingleSlotno(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (164 == data.getCmdType()) {
            setDoubleSlotno(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (165 == data.getCmdType()) {
            setAllSlotnoSingle(data.getSerialType(), data.getBoardGrp());
        } else if (145 == data.getCmdType()) {
            reqSelectSlotNo(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp(), data.getBValue());
        } else if (166 == data.getCmdType()) {
            reqQuerySlotExists(data.getSerialType(), data.getSlotNo(), data.getAddrNum(), data.getBoardGrp());
        } else if (193 == data.getCmdType()) {
            setCoolOpen(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (194 == data.getCmdType()) {
            setHeatOpen(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (173 == data.getCmdType()) {
            setTemp(data.getPram1(), data.getSerialType(), data.getBoardGrp());
        } else if (174 == data.getCmdType()) {
            setGlassHeatEnable(data.getSerialType(), data.getBoardGrp());
        } else if (175 == data.getCmdType()) {
            setGlassHeatDisEnable(data.getSerialType(), data.getBoardGrp());
        } else if (176 == data.getCmdType()) {
            reqQueryTemp(data.getSerialType(), data.getBoardGrp());
        } else if (184 == data.getCmdType()) {
            readTempSpring(data);
        } else if (177 == data.getCmdType()) {
            setLightOpen(data.getSerialType(), data.getBoardGrp());
        } else if (178 == data.getCmdType()) {
            setLightClose(data.getSerialType(), data.getBoardGrp());
        } else if (179 == data.getCmdType()) {
            setBuzzerOpen(data.getSerialType(), data.getBoardGrp());
        } else if (180 == data.getCmdType()) {
            setBuzzerClose(data.getSerialType(), data.getBoardGrp());
        } else if (181 == data.getCmdType()) {
            reqReadDoorStatus(data.getSerialType(), data.getBoardGrp());
        } else if (195 == data.getCmdType()) {
            micOverHeatingOpen(data);
        } else if (196 == data.getCmdType()) {
            micOverHeatingClose(data);
        } else if (116 == data.getCmdType()) {
            // Both drawer types go to the same method, which reads pram1 to choose between a door
            // frame and a power step.
            reqSwitchOutInputDoorOpenOrClose(data);
        } else if (118 == data.getCmdType()) {
            reqSwitchOutInputDoorOpenOrClose(data);
        } else if (200 == data.getCmdType()) {
            // Types 200 to 205 all replay through reqFindParm with the find type from pram1, which
            // recomputes the same type.
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (201 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (202 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (203 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (204 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (205 == data.getCmdType()) {
            reqFindParm(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        } else if (210 == data.getCmdType()) {
            reqQueryBoardVersion(data.getSerialType(), data.getBoardGrp());
        } else if (215 == data.getCmdType()) {
            setJitter(data.getSerialType(), data.getBoardGrp(), data.getPram1());
        }
    }

    /**
     * The basic deferral: it rebuilds a MsgToSend stamped with the current time, so the time limit
     * starts again, and posts it as 152 after 50 ms. It does nothing without a handler.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Like the basic form but with the four extra values heat time, row, column and back, which
     * the ship replay reads back.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, int iHeatTime, int iRow, int iColumn, int iBack) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo, iHeatTime, iRow, iColumn, iBack);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Stores dataInt in the record while the four extra values are -1.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, int dataInt) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo, -1, -1, -1, -1);
        data.setDataInt(dataInt);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Keeps a boolean in bValue. reqSelectSlotNo uses it to carry the main-motor flag through a
     * retry.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, boolean bValue) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo);
        data.setBValue(bValue);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * This variant takes the heat time as a String.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int boardGrp, boolean control, byte payMethod, long overTimeSpan, String tradeNo, String heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler) return;
        long time = System.currentTimeMillis();
        MsgToSend data = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, boardGrp, -1, control, payMethod, time, overTimeSpan, tradeNo, heatTime, row, column, back);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 152;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = data;
        m_ReceiveHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Stores dataInt after the constructor with the four extra values set to -1, matching the
     * getCurrentMessage variant that stores a length.
     */
    public void sendBusyMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, String tradeNo, int rowCol)
	{
		if (null == m_ReceiveHandler) {	return; }
		
		long currentTime = System.currentTimeMillis();
		
		MsgToSend msgInfo = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod, tradeNo, -1, -1, -1, -1);
		msgInfo.setDataInt(rowCol);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;

		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}

    /**
     * Defers a command by 50 ms as message 152 with the same fields that the matching
     * getCurrentMessage stores, so the retry keeps the trade number and the four extra values.
     */
    public void sendBusyMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, String tradeNo, int X, int Y, int slotNo2, int length)
	{
		if (null == m_ReceiveHandler) {	return; }

		MsgToSend msgInfo = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, System.currentTimeMillis(), timeout,
				payMethod, tradeNo, X, Y, slotNo2, length);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;

		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}

    /**
     * Fills pram1 and pram2 from dataLen and dataInt, which is how the lift floor, the parameter
     * address and value, and the heating time survive a retry. The address becomes slotNo % 100;
     * for slot 215 it is 15.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, int dataInt, byte boardGrpNo, long timeout)
	{
		if (null == m_ReceiveHandler) {	return; }
		
		long currentTime = System.currentTimeMillis();
		
		MsgToSend msgInfo = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, dataInt, boardGrpNo, currentTime, timeout);
		msgInfo.setPram1(dataLen);
		msgInfo.setPram2(dataInt);
		
		msgInfo.setSlotNo(slotNo);
		msgInfo.setAddrNum(slotNo % 100);
		msgInfo.setPayMethod(payMethod);
		// The retry carries the trade number of the current command, not one passed by the caller.
		msgInfo.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message msg = m_ReceiveHandler.obtainMessage();
		
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;
		
		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}

    /**
     * Same as the previous form but with a boolean flag, which carries door, clapboard and
     * glass-heat choices through a retry.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout)
	{
		if (null == m_ReceiveHandler) {	return; }
		
		long currentTime = System.currentTimeMillis();
		
		MsgToSend msgInfo = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, bCheckData, boardGrpNo, currentTime, timeout);
		
		msgInfo.setSlotNo(slotNo);
		msgInfo.setAddrNum(slotNo % 100);
		msgInfo.setPayMethod(payMethod);
		msgInfo.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message msg = m_ReceiveHandler.obtainMessage();
		
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;
		
		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}

    /**
     * Reposts an existing record without rebuilding it. The reply handlers use it when the board
     * is busy, so the time limit still counts from when the command was first stored.
     */
    public void sendBusyMessage(int what, int bAllEqualMsg, MsgToSend msg)
	{
		Message msgs = m_ReceiveHandler.obtainMessage();
		msgs.what = 152;
		
		msgs.arg1 = what;
		msgs.arg2 = -1;
		msgs.obj = msg;
		
		m_ReceiveHandler.sendMessageDelayed(msgs, 50);
	}

    // 获取当前信息
 	public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod)
 	{
 		// The getCurrentMessage variants fill the shared m_currentSendMsg in place, create it only
 		// if it is null, and stamp it with the current time.
 		long currentTime = System.currentTimeMillis();
 		
 		if (null == m_currentSendMsg) {
 			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod);
 		} else {
 			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod);
 		}
 		
 		return m_currentSendMsg;
 	}

    public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, int X, int Y, int slotNo2, int length)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod, X, Y, slotNo2, length);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod, X, Y, slotNo2, length);
		}
		
		return m_currentSendMsg;
	}

    public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, int length)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout,
					payMethod, -1, -1, -1, -1);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime,
					timeout, payMethod, -1, -1, -1, -1);
		}
		
		// The length is stored in dataInt after setMsgToSend has written -1 into the four extra
		// values.
		m_currentSendMsg.setDataInt(length);
		
		return m_currentSendMsg;
	}

    public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, String tradeNo, int X, int Y, int slotNo2, int length)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout,
					payMethod, tradeNo, X, Y, slotNo2, length);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout,
					payMethod, tradeNo, X, Y, slotNo2, length);
		}
		
		return m_currentSendMsg;
	}

    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, int dataInt, byte boardGrpNo, long timeout)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, dataInt, boardGrpNo, currentTime, timeout);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, dataInt, boardGrpNo, currentTime, timeout);
		}
		
		// The address is derived from the slot number, overriding addrSlotNo; slot 123 gives
		// address 23.
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		
		return m_currentSendMsg;
	}

    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, bCheckData, boardGrpNo, currentTime, timeout);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, bCheckData, boardGrpNo, currentTime, timeout);
		}
		
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		
		return m_currentSendMsg;
	}

    public boolean isHasSlotNo()
	{
		return m_bHaveSlotInfo;
	}

	/**
	 * Serial group and board group of the last stored command.
	 */
	public int getCurrentSerptGrp()
	{
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber()
	{
		return m_currentSendMsg.getBoardGrp();
	}

	// 得到当前板卡信息 
	public int getCurrentSerptGrpTemp()
	{
		return m_iSeriTypeTemp;
	}

	// 得到当前板卡信息 
	public int getCurrentBoardGrpTemp()
	{
		return m_iBoardGrpTemp;
	}

	// 同上 
	public int getTempMachineIndex()
	{
		return m_iTempMachineIndex;
	}

    public boolean isDoorOpen()
    {
		return m_bDoorOpen;
    }

    public void setDoorOpen(boolean isDoorOpen)
    {
		this.m_bDoorOpen = isDoorOpen;
    }

    public void setNotHaveSlot(boolean bNotHaveSlot)
    {
		m_bNotHasSlot = bNotHaveSlot;
    }

    public boolean isNotHaveSlot()
    {
		return m_bNotHasSlot;
    }

	// 延时请求货道信息
	public void sendCmdGetData(boolean bcode, int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo)
	{
		// Starts a slot scan: the flags mark the scan as running with no slot info, and message
		// 192 fires in 2 s.
		if (m_bNotHasSlot)
			return;
		// 更新当前状态
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		
		MsgToSend msgToSend = new MsgToSend(serptGrp, 192, slotNo, addrSlotNo, 0, 10, (byte) -1, false, boardGrpNo, System.currentTimeMillis(), 1000L, null);
		
		if (null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			
			msg.what = 192;
			
			// With bcode set, valueInt becomes a try counter starting at 0, which the repeat
			// handler checks.
			if (bcode)
			{
				msgToSend.setValueInt(0);
				msgToSend.setControl(bcode);
			}
			
			msg.obj = msgToSend;
			
			// Removing pending 192s first leaves only one scan timer.
			m_ReceiveHandler.removeMessages(192);
			
			m_ReceiveHandler.sendMessageDelayed(msg, 2000L);
		}
	}

	// 停止查询货道信息的定时请求
	private void stopCmdGetDataTimer()
	{
		// Cancels the pending scan timer. The slot reply calls it as soon as any slot answer
		// arrives.
		if (null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(192);
		}
	}

	/**
	 * Runs on each scan timer. It stops when slot info exists, sends the next slot query and
	 * reschedules itself 10 s later.
	 */
	public void sendCmdGetData(MsgToSend msgToSend)
	{
		if (m_bNotHasSlot) { return; }
		
		// 更新当前状态
		if (null != m_ReceiveHandler && msgToSend != null)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendCmdGetData", "sendCmdGetData");
			
			// 如果已有，则不需要再获取
			if (m_bHaveSlotInfo)
			{
				stopCmdGetDataTimer();
				return ;
			}
			else
			{
				// With a try counter, the scan gives up once the counter passes 2. The counter
				// moves 0, 1, 2, 3, so three tries 10 s apart are sent before the fourth timer
				// reports message 156 with arg1 -1.
				if (msgToSend.isControl() && msgToSend.getValueInt() > 2)
				{
					stopCmdGetDataTimer();
					
					if (null != m_ReceiveHandler)
					{
						m_bQueryingAllSlotNo = false;
						
						Message msg1 = m_ReceiveHandler.obtainMessage();
						msg1.what = 156;
						msg1.arg1 = -1;
						
						msgToSend.setBValue(false);
						msg1.obj = msgToSend;

						m_ReceiveHandler.sendMessage(msg1);
					}
					
					return ;
				}
			}
			
			reqSlotNoInfo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
			
			if (null != m_ReceiveHandler)
			{
				Message msgs = m_ReceiveHandler.obtainMessage();
				msgs.what = 192;
				
				if (msgToSend.isControl())
				{
					int index = msgToSend.getValueInt() + 1;
					
					msgToSend.setValueInt(index);
					msgs.arg1 = index;
				}
				
				msgs.obj = msgToSend;
				
				m_ReceiveHandler.removeMessages(192);
				
				
				m_ReceiveHandler.sendMessageDelayed(msgs, 10000L);
			}
		}
	}

	// 获取货道灯的查询选择
	public String[] getCheckLightSelectData()
	{
		return LIGHT_CHECK_SELECT;
	}

	// 获取层数信息
	public String[] getFloorAllData()
	{
		return FLOOR_ALL_DATA;
	}

	/**
	 * Adds the bytes of a hex string modulo 256. For "0102FF", 1 + 2 + 255 wraps to 2, which is
	 * returned through TcnUtility as hex text.
	 */
	private String getCheckSumData(String msg)
	{
		byte[] rece_data = TcnUtility.hexStringToBytes(msg);
		
		byte dataLen = 0;
		
		for (byte rec_data : rece_data)
		{
			dataLen += rec_data;
		}
		
		byte[] temp =
		{ dataLen };

		String hexStr = TcnUtility.bytesToHexString(temp);

		return hexStr;
	}

	private String getCheckXorData(String msg)
	{
		return TcnUtility.getCheckXOR(msg);
	}

	/**
	 * 获得数据的所有异或值
	 * 
	 * @param vals 单个值或多个值
	 * @return 异或值
	 */
	private byte getCheckXorData(byte... vals)
	{
		// Returns the XOR of all bytes, or 0 for none. In the status-query frame the two
		// board-group bytes cancel, so 02^03^01^03 gives 03 for any board.
		if (null == vals) { return 0; } // 为空，则返回0
		
		if (vals.length < 1) { return 0; } // 为空，则返回0

		byte dataLen = 0x00;

		dataLen = vals[0];
		for (int i = 1; i < vals.length; i++)
		{
			dataLen = (byte) (dataLen ^ vals[i]);
		}

		return dataLen;
	}

	private boolean isCanSet()
	{
		// Only the unknown (-1) and idle (1) statuses allow commands; busy, done and 04 block
		// them.
		switch (m_iQueryStatus)
		{
			case -1:
			case 1:
				break;

			case 0:
				return false;

			default:
				// 非法的状态
				return false;
		}

		// 处于发货状态
		if (1 == m_bShipStatus)
		{
			return false;
		}

		// 处于检测状态
		if (1 == m_bShipTestStatus)
		{
			return false;
		}

		return true;
	}

	/**
	 * The default timeout is 1 s. Parameter and detection frames (139 to 144, 120) get 5 s, reset
	 * and motor test (157, 158) get one hour, and door and temperature reads get 4 s with an
	 * acknowledgement.
	 */
	private void writeData(int what, byte[] cmds)
	{
		// 升级版的时候屏弊所有下发行为
		if (DriveUpgrade.getInstance().isUpdating()) return;
		
		long timeout = 1000L; // 默认为1秒钟
		
		boolean needAck = false;
		
		if (139 == what || 140 == what || 
				141 == what || 142 == what || 
				143 == what || 144 == what || 
				120 == what)
		{
			timeout = 5000L;
		}
		else if (157 == what || 158 == what)
		{
			timeout = 3600000L;
		}
		else if (181 == what || 176 == what)
		{
			needAck = true;
			timeout = 4000L;
		}
		
		// 清除所有数据
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		// The port comes from the current message, so callers must store it before writing; any
		// group outside 1 to 4 goes to 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, what, timeout, cmds, needAck);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, what, timeout, cmds, needAck);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, what, timeout, cmds, needAck);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, what, timeout, cmds, needAck);
		} else {
			m_WriteThread.sendMsg(1, what, timeout, cmds, needAck);
		}
	}

	/**
	 * Sends on an explicitly given group, used when the target differs from the current message's
	 * group. Here the spring temperature read also asks for an acknowledgement, with a 1 s
	 * timeout.
	 */
	private void writeData(int what, int serptGrp, byte[] cmds)
	{
		// 升级版的时候屏弊所有下发行为
		if (DriveUpgrade.getInstance().isUpdating()) return;
		
		long timeout = 1000L; // 默认为1秒钟
		
		boolean needAck = false;
		
		if (139 == what || 140 == what || 
				141 == what || 142 == what || 
				143 == what || 144 == what)
		{
			timeout = 5000L;
		}
		else if (157 == what || 158 == what)
		{
			timeout = 3600000L;
		}
		else if (181 == what || 176 == what || 184 == what)
		{
			timeout = 1000L;
			needAck = true;
		}
		
		// 清除所有数据
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		m_WriteThread.sendMsg(serptGrp, what, timeout, cmds, needAck);
	}

	/**
	 * Reports the address on message 153.
	 */
	private void sendTakeGoodsMessage(int addrSlotNo)
	{
		Handler handler = m_ReceiveHandler;
		if (null == handler) {
			return;
		}
		Message msgs = handler.obtainMessage();
		msgs.what = 153;
		msgs.arg1 = addrSlotNo;
		m_ReceiveHandler.sendMessage(msgs);
	}

	public boolean isQueryingAllSlotNo()
	{
		return m_bQueryingAllSlotNo;
	}

	/**
	 * Sends the first slot query of a scan, or defers it as 156 with a 5 s limit while busy.
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo)
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendCmdGetData", "reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);
		
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		// 设置正在请求状态
		m_bQueryingAllSlotNo = true;
		
		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);
			return ;
		}
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 156, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000L, m_currentSendMsg.getPayMethod()); // 长度是四十个长度
			return ;
		}
		
		// 5s等待时间
		m_currentSendMsg = getCurrentMessage(serptGrp, 156, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000L, null); // 长度是四十个长度
		
		querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
		return ;
	}

	// 板卡自检 
	public void selfCheck(int serptGrp, byte michineIndex)
	{
		// Sends the six-byte self-check; the reply comes back as message 155 with the error code.
		// For board 2 the frame is 02 FD 64 9B AA 55.
		if (null == m_WriteThread) { return; }
		
		if (!isCanSet()) { return; }

		// 处于繁忙状态
		if (m_WriteThread.isBusy())
		{
			// Retries go through the pram1/pram2 overload, with 20 as the address that slotNo %
			// 100 then replaces.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 155, 20, -1, -1, michineIndex, 2000L); // 长度是二十个长度
			return ;
		}

		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 155, 20, -1, false, michineIndex, 2000L); // 长度是二十个长度
		m_iCmdType = 155;
		
		byte[] cmds = { michineIndex, (byte) ~michineIndex, 0x64, (byte) 0x9B, (byte) 0xAA, 0x55 };
		
		writeData(155, cmds);
	}

	// 重启板卡 
	public void reset(int serptGrp, byte boardNo)
	{
		// Sends the reset frame. writeData gives 157 a one-hour timeout, and the reply is reported
		// as message 157.
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 157, 20, -1, -1, boardNo, 2000L); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 157, 20, -1, false, boardNo, 2000L); // 长度是二十个长度
		m_iCmdType = 157;
		
		byte[] cmds = { boardNo, (byte) ~boardNo, 0x65, (byte) 0x9A, (byte) 0x55, (byte) 0xAA };
		
		writeData(157, cmds);
	}

	// 电机测试
	public void testMode(int serptGrp, byte boardGrpNo)
	{
		// Sends the motor test frame, which also gets a one-hour timeout. Its reply only releases
		// the write thread.
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 158, 20, -1, -1, boardGrpNo, 2000L); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 158, 20, -1, false, boardGrpNo, 2000L); // 长度是二十个长度
		m_iCmdType = 158;
		
		byte[] cmds = { boardGrpNo, (byte) ~boardGrpNo, 0x67, (byte) 0x98, (byte) 0x55, (byte) 0xAA };
		
		writeData(158, cmds);
	}

	// 请求查询参数
	public void reqFindParm(int serptGrp, byte boardGrpNo, int findType)
	{
		// Reads one block of board parameters selected by findType.
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		int cmd = 200;
		
		switch (findType)
		{
			case 1:
				cmd = 201;
				break;
				
			case 2:
				cmd = 202;
				break;
				
			case 3:
				cmd = 203;
				break;
				
			case 4:
				cmd = 204;
				
				break;
			case 5:
				cmd = 205;
				break;
				
			default:
				break;
		}
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, cmd, 20, findType, false, boardGrpNo, 2000L); // 长度是二十个长度
			return;
		}
		
		// The stored command gets a 500 ms timeout, shorter than the 2 s of the deferred copy.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, cmd, -1, findType, false, boardGrpNo, 500L);
		m_iCmdType = cmd;
		
		byte[] cmds = new byte[6];
		cmds[0] = boardGrpNo;
		cmds[1] = (byte) ~cmds[0];
		cmds[2] = (byte) 0xE5;
		cmds[3] = 0x1A;
		// The type and its complement fill the last pair; type 3 gives 03 FC, and the reply
		// becomes message 200 with arg1 3.
		cmds[4] = Integer.valueOf(findType).byteValue();
		cmds[5] = (byte) ~cmds[4];
		
		writeData(cmd, cmds);
	}

	// 获取版本号 
	public void reqQueryBoardVersion(int serptGrp, byte boardGrpNo)
	{
		// Asks for the board version. The 210 reply decodes three bytes as text and stops the
		// automatic version queries.
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 210, 20, -1, false, boardGrpNo, 2000L);
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 210, -1, -1, false, boardGrpNo, 500L);
		m_iCmdType = 210;
		
		byte[] cmds = new byte[6];
		cmds[0] = boardGrpNo;
		cmds[1] = (byte) ~cmds[0];
		cmds[2] = (byte) 0xE7;
		cmds[3] = 0x18;
		cmds[4] = 0x00;
		cmds[5] = (byte) ~cmds[4];
		
		writeData(210, cmds);
	}

	// 设置抖动值
	public void setJitter(int serptGrp, byte boardGrpNo, int jtterVal)
	{
		// Unlike most setters, this one is not gated by isCanSet, so it is also sent during a
		// ship. Any non-zero value is sent as 01.
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 215, 20, jtterVal, false, boardGrpNo, 2000L); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 215, -1, jtterVal, false, boardGrpNo, 500L);
		m_iCmdType = 215;
		
		byte[] cmds = new byte[6];
		cmds[0] = boardGrpNo;
		cmds[1] = (byte) ~cmds[0];
		cmds[2] = (byte) 0xE6;
		cmds[3] = 0x19;
		
		if (0 == jtterVal)
		{
			cmds[4] = 0x00;
			cmds[5] = (byte) ~cmds[4];
		}
		else
		{
			cmds[4] = 0x01;
			cmds[5] = (byte) ~cmds[4];
		}
		
		writeData(215, cmds);
	}

	// 设置货道
	public void setSlotSpring(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo)
	{
		// Sets one spring slot. The address is sent with its complement, so address 12 gives 0C
		// F3.
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 159, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod()); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(serptGrp, 159, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod());
		m_iCmdType = 159;
		
		// 设置货道转数给控制板
		byte sizeCmd1 = (byte) 0x74;
		byte sizeCmd2 = (byte) 0x8B;
		byte motorID = Integer.valueOf(addrSlotNo).byteValue();
		
		byte[] cmds = null;
		cmds = new byte[]
		{
				boardGrpNo, (byte) ~boardGrpNo, sizeCmd1, sizeCmd2, motorID, (byte) ~motorID
		};
		
		writeData(159, cmds);
	}

    /**
     * 设置所有料道 对应的传动板的电机转动
     *
     * @param units  单位
     * @param boardGrp 板子组别
     */
    public void setSlotAllSpring(int units, byte boardGrp)
    {
        // Despite the name, units arrives from handleBusyMessage as the serial group.
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 161, 20, -1, -1, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 161, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 161;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), 0x75, (byte) 0x8A, (byte) 0x55, (byte) 0xAA});
        }
    }

    /**
     * 设置货道，开始转动货道电机(升降机)
     *
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void setSlotBelt(int slotNo, int units, int addNum, byte boardGrp)
    {
        // handleBusyMessage calls this with serial group, slot number, address and board, so
        // slotNo here is the serial group and units is the slot number.
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 160, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 160, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 160;

            byte cmd0 = (byte) 0x68;
            byte cmd1 = (byte) 0x97;
            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd0, cmd1, cmd2, cmd3};
            writeData(m_iCmdType, sendData); 
        }
    }

    /***********************所有料道传送带电机多转指令************************/
    /**
     * 设置所有料道 对应的传动板的电机转动
     *
     * @param units  单位
     * @param boardGrp 板子组别
     */
    public void setSlotAllBelt(int units, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 162, 20, -1, -1, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 162, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 162;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), 0x76, (byte) 0x89, (byte) 0x55, (byte) 0xAA});
        }
    }

    /**
     * 查询货道是否存在
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void reqQuerySlotExists(int slotNo, int units, int addNum, byte boardGrp)
    {
        // Asks whether one address exists. The reply is message 166 with the slot number and error
        // code and does not move a scan on.
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;

        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 166, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 166, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 166;

            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd0 = (byte) 0x78;
            // Byte 2 is 0x78 plus the address, wrapping within a byte, and byte 3 is its
            // complement. Address 5 gives 7D 82, and address 136 wraps to 00 FF.
            byte cmd1 = (byte) (cmd0 + cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd1, (byte) (~cmd1), (byte) 0x55, (byte) 0xAA };
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * Re-sends the slot query for the address and board of the current message, for example to
     * resume a scan.
     */
    public void querySlotAllContinue()
    {
        querySlotExists(m_currentSendMsg.getSerialType(),  m_currentSendMsg.getSlotNo(),  m_currentSendMsg.getAddrNum(),  m_currentSendMsg.getBoardGrp());
    }

    /**
     * 接续上面的方法，继续查询货道
     * 
     * @param serialType 串口类型
     * @param slotNo 货道编号
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    private void querySlotExists(int serialType, int slotNo, int addNum, byte boardGrp)
    {
        // Used inside the scan, where busy or blocked states end the step silently with no retry;
        // callers update the current message beforehand.
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;

        if (m_WriteThread.isBusy()) return;

        m_iCmdType = 156;

        byte cmd2 = Integer.valueOf(addNum).byteValue();
        byte cmd0 = (byte) 0x78;
        byte cmd1 = (byte) (cmd0 + cmd2);
        byte[] sendData = new byte[] { boardGrp, (byte) (~boardGrp), cmd1, (byte) (~cmd1), (byte) 0x55, (byte) 0xAA };
        writeData(m_iCmdType, sendData);
    }

    
    /**
     * 设置货道，开始转动货道电机(单弹簧)
     *
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void setSingleSlotno(int slotNo, int units, int addNum, byte boardGrp)
    {
        // C9 36 marks the single-spring command, with the address and its complement after it.
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 163, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 163, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 163;

            byte cmd0 = (byte) 0xC9;
            byte cmd1 = 0x36;
            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd0, cmd1, cmd2, cmd3};
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * 设置货道，开始转动货道电机(双弹簧)
     *
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void setDoubleSlotno(int slotNo, int units, int addNum, byte boardGrp)
    {
        // CA 35 marks the double-spring command.
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 164, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 164, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 164;

            byte cmd0 = (byte) 0xCA;
            byte cmd1 = 0x35;
            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd0, cmd1, cmd2, cmd3};
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * 所有货道单弹簧,一起出货,多路（弹簧）
     *
     * @param units  单位
     * @param boardGrp 板子组别
     */
    public void setAllSlotnoSingle(int units, byte boardGrp)
    {
        // CB 34 sets every slot on the board to single at once; the reply is message 165 with the
        // error code.
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 165, 20, -1, -1, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 165, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 165;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCB, 0x34, (byte) 0x55, (byte) 0xAA});
        }
    }

    /**
     * Second step of the cool and heat chains: it sends control-on (170) without deferral, so a
     * busy thread ends the chain.
     */
    private void setTempControl(int serptGrp, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempControl", "setTempControl() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
        m_iCmdType = 170;
        writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCC, 0x33, 0x01, (byte) 0xFE});
    }

    /**
     * Sends control-off (183). It only runs once a slot scan has finished on that group, and the
     * reply is message 183 with group and board.
     */
    public void setTempControlClose(int serptGrp, byte boardGrp)
    {
        if (!isHasSeriport(serptGrp)) return;
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 183, 40, -1, false, boardGrp, 5000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempControlClose", "setTempControlClose() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 183, 40, -1, false, boardGrp, 5000L);

            m_iCmdType = 183;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCC, 0x33, 0x00, (byte) 0xFF});
        }
    }

    /**
     * First step of the cooling chain. It writes the target temperature under 193 and sets
     * m_iNextCmd to 170, so the 193 reply sends control-on and then the cooling frame.
     */
    public void setCoolOpen(int serptGrp, byte boardGrp, int temp)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setCoolOpen", "setCoolOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
        if (!isHasSeriport(serptGrp)) return;
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 193, 40, temp, false, boardGrp, 5000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setCoolOpen", "setCoolOpen in () serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 193, 40, temp, false, boardGrp, 5000L);

            m_iCmdType = 193;
            m_iNextCmd = 170;
            
            this.setControlTemp(temp, 193, boardGrp);
        }
    }

    /**
     * Called from the 193 reply; 171 as the next step makes the 170 reply continue with setCool.
     */
    private void setTempCoolControlOpen(int serptGrp, byte boardGrp, int temp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 170, 20, temp, false, boardGrp, 2000L);
        
        m_iNextCmd = 171;
        this.setTempControl(serptGrp, boardGrp);
    }

    /**
     * Last step of the cooling chain: CD 32 01 FE. Its reply reports message 171.
     */
    private void setCool(int serptGrp, byte boardGrp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        
        if (m_WriteThread.isBusy()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setCool", "setCool() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
        m_iCmdType = 171;
        writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCD, 0x32, 0x01, (byte) 0xFE});
    }

    /**
     * Heating twin of setCoolOpen. The chain goes 194, then 170, then 172 (CD 32 00 FF).
     */
    public void setHeatOpen(int serptGrp, byte boardGrp, int temp) 
    {
        if (!isHasSeriport(serptGrp)) return;
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 194, 40, temp, false, boardGrp, 5000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setHeatOpen", "setHeatOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 194, 40, temp, false, boardGrp, 5000L);

            m_iCmdType = 194;
            m_iNextCmd = 170;
            
            this.setControlTemp(temp, 194, boardGrp);
        }
    }

    private void setTempHeatControlOpen(int serptGrp, byte boardGrp, int temp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 170, 20, -1, false, boardGrp, 2000L);
        
        m_iCmdType = 170;
        m_iNextCmd = 172;
        this.setTempControl(serptGrp, boardGrp);
    }

    private void setHeat(int serptGrp, byte boardGrp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        
        if (m_WriteThread.isBusy()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setHeat", "setHeat() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
        m_iCmdType = 172;
        writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCD, 0x32, 0x00, (byte) 0xFF});
    }

    /**
     * Values below -20 are ignored. The temperature is sent as one byte with its complement, so 25
     * gives 19 E6 and -5 gives FB 04; values above 127 wrap within the byte.
     */
    public void setTemp(int temp, int serptGrp, byte boardGrp)
    {
        if (temp < -20) return; // 低于-20度，不允许设置温度
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 173, 20, temp, false, boardGrp, 2000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTemp", "setTemp() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 173, 20, temp, false, boardGrp, 2000L);

            m_iCmdType = 173;
            byte cmd2 = Integer.valueOf(temp).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCE, 0x31, cmd2, cmd3 };
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * 设置冷热温度
     * @param temp int 温度
     * @param cmdType int 指令
     * @param boardGrp byte 组别
     */
    private void setControlTemp(int temp, int cmdType, byte boardGrp)
    {
        // Shared by the cool and heat chains. It sends the set-temperature frame but tags it with
        // the chain's command type so that the reply continues the chain.
        if (temp < -20) return; // 低于-20度，不允许设置温度
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setControlTemp", "setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + boardGrp);
        
        byte cmd2 = Integer.valueOf(temp).byteValue();
        byte cmd3 = (byte) (~cmd2);
        byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCE, 0x31, cmd2, cmd3};
        writeData(cmdType, sendData);
    }

    /**
     * Chooses between the enable (D4 2B 01 FE) and disable (D4 2B 00 FF) glass-heat frames.
     */
    public void setGlassHeatEnable(boolean isEnable, int serptGrp, byte boardGrp)
    {
        if (isEnable)
        {
            setGlassHeatEnable(serptGrp, boardGrp);
        }
        else
        {
            setGlassHeatDisEnable(serptGrp, boardGrp);
        }
    }

    private void setGlassHeatEnable(int serptGrp, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 174, 20, -1, true, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 174, 20, -1, true, boardGrp, 2000L);
            m_iCmdType = 174;
            writeData(m_iCmdType, new byte[] { boardGrp, (byte) (~boardGrp), (byte) 0xD4, 0x2B, 0x01, (byte) 0xFE });
        }
    }

    private void setGlassHeatDisEnable(int serptGrp, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 175, 20, -1, false, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 175, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 175;
            writeData(m_iCmdType, new byte[] { boardGrp, (byte) (~boardGrp), (byte) 0xD4, 0x2B, 0x00, (byte) 0xFF });
        }
    }

    /**
     * Reads the spring board temperature on a group whose slot scan has finished. The 184 reply is
     * reported as message 176.
     */
    public void reqReadTempSpring(int iAddr, byte boardGrp)
    {
        if (!isHasSeriport(iAddr)) return;

        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddr, 184, 20, -1, false, boardGrp, 2000L);
            return;
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddr, 184, 20, -1, false, boardGrp, 2000L);
            
            m_iReqTempCountSpring++;
            
            m_iCmdType = 184;

            writeData(m_iCmdType, new byte[] { boardGrp, (byte) (~boardGrp), (byte) 0xDC, 0x23, (byte) 0x55, (byte)0xAA });
        }
    }

    /**
     * 读取温度弹簧
     * @param msg MsgToSend
     */
    private void readTempSpring(MsgToSend msg)
    {
        // Retry path for the spring read. The deferred record becomes the current message, so the
        // reply reports its group and board.
        if (msg == null) return;
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        
        if (m_WriteThread.isBusy()) return;

        m_iReqTempCountSpring++;
        m_currentSendMsg = msg; //下个指令设置为当前要执行的指令
        m_iCmdType = 184;
        byte cmd2 = msg.getBoardGrp();
        byte cmd3 = (byte) (~cmd2);
        writeData(m_iCmdType, new byte[] { cmd2, cmd3, (byte) 0xDC, 0x23, (byte) 0x55, (byte) 0xAA });
    }

    /**
     * 周期读取温度
     */
    public void reqReadTempLoop(int iSeriType, int iBoardGrp, int iMachIndex, int iCount) {
        // Called on each 190 message. It schedules the next 190 first, then, when the thread is
        // free, runs the idle lift run or one temperature read.
        if (null == m_ReceiveHandler) return;
        // Past 50 the loop stops, because no further 190 is scheduled.
        if (iCount > 50) return;
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 190;
        int delay = 1;
        // With nothing to read, the delay grows: 2 (20 s) until slots are known, then iCount + 1;
        // iCount 3 gives 40 s. With a temperature, humidity or idle-lift setting, it stays at 10
        // s.
        if (!m_bHaveTemp && m_iUpNoBuyMinutTime <= 0 && !m_bHaveHumidity) { // 没有温度需要读取的情况下
            if (!m_bHaveSlotInfo || m_bQueryingAllSlotNo) // 还没取到货道信息 || 是否正在查询所有售卖机货道信息
                delay = 2;
            else delay = iCount + 1;
            if (delay < 1) delay = 1;
        }
        message.arg1 = delay;
        m_ReceiveHandler.removeMessages(190);
        m_ReceiveHandler.sendMessageDelayed(message, delay * 10000);

        // 看有无发送空间
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) return;
        if (!isCanSet()) return;					// 是否可以发送数据

        // Remembers which group, board and index the reading belongs to, so the reply can report
        // it as message 176.
        m_iSeriTypeTemp =  iSeriType; m_iBoardGrpTemp = iBoardGrp;
        m_iTempMachineIndex = iMachIndex;
        if (!m_bQueryingAllSlotNo) {
            // The idle lift run takes priority over temperature, but it does not start while the
            // door is open or a lock-machine error is set.
            if (isNeedLifterUpAndBackHomeWhenNoBuy()) {

                TcnLog.getInstance().LoggerDebug("ComponentBoard",
                        "DriveControlLifter", "reqReadTempLoop", "isNeedLifterUpAndBackHomeWhenNoBuy m_bDoorOpen: " + m_bDoorOpen );
                if (m_bDoorOpen) {// 判断是否关门
                    return;
                }
                if (isLockMachineErrCode(m_iErrCodeBuy)) {
                    return;
                }
                reqLifterUpAndBackHomeWhenNoBuy();
                return;
            }
            m_iCurrentTypeTempOrHum = 0;
            if (1 == m_iCurrentTypeTempOrHum) {
                if (m_iReqTempCount < 2) {// 查询温度
                    reqQueryTemp(iSeriType);
                } else if (m_iReqTempCountSpring < 2 && !m_bHaveTemp && (6 == m_iMachType || 14 == m_iMachType)) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveSpringTempControl) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveTemp) {
                    reqQueryTemp(iSeriType);
                } else {
                    m_iReqTempCount 	 = -1;
                    m_iReqTempCountSpring = -1;
                }
            } else if (0 == m_iCurrentTypeTempOrHum) {
                // Types 6 and 14, or a confirmed spring controller, read through the spring
                // command. Other types send the parameter query up to three times, then only once
                // a temperature has been seen, otherwise resetting the counters.
                if (6 == m_iMachType || 14 == m_iMachType) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveSpringTempControl) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_iReqTempCount < 2) {// 查询温度
                    reqQueryTemp(iSeriType);
                } else if (m_bHaveSpringTempControl) {
                    reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
                } else if (m_bHaveTemp) {
                    reqQueryTemp(iSeriType);
                } else {
                    m_iReqHumidityCount = -1;
                    m_iReqTempCount     = -1;
                    m_iReqTempCountSpring= -1;
                }
            } else {// 没有数据 这种情况不存在
                m_iCurrentTypeTempOrHum = 1;
            }
        }
        // Resets a counter that has reached Integer.MAX_VALUE, so a further increment cannot wrap
        // to a negative value.
        if (m_iReqTempCountSpring >= Integer.MAX_VALUE) m_iReqTempCountSpring = -1;
        if (m_iReqTempCount >= Integer.MAX_VALUE) m_iReqTempCount = -1;
    }

    /**
     * 打开灯
     */
    public void setLightOpen(int serialGrp, byte nLight) {
        // Turns on the output (DD 22 AA 55); the reply is message 177 with the error code. The
        // close variant swaps the last two bytes.
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 177,
                    20, -1, -1, nLight, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                177, 20, -1,
                false, nLight, 2000L);
        m_iCmdType = 177;

        byte[] pSend = new byte[6];
        pSend[0] = nLight;
        pSend[1] = (byte) (~nLight);
        pSend[2] = (byte)0xDD; pSend[3] = 0x22;
        pSend[4] = (byte)0xAA; pSend[5] = 0x55;
        writeData(177, pSend);
    }

    /**
     * 关闭灯
     */
    public void setLightClose(int serialGrp, byte nLight) {		// 控制板
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 178,
                    20, -1, -1, nLight, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                178, 20, -1,
                false, nLight, 2000L);
        m_iCmdType = 178;
        byte[] pSend = new byte[6];
        pSend[0] = nLight;
        pSend[1] = (byte) (~nLight);
        pSend[2] = (byte)0xDD;	pSend[3] = 0x22;
        pSend[4] =  0x55; pSend[5] = (byte)0xAA;
        writeData(178, pSend);
    }

    /**
     * 打开蜂鸣器
     */
    public void setBuzzerOpen(int serialGrp, byte nBuzzer) {	// 控制板
        // Buzzer frames use DE 21, with AA 55 to turn on and 55 AA to turn off.
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 179,
                    20, -1, -1, nBuzzer, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                179, 20, -1,
                false, nBuzzer, 2000L);
        m_iCmdType = 179;
        byte[] pSend = new byte[6];
        pSend[0] = nBuzzer;
        pSend[1] = (byte) (~nBuzzer);
        pSend[2] = (byte)0xDE;	pSend[3] = 0x21;
        pSend[4] = (byte)0xAA; pSend[5] = 0x55;
        writeData(179, pSend);
    }

    /**
     * 关闭蜂鸣器
     */
    public void setBuzzerClose(int serialGrp, byte nBuzzer) {	// 控制板
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp, 180,
                    20, -1, -1, nBuzzer, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialGrp,
                180, 20, -1,
                false, nBuzzer, 2000L);
        m_iCmdType = 180;
        byte[] pSend = new byte[6];
        pSend[0] = nBuzzer;
        pSend[1] = (byte) (~nBuzzer);
        pSend[2] = (byte)0xDE;	pSend[3] = 0x21;
        pSend[4] = 0x55; pSend[5] = (byte)0xAA;
        writeData(180, pSend);
    }

    /**
     * 查询门的当前状态
     */
    private void reqReadDoorStatus(int iSerialGrp, byte nGetType, int iCount)
    {	// 控制板
        // Loop variant. It sends the door read without deferral and stores iCount as the length
        // with a 500 ms timeout.
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp, 181,
                iCount, -1, false, nGetType, 500L);
        m_iCmdType = 181;
        byte[] pSend = new byte[6];
        pSend[0] = nGetType;
        pSend[1] = (byte) (~nGetType);
        pSend[2] = (byte)0xDF;	pSend[3] = 0x20;
        pSend[4] = 0x55; pSend[5] = (byte)0xAA;
        writeData(181, pSend);
    }

    /**
     * Door read on demand, deferred while busy. The 181 reply tracks the open and closed state.
     */
    public void reqReadDoorStatus(int iSerialGrp, byte nGetType) {
        if (!isCanSet()) return;					// 是否可以发送数据
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp, 181,
                    20, -1, -1, nGetType, 1000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp,
                181, 10, -1,
                false, nGetType, 1000L);
        m_iCmdType = 181;
        byte[] pSend = new byte[6];
        pSend[0] = nGetType;
        pSend[1] = (byte) (~nGetType);
        pSend[2] = (byte)0xDF;	pSend[3] = 0x20;
        pSend[4] = 0x55; pSend[5] = (byte)0xAA;
        writeData(181, pSend);
    }

    /**
     * Called on each 191 message. It schedules the next one, then reads the door unless a slot
     * scan is running; above 100 it stops. Despite its name, slotBase is the serial group.
     */
    public void reqReadDoorStatusLoop(int slotBase, int iBoardGrp, int iCount){
        if (null == m_ReceiveHandler) return;
        if (iCount > 100) return;
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 191;
        int delay = 1;
        // Before any door reply, the loop uses 5 s until slots are known and then iCount + 1
        // seconds; once the door switch answers, it uses 1 s.
        if (!m_bHaveDoorSwitch) { // 没有门状态检查的情况下
            if (!m_bHaveSlotInfo || m_bQueryingAllSlotNo) // 还没取到货道信息 || 是否正在查询所有售卖机货道信息
                delay = 5;
            else delay = iCount + 1;
            if (delay < 1) delay = 1;
        }
        message.arg1 = delay;
        m_ReceiveHandler.removeMessages(191);
        m_ReceiveHandler.sendMessageDelayed(message, delay * 1000);

        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) return;
        if (!m_bQueryingAllSlotNo) {// 是否不是正在查询所有售卖机货道信息
            reqReadDoorStatus(slotBase, Integer.valueOf(iBoardGrp).byteValue(), 1);// 查询门状态
        }
    }

    /**
     * 选定货道
     */
    public void reqSelectSlotNo(int iSerialGrp, int nSlotNo, int slotBase, byte nSlotNo_Lx, boolean bMainMotor) {	// 控制
        // Starts a select by storing command 145 with the main-motor flag and sending a status
        // query. The idle reply with error 0 sends detection frame 120, whose "85" reply decides
        // result 0 or -2.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 145, nSlotNo,
                    slotBase, 30, false, nSlotNo_Lx, 3000L, m_currentSendMsg.getPayMethod(), bMainMotor);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 145, nSlotNo,
                slotBase, 30, false, nSlotNo_Lx, 3000L, m_currentSendMsg.getPayMethod());
        m_currentSendMsg.setBValue(bMainMotor);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_iNextCmd = 145;

        reqQueryStatus(); // 查询数据状态
    }

    /**
     * Sends a status query on an explicit group. Type 3 machines use it to recheck a select on
     * group 1, board 0.
     */
    private void reqSelectSlotNo(int slotBase, byte nSlotNo_Lx) {			// 查询状态
        queryStatus(slotBase, nSlotNo_Lx);
    }

    /**
     * 出货
     */
    public void ship(int iSerialGrp, int nSlotNo, int slotBase, byte nSlotNo_Lx,
                     String auditName, String auditTypeCode,int auditCounts, int shouldBuy, int drawPrice,int  drawType) {
        // Starts a ship: it stores command 126, resets the ship status, reports arg2 1 on 146 with
        // a copy and sends a status query. The idle reply with error 0 then picks the ship frame.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 126, nSlotNo, slotBase,
                    100, false, nSlotNo_Lx, 10000L, auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice, drawType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 126, nSlotNo, slotBase,
                100, false, nSlotNo_Lx, 10000L, auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice, drawType);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_iNextCmd = 126;		// 出货指令
        m_bShipStatus = -1;						// 出货状态标志为-1
        m_iShipSlotNo = nSlotNo;					// 记录当前出货的货道

        // No null check on the handler here; callers reach this only after init.
        Message msg = m_ReceiveHandler.obtainMessage();						// 主线程通知
        msg.what = 146;		 			// 主线程发起的命令
        msg.arg1 = nSlotNo; msg.arg2 = 1;	// 出货准备
        msg.obj = new MsgToSend(m_currentSendMsg);				// 当前发送信息
        m_ReceiveHandler.sendMessage(msg);

        reqQueryStatus();// 查询数据状态
    }

    /**
     * Replay form called by handleBusyMessage, where the count limit and time span of the deferred
     * record carry over as the data length and timeout.
     */
    private void ship(int iSerialGrp, int iSlotNo, int slotBase, byte nSlotNo_Lx, String auditName, String auditTypeCode,
                      int auditCounts, int shouldBuy, int drawPrice, int  drawType, int lessCount, int needQueryHasGoodsCounts, long spireTimer) {

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 126, iSlotNo, slotBase,
                    needQueryHasGoodsCounts, false, nSlotNo_Lx, spireTimer,
                    auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice,drawType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 126, iSlotNo, slotBase,
                needQueryHasGoodsCounts, false, nSlotNo_Lx, spireTimer,
                auditName, auditTypeCode, auditCounts, shouldBuy, drawPrice,drawType);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_iNextCmd = 126;		// 出货指令
        m_bShipStatus = -1;						// 出货状态标志为-1
        m_iShipSlotNo = iSlotNo;					// 记录当前出货的货道

        Message msg = m_ReceiveHandler.obtainMessage();						// 主线程通知
        msg.what = 146;		 			// 主线程发起的命令
        msg.arg1 = iSlotNo; msg.arg2 = 1;	// 出货准备
        msg.obj = new MsgToSend(m_currentSendMsg);				// 当前发送信息
        m_ReceiveHandler.sendMessage(msg);

        reqQueryStatus();// 查询数据状态
    }

    /**
     * Reroute for type 3 machines: it rechecks the status on the given group with step 126 still
     * set. m_iCurrentSeriGrp is already 1, so the second reply picks the frame.
     */
    private void ship(int slotBase, byte nSlotNo_Lx) {							// 查询出货状态，准备出货
        if (m_WriteThread.isBusy()) return;			// 查询是否空闲在继续
        m_iNextCmd = 126;		// 出货指令
        queryStatus(slotBase, nSlotNo_Lx);
    }

    /**
     * 测试选定货道
     */
    public void shipTest(int iSerialGrp, int nSlotNo, int slotBase, byte nSlotNo_Lx, int breakOut, int drawType, int postureType, int shipType) {				// 测试货道
        // Starts a ship test like ship but under 151 and 147, with a 2 s timeout while the
        // deferred copy keeps 3 s.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {// 是否取指令发送缓冲区已经满了
            sendBusyMessage(iSerialGrp, 151, nSlotNo, slotBase,
                    30, false, nSlotNo_Lx, 3000L, m_currentSendMsg.getPayMethod(), breakOut, drawType, postureType, shipType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialGrp, 151, nSlotNo, slotBase,
                20, false, nSlotNo_Lx, 2000L, m_currentSendMsg.getPayMethod(), breakOut, drawType, postureType, shipType);
        m_iCurrentSeriGrp = iSerialGrp;			// 设置当前所在串口组
        m_bShipTestStatus = -1;					// 测试货道状态
        m_iNextCmd = 151;	// 测试出货

        if (null != m_ReceiveHandler){
            Message msg = m_ReceiveHandler.obtainMessage();						// 主线程通知
            msg.what = 147;		 	// 主线程发起的命令
            msg.arg1 = nSlotNo;
            msg.arg2 = 1;										            // 出货准备
            msg.obj = m_currentSendMsg;									        // 当前发送信息
            m_ReceiveHandler.sendMessage(msg);
        }

        reqQueryStatus(); // 查询数据状态
    }

    /**
     * Ship-test counterpart of the reroute above.
     */
    private void shipTest(int slotBase, byte nSlotNo_Lx) {				// 查询测试出货状态
        if (m_WriteThread.isBusy()) return;			// 查询是否空闲在继续
        m_iNextCmd = 151;	// 测试出货
        queryStatus(slotBase, nSlotNo_Lx);
    }

    // 查询出货状态并延时一会重发
    public void reqQueryShipStatusDelay() {
        // Poll step after an accepted ship frame. Unless the board is already idle, it sends a
        // step-146 status query and schedules 148 in 500 ms; the idle step-146 reply removes the
        // pending 148.
        if (1==m_iQueryStatus)	return;
        reqQueryShipStatusWhenShip();
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(148);
        m_ReceiveHandler.sendEmptyMessageDelayed(148, 500);
    }

    public void removeQueryShipStatus(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(148);
    }

    /**
     * Runs only while m_bShipStatus is 1. It polls with step 9 every 500 ms on message 187 after a
     * ship door frame.
     */
    public void reqQueryDoorShipStatusDelay() {
        if (1!=m_bShipStatus) return;

        m_iNextCmd = 9;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(187);
        m_ReceiveHandler.sendEmptyMessageDelayed(187, 500);
    }

    public void removeQueryDoorShipStatus(){
        if(null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(187);
    }

    // 指令+查询状态并延时一会重发
    public void reqQueryStatusBusyDelay(int newCmd) {
        // Runs only while the board is busy. It polls with the given step and carries that step in
        // arg1 of message 149, so the 500 ms repeat uses the same step.
        if (2!=m_iQueryStatus) return;

        m_iNextCmd = newCmd;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 149; msg.arg1 = newCmd;
        m_ReceiveHandler.removeMessages(149);
        m_ReceiveHandler.sendMessageDelayed(msg, 500);
    }

    public void removeQueryStatus(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(149);
    }

    /**
     * Unlike reqQueryStatusBusyDelay, it still sends one query when the board is not busy; only
     * the 500 ms repeat on message 123 needs status 2. The home-to-close-board variant uses 124.
     */
    public void reqQueryStatusBusyDelayUpAndBack(int newCmd) {
        if (2 != m_iQueryStatus) {
            m_iNextCmd = newCmd;
            reqQueryStatus(false);
            return;
        }
        m_iNextCmd = newCmd;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 123; msg.arg1 = newCmd;
        m_ReceiveHandler.removeMessages(123);
        m_ReceiveHandler.sendMessageDelayed(msg, 500);
    }

    public void removeQueryStatusUpAndBack(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(123);
    }

    public void reqQueryStatusBusyDelayHomeToCloseBoard(int newCmd){
        if (2 != m_iQueryStatus) {
            m_iNextCmd = newCmd;
            reqQueryStatus(false);
            return;
        }
        m_iNextCmd = newCmd;
        reqQueryStatus(false);
        if (null == m_ReceiveHandler) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 124; msg.arg1 = newCmd;
        m_ReceiveHandler.removeMessages(124);
        m_ReceiveHandler.sendMessageDelayed(msg, 500);
    }

    public void removeQueryStatusHomeToCloseBoard(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(124);
    }

    /**
     * Polls with no step while the board reports done, every 500 ms on message 150. Status replies
     * for other steps start it on done and remove it on idle.
     */
    public void reqQueryTakeGoodsStatusDelay() {
        if (3!=m_iQueryStatus) return;
        reqQueryTakeGoodsStatus();
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(150);
        m_ReceiveHandler.sendEmptyMessageDelayed(150, 500);
    }

    public void removeQueryTakeGoodsStatus(){
        if (null == m_ReceiveHandler) return;
        m_ReceiveHandler.removeMessages(150);
    }

    /**
     * 询问板的状态
     */
    public void reqQueryStatus(int iSerialGrp, byte nGetType) {
        // A status query requested from outside, stored as command 125 with a 1 s timeout.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp, 125,
                    20, -1, -1, nGetType, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialGrp,
                125, 10, -1,
                false, nGetType, 1000L);
        reqQueryStatus();
    }

    /**
     * Retry path: the deferred record becomes the current message before the query.
     */
    private void reqQueryStatus(MsgToSend nextSend) {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(nextSend.getSlotNo(), nextSend.getPayMethod(), nextSend.getSerialType(), 125,
                    20, -1, -1, nextSend.getBoardGrp(), 2000L);
            return;
        }

        m_currentSendMsg = nextSend;
        reqQueryStatus();
    }

	
	/**
	 * 发送取货门开门命令。 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param bDoorOpenFlag        true:打开取货门， false：锁定取货门
	 * @param iSerialType          串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp            控制板分组
	 */
	public void reqSetTakeGoodsDoorControl(boolean bDoorOpenFlag, int iSerialType, byte iBoardGrp) {
		// The status reply with step 127 sends the door frame (1 open, 2 lock). Its "03"
		// acknowledgement then polls step 1 until the board reports idle or done as message 127.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 127, 20,  -1, bDoorOpenFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 127, 20, -1, bDoorOpenFlag, iBoardGrp, 2000);
		
		m_iNextCmd = 127;
		
		// 1，打开取货门
		if (bDoorOpenFlag) {
			m_bDoorControl = 1;
		} 
		// 2，锁定取货门
		else {
			m_bDoorControl = 2;
		}
		
		this.reqQueryStatus();
	}

	/**
	 * 出货时发送取货门开门命令。 该函数设置标识符后，由 reqSetTakeGoodsDoorControlShip()发送命令
	 * @param bDoorOpenFlag        true:打开取货门， false：锁定取货门
	 * @param iSerialType          串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp            控制板分组
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean bDoorOpenFlag, int iSerialType, byte iBoardGrp) {
		// Ship flow: the door frame goes out at once without a status query. The 185
		// acknowledgement then polls step 9, which turns the result into 146 success or failure.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 185, 20,  -1, bDoorOpenFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 185, 20, -1, bDoorOpenFlag, iBoardGrp, 2000);
		
		// 1，打开取货门
		if (bDoorOpenFlag) {
			m_bDoorControlShip = 1;
		} 
		// 2，锁定取货门
		else {
			m_bDoorControlShip = 2;
		}
		
		this.reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * 出货测试时发送取货门开门命令。 该函数设置标识符后，由 reqSetTakeGoodsDoorControlShipTest()发送命令
	 * @param bDoorOpenFlag        true:打开取货门， false：锁定取货门
	 * @param iSerialType          串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp            控制板分组
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean bDoorOpenFlag, int iSerialType, byte iBoardGrp) {
		// Ship-test flow: the 186 acknowledgement with error 0 polls step 10, which reports the
		// result on 147.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 186, 20,  -1, bDoorOpenFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 186, 20, -1, bDoorOpenFlag, iBoardGrp, 2000);
		
		// 1，打开取货门
		if (bDoorOpenFlag) {
			m_bDoorControlShipTest = 1;
		} 
		// 2，锁定取货门
		else {
			m_bDoorControlShipTest = 2;
		}
		
		this.reqSetTakeGoodsDoorControlShipTest();
	}

	/**
	 * 发送电梯楼层命令。该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iFloor                     楼层
	 * @param iSerialType                串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp                  控制板分组
	 */
	public void reqLifterUp(int iFloor, int iSerialType, byte iBoardGrp) {
		// The current message is stored before the floor check, so a negative floor leaves it
		// updated but sends nothing.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 128, 20,  iFloor, -1, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 128, 20,  iFloor, -1, iBoardGrp, 2000);
		
		if (iFloor < 0) {
			return;
		}
		
		m_iNextCmd = 128;
		this.m_iFloor = iFloor;
		this.reqQueryStatus();
	}

	/**
	 * 发送电梯回到原点命令。该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp                串口类型 ，如 出货串口，辅助串口
	 * @param boardGrpNo              控制板分组
	 */
	public void reqLifterBackHome(int serptGrp, byte boardGrpNo) { 
		// The step-129 idle reply sends 02 03 05 board board 03 xor, and its "05" acknowledgement
		// polls step 3 for the result.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 129, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 129, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 129;
		this.reqQueryStatus();
	}

	/**
	 * 判断电梯长时间没有被触发取货时，是否需要进行上下去操作
	 */
	private boolean isNeedLifterUpAndBackHomeWhenNoBuy() {
		// 判断电梯是否在繁忙中
		if(this.isBusy()) {
			return false;
		}
		
		// 是否可以操作电梯
		if(!this.isCanSet()) {
			return false;
		}
		
		// 设置的未触发取货时间要大于等于1
		if(this.m_iUpNoBuyMinutTime < 1) {
			return false;
		}
		
		// 装入当前的时间
		long lTemp = System.currentTimeMillis();
		
		// True when the interval has passed since the last lift. The last time starts at -1, so
		// the first check after enabling returns true; 30 minutes means 1,800,000 ms.
		if(Math.abs(lTemp - this.m_lLastLifterUpTime) >= this.m_iUpNoBuyMinutTime * 60 * 1000) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 当长时间，电梯没有被触发，需要进行下去
	 */
	private void reqLifterUpAndBackHomeWhenNoBuy() {
		// 判断电梯是否在繁忙中
		if(this.isBusy()) {
			return;
		}
		// 是否可以操作电梯
		if(!this.isCanSet()) {
			return;
		}
		
		// Idle run: a status query with step 121. If the reply is idle and the error is not 41 or
		// 42, it lifts to floor 1; the "04" acknowledgement schedules step 11 after 15 s (return
		// home, tag 13), whose acknowledgement schedules step 14 after 20 s (close clapboard).
		this.m_iNextCmd = 121;
		// 到一楼是1
		this.m_iFloor = 1;
		this.reqQueryStatus();
	}

	/**
	 * 发送电梯挡板开关命令。该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param bFlag                        true:挡板打开， false：挡板关闭
	 * @param iSerialType                  串口类型 ，如 出货串口，辅助串口
	 * @param iBoardGrp                    控制板分组
	 */
	public void reqSetClapboardSwitch(boolean bFlag, int iSerialType, byte iBoardGrp) {
		// True opens (0) and false closes (1). The step-130 idle reply sends the 06 frame, and its
		// acknowledgement polls step 4.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 130, 20,  -1, bFlag, iBoardGrp, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iSerialType, 130, 20,  -1, bFlag, iBoardGrp, 2000);
		
		m_iNextCmd = 130;
		
		// 0,  表示设置为挡板打开
		if (bFlag) {
			m_bClapBoardControl = 0;
		} 
		// 1,    表示设置为挡板关闭
		else {
			m_bClapBoardControl = 1;
		}
		
		this.reqQueryStatus();
	}

	/**
	 * 发送电梯打开制冷
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqCoolOpen(int serptGrp, byte boardGrpNo) {
		// The step-131 idle reply sends the 07 frame with 01 AA AA. For board 1 the sum byte is
		// 01+01+AA+AA = 0x156, kept as 56.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 131, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 131, 20,  -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 131;

		this.reqQueryStatus();
	}

	/**
	 * 发送电梯打开加热
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqHeatOpen(int serptGrp, byte boardGrpNo) {
		// Heat uses 01 AA 55 in the same 07 frame, and the acknowledgement polls step 6.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 132, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 132, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 132;

		this.reqQueryStatus();
	}

	/**
	 * 发送关闭电梯的制冷和加热
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqCoolAndHeatClose(int serptGrp, byte boardGrpNo) {
		// Sends the six-byte control-off frame (183) directly; it does not use the framed 07
		// close.
		this.setTempControlClose(serptGrp, boardGrpNo);
	}

	/**
	 * 发送清除故障命令
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqClearFaults(int serptGrp, byte boardGrpNo) {
		// The step-134 idle reply sends the 50 frame. Its reply restores the status and, after an
		// errHandle, resumes the select, ship or test.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 134, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 134, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 134;

		this.reqQueryStatus();
	}

	/**
	 * 查询参数
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iParmAddr                    待发送的参数地址
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqQueryParameters(int iParmAddr, int serptGrp, byte boardGrpNo) {
		// Negative addresses are ignored. The 51 reply returns the address in arg1 and the 16-bit
		// value in arg2.
		if(iParmAddr < 0) {
			return;
		}
		
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 135, 20,  iParmAddr, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 135, 20,  iParmAddr, false, boardGrpNo, 2000);
		
		m_iNextCmd = 135;
		this.m_iParmAddr = iParmAddr;
		this.reqQueryStatus();
	}

	/**
	 * 发送查询驱动板
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp
	 * @param boardGrpNo
	 */
	public void reqQueryDriverBoard(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 136, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 136, 20,  -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 136;
		
		this.reqQueryStatus();
	}

	/**
	 * 设置开关量输出状态
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param output39_32                     开关编号
	 * @param output31_24                     开关状态
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSetSwitchOutPutStatus(int output39_32, int output31_24, int serptGrp, byte boardGrpNo) {
		// Number and status travel as pram1 and pram2 on the busy path. The step-137 reply sends
		// them with the status byte before the number byte.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSetSwitchOutPutStatus", "number: "+output39_32 + " status: "+output31_24+" serptGrp: "+serptGrp+" boardGrpNo: "+boardGrpNo);
		
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 137, 20,  output39_32, output31_24, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),   serptGrp, 137, 20,  output39_32, output31_24, boardGrpNo, 2000);
		
		m_iNextCmd = 137;
		
		this.reqQueryStatus();
	}

	private void reqSetSwitchOutPutStatus(MsgToSend timeMsg) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(timeMsg.getSlotNo(), timeMsg.getPayMethod(), timeMsg.getSerialType(), 137, 20,  timeMsg.getPram1(), timeMsg.getPram2(), timeMsg.getBoardGrp(), 2000);
			return;
		}
		
		this.m_currentSendMsg = timeMsg;
		
		m_iNextCmd = 137;
		
		this.reqQueryStatus();
	}

	/**
	 * 设置取货门ID
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iSetId                          取货门板ID
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo 					  控制板分组号
	 */
	public void reqSetId(int iSetId, int serptGrp, byte boardGrpNo) {
		// The step-138 idle reply sends 02 03 80 id id 03 xor. The 80 reply returns the id in arg1
		// and as text.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 138, 20,  iSetId, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 138, 20,  iSetId, false, boardGrpNo, 2000);
		
		m_iNextCmd = 138;
		m_iSetId = iSetId;
		this.reqQueryStatus();
	}

	/**
	 * 设置灯光步骤
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iLightOutStep                   灯光步骤
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSetLightOutStep(int iLightOutStep, int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 139, 20,  iLightOutStep, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 139, 20,  iLightOutStep, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 139;
		this.m_iParmValue = iLightOutStep;
		this.reqQueryStatus();
	}

	/**
	 * 根据需要设置驱动板工作的参数
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iParmAddr                             参数地址
	 * @param iParmValue                            参数值
	 * @param serptGrp                             串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSetParameters(int iParmAddr, int iParmValue, int serptGrp, byte boardGrpNo) {
		// The step-140 idle reply sends the address and a 16-bit value. The 82 reply returns the
		// address, error code and value read back.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 140, 20,  iParmAddr, iParmValue, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 140, 20,  iParmAddr, iParmValue, boardGrpNo, 2000);
		
		m_iNextCmd = 140;
		this.m_iParmAddr = iParmAddr;
		this.m_iParmValue = iParmValue;
		this.reqQueryStatus();
	}

	/**
	 * 驱动板恢复出厂设置
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp                        串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqFactoryReset(int serptGrp, byte boardGrpNo) {
		// The step-141 idle reply sends the 83 frame, and its reply reports the error code as
		// message 141.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 141, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 141, 20,  -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 141;
		this.reqQueryStatus();
	}

	/**
	 * 设置驱动板灯光检测
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iFloor                        楼层
	 * @param iDirection                    皮带运行方向
	 * @param serptGrp                          串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqLightDetect(int iFloor, int iDirection, int serptGrp, byte boardGrpNo) {
		// Floor and direction are kept in fields for the 84 frame and the 84 reply, which returns
		// them as arg2 and obj.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 142, 20,  iFloor, iDirection, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 142, 20,  iFloor, iDirection, boardGrpNo, 2000);
		
		m_iNextCmd = 142;
		this.m_iFloor = iFloor;
		this.m_iDirection = iDirection;
		this.reqQueryStatus();
	}

	/**
	 * 设置驱动板灯光检测
	 * 根据选择项换算成楼层和方向
	 * @param strCheckSelect                  定义货道灯的说明
	 * @param serptGrp                          串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqLightDetect(String strCheckSelect, int serptGrp, byte boardGrpNo) {
		// Maps each LIGHT_CHECK_SELECT text to its floor and direction; text outside the list does
		// nothing.
		if(strCheckSelect == null) {
			return;
		}
		
		if(strCheckSelect.length() >= 1) {
			if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[0])) {
				this.reqLightDetect(1, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[1])) {
				this.reqLightDetect(1, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[2])) {
				this.reqLightDetect(2, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[3])) {
				this.reqLightDetect(2, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[4])) {
				this.reqLightDetect(3, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[5])) {
				this.reqLightDetect(3, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[6])) {
				this.reqLightDetect(4, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[7])) {
				this.reqLightDetect(4, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[8])) {
				this.reqLightDetect(5, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[9])) {
				this.reqLightDetect(5, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[10])) {
				this.reqLightDetect(6, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[11])) {
				this.reqLightDetect(6, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[12])) {
				this.reqLightDetect(7, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[13])) {
				this.reqLightDetect(7, 1, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[14])) {
				this.reqLightDetect(8, 0, serptGrp, boardGrpNo);
			} else if(strCheckSelect.equals(DriveControlLifter.LIGHT_CHECK_SELECT[15])) {
				this.reqLightDetect(8, 1, serptGrp, boardGrpNo);
			}
		}
	}

	/**
	 * 设置查询驱动板出货检测
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param serptGrp                             串口类型
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqShipDetect(int serptGrp, byte boardGrpNo) {
		// The step-143 idle reply sends the 85 frame; the reply is message 143, with arg1 1 when
		// the status byte is 01.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 143, 20,  -1, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 143, 20,  -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 143;
		this.reqQueryStatus();
	}

	/**
	 * 设置货道驱动板开关量输入检测
	 * 该函数只是用于设置标识符。操作执行发送的方法，需要放在 reqQueryStatus方法中
	 * @param iIn                                   开关数检测号
	 * @param serptGrp                         串口分组
	 * @param boardGrpNo                      控制板分组号
	 */
	public void reqSwitchInPutDetect(int iIn, int serptGrp, byte boardGrpNo) {
		// Stores command 144 and sends a status query; the step-144 reply only releases the thread
		// or defers again.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if (this.m_WriteThread.isBusy()) {
			sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), serptGrp, 144, 20,  iIn, -1, boardGrpNo, 2000);
			return;
		}
		
		this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(),this.m_currentSendMsg.getPayMethod(),  serptGrp, 144, 20,  iIn, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 144;
		this.reqQueryStatus();
	}

	/**
	 * 出货时发送查询货物状态
	 */
	private void reqQueryShipStatusWhenShip() {
		// Step 146 makes the status reply report the ship result.
		m_iNextCmd = 146;
		//取货查询
		this.reqQueryStatus(false);
	}

	/**
	 * 发送查询取货状态
	 */
	private void reqQueryTakeGoodsStatus() {
		// No step: the reply releases the thread and posts the generic 125 status message.
		m_iNextCmd = -1;
		//取货查询
		this.reqQueryStatus(false);
	}

	
	/**
	 * 查询状态,询问控制板是否完成了前面的处理
	 * @param bSparate  未使用
	 */
	private void reqQueryStatus(boolean bSparate) {
		// Status query without deferral: a busy thread sends nothing, and the caller's poll timer
		// tries again.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 125;

		byte[] cTemp = new byte[7];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 3;
		//-----byte[2] 功能码
		cTemp[2] = 1;
		//-----byte[3] 分区地址 
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 控制板地址
		cTemp[4] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[5] 命令类型
		cTemp[5] = 3;
		//-----byte[6] 校验位
		cTemp[6] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5]);
		
		this.writeData(m_iCmdType, cTemp);
	}

	/**
	 * Same query on an explicit group and board, written through the explicit-port writeData.
	 */
	private void queryStatus(int serptGrp, byte boardGrpNo) {
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 125;

		byte[] cTemp = new byte[7];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 3;
		//-----byte[2] 功能码
		cTemp[2] = 1;
		//-----byte[3] 分区地址 
		cTemp[3] = boardGrpNo;
		//-----byte[4] 控制板地址
		cTemp[4] = boardGrpNo;
		//-----byte[5] 命令类型
		cTemp[5] = 3;
		//-----byte[6] 校验位
		cTemp[6] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5]);
		
		this.writeData(m_iCmdType, serptGrp, cTemp);
	}

	/**
	 * 查询状态,询问控制板是否完成了前面的处理
	 */
	private void reqQueryStatus() {
		// Every status query is 02 03 01 board board 03 xor; for board 2 it is 02 03 01 02 02 03
		// 03.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 125;
		
		byte[] cTemp = new byte[7];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 3;
		//-----byte[2] 功能码
		cTemp[2] = 1;
		//-----byte[3] 分区地址 
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 控制板地址
		cTemp[4] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[5] 命令类型
		cTemp[5] = 3;
		//-----byte[6] 校验位
		cTemp[6] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5]);
		
		this.writeData(m_iCmdType, cTemp);
	}

	/**
	 * 按出货模式发送出货命令
	 * @param iShipMode                       出货模式，1,2,3,6,7 原样发送，其他按0发送
	 */
	private void reqShipWithMode(int iShipMode) {
		// Ship frame by mode. Modes 1, 2, 3, 6 and 7 are sent as given and others as 0. The slot
		// byte is m_iShipSlotNo % 100, so slot 215 sends 0x0F.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		if(this.m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		
		m_iCmdType = 126;
		
		int iMode;
		if(iShipMode == 1 || iShipMode == 2 || iShipMode == 3 || iShipMode == 6 || iShipMode == 7) {
			iMode = iShipMode;
		} else {
			iMode = 0;
		}
		
		byte[] cTemp = new byte[10];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 6;
		//-----byte[2] 功能码
		cTemp[2] = 2;
		//-----byte[3] 控制板分组
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 货道号
		cTemp[4] = (byte) (this.m_iShipSlotNo % 100);
		//-----byte[5] 出货模式
		cTemp[5] = (byte) iMode;
		//-----byte[6]
		cTemp[6] = 0;
		//-----byte[7] byte[3]到byte[6]的和
		cTemp[7] = (byte) (cTemp[3] + cTemp[4] + cTemp[5] + cTemp[6]);
		//-----byte[8]
		cTemp[8] = 3;
		//-----byte[9] 校验位
		cTemp[9] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5], cTemp[6], cTemp[7], cTemp[8]);
		
		this.writeData(126, cTemp);
	}

	/**
	 * 按行列发送出货命令
	 * @param iRow                            行
	 * @param iColumn                         列
	 * @param iType                           为1时byte[6]发送1，否则发送0
	 */
	private void reqShipWithRowColumn(int iRow, int iColumn, int iType) {
		// Row and column replace slot and mode, and byte 6 is 1 only when iType is 1.
		if(this.m_WriteThread == null) {
			return;
		}
		
		if(this.m_WriteThread.isBusy()) {
			return;
		}
		
		if(this.m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		
		m_iCmdType = 126;
		
		byte[] cTemp = new byte[10];
		
		//-----byte[0] 目标地址
		cTemp[0] = 2;
		//-----byte[1]
		cTemp[1] = 6;
		//-----byte[2] 功能码
		cTemp[2] = 2;
		//-----byte[3] 控制板分组
		cTemp[3] = this.m_currentSendMsg.getBoardGrp();
		//-----byte[4] 行
		cTemp[4] = (byte) iRow;
		//-----byte[5] 列
		cTemp[5] = (byte) iColumn;
		//-----byte[6]
		if(1 == iType) {
			cTemp[6] = 1;
		} else {
			cTemp[6] = 0;
		}
		//-----byte[7] byte[3]到byte[6]的和
		cTemp[7] = (byte) (cTemp[3] + cTemp[4] + cTemp[5] + cTemp[6]);
		//-----byte[8]
		cTemp[8] = 3;
		//-----byte[9] 校验位
		cTemp[9] = this.getCheckXorData(cTemp[0], cTemp[1], cTemp[2], cTemp[3], cTemp[4], cTemp[5], cTemp[6], cTemp[7], cTemp[8]);
		
		this.writeData(126, cTemp);
	}

    private final String COMPONENT_NAME = "ComponentBoard";

    private final String LOG_NAME = "DriveControlLifter";

    /**
     * Start and end bytes of the framed family; the framed parser looks for their hex text "02"
     * and "03".
     */
    private static final byte SF = 0x02;

    private static final byte EF = 0x03;

    /**
     * The same addresses as ADDR_TEMPERATURE and ADDR_HUMIDITY, sent in the parameter-query frame.
     */
    private static final byte S_QUERY_TEMP  = 0x2B;

    private static final byte S_QUERY_HUMIDITY = 0x2F;

    /**
     * The heat time goes in two bytes, high byte first: 300 s gives 01 2C.
     */
    private void reqShipWithHeatTime(int heatTime) {//指定箱门号加热开启
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x7E;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iShipSlotNo%100).byteValue();
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Test frame by mode, using the current address instead of m_iShipSlotNo. Modes not listed
     * keep mCode 0.
     */
    private void reqShipTestWithMode(int mode){
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x97;

        int mCode = 0;
        switch (mode) {
            case 0:
                mCode = 0;
                break;
            case 1:
                mCode = 1;
                break;
            case 2:
                mCode = 2;
                break;
            case 3:
                mCode = 3;
                break;
            case 6:
                mCode = 6;
                break;
            case 7:
                mCode = 7;
                break;
        }

        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        cmd[5] = (byte)mCode;
        cmd[6] = 0;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    private void reqShipTestWithRowColumn(int row, int column) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x97;

        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(row).byteValue();
        cmd[5] = Integer.valueOf(column).byteValue();
        cmd[6] = 0;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    private void reqShipTestWithHeatTime(int heatTime) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x97;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Sends the pending door byte from m_bDoorControl; -1 means none and sends nothing. For board
     * 1, open gives 02 04 03 01 01 02 03 04.
     */
    private void reqSetTakeGoodsDoorControl() {//柜门控制指令
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControl) {
            return;
        }

        m_iCmdType = 0x7F;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Ship variant tagged 185 so that the "03" reply polls step 9.
     */
    private void reqSetTakeGoodsDoorControlShip() {//柜门控制指令
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShip) {
            return;
        }

        m_iCmdType = 0xB9;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControlShip;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Test variant tagged 186 so that the "03" reply polls step 10.
     */
    private void reqSetTakeGoodsDoorControlShipTest() {//柜门控制指令test
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShipTest) {
            return;
        }

        m_iCmdType = 0xBA;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControlShipTest;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Sets the door byte and sends at once. It is used when a select or ship reports 35 and after
     * a detection reply of "01".
     */
    private void reqSetTakeGoodsDoorControl(byte bDoorControl) {//柜门控制指令
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_bDoorControl = bDoorControl;

        m_iCmdType = 0x7F;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Floor 3 on board 1 gives 02 04 04 01 03 04 03 07. A negative floor sends nothing.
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

        m_iCmdType = 0x80;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x04;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iFloor).byteValue();
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Return home uses the board group in both bytes 3 and 4.
     */
    private void reqLifterBackHome() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x81;
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x05;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * The same frame as return home, tagged 13 so that the "05" reply follows the idle-run path.
     */
    private void reqLifterBackHomeToCloseBoard() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x0D;
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x05;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Sends the pending clapboard byte; -1 means none.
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

        m_iCmdType = 0x82;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x06;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bClapBoardControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);//check
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Forces close (1). The idle run uses this after its return home.
     */
    private void reqSetClapboardClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_bClapBoardControl = 0x01;
        m_iCmdType = 0x82;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x06;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bClapBoardControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);//check
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * The fixed bytes 01 AA AA select cooling in the 07 frame.
     */
    private void reqCoolOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x83;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x07;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 0x01;
        cmd[5] = (byte)0xAA;//0xAA
        cmd[6] = (byte)0xAA;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    private void reqHeatOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x84;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x07;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 0x01;
        cmd[5] = (byte)0xAA;//0xAA
        cmd[6] = 0x55;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 0x85;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x07;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 0x01;
        cmd[5] = 0x55;//0x55
        cmd[6] = (byte)0xAA;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Sends 02 03 50 board board 03 xor. errHandle calls it after releasing the thread, so it can
     * go out within a reply.
     */
    private void reqClearFaults() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x86;
        //{0x02, 0x03, 0x50, boardNo,boardNo, EF,check ]
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x50;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * The address is sent with a sum byte. A negative address sends nothing.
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

        m_iCmdType = 0x87;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x51;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Address by machine type: 2 uses 57, 3 uses 58, 5 uses 54, and other types use 0x2B. The 51
     * reply matches the same address for the type.
     */
    private void reqQueryTemp(int seriport, byte bDriverBoardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iReqTempCount++;

        m_iCmdType = 0xB0;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x51;
        cmd[3] = bDriverBoardGrp;
        if (2 == m_iMachType) {
            cmd[4] = 57;
        } else if (3 == m_iMachType) {
            cmd[4] = 58;
        } else if (5 == m_iMachType) {
            cmd[4] = 54;
        } else {
            cmd[4] = S_QUERY_TEMP;
        }
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * 请求查询环境温度
     */
    private void reqQueryTemp(int iConveyor) {
        // Sends on the given group with board byte 0, using the shared buffer; only groups with a
        // finished slot scan are queried.
        if (!isHasSeriport(iConveyor)) {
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

        m_iReqTempCount++;

        m_iCmdType = 0xB0;
        m_bCmdDataB8[0] = SF;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        if (2 == m_iMachType) {
            m_bCmdDataB8[4] = 57;
        } else if (3 == m_iMachType) {
            m_bCmdDataB8[4] = 58;
        } else if (5 == m_iMachType) {
            m_bCmdDataB8[4] = 54;
        } else {
            m_bCmdDataB8[4] = S_QUERY_TEMP;
        }
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = EF;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2],
                m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(m_iCmdType, iConveyor , m_bCmdDataB8);
    }

    /**
     * 请求查询环境湿度
     */
    private void reqQueryHumidity(int iConveyor) {
        // Same layout with address 0x2F; the count starts each humidity query.
        if (!isHasSeriport(iConveyor)) {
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

        m_iReqHumidityCount++;
        m_iCmdType = 0xB6;
        m_bCmdDataB8[0] = SF;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = S_QUERY_HUMIDITY;

        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = EF;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2],
                m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(m_iCmdType,iConveyor,m_bCmdDataB8);
    }

    /**
     * 请求查询驱动板状态
     */
    private void reqQueryDriverBoard() {
        // Sends 02 03 52 board board 03 xor; the 52 reply reports the status and the error.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x88;
        //{0x02, 0x03, 0x52, boardNo,boardNo, EF,检验和]
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x52;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Turns heating on for nHeatTime seconds and schedules 197 for the end of the window. A time
     * of 0 or less does nothing.
     */
    public void reqMicOverHeatingOpen(int rowIndex, byte bDriverBoardGrp, int nHeatTime) {
        if (nHeatTime <= 0) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            //忙，延时再处理
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), rowIndex, 195, 50,
                    nHeatTime, -1, bDriverBoardGrp, 6000L);
            return;
        }


        m_iCmdType = 0xC3;

        // keep the longer of the running and the requested heating time
        if (m_iHeatTimeSeconds > nHeatTime
                && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
            nHeatTime = m_iHeatTimeSeconds;
        }
        // For example, with 120 s running and 60 s requested, 120 is kept. Once the earlier
        // window has ended, the requested time replaces the stored one.
        m_iHeatTimeSeconds = nHeatTime;

        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug(COMPONENT_NAME, LOG_NAME, "reqMicOverHeatingOpen",
                "micOverHeatingOpen() 1 heatTimeSeconds: " + nHeatTime
                        + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        //已有执行的任务要取消
        final int MSG_DELAY_MIC_OVERHEAT = 0x00C5;
        // Removing the earlier 197 means that only the latest window's end message fires.
        removeMessage(m_ReceiveHandler, MSG_DELAY_MIC_OVERHEAT);

        sendMessageDelay(m_ReceiveHandler, MSG_DELAY_MIC_OVERHEAT,
                rowIndex, bDriverBoardGrp, nHeatTime * 1000, null);

        writeData(m_iCmdType, getMicOverHeatingOpenCmd(rowIndex, bDriverBoardGrp));
    }

    /**
     * Retry path: pram1 holds the heat time, and 197 carries the group and board of the deferred
     * record.
     */
    private void micOverHeatingOpen(MsgToSend msg){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int heatTimeSeconds = msg.getPram1();
        if(heatTimeSeconds<=0)
            return;

        // Keep the longer of the pending and the new heating time, so a shorter request never cuts
        // an earlier window short. Once that window has ended, the new time replaces it.
        if(m_iHeatTimeSeconds>heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L)
            heatTimeSeconds = m_iHeatTimeSeconds;
        m_iHeatTimeSeconds = heatTimeSeconds;
        m_lHeatingOpenStartTime = System.currentTimeMillis();

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        removeMessage(m_ReceiveHandler, 197);
        sendMessageDelay(m_ReceiveHandler, 197, msg.getSerialType(), msg.getBoardGrp(), heatTimeSeconds * 1000, null);
        int cmdType = 195;
        m_currentSendMsg = msg;

        m_iCmdType = cmdType;
        byte[] currentCmd = getMicOverHeatingOpenCmd(msg.getSerialType(), msg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    /**
     * Heating uses the 53 frame with byte 4 = 1 and byte 5 = 5. The door frame uses 6 and the
     * power frame uses 7 in byte 5; the sum byte covers bytes 3 to 5.
     */
    private byte[] getMicOverHeatingOpenCmd(int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        newCmd[4] = 1;
        newCmd[5] = 5;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    /**
     * Close is refused while the window is open; with 60 s started 20 s ago, it returns. Before
     * any heating, the time is -1, so nothing blocks.
     */
    public void reqMicOverHeatingClose(int serialType, byte board) {
        if (m_WriteThread == null) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if(Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime)<(m_iHeatTimeSeconds * 1000)){
            return;
        }

        if (m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 196, 100, -1, -1, board, 10000L);
            return;
        }
        int cmdType = 196;
        m_iCmdType = cmdType;
        byte[] currentCmd = getMicOverHeatingCloseCmd(serialType, board);
        writeData(cmdType, currentCmd);
    }

    private void micOverHeatingClose(MsgToSend msg) {
        if(m_WriteThread==null)
            return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if(Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime)<(m_iHeatTimeSeconds * 1000)){
            return;
        }

        if (m_WriteThread.isBusy())
            return;

        int cmdType = 196;
        m_currentSendMsg = msg;
        m_iCmdType = cmdType;
        byte[] currentCmd = getMicOverHeatingCloseCmd(msg.getSerialType(), msg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    /**
     * Byte 4 = 0 switches heating off.
     */
    private byte[] getMicOverHeatingCloseCmd(int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        newCmd[4] = 0;
        newCmd[5] = 5;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    /**
     * 发送查询供电状态
     */
    public void reqSwitchOutInputPowerSupplyOrNot(int type){
        // Type 3 maps to command 116 and type 8 to 118; any other type goes through as -1.
        int cmdType = -1;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSwitchOutInputPowerSupplyOrNot", "cmdTypeParam: " + type);

        if (type == 3) {
            cmdType = 116;
        } else if (type == 8) {
            cmdType = 118;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 50, type, -1, m_currentSendMsg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 20, type, false, m_currentSendMsg.getBoardGrp(), 2000L);
        sendPowerSupplyOrNot(cmdType, type);
    }

    /**
     * 发送查询供电状态
     */
    private void sendPowerSupplyOrNot(int cmdType, int cmdTypeParam) {
        // Params 117 and 119 send no frame; they post messages 117 (arg1 3) or 119 (arg1 8) after
        // 3 s. Params 2 and 7 send power on, and others send power off.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendPowerSupplyOrNot", "cmaTypeParam: " + cmdTypeParam + " cmaType: " + cmdType);

        if (cmdTypeParam == 117) {
            sendMessageDelay(m_ReceiveHandler, 117, 3, -1, 3000L, null);
            return;
        } else if (cmdTypeParam == 119) {
            sendMessageDelay(m_ReceiveHandler, 119, 8, -1, 3000L, null);
            return;
        }

        if (m_WriteThread.isBusy())
            return;

        boolean powerSupplyOrNot = false;

        if (cmdTypeParam == 2
                || cmdTypeParam == 7) {
            powerSupplyOrNot = true;
        }

        // pram1 records the step so that the 53 reply can pick the next one from
        // getNextSwitchOutInputDoorCmdParam.
        m_currentSendMsg.setPram1(cmdTypeParam);
        m_iCmdType = cmdType;
        byte[] currentCmd = getPowerSupplyOrNotCmd(powerSupplyOrNot, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    /**
     * 发送开关门控制
     */
    public void reqSwitchOutInputDoorOpenOrClose(boolean openOrClose){
        // Open starts the drawer at step 1 and records the time for the 20 s close check; close
        // starts at step 6.
        int cmdType = -1;
        int current = -1;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSwitchOutInputDoorOpenOrClose", "open: " + openOrClose);

        if (m_WriteThread == null)
            return;

        if(openOrClose) {
            cmdType = 116;
            current = 1;
            m_lOpenDoorCmdTime = System.currentTimeMillis();
        } else {
            cmdType = 118;
            current = 6;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 50, current, -1, m_currentSendMsg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 20, current, false, m_currentSendMsg.getBoardGrp(), 2000L);
        sendDoorOpenOrClose(cmdType, openOrClose);
    }

    /**
     * 发送开关门控制
     */
    private void switchOutInputDoorOpenOrClose(boolean openOrClose) {
        // Used by the door-status reply to close the drawer; it does not touch the open time.
        int cmdType = -1;
        int current = -1;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "switchOutInputDoorOpenOrClose", "open: " + openOrClose);

        if (m_WriteThread == null)
            return;

        if (openOrClose) {
            cmdType = 116;
            current = 1;
        } else {
            cmdType = 118;
            current = 6;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 50, current, -1, m_currentSendMsg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_currentSendMsg.getSerialType(), cmdType, 20, current, false, m_currentSendMsg.getBoardGrp(), 2000L);
        sendDoorOpenOrClose(cmdType, openOrClose);
    }

    /**
     * Retry path: pram1 2 or 3 repeats a power step, and any other value resends the door frame
     * for the stored type.
     */
    private void reqSwitchOutInputDoorOpenOrClose(MsgToSend msg){
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "reqSwitchOutInputDoorOpenOrClose", "getCmdType: " + msg.getCmdType() + " getPram1: " + msg.getPram1());

        if (m_WriteThread==null)
            return;

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(), msg.getCmdType(), 50, msg.getPram1(), -1, msg.getBoardGrp(), 6000L);
            return;
        }

        m_currentSendMsg = msg;
        if(116 == msg.getCmdType()){
            if(msg.getPram1() == 2){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else if(msg.getPram1() == 3){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else {
                sendDoorOpenOrClose(msg.getCmdType(), true);
            }
        } else if(118 == msg.getCmdType()){
            if(msg.getPram1() == 2){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else if(msg.getPram1() == 3){
                sendPowerSupplyOrNot(msg.getCmdType(), msg.getPram1());
            } else {
                sendDoorOpenOrClose(msg.getCmdType(), false);
            }
        }
    }

    /**
     * Each close frame adds one to the count and clears the success flag until the pram1 8 reply
     * sets it again.
     */
    private void sendDoorOpenOrClose(int cmdType, boolean openOrClose) {
        if (m_WriteThread.isBusy())
            return;

        if (!openOrClose) {
            m_iSwitchOutInputDoorCloseSendCount++;
            m_isSwitchOutInputDoorCloseSuccess = false;//发送一次关仓门命令就设置为false, 直到应答关仓门
        }

        m_iCmdType = cmdType;
        m_currentSendMsg.setCmdType(cmdType);
        byte[] currentCmd = getDoorOpenOrCloseCmd(openOrClose, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    /**
     * Used when a 116 reply reaches step 4: it sends the close frame with pram1 5, so the 118
     * reply posts message 116.
     */
    private void sendDoorOpenOrClose(boolean openOrClose, int cmdTypeParam) {
        int cmdType = -1;

        if (m_WriteThread.isBusy())
            return;

        if (openOrClose) {
            cmdType = 116;
        } else {
            cmdType = 118;
            m_iSwitchOutInputDoorCloseSendCount++;
            m_isSwitchOutInputDoorCloseSuccess = false;//发送一次关仓门命令就设置为false, 直到应答关仓门
        }

        m_iCmdType = cmdType;
        m_currentSendMsg.setCmdType(cmdType);
        m_currentSendMsg.setPram1(cmdTypeParam);
        byte[] currentCmd = getDoorOpenOrCloseCmd(openOrClose, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
        writeData(cmdType, currentCmd);
    }

    private byte[] getPowerSupplyOrNotCmd(boolean powerSupplyOrNot, int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        if(powerSupplyOrNot){
            newCmd[4] = 1;
        }else{
            newCmd[4] = 0;
        }
        newCmd[5] = 7;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    private byte[] getDoorOpenOrCloseCmd(boolean openOrClose, int serialType, byte board) {
        byte[] newCmd = new byte[9];
        newCmd[0] = 2;
        newCmd[1] = 5;
        newCmd[2] = 83;
        newCmd[3] = board;
        if(openOrClose) {
            newCmd[4] = 1;
        }else{
            newCmd[4] = 0;
        }
        newCmd[5] = 6;
        newCmd[6] = (byte) (newCmd[3] + newCmd[4] + newCmd[5]);
        newCmd[7] = 3;
        newCmd[8] = getCheckXorData(newCmd[0], newCmd[1], newCmd[2], newCmd[3], newCmd[4], newCmd[5], newCmd[6], newCmd[7]);

        return newCmd;
    }

    /**
     * Sends the switch-output frame with status in byte 4 and index in byte 5.
     */
    private void sendSetSwitchOutPutStatus(int deviceIndex, int deviceStatus, int destBoard, byte board) {
        if(m_WriteThread==null) return;

        if(m_WriteThread.isBusy()) return;

        int cmdType = 137;
        m_iCmdType = cmdType;

        byte[] onCmd = new byte[9];
        onCmd[0] = 2;
        onCmd[1] = 5;
        onCmd[2] = 83;
        onCmd[3] = board;
        onCmd[4] = Integer.valueOf(deviceStatus).byteValue();
        onCmd[5] = Integer.valueOf(deviceIndex).byteValue();
        onCmd[6] = (byte) (onCmd[3] + onCmd[4] + onCmd[5]);
        onCmd[7] = 3;
        onCmd[8] = getCheckXorData(onCmd[0],
                onCmd[1],
                onCmd[2],
                onCmd[3],
                onCmd[4],
                onCmd[5],
                onCmd[6],
                onCmd[7]);
        writeData(cmdType, onCmd);
    }

    private void reqSetId(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int boardId = m_iSetId;

        if(boardId<0)
            return;

        int cmdType = 138;
        m_iCmdType = cmdType;
        byte id = Integer.valueOf(boardId).byteValue();
        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        // -128 is the byte 0x80 of the set-id frame. The id fills both bytes 3 and 4, so the sum
        // byte is not used here.
        currentCmd[2] = -128;//命令
        currentCmd[3] = id;//子板
        currentCmd[4] = id;//值
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    private void reqSetLightOutStep(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int cmdType = 139;
        m_iCmdType = cmdType;
        byte[] currentCmd = new byte[8];
        currentCmd[0] = 2;
        currentCmd[1] = 4;
        currentCmd[2] = -127;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = Integer.valueOf(m_iParmValue).byteValue();
        currentCmd[5] = (byte) (currentCmd[3] + currentCmd[4]);
        currentCmd[6] = 3;
        currentCmd[7] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5], currentCmd[6]);
        writeData(cmdType, currentCmd);
    }

    /**
     * Sends the value as 16 bits, high byte first. A negative v becomes 65536 - |v|, so -5 gives
     * FF FB.
     */
    private void reqSetParameters(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        int cmdType = 140;
        m_iCmdType = cmdType;

        String hexData = "";
        int parmValue = m_iParmValue;
        if(parmValue < 0)
            parmValue = 65536 - Math.abs(m_iParmValue);

        hexData = TcnUtility.deciToHexData(parmValue);
        if(hexData.length()<1)
            return;

        // Pads the hex text to four digits: 300 gives "12C" and then "012C". Values above 65535
        // give more than two bytes, and nothing is sent.
        if(hexData.length() == 1){
            hexData = "000" + hexData;
        }else if(hexData.length() == 2){
            hexData = "00" + hexData;
        }else if(hexData.length() == 3){
            hexData = "0" + hexData;
        }

        byte[] paramBytes = TcnUtility.hexStringToBytes(hexData);
        if(paramBytes==null || paramBytes.length!=2) return;

        byte[] currentCmd = new byte[10];
        currentCmd[0] = 2;
        currentCmd[1] = 6;
        currentCmd[2] = -126;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
        currentCmd[5] = paramBytes[0];
        currentCmd[6] = paramBytes[1];
        currentCmd[7] = (byte) (currentCmd[3] + currentCmd[4] + currentCmd[5] + currentCmd[6]);
        currentCmd[8] = 3;
        currentCmd[9] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5], currentCmd[6], currentCmd[7], currentCmd[8]);
        writeData(cmdType, currentCmd);
    }

    private void reqFactoryReset(){
        if(m_WriteThread.isBusy())
            return;

        int cmdType = 141;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        currentCmd[2] = -125;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = m_currentSendMsg.getBoardGrp();
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    private void reqLightDetect(){
        if(m_WriteThread==null)
            return;

        if(m_WriteThread.isBusy())
            return;

        if(m_iDirection<0)
            return;

        if(m_iFloor<0)
            return;

        int cmdType = 142;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[9];
        currentCmd[0] = 2;
        currentCmd[1] = 5;
        currentCmd[2] = -124;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = Integer.valueOf(m_iDirection).byteValue();
        currentCmd[5] = Integer.valueOf(m_iFloor).byteValue();
        currentCmd[6] = (byte) (currentCmd[3] + currentCmd[4] + currentCmd[5]);
        currentCmd[7] = 3;
        currentCmd[8] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5], currentCmd[6], currentCmd[7]);
        writeData(cmdType, currentCmd);
    }

    /**
     * 发送检测查询命令
     */
    private void reqShipDetect() {

        // Sends 02 03 85 board board 03 xor; the reply is message 143.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        int cmdType = 143;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        currentCmd[2] = -123;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = m_currentSendMsg.getBoardGrp();
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    /**
     * 发送检测查询确认命令
     */
    private void reqShipDetectToSelect() {

        // The same bytes as reqShipDetect, tagged 120 so that the "85" reply finishes a select.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        int cmdType = 120;
        m_iCmdType = cmdType;

        byte[] currentCmd = new byte[7];
        currentCmd[0] = 2;
        currentCmd[1] = 3;
        currentCmd[2] = -123;
        currentCmd[3] = m_currentSendMsg.getBoardGrp();
        currentCmd[4] = m_currentSendMsg.getBoardGrp();
        currentCmd[5] = 3;
        currentCmd[6] = getCheckXorData(currentCmd[0], currentCmd[1], currentCmd[2], currentCmd[3], currentCmd[4], currentCmd[5]);
        writeData(cmdType, currentCmd);
    }

    /**
     * 原厂指令
     */
    private boolean isOrigCmd(){
        // True for the command types whose replies use the ten-character format, so
        // protocolAnalyse sends them to commondAnalyseOrig.
        return 155 == m_iCmdType
                || 156 == m_iCmdType
                || 157 == m_iCmdType
                || 158 == m_iCmdType
                || 159 == m_iCmdType
                || 160 == m_iCmdType
                || 161 == m_iCmdType
                || 162 == m_iCmdType
                || 163 == m_iCmdType
                || 164 == m_iCmdType
                || 165 == m_iCmdType
                || 166 == m_iCmdType
                || 170 == m_iCmdType
                || 171 == m_iCmdType
                || 172 == m_iCmdType
                || 173 == m_iCmdType
                || 174 == m_iCmdType
                || 175 == m_iCmdType
                || 177 == m_iCmdType
                || 178 == m_iCmdType
                || 179 == m_iCmdType
                || 180 == m_iCmdType
                || 181 == m_iCmdType
                || 193 == m_iCmdType
                || 194 == m_iCmdType
                || 183 == m_iCmdType
                || 184 == m_iCmdType
                || 200 == m_iCmdType
                || 201 == m_iCmdType
                || 202 == m_iCmdType
                || 203 == m_iCmdType
                || 204 == m_iCmdType
                || 205 == m_iCmdType
                || 210 == m_iCmdType
                || 215 == m_iCmdType;
    }

    /**
     * 获取开门命令到指定时间的间隔
     */
    private long getOpenDoorCmdTime(long time){
        return Math.abs(time - m_lOpenDoorCmdTime);
    }

    /**
     * Maps "00" to "09" to 0 to 9; any other text gives -1.
     */
    private byte getGroup(String group){
        int g = -1;
        if(group!=null && group.length()>=1){
            if("00".equals(group)){
                g = 0;
            }else if("01".equals(group)){
                g = 1;
            }else if("02".equals(group)){
                g = 2;
            }else if("03".equals(group)){
                g = 3;
            }else if("04".equals(group)){
                g = 4;
            }else if("05".equals(group)){
                g = 5;
            }else if("06".equals(group)){
                g = 6;
            }else if("07".equals(group)){
                g = 7;
            }else if("08".equals(group)){
                g = 8;
            }else if("09".equals(group)){
                g = 9;
            }
        }

        return (byte) g;
    }

    private int getOrigErrCode(String cmdErrCode, String cmdType) {
        if (cmdErrCode == null || cmdType == null) {
            return 0;
        }

        // A second byte of 5D gives 0 regardless of the code byte.
        if (cmdType.equalsIgnoreCase("5D")) {
            return 0;
        }

        // 列出的状态码按十进制字面值返回，其余按十六进制解析
        if (cmdErrCode.equals("00")) {
            return 255;
        } else if (cmdErrCode.equals("01")) {
            return 1;
        } else if (cmdErrCode.equals("02")) {
            return 2;
        } else if (cmdErrCode.equals("03")) {
            return 3;
        } else if (cmdErrCode.equals("04")) {
            return 4;
        } else if (cmdErrCode.equals("16")) {
            return 16;
        } else if (cmdErrCode.equals("17")) {
            return 17;
        } else if (cmdErrCode.equals("18")) {
            return 18;
        } else if (cmdErrCode.equals("19")) {
            return 19;
        } else if (cmdErrCode.equals("32")) {
            return 32;
        } else if (cmdErrCode.equals("33")) {
            return 33;
        } else if (cmdErrCode.equals("34")) {
            return 34;
        } else if (cmdErrCode.equals("35")) {
            return 35;
        } else if (cmdErrCode.equals("48")) {
            return 48;
        } else if (cmdErrCode.equals("49")) {
            return 49;
        } else if (cmdErrCode.equals("50")) {
            return 50;
        } else if (cmdErrCode.equals("51")) {
            return 51;
        } else if (cmdErrCode.equals("64")) {
            return 64;
        } else if (cmdErrCode.equals("65")) {
            return 65;
        } else if (cmdErrCode.equals("66")) {
            return 66;
        } else if (cmdErrCode.equals("67")) {
            return 67;
        } else if (cmdErrCode.equals("80")) {
            return 80;
        } else if (cmdErrCode.equals("81")) {
            return 81;
        } else if (cmdErrCode.equals("82")) {
            return 82;
        } else if (cmdErrCode.equals("83")) {
            return 83;
        } else if (cmdErrCode.equals("84")) {
            return 84;
        } else if (cmdErrCode.equals("86")) {
            return 86;
        } else if (cmdErrCode.equals("87")) {
            return 87;
        } else if (cmdErrCode.equals("90")) {
            return 90;
        } else if (cmdErrCode.equals("91")) {
            return 91;
        } else {
            // Unlisted text is read as hex, so "1A" gives 26 and "20" gives 32, the same as the
            // listed "32". Non-hex text throws, and protocolAnalyse catches it and clears the
            // buffer.
            return Integer.parseInt(cmdErrCode, 16);
        }
    }

    // 协议检测
    private boolean isValidOrigDataPacket(String cmdData) {
        // A ten-character packet is valid when its first four bytes sum, within a byte, to the
        // fifth: 01 02 03 04 0A passes.
        boolean bSucess = false;
        byte bCheckSum = 0;

        byte[] frameData = TcnUtility.hexStringToBytes(cmdData);
        if (null == frameData || frameData.length < 1) {
            return bSucess;
        }

        // 对接收的数据进行校验
        for (int u = 0; u < frameData.length - 1; u++) {
            bCheckSum += frameData[u];
        }
        // 计算出的校验与最后一个字节给出的校验比较
        if (bCheckSum == (frameData[frameData.length - 1])) {
            bSucess = true;
        }

        return bSucess;

    }

    // 特殊错误处理
    private boolean isErrHandleCode(int iErr) {
        // 34, 35, 36, 64, 80 and 255 are cleared and retried; 37 is too on type 2 machines.
        if (34 == iErr || 35 == iErr || 36 == iErr || 64 == iErr || 80 == iErr || 255 == iErr
                || (2 == m_iMachType && 37 == iErr)) {
            return true;
        } else {
            return false;
        }
    }

    // 特殊错误处理
    private void errHandle(int iErr) {
        // Records the code and releases the thread before sending the clear-faults frame. The "50"
        // reply then reads the code to resume.
        if (!isErrHandleCode(iErr)) {
            return; // 非处理代码不执行处理
        }
        m_iPreErrCode = iErr;
        // 发送清错指令
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }

    /**
     * Parses a ten-character reply for the command in flight and reports it on the handler; slot
     * scans and the cool and heat chains continue from here.
     */
    private void commondAnalyseOrig(int iCmdType, String cmdData) {
        if (181 != iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + iCmdType + " cmdData: " + cmdData + " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }

        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // The reset lets the next reply go to the framed parser until a new frame sets a type.
        m_iCmdType = -1;

        // 板子地址
        String cmdBoardAdd = cmdData.substring(0, 2);

        // 第二字节为 5D 时不解析错误码
        String cmdLimit = cmdData.substring(2, 4);
        String typeIdentifier = cmdData.substring(4, 6);
        String cmdStatus = cmdData.substring(6, 8);
        // Chars 4 to 6 are the code byte: it gives the error code and, for temperature and door
        // replies, the reading.
        int iErrCode = getOrigErrCode(typeIdentifier, cmdLimit);

        MsgToSend msgSend = new MsgToSend(m_currentSendMsg);// 发送成功的指令
        msgSend.setErrCode(iErrCode);


        // 发送处理
        Message msg = m_ReceiveHandler.obtainMessage();
        // Slot reply: any reply marks slot info as present and stops the scan timer. During a scan
        // it moves on one address, up to 70; after address 70 it wraps to 0 and marks the group
        // done.
        if (156 == iCmdType) {// 查询货道是否存在
            msg.what = 156;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            msgSend.setBValue(false);
            m_currentSendMsg.setBValue(false);

            msg.obj = new MsgToSend(msgSend);
            m_ReceiveHandler.sendMessage(msg);


            // Tracks the highest address that answered.
            if (msgSend.getAddrNum() > m_iMaxSlotNo) {
                m_iMaxSlotNo = msgSend.getAddrNum();
            }

            stopCmdGetDataTimer();
            m_bHaveSlotInfo = true;

            if (m_bQueryingAllSlotNo) {
                // Address 69 queries 70 next, and the reply for 70 ends the scan, so addresses up
                // to 70 are covered.
                if (msgSend.getAddrNum() < 70) {
                    msgSend.setAddrNum(msgSend.getAddrNum() + 1);
                    msgSend.setSlotNo(msgSend.getSlotNo() + 1);

                    m_WriteThread.setBusy(false);
                    m_currentSendMsg.setAddrNum(msgSend.getAddrNum());
                    m_currentSendMsg.setSlotNo(msgSend.getSlotNo());
                    querySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                } else {
                    msgSend.setAddrNum(0);
                    msgSend.setSlotNo(0);
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    m_WriteThread.setBusy(false);
                    if (msgSend.getSerialType() == 1) {
                        m_bHasSeriport1 = true;
                    } else if (msgSend.getSerialType() == 2) {
                        m_bHasSeriport2 = true;
                    } else if (msgSend.getSerialType() == 3) {
                        m_bHasSeriport3 = true;
                    } else if (msgSend.getSerialType() == 4) {
                        m_bHasSeriport4 = true;
                    }

                    m_bQueryingAllSlotNo = false;
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (155 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 155;
            msg.arg1 = iErrCode;
            msg.obj = msgSend;
            m_ReceiveHandler.sendMessage(msg);
        } else if (157 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 157;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (158 == iCmdType) {
            m_WriteThread.setBusy(false);
        } else if (159 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 159;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (160 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 160;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (161 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 161;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (162 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 162;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (163 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 163;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (164 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 164;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (165 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 165;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (166 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 166;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (193 == iCmdType) {// 打开制冷
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + msgSend.getPram1());

            m_WriteThread.setBusy(false);
            // The chain continues only when setCoolOpen left 170 as the next step; other 193
            // replies just release the thread.
            if (170 == m_iNextCmd) {
                setTempCoolControlOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getPram1());
            }
        } else if (194 == iCmdType) {// 打开加热
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (170 == m_iNextCmd) {
                setTempHeatControlOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getPram1());
            }
        } else if (170 == iCmdType) {// 温度控制
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            // 171 and 172 finish the cool and heat chains. Without a chain, the 170 reply is
            // reported with group and board.
            if (171 == m_iNextCmd) {
                m_iNextCmd = -1;
                setCool(msgSend.getSerialType(), msgSend.getBoardGrp());
            } else if (172 == m_iNextCmd) {
                m_iNextCmd = -1;
                setHeat(msgSend.getSerialType(), msgSend.getBoardGrp());
            } else {
                msg.what = 170;
                msg.arg1 = iErrCode;
                msg.arg2 = msgSend.getSerialType();
                msg.obj = msgSend.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (171 == iCmdType) {

            m_WriteThread.setBusy(false);

            msg.what = 171;
            msg.arg1 = iErrCode;
            msg.arg2 = msgSend.getSerialType();
            msg.obj = msgSend.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (172 == iCmdType) {

            m_WriteThread.setBusy(false);

            msg.what = 172;
            msg.arg1 = iErrCode;
            msg.arg2 = msgSend.getSerialType();
            msg.obj = msgSend.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (173 == iCmdType) {

            m_WriteThread.setBusy(false);

            msg.what = 173;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (184 == iCmdType) {  // 当前温度
            // The spring temperature arrives in the code byte and is reported as message 176 with
            // the temperature index in arg1.
            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0;// 上一个请求的是温度
            int iTemp = TcnUtility.hex2StringToDecimal(typeIdentifier);
            msg.what = 176;
            msg.arg1 = m_iTempMachineIndex;// 返回温度的温控板索引
            msg.arg2 = iTemp;

            if (m_bHaveTemp) // 之前已经确认获取到有效温度了，可以正常输出
            {
                msg.obj = String.valueOf(iTemp);
            } else {
                // Before any accepted reading, -60 to 99 counts as valid. Of those, -9, -11 and
                // -21 show as "--", and -9 and -11 pass once a version is known.
                if (iTemp >= -60 && iTemp < 100)// 范围符合则直接显示出来
                {
                    if (iTemp == -9 || iTemp == -11 || iTemp == -21)// -9,-11,-21为异常状态
                    {
                        // 没有检测到版本时，三种异常都处理
                        if (TextUtils.isEmpty(m_versionSpring)) {
                            if (iTemp == -9 || iTemp == -11 || iTemp == -21) {
                                m_bHaveTemp = false;
                                msg.obj = "--";
                            } else {
                                m_bHaveTemp = true;
                                msg.obj = String.valueOf(iTemp);
                            }
                        } else {// 有版本号时只处理-21的异常
                            if (iTemp == -21) {
                                m_bHaveTemp = false;
                                msg.obj = "--";
                            } else {
                                m_bHaveTemp = true;
                                msg.obj = String.valueOf(iTemp);
                            }
                        }
                    } else {
                        m_bHaveTemp = true;
                        m_bHaveSpringTempControl = true;
                        msg.obj = String.valueOf(iTemp);
                    }

                } else {
                    m_bHaveTemp = false;
                    msg.obj = "--";
                }
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + msgSend.getSerialType() + " getBoardGrp: " + msgSend.getBoardGrp() + " mTemp: " + iTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);

            // With a separate temperature controller on index 0, the reading is logged but not
            // reported.
            if (m_iTempMachineIndex == 0 && !TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                // 有温控仪，取消发送温度
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                        "commondAnalyseOrig", "有温控仪，取消驱动板读取温度。");
            } else {
                m_ReceiveHandler.sendMessage(msg);
            }

        } else if (174 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 174;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (175 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 175;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (177 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 177;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (178 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 178;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (179 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 179;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (180 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 180;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (183 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 183;
            msg.arg1 = iErrCode;
            msg.arg2 = msgSend.getSerialType();
            msg.obj = msgSend.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (181 == iCmdType) // 门状态
        {
            // A non-zero code means closed. A zero code counts toward open, and the third zero in
            // a row reports message 181 with arg1 0.
            m_WriteThread.setBusy(false);
            int iDoorStatus = Integer.parseInt(typeIdentifier, 16);
            if (iDoorStatus != 0) {
                m_iOpenedCount = 0;
                // Closed after open reports arg1 1; type 14 machines also close the drawer.
                if (m_bDoorOpen) {
                    m_bDoorOpen = false;

                    msg.what = 181;
                    msg.arg1 = 1;// 变化了就要发送msg
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);

                    if (14 == m_iMachType) {
                        switchOutInputDoorOpenOrClose(false);
                    }
                } else if (!m_isSwitchOutInputDoorCloseSuccess && m_iSwitchOutInputDoorCloseSendCount < 3) {
                    long iHappenOpenDoorTime = System.currentTimeMillis();
                    long iMs = getOpenDoorCmdTime(iHappenOpenDoorTime);
                    if (iMs > 20 * 1000L) {
                        switchOutInputDoorOpenOrClose(false);
                    }
                }
            } else if (!m_bDoorOpen) {
                if (m_iOpenedCount > 1) {
                    // 判断打开1次以上才认为是开门
                    m_bDoorOpen = true;

                    msg.what = 181;
                    msg.arg1 = 0;
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);

                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                            "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                }

                if (m_iOpenedCount >= Integer.MAX_VALUE) {
                    m_iOpenedCount = 0;
                }
                m_iOpenedCount++;
            }


            // Door replies send up to four version queries until a version reply arrives.
            if (isAutomaticQueryVersion && querVersionNum <= 2) {
                reqQueryBoardVersion(msgSend.getSerialType(), msgSend.getBoardGrp());
                querVersionNum++;
            }

            // 收到门状态才更新
            m_bHaveDoorSwitch = true;
        } else if (200 == iCmdType) {
            // The base block has no fields to read, so an empty bean is sent.
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = iErrCode;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (201 == iCmdType) {
            // Bytes 1 and 2 are read as unsigned hex, and byte 3 as the signed target temperature
            // through hex2StringToDecimal.
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = String.valueOf(TcnUtility.hex2StringToDecimal(cmdData.substring(6, 8)));
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setTemperatureControl(Integer.parseInt(cmdParam1, 16));
            bean.setCoolingOrHeating(Integer.parseInt(cmdParam2, 16));
            bean.setTargetTemperatureSetting(cmdParam3);
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = 1;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (202 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            String readTemp1 = String.valueOf(TcnUtility.hex2StringToDecimal(cmdParam1));
            String readTemp2 = String.valueOf(TcnUtility.hex2StringToDecimal(cmdParam2));
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setReadTemperature1(readTemp1);
            bean.setReadTemperature2(readTemp2);
            bean.setTemperatureBacklashSetting(Integer.parseInt(cmdParam3, 16));
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = 2;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (203 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setDefrostTimeSetting(Integer.parseInt(cmdParam1, 16));
            bean.setWorkingTimeSetting(Integer.parseInt(cmdParam2, 16));
            bean.setFanStopTimeSetting(Integer.parseInt(cmdParam3, 16));
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = 3;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (204 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setTheActualStateOfTheCompressor(Integer.parseInt(cmdParam1, 16));
            bean.setFanActualStatus(Integer.parseInt(cmdParam2, 16));
            bean.setHeatingWireActualState(Integer.parseInt(cmdParam3, 16));
            msg.what = 200;
            msg.arg1 = 4;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (205 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setTheActualStateOfTheCompressor(Integer.parseInt(cmdParam1, 16));
            bean.setFanActualStatus(Integer.parseInt(cmdParam2, 16));
            bean.setHeatingWireActualState(Integer.parseInt(cmdParam3, 16));
            msg.what = 200;
            msg.arg1 = 5;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (210 == iCmdType) { // 温控板版本号
            // Three bytes after the board are decoded to text as the version. A "5D" second byte
            // ends parsing here.
            String cmdVersion = cmdData.substring(2, 8);
            if (cmdData.substring(2, 4).equals("5D")) {
                return;
            }
            isAutomaticQueryVersion = false;
            m_versionSpring = new String(TcnUtility.hexStringToBytes(cmdVersion));
            TcnLog.getInstance().LoggerDebug("component", "DriveControl", "commondAnalyse",
                    "cmdData = " + cmdData + "m_versionSpring=" + m_versionSpring);
            msg.what = 210;
            msg.arg1 = 5;
            msg.arg2 = 2;
            msg.obj = m_versionSpring;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (215 == iCmdType) {
            // The third byte "00" means success (arg1 0), and anything else means failure (arg1
            // 1).
            String cmdUV_status;

            cmdUV_status = cmdData.substring(4, 6);

            msg.what = 215;
            if (cmdUV_status.equals("00")) {// 正常 无异常信息
                msg.arg1 = 0;
                msg.arg2 = -1;
                msg.obj = "success";
            } else {
                msg.arg1 = 1;// 表示异常
                msg.arg2 = -1;
                msg.obj = "fail";
            }

            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else {
            m_WriteThread.setBusy(false);

            m_ReceiveHandler.sendMessage(msg);
        }
    }

	/**
	 * 通用返回数据解析
	 *
	 * @param cmdType  发送指令数据类型
	 * @param sendType 发送的下一条指令数据类型
	 * @param str16    通信返回数据体
	 */
	private void commondAnalyse(int cmdType, int sendType, String str16) {
		// Parses a framed reply. For status replies, the step in sendType decides the follow-up
		// frame, retry or result; other function codes acknowledge action frames and start the
		// matching poll.
		int iErrCode = -1;  // 错误值
		Message msg;        // 发送给用户handler的数据
		boolean bSuccess = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse",
				"commondAnalyse() cmdData: " + str16 + " cmdType: " + cmdType + " nextCmdType: " + sendType);
		if (m_ReceiveHandler == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		// Both are cleared before acting, so any chained frame or poll below sets them again.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		MsgToSend msgSend = new MsgToSend(m_currentSendMsg);
		// Chars 4 to 6 hold the function code. In 02 04 01 bb ss ee 03 xx, status is at chars 8 to
		// 10 and error at 10 to 12.
		String strFit = str16.substring(4, 6);
		if (strFit.equals("01")) {
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // QueryStatus为空闲
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) { // QueryStatus为忙
				if (4 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 125;
					msg.arg1 = 6;
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				}
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) { // QueryStatus为DONE
				m_iQueryStatus = 3;
			} else if ("04".equals(strStatus)) {
				if (2 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 125;
					msg.arg1 = 5;
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				}
				m_iQueryStatus = 4;
			} else if ("FF".equals(strStatus)) {
				m_iQueryStatus = -1;
			}

			iErrCode = Integer.parseInt(str16.substring(10, 12), 16); //error code
			msgSend.setErrCode(iErrCode);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());
			// Lock-machine codes are not stored here, but the step branches below store the code
			// unconditionally.
			if (!isLockMachineErrCode(iErrCode)) {
				m_iErrCodeBuy = iErrCode;
			}
			// Select step. On type 3, a group-2 select is first rechecked on group 1. When idle
			// with error 0, the detection frame follows; errors are reported or cleared, busy
			// gives -1 and done gives -2.
			if (145 == sendType) {
				if (3 == m_iMachType && msgSend.getSerialType() == 2 && m_iCurrentSeriGrp != 1) {
					m_iCurrentSeriGrp = 1;
					reqSelectSlotNo(1, (byte) 0);
				} else if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						reqShipDetectToSelect();
					} else {
						m_iErrCodeBuy = iErrCode;
						if (isErrHandleCode(iErrCode)) {
							if (35 == iErrCode) {
								sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), iErrCode, msgSend);
							}
							m_WriteThread.setBusy(false);
							m_iNextCmd = 145;
							errHandle(iErrCode);
						} else {
							m_WriteThread.setBusy(false);
							sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), iErrCode, msgSend);
						}
					}
				} else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), -1, msgSend);
				} else if (3 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), -2, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (126 == sendType) {
				// Ship step. When idle with error 0, the frame is chosen in order: type 3 reroute,
				// heat time on type 2, row and column, otherwise mode 0. Done gives 4 (fail, goods
				// to take), and other states give 3.
				if (1 == m_iQueryStatus) {
					m_lLastLifterUpTime = System.currentTimeMillis();
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() HeatTime: " + msgSend.getHeatTime() + "column: " + msgSend.getColumn() + " Row: " + msgSend.getRow() + " m_iShipSlotNo: " + m_iShipSlotNo);
						if (3 == m_iMachType && msgSend.getSerialType() == 2 && m_iCurrentSeriGrp != 1) {
							m_iCurrentSeriGrp = 1;
							ship(1, (byte) 0);
						} else if (msgSend.getHeatTime() >= 0 && 2 == m_iMachType) {
							reqShipWithHeatTime(msgSend.getHeatTime());
						} else if (msgSend.getRow() >= 0 && msgSend.getColumn() >= 0) {
							reqShipWithRowColumn(msgSend.getRow(), msgSend.getColumn(), msgSend.getBack());
						} else {
							reqShipWithMode(0);
						}
					} else {
						m_WriteThread.setBusy(false);
						m_iErrCodeBuy = iErrCode;
						if (isErrHandleCode(iErrCode)) {
							if (35 == iErrCode) {
								msg = m_ReceiveHandler.obtainMessage();
								msg.what = 146;
								msg.arg1 = msgSend.getSlotNo();
								msg.arg2 = 3;
								msgSend.setErrCode(iErrCode);
								msg.obj = msgSend;
								m_ReceiveHandler.sendMessage(msg);
							}
							m_iNextCmd = 126;
							errHandle(iErrCode);
						} else {
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 4;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else if (146 == sendType) {
				// Ship result poll: idle ends the poll. Error 0 reports success (2), except on
				// type 3, which first opens the door with its own poll. Types 1 and 6 then start
				// heating for the ship's heat time.
				if (1 == m_iQueryStatus) {
					m_iNextCmd = -1;
					removeQueryShipStatus();
					m_iErrCodeBuy = iErrCode;
					if (3 == m_bShipStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_bShipStatus) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: " + m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
						if (1 == m_iMachType || 6 == m_iMachType) {
							reqMicOverHeatingOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getHeatTime());
						}
					} else {
						if (0 == iErrCode) {
							if (3 == m_iMachType) {
								m_WriteThread.setBusy(false);
								reqSetTakeGoodsDoorControlShip(true, 1, (byte) 0);
							} else {
								m_WriteThread.setBusy(false);
								m_bShipStatus = 2;
								msg = m_ReceiveHandler.obtainMessage();
								msg.what = 146;
								msg.arg1 = msgSend.getSlotNo();
								msg.arg2 = 2;
								msgSend.setErrCode(iErrCode);
								msg.obj = msgSend;
								m_ReceiveHandler.sendMessage(msg);
								TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: " + m_iMachType + " getHeatTime: " + msgSend.getHeatTime() + " getTradeNo: " + msgSend.getTradeNo());

								if (1 == m_iMachType || 6 == m_iMachType) {
									reqMicOverHeatingOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getHeatTime());
								}
							}
						} else {
							m_bShipStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
							m_WriteThread.setBusy(false);
						}
					}
				} else if (3 == m_iQueryStatus) {
					// Done counts as success, reported once even if polled again.
					if (2 != m_bShipStatus) {
						m_bShipStatus = 2;
						msg = m_ReceiveHandler.obtainMessage();
						msg.what = 146;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = 2;
						msgSend.setErrCode(iErrCode);
						msg.obj = msgSend;
						m_ReceiveHandler.sendMessage(msg);
					}
					m_WriteThread.setBusy(false);
				} else if (-1 == m_iQueryStatus) {
					if (3 != m_bShipStatus) {
						m_bShipStatus = 3;
						sendMessage(m_ReceiveHandler, 146, msgSend.getSlotNo(), 3, msgSend);
					}
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (151 == sendType) {
				// Ship-test step, with the same frame choice as the ship but under 151 and 147.
				if (1 == m_iQueryStatus) {
					m_lLastLifterUpTime = System.currentTimeMillis();
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						if (3 == m_iMachType && msgSend.getSerialType() == 2 && m_iCurrentSeriGrp != 1) {
							m_iCurrentSeriGrp = 1;
							shipTest(1, (byte) 0);
						} else if (msgSend.getHeatTime() >= 0 && 2 == m_iMachType) {
							reqShipTestWithHeatTime(msgSend.getHeatTime());
						} else if (msgSend.getRow() >= 0 && msgSend.getColumn() >= 0) {
							reqShipTestWithRowColumn(msgSend.getRow(), msgSend.getColumn());
						} else {
							reqShipTestWithMode(0);
						}
					} else {
						m_WriteThread.setBusy(false);
						if (isErrHandleCode(iErrCode)) {
							m_iNextCmd = 151;
							errHandle(iErrCode);
						} else {
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 4;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else if (147 == sendType) {
				// Test result poll: idle or done reports success (2) or failure (3) on 147, and
				// type 3 first opens the door.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					if (2 != m_bShipTestStatus) {
						if (0 == iErrCode) {
							if (3 == m_iMachType) {
								reqSetTakeGoodsDoorControlShipTest(true, 1, (byte) 0);
							} else {
								m_bShipTestStatus = 2;
								msg = m_ReceiveHandler.obtainMessage();
								msg.what = 147;
								msg.arg1 = msgSend.getSlotNo();
								msg.arg2 = 2;
								msgSend.setErrCode(iErrCode);
								msg.obj = msgSend;
								m_ReceiveHandler.sendMessage(msg);
							}
						} else {
							m_bShipTestStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					m_bShipTestStatus = 2;
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 2;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				}
				m_WriteThread.setBusy(false);
			} else if (127 == sendType) {
				// Action steps share one pattern: idle sends the pending frame, busy reposts the
				// reply copy through message 152, and other states only release the thread.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(127, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1 == sendType) {
				// Door result: idle or done reports message 127 with arg1 1 and the door byte.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 127;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 127;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (9 == sendType) {
				// Ship door result: it clears the pending door byte and reports the ship outcome
				// on 146 unless success was already reported.
				if (1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					if (2 != m_bShipStatus) {
						if (iErrCode == 0) {
							m_bShipStatus = 2;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 2;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 2;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (10 == sendType) {
				if (1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					if (2 != m_bShipTestStatus) {
						if (iErrCode == 0) {
							m_bShipTestStatus = 2;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 2;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipTestStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 2;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (128 == sendType) {
				// Lift step: idle sends the lift frame and records the time that the idle-lift
				// check measures from.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					m_lLastLifterUpTime = System.currentTimeMillis(); //执行上升动作 计算上升时间点
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(128, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (121 == sendType) {
				// Idle-run step: the flag marks the run, and errors 41 and 42 are reported on 121
				// instead of lifting.
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "CMD_LIFT_UP_WHEN_NO_BUY m_iQueryStatus: " + m_iQueryStatus + " m_iFloor: " + m_iFloor + "iErrCode: " + iErrCode);
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					m_bIsLiftUpWhenNoBuy = true;
					m_lLastLifterUpTime = System.currentTimeMillis();
					if (iErrCode != 41 && iErrCode != 42) {
						reqLifterUp();
					} else {
						if (iErrCode > 0) {
							sendMessage(m_ReceiveHandler, 121, iErrCode, -1, null);
						}
					}
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(121, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (2 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (11 == sendType) {
				// Idle-run lift done: it reports 128 and sends the return-home frame tagged 13.
				if (1 == m_iQueryStatus) {
					removeQueryStatusUpAndBack();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
					reqLifterBackHomeToCloseBoard();
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (129 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(129, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (3 == sendType) {
				// Return-home result. After an idle run it also clears faults.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
					if (m_bIsLiftUpWhenNoBuy) {
						m_bIsLiftUpWhenNoBuy = false;
						reqClearFaults();
					}
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (14 == sendType) {
				// Idle-run return done: it reports 129, marks the clapboard close as part of the
				// run and closes it.
				if (1 == m_iQueryStatus) {
					removeQueryStatusHomeToCloseBoard();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
					m_bClapBoardCloseForAutoRun = true;
					//设置档板关闭
					reqSetClapboardClose();
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (130 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(130, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (4 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 130;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 130;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (131 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(131, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (5 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 131;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 131;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (132 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(132, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (6 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 132;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 132;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (133 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(133, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (7 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 133;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 133;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (134 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(134, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (135 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(135, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (136 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(136, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (137 == sendType) {
				// The stored pram1 and pram2 become the index and status of the switch-output
				// frame.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendSetSwitchOutPutStatus(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(137, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (138 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(138, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (139 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(139, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (140 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(140, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (141 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(141, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (142 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(142, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (143 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(143, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (144 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(144, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
			// Every status reply except select, ship and test also reports 125 with the status and
			// error.
			if (145 != sendType && 126 != sendType && 151 != sendType) {
				//完成上面操作通知上层
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 125;
				msg.arg1 = m_iQueryStatus;
				msg.arg2 = iErrCode;
				msg.obj = msgSend;
				m_ReceiveHandler.sendMessage(msg);
			}

			// Outside ship polling, done starts the take-goods poll and idle stops it.
			if (146 != sendType) {
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strFit.equals("02")) {
			// Action acknowledgement for ship or test frames. Code 0 reports arg2 1 and starts the
			// result poll; a failure also reports 3 on 146 or 147.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = msgSend.getSlotNo();
			String strStatus = str16.substring(8, 10);
			int iStatus = Integer.valueOf(str16.substring(10, 12), 16);
			if (iStatus == 0) {
				msg.arg2 = 1;
				bSuccess = true;
			} else {
				msg.arg2 = 3;
				bSuccess = false;
			}
			msgSend.setErrCode(iStatus);
			msg.obj = msgSend;
			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			if (126 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iStatus);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else if (151 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(147);
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iStatus);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (strFit.equals("03")) {
			// Door acknowledgements: 185 always polls step 9; 186 and the plain door poll steps 10
			// and 1 on code 0, and poll with no step on 35.
			if (185 == cmdType) {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 185;
				msg.arg1 = 0;

				int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode2);
				msg.arg2 = iErrCode2;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode2);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			} else if (186 == cmdType) {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 186;
				msg.arg1 = 0;

				int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode2);
				msg.arg2 = iErrCode2;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode2);

				if (iErrCode2 == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10);
				} else if (35 == iErrCode2) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			} else {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 127;
				msg.arg1 = 0;

				int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode2);
				msg.arg2 = iErrCode2;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode2);

				if (iErrCode2 == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				} else if (35 == iErrCode2) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			}
		} else if (strFit.equals("04")) {// 上升
			// Lift acknowledgement. In an idle run it schedules step 11 after 15 s; otherwise code
			// 0 polls step 2, and an error reports arg1 1.
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			sendMessage(m_ReceiveHandler, 128, 0, m_iFloor, msgSend);
			m_WriteThread.setBusy(false);
			if (m_bIsLiftUpWhenNoBuy) {
				m_bIsLiftUpWhenNoBuy = false;
				m_iQueryStatus = 2;
				sendMessageDelay(m_ReceiveHandler, 123, 11, -1, 15000L, null);
			} else if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(2);
			} else {
				sendMessage(m_ReceiveHandler, 128, 1, m_iFloor, msgSend);
			}
		} else if (strFit.equals("05")) {//下降
			// Return-home acknowledgement. Tag 13 belongs to the idle run and schedules step 14
			// after 20 s, and on error it reports 121 and clears faults.
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			if (13 == cmdType) {
				m_bIsLiftUpWhenNoBuy = false;
				if (iErrCode == 0) {
					m_iQueryStatus = 2;
					sendMessage(m_ReceiveHandler, 129, 0, iErrCode, null);
					sendMessageDelay(m_ReceiveHandler, 124, 14, -1, 20000L, null);
					m_WriteThread.setBusy(false);
				} else {
					sendMessage(m_ReceiveHandler, 129, 1, iErrCode, null);
					sendMessage(m_ReceiveHandler, 121, iErrCode, -1, null);
					m_WriteThread.setBusy(false);

					reqClearFaults();
				}
			} else {
				if (iErrCode == 0) {
					sendMessage(m_ReceiveHandler, 129, 0, iErrCode, null);
					m_iQueryStatus = 2;
					m_WriteThread.setBusy(false);
					reqQueryStatusBusyDelay(3);
				} else {
					sendMessage(m_ReceiveHandler, 129, 1, iErrCode, null);
					m_WriteThread.setBusy(false);
					if (m_bIsLiftUpWhenNoBuy) {
						m_bIsLiftUpWhenNoBuy = false;
						if (iErrCode > 0) {
							sendMessage(m_ReceiveHandler, 121, iErrCode, -1, null);
						}
						reqClearFaults();
					}
				}
			}
		} else if (strFit.equals("06")) {//档板
			// Clapboard acknowledgement: code 0 polls step 4. A failed close during an idle run
			// reports 121 and clears faults.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 130;
			msg.arg1 = 0;
			int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode2);
			msg.arg2 = iErrCode2;
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode2 == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			} else {
				if (m_bClapBoardCloseForAutoRun) {
					m_bClapBoardCloseForAutoRun = false;
					sendMessage(m_ReceiveHandler, 121, iErrCode2, -1, null);
					//下发清除故障指令
					reqClearFaults();
				}
			}
		} else if (strFit.equals("07")) {//制冷 加热
			// Cool, heat and close acknowledgement: code 0 polls steps 5, 6 or 7 for 131, 132 or
			// 133.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = 0;

			int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode2);
			msg.arg2 = iErrCode2;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode2 == 0) {
				int iCurCmd = -1;
				if (131 == cmdType) {
					iCurCmd = 5;
				} else if (132 == cmdType) {
					iCurCmd = 6;
				} else if (133 == cmdType) {
					iCurCmd = 7;
				}
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(iCurCmd);
			}
		} else if (strFit.equals("50")) {
			// Clear-faults reply. On success it resumes according to the cleared code: 35 opens
			// the door, and the other handled codes re-run the ship or test frame or report select
			// result 0.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 134;
			msg.obj = msgSend;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // QueryStatus为空闲
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) { // QueryStatus为忙
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) { // QueryStatus为DONE
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + sendType);

			if (iErrCode == 0) {
				//清除故障后根据下一条指令继续相应的操作
				if (145 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 145;
					msg.arg1 = msgSend.getSlotNo();
					msg.obj = msgSend;
					if (34 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (36 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (64 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (80 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (255 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (2 == m_iMachType && 37 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					}
				} else if (126 == sendType) {
					if (34 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (36 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (64 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (80 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (255 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (2 == m_iMachType && 37 == m_iPreErrCode) {
						reqShipWithMode(0);
					}
				} else if (151 == sendType) {
					if (34 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (36 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (64 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (80 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (255 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (2 == m_iMachType && 37 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					}
				} else if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			} else {
				if (145 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 145;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = iErrCode;
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				} else if (126 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(m_iPreErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				} else if (151 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(m_iPreErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				} else if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strFit.equals("51")) {
			// Parameter reply: arg1 is the address and arg2 the 16-bit value from chars 10 to 14.
			// A temperature address is shown with one decimal, so 0x00FA gives "25.0".
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			String strIsSuport = str16.substring(8, 10);
			String str8 = str16.substring(10, 14);
			msg.arg1 = Integer.parseInt(strIsSuport, 16);
			msg.arg2 = TcnUtility.hex4StringToDecimal(str8);
			if (2 == m_iMachType) {
				if (57 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					// Only -89 < v < 800 is accepted, and the text FFFF is excluded separately.
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					// A copy of the same message what is scheduled 120 s later, with the address
					// in arg1.
					sendMessageDelay(m_ReceiveHandler, cmdType, 57, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			} else if (3 == m_iMachType) {
				if (58 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 58, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			} else if (5 == m_iMachType) {
				if (54 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 54, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			} else {
				if (43 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 43, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			}

			m_WriteThread.setBusy(false);
		} else if (strFit.equals("52")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 136;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // QueryStatus为空闲
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) { // QueryStatus为忙
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) { // QueryStatus为DONE
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strFit.equals("53")) {
			// Drawer reply. 116 moves to the next step in the table, and step 4 sends the close
			// frame. 118 with pram1 5 reports 116, and with pram1 8 it confirms the close once.
			String strStatus = str16.substring(8, 10);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "53 cmdType: " + cmdType + " getPram1: " + msgSend.getPram1() + " status: " + strStatus);

			if (116 == cmdType) {
				m_WriteThread.setBusy(false);

				int iValue = getNextSwitchOutInputDoorCmdParam(msgSend.getPram1());
				if (iValue == 4) {
					sendDoorOpenOrClose(false, 5);
				} else if (iValue > 0) {
					sendPowerSupplyOrNot(cmdType, iValue);
				}
			} else if (118 == cmdType) {
				m_WriteThread.setBusy(false);
				if (msgSend.getPram1() == 5) {
					sendMessage(m_ReceiveHandler, 116, -1, -1, null);
				} else if (msgSend.getPram1() == 8) {
					m_iSwitchOutInputDoorCloseSendCount = -1;
					if (!m_isSwitchOutInputDoorCloseSuccess) {
						m_isSwitchOutInputDoorCloseSuccess = true;
						sendMessage(m_ReceiveHandler, 118, -1, -1, null);
					}
				} else {
					int iValue = getNextSwitchOutInputDoorCmdParam(msgSend.getPram1());
					if (iValue > 0) {
						sendPowerSupplyOrNot(cmdType, iValue);
					}
				}
			} else {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = cmdType;

				if ("00".equals(strStatus)) { // QueryStatus为空闲
					m_iQueryStatus = 1;
				} else if ("01".equals(strStatus)) { // QueryStatus为忙
					m_iQueryStatus = 2;
				} else if ("02".equals(strStatus)) { // QueryStatus为DONE
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				msg.arg1 = m_iQueryStatus;
				iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
			}
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strFit.equals("80")) { // 设置ID
			// Set-id reply: chars 6 to 8 carry the new id.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 138;
			String strId = str16.substring(6, 8);
			msg.arg1 = Integer.parseInt(strId, 16);
			msg.obj = strId;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("81")) {
			// Light-step reply: the error is at chars 8 to 10 and the value at 10 to 12, the
			// reverse of the status replies.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 139;
			msg.arg1 = Integer.valueOf(str16.substring(10, 12), 16);
			iErrCode = Integer.valueOf(str16.substring(8, 10), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("82")) { // 参数
			// Parameter-write reply: the value read back is at chars 12 to 16.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 140;
			msg.arg1 = Integer.parseInt(str16.substring(10, 12), 16);
			iErrCode = Integer.valueOf(str16.substring(8, 10), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = (int) TcnUtility.hex4StringToDecimal((str16.substring(12, 16)));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("83")) {//电机恢复出厂设置
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 141;
			iErrCode = Integer.valueOf(str16.substring(8, 10), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("84")) {//设置检测灯之后的返回
			// Light-detection reply: status 00 reports arg1 0, with the floor and direction sent
			// before.
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 142;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // 成功
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("85")) {
			// Detection reply: for a select (120), "01" reports -2 and opens the door, and any
			// other value reports 0. For 143 it reports arg1 1 on "01".
			String strStatus = str16.substring(8, 10);
			if (120 == cmdType) {
				m_WriteThread.setBusy(false);
				if ("01".equals(strStatus)) {
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), -2, msgSend);
					reqSetTakeGoodsDoorControl((byte) 1);
				} else {
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), 0, msgSend);
				}
			} else {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 143;
				if ("01".equals(strStatus)) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}
				msg.obj = strStatus;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
			}
		} else if (strFit.equals("86")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 144;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) {
				msg.arg1 = 0;
			} else if ("01".equals(strStatus)) {
				msg.arg1 = 1;
			}
			msg.obj = strStatus;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else {
			m_WriteThread.setBusy(false);
		}
	}

	/**
	 * Formats 0 to 9 as two-digit hex text for the orig parser; other groups give an empty string.
	 */
	private String getGroup(byte bGroup) {
		if (bGroup == 0) {
			return "00";
		} else if (bGroup == 1) {
			return "01";
		} else if (bGroup == 2) {
			return "02";
		} else if (bGroup == 3) {
			return "03";
		} else if (bGroup == 4) {
			return "04";
		} else if (bGroup == 5) {
			return "05";
		} else if (bGroup == 6) {
			return "06";
		} else if (bGroup == 7) {
			return "07";
		} else if (bGroup == 8) {
			return "08";
		} else if (bGroup == 9) {
			return "09";
		}
		return "";
	}

	/**
	 * Like getGroup but returns "FF" outside 0 to 9.
	 */
	private String getGroupNumber(byte bGroupNumber) {
		if (0 == bGroupNumber) {
			return "00";
		} else if (1 == bGroupNumber) {
			return "01";
		} else if (2 == bGroupNumber) {
			return "02";
		} else if (3 == bGroupNumber) {
			return "03";
		} else if (4 == bGroupNumber) {
			return "04";
		} else if (5 == bGroupNumber) {
			return "05";
		} else if (6 == bGroupNumber) {
			return "06";
		} else if (7 == bGroupNumber) {
			return "07";
		} else if (8 == bGroupNumber) {
			return "08";
		} else if (9 == bGroupNumber) {
			return "09";
		} else {
			return "FF";
		}
	}

	/**
	 * @param bEleLockOutNumber	输出编号
	 * @return 输入编号
	 */
	private int getNextSwitchOutInputDoorCmdParam(int bEleLockOutNumber) {
		// Drawer step table: 1→2, 2→117, 3→4, 6→7, 7→119, and -1 for the rest; the 53 reply uses
		// it to pick the next frame or delayed message.
		int output = -1;
		if (bEleLockOutNumber == 1) {
			output = 2;
		} else if (bEleLockOutNumber == 2) {
			output = 117;
		} else if (bEleLockOutNumber == 3) {
			output = 4;
		} else if (bEleLockOutNumber == 6) {
			output = 7;
		} else if (bEleLockOutNumber == 7) {
			output = 119;
		}
		return output;
	}

	public int getSlotNoFromRowColumn(int row, int column) {
		return -1;
	}

	// 锁机的错误码
	public boolean isLockMachineErrCode(int errCode) {
		// -1 and 0 are never lock codes. The lock codes are 1 to 33, 37, 38, 41 to 44, 51 to 63
		// and 65.
		if (errCode == -1) {
			return false;
		}
		if (errCode == 0) {
			return false;
		}
		return (errCode >= 1 && errCode < 34) || errCode == 37 || errCode == 38
				|| (errCode >= 41 && errCode < 45) || (errCode >= 51 && errCode < 64) || errCode == 65;
	}

	/**
	 * 解析指令数据包
	 * 
	 * @param data 串口数据
	 */
	public void protocolAnalyse(String data) {
		// Appends serial text and parses every complete packet now in the buffer, keeping any
		// partial tail for the next call.
		if (data != null && data.length() > 0) {
			m_read_sbuff.append(data);
			// 是指令
			if (isOrigCmd()) {
				// Orig parser: it aligns on the board group text, takes ten characters and checks
				// the sum, otherwise drops two characters and searches again.
				int index_begin = -1;
				while (m_read_sbuff.length() >= 10) {
					try {
						String strBoardGrp = getGroup(m_currentSendMsg.getBoardGrp());
						// The match can land between bytes, and the sum check then rejects it.
						index_begin = m_read_sbuff.indexOf(strBoardGrp);
						if (index_begin < 0) { /* 数据中没有组号:丢弃两个字符后继续 */
							m_read_sbuff.delete(0, 2);
							continue;
						} else if (index_begin > 0) { /* 不是从数据起始位置接收: 后面的数据有用就行了 */
							m_read_sbuff.delete(0, index_begin);
						}
						if (m_read_sbuff.length() < 10)/* 不足一条数据记录长度-跳出循环-一先则最后靠线程继续读 */
						{
							break;
						}
						/* 取出一条记录 */
						String strPutDataObj = m_read_sbuff.substring(0, 10);
						if (isValidOrigDataPacket(strPutDataObj)) {
							m_read_sbuff.delete(0, 10);
							commondAnalyseOrig(m_iCmdType, strPutDataObj);
						} else {
							m_read_sbuff.delete(0, 2);
							continue;
						}
					} catch (Exception e) {
						// Any exception clears the whole buffer, so one bad packet cannot block
						// later replies.
						m_read_sbuff.delete(0, m_read_sbuff.length());
						TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
						break;
					}
				}
			} else { // 其他指令
				// 简单过滤一下：没有0x02 和 0x03数据就不用解析了
				if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0) {
					// Framed parser: it needs at least 12 characters and aligns on an even-offset
					// "02" with a "03" after it.
					try {
						int indexE = -1;
						int indexS = -1;
						String strExecuteflag = "";
						// 读取第一个02开始 03结束的数据
						while (m_read_sbuff.length() >= 12) { // 最少要12个字节
							indexS = m_read_sbuff.indexOf("02");
							indexE = m_read_sbuff.indexOf("03");
							if (indexE >= 0) {
								if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0) {//数据错误
									m_read_sbuff.delete(0, indexS);
									TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
									continue;
								} else if (indexS < 0 ) {	//数据错误
									m_read_sbuff.delete(0, m_read_sbuff.length());
									continue;
								} else if ( indexS % 2 != 0) {
									if ( m_read_sbuff.length() > indexS + 2 ) {
										m_read_sbuff.delete(0, indexS + 1);
									} else {
										m_read_sbuff.delete(0, m_read_sbuff.length());

									}
									continue;
								} else if(m_read_sbuff.length() >= indexS+12) {
									
								} else {
									break;
								}
							} else {
								TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
								break;
							}
							// The length byte follows "02". Lengths above 15 are rejected by
							// dropping up to the length byte.
							int length = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
							if (length > 15) {	//数据长度错误造成数据错乱  length 最大是15
								m_read_sbuff.delete(0, indexS+2);
								continue;
							}
							String strTmp;
							strTmp = m_read_sbuff.substring(indexS+4);
							// A packet needs the length bytes, "03" and one byte after it: 2 ×
							// length + 4 characters after the header.
							if (strTmp.length() < ((length*2)+4)) { // strTmp+m_read_sbuff 不足一条数据-跳出循环-一先则最后靠线程继续读
								TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
								break;
							}
							if (strTmp.substring(length*2, (length*2)+2).equals("03")) {	//主控指定数据包
								// The packet runs 8 + 2 × length characters, for example 16 for a
								// four-byte status reply.
								strExecuteflag = m_read_sbuff.substring(indexS, indexS+8+(length*2));
								commondAnalyse(m_iCmdType, m_iNextCmd, strExecuteflag);
								
								if (indexS+8+(length*2) < m_read_sbuff.length()) {	//删除 strExecuteflag 
									m_read_sbuff.delete(0, indexS+8+(length*2));
									continue;//如果没有删除完，执行下循环来捕捉 对应的错误类型
								} else if (indexS+8+(length*2) == m_read_sbuff.length()) {	//数据删除干净
									m_read_sbuff.delete(0, m_read_sbuff.length());
								}
							} else {//可能是数据条错误， 01810500
								// No "03" in place: it skips to the next "02", or clears the
								// buffer when there is none.
								indexE = m_read_sbuff.indexOf("02", indexS+2);
								if (indexE > 0) {
									m_read_sbuff.delete(0, indexE);
								} else {
									m_read_sbuff.delete(0, m_read_sbuff.length());
								}
								continue;
							}
						}
					} catch (Exception e) {
						TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);
						if (m_read_sbuff != null) {
							m_read_sbuff.delete(0, m_read_sbuff.length());
						}
					}
				}
			}
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
		}
	}

	/**
	 * Door watchdog on the init thread's Looper. Message 1 ticks every second and, after the door
	 * has stayed closed for more than 30 ticks, posts message 2, which runs the idle lift run a
	 * limited number of times.
	 */
	private class CheckDoorHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 连续判定 30次
				if (changeDoorCount > 30) {
					if (!isExecute) {
						checkDoorHandler.sendEmptyMessage(2);
					}
					isExecute = true;
					changeDoorCount = 0;
				}
				if (m_bDoorOpen) {
					executeCount = 0;
					isExecute = false;
					changeDoorCount = 0;
				} else {
					changeDoorCount++;
				}
				checkDoorHandler.sendEmptyMessageDelayed(1, 1000);
				break;
			case 2:
				// The count rises before the comparison, so the default maximum of 3 allows runs 1
				// and 2.
				executeCount++;
				TcnLog.getInstance()
						.LoggerDebug("ComponentBoard", "DriveControlLifter", "reqReadTempLoop EXECUTE_CB",
								"isNeedLifterUpAndBackHomeWhenNoBuy m_bDoorOpen: " + m_bDoorOpen + " executeCount " + executeCount);
				// 门开着就不升降了。
				if (m_bDoorOpen) {
					return;
				}
				// 锁电机错误
				if(isLockMachineErrCode(m_iErrCodeBuy)) {
					return;
				}
				if (executeCount < executeMaxCount) {
					reqLifterUpAndBackHomeWhenNoBuy();
					// Runs are spaced executeTime + 30 seconds apart, so the default of 30 gives
					// 60 s.
					int delayTimeMs = (executeTime + 30)*1000;
					checkDoorHandler.sendEmptyMessageDelayed(2, delayTimeMs);
				}
			default:
				break;
			}
		}
	}
}
