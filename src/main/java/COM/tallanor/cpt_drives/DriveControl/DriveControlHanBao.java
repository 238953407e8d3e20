/*
 * Builds command frames for controller boards, hands them to a WriteThread, parses the hex text
 * that comes back and posts each outcome to m_ReceiveHandler as a Message whose what is a command
 * code. Most public requests store their work in the shared m_currentSendMsg and m_iNextCmd and
 * send a status query first. commondAnalyse sends the real frame only once that reply shows the
 * board idle. Six-byte requests are written at once, and isOrigCmd tells protocolAnalyse which
 * parser the pending m_iCmdType needs. Requests made while the writer is busy become 652 messages
 * that handleBusyMessage retries, and init must run first.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import android.os.Message;
import com.tallanor.logger.TcnLog;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Each command overwrites the shared m_currentSendMsg and then hands the frame to m_WriteThread.
 * Frames are 6 bytes: three data bytes, each followed by its bitwise complement.
 * <p>
 * 控制板驱动
 * @ClassName: DriveControlHanBao
 * <p>
 * Builds serial frames for the drive boards and hands them to m_WriteThread. Every frame starts
 * with 0x02 and ends with 0x03, followed by a check byte from getCheckXorData over all earlier
 * bytes. Public requests do not send their own frame: they store it in m_currentSendMsg and
 * m_iNextCmd, then send a status query of type 625.
 * <p>
 * Builds fixed-layout frames: 0x02 header, length byte, command, payload, byte sum of the payload,
 * 0x03 tail, then a check byte from getCheckXorData over every byte before it. Each request
 * returns quietly when there is no writer or the writer is busy.
 * <p>
 * Parses replies from the drive board and posts each result to m_ReceiveHandler as a Message whose
 * what identifies the command. The write thread is released (setBusy(false)) on every path except
 * the fault-handling branches and the early return.
 */
public class DriveControlHanBao {
	private static final String TAG = "DriveControlHanBao";
	/**
	 * The methods below write these same numbers as literals rather than naming the constants, so
	 * a value changed here must also be changed at every literal that stands for it.
	 */
	public final static int DO_NONE = -1;           //无动作
	public final static int DO_START = 0;           //开始
	public final static int DO_END = 1;             //结束
	public final static int GROUP_SERIPORT_NONE = -1;                        //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_1 = 1;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_2 = 2;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_3 = 3;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_4 = 4;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	/**
	 * SELECT_* values match the arg2 of the 645 result posted by commondAnalyse: 0 when the board
	 * is idle without error, -1 when it reports busy states 2 or 4, and -2 when it reports state
	 * 3.
	 */
	public final static int SELECT_SUCCESS = 0;          //出货成功
	public final static int SELECT_WAIT_TAKE_GOODS = -2; //等待取货
	public final static int SELECT_BUSY = -1;            //出货忙，无法进行出货
	/**
	 * Door operation bytes: 1 and 2 are what reqSetTakeGoodsDoorControl stores for open and close,
	 * and the 0x03 door frame carries that byte as its data. -1 makes the door frame builders
	 * return without sending.
	 */
	public final static byte DOOR_TAKE_GOODS_OPEN = 1;    //取货门开
	public final static byte DOOR_TAKE_GOODS_CLOSE = 2;   //取货门关
	public final static byte DOOR_TAKE_GOODS_INVALID = -1;//取货门无效
	/**
	 * Clapboard bytes: reqSetClapboardSwitch stores 0 for true and 1 for false, and the 0x06 frame
	 * sends that byte as its data. -1 makes the frame builder return without sending.
	 */
	public final static byte CLAPBOARD_INVALID = -1;      //出货挡板无效
	public final static byte CLAPBOARD_OPEN = 0;          //出货挡板开
	public final static byte CLAPBOARD_CLOSE = 1;         //出货挡板关
	/**
	 * DOOR_OPEN and DOOR_CLOSE are the arg1 values of the 680 door report, and DOOR_STATUS_CHANGE
	 * is its arg2. The report is posted only when the debounced door state flips.
	 */
	public final static int DOOR_OPEN = 0;               //门开
	public final static int DOOR_CLOSE = 1;              //门关
	public final static int DOOR_STATUS_CHANGE = 1;      //变化

	/** 参数地址 **/
	public final static int ADDR_FLOOR_0 = 0;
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

	/** 命令 **/
	public final static int CMD_INVALID = -1;
	/**
	 * Command codes 625 to 699 serve three roles: the cmdType given to writeData and the write
	 * thread, the what of results posted to m_ReceiveHandler, and the values of m_iCmdType and
	 * m_iNextCmd that steer both reply parsers.
	 */
	public final static int CMD_QUERY_STATUS = 625;
	public final static int CMD_REQ_SHIP = 626;
	public final static int CMD_TAKE_GOODS_DOOR = 627;
	public final static int CMD_LIFTER_UP = 628;
	public final static int CMD_LIFTER_BACK_HOME = 629;
	public final static int CMD_CLAPBOARD_SWITCH = 630;
	public final static int CMD_OPEN_COOL = 631;
	public final static int CMD_OPEN_HEART = 632;
	public final static int CMD_CLOSE_COOL_HEAT = 633;
	public final static int CMD_CLEAN_FAULTS = 634;
	public final static int CMD_QUERY_PARAMETERS = 635;
	public final static int CMD_QUERY_DRIVER_CMD = 636;
	public final static int CMD_SET_SWITCH_OUTPUT_STATUS = 637;
	public final static int CMD_SET_ID = 638;
	public final static int CMD_SET_LIGHT_OUT_STEP = 639;
	public final static int CMD_SET_PARAMETERS = 640;
	public final static int CMD_FACTORY_RESET = 641;
	public final static int CMD_DETECT_LIGHT = 642;
	public final static int CMD_DETECT_SHIP = 643;
	public final static int CMD_DETECT_SWITCH_INPUT = 644;
	public final static int CMD_SELECT_SLOTNO = 645;
	public final static int CMD_QUERY_SHIP_STATUS = 646;
	public final static int CMD_QUERY_SHIP_TEST_STATUS = 647;
	public final static int CMD_QUERY_SHIP_STATUS_LOOP = 648;
	public final static int CMD_QUERY_STATUS_LOOP = 649;
	public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 650;
	public final static int CMD_SHIP_TEST = 651;
	public final static int CMD_BUSY = 652;
	public final static int CMD_TAKEGOODS_FIRST = 653;
	public final static int CMD_SELF_CHECK = 655;
	public final static int CMD_QUERY_SLOTNO_EXISTS = 656;
	public final static int CMD_RESET = 657;
	public final static int CMD_TEST_MODE = 658;
	public final static int CMD_SET_SLOTNO_SPRING = 659;
	public final static int CMD_SET_SLOTNO_BELTS = 660;
	public final static int CMD_SET_SLOTNO_ALL_SPRING = 661;
	public final static int CMD_SET_SLOTNO_ALL_BELT = 662;
	public final static int CMD_SET_SLOTNO_SINGLE = 663;
	public final static int CMD_SET_SLOTNO_DOUBLE = 664;
	public final static int CMD_SET_SLOTNO_ALL_SINGLE = 665;
	public final static int CMD_REQ_QUERY_SLOTNO_EXISTS = 666;
	public final static int CMD_SET_TEMP_CONTROL = 670;
	public final static int CMD_SET_COOL = 671;
	public final static int CMD_SET_HEAT = 672;
	public final static int CMD_SET_TEMP = 673;
	public final static int CMD_SET_GLASS_HEAT = 674;
	public final static int CMD_READ_CURRENT_TEMP = 675;
	public final static int CMD_SET_LIGHT_OPEN = 676;
	public final static int CMD_SET_LIGHT_CLOSE = 677;
	public final static int CMD_SET_BUZZER_OPEN = 678;
	public final static int CMD_SET_BUZZER_CLOSE = 679;
	public final static int CMD_READ_DOOR_STATUS = 680;
	public final static int CMD_READ_CURRENT_HUMIDITY = 681;
	public final static int CMD_CLOSE_COOL_HEAT_SPRING = 682;
	public final static int CMD_READ_CURRENT_TEMP_SPRING = 683;
	public final static int CMD_TAKE_GOODS_DOOR_SHIP = 685;
	public final static int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 686;
	public final static int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 687;
	public final static int CMD_LIFT_UP_WHEN_NO_BUY = 688;
	public final static int CMD_READ_CURRENT_TEMP_LOOP = 690;
	public final static int CMD_READ_DOOR_STATUS_LOOP = 691;
	public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 692;
	public final static int CMD_COOL_OPEN = 693;
	public final static int CMD_HEAT_OPEN = 694;
	public final static int CMD_MICOVEN_HEAT_OPEN = 695;
	public final static int CMD_MICOVEN_HEAT_CLOSE = 696;
	public final static int CMD_MICOVEN_HEAT_OPEN_TIME_END = 697;
	public final static int CMD_SET_CONFIG = 698;
	public final static int CMD_QUERY_STATUS_UP_AND_BACK_LOOP = 699;
	private final static int CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD = 13;

	/**
	 * These are the arg1 values posted for the light check (642), ship check (643) and
	 * switch-input check (644). The parser derives them from the status byte of the 0x84, 0x85 and
	 * 0x86 replies.
	 */
	public final static int CMD_DETECT_LIGHT_BLOCKED = 0;
	public final static int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;
	public final static int CMD_DETECT_SHIP_NO_GOODS = 0;
	public final static int CMD_DETECT_SHIP_HAVE_GOODS = 1;
	public final static int DETECT_SWITCH_INPUT_CONNECT = 0;
	public final static int DETECT_SWITCH_INPUT_DISCONNECT = 1;

	/** 查询命令 **/
	private final static int QUERY_STATUS = 1;
	private final static int QUERY_CMD_TAKE_GOODS_DOOR = 1;
	private final static int QUERY_CMD_LIFTER_UP = 2;
	private final static int QUERY_CMD_LIFTER_BACK_HOME = 3;
	private final static int QUERY_CMD_CLAPBOARD_SWITCH = 4;
	private final static int QUERY_CMD_OPEN_COOL = 5;
	private final static int QUERY_CMD_OPEN_HEART = 6;
	private final static int QUERY_CMD_CLOSE_COOL_HEAT = 7;
	private final static int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
	private final static int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;
	private final static int QUERY_CMD_LIFTER_UP_TO_BACKHOME = 11;

	/** 门控模式 **/
	public final static int MODE_DOOR_AUTO_NOT_CONIN = 0;
	public final static int MODE_DOOR_CONTROL_NOT_CONIN = 1;
	public final static int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
	public final static int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
	public final static int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
	public final static int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

	public final static String STATUS_SWITCH_OUTPUT_0 = "00";
	public final static String STATUS_SWITCH_OUTPUT_1 = "01";

	/**
	 * Values for m_iCurrentTypeTempOrHum; both temperature parsers set it to 0.
	 */
	private final static int TYPE_TEMP = 0;        //温度
	private final static int TYPE_HUMIDITY = 1;    //湿度

	/**
	 * Debounced door state from 680 replies. It becomes true only after more than three zero
	 * readings in a row and is cleared by the first non-zero reading.
	 */
	private volatile boolean m_bDoorOpen                = false;  //门是否打开
    /**
     * 是否有读取货道信息
     */
    private volatile boolean m_bHaveSlotInfo= false;  //是否得到了货道信息    
    /**
     * 是否正察询全部货道信息
     */
    private volatile boolean m_bQueryingAllSlotNo = false;  //是否正在查询货道信息  
	/**
	 * Once a temperature reading has been accepted as plausible, later 683 readings are posted as
	 * numbers without the no-sensor range check. The humidity flag below is never set by the
	 * parsers in this class.
	 */
	private volatile boolean m_bHaveTemp                = false;  //是否得到了温度信息
	private volatile boolean m_bHaveHumidity            = false;  //是否得到了湿度信息
    /**
     * 是否有打开取货门
     */
    private volatile boolean m_bHaveDoorSwitch= false;  //是否得到了门状态信息
    //是否没有货道
    private volatile boolean m_bNotHasSlot = false;  //没有此货道
	private volatile boolean m_bHaveSpringTempControl   = false;  //是否有弹簧机温度控制
	/**
	 * Set when the idle lift (688) sends its lifter frame, so the next 0x04 reply starts the
	 * status poll with code 11 instead of 2. That reply clears the flag again.
	 */
	private volatile boolean m_bIsLiftUpWhenNoBuy       = false;  //是否是升降机上抬到消费位时类型
	/**
	 * m_bHasSeriport1 to 4 become true when a full slot scan on that serial type reaches address
	 * 70. isHasSeriport reads them, and the temperature-control and board-0 temperature and
	 * humidity requests refuse a serial type whose flag is still false.
	 */
	private volatile boolean m_bHasSeriport1            = false;  //是否有组1对应的串口
	private volatile boolean m_bHasSeriport2            = false;  //是否有组2对应的串口
	private volatile boolean m_bHasSeriport3            = false;  //是否有组3对应的串口
	private volatile boolean m_bHasSeriport4            = false;  //是否有组4对应的串口
	/**
	 * Start time in ms of the latest heat request. Together with m_iHeatTimeSeconds it lets a new
	 * heat request extend a running heat and lets a close request wait until the heat has run out.
	 */
	private volatile long    m_lHeatingOpenStartTime    = -1;     //开始加热的开时间
	/**
	 * Door bytes stored by the door requests and copied into the data byte of the 0x03 frame. The
	 * ship and ship-test variants are reset to -1 once the matching door-status poll settles.
	 */
	private volatile byte m_bDoorControl                = DOOR_TAKE_GOODS_INVALID;          //取货门当前操作
	private volatile byte m_bDoorControlShip            = DOOR_TAKE_GOODS_INVALID;          //出货取货门当前操作
	private volatile byte m_bDoorControlShipTest        = DOOR_TAKE_GOODS_INVALID;          //测试取货门当前操作
	private volatile byte m_bClapBoardControl           = CLAPBOARD_INVALID;                //出货挡板当前操作
	/**
	 * Number of zero door readings in a row. Any non-zero reading resets it, and the door is
	 * reported open only after the count has passed 3.
	 */
	public volatile int   m_iOpenedCount                = 0;      //开启次数
    /**
     * 用来控制电梯上升阶数
     */
    private volatile int m_iFloor = -1;     //当前层
	/**
	 * Light-check direction (0 or 1). Together with m_iFloor it forms the data of the 0x84 frame,
	 * and m_iFloor also holds the lifter target, which is 80 for the idle lift.
	 */
	private volatile int  m_iDirection                  = -1;     //当前方向
	/**
	 * 当前查询参数地址.
	 */
	private volatile int m_iParmAddr = -1;     //参数数值地址
	private volatile int  m_iCurrentTypeTempOrHum       = 0;      //当前是否获取的是温湿度信息  0温度 1湿度
	/**
	 * 当前设置参数值.
	 */
	private volatile int m_iParmValue = -1;     //参数数值
	/**
	 * 当前设置的设备组Id.
	 */
	private volatile int m_iSetId = -1;     //新ID
    /**
     * 用来判断当前在发送什么功能命令
     */
    private volatile int m_iCmdType = -1;     //命令类型
	private volatile int  m_iCurrentSeriGrp             = -1;     //当前的是哪个串口组
	/**
	 * Error code last handled by errHandle, always 80, 83 or 84. After the clear-fault reply it
	 * decides whether a stalled selection, ship or test ship resumes, and it is the error reported
	 * when clearing fails.
	 */
	private volatile int  m_iPreErrCode                 = 0;      //前一次错误码
	/**
	 * Command to run after the next status reply. protocolAnalyse passes it to commondAnalyse as
	 * nextCmdType, and commondAnalyse clears it to -1 before acting, so each reply uses it once.
	 */
	private volatile int m_iNextCmd = -1;     //下一次执行的命令
	/**
	 * Board state from the last reply's status byte: 00 gives 1, 01 gives 2, 02 gives 3, 04 gives
	 * 4 and FF gives -1. Any other byte leaves the state unchanged in the status branch.
	 */
	private volatile int m_iQueryStatus = -1;     //轮询状态命令
	/**
	 * Ship progress: -1 before a ship, 1 once the ship frame is accepted, 2 on success and 3 on
	 * failure. While it is 1, isCanSet refuses most settings. The ship-test field below uses the
	 * same values.
	 */
	private volatile int m_bShipStatus = -1;     //出货状态
	private volatile int m_bShipTestStatus = -1;     //出货测试状态
	/**
	 * Only written into log lines.
	 */
	private volatile int  m_iMachType                   = 1;      //机器类型
    /**
     * Sent as arg1 of 675 temperature results; this class never changes it from 0.
     */
    private volatile int m_iTempMachineIndex = 0;      //温控机序号
	/**
	 * Returned by getCurrentSerptGrpTemp and getCurrentBoardGrpTemp; this class never assigns
	 * them, so they stay -1.
	 */
	private volatile int  m_iSeriTypeTemp               = -1;
	private volatile int  m_iBoardGrpTemp               = -1;
	/**
	 * 当前湿度温度查询次数
	 */
	private volatile int m_iReqHumidityCount = -1;     //湿度查询次数 
	/**
	 * Incremented each time a temperature query is written, and the spring counter below counts
	 * 683 sends. Both start at -1, so the first send brings them to 0.
	 */
	private volatile int m_iReqTempCount = -1;     //温度查询次数
	private volatile int  m_iReqTempCountSpring         = -1;     //弹簧机温度查询次数
    /**
     * 电梯多久(分钟)未出货要回去上阶梯
     */
    private volatile long m_iUpNoBuyMinutTime = -1;     //多少分钟升起一次
    /**
     * 电梯上次上升时间
     */
    private volatile long m_lLastLifterUpTime = -1;     //上一次升降机升起的时间
	/**
	 * 当前加热时间 单位 秒
	 */
	private volatile int m_iHeatTimeSeconds = -1;     //加热计时
	/**
	 * Eight-byte array reused by the board-0 temperature and humidity queries. Each query refills
	 * the same array it hands to writeData.
	 */
	private volatile byte[] m_bCmdDataB8 = new byte[8];          //发送的8位的命令字的缓冲区
	private volatile boolean m_isInited = false;
	/**
	 * Hex text received so far. protocolAnalyse appends to it and cuts parsed packets off its
	 * front, and writeData empties it before each send so bytes from an earlier exchange cannot be
	 * matched against the new command.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();    //接收返回的字符串，在其中根据条件找到最终需要的数据
	/**
	 * The command in progress. Request methods overwrite it, the parsers read its board group,
	 * slot and address, and many results post this same instance in msg.obj, so receivers see
	 * later changes to it.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	/**
	 * 消息侦听
	 */
	private Handler m_ReceiveHandler = null;

	/**
	 * 控制传输
	 */
	private WriteThread m_WriteThread = null;

	/**
	 * Labels for the light check. reqLightDetect(String) maps the entry at index 2k to floor k+1
	 * with direction 0, and the entry at 2k+1 to floor k+1 with direction 1.
	 */
	private final static String[] LIGHT_CHECK_SELECT  = {"1(A->B)","1(B->A)","2(A->B)","2(B->A)","3(A->B)","3(B->A)","4(A->B)","4(B->A)","5(A->B)","5(B->A)","6(A->B)","6(B->A)","7(A->B)","7(B->A)","8(A->B)","8(B->A)"};
	private final static String[] FLOOR_ALL_DATA = {"1","2","3","4","5","6","7","8"};

