/*
 * Drives a lift vending board over serial ports. Public request methods build byte frames and hand
 * them to a WriteThread with a per-command wait time. protocolAnalyse later parses the board's hex
 * reply and posts the outcome to m_ReceiveHandler as a Message whose what is a command code. Many
 * framed commands work in two steps: the request stores the wanted action in m_iNextCmd and sends
 * the 725 status query, and commondAnalyse sends the action only when the status reply shows the
 * board idle. m_currentSendMsg and m_iCmdType are shared by most senders and both parsers; a
 * request that meets a busy write thread is posted as 752 for handleBusyMessage to retry.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import android.text.TextUtils;
import java.util.Iterator;

/**
 * Singleton holding the lift board's protocol codes and driver state. init wires it to a Handler
 * and schedules its polling loops.
 * <p>
 * Keeps the serial-port flags, the last queried status and one reusable current message. It also
 * re-posts commands through m_ReceiveHandler as message 752 whenever the write thread is busy.
 * <p>
 * 出货控制板  提升货道
 * <p>
 * Every command is a six-byte frame of three pairs: board group, command code, data. The second
 * byte of each pair is 255 minus the first, so each pair sums to 0xFF. Fields are volatile so a
 * write made on one thread is visible to others without locking.
 * <p>
 * Sends each request at once when the write thread is idle, or passes it to sendBusyMessage to
 * queue, and drives periodic status polling through delayed Handler messages.
 * <p>
 * @功能说明： 升降柜 - 指令
 * <p>
 * Builds and sends the serial frames for a lift board: pickup door, lifter, clapboard, cooling and
 * heating, microwave heating, ID and parameter commands. Each sender returns without sending when
 * there is no write thread or it is busy. Only the microwave open and close requests pass the busy
 * case to sendBusyMessage.
 * <p>
 * Drive control for the ZJQH lift board: builds command packets for the board
 * and analyses the replies it sends back.
 * <p>
 * <pre>
 *     desc   : 驱动板控制类(小板升降)
 * </pre>
 * <p>
 * Parses replies given as hex text, two chars per byte. Original commands are fixed 10-char
 * records that start with the group number. All other replies are framed as 02, length,
 * parameters, 03 and check.
 */
public class DriveControlLiftZjqh {
    /**
     * Tag for the init log line; the other log calls in this class pass the class name as a
     * literal string instead.
     */
    private static final String TAG = "DriveControlLiftZjqh";

    /**
     * 主板参数地址
     */
    public static final int ADDR_FLOOR_0 = 0;
    /**
     * Parameter addresses for reqQueryParameters and reqSetParameters; the chosen address is kept
     * in m_iParmAddr and sent as byte 4 of the 0x51 query frame or the 0x82 set frame, so it must
     * fit in one byte.
     */
    public static final int ADDR_FLOOR_1 = 1;
    public static final int ADDR_FLOOR_2 = 2;
    public static final int ADDR_FLOOR_3 = 3;
    public static final int ADDR_FLOOR_4 = 4;
    public static final int ADDR_FLOOR_5 = 5;
    public static final int ADDR_FLOOR_6 = 6;
    public static final int ADDR_FLOOR_7 = 7;
    public static final int ADDR_LIGHT_DEGREE = 8;
    public static final int ADDR_LIGHT_DIRRECTION = 9;
    public static final int ADDR_OPEN_DOOR_TIMEOUT = 10;
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11;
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
    public static final int ADDR_LIFTER_TYPE = 27;
    public static final int ADDR_SHIP_DETECT = 28;
    public static final int ADDR_MAX_VOLTAGE = 29;
    public static final int ADDR_RISE_BUFFER_STEP = 30;
    public static final int ADDR_RISE_BUFFER_SPEED = 31;
    public static final int ADDR_GODOWN_SPEED = 32;
    public static final int ADDR_DOWN_DEC_SPEED = 33;
    public static final int ADDR_BACK_SPEED = 34;
    public static final int ADDR_BACK_STEP = 35;
    public static final int ADDR_LEAVE_LIGHT_SPEED = 36;
    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 37;
    public static final int ADDR_SHIP_FAULT_UP_STEP = 38;
    public static final int ADDR_LIGTH_FILTER_TIME = 39;
    public static final int ADDR_LIGTH_OUT_STEP_MAX = 40;
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 41;
    public static final int ADDR_ANTI_THEFT_BOARD = 42;
    /**
     * 43 is 0x2B, the same address reqQueryTemp writes into byte 4, and the "51" reply branch in
     * commondAnalyse treats a type byte of 43 as a temperature reading.
     */
    public static final int ADDR_TEMPERATURE = 43;
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;
    public static final int ADDR_DOOR_SWITCH = 45;
    /**
     * 47 is 0x2F, the address reqQueryHumidity writes into byte 4; address 46 has no constant
     * here.
     */
    public static final int ADDR_HUMIDITY = 47;

    /**
     * 隔板状态
     */
    public static final byte CLAPBOARD_INVALID = -1;
    /**
     * reqSetClapboardSwitch stores 0 for true and 1 for false in m_bClapBoardControl, matching
     * these two values; -1 means no clapboard action is pending and makes the frame builder return
     * without sending.
     */
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;

    /**
     * 取货门状态
     */
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    /**
     * reqSetTakeGoodsDoorControl and its ship variants store 1 for open and 2 for close, and that
     * byte goes out as byte 4 of the 0x03 door frame; -1 makes the frame builder return without
     * sending.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

    /**
     * 模式-状态
     */
    // 状态查询
    private static final int QUERY_STATUS = 1;
    /**
     * commondAnalyse sets m_iQueryStatus from the status byte of an "01" reply: "00" gives 1, "01"
     * gives 2, "02" gives 3, "04" gives 4 and "FF" gives -1; any other byte leaves the previous
     * value in place.
     */
    public static final int STATUS_INVALID = -1;// 无效的
    public static final int STATUS_FREE = 1;// 空闲状态
    public static final int STATUS_BUSY = 2;// 繁忙的
    public static final int STATUS_WAIT_TAKE_GOODS = 3;// 待取货
    public static final int STATUS_HEATING = 4; // 加热中
    public static final int STATUS_HEATING_START = 5;// 加热开始
    public static final int STATUS_HEATING_END = 6;// 加热结束
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF; // 货道不存在

    /**
     * 模式-出货查询状态
     */
    public static final int SHIP_STATUS_INVALID = -1;// 无效的
    /**
     * Values used for m_bShipStatus and m_bShipTestStatus and for arg2 of 746 and 747 messages: 1
     * when a ship starts or the board accepts it, 2 on success, 3 on failure or timeout.
     */
    public static final int SHIP_STATUS_SHIPING = 1;// 出货中
    public static final int SHIP_STATUS_SUCCESS = 2;// 出货成功
    public static final int SHIP_STATUS_FAIL = 3;// 出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;// 出货失败，待取货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;// 出货成功，空闲状态

    /**
     * 选货结果
     */
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    /**
     * 指定命令
     */
    public static final int CMD_INVALID = -1;// 无效的
    /**
     * Command codes double as Message.what values, as m_iCmdType and m_iNextCmd values and as the
     * cmdType stored in MsgToSend. The methods below compare and assign the literal numbers rather
     * than these names, so changing a value here does not change what the methods send or match.
     */
    public static final int CMD_LIFTER_UP = 728; // 电梯上升
    public static final int CMD_LIFTER_BACK_HOME = 729; // 电梯下降
    public static final int CMD_TAKE_GOODS_DOOR = 727; // 开出货门
    public static final int CMD_REQ_SHIP = 726; // 通用出货
    public static final int CMD_CLAPBOARD_SWITCH = 730; // 隔板控制
    public static final int CMD_OPEN_COOL = 731; // 开製冷
    public static final int CMD_OPEN_HEART = 732; // 开加热
    public static final int CMD_CLOSE_COOL_HEAT = 733; // 关製冷加熱
    public static final int CMD_CLEAN_FAULTS = 734; // 故障清除
    public static final int CMD_QUERY_PARAMETERS = 735; // 查询主板参数
    public static final int CMD_QUERY_DRIVER_CMD = 736; // 轮询驱动板指令
    public static final int CMD_SET_ID = 738; // 设置货号
    public static final int CMD_SET_LIGHT_OUT_STEP = 739;	// 设置通光後所走距离
    public static final int CMD_SET_PARAMETERS = 740; // 设置主板参数
    public static final int CMD_FACTORY_RESET = 741; // 恢复出厂模式
    public static final int CMD_DETECT_LIGHT = 742; // 光电检测
    public static final int CMD_DETECT_SHIP = 743; // 微动检测
    public static final int CMD_QUERY_SHIP_STATUS = 746; // 查询出货状态
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 748; // 出货状态无限次轮询
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 747; // 查询出货测试状态
    /**
     * 725 is the status query, a seven-byte frame 02 03 01 group group 03 xor sent by
     * reqQueryStatus and queryStatus; its "01" reply carries the status and error bytes that drive
     * the pending m_iNextCmd.
     */
    public static final int CMD_QUERY_STATUS = 725; // 查询状态
    public static final int CMD_QUERY_STATUS_LOOP = 749; // 状态轮询
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 750; // 待取货轮询
    public static final int CMD_SHIP_TEST = 751; // 出货测试
    /**
     * 752 is the what of every re-queued request; its obj is the MsgToSend that handleBusyMessage
     * retries.
     */
    public static final int CMD_BUSY = 752;// 繁忙

    public static final int CMD_TAKEGOODS_FIRST = 753; // 优先取货

    public static final int CMD_SELF_CHECK = 755; // 检测电机选中编号
    public static final int CMD_QUERY_SLOTNO_EXISTS = 756; // 轮询电机选中编号
    public static final int CMD_RESET = 757; // 复位
    public static final int CMD_TEST_MODE = 758; // 测试模式
    public static final int CMD_SET_SLOTNO_SPRING = 759; // 智能弹簧机复位
    public static final int CMD_SET_SLOTNO_BELTS = 760; // 智能履带机复位
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 761; // 智能弹簧机多驱复位
    public static final int CMD_SET_SLOTNO_ALL_BELT = 762; // 智能履带机多驱复位
    public static final int CMD_SET_SLOTNO_SINGLE = 763; // 单电机复位
    public static final int CMD_SET_SLOTNO_DOUBLE = 764; // 双电机复位
    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 765; // 智能弹簧机单双电机复位
    public static final int CMD_SELECT_SLOTNO = 745; // 选择电机编号
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 766; // 请求查询电机编号
    /**
     * The "84" reply gives arg1 0 when its data byte is "00" and 1 otherwise; the "85" reply gives
     * arg1 1 only for "01".
     */
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0; // 光电检测被挡
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1; // 光电检测没挡
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0; // 微动检测无货
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1; // 微动检测有货

    public static final int CMD_SET_TEMP_CONTROL = 770; // 温控设置
    public static final int CMD_SET_COOL = 771; // 设置制冷
    public static final int CMD_SET_HEAT = 772; // 设置加热
    public static final int CMD_SET_TEMP = 773; // 设置温度
    public static final int CMD_SET_GLASS_HEAT = 774; // 设置玻璃加热
    public static final int CMD_READ_CURRENT_TEMP = 775; // 读取当前温度
    public static final int CMD_SET_LIGHT_OPEN = 776; // 开灯
    public static final int CMD_SET_LIGHT_CLOSE = 777; // 关灯
    public static final int CMD_SET_BUZZER_OPEN = 778; // 开蜂鸣器
    public static final int CMD_SET_BUZZER_CLOSE = 779; // 关蜂鸣器
    public static final int CMD_READ_CURRENT_HUMIDITY = 781; // 读取当前湿度
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 782; // 弹簧机关制冷加热
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 783; // 弹簧机读取当前温度
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 785; // 出货时开出货门
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 786; // 出货测试时开出货门
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 790; // 温度轮询

    public static final int DETECT_SWITCH_INPUT_CONNECT = 0; // 门磁开关检测为闭合
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1; // 门磁开关检测为断开
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 737; // 高低电平控制命令
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";

    public static final int CMD_READ_DOOR_STATUS = 780; 	// 获取门磁状态
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 787;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 791;
    /**
     * commondAnalyseOrig reports door changes as 780 with arg2 1 and arg1 0 for open or 1 for
     * closed, matching these three values.
     */
    public static final int DOOR_STATUS_CHANGE =1;  // 门磁变化
    public static final int DOOR_OPEN =0;        // 门磁开
    public static final int DOOR_CLOSE =1;       // 门磁关

    /**
     * 792 drives the slot sweep: sendCmdGetData posts it and re-posts it every 10 s until a 756
     * reply arrives or the retry count runs out.
     */
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 792;	// 轮询全部货道
	public static final int CMD_COOL_OPEN = 793;	// 开制冷
	public static final int CMD_HEAT_OPEN = 794;	// 开加热
	public static final int CMD_MICOVEN_HEAT_OPEN = 795;	// 加热开
	public static final int CMD_MICOVEN_HEAT_CLOSE = 796;	// 加热关
	/**
	 * 797 is posted with a delay equal to the heating time when micro-oven heating starts; arg1
	 * carries the serial type and arg2 the board group.
	 */
	public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 797;	// 加热时间到
    public static final int CMD_SET_CONFIG = 798;	// 机器参数配置保存


	/**
	 * 模式 - 查询状态时
	 */
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    public static final int DO_NONE = -1;


    /**
     * Serial types 1 to 4 choose the WriteThread port in writeData; any other value is sent on
     * port 1.
     */
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;
    public static final int GROUP_SERIPORT_NONE = -1;

    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0; // 门自动模式未联动
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2; // 门自动模式联动未完成
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6; // 门自动模式联动完成
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1; // 开关门模式未联动
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3; // 开关门模式联动未完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7; // 开关门模式联动完成

    public static final int MACH_TYPE_LIFT = 1; // 升降机
    public static final int MACH_TYPE_HEFAN = 2; // 盒饭
    public static final int MACH_TYPE_SX = 3;
    public static final int MACH_TYPE_DJS = 5;
    public static final int MACH_TYPE_RFG = 6; // 热饭柜

