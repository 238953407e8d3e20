package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

public class DriveControlHanBao {
	private static final String TAG = "DriveControlHanBao";
	public final static int DO_NONE = -1;           //无动作
	public final static int DO_START = 0;           //开始
	public final static int DO_END = 1;             //结束
	public final static int GROUP_SERIPORT_NONE = -1;                        //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_1 = 1;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_2 = 2;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_3 = 3;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int GROUP_SERIPORT_4 = 4;                            //串口组，用于判断出货、上下货门等都是使用哪个串口的组
	public final static int SELECT_SUCCESS = 0;          //出货成功
	/**
	 * A result of 0 means success and the negatives are the failures. SELECT_BUSY is -1 and
	 * waiting for pickup is -2.
	 */
	public final static int SELECT_WAIT_TAKE_GOODS = -2; //等待取货
	public final static int SELECT_BUSY = -1;            //出货忙，无法进行出货
	/**
	 * These are declared byte so they can be stored straight into the byte fields m_bDoorControl,
	 * m_bDoorControlShip and m_bDoorControlShipTest.
	 */
	public final static byte DOOR_TAKE_GOODS_OPEN = 1;    //取货门开
	public final static byte DOOR_TAKE_GOODS_CLOSE = 2;   //取货门关
	public final static byte DOOR_TAKE_GOODS_INVALID = -1;//取货门无效
	public final static byte CLAPBOARD_INVALID = -1;      //出货挡板无效
	/**
	 * The clapboard uses 0 for open and 1 for close, which is the opposite of the take-goods door
	 * bytes.
	 */
	public final static byte CLAPBOARD_OPEN = 0;          //出货挡板开
	public final static byte CLAPBOARD_CLOSE = 1;         //出货挡板关
	/**
	 * This door encoding (open 0, close 1) is the reverse of the take-goods door bytes above (open
	 * 1, close 2). Do not compare a value from one set with a constant from the other.
	 */
	public final static int DOOR_OPEN = 0;               //门开
	public final static int DOOR_CLOSE = 1;              //门关
	/**
	 * DOOR_STATUS_CHANGE has the same value as DOOR_CLOSE, so a bare 1 cannot tell the two apart.
	 * Callers must know which reading the int came from.
	 */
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
	/**
	 * Addresses run without a break from 0 to 45. This class defines no constant for 46.
	 */
	public final static int ADDR_HUMIDITY = 47;

	/** 命令 **/
	public final static int CMD_INVALID = -1;
	/**
	 * The public commands share the range 625-699, with gaps at 654, 667-669, 684 and 689.
	 * CMD_INVALID (-1) lies outside that range.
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
	/**
	 * This private command uses 13, far below the public 625-699 range, so it cannot collide with
	 * any public CMD_ value.
	 */
	private final static int CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD = 13;

	public final static int CMD_DETECT_LIGHT_BLOCKED = 0;
	public final static int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;
	public final static int CMD_DETECT_SHIP_NO_GOODS = 0;
	public final static int CMD_DETECT_SHIP_HAVE_GOODS = 1;
	public final static int DETECT_SWITCH_INPUT_CONNECT = 0;
	public final static int DETECT_SWITCH_INPUT_DISCONNECT = 1;

	/** 查询命令 **/
	private final static int QUERY_STATUS = 1;
	/**
	 * QUERY_STATUS and QUERY_CMD_TAKE_GOODS_DOOR are both 1. The QUERY_* values are their own
	 * small numbering, separate from the CMD_ range. No query constant uses 8.
	 */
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
	/**
	 * Each CONTROL mode is its AUTO partner plus 1, so bit 0 separates auto from control. The
	 * values 4 and 5 have no constant here.
	 */
	public final static int MODE_DOOR_CONTROL_NOT_CONIN = 1;
	public final static int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
	public final static int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
	public final static int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
	public final static int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

