package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

@SuppressWarnings("unused")
public class DriveControlLifterRowCol {
    /**
     * The ORIG values are a separate set from ERROR_CODE_* below. 0 to 4 appear in both sets, so
     * the set in use must be known before a code is compared.
     */
    public static final int ERROR_CODE_ORIG_0 = 0;
    public static final int ERROR_CODE_ORIG_1 = 1;
    public static final int ERROR_CODE_ORIG_2 = 2;
    public static final int ERROR_CODE_ORIG_3 = 3;
    public static final int ERROR_CODE_ORIG_4 = 4;

    public static final int ERROR_CODE_ORIG_16 = 0X10;
    public static final int ERROR_CODE_ORIG_17 = 0X11;
    public static final int ERROR_CODE_ORIG_18 = 0X12;
    public static final int ERROR_CODE_ORIG_19 = 0X13;

    public static final int ERROR_CODE_ORIG_32 = 0X20;
    public static final int ERROR_CODE_ORIG_33 = 0X21;
    public static final int ERROR_CODE_ORIG_34 = 0X22;
    public static final int ERROR_CODE_ORIG_35 = 0X23;

    public static final int ERROR_CODE_ORIG_48 = 0X30;
    public static final int ERROR_CODE_ORIG_49 = 0X31;
    public static final int ERROR_CODE_ORIG_50 = 0X32;
    public static final int ERROR_CODE_ORIG_51 = 0X33;

    public static final int ERROR_CODE_ORIG_64 = 0X40;
    public static final int ERROR_CODE_ORIG_65 = 0X41;
    public static final int ERROR_CODE_ORIG_66 = 0X42;
    public static final int ERROR_CODE_ORIG_67 = 0X43;

    public static final int ERROR_CODE_ORIG_80 = 0X50;
    public static final int ERROR_CODE_ORIG_81 = 0X51;
    public static final int ERROR_CODE_ORIG_82 = 0X52;
    public static final int ERROR_CODE_ORIG_83 = 0X53;
    public static final int ERROR_CODE_ORIG_84 = 0X54;

    public static final int ERROR_CODE_ORIG_86 = 0X56;
    public static final int ERROR_CODE_ORIG_87 = 0X57;

    public static final int ERROR_CODE_ORIG_90 = 0X5A;
    public static final int ERROR_CODE_ORIG_91 = 0X5B;

    public static final int ERROR_CODE_ORIG_255 = 0XFF;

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
    public static final int ERROR_CODE_81 = 81;
    public static final int ERROR_CODE_82 = 82;
    public static final int ERROR_CODE_83 = 83;

    public static final int ERROR_CODE_200 = 200;
    /**
     * Negative, so it cannot collide with any of the non-negative error codes above.
     */
    public static final int ERROR_CODE_BUSY = -5;

    public static final int STATUS_INVALID = -1;    //状态-无效
    public static final int STATUS_FREE = 1;        //状态-空闲
    public static final int STATUS_BUSY = 2;        //状态-正忙
    public static final int STATUS_WAIT_TAKE_GOODS = 3;     //状态-等待取货
    public static final int STATUS_HEATING = 4;     //状态-正在加热
    public static final int STATUS_HEATING_START = 5; //状态-保热开始
    public static final int STATUS_HEATING_END = 6;     //状态-保热结束
    /**
     * 255 is 0xFF, the same value as ERROR_CODE_ORIG_255.
     */
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255; //状态-此货道不存在