    /**
     * Entry 2k is floor k+1 with direction 0 and entry 2k+1 the same floor with direction 1;
     * reqLightDetect(String) matches labels against this table, so "3(B->A)" at index 5 gives
     * floor 3, direction 1.
     */
    private static final String[] LIGHT_CHECK_SELECT = new String[]{ "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)",
                                                                    "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};

    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";

    /**
     * getFloorAllData returns this array itself, so a caller that writes into it changes it for
     * all later callers.
     */
    private static final String[] FLOOR_ALL_DATA = new String[]{ "1", "2", "3", "4", "5", "6", "7", "8" };

    public static final int ERROR_CODE_BUSY = -5; // 忙错误码
    // 错误码
    public static final int ERROR_CODE_0 = 0; // 接收成功
    /////////////////////////////////////////////////////////////////////////////////////
    public static final int ERROR_CODE_ORIG_0 = 0; // 接受成功

    /**
     * Codes from raw five-byte replies, as produced by getOrigErrCode. A code byte of "00" maps to
     * 255 rather than 0, and a type byte of "5D" forces 0 whatever the code byte holds.
     */
    public static final int ERROR_CODE_ORIG_1 = 1; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_2 = 2; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_3 = 3; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_4 = 4; // 等待电梯返回结果
    /**
     * getOrigErrCode reads the text "16" to "19" as the decimal numbers 16 to 19, so these
     * constants equal the digits seen in the reply, not their hex value.
     */
    public static final int ERROR_CODE_ORIG_16 = 16; // 电梯运输成功
    public static final int ERROR_CODE_ORIG_17 = 17; // 电梯堵转
    public static final int ERROR_CODE_ORIG_18 = 18; // 电梯超时
    public static final int ERROR_CODE_ORIG_19 = 19; // 无电信号
    public static final int ERROR_CODE_ORIG_48 = 48; // 层指示灯开
    public static final int ERROR_CODE_ORIG_49 = 49; // 外指示灯开
    public static final int ERROR_CODE_ORIG_50 = 50; // 层指示灯关
    public static final int ERROR_CODE_ORIG_51 = 51; // 外指示灯关
    public static final int ERROR_CODE_ORIG_255 = 255; // 参数错误

    public static final int ERROR_CODE_ORIG_64 = 64; // 锁舌在外
    public static final int ERROR_CODE_ORIG_65 = 65; // 移动锁舌超时
    public static final int ERROR_CODE_ORIG_66 = 66; // 产品在取货口
    public static final int ERROR_CODE_ORIG_67 = 67; // 出货装置未复位
    public static final int ERROR_CODE_ORIG_80 = 80; // 锁门电机过流
    public static final int ERROR_CODE_ORIG_81 = 81; // 锁门电机超时
    public static final int ERROR_CODE_ORIG_82 = 82; // 开柜电机过流
    public static final int ERROR_CODE_ORIG_83 = 83; // 开柜电机超时
    public static final int ERROR_CODE_ORIG_84 = 84; // 远红外加热过载
    public static final int ERROR_CODE_ORIG_86 = 86; // 开柜失败
    public static final int ERROR_CODE_ORIG_87 = 87; // 锁门失败
    public static final int ERROR_CODE_ORIG_90 = 90; // 阶梯传送带过流
    public static final int ERROR_CODE_ORIG_91 = 91; // 阶梯传送带超时


    public static final int ERROR_CODE_ORIG_32 = 32; // 锁门电机过流
    public static final int ERROR_CODE_ORIG_33 = 33; // 锁门电机超时
    public static final int ERROR_CODE_ORIG_34 = 34; // 开柜电机过流
    public static final int ERROR_CODE_ORIG_35 = 35; // 开柜电机超时
    /////////////////////////////////////////////////////////////////////////////////////
    public static final int ERROR_CODE_127 = 127; // 设备串口接收失败
    /**
     * 255 is also the code getOrigErrCode returns for a "00" code byte, and it is one of the codes
     * isErrHandleCode accepts.
     */
    public static final int ERROR_CODE_255 = 255; // 电梯忙，发送命令无效
    public static final int ERROR_CODE_1 = 1; // 传输超时
    public static final int ERROR_CODE_2 = 2; // 发出命令，货道不存在
    public static final int ERROR_CODE_3 = 3; // 正在出货
    public static final int ERROR_CODE_4 = 4; // 库存不足
    public static final int ERROR_CODE_5 = 5; // 电梯当前货道是无效货道
    public static final int ERROR_CODE_6 = 6; // 货道本次已经出过货了，不能再出
    public static final int ERROR_CODE_7 = 7; // 电梯出货门锁定中
    public static final int ERROR_CODE_8 = 8; // 当前层的门没有关闭
    public static final int ERROR_CODE_9 = 9; // 当前层的货道停留时间短
    public static final int ERROR_CODE_10 = 10; // 电梯在待取货状态
    public static final int ERROR_CODE_10i = 11; // 电梯在出货门处复位中
    public static final int ERROR_CODE_20i = 21; // 电梯在出货门处复位中,板在出货区
    public static final int ERROR_CODE_30 = 30; // 锁门电机过流
    public static final int ERROR_CODE_31 = 31; // 锁门电机超时
    public static final int ERROR_CODE_32 = 32; // 开柜电机过流
    public static final int ERROR_CODE_33 = 33; // 开柜电机超时
    /**
     * 34, 35, 36, 64, 80 and 255 are the codes isErrHandleCode accepts; during a select, ship or
     * ship test they make commondAnalyse send a fault clear and resume from the "50" reply
     * according to which code was seen.
     */
    public static final int ERROR_CODE_34 = 34; // 远红外加热过流
    public static final int ERROR_CODE_35 = 35; // 提升机电机过流
    public static final int ERROR_CODE_36 = 36; // 提升机电机超时
    public static final int ERROR_CODE_37 = 37; // 传送带电机过流

    public static final int ERROR_CODE_40 = 40; // 开门失败
    public static final int ERROR_CODE_41 = 41; // 关门失败
    public static final int ERROR_CODE_42 = 42; // 拨码开关设置非法
    public static final int ERROR_CODE_43 = 43; // 阶梯进货电机过流
    public static final int ERROR_CODE_44 = 44; // 阶梯出货电机过流
    public static final int ERROR_CODE_45 = 45; // 阶梯进货电机超时
    public static final int ERROR_CODE_46 = 46; // 阶梯出货电机超时
    public static final int ERROR_CODE_47 = 47; // 进出货阶梯电机位置不对
    public static final int ERROR_CODE_48 = 48; // 冷柜关门过流
    public static final int ERROR_CODE_49 = 49; // 冷柜关门超时
    public static final int ERROR_CODE_50 = 50; // 冷柜关门失败
    public static final int ERROR_CODE_51 = 51; // 冷柜开门过流
    public static final int ERROR_CODE_52 = 52; // 冷柜开门超时
    public static final int ERROR_CODE_53 = 53; // 冷柜开门失败
    public static final int ERROR_CODE_54 = 54; // 阶梯分隔过流
    public static final int ERROR_CODE_55 = 55; // 阶梯分隔超时
    public static final int ERROR_CODE_56 = 56; // 未归位
    public static final int ERROR_CODE_57 = 57; // 阶梯分货电机不在指定位置
    public static final int ERROR_CODE_58 = 58; // 微波加热门没关到位
    public static final int ERROR_CODE_59 = 59; // 微波不加热状态到位
    public static final int ERROR_CODE_60 = 60; // 非待取货状态
    public static final int ERROR_CODE_61 = 61; // 关门电磁不吸合

    public static final int ERROR_CODE_64 = 64; // 主架没归位
    public static final int ERROR_CODE_80 = 80; // 阶梯正在分货或进货

    /**
     * Values for m_iCurrentTypeTempOrHum; temperature replies set it to 0.
     */
    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;

    // 查询状态时附带执行的命令
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 0x01;// 开出货门
    /**
     * The follow-up status queries use the same small numbers as m_iNextCmd values: 1 door, 2
     * lift, 3 home, 4 clapboard, 5 cool, 6 heat, 7 close, 9 door during ship and 10 door during
     * ship test.
     */
    private static final int QUERY_CMD_LIFTER_UP = 0x02;// 电梯上升
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 0x03;// 电梯下降
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 0x04;// 隔板控制
    private static final int QUERY_CMD_OPEN_COOL = 0x05;// 开製冷
    private static final int QUERY_CMD_OPEN_HEART = 0x06;// 开加热
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 0x07;// 关製冷加熱
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 0x09;// 开出货门
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x0A;// 开出货门

	/***************************************************1.其它参数区域********************************************************************/
	private volatile boolean m_bDoorOpen = false; // false:关，true：开

    //////////////////////////////////////////////////////
    private volatile boolean m_bHaveSlotInfo = false;
	
	/**
	 * 正在查询所有格子是否还没查询完
	 */
	private volatile boolean m_bQueryingAllSlotNo = false;

    /**
     * Set true once a temperature reply passes the range checks; together with m_bHaveHumidity it
     * makes reqReadTempLoop poll every 10 s instead of at the slower rates.
     */
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
	
	/**
	 * 门是否有打开关闭
	 */
	private volatile boolean m_bHaveDoorSwitch = false; // 是否支持门磁
    /**
     * When true both sendCmdGetData overloads return at once, so no slot sweep starts or
     * continues.
     */
    private volatile boolean m_bNotHasSlot = false;

	//是否是温控弹簧
	private volatile boolean m_bHaveSpringTempControl = false; // 弹簧机是否支持温度控制   true 支持
	//定义串口1，2，3，4是否存在,存在-true,不存在-false
	private volatile boolean m_bHasSeriport1 = false;
    /**
     * These flags, and the one for port 1, are set only when a 756 sweep on that port reaches
     * address 60; isHasSeriport reads them to gate temperature commands, and nothing in this class
     * clears them again, deInit included.
     */
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * Start of the current micro-oven heating, -1 before the first start; together with
     * m_iHeatTimeSeconds it defines the window in which close requests are refused.
     */
    private volatile long m_lHeatingOpenStartTime = -1;


	/**
	 * Pending action for the 727 door frame: 1 open, 2 close, -1 none; it is also passed back as
	 * obj in 727 messages.
	 */
	private volatile byte m_bDoorControl = -1; // 取货门状态
	/**
	 * Door action for the ship variant (785); the door-during-ship status reply resets it to -1
	 * once the board reports state 1 or 3.
	 */
	private volatile byte m_bDoorControlShip = -1; // 取货门状态
    /**
     * Door action for the ship-test variant (786); reset to -1 by the follow-up 10 status reply in
     * state 1 or 3.
     */
    private volatile byte m_bDoorControlShipTest = -1; // 取货门状态
    /**
     * Pending clapboard byte, 0 or 1, or -1 when nothing was requested; sent as byte 4 of the 0x06
     * frame and returned as obj in 730 messages.
     */
    private volatile byte m_bClapBoardControl = -1;

    /**
     * Counts open readings of the door switch while the door is recorded closed. From a closed
     * state the first open reading leaves it at 1, the second at 2, and the third sees 2 > 1,
     * reports open and raises it to 3, so a door must read open three times in a row before a 780
     * open message is posted.
     */
    private volatile int m_iOpenedCount = 0;

    /**
     * Floor cached by reqLifterUp and reqLightDetect for the follow-up frame; it is also reported
     * as arg2 of 728 and 742 messages.
     */
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;

    /**
     * Parameter address for the 0x51 query and the 0x82 set frame; reqQueryParameters() sends
     * nothing while it is negative.
     */
    private volatile int m_iParmAddr = -1; // 设置主板参数时地址
    /**
     * Set to TYPE_TEMP (0) whenever a temperature reply is parsed.
     */
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP; // 温湿度分别控制

    /**
     * Value shared by reqSetLightOutStep and reqSetParameters, so a light step request overwrites
     * a parameter value still waiting for its status reply, and the other way round.
     */
    private volatile int m_iParmValue = -1; // 设置主板参数时数值
    /**
     * Id for the 0x80 frame; reqSetId() sends nothing while it is negative.
     */
    private volatile int m_iSetId = -1; // 设置货号时

	/***************************************************3.主板延时变量区域********************************************************************/
	private volatile int m_iCmdType = -1; // 命令模式
    private volatile int m_iCurrentSeriGrp = -1; // 当前串口组别
    /**
     * Error code seen by the last errHandle call; after the fault clear the "50" reply reads it to
     * pick how to resume.
     */
    private volatile int m_iPreErrCode = 0; // 前一次的错误码

    /**
     * Follow-up to perform when the next status reply arrives; protocolAnalyse passes it to
     * commondAnalyse as did, which clears it to -1 before handling, so a follow-up runs once
     * unless a branch sets it again. The raw temperature chain also uses it: 770 after a 793 or
     * 794 request, then 771 or 772.
     */
    private volatile int m_iNextCmd = -1;

    /**
     * Board state from the last status reply, -1 before any reply; isCanSet, isCannotShipNext and
     * the polling starters all gate on it, and several reply branches force it to 2 so the busy
     * poll that follows can start.
     */
    private volatile int m_iQueryStatus = -1;
    /**
     * Ship progress: -1 when a ship starts, 1 after the board accepts the ship frame, then 2 or 3
     * once the result is known; while it is 1 isCanSet refuses the commands it gates.
     */
    private volatile int m_bShipStatus = -1; // 出货状态查询
    private volatile int m_bShipTestStatus = -1; // 出货测试状态查询

    /**
     * Echoed as arg1 of 775 messages built from temperature replies.
     */
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    /**
     * Request counters for humidity and temperature reads; each read sent adds one, and
     * reqReadTempLoop puts the two temperature counters back to -1 after its send.
     */
    private volatile int m_iReqHumidityCount = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
    /**
     * Heating time in seconds of the current micro-oven run, -1 before the first; a new open keeps
     * the larger of this and the requested time while the earlier run is still inside its window.
     */
    private volatile int m_iHeatTimeSeconds = -1;   // 加热时间秒

    /**
     * One eight-byte buffer filled by reqQueryTemp(int) and reqQueryHumidity in turn; both write
     * all eight bytes before sending it.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    //////////////////////////////////////////////////////
    private volatile boolean m_isInited = false;

	
	/**************************************************4.读数据集合********************************************************************/
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	/**
	 * The message most senders refill through getCurrentMessage and read back for the board group,
	 * serial type, slot and trade number. It also gives the group that protocolAnalyse searches
	 * for in raw replies, so changing it between send and reply changes how the reply is matched.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Pending ship entries, in order; the list overloads of ship replace this reference with the
     * caller's list, and reqShipWithMode removes one matching entry per ship frame.
     */
    private volatile List<ShipSlotInfo> m_shipSlotInfoList = new ArrayList<>();
    /**
     * Entries for the ship test; shipTest(int,int,int,byte) keeps a single entry, and
     * reqShipTestWithMode drops one per frame.
     */
    private volatile List<ShipSlotInfo> m_shipTestSlotInfoList = new ArrayList<>();

    //////////////////////////////////////////////////////
    private static DriveControlLiftZjqh m_Instance = null;

    /**
     * Receives every result, re-queued request and polling message; null before init and after
     * deInit, which most posting paths check for.
     */
    private Handler m_ReceiveHandler = null;


	// 写线程
	private WriteThread m_WriteThread = null;

    /**
     * Lazily creates the single instance; synchronized, so two threads asking at once get the same
     * object.
     */
    public static synchronized DriveControlLiftZjqh getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlLiftZjqh();
        }

