/*
 * Drives a lifter driver board over serial ports 1 to 4 through one WriteThread, and turns the
 * board's hex replies into android Handler messages for the caller. A request method records its
 * work in the shared m_currentSendMsg, m_iCmdType and m_iNextCmd, then writes a frame. If the
 * writer is busy, most public requests are re-posted as message 1352 and replayed later by
 * handleBusyMessage. For lifter, door, ship and similar requests, the reply to a status query
 * decides in commondAnalyse whether the real frame goes out, the request is queued again, or a
 * failure is reported. protocolAnalyse buffers incoming hex text, cuts packets in one of two
 * framings chosen by m_iCmdType, and passes each one to commondAnalyseOrig or commondAnalyse. init
 * must run before any request, because it creates the handler link and the writer.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import android.text.TextUtils;
import com.tallanor.tools.bean.ParameterCargoDriveControlBean;

/**
 * Queues commands for the lifter board through m_ReceiveHandler and retries them while the write
 * thread is busy. Each command ends on a retry count or a time limit.
 * <p>
 * 升降梯系列:
 * 1．专注于单片机操作.
 * 2．将单片机具体操作与业务逻辑分割开.
 * <p>
 * Drives the lifter board through m_WriteThread. Every method uses do { } while (false) so that
 * break acts as an early return. Public requests that find the writer busy report it through
 * sendBusyMessage, while private requests and settings drop the request silently. Requests that
 * move hardware do not write their command; they record the target in m_iNextCmd and the state
 * fields, then call reqQueryStatus().
 * <p>
 * Builds and sends command frames to a driver board through m_WriteThread. Public requests do not
 * send their own command frame: each stores the request in m_currentSendMsg, records the command
 * code in m_iNextCmd, and sends only a status query frame. The command code itself is never
 * written into a frame here. Without a write thread every request returns silently and reports
 * nothing.
 * <p>
 * 升降机驱动控制
 * <p>
 * 升降机驱动控制
 * <p>
 * This class parses lifter-board replies and turns them into Handler messages. Fields are volatile
 * because their values are read back across later replies and calls. -1 marks a value not yet set.
 */
public class DriveControlLifterSx
{
    private static final String TAG = "DriveControlLifterSx";

    /**
     * Single shared instance, created lazily by getInstance under the class lock, so every caller
     * drives the same board state and the same pending-command fields.
     */
    private static DriveControlLifterSx m_Instance = null;

	/**
	 * Writer for every outgoing frame; null until init. Its busy flag gates sending, and the reply
	 * parsers clear it with setBusy(false) once they have handled a reply, which is what lets the
	 * next frame go out.
	 */
	private WriteThread m_WriteThread = null;

    /**
     * Receives every result message and the delayed loop and retry messages (1352, 1348, 1349,
     * 1350, 1387, 1390, 1391, 1392); set by init and cleared by deInit.
     */
    private Handler m_ReceiveHandler = null;

    /**
     * Guards init against a second run; volatile so a change made on one thread is seen by the
     * others.
     */
    private volatile boolean m_isInited = false;



    /**
     * While true, each door-status reply (1380) also asks for the board version, until
     * querVersionNum passes 2 or a usable version reply clears this flag.
     */
    private boolean isAutomaticQueryVersion = false;
	/**
	 * 自动查询版本的次数
	 */
	private int querVersionNum = -1;
    /**
     * Lazy singleton; synchronized so two first callers cannot create two instances.
     */
    static synchronized public DriveControlLifterSx getInstance()
    {
        if (m_Instance == null)
        {
            m_Instance = new DriveControlLifterSx();
        }

        return m_Instance;
    }