	/**
	 * These are two-character strings, not ints, so compare them with equals().
	 */
	public final static String STATUS_SWITCH_OUTPUT_0 = "00";
	public final static String STATUS_SWITCH_OUTPUT_1 = "01";

	private final static int TYPE_TEMP = 0;        //温度
	private final static int TYPE_HUMIDITY = 1;    //湿度

	private volatile boolean m_bDoorOpen                = false;  //门是否打开
	private volatile boolean m_bHaveSlotInfo            = false;  //是否得到了货道信息    
	private volatile boolean m_bQueryingAllSlotNo       = false;  //是否正在查询货道信息  
	private volatile boolean m_bHaveTemp                = false;  //是否得到了温度信息
	private volatile boolean m_bHaveHumidity            = false;  //是否得到了湿度信息
	private volatile boolean m_bHaveDoorSwitch          = false;  //是否得到了门状态信息
	private volatile boolean m_bNotHasSlot              = false;  //没有此货道
	private volatile boolean m_bHaveSpringTempControl   = false;  //是否有弹簧机温度控制
	private volatile boolean m_bIsLiftUpWhenNoBuy       = false;  //是否是升降机上抬到消费位时类型
	private volatile boolean m_bHasSeriport1            = false;  //是否有组1对应的串口
	private volatile boolean m_bHasSeriport2            = false;  //是否有组2对应的串口
	private volatile boolean m_bHasSeriport3            = false;  //是否有组3对应的串口
	private volatile boolean m_bHasSeriport4            = false;  //是否有组4对应的串口
	/**
	 * -1 marks that no heating start has been recorded, so check for it before subtracting from
	 * the current time.
	 */
	private volatile long    m_lHeatingOpenStartTime    = -1;     //开始加热的开时间
	private volatile byte m_bDoorControl                = DOOR_TAKE_GOODS_INVALID;          //取货门当前操作
	private volatile byte m_bDoorControlShip            = DOOR_TAKE_GOODS_INVALID;          //出货取货门当前操作
	private volatile byte m_bDoorControlShipTest        = DOOR_TAKE_GOODS_INVALID;          //测试取货门当前操作
	private volatile byte m_bClapBoardControl           = CLAPBOARD_INVALID;                //出货挡板当前操作
	/**
	 * volatile makes each read and write visible across threads, but m_iOpenedCount++ is still a
	 * separate read and write. Two threads counting at once can lose an increment.
	 */
	public volatile int   m_iOpenedCount                = 0;      //开启次数
	private volatile int  m_iFloor                      = -1;     //当前层
	private volatile int  m_iDirection                  = -1;     //当前方向
	private volatile int  m_iParmAddr                   = -1;     //参数数值地址
	/**
	 * Holds TYPE_TEMP (0) or TYPE_HUMIDITY (1).
	 */
	private volatile int  m_iCurrentTypeTempOrHum       = 0;      //当前是否获取的是温湿度信息  0温度 1湿度
	private volatile int  m_iParmValue                  = -1;     //参数数值
	private volatile int  m_iSetId                      = -1;     //新ID
	private volatile int  m_iCmdType                    = -1;     //命令类型
	/**
	 * -1 equals GROUP_SERIPORT_NONE. Groups 1 to 4 pair with m_bHasSeriport1 to m_bHasSeriport4.
	 */
	private volatile int  m_iCurrentSeriGrp             = -1;     //当前的是哪个串口组
	private volatile int  m_iPreErrCode                 = 0;      //前一次错误码
	private volatile int  m_iNextCmd                    = -1;     //下一次执行的命令
	private volatile int  m_iQueryStatus                = -1;     //轮询状态命令
	private volatile int  m_bShipStatus                 = -1;     //出货状态
	private volatile int  m_bShipTestStatus             = -1;     //出货测试状态
	/**
	 * The default of 1 is MACH_TYPE_HANB.
	 */
	private volatile int  m_iMachType                   = 1;      //机器类型
	private volatile int  m_iTempMachineIndex           = 0;      //温控机序号
	private volatile int  m_iSeriTypeTemp               = -1;
	private volatile int  m_iBoardGrpTemp               = -1;
	private volatile int  m_iReqHumidityCount           = -1;     //湿度查询次数 
	private volatile int  m_iReqTempCount               = -1;     //温度查询次数
	private volatile int  m_iReqTempCountSpring         = -1;     //弹簧机温度查询次数
	private volatile long m_iUpNoBuyMinutTime           = -1;     //多少分钟升起一次
	private volatile long m_lLastLifterUpTime           = -1;     //上一次升降机升起的时间
	private volatile int  m_iHeatTimeSeconds            = -1;     //加热计时
	/**
	 * volatile covers only the array reference. Writes to its eight elements get no visibility
	 * guarantee from it.
	 */
	private volatile byte[] m_bCmdDataB8 = new byte[8];          //发送的8位的命令字的缓冲区
	private volatile boolean m_isInited = false;
	/**
	 * volatile applies to the reference. StringBuffer locks each single call, but a sequence of
	 * calls is not atomic as a whole.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();    //接收返回的字符串，在其中根据条件找到最终需要的数据
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/**
	 * Sixteen labels, two per floor, ordered A->B then B->A. The index is (floor - 1) * 2 +
	 * direction, where direction 0 is A->B and 1 is B->A (LIGHT_DIRECTION_0 and
	 * LIGHT_DIRECTION_1). For example, floor 3 with B->A gives index 5, which is "3(B->A)".
	 */
	private final static String[] LIGHT_CHECK_SELECT  = {"1(A->B)","1(B->A)","2(A->B)","2(B->A)","3(A->B)","3(B->A)","4(A->B)","4(B->A)","5(A->B)","5(B->A)","6(A->B)","6(B->A)","7(A->B)","7(B->A)","8(A->B)","8(B->A)"};
	/**
	 * There are eight labels, one for each floor address 0 to 7, numbered from 1, so entry n is
	 * shown as n + 1.
	 */
	private final static String[] FLOOR_ALL_DATA = {"1","2","3","4","5","6","7","8"};