        return m_Instance;
    }

    /**
     * Runs once per deInit cycle: a second call is ignored while m_isInited is true. It creates
     * and starts the write thread bound to the given handler, then schedules the first temperature
     * poll (790) after 60 s, the first door poll (791) after 20 s and 798 after 62 s. Until it has
     * run, requests send nothing.
     */
    public void init(Handler receiveHandler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
        if (m_isInited == false) {
            m_isInited = true;
            m_ReceiveHandler = receiveHandler;

            // 发送命令用的线程
            m_WriteThread = new WriteThread();
            // The write thread reports through the same handler that receives this class's
            // results.
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            // 延时启动温度轮询、门磁轮询和参数配置保存
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000L);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000L);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62000L);
        }
    }

	/**
	 * 资源回收
	 * */
	public void deInit()
	{
		// Clearing the flag lets init run again; the handler is dropped below, so later posts
		// through the null-checked paths do nothing.
		m_isInited = false;

		m_read_sbuff.delete(0, m_read_sbuff.length());

		if(m_WriteThread!=null)
			m_WriteThread.stopWriteThreads();

		if(m_ReceiveHandler!=null)
		{
			// Removes every pending message, so the polling loops (790, 791, 748, 749, 750, 787,
			// 792) and any queued 752 retries stop here.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}

		if(m_ReceiveHandler!=null)
		{
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

	/**
	 * Exposes the follow-up command that the next status reply will act on.
	 */
	public int getNextCmd()
	{
		return m_iNextCmd;
	}

	//串口是否存在
	public boolean isHasSeriport(int serialType)
	{
		// Types outside 1 to 4 report false; the flags behind it are set by a completed slot
		// sweep.
		boolean ret = false;

		if(1==serialType)
		{
			ret = m_bHasSeriport1;
		}
		else if(2==serialType)
		{
			ret = m_bHasSeriport2;
		}
		else if(3==serialType)
		{
			ret = m_bHasSeriport3;
		}
		else if(4==serialType)
		{
			ret = m_bHasSeriport4;
		}

		return ret;
	}

	/**
	 * Returns the last status, one of the STATUS_ values or -1.
	 */
	public int getStatus()
	{
		return m_iQueryStatus;
	}

	/**
	 * 当前状态下是否不能进行下一次出货
	 * */
	public boolean isCannotShipNext()
	{
		// States 2 (busy), 3 (waiting for pickup) and 4 block the next ship; 1 and -1 allow it.
		return 2 == m_iQueryStatus || 3==m_iQueryStatus || 4==m_iQueryStatus;
	}

	/**
	 * 传递消息
	 * @param handler
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param delay
	 * @param obj
	 */
	private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj)
	{
		// A null handler makes this a no-op, which covers calls after deInit.
		if (null==handler)
		{
			return;
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;

		handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * 删除handler的消息
	 * @param handler
	 * @param what
	 */
	private void removeMessage(Handler handler, int what)
	{
		// Removes only messages with the given what, whatever their arguments; a null handler is a
		// no-op.
		if(null == handler)
			return;

		handler.removeMessages(what);
	}

	/**
	 * 是否是微动信号
	 * */
	public boolean haveDoorSwitch()
	{
		// Set true by every 780 reply and cleared by reqReadDoorStatusLoop when it schedules the
		// next poll, so it reads true only between a door reply and the next loop pass.
		return m_bHaveDoorSwitch;
	}

	/**
	 * 是否是温控弹簧
	 * */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	/**
	 * 判断发送线程是否正忙
	 * */
	public boolean isBusy()
	{
		// Reports false before init creates the write thread.
		if(null!=m_WriteThread)
		{
			return m_WriteThread.isBusy();
		}

		return false;
	}

	/**
	 * 处理发送失败，线程忙的信息
	 * @param msg
	 */
	public void handleBusyMessage(MsgToSend msg)
	{
		// Retries a request that met a busy write thread. A request whose count exceeds its
		// maximum, or whose age since getCmdTime exceeds getOverTimeSpan, is given up: a 752 with
		// arg2 -1 is posted, the error code becomes -1, and ships and ship tests also get a
		// failure (arg2 3) as 746 or 747. Otherwise the count goes up by one and the request is
		// either posted again after 50 ms or, once the thread is free, handed to the sender for
		// its command type.
		if(null != m_ReceiveHandler && null != msg)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "init", "handleBusyMessage cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
			// The count limit and the time limit lead to the same give-up steps; whichever is
			// reached first ends the retries.
			if(msg.getCurrentCount() > msg.getMaxCount())
			{
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 752;
				message.arg1 = msg.getCmdType();
				message.arg2 = -1;
				message.obj = msg;

				m_ReceiveHandler.sendMessage(message);

				msg.setErrCode(-1);

				// A given-up ship or ship test also ends with a failure message, built from a copy
				// of the request, so the ship flow gets a result even though nothing reached the
				// board.
				if(726==msg.getCmdType())
				{
					Message msgTemp = m_ReceiveHandler.obtainMessage();
					msgTemp.what = 746;
					msgTemp.arg1 = msg.getSlotNo();
					msgTemp.arg2 = 3;
					msgTemp.obj = new MsgToSend(msg);
					m_ReceiveHandler.sendMessage(msgTemp);
				}
				else if(751==msg.getCmdType())
				{
					Message msgTemp = m_ReceiveHandler.obtainMessage();
					msgTemp.what = 747;
					msgTemp.arg1 = msg.getSlotNo();
					msgTemp.arg2 = 3;
					msgTemp.obj = new MsgToSend(msg);
					m_ReceiveHandler.sendMessage(msgTemp);
				}
			}
			else
			{
				// Math.abs keeps the age positive if the clock moved back after the request was
				// stamped.
				long span = Math.abs(System.currentTimeMillis()-msg.getCmdTime());
				if(msg.getOverTimeSpan() < span)
				{
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 752;
					message.arg1 = msg.getCmdType();
					message.arg2 = -1;
					message.obj = msg;

					m_ReceiveHandler.sendMessage(message);

					msg.setErrCode(-1);

					if(726==msg.getCmdType())
					{
						Message msgTemp = m_ReceiveHandler.obtainMessage();
						msgTemp.what = 746;
						msgTemp.arg1 = msg.getSlotNo();
						msgTemp.arg2 = 3;
						msgTemp.obj = new MsgToSend(msg);
						m_ReceiveHandler.sendMessage(msgTemp);
					}
					else if(751==msg.getCmdType())
					{
						Message msgTemp = m_ReceiveHandler.obtainMessage();
						msgTemp.what = 747;
						msgTemp.arg1 = msg.getSlotNo();
						msgTemp.arg2 = 3;
						msgTemp.obj = new MsgToSend(msg);
						m_ReceiveHandler.sendMessage(msgTemp);
					}
				}
				else
				{
					// Counting before the busy check means both a re-post and a dispatch use up
					// one attempt.
					msg.setCurrentCount(msg.getCurrentCount()+1);
					if(isBusy())
					{
						Message message = m_ReceiveHandler.obtainMessage();

						message.what = 752;
						message.arg1 = msg.getCmdType();
						message.arg2 = msg.getSerialType();
						message.obj = msg;

						// While still busy the same object is re-posted, so its count and time
						// stamp carry over to the next pass.
						m_ReceiveHandler.sendMessageDelayed(message, (50));
					}
					else
					{
						//按命令类型重新下发
						if(725==msg.getCmdType())
						{
							// The dispatch below calls the sender for the stored type with the
							// arguments saved in the message; each sender repeats its own busy
							// check, so a request can come back here again. A type with no branch,
							// such as 737 or 792, is dropped after the count was raised.
							reqQueryStatus(msg);
						}
						else if(726==msg.getCmdType())
						{
							// Ships go to the private ship overload with the saved list, count
							// limit, time span and heat time, so the retry keeps the original list
							// and heating time.
							ship(msg.getSerialType(),
									msg.getBoardGrp(),
									msg.getShipInfoMutiList(),
									msg.getCurrentCount(),
									msg.getMaxCount(),
									msg.getOverTimeSpan(),
									msg.getHeatTime());
						}
						else if(727==msg.getCmdType())
						{
							reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(785==msg.getCmdType())
						{
							reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(786==msg.getCmdType())
						{
							reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(728==msg.getCmdType())
						{
							// For the lift the floor travels in pram1; the sendBusyMessage
							// overload that queued it stored its maxCount argument there, which
							// reqLifterUp filled with the floor.
							reqLifterUp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(729==msg.getCmdType())
						{
							reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(730==msg.getCmdType())
						{
							reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(731==msg.getCmdType())
						{
							reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(732==msg.getCmdType())
						{
							reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(733==msg.getCmdType())
						{
							reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(782==msg.getCmdType())
						{
							setTempControlClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(734==msg.getCmdType())
						{
							reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(735==msg.getCmdType())
						{
							reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(736==msg.getCmdType())
						{
							reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(738==msg.getCmdType())
						{
							reqSetId(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(739==msg.getCmdType())
						{
							reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(740==msg.getCmdType())
						{
							// Address and value come back as pram1 and pram2, stored from the
							// maxCount and pram1 arguments of the queuing overload.
							reqSetParameters(msg.getPram1(),  msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(741==msg.getCmdType())
						{
							reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(742==msg.getCmdType())
						{
							reqLightDetect(msg.getPram1(),  msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(743==msg.getCmdType())
						{
							reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(745==msg.getCmdType())
						{
							// The board group saved in the message goes into the byte parameter
							// that reqSelectSlotNo uses as the group.
							reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
						}
						else if(751==msg.getCmdType())
						{
							shipTest(msg.getSerialType(),
									msg.getBoardGrp(),
									msg.getShipInfoMutiList());
						}
						else if(756==msg.getCmdType())
						{
							querySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(755==msg.getCmdType())
						{
							selfCheck(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(757==msg.getCmdType())
						{
							reset(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(758==msg.getCmdType())
						{
							testMode(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(759==msg.getCmdType())
						{
							setSlotSpring(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(760==msg.getCmdType())
						{
							setSlotBelt(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(761==msg.getCmdType())
						{
							setSlotAllSpring(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(762==msg.getCmdType())
						{
							setSlotAllBelt(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(763==msg.getCmdType())
						{
							setSingleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(764==msg.getCmdType())
						{
							setDoubleSlotno(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(765==msg.getCmdType())
						{
							setAllSlotnoSingle(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(745==msg.getCmdType())
						{
							reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
						}
						else if(766==msg.getCmdType())
						{
							reqQuerySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
						}
						else if(793==msg.getCmdType())
						{
							setCoolOpen(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1());
						}
						else if(794==msg.getCmdType())
						{
							setHeatOpen(msg.getSerialType(), msg.getBoardGrp(), msg.getPram1());
						}
						else if(773==msg.getCmdType())
						{
							setTemp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(774==msg.getCmdType())
						{
							setGlassHeatEnable(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
						}
						else if(775==msg.getCmdType())
						{
							reqQueryTemp(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(783==msg.getCmdType())
						{
							// Temperature reads on a spring board replay the stored message itself
							// through readTempSpring, which makes it the current message.
							readTempSpring(msg);
						}
						else if(776==msg.getCmdType())
						{
							setLightOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(777==msg.getCmdType())
						{
							setLightClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(778==msg.getCmdType())
						{
							setBuzzerOpen(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(779==msg.getCmdType())
						{
							setBuzzerClose(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(780==msg.getCmdType())
						{
							reqReadDoorStatus(msg.getSerialType(), msg.getBoardGrp());
						}
						else if(795==msg.getCmdType())
						{
							// Micro-oven open and close get the whole message; open reads the
							// heating time from pram1.
							micOverHeatingOpen(msg);
						}
						else if(796==msg.getCmdType())
						{
							micOverHeatingClose(msg);
						}
					}
				}
			}
		}
	}

	/**
	 * 发送数据
	 * @param serialType
	 * @param cmdType
	 * @param slotNo
	 * @param countDownTime
	 * @param maxCount
	 * @param bool
	 * @param boardGrp
	 * @param timeStart
	 * @param payMethod
	 * @param value
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								boolean value)
	{
		// Each sendBusyMessage overload stamps a new MsgToSend with the current time, so the time
		// limit in handleBusyMessage counts from this first queueing, and posts it as 752 after 50
		// ms with arg1 the command and arg2 the serial type. This one also keeps a boolean in
		// bValue.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod);
		msgToSend.setBValue(value);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								int pram1,
								int pram2,
								int pram3,
								int pram4)
	{
		// Variant carrying four extra integers in pram1 to pram4, used by shipTest.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				pram1,
				pram2,
				pram3,
				pram4);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								int dataInt)
	{
		// Variant that stores one integer through setDataInt; the four pram slots are -1.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				-1,
				-1,
				-1,
				-1);
		msgToSend.setDataInt(dataInt);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								String tardeNo,
								int dataInt,
								List<ShipSlotInfo> shipinfos)
	{
		// Ship variant: keeps the trade number, an integer and the ship list, which
		// handleBusyMessage passes on to the private ship overload.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				tardeNo,
				dataInt,
				-1,
				-1,
				-1);
		msgToSend.setShipInfoMutiList(shipinfos);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 */
	public void sendBusyMessage(int serialType,
								int cmdType,
								int slotNo,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart,
								String payMethod,
								String tardeNo,
								int dataInt)
	{
		// Same as the ship variant but without a list; the integer goes in through setDataInt.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(
				serialType,
				cmdType,
				slotNo,
				countDownTime,
				0,
				maxCount,
				-1,
				bool,
				boardGrp,
				milTime,
				timeStart,
				payMethod,
				tardeNo,
				-1,
				-1,
				-1,
				-1);
		msgToSend.setDataInt(dataInt);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 *发送数据
	 */
	public void sendBusyMessage(int slotNo, String tradeNo, int serialType, int cmdType, int countDownTime, int maxCount, int pram1, byte boardGrp, long timeStart)
	{
		// Compact variant used by most requests: slotNo goes to setSlotNo and its last two digits
		// to setAddrNum (1012 gives 12), the maxCount argument is stored as pram1 and pram1 as
		// pram2, and the text argument is stored as the pay method while the trade number is
		// copied from m_currentSendMsg. Callers put their first command argument, such as a floor
		// or a parameter address, in the maxCount slot.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(serialType,
				cmdType,
				0,
				countDownTime,
				(maxCount),
				pram1, boardGrp, milTime,
				timeStart);
		msgToSend.setPram1(maxCount);
		msgToSend.setPram2(pram1);
		msgToSend.setSlotNo(slotNo);
		msgToSend.setAddrNum(slotNo%100);
		msgToSend.setPayMethod(tradeNo);
		msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 * @param slotNo
	 * @param payMethod
	 * @param serialType
	 * @param cmdType
	 * @param countDownTime
	 * @param maxCount
	 * @param bool
	 * @param boardGrp
	 * @param timeStart
	 */
	public void sendBusyMessage(int slotNo,
								String payMethod,
								int serialType,
								int cmdType,
								int countDownTime,
								int maxCount,
								boolean bool,
								byte boardGrp,
								long timeStart)
	{
		// Boolean variant of the compact form, used for door, clapboard and glass requests whose
		// on/off choice handleBusyMessage reads back through isControl.
		if(null == m_ReceiveHandler)
			return;

		long milTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(serialType,
				cmdType,
				0,
				countDownTime,
				(maxCount),
				bool,
				boardGrp, milTime,
				timeStart);
		msgToSend.setSlotNo(slotNo);
		msgToSend.setAddrNum(slotNo%100);
		msgToSend.setPayMethod(payMethod);
		msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 发送数据
	 * @param cmdType
	 * @param serialType
	 * @param msgToSend
	 */
	public void sendBusyMessage(int cmdType, int serialType, MsgToSend msgToSend)
	{
		// Re-queues an existing message after a status reply showed the board busy; it posts the
		// object itself with arg2 -1 and relies on init having set m_ReceiveHandler.
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 752;
		msg.arg1 = cmdType;
		msg.arg2 = -1;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, (50));
	}

	/**
	 * 构造当前消息
	 */
	public MsgToSend getCurrentMessage(int serialType,
									   int cmdType,
									   int slotNo,
									   int countDownTime,
									   int maxCount,
									   boolean bool,
									   byte boardGrp,
									   long timeStart,
									   String payMethod)
	{
		// Refills the shared m_currentSendMsg instead of creating one unless it is null, so the
		// returned object is the same instance on every call and the senders' assignments back to
		// m_currentSendMsg leave the reference unchanged. Anything that kept a reference to it,
		// such as the 747 message posted by shipTest, sees later refills.
		long milTime = System.currentTimeMillis();

		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod);
		}

		return m_currentSendMsg;
	}

	/**
	 * 构造当前消息
	 */
	public MsgToSend getCurrentMessage(int serialType,
									   int cmdType,
									   int slotNo,
									   int countDownTime,
									   int maxCount,
									   boolean bool,
									   byte boardGrp,
									   long timeStart,
									   String payMethod,
									   int pram1,
									   int pram2,
									   int pram3,
									   int pram4)
	{
		// Same refill with four extra integers, used by shipTest.
		long milTime = System.currentTimeMillis();

		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					pram1,
					pram2,
					pram3,
					pram4);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					pram1,
					pram2,
					pram3,
					pram4);
		}

		return m_currentSendMsg;
	}

	/**
	 * 构造当前消息
	 */
	public MsgToSend getCurrentMessage(int serialType,
									   int cmdType,
									   int slotNo,
									   int countDownTime,
									   int maxCount,
									   boolean bool,
									   byte boardGrp,
									   long timeStart,
									   String payMethod,
									   int dataInt)
	{
		// Same refill; the integer goes in through setDataInt after the pram slots are set to -1.
		long milTime = System.currentTimeMillis();

		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					-1,
					-1,
					-1,
					-1);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serialType,
					cmdType,
					slotNo,
					countDownTime,
					0,
					maxCount,
					-1,
					bool,
					boardGrp, milTime,
					timeStart,
					payMethod,
					-1,
					-1,
					-1,
					-1);
		}
		m_currentSendMsg.setDataInt(dataInt);

		return m_currentSendMsg;
	}

	/***************************2.公共方法区域**************************************/
	/**得到 发送出去的这个对象**/
	public MsgToSend getCurrentMessage(int nflag_req, int cmd, int slotNo, int addrSlotNo,
									   int paywait_time,boolean bwhetheroperatorcall,
									   byte boardGrpNo, long time,String tradeNo,
									   String tradeNoTwo,int wholeNumber,
									   List<ShipSlotInfo> ShipInfo_list){
		// Ship form of the refill: stores both trade numbers and the count, then attaches the ship
		// list.
		long current_time = System.currentTimeMillis();
		if(null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(nflag_req, cmd, slotNo, addrSlotNo,
					0, paywait_time,-1,
					bwhetheroperatorcall, boardGrpNo, current_time, time, tradeNo,tradeNoTwo,wholeNumber,-1,-1,-1);
		}else{
			m_currentSendMsg.setMsgToSend(nflag_req, cmd, slotNo, addrSlotNo,
					0, paywait_time,-1,
					bwhetheroperatorcall, boardGrpNo, current_time, time, tradeNo,tradeNoTwo,wholeNumber,-1,-1,-1);
		}
		m_currentSendMsg.setShipInfoMutiList(ShipInfo_list);
		return m_currentSendMsg;
	}

	/**得到 发送出去的这个对象**/
	public
	MsgToSend getCurrentMessage(int slotNo,
			   String payMethod,int nflag_req, int cmd,
			   int addrSlotNo, int paywait_time, int wholeNumber,
			   byte boardGrpNo, long time){
		// Compact refill with an integer; slot and address are set from slotNo afterwards, so 2105
		// gives address 5.
		long current_time = System.currentTimeMillis();
		if(null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,wholeNumber, boardGrpNo, current_time, time);
		}else{
			m_currentSendMsg.setMsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,wholeNumber, boardGrpNo, current_time, time);
		}
		
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	/**得到 发送出去的这个对象**/
	public
	MsgToSend getCurrentMessage(int slotNo,
			   String payMethod,int nflag_req, int cmd,
			   int addrSlotNo, int paywait_time, boolean bwhetheroperatorcall,
			   byte boardGrpNo, long time){
		// Boolean form of the same refill; the trade number keeps the value it already had.
		long current_time = System.currentTimeMillis();
		if(null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,bwhetheroperatorcall, boardGrpNo, current_time, time);
		}else{
			m_currentSendMsg.setMsgToSend(nflag_req, cmd, 0, addrSlotNo,
					paywait_time,bwhetheroperatorcall, boardGrpNo, current_time, time);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	/**
	 * True once any 756 reply has arrived since the last sweep started.
	 */
	public boolean isHasSlotNo(){
		return m_bHaveSlotInfo;
	}

	/**
	 * Read from the shared message, so the value reflects the last command sent or queued through
	 * getCurrentMessage.
	 */
	public int getCurrentSerptGrp(){
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber(){
		return m_currentSendMsg.getBoardGrp();
	}

	/**
	 * Port and group of the last temperature poll, stored by reqReadTempLoop.
	 */
	public int getCurrentSerptGrpTemp(){
		return m_iSeriTypeTemp;
	}

	public int getCurrentBoardGrpTemp(){
		return m_iBoardGrpTemp;
	}

	public int getTempMachineIndex(){
		return m_iTempMachineIndex;
	}

	/**
	 * Mirrors the door switch as last reported by commondAnalyseOrig; setDoorOpen overrides it,
	 * which also decides when the next change is reported.
	 */
	public boolean isDoorOpen(){
		return m_bDoorOpen;
	}

	public void setDoorOpen(boolean bDoorOpen){
		m_bDoorOpen = bDoorOpen;
	}

	/**
	 * When set, sendCmdGetData refuses to start or continue a sweep.
	 */
	public void setNotHaveSlot(boolean notHaveSlot){
		m_bNotHasSlot = notHaveSlot;
	}

	public boolean isNotHaveSlot(){
		return m_bNotHasSlot;
	}

	/**
	 * Starts a full slot sweep: marks the sweep running, forgets earlier slot info and posts 792
	 * after 2 s with a fresh MsgToSend, replacing any 792 already pending. With b true the message
	 * counts its attempts from 0, so sendCmdGetData can give up; with b false it retries every 10
	 * s until a 756 reply arrives.
	 */
	public void sendCmdGetData(boolean b, int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo){
		if(m_bNotHasSlot) return;
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		int iCMD = 792;
		int paywait_time = 10;
		int wholeNumber = -1;
		boolean bWhetherOperatorCall = false;
		long current_time = System.currentTimeMillis();
		long time =	1000L;
		MsgToSend mCurrentSendMsg = new MsgToSend(serptGrp, iCMD, slotNo, addrSlotNo, 0, paywait_time,
				wholeNumber, bWhetherOperatorCall,boardGrpNo, current_time, time, null);
		if(null != m_ReceiveHandler){
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = iCMD;
			if(b) {
				mCurrentSendMsg.setValueInt(0);
				mCurrentSendMsg.setControl(b);
			}
			msg.obj = mCurrentSendMsg;
			// Removing first keeps a single sweep timer pending.
			m_ReceiveHandler.removeMessages(iCMD);
			m_ReceiveHandler.sendMessageDelayed(msg, 2000);

		}
	}

	private void stopCmdGetDataTimer(){
		if(null != m_ReceiveHandler){
			m_ReceiveHandler.removeMessages(792);
		}
	}

	/**
	 * Handles one sweep tick. Once slot info exists the timer stops. A counting message whose
	 * count has passed 2 clears the sweep flag and ends the sweep with a 756 message, arg1 -1 and
	 * bValue false. Otherwise the slot query goes out and 792 is re-armed for 10 s with the count
	 * raised: counts 0, 1 and 2 each send, and the tick that finds 3 gives up, so three queries 10
	 * s apart come before the failure.
	 */
	public void sendCmdGetData(MsgToSend msgData){
		if(m_bNotHasSlot) return;
		if(null == m_ReceiveHandler || null == msgData) return;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "sendCmdGetData", "sendCmdGetData");
		if(m_bHaveSlotInfo){
			stopCmdGetDataTimer();
			return;
		}
		if(msgData.isControl()&&msgData.getValueInt()>2){
			stopCmdGetDataTimer();
			//没有找到该货道
			if(null != m_ReceiveHandler){
				m_bQueryingAllSlotNo = false;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 756;
				msg.arg1 = -1;
				msgData.setBValue(false);
				msg.obj = msgData;
				m_ReceiveHandler.sendMessage(msg);
			}
		}else{
			reqSlotNoInfo(msgData.getSerialType(),msgData.getSlotNo(), msgData.getAddrNum(), msgData.getBoardGrp());
			if(null != m_ReceiveHandler){
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 792;
				// The count rises only for counting messages, and arg1 carries it.
				if(msgData.isControl()) {
					msgData.setValueInt(msgData.getValueInt() + 1);//次数
					msg.arg1 = msgData.getValueInt();
				}
				msg.obj = msgData;
				m_ReceiveHandler.removeMessages(792);
				m_ReceiveHandler.sendMessageDelayed(msg, 10000);

			}
		}

	}

	/**获取 查光指令**/
	public String [] getCheckLightSelectData(){
		// Returns the table itself; its entries must stay equal to the strings
		// reqLightDetect(String) compares against.
		return LIGHT_CHECK_SELECT;
	}

	/**获取层ID**/
	public String[] getFloorAllData(){
		return FLOOR_ALL_DATA;
	}

	/**获取校验和**/
	private String getCheckSumData(String strData){
		// Adds the bytes in a signed byte that wraps, so bytes 01, FF and 02 sum to 02, and
		// returns that one byte as hex text.
		byte[] bytes = TcnUtility.hexStringToBytes(strData);
		byte sum = 0x00;
		for(int i=0;i<bytes.length;i++){
			sum += bytes[i];
		}
		byte[] bytesTemp = {sum};
		String sumData = TcnUtility.bytesToHexString(bytesTemp);
		return  sumData;
	}

	/**获取校验和**/
	private String getCheckXorData(String sData) {
		// Text form of the XOR check, delegated to TcnUtility.getCheckXOR.
		String xorData = TcnUtility.getCheckXOR(sData);
        return xorData;
    }

	/**获取校验和**/
    private byte getCheckXorData(byte ...bytes){
    	// XOR of all given bytes, 0 for none. For the status query 02 03 01 01 01 03 of group 1 it
    	// works out as 02^03=01, ^01=00, ^01=01, ^01=00, ^03=03, so the check byte is 03.
    	if(null == bytes) return (byte) 0x00;
    	int nLen = bytes.length;
    	if(nLen < 1) return (byte) 0x00;
    	byte checkSum = bytes[0];
    	for(int i=1;i<bytes.length;i++){
    		checkSum = (byte) (checkSum ^ bytes[i]);
    	}
        return checkSum;
    }

    /**判断是否可以操作**/
    private boolean isCanSet(){
		// Allows a command only when the last status is 1 or -1 and neither a ship nor a ship test
		// is at progress value 1. After the board accepts a ship m_bShipStatus is 1, so commands
		// gated here are refused until the result query sets it to 2 or 3.
		if((1 != m_iQueryStatus && -1 != m_iQueryStatus)||
				1 == m_bShipStatus||1 == m_bShipTestStatus){
			return false;
		}else{
			return true;
		}
    }

	/**
	 * Sends on the port named by m_currentSendMsg's serial type, falling back to port 1, and
	 * returns silently while a firmware upgrade runs. The wait time passed to the thread is 1 s by
	 * default, 5 s for 739 to 743 and one hour for 757 and 758; 780 and 775 also pass true as the
	 * last argument. m_WriteThread is used directly, so it must exist.
	 */
	private void writeData(int iCmd, byte[] bSendData) {
		// 升级中...
		if (DriveUpgrade.getInstance().isUpdating())
			return;
		// 初始化
		long millTime = 1000;// 延时时间
		boolean b = false;
		if(739 == iCmd || 740 == iCmd||
				741 == iCmd || 742 == iCmd||
				743 == iCmd){
			millTime = 5000;
		}else if(757 == iCmd || 758 == iCmd){
			millTime = 3600*1000L;
		}else if(780 == iCmd || 775 == iCmd){
			millTime = 1000;
			b = true;
		}
		// Clearing the buffer before sending drops any unparsed bytes, so leftovers of an earlier
		// reply cannot be read as the reply to this command.
		this.m_read_sbuff.delete(0, this.m_read_sbuff.length());// 清空数据
		if (1 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(1, iCmd,
					millTime, bSendData, b);
		} else if (2 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(2, iCmd,
					millTime, bSendData, b);
		}else if (3 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(3, iCmd,
					millTime, bSendData, b);
		}
		else if (4 == m_currentSendMsg
				.getSerialType()) {
			m_WriteThread.sendMsg(4, iCmd,
					millTime, bSendData, b);
		} else {
			m_WriteThread.sendMsg(1, iCmd,
					millTime, bSendData, b);
		}
	}

	/**
	 * Same as the other writeData but with the port given by the caller; here 783 also passes true
	 * as the last argument.
	 */
	private void writeData(int iCmd,int iGrpNo, byte[] bSendData) {
		// 升级中...
		if (DriveUpgrade.getInstance().isUpdating())
			return;
		// 初始化
		long millTime = 1000;// 延时时间
		boolean b = false;
		if (739 == iCmd
				|| 740 == iCmd
				|| 741 == iCmd
				|| 742 == iCmd
				|| 743 == iCmd) {
			millTime = 5000;
		} else if (757 == iCmd
				|| 758 == iCmd) {
			millTime = 3600 * 1000L;
		} else if (780 == iCmd
				|| 775 == iCmd||
				783 == iCmd) {
			millTime = 1000;
			b = true;
		}
		this.m_read_sbuff.delete(0, this.m_read_sbuff.length());// 清空数据

		m_WriteThread.sendMsg(iGrpNo, iCmd, millTime, bSendData, b);

	}

	/**
	 * Posts 753 with arg1; returns when no handler is set.
	 */
	private void sendTakeGoodsMessage(int arg1) {
		if(null == m_ReceiveHandler) return;
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 753;
		msg.arg1 = arg1;
		m_ReceiveHandler.sendMessage(msg);
	}

	/**
	 * True from the start of a sweep until it reaches address 60 or gives up; the temperature and
	 * door polls skip sending while it is true.
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**请求货道信息**/
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		// Starts the query for one slot during a sweep. A board group of -1 stops it after
		// logging, with the sweep flag already set. When busy the request is queued as 756;
		// otherwise the current message is refilled as 756 and querySlotExists sends the raw
		// frame, whose reply commondAnalyseOrig uses to advance the sweep.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + (int) boardGrpNo);
		m_read_sbuff.delete(0, m_read_sbuff.length());// 清空数据
		m_bQueryingAllSlotNo = true;
		if(-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "sendCmdGetData",
					"reqSlotNoInfo() boardGrpNo: " + (int) boardGrpNo);
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 756, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(serptGrp, 756, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000, null);
		querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
	}

	/**自检**/
	public void selfCheck(int serptGrp,byte boardGrpNo) {
		// Raw six-byte command: each pair is a byte and its complement, so for group 1 the frame
		// is 01 FE 64 9B AA 55. The reply is parsed as a raw record because 755 is in isOrigCmd,
		// and arrives as a 755 message with the error code in arg1.
		if (!isCanSet())
			return;
		if(null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 755, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 755, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 755;
		byte[] sendData = new byte[6]; // 建立数组
		sendData[0] = boardGrpNo;
		sendData[1] = (byte)~sendData[0];
		sendData[2] = 0x64;
		sendData[3] = (byte)~sendData[2];
		sendData[4] = (byte)0xAA;
		sendData[5] = (byte)~sendData[4];
		writeData(755, sendData);
	}

	/**复位**/
	public void reset(int serptGrp,byte boardGrpNo) {
		// Same raw form with 65 and 55; for group 2 the frame is 02 FD 65 9A 55 AA. writeData
		// waits up to an hour for 757, and the reply is posted as 757 with the error code.
		if (!isCanSet())
			return;
		if(null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 757, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 757, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 757;
		byte[] sendData = new byte[6]; // 建立数组
		sendData[0] = boardGrpNo;
		sendData[1] = (byte)~sendData[0];
		sendData[2] = 0x65;
		sendData[3] = (byte)~sendData[2];
		sendData[4] = 0x55;
		sendData[5] = (byte)~sendData[4];
		writeData(757, sendData);
	}

	/**测试模式**/
	public void testMode(int serptGrp,byte boardGrpNo) {
		// Raw form with 67 and 55; writeData also gives 758 the one-hour wait, and its reply only
		// clears the busy flag, posting nothing.
		if (!isCanSet())
			return;
		if(null == m_WriteThread) return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 758, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 758, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 758;
		byte[] sendData = new byte[6]; // 建立数组
		sendData[0] = boardGrpNo;
		sendData[1] = (byte)~sendData[0];
		sendData[2] = 0x67;
		sendData[3] = (byte)~sendData[2];
		sendData[4] = 0x55;
		sendData[5] = (byte)~sendData[4];
		writeData(758, sendData);
	}

	/**设置飞达**/
    public void setSlotSpring(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
    	 // Raw command whose data pair carries the slot address, so address 12 goes out as 0C F3
    	 // after the 74 8B pair. The result arrives as 759 with the slot number in arg1 and the
    	 // error code in arg2.
    	 if (!isCanSet())
             return;
    	 if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 759, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(),m_currentSendMsg.getBValue());
			  return;
		  }
		m_currentSendMsg = getCurrentMessage(serptGrp, 759, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		 
		 m_iCmdType = 759;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         // The cast keeps the low eight bits of the address, so 300 would go out as 2C.
         byte m_bSlotNo = (byte)addrSlotNo;
         sendData[2] = (byte)0x74;
         sendData[3] = (byte)~sendData[2];
         sendData[4] = m_bSlotNo;
         sendData[5] = (byte)~sendData[4];
         writeData(759, sendData);//设置飞达弹簧
     
     }

	/**设置全部飞达弹簧**/
    public void setSlotAllSpring(int serptGrp,byte boardGrpNo) {
    	 // Applies to the whole board: the data pair is fixed at 55 AA after 75 8A, and the reply
    	 // arrives as 761 with only the error code.
    	 if (!isCanSet())
             return;
    	 if(null == m_WriteThread) return;
    	//忙时只回报忙消息
    	  if (m_WriteThread.isBusy()) {
    		  sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 761, 20, -1, -1, boardGrpNo, 2000);

    		  return;
    	  }
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 761, 20, -1, false, boardGrpNo, 2000);
    	 
		 m_iCmdType = 761;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         sendData[2] = (byte)0x75;
         sendData[3] = (byte)~sendData[2];      
         sendData[4] = 0x55;
         sendData[5] = (byte)~sendData[4];      
         writeData(761, sendData);
    }

    /**设置出货带**/
    public void setSlotBelt(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
    	 // Belt counterpart of setSlotSpring with 68 as command byte; the reply is posted as 760
    	 // with slot and error code.
    	 if (!isCanSet())
             return;
		if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 760, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			  return;
		  }
		m_currentSendMsg = getCurrentMessage(serptGrp, 760, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		 m_iCmdType = 760;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         byte m_bSlotNo = (byte)addrSlotNo;
         sendData[2] = (byte)0x68;
         sendData[3] = (byte)~sendData[2];
         sendData[4] = m_bSlotNo;
         sendData[5] = (byte)~sendData[4];
         writeData(760, sendData);//设置出货带
    }

    /***设置全部出货带*/
    public void setSlotAllBelt(int serptGrp,byte boardGrpNo) {
    	 // Belt counterpart of setSlotAllSpring with command byte 76; the reply is posted as 762.
    	 if (!isCanSet())
             return;
		if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 762, 20, -1, -1, boardGrpNo, 2000);
			  return;
		  }
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 762, 20, -1, false, boardGrpNo, 2000);
		 m_iCmdType = 762;
         byte[] sendData = new byte[6]; // 建立数组
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];
         sendData[2] = 0x76;
         sendData[3] = (byte)~sendData[2];      
         sendData[4] = 0x55;
         sendData[5] = (byte)~sendData[4];      
         writeData(762, sendData);//设置全部出货带
    }

    /**查询货道是否存在*/
    public void reqQuerySlotExists(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
    	// The command byte is 0x78 plus the address, wrapping in a byte: address 10 gives 82 with
    	// complement 7D, and address 136 wraps to 00. Unlike querySlotExists it queues itself when
    	// busy and reports its result as 766.
    	if (!isCanSet())
            return;
    	if(null == m_WriteThread)return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 766, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			  return;
		  }
    	m_currentSendMsg = getCurrentMessage(serptGrp, 766, slotNo, addrSlotNo, 20, false,
    			  boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		//查询货道是否存在
		 m_iCmdType = 766;
         byte[] sendData = new byte[6]; // 建立数组
         byte m_bSlotNo = (byte)addrSlotNo;
         sendData[0] = boardGrpNo;
         sendData[1] = (byte)~sendData[0];       
         sendData[2] = (byte)(m_bSlotNo + 0x78);
         sendData[3] = (byte)~sendData[2];              
         sendData[4] = 0x55;
         sendData[5] = (byte)~sendData[4];
         writeData(766, sendData);
    }

    /**请求查询货道是否存在*/
    public void	querySlotAllContinue() {
    	// Resends the sweep query for the slot held in m_currentSendMsg, using its serial type,
    	// slot, address and group.
    	querySlotExists(m_currentSendMsg.getSerialType(),m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
    }

    /**查询货道是否存在（忙时不发送）**/
    private void	querySlotExists(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
	   	// Same frame as reqQuerySlotExists but tagged 756, which commondAnalyseOrig treats as a
	   	// sweep step. It drops the request when the thread is busy or isCanSet refuses, rather
	   	// than queueing it.
	   	if (!isCanSet())
            return;
	   	if(null == m_WriteThread) return;
	   	if(m_WriteThread.isBusy())return;
	   	m_iCmdType = 756;
        byte[] sendData = new byte[6]; // 建立数组
        byte m_bSlotNo = (byte)addrSlotNo;
        sendData[0] = boardGrpNo;
        sendData[1] = (byte)~sendData[0];       
        sendData[2] = (byte)(m_bSlotNo + 0x78);
        sendData[3] = (byte)~sendData[2];              
        sendData[4] = 0x55;
        sendData[5] = (byte)~sendData[4];
        writeData(m_iCmdType, sendData);
	}

    /**设置单货到出货*/
    public void setSingleSlotno(int serptGrp,int slotNo, int addrSlotNo, byte boardGrpNo) {
	   	// Raw command with the fixed pair C9 36 and the slot address as data; posted back as 763
	   	// with slot and error code.
	   	if (!isCanSet())
            return;
	   	if(null == m_WriteThread) return;
		  //忙时只回报忙消息
		  if (m_WriteThread.isBusy()) {
			  sendBusyMessage(serptGrp, 763, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getBValue());
			  return;
		  }
		  m_currentSendMsg = getCurrentMessage(serptGrp, 763, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		 m_iCmdType = 763;
	     byte[] sendData = new byte[6]; // 建立数组
	     byte m_bSlotNo = (byte)addrSlotNo;
	     sendData[0] = boardGrpNo;
	     sendData[1] = (byte)~sendData[0];       
	     sendData[2] = (byte)0xC9;
	     sendData[3] = (byte)0x36;              
	     sendData[4] = m_bSlotNo;
	     sendData[5] = (byte)~sendData[4];
	     writeData(763, sendData);
	}

	/**
	 * Only iSlotNoB reaches the frame; iSlotNoA is kept as the message's slot and comes back as
	 * arg1 of the 764 reply message.
	 */
	public void setDoubleSlotno(int iSeriType, int iSlotNoA,int iSlotNoB, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(iSeriType, 764,iSlotNoA,iSlotNoB,20,false,iBoardGrp,
					2000L,m_currentSendMsg.getPayMethod(),m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(iSeriType, 764,iSlotNoA,iSlotNoB,20,
				false,iBoardGrp,2000L,m_currentSendMsg.getPayMethod());
		
		m_iCmdType = 764;
		// 255 minus a byte leaves the same low eight bits as its complement, so this builds the
		// same pairs as the ~ form: group 1 gives 01 FE, then CA 35.
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCA,(byte) 0x35,0,0};
		// Integer.byteValue keeps the low eight bits of the slot, so 260 becomes 04.
		bSendBuffer[4] = Integer.valueOf(iSlotNoB).byteValue();
		bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
		writeData(764, bSendBuffer);
	}

	/**
	 * Board-wide raw command with fixed data 55 AA after the CB 34 pair; reported as 765 with the
	 * error code.
	 */
	public void setAllSlotnoSingle(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,765,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,765,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 765;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCB,(byte) 0x34,(byte)0x55,(byte) 0xAA};
		writeData(765, bSendBuffer);
	}

	/**
	 * Turns temperature control on with data 01 FE after CC 33. It has no busy queue: when the
	 * thread is busy the step is skipped, which ends the cool or heat chain that called it.
	 */
	private void setTempControl(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempControl", "setTempControl() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_iCmdType = 770;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCC,(byte) 0x33,0x01,-2};
		writeData(770, bSendBuffer);
	}

	/**
	 * Turns temperature control off with data 00 FF after CC 33. Requires the port to have been
	 * found by a slot sweep; the reply comes back as 782 with error code, serial type and board
	 * group.
	 */
	public void setTempControlClose(int iSeriType, byte iBoardGrp) {
		if(!isHasSeriport(iSeriType))
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,782,
					40,-1,false,iBoardGrp,5000L);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempControlClose", "setTempControlClose() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,782,
				40,-1,false,iBoardGrp,5000L);
		m_iCmdType = 782;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCC,(byte) 0x33,0x00,-1};
		writeData(782, bSendBuffer);
	}

	/**
	 * Starts a three-frame chain. This call sends the target temperature (CE 31 pair) tagged 793
	 * and sets m_iNextCmd to 770. The 793 reply calls setTempCoolControlOpen, which sets 771 and
	 * sends the 770 control-on frame; the 770 reply then calls setCool, which sends CD 32 01 FE. A
	 * busy thread or a refusal at a later step ends the chain without a message.
	 */
	public void setCoolOpen(int iSeriType, byte iBoardGrp, int needTemp) {
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setCoolOpen", "setCoolOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		if(!isHasSeriport(iSeriType))
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,793,
					40,needTemp,false,iBoardGrp,5000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setCoolOpen", "setCoolOpen in () "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,793,
				40,needTemp,false,iBoardGrp,5000L);
		m_iCmdType = 793;
		// commondAnalyseOrig reads this only in its 793 and 794 branches, so the chain step is
		// chosen by both the reply's command type and this value.
		m_iNextCmd		= 770;

		setControlTemp(needTemp,793, iBoardGrp);
		
		return;
	}

	/**
	 * Second step of the cool chain: records 771 as the next step and sends the control-on frame
	 * through setTempControl.
	 */
	private void setTempCoolControlOpen(int iSeriType, byte iBoardGrp, int needTemp) {
		if(m_WriteThread == null)
			return;
		
		
		if(!isCanSet())
			return;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempCoolControlOpen", "setTempCoolControlOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,770,
				20,needTemp,false,iBoardGrp,2000L);
		
		m_iNextCmd = 771;
		
		setTempControl(iSeriType, iBoardGrp);
		

	}

	/**
	 * Last step of the cool chain: data 01 FE after CD 32; its reply is posted as 771 with error
	 * code, serial type and group.
	 */
	private void setCool(int iSeriType, byte iBoardGrp) {
		if(m_WriteThread == null)
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setCool", "setCool() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_iCmdType = 771;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCD,(byte) 0x32,0x01,-2};
		writeData(771, bSendBuffer);
	}

	/**
	 * Heat counterpart of setCoolOpen: the temperature frame is tagged 794, the 794 reply leads to
	 * setTempHeatControlOpen with 772 as next step, and the 770 reply then calls setHeat.
	 */
	public void setHeatOpen(int iSeriType, byte iBoardGrp, int needTemp) {

		if(!isHasSeriport(iSeriType))
			return;

		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,794,
					40,needTemp,false,iBoardGrp,5000L);
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setHeatOpen", "setHeatOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,794,
				40,needTemp,false,iBoardGrp,5000L);
		
		m_iCmdType		= 794;
		m_iNextCmd		= 770;
		
		setControlTemp(needTemp,794, iBoardGrp);
		
		return;
	}

	/**
	 * Second step of the heat chain: records 772 as the next step before sending the control-on
	 * frame.
	 */
	private void setTempHeatControlOpen(int iSeriType, byte iBoardGrp, int needTemp) {
		if(m_WriteThread == null)
			return;
		
		if(!isCanSet())
			return;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTempHeatControlOpen", "setTempHeatControlOpen() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp+" temp: "+needTemp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,770,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType		= 770;
		m_iNextCmd		= 772;
		
		setTempControl(iSeriType, iBoardGrp);
	}

	/**
	 * Last step of the heat chain: the same CD 32 command as setCool but with data 00 FF; its
	 * reply is posted as 772.
	 */
	private void setHeat(int iSeriType, byte iBoardGrp) {
		if(m_WriteThread == null)
			return;
		
		if(!isCanSet())
			return;
		
		if(m_WriteThread.isBusy()) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setHeat", "setHeat() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		m_iCmdType = 772;
        byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCD,(byte) 0x32,0x00,-1};
        writeData(772, bSendBuffer);


	}

	/**
	 * Values below -20 are ignored. The temperature goes out as one byte with its complement: 25
	 * gives 19 E6 and -5 gives FB 04, since 255 - (-5) = 260 wraps to 04. The reply is posted as
	 * 773 with the error code.
	 */
	public void setTemp(int iTemp, int iSeriType, byte iBoardGrp) {
		if(iTemp < -20)
			return;
		
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,773,
					20,iTemp,false,iBoardGrp,2000L);
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setTemp", "setTemp() "+"serptGrp: "+iSeriType+" boardGrp: "+iBoardGrp);
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,773,
				20,iTemp,false,iBoardGrp,2000L);
		
		m_iCmdType = 773;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCE,(byte) 0x31,0,0};
		bSendBuffer[4] = Integer.valueOf(iTemp).byteValue();
		bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
		writeData(773, bSendBuffer);
	}

	/**
	 * Same temperature frame as setTemp, but tagged with the caller's command type (793 or 794) so
	 * the raw reply reaches the matching chain branch; it neither queues nor refills the current
	 * message.
	 */
	private void setControlTemp(int iTemp, int cmdType,byte iBoardGrp) {
		if(iTemp < -20)
			return;
		
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}
		
TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "setControlTemp", "setControlTemp() "+"temp: "+iTemp+" cmdType: "+cmdType+" boardGrp: "+iBoardGrp);
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xCE,(byte) 0x31,0,0};
		bSendBuffer[4] = Integer.valueOf(iTemp).byteValue();
		bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
        writeData(cmdType, bSendBuffer);
	}

	/**
	 * Data defaults to 00 FF and becomes 01 FE when enabled, after the D4 2B pair; the reply is
	 * posted as 774.
	 */
	public void setGlassHeatEnable(boolean enable, int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,774,
					20,-1,enable,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,774,
				20,-1,enable,iBoardGrp,2000L);
		
		m_iCmdType = 774;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xD4,(byte) 0x2B,0x00,-1};
		if(enable) {
			bSendBuffer[4] = 0x01;
			bSendBuffer[5] = (byte) (255-bSendBuffer[4]);
		}
		writeData(774, bSendBuffer);
	}

	/**
	 * Reads the temperature with the fixed frame DC 23 55 AA, and needs the port known from a
	 * sweep. The raw reply comes back through commondAnalyseOrig as a 775 message, not 783.
	 */
	public void reqReadTempSpring(int iSeriType, byte iBoardGrp) {
		
		if(!isHasSeriport(iSeriType))
			return;
		
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,783,
					20,-1,false,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,783,
				20,-1,false,iBoardGrp,2000L);
		
		m_iReqTempCountSpring++;

		m_iCmdType = 783;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDC,(byte) 0x23,(byte)0x55,(byte) 0xAA};
		writeData(783, bSendBuffer);



	}

	/**
	 * Replays a queued temperature read: the queued message becomes the current one, so the reply
	 * uses its serial type and group.
	 */
	private void readTempSpring(MsgToSend sendMsg) {
		if(sendMsg == null)
			return;
		
		if(!isCanSet())
			return;
		
		if(m_WriteThread == null)
			return;
		
		if(m_WriteThread.isBusy()) {
			return;
		}
		
		m_iReqTempCountSpring++;
		
		this.m_currentSendMsg = sendMsg;
		m_iCmdType = 783;
		byte[] bSendBuffer = {sendMsg.getBoardGrp(),(byte) (255-sendMsg.getBoardGrp()),(byte) 0xDC,(byte) 0x23,(byte)0x55,(byte) 0xAA};
		writeData(783, bSendBuffer);
	}

	/**
	 * Reschedules itself before anything else, so the loop keeps running even when this pass sends
	 * nothing. With no reading yet, slots known and index 3 the next pass comes after 40 s; once a
	 * reading exists it is every 10 s, and during a sweep or before slots are known every 20 s. An
	 * index above 50 ends the loop without rescheduling. The read is skipped while the thread is
	 * busy, while isCanSet refuses or during a sweep.
	 */
	public void reqReadTempLoop(int iSeriType, int iBoardGrp, int iTempMachineIndex, int iIndex) {
		if(m_ReceiveHandler == null) {
			return;
		}

		if(iIndex > 50)
			return;

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 790;
		// arg1 is the polling delay in units of 10 seconds
		if(m_bHaveTemp || m_bHaveHumidity) {
			msg.arg1 = 1;
		}else if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
			msg.arg1 = iIndex + 1;
		}else {
			msg.arg1 = 2;
		}

		if(msg.arg1 < 1) {
			msg.arg1 = 1;
		}

		m_ReceiveHandler.removeMessages(790);
		m_ReceiveHandler.sendMessageDelayed(msg, msg.arg1 * 10000);

		if(m_WriteThread.isBusyOrNotFinishOneMsg())
			return;

		if(!isCanSet())
			return;

		// Port, group and index are stored before the sweep check, so the getters report them even
		// when no read was sent.
		m_iSeriTypeTemp			= iSeriType;
		m_iBoardGrpTemp			= iBoardGrp;
		m_iTempMachineIndex		= iTempMachineIndex;

		if(!m_bQueryingAllSlotNo) {
			reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
			m_iReqTempCount			= -1;
			m_iReqTempCountSpring	= -1;
		}
	}

	/**
	 * Light on uses DD 22 AA 55 and light off DD 22 55 AA; the buzzer commands below use DE 21
	 * with the same two data pairs. Each reply is posted with its own command number and the error
	 * code.
	 */
	public void setLightOpen(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,776,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,776,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 776;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDD,(byte) 0x22,(byte)0xAA,(byte) 0x55};
		writeData(776, bSendBuffer);
	}

	public void setLightClose(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,777,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,777,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 777;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDD,(byte) 0x22,(byte)0x55,(byte) 0xAA};
		writeData(777, bSendBuffer);
	}

	public void setBuzzerOpen(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,778,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,778,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 778;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDE,(byte) 0x21,(byte)0xAA,(byte) 0x55};
		writeData(778, bSendBuffer);
	}

	public void setBuzzerClose(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,779,
					20,-1,-1,iBoardGrp,2000L);
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,779,
				20,-1,false,iBoardGrp,2000L);
		
		m_iCmdType = 779;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDE,(byte) 0x21,(byte)0x55,(byte) 0xAA};
		writeData(779, bSendBuffer);
	}

	/**
	 * Poll form of the door read: no queueing when busy, and a 500 ms stamp. The raw reply updates
	 * m_bDoorOpen and posts 780 only when the state changes.
	 */
	private void reqReadDoorStatus(int iSeriType, byte iBoardGrp,int iSendCount) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			return;
		}
		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,780,
				iSendCount,-1,false,iBoardGrp,500L);
		
		m_iCmdType = 780;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDF,(byte) 0x20,(byte)0x55,(byte) 0xAA};
		writeData(780, bSendBuffer);
	}

	/**
	 * Caller form of the door read (DF 20 55 AA); it queues as 780 when busy.
	 */
	public void reqReadDoorStatus(int iSeriType, byte iBoardGrp) {
		if(!isCanSet())
			return;

		if(m_WriteThread == null)
			return;

		if(m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,780,
					20,-1,-1,iBoardGrp,1000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,780,
				10,-1,false,iBoardGrp,1000L);
		
		m_iCmdType = 780;
		byte[] bSendBuffer = {iBoardGrp,(byte) (255-iBoardGrp),(byte) 0xDF,(byte) 0x20,(byte)0x55,(byte) 0xAA};
		writeData(780, bSendBuffer);
	}

	/**
	 * 查询门状态, 看门是否关了
	 */
	public void reqReadDoorStatusLoop(int sendIndex, int iMinutes, int index){
		if (null == m_ReceiveHandler) {
			return;
		}
		
		if (index > 100) {
			return;
		}
		
		
		Message tmpMsg = m_ReceiveHandler.obtainMessage();
		tmpMsg.what = 791;
		
		int iDelay = 5;
		if (m_bHaveDoorSwitch) {
			// 门第一次有打开关闭, 做1秒延时.
			
			m_bHaveDoorSwitch = false;
			iDelay = 1;
		}else {
			if (m_bHaveSlotInfo) {
				if (!m_bQueryingAllSlotNo) {
					iDelay = index + 1;
				}
			}
			
			if (iDelay < 1) {
				iDelay = 1;
			}
		}
		
		tmpMsg.arg1 = iDelay;
		m_ReceiveHandler.removeMessages(791);
		m_ReceiveHandler.sendMessageDelayed(tmpMsg, iDelay * 1000);

		if (null == m_WriteThread) {
			return;
		}
		
		//// 串口繁忙，放弃查询
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}
		
		if (!m_bQueryingAllSlotNo) {
			// The read is skipped during a sweep, but the next pass is already scheduled.
			reqReadDoorStatus(sendIndex, (byte)iMinutes, 1);
		}
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////
	//// 查询货道状态
	////
	/**
	 * 选中货道指令
	 * @param iMachine 机组
	 * @param iCurrentSlotNo 货道编号
	 * @param iAddr 门板地址
	 * @param iSendCount 发送次数
	 * @param bResult 附带的标志值
	 */
	public void reqSelectSlotNo(int iMachine, int iCurrentSlotNo, int iAddr, byte iSendCount, boolean bResult){
		// Select is done as a status query: the request is stored as 745 with bResult in bValue
		// and m_iNextCmd 745, and the status reply decides the 745 message. iSendCount is the
		// board group byte.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iMachine, 745, iCurrentSlotNo, iAddr, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod(), bResult);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(iMachine, 745, iCurrentSlotNo, iAddr, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod());
		m_currentSendMsg.setBValue(bResult);
		this.m_iCurrentSeriGrp = iMachine;
		this.m_iNextCmd = 745;

		reqQueryStatus(); // 立刻发出一次查询指令
	}

	/**
	 * Sends a status query on the port given as iCurrentSlotNo with iSendCount as the group,
	 * through queryStatus, which does not touch m_currentSendMsg.
	 */
	private void reqSelectSlotNo(int iCurrentSlotNo, byte iSendCount){
		queryStatus(iCurrentSlotNo, iSendCount);
	}

	
	//
	//// 出货
	//
	/**
	 * 移除多余信息
	 */
	private void removeInvaildShip(){
		// Walks the pending ship list: entries with slot 0 or less are dropped quietly, and
		// entries whose ShipSlotInfo reports a ship timeout are dropped and reported as 746 with
		// arg2 3. The index in the report is the entry's 1-based position before removal and the
		// remaining count is taken after it, so with three entries and the first timed out the
		// report carries index 1 and remaining 2. m_ReceiveHandler must be set when an entry has
		// timed out.
		if (m_shipSlotInfoList.size() < 1) {
			return;
		}
		
		// 用迭代器移除, 避免遍历时移除出现ConcurrentModificationException
		Iterator<ShipSlotInfo> iterator = m_shipSlotInfoList.iterator();
		while (iterator.hasNext()) {

			////////
			//// 判断并移除
			////
			ShipSlotInfo item = iterator.next();
			if (item.getShipSlotNo() > 0) {
				if (item.isShipOutTime()) {
					// 如果超时了

					int listIndex = m_shipSlotInfoList.indexOf(item) + 1;
					// The index is taken before removal, so it is the entry's position in the list
					// as it was.
					iterator.remove();
					
					////
					//// 发出货道信息
					////
					Message slotMsg = m_ReceiveHandler.obtainMessage();
					slotMsg.what = 746;
					slotMsg.arg1 = item.getShipSlotNo();
					slotMsg.arg2 = 3; // 出货超时
					m_currentSendMsg.setIndex(listIndex);
					// Remaining count after this entry was removed.
					m_currentSendMsg.setRemainCount(m_shipSlotInfoList.size());
					slotMsg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(slotMsg);
				}
			 }else {
				iterator.remove();
			}
		
		}
	}

	/**
	 * Finds the first entry with both this slot and this trade number; a null or empty trade
	 * number finds nothing.
	 */
	private ShipSlotInfo getShipInfo(int shipSlotNo, String tradeNo){
		if (null == m_shipSlotInfoList) {
			return null;
		}
		
		if (m_shipSlotInfoList.size() < 1) {
			return null;
		}
		
		if ((null == tradeNo) || TextUtils.isEmpty(tradeNo)) {
			return null;
		}
		
		ShipSlotInfo slotInfo = null;
		
		for (ShipSlotInfo item : m_shipSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				if (tradeNo.equals(item.getTradeNo())) {
					slotInfo = item;
					break;
				}
			}
		}
		
		return slotInfo;
	}

	/**
	 * Matches on slot only and returns the first such entry, or null.
	 */
	private ShipSlotInfo getShipInfo(int shipSlotNo){
		if (null == m_shipSlotInfoList) {
			return null;
		}
		
		if (m_shipSlotInfoList.size() < 1) {
			return null;
		}
		
		ShipSlotInfo slotInfo = null;
		for (ShipSlotInfo item : m_shipSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				slotInfo = item;
				break;
			}
		}
		
		return slotInfo;
	}

	
	/**
	 * Returns the first test entry with this slot, or null.
	 */
	private ShipSlotInfo getShipTestInfo(int shipSlotNo){
		for (ShipSlotInfo item : m_shipTestSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				return item;
			}
		}
		return null;
	}

	/**
	 * Same match as getShipInfo(int, String), and removes the entry found; returns null with the
	 * list unchanged when nothing matches.
	 */
	private ShipSlotInfo removeShipInfo(int shipSlotNo, String tradeNo){

		if (null == m_shipSlotInfoList) {
			return null;
		}
		
		if (m_shipSlotInfoList.size() < 1) {
			return null;
		}
		
		if ((null == tradeNo) || TextUtils.isEmpty(tradeNo)) {
			return null;
		}
		
		ShipSlotInfo slotInfo = null;
		for (ShipSlotInfo item : m_shipSlotInfoList) {
			if(shipSlotNo == item.getShipSlotNo()){
				if (tradeNo.equals(item.getTradeNo())) {
					slotInfo = item;
					break;
				}
			}
		}
		
		if (null != slotInfo) {
			m_shipSlotInfoList.remove(slotInfo);
		}
		
		return slotInfo;
	}

	/**
	 * 出货
	 * 
	 * @param iMachine   机组
	 * @param slotNo   货道号 如1001
	 * @param slotAddr   十位和个位， 如 01
	 * @param iSendCount  发送次数
	 * @param payMode  支付方式
	 * @param tradeNo  订单号
	 * @param iTimesSell  出货次数
	 */
	public void ship(int iMachine, int slotNo, int slotAddr, byte iSendCount, String payMode, String tradeNo, int iTimesSell) {

		// Timed-out entries are removed first, so an expired order does not block this one through
		// the list-size check below.
		removeInvaildShip(); // 先移除过时的数据
		
		/////////////////////////////////////////////////////////////////
		//////////
		////////// 判断是忙，还是要取货
		//////////
		if (!m_WriteThread.isBusy() && m_shipSlotInfoList.size() <= 0) {
			// 非忙，立即发出出货命令

			// 货道丢进去.
			int listIndex = m_shipSlotInfoList.size() + 1;
			// A ship starts at once only when the thread is idle and no earlier ship entry is
			// pending; otherwise it is queued as 726 with the current list. The new entry gets
			// index size + 1, which is 1 here because the list was empty.
			m_shipSlotInfoList.add(new ShipSlotInfo(slotNo, listIndex, System.currentTimeMillis(), payMode, tradeNo));
			
			// The slot address comes from the caller here, while the list overloads derive it as
			// slot % 100; iSendCount is the board group byte.
			m_currentSendMsg = getCurrentMessage(iMachine, 726, slotNo, slotAddr, 100, false, iSendCount, 10000L, payMode, tradeNo, iTimesSell, m_shipSlotInfoList);
			this.m_iCurrentSeriGrp = iMachine;
			this.m_iNextCmd = 726;
			
			// Resetting to -1 makes isCanSet accept commands until the board accepts the ship
			// frame.
			m_bShipStatus = -1;
			
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 746;
			slotMsg.arg1 = slotNo;
			slotMsg.arg2 = 1; // 开始出货
			slotMsg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(slotMsg);
			
			// The ship frame itself is sent later: this status query carries m_iNextCmd 726, and
			// an idle reply with error 0 makes commondAnalyse call reqShipWithMode.
			reqQueryStatus();
			return;
		}
		
		// 忙, 放到队列.
		sendBusyMessage(iMachine, 726, slotNo, slotAddr, 100, false, iSendCount, 10000L, payMode, tradeNo, iTimesSell, m_shipSlotInfoList);
	}

	/**
	 * 出货
	 * 
	 * @param iMachine   机组
	 * @param iSendCount  发送次数
	 * @param cmdSlotInfoList  出货货道列表
	 */
	public void ship(int iMachine, byte iSendCount, List<ShipSlotInfo> cmdSlotInfoList) {
		// The list must hold at least one entry, as get(0) below throws on an empty list.
		if (null == cmdSlotInfoList) {
			return;
		}

		removeInvaildShip(); // 先移除过时的数据
		
		ShipSlotInfo firstSlotInfo = cmdSlotInfoList.get(0);
		
		/////////////////////////////////////////////////////////////////
		//////////
		////////// 判断是忙，还是要取货
		//////////
		if (!m_WriteThread.isBusy() && m_shipSlotInfoList.size() <= 0) {
			// 非忙，立即发出出货命令
		
			m_shipTestSlotInfoList.clear();
			// The caller's list becomes the working list, and reqShipWithMode removes entries from
			// it as frames go out, so the caller sees it shrink; the test list is emptied first.
			m_shipSlotInfoList = cmdSlotInfoList;
			
			// The first entry supplies slot, address (slot % 100, so 1012 gives 12), pay method
			// and trade number.
			m_currentSendMsg = getCurrentMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 100, false, iSendCount, 10000L, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), -1, cmdSlotInfoList);
			this.m_iCurrentSeriGrp = iMachine;
			this.m_iNextCmd = 726;
			
			m_bShipStatus = -1;
			
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 746;
			slotMsg.arg1 = firstSlotInfo.getShipSlotNo();
			slotMsg.arg2 = 1; // 开始出货
			slotMsg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(slotMsg);
			
			reqQueryStatus();
			return;
		}
		
		// 忙, 放到队列.
		sendBusyMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 100, false, iSendCount, 10000L, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), -1, cmdSlotInfoList);
	}

	/**
	 * 出货
	 * 
	 * @param iMachine   机组
	 * @param iSendCount  发送次数
	 * @param cmdSlotInfoList  出货货道列表
	 * @param iHdIndex   未使用
	 * @param iMouble   超时值
	 * @param iLongDelay   延时
	 * @param iTimesSell  出货次数
	 */
	private void ship(int iMachine, byte iSendCount, List<ShipSlotInfo> cmdSlotInfoList, int iHdIndex, int iMouble, long iLongDelay, int iTimesSell) {

		// Retry path from handleBusyMessage. Unlike the public overloads it sends whenever the
		// thread is idle, even with ship entries still pending, and it takes count limit, time
		// span and heat time from the queued message.
		if (null == cmdSlotInfoList) {
			return;
		}

		removeInvaildShip(); // 先移除过时的数据
		
		ShipSlotInfo firstSlotInfo = cmdSlotInfoList.get(0);
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, iMouble, false, iSendCount, iLongDelay, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), iTimesSell, cmdSlotInfoList);
			return;
		} else {
			// 非忙，立即发出出货命令
		
			m_shipTestSlotInfoList.clear();
			m_shipSlotInfoList = cmdSlotInfoList;
			
			m_currentSendMsg = getCurrentMessage(iMachine, 726, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, iMouble, false, iSendCount, iLongDelay, firstSlotInfo.getPayMedthod(), firstSlotInfo.getTradeNo(), iTimesSell, cmdSlotInfoList);
			this.m_iCurrentSeriGrp = iMachine;
			this.m_iNextCmd = 726;
			
			m_bShipStatus = -1;
			
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 746;
			slotMsg.arg1 = firstSlotInfo.getShipSlotNo();
			slotMsg.arg2 = 1; // 开始出货
			slotMsg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(slotMsg);
			
			reqQueryStatus();

		}
	
	}

	/**
	 * 出货测试
	 * @param iMachine   机组
	 * @param slotNo   货道号 如1001
	 * @param slotAddr   货道地址
	 * @param iSendCount   发送次数
	 */
	public void shipTest(int iMachine, int slotNo, int slotAddr, byte iSendCount){

		if (null == m_WriteThread) {
			return;
		}

		// 只保留一个测试货道
		m_shipTestSlotInfoList.clear();
		int listIndex = m_shipTestSlotInfoList.size() + 1;
		// The test list is reset to one entry for this slot before the busy check, so it is
		// replaced even when the request is only queued.
		m_shipTestSlotInfoList.add(new ShipSlotInfo(slotNo, listIndex, System.currentTimeMillis()));
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iMachine, 751, slotNo, slotAddr, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}

		m_currentSendMsg = getCurrentMessage(iMachine, 751, slotNo, slotAddr, 20, false, iSendCount, 2000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
		
		this.m_iCurrentSeriGrp = iMachine;

		this.m_bShipTestStatus = -1;
		this.m_iNextCmd = 751;
		
		if (m_ReceiveHandler != null) {
			// 发出测试货道信息
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 747;
			slotMsg.arg1 = slotNo;
			slotMsg.arg2 = 1;
			// The start message carries m_currentSendMsg itself, not a copy, so its contents
			// change when the shared message is refilled.
			slotMsg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(slotMsg);
		}
		
		reqQueryStatus();
		
	}

	/**
	 * 出货测试
	 * @param iMachine   机组
	 * @param iSendCount   发送次数
	 * @param cmdShipSlotInfoList   测试货道列表
	 */
	private void shipTest(int iMachine, byte iSendCount, List<ShipSlotInfo> cmdShipSlotInfoList){
		// List form used by retries: the first entry gives slot and address, and the list becomes
		// the test list only once the thread is idle.
		if (null == m_WriteThread) {
			return;
		}
		
		ShipSlotInfo firstSlotInfo = cmdShipSlotInfoList.get(0);
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iMachine, 751, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 30, false, iSendCount, 3000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}
		
		
		this.m_shipTestSlotInfoList = cmdShipSlotInfoList;
		
		
		m_currentSendMsg = getCurrentMessage(iMachine, 751, firstSlotInfo.getShipSlotNo(), firstSlotInfo.getShipSlotNo()%100, 20, false, iSendCount, 2000L, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
		this.m_iCurrentSeriGrp = iMachine;
		this.m_bShipTestStatus = -1;
		this.m_iNextCmd = 751;

		if (m_ReceiveHandler != null) {
			// 发出测试货道信息
			Message slotMsg = m_ReceiveHandler.obtainMessage();
			slotMsg.what = 747;
			slotMsg.arg1 = firstSlotInfo.getShipSlotNo();
			slotMsg.arg2 = 1;
			slotMsg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(slotMsg);
		}
		
		reqQueryStatus();
		
	}

	/**
	 * 启动出货状态查询
	 */
	public void reqQueryShipStatusDelay(){
		
		// Starts the ship result poll unless the board already reads idle: one query now with
		// m_iNextCmd 746, then 748 after 500 ms, replacing any pending one; a reply in state 1
		// removes it.
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipStatusWhenShip(); // 立刻取一次
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(748);
			m_ReceiveHandler.sendEmptyMessageDelayed(748, 500L);
		}
	}

	/**
	 * 移除出货状态查询
	 */
	public void removeQueryShipStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(748);
		}
	}

	public void reqQueryDoorShipStatusDelay(){
		// Polls the door during a ship only while m_bShipStatus is 1; 9 is the m_iNextCmd value
		// commondAnalyse reads as the door-during-ship result.
		if (1 != m_bShipStatus) {
			return;
		}
		
		m_iNextCmd = 9;
		reqQueryStatus(false);
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(787);
			m_ReceiveHandler.sendEmptyMessageDelayed(787, 500L);
		}
	}

	public void removeQueryDoorShipStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(787);
		}
	}

	/**
	 * 有指令要接收
	 * @param cmdNext  指令号
	 */
	public void reqQueryStatusBusyDelay(int cmdNext){
		
		// Runs only while the status is 2, which the reply branches set just before calling, so
		// their first call goes through. It stores cmdNext as the follow-up, sends the query and
		// posts 749 after 500 ms with cmdNext in arg1, replacing any pending 749.
		if (2 != m_iQueryStatus) {
			return;
		}
		
		this.m_iNextCmd = cmdNext;
		reqQueryStatus(false);
		
		if (m_ReceiveHandler != null) {
			Message tmpMsg = m_ReceiveHandler.obtainMessage();
			tmpMsg.what = 749;
			tmpMsg.arg1 = cmdNext;
			m_ReceiveHandler.removeMessages(749);
			m_ReceiveHandler.sendMessageDelayed(tmpMsg, 500L);
		}
	}

	
	/**
	 * 移除状态查询指令
	 */
	public void removeQueryStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(749);
		}
	}

	/**
	 * 启动取货状态查询
	 */
	public void reqQueryTakeGoodsStatusDelay(){
		// Only in state 3: queries with no follow-up and posts 750 after 500 ms; a later status
		// reply in state 1 removes it.
		if (3 != m_iQueryStatus) {
			return;
		}
		
		reqQueryTakeGoodsStatus();
		
		if (m_ReceiveHandler != null) {
			
			m_ReceiveHandler.removeMessages(750);
			m_ReceiveHandler.sendEmptyMessageDelayed(750, 500L);
		}
	}

	/**
	 * 移除取货状态查询
	 */
	public void removeQueryTakeGoodsStatus(){
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(750);
		}
	}

	/**
	 * 查询状态
	 * @param iCurrentSlotNo  货道
	 * @param iSendCount  发送次数
	 */
	public void reqQueryStatus(int iCurrentSlotNo, byte iSendCount) {

		
		// iCurrentSlotNo is used as the serial type and iSendCount as the board group; when busy
		// it queues as 725.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 725, 20, -1, -1, iSendCount, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 725, 10, -1, false, iSendCount, 1000L);
		
		this.reqQueryStatus();
		
	}

	/**
	 * 查询状态
	 * @param msgTosend  要发送的消息
	 */
	private void reqQueryStatus(MsgToSend msgTosend) {

		
		// Replays a queued query: the queued message becomes the current one, so the query goes to
		// its port and group.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(msgTosend.getSlotNo(), msgTosend.getPayMethod(), msgTosend.getSerialType(), 725, 20, -1, -1, msgTosend.getBoardGrp(), 2000L);
			return;
		}
		
		this.m_currentSendMsg = msgTosend;
		this.reqQueryStatus();
		
	}

	
	
	//
	//// 取货门
	//
	public void reqSetTakeGoodsDoorControl(boolean bOpen, int iCurrentSlotNo, byte iSendCount){

		// Two-step door command. The request stores 1 for open or 2 for close, sets m_iNextCmd 727
		// and sends a status query. An idle reply makes commondAnalyse send the 0x03 door frame;
		// its "03" reply posts 727, and with error 0 starts a poll with follow-up 1 whose idle or
		// waiting reply posts 727 again with arg1 1.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 727, 20, -1, bOpen, iSendCount, 2000L);
			return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 727, 20, -1, bOpen, iSendCount, 2000L);
		this.m_iNextCmd = 727;
		
		if (bOpen) {
			m_bDoorControl = 1;
		}else {
			m_bDoorControl = 2;
		}

		this.reqQueryStatus();
	}

	/**
	 * 取货门
	 * @param bOpen   true开， false关
	 * @param iCurrentSlotNo   货道编号
	 * @param iSendCount   发送次数
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean bOpen, int iCurrentSlotNo, byte iSendCount){

		// Ship variant: unlike reqSetTakeGoodsDoorControl it sends the door frame right away,
		// without a status query, tagged 785 so the reply leads to the door-during-ship poll.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 785, 20, -1, bOpen, iSendCount, 2000L);
			return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 785, 20, -1, bOpen, iSendCount, 2000L);
		
		if (bOpen) {
			m_bDoorControlShip = 1;
		}else {
			m_bDoorControlShip = 2;
		}
		
		this.reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * 取货门
	 * @param bOpen   开关标志，true开，false 关
	 * @param iCurrentSlotNo   货道编号
	 * @param iSendCount   发送次数
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean bOpen, int iCurrentSlotNo, byte iSendCount){

		// Ship-test variant: sends the door frame at once tagged 786; an accepted reply polls with
		// follow-up 10, error 35 polls with no follow-up.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 786, 20, -1, bOpen, iSendCount, 2000L);
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 786, 20, -1, bOpen, iSendCount, 2000L);
		
		if (bOpen) {
			m_bDoorControlShipTest = 1;
		}else {
			m_bDoorControlShipTest = 2;
		}
		
		this.reqSetTakeGoodsDoorControlShipTest();
	}

	
	
	//
	//// 升降台
	//

	/**
	 * 升降台上升
	 * @param iFloor   层
	 * @param iCurrentSlotNo   货道编号
	 * @param iSendCount   发送次数
	 */
	public void reqLifterUp(int iFloor, int iCurrentSlotNo, byte iSendCount){
		
		// Lift: a negative floor stops after the current message was refilled, sending nothing.
		// Otherwise the floor is cached and a status query sent with follow-up 728; an idle reply
		// sends the 0x04 frame, its "04" reply posts 728 with arg1 0, and error 0 starts a poll
		// with follow-up 2 that later posts 728 with arg1 1 and the floor in arg2.
		if (null == m_WriteThread) {
			return;
		}
		
		if (m_WriteThread.isBusy()) {
			// 忙, 放到队列.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 728, 20, iFloor, -1, iSendCount, 2000L);
			return;
		}
		
		this.m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iCurrentSlotNo, 728, 20, iFloor, -1, iSendCount, 2000L);
		if (iFloor < 0) {
			return;
		}
		
		this.m_iNextCmd = 728;
		this.m_iFloor = iFloor;
		
		reqQueryStatus();
		
	}

	// 请求举升设置到原点
	public void reqLifterBackHome(int iConnectId, byte groupAddr) {
		// Copying the field to a local makes the null check and the busy check look at the same
		// thread object. Home uses follow-up 729 and the 0x05 frame; its accepted reply polls with
		// follow-up 3.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 729, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 729, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 729;//下一条指令
		reqQueryStatus();
	}

	// 请求设置是否支持打板
	public void reqSetClapboardSwitch(boolean bClapBoardStyle, int iConnectId, byte groupAddr) {
		// true stores 0 and false 1 as the clapboard byte; follow-up 730 leads to the 0x06 frame,
		// and an accepted reply polls with follow-up 4.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 730, 20, -1, bClapBoardStyle, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 730, 20, -1, bClapBoardStyle, groupAddr, 2000L);
		}
		m_iNextCmd = 730;//下一条指令

		if (bClapBoardStyle) {
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}

		reqQueryStatus();
	}

	/**
	 * <p>方法说明: 制冷开启
	 *
	 * @param iConnectId
	 * @param groupAddr
	 */
	public void reqCoolOpen(int iConnectId, byte groupAddr) {
		// Cooling on through the framed 0x07 command: follow-up 731, and an accepted reply polls
		// with follow-up 5. This path differs from setCoolOpen, which uses the raw temperature
		// chain.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 731, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 731, 20, -1, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 731;//下一条指令

		reqQueryStatus();
	}

	/**
	 * <p>方法说明: 开启加热
	 *
	 * @param iConnectId
	 * @param groupAddr
	 */
	public void reqHeatOpen(int iConnectId, byte groupAddr) {
		// Heating on through the 0x07 command with data AA 55; an accepted reply polls with
		// follow-up 6.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 732, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 732, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 732;//下一条指令

		reqQueryStatus();
	}

	/**
	 * <p>方法说明: 关闭制冷和加热
	 *
	 * @param iConnectId
	 * @param groupAddr
	 */
	public void reqCoolAndHeatClose(int iConnectId, byte groupAddr) {
		// Goes to the raw control-off command (782), so it needs the port known from a sweep.
		setTempControlClose(iConnectId, groupAddr);
	}

	// 请求清除故障
	public void reqClearFaults(int iConnectId, byte groupAddr) {
		// Fault clear with follow-up 734; the 0x50 frame follows an idle status reply, and its
		// "50" reply updates the status.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 734, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 734, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 734;//下一条指令
		reqQueryStatus();
	}

	// 查询参数
	public void reqQueryParameters(int iParmAdress, int iConnectId, byte groupAddr) {
		// A negative address is rejected before any state changes; otherwise it is cached for the
		// 0x51 frame sent after the idle status reply.
		if (iParmAdress < 0) {
			return;
		}

		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 735, 20, iParmAdress, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 735, 20, iParmAdress, false, groupAddr, 2000L);
		}
		m_iNextCmd = 735;//下一条指令

		// 待查地址
		m_iParmAddr = iParmAdress;

		reqQueryStatus();
	}

	// 查询电机板版本号
	public void reqQueryDriverBoard(int iConnectId, byte groupAddr) {
		// Board check with follow-up 736; the "52" reply to the 0x52 frame posts 736 with the
		// status in arg1.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 736, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 736, 20, -1, false, groupAddr, 2000L);
		}
		m_iNextCmd = 736;//下一条指令
		reqQueryStatus();
	}

	// 请求设置开关量输出状态
	public void reqSetSwitchOutPutStatus(int iAddr, int iValue, int iConnectId, byte groupAddr) {
		// Stores address and value in the message only; when the status reply finds 737 pending,
		// commondAnalyse clears the busy flag, or re-queues on state 2.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 737, 20, iAddr, iValue, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 737, 20, iAddr, iValue, groupAddr, 2000L);
		}
		m_iNextCmd = 737;//下一条指令

		reqQueryStatus();
	}

	// 请求设置地址号
	public void reqSetId(int iSetId, int iConnectId, byte groupAddr) {
		// The id is cached for the 0x80 frame, which carries the new id in both group positions
		// rather than the current group.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 738, 20, iSetId, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 738, 20, iSetId, false, groupAddr, 2000L);
		}
		m_iNextCmd = 738;//下一条指令
		m_iSetId = iSetId;

		reqQueryStatus();
	}

	// 请求设置灯光输出步进
	public void reqSetLightOutStep(int iData, int iConnectId, byte groupAddr) {
		// The value goes in m_iParmValue, the same field reqSetParameters uses, and is sent as one
		// byte in the 0x81 frame.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 739, 20, iData, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 739, 20, iData, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 739;//下一条指令
		m_iParmValue = iData;

		reqQueryStatus();
	}

	// 请求设置参数
	public void reqSetParameters(int iParmAdress, int iParmValue, int iConnectId, byte groupAddr) {
		// Address and value are cached for the 0x82 frame, which sends the value as two bytes.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 740, 20, iParmAdress, iParmValue, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 740, 20, iParmAdress, iParmValue, groupAddr, 2000L);
		}
		m_iNextCmd = 740;//下一条指令
		m_iParmAddr = iParmAdress;
		m_iParmValue = iParmValue;

		reqQueryStatus();
	}

	// 请求恢复出厂设置
	public void reqFactoryReset(int iConnectId, byte groupAddr) {
		// Follow-up 741 leads to the 0x83 frame; writeData gives it a 5 s wait.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 741, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 741, 20, -1, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 741;//下一条指令

		reqQueryStatus();
	}

	// 请求光敏检测
	public void reqLightDetect(int iFloor, int iDirection, int iConnectId, byte groupAddr) {
		// Follow-up 742 leads to the 0x84 frame with a 5 s wait, and the "84" reply reports the
		// cached floor and direction.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 742, 20, iFloor, iDirection, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 742, 20, iFloor, iDirection, groupAddr, 2000L);
		}
		m_iNextCmd = 742;//下一条指令
		// Floor and direction are cached for the follow-up command. The busy path passes both
		// along.
		m_iFloor = iFloor;
		m_iDirection = iDirection;

		reqQueryStatus();
	}

	// 请求光敏检测，按选项确定楼层和方向
	public void reqLightDetect(String strAddress, int iConnectId, byte groupAddr) {
		// A null, empty or unlisted label does nothing; listed labels map by table index, see
		// LIGHT_CHECK_SELECT.
		if (strAddress == null || strAddress.length() < 1) {
			return;
		}

		if (strAddress.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, iConnectId, groupAddr);
		} else if (strAddress.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, iConnectId, groupAddr);
		}

	}

	// 请求掉货检测
	public void reqShipDetect(int iConnectId, byte groupAddr) {
		// Follow-up 743 leads to the 0x85 frame; its reply posts 743 with arg1 1 only for data 01.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 743, 20, -1, -1, groupAddr, 2000L);
			return;
		} else {//执行
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iConnectId, 743, 20, -1, -1, groupAddr, 2000L);
		}
		m_iNextCmd = 743;//下一条指令

		reqQueryStatus();
	}

	private void reqQueryShipStatusWhenShip() {
		// Status query whose reply is read as the ship result (follow-up 746).
		m_iNextCmd = 746;
		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {
		// Status query with no follow-up, used by the waiting-for-pickup poll.
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	// 请求查询状态
	private void reqQueryStatus(boolean isShip) {
		// Builds the same status frame as reqQueryStatus() from the current message's group.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		m_iCmdType = 725;//查询状态指令

		// Frame layout: 02 start, 03 length, 01 command, group twice, 03 end, XOR check; for group
		// 1 it is 02 03 01 01 01 03 03.
		byte[] sendMsg = new byte[7];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 3;
		sendMsg[2] = 1;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		sendMsg[4] = m_currentSendMsg.getBoardGrp();

		sendMsg[5] = 3;
		// xor 校验
		sendMsg[6] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5]);

		writeData(m_iCmdType, sendMsg);
	}

	// 请求查询状态，指定组地址
	private void queryStatus(int msgId, byte addrNum) {
		// Status query to an explicit port (msgId) and group, written through the port-taking
		// writeData; m_currentSendMsg is left alone.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		m_iCmdType = 725;//查询状态指令

		byte[] sendMsg = new byte[7];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 3;
		sendMsg[2] = 1;
		// 组地址
		sendMsg[3] = addrNum;

		sendMsg[4] = addrNum;

		sendMsg[5] = 3;
		// xor 校验
		sendMsg[6] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5]);

		writeData(m_iCmdType, msgId, sendMsg);
	}

	// 请求查询状态
	private void reqQueryStatus() {
		// The common status query: it sets m_iCmdType 725, so the reply goes to the framed parser
		// and commondAnalyse acts on whatever m_iNextCmd holds when it arrives.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		m_iCmdType = 725;//查询状态指令

		byte[] sendMsg = new byte[7];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 3;
		sendMsg[2] = 1;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		sendMsg[4] = m_currentSendMsg.getBoardGrp();

		sendMsg[5] = 3;
		// xor 校验
		sendMsg[6] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5]);

		writeData(m_iCmdType, sendMsg);
	}

	// 请求出货
	private void reqShipWithMode() {
		// Sends one ship frame for the current slot. The matching entry (same slot and trade
		// number) is removed from the pending list and its 1-based position becomes the message
		// index; without a match the index is -1 and the list is unchanged. The style byte is 2
		// while entries remain and 6 for the last, so with two entries the first frame carries
		// remaining 1 and style 2.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 726;//申请出货指令

		if (m_shipSlotInfoList.size() < 1) {
			return;
		}

		ShipSlotInfo info = getShipInfo(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getTradeNo());
		if (null != info) {
			m_currentSendMsg.setIndex(m_shipSlotInfoList.indexOf(info) + 1);
			m_shipSlotInfoList.remove(info);
		} else {
			m_currentSendMsg.setIndex(-1);
		}
		m_currentSendMsg.setRemainCount(m_shipSlotInfoList.size());

		// 还有剩余货道与最后一个货道的执行方式不同
		if (m_shipSlotInfoList.size() > 0) {
			shipWithMode(m_iCmdType, (byte) 2);
		} else {
			shipWithMode(m_iCmdType, (byte) 6);
		}
	}

	/**
	 * Ten-byte ship frame: 02 06 02, group, address, style, 00, sum of bytes 3 to 6, 03, XOR of
	 * the first nine. For group 1, address 12 and style 6 the sum byte is 1 + 12 + 6 + 0 = 13 hex.
	 */
	private void shipWithMode(int iCmdType, byte bExetuceStyle) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		byte[] sendMsg = new byte[10];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 6;
		sendMsg[2] = 2;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		// The address is the low byte of getAddrNum, so an address of 0 to 99 from slot % 100 goes
		// out unchanged.
		sendMsg[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

		sendMsg[5] = bExetuceStyle;
		sendMsg[6] = 0x00;
		sendMsg[7] = (byte) (sendMsg[3] + sendMsg[4] + sendMsg[5] + sendMsg[6]);
		sendMsg[8] = 3;
		// xor 校验
		sendMsg[9] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5], sendMsg[6], sendMsg[7], sendMsg[8]);

		writeData(iCmdType, sendMsg);
	}

	// 请求出货测试
	private void reqShipTestWithMode() {
		// Test counterpart of reqShipWithMode; the style rule is the same, 2 while entries remain
		// and 6 for the last.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		m_iCmdType = 751;//申请出货测试指令

		if (m_shipTestSlotInfoList.size() < 1) {
			return;
		}

		ShipSlotInfo info = getShipTestInfo(m_currentSendMsg.getSlotNo());
		if (null != info) {
			m_currentSendMsg.setIndex(m_shipTestSlotInfoList.indexOf(info) + 1);
			m_shipTestSlotInfoList.remove(info);
		} else {
			m_currentSendMsg.setIndex(-1);
		}

		// The matched entry, or else the head of the test list, is dropped on every call, so the
		// remaining count falls by one each time.
		if (null == info && m_shipTestSlotInfoList.size() > 0) {
			m_shipTestSlotInfoList.remove(m_shipTestSlotInfoList.get(0));
		}

		m_currentSendMsg.setRemainCount(m_shipTestSlotInfoList.size());

		if (m_shipTestSlotInfoList.size() > 0) {
			shipTestWithMode(m_iCmdType, (byte) 2);
		} else {
			shipTestWithMode(m_iCmdType, (byte) 6);
		}
	}

	/**
	 * Same frame layout as shipWithMode, tagged 751 so the "02" reply follows the test path.
	 */
	private void shipTestWithMode(int iCmdType, byte bExetuceStyle) {
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}

		byte[] sendMsg = new byte[10];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 6;
		sendMsg[2] = 2;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		sendMsg[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();

		sendMsg[5] = bExetuceStyle;
		sendMsg[6] = 0x00;
		sendMsg[7] = (byte) (sendMsg[3] + sendMsg[4] + sendMsg[5] + sendMsg[6]);
		sendMsg[8] = 3;
		// xor 校验
		sendMsg[9] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5], sendMsg[6], sendMsg[7], sendMsg[8]);

		writeData(iCmdType, sendMsg);
	}

	// 请求开门控制
	private void reqSetTakeGoodsDoorControl() {
		// Door frame 02 04 03, group, action, sum, 03, XOR. For group 1 opening, the sum byte is
		// 02 and the XOR works out to 04, giving 02 04 03 01 01 02 03 04.
		WriteThread cCheckThread = m_WriteThread;
		if (null == cCheckThread) {
			return;
		}

		if (cCheckThread.isBusy()) {//繁忙
			return;
		}

		if (-1 == m_bDoorControl) {
			return;
		}

		m_iCmdType = 727;//门控指令

		byte[] sendMsg = new byte[8];
		// 数据头
		sendMsg[0] = 2;
		// 指令长度
		sendMsg[1] = 4;
		sendMsg[2] = 3;
		// 组地址
		sendMsg[3] = m_currentSendMsg.getBoardGrp();

		// 运行控制
		sendMsg[4] = m_bDoorControl;
		sendMsg[5] = (byte) (sendMsg[3] + sendMsg[4]);
		sendMsg[6] = 3;
		// xor 校验
		sendMsg[7] = getCheckXorData(sendMsg[0], sendMsg[1], sendMsg[2], sendMsg[3], sendMsg[4], sendMsg[5], sendMsg[6]);

		writeData(727, sendMsg);
	}

	/**
	 * Same door frame with the ship action byte, tagged 785.
	 */
	private void reqSetTakeGoodsDoorControlShip() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (-1 == m_bDoorControlShip) {
			return;
		}
		
		m_iCmdType = 785;// 上下取货门控制shp
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x03;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bDoorControlShip;
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(785, cmd);

	}

	/**
	 * Same door frame with the ship-test action byte, tagged 786.
	 */
	private void reqSetTakeGoodsDoorControlShipTest() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (-1 == m_bDoorControlShipTest) {
			return;
		}

		m_iCmdType = 786;// 上下取货门控制 测试
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x03;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bDoorControlShipTest;
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(786, cmd);
	}

	/**
	 * Sends the door frame directly with the given action, skipping the status query; the
	 * fault-clear path uses it with 1 after error 35.
	 */
	private void reqSetTakeGoodsDoorControl(byte bDoorControl) {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_bDoorControl = bDoorControl;

		m_iCmdType = 727;// 上下取货门控制
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x03;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bDoorControl;

		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
		writeData(727, cmd);

	}

	/**
	 * Lift frame 02 04 04, group, floor, sum, 03, XOR; nothing is sent while the cached floor is
	 * negative.
	 */
	private void reqLifterUp() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		if (m_iFloor < 0) {
			return;
		}
		
		m_iCmdType = 728;// 升降
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x04;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = Integer.valueOf(m_iFloor).byteValue();
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(m_iCmdType, cmd);
	}

	/**
	 * Home frame 02 03 05 with the group twice, like the status query.
	 */
	private void reqLifterBackHome() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 729;// 升降电机回原点
		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = 0x05;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = this.m_currentSendMsg.getBoardGrp();
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(729, cmd);

	}

	/**
	 * Clapboard frame 02 04 06 with the clapboard byte; nothing is sent while it is -1.
	 */
	private void reqSetClapboardSwitch() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		if (-1 == m_bClapBoardControl) {
			return;
		}
		
		m_iCmdType = 730;// 拍板开关
		
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x06;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bClapBoardControl;
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(730, cmd);

	}

	/**
	 * Climate frame 02 06 07, group, 01, two data bytes, sum, 03, XOR. Cooling uses AA AA, heating
	 * AA 55 and close 55 AA; for group 1 cooling the sum is 01 + 01 + AA + AA = 156 hex, kept as
	 * 56.
	 */
	private void reqCoolOpen() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 731;// 制冷开启
		
		byte cmd[] = new byte[10];
		cmd[0] = 0x02;
		cmd[1] = 0x06;
		cmd[2] = 0x07;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = 0x01;
		cmd[5] = (byte) 0xAA;
		cmd[6] = (byte) 0xAA;
		cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
		cmd[8] = 0x03;
		cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

		writeData(731, cmd);
	}

	private void reqHeatOpen() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 732;// 加热开启
		
		byte cmd[] = new byte[10];
		cmd[0] = 0x02;
		cmd[1] = 0x06;
		cmd[2] = 0x07;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = 0x01;
		cmd[5] = (byte) 0xAA;
		cmd[6] = 0x55;
		cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
		cmd[8] = 0x03;
		cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

		writeData(732, cmd);
	}

	private void reqCoolAndHeatClose() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 733;// 制冷加热关闭
		
		byte cmd[] = new byte[10];
		cmd[0] = 0x02;
		cmd[1] = 0x06;
		cmd[2] = 0x07;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = 0x01;
		cmd[5] = 0x55;
		cmd[6] = (byte) 0xAA;
		cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
		cmd[8] = 0x03;
		cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

		writeData(733, cmd);
	}

	/**
	 * Clear frame 02 03 50 with the group twice; errHandle also sends it, after its caller set
	 * m_iNextCmd so the "50" reply can resume the interrupted command.
	 */
	private void reqClearFaults() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 734;// 清除主控板故障状态
		
		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = 0x50;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = this.m_currentSendMsg.getBoardGrp();
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(734, cmd);

	}

	/**
	 * Parameter query 02 04 51, group, address, sum, 03, XOR; sent only while the cached address
	 * is not negative.
	 */
	private void reqQueryParameters() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		if (m_iParmAddr < 0) {
			return;
		}

		m_iCmdType = 735;// 查询参数

		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x51;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(735, cmd);
	}

	/**
	 * Temperature query with address 2B (43) on the given group; the "51" reply with type 43
	 * reports the value.
	 */
	private void reqQueryTemp(int serialPort, byte bBoardGrp) {// 查询温度
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iReqTempCount++;
		m_iCmdType = 775;// 查询温度值
		
		byte cmd[] = new byte[8]; 
		//02 04 51 BrdAddr 2B Sum 03
		cmd[0] = 0x02; 
		cmd[1] = 0x04; 
		cmd[2] = 0x51;  
		cmd[3] = bBoardGrp; 
		cmd[4] = 0x2B; 
		
		cmd[5] = (byte) (cmd[3] + cmd[4]);

		cmd[6] = 0x03; 

		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(775, cmd);

	}

	/**
	 * Port-taking temperature query with the group byte fixed at 00, built in the shared buffer;
	 * requires the port to be known from a sweep.
	 */
	private void reqQueryTemp(int serialPort) {// 查询温度
		if (!isHasSeriport(serialPort)) {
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
		
		m_iReqTempCount++;
		m_iCmdType = 775;// 查询温度值
		// 02 04 51 BrdAddr 2B Sum 03
		m_bCmdDataB8[0] = 0x02; 
		m_bCmdDataB8[1] = 0x04; 
		m_bCmdDataB8[2] = 0x51; 
		m_bCmdDataB8[3] = 0x00; 
		m_bCmdDataB8[4] = 0x2B; 
		
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);

		m_bCmdDataB8[6] = 0x03; 

		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2],
		m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(775, serialPort, m_bCmdDataB8);
	}

	/**
	 * Humidity query with address 2F on group 00 and the given port; its "51" reply takes the
	 * non-43 branch and is posted as it is.
	 */
	private void reqQueryHumidity(int serialPort) {// 查询湿度
		if (!isHasSeriport(serialPort)) {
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
		
		m_iReqHumidityCount++;
		m_iCmdType = 781;// 查询湿度值

		// 02 04 51 BrdAddr 2F Sum 03
		m_bCmdDataB8[0] = 0x02; 
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51; 
		m_bCmdDataB8[3] = 0x00; 
		m_bCmdDataB8[4] = 0x2F; 
		
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		
		m_bCmdDataB8[6] = 0x03;

		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(781, serialPort, m_bCmdDataB8);
	}

	/**
	 * Board check 02 03 52 with the group twice.
	 */
	private void reqQueryDriverBoard() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 736;// 查询驱动板是否在线
		
		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = 0x52;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = this.m_currentSendMsg.getBoardGrp();
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(736, cmd);
	}

	/**************************
	 * 微波炉加热，开启加热
	 * @param slotNo 串口
	 * @param boardGrp 板地址
	 * @param heatTimeSeconds  微波炉开多长时间(s秒)
	 */
 
	public void reqMicOverHeatingOpen(int slotNo,byte boardGrp,int heatTimeSeconds) {
		// Starts micro-oven heating for heatTimeSeconds; zero or less does nothing, so a ship
		// without heat time starts no heating. slotNo is the serial type. When busy it queues as
		// 795 with the time in the maxCount slot, which becomes pram1 for micOverHeatingOpen. A
		// 797 is scheduled for the end of the window and the open frame is sent.
		if (heatTimeSeconds <= 0) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(), slotNo, 795, 50, heatTimeSeconds, -1, boardGrp, 6000L);

			return;
		}

		m_iCmdType = 795;// 微波炉加热开

		// While an earlier open is still running, its longer duration is kept: if it asked for
		// 60 s, a later 30 s request still holds heating for 60 s.
		if (m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}

		m_iHeatTimeSeconds = heatTimeSeconds;

		m_lHeatingOpenStartTime = System.currentTimeMillis();

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

		// Removing the earlier 797 first means only the latest window schedules an end message.
		removeMessage(m_ReceiveHandler, 797);

		// 创建关闭消息
		sendMessageDelay(m_ReceiveHandler, 797, slotNo, boardGrp, heatTimeSeconds * 1000, null);

		byte[] cmd = getMicOverHeatingOpenCmd(slotNo, boardGrp);

		writeData(795, cmd);


	}

	/**
	 * Replay of a queued open: reads the time from pram1, applies the same longest-window rule and
	 * schedules 797 from the queued message's port and group.
	 */
	private void micOverHeatingOpen(MsgToSend msgToSend) {

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		int heatTimeSeconds = msgToSend.getPram1();

		if (heatTimeSeconds <= 0) {
			return;
		}

		if (m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}

		m_iHeatTimeSeconds = heatTimeSeconds;

		m_lHeatingOpenStartTime = System.currentTimeMillis();

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

		removeMessage(m_ReceiveHandler, 797);

		// 创建关闭消息
		sendMessageDelay(m_ReceiveHandler, 797, msgToSend.getSerialType(), msgToSend.getBoardGrp(), heatTimeSeconds * 1000, null);

		// The replayed message becomes current, so later replies use its group.
		m_currentSendMsg = msgToSend;

		m_iCmdType = 795;// 微波炉加热开

		byte[] cmd = getMicOverHeatingOpenCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp());

		writeData(795, cmd);

	}

	/**
	 * Open frame 02 05 53, group, 01, 05, sum, 03, XOR; the time byte is the fixed 5, not the
	 * requested duration, which lives only in the 797 timer. For group 1 the sum byte is 1 + 1 + 5
	 * = 07.
	 */
	private byte[] getMicOverHeatingOpenCmd(int serialType, byte boardGrp) {
		int heatTimeSeconds = 5;
		byte[] cmd = new byte[9];
		cmd[0] = 0x02;
		cmd[1] = 0x05;
		cmd[2] = 0x53;
		cmd[3] = boardGrp;
		cmd[4] = 0x01;
		cmd[5] = (byte) heatTimeSeconds;
		cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
		cmd[7] = 0x03;
		cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
		return cmd;
	}

	/**************************
	 * 微波炉加热，关闭加热
	 */

	public void reqMicOverHeatingClose(int serialType, byte boardGrp) {
		// Refuses while inside the heating window: if heating started 10 s ago for 60 s the call
		// returns. Before any open the stamp and the time are both -1, so the limit is -1000 ms
		// and closing is allowed.
		if (m_WriteThread == null) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "reqMicOverHeatingClose", "1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds * 1000)) {// 规定加热时间未到，不予关闭
			return;
		}

		if (m_WriteThread.isBusy()) {
			// When busy the close is queued as 796, and the window is checked again when it is
			// replayed.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 796, 100, -1, -1, boardGrp, 10000L);
			return;
		}

		m_iCmdType = 796;// 微波炉加热关

		byte[] cmd = getMicOverHeatingCloseCmd(serialType, boardGrp);

		writeData(796, cmd);
	}

	/**
	 * Replay of a queued close; the window is checked again before sending.
	 */
	private void micOverHeatingClose(MsgToSend msgToSend) {

		if (m_WriteThread == null) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "micOverHeatingClose", "2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds * 1000)) {// 规定加热时间未到，不予关闭
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_currentSendMsg = msgToSend;

		m_iCmdType = 796;// 微波炉加热关

		byte[] cmd = getMicOverHeatingCloseCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp());

		writeData(796, cmd);

	}

	
	/**
	 * Close frame: same layout as the open frame with 00 in the on/off byte.
	 */
	private byte[] getMicOverHeatingCloseCmd(int serialType, byte boardGrp) {
		byte[] cmd = new byte[9];
		cmd[0] = 0x02;
		cmd[1] = 0x05;
		cmd[2] = 0x53;
		cmd[3] = boardGrp;
		cmd[4] = 0x00;
		cmd[5] = 0x05;
		cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
		cmd[7] = 0x03;
		cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
		return cmd;
	}

	/**
	 * ID frame 02 03 80 with the new id in both group positions; a negative id sends nothing.
	 */
	private void reqSetId() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_iSetId < 0) {
			return;
		}

		m_iCmdType = 738;// ID设置

		byte setId = Integer.valueOf(m_iSetId).byteValue();

		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = (byte) 0x80;
		cmd[3] = setId;
		cmd[4] = setId;
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(738, cmd);
	}

	/**
	 * Light step frame 02 04 81, group, value byte, sum, 03, XOR; the value is the low byte of
	 * m_iParmValue.
	 */
	private void reqSetLightOutStep() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 739;// 掉货灯亮起高度

		byte cmd[] = new byte[8];
		cmd[0] = (byte) 0x02;
		cmd[1] = (byte) 0x04;
		cmd[2] = (byte) 0x81;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = Integer.valueOf(m_iParmValue).byteValue();
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
		
		writeData(739, cmd);
	}

    /**
     * 发送设置参数指令
     */
    private void reqSetParameters(){
        // Sends the cached value as two bytes: negatives become 16-bit two's complement (-5
        // becomes 65531, FFFB) and the hex text is padded to four digits, so 300 becomes 012C and
        // goes out as 01 2C. A value whose hex text does not make two bytes, such as one above
        // FFFF, is not sent.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 740;
        int iData = m_iParmValue;
        if (iData < 0) {
            // negative values are sent as 16-bit two's complement
            iData = 65536 - Math.abs(iData);
        }

        String str = TcnUtility.deciToHexData(iData);
        if (str.length() < 1) {
            return;
        } else if (str.length() == 1) {
            str = "000" + str;
        } else if (str.length() == 2) {
            str = "00" + str;
        } else if (str.length() == 3) {
            str = "0" + str;
        }

        byte[] tem = TcnUtility.hexStringToBytes(str);
        if (tem == null || tem.length != 2) {
            return;
        }
        byte[] msg = new byte[10];
        msg[0] = 2;
        msg[1] = 6;
        // -126 is 0x82, the set-parameter command byte; the frame is 02 06 82, group, address,
        // high, low, sum, 03, XOR.
        msg[2] = -126;
        msg[3] = m_currentSendMsg.getBoardGrp();
        msg[4] =
                Integer.valueOf(m_iParmAddr).byteValue();
        msg[5] = tem[0];
        msg[6] = tem[1];
        msg[7] = (byte) (msg[3] + msg[4] + msg[5] + msg[6]);
        msg[8] = 3;
        msg[9] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5], msg[6], msg[7], msg[8]);
        writeData(740, msg);
    }

    /**
     * 恢复厂商设置指令
     */
    private void reqFactoryReset(){
        // Factory reset frame 02 03 83 (-125) with the group twice; msg[5] gets the end byte 03
        // through length - 2.
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 741;
        byte[] msg = new byte[7];
        msg[0] = 2;
        msg[1] = 3;
        msg[2] = -125;
        msg[3] = m_currentSendMsg.getBoardGrp();
        msg[4] = m_currentSendMsg.getBoardGrp();
        msg[msg.length - 2] = 3;
        msg[msg.length - 1] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5]);
        writeData(741, msg);
    }

    /**
     * 检测光耦
     */
    private void reqLightDetect(){
        // Light check frame 02 05 84 (-124), group, direction, floor, sum, 03, XOR; both cached
        // values must be set.
        if (m_WriteThread == null) {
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
        m_iCmdType = 742;
        byte[] msg = new byte[9];
        msg[0] = 2;
        msg[1] = 5;
        msg[2] = -124;
        msg[3] = m_currentSendMsg.getBoardGrp();

        msg[4] = Integer.valueOf(m_iDirection).byteValue();
        msg[5] = Integer.valueOf(m_iFloor).byteValue();

        // msg[6] is the sum of group, direction and floor, msg[7] the end byte.
        msg[msg.length - 3] = (byte) (msg[3] + msg[4] + msg[5]);
        msg[msg.length - 2] = 3;

        msg[msg.length - 1] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5], msg[6], msg[7]);
        writeData(742, msg);
    }

    /**
     * 发送出货检测指令
     */
    private void reqShipDetect(){
        // Shipment check frame 02 03 85 (-123) with the group twice.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 743;
        byte[] msg = new byte[7];
        msg[0] = 2;
        msg[1] = 3;
        msg[2] = -123;
        msg[3] = m_currentSendMsg.getBoardGrp();
        msg[4] = m_currentSendMsg.getBoardGrp();
        msg[msg.length - 2] = 3;
        msg[msg.length - 1] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5]);
        writeData(743, msg);
    }

    /**
     * 判断是否原始指令
     * @return boolean
     */
    private boolean isOrigCmd() {
        // Types listed here get raw replies: five bytes as ten hex characters starting with the
        // group. protocolAnalyse checks this against m_iCmdType when bytes arrive, so 780 and 783
        // replies are raw while 775 and the micro-oven 795 and 796 replies are framed.
        return (755 == m_iCmdType
                || 756 == m_iCmdType
                || 757 == m_iCmdType
                || 758 == m_iCmdType
                || 759 == m_iCmdType
                || 760 == m_iCmdType
                || 761 == m_iCmdType
                || 762 == m_iCmdType
                || 763 == m_iCmdType
                || 764 == m_iCmdType
                || 765 == m_iCmdType
                || 766 == m_iCmdType
                || 770 == m_iCmdType
                || 771 == m_iCmdType
                || 772 == m_iCmdType
                || 773 == m_iCmdType
                || 774 == m_iCmdType
                || 776 == m_iCmdType
                || 777 == m_iCmdType
                || 778 == m_iCmdType
                || 779 == m_iCmdType
                || 780 == m_iCmdType
                || 793 == m_iCmdType
                || 794 == m_iCmdType
                || 782 == m_iCmdType
                || 783 == m_iCmdType);
    }

    /**
     *
     * 功能描述: 由主控板地址获取对应的组号
     *
     */
    private byte getGroup(String board) {
        // Parses a two-digit group "00" to "09"; anything else gives -1.
        byte tem = -1;
        if (board == null || board.length() < 1) {
            return tem;
        }
        if ("00".equals(board)) {
            tem = 0;
        } else if ("01".equals(board)) {
            tem = 1;
        } else if ("02".equals(board)) {
            tem = 2;
        } else if ("03".equals(board)) {
            tem = 3;
        } else if ("04".equals(board)) {
            tem = 4;
        } else if ("05".equals(board)) {
            tem = 5;
        } else if ("06".equals(board)) {
            tem = 6;
        } else if ("07".equals(board)) {
            tem = 7;
        } else if ("08".equals(board)) {
            tem = 8;
        } else if ("09".equals(board)) {
            tem = 9;
        }
        return tem;
    }

    /**
     *
     * 功能描述:
     * 获取原始出货结果
     *
     * @param: errCode     errType
     */
    private int getOrigErrCode(String errCode, String errType) {
        // Null input gives 0, and a type byte of 5D means success whatever the code. Listed code
        // strings are taken as the decimal digits they show, so "16" gives 16 rather than 22,
        // while others are parsed as hex, so "22" gives 34 and "0A" gives 10; "00" is mapped to
        // 255.
        if (errCode == null) {
            return 0;
        }
        if (errType == null) {
            return 0;
        }
        if (errType.equalsIgnoreCase("5D")) {
            return 0;
        }

        // known codes are read as decimal, any other code as hex
        if (errCode.equals("00")) {
            return 255;
        } else if (errCode.equals("01")) {
            return 1;
        } else if (errCode.equals("02")) {
            return 2;
        } else if (errCode.equals("03")) {
            return 3;
        } else if (errCode.equals("04")) {
            return 4;
        } else if (errCode.equals("16")) {
            return 16;
        } else if (errCode.equals("17")) {
            return 17;
        } else if (errCode.equals("18")) {
            return 18;
        } else if (errCode.equals("19")) {
            return 19;
        } else if (errCode.equals("32")) {
            return 32;
        } else if (errCode.equals("33")) {
            return 33;
        } else if (errCode.equals("34")) {
            return 34;
        } else if (errCode.equals("35")) {
            return 35;
        } else if (errCode.equals("48")) {
            return 48;
        } else if (errCode.equals("49")) {
            return 49;
        } else if (errCode.equals("50")) {
            return 50;
        } else if (errCode.equals("51")) {
            return 51;
        } else if (errCode.equals("64")) {
            return 64;
        } else if (errCode.equals("65")) {
            return 65;
        } else if (errCode.equals("66")) {
            return 66;
        } else if (errCode.equals("67")) {
            return 67;
        } else if (errCode.equals("80")) {
            return 80;
        } else if (errCode.equals("81")) {
            return 81;
        } else if (errCode.equals("82")) {
            return 82;
        } else if (errCode.equals("83")) {
            return 83;
        } else if (errCode.equals("84")) {
            return 84;
        } else if (errCode.equals("86")) {
            return 86;
        } else if (errCode.equals("87")) {
            return 87;
        } else if (errCode.equals("90")) {
            return 90;
        } else if (errCode.equals("91")) {
            return 91;
        }
        return Integer.parseInt(errCode, 16);
    }

    /**
     * 判断是否是有效的原始数据包
     * @param lineMsg
     * @return
     */
    private boolean isValidOrigDataPacket(String lineMsg) {
        // A raw record passes when the bytes before the last, summed in a wrapping byte, equal the
        // last byte: 01 FE 00 00 FF passes because 01 + FE = FF.
        byte[] temByte = TcnUtility.hexStringToBytes(lineMsg);
        if (temByte == null || temByte.length < 1) {
            return false;
        }
        boolean isPass = false;
        byte allData = 0;
        for (int i = 0; i < temByte.length - 1; i++) {
            allData += temByte[i];
        }
        if (allData == temByte[temByte.length - 1]) {
            isPass = true;
        }
        return isPass;
    }

    /**
     *
     * 功能描述:
     * 处理错误信息
     *
     * @param: errCode
     */
    private void errHandle(int errCode) {
        // Handles only the codes isErrHandleCode accepts: records the code for the resume logic,
        // frees the write thread and sends the fault clear at once.
        if (!isErrHandleCode(errCode)) {
            return;
        }
        m_iPreErrCode = errCode;
        m_WriteThread.setBusy(false);

        reqClearFaults();
    }

    /**
     * 处理厂商原始指令
     * @param iCmd
     * @param sCmdData
     */
    private void commondAnalyseOrig(int iCmd, String sCmdData) {
        // Handles one raw reply: the second byte is the type and the third the code. The result
        // goes into m_currentSendMsg's error code and a message keyed by iCmd. Each branch frees
        // the write thread, and the sweep and temperature-chain branches also send the next
        // command.
        if (780 != iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "commondAnalyseOrig() cmdType: " + iCmd + " cmdData: " + sCmdData
                            + " getAddrNum: " + m_currentSendMsg.getAddrNum()
                            + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }

        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // Reset so bytes after this reply go to the framed parser until a new command is sent.
        m_iCmdType = -1;

        // the reply must hold at least four bytes
        sCmdData.substring(0, 2);
        String byte2 = sCmdData.substring(2, 4);
        String byte3 = sCmdData.substring(4, 6);
        sCmdData.substring(6, 8);

        final int errCode = getOrigErrCode(byte3, byte2);
        m_currentSendMsg.setErrCode(errCode);
        Message msg = m_ReceiveHandler.obtainMessage();
        // A 756 reply is a sweep step: it reports the slot, stops the 792 retry timer and marks
        // slot info present. During a sweep the address and slot move up by one and the next query
        // goes out at once, up to address 60: a sweep from address 1 queries 1 to 60, and the
        // reply for 60 resets both to 0, marks the port present and ends the sweep.
        if (756 == iCmd) {
            msg.what = 756;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_currentSendMsg.setBValue(false);
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
            stopCmdGetDataTimer();

            m_bHaveSlotInfo = true;
            // 需要执行查询仓道回调
            if (m_bQueryingAllSlotNo) {
                if (m_currentSendMsg.getAddrNum() < 60) {
                    m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    m_WriteThread.setBusy(false);
                    querySlotExists(m_currentSendMsg.getSerialType(),
                            m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                } else {
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    m_WriteThread.setBusy(false);
                    if (m_currentSendMsg.getSerialType() == 1) {
                        m_bHasSeriport1 = true;
                    } else if (m_currentSendMsg.getSerialType() == 2) {
                        m_bHasSeriport2 = true;
                    } else if (m_currentSendMsg.getSerialType() == 3) {
                        m_bHasSeriport3 = true;
                    } else if (m_currentSendMsg.getSerialType() == 4) {
                        m_bHasSeriport4 = true;
                    }

                    m_bQueryingAllSlotNo = false;
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (755 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 755;
            msg.arg1 = errCode;
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
        } else if (757 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 757;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (758 == iCmd) {
            m_WriteThread.setBusy(false);
        } else if (759 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 759;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (760 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 760;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (761 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 761;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (762 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 762;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (763 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 763;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (764 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 764;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (765 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 765;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (766 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 766;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (793 == iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            // Continues the cool chain only when setCoolOpen left 770 pending.
            if (770 == m_iNextCmd) {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(),
                        m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (794 == iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (770 == m_iNextCmd) {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(),
                        m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (770 == iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            // The 770 reply either runs the last chain step (771 cool, 772 heat, clearing the
            // follow-up first) or, outside a chain, reports the result as 770.
            if (771 == m_iNextCmd) {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else if (772 == m_iNextCmd) {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else {
                msg.what = 770;
                msg.arg1 = errCode;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (771 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 771;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (772 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 772;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (773 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 773;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (783 == iCmd) {
            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0;
            // The code byte is read as a temperature through hex2StringToDecimal. Until a good
            // value has been seen, -9, -11 and values of 100 or more count as no reading and are
            // shown as "--"; after the first good value each reading is shown as it is, and the
            // spring board is marked as temperature-controlled.
            short mTemp = TcnUtility.hex2StringToDecimal(byte3);
            msg.what = 775;
            msg.arg1 = m_iTempMachineIndex;
            msg.arg2 = mTemp;

            if (m_bHaveTemp) {
                msg.obj = String.valueOf(mTemp);
            } else {
                if (mTemp != -9
                        && mTemp != -11
                        && mTemp < 100) {
                    m_bHaveTemp = true;
                    m_bHaveSpringTempControl = true;
                    msg.obj = String.valueOf(mTemp);
                } else {
                    msg.obj = "--";
                    m_bHaveTemp = false;
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: "
                            + m_currentSendMsg.getSerialType() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp()
                            + " mTemp: " + mTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);
            m_ReceiveHandler.sendMessage(msg);
        } else if (774 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 774;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (776 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 776;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (777 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 777;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (778 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 778;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (779 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 779;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (782 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 782;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (780 == iCmd) { // 检查门状态
            m_WriteThread.setBusy(false);

            // A nonzero third byte means closed: the open counter resets and a 780 close is posted
            // only if the door was recorded open.
            if (Integer.parseInt(byte3, 16) != 0) { // 门关
                m_iOpenedCount = 0;
                if (m_bDoorOpen) {
                    m_bDoorOpen = false;
                    msg.what = 780;
                    msg.arg1 = 1; // 关
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg); // 关门
                }
            } else { // 门开
                if (!m_bDoorOpen) {
                    // Open is reported on the third open reading in a row, see m_iOpenedCount.
                    if (m_iOpenedCount > 1) { // 多次读到开门才上报
                        m_bDoorOpen = true;
                        msg.what = 780;
                        msg.arg1 = 0; // 开
                        msg.arg2 = 1;
                        m_ReceiveHandler.sendMessage(msg); // 开门
                        TcnLog.getInstance().LoggerDebug("ComponentBoard",
                                "DriveControlLiftZjqh", "commondAnalyseOrig",
                                "commondAnalyse() DOOR_OPEN change");
                    }
                    // Puts the counter back to 0 before the increment could overflow.
                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }

                    m_iOpenedCount++;
                }
            }
            // Every door reply sets this, which makes the door loop run its next pass after 1 s.
            m_bHaveDoorSwitch = true;
        } else { // 未知的
            // For any other type the freshly obtained message is posted with what still 0.
            m_WriteThread.setBusy(false);
            m_ReceiveHandler.sendMessage(msg);
        }
    }

    /**
     * <p> 指令解析
     *
     * @param ecidType 当前的请求类型
     * @param did      下一步的请求类型
     * @param str      驱动板返回的数据
     */
    private void commondAnalyse(int ecidType, int did, String str) {
        // Handles one framed reply: characters 4-5 hold the result command, 8-9 the status or type
        // byte and 10-11 usually the error code. ecidType is the command that was sent and did the
        // follow-up that was pending. A copy of m_currentSendMsg is taken before anything changes,
        // so reports carry the request as it stood when the reply arrived.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() cmdData: " + str + " cmdType: " + ecidType + " nextCmdType: " + did);
        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() m_ReceiveHandler is null");
            return;
        }
        // Both are cleared first; branches that need a follow-up after this reply set m_iNextCmd
        // again.
        m_iCmdType = -1;
        m_iNextCmd = -1;
        MsgToSend m_lastMsgShip = new MsgToSend(m_currentSendMsg);

        boolean bNeedExcuteNextCmd = true;
        String resultCmd = str.substring(4, 6);
        if (resultCmd.equals("01")) {
            /**  (01 指令查询状态) */
            String resultContent = str.substring(8, 10);
            if ("00".equals(resultContent)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(resultContent)) {
                // A move from state 4 to 2 posts 725 with arg1 6, and the "04" branch below posts
                // arg1 5 for a move from 2 to 4; these are the STATUS_HEATING_END and
                // STATUS_HEATING_START values.
                if (4 == m_iQueryStatus) {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 725;
                    msg1.arg1 = 6;
                    msg1.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg1);
                }
                m_iQueryStatus = 2; // 忙状态
            } else if ("02".equals(resultContent)) {
                m_iQueryStatus = 3; // 查询状态
            } else if ("04".equals(resultContent)) {
                if (2 == m_iQueryStatus) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 725;
                    msg.arg1 = 5;
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                }
                m_iQueryStatus = 4;
            } else if ("FF".equals(resultContent)) {
                m_iQueryStatus = -1;
            }
            //判断驱动版返回过来是否有故障
            String errCodeStr = str.substring(10, 12);
            // The error byte is hex: "23" gives 35.
            int errCode = Integer.parseInt(errCodeStr, 16);

            m_lastMsgShip.setErrCode(errCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + errCode + " getSlotNo:: "
                    + m_currentSendMsg.getSlotNo());

            // Select result: states 2 and 4 report -1. Idle or waiting with error 0 reports 0. A
            // handled error clears faults and resumes from the "50" reply; only 35 is also
            // reported here, the others post nothing yet. Any other error is reported in arg2.
            if (745 == did) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 745;
                msg.arg1 = m_lastMsgShip.getSlotNo();

                if (1 != m_iQueryStatus && 3 != m_iQueryStatus) {
                    if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = -1;
                    } else if (3 == m_iQueryStatus) {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = -2;
                    } else {
                        m_WriteThread.setBusy(false);
                    }
                } else if (errCode == 0) {
                    m_WriteThread.setBusy(false);
                    msg.arg2 = 0; //执行成功
                } else if (isErrHandleCode(errCode)) {
                    if (35 == errCode) {
                        msg.arg2 = errCode;
                    } else {
                        bNeedExcuteNextCmd = false;
                    }
                    m_iNextCmd = 745;
                    errHandle(errCode);
                } else {
                    m_WriteThread.setBusy(false);
                    msg.arg2 = errCode;
                }
                msg.obj = m_lastMsgShip;
                if (bNeedExcuteNextCmd) {
                    m_ReceiveHandler.sendMessage(msg);
                }

                /**  出货 */
            } else if (726 == did) {

                // Ship step: a board neither idle nor waiting fails the ship with 746 arg2 3; with
                // error 0 the ship frame goes out; a handled error clears faults (35 is also
                // reported as failure) and the "50" reply decides whether the frame is sent.
                if (1 != m_iQueryStatus && 3 != m_iQueryStatus) {
                    if (3 == m_iQueryStatus) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 4;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    }
                } else if (errCode == 0) {
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() HeatTime: " + m_lastMsgShip.getHeatTime());
                    reqShipWithMode();
                } else { //可回收故障处理
                    m_WriteThread.setBusy(false);
                    if (isErrHandleCode(errCode)) {
                        if (35 == errCode) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 746;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                        m_iNextCmd = 726;
                        errHandle(errCode);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                }

                /**  出货结果查询 */
            } else if (746 == did) {

                // Ship result poll. Once the board is idle the 748 poll stops: a ship already
                // marked failed just frees the thread, one already marked successful calls
                // reqMicOverHeatingOpen, error 0 marks success, reports it and starts heating for
                // the request's heat time, and any other error marks failure. Waiting for pickup
                // counts as success and a status of -1 as failure, each reported once; other
                // states keep polling.
                if (1 == m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatus();
                    if (3 == m_bShipStatus) {
                        m_WriteThread.setBusy(false);
                    } else if (2 == m_bShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","1  SHIP_STATUS_SUCCESS getHeatTime: " + m_lastMsgShip.getHeatTime());
                        m_WriteThread.setBusy(false);
                        reqMicOverHeatingOpen(m_lastMsgShip.getSerialType(), m_lastMsgShip.getBoardGrp(), m_lastMsgShip.getHeatTime());
                    } else if (errCode == 0) {
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = 2;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 2;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","2 SHIP_STATUS_SUCCESS getTradeNo: " + m_lastMsgShip.getTradeNo());
                        reqMicOverHeatingOpen(m_lastMsgShip.getSerialType(), m_lastMsgShip.getBoardGrp(), m_lastMsgShip.getHeatTime());
                    } else {
                        m_bShipStatus = 3;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    }

                } else if (3 == m_iQueryStatus) {
                    if (2 != m_bShipStatus) {
                        m_bShipStatus = 2;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 2;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_bShipStatus) {
                        m_bShipStatus = 3;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /**  测试出货 */
            } else if (751 == did) {

                // Test ship step, same rules as the ship step but reported as 747; a handled error
                // resumes the test frame after the fault clear.
                if (1 != m_iQueryStatus && 3 != m_iQueryStatus) {
                    if (3 == m_iQueryStatus) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 747;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 4;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 747;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    }
                } else if (errCode == 0) {
                    m_WriteThread.setBusy(false);
                    reqShipTestWithMode();
                } else {
                    m_WriteThread.setBusy(false);
                    if (isErrHandleCode(errCode)) {
                        m_iNextCmd = 751;
                        errHandle(errCode);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 747;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                }

                /**  测试出货结果查询 */
            } else if (747 == did) {
                // Test result: idle reports success or failure once per test and waiting for
                // pickup reports success; both stop the 749 poll.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    if (2 != m_bShipTestStatus) {
                        if (errCode == 0) {
                            m_bShipTestStatus = 2;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 2;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        } else {
                            m_bShipTestStatus = 3;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 747;
                    msg.arg1 = m_lastMsgShip.getSlotNo();
                    msg.arg2 = 2;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                }
                m_WriteThread.setBusy(false);

                /** 指令 取货门控制 */
            } else if (727 == did) {
                // Follow-up 727: idle sends the door frame, busy re-queues the request as 752 with
                // the copied message, any other state drops it. The same three-way pattern repeats
                // for the lift, home, clapboard, climate, fault-clear, parameter, id, light and
                // detect follow-ups below.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // busy
                    sendBusyMessage(727, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 取货门控制结果查询 */
            } else if (1 == did) {
                // Door poll result (follow-up 1): idle or waiting posts 727 with arg1 1, the error
                // code and the door action, and stops the 749 poll.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus(); //移除查询状态
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 727;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);

                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 727;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (9 == did) {
                // Door-during-ship result (follow-up 9): the door action is cleared and the 787
                // poll stops; in state 1 the ship is reported once as success or failure from the
                // error code, and waiting for pickup reports success.
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    if (2 != m_bShipStatus) {
                        if (errCode == 0) {
                            m_bShipStatus = 2;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 746;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 2;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        } else {
                            m_bShipStatus = 3;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 746;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                    }
                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    m_bShipStatus = 2;
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 746;
                    msg.arg1 = m_lastMsgShip.getSlotNo();
                    msg.arg2 = 2;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (10 == did) {
                // Door-during-test result (follow-up 10), reported as 747 like the ship-test
                // result.
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    if (2 != m_bShipTestStatus) {
                        if (errCode == 0) {
                            m_bShipTestStatus = 2;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 2;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        } else {
                            m_bShipTestStatus = 3;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 747;
                    msg.arg1 = m_lastMsgShip.getSlotNo();
                    msg.arg2 = 2;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 升降 */
            } else if (728 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterUp();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // busy
                    sendBusyMessage(728, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 728;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 728;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 回原点 */
            } else if (729 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // busy
                    sendBusyMessage(729, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (3 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 729;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 729;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 主副门 */
            } else if (730 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(730, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (4 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 730;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 730;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 制冷 */
            } else if (731 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(731, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (5 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 731;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 731;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 制热 */
            } else if (732 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(732, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (6 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 732;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 732;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 关闭制冷制热 */
            } else if (733 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(733, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (7 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 733;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 733;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (734 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(734, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (735 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(735, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (736 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(736, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (737 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(737, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (738 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(738, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (739 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(739, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (740 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(740, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (741 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(741, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (742 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(742, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (743 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(743, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }


            if (745 != did && 726 != did && 751 != did) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 725;
                msg.arg1 = m_iQueryStatus;
                msg.arg2 = errCode;
                msg.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(msg);
            }

            if (746 != did) {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    //如果查询到就返回
                    removeQueryTakeGoodsStatus();
                }
            }
            /**  (02 下单结果） */
        } else if (resultCmd.equals("02")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            msg.arg1 = m_lastMsgShip.getSlotNo();
            String errCodeStr = str.substring(10, 12);
            int errCode = Integer.valueOf(errCodeStr, 16);

            boolean bSuccess;
            if (errCode == 0) {
                msg.arg2 = 1;
                bSuccess = true;
            } else {
                msg.arg2 = 3;
                bSuccess = false;
            }
            m_lastMsgShip.setErrCode(errCode);
            msg.obj = new MsgToSend(m_lastMsgShip);
            m_ReceiveHandler.sendMessage(msg);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + ecidType);
            if (726 == ecidType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 746;
                    msg1.arg1 = m_lastMsgShip.getSlotNo();
                    msg1.arg2 = 3;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg1.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg1);
                    m_WriteThread.setBusy(false);
                }
            } else if (751 == ecidType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(747);
                } else {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 747;
                    msg1.arg1 = m_lastMsgShip.getSlotNo();
                    msg1.arg2 = 3;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg1.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg1);
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
            /**  (03 取货门） */
        } else if (resultCmd.equals("03")) {
            if (785 == ecidType) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 785;
                msg.arg1 = 0;
                int errCode = Integer.valueOf(str.substring(10, 12), 16);
                m_lastMsgShip.setErrCode(errCode);
                msg.arg2 = errCode;
                msg.obj = m_bDoorControlShip;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + errCode);
                m_iQueryStatus = 2;
                reqQueryDoorShipStatusDelay();
            } else if (786 == ecidType) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 786;
                msg.arg1 = 0;
                int errCode = Integer.valueOf(str.substring(10, 12), 16);
                m_lastMsgShip.setErrCode(errCode);
                msg.arg2 = errCode;
                msg.obj = m_bDoorControlShipTest;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + errCode);
                if (errCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(10);
                } else if (35 == errCode) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            } else {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 727;
                msg.arg1 = 0;
                int errCode = Integer.valueOf(str.substring(10, 12), 16);
                m_lastMsgShip.setErrCode(errCode);
                msg.arg2 = errCode;
                msg.obj = m_bDoorControl;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + errCode);
                if (errCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1);
                } else if (35 == errCode) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }
            /**  (04 升降） */
        } else if (resultCmd.equals("04")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 728;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = m_iFloor;
            msg.obj = m_lastMsgShip;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                m_iQueryStatus = 2;//查询忙状态
                reqQueryStatusBusyDelay(2);
            }
            /**  (05 回原点） */
        } else if (resultCmd.equals("05")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 729;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(3);
            }
            /**  (06 主副门） */
        } else if (resultCmd.equals("06")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 730;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            msg.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(4);
            }
            /**  (07 制冷，制热） */
        } else if (resultCmd.equals("07")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                int reqCmdType = -1;
                if (731 == ecidType) {
                    reqCmdType = 5;
                } else if (732 == ecidType) {
                    reqCmdType = 6;
                } else if (733 == ecidType) {
                    reqCmdType = 7;
                }
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(reqCmdType);
            }
            /**  (50 清除故障） */
        } else if (resultCmd.equals("50")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 734;
            String typeStr = str.substring(8, 10);
            if ("00".equals(typeStr)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(typeStr)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(typeStr)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            msg.arg1 = m_iQueryStatus;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + errCode + " nextCmdType: " + did);
            if (errCode == 0) {
                // 故障清除成功后根据之前的错误码继续执行
                if (745 == did) {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 745;
                    msg1.arg1 = m_lastMsgShip.getSlotNo();
                    msg1.obj = new MsgToSend(m_lastMsgShip);
                    if (34 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (35 == m_iPreErrCode) {
                        reqSetTakeGoodsDoorControl((byte) 1);
                    } else if (36 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (64 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (80 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (255 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    }
                } else if (726 == did) {
                    if (34 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (35 == m_iPreErrCode) {
                        reqSetTakeGoodsDoorControl((byte) 1);
                    } else if (36 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (64 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (80 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (255 == m_iPreErrCode) {
                        reqShipWithMode();
                    }
                } else if (751 == did) {
                    if (34 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (35 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (36 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (64 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (80 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (255 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    }
                } else if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if (745 == did) {
                Message msg1 = m_ReceiveHandler.obtainMessage();
                msg1.what = 745;
                msg1.arg1 = m_lastMsgShip.getSlotNo();
                msg1.arg2 = errCode;
                msg1.obj = new MsgToSend(m_lastMsgShip);
                m_ReceiveHandler.sendMessage(msg1);
            } else if (726 == did) {
                Message msg1 = m_ReceiveHandler.obtainMessage();
                msg1.what = 746;
                msg1.arg1 = m_lastMsgShip.getSlotNo();
                msg1.arg2 = 3;
                m_lastMsgShip.setErrCode(Integer.valueOf(m_iPreErrCode));
                msg1.obj = new MsgToSend(m_lastMsgShip);
                m_ReceiveHandler.sendMessage(msg1);
            } else if (751 == did) {
                Message msg1 = m_ReceiveHandler.obtainMessage();
                msg1.what = 747;
                msg1.arg1 = m_lastMsgShip.getSlotNo();
                msg1.arg2 = 3;
                m_lastMsgShip.setErrCode(Integer.valueOf(m_iPreErrCode));
                msg1.obj = m_lastMsgShip;
                m_ReceiveHandler.sendMessage(msg1);
            } else if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
            /**  (51 温湿度） */
        } else if (resultCmd.equals("51")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            String typeStr = str.substring(8, 10);
            String temp = str.substring(10, 14);
            msg.arg1 = Integer.parseInt(typeStr, 16);
            msg.arg2 = TcnUtility.hex4StringToDecimal(temp);

            // 温度采集 43
            if (43 == msg.arg1) {
                m_iCurrentTypeTempOrHum = 0;
                msg.arg1 = m_iTempMachineIndex;
                //判断1 数值不能小于-89; 判断1 数值不能大于800;
                if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(temp)) {
                    m_bHaveTemp = true;
                    msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(temp) * 1.0f / 10);
                }

                m_ReceiveHandler.removeMessages(ecidType);
                m_ReceiveHandler.sendMessage(msg);
                sendMessageDelay(m_ReceiveHandler, ecidType, 43, -1, 120000L, null);
            } else {
                m_ReceiveHandler.sendMessage(msg);
            }
            m_WriteThread.setBusy(false);
            /**  (52 驱动板查询） */
        } else if (resultCmd.equals("52")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 736;
            String typeStr = str.substring(8, 10);
            if ("00".equals(typeStr)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(typeStr)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(typeStr)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            msg.arg1 = m_iQueryStatus;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                //如果查询到就返回
                removeQueryTakeGoodsStatus();
            }
        } else if (resultCmd.equals("53")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            String typeStr = str.substring(8, 10);
            if ("00".equals(typeStr)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(typeStr)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(typeStr)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            msg.arg1 = m_iQueryStatus;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
            /**  80 驱动板ID */
        } else if (resultCmd.equals("80")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 738;
            String strResult = str.substring(6, 8);
            msg.arg1 = Integer.parseInt(strResult, 16);
            msg.obj = strResult;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (resultCmd.equals("81")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 739;
            msg.arg1 = Integer.valueOf(str.substring(10, 12), 16);
            int errCode = Integer.valueOf(str.substring(8, 10), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            /**  82 参数设置 */
        } else if (resultCmd.equals("82")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 740;
            resultMsg.arg1 = Integer.parseInt(str.substring(10, 12), 16);
            int errCode = Integer.valueOf(str.substring(8, 10), 16);
            m_lastMsgShip.setErrCode(errCode);
            resultMsg.arg2 = errCode;
            resultMsg.obj = (int) TcnUtility.hex4StringToDecimal(str.substring(12, 16));
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
            /**  83 恢复出厂设置 */
        } else if (resultCmd.equals("83")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 741;
            int errCode = Integer.valueOf(str.substring(8, 10), 16);
            m_lastMsgShip.setErrCode(errCode);
            resultMsg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
            /**  84 光检测 */
        } else if (resultCmd.equals("84")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 742;
            if ("00".equals(str.substring(8, 10))) {
                resultMsg.arg1 = 0;
            } else {
                resultMsg.arg1 = 1;
            }
            resultMsg.arg2 = m_iFloor;
            resultMsg.obj = m_iDirection;
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
            /**  85 出货检测 */
        } else if (resultCmd.equals("85")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 743;
            String typeStr = str.substring(8, 10);
            if ("01".equals(typeStr)) {
                resultMsg.arg1 = 1;
            } else {
                resultMsg.arg1 = 0;
            }
            resultMsg.obj = typeStr;
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 解析从主板接收到的数据
     */
    public void protocolAnalyse(String sData) {
        if (null == sData || sData.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() data: " + sData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        m_read_sbuff.append(sData);
        if (isOrigCmd()) {
            try {
                // 轨道板原始命令，需要将组号参数加进去
                while (m_read_sbuff.length() >= 10) // 原始命令没有起始结束字符
                {
                    String sGroupNum = this.getGroup(m_currentSendMsg.getBoardGrp());
                    final int indexS = m_read_sbuff.indexOf(sGroupNum); //022001640000FAEE 022001 64 00 00 FA EE
                    if (indexS < 0) {
                        // 有数据，但是不是当前命令需要的内容,清除
                        m_read_sbuff.delete(0, 2);
                        continue;
                    } else if (indexS > 0) {
                        // 扔掉指令没开头的字节，从开头开始取，很有可能命中目标
                        m_read_sbuff.delete(0, indexS);
                    }

                    if (m_read_sbuff.length() < 10) {
                        // 数据不足，等待后续数据
                        break;
                    }

                    String receive_cmd = m_read_sbuff.substring(0, 10);
                    // 判断命令数据是否正确
                    if (isValidOrigDataPacket(receive_cmd)) {
                        m_read_sbuff.delete(0, 10); // 清除原始命令
                        commondAnalyseOrig(m_iCmdType, receive_cmd);
                    } else {
                        // 命令不对，从下一个开始重新开始识别
                        m_read_sbuff.delete(0, 2);
                    }
                }
            } catch (Exception e) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            }
            return;
        }

        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            // 不包含开始字节和结束字节则直接返回
            return;
        }
        try {
            while (m_read_sbuff.length() >= 12) {
                // 04 02 09 00 60 40 03 6F

                int indexS = m_read_sbuff.indexOf("02");
                final int indexE = m_read_sbuff.indexOf("03");
                if (indexE < 0) {
                    // 找不到结束字节
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                    break;
                } else if (indexS > indexE) {

                    if (indexS % 2 == 0 && indexE % 2 == 0) {
                        //开始字节的位置大于结束字节，这种情况实际上是出现了干扰
                        // 前面的数据全部删除,因为后面数据还需要，所以近需要去除前面的数据    
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                        continue;
                    }
                }

                if (indexS < 0) {
                    // 找不到开始字节
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    continue;
                } else if (0 != indexS % 2) {
                    //一个完整的数据自己第一个字节一定在偶数位置
                    //接收的数据穿两部分，刚好02在奇数位置
                    if (m_read_sbuff.length() > (indexS + 2)) {
                        m_read_sbuff.delete(0, indexS + 1);
                    } else {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }
                    continue;
                }

                if (m_read_sbuff.length() < (indexS + 12)) {
                    // 等待下一个数据包过来
                    break;
                }

                // 02 开始字节，之后两位为参数长度
                String pos_length = m_read_sbuff.substring(indexS + 2, indexS + 4); // 参数长度指针
                int len = Integer.valueOf(pos_length, 16);  // 参数长度
                if (len > 15) {
                    // 因为参数长度不会成为如此大的一个正数，则说明开始端不对，扔掉检查到的这一个 02 ，重新查找
                    m_read_sbuff.delete(0, indexS + 2);
                    continue;
                }
                String sment = m_read_sbuff.substring(indexS + 4);

                if (sment.length() >= (len * 2 + 4)) {
                    String parity = sment.substring(len * 2, len * 2 + 2);

                    if (parity.equals("03")) {
                        // 02 长度 参数 03 校验
                        String sCmd = m_read_sbuff.substring(indexS, indexS + 8 + len * 2); // 包括结束字节
                        commondAnalyse(m_iCmdType, m_iNextCmd, sCmd);
                        //将已解析的数据删除
                        if ((indexS + 8 + len * 2) < m_read_sbuff.length()) {
                            m_read_sbuff.delete(0, indexS + 8 + len * 2);
                        } else if ((indexS + 8 + len * 2) == m_read_sbuff.length()) {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                    } else {
                        // 结束字节不对，从下一个开始字节全部都摧毁
                        int index = m_read_sbuff.indexOf("02", indexS + 2);
                        if (index > 0)
                        {
                            m_read_sbuff.delete(0, index);
                        } else {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                    }
                } else {
                    //数据长度不够
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                    break;
                }
            }
        } catch (Exception e) {
            if (null != m_read_sbuff) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
        }
    }

    /**
     * 组号默认从00开始
     */
    private String getGroup(byte grp) {
        if (grp == 0) {
            return "00";
        } else if (grp == 1) {
            return "01";
        } else if (grp == 2) {
            return "02";
        } else if (grp == 3) {
            return "03";
        } else if (grp == 4) {
            return "04";
        } else if (grp == 5) {
            return "05";
        } else if (grp == 6) {
            return "06";
        } else if (grp == 7) {
            return "07";
        } else if (grp == 8) {
            return "08";
        } else if (grp == 9) {
            return "09";
        }
        return "";
    }

    /**
     * 获取相对应的货柜组号
     *
     * @param grp 组号
     */
    private String getGroupNumber(byte grp) {
        if (grp == 0) {
            return "00";
        } else if (1 == grp) {
            return "01";
        } else if (2 == grp) {
            return "02";
        } else if (3 == grp) {
            return "03";
        } else if (4 == grp) {
            return "04";
        } else if (5 == grp) {
            return "05";
        } else if (6 == grp) {
            return "06";
        } else if (7 == grp) {
            return "07";
        } else if (8 == grp) {
            return "08";
        } else if (9 == grp) {
            return "09";
        } else {
            return "FF";
        }
    }

    /**
     * 判断是否为需要错误处理的命令码
     */
    private boolean isErrHandleCode(int iNextCmd) {
        if (0x22 == iNextCmd || 0x23 == iNextCmd || 0x24 == iNextCmd
                || 0x40 == iNextCmd || 0x50 == iNextCmd || 0xff == iNextCmd) {
            return true;
        }
        return false;
    }

    public int getSlotNoFromRowColumn(int iRow, int iColumn) {
        return -1;
    }
}