    /**
     * 初始化发送线程，不会多次初始化
     *
     * @param handler 数据接收回调
     */
    public void init(Handler handler)
    {
        // A second call only logs and returns, so the write thread starts once per init/deInit
        // cycle. handler must not be null, because it is used at once to schedule the temperature
        // loop (60 s), the door-status loop (20 s) and the config message (62 s). The version flag
        // set at the end makes door replies send up to four version queries, because
        // querVersionNum passes through -1, 0, 1 and 2 before the limit test fails.
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        if (m_isInited)
        {
            return;
        }
        m_isInited = true;

        m_ReceiveHandler = handler;
        m_WriteThread = new WriteThread();
        m_WriteThread.setSendHandler(m_ReceiveHandler);
        m_WriteThread.startWriteThreads();

        //定时读取温度
        m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60 * 1000);
        //定时查询门是否打开
        m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20 * 1000);
        //延时发送配置命令
        m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62 * 1000);
        //版本查询

        isAutomaticQueryVersion = true;
    }

    /**
     * Command identifiers double as Handler message codes and as cmdType values, and the code
     * elsewhere uses their decimal forms: 0x052D = 1325 status query, 0x052E = 1326 ship, 0x052F =
     * 1327 take-goods door, 0x0530 = 1328 lifter up, 0x0531 = 1329 back home, 0x0532 = 1330
     * clapboard, and 0x0533 to 0x0535 = 1331 to 1333 for cool, heat and stop. -1 is the value
     * m_iCmdType and m_iNextCmd hold when nothing is pending.
     */
    public static final int CMD_INVALID = -1;
    public final static int CMD_LIFTER_UP = 0x0530;
    public final static int CMD_LIFTER_BACK_HOME = 0x0531;
    public final static int CMD_TAKE_GOODS_DOOR = 0x052F;
    public final static int CMD_CLAPBOARD_SWITCH = 0x0532;
    public final static int CMD_OPEN_COOL = 0x0533;
    public final static int CMD_OPEN_HEART = 0x0534;
    public final static int CMD_CLOSE_COOL_HEAT = 0x0535;
    public final static int CMD_QUERY_STATUS = 0x052D;
    /**
     * 0x0569 = 1385 and 0x056A = 1386 are the door commands used during a ship and during a test
     * ship.
     */
    public final static int CMD_REQ_SHIP = 0x052E;
    public final static int CMD_TAKE_GOODS_DOOR_SHIP = 0x0569;
    public final static int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x056A;


    /**
     * 0x0548 = 1352 is the retry message that sendBusyMessage posts and handleBusyMessage
     * consumes. 0x0549 = 1353 is posted by sendTakeGoodsMessage. 0x054B = 1355 is self-check,
     * 0x054D = 1357 reset, 0x0537 = 1335 parameter query and 0x0538 = 1336 driver-board query.
     */
    public final static int CMD_BUSY = 0x0548;
    public final static int CMD_TAKEGOODS_FIRST = 0x0549;
    public final static int CMD_SELF_CHECK = 0x054B;
    public final static int CMD_RESET = 0x054D;
    public final static int CMD_QUERY_PARAMETERS = 0x0537;
    public final static int CMD_QUERY_DRIVER_CMD = 0x0538;
    /**
     * Loop tick codes: 0x0545 = 1349 busy polling, 0x0546 = 1350 take-goods polling, 0x0570 = 1392
     * slot-scan timer, 0x0544 = 1348 ship polling, 0x056B = 1387 door polling during a ship.
     */
    public final static int CMD_QUERY_STATUS_LOOP = 0x0545;
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x0546;
    public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 0x0570;
    public final static int CMD_QUERY_SHIP_STATUS_LOOP = 0x0544;
    public final static int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 0x056B;

    /**
     * 0x0536 = 1334 clear faults and 0x054E = 1358 test mode. 0x055A to 0x055C = 1370 to 1372 are
     * the control, cool and heat steps of the chain that setCoolOpen or setHeatOpen starts. 0x0560
     * to 0x0563 = 1376 to 1379 are lights and buzzer, 0x058C = 1420 the version query and 0x058E =
     * 1422 jitter.
     */
    public final static int CMD_CLEAN_FAULTS = 0x0536;
    public final static int CMD_TEST_MODE = 0x054E;
    public final static int CMD_SET_TEMP_CONTROL = 0x055A;
    public final static int CMD_SET_COOL = 0x055B;
    public final static int CMD_SET_HEAT = 0x055C;
    public final static int CMD_SET_LIGHT_OPEN = 0x0560;
    public final static int CMD_SET_LIGHT_CLOSE = 0x0561;
    public final static int CMD_SET_BUZZER_OPEN = 0x0562;
    public final static int CMD_SET_BUZZER_CLOSE = 0x0563;
    public final static int CMD_QUERY_CARGO_DRIVE_BOARD_VERSION = 0x058C;
    public final static int CMD_SET_JITTER_AFTER_DELIVERY = 0x058E;
    //制冷打开
    public final static int CMD_COOL_OPEN=0x571;
    //加热打开
    public final static int CMD_HEAT_OPEN=0x572;
    /**
     * QUERY_STATUS is 1, the value m_iQueryStatus takes when the board reports free. The cool and
     * heat open codes just above are 1393 and 1394, the first step of each temperature chain.
     */
    private static final int QUERY_STATUS = 1;
    /**
     * 状态无效
     */
    public static final int STATUS_INVALID = -1;
    /**
     * 状态空闲
     */
    public static final int STATUS_FREE = 1;
    /**
     * 状态忙碌
     */
    public static final int STATUS_BUSY = 2;
    /**
     * 状态等待取货
     */
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    /**
     * 状态加热中
     */
    public static final int STATUS_HEATING = 4;
    /**
     * STATUS_HEATING_START (5) and STATUS_HEATING_END (6) are the arg1 values that commondAnalyse
     * posts with message 1325 when the status moves from 2 to 4, and from 4 back to 2.
     */
    public static final int STATUS_HEATING_START = 5;
    public static final int STATUS_HEATING_END = 6;
    /**
     * 货道不存在
     */
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF;

    /**
     * Follow-up codes stored in m_iNextCmd once a command has been acknowledged. The next status
     * reply carrying one of these reports completion of that command: 1 door, 2 lifter up, 3 back
     * home, 4 clapboard, 5 cool, 6 heat, 7 stop, 9 door during a ship, 10 door during a test ship.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 0x01;
    private static final int QUERY_CMD_LIFTER_UP = 0x02;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 0x03;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 0x04;
    private static final int QUERY_CMD_OPEN_COOL = 0x05;
    private static final int QUERY_CMD_OPEN_HEART = 0x06;
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 0x07;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 0x09;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x0A;
    /**
     * Values for m_bDoorControl and the door frame's data byte: 1 opens, 2 closes, and -1 means
     * nothing to send.
     */
    public static final byte DOOR_TAKE_GOODS_CLOSE = 0x02;
    public static final byte DOOR_TAKE_GOODS_OPEN = 0x01;
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    /**
     * Clapboard data byte: reqSetClapboardSwitch maps open to 0 and close to 1, and -1 stops the
     * clapboard frame from being sent.
     */
    public static final byte CLAPBOARD_CLOSE = 0x01;
    public static final byte CLAPBOARD_OPEN = 0x00;
    public static final byte CLAPBOARD_INVALID = -1;



    /**
     * Port numbers 1 to 4, as used by writeData and isHasSeriport; with any other port the
     * two-argument writeData falls back to port 1.
     */
    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * 0x053E = 1342 light detection and 0x0540 = 1344 switch-input detection.
     */
    public static final int CMD_DETECT_LIGHT = 0x053E;
    public static final int CMD_DETECT_SWITCH_INPUT = 0x0540;
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;
    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    public static final int DOOR_OPEN=0;
    public static final int DOOR_CLOSE=1;
    public static final int DOOR_STATUS_CHANGE = 1;
    /**
     * Mode values that reqShipWithMode and reqShipTestWithMode copy into the frame's mode byte;
     * any mode outside 0, 1, 2, 3, 6 and 7 is sent as 0.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;
    /**
     * 0x056F = 1391 door loop, 0x0564 = 1380 door read, 0x055F = 1375 framed temperature read,
     * 0xB7 = 183 temperature read in the six-byte framing, 0x056E = 1390 temperature loop.
     */
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0x056F;
    public static final int CMD_READ_DOOR_STATUS = 0x0564;
    public static final int CMD_READ_CURRENT_TEMP  = 0x055F;
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 0xB7;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0x056E;
    public static final int CMD_SET_TEMP = 0x055D;
    public static final int CMD_SET_GLASS_HEAT = 0x055E;
    /**
     * 0x0566 = 1382 turns temperature control off. 0x0582 to 0x0587 = 1410 to 1415 are the
     * parameter pages that reqFindParm picks by index.
     */
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 0x0566;
    public static final int CMD_QUERY_PARM_1 = 0x0583;
    public static final int CMD_QUERY_PARM_2 = 0x0584;
    public static final int CMD_QUERY_PARM_3 = 0x0585;
    public static final int CMD_QUERY_PARM_4 = 0x0586;
    public static final int CMD_QUERY_PARM_5 = 0x0587;
    public static final int CMD_QUERY_PARM = 0x0582;
    /**
     * Slot layout and scan commands: 1359 to 1365 set spring, belt and polling layouts, 1356 is
     * one scan step and 1366 queries one physical board.
     */
    public static final int CMD_SET_SLOTNO_SPRING  = 0x054F;
    public static final int CMD_SET_SLOTNO_BELTS  = 0x0550;
    public static final int CMD_SET_SLOTNO_ALL_SPRING  = 0x0551;
    public static final int CMD_SET_SLOTNO_ALL_BELT  = 0x0552;
    public static final int CMD_SET_SLOTNO_SINGLE  = 0x0553;
    public static final int CMD_SET_SLOTNO_DOUBLE  = 0x0554;
    public static final int CMD_SET_SLOTNO_ALL_SINGLE  = 0x0555;
    public static final int CMD_QUERY_SLOTNO_EXISTS  = 0x054C;
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS  = 0x0556;

    /**
     * 0x0576 = 1398, scheduled by init 62 s after start.
     */
    public final static int CMD_SET_CONFIG=0x0576;
    /**
     * 设置压缩机工作时间
     */
    public final static int CMD_SET_COMPRESSOR_WORKING_TIME=0x0579;
    /**
     * 除霜参数
     */
    public final static int CMD_SET_DEFROST_TIME=0x0578;

    /**
     * 0x053A = 1338 sets the board ID and 0x539 = 1337 the switch output; below, 1341 is factory
     * reset, 1340 set parameters and 1339 light out step.
     */
    public final static int CMD_SET_ID = 0x053A;
    public final static int CMD_SET_SWITCH_OUTPUT_STATUS= 0x539;

    public final static int CMD_FACTORY_RESET = 0x053D;
    public final static int CMD_SET_PARAMETERS = 0x053C;
    public final static int CMD_SET_LIGHT_OUT_STEP = 0x053B;

    /**
     * 0x0542 = 1346 and 0x0543 = 1347 are the ship and test-ship result messages, whose arg2
     * carries the SHIP_STATUS values below. 1343 is goods detection, 1345 select, 1323 the
     * detection sent during a select, and 1351 test ship.
     */
    public final static int CMD_QUERY_SHIP_STATUS = 0x0542;
    public final static int CMD_QUERY_SHIP_TEST_STATUS = 0x0543;
    public final static int CMD_DETECT_SHIP = 0x053F;
    public final static int CMD_DETECT_SHIP_NO_GOODS = 0x00;
    public final static int CMD_DETECT_SHIP_HAVE_GOODS = 0x01;
    public final static int CMD_SELECT_SLOTNO = 0x0541;
    public final static int CMD_DETECT_SHIP_TO_SELECT = 0x052B;
    public final static int CMD_SHIP_TEST = 0x0547;

    /**
     * m_bShipStatus and m_bShipTestStatus hold -1 before a result, 1 while the board is shipping,
     * 2 once success is reported and 3 once failure is reported. 4 is used only as arg2 of a
     * wait-for-pickup result.
     */
    public final static int SHIP_STATUS_INVALID = -1;
    /**
     * 出货中
     */
    public final static int SHIP_STATUS_SHIPING = 0x01;
    /**
     * 出货成功
     */
    public final static int SHIP_STATUS_SUCCESS = 0x02;
    /**
     * 出货失败，但没弹簧
     */
    public final static int SHIP_STATUS_FAIL = 0x03;
    /**
     * 出货失败，弹簧没货
     */
    public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 0x04;
    /**
     * 出货成功弹簧没货
     */
    public final static int SHIP_STATUS_SUCCESS_FREE = 0x05;



    // 寄存器地址
    public final static int ADDR_FLOOR_0 = 0;
    /**
     * Parameter register addresses for reqSetParameters and reqQueryParameters; the address is
     * written into the frame as a single byte.
     */
    public final static int ADDR_FLOOR_1 = 1;
    public final static int ADDR_FLOOR_2 = 2;
    public final static int ADDR_FLOOR_3 = 3;
    public final static int ADDR_FLOOR_4 = 4;
    public final static int ADDR_FLOOR_5 = 5;
    public final static int ADDR_FLOOR_6 = 6;
    public final static int ADDR_FLOOR_7 = 7;
    public final static int ADDR_LIGHT_DEGREE = 8;
    public final static int ADDR_LIGHT_DIRRECTION = 9;
    public final static int ADDR_OPEN_DOOR_TIMEOUT = 10;
    public final static int ADDR_LOCK_DOOR_TIMEOUT = 11;
    public final static int ADDR_CURRENT_MAX_1 = 12;
    public final static int ADDR_CURRENT_MIN_1 = 13;
    public final static int ADDR_CURRENT_BREAK_1 = 14;
    public final static int ADDR_CURRENT_MAX_2 = 15;
    public final static int ADDR_CURRENT_MIN_2 = 16;
    public final static int ADDR_CURRENT_BREAK_2 = 17;
    public final static int ADDR_CURRENT_MAX_3 = 18;
    public final static int ADDR_CURRENT_MIN_3 = 19;
    public final static int ADDR_CURRENT_BREAK_3 = 20;
    public final static int ADDR_CURRENT_MAX_4 = 21;
    public final static int ADDR_CURRENT_MIN_4 = 22;
    public final static int ADDR_CURRENT_BREAK_4 = 23;
    public final static int ADDR_CURRENT_MAX_5 = 24;
    public final static int ADDR_CURRENT_MIN_5 = 25;
    public final static int ADDR_CURRENT_BREAK_5 = 26;
    public final static int ADDR_LIFTER_TYPE = 27;
    public final static int ADDR_SHIP_DETECT = 28;
    public final static int ADDR_MAX_VOLTAGE = 29;
    public final static int ADDR_RISE_BUFFER_STEP = 30;
    public final static int ADDR_RISE_BUFFER_SPEED = 31;
    public final static int ADDR_GODOWN_SPEED = 32;
    public final static int ADDR_DOWN_DEC_SPEED = 33;
    public final static int ADDR_BACK_SPEED = 34;
    public final static int ADDR_BACK_STEP = 35;
    public final static int ADDR_LEAVE_LIGHT_SPEED = 36;
    public final static int ADDR_SHIP_FAULT_DOWN_STEP = 37;
    public final static int ADDR_SHIP_FAULT_UP_STEP = 38;
    public final static int ADDR_LIGTH_FILTER_TIME = 39;
    public final static int ADDR_LIGTH_OUT_STEP_MAX = 40;
    public final static int ADDR_LIGTH_BLOCK_TIME_MAX = 41;
    public final static int ADDR_ANTI_THEFT_BOARD = 42;
    public final static int ADDR_TEMPERATURE = 43;
    public final static int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;
    public final static int ADDR_DOOR_SWITCH = 45;
    public final static int ADDR_HUMIDITY = 47;
    /**
     * Labels that getCheckLightSelectData hands to the caller. reqLightDetect(String) maps index
     * 2k to group k+1 with direction 0 and index 2k+1 to group k+1 with direction 1, so the order
     * of this array must not change.
     */
    private static final String[] LIGHT_CHECK_SELECT =
            {
                    "1(A->B)",
                    "1(B->A)",
                    "2(A->B)",
                    "2(B->A)",
                    "3(A->B)",
                    "3(B->A)",
                    "4(A->B)",
                    "4(B->A)",
                    "5(A->B)",
                    "5(B->A)",
                    "6(A->B)",
                    "6(B->A)",
                    "7(A->B)",
                    "7(B->A)",
                    "8(A->B)",
                    "8(B->A)",
            };

    /**
     * Floor labels returned by getFloorAllData.
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    /**
     * Each ERROR_CODE_ORIG_n equals n, the value getOrigErrCode returns for a reply code written
     * with the same digits; for example "16" gives 16, which is 0x10. ERROR_CODE_ORIG_255 is what
     * getOrigErrCode returns for "00".
     */
    public static final int ERROR_CODE_ORIG_255  = 0xFF;
    public static final int ERROR_CODE_ORIG_0    = 0x00;
    public static final int ERROR_CODE_ORIG_1    = 0x01;
    public static final int ERROR_CODE_ORIG_2    = 0x02;
    public static final int ERROR_CODE_ORIG_3    = 0x03;
    public static final int ERROR_CODE_ORIG_4    = 0x04;
    public static final int ERROR_CODE_ORIG_16   = 0x10;
    public static final int ERROR_CODE_ORIG_17   = 0x11;
    public static final int ERROR_CODE_ORIG_18   = 0x12;
    public static final int ERROR_CODE_ORIG_19   = 0x13;
    public static final int ERROR_CODE_ORIG_32   = 0x20;
    public static final int ERROR_CODE_ORIG_33   = 0x21;
    public static final int ERROR_CODE_ORIG_34   = 0x22;
    public static final int ERROR_CODE_ORIG_35   = 0x23;
    public static final int ERROR_CODE_ORIG_48   = 0x30;
    public static final int ERROR_CODE_ORIG_49   = 0x31;
    public static final int ERROR_CODE_ORIG_50   = 0x32;
    public static final int ERROR_CODE_ORIG_51   = 0x33;
    public static final int ERROR_CODE_ORIG_64   = 0x40;
    public static final int ERROR_CODE_ORIG_65   = 0x41;
    public static final int ERROR_CODE_ORIG_66   = 0x42;
    public static final int ERROR_CODE_ORIG_67   = 0x43;
    public static final int ERROR_CODE_ORIG_80   = 0x50;
    public static final int ERROR_CODE_ORIG_81   = 0x51;
    public static final int ERROR_CODE_ORIG_82   = 0x52;
    public static final int ERROR_CODE_ORIG_83   = 0x53;
    public static final int ERROR_CODE_ORIG_84   = 0x54;
    public static final int ERROR_CODE_ORIG_86   = 0x56;
    public static final int ERROR_CODE_ORIG_87   = 0x57;
    public static final int ERROR_CODE_ORIG_90   = 0x5A;
    public static final int ERROR_CODE_ORIG_91   = 0x5B;

    // 正常
    public static final int ERROR_CODE_0 = 0;
    // 接货失败错误码
    public static final int ERROR_CODE_1 = 1;
    // 上升到位 正在查询位置 超时失败
    public static final int ERROR_CODE_2 = 2;
    // 推货到位 正在查询位置 超时失败
    public static final int ERROR_CODE_3 = 3;
    // 抬升 给余量到位 正在查询位置 超时失败
    public static final int ERROR_CODE_4 = 4;
    // 接货余量修正失败错误码
    public static final int ERROR_CODE_5 = 5;
    // 上升货物余量检测错误码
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
    //驱动板没取货告知不能继续出货
    public static final int ERROR_CODE_51 = 51;
    public static final int ERROR_CODE_52 = 52;
    //升降 光电到位 AB
    public static final int ERROR_CODE_53 = 53;
    //升降 光电到位 BA
    public static final int ERROR_CODE_54 = 54;
    public static final int ERROR_CODE_55 = 55;
    public static final int ERROR_CODE_56 = 56;
    //没检测到商品
    public static final int ERROR_CODE_57 = 57;
    public static final int ERROR_CODE_58 = 58;
    public static final int ERROR_CODE_59 = 59;
    public static final int ERROR_CODE_60 = 60;
    public static final int ERROR_CODE_61 = 61;
    public static final int ERROR_CODE_64 = 64;
    public static final int ERROR_CODE_80 = 80;
    public static final int ERROR_CODE_127 = 127;
    public static final int ERROR_CODE_255 = 255;
    /**
     * ERROR_CODE_BUSY is -5. The SELECT_* values are the arg2 of message 1345: 0 means select
     * done, -1 board busy (status 2 or 4), and -2 waiting for pickup (status 3, or goods found by
     * the select-time check).
     */
    public static final int ERROR_CODE_BUSY = -5;
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    public static final int CMD_DETECT_LIGHT_BLOCKED = 0;
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;

	/**
	 * Last reported door state; changed only by 1380 replies (after three open readings in a row)
	 * or by setDoorOpen.
	 */
	private volatile boolean m_bDoorOpen = false;

    /**
     * Set true once any slot-query reply (1356) arrives. sendCmdGetData stops retrying once it is
     * true, and the temperature and door loops lengthen their period only after it is true.
     */
    private volatile boolean m_bHaveSlotInfo = false;
	// 是否正在逐个查询所有货道
	private volatile boolean m_bQueryingAllSlotNo = false;
	// 是否已得到温度信息
	private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
	// 是否有门控功能
	private volatile boolean m_bHaveDoorSwitch = false;
    /**
     * While true, both sendCmdGetData overloads return at once, so no slot scan starts.
     */
    private volatile boolean m_bNotHasSlot = false;

    // 是否有弹簧温度控制
    private volatile boolean m_bHaveSpringTempControl = false;

    private volatile long m_lHeatingOpenStartTime = -1;
    /**
     * Data bytes for the door, the door during a ship and the door during a test ship (1 open, 2
     * close). -1 means nothing to send, and the two ship variants go back to -1 when their
     * completion is reported.
     */
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;

	// 记录连续检测到门开着的次数
	private volatile int m_iOpenedCount = 0;
    /**
     * Target floor for lifter up. It is also reused as the light group for light detection, and
     * reported back as arg2 of lifter and light results.
     */
    private volatile int m_iFloor = -1;
    /**
     * Light detection direction, 0 or 1; reqLightDetect() does not send while it is negative.
     */
    private volatile int m_iDirection = -1;
    /**
     * Parameter address for both query and set; reqQueryParameters() refuses a negative one.
     */
    private volatile int m_iParmAddr = -1;
    /**
     * Value for reqSetParameters(), and also the step value for reqSetLightOutStep().
     */
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
	/**
	 * Command whose reply is awaited. protocolAnalyse reads it to choose the packet parser and
	 * passes it on. Both parsers reset it to -1 before issuing any follow-up command, and that
	 * follow-up then sets its own value.
	 */
	private volatile int m_iCmdType = -1;
    /**
     * Serial group of the current select, ship or test ship.
     */
    private volatile int m_iCurrentSeriGrp = -1;
    /**
     * Error code that triggered the last clear-faults request; the clear-faults reply reads it to
     * decide how to resume.
     */
    private volatile int m_iPreErrCode = ERROR_CODE_0;

	// 当前命令回复后要接着执行的命令
	private volatile int m_iNextCmd = -1;
    /**
     * Board status from the last status-type reply: 1 free, 2 busy, 3 waiting for pickup, 4
     * (reported together with STATUS_HEATING_START), -1 unknown. isCanSet allows settings only at
     * 1 or -1.
     */
    private volatile int m_iQueryStatus = -1;
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;
    /**
     * Index reported as arg1 of temperature results; set by reqReadTempLoop.
     */
    private volatile int m_iTempMachineIndex = 0;
    /**
     * Port and board group of the last loop temperature read, kept for the getters.
     */
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    /**
     * Counters bumped by each temperature read; reqReadTempLoop puts both back to -1 after each
     * read it sends.
     */
    private volatile int m_iReqTempCount = -1;
	private volatile int m_iReqTempCountSpring = -1;
    private volatile int m_iHeatTimeSeconds = -1;
    /**
     * Scratch frame that reqQueryTemp(int) fills again on every call.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];
	// 玻璃加热是否已打开
	private volatile boolean m_bGlassHeatOpen = false;

	// 记录弹簧的版本号
	private volatile String m_versionSpring = null;
    /**
     * Reply text collected between sends. writeData clears it before each frame, so a reply is
     * never mixed with leftovers from the previous one.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * The single request record read by writeData, the frame builders and the reply parsers.
     * getCurrentMessage overwrites it in place, so most code that posts it to the handler first
     * copies it with new MsgToSend(...).
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	/**
	 * These flags pair with GROUP_SERIPORT_1 through GROUP_SERIPORT_4. Each is set when a full
	 * slot scan on that serial port reaches its last address.
	 */
	private volatile boolean m_bHasSeriport1 = false;

    private volatile boolean m_bHasSeriport2 = false;

    private volatile boolean m_bHasSeriport3 = false;

    private volatile boolean m_bHasSeriport4 = false;

    /**
     * Stops the writer and drops the handler together with all its pending messages, which ends
     * the timed loops and the queued retries. m_WriteThread still holds its object, so isBusy
     * keeps asking the stopped writer. Clearing m_isInited lets a later init build a new writer.
     */
    public void deInit() {
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();
        }

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * Returns the flag for ports 1 to 4; any other number gives false. Each flag is set only after
     * a full slot scan on that port reaches address 70. setTempControlClose, setCoolOpen,
     * setHeatOpen and reqReadTempSpring do nothing on a port that has not passed this check.
     */
    public boolean isHasSeriport(int seriportNo) {
        boolean b = false;
        if (1 == seriportNo) {
            b = m_bHasSeriport1;
        }
        else if (2 == seriportNo) {
            b = m_bHasSeriport2;
        }
        else if (3 == seriportNo) {
            b = m_bHasSeriport3;
        }
        else if (4 == seriportNo) {
            b = m_bHasSeriport4;
        }

        return b;
    }

    public int getStatus() {
        return m_iQueryStatus;
    }

    /**
     * True while the last status was busy (2), waiting for pickup (3) or 4; statuses 1 and -1 give
     * false.
     */
    public boolean isCannotShipNext() {
        boolean b = false;
        if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus) {
            b = true;
        }
        return b;
    }

    /**
     * Null-safe helper that posts what, arg1, arg2 and obj after delay milliseconds; it does
     * nothing without a handler.
     */
    private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj) {
        if (null == handler) {
            return;
        }

        Message m = handler.obtainMessage();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;
        handler.sendMessageDelayed(m, delay);
    }

    /**
     * Same as sendMessageDelay, with no delay.
     */
    private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null == handler) {
            return;
        }

        Message m = handler.obtainMessage();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;
        handler.sendMessage(m);
    }

    private void removeMessage(Handler handler, int what) {
        if (null == handler) {
            return;
        }

        handler.removeMessages(what);
    }

    /**
     * True only between a door-status reply and the next tick of reqReadDoorStatusLoop, which
     * clears it.
     */
    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    /**
     * Set by the first six-byte temperature reply that gives a plain in-range value; nothing here
     * clears it.
     */
    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * Gives false when there is no writer.
     */
    public boolean isBusy() {
        boolean bRes = false;
        if (null != m_WriteThread) {
            bRes = m_WriteThread.isBusy();
        }

        return bRes;
    }

    /**
     * Consumer of retry message 1352. It gives up once a count or time limit is reached. While the
     * writer is busy it waits another 50 ms. Otherwise it replays the request through the method
     * that first queued it. It returns silently without a handler or without a message.
     */
    public void handleBusyMessage(MsgToSend msgToSend) {
        if (null == m_ReceiveHandler) {
            return;
        }

        if (null == msgToSend) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "init",
                "handleBusyMessage cmdType: " + msgToSend.getCmdType() + " slotNo: " + msgToSend.getSlotNo() + " getAddrNum: " + msgToSend.getAddrNum());

        // 超过最大循环次数
        if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {
            // Past the retry cap the request is dropped. A 1352 message with arg2 -1 goes out
            // carrying the message, and its error code becomes -1. Ship (1326) and test-ship
            // (1351) callers also get a failure result (1346 or 1347, arg2 3) on a copy.
            Message msg2 = m_ReceiveHandler.obtainMessage();
            msg2.what = 1352;
            msg2.arg1 = msgToSend.getCmdType();
            msg2.arg2 = -1;
            msg2.obj = msgToSend;
            m_ReceiveHandler.sendMessage(msg2);

            msgToSend.setErrCode(-1);

            if (1326 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1346;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            else if (1351 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1347;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            return;
        }

        // 超过等待时间
        long curTime = System.currentTimeMillis();
        // Time limit. For example, with an overTimeSpan of 2000 ms and a request stamped at t, a
        // retry running at t + 2500 fails here even if the count cap has not been reached.
        // Math.abs keeps the test working if the clock moved backwards.
        if (msgToSend.getOverTimeSpan() < Math.abs(curTime - msgToSend.getCmdTime())) {
            Message msg2 = m_ReceiveHandler.obtainMessage();
            msg2.what = 1352;
            msg2.arg1 = msgToSend.getCmdType();
            msg2.arg2 = -1;
            msg2.obj = msgToSend;
            m_ReceiveHandler.sendMessage(msg2);

            msgToSend.setErrCode(-1);

            if (1326 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1346;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            else if (1351 == msgToSend.getCmdType()) {
                Message m = m_ReceiveHandler.obtainMessage();
                m.what = 1347;
                m.arg1 = msgToSend.getSlotNo();
                m.arg2 = 3;
                m.obj = new MsgToSend(msgToSend);
                m_ReceiveHandler.sendMessage(m);
            }
            return;
        }

        // The count goes up before the busy test, so each 50 ms wait uses one attempt toward
        // getMaxCount.
        msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1);

        // 串口忙，延时重试
        boolean bBusy = isBusy();
        // A ship also waits while the writer has not finished its current message, the same
        // stricter test that ship() applies itself.
        if (!bBusy && 1326 == msgToSend.getCmdType() && null != m_WriteThread) {
            bBusy = m_WriteThread.isBusyOrNotFinishOneMsg();
        }
        // Still busy: the same message object is posted again after 50 ms, keeping its count and
        // timestamp so both limits above keep counting.
        if (bBusy) {
            Message msg2 = m_ReceiveHandler.obtainMessage();
            msg2.what = 1352;
            msg2.arg1 = msgToSend.getCmdType();
            msg2.arg2 = msgToSend.getSerialType();
            msg2.obj = msgToSend;
            m_ReceiveHandler.sendMessageDelayed(msg2, 50);

            return;
        }

        // Writer idle: each code is replayed with the arguments saved in the message. 1337 and
        // 1344 have nothing to replay.
        if (1325 == msgToSend.getCmdType()) {
            reqQueryStatus(msgToSend);
        }
        else if (1326 == msgToSend.getCmdType()) {
            // The saved count and cap go into the ship overload's iDelayTime and iTime slots, and
            // the time span into forceWaitOverTime, so a ship queued again keeps its cap and span.
            ship(msgToSend.getSerialType(),
                    msgToSend.getSlotNo(),
                    msgToSend.getAddrNum(),
                    msgToSend.getBoardGrp(),
                    msgToSend.getPayMethod(),
                    msgToSend.getTradeNo(),
                    msgToSend.getHeatTime(),
                    msgToSend.getRow(),
                    msgToSend.getColumn(),
                    msgToSend.getBack(),
                    msgToSend.getCurrentCount(),
                    msgToSend.getMaxCount(),
                    msgToSend.getOverTimeSpan());
        }
        else if (1327 == msgToSend.getCmdType()) {
            reqSetTakeGoodsDoorControl(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1385 == msgToSend.getCmdType()) {
            reqSetTakeGoodsDoorControlShip(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1386 == msgToSend.getCmdType()) {
            reqSetTakeGoodsDoorControlShipTest(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1328 == msgToSend.getCmdType()) {
            // pram1 carries the lifter floor, parameter address, ID and step; pram2 carries the
            // set-parameter value and the light direction.
            reqLifterUp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1329 == msgToSend.getCmdType()) {
            reqLifterBackHome(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1330 == msgToSend.getCmdType()) {
            reqSetClapboardSwitch(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1331 == msgToSend.getCmdType()) {
            reqCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1332 == msgToSend.getCmdType()) {
            reqHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1333 == msgToSend.getCmdType()) {
            reqCoolAndHeatClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1382 == msgToSend.getCmdType()) {
            setTempControlClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1334 == msgToSend.getCmdType()) {
            reqClearFaults(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1335 == msgToSend.getCmdType()) {
            reqQueryParameters(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1336 == msgToSend.getCmdType()) {
            reqQueryDriverBoard(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1337 == msgToSend.getCmdType()) {
            // 此指令无需处理
        }
        else if (1338 == msgToSend.getCmdType()) {
            reqSetId(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1339 == msgToSend.getCmdType()) {
            reqSetLightOutStep(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1340 == msgToSend.getCmdType()) {
            reqSetParameters(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1341 == msgToSend.getCmdType()) {
            reqFactoryReset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1342 == msgToSend.getCmdType()) {
            reqLightDetect(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1343 == msgToSend.getCmdType()) {
            reqShipDetect(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1344 == msgToSend.getCmdType()) {
            // 此指令无需处理
        }
        else if (1345 == msgToSend.getCmdType()) {
            reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
        }
        else if (1351 == msgToSend.getCmdType()) {
            shipTest(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getHeatTime(), msgToSend.getRow(), msgToSend.getColumn(), msgToSend.getBack());
        }
        else if (1356 == msgToSend.getCmdType()) {
            querySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1355 == msgToSend.getCmdType()) {
            selfCheck(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1357 == msgToSend.getCmdType()) {
            reset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1358 == msgToSend.getCmdType()) {
            testMode(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1359 == msgToSend.getCmdType()) {
            setSlotSpring(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1360 == msgToSend.getCmdType()) {
            setSlotBelt(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1361 == msgToSend.getCmdType()) {
            setSlotAllSpring(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1362 == msgToSend.getCmdType()) {
            setSlotAllBelt(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1363 == msgToSend.getCmdType()) {
            setSingleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1364 == msgToSend.getCmdType()) {
            setDoubleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1365 == msgToSend.getCmdType()) {
            setAllSlotnoSingle(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1345 == msgToSend.getCmdType()) {
            reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
        }
        else if (1366 == msgToSend.getCmdType()) {
            reqQuerySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
        }
        else if (1393 == msgToSend.getCmdType()) {
            setCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1394 == msgToSend.getCmdType()) {
            setHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1373 == msgToSend.getCmdType()) {
            setTemp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1374 == msgToSend.getCmdType()) {
            setGlassHeatEnable(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1375 == msgToSend.getCmdType()) {
            reqQueryTemp(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (183 == msgToSend.getCmdType()) {
            // 183 replays through readTempSpring, which adopts this message as the current one
            // instead of building a new one.
            readTempSpring(msgToSend);
        }
        else if (1376 == msgToSend.getCmdType()) {
            setLightOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1377 == msgToSend.getCmdType()) {
            setLightClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1378 == msgToSend.getCmdType()) {
            setBuzzerOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1379 == msgToSend.getCmdType()) {
            setBuzzerClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1380 == msgToSend.getCmdType()) {
            reqReadDoorStatus(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1410 == msgToSend.getCmdType()) {
            // 1410 to 1415 all go to reqFindParm; pram1 holds the index, and the index picks the
            // same page code again.
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1411 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1412 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1413 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1414 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1415 == msgToSend.getCmdType()) {
            reqFindParm(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
        else if (1420 == msgToSend.getCmdType()) {
            reqQueryBoardVersion(msgToSend.getSerialType(), msgToSend.getBoardGrp());
        }
        else if (1422 == msgToSend.getCmdType()) {
            setJitter(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
        }
    }

    /**
     * Queues a retry: builds a fresh MsgToSend stamped with the current time and posts it as 1352
     * after 50 ms, with the command in arg1 and the port in arg2. This overload carries the
     * boolean bValue, which slot queries and select use. Nothing happens without a handler.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, boolean bValue) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp, curTime, overTimeSpan, payMethod);
        msgToSend.setBValue(bValue);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Overload carrying heat time, row, column and back; shipTest uses it.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod,
                                int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, heatTime, row, column, back);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Overload carrying one integer in dataInt; the four extra integer fields are set to -1.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, int dataInt) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, -1, -1, -1, -1);
        msgToSend.setDataInt(dataInt);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Overload carrying an order number plus four integers; ship passes outNum, productPrice,
     * outType and requestId in them.
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, String orderNo,
                                int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, orderNo, heatTime, row, column, back);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                boolean control, byte boardGrp, long overTimeSpan, String payMethod, String orderNo,
                                int dataInt) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp,
                curTime, overTimeSpan, payMethod, orderNo, -1, -1, -1, -1);
        msgToSend.setDataInt(dataInt);

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Overload for commands keyed by slot number. pram1 and pram2 hold the command's values, and
     * the address is slotNo % 100, so slot 215 gives 15. The trade number is copied from
     * m_currentSendMsg so a retry keeps it.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int serialType, int cmdType, int maxCount,
                                int pram1, int pram2, byte boardGrp, long overTimeSpan) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, 0, maxCount, pram1, pram2,
                boardGrp, curTime, overTimeSpan);
        msgToSend.setPram1(pram1);
        msgToSend.setPram2(pram2);
        msgToSend.setSlotNo(slotNo);
        msgToSend.setAddrNum(slotNo % 100);
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Same as above with a boolean control in place of pram2; door, clapboard and glass-heat
     * switches use it.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int serialType, int cmdType, int maxCount,
                                int pram1, boolean control, byte boardGrp, long overTimeSpan) {
        if (null == m_ReceiveHandler) {
            return;
        }

        long curTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType, cmdType, 0, maxCount, pram1, control,
                boardGrp, curTime, overTimeSpan);
        msgToSend.setSlotNo(slotNo);
        msgToSend.setAddrNum(slotNo % 100);
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Posts an existing message object instead of a new one, so its count and timestamp carry
     * over; the second argument does not go into the message, and arg2 is -1. m_ReceiveHandler is
     * used without a check, so this must only run after init.
     */
    public void sendBusyMessage(int cmdType, int serialType, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1352;
        msg.arg1 = cmdType;
        msg.arg2 = -1;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Fills the shared m_currentSendMsg with a new request stamped now and returns it. The object
     * is reused, so any reference taken earlier sees the new values.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int slotAddr, int maxCount,
                                       boolean control, byte boardGrp, long overTimeSpan, String payMethod) {
        long curTime = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp, curTime, overTimeSpan, payMethod);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, slotAddr, 0, maxCount, -1, control, boardGrp, curTime, overTimeSpan, payMethod);
        }

        return m_currentSendMsg;
    }

	/**
	 * 取得当前执行指令信息
	 */
	public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int waitTime,
			boolean control, byte boardGrpNo, long delayTime, String payMethod, int value, int index3, int index4,
			int index5) {
		// Same, with four extra integers; ship and test ship use this form.
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control,
					boardGrpNo, currentTime, delayTime, payMethod, value, index3, index4, index5);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control, boardGrpNo,
					currentTime, delayTime, payMethod, value, index3, index4, index5);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int waitTime,
			boolean control, byte boardGrpNo, long delayTime, String payMethod, int dataInt) {
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control,
					boardGrpNo, currentTime, delayTime, payMethod, -1, -1, -1, -1);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control, boardGrpNo,
					currentTime, delayTime, payMethod, -1, -1, -1, -1);
		}
		m_currentSendMsg.setDataInt(dataInt);
		return m_currentSendMsg;
	}

	/**
	 * 取得当前执行指令信息
	 */
	public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int waitTime,
			boolean control, byte boardGrpNo, long delayTime, String payMethod, String tradeNo, int value1, int value2,
			int value3, int value4) {
		// Same, with a trade number; ship stores its order number here.
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control,
					boardGrpNo, currentTime, delayTime, payMethod, tradeNo, value1, value2, value3, value4);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control, boardGrpNo,
					currentTime, delayTime, payMethod, tradeNo, value1, value2, value3, value4);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int cmdType, int waitTime, int value,
			int extraValue, byte boardGrpNo, long delayTime) {
		// Slot-keyed form. The address is derived as slotNo % 100, matching the sendBusyMessage
		// overload of the same shape.
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, waitTime, value, extraValue, boardGrpNo, currentTime,
					delayTime);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, waitTime, value, extraValue, boardGrpNo, currentTime,
					delayTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int cmdType, int waitTime,
			int value, boolean control, byte boardGrpNo, long delayTime) {
		// Same with a control flag; the trade number already in the record is kept.
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, waitTime, value, control, boardGrpNo, currentTime,
					delayTime);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, waitTime, value, control, boardGrpNo, currentTime,
					delayTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	public boolean isHasSlotNo() {
		return m_bHaveSlotInfo;
	}

	/**
	 * These getters read the shared record, so they report the most recent request, which may
	 * differ from the one whose reply is being handled.
	 */
	public int getCurrentSerptGrp() {
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber() {
		return m_currentSendMsg.getBoardGrp();
	}

	public int getCurrentSerptGrpTemp() {
		return m_iSeriTypeTemp;
	}

	public int getCurrentBoardGrpTemp() {
		return m_iBoardGrpTemp;
	}

	public int getTempMachineIndex() {
		return m_iTempMachineIndex;
	}

	public boolean isDoorOpen() {
		return m_bDoorOpen;
	}

	/**
	 * 门板状态
	 */
	public void setDoorOpen(boolean bDoorOpen) {
		this.m_bDoorOpen = bDoorOpen;
	}

	/**
	 * 未找到货道板
	 */
	public void setNotHaveSlot(boolean bNotHasSlot) {
		this.m_bNotHasSlot = bNotHasSlot;
	}

	/**
	 * 未找到货道板
	 */
	public boolean isNotHaveSlot() {
		return m_bNotHasSlot;
	}

	/**
	 * 当检测到有升降机板时，需要发送此指令获取货道号码
	 */
	public void sendCmdGetData(boolean mainDoor, int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {

		// Starts a slot scan by posting timer message 1392 after 2 s, replacing any pending one.
		// With mainDoor true the message counts its attempts in valueInt starting at 0, and
		// sendCmdGetData(MsgToSend) gives up after three sends. Without mainDoor the scan keeps
		// retrying until a slot reply arrives.
		if (m_bNotHasSlot) {
			return;
		}
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		// The cap of 10 and span of 1000 ms are stored with the message, but this path reads only
		// its port, slot, address, group, control flag and valueInt.
		MsgToSend mStrToSend = new MsgToSend(serptGrp, 1392, slotNo, addrSlotNo, 0, 10, -1, false, boardGrpNo, System.currentTimeMillis(), 1000, null);
		if (null != m_ReceiveHandler) {
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1392;
			if (mainDoor) {
				mStrToSend.setValueInt(0);
				mStrToSend.setControl(mainDoor);
			}
			message.obj = mStrToSend;
			// Removing first keeps at most one scan timer pending.
			m_ReceiveHandler.removeMessages(1392);
			m_ReceiveHandler.sendMessageDelayed(message, 2000);
		}
	}

	private void stopCmdGetDataTimer() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(1392);
		}
	}

	/**
	 * 当检测到有升降机板时，需要发送此指令获取货道号码
	 */
	public void sendCmdGetData(MsgToSend mStrToSend) {

		// Handler-side step for message 1392. It stops once a slot reply has set m_bHaveSlotInfo;
		// otherwise it sends one query and arms itself again for 10 s. Trace with control on:
		// sends go out at 2 s (count 0 to 1), 12 s (1 to 2) and 22 s (2 to 3). At 32 s the count
		// of 3 is past 2, so it reports 1356 with arg1 -1 and ends the scan.
		if (m_bNotHasSlot) {
			return;
		}
		if (null == m_ReceiveHandler || null == mStrToSend) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "sendCmdGetData", "sendCmdGetData");
		if (m_bHaveSlotInfo) {
			stopCmdGetDataTimer();
		} else {
			if (mStrToSend.isControl() && mStrToSend.getValueInt() > 2) {
				// 超過3次 不在繼續掃描
				stopCmdGetDataTimer();
				if (null != m_ReceiveHandler) {
					m_bQueryingAllSlotNo = false;
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1356;
					message.arg1 = -1;
					mStrToSend.setBValue(false);
					message.obj = mStrToSend;
					m_ReceiveHandler.sendMessage(message);
				}
			} else {
				reqSlotNoInfo(mStrToSend.getSerialType(), mStrToSend.getSlotNo(), mStrToSend.getAddrNum(),
						mStrToSend.getBoardGrp());
				if (null != m_ReceiveHandler) {
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1392;
					if (mStrToSend.isControl()) {
						mStrToSend.setValueInt((mStrToSend.getValueInt() + 1));
						message.arg1 = mStrToSend.getValueInt();
					}
					message.obj = mStrToSend;
					m_ReceiveHandler.removeMessages(1392);
					// Only the newest timer is kept, so a call from elsewhere restarts the 10 s
					// wait.
					m_ReceiveHandler.sendMessageDelayed(message, 10000);
				}
			}
		}
	}

	public String[] getCheckLightSelectData() {
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData() {
		return FLOOR_ALL_DATA;
	}

	/**
	 * 获取校验和
	 */
	private String getCheckSumData(String data_str) {
		// Adds the bytes as signed bytes and keeps the low eight bits. For example, bytes 01 02 FF
		// sum to 0x102 and the result is the hex text of 0x02.
		byte sumData = 0x00;
		byte org_data[] = TcnUtility.hexStringToBytes(data_str);
		for (byte b : org_data) {
			sumData += b;
		}
		return TcnUtility.bytesToHexString(new byte[] { sumData });
	}

	/**
	 * 获取校验位 所有字节异或运算 起到简单校验数据是否正确
	 */
	private String getCheckXorData(String data_str) {
		return TcnUtility.getCheckXOR(data_str);
	}

	/**
	 * 获取校验位 所有字节异或运算 起到简单校验数据是否正确
	 */
	private byte getCheckXorData(byte... data_xor) {

		// XOR of all bytes; null or empty input gives 0. In the status query 02 03 01 g g 03 the
		// group byte appears twice and cancels, so the result is 0x03 for any group.
		if (data_xor == null)
			return 0x00;

		if (data_xor.length < 1)
			return 0x00;

		byte tempXor = data_xor[0];
		for (int i = 1; i < data_xor.length; i++) {
			tempXor = (byte) (tempXor ^ data_xor[i]);
		}

		return tempXor;
	}

	/**
	 * 是否可用设置参数
	 */
	private boolean isCanSet() {
		// Allows setting commands only when the board is free (1) or its state is unknown (-1),
		// and no ship or test ship is running (status 1). Most setters return silently when this
		// is false, without queuing a retry.
		if (1 == m_iQueryStatus || -1 == m_iQueryStatus) {
			if (1 == m_bShipStatus) {
				return false;
			}

			if (1 == m_bShipTestStatus) {
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * 数据写入
	 */
	private void writeData(int cmdType, byte[] hexData) {
		// Hands a frame to the write thread on the port of m_currentSendMsg, so callers must
		// update that record first. Nothing is sent while a firmware upgrade runs. The delay value
		// passed along is 1000 ms by default, 5000 ms for 1323 and 1339 to 1344, one hour for
		// reset (1357) and test mode (1358), and 4000 ms for the door (1380) and temperature
		// (1375) reads, which are also sent with bEncrypt set.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		boolean bEncrypt = false;
		long delayTime = 1000;

		if (1339 == cmdType || 1340 == cmdType || 1341 == cmdType || 1342 == cmdType || 1343 == cmdType
				|| 1344 == cmdType || 1323 == cmdType) {
			delayTime = 5000;
		} else if (1357 == cmdType || 1358 == cmdType) {
			delayTime = 1 * 60 * 60 * 1000;
		} else if (1380 == cmdType || 1375 == cmdType) {
			delayTime = 4000;
			bEncrypt = true;
		}

		// Old reply text is dropped before sending, so the parser sees only the answer to this
		// frame.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		// Ports 1 to 4 map straight through; any other value, including -1, falls back to port 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, cmdType, delayTime, hexData, bEncrypt);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdType, delayTime, hexData, bEncrypt);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdType, delayTime, hexData, bEncrypt);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdType, delayTime, hexData, bEncrypt);
		} else {
			m_WriteThread.sendMsg(1, cmdType, delayTime, hexData, bEncrypt);
		}
	}

	/**
	 * 数据写入
	 */
	private void writeData(int cmdType, int serptGrp, byte[] hexData) {
		// Variant with an explicit port and no fallback. Here 1323 keeps the 1000 ms default, and
		// 183 joins 1375 and 1380 in getting bEncrypt, with the delay left at 1000 ms.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		boolean bEncrypt = false;
		long delayTime = 1000;

		if (1339 == cmdType || 1340 == cmdType || 1341 == cmdType || 1342 == cmdType || 1343 == cmdType
				|| 1344 == cmdType) {
			delayTime = 5000;
		} else if (1357 == cmdType || 1358 == cmdType) {
			delayTime = 1 * 60 * 60 * 1000;
		} else if (1380 == cmdType || 1375 == cmdType || 183 == cmdType) {
			delayTime = 1000;
			bEncrypt = true;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_WriteThread.sendMsg(serptGrp, cmdType, delayTime, hexData, bEncrypt);
	}

	/**
	 * Posts 1353 with the command type in arg1.
	 */
	private void sendTakeGoodsMessage(int cmdType) {// 已完成取货
		if (null == m_ReceiveHandler) {
			return;
		}
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 1353;
		message.arg1 = cmdType;

		m_ReceiveHandler.sendMessage(message);

	}

	/**
	 * 是否正在查询货道板上那些货道是存在的
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * 查询货道信息
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {

		// One slot-scan step. It marks the scan as running, then either queues a 1356 retry (cap
		// 40, span 5 s) or records the request and sends the query. A board group of -1 ends the
		// step after logging and leaves m_bQueryingAllSlotNo true. m_WriteThread is used without a
		// null check, so init must have run.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "sendCmdGetData",
				"reqSlotNoInfo" + " serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo
						+ " boardGrpNo: " + boardGrpNo);
		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_bQueryingAllSlotNo = true;
		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "sendCmdGetData",
					"reqSlotNoInfo()" + " boardGrpNo: " + boardGrpNo);
			return;
		}
		// querySlotExists itself returns silently when busy, so the retry is queued here instead.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1356, slotNo, addrSlotNo, 40, false, boardGrpNo,
					5000, m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(serptGrp, 1356, slotNo, addrSlotNo, 40,
					false, boardGrpNo, 5000, null);
			querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
		}
	}

	/**
	 * 自檢
	 */
	public void selfCheck(int serptGrp, byte boardGrpNo) {
		// Sends self-check in the six-byte framing shared by the setters: group, ~group, code,
		// ~code, data, ~data. For group 0x01 the frame is 01 FE 64 9B AA 55. It is refused unless
		// isCanSet; a busy writer queues a retry with cap 20 and span 2000 ms.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1355, 20, -1, -1, boardGrpNo, 2000);
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1355, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1355;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, 0x64, (byte) 0x9b, (byte) 0xAA, 0x55 };
			writeData(1355, data);
		}
	}

	/**
	 * 復位
	 */
	public void reset(int serptGrp, byte boardGrpNo) {

		// Reset uses code 65/9A with data 55 AA; writeData gives 1357 a one-hour delay.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1357, 20, -1, -1, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1357, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1357;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, 0x65, (byte) 0x9A, 0x55, (byte) 0xAA };
			writeData(1357, data);
		}
	}

	/**
	 * 測試模式
	 */
	public void testMode(int serptGrp, byte boardGrpNo) {

		// Test mode uses code 67/98 and, like reset, the one-hour delay.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1358, 20, -1, -1, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1358, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1358;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, 0x67, (byte) 0x98, (byte) 0x55, (byte) 0xAA };
			writeData(1358, data);
		}
	}

	/**
	 * 查询参数设置状态
	 */
	public void reqFindParm(int serptGrp, byte boardGrpNo, int index) {

		// Reads a parameter page. Index 1 to 5 selects 1411 to 1415 (0x583 to 0x587), and any
		// other index selects 1410. For index 3 and group 1 the frame is 01 FE E5 1A 03 FC.
		// commondAnalyseOrig parses the reply under that cmdType and reports it as 1410, with arg1
		// set to the page number.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		int cmdType = 0x582;

		if (1 == index) {
			cmdType = 0x583;
		} else if (2 == index) {
			cmdType = 0x584;
		} else if (3 == index) {
			cmdType = 0x585;
		} else if (4 == index) {
			cmdType = 0x586;
		} else if (5 == index) {
			cmdType = 0x587;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, cmdType, 20, index,
					false, boardGrpNo, 2000);
		} else {

			// The record keeps the index in pram1, so a retry through handleBusyMessage rebuilds
			// the same page request. Cap -1 and a 500 ms span are stored.
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					cmdType, -1, index, false, boardGrpNo, 500);
			m_iCmdType = cmdType;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0xE5, (byte) 0x1A, (byte) 0, (byte) 0 };
			data[4] = (byte) index;
			data[5] = (byte) ~data[4];
			writeData(cmdType, data);
		}
	}

	/**
	 * 查询 主板 ，從板 版本號
	 */
	public void reqQueryBoardVersion(int serptGrp, byte boardGrpNo) {

		// Asks for the version with code E7/18 and data 00 FF. commondAnalyseOrig also calls this
		// from door-status replies while isAutomaticQueryVersion is set.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1420, 20, -1, false, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1420, -1, -1, false, boardGrpNo, 500);
			m_iCmdType = 1420;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0xE7, (byte) 0x18, (byte) 0x00,
					(byte) 0xFF };
			writeData(1420, data);
		}
	}

	/**
	 * 防抖動
	 */
	public void setJitter(int serptGrp, byte boardGrpNo, int value) {
		// Sets anti-jitter: value 0 sends data 00 FF, and any other value sends 01 FE. Unlike most
		// setters it does not check isCanSet. A third reply byte of 00 reports success.
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1422, 20, value, false, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1422, -1, value, false, boardGrpNo, 500);
			m_iCmdType = 1422;

			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0xE6, (byte) 0x19, (byte) 0, (byte) 0 };

			if (value == 0) {
				data[4] = 0;
			} else {
				data[4] = 1;
			}

			data[5] = (byte) ~data[4];

			writeData(1422, data);
		}
	}

	/**
	 * 設置單個貨道彈簧
	 */
	public void setSlotSpring(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		// Marks one slot as spring type with code 74/8B. The address is cut to one byte and
		// followed by its complement, so address 12 gives 0C F3.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1359, slotNo, addrSlotNo, 20, false,
					boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
		} else {

			m_currentSendMsg = getCurrentMessage(serptGrp, 1359, slotNo,
					addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
			m_iCmdType = 1359;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0x74, (byte) 0x8B, (byte) 0x0, (byte) 0 };
			data[4] = (byte) addrSlotNo;
			data[5] = (byte) ~data[4];

			writeData(1359, data);
		}
	}

	/**
	 * All slots to spring: code 75/8A, data 55 AA.
	 */
	public void setSlotAllSpring(int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1361, 20, -1, -1, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1361, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1361;

			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0x75, (byte) 0x8A, 0x55, (byte) 0xAA };
			writeData(1361, data);

		}
	}

	/**
	 * 設置貨道皮帶
	 */
	public void setSlotBelt(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		// One slot to belt: code 68/97 with the slot address and its complement.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1360, slotNo, addrSlotNo, 20, false, boardGrpNo,
					2000, m_currentSendMsg.getPayMethod(), false);
		} else {

			m_currentSendMsg = getCurrentMessage(serptGrp, 1360, slotNo, addrSlotNo, 20,
					false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
			m_iCmdType = 1360;

			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0x68, (byte) 0x97, (byte) 0x0, (byte) 0 };

			data[4] = (byte) addrSlotNo;
			data[5] = (byte) ~data[4];

			writeData(1360, data);
		}
	}

	
	/**
	 * 全部货道归0
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setSlotAllBelt(int serptGrp,byte boardGrp)
	{
		// All slots: code 76, with its complement 89 computed at run time, and data 55 AA.
		if (!isCanSet()) {
			return;
		}
		
		if (m_WriteThread == null) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					      m_currentSendMsg.getPayMethod(),
					      serptGrp, 
					      1362, 
					      20, 
					      -1,
					      -1, 
					      boardGrp,
					      2000);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
				                             m_currentSendMsg.getPayMethod(), 
				                             serptGrp,
				                             1362, 
				                             20, 
				                             -1,
				                             false, 
				                             boardGrp, 
				                             2000);
		m_iCmdType = 1362;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;
		bytearr[1] = (byte) ~bytearr[0];
		bytearr[2] = (byte) 0x76;
		bytearr[3] = (byte) ~bytearr[2];                                                                                                                          
		bytearr[4] = (byte) 0x55;            
		bytearr[5] = (byte) ~bytearr[4];   
		writeData(1362,bytearr);                                                                         
	}

	
	/**
	 * 请求查询单片机货道
	 * @param serptGrp
	 * @param queryStep  
	 */
	public void reqQuerySlotExists(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		// Queries which slots exist on one physical board. The code byte is 0x78 plus the board
		// number, so board 2 sends 7A 85. queryStep is stored as the slot number and logicBoardNo
		// as the address, which querySlotAllContinue reads back.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 
					      1366, 
			              queryStep,
			              logicBoardNo,
			              20, 
			              false, 
			              boardGrp, 
			              2000, 
			              m_currentSendMsg.getPayMethod(), 
			              false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 
				                             1366, 
				                             queryStep, 
				                             logicBoardNo, 
				                             20, 
				                             false, 
				                             boardGrp, 
				                             2000, 
				                             m_currentSendMsg.getPayMethod());
		
		m_iCmdType = 1366;
		
		byte[] bytearr = new byte[6]; 
		byte boardNo = Integer.valueOf(logicBoardNo).byteValue(); // 第几块物理驱动板
		
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) (0x78 + boardNo);
		bytearr[3] = (byte) ~bytearr[2];                                                                                     
		bytearr[4] = (byte) 0x55;            
		bytearr[5] = (byte) ~bytearr[4];   
		writeData(1366,bytearr);                                                                          
	}

	
	/**
	 * 请求单片机继续查询
	 */
	public void querySlotAllContinue()
	{
		// Repeats the query for the request now in m_currentSendMsg, so it depends on an earlier
		// reqQuerySlotExists or scan step having filled that record.
		int serptGrp = m_currentSendMsg.getSerialType();
		int queryStep = m_currentSendMsg.getSlotNo();
		int logicBoardNo = m_currentSendMsg.getAddrNum();
		byte boardGrp = m_currentSendMsg.getBoardGrp();
		
		querySlotExists(serptGrp, 
				        queryStep, 
				        logicBoardNo,
				        boardGrp);
	}

	
	
	/**
	 * 查询单片机是否有货道情况
	 */
	private void querySlotExists(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		// Private step used by the slot scan. It returns silently when refused or busy, so callers
		// must clear the writer's busy flag first, as commondAnalyseOrig does. It leaves
		// m_currentSendMsg as the caller set it and sends as 1356, so the reply goes to the scan
		// branch.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
 
		m_iCmdType = 1356;
		
		byte[] bytearr = new byte[6];  
		byte boardNo = Integer.valueOf(logicBoardNo).byteValue(); // 第几块物理驱动板
		
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) (0x78 + boardNo);
		bytearr[3] = (byte) ~bytearr[2];                                                                                              
		bytearr[4] = (byte) 0x55;            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(m_iCmdType,bytearr);                                                                          
		      
	}

	
    /**
     * 设置单货道轮询
     * @param serptGrp
     * @param queryStep
     * @param logicBoardNo
     * @param boardGrp
     */
	public void setSingleSlotno(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		// Single-slot polling for one board: code C9/36, with the board number and its complement
		// as data.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 
					        1363, 
					        queryStep,
					        logicBoardNo, 
			                20, 
			                false, 
			                boardGrp, 
			                2000, 
			                m_currentSendMsg.getPayMethod(), 
			                false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 
				                             1363, 
				                             queryStep, 
				                             logicBoardNo, 
				                             20, 
				                             false, 
				                             boardGrp, 
				                             2000, 
				                             m_currentSendMsg.getPayMethod());
		m_iCmdType = 1363;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;   
		bytearr[1] = (byte) ~bytearr[0];  
		bytearr[2] = (byte) 0xC9;
		bytearr[3] = (byte) 0x36;                                                                                        
		bytearr[4] = Integer.valueOf(logicBoardNo).byteValue();            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1363,bytearr);                                                                          
	}

	
	/**
	 * 设置双货道轮询
	 * @param serptGrp
	 * @param queryStep
	 * @param logicBoardNo  
	 * @param boardGrp
	 */
	public void setDoubleSlotno(int serptGrp,int queryStep,int logicBoardNo,byte boardGrp)
	{
		// Double-slot polling: code CA/35.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 
					        1364, 
					        queryStep, 
					        logicBoardNo, 
					        20, 
					        false, 
					        boardGrp, 
					        2000, 
					        m_currentSendMsg.getPayMethod(), 
					        false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 
				                             1364, 
						                     queryStep, 
						                     logicBoardNo, 
						                     20, 
						                     false, 
						                     boardGrp, 
						                     2000, 
						                     m_currentSendMsg.getPayMethod());
		m_iCmdType = 1364;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];  
		bytearr[2] = (byte) 0xCA;
		bytearr[3] = (byte) 0x35;                                                                                                                                   
		bytearr[4] = Integer.valueOf(logicBoardNo).byteValue();            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1364,bytearr);                                                                          
	}

	
	
	/**
	 * 设置全货道轮询
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setAllSlotnoSingle(int serptGrp,byte boardGrp)
	{
		// Single polling for all boards: code CB/34, data 55 AA.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1365, 
			                20, 
			                -1,
			                -1, 
			                boardGrp, 
			                2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
				                             m_currentSendMsg.getPayMethod(), 
				                             serptGrp,
				                             1365, 
				                             20, 
				                             -1,
				                             false, 
				                             boardGrp, 
				                             2000);
		m_iCmdType = 1365;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];  
		bytearr[2] = (byte) 0xCB;
		bytearr[3] = (byte) 0x34;                                                                                                           
		bytearr[4] = (byte) 0x55;  
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1365,bytearr);                                                                          
	}

	
	
	
	/**
	 * *****以下为温控器部分*******************
	 */
	
	/**
	 * 初始化温控
	 * @param serptGrp
	 * @param boardGrp
	 */
	private void setTempControl(int serptGrp,byte boardGrp)
	{
		// Turns temperature control on (cc 33 01 FE) as step 1370 of the cool or heat chain. It
		// does not touch m_currentSendMsg; the chain method sets that first.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempControl", "setTempControl() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_iCmdType = 1370;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcc; 
		bytearr[3] = (byte)0x33;                                                                                                              
		bytearr[4] = (byte) 0x01;            
		bytearr[5] = (byte) ~bytearr[4]; 
		writeData(1370,bytearr);                                                                           
	}

	
	/**
	 * 初始化温控,关闭
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setTempControlClose(int serptGrp,byte boardGrp)
	{
		// Turns temperature control off (cc 33 00 FF). The port must have passed a slot scan; a
		// busy writer queues a retry with cap 40 and a 5 s span.
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1382,
			                40,
			                -1, 
			                false, 
			                boardGrp, 
			                5000);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempControlClose", "setTempControlClose() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
								             m_currentSendMsg.getPayMethod(), 
								             serptGrp,
								             1382,
								             40,
								             -1, 
								             false, 
								             boardGrp, 
								             5000);
		m_iCmdType = 1382;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcc; 
		bytearr[3] = (byte)0x33;                                                                                                                           
		bytearr[4] = (byte) 0x00;            
		bytearr[5] = (byte) ~bytearr[4];    
		writeData(1382,bytearr);                                                                          
	}

	
	/**
	 * 设置控制制冷
	 * @param serptGrp
	 * @param boardGrp
	 * @param temperature
	 */
	public void setCoolOpen(int serptGrp,byte boardGrp,int temperature)
	{
		// First step of the cooling chain: sends the target temperature as 1393 with m_iNextCmd
		// 1370. Its reply runs setTempCoolControlOpen, which enables control (1370, next 1371).
		// That reply runs setCool (1371), whose reply is reported. The temperature is kept in
		// pram1 so the chain can read it back.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setCoolOpen", "setCoolOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temperature);
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1393,
			                40,
			                temperature, 
			                false, 
			                boardGrp, 
			                5000);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setCoolOpen", "setCoolOpen in () serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temperature);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1393,
												40,
												temperature, 
												false, 
												boardGrp, 
												5000);
		// 赋值当前指令
		m_iCmdType = 1393;
		// 赋值需要初始化指令
		m_iNextCmd = 1370;
		// 发送目标温度
		setControlTemp(temperature,1393,boardGrp);
	}

	
	/**
	 * 设置温控
	 * @param serptGrp
	 * @param boardGrp
	 * @param temp
	 */
	private void setTempCoolControlOpen(int serptGrp,byte boardGrp,int temp)
	{
		
		// Second cooling step, run from the 1393 reply. setTempControl then sets m_iCmdType to
		// 1370 before writing.
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1370,
												20,
												temp, 
												false, 
												boardGrp, 
												2000);
		
		
		// 赋值需要制冷指令
		m_iNextCmd = 1371;
		// setTempControl repeats the isCanSet and busy checks, and if either fails the chain ends
		// without a report.
		setTempControl(serptGrp, boardGrp);
		
	}

	
	/**
	 * 设置控制制冷开启
	 * @param serptGrp
	 * @param boardGrp
	 */
	private void setCool(int serptGrp,byte boardGrp)
	{
		// Last cooling step: mode data 01 under code CD/32, sent as 1371.
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setCool", "setCool() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_iCmdType = 1371;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcd; 
		bytearr[3] = (byte)0x32; 
		bytearr[4] = (byte) 0x01;            
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(1371,bytearr);                                                                         
	}

	

	/**
	 * 设置控制制热开启
	 * @param serptGrp
	 * @param boardGrp
	 * @param temperature
	 */
	public void setHeatOpen(int serptGrp,byte boardGrp,int temperature)
	{
		// Heating chain, the same as setCoolOpen but using 1394 and, two steps later, setHeat.
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1394,
			                40,
			                temperature, 
			                false, 
			                boardGrp, 
			                5000);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setHeatOpen", "setHeatOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temperature);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1394,
												40,
												temperature, 
												false, 
												boardGrp, 
												5000);
		// 赋值当前指令
		m_iCmdType = 1394;
		// 赋值需要初始化指令
		m_iNextCmd = 1370;
		// 发送目标温度
		setControlTemp(temperature,1394,boardGrp);
	}

	/**
	 * 设置温控
	 * @param serptGrp
	 * @param boardGrp
	 * @param temp
	 */
	private void setTempHeatControlOpen(int serptGrp,byte boardGrp,int temp)
	{
		
		// Second heating step. It records 1370 with next 1372, so the 1370 reply runs setHeat.
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
		
		// 保存当前发送的消息
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1370,
												20,
												-1, 
												false, 
												boardGrp, 
												2000);
		
		// 赋值当前指令
		m_iCmdType = 1370;
		
		// 赋值需要制热指令
		m_iNextCmd = 1372;
		setTempControl(serptGrp, boardGrp);
		
	}

	/**
	 * 设置控制制热开启
	 * @param serptGrp
	 * @param boardGrp
	 */
	private void setHeat(int serptGrp,byte boardGrp)
	{
		// Mode data 00 under code CD/32, sent as 1372.
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setHeat", "setHeat() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_iCmdType = 1372;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xcd; 
		bytearr[3] = (byte)0x32; 
		bytearr[4] = (byte) 0x00;            
		bytearr[5] = (byte) ~bytearr[4];   
		
		writeData(1372,bytearr);                                                                         
	}

	
	/**
	 * 设置目标温度
	 * @param temperature
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setTemp(int temperature,int serptGrp,byte boardGrp)
	{ 
		// Sets the target temperature (1373, code CE/31). Values below -20 are dropped. The value
		// is cut to one signed byte, so -5 gives FB 04 and 25 gives 19 E6.
		if (temperature<-20) 
		{
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
					        m_currentSendMsg.getPayMethod(), 
					        serptGrp,
			                1373,
			                20,
			                temperature, 
			                false, 
			                boardGrp, 
			                2000);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setTemp", "setTemp() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1373,
												20,
												temperature, 
												false, 
												boardGrp, 
												2000);
		m_iCmdType = 1373;
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xce;
		bytearr[3] = (byte)0x31;                                                                                                            
		bytearr[4] = Integer.valueOf(temperature).byteValue();                                                                         
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(1373,bytearr);                                                                          
	}

	/**
	 * 设置目标温度
	 * @param temperature
	 * @param cmdType
	 * @param boardGrp
	 */
	private void setControlTemp(int temperature,int cmdType,byte boardGrp)
	{
		
		// Private twin of setTemp used by the chains. It writes under the caller's cmdType (1393
		// or 1394) so the reply lands in the right branch, and it returns silently when busy.
		if (temperature<-20) 
		{
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "setControlTemp", "setControlTemp() temp: " + temperature + " cmdType: " + cmdType + " boardGrp: " + boardGrp);
		
		byte[] bytearr = new byte[6];  
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xce;
		bytearr[3] = (byte)0x31;                                                                                                            
		bytearr[4] = Integer.valueOf(temperature).byteValue();                                                                         
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(cmdType,bytearr);                                                                          
	}

	
	/**
	 * 设置玻璃加热
	 * @param openGlass
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void setGlassHeatEnable(boolean openGlass,int serptGrp,byte boardGrp)
	{
		// Turns glass heating on (data 01 FE) or off (00 FF) with code D4/2B. The requested state
		// is kept in m_bGlassHeatOpen and returned as obj of the 1374 result.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					        m_currentSendMsg.getPayMethod(),
					        serptGrp,
			                1374,
			                20,
			                -1, 
			                openGlass, 
			                boardGrp, 
			                2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				                             m_currentSendMsg.getPayMethod(),
				                             serptGrp, 
				                             1374, 
				                             20, 
				                             -1, 
				                             openGlass, 
				                             boardGrp, 
				                             2000);
		
		// Recorded before the write, so the 1374 result reports the state that was asked for.
		m_bGlassHeatOpen = openGlass;
		m_iCmdType = 1374;
		
		byte[] bytearr = new byte[6]; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte)0xd4; 
		bytearr[3] = (byte)0x2b; 
		if (openGlass) 
		{
			bytearr[4] = (byte) 0x01;           
			bytearr[5] = (byte) ~bytearr[4];  
		} 
		else 
		{
			bytearr[4] = (byte) 0x00;            
			bytearr[5] = (byte) ~bytearr[4];   
		}
		
		writeData(1374,bytearr);                                                                          
	}

	
	/**
	 * 请求读温度湿度
	 * @param serptGrp
	 * @param boardGrp
	 */
	public void reqReadTempSpring(int serptGrp,byte boardGrp)
	{
		// Reads temperature in the six-byte framing (183, code DC/23, data 55 AA). The port must
		// have passed a slot scan. commondAnalyseOrig parses the 183 reply.
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
							m_currentSendMsg.getPayMethod(), 
							serptGrp,
			                183,
			                20, 
			                -1, 
			                false, 
			                boardGrp, 
			                2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												183, 
												20, 
												-1, 
												false, 
												boardGrp, 
												2000);
		m_iReqTempCountSpring++;
		
		m_iCmdType = 183;
		
		byte[] bytearr = new byte[6]; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdc;
		bytearr[3] = (byte) 0x23;                                                                                                          
		bytearr[4] = (byte) 0x55; 
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(183,bytearr);                                                                          
	}

	
	/**
	 * 读取温湿度
	 */
	private void readTempSpring(MsgToSend msg)
	{
		// Retry form used by handleBusyMessage. It adopts msg as m_currentSendMsg and then sends
		// the same frame; it returns silently when refused or still busy.
		if (msg == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) 
		{
			return;
		}

		m_iReqTempCountSpring++;
		
		m_currentSendMsg = msg;
		m_iCmdType = 183;
		byte[] bytearr = new byte[6]; 
		bytearr[0] = msg.getBoardGrp();    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdc;
		bytearr[3] = (byte) 0x23;                                                                                                          
		bytearr[4] = (byte) 0x55; 
		bytearr[5] = (byte) ~bytearr[4];  
		
		writeData(183,bytearr);                                                                          
	}

	
	/**
	 * 外部专用调用当前等待情况下可以查询温度的请求
	 */
	public void reqReadTempLoop(int serptGrp,int boardGrp,int index,int loopTime)
	{
		// Periodic temperature read driven by message 1390. It arms 1390 again before anything
		// else, so a skipped read still keeps the loop going. A loopTime above 50 ends the loop.
		if (m_ReceiveHandler == null) {
			return;
		}
		
		if (loopTime > 50) {
			return;
		}

		// 超时发送
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 1390;
		// The delay is in units of 10 s. Once a temperature is known it is 1. Otherwise it is
		// loopTime + 1 when slots are known and no scan runs, so loopTime 3 gives 40 s; else it is
		// 2 (20 s). A nextWait below 1 leaves the default of 1. The chosen value also rides in
		// arg1.
		int waitTime = 1;
		if (m_bHaveTemp || m_bHaveHumidity) {
			waitTime = 1;	//有温度情况需要快速更新，不能超过30秒
		}else {
			int nextWait;
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				nextWait = loopTime+1;
			} else {
				nextWait = 2;
			}
			if (nextWait >= 1) {
				waitTime = nextWait;
			}
		}
		msg.arg1 = waitTime;
		m_ReceiveHandler.removeMessages(1390);
		m_ReceiveHandler.sendMessageDelayed(msg,waitTime*10000);
		
		// From here the read is skipped while the writer is busy or mid-message, while settings
		// are refused, or during a slot scan. m_WriteThread must exist, since it is used without a
		// check. Port, group and index are stored before the scan check.
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) 
		{
			return;
		}
		
		if (!isCanSet()) {
			return;
		}
		
		m_iSeriTypeTemp = serptGrp;
		m_iBoardGrpTemp = boardGrp;
		m_iTempMachineIndex = index;
		
		if (m_bQueryingAllSlotNo)
		{
			return;
		}
		
		reqReadTempSpring(serptGrp, (byte)boardGrp);
		// The counters go back to -1 after every loop read.
		m_iReqTempCount = -1;
		m_iReqTempCountSpring = -1;
    }

	
	
	/**
	 * 图文灯控制-开
	 */
	public void setLightOpen(int serptGrp,byte boardGrp)
	{
		// Picture light on: code DD/22, data AA 55.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
							m_currentSendMsg.getPayMethod(), 
							serptGrp,
							1376,
							20, 
							-1, 
							-1, 
							boardGrp, 
							2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1376, 
												20, 
												-1, 
												false, 
												boardGrp, 
												2000);
		
		m_iCmdType = 1376;
		
		byte[] bytearr = new byte[6]; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdd;
		bytearr[3] = (byte) 0x22;                                                                                                          
		bytearr[4] = (byte) 0xaa; 
		bytearr[5] = (byte) 0x55;  
		
		writeData(1376,bytearr);                                                                          
	}

	
	/**
	 * 图文灯控制-关
	 */
	public void setLightClose(int serptGrp,byte boardGrp)
	{
		// Picture light off: data 55 AA.
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), 
							m_currentSendMsg.getPayMethod(), 
							serptGrp,
							1377,
							20, 
							-1, 
							-1, 
							boardGrp, 
							2000);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), 
												m_currentSendMsg.getPayMethod(), 
												serptGrp, 
												1377, 
												20, 
												-1, 
												false, 
												boardGrp, 
												2000);
		
		m_iCmdType = 1377;
		
		byte[] bytearr = new byte[6] ; 
		bytearr[0] = boardGrp;    
		bytearr[1] = (byte) ~bytearr[0];   
		bytearr[2] = (byte) 0xdd;
		bytearr[3] = (byte) 0x22;                                                                                                          
		bytearr[4] = (byte) 0x55; 
		bytearr[5] = (byte) 0xaa;  
		
		writeData(1377,bytearr);                                                                          
	}

    /** 蜂鸣器－打开 **/
    public void setBuzzerOpen(int serialType, byte boardGrp)
    {
        // Buzzer on: code DE/21, data AA 55; the off command below uses 55 AA.
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1378, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1378, 20, -1, false, boardGrp, 2000L);

            m_iCmdType = 1378;

            byte[] cmd = {boardGrp, (byte) (~ boardGrp), (byte) 0xde, (byte) 0x21, (byte) 0xaa, (byte) 0x55};
            writeData(1378, cmd);
        }
        while (false);
    }

    /** 蜂鸣器－关闭 **/
    public void setBuzzerClose(int serialType, byte boardGrp)
    {
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1379, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1379, 20, -1, false, boardGrp, 2000L);

            m_iCmdType = 1379;
            byte[] cmd = {boardGrp, (byte) (~boardGrp), (byte) 0xde, (byte) 0x21, (byte) 0x55, (byte) 0xaa};
            writeData(1379, cmd);
        }
        while (false);
    }

    /** 读取开门按键状态，忙时不发送忙消息，iWaitTime 为等待时间 **/
    private void reqReadDoorStatus(int serialType, byte boardGrp, int iWaitTime)
    {
        // Door-status read for the loop. There is no retry when busy. The record stores iWaitTime
        // as its cap with a 500 ms span. The frame is code DF/20 with data 55 AA.
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy()) break;

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1380, iWaitTime, -1, false, boardGrp, 500L);
            m_iCmdType = 1380;
            byte[] cmd = {boardGrp, (byte) (~boardGrp), (byte) 0xdf, (byte) 0x20, (byte) 0x55, (byte) 0xaa};
            writeData(1380, cmd);
        }
        while (false);
    }

    /** 读取开门按键状态 **/
    public void reqReadDoorStatus(int serialType, byte boardGrp)
    {
        // Public door-status read. A busy writer queues a retry with a 1000 ms span; otherwise the
        // record stores a cap of 10.
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1380, 20, -1, -1, boardGrp, 1000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1380, 10, -1, false, boardGrp, 1000L);

            m_iCmdType = 1380;
            byte[] cmd = {boardGrp, (byte) (~boardGrp), (byte) 0xdf, (byte) 0x20, (byte) 0x55, (byte) 0xaa};
            writeData(1380, cmd);
        }
        while (false);
    }

    /** 定时读取出货门的状态 **/
    public void reqReadDoorStatusLoop(int serialType, int boardGrp, int iWaitTime)
    {
        // Door-status loop driven by message 1391. It arms itself again first, and an iWaitTime
        // above 100 ends the loop. The next delay in seconds is 1 if a door reply arrived since
        // the last tick. Otherwise it is iWaitTime + 1 once slots are known and no scan runs
        // (iWaitTime 4 gives 5 s), or 5, and never below 1. The read itself goes out only when the
        // writer is idle and no slot scan runs.
        do
        {
            if (m_ReceiveHandler == null) break;

            if (iWaitTime > 100)
            {
                break;
            }

            Message outMsg = m_ReceiveHandler.obtainMessage();
            outMsg.what = 1391;
            int iTmpTime = 5;
            if (m_bHaveDoorSwitch)
            {
                // Clearing the flag here means each reply shortens only the next period.
                this.m_bHaveDoorSwitch = false;
                iTmpTime = 1;
            }
            else    // 没有门信息只靠查询
            {
                if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
                {
                    iTmpTime = (iWaitTime + 1);
                }
                else
                {
                    iTmpTime = 5;
                }

                if (iTmpTime < 1)
                {
                    iTmpTime = 1;
                }
            }

            outMsg.arg1 = iTmpTime;

            m_ReceiveHandler.removeMessages(1391);
            m_ReceiveHandler.sendMessageDelayed(outMsg, iTmpTime * 1000);

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusyOrNotFinishOneMsg())
            {
                break;
            }

            if (!m_bQueryingAllSlotNo)
            {
                // Passes a cap of 1 into the private read, which has no busy retry of its own.
                reqReadDoorStatus(serialType, (byte) boardGrp, 1);
            }

        }
        while (false);

    }

    /** 控制出货门－开门/关门 **/
    public void reqSetTakeGoodsDoorControl(boolean bOpen, int serialType, byte boardGrp)
    {
        // Opens (1) or closes (2) the take-goods door in two stages. This method sets m_iNextCmd
        // 1327 and sends a status query. When the reply shows the board free, commondAnalyse sends
        // the door frame; after that frame is acknowledged it polls with next 1 until completion
        // is reported as 1327 with arg1 1. Not gated by isCanSet.
        do
        {

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1327, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1327, 20, -1, bOpen, boardGrp, 2000L);

            m_iNextCmd = 1327;

            if (bOpen)
            {
                m_bDoorControl = 1;
            }
            else
            {
                m_bDoorControl = 2;
            }

            reqQueryStatus();
        }
        while (false);
    }

    /** 出货时控制出货门－开门/关门 **/
    private void reqSetTakeGoodsDoorControlShip(boolean bOpen, int serialType, byte boardGrp)
    {
        // Door control during a ship: writes the door frame at once as 1385, with no status query
        // first.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1385, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1385, 20, -1, bOpen, boardGrp, 2000L);

            if (bOpen)
            {
                m_bDoorControlShip = 1;
            }
            else
            {
                m_bDoorControlShip = 2;
            }
            reqSetTakeGoodsDoorControlShip();
        }
        while (false);
    }

    /** 测试出货控制出货门－开门/关门 **/
    private void reqSetTakeGoodsDoorControlShipTest(boolean bOpen, int serialType, byte boardGrp)
    {
        // Test-ship door: writes at once as 1386.
        do
        {

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1386, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1386, 20, -1, bOpen, boardGrp, 2000L);

            if (bOpen)
            {
                m_bDoorControlShipTest = 1;
            }
            else
            {
                m_bDoorControlShipTest = 2;
            }
            reqSetTakeGoodsDoorControlShipTest();
        }
        while (false);

    }

    /** 升降机-移动到指定楼层 **/
    public void reqLifterUp(int iFloor, int serialType, byte boardGrp)
    {
        // Moves the lifter to iFloor. The record is updated before the floor check, so a negative
        // floor still overwrites m_currentSendMsg but sends nothing. The floor goes into m_iFloor
        // for the frame and for arg2 of the result.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1328, 20, iFloor, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1328, 20, iFloor, -1, boardGrp, 2000L);

            if (iFloor < 0) break;

            m_iNextCmd = 1328;
            m_iFloor = iFloor;
            reqQueryStatus();
        }
        while (false);
    }

    /** 升降机-回零 **/
    public void reqLifterBackHome(int serialType, byte boardGrp)
    {
        // Back home: next 1329, then a status query; a free status sends the 05 frame.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1329, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1329, 20, -1, false, boardGrp, 2000L);

            m_iNextCmd = 1329;
            reqQueryStatus();
        }
        while (false);
    }

    /** 隔板开关控制 **/
    public void reqSetClapboardSwitch(boolean bOpen, int serialType, byte boardGrp)
    {
        // Clapboard: open stores 0 and close stores 1 in m_bClapBoardControl, then a status query
        // follows; a free status sends the 06 frame.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1330, 20, -1, bOpen, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1330, 20, -1, bOpen, boardGrp, 2000L);

            m_iNextCmd = 1330;

            if (bOpen)
            {
                m_bClapBoardControl = 0;
            }
            else
            {
                m_bClapBoardControl = 1;
            }

            reqQueryStatus();
        }
        while (false);
    }

    /** 启动制冷功能 **/
    public void reqCoolOpen(int serialType, byte boardGrp)
    {
        // Cooling on, through next 1331 and a status query; the 07 frame follows a free status.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1331, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1331, 20, -1, -1, boardGrp, 2000L);

            m_iNextCmd = 1331;
            reqQueryStatus();
        }
        while (false);
    }

    /** 设置除霜时间 **/
    public void reqSetDefrostTime(int serialType, byte boardGrp, int iTimeSecond)
    {
        // Defrost time with code D1/2E. The value is cut to one byte, so 300 gives 2C D3, and it
        // is also placed in the record's waitTime slot. There is no retry when busy.
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy()) break;

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1400, iTimeSecond, -1, false, boardGrp, 500L);
            m_iCmdType = 1400;

            byte[] cmd = new byte[6];
            cmd[0] = boardGrp;
            cmd[1] = (byte) (~ boardGrp);
            cmd[2] = (byte) 0xd1;
            cmd[3] = (byte) 0x2e;
            cmd[4] = (byte) iTimeSecond;
            cmd[5] = (byte) (~iTimeSecond);

            writeData(1400, cmd);
        }
        while (false);
    }

    /** 设置压缩机的工作时间 **/
    public void reqSetCompressorWorkingTime(int serialType, byte boardGrp, int iTimeSecond)
    {
        // Compressor working time, code D2/2D, with the same byte handling and no retry.
        do
        {
            if (!isCanSet()) break;

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy()) break;

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1401, iTimeSecond, -1, false, boardGrp, 500L);
            m_iCmdType = 1401;

            byte[] cmd = new byte[6];
            cmd[0] = boardGrp;
            cmd[1] = (byte) (~ boardGrp);
            cmd[2] = (byte) 0xd2;
            cmd[3] = (byte) 0x2d;
            cmd[4] = (byte) iTimeSecond;
            cmd[5] = (byte) (~iTimeSecond);

            writeData(1401, cmd);
        }
        while (false);
    }

    /** 选货 **/
    public void reqSelectSlotNo(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, boolean bOutOne)
    {
        // Select. The third argument is stored as the address and bOutOne as bValue, next is set
        // to 1345, and a status query follows. On a free reply with no error, commondAnalyse sends
        // the goods check (1323). Its reply gives 1345 with arg2 0, or -2 with the door opened
        // when goods are detected. Status 2 or 4 reports -1 and status 3 reports -2 directly.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(serialGroupNo, 1345, iGoodsNo, serialType, 30, false, boardGrp, 3000L, m_currentSendMsg.getPayMethod(), bOutOne);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1345, iGoodsNo, serialType, 30, false, boardGrp, 3000L, m_currentSendMsg.getPayMethod());
            m_currentSendMsg.setBValue(bOutOne);

            m_iCurrentSeriGrp = serialGroupNo;
            m_iNextCmd = 1345;

            reqQueryStatus();
        }
        while (false);
    }

    /** 选货 **/
    private void reqSelectSlotNo(int serialType, byte boardGrp)
    {
        // Sends a status query on an explicit port without touching m_currentSendMsg or
        // m_iNextCmd.
        do
        {
            queryStatus(serialType, boardGrp);
        }
        while (false);
    }

    /** 出货 **/
    public void ship(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, String payMethod, String orderNo, int outNum, int productPrice, int outType, int requestId)
    {
        // Starts a ship. It uses the stricter busy-or-unfinished test, and when blocked it queues
        // a retry with cap 100 and a 10 s span. Otherwise it records the order, sets next 1326,
        // resets m_bShipStatus, posts 1346 with arg2 1 on a copy, and queries status.
        // m_WriteThread and m_ReceiveHandler are used without checks, so init must have run.
        do
        {
            if (m_WriteThread.isBusyOrNotFinishOneMsg())
            {
                sendBusyMessage(serialGroupNo, 1326, iGoodsNo, serialType, 100, false, boardGrp, 10000L, payMethod, orderNo, outNum, productPrice, outType, requestId);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1326, iGoodsNo, serialType, 100, false, boardGrp, 10000L, payMethod, orderNo, outNum, productPrice, outType, requestId);

            m_iCurrentSeriGrp = serialGroupNo;
            m_iNextCmd = 1326;
            m_bShipStatus = -1;

            // The copy keeps this started report from changing when later requests overwrite
            // m_currentSendMsg.
            Message outMsg;
            outMsg = m_ReceiveHandler.obtainMessage();
            outMsg.what = 1346;
            outMsg.arg1 = iGoodsNo;
            outMsg.arg2 = 1;
            outMsg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(outMsg);

            // Flow after this: a free status with no error sends the ship frame. Its 02 reply sets
            // m_bShipStatus to 1 and the status to 2, and then status is polled every 500 ms with
            // next 1346. Polling ends when a free, wait-for-pickup or unknown status produces 1346
            // with arg2 2 or 3.
            reqQueryStatus();
        }
        while (false);
    }

    /** 出货，由调用方指定等待时间和强制超时时间 **/
    private void ship(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, String payMethod, String orderNo, int outNum, int productPrice, int outType, int requestId, int iDelayTime, int iTime, long forceWaitOverTime)
    {
        // Retry form called by handleBusyMessage; iTime and forceWaitOverTime carry the original
        // cap and span into the new record.
        do
        {
            if (m_WriteThread.isBusyOrNotFinishOneMsg())
            {
                sendBusyMessage(serialGroupNo, 1326, iGoodsNo, serialType, iTime, false, boardGrp, forceWaitOverTime, payMethod, orderNo, outNum, productPrice, outType, requestId);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1326, iGoodsNo, serialType, iTime, false, boardGrp, forceWaitOverTime, payMethod, orderNo, outNum, productPrice, outType, requestId);

            m_iCurrentSeriGrp = serialGroupNo;
            m_iNextCmd = 1326;
            m_bShipStatus = -1;

            Message outMsg;
            outMsg = m_ReceiveHandler.obtainMessage();
            outMsg.what = 1346;
            outMsg.arg1 = iGoodsNo;
            outMsg.arg2 = 1;
            outMsg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(outMsg);

            reqQueryStatus();
        }
        while (false);
    }

    /** 出货 **/
    private void ship(int serialType, byte boardGrp)
    {
        // Status query on an explicit port with next 1326; it does not refresh m_currentSendMsg.
        do
        {
            if (m_WriteThread.isBusy()) break;

            m_iNextCmd = 1326;
            queryStatus(serialType, boardGrp);
        }
        while (false);
    }

    /** 测试出货 **/
    public void shipTest(int serialGroupNo, int iGoodsNo, int serialType, byte boardGrp, int iTime, int outType, int iDelayTime, int requestId)
    {
        // Test ship. When busy it queues with cap 30 and 3 s; otherwise it records with cap 20 and
        // 2 s, sets next 1351 and posts 1347 with arg2 1. The posted obj is m_currentSendMsg
        // itself, so later requests change what the receiver sees.
        do
        {

            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(serialGroupNo, 1351, iGoodsNo, serialType, 30, false, boardGrp, 3000L, m_currentSendMsg.getPayMethod(), iTime, outType, iDelayTime, requestId);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(serialGroupNo, 1351, iGoodsNo, serialType, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod(), iTime, outType, iDelayTime, requestId);

            m_iCurrentSeriGrp = serialGroupNo;
            m_bShipTestStatus = -1;
            m_iNextCmd = 1351;

            if (m_ReceiveHandler != null)
            {
                Message outMsg;
                outMsg = m_ReceiveHandler.obtainMessage();
                outMsg.what = 1347;
                outMsg.arg1 = iGoodsNo;
                outMsg.arg2 = 1;
                outMsg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(outMsg);
            }

            reqQueryStatus();
        }
        while (false);
    }

    /** 测试出货 **/
    private void shipTest(int serialType, byte boardGrp)
    {
        do
        {
            if (m_WriteThread.isBusy()) break;

            m_iNextCmd = 1351;
            queryStatus(serialType, boardGrp);
        }
        while (false);
    }

    /** 查询出货状态---延时 **/
    public void reqQueryShipStatusDelay()
    {
        // Ship polling tick (1348); it does not run once the board is free. It sends a status
        // query with next 1346, then arms 1348 again for 500 ms, replacing any pending tick.
        // removeQueryShipStatus stops it.
        do
        {
            if (1 == m_iQueryStatus) break;

            reqQueryShipStatusWhenShip();

            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1348);
                m_ReceiveHandler.sendEmptyMessageDelayed(1348, 500L);
            }
        }
        while (false);

    }

    /** 查询出货状态---移除 **/
    public void removeQueryShipStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1348);
            }
        }
        while (false);


    }

    /** 查询开关门状态 **/
    public void reqQueryDoorShipStatusDelay()
    {
        // Polling of the door during a ship (1387). It runs only while m_bShipStatus is 1,
        // querying with next 9 every 500 ms.
        do
        {
            if (1 != m_bShipStatus) break;

            m_iNextCmd = 9;
            reqQueryStatus(false);

            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1387);
                m_ReceiveHandler.sendEmptyMessageDelayed(1387, 500L);
            }
        }
        while (false);

    }

    /** 查询开关门状态---移除 **/
    public void removeQueryDoorShipStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1387);
            }
        }
        while (false);

    }

    /** 查询忙状态---延时 **/
    public void reqQueryStatusBusyDelay(int iCmd)
    {
        // Busy polling (1349). It runs while the status is 2, querying with next iCmd every 500
        // ms; iCmd also rides in arg1 of the tick.
        do
        {
            if (2 != m_iQueryStatus) break;

            m_iNextCmd = iCmd;
            reqQueryStatus(false);

            if (m_ReceiveHandler != null)
            {
                Message outMsg;
                outMsg = m_ReceiveHandler.obtainMessage();
                outMsg.what = 1349;
                outMsg.arg1 = iCmd;

                m_ReceiveHandler.removeMessages(1349);
                m_ReceiveHandler.sendMessageDelayed(outMsg, 500L);
            }
        }
        while (false);
    }

    /** 查询忙状态---移除 **/
    public void removeQueryStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1349);
            }
        }
        while (false);
    }

    /** 查询取货状态---延时 **/
    public void reqQueryTakeGoodsStatusDelay()
    {
        // Take-goods polling (1350): while the status is 3, it queries with next -1 every 500 ms.
        do
        {
            if (3 != m_iQueryStatus) break;

            reqQueryTakeGoodsStatus();

            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1350);
                m_ReceiveHandler.sendEmptyMessageDelayed(1350, 500L);
            }
        }
        while (false);
    }

    /** 查询取货状态---移除 **/
    public void removeQueryTakeGoodsStatus()
    {
        do
        {
            if (m_ReceiveHandler != null)
            {
                m_ReceiveHandler.removeMessages(1350);
            }
        }
        while (false);

    }

    /// //////////////////////////////////////////查询//////////////////////////////////////////

    /** 查询设备忙不忙 **/
    public void reqQueryStatus(int serialType, byte boardGrp)
    {
        // Public status query. It records 1325 with cap 10 and a 1 s span, or queues a retry with
        // cap 20 and 2 s.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1325, 20, -1, -1, boardGrp, 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 1325, 10, -1, false, boardGrp, 1000L);
            reqQueryStatus();
        }
        while (false);
    }

    /** 查询设备忙不忙 **/
    private void reqQueryStatus(MsgToSend iMsgToSend)
    {
        // Retry form: adopts the given record as current before querying.
        do
        {
            if (m_WriteThread == null) break;

            if (m_WriteThread.isBusy())
            {
                sendBusyMessage(iMsgToSend.getSlotNo(), iMsgToSend.getPayMethod(), iMsgToSend.getSerialType(), 1325, 20, -1, -1, iMsgToSend.getBoardGrp(), 2000L);
                break;
            }

            // 重置一个发送消息
            m_currentSendMsg = iMsgToSend;
            reqQueryStatus();
        }
        while (false);
    }

    // 加热开启
    public void reqHeatOpen(final int slot_no, final byte boardNo) {
        // Heating on. slot_no fills the port slot of the record, so in practice it is the port
        // number. Next is 0x0534 = 1332, then a status query; a free reply sends the 07 heat
        // frame. 0x0014 is a cap of 20.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0534, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0534, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0534;
        reqQueryStatus();
    }

    // 取消加热冷藏
    public void reqCoolAndHeatClose(final int slot_no, final byte boardNo) {
        // Stop cooling and heating: next 1333.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0535, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0535, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0535;
        reqQueryStatus();
    }

    // 故障清除
    public void reqClearFaults(final int slot_no, final byte boardNo) {
        // Clear faults: next 1334; a free reply sends the 50 frame.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0536, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0536, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0536;
        reqQueryStatus();
    }

    // 查询参数
    public void reqQueryParameters(final int addr, final int slot_no, final byte boardNo) {
        // Parameter read from address addr; a negative address is refused. It sets next 1335 and
        // m_iParmAddr.
        if (addr < 0) {
            return;
        }
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0537, 0x0014, addr, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0537, 0x0014, addr, false, boardNo,
                2000L);
        m_iNextCmd = 0x0537;
        this.m_iParmAddr = addr;
        reqQueryStatus();
    }

    // 查询驱动板信息
    public void reqQueryDriverBoard(final int slot_no, final byte boardNo) {
        // Driver-board query: next 1336; a free reply sends the 52 frame.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0538, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0538, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0538;
        reqQueryStatus();
    }

    // 设置开关量输出口状态
    public void reqSetSwitchOutPutStatus(final int outPut, final int status, final int slot_no, final byte boardNo) {
        // Switch output: stores next 0x0539 = 1337 with outPut and status in the record. The
        // status reply for 1337 only clears the busy flag.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0539, 0x0014, outPut, status, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0539, 0x0014, outPut, status, boardNo,
                2000L);
        m_iNextCmd = 0x0539;
        reqQueryStatus();
    }

    // 设置地址
    public void reqSetId(final int id, final int slot_no, final byte boardNo) {
        // Board ID: next 1338 with m_iSetId; a free reply sends the 80 frame.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053A, 0x0014, id, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053A, 0x0014, id, false, boardNo,
                2000L);
        m_iNextCmd = 0x053A;
        this.m_iSetId = id;
        reqQueryStatus();
    }

    // 根据位置编号设置灯输出口状态
    public void reqSetLightOutStep(final int step, final int slot_no, final byte boardNo) {
        // Light output step: next 1339, with the step kept in m_iParmValue.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053B, 0x0014, step, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053B, 0x0014, step, -1, boardNo,
                2000L);
        m_iNextCmd = 0x053B;
        this.m_iParmValue = step;
        reqQueryStatus();
    }

    // 设置参数
    public void reqSetParameters(final int addr, final int value, final int slot_no, final byte boardNo) {
        // Parameter write: next 1340, with the address and value stored for reqSetParameters().
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053C, 0x0014, addr, value, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053C, 0x0014, addr, value, boardNo,
                2000L);
        m_iNextCmd = 0x053C;
        this.m_iParmAddr = addr;
        this.m_iParmValue = value;
        reqQueryStatus();
    }

    // 出厂化参数恢复
    public void reqFactoryReset(final int slot_no, final byte boardNo) {
        // Factory reset: next 1341; the 83 frame follows a free reply.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053D, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053D, 0x0014, -1, -1, boardNo, 2000L);
        m_iNextCmd = 0x053D;
        reqQueryStatus();
    }

    // 灯带检测
    public void reqLightDetect(final int lightGroup, final int lorR, final int slot_no, final byte boardNo) {
        // Light detection: the group goes into m_iFloor and the direction into m_iDirection, with
        // next 1342.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053E, 0x0014, lightGroup, lorR, boardNo, 2000L);
            return;
        }

        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053E, 0x0014, lightGroup, lorR, boardNo,
                2000L);

        m_iNextCmd = 0x053E;
        this.m_iFloor = lightGroup;
        this.m_iDirection = lorR;
        reqQueryStatus();
    }

    /**
     * Maps a label from LIGHT_CHECK_SELECT to a group and direction. For example, "3(B->A)"
     * matches index 5 and calls reqLightDetect(3, 1, ...). Null, empty or unknown labels do
     * nothing.
     */
    public void reqLightDetect(final String selString, final int slot_no, final byte boardNo) {
        if (null == selString || selString.length() < 1) {
            return;
        }

        if (selString.equals(LIGHT_CHECK_SELECT[0])) {
            reqLightDetect(1, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[1])) {
            reqLightDetect(1, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[2])) {
            reqLightDetect(2, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[3])) {
            reqLightDetect(2, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[4])) {
            reqLightDetect(3, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[5])) {
            reqLightDetect(3, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[6])) {
            reqLightDetect(4, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[7])) {
            reqLightDetect(4, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[8])) {
            reqLightDetect(5, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[9])) {
            reqLightDetect(5, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[10])) {
            reqLightDetect(6, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[11])) {
            reqLightDetect(6, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[12])) {
            reqLightDetect(7, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[13])) {
            reqLightDetect(7, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[14])) {
            reqLightDetect(8, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[15])) {
            reqLightDetect(8, 1, slot_no, boardNo);
        }
    }

    // 出货检测
    public void reqShipDetect(final int slot_no, final byte boardNo) {
        // Goods detection: next 1343; a free reply sends the 85 frame.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053F, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053F, 0x0014, -1, -1, boardNo, 2000L);
        m_iNextCmd = 0x053F;
        reqQueryStatus();
    }

    // 开关量输入口检测
    public void reqSwitchInPutDetect(final int inPutNum, final int slot_no, final byte boardNo) {
        // Switch-input detection: next 0x0540 = 1344; the status reply for 1344 only clears the
        // busy flag.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0540, 0x0014, inPutNum, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0540, 0x0014, inPutNum, -1, boardNo, 2000L);
        m_iNextCmd = 0x0540;
        reqQueryStatus();
    }

    // 每次出货重新查询出货状态
    private void reqQueryShipStatusWhenShip() {
        // One ship-poll query: sets next 1346 and queries with the current record.
        m_iNextCmd = 1346;
        reqQueryStatus(false);
    }

    // 查询取货状态
    private void reqQueryTakeGoodsStatus() {
        // One take-goods poll with next -1, so the status reply only posts 1325 and decides
        // whether polling goes on.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    // 驱动板查询指令
    private void reqQueryStatus(final boolean isSendMsg) {
        // Status query frame 02 03 01 g g 03 plus XOR; the flag does not change the frame. It sets
        // m_iCmdType 1325 so the reply goes to the framed parser.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 1325;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x03,
                // 指令
                0x01,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                this.m_currentSendMsg.getBoardGrp(),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x03, (byte) 0x01, this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getBoardGrp(), (byte) 0x03) };
        this.writeData(this.m_iCmdType, cmd);
    }

    /**
     * Same frame for an explicit group, sent on the port given in slot_no through the
     * explicit-port writeData.
     */
    private void queryStatus(int slot_no, byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 1325;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x03,
                // 指令
                0x01,
                // 灯板组号
                boardNo,
                // 地址编号
                boardNo,
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x03, (byte) 0x01, boardNo, boardNo, (byte) 0x03) };
        this.writeData(this.m_iCmdType, slot_no, cmd);
    }

    // 驱动板查询指令
    private void reqQueryStatus() {
        // Status query for the group in m_currentSendMsg; for group 1 the frame is 02 03 01 01 01
        // 03 03.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 1325;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x03,
                // 指令
                0x01,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                this.m_currentSendMsg.getBoardGrp(),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x03, (byte) 0x01, this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getBoardGrp(), (byte) 0x03) };
        this.writeData(this.m_iCmdType, cmd);
    }

    // 普通驱动板出货指令
    private void reqShipWithMode(int mode) {
        // Ship frame: 02, length 06, command 02, group, address, mode, 00, sum, 03, XOR. The sum
        // byte is group + address + mode, cut to one byte. Group 1, address 15 and mode 0 give 02
        // 06 02 01 0F 00 00 10 03 1B. A negative address sends nothing.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 1326;

        // 文档模式，未知模式按 0 处理
        int iMode = 0;
        switch (mode) {
        case 0x00:
            iMode = 0x00;
            break;
        case 0x01:
            iMode = 0x01;
            break;
        case 0x02:
            iMode = 0x02;
            break;
        case 0x03:
            iMode = 0x03;
            break;
        case 0x06:
            iMode = 0x06;
            break;
        case 0x07:
            iMode = 0x07;
            break;
        }

        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 指令模式
                (byte) iMode,
                // 温控设置温度数据
                0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x06, (byte) 0x02, this.m_currentSendMsg.getBoardGrp(), ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        (byte) iMode, (byte) 0x00, (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00), (byte) 0x03) };
        this.writeData(1326, cmd);
    }

    /**
     * Row-and-column form of the ship frame; the byte after the column is 1 only when modefy is 1.
     */
    private void reqShipWithRowColumn(final int row, final int column, final int modefy) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1326;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 行
                ((Integer) row).byteValue(),
                // 列
                ((Integer) column).byteValue(),
                // modefy 为 1 时置 1，否则为 0
                modefy == 1 ? (byte) 0x01 : (byte) 0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + (modefy == 1 ? 0x01 : 0x00)),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData(
                        (byte) 0x02,
                        (byte) 0x06,
                        (byte) 0x02,
                        this.m_currentSendMsg.getBoardGrp(),
                        ((Integer) row).byteValue(),
                        ((Integer) column).byteValue(),
                        (modefy == 1 ? (byte) 0x01 : (byte) 0x00),
                        (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + (modefy == 1 ? 0x01 : 0x00)),
                        (byte) 0x03),
                };
        this.writeData(1326, cmd);
    }

    /**
     * Heat-time form: the time is split into high and low bytes, so 300 gives 01 2C, and both
     * bytes enter the sum.
     */
    private void reqShipWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1326;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 加热时间高字节
                ((Integer) (heatTime / 256)).byteValue(),
                // 加热时间低字节
                ((Integer) (heatTime % 256)).byteValue(),
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData(
                        (byte) 0x02,
                        (byte) 0x06,
                        (byte) 0x02,
                        this.m_currentSendMsg.getBoardGrp(),
                        ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        ((Integer) (heatTime / 256)).byteValue(),
                        ((Integer) (heatTime % 256)).byteValue(),
                        (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                        (byte) 0x03) };
        this.writeData(1326, cmd);
    }

    /**
     * Test-ship frame, byte for byte the same as reqShipWithMode, but sent as 1351 so the reply
     * takes the test-ship path.
     */
    private void reqShipTestWithMode(int mode) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 1351;

        // 文档模式，未知模式按 0 处理
        int iMode = 0;
        switch (mode) {
        case 0x00:
            iMode = 0x00;
            break;
        case 0x01:
            iMode = 0x01;
            break;
        case 0x02:
            iMode = 0x02;
            break;
        case 0x03:
            iMode = 0x03;
            break;
        case 0x06:
            iMode = 0x06;
            break;
        case 0x07:
            iMode = 0x07;
            break;
        }

        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 指令模式
                (byte) iMode,
                // 温控设置温度数据
                0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x06, (byte) 0x02, this.m_currentSendMsg.getBoardGrp(), ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        (byte) iMode, (byte) 0x00, (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00), (byte) 0x03) };
        this.writeData(1351, cmd);
    }

    /**
     * Row-and-column test-ship frame with the fourth data byte fixed at 00.
     */
    private void reqShipTestWithRowColumn(final int row, final int column) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1351;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 行
                ((Integer) row).byteValue(),
                // 列
                ((Integer) column).byteValue(),
                0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + 0x00),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x06, (byte) 0x02, this.m_currentSendMsg.getBoardGrp(), ((Integer) row).byteValue(), ((Integer) column).byteValue(), (byte) 0x00,
                        (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + 0x00), (byte) 0x03) };
        this.writeData(1351, cmd);
    }

    /**
     * Heat-time test-ship frame, split as in reqShipWithHeatTime.
     */
    private void reqShipTestWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1351;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 加热时间高字节
                ((Integer) (heatTime / 256)).byteValue(),
                // 加热时间低字节
                ((Integer) (heatTime % 256)).byteValue(),
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData(
                        (byte) 0x02,
                        (byte) 0x06,
                        (byte) 0x02,
                        this.m_currentSendMsg.getBoardGrp(),
                        ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        ((Integer) (heatTime / 256)).byteValue(),
                        ((Integer) (heatTime % 256)).byteValue(),
                        (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                        (byte) 0x03) };
        this.writeData(1351, cmd);
    }

    /** 设置收货门控制 */
    private void reqSetTakeGoodsDoorControl() {
        // Door frame 02 04 03 g d s 03 x, where s = g + d. Group 1 opening gives 02 04 03 01 01 02
        // 03 04. Nothing is sent while m_bDoorControl is -1.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bDoorControl) return;
        m_iCmdType = 1327;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControl;/*数据内容*/
        // The one-byte sum covers only the group and data bytes; the XOR at the end covers
        // everything before it.
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1327, bCmdDataB8);
    }

    /** 设置出货门控制 */
    private void reqSetTakeGoodsDoorControlShip() {
        // Same frame with m_bDoorControlShip, sent as 1385 so that its 03 reply starts door
        // polling for the ship.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bDoorControlShip) return;
        m_iCmdType = 1385;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControlShip;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1385, bCmdDataB8);
    }

    /** 设置出货门测试控制 */
    private void reqSetTakeGoodsDoorControlShipTest() {
        // Same frame with m_bDoorControlShipTest, sent as 1386.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bDoorControlShipTest) return;
        m_iCmdType = 1386;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControlShipTest;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1386, bCmdDataB8);
    }

    /** 设置收货门控制 */
    private void reqSetTakeGoodsDoorControl(byte bDoorControl) {
        // Used after faults and after goods detection to open the door directly. It stores the
        // value so the acknowledgement can report it, with no -1 check.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_bDoorControl = bDoorControl;
        m_iCmdType = 1327;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControl;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1327, bCmdDataB8);
    }

    /** 电机动作*/
    private void reqLifterUp() {
        // Lifter-up frame 02 04 04 g floor sum 03 xor; m_iFloor must not be negative.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iFloor < 0) return;
        m_iCmdType = 1328;
        //02 04 04 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x04;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = Integer.valueOf(m_iFloor).byteValue();/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(m_iCmdType, bCmdDataB8);
    }

    /** 升降机复位动作*/
    private void reqLifterBackHome() {
        // Back-home frame 02 03 05 g g 03 xor.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1329;
        //02 03 05 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = 0x05;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1329, bCmdDataB7);
    }

    /** 设置拍货板控制 */
    private void reqSetClapboardSwitch() {
        // Clapboard frame with command 06; -1 sends nothing.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bClapBoardControl) return;
        m_iCmdType = 1330;
        //02 04 06 AA XX XX 03 XX

        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x06;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bClapBoardControl;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1330, bCmdDataB8);
    }

    /** 开制冷 */
    private void reqCoolOpen() {
        // Cooling, heating and stop share command 07 with data 01 followed by AA AA, AA 55 or 55
        // AA. The sum covers the group and the three data bytes.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1331;
//        开制冷 02 06 07 AA 01 AA AA XX 03 XX
//        开加热 02 06 07 AA 01 AA 55 XX 03 XX
//        停止 02 06 07 AA 01 55 AA XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = 0x07;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = 0x01;/*数据内容*/
        bCmdDataB10[5] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[6] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1331, bCmdDataB10);
    }

    /** 开加热 */
    private void reqHeatOpen() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1332;