    /**
     * The lowest bit separates auto (even) from manual control (odd). 2 and 3 mark binding
     * unfinished, 6 and 7 binding finished; 4 and 5 have no constant.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;          //取货自动-没绑定
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;       //取货手控-没绑定
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;    //取货自动-绑定未完成
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3; //取货手控-绑定未完成
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;      //取货自动-绑定完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;   //取货手控-绑定完成


    public static final int SHIP_STATUS_INVALID = -1;    //出货-无效
    public static final int SHIP_STATUS_SHIPING = 1;    //出货-正在出货
    public static final int SHIP_STATUS_SUCCESS = 2;    //出货-出货完成（待取走）
    public static final int SHIP_STATUS_FAIL = 3;    //出货-出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;   //出货-出货失败，等待取货完成
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;   //出货-出货完成（已被取走）

    private static final int TYPE_TEMP = 0;           //温度类型
    private static final int TYPE_HUMIDITY = 1;           //湿度类型

    public static final int MACH_TYPE_LIFT      = 1;   //升降机
    public static final int MACH_TYPE_HEFAN     = 2;   //盒饭机
    public static final int MACH_TYPE_SX        = 3;   //升降整型机
    public static final int MACH_TYPE_DJS       = 5;   //磁力推夹杂物机
    public static final int MACH_TYPE_RFG       = 6;   //热风柜机


    public static final int DOOR_STATUS_CHANGE = 1;   //门状态-改变
    /**
     * DOOR_CLOSE and DOOR_STATUS_CHANGE share the value 1, so a value read alone cannot tell them
     * apart.
     */
    public static final int DOOR_CLOSE = 1; //门状态-关闭
    public static final int DOOR_OPEN = 0;  //门状态-打开

    public static final int CMD_FACTORY_RESET = 441; //预留3s恢复出厂设置
    /**
     * -1 marks no command; the real command ids here are all positive.
     */
    public static final int CMD_INVALID = -1;   //无效
    public static final int CMD_LIFTER_MOVE = 428;  //升降电梯层按指定层移动
    public static final int CMD_LIFTER_BACK_HOME = 429; //升降电梯回HOME位
    public static final int CMD_OPEN_COOL = 431;    //打开制冷
    public static final int CMD_OPEN_HEART = 432;   //打开制热
    public static final int CMD_CLOSE_COOL_HEAT = 433;  //关闭制冷/制热(停止保持温度)
    public static final int CMD_CLEAN_FAULTS = 434; //清空故障记录
    public static final int CMD_QUERY_PARAMETERS = 435; //查询参数
    public static final int CMD_QUERY_STATUS = 425; //查询状态
    public static final int CMD_QUERY_STATUS_LOOP = 449; //查询状态
    public static final int CMD_QUERY_DRIVER_CMD = 436; //驱动板命令缓冲区
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 437; //设置开关量输出状态
    public static final int CMD_SET_ID = 438;   //设置主板427,528,529等的ID号或其他参数
    public static final int CMD_SET_LIGHT_OUT_STEP = 439;   //设置光耦超时报警步数
    public static final int CMD_SET_PARAMETERS = 440;   //设置参数
    public static final int CMD_REQ_SHIP = 426; //请求出货(柜子主控)
    public static final int CMD_TAKE_GOODS_DOOR = 427;  //取货口取货门控制
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 485;  //取货口取货门控制(出货状态)
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 486;  //取货口取货门控制(测试状态)
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 450; //查询取货口状态



    public static final int CMD_QUERY_SHIP_TEST_STATUS = 447; //查询出货状态(测试)

    public static final int CMD_BUSY = 452; //正在忙
    public static final int CMD_TAKEGOODS_FIRST = 453; //优先取货，连接电梯之前收到取货指令优先执行

    public static final int CMD_CLAPBOARD_SWITCH = 430; //挡板状态切换


    public static final int CMD_QUERY_SHIP_STATUS = 446; //查询出货状态


    public static final int CMD_SET_CONFIG = 498; //特殊配置


    public static final int DO_START = 0;       //货道状态-开始出货
    public static final int DO_END = 1;     //货道状态-结束出货
    public static final int DO_NONE = -1;   //货道状态-无视

    public static final int CMD_SELECT_SLOTNO = 445; //选货
    public static final int CMD_DETECT_SHIP = 443; //检测出货
    public static final int CMD_DETECT_LIGHT = 442; //检测光耦
    public static final int CMD_DETECT_SWITCH_INPUT = 444; //检测开关量输入
    public static final int CMD_SHIP_TEST = 451; //测试出货(不包含电梯、取货口和互锁)