	/**
	 * Lazily created single instance; the method is synchronized so two first callers cannot build
	 * two objects.
	 */
	public static synchronized DriveControlHanBao getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriveControlHanBao();
		}
		return m_Instance;
	}

	private static DriveControlHanBao m_Instance = null;

	// 光机配置

	public final static String LIGHT_DIRECTION_0 = "00";    //A->B
	public final static String LIGHT_DIRECTION_1 = "01";    //B->A

	/** 命令执行错误码，原始（板子到主机） **/
	public final static int ERROR_CODE_ORIG_0 = 0x00;
	public final static int ERROR_CODE_ORIG_1 = 0x01;
	public final static int ERROR_CODE_ORIG_2 = 0x02;
	public final static int ERROR_CODE_ORIG_3 = 0x03;
	public final static int ERROR_CODE_ORIG_4 = 0x04;
	public final static int ERROR_CODE_ORIG_16 = 0x10;
	public final static int ERROR_CODE_ORIG_17 = 0x11;
	public final static int ERROR_CODE_ORIG_18 = 0x12;
	public final static int ERROR_CODE_ORIG_19 = 0x13;
	public final static int ERROR_CODE_ORIG_32 = 0x20;
	public final static int ERROR_CODE_ORIG_33 = 0x21;
	public final static int ERROR_CODE_ORIG_34 = 0x22;
	public final static int ERROR_CODE_ORIG_35 = 0x23;
	public final static int ERROR_CODE_ORIG_48 = 0x30;
	public final static int ERROR_CODE_ORIG_49 = 0x31;
	public final static int ERROR_CODE_ORIG_50 = 0x32;
	public final static int ERROR_CODE_ORIG_51 = 0x33;
	public final static int ERROR_CODE_ORIG_64 = 0x40;
	public final static int ERROR_CODE_ORIG_65 = 0x41;
	public final static int ERROR_CODE_ORIG_66 = 0x42;
	public final static int ERROR_CODE_ORIG_67 = 0x43;
	public final static int ERROR_CODE_ORIG_80 = 0x50;
	public final static int ERROR_CODE_ORIG_81 = 0x51;
	public final static int ERROR_CODE_ORIG_82 = 0x52;
	public final static int ERROR_CODE_ORIG_83 = 0x53;
	public final static int ERROR_CODE_ORIG_84 = 0x54;
	public final static int ERROR_CODE_ORIG_86 = 0x56;
	public final static int ERROR_CODE_ORIG_87 = 0x57;

	public final static int ERROR_CODE_ORIG_90 = 0x5A;
	public final static int ERROR_CODE_ORIG_91 = 0x5B;
	public final static int ERROR_CODE_ORIG_255 = 0xFF;

	/** 命令执行错误码 **/
	public final static int ERROR_CODE_0 = 0;    //没错误
	public final static int ERROR_CODE_1 = 1;
	public final static int ERROR_CODE_2 = 2;
	public final static int ERROR_CODE_3 = 3;
	public final static int ERROR_CODE_4 = 4;
	public final static int ERROR_CODE_5 = 5;
	public final static int ERROR_CODE_6 = 6;
	public final static int ERROR_CODE_7 = 7;
	public final static int ERROR_CODE_8 = 8;
	public final static int ERROR_CODE_9 = 9;
	public final static int ERROR_CODE_10 = 10;
	public final static int ERROR_CODE_10i = 11;
	public final static int ERROR_CODE_20i = 21;
	public final static int ERROR_CODE_30 = 30;
	public final static int ERROR_CODE_31 = 31;
	public final static int ERROR_CODE_32 = 32;
	public final static int ERROR_CODE_33 = 33;
	public final static int ERROR_CODE_34 = 34;
	public final static int ERROR_CODE_35 = 35;
	public final static int ERROR_CODE_36 = 36;
	public final static int ERROR_CODE_37 = 37;
	public final static int ERROR_CODE_40 = 40;
	public final static int ERROR_CODE_41 = 41;
	public final static int ERROR_CODE_42 = 42;
	public final static int ERROR_CODE_43 = 43;
	public final static int ERROR_CODE_44 = 44;
	public final static int ERROR_CODE_45 = 45;
	public final static int ERROR_CODE_46 = 46;
	public final static int ERROR_CODE_47 = 47;
	public final static int ERROR_CODE_48 = 48;
	public final static int ERROR_CODE_49 = 49;
	public final static int ERROR_CODE_50 = 50;
	public final static int ERROR_CODE_51 = 51;
	public final static int ERROR_CODE_52 = 52;
	public final static int ERROR_CODE_53 = 53;
	public final static int ERROR_CODE_54 = 54;
	public final static int ERROR_CODE_55 = 55;
	public final static int ERROR_CODE_56 = 56;
	public final static int ERROR_CODE_57 = 57;
	public final static int ERROR_CODE_58 = 58;
	public final static int ERROR_CODE_59 = 59;
	public final static int ERROR_CODE_60 = 60;
	public final static int ERROR_CODE_61 = 61;
	public final static int ERROR_CODE_64 = 64;
	public final static int ERROR_CODE_80 = 80;
	public final static int ERROR_CODE_83 = 83;
	public final static int ERROR_CODE_84 = 84;
	public final static int ERROR_CODE_127 = 127;//未处理的错误信息

	public final static int ERROR_CODE_BUSY = -5;//机子忙着呢
	public final static int MACH_TYPE_HANB = 1;    //汉堡机
	public final static int MACH_TYPE_HANB_RFG = 2;//汉堡冷藏机

	/** 货道状态 **/
	public final static int STATUS_SLOTNO_NOT_EXISTS = 255;//货道编号不存在
	public final static int STATUS_FREE = 1;               //空闲 
	public final static int STATUS_BUSY = 2;               //忙 
	public final static int STATUS_WAIT_TAKE_GOODS = 3;    //等待取货
	public final static int STATUS_HEATING = 4;            //加热中 
	public final static int STATUS_HEATING_START = 5;      //开始加热  
	public final static int STATUS_HEATING_END = 6;        //加热结束

	public final static int STATUS_INVALID = -1;           //无效值
	/** 出货状态 **/
	public final static int SHIP_STATUS_INVALID = -1;           //无效值
	/**
	 * SHIP_STATUS values 1 to 4 are the arg2 values of 646 and 647 results: 1 when a ship starts,
	 * 2 on success, 3 on failure, and 4 when the status reply shows state 3 before the ship frame
	 * is sent.
	 */
	public final static int SHIP_STATUS_SHIPING = 1;            //出货中
	public final static int SHIP_STATUS_SUCCESS = 2;                //出货成功
	public final static int SHIP_STATUS_FAIL = 3;                   //出货失败
	public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;   //出货失败等待取货
	public final static int SHIP_STATUS_SUCCESS_FREE = 5;


	/**
	 * Runs once until deInit; later calls only log. It wires the new write thread to the same
	 * handler that receives results, then posts 690 after 60 s, 691 after 20 s and 698 after 62 s.
	 * These are the codes of CMD_READ_CURRENT_TEMP_LOOP, CMD_READ_DOOR_STATUS_LOOP and
	 * CMD_SET_CONFIG. The last lift time is set to now, so isNeedLifterUpAndBackHomeWhenNoBuy
	 * counts the idle minutes from init.
	 */
	public void init(Handler handler, int machType, int upNoBuyTime){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "init", "init "+"machType: "+machType+" m_isInited: "+m_isInited+" upNoBuyTime: "+upNoBuyTime);
		if (!m_isInited) {
			m_isInited = true;
			m_iMachType = machType;
			m_iUpNoBuyMinutTime = upNoBuyTime;
			
			m_ReceiveHandler = handler;
			m_WriteThread = new WriteThread();
	        m_WriteThread.setSendHandler(m_ReceiveHandler);
	        m_WriteThread.startWriteThreads();
	        
	        m_ReceiveHandler.sendEmptyMessageDelayed(690, 60000L);
	        m_ReceiveHandler.sendEmptyMessageDelayed(691, 20000L);
	        
			m_ReceiveHandler.sendEmptyMessageDelayed(698, 62000L);
			
			m_lLastLifterUpTime = System.currentTimeMillis();
		}
		
	}

	/**
	 * Clears m_isInited so that init can run again and build a new writer. Every queued message on
	 * the handler is dropped and the field is nulled, so the helpers that check m_ReceiveHandler
	 * return quietly afterwards. The writer field keeps its stopped thread until the next init
	 * replaces it.
	 */
	public void deInit(){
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

	
	public int getNextCmd(){
		return m_iNextCmd;
	}

	
	/**
	 * Minutes without a purchase before an idle lift; any value below 1 turns the check off.
	 */
	public void setUpNoBuyMinutTime(int time){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setUpNoBuyMinutTime", "upNoBuyMinutTime: "+time);
		m_iUpNoBuyMinutTime = time;
	}

	/**
	 * Maps serial types 1 to 4 to their scan flags; any other number returns false.
	 */
	public boolean isHasSeriport(int iseriport_num){
		if(1 == iseriport_num){
			return m_bHasSeriport1;
		}else if(2 == iseriport_num){
			return m_bHasSeriport2;
		}else if(3 == iseriport_num){
			return m_bHasSeriport3;
		}else if(4 == iseriport_num){
			return m_bHasSeriport4;
		}
		return false;
	}

	public int getStatus(){
		return m_iQueryStatus;
	}

	/**
	 * True for states 2, 3 and 4, which come from the reply status bytes 01, 02 and 04. State 1
	 * (byte 00) and state -1 return false.
	 */
	public boolean isCannotShipNext(){
		if (2 == m_iQueryStatus||3 == m_iQueryStatus||4 == m_iQueryStatus) {
			return true;
		}else{
			return false;
		}
		
	}

	
	/**
	 * Builds a delayed message with all four fields set. A null handler makes the call a no-op,
	 * which covers calls made after deInit.
	 */
	private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj){
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessageDelayed(msg, delay);
	}

	private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj){
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessage(msg); 
	}

	/**
	 * Drops every pending message with one code. It is used before the heat timer is rescheduled,
	 * so each heat-open request leaves a single 697 pending.
	 */
	private void removeMessage(Handler handler, int what){
		if (handler == null) {
			return;
		}
		handler.removeMessages(what); 
	}

	
	/**
	 * 是否有门开关
	 */
	public boolean haveDoorSwitch(){
		return m_bHaveDoorSwitch;
	}

	public boolean haveSpringTempControl(){
		return m_bHaveSpringTempControl;
	}

	

	
	/**
	 * 判断写线程是否空闲  true表示正在工作；false则是空闲
	 */
	public boolean isBusy() {
		// Returns false when no writer exists yet, so a caller checking this before init sees an
		// idle link. The request methods themselves still return early when the writer is null.
		if (m_WriteThread != null) {
			return m_WriteThread.isBusy();
		}else{
			return false;
		}
		
	}

	/**
	 * Retries a request that was posted as 652. A request whose count has gone past its max, or
	 * whose age since getCmdTime exceeds getOverTimeSpan, fails: 652 is posted with arg2 -1, and a
	 * ship (626) or test ship (651) also gets a 646 or 647 failure with arg2 3. Otherwise the
	 * count grows by one. If the writer is still busy, the object is posted again after 50 ms; if
	 * it is free, the method for its code is called with the stored fields, and that method may
	 * post 652 again.
	 */
	public void handleBusyMessage(MsgToSend msgToSend) {
		if (m_ReceiveHandler == null || msgToSend == null) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "init", "handleBusyMessage cmdType: "+msgToSend.getCmdType()+" slotNo: "+msgToSend.getSlotNo()+" getAddrNum: "+msgToSend.getAddrNum());
		
		// The count check comes first, so a request that has retried past its max fails even if
		// its time span has not yet run out.
		if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {//说明不能再继续重试了
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 652;
			msg.arg1 = msgToSend.getCmdType();
			msg.arg2 = -1;
			msg.obj = msgToSend;
			m_ReceiveHandler.sendMessage(msg);
			msgToSend.setErrCode(-1);
			
			
			if (626 == msgToSend.getCmdType()) {
				Message msg1 = m_ReceiveHandler.obtainMessage();
				msg1.what = 646;//出货失败
				msg1.arg1 = msgToSend.getSlotNo();
				msg1.arg2 = 3;
				msg1.obj = new MsgToSend(msgToSend);
				m_ReceiveHandler.sendMessage(msg1);
			}else if (651 == msgToSend.getCmdType()) {
				Message msg1 = m_ReceiveHandler.obtainMessage();
				msg1.what = 647;//测试出货失败
				msg1.arg1 = msgToSend.getSlotNo();
				msg1.arg2 = 3;
				msg1.obj = new MsgToSend(msgToSend);
				m_ReceiveHandler.sendMessage(msg1);
				
			}
			
			
		}else{//判断下时间是否已超
			// Math.abs keeps the age positive if the clock moves back. Example: a request created
			// at 10,000 ms with a span of 2,000 ms is handled at 12,500 ms; its age of 2,500
			// exceeds 2,000, so it fails. Handled at 11,900 ms, it would be retried instead.
			long timetemp = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
			if (msgToSend.getOverTimeSpan() < timetemp ) {//说明已超时
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 652;
				msg.arg1 = msgToSend.getCmdType();
				msg.arg2 = -1;
				msg.obj = msgToSend;
				m_ReceiveHandler.sendMessage(msg);
				msgToSend.setErrCode(-1);
				
				
				if (626 == msgToSend.getCmdType()) {
					Message msg1 = m_ReceiveHandler.obtainMessage();
					msg1.what = 646;//出货失败
					msg1.arg1 = msgToSend.getSlotNo();
					msg1.arg2 = 3;
					msg1.obj = new MsgToSend(msgToSend);
					m_ReceiveHandler.sendMessage(msg1);
				}else if (651 == msgToSend.getCmdType()) {
					Message msg1 = m_ReceiveHandler.obtainMessage();
					msg1.what = 647;//测试出货失败
					msg1.arg1 = msgToSend.getSlotNo();
					msg1.arg2 = 3;
					msg1.obj = new MsgToSend(msgToSend);
					m_ReceiveHandler.sendMessage(msg1);
				}
				
				
				
			}else{//继续重试
				// The count is raised before the busy check, so each 50 ms wait for a free writer
				// also uses up one retry.
				msgToSend.setCurrentCount(msgToSend.getCurrentCount()+1);//计数
				if (isBusy()) {//如果在忙则继续再延时50ms发送
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 652;
					msg.arg1 = msgToSend.getCmdType();
					msg.arg2 = msgToSend.getSerialType();
					msg.obj = msgToSend;
					m_ReceiveHandler.sendMessageDelayed(msg, 50);
					return ;
				}else{
					// Dispatches back to the method that built the request. The 637 and 644
					// branches have empty bodies, and codes with no branch, such as 692, fall
					// through with nothing sent.
					if (625 == msgToSend.getCmdType()) {
						reqQueryStatus(msgToSend);
					}else if (626 == msgToSend.getCmdType()) {
						// Passes the stored count, max count and overtime span to the private
						// 13-argument ship. That method forwards the last two into its own busy
						// message and current message, so a requeued ship keeps the same limits.
						ship(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), 
								msgToSend.getBoardGrp(), msgToSend.getPayMethod(),msgToSend.getTradeNo(),msgToSend.getHeatTime(),msgToSend.getRow(),msgToSend.getColumn(),msgToSend.getBack(),msgToSend.getCurrentCount(),msgToSend.getMaxCount(),msgToSend.getOverTimeSpan());
					}else if (627 == msgToSend.getCmdType()) {
						reqSetTakeGoodsDoorControl(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (685 == msgToSend.getCmdType()){
						reqSetTakeGoodsDoorControlShip(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (686 == msgToSend.getCmdType()){
						reqSetTakeGoodsDoorControlShipTest(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (628 == msgToSend.getCmdType()) {
						reqLifterUp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (629 == msgToSend.getCmdType()) {
						reqLifterBackHome(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (630 == msgToSend.getCmdType()) {
						reqSetClapboardSwitch(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (631 == msgToSend.getCmdType()) {
						reqCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (632 == msgToSend.getCmdType()) {
						reqHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (633 == msgToSend.getCmdType()) {
						reqCoolAndHeatClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (682 == msgToSend.getCmdType()) {
						setTempControlClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (634 == msgToSend.getCmdType()) {
						reqClearFaults(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (635 == msgToSend.getCmdType()) {
						reqQueryParameters(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (636 == msgToSend.getCmdType()) {
						reqQueryDriverBoard(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (637 == msgToSend.getCmdType()) {
					}else if (638 == msgToSend.getCmdType()) {
						reqSetId(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (639 == msgToSend.getCmdType()) {
						reqSetLightOutStep(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (640 == msgToSend.getCmdType()) {
						reqSetParameters(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (641 == msgToSend.getCmdType()) {
						reqFactoryReset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (642 == msgToSend.getCmdType()) {
						reqLightDetect(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (643 == msgToSend.getCmdType()) {
						reqShipDetect(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if(644 == msgToSend.getCmdType()) {
					}else if (645 == msgToSend.getCmdType()) {//选货
						reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
						
					}else if (651 == msgToSend.getCmdType()) {//测试出货
						shipTest(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), 
								msgToSend.getBoardGrp(),msgToSend.getHeatTime(),msgToSend.getRow(),msgToSend.getColumn(),msgToSend.getBack());
					}else if (656 == msgToSend.getCmdType()) {//查询货道是否存在
						querySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (655 == msgToSend.getCmdType()) {//自检
						selfCheck(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (657 == msgToSend.getCmdType()) {//复位
						reset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (658 == msgToSend.getCmdType()) {//测试模式
						testMode(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (659 == msgToSend.getCmdType()) {//设置为弹簧货道
						setSlotSpring(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (660 == msgToSend.getCmdType()) {//设置为履带货道
						setSlotBelt(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (661 == msgToSend.getCmdType()) {//设置所有货道为弹簧货道
						setSlotAllSpring(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (662 == msgToSend.getCmdType()) {//设置所有货道为履带货道
						setSlotAllBelt(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (663 == msgToSend.getCmdType()) {//设置单货道
						setSingleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (664 == msgToSend.getCmdType()) {//设置双货道
						setDoubleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
						
					}else if (665 == msgToSend.getCmdType()) {//所有货道号单货道模式
						setAllSlotnoSingle(msgToSend.getSerialType(), msgToSend.getBoardGrp());
						
					}else if (645 == msgToSend.getCmdType()) {//选货
						reqSelectSlotNo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp(), msgToSend.getBValue());
					}else if (666 == msgToSend.getCmdType()) {//查询单个货道是否存在
						reqQuerySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
					}else if (693 == msgToSend.getCmdType()) { // 上制冷
						setCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
					}else if (694 == msgToSend.getCmdType()) { // 上加热
						setHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
					}else if (673 == msgToSend.getCmdType()) { // 设置温度 
						setTemp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (674 == msgToSend.getCmdType()) { // 设置玻璃加热 
						setGlassHeatEnable(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (675 == msgToSend.getCmdType()) { // 查询温度 
						reqQueryTemp(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (683 == msgToSend.getCmdType()) { // 读取弹簧温度 
						readTempSpring(msgToSend);
					}else if (676 == msgToSend.getCmdType()) { // 开灯 
						setLightOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (677 == msgToSend.getCmdType()) { // 关灯 
						setLightClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (678 == msgToSend.getCmdType()) { // 响铃 
						setBuzzerOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (679 == msgToSend.getCmdType()) { // 关铃 
						setBuzzerClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (680 == msgToSend.getCmdType()) { // 请求门状态 
						reqReadDoorStatus(msgToSend.getSerialType(), msgToSend.getBoardGrp());
					}else if (695 == msgToSend.getCmdType()) { // 开启过热保护
						micOverHeatingOpen(msgToSend);
					}else if (696 == msgToSend.getCmdType()) { // 关闭过热保护
						micOverHeatingClose(msgToSend);
					}
					
				}
			}
			
		}
		
		
	}

	
	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param bValue 选货参数
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,int slotNum, 
			int outTime, boolean isControl, byte boardGrp, long overTimeSpan,String payType, boolean bValue){
		// Each sendBusyMessage overload wraps a request in a new MsgToSend stamped with the
		// current time and posts it as 652 after 50 ms. handleBusyMessage measures overTimeSpan
		// from that stamp and reads the details only from the object. This overload also carries
		// the bValue flag that the 645 selection uses.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType);
		findmsgToSend.setBValue(bValue);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param row 在布局中的行
	 * @param column 在布局中的列
	 * @param back 参数3
	 * @param maxCount 参数4
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,
			int slotNum, int outTime, boolean isControl,
			byte boardGrp, long overTimeSpan, String payType, int row, int column, int back,int maxCount) {
		// Variant that carries row, column, back and max count; shipTest uses it when the writer
		// is busy.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,row,column,back,maxCount);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
		
	}

	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param dataInt 参数1
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,int slotNum, int outTime, boolean isControl, 
			byte boardGrp, long overTimeSpan,String payType, int dataInt){
		// Variant that stores dataInt with setDataInt and sets row, column, back and max count to
		// -1.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,-1,-1,-1,-1);
		findmsgToSend.setDataInt(dataInt);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	
	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param tradeNo 订单号
	 * @param row 在布局中的行
	 * @param column 在布局中的列
	 * @param back 参数3
	 * @param maxCount 参数4
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,
			int slotNum, int outTime, boolean isControl,
			byte boardGrp, long overTimeSpan, String payType, String tradeNo, int row,
    		int column, int back, int maxCount) {
		
		// Variant used by both ship methods; their goods_id fills payType and goods_bin_id fills
		// tradeNo.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,tradeNo,row,column,back,maxCount);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * 
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param slotNo 货道号
	 * @param slotNum 货道地址
	 * @param outTime  延时发送时间
	 * @param isControl 开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 * @param payType 用何种方式支付
	 * @param tradeNo 订单号
	 * @param dataInt 参数1
	 */
	public void sendBusyMessage(int serialPortType, int opType, int slotNo,int slotNum, int outTime, boolean isControl, 
			byte boardGrp, long overTimeSpan,String payType, String tradeNo,int dataInt){
		// Variant with tradeNo and dataInt; row, column, back and max count are -1.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, slotNo, slotNum, 0, outTime, -1, 
				isControl, boardGrp, nowtime, overTimeSpan,payType,tradeNo,-1,-1,-1,-1);
		findmsgToSend.setDataInt(dataInt);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * @param slotNo  货道号
	 * @param payType 用何种方式支付
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param row 行
	 * @param column 列
	 * @param back 参数3
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 */
	public void sendBusyMessage(int slotNo, String payType, int serialPortType, int opType,int row, int column,int back,  byte boardGrp, long overTimeSpan){
		// Variant used by most status-gated requests. column goes into pram1 and back into pram2,
		// which is where handleBusyMessage reads the floor, parameter address, temperature or heat
		// seconds from. The address is slotNo % 100, so slot 215 gets address 15, and the trade
		// number is copied from the current message.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, 0, row, column,back, 
				 boardGrp, nowtime, overTimeSpan);
		findmsgToSend.setPram1(column);
		findmsgToSend.setPram2(back);
		findmsgToSend.setSlotNo(slotNo);
		findmsgToSend.setAddrNum(slotNo%100);
		findmsgToSend.setPayMethod(payType);
		findmsgToSend.setTradeNo(m_currentSendMsg.getTradeNo());
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * @param slotNo  货道号
	 * @param payType 用何种方式支付
	 * @param serialPortType 内部串口类型
	 * @param opType 指令类型
	 * @param row 行
	 * @param column 列
	 * @param control  开关状态
	 * @param boardGrp 板子分组
	 * @param overTimeSpan 此指令发出后，多久后再判断为无响应失败
	 */
	public void sendBusyMessage(int slotNo, String payType, int serialPortType, int opType,int row, int column,boolean control, byte boardGrp, long overTimeSpan){
		// Variant for on/off requests such as the door, clapboard, glass heat and temperature
		// control. The flag goes to the MsgToSend constructor, and handleBusyMessage reads
		// isControl back for these codes.
		if (m_ReceiveHandler == null ) {
			return;
		}
		long nowtime = System.currentTimeMillis(); 
		MsgToSend findmsgToSend = new MsgToSend(serialPortType, opType, 0, row, column,control, 
				 boardGrp, nowtime, overTimeSpan);
		findmsgToSend.setSlotNo(slotNo);
		findmsgToSend.setAddrNum(slotNo%100);
		findmsgToSend.setPayMethod(payType);
		findmsgToSend.setTradeNo(m_currentSendMsg.getTradeNo());
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = serialPortType;
		msg.obj = findmsgToSend;//传入对象，
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * 直接传一个对象
	 * @param opType  操作类型
	 * @param serialPortType 串口类型
	 * @param msgTosend 消息对象体
	 */
	public void sendBusyMessage(int opType, int serialPortType, MsgToSend msgTosend) {
		// Reposts an existing object as 652 with arg2 -1, leaving its count and timestamp
		// untouched. commondAnalyse uses this when a status-gated command finds the board in state
		// 2; the serial-type argument there is the error code and is not read.
		if (m_ReceiveHandler == null ) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 652;
		msg.arg1 = opType;
		msg.arg2 = -1;
		msg.obj = msgTosend;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

    /**
     * 更新驱动当前发送的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod) {
        // Each getCurrentMessage overload updates the one shared m_currentSendMsg through
        // setMsgToSend, creating it only if it is null, and stamps it with the current time.
        // Callers assign the result back to the same field. Messages that carry this instance
        // rather than a new MsgToSend therefore share it with every later request.
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod);
        }
        return m_currentSendMsg;
    }

    /**
     * Variant with four extra ints; shipTest passes its slot number, column, layer and ship type
     * in them.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod,
                                       int extra1, int extra2, int extra3, int extra4) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extra1, extra2, extra3, extra4);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extra1, extra2, extra3, extra4);
        }
        return m_currentSendMsg;
    }

    /**
     * Variant that sets the four extras to -1 and stores dataInt afterwards.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod,
                                       int dataInt) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, -1, -1, -1, -1);
        }
        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    /**
     * Variant with a string and four ints; ship passes goods_id as payMethod and goods_bin_id as
     * extraData, followed by slot number, column, layer and ship type.
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo,
                                       int value, int messageType, boolean isReceiveCmd,
                                       byte boardGrpNo, long delayMillis, String payMethod,
                                       String extraData, int extra1, int extra2, int extra3, int extra4) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, value,
                    0, messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extraData, extra1, extra2, extra3, extra4);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, value, 0,
                    messageType, -1, isReceiveCmd, boardGrpNo, tt,
                    delayMillis, payMethod, extraData, extra1, extra2, extra3, extra4);
        }
        return m_currentSendMsg;
    }

    /**
     * Variant for status-gated requests. value and extra follow messageType into setMsgToSend, and
     * then slot, address (slotNo % 100) and pay method are set on top.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdType,
                                       int messageType, int value, int extra, byte boardGrpNo, long delayMillis) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, 0, messageType, value, extra,
                    boardGrpNo, tt, delayMillis);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, 0, messageType, value, extra,
                    boardGrpNo, tt, delayMillis);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        return m_currentSendMsg;
    }

    /**
     * Same as the previous variant, but with the on/off flag in place of the extra int.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdType,
                                       int messageType, int value, boolean isReceiveCmd, byte boardGrpNo,
                                       long delayMillis) {
        long tt = System.currentTimeMillis();
        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, 0, messageType, value, isReceiveCmd,
                    boardGrpNo, tt, delayMillis);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, 0, messageType, value, isReceiveCmd,
                    boardGrpNo, tt, delayMillis);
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

    public void setDoorOpen(boolean doorOpen) {
        this.m_bDoorOpen = doorOpen;
    }

    public void setNotHaveSlot(boolean notHasSlot) {
        this.m_bNotHasSlot = notHasSlot;
    }

    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    //延时2秒后开始查询货道信息
    public void sendCmdGetData(boolean isControl, int serialType, int slotNo, int addrNum, byte boardGrpNo) {
        // Starts a slot scan unless the machine is marked as having no slot. The flags are set at
        // once, so the door loop stops sending while the scan runs. For a controlled scan the
        // retry counter in valueInt starts at 0. The first 692 message fires after 2 s and
        // replaces any pending one.
        if (m_bNotHasSlot) {
            return;
        }
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        // Scan message with code 692 and a 1 s span. The slot and address passed in are where the
        // scan starts.
        MsgToSend msgSend = new MsgToSend(serialType, 692, slotNo, addrNum, 0, 10, -1, false, boardGrpNo,
                System.currentTimeMillis(), 1000L, null);
        Handler handler = this.m_ReceiveHandler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 692;
            if (isControl) {
                msgSend.setValueInt(0);
                msgSend.setControl(isControl);
            }
            message.obj = msgSend;
            this.m_ReceiveHandler.removeMessages(692);
            this.m_ReceiveHandler.sendMessageDelayed(message, 2000L);
        }
    }

    private void stopCmdGetDataTimer() {
        Handler handler = this.m_ReceiveHandler;
        if (handler != null) {
            handler.removeMessages(692);
        }
    }

    //查询货道信息，未收到时每10秒重发一次，受控查询超过次数后上报失败
    public void sendCmdGetData(MsgToSend msgSend) {
        // Runs on each 692 message. For a controlled scan with no reply, calls with valueInt 0, 1
        // and 2 each send a query and reschedule 10 s later. The fourth call finds 3 > 2, stops
        // the timer and posts 656 with arg1 -1 and bValue false, about 32 s after the scan began.
        // An uncontrolled scan repeats every 10 s until a 656 reply sets m_bHaveSlotInfo.
        if (m_bNotHasSlot) {
            return;
        }
        if (this.m_ReceiveHandler != null && msgSend != null) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "sendCmdGetData", "sendCmdGetData");
            // A reply has already arrived, because commondAnalyseOrig sets this flag, so only the
            // timer is cleared.
            if (m_bHaveSlotInfo) {
                stopCmdGetDataTimer();
            } else if (msgSend.isControl() && msgSend.getValueInt() > 2) {
                stopCmdGetDataTimer();
                if (this.m_ReceiveHandler != null) {
                    m_bQueryingAllSlotNo = false;
                    Message message = this.m_ReceiveHandler.obtainMessage();
                    message.what = 656;
                    message.arg1 = -1;
                    msgSend.setBValue(false);
                    message.obj = msgSend;
                    this.m_ReceiveHandler.sendMessage(message);
                }
            } else {
                reqSlotNoInfo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                Handler handler = this.m_ReceiveHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 692;
                    if (msgSend.isControl()) {
                        msgSend.setValueInt(msgSend.getValueInt() + 1);
                        message.arg1 = msgSend.getValueInt();
                    }
                    message.obj = msgSend;
                    this.m_ReceiveHandler.removeMessages(692);
                    this.m_ReceiveHandler.sendMessageDelayed(message, 10000L);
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
     *
     * @param adata 数据
     * @return
     */
    private String getCheckSumData(String adata) {
        // Adds the bytes of a hex string modulo 256 and returns that one byte as hex. For 01 02 FF
        // the sum is 258, which wraps to 02.
        String data = "";
        byte[] byts;
        byte check = 0x00;

        byts = TcnUtility.hexStringToBytes(adata);
        for (int i = 0; i < byts.length; i++) {
            check += byts[i];
        }

        byts = new byte[1];
        byts[0] = check;

        data = TcnUtility.bytesToHexString(byts);

        return data;
    }

    /**
     * 获取 校验和 异或
     *
     * @param adata 数据
     * @return
     */
    private String getCheckXorData(String adata) {
        return TcnUtility.getCheckXOR(adata);
    }

    private byte getCheckXorData(byte... data) {
        // XORs every byte in order; null or empty input gives 0. For the status query to board 1,
        // 02^03^01^01^01^03 = 03, which becomes the last byte of the frame.
        byte result = 0x00;
        if (data == null) {
            return result;
        }

        if (data.length < 1) {
            return result;
        }

        result = data[0];

        for (int i = 1; i < data.length; i++) {
            result = (byte) (result ^ data[i]);
        }

        return result;
    }

    private boolean isCanSet() {
        // Settings are refused while a ship or test ship is running, that is, after its frame was
        // accepted (status 1) and before the poll settles it to 2 or 3.
        if (1 == m_bShipStatus) {
            return false;
        }

        if (1 == m_bShipTestStatus) {
            return false;
        }

        return true;
    }

    private void writeData(int cmdType, byte[] byts) {
        // Sends nothing while a firmware upgrade runs. The delayMillis handed to the writer is
        // 5000 for 639 to 644, one hour (3,600,000 ms) for 657 and 658, and 1000 otherwise. 680
        // and 675 also set isNeedRevertLastAddr. The serial type comes from m_currentSendMsg, so
        // callers must refresh it before writing, and an unknown type goes to serial 1.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        long delayMillis = 1000;
        boolean isNeedRevertLastAddr = false;

        if (639 == cmdType || 640 == cmdType || 641 == cmdType || 642 == cmdType || 643 == cmdType || 644 == cmdType) {
            delayMillis = 5000;
            isNeedRevertLastAddr = false;
        } else if (657 == cmdType || 658 == cmdType) {
            delayMillis = 60 * 60 * 1000;
            isNeedRevertLastAddr = false;
        } else if (680 == cmdType || 675 == cmdType) {
            delayMillis = 1000;
            isNeedRevertLastAddr = true;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        //按串口组发送
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        } else {
            m_WriteThread.sendMsg(1, cmdType, delayMillis, byts, isNeedRevertLastAddr);
        }
    }

    private void writeData(int cmdType, int serialType, byte[] byts) {
        // Same as above, but with an explicit serial type that is passed to the writer unchecked.
        // The board-0 temperature and humidity queries and queryStatus use it. 683 joins the
        // isNeedRevertLastAddr list here.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        long delayMillis = 1000;
        boolean isNeedRevertLastAddr = false;

        if (639 == cmdType || 640 == cmdType || 641 == cmdType || 642 == cmdType || 643 == cmdType || 644 == cmdType) {
            delayMillis = 5000;
            isNeedRevertLastAddr = false;
        } else if (657 == cmdType || 658 == cmdType) {
            delayMillis = 60 * 60 * 1000;
            isNeedRevertLastAddr = false;
        } else if (680 == cmdType || 675 == cmdType || 683 == cmdType) {
            delayMillis = 1000;
            isNeedRevertLastAddr = true;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        //按指定串口组发送
        m_WriteThread.sendMsg(serialType, cmdType, delayMillis, byts, isNeedRevertLastAddr);
    }

    /**
     * 取货回复
     */
    private void sendTakeGoodsMessage(int type) {
        // Posts 653 with the given type in arg1; without a handler nothing is posted.
        if (null == m_ReceiveHandler) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 653;

        msg.arg1 = type;
        m_ReceiveHandler.sendMessage(msg);
    }

    //是否在查询所有货道号
    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * 请求货道信息
     */
    private void reqSlotNoInfo(int serialType, int slotNo, int value, byte boardGrpNo) {
        // Queries one slot address as part of a scan. The scan flag is set even when a board group
        // of -1 makes the method return without sending. A busy writer turns the request into a
        // 656 busy message with a 5 s span. Otherwise the current message is reset to 656 for this
        // slot and address, and the query frame is written.
        TcnLog.getInstance().LoggerDebug("ComponentBoard",
                "DriveControlHanBao", "sendCmdGetData", "reqSlotNoInfo serptGrp: " + serialType + " slotNo: "
                        + slotNo + " addrSlotNo: " + value + " boardGrpNo: " + boardGrpNo);

        //清空接收缓存
        m_read_sbuff.delete(0, m_read_sbuff.length());

        //查询所有货道标志
        m_bQueryingAllSlotNo = true;

        if (-1 == boardGrpNo) {
            TcnLog.getInstance().LoggerDebug(
                    "ComponentBoard", "DriveControlHanBao", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 656, slotNo, value, 40, false, boardGrpNo, 5000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 656, slotNo, value, 40, false, boardGrpNo, 5000L, null);
        querySlotExists(serialType, slotNo, value, boardGrpNo);
    }

    //自检
    public void selfCheck(int serialType, byte boardGrpNo) {
        // Pair frame: board group, its complement, command 0x64, its complement, then 0xAA and its
        // complement. For board 1 this is 01 FE 64 9B AA 55. 655 is in isOrigCmd, so the five-byte
        // reply goes through commondAnalyseOrig, which posts 655 with the error code and a new
        // MsgToSend built from the current one.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        // A busy writer queues the request as 655 with a 2 s span, carrying the current message's
        // slot and pay method.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    655, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                655, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 655;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x64;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = (byte) 0xaa;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(655, byts);
    }

    //复位
    public void reset(int serialType, byte boardGrpNo) {
        // Same pair frame with command 0x65 and data 0x55. writeData gives 657 a one-hour
        // delayMillis, and the 657 reply posts its error code in arg1.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    657, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                657, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 657;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x65;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(657, byts);
    }

    //测试模式
    public void testMode(int serialType, byte boardGrpNo) {
        // Command 0x67 with data 0x55. The 658 reply only releases the writer and posts nothing.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    658, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                658, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 658;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x67;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(658, byts);
    }

    /**
     * 设置单个货道为弹簧
     */
    public void setSlotSpring(int serialType, int slotNo, int value, byte boardGrpNo) {
        // Command 0x74; the data byte is the slot address, so address 12 sends 0C F3. The reply
        // posts 659 with the current slot number and error code.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 659, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 659, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 659;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x74;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = Integer.valueOf(value).byteValue();
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(659, byts);
    }

    /**
     * 设置所有货道为弹簧
     */
    public void setSlotAllSpring(int serialType, byte boardGrpNo) {
        // Command 0x75 with data 0x55 for every slot at once. The reply posts 661 with only the
        // error code.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    661, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                661, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 661;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x75;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(661, byts);
    }

    /**
     * 设置单个货道为皮带
     */
    public void setSlotBelt(int serialType, int slotNo, int value, byte boardGrpNo) {
        // Command 0x68 with the slot address as data. The reply posts 660 with slot number and
        // error code.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 660, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 660, slotNo, value, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 660;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x68;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = Integer.valueOf(value).byteValue();
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(660, byts);
    }

    /**
     * 设置所有货道为皮带
     */
    public void setSlotAllBelt(int serialType, byte boardGrpNo) {
        // Command 0x76 with data 0x55. The reply posts 662 with the error code.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType,
                    662, 20, -1, -1, boardGrpNo, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getPayMethod(), serialType,
                662, 20,
                -1, false, boardGrpNo, 2000);
        m_iCmdType = 662;
        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = 0x76;
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(662, byts);
    }

    /**
     * 查询货道是否存在
     */
    public void reqQuerySlotExists(int serialType, int slotNo, int addrSlotNo, byte boardGrpNo) {

        // The command byte is 0x78 plus the address, wrapping at 256: address 5 gives 7D with
        // complement 82. This is the same frame querySlotExists builds, but it is recorded as 666,
        // so the reply posts 666 and does not advance a scan.
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 666, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialType, 666, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 666;
        byte addrNo = Integer.valueOf(addrSlotNo).byteValue();

        byte[] byts = new byte[6];
        byts[0] = boardGrpNo;
        byts[1] = (byte) (~byts[0] & 0xff);
        byts[2] = (byte) (0x78 + addrNo);
        byts[3] = (byte) (~byts[2] & 0xff);
        byts[4] = 0x55;
        byts[5] = (byte) (~byts[4] & 0xff);
        writeData(666, byts);
    }

    public void querySlotAllContinue() {
        // Resends the slot query for the slot and address held by the current message.
        // querySlotExists skips the send while the writer is busy or a ship runs.
        querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }

    /**
     * 轮询读取门的状态
     * @param iSeriType
     * @param bBoardGrp
     * @param iTime
     */
    private void reqReadDoorStatus(int iSeriType,byte bBoardGrp,int iTime)
    {
        // Poll variant used by reqReadDoorStatusLoop; a busy writer skips this round instead of
        // queuing a retry. The frame keeps the pair form: 0xDF with 32 (0x20, its complement),
        // then 0x55 0xAA. iTime and a 500 ms span go into the current message.
        if (!isCanSet())
        {
            return ;
        }

        if (null==m_WriteThread)
        {
            return ;
        }
        if (m_WriteThread.isBusy())
        {
            return ;
        }

        final int iCmd = 680;

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, iCmd, iTime, -1, false,bBoardGrp, 500L);

        m_iCmdType  = iCmd;

        final byte[] bBuffer =
                {
                        bBoardGrp,
                        (byte)(~bBoardGrp & 0xFF),
                        (byte)0xDF,
                        (byte) 32,
                        (byte)(0x55),
                        (byte)(0xAA)
                };
        writeData(iCmd, bBuffer);
    }

    /**
     * Same frame as the poll variant, but a busy writer queues a 680 retry with a 1 s span.
     */
    public void reqReadDoorStatus(int iSeriType,byte bBoardGrp)
    {
        if (!isCanSet())
        {
            return ;
        }

        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 680, 20, -1, -1, bBoardGrp, 1000L);
            return;
        }

        final int iCmd = 680;
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, iCmd, 10, -1, false,bBoardGrp, 1000L);

        m_iCmdType  = iCmd;

        final byte[] bBuffer =
                {
                        bBoardGrp,
                        (byte)(~bBoardGrp & 0xFF),
                        (byte)0xDF,
                        (byte) 32,
                        (byte)(0x55),
                        (byte)(0xAA)
                };
        writeData(iCmd, bBuffer);
    }

    public void reqReadDoorStatusLoop(final int iSeriType, final int bBoardGrp, int iOldSec)
    {
        // Keeps the 691 door poll going. After a door reply (m_bHaveDoorSwitch) the next poll is 1
        // s away and the flag is cleared. Without one, the wait is 5 s, or the old wait plus one
        // when slot info is known and no scan runs, so missing replies stretch it to 2, 3, 4 s and
        // so on. A call whose old wait is above 100 stops the loop. The next 691 is queued before
        // the send, so a skipped send does not end the loop, and during a scan nothing is sent.
        if (null==m_ReceiveHandler)
        {
            return ;
        }

        if (iOldSec>100)
        {
            //超过上限不再继续轮询
            return ;
        }
        final Message Msg = m_ReceiveHandler.obtainMessage();
        Msg.what = 691;
        int iNewSec = 5;
        if (m_bHaveDoorSwitch)
        {
            iNewSec = 1;
            m_bHaveDoorSwitch = false;
        }
        else
        {
            if(m_bHaveSlotInfo&&!m_bQueryingAllSlotNo)
            {
                //当已知有货道信息并且不是在查询全部货道板门信息的时候，就开始轮询用来读取快速读取门状态
                iNewSec = iOldSec + 1;
            }

            if (iNewSec < 1)
            {
                iNewSec = 1;
            }
        }

        Msg.arg1 = iNewSec;
        m_ReceiveHandler.removeMessages(691);
        m_ReceiveHandler.sendMessageDelayed(Msg, iNewSec * 1000);
        if(m_bQueryingAllSlotNo)
        {
            return;
        }
        reqReadDoorStatus(iSeriType, Integer.valueOf(bBoardGrp).byteValue(), 1);
    }

    /**
     * Selection check: records 645 with a 3 s span and the bValue flag, sets m_iNextCmd to 645 and
     * sends the status query. The reply posts 645 with arg2 0 when idle without error, the error
     * code otherwise, -1 for busy states and -2 for state 3. Errors 80, 83 and 84 first go through
     * errHandle, and the clear-fault reply answers instead.
     */
    public void reqSelectSlotNo(int SeriGrp, int SeriType, int Slot_no, byte BoardGrp, boolean Layer)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(SeriGrp,645,SeriType,Slot_no,30,false,BoardGrp,3000L,m_currentSendMsg.getPayMethod(),Layer);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(SeriGrp, 645, SeriType, Slot_no, 30, false,BoardGrp,3000L,m_currentSendMsg.getPayMethod());
        m_currentSendMsg.setBValue(Layer);

        m_iCurrentSeriGrp = SeriGrp;

        m_iNextCmd = 645;
        reqQueryStatus();
    }

    private void reqSelectSlotNo(int seriType, byte boardGrp)
    {
        // Sends only the status query on an explicit serial type; m_iNextCmd is left as it is.
        queryStatus(seriType, boardGrp);
    }

    /**
     * Starts a ship: records 626 with a 10 s span, posts 646 with arg2 1 to report that shipping
     * began, resets m_bShipStatus and sends the status query. With nextCmdType 626, an idle reply
     * without error sends the heat-time ship frame. Any other outcome ends the ship as 646 with
     * arg2 3, or 4 when the state is 3, while errors 80, 83 and 84 go to errHandle.
     */
    public void ship(int SeriGrp,int OrderId,int SeriType,byte BoardGrp,String goods_id,String goods_bin_id,int SlotNo,int Column,int Layer,int ShipType)
    {
        if(m_WriteThread.isBusy())
        {
            sendBusyMessage(SeriGrp, 626, OrderId, SeriType, 100, false, BoardGrp, 10000L, goods_id,
                    goods_bin_id, SlotNo, Column, Layer, ShipType);
            return;
        }

        m_currentSendMsg = getCurrentMessage(SeriGrp, 626, OrderId, SeriType,100,false,BoardGrp, 10000L,
                goods_id,goods_bin_id,SlotNo,Column,Layer,ShipType);

        m_iCurrentSeriGrp = SeriGrp;

        m_iNextCmd = 626;
        m_bShipStatus = -1;
        final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
        MsgToUI.what = 646;
        MsgToUI.arg1 = OrderId;
        MsgToUI.arg2 = 1;
        MsgToUI.obj = new MsgToSend(m_currentSendMsg);

        m_ReceiveHandler.sendMessage(MsgToUI);

        reqQueryStatus();
    }

    private void ship(int seriGrp,int seriOrder,int seriIndex,byte boardGrp,String goods_id,String goods_bin_id,int para_slot_no,int col,int layer,int shipType,int goods_cost,int goods_price,long delayMS) {
        if(m_WriteThread.isBusy())
        {
            sendBusyMessage(seriGrp, 626, seriOrder, seriIndex, goods_price, false, boardGrp, delayMS, goods_id,
                    goods_bin_id, para_slot_no, col, layer, shipType);
            return;
        }
        m_currentSendMsg = getCurrentMessage(seriGrp, 626, seriOrder, seriIndex,goods_price,false,boardGrp, delayMS,
                goods_id,goods_bin_id,para_slot_no,col,layer,shipType);

        m_iCurrentSeriGrp = seriGrp;

        m_iNextCmd = 626;
        m_bShipStatus = -1;
        final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
        MsgToUI.what = 646;
        MsgToUI.arg1 = seriOrder;
        MsgToUI.arg2 = 1;
        MsgToUI.obj = new MsgToSend(m_currentSendMsg);

        m_ReceiveHandler.sendMessage(MsgToUI);

        reqQueryStatus();
    }

    /**
     * 经过查询才发送出货
     * @param boardGrp
     */
    private void ship(int seriType, byte boardGrp)
    {
        // Status query on an explicit serial type with 626 queued. The current message is not
        // refreshed, so the ship frame that follows uses the address and heat time it already
        // holds.
        if(m_WriteThread.isBusy())
        {
             return;
        }
        m_iNextCmd = 626;
       queryStatus(seriType, boardGrp);
    }

    /**
     * Test counterpart of ship. It records 651 with a 2 s span (the busy retry uses 3 s), clears
     * m_bShipTestStatus, posts 647 with arg2 1 and queries status; an idle reply sends the
     * heat-time test frame. The 647 start message carries m_currentSendMsg itself, so later
     * requests change what it holds.
     */
    public void shipTest(int SeriGrp,int OrderId,int SeriType,byte BoardGrp,int SlotNo,int Column,int Layer,int ShipType)
    {
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(SeriGrp,651,OrderId,SeriType,30,false,BoardGrp,3000L,m_currentSendMsg.getPayMethod(),SlotNo,Column,Layer,ShipType);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(SeriGrp, 651, OrderId, SeriType,20,false,BoardGrp,2000L,m_currentSendMsg.getPayMethod(),SlotNo,Column,Layer,ShipType);

        m_iCurrentSeriGrp = SeriGrp;

        m_bShipTestStatus = -1;

        m_iNextCmd = 651;

        if (null!=m_ReceiveHandler)
        {
            final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
            MsgToUI.what = 647;
            MsgToUI.arg1 = OrderId;
            MsgToUI.arg2 = 1;
            MsgToUI.obj = m_currentSendMsg;

            m_ReceiveHandler.sendMessage(MsgToUI);
        }
        reqQueryStatus();
    }

    private void shipTest(int seriType,byte boardGrp) {
        if(m_WriteThread.isBusy())
        {
            return;
        }
        m_iNextCmd = 651;
        queryStatus(seriType, boardGrp);
    }

    public void reqQueryShipStatusDelay()
    {
        // Ship status poll. It does nothing while the board state is 1; otherwise it queries
        // status with 646 queued and schedules 648 for 500 ms later, replacing any earlier one.
        // The accepted ship reply sets the state to 2 just before the first call, and the 646
        // branch removes 648 once the board returns to state 1.
        if(1 == m_iQueryStatus)
        {
            return;
        }
        reqQueryShipStatusWhenShip();
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(648);
            m_ReceiveHandler.sendEmptyMessageDelayed(648,500);
        }
    }

    public void removeQueryShipStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(648);
        }
    }

    public void reqQueryDoorShipStatusDelay()
    {
        // Runs only while a ship is in progress (status 1). It queues code 9 so that the reply
        // settles the ship result, and schedules 687 for 500 ms later. The 685 door reply calls it
        // after setting the board state to 2.
        if(1 != m_bShipStatus)
        {
            return;
        }
        m_iNextCmd = 9;
        reqQueryStatus(false);
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(687);
            m_ReceiveHandler.sendEmptyMessageDelayed(687,500);
        }
    }

    public void removeQueryDoorShipStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(687);
        }
    }

    public void reqQueryStatusBusyDelay(int iNextCmd)
    {
        // Runs only while the board state is 2; each caller in commondAnalyse sets that state just
        // before calling, so the first query always goes out. The given code is queued in
        // m_iNextCmd and also carried in arg1 of a 649 message 500 ms later, replacing any pending
        // one. Most poll branches remove 649 once the state is 1 or 3.
        if(2 != m_iQueryStatus)
        {
            return;
        }
        m_iNextCmd = iNextCmd;
        reqQueryStatus(false);
        if (null!=m_ReceiveHandler)
        {
            final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
            MsgToUI.what = 649;
            MsgToUI.arg1 = iNextCmd;
            m_ReceiveHandler.removeMessages(649);
            m_ReceiveHandler.sendMessageDelayed(MsgToUI,500);
        }
    }

    public void removeQueryStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(649);
        }
    }

    public void reqQueryStatusBusyDelayUpAndBack(int iNextCmd)
    {
        // Like the busy-delay poll, but the query is always sent. 699 is rescheduled only while
        // the state is 2, and the code-11 branch removes it when the board reports state 1.
        if(2 != m_iQueryStatus)
        {
            m_iNextCmd = iNextCmd;
            reqQueryStatus(false);
            return;
        }
        m_iNextCmd = iNextCmd;
        reqQueryStatus(false);
        if (null!=m_ReceiveHandler)
        {
            final  Message MsgToUI = m_ReceiveHandler.obtainMessage();
            MsgToUI.what = 699;
            MsgToUI.arg1 = iNextCmd;
            m_ReceiveHandler.removeMessages(699);
            m_ReceiveHandler.sendMessageDelayed(MsgToUI,500);
        }
    }

    public void removeQueryStatusUpAndBack()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(699);
        }
    }

    public void reqQueryTakeGoodsStatusDelay()
    {
        // While the board reports state 3, this queries status with no follow-up command and
        // reschedules 650 every 500 ms. A reply with state 1 removes 650 in the status, 50, 52 and
        // 53 branches.
        if(3 != m_iQueryStatus)
        {
            return;
        }

        reqQueryTakeGoodsStatus();
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(650);
            m_ReceiveHandler.sendEmptyMessageDelayed(650,500);
        }
    }

    public void removeQueryTakeGoodsStatus()
    {
        if (null!=m_ReceiveHandler)
        {
            m_ReceiveHandler.removeMessages(650);
        }
    }

    public void reqQueryStatus(int iSeriType, byte bBoardGrp)
    {
        // Plain status query. The reply goes through the status branch with whatever m_iNextCmd
        // holds and is posted as 625 unless that command is 645, 626 or 651.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 625, 20, -1, -1, bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 625,10,-1,false,bBoardGrp, 1000L);

        reqQueryStatus();
    }

    private void reqQueryStatus(MsgToSend msg)
    {
        // Retry path from handleBusyMessage: the queued object is adopted as the current message,
        // so its board group is the one queried.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(), 625, 20, -1, -1, msg.getBoardGrp(), 2000L);
            return ;
        }
        m_currentSendMsg = msg;
        reqQueryStatus();
    }

    /**
     * 设置取货门命令
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqSetTakeGoodsDoorControl(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        // Door request: stores 1 for open or 2 for close, queues 627 and queries status. An idle
        // reply sends the 0x03 door frame, and state 2 requeues the request through 652. The
        // board's 03 reply posts 627 and, for error 0 or 35, starts a busy-delay poll with code 1
        // or -1.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 627, 20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 627,20,-1, bFlag,bBoardGrp, 2000L);

        m_iNextCmd = 627 ;

        if(bFlag)
        {
            m_bDoorControl = 1;
        }
        else
        {
            m_bDoorControl = 2;
        }

        reqQueryStatus();
    }

    /**
     * 重新发送打开取货门命令(出货底下)
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    private void reqSetTakeGoodsDoorControlShip(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        // Door control after a ship. The status query is skipped and the 0x03 frame is written at
        // once as 685; its reply starts the ship-status poll with code 9 whatever the error.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 685, 20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 685,20,-1, bFlag,bBoardGrp, 2000L);

        if(bFlag)
        {
            m_bDoorControlShip = 1;
        }
        else
        {
            m_bDoorControlShip = 2;
        }

        reqSetTakeGoodsDoorControlShip();
    }

    /**
     * 重新发送打开取货门命令(出货检测底下)
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    private void reqSetTakeGoodsDoorControlShipTest(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        // Door control after a test ship (686). Its reply polls with code 10 on error 0 and with
        // -1 on error 35.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 686, 20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 686,20,-1, bFlag,bBoardGrp, 2000L);

        if(bFlag)
        {
            m_bDoorControlShipTest = 1;
        }
        else
        {
            m_bDoorControlShipTest = 2;
        }

        reqSetTakeGoodsDoorControlShipTest();
    }

    /**
     * 测试梯子
     * @param iFloor 阶层
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqLifterUp(int iFloor,int iSeriType,byte bBoardGrp)
    {
        // Lifter request. The floor becomes the single data byte of the 0x04 frame, so values
        // above 255 wrap, and a negative floor updates the current message but sends nothing. An
        // idle reply sends the frame. The 04 reply posts 628 with the floor in arg2 and, on error
        // 0, polls with code 2.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 628, 20, iFloor, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 628,20,iFloor, -1,bBoardGrp, 2000L);

        if(iFloor < 0)
        {
            return ;
        }
        m_iNextCmd = 628;
        m_iFloor = iFloor;
        reqQueryStatus();
    }

    /**
     * 电梯复位
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqLifterBackHome(int iSeriType,byte bBoardGrp)
    {
        // Lifter home request: 629 is queued behind the status query. The 05 reply posts 629 with
        // its error and, on error 0, polls with code 3.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 629, 20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 629,20,-1, false,bBoardGrp, 2000L);

        m_iNextCmd = 629;

        reqQueryStatus();
    }

    /**
     * 是否需要升降梯
     */
    private boolean isNeedLifterUpAndBackHomeWhenNoBuy()
    {
        // True when the writer is idle, no ship runs, the setting is at least 1 minute and that
        // many minutes have passed since the last lift. Example: 30 minutes needs 1,800,000 ms
        // since m_lLastLifterUpTime; the product is computed as a long because the field is a
        // long.
        if (isBusy())
        {
            return false;
        }

        if (!isCanSet())
        {
            return false;
        }

        return (m_iUpNoBuyMinutTime >= 1) && Math.abs(System.currentTimeMillis() - m_lLastLifterUpTime) >= m_iUpNoBuyMinutTime * 60 * 1000;
    }

    private void reqLifterUpAndBackHomeWhenNoBuy()
    {
        // Queues 688 with the fixed floor 80 and queries status, using the board of whatever the
        // current message holds. The idle reply marks the idle lift, records the time and sends
        // the lifter frame, so the 04 reply then polls with code 11 instead of 2.
        if (isBusy())
        {
             return ;
        }

        if (!isCanSet())
        {
            return ;
        }

        m_iNextCmd = 688;
        m_iFloor = 80;//固定80阶
        reqQueryStatus();
    }

    /**
     * 开关接单板
     * @param bFlag true代表打开，false代表关闭
     * @param iSeriType 方式
     * @param bBoardGrp 控制板号
     */
    public void reqSetClapboardSwitch(boolean bFlag,int iSeriType,byte bBoardGrp)
    {
        // Stores 0 for true and 1 for false, queues 630 and queries status. The 06 reply posts 630
        // with that byte in obj and, on error 0, polls with code 4.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 630,20, -1, bFlag,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 630,20,-1, bFlag,bBoardGrp, 2000L);

        m_iNextCmd = 630;
        if(bFlag)
        {
            m_bClapBoardControl = 0;
        }
        else
        {
            m_bClapBoardControl = 1;
        }
        reqQueryStatus();
    }

    public void reqCoolOpen(int iSeriType,byte bBoardGrp)
    {
        // Queues 631 behind the status query. The idle reply sends the 0x07 frame with data 01 AA
        // AA, and the 07 reply polls with code 5.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 631,20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 631,20,-1, -1,bBoardGrp, 2000L);

        m_iNextCmd = 631;

        reqQueryStatus();
    }

    public void reqHeatOpen(int iSeriType,byte bBoardGrp)
    {
        // Queues 632; the idle reply sends the 0x07 frame with data 01 AA 55, and the 07 reply
        // polls with code 6.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 632,20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 632,20,-1, false,bBoardGrp, 2000L);

        m_iNextCmd = 632;

        reqQueryStatus();
    }

    public void reqCoolAndHeatClose(int iSeriType,byte bBoardGrp)
    {
        // Delegates to setTempControlClose, which writes the six-byte 0xCC frame recorded as 682,
        // not the 0x07 frame that the private reqCoolAndHeatClose builds.
        setTempControlClose(iSeriType,bBoardGrp);
    }

    public void reqClearFaults(int iSeriType,byte bBoardGrp)
    {
        // Queues 634. The idle reply sends the 0x50 frame, and the 50 reply posts 634 with the
        // board state and error.
        if (null==m_WriteThread)
        {
            return ;
        }

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 634,20, -1, -1,bBoardGrp, 2000L);
            return ;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 634,20,-1, false,bBoardGrp, 2000L);

        m_iNextCmd = 634;

        reqQueryStatus();
    }

	/**
	 * 查询机器参数
	 *
	 * @param iAddr 参数地址
	 * @param iAddrNum 板子的通信地址
	 * @param iBoardGrp 柜号
	 */
	public void reqQueryParameters(int iAddr, int iAddrNum, byte iBoardGrp) {
        // A negative address is ignored before anything is recorded. The address is kept in
        // m_iParmAddr because the 0x51 frame is built later, after the status reply. The 51 reply
        // posts under the command in progress, with the status byte as a number in arg1 and the
        // four-digit value in arg2.
        if (iAddr < 0) {
            return;
		}
		
        if (m_WriteThread == null) {
            return;
		}
		
		if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 635, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 635, 2 * 10, iAddr, false, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 635;
        this.m_iParmAddr = iAddr;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 查询机器板子信息
     *
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqQueryDriverBoard(int iAddrNum, byte iBoardGrp) {
        // Queues 636 behind the status query. The 52 reply posts 636 with the board state mapped
        // from its status byte (00 to 1, 01 to 2, 02 to 3, anything else to -1) and the error
        // code.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
        	sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 636, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 636, 2 * 10, -1, false, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 636;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 开关输出
     *
     * @param iCoilNo  开关号
     * @param iVal     开关值 0：断开，1：导通
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqSetSwitchOutPutStatus(int iCoilNo, int iVal, int iAddrNum, byte iBoardGrp) {
        // Queues 637. Coil number and value reach only the current message and busy retries, and
        // the idle status reply just releases the writer.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 637, 2 * 10, iCoilNo, iVal, iBoardGrp, 2 * 1000);
            return;
		}
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 637, 2 * 10, iCoilNo, iVal, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 637;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 设置控制板通信地址
     */
    public void reqSetId(int iAddr, int iAddrNum, byte iBoardGrp) {
        // The new id waits in m_iSetId. The 0x80 frame sends it in both address bytes, and the 80
        // reply posts 638 with the byte after the command code in arg1 and as text in obj.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 638, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 638, 2 * 10, iAddr, false, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 638;
        this.m_iSetId = iAddr;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 设置层出货光耦的步进值
     */
    public void reqSetLightOutStep(int iAddr, int iAddrNum, byte iBoardGrp) {
        // iAddr is stored in m_iParmValue, which the 0x81 frame later sends as its data byte. The
        // 81 reply posts 639 with the byte at chars 10 to 12 in arg1 and the error from chars 8 to
        // 10 in arg2.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 639, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
            return;
        }
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 639, 2 * 10, iAddr, -1, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 639;
        this.m_iParmValue = iAddr;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 设置控制板参数
     *
     * @param iAddr    参数地址
     * @param iValue   参数值
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqSetParameters(int iAddr, int iValue, int iAddrNum, byte iBoardGrp) {
        // Address and value wait in m_iParmAddr and m_iParmValue until the idle reply. The 0x82
        // frame then sends the address and the value as two bytes. The 82 reply posts 640 with the
        // address byte in arg1, the error in arg2 and the four-digit value in obj.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 640, 2 * 10, iAddr, iValue, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 640, 2 * 10, iAddr, iValue, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 640;
        this.m_iParmAddr = iAddr;
        this.m_iParmValue = iValue;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 清出厂设置,恢复出场设置
     *
     * @param iAddrNum 板子的通信地址
     * @param iBoardGrp 柜号
     */
    public void reqFactoryReset(int iAddrNum, byte iBoardGrp) {
        // Queues 641. The idle reply sends the 0x83 frame, which writeData gives a 5000 ms
        // delayMillis, and the 83 reply posts 641 with the error in arg1.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 641, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
		}
		
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 641, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 641;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 检测光耦
     */
    public void reqLightDetect(int iFloor, int iDirection, int iAddrNum, byte iBoardGrp) {
        // Floor and direction wait in m_iFloor and m_iDirection. The 0x84 frame sends direction
        // then floor, and the 84 reply posts 642 with 0 for status byte 00 and 1 otherwise,
        // echoing the floor and direction.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 642, 2 * 10, iFloor, iDirection, iBoardGrp, 2 * 1000);
            return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 642, 2 * 10, iFloor, iDirection, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 642;
        this.m_iFloor = iFloor;
        this.m_iDirection = iDirection;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 检测光耦
     */
    public void reqLightDetect(String iSelect, int iAddrNum, byte iBoardGrp) {
        // Unknown or empty labels send nothing. Example: "3(B->A)" is index 5, which gives floor 3
        // and direction 1.
        if (iSelect != null && iSelect.length() >= 1) {
            if (iSelect.equals(LIGHT_CHECK_SELECT[0])) {
                reqLightDetect(1, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[1])) {
                reqLightDetect(1, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[2])) {
                reqLightDetect(2, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[3])) {
                reqLightDetect(2, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[4])) {
                reqLightDetect(3, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[5])) {
                reqLightDetect(3, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[6])) {
                reqLightDetect(4, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[7])) {
                reqLightDetect(4, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[8])) {
                reqLightDetect(5, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[9])) {
                reqLightDetect(5, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[10])) {
                reqLightDetect(6, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[11])) {
                reqLightDetect(6, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[12])) {
                reqLightDetect(7, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[13])) {
                reqLightDetect(7, 1, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[14])) {
                reqLightDetect(8, 0, iAddrNum, iBoardGrp);
            } else if (iSelect.equals(LIGHT_CHECK_SELECT[15])) {
                reqLightDetect(8, 1, iAddrNum, iBoardGrp);
            }
		}
	}

    /**
	 * 出货检测指令
	 * @param iAddrNum 板子的通信地址
	 * @param iBoardGrp 柜号
	 */
    public void reqShipDetect(int iAddrNum, byte iBoardGrp) {
        // Queues 643. The 0x85 frame follows the idle reply, and the 85 reply posts 643 with arg1
        // 1 only for status byte 01.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 643, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
            return;
        }
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), iAddrNum, 643, 2 * 10, -1, -1, iBoardGrp, 2 * 1000);
        this.m_iNextCmd = 643;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 开关量输入
     * @param input 输入号
     * @param addrNum 板子的通信地址
     * @param iboardGrp 柜号
     */
    public void reqSwitchInPutDetect(int input, int addrNum, byte iboardGrp) {
        // Queues 644. Like 637, the idle reply only releases the writer, so no 0x86 frame is built
        // here.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), addrNum, 644, 2 * 10, input, -1, iboardGrp, 2 * 1000);
            return;
		}
        this.m_currentSendMsg = getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), addrNum, 644, 2 * 10, input, -1, iboardGrp, 2 * 1000);
        this.m_iNextCmd = 644;
        // 发送立即查询指令
        reqQueryStatus();
    }

    /**
     * 出货过程中查询出货状态
     */
    private void reqQueryShipStatusWhenShip() {
        // Queues 646 and queries status. A busy writer means nothing is sent this round, and the
        // next 648 poll tries again.
        m_iNextCmd = 646;
        reqQueryStatus(false);
    }

    /**
     * 查询取货口状态
     */
    private void reqQueryTakeGoodsStatus() {
        // Clears the follow-up, so the reply only updates the state and posts 625.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * 查询板卡状态
     */
    private void reqQueryStatus(boolean iIsAll) {
        // Same frame as reqQueryStatus(); the flag takes no part in building it.
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        m_iCmdType = 625;

        byte[] _cmd = new byte[7];
		_cmd[0] = 0x02;

		_cmd[1] = 0x03;
        _cmd[2] = 0x01;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = m_currentSendMsg.getBoardGrp();

		_cmd[5] = 0x03;
        _cmd[6] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5]);

		writeData(m_iCmdType, _cmd);
	}

    /**
     * 查询板卡状态
     */
    private void queryStatus(int iAddrNum, byte iBoard) {
        // Status query to an explicit serial type and board, leaving m_currentSendMsg untouched.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 625;

        byte[] _cmd = new byte[7];
        _cmd[0] = 0x02;

        _cmd[1] = 0x03;
        _cmd[2] = 0x01;

        _cmd[3] = iBoard;
        _cmd[4] = iBoard;

        _cmd[5] = 0x03;
        _cmd[6] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5]);

        writeData(m_iCmdType, iAddrNum, _cmd);
    }

    /**
     * 查询板卡状态
     */
    private void reqQueryStatus() {
        // Core status query: 02 (head), 03 (length), 01 (command), the board group twice, 03
        // (tail), then the XOR of those six bytes. For board 1 this is 02 03 01 01 01 03 03.
        // m_iCmdType becomes 625, so protocolAnalyse uses the framed parser and commondAnalyse
        // reads command code 01.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 625;

        byte[] _cmd = new byte[7];
        _cmd[0] = 0x02;

        _cmd[1] = 0x03;
        _cmd[2] = 0x01;

        _cmd[3] = m_currentSendMsg.getBoardGrp();
        _cmd[4] = m_currentSendMsg.getBoardGrp();

        _cmd[5] = 0x03;
        _cmd[6] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5]);

        writeData(m_iCmdType, _cmd);
    }

    /**
     * 按模式出货，未知模式按0发送
     */
    private void reqShipWithMode(int iMode) {
        // Mode frame. The switch passes modes 0, 1, 2, 3, 6 and 7 through and sends 0 for any
        // other mode. Byte 7 is the low byte of board + address + mode + 0, so board 1, address 5,
        // mode 2 gives 08. A negative address sends nothing.
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        m_iCmdType = 626;

        byte _iMode = 0;
        switch (iMode) {
		case 0:
		default:
            _iMode = 0;
			break;

		case 1:
            // 前螺旋+后螺旋
            _iMode = 1;
			break;
			
		case 2:
			// 前螺旋+后皮带
			_iMode = 2;
			break;

		case 3:
			// 推货
			_iMode = 3;
			break;

		case 6:
			// 全发送
			_iMode = 6;
			break;
		
		case 7:
			// heat start
			_iMode = 7;
			break;
		}

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;
        _cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

        _cmd[5] = _iMode;
		_cmd[6] = 0x00;
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
        _cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(626, _cmd);
	}

    /**
     * 按规格(行，列)出货
     */
    private void reqShipWithRowColumn(int iRow, int iColumn, int iShipMode) {
        // Row and column take the places of the address and mode bytes, and byte 6 is 1 only for
        // ship mode 1. Row and column values above 255 wrap.
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        m_iCmdType = 626;

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;

		_cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(iRow).byteValue();

        _cmd[5] = Integer.valueOf(iColumn).byteValue();
        if (1 == iShipMode) {
            _cmd[6] = 0x01;
        } else {
            _cmd[6] = 0x00;
        }

        _cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(626, _cmd);
	}

    /**
     * 按加热时间出货
     */
    private void reqShipWithHeatTime(int iTime) {
        // Heat time goes out in two bytes, high then low, with negatives clamped to 0. Example:
        // 300 s gives 01 and 2C (1 × 256 + 44); from 65,536 up the high byte wraps. Both the
        // status-reply path and the clear-fault retry send this frame.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        if (iTime < 0) {
            iTime = 0;
		}
		
        m_iCmdType = 626;

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;
        _cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

		// 时间高字节、低字节
		_cmd[5] = Integer.valueOf(iTime / 256).byteValue();
		_cmd[6] = Integer.valueOf(iTime % 256).byteValue();
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(626, _cmd);
	}

    // =============================== 出货测试 ==============================

    /**
     * 按模式出货测试
     *
     * @param iMode 出货模式
     */
    private void reqShipTestWithMode(int iMode) {
        // Test copy of the mode frame, recorded as 651 so that the 02 reply starts the test poll
        // instead of the ship poll.
        if (m_WriteThread == null) {
            return;
		}
		
        if (m_WriteThread.isBusy()) {
            return;
		}
		
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 651;

        byte _iMode = 0;
        switch (iMode) {
		case 0:
		default:
            _iMode = 0;
			break;

		case 1:
            // 前螺旋+后螺旋
            _iMode = 1;
			break;
			
		case 2:
			// 前螺旋+后皮带
			_iMode = 2;
			break;

		case 3:
			// 推货
			_iMode = 3;
			break;
		case 6:
			// 全发送
			_iMode = 6;
			break;
		case 7:
            // heat start
            _iMode = 7;
            break;
        }

        byte[] _cmd = new byte[10];
		_cmd[0] = 0x02;

		_cmd[1] = 0x06;
        _cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

        _cmd[5] = _iMode;
		_cmd[6] = 0x00;
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;
		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(651, _cmd);
	}

    /**
     * 按行号规格出货测试
     *
     * @param iRow    0 - ff
     * @param iColumn 0 - ff
     */
    private void reqShipTestWithRowColumn(int iRow, int iColumn) {
        // Test copy of the row-and-column frame; byte 6 is always 0 here.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        m_iCmdType = 651;

        byte[] _cmd = new byte[10];

		_cmd[0] = 0x02;
		_cmd[1] = 0x06;

		_cmd[2] = 0x02;

		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = Integer.valueOf(iRow).byteValue();

		_cmd[5] = Integer.valueOf(iColumn).byteValue();

		_cmd[6] = 0x00;
		_cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
		_cmd[8] = 0x03;

		_cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

		writeData(651, _cmd);
	}

    /**
     * 按加热时间出货测试
     */
    private void reqShipTestWithHeatTime(int iTime) {
        // Test copy of the heat-time frame with the same clamping and byte split, recorded as 651.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
		}
		
        if (iTime < 0) {
            iTime = 0;
		}
		
        m_iCmdType = 651;

        byte[] _cmd = new byte[10];
        _cmd[0] = 0x02;

        _cmd[1] = 0x06;
        _cmd[2] = 0x02;

        _cmd[3] = m_currentSendMsg.getBoardGrp();
        _cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

        // 时间高字节、低字节
        _cmd[5] = Integer.valueOf(iTime / 256).byteValue();
        _cmd[6] = Integer.valueOf(iTime % 256).byteValue();
        _cmd[7] = (byte) (_cmd[3] + _cmd[4] + _cmd[5] + _cmd[6]);
        _cmd[8] = 0x03;
        _cmd[9] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6], _cmd[7], _cmd[8]);

        writeData(651, _cmd);
    }

    /**
	 * 取货口门控制
	 */
	private void reqSetTakeGoodsDoorControl() {
		// 0x03 door frame whose byte 5 is board plus door byte. For board 1 opening, the frame is
		// 02 04 03 01 01 02 03 04, the last byte being the XOR of the rest.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}
        if (-1 == m_bDoorControl) {
            return;
        }
		m_iCmdType = 627;

        byte[] _cmd = new byte[8];
		_cmd[0] = 0x02;
        _cmd[1] = 0x04;
		_cmd[2] = 0x03;
		_cmd[3] = m_currentSendMsg.getBoardGrp();
		_cmd[4] = m_bDoorControl;
        _cmd[5] = (byte) (_cmd[3] + _cmd[4]);
        _cmd[6] = 0x03;
        _cmd[7] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6]);

		writeData(627, _cmd);
	}

    /**
     * 出货时取货口门控制
     */
    private void reqSetTakeGoodsDoorControlShip() {
        // Same door frame built from the ship door byte and recorded as 685.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShip) {
            return;
        }
        m_iCmdType = 685;

        byte[] _cmd = new byte[8];
        _cmd[0] = 0x02;
        _cmd[1] = 0x04;
        _cmd[2] = 0x03;
        _cmd[3] = m_currentSendMsg.getBoardGrp();
        _cmd[4] = m_bDoorControlShip;
        _cmd[5] = (byte) (_cmd[3] + _cmd[4]);
        _cmd[6] = 0x03;
        _cmd[7] = getCheckXorData(_cmd[0], _cmd[1], _cmd[2], _cmd[3], _cmd[4], _cmd[5], _cmd[6]);

        writeData(685, _cmd);
    }

	/**
	 * 请求出货门控制码(测试船运)
	 */
	private void reqSetTakeGoodsDoorControlShipTest()
	{
		// Same door frame built from the test door byte and recorded as 686.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_bDoorControlShipTest == -1)
		{// 数据无效.
			return;
		}

		m_iCmdType = 686;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x03;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_bDoorControlShipTest;// 4. 数据
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(686, check_tmp);
	}

	/**
	 * 请求出货门控制码
	 */
	private void reqSetTakeGoodsDoorControl(byte doorControl)
	{
		// Sets the door byte itself and sends without the -1 check. The clear-fault branch calls
		// it with 1, the open value, after a previous error 35.
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		this.m_bDoorControl = doorControl;
		m_iCmdType = 627;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x03;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_bDoorControl;// 4. 数据
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(627, check_tmp);
	}

	/**
	 * 请求升降机上升到指定层
	 */
	private void reqLifterUp()
	{
		// Sends the stored floor as one byte, so the idle-lift floor 80 goes out as 0x50; the sum
		// byte is board plus floor.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_iFloor < 0)
		{// 数据无效.
			return;
		}

		m_iCmdType = 628;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x04;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = (byte) m_iFloor;// 层地址 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(m_iCmdType, check_tmp);
	}

	/**
	 * 请求电梯归家
	 */
	private void reqLifterBackHome()
	{
		// No data byte: the board group fills both address bytes, as in the status query, with
		// command 0x05.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 629;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = 0x05;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(629, check_tmp);
	}

	/**
	 * 设置挡板开关 控制码
	 */
	private void reqSetClapboardSwitch()
	{
		// 0x06 frame carrying the clapboard byte, with the sum byte being board plus that byte.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_bClapBoardControl == -1)
		{// 数据无效.
			return;
		}

		m_iCmdType = 630;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x06;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_bClapBoardControl;// 4. 数据 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(630, check_tmp);
	}

	/**
	 * 设置制冷开
	 */
	private void reqCoolOpen()
	{
		// Sum example for board 1: 1 + 1 + 0xAA + 0xAA = 342, whose low byte 0x56 is sent.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 631;
		byte check_tmp[] = new byte[10];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x06;// 2. 数据帧长度
		check_tmp[2] = 0x07;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = 0x01;// 4. 数据
		check_tmp[5] = (byte) 0xAA;
		check_tmp[6] = (byte) 0xAA;
		check_tmp[7] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5] + check_tmp[6]);// 5. 校验和
		check_tmp[8] = 0x03;// 6. 包尾
		check_tmp[9] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7], check_tmp[8]);// 7. 校验位.
		writeData(631, check_tmp);
	}

	/**
	 * 设置制热开
	 */
	private void reqHeatOpen()
	{
		// Same layout as the cooling frame with data 01 AA 55.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 632;
		byte check_tmp[] = new byte[10];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x06;// 2. 数据帧长度
		check_tmp[2] = 0x07;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = 0x01;// 4. 数据
		check_tmp[5] = (byte) 0xAA;
		check_tmp[6] = 0x55;
		check_tmp[7] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5] + check_tmp[6]);// 5. 校验和
		check_tmp[8] = 0x03;// 6. 包尾
		check_tmp[9] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7], check_tmp[8]);// 7. 校验位.
		writeData(632, check_tmp);
	}

	/**
	 * 设置关闭制冷制热
	 */
	private void reqCoolAndHeatClose()
	{
		// Same layout with data 01 55 AA, recorded as 633.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 633;
		byte check_tmp[] = new byte[10];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x06;// 2. 数据帧长度
		check_tmp[2] = 0x07;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = 0x01;// 4. 数据
		check_tmp[5] = 0x55;
		check_tmp[6] = (byte) 0xAA;
		check_tmp[7] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5] + check_tmp[6]);// 5. 校验和
		check_tmp[8] = 0x03;// 6. 包尾
		check_tmp[9] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7], check_tmp[8]);// 7. 校验位.
		writeData(633, check_tmp);
	}

	/**
	 * 清除错误状态码
	 */
	private void reqClearFaults()
	{
		// Sent by errHandle as well as after the queued 634 request. The 50 reply then decides
		// from m_iNextCmd and m_iPreErrCode whether to resume a command.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 634;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = 0x50;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(634, check_tmp);
	}

	/**
	 * 请求查询参数
	 */
	private void reqQueryParameters()
	{
		// Returns while m_iParmAddr is negative, which is its state before any parameter request
		// has been made.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_iParmAddr < 0)
		{
			return;
		}

		m_iCmdType = 635;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x51;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = (byte) m_iParmAddr;// 参数地址 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(635, check_tmp);
	}

	/**
	 * 查询温度
	 */
	private void reqQueryTemp(int serialType, byte boardGrp)
	{
		// Reads parameter 0x39 (57). The 51 branch treats status byte 57 as a temperature and
		// schedules another 675 message after 120 s. A busy writer skips the send, and the frame
		// goes to the serial type held by the current message.
		if (null == m_WriteThread)
		{
			return;
		}
		if (!isCanSet())
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iReqTempCount++;
		m_iCmdType = 675;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = 0x51;// 3. 命令
		check_tmp[3] = boardGrp;// 板子组地址
		check_tmp[4] = 0x39;// 参数地址 
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(675, check_tmp);
	}

	/**
	 * Board-0 temperature query on an explicit serial type, built in the shared eight-byte buffer.
	 * A serial type without a completed scan is skipped.
	 */
	private void reqQueryTemp(int baudrate_sunny_boxs)
	{
		if(!isHasSeriport(baudrate_sunny_boxs))
			return;
		
		if(!isCanSet())
			return;
		
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iReqTempCount++;
		m_iCmdType = 675;
		
		
		m_bCmdDataB8[0] = 0x02;// 1. 包头
		m_bCmdDataB8[1] = 0x04;// 2. 数据帧长度
		m_bCmdDataB8[2] = 0x51;// 3. 命令
		m_bCmdDataB8[3] = 0;// 板子组地址
		m_bCmdDataB8[4] = 0x39;// 参数地址 
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);// 5. 校验和
		m_bCmdDataB8[6] = 0x03;// 6. 包尾
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
				m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);// 7. 校验位.

		writeData(675, baudrate_sunny_boxs, m_bCmdDataB8);
	}

	/**
	 * 查询湿度
	 */
	private void reqQueryHumidity(int baudrate_sunny_boxs)
	{
		// Same shape with parameter 0x2F (47), recorded as 681. 681 is not in isOrigCmd, so the
		// reply goes to the framed parser, whose 51 branch posts 681 with the status byte in arg1.
		if(!isHasSeriport(baudrate_sunny_boxs))
			return;
		
		if(!isCanSet())
			return;
		
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}
		
		m_iReqHumidityCount++;
		m_iCmdType = 681;
		
		
		m_bCmdDataB8[0] = 0x02;// 1. 包头
		m_bCmdDataB8[1] = 0x04;// 2. 数据帧长度
		m_bCmdDataB8[2] = 0x51;// 3. 命令
		m_bCmdDataB8[3] = 0;// 板子组地址
		m_bCmdDataB8[4] = 0x2f;// 参数地址 
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);// 5. 校验和
		m_bCmdDataB8[6] = 0x03;// 6. 包尾
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
				m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);// 7. 校验位.
		
		writeData(681, baudrate_sunny_boxs, m_bCmdDataB8);
	}

	/**
	 * 查询驱动板
	 */
	private void reqQueryDriverBoard()
	{
		// 0x52 frame with the board group in both address bytes.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 636;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = 0x52;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(636, check_tmp);
	}

	/**
	 * 开启加热
	 */
	public void reqMicOverHeatingOpen(int boardGrp, byte boardAddr, int heatTimeSeconds)
	{
		// Heat request. A busy writer queues it as 695 with a 6 s span and the seconds in pram1.
		// Otherwise 697 is rescheduled for the end of the heat and the 0x53 frame is sent.
		// Example: a 120 s heat started 30 s ago leaves 90 s; a new 60 s request becomes 90, so
		// 697 fires 90,000 ms from now. Before any heat the remainder is far below zero, so the
		// request is used as given.
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			int slotNo = m_currentSendMsg.getSlotNo();
			String payMethod = m_currentSendMsg.getPayMethod();
			sendBusyMessage(slotNo, payMethod, boardGrp,
					695, 50,
					heatTimeSeconds, -1, boardAddr, 6 * 1000);
			return;
		}
		
		m_iCmdType = 695;
		if (heatTimeSeconds <= 0)
		{// 数据无效.
			return;
		}
		// Keeps the longer of the time left on the earlier heat and the requested duration, so a
		// shorter request never cuts an earlier, longer one that is still running.
		int remainSeconds = m_iHeatTimeSeconds - (int) (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) / 1000);
		if(remainSeconds > heatTimeSeconds) {
			heatTimeSeconds = remainSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();// 获取当前时间，单位毫秒.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"reqMicOverHeatingOpen",
				"micOverHeatingOpen() 1 heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);

		// 加热超时后的消息
		removeMessage(m_ReceiveHandler, 697);
		// 697 carries the board group in arg1 and the address in arg2.
		sendMessageDelay(m_ReceiveHandler, 697, boardGrp, boardAddr, heatTimeSeconds * 1000, null);
		// 开启加热命令
		byte check_tmp[] = getMicOverHeatingOpenCmd(boardGrp, boardAddr);
		writeData(695, check_tmp);
	}

	/**
	 * 开启加热
	 */
	private void micOverHeatingOpen(MsgToSend MsgToSend)
	{
		// Retry of the heat request with the same extend rule. The 697 timer takes serial type and
		// board group from the object, and the object becomes the current message. A busy writer
		// drops this retry without requeuing it.
		if (null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}
		
		int heatTimeSeconds = MsgToSend.getPram1();
		if (heatTimeSeconds <= 0)
		{// 数据无效.
			return;
		}
		int remainSeconds = m_iHeatTimeSeconds - (int) (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) / 1000);
		if(remainSeconds > heatTimeSeconds) {
			heatTimeSeconds = remainSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();// 获取当前时间，单位毫秒.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"micOverHeatingOpen",
				"micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);

		// 加热超时后的消息
		removeMessage(m_ReceiveHandler, 697);
		sendMessageDelay(m_ReceiveHandler, 697, MsgToSend.getSerialType(), MsgToSend.getBoardGrp(), heatTimeSeconds * 1000, null);

		m_currentSendMsg = MsgToSend;
		m_iCmdType = 695;
		// 开启加热命令
		byte check_tmp[] = getMicOverHeatingOpenCmd(MsgToSend.getSerialType(),MsgToSend.getBoardGrp());
		writeData(695, check_tmp);
	}

	/** 
	 * 开启加热命令.
	 */
	private byte[] getMicOverHeatingOpenCmd(int boardGrp, byte boardAddr)
	{
		// Frame 02 05 53, address, 01, 05, sum, 03, XOR; only the address argument enters the
		// bytes. For address 1 the sum is 1 + 1 + 5 = 07.
		byte check_tmp[] = new byte[9];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x05;// 2. 数据帧长度
		check_tmp[2] = 0x53;// 3. 命令
		check_tmp[3] = boardAddr;// 板子地址
		check_tmp[4] = 0x01;// 数值 
		check_tmp[5] = 0x05;// 命令
		check_tmp[6] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5]);// 5. 校验和
		check_tmp[7] = 0x03;// 6. 包尾
		check_tmp[8] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7]);// 7. 校验位.
		return check_tmp;
	}

	/**
	 * 关闭加热，加热时间未到时不关闭
	 */
	public void reqMicOverHeatingClose(int boardGrp, byte boardAddr)
	{
		// Refuses to close before the stored heat length has elapsed. Example: a 90 s heat started
		// at T is not closed at T + 60 s because 60,000 < 90,000, but it is closed at T + 90 s.
		// Before any heat, the stored -1 values let the close go through.
		if (null == m_WriteThread)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"reqMicOverHeatingClose",
				"reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);
		if(Math.abs(System.currentTimeMillis()- m_lHeatingOpenStartTime)   < (m_iHeatTimeSeconds*1000)){
			 return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			int slotNo = m_currentSendMsg.getSlotNo();
			String payMethod = m_currentSendMsg.getPayMethod();
			sendBusyMessage(slotNo, payMethod, boardGrp,
					696, 100,
					-1, -1, boardAddr, 10 * 1000);
			return;
		}
		
		m_iCmdType = 696;
		// 关闭加热命令
		byte check_tmp[] = getMicOverHeatingCloseCmd(boardGrp, boardAddr);
		writeData(696, check_tmp);
	}

	private void micOverHeatingClose(MsgToSend MsgToSend)
	{
		// Retry of the close with the same elapsed-time check. A busy writer drops it, and
		// otherwise the object becomes the current message.
		if (null == m_WriteThread)
		{
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao",
				"micOverHeatingClose",
				"micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: "
						+ m_lHeatingOpenStartTime);

		if(Math.abs(System.currentTimeMillis()- m_lHeatingOpenStartTime)   < (m_iHeatTimeSeconds*1000)){
			 return;
		}
		
		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}
		
		m_currentSendMsg = MsgToSend;
		m_iCmdType = 696;
		// 关闭加热命令
		byte check_tmp[] = getMicOverHeatingCloseCmd(MsgToSend.getSerialType(),MsgToSend.getBoardGrp());
		writeData(696, check_tmp);
	}

	/** 
	 * 关闭加热命令.
	 */
	private byte[] getMicOverHeatingCloseCmd(int boardGrp, byte boardAddr)
	{
		// Same layout as the open frame with data 00, so the sum is the address plus 5.
		byte check_tmp[] = new byte[9];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x05;// 2. 数据帧长度
		check_tmp[2] = 0x53;// 3. 命令
		check_tmp[3] = boardAddr;// 板子地址
		check_tmp[4] = 0x00;// 数值 
		check_tmp[5] = 0x05;// 命令
		check_tmp[6] = (byte) (check_tmp[3] + check_tmp[4] + check_tmp[5]);// 5. 校验和
		check_tmp[7] = 0x03;// 6. 包尾
		check_tmp[8] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6], check_tmp[7]);// 7. 校验位.
		return check_tmp;
	}

	/**
	 * 设置组Id
	 */
	private void reqSetId()
	{
		// A negative id sends nothing. The id fills both address bytes of the 0x80 frame, so id 3
		// gives 02 03 80 03 03 03 82, with 82 as the XOR.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		if (m_iSetId < 0)
		{// 数据无效.
			return;
		}

		m_iCmdType = 638;
		byte setId = (byte) m_iSetId;
		byte check_tmp[] = new byte[7];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x03;// 2. 数据帧长度
		check_tmp[2] = (byte) 0x80;// 3. 命令
		check_tmp[3] = setId;// 组Id
		check_tmp[4] = setId;// 组Id
		check_tmp[5] = 0x03;// 6. 包尾
		check_tmp[6] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5]);// 7. 校验位.
		writeData(638, check_tmp);
	}

	/**
	 * 设置灯光闪烁步幅
	 */
	private void reqSetLightOutStep()
	{
		// Sends m_iParmValue as one byte with no range check, so values above 255 wrap.
		if (null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{// 是否上个命令没发完.
			return;
		}

		m_iCmdType = 639;
		byte check_tmp[] = new byte[8];
		check_tmp[0] = 0x02;// 1. 包头
		check_tmp[1] = 0x04;// 2. 数据帧长度
		check_tmp[2] = (byte) 0x81;// 3. 命令
		check_tmp[3] = m_currentSendMsg.getBoardGrp();// 板子组地址
		check_tmp[4] = (byte) m_iParmValue;// 数据: 幅宽
		check_tmp[5] = (byte) (check_tmp[3] + check_tmp[4]);// 5. 校验和
		check_tmp[6] = 0x03;// 6. 包尾
		check_tmp[7] = getCheckXorData(check_tmp[0], check_tmp[1], check_tmp[2], check_tmp[3], check_tmp[4],
				check_tmp[5], check_tmp[6]);// 7. 校验位.
		writeData(639, check_tmp);
	}

    /**
     * Encodes the value as four hex digits. Negatives become 65536 − |v|, so -5 is sent as FF FB,
     * and 300 becomes 12C, is padded to 012C and is sent as 01 2C. Anything that does not decode
     * to exactly two bytes, such as values above 65535, is not sent.
     */
    private void reqSetParameters()
    {
        if (null == m_WriteThread)
        {
            return;
        }

        if (m_WriteThread.isBusy())
        {
            return;
        }

        m_iCmdType = 640;

        int valueInt = m_iParmValue;
        if (valueInt < 0) {
            valueInt = 65536 - Math.abs(valueInt);
        }

        String value = TcnUtility.deciToHexData(valueInt);
        if (value.length() < 1) {
            return;
        } else if (value.length() == 1) {
            value = "000" + value;
        } else if (value.length() == 2) {
            value = "00" + value;
        } else if (value.length() == 3) {
            value = "0" + value;
        }
        byte[] data = TcnUtility.hexStringToBytes(value);
        if (data == null || data.length != 2)
        {
            return;
        }

        byte[] bData = new byte[10];
        bData[0] = 0x02;
        bData[1] = 0x06;

        bData[2] = (byte)0x82;

        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = Integer.valueOf(m_iParmAddr).byteValue(); // parameter address number
        bData[5] = data[0]; // dataH
        bData[6] = data[1]; // dataL
        bData[7] = (byte)(bData[3] + bData[4] + bData[5] + bData[6]);

        bData[8] = 0x03;
        bData[9] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6], bData[7], bData[8]);

        writeData(640, bData);
    }

    /**
     * factory reset
     */
    private void reqFactoryReset()
    {
        // 0x83 frame with the board group in both address bytes.
        if (m_WriteThread.isBusy())
        {
            return;
        }

        m_iCmdType = 641;

        byte[] bData = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;
        bData[2] = (byte)0x83;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = m_currentSendMsg.getBoardGrp();
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(641, bData);
    }

    /**
     * light detect
     */
    private void reqLightDetect()
    {
        // Direction and floor must both be non-negative. Byte 4 is the direction, byte 5 the
        // floor, and byte 6 their sum with the board.
        if (null == m_WriteThread)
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

        m_iCmdType = 642;

        byte[] bData = new byte[9];
        bData[0] = 0x02;
        bData[1] = 0x05;
        bData[2] = (byte)0x84;
        bData[3] = m_currentSendMsg.getBoardGrp();

        bData[4] = Integer.valueOf(m_iDirection).byteValue();
        bData[5] = Integer.valueOf(m_iFloor).byteValue();
        bData[6] = (byte)(bData[3] + bData[4] + bData[5]);

        bData[7] = 0x03;
        bData[8] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6], bData[7]);
        writeData(642, bData);
    }

    /**
     * get ship detect status
     */
    private void reqShipDetect()
    {
        // 0x85 frame with the board group in both address bytes.
        if (null == m_WriteThread)
        {
            return;
        }

        if (m_WriteThread.isBusy())
        {
            return;
        }

        m_iCmdType = 643;

        byte[] bData = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;
        bData[2] = (byte)0x85;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = m_currentSendMsg.getBoardGrp();
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(643, bData);
    }

    /**
     * Codes whose replies use the five-byte pair protocol. protocolAnalyse checks m_iCmdType
     * against this list when data arrives, so the list must match every command that writes a
     * six-byte frame, including 693 and 694, whose frame comes from setControlTemp.
     */
    private boolean isOrigCmd() {
        boolean ret = false;
        if (655 == m_iCmdType
                || 656 == m_iCmdType
                || 657 == m_iCmdType
                || 658 == m_iCmdType
                || 659 == m_iCmdType
                || 660 == m_iCmdType
                || 661 == m_iCmdType
                || 662 == m_iCmdType
                || 663 == m_iCmdType
                || 664 == m_iCmdType
                || 665 == m_iCmdType
                || 666 == m_iCmdType
                || 670 == m_iCmdType
                || 671 == m_iCmdType
                || 672 == m_iCmdType
                || 673 == m_iCmdType
                || 674 == m_iCmdType
                || 676 == m_iCmdType
                || 677 == m_iCmdType
                || 678 == m_iCmdType
                || 679 == m_iCmdType
                || 680 == m_iCmdType
                || 693 == m_iCmdType
                || 694 == m_iCmdType
                || 682 == m_iCmdType
                || 683 == m_iCmdType) {
            ret = true;
        }

        return ret;
    }

    private byte getGroup(String organ)
    {
        // Turns "00" to "09" into 0 to 9, and anything else, including null or empty text, into
        // -1.
        byte by = (byte)-1;
        if (null == organ || organ.length() < 1) {
            return by;
        }

        if ("00".equals(organ)) {
            by = 0;
        } else if ("01".equals(organ)) {
            by = 1;
        } else if ("02".equals(organ)) {
            by = 2;
        } else if ("03".equals(organ)) {
            by = 3;
        } else if ("04".equals(organ)) {
            by = 4;
        }
        else if ("05".equals(organ)) {
            by = 5;
        }
        else if ("06".equals(organ)) {
            by = 6;
        }
        else if ("07".equals(organ)) {
            by = 7;
        }
        else if ("08".equals(organ)) {
            by = 8;
        }
        else if ("09".equals(organ)) {
            by = 9;
        }

        return by;
    }

    private int getOrigErrCode(String organ, String slotNo) {
        // Null text or a second byte of 5D gives 0. Otherwise "00" gives 255, the listed texts
        // give the same decimal number ("16" gives 16, not 0x16), and any other text is read as
        // hex, so "0A" gives 10 and "25" gives 37.
        int iErrCode = 0;

        if (null == organ)
        {
            return iErrCode;
        }

        if (null == slotNo)
        {
            return iErrCode;
        }

        if (slotNo.equalsIgnoreCase("5D")) {
            return iErrCode;
        }

        // known codes are read as decimal, "00" means unknown, anything else as hex
        if (organ.equals("00")) {
            iErrCode = 255;
        } else if (organ.equals("01")) {
            iErrCode = 1;
        } else if (organ.equals("02")) {
            iErrCode = 2;
        } else if (organ.equals("03")) {
            iErrCode = 3;
        } else if (organ.equals("04")) {
            iErrCode = 4;
        } else if (organ.equals("16")) {
            iErrCode = 16;
        } else if (organ.equals("17")) {
            iErrCode = 17;
        } else if (organ.equals("18")) {
            iErrCode = 18;
        } else if (organ.equals("19")) {
            iErrCode = 19;
        } else if (organ.equals("32")) {
            iErrCode = 32;
        } else if (organ.equals("33")) {
            iErrCode = 33;
        } else if (organ.equals("34")) {
            iErrCode = 34;
        } else if (organ.equals("35")) {
            iErrCode = 35;
        }else if (organ.equals("48")) {
            iErrCode = 48;
        }else if (organ.equals("49")) {
            iErrCode = 49;
        }else if (organ.equals("50")) {
            iErrCode = 50;
        }else if (organ.equals("51")) {
            iErrCode = 51;
        }else if (organ.equals("64")) {
            iErrCode = 64;
        }else if (organ.equals("65")) {
            iErrCode = 65;
        }else if (organ.equals("66")) {
            iErrCode = 66;
        }else if (organ.equals("67")) {
            iErrCode = 67;
        }else if (organ.equals("80")) {
            iErrCode = 80;
        }else if (organ.equals("81")) {
            iErrCode = 81;
        }else if (organ.equals("82")) {
            iErrCode = 82;
        }else if (organ.equals("83")) {
            iErrCode = 83;
        }else if (organ.equals("84")) {
            iErrCode = 84;
        }else if (organ.equals("86")) {
            iErrCode = 86;
        }else if (organ.equals("87")) {
            iErrCode = 87;
        }else if (organ.equals("90")) {
            iErrCode = 90;
        }else if (organ.equals("91")) {
            iErrCode = 91;
        } else {
            iErrCode = Integer.parseInt(organ, 16);
        }

        return iErrCode;
    }

    private void sendMessageData(int what, int arg1, int arg2, Object obj) {
        // Posts a message with all four fields; without a handler nothing is posted.
        if (null == m_ReceiveHandler)
        {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }

    private boolean isValidOrigDataPacket(String strRtnData)
    {
        // Checks a ten-character packet: the last byte must equal the low byte of the sum of the
        // first four. Example: for 01 FE 64 9B the sum is 1 + 254 + 100 + 155 = 510, whose low
        // byte is FE, so 01FE649BFE passes.
        byte verifyByte = 0;
        byte[] strRtnBuffer = TcnUtility.hexStringToBytes(strRtnData);

        if (null == strRtnBuffer || strRtnBuffer.length < 1)
        {
            return false;
        }
        else
        {
            // the last byte is the sum of all bytes before it
            for (int i = 0, len = strRtnBuffer.length; i < len - 1; i++)
            {
                verifyByte += strRtnBuffer[i];
            }

            if (verifyByte == strRtnBuffer[strRtnBuffer.length - 1])
                return true;
            else
                return false;
        }
    }

    private void errHandle(int iErrCode)
    {
        // Handles only 80, 83 and 84. The code is saved in m_iPreErrCode, the writer is released
        // and the 0x50 clear-fault frame is sent. Callers set m_iNextCmd first, so the 50 reply
        // knows which command to resume.
        if (!isErrHandleCode(iErrCode))
        {
            return;
        }

        m_iPreErrCode = iErrCode;

        m_WriteThread.setBusy(false);

        reqClearFaults();
    }

    private void commondAnalyseOrig(int iCmdType, String strData)
    {
        // Parses one five-byte pair reply given as hex text. Chars 2 to 4 are the second byte,
        // passed to getOrigErrCode as its slot check, and chars 4 to 6 are the result byte, which
        // becomes errCode. Each command code then releases the writer and posts its result, except
        // 658 and 680, which post only on the conditions noted below.
        if (680 != iCmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig",
                    "commondAnalyseOrig() cmdType: " + iCmdType + " cmdData: " + strData + " getAddrNum: " + m_currentSendMsg.getAddrNum()
                    + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }

        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig",
                    "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        m_iCmdType = -1;
        strData.substring(0, 2);
        String strCmdLow = strData.substring(2, 4);
        String strErrCode = strData.substring(4, 6);
        // the reply has to hold at least four bytes
        strData.substring(6, 8);

        int errCode = getOrigErrCode(strErrCode, strCmdLow);

        m_currentSendMsg.setErrCode(errCode);

        Message msg = m_ReceiveHandler.obtainMessage();

        // Slot scan step: the 692 timer stops and slot info is marked known. During a scan, an
        // address below 70 steps both address and slot by one and queries the next; at 70 the scan
        // ends, both reset to 0 and the serial type is marked present. A scan started at address 1
        // sends 70 queries when every reply arrives.
        if (656 == iCmdType) {
            msg.what = 656;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;

            stopCmdGetDataTimer();

            m_bHaveSlotInfo = true;
            if (m_bQueryingAllSlotNo)
            {
                if (m_currentSendMsg.getAddrNum() < 70)
                {
                     m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                     m_currentSendMsg.setSlotNo( m_currentSendMsg.getSlotNo() + 1);
                    m_WriteThread.setBusy(false);

                    querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                }
                else
                {
                     m_currentSendMsg.setAddrNum(0);
                     m_currentSendMsg.setSlotNo(0);

                    m_WriteThread.setBusy(false);

                    if (m_currentSendMsg.getSerialType() == 1) {
                        m_bHasSeriport1 = true;
                    } else if (m_currentSendMsg.getSerialType() ==2) {
                        m_bHasSeriport2 = true;
                    } else if (m_currentSendMsg.getSerialType() ==3) {
                        m_bHasSeriport3 = true;
                    } else if (m_currentSendMsg.getSerialType() ==4) {
                        m_bHasSeriport4 = true;
                    }

                    m_bQueryingAllSlotNo = false;
                }
            }
            else
            {
                m_WriteThread.setBusy(false);
            }
            // Each 656 result carries bValue false and the shared current message, which has
            // already been stepped to the next address; arg1 keeps the slot the reply was for.
            m_currentSendMsg.setBValue(false);
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        } else if (655 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 655;
            msg.arg1 = errCode;
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
        } else if (657 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 657;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (658 == iCmdType) {
            m_WriteThread.setBusy(false);
        } else if (659 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 659;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (660 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 660;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (661 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 661;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (662 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 662;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (663 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 663;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (664 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 664;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (665 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 665;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (666 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 666;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (693 == iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            // Cool chain: setCoolOpen's target-temperature frame (693) queued 670, so this reply
            // sends the 0xCC control frame. The reply to that frame sends the 0xCD cool frame
            // (671), which finally posts 671.
            if (670 == m_iNextCmd) {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (694 == iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd );

            m_WriteThread.setBusy(false);
            // Heat chain: the same path, ending with the 0xCD frame with data 00 recorded as 672.
            if (670 == m_iNextCmd) {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (670 == iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd );

            m_WriteThread.setBusy(false);
            // 670 reply: a queued 671 or 672 is cleared and sent next. A 670 with nothing queued
            // posts its error, serial type and board group.
            if (671 == m_iNextCmd) {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else if (672 == m_iNextCmd) {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else {
                msg.what = 670;
                msg.arg1 = errCode;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (671 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 671;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (672 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 672;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (673 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 673;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (683 == iCmdType) {

            // Spring temperature reply. The result byte is converted by hex2StringToDecimal. The
            // range check on it applies only until the first plausible reading; after that every
            // reading is posted as its number in text.
            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0 ;

            short mTemp = 0 ;
            mTemp = TcnUtility.hex2StringToDecimal(strErrCode);
            if ( m_bHaveTemp ){
                sendMessageData(675, m_iTempMachineIndex , mTemp , String.valueOf(mTemp));
            }else {
                // readings of -9 to -11 or from 100 up mean no sensor
                if ((mTemp <= -9 && mTemp >= -11) || mTemp >= 100) {
                    m_bHaveTemp = false;
                    sendMessageData(675, m_iTempMachineIndex , mTemp  , "--");
                } else {
                    m_bHaveTemp = true;
                    sendMessageData(675, m_iTempMachineIndex , mTemp, String.valueOf(mTemp));
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse", "CMD_READ_CURRENT_TEMP getSerialType: "  + m_currentSendMsg.getSerialType() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp() + " mTemp: " + mTemp +  " m_iTempMachineIndex: " + m_iTempMachineIndex);
        }
        else if (674 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 674;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (676 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 676;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (677 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 677;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (678 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 678;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (679 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 679;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);

        } else if (682 == iCmdType) {

            m_WriteThread.setBusy(false);
            msg.what = 682;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);

        } else if (680 == iCmdType) {
            // Door reading: a non-zero result byte means closed and clears the counter, posting
            // 680 with 1, 1 only if the door was open. A zero byte adds to the counter, and the
            // door is reported open (680 with 0, 1) on the fifth zero reading in a row, when the
            // counter already holds 4. Every 680 reply sets m_bHaveDoorSwitch, which shortens the
            // next poll.
            m_WriteThread.setBusy(false);
            int tempInt = Integer.parseInt(strErrCode, 16);
            if (tempInt != 0) {
                m_iOpenedCount = 0;

                if (m_bDoorOpen) {
                    m_bDoorOpen = false;
                    msg.what = 680;
                    msg.arg1 = 1;
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);
                }

            } else {
                if (!m_bDoorOpen) {
                    // the door counts as open only after several readings in a row
                    if (m_iOpenedCount > 3) {
                        m_bDoorOpen = true;
                        msg.what = 680;
                        msg.arg1 = 0;
                        msg.arg2 = 1;
                        m_ReceiveHandler.sendMessage(msg);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                    }

                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }

                    m_iOpenedCount++;
                }
            }

            m_bHaveDoorSwitch = true;

        } else {
            m_WriteThread.setBusy(false);

            m_ReceiveHandler.sendMessage(msg);
        }
    }

	/**
	 * 统一解析返回的命令
	 *
	 * @param cmdType
	 *            发送的命令格式
	 * @param nextCmdType
	 *            发送的后续命令格式
	 * @param cmdData
	 *            需要解析的命令数据
	 */
	private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
		// Parses one framed reply given as hex text: chars 4 to 6 are the command code, 8 to 10
		// the status and 10 to 12 the error, though some codes read other offsets. m_iCmdType and
		// m_iNextCmd are both cleared first, so a branch that continues must set m_iNextCmd again
		// before writing, while nextCmdType keeps the value the send was queued with.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
				"commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);

		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		m_iCmdType = -1;
		m_iNextCmd = -1;

		Message message;
		boolean bSuccess;
		boolean bErrHandle = false; // 故障处理中，不发送结果消息
		String strCmdCode = cmdData.substring(4, 6);
		if (strCmdCode.equals("01")) { // 查询状态(轮询状态)
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				// Changes between states 2 and 4 are posted as 625 with arg1 6 (4 to 2) and arg1 5
				// (2 to 4). They fire only on a change, not when a state repeats.
				if (4 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 625;
					message.arg1 = 6;
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else if ("04".equals(strStatus)) {
				if (2 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 625;
					message.arg1 = 5;
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_iQueryStatus = 4;
			} else if ("FF".equals(strStatus)) {
				m_iQueryStatus = -1;
			}

			// This error byte is read as hex, unlike the table in getOrigErrCode, so byte 0x50
			// gives 80, 0x53 gives 83 and 0x54 gives 84.
			final int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
					"commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

			if (645 == nextCmdType) {
				message = m_ReceiveHandler.obtainMessage();
				message.what = 645;
				message.arg1 = m_currentSendMsg.getSlotNo();
				if (1 == m_iQueryStatus) {
					if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						message.arg2 = 0;
					} else if (isErrHandleCode(iErrCode)) { // 故障处理
						m_iNextCmd = 645;
						errHandle(iErrCode);
						bErrHandle = true;
					} else {
						m_WriteThread.setBusy(false);
						message.arg2 = iErrCode;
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
				if (!bErrHandle) {
					m_ReceiveHandler.sendMessage(message);
				}
			} else if (626 == nextCmdType) { // 出货
				// Ship gate: idle without error records the lift time and sends the heat-time
				// frame. Errors 80, 83 and 84 go to errHandle, and any other error or a state
				// other than 1 ends the ship as 646 with arg2 3, or 4 when the state is 3.
				if (1 == m_iQueryStatus) {
					if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
								"commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime());

						m_lLastLifterUpTime = System.currentTimeMillis(); // 记录升降机上升的时间
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);

						if (isErrHandleCode(iErrCode)) { // 故障处理
							m_iNextCmd = 626;
							errHandle(iErrCode);
						} else {
							message = m_ReceiveHandler.obtainMessage(); // 处理失败
							message.what = 646;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(message);
						}
					}
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 4;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else if (646 == nextCmdType) { // 出货状态轮询
				// Ship poll after the 02 reply. State 1 ends the poll and settles success or
				// failure unless a result is already settled. State 3 counts as success and -1 as
				// failure, each reported only if not already settled.
				if (1 == m_iQueryStatus) {
					m_iNextCmd = -1;
					removeQueryShipStatus();
					if (3 == m_bShipStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_bShipStatus) { // 成功之后不需要再处理第二次
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
								"commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: " + m_iMachType + " getHeatTime: "
										+ m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
					} else if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						m_bShipStatus = 2;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
								"mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: " + m_iMachType + " getHeatTime: "
										+ m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
					} else {
						m_bShipStatus = 3;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
						m_WriteThread.setBusy(false);
					}
				} else if (3 == m_iQueryStatus) {
					if (2 != m_bShipStatus) {
						m_bShipStatus = 2;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
					}
					m_WriteThread.setBusy(false);
				} else if (-1 == m_iQueryStatus) {
					if (3 != m_bShipStatus) {
						m_bShipStatus = 3;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
					}
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (651 == nextCmdType) { // 测试出货
				// Test-ship gate with the same rules as the ship gate, reporting under 647 and
				// carrying the shared current message.
				if (1 == m_iQueryStatus) {
					if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						m_lLastLifterUpTime = System.currentTimeMillis(); // 记录升降机上升的时间
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);

						if (isErrHandleCode(iErrCode)) { // 故障处理
							m_iNextCmd = 651;
							errHandle(iErrCode);
						} else {
							message = m_ReceiveHandler.obtainMessage(); // 处理失败
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						}
					}
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 4;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else if (647 == nextCmdType) { // 出货测试状态轮询
				// Test poll: state 1 settles success or failure unless success was already
				// reported, and state 3 reports success. Other states leave the 649 poll running,
				// and the writer is released in every case.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					if (2 != m_bShipTestStatus) { // 成功之后不需要再处理第二次
						if (0 == iErrCode) {
							m_bShipTestStatus = 2;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 2;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						} else {
							m_bShipTestStatus = 3;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						}
					}
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					m_bShipTestStatus = 2;
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 2;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_WriteThread.setBusy(false);
			} else if (627 == nextCmdType) {
				// Gate pattern shared by 627 and 628 to 644: state 1 releases the writer and sends
				// the stored frame, and state 2 requeues the current message through 652 so that
				// handleBusyMessage tries again. Other states just release the writer.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(627, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1 == nextCmdType) { // 查询取货门状态
				// Poll codes 1 to 7 and 11 report under their parent code once the board leaves
				// the busy state: state 1 or 3 posts the result with arg1 1, and every code except
				// 11 also removes the 649 poll.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 627;
					message.arg1 = 1;
					message.arg2 = iErrCode; // 故障码
					message.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 627;
					message.arg1 = 1;
					message.arg2 = iErrCode; // 故障码
					message.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (9 == nextCmdType) { // 查询真实出货状态
				// Ship door poll (code 9): the door byte resets, the 687 poll stops and the ship
				// settles unless it was already a success. State 3 forces success.
				if (1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					//已经出货成功的商品之后不需要再处理！！
					if (2 != m_bShipStatus) {
						if (0 == iErrCode) {
							m_bShipStatus = 2;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 646;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 2;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(message);
						} else {
							m_bShipStatus = 3;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 646;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(message);
						}
					}

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;

					message = m_ReceiveHandler.obtainMessage();
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 2;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (10 == nextCmdType) { // 查询取货门状态(测试)
				// Test door poll (code 10), with the same rules reported under 647 and the 649
				// poll removed.
				if (1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					//已经出货成功的商品之后不需要再处理！！
					if (2 != m_bShipTestStatus) {
						if (0 == iErrCode) {
							m_bShipTestStatus = 2;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 2;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						} else {
							m_bShipTestStatus = 3;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						}
					}

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;

					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 2;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (628 == nextCmdType) {
				// Any lifter request to floor 80 refreshes m_lLastLifterUpTime, the same as an
				// idle lift does.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					if (m_iFloor == 80) {
						m_lLastLifterUpTime = System.currentTimeMillis();
					}
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(628, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (688 == nextCmdType) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"CMD_LIFT_UP_WHEN_NO_BUY m_iQueryStatus: " + m_iQueryStatus + " m_iFloor: " + m_iFloor);

				// Idle-lift gate: marks the lift so the 04 reply polls with code 11, records the
				// time and sends the lifter frame.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					m_bIsLiftUpWhenNoBuy = true;
					m_lLastLifterUpTime = System.currentTimeMillis();
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(688, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (2 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (11 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatusUpAndBack();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (629 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(629, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (3 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();

					message = m_ReceiveHandler.obtainMessage();
					message.what = 629;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 629;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					removeQueryStatus();

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (630 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(630, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (4 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 630;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					message.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 630;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					message.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (631 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(631, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (5 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 631;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 631;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (632 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(632, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (6 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 632;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 632;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (633 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(633, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (7 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 633;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 633;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (634 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(634, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (635 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(635, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (636 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(636, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (637 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(637, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (638 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(638, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (639 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(639, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (640 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(640, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (641 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(641, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (642 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(642, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (643 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(643, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (644 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(644, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}

			// Every status reply except the 645, 626 and 651 gates is posted as 625 with the state
			// and error, carrying the shared current message.
			if ((645 != nextCmdType) && (626 != nextCmdType) && (651 != nextCmdType)) {
				message = m_ReceiveHandler.obtainMessage();
				message.what = 625; // 询问返回状态
				message.arg1 = m_iQueryStatus;
				message.arg2 = iErrCode; // 故障码
				message.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(message);
			}

			// Outside the ship poll, state 3 keeps the 650 poll running and state 1 stops it.
			if (646 != nextCmdType) {
				if (3 == m_iQueryStatus) { // 继续发送状态轮询
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) { // 取消发送状态轮询命令
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strCmdCode.equals("02")) { // 操作返回命令
			// Operation reply 02, from the ship and test-ship frames. It posts cmdType with arg2 1
			// on error 0 and 3 otherwise.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			final String strStatus = cmdData.substring(8, 10);
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			if (0 == iErrCode) {
				msg.arg2 = 1;
				bSuccess = true;
			} else {
				msg.arg2 = 3;
				bSuccess = false;
			}
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
					"commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			/**
			 * 开始查询状态轮询
			 */
			if (626 == cmdType) { // 出货
				// Accepted ship: the ship counts as running (1), the state is forced to 2 so that
				// the first poll query goes out, and 648 polling begins.
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				} else {
					message = m_ReceiveHandler.obtainMessage(); // 处理失败
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else if (651 == cmdType) { // 测试出货
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(647);
				} else {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (strCmdCode.equals("03")) { // 取货门
			// The 685 reply always starts the door-ship poll with code 9, whatever the error. The
			// 686 and plain door replies poll only on error 0 (codes 10 or 1) or error 35 (code
			// -1).
			if (685 == cmdType) { // 出货后的取货门控制，随后查询出货状态
				final Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 685;
				msg.arg1 = 0;
				final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			} else if (686 == cmdType) { // 测试出货后，将启动状态轮询
				final Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 686;
				msg.arg1 = 0;
				final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10); // 启动状态轮询
				} else if (35 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1); // 启动状态轮询
				}
			} else {
				final Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 627;
				msg.arg1 = 0;
				final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1); // 启动状态轮询
				} else if (35 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1); // 启动状态轮询
				}
			}
		} else if (strCmdCode.equals("04")) { // 升降机
			// Lifter reply: posts 628 with arg1 0 and the floor in arg2. An idle lift polls with
			// 11 on success. A normal lift polls with 2 on success, or on failure posts 628 with
			// arg1 1 at once.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 628;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = m_iFloor;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (m_bIsLiftUpWhenNoBuy) {
				m_bIsLiftUpWhenNoBuy = false;
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(11); // 启动状态轮询
				}
			} else {
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2); // 启动状态轮询
				} else {
					sendMessage(m_ReceiveHandler, 628, 1, m_iFloor, new MsgToSend(m_currentSendMsg)); // 处理失败
				}
			}
		} else if (strCmdCode.equals("05")) {
			// Lifter-home reply: posts 629 with the error, and on error 0 polls with code 3.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 629;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (0 == iErrCode) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(3); // 启动状态轮询
			}
		} else if (strCmdCode.equals("06")) { // 隔板
			// Clapboard reply: posts 630 with the error and the clapboard byte, and on error 0
			// polls with code 4.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 630;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (0 == iErrCode) { // 启动状态轮询
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			}
		} else if (strCmdCode.equals("07")) { // 制冷/加热
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (0 == iErrCode) { // 启动状态轮询
				// Maps the command to its poll code: 631 to 5, 632 to 6 and 633 to 7; any other
				// cmdType polls with -1.
				int iCmd = -1;
				if (631 == cmdType) {
					iCmd = 5;
				} else if (632 == cmdType) {
					iCmd = 6;
				} else if (633 == cmdType) {
					iCmd = 7;
				}

				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(iCmd);
			}
		} else if (strCmdCode.equals("50")) { // 清除故障，根据后续命令决定是否继续处理
			// Clear-fault reply: the state is mapped as in other replies, with unknown bytes
			// giving -1, and 634 is posted. On success a stalled selection is reported as idle and
			// a ship or test ship resends its heat-time frame. On failure the stalled command is
			// reported as failed, ships with the earlier error code and a selection with the new
			// one.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 634;
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

			if (0 == iErrCode) {
				if (645 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 645;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.obj = new MsgToSend(m_currentSendMsg);

					if (80 == m_iPreErrCode) {
						msgErr.arg2 = 0;
						m_ReceiveHandler.sendMessage(msgErr);
					} else if (83 == m_iPreErrCode) {
						msgErr.arg2 = 0;
						m_ReceiveHandler.sendMessage(msgErr);
					} else if (84 == m_iPreErrCode) {
						msgErr.arg2 = 0;
						m_ReceiveHandler.sendMessage(msgErr);
					}
				} else if (626 == nextCmdType) { // 故障清除后重新出货
					if (80 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (83 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (84 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					}
				} else if (651 == nextCmdType) { // 故障清除后重新测试出货
					if (80 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (83 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (84 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					}
				} else if (3 == m_iQueryStatus) { // 继续发送状态轮询
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) { // 取消发送状态轮询命令
					removeQueryTakeGoodsStatus();
				}
			} else {
				if (645 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 645;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.arg2 = iErrCode;
					msgErr.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msgErr);
				} else if (626 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 646;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.arg2 = 3;
					m_currentSendMsg.setErrCode(m_iPreErrCode);
					msgErr.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msgErr);
				} else if (651 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 647;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.arg2 = 3;
					m_currentSendMsg.setErrCode(m_iPreErrCode);
					msgErr.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msgErr);
				} else if (3 == m_iQueryStatus) { // 继续发送状态轮询
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) { // 取消发送状态轮询命令
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strCmdCode.equals("51")) { // 实时温度采集
			// Parameter reply: the status byte becomes arg1 and four hex digits become arg2. Byte
			// 57 marks a temperature: arg1 becomes the temp machine index, and readings strictly
			// between -89 and 800 set m_bHaveTemp and put tenths in obj, so 00FA (250) gives
			// "25.0". A pending message of the same code is replaced, and another is scheduled
			// after 120 s with arg1 57.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			final String strStatus = cmdData.substring(8, 10);
			final String strData = cmdData.substring(10, 14);
			msg.arg1 = Integer.parseInt(strStatus, 16);
			msg.arg2 = TcnUtility.hex4StringToDecimal(strData);
			if (57 == msg.arg1) {
				m_iCurrentTypeTempOrHum = 0;
				msg.arg1 = m_iTempMachineIndex;
				if (msg.arg2 > -89 && msg.arg2 < 800) {
					m_bHaveTemp = true;
					msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(strData) * 1.0f / 10);
				}
				m_ReceiveHandler.removeMessages(cmdType);
				m_ReceiveHandler.sendMessage(msg);

				sendMessageDelay(m_ReceiveHandler, cmdType, 57, -1, 120 * 1000L, null);
			} else {
				m_ReceiveHandler.sendMessage(msg);
			}
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("52")) {
			// Driver-board reply: posts 636 with the mapped state and error, then keeps or stops
			// the 650 poll like the status branch.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 636;
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strCmdCode.equals("53")) {
			// 0x53 heat reply, posted under the pending cmdType with the mapped state and error.
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strCmdCode.equals("80")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 638;
			final String strStatus = cmdData.substring(6, 8);
			msg.arg1 = Integer.parseInt(strStatus, 16);
			msg.obj = strStatus;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("81")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 639;
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);
			final int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("82")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 640;
			msg.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);
			final int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			// The value spans chars 12 to 16, the two value bytes after the address and error
			// bytes.
			msg.obj = (int) TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("83")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 641;
			final int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("84")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 642;
			if ("00".equals(cmdData.substring(8, 10))) {
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("85")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 643;
			final String strStatus = cmdData.substring(8, 10);
			if ("01".equals(strStatus)) {
				msg.arg1 = 1;
			} else {
				msg.arg1 = 0;
			}
			msg.obj = strStatus;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("86")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 644;
			final String strStatus = cmdData.substring(8, 10);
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

    // 协议处理方法
    public void protocolAnalyse(String data) {
        //处理上次是否有数据需要处理
        if (data != null && data.length() > 0) {
            // Appends the new hex text; empty or null input is only logged. The parser is chosen
            // from m_iCmdType at the time the data arrives, so a reply that comes after another
            // command was written is read with that command's parser.
            m_read_sbuff.append(data);
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        if (isOrigCmd()) { //发送指令是透传的数据延用以前的协议
            Boolean readError = false;
            try {
                while (true) {
                    if (readError) {
                        break;
                    }
                    // Pair replies: the buffer is cut to begin at the current board group's two
                    // hex characters, and ten characters (five bytes) are taken as a packet. A
                    // packet that fails the sum check loses one byte and the search repeats; a
                    // valid one is removed and parsed. Example: for board 1, "FF01FE649BFE" drops
                    // "FF" and parses "01FE649BFE".
                    if (m_read_sbuff.length() >= 10) { // 最少需要10个字节（按照原指令协议最短长度）
                        // 根据当前正在等待回复的指令的组号查找数据起始位置
                        String groupNumber = getGroup(m_currentSendMsg.getBoardGrp());
                        int index = m_read_sbuff.indexOf(groupNumber);
                        if (index >= 0) {
                            if (index > 0) {
                                m_read_sbuff.delete(0, index);
                            }
                            if (m_read_sbuff.length() < 10) {
                                //不够长度，等待继续接收数据
                                readError = true;
                                break;
                            }
                            String packetData = m_read_sbuff.substring(0, 10);
                            //如果数据段组号相同 需要再判断数据段中的指令是否合法
                            if (isValidOrigDataPacket(packetData)) {
                                //如果是合法数据
                                m_read_sbuff.delete(0, 10);
                                commondAnalyseOrig(m_iCmdType, packetData);
                            } else {
                                //如果是非法数据，删除两个字符
                                m_read_sbuff.delete(0, 2);
                            }
                        } else {
                            //当不含组节点，删除两个字符
                            m_read_sbuff.delete(0, 2);
                        }
                    } else {
                        //不够长度，等待继续接收数据
                        readError = true;
                        break;
                    }
                }
            } catch (Exception e) {
                //如果异常清空缓存
                m_read_sbuff.delete(0, m_read_sbuff.length());
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            }
        } else if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0) {
            // Framed replies need at least 12 buffered characters. The length byte after 02 gives
            // N body bytes, the 03 tail must follow them directly, and one more byte completes a
            // packet of 8 + 2N characters. Example: a packet such as 02 04 01 01 00 00 03 xx has N
            // = 4 and is 16 characters long. Lengths over 15 skip that 02, a wrong tail jumps to
            // the next 02, and too little data waits for more.
            Boolean readError = false;
            try {
                while (true) {
                    if (readError) {
                        break;
                    }
                    if (m_read_sbuff.length() >= 12) {//最小长度
                        int indexS = m_read_sbuff.indexOf("02");
                        int indexE = m_read_sbuff.indexOf("03");
                        if (indexE >= 0) {
                            // A 03 found before the first 02, both at even offsets, is discarded
                            // up to that 02.
                            if (indexS > indexE && (indexS % 2) == 0 && (indexE % 2) == 0) {//如果02在03的后面
                                //删除02前的表达式
                                m_read_sbuff.delete(0, indexS);
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                            } else {
                                if (indexS < 0) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                    continue;//不含02则清空缓存
                                }
                                // An odd offset means this "02" straddles two bytes. The bytes before
                                // the one that holds its "2" are discarded and the search restarts.
                                if ((indexS % 2) != 0) {
                                    if (m_read_sbuff.length() > (indexS + 2)) {
                                        m_read_sbuff.delete(0, indexS + 1);
                                    } else {
                                        m_read_sbuff.delete(0, m_read_sbuff.length());
                                    }
                                    continue;
                                }

                                //满足指令最小长度
                                if (m_read_sbuff.length() >= indexS + 12) {
                                    String lengthS = m_read_sbuff.substring(indexS + 2, indexS + 4);
                                    int length = Integer.valueOf(lengthS, 16);
                                    if (length > 15) {
                                        //长度非法，跳过该02
                                        m_read_sbuff.delete(0, indexS + 2);
                                        continue;
                                    } else {
                                        String datas = m_read_sbuff.substring(indexS + 4);
                                        if (datas.length() >= length * 2 + 4) {
                                            String endType = datas.substring(length * 2, length * 2 + 2);
                                            if (endType.equals("03")) {//结尾符合规则
                                                String cmd = m_read_sbuff.substring(indexS, indexS + 8 + length * 2);
                                                commondAnalyse(m_iCmdType, m_iNextCmd, cmd);
                                                // Parsing can send the next frame, and writeData
                                                // empties the buffer when it does; the length checks
                                                // that follow then find nothing left to delete.
                                                if (indexS + 8 + length * 2 < m_read_sbuff.length()) {
                                                    m_read_sbuff.delete(0, indexS + 8 + length * 2);
                                                } else if (indexS + 8 + length * 2 == m_read_sbuff.length()) {
                                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                                }
                                            } else {
                                                int index = m_read_sbuff.indexOf("02", indexS + 2);
                                                if (index > 0) {
                                                    m_read_sbuff.delete(0, index);
                                                } else {
                                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                                }
                                            }
                                        } else {
                                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                                            break;
                                        }
                                    }
                                } else {
                                    break;//剩余数据长度太短不足指令最短包 需要等待
                                }
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                            readError = true;
                        }
                    } else {
                        break;//不够最小长度，等待继续接收数据
                    }
                }
            } catch (Exception e) {
                if (m_read_sbuff != null) {//如果异常清空缓存
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                }
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
            }
        }
    }

    // 组号转换为两位字符串，超出范围返回空字符串
    private String getGroup(byte boardNo) {
        String groupNumber = "";
        if (boardNo == (byte) 0x00) {
            groupNumber = "00";
        } else if (boardNo == (byte) 0x01) {
            groupNumber = "01";
        } else if (boardNo == (byte) 0x02) {
            groupNumber = "02";
        } else if (boardNo == (byte) 0x03) {
            groupNumber = "03";
        } else if (boardNo == (byte) 0x04) {
            groupNumber = "04";
        } else if (boardNo == (byte) 0x05) {
            groupNumber = "05";
        } else if (boardNo == (byte) 0x06) {
            groupNumber = "06";
        } else if (boardNo == (byte) 0x07) {
            groupNumber = "07";
        } else if (boardNo == (byte) 0x08) {
            groupNumber = "08";
        } else if (boardNo == (byte) 0x09) {
            groupNumber = "09";
        }
        return groupNumber;
    }

    // 组号转换为两位字符串，超出范围返回"FF"
    private String getGroupNumber(byte boardNum) {
        String groupNumber = "FF";
        if (boardNum == (byte) 0x00) {
            groupNumber = "00";
        } else if (1 == boardNum) {
            groupNumber = "01";
        } else if (2 == boardNum) {
            groupNumber = "02";
        } else if (3 == boardNum) {
            groupNumber = "03";
        } else if (4 == boardNum) {
            groupNumber = "04";
        } else if (5 == boardNum) {
            groupNumber = "05";
        } else if (6 == boardNum) {
            groupNumber = "06";
        } else if (7 == boardNum) {
            groupNumber = "07";
        } else if (8 == boardNum) {
            groupNumber = "08";
        } else if (9 == boardNum) {
            groupNumber = "09";
        }
        return groupNumber;
    }

    /**
     * 80, 83 and 84 are the only codes that take the clear-fault and resume path.
     */
    private boolean isErrHandleCode(int errCode) {
        return ((80 == errCode) || (83 == errCode) || (84 == errCode)) ? true : false;
    }

    /**
     * 根据层号和列号，获取槽号
     * @param iGrp 层号
     * @param iCol 列号
     * @return 槽号，始终返回-1
     */
    public int getSlotNoFromRowColumn(int iGrp, int iCol) {
        return -1;
    }

	private void querySlotExists(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {

		// Scan query that leaves m_currentSendMsg unchanged, so the current message must already
		// hold the scan's slot and address, which the 656 reply steps. Example: board 1, address 5
		// gives 01 FE 7D 82 55 AA.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 656;
		byte addrSNo = Integer.valueOf(addrSlotNo).byteValue();

		writeData(m_iCmdType, new byte[] { boardGrp, (byte) ~boardGrp, (byte) (0x78 + addrSNo), (byte) ~(0x78 + addrSNo),
				0x55, (byte) 0xAA });
	}

	/**
	 * 单货道号设置
	 * 
	 * @param slotNo
	 *            --货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */ 
	public void setSingleSlotno(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		// Command 0xC9 with its complement 0x36 written as a constant; the data is the address and
		// its complement. The reply posts 663 with slot and error.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 663, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 663, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 663;

		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = (byte) 0xC9;
		data[3] = (byte) 0x36;
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(663, data);
	}

	public void setDoubleSlotno(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		// Command 0xCA with complement 0x35 and the address as data. The reply posts 664 with slot
		// and error.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 664, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 664, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 664;

		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = (byte) 0xCA;
		data[3] = (byte) 0x35;
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(664, data);
	}

	/**
	 * 所有货道地址号设置为单货道号
	 */
	public void setAllSlotnoSingle(int serptGrp, byte boardGrp) {
		// Command 0xCB with complement 0x34 and data 55 AA. The reply posts 665 with the error.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					665, 20, -1, -1,
					boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				665, 20, -1, false, boardGrp,
				2000);

		m_iCmdType = 665;

		writeData(665, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCB, 0x34,
				0x55, (byte) 0xAA });
	}

	public void setTempControlClose(int serptGrp, byte boardGrp) {
		// 0xCC frame with data 00 FF, recorded as 682, and skipped for serial types without a
		// completed scan. The 682 reply posts its error with serial type and board group.
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					682, 40, -1, false,
					boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setTempControlClose",
				"setTempControlClose() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				682, 40, -1, false, boardGrp,
				5000);
		m_iCmdType = 682;
		writeData(682, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCC, 0x33,
				// value
				0x00, (byte) 0xFF });
	}

	/**
	 * 打开制冷控制温度
	 * 
	 * @param boardGrp
	 *            板地址
	 * @param targetTemp
	 *            要设置的温度
	 */
	public void setCoolOpen(int serptGrp, byte boardGrp, int targetTemp) {
		// First step of the cool chain: records 693 with the target in the current message, queues
		// 670 and sends the 0xCE temperature frame through setControlTemp. A target below -20
		// sends nothing, though 693 and 670 have already been recorded.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setCoolOpen",
				"setCoolOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					693, 40, targetTemp,
					false, boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setCoolOpen",
				"setCoolOpen in () " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				693, 40, targetTemp, false,
				boardGrp, 5000);

		m_iCmdType = 693;
		// The 693 frame sets the target temperature first. 670, which turns on temperature
		// control, is recorded as the command to follow.
		m_iNextCmd = 670;

		setControlTemp(targetTemp, 693, boardGrp);
	}

	/**
	 * 打开制冷前先设置温度控制器，再发送制冷指令
	 * 
	 * @param serptGrp
	 * @param boardGrp
	 * @param targetTemp
	 */
	private void setTempCoolControlOpen(int serptGrp, byte boardGrp, int targetTemp) {
		// Second step, called from the 693 reply after the writer was released. The current
		// message is recorded as 670 with the target before setTempControl writes the 0xCC frame.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setTempCoolControlOpen",
				"setTempCoolControlOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: "
						+ targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				670, 20, targetTemp, false,
				boardGrp, 2000);
		// Records 671 (cooling on, see setCool) as the step after the 670 frame that
		// setTempControl sends.
		m_iNextCmd = 671;
		setTempControl(serptGrp, boardGrp);
	}

	private void setCool(int serptGrp, byte boardGrp) {
		// Final cool step: 0xCD with data 01 FE. A busy writer drops it, which ends the chain
		// without a 671 result.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setCool",
				"setCool() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		m_iCmdType = 671;
		writeData(671, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCD, 0x32,
				0x01, (byte) 0xFE });
	}

	/**
	 * 打开加热设置控制温度
	 * 
	 * @param boardGrp
	 *            板地址
	 * @param targetTemp
	 *            要设置的温度
	 */
	public void setHeatOpen(int serptGrp, byte boardGrp, int targetTemp) {
		// Heat counterpart of setCoolOpen: records 694, queues 670 and sends the 0xCE temperature
		// frame.
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					694, 40, targetTemp, false,
					boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setHeatOpen",
				"setHeatOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				694, 40, targetTemp, false,
				boardGrp, 5000);

		m_iCmdType = 694;
		m_iNextCmd = 670;

		setControlTemp(targetTemp, 694, boardGrp);
	}

	/***/
	private void setTempHeatControlOpen(int m_iSeriType, byte m_iBoardGrp, int m_iHeat) {
		// Called from the 694 reply; the current message becomes 670 with value -1.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setTempHeatControlOpen",
				"setTempHeatControlOpen() serptGrp: " + m_iSeriType + " boardGrp: " + m_iBoardGrp + " temp: " + m_iHeat);

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				670, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 670;

		// Set the next command
		m_iNextCmd = 672;

		// m_iNextCmd now holds 672, the command code setHeat writes, so the heater-on step is
		// queued behind this temperature control request.
		setTempControl(m_iSeriType, m_iBoardGrp);
	}

	/** Heater on **/
	private void setHeat(int m_iSeriType, byte m_iBoardGrp) {
		// Same command byte as setCool (0xCD) with data 00 FF instead of 01 FE, recorded as 672.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setHeat",
				"setHeat() serptGrp: " + m_iSeriType + " boardGrp: " + m_iBoardGrp);

		m_iCmdType = 672;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCD, 0x32, 0, (byte) 0xFF };
		writeData(672, send);
	}

	/**
	 * Input argument: local temperature value temp Input argument: Serial
	 * groupId m_iSeriType Input argument: Board group ID Return value: None /
	 ***/
	public void setTemp(int temp, int m_iSeriType, byte m_iBoardGrp) {
		// Sends the temperature as one byte plus its complement, so -5 goes out as FB 04 and 4 as
		// 04 FB. Values below -20 are refused, and values above 127 wrap into the byte.
		if (temp < -20) { // Parameter
						 // error
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					673, 20, temp, false, m_iBoardGrp, 2000L);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setTemp", "setTemp() serptGrp: "
				+ m_iSeriType + " boardGrp: " + m_iBoardGrp);

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				673, 20, temp, false, m_iBoardGrp, 2000L);

		m_iCmdType = 673;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCE, 0x31, (byte) temp,
				(byte) ~((byte) temp) };
		writeData(673, send);
	}

	/** Return value: None ***/
	public void setGlassHeatEnable(boolean mGlassHeatEnable, int m_iSeriType, byte m_iBoardGrp) {
		// 0xD4 0x2B, then 01 FE when enabling or 00 FF when disabling. The reply posts 674 with
		// the error.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					674, 20, -1, mGlassHeatEnable, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				674, 20, -1, mGlassHeatEnable, m_iBoardGrp, 2000L);

		m_iCmdType = 674;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xD4, 0x2B,
				mGlassHeatEnable ? (byte) 0x01 : (byte) 0x00, mGlassHeatEnable ? (byte) 0xFE : (byte) 0xFF };

		writeData(674, send);
	}

	private void readTempSpring(MsgToSend mMsgCurData) {
		// Spring temperature read for the given object, which becomes the current message; a busy
		// writer skips it. Each send is counted in m_iReqTempCountSpring, and the 683 reply posts
		// 675.
		if (null == mMsgCurData) {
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
		m_currentSendMsg = mMsgCurData;
		m_iCmdType = 683;
		byte[] send = new byte[] { mMsgCurData.getBoardGrp(), (byte) ~mMsgCurData.getBoardGrp(),
				(byte) 0xDC, 0x23, 0x55, (byte) 0xAA };
		writeData(683, send);
	}

	/**
	 * Input argument: serialification m_iSeriType Input argument: The board
	 * taken forward number Return value: None/
	 ***/
	public void setLightOpen(int m_iSeriType, byte m_iBoardGrp) {
		// 0xDD 0x22 with data AA 55; the reply posts 676 with the error.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					676, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				676, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 676;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDD, 0x22, (byte) 0xAA, 0x55 };
		writeData(676, send);
	}

	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setLightClose(int m_iSeriType, byte m_iBoardGrp) {
		// Same command byte as setLightOpen with the data swapped to 55 AA; the reply posts 677.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					677, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				677, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 677;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDD, 0x22, 0x55, (byte) 0xAA };
		writeData(677, send);
	}

	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setBuzzerOpen(int m_iSeriType, byte m_iBoardGrp) {
		// 0xDE 0x21 with data AA 55; the reply posts 678.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					678, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				678, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 678;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDE, 0x21, (byte) 0xAA, 0x55 };
		writeData(678, send);
	}

	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setBuzzerClose(int m_iSeriType, byte m_iBoardGrp) {
		// Same command byte as setBuzzerOpen with data 55 AA; the reply posts 679.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					679, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				679, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 679;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDE, 0x21, 0x55, (byte) 0xAA };
		writeData(679, send);
	}

	/**
	 * 打开温度控制
	 * 
	 */
	private void setTempControl(int serptGrp, byte boardGrp) {
		// 0xCC frame with data 01 FE, recorded as 670. The caller has already queued 671 or 672
		// for the reply to pick up.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setTempControl",
				"setTempControl() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);

		m_iCmdType = 670;
		writeData(670, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCC, 0x33,
				// value
				0x01, (byte) 0xFE });
	}

	/**
	 * Input argument: local temperature value temp Input argument: command type
	 * cmdType Input argument: Board group ID Return value: None /
	 ***/
	private void setControlTemp(int temp, int cmdType, byte m_iBoardGrp) {
		// Writes the 0xCE temperature frame under the caller's cmdType without setting m_iCmdType
		// itself. Both callers set it to 693 or 694 first, so protocolAnalyse picks the pair
		// parser for the reply.
		if (temp < -20) { // Parameter
						 // error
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

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "setControlTemp",
				"setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + m_iBoardGrp);

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCE, 0x31, (byte) temp,
				(byte) ~((byte) temp) };
		writeData(cmdType, send);
	}
}
