/*
 * Drives a lifter-type vending board over a serial link. Each public request stores what is wanted
 * in m_currentSendMsg and in the pending follow-up m_iNextCmd, then sends a status query, and the
 * board's reply decides whether the real command frame goes out. Reply text given to
 * protocolAnalyse is buffered, cut into frames and passed to commondAnalyse, which updates shared
 * state such as m_iQueryStatus and m_bShipStatus, posts results to the receive Handler and chains
 * the next frame or a 500 ms polling message. When the write thread is busy, requests are wrapped
 * in a MsgToSend and posted as Handler message 452, which handleBusyMessage turns back into the
 * matching request. init must run first, since the request methods depend on the handler and the
 * write thread it creates.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;

@SuppressWarnings("unused")
/**
 * This class builds the serial frames for the lifter board. Every frame starts with 2 and is
 * addressed to the board group of m_currentSendMsg.
 * <p>
 * Builds STX/ETX serial frames for this board and passes them to the write thread. Most requests
 * are silently dropped when the write thread is missing or busy.
 * <p>
 * Turns hex reply frames from the drive board into Handler messages and chains the next request
 * where a reply calls for one.
 * <p>
 * Collects serial reply text across calls in m_read_sbuff and cuts it into frames. The buffer
 * outlives each call, so a partial frame is completed by later input.
 */
public class DriveControlLifterRowCol {
    /**
     * Error codes as the board reports them in the error byte of a reply. The parsing code
     * compares against literal numbers rather than these names. Only 0x50 to 0x53
     * (ERROR_CODE_ORIG_80 to _83) get special treatment: isErrHandleCode accepts them, and the
     * code then sends a clear-faults frame and resumes the interrupted select or ship once that
     * frame is answered.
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
    public static final int ERROR_CODE_BUSY = -5;

    /**
     * m_iQueryStatus holds these values. commondAnalyse maps status byte 00 to 1, 01 to 2, 02 to
     * 3, 04 to 4 and FF to -1. The values 5 and 6 appear only as arg1 of 425 messages, sent when
     * the status moves from 2 to 4 or from 4 to 2.
     */
    public static final int STATUS_INVALID = -1;    //状态-无效
    public static final int STATUS_FREE = 1;        //状态-空闲
    public static final int STATUS_BUSY = 2;        //状态-正忙
    public static final int STATUS_WAIT_TAKE_GOODS = 3;     //状态-等待取货
    public static final int STATUS_HEATING = 4;     //状态-正在加热
    public static final int STATUS_HEATING_START = 5; //状态-保热开始
    public static final int STATUS_HEATING_END = 6;     //状态-保热结束
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255; //状态-此货道不存在

    /**
     * reqShipWithMode and reqShipTestWithMode send exactly these six values unchanged in the mode
     * byte. Any other mode is sent as 0.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;          //取货自动-没绑定
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;       //取货手控-没绑定
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;    //取货自动-绑定未完成
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3; //取货手控-绑定未完成
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;      //取货自动-绑定完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;   //取货手控-绑定完成


    /**
     * m_bShipStatus and m_bShipTestStatus use the first four values. ship() and shipTest() reset
     * the field to -1, an accepted ship frame sets it to 1, and later status replies settle it on
     * 2 or 3. The same numbers go out as arg2 of 446 and 447 messages, where 4 marks a status
     * reply that found goods waiting to be taken.
     */
    public static final int SHIP_STATUS_INVALID = -1;    //出货-无效
    public static final int SHIP_STATUS_SHIPING = 1;    //出货-正在出货
    public static final int SHIP_STATUS_SUCCESS = 2;    //出货-出货完成（待取走）
    public static final int SHIP_STATUS_FAIL = 3;    //出货-出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;   //出货-出货失败，等待取货完成
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;   //出货-出货完成（已被取走）

    /**
     * m_iCurrentTypeTempOrHum takes TYPE_TEMP when a temperature reading at address 43 arrives.
     * Nothing in this class sets TYPE_HUMIDITY.
     */
    private static final int TYPE_TEMP = 0;           //温度类型
    private static final int TYPE_HUMIDITY = 1;           //湿度类型

    public static final int MACH_TYPE_LIFT      = 1;   //升降机
    public static final int MACH_TYPE_HEFAN     = 2;   //盒饭机
    public static final int MACH_TYPE_SX        = 3;   //升降整型机
    public static final int MACH_TYPE_DJS       = 5;   //磁力推夹杂物机
    public static final int MACH_TYPE_RFG       = 6;   //热风柜机


    public static final int DOOR_STATUS_CHANGE = 1;   //门状态-改变
    public static final int DOOR_CLOSE = 1; //门状态-关闭
    public static final int DOOR_OPEN = 0;  //门状态-打开

    /**
     * These numbers serve both as Handler message what codes and as m_iCmdType and m_iNextCmd
     * values. The methods below write the literals directly, so changing a constant here changes
     * neither the frames sent nor the messages posted.
     */
    public static final int CMD_FACTORY_RESET = 441; //预留3s恢复出厂设置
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

    public static final int CMD_READ_CURRENT_TEMP_LOOP = 190;        //循环读取当前温度

    /**
     * reqSetClapboardSwitch(true, …) stores CLAPBOARD_OPEN (0) and false stores CLAPBOARD_CLOSE
     * (1). While the field is -1, reqSetClapboardSwitch() sends nothing.
     */
    public static final byte CLAPBOARD_OPEN = 0;               //夹板-打开
    public static final byte CLAPBOARD_CLOSE = 1;              //夹板-关闭
    public static final byte CLAPBOARD_INVALID = -1;              //夹板-无效

    /**
     * The door request methods store 1 for open and 2 for close in their own field. Each frame
     * builder refuses to send while its field is -1. The ship and ship-test reply branches put
     * their field back to -1 once the door cycle is finished.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;              //取货口-打开
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;             //取货口-关闭
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;              //取货口-无效


    /**
     * Follow-up codes placed in m_iNextCmd after a command frame is acknowledged. The next status
     * reply carrying one of these codes reports that the action is complete; for example, code 2
     * produces a 428 message with arg1 1. The code uses the literals 1 to 10, not these names.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;    //取货门
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;    //取货门(出货)
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;    //取货门(测试)

    private static final int QUERY_CMD_LIFTER_UP = 2;           //电梯上
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;    //电梯回HOME
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;    //挡板切换
    private static final int QUERY_CMD_OPEN_COOL = 5;    //开制冷
    private static final int QUERY_CMD_OPEN_HEART = 6;    //开加热
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;    //停止保持温度

    private static final int QUERY_STATUS = 1; //查询状态

    /**
     * These are the arg2 values of 445 selection results: 0 for success, -1 while the board is
     * executing or in status 4, and -2 while goods wait for pickup. Any other arg2 is the board's
     * own error code.
     */
    public static final int SELECT_SUCCESS = 0;  //选货-成功
    public static final int SELECT_WAIT_TAKE_GOODS = -2; //选货-等待取货
    public static final int SELECT_BUSY = -1;    //选货-主机忙，取货口还在动

    /**
     * Serial groups for writeData. Groups 1 to 4 are sent as given; -1 and any other value fall
     * back to group 1 in the writeData overload that reads m_currentSendMsg.
     */
    public static final int GROUP_SERIPORT_NONE = -1;    //无串口组
    public static final int GROUP_SERIPORT_1 = 1;    //串口组1
    public static final int GROUP_SERIPORT_2 = 2;    //串口组2
    public static final int GROUP_SERIPORT_3 = 3;    //串口组3
    public static final int GROUP_SERIPORT_4 = 4;    //串口组4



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


    /**
     * Parameter addresses used by reqQueryParameters and reqSetParameters, each sent as a single
     * byte. Address 43 (ADDR_TEMPERATURE, 0x2B) is also the address hard-coded into the
     * temperature query frames.
     */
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
     * Index 2k holds floor k+1 in direction A->B and index 2k+1 holds the same floor in direction
     * B->A. reqLightDetect(String, …) depends on this order; entry 5, "3(B->A)", sends floor 3
     * with direction 1.
     */
    private static final String[] LIGHT_CHECK_SELECT =	 {"1(A->B)","1(B->A)","2(A->B)","2(B->A)","3(A->B)","3(B->A)","4(A->B)","4(B->A)","5(A->B)","5(B->A)","6(A->B)","6(B->A)","7(A->B)","7(B->A)","8(A->B)","8(B->A)"};
    private static final String[] FLOOR_ALL_DATA = {"1","2","3","4","5","6","7","8"};



    // 成员变量
    private static DriveControlLifterRowCol m_Instance = null;

    // 门状态 : 0 or 1
    private volatile boolean m_bDoorOpen = false;

    /**
     * Only reqReadTempLoop reads these two flags. With slot info present and no full slot query
     * running, the temperature poll interval grows by 10 s with each round.
     */
    private volatile boolean m_bHaveSlotInfo = false;      	// 货道状态信息
    private volatile boolean m_bQueryingAllSlotNo = false;  // 货道正在查询
    /**是否有获取温度*/
    private volatile boolean m_bHaveTemp = false;           // 是否有温度
    /**
     * Together with m_bHaveTemp, which a valid temperature reply sets, this flag shortens the
     * temperature poll to one 10 s unit.
     */
    private volatile boolean m_bHaveHumidity = false;        // 是否有湿度
    private volatile boolean m_bHaveDoorSwitch = false;     // 是否有门开关

    private volatile boolean m_bHaveSpringTempControl = false;     // 是否有弹簧控温

    /**
     * isHasSeriport reads these four flags. reqQueryTemp(int) sends nothing for a group whose flag
     * is false.
     */
    private volatile boolean m_bHasSeriport1 = false;			// 是否有串口1
    private volatile boolean m_bHasSeriport2 = false;			// 是否有串口2
    private volatile boolean m_bHasSeriport3 = false;  			// 是否有串口3
    private volatile boolean m_bHasSeriport4 = false;  			// 是否有串口4


    /**
     * Start of the current heating protection window. It stays at -1 until the first open; with
     * m_iHeatTimeSeconds also -1, the close checks then treat the window as already over.
     */
    private volatile long m_lHeatingOpenStartTime                   = - 1;       // 保温开始时间

    /**
     * Door codes for the plain door, the door during a sale and the door during a test sale.
     * Keeping them in three separate fields lets each reply branch report and reset its own code.
     */
    private volatile byte        		m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte        		m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte        		m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;

    private volatile byte       		m_bClapBoardControl = CLAPBOARD_INVALID;
    // 楼层号
    private volatile int m_iFloor = -1;      // 层
    // 货道号
    private volatile int m_iLatticeNumber = -1;     // 格挡
    // 方向
    private volatile int m_iDirection = -1;         // 光耦方向
    /**
     * Address byte for the read-parameter and write-parameter frames. reqQueryParameters() sends
     * nothing while it is negative.
     */
    private volatile int m_iParmAddr                                = - 1; 		    // 设置参数地址

    /**
     * Records whether the last 51 reply handled was a temperature. Only the address-43 branch
     * writes it.
     */
    private volatile int                m_iCurrentTypeTempOrHum = TYPE_TEMP;    // 当前是温度还是湿度
    /**
     * Value for the 439 frame (only the low byte is sent) and the 440 frame (sent as a 16-bit
     * field).
     */
    private volatile int m_iParmValue                               = - 1; 		    // 设置参数值
    /**
     * Address byte for the 438 frame. A negative value blocks the frame.
     */
    private volatile int m_iSetId                                   = - 1; 	            // 设置主板id
    // 指令类型
    private volatile int m_iCmdType = -1;            // 命令类型,区分每次发过去的命令


    private volatile int               m_iCurrentSeriGrp = GROUP_SERIPORT_NONE;              // 当前发送串口组
    /**
     * The 0x50–0x53 code that errHandle last cleared. The 50 reply uses it to decide whether to
     * resend the ship frame or report a selection as successful. When clearing fails, this code is
     * reported as the error.
     */
    private volatile int               m_iPreErrCode = ERROR_CODE_0;       //上一个错误代码


    /**
     * The command to run when the next status reply arrives, or a completion code from 1 to 10.
     * Each public request sets it, and commondAnalyse clears it to -1 before handling any reply. A
     * branch that wants another step must therefore set it again.
     */
    private volatile int               m_iNextCmd = CMD_INVALID;              // 下次发送的命令

    /**
     * Latest board status as decoded from a status, clear-faults, driver-board or 53 reply.
     * Several pollers check it before running, which is why reply branches set it to 2 before
     * starting one.
     */
    private volatile int               m_iQueryStatus = STATUS_INVALID;              // 查询状态

    /**
     * Progress of the current sale: -1 after ship(), 1 once the ship frame is accepted, then 2 for
     * success or 3 for failure. isCanSet blocks background queries while it is 1.
     */
    private volatile int               m_bShipStatus = SHIP_STATUS_INVALID;              // 出货状态

    /**
     * Same life cycle as m_bShipStatus, but for test sales started by shipTest().
     */
    private volatile int               m_bShipTestStatus = SHIP_STATUS_INVALID;              // 出货测试状态
    /**
     * Taken from the key argument of reqReadTempLoop. It replaces the address in arg1 of
     * temperature results.
     */
    private volatile int m_iTempMachineIndex = 0;              // 主柜温度


    /**
     * Serial group last used by the temperature loop, exposed through getCurrentSerptGrpTemp.
     */
    private volatile int               m_iSeriTypeTemp = -1;              // 温度控制主板串口组

    /**
     * Holds the time argument of reqReadTempLoop under this name, exposed through
     * getCurrentBoardGrpTemp.
     */
    private volatile int               m_iBoardGrpTemp = -1;              // 温度控制主板分组
    private volatile int               m_iReqHumidityCount = -1;           // 湿度请求次数

    /**
     * Incremented each time a temperature query frame is built. It starts at -1, so it reads 0
     * after the first frame.
     */
    private volatile int m_iReqTempCount                            = - 1;               // 温度请求次数

    private volatile int               m_iReqTempCountSpring = -1;          // 弹簧温度请求次数

    /**
     * Heating protection time in seconds from the last accepted open. It is -1 before any open.
     */
    private volatile int m_iHeatTimeSeconds                         = - 1;             // 微波炉加热时间


    /**
     * reqQueryTemp(int) reuses this one 8-byte array for every temperature frame instead of
     * allocating a new one.
     */
    private volatile byte[]      m_bCmdDataB8 = new byte[8];


    /**
     * Guards init so that repeated calls do not start a second write thread. deInit clears it.
     */
    private volatile boolean m_isInited = false;
    /**
     * Holds hex reply text across calls to protocolAnalyse. writeData empties it before each
     * frame, so leftover text from an earlier exchange cannot join the next reply.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * The request in progress. Frame builders take the board group and address number from it, and
     * writeData takes the serial group from it. It is one object that the getCurrentMessage
     * overloads overwrite in place.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    /**
     * Destination for all results, timers and queued retries. It is null before init and after
     * deInit.
     */
    private Handler m_ReceiveHandler = null;
    /**
     * Sends frames and keeps the busy flag. Reply branches clear that flag before chaining the
     * next frame, because every frame builder returns early while it is set.
     */
    private WriteThread m_WriteThread = null;
	