    public static final int CMD_READ_CURRENT_TEMP = 475;        //读取当前温度


    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 487;    //监测取货门状态
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 448;    //监测出货状态
    public static final int CMD_QUERY_AFTER_SHIP_STATUS = 478;    //停止loop监测出货状态

    public static final int CMD_COOL_OPEN = 493;    //制冷
    public static final int CMD_HEAT_OPEN = 494;    //加热

    public static final int CMD_MICOVEN_HEAT_OPEN = 495;    //微波炉加热
    public static final int CMD_MICOVEN_HEAT_CLOSE = 496;    //微波炉结束加热
    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 497;    //微波炉加热完成

    /**
     * Used directly as a Handler message id by init, so it must not equal any other id posted to
     * the same handler.
     */
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 190;        //循环读取当前温度

    /**
     * The clapboard and door-state fields start at the -1 INVALID value until a real state is set.
     */
    public static final byte CLAPBOARD_OPEN = 0;               //夹板-打开
    public static final byte CLAPBOARD_CLOSE = 1;              //夹板-关闭
    public static final byte CLAPBOARD_INVALID = -1;              //夹板-无效

    public static final byte DOOR_TAKE_GOODS_OPEN = 1;              //取货口-打开
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;             //取货口-关闭
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;              //取货口-无效


    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;    //取货门
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;    //取货门(出货)
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;    //取货门(测试)

    private static final int QUERY_CMD_LIFTER_UP = 2;           //电梯上
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;    //电梯回HOME
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;    //挡板切换
    private static final int QUERY_CMD_OPEN_COOL = 5;    //开制冷
    private static final int QUERY_CMD_OPEN_HEART = 6;    //开加热
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;    //停止保持温度

    /**
     * Shares the value 1 with QUERY_CMD_TAKE_GOODS_DOOR; the two must not be compared against the
     * same field.
     */
    private static final int QUERY_STATUS = 1; //查询状态

    public static final int SELECT_SUCCESS = 0;  //选货-成功
    public static final int SELECT_WAIT_TAKE_GOODS = -2; //选货-等待取货
    public static final int SELECT_BUSY = -1;    //选货-主机忙，取货口还在动

    public static final int GROUP_SERIPORT_NONE = -1;    //无串口组
    public static final int GROUP_SERIPORT_1 = 1;    //串口组1
    public static final int GROUP_SERIPORT_2 = 2;    //串口组2
    public static final int GROUP_SERIPORT_3 = 3;    //串口组3
    public static final int GROUP_SERIPORT_4 = 4;    //串口组4



    /**
     * Kept as two-character text ("00"/"01") rather than int, as are the switch output levels
     * below.
     */
    public static final String LIGHT_DIRECTION_0 = "00";  //正方向
    public static final String LIGHT_DIRECTION_1 = "01";  //反方向

    public static final String STATUS_SWITCH_OUTPUT_0 = "00";  //低
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";  //高

    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;  //连接
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;  //断开

    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;  //有货
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0;  //无货
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;  //没挡光
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0;  //挡光


    public static final int ADDR_FLOOR_7 = 7;  //第七层
    public static final int ADDR_FLOOR_6 = 6;  //第六层
    public static final int ADDR_FLOOR_5 = 5;  //第五层
    public static final int ADDR_FLOOR_4 = 4;  //第四层
    public static final int ADDR_FLOOR_3 = 3;  //第三层
    public static final int ADDR_FLOOR_2 = 2;  //第二层
    public static final int ADDR_FLOOR_1 = 1;  //第一层
    public static final int ADDR_FLOOR_0 = 0;  //第零层 - HOME层

    public static final int ADDR_LIGHT_DEGREE = 8;  //光耦位置
    public static final int ADDR_LIGHT_DIRRECTION = 9;  //光耦方向

