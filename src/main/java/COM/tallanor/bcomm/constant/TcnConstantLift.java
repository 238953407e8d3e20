/*
 * Keeps the text tables that describe machine parameters and actions as arrays of strings. Each
 * entry starts with a parameter or command number, then a label, and most literal entries add a
 * range and a default in parentheses. The final arrays are filled when the class loads and init
 * never touches them. The other arrays stay null until init runs. init stores the Context, reads
 * four board type strings from TcnShareUseData, and assigns only the arrays that match those
 * strings and nModul. Any array a later call does not reach keeps its earlier value, so readers
 * must call init first and expect null on configurations that never assign a given table.
 */
package com.tallanor.bcomm.constant;

import android.content.Context;
import android.util.Log;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Every member is static, so the tables are shared by the whole process. One init call sets them
 * for all readers, and a second call with different board settings overwrites only the arrays its
 * own branches reach. Nothing here resets a table to null.
 */
public class TcnConstantLift {

    /**
     * Action labels for a first board type equal to DEVICE_CONTROL_TYPE[34]. Every nModul case of
     * that branch assigns it, including a zero-length array for nModul 2573. It therefore stays
     * null only when init never entered that branch. The number before the first tilde is the
     * command number, and many entries add a braced argument list after it.
     */
    public static String[] LIFT_FLOOR_DATA_STAND;
    /**
     * Assigned only when TcnBoardIF.isVaildSeriPort accepts the temperature-control port stored in
     * TcnShareUseData. It then gets two resource strings. Otherwise it stays null, or keeps the
     * pair from an earlier init call.
     */
    public static String[] LIFT_FLOOR_DATA_STAND_TEMP;

	/**
	 * Filled only on the fallback path of init, when some board type equals DEVICE_CONTROL_TYPE[7]
	 * or the second equals [39], and only when nModul is 2600. It then holds eight entries
	 * numbered 1 to 6, 220 and 223.
	 */
	public static String[] LIFT_QUERY_HWATER_MODE;

	/**
	 * Set only when the first board type equals DEVICE_CONTROL_TYPE[35] and the gate in init
	 * passes. Any other configuration leaves it null or as an earlier call left it.
	 */
	public static String[] LIFT_QUERY_KM_DEVICE;

	/**
	 * One of four arrays that init assigns on every call, whatever the board types or nModul. The
	 * other three are LIFT_QUERY_PARAM_FDZK_2 and the two LIFT_SET_TEMP tables rebuilt at the end
	 * of init.
	 */
	public static String[] LIFT_QUERY_KM_MODE;
	
	
	/**
	 * The general parameter table, used when the gate in init sends control to its fallback path
	 * because some board type equals DEVICE_CONTROL_TYPE[7] or the second equals [39].
	 * Device-specific configurations leave it untouched.
	 */
	public static String[] LIFT_QUERY_PARAM;

	/**
	 * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[40]. It mixes resource
	 * strings borrowed from the hefan_zp set with literal entries.
	 */
	public static String[] LIFT_QUERY_PARAM_CFMKX;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[13].
     */
    public static String[] LIFT_QUERY_PARAM_DJS;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[25]. Its length, 91,
     * matches the first number, 91, of LIFT_QUERY_PARAM_FDZK_2.
     */
    public static String[] LIFT_QUERY_PARAM_FDZK;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[11]. The literal
     * LIFT_QUERY_PARAM_HANBAO2 below is a separate table with 83 entries and is never derived from
     * this one.
     */
    public static String[] LIFT_QUERY_PARAM_HANBAO;
	/**
	 * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[14].
	 */
	public static String[] LIFT_QUERY_PARAM_HEFAN;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[22]. Some of the same
     * resources also feed LIFT_QUERY_PARAM_CFMKX and LIFT_SET_TEMP_PARAM_FDZP.
     */
    public static String[] LIFT_QUERY_PARAM_HEFAN_ZP;

	/**
	 * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[23]. Its last slot holds
	 * the 255 resource rather than 101.
	 */
	public static String[] LIFT_QUERY_PARAM_MLZ;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[16].
     */
    public static String[] LIFT_QUERY_PARAM_SHAOB;
	/**
	 * Parameter labels for a first board type equal to DEVICE_CONTROL_TYPE[34]. Every nModul case
	 * of that branch fills it, with lengths from 16 entries for nModul 769 upward. Size loops from
	 * the array length, and match on the number before the tilde, because several cases skip
	 * numbers.
	 */
	public static String[] LIFT_QUERY_PARAM_STAND;

	/**
	 * Twelve temperature-control labels, built under the same serial port test as
	 * LIFT_FLOOR_DATA_STAND_TEMP. Without a valid port it stays null or keeps its earlier
	 * contents.
	 */
	public static String[] LIFT_QUERY_PARAM_STAND_TEMP;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[18].
     */
    public static String[] LIFT_QUERY_PARAM_SX;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[17]. It has 73 entries,
     * the same count as the literal LIFT_QUERY_PARAM_WRSDGS below, but the two are filled
     * independently.
     */
    public static String[] LIFT_QUERY_PARAM_WRSD;

	/**
	 * Rebuilt on every call whose first board type is DEVICE_CONTROL_TYPE[33], whatever nModul is.
	 * Under type [37] it is assigned only for nModul 8192. For any other nModul there, it keeps
	 * its previous value.
	 */
	public static String[] LIFT_QUERY_PARAM_YSBOARD;
    /**
     * Assigned only when the first board type equals DEVICE_CONTROL_TYPE[12].
     */
    public static String[] LIFT_QUERY_PARAM_ZJQH;

	/**
	 * Status-query labels for the DEVICE_CONTROL_TYPE[34] branch. nModul 2562, 1536 and 1537 do
	 * not assign it, so after such a call it keeps null or the list from an earlier call.
	 */
	public static String[] LIFT_QUERY_WORK_STATUS_STAND;
    public static String[] LIFT_QUERY_WORK_STATUS_STAND_TEMP;
	
	/**
	 * Set by init and read by getString2Id and by every getString call inside init. It starts as
	 * null, so calling getString2Id before the first init call throws a NullPointerException. A
	 * later init call replaces the Context used for all subsequent lookups.
	 */
	private static Context mContext = null;

    /**
     * Two fixed entries, 0 and 1. final fixes only the reference: element writes by a caller would
     * still change this one shared array for everyone.
     */
    public static final String[] LIFT_SWITCHOUT_INPUT = {"0", "1"};

    /**
     * Fifty-one entries numbered 0 to 50, each with one space between number and label, so the
     * index equals the leading number. The entries carry no range or default in parentheses.
     * LIFT_QUERY_PARAM_ICE further down repeats the same labels with two spaces after the number
     * and adds entries 240 to 251, 63 in all. LIFT_QUERY_PARAM_MBL uses a tilde between the number
     * and label and skips number 2. Its index 1 therefore holds number 3, and the index and number
     * drift apart there.
     */
    public static final String[] LIFT_QUERY_PARAM_ICE_DOUB = {
                    "0 设置为1恢复默认值",
                    "1 接冰淇淋高度步数",
                    "2 接杯高度步数",
                    "3 接顶料高度步数",
                    "4 接果酱高度步数",
                    "5 接冰淇淋动作高度步数",
                    "6 翻倒杯托高度最高步数",
                    "7 出货高度步数",
                    "8 翻倒杯托起始高度步数",
                    "9 预留高度步数",
                    "10 垂直方向最大步数",
                    "11 水平方向最大步数",
                    "12 接杯平移步数",
                    "13 接料平移步数",
                    "14 接果酱平移步数",
                    "15 接顶料平移步数",
                    "16 出杯平移步数",
                    "17 果酱间距平移步数",
                    "18 翻倒杯托平移步数",
                    "19 预留2平移步数",
                    "20 升降电机最大电流",
                    "21 升降电机最小电流",
                    "22 升降电机最大电压",
                    "23 平移电机最大电流",
                    "24 平移电机最小电流",
                    "25 平移电机最大电压",
                    "26 防护电机最大电流",
                    "27 防护电机最小电流",
                    "28 防护电机最大电压 设置为0表示没有",
                    "29 取货门电机最大电流",
                    "30 取货门电机最小电流",
                    "31 取货门电机最大电压",
                    "32 升降电机调节KP",
                    "33 升降电机调节KI",
                    "34 升降电机调节KD",
                    "35 平移电机调节KP",
                    "36 平移电机调节KI",
                    "37 平移电机调节KD",
                    "38 升降电机减速系数",
                    "39 平移电机减速系数",
                    "40 果酱光检关闭 0：打开，1关闭",
                    "41 防夹手光检关闭 0：打开，1关闭",
                    "42 果酱电机最大电流",
                    "43 果酱电机最小电流",
                    "44 果酱电机最大电压",
                    "45 顶料1缺料报警",
                    "46 顶料2缺料报警",
                    "47 顶料3缺料报警",
                    "48 果酱反抽时间",
                    "49 等待顾客取货时间 单位秒",
                    "50 机型0：C1款  1：D1款"

    };

    //合泛多层
    public static final String[] LIFT_QUERY_PARAM_HEFAN_DOUB = {

            "0 第一层层高步数0~20000(9700)",
            "1 第二0~20000(8500)",
            "2 第三0~20000(7300)",
            "3 第四0~20000(1000)",
            "4 第五0~20000(1000)",
            "5 第六0~20000(1000)",
            "6 第七0~20000(1000)",
            "7 第八0~20000(1000)",
            "8 第九0~20000(1000)",
            "9 第十0~20000(1000)",
            "10 加热层层高步数0~20000(13450)",
            "11 出货层高步数0~20000(500)",
            "12 垂直方向保留步数0~20000(12000)",
            "13 垂直方向最大步数0~40000(15000)",
            "14 电机1升降梯最大电流0~800(320)",
            "15 电机1升降梯最小电流0~800(14)",
            "16 电机1升降梯最大电压0~100(40)",
            "17 电机2最大电流0~800(160)",
            "18 电机2最小电流0~800(14)",
            "19 电机2最大电压0~100(100)",
            "20 电机3最大电流0~800(160)",
            "21 电机3最小电流0~800(14)",
            "22 电机3最大电压0~100(100)",
            "23 电机4最大电流0~800(160)",
            "24 电机4最小电流0~800(14)",
            "25 电机最大电压0~100(100)",
            "26 电机5最大电流0~800(60)",
            "27 电机5最小电流0~800(8)",
            "28 电机5最大电压0~100(100)",
            "29 顶住保持电流0~800(50)",
            "30 升降电机调节KP 0~1000(40)",
            "31 升降电机调节KI 0~1000(80)",
            "32 升降电机调节KD 0~1000(10)",
            "33 平移电机调节KP 0~1000(40)",
            "34 平移电机调节KI 0~1000(80)",
            "35 平移电机调节KD 0~1000(10)",
            "36 升降缓冲步数 0~5000(1000)",
            "37 升降缓冲速度 1~40(18)",
            "38 平移缓冲步数 0~5000(1000)",
            "39 平移缓冲速度 0~40(18)",
            "40 门碰开关使能0~2(1)",
            "41 光检衰减度 0~80(1)",
            "42 同时加热 0~1(1)",
            "43 当前温度,不存储 -90~500(-90)",
            "44 上顶电流0~800(220)",
            "45 每一层货道数（按单货道算）0~20(6)",
            "46 挡货条上台补偿时间0~100(10mS)",
            "47 货道故障码0~255(0)"

    };

    /**
     * Sixty-two entries numbered 0 to 61, each laid out as number, label, min~max and a default in
     * parentheses. For example, entry 10 has range 0~20000 and default 4850, and entry 55 spells
     * out the meaning of values 0, 1 and 2 before its range. The class loader fills it and init
     * never replaces it.
     */
    public static final String[] LIFT_QUERY_PARAM_DOORC = {
            "0 第一层层高步数0~20000(13000)",
            "1 第二0~20000(10800)",
            "2 第三0~20000(8700)",
            "3 第四0~20000(6500)",
            "4 第五0~20000(4300)",
            "5 第六0~20000(2200)",
            "6 第七0~20000(0)",
            "7 第八0~20000(0)",
            "8 预留层高步数0~20000(0)",
            "9 预留层高步数0~20000(0)",
            "10 出货层高步数0~20000(4850)",
            "11 最大层高步数~20000(15000)",
            "12 货道1平移步数0~20000(0)",
            "13 货道2平移步数0~20000(0)",
            "14 货道3平移步数0~40000(2800)",
            "15 货道4平移步数0~10000(2800)",
            "16 货道5平移步数0~10000(5700)",
            "17 货道6平移步数0~10000(5700)",
            "18 货道7平移步数0~10000(8500)",
            "19 货道8平移步数0~10000(8500)",
            "20 货道9平移步数0~10000(0)",
            "21 货道10平移步数0~10000(0)",
            "22 出货口平移步数0~10000(9150)",
            "23 最大平移步数0~10000(10000)",
            "24 电机1升降电机最大电流0~800(360)",
            "25 电机1升降电机最小电流0~800(10)",
            "26 电机1升降电机最大电压0~100(50)",
            "27 电机2平移电机最大电流0~800(240)",
            "28 电机2平移电机最小电流0~800(10)",
            "29 电机2平移电机最大电压0~100(100)",
            "30 电机3侧门电机最大电流0~800(60)",
            "31 电机3侧门电机最小电流0~800(10)",
            "32 电机3侧门电机最大电压0~100(100)",
            "33 电机3取货门电机最大电流0~800(120)",
            "34 电机3取货门电机最小电流0~800(100)",
            "35 电机3取货门电机最大电压0~100(100)",
            "36 电机3取货平台电机最大电流0~800(320)",
            "37 电机3取货平台电机最小电流0~800(10)",
            "38 电机3取货平台电机最大电压0~100(40)",
            "39 电机4推货杆最大电流0~800(80)",
            "40 电机4推货杆最小电流0~800(10)",
            "41 电机4推货杆最大电压0~100(100)",
            "42 电机5移动平台小履带电机最大电流0~800(240)",
            "43 电机5移动平台小履带电机最小电流0~800(10)",
            "44 电机5移动平台小履带电机最大电压 0~100(100)",
            "45 升降电机调节KP 0~1000(40)",
            "46 升降电机调节KI 0~1000(80)",
            "47 升降电机调节KD 0~1000(10)",
            "48 平移电机调节KP 0~1000(40)",
            "49 平移电机调节KI 0~1000(80)",
            "50 平移电机调节KD 0~1000(10)",
            "51 升降缓冲步数 0~5000(1000)",
            "52 升降最大速度 1~40(18)",
            "53 平移缓冲步数 0~5000(1000)",
            "54 平移最大速度1~40(18)",
            "55 门碰开关使能，0不使能，1使能, 2门碰开关接货道驱动板 0~2(1)",
            "56 光检衰减度 0~80(1)",
            "57 光检方向0~1(1)",
            "58 当前温度，不存储-90~500(-90)",
            "59 货道故障代码0~255(0)",
            "60 防夹手光检0：禁止，1：使能0~1(1)",
            "61 取货口门1:有，0：没有0~1(1)"
    };


    /**
     * Seventy-three entries numbered 0 to 72 without gaps, packed several per source line, so
     * index equals number. The parentheses hold two comma-separated values, and the second is 1 in
     * every entry. Ranges may be negative, as in entry 12, which reads -10000~10000 with default
     * -400. Entry 14 spans the full signed 16-bit range -32768~32767.
     */
    public final static String[] LIFT_QUERY_PARAM_WRSDGS = new String[]{
            "0 第一层层高步数0~20000(14700,1)", "1 第二0~20000(12000,1)", "2 第三0~20000(9250,1)"
            , "3 第四0~20000(6520,1)", "4 第五0~20000(3750,1)", "5 第六0~20000(900,1)"
            , "6 第七0~20000(0,1)", "7 第八0~20000(0,1)", "8 第九0~20000(0,1)"
            , "9 第十0~20000(0,1)", "10 预留0~20000(5500)", "11 出货层高步数0~20000(2500,1)"
            , "12 垂直方向补偿步数-10000~10000(-400,1)", "13 垂直方向最大步数0~20000(18000,1)"
            , "14 水平方向最大步数-32768~32767(45000,1)", "15 平移一小格步数0~30000(399,1)", "16 货道起始平移步数-32768~32767(43500,1)"
            , "17 出货口平移步数0~20000(0,1)", "18 平移补偿步数-10000~10000(1000,1)", "19 预留平移步数0~20000(0,1)"
            , "20 推货最大速度0~100(25,1)", "21 推货最大步数0~20000(5200,1)", "22 升降电机最大电流0~800(360,1)"
            , "23 升降电机最小电流0~800(5,1)", "24 升降电机最大电压0~100(100,1)", "25 平移电机最大电流0~800(300,1)"
            , "26 平移电机最小电流0~800(5,1)", "27 平移电机最大电压0~100(100,1)", "28 取货门电机最大电流0~800(360,1)"
            , "29 取货门电机最小电流0~800(10,1)", "30 取货门电机最大电压0~100(100,1)", "31 篮子门电机6最大电流0~800(160,1)"
            , "32 篮子门电机6最小电流0~800(10,1)", "33 篮子门电机6最大电压0~100(100,1)", "34 电机5推货电机最大电流0~800(120,1)"
            , "35 电机5推货电机最小电流0~800(2,1)", "36 电机5推货电机最大电压0~100(100,1)", "37 升降电机调节KP0~1000(10,1)"
            , "38 升降电机调节KI0~1000(20,1)", "39 升降电机调节KD0~1000(80,1)", "40 平移电机调节KP0~1000(10,1)"
            , "41 平移电机调节KI0~1000(20,1)", "42 平移电机调节KD0~1000(80,1)", "43 保留0~5000(5,1)", "44 升降减速系数 1~1000(20,1)"
            , "45 保留 1~1000(5,1)", "46 平移速度 1~1000(20,1)", "47 门0不使能，1使能, 2接驱动板 0~2(1,1)", "48 光检衰减度 0~80(1,1)"
            , "49 保留 0~2(0,1)", "50 当前温度，不存储 -400~900(-400,1)", "51 防夹手光检0：禁止，1：使能. 0~1(1,1)", "52 保留 0~800(120,1)"
            , "53 保留 0~800(8,1)", "54 保留0~100(100,1)", "55 推货最大步数0~50000(5100,1)", "56 推货最大速度0~100(25,1)", "57 保留0~1000(40,1)"
            , "58 保留0~1000(60,1)", "59 保留0~1000(10,1)", "60 推货电机调节KP0~1000(40,1)", "61 推货电机调节KI0~1000(60,1)", "62 推货电机调节KD0~1000(10,1)"
            , "63 保留0~30000(5000,1)", "64 保留0~30000(5000,1)", "65 保留0~100(45,1)", "66 保留0~800(160,1)"
            , "67 保留0~800(8,1)", "68 保留0~4096(4096,1)", "69 保留0~4096(4096,1)", "70 保留0~4096(4096,1)"
            , "71 保留0~10(3,1)", "72 保留0~200(70,1)"};

    /**
     * Eighty-three entries numbered 0 to 82 without gaps, using the same two-value parenthesis
     * tail as LIFT_QUERY_PARAM_WRSDGS. Entries 10 and 11 share one label text with different
     * defaults, so a reader that matches on label alone cannot tell them apart; the leading number
     * can. Like the other final tables, init leaves it as loaded.
     */
    public final static String[] LIFT_QUERY_PARAM_HANBAO2 = new String[]{
            "0 第一层层高步数0~20000(11900,1)", "1 第二0~20000(10250,1)", "2 第三0~20000(8400,1)"
            , "3 第四0~20000(6700,1)", "4 第五0~20000(4900,1)", "5 第六0~20000(3100,1)"
            , "6 第七0~20000(1200,1)", "7 第八0~20000(0,1)", "8 第九0~20000(0,1)"
            , "9 第十0~20000(0,1)", "10 出货层高步数0~20000(5500,1)", "11 出货层高步数0~20000(2500,1)"
            , "12 垂直方向最大步数0~20000(14000,1)", "13 水平最大步数0~20000(12000,1)", "14 第一列货道平移步数~30000(0,1)"
            , "15 第二列货道平移步数0~30000(1700,1)", "16 第三列货道平移步数0~10000(3400,1)", "17 第四列货道平移步数0~20000(2600,1)"
            , "18 第五列货道平移步数0~20000(0,1)", "19 第六列货道平移步数0~20000(0,1)", "20 第七列货道平移步数0~20000(0,1)"
            , "21 第八列货道平移步数0~20000(0,1)", "22 第九列货道平移步数0~20000(0,1)", "23 第十列货道平移步数0~20000(0,1)"
            , "24 出货位置平移步数0~20000(6500,1)", "25 平移不干涉最大步数0~20000(4600,1)", "26 预留2平移步数0~20000(0,1)"
            , "27 电机1升降电机最大电流0~800(360,1)", "28 电机1升降电机最小电流0~800(10,1)", "29 电机1升降电机最大电压0~100(100,1)"
            , "30 电机2平移电机最大电流0~800(320,1)", "31 电机2平移电机最小电流0~800(10,1)", "32 电机2平移电机最大电压0~100(100,1)"
            , "33 电机3取货平台皮带电机最大电流0~800(120,1)", "34 电机3取货平台皮带电机最小电流0~800(8,1)", "35 电机3取货平台皮带电机最大电压0~100(100,1)"
            , "36 电机4侧门电机最大电流0~800(320,1)", "37 电机4侧门电机最小电流0~800(6,1)", "38 电机4侧门电机最大电压0~100(100,1)"
            , "39 电机5移动平台推货电机最大电流0~800(80,1)", "40 电机5移动平台推货电机最小电流0~800(2,1)", "41 电机5移动平台推货电机最大电压0~100(100,1)"
            , "42 电机7取货门电机最大电流0~800(60,1)", "43 电机7取货门电机最小电流0~800(8,1)", "44 电机7取货门电机最大电压0~100(100,1)"
            , "45 移动平台履带电机最大电流0~800(320,1)", "46 移动平台履带电机最小电流0~800(10,1)", "47 移动平台履带电机最大电压0~100(100,1)"
            , "48 侧门压紧电机最大电流0~800(80,1)", "49 侧门压紧电机最小电流0~800(2,1)", "50 侧门压紧电机最大电压0~100(100,1)"
            , "51 升降电机调节KP0~1000(10,1)", "52 升降电机调节KI0~1000(20,1)", "53 升降电机调节KD0~1000(80,1)"
            , "54 平移电机调节KP0~1000(10,1)", "55 平移电机调节KI0~1000(20,1)", "56 平移电机调节KD0~1000(80,1)", "57 保留1~1000(5,1)"
            , "58 升降缓冲步数1~1000(20,1)", "59 保留1~1000(5,1)", "60 平移减速系数 1~1000(20,1)", "61 门 0不使能，1使能, 2接驱动板 0~2(1,1)"
            , "62 光检衰减度 0~80(1,1)", "63 保留 0~1(1,1)", "64 防夹手光检0：禁止，1：使能. 0~1(1,1)", "65 当前温度，不存储 -400~900(-400,1)"
            , "66 移动平台检测传感器1(靠外面)0~5000(0,1)", "67 移动平台检测传感器2（靠近货道）0~5000(0,1)", "68 取货平台光检检测时间0~5000(10,1)"
            , "69 保留0~1(1,1)", "70 货道驱动板故障代码，不存储0~65535(0,1)", "71 推货电机调节KP0~1000(20,1)"
            , "72 推货电机调节KI0~1000(40,1)", "73 推货电机调节KD0~1000(80,1)", "74 移动平台推货最大步数0~20000(3100,1)"
            , "75 推货速度0~1000(20,1)", "76 加热平台上顶电流0~800(60,1)", "77 磁控管个数0~3(2,1)"
            , "78 每一层货道数（按单货道算）0~20(7,1)", "79 出货口推货最大步数1~20000(3400,1)", "80 加热平台旋转电机最大电流0~800(160,1)"
            , "81 加热平台旋转电机最小电流 0~800(10,1)", "82 加热平台旋转电机最大电压 0~100(100,1)"
    };

