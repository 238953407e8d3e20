/*
 * Defines the int command codes for drive-board operations, from slot queries, shipping and
 * temperature control to card, cash, key and upgrade messages. All share one int space, written
 * partly in hex and partly in decimal, and as written no two codes share a value, so a plain int
 * comparison tells any code from every other. CMD_INVALID is the only negative value.
 */
package com.tallanor.tools.constants;

/**
 * @Describe 驱动板命令类型
 */
public class TcnDriveCmdType {
	
	/**
	 * -1 lies below every other code, all of which are zero or greater, so it can mark an unset or
	 * unrecognised command without clashing.
	 */
	public static final int CMD_INVALID = -1;

	/*--------------------------查询货道信息布局命令--------------------------------*/
	/**
	 * 配置货道信息-查询货道配置
	 */
	public static final int CMD_QUERY_SLOTNO_EXISTS = 0x00;
	/**
	 * 特定类型使用
	 */
	public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 0x01;

	/*--------------------------自检测试命令--------------------------------*/
	/**
	 * 自检测试命令
	 */
	public static final int CMD_SELF_CHECK = 0x02;

	/*--------------------------重启命令--------------------------------*/
	/**
	 * 重启命令
	 */
	public static final int CMD_RESET = 0x03;

	/*--------------------------出货--------------------------------*/
	/**
	 * 出货
	 */
	public static final int CMD_SHIP = 0x04;

	/*-------------------------- 查询货道门状态--------------------------------*/
	/**
	 * 查询货道门状态
	 */
	public static final int CMD_READ_DOOR_STATUS = 0x1F;


	/**
	 * 关闭制冷加热
	 */
	public static final int CMD_CLOSE_COOL_HEAT = 0x23;

	/*--------------------------测试模式--------------------------------*/
	/**
	 * 测试模式
	 */
	public static final int CMD_TEST_MODE = 0x06;
	
	/*--------------------------出货--------------------------------*/
	/**
	 * 测试出货
	 */
	public static final int CMD_SHIP_TEST = 0x10;
	
	/*--------------------------选批货道--------------------------------*/
	public static final int CMD_SELECT_SLOTNO = 0x0E;
	/**
	 * 设置温控 - 制冷|加热
	 */
	public static final int CMD_SET_TEMP_CONTROL = 0x14;
	
	/**
	 * 0x15 (21), 0x16 (22) and 0x17 (23) follow CMD_SET_TEMP_CONTROL at 0x14 (20), so the
	 * temperature codes form the run 20 to 23.
	 */
	public static final int CMD_SET_COOL = 0x15;
	
	public static final int CMD_SET_HEAT = 0x16;

	/**
	 * The next value, 0x18 (24), is already taken by the decimal-written CMD_SET_GLASS_HEAT_OPEN.
	 */
	public static final int CMD_SET_TEMP = 0x17;
	
	/*--------------------------设置螺旋--------------------------------*/
	/**
	 * 设置螺旋 - 弹簧货道
	 */
	public static final int CMD_SET_SLOTNO_SPRING = 0x07;
	/**
	 * 设置螺旋 - 传送带货道
	 */
	public static final int CMD_SET_SLOTNO_BELTS = 0x08;
	/**
	 * 设置螺旋 - 一键全弹簧
	 */
	public static final int CMD_SET_SLOTNO_ALL_SPRING = 0x09;
	/**
	 * 设置螺旋 - 一键全传送带
	 */
	public static final int CMD_SET_SLOTNO_ALL_BELT = 0X0A;
	/**
	 * 设置螺旋 - 单个弹簧
	 */
	public static final int CMD_SET_SLOTNO_SINGLE = 0X0B;
	/**
	 * 设置螺旋 - 双个弹簧
	 */
	public static final int CMD_SET_SLOTNO_DOUBLE = 0X0C;
	/**
	 * 设置螺旋 - 单个弹簧单个传送带
	 */
	public static final int CMD_SET_SLOTNO_ALL_SINGLE = 0X0D;