    public static final int ADDR_OPEN_DOOR_TIMEOUT = 10;  //取货口开门超时
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11;  //取货口锁电机超时

    public static final int ADDR_LIGTH_FILTER_TIME     = 39;   //光耦滤波时间,单位ms
    public static final int ADDR_LIGTH_OUT_STEP_MAX    = 40;  //光耦超时步数
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX  = 41;  //检测挡光时间,单位s
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR      = 44;  //运行到光耦后，下降？？测试程序

    /**
     * Each current band takes three consecutive addresses (max, min, break). Band n's max is 12 +
     * 3 * (n - 1); for example band 4's max is 21.
     */
    public static final int ADDR_CURRENT_MAX_1 = 12;  //第一档最大值
    public static final int ADDR_CURRENT_MIN_1 = 13;  //第一档最小值
    public static final int ADDR_CURRENT_BREAK_1 = 14;  //第一档具体值

    public static final int ADDR_CURRENT_MAX_2 = 15;  //第二档最大值
    public static final int ADDR_CURRENT_MIN_2 = 16;  //第二档最小值
    public static final int ADDR_CURRENT_BREAK_2 = 17;  //第二档具体值

    public static final int ADDR_CURRENT_MAX_3 = 18;  //第三档最大值
    public static final int ADDR_CURRENT_MIN_3 = 19;  //第三档最小值
    public static final int ADDR_CURRENT_BREAK_3 = 20;  //第三档具体值

    public static final int ADDR_CURRENT_MAX_4 = 21;  //第四档最大值
    public static final int ADDR_CURRENT_MIN_4 = 22;  //第四档最小值
    public static final int ADDR_CURRENT_BREAK_4 = 23;  //第四档具体值

    public static final int ADDR_CURRENT_MAX_5 = 24;  //第五档最大值
    public static final int ADDR_CURRENT_MIN_5 = 25;  //第五档最小值
    public static final int ADDR_CURRENT_BREAK_5 = 26;  //第五档具体值

    public static final int ADDR_LIFTER_TYPE = 27;  //电梯类型

    public static final int ADDR_SHIP_DETECT = 28;  //出货检测功能启用

    public static final int ADDR_MAX_VOLTAGE = 29;  //最大电压


    public static final int ADDR_RISE_BUFFER_STEP = 30;  //缓冲步数
    public static final int ADDR_RISE_BUFFER_SPEED = 31;  //上升缓速度
    public static final int ADDR_GODOWN_SPEED     = 32; //下降加速度
    public static final int ADDR_DOWN_DEC_SPEED     = 33; //下降减速度

    public static final int ADDR_BACK_SPEED     = 34; //电机回复默认速度调整
    public static final int ADDR_BACK_STEP      = 35; //电机回复默认步数调整

    public static final int ADDR_LEAVE_LIGHT_SPEED  = 36; //从光耦触发位置快速离开的速度

    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 37;
    public static final int ADDR_SHIP_FAULT_UP_STEP = 38;

    public static final int ADDR_TEMPERATURE = 43;  //温度
    public static final int ADDR_ANTI_THEFT_BOARD = 42;  //防盗门指示
    public static final int ADDR_DOOR_SWITCH = 45;  //取货口门开关状态
    public static final int ADDR_HUMIDITY = 47;  //湿度


    public static final String DATA_TYPE_DRIVE = "DRIVE_BOARD_LIFTER";

    private static final String TAG = "DriveControlLifterRowCol";


    /**
     * Two entries per position 1 to 8, A->B before B->A, so the index is 2 * (position - 1) +
     * direction; for example "3(B->A)" is at 2 * 2 + 1 = 5.
     */
    private static final String[] LIGHT_CHECK_SELECT =	 {"1(A->B)","1(B->A)","2(A->B)","2(B->A)","3(A->B)","3(B->A)","4(A->B)","4(B->A)","5(A->B)","5(B->A)","6(A->B)","6(B->A)","7(A->B)","7(B->A)","8(A->B)","8(B->A)"};
    /**
     * Labels start at "1", while the floor addresses below start at ADDR_FLOOR_0 for the home
     * floor.
     */
    private static final String[] FLOOR_ALL_DATA = {"1","2","3","4","5","6","7","8"};



