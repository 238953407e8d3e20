package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlFdZk {

    private static final	String TAG = "DriveControlFdZk";
    private static DriveControlFdZk m_Instance	= null;

    /**
     * There are two entries per floor, with A->B first, so index i is floor i / 2 + 1 and
     * direction i % 2. For example, index 5 is "3(B->A)". All 8 floors appear, matching
     * FLOOR_ALL_DATA.
     */
    private static final	String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};
    /**
     * Labels are 1-based while ADDR_FLOOR_0 to ADDR_FLOOR_7 are 0-based, so the label at index n
     * belongs to floor address n.
     */
    private static final	String[] FLOOR_ALL_DATA			= {"1", "2", "3", "4", "5", "6", "7", "8" };
    /**
     * Raw codes overlap the ERROR_CODE_ values below: 32 to 35, 48 to 51, 64 and 80 appear in both
     * sets. A bare number does not tell which set it came from, so keep raw and mapped codes in
     * separate variables.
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
     * This is the only negative error code, so it cannot collide with any code in either set.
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
     * These fields are volatile, so a write on one thread is seen by others. A read-modify-write
     * such as m_iOpenedCount++ is still not atomic and needs a lock if more than one thread
     * updates it.
     */
    private volatile boolean 		m_bHaveSlotInfo					= false;			// 已查询过货道信息
    private volatile boolean 		m_bQueryingAllSlotNo			= false;			// 查询所有货道中
    private volatile boolean 		m_bHaveSpringTempControl		= false;			// 有弹簧温控
    private volatile boolean 		m_bIsLiftUpWhenNoBuy			= false;	 		// 是否需要在上锁之前把升降台开到顶
    /**
     * -1 means no lift has been recorded yet.
     */
    private volatile long 			m_lLastLifterUpTime				= -1;	 			// 上一次升降台抬升的时间
    public volatile int 			m_iOpenedCount					= 0;	 			// 已点亮的货道个数

    /**
     * This is synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DriveControlFdZk getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlFdZk();
        }
        return m_Instance;
    }

    /**
     * CMD_INVALID and DO_NONE share -1 as the "nothing" value. Every other CMD_ and DO_ value
     * shown is non-negative.
     */
    public static final int CMD_INVALID						= -1;
    public static final int DO_NONE							= -1;
    public static final int DO_START						= 0;
    public static final int DO_END							= 1;
    /**
     * This is the starting value of m_bDoorControl, m_bDoorControlShip and m_bDoorControlShipTest,
     * meaning neither open (1) nor close (2) has been requested.
     */
    public static final byte DOOR_TAKE_GOODS_INVALID 	    = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN 			= 1;	// 取货门开
    public static final byte DOOR_TAKE_GOODS_CLOSE 			= 2;	// 取货门关
    public static final int MACH_TYPE_HEFAN				= 2;		// 默认机型
    public static final int MACH_TYPE_RFG					= 6;		// RFG机型
    /**
     * CMD_ codes also serve as Handler message codes, since init posts CMD_READ_CURRENT_TEMP_LOOP,
     * CMD_READ_DOOR_STATUS_LOOP and CMD_SET_CONFIG as empty messages. A new code must not reuse a
     * value that Handler already handles.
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
     * This is a small decimal like the QUERY_CMD_ values, not a 0x8xx command code.
     */
    private static final int CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD			= 13;	// Z轴升降台至挡板位置
    public static final int CMD_CLEAN_FAULTS				= 	0x844;	// 清除错误
    public static final int CMD_CLOSE_COOL_HEAT			= 	0x843;	// 关闭冷暖
    public static final int CMD_CLOSE_COOL_HEAT_SPRING		= 	0x885;	// 关闭冷暖（弹簧）
    public static final int CMD_OPEN_COOL					= 	0x841;	// 开启制冷
    public static final int CMD_OPEN_HEART					= 	0x842;	// 开启制热
    public static final int CMD_COOL_OPEN  					= 0x88D; //制冷打开
    public static final int CMD_HEAT_OPEN					= 0x88E; //加热打开
    /**
     * These 0/1 values are detection results despite the CMD_ prefix, and the same numbers appear
     * in many other constant sets.
     */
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
    public static final int CMD_DETECT_SHIP_HAVE_GOODS								= 	1;		// 检测到货物
    public static final int CMD_DETECT_SHIP_NO_GOODS								= 	0;		// 检测到空货道
    public static final int SHIP_STATUS_FAIL = 3;
    /**
     * 0xFF is 255, the same value as ERROR_CODE_ORIG_255.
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
     * QUERY_CMD_ values 1 to 11 are all distinct, and 1 also equals QUERY_STATUS. A new entry
     * needs an unused value.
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
     * These share values with other status sets: 3 equals SHIP_STATUS_FAIL, 4 equals
     * STATUS_HEATING, and 5 equals STATUS_HEATING_START. Compare them only against the field they
     * belong to.
     */
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;
    //系统相关
    private volatile boolean m_bDoorOpen						= false;
    /**
     * These differ from DOOR_TAKE_GOODS_OPEN and DOOR_TAKE_GOODS_CLOSE (1 and 2), so 1 means
     * closed here but open there. Keep each set with its own field.
     */
    public static final int DOOR_OPEN						= 0;
    public static final int DOOR_CLOSE						= 1;
    private volatile boolean m_bHaveTemp						= false;			//是否存在温度值
    private volatile boolean m_bHaveDoorSwitch					= false;			//存在门锁开关

    public static final int DOOR_STATUS_CHANGE				= 1;		// 取货门状态改变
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
    /**
     * Current thresholds take three addresses per floor, starting at 12 for floor 1, in the order
     * max, min, break. Address = 12 + 3 * (floor - 1) + slot, so floor 3 min is 12 + 6 + 1 = 19.
     * Only floors 1 to 5 have entries, and the next address, 27, is already taken by
     * ADDR_LIFTER_TYPE.
     */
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
    public static final int ADDR_HUMIDITY					= 47;		// 湿度

    public static final int STATUS_INVALID = -1;
    public static final int STATUS_FREE		= 1;
    public static final int STATUS_BUSY		= 2;
    public static final int STATUS_HEATING	= 4;
    public static final int STATUS_HEATING_START = 5;
    public static final int STATUS_HEATING_END = 6;
    private volatile boolean 		m_bNotHasSlot 			= false; //配置文件则无电机对应的货道

    /**
     * There is one flag for each of GROUP_SERIPORT_1 to GROUP_SERIPORT_4. GROUP_SERIPORT_NONE (-1)
     * has no flag.
     */
    private volatile boolean 		m_bHasSeriport1			= false;			// 是否有对应的串口
    private volatile boolean 		m_bHasSeriport2			= false;			// 是否有对应的串口
    private volatile boolean 		m_bHasSeriport3			= false;			// 是否有对应的串口
    private volatile boolean 		m_bHasSeriport4			= false;			// 是否有对应的串口

    public static final int GROUP_SERIPORT_1				= 	1;			// 串口1
    public static final int GROUP_SERIPORT_2				= 	2;			// 串口2
    public static final int GROUP_SERIPORT_3				= 	3;			// 串口3
    public static final int GROUP_SERIPORT_4				= 	4;			// 串口4

    /**
     * Success is 0 and every failure is negative, so a negative result means the selection did not
     * happen.
     */
    public static final int SELECT_SUCCESS	= 0;						// 选货成功
    public static final int SELECT_BUSY		= -1;						// 繁忙
    public static final int SELECT_WAIT_TAKE_GOODS = -2;				// 等待取货

    private volatile int 			m_iSeriTypeTemp					=	-1;
    private volatile int 			m_iBoardGrpTemp					=	-1;			// 驱动板组号


    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    public static final int 	CMD_BUSY			= 0x861;
    public static final int 	SHIP_STATUS_INVALID	= -1;
    public static final int 	SHIP_STATUS_SHIPING	= 1;
    public static final int 	SHIP_STATUS_SUCCESS	= 2;
    /**
     * The values form bit fields. Bit 0 is 0 for auto mode and 1 for program control, bit 1 marks
     * the connected state, and bit 2 marks finished shipping. For example, 7 = 4 + 2 + 1 is
     * program control, connected, finished. No value has bit 2 set with bit 1 clear.
     */
    public static final int 	MODE_DOOR_AUTO_NOT_CONIN	= 0;	// 自动模式-非连接状态
    public static final int 	MODE_DOOR_CONTROL_NOT_CONIN	= 1;	// 程控模式-非连接状态
    public static final int 	MODE_DOOR_AUTO_CONIN_UNFINISHED		= 2;	// 自动模式-连接状态-未完成出货
    public static final int 	MODE_DOOR_CONTROL_CONIN_UNFINISHED	= 3;	// 程控模式-连接状态-未完成出货
    public static final int 	MODE_DOOR_AUTO_CONIN_FINISHED		= 6;	// 自动模式-连接状态-完成出货
    public static final int 	MODE_DOOR_CONTROL_CONIN_FINISHED	= 7;	// 程控模式-连接状态-完成出货

    /**
     * 串口读取数据缓存
     */
    private volatile StringBuffer m_read_sbuff	= new StringBuffer();

    public static final int DETECT_SWITCH_INPUT_CONNECT    		= 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT 		= 1;
    private volatile int 	m_iPreErrCode				= 0;				// 预存的错误码
    private volatile boolean 	m_isInited				= false;			// 是否初始化了
    private volatile byte 	m_bDoorControl				= DOOR_TAKE_GOODS_INVALID;			// 状态控制是否打开：1打开：2 关闭
    private volatile byte 	m_bDoorControlShip			= DOOR_TAKE_GOODS_INVALID;			// 开始出货的控制状态
    private volatile byte 	m_bDoorControlShipTest		= DOOR_TAKE_GOODS_INVALID;			// 开始出货的控制状态（测试）
    /**
     * CLAPBOARD_INVALID is declared further down, which is legal because static constants are set
     * before any instance field is initialized.
     */
    private volatile byte 	m_bClapBoardControl			= CLAPBOARD_INVALID;	// 挡板控制是否有执行
    private volatile int 	m_iFloor					= -1;		// 楼层
    private volatile int 	m_iDirection				= -1;		// 方向
    public static final byte CLAPBOARD_INVALID 		    = -1; // 无动作
    public static final byte CLAPBOARD_OPEN 			        = 0;// 下降
    public static final byte CLAPBOARD_CLOSE 			        = 1;// 上升
    private volatile int 	m_iParmAddr					= -1;		// 地址
    private volatile int 	m_iParmValue				= -1;		// 数值
    private volatile int 	m_iSetId					= -1;		// 机器编号
    /**
     * This is held in minutes, unlike the millisecond Handler delays, and -1 means not set.
     */
    private volatile long	m_iUpNoBuyMinutTime			= -1;		// 单位分
    private volatile int 	m_iCmdType					= -1;		// 当前发送命令类型
    private volatile int 	m_iCurrentSeriGrp			= -1;		// 当前使用串口
    /**
     * This is an int despite the b prefix, and its starting value -1 equals SHIP_STATUS_INVALID.
     */
    private volatile int 	m_bShipStatus				= -1;	// 默认不处于出货状态(-1)
    private volatile int 	m_bShipTestStatus			= -1;	// 测试所有出货时需要使用
    private volatile byte[] m_bCmdDataB8				= new byte[8];	// 下发的数据区域
    private volatile int 	m_iMachType					= MACH_TYPE_HEFAN;// 机型
    private volatile int 	m_iHeatTimeSeconds			= -1;	// 加热时长,单位秒

    /**
     * 温控 用
     */
    private volatile int 	m_iTempMachineIndex			= 0x00;// 温控索引(起始都为 0x00)
    /**
     * A value of -1 means no request has been counted yet, and the same holds for the spring
     * counter below.
     */
    private volatile int 	m_iReqTempCount				= -1;	// 向温控请求温度值计数器
    private volatile int 	m_iReqTempCountSpring		= -1;	// 弹簧向温控请求温度值计数器
    private volatile long	m_lHeatingOpenStartTime		= -1;	// 加热接通时的时间戳

    /**
     * Both stay null until the first init call.
     */
    private Handler m_ReceiveHandler 					= null;    // 需要将组装好的消息给此消息通道
    private WriteThread m_WriteThread					= null;    // 写线程对像



    /**
     * CMD_INVALID means no follow-up query is queued.
     */
    private volatile int	m_iNextCmd				= CMD_INVALID; // 下一步需要查询的命令

    private volatile int	m_iQueryStatus			= CMD_INVALID;// 当前查询的状态命令

    /**
     * The body runs only once, so later calls only log and their handler and machType are ignored.
     * ReceiveHandler must not be null because it is used at once. The check and set of m_isInited
     * are not synchronized, so call this from one thread.
     */
    public void init(Handler ReceiveHandler,int machType)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init machType: " + machType + " m_isInited: " + m_isInited);
        if( !m_isInited) {
            // This is set before the thread starts and the messages are posted, so a repeated call
            // skips all of this.
            m_isInited = true;
            this.m_iMachType = machType;
            m_ReceiveHandler = ReceiveHandler;// 构造消息返回句柄
            m_WriteThread = new WriteThread();// 创建写数据线程对象
            // The handler is handed over before startWriteThreads is called.
            m_WriteThread.setSendHandler(ReceiveHandler);
            m_WriteThread.startWriteThreads();// 启动写数据线程
            // Delays are in milliseconds. Door status goes first at 20 s, temperature at 60 s, and
            // config at 62 s, which is 2 s after the first temperature query.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000);// 60秒后开始查询温度值
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000);// 20秒后开始查询门状态
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62000);// 62秒后下发配置
        }
    }

}
