/*
 * Sends command frames to a drive board through a WriteThread and turns the board's replies, which
 * arrive as hex text, into Handler messages for the caller. Most requests run in two stages. The
 * public method stores its parameters, sets m_iNextCmd and sends a status query. protocolAnalyse
 * then cuts complete frames out of m_read_sbuff, and commondAnalyse, when the status reply shows a
 * free board, builds and writes the real command. That command's acknowledgement sets
 * m_iQueryStatus to 2 and starts delayed polls with a follow-up code in m_iNextCmd, so a later
 * status reply can report that the action finished. init must run first, because the builders
 * write through m_WriteThread and many paths post to m_ReceiveHandler.
 */
package com.tallanor.cpt_drives.DriveControl.wrdgs;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Each public request either hands its parameters to sendBusyMessage and returns while the write
 * thread is busy, or replaces m_currentSendMsg and then starts a status query.
 * <p>
 * Builds framed commands for a drive board: 0x02, a length byte, the command, the board group, the
 * data, an 8-bit sum of the board group and data, 0x03, then a check byte from getCheckXorData
 * over all earlier bytes.
 * <p>
 * Turns drive-board replies into Handler messages. It keeps each command's state between its
 * acknowledge reply and the status polls that follow. The fields are volatile so a value written
 * on one thread is seen on others.
 */
public class DriveControWrdGs {

    private static final String TAG = "DriveControWrdGs";
    private static DriveControWrdGs m_Instance;