    // 成员变量
    private static DriveControlLifterRowCol m_Instance = null;

    // 门状态 : 0 or 1
    private volatile boolean m_bDoorOpen = false;

    /**
     * These flags are volatile, so single reads and writes are seen across threads, but a read
     * followed by a write is not atomic.
     */
    private volatile boolean m_bHaveSlotInfo = false;      	// 货道状态信息
    private volatile boolean m_bQueryingAllSlotNo = false;  // 货道正在查询
    private volatile boolean m_bHaveTemp = false;           // 是否有温度
    private volatile boolean m_bHaveHumidity = false;        // 是否有湿度
    private volatile boolean m_bHaveDoorSwitch = false;     // 是否有门开关

    private volatile boolean m_bHaveSpringTempControl = false;     // 是否有弹簧控温

    private volatile boolean m_bHasSeriport1 = false;			// 是否有串口1
    private volatile boolean m_bHasSeriport2 = false;			// 是否有串口2
    private volatile boolean m_bHasSeriport3 = false;  			// 是否有串口3
    private volatile boolean m_bHasSeriport4 = false;  			// 是否有串口4

    /**
     * -1 means heat keeping has not started.
     */
    private volatile long m_lHeatingOpenStartTime = -1;       // 保温开始时间

    private volatile byte        		m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte        		m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte        		m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;

    private volatile byte       		m_bClapBoardControl = CLAPBOARD_INVALID;

    private volatile int		   		m_iFloor = -1;      // 层

    private volatile int			    m_iLatticeNumber = -1;     // 格挡

    private volatile int			    m_iDirection = -1;         // 光耦方向

    private volatile int				m_iParmAddr = -1; 		    // 设置参数地址

    /**
     * Holds TYPE_TEMP or TYPE_HUMIDITY.
     */
    private volatile int                m_iCurrentTypeTempOrHum = TYPE_TEMP;    // 当前是温度还是湿度
    private volatile int				m_iParmValue = -1; 		    // 设置参数值
    private volatile int				m_iSetId = -1; 	            // 设置主板id
    private volatile int                m_iCmdType = -1;            // 命令类型,区分每次发过去的命令


    private volatile int               m_iCurrentSeriGrp = GROUP_SERIPORT_NONE;              // 当前发送串口组
    private volatile int               m_iPreErrCode = ERROR_CODE_0;       //上一个错误代码


    private volatile int               m_iNextCmd = CMD_INVALID;              // 下次发送的命令

    private volatile int               m_iQueryStatus = STATUS_INVALID;              // 查询状态

    private volatile int               m_bShipStatus = SHIP_STATUS_INVALID;              // 出货状态

    private volatile int               m_bShipTestStatus = SHIP_STATUS_INVALID;              // 出货测试状态

    private volatile int               m_iTempMachineIndex = 0;              // 主柜温度


    private volatile int               m_iSeriTypeTemp = -1;              // 温度控制主板串口组

    private volatile int               m_iBoardGrpTemp = -1;              // 温度控制主板分组
    /**
     * These counters start at -1 before any request is made.
     */
    private volatile int               m_iReqHumidityCount = -1;           // 湿度请求次数
    private volatile int               m_iReqTempCount = -1;               // 温度请求次数

    private volatile int               m_iReqTempCountSpring = -1;          // 弹簧温度请求次数

    private volatile int               m_iHeatTimeSeconds = -1;             // 微波炉加热时间


    /**
     * Fixed 8-byte command data buffer.
     */
    private volatile byte[]      m_bCmdDataB8 = new byte[8];