//        开加热 02 06 07 AA 01 AA 55 XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = 0x07;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = 0x01;/*数据内容*/
        bCmdDataB10[5] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[6] = (byte) 0x55;/*数据内容*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1332, bCmdDataB10);
    }

    /** 停止制冷与制热 */
    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1333;
//        停止 02 06 07 AA 01 55 AA XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = 0x07;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = 0x01;/*数据内容*/
        bCmdDataB10[5] = (byte) 0x55;/*数据内容*/
        bCmdDataB10[6] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1333, bCmdDataB10);
    }

    /** 请求清故障 */
    private void reqClearFaults() {
        // Clear-faults frame, command 50; errHandle also sends it.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1334;
        //02 03 50 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = 0x50;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1334, bCmdDataB7);
    }

    /** 请求查询变量,用于读取所有参数数据内容 */
    private void reqQueryParameters() {
        // Parameter read, command 51 with the address byte.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iParmAddr < 0) return;
        m_iCmdType = 1335;
        //从指定的变量开始读格式：02 04 51 AA XX XX 03 XX
        //XX这个变量表示编号
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x51;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = Integer.valueOf(m_iParmAddr).byteValue();/*要读取变量的地址*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1335, bCmdDataB8);
    }

    /** 请求查询温度 */
    private void reqQueryTemp(int iBoardAddr, byte bGroup) {
        // Temperature read as command 51 for variable 58 on group bGroup. The port comes from
        // m_currentSendMsg; iBoardAddr does not appear in the frame.
        if (null == m_WriteThread) return;
        else if (!isCanSet()) return;
        else if (m_WriteThread.isBusy()) return;
        m_iReqTempCount++;
        m_iCmdType = 1375;
        //02 04 51 XX 3A XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x51;/*变量读取*/
        bCmdDataB8[3] = bGroup;/*板地址*/
        bCmdDataB8[4] = 58;/*要读温度的设备信号量*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1375, bCmdDataB8);
    }

    /** 请求查询温度 */
    private void reqQueryTemp(int iBoardAddr) {
        // Same read with board byte 00 and the port given in iBoardAddr, which must have passed a
        // slot scan.
        if (!isHasSeriport(iBoardAddr)) return;
        if (!isCanSet()) return;
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iReqTempCount++;
        m_iCmdType = 1375;
        //02 04 51 00 3A XX 03 XX
        m_bCmdDataB8[0] = 0x02;/*起始标志*/
        m_bCmdDataB8[1] = 0x04;/*数据长度*/
        m_bCmdDataB8[2] = 0x51;/*变量读取*/
        m_bCmdDataB8[3] = 0x00;/*板地址*/
        m_bCmdDataB8[4] = 58;/*要读温度的设备信号量*/
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);/*校验*/
        m_bCmdDataB8[6] = 0x03;/*结束标志*/
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);/*校验*/
        writeData(1375, iBoardAddr, m_bCmdDataB8);
    }

    /** 查询驱动板 */
    private void reqQueryDriverBoard() {
        // Driver-board query, command 52.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1336;
        //02 03 52 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = 0x52;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1336, bCmdDataB7);
    }

    /** 设置ID */
    private void reqSetId() {
        // Set ID, command 80, with the ID written twice; a negative ID sends nothing.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iSetId < 0) return;
        m_iCmdType = 1338;
        //02 03 80 XX XX 03 XX

        byte bId = Integer.valueOf(m_iSetId).byteValue();/*板地址*/
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x80;/*命令地址*/
        bCmdDataB7[3] = bId;/*设置ID/层地址*/
        bCmdDataB7[4] = bId;/*设置ID/层地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1338, bCmdDataB7);
    }

    /** 设置出光步长 */
    private void reqSetLightOutStep() {
        // Light out step, command 81.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1339;
        //02 04 81 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = (byte) 0x81;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = Integer.valueOf(m_iParmValue).byteValue();/*出光步长*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1339, bCmdDataB8);
    }

    /** 设置各种参数 */
    private void reqSetParameters() {
        // Parameter write, command 82. The value becomes two bytes, and negative values wrap
        // upward, so -1 becomes 65535.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1340;
        //如果为负数 65536 - 10 = 65526
        int iParmValue = m_iParmValue < 0 ? 65536 - Math.abs(m_iParmValue) : m_iParmValue;
        String sValue = TcnUtility.deciToHexData(iParmValue);
        if (sValue.length() < 1) return;
        // A one- to three-character hex text is padded on the left to four, so 12C becomes 012C
        // and then bytes 01 2C.
        if (sValue.length() == 1) sValue = "000" + sValue;
        else if (sValue.length() == 2) sValue = "00" + sValue;
        else if (sValue.length() == 3) sValue = "0" + sValue;
        byte[] bCmdValue = TcnUtility.hexStringToBytes(sValue);
        // Anything that does not convert to exactly two bytes, such as a value above 0xFFFF, sends
        // nothing.
        if (null == bCmdValue || bCmdValue.length != 2) return;
//        02 06 82 AA XX XX XX XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = (byte) 0x82;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = Integer.valueOf(m_iParmAddr).byteValue();/*参数地址*/
        bCmdDataB10[5] = bCmdValue[0];/*数据高*/
        bCmdDataB10[6] = bCmdValue[1];/*数据低*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1340, bCmdDataB10);
    }

    /** 恢复出厂设置 */
    private void reqFactoryReset() {
        // Factory reset, command 83.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1341;
        //02 03 83 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x83;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1341, bCmdDataB7);
    }

    /** 光线检测 */
    private void reqLightDetect() {
        // Light detection, command 84: the direction byte, then the group byte; both must be
        // non-negative.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iDirection < 0) return;
        if (m_iFloor < 0) return;
        m_iCmdType = 1342;
        //光线检测 02 05 84 AA XX XX XX 03 XX
        byte[] bCmdDataB9 = new byte[9];
        bCmdDataB9[0] = 0x02;/*起始标志*/
        bCmdDataB9[1] = 0x05;/*数据长度*/
        bCmdDataB9[2] = (byte) 0x84;/*命令地址*/
        bCmdDataB9[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB9[4] = Integer.valueOf(m_iDirection).byteValue();/*检测向上 向下 传感索引号*/
        bCmdDataB9[5] = Integer.valueOf(m_iFloor).byteValue();/*层*/
        bCmdDataB9[6] = (byte) (bCmdDataB9[3] + bCmdDataB9[4] + bCmdDataB9[5]);/*校验*/
        bCmdDataB9[7] = 0x03;/*结束标志*/
        bCmdDataB9[8] = getCheckXorData(bCmdDataB9[0], bCmdDataB9[1], bCmdDataB9[2], bCmdDataB9[3], bCmdDataB9[4], bCmdDataB9[5], bCmdDataB9[6], bCmdDataB9[7]);/*校验*/
        writeData(1342, bCmdDataB9);
    }

    /** 货物检测 光电检测*/
    private void reqShipDetect() {
        // Goods detection, command 85, sent as 1343.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1343;
        //02 03 85 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x85;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1343, bCmdDataB7);
    }

    /** 货物检测到选货 */
    private void reqShipDetectToSelect() {
        // The same 85 frame sent as 1323, so its reply is handled as part of a select; writeData
        // gives 1323 a 5 s delay.
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1323;
        //02 03 85 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x85;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1323, bCmdDataB7);
    }

    /** 是否升降机的原始命令 */
    private boolean isOrigCmd() {
        // True for commands whose replies use the ten-character six-byte-family packet.
        // protocolAnalyse checks this to pick its parser, so any new command of that family must
        // be listed here.
        if (1355 == m_iCmdType || 1356 == m_iCmdType || 1357 == m_iCmdType || 1358 == m_iCmdType ||
                1359 == m_iCmdType || 1360 == m_iCmdType || 1361 == m_iCmdType || 1362 == m_iCmdType ||
                1363 == m_iCmdType || 1364 == m_iCmdType || 1365 == m_iCmdType || 1366 == m_iCmdType ||
                1370 == m_iCmdType || 1371 == m_iCmdType || 1372 == m_iCmdType || 1373 == m_iCmdType ||
                1374 == m_iCmdType || 1376 == m_iCmdType || 1377 == m_iCmdType || 1378 == m_iCmdType ||
                1379 == m_iCmdType || 1380 == m_iCmdType || 1393 == m_iCmdType || 1394 == m_iCmdType ||
                1382 == m_iCmdType || 183 == m_iCmdType || 1400 == m_iCmdType || 1401 == m_iCmdType ||
                1410 == m_iCmdType || 1411 == m_iCmdType || 1412 == m_iCmdType || 1413 == m_iCmdType ||
                1414 == m_iCmdType || 1415 == m_iCmdType || 1420 == m_iCmdType || 1422 == m_iCmdType

        ) return true;
        return false;
    }

    /** 获取组别 */
    private byte getGroup(String sData) {
        // "00" to "09" give 0 to 9; null, empty or any other text gives -1.
        int iGroup = -1;
        if (null == sData || sData.length() < 1) return (byte) iGroup;
        else if ("00".equals(sData)) iGroup = 0;
        else if ("01".equals(sData)) iGroup = 1;
        else if ("02".equals(sData)) iGroup = 2;
        else if ("03".equals(sData)) iGroup = 3;
        else if ("04".equals(sData)) iGroup = 4;
        else if ("05".equals(sData)) iGroup = 5;
        else if ("06".equals(sData)) iGroup = 6;
        else if ("07".equals(sData)) iGroup = 7;
        else if ("08".equals(sData)) iGroup = 8;
        else if ("09".equals(sData)) iGroup = 9;
        return (byte) iGroup;
    }

// *******************************************************************************
// 以下为自定义的私有函数
// *******************************************************************************

	/**
	 * 根据返回的编码解析出控制单元的错误码
	 *
	 * @param codeStr
	 * @param fucTypeStr
	 * @return
	 */
	private int getOrigErrCode(String codeStr, String fucTypeStr) {
		// Derives the error from the reply's third byte. A second byte of "5D" means no error (0),
		// and "00" maps to 0xFF. Listed codes are read as decimal digits ("16" gives 16), and any
		// other text is read as hex ("0A" gives 10). A non-hex code therefore throws, and
		// protocolAnalyse catches that and clears its buffer.
		if (codeStr == null)
			return 0;

		if (fucTypeStr == null)
			return 0;

		if (fucTypeStr.equalsIgnoreCase("5D")) {
			return 0;
		}
		int iValue = 16; // 错误判断以操作错误为准来处理
		if (codeStr.equals("00"))
			return 0xFF;
		if (codeStr.equals("01"))
			iValue = 1;
		else if (codeStr.equals("02"))
			iValue = 2;
		else if (codeStr.equals("03"))
			iValue = 3;
		else if (codeStr.equals("04"))
			iValue = 4;
		else if (codeStr.equals("16"))
			iValue = 16;
		else if (codeStr.equals("17"))
			iValue = 17;
		else if (codeStr.equals("18"))
			iValue = 18;
		else if (codeStr.equals("19"))
			iValue = 19;
		else if (codeStr.equals("32"))
			iValue = 32;
		else if (codeStr.equals("33"))
			iValue = 33;
		else if (codeStr.equals("34"))
			iValue = 34;
		else if (codeStr.equals("35"))
			iValue = 35;
		else if (codeStr.equals("48"))
			iValue = 48;
		else if (codeStr.equals("49"))
			iValue = 49;
		else if (codeStr.equals("50"))
			iValue = 50;
		else if (codeStr.equals("51"))
			iValue = 51;
		else if (codeStr.equals("64"))
			iValue = 64;
		else if (codeStr.equals("65"))
			iValue = 65;
		else if (codeStr.equals("66"))
			iValue = 66;
		else if (codeStr.equals("67"))
			iValue = 67;
		else if (codeStr.equals("80"))
			iValue = 80;
		else if (codeStr.equals("81"))
			iValue = 81;
		else if (codeStr.equals("82"))
			iValue = 82;
		else if (codeStr.equals("83"))
			iValue = 83;
		else if (codeStr.equals("84"))
			iValue = 84;
		else if (codeStr.equals("86"))
			iValue = 86;
		else if (codeStr.equals("87"))
			iValue = 87;
		else if (codeStr.equals("90"))
			iValue = 90;
		else if (codeStr.equals("91"))
			iValue = 91;
		else
			iValue = Integer.parseInt(codeStr, 16);

		return iValue;
	}

	/**
	 * 判断接收到的数据包是否为有效的数据包
	 *
	 * @param origData
	 * @return
	 */
	private boolean isValidOrigDataPacket(String origData) {
		// A packet is valid when its last byte equals the sum of the others cut to eight bits. For
		// example, 01 FE 10 20 2F is valid because 01 + FE + 10 + 20 = 0x12F. Empty input is
		// invalid.
		byte[] origBytes = TcnUtility.hexStringToBytes(origData);
		if (origBytes == null || origBytes.length < 1) {
			return false;
		}

		byte sumValue = 0;
		int iLen = origBytes.length;
		for (int ii = 0; ii < iLen - 1; ii++) {
			sumValue += origBytes[ii];
		}

		return sumValue == origBytes[iLen - 1];
	}

	/**
	 * 根据报错码作相应的处理
	 *
	 * @param newErrorCode
	 */
	private void errHandle(int newErrorCode) {
		// 判断该错误是否需要处理
		if (!isErrHandleCode(newErrorCode)) {
			return;
		}

		// 清故障处理
		m_iPreErrCode = newErrorCode;

		// Only codes accepted by isErrHandleCode get here. The code is remembered for the
		// clear-faults reply, and busy is cleared first because reqClearFaults() sends nothing
		// while the writer is busy. Callers set m_iNextCmd before calling, so that reply knows
		// which command to resume.
		m_WriteThread.setBusy(false);
		reqClearFaults();
	}

	/**
	 * 查询/分析控制单元返回的数据
	 * @param pram  命令类型
	 * @param cmdData  接收到的数据
	 */
	private void commondAnalyseOrig(int pram, String cmdData) {

		// Handles one validated six-byte-family packet for the command type in pram. 1380 replies
		// are not logged because the door loop sends them often.
		if (1380 != pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + pram + " cmdData: " + cmdData
							+ " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: " + m_currentSendMsg.getSlotNo());
		}

		if (m_ReceiveHandler == null) {
			// 虽然没有通知主线了，日志还是要记录一下
			TcnLog.getInstance().LoggerError("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
			return;
		}

		// 重置命令类型
		m_iCmdType = -1;

		cmdData.substring(0, 2);
		// m_iCmdType was reset just above, before any branch runs, because several branches send a
		// follow-up that sets its own type. The second byte feeds the 5D test and the third byte
		// is the status or data code.
		String sTemp2 = cmdData.substring(2, 4);

		String sCode = cmdData.substring(4, 6); // 具体编码根据其功能而不同
		cmdData.substring(6, 8);
		int iErrorCode = getOrigErrCode(sCode, sTemp2);

		// A copy, so the values reported below stay fixed while m_currentSendMsg is reused.
		MsgToSend msgReceive = new MsgToSend(m_currentSendMsg);

		msgReceive.setErrCode(iErrorCode);

		Message msgForApp = m_ReceiveHandler.obtainMessage();

		// 查询货道是否存在
		if (1356 == pram) {
			// Slot-query result: arg1 is the slot number and arg2 the error. Any reply stops the
			// 1392 retry timer and marks slot info as known.
			msgForApp.what = 1356;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			msgReceive.setBValue(false);
			msgForApp.obj = new MsgToSend(msgReceive);

			m_ReceiveHandler.sendMessage(msgForApp);

			// 关闭超时重发定时器
			stopCmdGetDataTimer();

			m_bHaveSlotInfo = true;

			if (m_bQueryingAllSlotNo) {
				// 逐个地址查询下一个货道，查完后复位
				if (msgReceive.getAddrNum() < 70) {
					// During a scan each reply advances the address and slot by one and sends the
					// next query, after clearing busy because querySlotExists skips a busy writer.
					// Starting from 0, addresses 0 to 70 are asked; the reply for 70 takes the
					// else branch.
					msgReceive.setAddrNum(msgReceive.getAddrNum() + 1);
					msgReceive.setSlotNo(msgReceive.getSlotNo() + 1);

					m_WriteThread.setBusy(false);

					m_currentSendMsg.setAddrNum(msgReceive.getAddrNum());
					m_currentSendMsg.setSlotNo(msgReceive.getSlotNo());

					querySlotExists(msgReceive.getSerialType(), msgReceive.getSlotNo(), msgReceive.getAddrNum(),
							msgReceive.getBoardGrp());
				} else {
					// Scan done: address and slot return to 0 and the port is marked present,
					// which unlocks the port-gated temperature commands.
					msgReceive.setAddrNum(0);
					msgReceive.setSlotNo(0);
					m_currentSendMsg.setAddrNum(0);
					m_currentSendMsg.setSlotNo(0);

					m_WriteThread.setBusy(false);

					if (msgReceive.getSerialType() == 1) {
						m_bHasSeriport1 = true;
					} else if (msgReceive.getSerialType() == 2) {
						m_bHasSeriport2 = true;
					} else if (msgReceive.getSerialType() == 3) {
						m_bHasSeriport3 = true;
					} else if (msgReceive.getSerialType() == 4) {
						m_bHasSeriport4 = true;
					}

					m_bQueryingAllSlotNo = false;
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (1355 == pram) {
			// Self-check result: arg1 is the error code and obj a copy of the record.
			m_WriteThread.setBusy(false);

			msgForApp.what = 1355;
			msgForApp.arg1 = iErrorCode;

			msgForApp.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1357 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1357;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1358 == pram) {
			m_WriteThread.setBusy(false);
			// 不反馈
		} else if (1359 == pram) {
			// Slot layout results report the slot number and error; the all-slot variants report
			// only the error.
			m_WriteThread.setBusy(false);

			msgForApp.what = 1359;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1360 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1360;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1361 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1361;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1362 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1362;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1363 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1363;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1364 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1364;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1365 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1365;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1366 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1366;
			msgForApp.arg1 = msgReceive.getSlotNo();
			msgForApp.arg2 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1393 == pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + msgReceive.getPram1());

			// Busy is cleared first, because setTempControl returns silently on a busy writer and
			// the chain would stop.
			m_WriteThread.setBusy(false);

			// The chain continues only while m_iNextCmd is still 1370, that is, while no other
			// request has replaced it.
			if (1370 == m_iNextCmd) {
				setTempCoolControlOpen(msgReceive.getSerialType(), msgReceive.getBoardGrp(), msgReceive.getPram1());
			}
		} else if (1394 == pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);

			m_WriteThread.setBusy(false);

			if (1370 == m_iNextCmd) {
				setTempHeatControlOpen(msgReceive.getSerialType(), msgReceive.getBoardGrp(), msgReceive.getPram1());
			}
		} else if (1370 == pram) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);

			m_WriteThread.setBusy(false);

			// Control step done: runs the cool or heat mode step and clears m_iNextCmd. Without a
			// pending step it reports 1370, with the port in arg2 and the group in obj.
			if (1371 == m_iNextCmd) {
				m_iNextCmd = -1;

				setCool(msgReceive.getSerialType(), msgReceive.getBoardGrp());
			} else if (1372 == m_iNextCmd) {
				m_iNextCmd = -1;

				setHeat(msgReceive.getSerialType(), msgReceive.getBoardGrp());
			} else {
				// 没有后续命令时把这条命令的结果反馈出去
				msgForApp.what = 1370;
				msgForApp.arg1 = iErrorCode;

				msgForApp.arg2 = msgReceive.getSerialType();
				msgForApp.obj = msgReceive.getBoardGrp();
				m_ReceiveHandler.sendMessage(msgForApp);
			}
		} else if (1371 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1371;
			msgForApp.arg1 = iErrorCode;

			msgForApp.arg2 = msgReceive.getSerialType();
			msgForApp.obj = msgReceive.getBoardGrp();
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1372 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1372;
			msgForApp.arg1 = iErrorCode;

			msgForApp.arg2 = msgReceive.getSerialType();
			msgForApp.obj = msgReceive.getBoardGrp();
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1373 == pram) {
			m_WriteThread.setBusy(false);
			msgForApp.what = 1373;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (183 == pram) { // 读实际温度
			// Six-byte temperature reply. The third byte goes through hex2StringToDecimal and is
			// sent as arg2, with the text form in obj and the reading's index in arg1.
			m_WriteThread.setBusy(false);
			short mTemp = TcnUtility.hex2StringToDecimal(sCode);

			msgForApp.what = 1375;
			msgForApp.arg1 = m_iTempMachineIndex;
			msgForApp.arg2 = mTemp;

			// Once a valid reading has been seen, every later value is reported as it is.
			if (m_bHaveTemp) {
				msgForApp.obj = String.valueOf(mTemp);
			} else { // 之前还没有得到有效温度
				if (mTemp >= -60 && mTemp < 100) {
					// -9, -11 and -21 are handled apart. Before a version string is known, the
					// inner test sends all three to the "--" branch; once a version is known, only
					// -21 reports "--".
					if (mTemp == -9 || mTemp == -11 || mTemp == -21) {
						if (TextUtils.isEmpty(m_versionSpring)) {
							if (mTemp != -9 && mTemp != -11 && mTemp != -21) {
								m_bHaveTemp = true;
								msgForApp.obj = String.valueOf(mTemp);
							} else {
								msgForApp.obj = "--";
								m_bHaveTemp = false;
							}
						} else {
							if (mTemp == -21) {
								msgForApp.obj = "--";
								m_bHaveTemp = false;
							} else {
								msgForApp.obj = String.valueOf(mTemp);
								m_bHaveTemp = true;
							}
						}

					} else {
						// Any other value from -60 to 99 counts as the first valid reading: both
						// flags are set and the number is reported.
						m_bHaveTemp = true;
						m_bHaveSpringTempControl = true;
						msgForApp.obj = String.valueOf(mTemp);
					}
				} else {
					// An out-of-range value reports "--" and the code keeps waiting for a valid
					// reading.
					m_bHaveTemp = false;
					msgForApp.obj = "--";
				}
			}

			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					DriveControlLifterSx.class.getSimpleName(), "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + msgReceive.getSerialType()
							+ " getBoardGrp: " + msgReceive.getBoardGrp() + " mTemp: " + mTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1374 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1374;
			msgForApp.arg1 = iErrorCode;
			msgForApp.obj = m_bGlassHeatOpen; // 把玻璃加热是否打开的状态反馈出去
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1376 == pram) {
			m_WriteThread.setBusy(false);
			msgForApp.what = 1376;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1377 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1377;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1378 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1378;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1379 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1379;
			msgForApp.arg1 = iErrorCode;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1382 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1382;
			msgForApp.arg1 = iErrorCode;
			msgForApp.arg2 = msgReceive.getSerialType();
			msgForApp.obj = msgReceive.getBoardGrp();
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1380 == pram) {
			// Door reply: a nonzero code means closed and zero means open. Closed resets the open
			// counter and reports 1380 with arg1 1, but only if the door had been reported open.
			m_WriteThread.setBusy(false);

			if (Integer.parseInt(sCode, 16) != 0x00) {
				m_iOpenedCount = 0;

				if (m_bDoorOpen) {
					TcnLog.getInstance().LoggerDebug("ComponentBoard",
							DriveControlLifterSx.class.getSimpleName(), "commondAnalyse", "m_bDoorOpen false");

					m_bDoorOpen = false;

					msgForApp.what = 1380;
					msgForApp.arg1 = 1; // 1 已关门
					msgForApp.arg2 = 1; // 1 门控打开

					m_ReceiveHandler.sendMessage(msgForApp);
				}
			} else {
				if (!m_bDoorOpen) {
					// 连续多次检测到门开着才认为门已打开
					if (m_iOpenedCount > 1) {
						// The counter is tested before it is incremented, so the first two open
						// readings only count and the third in a row reports 1380 with arg1 0.
						// While the door stays reported open, the counter does not move.
						m_bDoorOpen = true;

						msgForApp.what = 1380;
						msgForApp.arg1 = 0; // 0 门开着
						msgForApp.arg2 = 1; // 1 门控打开
						m_ReceiveHandler.sendMessage(msgForApp);

						TcnLog.getInstance().LoggerDebug("ComponentBoard",
								DriveControlLifterSx.class.getSimpleName(), "commondAnalyse", "m_bDoorOpen true");
					}

					if (m_iOpenedCount >= Integer.MAX_VALUE) {
						m_iOpenedCount = 0;
					}

					m_iOpenedCount++;
				}
			}

			// While the automatic version query is on, each door reply also asks for the version,
			// up to four times in all.
			if (isAutomaticQueryVersion && querVersionNum <= 2) {
				reqQueryBoardVersion(msgReceive.getSerialType(), msgReceive.getBoardGrp());
				querVersionNum++;
			}

			// Every door reply marks the switch as present, which shortens the next door-loop
			// period to 1 s.
			m_bHaveDoorSwitch = true;
		} else if (1400 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1400;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1401 == pram) {
			m_WriteThread.setBusy(false);

			msgForApp.what = 1401;
			msgForApp.arg1 = iErrorCode;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1410 == pram) {
			// Page 1410 (0x582) reports only the error code, with an empty bean.
			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();
			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = iErrorCode;
			msgForApp.obj = pcdcBean;
			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1411 == pram) {
			// Pages 1411 to 1415 read three data bytes from characters 2 to 8; arg1 is the page
			// number and what is always 1410. For 1411 the third byte goes through
			// hex2StringToDecimal and becomes the target-temperature text.
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);
			String dataone04 = String.valueOf(TcnUtility.hex2StringToDecimal(dataone03));

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			pcdcBean.setTemperatureControl(Integer.parseInt(dataone01, 16));
			pcdcBean.setCoolingOrHeating(Integer.parseInt(dataone02, 16));
			pcdcBean.setTargetTemperatureSetting(dataone04);

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 1;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1412 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			// Page 2: the first two bytes are temperature readings converted by
			// hex2StringToDecimal, and the third is the hysteresis setting.
			String datatwo01Value = String.valueOf(TcnUtility.hex2StringToDecimal(dataone01));
			String datatwo02Value = String.valueOf(TcnUtility.hex2StringToDecimal(dataone02));

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 读取温度1
			pcdcBean.setReadTemperature1(datatwo01Value);
			// 读取温度2
			pcdcBean.setReadTemperature2(datatwo02Value);
			// 温度回差设定
			pcdcBean.setTemperatureBacklashSetting(Integer.parseInt(dataone03, 16));

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 2;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1413 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 化霜时间设定
			pcdcBean.setDefrostTimeSetting(Integer.parseInt(dataone01, 16));
			// 工作时间设定
			pcdcBean.setWorkingTimeSetting(Integer.parseInt(dataone02, 16));
			// 风停时间设定
			pcdcBean.setFanStopTimeSetting(Integer.parseInt(dataone03, 16));

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 3;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1414 == pram) {
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 压缩机实际状态
			pcdcBean.setTheActualStateOfTheCompressor(Integer.parseInt(dataone01, 16));
			// 风机实际状态
			pcdcBean.setFanActualStatus(Integer.parseInt(dataone02, 16));
			// 加热丝实际状态
			pcdcBean.setHeatingWireActualState(Integer.parseInt(dataone03, 16));

			m_WriteThread.setBusy(false);
			msgForApp.what = 1410;
			msgForApp.arg1 = 4;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);
		} else if (1415 == pram) {
			// 1415 fills the same three fields as 1414; here busy is cleared after posting.
			String dataone01 = cmdData.substring(2, 4);
			String dataone02 = cmdData.substring(4, 6);
			String dataone03 = cmdData.substring(6, 8);

			ParameterCargoDriveControlBean pcdcBean = new ParameterCargoDriveControlBean();

			// 压缩机实际状态
			pcdcBean.setTheActualStateOfTheCompressor(Integer.parseInt(dataone01, 16));
			// 风机实际状态
			pcdcBean.setFanActualStatus(Integer.parseInt(dataone02, 16));
			// 加热丝实际状态
			pcdcBean.setHeatingWireActualState(Integer.parseInt(dataone03, 16));

			msgForApp.what = 1410;
			msgForApp.arg1 = 5;
			msgForApp.obj = pcdcBean;

			m_ReceiveHandler.sendMessage(msgForApp);

			m_WriteThread.setBusy(false);
		} else if (1420 == pram) {
			// Version reply. The three bytes after the first are decoded as characters into
			// m_versionSpring, which also changes how the 183 temperature reply treats -9 and -11.
			// A first data byte of 5D is ignored and leaves isAutomaticQueryVersion on, so door
			// replies keep asking.
			String m_version = cmdData.substring(2, 8);
			String tempString = cmdData.substring(2, 4);
			if (tempString.equals("5D")) {
				// 无效的版本回复，不处理
			} else {
				isAutomaticQueryVersion = false;

				m_versionSpring = new String(TcnUtility.hexStringToBytes(m_version));
				TcnLog.getInstance().LoggerDebug("component",
						"DriveControl", "commondAnalyse", "cmdData = " + cmdData + "m_versionSpring="
								+ m_versionSpring);

				msgForApp.what = 1420;
				msgForApp.arg1 = 5;
				msgForApp.arg2 = 2;
				msgForApp.obj = m_versionSpring; // 把版本情况传出去
				m_ReceiveHandler.sendMessage(msgForApp);

				m_WriteThread.setBusy(false);
			}
		} else if (1422 == pram) {
			// Jitter result: a third byte of 00 means success (arg1 0, obj "success"); anything
			// else gives arg1 1 and obj "fail".
			String flowNo = cmdData.substring(4, 6);

			msgForApp.what = 1422;
			if (flowNo.equals("00")) {
				msgForApp.arg1 = 0; // 成功
				msgForApp.arg2 = -1;
				msgForApp.obj = "success";
			} else {
				msgForApp.arg1 = 1; // 失败
				msgForApp.arg2 = -1;
				msgForApp.obj = "fail";
			}
			m_ReceiveHandler.sendMessage(msgForApp);
			m_WriteThread.setBusy(false);
		} else {
			// Any other command type, including -1 for a second packet in the same buffer, clears
			// busy and posts a message whose what was never set, so it is 0.
			m_WriteThread.setBusy(false);
			m_ReceiveHandler.sendMessage(msgForApp);
		}
	}

    /**
     * 指令集解析器
     */
    private void commondAnalyse(int sCmd, int iNextCmdType, String sCmdData) {
        // Handles one framed reply. sCmd is the command that was sent and iNextCmdType the pending
        // follow-up, both read by protocolAnalyse before the call. The fields are reset to -1 here
        // so any follow-up issued below sets fresh values. The third byte (characters 4 to 6) is
        // the reply's command code and picks the branch.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() cmdData: " + sCmdData + " cmdType: " + sCmd+ " nextCmdType: " + iNextCmdType);
        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() m_ReceiveHandler is null");
            return;
        }
        m_iCmdType = -1;
        m_iNextCmd = -1;
        // Copy of the record, so results posted below keep this request's slot and trade number.
        MsgToSend cmdSend  = new MsgToSend(m_currentSendMsg);

        String sCmdCode = sCmdData.substring(4, 6);        //2 cmdType

        if(sCmdCode.equals("01")) {
            // Status reply: the fifth byte sets m_iQueryStatus (00 gives 1 free, 01 gives 2 busy,
            // 02 gives 3 waiting for pickup, 04 gives 4, FF gives -1 unknown; any other value
            // leaves it unchanged). A move from 4 to 2 posts 1325 with arg1 6, and a move from 2
            // to 4 posts arg1 5.
            String sType = sCmdData.substring(8, 10);   //4 Heart Type
            if("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if("01".equals(sType)) {
                if(4==m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1325;
                    message.arg1 = 6;
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 2;
            } else if("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else if("04".equals(sType)) {
                if(2==m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what    = 1325;
                    message.arg1    = 5;
                    message.obj     = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 4;
            } else if("FF".equals(sType)) {
                m_iQueryStatus = -1;
            }
            // The sixth byte is the error code.
            int iErrCode = Integer.parseInt(sCmdData.substring(10, 12), 16);       //5-6 Error Code
            cmdSend.setErrCode(iErrCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode+" getSlotNo:: "+m_currentSendMsg.getSlotNo());
            // Select pending. Free with no error sends the goods check. A handled fault clears
            // faults and resumes through the 50 reply, and 35 is also reported first. Other errors
            // report 1345 with the error. Busy or 4 reports -1, and waiting for pickup reports -2.
            if(1345 == iNextCmdType){
                if(1==m_iQueryStatus){
                    if (iErrCode==0){//是否合法，否则进行异常处理
                        m_WriteThread.setBusy(false);
                        reqShipDetectToSelect();
                    } else if(isErrHandleCode(iErrCode)){
                        if(35 ==iErrCode){
                            sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), iErrCode, cmdSend);
                        }
                        m_iNextCmd = 1345;
                        errHandle(iErrCode);
                    } else {
                        sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), iErrCode, cmdSend);
                        m_WriteThread.setBusy(false);
                    }
                }else if(2== m_iQueryStatus||4== m_iQueryStatus) {
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), -1, cmdSend);
                    m_WriteThread.setBusy(false);
                }else if(3== m_iQueryStatus){
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), -2, cmdSend);
                    m_WriteThread.setBusy(false);
                }else {
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1326 == iNextCmdType){
                // Ship pending. Free with no error sends the ship frame in mode 0. A handled fault
                // goes through errHandle with next 1326, and 35 is also reported as a failure
                // first. Other errors report failure (1346, arg2 3). Waiting for pickup reports
                // arg2 4, and any other status, busy included, reports failure.
                if (1 == m_iQueryStatus) {
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() HeatTime: " + cmdSend.getHeatTime()+"column: "+m_currentSendMsg.getColumn()+" Row: "+m_currentSendMsg.getRow());
                        reqShipWithMode(0);
                    } else {
                        m_WriteThread.setBusy(false);
                        if(isErrHandleCode(iErrCode)) {
                            if(35 ==iErrCode){
                                Message message = m_ReceiveHandler.obtainMessage();
                                message.what = 1346;
                                message.arg1 = cmdSend.getSlotNo();
                                message.arg2 = 3;
                                cmdSend.setErrCode(iErrCode);
                                message.obj = cmdSend;
                                m_ReceiveHandler.sendMessage(message);
                            }
                            m_iNextCmd = 1326;
                            errHandle(iErrCode);

                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1346;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                }else if(3== m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1346;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 4;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1346;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1346 == iNextCmdType){
                // Ship polling. On a free board polling stops. If success (2) or failure (3) was
                // already reported, only busy is cleared, so each ship reports once; otherwise the
                // error code decides between success and failure.
                if(1== m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatus();
                    if(m_bShipStatus==3) {
                        m_WriteThread.setBusy(false);
                    }else if(m_bShipStatus==2) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() 1 "+" SHIP_STATUS_SUCCESS getHeatTime: " + cmdSend.getHeatTime());
                        m_WriteThread.setBusy(false);
                    }else if(0==iErrCode){
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 2;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","mcommondAnalyse() 2 "+"SHIP_STATUS_SUCCESS getHeatTime: " + cmdSend.getHeatTime()+" getTradeNo: "+cmdSend.getTradeNo());
                    } else{
                        m_bShipStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 3;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                        m_WriteThread.setBusy(false);
                    }
                }else if(3== m_iQueryStatus){
                    // Waiting for pickup counts as success, reported once, and an unknown status
                    // (-1) counts as failure, reported once. Busy or 4 leaves the 1348 tick
                    // running.
                    if(m_bShipStatus!=2) {
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 2;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                }else if(-1==m_iQueryStatus){
                    if(m_bShipStatus!=3) {
                        m_bShipStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 3;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1351 == iNextCmdType){
                // Test ship pending: same rules as ship, reported as 1347, with no special early
                // report for 35.
                if (1 == m_iQueryStatus) {
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        reqShipTestWithMode(0);
                    } else {
                        m_WriteThread.setBusy(false);
                        if(isErrHandleCode(iErrCode)){
                            m_iNextCmd = 1351;
                            errHandle(iErrCode);
                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                }else if(3== m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 4;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1347 == iNextCmdType){
                // Test-ship polling. A free board reports success or failure once, unless success
                // was already sent; waiting for pickup always reports success. The 1349 tick is
                // removed in both cases.
                if (1== m_iQueryStatus) {
                    removeQueryStatus();
                    if (m_bShipTestStatus != 2) {
                        if (0 == iErrCode) {
                            m_bShipTestStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 2;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        } else {
                            m_bShipTestStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                }else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 2;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_WriteThread.setBusy(false);
            }
            else if(1327 == iNextCmdType){
                // Door pending. Free sends the door frame. Busy queues the door request again
                // through sendBusyMessage, which replays reqSetTakeGoodsDoorControl with the saved
                // control flag.
                if(1== m_iQueryStatus) {//取货门控制
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1327,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1 == iNextCmdType){
                // Door done (next 1): free or waiting for pickup stops polling and reports 1327
                // with arg1 1 and the door value.
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1327;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1327;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(9 == iNextCmdType){
                // Door during a ship done. Free or waiting for pickup clears the door value, stops
                // door polling and reports the ship result once, as the ship poll does.
                if(1== m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    if(m_bShipStatus!=2) {
                        if(0==iErrCode){
                            m_bShipStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1346;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 2;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        } else{
                            m_bShipStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1346;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                    m_WriteThread.setBusy(false);
                }else if(3== m_iQueryStatus){
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    m_bShipStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1346;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 2;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(10 == iNextCmdType){
                // Same for the test-ship door, reported as 1347.
                if(1== m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    if(m_bShipTestStatus!=2) {
                        if(0==iErrCode){
                            m_bShipTestStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 2;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        } else{
                            m_bShipTestStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                    m_WriteThread.setBusy(false);
                }else if(3== m_iQueryStatus){
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 2;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1328 == iNextCmdType){
                // Lifter, back home, clapboard, cool, heat, stop and the board commands below
                // share one pattern: free sends the real frame, busy queues the request again, and
                // other states only clear busy. The small codes 2 to 7 then report completion.
                if(1== m_iQueryStatus) {//升降台上升
                    m_WriteThread.setBusy(false);
                    reqLifterUp();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1328,iErrCode,cmdSend);
                }else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(2 == iNextCmdType){
                // Lifter done: arg2 is the floor and the error rides in obj.
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1328;
                    message.arg1 = 1;
                    message.arg2 = m_iFloor;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1328;
                    message.arg1 = 1;
                    message.arg2 = m_iFloor;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1329 == iNextCmdType){
                if(1== m_iQueryStatus) {//升降台回原点
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1329,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(3 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1329;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1329;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1330 == iNextCmdType){
                if(1== m_iQueryStatus) {//夹板开关控制
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1330,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(4 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1330;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1330;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1331 == iNextCmdType){
                if(1== m_iQueryStatus) {//制冷
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1331,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(5 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1331;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1331;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1332 == iNextCmdType){
                if(1== m_iQueryStatus) {//加热
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1332,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(6 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1332;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1332;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1333 == iNextCmdType){
                if(1== m_iQueryStatus) {//制冷、加热关
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1333,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(7 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1333;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1333;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1334 == iNextCmdType){
                if(1== m_iQueryStatus) {//清除故障
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1334,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1335 == iNextCmdType){//参数查询
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1335,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1336 == iNextCmdType){//驱动板查询
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1336,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1337 == iNextCmdType){
                // 1337 and 1344 have no frame here; a free board only clears busy.
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                }else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1337,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1338 == iNextCmdType){//设置ID
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1338,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1339 == iNextCmdType){//灯控制
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1339,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1340 == iNextCmdType){//设置参数
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1340,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1341 == iNextCmdType){//恢复出厂设置
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1341,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1342 == iNextCmdType){//光电检测
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1342,iErrCode,cmdSend);
                }else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1343 == iNextCmdType){//出货检测
                if(1== m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if(2== m_iQueryStatus){
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(1343,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1344 == iNextCmdType) {
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1344,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else{//其余命令
            	m_WriteThread.setBusy(false);
            }
            // Every status reply, except those for select, ship and test ship, is also posted as
            // 1325 with the status and error.
            if(1345!=iNextCmdType&&1326!=iNextCmdType&&1351!=iNextCmdType) {
                //发送信息反馈
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1325;
                message.arg1 = m_iQueryStatus;
                message.arg2 = iErrCode;
                message.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message);
            }
            // Outside ship polling, waiting for pickup starts the 1350 take-goods tick and a free
            // board stops it.
            if(1346 != iNextCmdType) {
            	if (3 == m_iQueryStatus) {
	                reqQueryTakeGoodsStatusDelay();
	            } else if (1 == m_iQueryStatus) {
	                removeQueryTakeGoodsStatus();
	            }
            }
        }
        else if(sCmdCode.equals("02")) {
            // Ship or test-ship acknowledgement (command 02), posted under the sent command with
            // arg2 1 on success or 3 on error. A successful ship sets m_bShipStatus 1 and status
            // 2, then starts the 500 ms ship poll; a successful test ship starts busy polling with
            // next 1347.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            message.arg1 = cmdSend.getSlotNo();
            sCmdData.substring(8, 10);
            boolean bSuccess  = false;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);        //5-6 Error Code
            if (0 == iErrCode) {
                message.arg2 = 1;
                bSuccess = true;
            } else {
                message.arg2 = 3;
            }
            cmdSend.setErrCode(iErrCode);
            message.obj = cmdSend;
            m_ReceiveHandler.sendMessage(message);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() bSuccess : "+bSuccess+" cmdType: " + sCmd);
            if(1326 == sCmd){
                if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 1346;
                    message1.arg1 = cmdSend.getSlotNo();
                    message1.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message1.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            }else if(1351 == sCmd){
                if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1347);
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 1347;
                    message1.arg1 = cmdSend.getSlotNo();
                    message1.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message1.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            }else{
            	 m_WriteThread.setBusy(false);
            }
        }
        else if(sCmdCode.equals("03")) {
            // Door acknowledgements (03), split by the sent command. All of them report arg1 0,
            // with the error in arg2 and the door value in obj.
            if(1385 ==sCmd){
                // Door during a ship: polling for completion with next 9 starts whatever the
                // error, and it runs only while m_bShipStatus is 1.
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1385;
                message.arg1 = 0;
                int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
                cmdSend.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShip;
                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: "+iErrCode);
                m_iQueryStatus = 2;
                reqQueryDoorShipStatusDelay();
            }else if(1386 == sCmd){
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1386;
                message.arg1 = 0;
                int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
                cmdSend.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShipTest;
                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: "+iErrCode);
                // Test-ship door: on success it polls with next 10, and on 35 it polls with next
                // -1.
                if(iErrCode==0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(10);
                }else if(35 ==iErrCode){
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }else{
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1327;
                message.arg1 = 0;
                int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
                cmdSend.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControl;
                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: "+iErrCode);
                // Plain door: on success it polls with next 1 for completion, and on 35 with next
                // -1.
                if (iErrCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1);
                }else if(35 ==iErrCode){
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }
        }
        else if(sCmdCode.equals("04")) {
            // Lifter acknowledgement (04): arg2 carries the floor, not the error; on success it
            // polls with next 2.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1328;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = m_iFloor;
            message.obj = cmdSend;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(2);
            }
        }
        else if(sCmdCode.equals("05")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1329;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(3);
            }
        }
        else if(sCmdCode.equals("06")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1330;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            message.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(4);
            }
        }
        else if(sCmdCode.equals("07")) {
            // Cool, heat and stop acknowledgement (07). On success the completion code 5, 6 or 7
            // is taken from the sent command; any other command gives -1.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                int iNext = -1;
                if(1331 == sCmd){
                    iNext = 5;
                }
                else if(1332 == sCmd){
                    iNext = 6;
                }else if(1333 == sCmd){
                    iNext = 7;
                }
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(iNext);
            }
        }
        else if(sCmdCode.equals("50")) {//50指令反馈
            // Clear-faults reply (50): the status comes from the fifth byte, with no 04 case, so
            // any other value gives -1. It is posted as 1334.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1334;
            String sType = sCmdData.substring(8, 10);   //4 Type
            if("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if("01".equals(sType)) {
                m_iQueryStatus = 2;
            } else if("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            message.arg1 = m_iQueryStatus;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_CLEAN_FAULTS iErrCode: "+iErrCode+" nextCmdType: " + iNextCmdType);
            // On success the interrupted command resumes according to m_iPreErrCode. 35 opens the
            // door. 34, 36, 64, 80 and 255 send the ship or test-ship frame again in mode 0, or
            // for a select report 1345 with arg2 0. These six are exactly the codes
            // isErrHandleCode accepts. With no pending command, the take-goods tick is started or
            // stopped.
            if (iErrCode == 0) {//复位成功,重新发送指令
                if(1345==iNextCmdType){
                    Message msgTGD = m_ReceiveHandler.obtainMessage();
                    msgTGD.what = 1345;
                    msgTGD.arg1 = cmdSend.getSlotNo();
                    msgTGD.obj = cmdSend;
                    if(34 ==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(35==m_iPreErrCode){
                        reqSetTakeGoodsDoorControl((byte)0x01);
                    }else if(36==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(64==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(80==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(255==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }
                }else if(1326==iNextCmdType){
                    if(34 ==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(35==m_iPreErrCode){
                        reqSetTakeGoodsDoorControl((byte)0x01);
                    }
                    else if(36==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(64==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(80==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(255==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                }else if(1351 == iNextCmdType){
                    if(34==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(35==m_iPreErrCode){
                        reqSetTakeGoodsDoorControl((byte)0x01);
                    }else if(36==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(64==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(80==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(255==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }
                }else if(3==m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if(1==m_iQueryStatus){
                    removeQueryTakeGoodsStatus();
                }
            }else if(1345==iNextCmdType){//复位失败
                // Clearing faults failed: the pending select, ship or test ship is reported as
                // failed, and ship and test ship carry the original fault code.
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 1345;
                message1.arg1 = cmdSend.getSlotNo();
                message1.arg2 = iErrCode;
                message1.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message1);
            }else if(1326==iNextCmdType){
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 1346;
                message1.arg1 = cmdSend.getSlotNo();
                message1.arg2 = 3;
                cmdSend.setErrCode(m_iPreErrCode);
                message1.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message1);
            }else if(1351==iNextCmdType){
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 1347;
                message1.arg1 = cmdSend.getSlotNo();
                message1.arg2 = 3;
                cmdSend.setErrCode(m_iPreErrCode);
                message1.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message1);
            }else if(3==m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            }else if(1==m_iQueryStatus){
                removeQueryTakeGoodsStatus();
            }
        }
        else if(sCmdCode.equals("51")) {
            // Variable read reply (51): the fifth byte is the variable and the next two bytes its
            // value, converted through hex4StringToDecimal. Variable 58 is temperature. A value
            // between -89 and 800 exclusive, and not FFFF, sets m_bHaveTemp and is reported
            // divided by 10, so 250 gives "25.0". Any other reading leaves obj null.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            String sDevice = sCmdData.substring(8, 10);
            String sTemp = sCmdData.substring(10, 14);
            message.arg1 = Integer.parseInt(sDevice, 16);
            message.arg2 = TcnUtility.hex4StringToDecimal(sTemp);
            if(58 == message.arg1){
                message.arg1 = m_iTempMachineIndex;
                if ((message.arg2 > -89) && (message.arg2 < 800) && (!"FFFF".equalsIgnoreCase(sTemp))) {//温度
                    m_bHaveTemp = true;
                    message.obj = String.valueOf(TcnUtility.hex4StringToDecimal(sTemp) * 1.0f / 10);
                }
                //120s后再次发送
                m_ReceiveHandler.removeMessages(sCmd);
                m_ReceiveHandler.sendMessage(message);
                // Pending messages with this code were removed just before posting, and one more
                // with arg1 58 is scheduled for 120 s later.
                sendMessageDelay(m_ReceiveHandler, sCmd, 58, -1, 120000L, null);
            }else{
                m_ReceiveHandler.sendMessage(message);
            }
            m_WriteThread.setBusy(false);
        } else if(sCmdCode.equals("52")) {//52指令反馈
            // Driver-board (52) and 53 replies decode the status the same way as the 50 reply and
            // post it with the error; 53 is posted under the sent command.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1336;
            String sType = sCmdData.substring(8, 10);//4 Type
            if("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if("01".equals(sType)) {
                m_iQueryStatus = 2;
            } else if("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            message.arg1 = m_iQueryStatus;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        }
        else if(sCmdCode.equals("53")) {//53
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            String sType = sCmdData.substring(8, 10);//4 Type
            if ("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sType)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            message.arg1 = m_iQueryStatus;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        }else if(sCmdCode.equals("80")) {//80指令反馈BoardNumber
            // ID reply (80): the fourth byte is the board ID, given as a number in arg1 and as
            // text in obj.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1338;
            String sBoardId = sCmdData.substring(6, 8); //3 BoardNumber
            message.arg1 = Integer.parseInt(sBoardId, 16);
            message.obj  = sBoardId;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("81")) {//81指令反馈
            // 81 and 82 replies swap the usual order: the fifth byte is the error and the sixth a
            // flag. 82 also returns a 16-bit value from characters 12 to 16 in obj.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1339;
            message.arg1 = Integer.valueOf(sCmdData.substring(10, 12), 16); //5 Flag
            int iErrCode = Integer.valueOf(sCmdData.substring(8, 10), 16);//4end
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("82")) {//82指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1340;
            message.arg1 = Integer.parseInt(sCmdData.substring(10, 12), 16);        //5  Flag
            int iErrCode = Integer.valueOf(sCmdData.substring(8, 10), 16);          //4 end
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            int iData = (int)TcnUtility.hex4StringToDecimal(sCmdData.substring(12, 16));
            message.obj = iData;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("83")) {//83指令反馈
            // Factory-reset reply (83): the error is in the fifth byte.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1341;//恢复出厂设置
            int iErrCode = Integer.valueOf(sCmdData.substring(8, 10), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("84")) {//光电检测
            // Light detection (84): a fifth byte of 00 is success (arg1 0), otherwise arg1 is 1.
            // The floor goes in arg2 and the direction in obj.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1342;

            //4End 0:成功 1:失败
            if("00".equals(sCmdData.substring(8, 10))) {
                message.arg1 = 0;
            }else{
                message.arg1 = 1;
            }
            message.arg2 = m_iFloor;
            message.obj = m_iDirection;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("85")) {//出货检测回应
            // Goods detection (85). For the select check (1323), 01 means goods are present, so
            // 1345 with arg2 -2 is reported and the door opens; anything else gives arg2 0. For
            // plain detection, 1343 arg1 is 1 for 01 and 0 otherwise.
            String sData = sCmdData.substring(8, 10);   //4end
            if (1323 == sCmd) {
            	m_WriteThread.setBusy(false);
                if ("01".equals(sData)) {
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), -2, cmdSend);
                    reqSetTakeGoodsDoorControl((byte)0x01);
                } else {
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), 0, cmdSend);
                }
            }else{
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1343;
                if ("01".equals(sData)) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 0;
                }
                message.obj = sData;
                m_ReceiveHandler.sendMessage(message);
            	m_WriteThread.setBusy(false);
            }
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("86")) {//86指令反馈
            // 86 replies go out as 1344; only 00 and 01 set arg1.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1344;
            String sData = sCmdData.substring(8, 10);   //4 end
            if ("00".equals(sData)) {
                message.arg1 = 0;
            } else if ("01".equals(sData)) {
                message.arg1 = 1;
            }
            message.obj = sData;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else {
            m_WriteThread.setBusy(false);
        }
    }

	/**
	 * Entry point for received text as hex characters. Data accumulates in m_read_sbuff until a
	 * whole packet is present, and empty input is logged and ignored. m_iCmdType picks the
	 * framing: isOrigCmd commands expect 10-character packets, and others expect 02 ... 03 frames.
	 */
	public void protocolAnalyse(String strBuff) {
		if (null != strBuff && strBuff.length() > 0) {
			m_read_sbuff.append(strBuff);
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() data: " + strBuff + " m_read_sbuff: " + m_read_sbuff);
			return;
		}
		
		if (isOrigCmd()) {
			try {
				// Six-byte-family loop. It resynchronises on the current board group's two digits,
				// then checks ten characters by their sum. A good packet is consumed and parsed; a
				// bad one drops one byte and the loop tries again. For a group outside 0 to 9,
				// getGroup gives an empty string, which is found at index 0, so no resynchronising
				// happens.
				while (m_read_sbuff.length() >= 0x0A) {
					String strChar = getGroup(m_currentSendMsg.getBoardGrp());
					
					int beginIndex	= m_read_sbuff.indexOf(strChar);
					if (beginIndex < 0) {	//未找到，则删除
						m_read_sbuff.delete(0, 2);
						continue;
					} else if (beginIndex > 0){
						m_read_sbuff.delete(0, beginIndex);
					}
					
					if (m_read_sbuff.length() < 0x0A) {	//STATUS:  AA01 0301 0001 EE
						break;
					}

					String sub = m_read_sbuff.substring(0x00, 0x0A);
					if (isValidOrigDataPacket(sub)) {
						m_read_sbuff.delete(0, 10);
						commondAnalyseOrig(m_iCmdType, sub);
					} else {
						m_read_sbuff.delete(0, 2);
					}
					
				}
				
			} catch (Exception ex) {
				// Any parse error, such as a non-hex code, discards everything buffered.
				m_read_sbuff.delete(0, m_read_sbuff.length());
				TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + ex);
			}
	
			return;
		} 
		
		// Framed replies are searched only once both a 02 and a 03 appear somewhere in the buffer.
		if (m_read_sbuff.indexOf("02") >= 0x00 && m_read_sbuff.indexOf("03") >= 0x00) {
			try {
				// At least 12 characters are needed, the shortest length from which this loop
				// takes a packet.
				while (m_read_sbuff.length() >= 0x0C) {	//STATUS:  02 01 01 02 01 01 03 06 02 01 09 03
					int indexS	= m_read_sbuff.indexOf("02");
					int indexE	= m_read_sbuff.indexOf("03");
					if (indexE < 0x00) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
						break;
					}
					// A 03 before the first 02, both on byte boundaries, is a leftover tail, so
					// everything up to the 02 is dropped.
					if (indexS > indexE && (0 == indexS % 2) && (0 == indexE % 2)) {//偶数
						m_read_sbuff.delete(0, indexS);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
						continue;
					}
					
					if (indexS < 0x00) {	//未找到，则删除
						m_read_sbuff.delete(0, m_read_sbuff.length());
						continue;
					} else if(0 != indexS % 2) {	//奇数
						if (m_read_sbuff.length() > indexS + 2) {
							m_read_sbuff.delete(0, indexS + 1);
							continue;
						}
						m_read_sbuff.delete(0, m_read_sbuff.length());	//清除该部分数据
						continue;
					}
					
					if (m_read_sbuff.length() < indexS + 0x0C) {
						break;
					}
//02 01 25 B1 00 00 B2 00 00 03 3D 
					int iPackageLen = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4), 16);
					if (iPackageLen > 0x0f) {
						m_read_sbuff.delete(0, indexS+2);
						continue;
					}
					String subStr = m_read_sbuff.substring(indexS + 4);
					// A whole packet is 02, the length byte, that many data bytes, 03 and one XOR
					// byte, so length*2 + 8 characters. For example, length 4 means 16 characters:
					// 02 04 01 01 00 00 03 plus XOR is a status reply with type 00 and error 00.
					// Only the position of 03 is checked; the XOR byte is not compared.
					if (subStr.length() >= iPackageLen * 2 + 4) {
						if (subStr.substring(iPackageLen * 2, iPackageLen * 2+2).equals("03")) {
							String sub = m_read_sbuff.substring(indexS, indexS+iPackageLen*2 + 8);
							// The command and follow-up in effect now are passed along, before
							// commondAnalyse resets them.
							commondAnalyse(m_iCmdType, m_iNextCmd, sub);
							// The packet is removed after parsing, and a packet that ends the
							// buffer clears it.
							if (iPackageLen*2 + 8 + indexS < m_read_sbuff.length()) {
								m_read_sbuff.delete(0, indexS+iPackageLen*2 + 8);
							}else if (iPackageLen*2 + 8 + indexS == m_read_sbuff.length()) {
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
						}else{
							//结束符不匹配，跳到下一个起始符
							int tempIndex = m_read_sbuff.indexOf("02",indexS + 2);
							// Bad terminator: skip to the next 02 after this one, or clear the
							// buffer if there is none.
							if (tempIndex > 0x00) {
								m_read_sbuff.delete(0, tempIndex);
							}else {
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
						}
					}else {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
						break;
					}
				}
				
			} catch (Exception e) {
				if (null != m_read_sbuff) {
					m_read_sbuff.delete(0, m_read_sbuff.length());
				}
				TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
			}

			return;
		}
	}

	/**
	 * Two-digit text for groups 0 to 9, used to find a packet start; other groups give an empty
	 * string.
	 */
	private String getGroup(byte boardNumber) {
		String track = "";
		if (0 == boardNumber) {
			track = "00";
		} else if (1 == boardNumber) {
			track = "01";
		} else if (2 == boardNumber) {
			track = "02";
		} else if (3 == boardNumber) {
			track = "03";
		} else if (4 == boardNumber) {
			track = "04";
		} else if (5 == boardNumber) {
			track = "05";
		} else if (6 == boardNumber) {
			track = "06";
		} else if (7 == boardNumber) {
			track = "07";
		} else if (8 == boardNumber) {
			track = "08";
		} else if (9 == boardNumber) {
			track = "09";
		}

		return track;
	}

	/**
	 * Same mapping, with "FF" for groups outside 0 to 9.
	 */
	private String getGroupNumber(byte boardNumber) {
		String track = "FF";
		if (0 == boardNumber) {
			track = "00";
		} else if (1 == boardNumber) {
			track = "01";
		} else if (2 == boardNumber) {
			track = "02";
		} else if (3 == boardNumber) {
			track = "03";
		} else if (4 == boardNumber) {
			track = "04";
		} else if (5 == boardNumber) {
			track = "05";
		} else if (6 == boardNumber) {
			track = "06";
		} else if (7 == boardNumber) {
			track = "07";
		} else if (8 == boardNumber) {
			track = "08";
		} else if (9 == boardNumber) {
			track = "09";
		}

		return track;
	}

	/**
	 * Faults answered by clearing faults and resuming: 0x22 (34), 0x23 (35), 0x24 (36), 0x40 (64),
	 * 0x50 (80) and 0xFF (255). The clear-faults reply resumes on exactly these values.
	 */
	private boolean isErrHandleCode(int errCode) {
		boolean bErrHandle = false;
		if (0x22 == errCode		//无响应
			|| 0x23 == errCode 	//光眼输入时间(=MB 再控制)
			|| 0x24 == errCode) {	//无 vend 信号

			bErrHandle = true;
		} else if (0x40 == errCode) {	//有货状态有货报警
			bErrHandle = true;
		} else if (0x50 == errCode) {	//光眼遮挡(需按上电初始态判断)
			bErrHandle = true;
		} else if (0xFF == errCode) {	//失败，末尾非 0x03
			bErrHandle = true;
		} 
		return bErrHandle;
	}

	
	/**
	 * Returns -1 for every row and column.
	 */
	public int getSlotNoFromRowColumn(int row, int column) {
		return -1;
	}
}