    /**
     * Option labels accepted by reqLightDetect(String). The entry at index 2k selects floor k+1
     * with direction 0, and the entry at 2k+1 selects the same floor with direction 1. So
     * "3(B->A)", at index 5, becomes floor 3 with direction 1. The order of this array must stay
     * in step with that if-chain.
     */
    private static final String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};

    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};

    /* 异常代码 */
    public static final int ERROR_CODE_0 = 0x00;
    public static final int ERROR_CODE_1 = 0x01;
    public static final int ERROR_CODE_2 = 0x02;
    public static final int ERROR_CODE_3 = 0x03;
    public static final int ERROR_CODE_4 = 0x04;
    public static final int ERROR_CODE_5 = 0x05;
    public static final int ERROR_CODE_6 = 0x06;
    public static final int ERROR_CODE_7 = 0x07;
    public static final int ERROR_CODE_8 = 0x08;
    public static final int ERROR_CODE_9 = 0x09;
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
    public static final int ERROR_CODE_81 = 81;
    public static final int ERROR_CODE_82 = 82;
    public static final int ERROR_CODE_83 = 83;
    public static final int ERROR_CODE_200 = 200;
    public static final int ERROR_CODE_BUSY = -5;

    public static final String DATA_TYPE_DRIVE = "DRIVE_BOARD_LIFTER";

    /**
     * Same value as the initial and reset value of m_iCmdType and m_iNextCmd. commondAnalyse
     * writes -1 into both before it dispatches a reply.
     */
    public static final int CMD_INVALID = -1;

    /**
     * These command codes have three roles. Each is the what value of messages posted to
     * m_ReceiveHandler, the value kept in m_iCmdType while its frame is outstanding, and the
     * follow-up code in m_iNextCmd that commondAnalyse dispatches on. writeData passes a 5000 ms
     * timeout for codes 2224 to 2229 and 1000 ms for all others.
     */
    public static final int CMD_QUERY_STATUS = 2210;//查询状态
    public static final int CMD_REQ_SHIP = 2211;//提升机去货道抓货

    public static final int CMD_CLEAN_FAULTS = 2219; // 请求清除故障
    public static final int CMD_QUERY_PARAMETERS = 2220;//查询电机运行参数
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 2222;// 设置驱动板IO端口输出状态
    public static final int CMD_SET_ID = 2223; // 设置驱动板ID
    public static final int CMD_SET_LIGHT_OUT_STEP = 2224;//设置触发光检查时的出货步数
    public static final int CMD_SET_PARAMETERS = 2225; // 设定电机运行参数
    public static final int CMD_FACTORY_RESET = 2226; // 恢复出厂设置

    public static final int CMD_DETECT_LIGHT = 2227;//检测能否触发光检
    public static final int CMD_DETECT_SHIP = 2228;//检测是否有货
    public static final int CMD_DETECT_SWITCH_INPUT = 2229;//查询驱动板输入IO端口状态
    public static final int CMD_QUERY_AFTER_SHIP_STATUS = 2260;//提升机出货后查询下一货到状态

    public static final int CMD_BUSY = 2250; // 板忙

    /**
     * These are the what values of the delayed poll messages. 2243 is posted by
     * reqQueryShipStatusDelay, 2244 by reqQueryStatusBusyDelay, 2245 by
     * reqQueryTakeGoodsStatusDelay and 2272 by reqQueryDoorShipStatusDelay. Each is posted 500 ms
     * ahead and replaces any pending message with the same code.
     */
    public static final int CMD_QUERY_STATUS_LOOP = 2244;//状态查询
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 2243;//出货状态查询
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 2245;//状态查询 -- 取货门状态查询中
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 2272;//查询取货门和出货状态

    public static final int CMD_SELECT_SLOTNO = 2240;//选货道出货
    public static final int CMD_QUERY_SHIP_STATUS = 2241;//出货状态查询

    public static final int CMD_QUERY_SHIP_TEST_STATUS = 2242;//测试出货状态查询
    public static final int CMD_SHIP_TEST = 2246;//测试出货

    public static final int CMD_TAKEGOODS_FIRST = 2251;

    /**
     * 2252 is the m_iCmdType of a temperature frame, so the 0x51 reply to it is posted with what
     * 2252. 2282 is the what of the periodic read: init posts the first one 60 seconds ahead, and
     * reqReadTempLoop reposts it.
     */
    public static final int CMD_READ_CURRENT_TEMP = 2252;//读取当前温湿度
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 2282;//定时读取温度

    public static final int CMD_COOL_OPEN = 2275;// 制冷打开命令
    public static final int CMD_HEAT_OPEN = 2276;// 制热打开命令


    /**
     * These are the codes of two-stage commands whose frame is built only after a free status
     * reply. 2212 is built by reqSetTakeGoodsDoorControl(), 2213 by reqLifterMove(), 2214 by
     * reqLifterBackHome(). 2216 to 2218 are built by reqCoolOpen(), reqHeatOpen() and
     * reqCoolAndHeatClose(), which all share command byte 0x07.
     */
    public static final int CMD_TAKE_GOODS_DOOR = 2212;
    public static final int CMD_LIFTER_MOVE = 2213;
    public static final int CMD_LIFTER_BACK_HOME = 2214;
    public static final int CMD_OPEN_COOL = 2216;
    public static final int CMD_OPEN_HEART = 2217;
    public static final int CMD_CLOSE_COOL_HEAT = 2218;

    public static final int CMD_QUERY_DRIVER_CMD = 2221;

    public static final String LIGHT_DIRECTION_1 = "01";
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";

    public static final int CMD_CLAPBOARD_SWITCH = 2215;//挡板开关
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 2270;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 2271;

    /**
     * Follow-up codes stored in m_iNextCmd after an action is acknowledged. The next status reply
     * that shows a free board or status 3 posts the completion message for that action. For
     * example, follow-up 2 makes commondAnalyse post what 2213 with the floor in arg2.
     * QUERY_STATUS shares the value 1 with QUERY_CMD_TAKE_GOODS_DOOR, so a follow-up of 1 always
     * reaches the take-goods-door branch.
     */
    private static final int QUERY_STATUS = 1;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    private static final int QUERY_CMD_LIFTER_UP = 2;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    /**
     * Follow-up codes for the door frames sent during a ship (2270) and a ship test (2271). Their
     * branches in commondAnalyse settle m_bShipStatus or m_bShipTestStatus and post 2241 or 2242.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 2280;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 2281;

    private static final int QUERY_CMD_OPEN_COOL = 5;
    private static final int QUERY_CMD_OPEN_HEART = 6;

    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;

    public static final int DO_START = 0;
    public static final int DO_END = 1;
    public static final int DO_NONE = -1;

    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;

    private volatile boolean m_bDoorOpen = false;

    /**
     * Read only by reqReadTempLoop, to choose the poll interval. While no temperature or humidity
     * has been seen, a false m_bHaveSlotInfo or a true m_bQueryingAllSlotNo fixes the interval at
     * 20 seconds.
     */
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;

    /** 是否有温度信息. */
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;

    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bHaveSpringTempControl = false;

    /**
     * Per-group presence flags returned by isHasSeriport. reqQueryTemp(int) sends nothing for a
     * group whose flag is false.
     */
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    private volatile long m_lHeatingOpenStartTime = -1L;

    //串口组
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;
    public static final int GROUP_SERIPORT_NONE = -1;

    /**
     * Door action byte for frame 0x03 under code 2212. -1 means no action is pending and makes
     * reqSetTakeGoodsDoorControl() send nothing. 1 is written for open and 2 for close, matching
     * DOOR_TAKE_GOODS_OPEN and DOOR_TAKE_GOODS_CLOSE. The byte is also posted as obj in the 2212
     * messages.
     */
    private volatile byte m_bDoorControl = -1;
    /**
     * Same encoding as m_bDoorControl, but for code 2270. The 2280 follow-up branch sets it back
     * to -1 once the door-ship sequence reaches a free or waiting board.
     */
    private volatile byte m_bDoorControlShip = -1;

    /** 设置测试出货门状态. */
    private volatile byte m_bDoorControlShipTest = -1;

    /** 挡板开关 . */
    private volatile byte m_bClapBoardControl = -1;

    /**
     * Target floor for reqLifterMove() and the floor byte for reqLightDetect(). The lifter frame
     * is skipped while this field or m_iLatticeNumber is negative. The value is echoed as arg2 in
     * the 2213 and 2227 messages.
     */
    private volatile int m_iFloor = -1;

    private volatile int m_iLatticeNumber = -1;

    /** 出货方向. */
    private volatile int m_iDirection = -1;
    /**
     * Parameter address for frames 0x51 and 0x82. reqQueryParameters() sends nothing while it is
     * negative.
     */
    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    /**
     * Shared by two frames. reqSetLightOutStep() sends only its low byte, and reqSetParameters()
     * sends it as two bytes, so a later request of either kind overwrites the value the other
     * stored.
     */
    private volatile int m_iParmValue = -1;
    /**
     * ID for frame 0x80. A negative value means reqSetId() sends nothing.
     */
    private volatile int m_iSetId = -1;

    /** 当前指令类型. */
    private volatile int m_iCmdType = -1;
    /**
     * Receives the machine index of the last select, ship or ship-test request.
     */
    private volatile int m_iCurrentSeriGrp = -1;

    // 上一次的错误码
    private volatile int m_iPreErrCode = 0;
	/**
	 * protocolAnalyse reads this field together with m_iCmdType and passes both to commondAnalyse,
	 * which resets both to -1 before dispatching. Any stage that wants a further step must set
	 * m_iNextCmd again before its write. m_iCmdType holds the code of the last frame built, and
	 * replies 0x02, 0x03, 0x07, 0x51 and 0x53 are routed or labelled by it.
	 */
	private volatile int m_iNextCmd = -1;
    /**
     * Board status decoded from the fifth reply byte: 1 free, 2 busy, 3 waiting for pickup, and 4
     * for status byte 0x04. These match STATUS_FREE, STATUS_BUSY, STATUS_WAIT_TAKE_GOODS and
     * STATUS_HEATING, and the value is -1 until the first reply. Acknowledgement handlers set it
     * to 2 directly so the busy-delay polls may start. m_bShipStatus and m_bShipTestStatus move in
     * the same way: -1 before a run, 1 after the acknowledgement, then 2 for success or 3 for
     * failure.
     */
    private volatile int m_iQueryStatus = -1;

    /** 出货状态. */
    private volatile int m_bShipStatus = -1;

    /** 测试出货状态. */
    private volatile int m_bShipTestStatus = -1;

    /** 温度所属的机器号. */
    private volatile int m_iTempMachineIndex = 0;

    /**
     * Serial type, board group and machine index of the last temperature read, stored by
     * reqReadTempLoop. m_iTempMachineIndex becomes arg1 of the temperature message.
     */
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    private volatile int m_iReqHumidityCount = -1;
    /**
     * Counts temperature frames built. It starts at -1, so the first read brings it to 0.
     */
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;

    private volatile int m_iHeatTimeSeconds = -1;



    /**
     * Reusable eight-byte frame that reqQueryTemp(int) fills and hands to writeData. Each read
     * overwrites the bytes of the previous one.
     */
    private volatile byte [] m_bCmdDataB8 = new byte [8];

    /**
     * Keeps init from running twice. deInit clears it so that a later init starts a new
     * WriteThread.
     */
    private volatile  boolean m_isInited = false;

    /**
     * Collects reply text across protocolAnalyse calls until a whole frame is present. writeData
     * empties it before every send, so leftovers from an earlier exchange cannot join the next
     * reply.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * Request record of the command in progress. Because it starts as a default instance, the
     * first public request can read getSlotNo and getPayMethod from it before any real request
     * exists. Most reply paths write the error code into it and post either this object or a new
     * MsgToSend built from it.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /** 指令回调. */
    private Handler m_ReceiveHandler = null;

    /**
     * Created and started by init. Every builder checks isBusy() and returns early while it is
     * true, and reply handling calls setBusy(false) so the next frame can go out.
     */
    private WriteThread m_WriteThread = null;

    //判断机型
    public static final int MACH_TYPE_LIFT = 1;//老升降机
    public static final int MACH_TYPE_HEFAN = 2;//上下和同心取货
    public static final int MACH_TYPE_SX = 3;//自动火锅柜
    public static final int MACH_TYPE_DJS = 5;//取货升降机
    public static final int MACH_TYPE_RFG = 6;//上下和取货


    /**
     * Parameter addresses for reqQueryParameters and reqSetParameters, sent as cmd[4].
     * ADDR_FLOOR_0 plus a floor index gives the per-floor address; for example, index 3 uses 0x03.
     */
    public static final int ADDR_FLOOR_0 = 0x00;//+n
    public static final int ADDR_FLOOR_1 = 0x01;
    public static final int ADDR_FLOOR_2 = 0x02;
    public static final int ADDR_FLOOR_3 = 0x03;
    public static final int ADDR_FLOOR_4 = 0x04;
    public static final int ADDR_FLOOR_5 = 0x05;
    public static final int ADDR_FLOOR_6 = 0x06;
    public static final int ADDR_FLOOR_7 = 0x07;

    public static final int ADDR_LIGHT_DEGREE = 0x08;
    public static final int ADDR_LIGHT_DIRRECTION = 0x09;

    public static final int ADDR_OPEN_DOOR_TIMEOUT = 10;//设置出货开门超时
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11;//锁门开门超时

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

    public static final int ADDR_LIFTER_TYPE = 27;//升降机设置类型

    public static final int ADDR_SHIP_DETECT = 28;//货检延时检测
    public static final int ADDR_MAX_VOLTAGE = 29;//马达上升最大电压
    public static final int ADDR_RISE_BUFFER_STEP = 30;//马达上升缓冲步数
    public static final int ADDR_RISE_BUFFER_SPEED = 31;//马达上升缓冲频率

    public static final int ADDR_GODOWN_SPEED = 32;
    public static final int ADDR_DOWN_DEC_SPEED = 33;
    public static final int ADDR_BACK_SPEED = 34;
    public static final int ADDR_BACK_STEP = 35;

    public static final int ADDR_LEAVE_LIGHT_SPEED = 36;//取货卷帘门光检离开速度
    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 37;//货检补偿  提升机下降到比原点稍下的步数
    public static final int ADDR_SHIP_FAULT_UP_STEP = 38;

    public static final int ADDR_LIGTH_FILTER_TIME = 39;//光检延时时间
    public static final int ADDR_LIGTH_OUT_STEP_MAX = 40;//最大可通过货物时，光检通过的机器人步数
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 41;//光检被遮住的最大时间

    public static final int ADDR_ANTI_THEFT_BOARD = 42; //防盗

    /**
     * Address 43 is 0x2B, the address placed in every temperature frame. A 0x51 reply whose fifth
     * byte is 0x2B is treated as a temperature reading, whether it answers reqQueryTemp or a
     * reqQueryParameters call with this address.
     */
    public static final int ADDR_TEMPERATURE = 43; //读取当前驱动板温度

    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;//无货检测情况下，记录机器人行进中光检遮住时间
    public static final int ADDR_DOOR_SWITCH = 45;//快递柜门开关 0 开，1 关
    public static final int ADDR_HUMIDITY = 47;//读取当前驱动板湿度

    /**
     * Values returned by getOrigErrCode. It reads the listed codes as decimal text, so "16" yields
     * 16, which is ERROR_CODE_ORIG_16 (0x10). The text "00" yields 255, which is
     * ERROR_CODE_ORIG_255.
     */
    public static final int ERROR_CODE_ORIG_0 = 0x00;
    public static final int ERROR_CODE_ORIG_1 = 0x01;
    public static final int ERROR_CODE_ORIG_2 = 0x02;
    public static final int ERROR_CODE_ORIG_3 = 0x03;
    public static final int ERROR_CODE_ORIG_4 = 0x04;

    public static final int ERROR_CODE_ORIG_16 = 0x10;
    public static final int ERROR_CODE_ORIG_17 = 0x11;
    public static final int ERROR_CODE_ORIG_18 = 0x12;
    public static final int ERROR_CODE_ORIG_19 = 0x13;
    public static final int ERROR_CODE_ORIG_32 = 0x20;
    public static final int ERROR_CODE_ORIG_33 = 0x21;
    public static final int ERROR_CODE_ORIG_34 = 0x22;
    public static final int ERROR_CODE_ORIG_35 = 0x23;
    public static final int ERROR_CODE_ORIG_48 = 0x30;
    public static final int ERROR_CODE_ORIG_49 = 0x31;
    public static final int ERROR_CODE_ORIG_50 = 0x32;
    public static final int ERROR_CODE_ORIG_51 = 0x33;
    public static final int ERROR_CODE_ORIG_64 = 0x40;
    public static final int ERROR_CODE_ORIG_65 = 0x41;
    public static final int ERROR_CODE_ORIG_66 = 0x42;
    public static final int ERROR_CODE_ORIG_67 = 0x43;
    public static final int ERROR_CODE_ORIG_80 = 0x50;
    public static final int ERROR_CODE_ORIG_81 = 0x51;
    public static final int ERROR_CODE_ORIG_82 = 0x52;
    public static final int ERROR_CODE_ORIG_83 = 0x53;
    public static final int ERROR_CODE_ORIG_84 = 0x54;
    public static final int ERROR_CODE_ORIG_86 = 0x56;
    public static final int ERROR_CODE_ORIG_87 = 0x57;
    public static final int ERROR_CODE_ORIG_90 = 0x5A;
    public static final int ERROR_CODE_ORIG_91 = 0x5B;

    public static final int ERROR_CODE_ORIG_255 = 0xff;

    /**
     * The values m_iQueryStatus can take. The fourth state, 4, is STATUS_HEATING.
     */
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_FREE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255;

    /**
     * Mode bytes passed through by reqShipWithMode and reqShipTestWithMode. Any other mode is sent
     * as 0.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;//自动模式，未取货
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;//人工模式，未取货

    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;//自动模式，可取货
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;//人工模式，可取货

    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;//自动模式，取货完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;//人工模式，取货完成

    /**
     * arg2 of the 2240 select message. It is 0 when the board is free and the error is 0 or 80 to
     * 83, -1 when status is 2 or 4, and -2 when status is 3. Any other error code on a free board
     * is passed through in arg2.
     */
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    /**
     * reqSetClapboardSwitch writes 0 into m_bClapBoardControl for open and 1 for close. -1 stops
     * reqSetClapboardSwitch() from sending.
     */
    public static final byte CLAPBOARD_INVALID = -1;//无效挡板信息
    public static final byte CLAPBOARD_OPEN = 0x00;
    public static final byte CLAPBOARD_CLOSE = 0x01;

    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN = 0x01;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 0x02;

    /**
     * arg2 values of the 2241 and 2242 messages. ship() posts 1 before any frame goes out, results
     * post 2 for success and 3 for failure, and status 3 during the 2211 pre-check posts 4.
     */
    public static final int SHIP_STATUS_INVALID = -1;
    public static final int SHIP_STATUS_SHIPING = 1;
    public static final int SHIP_STATUS_SUCCESS = 2;
    public static final int SHIP_STATUS_FAIL = 3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;

    public static final int DOOR_OPEN = 0x00;
    public static final int DOOR_CLOSE = 0x01;
    public static final int DOOR_STATUS_CHANGE = 0x01;
    /**
     * STATUS_HEATING_START and STATUS_HEATING_END are the arg1 values of the extra 2210 message.
     * It is posted when a status reply moves the state from 2 to 4 (start) or from 4 to 2 (end).
     */
    public static final int STATUS_HEATING = 0x04;
    public static final int STATUS_HEATING_START = 0x05;
    public static final int STATUS_HEATING_END = 0x06;

    /**
     * arg1 values of the 2229 message built from reply 0x86: the text 00 gives 0 and 01 gives 1.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0; // 检测开关量为接通状态
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1; // 检测开关量为断开状态

    /**
     * Reply 0x84 sets arg1 to 0 only for the text 00 and to 1 for anything else.
     */
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 0x01; // 光电开关状态正常
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0x00; // 光电开关状态异常

    /**
     * Reply 0x85 sets arg1 to 1 only for the text 01 and to 0 otherwise.
     */
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 0x01; // 有货
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0x00; // 无货


    /**
     * Lazily creates the single instance. The method is synchronized so two threads racing on the
     * first call get the same object.
     */
    public static synchronized DriveControWrdGs getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControWrdGs();
        }

        return m_Instance;
    }


    /**
     * Runs once per init/deInit cycle. handler must not be null: it is handed to the WriteThread
     * and used at once to post the first periodic temperature read (2282) 60 seconds later.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = handler;

            // A new WriteThread is created on every init, because deInit only stops the old one
            // and keeps the reference.
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            //定时读温度
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000L);

        }
    }

    /**
     * Tears down in an order that prevents later work. The flag clears first so init can run
     * again, then pending reply text is dropped and the write threads stop. Finally every queued
     * message and callback of the handler is removed (a null token removes all) and the reference
     * is dropped, so methods that check m_ReceiveHandler for null become no-ops.
     */
    public void deInit() {
        m_isInited = false;

        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }


    /**
     * Returns the follow-up code now in m_iNextCmd. Once commondAnalyse starts on a reply it reads
     * -1, unless a branch sets it again.
     */
    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * 查询串口组是否存在
     *
     * @param group 串口组
     */
    public boolean isHasSeriport(int group) {
        // Only groups 1 to 4 have flags. Any other group, including GROUP_SERIPORT_NONE, reports
        // false.
        if (GROUP_SERIPORT_1 == group) {
            return m_bHasSeriport1;
        } else if (GROUP_SERIPORT_2 == group) {
            return m_bHasSeriport2;
        } else if (GROUP_SERIPORT_3 == group) {
            return m_bHasSeriport3;
        } else if (GROUP_SERIPORT_4 == group) {
            return m_bHasSeriport4;
        } else {
            return false;
        }
    }

    public int getStatus() {
        return m_iQueryStatus;
    }

    /**
     * 查询当前状态是否不能安排下次出货
     */
    public boolean isCannotShipNext() {
        // True for busy (2), waiting for pickup (3) and STATUS_HEATING (4). Free (1) and the
        // initial -1 allow another ship to be scheduled.
        return (STATUS_BUSY == m_iQueryStatus || STATUS_WAIT_TAKE_GOODS == m_iQueryStatus || STATUS_HEATING == m_iQueryStatus);
    }

    /**
     * Builds a message with what, both args and obj, and posts it after time ms. A null handler
     * makes the call a no-op. Reply 0x51 uses it to queue the next temperature message.
     */
    private void sendMessageDelay(Handler handler, int msgWhat, int arg1, int arg2, long time, Object object) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = msgWhat;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = object;
        handler.sendMessageDelayed(message, time);
    }

    private void removeMessage(Handler handler, int msgWhat) {
        if (handler == null) {
            return;
        }
        handler.removeMessages(msgWhat);
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return this.m_bHaveSpringTempControl;
    }

	/**
	 * Sends on the serial group of the current message.
	 */
	private final void writeData(int cmdType, byte[] sendData)
	{
		// Writes on the serial type stored in m_currentSendMsg, so callers must install the
		// request for the target board before building a frame.
		writeData(cmdType, m_currentSendMsg.getSerialType(), sendData);
	}

	/**
	 * XOR of every byte given; none gives 0.
	 */
	private byte getCheckXorData(byte... value)
	{
		byte xor = 0;
		if (value == null) {
			return xor;
		}
		// Worked example, the status query for board group 1: 02 ^ 03 ^ 01 ^ 01 ^ 01 ^ 03 gives
		// 0x03 as the check byte.
		for (byte b : value) {
			xor = (byte) (xor ^ b);
		}
		return xor;
	}

	/**
	 * The first parameter carries the command code; callers pass m_iCmdType or a literal such as
	 * 2211, and it selects the timeout. mode carries the serial type or group and is passed to
	 * sendMsg first. Nothing is sent while DriveUpgrade reports an upgrade in progress, and in
	 * that case the caller's m_iCmdType stays set with no reply to come.
	 */
	private final void writeData(int serialType,int mode,byte[] sendData)
	{
		//正在升级,退出
		if(DriveUpgrade.getInstance().isUpdating())
			return ;

		//命令2224-2229使用较长的超时时间
		long time1=(2224 == serialType || 2225 == serialType || 2226 == serialType || 2227 == serialType || 2228 == serialType || 2229 == serialType) ? 5000 : 1000;

		// Emptied before each send so that a partial frame left over from an earlier reply cannot
		// be glued onto the reply to this frame.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		// Requires init to have created m_WriteThread; callers do the null check. The timeout and
		// the trailing false go to sendMsg unchanged.
		m_WriteThread.sendMsg(mode,serialType,time1,sendData,false);

	}

	/**
	 * Posts what 2251 with result in arg1. Nothing is posted when no handler is set.
	 */
	private void sendTakeGoodsMessage(int result) {
		if(m_ReceiveHandler == null)
			return;
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2251;
		msg.arg1 = result;

		m_ReceiveHandler.sendMessage(msg);
	}

	/**
	 * 是否正在查询全部货道
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * 读取温度
	 * @param serialType,序列码类型
	 * @param boardGrp, 主控板编号
	 * @param machineIndex，售货机索引
	 * @param delayCount, 询问间隔计数，大于50时不再询问
	 */	
	
	public void reqReadTempLoop(int serialType, int boardGrp, int machineIndex, int delayCount)
	{
		// Schedules the next read first and only then decides whether to send now, so the loop
		// keeps running while the board is busy or isCanSet returns false. The loop ends only when
		// delayCount exceeds 50 or no handler is set.
		if(m_ReceiveHandler == null)
			return;
		if(delayCount > 50)
			return;
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2282;
		
		// The interval is counted in units of 10 seconds. It stays 1 once a temperature or
		// humidity reading exists. Before that it is 2 while slot data is missing or all slots are
		// being queried, and otherwise delayCount + 1, so delayCount 4 gives 5, a 50-second wait.
		int sleepTime = 1;//值为(sleepTime * 10000)毫秒后再询问温度
		if(m_bHaveTemp == false && m_bHaveHumidity == false)
		{
			if(m_bHaveSlotInfo == false || m_bQueryingAllSlotNo)
			{
				sleepTime = 2;
			}
			else
			{
				sleepTime = delayCount+1;
			}			
		}
		// The floor of 1 covers a negative delayCount; for example, -3 would otherwise give -2.
		if(sleepTime < 1)
			sleepTime = 1;
		msg.arg1 = sleepTime;

		// Removing any pending 2282 first keeps only one read scheduled at a time. arg1 carries
		// the chosen unit count to the handler.
		m_ReceiveHandler.removeMessages(2282);
		m_ReceiveHandler.sendMessageDelayed(msg,(sleepTime * 10 * 1000));
		
		if(m_WriteThread.isBusy())
			return;
		
		if(false == isCanSet())
			return;		
		
		// Stored before reqQueryTemp so the 0x51 reply can report m_iTempMachineIndex.
		m_iSeriTypeTemp = serialType;
		m_iBoardGrpTemp = boardGrp;
		m_iTempMachineIndex = machineIndex;

		// serialType is the group that isHasSeriport checks and also the write mode. The frame
		// itself carries board byte 0x00, not boardGrp.
		reqQueryTemp(serialType);
	}

	/**
	 * 选货
	 * @param mMachineIndex,售货机索引号
	 * @param slotno,货道号
	 * @param serialType,序列码类型
	 * @param boardGrp,主控板编号, 选货时使用
	 * @param bTestType 是否只测试选货
	 */
	public void reqSelectSlotNo(int mMachineIndex, int slotno, int serialType, byte boardGrp, boolean bTestType) {
		// Returns without notice before init. When the write thread is free, the request becomes
		// m_currentSendMsg with follow-up 2240, and only a status query is sent. The 2240 branch
		// of commondAnalyse then reports the board state as the select result, without a separate
		// select frame. The pay method carries over from the previous request.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2240,
					slotno, serialType, 30, false, boardGrp, 3000L,
					m_currentSendMsg.getPayMethod(), bTestType);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(mMachineIndex,2240,
				slotno, serialType, 30, false, boardGrp, 3000L,
				m_currentSendMsg.getPayMethod());
		
		m_currentSendMsg.setBValue(bTestType);
		
		m_iCurrentSeriGrp = mMachineIndex;
		m_iNextCmd = 2240;
		
		reqQueryStatus();
	}

	/**
	 * Sends a status query for boardGrp on serial group serialType without touching m_iNextCmd.
	 * The reply is dispatched on whatever follow-up code is already set.
	 */
	private void reqSelectSlotNo(int  serialType, byte boardGrp) {
		queryStatus(serialType, boardGrp);
	}

	/**
	 * 请求出货并查询出货状态
	 * @param mMachineIndex,售货机索引号
	 * @param slotno,货道号
	 * @param serialType,序列码类型
	 * @param boardGrp,主控板编号, 出货时使用
	 * @param strPayMethod 支付方式
	 * @param strTuHaoCardNo 出货卡号
	 */
	public void ship(int mMachineIndex, int slotno, int serialType, byte boardGrp,String strPayMethod, String strTuHaoCardNo, int eltiming, int sptiming, int stoptiming, int gcptiming) {
		// Requires init to have run, because m_WriteThread and m_ReceiveHandler are used here
		// without null checks. The status reply goes to the 2211 branch, which writes the
		// row/column ship frame when the board is free with error 0 or 80 to 83.
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2211,
					slotno, serialType, 100, false, boardGrp, 10000L,
					strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);
			return;
		}

		m_currentSendMsg = getCurrentMessage(mMachineIndex,2211,
				slotno, serialType, 100, false, boardGrp, 10000L,
				strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);

		m_iCurrentSeriGrp = mMachineIndex;
		m_iNextCmd = 2211;
		// Reset so that a success left from the previous ship does not make the 2241 branch treat
		// this run as already finished.
		m_bShipStatus = -1;

		// Posts 2241 with arg2 1 (SHIP_STATUS_SHIPING) before any frame is sent. obj is a new
		// MsgToSend built from the current request rather than the shared field itself.
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2241;
		msg.arg1 = slotno;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);

		reqQueryStatus();
    }

	/**
	 * 请求出货并查询出货状态，可指定超时时间
	 * @param mMachineIndex,售货机索引号
	 * @param slotno,货道号
	 * @param serialType,序列码类型
	 * @param boardGrp,主控板编号, 出货时使用
	 * @param strPayMethod 支付方式
	 * @param strTuHaoCardNo 出货卡号
	 * @param query_status_timeout 发送命令使用的超时值
	 * @param query_shipresult_timeout 发送命令使用的超时时间，单位毫秒
	 */
	private void ship(int mMachineIndex, int slotno, int serialType, byte boardGrp,String strPayMethod, String strTuHaoCardNo,int eltiming, int sptiming, int stoptiming,
					  int gcptiming, int query_status_interval, int query_status_timeout, long query_shipresult_timeout) {
		// Same flow as the public ship. The status and result timeouts come from the caller
		// instead of the fixed 100 and 10000 ms.
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2211,
					slotno, serialType, query_status_timeout, false, boardGrp, query_shipresult_timeout,
					strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);
			return;
		}

		m_currentSendMsg = getCurrentMessage(mMachineIndex,2211,
				slotno, serialType, query_status_timeout, false, boardGrp, query_shipresult_timeout,
				strPayMethod, strTuHaoCardNo, eltiming, sptiming, stoptiming, gcptiming);

		m_iCurrentSeriGrp = mMachineIndex;
		m_iNextCmd = 2211;
		m_bShipStatus = -1;

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2241;
		msg.arg1 = slotno;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);

		reqQueryStatus();
	}

	/**
	 * Status query for a ship on the current message, with slotno passed as queryStatus's group
	 * argument and boardGrp as the board. A busy write thread drops the request without any
	 * message.
	 */
	private void ship(int slotno, byte boardGrp) {
		if(m_WriteThread.isBusy())
			return;
		
		m_iNextCmd = 2211;
		queryStatus(slotno, boardGrp);
	}

    /**
     * 请求出货测试并查询出货状态
     * @param mMachineIndex,售货机索引号
     * @param slotno,货道号
     * @param serialType,序列码类型
     * @param boardGrp,主控板编号, 出货时使用
     */
	public void shipTest(int mMachineIndex, int slotno, int serialType, byte boardGrp, int eltiming, int sptiming, int stoptiming, int gcptiming) {
		// The free path stores 20 and 2000 ms, while the busy path hands 30 and 3000 ms to
		// sendBusyMessage. Follow-up 2246 makes a free status reply write the row/column test
		// frame.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(mMachineIndex,2246,
					slotno, serialType, 30, false, boardGrp, 3000L,
					m_currentSendMsg.getPayMethod(),eltiming, sptiming, stoptiming, gcptiming);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(mMachineIndex,2246,
				slotno, serialType, 20, false, boardGrp, 2000,
				m_currentSendMsg.getPayMethod(),eltiming, sptiming, stoptiming, gcptiming);
		
		m_iCurrentSeriGrp = mMachineIndex;
		// Reset so that a success from an earlier test cannot mark this one finished in the 2242
		// branch.
		m_bShipTestStatus = -1;
		m_iNextCmd = 2246;

		if(m_ReceiveHandler != null) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2242;
			msg.arg1 = slotno;
			msg.arg2 = 1;
			// Unlike ship(), obj is m_currentSendMsg itself. Error codes written onto it later are
			// therefore visible through this message.
			msg.obj = m_currentSendMsg;
			
			m_ReceiveHandler.sendMessage(msg);
		}
		
		reqQueryStatus();
	}

    /**
     * 查询出货测试状态
     * @param slotno,货道号
     * @param boardGrp,主控板编号, 出货时使用
     */
	private void shipTest(int slotno, byte boardGrp) {
		// Test counterpart of ship(int, byte). It sets follow-up 2246 and queries with slotno as
		// the group argument, and it is dropped silently while busy.
		if(m_WriteThread.isBusy())
			return;
		
		m_iNextCmd = 2246;
		queryStatus(slotno, boardGrp);
	}

	/**
	 * 延时查询出货状态
	 */
	public void reqQueryShipStatusDelay() {
		// Polling step after a ship is acknowledged; a free status (1) stops the loop. Otherwise
		// it sets follow-up 2241, queries, and reposts 2243 500 ms later, replacing any pending
		// one. The query is skipped while the write thread is busy, but the repost still happens.
		if(1 == m_iQueryStatus)
			return;
		
		reqQueryShipStatusWhenShip();
		
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2243);
			m_ReceiveHandler.sendEmptyMessageDelayed(2243,500);
		}
	}

	/**
	 * 移除延时查询出货状态的消息
	 */
	public void removeQueryShipStatus() {
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2243);
		}
	}

	/**
	 * 出货状态为1时，延时查询一次门状态信息
	 */
	public void reqQueryDoorShipStatusDelay() {
		// Acts only while m_bShipStatus is 1, that is, after the ship acknowledgement and before a
		// result. It queries with follow-up 2280 and reposts 2272 after 500 ms.
		if(1 != m_bShipStatus)
			return;
		
		m_iNextCmd = 2280;
		reqQueryStatus(false);
		
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2272);
			m_ReceiveHandler.sendEmptyMessageDelayed(2272,500);
		}
	}

	/**
	 * 移除延时查询门状态的消息
	 */
	public void removeQueryDoorShipStatus() {
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2272);
		}
	}

	/**
	 * 主控板忙时，延时再次查询状态
	 * @param nextmode 查询后执行的mode命令
	 */
	
	public void reqQueryStatusBusyDelay(int nextmode) {
		// Acts only while m_iQueryStatus is 2; the acknowledgement branches of commondAnalyse set
		// that just before calling. It stores nextmode as the follow-up, queries, and reposts 2244
		// with nextmode in arg1 after 500 ms. For example, reply 0x04 with error 0 passes 2, so a
		// later free status posts the 2213 completion.
		if(2 != m_iQueryStatus)
			return;
		
		m_iNextCmd = nextmode;
		reqQueryStatus(false);
		
		if(m_ReceiveHandler != null) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2244;
			msg.arg1 = nextmode;
			m_ReceiveHandler.removeMessages(2244);
			m_ReceiveHandler.sendMessageDelayed(msg,500);
		}
	}

	/**
	 * 移除查询命令
	 */
	public void removeQueryStatus() {
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2244);
		}
	}

	/**
	 * 延时查询取货状态
	 */
	
	public void reqQueryTakeGoodsStatusDelay() {
		// Acts only while status is 3 (waiting for pickup). It queries with no follow-up (-1) and
		// reposts 2245 after 500 ms.
		if(3 != m_iQueryStatus)
			return;
		
		reqQueryTakeGoodsStatus();
		
		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2245);
			m_ReceiveHandler.sendEmptyMessageDelayed(2245,500);
		}
	}

	/**
	 * 移除延时查询取货状态的消息
	 */
	
	public void removeQueryTakeGoodsStatus() {

		if(m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(2245);
		}
	}

	/**
	 * 请求主控版状态，每次请求的数据存放到m_currentSendMsg中
	 */
	public void reqQueryStatus(int serialType, byte boardGrp) {
		// The free path stores 10 and 1000 ms; the busy path hands 20, 2000 ms and code 2210 to
		// sendBusyMessage. Slot number and pay method carry over from the previous request, and
		// m_iNextCmd is left as it is.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2210, 20, -1, -1, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2210, 10, -1, false,boardGrp,
						1000L);
		
		reqQueryStatus();
	}

	/**
	 * Installs sendMsg itself as m_currentSendMsg, without building a new object, before querying.
	 */
	private void reqQueryStatus(MsgToSend sendMsg) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSlotNo(), sendMsg.getPayMethod(),
					sendMsg.getSerialType(), 2210, 20, -1, -1, sendMsg.getBoardGrp(),
					2000L);
			return;
		}
		
		m_currentSendMsg = sendMsg;
		reqQueryStatus();
	}

	/**
	 * 设置主控板取货门开关
	 * @param opencode
	 */
	public void reqSetTakeGoodsDoorControl(boolean opencode, int serialType, byte boardGrp) {
		// Two-stage door request. It stores the action in m_bDoorControl (1 open, 2 close) with
		// follow-up 2212, and the free status reply then builds frame 0x03 from that byte.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2212, 20, -1, opencode,boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2212, 20, -1, opencode,boardGrp,
				2000L);
		
		
		
		m_iNextCmd = 2212;

		if(opencode)
			m_bDoorControl = 1;
		else
			m_bDoorControl = 2;
		
		reqQueryStatus();
	}

	/**
	 * 出货时设置主控板取货门开关
	 * @param opencode true: 开门, false: 关门
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean opencode, int  serialType, byte boardGrp) {
		// Skips the status query and writes the 0x03 door frame at once under code 2270. Its reply
		// takes the 2270 path of reply 0x03, which starts the 2280 door-ship polls.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2270, 20, -1, opencode,boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2270, 20, -1, opencode,boardGrp,
				2000L );
		
		if(opencode)
			m_bDoorControlShip = 1;
		else
			m_bDoorControlShip = 2;
		
		reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * 出货测试时设置主控板取货门开关
	 * @param opencode true: 开门, false: 关门
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean opencode, int  serialType, byte boardGrp) {
		// Test counterpart: writes the door frame at once under code 2271. An accepted reply
		// starts busy-delay polls with follow-up 2281.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2271, 20, -1, opencode, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2271, 20, -1, opencode, boardGrp,
				2000L);
		
		if(opencode)
			m_bDoorControlShipTest = 1;
		else
			m_bDoorControlShipTest = 2;
		
		reqSetTakeGoodsDoorControlShipTest();
	}

	/**
	 * 请求升降机运行
	 * @param floor，层号，小于0时不运行
	 * @param latticenumber, 每层的货道号
	 */
	public void reqLifterMove(int floor, int latticenumber, int serialType, byte boardGrp) {
		// Logs every call. The floor check comes after m_currentSendMsg is replaced. A negative
		// floor therefore still changes the current message but sends nothing, leaving m_iNextCmd
		// and the stored floor as they were.
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControWrdGs","reqLifterMove","floor: " + floor + " latticeNumber: " + latticenumber + " serptGrp: " + serialType + " boardGrpNo: " + (int) boardGrp);
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2213, 20, floor, latticenumber, boardGrp,
					2000L);
			return;
		}	
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2213, 20, floor, latticenumber, boardGrp,
						2000L);

		
		if(floor < 0)
			return;
		
		m_iNextCmd = 2213;
		m_iFloor = floor;
		m_iLatticeNumber = latticenumber;
		
		reqQueryStatus();
	}

	/**
	 * 请求升降机回到初始位置
	 */
	public void reqLifterBackHome(int serialType, byte boardGrp) {
		// Follow-up 2214 makes a free status reply write frame 0x05. The error-0 reply to that
		// frame then polls with follow-up 3 until the 2214 completion is posted.
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2214, 20, -1, -1,
					boardGrp, 2000L);
			
			return;
		}			
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2214, 20,
				-1, false,boardGrp, 2000L);
		
		m_iNextCmd = 2214;
		
		reqQueryStatus();
	}

	/**
	 * 隔板开关
	 * @param opencode true: 打开, false: 关闭
	 */	
	public void reqSetClapboardSwitch(boolean opencode, int serialType, byte boardGrp)
	{
		// A free status reply builds frame 0x06 from the byte stored here. Follow-up 4 then posts
		// 2215 with that byte as obj.
		if(m_WriteThread == null)
			return;	
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2215, 20, -1, opencode, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2215, 20,
				-1, opencode, boardGrp, 2000L);				
		
		m_iNextCmd = 2215;
		if(opencode)
			m_bClapBoardControl = 0;
		else
			m_bClapBoardControl = 1;
		
		reqQueryStatus();		
	}

	/**
	 * Two-stage request for the frame from reqCoolOpen(). After its 0x07 reply the follow-up is 5,
	 * which ends in a 2216 completion message.
	 */
	public void reqCoolOpen(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
						
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2216, 20, -1, -1, boardGrp,
					2000L);
			return;
		}	
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2216, 20,
				-1, -1, boardGrp, 2000L);					
		m_iNextCmd = 2216;
		
		reqQueryStatus();		
	}

	/**
	 * Same pattern for reqHeatOpen(): follow-up 6 after the 0x07 reply, ending in a 2217
	 * completion message.
	 */
	public void reqHeatOpen(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
						
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2217, 20, -1, -1, boardGrp,
					2000L);
			return;
		}	
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2217, 20,
				-1, false, boardGrp, 2000L);					
		m_iNextCmd = 2217;
		
		reqQueryStatus();		
	}

	/**
	 * Same pattern for reqCoolAndHeatClose(): follow-up 7 after the 0x07 reply, ending in a 2218
	 * completion message.
	 */
	public void reqCoolAndHeatClose(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
						
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2218, 20, -1, -1, boardGrp,
					2000L);
			return;
		}	
				
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2218, 20,
				-1, false, boardGrp, 2000L);			
		
		m_iNextCmd = 2218;
		
		reqQueryStatus();		
	}

	/**
	 * Follow-up 2219 makes a free status reply write frame 0x50. The 0x50 reply then sees
	 * nextCmdType -1, because commondAnalyse cleared it, so it only reports status and adjusts
	 * pickup polling.
	 */
	public void reqClearFaults(int serialType, byte boardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
					serialType, 2219, 20, -1, -1, boardGrp,
					2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				serialType, 2219, 20,
				-1, false, boardGrp, 2000L);					
		
		m_iNextCmd = 2219;
		
		reqQueryStatus();				
	}

    /**
     * 参 数 查 询:2220
     */
    public void reqQueryParameters(int parmAddr, int slotNo, byte checkBoardGrp) {
        // Negative addresses are dropped before anything else, and no busy message is sent for
        // them. Otherwise the address is kept in m_iParmAddr, and frame 0x51 follows a free status
        // reply. slotNo takes the argument position that other requests give to serialType.
        if (parmAddr < 0) {
            return;
        }

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2220, 20, parmAddr,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2220, 20, parmAddr,
                    false, checkBoardGrp, 2000L);

            m_iNextCmd = 2220;
            m_iParmAddr = parmAddr;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();

        }
    }

    /**
     * 查询出货板状态:2221
     */
    public void reqQueryDriverBoard(int slotNo, byte checkBoardGrp) {
        // Frame 0x52 follows a free status reply. Its reply posts 2221 with status and error and
        // may start pickup polling.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2221, 20, -1,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2221, 20, -1,
                    false, checkBoardGrp, 2000L);

            m_iNextCmd = 2221;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();

        }
    }

    /**
     * 设置输出口:2222
     */
    public void reqSetSwitchOutPutStatus(int portPara, int statusPara, int slotPara, byte checkBoardGrp) {
        // portPara and statusPara reach only getCurrentMessage. A free status reply for 2222
        // writes no further frame, so the result arrives as the generic 2210 status message.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotPara,
                    2222, 20, portPara, statusPara,
                    checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
                    slotPara, 2222, 20, portPara,
                    statusPara, checkBoardGrp, 2000L);

            m_iNextCmd = 2222;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 设置 ID:2223
     */
    public void reqSetId(int id, int slotNo, byte checkBoardGrp) {
        // Frame 0x80 puts the ID in both b03[3] and b03[4]. Reply 0x80 reports the fourth byte
        // back as the new ID.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2223, 20, id, -1, checkBoardGrp,
                    2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2223, 20, id, false, checkBoardGrp,
                    2000L);

            m_iNextCmd = 2223;
            m_iSetId = id;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 设置光耦的OUT步数：2224
     */
    public void reqSetLightOutStep(int out, int slotNo, byte checkBoardGrp) {
        // m_iParmValue is shared with reqSetParameters. Frame 0x81 sends only its low byte, so 300
        // goes out as 0x2C.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2224, 20, out, -1,
                    checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2224, 20, out, -1,
                    checkBoardGrp, 2000L);

            m_iNextCmd = 2224;
            m_iParmValue = out;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 设置参数：2225
     */
    public void reqSetParameters(int parmAddr, int parmValue, int slotNo, byte checkBoardGrp) {
        // Address and value are kept in fields for frame 0x82, which is sent after a free status
        // reply. Negative values are encoded in 16 bits when that frame is built.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2225, 20, parmAddr, parmValue, checkBoardGrp,
                    2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2225, 20, parmAddr, parmValue, checkBoardGrp,
                    2000L);

            m_iNextCmd = 2225;
            m_iParmAddr = parmAddr;
            m_iParmValue = parmValue;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 回出厂设置：2226
     */
    public void reqFactoryReset(int slotNo, byte checkBoardGrp) {
        // Frame 0x83 follows a free status reply. Reply 0x83 posts 2226 with the error in arg1.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo, 2226,
                    20, -1, -1, checkBoardGrp,
                    2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2226, 20, -1,
                    -1, checkBoardGrp, 2000L);

            m_iNextCmd = 2226;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 光检测:2227
     */
    public void reqLightDetect(int floor, int direction, int slotNo, byte checkBoardGrp) {
        // The busy path hands -1, -1 to sendBusyMessage in place of floor and direction. The free
        // path stores both in fields for frame 0x84, which is skipped if either is negative.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2227, 20, -1,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2227, 20, floor, direction, checkBoardGrp,
                    2000L);

            m_iNextCmd = 2227;
            m_iFloor = floor;
            m_iDirection = direction;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }

    }

    /**
     * 按选项名称进行光检测
     */
    public void reqLightDetect(String pMode, int slotNo, byte checkBoardGrp) {
        // Null or empty labels, and labels not in LIGHT_CHECK_SELECT, are ignored. Matching is
        // exact and case-sensitive.
        if (pMode==null||pMode.length()<1) {
            return;
        }

        if (pMode.equals(LIGHT_CHECK_SELECT[0])) {
            reqLightDetect(1, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[1])) {
            reqLightDetect(1, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[2])) {
            reqLightDetect(2, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[3])) {
            reqLightDetect(2, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[4])) {
            reqLightDetect(3, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[5])) {
            reqLightDetect(3, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[6])) {
            reqLightDetect(4, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[7])) {
            reqLightDetect(4, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[8])) {
            reqLightDetect(5, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[9])) {
            reqLightDetect(5, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[10])) {
            reqLightDetect(6, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[11])) {
            reqLightDetect(6, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[12])) {
            reqLightDetect(7, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[13])) {
            reqLightDetect(7, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[14])) {
            reqLightDetect(8, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[15])) {
            reqLightDetect(8, 1, slotNo, checkBoardGrp);
        }
    }

    /**
     * 出货检测：2228
     */
    public void reqShipDetect(int slotNo, byte checkBoardGrp) {
        // Frame 0x85 follows a free status reply. Reply 0x85 posts 2228 with arg1 1 only for the
        // text 01.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2228, 20, -1,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2228, 20, -1,
                    -1, checkBoardGrp, 2000L);

            m_iNextCmd = 2228;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 检测开关输入口：2229
     */
    public void reqSwitchInPutDetect(int portNo, int slotNo, byte checkBoardGrp) {
        // portNo reaches only getCurrentMessage. A free status reply for 2229 writes no further
        // frame.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2229, 20, portNo,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2229, 20, portNo,
                    -1, checkBoardGrp, 2000L);

            m_iNextCmd = 2229;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 查询出货结果：2241
     */
    private void reqQueryShipStatusWhenShip() {
        // Sets follow-up 2241 so that the next status reply goes to the ship-result branch.
        m_iNextCmd = 2241;
        reqQueryStatus(false);
    }

    /**
     * 查询取货状态,无后续命令
     */
    private void reqQueryTakeGoodsStatus() {

        // Follow-up -1 sends the status reply to the final else branch. That leaves only the
        // generic 2210 message and the pickup-polling step.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * 说明:判断主板状态,参数不影响写入方式
     */
    private void reqQueryStatus(boolean newStyle) {
        // Callers set m_iNextCmd just before this, so the reply lands in the branch they chose. A
        // busy write thread drops the query silently while the caller's follow-up code stays set.
        if (m_WriteThread == null) {
            return;
        }

        // 正在忙，忽略本次
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2210;

        byte[] cmd = new byte[7];
        cmd[0] = 0x02;// 开始码
        cmd[1] = 0x03;// 长度码
        cmd[2] = 0x01;// 循环码
        cmd[3] = m_currentSendMsg.getBoardGrp(); // 参数和标志符
        cmd[4] = m_currentSendMsg.getBoardGrp();// 校验和
        cmd[5] = 0x03;// 结束码
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);// 校验码

        writeData(m_iCmdType, cmd);
    }

    /**
     * 说明:按指定组号与板组查询状态
     */
    private void queryStatus(int groupNo, byte checkBoardGrp) {
        // Writes the frame for checkBoardGrp on groupNo, independent of the board and serial type
        // stored in m_currentSendMsg.
        if (m_WriteThread == null) {
            return;
        }

        // 正在忙，忽略本次
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2210;
        byte[] cmd = new byte[7];
        cmd[0] = 0x02;// 开始码
        cmd[1] = 0x03;// 长度码
        cmd[2] = 0x01;// 循环码
        cmd[3] = checkBoardGrp; // 参数和标志符
        cmd[4] = checkBoardGrp;// 校验和
        cmd[5] = 0x03;// 结束码
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);// 校验码

        writeData(m_iCmdType, groupNo, cmd);
    }

    /**
     * 查询当前出货状态:2210
     */
    private void reqQueryStatus() {
        // Status frame 0x01 for m_currentSendMsg's board. cmd[4] repeats the board group because
        // the 8-bit sum of a single data byte is that byte. The reply is dispatched on m_iNextCmd
        // as it stands when the reply is parsed.
        if (m_WriteThread == null) {
            return;
        }

        // 正在忙，忽略本次
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2210;

        byte[] cmd = new byte[7];
        cmd[0] = 0x02;// 开始码
        cmd[1] = 0x03;// 长度码
        cmd[2] = 0x01;// 循环码
        cmd[3] = m_currentSendMsg.getBoardGrp(); // 参数和标志符
        cmd[4] = m_currentSendMsg.getBoardGrp();// 校验和
        cmd[5] = 0x03;// 结束码
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);// 校验码
        writeData(m_iCmdType, cmd);
    }

    /**
     * 出货控制:2211
     */
    private void reqShipWithMode(int mode) {
        // Slot-address ship frame 0x02, used to resend a ship after faults 80 to 83 are cleared.
        // Nothing is sent while the current message's address is negative.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2211;

        byte ship_mode = 0;
        // Only modes 1, 2, 3, 6 and 7 pass through unchanged; 4, 5 and any other value become 0.
        switch (mode) {
            case 1: {
                ship_mode = 1;
                break;
            }
            case 2: {
                ship_mode = 2;
                break;
            }
            case 3: {
                ship_mode = 3;
                break;
            }
            case 6: {
                ship_mode = 6;
                break;
            }
            case 7: {
                ship_mode = 7;
                break;
            }
            default: {
                ship_mode = 0;
            }
        }

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        cmd[5] = ship_mode;// 出货模式
        cmd[6] = 0;

        // The sum keeps its low 8 bits. For example, board 1, address 10, mode 2 and 0 give 13.
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2211, cmd);
    }

    /**
     * Ship frame 0x02 with row and column bytes, written from the 2211 status branch with
     * getBack() as shipType. The getAddrNum check still applies even though the address is not
     * sent. shipType 1 sets cmd[6] to 1; any other value sets 0.
     */
    private void reqShipWithRowColumn(int row, int colum, int shipType) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2211;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(row).byteValue();// 行号
        cmd[5] = Integer.valueOf(colum).byteValue();// 列号
        if (1 == shipType) {
            cmd[6] = 1;
        } else {
            cmd[6] = 0;
        }

        // Example: board 1, row 2, column 3 and shipType 1 give a sum byte of 7.
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2211, cmd);
    }

    /**
     * Heat-time variant of frame 0x02. heatTime is split into a high and a low byte, so 300
     * becomes 0x01 and 0x2C. Values above 65535 lose their upper bits in the byte conversion.
     */
    private void reqShipWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2211;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();// 高字节
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();// 低字节

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2211, cmd);
    }

    /**
     * 单独测试-出货:2246
     */
    private void reqShipTestWithMode(int mode) {
        // Test copy of reqShipWithMode under code 2246. The 0x50 reply uses it to resend a test
        // after faults 80 to 83 are cleared.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2246;

        byte ship_mode = 0;
        switch (mode) {
            case 1: {
                ship_mode = 1;
                break;
            }
            case 2: {
                ship_mode = 2;
                break;
            }
            case 3: {
                ship_mode = 3;
                break;
            }
            case 6: {
                ship_mode = 6;
                break;
            }
            case 7: {
                ship_mode = 7;
                break;
            }
            default: {
                ship_mode = 0;
            }
        }

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        cmd[5] = ship_mode;// 出货模式
        cmd[6] = 0;

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2246, cmd);
    }

    /**
     * Test copy of reqShipWithRowColumn with cmd[6] always 0. It is written from the 2246 status
     * branch.
     */
    private void reqShipTestWithRowColumn(int rowNum, int columnNum) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2246;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(rowNum).byteValue();// 行号
        cmd[5] = Integer.valueOf(columnNum).byteValue();// 列号
        cmd[6] = 0;

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2246, cmd);
    }

    /**
     * Test copy of reqShipWithHeatTime under code 2246, with the same high/low split: 300 becomes
     * 0x01, 0x2C.
     */
    private void reqShipTestWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2246;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();// 高位时间
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();// 低位时间

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2246, cmd);
    }

    /**
     * 取货门控制：2212
     */
    private void reqSetTakeGoodsDoorControl() {
        // Door frame 0x03 built from m_bDoorControl; the value -1 sends nothing. It is written
        // from the 2212 status branch. With board 1 and open (1) the sum byte is 2.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (-1 == m_bDoorControl) {
            return;// 忽略命令
        }

        m_iCmdType = 2212;

        byte[] cmd = new byte[8];
        cmd[0] = 0x02;// 起始码
        cmd[1] = 0x04;// 长度码
        cmd[2] = 0x03;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = m_bDoorControl;// 操作类型
        cmd[5] = (byte) (cmd[3] + cmd[4]);// 校验和
        cmd[6] = 0x03;// 终止码

        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);// 校验码

        writeData(2212, cmd);
    }

    /**
     * 出货时取货门控制：2270
     */
    private void reqSetTakeGoodsDoorControlShip() {
        // Same door frame under code 2270, built from m_bDoorControlShip. Reply 0x03 is then
        // routed to the ship-door path by m_iCmdType.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (-1 == m_bDoorControlShip) {
            return;// 忽略命令
        }

        m_iCmdType = 2270;

        byte[] cmd = new byte[8];
        cmd[0] = 0x02;// 起始码
        cmd[1] = 0x04;// 长度码
        cmd[2] = 0x03;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = m_bDoorControlShip;// 操作类型
        cmd[5] = (byte) (cmd[3] + cmd[4]);// 校验和
        cmd[6] = 0x03;// 终止码

        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);// 校验码

        writeData(2270, cmd);
    }

    /**
     * 请求设置出货检测时的取货门状态
     */
    private void reqSetTakeGoodsDoorControlShipTest() {

        // Variant under code 2271, built from m_bDoorControlShipTest. The reply takes the 2271
        // path of reply 0x03.
        if (m_WriteThread == null)
            return;
        if (m_WriteThread.isBusy())
            return;
        if (-1 == m_bDoorControlShipTest)
            return;

        m_iCmdType = 2271;

        byte b02[] = new byte[8];

        b02[0] = 0x02;
        b02[1] = 0x04;
        b02[2] = 0x03;
        b02[3] = m_currentSendMsg.getBoardGrp();
        b02[4] = m_bDoorControlShipTest;
        b02[5] = (byte) (b02[3] + b02[4]);
        b02[6] = 0x03;
        b02[7] = getCheckXorData(b02[0], b02[1], b02[2], b02[3], b02[4], b02[5], b02[6]);

        writeData(2271, b02);

    }

    /**
     * 请求设置取货柜门的状态
     *
     * @param bOpenOrStop 柜门控制值
     */
    private void reqSetTakeGoodsDoorControl(byte bOpenOrStop) {

        // Sets m_bDoorControl from the argument and writes the frame at once, without the -1 check
        // or a status query.
        if (m_WriteThread == null)
            return;
        if (m_WriteThread.isBusy())
            return;

        m_bDoorControl = bOpenOrStop;
        m_iCmdType = 2212;

        byte b02[] = new byte[8];

        b02[0] = 0x02;
        b02[1] = 0x04;
        b02[2] = 0x03;
        b02[3] = m_currentSendMsg.getBoardGrp();
        b02[4] = m_bDoorControl;
        b02[5] = (byte) (b02[3] + b02[4]);
        b02[6] = 0x03;
        b02[7] = getCheckXorData(b02[0], b02[1], b02[2], b02[3], b02[4], b02[5], b02[6]);

        writeData(2212, b02);
    }

    /**
     * 请求设置Lifter移动到指定货道
     */
    private void reqLifterMove() {

        // Frame 0x04 with the floor followed by the lattice number; both must be non-negative.
        // Example: board 1, floor 2 and lattice 3 give a sum byte of 6.
        if (m_WriteThread == null)
            return;
        if (m_WriteThread.isBusy())
            return;

        if (m_iFloor < 0)
            return;
        if (m_iLatticeNumber < 0)
            return;

        m_iCmdType = 2213; // Lifter移动到

        byte b04[] = new byte[9];

        b04[0] = 0x02;
        b04[1] = 0x05;
        b04[2] = 0x04;
        b04[3] = m_currentSendMsg.getBoardGrp();
        b04[4] = Integer.valueOf(m_iFloor).byteValue();// 层号（上下的值）
        b04[5] = Integer.valueOf(m_iLatticeNumber).byteValue();// 货道列号（左右值）
        b04[6] = (byte) (b04[3] + b04[4] + b04[5]);
        b04[7] = 0x03;
        b04[8] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6], b04[7]);

        writeData(m_iCmdType, b04);
    }

    /**
     * 请求Lifter的复位
     */
    private void reqLifterBackHome() {

        // Frame 0x05 with no data beyond the board group, which also serves as its sum.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2214;// LIFTER复位

        byte[] b03 = new byte[7];
        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = 0x05;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2214, b03);
    }

    /**
     * 请求设置隔板开关状态
     */
    private void reqSetClapboardSwitch() {

        // Frame 0x06 from m_bClapBoardControl; -1 sends nothing.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (-1 == m_bClapBoardControl)
            return;

        m_iCmdType = 2215;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = 0x06;
        b04[3] = m_currentSendMsg.getBoardGrp();
        b04[4] = m_bClapBoardControl;
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2215, b04);
    }

    /**
     * 请求开启制冷
     */
    private void reqCoolOpen() {

        // Frame 0x07 with data 01 AA AA. The three 0x07 frames differ only in b07[5] and b07[6]
        // (AA AA, AA 55, 55 AA), and reply 0x07 tells them apart by m_iCmdType.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2216;

        byte b07[] = new byte[10];

        b07[0] = 0x02;
        b07[1] = 0x06;
        b07[2] = 0x07;
        b07[3] = m_currentSendMsg.getBoardGrp();
        b07[4] = 0x01;
        b07[5] = (byte) 0xAA;
        b07[6] = (byte) 0xAA;
        // Byte arithmetic wraps: for board 1, 1 + 1 + 0xAA + 0xAA is 0x156, so the sum byte is
        // 0x56.
        b07[7] = (byte) (b07[3] + b07[4] + b07[5] + b07[6]);
        b07[8] = 0x03;
        b07[9] = getCheckXorData(b07[0], b07[1], b07[2], b07[3], b07[4], b07[5], b07[6], b07[7], b07[8]);
        writeData(2216, b07);
    }

    /**
     * 请求开启加热
     */
    private void reqHeatOpen() {

        // Same layout as reqCoolOpen() with AA 55 in the data bytes, under code 2217.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2217;

        byte b07[] = new byte[10];

        b07[0] = 0x02;
        b07[1] = 0x06;
        b07[2] = 0x07;
        b07[3] = m_currentSendMsg.getBoardGrp();
        b07[4] = 0x01;
        b07[5] = (byte) 0xAA;
        b07[6] = (byte) 0x55;
        b07[7] = (byte) (b07[3] + b07[4] + b07[5] + b07[6]);
        b07[8] = 0x03;
        b07[9] = getCheckXorData(b07[0], b07[1], b07[2], b07[3], b07[4], b07[5], b07[6], b07[7], b07[8]);

        writeData(2217, b07);
    }

    /**
     * 请求关闭制冷，加热
     */
    private void reqCoolAndHeatClose() {

        // Same layout with 55 AA in the data bytes, under code 2218.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2218;

        byte b07[] = new byte[10];

        b07[0] = 0x02;
        b07[1] = 0x06;
        b07[2] = 0x07;
        b07[3] = m_currentSendMsg.getBoardGrp();
        b07[4] = 0x01;
        b07[5] = (byte) 0x55;
        b07[6] = (byte) 0xAA;
        b07[7] = (byte) (b07[3] + b07[4] + b07[5] + b07[6]);
        b07[8] = 0x03;
        b07[9] = getCheckXorData(b07[0], b07[1], b07[2], b07[3], b07[4], b07[5], b07[6], b07[7], b07[8]);

        writeData(2218, b07);
    }

    /**
     * Frame 0x50 for the current board. Besides the 2219 branch, errHandle and the ship-result
     * branches call it directly after faults 80 to 83.
     */
    private void reqClearFaults() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2219;

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = 0x50;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2219, b03);
    }

    /**
     * 请求查询参数
     */
    private void reqQueryParameters() {

        // Frame 0x51 with m_iParmAddr in b04[4]. Nothing is sent while the address is negative.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (m_iParmAddr < 0)
            return;

        m_iCmdType = 2220;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = 0x51;
        b04[3] = m_currentSendMsg.getBoardGrp();
        b04[4] = Integer.valueOf(m_iParmAddr).byteValue();
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2220, b04);
    }

    /**
     * 请求查询温度
     */
    private void reqQueryTemp(int iType, byte bLevel) {

        // Temperature frame 0x51 at address 0x2B for board bLevel, written on the current
        // message's serial type. The gates run in this order: write thread created, isCanSet,
        // write thread idle.
        if (m_WriteThread == null)
            return;

        if (!isCanSet())
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iReqTempCount += 1;
        m_iCmdType = 2252;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = 0x51;
        b04[3] = bLevel;
        b04[4] = 0x2B;
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2252, b04);
    }

    /**
     * Temperature frame for board 0x00 on group iType, built in m_bCmdDataB8. The gates run in
     * this order: group present, isCanSet, write thread created, write thread idle. Worked check
     * byte: 02 ^ 04 ^ 51 ^ 00 ^ 2B ^ 2B ^ 03 gives 0x54.
     */
    private void reqQueryTemp(int iType) {

        if (!isHasSeriport(iType))
            return;

        if (!isCanSet())
            return;

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iReqTempCount += 1;
        m_iCmdType = 2252;

        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = 0x2B;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(2252, iType, m_bCmdDataB8);
    }

    /**
     * 请求查询驱动板状态
     */
    private void reqQueryDriverBoard() {

        // Frame 0x52 for the current board. Its reply is decoded in the 0x52 branch of
        // commondAnalyse.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2221;

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = 0x52;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2221, b03);
    }

    /**
     * 生成微动过热开启命令
     *
     * @param iAddr  未使用
     * @param bBoard 板地址
     * @return 命令字节数组
     */
    private byte[] getMicOverHeatingOpenCmd(int iAddr, byte bBoard) {

        // Returns frame 0x53 with data 01 05 for board bBoard without sending it. A caller has to
        // pass it to writeData, and reply 0x53 posts m_iCmdType with status and error.
        byte b05[] = new byte[9];

        b05[0] = 0x02;
        b05[1] = 0x05;
        b05[2] = 0x53;
        b05[3] = bBoard;
        b05[4] = 0x01;
        b05[5] = 0x05;
        b05[6] = (byte) (b05[3] + b05[4] + b05[5]);
        b05[7] = 0x03;
        b05[8] = getCheckXorData(b05[0], b05[1], b05[2], b05[3], b05[4], b05[5], b05[6], b05[7]);

        return b05;
    }

    /**
     * 请求设置板ID命令
     */
    private void reqSetId() {

        // Frame 0x80 carrying the new ID in b03[3] and b03[4]. A negative m_iSetId sends nothing,
        // and IDs above 255 keep only their low byte.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (m_iSetId < 0)
            return;

        m_iCmdType = 2223;

        byte bId = Integer.valueOf(m_iSetId).byteValue();

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = (byte) 0x80;
        b03[3] = bId;
        b03[4] = bId;
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2223, b03);
    }

    /**
     * 请求设置提升电机步进灯出货
     */
    private void reqSetLightOutStep() {

        // Frame 0x81 with the low byte of m_iParmValue. There is no negative check here, so -1
        // goes out as 0xFF.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2224;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = (byte) 0x81;
        b04[3] = m_currentSendMsg.getBoardGrp();
        b04[4] = Integer.valueOf(m_iParmValue).byteValue();
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2224, b04);
    }

    /**
     * 请求写入参数的值
     */
    private void reqSetParameters() {

        // Frame 0x82: the address byte followed by the value as two bytes, high byte first.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2225;

        int iValue = m_iParmValue;
        // Negative values become their 16-bit two's complement, so -1 becomes 65535 and -300
        // becomes 65236.
        if (iValue < 0) {
            iValue = 65536 - Math.abs(iValue);
        }

        // The text from deciToHexData is left-padded to four characters, so "12C" becomes "012C".
        // An empty result sends nothing.
        String strHexData = TcnUtility.deciToHexData(iValue);
        if (strHexData.length() < 1)
            return;
        if (strHexData.length() == 1) {
            strHexData = "000" + strHexData;
        } else if (strHexData.length() == 2) {
            strHexData = "00" + strHexData;
        } else if (strHexData.length() == 3) {
            strHexData = "0" + strHexData;
        }

        byte[] b02 = TcnUtility.hexStringToBytes(strHexData);
        if (b02 == null)
            return;

        // Anything other than exactly two decoded bytes sends nothing.
        if (b02.length != 2)
            return;

        byte b06[] = new byte[10];

        b06[0] = 0x02;
        b06[1] = 0x06;
        b06[2] = (byte) 0x82;
        b06[3] = m_currentSendMsg.getBoardGrp();
        b06[4] = Integer.valueOf(m_iParmAddr).byteValue();
        b06[5] = b02[0];
        b06[6] = b02[1];
        b06[7] = (byte) (b06[3] + b06[4] + b06[5] + b06[6]);
        b06[8] = 0x03;
        b06[9] = getCheckXorData(b06[0], b06[1], b06[2], b06[3], b06[4], b06[5], b06[6], b06[7], b06[8]);

        writeData(2225, b06);
    }

    /**
     * 请求参数的恢复出厂设置
     */
    private void reqFactoryReset() {

        // Frame 0x83 for the current board. It requires m_WriteThread to exist, because it goes
        // straight to isBusy().
        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2226;

        byte[] b03 = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = (byte) 0x83;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2226, b03);
    }

    /**
     * 检测指定出货信息是否到位(单个传感器检测)
     */
    private void reqLightDetect() {

        // Frame 0x84 with the direction before the floor. Both fields must be non-negative.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (m_iDirection < 0)
            return;

        if (m_iFloor < 0)
            return;

        m_iCmdType = 2227;

        byte b05[] = new byte[9];

        b05[0] = 0x02;
        b05[1] = 0x05;
        b05[2] = (byte) 0x84;
        b05[3] = m_currentSendMsg.getBoardGrp();
        b05[4] = Integer.valueOf(m_iDirection).byteValue();// 方向
        b05[5] = Integer.valueOf(m_iFloor).byteValue();// 需要检测的层号
        b05[6] = (byte) (b05[3] + b05[4] + b05[5]);
        b05[7] = 0x03;
        b05[8] = getCheckXorData(b05[0], b05[1], b05[2], b05[3], b05[4], b05[5], b05[6], b05[7]);

        writeData(2227, b05);
    }

    /**
     * 请求查询上下传感器状态
     */
    private void reqShipDetect() {

        // Frame 0x85 for the current board. Its reply is decoded in the 0x85 branch of
        // commondAnalyse.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2228;

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = (byte) 0x85;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2228, b03);
    }

    /**
     * 通过字符串获取对应的组号
     *
     * @param strGroup 组号字符串
     * @return 输出对应的组号
     */
    private byte getGroup(String strGroup) {

        // Maps "00" to "09" onto 0 to 9. Null, empty or any other text gives -1, which is the byte
        // 0xFF.
        int iGroup = -1;

        if (strGroup == null)
            return (byte) iGroup;
        if (strGroup.length() < 1)
            return (byte) iGroup;

        if ("00".equals(strGroup)) {
            iGroup = 0;
        } else if ("01".equals(strGroup)) {
            iGroup = 1;
        } else if ("02".equals(strGroup)) {
            iGroup = 2;
        } else if ("03".equals(strGroup)) {
            iGroup = 3;
        } else if ("04".equals(strGroup)) {
            iGroup = 4;
        } else if ("05".equals(strGroup)) {
            iGroup = 5;
        } else if ("06".equals(strGroup)) {
            iGroup = 6;
        } else if ("07".equals(strGroup)) {
            iGroup = 7;
        } else if ("08".equals(strGroup)) {
            iGroup = 8;
        } else if ("09".equals(strGroup)) {
            iGroup = 9;
        } else {
            return (byte) iGroup;
        }

        return (byte) iGroup;
    }

    /**
     * 将下层回复的故障码和默认值的转换
     *
     * @param strErrCodeHexString 16进制字符串的故障码
     * @param strCmdType          命令类型
     * @return 错误码值
     */
    private int getOrigErrCode(String strErrCodeHexString, String strCmdType) {

        // Null inputs and the command "5D" (any case) give 0. The listed codes are read as decimal
        // text and "00" maps to 255. Anything else is parsed as hex, so "1A" gives 26, and text
        // that is not hex throws NumberFormatException.
        if (strErrCodeHexString == null)
            return 0;
        if (strCmdType == null)
            return 0;

        if (strCmdType.equalsIgnoreCase("5D")) {
            return 0;
        }

        int iErrCode = 0;

        if (strErrCodeHexString.equals("00")) {
            iErrCode = 255;
        } else if (strErrCodeHexString.equals("01")) {
            iErrCode = 1;
        } else if (strErrCodeHexString.equals("02")) {
            iErrCode = 2;
        } else if (strErrCodeHexString.equals("03")) {
            iErrCode = 3;
        } else if (strErrCodeHexString.equals("04")) {
            iErrCode = 4;
        } else if (strErrCodeHexString.equals("16")) {
            iErrCode = 16;
        } else if (strErrCodeHexString.equals("17")) {
            iErrCode = 17;
        } else if (strErrCodeHexString.equals("18")) {
            iErrCode = 18;
        } else if (strErrCodeHexString.equals("19")) {
            iErrCode = 19;
        } else if (strErrCodeHexString.equals("32")) {
            iErrCode = 32;
        } else if (strErrCodeHexString.equals("33")) {
            iErrCode = 33;
        } else if (strErrCodeHexString.equals("34")) {
            iErrCode = 34;
        } else if (strErrCodeHexString.equals("35")) {
            iErrCode = 35;
        } else if (strErrCodeHexString.equals("48")) {
            iErrCode = 48;
        } else if (strErrCodeHexString.equals("49")) {
            iErrCode = 49;
        } else if (strErrCodeHexString.equals("50")) {
            iErrCode = 50;
        } else if (strErrCodeHexString.equals("51")) {
            iErrCode = 51;
        } else if (strErrCodeHexString.equals("64")) {
            iErrCode = 64;
        } else if (strErrCodeHexString.equals("65")) {
            iErrCode = 65;
        } else if (strErrCodeHexString.equals("66")) {
            iErrCode = 66;
        } else if (strErrCodeHexString.equals("67")) {
            iErrCode = 67;
        } else if (strErrCodeHexString.equals("80")) {
            iErrCode = 80;
        } else if (strErrCodeHexString.equals("81")) {
            iErrCode = 81;
        } else if (strErrCodeHexString.equals("82")) {
            iErrCode = 82;
        } else if (strErrCodeHexString.equals("83")) {
            iErrCode = 83;
        } else if (strErrCodeHexString.equals("84")) {
            iErrCode = 84;
        } else if (strErrCodeHexString.equals("86")) {
            iErrCode = 86;
        } else if (strErrCodeHexString.equals("87")) {
            iErrCode = 87;
        } else if (strErrCodeHexString.equals("90")) {
            iErrCode = 90;
        } else if (strErrCodeHexString.equals("91")) {
            iErrCode = 91;
        } else {
            iErrCode = Integer.parseInt(strErrCodeHexString, 16);
        }

        return iErrCode;
    }

    /**
     * 校验一组十六进制字符串的累加和是否等于最后一个字节的校验码
     *
     * @param strHexString 验证的数据包
     * @return 校验结果
     */
    private boolean isValidOrigDataPacket(String strHexString) {

        // Adds every byte but the last into a byte, which wraps modulo 256, and compares the total
        // with the last byte. Undecodable or empty input counts as invalid. Example: 01 02 03 is
        // valid because 1 + 2 = 3.
        boolean bRet = false;
        byte bData = 0;

        byte[] bData02 = TcnUtility.hexStringToBytes(strHexString);
        if (bData02 == null)
            return bRet;
        if (bData02.length < 1)
            return bRet;

        int iLen = bData02.length;
        for (int i = 0; i < iLen - 1; i++) {
            bData += bData02[i];
        }

        if (bData == bData02[iLen - 1]) {
            bRet = true;
        }

        return bRet;
    }

    /**
     * 错误处理
     *
     * @param iPreErrCode 错误码
     */
    private void errHandle(int iPreErrCode) {

        // Only codes 80 to 83 are handled. The code is kept in m_iPreErrCode for the 0x50 reply,
        // the write thread is released so the clear frame can go out, and frame 0x50 is sent.
        // Callers set m_iNextCmd first so the 0x50 reply knows which command to resend.
        if (!isErrHandleCode(iPreErrCode))
            return;

        this.m_iPreErrCode = iPreErrCode;
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }

    /**
     * 指令分析.
     *
     * @param cmdType the cmd type
     * @param nextCmdType the next cmd type
     * @param cmdData the cmd data
     */
    private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
        // cmdData is one frame as hex text, two characters per byte. So substring(4, 6) is the
        // command byte, (8, 10) the fifth byte and (10, 12) the sixth. Nothing is processed
        // without a handler. Parse errors propagate to protocolAnalyse, which empties the buffer.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);


        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
            return;
        }

        // Cleared before dispatch, so each branch starts from -1 and must set m_iNextCmd itself to
        // chain another step.
        m_iCmdType = -1;
        m_iNextCmd = -1;

        String sCmd = cmdData.substring(4, 6);
        if (sCmd.equals("01")) {
            // Status reply: the fifth byte is the board status and the sixth the error code.
            // Status bytes other than 00, 01, 02 and 04 leave m_iQueryStatus unchanged.
            String sSipStatuc = cmdData.substring(8, 10);

            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                // A move from status 4 to busy posts an extra 2210 message with arg1 6
                // (STATUS_HEATING_END). The check has to run before the new status is stored.
                if (4 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2210;
                    message.arg1 = 6;
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else if ("04".equals(sSipStatuc)) {
                // A move from busy to status 4 posts arg1 5 (STATUS_HEATING_START).
                if (2 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2210;
                    message.arg1 = 5;
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 4;
            }

            // The error code is stored on m_currentSendMsg before any branch runs, so every
            // message below that carries the request sees this reply's code.
            int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

            // Select result; no frame is written. A free board with error 0 or 80 to 83 reports 0,
            // and other errors are passed through. Status 2 or 4 reports -1 and status 3 reports
            // -2.
            if (2240 == nextCmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2240;
                message.arg1 = m_currentSendMsg.getSlotNo();
                boolean needBreak = false;
                if (1 == m_iQueryStatus) {
                    // 错误码 0 及 80 ~ 83 视为成功
                    if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        message.arg2 = 0;
                    } else { // 存在错误指令
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = 2240;
                            errHandle(iErrCode);
                            needBreak = true;
                        } else {
                            m_WriteThread.setBusy(false);
                            message.arg2 = iErrCode;
                        }
                    }
                } else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    message.arg2 = -1;
                } else if (3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    message.arg2 = -2;
                } else {
                    m_WriteThread.setBusy(false);
                }

                message.obj = new MsgToSend(m_currentSendMsg);

                if (!needBreak) {
                    m_ReceiveHandler.sendMessage(message);
                }
            } else if (2211 == nextCmdType) {
                // Ship pre-check. A free board with error 0 or 80 to 83 gets the row/column ship
                // frame, but only when row and column are both non-negative. Other errors post
                // 2241 with arg2 3, status 3 posts arg2 4, and any other status posts arg2 3.
                if (1 == m_iQueryStatus) {
                    if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() getRow: " + m_currentSendMsg.getRow() + "column: " + m_currentSendMsg.getColumn() + " getBack: " + m_currentSendMsg.getBack());
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                            reqShipWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn(), m_currentSendMsg.getBack());
                        }
                    } else { // 存在错误指令
                        m_WriteThread.setBusy(false);
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = 2211;
                            errHandle(iErrCode);
                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2241;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2241;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 4;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2241;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            } else if (2241 == nextCmdType) {
                // Ship-result poll; a free board cancels the 2243 poll. If success was already
                // reported, 2260 is posted with the error code. Otherwise error 0 reports success
                // and anything else reports failure, and codes 80 to 83 also send frame 0x50.
                // Status 3 counts as success, reported once thanks to m_bShipStatus.
                if (1 == m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatus();
                    if (2 == m_bShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS  getHeatTime: " + m_currentSendMsg.getHeatTime());
                        m_WriteThread.setBusy(false);
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2260;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = iErrCode;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    } else if (0 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2241;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getTradeNo: " + m_currentSendMsg.getTradeNo());

                    } else {
                        m_bShipStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2241;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 3;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        m_WriteThread.setBusy(false);

                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_bShipStatus) {
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2241;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                    }

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2246 == nextCmdType) {
                // Ship-test pre-check, the same shape as the 2211 branch but posting 2242 and
                // writing the test row/column frame.
                if (1 == m_iQueryStatus) {
                    if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                            reqShipTestWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                        }
                    } else { // 存在错误指令
                        m_WriteThread.setBusy(false);
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = 2246;
                            errHandle(iErrCode);
                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2242;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2242;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 4;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2242;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            } else if (2242 == nextCmdType) {
                // 查询测试出货状态
                if (1 == m_iQueryStatus) {

                    removeQueryStatus();
                    // The test-result poll mirrors the 2241 branch, except that an earlier success
                    // posts nothing further and the 2244 poll is cancelled instead.
                    if (2 == m_bShipTestStatus) {
                        m_WriteThread.setBusy(false);
                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    } else if (0 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        m_bShipTestStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2242;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                    } else {
                        // 出货失败
                        m_WriteThread.setBusy(false);
                        m_bShipTestStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2242;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 3;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_bShipTestStatus) {
                        m_bShipTestStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2242;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2212 == nextCmdType) {
                // Door pre-check. A free board gets the door frame built from m_bDoorControl, a
                // busy board gets a busy message, and any other status only releases the write
                // thread.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2212, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (1 == nextCmdType) {
                // Door completion (follow-up 1). A free or waiting status posts 2212 with arg1 1,
                // the error code and the door byte, and cancels the 2244 poll.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2212;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2212;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2280 == nextCmdType) {
                // Ship-door completion. A free board clears the door byte and cancels the 2272
                // poll, then reports the ship result from the error code unless success was
                // already reported. Status 3 reports success without that check.
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    // 设置出货状态
                    if (2 != m_bShipStatus) {
                        if (0 == iErrCode) {
                            m_bShipStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2241;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 2;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);

                        } else {
                            m_bShipStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2241;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }

                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();

                    m_bShipStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2241;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 2;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2281 == nextCmdType) {
                // Ship-test-door completion, the same as 2280 but working on m_bShipTestStatus,
                // posting 2242 and cancelling the 2244 poll.
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    // 设置出货状态
                    if (2 != m_bShipTestStatus) {
                        if (0 == iErrCode) {
                            m_bShipTestStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2242;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 2;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);

                        } else {
                            m_bShipTestStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2242;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);

                        }
                    }

                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    // 设置出货状态
                    m_bShipTestStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2242;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 2;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2213 == nextCmdType) {
                // Lifter pre-check. A free board gets frame 0x04 built from m_iFloor and
                // m_iLatticeNumber.
                if (1 == m_iQueryStatus) {
                    // 发送电梯转动指令
                    m_WriteThread.setBusy(false);
                    reqLifterMove();

                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2213, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2 == nextCmdType) {
                // Lifter completion (follow-up 2). It posts 2213 with arg1 1 and the floor in
                // arg2, and stores floor and lattice on the message.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2213;
                    message.arg1 = 1;//成功
                    // 返回当前楼层
                    message.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2213;
                    message.arg1 = 1;//成功
                    // 返回当前楼层
                    message.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2214 == nextCmdType) {
                // 电梯回家
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();

                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2214, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (3 == nextCmdType) {
                // Home completion (follow-up 3). It posts 2214 with arg1 1 and the error code,
                // without obj.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2214;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2214;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    removeQueryStatus();

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2215 == nextCmdType) {
                // Clapboard pre-check. Follow-up 4 below then posts 2215 with the clapboard byte
                // as obj.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();

                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2215, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (4 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2215;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2215;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2216 == nextCmdType) {
                // Pre-checks for the three 0x07 frames follow here. Follow-ups 5, 6 and 7 post
                // 2216, 2217 and 2218 with arg1 1.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if (2 == m_iQueryStatus) {

                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2216, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (5 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2216;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2216;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2217 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if (2 == m_iQueryStatus) {

                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2217, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (6 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2217;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2217;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2218 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if (2 == m_iQueryStatus) {

                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2218, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (7 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2218;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2218;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2219 == nextCmdType) {
                // The pre-checks from here to 2228 share one pattern. A free board gets the stored
                // frame, a busy board gets a busy message for that code, and any other status only
                // releases the write thread.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2219, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2220 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2220, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2221 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2221, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2222 == nextCmdType) {
                // 2222 and 2229 write nothing more on a free board; their result is the generic
                // 2210 message below.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2222, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2223 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2223, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2224 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2224, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2225 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2225, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2226 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2226, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2227 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2227, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2228 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2228, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2229 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2229, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else {
                // Unknown follow-up codes, including -1, only release the write thread.
                m_WriteThread.setBusy(false);
            }

            // The select and ship flows post their own messages. Only the other follow-ups get the
            // generic 2210 report with status and error.
            if (2240 != nextCmdType && 2211 != nextCmdType && 2246 != nextCmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2210;
                message.arg1 = m_iQueryStatus;
                message.arg2 = iErrCode;
                message.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(message);
            }

            // Outside the ship-result loop, status 3 starts pickup polling and status 1 cancels
            // it. The 2241 loop has its own 2243 poll.
            if (2241 != nextCmdType) {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }
        } else if (sCmd.equals("02")) {
            // Reply 0x02 acknowledges a ship or test frame and is posted under m_iCmdType. The
            // error comes from the sixth byte: 0 or 80 to 83 gives arg2 1, anything else 3.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;
            message.arg1 = m_currentSendMsg.getSlotNo();

            String sLvP = cmdData.substring(8, 10);
            sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);

            boolean bSuccess = true;
            if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                message.arg2 = 1;//成功
            } else {
                message.arg2 = 3;
                bSuccess = false;
            }

            m_currentSendMsg.setErrCode(iErrCode);
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

            // An accepted ship sets m_bShipStatus to 1 and status to 2, then starts the 2243
            // result poll. The status change must come first, because reqQueryShipStatusDelay
            // returns at once on status 1.
            if (2211 == cmdType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 2241;
                    message1.arg1 = m_currentSendMsg.getSlotNo();
                    message1.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message1.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            } else if (2246 == cmdType) {
                // An accepted test starts busy-delay polling with follow-up 2242. Status 2 is set
                // first because reqQueryStatusBusyDelay runs only on status 2.
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(2242);
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 2242;
                    message1.arg1 = m_currentSendMsg.getSlotNo();
                    message1.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message1.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }

        } else if (sCmd.equals("03")) {
            // Reply 0x03 is routed by m_iCmdType. 2270 always starts the 2280 door-ship polls,
            // whatever the error. 2271 starts 2281 polls only for error 0 or 80 to 83. Any other
            // code is reported as 2212.
            if (2270 == cmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2270;
                message.arg1 = 0;

                String sLvP = cmdData.substring(10, 12);
                int iErrCode = Integer.valueOf(sLvP, 16);
                m_currentSendMsg.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShip;
                m_ReceiveHandler.sendMessage(message);

                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

                m_iQueryStatus = 2;
                reqQueryDoorShipStatusDelay();
            } else if (2271 == cmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2271;
                message.arg1 = 0;

                String sLvP = cmdData.substring(10, 12);
                int iErrCode = Integer.valueOf(sLvP, 16);
                m_currentSendMsg.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShipTest;
                m_ReceiveHandler.sendMessage(message);

                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

                if (iErrCode == 0 || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(2281);
                }

            } else {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2212;
                message.arg1 = 0;

                String sLvP = cmdData.substring(10, 12);
                int iErrCode = Integer.valueOf(sLvP, 16);
                m_currentSendMsg.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControl;
                m_ReceiveHandler.sendMessage(message);

                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

                // Error 0 polls until a 2212 completion (follow-up 1). Error 0x23 polls with no
                // follow-up, and other errors stop here.
                if (iErrCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1);
                } else if (0x23 == iErrCode) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }
        } else if (sCmd.equals("04")) {
            // Reply 0x04 posts 2213 with arg1 0, the stored floor in arg2 and the error on the
            // message. Error 0 polls with follow-up 2.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2213;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = m_iFloor;
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(2);
            }
        } else if (sCmd.equals("05")) {
            // Reply 0x05 posts 2214 with arg1 0 and the error in arg2. Error 0 polls with
            // follow-up 3.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2214;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(3);
            }
        } else if (sCmd.equals("06")) {
            // Reply 0x06 posts 2215 with the clapboard byte. Error 0 polls with follow-up 4.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2215;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            message.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(4);
            }
        } else if (sCmd.equals("07")) {
            // Reply 0x07 shares one command byte across three frames, so the follow-up is chosen
            // from m_iCmdType: 2216 gives 5, 2217 gives 6 and 2218 gives 7. Anything else gives
            // -1.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == 0) {
                int cmd_angle = -1;
                if (2216 == cmdType) {
                    cmd_angle = 5;
                } else if (2217 == cmdType) {
                    cmd_angle = 6;
                } else if (2218 == cmdType) {
                    cmd_angle = 7;
                }
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(cmd_angle);
            }
        } else if (sCmd.equals("50")) {
            // Reply 0x50 to a clear-faults frame. The status is decoded as in 0x01, except that
            // unknown bytes give -1.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2219;

            String sSipStatuc = cmdData.substring(8, 10);
            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }

            message.arg1 = m_iQueryStatus;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

            // After a successful clear, the follow-up saved before errHandle decides the next
            // step, provided the earlier fault was 80 to 83. A select is reported as success, and
            // a ship or test frame is resent by slot address with mode 0. With no such follow-up,
            // pickup polling follows the status.
            if (iErrCode == 0) {
                if (nextCmdType == 2240) {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 2240;
                    message1.arg1 = m_currentSendMsg.getSlotNo();
                    message1.obj = new MsgToSend(m_currentSendMsg);

                    if (80 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    } else if (81 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    } else if (82 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    } else if (83 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    }
                } else if (nextCmdType == 2211) {
                    // 故障已清除，重新发送出货指令
                    if (80 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    } else if (81 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    } else if (82 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    } else if (83 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    }
                } else if (nextCmdType == 2246) {
                    // 故障已清除，重新发送测试出货指令
                    if (80 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    } else if (81 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    } else if (82 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    } else if (83 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    }
                } else if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if (nextCmdType == 2240) {
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 2240;
                message1.arg1 = m_currentSendMsg.getSlotNo();
                message1.arg2 = iErrCode;
                message1.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(message1);
            } else if (nextCmdType == 2211) {
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 2241;
                message1.arg1 = m_currentSendMsg.getSlotNo();
                message1.arg2 = 3;
                m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
                message1.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(message1);
            } else if (nextCmdType == 2246) {
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 2242;
                message1.arg1 = m_currentSendMsg.getSlotNo();
                message1.arg2 = 3;
                m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
                message1.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(message1);
            } else {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }
        } else if (sCmd.equals("51")) {
            // Reply 0x51 to a parameter or temperature read. arg1 is the fifth byte, and arg2 is
            // the value hex4StringToDecimal gives for the sixth and seventh bytes.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;

            String sWithStatus = cmdData.substring(8, 10);
            String sData = cmdData.substring(10, 14);

            message.arg1 = Integer.parseInt(sWithStatus, 16); // 状态
            message.arg2 = (TcnUtility.hex4StringToDecimal(sData)); // 温度

            if (0x2B == message.arg1) {// 获取温度。
                m_iCurrentTypeTempOrHum = 0;
                message.arg1 = m_iTempMachineIndex;
                // Raw values at or below -89, at or above 800, or raw FFFF leave obj null. A valid
                // 253 is sent as "25.3" and sets m_bHaveTemp.
                if (message.arg2 <= -89 || message.arg2 >= 800 || "FFFF".equalsIgnoreCase(sData)) {
                    // 温度值无效
                } else {
                    m_bHaveTemp = true;
                    message.obj = String.valueOf(TcnUtility.hex4StringToDecimal(sData) * 1.0f / 10.0f);
                }

                // Pending messages of this code are removed and the reading is posted. Another
                // message with the same what and arg1 0x2B is then queued 120 seconds ahead.
                m_ReceiveHandler.removeMessages(cmdType);
                m_ReceiveHandler.sendMessage(message);
                sendMessageDelay(m_ReceiveHandler, cmdType, 0x2B, -1, 120000L, null);

            } else {
                m_ReceiveHandler.sendMessage(message);
            }

            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("52")) {
            // Reply 0x52 posts 2221 with the decoded status and error, then adjusts pickup polling
            // as a status reply does.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2221;

            String sSipStatuc = cmdData.substring(8, 10);
            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }

            message.arg1 = m_iQueryStatus;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else if (sCmd.equals("53")) {
            // Reply 0x53 is posted under m_iCmdType and decoded the same way as 0x52.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;

            String sSipStatuc = cmdData.substring(8, 10);
            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }

            message.arg1 = m_iQueryStatus;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else if (sCmd.equals("80")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2223;

            // The ID comes from the fourth byte, the board-group position. arg1 holds it as a
            // number and obj as the two hex characters.
            String sLvP = cmdData.substring(6, 8);
            message.arg1 = Integer.parseInt(sLvP, 16);
            message.obj = sLvP;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("81")) {
            // For 0x81 and 0x82 the error is the fifth byte and the echoed value or address is the
            // sixth.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2224;
            message.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("82")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2225;
            message.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;

            // The 16-bit value in obj comes from the seventh and eighth bytes.
            message.obj = (int) (TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16)));

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("83")) {
            // Reply 0x83 posts 2226 with the fifth-byte error in arg1.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2226;

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("84")) {
            // Reply 0x84 posts 2227 with the stored floor and direction. The reply is read only
            // for its result byte.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2227;

            String sResult = cmdData.substring(8, 10);
            if ("00".equals(sResult)) {
                message.arg1 = 0;
            } else {
                message.arg1 = 1;
            }

            message.arg2 = m_iFloor;
            message.obj = m_iDirection;

            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("85")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2228;

            String sResult = cmdData.substring(8, 10);
            if ("01".equals(sResult)) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }

            message.obj = sResult;

            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("86")) {
            // For bytes other than 00 and 01, arg1 keeps whatever obtainMessage returned.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2229;

            String sResult = cmdData.substring(8, 10);
            if ("00".equals(sResult)) {
                message.arg1 = 0;
            } else if ("01".equals(sResult)) {
                message.arg1 = 1;
            }

            message.obj = sResult;

            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);
        } else {
            // Unknown reply commands only release the write thread.
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 驱动板数据解析方法
     *
     * @param byteRecv 接收字符串数据
     */
    public void protocolAnalyse(String byteRecv) {
        // Text arrives as hex characters, two per byte, and a frame may be split across calls.
        // Null or empty input is logged and ignored without touching the buffer.
        if (byteRecv == null || byteRecv.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() data: " + byteRecv + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        m_read_sbuff.append(byteRecv);
        // Waits until both 02 and 03 appear somewhere in the buffer. They may be halves of two
        // different bytes, which the loop checks.
        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            return;
        }
        try {
            // 12 characters, six bytes, is the shortest text examined; shorter tails wait for more
            // input.
            while (m_read_sbuff.length() >= 12) {
                int indexS = m_read_sbuff.indexOf("02");
                int indexE = m_read_sbuff.indexOf("03");

                if (indexE >= 0) {
                    // 结束符出现在起始符之前
                    if (indexS > indexE && (indexS % 2 == 0) && (indexE % 2 == 0)) {
                        // An even-aligned 03 before an even-aligned 02 is the tail of a frame
                        // without its head, so everything before the 02 is dropped.
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                        continue;
                    }

                    // 这里盘查下如果没有起始位 就不正常
                    if (indexS < 0) {
                        // With no 02 at all nothing can start a frame, so the buffer is emptied.
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        continue;
                    }

                    // 起始符不在字节边界上
                    if ((indexS % 2) != 0) {
                        // A 02 at an odd offset straddles two bytes. Deleting indexS + 1
                        // characters, an even count, keeps the remaining text byte-aligned; for
                        // example, indexS 3 removes two bytes.
                        if (m_read_sbuff.length() > indexS + 2) {
                            m_read_sbuff.delete(0, indexS + 1);
                        } else {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                        continue;
                    }
                    // At least six bytes from the start code are needed before the length byte is
                    // read.
                    if (m_read_sbuff.length() < (indexS + 12)) {
                        return;
                    }

                    // When a frame is rejected, deleting iSubLen characters drops only up to and
                    // including the start code.
                    int iSubLen = indexS + 2;

                    String subStr = "";
                    // 表明 实际上取到的下位机长度
                    int iVal = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4), 16); // 后面跟着的数据长度（十六进制）
                    // Length bytes above 15 are treated as noise.
                    if (iVal > 15) {
                        m_read_sbuff.delete(0, iSubLen);
                        continue;
                    }
                    // Worked example: length byte 05 gives iEnd 10. The text after the length byte
                    // needs 14 characters for data, end code and check byte, and the end code must
                    // sit at characters 10 to 12 of it. The frame handed on is then 18 characters,
                    // nine bytes.
                    subStr = m_read_sbuff.substring(indexS + 4);
                    int iEnd = iVal * 2;
                    int iSubSLen = subStr.length();
                    if (iSubSLen >= iEnd + 4) {
                        String strE = subStr.substring(iEnd, iEnd + 2);
                        if (strE.equals("03")) {
                            subStr = m_read_sbuff.substring(indexS, indexS + iEnd + 8);
                            // The current m_iCmdType and m_iNextCmd travel with the frame, so they
                            // must still describe the outstanding request when its reply arrives.
                            commondAnalyse(m_iCmdType, m_iNextCmd, subStr);
                            // Removes the handled frame; a buffer that held exactly that frame is
                            // emptied.
                            if (indexS + iEnd + 8 < m_read_sbuff.length()) {
                                m_read_sbuff.delete(0, indexS + iEnd + 8);
                            } else if (indexS + iEnd + 8 == m_read_sbuff.length()) {
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                            }
                        } else {
                            // 结束符不在预期位置，跳到下一个起始符
                            indexS = m_read_sbuff.indexOf("02", iSubLen);
                            // The end code was not at the expected place, so parsing resumes at
                            // the next 02 after the start code, or the buffer is cleared if there
                            // is none.
                            if (indexS > 0) {
                                m_read_sbuff.delete(0, indexS);
                            } else {
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                            }
                        }
                    } else {
                        // Incomplete frame: the text is kept for the next call.
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                        return;
                    }
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                    return;
                }
            }

        } catch (Exception e) {
            // Any parse error, including one thrown from commondAnalyse on a short or non-hex
            // frame, empties the buffer so the next reply starts clean.
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
        }
    }

    /**
     * 获取驱动板组数 2进制转2个16进制字符
     */
    private String getGroup(byte arg) {
        // Formats 0 to 9 as two-digit text; any other value gives an empty string.
        String str = "";
        if (arg == 0) str = "00";
        else if (arg == 1) str = "01";
        else if (arg == 2) str = "02";
        else if (arg == 3) str = "03";
        else if (arg == 4) str = "04";
        else if (arg == 5) str = "05";
        else if (arg == 6) str = "06";
        else if (arg == 7) str = "07";
        else if (arg == 8) str = "08";
        else if (arg == 9) str = "09";
        return str;
    }

    /**
     * Same as getGroup(byte), but gives "FF" for values outside 0 to 9.
     */
    private String getGroupNumber(byte arg) {
        String str = "FF";
        if (arg == 0) str = "00";
        else if (1 == arg) str = "01";
        else if (2 == arg) str = "02";
        else if (3 == arg) str = "03";
        else if (4 == arg) str = "04";
        else if (5 == arg) str = "05";
        else if (6 == arg) str = "06";
        else if (7 == arg) str = "07";
        else if (8 == arg) str = "08";
        else if (9 == arg) str = "09";
        return str;
    }

    /**
     * Codes 80 to 83: the faults that errHandle clears and after which a select is reported or a
     * ship is resent.
     */
    private boolean isErrHandleCode(int arg) {
        return (80 == arg || 81 == arg || 82 == arg || 83 == arg);
    }

    /**
     * 货道层列数选择
     *
     * @return 始终返回 -1
     */
    public int getSlotNoFromRowColumn(int iLayer, int iColumn) {
        return -1;
    }
}