	/*--------------------------功能按键灯--------------------------------*/
	public static final int CMD_SET_PARAMETERS = 0x9D0;

	/**
	 * Light and buzzer codes 27 to 30 are 0x1B to 0x1E in hex, just above CMD_READ_CURRENT_TEMP at
	 * 0x1A (26) and just below CMD_READ_DOOR_STATUS at 0x1F (31).
	 */
	public static final int CMD_SET_LIGHT_OPEN = 27;
	
	public static final int CMD_SET_LIGHT_CLOSE = 28;
	
	public static final int CMD_SET_BUZZER_OPEN = 29;
	
	public static final int CMD_SET_BUZZER_CLOSE = 30;
	
	/**
	 * 24 and 25 equal 0x18 and 0x19, filling the gap between CMD_SET_TEMP (0x17) and
	 * CMD_READ_CURRENT_TEMP (0x1A).
	 */
	public static final int CMD_SET_GLASS_HEAT_OPEN = 24;
	
	public static final int CMD_SET_GLASS_HEAT_CLOSE = 25;
	
	/**
	 * Status queries run 250 to 255 in order, with CMD_QUERY_VER at 256, one past the largest
	 * unsigned byte value.
	 */
	public static final int CMD_QUERY_TEMPERATURE_CONTROL_WORKING_STATE = 250;
	
	public static final int CMD_QUERY_LED_STRIP_STATUS = 251;
	
	public static final int CMD_QUERY_GLHS_STATUS = 252;
	
	public static final int CMD_QUERY_RLS_STATUS = 253;
	
	public static final int CMD_QUERY_SLIS_STATUS = 254;
	
	public static final int CMD_QUERY_MDBS_STATUS = 255;
	
	public static final int CMD_QUERY_VER = 256;

	/**
	 * 0x09C9 is 2505; the to-do and heartbeat variants are 0x9CA (2506) and 0x9CC (2508), leaving
	 * 2507 unassigned here.
	 */
	public static final int CMD_QUERY_STATUS = 0x09c9;

	public static final int CMD_QUERY_STATUS_HEART = 0x9cc;
	
	public static final int CMD_QUERY_STATUS_TODO = 0x9ca;
	
	public static final int CMD_CLEAN_FAULTS = 0x9D7;
	
	public static final int CMD_QUERY_WORK_STATUS = 0x9D1;
	
	public static final int CMD_SET_ID = 0x9D2;
	
	/**
	 * The loop reads are 0x9D8 (2520) and 0x9D4 (2516).
	 */
	public static final int CMD_READ_CURRENT_TEMP_LOOP = 0x9D8;
	public static final int CMD_READ_REAL_STATUS_LOOP = 0x9D4;
	
	public static final int CMD_QUERY_PARAMETERS = 0x9CF;
	
	/**
	 * 0x9DD is 2525, the highest code in the 0x9C9 to 0x9DD status block.
	 */
	public static final int CMD_QUERY_WORK_STATUS_SHIP_RESULT = 0X9DD;
	
	/**
	 * Stepwise shipping fills 0x28 to 0x2B (40 to 43), and each query code sits one below its
	 * action: 0x28 before step 0x29, 0x2A before step1 0x2B.
	 */
	public static final int CMD_SHIP_STEP1 = 0X2B;
	
	public static final int CMD_QUERY_TO_SHIP_STEP = 0X28;
	
	public static final int CMD_SHIP_STEP = 0X29;
	
	public static final int CMD_QUERY_TO_SHIP_STEP1 = 0X2A;
	
	/**
	 * 0x79 (121) is one above CMD_QUERY_TO_SHIP at 0x78 (120), so the test and normal queries are
	 * adjacent.
	 */
	public static final int CMD_QUERY_TO_SHIP_TEST = 0X79;
	
	/**
	 * 0x1460 is 5216, one above CMD_QUERY_SHIP_STATUS (5215), though one is written in hex and the
	 * other in decimal.
	 */
	public static final int CMD_QUERY_SHIP_STATUS_TEST = 0X1460;
	