	/**
	 * The method is synchronized, so two threads making the first call both get the same object.
	 * Every later call still takes the class lock.
	 */
	public static synchronized DriveControlHanBao getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriveControlHanBao();
		}
		return m_Instance;
	}

	/**
	 * This field is declared after getInstance(), but class initialization sets it to null before
	 * any static method runs, so the order is harmless.
	 */
	private static DriveControlHanBao m_Instance = null;

	// 光机配置

	public final static String LIGHT_DIRECTION_0 = "00";    //A->B
	public final static String LIGHT_DIRECTION_1 = "01";    //B->A

	/** 命令执行错误码，原始（板子到主机） **/
	public final static int ERROR_CODE_ORIG_0 = 0x00;
	/**
	 * Each name carries the decimal form of its hex value, for example ERROR_CODE_ORIG_16 = 0x10
	 * and ERROR_CODE_ORIG_255 = 0xFF. These are the raw board codes and a separate numbering from
	 * ERROR_CODE_*.
	 */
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
	/**
	 * The value is 11 and the next is 21, so these two names do not match their numbers. Match
	 * them by value.
	 */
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

	/**
	 * The value is negative, so it stays clear of the non-negative ERROR_CODE_* range of 0 to 127.
	 */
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
	 * These ship states (1 to 5) are numbered separately from the slot states STATUS_* (1 to 6),
	 * even where the values overlap.
	 */
	public final static int SHIP_STATUS_SHIPING = 1;            //出货中
	public final static int SHIP_STATUS_SUCCESS = 2;                //出货成功
	public final static int SHIP_STATUS_FAIL = 3;                   //出货失败
	public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;   //出货失败等待取货
	public final static int SHIP_STATUS_SUCCESS_FREE = 5;

}
