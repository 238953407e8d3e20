package com.tallanor.cpt_drives.DriveControl.wrdgs;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControWrdGs {

    private static final String TAG = "DriveControWrdGs";
    private static DriveControWrdGs m_Instance;

    /**
     * Holds two entries per floor, A->B first. Index i gives floor i / 2 + 1, and the direction
     * comes from i % 2. For example, index 5 gives "3(B->A)".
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
    /**
     * Negative, so it can never collide with a board error code, which here are all 0..200.
     */
    public static final int ERROR_CODE_BUSY = -5;

    public static final String DATA_TYPE_DRIVE = "DRIVE_BOARD_LIFTER";

    public static final int CMD_INVALID = -1;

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

    public static final int CMD_QUERY_STATUS_LOOP = 2244;//状态查询
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 2243;//出货状态查询
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 2245;//状态查询 -- 取货门状态查询中
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 2272;//查询取货门和出货状态

    public static final int CMD_SELECT_SLOTNO = 2240;//选货道出货
    public static final int CMD_QUERY_SHIP_STATUS = 2241;//出货状态查询

    public static final int CMD_QUERY_SHIP_TEST_STATUS = 2242;//测试出货状态查询
    public static final int CMD_SHIP_TEST = 2246;//测试出货

    public static final int CMD_TAKEGOODS_FIRST = 2251;

    public static final int CMD_READ_CURRENT_TEMP = 2252;//读取当前温湿度
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 2282;//定时读取温度

    public static final int CMD_COOL_OPEN = 2275;// 制冷打开命令
    public static final int CMD_HEAT_OPEN = 2276;// 制热打开命令


    public static final int CMD_TAKE_GOODS_DOOR = 2212;
    public static final int CMD_LIFTER_MOVE = 2213;
    public static final int CMD_LIFTER_BACK_HOME = 2214;
    public static final int CMD_OPEN_COOL = 2216;
    public static final int CMD_OPEN_HEART = 2217;
    public static final int CMD_CLOSE_COOL_HEAT = 2218;

    public static final int CMD_QUERY_DRIVER_CMD = 2221;

    /**
     * The direction is kept as a two-digit hex string, ready to be placed into a command.
     */
    public static final String LIGHT_DIRECTION_1 = "01";
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";

    public static final int CMD_CLAPBOARD_SWITCH = 2215;//挡板开关
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 2270;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 2271;

    private static final int QUERY_STATUS = 1;
    /**
     * This shares the value 1 with QUERY_STATUS, so the two must never be compared in the same
     * context.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    private static final int QUERY_CMD_LIFTER_UP = 2;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    /**
     * Each of these sits 10 above its CMD_TAKE_GOODS_DOOR_SHIP counterpart, for example 2270 ->
     * 2280, which keeps them distinct from the command codes.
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

    /**
     * Fields are volatile because the handler thread and callers read them from different threads.
     * Each single read or write is visible at once, but read-modify-write sequences are not
     * atomic.
     */
    private volatile boolean m_bDoorOpen = false;

    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;

    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bHaveSpringTempControl = false;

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

    private volatile byte m_bDoorControl = -1;
    private volatile byte m_bDoorControlShip = -1;
    private volatile byte m_bDoorControlShipTest = -1;
    private volatile byte m_bClapBoardControl = -1;

    private volatile int m_iFloor = -1;
    private volatile int m_iLatticeNumber = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iCurrentSeriGrp = -1;

    private volatile int m_iPreErrCode = 0;


    /**
     * Starts at -1, which equals CMD_INVALID, so getNextCmd returns CMD_INVALID until a command is
     * set.
     */
    private volatile int m_iNextCmd = -1;
    /**
     * Starts at -1, which equals STATUS_INVALID, until a status has been read.
     */
    private volatile int m_iQueryStatus = -1;
    private volatile int m_bShipStatus = -1;
    private volatile int m_bShipTestStatus = -1;

    private volatile int m_iTempMachineIndex = 0;

    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    private volatile int m_iReqHumidityCount = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;

    private volatile int m_iHeatTimeSeconds = -1;



    private volatile byte [] m_bCmdDataB8 = new byte [8];

    private volatile  boolean m_isInited = false;

    /**
     * StringBuffer rather than StringBuilder, so single append and delete calls are synchronized.
     * deInit clears it.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;

    private WriteThread m_WriteThread = null;

    //判断机型
    public static final int MACH_TYPE_LIFT = 1;//老升降机
    public static final int MACH_TYPE_HEFAN = 2;//上下和同心取货
    public static final int MACH_TYPE_SX = 3;//自动火锅柜
    public static final int MACH_TYPE_DJS = 5;//取货升降机
    public static final int MACH_TYPE_RFG = 6;//上下和取货


    /**
     * Floor n, counted from 0, uses address ADDR_FLOOR_0 + n, so there are eight floor addresses,
     * 0..7.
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

    public static final int ADDR_TEMPERATURE = 43; //读取当前驱动板温度

    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;//无货检测情况下，记录机器人行进中光检遮住时间
    /**
     * 0 and 1 here match DOOR_OPEN and DOOR_CLOSE.
     */
    public static final int ADDR_DOOR_SWITCH = 45;//快递柜门开关 0 开，1 关
    public static final int ADDR_HUMIDITY = 47;//读取当前驱动板湿度

    public static final int ERROR_CODE_ORIG_0 = 0x00;
    public static final int ERROR_CODE_ORIG_1 = 0x01;
    public static final int ERROR_CODE_ORIG_2 = 0x02;
    public static final int ERROR_CODE_ORIG_3 = 0x03;
    public static final int ERROR_CODE_ORIG_4 = 0x04;

    /**
     * Each name gives the decimal value of its hex code. For example, ERROR_CODE_ORIG_90 is 0x5A =
     * 90.
     */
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

    public static final int STATUS_INVALID = -1;
    public static final int STATUS_FREE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255;

    /**
     * The values behave like bits. Bit 0 set means manual, bit 1 means goods can be taken, and bit
     * 2 together with bit 1 means pickup is finished. For example, 7 = 0b111 is manual and
     * finished.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;//自动模式，未取货
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;//人工模式，未取货

    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;//自动模式，可取货
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;//人工模式，可取货

    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;//自动模式，取货完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;//人工模式，取货完成

    /**
     * 0 means selection accepted, and negative values are the refusal reasons.
     */
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    public static final byte CLAPBOARD_INVALID = -1;//无效挡板信息
    /**
     * Plain 0/1 encoding. This differs from the take-goods door below, where open is 1 and close
     * is 2.
     */
    public static final byte CLAPBOARD_OPEN = 0x00;
    public static final byte CLAPBOARD_CLOSE = 0x01;

    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN = 0x01;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 0x02;

    public static final int SHIP_STATUS_INVALID = -1;
    public static final int SHIP_STATUS_SHIPING = 1;
    public static final int SHIP_STATUS_SUCCESS = 2;
    public static final int SHIP_STATUS_FAIL = 3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;

    public static final int DOOR_OPEN = 0x00;
    public static final int DOOR_CLOSE = 0x01;
    /**
     * This has the same value as DOOR_CLOSE, so the two cannot be told apart by value alone.
     */
    public static final int DOOR_STATUS_CHANGE = 0x01;
    public static final int STATUS_HEATING = 0x04;
    public static final int STATUS_HEATING_START = 0x05;
    public static final int STATUS_HEATING_END = 0x06;

    public static final int DETECT_SWITCH_INPUT_CONNECT = 0; // 检测开关量为接通状态
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1; // 检测开关量为断开状态

    /**
     * Note the inverted sense: 1 means not blocked and 0 means blocked.
     */
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 0x01; // 光电开关状态正常
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0x00; // 光电开关状态异常

    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 0x01; // 有货
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0x00; // 无货


    /**
     * Lazy singleton. The synchronized method keeps two threads from creating two instances.
     */
    public static synchronized DriveControWrdGs getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControWrdGs();
        }

        return m_Instance;
    }


    /**
     * Runs only once per init/deInit cycle. A second call is ignored, together with the handler it
     * passes. The handler must not be null, because it is used straight away to schedule the
     * temperature loop.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = handler;

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            //定时读温度
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000L);

        }
    }

    /**
     * Undoes init so that a later init call builds a new write thread and reschedules the
     * temperature loop. Until then, every send through sendMessageDelay is silently dropped
     * because the handler is null.
     */
    public void deInit() {
        m_isInited = false;

        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            // A null token removes every pending message and callback on this handler, including
            // the queued CMD_READ_CURRENT_TEMP_LOOP. Without this, the loop would keep firing
            // after shutdown.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }


    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * 查询串口组是否存在
     *
     * @param group 串口组
     */
    public boolean isHasSeriport(int group) {
        // Any group other than 1..4, GROUP_SERIPORT_NONE included, counts as absent.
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
        // Only busy, waiting-for-pickup and heating block the next shipment. STATUS_INVALID (-1,
        // the value before any status is known), STATUS_FREE and STATUS_SLOTNO_NOT_EXISTS all
        // allow it.
        return (STATUS_BUSY == m_iQueryStatus || STATUS_WAIT_TAKE_GOODS == m_iQueryStatus || STATUS_HEATING == m_iQueryStatus);
    }

    /**
     * With a null handler this does nothing, so no error is raised after deInit. The message comes
     * from the handler's own pool, which makes that handler its target. The time is a delay in
     * milliseconds.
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

    /**
     * Only queued messages with this what are dropped. A message already being handled is not
     * affected.
     */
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
}