	public static final int CMD_QUERY_TO_SHIP = 0X78;
	
	/*--------------------------MDB指令--------------------------------*/
	public static final int CMD_ENABLE_BILL_AND_COIN = 0X9EC;
	/**
	 * Enable, disable and disable-with-payout are consecutive at 0x9EC to 0x9EE (2540 to 2542).
	 */
	public static final int CMD_DISABLE_BILL_AND_COIN = 0X9ED;
	public static final int CMD_DISABLE_BILL_AND_COIN_PAY_OUT = 0X9EE;
	/*--------------------------MDB END--------------------------------*/

	/*--------------------------9FA模拟开关门--------------------------------*/
	public static final int CMD_CABINET_SHIP_CLOSE = 0X0A8F;
	/**
	 * Close, close-query and close-query-loop run 0xA8F to 0xA91 (2703 to 2705), mirroring the
	 * open trio at 0xA8C to 0xA8E (2700 to 2702).
	 */
	public static final int CMD_CABINET_SHIP_CLOSE_QUERY = 0X0A90;
	public static final int CMD_CABINET_SHIP_CLOSE_QUERY_LOOP = 0X0A91;

	public static final int CMD_CABINET_SHIP_OPEN = 0X0A8C;
	public static final int CMD_CABINET_SHIP_OPEN_QUERY = 0X0A8D;
	public static final int CMD_CABINET_SHIP_OPEN_QUERY_LOOP = 0X0A8E;

	/**
	 * 0xA94 and 0xA95 are 2708 and 2709.
	 */
	public static final int CMD_CABINET_STATUS_DOOR = 0X0A94;
	public static final int CMD_CABINET_FALLING_LOCK = 0X0A95;
	/*--------------------------9FA模拟开关门 END--------------------------------*/

	/**
	 * 运行中状态询问 - 出货时询问
	 */
	public static final int CMD_QUERY_STATUS_LOOP = 0XA14;
	/**
	 * 实时应答出货情况
	 */
	public static final int CMD_QUERY_ACTION_STATUS_LOOP = 0XA0F;
	/**
	 * 运行中状态询问 - 出货后询问
	 */
	public static final int CMD_QUERY_SHIP_STATUS_LOOP = 0XA0C;

	/**
	 * Codes 0xA0C to 0xA14 (2572 to 2580) form one unbroken run, and each loop variant of the
	 * to-ship and to-step queries is one above its non-loop code.
	 */
	public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 0XA0D;
	
	public static final int CMD_QUERY_ACTION_STATUS = 0XA0E;
	
	public static final int CMD_QUERY_ACTION_STATUS_TO_SHIP = 0XA10;
	
	public static final int CMD_QUERY_ACTION_STATUS_TO_SHIP_LOOP = 0XA11;
	
	public static final int CMD_QUERY_ACTION_STATUS_TO_STEP = 0XA12;
	
	public static final int CMD_QUERY_ACTION_STATUS_TO_STEP_LOOP = 0XA13;

	/**
	 * 查询当前故障信息
	 */
	public static final int CMD_QUERY_ERR_AND_PARAM_INFO = 0X66;
	/**
	 * 查询设备信息
	 */
	public static final int CMD_QUERY_MACHINE_INFO = 0X65;

	/**
	 * 0x69 (105) follows the machine-info query at 0x65 (101) and the error query at 0x66 (102).
	 */
	public static final int CMD_QUERY_MACHINE_INFO_DELAY = 0X69;
	/**
	 * 设备支持的按键信息
	 */
	public static final int CMD_QUERY_KEY_NUMBER = 200;

	/**
	 * Key codes are 200 for the number key, then 205 enter, 206 cancel, 207 back, 208 all numbers,
	 * 209 pickup and 210 refund.
	 */
	public static final int  CMD_VERIFY_AGE_STATUS = 199;
	public static final int  CMD_QUERY_KEY_CANCEL = 206;
	public static final int  CMD_QUERY_KEY_ENTER = 205;
	public static final int  CMD_QUERY_KEY_BACK = 207;
	public static final int  CMD_QUERY_KEY_NUMBER_ALL = 208;
	public static final int  CMD_QUERY_KEY_PICKUP_GOODS = 209;
	public static final int  CMD_QUERY_KEY_REFUND = 210;