    /**
     * Lazy singleton. The method is synchronized so that two threads calling it first cannot
     * create two instances.
     */
    public static synchronized DriveControlLifterRowCol getInstance(){
        if( m_Instance == null ) {
            m_Instance = new DriveControlLifterRowCol();
        }
        return m_Instance;
    }
    
	/** Initialize */
	public void init( Handler receiveHandler ){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
		// Only the first call after construction or after deInit does anything. Later calls keep
		// the existing handler and write thread.
		if(!m_isInited) {
			m_isInited = true;
			m_ReceiveHandler = receiveHandler;
            // The write thread gets the same handler, so replies, timers and retries all go to one
            // Handler.
            m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(receiveHandler);
			m_WriteThread.startWriteThreads();

            // Starts the temperature loop by posting message 190 once, 60000 ms (1000 × 60) from
            // now. From then on reqReadTempLoop re-arms 190 itself.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 1000 * 60);
		}
	}
    
    /**
     * Resets the object so that init can run again. The reply buffer is emptied, the write thread
     * is stopped, and the handler is dropped after all its pending messages are removed.
     */
    public void deInit() {
    	m_isInited = false;
    	// Drops half-received reply text so that a later init starts with an empty buffer.
    	m_read_sbuff.delete(0, m_read_sbuff.length());
        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }
		if(m_ReceiveHandler != null){
			// Removing every pending message stops the 190, 448, 449, 450, 487 and 497 timers and
			// any queued 452 retries.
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
        // Any group other than 1 to 4, including GROUP_SERIPORT_NONE, counts as absent.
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
        // True while the board is executing (2), holding goods for pickup (3) or in status 4. The
        // last status reply received decides.
        return STATUS_BUSY == m_iQueryStatus ||
                STATUS_WAIT_TAKE_GOODS == m_iQueryStatus ||
                STATUS_HEATING == m_iQueryStatus;
    }

