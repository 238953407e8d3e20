/*
 * Drives a board over serial ports through one WriteThread and turns the board's hex replies into
 * Handler messages. Requests are written in two frame forms. One is a six-byte frame of group,
 * command and data, each byte followed by its complement. The other starts with 0x02 and a length
 * byte and ends with a byte sum, 0x03 and an XOR check. Most moves and settings first send a
 * status query and leave the wanted step in m_iNextCmd. protocolAnalyse then picks a parser by the
 * pending m_iCmdType, and commondAnalyse or commondAnalyseOrig sends the step, starts a 500 ms
 * poll or reports the result. A request that finds the write thread busy is wrapped in a MsgToSend
 * and posted back as 2145 after 50 ms; handleBusyMessage replays it until its count or time limit
 * runs out. init must run first, since it creates the write thread and stores the handler these
 * paths use.
 */
package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.cpt_drives.DriveControl.ulits.DriveUtility;

/**
 * 主板驱动控制
 * <p>
 * Builds the six-byte complemented frames for this drive board, keeps a single reusable current
 * message, and runs the timed slot-query retries through the receive handler.
 * <p>
 * Builds 6-byte frames for the board. Each frame holds the board number, a command byte and a data
 * byte, and each is followed by its bitwise complement. Commands with no data send 0x55 then 0xAA,
 * since ~0x55 is 0xAA. Public setters hand their parameters to sendBusyMessage when the write
 * thread is busy; the private steps of a chain just return.
 * <p>
 * Every request shares one m_currentSendMsg and one WriteThread. Most requests do not write a
 * command frame themselves. They record the wanted action in m_iNextCmd and start a status query.
 * <p>
 * Drive control for the FdZk board. Builds and sends the query, set, detect and ship commands,
 * and works with the shared message and write thread fields.
 * <p>
 * Builds fixed-layout frames for the drive board: 0x02, a length byte equal to the frame size
 * minus 4, a command byte, the board group, payload, a sum byte, 0x03, then a check byte from
 * getCheckXorData over every preceding byte. Most requests return without sending when there is no
 * write thread or it is busy.
 * <p>
 * Decodes replies from the drive board. State shared between the decoder and request paths is kept
 * in volatile fields.
 */
public class DriveControlFdZk {

    private static final	String TAG = "DriveControlFdZk";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DriveControlFdZk m_Instance	= null;