	/**
	 * Machine-state queries 220 to 226 are consecutive.
	 */
	public static final int  CMD_QUERY_MECHANICAL_REFUND = 220;
	public static final int  CMD_QUERY_MACHINE_DOOR = 221;
	public static final int  CMD_QUERY_CABINET_TEMPERATURE = 222;
	public static final int  CMD_QUERY_OUTSIDE_CABINET_TEMPERATURE = 223;
	public static final int  CMD_QUERY_COMPRESSOR = 224;
	public static final int  CMD_QUERY_CONDENSER = 225;
	public static final int  CMD_QUERY_EVAPORATOR = 226;

	/**
	 * Card codes run 182 to 191 in steps of one, with retry at 192 and the age-status query and
	 * its loop at 193 and 195.
	 */
	public static final int  CMD_QUERY_SWIPE_STATUS = 182;
	public static final int  CMD_CARD_SWIPED = 183;
	public static final int  CMD_CARD_CONSUMED_SUCCESS = 184;
	public static final int  CMD_CARD_CONSUMED_FAIL = 185;
	public static final int  CMD_QUERY_CARD_PAYMENT_RESULT = 186;
	public static final int  CMD_START_CARD_PAY = 187;
	public static final int  CMD_CANCEL_CARD_PAY = 188;
	//直接刷卡
	public static final int  CMD_CARD_CONSUMEDING = 189;
	public static final int  CMD_UPLOAD_MDB_CARD_PAY = 190;
	public static final int  CMD_UPLOAD_MDB_CASH_PAY = 191;
	public static final int  CMD_QUERY_AGE_STATUS = 193;
	public static final int  CMD_QUERY_AGE_STATUS_LOOP = 195;
	public static final int  CMD_CARD_CONSUMED_RETRY  = 192;

	/**
	 * Coin and paper money take 180 and 181, just below the card block starting at 182.
	 */
	public static final int  CMD_RECIVE_COIN_MONEY = 180;
	public static final int  CMD_RECIVE_PAPER_MONEY = 181;

	public static final int  CMD_RECIVE_CHANGE_BALANCE = 166;

	/**
	 * Display codes 162 to 165 and the balance codes 166 and 167 form one unbroken run from 162 to
	 * 167.
	 */
	public static final int CMD_SHOW_PAGE = 162;
	public static final int CMD_SHOW_TITLE_CONCENT = 163;
	public static final int CMD_SHOW_TIPS_CONCENT = 164;

	/**
	 * These use 175 to 177, while the temporary in/out pair uses 107 and 108.
	 */
	public static final int CMD_RECIVE_TEMPORARY_BILL= 175;
	public static final int CMD_TEMPORARY_BILL_QUERY= 176;
	public static final int CMD_TEMPORARY_BILL_CHANGE= 177;


	public static final int  CMD_BILL_TEMPORARY_IN = 107;
	public static final int  CMD_BILL_TEMPORARY_OUT = 108;

	public static final int  CMD_SHOW_TIME = 165;
	public static final int  CMD_CASH_CAR_OUT_BALANCE = 167;

	/**
	 * Payout and payout-query are 150 and 151; the payout status loop uses 5300.
	 */
	public static final int  CMD_PAYOUT_AMOUNT = 150;
	public static final int  CMD_QUERY_PAYOUT_AMOUNT = 151;

	public static final int  CMD_UPDATE_SOFT = 170;
	public static final int  CMD_CONTENT = 160;

	public static final int  CMD_SHIP_CONTINUE = 125;

