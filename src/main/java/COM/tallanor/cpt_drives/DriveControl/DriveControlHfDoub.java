/*
 * Drives a two-sided drive board over serial. Caller requests become byte frames for WriteThread,
 * and the hex text that protocolAnalyse receives becomes Android Handler messages. Two frame
 * families coexist: six-byte frames whose bytes come in value/complement pairs, answered by
 * ten-character packets that commondAnalyseOrig parses, and 0x02…0x03 length frames that
 * commondAnalyse parses. m_iCmdType, set when a frame is written, chooses between the parsers.
 * Long actions take several Handler round trips: a request stores m_iNextCmd and sends a status
 * query, the status reply sends the real frame, and its acknowledgement starts a one-second poll
 * that posts the outcome. Retries and polls move forward only when the receiver of these messages
 * calls back into handleBusyMessage and the loop methods.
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
 * Process-wide singleton that holds the protocol codes, parameter addresses and left/right state,
 * and owns the single WriteThread started by init.
 * <p>
 * Drives a command queue through handler message 852, repeated every 50 ms. A queued command ends
 * when it is dispatched, when its retry count runs out, or when its time span runs out. The left
 * and right sides each keep their own current-message holder.
 * <p>
 * Builds command frames, writes them through m_WriteThread and schedules polling through
 * m_ReceiveHandler. The left and right sides keep separate current messages and status fields.
 * <p>
 * Drives one controller through its write thread. Most requests first send a status query and
 * record in m_iNextCmd which command to run once that query completes.
 * <p>
 * Builds fixed-layout frames (0x02 head, length, command, payload, sum checksum, 0x03 tail, XOR
 * checksum) and hands them to the write thread.
 * <p>
 * Builds framed requests for the board and turns its replies into Handler messages, keyed by the
 * pending command type.
 * <p>
 * Parses hex reply frames from a drive board with a left and a right door and turns them into
 * Handler messages. Each side keeps its own query status, ship status, test status and current
 * MsgToSend. Almost every parse path ends with m_WriteThread.setBusy(false), which lets the writer
 * send the next frame; any new branch must do the same.
 */
public class DriveControlHfDoub {
    /**
     * The floor constants run from 0 to 7, one below the labels "1" to "8" held in FLOOR_ALL_DATA.
     * reqLightDetect(String) passes one-based floors 1-8 into m_iFloor, which is then sent as-is
     * in the light-detect frame.
     */
    public final static int ADDR_FLOOR_0 = 0;
    public final static int ADDR_FLOOR_1 = 1;
    public final static int ADDR_FLOOR_2 = 2;
    public final static int ADDR_FLOOR_3 = 3;
    public final static int ADDR_FLOOR_4 = 4;
    public final static int ADDR_FLOOR_5 = 5;
    public final static int ADDR_FLOOR_6 = 6;
    public final static int ADDR_FLOOR_7 = 7;

    /**
     * The parameter addresses from here down are what reqQueryParameters and reqSetParameters
     * place in byte 4 of their frames through m_iParmAddr. Each fits in one byte. The 0x51 reply
     * hands the address back in arg1, read from characters 8-10 of the reply text.
     */
    public final static int ADDR_LIGHT_DEGREE = 8;//aa光幕点亮时,货道电机自动调整速度,bb光幕熄灭后,按原速度旋转货道
    public final static int ADDR_LIGHT_DIRRECTION = 9;//01屏蔽,00只屏蔽A->B,01屏蔽A,B光淹,02只屏蔽B->A
    public final static int ADDR_OPEN_DOOR_TIMEOUT = 10;//aa自动开门和收货开门指令发出后，门控板等待车控板查询时间。超过时间歼开门动作，时间范围为9-99，单位ms
    public final static int ADDR_LOCK_DOOR_TIMEOUT = 11;//aa1路交货完成后锁仓门延迟时间，延迟时间为9-99，单位为100ms
    /**
     * In each current group the MAX address sits one below its MIN address (12 before 13, 15
     * before 16, 18 before 19, and so on) and BREAK follows MIN. Code that walks these addresses
     * must not assume the order MIN, MAX, BREAK.
     */
    public final static int ADDR_CURRENT_MIN_1 = 13;//aa马达电流阀值，范围(5~99), 单位 10mA
    public final static int ADDR_CURRENT_MAX_1 = 12;//bb马达电流阀值，范围(5~99), 单位 10mA
    public final static int ADDR_CURRENT_BREAK_1 = 14;//aa马达电流值，范围(5~99), 单位 10mA
    public final static int ADDR_CURRENT_MIN_2 = 16;
    public final static int ADDR_CURRENT_MAX_2 = 15;
    public final static int ADDR_CURRENT_BREAK_2 = 17;
    public final static int ADDR_CURRENT_MIN_3 = 19;
    public final static int ADDR_CURRENT_MAX_3 = 18;
    public final static int ADDR_CURRENT_BREAK_3 = 20;
    public final static int ADDR_CURRENT_MIN_4 = 22;
    public final static int ADDR_CURRENT_MAX_4 = 21;
    public final static int ADDR_CURRENT_BREAK_4 = 23;
    public final static int ADDR_CURRENT_MIN_5 = 25;
    public final static int ADDR_CURRENT_MAX_5 = 24;
    public final static int ADDR_CURRENT_BREAK_5 = 26;
    public final static int ADDR_LIFTER_TYPE = 27;//aa升降类型	升降类型，00：无升降；01：皮带；02：弹簧；03：首尾取

    public final static int ADDR_SHIP_DETECT = 28;//aa出货检测类型/单双产品，出货检测，00：不检测；01: 检测到货；02：二次扭蛋；出货检测，00单产品；01双产品
    public final static int ADDR_MAX_VOLTAGE = 29;//aa最大出货电压，范围(00~99)*100
    public final static int ADDR_RISE_BUFFER_STEP = 30;//aa上升缓冲步数，范围(0-99)，单位10步
    public final static int ADDR_RISE_BUFFER_SPEED = 31;//aa上升缓冲速度，范围(0-99)，单位减50ms
    public final static int ADDR_GODOWN_SPEED = 32;//aa下降速度，范围(0-99)，单位减50ms, ID>16有效
    public final static int ADDR_DOWN_DEC_SPEED = 33;//aa下降减速，范围(0-99)，单位减50ms, ID>16有效
    public final static int ADDR_BACK_SPEED = 34;//aa后退速度，范围(0-99)，单位减50ms, ID>16有效
    public final static int ADDR_BACK_STEP = 35;//aa后退步数，范围(0-99)，单位10步
    public final static int ADDR_LEAVE_LIGHT_SPEED = 36;//aa离开光电速度，范围(0-99)，单位减50ms

    public final static int ADDR_SHIP_FAULT_DOWN_STEP = 37;//aa10次出货失败后下降保持步数，范围(0-150)，单位步（0-15步）
    public final static int ADDR_SHIP_FAULT_UP_STEP = 38;//aa10次出货失败后上升保持步数，范围(0-150)，单位步（0-15步）

    public final static int ADDR_LIGTH_FILTER_TIME = 39;//aa出货在该参数(范围0~99)*20ms时间内，不响应光电，过了这个时间才打开使能
    public final static int ADDR_LIGTH_OUT_STEP_MAX = 40;//aa出货判断为成功出货光电的出货步数

    public final static int ADDR_LIGTH_BLOCK_TIME_MAX = 41;//aa光电（仅针对板载光电）遮挡时间超过该参数时不再出货，范围(0-99), 单位1s, 0表示不起效 
    public final static int ADDR_ANTI_THEFT_BOARD = 42; //防盗板电平数据(非防盗板驱动忽略)                                  ;ad00低电平；01高电平；02半高电平；
    /**
     * 43 is 0x2B. reqQueryTemp sends this address for machine types other than 2 and 3, and it is
     * the only address whose 0x51 reply commondAnalyse turns into a temperature string and a
     * m_bHaveTemp update.
     */
    public final static int ADDR_TEMPERATURE = 43; //设置温度范围; -9~99 负数范围-1~-9 
    public final static int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;//00不清除： 01遮挡后清除
    public final static int ADDR_DOOR_SWITCH = 45;//00无检测,不检查门开关,   FF有检测,只检测门开关

    /**
     * The command codes serve three roles: m_iCmdType for the frame in flight, m_iNextCmd for the
     * step deferred until the next status reply, and the what field of the Handler messages that
     * carry results. isOrigCmd sorts them into the complement-paired family and the 0x02…0x03
     * family.
     */
    public final static int CMD_INVALID = -1;
    public final static int CMD_QUERY_STATUS = 825;
    public final static int CMD_LIFTER_UP = 828;//车控提升到达待推位置
    public final static int CMD_LIFTER_BACK_HOME = 829;//车控提升到达货道位置
    public final static int CMD_TAKE_GOODS_DOOR = 827;
    public final static int CMD_OPEN_HEART = 832;//收集点加热启动
    public final static int CMD_CLOSE_COOL_HEAT = 833;//收集点加热停止
    public final static int CMD_CLOSE_COOL_HEAT_SPRING = 898;//弹簧收集点加热停止
    public final static int CMD_OPEN_COOL = 831;//收集点制冷启动
    public final static int CMD_HEAT_OPEN = 896;//收集点加热启动
    public final static int CMD_COOL_OPEN = 895;//收集点制冷启动
    public final static int CMD_CLAPBOARD_SWITCH = 830; //电机门控制
    public final static int CMD_TAKEGOODS_FIRST = 853;//货道电机优先启动


    /**
     * The ERROR_CODE_* values are compared with the error byte that commondAnalyse reads in hex
     * from characters 10-12 of a status or acknowledgement reply. Of these, isErrHandleCode treats
     * 34, 35, 36, 64 and 80 as recoverable through a clear-faults round trip. Any other non-zero
     * value is reported to the receiver as it is.
     */
    public final static int ERROR_CODE_0 = 0; //掉电重启
    public final static int ERROR_CODE_1 = 1; //货道电机没有动作
    public final static int ERROR_CODE_2 = 2;//货道电机有动作，但本货道异常
    public final static int ERROR_CODE_3 = 3;//其它货道有异常，等待推货
    public final static int ERROR_CODE_4 = 4;// 接货门状态异常
    public final static int ERROR_CODE_5 = 5;//机子处于取物完成状态
    public final static int ERROR_CODE_6 = 6;// 升降位置异常
    public final static int ERROR_CODE_7 = 7;//接货门关闭时机子没有应答
    public final static int ERROR_CODE_8 = 8;//接货门打开时机子没有应答
    public final static int ERROR_CODE_9 = 9;//升降电机转动,但没有动作
    public final static int ERROR_CODE_10 = 10;//停止命令时，电机无法停止
    /**
     * This is the only negative error code. The parsers never produce it from a reply byte,
     * because a two-digit hex field parses to 0-255.
     */
    public final static int ERROR_CODE_BUSY = -5;//车控板忙

    public final static int ERROR_CODE_10i = 11;//停止命令时，电机无法停止, 无返回数据

    public final static int ERROR_CODE_20i = 21;//升降回到原点，没有动作

    public final static int ERROR_CODE_30 = 30;//1s内回零判断为无商品卡货-光线遮挡
    public final static int ERROR_CODE_31 = 31;//1s内上升码盘不出步，判断为无商品卡货-光幕没有遮挡
    public final static int ERROR_CODE_32 = 32;//上升至待取口，光电没有超过5s被遮挡
    public final static int ERROR_CODE_33 = 33;// 货道电机规定时间旋转1s内不到位，判断为货道堵货-门口传感器未检测
    public final static int ERROR_CODE_34 = 34; //升降电机规定时间1s内不到位，判断为升降电机故障
    public final static int ERROR_CODE_35 = 35;//最大升降电机电流大于设置值
    public final static int ERROR_CODE_36 = 36;//货道电机没有出步
    public final static int ERROR_CODE_37 = 37;//长时间遮挡
    public final static int ERROR_CODE_40 = 40;//货道启动不了
    public final static int ERROR_CODE_41 = 41;//光电脉冲出步异常
    public final static int ERROR_CODE_42 = 42;//异常下降
    public final static int ERROR_CODE_43 = 43;//门开关状态
    public final static int ERROR_CODE_44 = 44;//异常遮挡
    public final static int ERROR_CODE_45 = 45;//货道电机丢步
    public final static int ERROR_CODE_46 = 46;//低压
    public final static int ERROR_CODE_47 = 47;//过压
    public final static int ERROR_CODE_48 = 48;//防盗板异常
    public final static int ERROR_CODE_49 = 49;//推货电机故障
    public final static int ERROR_CODE_50 = 50;//超出指定时间判定为电机堵转
    public final static int ERROR_CODE_51 = 51;//低速堵转
    public final static int ERROR_CODE_52 = 52;//货道过流
    public final static int ERROR_CODE_53 = 53;//货道过流 待查询查询应答时，推板在待取位置且开关输入口时1“,
    //不在待取位置或不是开关输入口时“0"
    public final static int ERROR_CODE_54 = 54;//车控板MOSFET故障
    public final static int ERROR_CODE_55 = 55;//过流点标并启动推货,待查询查询应答
    public final static int ERROR_CODE_56 = 56;//推货完成时货道遮挡,待查询查询应答
    public final static int ERROR_CODE_57 = 57;//推货完成时货道不遮挡,待查询查询应答
    public final static int ERROR_CODE_58 = 58;//待推位光电异常,待查询查询应答
    public final static int ERROR_CODE_59 = 59;//出货超时，待查询查询应答
    public final static int ERROR_CODE_60 = 60;//货道未堵获,待查询查询应答
    public final static int ERROR_CODE_61 = 61;//出货异常，待查询查询应答

    public final static int ERROR_CODE_64 = 64;
    public final static int ERROR_CODE_80 = 80;//皮带短接
    public final static int ERROR_CODE_127 = 127;//无响应

    /**
     * ERROR_CODE_ORIG_* are the results getOrigErrCode returns for ten-character replies. The two
     * result characters are read as a decimal number and returned as that number, so "33" gives
     * 0x21 (ERROR_CODE_ORIG_33) and "91" gives 0x5B. "00" becomes 0xFF (ERROR_CODE_ORIG_255).
     */
    public final static int ERROR_CODE_ORIG_0 = 0x00;//没有错误
    public final static int ERROR_CODE_ORIG_1 = 0x01;//电机不转
    public final static int ERROR_CODE_ORIG_2 = 0x02;//出货不到位
    public final static int ERROR_CODE_ORIG_3 = 0x03;//货物卡住
    public final static int ERROR_CODE_ORIG_4 = 0x04;//没有检测到货物
    public final static int ERROR_CODE_ORIG_16 = 0x10;//整机上电，需下发复位指令至车控
    public final static int ERROR_CODE_ORIG_17 = 0x11;//当前车控处于自检阶段，需下发复位指令至车控
    public final static int ERROR_CODE_ORIG_18 = 0x12;//当前车控可以接收指令，无需下发复位指令
    public final static int ERROR_CODE_ORIG_19 = 0x13;//车控进入测试模式，需下发复位指令至车控
    public final static int ERROR_CODE_ORIG_32 = 0x20;//升降马达错误
    public final static int ERROR_CODE_ORIG_33 = 0x21;//门没有打开
    public final static int ERROR_CODE_ORIG_34 = 0x22;//门没有关闭
    public final static int ERROR_CODE_ORIG_35 = 0x23;//用户没有门
    public final static int ERROR_CODE_ORIG_48 = 0x30;//推货板不在位
    public final static int ERROR_CODE_ORIG_49 = 0x31;//升降且要检测提升待推位
    public final static int ERROR_CODE_ORIG_50 = 0x32;//升降且无需检测提升待推位
    public final static int ERROR_CODE_ORIG_51 = 0x33;//无升降优先检测货物否则检测门
    public final static int ERROR_CODE_ORIG_64 = 0x40;//货物还没有取
    public final static int ERROR_CODE_ORIG_65 = 0x41;//货物已经被取
    public final static int ERROR_CODE_ORIG_66 = 0x42;//未提升待推位
    public final static int ERROR_CODE_ORIG_67 = 0x43;//已完全推货到位，准备返回待取位置
    public final static int ERROR_CODE_ORIG_80 = 0x50;//升降马达运行时间超时
    public final static int ERROR_CODE_ORIG_81 = 0x51;//升降皮带错误
    public final static int ERROR_CODE_ORIG_82 = 0x52;//返回待取位置超时
    public final static int ERROR_CODE_ORIG_83 = 0x53;//提升待推位置超时
    public final static int ERROR_CODE_ORIG_84 = 0x54;//提升待推位置且检测到货超时
    public final static int ERROR_CODE_ORIG_86 = 0x56;//待取超时
    public final static int ERROR_CODE_ORIG_87 = 0x57;//推货形成
    public final static int ERROR_CODE_ORIG_90 = 0x5A;//推货马达运行时间超时
    public final static int ERROR_CODE_ORIG_91 = 0x5B;//推货皮带错误
    public final static int ERROR_CODE_ORIG_255 = 0xFF;//无指令响应


    /**
     * These follow m_iQueryStatus. In the status, fault-clear, driver-query and switch replies,
     * status byte "00" sets 1, "01" sets 2 and "02" sets 3. The 0x01 status reply also maps "04"
     * to 4 and, on the left side only, "FF" to -1 (STATUS_INVALID).
     */
    public final static int STATUS_FREE = 0x01; //空闲状态
    public final static int STATUS_BUSY = 2; //忙
    public final static int STATUS_WAIT_TAKE_GOODS = 3; //等待取货状态
    public final static int STATUS_HEATING = 4; //加热中
    public final static int STATUS_HEATING_START = 5; //开始加热
    public final static int STATUS_HEATING_END = 6; //加热结束
    public final static int STATUS_SLOTNO_NOT_EXISTS = 0xFF; //货道号不存在

    public final static int STATUS_INVALID = -1; //没有任务状态


    /**
     * The SELECT_* values match arg2 of the CMD_SELECT_SLOTNO (845) message. It is 0 when the
     * chosen side replies free with no error, -1 when it replies busy (status 2 or 4), and -2 when
     * it waits for pickup (status 3). Any other arg2 is a raw error code.
     */
    public final static int SELECT_SUCCESS = 0;     //选货成功
    public final static int SELECT_BUSY = -1; //忙碌中
    public final static int SELECT_WAIT_TAKE_GOODS = -2; //等待取货状态

    /**
     * writeData maps serial types 1-4 to the same writer group. Any other value, including
     * GROUP_SERIPORT_NONE, is sent on group 1.
     */
    public final static int GROUP_SERIPORT_NONE = -1; //没有设置任何串口组
    public final static int GROUP_SERIPORT_1 = 1; //串口1发送命令号
    public final static int GROUP_SERIPORT_2 = 2; //串口2发送命令号
    public final static int GROUP_SERIPORT_3 = 3; //串口3发送命令号
    public final static int GROUP_SERIPORT_4 = 4; //串口4发送命令号


    public final static int DO_START = 0;  //开始执行初始化动作
    public final static int DO_END = 1;    //初始化完成

    public final static int DO_NONE = -1;    //不用动作


    /**
     * The SHIP_STATUS_* values follow m_bShipStatus, its test and right counterparts, and arg2 of
     * the 846/847/881/882 messages. ship and shipTest post 1 before any frame goes out; 2 means
     * success and 3 failure. 4 is posted when the side is already waiting for pickup at the moment
     * a vend would start.
     */
    public final static int SHIP_STATUS_INVALID = -1; //还没收到出货状态
    public final static int SHIP_STATUS_SHIPING = 1; //出货中
    public final static int SHIP_STATUS_SUCCESS = 2; //出货成功
    public final static int SHIP_STATUS_FAIL = 3;    //出货失败
    public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;    //出货失败，但也有可能掉货不需要人工处理
    public final static int SHIP_STATUS_SUCCESS_FREE = 5;    //出货成功 货物已被取走,机器已恢复空闲状态 针对QUERY_CMD_TAKE_GOODS_DOOR

    /**
     * The QUERY_CMD_* values equal the completion steps 1-7 that the acknowledgement branches pass
     * to reqQueryStatusBusyDelay. The first free or waiting status reply after that posts
     * completion of the door, lifter, homing, clapboard, cool, heat or close action. QUERY_STATUS
     * and QUERY_CMD_TAKE_GOODS_DOOR share the value 1.
     */
    private final static int QUERY_STATUS = 1;                    //轮询当前状态
    private final static int QUERY_CMD_TAKE_GOODS_DOOR = 1;    //轮询当前状态
    private final static int QUERY_CMD_LIFTER_UP = 2;    //轮询当前状态
    private final static int QUERY_CMD_LIFTER_BACK_HOME = 3;    //轮询当前状态
    private final static int QUERY_CMD_CLAPBOARD_SWITCH = 4;    //轮询当前状态
    private final static int QUERY_CMD_OPEN_COOL = 5;    //轮询当前状态
    private final static int QUERY_CMD_OPEN_HEART = 6;    //轮询当前状态
    private final static int QUERY_CMD_CLOSE_COOL_HEAT = 7;    //轮询当前状态

    /**
     * m_iMachType decides which parameter address reqQueryTemp asks for: 2 gives 0x39, 3 gives
     * 0x3A, and any other value gives 0x2B.
     */
    public final static int MACH_TYPE_LIFT = 1; //升降机
    public final static int MACH_TYPE_HEFAN = 2; //盒饭机
    public final static int MACH_TYPE_SX = 3; //货柜机

    /**
     * These codes, together with CMD_CLEAN_FAULTS and CMD_QUERY_DRIVER_CMD just above, belong to
     * the framed family. Each is sent only after a status reply shows the left side free, and its
     * reply is matched by the command byte at characters 4-6 (0x50 to 0x86).
     */
    public final static int CMD_QUERY_PARAMETERS = 835;        //读取下位机的参数
    public final static int CMD_SET_LIGHT_OUT_STEP = 839;        //车控板接近感光光线接收器，向上码盘旋转n步类推
    public final static int CMD_SET_ID = 838;        //设置ID 拔码地址
    public final static int CMD_SET_PARAMETERS = 840;        //设置下位机的参数
    public final static int CMD_FACTORY_RESET = 841;
    public final static int CMD_DETECT_LIGHT = 842;        //车控板检测接近光电开关是否被遮挡
    public final static int CMD_DETECT_SHIP = 843;        //车控板检测出货 出货货物状态
    public final static int CMD_DETECT_SWITCH_INPUT = 844;        //车控板检测输入口闭合
    public final static int CMD_SELECT_SLOTNO = 845;        //选货
    public final static int CMD_QUERY_SHIP_STATUS = 846;        //查询当前出货状态
    public final static int CMD_QUERY_SHIP_TEST_STATUS = 847;        //查询当前测试出货状态
    /**
     * The *_LOOP codes are Handler message types for the one-second polls. 848 and 883 poll ship
     * results, 849 and 884 poll busy sides, and 850 and 889 poll pickup. Each poll is reposted
     * only while its side's status still calls for it.
     */
    public final static int CMD_QUERY_SHIP_STATUS_LOOP = 848;
    public final static int CMD_QUERY_SHIP_STATUS_LOOP_RIGHT = 883;
    public final static int CMD_QUERY_STATUS_LOOP = 849;
    public final static int CMD_SET_SWITCH_OUTPUT_STATUS = 837;
    public final static int CMD_QUERY_STATUS_LOOP_RIGHT = 884;
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 850;
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP_RIGHT = 889;
    public final static int CMD_SHIP_TEST = 851;                    //出货测试
    public final static int CMD_BUSY = 852;                    //仍在出货
    /**
     * These are the arg1 values of the CMD_DETECT_LIGHT (842) message: status byte "00" gives 0
     * and any other byte gives 1.
     */
    public final static int CMD_DETECT_LIGHT_BLOCKED = 0;        //被遮挡
    public final static int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;    //没被遮挡