	/** 根据资源 id 取字符串 */
	public static String getString2Id(int id) {
		// Resolves the id through the Resources of the Context saved by init. This is the same
		// lookup Context.getString performs, which is why init mixes both call forms freely.
		// Before init has run, mContext is null and this line throws NullPointerException. An id
		// with no matching resource makes Resources.getString throw Resources.NotFoundException.
		return mContext.getResources().getString(id);
	}

	/**
	 * 格式化 ：货道号~描述1~正常值最小~ 正常值最大(提交数据,读取长度)
	 */
	public static final String[] LIFT_QUERY_PARAM_MBL = {
		"1~板子编号0~255(0,1)",
		"3~X轴杯2位置0~14000(10624,1)",
		"4~X轴杯1位置0~14000(6450,1)",
		"5~X轴粟子位置0~14000(4480,1)",
		"6~X轴杯盖位置0~14000(1400,1)",
		"7~X轴出货位置0~14000(3456,1)",
		"8~保温最大电流0~1500(100,1)-删除",
		"9~X电机最小电流0~1500(25,1)",
		"10~X电机最大电流0~1500(380,1)",
		"11~冷转盘最小电流0~1500(25,1)",
		"12~冷转盘最大电流0~1500(360,1)",
		"13~温转盘最小电流0~1500(25,1)",
		"14~温转盘最大电流0~1500(360,1)",
		"15~烤箱门最小电流0~1500(25,1)",
		"16~烤箱门最大电流0~1500(360,1)",
		"17~Z电机最小电流0~1500(25,1)",
		"18~Z电机最大电流0~1500(360,1)",
		"19~冷热切换电机最小电流0~1500(25,1)",
		"20~冷热切换电机最大电流0~1500(360,1)",
		"21~门电机最小电流0~1500(25,1)",
		"22~门电机最大电流0~1500(360,1)",
		"23~压盖最小电流0~1500(25,1)",
		"24~压盖最大电流0~1500(360,1)",
		"25~传送带最小电流0~1500(25,1)",
		"26~传送带最大电流0~1500(360,1)",
		"27~光检衰减0~80(1,1)-删除",
		"28~防夹手打开关闭0~1(1,1)",
		"29~烤制温度-删除",
		"30~烤制温差控制-删除",
		"31~烤制个数",
		"32~保温温度-删除",
		"33~保温温差控制-删除",
		"34~保温控制使能-删除",
		"35~烤制时间",
		"36~关门时间",
		"37~卖货时最大数粟子时间S",
		"38~烤制时最大数粟子时间S",
		"39~等待取货时间",
		"40~扫平电机最小电流",
		"41~扫平电机最大电流",
		"42~冷冻侧门电机最小电流",
		"43~冷冻侧门电机最大电流",
		"128~保温区实时温度",
		"129~冷仓库是否缺货 0：缺货 1：有货",
		"130~查询门状态：0关闭1打开",
		"255~查询版本号"};

	/**
	 * 格式化 ：参数号 描述
	 */
	public static final String[] LIFT_QUERY_PARAM_ICE = { 
			"0  设置为1恢复默认值" ,
			"1  接冰淇淋高度步数", 
			"2  接杯高度步数", 
			"3  接顶料高度步数",
			"4  接果酱高度步数" ,
			"5  接冰淇淋动作高度步数" ,
			"6  翻倒杯托高度最高步数", 
			"7  出货高度步数",
			"8  翻倒杯托起始高度步数",
			"9  预留高度步数",
			"10  垂直方向最大步数",
			"11  水平方向最大步数", 
			"12  接杯平移步数",
			"13  接料平移步数", 
			"14  接果酱平移步数", 
			"15  接顶料平移步数", 
			"16  出杯平移步数",
			"17  果酱间距平移步数",
			"18  翻倒杯托平移步数", 
			"19  预留2平移步数", 
			"20  升降电机最大电流",
			"21  升降电机最小电流", 
			"22  升降电机最大电压", 
			"23  平移电机最大电流" ,
			"24  平移电机最小电流", 
			"25  平移电机最大电压", 
			"26  防护电机最大电流",
			"27  防护电机最小电流", 
			"28  防护电机最大电压  设置为0表示没有",
			"29  取货门电机最大电流", 
			"30  取货门电机最小电流",
			"31  取货门电机最大电压",
			"32  升降电机调节KP", 
			"33  升降电机调节KI" ,
			"34  升降电机调节KD",  
			"35  平移电机调节KP",
			"36  平移电机调节KI",  
			"37  平移电机调节KD", 
			"38  升降电机减速系数", 
			"39  平移电机减速系数", 
			"40  果酱光检关闭  0：打开，1关闭",
			"41  防夹手光检关闭  0：打开，1关闭", 
			"42  果酱电机最大电流",
			"43  果酱电机最小电流", 
			"44  果酱电机最大电压",
			"45  顶料1缺料报警",
			"46  顶料2缺料报警", 
			"47  顶料3缺料报警",
			"48  果酱反抽时间", 
			"49  等待顾客取货时间  单位秒", 
			"50  机型0：C1款    1：D1款",
			"240  事件记录:序号",
			"241  事件记录:模式",
			"242  事件记录:料槽温度",
			"243  事件记录:搅拌缸温度",
			"244  事件记录:环境温度",
			"245  事件记录:电流",
			"246  事件记录:电压",
			"247  事件记录:模块故障",
			"248  事件记录:模块状态",
			"249  事件记录:成型比例",
			"250  事件记录:机器状态",
			"251  事件记录:机器故障" };

	/** 查询参数时 格式化 */
	public static String[] LIFT_QUERY_PARAM_FDZK_2 = { 
			"91 1X0~30000(0)",
			"92 2X0~30000(0)",
			"93 3X0~30000(0)",
			"94 4X0~30000(0)",
			"95 5X0~30000(0)",
			"96 6X0~30000(0)",
			"97 7X0~30000(0)",
			"98 8X0~30000(0)",
			"99 9X0~30000(0)",
			"100 10X0~30000(0)",
			"101 11X0~30000(0)",
			"102 12X0~30000(0)",
			"103 13X0~30000(0)",
			"104 14X0~30000(0)",
			"105 15X0~30000(0)",
			"106 16X0~30000(0)",
			"107 17X0~30000(0)",
			"108 18X0~30000(0)",
			"109 19X0~30000(0)",
			"110 20X0~30000(0)",
			"111 21X0~30000(0)",
			"112 22X0~30000(0)",
			"113 23X0~30000(0)",
			"114 24X0~30000(0)",
			"115 25X0~30000(0)",
			"116 26X0~30000(0)",
			"117 27X0~30000(0)",
			"118 28X0~30000(0)",
			"119 29X0~30000(0)",
			"120 30X0~30000(0)",
			"121 31X0~30000(0)",
			"122 32X0~30000(0)",
			"123 33X0~30000(0)",
			"124 34X0~30000(0)",
			"125 35X0~30000(0)",
			"126 36X0~30000(0)",
			"127 37X0~30000(0)",
			"128 38X0~30000(0)",
			"129 39X0~30000(0)",
			"130 40X0~30000(0)",
			"131 41X0~30000(0)",
			"132 42X0~30000(0)",
			"133 43X0~30000(0)",
			"134 44X0~30000(0)",
			"135 45X0~30000(0)",
			"136 46X0~30000(0)",
			"137 47X0~30000(0)",
			"138 48X0~30000(0)",
			"139 49X0~30000(0)",
			"140 50X0~30000(0)",
			"141 51X0~30000(0)",
			"142 52X0~30000(0)",
			"143 53X0~30000(0)",
			"144 54X0~30000(0)",
			"145 55X0~30000(0)",
			"146 56X0~30000(0)",
			"147 57X0~30000(0)",
			"148 58X0~30000(0)",
			"149 59X0~30000(0)",
			"150 60X0~30000(0)",
			"151 61X0~30000(0)",
			"152 62X0~30000(0)",
			"153 63X0~30000(0)",
			"154 64X0~30000(0)",
			"155 65X0~30000(0)",
			"156 66X0~30000(0)",
			"157 67X0~30000(0)",
			"158 68X0~30000(0)",
			"159 69X0~30000(0)",
			"160 70X0~30000(0)",
			"161 71X0~30000(0)",
			"162 72X0~30000(0)",
			"163 73X0~30000(0)",
		  	"164 74X0~30000(0)",
			"165 75X0~30000(0)",
			"166 76X0~30000(0)",
			"167 77X0~30000(0)",
			"168 78X0~30000(0)",
			"169 79X0~30000(0)",
			"170 80X0~30000(0)",
			"171 避免出货的位置0~30000(0)",
			"172 出货口位置0~30000(0)"};

	/**
	 * Starts with the two literals numbered 171 and 172, the same two that end the static
	 * LIFT_QUERY_PARAM_FDZK_2 list. That list holds 82 entries, with index k labelling parameter
	 * 91 + k: index 0 is 91 and index 81 is 172. init swaps this whole array for three resource
	 * strings, so its length goes from 2 to 3 after the first call. Code that cached the old
	 * reference still sees the two-entry array.
	 */
	public static String[] LIFT_SET_TEMP_PARAM_FDZK = {
			"171 避免出货的位置0~30000(0)",
			"172 出货口位置0~30000(0)"
	};

	/**
	 * Zero-length until init runs, so a reader before init gets length 0 rather than null. init
	 * then swaps in five resource strings.
	 */
	public static String[] LIFT_SET_TEMP_PARAM_FDZP = {};