    /**
     * Sixteen option labels for reqLightDetect(String). Index 2k maps to floor k+1 with direction
     * 0 and index 2k+1 to the same floor with direction 1, so the order of this array is part of
     * that mapping.
     */
    private static final	String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};
    /**
     * Floor labels returned as is by getFloorAllData.
     */
    private static final	String[] FLOOR_ALL_DATA			= {"1", "2", "3", "4", "5", "6", "7", "8" };
    /**
     * Result codes that getOrigErrCode can return for the short replies. The reply text "00" maps
     * to 255 (ERROR_CODE_ORIG_255), not 0; 0 is returned only when the flag byte is 5D.
     */
    public static final int	ERROR_CODE_ORIG_0					= 0;
    public static final int	ERROR_CODE_ORIG_1					= 1;
    public static final int	ERROR_CODE_ORIG_2					= 2;
    public static final int	ERROR_CODE_ORIG_3					= 3;
    public static final int	ERROR_CODE_ORIG_4					= 4;
    public static final int	ERROR_CODE_ORIG_16					= 16;
    public static final int	ERROR_CODE_ORIG_17					= 17;
    public static final int	ERROR_CODE_ORIG_18					= 18;
    public static final int	ERROR_CODE_ORIG_19					= 19;
    public static final int	ERROR_CODE_ORIG_32					= 32;
    public static final int	ERROR_CODE_ORIG_33					= 33;
    public static final int	ERROR_CODE_ORIG_34					= 34;
    public static final int	ERROR_CODE_ORIG_35					= 35;
    public static final int	ERROR_CODE_ORIG_64					= 64;
    public static final int	ERROR_CODE_ORIG_65					= 65;
    public static final int	ERROR_CODE_ORIG_66					= 66;
    public static final int	ERROR_CODE_ORIG_67					= 67;
    public static final int	ERROR_CODE_ORIG_48					= 48;
    public static final int	ERROR_CODE_ORIG_49					= 49;
    public static final int	ERROR_CODE_ORIG_50					= 50;
    public static final int	ERROR_CODE_ORIG_51					= 51;
    public static final int	ERROR_CODE_ORIG_80					= 80;
    public static final int	ERROR_CODE_ORIG_81					= 81;
    public static final int	ERROR_CODE_ORIG_82					= 82;
    public static final int	ERROR_CODE_ORIG_83					= 83;
    public static final int	ERROR_CODE_ORIG_84					= 84;
    public static final int	ERROR_CODE_ORIG_86					= 86;
    public static final int	ERROR_CODE_ORIG_87					= 87;
    public static final int	ERROR_CODE_ORIG_90					= 90;
    public static final int	ERROR_CODE_ORIG_91					= 91;
    public static final int	ERROR_CODE_ORIG_255					= 255;

    /**
     * Error codes exposed to callers. None of these is assigned anywhere in this class except
     * through the decoded board error bytes.
     */
    public static final int	ERROR_CODE_BUSY						= -5;
    public static final int	ERROR_CODE_0						= 0;
    public static final int	ERROR_CODE_1						= 1;
    public static final int	ERROR_CODE_2						= 2;
    public static final int	ERROR_CODE_3						= 3;
    public static final int	ERROR_CODE_4						= 4;
    public static final int	ERROR_CODE_5						= 5;
    public static final int	ERROR_CODE_6						= 6;
    public static final int	ERROR_CODE_7						= 7;
    public static final int	ERROR_CODE_8						= 8;
    public static final int	ERROR_CODE_9						= 9;
    public static final int	ERROR_CODE_10						= 10;
    public static final int	ERROR_CODE_10i						= 11;
    public static final int	ERROR_CODE_20i						= 21;
    public static final int	ERROR_CODE_30						= 30;
    public static final int	ERROR_CODE_31						= 31;
    public static final int	ERROR_CODE_32						= 32;
    public static final int	ERROR_CODE_33						= 33;
    public static final int	ERROR_CODE_34						= 34;
    public static final int	ERROR_CODE_35						= 35;
    public static final int	ERROR_CODE_36						= 36;
    public static final int	ERROR_CODE_37						= 37;
    public static final int	ERROR_CODE_40						= 40;
    public static final int	ERROR_CODE_41						= 41;
    public static final int	ERROR_CODE_42						= 42;
    public static final int	ERROR_CODE_43						= 43;
    public static final int	ERROR_CODE_44						= 44;
    public static final int	ERROR_CODE_45						= 45;
    public static final int	ERROR_CODE_46						= 46;
    public static final int	ERROR_CODE_47						= 47;
    public static final int	ERROR_CODE_48						= 48;
    public static final int	ERROR_CODE_49						= 49;
    public static final int	ERROR_CODE_50						= 50;
    public static final int	ERROR_CODE_51						= 51;
    public static final int	ERROR_CODE_52						= 52;
    public static final int	ERROR_CODE_53						= 53;
    public static final int	ERROR_CODE_54						= 54;
    public static final int	ERROR_CODE_55						= 55;
    public static final int	ERROR_CODE_56						= 56;
    public static final int	ERROR_CODE_57						= 57;
    public static final int	ERROR_CODE_58						= 58;
    public static final int	ERROR_CODE_59						= 59;
    public static final int	ERROR_CODE_60						= 60;
    public static final int	ERROR_CODE_61						= 61;
    public static final int	ERROR_CODE_64						= 64;
    public static final int	ERROR_CODE_80						= 80;
    public static final int	ERROR_CODE_127						= 127;
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    /**
     * Set true by the first slot-existence reply (2151) and cleared when sendCmdGetData(boolean,
     * ...) starts a new scan. Once true, the 2188 retry timer stops, and the temperature and door
     * polls use it to lengthen their intervals.
     */
    private volatile boolean 		m_bHaveSlotInfo					= false;			// 已查询过货道信息

    /**
     * 是否正在查询所有的货道信息
     */
    private volatile boolean m_bQueryingAllSlotNo = false;			// 查询所有货道中
	/**
	 * 是否拥有弹簧控温控制板
	 */
	private volatile boolean  m_bHaveSpringTempControl=false;			// 有弹簧温控
    /**
     * Set when the idle lift-up path sends its lift frame. The 04 reply handler then schedules the
     * delayed return home instead of the usual busy poll, and clears this flag.
     */
    private volatile boolean 		m_bIsLiftUpWhenNoBuy			= false;	 		// 是否需要在上锁之前把升降台开到顶
    /**
     * Time of the last idle lift-up, compared with m_iUpNoBuyMinutTime. The initial -1 makes the
     * first elapsed time huge, so the first check passes once the feature is enabled.
     */
    private volatile long 			m_lLastLifterUpTime				= -1;	 			// 上一次升降台抬升的时间
    /**
     * Counts consecutive open readings from the door-status reply; a closed reading resets it to
     * 0. The door is reported open only after this count passes 3.
     */
    public volatile int m_iOpenedCount = 0;	 			// 已点亮的货道个数

    /**
     * Creates the instance on the first call; synchronized so two threads cannot both create one.
     * The returned object still needs init before requests can be written.
     */
    public static synchronized DriveControlFdZk getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlFdZk();
        }
        return m_Instance;
    }

    /**
     * Sentinel for m_iNextCmd and m_iQueryStatus meaning no step is queued or no status has been
     * read.
     */
    public static final int CMD_INVALID						= -1;
    public static final int DO_NONE							= -1;
    public static final int DO_START						= 0;
    public static final int DO_END							= 1;
    public static final byte DOOR_TAKE_GOODS_INVALID 	    = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN 			= 1;	// 取货门开
    public static final byte DOOR_TAKE_GOODS_CLOSE 			= 2;	// 取货门关
    public static final int MACH_TYPE_HEFAN				= 2;		// 默认机型
    public static final int MACH_TYPE_RFG					= 6;		// RFG机型
    /**
     * The hex command types below are the same numbers the methods use as decimal literals. For
     * example 0x839 is 2105, 0x83A is 2106, 0x861 is 2145 and 0x88C is 2188, so searching for one
     * form misses the other.
     */
    public static final int CMD_CLAPBOARD_SWITCH				= 	0x83E;
    public static final int CMD_QUERY_STATUS				= 	0x839;	// 条件查询命令(查询状态)
    public static final int CMD_REQ_SHIP					= 	0x83A;	// 出货请求
    public static final int CMD_TAKE_GOODS_DOOR_SHIP		= 	0x887;	// 取货门出货
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST	= 	0x888;	// 出货测试
    public static final int CMD_TAKE_GOODS_DOOR			= 	0x83B;	// 取货门操作
    public static final int CMD_LIFTER_UP					= 	0x83C;	// Z轴升降
    public static final int CMD_LIFTER_BACK_HOME			= 	0x83D;	// Z轴复位
    /**
     * Used as 0x0D by reqLifterBackHomeToCloseBoard. The 05 reply handler checks this value to
     * skip the busy poll that an ordinary return home starts.
     */
    private static final int CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD			= 13;	// Z轴升降台至挡板位置
    public static final int CMD_CLEAN_FAULTS				= 	0x844;	// 清除错误
    public static final int CMD_CLOSE_COOL_HEAT			= 	0x843;	// 关闭冷暖
    public static final int CMD_CLOSE_COOL_HEAT_SPRING		= 	0x885;	// 关闭冷暖（弹簧）
    public static final int CMD_OPEN_COOL					= 	0x841;	// 开启制冷
    public static final int CMD_OPEN_HEART					= 	0x842;	// 开启制热
    public static final int CMD_COOL_OPEN  					= 0x88D; //制冷打开
    public static final int CMD_HEAT_OPEN					= 0x88E; //加热打开
    public static final int CMD_DETECT_LIGHT_BLOCKED     	= 0; // 检测到货道阻挡
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED 	= 1; // 检测到货道不阻挡
    public static final int CMD_QUERY_PARAMETERS			= 	0x845;	// 查询参数
    public static final int CMD_SET_ID						= 	0x848;
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS	= 	0x847;	// 设置3路输出
    public static final int CMD_QUERY_DRIVER_CMD			= 	0x846;	// 从机主动下发请求
    public static final int CMD_SET_LIGHT_OUT_STEP				= 	0x849;
    public static final int CMD_SET_PARAMETERS					= 	0x84A;	// 下发参数
    public static final int CMD_FACTORY_RESET					= 	0x84B;	// 恢复出厂设置
    public static final int CMD_DETECT_LIGHT					= 	0x84C;	// 检测光耦
    public static final int CMD_DETECT_SHIP						= 	0x84D;	// 检测货道
    public static final int CMD_DETECT_SWITCH_INPUT				= 	0x84E;	// 检测3路输入
    public static final int CMD_QUERY_DRIVE_VERSION_INFO			= 	0x84F;	// 查询驱动板版本信息
    public static final int CMD_SELECT_SLOTNO					= 	0x852;	// 选货
    public static final int CMD_QUERY_SHIP_STATUS					= 	0x853;	// 查询电机状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS				= 	0x854;	// 测试电机查询状态
    public static final int CMD_QUERY_SHIP_STATUS_LOOP				= 	0x855;	// 查询电机状态(轮询)
    public static final int CMD_QUERY_STATUS_LOOP					= 	0x856;	// 查询状态(轮询)
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP		= 	0x857;	// 查询取货状态(轮询)
    public static final int CMD_QUERY_STATUS_UP_AND_BACK_LOOP     = 0x894; // 查询状态(轮询)
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP		= 	0x88C;	// 查询所有货道存在状态(轮询)
    public static final int CMD_SHIP_TEST					= 	0x85C;	// 测试指定电机
    public static final int CMD_TAKEGOODS_FIRST				= 	0x862;
    public static final int CMD_SELF_CHECK					= 	0x866;	// 自检
    public static final int CMD_QUERY_SLOTNO_EXISTS			= 	0x867;	// 查询货道
    public static final int CMD_RESET						= 	0x868;	// 复位(重启)
    public static final int CMD_TEST_MODE					= 	0x869;	// 测试模式
    public static final int CMD_SET_SLOTNO_SPRING			= 	0x86A;
    public static final int CMD_SET_SLOTNO_BELTS			= 	0x86B;
    public static final int CMD_SET_SLOTNO_ALL_SPRING		= 	0x86C;
    public static final int CMD_SET_SLOTNO_ALL_BELT		= 	0x86D;
    public static final int CMD_SET_SLOTNO_SINGLE			= 	0x86E;	// 单个电机地址设置
    public static final int CMD_SET_SLOTNO_DOUBLE			= 	0x86F;	// 双地址设置
    public static final int CMD_SET_SLOTNO_ALL_SINGLE		= 	0x870;
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS		= 	0x871;	// 上位机请求查询指定货道是否存在
    public static final int CMD_READ_DOOR_STATUS			= 	0x87F;	// 检测输入开关状态
    public static final int CMD_SET_LIGHT_OPEN				= 	0x87B;	// 打开照明灯
    public static final int CMD_SET_LIGHT_CLOSE				= 	0x87C;	// 关闭照明灯
    /**
     * Values reported in arg1 of the ship-detect reply (85): text 01 gives 1, anything else gives
     * 0.
     */
    public static final int CMD_DETECT_SHIP_HAVE_GOODS								= 	1;		// 检测到货物
    public static final int CMD_DETECT_SHIP_NO_GOODS								= 	0;		// 检测到空货道
    /**
     * Shared by 2131 and 2132 reports as arg2: 1 started, 2 success, 3 failure, 4 waiting for the
     * goods to be taken.
     */
    public static final int SHIP_STATUS_FAIL = 3;
    /**
     * Status value meaning a queried slot does not exist.
     */
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF;
    private static final int QUERY_STATUS = 1;//条件查询
    public static final int GROUP_SERIPORT_NONE = -1;

    public static final int CMD_SET_TEMP_CONTROL			= 	0x875;	// 设置温控开关是否启用
    public static final int CMD_SET_COOL					= 	0x876;	// 打开关闭制冷
    public static final int CMD_SET_HEAT					= 	0x877;	// 打开关闭制热
    public static final int CMD_SET_TEMP					= 	0x878;	// 设置温度值
    public static final int CMD_SET_GLASS_HEAT				= 	0x879;	// 设置镀膜开关
    public static final int CMD_READ_CURRENT_TEMP			= 	0x87A;	// 读取温度
    public static final int CMD_READ_CURRENT_TEMP_SPRING	= 	0x886;	// 读取温度（弹簧）
    public static final int CMD_SET_BUZZER_OPEN			= 	0x87D;	// 蜂鸣器开
    public static final int CMD_SET_BUZZER_CLOSE			= 	0x87E;	// 蜂鸣器关
    public static final int CMD_READ_DOOR_STATUS_LOOP		= 	0x88B;	// 检测开关状态
    public static final int CMD_READ_CURRENT_TEMP_LOOP		= 	0x88A;	// 读取温度
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP	= 	0x889;	// 查询电机状态（取货门）
    public static final int CMD_SET_TEMP_CONTROL_PARAMS 	= 	0x880;	// 设置温控器参数
    public static final int CMD_LIFT_UP_WHEN_NO_BUY			= 	0x892;	// 是否需要在上锁之前把升降台开到顶
    public static final int CMD_SET_CONFIG                  =   0x893;  //SET 温标  传感器
    public static final int CMD_MICOVEN_HEAT_OPEN = 0x88F;
    public static final int CMD_MICOVEN_HEAT_CLOSE = 0x890;
    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 0x891; //微波炉加热时间到
    public static final int CMD_READ_CURRENT_HUMIDITY = 0x884;//读取湿度

    /**
     * Small step codes placed in m_iNextCmd after a move has been accepted. commondAnalyse
     * branches on them to report the finished move. For example, reqQueryStatusBusyDelay(2) after
     * a lift reply sends the idle status reply to the `2 == cmd` branch, which reports the floor
     * reached.
     */
    private static final int QUERY_CMD_LIFTER_UP					= 	2;	// Z轴升降
    private static final int QUERY_CMD_LIFTER_BACK_HOME				= 	3;	// Z轴复位
    private static final int QUERY_CMD_CLAPBOARD_SWITCH				= 	4;	// 挡板
    private static final int QUERY_CMD_OPEN_COOL					= 	5;	// 开启制冷
    private static final int QUERY_CMD_OPEN_HEART					= 	6;	// 开启制热
    private static final int QUERY_CMD_CLOSE_COOL_HEAT				= 	7;	// 关闭冷暖
    private static final int QUERY_CMD_VERSION						= 	8;	// 查询版本
    private static final int QUERY_CMD_LIFTER_UP_TO_BACKHOME		= 	11;	// Z轴升降后复位
    private static final int QUERY_CMD_TAKE_GOODS_DOOR		= 	1;	// 查询取货门打开动作
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 	9;	// 取货门出货动作
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 	10;	// 取货门出货测试动作
    /**
     * Matches m_iQueryStatus 3, set when the status reply carries 02.
     */
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;
    /**
     * 是否打开门
     */
    private volatile boolean m_bDoorOpen = false;
    public static final int DOOR_OPEN						= 0;
    public static final int DOOR_CLOSE						= 1;
    /**
     * Set by the first in-range temperature reply. While it is false, and the idle lift-up is off,
     * reqReadTempLoop lengthens its interval with the try count.
     */
    private volatile boolean m_bHaveTemp						= false;			//是否存在温度值
	/**
	 * 是否拥有一般弹簧门机控制
	 */
	private volatile boolean m_bHaveDoorSwitch = false;			//存在门锁开关

    public static final int DOOR_STATUS_CHANGE				= 1;		// 取货门状态改变
    /**
     * Parameter addresses sent as the data byte of the 0x51 query or 0x82 set frame through
     * reqQueryParameters and reqSetParameters.
     */
    public static final int ADDR_FLOOR_0					= 0;		// 货道楼层-第一层
    public static final int ADDR_FLOOR_1					= 1;		// 货道楼层-第二层
    public static final int ADDR_FLOOR_2					= 2;		// 货道楼层-第三层
    public static final int ADDR_FLOOR_3					= 3;		// 货道楼层-第四层
    public static final int ADDR_FLOOR_4					= 4;		// 货道楼层-第五层
    public static final int ADDR_FLOOR_5					= 5;		// 货道楼层-第六层
    public static final int ADDR_FLOOR_6					= 6;		// 货道楼层-第七层
    public static final int ADDR_FLOOR_7					= 7;		// 货道楼层-第八层
    public static final int ADDR_LIGHT_DEGREE				= 8;		// 检测光耦角度
    public static final int ADDR_LIGHT_DIRRECTION			= 9;		// 光耦方向
    public static final int ADDR_OPEN_DOOR_TIMEOUT			= 10;		// 开门锁超时时间
    public static final int ADDR_LOCK_DOOR_TIMEOUT			= 11;		// 关门锁超时时间
    public static final int ADDR_CURRENT_MAX_1				= 12;		// 第一层取货门到货道的电流值（单位 毫安）
    public static final int ADDR_CURRENT_MIN_1				= 13;		// 第一层从货道回到取货门的电流值（单位 毫安）
    public static final int ADDR_CURRENT_BREAK_1			= 14;		// 第一层货道到取货门断开电流值（单位 毫安）
    public static final int ADDR_CURRENT_MAX_2				= 15;		// 第二层取货门到货道的电流值（单位 毫安）
    public static final int ADDR_CURRENT_MIN_2				= 16;		// 第二层从货道回到取货门的电流值（单位 毫安）
    public static final int ADDR_CURRENT_BREAK_2			= 17;		// 第二层货道到取货门断开电流值（单位 毫安）
    public static final int ADDR_CURRENT_MAX_3				= 18;		// 第三层取货门到货道的电流值（单位 毫安）
    public static final int ADDR_CURRENT_MIN_3				= 19;		// 第三层从货道回到取货门的电流值（单位 毫安）
    public static final int ADDR_CURRENT_BREAK_3			= 20;		// 第三层货道到取货门断开电流值（单位 毫安）
    public static final int ADDR_CURRENT_MAX_4				= 21;		// 第四层取货门到货道的电流值（单位 毫安）
    public static final int ADDR_CURRENT_MIN_4				= 22;		// 第四层从货道回到取货门的电流值（单位 毫安）
    public static final int ADDR_CURRENT_BREAK_4			= 23;		// 第四层货道到取货门断开电流值（单位 毫安）
    public static final int ADDR_CURRENT_MAX_5				= 24;		// 第五层取货门到货道的电流值（单位 毫安）
    public static final int ADDR_CURRENT_MIN_5				= 25;		// 第五层从货道回到取货门的电流值（单位 毫安）
    public static final int ADDR_CURRENT_BREAK_5			= 26;		// 第五层货道到取货门断开电流值（单位 毫安）
    public static final int ADDR_LIFTER_TYPE				= 27;		// 各层输入货道库的连接方式
    public static final int ADDR_SHIP_DETECT				= 28;		// 货道检测方式设置
    public static final int ADDR_MAX_VOLTAGE 				= 29;
    public static final int ADDR_RISE_BUFFER_STEP	 		= 30;		// 电机上升缓冲时间
    public static final int ADDR_RISE_BUFFER_SPEED	 		= 31;		// 电机上升缓冲时间后的恒定速度
    public static final int ADDR_GODOWN_SPEED	 			= 32;		// 电机回位时的速度
    public static final int ADDR_DOWN_DEC_SPEED	 		= 33;		// 电机回位时的减速补正次数
    public static final int ADDR_BACK_SPEED	 			= 34;		// 电机出货时到达最底层后的上升速度
    public static final int ADDR_BACK_STEP	 				= 35;		// 电机出货时到达最底层后的上升时间
    public static final int ADDR_LEAVE_LIGHT_SPEED	 		= 36;		// 电机出货时离开光耦孔时的速度
    public static final int ADDR_SHIP_FAULT_DOWN_STEP	 	= 37;		// 电机出货故障时下降步数
    public static final int ADDR_SHIP_FAULT_UP_STEP 		= 38;		// 电机出货故障时上升步数
    public static final int ADDR_LIGTH_FILTER_TIME			= 39;
    public static final int ADDR_LIGTH_OUT_STEP_MAX		= 40;
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX		= 41;
    public static final int ADDR_ANTI_THEFT_BOARD			= 42;
    public static final int ADDR_TEMPERATURE				= 43;		// 温度
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR				= 	44; // 轨道出货板货满检测
    public static final int ADDR_DOOR_SWITCH				= 45;		// 开关柜门地址
    /**
     * 47 is 0x2F, the address reqQueryHumidity puts in its query frame.
     */
    public static final int ADDR_HUMIDITY					= 47;		// 湿度

    /**
     * Values of m_iQueryStatus. The status reply's 00, 01, 02 and 04 map to 1, 2, 3 and 4. Moving
     * between 2 and 4 posts 2105 with arg1 STATUS_HEATING_START or STATUS_HEATING_END.
     */
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_FREE		= 1;
    public static final int STATUS_BUSY		= 2;
    public static final int STATUS_HEATING	= 4;
    public static final int STATUS_HEATING_START = 5;
    public static final int STATUS_HEATING_END = 6;
    /**
     * When true, both sendCmdGetData overloads return at once, so no slot scan runs.
     */
    private volatile boolean 		m_bNotHasSlot 			= false; //配置文件则无电机对应的货道

    /**
     * Set true when a full slot scan on serial type 1 passes its last address. isHasSeriport reads
     * these four flags, and the temperature-control, spring-temperature and humidity requests
     * return for ports not yet marked.
     */
    private volatile boolean 		m_bHasSeriport1			= false;			// 是否有对应的串口
	/**
	 * 是否拥有串口2 
	 */
	private volatile boolean m_bHasSeriport2 = false;			// 是否有对应的串口
	/**
	 * 是否拥有串口3 
	 */
	private volatile boolean m_bHasSeriport3 = false;			// 是否有对应的串口
	/**
	 * 是否拥有串口4
	 */
	private volatile boolean m_bHasSeriport4 = false;			// 是否有对应的串口

    public static final int GROUP_SERIPORT_1				= 	1;			// 串口1
    public static final int GROUP_SERIPORT_2				= 	2;			// 串口2
    public static final int GROUP_SERIPORT_3				= 	3;			// 串口3
    public static final int GROUP_SERIPORT_4				= 	4;			// 串口4

    /**
     * Reported in arg2 of the 2130 select result: 0 when idle (or idle with a continuable error),
     * -1 when the board is busy or in state 4, -2 when goods wait to be taken.
     */
    public static final int SELECT_SUCCESS	= 0;						// 选货成功
    public static final int SELECT_BUSY		= -1;						// 繁忙
    public static final int SELECT_WAIT_TAKE_GOODS = -2;				// 等待取货
    /**
     * 货道信息串口类型
     */
    private volatile int m_iSeriTypeTemp = -1;
    /**
     * 货道信息机器编号
     */
    private volatile int m_iBoardGrpTemp = -1;			// 驱动板组号
    /**
     * The one message record most requests overwrite through getCurrentMessage. Reply decoding
     * reads its group, slot and address, so a new request built before a reply arrives changes
     * what that reply is reported against. Some paths replace it with a caller's own MsgToSend
     * instead of rebuilding it.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * 0x861 is 2145, the what used for every busy re-post and for give-up reports in
     * handleBusyMessage.
     */
    public static final int 	CMD_BUSY			= 0x861;
    /**
     * Values held in m_bShipStatus: -1 before the board accepts the ship, 1 once the 02 reply
     * accepts it, 2 success, 3 failure.
     */
    public static final int 	SHIP_STATUS_INVALID	= -1;
    public static final int 	SHIP_STATUS_SHIPING	= 1;
    public static final int 	SHIP_STATUS_SUCCESS	= 2;
    /**
     * Door mode values accepted by reqShipWithMode; any other mode is sent as 0.
     */
    public static final int 	MODE_DOOR_AUTO_NOT_CONIN	= 0;	// 自动模式-非连接状态
    public static final int 	MODE_DOOR_CONTROL_NOT_CONIN	= 1;	// 程控模式-非连接状态
    public static final int 	MODE_DOOR_AUTO_CONIN_UNFINISHED		= 2;	// 自动模式-连接状态-未完成出货
    public static final int 	MODE_DOOR_CONTROL_CONIN_UNFINISHED	= 3;	// 程控模式-连接状态-未完成出货
    public static final int 	MODE_DOOR_AUTO_CONIN_FINISHED		= 6;	// 自动模式-连接状态-完成出货
    public static final int 	MODE_DOOR_CONTROL_CONIN_FINISHED	= 7;	// 程控模式-连接状态-完成出货
    /**
     * Holds incoming hex text until a whole packet is found. Every writeData clears it, so
     * leftover text from an earlier reply is never parsed against the new m_iCmdType.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    public static final int DETECT_SWITCH_INPUT_CONNECT    		= 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT 		= 1;
    /**
     * Error code saved by errHandle before it sends a clear-faults frame. The 50 reply handler
     * reads it to decide whether to resend the ship, reopen the door or report the select.
     */
    private volatile int 	m_iPreErrCode				= 0;				// 预存的错误码
	/**
	 * 板是否初始化完成了
	 */
	private volatile boolean m_isInited = false;			// 是否初始化了
    /**
     * Data byte of the take-goods door frame: 1 open, 2 close. -1 means nothing is pending, and
     * reqSetTakeGoodsDoorControl() then sends nothing.
     */
    private volatile byte 	m_bDoorControl				= DOOR_TAKE_GOODS_INVALID;			// 状态控制是否打开：1打开：2 关闭
    private volatile byte 	m_bDoorControlShip			= DOOR_TAKE_GOODS_INVALID;			// 开始出货的控制状态
    private volatile byte 	m_bDoorControlShipTest		= DOOR_TAKE_GOODS_INVALID;			// 开始出货的控制状态（测试）
    /**
     * 0 when an open was requested and 1 for close, sent as the clapboard frame's data byte; -1
     * means nothing is pending.
     */
    private volatile byte 	m_bClapBoardControl			= CLAPBOARD_INVALID;	// 挡板控制是否有执行

    /**
     * Target floor for the lift frame and the floor echoed in lift reports. reqLightDetect also
     * stores its floor here, so the two features share it.
     */
    private volatile int m_iFloor = -1;		// 楼层
    private volatile int 	m_iDirection				= -1;		// 方向
    public static final byte CLAPBOARD_INVALID 		    = -1; // 无动作
    public static final byte CLAPBOARD_OPEN 			        = 0;// 下降
    public static final byte CLAPBOARD_CLOSE 			        = 1;// 上升
    // 查询参数的地址
    private volatile int m_iParmAddr = -1;		// 地址
    // 参数对应的值
    private volatile int m_iParmValue = -1;		// 数值
    // 设置要设置的地址
    private volatile int m_iSetId = -1;		// 机器编号
    /**
     * Minutes of idle time before the idle lift-up runs. Values below 1 turn the feature off.
     */
    private volatile long	m_iUpNoBuyMinutTime			= -1;		// 单位分

    /**
     * Command type of the frame awaiting a reply. protocolAnalyse picks the parser by it through
     * isOrigCmd, and both decoders reset it to -1 before dispatching.
     */
    private volatile int m_iCmdType = -1;		// 当前发送命令类型
    private volatile int 	m_iCurrentSeriGrp			= -1;		// 当前使用串口
    /**
     * Read by isShiping and isCanSet. While it is 1 all set commands guarded by isCanSet return
     * without sending.
     */
    private volatile int 	m_bShipStatus				= -1;	// 默认不处于出货状态(-1)
    /**
     * 备测试状态 0x01 开始备测试货
     */
    private volatile int m_bShipTestStatus = -1;	// 测试所有出货时需要使用
    // 命令的数据区域
    private volatile byte[] m_bCmdDataB8 = new byte[8];	// 下发的数据区域
    /**
     * Only logged here; the ship path does not branch on it.
     */
    private volatile int 	m_iMachType					= MACH_TYPE_HEFAN;// 机型
    // 加热时间（秒）
    private volatile int m_iHeatTimeSeconds = -1;	// 加热时长,单位秒

    /**
     * 温控 用
     */
    private volatile int 	m_iTempMachineIndex			= 0x00;// 温控索引(起始都为 0x00)
    /**
     * Incremented by reqQueryTemp and reset to -1 by reqReadTempLoop after each spring-temperature
     * request.
     */
    private volatile int 	m_iReqTempCount				= -1;	// 向温控请求温度值计数器
    private volatile int 	m_iReqTempCountSpring		= -1;	// 弹簧向温控请求温度值计数器
    /**
     * Start of the current heating period. With m_iHeatTimeSeconds it decides whether a new open
     * keeps the longer period and whether a close is allowed yet.
     */
    private volatile long	m_lHeatingOpenStartTime		= -1;	// 加热接通时的时间戳

    /**
     * Receives every report and also this class's own timers: 2145 busy retries, 2186 temperature
     * loop, 2187 door loop, 2188 slot scan, and 2133, 2134, 2135, 2185 and 2196 polls.
     */
    private Handler m_ReceiveHandler = null;    // 需要将组装好的消息给此消息通道

    /**
     * Created and started by init. Its busy flag gates every request; the decoders clear it with
     * setBusy(false) once a reply is handled, often just before sending the next step.
     */
    private WriteThread m_WriteThread = null;    // 写线程对像



    /**
     * Step to perform when the next status reply arrives. protocolAnalyse passes it to
     * commondAnalyse as cmd, which resets it to -1 first, so each status reply consumes the queued
     * step once.
     */
    private volatile int	m_iNextCmd				= CMD_INVALID; // 下一步需要查询的命令

    /**
     * Board state from the last status, clear-faults or board reply. It stays -1 until the first
     * reply; isCanSet only allows set commands at 1 or -1.
     */
    private volatile int	m_iQueryStatus			= CMD_INVALID;// 当前查询的状态命令

    public void init(Handler ReceiveHandler,int machType)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init machType: " + machType + " m_isInited: " + m_isInited);
        // A second call before deInit is ignored entirely, including a new handler or machine
        // type.
        if( !m_isInited) {
            m_isInited = true;
            this.m_iMachType = machType;
            m_ReceiveHandler = ReceiveHandler;// 构造消息返回句柄
            m_WriteThread = new WriteThread();// 创建写数据线程对象
            m_WriteThread.setSendHandler(ReceiveHandler);
            m_WriteThread.startWriteThreads();// 启动写数据线程
            // First timers: temperature read after 60 s, door poll after 20 s, and 2195
            // (CMD_SET_CONFIG) after 62 s. Their handling is left to the receive handler.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000);// 60秒后开始查询温度值
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000);// 20秒后开始查询门状态
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62000);// 62秒后下发配置
        }
    }


	/**
	 * 销毁所有相关资源
	 */
	public void deInit()
	{
		// Clearing the flag lets a later init run fully. Removing all handler messages stops every
		// self-posted loop, and the handler reference is dropped so busy re-posts return early.
		m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (m_WriteThread != null)
        {
        	m_WriteThread.stopWriteThreads();
        }
        
        if (m_ReceiveHandler != null)
        {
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
	 * 返回主板缓冲区中下一条要执行的指令
	 * @return 返回指令
	 */
	public int getNextCmd()
	{
		return this.m_iNextCmd;
	}

	/** 是否存在这个串口
	 * @param seriport 串口编号(1-4)
	 * @return
	 */
	public boolean isHasSeriport(int seriport)
	{
		// Ports 1 to 4 map to their flags; any other number gives false.
		return 1 == seriport ? m_bHasSeriport1 : 2 == seriport ? m_bHasSeriport2 : 3 == seriport ? m_bHasSeriport3 : 4 == seriport ? m_bHasSeriport4 : false;
	}

	/**
	 * 返回当前主板的状态
	 * @return 返回状态
	 */
	public int getStatus()
	{
		return this.m_iQueryStatus;
	}

	/**
	 * 主板是否不能再出货了
	 * @return true-不能出货 false-能出货
	 */
	public boolean isCannotShipNext()
	{
		// True for busy (2), waiting for take-out (3) and state 4. No reply yet (-1) and idle (1)
		// both count as able to ship.
		return (2 == this.m_iQueryStatus || 3 == this.m_iQueryStatus || 4 == this.m_iQueryStatus)  ? true : false;
	}

	/**
	 * 是否正在出货
	 * @return true-正在出货 false-没有出货
	 */
	public boolean isShiping()
	{
		// True while a ship or test ship has been accepted by the board and has not yet ended in
		// success or failure.
		return (1 == this.m_bShipStatus || 1 == this.m_bShipTestStatus) ? true : false;
	}

	/**
	 * 发送延时消息
	 * @param receiveHandler Handler对象
	 * @param what msg.What信息
	 * @param arg1 msg.arg1信息
	 * @param arg2 msg.arg2信息
	 * @param delayMillis 延时多久
	 * @param obj msg.obj信息
	 */
	private void sendMessageDelay(final Handler receiveHandler, int what, int arg1, int arg2, long delayMillis, Object obj) 
	{
		// A null handler is ignored so callers need not check. The message carries what, both args
		// and obj, and is sent after the given delay.
		if (null == receiveHandler)
		{
			return ;
		}
		Message message = receiveHandler.obtainMessage();
    	message.what = what;
    	message.arg1 = arg1;
    	message.arg2 = arg2;
		message.obj = obj;
    	receiveHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 发送普通消息
     * @param receiveHandler Handler对象
     * @param what msg.what信息
     * @param arg1 msg.arg1信息
     * @param arg2 msg.arg2信息
     * @param obj msg.obj信息
     */
    private void sendMessage(final Handler receiveHandler, int what, int arg1, int arg2, Object obj) 
    {
    	if (null == receiveHandler)
		{
			return ;
		}
    	// Same as sendMessageDelay but sent at once.
    	Message message = receiveHandler.obtainMessage();
    	message.what = what;
    	message.arg1 = arg1;
    	message.arg2 = arg2;
    	message.obj = obj;
    	receiveHandler.sendMessage(message);
    }

    /**
     * 移除消息
     * @param receiveHandler Handler对象
     * @param what msg.What信息
     */
    private void removeMessage(final Handler receiveHandler, int what)
    {
    	if (null == receiveHandler)
		{
			return ;
		}
    	receiveHandler.removeMessages(what);
    }

	/**
	 * 是否拥有一般弹簧门机控制
	 * @return
	 */
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}

	/**
	 * 是否拥有弹簧控温控制
	 * @return
	 */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	/**
	 * 判断当前主板是否繁忙
	 * @return 返回bool true-繁忙 false-空闲
	 */
	public boolean isBusy()
	{
		// Without a write thread (before init) the board is treated as idle.
		return (null != m_WriteThread) ? m_WriteThread.isBusy() : false;
	}

	/**
	 * 处理繁忙信息
	 * @param msg 打包的消息
	 */
	public void handleBusyMessage(MsgToSend msg)
	{
		// Replays a request that was posted as 2145 while the write thread was busy. Three
		// outcomes: give up, re-post, or dispatch to the request method.
		if (null == m_ReceiveHandler || null == msg)
		{
			return ;
		}
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "init", "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
        // Past the retry limit the request fails at once. 2145 is sent with arg2 -1, and a ship
        // (2106) or test ship (2140) also gets 2131 or 2132 with arg2 3, so the trade is seen to
        // end.
        if (msg.getCurrentCount() > msg.getMaxCount())
        {
            Message message = m_ReceiveHandler.obtainMessage();
		    message.what = 2145;
	        message.arg1 = msg.getCmdType();
	        message.arg2 = -1;
		    message.obj = msg;
		    m_ReceiveHandler.sendMessage(message);
		    msg.setErrCode(-1);
		    if (2106 == msg.getCmdType())
		    {
                Message message_ship = m_ReceiveHandler.obtainMessage();
                message_ship.what = 2131;
                message_ship.arg1 = msg.getSlotNo();
                message_ship.arg2 = 3;
                message_ship.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message_ship);
		    }
		    else if (2140 == msg.getCmdType())
		    {
                Message message_ship = m_ReceiveHandler.obtainMessage();
                message_ship.what = 2132;
                message_ship.arg1 = msg.getSlotNo();
                message_ship.arg2 = 3;
                message_ship.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message_ship);
		    }
		    return ;
        }
        else
        {
        	// Within the count, the age of the message is checked; abs covers a clock set
        	// backwards. For example, with a 2000 ms span a message built 2500 ms ago fails like
        	// the branch above, while one built 1500 ms ago has its count raised by one.
        	long span = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
        	if (msg.getOverTimeSpan() < span)
        	{
	            Message message = m_ReceiveHandler.obtainMessage();
			    message.what = 2145;
		        message.arg1 = msg.getCmdType();
		        message.arg2 = -1;
			    message.obj = msg;
			    m_ReceiveHandler.sendMessage(message);
			    msg.setErrCode(-1);
			    if (2106 == msg.getCmdType())
			    {
	                Message message_ship = m_ReceiveHandler.obtainMessage();
	                message_ship.what = 2131;
	                message_ship.arg1 = msg.getSlotNo();
	                message_ship.arg2 = 3;
	                message_ship.obj = new MsgToSend(msg);
	                m_ReceiveHandler.sendMessage(message_ship);
			    }
			    else if (2140 == msg.getCmdType())
			    {
	                Message message_ship = m_ReceiveHandler.obtainMessage();
	                message_ship.what = 2132;
	                message_ship.arg1 = msg.getSlotNo();
	                message_ship.arg2 = 3;
	                message_ship.obj = new MsgToSend(msg);
	                m_ReceiveHandler.sendMessage(message_ship);
			    }
			    return ;
            }
        	else
        	{
                msg.setCurrentCount(msg.getCurrentCount() + 1);
        	}
        }
		
		// Still busy: the same object is posted again after 50 ms. It keeps its count and creation
		// time, so the limits above end the loop.
		if (isBusy())
		{
			Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2145;
            message.arg1 = msg.getCmdType();
            message.arg2 = msg.getSerialType();
            message.obj = msg;
            m_ReceiveHandler.sendMessageDelayed(message, 50);
			return ;
		}
		
		// Dispatch by command type. Most targets check busy again and may post once more; the
		// private ones return instead.
		if (2105 == msg.getCmdType())
		{
			reqQueryStatus(msg);
		}
		else if (2106 == msg.getCmdType())
		{
			// Ships also wait on isBusyOrNotFinishOneMsg, and re-post through sendBusyMessage(int,
			// int, MsgToSend), which sets arg2 to -1.
			if (m_WriteThread.isBusyOrNotFinishOneMsg())
			{
				sendBusyMessage(2106, msg.getSerialType(), msg);
			}
			else
			{
				// The stored fields pass by position into the private ship. The last three are the
				// retry count, the limit and the time span, which become the rebuilt message's
				// response size and timeout.
				ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack(), msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
			}
		}
		else if (2107 == msg.getCmdType())
		{
			// Door, clapboard and glass-heat commands carry their on/off choice in the message's
			// control flag.
			reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2183 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2184 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2108 == msg.getCmdType())
		{
			// The floor, parameter address, ID, step or temperature travels in pram1. Two-value
			// commands use pram2 for the second value.
			reqLifterUp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2109 == msg.getCmdType())
		{
			reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2110 == msg.getCmdType())
		{
			reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2113 == msg.getCmdType())
		{
			reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2114 == msg.getCmdType())
		{
			reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2115 == msg.getCmdType())
		{
			reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2181 == msg.getCmdType())
		{
			setTempControlClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2116 == msg.getCmdType())
		{
			reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2117 == msg.getCmdType())
		{
			// A negative address in pram1 makes reqQueryParameters return without sending.
			reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2118 == msg.getCmdType())
		{
			reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2119 == msg.getCmdType())
		{
			// 此指令不做处理
		}
		else if (2120 == msg.getCmdType())
		{
			reqSetId(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2121 == msg.getCmdType())
		{
			reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2122 == msg.getCmdType())
		{
			reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2123 == msg.getCmdType())
		{
			reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2124 == msg.getCmdType())
		{
			reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2125 == msg.getCmdType())
		{
			reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2126 == msg.getCmdType())
		{
			// 此指令不做处理
		}
		else if (2130 == msg.getCmdType())
		{
			// bValue carries the select's timeout flag back into reqSelectSlotNo.
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
		}
		else if (2140 == msg.getCmdType())
		{
			// The test ship replays only its positional fields; pay method and trade are taken
			// from the shared message.
			shipTest(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack());
		}
		
		else if (2151 == msg.getCmdType())
		{
			// The private slot query returns while busy, so this replay is dropped rather than
			// re-posted if the line is taken again.
			querySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2150 == msg.getCmdType())
		{
			selfCheck(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2152 == msg.getCmdType())
		{
			reset(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2153 == msg.getCmdType())
		{
			testMode(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2154 == msg.getCmdType())
		{
			// Slot commands pass serial type first, then slot number and address, which is the
			// order the slot setters read by position.
			setSlotSpring(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2155 == msg.getCmdType())
		{
			setSlotBelt(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2156 == msg.getCmdType())
		{
			setSlotAllSpring(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2157 == msg.getCmdType())
		{
			setSlotAllBelt(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2158 == msg.getCmdType())
		{
			// The first argument is read as the serial type and the second as the slot number
			// inside setSingleSlotno and setDoubleSlotno.
			setSingleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2159 == msg.getCmdType())
		{
			setDoubleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2160 == msg.getCmdType())
		{
			setAllSlotnoSingle(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2130 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
		}
		else if (2161 == msg.getCmdType())
		{
			reqQuerySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if (2189 == msg.getCmdType())
		{
			// The target temperature for the cool and heat chains travels in pram1.
			setCoolOpen(msg.getSerialType(), msg.getBoardGrp(),msg.getPram1());
		}
		else if (2190 == msg.getCmdType())
		{
			setHeatOpen(msg.getSerialType(), msg.getBoardGrp(),msg.getPram1());
		}
		else if (2168 == msg.getCmdType())
		{
			setTemp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2176 == msg.getCmdType())
		{
			// The set type travels as text in value, written by sendBusyMessageValue, and is
			// parsed back here. The set value travels in valueInt.
			setTempControlParams(msg.getSerialType(), msg.getBoardGrp(), Integer.valueOf(msg.getValue()), msg.getValueInt());
		}
		else if (2169 == msg.getCmdType())
		{
			setGlassHeatEnable(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2170 == msg.getCmdType())
		{
			reqQueryTemp(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2182 == msg.getCmdType())
		{
			// The replay form adopts the stored message as the current one, so the temperature
			// reply is reported for its board.
			readTempSpring(msg);
		}
		else if (2171 == msg.getCmdType())
		{
			setLightOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2172 == msg.getCmdType())
		{
			setLightClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2173 == msg.getCmdType())
		{
			setBuzzerOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2174 == msg.getCmdType())
		{
			setBuzzerClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2175 == msg.getCmdType())
		{
			reqReadDoorStatus(msg.getSerialType(), msg.getBoardGrp());
		}
		else if (2191 == msg.getCmdType()){
		    // Heating replays read the heat time from pram1.
		    micOverHeatingOpen(msg);
		}
		else if(2192 == msg.getCmdType()){
			micOverHeatingClose(msg);	
		}

	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param PayMethod 交易支付方式
     * @param bValue 动作类型
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String PayMethod, boolean bValue)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		// Each overload stamps the current time as cmdTime, which handleBusyMessage compares with
		// overTimeSpan. Each then posts 2145 after 50 ms, with arg1 the command type and arg2 the
		// serial type. Retry count 0 and pram2 -1 are fixed in this constructor call.
		long nowTime = System.currentTimeMillis();
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, PayMethod);
	    sendMsg.setBValue(bValue);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param PayMethod 交易支付方式
     * @param heatTime 出货加热时间
     * @param queryExistsNo 有余货的检测货道
     * @param shipNum 本次出货的数量
     * @param upShipNo 需要同时出货的货道信息
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String PayMethod, int heatTime, int queryExistsNo, int shipNum, int upShipNo)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    // Carries heat time, the extra slot and ship counts for a ship request; no boolean value
	    // is stored.
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, PayMethod, heatTime, queryExistsNo, shipNum, upShipNo);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param PayMethod 交易支付方式
     * @param DValue 整型值
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String PayMethod, int DValue)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    // -1 fills the four trailing ints and DValue is stored separately as dataInt.
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, PayMethod, -1, -1, -1, -1);
	    sendMsg.setDataInt(DValue);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
     * @param tradeNo 交易流水
     * @param PayMethod 交易支付方式
     * @param heatTime 出货加热时间
     * @param queryExistsNo 有余货的检测货道
     * @param shipNum 本次出货的数量
     * @param upShipNo 需要同时出货的货道信息
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String tradeNo, String PayMethod, int heatTime, int queryExistsNo, int shipNum, int upShipNo)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    // Variant for ship replays that also records the trade number passed in.
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, tradeNo, PayMethod, heatTime, queryExistsNo, shipNum, upShipNo);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param slotNo 货道编号
	 * @param addrNum 货道地址
	 * @param pram1 参数1
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
     * @param tradeNo 交易流水
     * @param PayMethod 交易支付方式
     * @param DValue 整型值
	 */
	public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String tradeNo, String PayMethod, int DValue)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
	    // Trade number plus a separate integer in dataInt; the four trailing ints are -1.
	    MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, nowTime, overTimeSpan, tradeNo, PayMethod, -1, -1, -1, -1);
	    sendMsg.setDataInt(DValue);
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param SlotNo 货道编号
	 * @param PayMethod 交易支付方式
	 * @param serialType 串口类型
	 * @param cmdType 命令类型
	 * @param total_num 货道最大容量
	 * @param cap_num 货道容量
	 * @param dens_level 货道密度等级
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 */
	public void sendBusyMessage(int SlotNo, String PayMethod, int serialType, int cmdType, int total_num, int cap_num, int dens_level, byte boardGrp, long overTimeSpan)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, total_num, cap_num, dens_level, boardGrp, nowTime, overTimeSpan);
		// Callers pass their main parameter as cap_num, such as the lift floor, parameter address
		// or ID. Copying it into pram1 is what handleBusyMessage reads back; dens_level becomes
		// pram2.
		sendMsg.setPram1(cap_num);
		sendMsg.setPram2(dens_level);
		sendMsg.setSlotNo(SlotNo);
		// The address is the slot number's last two decimal digits: slot 215 gives address 15.
		sendMsg.setAddrNum(SlotNo % 100);
		sendMsg.setPayMethod(PayMethod);
		// The trade number comes from the shared current message, so a replay keeps the trade in
		// progress.
		sendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param SlotNo 货道编号
	 * @param PayMethod 交易支付方式
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param total_num 货道最大容量
	 * @param cap_num 货道容量
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 */
	public void sendBusyMessage(int SlotNo, String PayMethod, int serialType, int cmdType, int total_num, int cap_num, boolean control, byte boardGrp, long overTimeSpan)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		// Keeps the control flag instead of a second value; handleBusyMessage reads it through
		// isControl for the door, clapboard and glass-heat commands.
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, total_num, cap_num, control, boardGrp, nowTime, overTimeSpan);
		sendMsg.setSlotNo(SlotNo);
		sendMsg.setAddrNum(SlotNo % 100);
		sendMsg.setPayMethod(PayMethod);
		sendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * 新出货和交易繁忙时通知出货框架
	 * @param SlotNo 货道编号
	 * @param PayMethod 交易支付方式
	 * @param serialType 串口类型
	 * @param cmdType 指令类型
	 * @param total_num 货道最大容量
	 * @param cap_num 货道容量
	 * @param control 是否控制
	 * @param boardGrp 对应的主板编号
	 * @param overTimeSpan 超时间隔
	 * @param SlotNoInfo 要操作的信息
	 * @param nDataInt1 整型值
	 */
	public void sendBusyMessageValue(int SlotNo, String PayMethod, int serialType, int cmdType, int total_num, int cap_num, boolean control, byte boardGrp, long overTimeSpan, int SlotNoInfo, int nDataInt1)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, 0, total_num, cap_num, control, boardGrp, nowTime, overTimeSpan);
		sendMsg.setSlotNo(SlotNo);
		sendMsg.setAddrNum(SlotNo % 100);
		sendMsg.setPayMethod(PayMethod);
		// SlotNoInfo is stored as text in value and nDataInt1 in valueInt. For 2176 these are the
		// set type and the set value.
		sendMsg.setValueInt(nDataInt1);
		sendMsg.setValue(String.valueOf(SlotNoInfo));
		sendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
	    Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = serialType;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

	/**
	 * Re-posts an existing object as is, with arg2 -1. Its own count and creation time are kept,
	 * so repeated re-posts still reach handleBusyMessage's limits.
	 */
	public void sendBusyMessage(int cmdType, int serialType, MsgToSend sendMsg)
	{
		if (null == m_ReceiveHandler)
		{
			return;
		}
        Message message = m_ReceiveHandler.obtainMessage();
	    message.what = 2145;
	    message.arg1 = cmdType;
	    message.arg2 = -1;
	    message.obj = sendMsg;
	    m_ReceiveHandler.sendMessageDelayed(message, 50);
	}

    /**
     * 初始化数据
     *
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param slotNo       货道号
     * @param addrNum      地址
     * @param responseSize 返回终端数据大小
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @param payMethod    支付方式
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod) {
        // Reuses the shared object instead of allocating. Any reference handed out earlier sees
        // the new values, so reports that must keep a snapshot are given new MsgToSend(copy). The
        // creation time set here is what the timeout checks measure from.
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod);
        }
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param slotNo       货道号
     * @param addrNum      地址
     * @param responseSize 返回终端数据大小
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @param payMethod    支付方式
     * @param type         状态类型
     * @param floorState   电梯状态
     * @param slotState    电机状态
     * @param slotType     货道类型
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod, int type, int floorState,
                                       int slotState, int slotType) {
        // Variant that also stores status type, floor, motor state and slot type.
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, type, floorState, slotState, slotType);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, type, floorState, slotState, slotType);
        }
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param slotNo       货道号
     * @param addrNum      地址
     * @param responseSize 返回终端数据大小
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @param payMethod    支付方式
     * @param floorNum     层号
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod, int floorNum) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, -1, -1, -1, -1);
        }
        // The floor number is kept in dataInt after the common fields are set.
        m_currentSendMsg.setDataInt(floorNum);
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param serialType    串口类型
     * @param cmdCode       命令码
     * @param slotNo        货道号
     * @param addrNum       地址
     * @param responseSize  返回终端数据大小
     * @param control       是否控制的命令
     * @param boardGrp      驱动器索引
     * @param delayTime     延时时间，超过时间后将超时处理。
     * @param payMethod     支付方式
     * @param payMoney      消费金额
     * @param soldTime      出货的时间
     * @param soldSeconds   出货的电机转动时间
     * @param notYetGetGoodsTimes 出货没拿次数
     * @param cabinetId     柜号
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdCode, int slotNo, int addrNum, int responseSize, boolean control, byte boardGrp, long delayTime, String payMethod, String payMoney, int soldTime, int soldSeconds, int notYetGetGoodsTimes, int cabinetId) {
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, payMoney, soldTime, soldSeconds, notYetGetGoodsTimes, cabinetId);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, slotNo, addrNum, 0, responseSize, -1, control, boardGrp, msgCode, delayTime, payMethod, payMoney, soldTime, soldSeconds, notYetGetGoodsTimes, cabinetId);
        }
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param slotNo       货道号
     * @param payMethod    支付方式
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param responseSize 返回终端数据大小
     * @param valueInt     数据值
     * @param timeoutPc    超时时间
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdCode, int responseSize, int valueInt, int timeoutPc, byte boardGrp, long delayTime) {
        // Slot-based variant: the constructor gets no slot, so slot, address and pay method are
        // set afterwards. valueInt and timeoutPc are passed through as given.
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, 0, responseSize, valueInt, timeoutPc, boardGrp, msgCode, delayTime);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, 0, responseSize, valueInt, timeoutPc, boardGrp, msgCode, delayTime);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        // 地址取货道号的后两位
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        return m_currentSendMsg;
    }

    /**
     * 初始化数据
     *
     * @param slotNo       货道号
     * @param payMethod    支付方式
     * @param serialType   串口类型
     * @param cmdCode      命令码
     * @param responseSize 返回终端数据大小
     * @param valueInt     数据值
     * @param control      是否控制的命令
     * @param boardGrp     驱动器索引
     * @param delayTime    延时时间，超过时间后将超时处理。
     * @return 当前的消息
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int cmdCode, int responseSize, int valueInt, boolean control, byte boardGrp, long delayTime) {
        // Same as the previous variant but with a control flag in place of timeoutPc. The trade
        // number is read back and written unchanged.
        long msgCode = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdCode, 0, responseSize, valueInt, control, boardGrp, msgCode, delayTime);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdCode, 0, responseSize, valueInt, control, boardGrp, msgCode, delayTime);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        // 地址取货道号的后两位
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());//避免多次生成导致值不一致
        return m_currentSendMsg;
    }

    /**
     * 获取是否有货道信息
     */
    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    /**
     * 获取当前正在处理的串口组别
     */
    public int getCurrentSerptGrp() {
        // Both getters read the shared message, so they report the last request built, not
        // necessarily the one a pending reply belongs to.
        return m_currentSendMsg.getSerialType();
    }

    /**
     * 获取当前正在处理的驱动器编号
     */
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * 获取货道信息当前正在处理的串口组
     */
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    /**
     * 获取货道信息当前正在处理的驱动器
     */
    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    /**
     * 获取货道信息机器下标
     */
    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    /**
     * 是否开门
     */
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    /**
     * 门是否开着
     *
     * @param bDoorOpen
     */
    public void setDoorOpen(boolean bDoorOpen) {
        m_bDoorOpen = bDoorOpen;
    }

    /**
     * 无货道信息
     *
     * @param noHaveSlot
     */
    public void setNotHaveSlot(boolean noHaveSlot) {
        m_bNotHasSlot = noHaveSlot;
    }

    /**
     * 是否无货道信息
     */
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    /**
     * 发送获取货道的命令
     *
     * @param setCount    是否设置获取的次数
     * @param serialType  串口类型
     * @param addrSlotNo  地址+货道
     * @param addrNum     地址
     * @param boardGrpNum 驱动器组
     */
    public void sendCmdGetData(boolean setCount, int serialType, int addrSlotNo, int addrNum, byte boardGrpNum) {
        // Starts a full slot-existence scan by arming timer 2188 two seconds out. Setting the scan
        // flag and clearing slot info makes sendCmdGetData(MsgToSend) keep retrying until a reply
        // arrives.
        if (m_bNotHasSlot) {
            return;
        }

        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        // The scan message carries type 2188, response size 10 and a 1000 ms span. With setCount
        // the retry counter in valueInt starts at 0 and the control flag marks the message as
        // counted.
        MsgToSend msgToSend = new MsgToSend(serialType, 2188, addrSlotNo, addrNum, 0, 10, -1, false, boardGrpNum, System.currentTimeMillis(), 1000, null);

        if (m_ReceiveHandler != null) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 2188;

            if (setCount) {
                msgToSend.setValueInt(0);
                msgToSend.setControl(setCount);
            }
            msg.obj = msgToSend;
            // Removing older 2188 messages keeps only one scan timer pending.
            m_ReceiveHandler.removeMessages(2188);
            m_ReceiveHandler.sendMessageDelayed(msg, 2 * 1000);// 2s
        }
    }

    private void stopCmdGetDataTimer() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(2188);
        }
    }

    public void sendCmdGetData(MsgToSend msgToSend) {
        if (m_bNotHasSlot) return;
        if (m_ReceiveHandler == null) return;
        if (msgToSend == null) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "sendCmdGetData", "sendCmdGetData");

        // Runs when the 2188 timer fires. Once any slot reply has been seen the timer is simply
        // stopped.
        if (m_bHaveSlotInfo) {
            stopCmdGetDataTimer();
        } else {
            // A counted scan gives up when its counter exceeds 2: it posts 2151 with arg1 -1 and
            // bValue false and ends the scan state.
            if (msgToSend.isControl() && msgToSend.getValueInt() > 2) {
                stopCmdGetDataTimer();
                if (m_ReceiveHandler != null) {
                    m_bQueryingAllSlotNo = false;
                    Message localMessage = m_ReceiveHandler.obtainMessage();
                    localMessage.what = 2151;
                    localMessage.arg1 = -1;
                    msgToSend.setBValue(false);//表示查询失败
                    localMessage.obj = msgToSend;
                    m_ReceiveHandler.sendMessage(localMessage);
                }
            } else {
                // Otherwise one slot query is sent and the timer re-armed for 10 s. Counting from
                // 0: the query goes out at counter 0, 1 and 2, the counter reaches 3, and the
                // fourth firing reports failure, so at most three queries are sent.
                reqSlotNoInfo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
                if (m_ReceiveHandler != null) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 2188;
                    if (msgToSend.isControl()) {//如果是要设置的，则增加值，以便超过次数后自动返回错误
                        msgToSend.setValueInt(msgToSend.getValueInt() + 1);//增加设置次数
                        msg.arg1 = msgToSend.getValueInt();//增加设置次数
                    }
                    msg.obj = msgToSend;
                    m_ReceiveHandler.removeMessages(2188);//移除未处理的消息
                    m_ReceiveHandler.sendMessageDelayed(msg, 10 * 1000);// 10s
                }
            }
        }
    }

    /**
     * 得到检测灯的数据
     */
    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }

    /**
     * 得到楼层的所有数值
     */
    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    /**
     * 得到校验和
     *
     * @param param
     * @return
     */
    private String getCheckSumData(String param) {
        // Adds the bytes of a hex string with byte overflow, so only the low eight bits remain;
        // "FF02" gives 0x01.
        byte[] check_byte_array = null;
        // 求校验和
        byte count = 0;
        check_byte_array = TcnUtility.hexStringToBytes(param);
        for (byte b : check_byte_array) {
            count = (byte) (count + b);
        }
        return TcnUtility.bytesToHexString(new byte[]{count});
    }

    /**
     * 得到异或的数
     *
     * @param param
     * @return
     */
    private String getCheckXorData(String param) {
        return TcnUtility.getCheckXOR(param);
    }

    /**
     * XOR of all given bytes, starting from the first; null or empty input gives 0. In the
     * seven-byte frames the group byte appears twice and cancels, so the status query's check byte
     * is 0x03 for every group.
     */
    private byte getCheckXorData(byte... param) {
        if (param == null) return 0;
        if (param.length < 1) return 0;
        byte count = 0;
        for (int i = 0; i < param.length; i++) {
            if (i == 0) {
                count = param[i];
            } else {
                count = (byte) (count ^ param[i]);
            }
        }
        return count;
    }

    /**
     * 判断当前是否可以发送设置命令（未在查询货道、备货或备测试货中）
     */
    private boolean isCanSet() {
        // Set commands are blocked unless the last status was idle (1) or never read (-1), and no
        // ship or test ship is running. A board last reported busy stays blocked until a later
        // reply says idle.
        if (0x01 != m_iQueryStatus && -1 != m_iQueryStatus) {
            return false;
        }
        if (0x01 == m_bShipStatus) {
            return false;
        }
        if (0x01 == m_bShipTestStatus) {
            return false;
        }
        return true;
    }

    /**
     * 直接构建发送的数据
     *
     * @param m_CmdCode 命令名称
     * @param send_data 要发送的数据
     */
    private void writeData(final int m_CmdCode, byte[] send_data) {
        // Nothing is written while DriveUpgrade reports an update. No busy re-post happens, so the
        // request is simply lost.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        final int local_cmd_code = m_CmdCode;
        long timeout = 1000;
        boolean bAddSerialTypeNum = false;
        // Timeout by command type: 5 s for 2121 to 2126, one hour for reset and test mode, 5 s
        // plus the serial-type flag for door-status and temperature reads, 1 s for everything
        // else.
        if (2121 == local_cmd_code || 2122 == local_cmd_code || 2123 == local_cmd_code || 2124 == local_cmd_code || 2125 == local_cmd_code || 2126 == local_cmd_code) {
            timeout = 5000;
        } else if (2152 == local_cmd_code || 2153 == local_cmd_code) {//复位、测试模式
            timeout = 60 * 60 * 1000;//一个小时
        } else if (2175 == local_cmd_code || 2170 == local_cmd_code) {
            timeout = 5000;
            bAddSerialTypeNum = true;
        }

        // Discards partial text from the previous reply before the new one is expected.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // The port comes from the shared current message. Any value outside 1 to 4 goes out on
        // port 1.
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
        } else {
            m_WriteThread.sendMsg(1, local_cmd_code, timeout, send_data,bAddSerialTypeNum);//默认为1
        }
    }

    /**
     * 直接构建发送的数据
     *
     * @param m_CmdCode 命令名称
     * @param groupNum  串口组
     * @param send_data 要发送的数据
     */
    private void writeData(final int m_CmdCode, int groupNum, byte[] send_data) {
        // Same as writeData above, but the port is the argument rather than the current message's.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        final int local_cmd_code = m_CmdCode;
        long timeout = 1000;
        boolean bAddSerialTypeNum = false;
        if (2121 == local_cmd_code || 2122 == local_cmd_code || 2123 == local_cmd_code || 2124 == local_cmd_code || 2125 == local_cmd_code || 2126 == local_cmd_code) {
            timeout = 5000;
        } else if (2152 == local_cmd_code || 2153 == local_cmd_code) {//复位、测试模式
            timeout = 60 * 60 * 1000;//一个小时
        } else if (2175 == local_cmd_code || 2170 == local_cmd_code || 2182 == local_cmd_code) {
            timeout = 1000;
            bAddSerialTypeNum = true;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        m_WriteThread.sendMsg(groupNum, local_cmd_code, timeout, send_data,bAddSerialTypeNum);
    }

    private void sendTakeGoodsMessage(int exitCode) {
        // Posts 2146 with the given exit code; without a handler nothing happens.
        if (m_ReceiveHandler == null) return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2146;
        msg.arg1 = exitCode;
        m_ReceiveHandler.sendMessage(msg);
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * 检测货道信息
     *
     * @param serptGrp    串口组
     * @param slotNo      起始货道
     * @param addrSlotNo  地址+货道
     * @param boardGrpNum 驱动器组
     */
    private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNum) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "sendCmdGetData",
                "reqSlotNoInfo serptGrp: " + serptGrp+" slotNo: " + slotNo+" addrSlotNo: " + addrSlotNo+" boardGrpNo: " + boardGrpNum);
        // Each call marks the scan active even when nothing is sent.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_bQueryingAllSlotNo = true;
        // A group of -1 means no board; the call only logs.
        if (-1 == boardGrpNum) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNum);
            return;
        }

        // Busy: re-posted as 2151 with size 40 and a 5 s span. Otherwise the shared message is
        // reset to this slot so commondAnalyseOrig can step address and slot from it.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serptGrp, 2151, slotNo, addrSlotNo, 5 * 8, false, boardGrpNum, 5000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serptGrp, 2151, slotNo, addrSlotNo, 5 * 8, false, boardGrpNum, 5000, null);
            querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNum);//查询货道是否存在
        }
    }

    /**
     * 自检命令
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void selfCheck(int serialType, byte boardGrp) {
        // Six-byte command pattern shared by the slot and board setters: isCanSet first, return
        // without a write thread, busy re-post (size 20, 2 s span), rebuild the current message,
        // set m_iCmdType, then write.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2150, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            // The rebuild is passed the shared message's own slot and pay method, so those survive
            // unchanged.
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2150, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2150;
        }

        // Frame: group, ~group, 0x64, ~0x64, then 0x55 and its complement 0xAA as filler. For
        // group 1 this is 01 FE 64 9B 55 AA.
        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x64);//命令
        send_byte_array[3] = (byte) (~0x64);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2150, send_byte_array);
    }

    /**
     * 复位命令
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void reset(int serialType, byte boardGrp) {
        // Command 0x65. writeData gives 2152 a one-hour timeout.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2152, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2152, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2152;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x65);//命令
        send_byte_array[3] = (byte) (~0x65);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2152, send_byte_array);
    }

    /**
     * 测试模式命令
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void testMode(int serialType, byte boardGrp) {
        // Command 0x67, also given the one-hour timeout by writeData.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2153, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2153, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2153;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x67);//命令
        send_byte_array[3] = (byte) (~0x67);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2153, send_byte_array);
    }

    /**
     * 设置单个货道为弹簧货道
     *
     * @param serialType 串口类型
     * @param slotNo     货道号
     * @param addrSlotNo 地址货道号
     * @param boardGrp   驱动器地址
     */
    public void setSlotSpring(int serialType, int slotNo, int addrSlotNo, byte boardGrp) {
        // Command 0x74 with the address as data.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2154, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2154, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod());
            m_iCmdType = 2154;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x74);//命令
        send_byte_array[3] = (byte) (~0x74);//命令取反
        // Only the low byte of the address is sent: 300 goes out as 0x2C. The next byte is the
        // complement of that same low byte.
        send_byte_array[4] = Integer.valueOf(addrSlotNo).byteValue();//数据
        send_byte_array[5] = (byte) (~addrSlotNo);//数据取反
        writeData(2154, send_byte_array);
    }

    /**
     * 设置所有货道为弹簧货道
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void setSlotAllSpring(int serialType, byte boardGrp) {
        // Command 0x75 with filler data; the reply is reported as 2156 with the result code.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2156, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2156, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2156;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x75);//命令
        send_byte_array[3] = (byte) (~0x75);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2156, send_byte_array);
    }

    /**
     * 设置单个货道为传送带货道
     *
     * @param serialType 串口类型
     * @param slotNo     货道号
     * @param addrSlotNo 地址货道号
     * @param boardGrp   驱动器地址
     */
    public void setSlotBelt(int serialType, int slotNo, int addrSlotNo, byte boardGrp) {
        // Command 0x68 with the address as data; the reply reports 2155 with the slot and result.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2155, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2155, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod());
            m_iCmdType = 2155;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x68);//命令
        // Command byte and its complement, 0x68 and 0x97.
        send_byte_array[3] = (byte) (~0x68);//命令取反
        send_byte_array[4] = Integer.valueOf(addrSlotNo).byteValue();//数据
        send_byte_array[5] = (byte) (~addrSlotNo);//数据取反
        writeData(2155, send_byte_array);
    }

    /**
     * 设置所有货道为传送带货道
     *
     * @param serialType 串口类型
     * @param boardGrp   驱动器地址
     */
    public void setSlotAllBelt(int serialType, byte boardGrp) {
        // Command 0x76 with filler data.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2157, 20, -1, -1, boardGrp, 2 * 1000);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 2157, 20, -1, false, boardGrp, 2 * 1000);
            m_iCmdType = 2157;
        }

        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x76);//命令
        send_byte_array[3] = (byte) (~0x76);//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2157, send_byte_array);
    }

    /**
     * 查询当前货道是否存在，命令字节为 0x78 + 地址货道号
     *
     * @param serialType 串口类型
     * @param slotNo     货道号
     * @param addrSlotNo 地址货道号
     * @param boardGrp   驱动器地址
     */
    public void reqQuerySlotExists(int serialType, int slotNo, int addrSlotNo, byte boardGrp) {
        // Public single-slot query, with a busy re-post and reported as 2161.
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, 2161, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod(), false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, 2161, slotNo, addrSlotNo, 20, false, boardGrp, 2 * 1000, m_currentSendMsg.getPayMethod());
            m_iCmdType = 2161;
        }

        // The address is folded into the command byte as 0x78 plus the address, with byte wrap.
        // Address 5 gives 0x7D and complement 0x82; address 0x90 gives 0x08.
        byte data = (byte) addrSlotNo;
        byte[] send_byte_array = new byte[6];
        // 驱动板地址 与 ～驱动板地址
        send_byte_array[0] = boardGrp;
        send_byte_array[1] = (byte) (~boardGrp);
        //获取命令和数据
        send_byte_array[2] = (byte) (0x78 + data);//命令
        send_byte_array[3] = (byte) (~(0x78 + data));//命令取反
        send_byte_array[4] = (byte) (0x55);//数据
        send_byte_array[5] = (byte) (~0x55);//数据取反
        writeData(2161, send_byte_array);

    }

    /**
     * 继续查询当前货道是否存在
     */
    public void querySlotAllContinue() {
        // Resends the slot query for the address in the shared message, continuing a scan from
        // where commondAnalyseOrig left it.
        querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }

    // 查询货道是否存在
    private void querySlotExists(int serptGrp, int slotNo, int nRowNo, byte nBoardGrp) {
        // Private scan step with no busy re-post: a busy thread drops the query, leaving any armed
        // 2188 timer to retry. 120 is 0x78, so the frame matches reqQuerySlotExists's but is
        // tagged 2151.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2151;

        // Only the low byte of nRowNo is used, so the same wrap as in reqQuerySlotExists applies.
        byte nolmalByte = Integer.valueOf(nRowNo).byteValue();
        byte checkByte = (byte)(120 + nolmalByte);

        byte[] byteData = new byte[6];
        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = checkByte;
        byteData[3] = (byte)~checkByte;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(m_iCmdType, byteData);
    }

    // 设置单个货道
    public void setSingleSlotno(int slotNo, int serptGrp, int nColNo, byte nBoardGrp) {
        // By position the first argument is the serial type and the second the slot number. Both
        // the busy re-post and getCurrentMessage take them in that order, matching the call in
        // handleBusyMessage.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     slotNo
                    ,2158
                    ,serptGrp
                    ,nColNo
                    ,20
                    ,false
                    ,nBoardGrp
                    ,2000L
                    ,m_currentSendMsg.getPayMethod()
                    ,false);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 slotNo
                ,2158
                ,serptGrp
                ,nColNo
                ,20
                ,false
                ,nBoardGrp
                ,2000L
                ,m_currentSendMsg.getPayMethod());

        m_iCmdType = 2158;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        // 0xC9 and 0x36 are complements. The data is the column address and its complement.
        byteData[2] = (byte)0xC9;
        byteData[3] = (byte)0x36;
        byteData[4] = Integer.valueOf(nColNo).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2158, byteData);
    }

    // 设置双货道
    public void setDoubleSlotno(int slotNo, int serptGrp, int nColNo, byte nBoardGrp) {
        // Same argument order as setSingleSlotno; command pair 0xCA and 0x35.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     slotNo
                    ,2159
                    ,serptGrp
                    ,nColNo
                    ,20
                    ,false
                    ,nBoardGrp
                    ,2000L
                    ,m_currentSendMsg.getPayMethod()
                    ,false);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 slotNo
                ,2159
                ,serptGrp
                ,nColNo
                ,20
                ,false
                ,nBoardGrp
                ,2000L
                ,m_currentSendMsg.getPayMethod());

        m_iCmdType = 2159;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCA;
        byteData[3] = (byte)0x35;
        byteData[4] = Integer.valueOf(nColNo).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2159, byteData);
    }

    // 全部货道设为单货道
    public void setAllSlotnoSingle(int serptGrp, byte nBoardGrp) {
        // Command pair 0xCB and 0x34 with filler data, for all slots at once.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2160
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2160
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2160;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCB;
        byteData[3] = (byte)0x34;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(2160, byteData);
    }

    // 温度控制开
    private void setTempControl(int serptGrp, byte nBoardGrp) {
        // Second step of the cool and heat chains: command 0xCC with data 1, tagged 2165. Its
        // reply runs setCool or setHeat according to m_iNextCmd. A busy thread ends the chain
        // silently.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempControl", "setTempControl() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_iCmdType = 2165;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCC;
        byteData[3] = (byte)0x33;
        byteData[4] = 0x01;
        byteData[5] = (byte)~byteData[4];

        writeData(2165, byteData);
    }

    // 温度控制关
    public void setTempControlClose(int serptGrp, byte nBoardGrp) {
        // Only runs for ports a slot scan has confirmed. Data 0 on the same 0xCC command turns
        // control off.
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2181
                    ,40
                    ,-1
                    ,false
                    ,nBoardGrp
                    ,5000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempControlClose", "setTempControlClose() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2181
                ,40
                ,-1
                ,false
                ,nBoardGrp
                ,5000L);

        m_iCmdType = 2181;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCC;
        byteData[3] = (byte)0x33;
        byteData[4] = 0x00;
        byteData[5] = (byte)~byteData[4];

        writeData(2181, byteData);
    }

    // 制冷开: 先设置温度, 后续为温度控制
    public void setCoolOpen(int serptGrp, byte nBoardGrp, int temp) {
        // First step of a three-frame chain. The set-temperature frame goes out tagged 2189 with
        // 2165 queued. The 2189 reply calls setTempCoolControlOpen (tagged 2165, 2166 queued), and
        // that reply calls setCool, whose 2166 reply is reported.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCoolOpen", "setCoolOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + temp);
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2189
                    ,40
                    ,temp
                    ,false
                    ,nBoardGrp
                    ,5000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCoolOpen", "setCoolOpen in () serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + temp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2189
                ,40
                ,temp
                ,false
                ,nBoardGrp
                ,5000L);

        m_iCmdType = 2189;
        // Queuing 2165 before the write is what lets the 2189 reply continue the chain.
        m_iNextCmd = 2165;

        // A temperature below -20 stops here, after the current message has already been rebuilt.
        setControlTemp(temp, 2189, nBoardGrp);
    }

    // 温度控制开, 后续为制冷
    private void setTempCoolControlOpen(int serptGrp, byte nBoardGrp, int nCmdType) {
        // Rebuilds the current message as 2165, carrying the caller's value into valueInt, and
        // queues 2166 before sending the control-on frame.
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + nCmdType);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2165
                ,20
                ,nCmdType
                ,false
                ,nBoardGrp
                ,2000L);

        m_iNextCmd = 2166;

        setTempControl(serptGrp, nBoardGrp);
    }

    // 制冷开
    private void setCool(int serptGrp, byte nBoardGrp) {
        // Last chain step: cooling on. It only sends when the line is free; otherwise the chain
        // ends without a report.
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCool", "setCool() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_iCmdType = 2166;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        // Cooling and heating share command 0xCD; data 1 selects cooling here and 0 selects
        // heating in setHeat.
        byteData[2] = (byte)0xCD;
        byteData[3] = (byte)0x32;
        byteData[4] = 0x01;
        byteData[5] = (byte)~byteData[4];

        writeData(2166, byteData);
    }

    // 加热开: 先设置温度, 后续为温度控制
    public void setHeatOpen(int serptGrp, byte nBoardGrp, int temp) {
        // Heating chain: 2190, then 2165, then 2167, in the same way as setCoolOpen.
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2190
                    ,40
                    ,temp
                    ,false
                    ,nBoardGrp
                    ,5000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setHeatOpen", "setHeatOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + temp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2190
                ,40
                ,temp
                ,false
                ,nBoardGrp
                ,5000L);

        m_iCmdType = 2190;

        m_iNextCmd = 2165;
        setControlTemp(temp, 2190, nBoardGrp);
    }

    // 温度控制开, 后续为加热
    private void setTempHeatControlOpen(int serptGrp, byte nBoardGrp, int nCmdType) {
        // Rebuilds the current message as 2165 and queues 2167 so the control-on reply continues
        // to setHeat.
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + nCmdType);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2165
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2165;
        m_iNextCmd = 2167;

        setTempControl(serptGrp, nBoardGrp);
    }

    // 加热开
    private void setHeat(int serptGrp, byte nBoardGrp) {
        // Last heating step; sends 0xCD with data 0, tagged 2167.
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setHeat", "setHeat() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_iCmdType = 2167;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCD;
        byteData[3] = (byte)0x32;
        byteData[4] = 0x00;
        byteData[5] = (byte)~byteData[4];

        writeData(2167, byteData);
    }

    // 温度调节
    public void setTemp(int temp, int serptGrp, byte nBoardGrp) {
        // Temperatures below -20 are refused. The value goes out as one signed byte, so -5 is 0xFB
        // with complement 0x04, and values above 127 wrap.
        if(temp < -20) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2168
                    ,20
                    ,temp
                    ,false
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTemp", "setTemp() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2168
                ,20
                ,temp
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2168;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCE;
        byteData[3] = (byte)0x31;
        byteData[4] = Integer.valueOf(temp).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2168, byteData);
    }

    // 温度调节, 以给定命令类型写入
    private void setControlTemp(int temp, int cmdType, byte nBoardGrp) {
        // Same frame as setTemp, but tagged with the caller's type so the reply reaches the chain
        // step (2189 or 2190) rather than 2168. It leaves the current message alone.
        if(temp < -20) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setControlTemp", "setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + nBoardGrp);

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCE;
        byteData[3] = (byte)0x31;
        byteData[4] = Integer.valueOf(temp).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(cmdType, byteData);
    }

    // 温度控制参数设置[nSetType为1时与其它值使用不同命令字]
    public void setTempControlParams(int serptGrp, byte nBoardGrp, int nSetType, int nSetValue) {
        // Set type 1 uses command 0xCF, any other type 0xD1; the value is one byte. The current
        // message is not rebuilt, so the reply is reported against whatever it last held.
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessageValue(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2176
                    ,20
                    ,-1
                    ,false
                    ,nBoardGrp
                    ,2000L
                    ,nSetType
                    ,nSetValue);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCool", "setTempControlParams() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " setType " + nSetType + " setValue " + nSetValue);

        // Tagged 2176, which isOrigCmd lists, so the reply takes the short-packet path.
        m_iCmdType = 2176;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        if(1 == nSetType) {
            byteData[2] = (byte)0xCF;
            byteData[3] = (byte)0x30;
        } else {
            byteData[2] = (byte)0xD1;
            byteData[3] = (byte)0x2E;
        }
        byteData[4] = Integer.valueOf(nSetValue).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2176, byteData);
    }

    // 玻璃加热
    public void setGlassHeatEnable(boolean isAuto, int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2169
                    ,20
                    ,-1
                    ,isAuto
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2169
                ,20
                ,-1
                ,isAuto
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2169;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xD4;
        byteData[3] = (byte)0x2B;
        // Automatic mode sends 1, anything else 0, on command 0xD4.
        if(isAuto) {
            byteData[4] = 0x01;
        } else {
            byteData[4] = 0x00;
        }
        byteData[5] = (byte)~byteData[4];

        writeData(2169, byteData);
    }

    // 读取弹簧机温度
    public void reqReadTempSpring(int serptGrp, byte nBoardGrp) {
        // Command 0xDC with filler data. The request counter rises with each request and is reset
        // by reqReadTempLoop.
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2182
                    ,20
                    ,-1
                    ,false
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2182
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iReqTempCountSpring++;

        m_iCmdType = 2182;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                        // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDC;
        byteData[3] = 0x23;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(2182, byteData);
    }

    // 以给定消息读取弹簧机温度
    private void readTempSpring(MsgToSend sendMsg) {
        // Replay form: the caller's message becomes the current one, so the reply carries its
        // group and port.
        MsgToSend  msg = sendMsg;
        if(null == msg) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) return;

        m_iReqTempCountSpring++;

        m_currentSendMsg = msg;

        m_iCmdType = 2182;

        byte[] byteData = new byte[6];

        byteData[0] = msg.getBoardGrp();                             // ID
        byteData[1] = (byte)~msg.getBoardGrp();
        byteData[2] = (byte)0xDC;
        byteData[3] = 0x23;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(2182, byteData);
    }

    // 循环读取温度
    public void reqReadTempLoop(int seriTypePort, int boardGrp, int nMachineIndex, int iTryCount) {
        // Periodic driver for spring temperature reads and the idle lift-up. It re-arms itself as
        // 2186 first, then sends at most one request if the line is free.
        if(null == m_ReceiveHandler) return;

        // A try count above 50 stops the loop without re-arming.
        if(iTryCount > 50) return;

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2186;
        // The interval is 10 s times this factor. With no temperature yet and the idle lift-up
        // off, it is 2, or the try count plus one once slot info exists: try 4 gives 50 s. After a
        // reading, or with the idle lift-up on, it is 10 s.
        int iAutoCount = 2;
        if(!m_bHaveTemp &&
           (m_iUpNoBuyMinutTime <= 0)) { // 没有温度信息且没有长时间未出货时间时, 按查询状态决定下次查询的间隔倍数
            if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo) { // 有货道信息且不在全部查询时, 间隔随尝试次数递增
                iAutoCount = iTryCount + 1;
            }

            if(iAutoCount < 1) {
                iAutoCount = 1;
            }
        } else {
            iAutoCount = 1;
        }
        msg.arg1 = iAutoCount;

        // arg1 carries the factor, and older 2186 messages are removed so one timer stays pending.
        m_ReceiveHandler.removeMessages(2186);
        // 定时发送查询温度命令
        m_ReceiveHandler.sendMessageDelayed(msg, 10000 * iAutoCount);

        //有命令发送状态直接退出
        if(m_WriteThread.isBusyOrNotFinishOneMsg()) return;

        if(!isCanSet()) return;

        // Nothing is sent during a ship; the timer above still fires again.
        if(isShiping()) return;

        // The port, board and index are kept for the temperature reply, which reports
        // m_iTempMachineIndex.
        m_iSeriTypeTemp = seriTypePort;
        m_iBoardGrpTemp = boardGrp;
        m_iTempMachineIndex = nMachineIndex;

        // During a slot scan nothing is sent. When the idle time has run out, the lift-up takes
        // this turn instead of the temperature read.
        if(!m_bQueryingAllSlotNo) {
            if(isNeedLifterUpAndBackHomeWhenNoBuy()) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "reqReadTempLoop", "isNeedLifterUpAndBackHomeWhenNoBuy");
                reqLifterUpAndBackHomeWhenNoBuy();
            } else {
                // 查询弹簧机温度
                reqReadTempSpring(seriTypePort, Integer.valueOf(boardGrp).byteValue());

                // Both request counters restart after each spring read.
                m_iReqTempCount = -1;
                m_iReqTempCountSpring = -1;
            }
        }
    }

    // 照明开
    public void setLightOpen(int serptGrp, byte nBoardGrp) {
        // Light on: command 0xDD with data 0xAA; light off uses 0x55 with the same command.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2171
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2171
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2171;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDD;
        byteData[3] = (byte)0x22;
        // The complement of 0xAA is 0x55.
        byteData[4] = (byte)0xAA;
        byteData[5] = (byte)~byteData[4];

        writeData(2171, byteData);
    }

    // 照明关
    public void setLightClose(int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2172
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2172
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2172;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDD;
        byteData[3] = (byte)0x22;
        // Data 0x55, complement 0xAA, selects light off.
        byteData[4] = 0x55;
        byteData[5] = (byte)~byteData[4];

        writeData(2172, byteData);
    }

    // 开蜂鸣
    public void setBuzzerOpen(int serptGrp, byte nBoardGrp) {
        // Buzzer on: command 0xDE with data 0xAA; setBuzzerClose sends the same command with 0x55.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2173
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2173
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2173;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDE;
        byteData[3] = (byte)0x21;
        byteData[4] = (byte)0xAA;
        byteData[5] = (byte)~byteData[4];

        writeData(2173, byteData);
    }

	/**
	 * @Description:关闭蜂鸣器
	 */
	public void setBuzzerClose(int itemFrom, byte position) {
		// itemFrom is the serial type and position the board group, in the order getCurrentMessage
		// expects.
		if (!isCanSet()) {
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2174,
					20,
					-1,
					-1, 
					position, 
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), 	// 购买方式
				itemFrom,
				2174, 
				20, 
				-1, 
				false, 
				position,
				2000L); 
		
		m_iCmdType = 2174;
		
		byte aiValue = 0;

		aiValue = (byte) 0XDE;
		byte bSum = (byte) ~position;
		
		// Frame: group, ~group, 0xDE, 0x21, then 0x55 and 0xAA.
		byte[] ctmp = {position,bSum,aiValue,0X21,(byte)0X55,(byte)0XAA};
		
		writeData(2174, ctmp);
	}

	/**
	 * Quiet variant for the door poll: no busy re-post, a caller-given response size and a 500 ms
	 * span.
	 */
	private void reqReadDoorStatus(int itemFrom, byte position, final int iWaitTime){
		if (!isCanSet()) {
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			return;
		}

		// The span is 500 ms here and 1000 ms in the public variant; the frame is the same 0xDF
		// and 0x20 pair.
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), 	// 购买方式
				itemFrom,
				2175,
				iWaitTime, 
				-1, 
				false, 
				position,
				500L); 
		
		m_iCmdType = 2175;
		
		byte aiValue = 0;

		aiValue = (byte) 0XDF;
		byte bSum = (byte) ~position;
		
		byte[] ctmp = {position,bSum,aiValue,0X20,(byte)0X55,(byte)0XAA};
		
		writeData(2175, ctmp);
	}

	/**
	 * Public door-status read with a busy re-post; the reply updates m_bDoorOpen and reports 2175
	 * only when the state changes.
	 */
	public void reqReadDoorStatus(int itemFrom, byte position){
		
		if (!isCanSet()) {
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2175,
					20,
					-1,
					-1, 
					position, 
					1000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), 	// 购买方式
				itemFrom,
				2175,
				10, 
				-1, 
				false, 
				position,
				1000L); 
		
		m_iCmdType = 2175;
		
		byte aiValue = 0;

		aiValue = (byte) 0XDF;
		byte bSum = (byte) ~position;
		
		byte[] ctmp = {position,bSum,aiValue,0X20,(byte)0X55,(byte)0XAA};
		
		writeData(2175, ctmp);
	}

	/**
	 * Periodic door poll, re-armed as 2187 before any checks on the line.
	 */
	public void reqReadDoorStatusLoop(int itemFrom, int curHandleClass, int iCount){
		if(null == m_ReceiveHandler) {
			return;
		}
		
		// A count above 100 stops the loop.
		if(iCount > 100) {
			return;
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2187;
		
		// The default wait is 5 s.
		int iCurWait = 5;
		
		// A door reply since the last poll shortens the wait to 1 s and clears the flag. A board
		// that keeps answering is therefore polled every second.
		if(m_bHaveDoorSwitch) {
			m_bHaveDoorSwitch = false;
			iCurWait = 1;
		}
		else {
			// Without recent replies, and once slot info exists, the wait grows with the count:
			// count 7 gives 8 s.
			if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo){
				iCount++;
				iCurWait = iCount;
			}
			
			if(iCurWait < 1){
				iCurWait = 1;
			}
		}
		
		msg.arg1 = iCurWait;
				
		m_ReceiveHandler.removeMessages(2187);
		m_ReceiveHandler.sendMessageDelayed(msg, iCurWait * 1000);
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		// The read is skipped while a frame is pending, during a ship or during a slot scan.
		if(m_WriteThread.isBusyOrNotFinishOneMsg())
		{
			return;
		}
		
		if(isShiping()) {
			return;
		}
		
		if(m_bQueryingAllSlotNo) {
			return;
		}
		
		// The board group arrives as an int and is narrowed to a byte.
		reqReadDoorStatus(itemFrom, Integer.valueOf(curHandleClass).byteValue(), 1);
	}

	/**
	 * @Description:选货
	 */
	public void reqSelectSlotNo(int itemFrom, int iSlotLayerNum, int iSlotNo, byte position, boolean bTimeout) {
		// Select: the slot is the second argument and the address the third. The idle status reply
		// reports the result in 2130 without sending any further frame.
		if(null == m_WriteThread)
		{
			return;
		}
		
		// Uses the stricter busy check of the ship path; the re-post carries size 30, a 3 s span
		// and the timeout flag.
		if(m_WriteThread.isBusyOrNotFinishOneMsg())
		{
			sendBusyMessage(
					itemFrom,
					2130,
					iSlotLayerNum,
					iSlotNo,
					30,
					false, 
					position, 
					3000L,
					m_currentSendMsg.getPayMethod(),
					bTimeout);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2130,
				iSlotLayerNum,
				iSlotNo,
				30,
				false, 
				position, 
				3000L,
				m_currentSendMsg.getPayMethod());
		
		// The timeout flag rides on the shared message and is copied into the 2130 report.
		m_currentSendMsg.setBValue(bTimeout);
		
		m_iCurrentSeriGrp = itemFrom;
		
		// The queued 2130 is what the status reply's select branch reacts to.
		m_iNextCmd = 2130;
		
		reqQueryStatus();
	}

	/**
	 * Sends a status query for the given group on the given port without queuing a step.
	 */
	private void reqSelectSlotNo(int itemFrom, byte position) {
		queryStatus(itemFrom, position);
	}

	/**
	 * @Description:出货
	 */
	public void ship(int itemFrom, int iSlotNo, int iLayerNo,
			byte position, String SlotNo, String payMethod,
			int shipFlag, int productId, int iCost, int iNetCost)
	{
		// Needs init to have run, since the write thread and handler are used without null checks.
		// The re-post uses size 100 and a 10 s span.
		if(m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(
					itemFrom,
					2106,
					iSlotNo,
					iLayerNo, 
					100,
					false, 
					position, 
					10000L,	// 出货默认超时
					SlotNo,
					payMethod,
					shipFlag,
					productId,
					iCost,
					iNetCost);
			
			return;
		}
		
		// The 14-argument getCurrentMessage fills the trailing fields from the four ints by
		// position.
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2106,
				iSlotNo,
				iLayerNo, 
				100,
				false, 
				position, 
				10000L,	// 出货默认超时
				SlotNo,
				payMethod,
				shipFlag,
				productId,
				iCost,
				iNetCost);
		
		m_iCurrentSeriGrp = itemFrom;
		// Ship sequence: the status reply sends the heat-time ship frame, and the 02 reply marks
		// shipping and starts the 2133 poll. That poll's idle reply reports 2131 with arg2 2 on
		// success or 3 on failure.
		m_iNextCmd = 2106;
		// 标记出货状态-1表示未开始，0表示进行中，1表示已完成
		m_bShipStatus = -1; 
		
		// An immediate 2131 with arg2 1 announces the start. The copy keeps later changes to the
		// shared message out of it.
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2131;
		msg.arg1 = iSlotNo;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);
		
		// 查询出货状态
		reqQueryStatus();
	}

	/**
	 * Replay form used by handleBusyMessage. iTimeInfo becomes the response size and iNetCostTime
	 * the timeout of both the re-post and the rebuilt message.
	 */
	private void ship(int itemFrom, int iSlotNo, int iLayerNo,
			byte position, String SlotNo, String payMethod,
			int shipFlag, int productId, int iCost, int iNetCost,
			int iSysVersion, int iTimeInfo, long iNetCostTime)
	{
		if(m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(
					itemFrom,
					2106,
					iSlotNo,
					iLayerNo, 
					iTimeInfo,
					false, 
					position, 
					iNetCostTime,
					SlotNo,
					payMethod,
					shipFlag,
					productId,
					iCost,
					iNetCost);
			
			return;
		}
		
		// Same sequence as the public ship from here on.
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2106,
				iSlotNo,
				iLayerNo, 
				iTimeInfo,
				false, 
				position, 
				iNetCostTime,
				SlotNo,
				payMethod,
				shipFlag,
				productId,
				iCost,
				iNetCost);
		
		m_iCurrentSeriGrp = itemFrom;
		m_iNextCmd = 2106;
		// 标记出货状态-1表示未开始，0表示进行中，1表示已完成
		m_bShipStatus = -1; 
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 2131;
		msg.arg1 = iSlotNo;
		msg.arg2 = 1;
		msg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(msg);
		
		// 查询出货状态
		reqQueryStatus();
	}

	/**
	 * Queues 2106 and sends a status query on the given port; the slot and heat time come from the
	 * current message.
	 */
	private void ship(int itemFrom, byte position) {
		if(m_WriteThread.isBusy())
		{
			return;
		}
		
		m_iNextCmd = 2106;

		queryStatus(itemFrom, position);
	}

	/**
	 * @Description:出货测试
	 */
	public void shipTest(int itemFrom, int iSlotNo, int iLayerNo,
			byte position, int shipFlag, int productId, int iCost, int iNetCost) {
		
		// Like ship, but only a plain busy check applies. The re-post uses size 30 and 3 s, while
		// the rebuilt message uses 20 and 2 s.
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					itemFrom,
					2140,
					iSlotNo,
					iLayerNo,
					30,
					false, 
					position, 
					3000L,
					m_currentSendMsg.getPayMethod(),
					shipFlag,
					productId,
					iCost,
					iNetCost);
			
			return;
		}
		
		// The 14-argument getCurrentMessage again fills its trailing fields from the four ints by
		// position.
		m_currentSendMsg = getCurrentMessage(
				itemFrom,
				2140,
				iSlotNo,
				iLayerNo,
				20,
				false, 
				position, 
				2000L,
				m_currentSendMsg.getPayMethod(),
				shipFlag,
				productId,
				iCost,
				iNetCost);
		
		m_iCurrentSeriGrp = itemFrom;
		// 标记出货测试状态-1表示未开始，0表示进行中，1表示已完成
		m_bShipTestStatus = -1; 
		
		// The status reply's 2140 branch sends the heat-time test frame; its 02 reply starts a
		// busy poll with step 2132.
		m_iNextCmd = 2140;

		if(null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2132;
			msg.arg1 = iSlotNo;
			msg.arg2 = 1;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		
		// 查询出货状态
		reqQueryStatus();
	}

	/**
	 * Queues 2140 and queries status on the given port, leaving the message untouched.
	 */
	private void shipTest(int itemFrom, byte position) {
		if(m_WriteThread.isBusy())
		{
			return;
		}
		
		m_iNextCmd = 2140;

		queryStatus(itemFrom, position);
	}

	
	/**
	 * @Description:执行查询出货状态
	 */
	public void reqQueryShipStatusDelay(){
		// Poll step 2133 for a ship. While the status is not idle it queries with 2131 queued and
		// re-arms every 500 ms. Once idle it stops without sending, and the 2131 reply itself also
		// removes the timer.
		if(1 == m_iQueryStatus){
			return;
		}
		
		reqQueryShipStatusWhenShip();
			
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2133);
			// 延时查询出货状态
			m_ReceiveHandler.sendEmptyMessageDelayed(2133,
														500);
		}
	}

	//去掉循环查询出货
	public void removeQueryShipStatus()
	{
		// Stops the 2133 ship poll.
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2133);
		}
	}

	/**
	 * @Description:执行查询出货过程中的启关门查询动作
	 */
	public void reqQueryDoorShipStatusDelay(){
		
		// Poll 2185 for the door part of a ship. It runs only while m_bShipStatus is 1, queues
		// step 9 and re-arms every 500 ms.
		if(1 != m_bShipStatus){
			return;
		}
		
		// Step 9's reply ends the ship with success or failure and clears the ship door flag.
		m_iNextCmd = 9;
		reqQueryStatus(false);
			
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2185);
			// 延时查询出货过程中的门状态
			m_ReceiveHandler.sendEmptyMessageDelayed(2185, 500);
		}
	}

	public void removeQueryDoorShipStatus()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2185);
		}
	}

	/**
	 * @Description:执行查询忙闲
	 */
	public void reqQueryStatusBusyDelay(final int nextCmdType){
		
		// Generic poll 2134. It runs only while the status is 2, queues the step and re-arms every
		// 500 ms. Callers set m_iQueryStatus to 2 just before the first call so the first query
		// always goes out.
		if(2 != m_iQueryStatus){
			return;
		}
		
		// The step rides both in m_iNextCmd and in the timer's arg1.
		m_iNextCmd = nextCmdType;
		
		reqQueryStatus(false);
		
		if(null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2134;
			msg.arg1 = nextCmdType;
			
			m_ReceiveHandler.removeMessages(2134);
			// 延时查询忙闲状态
			m_ReceiveHandler.sendMessageDelayed(msg, 500);
		}
	}

	//去掉循环查询状态
    public void removeQueryStatus()
    {
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2134);
		}
    }

	/**
	 * @Description:执行查询忙闲
	 */
	public void reqQueryStatusBusyDelayUpAndBack(final int nextCmdType){

		// Always sends the query with the step queued, but only re-arms 2196 while the status is
		// busy.
		if(2 != m_iQueryStatus){
			m_iNextCmd = nextCmdType;

			reqQueryStatus(false);
		}else {

			m_iNextCmd = nextCmdType;

			reqQueryStatus(false);

			if (null != m_ReceiveHandler) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 2196;
				msg.arg1 = nextCmdType;

				m_ReceiveHandler.removeMessages(2196);
				// 延时查询忙闲状态
				m_ReceiveHandler.sendMessageDelayed(msg, 500);
			}
		}
	}

	//去掉循环查询状态
	public void removeQueryStatusUpAndBack()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2196);
		}
	}

	/**
	 * @Description:执行查询取货口及升降机状态
	 */
	public void reqQueryTakeGoodsStatusDelay(){
		
		// Poll 2135 while the board reports 3, waiting for take-out. Each round is a plain status
		// query with nothing queued; an idle status reply removes the timer.
		if(3 != m_iQueryStatus){
			return;
		}
		
		// The status reply re-arms this poll while the state stays 3.
		reqQueryTakeGoodsStatus();
			
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2135);
			// 延时查询取货口及升降机状态
			m_ReceiveHandler.sendEmptyMessageDelayed(2135,
														500);
		}
	}

	//去掉循环查询取货口和升降机
	public void removeQueryTakeGoodsStatus()
	{
		if(null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(2135);
		}
	}

	/**
	 * @Description:查询主板状态
	 */
	public void reqQueryStatus(int itemFrom, byte position) {
		// The busy re-post uses size 20 and 2 s, while the rebuilt message uses 10 and 1 s. No
		// step is queued, so m_iNextCmd keeps whatever it held.
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2105,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
				
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2105,
				10,
				-1,
				false,
				position,
				1000L);
		
		// The status frame uses the group just stored in the shared message.
		reqQueryStatus();
	}

	/**
	 * Replay form: the stored message becomes the current one as is, so its slot and trade carry
	 * on.
	 */
	private void reqQueryStatus(MsgToSend curMsgToSend) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					curMsgToSend.getSlotNo(),
					curMsgToSend.getPayMethod(),
					curMsgToSend.getSerialType(),
					2105,
					20,
					-1,
					-1,
					curMsgToSend.getBoardGrp(),
					2000L);
			
			return;
		}
		
		// Replacing the reference means later rebuilds write into this same object.
		m_currentSendMsg = curMsgToSend;
		
		reqQueryStatus();
	}

	/**
	 * Stores 1 for open or 2 for close, queues 2107 and asks for status. The idle reply sends the
	 * door frame, and its 03 reply starts a busy poll with step 1 that reports the door result.
	 */
	public void reqSetTakeGoodsDoorControl(final boolean isOpenFlag, int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2107,
					20,
					-1,
					isOpenFlag,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2107,
				20,
				-1,
				isOpenFlag,
				position,
				2000L);
		
		// A busy status reply to this step re-posts the request through sendBusyMessage.
		m_iNextCmd = 2107;

		if(isOpenFlag)
		{
			m_bDoorControl = 1;
		}
		else
		{
			m_bDoorControl = 2;
		}
		
		reqQueryStatus();
	}

	//出货控制取货口启关门
	private void reqSetTakeGoodsDoorControlShip(final boolean isOpenFlag, int itemFrom, byte position){
		
		// Unlike the public door request, no status query comes first; the door frame is written
		// directly, tagged 2183. Its 03 reply starts the 2185 ship door poll.
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2183,
					20,
					-1,
					isOpenFlag,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2183,
				20,
				-1,
				isOpenFlag,
				position,
				2000L);
		
		if(isOpenFlag)
		{
			m_bDoorControlShip = 1;
		}
		else
		{
			m_bDoorControlShip = 2;
		}
		
		reqSetTakeGoodsDoorControlShip();
	}

	//出货测试控制取货口启关门
	private void reqSetTakeGoodsDoorControlShipTest(final boolean isOpenFlag, int itemFrom, byte position){
		
		// Test-ship door control, tagged 2184. The 03 reply polls with step 10 on error 0, or with
		// nothing queued on error 35.
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2184,
					20,
					-1,
					isOpenFlag,
					position,
					2000L);
			
			return;
		}

		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2184,
				20,
				-1,
				isOpenFlag,
				position,
				2000L);
		
		if(isOpenFlag)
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
	 * The floor is the first argument. The busy re-post stores it as pram1 so the replay passes it
	 * back here.
	 */
	public void reqLifterUp(int iMaxFloor, int itemFrom, byte position) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2108,
					20,
					iMaxFloor,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2108,
				20,
				iMaxFloor,
				-1,
				position,
				2000L);
		
		// A negative floor returns after the current message has already been rebuilt, so nothing
		// is sent.
		if(iMaxFloor < 0){
			return;
		}
		
		m_iNextCmd = 2108;
		
		// 上一个查询状态的命令发送的楼层
		m_iFloor = iMaxFloor;
		
		reqQueryStatus();
	}

	/**
	 * Queues 2109; the idle reply sends the home frame, and its 05 reply polls with step 3, which
	 * reports 2109 with arg1 1.
	 */
	public void reqLifterBackHome(int itemFrom, byte position) {
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2109,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2109,
				20,
				-1,
				false,
				position,
				2000L);
		
		m_iNextCmd = 2109;
		
		reqQueryStatus();
	}

	/**
	 * Open maps to 0 and close to 1 in the clapboard data byte. The 06 reply polls with step 4 on
	 * success.
	 */
	public void reqSetClapboardSwitch(final boolean bIsOpen, int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2110,
					20,
					-1,
					bIsOpen,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2110,
				20,
				-1,
				bIsOpen,
				position,
				2000L);
		
		m_iNextCmd = 2110;

		// The clapboard value is kept for both the frame and the reports' obj.
		if(bIsOpen)
		{
			m_bClapBoardControl = 0;
		}
		else
		{
			m_bClapBoardControl = 1;
		}
		
		reqQueryStatus();
	}

	/**
	 * Queues 2113; the idle reply sends the 07 frame for cooling, and the 07 reply polls with step
	 * 5.
	 */
	public void reqCoolOpen(int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2113,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2113,
				20,
				-1,
				-1,
				position,
				2000L);
		
		m_iNextCmd = 2113;
		
		reqQueryStatus();
	}

	/**
	 * Heating counterpart, step 6 after the 07 reply.
	 */
	public void reqHeatOpen(int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2114,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2114,
				20,
				-1,
				false,
				position,
				2000L);
		
		m_iNextCmd = 2114;
		
		reqQueryStatus();
	}

	/**
	 * Turning both off uses step 7 after the 07 reply.
	 */
	public void reqCoolAndHeatClose(int itemFrom, byte position){
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(
					m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(),
					itemFrom,
					2115,
					20,
					-1,
					-1,
					position,
					2000L);
			
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(
				m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(),
				itemFrom,
				2115,
				20,
				-1,
				false,
				position,
				2000L);
		
		m_iNextCmd = 2115;
		
		reqQueryStatus();
	}

	/**
	 * Sends the version frame at once, using the group in the current message rather than
	 * position.
	 */
	public void reqQueryVerions(int itemFrom, byte position){
		reqVersion();
	}

    /**
     * 清除故障
     * @param errMsgType
     * @param errMsgId
     */
    public void reqClearFaults(final int errMsgType, final byte errMsgId) {
        // Queues 2116; the idle reply sends the 0x50 frame.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2116, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2116, 20, -1, false, errMsgId, 2000);
        m_iNextCmd = 2116;
        reqQueryStatus();
    }

    /**
     * 查询参数
     * @param addr
     * @param errMsgType
     * @param errMsgId
     */
    public void reqQueryParameters(int addr, final int errMsgType, final byte errMsgId) {
        // A negative address returns before anything is built.
        if(addr < 0){
            return;
        }
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2117, 20, addr, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2117, 20, addr, false, errMsgId, 2000);
        m_iNextCmd = 2117;
        m_iParmAddr = addr;
        reqQueryStatus();
    }

    /**
     * 查询驱动板
     * @param errMsgType
     * @param errMsgId
     */
    public void reqQueryDriverBoard(final int errMsgType, final byte errMsgId) {
        // Queues 2118; the idle reply sends the 0x52 board query.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2118, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2118, 20, -1, false, errMsgId, 2000);
        m_iNextCmd = 2118;
        reqQueryStatus();
    }

    /**
     * 设置开关输出状态
     * @param parmAddr
     * @param parmValue
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetSwitchOutPutStatus(int parmAddr, int parmValue, final int errMsgType, final byte errMsgId) {
        // parmAddr and parmValue go into the message's two value fields, and 2119 is queued behind
        // a status query.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2119, 20, parmAddr, parmValue, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2119, 20, parmAddr, parmValue, errMsgId, 2000);
        m_iNextCmd = 2119;
        reqQueryStatus();
    }

    /**
     * 设置ID
     * @param setId
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetId(int setId,final int errMsgType,final byte errMsgId) {
        // The new ID is held in m_iSetId until the idle status reply sends it.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2120, 20, setId, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2120, 20, setId, false, errMsgId, 2000);
        m_iNextCmd = 2120;
        // reqSetId() refuses a negative ID.
        m_iSetId = setId;
        reqQueryStatus();
    }

    /**
     * 设置灯光输出层
     * @param step
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetLightOutStep(int step,final int errMsgType,final byte errMsgId) {
        // The step is stored in m_iParmValue, which reqSetParameters also uses, so the two
        // requests must not overlap.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2121, 20, step, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2121, 20, step, -1, errMsgId, 2000);
        m_iNextCmd = 2121;
        m_iParmValue = step;
        reqQueryStatus();
    }

    /**
     * 设置参数
     * @param setAddr
     * @param setValue
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSetParameters(int setAddr,int setValue,final int errMsgType,final byte errMsgId) {
        // Address and value are stored for the idle status reply, which sends the 0x82 frame.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2122, 20, setAddr, setValue, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2122, 20, setAddr, setValue, errMsgId, 2000);
        m_iNextCmd = 2122;
        m_iParmAddr = setAddr;
        m_iParmValue = setValue;
        reqQueryStatus();
    }

    /**
     * 恢复出厂设置
     * @param errMsgType
     * @param errMsgId
     */
    public void reqFactoryReset(final int errMsgType,final byte errMsgId) {
        // Queues 2123; the idle reply sends the 0x83 frame.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2123, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2123, 20, -1, -1, errMsgId, 2000);
        m_iNextCmd = 2123;
        reqQueryStatus();
    }

    /**
     * 灯光检测
     */
    public void reqLightDetect(int floor,int direction,final int errMsgType,final byte errMsgId) {
        // Floor and direction are stored and checked for negatives only when the frame is built.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2124, 20, floor, direction, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2124, 20, floor, direction, errMsgId, 2000);
        m_iNextCmd = 2124;
        m_iFloor = floor;
        m_iDirection = direction;
        reqQueryStatus();
    }

    /**
     * 按选项名做灯光检测，选项依次对应层1~8的方向0和1
     */
    public void reqLightDetect(String columnNo,final int errMsgType,final byte errMsgId) {
        // Empty or null text does nothing, as does any label not in the table.
        if(null == columnNo || columnNo.length() < 1){
            return;
        }

        // Example: "1(B->A)" is index 1, so floor 1 with direction 1.
        if(columnNo.equals(LIGHT_CHECK_SELECT[0])){
            reqLightDetect(1, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[1])){
            reqLightDetect(1, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[2])){
            reqLightDetect(2, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[3])){
            reqLightDetect(2, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[4])){
            reqLightDetect(3, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[5])){
            reqLightDetect(3, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[6])){
            reqLightDetect(4, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[7])){
            reqLightDetect(4, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[8])){
            reqLightDetect(5, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[9])){
            reqLightDetect(5, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[10])){
            reqLightDetect(6, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[11])){
            reqLightDetect(6, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[12])){
            reqLightDetect(7, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[13])){
            reqLightDetect(7, 1, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[14])){
            reqLightDetect(8, 0, errMsgType, errMsgId);
        }else if(columnNo.equals(LIGHT_CHECK_SELECT[15])){
            reqLightDetect(8, 1, errMsgType, errMsgId);
        }
    }

    /**
     * 出货检测
     * @param errMsgType
     * @param errMsgId
     */
    public void reqShipDetect(final int errMsgType,final byte errMsgId) {
        // Queues 2125; the idle reply sends the 0x85 frame.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2125, 20, -1, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2125, 20, -1, -1, errMsgId, 2000);
        m_iNextCmd = 2125;
        reqQueryStatus();
    }

    /**
     * 开关输入检测
     * @param parmValue
     * @param errMsgType
     * @param errMsgId
     */
    public void reqSwitchInPutDetect(int parmValue, final int errMsgType,final byte errMsgId) {
        // Queues 2126; the parameter is stored only in the message.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()){
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2126, 20, parmValue, -1, errMsgId, 2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), errMsgType, 2126, 20, parmValue, -1, errMsgId, 2000);
        m_iNextCmd = 2126;
        reqQueryStatus();
    }

    /**
     * 出货过程中获取出货结果
     */
    private void reqQueryShipStatusWhenShip() {
        // Queues 2131 so the status reply reads as the ship result.
        m_iNextCmd = 2131;
        reqQueryStatus(false);
    }

    /**
     * 查询状态，不继续发送其他指令
     */
    private void reqQueryTakeGoodsStatus(){
        // Clearing the step makes the status reply report only the plain state.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * 查询状态
     */
    private void reqQueryStatus(boolean status){
        // Sends the same status frame as reqQueryStatus().
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2105;
        int size = 7;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(m_iCmdType, data);
    }

    /**
     * 按指定串口和板组查询状态
     */
    private void queryStatus(int slotNo,byte grpNum){
        // Status frame for an explicit group, sent on the port given as the first argument through
        // the port overload of writeData.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2105;
        int size = 7;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = grpNum;
        data[4] = grpNum;
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(m_iCmdType, slotNo, data);
    }

    /**
     * 查询状态
     */
    private void reqQueryStatus(){
        // Seven-byte status query 02 03 01 g g 03 x. The length 3 counts the command and the two
        // group bytes. The reply comes back as command 01.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2105;
        int size = 7;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x01;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(m_iCmdType, data);
    }

    /**
     * 指定出货模式
     */
    private void reqShipWithMode(int mode){
        // Modes 0, 1, 2, 3, 6 and 7 pass through; any other value is sent as 0. A negative address
        // stops the frame.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2106;
        int type = 0;

        if(mode == 0){
            type = 0;
        }else if(mode == 1){
            type = 1;
        }else if(mode == 2){
            type = 2;
        }else if(mode == 3){
            type = 3;
        } else if(mode == 6){
            type = 6;
        } else if(mode == 7){
            type = 7;
        }

        // Ten-byte frame: 02, length 6 (command, group, address, two data bytes, sum), command 02,
        // the fields, sum of bytes 3 to 6, 03, XOR of bytes 0 to 8. Group 1, address 5 and mode 2
        // give a sum of 8.
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        data[5] = (byte)type;//出货模式
        data[6] = 0x00;
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2106, data);
    }

    /**
     * 指定出货通道
     */
    private void reqShipWithRowColumn(int rowNum, int columnNum, int shipHead){
        // Row and column take the address and mode positions.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2106;
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(rowNum).byteValue();
        data[5] = Integer.valueOf(columnNum).byteValue();
        

        // shipHead 1 sets the last data byte to 1; any other value sends 0.
        if(1 == shipHead){
        	data[6] = 0x01;
        }else{
        	data[6] = 0x00;
        }

        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2106, data);
    }

    /**
     * 按加热时间出货，时间按高低字节发送
     * @param second
     */
    private void reqShipWithHeatTime(int second){
        // The heat time is split high and low: 300 s gives 0x01 and 0x2C. For group 1 and address
        // 5 the sum is 1+5+1+0x2C = 0x33.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2106;
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        // 256 or more seconds put the excess into the high byte; up to 65535 fits.
        data[5] = Integer.valueOf((second / 256)).byteValue();
        data[6] = Integer.valueOf(second % 256).byteValue();
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2106, data);
    }

    
    /**
     * 测试指定出货模式
     */
    private void reqShipTestWithMode(int mode){
        // Test-ship form of reqShipWithMode, tagged 2140 so the 02 reply starts the test poll.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2140;
        int type = 0;

        if(mode == 0){
            type = 0;
        }else if(mode == 1){
            type = 1;
        }else if(mode == 2){
            type = 2;
        }else if(mode == 3){
            type = 3;
        } else if(mode == 6){
            type = 6;
        } else if(mode == 7){
            type = 7;
        }

        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        data[5] = (byte)type;//出货模式
        data[6] = 0x00;
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2140, data);
    }

    
    /**
     * 测试按加热时间出货，时间按高低字节发送
     */
    private void reqShipTestWithHeatTime(int second){
        // Test-ship form of reqShipWithHeatTime, with the same byte layout.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(m_currentSendMsg.getAddrNum() < 0) return;

        m_iCmdType = 2140;
        int size = 10;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        data[5] = Integer.valueOf((second / 256)).byteValue();
        data[6] = Integer.valueOf(second % 256).byteValue();
        data[7] = (byte)(data[3] + data[4] + data[5] + data[6]);//累加和
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5] , data[6], data[7], data[8]);
        writeData(2140, data);
    }

    

    /**
     * 设置取货门控制
     */
    private void reqSetTakeGoodsDoorControl(){
        // Returns when no door action is pending. Frame 02 04 03 g d sum 03 x, with d from
        // m_bDoorControl.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(-1 == m_bDoorControl) return;
        
        m_iCmdType = 2107;

        // Length 4 counts command, group, data and sum.
        int size = 8;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte)(data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2107, data);
    }

    
    
    
    
    /**
     * 出货时设置取货门控制
     */
    private void reqSetTakeGoodsDoorControlShip(){
        // Same layout tagged 2183 with the ship door value.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(-1 == m_bDoorControlShip) return;
        
        m_iCmdType = 2183;

        int size = 8;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShip;
        data[5] = (byte)(data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2183, data);
    }

    
    
    /**
     * 出货测试时设置取货门控制
     */
    private void reqSetTakeGoodsDoorControlShipTest(){
        // Same layout tagged 2184 with the test-ship door value.
        if (m_WriteThread == null) {
            return;
        }
        if(m_WriteThread.isBusy()) return;
        if(-1 == m_bDoorControlShipTest) return;
        
        m_iCmdType = 2184;

        int size = 8;
        byte[] data = new byte[size];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShipTest;
        data[5] = (byte)(data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2184, data);
    }

    /**
     * 设置取货门控制
     */
    private void reqSetTakeGoodsDoorControl(byte openClose) {
        // Used after a fault clear to reopen the door. It stores the byte and sends without
        // checking for a pending action.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Storing it keeps later door reports consistent with what was sent.
        m_bDoorControl = openClose;
        m_iCmdType = 2107;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2107, data);
    }

    /**
     * 需要上升到指定的楼层
     */
    private void reqLifterUp() {
        // Lift frame: command 04 with the floor byte. A negative floor sends nothing.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (this.m_iFloor < 0) {
            return;
        }
        m_iCmdType = 2108;
        // For group 1 and floor 3 the sum byte is 4.
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x04;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(this.m_iFloor).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(m_iCmdType, data);
    }

    /**
     * 需要回零
     */
    private void reqLifterBackHome() {
        // Return-home frame: command 05 with the group in both data positions.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2109;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2109, data);
    }

    /**
     * 需要回零并关舱板
     */
    private void reqLifterBackHomeToCloseBoard() {
        // Same bytes as reqLifterBackHome but tagged 13, so the 05 reply reports the result
        // without starting the busy poll.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // 0x0D equals CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD.
        m_iCmdType = 0x0D;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(0x0D, data);
    }

    /**
     * 是否需要升机一定时间之后自动回待机
     *
     * @return true-需要 false-不需要
     */
    private boolean isNeedLifterUpAndBackHomeWhenNoBuy() {
        // The lift-up is due only when the line is free, setting is allowed and the idle time has
        // passed.
        if (isBusy()) {
            return false;
        }
        if (!isCanSet()) {
            return false;
        }
        // The minutes value is a long, so the millisecond product below cannot overflow.
        if (this.m_iUpNoBuyMinutTime < 1) {
            // 小于1分钟不处理
            return false;
        }
        // With 30 minutes set, the lift-up is due once 1,800,000 ms have passed since the last
        // one.
        long toCurrentTime = Math.abs(System.currentTimeMillis() - this.m_lLastLifterUpTime);
        if (toCurrentTime < (this.m_iUpNoBuyMinutTime * 60 * 1000)) {
            return false;
        }
        return true;
    }

    /**
     * 需要升机自动回待机控制
     */
    private void reqLifterUpAndBackHomeWhenNoBuy() {
        // Queues 2194 with floor 1. The idle reply sets the flag, stamps the time and sends the
        // lift frame. The 04 reply then posts 2196 with arg1 11 after 15 s, and step 11's idle
        // reply sends the home-and-close frame.
        if (isBusy()) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        // 下一个命令 自动回待机
        this.m_iNextCmd = 2194;
        // 上升到第1层
        this.m_iFloor = 1;
        this.reqQueryStatus();
    }

    /**
     * 请求设置舱板
     */
    private void reqSetClapboardSwitch() {
        // Clapboard frame: command 06 with the stored open/close byte; nothing pending sends
        // nothing.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bClapBoardControl) {
            return;
        }
        m_iCmdType = 2110;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x06;
        data[3] = m_currentSendMsg.getBoardGrp();
        // Data 0 is open and 1 close, as set by reqSetClapboardSwitch.
        data[4] = m_bClapBoardControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2110, data);
    }

    /**
     * 打开制冷
     */
    private void reqCoolOpen() {
        // Command 07 with data 01 AA AA for cooling; heating uses 01 AA 55 and closing 01 55 AA.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2113;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        // For group 1 cooling, the sum is (1+1+0xAA+0xAA) & 0xFF = 0x56.
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(2113, data);
    }

    /**
     * 打开加热
     */
    private void reqHeatOpen() {
        // Only the last data byte differs from cooling.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2114;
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
        data[9] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(2114, data);
    }

    /**
     * 关闭制冷和加热
     */
    private void reqCoolAndHeatClose() {
        // Off is 01 55 AA on the same command.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2115;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = 0x55;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(2115, data);
    }

    /**
     * 清除所有故障
     */
    private void reqClearFaults() {
        // Clear-faults frame: command 0x50. Its reply also carries a status, which updates
        // m_iQueryStatus.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2116;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x50;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2116, data);
    }

    /**
     * 获取版本号
     */
    private void reqVersion() {
        // Version frame: command 0x88, tagged 8 so the status branch for step 8 matches.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // The 88 reply turns its payload text into a string and posts it as 2127.
        m_iCmdType = 8;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x88;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(8, data);
    }

    /**
     * 查询驱动板
     */
    private void reqQueryDriverBoard() {
        // Command 0x52; its reply updates the status and reports 2118.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2118;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x52;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2118, data);
    }

    /**
     * 查询参数
     */
    private void reqQueryParameters() {
        // Parameter query: command 0x51 with the address byte. A negative address sends nothing.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (this.m_iParmAddr < 0) {
            return;
        }
        m_iCmdType = 2117;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(this.m_iParmAddr).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2117, data);
    }

    /**
     * 查询温度,
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     */
    private void reqQueryTemp(int serial_type, byte board_grp) {
        // A parameter query for address 0x39, tagged 0x87A (2170). The 51 reply handler recognises
        // 0x39 and reports the value as a temperature.
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        ++m_iReqTempCount;
        // The tag 0x87A equals CMD_READ_CURRENT_TEMP.
        m_iCmdType = 0x87a;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = board_grp;
        data[4] = 0x39;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(m_iCmdType, data);
    }

    /**
     * 查询温度,
     *
     * @param serial_type 串口类型
     */
    private void reqQueryTemp(int serial_type) {
        // The group is fixed at 0 and the frame is built in the shared eight-byte buffer, sent on
        // the given port.
        if (!isHasSeriport(serial_type)) {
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
        ++this.m_iReqTempCount;
        this.m_iCmdType = 0x87a;
        // The buffer is reused by reqQueryHumidity, so each call rewrites every byte.
        this.m_bCmdDataB8[0] = 0x02;
        this.m_bCmdDataB8[1] = 0x04;
        this.m_bCmdDataB8[2] = 0x51;
        this.m_bCmdDataB8[3] = 0x00;
        this.m_bCmdDataB8[4] = 0x39;
        this.m_bCmdDataB8[5] = (byte) (this.m_bCmdDataB8[3] + this.m_bCmdDataB8[4]);
        this.m_bCmdDataB8[6] = 0x03;
        this.m_bCmdDataB8[7] = this.getCheckXorData(this.m_bCmdDataB8[0], this.m_bCmdDataB8[1], this.m_bCmdDataB8[2], this.m_bCmdDataB8[3]
                , this.m_bCmdDataB8[4], this.m_bCmdDataB8[5], this.m_bCmdDataB8[6]);
        writeData(0x87a, serial_type, this.m_bCmdDataB8);
    }

    /**
     * 查询湿度,
     *
     * @param serial_type 串口类型
     */
    private void reqQueryHumidity(int serial_type) {
        // Address 0x2F is ADDR_HUMIDITY (47); the frame is tagged 0x884 (2180).
        if (!isHasSeriport(serial_type)) {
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
        m_iCmdType = 0x884;
        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = 0x2F;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = this.getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5],
                m_bCmdDataB8[6]);
        writeData(0x884, serial_type, m_bCmdDataB8);
    }

    /**
     * 开启防微动行管
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     * @param heatTimeSeconds 加热时间（秒）
     */
    public void reqMicOverHeatingOpen(int serial_type, byte board_grp, int heatTimeSeconds) {
        // Busy re-post as 0x88F with size 50, the heat time in pram1 and a 6 s span.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
             //发送繁忙指令
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serial_type, 0x88F, 50, heatTimeSeconds, -1, board_grp, 6000);
            return;
        }
        // The type is set before the time check, so a non-positive time leaves it set with nothing
        // written.
        m_iCmdType = 0x88F;
        if (heatTimeSeconds <= 0) {
            return;
        }
        // 保存需要开启的加热时间，或者最长的加热时间
        if (m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
            heatTimeSeconds = m_iHeatTimeSeconds;
        }
        // If a longer period is still running its length is kept, and the clock restarts either
        // way. For example, 120 s started 30 s ago plus a new 60 s request keeps 120 s, counted
        // from now.
        m_iHeatTimeSeconds = heatTimeSeconds;
        // 开启时间
        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        // 移除已存在的消息
        this.removeMessage(m_ReceiveHandler, 0x891);
        // 加热结束，发送消息
        this.sendMessageDelay(m_ReceiveHandler, 0x891, serial_type, board_grp, heatTimeSeconds * 1000, null);
        // The end message 0x891 (2193) fires after the heat time, with the port in arg1 and the
        // group in arg2. The previous one is removed first, so one end stays pending.
        writeData(m_iCmdType, this.getMicOverHeatingOpenCmd(serial_type, board_grp));
    }

    /**
     * 开启防微动行管
     *
     * @param currentSendMsg 当前发送消息
     */
    private void micOverHeatingOpen(MsgToSend currentSendMsg) {
        // Replay form: the heat time comes from pram1 and the message becomes the current one just
        // before the write.
        WriteThread m_WriteThread = this.m_WriteThread;
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Same keep-the-longer rule as reqMicOverHeatingOpen.
        int heatTimeSeconds = currentSendMsg.getPram1();
        if (heatTimeSeconds <= 0) {
            return;
        }
        // 保存需要开启的加热时间，或者最长的加热时间
        if (m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
            heatTimeSeconds = m_iHeatTimeSeconds;
        }
        m_iHeatTimeSeconds = heatTimeSeconds;
        // 开启时间
        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        // 移除已存在的消息
        this.removeMessage(m_ReceiveHandler, 0x891);
        // 加热结束，发送消息
        this.sendMessageDelay(m_ReceiveHandler, 0x891, currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp(), heatTimeSeconds * 1000, null);
        this.m_currentSendMsg = currentSendMsg;
        m_iCmdType = 0x88F;
        writeData(m_iCmdType, this.getMicOverHeatingOpenCmd(currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp()));
    }

    /**
     * 开启防微动行管指令
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     */
    private byte[] getMicOverHeatingOpenCmd(int serial_type, byte board_grp) {
        // Nine-byte frame: 02, length 5, command 0x53, group, 01 for on, 05, sum, 03, XOR. The
        // close frame differs only in the 00 data byte.
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = board_grp;
        data[4] = 0x01;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    /**
     * 关闭防微动行管
     */
    public void reqMicOverHeatingClose(int serial_type, byte board_grp) {
        // Refuses to close while the stored period has not elapsed, so an early close is dropped.
        // Only after it passes does a busy thread lead to a re-post.
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        // Example: 120 s opened 90 s ago gives 90,000 ms, less than 120,000, so the call returns.
        long toCurrentTime = Math.abs(System.currentTimeMillis() - this.m_lHeatingOpenStartTime);
        if (toCurrentTime < this.m_iHeatTimeSeconds * 1000) {
            return;
        }
        if (this.m_WriteThread.isBusy()) {
            //发送繁忙指令
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serial_type, 0x890, 100, -1, -1, board_grp, 10000);
            return;
        }
        m_iCmdType = 0x890;
        writeData(m_iCmdType, this.getMicOverHeatingCloseCmd(serial_type, board_grp));
    }

    /**
     * 关闭防微动行管
     *
     * @param currentSendMsg 当前发送消息
     */
    private void micOverHeatingClose(MsgToSend currentSendMsg) {
        // Replay form of the close, with the same elapsed-time rule but no re-post.
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        long toCurrentTime = Math.abs(System.currentTimeMillis() - this.m_lHeatingOpenStartTime);
        if (toCurrentTime < m_iHeatTimeSeconds * 1000) {
            return;
        }
        if (this.m_WriteThread.isBusy()) {
            return;
        }
        // The message becomes current so the frame uses its port and group.
        this.m_currentSendMsg = currentSendMsg;
        m_iCmdType = 0x890;
        writeData(m_iCmdType, this.getMicOverHeatingCloseCmd(currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp()));
    }

    /**
     * 关闭防微动行管指令
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     */
    private byte[] getMicOverHeatingCloseCmd(int serial_type, byte board_grp) {
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = board_grp;
        data[4] = 0x00;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    /**
     * 设置id
     */
    private void reqSetId() {
        // Command 0x80 with the new ID in both group positions; the current group is not in this
        // frame.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iSetId < 0) {
            return;
        }
        m_iCmdType = 2120;
        // Only the low byte of the ID is sent.
        byte setId = Integer.valueOf(m_iSetId).byteValue();
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x80;
        data[3] = setId;
        data[4] = setId;
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2120, data);
    }

    /**
     * 设置开灯灯光挡位
     */
    private void reqSetLightOutStep() {
        // Command 0x81 with the stored step as data.
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2121;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) 0x81;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iParmValue).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2121, data);
    }

    /**
     * Set-parameter frame: command 0x82, address byte, then the value as two bytes, high first.
     */
    private void reqSetParameters() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread != null) {
            if (writeThread.isBusy()) {
                return;
            }
            this.m_iCmdType = 2122;
            // Example: -5 becomes 65531, hex FFFB.
            int value = this.m_iParmValue;
            // negative values are sent as 16-bit two's complement
            if (value < 0) {
                value = 65536 - Math.abs(this.m_iParmValue);
            }
            // Hex text shorter than four characters is left-padded so it splits into two bytes.
            String hexValue = TcnUtility.deciToHexData(value);
            if (hexValue.length() < 1) {
                return;
            }
            if (hexValue.length() == 1) {
                hexValue = "000" + hexValue;
            } else if (hexValue.length() == 2) {
                hexValue = "00" + hexValue;
            } else if (hexValue.length() == 3) {
                hexValue = "0" + hexValue;
            }
            byte[] valueBytes = TcnUtility.hexStringToBytes(hexValue);
            // Any value that does not decode to exactly two bytes is dropped without a report.
            if (valueBytes == null || valueBytes.length != 2) {
                return;
            }
            // frame: head, length, command, group, address, value (2 bytes), sum, tail, xor
            byte[] data = new byte[10];
            data[0] = 2;
            data[1] = 6;
            // -126 is 0x82; the reply is decoded under "82".
            data[2] = -126;
            data[3] = this.m_currentSendMsg.getBoardGrp();
            data[4] = Integer.valueOf(this.m_iParmAddr).byteValue();
            data[5] = valueBytes[0];
            data[6] = valueBytes[1];
            // The sum covers group, address and both value bytes.
            data[7] = (byte) ((data[3] + data[4] + data[5]) + data[6]);
            data[8] = 3;
            data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
            writeData(2122, data);
        }
    }

    /**
     * Factory reset: command 0x83 with the group repeated.
     */
    private void reqFactoryReset() {
        if (this.m_WriteThread.isBusy()) {
            return;
        }
        this.m_iCmdType = 2123;
        byte[] data = new byte[7];
        data[0] = 2;
        data[1] = 3;
        // -125 is 0x83.
        data[2] = -125;
        data[3] = this.m_currentSendMsg.getBoardGrp();
        data[4] = this.m_currentSendMsg.getBoardGrp();
        data[5] = 3;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2123, data);
    }

    /**
     * Light detect: command 0x84 with direction before floor. A negative direction or floor sends
     * nothing.
     */
    private void reqLightDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread != null) {
            if (writeThread.isBusy()) {
                return;
            } else if (this.m_iDirection < 0) {
                return;
            } else {
                if (this.m_iFloor < 0) {
                    return;
                }
                this.m_iCmdType = 2124;
                byte[] data = new byte[9];
                data[0] = 2;
                data[1] = 5;
                // -124 is 0x84.
                data[2] = -124;
                data[3] = this.m_currentSendMsg.getBoardGrp();
                data[4] = Integer.valueOf(this.m_iDirection).byteValue();
                data[5] = Integer.valueOf(this.m_iFloor).byteValue();
                data[6] = (byte) ((data[3] + data[4]) + data[5]);
                data[7] = 3;
                data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
                writeData(2124, data);
            }
        }
    }

    /**
     * Ship detect: command 0x85 with the group repeated.
     */
    private void reqShipDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread != null) {
            if (writeThread.isBusy()) {
                return;
            }
            this.m_iCmdType = 2125;
            byte[] data = new byte[7];
            data[0] = 2;
            data[1] = 3;
            // -123 is 0x85.
            data[2] = -123;
            data[3] = this.m_currentSendMsg.getBoardGrp();
            data[4] = this.m_currentSendMsg.getBoardGrp();
            data[5] = 3;
            data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
            writeData(2125, data);
        }
    }

    /**
     * Command types whose replies are the short five-byte packets. protocolAnalyse uses this to
     * choose the parser, so a new six-byte command must be listed here or its reply is scanned for
     * 02/03 framing instead.
     */
    private boolean isOrigCmd() {
        return 2150 == this.m_iCmdType || 2151 == this.m_iCmdType || 2152 == this.m_iCmdType || 2153 == this.m_iCmdType
                || 2154 == this.m_iCmdType || 2155 == this.m_iCmdType || 2156 == this.m_iCmdType || 2157 == this.m_iCmdType
                || 2158 == this.m_iCmdType || 2159 == this.m_iCmdType || 2160 == this.m_iCmdType || 2161 == this.m_iCmdType
                || 2165 == this.m_iCmdType || 2166 == this.m_iCmdType || 2167 == this.m_iCmdType || 2168 == this.m_iCmdType
                || 2169 == this.m_iCmdType || 2171 == this.m_iCmdType || 2172 == this.m_iCmdType || 2173 == this.m_iCmdType
                || 2174 == this.m_iCmdType || 2175 == this.m_iCmdType || 2189 == this.m_iCmdType || 2190 == this.m_iCmdType
                || 2181 == this.m_iCmdType || 2182 == this.m_iCmdType || 2176 == this.m_iCmdType;
    }

    /**
     * Two-digit text 00 to 09 becomes the group number; anything else gives -1.
     */
    private byte getGroup(String group) {
        int index;
        if (group == null || group.length() < 1) {
            index = -1;
        } else if ("00".equals(group)) {
            index = 0;
        } else if ("01".equals(group)) {
            index = 1;
        } else if ("02".equals(group)) {
            index = 2;
        } else if ("03".equals(group)) {
            index = 3;
        } else if ("04".equals(group)) {
            index = 4;
        } else if ("05".equals(group)) {
            index = 5;
        } else if ("06".equals(group)) {
            index = 6;
        } else if ("07".equals(group)) {
            index = 7;
        } else if ("08".equals(group)) {
            index = 8;
        } else {
            index = "09".equals(group) ? 9 : -1;
        }
        return (byte) index;
    }

    /**
     * A null code or flag gives 0.
     */
    private int getOrigErrCode(String code, String flag) {
        if (code == null) {
            return 0;
        }
        if (flag == null) {
            return 0;
        }
        // Flag 5D means success and returns 0 whatever the code.
        if (flag.equalsIgnoreCase("5D")) {
            return 0;
        }
        // Listed codes return their decimal reading and "00" becomes 255. So "16" gives 16, while
        // the unlisted "10" is parsed as hex and also gives 16, and "0A" gives 10.
        if (code.equals("00")) {
            return 255;
        }
        if (code.equals("01")) {
            return 1;
        }
        if (code.equals("02")) {
            return 2;
        }
        if (code.equals("03")) {
            return 3;
        }
        if (code.equals("04")) {
            return 4;
        }
        if (code.equals("16")) {
            return 16;
        }
        if (code.equals("17")) {
            return 17;
        }
        if (code.equals("18")) {
            return 18;
        }
        if (code.equals("19")) {
            return 19;
        }
        if (code.equals("32")) {
            return 32;
        }
        if (code.equals("33")) {
            return 33;
        }
        if (code.equals("34")) {
            return 34;
        }
        if (code.equals("35")) {
            return 35;
        }
        if (code.equals("48")) {
            return 48;
        }
        if (code.equals("49")) {
            return 49;
        }
        if (code.equals("50")) {
            return 50;
        }
        if (code.equals("51")) {
            return 51;
        }
        if (code.equals("64")) {
            return 64;
        }
        if (code.equals("65")) {
            return 65;
        }
        if (code.equals("66")) {
            return 66;
        }
        if (code.equals("67")) {
            return 67;
        }
        if (code.equals("80")) {
            return 80;
        }
        if (code.equals("81")) {
            return 81;
        }
        if (code.equals("82")) {
            return 82;
        }
        if (code.equals("83")) {
            return 83;
        }
        if (code.equals("84")) {
            return 84;
        }
        if (code.equals("86")) {
            return 86;
        }
        if (code.equals("87")) {
            return 87;
        }
        if (code.equals("90")) {
            return 90;
        }
        if (code.equals("91")) {
            return 91;
        }
        // Non-hex text throws here, and protocolAnalyse's catch then empties the buffer.
        return Integer.parseInt(code, 16);
    }

    /**
     * The last byte must equal the byte sum of the others. For example, "015D00005E" is valid
     * because 01+5D+00+00 = 5E.
     */
    private boolean isValidOrigDataPacket(String packet) {
        byte[] bytes = TcnUtility.hexStringToBytes(packet);
        if (bytes == null || bytes.length < 1) {
            return false;
        }
        // the last byte holds the byte sum of all preceding bytes
        int last = bytes.length - 1;
        byte sum = 0;
        for (int index = 0; index < last; index++) {
            sum = (byte) (sum + bytes[index]);
        }
        boolean valid = sum == bytes[last];
        return valid;
    }

    /**
     * Acts only on the continuable codes of isErrHandleCode. It saves the code, frees the thread
     * and sends a clear-faults frame, whose 50 reply may resume the ship.
     */
    private void errHandle(int errCode) {
        if (!isErrHandleCode(errCode)) {
            return;
        }
        this.m_iPreErrCode = errCode;
        this.m_WriteThread.setBusy(false);
        reqClearFaults();
    }

    /**
     * Decodes a ten-character reply: group, flag, result code, one further byte and the sum. For
     * 2182 the result code is the temperature.
     */
    private void commondAnalyseOrig(int cmdType, String cmdData) {
        if (2175 != cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + cmdType + " cmdData: " + cmdData + " getAddrNum: " + this.m_currentSendMsg.getAddrNum() + " getSlotNo: " + this.m_currentSendMsg.getSlotNo());
        }
        if (this.m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }
        // Cleared before dispatch so a later packet is not taken as a reply to this command; any
        // step that sends again sets it anew.
        this.m_iCmdType = -1;
        // the packet is expected to hold at least four bytes
        cmdData.substring(0, 2);
        // Only the flag and result code are read.
        String flag = cmdData.substring(2, 4);
        String resultCode = cmdData.substring(4, 6);
        cmdData.substring(6, 8);
        int origErrCode = getOrigErrCode(resultCode, flag);
        // The shared message carries the code into later reports and copies.
        this.m_currentSendMsg.setErrCode(origErrCode);
        Message obtainMessage = this.m_ReceiveHandler.obtainMessage();
        // Slot reply: reported with a copy, the retry timer stopped and slot info marked.
        if (2151 == cmdType) {
            obtainMessage.what = 2151;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_currentSendMsg.setBValue(false);
            obtainMessage.obj = new MsgToSend(this.m_currentSendMsg);
            this.m_ReceiveHandler.sendMessage(obtainMessage);
            stopCmdGetDataTimer();
            this.m_bHaveSlotInfo = true;
            // During a full scan, address and slot advance by one and the next query goes out, up
            // to address 80. Starting at 1 the scan sends 80 queries; after 80 both reset to 0,
            // the port is marked present and the scan ends.
            if (this.m_bQueryingAllSlotNo) {
                if (this.m_currentSendMsg.getAddrNum() < 80) {
                    this.m_currentSendMsg.setAddrNum(this.m_currentSendMsg.getAddrNum() + 1);
                    this.m_currentSendMsg.setSlotNo(this.m_currentSendMsg.getSlotNo() + 1);
                    // Busy must be cleared first, because querySlotExists returns while the thread
                    // is busy.
                    this.m_WriteThread.setBusy(false);
                    querySlotExists(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getAddrNum(), this.m_currentSendMsg.getBoardGrp());
                } else {
                    this.m_currentSendMsg.setAddrNum(0);
                    this.m_currentSendMsg.setSlotNo(0);
                    this.m_WriteThread.setBusy(false);
                    // Marking the port is what unlocks the temperature and humidity requests for
                    // it.
                    if (this.m_currentSendMsg.getSerialType() == 1) {
                        this.m_bHasSeriport1 = true;
                    } else if (this.m_currentSendMsg.getSerialType() == 2) {
                        this.m_bHasSeriport2 = true;
                    } else if (this.m_currentSendMsg.getSerialType() == 3) {
                        this.m_bHasSeriport3 = true;
                    } else if (this.m_currentSendMsg.getSerialType() == 4) {
                        this.m_bHasSeriport4 = true;
                    }
                    this.m_bQueryingAllSlotNo = false;
                }
            } else {
                this.m_WriteThread.setBusy(false);
            }
        } else if (2150 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2150;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2152 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2152;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2153 == cmdType) {
            this.m_WriteThread.setBusy(false);
        } else if (2154 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2154;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2155 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2155;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2156 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2156;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2157 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2157;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2158 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2158;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2159 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2159;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2160 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2160;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2161 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2161;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2189 == cmdType) {
            // Cooling chain step: with 2165 queued, the control-on frame follows, carrying the
            // temperature from pram1.
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + this.m_iNextCmd + " getPram1: " + this.m_currentSendMsg.getPram1());
            this.m_WriteThread.setBusy(false);
            if (2165 == this.m_iNextCmd) {
                setTempCoolControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (2190 == cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + this.m_iNextCmd);
            this.m_WriteThread.setBusy(false);
            if (2165 == this.m_iNextCmd) {
                setTempHeatControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (2165 == cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + this.m_iNextCmd);
            this.m_WriteThread.setBusy(false);
            // With a chain step queued, the 2165 reply clears it and continues to setCool or
            // setHeat. Without one it is reported as 2165 with port and group.
            if (2166 == this.m_iNextCmd) {
                this.m_iNextCmd = -1;
                setCool(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else if (2167 == this.m_iNextCmd) {
                this.m_iNextCmd = -1;
                setHeat(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else {
                obtainMessage.what = 2165;
                obtainMessage.arg1 = origErrCode;
                obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
                obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
                this.m_ReceiveHandler.sendMessage(obtainMessage);
            }
        } else if (2166 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2166;
            obtainMessage.arg1 = origErrCode;
            obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
            obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2167 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2167;
            obtainMessage.arg1 = origErrCode;
            obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
            obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2168 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2168;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2182 == cmdType) {
            this.m_WriteThread.setBusy(false);
            // Readings from -9 to 99 are reported as text and mark temperature and spring control
            // as present; anything else shows "--".
            short temp = TcnUtility.hex2StringToDecimal(resultCode);
            obtainMessage.what = 2170;
            obtainMessage.arg1 = this.m_iTempMachineIndex;
            obtainMessage.arg2 = temp;
            // readings outside the plausible range are shown as "--"
            if (temp <= -10 || temp >= 100) {
                obtainMessage.obj = "--";
            } else {
                this.m_bHaveTemp = true;
                this.m_bHaveSpringTempControl = true;
                obtainMessage.obj = String.valueOf((int) temp);
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + this.m_currentSendMsg.getSerialType() + " getBoardGrp: " + ((int) this.m_currentSendMsg.getBoardGrp()) + " mTemp: " + ((int) temp) + " m_iTempMachineIndex: " + this.m_iTempMachineIndex);
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2169 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2169;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2171 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2171;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2172 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2172;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2173 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2173;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2174 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2174;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2181 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2181;
            obtainMessage.arg1 = origErrCode;
            obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
            obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2175 == cmdType) {
            this.m_WriteThread.setBusy(false);
            // Door reply: a nonzero result means closed; it resets the counter and reports 2175
            // with arg1 1 once if the door was open.
            if (Integer.parseInt(resultCode, 16) != 0) {
                this.m_iOpenedCount = 0;
                if (this.m_bDoorOpen) {
                    this.m_bDoorOpen = false;
                    obtainMessage.what = 2175;
                    obtainMessage.arg1 = 1;
                    obtainMessage.arg2 = 1;
                    this.m_ReceiveHandler.sendMessage(obtainMessage);
                }
            } else if (!this.m_bDoorOpen) {
                // the door is reported open only after several consecutive open readings
                if (this.m_iOpenedCount > 3) {
                    // Open is reported only after more than three consecutive open readings, that
                    // is on the fifth, as 2175 with arg1 0.
                    this.m_bDoorOpen = true;
                    obtainMessage.what = 2175;
                    obtainMessage.arg1 = 0;
                    obtainMessage.arg2 = 1;
                    this.m_ReceiveHandler.sendMessage(obtainMessage);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                }
                // The counter wraps to 0 at Integer.MAX_VALUE.
                if (this.m_iOpenedCount >= Integer.MAX_VALUE) {
                    this.m_iOpenedCount = 0;
                }
                this.m_iOpenedCount++;
            }
            // Any door reply marks the switch as present, which shortens the door poll to 1 s.
            this.m_bHaveDoorSwitch = true;
        } else {
            // Any other type only frees the thread and posts a message with what 0.
            this.m_WriteThread.setBusy(false);
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        }
    }

	/**
	 * Decodes a framed reply. The text holds 02, length, the command at characters 4 to 6, then
	 * the group, and for most commands a status at 8 to 10 and an error at 10 to 12. cmdType is
	 * the command sent and cmd the step queued before the status query.
	 */
	private void commondAnalyse(int cmdType, int cmd, String cmdData)
	{
		if (null ==m_ReceiveHandler)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		// Both are reset before decoding, so the queued step is consumed by this reply. Busy cases
		// re-post the request to query again.
		m_iCmdType = -1;
		m_iNextCmd = -1;

		// A snapshot of the shared message, used in reports so later requests cannot change what
		// handlers receive.
		MsgToSend sendNew = new MsgToSend(m_currentSendMsg);

		int iErrCode = 0;

		/** 系统上报信息的处理 **/
		String query = cmdData.substring(4, 6);
		// Command 01 is the status reply. 00, 01, 02 and 04 map to states 1 to 4; other text
		// leaves the state as it was.
		if (query.equals("01"))
		{
			/** 状态返回值 **/
			query = cmdData.substring(8, 10);
			if ("00".equals(query))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(query))
			{
				// Going from 4 to busy posts 2105 with arg1 6 (STATUS_HEATING_END); going from
				// busy to 4 posts arg1 5 (STATUS_HEATING_START).
				if (4 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2105;
					msg.arg1 = 6;

					MsgToSend send = new MsgToSend(sendNew);
					msg.obj = send;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus = 2;
			}
			else if ("02".equals(query))
			{
				m_iQueryStatus = 3;
			}
			else if ("04".equals(query))
			{
				if (2 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2105;
					msg.arg1 = 5;

					MsgToSend send = new MsgToSend(sendNew);
					msg.obj = send;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus = 4;
			}

			// The error byte is read for every status reply and stored on the snapshot.
			iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
			sendNew.setErrCode(iErrCode);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

			// Select result: idle gives 0, also for continuable errors, or else the error. Busy or
			// state 4 gives -1 and waiting for take-out -2. No frame is sent.
			if (2130 == cmd)
			{
				Message msg= m_ReceiveHandler.obtainMessage();
				msg.what = 2130;
				msg.arg1 = sendNew.getSlotNo();
				if (1 == m_iQueryStatus)
				{
					if (iErrCode == 0)
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					}
					else if (isCanContinuShip(iErrCode))
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					}
					else
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = iErrCode;
					}
				}
				else if (2 ==m_iQueryStatus || 4 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -1;
				}
				else if (3 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
				}
				else
				{
					m_WriteThread.setBusy(false);
				}

				MsgToSend send = new MsgToSend(sendNew);
				msg.obj = send;
				m_ReceiveHandler.sendMessage(msg);
			}
			else if (2106 == cmd)
			{
				// Ship step: when idle, the heat-time ship frame goes out, also for continuable
				// errors; any other error fails with 2131 arg2 3.
				if (1 == m_iQueryStatus)
				{
					if (iErrCode == 0)
					{
						m_WriteThread.setBusy(false);

						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() HeatTime: " + sendNew.getHeatTime() + "column: "
								+ m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
						// The heat time comes from the snapshot, so it is the value stored when
						// the ship was requested.
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						if (isCanContinuShip(iErrCode))
						{
							reqShipWithHeatTime(sendNew.getHeatTime());
						}
						else
						{
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if (3 ==m_iQueryStatus)
				{
					// Waiting for take-out blocks the ship and reports arg2 4.
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2131;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 4;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					// A busy board or state 4 fails the ship at once with arg2 3 rather than
					// re-posting.
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2131;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 3;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			}
			else if (2131 == cmd)
			{
				// Ship poll result: idle ends the 2133 poll. Error 0 is success (2) and any other
				// error is failure (3); a success already reported is not sent again.
				if (1 == m_iQueryStatus)
				{
					m_iNextCmd = -1;
					removeQueryShipStatus();

					// A ship already marked successful only frees the thread.
					if (2 == m_bShipStatus)
					{
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: " + m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
					}
					else
					{
						if (iErrCode == 0)
						{
							m_WriteThread.setBusy(false);

							m_bShipStatus = 2;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what =2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: " + m_iMachType + " getHeatTime: " + sendNew.getHeatTime() + " getTradeNo: " + sendNew.getTradeNo());
						}
						else
						{
							m_bShipStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);

							m_WriteThread.setBusy(false);
						}
					}
				}
				else if (3 ==m_iQueryStatus)
				{
					// Waiting for take-out counts as success. Busy only frees the thread, and the
					// 2133 timer queries again.
					if (2 != m_bShipStatus)
					{
						m_bShipStatus = 2;
						Message msg= m_ReceiveHandler.obtainMessage();
						msg.what = 2131;
						msg.arg1 = sendNew.getSlotNo();
						msg.arg2 = 2;

						sendNew.setErrCode(iErrCode);
						msg.obj = sendNew;
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2140 == cmd)
			{
				// Test-ship start, following the same rules as the ship step but reporting 2132.
				if (1 == m_iQueryStatus)
				{
					if (iErrCode == 0)
					{
						m_WriteThread.setBusy(false);
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						
						if (isCanContinuShip(iErrCode))
						{
							reqShipTestWithHeatTime(sendNew.getHeatTime());
						}
						else
						{
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 4;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 3;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			}
			else if (2132 == cmd)
			{
				// Test-ship poll result. It stops the 2134 poll when idle or waiting, and reports
				// success or failure once; busy just frees the thread.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();

					if (2 != m_bShipTestStatus)
					{
						if (iErrCode == 0)
						{
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						else
						{
							m_bShipTestStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 2;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);
				}

				m_WriteThread.setBusy(false);
			}
			else if (2107 == cmd)
			{
				// Door step: when idle, the door frame goes out; when busy, the request is
				// re-posted.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					// The error code is passed where the serial type normally goes; that overload
					// puts -1 in arg2 regardless.
					sendBusyMessage(2107, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 取货口门状态查询结果 **/
			else if (1 == cmd)
			{
				// Step 1 door result: idle or waiting reports 2107 with arg1 1 and the door value,
				// and stops the poll.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2107;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2107;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 取货口门状态查询结果 **/
			else if (9 == cmd)
			{
				// Step 9 ends the ship after its door move. It clears the ship door flag, stops
				// 2185 and reports success or failure once.
				if (1 == m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					if (2 != m_bShipStatus)
					{
						if (iErrCode == 0)
						{
							m_bShipStatus = 2;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what =2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						else
						{
							m_bShipStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what =2131;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						
					}

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					m_bShipStatus = 2;
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what =2131;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 2;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}

			}
			/** 取货口门状态查询结果 **/
			else if (10 == cmd)
			{
				// Step 10 ends the test ship after its door move, in the same way with 2132.
				if (1 == m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					if (2 != m_bShipTestStatus)
					{
						if (iErrCode == 0)
						{
							m_bShipTestStatus = 2;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 2;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						else
						{
							m_bShipTestStatus = 3;
							Message msg= m_ReceiveHandler.obtainMessage();
							msg.what = 2132;
							msg.arg1 = sendNew.getSlotNo();
							msg.arg2 = 3;

							sendNew.setErrCode(iErrCode);
							msg.obj = sendNew;
							m_ReceiveHandler.sendMessage(msg);
						}
						
					}

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2132;
					msg.arg1 = sendNew.getSlotNo();
					msg.arg2 = 2;

					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}

			}
			/** 升降机状态查询结果 **/
			else if (2108 == cmd)
			{
				// Lift step: idle sends the lift frame, busy re-posts.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterUp();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2108, iErrCode, sendNew );
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2194 == cmd)
			{
				// Idle lift-up step: idle sets the flag and time before the lift frame, so the 04
				// reply takes the idle path.
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "CMD_LIFT_UP_WHEN_NO_BUY m_iQueryStatus: " + m_iQueryStatus + " m_iFloor: " + m_iFloor);
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					m_bIsLiftUpWhenNoBuy = true;
					m_lLastLifterUpTime = System.currentTimeMillis();
					reqLifterUp();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage(2194,iErrCode,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2 == cmd)
			{
				// Step 2 lift result: reports 2108 with arg1 1 and the floor when idle or waiting,
				// and stops the poll.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (11 == cmd)
			{
				// Step 11 ends the idle lift-up: it reports the floor, stops 2196 and sends the
				// home-and-close frame.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatusUpAndBack();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);

					// Busy was cleared just above, which this write needs.
					reqLifterBackHomeToCloseBoard();
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2108;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					sendNew.setErrCode(iErrCode);
					msg.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2109 == cmd)
			{
				// Return-home step: idle sends the frame, busy re-posts.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2109, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (3 == cmd)
			{
				// Step 3 home result, reported as 2109 with arg1 1.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2109;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2109;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();

					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 活动挡板门控制全局信息查询结果 **/
			else if (2110 == cmd)
			{
				// Clapboard step: idle sends the frame, busy re-posts.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2110,iErrCode ,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if (4 == cmd)
			{
				// Step 4 clapboard result, reported as 2110 with the clapboard value.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2110;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2110;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			/** 制冷状态查询结果 **/
			else if (2113 == cmd)
			{
				// Cool, heat and close steps share one pattern: idle sends the 07 frame, busy
				// re-posts, and steps 5, 6 and 7 report the finished action.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2113, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (5 == cmd)
			{
				// Step 5 cooling result, reported as 2113 with arg1 1.
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2113;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2113;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 加热状态查询结果 **/
			else if (2114 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2114, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (6 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2114;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2114;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 加热和制冷状态查询结果 **/
			else if (2115 == cmd)
			{
				// Close step; step 7 reports 2115.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2115, iErrCode ,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (7 == cmd)
			{

				if (1 == m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2115;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if (3 ==m_iQueryStatus)
				{
					removeQueryStatus();
					
					Message msg= m_ReceiveHandler.obtainMessage();
					msg.what = 2115;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 清除故障查询结果 **/
			else if (2116 == cmd)
			{
				// Clear-faults step: idle sends the 0x50 frame.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqClearFaults();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2116, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 参数查询结果 **/
			else if (2117 == cmd)
			{
				// Parameter query step: idle sends the 0x51 frame for the stored address.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2117, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/**查询主控板版本号结果**/
			else if (2118 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2118, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2119 == cmd)
			{
				// Switch-output step: idle only frees the thread; busy re-posts.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2119, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 设置ID **/
			else if (2120 == cmd)
			{
				// ID step: idle sends the 0x80 frame.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetId();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2120, iErrCode,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2121 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2121, iErrCode,sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 参数设置 **/
			else if (2122 == cmd)
			{
				// Parameter set step: idle sends the 0x82 frame with the stored address and value.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetParameters();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2122, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 恢复出厂设置 **/
			else if (2123 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2123, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 透光测试 **/
			else if (2124 == cmd)
			{
				// Light-detect step: idle sends the 0x84 frame with the stored direction and
				// floor.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLightDetect();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2124, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 出货检测 **/
			else if (2125 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);

					reqShipDetect();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2125, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else if (2126 == cmd)
			{
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(2126, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			/** 查询版本 **/
			else if (8 == cmd)
			{
				// Version step: idle sends the 0x88 frame.
				if (1 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					reqVersion();
				}
				else if (2 ==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					
					sendBusyMessage(8, iErrCode, sendNew);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
			}
			else
			{
				// No queued step: the thread is freed and the reply is reported only as 2105
				// below.
				m_WriteThread.setBusy(false);
			}

			// Every status reply except for select, ship and test ship is also forwarded as 2105
			// with state and error.
			if (2130 != cmd && 2106 != cmd && 2140 != cmd)
			{
				Message msg= m_ReceiveHandler.obtainMessage();
				msg.what = 2105;
				msg.arg1 = m_iQueryStatus;
				msg.arg2 = iErrCode;
				msg.obj = sendNew;

				m_ReceiveHandler.sendMessage(msg);
			}

			// Take-goods poll: it runs while the state is 3 and stops on idle, except during the
			// ship poll step.
			if (2131 != cmd)
			{
				// 查询状态
				if (3 ==m_iQueryStatus)
				{
					reqQueryTakeGoodsStatusDelay();
				}
				else if (1 ==m_iQueryStatus)
				{
					removeQueryTakeGoodsStatus();
				}
			}

		}
		else if (query.equals("02"))
		{
			// Command 02 answers a ship frame. Error 0 or a continuable code means accepted (arg2
			// 1), anything else failed (3); both are reported under the sent command type.
			Message msg= m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = sendNew.getSlotNo();

			cmdData.substring(8, 10);
			// The error byte is at characters 10 to 12, as in the status reply.
			int errorCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			boolean bSuccess = false;
			if (errorCode == 0)
			{
				bSuccess = true;
			}
			else if (isErrHandleCode(errorCode))
			{
				bSuccess = true;
			}
			else
			{
				bSuccess = false;
			}

			if (bSuccess)
			{
				msg.arg2 = 1;
			}
			else
			{
				msg.arg2 = 3;
			}

			sendNew.setErrCode(errorCode);
			msg.obj = sendNew;
			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			// 回复上位机根据出货信息，循环查询
			if (2106 == cmdType)
			{
				// Accepted ship: the state is forced to 2 and shipping to 1, so the 2133 poll
				// starts querying at once.
				if (bSuccess)
				{
					m_WriteThread.setBusy(false);
					
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				}
				else
				{
					Message msg1= m_ReceiveHandler.obtainMessage();
					msg1.what = 2131;
					msg1.arg1 = sendNew.getSlotNo();
					msg1.arg2 = 3;

					sendNew.setErrCode(errorCode);
					MsgToSend send = new MsgToSend(sendNew);
					msg1.obj = send;
					m_ReceiveHandler.sendMessage(msg1);
					
					m_WriteThread.setBusy(false);
				}
				
			}
			// 测试出货
			else if (2140 == cmdType)
			{
				// The test ship also forces state 2 so the 2134 poll's busy check passes.
				if (bSuccess)
				{
					m_WriteThread.setBusy(false);
					
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2132);
				}
				else
				{
					Message msg2= m_ReceiveHandler.obtainMessage();
					msg2.what = 2132;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = 3;

					sendNew.setErrCode(errorCode);
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
					
					m_WriteThread.setBusy(false);
				}
			}
			else
			{
				m_WriteThread.setBusy(false);
			}

		}
		else if (query.equals("03"))
		{
			// Command 03 answers a door frame and is reported by which door request sent it.
			if (2183 == cmdType)
			{
				Message msg1= m_ReceiveHandler.obtainMessage();
				msg1.what = 2183;
				msg1.arg1 = 0;
				iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

				sendNew.setErrCode(iErrCode);
				msg1.arg2 = iErrCode;
				msg1.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg1);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

				// The ship door poll needs shipping to be 1, which the ship's 02 reply set.
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();

			}
			else if (2184 == cmdType)
			{
				Message msg1= m_ReceiveHandler.obtainMessage();
				msg1.what = 2184;
				msg1.arg1 = 0;
				iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

				sendNew.setErrCode(iErrCode);
				msg1.arg2 = iErrCode;
				msg1.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg1);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

				// Error 35 also starts a poll, but with nothing queued, so only plain 2105 status
				// reports follow.
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10);
				}
				else if (35 == iErrCode)
				{
					m_iQueryStatus = 2;

					reqQueryStatusBusyDelay(-1);
				}
			}
			else
			{
				Message msg1= m_ReceiveHandler.obtainMessage();
				msg1.what = 2107;
				msg1.arg1 = 0;
				iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

				sendNew.setErrCode(iErrCode);
				msg1.arg2 = iErrCode;
				msg1.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg1);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

				// The public door request polls with step 1 to report the finished move.
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				}
				else if (35 == iErrCode)
				{
					m_iQueryStatus = 2;

					reqQueryStatusBusyDelay(-1);
				}
			}

		}
		else if (query.equals("04"))
		{
			// Command 04 answers a lift frame: it is reported as 2108 with arg1 0 and the floor.
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2108;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = m_iFloor;
			msg1.obj = sendNew;
			m_ReceiveHandler.sendMessage(msg1);

			m_WriteThread.setBusy(false);

			// Idle lift-up path: on success 2196 is posted with arg1 11 after 15 s; on error the
			// lift goes home at once.
			if (m_bIsLiftUpWhenNoBuy)
			{
				m_bIsLiftUpWhenNoBuy = false;
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					// 2196 is the message reqQueryStatusBusyDelayUpAndBack re-arms, with its step
					// in arg1.
					sendMessageDelay(m_ReceiveHandler, 2196, 0x0B, -1, 15000l, null);
				}
				else
				{
					reqLifterBackHome();
				}
			}
			else
			{
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2);
				}
				else
				{
					// A failed lift is also reported as 2108 with arg1 1, the finished form, so
					// waiting callers see it end.
					sendMessage(m_ReceiveHandler, 2108, 0X01,m_iFloor, sendNew);
				}
			}
			
		}
		else if (query.equals("05"))
		{
			// Command 05 answers a return-home frame.
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2109;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);


			// The home-and-close frame (13) is reported only once; other home frames poll with
			// step 3 on success.
			if (13 != cmdType)
			{
				if (iErrCode == 0)
				{
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(3);

				}
				else
				{
					sendMessage(m_ReceiveHandler, 2109, 0X01, iErrCode, null);

					m_WriteThread.setBusy(false);
				}
			}
		}
		else if (query.equals("06"))
		{
			// Command 06 answers a clapboard frame; success polls with step 4.
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2110;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			msg1.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);

			if (iErrCode == 0)
			{
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			}
		}
		else if (query.equals("07"))
		{
			// Command 07 answers cool, heat and close, reported under the sent type.
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = cmdType;
			msg1.arg1 = 0;
			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);

			// On success, cooling polls with step 5, heating with 6 and close with 7; any other
			// type polls with -1.
			if (iErrCode == 0)
			{
				int nextCmdType = -1;
				if (2113 == cmdType)
				{
					nextCmdType = 5;
				}
				else if (2114 == cmdType)
				{
					nextCmdType = 6;
				}
				else if (2115 == cmdType)
				{
					nextCmdType = 7;
				}

				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(nextCmdType);
			}

		}
		else if (query.equals("50"))
		{
			// Command 50 answers clear faults. Its status is parsed like the status reply, but
			// unknown text gives -1.
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2116;
			/** 状态返回值 **/
			String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(strStatus))
			{
				m_iQueryStatus = 2;
			}
			else if ("02".equals(strStatus))
			{
				m_iQueryStatus = 3;
			}
			else
			{
				m_iQueryStatus = -1;
			}
			msg1.arg1 = m_iQueryStatus;

			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + cmd);
			// After a clean clear, m_iPreErrCode decides what resumes. For select, codes 34, 36,
			// 37, 64 and 80 report success, and 35 reopens the door. For ship and test ship the
			// same codes resend the heat-time frame, and 35 reopens the door.
			if (iErrCode == 0)
			{
				// Other saved codes leave the select without a report.
				if (2130 == cmd)
				{
					Message msg2= m_ReceiveHandler.obtainMessage();
					msg2.what = 2130;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.obj = sendNew;
					
					if (36 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (35 == m_iPreErrCode)
					{
						/** 清除故障后，重新发送开门命令 **/
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if (34 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (64 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (80 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if (37 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
				}
				else if (2106 == cmd)
				{
					// The resend uses the snapshot's heat time.
					if (36 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (35 == m_iPreErrCode)
					{
						/** 清除故障后，重新发送开门命令 **/
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if (34 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (64 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (80 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
					else if (37 == m_iPreErrCode)
					{
						reqShipWithHeatTime(sendNew.getHeatTime());
					}
				}
				else if (2140 == cmd)
				{
					if (36 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (35 == m_iPreErrCode)
					{
						/** 清除故障后，重新发送开门命令 **/
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if (34 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (64 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (80 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
					else if (37 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(sendNew.getHeatTime());
					}
				}
				// 查询状态
				else if (3 ==m_iQueryStatus)
				{
					reqQueryTakeGoodsStatusDelay();
				}
				else if (1 ==m_iQueryStatus)
				{
					removeQueryTakeGoodsStatus();
				}
			}
			else
			{
				// If the clear itself fails, select reports that error, while ship and test ship
				// fail with the saved code.
				if (2130 == cmd)
				{
					Message msg2= m_ReceiveHandler.obtainMessage();
					msg2.what = 2130;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = iErrCode;
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
				}
				else if (2106 == cmd)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 2131;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = 3;

					sendNew.setErrCode(m_iPreErrCode);
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
				}
				else if (2140 == cmd)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 2132;
					msg2.arg1 = sendNew.getSlotNo();
					msg2.arg2 = 3;

					sendNew.setErrCode(m_iPreErrCode);
					msg2.obj = sendNew;
					m_ReceiveHandler.sendMessage(msg2);
				}
				else
				{
					// 查询状态
					if (3 ==m_iQueryStatus)
					{
						reqQueryTakeGoodsStatusDelay();
					}
					else if (1 ==m_iQueryStatus)
					{
						removeQueryTakeGoodsStatus();
					}
				}
			}

		}
		else if (query.equals("51"))
		{
			// Command 51 answers a parameter query: the address is at characters 8 to 10 and a
			// four-digit value at 10 to 14.
			Message msg1= m_ReceiveHandler.obtainMessage();
			msg1.what = 2117;
			String strCmd = cmdData.substring(8, 10);
			String strValue = cmdData.substring(10, 14);
			msg1.arg1 = Integer.parseInt(strCmd, 16);

			msg1.arg2 = TcnUtility.hex4StringToDecimal(strValue);

			TcnLog.getInstance().LoggerInfo("", "DriveControlFdZk", "----------查询参数------", "cmdType: " + cmdType + " address: " + strCmd + " strValue:" + strValue + " message.arg2 : " + msg1.arg2);
			// Address 0x39 is reported as a temperature under m_iTempMachineIndex.
			if (0x39 ==msg1.arg1)
			{
				msg1.arg1 = m_iTempMachineIndex;
				// Values strictly between -89 and 800, other than FFFF, are shown divided by 10: a
				// value read as 250 shows "25.0".
				if (msg1.arg2 > -89 && msg1.arg2 < 800)
				{
					if ("FFFF".equalsIgnoreCase(strValue))
					{
						/** NULL **/
					}
					else
					{
						m_bHaveTemp = true;
						msg1.obj = String.valueOf(TcnUtility.hex4StringToDecimal(strValue) * 1.0f / 10.0f);
					}
				}

				// The pending message with the sent type is removed and posted again after 120 s
				// with arg1 0x39, which repeats the read.
				m_ReceiveHandler.removeMessages(cmdType);

				m_ReceiveHandler.sendMessage(msg1);

				sendMessageDelay(m_ReceiveHandler, cmdType, 0x39, -1, 120 * 1000l, null);

			}
			else
			{
				m_ReceiveHandler.sendMessage(msg1);
			}

			m_WriteThread.setBusy(false);
		}
		else if (query.equals("52"))
		{
			// Command 52 answers the board query with a status and an error.
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2118;
			String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(strStatus))
			{
				m_iQueryStatus = 2;
			}
			else if ("02".equals(strStatus))
			{
				m_iQueryStatus = 3;
			}
			else
			{
				m_iQueryStatus = -1;
			}
			msg1.arg1 = m_iQueryStatus;

			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);

			m_WriteThread.setBusy(false);
			// 查询状态
			if (3 ==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if (1 ==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if (query.equals("53"))
		{
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = cmdType;
			String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus))
			{
				m_iQueryStatus = 1;
			}
			else if ("01".equals(strStatus))
			{
				m_iQueryStatus = 2;
			}
			else if ("02".equals(strStatus))
			{
				m_iQueryStatus = 3;
			}
			else
			{
				m_iQueryStatus = -1;
			}
			msg1.arg1 = m_iQueryStatus;

			iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);

			sendNew.setErrCode(iErrCode);
			msg1.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg1);

			m_WriteThread.setBusy(false);
			// 查询状态
			if (3 ==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if (1 ==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if (query.equals("80"))
		{
			// Command 80: the new ID is read from the group position.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2120;
			String strId = cmdData.substring(6, 8);
			msg.arg1 = Integer.parseInt(strId, 16);
			msg.obj = strId;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("81"))
		{
			// Here the error is at 8 to 10 and the value at 10 to 12, swapped compared with the
			// status reply.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2121;
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);
			iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);

			sendNew.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("82"))
		{
			// Also carries the stored value from characters 12 to 16 in obj.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2122;

			msg.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);
			iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);

			sendNew.setErrCode(iErrCode);
			msg.arg2 = iErrCode;

			// The four hex digits are converted the same way as the parameter query's value.
			msg.obj = (int) TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("83"))
		{
			// Command 83 answers factory reset with its result at 8 to 10.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2123;
			iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);

			sendNew.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("84"))
		{
			// Command 84: 00 gives arg1 0 (CMD_DETECT_LIGHT_BLOCKED), anything else 1. Floor and
			// direction come from the stored request.
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2124;
			String str = cmdData.substring(8, 10);
			if ("00".equals(str))
			{
				msg1.arg1 = 0;
			}
			else
			{
				msg1.arg1 = 1;
			}

			msg1.arg2 = m_iFloor;

			msg1.obj = m_iDirection;

			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("85"))
		{
			// Command 85: 01 gives arg1 1 (CMD_DETECT_SHIP_HAVE_GOODS), anything else 0.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2125;
			String str = cmdData.substring(8, 10);
			if ("01".equals(str))
			{
				msg.arg1 = 1;
			}
			else
			{
				msg.arg1 = 0;
			}

			msg.obj = str;

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("86"))
		{
			// Command 86: only 00 and 01 set arg1; other text leaves it 0.
			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2126;
			String str = cmdData.substring(8, 10);
			if ("00".equals(str))
			{
				msg1.arg1 = 0;
			}
			else if ("01".equals(str))
			{
				msg1.arg1 = 1;
			}

			msg1.obj = str;

			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);
		}
		else if (query.equals("88"))
		{
			// The payload runs from after the group to two characters before the last "03", which
			// drops the sum byte.
			String result = DriveUtility.hexStr2Str(cmdData.substring(6, cmdData.lastIndexOf("03") - 2));
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveControlFdZk", "------commondAnalyse---3", " cmd: " + query + " cmdData:" + cmdData + " cmdTye: " + cmdType + "  size: " + cmdData.length() + " result : " + result);

			Message msg1 = m_ReceiveHandler.obtainMessage();
			msg1.what = 2127;

			msg1.obj = result;

			m_ReceiveHandler.sendMessage(msg1);
			m_WriteThread.setBusy(false);
		}
		else
		{
			// Unknown commands only free the thread.
			m_WriteThread.setBusy(false);
		}
	}

    /**
     * 通讯数据端口解析数据协议
     *
     * @param data
     */
    public void protocolAnalyse(String data) {
        // Appends incoming hex text and takes whole packets from the buffer. The parser is chosen
        // once per call by isOrigCmd on the pending command type.
        if (null != data && data.length() > 0) {
            m_read_sbuff.append(data);
            if (isOrigCmd()) {
                // Short packets are five bytes (ten characters) and start with the current group's
                // two-digit text.
                int group_len = 10;
                int groupNum_len = 2;

                int retGroupPosition = -1; //返回的组号出现的位置
                try {
                    while (m_read_sbuff.length() >= group_len) {
                        // Groups outside 0 to 9 give empty text, which indexOf finds at position
                        // 0, so the head of the buffer is tried as is.
                        String origCommGroup = getGroup(m_currentSendMsg.getBoardGrp()); //从组号开始进行校验是否是一条正确的数据
                        retGroupPosition = m_read_sbuff.indexOf(origCommGroup);
                        // Not found: drop one byte and retry. At an odd index the match straddles
                        // two bytes, so the text up to one character past it is dropped to
                        // realign: index 3 drops four characters. A later even index drops the
                        // bytes before it.
                        if (retGroupPosition < 0) {
                            m_read_sbuff.delete(0, groupNum_len);
                            continue;
                        } else if (retGroupPosition % 2 != 0) {
                            m_read_sbuff.delete(0, retGroupPosition + 1);
                            continue;
                        } else if (retGroupPosition > 0) {
                            m_read_sbuff.delete(0, retGroupPosition);
                        }

                        // Wait for more text if a whole packet is not there yet.
                        if (m_read_sbuff.length() < group_len) {
                            return;
                        }
                        String subStr = m_read_sbuff.substring(0, group_len);

                        // A good sum consumes and decodes the packet; a bad one drops one byte and
                        // scans again.
                        if (isValidOrigDataPacket(subStr)) {
                            m_read_sbuff.delete(0, group_len);
                            commondAnalyseOrig(m_iCmdType, subStr);
                        } else {
                            m_read_sbuff.delete(0, groupNum_len);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as non-hex text, empties the buffer.
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
                }

            } else {
                // 起始和结束标志都有的话才进行处理
                if (m_read_sbuff.indexOf("02") < 0
                        || m_read_sbuff.indexOf("03") < 0) {
                    return;
                }

                // Framed packets need both 02 and 03 somewhere in the buffer before the loop
                // starts.
                String stx = "02";
                String etx = "03";

                int stxSize = stx.length();
                int etxSize = etx.length();
                int groupNum_len = 2;
                int cmdType_len = 2;
                int result_len = 2;
                int checkSum_len = 2;

                // The loop waits for at least 12 characters: STX, ETX and four two-character
                // fields.
                int checkSizePacksize = groupNum_len + cmdType_len + result_len
                        + checkSum_len;//数据查询数据长度 = 2+2+2+2
                int dataPacketSize = stxSize + etxSize + checkSizePacksize;

                int retStxPositionFirst = -1; //前部出现的位置
                int retEtxPositionLast = -1; //尾部出现的位置

                try {
                    // Each pass locates the first STX and the last ETX and aligns the buffer
                    // before reading the length.
                    while (m_read_sbuff.length() >= dataPacketSize) {
                        retStxPositionFirst = m_read_sbuff.indexOf(stx);
                        retEtxPositionLast = m_read_sbuff.lastIndexOf(etx);

                        // An ETX before the first STX, both at even offsets, drops the text before
                        // the STX. No STX clears the buffer, an odd STX offset drops up to one
                        // character past it, and too little text after the STX waits.
                        if (retEtxPositionLast >= 0) {
                            if (retStxPositionFirst > retEtxPositionLast
                                    && (retStxPositionFirst % 2 == 0)
                                    && (retEtxPositionLast % 2 == 0) //防止出现位数对不上的情况
                            ) {
                                m_read_sbuff.delete(0, retStxPositionFirst);
                                continue;
                            } else if (retStxPositionFirst < 0) { //先对初始值过滤
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                                continue;
                            } else if (retStxPositionFirst % 2 != 0) { //防止出现位数对不上的情况
                                if (m_read_sbuff.length() > retStxPositionFirst + 2) {
                                    m_read_sbuff.delete(0, retStxPositionFirst + 1);
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                                continue;
                            } else if (m_read_sbuff.length() < retStxPositionFirst + dataPacketSize) {         //防止数据长度不够
                                return;
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                            return;
                        }

                        // 起始标志后的2位为数据长度(16进制)
                        int packSize = Integer.valueOf(m_read_sbuff.substring(retStxPositionFirst + stxSize, retStxPositionFirst + stxSize + 2), 16);

                        if (packSize > 100) //防止占用内存过大，溢出
                        {
                            m_read_sbuff.delete(0, retStxPositionFirst + stxSize);
                            continue;
                        }

                        // The length byte counts the bytes between itself and ETX. With length 05,
                        // ETX sits 10 characters after the length byte, and the packet from STX to
                        // the XOR byte is 18 characters.
                        String subStr = m_read_sbuff.substring(retStxPositionFirst + stxSize + 2);

                        // Needs the payload plus ETX and the XOR byte before deciding.
                        if (subStr.length() >= packSize * 2 + 4) {
                            // ETX must sit exactly where the length says; otherwise this STX was
                            // noise.
                            String stxSubStr = subStr.substring(packSize * 2, packSize * 2 + 2);
                            if (stxSubStr.equals(etx)) {
                                subStr = m_read_sbuff.substring(retStxPositionFirst, retStxPositionFirst + packSize * 2 + 4 + 4);
                                // Decoded with the pending command type and the queued step.
                                commondAnalyse(m_iCmdType, m_iNextCmd, subStr);
                                // Consumes through the XOR byte; if the buffer ends exactly there,
                                // it is emptied.
                                if (retStxPositionFirst + packSize * 2 + 4 + 4 < m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, retStxPositionFirst + packSize * 2 + 8);
                                } else if (retStxPositionFirst + packSize * 2 + 4 + 4 == m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            } else {
                                // Resynchronise at the next STX after this one, or clear the
                                // buffer if there is none.
                                int secStxSubStr = m_read_sbuff.indexOf(stx, retStxPositionFirst + stxSize);
                                if (secStxSubStr > 0) {
                                    m_read_sbuff.delete(0, secStxSubStr);
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any parsing exception empties the buffer so the next reply starts clean.
                    if (null != m_read_sbuff)
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
                }


            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
        }
    }

    /**
     * 获取对应组的字符串
     *
     * @return
     */
    private String getGroup(byte grp) {
        // Groups 0 to 9 become two-digit text; any other group gives an empty string.
        String group = "";
        if (0 == grp) {
            group = "00";
        } else if (1 == grp) {
            group = "01";
        } else if (2 == grp) {
            group = "02";
        } else if (3 == grp) {
            group = "03";
        } else if (4 == grp) {
            group = "04";
        } else if (5 == grp) {
            group = "05";
        } else if (6 == grp) {
            group = "06";
        } else if (7 == grp) {
            group = "07";
        } else if (8 == grp) {
            group = "08";
        } else if (9 == grp) {
            group = "09";
        }
        return group;
    }

    /**
     * 获取对应组的数字1字节
     *
     * @return
     */
    private String getGroupNumber(byte grp) {
        // Like getGroup, but other groups give "FF".
        String groupNumber = "FF"; //初始值为FF

        if ((byte) 0 == grp) {
            groupNumber = "00";
        } else if ((byte) 1 == grp) {
            groupNumber = "01";
        } else if ((byte) 2 == grp) {
            groupNumber = "02";
        } else if ((byte) 3 == grp) {
            groupNumber = "03";
        } else if ((byte) 4 == grp) {
            groupNumber = "04";
        } else if ((byte) 5 == grp) {
            groupNumber = "05";
        } else if ((byte) 6 == grp) {
            groupNumber = "06";
        } else if ((byte) 7 == grp) {
            groupNumber = "07";
        } else if ((byte) 8 == grp) {
            groupNumber = "08";
        } else if ((byte) 9 == grp) {
            groupNumber = "09";
        }

        return groupNumber;
    }

    /**
     * 是否是可继续出货的错误码
     *
     * @param errCode
     * @return
     */
    private boolean isCanContinuShip(int errCode) {
        // Codes 80, 83, 84, 86, 121 to 137 and 202 let a ship or select go ahead; this is the same
        // set as isErrHandleCode.
        boolean canContinuShip = false;

        if (80 == errCode
                || 83 == errCode
                || 84 == errCode
                || 86 == errCode
                || (121 <= errCode && errCode <= 137)
                || 202 == errCode
        ) {
            canContinuShip = true;
        }

        return canContinuShip;
    }

    /**
     * 是否是错误处理状态码列表
     */
    private boolean isErrHandleCode(int code) {
        // The continuable codes for which errHandle clears faults and saves the code.
        return 80 == code ||
                83 == code ||
                84 == code ||
                86 == code ||
                (121 <= code && code <= 137) ||
                202 == code;
    }

    /**
     * Returns -1 whatever the arguments.
     */
    public int getSlotNoFromRowColumn(int slotNo, int aisleNo) {
        int retAisleNO = -1;

        return retAisleNO;
    }
}