    /**
     * For CMD_DETECT_SHIP (843) the parser sets arg1 to 1 only for status byte "01" and to 0 for
     * anything else, so these two values are the only ones produced.
     */
    public final static int CMD_DETECT_SHIP_NO_GOODS = 0;      //没有货物
    public final static int CMD_DETECT_SHIP_HAVE_GOODS = 1;    //有货物

    /**
     * CMD_DETECT_SWITCH_INPUT (844) replies set arg1 to 0 for "00" and to 1 for "01". Any other
     * byte is still sent as text in obj but does not set arg1.
     */
    public final static int DETECT_SWITCH_INPUT_CONNECT = 0;    //连接，低电平
    public final static int DETECT_SWITCH_INPUT_DISCONNECT = 1;    //断开，高电平

    public final static String STATUS_SWITCH_OUTPUT_0 = "00";
    public final static String STATUS_SWITCH_OUTPUT_1 = "01";

    public final static String LIGHT_DIRECTION_0 = "00";
    public final static String LIGHT_DIRECTION_1 = "01";
    /**
     * Codes 859-866 are sent as six-byte complement-paired frames. isOrigCmd routes their replies
     * to commondAnalyseOrig, which posts a message with the same code.
     */
    public final static int CMD_SET_SLOTNO_SPRING = 859;        //弹簧电机运动到n货道
    public final static int CMD_REQ_SHIP = 826;                //请求出货,电机不会停止，有自动停止功能
    public final static int CMD_SET_SLOTNO_BELTS = 860;        //传动电机运动到n货道
    public final static int CMD_SET_SLOTNO_ALL_SPRING = 861;    //弹簧运动到所有货道
    public final static int CMD_SET_SLOTNO_ALL_BELT = 862;        //传动电机运动到所有货道
    public final static int CMD_SET_SLOTNO_SINGLE = 863;        //选择单产品货道
    public final static int CMD_SET_SLOTNO_DOUBLE = 864;        //选择双产品货道
    public final static int CMD_SET_SLOTNO_ALL_SINGLE = 865;    //选择单产品所有货道
    public final static int CMD_REQ_QUERY_SLOTNO_EXISTS = 866;  //请求查询某个货道是否存在指令
    public final static int CMD_QUERY_SLOTNO_EXISTS = 856;      //查询货道是否存在
    public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 892;        //循环轮询 所有货道 是否存在
    public final static int CMD_TEST_MODE = 858;                    //车控板进入测试模式
    public final static int CMD_RESET = 857;                        //车控板复位
    public final static int CMD_SELF_CHECK = 855;                    //车控板自检
    public final static int CMD_CLEAN_FAULTS = 834;                //车控板清除错误状态(须先复位)
    public final static int CMD_QUERY_DRIVER_CMD = 836;        //查询当前车控执行的指令
    public final static int CMD_SET_TEMP_CONTROL_OR_NOT = 870; //启加热,冷或停,冷热温度设定范围-9-99
    public final static int CMD_SET_COOL = 871;
    public final static int CMD_SET_HEAT = 872;
    public final static int CMD_SET_TEMP = 873;                //设置温度
    public final static int CMD_SET_GLASS_HEAT = 874;        //设置玻璃加热
    public final static int CMD_READ_CURRENT_TEMP = 875;    //读取当前温度
    public final static int CMD_READ_CURRENT_TEMP_SPRING = 893;//读取当前温度
    public final static int CMD_READ_CURRENT_TEMP_LOOP = 890;//read
    public final static int CMD_SET_LIGHT_OPEN = 876;//开启光灯
    public final static int CMD_SET_LIGHT_CLOSE = 877;//关闭光灯
    public final static int CMD_SET_BUZZER_OPEN = 878;//启动蜂鸣器
    public final static int CMD_SET_BUZZER_CLOSE = 879;//关闭蜂鸣器
    public final static int CMD_READ_DOOR_STATUS = 880;//读取门状态
    public final static int CMD_QUERY_STATUS_RIGHT = 886;//轮询状态
    public final static int CMD_READ_DOOR_STATUS_LOOP = 891;//读取门状态
    public final static int CMD_QUERY_SHIP_STATUS_RIGHT = 881;//读取出货状态-取货接口
    public final static int CMD_QUERY_SHIP_TEST_STATUS_RIGHT = 882;//读取测试出货状态


    public final static int CMD_SET_TEMP_CONTROL = 897;//设置弹簧温控

    public final static int DOOR_OPEN = 0;
    public final static int DOOR_CLOSE = 1;

    /**
     * m_bDoorControl holds one of these values. The public reqSetTakeGoodsDoorControl stores 1 for
     * open and 2 for close. The no-argument frame builder refuses to send while the value is -1.
     */
    public final static byte DOOR_TAKE_GOODS_INVALID = -1;  //电机门控制
    public final static byte DOOR_TAKE_GOODS_OPEN = 0x01;  //电机门控制
    public final static byte DOOR_TAKE_GOODS_CLOSE = 0x02;  //电机门控制

    /**
     * The clapboard uses the opposite sense from the door: reqSetClapboardSwitch stores 0 for open
     * and 1 for close, and -1 keeps reqSetClapboardSwitch() from sending.
     */
    public final static byte CLAPBOARD_INVALID = -1;  //电机门控制
    public final static byte CLAPBOARD_OPEN = 0x00;  //电机门控制
    public final static byte CLAPBOARD_CLOSE = 0x01;  //电机门控制


    public final static int MODE_DOOR_AUTO_NOT_CONIN = 0x00;    //自动 未连接
    public final static int MODE_DOOR_CONTROL_NOT_CONIN = 0x01; //控制 未连接

    public final static int MODE_DOOR_AUTO_CONIN_UNFINISHED = 0x02;   //自动 开门检测未完成
    public final static int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 0x03; //控制 开门检测未完成

    public final static int MODE_DOOR_AUTO_CONIN_FINISHED = 0x06;           //自动 开门检测完成
    public final static int MODE_DOOR_CONTROL_CONIN_FINISHED = 0x07;        //控制 开门检测完成