	/**
	 * Upgrade-transfer codes fill 5682 to 5687 out of declaration order: 5682 do-update, 5683 no
	 * file, 5684 request, 5685 data, 5686 end, 5687 serial-port check.
	 */
	public static final int  CMD_REQ_UPDATA = 5684;
	public static final int  CMD_REQ_DO_UPDATA = 5682;
	public static final int  CMD_UPDATA_DATA = 5685;
	public static final int  CMD_UPDATA_END = 5686;
	public static final int  CMD_REQ_NO_FILE = 5683;
	public static final int  CMD_CHECK_SERIPORT = 5687;

	public static final int  CMD_QUERY_PAYOUT_STATUS_LOOP = 5300;

	public static final int  CMD_SNED_TO_UI_STRING = 260;

	/**
	 * To-do codes are 5800, 5802 and 5805.
	 */
	public static final int  CMD_TO_DO_VERIFY_AGE = 5805;
	public static final int  CMD_TO_DO = 5800;
	public static final int  CMD_CHECK_RESEND = 5802;
	public static final int  CMD_INITED = 2590;
	public static final int  CMD_QUERY_SHIP_STATUS = 5215;
	/**
	 * 6000 to 6002 are the highest values in the class.
	 */
	public static final int  CMD_BUSY = 6000;
	//====获取机器当前是否是维修状态
	public static final int  CMD_IS_REPAIR_STATE = 6001;
	public static final int  CMD_QUERY_STATE_NODO = 6002;
	/*--------------------------通用--------------------------------*/
	public static final int  CMD_QUERY_SLOTNO_GOODS_STATUS = 2598;
	public static final int  CMD_QUERY_STATUS_INIT = 2595;

	/**
	 * The open-door action, query and loop are 4000 to 4002; the goods loop, ship and select
	 * queries continue at 4003, 4005 and 4006.
	 */
	public static final int  CMD_ACTION_OPENDOOR_TO_TAKEGOODS_TO_SHIP = 4000;
	public static final int  CMD_QUERY_ACTION_OPENDOOR_TO_TAKEGOODS_TO_SHIP = 4001;
	public static final int  CMD_QUERY_ACTION_OPENDOOR_TO_TAKEGOODS_TO_SHIP_LOOP = 4002;

	public static final int  CMD_QUERY_GOODS_TO_SHIP_LOOP = 4003;
	public static final int  CMD_QUERY_GOODS_TO_SHIP = 4005;
	public static final int  CMD_QUERY_GOODS_TO_SELECT = 4006;

	/**
	 * CMD_ACTION_DO is 100 and its variants count down from it: 99 for 4N, 98 for 3N, 97 for 2N
	 * and 96 for hex data.
	 */
	public static final int  CMD_ACTION_DO = 100;
	public static final int  CMD_ACTION_DO_DATA_2N = 97;
	public static final int  CMD_ACTION_DO_DATA_3N = 98;
	public static final int  CMD_ACTION_DO_DATA_4N = 99;
	/**
	 * 0x9E3 (2531) lies in the hex status block, not beside the action codes at 96 to 114.
	 */
	public static final int  CMD_DETECT_SHIP_TO_SELECT = 0x9E3;
	
	/**
	 * Step codes 112 to 114 follow CMD_ACTION_DO_TO_SHIP at 110.
	 */
	public static final int  CMD_ACTION_DO_STEP1 = 112;
	public static final int  CMD_ACTION_DO_STEP2 = 113;
	public static final int  CMD_ACTION_DO_STEP3 = 114;
	public static final int  CMD_ACTION_DO_TO_SHIP = 110;
	public static final int  CMD_ACTION_DO_HEX_DATA = 96;

	/*--------------------------货道--------------------------------*/
	public static final int  CMD_READ_CURRENT_TEMP = 0x1A;
	
	/**
	 * 0x9D6 is 2518, between the loop read 0x9D4 (2516) and CMD_CLEAN_FAULTS at 0x9D7 (2519).
	 */
	public static final int  CMD_DOOR_HAVE_GOODS = 0x9D6;


	/**
	 * 3000 differs from CMD_RESET (0x03), so the two resets are told apart by value.
	 */
	public static final int CMD_BOARD_RESET = 3000;


}