	/**
	 * Rebuilds the context-backed tables for the current configuration. It stores the Context and
	 * reads four board type strings. It fills the temperature tables if that port is valid and
	 * sets LIFT_QUERY_KM_MODE. It then walks one decision tree keyed on the first board type and
	 * nModul, and finally reassigns three tables on every call. Each branch writes only its own
	 * arrays and nothing is cleared first. Arrays outside the chosen branch keep null or the
	 * values of an earlier call. nModul is only ever compared for exact equality.
	 */
	public static void init(Context context, int nModul) {
		// Must come before everything else, because getString2Id and the many mContext.getString
		// calls below all dereference this field.
		mContext = context;
		// All four board type strings take part in the gate below against DEVICE_CONTROL_TYPE[7],
		// and the second is also tested against [39]. Only strBoardType, the first, chooses among
		// the device-specific tables inside the gate.
		String strBoardType = TcnShareUseData.getInstance().getBoardType();
		String strBoardType2 = TcnShareUseData.getInstance().getBoardTypeSecond();
		String strBoardType3 = TcnShareUseData.getInstance().getBoardTypeThird();
		String boardTypeFourth = TcnShareUseData.getInstance().getBoardTypeFourth();
		
		// Logs the first two board types only. The third and fourth, which also affect the gate,
		// are not part of this message.
		TcnBoardIF.getInstance().LoggerInfo("TcnConstantLift", "init strBoardType: " + strBoardType + " strBoardType2: " + strBoardType2);
		// 加载温控控制板
		if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getSerPortTempControl())) {
			// Reached only when the temperature-control port passes isVaildSeriPort. The test is
			// independent of board type and nModul, so these tables can sit alongside any branch
			// below. The twelve labels use resources 01 to 04, 06 to 09, 12 to 14 and 255, so 05,
			// 10 and 11 are not among them.
			LIFT_QUERY_PARAM_STAND_TEMP = new String[]{
					getString2Id(R.string.temp_control_01),
					getString2Id(R.string.temp_control_02),
					getString2Id(R.string.temp_control_03),
					getString2Id(R.string.temp_control_04),
					getString2Id(R.string.temp_control_06),
					getString2Id(R.string.temp_control_07),
					getString2Id(R.string.temp_control_08),
					getString2Id(R.string.temp_control_09),
					getString2Id(R.string.temp_control_12),
					getString2Id(R.string.temp_control_13),
					getString2Id(R.string.temp_control_14),
					getString2Id(R.string.temp_control_255)
			};

			// Two action labels built under the same port test. When the test fails, this array
			// and LIFT_QUERY_PARAM_STAND_TEMP keep whatever they held before.
			LIFT_FLOOR_DATA_STAND_TEMP = new String[]{
					getString2Id(R.string.temp_control_action_01),
					getString2Id(R.string.temp_control_action_02)
			};
		}

		// Sits outside the gate, so every configuration gets these three mode labels. That
		// includes configurations that take the LIFT_QUERY_PARAM path.
		LIFT_QUERY_KM_MODE = new String[] {
				mContext.getString(R.string.background_km_model0),
				mContext.getString(R.string.background_km_model1),
				mContext.getString(R.string.background_km_model2)
		};

		// Enters the device-specific tree only when none of the four board types equals
		// DEVICE_CONTROL_TYPE[7] and the second does not equal [39]. A single match anywhere sends
		// control to the LIFT_QUERY_PARAM path instead. For example, a first type equal to [33]
		// with a third type equal to [7] skips the [33] tables entirely. Inside the tree only
		// strBoardType is compared, so the second to fourth types never select a table there.
		if (!TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strBoardType)
				&& !TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strBoardType2)
				&& !TcnConstant.DEVICE_CONTROL_TYPE[7].equals(strBoardType3)
				&& !TcnConstant.DEVICE_CONTROL_TYPE[7].equals(boardTypeFourth)
				&& !TcnConstant.DEVICE_CONTROL_TYPE[39].equals(strBoardType2)) {
			// First board type [33]. LIFT_QUERY_PARAM_YSBOARD is rebuilt on every call that gets
			// here, with one of five label sets. nModul 2560, 3328, 8192 and 2569 each have their
			// own set, and any other value takes the eleven-entry fallback at the end.
			if (TcnConstant.DEVICE_CONTROL_TYPE[33].equals(strBoardType)) {
				if (2560 == nModul) { // 面包板的参数
					// Thirty entries: buns_2 to buns_30 in order, then buns_221. Index i holds
					// buns_(i + 2) up to index 28, for example index 0 holds buns_2. Index 29
					// holds buns_221.
					LIFT_QUERY_PARAM_YSBOARD = new String[] {
							mContext.getString(R.string.background_ysboard_param_buns_2),
							mContext.getString(R.string.background_ysboard_param_buns_3),
							mContext.getString(R.string.background_ysboard_param_buns_4),
							mContext.getString(R.string.background_ysboard_param_buns_5),
							mContext.getString(R.string.background_ysboard_param_buns_6),
							mContext.getString(R.string.background_ysboard_param_buns_7),
							mContext.getString(R.string.background_ysboard_param_buns_8),
							mContext.getString(R.string.background_ysboard_param_buns_9),
							mContext.getString(R.string.background_ysboard_param_buns_10),
							mContext.getString(R.string.background_ysboard_param_buns_11),
							mContext.getString(R.string.background_ysboard_param_buns_12),
							mContext.getString(R.string.background_ysboard_param_buns_13),
							mContext.getString(R.string.background_ysboard_param_buns_14),
							mContext.getString(R.string.background_ysboard_param_buns_15),
							mContext.getString(R.string.background_ysboard_param_buns_16),
							mContext.getString(R.string.background_ysboard_param_buns_17),
							mContext.getString(R.string.background_ysboard_param_buns_18),
							mContext.getString(R.string.background_ysboard_param_buns_19),
							mContext.getString(R.string.background_ysboard_param_buns_20),
							mContext.getString(R.string.background_ysboard_param_buns_21),
							mContext.getString(R.string.background_ysboard_param_buns_22),
							mContext.getString(R.string.background_ysboard_param_buns_23),
							mContext.getString(R.string.background_ysboard_param_buns_24),
							mContext.getString(R.string.background_ysboard_param_buns_25),
							mContext.getString(R.string.background_ysboard_param_buns_26),
							mContext.getString(R.string.background_ysboard_param_buns_27),
							mContext.getString(R.string.background_ysboard_param_buns_28),
							mContext.getString(R.string.background_ysboard_param_buns_29),
							mContext.getString(R.string.background_ysboard_param_buns_30),
							mContext.getString(R.string.background_ysboard_param_buns_221)
					};
				} else if (3328 == nModul) { // 米饭的参数
					// Fifteen resource strings. The suffixes run 2 to 9, then jump to 16 to 19,
					// and end with rice_128 and rice_129, so the index does not track the suffix.
					LIFT_QUERY_PARAM_YSBOARD = new String[] {
							mContext.getString(R.string.background_ysboard_param_rice_2),
							mContext.getString(R.string.background_ysboard_param_rice_3),
							mContext.getString(R.string.background_ysboard_param_rice_4),
							mContext.getString(R.string.background_ysboard_param_rice_4),
							mContext.getString(R.string.background_ysboard_param_rice_5),
							mContext.getString(R.string.background_ysboard_param_rice_6),
							mContext.getString(R.string.background_ysboard_param_rice_7),
							mContext.getString(R.string.background_ysboard_param_rice_8),
							mContext.getString(R.string.background_ysboard_param_rice_9),
							mContext.getString(R.string.background_ysboard_param_rice_16),
							mContext.getString(R.string.background_ysboard_param_rice_17),
							mContext.getString(R.string.background_ysboard_param_rice_18),
							mContext.getString(R.string.background_ysboard_param_rice_19),
							mContext.getString(R.string.background_ysboard_param_rice_128),
							mContext.getString(R.string.background_ysboard_param_rice_129)
					};
				} else if (8192 == nModul) {
					// Twenty literal entries numbered 2 to 21, each laid out as number~label
					// min~max(default,access). Numbers 2 to 17 are marked R/W and 18 to 21 are
					// marked R. The identical block is assigned again under board type [37] below.
					// An edit to one copy does not reach the other.
					LIFT_QUERY_PARAM_YSBOARD = new String[] {
							"2~升降电机最小电流（单位MA）50~8000(100,R/W)",
							"3~升降电机最大电流（单位MA）50~8000(2000,R/W)",
							"4~传送皮带电机最小电流（单位MA）50~8000(100,R/W)",
							"5~传送皮带电机最大电流（单位MA）50~8000(4000,R/W)",
							"6~卸货皮带电机最小电流（单位MA）50~8000(100,R/W)",
							"7~卸货皮带电机最大电流（单位MA）50~8000(4000,R/W)",
							"8~卸货门电机最小电流（单位MA）50~8000(100,R/W)",
							"9~卸货门电机最大电流（单位MA）50~8000(4000,R/W)",
							"10~传送门电机最小电流 50~8000(100,R/W)",
							"11~传送门电机最大电流 50~8000(4000,R/W)",
							"12~升降电机超时时间（S） 0~3600(10,R/W)",
							"13~传送皮带电机超时时间（S） 0~3600(10,R/W)",
							"14~卸货皮带电机超时时间（S） 0~3600(10,R/W)",
							"15~卸货皮带门电机超时时间（S） 0~3600(10,R/W)",
							"16~传送皮带门电机超时时间（S） 0~3600(10,R/W)",
							"17~升降电机最大层数 1~10(6,R/W)",
							"18~卸货仓是否满（0—未满，1—已满） 0~1(0,R)",
							"19~卸货皮带有无货（0-没货，1—有货） 0~1(0,R)",
							"20~传送皮带有无货（0-没货，1—有货） 0~1(0,R)",
							"21~升降电机到达哪一层（0是顶点原点，1-6对应出货层，7是底层原点，8—卸货层） 0~10(0,R)",
					};
				} else if (2569 == nModul) {
					// The same sequence as the 2560 case, with freeside_220 inserted before
					// buns_221, giving 31 entries. TcnConstantLift.mContext is the same static
					// field that the other cases use as mContext.
					LIFT_QUERY_PARAM_YSBOARD = new String[] {
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_2),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_3),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_4),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_5),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_6),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_7),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_8),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_9),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_10),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_11),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_12),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_13),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_14),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_15),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_16),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_17),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_18),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_19),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_20),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_21),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_22),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_23),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_24),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_25),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_26),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_27),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_28),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_29),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_30),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_freeside_220),
							TcnConstantLift.mContext.getString(R.string.background_ysboard_param_buns_221)
					};
				} else {
					// Fallback for any other nModul on this board type. It holds eleven resource
					// strings with suffixes 2, 3, 14 to 19, 206, 207 and 220.
					LIFT_QUERY_PARAM_YSBOARD = new String[] {
							mContext.getString(R.string.background_ysboard_param_2),
							mContext.getString(R.string.background_ysboard_param_3),
							mContext.getString(R.string.background_ysboard_param_14),
							mContext.getString(R.string.background_ysboard_param_15),
							mContext.getString(R.string.background_ysboard_param_16),
							mContext.getString(R.string.background_ysboard_param_17),
							mContext.getString(R.string.background_ysboard_param_18),
							mContext.getString(R.string.background_ysboard_param_19),
							mContext.getString(R.string.background_ysboard_param_206),
							mContext.getString(R.string.background_ysboard_param_207),
							mContext.getString(R.string.background_ysboard_param_220)
					};
				}
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[34].equals(strBoardType)) {
				// First board type [34]. nModul 3073 and 3074 are tested first. 1536 and 1537 are
				// separated into the last else. 2562, 769, 2564, 2573, 2049, the 2304/2306/2320
				// group and every remaining value are handled in between. Every one of these cases
				// sets both LIFT_QUERY_PARAM_STAND and LIFT_FLOOR_DATA_STAND.
				if (3073 == nModul) {
					// Thirty-eight labels numbered 1 to 5 and 8 to 40. Numbers 6 and 7 have no
					// entry, so from index 5 on the index and the leading number differ: index 5
					// holds 8 and index 37 holds 40.
					LIFT_QUERY_PARAM_STAND = new String[] {
							"1~吸气检测压力标准值",
							"2~加热管1开关使能（0：未使用 1：使用）",
							"3~加热管2开关使能（0：未使用 1：使用）",
							"4~加热管3开关使能（0：未使用 1：使用）",
							"5~落杯器5状态和落杯器6状态",
							"8~货物掉落坐标A值",
							"9~货物掉落坐标B值",
							"10~1号货道坐标A值",
							"11~1号货道坐标B值",
							"12~2号货道坐标A值",
							"13~2号货道坐标B值",
							"14~3号货道坐标A值",
							"15~3号货道坐标B值",
							"16~4号货道坐标A值",
							"17~4号货道坐标B值",
							"18~5号货道坐标A值",
							"19~5号货道坐标B值",
							"20~6号货道坐标A值",
							"21~6号货道坐标B值",
							"22~Z轴当前位置",
							"23~关节一当前位置",
							"24~关节二当前位置",
							"25~Z轴电机最大驱动力",
							"26~Z轴电机最大电流",
							"27~Z轴电机最小电流",
							"28~Z轴电机保持力",
							"29~系统开关实时状态",
							"30~冰箱温度",
							"31~Z轴下移最大距离",
							"32~取货门最大电流",
							"33~取货门最小电流",
							"34~冰箱门最大电流",
							"35~冰箱门最小电流",
							"36~微波炉门最大电流",
							"37~微波炉门最小电流",
							"38~微波加热管1状态",
							"39~微波加热管2状态",
							"40~微波加热管3状态",
					};
					// A single status query, number 1, marked (R) for read access.
					LIFT_QUERY_WORK_STATUS_STAND = new String[] {
							"1~机器全部有效货道情况(R)"
					};
					// Eighteen action labels numbered 1 to 17 and then 23, with nothing listed for
					// 18 to 22. A caller looking up an action must match on the number before the
					// tilde, because index 17 holds number 23.
					LIFT_FLOOR_DATA_STAND = new String[] {
							"1~取货门开",
							"2~取货门关",
							"3~冰箱门开",
							"4~冰箱门关",
							"5~微波炉门顶部",
							"6~微波炉门底部",
							"7~微波炉进货处",
							"8~开启吸气",
							"9~关闭吸气",
							"10~测试微波加热",
							"11~移动到货道",
							"12~移动到原点",
							"13~移动到取货位置",
							"14~升降到顶部",
							"15~升降到底部",
							"16~微波门中间",
							"17~步进电机复位",
							"23~取货口有货开门"
					};
				} else if (3074 == nModul) {
					// The fixed part of the 3074 parameter list: 28 entries numbered 1 to 4, 8 to
					// 11 and 22 to 41. The loop below generates another 60 entries for numbers 50
					// to 109, and both parts are joined afterwards.
					String[] strings1 = {
							"1~吸气检-测压力标准值",
							"2~加热管1开关使能（0：未使用 1：使用）",
							"3~加热管2开关使能（0：未使用 1：使用）",
							"4~加热管3开关使能（0：未使用 1：使用）",
							"8~货物掉落坐标A值",
							"9~货物掉落坐标B值",
							"10~回收仓坐标A值",
							"11~回收仓坐标B值",
							"22~Z轴当前位置",
							"23~关节一当前位置",
							"24~关节二当前位置",
							"25~Z轴电机最大电压",
							"26~Z轴电机最大电流",
							"27~Z轴电机最小电流",
							"28~Z轴电机保持力",
							"29~系统开关实时状态",
							"30~冰箱温度",
							"31~Z轴下移最大距离",
							"32~取货门最大电流",
							"33~取货门最小电流",
							"34~冰箱门最大电流",
							"35~冰箱门最小电流",
							"36~微波炉门最大电流",
							"37~微波炉门最小电流",
							"38~微波加热管1状态",
							"39~微波加热管2状态",
							"40~微波加热管3状态",
							"41~微波加热管3状态",
					};
					// 参数50~109：货道坐标A/B值
					String[] strings2 = new String[60];
					// Produces one label for each parameter number from 50 to 109 and stores it at
					// index i - 50. strings2 is therefore filled at 0 to 59 with no gaps and no
					// slot left null.
					for (int i = 50; i < 110; i++) {
						String strTmp = "";
						// Even parameter numbers get the letter A and odd numbers get B. For
						// example, 50 and 52 are A, while 51 and 109 are B.
						if (i % 2 == 0) {
							strTmp = "A";
						} else {
							strTmp = "B";
						}
						// The starting value 1 is overwritten in both branches, so nRemain always
						// ends as i - 50, which is the slot in strings2.
						int nRemain = 1;
						// Below 90, the number inside the label is (i - 50) / 2 with integer
						// division. i = 50 and 51 both give 0, and i = 89 gives 39 / 2 = 19. The
						// entry at slot 39 therefore reads 89~19号货道坐标B值.
						if (i < 90) {
							nRemain = i - 50;
							strings2[nRemain] = i + "~" + nRemain / 2 + "号货道坐标" + strTmp + "值";
						} else {
							nRemain = i - 50;
							// From 90 on, the label number is (i - 90) / 2 while the slot is still
							// i - 50. i = 90 goes to slot 40 as 90~0号货道坐标A值, and i = 109 goes to
							// slot 59 with the number 9.
							strings2[nRemain] = i + "~" + (i - 90) / 2 + "号货道坐标" + strTmp + "值";
						}
					}
					// Joins the two parts into one array of 28 + 60 = 88 entries. The fixed labels
					// occupy indices 0 to 27 and the generated ones follow, so index 28 holds
					// parameter 50 and index 87 holds parameter 109.
					LIFT_QUERY_PARAM_STAND = new String[strings1.length + strings2.length];
					System.arraycopy(strings1, 0, LIFT_QUERY_PARAM_STAND, 0, strings1.length);
					System.arraycopy(strings2, 0, LIFT_QUERY_PARAM_STAND, strings1.length, strings2.length);
					// One read-only status entry, number 1, with the same text as in the 3073
					// case.
					LIFT_QUERY_WORK_STATUS_STAND = new String[] {
							"1~机器全部有效货道情况(R)",
					};
					// Twenty-four action labels numbered 1 to 17, 20 to 22 and 24 to 27. Number
					// 23, present in the 3073 list, is not offered here.
					LIFT_FLOOR_DATA_STAND = new String[] {
							"1~取货门开",
							"2~取货门关",
							"3~冰箱门开",
							"4~冰箱门关",
							"5~微波炉门顶部",
							"6~微波炉门底部",
							"7~移动到关节中间点",
							"8~开启吸气",
							"9~关闭吸气",
							"10~测试微波加热",
							"11~移动到货道",
							"12~移动到原点",
							"13~移动到取货位置",
							"14~升降到顶部",
							"15~升降到底部",
							"16~机器复位",
							"17~步进电机复位",
							"20~关节1移动",
							"21~关节2移动",
							"22~Z轴移动",
							"24~推杆前移动",
							"25~推杆后移动",
							"26~打开放气电磁阀",
							"27~关闭放气电磁阀",
					};
				} else if (nModul != 1536 && nModul != 1537) {
					// Reached for any nModul other than 3073, 3074, 1536 and 1537. 2562 and 769
					// are tested first. Everything else except 2304, 2306 and 2320 goes to the
					// next level down.
					if (nModul == 2562) {
						// Forty-four entries written with Unicode escapes. They are numbered 3 to
						// 8, 30 to 36, 39, 40, 128 to 132, 257 to 264 and 513 to 528. Those up to
						// 40 end with a range and a (default,R/W) tail, and those from 128 end
						// with (R). This case leaves LIFT_QUERY_WORK_STATUS_STAND unassigned, so
						// that array keeps whatever it held.
						LIFT_QUERY_PARAM_STAND = new String[] {
								"3~\u5de6\u67dc\u76ee\u6807\u6e29\u5ea6 -30~70(-90,R/W)",
								"4~\u53f3\u67dc\u76ee\u6807\u6e29\u5ea6 -30~70(-90,R/W)",
								"5~\u5de6\u67dc\u6a21\u5f0f0\uff1a\u4e0d\u5de5\u4f5c\uff0c1\uff1a\u5236\u51b7 2\uff1a\u52a0\u70ed 0~2(0,R/W)",
								"6~\u53f3\u67dc\u6a21\u5f0f0\uff1a\u4e0d\u5de5\u4f5c\uff0c1\uff1a\u5236\u51b7 2\uff1a\u52a0\u70ed 0~2(0,R/W)",
								"7~\u7535\u78c1\u94c1\u8d27\u9053\u6700\u540e\u4e00\u74f6\u662f\u5426\u53ef\u552e\u51fa 0\uff1a\u53ef  1\uff1a\u4e0d\u53ef 0~1(0,R/W)",
								"8~\u706f\u63a7\u52360\uff1a\u5173\u706f 1\uff1a\u5f00\u706f 0~1(1,R/W)",
								"30~\u6e29\u5dee\u63a7\u5236 1~10(2,R/W)",
								"31~\u5316\u971c\u65f6\u95f4 \u5355\u4f4d\u5206\u949f  10~60(10,R/W)",
								"32~\u5316\u971c\u95f4\u9694 \u5355\u4f4d\u5206\u949f 50~500(120,R/W)",
								"33~\u98ce\u6247\u6ede\u540e\u5173\u95ed\u65f6\u95f4 10~500(30,R/W)",
								"34~\u538b\u7f29\u673a\u4fdd\u62a4\u95f4\u9694 \u5355\u4f4d\u79d2 15~600(15,R/W)",
								"35~\u98ce\u6247\u63d0\u524d\u5f00\u542f\u65f6\u95f4 \u5355\u4f4d\u79d2 30~600(240,R/W)",
								"36~\u529f\u7387\u5747\u8861\u5de6\u53f3\u52a0\u70ed\u5207\u6362\u65f6\u95f4  5~600(10,R/W)",
								"39~\u7535\u78c1\u94c1\u8d27\u9053\u51fa\u8d27\u65f6\u95f4 \u5355\u4f4dms 100~1000(400,R/W)",
								"40~24V\u8d27\u9053\u4e0a\u5939\u970d\u8ba1\u6570 500~2000(1000,R/W)",
								"128~\u6e29\u5ea61(R)", "129~\u6e29\u5ea62(R)", "130~\u6e29\u5ea63(R)",
								"131~\u6e29\u5ea64(R)", "132~\u6e29\u5ea65(R)",
								"257~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90531(R)",
								"258~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90532(R)",
								"259~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90533(R)",
								"260~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90534(R)",
								"261~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90535(R)",
								"262~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90536(R)",
								"263~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90537(R)",
								"264~24V\u8d27\u9053\u6309\u952eAD\u503c \u901a\u90538(R)",
								"513~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90531 0\u672a\u77e5  1\u6709\u8d27  2\u65e0\u8d27 (R)",
								"514~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90532(R)",
								"515~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90533(R)",
								"516~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90534(R)",
								"517~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90535(R)",
								"518~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90536(R)",
								"519~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90537(R)",
								"520~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90538(R)",
								"521~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u90539(R)",
								"522~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905310(R)",
								"523~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905311(R)",
								"524~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905312(R)",
								"525~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905313(R)",
								"526~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905314(R)",
								"527~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905315(R)",
								"528~\u8d27\u9053\u662f\u5426\u6709\u8d27 \u901a\u905316(R)"
						};
						// Nineteen actions. Numbers 3 and 4 carry sub-commands written as a second
						// number and a # marker, such as 3~1~#, so splitting on the tilde gives
						// three fields for those entries and two for the rest.
						LIFT_FLOOR_DATA_STAND = new String[] {
								"1~\u6240\u6709\u8d27\u9053\u5168\u90e8\u8f6c\u4e00\u904d ",
								"2~\u6267\u884c\u67e5\u8be2\u6240\u6709\u8d27\u9053\u52a8\u4f5c",
								"3~1~#\u6253\u5f00\u5939\u677f", "3~2~#\u4e0a\u5939\u5939\u677f",
								"3~3~#\u627f\u8d27\u677f\u6253\u5f00", "3~4~#\u627f\u8d27\u677f\u5173\u95ed",
								"3~5~#\u76f4\u79ef\u8d27\u9053\u8f6c1\u5708",
								"3~6~#\u7535\u78c1\u94c1\u8d27\u9053\u5438\u54080.4s", "4~1~#\u538b\u7f29\u673a",
								"4~2~#\u5de6\u51b7\u9600", "4~3~#\u5de6\u52a0\u70ed", "4~4~#\u53f3\u51b7\u9600",
								"4~5~#\u53f3\u52a0\u70ed", "4~6~#\u98ce\u62471", "4~7~#\u98ce\u62472",
								"4~8~#\u98ce\u62473", "4~9~#\u98ce\u62474", "9~\u91cd\u542f",
								"10~\u88c5\u8f7d\u9ed8\u8ba4\u53c2\u6570"
						};
					} else if (nModul == 769) {
						// Sixteen labels. Entries 100 to 114 each carry a range and a
						// (default,R/W) tail, for example 106 with range 0 to 65000 and default
						// 10000. Entry 220 is a read-only query.
						LIFT_QUERY_PARAM_STAND = new String[] {
								"100~等待取货时间ms 50~65000(30000,R/W)",
								"101~最大掉货时间ms 50~65000(20000,R/W)",
								"102~称重稳定时间ms 50~65000(1000,R/W)",
								"103~升降电机最大电流 10~2000(100,R/W)",
								"104~回原点最大电流 10~2000(70,R/W)",
								"105~门位置 1~65000(7400,R/W)",
								"106~原点位置 0~65000(10000,R/W)",
								"107~层高1位置 1~65000(24100,R/W)",
								"108~层高2位置 1~65000(20600,R/W)",
								"109~层高3位置 1~65000(17600,R/W)",
								"110~层高4位置 1~65000(15000,R/W)",
								"111~层高5位置 1~65000(12000,R/W)",
								"112~层高6位置 1~65000(9000,R/W)",
								"113~层高7位置 1~65000(9000,R/W)",
								"114~层高8位置 1~65000(9000,R/W)",
								"220~查询实时温度、门控开关状态(R)",
						};
						// Eighteen actions. Fifteen of them share the number 0 and differ only in
						// the braced argument list that follows, some containing a # marker. The
						// number alone therefore does not identify an action here; the text after
						// it does.
						LIFT_FLOOR_DATA_STAND = new String[] {
							"0~{#}转发驱动板指令",
							"0~查询货道{#}",
							"0~设置单货道{201,#}",
							"0~设置双货道{202,#}",
							"0~{203}全部设置为单货道",
							"0~{204,1}设置使用温度控制",
							"0~{204,0}设置不使用温度控制",
							"0~{205,0}加热",
							"0~{206,#}设置目标温度",
							"0~{212,0}关闭玻璃加热",
							"0~{212,1}打开玻璃加热",
							"0~{220}读取当前机柜内温度",
							"0~{221,170}开灯",
							"0~{221,85}关灯",
							"0~{223}读取门开关状态",
							"8~执行查询所有货道的命令",
							"9~重启",
							"10~装载默认参数",
						};
						// A single read-only status entry, number 1.
						LIFT_QUERY_WORK_STATUS_STAND = new String[] {
								"1~机器全部有效货道情况(R)",
						};
					} else if (nModul != 2304 && nModul != 2306 && nModul != 2320) {
						// Remaining nModul values other than 2304, 2306 and 2320. 2564, 2573 and
						// 2049 get dedicated tables, and any other value takes the generic list in
						// the final else.
						if (nModul == 2564) {
							// Parameters numbered 1 to 61, followed by read-only 128 to 131.
							// Entries 16 to 18 show a range but no default in parentheses, unlike
							// the rest. Each remaining settable entry ends with its default and
							// R/W. For example, 13 allows 1 to 9 with default 1, and 19 allows 5
							// to 3600 with default 60.
							LIFT_QUERY_PARAM_STAND = new String[] {
									"1~第1层高度 5~20000(10,R/W)",
									"2~第2层高度 5~20000(10,R/W)",
									"3~第3层高度 5~20000(10,R/W)",
									"4~第4层高度 5~20000(10,R/W)",
									"5~第5层高度 5~20000(10,R/W)",
									"6~第6层高度 5~20000(10,R/W)",
									"7~第7层高度 5~20000(10,R/W)",
									"8~第8层高度 5~20000(10,R/W)",
									"9~第9层高度 5~20000(10,R/W)",
									"10~左右可移动距离mm 5~20000(10,R/W)",
									"11~出货口高度步数 5~20000(10,R/W)",
									"12~最底层高度步数 5~20000(10,R/W)",
									 "13~层数 1~9(1,R/W)",
									"14~出货口向左步数 5~20000(4000,R/W)",
									"15~上下可移动距离mm 5~20000(12000,R/W)",
									"16~保留1  0~20000",
									 "17~保留2 0~20000",
									"18~保留3 0~20000",
									"19~等待取货时间s 5~3600(60,R/W)",
									"20~关取货门前段时间ms 500~30000(2000,R/W)",
									"21~关取货门后段速度% 0~100(60,R/W)",
									"22~除雾控制  0关 1开  0~1(1,R/W)",
									 "23~灯控制 0关  1开  0~8(1,R/W)",
									"24~温控模式 0:关闭  1:制冷 0~2(0,R/W)",
									"25~目标温度  0~99(0,R/W)",
									"26~温差控制  0~4(1,R/W)",
									"27~化霜时间S  0~3000(1200,R/W)",
									"28~化霜间隔 S  0~7200(7200,R/W)",
									"29~压缩机保护间隔S  0~12000(240,R/W)",
									"30~左右电机最大电流S  100~7000(5000,R/W)",
									 "31~左右电机最小电流   5~200(50,R/W)",
									"32~左右电机最大驱动力  10~100(100,R/W)",
									"33~取货门电机最大电流  100~3000(2300,R/W)",
									"34~取货门电机最小电流  10~200(50,R/W)",
									"35~取货门电机最大驱动力  10~100(50,R/W)",
									"36~防盗锁电机最大电流  0~800(120,R/W)",
									 "37~防盗锁电机最小电流 0~800(2,R/W)",
									"38~防盗锁电机最大驱动力 0~100(100,R/W)",
									"39~保留 0~32767(0,R/W)",
									"40~保留 0~32767(0,R/W)",
									"41~保留 0~32767(0,R/W)",
									"42~左右电机加速度因子 0~1000(120,R/W)",
									"43~左右电机减速时间因子 0~1000(20,R/W)",
									"44~左右电机减速基础步数 60~1000(0,R/W)",
									"45~等待拍照时间ms 出货时开始转电机前最大等待时间 10~20000(2000,R/W)",
									"46~弹簧/直推电机最大电流ma 100~800(200,R/W)",
									"47~弹簧电机半圈时间ms 10~2000(200,R/W)",
									"48~弹簧电机整圈时间ms 10~10000(3000,R/W)",
									"49~直推电机最大时间S 10~32000(20000,R/W)",
									"50~进货时挡进货光电最少时间ms 1~1000(10,R/W)",
									"51~进货时挡进货光电最多时间ms 1~10000(1000,R/W)",
									"52~装到货后延时Nms再移动 10~5000(10,R/W)",
									"53~上下电机最大电流 100~7000(5000,R/W)",
									"54~上下电机最小电流 5~200(50,R/W)",
									"55~上下电机最大驱动力 10~100(100,R/W)",
									"56~卷帘电机最大电流 100~3300(2500,R/W)",
									"57~卷帘电机最小电流 5~200(50,R/W)",
									"58~卷帘电机最大驱动力 10~100(100,R/W)",
									"59~推出电机最大电流ma 100~3300(2000,R/W)",
									"60~推出电机最小电流ma 5~200(50,R/W)",
									"61~推出电机最大驱动力% 10~100(100,R/W)",
									"128~当前温度(,R)", "129~查询各种状态(,R)",
									"130~当前X位置(,R)", "131~当前Y位置(,R)",
							};
							// The action list for 2564 has two parts. First come entries that
							// describe each command number and the d1d2d3d4 layout of its
							// argument. Then come entries that repeat numbers 1 to 10 with a fixed
							// eight-digit code in braces, such as 2~{08010020}. Numbers recur
							// throughout, so the prefix is not a unique key.
							LIFT_FLOOR_DATA_STAND = new String[] {
									"1~{#}左右电机移动,输入格式十六进制(d1d2d3d4)",
									"2~{#}上下电机移动,输入格式十六进制(d1d2d3d4) D1:模式 D2,D3目标步数/货道数 D4,超时时间。向D2,D3位置快速移动，最多D4秒",
									"3~{#}上下左右移动,输入格式十进制 D1=0原点,D1:1-254:移动到 XX货道,D1:255移动到取货口位置",
									"4~{#}常规电机操作,输入格式十六进制(d1d2d3d4) D1:1防盗锁电机 D2=0/1 锁住/解锁",
									"5~{#}电机移动毫米,输入格式十六进制(d1d2d3d4) D1=0：右移 1：左移 2：下移 3：上移, D3,D4距离*10，例：2.0mm  D3=0,D4=14",
									"6~{1}特殊过程 D1: 模式, 1：进1个货",
									"6~{2}特殊过程 D1: 模式,  移动到第1个孔中心",
									"6~{3}特殊过程 D1: 模式,移动到立柱中心",
									"6~{4}特殊过程 D1: 模式, 开门后一定时间关门",
									"6~{5}特殊过程 D1: 模式,带防夹手关门",
									"6~{6}特殊过程 D1: 模式, 所有弹簧或直推货道转一次",
									"6~{7}特殊过程 D1: 模式,自检",
									"6~{8}特殊过程 D1: 模式,  8d2d3d4 整机学习",
									"6~{9}特殊过程 D1: 模式, 9d2d3d4 层高学习",
									"7~{1}层货道左右学习, 1d2d3d4 第1层货道左右学习",
									"7~{2}2d2d3d4 第2层货道左右学习",
									"7~{3}3d2d3d4 第3层货道左右学习",
									"7~{4}4d2d3d4 第4层货道左右学习",
									"7~{5}5d2d3d4 第5层货道左右学习",
									"7~{6}6d2d3d4 第6层货道左右学习",
									"10~恢复默认参数",
									"11~{#}2d2d3d4 恢复出厂参数",
									"48~{23,#}激光 0关 254开",
									"48~{26,#}蓝子板1号电机  0—255",
									"48~{27,#}蓝子板2号电机 0—255",
									"48~{28,#}蓝子板3号电机 0—255",
									"48~{29,#}蓝子板5号电机 0—255",
									"128~继续出货,用于等待拍照",
									"129~中止当前动作,将产生随机故障，清除即可",
									"1~{03000030}示例 X慢速回原点",
									"1~{83000030}示例 X慢速终点",
									"1~{05000000}示例 X放空",
									"2~{03000040}示例 Y慢速回原点",
									"2~{83000040}示例 Y慢速终点",
									"2~{05000000}示例 Y放空",
									"2~{09000020}示例 最底层",
									"2~{0a000020}示例 取货口高度",
									"2~{08010020}示例 第1层",
									"2~{08020020}示例 第2层",
									"2~{08030020}示例 第3层",
									"2~{08040020}示例 第4层",
									"2~{08050020}示例 第5层",
									"3~{00000020}示例 原点",
									"3~{ff000020}示例 取货口",
									"4~{01000000}示例 锁住",
									"4~{01010000}示例 解锁",
									"4~{02000000}示例 开门",
									"4~{02010000}示例 关门",
									"4~{03000000}示例 卷帘可取货状态",
									"4~{03010000}示例 卷帘可进货状态",
									"4~{04000000}示例 推出原点",
									"4~{04010000}示例 推出1号位",
									"4~{04020000}示例 推出2号位",
									"4~{05050000}示例 转轴转5秒",
									"6~{02000000}示例 初始孔位置",
									"6~{03000000}示例 立柱孔中心",
									"6~{04000000}示例 开门一定时间后关门",
									"6~{05000000}示例 防夹手关门",
									"6~{06000000}示例 所有弹簧转一圈",
									"6~{07000000}示例 自检",
									"6~{08000000}示例 整机学习",
									"6~{09000000}示例 层高学习",
									"7~{01000000}示例 第1层学习",
									"7~{02000000}示例 第2层学习",
									"7~{03000000}示例 第3层学习",
									"7~{04000000}示例 第4层学习",
									"7~{05000000}示例 第5层学习",
									"10~{00534845}示例 恢复默认参数",
							};
							// Three read-only status entries numbered 2, 4 and 5. Number 1 is not
							// used in this case.
							LIFT_QUERY_WORK_STATUS_STAND = new String[] {
									"2~机器全部有效货道情况(R)",
									"4~电机板版本(R)",
									"5~篮子板版本(R)",
							};
						} else if (nModul == 2573) {
							// Labels written with Unicode escapes, numbered 1 to 79, 81 to 97 and
							// 128 to 134. Entries up to 97 mostly end with range and
							// (default,R/W). The prefixes 132 and 134 each occur twice in a row,
							// so a reader keyed on the number sees two labels for each of them.
							LIFT_QUERY_PARAM_STAND = new String[] {
									"1~\u7b2c1\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"2~\u7b2c2\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"3~\u7b2c3\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"4~\u7b2c4\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"5~\u7b2c5\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"6~\u7b2c6\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"7~\u7b2c7\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"8~\u7b2c8\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"9~\u7b2c9\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"10~\u5de6\u53f3\u53ef\u79fb\u52a8\u8ddd\u79bbmm 5~20000(10,R/W)",
									"11~\u51fa\u8d27\u53e3\u9ad8\u5ea6\u6b65\u6570 5~20000(10,R/W)",
									"12~\u6700\u5e95\u5c42\u9ad8\u5ea6\u6b65\u6570 5~20000(10,R/W)",
									"13~\u5c42\u6570 1~9(1,R/W)",
									"14~\u51fa\u8d27\u53e3\u5411\u5de6\u6b65\u6570 5~20000(4000,R/W)",
									"15~\u4e0a\u4e0b\u53ef\u79fb\u52a8\u8ddd\u79bbmm 5~20000(12000,R/W)",
									"16~\u4fdd\u75591  0~20000", "17~\u4fdd\u75592 0~20000", "18~\u4fdd\u75593 0~20000",
									"19~\u7b49\u5f85\u53d6\u8d27\u65f6\u95f4s 5~3600(60,R/W)",
									"20~\u5173\u53d6\u8d27\u95e8\u524d\u6bb5\u65f6\u95f4ms 500~30000(2000,R/W)",
									"21~\u5173\u53d6\u8d27\u95e8\u540e\u6bb5\u901f\u5ea6% 0~100(60,R/W)",
									"22~\u9664\u96fe\u63a7\u5236  0\u5173 1\u5f00  0~1(1,R/W)",
									"23~\u706f\u63a7\u5236 0\u5173  1\u5f00  0~8(1,R/W)",
									"24~\u6e29\u63a7\u6a21\u5f0f  0~2(0,R/W)",
									"25~\u76ee\u6807\u6e29\u5ea6  0~99(0,R/W)",
									"26~\u6e29\u5dee\u63a7\u5236  0~4(1,R/W)",
									"27~\u5316\u971c\u65f6\u95f4S  0~3000(1200,R/W)",
									"28~\u5316\u971c\u95f4\u9694 S  0~7200(7200,R/W)",
									"29~\u538b\u7f29\u673a\u4fdd\u62a4\u95f4\u9694S  0~12000(240,R/W)",
									"30~\u5de6\u53f3\u7535\u673a\u6700\u5927\u7535\u6d41S  100~7000(5000,R/W)",
									"31~\u5de6\u53f3\u7535\u673a\u6700\u5c0f\u7535\u6d41   5~200(50,R/W)",
									"32~\u5de6\u53f3\u7535\u673a\u6700\u5927\u9a71\u52a8\u529b  10~100(100,R/W)",
									"33~\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5927\u7535\u6d41  100~3000(2300,R/W)",
									"34~\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5c0f\u7535\u6d41  10~200(50,R/W)",
									"35~\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5927\u9a71\u52a8\u529b  10~100(50,R/W)",
									"36~\u9632\u76d7\u9501\u7535\u673a\u6700\u5927\u7535\u6d41  0~800(120,R/W)",
									"37~\u9632\u76d7\u9501\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~800(2,R/W)",
									"38~\u9632\u76d7\u9501\u7535\u673a\u6700\u5927\u9a71\u52a8\u529b 0~100(100,R/W)",
									"39~Y\u8f74\u7535\u673a\u4e3b\u6258\u529b 0~32767(0,R/W)",
									"40~\u84dd\u5b50\u4e0a\u662f\u5426\u5e26\u6fc0\u5149\u6d4b\u8ddd\uff0c\u5e26\u662f\u5426\u5356\u7a7a 0~32767(0,R/W)",
									"41~\u673a\u5668\u5f62\u5f0f  0:\u666e\u901a\u6fc0\u5149\u5927\u5c0f\u5bfb\u5740\u673a1:\u78c1\u94c1\u5b9a\u4f4d\uff0c\u5de6\u53f3\u67dc\u8d27\u9053 0~1(0,R/W)",
									"42~\u5de6\u53f3\u7535\u673a\u52a0\u901f\u5ea6\u56e0\u5b50 0~1000(120,R/W)",
									"43~\u5de6\u53f3\u7535\u673a\u51cf\u901f\u65f6\u95f4\u56e0\u5b50 0~1000(20,R/W)",
									"44~\u5de6\u53f3\u7535\u673a\u51cf\u901f\u57fa\u7840\u6b65\u6570 60~1000(0,R/W)",
									"45~\u7b49\u5f85\u62cd\u7167\u65f6\u95f4ms \u51fa\u8d27\u65f6\u5f00\u59cb\u8f6c\u7535\u673a\u524d\u6700\u5927\u7b49\u5f85\u65f6\u95f4 10~20000(2000,R/W)",
									"46~\u5f39\u7c27/\u76f4\u63a8\u7535\u673a\u6700\u5927\u7535\u6d41ma 100~800(200,R/W)",
									"47~\u5f39\u7c27\u7535\u673a\u534a\u5708\u65f6\u95f4ms 10~2000(200,R/W)",
									"48~\u5f39\u7c27\u7535\u673a\u6574\u5708\u65f6\u95f4ms 10~10000(3000,R/W)",
									"49~\u76f4\u63a8\u7535\u673a\u6700\u5927\u65f6\u95f4S 10~32000(20000,R/W)",
									"50~\u8fdb\u8d27\u65f6\u6321\u8fdb\u8d27\u5149\u7535\u6700\u5c11\u65f6\u95f4ms 1~1000(10,R/W)",
									"51~\u8fdb\u8d27\u65f6\u6321\u8fdb\u8d27\u5149\u7535\u6700\u591a\u65f6\u95f4ms 1~10000(1000,R/W)",
									"52~\u88c5\u5230\u8d27\u540e\u5ef6\u65f6Nms\u518d\u79fb\u52a8 10~5000(10,R/W)",
									"53~\u4e0a\u4e0b\u7535\u673a\u6700\u5927\u7535\u6d41 100~7000(5000,R/W)",
									"54~\u4e0a\u4e0b\u7535\u673a\u6700\u5c0f\u7535\u6d41 5~200(50,R/W)",
									"55~\u4e0a\u4e0b\u7535\u673a\u6700\u5927\u9a71\u52a8\u529b 10~100(100,R/W)",
									"56~\u5377\u5e18\u7535\u673a\u6700\u5927\u7535\u6d41 100~3300(2500,R/W)",
									"57~\u5377\u5e18\u7535\u673a\u6700\u5c0f\u7535\u6d41 5~200(50,R/W)",
									"58~\u5377\u5e18\u7535\u673a\u6700\u5927\u9a71\u52a8\u529b 10~100(100,R/W)",
									"59~\u63a8\u51fa\u7535\u673a\u6700\u5927\u7535\u6d41ma 100~3300(2000,R/W)",
									"60~\u63a8\u51fa\u7535\u673a\u6700\u5c0f\u7535\u6d41ma 5~200(50,R/W)",
									"61~\u63a8\u51fa\u7535\u673a\u6700\u5927\u9a71\u52a8\u529b% 10~100(100,R/W)",
									"62~\u8d27\u7269\u79bb\u5f00\u5e95\u90e8\u5149\u7535\u540e\u591a\u957f\u65f6\u95f4\u5173\u95e8(\u82e5\u8d27\u6ca1\u843d\u5e95,\u5219\u6b64\u65f6\u95f4\u8981\u52a0\u957f)S% 1~255(5,R/W)",
									"63~\u53d6\u8d27\u95e8\u7535\u673a\u5f00\u95e8\u6700\u5927\u7535\u6d41 100~5000(2500,R/W)",
									"64~\u7b2c1\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"65~\u7b2c2\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"66~\u7b2c3\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"67~\u7b2c4\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"68~\u7b2c5\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"69~\u7b2c6\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"70~\u7b2c7\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"71~\u7b2c8\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"72~\u7b2c9\u5c42\u53f3\u8fb9\u8d27\u9053\u662f0\u5f39\u7c27 1\uff1a\u76ae\u5e26 0~1(0,R/W)",
									"73~\u8d27\u9053\u6fc0\u5149\u6321\u7247\u6b65\u6570 1\u4e2a\u5b54+\u4e24\u4e2a\u9694\uff0c\u8d27\u9053\u9694\u677f\u6263\u6b65\u6570\u503c\uff0c\u4e0e\u9f7f\u8f6e\u901f\u6bd4\u6709\u5173 0~32767(176,R/W)",
									"74~\u5de6\u6fc0\u5149\u6d4b\u8dddX\u504f\u79fb 0~32767(0,R/W)",
									"75~\u5de6\u6fc0\u5149\u6d4b\u8dddY\u504f\u79fb 0~32767(0,R/W)",
									"76~\u53f3\u6fc0\u5149\u6d4b\u8dddX\u504f\u79fb,\u76f8\u5bf9\u5b9a\u4f4d\u6fc0\u5149 0~32767(0,R/W)",
									"77~\u53f3\u6fc0\u5149\u6d4b\u8dddY\u504f\u79fb 0~1(0,R/W)",
									"78~\u6d4b\u8ddd\u6fc0\u5149\u5224\u65ad\u6807\u51c6\u503c 0~32767(0,R/W)",
									"79~18\u5217\u53f3\u6fc0\u5149X\u65b9\u504f\u79fb 0~32767(0,R/W)",
									"81~19\u5217\u53f3\u6fc0\u5149X\u65b9\u504f\u79fb 0~32767(0,R/W)",
									"82~20\u5217\u53f3\u6fc0\u5149X\u65b9\u504f\u79fb 0~32767(0,R/W)",
									"83~\u5377\u8d27\u7535\u6700\u5927\u5377\u8d27\u65f6\u95f4 5~120(12,R/W)",
									"84~\u5b66\u4e60\u5c42\u9ad8\u65f6\u7acb\u67f1\u5b54\u4e0e\u8d27\u9053\u5c49\u5b50\u5b54\u5dee\u8ddd 0~3000(24,R/W)",
									"85~\u53cc\u67dc\u53f3\u7b2c1\u5c42\u9ad8\u5ea6 5~20000(11350,R/W)",
									"86~\u53cc\u67dc\u53f3\u7b2c2\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"87~\u53cc\u67dc\u53f3\u7b2c3\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"88~\u53cc\u67dc\u53f3\u7b2c4\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"89~\u53cc\u67dc\u53f3\u7b2c5\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"90~\u53cc\u67dc\u53f3\u7b2c6\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"91~\u53cc\u67dc\u53f3\u7b2c7\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"92~\u53cc\u67dc\u53f3\u7b2c8\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"93~\u53cc\u67dc\u53f3\u7b2c9\u5c42\u9ad8\u5ea6  5~20000(20,R/W)",
									"94~\u53cc\u67dc\u53f3\u5c42\u6570 1~9(2,R/W)",
									"95~\u9ed8\u8ba4\u970d\u5c14\u503c 1000~3000(2100,R/W)",
									"96~\u5c42\u9ad8\u5b66\u4e60\u5de6\u57fa\u51c6X\u6b65\u6570 1000~31000(3000,R/W)",
									"97~\u5c42\u9ad8\u5b66\u4e60\u53f3\u57fa\u51c6X\u6b65\u6570\uff08\u540c\u65f6\u5177\u5907\u5c42\u5185\u5b66\u4e60\u5de6\u53f3\u5206\u754c\u529f\u80fd\uff09 1000~31000(5000,R/W)",
									"128~\u5f53\u524d\u6e29\u5ea6(,R)", "129~\u67e5\u8be2\u5404\u79cd\u72b6\u6001(,R)",
									"130~\u6e29\u63a7\u6a21\u5f0f(,R)", "131~\u5f53\u524dX\u4f4d\u7f6e(,R)",
									"132~\u5f53\u524dY\u4f4d\u7f6e(,R)", "132~\u5f53\u524dY\u4f4d\u7f6e(,R)",
									"133~\u5f53\u524d\u5de6\u4fa7\u6fc0\u5149\u8ddd\u79bb",
									"134~\u5f53\u524d\u53f3\u4fa7\u6fc0\u5149\u8ddd\u79bb(,R)",
									"134~\u5f53\u524d\u970d\u5c14\u503c(,R)"
							};
							// A zero-length action array, not null. A list built from it shows no
							// actions, and whatever an earlier call stored here is replaced.
							LIFT_FLOOR_DATA_STAND = new String[0];
							// The same three read-only status entries, 2, 4 and 5, as the 2564
							// case.
							LIFT_QUERY_WORK_STATUS_STAND = new String[] {
									"2~机器全部有效货道情况(R)",
									"4~电机板版本(R)",
									"5~篮子板版本(R)",
							};
						} else if (nModul == 2049) {
							// Escaped labels for 2049, numbered 1 to 44, 49 to 53 and 61 to 70.
							// Entries up to 53 end with R/W tails and entries from 61 end with R.
							// Entries 62 to 70 have a second tilde right after the number, so
							// splitting on the tilde gives them one more field than the other
							// entries.
							LIFT_QUERY_PARAM_STAND = new String[] {
									"1~\u4e3b\u67dc\u7b2c1\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"2~\u4e3b\u67dc\u7b2c2\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"3~\u4e3b\u67dc\u7b2c3\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"4~\u4e3b\u67dc\u7b2c4\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"5~\u4e3b\u67dc\u7b2c5\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"6~\u4e3b\u67dc\u7b2c6\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"7~\u4e3b\u67dc\u7b2c7\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"8~\u4e3b\u67dc\u7b2c8\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"9~\u4e3b\u67dc\u7b2c9\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"10~\u4e3b\u67dc\u6700\u9ad8\u5c42\u9ad8\u9ad8\u5ea6 5~20000(10,R/W)",
									"11~\u526f\u67dc\u7b2c1\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"12~\u526f\u67dc\u7b2c2\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"13~\u526f\u67dc\u7b2c3\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"14~\u526f\u67dc\u7b2c4\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"15~\u526f\u67dc\u7b2c5\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"16~\u526f\u67dc\u7b2c6\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"17~\u526f\u67dc\u7b2c7\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"18~\u526f\u67dc\u7b2c8\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"19~\u526f\u67dc\u7b2c9\u5c42\u9ad8\u5ea6 5~20000(10,R/W)",
									"20~\u526f\u67dc\u6700\u9ad8\u5c42\u9ad8\u9ad8\u5ea6 5~20000(10,R/W)",
									"21~\u5347\u964d\u7535\u673a\u6700\u5c0f\u7535\u6d41\uff08MA\uff09 0~2000(50,R/W)",
									"22~\u5347\u964d\u7535\u673a\u6700\u5927\u7535\u6d41\uff08MA\uff09  0~8000(2000,R/W)",
									"23~\u5347\u964d\u7535\u673a\u6700\u5927\u7535\u538b  0~100(100,R/W)",
									"24~\u5347\u964d\u7535\u673a\u505c\u673a\u4e0a\u9876\u529b\u91cf  0~20(2,R/W)",
									"25~\u5347\u964d\u7535\u673aKP  0~1000(10,R/W)",
									"26~\u5347\u964d\u7535\u673aKI  0~1000(20,R/W)",
									"27~\u5347\u964d\u7535\u673aKD  0~1000(80,R/W)",
									"28~\u5347\u964d\u7535\u673a\u51cf\u901f\u7cfb\u6570 0~1000(20,R/W)",
									"29~\u4fa7\u95e8\u7535\u673a\u6700\u5c0f\u7535\u6d41  0~2000(50,R/W)",
									"30~\u4fa7\u95e8\u7535\u673a\u6700\u5927\u7535\u6d41  0~8000(2000,R/W)",
									"31~\u4fa7\u95e8\u7535\u673a\u6700\u5927\u7535\u538b   0~100(100,R/W)",
									"32~\u4f20\u9001\u5e26\u7535\u673a\u6700\u5c0f\u7535\u6d41  0~2000(50,R/W)",
									"33~\u4f20\u9001\u5e26\u7535\u673a\u6700\u5927\u7535\u6d41  0~8000(2000,R/W)",
									"34~\u4f20\u9001\u5e26\u7535\u673a\u6700\u5927\u7535\u538b  0~100(100,R/W)",
									"35~\u4f20\u9001\u5e26\u7535\u673a\u5355\u8d27\u9053\u9760\u4e2d\u8fd0\u884c\u65f6\u95f4\uff08MS\uff09  0~1000(500,R/W)",
									"36~\u4f20\u9001\u5e26\u7535\u673a\u6700\u5927\u8fd0\u884c\u65f6\u95f4\uff08MS\uff09  100~30000(6000,R/W)",
									"37~\u53d6\u8d27\u53e3\u95e8\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~2000(50,R/W)",
									"38~\u53d6\u8d27\u53e3\u95e8\u7535\u673a\u6700\u5927\u7535\u6d41 0~8000(2000,R/W)",
									"39~\u53d6\u8d27\u53e3\u95e8\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100,R/W)",
									"40~\u51fa\u8d27\u53e3\u5149\u68c0\u68c0\u6d4b\u65f6\u95f4\uff08MS\uff09 0~5000(500,R/W)",
									"41~\u8bbe\u7f6e\u5355\u884c\u6700\u5927\u8d27\u9053\u53f7 0~12(10,R/W)",
									"42~\u8bbe\u7f6e\u662f\u5426\u6709\u526f\u67dc 0~1(1,R/W)",
									"43~\u8bbe\u7f6e\u51fa\u8d27\u53e3\u5149\u68c0\u6700\u5927\u5f3a\u5ea6 0~10000(0,R/W)",
									"44~\u8bbe\u7f6e\u4f20\u9001\u5e26\u5149\u68c0\u6700\u5927\u5f3a\u5ea6 0~10000(0,R/W)",
									"49~\u95e8\u63a7\u5f00\u5173\u4f7f\u80fd 0~1(0,R/W)",
									"50~\u6389\u8d27\u5173\u68c0\u4f7f\u80fd 0~1(0,R/W)",
									"51~\u53d6\u7269\u53e3\u95e8\u7b49\u5f85\u53d6\u8d27\u65f6\u95f4S 0~36000(0,R/W)",
									"52~\u53d6\u7269\u6321\u4f4f\u5149\u68c0\u6700\u5927\u65f6\u95f4MS 1~100(50,R/W)",
									"53~\u5347\u964d\u5728\u51fa\u8d27\u53e3\u4e0a\u4e0b\u6b65\u6570 0~1000(200,R/W)",
									"61~\u4e3b\u67dc\u548c\u526f\u67dc\u6e29\u5ea6\u503c -50~100(0,R)",
									"62~~\u95e8\u63a7\u5f00\u5173\u72b6\u6001 0~1(0,R)",
									"63~~\u4e3b\u67dc\u8d27\u9053\u5149\u68c0\u6321\u4f4f\u60c5\u51b5 0~1(0,R)",
									"64~~\u4e3b\u67dc\u4f20\u9001\u5e26\u51fa\u8d27\u53e3\u5149\u68c0\u6321\u4f4f\u60c5\u51b5 0~1(0,R)",
									"65~~\u526f\u67dc\u8d27\u9053\u5149\u68c0\u6321\u4f4f\u60c5\u51b5 0~1(0,R)",
									"66~~\u526f\u67dc\u4f20\u9001\u5e26\u51fa\u8d27\u53e3\u5149\u68c0\u6321\u4f4f\u60c5\u51b5 0~1(0,R)",
									"67~~\u4e3b\u67dc\u5347\u964d\u5e73\u53f0\u5149\u68c0\u63a5\u6536\u6536\u7ba1\u7535\u5e73\u60c5\u51b5\uff0c\u9ad88\u4f4d\u4e3a\u51fa\u8d27\u53e3\u5149\u68c0\uff0c\u4f4e8\u4f4d\u4e3a\u4f20\u9001\u5e26\u5149\u68c0 0~65536(0,R)",
									"68~~\u526f\u67dc\u5347\u964d\u5e73\u53f0\u5149\u68c0\u63a5\u6536\u6536\u7ba1\u7535\u5e73\u60c5\u51b5\uff0c\u9ad88\u4f4d\u4e3a\u51fa\u8d27\u53e3\u5149\u68c0\uff0c\u4f4e8\u4f4d\u4e3a\u4f20\u9001\u5e26\u5149\u68c0 0~65536(0,R)",
									"69~~\u9632\u5939\u624b\u5149\u68c0\u6321\u4f4f\u60c5\u51b5 0~1(0,R)",
									"70~~\u53d6\u7269\u53e3\u5149\u68c0\u6321\u4f4f\u60c5\u51b5 0~1(0,R)"
							};
							// Numbers 0 to 50 each name one action. After them, many entries share
							// number 51 and carry a braced argument list whose first value is 0 or
							// 1, some with a # marker. Entries 52 and 53 close the list.
							LIFT_FLOOR_DATA_STAND = new String[] {
									"0~\u4e3b\u67dc\u5347\u964d\u56de\u539f\u70b9",
									"1~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c1\u5c42",
									"2~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c2\u5c42",
									"3~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c3\u5c42",
									"4~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c4\u5c42",
									"5~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c5\u5c42",
									"6~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c6\u5c42",
									"7~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c7\u5c42",
									"8~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c8\u5c42",
									"9~\u4e3b\u67dc\u5347\u964d\u8dd1\u5230\u7b2c9\u5c42",
									"10~\u526f\u67dc\u5347\u964d\u56de\u539f\u70b9",
									"11~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c1\u5c42",
									"12~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c2\u5c42",
									"13~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c3\u5c42",
									"14~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c4\u5c42",
									"15~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c5\u5c42",
									"16~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c6\u5c42",
									"17~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c7\u5c42",
									"18~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c8\u5c42",
									"19~\u526f\u67dc\u5347\u964d\u8dd1\u5230\u7b2c9\u5c42",
									"20~\u5173\u95ed\u4e3b\u67dc\u4fa7\u95e8",
									"21~\u6253\u5f00\u4e3b\u67dc\u4fa7\u95e8",
									"22~\u5173\u95ed\u526f\u67dc\u4fa7\u95e8",
									"23~\u6253\u5f00\u526f\u67dc\u4fa7\u95e8",
									"24~\u4e0d\u9632\u624b\u5173\u95ed\u53d6\u8d27\u53e3\u95e8",
									"25~\u9632\u624b\u5173\u95ed\u53d6\u8d27\u53e3\u95e8",
									"26~\u6253\u5f00\u53d6\u8d27\u53e3\u95e8",
									"27~\u5173\u95ed\u4e3b\u67dc\u4f20\u9001\u5e26",
									"28~\u5411\u5de6\u6253\u5f00\u4e3b\u67dc\u4f20\u9001\u5e26",
									"29~\u5411\u53f3\u6253\u5f00\u4e3b\u67dc\u4f20\u9001\u5e26",
									"30~\u5173\u95ed\u526f\u67dc\u4f20\u9001\u5e26",
									"31~\u5411\u5de6\u6253\u5f00\u526f\u67dc\u4f20\u9001\u5e26",
									"32~\u5411\u53f3\u6253\u5f00\u526f\u67dc\u4f20\u9001\u5e26",
									"33~\u4e3b\u67dc\u4f20\u9001\u5e26\u6296\u8d27",
									"34~\u526f\u67dc\u4f20\u9001\u5e26\u6296\u8d27",
									"35~\u5173\u95ed\u4e3b\u67dc\u4f20\u9001\u5e26LED\u706f",
									"36~\u6253\u5f00\u4e3b\u67dc\u4f20\u9001\u5e26LED\u706f",
									"37~\u5173\u95ed\u526f\u67dc\u4f20\u9001\u5e26LED\u706f",
									"38~\u6253\u5f00\u526f\u67dc\u4f20\u9001\u5e26LED\u706f",
									"39~\u5173\u95ed\u53d6\u8d27\u53e3\u706f\u5149",
									"40~\u6253\u5f00\u53d6\u8d27\u53e3\u706f\u5149",
									"41~\u5173\u95ed\u4e3b\u67dc\u51fa\u8d27\u53e3\u5149\u68c0",
									"42~\u6253\u5f00\u4e3b\u67dc\u51fa\u8d27\u53e3\u5149\u68c0",
									"43~\u5173\u95ed\u4e3b\u67dc\u4f20\u9001\u5e26\u5149\u68c0",
									"44~\u6253\u5f00\u4e3b\u67dc\u4f20\u9001\u5e26\u5149\u68c0",
									"45~\u5173\u95ed\u526f\u67dc\u51fa\u8d27\u53e3\u5149\u68c0",
									"46~\u6253\u5f00\u526f\u67dc\u51fa\u8d27\u53e3\u5149\u68c0",
									"47~\u5173\u95ed\u526f\u67dc\u4f20\u9001\u5e26\u5149\u68c0",
									"48~\u6253\u5f00\u526f\u67dc\u4f20\u9001\u5e26\u5149\u68c0",
									"49~\u5173\u95ed\u9632\u5939\u624b\u5149\u68c0",
									"50~\u6253\u5f00\u9632\u5939\u624b\u5149\u68c0",
									"51~\u8f6c\u53d1\u4e3b\u67dc\u9a71\u52a8\u677f\u6307\u4ee4{0,#}",
									"51~\u8f6c\u53d1\u526f\u67dc\u9a71\u52a8\u677f\u6307\u4ee4{1,#}",
									"51~\u67e5\u8be2\u4e3b\u67dc\u8d27\u9053{0,#,85}",
									"51~\u67e5\u8be2\u526f\u67dc\u8d27\u9053{1,#,85}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u5355\u8d27\u9053{0,201,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u5355\u8d27\u9053{1,201,#}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u53cc\u8d27\u9053{0,202,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u53cc\u8d27\u9053{1,202,#}",
									"51~\u4e3b\u67dc\u5168\u90e8\u8bbe\u7f6e\u4e3a\u5355\u8d27\u9053{0,203,85}",
									"51~\u526f\u67dc\u5168\u90e8\u8bbe\u7f6e\u4e3a\u5355\u8d27\u9053{1,203,85}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u5f39\u7c27\u8d27\u9053 \u8d27\u9053\u53f7\u586b1-80 {0,116,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u5f39\u7c27\u8d27\u9053 \u8d27\u9053\u53f7\u586b1-80 {1,116,#}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u76ae\u5e26\u8d27\u9053 \u8d27\u9053\u53f7\u586b1-80 {0,104,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u76ae\u5e26\u8d27\u9053 \u8d27\u9053\u53f7\u586b1-80 {1,104,#}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u4f7f\u7528\u6e29\u5ea6\u63a7\u5236{0,204,1}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u4f7f\u7528\u6e29\u5ea6\u63a7\u5236{1,204,1}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u4e0d\u4f7f\u7528\u6e29\u5ea6\u63a7\u5236{0,204,0}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u4e0d\u4f7f\u7528\u6e29\u5ea6\u63a7\u5236{1,204,0}",
									"51~\u4e3b\u67dc\u52a0\u70ed{0,205,0}", "51~\u4e3b\u67dc\u5236\u51b7{0,205,1}",
									"51~\u526f\u67dc\u52a0\u70ed{1,205,0}", "51~\u526f\u67dc\u5236\u51b7{1,205,1}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u76ee\u6807\u6e29\u5ea6{0,206,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u76ee\u6807\u6e29\u5ea6{1,206,#}",
									"51~\u5173\u95ed\u4e3b\u67dc\u73bb\u7483\u52a0\u70ed{0,212,0}",
									"51~\u5173\u95ed\u526f\u67dc\u73bb\u7483\u52a0\u70ed{1,212,0}",
									"51~\u6253\u5f00\u4e3b\u67dc\u73bb\u7483\u52a0\u70ed{0,212,1}",
									"51~\u6253\u5f00\u526f\u67dc\u73bb\u7483\u52a0\u70ed{1,212,1}",
									"51~\u8bfb\u53d6\u4e3b\u67dc\u673a\u67dc\u5185\u6e29\u5ea6{0,220,85}",
									"51~\u8bfb\u53d6\u526f\u67dc\u673a\u67dc\u5185\u6e29\u5ea6{1,220,85}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u538b\u7f29\u673a\u5316\u971c\u65f6\u95f4(\u5206\u949f){0,209,#}",
									"51~\u8bbe\u7f6e\u4e3b\u67dc\u538b\u7f29\u673a\u5de5\u4f5c\u65f6\u95f4(\u5206\u949f){0,210,#}",
									"51~ \u8bbe\u7f6e\u4e3b\u67dc\u505c\u673a\u65f6\u95f4(\u5206\u949f){0,211,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u538b\u7f29\u673a\u5316\u971c\u65f6\u95f4(\u5206\u949f){1,209,#}",
									"51~\u8bbe\u7f6e\u526f\u67dc\u538b\u7f29\u673a\u5de5\u4f5c\u65f6\u95f4(\u5206\u949f){1,210,#}",
									"51~ \u8bbe\u7f6e\u526f\u67dc\u505c\u673a\u65f6\u95f4(\u5206\u949f){1,211,#}",
									"51~\u4e3b\u67dc\u5f00\u706f{0,221,170}", "51~\u526f\u67dc\u5f00\u706f{1,221,170}",
									"51~\u4e3b\u67dc\u5173\u706f{0,221,85}", "51~\u526f\u67dc\u5173\u706f{1,221,85}",
									"51~\u8bfb\u53d6\u95e8\u5f00\u5173\u72b6\u6001{0,223,85}",
									"52~\u626b\u63cf\u7535\u673a\u662f\u5426\u5b58\u5728",
									"53~\u8d2d\u4e70\u53d6\u8d27\u8d85\u65f6\u540e\u6253\u5f00\u53d6\u8d27\u53e3\u95e8"
							};
							// Five status entries numbered 2 and 4 to 7. The last has no (R) tail,
							// unlike the other four.
							LIFT_QUERY_WORK_STATUS_STAND = new String[] {
									"2~\u673a\u5668\u5168\u90e8\u6709\u6548\u8d27\u9053\u60c5\u51b5(R)",
									"4~\u7535\u673a\u677f\u7248\u672c(R)",
									"5~\u4e3b\u67dc\u4f20\u9001\u5e26\u5149\u68c0\u677f\u7248\u672c\u53f7(R)",
									"6~\u526f\u67dc\u4f20\u9001\u5e26\u5149\u68c0\u677f\u7248\u672c\u53f7(R)",
									"7~\u53d6\u8d27\u95e8\u5149\u68c0\u7248\u672c\u53f7"
							};
						} else {
							// Generic list for any other nModul in this branch. It holds settable
							// parameters 2, 3 and 5 to 19 with ranges and (default,R/W) tails, and
							// write commands 200 to 206 marked (W). Several of those repeat a
							// number with different braced arguments, such as 203~{0,0} and
							// 203~{0,1}. It ends with read-only queries 220, 222 and 223.
							LIFT_QUERY_PARAM_STAND = new String[] {
									"2~2/3线模式 0:2线(电流)  1:3线 0~1(1,R/W)",
									"3~单层最大货道数 10~12(10,R/W)",
									"5~目标温度 -20~60(-10,R/W)",
									"6~温控差 1~12(2,R/W)",
									"7~化霜 5~100(10,R/W)",
									"8~最大工作时间 20~500(60,R/W)",
									"9~关闭后风扇持续工作时间 10~500(20,R/W)",
									"10~模式  0关 1：制冷 2:加热 0~2(1,R/W)",
									"11~运行中压缩机保护时间单位秒 30~1800(30,R/W)",
									"12~开/关灯 0~1(1,R/W)",
									"13~玻璃加热 0:关 1:开 0~1(0,R/W)",
									"14~单电机过流(单位ma) 50~2000(300,R/W)",
									"15~双电机过流 50~2000(500,R/W)",

									"16~弹簧半圈时间 50~2000(900,R/W)",
									"17~弹簧整圈时间 50~30000(4000,R/W)",
									"18~皮带出一次货最大时间 50~30000(4000,R/W)",
									"19~二线电机过缺口电流值ma,若多转将值调大，若少转将值调小 1~2000(19,R/W)",

									"200~{#}合并X货道为双货道(W)",
									"201~{#}拆分X货道为单货道(W)",
									"202~全部设置为单货道(W)",
									"203~{0,0}设置全部单货道为弹簧(W)",
									"203~{0,1}设置全部单货道为皮带(W)",
									"204~{0,0}设置全部双货道为弹簧(W)",
									"204~{0,1}设置全部双货道为皮带(W)",
									"205~{#,0}设置X货道为弹簧(W)",
									"205~{#,1}设置X货道为皮带(W)",
									"206~{0}设置所有货道为弹簧(W)",
									"206~{1}设置所有货道为皮带(W)",
									"220~查询实时温度、门控开关状态(R)",
									"222~查询货道X是否存在(R)",
									"223~流逝时间，即驱动板复位后工作时间ms(R)",
							};
							// Four actions, numbered 1, 2, 9 and 10.
							LIFT_FLOOR_DATA_STAND = new String[] {
									"1~所有货道转一遍 ",
									"2~执行查询所有货道动作",
									"9~重启",
									"10~装载默认参数",
							};
							// A single read-only status entry, number 1.
							LIFT_QUERY_WORK_STATUS_STAND = new String[] { 		
									"1~机器全部有效货道情况(R)",
							};
						}
					} else {
						// Labels for nModul 2304, 2306 and 2320, numbered 1 to 18, 20 to 27, 30 to
						// 39, 200 and 201. A dash sits inside the parentheses where no default is
						// given, as in 1~...(-,R).
						LIFT_QUERY_PARAM_STAND = new String[] {
								"1~锁芯的实际状态：0-关锁;1-开锁;2-故障 0~1(-,R)",
								"2~化霜是否停机 0-停止压缩机;1-开启压缩机;2-压缩机启动停止与化霜无关 0~2(-,R/W)",
								"3~化霜停压缩机时间 分钟 0~10(5,R)",
								"4~强制化霜计数 0-不计数; 0~48(0,R/W)",
								"5~化霜启动蒸发器延时时间 0~60(10,R/W)",
								"6~化霜停止温度 分钟 0~60(40,R/W)",
								"7~工作模式 0-常温;1-制冷;2-制热 0~1(0,R/W)",
								"8~查询与设置温度 -20~100(10,R/W)",
								"9~制冷模式,压缩机单次最长工作时间 10~255(120,R/W)",
								"10~制冷模式,压缩机化霜时间 10~255(20,R/W)",
								"11~风扇1 0-关闭;1-打开 0~1(0,R)",
								"12~风扇2 0-关闭;1-打开 0~1(0,R)",
								"13~层1重量 0~65000(-,R)",
								"14~层2重量 0~65000(-,R)",
								"15~层3重量 0~65000(-,R)",
								"16~层4重量 0~65000(-,R)",
								"17~层5重量 0~65000(-,R)",
								"18~层6重量 0~65000(-,R)",
								"20~断电后，电池继续给锁供电的时间1~10分钟 1~10(10,R/W)",
								"21~自动关锁时间1~300秒 1~300(10,R/W)",
								"22~锁类型 0~255，0：0秒锁，1：5秒锁(0,R/W)",
								"23~上电延时启动时间 0~32000 单位：秒(15,R/W)",
								"24~上电后未原则通讯时间 0~32000 单位：分钟(20,R/W)",
								"25~照明灯亮度等级设置 0~100 0：灭灯 100：全亮(60,R/W)",
								"26~蒸发器风扇抖动时间 0~3600 单位：毫秒(100,R/W)",
								"27~门类型 0~10 1：单柜，2：双柜(1,R/W)",
								"30~传感器1数据(-,R)",
								"31~传感器2数据(-,R)",
								"32~传感器3数据(-,R)",
								"33~传感器4数据(-,R)",
								"34~传感器5数据(-,R)",
								"35~传感器6数据(-,R)",
								"36~传感器7数据(-,R)",
								"37~传感器8数据(-,R)",
								"38~传感器9数据(-,R)",
								"39~传感器10数据(-,R)",
								"200~设置驱动板是否重启安卓0不重启，1重启(-,R)",
								"201~设置安卓板多久不发查询门磁温度的查询就重启安卓 120s 0~3600(-,R)",
						};
						// Thirty actions. From 11 onward, each number is followed by a braced
						// argument. Several numbers repeat with different arguments, for example
						// 17 with arguments 0 to 6 and 20 with three entries.
						LIFT_FLOOR_DATA_STAND = new String[] {
								"0~{#}转发驱动板指令",
								"8~执行查询所有货道的命令",
								"9~重启",
								"10~装载默认参数",
								"11~{1}锁开",
								"11~{2}锁开2",
								"12~{0}LED关",
								"12~{1}LED开",
								"13~{0}玻璃加热关",
								"13~{1}玻璃加热开",
								"14~{0}关紫外灯",
								"14~{1}开紫外灯",
								"15~{0}关风扇1",
								"15~{1}开风扇1",
								"16~{0}关风扇2",
								"16~{1}开风扇2",
								"17~{0}层重量清零所有层",
								"17~{1}层重量清零第1层",
								"17~{2}层重量清零第2层",
								"17~{3}层重量清零第3层",
								"17~{4}层重量清零第4层",
								"17~{5}层重量清零第5层",
								"17~{6}层重量清零第6层",
								"18~{0}USB供电控制 关",
								"18~{1}USB供电控制开",
								"19~{0}安卓供电控制 关",
								"19~{1}安卓供电控制 开",
								"20~{0}强制开关锁 关锁",
								"20~{1}强制开关锁 开锁",
								"20~{1}手动化霜（冷冻模式有效） 开始化霜",
						};
						// Three status queries: number 1, plus 50 and 51, which carry no access
						// tail.
						LIFT_QUERY_WORK_STATUS_STAND = new String[] {
								"1~机器全部有效货道情况(R)",
								"50~重力柜查询设备信息及重力值",
								"51~重力柜查询设备信息及连续重力值"
						};
					}
				} else {
					// nModul 1536 or 1537. The escaped labels are numbered 1 to 5, 7 and 9 to 102,
					// so 6 and 8 have no entry. Like 2562, this case does not assign
					// LIFT_QUERY_WORK_STATUS_STAND.
					LIFT_QUERY_PARAM_STAND = new String[] {
							"1~\u9505\u7089\u6e29\u5ea6\uff08\u5355\u4f4d0.1\u2103\uff09",
							"2~\u7bb1\u95e8\u72b6\u6001\u548c\u4e2d\u8f6c\u6c34\u7bb1\u72b6\u6001",
							"3~\u843d\u676f\u56681\u72b6\u6001\u548c\u843d\u676f\u56682\u72b6\u6001",
							"4~\u843d\u676f\u56683\u72b6\u6001\u548c\u843d\u676f\u56684\u72b6\u6001",
							"5~\u843d\u676f\u56685\u72b6\u6001\u548c\u843d\u676f\u56686\u72b6\u6001",
							"7~\u843d\u676f\u56687\u72b6\u6001\u548c\u843d\u676f\u56688\u72b6\u6001", "9~", "10~",
							"11~", "12~", "13~", "14~", "15~", "16~", "17~", "18~", "19~",
							"20~1\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u9ad8",
							"21~1\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u4f4e",
							"22~2\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u9ad8",
							"23~2\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u4f4e",
							"24~3\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u9ad8",
							"25~3\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u4f4e",
							"26~4\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u9ad8",
							"27~4\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u4f4e",
							"28~5\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u9ad8",
							"29~5\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u4f4e",
							"30~6\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u9ad8",
							"31~6\u53f7\u6599\u76d2\u96f6\u70b9\u79f0\u91cd\u4f4e",
							"32~1\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8",
							"33~1\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e",
							"34~2\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8",
							"35~2\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e",
							"36~3\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8",
							"37~3\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e",
							"38~4\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8",
							"39~4\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e",
							"40~5\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8",
							"41~5\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e",
							"42~6\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8",
							"43~6\u53f7\u6599\u76d2\u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e",
							"44~1\u53f7\u6599\u76d2 \u781d\u7801\u503c", "45~2\u53f7\u6599\u76d2 \u781d\u7801\u503c",
							"46~3\u53f7\u6599\u76d2 \u781d\u7801\u503c", "47~4\u53f7\u6599\u76d2 \u781d\u7801\u503c",
							"48~5\u53f7\u6599\u76d2 \u781d\u7801\u503c", "49~6\u53f7\u6599\u76d2 \u781d\u7801\u503c",
							"50~1\u53f7\u6599\u76d2 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"51~2\u53f7\u6599\u76d2 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"52~3\u53f7\u6599\u76d2 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"53~4\u53f7\u6599\u76d2 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"54~5\u53f7\u6599\u76d2 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"55~6\u53f7\u6599\u76d2 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"56~\u5496\u5561\u8c46 \u79f0\u91cd\u96f6\u70b9\u503c\u9ad8\u4f4d2\u5b57\u8282",
							"57~\u5496\u5561\u8c46 \u79f0\u91cd\u96f6\u70b9\u503c\u4f4e\u5b572\u5b57\u8282",
							"58~\u5496\u5561\u8c46 \u79f0\u91cd\u91cf\u7a0b\u503c\u9ad8\u4f4d2\u5b57\u8282",
							"59~\u5496\u5561\u8c46 \u79f0\u91cd\u91cf\u7a0b\u503c\u4f4e\u5b572\u5b57\u8282",
							"60~\u5496\u5561\u8c46 \u5b9e\u65f6\u91cd\u91cf\u503c(2\u5b57\u8282)",
							"61~1\u53f7\u6599\u76d2\u51fa\u6599\u6807\u51c6\u503c\uff08\u4e0b\u843d1g\u7c89\u6599\u8f6c\u52a8\u65f6\u95f4\u7cfb\u6570\uff09",
							"62~2\u53f7\u6599\u76d2\u51fa\u6599\u6807\u51c6\u503c\uff08\u4e0b\u843d1g\u7c89\u6599\u8f6c\u52a8\u65f6\u95f4\u7cfb\u6570\uff09",
							"63~3\u53f7\u6599\u76d2\u51fa\u6599\u6807\u51c6\u503c\uff08\u4e0b\u843d1g\u7c89\u6599\u8f6c\u52a8\u65f6\u95f4\u7cfb\u6570\uff09",
							"64~4\u53f7\u6599\u76d2\u51fa\u6599\u6807\u51c6\u503c\uff08\u4e0b\u843d1g\u7c89\u6599\u8f6c\u52a8\u65f6\u95f4\u7cfb\u6570\uff09",
							"65~5\u53f7\u6599\u76d2\u51fa\u6599\u6807\u51c6\u503c\uff08\u4e0b\u843d1g\u7c89\u6599\u8f6c\u52a8\u65f6\u95f4\u7cfb\u6570\uff09",
							"66~6\u53f7\u6599\u76d2\u51fa\u6599\u6807\u51c6\u503c\uff08\u4e0b\u843d1g\u7c89\u6599\u8f6c\u52a8\u65f6\u95f4\u7cfb\u6570\uff09",
							"67~\u7528\u6237\u53d6\u676f\u53e3X\u503c\uff08\u6279\u91cf\u8bfb\u5199\u8d77\u59cb\u4f4d\u7f6e1\uff09",
							"68~\u7528\u6237\u53d6\u676f\u53e3Y\u503c", "69~\u51fa\u6c34\u53e3X\u503c",
							"70~\u51fa\u6c34\u53e3Y\u503c", "71~\u6405\u62cc\u5904Z\u503c",
							"72~\u6e05\u6d17\u5904Z\u503c",
							"73~\u7269\u6599\u76d21X\u503c\uff08\u6279\u91cf\u8bfb\u5199\u8d77\u59cb\u4f4d\u7f6e2\uff09",
							"74~\u7269\u6599\u76d21Y\u503c", "75~\u7269\u6599\u76d22X\u503c",
							"76~\u7269\u6599\u76d22X\u503c", "77~\u7269\u6599\u76d23X\u503c",
							"78~\u7269\u6599\u76d23Y\u503c",
							"79~\u7269\u6599\u76d24X\u503c\uff08\u6279\u91cf\u8bfb\u5199\u8d77\u59cb\u4f4d\u7f6e3\uff09",
							"80~\u7269\u6599\u76d24Y\u503c", "81~\u7269\u6599\u76d25X\u503c",
							"82~\u7269\u6599\u76d25Y\u503c", "83~\u7269\u6599\u76d26X\u503c",
							"84~\u7269\u6599\u76d26Y\u503c",
							"85~\u676f1\u4f4d\u7f6eX\u503c\uff08\u6279\u91cf\u8bfb\u5199\u8d77\u59cb\u4f4d\u7f6e4\uff09",
							"86~\u676f1\u4f4d\u7f6eY\u503c", "87~\u676f2\u4f4d\u7f6eX\u503c",
							"88~\u676f2\u4f4d\u7f6eY\u503c", "89~\u676f3\u4f4d\u7f6eX\u503c",
							"90~\u676f3\u4f4d\u7f6eY\u503c", "91~\u676f4\u4f4d\u7f6eX\u503c",
							"92~\u676f4\u4f4d\u7f6eY\u503c",
							"93~\u676f5\u4f4d\u7f6eX\u503c\uff08\u6279\u91cf\u8bfb\u5199\u8d77\u59cb\u4f4d\u7f6e5\uff09",
							"94~\u676f5\u4f4d\u7f6eY\u503c", "95~\u676f6\u4f4d\u7f6eX\u503c",
							"96~\u676f6\u4f4d\u7f6eY\u503c", "97~\u676f7\u4f4d\u7f6eX\u503c",
							"98~\u676f7\u4f4d\u7f6eY\u503c", "99~\u676f8\u4f4d\u7f6eX\u503c",
							"100~\u676f8\u4f4d\u7f6eY\u503c",
							"101~\u6405\u62cc\u5668\u6e05\u6d17\u6c34\uff0810 - 200mL\uff09",
							"102~\u7d2b\u5916\u6740\u6bd2\u65f6\u957f ( 1 - 60 \u5206\u949f)"
					};
					// A one-element action array, so its length here is 1, against 0 for nModul
					// 2573 and null before any [34] call.
					LIFT_FLOOR_DATA_STAND = new String[] {""};
				}
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(strBoardType)) {
				// First board type [14]. Sixty-two resource strings, hefan_param_0 to
				// hefan_param_61, so each index equals its resource suffix.
				LIFT_QUERY_PARAM_HEFAN = new String[] {		
						mContext.getString(R.string.background_hefan_param_0),
						mContext.getString(R.string.background_hefan_param_1),
						mContext.getString(R.string.background_hefan_param_2),
						mContext.getString(R.string.background_hefan_param_3),
						mContext.getString(R.string.background_hefan_param_4),
						mContext.getString(R.string.background_hefan_param_5),
						mContext.getString(R.string.background_hefan_param_6),
						mContext.getString(R.string.background_hefan_param_7),
						mContext.getString(R.string.background_hefan_param_8),
						mContext.getString(R.string.background_hefan_param_9),
						
						mContext.getString(R.string.background_hefan_param_10),
						mContext.getString(R.string.background_hefan_param_11),
						mContext.getString(R.string.background_hefan_param_12),
						mContext.getString(R.string.background_hefan_param_13),
						mContext.getString(R.string.background_hefan_param_14),
						mContext.getString(R.string.background_hefan_param_15),
						mContext.getString(R.string.background_hefan_param_16),
						mContext.getString(R.string.background_hefan_param_17),
						mContext.getString(R.string.background_hefan_param_18),
						mContext.getString(R.string.background_hefan_param_19),
					
						mContext.getString(R.string.background_hefan_param_20),
						mContext.getString(R.string.background_hefan_param_21),
						mContext.getString(R.string.background_hefan_param_22),
						mContext.getString(R.string.background_hefan_param_23),
						mContext.getString(R.string.background_hefan_param_24),
						mContext.getString(R.string.background_hefan_param_25),
						mContext.getString(R.string.background_hefan_param_26),
						mContext.getString(R.string.background_hefan_param_27),
						mContext.getString(R.string.background_hefan_param_28),
						mContext.getString(R.string.background_hefan_param_29),
						
						mContext.getString(R.string.background_hefan_param_30),
						mContext.getString(R.string.background_hefan_param_31),
						mContext.getString(R.string.background_hefan_param_32),
						mContext.getString(R.string.background_hefan_param_33),
						mContext.getString(R.string.background_hefan_param_34),
						mContext.getString(R.string.background_hefan_param_35),
						mContext.getString(R.string.background_hefan_param_36),
						mContext.getString(R.string.background_hefan_param_37),
						mContext.getString(R.string.background_hefan_param_38),
						mContext.getString(R.string.background_hefan_param_39),
						
						mContext.getString(R.string.background_hefan_param_40),
						mContext.getString(R.string.background_hefan_param_41),
						mContext.getString(R.string.background_hefan_param_42),
						mContext.getString(R.string.background_hefan_param_43),
						mContext.getString(R.string.background_hefan_param_44),
						mContext.getString(R.string.background_hefan_param_45),
						mContext.getString(R.string.background_hefan_param_46),
						mContext.getString(R.string.background_hefan_param_47),
						mContext.getString(R.string.background_hefan_param_48),
						mContext.getString(R.string.background_hefan_param_49),
						
						mContext.getString(R.string.background_hefan_param_50),
						mContext.getString(R.string.background_hefan_param_51),
						mContext.getString(R.string.background_hefan_param_52),
						mContext.getString(R.string.background_hefan_param_53),
						mContext.getString(R.string.background_hefan_param_54),
						mContext.getString(R.string.background_hefan_param_55),
						mContext.getString(R.string.background_hefan_param_56),
						mContext.getString(R.string.background_hefan_param_57),
						mContext.getString(R.string.background_hefan_param_58),
						mContext.getString(R.string.background_hefan_param_59),
						
						mContext.getString(R.string.background_hefan_param_60),
						mContext.getString(R.string.background_hefan_param_61),
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[13].equals(strBoardType)) {
				// First board type [13]. Fifty-five resource strings, djs_param_0 to djs_param_54,
				// in index order.
				LIFT_QUERY_PARAM_DJS = new String[] {
						mContext.getString(R.string.background_djs_param_0),
						mContext.getString(R.string.background_djs_param_1),
						mContext.getString(R.string.background_djs_param_2),
						mContext.getString(R.string.background_djs_param_3),
						mContext.getString(R.string.background_djs_param_4),
						mContext.getString(R.string.background_djs_param_5),
						mContext.getString(R.string.background_djs_param_6),
						mContext.getString(R.string.background_djs_param_7),
						mContext.getString(R.string.background_djs_param_8),
						mContext.getString(R.string.background_djs_param_9),
						
						mContext.getString(R.string.background_djs_param_10),
						mContext.getString(R.string.background_djs_param_11),
						mContext.getString(R.string.background_djs_param_12),
						mContext.getString(R.string.background_djs_param_13),
						mContext.getString(R.string.background_djs_param_14),
						mContext.getString(R.string.background_djs_param_15),
						mContext.getString(R.string.background_djs_param_16),
						mContext.getString(R.string.background_djs_param_17),
						mContext.getString(R.string.background_djs_param_18),
						mContext.getString(R.string.background_djs_param_19),

						mContext.getString(R.string.background_djs_param_20),
						mContext.getString(R.string.background_djs_param_21),
						mContext.getString(R.string.background_djs_param_22),
						mContext.getString(R.string.background_djs_param_23),
						mContext.getString(R.string.background_djs_param_24),
						mContext.getString(R.string.background_djs_param_25),
						mContext.getString(R.string.background_djs_param_26),
						mContext.getString(R.string.background_djs_param_27),
						mContext.getString(R.string.background_djs_param_28),
						mContext.getString(R.string.background_djs_param_29),
						
						mContext.getString(R.string.background_djs_param_30),
						mContext.getString(R.string.background_djs_param_31),
						mContext.getString(R.string.background_djs_param_32),
						mContext.getString(R.string.background_djs_param_33),
						mContext.getString(R.string.background_djs_param_34),
						mContext.getString(R.string.background_djs_param_35),
						mContext.getString(R.string.background_djs_param_36),
						mContext.getString(R.string.background_djs_param_37),
						mContext.getString(R.string.background_djs_param_38),
						mContext.getString(R.string.background_djs_param_39),
						
						mContext.getString(R.string.background_djs_param_40),
						mContext.getString(R.string.background_djs_param_41),
						mContext.getString(R.string.background_djs_param_42),
						mContext.getString(R.string.background_djs_param_43),
						mContext.getString(R.string.background_djs_param_44),
						mContext.getString(R.string.background_djs_param_45),
						mContext.getString(R.string.background_djs_param_46),
						mContext.getString(R.string.background_djs_param_47),
						mContext.getString(R.string.background_djs_param_48),
						mContext.getString(R.string.background_djs_param_49),
						
						mContext.getString(R.string.background_djs_param_50),
						mContext.getString(R.string.background_djs_param_51),
						mContext.getString(R.string.background_djs_param_52),
						mContext.getString(R.string.background_djs_param_53),
						mContext.getString(R.string.background_djs_param_54),
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[17].equals(strBoardType)) {
				// First board type [17]. Seventy-three resource strings, wrd_param_0 to
				// wrd_param_72, so index equals suffix from 0 to 72.
				LIFT_QUERY_PARAM_WRSD = new String[] {
						mContext.getString(R.string.background_wrd_param_0), 
				 		mContext.getString(R.string.background_wrd_param_1), 
				 		mContext.getString(R.string.background_wrd_param_2), 
				 		mContext.getString(R.string.background_wrd_param_3), 
				 		mContext.getString(R.string.background_wrd_param_4), 
				 		mContext.getString(R.string.background_wrd_param_5),
				 		mContext.getString(R.string.background_wrd_param_6),
				 		mContext.getString(R.string.background_wrd_param_7), 
				 		mContext.getString(R.string.background_wrd_param_8), 
				 		mContext.getString(R.string.background_wrd_param_9), 
					
				 		mContext.getString(R.string.background_wrd_param_10), 
				 		mContext.getString(R.string.background_wrd_param_11), 
				 		mContext.getString(R.string.background_wrd_param_12), 
				 		mContext.getString(R.string.background_wrd_param_13), 
				 		mContext.getString(R.string.background_wrd_param_14), 
				 		mContext.getString(R.string.background_wrd_param_15),
				 		mContext.getString(R.string.background_wrd_param_16), 
				 		mContext.getString(R.string.background_wrd_param_17), 
				 		mContext.getString(R.string.background_wrd_param_18), 
				 		mContext.getString(R.string.background_wrd_param_19), 
				 		
				 		mContext.getString(R.string.background_wrd_param_20), 
				 		mContext.getString(R.string.background_wrd_param_21), 
				 		mContext.getString(R.string.background_wrd_param_22), 
				 		mContext.getString(R.string.background_wrd_param_23), 
				 		mContext.getString(R.string.background_wrd_param_24), 
				 		mContext.getString(R.string.background_wrd_param_25), 
				 		mContext.getString(R.string.background_wrd_param_26), 
				 		mContext.getString(R.string.background_wrd_param_27), 
				 		mContext.getString(R.string.background_wrd_param_28), 
				 		mContext.getString(R.string.background_wrd_param_29), 
				 		
				 		mContext.getString(R.string.background_wrd_param_30), 
				 		mContext.getString(R.string.background_wrd_param_31), 
				 		mContext.getString(R.string.background_wrd_param_32), 
				 		mContext.getString(R.string.background_wrd_param_33), 
				 		mContext.getString(R.string.background_wrd_param_34), 
				 		mContext.getString(R.string.background_wrd_param_35), 
				 		mContext.getString(R.string.background_wrd_param_36), 
				 		mContext.getString(R.string.background_wrd_param_37), 
				 		mContext.getString(R.string.background_wrd_param_38), 
				 		mContext.getString(R.string.background_wrd_param_39), 
				 		
				 		mContext.getString(R.string.background_wrd_param_40), 
				 		mContext.getString(R.string.background_wrd_param_41), 
				 		mContext.getString(R.string.background_wrd_param_42), 
				 		mContext.getString(R.string.background_wrd_param_43), 
				 		mContext.getString(R.string.background_wrd_param_44), 
				 		mContext.getString(R.string.background_wrd_param_45), 
				 		mContext.getString(R.string.background_wrd_param_46), 
				 		mContext.getString(R.string.background_wrd_param_47), 
				 		mContext.getString(R.string.background_wrd_param_48), 
				 		mContext.getString(R.string.background_wrd_param_49), 
				 		
				 		mContext.getString(R.string.background_wrd_param_50), 
				 		mContext.getString(R.string.background_wrd_param_51), 
				 		mContext.getString(R.string.background_wrd_param_52), 
				 		mContext.getString(R.string.background_wrd_param_53), 
				 		mContext.getString(R.string.background_wrd_param_54), 
				 		mContext.getString(R.string.background_wrd_param_55), 
				 		mContext.getString(R.string.background_wrd_param_56), 
				 		mContext.getString(R.string.background_wrd_param_57), 
				 		mContext.getString(R.string.background_wrd_param_58), 
				 		mContext.getString(R.string.background_wrd_param_59), 
				 		
				 		mContext.getString(R.string.background_wrd_param_60), 
				 		mContext.getString(R.string.background_wrd_param_61), 
				 		mContext.getString(R.string.background_wrd_param_62), 
				 		mContext.getString(R.string.background_wrd_param_63), 
				 		mContext.getString(R.string.background_wrd_param_64), 
				 		mContext.getString(R.string.background_wrd_param_65), 
				 		mContext.getString(R.string.background_wrd_param_66), 
				 		mContext.getString(R.string.background_wrd_param_67), 
				 		mContext.getString(R.string.background_wrd_param_68), 
				 		mContext.getString(R.string.background_wrd_param_69), 
				 		
				 		mContext.getString(R.string.background_wrd_param_70), 
				 		mContext.getString(R.string.background_wrd_param_71), 
				 		mContext.getString(R.string.background_wrd_param_72)
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[11].equals(strBoardType)) {
				// First board type [11]. Seventy-two resource strings, hb_param_0 to hb_param_71,
				// in index order.
				LIFT_QUERY_PARAM_HANBAO = new String[] {
						mContext.getString(R.string.background_hb_param_0),
						mContext.getString(R.string.background_hb_param_1),
						mContext.getString(R.string.background_hb_param_2),
						mContext.getString(R.string.background_hb_param_3),
						mContext.getString(R.string.background_hb_param_4),
						mContext.getString(R.string.background_hb_param_5),
						mContext.getString(R.string.background_hb_param_6),
						mContext.getString(R.string.background_hb_param_7),
						mContext.getString(R.string.background_hb_param_8),
						mContext.getString(R.string.background_hb_param_9),
						
						mContext.getString(R.string.background_hb_param_10), 
						mContext.getString(R.string.background_hb_param_11), 
						mContext.getString(R.string.background_hb_param_12), 
						mContext.getString(R.string.background_hb_param_13), 
						mContext.getString(R.string.background_hb_param_14), 
						mContext.getString(R.string.background_hb_param_15), 
						mContext.getString(R.string.background_hb_param_16), 
						mContext.getString(R.string.background_hb_param_17), 
						mContext.getString(R.string.background_hb_param_18), 
						mContext.getString(R.string.background_hb_param_19), 
						
						mContext.getString(R.string.background_hb_param_20), 
						mContext.getString(R.string.background_hb_param_21), 
						mContext.getString(R.string.background_hb_param_22), 
						mContext.getString(R.string.background_hb_param_23), 
						mContext.getString(R.string.background_hb_param_24), 
						mContext.getString(R.string.background_hb_param_25), 
						mContext.getString(R.string.background_hb_param_26), 
						mContext.getString(R.string.background_hb_param_27), 
						mContext.getString(R.string.background_hb_param_28), 
						mContext.getString(R.string.background_hb_param_29), 
						
						mContext.getString(R.string.background_hb_param_30), 
						mContext.getString(R.string.background_hb_param_31), 
						mContext.getString(R.string.background_hb_param_32), 
						mContext.getString(R.string.background_hb_param_33), 
						mContext.getString(R.string.background_hb_param_34), 
						mContext.getString(R.string.background_hb_param_35), 
						mContext.getString(R.string.background_hb_param_36), 
						mContext.getString(R.string.background_hb_param_37), 
						mContext.getString(R.string.background_hb_param_38), 
						mContext.getString(R.string.background_hb_param_39), 
						
						mContext.getString(R.string.background_hb_param_40), 
						mContext.getString(R.string.background_hb_param_41), 
						mContext.getString(R.string.background_hb_param_42), 
						mContext.getString(R.string.background_hb_param_43), 
						mContext.getString(R.string.background_hb_param_44), 
						mContext.getString(R.string.background_hb_param_45), 
						mContext.getString(R.string.background_hb_param_46), 
						mContext.getString(R.string.background_hb_param_47), 
						mContext.getString(R.string.background_hb_param_48), 
						mContext.getString(R.string.background_hb_param_49), 
						
						mContext.getString(R.string.background_hb_param_50), 
						mContext.getString(R.string.background_hb_param_51), 
						mContext.getString(R.string.background_hb_param_52), 
						mContext.getString(R.string.background_hb_param_53), 
						mContext.getString(R.string.background_hb_param_54), 
						mContext.getString(R.string.background_hb_param_55), 
						mContext.getString(R.string.background_hb_param_56), 
						mContext.getString(R.string.background_hb_param_57), 
						mContext.getString(R.string.background_hb_param_58), 
						mContext.getString(R.string.background_hb_param_59), 
						
						mContext.getString(R.string.background_hb_param_60), 
						mContext.getString(R.string.background_hb_param_61), 
						mContext.getString(R.string.background_hb_param_62), 
						mContext.getString(R.string.background_hb_param_63), 
						mContext.getString(R.string.background_hb_param_64), 
						mContext.getString(R.string.background_hb_param_65), 
						mContext.getString(R.string.background_hb_param_66), 
						mContext.getString(R.string.background_hb_param_67), 
						mContext.getString(R.string.background_hb_param_68), 
						mContext.getString(R.string.background_hb_param_69), 
						
						mContext.getString(R.string.background_hb_param_70), 
						mContext.getString(R.string.background_hb_param_71), 
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[16].equals(strBoardType)) {
				// First board type [16]. Fifty-two resource strings, shaob_param_0 to
				// shaob_param_51, in index order.
				LIFT_QUERY_PARAM_SHAOB = new String[] {
						mContext.getString(R.string.background_shaob_param_0), 
						mContext.getString(R.string.background_shaob_param_1), 
						mContext.getString(R.string.background_shaob_param_2), 
						mContext.getString(R.string.background_shaob_param_3), 
						mContext.getString(R.string.background_shaob_param_4), 
						mContext.getString(R.string.background_shaob_param_5), 
						mContext.getString(R.string.background_shaob_param_6), 
						mContext.getString(R.string.background_shaob_param_7), 
						mContext.getString(R.string.background_shaob_param_8), 
						mContext.getString(R.string.background_shaob_param_9), 
						
						mContext.getString(R.string.background_shaob_param_10), 
						mContext.getString(R.string.background_shaob_param_11), 
						mContext.getString(R.string.background_shaob_param_12), 
						mContext.getString(R.string.background_shaob_param_13), 
						mContext.getString(R.string.background_shaob_param_14), 
						mContext.getString(R.string.background_shaob_param_15), 
						mContext.getString(R.string.background_shaob_param_16), 
						mContext.getString(R.string.background_shaob_param_17), 
						mContext.getString(R.string.background_shaob_param_18), 
						mContext.getString(R.string.background_shaob_param_19), 
						
						mContext.getString(R.string.background_shaob_param_20), 
						mContext.getString(R.string.background_shaob_param_21), 
						mContext.getString(R.string.background_shaob_param_22), 
						mContext.getString(R.string.background_shaob_param_23), 
						mContext.getString(R.string.background_shaob_param_24), 
						mContext.getString(R.string.background_shaob_param_25), 
						mContext.getString(R.string.background_shaob_param_26), 
						mContext.getString(R.string.background_shaob_param_27), 
						mContext.getString(R.string.background_shaob_param_28), 
						mContext.getString(R.string.background_shaob_param_29), 
						
						mContext.getString(R.string.background_shaob_param_30), 
						mContext.getString(R.string.background_shaob_param_31), 
						mContext.getString(R.string.background_shaob_param_32), 
						mContext.getString(R.string.background_shaob_param_33), 
						mContext.getString(R.string.background_shaob_param_34), 
						mContext.getString(R.string.background_shaob_param_35), 
						mContext.getString(R.string.background_shaob_param_36), 
						mContext.getString(R.string.background_shaob_param_37), 
						mContext.getString(R.string.background_shaob_param_38), 
						mContext.getString(R.string.background_shaob_param_39), 
						
						mContext.getString(R.string.background_shaob_param_40), 
						mContext.getString(R.string.background_shaob_param_41), 
						mContext.getString(R.string.background_shaob_param_42), 
						mContext.getString(R.string.background_shaob_param_43), 
						mContext.getString(R.string.background_shaob_param_44), 
						mContext.getString(R.string.background_shaob_param_45), 
						mContext.getString(R.string.background_shaob_param_46), 
						mContext.getString(R.string.background_shaob_param_47), 
						mContext.getString(R.string.background_shaob_param_48), 
						mContext.getString(R.string.background_shaob_param_49), 
						
						mContext.getString(R.string.background_shaob_param_50), 
						mContext.getString(R.string.background_shaob_param_51), 
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[18].equals(strBoardType)) {
				// First board type [18]. Seventy-one resource strings, sx_param_0 to sx_param_70,
				// in index order.
				LIFT_QUERY_PARAM_SX = new String[] {
						mContext.getString(R.string.background_sx_param_0), 
						mContext.getString(R.string.background_sx_param_1), 
						mContext.getString(R.string.background_sx_param_2), 
						mContext.getString(R.string.background_sx_param_3), 
						mContext.getString(R.string.background_sx_param_4), 
						mContext.getString(R.string.background_sx_param_5), 
						mContext.getString(R.string.background_sx_param_6), 
						mContext.getString(R.string.background_sx_param_7), 
						mContext.getString(R.string.background_sx_param_8), 
						mContext.getString(R.string.background_sx_param_9), 
						
						mContext.getString(R.string.background_sx_param_10), 
						mContext.getString(R.string.background_sx_param_11), 
						mContext.getString(R.string.background_sx_param_12), 
						mContext.getString(R.string.background_sx_param_13), 
						mContext.getString(R.string.background_sx_param_14), 
						mContext.getString(R.string.background_sx_param_15), 
						mContext.getString(R.string.background_sx_param_16), 
						mContext.getString(R.string.background_sx_param_17), 
						mContext.getString(R.string.background_sx_param_18), 
						mContext.getString(R.string.background_sx_param_19), 
						
						mContext.getString(R.string.background_sx_param_20), 
						mContext.getString(R.string.background_sx_param_21), 
						mContext.getString(R.string.background_sx_param_22), 
						mContext.getString(R.string.background_sx_param_23), 
						mContext.getString(R.string.background_sx_param_24), 
						mContext.getString(R.string.background_sx_param_25), 
						mContext.getString(R.string.background_sx_param_26), 
						mContext.getString(R.string.background_sx_param_27), 
						mContext.getString(R.string.background_sx_param_28), 
						mContext.getString(R.string.background_sx_param_29), 
						
						mContext.getString(R.string.background_sx_param_30), 
						mContext.getString(R.string.background_sx_param_31), 
						mContext.getString(R.string.background_sx_param_32), 
						mContext.getString(R.string.background_sx_param_33), 
						mContext.getString(R.string.background_sx_param_34), 
						mContext.getString(R.string.background_sx_param_35), 
						mContext.getString(R.string.background_sx_param_36), 
						mContext.getString(R.string.background_sx_param_37), 
						mContext.getString(R.string.background_sx_param_38), 
						mContext.getString(R.string.background_sx_param_39), 
						
						mContext.getString(R.string.background_sx_param_40), 
						mContext.getString(R.string.background_sx_param_41), 
						mContext.getString(R.string.background_sx_param_42), 
						mContext.getString(R.string.background_sx_param_43), 
						mContext.getString(R.string.background_sx_param_44), 
						mContext.getString(R.string.background_sx_param_45), 
						mContext.getString(R.string.background_sx_param_46), 
						mContext.getString(R.string.background_sx_param_47), 
						mContext.getString(R.string.background_sx_param_48), 
						mContext.getString(R.string.background_sx_param_49), 
						
						mContext.getString(R.string.background_sx_param_50), 
						mContext.getString(R.string.background_sx_param_51), 
						mContext.getString(R.string.background_sx_param_52), 
						mContext.getString(R.string.background_sx_param_53), 
						mContext.getString(R.string.background_sx_param_54), 
						mContext.getString(R.string.background_sx_param_55), 
						mContext.getString(R.string.background_sx_param_56), 
						mContext.getString(R.string.background_sx_param_57), 
						mContext.getString(R.string.background_sx_param_58), 
						mContext.getString(R.string.background_sx_param_59), 
						
						mContext.getString(R.string.background_sx_param_60), 
						mContext.getString(R.string.background_sx_param_61), 
						mContext.getString(R.string.background_sx_param_62), 
						mContext.getString(R.string.background_sx_param_63), 
						mContext.getString(R.string.background_sx_param_64), 
						mContext.getString(R.string.background_sx_param_65), 
						mContext.getString(R.string.background_sx_param_66), 
						mContext.getString(R.string.background_sx_param_67), 
						mContext.getString(R.string.background_sx_param_68), 
						mContext.getString(R.string.background_sx_param_69), 
						
						mContext.getString(R.string.background_sx_param_70), 
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[12].equals(strBoardType)) {
				// First board type [12]. Fifty-two resource strings, lift_zjqh_param_0 to
				// lift_zjqh_param_51, in index order.
				LIFT_QUERY_PARAM_ZJQH = new String[] {
						mContext.getString(R.string.background_lift_zjqh_param_0), 
						mContext.getString(R.string.background_lift_zjqh_param_1), 
						mContext.getString(R.string.background_lift_zjqh_param_2), 
						mContext.getString(R.string.background_lift_zjqh_param_3), 
						mContext.getString(R.string.background_lift_zjqh_param_4), 
						mContext.getString(R.string.background_lift_zjqh_param_5), 
						mContext.getString(R.string.background_lift_zjqh_param_6), 
						mContext.getString(R.string.background_lift_zjqh_param_7), 
						mContext.getString(R.string.background_lift_zjqh_param_8), 
						mContext.getString(R.string.background_lift_zjqh_param_9), 
						
						mContext.getString(R.string.background_lift_zjqh_param_10), 
						mContext.getString(R.string.background_lift_zjqh_param_11), 
						mContext.getString(R.string.background_lift_zjqh_param_12), 
						mContext.getString(R.string.background_lift_zjqh_param_13), 
						mContext.getString(R.string.background_lift_zjqh_param_14), 
						mContext.getString(R.string.background_lift_zjqh_param_15), 
						mContext.getString(R.string.background_lift_zjqh_param_16), 
						mContext.getString(R.string.background_lift_zjqh_param_17), 
						mContext.getString(R.string.background_lift_zjqh_param_18), 
						mContext.getString(R.string.background_lift_zjqh_param_19), 
						
						mContext.getString(R.string.background_lift_zjqh_param_20), 
						mContext.getString(R.string.background_lift_zjqh_param_21), 
						mContext.getString(R.string.background_lift_zjqh_param_22), 
						mContext.getString(R.string.background_lift_zjqh_param_23), 
						mContext.getString(R.string.background_lift_zjqh_param_24), 
						mContext.getString(R.string.background_lift_zjqh_param_25), 
						mContext.getString(R.string.background_lift_zjqh_param_26), 
						mContext.getString(R.string.background_lift_zjqh_param_27), 
						mContext.getString(R.string.background_lift_zjqh_param_28), 
						mContext.getString(R.string.background_lift_zjqh_param_29), 
						
						mContext.getString(R.string.background_lift_zjqh_param_30), 
						mContext.getString(R.string.background_lift_zjqh_param_31), 
						mContext.getString(R.string.background_lift_zjqh_param_32), 
						mContext.getString(R.string.background_lift_zjqh_param_33), 
						mContext.getString(R.string.background_lift_zjqh_param_34), 
						mContext.getString(R.string.background_lift_zjqh_param_35), 
						mContext.getString(R.string.background_lift_zjqh_param_36), 
						mContext.getString(R.string.background_lift_zjqh_param_37), 
						mContext.getString(R.string.background_lift_zjqh_param_38), 
						mContext.getString(R.string.background_lift_zjqh_param_39), 
						
						mContext.getString(R.string.background_lift_zjqh_param_40), 
						mContext.getString(R.string.background_lift_zjqh_param_41), 
						mContext.getString(R.string.background_lift_zjqh_param_42), 
						mContext.getString(R.string.background_lift_zjqh_param_43), 
						mContext.getString(R.string.background_lift_zjqh_param_44), 
						mContext.getString(R.string.background_lift_zjqh_param_45), 
						mContext.getString(R.string.background_lift_zjqh_param_46), 
						mContext.getString(R.string.background_lift_zjqh_param_47), 
						mContext.getString(R.string.background_lift_zjqh_param_48), 
						mContext.getString(R.string.background_lift_zjqh_param_49), 
						
						mContext.getString(R.string.background_lift_zjqh_param_50), 
						mContext.getString(R.string.background_lift_zjqh_param_51), 
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[22].equals(strBoardType)) {
				// First board type [22]. One hundred and one resource strings, hefan_zp_param_0 to
				// hefan_zp_param_100. The entries at indices 93 to 97 use the same resources that
				// LIFT_SET_TEMP_PARAM_FDZP takes at the end of init on every call.
				LIFT_QUERY_PARAM_HEFAN_ZP = new String[] {
						mContext.getString(R.string.background_hefan_zp_param_0), 
						mContext.getString(R.string.background_hefan_zp_param_1), 
						mContext.getString(R.string.background_hefan_zp_param_2), 
						mContext.getString(R.string.background_hefan_zp_param_3), 
						mContext.getString(R.string.background_hefan_zp_param_4), 
						mContext.getString(R.string.background_hefan_zp_param_5), 
						mContext.getString(R.string.background_hefan_zp_param_6), 
						mContext.getString(R.string.background_hefan_zp_param_7), 
						mContext.getString(R.string.background_hefan_zp_param_8), 
						mContext.getString(R.string.background_hefan_zp_param_9), 
						
						mContext.getString(R.string.background_hefan_zp_param_10), 
						mContext.getString(R.string.background_hefan_zp_param_11), 
						mContext.getString(R.string.background_hefan_zp_param_12), 
						mContext.getString(R.string.background_hefan_zp_param_13), 
						mContext.getString(R.string.background_hefan_zp_param_14), 
						mContext.getString(R.string.background_hefan_zp_param_15), 
						mContext.getString(R.string.background_hefan_zp_param_16), 
						mContext.getString(R.string.background_hefan_zp_param_17), 
						mContext.getString(R.string.background_hefan_zp_param_18), 
						mContext.getString(R.string.background_hefan_zp_param_19), 
						
						mContext.getString(R.string.background_hefan_zp_param_20), 
						mContext.getString(R.string.background_hefan_zp_param_21), 
						mContext.getString(R.string.background_hefan_zp_param_22), 
						mContext.getString(R.string.background_hefan_zp_param_23), 
						mContext.getString(R.string.background_hefan_zp_param_24), 
						mContext.getString(R.string.background_hefan_zp_param_25), 
						mContext.getString(R.string.background_hefan_zp_param_26), 
						mContext.getString(R.string.background_hefan_zp_param_27), 
						mContext.getString(R.string.background_hefan_zp_param_28), 
						mContext.getString(R.string.background_hefan_zp_param_29), 
						
						mContext.getString(R.string.background_hefan_zp_param_30), 
						mContext.getString(R.string.background_hefan_zp_param_31), 
						mContext.getString(R.string.background_hefan_zp_param_32), 
						mContext.getString(R.string.background_hefan_zp_param_33), 
						mContext.getString(R.string.background_hefan_zp_param_34), 
						mContext.getString(R.string.background_hefan_zp_param_35), 
						mContext.getString(R.string.background_hefan_zp_param_36), 
						mContext.getString(R.string.background_hefan_zp_param_37), 
						mContext.getString(R.string.background_hefan_zp_param_38), 
						mContext.getString(R.string.background_hefan_zp_param_39), 
						
						mContext.getString(R.string.background_hefan_zp_param_40), 
						mContext.getString(R.string.background_hefan_zp_param_41), 
						mContext.getString(R.string.background_hefan_zp_param_42), 
						mContext.getString(R.string.background_hefan_zp_param_43), 
						mContext.getString(R.string.background_hefan_zp_param_44), 
						mContext.getString(R.string.background_hefan_zp_param_45), 
						mContext.getString(R.string.background_hefan_zp_param_46), 
						mContext.getString(R.string.background_hefan_zp_param_47), 
						mContext.getString(R.string.background_hefan_zp_param_48), 
						mContext.getString(R.string.background_hefan_zp_param_49), 
						
						mContext.getString(R.string.background_hefan_zp_param_50), 
						mContext.getString(R.string.background_hefan_zp_param_51), 
						mContext.getString(R.string.background_hefan_zp_param_52),
						mContext.getString(R.string.background_hefan_zp_param_53),
						mContext.getString(R.string.background_hefan_zp_param_54), 
						mContext.getString(R.string.background_hefan_zp_param_55),
						mContext.getString(R.string.background_hefan_zp_param_56),
						mContext.getString(R.string.background_hefan_zp_param_57),
						mContext.getString(R.string.background_hefan_zp_param_58),
						mContext.getString(R.string.background_hefan_zp_param_59),
						
						mContext.getString(R.string.background_hefan_zp_param_60), 
						mContext.getString(R.string.background_hefan_zp_param_61), 
						mContext.getString(R.string.background_hefan_zp_param_62), 
						mContext.getString(R.string.background_hefan_zp_param_63),
						mContext.getString(R.string.background_hefan_zp_param_64),
						mContext.getString(R.string.background_hefan_zp_param_65),
						mContext.getString(R.string.background_hefan_zp_param_66), 
						mContext.getString(R.string.background_hefan_zp_param_67), 
						mContext.getString(R.string.background_hefan_zp_param_68),
						mContext.getString(R.string.background_hefan_zp_param_69), 
						
						mContext.getString(R.string.background_hefan_zp_param_70), 
						mContext.getString(R.string.background_hefan_zp_param_71),
						mContext.getString(R.string.background_hefan_zp_param_72), 
						mContext.getString(R.string.background_hefan_zp_param_73), 
						mContext.getString(R.string.background_hefan_zp_param_74),
						mContext.getString(R.string.background_hefan_zp_param_75),
						mContext.getString(R.string.background_hefan_zp_param_76), 
						mContext.getString(R.string.background_hefan_zp_param_77), 
						mContext.getString(R.string.background_hefan_zp_param_78),
						mContext.getString(R.string.background_hefan_zp_param_79),
						
						mContext.getString(R.string.background_hefan_zp_param_80), 
						mContext.getString(R.string.background_hefan_zp_param_81), 
						mContext.getString(R.string.background_hefan_zp_param_82), 
						mContext.getString(R.string.background_hefan_zp_param_83),
						mContext.getString(R.string.background_hefan_zp_param_84),
						mContext.getString(R.string.background_hefan_zp_param_85),
						mContext.getString(R.string.background_hefan_zp_param_86), 
						mContext.getString(R.string.background_hefan_zp_param_87), 
						mContext.getString(R.string.background_hefan_zp_param_88),
						mContext.getString(R.string.background_hefan_zp_param_89), 
						
						mContext.getString(R.string.background_hefan_zp_param_90), 
						mContext.getString(R.string.background_hefan_zp_param_91), 
						mContext.getString(R.string.background_hefan_zp_param_92), 
						mContext.getString(R.string.background_hefan_zp_param_93), 
						mContext.getString(R.string.background_hefan_zp_param_94), 
						mContext.getString(R.string.background_hefan_zp_param_95), 
						mContext.getString(R.string.background_hefan_zp_param_96), 
						mContext.getString(R.string.background_hefan_zp_param_97), 
						mContext.getString(R.string.background_hefan_zp_param_98), 
						mContext.getString(R.string.background_hefan_zp_param_99), 
						
						mContext.getString(R.string.background_hefan_zp_param_100), 
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[25].equals(strBoardType)) {
				// First board type [25]. Ninety-one resource strings for suffixes 0 to 90 in index
				// order. Slot 69 uses the background_fdzk_param_69_01 resource instead of a plain
				// _69 name.
				LIFT_QUERY_PARAM_FDZK = new String[] {
						mContext.getString(R.string.background_fdzk_param_0), 
						mContext.getString(R.string.background_fdzk_param_1), 
						mContext.getString(R.string.background_fdzk_param_2),
						mContext.getString(R.string.background_fdzk_param_3), 
						mContext.getString(R.string.background_fdzk_param_4), 
						mContext.getString(R.string.background_fdzk_param_5), 
						mContext.getString(R.string.background_fdzk_param_6),
						mContext.getString(R.string.background_fdzk_param_7),
						mContext.getString(R.string.background_fdzk_param_8),
						mContext.getString(R.string.background_fdzk_param_9),
					
						mContext.getString(R.string.background_fdzk_param_10),
						mContext.getString(R.string.background_fdzk_param_11),
						mContext.getString(R.string.background_fdzk_param_12),
						mContext.getString(R.string.background_fdzk_param_13),
						mContext.getString(R.string.background_fdzk_param_14),
						mContext.getString(R.string.background_fdzk_param_15),
						mContext.getString(R.string.background_fdzk_param_16),
						mContext.getString(R.string.background_fdzk_param_17), 
						mContext.getString(R.string.background_fdzk_param_18), 
						mContext.getString(R.string.background_fdzk_param_19), 
						
						mContext.getString(R.string.background_fdzk_param_20), 
						mContext.getString(R.string.background_fdzk_param_21), 
						mContext.getString(R.string.background_fdzk_param_22),
						mContext.getString(R.string.background_fdzk_param_23), 
						mContext.getString(R.string.background_fdzk_param_24), 
						mContext.getString(R.string.background_fdzk_param_25), 
						mContext.getString(R.string.background_fdzk_param_26),
						mContext.getString(R.string.background_fdzk_param_27),
						mContext.getString(R.string.background_fdzk_param_28),
						mContext.getString(R.string.background_fdzk_param_29),
					
						mContext.getString(R.string.background_fdzk_param_30),
						mContext.getString(R.string.background_fdzk_param_31),
						mContext.getString(R.string.background_fdzk_param_32),
						mContext.getString(R.string.background_fdzk_param_33),
						mContext.getString(R.string.background_fdzk_param_34),
						mContext.getString(R.string.background_fdzk_param_35),
						mContext.getString(R.string.background_fdzk_param_36),
						mContext.getString(R.string.background_fdzk_param_37), 
						mContext.getString(R.string.background_fdzk_param_38), 
						mContext.getString(R.string.background_fdzk_param_39), 
						
						mContext.getString(R.string.background_fdzk_param_40), 
						mContext.getString(R.string.background_fdzk_param_41), 
						mContext.getString(R.string.background_fdzk_param_42),
						mContext.getString(R.string.background_fdzk_param_43), 
						mContext.getString(R.string.background_fdzk_param_44), 
						mContext.getString(R.string.background_fdzk_param_45), 
						mContext.getString(R.string.background_fdzk_param_46),
						mContext.getString(R.string.background_fdzk_param_47),
						mContext.getString(R.string.background_fdzk_param_48),
						mContext.getString(R.string.background_fdzk_param_49),
					
						mContext.getString(R.string.background_fdzk_param_50),
						mContext.getString(R.string.background_fdzk_param_51),
						mContext.getString(R.string.background_fdzk_param_52),
						mContext.getString(R.string.background_fdzk_param_53),
						mContext.getString(R.string.background_fdzk_param_54),
						mContext.getString(R.string.background_fdzk_param_55),
						mContext.getString(R.string.background_fdzk_param_56),
						mContext.getString(R.string.background_fdzk_param_57), 
						mContext.getString(R.string.background_fdzk_param_58), 
						mContext.getString(R.string.background_fdzk_param_59), 
						
						mContext.getString(R.string.background_fdzk_param_60), 
						mContext.getString(R.string.background_fdzk_param_61), 
						mContext.getString(R.string.background_fdzk_param_62),
						mContext.getString(R.string.background_fdzk_param_63), 
						mContext.getString(R.string.background_fdzk_param_64), 
						mContext.getString(R.string.background_fdzk_param_65), 
						mContext.getString(R.string.background_fdzk_param_66), 
						mContext.getString(R.string.background_fdzk_param_67),
						mContext.getString(R.string.background_fdzk_param_68),
						mContext.getString(R.string.background_fdzk_param_69_01),
					
						mContext.getString(R.string.background_fdzk_param_70),
						mContext.getString(R.string.background_fdzk_param_71),
						mContext.getString(R.string.background_fdzk_param_72),
						mContext.getString(R.string.background_fdzk_param_73),
						mContext.getString(R.string.background_fdzk_param_74),
						mContext.getString(R.string.background_fdzk_param_75),
						mContext.getString(R.string.background_fdzk_param_76),
						mContext.getString(R.string.background_fdzk_param_77), 
						mContext.getString(R.string.background_fdzk_param_78), 
						mContext.getString(R.string.background_fdzk_param_79), 
						
						mContext.getString(R.string.background_fdzk_param_80), 
						mContext.getString(R.string.background_fdzk_param_81), 
						mContext.getString(R.string.background_fdzk_param_82),
						mContext.getString(R.string.background_fdzk_param_83), 
						mContext.getString(R.string.background_fdzk_param_84), 
						mContext.getString(R.string.background_fdzk_param_85), 
						mContext.getString(R.string.background_fdzk_param_86),
						mContext.getString(R.string.background_fdzk_param_87),
						mContext.getString(R.string.background_fdzk_param_88),
						mContext.getString(R.string.background_fdzk_param_89),
						mContext.getString(R.string.background_fdzk_param_90),
				};
			} else if (TcnConstant.DEVICE_CONTROL_TYPE[23].equals(strBoardType)) {
				// First board type [23]. Indices 0 to 100 hold mlz_param_0 to mlz_param_100, and
				// index 101 holds mlz_param_255, so the last index and its suffix differ.
				LIFT_QUERY_PARAM_MLZ = new String[] {
						mContext.getString(R.string.background_mlz_param_0), 
						mContext.getString(R.string.background_mlz_param_1), 
						mContext.getString(R.string.background_mlz_param_2),
						mContext.getString(R.string.background_mlz_param_3), 
						mContext.getString(R.string.background_mlz_param_4), 
						mContext.getString(R.string.background_mlz_param_5), 
						mContext.getString(R.string.background_mlz_param_6),
						mContext.getString(R.string.background_mlz_param_7),
						mContext.getString(R.string.background_mlz_param_8),
						mContext.getString(R.string.background_mlz_param_9),
					
						mContext.getString(R.string.background_mlz_param_10),
						mContext.getString(R.string.background_mlz_param_11),
						mContext.getString(R.string.background_mlz_param_12),
						mContext.getString(R.string.background_mlz_param_13),
						mContext.getString(R.string.background_mlz_param_14),
						mContext.getString(R.string.background_mlz_param_15),
						mContext.getString(R.string.background_mlz_param_16),
						mContext.getString(R.string.background_mlz_param_17), 
						mContext.getString(R.string.background_mlz_param_18), 
						mContext.getString(R.string.background_mlz_param_19), 
						
						mContext.getString(R.string.background_mlz_param_20), 
						mContext.getString(R.string.background_mlz_param_21), 
						mContext.getString(R.string.background_mlz_param_22),
						mContext.getString(R.string.background_mlz_param_23), 
						mContext.getString(R.string.background_mlz_param_24), 
						mContext.getString(R.string.background_mlz_param_25), 
						mContext.getString(R.string.background_mlz_param_26),
						mContext.getString(R.string.background_mlz_param_27),
						mContext.getString(R.string.background_mlz_param_28),
						mContext.getString(R.string.background_mlz_param_29),
					
						mContext.getString(R.string.background_mlz_param_30),
						mContext.getString(R.string.background_mlz_param_31),
						mContext.getString(R.string.background_mlz_param_32),
						mContext.getString(R.string.background_mlz_param_33),
						mContext.getString(R.string.background_mlz_param_34),
						mContext.getString(R.string.background_mlz_param_35),
						mContext.getString(R.string.background_mlz_param_36),
						mContext.getString(R.string.background_mlz_param_37), 
						mContext.getString(R.string.background_mlz_param_38), 
						mContext.getString(R.string.background_mlz_param_39), 
						
						mContext.getString(R.string.background_mlz_param_40), 
						mContext.getString(R.string.background_mlz_param_41), 
						mContext.getString(R.string.background_mlz_param_42),
						mContext.getString(R.string.background_mlz_param_43), 
						mContext.getString(R.string.background_mlz_param_44), 
						mContext.getString(R.string.background_mlz_param_45), 
						mContext.getString(R.string.background_mlz_param_46),
						mContext.getString(R.string.background_mlz_param_47),
						mContext.getString(R.string.background_mlz_param_48),
						mContext.getString(R.string.background_mlz_param_49),
					
						mContext.getString(R.string.background_mlz_param_50),
						mContext.getString(R.string.background_mlz_param_51),
						mContext.getString(R.string.background_mlz_param_52),
						mContext.getString(R.string.background_mlz_param_53),
						mContext.getString(R.string.background_mlz_param_54),
						mContext.getString(R.string.background_mlz_param_55),
						mContext.getString(R.string.background_mlz_param_56),
						mContext.getString(R.string.background_mlz_param_57), 
						mContext.getString(R.string.background_mlz_param_58), 
						mContext.getString(R.string.background_mlz_param_59), 
						
						mContext.getString(R.string.background_mlz_param_60), 
						mContext.getString(R.string.background_mlz_param_61), 
						mContext.getString(R.string.background_mlz_param_62),
						mContext.getString(R.string.background_mlz_param_63), 
						mContext.getString(R.string.background_mlz_param_64), 
						mContext.getString(R.string.background_mlz_param_65), 
						mContext.getString(R.string.background_mlz_param_66),
						mContext.getString(R.string.background_mlz_param_67),
						mContext.getString(R.string.background_mlz_param_68),
						mContext.getString(R.string.background_mlz_param_69),
					
						mContext.getString(R.string.background_mlz_param_70),
						mContext.getString(R.string.background_mlz_param_71),
						mContext.getString(R.string.background_mlz_param_72),
						mContext.getString(R.string.background_mlz_param_73),
						mContext.getString(R.string.background_mlz_param_74),
						mContext.getString(R.string.background_mlz_param_75),
						mContext.getString(R.string.background_mlz_param_76),
						mContext.getString(R.string.background_mlz_param_77), 
						mContext.getString(R.string.background_mlz_param_78), 
						mContext.getString(R.string.background_mlz_param_79), 
						
						mContext.getString(R.string.background_mlz_param_80), 
						mContext.getString(R.string.background_mlz_param_81), 
						mContext.getString(R.string.background_mlz_param_82), 
						mContext.getString(R.string.background_mlz_param_83), 
						mContext.getString(R.string.background_mlz_param_84), 

						mContext.getString(R.string.background_mlz_param_85), 
						mContext.getString(R.string.background_mlz_param_86), 
						mContext.getString(R.string.background_mlz_param_87), 
						mContext.getString(R.string.background_mlz_param_88), 
						mContext.getString(R.string.background_mlz_param_89), 
						
						mContext.getString(R.string.background_mlz_param_90), 
						mContext.getString(R.string.background_mlz_param_91), 
						mContext.getString(R.string.background_mlz_param_92), 
						mContext.getString(R.string.background_mlz_param_93), 
						mContext.getString(R.string.background_mlz_param_94), 

						mContext.getString(R.string.background_mlz_param_95), 
						mContext.getString(R.string.background_mlz_param_96), 
						mContext.getString(R.string.background_mlz_param_97), 
						mContext.getString(R.string.background_mlz_param_98), 
						mContext.getString(R.string.background_mlz_param_99), 
						
						mContext.getString(R.string.background_mlz_param_100), 
						mContext.getString(R.string.background_mlz_param_255), 
				};
			} else if (!TcnConstant.DEVICE_CONTROL_TYPE[23].equals(strBoardType)) {
				// Reached when strBoardType matched none of the earlier types. The [23] case was
				// taken just above, so this condition holds for every type that arrives here.
				// Types other than [35], [37] and [40] assign nothing in this block. They end up
				// with only the temperature, mode and final three tables.
				if (TcnConstant.DEVICE_CONTROL_TYPE[35].equals(strBoardType)) {
					// Writes through android.util.Log with the tag Lift. This is separate from the
					// TcnBoardIF logger used at the top of init.
					Log.i("Lift", "--35A--");
					// Seven resource strings: km_0, then km_2 to km_7. Index 1 therefore holds
					// km_2, and km_1 is not used.
					LIFT_QUERY_KM_DEVICE = new String[] {
							mContext.getString(R.string.background_km_0),
							mContext.getString(R.string.background_km_2),
							mContext.getString(R.string.background_km_3),
							mContext.getString(R.string.background_km_4),
							mContext.getString(R.string.background_km_5),
							mContext.getString(R.string.background_km_6),
							mContext.getString(R.string.background_km_7),
					};
				} else if (TcnConstant.DEVICE_CONTROL_TYPE[37].equals(strBoardType)) {
					// Type [37] assigns only when nModul is 8192. Any other value leaves
					// LIFT_QUERY_PARAM_YSBOARD as an earlier call left it, or null.
					if (8192 == nModul) {
						// The same twenty entries, numbers 2 to 21, as the 8192 case under board
						// type [33]. The two blocks are separate literals, so they must be kept in
						// step by hand.
						LIFT_QUERY_PARAM_YSBOARD = new String[] {
								"2~升降电机最小电流（单位MA）50~8000(100,R/W)",
								"3~升降电机最大电流（单位MA）50~8000(2000,R/W)",
								"4~传送皮带电机最小电流（单位MA）50~8000(100,R/W)",
								"5~传送皮带电机最大电流（单位MA）50~8000(4000,R/W)",
								"6~卸货皮带电机最小电流（单位MA）50~8000(100,R/W)",
								"7~卸货皮带电机最大电流（单位MA）50~8000(4000,R/W)",
								"8~卸货门电机最小电流（单位MA）50~8000(100,R/W)",
								"9~卸货门电机最大电流（单位MA）50~8000(4000,R/W)",
								"10~传送门电机最小电流 50~8000(100,R/W)",
								"11~传送门电机最大电流 50~8000(4000,R/W)",
								"12~升降电机超时时间（S） 0~3600(10,R/W)",
								"13~传送皮带电机超时时间（S） 0~3600(10,R/W)",
								"14~卸货皮带电机超时时间（S） 0~3600(10,R/W)",
								"15~卸货皮带门电机超时时间（S） 0~3600(10,R/W)",
								"16~传送皮带门电机超时时间（S） 0~3600(10,R/W)",
								"17~升降电机最大层数 1~10(6,R/W)",
								"18~卸货仓是否满（0—未满，1—已满） 0~1(0,R)",
								"19~卸货皮带有无货（0-没货，1—有货） 0~1(0,R)",
								"20~传送皮带有无货（0-没货，1—有货） 0~1(0,R)",
								"21~升降电机到达哪一层（0是顶点原点，1-6对应出货层，7是底层原点，8—卸货层） 0~10(0,R)",
						};
					}
				} else if (TcnConstant.DEVICE_CONTROL_TYPE[40].equals(strBoardType)) {
					// A table of 126 entries. Resource strings fill indices 0 to 25, 27, 30 to 36,
					// 39, 42 and 43. Literals fill the rest, and each literal starts with a number
					// equal to its own index, for example index 26 and index 125. A few literal
					// ranges are written in hexadecimal, such as 0~0xffff at 108, 109 and 125.
					LIFT_QUERY_PARAM_CFMKX = new String[] {
							mContext.getString(R.string.background_hefan_zp_param_0),
							mContext.getString(R.string.background_hefan_zp_param_1),
							mContext.getString(R.string.background_hefan_zp_param_2),
							mContext.getString(R.string.background_hefan_zp_param_3),
							mContext.getString(R.string.background_hefan_zp_param_4),
							mContext.getString(R.string.background_hefan_zp_param_5),
							mContext.getString(R.string.background_hefan_zp_param_6),
							mContext.getString(R.string.background_hefan_zp_param_7),
							mContext.getString(R.string.background_hefan_zp_param_8),
							mContext.getString(R.string.background_hefan_zp_param_9),
							mContext.getString(R.string.background_hefan_zp_param_10),
							mContext.getString(R.string.background_hefan_zp_param_11),
							mContext.getString(R.string.background_hefan_zp_param_12),
							mContext.getString(R.string.background_hefan_zp_param_13),
							mContext.getString(R.string.background_hefan_zp_param_14),
							mContext.getString(R.string.background_hefan_zp_param_15),
							mContext.getString(R.string.background_hefan_zp_param_16),
							mContext.getString(R.string.background_hefan_zp_param_17),
							mContext.getString(R.string.background_hefan_zp_param_18),
							mContext.getString(R.string.background_hefan_zp_param_19),
							mContext.getString(R.string.background_hefan_zp_param_20),
							mContext.getString(R.string.background_hefan_zp_param_21),
							mContext.getString(R.string.background_hefan_zp_param_22),
							mContext.getString(R.string.background_hefan_zp_param_23),
							mContext.getString(R.string.background_hefan_zp_param_24),
							mContext.getString(R.string.background_hefan_zp_param_25),
							"26 \u6700\u5927\u5c42\u9ad8\u6b65\u6570 0~20000(0)",
							mContext.getString(R.string.background_hefan_zp_param_27),
							"28 \u52a0\u70ed\u51fa\u8d27\u5c42\u6b65\u6570 0~20000(4800)",
							"29 \u51b7\u9910\u51fa\u8d27\u5c42\u6b65\u6570 0~30000(15000)",
							mContext.getString(R.string.background_hefan_zp_param_30),
							mContext.getString(R.string.background_hefan_zp_param_31),
							mContext.getString(R.string.background_hefan_zp_param_32),
							mContext.getString(R.string.background_hefan_zp_param_33),
							mContext.getString(R.string.background_hefan_zp_param_34),
							mContext.getString(R.string.background_hefan_zp_param_35),
							mContext.getString(R.string.background_hefan_zp_param_36),
							"37 \u65cb\u8f6c\u6700\u5927\u901f\u5ea60~20000(0)", "38 \u4fdd\u75590~20000(0)",
							mContext.getString(R.string.background_hefan_zp_param_39),
							"40 \u4fdd\u75590~20000(5500)", "41 \u4fdd\u75590~20000(5500)",
							mContext.getString(R.string.background_hefan_zp_param_42),
							mContext.getString(R.string.background_hefan_zp_param_43),
							"44 \u7535\u673a1\u5347\u964d\u7535\u673a\u6700\u5927\u7535\u6d41M1 0~12000(5000)",
							"45 \u7535\u673a1\u5347\u964d\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"46 \u7535\u673a1\u5347\u964d\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"47 \u7535\u673a2\u5e73\u79fb\u7535\u673a\u6700\u5927\u7535\u6d41,M2 0~12000(5000)",
							"48 \u7535\u673a2\u5e73\u79fb\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"49 \u7535\u673a2\u5e73\u79fb\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"50 \u70ed\u9910\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5927\u7535\u6d41,M3 0~12000(5000)",
							"51 \u70ed\u9910\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"52 \u70ed\u9910\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"53 \u8f6c\u76d8\u7535\u673a\u6700\u5927\u7535\u6d41,M4 0~12000(5000)",
							"54 \u8f6c\u76d8\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"55 \u8f6c\u76d8\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"56 \u52a0\u70ed\u63a8\u8d27\u7535\u673a\u6700\u5927\u7535\u6d41,M5 0~12000(5000)",
							"57 \u52a0\u70ed\u63a8\u8d27\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"58 \u52a0\u70ed\u63a8\u8d27\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"59 \u51b7\u9910\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5927\u7535\u6d41,M6 0~12000(5000)",
							"60 \u51b7\u9910\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"61 \u51b7\u9910\u53d6\u8d27\u95e8\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"62 \u51b7\u9910\u63a8\u8d27\u7535\u673a\u6700\u5927\u7535\u6d41,M7 0~12000(5000)",
							"63 \u51b7\u9910\u63a8\u8d27\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"64 \u51b7\u9910\u63a8\u8d27\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"65 \u5907\u7528 0~12000(5000)", "66 \u5907\u7528 0~12000(50)",
							"67 \u5907\u7528 0~100(100)", "68 \u5907\u7528 0~12000(5000)",
							"69 \u5907\u7528 0~12000(50)", "70 \u5907\u7528 0~100(100)",
							"71 \u5907\u7528 0~12000(5000)", "72 \u5907\u7528 0~12000(50)",
							"73 \u5907\u7528 0~100(100)",
							"74 \u52a0\u5e73\u53f0\u5347\u964d\u7535\u673a\u6700\u5927\u7535\u6d41,M9 0~12000(5000)",
							"75 \u52a0\u5e73\u53f0\u5347\u964d\u7535\u673a\u6700\u5c0f\u7535\u6d41 0~12000(50)",
							"76 \u52a0\u5e73\u53f0\u5347\u964d\u7535\u673a\u6700\u5927\u7535\u538b 0~100(100)",
							"77 \u9876\u4f4f\u4fdd\u6301\u7535\u6d41 0~12000(50)",
							"78 \u5347\u964d\u7535\u673a\u8c03\u8282KP 0~100(10)",
							"79 \u5347\u964d\u7535\u673a\u8c03\u8282KI 0~100(20)",
							"80 \u5347\u964d\u7535\u673a\u8c03\u8282KD 0~1000(80)",
							"81 \u5347\u964d\u51cf\u901f\u7cfb\u6570 1~1000(20)",
							"82 \u5e73\u79fb\u7535\u673a\u8c03\u8282KP 0~1000(10)",
							"83 \u5e73\u79fb\u7535\u673a\u8c03\u8282KI 0~1000(20)",
							"84 \u5e73\u79fb\u7535\u673a\u8c03\u8282KD 0~1000(80)",
							"85 \u5e73\u79fb\u51cf\u901f\u7cfb\u6570 1~1000(20)",
							"86 \u8f6c\u76d8\u7535\u673a\u8c03\u8282KP 0~1000(10)",
							"87 \u8f6c\u76d8\u7535\u673a\u8c03\u8282KI 0~1000(20)",
							"88 \u8f6c\u76d8\u7535\u673a\u8c03\u8282KD 0~1000(80)",
							"89 \u8f6c\u76d8\u51cf\u901f\u7cfb\u6570 1~1000(20)", "90 \u5907\u7528 1~1000(20)",
							"91 \u9632\u5939\u624b\u4f7f\u80fd\uff0c0\u4e0d\u4f7f\u80fd\uff0c1\u4f7f\u80fd 0~1(1)",
							"92 \u6bcf\u4e00\u5c42\u8d27\u9053\u6570 0~20(4)",
							"93 \u78c1\u63a7\u7ba1\u4e2a\u6570 1~3(1)",
							"94 \u5236\u51b7\u76ee\u6807\u6e29\u5ea6 -50~50(4)",
							"95 \u5236\u51b7\u6e29\u5ea6\u56de\u5dee 0~5(2)", "96 \u5316\u971c\u65f6\u95f4 0~60(10)",
							"97 \u5316\u971c\u5468\u671f 0~120(10)",
							"98 \u70e4\u7bb1\u76ee\u6807\u6e29\u5ea6 0~500(100)",
							"99 \u70e4\u7bb1\u6e29\u5ea6\u56de\u5dee 0~50(2)",
							"100 \u5fae\u6ce2\u505c\u6b62\u98ce\u91cf 10~100(50)",
							"101 \u5fae\u6ce2\u5355\u72ec\u52a0\u70ed\u6700\u5c0f\u98ce\u91cf 10~100(50)",
							"102 \u5fae\u6ce2\u5355\u72ec\u52a0\u70ed\u6700\u5927\u98ce\u91cf 10~100(50)",
							"103 \u78c1\u63a7\u7ba1\u6bcf\u6bb5\u5de5\u4f5c\u603b\u65f6\u95f4\uff0c\u5355\u4f4d\u79d2 5~100(10)",
							"104 \u78c1\u63a7\u7ba1\u6bcf\u6bb5\u505c\u6b62\u767e\u5206\u6bd4 0~100(0)",
							"105 \u98ce\u673a\u505c\u6b62\u5ef6\u65f6\u65f6\u95f4\uff0c\u5355\u4f4d\u79d2 5~300(60)",
							"106 \u5907\u752810~100(50)", "107 \u5907\u752810~100(50)", "108 \u673a\u5668ID0~0xffff(0)",
							"109 \u64e6\u5199\u6807\u5fd70~0xffff(50)", "110 \u7bb1\u4f53\u6e29\u5ea6-50~50(0)",
							"111 \u70e4\u7bb1\u6e29\u5ea6-50~50(0)",
							"112 \u95e8\u63a7\u5f00\u5173,0\u5173\u95e8\uff0c1\u5f00\u95e80~1(0)",
							"113 \u78c1\u63a7\u7ba1\u72b6\u60010~1(0)", "114 \u52a0\u70ed\u7ba1\u72b6\u60010~1(0)",
							"115 \u78c1\u63a7\u7ba1\u98ce\u673a\u72b6\u60010~1(0)",
							"116 \u53d8\u9891\u5668\u98ce\u673a\u52a0\u70ed\u91cf0~100(0)",
							"117 \u538b\u7f29\u673a\u72b6\u60010~1(0)",
							"118 \u538b\u7f29\u673a\u98ce\u673a\u72b6\u60010~1(0)",
							"119 \u63a5\u8d27\u5e73\u53f0\u662f\u5426\u6709\u8d27\u72690~1(0)",
							"120 \u51b7\u9910\u53e3\u662f\u5426\u6709\u8d27\u72690~1(0)",
							"121 \u70ed\u9910\u53e3\u662f\u5426\u6709\u8d27\u72690~1(0)", "122 \u5907\u75280~1(0)",
							"123 \u5907\u75280~1(0)", "124 \u5907\u75280~1(0)", "125 \u7248\u672c\u53f70~0xffff(0)"
					};
				}
			}
		} else {
			// Fifty-five resource strings: lift_param_0 to lift_param_53, then lift_param_255.
			// Index 54 holds the 255 entry, so past index 53 the array position is not the
			// parameter number.
			LIFT_QUERY_PARAM = new String[] {
					mContext.getString(R.string.background_lift_param_0),
					mContext.getString(R.string.background_lift_param_1),
					mContext.getString(R.string.background_lift_param_2),
					mContext.getString(R.string.background_lift_param_3),
					mContext.getString(R.string.background_lift_param_4),
					mContext.getString(R.string.background_lift_param_5),
					mContext.getString(R.string.background_lift_param_6),
					mContext.getString(R.string.background_lift_param_7),
					mContext.getString(R.string.background_lift_param_8),
					mContext.getString(R.string.background_lift_param_9),

					mContext.getString(R.string.background_lift_param_10),
					mContext.getString(R.string.background_lift_param_11),
					mContext.getString(R.string.background_lift_param_12),
					mContext.getString(R.string.background_lift_param_13),
					mContext.getString(R.string.background_lift_param_14),
					mContext.getString(R.string.background_lift_param_15),
					mContext.getString(R.string.background_lift_param_16),
					mContext.getString(R.string.background_lift_param_17),
					mContext.getString(R.string.background_lift_param_18),
					mContext.getString(R.string.background_lift_param_19),

					mContext.getString(R.string.background_lift_param_20),
					mContext.getString(R.string.background_lift_param_21),

					mContext.getString(R.string.background_lift_param_22),
					mContext.getString(R.string.background_lift_param_23),
					mContext.getString(R.string.background_lift_param_24),
					mContext.getString(R.string.background_lift_param_25),
					mContext.getString(R.string.background_lift_param_26),
					mContext.getString(R.string.background_lift_param_27),
					mContext.getString(R.string.background_lift_param_28),

					mContext.getString(R.string.background_lift_param_29),
					mContext.getString(R.string.background_lift_param_30),
					mContext.getString(R.string.background_lift_param_31),
					mContext.getString(R.string.background_lift_param_32),
					mContext.getString(R.string.background_lift_param_33),

					mContext.getString(R.string.background_lift_param_34),
					mContext.getString(R.string.background_lift_param_35),
					mContext.getString(R.string.background_lift_param_36),
					mContext.getString(R.string.background_lift_param_37),
					mContext.getString(R.string.background_lift_param_38),
					mContext.getString(R.string.background_lift_param_39),
					mContext.getString(R.string.background_lift_param_40),
					mContext.getString(R.string.background_lift_param_41),
					mContext.getString(R.string.background_lift_param_42),
					mContext.getString(R.string.background_lift_param_43),
					mContext.getString(R.string.background_lift_param_44),
					mContext.getString(R.string.background_lift_param_45),
					mContext.getString(R.string.background_lift_param_46),
					mContext.getString(R.string.background_lift_param_47),

					mContext.getString(R.string.background_lift_param_48),
					mContext.getString(R.string.background_lift_param_49),
					mContext.getString(R.string.background_lift_param_50),
					mContext.getString(R.string.background_lift_param_51),
					mContext.getString(R.string.background_lift_param_52),
					mContext.getString(R.string.background_lift_param_53),
					mContext.getString(R.string.background_lift_param_255)
			};
			// The only nModul test on this path. Any value other than 2600 leaves
			// LIFT_QUERY_HWATER_MODE null or as an earlier call set it.
			if (2600 == nModul) {
				// Eight escaped entries. Numbers 1 to 5 end with a range and a (default,R/W) tail.
				// Numbers 6, 220 and 223 end with (0,R) and a range of 0~0.
				LIFT_QUERY_HWATER_MODE = new String[] {
						"1~\u53d6\u6c34\u6709\u6548\u65f6\u95f4\uff08\u5355\u4f4d\u79d2\uff090~2000(300,R/W)",
						"2~\u52a0\u70ed\u8bbe\u5b9a\u6e29\u5ea6\uff08\u5355\u4f4d\u5ea6\uff090~100(97,R/W)",
						"3~\u6c34\u70ed\u63d0\u793a\u6e29\u5ea6\uff08\u5355\u4f4d\u5ea6\uff090~100(85,R/W)",
						"4~\u6c34\u7bb1\u6700\u5927\u6ce8\u6c34\u65f6\u95f4\uff08\u5355\u4f4d\u79d2\uff0960~500(180,R/W)",
						"5~\u6c34\u7bb1\u6ce8\u6c34\u95f4\u9694\u65f6\u95f4\uff08\u5355\u4f4d\u79d2\uff0910~1000(30,R/W)",
						"6~\u662f\u5426\u7f3a\u6c34\uff081\u7f3a\u6c34\uff0c0\u6709\u6c34\uff090~0(0,R)",
						"220~\u67e5\u8be2\u6c34\u7bb1\u6e29\u5ea6\uff08\u5355\u4f4d\u5ea6\uff090~0(0,R)",
						"223~\u6d41\u901d\u65f6\u95f4\uff08\u5355\u4f4d\u6beb\u79d2\uff090~0(0,R)"
				};
			}
		}
		
		// Rebuilt on every call, whatever the board type. The 80 literals for 91 to 170 match the
		// static initializer. Indices 80 and 81, parameters 171 and 172, change from literals to
		// the sx_hefan_x_171 and sx_hefan_x_172 resources. The length stays 82, and index k still
		// labels parameter 91 + k.
		LIFT_QUERY_PARAM_FDZK_2 = new String[] {
				"91 1X0~30000(0)", "92 2X0~30000(0)", "93 3X0~30000(0)",
				"94 4X0~30000(0)", "95 5X0~30000(0)", "96 6X0~30000(0)", "97 7X0~30000(0)", "98 8X0~30000(0)",
				"99 9X0~30000(0)", "100 10X0~30000(0)", "101 11X0~30000(0)", "102 12X0~30000(0)", "103 13X0~30000(0)",
				"104 14X0~30000(0)", "105 15X0~30000(0)", "106 16X0~30000(0)", "107 17X0~30000(0)", "108 18X0~30000(0)",
				"109 19X0~30000(0)", "110 20X0~30000(0)", "111 21X0~30000(0)", "112 22X0~30000(0)", "113 23X0~30000(0)",
				"114 24X0~30000(0)", "115 25X0~30000(0)", "116 26X0~30000(0)", "117 27X0~30000(0)", "118 28X0~30000(0)",
				"119 29X0~30000(0)", "120 30X0~30000(0)", "121 31X0~30000(0)", "122 32X0~30000(0)", "123 33X0~30000(0)",
				"124 34X0~30000(0)", "125 35X0~30000(0)", "126 36X0~30000(0)", "127 37X0~30000(0)", "128 38X0~30000(0)",
				"129 39X0~30000(0)", "130 40X0~30000(0)", "131 41X0~30000(0)", "132 42X0~30000(0)", "133 43X0~30000(0)",
				"134 44X0~30000(0)", "135 45X0~30000(0)", "136 46X0~30000(0)", "137 47X0~30000(0)", "138 48X0~30000(0)",
				"139 49X0~30000(0)", "140 50X0~30000(0)", "141 51X0~30000(0)", "142 52X0~30000(0)", "143 53X0~30000(0)",
				"144 54X0~30000(0)", "145 55X0~30000(0)", "146 56X0~30000(0)", "147 57X0~30000(0)", "148 58X0~30000(0)",
				"149 59X0~30000(0)", "150 60X0~30000(0)", "151 61X0~30000(0)", "152 62X0~30000(0)", "153 63X0~30000(0)",
				"154 64X0~30000(0)", "155 65X0~30000(0)", "156 66X0~30000(0)", "157 67X0~30000(0)", "158 68X0~30000(0)",
				"159 69X0~30000(0)", "160 70X0~30000(0)", "161 71X0~30000(0)", "162 72X0~30000(0)", "163 73X0~30000(0)",
				"164 74X0~30000(0)", "165 75X0~30000(0)", "166 76X0~30000(0)", "167 77X0~30000(0)", "168 78X0~30000(0)",
				"169 79X0~30000(0)", "170 80X0~30000(0)",
				mContext.getString(R.string.sx_hefan_x_171),
				mContext.getString(R.string.sx_hefan_x_172)
		};
		
		// Replaces the two-entry static array with three resource strings, sx_hefan_set_temp_1 to
		// sx_hefan_set_temp_3, on every call, so readers see three entries from now on.
		LIFT_SET_TEMP_PARAM_FDZK = new String[] {
				mContext.getString(R.string.sx_hefan_set_temp_1),
				mContext.getString(R.string.sx_hefan_set_temp_2),
				mContext.getString(R.string.sx_hefan_set_temp_3),
		};
		
		// Five entries from hefan_zp_param_93 to hefan_zp_param_97. Unlike
		// LIFT_QUERY_PARAM_HEFAN_ZP, which holds the same resources at indices 93 to 97, this
		// table is built whatever the board type. Its index 0 therefore corresponds to parameter
		// 93.
		LIFT_SET_TEMP_PARAM_FDZP = new String[] {
				mContext.getString(R.string.background_hefan_zp_param_93),
				mContext.getString(R.string.background_hefan_zp_param_94),
				mContext.getString(R.string.background_hefan_zp_param_95),
				mContext.getString(R.string.background_hefan_zp_param_96),
				mContext.getString(R.string.background_hefan_zp_param_97),
		};
	}
}