    private volatile boolean m_isInited = false;
    /**
     * Emptied by deInit so text left from a previous session is not kept into the next init.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend    m_currentSendMsg = new MsgToSend();


    private Handler               m_ReceiveHandler = null;
    
	// command send threads
	private WriteThread  m_WriteThread   = null;
	
    /**
     * Lazily creates one shared instance; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized DriveControlLifterRowCol getInstance(){
        if( m_Instance == null ) {
            m_Instance = new DriveControlLifterRowCol();
        }
        return m_Instance;
    }
    
	/** Initialize */
	public void init( Handler receiveHandler ){
		// Logged on every call, including repeat calls that are ignored.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
		// Only the first call after construction or after deInit takes effect; later calls, even
		// with another handler, keep the first handler and write thread.
		if(!m_isInited) {
			m_isInited = true;
			m_ReceiveHandler = receiveHandler;
            m_WriteThread = new WriteThread();
			// The write thread is given the same handler as the receive side, so sends and replies
			// are delivered on one message queue.
			m_WriteThread.setSendHandler(receiveHandler);
			m_WriteThread.startWriteThreads();

            // The temperature loop first fires 60 s after init (1000 * 60 = 60000 ms), on the same
            // handler that receives replies; deInit cancels it through removeCallbacksAndMessages.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 1000 * 60);
		}
	}
    
    public void deInit() {
    	// Clearing the flag first lets a later init build a new write thread and restart the
    	// temperature loop.
    	m_isInited = false;
    	m_read_sbuff.delete(0, m_read_sbuff.length());
        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }
		if(m_ReceiveHandler != null){
			// Passing null removes every pending message and callback on this handler, not only
			// the ones this class posted.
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


    // 是否有指定串口
    public boolean isHasSeriport(int seiGroup) {
        // Any group other than 1 to 4, including GROUP_SERIPORT_NONE, returns false.
        if(GROUP_SERIPORT_1 == seiGroup) {
            return m_bHasSeriport1;
        } else if(GROUP_SERIPORT_2 == seiGroup) {
            return m_bHasSeriport2;
        } else if(GROUP_SERIPORT_3 == seiGroup) {
            return m_bHasSeriport3;
        } else if(GROUP_SERIPORT_4 == seiGroup) {
            return m_bHasSeriport4;
        }
        return false;
    }

    // 查询状态
    public int getStatus() {
        return m_iQueryStatus;
    }

    // 出货是否不可用
    public boolean isCannotShipNext() {
        // Only busy, waiting for pickup and heating block the next shipment. STATUS_INVALID
        // (nothing queried yet), STATUS_HEATING_START, STATUS_HEATING_END and
        // STATUS_SLOTNO_NOT_EXISTS all return false.
        return STATUS_BUSY == m_iQueryStatus ||
                STATUS_WAIT_TAKE_GOODS == m_iQueryStatus ||
                STATUS_HEATING == m_iQueryStatus;
    }

    /**
     * Does nothing when the handler is null, as it is before init and after deInit, so delayed
     * commands are dropped rather than failing. The delay is in milliseconds.
     */
    private void sendMessageDelay(Handler handler, int msgId, int arg1, int arg2, long delay, Object obj){
        if(handler == null){
            return;
        }
        Message message = handler.obtainMessage();
        message.what = msgId;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Removes every pending message with this id, whatever its arg1, arg2 or obj, so command ids
     * must stay distinct to avoid cancelling unrelated work.
     */
    private void removeMessage(Handler handler, int msgId){
        if(handler == null){
            return;
        }
        handler.removeMessages(msgId);
    }

	/** 是否有门开关 */
	public boolean haveDoorSwitch() {
		return m_bHaveDoorSwitch;
	}

	/** 是否有弹簧控温 */
	public boolean haveSpringTempControl() {
		return m_bHaveSpringTempControl;
	}

	/**
	 * 是否忙
	 * @return true - 忙, false - 不忙
	 */
	public boolean isBusy(){
		// With no write thread, as before the first init, this always reports not busy.
		if(m_WriteThread != null){
			return m_WriteThread.isBusy();
		}
		return false;
	}
}