    /**
     * Posts a message with what, both args and obj set after the given delay. With a null handler
     * the call does nothing, so calls made after deInit are harmless.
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
     * Cancels pending messages of one code; the 497 heating-end timer uses this to keep only the
     * latest one.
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
		// Reports the write thread's busy flag. Before init there is no thread, so the board
		// counts as idle.
		if(m_WriteThread != null){
			return m_WriteThread.isBusy();
		}
		return false;
	}

    /**
     * 处理忙消息
     *
     * @param msg
     */
    public void handleBusyMessage(MsgToSend msg) {
        // Retry step for a request that was queued while the write thread was busy. It gives up
        // when the retry count passes its maximum or when more than getOverTimeSpan() ms have
        // passed since getCmdTime(). Otherwise it counts one attempt and either posts the request
        // again or replays it.
        if (m_ReceiveHandler == null || msg == null)
            return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "init",
                "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
        // Give-up by count: a 452 with arg2 -1 marks the command as abandoned, and error -1 is
        // stored in the message itself.
        if (msg.getCurrentCount() > msg.getMaxCount()) {
            // 超时有异常
            Message messageTemp = m_ReceiveHandler.obtainMessage();
            messageTemp.what = 452;
            messageTemp.arg1 = msg.getCmdType();
            // 其他命令超时
            messageTemp.arg2 = -1;
            messageTemp.obj = msg;
            m_ReceiveHandler.sendMessage(messageTemp);
            msg.setErrCode(-1);

            // Ship and test-ship requests also get a failure result (arg2 3) on 446 or 447,
            // matching what a rejected ship frame produces. A copy is sent, so later changes to
            // msg do not reach the listener.
            if (426 == msg.getCmdType()) {
                // 出货指令超时
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 446;
                // 数据是货道号
                message.arg1 = msg.getSlotNo();
                // 异常情况处理
                message.arg2 = 3;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            } else if (451 == msg.getCmdType()) {
                // 带状态的出货指令超时
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 447;
                // 数据是货道号
                message.arg1 = msg.getSlotNo();
                // 异常情况处理
                message.arg2 = 3;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            }
        } else {
            // Math.abs counts a clock that jumped backwards as elapsed time. Example: with
            // overTimeSpan 2000, queued at t = 0 and retried every 50 ms, the first attempt after
            // 2000 ms ends the command.
            if (Math.abs(System.currentTimeMillis() - msg.getCmdTime()) > msg.getOverTimeSpan()) {
                // 超时有异常
                Message messageTemp = m_ReceiveHandler.obtainMessage();
                messageTemp.what = 452;
                messageTemp.arg1 = msg.getCmdType();
                messageTemp.arg2 = -1;
                messageTemp.obj = msg;
                m_ReceiveHandler.sendMessage(messageTemp);
                msg.setErrCode(-1);

                if (426 == msg.getCmdType()) {
                    // 出货指令超时
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 446;
                    // 数据是货道号
                    message.arg1 = msg.getSlotNo();
                    // 异常情况处理
                    message.arg2 = 3;
                    message.obj = new MsgToSend(msg);
                    m_ReceiveHandler.sendMessage(message);
                } else if (451 == msg.getCmdType()) {
                    // 带状态的出货指令超时
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 447;
                    // 数据是货道号
                    message.arg1 = msg.getSlotNo();
                    // 异常情况处理
                    message.arg2 = 3;
                    message.obj = new MsgToSend(msg);
                    m_ReceiveHandler.sendMessage(message);
                }
                return;
            } else {
                // The count rises before the busy check, so time spent waiting for the write
                // thread also uses up attempts.
                msg.setCurrentCount(msg.getCurrentCount() + 1);

                // Still busy: the same MsgToSend, with its original cmdTime, is posted again 50 ms
                // later, so the time limit counts from the first queueing and not from this retry.
                if (isBusy()) {
                    // 使用队列先进先出方式处理
                    Message messageBusy = m_ReceiveHandler.obtainMessage();
                    messageBusy.what = 452;
                    // 命令类型
                    messageBusy.arg1 = msg.getCmdType();
                    // 串口类型
                    messageBusy.arg2 = msg.getSerialType();
                    messageBusy.obj = msg;
                    m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
                } else {
                    // Idle: the request is replayed through the method for its command type. For
                    // 426 the private ship overload receives heat time, row, column and back,
                    // followed by the retry count, the retry maximum and the time span. Commands
                    // 437 and 444 do nothing at this point.
                    if (425 == msg.getCmdType()) {
                        // 查询状态信息
                        reqQueryStatus(msg);
                    } else if (426 == msg.getCmdType()) {
                        // 出货指令 串口类型，货道号，货柜号，行信息，列信息，货道类型
                        ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(),
                                msg.getTradeNo(), msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack(),
                                msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
                    } else if (427 == msg.getCmdType()) {
                        // 设置取货门是否打开
                        reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (485 == msg.getCmdType()) {
                        // 出货 设置取货门是否打开
                        reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (486 == msg.getCmdType()) {
                        // 出货 设置取货门是否打开
                        reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (428 == msg.getCmdType()) {
                        // 升降机控制
                        reqLifterMove(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (429 == msg.getCmdType()) {
                        // 升降机复位
                        reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
                    } else if (430 == msg.getCmdType()) {
                        // 升降机挡板
                        reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (431 == msg.getCmdType()) {
                        // 制冷打开
                        reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
                    } else if (432 == msg.getCmdType()) {
                        // 加热打开
                        reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
                    } else if (433 == msg.getCmdType()) {
                        // 制冷加热关闭
                        reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
                    } else if (434 == msg.getCmdType()) {
                        // 清除故障
                        reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
                    } else if (435 == msg.getCmdType()) {
                        // 查询参数
                        reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (436 == msg.getCmdType()) {
                        // 获取驱动板数据
                        reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
                    } else if (437 == msg.getCmdType()) {
                        // 本地不做处理
                    } else if (438 == msg.getCmdType()) {
                        // 设置ID
                        reqSetId(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (439 == msg.getCmdType()) {
                        // 升降机设置灯步长
                        reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (440 == msg.getCmdType()) {
                        // 设置参数
                        reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (441 == msg.getCmdType()) {
                        // 恢复出厂设置
                        reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
                    } else if (442 == msg.getCmdType()) {
                        // 灯测试
                        reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
                    } else if (443 == msg.getCmdType()) {
                        // 出货检测
                        reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
                    } else if (444 == msg.getCmdType()) {
                        // 本地不做处理
                    } else if (445 == msg.getCmdType()) {
                        // 选择货道
                        reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
                    } else if (451 == msg.getCmdType()) {
                        // 测试出货
                        shipTest(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getHeatTime(), msg.getRow(),
                                msg.getColumn(), msg.getBack());
                    } else if (445 == msg.getCmdType()) {
                        reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
                    } else if (495 == msg.getCmdType()) {
                        // The heating open and close replays read the heat time from getPram1().
                        // Unlike most replays, they do not queue again when the writer is busy.
                        micOverHeatingOpen(msg);

                        return;
                    } else if (496 == msg.getCmdType()) {
                        micOverHeatingClose(msg);

                        return;
                    }
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param bValue
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod, boolean bValue) {
        // Queues a request as message 452 (arg1 is the command, arg2 the serial group), delivered
        // after 50 ms. The MsgToSend is new and stamped with the current time, which starts the
        // overTimeSpan window that handleBusyMessage checks.
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod);
        // bValue carries the location flag of reqSelectSlotNo, so the replay can pass it back.
        currentSendMsg.setBValue(bValue);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType
     * @param slotNo
     * @param addrNum
     * @param pram1
     * @param control
     * @param boardGrp
     * @param overTimeSpan
     * @param payMethod
     * @param heatTime
     * @param row
     * @param column
     * @param back
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan,
                                String payMethod, int heatTime, int row, int column, int back) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        // Heat time, row, column and back travel with the request. For a ship, row, column and
        // back later decide whether a row/column ship frame is sent.
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan,
                payMethod, heatTime, row, column, back);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param dataInt      数据
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int dataInt) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        // The four -1 values leave heat time, row, column and back unset. dataInt is attached
        // separately after construction.
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod, -1, -1, -1, -1);
        currentSendMsg.setDataInt(dataInt);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param tradeNo      交易单号
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo, int heatTime, int row, int column, int back) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        // Overload used by ship, where payCode becomes the trade number and the last four ints
        // become heat time, row, column and back.
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param tradeNo      交易单号
     * @param dataInt      数据
     */
    public void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan,
                                String payMethod, String tradeNo, int dataInt) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan,
                payMethod, tradeNo, -1, -1, -1, -1);
        currentSendMsg.setDataInt(dataInt);

        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param paramcabinet
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     */
    public void sendBusyMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                int paramcabinet, byte boardGrp, long overTimeSpan) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        // In this overload the argument named pram1 does not reach the first parameter. pram2
        // becomes pram1 and paramcabinet becomes pram2. A queued reqSetParameters, which passes
        // 20, address and value, therefore gets address and value back from getPram1 and getPram2.
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                paramcabinet, boardGrp, cmdTime, overTimeSpan);
        currentSendMsg.setPram1(pram2);
        currentSendMsg.setPram2(paramcabinet);
        currentSendMsg.setSlotNo(slotNo1);
        // The address number is the slot number modulo 100; for example, slot 215 gives 15.
        currentSendMsg.setAddrNum(slotNo1 % 100);
        currentSendMsg.setPayMethod(payMethod);
        // Carries the trade number of the request currently in m_currentSendMsg, not a value
        // passed in.
        currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType1;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     */
    public void sendBusyMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                boolean control, byte boardGrp, long overTimeSpan) {
        if (m_ReceiveHandler == null)
            return;
        long cmdTime = System.currentTimeMillis();
        MsgToSend currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                control, boardGrp, cmdTime, overTimeSpan);
        currentSendMsg.setSlotNo(slotNo1);
        currentSendMsg.setAddrNum(slotNo1 % 100);
        currentSendMsg.setPayMethod(payMethod);
        currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType1;
        messageBusy.arg2 = serialType;
        messageBusy.obj = currentSendMsg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * commondAnalyse uses this to queue the current command again when the board answers busy.
     * msgWhat is not read and arg2 is -1. The object itself is queued, so later changes to
     * m_currentSendMsg appear in the retry. m_ReceiveHandler must be non-null; commondAnalyse
     * checks it first.
     */
    public void sendBusyMessage(int cmdType, int msgWhat, MsgToSend msg) {
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 452;
        messageBusy.arg1 = cmdType;
        messageBusy.arg2 = -1;
        messageBusy.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(messageBusy, 50);
    }

    /**
     * 获取发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp, long overTimeSpan, String payMethod) {
        // Reuses the single m_currentSendMsg object when it exists, overwriting its fields and
        // stamping a new cmdTime. Any earlier holder of that reference, such as a Handler message
        // whose obj is m_currentSendMsg, sees the new values. Places that need a stable snapshot
        // pass new MsgToSend(m_currentSendMsg) instead.
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime, overTimeSpan, payMethod);
        }
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param serialType   串口类型
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param heatTime     加热时间
     * @param row          行
     * @param column       列
     * @param back         后退次数
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp,
                                       long overTimeSpan, String payMethod, int heatTime, int row, int column, int back) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, heatTime, row, column, back);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param dataInt      数据
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp,
                                       long overTimeSpan, String payMethod, int dataInt) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime,
                    overTimeSpan, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp, cmdTime,
                    overTimeSpan, payMethod, -1, -1, -1, -1);
        }
        // dataInt is set after the refill, so the value given here is the one the message keeps.
        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param serialType
     * @param cmdType      命令类型
     * @param slotNo       货道号
     * @param addrNum      机框号
     * @param pram1        参数1
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @param payMethod    支付方式
     * @param tradeNo      交易单号
     * @return
     */
    public MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int pram1, boolean control, byte boardGrp,
                                       long overTimeSpan, String payMethod, String tradeNo, int heatTime, int row, int column, int back) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, pram1, -1, control, boardGrp,
                    cmdTime, overTimeSpan, payMethod, tradeNo, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param paramcabinet
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @return
     */
    public MsgToSend getCurrentMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                       int paramcabinet, byte boardGrp, long overTimeSpan) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    paramcabinet, boardGrp, cmdTime, overTimeSpan);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    paramcabinet, boardGrp, cmdTime, overTimeSpan);
        }
        // pram1, pram2 and paramcabinet reach the message in the order given. The sendBusyMessage
        // overload with the same arguments shifts them by one position.
        m_currentSendMsg.setSlotNo(slotNo1);// 货道号
        m_currentSendMsg.setAddrNum(slotNo1 % 100);
        m_currentSendMsg.setPayMethod(payMethod);// 支付方式
        return m_currentSendMsg;
    }

    /**
     * 获取发送消息
     *
     * @param slotNo1      货道号
     * @param payMethod    支付方式
     * @param serialType
     * @param cmdType1     命令类型
     * @param pram1        参数1
     * @param pram2        参数2
     * @param control      是否打开
     * @param boardGrp     货道类型
     * @param overTimeSpan 超时时间
     * @return
     */
    public MsgToSend getCurrentMessage(int slotNo1, String payMethod, int serialType, int cmdType1, int pram1, int pram2,
                                       boolean control, byte boardGrp, long overTimeSpan) {
        long cmdTime = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    control, boardGrp, cmdTime, overTimeSpan);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, cmdType1, 0, pram1, pram2,
                    control, boardGrp, cmdTime, overTimeSpan);
        }
        m_currentSendMsg.setSlotNo(slotNo1);
        m_currentSendMsg.setAddrNum(slotNo1 % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        return m_currentSendMsg;
    }

    /**
     * Serial group of the request in progress. writeData reads the same value when choosing where
     * a frame goes.
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    // 货柜号
    public byte getCurrentGroupNumber() {
        // Board group byte placed in the address position of frames built from m_currentSendMsg.
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * Serial group stored by reqReadTempLoop; -1 until the loop first sends.
     */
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

    public void setDoorOpen(boolean bDoorOpen) {
        this.m_bDoorOpen = bDoorOpen;
    }

    // 灯检测参数
    public String[] getCheckLightSelectData() {
        // Returns the shared array itself. A caller that writes into it changes what
        // reqLightDetect(String, …) matches.
        return LIGHT_CHECK_SELECT;
    }

    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    /**
     * 获取校验和
     *
     * @param content
     * @return
     */
    private String getCheckSumData(String content) {
        // Additive checksum of hex text. The bytes are summed as signed values and only the low 8
        // bits are kept; for example, bytes 01, 02 and FF give 1 + 2 − 1 = 2, returned as hex
        // text.
        byte[] dataBuf = TcnUtility.hexStringToBytes(content);

        int nCheckSum = 0;
        for (int i = 0; i < dataBuf.length; i++)
            nCheckSum += dataBuf[i];

        byte[] checkbf = new byte[1];
        checkbf[0] = (byte)nCheckSum;

        return TcnUtility.bytesToHexString(checkbf);
    }

    /**
     * 获取校验异或
     *
     * @param content
     * @return
     */
    private String getCheckXorData(String content) {
        return TcnUtility.getCheckXOR(content);
    }

    /**
     * XOR of all the given bytes; with none it returns 0. Every outgoing frame ends with this
     * value, computed over all earlier bytes, including STX and ETX.
     */
    private byte getCheckXorData(byte... bytes) {
        if (bytes == null || bytes.length < 1)
            return 0;

        byte xor_byte = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            xor_byte ^= bytes[i];
        }
        return xor_byte;
    }

    /**
     * Allows a background query only when the board is idle (1) or its status is unknown or in
     * error (-1). No sale or test sale may be marked in progress (1).
     */
    private boolean isCanSet() {
        if (1 == m_iQueryStatus || -1 == m_iQueryStatus) {
        } else {
            return false;
        }

        if (1 == m_bShipStatus) {
            return false;
        }

        if (1 == m_bShipTestStatus) {
            return false;
        }

        return true;
    }

    /**
     * Final step for frames aimed at m_currentSendMsg's serial group. The frame is skipped
     * entirely while a firmware upgrade runs. Otherwise the method picks the reply timeout,
     * empties the receive buffer and hands the bytes to the write thread.
     */
    private void writeData(int cmdType, byte[] byData) {
        if (DriveUpgrade.getInstance().isUpdating())
            return;

        long timeout = 1000;
        // Commands 439 to 444 (parameter writes, factory reset and the detection tests) wait 5000
        // ms for a reply; all other commands wait 1000 ms.
        if (439 == cmdType || 440 == cmdType
                || 441 == cmdType || 442 == cmdType
                || 443 == cmdType || 444 == cmdType) {
            timeout = 5000;
        }
        // Clearing here discards stray text from the previous exchange, so the next parsed frame
        // belongs to this command.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // Serial groups 1 to 4 pass through unchanged; any other value, including -1, falls back
        // to group 1.
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, cmdType, timeout, byData, false);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, cmdType, timeout, byData, false);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, cmdType, timeout, byData, false);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, cmdType, timeout, byData, false);
        } else {
            m_WriteThread.sendMsg(1, cmdType, timeout, byData, false);
        }
    }

    /**
     * Variant with an explicit serial group, used by the temperature loop and by queryStatus. No
     * fallback applies, so the value reaches the write thread exactly as given.
     */
    private void writeData(int cmdType, int nSerialType, byte[] byData) {
        if (DriveUpgrade.getInstance().isUpdating())
            return;

        long timeout = 1000;
        if (439 == cmdType || 440 == cmdType
                || 441 == cmdType || 442 == cmdType
                || 443 == cmdType || 444 == cmdType) {
            timeout = 5000;
        }
        m_read_sbuff.delete(0, m_read_sbuff.length());

        m_WriteThread.sendMsg(nSerialType, cmdType, timeout, byData, false);
    }

    /**
     * 发送消息
     */
    private void sendTakeGoodsMessage(int cmdType) {
        if (m_ReceiveHandler == null) {
            return;
        }
        // Posts 453 at once with the command type in arg1; no delay and no MsgToSend.
        Message messageBusy = m_ReceiveHandler.obtainMessage();
        messageBusy.what = 453;
        messageBusy.arg1 = cmdType;
        m_ReceiveHandler.sendMessage(messageBusy);
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

	/**
	 * Slot selection never sends a frame of its own. It records the request with m_iNextCmd 445
	 * and sends a status query, and commondAnalyse answers 445 from that status reply alone. The
	 * third argument becomes the message's address number, and location is kept in bValue.
	 */
	public  void reqSelectSlotNo(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, boolean location) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			// Queued with a 3000 ms limit. The current pay method is carried over because the
			// caller does not pass one.
			sendBusyMessage(iSeriGrp, 445, slotNo, serialType, 30, false,
					boardGrpNo, 3000, m_currentSendMsg.getPayMethod(), location);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 445, slotNo, serialType, 30, false, boardGrpNo, 3000, m_currentSendMsg.getPayMethod());
		m_currentSendMsg.setBValue(location);
		m_iCurrentSeriGrp = iSeriGrp;
		m_iNextCmd = 445;
		reqQueryStatus();
	}

	/**
	 * Status query to an explicit board group through queryStatus. The first argument ends up as
	 * the serial group of the write.
	 */
	private void reqSelectSlotNo(int serialType, byte boardGrpNo)  {
		queryStatus(serialType, boardGrpNo);
	}

	/**
	 * Starts a sale. It resets m_bShipStatus to -1, posts 446 with arg2 1 and a snapshot of the
	 * request, then sends a status query. The ship frame goes out only when the status reply shows
	 * the board idle. liftDownDeliveryDoor, moveX and moveY fill the message's row, column and
	 * back, which decide that frame.
	 */
	public void ship(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, String payMethod, String payCode, int openDeliveryDoor, int liftDownDeliveryDoor, int moveX, int moveY) {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			// Busy: queued with a 10000 ms limit, with payCode travelling as the trade number.
			sendBusyMessage(iSeriGrp, 426, slotNo, serialType, 100, false,
					boardGrpNo, 10000, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 426, slotNo, serialType, 100, false, boardGrpNo, 10000, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
		m_iCurrentSeriGrp = iSeriGrp;
		m_iNextCmd = 426;
		// Reset before the query so that a 2 or 3 left from the previous sale is not read as this
		// sale's outcome in the 446 branch.
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 446;
		message.arg1 = slotNo;
		message.arg2 = 1;
		// A copy, because the next request overwrites m_currentSendMsg while this message may
		// still be waiting in the queue.
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}

	/**
	 * Replay target for queued ship requests. handleBusyMessage passes the trade number as
	 * payCode, and heat time, row, column and back as the next four ints. The retry maximum lands
	 * in presetImage, which becomes pram1, and the time span lands in timeout.
	 */
	private void ship(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, String payMethod, String payCode,
					 int openDeliveryDoor, int liftDownDeliveryDoor, int moveX, int moveY, int tradeNo, int presetImage, long timeout) {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(iSeriGrp, 426, slotNo, serialType, presetImage, false,
					boardGrpNo, timeout, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 426, slotNo, serialType, presetImage, false,
				boardGrpNo, timeout, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
		m_iCurrentSeriGrp = iSeriGrp;
		m_iNextCmd = 426;
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 446;
		message.arg1 = slotNo;
		message.arg2 = 1;
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}

	/**
	 * Status query to an explicit board with follow-up 426. Nothing is queued when the writer is
	 * busy.
	 */
	private void ship(int serialType, byte boardGrpNo)  {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			return;
		}
		m_iNextCmd = 426;
		queryStatus(serialType, boardGrpNo);
	}

	/**
	 * Test counterpart of ship. It marks m_bShipTestStatus -1, posts 447 with arg2 1 and sends a
	 * status query. The 447 message carries m_currentSendMsg itself, not a copy.
	 */
	public void shipTest(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, int open, int openDown, int moveX, int moveY) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			// A queued test ship gets pram1 30 and a 3000 ms limit, while a direct one gets 20 and
			// 2000 ms.
			sendBusyMessage(iSeriGrp, 451, slotNo, serialType, 30, false,
					boardGrpNo, 3000, m_currentSendMsg.getPayMethod(), open, openDown, moveX, moveY);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 451, slotNo, serialType, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), open, openDown, moveX, moveY);
		m_iCurrentSeriGrp = iSeriGrp;
		m_bShipTestStatus = -1;
		m_iNextCmd = 451;
		if (null != m_ReceiveHandler) {
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 447;
			message.arg1 = slotNo;
			message.arg2 = 1;
			// Because this is the live m_currentSendMsg, its fields change when the next request
			// starts.
			message.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(message);
		}
		reqQueryStatus();
	}

	private void shipTest(int serialType, byte boardGrpNo)  {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			return;
		}
		m_iNextCmd = 451;
		queryStatus(serialType, boardGrpNo);
	}

	// 出货是查询状态的间隔处理
	public void reqQueryShipStatusDelay() {
		// Polling step after an accepted ship frame. It sends a status query with follow-up 446
		// and re-arms message 448 for 500 ms, replacing any pending one. It does nothing once the
		// board reports idle (1), which is why the 02 reply sets status 2 before the first call.
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipStatusWhenShip();

		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(448);
			m_ReceiveHandler.sendEmptyMessageDelayed(448, 500);
		}
	}

	//取消出货状态的间隔查询
	public void removeQueryShipStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(448);
		}
	}

	// 门忙状态间隔查询的处理
	public void reqQueryDoorShipStatusDelay() {
		// Runs only while a sale is in progress (m_bShipStatus 1). Each round queries with
		// follow-up 9 and re-arms 487 for 500 ms, until the follow-up-9 branch of commondAnalyse
		// removes it.
		if (1 != m_bShipStatus) {
			return;
		}
		// Follow-up 9 makes the next status reply settle the sale once the door cycle ends.
		m_iNextCmd = 9;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(487);
			m_ReceiveHandler.sendEmptyMessageDelayed(487, 500);
		}
	}

	//取消门忙状态的间隔查询
	public void removeQueryDoorShipStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(487);
		}
	}

	// 忙状态间隔查询的处理
	public void reqQueryStatusBusyDelay(int nextCmd) {
		// General busy poll that runs only in status 2. nextCmd becomes m_iNextCmd for the query
		// sent now and is also carried in arg1 of the 449 message re-armed for 500 ms. Example:
		// after a lifter move is acknowledged, code 2 travels this way until a status reply
		// reports arrival.
		if (2 != m_iQueryStatus) {
			return;
		}
		m_iNextCmd = nextCmd;
		reqQueryStatus(false);
		if (null != m_ReceiveHandler)  {
			Message msg = m_ReceiveHandler.obtainMessage();//此处传进来下一条命令
			msg.what = 449;
			msg.arg1 = nextCmd;
			// Removing before sending keeps only one 449 pending.
			m_ReceiveHandler.removeMessages(449);
			m_ReceiveHandler.sendMessageDelayed(msg, 500);
		}
	}

	public void removeQueryStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(449);
		}
	}

	// 取货任务间隔查询的处理
	public void reqQueryTakeGoodsStatusDelay() {
		// Take-goods poll, active only while goods wait (status 3). Each round sends a query with
		// no follow-up and re-arms 450 for 500 ms. commondAnalyse cancels it when a reply shows
		// the board idle.
		if (3 != m_iQueryStatus) {
			return;
		}
		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(450);
			m_ReceiveHandler.sendEmptyMessageDelayed(450, 500);
		}
	}

	public void removeQueryTakeGoodsStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(450);
		}
	}

	/**
	 * Public status query. It keeps the slot and pay method of the current request and changes the
	 * serial group and board group. When busy it is queued with a 2000 ms limit; otherwise it is
	 * sent with a 1000 ms limit.
	 */
	public void reqQueryStatus(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 425, 20, -1, -1,
					boardGrpNo, 2000);
			return;
		}
		// m_iNextCmd is not touched here, so a follow-up set earlier still applies to this reply.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 425, 10, -1,false, boardGrpNo, 1000);
		reqQueryStatus();
	}

	/**
	 * Replay path: adopts the queued message as m_currentSendMsg instead of copying its fields.
	 */
	private void reqQueryStatus(MsgToSend msg) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(), 425, 20, -1, -1,
					msg.getBoardGrp(), 2000);
			return;
		}
		m_currentSendMsg = msg;
		reqQueryStatus();
	}

	// 请求设置放货门的开关门
	public void reqSetTakeGoodsDoorControl(boolean iDoor, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 427, 20, -1, iDoor,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 427, 20, -1,iDoor, boardGrpNo, 2000);
		// Plain door request: the door frame is sent only after a status reply shows the board
		// idle. Its acknowledgement with error 0 starts polling with follow-up 1.
		m_iNextCmd = 427;
		if (iDoor) {
			m_bDoorControl = 1;
		} else {
			m_bDoorControl = 2;
		}
		reqQueryStatus();
	}

	// 请求设定出货口的开关门
	private void reqSetTakeGoodsDoorControlShip(boolean iDoor, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 485, 20, -1, iDoor,
					boardGrpNo, 2000);
			return;
		}
		// Door during a sale: no status query comes first, so the door frame goes out at once as
		// 485. Its acknowledgement starts the 487 poll.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 485, 20, -1,iDoor, boardGrpNo, 2000);
		if (iDoor) {
			m_bDoorControlShip = 1;
		} else {
			m_bDoorControlShip = 2;
		}
		reqSetTakeGoodsDoorControlShip();
	}

	// 请求设定取货口测试的开关门
	private void reqSetTakeGoodsDoorControlShipTest(boolean iDoor, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 486, 20, -1, iDoor,
					boardGrpNo, 2000);
			return;
		}
		// Door during a test sale: also sent at once, as 486. An acknowledgement with error 0 or
		// 0x50–0x53 starts polling with follow-up 10.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 486, 20, -1,iDoor, boardGrpNo, 2000);
		if (iDoor) {
			m_bDoorControlShipTest = 1;
		} else {
			m_bDoorControlShipTest = 2;
		}
		reqSetTakeGoodsDoorControlShipTest();
	}

	// 温度循环查询的处理
	public void reqReadTempLoop(int serialType, int time, int key, int testLoopCount) {

		if (null == m_ReceiveHandler) {
			return;
		}

		// 做个上限，防止无限递归
		if (testLoopCount > 50) {
			// After more than 50 rounds the loop stops: no query is sent and 190 is not re-armed.
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 190;
		int tempTestLoopCount;
		// 已查询到温度或湿度时，10秒查询一次
		if ((m_bHaveTemp || m_bHaveHumidity)) {
			// Once a temperature or humidity value has been seen, the delay is one unit.
			tempTestLoopCount = 1;
		} else if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) { // 检测查到货道信息
			// 查询间隔随次数递增
			tempTestLoopCount = testLoopCount + 1;
		} else { // 其它情况20秒去查询一次
			// Without data or slot info the delay is two units (20 s). In the slot-info branch
			// above it grows by one unit per round; for example, testLoopCount 3 gives 4 units.
			tempTestLoopCount = 2;
		}

		// 至少为1
		if (tempTestLoopCount < 1) {
			// Keeps the slot-info branch from scheduling a non-positive delay; a count of -5 would
			// otherwise give -4.
			tempTestLoopCount = 1;
		}

		msg.arg1 = tempTestLoopCount;
		m_ReceiveHandler.removeMessages(190);
		// arg1 carries the unit count; 4 units give a delay of 40000 ms.
		m_ReceiveHandler.sendMessageDelayed(msg, tempTestLoopCount * 10000); // 以10秒为单位延时触发下一次查询


		// The reschedule above runs before these checks, so a busy writer or a sale in progress
		// skips one query while the loop stays alive.
		if(m_WriteThread.isBusy()){
			return;
		}

		if (!isCanSet()){
			return;
		}

		// 循环查询温度等操作
		m_iSeriTypeTemp = serialType;
		// The time argument is kept as the temperature board group, and key as the machine index
		// placed in arg1 of temperature results.
		m_iBoardGrpTemp = time;
		m_iTempMachineIndex = key;
		reqQueryTemp(serialType); // 查询温度
	}

	/**
	 * Lifter move: records floor and lattice, sets follow-up 428 and sends a status query. The
	 * move frame follows on an idle reply, and its acknowledgement starts polling with code 2.
	 */
	public void reqLifterMove(int iFloor, int iLatticeNumber, int serialType, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "reqLifterMove",
				"floor: " + iFloor + " latticeNumber: " + iLatticeNumber + " serptGrp: " + serialType + " boardGrpNo: " + (int) boardGrpNo);
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 428, 20, iFloor, iLatticeNumber,
					boardGrpNo, 2000);
			return;
		}
		// m_currentSendMsg is replaced before the floor check, so a negative floor still changes
		// the target of later frames but sends nothing.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 428, 20, iFloor, iLatticeNumber, boardGrpNo, 2000);
		if (iFloor < 0) {
			return;
		}
		m_iNextCmd = 428;
		m_iFloor = iFloor;
		m_iLatticeNumber = iLatticeNumber;
		reqQueryStatus();
	}

	/**
	 * Follow-up 429: an idle reply sends the home frame. Its acknowledgement with error 0 polls
	 * with code 3 until completion is reported as 429 with arg1 1.
	 */
	public void reqLifterBackHome(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 429, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 429, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 429;
		reqQueryStatus();
	}

	/**
	 * Follow-up 430: an idle reply sends the clapboard frame. Its acknowledgement with error 0
	 * polls with code 4, and completion is reported as 430 with arg1 1 and the stored code as obj.
	 */
	public void reqSetClapboardSwitch(boolean open, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 430, 20, -1, open,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 430, 20, -1,open, boardGrpNo, 2000);
		m_iNextCmd = 430;
		// open maps to 0 and close to 1, the opposite order of the door codes.
		if (open) {
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}
		reqQueryStatus();
	}

	/**
	 * Follow-up 431: an idle reply sends the cooling frame, and acknowledgement polls with code 5.
	 * The heating (432) and stop (433) requests below work the same way with codes 6 and 7.
	 */
	public void reqCoolOpen(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 431, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 431, 20, -1, -1, boardGrpNo, 2000);
		m_iNextCmd = 431;
		reqQueryStatus();
	}

	/**
	 * Follow-up 432, completion code 6.
	 */
	public void reqHeatOpen(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 432, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 432, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 432;
		reqQueryStatus();
	}

	/**
	 * Follow-up 433, completion code 7.
	 */
	public void reqCoolAndHeatClose(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 433, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 433, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 433;
		reqQueryStatus();
	}

	/**
	 * Follow-up 434. The clear-faults frame sent on an idle reply has no pending follow-up, so its
	 * 50 reply only updates the take-goods poll.
	 */
	public void reqClearFaults(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 434, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 434, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 434;
		reqQueryStatus();
	}

	/**
	 * A negative address is rejected before anything else, leaving m_currentSendMsg untouched. The
	 * parameter is read once the writer is free. Its 51 reply is posted with the address in arg1
	 * and the 16-bit value in arg2.
	 */
	public void reqQueryParameters(int iLatticeNumber, int serialType, byte boardGrpNo) {
		if (iLatticeNumber < 0) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 435, 20, iLatticeNumber, -1,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 435, 20, iLatticeNumber, false, boardGrpNo, 2000);
		m_iNextCmd = 435;
		m_iParmAddr = iLatticeNumber;
		reqQueryStatus();
	}

	/**
	 * Follow-up 436. The 52 reply sets the status and posts 436 with status and error code.
	 */
	public void reqQueryDriverBoard(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 436, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 436, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 436;
		reqQueryStatus();
	}

	/**
	 * Only prepares a status query with follow-up 437. On an idle reply commondAnalyse frees the
	 * writer without sending a switch frame.
	 */
	public void reqSetSwitchOutPutStatus(int switchStatus, int switchOutPutStatus, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 437, 20, switchStatus, switchOutPutStatus,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 437, 20, switchStatus, switchOutPutStatus, boardGrpNo, 2000);
		m_iNextCmd = 437;
		reqQueryStatus();
	}

	/**
	 * Follow-up 438. The id is stored separately, because the frame uses it as the address instead
	 * of the board group.
	 */
	public void reqSetId(int iId, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 438, 20, iId,  -1,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 438, 20, iId,false, boardGrpNo, 2000);
		m_iNextCmd = 438;
		m_iSetId = iId;
		reqQueryStatus();
	}

	/**
	 * 请求设置步数
	 */
	public void reqSetLightOutStep(int floorSteps, int slotNo, byte payMethod) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "reqSetLightOutStep",
				"floorSteps: " + floorSteps);

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// slotNo is passed where the serial group goes and payMethod where the board group
			// goes. That overload moves floorSteps into pram1, where the replay reads it.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					439, 20, floorSteps, -1, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				439, 20, floorSteps, -1, payMethod,
				2000L);
		m_iNextCmd = 439;

		// Only the low byte of floorSteps reaches the 439 frame.
		this.m_iParmValue = floorSteps;
		reqQueryStatus();
	}

	/**
	 * 请求设置电机参数
	 */
	public void reqSetParameters(int address, int parameters, int slotNo, byte payMethod) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "reqSetParameters",
				"addr: " + address + " parameters: " + parameters);

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					440, 20, address, parameters, payMethod,
					2000L);

			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				440, 20, address, parameters, payMethod,
				2000L);

		m_iNextCmd = 440;

		// Stored for reqSetParameters(), which turns the value into a 16-bit field once the board
		// is idle.
		this.m_iParmAddr = address;
		this.m_iParmValue = parameters;

		reqQueryStatus();
	}

	/**
	 * 请求恢复出厂设置
	 */
	public void reqFactoryReset(int slotNo, byte payMethod) {
		// Follow-up 441. The 83 reply posts 441 with the error byte in arg1.
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					441, 20, -1, -1, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				441, 20, -1, -1, payMethod,
				2000L);

		m_iNextCmd = 441;

		reqQueryStatus();
	}

	/**
	 * 请求探测货道信息
	 */
	public void reqLightDetect(int floor, int lattice, int slotNo, byte payMethod) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// While busy, the requested floor and lattice are queued so the retry can send them.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					442, 20, floor, lattice, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				442, 20, floor, lattice, payMethod,
				2000L);

		m_iNextCmd = 442;

		// The lattice argument is stored as the direction. In the 442 frame the direction byte
		// comes before the floor byte.
		this.m_iFloor = floor;
		this.m_iDirection = lattice;

		reqQueryStatus();
	}

	/**
	 * 根据层列号请求探测货道信息
	 */
	public void reqLightDetect(String rowsAndCols, int slotNo, byte payMethod) {
		// Empty text, or text matching no entry, sends nothing.
		if (null != rowsAndCols && rowsAndCols.length() >= 1) {
			if (rowsAndCols.equals(LIGHT_CHECK_SELECT[0])) {
				reqLightDetect(1, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[1])) {
				reqLightDetect(1, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[2])) {
				reqLightDetect(2, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[3])) {
				reqLightDetect(2, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[4])) {
				reqLightDetect(3, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[5])) {
				reqLightDetect(3, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[6])) {
				reqLightDetect(4, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[7])) {
				reqLightDetect(4, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[8])) {
				reqLightDetect(5, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[9])) {
				reqLightDetect(5, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[10])) {
				reqLightDetect(6, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[11])) {
				reqLightDetect(6, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[12])) {
				reqLightDetect(7, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[13])) {
				reqLightDetect(7, 1, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[14])) {
				reqLightDetect(8, 0, slotNo, payMethod);
			} else if (rowsAndCols.equals(LIGHT_CHECK_SELECT[15])) {
				reqLightDetect(8, 1, slotNo, payMethod);
			}
		}
	}

	/**
	 * 请求出货检测
	 */
	public void reqShipDetect(int slotNo, byte payMethod) {
		// Follow-up 443. The 85 reply posts 443 with arg1 1 when goods are present and 0
		// otherwise.
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					443, 20, -1, -1, payMethod,
					2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				443, 20, -1, -1, payMethod,
				2000L);

		m_iNextCmd = 443;

		reqQueryStatus();
	}

	/**
	 * 请求检测指定开关输入的状态
	 */
	public void reqSwitchInPutDetect(int address, int slotNo, byte payMethod) {
		// Follow-up 444: like 437, an idle reply only frees the writer, and no input-detect frame
		// is sent.
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
					444, 20, address, -1, payMethod,
					2000L);

			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
				444, 20, address, -1, payMethod,
				2000L);

		m_iNextCmd = 444;

		reqQueryStatus();
	}

	/**
	 * 电机出货时,判断电机状态,在出货中
	 */
	private void reqQueryShipStatusWhenShip() {

		// The reply to this query is handled as the ship-progress check (446). The query is
		// skipped when the writer is busy.
		m_iNextCmd = 446;

		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {

		// -1 means the reply only refreshes the status and the take-goods poll decision.
		m_iNextCmd = -1;

		reqQueryStatus(false);
	}

	/**
	 * 查询驱动板状态
	 */
	private void reqQueryStatus(boolean bool) {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// Status-query frame: STX 2, length 3, command 01, the board group, the group again as the
		// one-byte sum of the payload, ETX 3 and XOR. For group 1 the frame is 02 03 01 01 01 03
		// 03, the last byte being 02^03^01^01^01^03.
		m_iCmdType = 425;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 3;
		send[2] = 1;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_currentSendMsg.getBoardGrp();
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(m_iCmdType, send);
	}

	/**
	 * 查询指定控制板的状态
	 */
	private void queryStatus(int overtimeDelay, byte boardGrp) {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// The first argument is passed to writeData as the serial group; callers pass a serial
		// type here.
		m_iCmdType = 425;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 3;
		send[2] = 1;
		send[3] = boardGrp;
		send[4] = boardGrp;
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		// Goes out on the given serial group, whatever group m_currentSendMsg holds.
		writeData(m_iCmdType, overtimeDelay, send);
	}

	/**
	 * 查询驱动板状态
	 */
	private void reqQueryStatus() {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// Same frame as reqQueryStatus(boolean), sent to the board group of m_currentSendMsg.
		m_iCmdType = 425;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 3;
		send[2] = 1;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_currentSendMsg.getBoardGrp();
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(m_iCmdType, send);
	}

    /**
     * 出货过程中拿货门控制
     */
    private void reqSetTakeGoodsDoorControlShip(){
        //非空判断
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // 判断参数的开门关门
        if (-1 == m_bDoorControlShip) {
            return;
        }
        m_iCmdType = 485;
        byte[] send = new byte[8];
        send[0] = 2;
        send[1] = 0x04;
        send[2] = 0x03;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = m_bDoorControlShip;
        // Door frame layout: 02, length 04, command 03, board group, door code, their byte sum, 03
        // and XOR. For group 1 and open (1) the sum is 1 + 1 = 2.
        send[5] = (byte) (send[3] + send[4]);
        send[6] = 3;
        send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);
        writeData(485, send);
    }

    /**
     * 出货测试时的拿货门控制
     */
    private void reqSetTakeGoodsDoorControlShipTest(){
        //非空判断
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // 判断参数的开门关门
        if (-1 == m_bDoorControlShipTest) {
            return;
        }
        m_iCmdType = 486;
        byte[] send = new byte[8];
        send[0] = 2;
        send[1] = 0x04;
        send[2] = 0x03;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = m_bDoorControlShipTest;
        send[5] = (byte) (send[3] + send[4]);
        send[6] = 3;
        send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);
        writeData(486, send);
    }

	/**
	 * 拿货门控制
	 */
	private void reqSetTakeGoodsDoorControl(byte doorControl) {

		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// Overwrites the stored plain-door code with the argument before sending.
		m_bDoorControl = doorControl;

		m_iCmdType = 427;

		byte[] send = new byte[8];
		send[0] = 2;
		send[1] = 0x04;
		send[2] = 0x03;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_bDoorControl;
		send[5] = (byte) (send[3] + send[4]);
		send[6] = 3;
		send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);

		writeData(427, send);
	}

    /**
     * 升降机出货
     * 格式：层号+格号
     */
    private void reqLifterMove() {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Both values must have been set; a lifter request with a negative floor leaves nothing to
        // send here.
        if (m_iFloor < 0 || m_iLatticeNumber < 0) {
            return;
        }

        m_iCmdType = 428;

        byte[] send = new byte[9];
        send[0] = 2;
        send[1] = 0x05;
        send[2] = 0x04;
        send[3] = m_currentSendMsg.getBoardGrp();
        // Floor and lattice are cut to one byte each, so 300 would be sent as 44.
        send[4] = Integer.valueOf(m_iFloor).byteValue();
        send[5] = Integer.valueOf(m_iLatticeNumber).byteValue();
        send[6] = (byte) (send[3] + send[4] + send[5]);
        send[7] = 3;
        send[8] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7]);

        writeData(m_iCmdType, send);
    }

	/**
	 * 升降机回零
	 */
	private void reqLifterBackHome() {
		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// Same shape as the status query, with command 05.
		m_iCmdType = 429;

		byte[] send = new byte[7];
		send[0] = 2;
		send[1] = 0x03;
		send[2] = 0x05;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_currentSendMsg.getBoardGrp();
		send[5] = 3;
		send[6] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5]);

		writeData(429, send);
	}

    /**
     * 使用mode模式出货
     * 未知的模式按0x00处理
     *
     * @param mode 出货模式
     */
    private void reqShipWithMode(int mode) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // A negative address number blocks the frame; in Java slot -1 % 100 is -1.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 426;

        int modeData = 0;
        // Modes 0 to 3, 6 and 7 go out unchanged; any other value becomes 0, so mode 5 is sent as
        // 0.
        switch (mode) {
            case 0:
                modeData = 0;
                break;
            case 1:
                modeData = 1;
                break;
            case 2:
                modeData = 2;
                break;
            case 3:
                modeData = 3;
                break;
            case 6:
                modeData = 6;
                break;
            case 7:
                modeData = 7;
                break;
            default:
                modeData = 0;
                break;
        }

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();
        // Address number, cut to one byte, followed by the mode byte and a zero byte.
        send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        send[5] = (byte) modeData;
        send[6] = 0x00;
        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(426, send);
    }

    /**
     * 按行列号出货
     *
     * @param mode 为1时第7字节置1,否则置0
     */
    private void reqShipWithRowColumn(int row, int columns, int mode) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 426;

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();
        // Row and column replace the address number. For group 1, row 2, column 5 and mode 0, the
        // sum byte is 1 + 2 + 5 + 0 = 8.
        send[4] = Integer.valueOf(row).byteValue();
        send[5] = Integer.valueOf(columns).byteValue();

        // Mode 1 sets this byte to 1; any other mode sets it to 0.
        if (1 == mode) {
            send[6] = 1;
        } else {
            send[6] = 0;
        }

        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(426, send);
    }

	/**
	 * 电机加热出货
	 * @param heatTime 加热时间
	 */
	private void reqShipWithHeatTime(int heatTime) {
		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 426;

		byte[] send = new byte[10];
		send[0] = 2;
		send[1] = 0x06;
		send[2] = 0x02;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// Heat time split high byte first: 300 s gives 300 / 256 = 1 and 300 % 256 = 44.
		send[5] = Integer.valueOf(heatTime/256).byteValue();
		send[6] = Integer.valueOf(heatTime % 256).byteValue();
		send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
		send[8] = 3;
		send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

		writeData(426, send);
	}

    /**
     * 出货测试时,使用测试的方式,
     */
    private void reqShipTestWithMode(int mode) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        // Same layout as reqShipWithMode, but recorded as 451, so the 02 reply is handled as a
        // test ship.
        m_iCmdType = 451;

        int modeData = 0;

        switch (mode) {
            case 0:
                modeData = 0;
                break;

            case 1:
                modeData = 1;
                break;

            case 2:
                modeData = 2;
                break;

            case 3:
                modeData = 3;
                break;

            case 6:
                modeData = 6;
                break;

            case 7:
                modeData = 7;
                break;

            default:
                modeData = 0;
                break;
        }

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();
        send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();   //电机模块号
        send[5] = (byte) modeData;  //根据模式不同出货
        send[6] = 0x00;
        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(451, send);
    }

    /**
     * 使用测试的方式, 行列号出货
     */
    private void reqShipTestWithRowColumn(int row, int columns) {
        //非空判断
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 451;

        byte[] send = new byte[10];
        send[0] = 2;
        send[1] = 0x06;
        send[2] = 0x02;
        send[3] = m_currentSendMsg.getBoardGrp();   //控制板地址
        send[4] = Integer.valueOf(row).byteValue(); //层号
        send[5] = Integer.valueOf(columns).byteValue(); //列号
        // No mode byte here: the byte after the column is always 0.
        send[6] = 0x00;
        send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
        send[8] = 3;
        send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

        writeData(451, send);
    }

	/**
	 * 使用测试的方式, 电机加热出货
	 * @param heatTime 加热时间
	 */
	private void reqShipTestWithHeatTime(int heatTime) {
		//非空判断
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 451;

		byte[] send = new byte[10];
		send[0] = 2;
		send[1] = 0x06;
		send[2] = 0x02;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		send[5] = Integer.valueOf(heatTime / 256).byteValue();
		send[6] = Integer.valueOf(heatTime % 256).byteValue();
		send[7] = (byte) (send[3] + send[4] + send[5] + send[6]);
		send[8] = 3;
		send[9] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6], send[7], send[8]);

		writeData(451, send);
	}

	/**
	 * 拿货门控制
	 */
	private void reqSetTakeGoodsDoorControl() {
		// 非空判断
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}
		// 判断参数的开门关门
		if (-1 == m_bDoorControl)
			return;

		// Sent only when m_bDoorControl holds a code other than -1.
		m_iCmdType = 427;

		byte[] send = new byte[8];
		send[0] = 2;
		send[1] = 0x04;
		send[2] = 0x03;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_bDoorControl;
		send[5] = (byte) (send[3] + send[4]);
		send[6] = 3;
		send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);

		writeData(427, send);
	}

	/**
	 * 隔板开关控制
	 */
	private void reqSetClapboardSwitch(){
		//非空判断
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			return;
		}

		// 判断隔板控制参数
		if (-1 == m_bClapBoardControl)
			return;

		// Clapboard frame, command 06, carrying the stored 0 or 1.
		m_iCmdType = 430;

		byte[] send = new byte[8];
		send[0] = 2;
		send[1] = 0x04;
		send[2] = 0x06;
		send[3] = m_currentSendMsg.getBoardGrp();
		send[4] = m_bClapBoardControl;
		send[5] = (byte) (send[3] + send[4]);
		send[6] = 3;
		send[7] = getCheckXorData(send[0], send[1], send[2], send[3], send[4], send[5], send[6]);

		writeData(430, send);
	}

    /** 功 能：制冷打开 */
    private void reqCoolOpen() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 431;
        // Cooling frame: command 07, then 01 AA AA. Heating sends AA 55 and the stop frame sends
        // 55 AA, with the same sum and XOR scheme.
        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = 0x07;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = 0x01;
        byte b5 = (byte) 0xAA;
        byte b6 = (byte) 0xAA;
        // The sum covers the board group and the three data bytes and wraps to one byte.
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8); // 异或校验码
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：制热打开 */
    private void reqHeatOpen() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 432;
        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = 0x07;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = 0x01;
        byte b5 = (byte) 0xAA;
        byte b6 = (byte) 0x55;
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8); // 异或校验码
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：制冷制热关闭 */
    private void reqCoolAndHeatClose() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 433;
        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = 0x07;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = 0x01;
        byte b5 = (byte) 0x55;
        byte b6 = (byte) 0xAA;
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8); // 异或校验码
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：清除故障 */
    private void reqClearFaults() {
        if ( m_WriteThread == null ) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }
        // Clear-faults frame, command 50, in the status-query shape. Its reply resumes an
        // interrupted select or ship when the cleared code was 0x50 to 0x53.
        m_iCmdType = 434;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = 0x50;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：查询参数 */
    private void reqQueryParameters(){
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Nothing is sent until a parameter address has been set.
        if (m_iParmAddr < 0) {
            return;
        }

        m_iCmdType = 435;
        byte b0 = 0x02;
        byte b1 = 0x04;
        // Read-parameter frame: command 51, board group, address and their sum.
        byte b2 = 0x51;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = (Integer.valueOf(m_iParmAddr)).byteValue();
        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        byte[] bCmdData = new byte[8];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * 功 能：查询温度
     */
    private void reqQueryTemp( int iSerialType,byte btNo){

        if ( m_WriteThread == null ) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // The counter is raised only after every check has passed, right before the frame is
        // built.
        m_iReqTempCount++;
        m_iCmdType = 475;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = 0x51;

        // The board byte comes from btNo, and the address is 0x2B (43, ADDR_TEMPERATURE). The
        // write follows m_currentSendMsg's serial group.
        byte b3 = btNo;
        byte b4 = 0x2B;
        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        byte[] bCmdData = new byte[8];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        writeData(m_iCmdType, bCmdData);

    }

    /**
     * 功 能：查询温度
     * 
     * @param iSerialType
     *            串口类型
     */
    private void reqQueryTemp( int iSerialType) {
        // A serial group not marked present skips the query entirely, before any other check.
        if (!isHasSeriport(iSerialType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }



        m_iReqTempCount++;
        m_iCmdType = 475;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = 0x51;
        // Board byte 0 and address 0x2B, so the sum byte is also 0x2B.
        byte b3 = 0x00;
        byte b4 = 0x2B;
        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        m_bCmdDataB8[0] = b0;
        m_bCmdDataB8[1] = b1;
        m_bCmdDataB8[2] = b2;
        m_bCmdDataB8[3] = b3;
        m_bCmdDataB8[4] = b4;
        m_bCmdDataB8[5] = b5;
        m_bCmdDataB8[6] = b6;
        m_bCmdDataB8[7] = b7;
        // Sent on the given serial group, independent of the request in progress.
        writeData(m_iCmdType, iSerialType, m_bCmdDataB8);
    }

    /**
     * 功 能：查询驱动板信息
     */
    private void reqQueryDriverBoard(){
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // Driver-board query, command 52, in the status-query shape.
        m_iCmdType = 436;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = 0x52;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * 功 能：加热打开
     */
    public void reqMicOverHeatingOpen(int iSerialType,byte btNo,int iHeatTimeSeconds) {
        if ( m_WriteThread == null ) {
            return;
        }
        // Busy: queued as 495 for up to 6000 ms. That overload moves the heat time into pram1,
        // where micOverHeatingOpen reads it.
        if (m_WriteThread.isBusy()) {

            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),iSerialType, 495, 50, iHeatTimeSeconds, -1,btNo, 6000L);

            return;
        }

        m_iCmdType = 495;

        if (iHeatTimeSeconds <= 0) {
            return;
        }

        // While the earlier protection time still runs, it is kept if longer: with 300 s set and
        // 120 s requested now, the close timer below fires after 300000 ms. Once it has run out,
        // or on the first call (-1), the requested value is taken.
        if (m_iHeatTimeSeconds > iHeatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
            iHeatTimeSeconds = m_iHeatTimeSeconds; // 永远用最长的保护时间
        }

        m_iHeatTimeSeconds = iHeatTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // Message 497 is replaced, so only the latest open schedules the heating-end notice. Its
        // delay is the chosen time in ms; for example, 300 s gives 300000 ms.
        removeMessage(m_ReceiveHandler, 497);
        sendMessageDelay(m_ReceiveHandler, 497, iSerialType,btNo,1000 * iHeatTimeSeconds,null);

        byte[] bCmdData = getMicOverHeatingOpenCmd(iSerialType,btNo);
        writeData(m_iCmdType, bCmdData);
    }

    /** 加热打开 */
    private void micOverHeatingOpen(MsgToSend obj) {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Queued open: the heat time comes from pram1, and the same keep-the-longer-window rule as
        // the public method applies.
        int iHeatTimeSeconds = obj.getPram1();

        if (iHeatTimeSeconds <= 0) {
            return;
        }

        if (m_iHeatTimeSeconds > iHeatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
            iHeatTimeSeconds = m_iHeatTimeSeconds; // 永远用最长的保护时间
        }

        m_iHeatTimeSeconds = iHeatTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        removeMessage(m_ReceiveHandler, 497);
        sendMessageDelay(m_ReceiveHandler, 497, obj.getSerialType(), obj.getBoardGrp(), 1000 * iHeatTimeSeconds, null);

        // The queued message becomes m_currentSendMsg before the frame is written.
        m_currentSendMsg = obj;
        m_iCmdType = 495;
        byte[] bCmdData = getMicOverHeatingOpenCmd(obj.getSerialType(), obj.getBoardGrp());
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * Command 53 frame with bytes 01 05 for on. The close frame differs only in 00 for that first
     * byte.
     */
    private byte[] getMicOverHeatingOpenCmd(int iSerialType,byte btNo) {
        byte b0 = 0x02;
        byte b1 = 0x05;
        byte b2 = 0x53;
        byte b3 = btNo;
        byte b4 = 0x01;
        byte b5 = 0x05;
        byte b6 = (byte)(b3 + b4 + b5); // 校验和
        byte b7 = 0x03;
        byte b8 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7);
        byte[] bCmdData = new byte[9];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        return bCmdData;
    }

    /**
     * 功 能：加热关闭
     */
    public void reqMicOverHeatingClose(int iSerialType,byte btNo) {

        if ( m_WriteThread == null ) {
            return;
        }

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // A close that arrives while the protection window still runs is ignored: after a 300 s
        // open, a close at 120 s has 120000 < 300000 and returns. Before any open both fields are
        // -1, the limit is -1000, and the close goes ahead.
        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < 1000 * m_iHeatTimeSeconds) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            // Queued as 496 for up to 10000 ms. The replay repeats the window check before
            // sending.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),iSerialType, 496, 100, -1, -1,btNo, 10000L);

            return;
        }

        m_iCmdType = 496;
        byte[] bCmdData = getMicOverHeatingCloseCmd(iSerialType,btNo);
        writeData(m_iCmdType, bCmdData);
    }

    private void micOverHeatingClose(MsgToSend obj) {

        if ( m_WriteThread == null ) {
            return;
        }

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < 1000 * m_iHeatTimeSeconds) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_currentSendMsg = obj;
        m_iCmdType = 496;
        byte[] bCmdData = getMicOverHeatingCloseCmd(obj.getSerialType(), obj.getBoardGrp());
        writeData(m_iCmdType, bCmdData);
    }

    private byte[] getMicOverHeatingCloseCmd(int iSerialType,byte btNo) {
        byte b0 = 0x02;
        byte b1 = 0x05;
        byte b2 = 0x53;
        byte b3 = btNo;
        byte b4 = 0x00;
        byte b5 = 0x05;
        byte b6 = (byte)(b3 + b4 + b5); // 校验和
        byte b7 = 0x03;
        byte b8 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7);
        byte[] bCmdData = new byte[9];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        return bCmdData;
    }

    /** 功 能：设置通道号 */
    private void reqSetId() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iSetId < 0) {
            return;
        }

        m_iCmdType = 438;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = (byte) 0x80;
        byte b3 = (Integer.valueOf(m_iSetId)).byteValue();
        // The id fills both the address byte and the sum byte; the board group of m_currentSendMsg
        // is not part of this frame.
        byte b4 = b3;
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：落货灯光HZ设置 */
    private void reqSetLightOutStep() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 439;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = (byte) 0x81;
        byte b3 = m_currentSendMsg.getBoardGrp();
        // Only the low byte of m_iParmValue is sent; 300 goes out as 44.
        byte b4 = (Integer.valueOf(m_iParmValue)).byteValue();

        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        byte[] bCmdData = new byte[8];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：设置参数 */
    private void reqSetParameters() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 440;

        // Negative values become 16-bit two's complement: -5 becomes 65536 − 5 = 65531 (FFFB).
        int iParmValue = m_iParmValue;
        if (iParmValue < 0) {
            iParmValue = (65536 - Math.abs(m_iParmValue));
        }

        String strValue = TcnUtility.deciToHexData(iParmValue);
        if (strValue.length() < 1) {
            return;
        }

        // Pads the text to four hex digits; 1F4 becomes 01F4, which splits into bytes 01 and F4.
        if (strValue.length() == 1) {
            strValue = "000" + strValue;
        } else if (strValue.length() == 2) {
            strValue = "00" + strValue;
        } else if (strValue.length() == 3) {
            strValue = "0" + strValue;
        }

        byte[] bValue = TcnUtility.hexStringToBytes(strValue);
        // Only a value that converts to exactly two bytes is sent. Anything else is dropped
        // without a result message.
        if (bValue == null) {
            return;
        }
        if (bValue.length != 2) {
            return;
        }

        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = (byte) 0x82;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = (Integer.valueOf(m_iParmAddr)).byteValue();
        byte b5 = bValue[0];
        byte b6 = bValue[1];
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8);
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：参数恢复出厂设置 */
    private void reqFactoryReset() {
        if (m_WriteThread.isBusy()) {
            return;
        }

        // Factory-reset frame, command 83, in the status-query shape. Its 83 reply posts 441 with
        // the error byte in arg1.
        m_iCmdType = 441;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = (byte) 0x83;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：光感检测 */
    private void reqLightDetect() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iDirection < 0) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 442;
        byte b0 = 0x02;
        byte b1 = 0x05;
        byte b2 = (byte) 0x84;
        byte b3 = m_currentSendMsg.getBoardGrp();
        // Direction comes before floor; for "3(B->A)" the bytes are 01 then 03.
        byte b4 = (Integer.valueOf(m_iDirection)).byteValue();
        byte b5 = (Integer.valueOf(m_iFloor)).byteValue();
        byte b6 = (byte)(b3 + b4 + b5); // 校验和
        byte b7 = 0x03;
        byte b8 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7);
        byte[] bCmdData = new byte[9];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：落货检测 */
    private void reqShipDetect() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Ship-detect frame, command 85, in the status-query shape.
        m_iCmdType = 443;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = (byte) 0x85;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * 功 能：用于获取串口组，并且将字符串的组转换为16进制
     */
    private byte getGroup( String strGroup) {
        // Maps "00" to "09" to 0 to 9. Anything else, including null or empty text, gives -1 as a
        // byte (0xFF).
        int iSerialType = -1;
        if (strGroup == null) {
            return (byte) iSerialType;
        }
        if (strGroup.length() < 1) {
            return (byte) iSerialType;
        }

        if ("00".equals(strGroup)) {
            iSerialType = 0;
        } else if ("01".equals(strGroup)) {
            iSerialType = 1;
        } else if ("02".equals(strGroup)) {
            iSerialType = 2;
        } else if ("03".equals(strGroup)) {
            iSerialType = 3;
        } else if ("04".equals(strGroup)) {
            iSerialType = 4;
        } else if ("05".equals(strGroup)) {
            iSerialType = 5;
        } else if ("06".equals(strGroup)) {
            iSerialType = 6;
        } else if ("07".equals(strGroup)) {
            iSerialType = 7;
        } else if ("08".equals(strGroup)) {
            iSerialType = 8;
        } else if ("09".equals(strGroup)) {
            iSerialType = 9;
        } else {
            iSerialType = -1;
        }

        return (byte) iSerialType;
    }

    /** 功 能：将字符串转换为16进制的数据 */
    private int getOrigErrCode( String strErrCode,String strBoardType) {
        if (null == strErrCode) {
            return 0;
        }

        if (null == strBoardType) {
            return 0;
        }

        // Null input or board type 5D (in any letter case) gives 0, meaning no fault.
        if (strBoardType.equalsIgnoreCase("5D")) { // 板类型为5D时不做故障处理
            return 0;
        }

        int iErrCode = 0;

        // "00" maps to 255. The listed two-digit codes are read as decimal text, so "16" gives 16.
        if (strErrCode.equals("00")) {
            iErrCode = 255;
        } else if (strErrCode.equals("01")) {
            iErrCode = 1;
        } else if (strErrCode.equals("02")) {
            iErrCode = 2;
        } else if (strErrCode.equals("03")) {
            iErrCode = 3;
        } else if (strErrCode.equals("04")) {
            iErrCode = 4;
        } else if (strErrCode.equals("16")) {
            iErrCode = 16;
        } else if (strErrCode.equals("17")) {
            iErrCode = 17;
        } else if (strErrCode.equals("18")) {
            iErrCode = 18;
        } else if (strErrCode.equals("19")) {
            iErrCode = 19;
        } else if (strErrCode.equals("32")) {
            iErrCode = 32;
        } else if (strErrCode.equals("33")) {
            iErrCode = 33;
        } else if (strErrCode.equals("34")) {
            iErrCode = 34;
        } else if (strErrCode.equals("35")) {
            iErrCode = 35;
        } else if (strErrCode.equals("48")) {
            iErrCode = 48;
        } else if (strErrCode.equals("49")) {
            iErrCode = 49;
        } else if (strErrCode.equals("50")) {
            iErrCode = 50;
        } else if (strErrCode.equals("51")) {
            iErrCode = 51;
        } else if (strErrCode.equals("64")) {
            iErrCode = 64;
        } else if (strErrCode.equals("65")) {
            iErrCode = 65;
        } else if (strErrCode.equals("66")) {
            iErrCode = 66;
        } else if (strErrCode.equals("67")) {
            iErrCode = 67;
        } else if (strErrCode.equals("80")) {
            iErrCode = 80;
        } else if (strErrCode.equals("81")) {
            iErrCode = 81;
        } else if (strErrCode.equals("82")) {
            iErrCode = 82;
        } else if (strErrCode.equals("83")) {
            iErrCode = 83;
        } else if (strErrCode.equals("84")) {
            iErrCode = 84;
        } else if (strErrCode.equals("86")) {
            iErrCode = 86;
        } else if (strErrCode.equals("87")) {
            iErrCode = 87;
        }

        else if (strErrCode.equals("90")) {
            iErrCode = 90;
        } else if (strErrCode.equals("91")) {
            iErrCode = 91;
        } else {
            // Any other text is parsed as hex, so "1A" gives 26. Text that is not hex throws
            // NumberFormatException.
            iErrCode = Integer.parseInt(strErrCode, 16);
        }

        return iErrCode;
    }

    /**
     * 功 能：校验数据组是否正确
     */
    private boolean isValidOrigDataPacket(String strMsgData){
        // 校验和为最后一个字节之前所有字节相加的总和
        byte[] data = null;
        // Null or empty data fails. Otherwise the signed bytes before the last are summed with
        // 8-bit wraparound and compared with the last byte; 01 02 03 passes because 1 + 2 = 3.
        data = TcnUtility.hexStringToBytes(strMsgData);
        if (null == data || data.length < 1) {
            return false;
        }

        boolean ret = false;
        byte checkSum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            checkSum += data[i];
        }
        if (checkSum == data[data.length - 1]) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Acts only on the clearable codes 0x50 to 0x53. It remembers the code, frees the writer and
     * sends clear-faults. Callers set m_iNextCmd beforehand, so the 50 reply knows what to resume.
     */
    private void errHandle(int iErrCode) {
        if (!isErrHandleCode(iErrCode)) {
            return;
        }

        m_iPreErrCode = iErrCode;

        // Without this, the busy check in reqClearFaults would drop the frame.
        m_WriteThread.setBusy(false);

        reqClearFaults();
    }

    /**
     * Interprets one complete reply frame, the hex text from 02 through the check byte. cmdType is
     * the frame last sent and nextCmdType the follow-up stored with it. Payload bytes are read by
     * character offset: 4–6 is the reply type, and for status replies 8–10 is the status and 10–12
     * the error code.
     */
    private void commondAnalyse(int cmdType, int nextCmdType, String cmdData){
    	
    	TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);
        // Without a handler no result can be delivered, so the frame is dropped and m_iCmdType and
        // m_iNextCmd stay as they were.
        if(m_ReceiveHandler == null) {
        	TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null" );
            return;
        }

        // Cleared before any branch, so an unrelated later reply cannot run this step again.
        m_iCmdType = -1;
        m_iNextCmd = -1;
        // Type 01 is the status reply that queued requests wait for. The other types answer a
        // command frame.
        String cmdTypeWar = cmdData.substring(4, 6);
        if(cmdTypeWar.equals("01")) {
            String cmdError = cmdData.substring(8, 10);
            // Status bytes other than 00, 01, 02, 04 and FF leave m_iQueryStatus unchanged.
            if("00".equals(cmdError)) {
                m_iQueryStatus = 1; // 查询
            } else if("01".equals(cmdError)) {
            	
            	// Going from status 4 to busy posts 425 with arg1 6; going from busy to 4, below,
            	// posts arg1 5.
            	if(4 == m_iQueryStatus){
            		Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 425;
                    msg.arg1 = 6;
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
            	}
            	
                m_iQueryStatus = 2; // 执行
            } else if("02".equals(cmdError)) {
                m_iQueryStatus = 3; // 回复
            } else if("04".equals(cmdError)) {
            	if(2 == m_iQueryStatus){
            		Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 425;
                    msg.arg1 = 5;
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
            	}
            	
                m_iQueryStatus = 4; // 启动状态查询,结束
            } else if("FF".equals(cmdError)) {
                m_iQueryStatus = -1; // 错误
            }

            // The error byte is read as hex, so 50 becomes 80.
            int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            
            
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

            // Selection answer, taken from the status reply itself. Idle with 0 or 0x50–0x53 is
            // success (arg2 0). Busy or status 4 gives -1, waiting goods give -2, and any other
            // idle error is passed as arg2.
            if(445 == nextCmdType) { // 区分是否驱动板不回复
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 445;
                msg.arg1 = m_currentSendMsg.getSlotNo();
                boolean bOK = false;
                if(1 == m_iQueryStatus) // 查询
                {
                	if(0 == iErrCode	// 0x00，OK！
                            || 80 == iErrCode // 0x50
                            || 81 == iErrCode // 0x51
                            || 82 == iErrCode // 0x52
                            || 83 == iErrCode // 0x53
                    ) {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = 0;	//成功
                    }else {
						if(isErrHandleCode(iErrCode)) {
							m_iNextCmd = 445;
							errHandle(iErrCode);
							bOK = true;
						}else {
							m_WriteThread.setBusy(false);
							msg.arg2 = iErrCode; // 具体错误码
						}
					}
				} else if(2 == m_iQueryStatus || 4 == m_iQueryStatus) { // 执行 启动
                	m_WriteThread.setBusy(false);
                	msg.arg2 = -1; // 正在执行时驱动板不回复或错误
				} else if(3 == m_iQueryStatus) { // 回复
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
                }else {
                	m_WriteThread.setBusy(false);
                }
                
                // A copy, so the result keeps this slot number after the next request reuses
                // m_currentSendMsg.
                msg.obj = new MsgToSend(m_currentSendMsg);
                if (!bOK) {
					m_ReceiveHandler.sendMessage(msg);
				}
            }else if(426 == nextCmdType) {
            	
            	// Ship waiting for an idle board. Idle with 0 or 0x50–0x53 frees the writer and
            	// sends the row/column ship frame. Other idle codes fail the sale (446 arg2 3),
            	// status 3 reports goods still waiting (arg2 4), and any other status fails it.
            	if(1 == m_iQueryStatus) // 查询
            	{	if(0 == iErrCode	// 0x00，OK！
                            || 80 == iErrCode // 0x50
                            || 81 == iErrCode // 0x51
                            || 82 == iErrCode // 0x52
                            || 83 == iErrCode // 0x53
                    ) {
                        m_WriteThread.setBusy(false);
                        
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() getRow: " + m_currentSendMsg.getRow() + "column: " + m_currentSendMsg.getColumn() + " getBack: " + m_currentSendMsg.getBack());
                        // With a negative row or column no ship frame is sent, and the writer has
                        // already been freed.
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                        	
                        	reqShipWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn(), m_currentSendMsg.getBack());
                        }
                        
                    }else {
                        m_WriteThread.setBusy(false);
                    	if(isErrHandleCode(iErrCode)) {
							m_iNextCmd = 426;
							errHandle(iErrCode);
						}else {
							Message msg = m_ReceiveHandler.obtainMessage();
	                        msg.what = 446;
	                        msg.arg1 = m_currentSendMsg.getSlotNo();
	                        msg.arg2 = 3;
	                        m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                        msg.obj = new MsgToSend(m_currentSendMsg);
	                        m_ReceiveHandler.sendMessage(msg);
						}
                    }
				}else if(3 == m_iQueryStatus) {//回复
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 446;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 4;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
					
				}else {
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 446;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}

            } else if(446 == nextCmdType) { // 查询出货是否成功
            	// Ship-progress check. On an idle reply the 448 poll stops and the outcome is
            	// settled once: success on error 0, failure otherwise. A 0x50–0x53 code then
            	// triggers a clear-faults frame with no follow-up.
            	if(1 == m_iQueryStatus) { // 查询
	                m_iNextCmd = -1;
	                removeQueryShipStatus();
	                if(3 == m_bShipStatus) {
	                	m_WriteThread.setBusy(false);
	                }else if(2 == m_bShipStatus) {
	                	 TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS  getHeatTime: " + m_currentSendMsg.getHeatTime());
	                    // 出货成功
	                	m_WriteThread.setBusy(false);
	                    // Already successful from an earlier reply: the idle board now produces
	                    // the after-ship event 478, with the error code in arg2.
	                    Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 478;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = iErrCode;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = new MsgToSend(m_currentSendMsg);
	                    m_ReceiveHandler.sendMessage(msg);
	                    
	                    if(isErrHandleCode(iErrCode)) {
	    					// 出现故障
	    					m_iNextCmd = -1;
	    					reqClearFaults();
	    				} 
	                }else {
	                	// First idle reply after shipping: error 0 marks success and any other
	                	// code marks failure.
	                	if(0 == iErrCode) {
	                		m_WriteThread.setBusy(false);
							// 出货成功
							m_bShipStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
		                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getTradeNo: " + m_currentSendMsg.getTradeNo());
						}else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
		                    m_WriteThread.setBusy(false);
		                    if(isErrHandleCode(iErrCode)) {
		                        // 出现故障
		                        m_iNextCmd = -1;
		                        reqClearFaults();
		                    } 
						}
					}
            	} else if(3 == m_iQueryStatus) { // 回复
            		// Goods waiting (3) count as success, reported only once. The writer is freed
            		// either way, and the pending 448 poll keeps running.
            		if(2 != m_bShipStatus) {
            			// 出货成功
            			m_bShipStatus = 2;
            			Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 446;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = 2;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = new MsgToSend(m_currentSendMsg);
	                    m_ReceiveHandler.sendMessage(msg);
            		}
            		m_WriteThread.setBusy(false);
            	} else if(-1 == m_iQueryStatus) { // 错误
            		if(3 != m_bShipStatus) {
            			m_bShipStatus = 3;
            			Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 446;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = 3;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = new MsgToSend(m_currentSendMsg);
	                    m_ReceiveHandler.sendMessage(msg);
            		}
            		m_WriteThread.setBusy(false);
            	} else {
            		// Busy or status 4: only the writer is freed, and the pending 448 poll asks
            		// again.
            		m_WriteThread.setBusy(false);
            	}
            } else if(451 == nextCmdType) { // 出货测试
            	// Test-ship counterpart of the 426 branch. Results go to 447 and carry
            	// m_currentSendMsg itself instead of a copy.
            	if(1 == m_iQueryStatus) // 查询
            	{	if(0 == iErrCode	// 0x00，OK！
                            || 80 == iErrCode // 0x50
                            || 81 == iErrCode // 0x51
                            || 82 == iErrCode // 0x52
                            || 83 == iErrCode // 0x53
                    ) {
                        m_WriteThread.setBusy(false);
                        
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                        	reqShipTestWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                        }
                        
                    }else {
                        m_WriteThread.setBusy(false);
                    	if(isErrHandleCode(iErrCode)) {
							m_iNextCmd = 451;
							errHandle(iErrCode);
						}else {
							Message msg = m_ReceiveHandler.obtainMessage();
	                        msg.what = 447;
	                        msg.arg1 = m_currentSendMsg.getSlotNo();
	                        msg.arg2 = 3;
	                        m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                        // Live reference: the listener sees later changes to m_currentSendMsg.
	                        msg.obj = m_currentSendMsg;
	                        m_ReceiveHandler.sendMessage(msg);
						}
                    }
				}else if(3 == m_iQueryStatus) {//回复
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 447;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 4;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
					
				}else {
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 447;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}
            		
					 
            } else if(447 == nextCmdType) { // 查询出货测试是否成功
            	// Test progress, reached after reqQueryStatusBusyDelay(447). An idle reply stops
            	// the 449 poll. If the test already succeeded, only a 0x50–0x53 code is acted on,
            	// by clearing faults; otherwise error 0 succeeds and any other code fails.
            	if(1 == m_iQueryStatus) { // 查询
	                removeQueryStatus();
	                if(2 == m_bShipTestStatus) {
	                	m_WriteThread.setBusy(false);
	                    if(isErrHandleCode(iErrCode)) {
	                        // 出现故障
	                        m_iNextCmd = -1;
	                        reqClearFaults();
	                    }
	                }else {
	                	if(0 == iErrCode) {
	                		m_WriteThread.setBusy(false);
	                		m_bShipTestStatus = 2;
							// 出货成功
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
						}else {
							m_WriteThread.setBusy(false);
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
		                    if(isErrHandleCode(iErrCode)) {
		                        // 出现故障
		                        m_iNextCmd = -1;
		                        reqClearFaults();
		                    } 
						}
					}
            	} else if(3 == m_iQueryStatus) { // 回复
            		if(2 != m_bShipTestStatus) {
            			// 出货成功
            			m_bShipTestStatus = 2;
            			Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 447;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = 2;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = m_currentSendMsg;
	                    m_ReceiveHandler.sendMessage(msg);
            		}
            		m_WriteThread.setBusy(false);
            	} else {
            		m_WriteThread.setBusy(false);
            	}
            } else if(427 == nextCmdType) { // 取货机门控制
                // Pattern shared by the command branches that follow. An idle reply frees the
                // writer and sends the stored command frame. A busy reply queues the current
                // message again through message 452. Any other status only frees the writer.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(427, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(1 == nextCmdType) {
                // Door done: an idle or goods-waiting reply stops the 449 poll and posts 427 with
                // arg1 1 and the door code as obj. arg1 0 was used for the acknowledgement.
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 427;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 427;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
            }else if(9 == nextCmdType) { // 设置出货
				// Sale door cycle done on idle: the door code is cleared, the 487 poll stops, and
				// the sale is settled once by the error byte.
				if(1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					if(2 != m_bShipStatus) {
						if(iErrCode == 0) {
							// 出货成功
							m_bShipStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
						}else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
						}
					}
                    m_WriteThread.setBusy(false);
				} else if(3 == m_iQueryStatus) { // 回复
					// Goods waiting after the door cycle count as success without checking the
					// error byte.
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 446;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 2;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}else {
                	m_WriteThread.setBusy(false);
                }
			}else if(10 == nextCmdType) { // 设置出货测试
				// Test door cycle: same as follow-up 9, but it stops the 449 poll and reports on
				// 447.
				if(1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					if(2 != m_bShipTestStatus) {
						if(iErrCode == 0) {
							// 出货成功
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
						}else {
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if(3 == m_iQueryStatus) { // 回复
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;
					// 出货成功
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 447;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 2;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}else {
                	m_WriteThread.setBusy(false);
                }
			}else if(428 == nextCmdType) { // 取货机升降机指定楼层运动控制                
                // Lifter move waiting for an idle board; the move frame uses the stored floor and
                // lattice.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqLifterMove();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(428, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }                
            } else if(2 == nextCmdType) {
                // Arrival: posts 428 with arg1 1 and the floor in arg2. Floor and lattice are also
                // written into the message's pram1 and pram2.
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 428;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(iErrCode);
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 428;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(iErrCode);
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(429 == nextCmdType) {
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(429, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(3 == nextCmdType) {
                // Home reached: posts 429 with arg1 1 and the error code.
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 429;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 429;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }

            } else if(430 == nextCmdType) { // 设置接抛货板类型
                // Clapboard switch waiting for an idle board.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(430, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(4 == nextCmdType) {

                // Clapboard done: posts 430 with arg1 1 and the stored code as obj.
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 430;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 430;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(431 == nextCmdType) { // 开启制冷
                // Cooling waiting for an idle board; heating (432) and stop (433) follow the same
                // pattern.
                if(1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(431, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(5 == nextCmdType) {
				if(1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
		            msg.what = 431;
		            msg.arg1 = 1;
		            msg.arg2 = iErrCode;
		            m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
		        } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 431;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
			}else if(432 == nextCmdType) { // 开启加热
                // Heating waiting for an idle board.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(432, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(6 == nextCmdType) {
				if(1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
		            msg.what = 432;
		            msg.arg1 = 1;
		            msg.arg2 = iErrCode;
		            m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
		        } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 432;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
			}else if(433 == nextCmdType) { // 加热及制冷停止
                // Stop of cooling and heating waiting for an idle board.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(433, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(7 == nextCmdType) {
				if(1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
		            msg.what = 433;
		            msg.arg1 = 1;
		            msg.arg2 = iErrCode;
		            m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
		        } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 433;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
			}else if(434 == nextCmdType) { // 清故障
                // Clear-faults request waiting for an idle board.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(434, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(435 == nextCmdType) {
            	// The parameter query is attempted whatever the status. reqQueryParameters() still
            	// refuses when the writer is busy or no address is set.
            	m_WriteThread.setBusy(false);
                reqQueryParameters();
            } else if(436 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(436, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(437 == nextCmdType) {
            	// 437 sends no frame on idle; the writer is only freed.
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(437, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(438 == nextCmdType) {
            	// Set-id waiting for an idle board.
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(438, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(439 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(439, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(440 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(440, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(441 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(441, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(442 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(442, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(443 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(443, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(444 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(444, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            }else
            {
                // An unrecognised follow-up only frees the writer.
                m_WriteThread.setBusy(false);
            }
            
            // Every status reply except select, ship and test ship is also posted as 425, with the
            // status and the error code.
            if(445 != nextCmdType && 426 != nextCmdType && 451 != nextCmdType) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 425;
                msg.arg1 = m_iQueryStatus;
                msg.arg2 = iErrCode;
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
            }
            
            // Take-goods poll: started on goods waiting and cancelled on idle. It is left alone
            // during ship-progress checks.
            if (446 != nextCmdType) {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }
        } 
    	else if(cmdTypeWar.equals("02")) {
            
    		// 02 is the ship acknowledgement: 426 or 451 with arg2 1 when the error byte is 0 or
    		// 0x50–0x53, otherwise 3. The result object is m_currentSendMsg itself.
    		Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = cmdType;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            String cmdError = cmdData.substring(8, 10);
            boolean bSuccess = false;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
            if(0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
				msg.arg2 = 1;
				bSuccess = true;
			}else {
				msg.arg2 = 3;
			}
            m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess +" cmdType: " + cmdType );

            // An accepted ship is marked in progress, and status 2 is set first, because
            // reqQueryShipStatusDelay returns at once when the status is 1.
            if(426 == cmdType) {
                if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    // A rejected ship also reports failure on 446, with a copy of the request.
                    Message msgFailure = m_ReceiveHandler.obtainMessage();
                    msgFailure.what = 446;
                    msgFailure.arg1 = m_currentSendMsg.getSlotNo();
                    msgFailure.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msgFailure.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msgFailure);
                    msgFailure = null;
                    m_WriteThread.setBusy(false);
                }
			}else if(451 == cmdType){
				// An accepted test ship polls through 449 with follow-up 447.
				if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(447);
                } else {
                    Message msgFailure = m_ReceiveHandler.obtainMessage();
                    msgFailure.what = 447;
                    msgFailure.arg1 = m_currentSendMsg.getSlotNo();
                    msgFailure.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msgFailure.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msgFailure);
                    msgFailure = null;
                    m_WriteThread.setBusy(false);
                }
			}
            else {
                m_WriteThread.setBusy(false);
            }

        } 
    	else { 
            // 03 acknowledges a door frame; the command last sent chooses the sale, test or plain
            // variant.
            if(cmdTypeWar.equals("03")) {// 设置取货门控制
            	if(485 == cmdType){ // 出货
                    Message msgDoor = m_ReceiveHandler.obtainMessage();
                    msgDoor.what = 485;
                    msgDoor.arg1 = 0;
                    int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgDoor.arg2 = iErrCode;
                    msgDoor.obj = m_bDoorControlShip;
                    m_ReceiveHandler.sendMessage(msgDoor);
                    msgDoor = null;
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode );

                    // query
                    m_iQueryStatus = 2;
                    // Door during a sale: polls with follow-up 9 through 487, which runs only
                    // while m_bShipStatus is 1.
                    reqQueryDoorShipStatusDelay();
            	}else if(486 == cmdType){ // 出货测试
            		Message msgDoor = m_ReceiveHandler.obtainMessage();
                    msgDoor.what = 486;
                    msgDoor.arg1 = 0;
                    int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgDoor.arg2 = iErrCode;
                    msgDoor.obj = m_bDoorControlShipTest;
                    m_ReceiveHandler.sendMessage(msgDoor);
                    msgDoor = null;
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode );

                    // The test door is polled only when the error byte is 0 or 0x50–0x53.
                    if(iErrCode == 0 || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        // query
                        m_iQueryStatus = 2;
                        reqQueryStatusBusyDelay(10);
    				}
            	}else {		//	取货门控制
            		Message msgDoor = m_ReceiveHandler.obtainMessage();
                    msgDoor.what = 427;
                    msgDoor.arg1 = 0;
                    int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgDoor.arg2 = iErrCode;
                    msgDoor.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msgDoor);
                    msgDoor = null;
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode );

                    // Plain door: error 0 polls with follow-up 1, and 0x23 polls with -1, which
                    // only refreshes the status. Other codes end here.
                    if(iErrCode == 0) {
                        // query
                        m_iQueryStatus = 2;
                        reqQueryStatusBusyDelay(1);
                    } else if(0x23 == iErrCode) { // 正在执行
                        // query
                        m_iQueryStatus = 2;
                        reqQueryStatusBusyDelay(-1);
                    }
            	}
            } else if(cmdTypeWar.equals("04")) { // 升降机控制楼层
            	
                // Lifter acknowledgement: posts 428 with arg1 0 and the floor, and polls with code
                // 2 when the error byte is 0.
                Message msgLift = m_ReceiveHandler.obtainMessage();
                msgLift.what = 428;
                msgLift.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgLift.arg2 = m_iFloor;
                msgLift.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msgLift);
                msgLift = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(2);
                }
            } else if(cmdTypeWar.equals("05")) {	//升降电机回原点
            	
                // Home acknowledgement: posts 429 with arg1 0 and the error code, and polls with
                // code 3 on error 0.
                Message msgHome = m_ReceiveHandler.obtainMessage();
                msgHome.what = 429;
                msgHome.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgHome.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgHome);
                msgHome = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(3);
                }
            } else if(cmdTypeWar.equals("06")) {	//设置接物板模式
            	
                // Clapboard acknowledgement: posts 430 with the stored code, and polls with code 4
                // on error 0.
                Message msgClapBoard = m_ReceiveHandler.obtainMessage();
                msgClapBoard.what = 430;
                msgClapBoard.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgClapBoard.arg2 = iErrCode;
                msgClapBoard.obj = m_bClapBoardControl;
                m_ReceiveHandler.sendMessage(msgClapBoard);
                msgClapBoard = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(4);
                }
            } else if(cmdTypeWar.equals("07")) {	//制冷、加热控制
            	
                // Cooling and heating acknowledgement, posted under the command that was sent.
                Message msgEngine = m_ReceiveHandler.obtainMessage();
                msgEngine.what = cmdType;
                msgEngine.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgEngine.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgEngine);
                msgEngine = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;

                    // Follow-up codes 5, 6 and 7 for cooling, heating and stop. Any other cmdType
                    // leaves -1.
                    int iIntervalTime = -1;
                    if(431 == cmdType) {
                        iIntervalTime = 5;
                    } else if(432 == cmdType) {
                        iIntervalTime = 6;
                    } else if(433 == cmdType) {
                        iIntervalTime = 7;
                    }
                    reqQueryStatusBusyDelay(iIntervalTime);
                }
            } else if(cmdTypeWar.equals("50")) { // 清故障
            	
                // In this reply any status byte other than 00 to 02 becomes -1, while type 01
                // keeps the old value for unknown bytes.
                String cmdError = cmdData.substring(8, 10);
                if("00".equals(cmdError)) {
                    m_iQueryStatus = 1; // 查询
                } else if("01".equals(cmdError)) {
                    m_iQueryStatus = 2; // 执行
                } else if("02".equals(cmdError)) {
                    m_iQueryStatus = 3; // 回复
                } else {
                    m_iQueryStatus = -1;
                }
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);

                Message msgClear = m_ReceiveHandler.obtainMessage();
                msgClear.what = 434;
                msgClear.arg1 = m_iQueryStatus;
                msgClear.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgClear);
                msgClear = null;
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType );

                // Clear succeeded: the action resumes according to the code that caused it. A
                // selection reports success (arg2 0). A ship or test ship resends its frame in
                // mode 0, without the row/column data. Anything else updates the take-goods poll.
                if(iErrCode == 0) {
                	
                	
                	if(445 == nextCmdType) { // 区分是否驱动板不回复
                		
                        Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 445;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        if (80 == m_iPreErrCode) { // 0x50
                        	msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}else if (81 == m_iPreErrCode) { // 0x51
							msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}else if (82 == m_iPreErrCode) { // 0x52
							msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}else if (83 == m_iPreErrCode) { // 0x53
							msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}
                        
                	}else if(426 == nextCmdType){
                		if (80 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					}else if (81 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					}else if (82 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					}else if (83 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					} 
                	}else if(451 == nextCmdType){	//出货测试错误
                		if (80 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					}else if (81 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					}else if (82 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					}else if (83 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					} 
                	}else {
                		if(3 == m_iQueryStatus) {
                            reqQueryTakeGoodsStatusDelay();
                        }else if (1 == m_iQueryStatus) {
                            removeQueryTakeGoodsStatus();
                        }
					}
                    
                }else {
                	
                	// Clear failed: a selection gets the clear's error code, while a ship or test
                	// ship fails with the original code from m_iPreErrCode.
                	if(445 == nextCmdType) { // 区分是否驱动板不回复
                		Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 445;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.arg2 = iErrCode;
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgFainlure);
                	}else if(426 == nextCmdType){
                		Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 446;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.arg2 = 3;
                        m_currentSendMsg.setErrCode(m_iPreErrCode); // 具体错误码
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgFainlure);
                	}else if(451 == nextCmdType) {	//出货测试错误
                		Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 447;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.arg2 = 3;
                        m_currentSendMsg.setErrCode(m_iPreErrCode); // 具体错误码
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgFainlure);
                	}else {
                		if(3 == m_iQueryStatus) {
                            reqQueryTakeGoodsStatusDelay();
                        }else if (1 == m_iQueryStatus) {
                            removeQueryTakeGoodsStatus();
                        }
					}

                }
            } else if(cmdTypeWar.equals("51")) { // 查询温湿度
            	
				// 51 returns one parameter: the address at offset 8 and a 16-bit value at offsets
				// 10–14.
				Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = cmdType;
				String cmdError = cmdData.substring(8, 10);
                String hexWarHum = cmdData.substring(10, 14);
                msg.arg1 = Integer.parseInt(cmdError, 16);
                // The two value bytes form one number; 00FA gives 250.
                msg.arg2 = (int) (TcnUtility.hex4StringToDecimal(hexWarHum));

                // Address 43 is the temperature. arg1 becomes the machine index, and a reading
                // inside (-89, 800) other than FFFF is sent as text in tenths, so 250 gives
                // "25.0". Outside that range obj stays null.
                if(43 == msg.arg1) { // 温度
					
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					
					
					if (msg.arg2 > -89 && msg.arg2 < 800) {

						if (!"FFFF".equalsIgnoreCase(hexWarHum)) {
							m_bHaveTemp = true;
							float iCurFloatTemper = (TcnUtility.hex4StringToDecimal(hexWarHum) * 1f / 10);
							
							msg.obj = String.valueOf(iCurFloatTemper);
						}
					}
					// Pending messages with this code are dropped before posting, and a follow-up
					// with arg1 43 and arg2 -1 is scheduled 120000 ms later.
					m_ReceiveHandler.removeMessages(cmdType);
                    m_ReceiveHandler.sendMessage(msg);
                    // 120秒后再次发送该消息
                    sendMessageDelay(m_ReceiveHandler, cmdType, 43, -1, 120000L, null);
				}else {
                    // Other addresses, such as a parameter query, are posted as read: the address
                    // in arg1 and the value in arg2.
                    m_ReceiveHandler.sendMessage(msg);
                }
                
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("52")) { // 查询驱动板状态
            	
                // Driver-board reply: sets the status, posts 436 with status and error code, and
                // updates the take-goods poll.
                Message msgClapBoard = m_ReceiveHandler.obtainMessage();
                msgClapBoard.what = 436;
                String cmdError = cmdData.substring(8, 10);
                if("00".equals(cmdError)) {
                    m_iQueryStatus = 1; // 查询
                } else if("01".equals(cmdError)) {
                    m_iQueryStatus = 2; // 执行
                } else if("02".equals(cmdError)) {
                    m_iQueryStatus = 3; // 回复
                } else {
                    m_iQueryStatus = -1;
                }
                msgClapBoard.arg1 = m_iQueryStatus;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgClapBoard.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgClapBoard);
                msgClapBoard = null;
                m_WriteThread.setBusy(false);

                if(3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if(cmdTypeWar.equals("53")) { // 驱动返回状态
            	
                // Reply to the heating frames, posted under 495 or 496, whichever was sent, with
                // the decoded status and error code.
                Message msgClapBoard = m_ReceiveHandler.obtainMessage();
                msgClapBoard.what = cmdType;
                String cmdError = cmdData.substring(8, 10);
                if("00".equals(cmdError)) {
                    m_iQueryStatus = 1; // 查询
                } else if("01".equals(cmdError)) {
                    m_iQueryStatus = 2; // 执行
                } else if("02".equals(cmdError)) {
                    m_iQueryStatus = 3; // 回复
                } else {
                    m_iQueryStatus = -1;
                }
                msgClapBoard.arg1 = m_iQueryStatus;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgClapBoard.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgClapBoard);
                msgClapBoard = null;
                m_WriteThread.setBusy(false);

                if(3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if(cmdTypeWar.equals("80")) { // 设置 ID
            	
                // Set-id reply: the second byte, read as hex, goes in arg1 and its text in obj.
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 438;
                String cmdError = cmdData.substring(6, 8);
                msgParam.arg1 = Integer.parseInt(cmdError, 16);
                msgParam.obj = cmdError;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("81")) { // 设置 LIGHT_OUT_STEP
            	
                // Here the error byte comes first (offset 8) and the value second (offset 10), the
                // reverse of the status reply.
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 439;
                String cmdError = cmdData.substring(10, 12);
                msgParam.arg1 = Integer.parseInt(cmdError, 16);
                
                int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgParam.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("82")) { // 设置 PARAMETERS
            	
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 440;
                String cmdError = cmdData.substring(10, 12);
                msgParam.arg1 = Integer.parseInt(cmdError, 16);
                
                int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgParam.arg2 = iErrCode;
                // Bytes 5–6 form a 16-bit value; 01F4 gives 500, posted as an Integer in obj.
                int iTime = (int)(TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16)));
                msgParam.obj = iTime;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("83")) { //恢复出厂
            	
                // Factory-reset reply: the error byte is at offset 8 and goes in arg1.
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 441;
                int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgParam.arg1 = iErrCode;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("84")) { //光眼
            	
                // 00 means the light eye is fine (arg1 0) and any other byte gives 1. The floor
                // and direction of the request come back in arg2 and obj.
                Message backMsg = m_ReceiveHandler.obtainMessage();
                backMsg.what = 442;
                String strStatus = cmdData.substring(8, 10);
                if("00".equals(strStatus)) {
                    backMsg.arg1 = 0; // 光眼正常
                }else {
                    backMsg.arg1 = 1; // 光眼异常
                }
                
                backMsg.arg2 = m_iFloor;
                backMsg.obj = m_iDirection;
                m_ReceiveHandler.sendMessage(backMsg);
                backMsg = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("85")) { //出货监测
            	
                // 01 means goods were detected (arg1 1); any other byte gives 0. The raw text goes
                // in obj.
                Message backMsg = m_ReceiveHandler.obtainMessage();
                backMsg.what = 443;
                String strStatus = cmdData.substring(8, 10);
                if("01".equals(strStatus)) {
                    backMsg.arg1 = 1; // 有货
                }else {
                    backMsg.arg1 = 0; // 无货
                }
                
                backMsg.obj = strStatus;
                m_ReceiveHandler.sendMessage(backMsg);
                backMsg = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("86")) { //螺线管开关状态
            	
                // Bytes other than 00 and 01 leave arg1 unset; the raw text is always in obj.
                Message backMsg = m_ReceiveHandler.obtainMessage();
                backMsg.what = 444;
                String strStatus = cmdData.substring(8, 10);
                if("00".equals(strStatus)) {
                    backMsg.arg1 = 0; // 关
                } else if("01".equals(strStatus)) {
                    backMsg.arg1 = 1; // 开
                }
                
                backMsg.obj = strStatus;
                m_ReceiveHandler.sendMessage(backMsg);
                backMsg = null;
                m_WriteThread.setBusy(false);
            }
            else {
                // An unknown reply type only frees the writer.
                m_WriteThread.setBusy(false);
            }
        }
    }

    public int getSlotNoFromRowColumn(int i, int j) {
        return -1;
    }

    /**
     * 通讯协议校验
     *
     * @param revive_msg 底板返回信息
     */
    public void protocolAnalyse(String revive_msg) {
        // 串口返回的数据非空校验
        if (revive_msg == null || revive_msg.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterRowCol", "protocolAnalyse",
                    "protocolAnalyse()" + " data: " + revive_msg + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        // 收到的消息以 '02' 开头 , '03' 结尾
        m_read_sbuff.append(revive_msg);
        // Scanning starts only when both 02 and 03 appear somewhere in the text. Each pass
        // consumes a frame, discards text before a candidate start, or stops to wait for more. At
        // least 12 characters, a frame with a two-byte payload, are needed.
        if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0) {
            try {
                while (m_read_sbuff.length() >= 12) {
                    // Offsets are counted in characters, so a byte can start only at an even
                    // offset.
                    int indexS = m_read_sbuff.indexOf("02"); // 返回消息中所包含的子字符串第一次出现的索引数
                    int indexE = m_read_sbuff.indexOf("03");
                    if (indexE >= 0) {
                        // "02" 出现在 "03" 之后：丢弃 "02" 之前的数据
                        if ((indexS > indexE) && (indexS % 2 == 0) && (indexE % 2 == 0)) {
                            // A 03 before the first 02, both on byte boundaries, is stray text, so
                            // everything before the 02 is dropped.
                            m_read_sbuff.delete(0, indexS);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol",
                                    "protocolAnalyse",
                                    "protocolAnalyse()" + " Error indexS: " + indexS + " indexE: " + indexE
                                            + " m_read_sbuff: "
                                            + m_read_sbuff);
                        } else {
                            // 没有收到“02”的情况：清空缓冲区
                            if (indexS < 0) {
                                // No 02 at all: nothing can start a frame, so the whole buffer is
                                // emptied.
                                m_read_sbuff.delete(0 , m_read_sbuff.length());
                            } else {
                                // "02" 不在偶数位置：跳过该位置
                                if (indexS % 2 != 0) {
                                    // A 02 at an odd offset straddles two bytes, as in "A02B", so
                                    // the text up to and including it is skipped.
                                    if (m_read_sbuff.length() > ( indexS + 2)) {
                                        m_read_sbuff.delete(0 , indexS + 2);
                                    } else {
                                        m_read_sbuff.delete(0 , m_read_sbuff.length());
                                    }
                                } else
                                {
                                    // The length byte is read only once the 02, the length and at
                                    // least four more bytes of text have arrived.
                                    if (m_read_sbuff.length() >= (12 + indexS)) {
                                        // 截取数据长度
                                        int iSlotLen = Integer.valueOf(m_read_sbuff.substring((indexS + 2),
                                                (indexS + 4)), 16); // 数据长度位
                                        // A length above 15 (0x0F) cannot be a frame here, so this
                                        // 02 is skipped and scanning starts again.
                                        if (iSlotLen > 15) {// 数据长度超过最大值，认为不合法
                                            m_read_sbuff.delete(0 , indexS + 2);
                                        } else { // 合法值
                                            String substr = m_read_sbuff.substring((indexS + 4));
                                            // The method waits until payload, ETX and check byte
                                            // (2L + 4 characters) have all arrived.
                                            if ((substr.length()) >= (iSlotLen * 2 + 4)) {
                                                String cmd = substr.substring( iSlotLen * 2, (iSlotLen * 2 + 2));
                                                if (cmd.equals("03")) {
                                                    // Frame text is 02, the length, L payload bytes, 03
                                                    // and one check byte: 8 + 2L characters. With L = 4
                                                    // at offset 0, the first 16 characters form the
                                                    // frame.
                                                    String msgInfo = m_read_sbuff.substring(indexS, (8 + iSlotLen * 2 + indexS));
                                                    // If commondAnalyse sends a new frame, writeData
                                                    // empties the buffer, so the length checks below
                                                    // find nothing left to cut.
                                                    commondAnalyse(m_iCmdType, m_iNextCmd, msgInfo);
                                                    // Removes the consumed frame; anything after it
                                                    // stays for the next pass.
                                                    if ((8 + iSlotLen * 2 + indexS) < m_read_sbuff.length()) {
                                                        m_read_sbuff.delete(0 ,8 + iSlotLen * 2 + indexS);
                                                    } else if ((8 + iSlotLen * 2 + indexS) == m_read_sbuff.length()) {
                                                        m_read_sbuff.delete(0 , m_read_sbuff.length());
                                                    }
                                                } else {
                                                    // 结尾不是 "03"：跳到下一个 "02"，没有则清空
                                                    int offset = m_read_sbuff.indexOf("02", (indexS + 2));
                                                    // No 03 where the length says: scanning resumes at
                                                    // the next 02 after this one, or the buffer is
                                                    // cleared if there is none.
                                                    if (offset > 0) {
                                                        m_read_sbuff.delete(0 , offset);
                                                    } else {
                                                        m_read_sbuff.delete(0 , m_read_sbuff.length());
                                                    }
                                                }
                                            } else {
                                                TcnLog.getInstance().LoggerDebug("ComponentBoard",
                                                        "DriveControlLifterRowCol", "protocolAnalyse",
                                                        "protocolAnalyse() subStr break m_read_sbuff: "
                                                                + m_read_sbuff);
                                                // Partial frame: the text is kept until the next
                                                // call adds the rest.
                                                break;
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol",
                                "protocolAnalyse", "protocolAnalyse()" + " break m_read_sbuff: " + m_read_sbuff);
                        // No 03 in the buffer yet: the method waits for more input.
                        break;
                    }
                } // while
            } catch (Exception e) {

                // Any parse error, such as bad hex in the length byte, empties the buffer so that
                // later input can still be parsed.
                if (m_read_sbuff != null) // 出现异常后清空，确保后面能够继续运行
                {
                    m_read_sbuff.delete(0 ,m_read_sbuff.length());
                }
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterRowCol", "protocolAnalyse",
                        "protocolAnalyse Exception " + " e: " + e);
            }
        }
    }

    /**
     * 货道组序号 g 转化为两位数字的字符串
     * 00 01 02 03 04 05 06 07 08 09
     * 0 1 2 3 4 5 6 7 8 9
     *
     * @param b 主板返回数据中 货道组序号 开始位置指定长度的值.
     * @return String
     */
    private String getGroup(byte b) {
        // 0 to 9 become "00" to "09"; any other value gives an empty string.
        return (b == 0x00) ? "00" : ((b == 0x01) ? "01"
                                                 : ((b == 0x02) ? "02" : ((b == 0x03) ? "03" : ((b == 0x04) ? "04"
                                                                                                            : ((b == 0x05) ? "05" : ((b == 0x06) ? "06" : ((b == 0x07) ? "07" : ((b == 0x08) ? "08" : ((b == 0x09) ? "09"
                                                                                                                                                                                                                    : "")))))))));
    }

    /**
     * 货道组序号 位置转化为两位数字的字符串
     * 00 01 02 03 04 05 06 07 08 09
     * 0 1 2 3 4 5 6 7 8 9
     *
     * @param bGroupNo 主板返回数据中 货道组序号
     * @return String
     */
    private String getGroupNumber(byte bGroupNo) {
        // Same mapping, but values outside 0 to 9 give "FF".
        return (bGroupNo == 0x00) ? "00"
                                  : ((1 == bGroupNo) ? "01"
                                                     : ((2 == bGroupNo) ? "02"
                                                                        : ((3 == bGroupNo) ? "03" : ((4 == bGroupNo) ? "04"
                                                                                                                     : ((5 == bGroupNo) ? "05"
                                                                                                                                        : ((6 == bGroupNo) ? "06"
                                                                                                                                                           : ((7 == bGroupNo) ? "07" : ((8 == bGroupNo) ? "08"
                                                                                                                                                                                                                       : ((9 == bGroupNo) ? "09"
                                                                                                                                                                                                                                          : "FF")))))))));
    }

    /**
     * 判断是否是异常处理消息类型
     *
     * @param cmdType 命令类型
     * @return false 不是异常处理消息 true 异常处理消息
     */
    private boolean isErrHandleCode(int cmdType) {
        // True for 80 to 83 (0x50 to 0x53), the codes answered by clearing faults and retrying.
        return ((80 == cmdType) || (81 == cmdType) || (82 == cmdType) || (83 == cmdType));
    }
}