    /**
     * Entry 2k maps to reqLightDetect(floor k+1, direction 0) and entry 2k+1 to
     * reqLightDetect(floor k+1, direction 1). For example "3(B->A)" at index 5 yields floor 3,
     * direction 1. getCheckLightSelectData returns this same array object.
     */
    private final static String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};

    /**
     * These are the labels returned by getFloorAllData. They are one-based, while the ADDR_FLOOR
     * constants start at 0.
     */
    private final static String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8",};

    /**
     * isLeftSlotNo scans this array. The ship, select and test paths do not consult it: any slot
     * missing from SLOT_ARRY_RIGHT is sent down the left path.
     */
    private static final int[] SLOT_ARRY_LEFT = {1, 5, 11, 15, 21, 25, 31, 35, 41, 45};
    /**
     * Only slot numbers in this array are handled on the right side, through isRightSlotNo. A slot
     * such as 12 or 15, which is not listed here, goes down the left path.
     */
    private static final int[] SLOT_ARRY_RIGHT = {3, 7, 13, 17, 23, 27, 33, 37, 43, 47};
    
    /* 标识当前驱动版上的机门状态(开/关) */
    private volatile boolean m_bDoorOpen = false;                 //门是否开了
    /**
     * commondAnalyseOrig sets this on any CMD_QUERY_SLOTNO_EXISTS reply, and each
     * sendCmdGetData(boolean,…) call clears it. While it is true the slot poll stops, and the
     * temperature and door loops switch to their counted delays instead of the short fixed ones.
     */
    private volatile boolean m_bHaveSlotInfo = false;                 //自动取货是否获取到了货道详情
    /**
     * This is true while a slot scan is running, and reqReadTempLoop and reqReadDoorStatusLoop
     * send no reads while it holds. It is cleared when commondAnalyseOrig reaches address 60 or
     * when sendCmdGetData gives up after its retries.
     */
    private volatile boolean m_bQueryingAllSlotNo = false;

	/**
	 * This is set when a spring temperature reply or a 0x2B parameter reply carries a plausible
	 * value. reqReadTempLoop reads it to choose the 10 s delay and then resets it, so each good
	 * reading shortens only one interval.
	 */
	private volatile boolean m_bHaveTemp = false;               //是否有设置温度功能
    /**
     * The first in-range spring temperature reply latches this to true. After that,
     * reqReadTempLoop keeps using the spring read once its first attempts are spent, instead of
     * falling back to reqQueryTemp.
     */
    private volatile boolean m_bHaveSpringTempControl = false;               //是否有弹簧温控功能
    /**
     * reqReadDoorStatusLoop reads this and clears it to choose a one-second delay. haveDoorSwitch
     * exposes it to callers.
     */
    private volatile boolean m_bHaveDoorSwitch = false;               //是否有门开关检测

    // 商品检测标志
    private volatile boolean m_bNotHasSlot = false;               //是否没有查询到货道

    /**
     * This is the target byte for the take-goods door frame: 1 for open, 2 for close, -1 for no
     * target. The resume step after error 35 overwrites it with 1.
     */
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;

    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;

	/**
	 * This holds the target floor for reqLifterUp and the floor number for reqLightDetect. Both
	 * frame builders return without sending while it is negative. The lifter messages report it
	 * back in arg2.
	 */
	private volatile int m_iFloor = -1;
    /**
     * This holds the direction for the light-detect frame and stays -1 until reqLightDetect(int,
     * int, …) sets it. The 0x84 reply returns it in obj.
     */
    private volatile int m_iDirection = -1;

	/**
	 * 当前想要查询的参数地址
	 */
	private volatile int m_iParmAddr = -1;
    /**
     * This is the value for the parameter-set frame and the light-out-step frame.
     * reqSetParameters() sends negative values as 16-bit two's complement, and the light frame
     * keeps only the low byte.
     */
    private volatile int m_iParmValue = -1;
    /**
     * This is the ID for reqSetId(). The frame builder skips negative IDs, so -1 means no ID has
     * been requested.
     */
    private volatile int m_iSetId = -1;

	/**
	 * This is the command type of the frame last written. protocolAnalyse uses it to pick the
	 * parser and to tag the reply, and both parsers reset it to -1 as soon as they accept a reply.
	 */
	private volatile int m_iCmdType = -1;
    /**
     * This records the serial group of the latest select, ship or test-ship request.
     */
    private volatile int m_iCurrentSeriGrp = -1;//当前串口组
    
    /**
     * This holds the error code that caused the last clear-faults request. The 0x50 reply uses it
     * to choose how to resume the select, ship or test that was interrupted.
     */
    private volatile int m_iPreErrCode = 0;
    
    /**
     * This is the step to run, or the completion to report, when the next status reply arrives.
     * protocolAnalyse hands it to commondAnalyse, which clears it right away. Left and right
     * requests share this single field, so only one deferred step can be pending at a time.
     */
    private volatile int m_iNextCmd = -1;
	/**
	 * This is the left-side status from the last status, fault-clear, driver or switch reply: 1
	 * free, 2 busy, 3 waiting for pickup, 4 as reported by byte 04, -1 unknown. The
	 * acknowledgement handlers force it to 2 so the busy poll they start is not skipped.
	 */
	private volatile int m_iQueryStatus = -1;
    /**
     * This is the right-side counterpart. Only replies whose side field is 01 change it, and an
     * unrecognised status byte leaves it as it was.
     */
    private volatile int m_iQueryStatusRight = -1;

    /**
     * This is the left ship progress: -1 before a result, 1 after a successful ship
     * acknowledgement, 2 success, 3 failure. reqQueryShipStatusDelay polls only while it is 1.
     */
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    /**
     * This is the left test-ship progress, with the same values. isCanSet refuses temperature work
     * while either this field or m_bShipStatus is 1.
     */
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;
    /**
     * These are the right-side ship and test-ship progress values. reqQueryShipStatusDelayRight
     * polls only while m_bShipStatusRight is 1. isCanSet ignores both.
     */
    private volatile int m_bShipStatusRight = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatusRight = SHIP_STATUS_INVALID;

    private volatile int m_iMachType = MACH_TYPE_LIFT;   //默认是普通升降

    private volatile int m_iReqTempCount = -1;   //发送第一个温度发送,第二个查询
	/**
	 * This counts the spring temperature reads sent since the last spring reply. It starts at -1,
	 * so reqReadTempLoop sends up to three spring reads (at counts -1, 0 and 1) before it falls
	 * back to reqQueryTemp, unless a spring controller has already answered.
	 */
	private volatile int 			m_iReqTempCountSpring = -1;   //弹簧发送第一个温度发送,第二个查询

    private volatile int m_iHeatTime = -1;

    /**
     * reqQueryTemp(int, byte, int) reuses this eight-byte array for every frame it builds. It is
     * not cleared between uses.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    /**
     * This accumulates received hex text across protocolAnalyse calls until a whole reply is
     * present. writeData and reqSlotNoInfo clear it, so leftovers from an earlier command are
     * never parsed against the new one.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    
    /**
     * These per-side holders are reused by getCurrentMessage and start out non-null. Many senders
     * read the slot and pay method of the previous request from them before refilling them, and
     * the reply parsers read the slot, group and framing options from them.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private volatile MsgToSend m_currentSendMsgRight = new MsgToSend();
    /**
     * This Handler receives every result, retry and poll. deInit sets it to null, after which the
     * message-posting methods return early.
     */
    private Handler m_ReceiveHandler = null;
    /**
     * This keeps init from starting a second writer. deInit clears it so that a later init builds
     * a fresh writer.
     */
    private volatile boolean m_isInited = false;
	// 发送数据的线程
	private WriteThread m_WriteThread = null;

    private static final String TAG = "DriveControlHfDoub";
    /**
     * The single instance is created on first use and never replaced, and deInit leaves it in
     * place for a later init.
     */
    private static DriveControlHfDoub m_Instance = null;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still share
     * one object.
     */
    public static synchronized DriveControlHfDoub getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlHfDoub();
        }
        return m_Instance;
    }

    /**
     * Starts one writer bound to the same Handler that receives results, then schedules the first
     * CMD_READ_CURRENT_TEMP_LOOP (890) message 25 s later. Later calls do nothing until deInit
     * clears m_isInited. The handler must be non-null, because it is used straight away.
     */
    public void init(Handler _handler) {
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = _handler;
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();
            // start the temperature read loop after a delay
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 25000);
        }
    }

    /**
     * Stops the writer, empties the receive buffer and drops every pending message and callback on
     * the handler. That ends all polling loops and queued retries at once. The writer field still
     * points at the stopped writer, so isBusy keeps asking it until init replaces it.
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
     * Delegates to the writer's busy flag, which the reply parsers clear. With no writer yet it
     * reports not busy.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    /**
     * Linear scan of SLOT_ARRY_LEFT; for example 15 gives true and 13 gives false.
     */
    private boolean isLeftSlotNo(int slotno) {
        boolean isleft = false;
        for (int i : SLOT_ARRY_LEFT) {
            if (slotno == i) {
                isleft = true;
            }
        }
        return isleft;
    }

    /**
     * Linear scan of SLOT_ARRY_RIGHT. For example 13 gives true, while 12 and 15 give false; a
     * false result sends ship, select and test down the left-side path.
     */
    private boolean isRightSlotNo(int slotno) {
        boolean isright = false;
        for (int i : SLOT_ARRY_RIGHT) {
            if (slotno == i) {
                isright = true;
            }
        }
        return isright;
    }

    /**
     * Reports the door-switch flag, which reqReadDoorStatusLoop clears each time it reads it.
     */
    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }


    /**
     * Both side checks ask the one shared writer, so a frame in flight on either side makes both
     * sides report busy.
     */
    public boolean isBusyLeft() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    public boolean isBusyRight() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    /**
     * Processes one CMD_BUSY (852) retry. A command retried too often or for too long is failed.
     * While the writer is still busy, the same object is reposted after 50 ms. Otherwise the
     * public request method for its command type is entered again, and that method may itself
     * queue a fresh retry if it finds the writer busy.
     */
    public void handleBusyMessage(MsgToSend temp) {
        if (null == m_ReceiveHandler || null == temp) {
            return;
        }

        TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHfDoub", "handleBusyMessage", "handleBusyMessage cmdType: " + temp.getCmdType() + " slotNo: " + temp.getSlotNo()+ " getAddrNum: " + temp.getAddrNum());

        // 大于最大次数
        if (temp.getCurrentCount() > temp.getMaxCount()) {
            // 命令发送超时错误
            Message msg = m_ReceiveHandler.obtainMessage();
            // The give-up report reuses what 852 with arg2 -1. Ordinary reposts carry the serial
            // type in arg2, so the receiver can tell a failure from a retry.
            msg.what = 852;
            msg.arg1 = temp.getCmdType();
            msg.arg2 = -1;

            // 超时的数据
            msg.obj = temp;
            m_ReceiveHandler.sendMessage(msg);
            temp.setErrCode(-1);
            // A dropped ship or test ship also posts a failure result (arg2 3) on the side's
            // status message, so a caller waiting on 846/881 or 847/882 gets a final answer. The
            // side is chosen from the slot number through isRightSlotNo, not from the board group.
            if (826 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 881;
                }else{
                    msg.what = 846;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;       // 失败
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            } else if (851 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 882;
                }else{
                    msg.what = 847;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            }
            return;
        }

        // 大于超时时间
        long currentTime = System.currentTimeMillis();
        // This is the time elapsed since the retry object was created. Math.abs keeps a backward
        // clock change from producing a negative span. With a 2000 ms span and 50 ms reposts, the
        // time limit alone ends the retries after about 40 reposts.
        long spanTime = Math.abs(currentTime - temp.getCmdTime());
        if (temp.getOverTimeSpan() < spanTime) {
            // 命令发送超时错误
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 852;
            msg.arg1 = temp.getCmdType();
            msg.arg2 = -1;

            // 超时的数据
            msg.obj = temp;
            m_ReceiveHandler.sendMessage(msg);
            temp.setErrCode(-1);
            if (826 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 881;
                }else{
                    msg.what = 846;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;
                // 失败
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            } else if (851 == temp.getCmdType()) {
                msg = m_ReceiveHandler.obtainMessage();
                if(isRightSlotNo(temp.getSlotNo())){
                    msg.what = 882;
                }else{
                    msg.what = 847;
                }
                msg.arg1 = temp.getSlotNo();
                msg.arg2 = 3;
                msg.obj = new MsgToSend(temp);
                m_ReceiveHandler.sendMessage(msg);
            }
            return;
        }

        // 递增次数
        temp.setCurrentCount(temp.getCurrentCount() + 1);
        // The count is raised before the busy check, so each 50 ms repost of this same object
        // counts toward the limit. That is what finally stops a writer that never frees up.
        if (isBusyLeft()) {
            // 如果发现忙,则在设定时间后再发消息
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 852;
            msg.arg1 = temp.getCmdType();
            msg.arg2 = temp.getSerialType();
            msg.obj = temp;
            m_ReceiveHandler.sendMessageDelayed(msg, 50L);
            return;
        }

        // 查询状态
        if (825 == temp.getCmdType() || 886 == temp.getCmdType()) {
            // Status retries go through the slotNo/boardGrp overload, which queries the left side
            // for group 0 and the right side for group 1. The retry's serial type is passed in the
            // slotNo position.
            reqQueryStatus(temp.getSerialType(), temp.getBoardGrp());
        } // 商品出货
        else if (826 == temp.getCmdType()) {
            // The arguments follow ship's parameter order. Pay method, trade number, heat time,
            // row, column and back land in the orderNo, transNo, outTemperatureMin,
            // outTemperatureMax, outFormula and headNo parameters, which ship stores back into the
            // same holder fields.
            ship(temp.getSerialType(),  // 串口类型
                    temp.getSlotNo(), temp.getAddrNum(), // 货道号
                    temp.getBoardGrp(), temp.getPayMethod(), // 组号
                    temp.getTradeNo(), temp.getHeatTime(), temp.getRow(), temp.getColumn(), temp.getBack()); // 交易流水
        } // 设置提货门电机控制
        else if (827 == temp.getCmdType()) {
            reqSetTakeGoodsDoorControl(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        } // 取货机构上升
        else if (828 == temp.getCmdType()) {
            reqLifterUp(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        } // 取货机构回零
        else if (829 == temp.getCmdType()) {
            reqLifterBackHome(temp.getSerialType(), temp.getBoardGrp());
        } // 设置挡板打开关闭
        else if (830 == temp.getCmdType()) {
            reqSetClapboardSwitch(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        } // 制冷风机打开
        else if (831 == temp.getCmdType()) {
            reqCoolOpen(temp.getSerialType(), temp.getBoardGrp());
        } // 制暖风机打开
        else if (832 == temp.getCmdType()) {
            reqHeatOpen(temp.getSerialType(), temp.getBoardGrp());
        } // 制冷制暖风机关闭
        else if (833 == temp.getCmdType()) {
            reqCoolAndHeatClose(temp.getSerialType(), temp.getBoardGrp());
        } // 关闭温度控制
        else if (898 == temp.getCmdType()) {
            // The 898 retry uses the MsgToSend overload, which takes serial type and board group
            // from the retry object itself.
            setTempControlClose(temp);
        }  // 清除故障
        else if (834 == temp.getCmdType()) {
            reqClearFaults(temp.getSerialType(), temp.getBoardGrp());
        }  // 查询参数
        else if (835 == temp.getCmdType()) {
            reqQueryParameters(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }  // 询问货道板
        else if (836 == temp.getCmdType()) {
            reqQueryDriverBoard(temp.getSerialType(), temp.getBoardGrp());
        }  // 设置ID
        else if (838 == temp.getCmdType()) {
            reqSetId(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }
        else if (839 == temp.getCmdType()) {
            reqSetLightOutStep(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }  // 设置参数
        else if (840 == temp.getCmdType()) {
            reqSetParameters(temp.getPram1(), temp.getPram2(), temp.getSerialType(), temp.getBoardGrp());
        }  // 设置出厂默认参数
        else if (841 == temp.getCmdType()) {
            reqFactoryReset(temp.getSerialType(), temp.getBoardGrp());
        }  // 设置光眼检测
        else if (842 == temp.getCmdType()) {
            reqLightDetect(temp.getPram1(), temp.getPram2(), temp.getSerialType(), temp.getBoardGrp());
        }
        else if (843 == temp.getCmdType()) {
            reqShipDetect(temp.getSerialType(), temp.getBoardGrp());
        }  // 不处理
        else if (844 == temp.getCmdType()) {

        }  // 选定货道
        else if (845 == temp.getCmdType()) {
            reqSelectSlotNo(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // 单货道测试验货
        else if (851 == temp.getCmdType()) {
            shipTest(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp(), temp.getHeatTime(), temp.getRow(), temp.getColumn(), temp.getBack());
        }  // 查询货道存在
        else if (856 == temp.getCmdType()) {
            querySlotExists(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // selfCheck()
        else if (855 == temp.getCmdType()) {
            selfCheck(temp.getSerialType(), temp.getBoardGrp());
        }  // reset
        else if (857 == temp.getCmdType()) {
            reset(temp.getSerialType(), temp.getBoardGrp());
        }  // testMode();
        else if (858 == temp.getCmdType()) {
            testMode(temp.getSerialType(), temp.getBoardGrp());
        }  // setSlotSpring
        else if (859 == temp.getCmdType()) {
            setSlotSpring(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setSlotBelt
        else if (860 == temp.getCmdType()) {
            setSlotBelt(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setSlotAllSpring
        else if (861 == temp.getCmdType()) {
            setSlotAllSpring(temp.getSerialType(), temp.getBoardGrp());
        }  // setSlotAllBelt
        else if (862 == temp.getCmdType()) {
            setSlotAllBelt(temp.getSerialType(), temp.getBoardGrp());
        }  // setSingleSlotno
        else if (863 == temp.getCmdType()) {
            setSingleSlotno(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setDoubleSlotno
        else if (864 == temp.getCmdType()) {
            setDoubleSlotno(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }  // setAllSlotnoSingle
        else if (865 == temp.getCmdType()) {
            setAllSlotnoSingle(temp.getSerialType(), temp.getBoardGrp());
        // 选定货道
        }else if (845 == temp.getCmdType()) {
            reqSelectSlotNo(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        // 循环查询所有货道
        }else if (866 == temp.getCmdType()) {
            // An 866 retry enters the public slot query again. That query builds the same
            // 0x78-based frame as querySlotExists but refills the holder and queues its own retry
            // if it finds the writer busy.
            reqQuerySlotExists(temp.getSerialType(), temp.getSlotNo(), temp.getAddrNum(), temp.getBoardGrp());
        }else if (870 == temp.getCmdType()) {
            setTempControl(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        }else if (871 == temp.getCmdType()) {
            setCool(temp.getSerialType(), temp.getBoardGrp());
        }else if (872 == temp.getCmdType()) {
            setHeat(temp.getSerialType(), temp.getBoardGrp());
        }else if (873 == temp.getCmdType()) {
            setTemp(temp.getPram1(), temp.getSerialType(), temp.getBoardGrp());
        }else if (874 == temp.getCmdType()) {
            setGlassHeatEnable(temp.isControl(), temp.getSerialType(), temp.getBoardGrp());
        }else if (875 == temp.getCmdType()) {
            reqQueryTemp(temp.getSerialType(), temp.getBoardGrp());
        }else if (876 == temp.getCmdType()) {
            setLightOpen(temp.getSerialType(), temp.getBoardGrp());
        }else if (877 == temp.getCmdType()) {
            setLightClose(temp.getSerialType(), temp.getBoardGrp());
        }else if (878 == temp.getCmdType()) {
            setBuzzerOpen(temp.getSerialType(), temp.getBoardGrp());
        }else if (879 == temp.getCmdType()) {
            setBuzzerClose(temp.getSerialType(), temp.getBoardGrp());
            // 读取机门状态
        }else if (880 == temp.getCmdType()) {
            reqReadDoorStatus(temp.getSerialType(), temp.getBoardGrp());
            // 制暖加热控制
        }else if (896 == temp.getCmdType()) {
            setHeatOpen(temp.getSerialType(), temp.getBoardGrp(),temp.getPram1());
        // 制冷控制
        }else if (895 == temp.getCmdType()) {
            setCoolOpen(temp.getSerialType(), temp.getBoardGrp(),temp.getPram1());
        // 读取温度及弹簧状态
        } else if (893 == temp.getCmdType()) {
            // A spring temperature retry calls readTempSpring, which adopts this retry object as
            // the left holder. If the writer is busy again, the read is dropped without a new
            // retry.
            readTempSpring(temp);
        }

    }

    /**
     * 发送空消息
     * @param spno 串口号
     * @param cmdType 命令类型
     * @param slotNo 货道
     * @param slotNoTemp 货道
     * @param iTimes 运行次数
     * @param right
     * @param groupId 组号
     */
    public void sendBusyMessage(int spno, int cmdType, int slotNo, int slotNoTemp, int iTimes, boolean right, byte groupId, long overtimeSpan,String payMethod) {
        // Wraps the request in a new MsgToSend stamped with the current time and posts it as
        // CMD_BUSY (852) after 50 ms, with cmdType in arg1 and the serial type in arg2. With no
        // handler the request is dropped. Each call starts a fresh retry object, unlike the
        // MsgToSend overload, which reposts an existing one.
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        // The new retry object starts its count at 0 and records the creation time that
        // handleBusyMessage measures overtimeSpan against.
        MsgToSend temp = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right, groupId, currentTime, overtimeSpan,payMethod);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * This variant also records heat time, row, column and back. The ship and test-ship frame
     * builders use those fields to choose between the heat-time, row/column and mode layouts.
     */
    public void sendBusyMessage(int spno, int cmdType, int slotNo, int slotNoTemp, int iTimes, boolean right, byte groupId,  long overtimeSpan,String payMethod, int heatTime, int row, int column, int back) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 带交易流水号的 sendBusyMessage
    public void sendBusyMessage(int spno, int cmdType, int slotNo, int slotNoTemp, int iTimes, boolean right, byte groupId,  long overtimeSpan,String payMethod,String cTradeNo, int heatTime, int row, int column, int back) {
        // This variant also carries a trade number. ship queues its busy retries through it, so
        // the number survives until the vend is finally sent.
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Variant for parameterised commands. pram1 and pram2 travel in the retry, and the address is
     * slotNo % 100, so slot 145 is retried with address 45 and slot 12 with address 12.
     */
    public void sendBusyMessage(int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, int pram2, byte groupId,  long overtimeSpan) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
        temp.setSlotNo(slotNo);
        // The address is derived rather than passed, so slot numbers of 100 and above lose their
        // hundreds digit here. The same rule is applied by getCurrentMessage.
        temp.setAddrNum(slotNo%100);
        temp.setPayMethod(cSubPayMethod);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Same as the pram2 variant, but a boolean control flag takes the place of pram2. The door,
     * clapboard, temperature-control and glass-heat requests use it, and handleBusyMessage reads
     * the flag back with isControl.
     */
    public void sendBusyMessage(int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, boolean right, byte groupId,  long overtimeSpan) {
        if (null == m_ReceiveHandler ) {
            return;
        }

        // 当前时间
        long currentTime = System.currentTimeMillis();

        MsgToSend temp = new MsgToSend(spno, cmdType, 0, iTimes, pram1, right, groupId, currentTime, overtimeSpan);
        temp.setSlotNo(slotNo);
        temp.setAddrNum(slotNo%100);
        temp.setPayMethod(cSubPayMethod);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = spno;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    public void sendBusyMessage(int cmdType, int spno, MsgToSend temp) {
        // Reposts an existing MsgToSend, so its retry count and creation time keep counting. arg2
        // is fixed at -1. The handler must already be set, since it is used without a null test.
        // The framed parser uses this path to requeue a deferred request whose status reply showed
        // the side busy.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 852;
        msg.arg1 = cmdType;
        msg.arg2 = -1;
        msg.obj = temp;

        // 延迟时间
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Refills the left or right holder in place with a fresh timestamp, allocating only when the
     * holder is null, and returns that same holder. Callers assign the result back to the field.
     * Any message already posted with the holder itself sees the new values, because it refers to
     * the same object.
     */
    public MsgToSend getCurrentMessage(boolean right, int spno, int cmdType, int slotNo,
                                       int slotNoTemp, int iTimes, boolean right2, byte groupId, long overtimeSpan, String payMethod) {

        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            }
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod);
            }
            return m_currentSendMsg;
        }
    }

    /**
     * The same refill plus heat time, row, column and back, the fields that steer which
     * reqShipWith* or reqShipTestWith* frame is built.
     */
    public MsgToSend getCurrentMessage(boolean right, int spno, int cmdType, int slotNo,
                                       int slotNoTemp, int iTimes, boolean right2, byte groupId, long overtimeSpan, String payMethod, int heatTime, int row, int column, int back) {

        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            }
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, heatTime, row, column, back);
            }
            return m_currentSendMsg;
        }
    }

    // 带交易流水号的 getCurrentMessage
    public MsgToSend getCurrentMessage(boolean right, int spno, int cmdType, int slotNo,
                                       int slotNoTemp, int iTimes, boolean right2, byte groupId, long overtimeSpan, String payMethod, String cTradeNo, int heatTime, int row, int column, int back) {

        // A refill that also stores the trade number. ship and its retries use it, so the running,
        // success and failure messages carry that number.
        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            }
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, slotNo, slotNoTemp, 0, iTimes, -1, right2, groupId, currentTime, overtimeSpan, payMethod, cTradeNo, heatTime, row, column, back);
            }
            return m_currentSendMsg;
        }
    }

    /**
     * Parameter variant. After the refill it sets the slot and derives the address as slotNo % 100
     * (212 gives 12), then copies in the pay method. Callers usually pass the holder's own slot
     * and pay method back in, so those fields survive the refill.
     */
    public MsgToSend getCurrentMessage(boolean right, int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, int pram2, byte groupId,  long overtimeSpan) {
        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            }
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, 0, iTimes, pram1, pram2, groupId, currentTime, overtimeSpan);
            }
        }

        // The refilled holder is picked again after both branches, so the slot, address and pay
        // method go to the same side that was refreshed.
        MsgToSend current = right ? m_currentSendMsgRight : m_currentSendMsg;
        current.setSlotNo(slotNo);
        current.setAddrNum(slotNo%100);
        current.setPayMethod(cSubPayMethod);

        return current;
    }

    /**
     * Control-flag variant with the same slot, address and pay-method handling, done separately
     * inside each side's branch.
     */
    public MsgToSend getCurrentMessage(boolean right, int slotNo, String cSubPayMethod, int spno, int cmdType, int iTimes, int pram1, boolean right2, byte groupId,  long overtimeSpan) {
        long currentTime = System.currentTimeMillis();
        if(right){
            if (null == m_currentSendMsgRight) {
                m_currentSendMsgRight = new MsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsgRight.setMsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            }
            m_currentSendMsgRight.setSlotNo(slotNo);
            m_currentSendMsgRight.setAddrNum(slotNo%100);
            m_currentSendMsgRight.setPayMethod(cSubPayMethod);
            return m_currentSendMsgRight;
        }else {
            if (null == m_currentSendMsg) {
                m_currentSendMsg = new MsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            } else {
                m_currentSendMsg.setMsgToSend(spno, cmdType, 0, iTimes, pram1, right2, groupId, currentTime, overtimeSpan);
            }
            m_currentSendMsg.setSlotNo(slotNo);
            m_currentSendMsg.setAddrNum(slotNo%100);
            m_currentSendMsg.setPayMethod(cSubPayMethod);
            return m_currentSendMsg;
        }

    }

    /**
     * 获取串口号
     *
     * @return int 返回串口号
     */
    public int getCurrentSerptGrp() {
        // Reads the serial type from the left holder only, whichever side sent last.
        return m_currentSendMsg.getSerialType();
    }

    /**
     * 获取组号
     *
     * @return byte 返回组号
     */
    public byte getCurrentGroupNumber() {
        // Reads the board group from the left holder only. protocolAnalyse takes the header of
        // ten-character packets from this same value.
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * 返回当前机门状态.
     *
     * @return boolean 返回当前机门状态.<br>
     * true-表示开门;false-表示关闭
     */
    public boolean isDoorOpen() {
        // Reports the flag that setDoorOpen stores.
        return m_bDoorOpen;
    }

    /**
     * 设定当前机门状态
     *
     * @param openFlag
     */
    public void setDoorOpen(boolean openFlag) {
        this.m_bDoorOpen = openFlag;
    }

    /**<br>功能描述：是否有商品 </br>
     * @param notHasSlot true 货道没货/false 货道有货
     */
    public void setNotHaveSlot(boolean notHasSlot) {
        // When true, both sendCmdGetData overloads return at once, which suspends slot scanning.
        this.m_bNotHasSlot = notHasSlot;
    }

    /**<br>功能描述：是否有商品 </br>
     * @return true 货道没货/false 货道有货
     */
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

	/**
	 * Starts a slot scan. It clears m_bHaveSlotInfo, refills the left holder as
	 * CMD_QUERY_SLOTNO_ALL_LOOP (892) and posts it after 2 s, replacing any pending scan tick.
	 * With bControl the holder's valueInt becomes the retry counter that sendCmdGetData(MsgToSend)
	 * raises. Without it, ticks repeat every 10 s until a reply sets m_bHaveSlotInfo.
	 */
	public void sendCmdGetData(boolean bControl,int serialType,int slotNo,int addrSlotNo,byte boardGrpNo)
	{//单独发送获取数据
		if(m_bNotHasSlot){return;}
		m_bQueryingAllSlotNo = true;//设置正在查询货道信息,主要供吊装出货及其它货道层列有关使用
		m_bHaveSlotInfo = false;
		m_currentSendMsg = getCurrentMessage(false,serialType,892, slotNo, addrSlotNo, 10, false, boardGrpNo, 1000, null);
		if(null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 892;
			if(bControl)
			{
				m_currentSendMsg.setValueInt(0);
				m_currentSendMsg.setControl(bControl);
			}
			msg.obj = m_currentSendMsg;
			// Removing pending 892 messages first keeps two scan timers from running side by side.
			m_ReceiveHandler.removeMessages(892);
			m_ReceiveHandler.sendMessageDelayed(msg, 2000);
		}
	}

	/**
	 * Cancels any pending 892 scan tick. commondAnalyseOrig calls this on each slot reply so that
	 * the timer does not also query.
	 */
	private void stopCmdGetDataTimer()
	{//停止请求数据时间
		if(null != m_ReceiveHandler)
		{m_ReceiveHandler.removeMessages(892);}
	}

	//更新命令发送状态(可定制发送过程中的数据状态)(用于轮询发送数据)
	public void sendCmdGetData(MsgToSend msg)
	{//轮询获取数据
		// Handles one 892 tick. With control, the counter values 0, 1 and 2 each send a slot query
		// and repost after 10 s, raising the counter to 3. The fourth tick finds 3 > 2, reports
		// CMD_QUERY_SLOTNO_EXISTS (856) with arg1 -1 and clears m_bQueryingAllSlotNo. A reply in
		// between sets m_bHaveSlotInfo, and the next tick only stops the timer.
		if(m_bNotHasSlot){return;}
		if(null == m_ReceiveHandler || null == msg){return;}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "sendCmdGetData", "sendCmdGetData");
		if(m_bHaveSlotInfo)
		{//已经获取了数据
			stopCmdGetDataTimer();
		}
		else if(msg.isControl() && msg.getValueInt()>2)//重试超过2次了，重置并上报
		{
			// The give-up report marks the message's boolean value false, the same marking that
			// commondAnalyseOrig sets on a normal slot reply.
			stopCmdGetDataTimer();
			if(null != m_ReceiveHandler)
			{
				m_bQueryingAllSlotNo = false;//重置并上报了，把标识重置

				Message m;
				m=m_ReceiveHandler.obtainMessage();
				m.what = 856;
				m.arg1 = -1;
				msg.setBValue(false);
				m.obj = msg;
				m_ReceiveHandler.sendMessage(m);
			}
		}
		else
		{
			reqSlotNoInfo(msg.getSerialType(),msg.getSlotNo(),msg.getAddrNum(),msg.getBoardGrp());
			if(null != m_ReceiveHandler)
			{
				Message msgg = m_ReceiveHandler.obtainMessage();
				msgg.what = 892;
				if(msg.isControl())
				{
					// The counter is stored in the message object that is reposted, so it persists
					// across ticks without a field of its own.
					msg.setValueInt(msg.getValueInt()+1);//控制重获取货道信息重试次数（避免有板卡永远不返回导致更新状态不发出去）
					msgg.arg1=msg.getValueInt();
				}
				msgg.obj = msg;
				m_ReceiveHandler.removeMessages(892);
				m_ReceiveHandler.sendMessageDelayed(msgg, 10000);//10Sec
			}
		}
	}

	/**
	 * Returns the shared array itself. reqLightDetect(String) compares names against these
	 * entries, so they must not be edited.
	 */
	public String[] getCheckLightSelectData()
	{
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData()
	{
		return FLOOR_ALL_DATA;
	}

	//计算一个字符串的和校验和
	private String getCheckSumData(String strSrc)
	{
		// Adds the decoded bytes in a byte that wraps, then renders the one-byte sum as hex. For
		// example 0x80 + 0x90 wraps to 0x10.
		byte[] bytes = TcnUtility.hexStringToBytes(strSrc);
		byte sum = 0;
		for(int i=0;i<bytes.length;++i)
		{sum += bytes[i];}
		byte[] strCheckSum = new byte[]{sum};
		String strSum = TcnUtility.bytesToHexString(strCheckSum);
		return strSum;
	}

	//计算一个字符串的抑或校验
	private String getCheckXorData(String strSrc)
	{
		return TcnUtility.getCheckXOR(strSrc);
	}

	//计算一个字节数组的抑或
	private byte getCheckXorData(byte...param)
	{
		// Folds every argument with XOR. No arguments give 0, and a single argument gives itself.
		// For example 02 03 01 00 00 03 gives 0x03: 02^03 = 01, ^01 = 00, ^00 = 00, ^00 = 00, ^03
		// = 03.
		byte resultval = 0;
		if(null == param){return resultval;}
		if(param.length<1){return resultval;}
		resultval = param[0];
		for(int i=1;i<param.length;++i)//就算为一个字节因为跳过了所以也会还是一个
		{resultval = (byte)(resultval^param[i]);}
		return resultval;
	}

	//判断状态是否为可设置状态
	private boolean isCanSet()
	{
		// Allows temperature and spring reads or settings only when the left side is free (1) or
		// unknown (-1) and no left ship or test ship is in progress (status 1). Right-side state
		// is not consulted, and neither is a left status of 2, 3 or 4, which blocks the request.
		if((1 == m_iQueryStatus) || (-1 == m_iQueryStatus))
		{
			if(1 == m_bShipStatus){return false;}
			if(1 == m_bShipTestStatus){return false;}
			return true;
		}
		return false;
	}

	//写数据到串口
	private void writeData(int cmdtype,byte[] data)
	{
		// Hands a frame to the writer with a retry interval chosen by command. Commands 839-844
		// get 5 s. Reset and test mode (857, 858) get one hour without repeat. The door and
		// temperature reads (880, 875) get 1 s with repeat. Everything else gets 1 s. Nothing is
		// sent while a drive upgrade is in progress.
		if(DriveUpgrade.getInstance().isUpdating())
		{return;}
		long retryTime = 1000;//重试时间
		boolean isRepeat = false;//是否重复
		if((839 == cmdtype)
				|| (840 == cmdtype)
				|| (841 == cmdtype)
				|| (842 == cmdtype)
				|| (843 == cmdtype)
				|| (844 == cmdtype))
		{retryTime = 5000;}//复位最快发也要这么长的延时
		else if(857 == cmdtype
				|| 858 == cmdtype)//一小时
		{retryTime=1*60*60*1000;isRepeat=false;}
		else if(880 == cmdtype || 875 == cmdtype)
		{retryTime=1*1000;isRepeat=true;}//没回复也循环发送，间隔时间1S
		// The receive buffer is cleared before the frame goes out, so a partial reply to the
		// previous command is discarded and cannot be matched to the new one.
		m_read_sbuff.delete(0, m_read_sbuff.length());	//清空读取缓存

		// The serial group comes from the left holder, even when a right-side frame is sent. Types
		// outside 1-4 fall back to group 1.
		if(1 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(1, cmdtype, retryTime, data,isRepeat);}
		else if(2 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(2, cmdtype, retryTime, data,isRepeat);}
		else if(3 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(3, cmdtype, retryTime, data,isRepeat);}
		else if(4 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(4, cmdtype, retryTime, data,isRepeat);}
		else
		{m_WriteThread.sendMsg(1, cmdtype, retryTime, data,isRepeat);}//缺省用串口组1
	}

	/**
	 * The same retry table, but the caller names the serial group. queryStatus passes its iCmd
	 * argument in this position.
	 */
	private void writeData(int cmdtype,int serptGrp,byte[] data)
	{
		if(DriveUpgrade.getInstance().isUpdating())
		{return;}
		long retryTime = 1000;//重试时间
		boolean isRepeat = false;//是否重复
		if((839 == cmdtype)
				|| (840 == cmdtype)
				|| (841 == cmdtype)
				|| (842 == cmdtype)
				|| (843 == cmdtype)
				|| (844 == cmdtype))
		{retryTime = 5000;}//复位最快发也要这么长的延时
		else if(857 == cmdtype
				|| 858 == cmdtype)//一小时
		{retryTime=1*60*60*1000;isRepeat=false;}
		else if(880 == cmdtype || 875 == cmdtype)
		{retryTime=1*1000;isRepeat=true;}//没回复也循环发送，间隔时间1S

		m_read_sbuff.delete(0, m_read_sbuff.length());	//清空读取缓存

		m_WriteThread.sendMsg(serptGrp, cmdtype, retryTime, data,isRepeat);
	}

	//是否取走商品
	private void sendTakeGoodsMessage(int slot)
	{
		// Posts CMD_TAKEGOODS_FIRST (853) with the slot in arg1. Without a handler nothing is
		// posted.
		if(null == m_ReceiveHandler){return;}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 853;
		msg.arg1 = slot;
		m_ReceiveHandler.sendMessage(msg);
	}

	//是否正在查询（获取）所有层列信息
	public boolean isQueryingAllSlotNo()
	{return m_bQueryingAllSlotNo;}

	//请求货道状态
	private void reqSlotNoInfo(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		// Sends one slot-existence query for the scan and marks the scan as running. A board group
		// of -1 returns before anything is sent, but the scan flag stays set. A busy writer turns
		// the query into a retried 856 with a 2 s span. Otherwise the left holder is refilled and
		// querySlotExists writes the frame.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "reqSlotNoInfo", "reqSlotNoInfo serptGrp: "+serptGrp+" slotNo: "+slotNo+" addrSlotNo: "+addrSlotNo+" boardGrpNo: "+boardGrpNo);
		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_bQueryingAllSlotNo = true;//设置正在查询货道信息,主要供吊装出货及其它货道层列有关使用
		if(-1==boardGrpNo)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "reqSlotNoInfo", "reqSlotNoInfo() boardGrpNo: "+boardGrpNo);
			return;
		}
		// The busy path goes through handleBusyMessage, whose 856 branch calls querySlotExists
		// directly without refilling the holder.
		if(m_WriteThread.isBusy())
		{//发生一个忙的异常
			sendBusyMessage(serptGrp,856, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp,856, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,null);
			querySlotExists(serptGrp,slotNo, addrSlotNo,boardGrpNo);
		}
	}

	//驱动板自身状况检测
	public void selfCheck(int serptGrp,byte boardGrpNo)
	{
		// Sends a six-byte complement-paired frame: the group, its complement, a command byte and
		// its complement (0x64 and 0x9B), then a fixed pair. commondAnalyseOrig parses the reply
		// as 855 and posts a separate MsgToSend built from the holder, with the result code in
		// arg1.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 855, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 855, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 855;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			// Every pair in this frame family is a value followed by its bitwise complement: group
			// 0 gives 0xFF in byte 1 and group 1 gives 0xFE.
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x64;
			databuf[3] = (byte)0x9b;
			databuf[4] = (byte) 0xaa;
			databuf[5] = 0x55;
			writeData(855,databuf);
		}
	}

	//重置驱动板地址
	public void reset(int serptGrp,byte boardGrpNo)
	{
		// Same frame shape with the final pair swapped to 55 AA. writeData gives 857 a one-hour
		// retry interval without repeat, and the reply posts 857 with the result in arg1.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 857, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 857, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 857;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x65;
			databuf[3] = (byte)0x9a;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(857,databuf);
		}
	}

	//进入测试模式
	public void testMode(int serptGrp,byte boardGrpNo)
	{
		// Test-mode frame, with command pair 0x67/0x98. Its reply only clears the writer's busy
		// flag and posts nothing.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 858, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 858, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 858;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x67;
			databuf[3] = (byte)0x98;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(858,databuf);
		}
	}

	//设置指定货道弹簧货道
	public void setSlotSpring(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		// Per-slot frame. The slot address goes in byte 4 and its complement in byte 5, so address
		// 12 (0x0C) gives 0xF3. The reply posts 859 with the slot number in arg1 and the result in
		// arg2.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 859, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 859, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 859;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x74;
			databuf[3] = (byte)0x8b;
			// byteValue keeps the low eight bits, so address 300 would be sent as 0x2C.
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(859,databuf);
		}
	}

	//设置所有货道弹簧
	public void setSlotAllSpring(int serptGrp,byte boardGrpNo)
	{
		// All-slots variant: a fixed AA/55-style pair replaces the address. The reply posts 861
		// with only the result in arg1.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 861, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 861, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 861;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x75;
			databuf[3] = (byte)0x8a;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(861,databuf);
		}
	}

	//设置指定货道皮带货道
	public void setSlotBelt(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		// Per-slot variant with command pair 0x68/0x97. The reply posts 860 with the slot and the
		// result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{

			sendBusyMessage(serptGrp, 860, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 860, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 860;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x68;
			databuf[3] = (byte)0x97;
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(860,databuf);
		}
	}

	//设置所有货道皮带
	public void setSlotAllBelt(int serptGrp,byte boardGrpNo)
	{
		// All-slots variant with command pair 0x76/0x89. The reply posts 862 with the result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 862, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 862, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 862;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x76;
			databuf[3] = (byte)0x89;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(862,databuf);
		}
	}

	//请求出货检测指定货道是否存在
	public void reqQuerySlotExists(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		// Public slot-existence request. The command byte is 0x78 plus the address, wrapping in a
		// byte, and byte 3 is its complement; address 5 gives 0x7D then 0x82, and address 10 gives
		// 0x82 then 0x7D. Unlike querySlotExists, it refills the holder and queues an 866 retry
		// when the writer is busy. The reply posts 866 with the slot and the result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 866, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 866, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 866;
			byte no = Integer.valueOf(addrSlotNo).byteValue();
			// The add happens in int and is then cast, so 0x78 + 0x90 gives 0x08.
			byte data3 = (byte) (0x78+no);
			byte data4 = (byte) ~data3;//0x87-no;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = data3;
			databuf[3] = data4;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(866,databuf);
		}
	}

	/**
	 * Scan step used by reqSlotNoInfo and by commondAnalyseOrig to walk the addresses. It writes
	 * with m_iCmdType 856, and when the writer is busy it drops the request, leaving the next 892
	 * tick to try again. It expects the caller to have prepared the left holder, because writeData
	 * reads the serial group from it and the reply parser reads the slot from it.
	 */
	private void querySlotExists(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			return;//空闲发送这个，如果繁忙则直接返回
		}
		m_iCmdType = 856;
		byte no = Integer.valueOf(addrSlotNo).byteValue();
		byte data3 = (byte) (0x78+no);
		byte data4 = (byte) ~data3;//0x87-no;
		byte[] databuf = new byte[6];
		databuf[0] = boardGrpNo;
		databuf[1] = (byte) ~databuf[0];
		databuf[2] = data3;
		databuf[3] = data4;
		databuf[4] = 0x55;
		databuf[5] = (byte) 0xaa;
		writeData(m_iCmdType,databuf);
	}

	//设置单火线某货道区号
	public void setSingleSlotno(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		// Per-address frame with command pair 0xC9/0x36, followed by the address and its
		// complement. The reply posts 863 with the slot and the result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 863, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 863, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 863;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xc9;
			databuf[3] = 0x36;
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(863,databuf);
		}
	}

	//设置双火线某货道区号
	public void setDoubleSlotno(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		// Per-address frame with command pair 0xCA/0x35. The reply posts 864 with the slot and the
		// result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp,864, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 864, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 864;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xca;
			databuf[3] = 0x35;
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(864,databuf);
		}
	}

	//设置所以货道为单火线
	public void setAllSlotnoSingle(int serptGrp,byte boardGrpNo)
	{
		// All-slots frame with command pair 0xCB/0x34 and the fixed 55 AA ending. The reply posts
		// 865 with the result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 865, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 865, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 865;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcb;
			databuf[3] = 0x34;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(865,databuf);
		}
	}

	//使能关闭温控
	public void setTempControl(boolean tempControl,int serptGrp,byte boardGrpNo)
	{
		// The enable flag picks the final pair under command bytes 0xCC/0x33: 01 FE when true and
		// 00 FF when false. These are the same bytes that setTempControl(int, byte) and
		// setTempControlClose send, but here the reply posts 870 with the result.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 870, 20, -1, tempControl, boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 870, 20, -1, tempControl, boardGrpNo,2000);
			m_iCmdType = 870;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcc;
			databuf[3] = 0x33;
			// The flag is also stored in the holder through getCurrentMessage, so a busy retry
			// replays the same choice.
			if(tempControl)
			{
				databuf[4] = (byte)0x01;
				databuf[5] = (byte) 0xfe;
			}
			else
			{
				databuf[4] = (byte)0x00;
				databuf[5] = (byte) 0xff;
			}
			writeData(870,databuf);
		}
	}

	//设置制冷
	public void setCool(int serptGrp,byte boardGrpNo)
	{
		// Cool and heat share the command bytes 0xCD/0x32 and differ only in the payload: 01 FE
		// for setCool and 00 FF for setHeat. The replies post 871 or 872. When reached through the
		// temperature chain, m_iNextCmd has already been cleared by the 897 reply.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 871, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 871, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 871;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcd;
			databuf[3] = 0x32;
			databuf[4] = (byte)0x01;
			databuf[5] = (byte) 0xfe;
			writeData(871,databuf);
		}
	}

	//设置制热
	public void setHeat(int serptGrp,byte boardGrpNo)
	{
		// Heat selection with payload 00 FF. It is the final step of the chain that setHeatOpen
		// starts.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 872, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 872, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 872;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcd;
			databuf[3] = 0x32;
			databuf[4] = (byte)0x00;
			databuf[5] = (byte) 0xff;
			writeData(872,databuf);
		}
	}

	//设置温度
	public void setTemp(int temp,int serptGrp,byte boardGrpNo)
	{
		// The temperature is cut to one signed byte and followed by its complement: 25 gives 0x19
		// then 0xE6, and -5 gives 0xFB then 0x04. The reply posts 873 with the result in arg1.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 873, 20, -1, -1, boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 873, 20, temp, false, boardGrpNo,2000);
			m_iCmdType = 873;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xce;
			databuf[3] = 0x31;
			databuf[4] = Integer.valueOf(temp).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(873,databuf);
		}
	}

	//使能关闭钢化膜加热
	public void setGlassHeatEnable(boolean bEnable,int serptGrp,byte boardGrpNo)
	{
		// Same 01 FE versus 00 FF enable payload, under command bytes 0xD4/0x2B. The reply posts
		// 874.
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 874, 20, -1, bEnable, boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 874, 20, -1, bEnable, boardGrpNo,2000);
			m_iCmdType = 874;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xd4;
			databuf[3] = 0x2b;
			if(bEnable)//开
			{
				databuf[4] = (byte)0x01;
				databuf[5] = (byte) 0xfe;
			}
			else//关
			{
				databuf[4] = (byte)0x00;
				databuf[5] = (byte) 0xff;
			}
			writeData(874,databuf);
		}
	}

	/**
	 * 读取温控板温度
	 * @param boardGrp 板子组号对应的byte
	 */
	public void reqReadTempSpring(int spring,byte boardGrp)
	{
		// Requests a spring-controller temperature, only when isCanSet allows it. Each frame
		// actually written raises m_iReqTempCountSpring. The 893 reply resets the counter to -1
		// and posts the reading as 875, the same message type as the parameter-based read.
		if (!isCanSet())
		{
			return;
		}
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 893, 20,  -1, false, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 893, 20,  -1, false, boardGrp, 2000);
		// The count rises only on this send path. Calls dropped by isCanSet or queued as busy
		// retries leave it unchanged, so only real attempts count toward the fallback.
		m_iReqTempCountSpring++;
		m_iCmdType = 893;

		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDC,0x23,0x55,(byte)0xAA};
		writeData(893, data);
	}

    /**
     * Retry path for 893. It adopts the retry object as the left holder instead of refilling it,
     * and gives up without requeueing when settings are blocked or the writer is busy.
     */
    private void readTempSpring(MsgToSend toSend){
		if(toSend==null){
			return;
		}
		if (!isCanSet())
		{
			return;
		}
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			return;
		}
		m_iReqTempCountSpring++;
		// Adopting the object means later refills through getCurrentMessage change this retry
		// object too.
		m_currentSendMsg = toSend;
		m_iCmdType = 893;
		byte[] data = new byte[] {toSend.getBoardGrp(),(byte)~toSend.getBoardGrp(),(byte)0xDC,0x23,0x55,(byte)0xAA};
		writeData(893, data);

    }

	/**
	 * 查询温控板温度（时时查询）
	 */
	public void reqReadTempLoop(int spring,int ctrlBoardType,final int tempCountTimeMin)
	{
		
        // Reschedules CMD_READ_CURRENT_TEMP_LOOP (890) before deciding whether to read, so a busy
        // writer skips only this round. The delay is time × 10 s: 10 s right after a good reading,
        // 20 s while slot info is missing or a scan runs, and otherwise tempCountTimeMin + 1
        // steps, so 3 gives 40 s. arg1 carries the chosen step.
        if(m_ReceiveHandler == null)
        {
        	return;
        }
        // A tempCountTimeMin above 50 ends the loop, because nothing is rescheduled.
        if(tempCountTimeMin > 50)
        {
        	return;
        }
        Message msgLoop = m_ReceiveHandler.obtainMessage();
    	msgLoop.what = 890;
		int time = 1;
    	if(m_bHaveTemp)
    	{
    		m_bHaveTemp = false;
    		time = 1;
    	}
    	else
    	{
    		if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
    		{
    			time = tempCountTimeMin + 1;
    		}
    		else
    		{
    			time = 2;
    		}
    	}
    	if(time < 1)
    	{
    		time = 1;
    	}
    	msgLoop.arg1 = time;
    	// Removing pending 890 messages first keeps the loop to a single timer, even when callers
    	// also trigger it directly.
    	m_ReceiveHandler.removeMessages(890);
    	m_ReceiveHandler.sendMessageDelayed(msgLoop, time * 10000);
    	if(m_WriteThread.isBusy())//发上一个指令还没返回，就延迟查询
		{
			return;
		}
    	if (!isCanSet())
		{
			return;
		}
    	if(!m_bQueryingAllSlotNo)
		{
				// The counter starts at -1, so the values -1, 0 and 1 each send a spring read.
				// From 2 on, the spring read is kept only if a spring reply has been seen;
				// otherwise the parameter-based reqQueryTemp is used, with spring passed as its
				// iCmd.
				if (m_iReqTempCountSpring < 2 ) {//温控板先连续查询两次
					reqReadTempSpring(spring,Integer.valueOf(ctrlBoardType).byteValue());
				} else {
					if (m_bHaveSpringTempControl) {
						reqReadTempSpring(spring,Integer.valueOf(ctrlBoardType).byteValue());
					} else {
						reqQueryTemp(spring,Integer.valueOf(ctrlBoardType).byteValue(),2);
					}
				}
		}
    	
	}

	/**
	 * 开灯
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setLightOpen(int spring,byte boardGrp)
	{
		// Light and buzzer frames each share one command pair and differ only in the order of the
		// final pair: AA 55 for open and 55 AA for close. The replies post 876 or 877 (light) and
		// 878 or 879 (buzzer) with the result in arg1.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 876, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 876, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 876;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDD,0x22,(byte)0xAA,0x55};
		writeData(876, data);
	}

	/**
	 * 关闭灯光
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setLightClose(int spring,byte boardGrp)
	{
		// Light-off frame, the 55 AA form of the 0xDD/0x22 pair.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 877, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 877, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 877;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDD,0x22,0x55,(byte)0xAA};
		writeData(877, data);
	}

	/**
	 * 打开蜂鸣器
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setBuzzerOpen(int spring,byte boardGrp)
	{
		// Buzzer-on frame, the AA 55 form of the 0xDE/0x21 pair.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 878, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 878, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 878;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDE,0x21,(byte)0xAA,0x55};
		writeData(878, data);
	}

	/**
	 * 关闭蜂鸣器
	 * @param boardGrp 板子组号对应的byte
	 */
	public void setBuzzerClose(int spring,byte boardGrp)
	{
		// Buzzer-off frame, the 55 AA form of the 0xDE/0x21 pair.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 879, 20, -1, -1, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 879, 20, -1, false, boardGrp, 2000);
		m_iCmdType = 879;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDE,0x21,0x55,(byte)0xAA};
		writeData(879, data);
	}

	/**
	 * 读取门是否打开
	 * @param boardGrp 板子组号对应的byte
	 */
	private void reqReadDoorStatus(int spring,byte boardGrp,int times)
	{
		// Loop-only door read. No retry is queued when the writer is busy, and the holder gets a
		// 500 ms span with the loop's count. writeData resends 880 every second until a reply
		// clears the writer. The reply posts 880 with arg1 1 when the result byte is non-zero and
		// 0 otherwise.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 880, times, -1, false, boardGrp, 500);
		m_iCmdType = 880;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDF,0x20,0x55,(byte)0xAA};
		writeData(880, data);
	}

	/**
	 * Public door read. It refills the left holder with a 1000 ms span and a count of 10, and
	 * queues a retry when the writer is busy.
	 */
	public void reqReadDoorStatus(int spring,byte boardGrp)
	{
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), spring, 880, 20, -1, -1, boardGrp, 1000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),spring, 880, 10, -1, false, boardGrp, 1000);
		m_iCmdType = 880;
		byte[] data = new byte[] {boardGrp,(byte)~boardGrp,(byte)0xDF,0x20,0x55,(byte)0xAA};
		writeData(880, data);
	}

    /**
     * 控制保温板的温度判断
     * @param controlTemp 要控制的温度
     * @param currentCmdType 要发的指令
     * @param boardGrp 对应的板子组号
     */
	private void setControlTemp(int controlTemp,int currentCmdType,byte boardGrp)
	{
		// Sends the temperature frame, with the same 0xCE/0x31 bytes as setTemp, under the
		// caller's command type (895 or 896), so that the reply drives the next step of the cool
		// or heat chain. A temperature below -20, blocked settings or a busy writer drop the step
		// without a retry.
		if(controlTemp < -20)
		{
			return;
		}
		if (!isCanSet())
		{
			return;
		}
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setControlTemp", "setControlTemp() temp: "+controlTemp+" cmdType: "+currentCmdType+" boardGrp: "+boardGrp);
		byte []bytes = new byte[6];
		bytes[0] = boardGrp;
		bytes[1] = (byte) ~bytes[0];
		bytes[2] = (byte)0xCE;
		bytes[3] = 0x31;
		// For -20 the value byte is 0xEC and its complement 0x13.
		bytes[4] = Integer.valueOf(controlTemp).byteValue();
		bytes[5] = (byte) ~bytes[4];
		writeData(currentCmdType, bytes);
	}

    /**
     * 循环查询门开关状态
     * @param loopTimes 查询时间
     */
    public void reqReadDoorStatusLoop(int spring,int ctrlBoardType,final int loopTimes)
    {
        // Reschedules CMD_READ_DOOR_STATUS_LOOP (891) in seconds. It uses 1 s when
        // m_bHaveDoorSwitch was set, then clears it; loopTimes + 1 s when slot info is present and
        // no scan runs, so loopTimes 4 gives 5 s; and 5 s otherwise. A loopTimes above 100 stops
        // the loop.
        if(m_ReceiveHandler == null)
        {
        	return;
        }
        if(loopTimes > 100)
        {
        	return;
        }
        Message msgLoop = m_ReceiveHandler.obtainMessage();
    	msgLoop.what = 891;
    	int time = 5;
    	if(m_bHaveDoorSwitch)
    	{
    		m_bHaveDoorSwitch = false;
    		time = 1;
    	}
    	else
    	{
    		if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
    		{
    			time = loopTimes + 1;
    		}
    		else
    		{
    			time = 5;
    		}
    	}
    	if(time < 1)
    	{
    		time = 1;
    	}
    	msgLoop.arg1 = time;
    	m_ReceiveHandler.removeMessages(891);
    	// The reschedule happens before the read, so the loop continues even when the read below
    	// is skipped.
    	m_ReceiveHandler.sendMessageDelayed(msgLoop, time * 1000);
		
    	// During a slot scan no door read is sent, so scan frames are not interrupted.
    	if(!m_bQueryingAllSlotNo)
		{
    		reqReadDoorStatus(spring,Integer.valueOf(ctrlBoardType).byteValue(),1);
		}
    }

	/**
	 * 选择货道，先查询机器状态，再执行选货
	 * @param commType 货柜类型
	 * @param spring 货道号
	 * @param slotNo 货道码
	 * @param boardGrp 板子组号对应的byte
	 */
	public void reqSelectSlotNo(int commType,int spring,int slotNo,byte boardGrp)
	{
		// Select is a two-step exchange. This method refills the holder of the side chosen by
		// isRightSlotNo, sets m_iNextCmd to 845 and sends only a status query. commondAnalyse then
		// posts 845 with arg2 0, -1, -2 or an error code, depending on the status byte and error.
		// Slot 13 uses the right holder and query; slot 12 uses the left.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(commType, 845, spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());
			return;
		}
		// The side is decided once and reused below, so the refilled holder and the query always
		// belong to the same side.
		boolean isRightSlotNo = isRightSlotNo(spring);
		if(isRightSlotNo)
		{
			m_currentSendMsgRight = getCurrentMessage(true,commType, 845, spring, slotNo, 20, false, boardGrp, 2000,m_currentSendMsgRight.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,commType, 845, spring, slotNo, 20, false, boardGrp, 2000,m_currentSendMsg.getPayMethod());
		}
		m_iCurrentSeriGrp = commType;
		// Setting m_iNextCmd before the query is what makes the status reply answer as a select
		// rather than a plain status report.
		m_iNextCmd = 845;
		if(isRightSlotNo)
		{
			reqQueryStatusRight();
		}
		else
		{
			reqQueryStatus();
		}
	}

	/**
	 * 发指令出货
	 * @param commType 货柜类型
	 * @param boardGrp 组号
	 * @param orderNo 订单号
	 * @param outTemperatureMin 最低出货温度
	 * @param outTemperatureMax 最高出货温度
	 * @param outFormula 出货公式
	 */
	public void ship(int commType,int spring,int slotNo,byte boardGrp,String orderNo,String transNo,int outTemperatureMin,int outTemperatureMax,int outFormula,int headNo)
	{
		// Starts a vend on the side chosen by isRightSlotNo. It resets that side's ship status to
		// -1, posts a running notice (arg2 1) on 846 or 881, then sends a status query with
		// m_iNextCmd 826. commondAnalyse builds the actual ship frame once the status reply shows
		// the side free with no error. The writer must already exist, since busy is checked
		// without a null test.
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(commType, 826,spring, slotNo, 20, false, boardGrp, 2000, orderNo, transNo, outTemperatureMin, outTemperatureMax, outFormula, headNo);
			return;
		}
		boolean isRightSlotNo = isRightSlotNo(spring);
		if(isRightSlotNo)
		{
			m_currentSendMsgRight = getCurrentMessage(true,commType, 826, spring, slotNo, 20, false, boardGrp, 2000, orderNo, transNo, outTemperatureMin, outTemperatureMax, outFormula, headNo);
			m_bShipStatusRight = -1;
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,commType, 826, spring, slotNo, 20, false, boardGrp, 2000, orderNo, transNo, outTemperatureMin, outTemperatureMax, outFormula, headNo);
			m_bShipStatus = -1;
		}
		m_iCurrentSeriGrp = commType;
		m_iNextCmd = 826;
		if(isRightSlotNo)
		{
			// The running notice carries a separate MsgToSend built from the right holder, not the
			// shared holder that later steps keep refilling.
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 881;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			msgRunning.obj = new MsgToSend(m_currentSendMsgRight);
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatusRight();
		}
		else
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 846;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			msgRunning.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatus();
		}
	}

	/**
	 * 测试出货指令
	 * @param commType 货柜类型
	 * @param slotNo 货道码
	 * @param takeGoodsDelayTime 延迟时间
	 * @param boardGrp 组号
	 */
	public void shipTest(int commType,int spring,int slotNo,byte boardGrp,int takeGoodsDelayTime,int ctrOpenDelayTime,int ctrCloseDelayTime,int lightCloseDelayTime)
	{
		// Test vend with the same two-step flow, using 847/882 and m_iNextCmd 851. The last four
		// int parameters are stored as heat time, row, column and back, which pick the test frame
		// layout later.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(commType, 851,spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), takeGoodsDelayTime, ctrOpenDelayTime, ctrCloseDelayTime, lightCloseDelayTime);
			return;
		}
		boolean isRightSlotNo = isRightSlotNo(spring);
		if(isRightSlotNo)
		{
			m_currentSendMsgRight = getCurrentMessage(true,commType, 851, spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsgRight.getPayMethod(), takeGoodsDelayTime, ctrOpenDelayTime, ctrCloseDelayTime, lightCloseDelayTime);
			m_bShipTestStatusRight = -1;
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,commType, 851, spring, slotNo, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), takeGoodsDelayTime, ctrOpenDelayTime, ctrCloseDelayTime, lightCloseDelayTime);
			m_bShipTestStatus = -1;
		}
		m_iCurrentSeriGrp = commType;
		m_iNextCmd = 851;
		if(isRightSlotNo)
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 882;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			// Unlike ship, the running notice here carries the shared holder itself.
			msgRunning.obj = m_currentSendMsgRight;
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatusRight();
		}
		else
		{
			Message msgRunning = m_ReceiveHandler.obtainMessage();
			msgRunning.what = 847;
			msgRunning.arg1 = spring;
			msgRunning.arg2 = 1;
			msgRunning.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msgRunning);
			reqQueryStatus();
		}
	}

	/***********************************************下面是查询出货状态，查询一次时间为1秒**********************************************************/
	/**
	 * 出货还没完成时，每1秒查询一次出货状态
	 */
	public void reqQueryShipStatusDelay()
	{
		// Runs only while the left ship status is 1 (acknowledged, result pending). It queries
		// status with m_iNextCmd 846 and reposts CMD_QUERY_SHIP_STATUS_LOOP (848) one second
		// later, replacing any pending one. The 846 handling in commondAnalyse ends the loop by
		// removing 848 once a result is known.
		if(1 != m_bShipStatus)
		{
			return;
		}
		reqQueryShipStatusWhenShip();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(848);
			m_ReceiveHandler.sendEmptyMessageDelayed(848, 1000);
		}
	}

	/**
	 * 移除查询出货状态的消息
	 */
	public void removeQueryShipStatus()
	{
		// Stops the left ship-status poll. commondAnalyse calls this when a result or a
		// waiting-for-pickup reply arrives.
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(848);
		}
	}

	/**
	 * Right-side ship poll, keyed on m_bShipStatusRight and message 883, with m_iNextCmd 881.
	 */
	public void reqQueryShipStatusDelayRight()
	{
		if(1 != m_bShipStatusRight)
		{
			return;
		}
		reqQueryShipStatusWhenShipRight();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(883);
			m_ReceiveHandler.sendEmptyMessageDelayed(883, 1000);
		}
	}

	/**
	 * 移除查询出货状态的消息
	 */
	public void removeQueryShipStatusRight()
	{
		// Stops the right ship-status poll once the 881 branch has settled a result.
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(883);
		}
	}

	/***********************************************上面是查询出货状态，查询一次时间为1秒**********************************************************/

	/***********************************************下面是查询货道是否繁忙，查询一次时间为1秒**********************************************************/
	/**
	 * 机器繁忙时，每1秒查询一次机器状态，直到可以执行后面发送的指令
	 * @param bNextCmd 之后要执行的指令
     */
	public void reqQueryStatusBusyDelay(int bNextCmd)
	{
		// Polls while the left side reports busy (2). It stores bNextCmd as the step to run or
		// report on the next reply, sends a status query, and reposts CMD_QUERY_STATUS_LOOP (849)
		// with bNextCmd in arg1 after one second. The acknowledgement handlers set m_iQueryStatus
		// to 2 just before calling, so the first poll is not skipped.
		if(2 != m_iQueryStatus)
		{
			return;
		}
		m_iNextCmd = bNextCmd;
		reqQueryStatus(false);
		if(m_ReceiveHandler != null)
		{
			Message msgQuery = m_ReceiveHandler.obtainMessage();
			msgQuery.what = 849;
			msgQuery.arg1 = bNextCmd;
			m_ReceiveHandler.removeMessages(849);
			m_ReceiveHandler.sendMessageDelayed(msgQuery, 1000);
		}
	}

	/**
	 * Stops the left busy poll. The completion branches call this once a free or waiting reply
	 * arrives.
	 */
	public void removeQueryStatus()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(849);
		}
	}

	/**
	 * Right-side busy poll on message 884. The right test ship starts it with 882 after its
	 * acknowledgement.
	 */
	public void reqQueryStatusBusyDelayRight(int bNextCmd)
	{
		if(2 != m_iQueryStatusRight)
		{
			return;
		}
		// m_iNextCmd is shared with the left side, so a left request made while this poll runs
		// replaces the pending right step.
		m_iNextCmd = bNextCmd;
		reqQueryStatusRight(false);
		if(m_ReceiveHandler != null)
		{
			Message msgQueryRight = m_ReceiveHandler.obtainMessage();
			msgQueryRight.what = 884;
			msgQueryRight.arg1 = bNextCmd;
			m_ReceiveHandler.removeMessages(884);
			m_ReceiveHandler.sendMessageDelayed(msgQueryRight, 1000);
		}
	}

	/**
	 * Stops the right busy poll once the 882 branch has a result.
	 */
	public void removeQueryStatusRight()
	{
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(884);
		}
	}

	/***********************************************上面是查询货道是否繁忙，查询一次时间为1秒**********************************************************/

	/***********************************************下面是查询商品是否已取走**********************************************************/
	/**
	 * 每1秒查询一次商品取货状态
	 */
	public void reqQueryTakeGoodsStatusDelay()
	{
		// Polls while the left side waits for pickup (3), with m_iNextCmd -1 so the reply is only
		// reported as 825. Status replies start this poll on 3 and stop it through
		// removeQueryTakeGoodsStatus on 1.
		if(3 != m_iQueryStatus)
		{
			return;
		}
		reqQueryTakeGoodsStatus();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(850);
			m_ReceiveHandler.sendEmptyMessageDelayed(850, 1000);
		}
	}

	/**
	 * 移除查询取货状态的消息
	 */
	public void removeQueryTakeGoodsStatus()
	{
		// Stops the left pickup poll, which the parsers do whenever a free status arrives.
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(850);
		}
	}

	/**
	 * 每1秒查询一次商品取货状态
	 */
	public void reqQueryTakeGoodsStatusDelayRight()
	{
		// Polling runs only while m_iQueryStatusRight is 3. Each call re-posts 889 after 1000 ms.
		if(3 != m_iQueryStatusRight)
		{
			return;
		}
		reqQueryTakeGoodsStatusRight();
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(889);
			m_ReceiveHandler.sendEmptyMessageDelayed(889, 1000);
		}
	}

	/**
	 * 移除查询取货状态的消息
	 */
	public void removeQueryTakeGoodsStatusRight()
	{
		// Stops the right pickup poll, which happens when the right side reports free.
		if(m_ReceiveHandler != null)
		{
			m_ReceiveHandler.removeMessages(889);
		}
	}

	/***********************************************上面是查询商品是否已取走**********************************************************/

	/***********************************************下面是查询某一个货道的整体状态**********************************************************/
	/**
	 * 查询某一个货道的状态，boardGrp为0时用左边的消息，为1时用右边的消息
	 * @param boardGrp 板子组号
	 */
	public void reqQueryStatus(int slotNo, byte boardGrp)
	{

		// Plain status query by board group: 0 uses the left holder and query, 1 uses the right,
		// and any other group does nothing. m_iNextCmd is cleared so the reply is reported only as
		// a status message (825 or 886). The slotNo argument fills the serial-type position of the
		// holder and of any busy retry.
		if(m_WriteThread == null)
			return;
		// Group 0 and 1 are the only values routed, which is why handleBusyMessage can send status
		// retries for both sides through here.
		if(0 == boardGrp)
		{
			if(m_WriteThread.isBusy())
			{
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo, 825, 20, -1, -1, boardGrp, 2000);
				return;
			}
			m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo, 825, 10, -1, false, boardGrp, 1000);
			m_iNextCmd = -1;
			reqQueryStatus();
		}
		else if(1 == boardGrp)
		{

			if(m_WriteThread.isBusy())
			{
				sendBusyMessage(m_currentSendMsgRight.getSlotNo(), m_currentSendMsgRight.getPayMethod(), slotNo, 886, 20, -1, -1, boardGrp, 2000);
				return;
			}
			m_currentSendMsgRight = getCurrentMessage(true, m_currentSendMsgRight.getSlotNo(), m_currentSendMsgRight.getPayMethod(), slotNo, 886, 10, -1, false, boardGrp, 1000);
			m_iNextCmd = -1;
			reqQueryStatusRight();
		}
	}

	/***********************************************下面是控制取货门的开启与关闭**********************************************************/
	/**
	 * 发取货门开启与关闭指令
	 * @param flag true表示开启，false表示关闭
	 * @param checkID 查询找到货的编号
	 * @param boardGrp 板子组号
	 */
	public void reqSetTakeGoodsDoorControl(boolean flag,int checkID, byte boardGrp)
	{
		// Door control is deferred like select. The flag becomes m_bDoorControl (1 open, 2 close),
		// and the frame goes out only after a status reply shows the left side free. A busy status
		// reply requeues the request as a retry. The checkID argument fills the serial-type
		// position.
		if(m_WriteThread == null)
			return;
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), checkID, 827, 20, -1, flag, boardGrp, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), checkID, 827, 20, -1, flag, boardGrp, 2000);
		m_iNextCmd = 827;
		// The target is stored before the query, because reqSetTakeGoodsDoorControl() reads it
		// when the free status reply arrives.
		if(flag)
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
	 * 请求移动到指定层
	 * 
	 * @param iFloor  移动的层次
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqLifterUp(int iFloor, int serialNo, byte boardNo) {
		// Stores the floor and defers the lift frame to the next free status reply. The completion
		// is later posted as 828 with this floor in arg2.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{ // 处在忙状态, 则立即返回提示符
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					828, 20, iFloor, -1, boardNo, 2000L);
			return;
		}		

		// The holder is refilled before the negative-floor check, so a negative floor still
		// replaces the holder's command type and parameters, even though nothing is sent.
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				828, 20, iFloor, -1, boardNo, 2000L);

		if( iFloor < 0)
		{
			return;
		}
		
		m_iNextCmd = 828;
		
		m_iFloor = iFloor;

		reqQueryStatus(); // 先进行状态的查询
	}

	/**
	 * 升降机回原位
	 * 
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqLifterBackHome(int serialNo, byte boardNo) {
		// Deferred homing. The seven-byte 0x05 frame goes out after a free status reply, and its
		// acknowledgement polls until completion is posted as 829 with arg1 1.
		if (null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					829, 20, -1, -1, boardNo, 2000L);
			return;
		}		
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				829, 20, -1, false, boardNo, 2000L);
		
		m_iNextCmd = 829;

		reqQueryStatus();
	}

	/**
	 * 打开关闭隔板
	 * 
	 * @param bOpenClose true 开，false 关
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetClapboardSwitch(boolean bOpenClose, int serialNo, byte boardNo) {
		// Deferred clapboard move. Open is stored as 0 and close as 1, and completion is posted as
		// 830 with that byte in obj.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					830, 20, -1, bOpenClose, boardNo, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				830, 20, -1, bOpenClose, boardNo, 2000L);
		
		m_iNextCmd = 830;
		
		if (bOpenClose) {
			m_bClapBoardControl = 0;
		}
		else {
			m_bClapBoardControl = 1;
		}		
		
		reqQueryStatus();
	}

	/**
	 * 打开制冷
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqCoolOpen(int serialNo, byte boardNo) {
		// Deferred cooling start, sent as the 0x07 frame after a free status reply. The
		// acknowledgement then polls until completion is posted as 831.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					831, 20, -1, -1, boardNo, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				831, 20, -1, -1, boardNo, 2000L);
		m_iNextCmd = 831;
		
		reqQueryStatus();
	}

	/**
	 * 开启制冷
	 * @param temp 制冷温度
	 */
	public void setCoolOpen(int serialNo, byte boardNo, int temp)
	{
		// First step of the cool chain: the temperature frame goes out under 895 with m_iNextCmd
		// 897. The 895 reply calls setTempCoolControlOpen, whose enable frame (897) sets
		// m_iNextCmd 871, and the 897 reply then calls setCool. A busy writer queues a 40-count,
		// 5000 ms retry; blocked settings drop the request.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setCoolOpen", "setCoolOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);
		if(!isCanSet())
		{
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					895, 40, temp, false, boardNo, 5000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setCoolOpen", "setCoolOpen in () serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);
		
		// The temperature is kept as pram1 in the holder, and the 895 reply reads it back when it
		// starts the next step.
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				895, 20, temp, -1, boardNo, 2000L);
		
		m_iCmdType= 895;
		// 897 here means "enable control next". Because m_iNextCmd is shared, any status-based
		// request sent before the 895 reply arrives breaks the chain.
		m_iNextCmd = 897;
		
		setControlTemp(temp, 895, boardNo);
	}

	/**
	 * 设置开启控温
	 * @param serialNo
	 * @param boardNo
	 */
	private void setTempCoolControlOpen(int serialNo, byte boardNo, int temp)
	{
		// Second cool step, called from the 895 reply. It sets m_iNextCmd 871 so that the enable
		// reply continues with setCool; temp is only logged. The holder is refilled as 897 without
		// any busy retry.
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(!isCanSet())
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				897, 20, -1, -1, boardNo, 2000L);

		// setTempControl sets m_iCmdType 897 itself, so the enable reply reaches the 897 branch of
		// commondAnalyseOrig.
		m_iNextCmd = 871;

		setTempControl(serialNo, boardNo);
	}

	/**
	 * 设置开启控温
	 * @param serialNo
	 * @param boardNo
	 */
	private void setTempHeatControlOpen(int serialNo, byte boardNo, int temp)
	{
		// Second heat step: the same enable frame with m_iNextCmd 872, so the 897 reply continues
		// with setHeat.
		if(null == m_WriteThread)
		{
			return;
		}
		
		if(!isCanSet())
		{
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				897, 20, -1, -1, boardNo, 2000L);

		m_iCmdType = 897;
		// Both second steps end in setTempControl(int, byte), which returns without sending if the
		// writer is still busy. In that case the chain stops with m_iNextCmd still set.
		m_iNextCmd = 872;

		setTempControl(serialNo, boardNo);
	}

	/**
	 * 开启制热
	 * @param temp 制热温度
	 */
	public void setHeatOpen(int serialNo, byte boardNo, int temp)
	{
		// Entry to the heat chain, mirroring setCoolOpen with 896, then 897, then 872. Blocked
		// settings drop the request before the busy check.
		if(!isCanSet())
		{
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					896, 40, temp, false, boardNo, 5000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setHeatOpen", "setHeatOpen() serptGrp: " +
				serialNo + " boardGrp: " + boardNo + " temp: " + temp);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				896, 20, temp, -1, boardNo, 2000L);
		
		m_iCmdType= 896;
		m_iNextCmd = 897;
		
		setControlTemp(temp, 896, boardNo);
	}

	/**
	 * Writes the enable frame (0xCC 0x33 01 FE) under 897. It returns without sending when the
	 * writer is busy, so a chain step lost here is not retried.
	 */
	private void setTempControl(int serialNo, byte boardNo)
	{
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy())
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempControl", "setTempControl() serptGrp: " +
				serialNo + " boardGrp: " + boardNo);

		// m_iCmdType is set explicitly here because the chain callers do not set 897 before
		// calling this method.
		m_iCmdType = 897;

		//启动控温
		// 对底板格子进行操作	
		byte[] btCmdDataArr = new byte[6]; 
	
		btCmdDataArr[0] = boardNo; 
		btCmdDataArr[1] = (byte) ~boardNo;
		btCmdDataArr[2] = (byte) 0xCC; 
		btCmdDataArr[3] = 0x33;
		btCmdDataArr[4] = 0x01;

		btCmdDataArr[5] = (byte) 0xFE;

		writeData(897, btCmdDataArr);
	}

	/**
	 * 打开制热
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqHeatOpen(int serialNo, byte boardNo) {
		// Deferred heating start through the status query. Completion is posted as 832.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					832, 20, -1, -1, boardNo, 2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				832, 20, -1, false, boardNo, 2000L);
		m_iNextCmd = 832;
		reqQueryStatus();
	}

	/**
	 * 关闭控温
	 * @param serialNo
	 * @param boardNo
	 */
	public void setTempControlClose(int serialNo, byte boardNo)
	{
		// Closes temperature control with the 00 FF payload of the 0xCC frame under 898. The reply
		// posts 898 with the result, the serial type in arg2 and the board group in obj.
		if(!isCanSet())
		{
			return;
		}
		
		if(null == m_WriteThread)
		{
			return;
		}
		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					898, 40, -1, false, boardNo, 5000L);
			return;
		}		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempControlClose", "setTempControlClose() serptGrp: " +
				serialNo + " boardGrp: " + boardNo);

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				898, 20, -1, false, boardNo, 2000L);

		m_iCmdType = 898;
		// 对底板格子进行操作
		byte btCmdDataArr[] = new byte[6];

		btCmdDataArr[0] = boardNo;
		btCmdDataArr[1] = (byte) ~boardNo;
		btCmdDataArr[2] = (byte) 0xCC;
		btCmdDataArr[3] = 0x33;
		btCmdDataArr[4] = 0x00;

		btCmdDataArr[5] = (byte) 0xFF;

		writeData(898, btCmdDataArr);
	}

	/**
	 * Retry form of the close. It takes the serial type and group from the queued MsgToSend, but
	 * still refills the left holder before writing.
	 */
	private void setTempControlClose(MsgToSend newMsg)
	{
		if(!isCanSet())
		{
			return;
		}

		if(null == m_WriteThread)
		{
			return;
		}

		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),newMsg.getSerialType(),
					898, 40, -1, false, newMsg.getBoardGrp(), 5000L);
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "setTempControlClose", "setTempControlClose() serptGrp: " +
				newMsg.getSerialType() + " boardGrp: " + newMsg.getBoardGrp());

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), newMsg.getSerialType(),
				898, 20, -1, false, newMsg.getBoardGrp(), 2000L);

		m_iCmdType = 898;
		// 对底板格子进行操作
		byte btCmdDataArr[] = new byte[6];

		btCmdDataArr[0] = newMsg.getBoardGrp();
		btCmdDataArr[1] = (byte) ~newMsg.getBoardGrp();
		btCmdDataArr[2] = (byte) 0xCC;
		btCmdDataArr[3] = 0x33;
		btCmdDataArr[4] = 0x00;

		btCmdDataArr[5] = (byte) 0xFF;

		writeData(898, btCmdDataArr);
	}

	/**
	 * 关闭制热或制冷，同关闭控温
	 * @param serialNo
	 * @param boardGrpNo
	 */
	public void reqCoolAndHeatClose(int serialNo, byte boardGrpNo) {
		// Routes to the temperature-control close, not to the framed 0x07 close that
		// reqCoolAndHeatClose() builds.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "reqCoolAndHeatClose", "serptGrp: " + serialNo + " boardGrpNo: " + boardGrpNo);
		
		// This is why a close requested here reports on 898, while the 833 completion belongs only
		// to the framed path started through the status query.
		setTempControlClose(serialNo, boardGrpNo);
	}

	/**
	 * 清除故障
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqClearFaults(int serialNo, byte boardNo) {
		// User-requested fault clear. It is deferred until a free status reply and then sent as
		// the 0x50 frame, whose reply also refreshes the left status.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					834, 20, -1, -1, boardNo, 2000L);
			return;
		}		
		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				834, 20, -1, false, boardNo, 2000L);
		
		m_iNextCmd = 834;

		reqQueryStatus();
	}

	/**
	 * 查询参数
	 * @param iParameterID
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqQueryParameters(int iParameterID, int serialNo, byte boardNo) {
		// Negative IDs are ignored. Otherwise the address is stored in m_iParmAddr and sent in the
		// 0x51 frame after a free status reply. The reply is posted under the command type that
		// sent it (835), with the address in arg1 and the value in arg2.
		if (iParameterID < 0) return;
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					835, 20, iParameterID, -1, boardNo, 2000L);
			return ;
		}		
		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				835, 20, iParameterID, false, boardNo, 2000L);
		
		m_iNextCmd = 835;
		
		m_iParmAddr = iParameterID;
				
		reqQueryStatus();
	}

	/**
	 * 查询驱动板
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqQueryDriverBoard(int serialNo, byte boardNo) {
		// Deferred 0x52 driver query. Its reply updates m_iQueryStatus and posts 836 with the
		// status in arg1 and the error in arg2.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					836, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				836, 20, -1, false, boardNo, 2000L);
		
		m_iNextCmd = 836;

		reqQueryStatus();
	}

	/**
	 * 设置开关输出状态
	 * @param in
	 * @param out
	 * @param serialNo	
	 * @param boardNo
	 */
	public void reqSetSwitchOutPutStatus(int in, int out, int serialNo, byte boardNo) {
		// Stores in and out as pram1 and pram2 in the holder and runs a status query with
		// m_iNextCmd 837.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					837, 20, in, out, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				837, 20, in, out, boardNo, 2000L);
		
		m_iNextCmd = 837;

		reqQueryStatus();
	}

	/**
	 * 设置ID号
	 * @param id
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetId(int id, int serialNo, byte boardNo) {
		// Stores the ID and sends the 0x80 frame after a free status reply. The ID fills both
		// payload bytes, so 5 gives 05 05.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					838, 20, id, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				838, 20, id, false, boardNo, 2000L);

		m_iNextCmd = 838;
		
		m_iSetId = id;

		reqQueryStatus();
	}

	/**
	 * 设置灯光动作组
	 * @param lightNum
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetLightOutStep(int lightNum, int serialNo, byte boardNo) {
		// Stores lightNum in m_iParmValue for the 0x81 frame. The reply posts 839 with the value
		// in arg1 and the result in arg2.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					839, 20, lightNum, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				839, 20, lightNum, -1, boardNo, 2000L);
		
		m_iNextCmd = 839;
		
		m_iParmValue = lightNum;

		reqQueryStatus();
	}

	/**
	 * 设置参数函数
	 * @param iParameterID
	 * @param iValue		参数的值
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqSetParameters(int iParameterID, int iValue, int serialNo, byte boardNo) {
		// Stores the address and value for the 0x82 frame, deferred to a free status reply. The
		// reply posts 840 with the address, the result and the decoded value.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					840, 20, iParameterID, iValue, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				840, 20, iParameterID, iValue, boardNo, 2000L);

		
		m_iNextCmd = 840;
		
		m_iParmAddr = iParameterID;
		m_iParmValue = iValue;

		reqQueryStatus();
	}

	/**
	 * 驱动板恢复出厂设置
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqFactoryReset(int serialNo, byte boardNo) {
		// Deferred 0x83 factory reset. writeData gives 841 a 5 s retry interval, and the reply
		// posts 841 with the result in arg1.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					841, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				841, 20, -1, -1, boardNo, 2000L);
		
		m_iNextCmd = 841;

		reqQueryStatus();
	}

	/**
	 * 光电检测函数
	 */
	public void reqLightDetect(int iBanNum, int iDirection, int serialNo, byte boardNo)
	{
		// Stores the floor and direction for the 0x84 frame. The reply posts 842 with the blocked
		// flag in arg1, the floor in arg2 and the direction in obj.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					842, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				842, 20, iBanNum, iDirection, boardNo, 2000L);

		
		m_iNextCmd = 842;
	
		m_iFloor = iBanNum;
		m_iDirection = iDirection;

		reqQueryStatus();
	}

	/**
	 * 根据参数进行光电检测
	 * @param checkName
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqLightDetect(String checkName, int serialNo, byte boardNo) {
		// Translates a LIGHT_CHECK_SELECT label into floor and direction. Null, empty or unknown
		// names send nothing.
		if (checkName == null || checkName.length() < 1) return;
		
		if (checkName.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, serialNo, boardNo);
		} else if (checkName.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, serialNo, boardNo);
		}
	}

	/**
	 * 出货检测
	 * @param serialNo
	 * @param boardNo
	 */
	public void reqShipDetect(int serialNo, byte boardNo) {
		// Deferred 0x85 ship detect. The reply posts 843 with arg1 1 only for byte 01 and the raw
		// byte as text in obj.
		if (null == m_WriteThread) return;		
		if (m_WriteThread.isBusy()) 
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),serialNo,
					843, 20, -1, -1, boardNo, 2000L);
			return ;
		}

		m_currentSendMsg = getCurrentMessage(false, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialNo,
				843, 20, -1, -1, boardNo, 2000L);
		
		m_iNextCmd = 843;

		reqQueryStatus();
	}

	/**
	 * 出货时查询状态
	 */
	private void reqQueryShipStatusWhenShip()
	{
		// Makes the next status reply settle the left ship result (846). The false argument does
		// not change the frame.
		m_iNextCmd = 846;
		reqQueryStatus(false);
	}

	/**
	 * 出货时查询右边状态
	 */
	private void reqQueryShipStatusWhenShipRight()
	{
		// Right counterpart, with step 881 and the right status frame.
		m_iNextCmd = 881;
		reqQueryStatusRight(false);
	}

	/**
	 * 获得取货状态
	 */
	private void reqQueryTakeGoodsStatus()
	{
		// The pickup poll asks with no next command, so the reply is only reported as a status.
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	/**
	 * 获得取货右边状态
	 */
	private void reqQueryTakeGoodsStatusRight()
	{
		// Right pickup poll step; the reply is reported as 886.
		m_iNextCmd = -1;
		reqQueryStatusRight(false);
	}

	/**
	 * 查询状态
	 */
	private void reqQueryStatus(boolean isApplication) {
		// 处在忙状态之中，不能执行当前操作
		if (null == m_WriteThread) return;		
		// Same seven-byte left status frame as reqQueryStatus(): 02 03 01 00 00 03, whose XOR is
		// 03.
		if (m_WriteThread.isBusy()) return;

		m_iCmdType = 825;
		
		byte sendBufTmp[] = new byte[7];
		
		sendBufTmp[0] = 0x02;
		sendBufTmp[1] = 0x03;
		sendBufTmp[2] = 0x01;
		sendBufTmp[3] = 0x00;
		sendBufTmp[4] = 0x00;
		sendBufTmp[5] = 0x03;
		sendBufTmp[6] = getCheckXorData(sendBufTmp[0], sendBufTmp[1], sendBufTmp[2], sendBufTmp[3], sendBufTmp[4], sendBufTmp[5]);
		
		writeData(m_iCmdType,sendBufTmp);	
	}

	/**
	 * 查询右边状态
	 */
	private void reqQueryStatusRight(boolean isApplication) {
		// 处在忙状态之中，不能执行当前操作
		if (null == m_WriteThread) return;		
		// Right status frame 02 03 01 01 01 03. Its XOR is also 03, because the two extra 01 bytes
		// cancel.
		if (m_WriteThread.isBusy()) return;

		m_iCmdType = 886;
		
		byte sendBufTmp[] = new byte[7];
		
		sendBufTmp[0] = 0x02;
		sendBufTmp[1] = 0x03;
		sendBufTmp[2] = 0x01;
		sendBufTmp[3] = 0x01;
		sendBufTmp[4] = 0x01;
		sendBufTmp[5] = 0x03;
		sendBufTmp[6] = getCheckXorData(sendBufTmp[0], sendBufTmp[1], sendBufTmp[2], sendBufTmp[3], sendBufTmp[4], sendBufTmp[5]);
		
		writeData(m_iCmdType,sendBufTmp);	
	}

	/**
	 * 请求查询机器状态.
	 */
	private void queryStatus (int iCmd,byte bBoardGrp)
	{
		// Status frame for any group, with the group repeated in the payload and sum positions.
		// iCmd is passed to writeData as the serial group.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 825;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x01;
		bCmdData[3] = bBoardGrp;
		bCmdData[4] = bBoardGrp;
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(m_iCmdType,iCmd,bCmdData);
	}

	/**
	 * Left status query used by the deferred requests. It does nothing when the writer is busy,
	 * which is why callers check busy first and queue a retry instead.
	 */
	private void reqQueryStatus ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 825;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x01;
		bCmdData[3] = 0x00;
		bCmdData[4] = 0x00;
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(m_iCmdType,bCmdData);
	}

	/**
	 * Right status query. It differs from the left only in bytes 3 and 4, and sets m_iCmdType 886.
	 */
	private void reqQueryStatusRight ()
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 886;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x01;
		bCmdData[3] = 0x01;
		bCmdData[4] = 0x01;
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(m_iCmdType,bCmdData);
	}

	/**
	 * 出货
	 */
	private void reqShipWithMode (int iDirMode)   //出货
	{
		// Builds the ten-byte ship frame from the left holder: group, address, direction mode and
		// 00, then the byte sum of those four, 03 and the XOR. Modes 0-3, 6 and 7 pass through and
		// any other value becomes 0, so mode 5 is sent as 0. A negative address cancels the frame.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 826;
		int iDataDir = 0;

		// Cases 0, 1 and 2 set the same value they test, so only the default case changes the
		// mode.
		switch( iDirMode )
		{
			case 7:
			case 6:
			case 3:
			{
				iDataDir = iDirMode;
			}break;

			case 2:
			{
				iDataDir = 2;
			}break;

			case 1:
			{
				iDataDir = 1;
			}break;

			case 0:
			{
				iDataDir = 0;
			}break;
			default:
			{
				iDataDir = 0;
			}break;
		}

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = (byte)iDataDir;
		bCmdData[6] = 0x00;

		// Example: group 0, address 12 and mode 0 give a sum of 0x0C. Overflow wraps, so group 1,
		// address 255 and mode 7 give 0x07.
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(826,bCmdData);
	}

	/**
	 * Row/column form. Byte 4 is the row, byte 5 the column, and byte 6 is 01 only when iDirMode
	 * is 1. The address check still applies even though the address is not sent.
	 */
	private void reqShipWithRowColumn (int iRow,int iColumn,int iDirMode)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 826;

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(iRow).byteValue();
		bCmdData[5] = Integer.valueOf(iColumn).byteValue();
		// getBack from the holder arrives here as iDirMode. Any value other than 1 gives 00.
		if(1 == iDirMode)
		{
			bCmdData[6] = 0x01;
		}
		else
		{
			bCmdData[6] = 0x00;
		}
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);   //计算校验和

		bCmdData[8] = 0x03;  //帧尾
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算异或校验

		writeData(826,bCmdData);
	}

	/**
	 * Heat-time form. The delay is split big-endian across bytes 5 and 6, so 300 gives 0x01 and
	 * 0x2C; with group 0 and address 12 the sum is 0x39. Delays above 65535 lose their high bits.
	 */
	private void reqShipWithHeatTime (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 826;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);	  //计算校验和
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(826,bCmdData);
	}

	/**
	 * Right heat-time frame. The group byte is fixed at 01 and the address comes from the right
	 * holder, while the command type stays 826.
	 */
	private void reqShipWithHeatTimeRight (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsgRight.getAddrNum()) { return; }

		m_iCmdType = 826;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		// The fixed 01 means the right holder's own board group is not used in this frame.
		bCmdData[3] = 0x01;
		bCmdData[4] = Integer.valueOf(m_currentSendMsgRight.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);	  //计算校验和
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(826,bCmdData);
	}

	/**
	 * Right row/column frame, used for both ship (826) and test (851). The caller's command type
	 * is recorded and passed to writeData, so the acknowledgement is parsed under the right type.
	 */
	private void reqShipWithRowColumnRight (int iCmdType,int iRow,int iColumn,int iDirMode)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsgRight.getAddrNum()) { return; }

		m_iCmdType = iCmdType;

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = 0x01;
		bCmdData[4] = Integer.valueOf(iRow).byteValue();
		bCmdData[5] = Integer.valueOf(iColumn).byteValue();
		// Same 01-only-for-1 rule as the left row/column frame.
		bCmdData[6] = (byte)((1 == iDirMode) ? 0x01 : 0x00);
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);   //计算校验和
		bCmdData[8] = 0x03;  //帧尾
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算异或校验
		writeData(iCmdType,bCmdData);
	}

	/**
	 * 测试出货
	 */
	private void reqShipTestWithMode (int iDirMode)   //出货
	{
		// Test-ship counterpart of reqShipWithMode, with identical framing. It is recorded as 851,
		// so the acknowledgement starts the test poll instead of the ship poll.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 851;
		int iDataDir = 0;

		switch( iDirMode )
		{
			case 7:
			case 6:
			case 3:
			{
				iDataDir = iDirMode;
			}break;

			case 2:
			{
				iDataDir = 2;
			}break;

			case 1:
			{
				iDataDir = 1;
			}break;

			case 0:
			{
				iDataDir = 0;
			}break;
			default:
			{
				iDataDir = 0;
			}break;
		}

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = (byte)iDataDir;
		bCmdData[6] = 0x00;

		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(851,bCmdData);
	}

	/**
	 * Test row/column frame. Unlike the ship form, byte 6 is always 00.
	 */
	private void reqShipTestWithRowColumn (int iRow,int iColumn)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 851;

		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(iRow).byteValue();
		bCmdData[5] = Integer.valueOf(iColumn).byteValue();
		bCmdData[6] = 0x00;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);   //计算校验和

		bCmdData[8] = 0x03;  //帧尾
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算异或校验

		writeData(851,bCmdData);
	}

	/**
	 * Test heat-time frame, split the same big-endian way as the ship form.
	 */
	private void reqShipTestWithHeatTime (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsg.getAddrNum()) { return; }

		m_iCmdType = 851;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(851,bCmdData);
	}

	/**
	 * Right test heat-time frame, with the group byte fixed at 01 and recorded as 851.
	 */
	private void reqShipTestWithHeatTimeRight (int iDelayTime)   //出货
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_currentSendMsgRight.getAddrNum()) { return; }

		m_iCmdType = 851;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x02;
		bCmdData[3] = 0x01;
		bCmdData[4] = Integer.valueOf(m_currentSendMsgRight.getAddrNum()).byteValue();
		bCmdData[5] = Integer.valueOf(iDelayTime/256).byteValue();
		bCmdData[6] = Integer.valueOf(iDelayTime%256).byteValue();
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(851,bCmdData);
	}

	/**
	 * 设置货道门控制(取货门上电时的状态)
	 */
	private void reqSetTakeGoodsDoorControl ()
	{
		// Deferred door frame built from m_bDoorControl; -1 means there is no target and nothing
		// is sent. Example: group 0 and open (1) give 02 04 03 00 01 01 03 06.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (-1 == m_bDoorControl) { return; }

		m_iCmdType = 827;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x03;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_bDoorControl;
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);    //校验
		writeData(827,bCmdData);
	}

	/**
	 * Used when resuming after error 35. It overwrites m_bDoorControl with the given byte before
	 * building the same frame, so the later 827 messages report that target.
	 */
	private void reqSetTakeGoodsDoorControl (byte bControl)
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_bDoorControl = bControl;
		m_iCmdType = 827;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x03;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_bDoorControl;
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(827,bCmdData);
	}

	/**
	 * 提升电机
	 */
	private void reqLifterUp ()
	{
		// Lift frame built from m_iFloor. Example: group 0 and floor 3 give 02 04 04 00 03 03 03
		// 01.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_iFloor) { return; }

		m_iCmdType = 828;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x04;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_iFloor).byteValue();
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(m_iCmdType,bCmdData);
	}

	/**
	 * 复位电机
	 */
	private void reqLifterBackHome ()
	{
		// The homing frame repeats the group as payload and sum, like the other frames with a
		// two-byte payload.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 829;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x05;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_currentSendMsg.getBoardGrp();
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(829,bCmdData);
	}

	/**
	 * 控制接货板开关.不是取货门
	 */
	private void reqSetClapboardSwitch ()
	{
		// Clapboard frame built from m_bClapBoardControl. Group 0 and close (1) give the sum 0x01.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (-1 == m_bClapBoardControl) { return; }

		m_iCmdType = 830;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x06;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_bClapBoardControl;
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(830,bCmdData);
	}

	/**
	 * 开制冷
	 */
	private void reqCoolOpen ()
	{
		// Cool, heat and close all use command 0x07 with 01 and a two-byte selector: AA AA, AA 55
		// and 55 AA. With group 0 the cool sum is 0x01 + 0xAA + 0xAA = 0x155, sent as 0x55.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 831;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x07;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = 0x01;
		bCmdData[5] = (byte)0xAA;
		bCmdData[6] = (byte)0xAA;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);
		writeData(831,bCmdData);
	}

	/**
	 * 开加热
	 */
	private void reqHeatOpen ()
	{
		// Heat selector AA 55. With group 0 the sum is 0x01 + 0xAA + 0x55 = 0x100, sent as 0x00.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 832;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x07;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = 0x01;
		bCmdData[5] = (byte)0xAA;
		bCmdData[6] = (byte)0x55;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算校验

		writeData(832,bCmdData);
	}

	/**
	 * 关冷暖空调.
	 */
	private void reqCoolAndHeatClose ()
	{
		// Close selector 55 AA, which also sums to 0x00 for group 0. The completion is posted as
		// 833.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 833;
		byte [] bCmdData = new byte [10];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x06;
		bCmdData[2] = 0x07;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = 0x01;
		bCmdData[5] = 0x55;
		bCmdData[6] = (byte)0xAA;
		bCmdData[7] = (byte)(bCmdData[3] + bCmdData[4] + bCmdData[5] + bCmdData[6]);
		bCmdData[8] = 0x03;
		bCmdData[9] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6], bCmdData[7], bCmdData[8]);  //计算校验
		writeData(833,bCmdData);
	}

	/**
	 * 清除错误
	 */
	private void reqClearFaults ()
	{
		// Sends the 0x50 frame. Its reply refreshes the left status and, together with
		// m_iPreErrCode, decides whether a pending select, ship or test is resumed.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 834;
		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x50;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_currentSendMsg.getBoardGrp();
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(834,bCmdData);
	}

	/**
	 * 查询参数
	 */
	private void reqQueryParameters ()
	{
		// Skips a negative m_iParmAddr. The group and address are summed into byte 5, so group 0
		// and address 43 give 0x2B.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }
		if (0>m_iParmAddr) { return; }

		m_iCmdType = 835;
		byte [] bCmdData = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x51;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(835,bCmdData);
	}

	/**
	 * 查询货道温度   
	 */
	private void reqQueryTemp (int iCmd,byte bBoardGrp)
	{
		// Temperature read through the 0x51 parameter frame, at an address set by m_iMachType. It
		// is recorded as 875, so the reply posts 875. The group is taken from the argument, not
		// from the holder.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 875;

		byte [] bCmdData  = new byte [8];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x04;
		bCmdData[2] = 0x51;
		bCmdData[3] = bBoardGrp;
		// Only the 0x2B address is turned into a temperature string by the reply parser; replies
		// for 0x39 or 0x3A arrive with raw values only.
		if(2==m_iMachType)
		{
			bCmdData[4] = 0x39;
		}
		else if(3==m_iMachType)
		{
			bCmdData[4] = 0x3A;
		}
		else
		{
			bCmdData[4] = 0x2B;
		}
		bCmdData[5] = (byte)(bCmdData[3] + bCmdData[4]);
		bCmdData[6] = 0x03;
		bCmdData[7] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5], bCmdData[6]);
		writeData(875,bCmdData);
	}

	/**
	 * Same frame, but written into the shared m_bCmdDataB8 array, so each call hands the writer
	 * the same array object with new contents.
	 */
	private void reqQueryTemp (int iCmd,byte bBoardGrp,int nSlave)
	{
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 875;
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		m_bCmdDataB8[3] = bBoardGrp;

		{
			if(2==m_iMachType)
			{
				m_bCmdDataB8[4] = 0x39;
			}
			else if(3==m_iMachType)
			{
				m_bCmdDataB8[4] = 0x3A;
			}
			else
			{
				m_bCmdDataB8[4] = 0x2B;
			}
		}

		m_bCmdDataB8[5] = (byte)(m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);
		writeData(875,m_bCmdDataB8);
	}

	/**
	 * 查询驱动板     
	 */
	private void reqQueryDriverBoard ()
	{
		// Driver query frame 0x52 with the group repeated as payload and sum.
		if (null == m_WriteThread) { return; }
		if (m_WriteThread.isBusy()) { return; }

		m_iCmdType = 836;

		byte [] bCmdData = new byte [7];
		bCmdData[0] = 0x02;
		bCmdData[1] = 0x03;
		bCmdData[2] = 0x52;
		bCmdData[3] = m_currentSendMsg.getBoardGrp();
		bCmdData[4] = m_currentSendMsg.getBoardGrp();
		bCmdData[5] = 0x03;
		bCmdData[6] = getCheckXorData(bCmdData[0], bCmdData[1], bCmdData[2], bCmdData[3], bCmdData[4], bCmdData[5]);
		writeData(836,bCmdData);
	}

    /**
     * 设置ID
     */
    private void reqSetId()
    {
        // Skips negative IDs. ID 5 gives 02 03 80 05 05 03 with an XOR of 0x82.
        if (m_WriteThread == null)
        {
            return;
        }
        
        // 判断是否空闲
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // The ID is range-checked only for sign; an ID of 256 would be sent as 00.
        if (m_iSetId < 0)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 838;
        // 2. 构建数据
        int id = m_iSetId;
        byte nAddress = Integer.valueOf(id).byteValue();
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x80;
        data[3] = nAddress;
        data[4] = nAddress;
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // 3. 发往主板
        writeData(838, data);
    }

    /**
     * 设置灯的出货次数
     */
    private void reqSetLightOutStep()
    {
        // The value byte is m_iParmValue cut to one byte, and the group plus value form the sum.
        if (m_WriteThread == null)
        {
            return;
        }
        
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 839;
        // 2. 构建数据
        byte nAddress;
        nAddress = m_currentSendMsg.getBoardGrp();
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) 0x81;
        data[3] = nAddress;
        data[4] = Integer.valueOf(m_iParmValue).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        // 3. 发往主板
        writeData(839, data);
    }

    /**
     * 设置弹簧货道参数
     */
    private void reqSetParameters()
    {
        // Sends a 16-bit value. Negatives become 65536 - |value|, so -5 becomes 65531, and the hex
        // text is left-padded to four digits, so a result "1F" becomes "001F" and then bytes 00
        // 1F. An empty conversion, or hex that does not yield exactly two bytes, sends nothing.
        if (m_WriteThread == null)
        {
            return;
        }
        
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 840;
        // 负值按16位补码发送
        int r = m_iParmValue;
        if (m_iParmValue < 0)
        {
            r = 65536 - Math.abs(m_iParmValue);
        }
        
        String value = TcnUtility.deciToHexData(r);
        if (value.length() < 1)
        {
            return;
        }
        if (value.length() == 1)
        {
            value = "000" + value;
        }
        else if (value.length() == 2)
        {
            value = "00" + value;
        }
        else if (value.length() == 3)
        {
            value = "0" + value;
        }
        
        byte[] bValue = TcnUtility.hexStringToBytes(value);
        if ((bValue == null) || (bValue.length != 2))
        {
            return;
        }
        // 2. 构建数据
        byte nAddress;
        nAddress = m_currentSendMsg.getBoardGrp();
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = (byte) 0x82;
        data[3] = nAddress;
        data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        data[5] = bValue[0];
        data[6] = bValue[1];
        // Example: group 0, address 29 and value bytes 00 32 give the sum 0x4F.
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        // 3. 发往主板
        writeData(840, data);
    }

    /**
     * 设置主控恢复出厂设置
     */
    private void reqFactoryReset()
    {
        // Factory-reset frame 0x83, with the group repeated as payload and sum. The reply posts
        // 841 with the result read from characters 8-10.
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        // 1. 记入当前命令
        m_iCmdType = 841;
        // 2. 构建数据
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x83; // 命令
        data[3] = m_currentSendMsg.getBoardGrp();// 主板ID
        data[4] = m_currentSendMsg.getBoardGrp(); // 主板ID
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // 3. 发往主板
        writeData(841, data);
    }

    /**
     * 光检测
     */
    private void reqLightDetect()
    {
        // Skipped until both direction and floor are non-negative. The payload is direction then
        // floor, and the sum covers group, direction and floor.
        if (m_WriteThread == null)
        {
            return;
        }
        
        // 判断是否空闲
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // Both values default to -1, so only reqLightDetect(int, int, …) makes this frame
        // sendable.
        if (m_iDirection < 0)
        {
            return;
        }
        
        if (m_iFloor < 0)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 842;
        // 2. 构建数据
        byte nAddress;
        nAddress = m_currentSendMsg.getBoardGrp();
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = (byte) 0x84;
        data[3] = nAddress;
        data[4] = Integer.valueOf(m_iDirection).byteValue();
        data[5] = Integer.valueOf(m_iFloor).byteValue();
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        // 3. 发往主板
        writeData(842, data);
    }

    /**
     * 出货检测
     */
    private void reqShipDetect()
    {
        // Ship-detect frame 0x85, with the group repeated as payload and sum.
        if (m_WriteThread == null)
        {
            return;
        }
        
        // 判断是否空闲
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 843;
        // 2. 构建数据
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x85;
        
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // 3. 发往主板
        writeData(843, data);
    }

    /**
     * @Title: isOrigCmd
     * @Description: 当前命令是否是原生命令
     * @return boolean
     */
    private boolean isOrigCmd()
    {
        // Selects the ten-character reply parser for the complement-paired commands 855-866 and
        // for the temperature, light, buzzer, door and spring commands. Every other m_iCmdType,
        // including -1 after a reply has been handled, goes to the 02…03 frame parser.
        return (855 == m_iCmdType) || (856 == m_iCmdType)
                || (857 == m_iCmdType) || (858 == m_iCmdType)
                || (859 == m_iCmdType) || (860 == m_iCmdType)
                || (861 == m_iCmdType) || (862 == m_iCmdType)
                || (863 == m_iCmdType) || (864 == m_iCmdType) || (865 == m_iCmdType)
                || (866 == m_iCmdType) || (870 == m_iCmdType)
                || (871 == m_iCmdType) || (872 == m_iCmdType)
                || (873 == m_iCmdType) || (874 == m_iCmdType)
                || (876 == m_iCmdType) || (877 == m_iCmdType)
                || (878 == m_iCmdType) || (879 == m_iCmdType)
                || (880 == m_iCmdType) || (895 == m_iCmdType)
                || (896 == m_iCmdType) || (898 == m_iCmdType)
                || (897 == m_iCmdType) || (893 == m_iCmdType);
    }

    /**
     * @Title: getGroup
     * @Description: 获取分板号
     * @return byte
     */
    private byte getGroup(String x)
    {
        // Maps "00" to "09" to the bytes 0-9. Null, empty or any other string gives -1.
        byte b = -1;
        if ((x == null) || (x.length() < 1))
        {
            return b;
        }
        
        if ("00".equals(x))
        {
            b = 0x00;
        }
        else if ("01".equals(x))
        {
            b = 0x01;
        }
        else if ("02".equals(x))
        {
            b = 0x02;
        }
        else if ("03".equals(x))
        {
            b = 0x03;
        }
        else if ("04".equals(x))
        {
            b = 0x04;
        }
        else if ("05".equals(x))
        {
            b = 0x05;
        }
        else if ("06".equals(x))
        {
            b = 0x06;
        }
        else if ("07".equals(x))
        {
            b = 0x07;
        }
        else if ("08".equals(x))
        {
            b = 0x08;
        }
        else if ("09".equals(x))
        {
            b = 0x09;
        }
        
        return b;
    }

    /**
     * @Title: getOrigErrCode
     * @Description: 根据原生命令返回值获取错误码
     * @return int
     */
    private int getOrigErrCode(String orig, String quid)
    {
        // Turns the two result characters into an error code. A command field of "5D", or a null
        // input, gives 0. Listed values are read as decimal and returned as that number, so "16"
        // gives 0x10 and "91" gives 0x5B, while "00" gives 0xFF. Anything else is parsed as hex,
        // so "0A" gives 10. A non-hex string throws, and protocolAnalyse handles that by clearing
        // its buffer.
        if (orig == null)
        {
            return 0;
        }
        
        if (quid == null)
        {
            return 0;
        }
        
        // The "5D" check comes before the result is looked at, so any result under that command
        // reads as success.
        if (quid.equalsIgnoreCase("5D"))
        {
            return 0;
        }
        
        // 返回值的十进制写法对应同数字的十六进制错误码
        int iRet = 0x00;
        if (orig.equals("00"))
        {
            iRet = 0xff;
        }
        else if (orig.equals("01"))
        {
            iRet = 0x01;
        }
        else if (orig.equals("02"))
        {
            iRet = 0x02;
        }
        else if (orig.equals("03"))
        {
            iRet = 0x03;
        }
        else if (orig.equals("04"))
        {
            iRet = 0x04;
        }
        else if (orig.equals("16"))
        {
            iRet = 0x10;
        }
        else if (orig.equals("17"))
        {
            iRet = 0x11;
        }
        else if (orig.equals("18"))
        {
            iRet = 0x12;
        }
        else if (orig.equals("19"))
        {
            iRet = 0x13;
        }
        else if (orig.equals("32"))
        {
            iRet = 0x20;
        }
        else if (orig.equals("33"))
        {
            iRet = 0x21;
        }
        else if (orig.equals("34"))
        {
            iRet = 0x22;
        }
        else if (orig.equals("35"))
        {
            iRet = 0x23;
        }
        else if (orig.equals("48"))
        {
            iRet = 0x30;
        }
        else if (orig.equals("49"))
        {
            iRet = 0x31;
        }
        else if (orig.equals("50"))
        {
            iRet = 0x32;
        }
        else if (orig.equals("51"))
        {
            iRet = 0x33;
        }
        else if (orig.equals("64"))
        {
            iRet = 0x40;
        }
        else if (orig.equals("65"))
        {
            iRet = 0x41;
        }
        else if (orig.equals("66"))
        {
            iRet = 0x42;
        }
        else if (orig.equals("67"))
        {
            iRet = 0x43;
        }
        else if (orig.equals("80"))
        {
            iRet = 0x50;
        }
        else if (orig.equals("81"))
        {
            iRet = 0x51;
        }
        else if (orig.equals("82"))
        {
            iRet = 0x52;
        }
        else if (orig.equals("83"))
        {
            iRet = 0x53;
        }
        else if (orig.equals("84"))
        {
            iRet = 0x54;
        }
        else if (orig.equals("86"))
        {
            iRet = 0x56;
        }
        else if (orig.equals("87"))
        {
            iRet = 0x57;
        }
        else if (orig.equals("90"))
        {
            iRet = 0x5a;
        }
        else if (orig.equals("91"))
        {
            iRet = 0x5b;
        }
        else
        {
            // This branch also covers pairs such as "05" or "20", which parse as hex to 5 and 32.
            iRet = Integer.parseInt(orig, 16);
        }
        
        return iRet;
    }

    /**
     * @Title: isValidOrigDataPacket
     * @Description: 验证 是否是合法的 原生命令数据包
     * @return boolean
     */
    private boolean isValidOrigDataPacket(String orig)
    {
        // Sums every decoded byte except the last in a byte that wraps, and compares the sum with
        // the last byte. 00 6F 01 00 70 passes, since 0x00 + 0x6F + 0x01 + 0x00 = 0x70. A string
        // that decodes to nothing fails.
        boolean bRet = false;
        byte bList[] = TcnUtility.hexStringToBytes(orig);
        if ((bList == null) || (bList.length < 1))
        {
            return bRet;
        }
        byte bChk = 0x00;
        // With a single decoded byte the loop adds nothing, so only a lone 00 would pass.
        int len = bList.length - 1;
        for (int i = 0; i < len; i++)
        {
            bChk += bList[i];
        }
        
        if (bChk == bList[len])
        {
            bRet = true;
        }
        
        return bRet;
    }

    /**
     * @Title: errHandle
     * @Description: 处理错误
     * @return void
     */
    private void errHandle(int err)
    {
        
        // Acts only on 34, 35, 36, 64 and 80. It records the code, clears the writer's busy flag
        // so the clear frame can be written, and sends the 0x50 frame. The 0x50 reply resumes
        // using m_iNextCmd, which the caller must set before calling.
        boolean bReqClearFaults = isErrHandleCode(err);
        if (!bReqClearFaults)
        {
            return;
        }
        
        m_iPreErrCode = err;
        
        // 清除故障
        m_WriteThread.setBusy(false);
        // The no-argument reqClearFaults sends at once, without the status query that the public
        // form waits for.
        reqClearFaults();
    }

    /**
     * @Title: commondAnalyseOrig
     * @Description: 解析原生命令
     * @return void
     */
    private void commondAnalyseOrig(int cmdType, String cmdData)
    {
        // Handles one checked ten-character reply for the command type captured when it arrived.
        // Characters 0-2 hold the address, 2-4 the command, 4-6 the result and 6-8 a flag. The
        // result becomes the holder's error code, and each branch clears the writer and posts a
        // message keyed by the command type.
        if (880 != cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + cmdType + " cmdData: " + cmdData + " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }
      
        if (m_ReceiveHandler == null)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }
        // m_iCmdType is cleared at once, so any further bytes in the buffer are not taken as
        // another reply to this command.
        m_iCmdType = -1;
        
        // These substrings need at least eight characters. protocolAnalyse passes exactly ten, so
        // they cannot fail here.
        String address = cmdData.substring(0, 2);
        String cmd = cmdData.substring(2, 4);
        String strOrev = cmdData.substring(4, 6);// 返回数据
        String strflag = cmdData.substring(6, 8);
        
        int iRet = getOrigErrCode(strOrev, cmd);
        m_currentSendMsg.setErrCode(iRet);
        
        // Slot reply: arg1 carries the slot that was asked about, captured before the holder moves
        // on.
        if (856 == cmdType)
        {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 856;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            
            // Stopping the 892 timer here keeps the scan from sending a second query for the same
            // address.
            stopCmdGetDataTimer();
            
            m_bHaveSlotInfo = true; // 标记为有货道信息
            
            if (m_bQueryingAllSlotNo) // 正在查询所有货道
            {
                // During a scan the holder moves to the next address and slot, so the posted
                // message object already holds the next slot while arg1 keeps the answered one.
                // Addresses run up to 60, after which both reset to 0 and the scan flag clears;
                // the reply for 59 queries 60, and the reply for 60 ends the scan.
                if (m_currentSendMsg.getAddrNum() < 60)
                {
                    m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    
                    m_WriteThread.setBusy(false);
                    m_currentSendMsg.setBValue(false);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    
                    querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                }
                else
                {
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    
                    m_WriteThread.setBusy(false);
                    m_bQueryingAllSlotNo = false; // 最后一个
                    m_currentSendMsg.setBValue(false);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                }
            }
            else
            {
                m_WriteThread.setBusy(false);
                m_currentSendMsg.setBValue(false);
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
            }
        }
        else if (855 == cmdType)
        {
            // The self-check result goes out with a separate MsgToSend built from the holder, so
            // later refills do not alter the posted object.
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 855;
            msg.arg1 = iRet;
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (857 == cmdType)
        {
            m_WriteThread.setBusy(false);
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 857;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (858 == cmdType)
        {
            // Test mode posts nothing; only the writer is released.
            m_WriteThread.setBusy(false);
        }
        else if (859 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 859;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (860 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 860;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (861 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 861;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (862 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 862;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (863 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 863;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (864 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 864;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (865 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 865;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (866 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 866;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (895 == cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            
            // Cool chain: only an 895 reply that follows setCoolOpen has m_iNextCmd 897. A
            // temperature set that ends any other way posts nothing.
            if (897 == m_iNextCmd) // 继续下一步骤
            {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        }
        else if (896 == cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            
            if (897 == m_iNextCmd) // 继续下一步骤
            {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        }
        else if (897 == cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            
            // Enable reply: m_iNextCmd 871 or 872 picks the final cool or heat selection and is
            // cleared first. With no pending step the reply is posted as 897 with the result, the
            // serial type in arg2 and the board group in obj.
            if (871 == m_iNextCmd) // 继续下一步骤
            {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else if (872 == m_iNextCmd) // 继续下一步骤
            {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else
            {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 897;
                msg.arg1 = iRet;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        }
        else if (870 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 870;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (871 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 871;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (872 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 872;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (873 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 873;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (893 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            // Spring temperature reading. It is reported under 875 so receivers treat it like the
            // parameter-based reading.
            short mTemp = TcnUtility.hex2StringToDecimal(strOrev);
            msg.what = 875;
            msg.arg1 = 0;
            msg.arg2 = mTemp;
            // Readings from -9 to 99 set both temperature flags and travel as text in obj; others
            // give "--". arg2 carries the raw value either way.
            if ((mTemp > -10) && (mTemp < 100))
            {
                m_bHaveTemp = true;
                m_bHaveSpringTempControl = true;
                msg.obj = String.valueOf(mTemp);
            }
            else
            {
                msg.obj = "--";
            }

            // Resetting the counter lets reqReadTempLoop start its spring attempts again from -1.
            m_iReqTempCountSpring = -1;
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + m_currentSendMsg.getSerialType() + " getBoardGrp: " + (int) m_currentSendMsg.getBoardGrp() + " mTemp: " + (int) mTemp);
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (874 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 874;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (876 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 876;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (877 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 877;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (878 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 878;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (898 == cmdType) // 关闭弹簧加热制冷
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_CLOSE_COOL_HEAT_SPRING");
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 898;
            msg.arg1 = iRet;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (879 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 879;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (880 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            // Door status: the result byte is parsed as hex, and any non-zero value is reported as
            // arg1 1.
            int nReady = Integer.parseInt(strOrev, 16);
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 880;
            if (nReady != 0)
            {
                msg.arg1 = 1;
            }
            else
            {
                msg.arg1 = 0;
            }
            m_ReceiveHandler.sendMessage(msg);
        }
        else
        {
            // Command types without a branch only release the writer.
            m_WriteThread.setBusy(false);
        }
    }

	// 解析命令
	private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
		// Handles one framed reply. cmdType is m_iCmdType and nextCmdType is m_iNextCmd as they
		// stood when the frame arrived; both fields are reset here, so any request made while
		// handling, such as errHandle or a chained frame, sets its own. Characters 4-6 hold the
		// reply command, and 6-8 pick the side: 00 left, 01 right, anything else only releases the
		// writer.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
				"commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);

		int iErrCode = 0;
		Message dataMessage;
		boolean bSuccess = false;

		if (m_ReceiveHandler == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		m_iCmdType = -1;
		m_iNextCmd = -1;
		// The reply layout mirrors the request: 02, length, command, then the side or group byte
		// that the request carried in byte 3.
		String substring2 = cmdData.substring(4, 6);
		String substring22 = cmdData.substring(6, 8);
		if (substring22.equals("00")) {// 左门
			// Status reply (command 01): the byte at 8-10 is the status and 10-12 the error.
			// Status bytes other than 00, 01, 02, 04 and FF leave m_iQueryStatus as it was.
			if (substring2.equals("01")) {
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					// A change from 4 to busy posts 825 with arg1 6, and a change from busy to 4
					// posts arg1 5, so the receiver sees those transitions apart from the regular
					// status report.
					if (4 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 6;
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else if ("04".equals(substring5)) {
					if (2 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 5;
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatus = 4;
				} else if ("FF".equals(substring5)) {
					m_iQueryStatus = -1;
				}

				// The error byte is parsed as hex, so "23" gives 35, the code that triggers the
				// door-opening resume.
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.parseInt(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() m_iQueryStatus: "
								+ m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

				// Select result. A free side with no error reports arg2 0. A recoverable error
				// other than 35 is cleared first and reported later by the 0x50 reply, while 35 is
				// reported now and also cleared. Busy or 4 reports -1, waiting reports -2, and any
				// other non-recoverable error is reported as it is.
				if (845 == nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 845;
					dataMessage.arg1 = m_currentSendMsg.getSlotNo();
					boolean isSendMsg = true;
					if (1 == m_iQueryStatus) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							dataMessage.arg2 = 0;
						} else {

							// isSendMsg suppresses the message only in the recoverable, non-35
							// case, because the 0x50 reply will answer the select.
							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage.arg2 = iErrCode;
								} else {
									isSendMsg = false;
								}

								m_iNextCmd = 845;
								errHandle(iErrCode);
							} else {
								m_WriteThread.setBusy(false);
								dataMessage.arg2 = iErrCode;
							}
						}
					} else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
						// A select never queues a retry; a busy side is simply reported as -1 for
						// the caller to decide.
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -1;
					} else if (3 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -2;
					} else {
						m_WriteThread.setBusy(false);
					}
					
					if (isSendMsg) {
						m_ReceiveHandler.sendMessage(dataMessage);
					}
				} else if (826 == nextCmdType) {
					// Ship: only a free side with no error gets the ship frame. The heat-time
					// frame is chosen when heat time is 0 or more, then the row/column frame when
					// both are 0 or more, and otherwise the plain mode-0 frame.
					if (1 == m_iQueryStatus) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
									"commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: "
											+ m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
							// The busy flag is cleared just before, because each frame builder
							// refuses to send while the writer is busy.
							if (m_currentSendMsg.getHeatTime() >= 0) {
								reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
							} else if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {// 货柜按行列选货
								reqShipWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn(),
										m_currentSendMsg.getBack());
							} else {
								reqShipWithMode(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							// A recoverable error sends the clear-faults frame with m_iNextCmd
							// 826, so the 0x50 reply can ship; error 35 also reports failure (arg2
							// 3) right away. Other errors end the vend with a failure.
							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage = m_ReceiveHandler.obtainMessage();
									dataMessage.what = 846;
									dataMessage.arg1 = m_currentSendMsg.getSlotNo();
									dataMessage.arg2 = 3;
									m_currentSendMsg.setErrCode(iErrCode);
									dataMessage.obj = new MsgToSend(m_currentSendMsg);
									m_ReceiveHandler.sendMessage(dataMessage);
								}

								m_iNextCmd = 826;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 846;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatus) {
						// A side already waiting for pickup cannot take a new vend, so the result
						// is arg2 4 and no frame is sent.
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (846 == nextCmdType) {
					// Ship result. A free reply settles success or failure by the error code,
					// unless a result is already recorded. A waiting-for-pickup reply counts as
					// success. An unknown (-1) status is a failure. A busy reply changes nothing,
					// and the 848 poll asks again.
					if (1 == m_iQueryStatus) {
						removeQueryShipStatus();

						// The guard keeps repeated free replies from posting the same result twice
						// while the 848 message is being removed.
						if ((3 != m_bShipStatus) && (2 != m_bShipStatus)) {
							if (0 == iErrCode) {
								m_bShipStatus = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 846;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {

								m_bShipStatus = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 846;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatus) {
						// Waiting for pickup means the goods were delivered, so this is reported
						// as success whatever the error byte says.
						removeQueryShipStatus();
						m_bShipStatus = 2;

						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (-1 == m_iQueryStatus) {
						// Failure on an unknown status is reported once, and the guard uses the
						// recorded failure to suppress repeats.
						if (3 != m_bShipStatus) {
							m_bShipStatus = 3;
							dataMessage = m_ReceiveHandler.obtainMessage();
							dataMessage.what = 846;
							dataMessage.arg1 = m_currentSendMsg.getSlotNo();
							dataMessage.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							dataMessage.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(dataMessage);
						}

						m_WriteThread.setBusy(false);
					}
					m_WriteThread.setBusy(false);
				} else if (851 == nextCmdType) {
					// Test ship mirrors the ship flow with 847 messages. Only the mode-0 fallback
					// differs, using reqShipTestWithMode.
					if (1 == m_iQueryStatus) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							if (m_currentSendMsg.getHeatTime() >= 0) {
								reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
							} else if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {// 货柜按行列选货
								reqShipTestWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
							} else {
								reqShipTestWithMode(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							// Recoverable errors in a test ship are cleared with m_iNextCmd 851,
							// and unlike the ship path no early failure is posted for error 35.
							if (isErrHandleCode(iErrCode)) {
								m_iNextCmd = 851;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 847;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsg;
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (847 == nextCmdType) {
					// Test result. 847 is driven by the 849 busy poll, so it stops through
					// removeQueryStatus rather than the ship poll.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						// Only success is guarded, so after a recorded failure a later free reply
						// with no error can still post success.
						if (2 != m_bShipTestStatus) {

							if (0 == iErrCode) {
								m_bShipTestStatus = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 847;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsg;
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {
								m_bShipTestStatus = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 847;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsg;
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						m_bShipTestStatus = 2;
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					}
					m_WriteThread.setBusy(false);
				} else if (827 == nextCmdType) {
					// Deferred actions 827-844 share one pattern: a free reply sends the stored
					// frame, a busy reply requeues the request as a retry carrying the holder
					// itself, and any other status only releases the writer.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetTakeGoodsDoorControl();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						// The error code is passed in the spno position, which this
						// sendBusyMessage overload does not put into the message.
						sendBusyMessage(827, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (1 == nextCmdType) {
					// Completion of the door action (step 1 from the door acknowledgement): a free
					// or waiting reply posts 827 with arg1 1, the target in obj, and ends the busy
					// poll.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 827;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bDoorControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 827;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bDoorControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (828 == nextCmdType) {
					// Lifter dispatch: a free reply sends the lift frame built from m_iFloor.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqLifterUp();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(828, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (2 == nextCmdType) {
					// Lifter completion (step 2) posts 828 with arg1 1, the floor in arg2 and the
					// holder in obj.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 828;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = m_iFloor;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 828;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = m_iFloor;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (829 == nextCmdType) {
					// Homing dispatch on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqLifterBackHome();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(829, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (3 == nextCmdType) {
					// Homing completion (step 3) posts 829 with arg1 1 and the error in arg2.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 829;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 829;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						removeQueryStatus();
						m_WriteThread.setBusy(false);
					} else {

						m_WriteThread.setBusy(false);
					}
				} else if (830 == nextCmdType) {
					// Clapboard dispatch on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetClapboardSwitch();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(830, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (4 == nextCmdType) {
					// Clapboard completion (step 4) posts 830 with the target in obj.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 830;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bClapBoardControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 830;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bClapBoardControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (831 == nextCmdType) {
					// Cooling dispatch on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqCoolOpen();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(831, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (5 == nextCmdType) {
					// Cooling completion (step 5) posts 831 with arg1 1.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 831;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 831;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (832 == nextCmdType) {
					// Heating dispatch on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqHeatOpen();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(832, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (6 == nextCmdType) {
					// Heating completion (step 6) posts 832 with arg1 1.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 832;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 832;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (833 == nextCmdType) {
					// Framed close dispatch on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqCoolAndHeatClose();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(833, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (7 == nextCmdType) {
					// Close completion (step 7) posts 833 with arg1 1.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 833;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 833;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (834 == nextCmdType) {// 清除故障
					// User-requested fault clear sent on a free reply, with m_iPreErrCode
					// unchanged from any earlier recovery.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqClearFaults();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(834, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (835 == nextCmdType) {
					// Parameter query sent on a free reply, using the stored m_iParmAddr.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqQueryParameters();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(835, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (836 == nextCmdType) {
					// Driver query sent on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqQueryDriverBoard();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(836, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (837 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(837, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (838 == nextCmdType) {
					// ID frame sent on a free reply, using the stored m_iSetId.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetId();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(838, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (839 == nextCmdType) {
					// Light-step frame sent on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetLightOutStep();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(839, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (840 == nextCmdType) {// 设置参数
					// Parameter-set frame sent on a free reply, using the stored address and
					// value.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetParameters();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(840, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (841 == nextCmdType) {
					// Factory-reset frame sent on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqFactoryReset();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(841, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (842 == nextCmdType) {
					// Light-detect frame sent on a free reply, using the stored floor and
					// direction.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqLightDetect();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(842, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (843 == nextCmdType) {
					// Ship-detect frame sent on a free reply.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqShipDetect();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(843, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (844 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(844, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else {
					// A status reply with no pending step only releases the writer and is reported
					// below.
					m_WriteThread.setBusy(false);
				}
				
				// Status messages are posted in every case except select, ship and test, which
				// post their own result messages.
				if (845 != nextCmdType && 826 != nextCmdType && 851 != nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 825;
					dataMessage.arg1 = m_iQueryStatus;
					dataMessage.arg2 = iErrCode;
					dataMessage.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(dataMessage);
				}

				// Waiting for pickup starts the 850 pickup poll, and a free side stops it.
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
				
			} else if (substring2.equals("02")) {
				// Ship or test acknowledgement (command 02), posted under the sending command type
				// with arg2 1 on success or 3 on error.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				dataMessage.arg1 = m_currentSendMsg.getSlotNo();
				// The byte at 8-10 is read but not used; only the error at 10-12 decides the
				// outcome.
				String substring23 = cmdData.substring(8, 10);
				String substring7 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring7, 16);
				if (iErrCode == 0) {
					dataMessage.arg2 = 1;
					bSuccess = true;
				} else {
					dataMessage.arg2 = 3;
				}

				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(dataMessage);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
				// A successful ship acknowledgement marks shipping (1) and forces busy (2) so that
				// the 848 poll starts. A failed one also posts the failure on 846 with a separate
				// MsgToSend.
				if (826 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipStatus = 1;
						m_iQueryStatus = 2;
						reqQueryShipStatusDelay();
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (851 == cmdType) {
					// A successful test acknowledgement starts the 849 busy poll with 847 as the
					// step to report.
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipTestStatus = 1;
						m_iQueryStatus = 2;
						reqQueryStatusBusyDelay(847);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}

			} else if (substring2.equals("03")) {
				// Door acknowledgement, posted as 827 with arg1 0. Error 0 starts the busy poll
				// that reports completion with step 1; error 35 starts it with no step, so only
				// status messages follow.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 827;
				dataMessage.arg1 = 0;

				String substring7 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				dataMessage.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);
				// Other non-zero errors start no poll, leaving the door outcome to the
				// acknowledgement message alone.
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				} else if (35 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}

			} else if (substring2.equals("04")) {
				// Lifter acknowledgement, posted as 828 with the floor in arg2. Error 0 starts the
				// poll with step 2.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 828;
				dataMessage.arg1 = 0;

				String substring94 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring94, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = m_iFloor;
				dataMessage.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2);
				}
			} else if (substring2.equals("05")) {
				// Homing acknowledgement; error 0 starts the poll with step 3.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 829;
				dataMessage.arg1 = 0;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(3);
				}

			} else if (substring2.equals("06")) {
				// Clapboard acknowledgement; error 0 starts the poll with step 4.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 830;
				dataMessage.arg1 = 0;
				String substring26 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring26, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				dataMessage.obj = m_bClapBoardControl;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(4);
				}
			} else if (substring2.equals("07")) {
				// Cool, heat and close acknowledgements share command 07, posted under the sending
				// command type.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				dataMessage.arg1 = 0;
				String substring26 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring26, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					int iNextCmd = -1;

					// The sending command picks completion step 5, 6 or 7; any other type polls
					// with step -1.
					if (831 == cmdType) {
						iNextCmd = 5;
					} else if (832 == cmdType) {
						iNextCmd = 6;
					} else if (833 == cmdType) {
						iNextCmd = 7;
					}
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(iNextCmd);
				}
			} else if (substring2.equals("50")) {
				// Fault-clear reply: updates the status like a status reply and posts 834 with
				// status and error. On success it resumes the request that hit the error. On
				// failure it reports the clear's error for a select, or a failure carrying the
				// original error for ship and test. With no pending request it adjusts the pickup
				// poll.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 834;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				dataMessage.arg1 = m_iQueryStatus;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
						"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

				// Error 0 means the clear worked; m_iPreErrCode then picks the resume action.
				if (0 == iErrCode) {
					if (845 == nextCmdType) {

						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 845;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						// For a select, errors 34, 36, 64 and 80 are answered with arg2 0 now,
						// while 35 instead opens the take-goods door.
						if (34 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						} else if (35 == m_iPreErrCode) {
							reqSetTakeGoodsDoorControl((byte) 1);
						} else if (36 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						} else if (64 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						} else if (80 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						}
					} else if (826 == nextCmdType) {
						// For a ship, the resume sends the plain mode-0 frame, whatever heat time
						// or row and column the holder carries; 35 opens the door instead.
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
						}
					} else if (851 == nextCmdType) {
						// Test ship resumes the same way with the mode-0 test frame.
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
						}
					} else if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}

				} else {
					// The clear failed: the pending request is failed, with the clear's error for
					// select and the original error for ship and test.
					if (845 == nextCmdType) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 845;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (826 == nextCmdType) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						// The original error is reported rather than the clear's, so the receiver
						// sees why the vend stopped.
						m_currentSendMsg.setErrCode(m_iPreErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (851 == nextCmdType) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(m_iPreErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}

				}

			} else if (substring2.equals("51")) {
				// Parameter reply (command 51): arg1 is the address and arg2 the decoded 16-bit
				// value, posted under the sending command type (835 or 875).
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				String substring94 = cmdData.substring(8, 10);
				String substring95 = cmdData.substring(10, 14);
				dataMessage.arg1 = Integer.parseInt(substring94, 16);
				dataMessage.arg2 = TcnUtility.hex4StringToDecimal(substring95);
				// For address 0x2B, a value between -89 and 800 that is not FFFF counts as a
				// temperature in tenths, so 253 is sent as "25.3". Other values clear m_bHaveTemp.
				if (0x002B == dataMessage.arg1) {
					if (dataMessage.arg2 > -89 && dataMessage.arg2 < 800 && !"FFFF".equalsIgnoreCase(substring95)) {
						m_bHaveTemp = true;
						dataMessage.obj = String.valueOf(TcnUtility.hex4StringToDecimal(substring95) * 1.0F / 10.0F);
					} else {
						m_bHaveTemp = false;
					}
				}
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("52")) {
				// Driver-query reply (52) updates the left status like a status reply and drives
				// the pickup poll. It posts 836.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 836;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				dataMessage.arg1 = m_iQueryStatus;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);

				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			} else if (substring2.equals("53")) {
				// Switch reply (53) is handled the same way and posted as 837.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 837;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				dataMessage.arg1 = m_iQueryStatus;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);

				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			} else if (substring2.equals("80")) {
				// ID reply, posted as 838 with the value read from characters 6-8 in arg1 and as
				// text in obj.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 838;
				String substring96 = cmdData.substring(6, 8);
				dataMessage.arg1 = Integer.parseInt(substring96, 16);
				dataMessage.obj = substring96;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("81")) {
				// Light-step reply: the result is at 8-10 and the value at 10-12.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 839;
				String substring23 = cmdData.substring(10, 12);
				dataMessage.arg1 = Integer.valueOf(substring23, 16);
				String substring7 = cmdData.substring(8, 10);
				iErrCode = Integer.valueOf(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("82")) {
				// Parameter-set reply: the result is at 8-10, the address at 10-12, and the 16-bit
				// value at 12-16 goes in obj.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 840;
				String substring23 = cmdData.substring(10, 12);
				dataMessage.arg1 = Integer.parseInt(substring23, 16);
				String substring7 = cmdData.substring(8, 10);
				iErrCode = Integer.parseInt(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				// This is the only branch that reads past character 12, so the reply needs a
				// length of at least 6.
				String substring41 = cmdData.substring(12, 16);
				int value = (int) TcnUtility.hex4StringToDecimal(substring41);
				dataMessage.obj = value;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("83")) {
				// Factory-reset reply, with the result in arg1.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 841;

				String substring7 = cmdData.substring(8, 10);
				iErrCode = Integer.valueOf(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg1 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("84")) {
				// Light-detect reply. Only byte 00 gives arg1 0, and the stored floor and
				// direction are echoed.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 842;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					dataMessage.arg1 = 0;
				} else {
					dataMessage.arg1 = 1;
				}
				dataMessage.arg2 = m_iFloor;
				dataMessage.obj = m_iDirection;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("85")) {
				// Ship-detect reply, with 1 only for byte 01.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 843;
				String substring5 = cmdData.substring(8, 10);
				if ("01".equals(substring5)) {
					dataMessage.arg1 = 1;
				} else {
					dataMessage.arg1 = 0;
				}
				dataMessage.obj = substring5;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("86")) {
				// Switch-input reply: 00 and 01 set arg1, and the raw byte goes in obj.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 844;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					dataMessage.arg1 = 0;
				} else if ("01".equals(substring5)) {
					dataMessage.arg1 = 1;
				}
				dataMessage.obj = substring5;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else { // Unknown command
				// Unknown left commands only release the writer.
				m_WriteThread.setBusy(false);
			}
		} else if (substring22.equals("01")) {// 右门
			// Right status reply: same parsing as the left, but there is no FF case, so any
			// unrecognised status byte leaves m_iQueryStatusRight unchanged.
			if (substring2.equals("01")) {
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatusRight = 1;
				} else if ("01".equals(substring5)) {
					if (4 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 6;
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatusRight = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatusRight = 3;
				} else if ("04".equals(substring5)) {
					// The same 2-to-4 and 4-to-busy transitions are posted on 825, with the right
					// holder in obj.
					if (2 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 5;
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatusRight = 4;
				}

				// The error is stored on the right holder only.
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.parseInt(substring6, 16);
				m_currentSendMsgRight.setErrCode(iErrCode);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() m_iQueryStatusRight: "
								+ m_iQueryStatusRight + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

				// Right select follows the left rules and posts 845 with the right holder's slot.
				if (845 == nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 845;
					dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
					boolean isSendMsg = true;
					if (1 == m_iQueryStatusRight) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							dataMessage.arg2 = 0;
						} else {

							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage.arg2 = iErrCode;
								} else {
									isSendMsg = false;
								}

								m_iNextCmd = 845;
								errHandle(iErrCode);
							} else {
								m_WriteThread.setBusy(false);
								dataMessage.arg2 = iErrCode;
							}
						}
					} else if (2 == m_iQueryStatusRight || 4 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -1;
					} else if (3 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -2;
					} else {
						m_WriteThread.setBusy(false);
					}

					if (isSendMsg) {
						m_ReceiveHandler.sendMessage(dataMessage);
					}
				} else if (826 == nextCmdType) {
					// Right ship: a free side with no error gets the heat-time frame, the
					// row/column frame, or by default the heat-time frame with delay 0. Errors
					// report on 881 as on the left.
					if (1 == m_iQueryStatusRight) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
									"commondAnalyse() HeatTime: " + m_currentSendMsgRight.getHeatTime() + "column: "
											+ m_currentSendMsgRight.getColumn() + " Row: " + m_currentSendMsgRight.getRow());
							if (m_currentSendMsgRight.getHeatTime() >= 0) {
								reqShipWithHeatTimeRight(m_currentSendMsgRight.getHeatTime());
							} else if (m_currentSendMsgRight.getRow() >= 0 && m_currentSendMsgRight.getColumn() >= 0) {// 货柜按行列选货
								reqShipWithRowColumnRight(826, m_currentSendMsgRight.getRow(), m_currentSendMsgRight.getColumn(),
										m_currentSendMsgRight.getBack());
							} else {
								// The right default is the heat-time frame with zero delay, not
								// the mode frame the left uses.
								reqShipWithHeatTimeRight(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							// Recoverable right errors go through the same clear-faults path as
							// the left, with m_iNextCmd 826.
							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage = m_ReceiveHandler.obtainMessage();
									dataMessage.what = 881;
									dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
									dataMessage.arg2 = 3;
									m_currentSendMsgRight.setErrCode(iErrCode);
									dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
									m_ReceiveHandler.sendMessage(dataMessage);
								}

								m_iNextCmd = 826;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 881;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (881 == nextCmdType) {
					// Right ship result: a free reply settles success or failure, and a waiting
					// reply counts as success. No unknown-status case exists here.
					if (1 == m_iQueryStatusRight) {
						removeQueryShipStatusRight();

						// The guard only checks for a recorded success, so repeated free replies
						// with an error each post a failure.
						if (2 != m_bShipStatusRight) {
							if (0 == iErrCode) {
								m_bShipStatusRight = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 881;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {

								m_bShipStatusRight = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 881;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatusRight) {
						removeQueryShipStatusRight();
						m_bShipStatusRight = 2;

						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_WriteThread.setBusy(false);
				} else if (851 == nextCmdType) {
					// Right test ship sends the right heat-time or row/column test frame. The
					// row/column form gets direction 0.
					if (1 == m_iQueryStatusRight) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							if (m_currentSendMsgRight.getHeatTime() >= 0) {
								reqShipTestWithHeatTimeRight(m_currentSendMsgRight.getHeatTime());
							} else if (m_currentSendMsgRight.getRow() >= 0 && m_currentSendMsgRight.getColumn() >= 0) {// 货柜按行列选货
								reqShipWithRowColumnRight(851, m_currentSendMsgRight.getRow(), m_currentSendMsgRight.getColumn(), 0);
							} else {
								reqShipTestWithHeatTimeRight(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							if (isErrHandleCode(iErrCode)) {
								m_iNextCmd = 851;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 882;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsgRight;
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (882 == nextCmdType) {
					// Right test result, driven by the 884 poll and stopped with
					// removeQueryStatusRight.
					if (1 == m_iQueryStatusRight) {
						removeQueryStatusRight();
						if (2 != m_bShipTestStatusRight) {

							if (0 == iErrCode) {
								m_bShipTestStatusRight = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 882;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsgRight;
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {
								m_bShipTestStatusRight = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 882;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsgRight;
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatusRight) {
						removeQueryStatusRight();
						m_bShipTestStatusRight = 2;
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
					}
					m_WriteThread.setBusy(false);
				} else if (834 == nextCmdType) {// 清除故障
					// Right fault-clear dispatch, requeued with the right holder when busy.
					if (1 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						reqClearFaults();
					} else if (2 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(834, iErrCode, m_currentSendMsgRight);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}
				// Right status messages use 886, except for select, ship and test.
				if (845 != nextCmdType && 826 != nextCmdType && 851 != nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 886;
					dataMessage.arg1 = m_iQueryStatusRight;
					dataMessage.arg2 = iErrCode;
					dataMessage.obj = m_currentSendMsgRight;
					m_ReceiveHandler.sendMessage(dataMessage);
				}

				// The right pickup poll (889) starts on 3 and stops on 1.
				if (3 == m_iQueryStatusRight) {
					reqQueryTakeGoodsStatusDelayRight();
				} else if (1 == m_iQueryStatusRight) {
					removeQueryTakeGoodsStatusRight();
				}

			} else if (substring2.equals("02")) {
				// Right ship or test acknowledgement: success starts the 883 ship poll or the 884
				// busy poll with 882.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
				String substring23 = cmdData.substring(8, 10);
				String substring7 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring7, 16);
				if (iErrCode == 0) {
					dataMessage.arg2 = 1;
					bSuccess = true;
				} else {
					dataMessage.arg2 = 3;
				}

				m_currentSendMsgRight.setErrCode(iErrCode);
				dataMessage.obj = m_currentSendMsgRight;
				m_ReceiveHandler.sendMessage(dataMessage);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
				// A failed right ship acknowledgement posts the failure on 881 with a separate
				// MsgToSend built from the right holder.
				if (826 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipStatusRight = 1;
						m_iQueryStatusRight = 2;
						reqQueryShipStatusDelayRight();
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (851 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipTestStatusRight = 1;
						m_iQueryStatusRight = 2;
						reqQueryStatusBusyDelayRight(882);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}

			} else {
				// Right replies other than status and acknowledgements only release the writer.
				m_WriteThread.setBusy(false);
			}
		} else {
			// A side field other than 00 or 01 releases the writer and is otherwise ignored.
			m_WriteThread.setBusy(false);
		}
	}

    /**
     * 串口数据接收处理
     */
    public void protocolAnalyse( String data ) {
        // Appends the incoming hex text and takes out as many whole replies as are present,
        // keeping a partial one for the next call. m_iCmdType chooses the parser:
        // complement-paired commands use fixed ten-character packets, and everything else uses
        // 02…03 frames. An exception empties the buffer.
        if ( null == data || data.length() <= 0 ) {
            /**
             * 数据为空,不用处理
             */
            TcnLog.getInstance().LoggerError( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff );
            return;
        }

        // Text is appended before the parser is chosen, so leftovers from a previous call join the
        // new text.
        m_read_sbuff.append( data );
        // The choice is made once per call; later packets in the same buffer are parsed the same
        // way even after the parser resets m_iCmdType.
        if ( isOrigCmd() ) {
            /**
             * 原码处理
             */
            try {
                /**
                 * 如果长度小于10,不用解析
                 */
                while ( m_read_sbuff.length() >= 10 ) {
                    /**
                     * 以组名作为包头
                     */
                    String sHeadStr1 = getGroup( m_currentSendMsg.getBoardGrp() );
                    // The packet must start with the two-digit group of the left holder. A group
                    // outside 0-9 gives an empty header, which indexOf finds at index 0.
                    int iStartIdx = m_read_sbuff.indexOf( sHeadStr1 );
                    if ( iStartIdx >= 0 ) {
                        /**
                         * 找到组名,判断校验码
                         */
                        if ( iStartIdx > 0 ) {
                            // 组名前有干扰码清除掉
                            m_read_sbuff.delete( 0 , iStartIdx );
                        }
                        /**
                         * 判断长度
                         */
                        if ( m_read_sbuff.length() < 10 ) {
                            // A header found near the end leaves fewer than ten characters, so
                            // parsing waits for more text.
                            break;
                        }
                        /**
                         * 有完整的数据包
                         */
                        String tempMsg = m_read_sbuff.substring( 0 , 10 );
                        /**
                         * 进行校验
                         */
                        boolean bIsValid = isValidOrigDataPacket( tempMsg );

                        // A valid packet is removed before parsing, so an exception during parsing
                        // cannot leave it in the buffer.
                        if ( bIsValid ) {
                            m_read_sbuff.delete( 0 , 10 );
                            /**
                             * 处理正确的数据
                             */
                            commondAnalyseOrig( m_iCmdType , tempMsg );
                        } else {
                            // A bad checksum drops two characters, so the search resumes one byte
                            // later.
                            m_read_sbuff.delete( 0 , 2 );
                        }
                    } else {
                        // With no header at all, the text is consumed two characters at a time
                        // until fewer than ten remain.
                        m_read_sbuff.delete( 0 , 2 );
                    }
                }
            } catch ( Exception e ) {
                // Any parse failure discards everything buffered, so the next reply starts clean.
                if ( m_read_sbuff != null ) {
                    /**
                     * 清除缓存
                     */
                    m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                }
                String szErrorCode = "protocolAnalyse isOrig Exception  e: " + e;
                TcnLog.getInstance().LoggerError( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , szErrorCode );
            }
            return;
        }
        //如果未包含02或03不进入解析
        if ( m_read_sbuff.indexOf( "02" ) >= 0 && m_read_sbuff.indexOf( "03" ) >= 0 ) {
            //如果包含02和03进入解析
            try {
                // The framed path needs at least 12 characters (six bytes) before it looks for a
                // frame.
                while ( m_read_sbuff.length() >= 12 ) {
                    int indexS;
                    int indexE;
                    // Both searches run over raw text, so an 02 or 03 can be found inside data or
                    // across two bytes. The parity checks below catch the case where it straddles
                    // two bytes.
                    indexS = m_read_sbuff.indexOf( "02" );
                    indexE = m_read_sbuff.indexOf( "03" );
                    if ( indexE >= 0 ) {
                        //如果包含03开始解析
                        if ( indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0 ) { //如果02比03位置靠后，则报错
                            //删除直到02为开始的标志位置
                            m_read_sbuff.delete( 0 , indexS );
                            // An 03 before the first 02, both at even positions, means leading
                            // junk; the buffer has just been cut back to the 02.
                            TcnLog.getInstance().LoggerDebug( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff );
                        } else if ( indexS < 0 ) {
                            // No 02 at all means nothing can start a frame, so the buffer is
                            // emptied.
                            m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                        } else {//若02在03之前，则解析
                            //根据协议的组号、设备号、长度、校验和效验
                            //判断截取字节串中02-03 是否正确

                            if ( indexS % 2 != 0 ) { //判断是否基数位
                                // An 02 at an odd index straddles two bytes, so everything through
                                // it is dropped and the search repeats. When nothing follows it,
                                // the buffer is emptied and the call ends.
                                if ( m_read_sbuff.length() > indexS + 2 ) {
                                    m_read_sbuff.delete( 0 , indexS + 2 );
                                    continue;
                                } else {
                                    m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                                }
                                return;// 缓存已清空 不再处理
                            }
                            /**
                             * 判断是否有足够的长度
                             */
                            if ( m_read_sbuff.length() < indexS + 12 ) {
                                // Fewer than six bytes from the 02 means the frame is incomplete;
                                // the call returns and waits for more text.
                                return;
                            }
                            // The length byte L counts the bytes from the command through the sum.
                            // The whole frame is 8 + 2L characters: 02, L, L bytes, 03 and the
                            // XOR. For a status reply with L = 3, the 03 must sit six characters
                            // after the length.
                            String str1 = m_read_sbuff.substring( indexS + 2 , indexS + 4 );  //截取数据长度
                            /**
                             * 根据长度计算长度是否满足
                             */
                            int length = Integer.valueOf( str1 , 16 );
                            //如果长度超过15的话在进行继续查找02开始的进行分析
                            if ( length > 15 ) {
                                // A length above 15 is treated as a false start, and the scan
                                // moves past this 02.
                                m_read_sbuff.delete( 0 , indexS + 2 );
                                continue;
                            }
                            // Everything after the length byte is taken, so the length test below
                            // can see whether the 03 and the XOR have arrived.
                            String data_str = m_read_sbuff.substring( indexS + 4 ); //以实际数据内容开始取所有内容

                            int data_length = data_str.length(); //数据长度
                            /**
                             * 如果长度不小于计算的长度则解析
                             */
                            if ( data_length >= 2 * length + 4 ) {
                                // Both the 03 and the XOR byte must be present before parsing. The
                                // XOR value itself is not checked.
                                String check_data = data_str.substring( 2 * length , 2 * length + 2 ); //校验数据
                                if ( check_data.equals( "03" ) ) {
                                    // The frame is handed over from its 02, so commondAnalyse's
                                    // character offsets (command at 4-6, side at 6-8) line up.
                                    String str = m_read_sbuff.substring( indexS , indexS + 8 + 2 * length ); //截取当前长度按照协议开始分析
                                    commondAnalyse( m_iCmdType , m_iNextCmd , str );
                                    // Only the consumed frame and anything before it are removed,
                                    // leaving any following reply for the next pass of the loop.
                                    if ( indexS + 8 + 2 * length < m_read_sbuff.length() ) {
                                        m_read_sbuff.delete( 0 , indexS + 8 + 2 * length );  //删除字符串
                                    } else if ( indexS + 8 + 2 * length == m_read_sbuff.length() ) { //如果相等全部删除
                                        m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                                    }
                                } else {
                                    // When the 03 is missing from its expected place, everything
                                    // up to the next 02 after this one is dropped; with no further
                                    // 02 the buffer is emptied.
                                    int index2 = m_read_sbuff.indexOf( "02" , indexS + 2 ); //以当前02开始寻找下一次02标识，中间内容直接删除
                                    if ( index2 > 0 ) {
                                        m_read_sbuff.delete( 0 , index2 ); //删除字符串
                                    } else {
                                        m_read_sbuff.delete( 0 , m_read_sbuff.length() ); //删除字符串
                                    }
                                }
                            } else {
                                TcnLog.getInstance().LoggerDebug( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff );
                                // An incomplete frame ends the loop with the text kept for the
                                // next call.
                                break;
                            }
                        }
                    } else {//未包含03协议尾 不解析
                        TcnLog.getInstance().LoggerDebug( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff );
                        // Without any 03 no frame can be complete, so the loop stops and waits.
                        break;
                    }
                }
            } catch ( Exception e ) {
                // An exception empties the buffer, so a malformed field such as non-hex text
                // cannot block every later reply.
                m_read_sbuff.delete( 0 , m_read_sbuff.length() ); //删除字符串
                String szErrorCode = "protocolAnalyse Exception  e: " + e;
                TcnLog.getInstance().LoggerError( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , szErrorCode );
            }
        }
    }

    /**
     * 根据组号获得组名,不在0-9之间时返回空串
     */
    private String getGroup( byte boardGrp ) {
        // Two-digit text for groups 0-9 and an empty string otherwise; protocolAnalyse uses it as
        // the packet header.
        String szGroup = "";
        if ( 0 == boardGrp ) {
            szGroup = "00";
        } else if ( 1 == boardGrp ) {
            szGroup = "01";
        } else if ( 2 == boardGrp ) {
            szGroup = "02";
        } else if ( 3 == boardGrp ) {
            szGroup = "03";
        } else if ( 4 == boardGrp ) {
            szGroup = "04";
        } else if ( 5 == boardGrp ) {
            szGroup = "05";
        } else if ( 6 == boardGrp ) {
            szGroup = "06";
        } else if ( 7 == boardGrp ) {
            szGroup = "07";
        } else if ( 8 == boardGrp ) {
            szGroup = "08";
        } else if ( 9 == boardGrp ) {
            szGroup = "09";
        }
        return szGroup;
    }

    /**
     * 获得组对应的组号,不在0-9之间时返回FF
     */
    private String getGroupNumber( byte boardGrp ) {
        // Like getGroup, but returns "FF" instead of an empty string outside 0-9.
        String szGroupNumber = "FF";
        if ( 0 == boardGrp ) {
            szGroupNumber = "00";
        } else if ( 1 == boardGrp ) {
            szGroupNumber = "01";
        } else if ( 2 == boardGrp ) {
            szGroupNumber = "02";
        } else if ( 3 == boardGrp ) {
            szGroupNumber = "03";
        } else if ( 4 == boardGrp ) {
            szGroupNumber = "04";
        } else if ( 5 == boardGrp ) {
            szGroupNumber = "05";
        } else if ( 6 == boardGrp ) {
            szGroupNumber = "06";
        } else if ( 7 == boardGrp ) {
            szGroupNumber = "07";
        } else if ( 8 == boardGrp ) {
            szGroupNumber = "08";
        } else if ( 9 == boardGrp ) {
            szGroupNumber = "09";
        }
        return szGroupNumber;
    }

    /**
     * 是否为需要处理的错误码
     */
    private boolean isErrHandleCode( int iErrCode ) {
        // Codes that errHandle answers with a clear-faults round trip instead of an immediate
        // failure. The 0x50 reply has resume rules for exactly these five.
        if ( 34 == iErrCode ) {
            return true;
        } else if ( 35 == iErrCode ) {
            return true;
        } else if ( 36 == iErrCode ) {
            return true;
        } else if ( 64 == iErrCode ) {
            return true;
        } else if ( 80 == iErrCode ) {
            return true;
        }

        return false;
    }

    /**
     * 根据行列获得货道号
     */
    public int getSlotNoFromRowColumn( int iLayer , int iColumn ) {
        // Returns -1 for every row and column.
        return -1;
    }
}
