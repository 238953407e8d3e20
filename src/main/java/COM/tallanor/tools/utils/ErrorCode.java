/*
 * Turns numeric fault and status codes reported by the machine's control boards into display text,
 * mostly through Android string resources and partly through literal strings. A single shared
 * instance holds the Context that every resource read and system-service call goes through, so
 * init must run before any lookup that touches a resource. getErrCodeMessageBs is the entry point:
 * a board-type number picks one per-board table, the table's text ends up in the caller's
 * StringBuffer, and that buffer's whole content is returned. Some tables also read shared settings
 * from TcnShareUseData (lift mode, board type, digit-display serial port) or check whether the app
 * is in the foreground, so the same code can produce different text at different times. The public
 * constants name code values for several board families, button states and coffee and temperature
 * states.
 */
package com.tallanor.tools.utils;
import android.content.Context;

import com.tallanor.tools.R;
import android.app.ActivityManager;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;

/**
 * Keeps no state between calls except m_context. Every lookup is an instance method, so callers
 * reach them through getInstance and depend on whatever context was last passed to init.
 */
public class ErrorCode {
	
	/**
	 * Created lazily on the first getInstance call and shared by every caller after that; it stays
	 * null until then.
	 */
	private static ErrorCode m_Instance = null;
	/**
	 * Being synchronized on the class makes the null check and the construction one atomic step,
	 * so two threads calling at the same moment still get the same object. The new instance starts
	 * with a null context until init is called.
	 */
	public synchronized static ErrorCode getInstance()
    {
        if ( m_Instance == null )
        	m_Instance = new ErrorCode();
        // Every later call skips construction and returns the same object, so all callers see the
        // context set by the most recent init.
        return m_Instance;
    }
    
    /**
     * Every getString, getSystemService and getPackageName call in this class goes through this
     * field. Any branch that reads a resource or system service throws NullPointerException if it
     * runs before init. Branches that only append literal text, such as all of getErrCodeMessageSx
     * and getErrCodeMessageMbl and the slot-fault range of getErrCodeMessageCoCo, do not touch it.
     */
    private Context m_context = null;
    /**
     * Replaces the stored context on each call with no null check. Because the instance is shared,
     * the last context passed in is the one every caller's lookups use from then on.
     */
    public void init(Context context) {
    	m_context = context;
    }
    
	/**
	 * Two interleaved groups share the BUTTON_ prefix: int values 0, 1, 2 (COOL, HOT, NORMAL_TEMP)
	 * and byte values 1, 2, 4, 8 (EMPTY, NORMAL, PERPARE, PRESS). BUTTON_EMPTY and BUTTON_HOT are
	 * both 1, and BUTTON_NORMAL and BUTTON_NORMAL_TEMP are both 2, so a number on its own does not
	 * show which group it belongs to.
	 */
	public static final int BUTTON_COOL = 0;
	public static final byte BUTTON_EMPTY = 1;
	public static final int BUTTON_HOT = 1;
	public static final byte BUTTON_NORMAL = 2;
	public static final int BUTTON_NORMAL_TEMP = 2;
	/**
	 * The byte constants 1, 2, 4 and 8 are distinct powers of two. They can be combined with | and
	 * tested with & without overlapping, e.g. 2 | 8 = 10 still tests true for both NORMAL and
	 * PRESS.
	 */
	public static final byte BUTTON_PERPARE = 4;
	public static final byte BUTTON_PRESS = 8;
	
	/**
	 * 22 and 255 are the two codes that getErrCodeMessageSpring gives text for but that have no
	 * ERROR_SPRING_CODE constant. These two values line up with those branches.
	 */
	public static final int ERROR_CODE_22 = 22;
	public static final int ERROR_CODE_255 = 255;
	
    /** 设置板号 0  **/
	public static final int ERROR_LIFT_CODE_0 = 0;
	/** 设置板号 正常 1   **/
	public static final int ERROR_LIFT_CODE_1 = 1;
	/** 升降上下电击异常  2   **/
	public static final int ERROR_LIFT_CODE_2 = 2;
	/** 机械手非安全位置 3  **/
	public static final int ERROR_LIFT_CODE_3 = 3;
	/**   两侧取货传感器被占据  4   **/
	public static final int ERROR_LIFT_CODE_4 = 4;
	/** 传送电击上下电击异常 5   **/
	public static final int ERROR_LIFT_CODE_5 = 5;
	/** 传送带上为空 6   **/
	public static final int ERROR_LIFT_CODE_6 = 6;		
	/** 没有接受到Tb询 7   **/
	public static final int ERROR_LIFT_CODE_7 = 7;
	/** 波轮正常    8   **/	
	public static final int ERROR_LIFT_CODE_8 = 8;
	/** 写入FLASH错误    9   **/
	public static final int ERROR_LIFT_CODE_9 = 9;
	/** 左侧黑带工作异常    10   **/
	public static final int ERROR_LIFT_CODE_10 = 10;
	/** 左侧排队货道上够开始售货查询(0-10)    10i   **/
	public static final int ERROR_LIFT_CODE_10i = 11;
	/** 导轨异常   20  **/
	public static final int ERROR_LIFT_CODE_20 = 20;
	/** 导轨够  (0-20)     20i   **/
	public static final int ERROR_LIFT_CODE_20i = 21;	
	/** 机械手下限位开关检测异常   30   **/
	public static final int ERROR_LIFT_CODE_30 = 30;
	/**  机械手上限位开关检测异常  31    **/
	public static final int ERROR_LIFT_CODE_31 = 31;
	/** 传送带上限位开关检测异常   32   **/
	public static final int ERROR_LIFT_CODE_32 = 32;
	/** 传送带下限位开关检测异常   33  **/
	public static final int ERROR_LIFT_CODE_33 = 33;
	/** 取货口电机故障    34  **/
	public static final int ERROR_LIFT_CODE_34 = 34;
	/** 纵向电机故障  35   **/
	public static final int ERROR_LIFT_CODE_35 = 35;
	/** 横向向电机故障   36   **/
	public static final int ERROR_LIFT_CODE_36 = 36;
	/** 机械手机械故障(无线圈电机,传感器监视重复售货)   37   **/
	public static final int ERROR_LIFT_CODE_37 = 37;
	/** 升降电机故障    40   **/
	public static final int ERROR_LIFT_CODE_40 = 40;
	/** 升降电机故障  41   **/
	public static final int ERROR_LIFT_CODE_41 = 41;
	/** 扫货电机不到位   42   **/
	public static final int ERROR_LIFT_CODE_42 = 42;
	/** 扫货电机复位不到位   43   **/
	public static final int ERROR_LIFT_CODE_43 = 43;
	/** 推货推不到位    44   **/
	public static final int ERROR_LIFT_CODE_44 = 44;
	/** 推货复位不到位    45   **/
	public static final int ERROR_LIFT_CODE_45 = 45;
	/** 伸缩一行复位不到位   46  **/
	public static final int ERROR_LIFT_CODE_46 = 46;
	/** 伸缩一行伸不到位   47   **/
	public static final int ERROR_LIFT_CODE_47 = 47;
	/** 伸缩二行复位不到位    48  **/
	public static final int ERROR_LIFT_CODE_48 = 48;
	/** 伸缩二行伸不到位  49   **/
	public static final int ERROR_LIFT_CODE_49 = 49;	
	/** 	传送带检测到重复取货   50   **/
	public static final int ERROR_LIFT_CODE_50 = 50;
	/** 左上介质检测到有货  51   **/
	public static final int ERROR_LIFT_CODE_51 = 51;
	/** 左下介质检测到有货   52   **/
	public static final int ERROR_LIFT_CODE_52 = 52;
	/** 右上介质检测到有货   53  **/
	public static final int ERROR_LIFT_CODE_53 = 53;
	/** 右下介质检测到有货   54   **/
	public static final int ERROR_LIFT_CODE_54 = 54;
	/** 取物口介质检测到有货   55   **/
	public static final int ERROR_LIFT_CODE_55 = 55;
	/** 	升降除货 or 扫货板顶部到位传感器检测到有货   56   **/
	public static final int ERROR_LIFT_CODE_56 = 56;
	/** 	升降除货底部到位传感器检测到有货   57   **/
	public static final int ERROR_LIFT_CODE_57 = 57;
	/** 	横向复位检测到有货    58  **/
	public static final int ERROR_LIFT_CODE_58 = 58;
	/** 横向复位检测到有货  59  **/
	public static final int ERROR_LIFT_CODE_59 = 59;	
	/** 横向复位检测到下层货物 60   **/
	public static final int ERROR_LIFT_CODE_60 = 60;
	/** 横向复位检测到上层货物   61  **/
	public static final int ERROR_LIFT_CODE_61 = 61;
	/** 找不到升降模块 64  **/
	public static final int ERROR_LIFT_CODE_64 = 64;
	/** 找不到传送带模块  65 **/
	public static final int ERROR_LIFT_CODE_65 = 65;
	/** 找不到从板，光幕  80  **/
	public static final int ERROR_LIFT_CODE_80 = 80;
	/** 系统忙  100  **/	
	public static final int ERROR_LIFT_CODE_100 = 100;
	/** 挂起  101  **/
	public static final int ERROR_LIFT_CODE_101 = 101;
	/** 不能被实例化 127  **/
	public static final int ERROR_LIFT_CODE_127 = 127;
	/** 货道出货失败 **/
	public static final int ERROR_LIFT_CODE_WAIT_TAKE_GOODS = -2;
	
	/** 
	 * System Busy when sale out ( Write Command channel ) 
	 **/
	public static final int ERROR_CODE_BUSY = -10;
	
	/** 
	 * Error Code Shiping 
	 **/
	public static final int ERROR_CODE_SHIPING = -11;
	
	
	/** 
	 * Error Code WaitTakeGoods 
	 **/
	public static final int ERROR_CODE_WAIT_TAKE_GOODS = -12;
	

	/** 
	 * Error Code Channel is been cleaning 
	 **/
	public static final int ERROR_CODE_CLEAN = -13;
	
	/** 
	 * Error Code slot sold out 
	 **/
	public static final int ERROR_CODE_SLOT_SOLD_OUT = -9;
	
	
	/**
	 * Spring-board codes. Each value here is one that getErrCodeMessageSpring tests. 0 takes its
	 * early return, which shows either the success or the normal text depending on the method's
	 * flag argument.
	 */
	public static final int ERROR_SPRING_CODE_0 = 0;
	/**
	 * 1–4 have the same values as ERR_COFF_CODE 1–4 and the lift codes 1–4. The text a code gets
	 * depends on the board type passed to getErrCodeMessageBs, not on which constant a caller
	 * used.
	 */
	public static final int ERROR_SPRING_CODE_1 = 1;
	public static final int ERROR_SPRING_CODE_2 = 2;
	public static final int ERROR_SPRING_CODE_3 = 3;
	public static final int ERROR_SPRING_CODE_4 = 4;
	// 找不到从板
	public static final int ERROR_SPRING_CODE_23	=	23;
	/**
	 * 23–25 map to board_spring_errcode_17 through _19 in getErrCodeMessageSpring. The resource
	 * suffix is the code written in hexadecimal, e.g. 23 = 0x17.
	 */
	public static final int ERROR_SPRING_CODE_24    =   24;
	public static final int ERROR_SPRING_CODE_25	=	25;
	/**
	 * 50–53 map to board_spring_errcode_32 through _35, following the same hexadecimal pattern: 50
	 * = 0x32.
	 */
	public static final int ERROR_SPRING_CODE_50 = 50;
	
    /**             0x33 半圈正常 **/
	public static final int ERROR_SPRING_CODE_51   = 	51;
	public static final int ERROR_SPRING_CODE_52 = 52;
	public static final int ERROR_SPRING_CODE_53 = 53;
	/**
	 * 72 and 73 map to board_spring_errcode_48 and _49 (72 = 0x48, 73 = 0x49).
	 */
	public static final int ERROR_SPRING_CODE_72 = 72;
	public static final int ERROR_SPRING_CODE_73 = 73;
	/**
	 * 80 and 81 map to board_spring_errcode_50 and _51 (80 = 0x50).
	 */
	public static final int ERROR_SPRING_CODE_80 = 80;
	public static final int ERROR_SPRING_CODE_81 = 81;
	/**
	 * 100–103 map to board_spring_errcode_64 through _67 (100 = 0x64, 103 = 0x67).
	 */
	public static final int ERROR_SPRING_CODE_100 = 100;
	public static final int ERROR_SPRING_CODE_101 = 101;
	public static final int ERROR_SPRING_CODE_102 = 102;
	public static final int ERROR_SPRING_CODE_103 = 103;
	/**
	 * 128–131 map to board_spring_errcode_80 through _83 (128 = 0x80, 131 = 0x83).
	 */
	public static final int ERROR_SPRING_CODE_128 = 128;
	public static final int ERROR_SPRING_CODE_129 = 129;
	public static final int ERROR_SPRING_CODE_130 = 130;
	public static final int ERROR_SPRING_CODE_131 = 131;
	public static final int ERROR_SPRING_CODE_132 = 133;
	public static final int ERROR_SPRING_CODE_134 = 134;
	public static final int ERROR_SPRING_CODE_135 = 135;
	/**
	 * 144 and 145 map to board_spring_errcode_90 and _91 (144 = 0x90, 145 = 0x91).
	 */
	public static final int ERROR_SPRING_CODE_144 = 144;
	public static final int ERROR_SPRING_CODE_145 = 145;

	
    private final static String TAG = "ErrorCode";
	
	
	/**
	 * Coffee-machine status values. 0 has no bit set, so it is the only value meaning nothing is
	 * lacking and nothing is heating or cooling.
	 */
	public static final int KEY_COFF_STATUS_NORMAL 				= 0;
	public static final int KEY_COFF_STATUS_LACK_WATER 			= 1;
	public static final int KEY_COFF_STATUS_LACK_CUP 			= 2;
	/**
	 * 3 equals LACK_WATER | LACK_CUP (1 | 2), and HEATING (4) and COOLING (8) are further single
	 * bits, so one status word can carry several conditions at once, e.g. 1 | 4 = 5 for lacking
	 * water while heating.
	 */
	public static final int KEY_COFF_STATUS_LACK_WATER_CUP 		= 3;
	public static final int KEY_COFF_STATUS_HEATING 			= 4;
	public static final int KEY_COFF_STATUS_COOLING 			= 8;
	/**
	 * -1 has every bit set, so a mask test such as (status & 4) != 0 would report every condition
	 * for it. Compare against INVALID with == before doing any bit test.
	 */
	public static final int KEY_COFF_STATUS_INVALID 			= -1;
	
	
	/**
	 * Three distinct values for the closed, cooling and heating control modes. They are compared
	 * as whole values, not combined as flags.
	 */
	public static final int TEMP_CONTROL_CLOSE 					= 0;
	public static final int TEMP_CONTROL_COOL 					= 1;
	public static final int TEMP_CONTROL_HEAT 					= 2;
	
	
	
	/**
	 * 50, 51 and 100–103 are the codes above 14 that getErrCodeMessageCoff gives their own
	 * board_coff_errcode resource.
	 */
	public static final int ERR_CODE_50 = 50;
	public static final int ERR_CODE_51 = 51;
	public static final int ERR_CODE_100 = 100;
	public static final int ERR_CODE_101 = 101;
	public static final int ERR_CODE_102 = 102;
	public static final int ERR_CODE_103 = 103;
	
	
	/**
	 * 0–14 cover the low range of getErrCodeMessageCoff: 0 returns the normal text alone, and 1–14
	 * get the prefix, the number, a space and board_coff_errcode_N.
	 */
	public static final int ERR_COFF_CODE_0 = 0;
	public static final int ERR_COFF_CODE_1 = 1;
	public static final int ERR_COFF_CODE_2 = 2;
	public static final int ERR_COFF_CODE_3 = 3;
	public static final int ERR_COFF_CODE_4 = 4;
	public static final int ERR_COFF_CODE_5 = 5;
	public static final int ERR_COFF_CODE_6 = 6;
	public static final int ERR_COFF_CODE_7 = 7;
	public static final int ERR_COFF_CODE_8 = 8;
	public static final int ERR_COFF_CODE_9 = 9;
	public static final int ERR_COFF_CODE_10 = 10;
	public static final int ERR_COFF_CODE_11 = 11;
	public static final int ERR_COFF_CODE_12 = 12;
	public static final int ERR_COFF_CODE_13 = 13;
	public static final int ERR_COFF_CODE_14 = 14;
	
	
	/** 无错误 **/
	public static final int ERR_SNAKE_CODE_0 			= 0x00;
	/** 电机或马达故障 **/
    public static final int ERR_SNAKE_CODE_1 			= 0x01;
    /** 低于此值将发出警报、**/
    public static final int ERR_SNAKE_CODE_2 			= 0x02;
    /** 发现升降口有货物升降不能工作**/
    public static final int ERR_SNAKE_CODE_4 			= 0x04;
    /** 没有安装取货检测或没有检测到取货检测信号**/
    public static final int ERR_SNAKE_CODE_8 			= 0x08;
    /** 低于此值将发出最低警报  **/
    public static final int ERR_SNAKE_CODE_16			= 0x10;
    /** 暂时没用到**/
    public static final int ERR_SNAKE_CODE_32			= 0x20;
    /** 选货信号输入电平错误 **/
    public static final int ERR_SNAKE_CODE_64			= 0x40;
    /** 找不到从板 **/
    public static final int ERR_SNAKE_CODE_128			= 0x80;
    /** 升降电机运转超时 **/
    public static final int ERR_SNAKE_CODE_256			= 0x100;
    /** 机械手固定物动当推货不核 **/
    public static final int ERR_SNAKE_CODE_512			= 0x200;
    /** 出货台感应有货 **/
    public static final int ERR_SNAKE_CODE_1024		= 0x400;
    /** 货梯归零中 **/
    public static final int ERR_SNAKE_CODE_2048		= 0x800;
    /** 自检中**/
    public static final int ERR_SNAKE_CODE_4096		= 0x1000;
    
   
	
	
	// 查询货道错误代码时的说明
	// 0x00 通道正常
	// 0x01 螺旋电机故障
	// 0x02 小于一定数量的货物报警
	// 0x08 传感器故障，无货检出
	/** 获取螺旋货道错误码信息，组成字符串；未知错误码返回空字符串 **/
	public String getErrCodeMessageSnake(int errCode) {
      // A fresh buffer is made on each call, so unlike the buffer-taking helpers the result never
      // includes text from earlier calls or from the caller.
      StringBuffer sb = new StringBuffer();
      // 0 returns the normal text straight away. Later branches never see it, and no number prefix
      // is added for this or any other code in this method.
      if (errCode == ERR_SNAKE_CODE_0) {	  // 正常
    	  sb.append(m_context.getString(R.string.board_drive_errcode_normal));
        return sb.toString();
      }
      // Each test is a whole-value equality even though the ERR_SNAKE_CODE constants are single
      // bits. A report with two bits set, e.g. 0x03 (motor fault plus low stock), matches no
      // branch and the method returns an empty string.
      if (errCode == ERR_SNAKE_CODE_128) {  // 找不到从板
    	  sb.append(m_context.getString(R.string.board_snake_errcode_128));
      } else if (errCode == ERR_SNAKE_CODE_8) {
          // 不检测取货有货信号
    	          sb.append(m_context.getString(R.string.board_snake_errcode_8));
      } else if (errCode == ERR_SNAKE_CODE_1) {
    	          // 螺旋电机故障
    	          sb.append(m_context.getString(R.string.board_snake_errcode_1));
      } else if (errCode == ERR_SNAKE_CODE_2) {
        // 小于一定数量的货物报警
        sb.append(m_context.getString(R.string.board_snake_errcode_2));
      }else if (errCode == ERR_SNAKE_CODE_4) {
          // 升降口有货
          sb.append(m_context.getString(R.string.board_snake_errcode_4));
      }else if (errCode == ERR_SNAKE_CODE_16) {
          // 0x10 and 0x20 are single bits too, and like the others they need an exact match to
          // produce text.
          sb.append(m_context.getString(R.string.board_snake_errcode_16));
      }else if (errCode == ERR_SNAKE_CODE_32) {
          sb.append(m_context.getString(R.string.board_snake_errcode_32));
      }else if (errCode == ERR_SNAKE_CODE_64) {
          sb.append(m_context.getString(R.string.board_snake_errcode_64));
      }else if (errCode == ERR_SNAKE_CODE_256) {
          // 0x100 and above are wider than one byte, so these branches only fire when the caller
          // passes the code as a full int rather than a single status byte.
          sb.append(m_context.getString(R.string.board_snake_errcode_256));
      }else if (errCode == ERR_SNAKE_CODE_512) {
          sb.append(m_context.getString(R.string.board_snake_errcode_512));
      }else if (errCode == ERR_SNAKE_CODE_1024) {
          sb.append(m_context.getString(R.string.board_snake_errcode_1024));
      }else if (errCode == ERR_SNAKE_CODE_2048) {
          sb.append(m_context.getString(R.string.board_snake_errcode_2048));
      }else if (errCode == ERR_SNAKE_CODE_4096) {
          sb.append(m_context.getString(R.string.board_snake_errcode_4096));
      }
    // A code that matches no branch leaves the buffer empty, so the caller gets an empty string
    // rather than null.
    return sb.toString();
    }

    
	// 按板类型获取货道错误代码文字描述；返回传入的 str 的内容
	public String getErrCodeMessageBs(StringBuffer str, int errCode,int type) {
		// Dispatches on the board-type number. Types 9, 5, 6, 8 and 20 call helpers that build
		// their own buffer, and their text is appended to str here. Every other listed type passes
		// str into a helper that appends to it directly. In both cases the text ends up in str,
		// and the method returns all of str, including anything the caller put there first.
		// Unlisted types such as 19, 21 and 24 add nothing, and a null str throws
		// NullPointerException at the final toString whatever the type.
		StringBuffer errMsg = new StringBuffer();
		if (9 == type) { // 螺旋格口
			str.append(getErrCodeMessageSnake(errCode));
		} else if (5 == type) { // 弹簧格口
			// Type 5 passes false, so code 0 shows the normal text rather than the success text.
			str.append(getErrCodeMessageSpring(false,errCode));
		} else if (6 == type) { // 格子柜
			str.append(getErrCodeMessageLattice(errCode));
		} else if (7 == type) { // 货道带升降
			// The helper has already appended its text to str and returns str's full content. That
			// return value goes into errMsg rather than str, so str holds each message once.
			// Appending it to str instead would double the text.
			errMsg.append(getErrCodeMessageLifter(str, errCode));
		} else if (8 == type) { // 美式咖啡机
			str.append(getErrCodeMessageCoff(errCode));
		} else if (10 == type) { // 新咖啡机
			// If str were null, this helper would build its own buffer and return text. The return
			// statement below would still call toString on the null str and throw.
			errMsg.append(getErrCodeMessageCoffNew(str, errCode));
		} else if (11 == type) { // 商显设备
			// For type 11 the text depends on the configured lift mode as well as on the code, so
			// the same code can read differently on machines set up differently.
			errMsg.append(getErrCodeMessageHanbao(str, errCode));
		} else if (12 == type) {
			// Type 12 uses a table that reuses the lift resources but maps 21–29 and 50–56
			// differently from type 7.
			errMsg.append(getErrCodeMessageZjqh(str, errCode));
		} else if (13 == type) { // 电机式售货机
			errMsg.append(getErrCodeMessageDjs(str, errCode));
		} else if (14 == type) { // 格口
			errMsg.append(getErrCodeMessageHefan(str, errCode));	
		} else if (15 == type) { // 双格口
			errMsg.append(getErrCodeMessageHefanDoub(str, errCode));
		} else if (16 == type) {
			errMsg.append(getErrCodeMessageShaob(str, errCode));
		} else if (17 == type) { //无人商贩
			errMsg.append(getErrCodeMessageWrsd(str, errCode));
		} else if (18 == type) { //无人商贩
			// Types 17 and 18 reach different tables: 17 goes to a mostly resource-based table and
			// 18 to an all-literal one, and the same code can mean different things in each. For
			// example, 80 is a goods-not-attracted text in the first and a sold-out text in the
			// second.
			errMsg.append(getErrCodeMessageSx(str, errCode));
		} else if (20 == type) { //C1取杯盖
			// Type 20 returns its own text, which puts the numeric code in front of the
			// description for every value other than 0 and the three negative status codes.
			str.append(getErrCodeMessageC1Icec(errCode));
		} else if (22 == type) { //直排
			errMsg.append(getErrCodeMessageHefanZp(str, errCode));
		} else if (23 == type) { //模拟助成
			errMsg.append(getErrCodeMessageMLZ(str, errCode));
		} else if (30 == type) { //无人商贩
			// Type 30 goes to yet another table, which shares codes 1–5 and 11–15 with type 17 and
			// differs above them.
			errMsg.append(getErrCodeMessageWrsdGs(str, errCode));
		} else if (31 == type) {
			errMsg.append(getErrCodeMessageFdzk(str, errCode));
		} else if (40 == type) {
			errMsg.append(getErrCodeMessageMbl(str, errCode));
		} else if (35 == type) {
			// Type 35 is tested after 40. The order has no effect, because each branch compares
			// against a different value and at most one can match.
			errMsg.append(getErrCodeMessageCoCo(str, errCode));
		} else if (50 == type) { // 配套升降板
			// Types 50 and 51 branch again inside the helper on the board type held by
			// TcnShareUseData, so the result depends on that setting as well.
			errMsg.append(getErrCodeMessageYsBoard(str, errCode));
		} else if (51 == type) { // 格子检货的立式板
			errMsg.append(getErrCodeMessageStand(str, errCode));
		}
		// Returns str rather than errMsg. The helpers that fill str directly have already put
		// their text there.
		return str.toString();
	}
   

		// 获取升降格口错误代码文字描述，追加到 str 中
		public String getErrCodeMessageLifter(StringBuffer str,int errCode)
		{
			// Switches on the raw code. Codes with no case, including 0, 20–29 and 39, append
			// nothing, and the method then returns only what the buffer already held.
			switch (errCode) 
			{
				// Labels use the ERROR_LIFT_CODE constants for single codes and plain literals for
				// the 11–19 range and for 38, 240 and 255, which have no named constant of their
				// own.
				case ERROR_LIFT_CODE_1:	
					str.append(m_context.getString(R.string.board_lift_errcode_1));
					break;
				case ERROR_LIFT_CODE_2:	
					str.append(m_context.getString(R.string.board_lift_errcode_2));
					break;
				case ERROR_LIFT_CODE_3:	
					str.append(m_context.getString(R.string.board_lift_errcode_3));
					break;
				case ERROR_LIFT_CODE_4:	
					str.append(m_context.getString(R.string.board_lift_errcode_4));
					break;				
				case ERROR_LIFT_CODE_5:
					str.append(m_context.getString(R.string.board_lift_errcode_5));
					break;
				case ERROR_LIFT_CODE_6:
					str.append(m_context.getString(R.string.board_lift_errcode_6));
					break;
				case ERROR_LIFT_CODE_7:	
					str.append(m_context.getString(R.string.board_lift_errcode_7));
					break;
				case ERROR_LIFT_CODE_8:	
					str.append(m_context.getString(R.string.board_lift_errcode_8));
					break;
				case ERROR_LIFT_CODE_9:	
					str.append(m_context.getString(R.string.board_lift_errcode_9));
					break;					
				case ERROR_LIFT_CODE_10:	
					str.append(m_context.getString(R.string.board_lift_errcode_10));
					break;					
				// 11–19 all fall through to one message. ERROR_LIFT_CODE_10i is 11, the first
				// value of this range, so comparing a code to that constant alone would miss
				// 12–19.
				case 11:	
				case 12:	
				case 13:	
				case 14:	
				case 15:	
				case 16:	
				case 17:	
				case 18:	
				case 19:					
					str.append(m_context.getString(R.string.board_lift_errcode_10i));
					break;
				case ERROR_LIFT_CODE_30:	
					str.append(m_context.getString(R.string.board_lift_errcode_30));
					break;
				case ERROR_LIFT_CODE_31:
					str.append(m_context.getString(R.string.board_lift_errcode_31));
					break;
				case ERROR_LIFT_CODE_32:	
					str.append(m_context.getString(R.string.board_lift_errcode_32));
					break;
				case ERROR_LIFT_CODE_33:
					str.append(m_context.getString(R.string.board_lift_errcode_33));
					break;
				case ERROR_LIFT_CODE_34:	
					str.append(m_context.getString(R.string.board_lift_errcode_34));
					break;
				case ERROR_LIFT_CODE_35:
					str.append(m_context.getString(R.string.board_lift_errcode_35));
					break;
				case ERROR_LIFT_CODE_36:	
					str.append(m_context.getString(R.string.board_lift_errcode_36));
					break;
				case ERROR_LIFT_CODE_37:
					str.append(m_context.getString(R.string.board_lift_errcode_37));
					break;
				// 38 has no named constant but has its own resource. getErrCodeMessageHanbao also
				// uses this resource, for its code 4 when the lift mode matches.
				case 38:	
					str.append(m_context.getString(R.string.board_lift_errcode_38));
					break;
				case ERROR_LIFT_CODE_40:
					str.append(m_context.getString(R.string.board_lift_errcode_40));
					break;
				case ERROR_LIFT_CODE_41:
					str.append(m_context.getString(R.string.board_lift_errcode_41));
					break;
				case ERROR_LIFT_CODE_42:	
					str.append(m_context.getString(R.string.board_lift_errcode_42));
					break;
				case ERROR_LIFT_CODE_43:
					str.append(m_context.getString(R.string.board_lift_errcode_43));
					break;
				case ERROR_LIFT_CODE_44:	
					str.append(m_context.getString(R.string.board_lift_errcode_44));
					break;
				case ERROR_LIFT_CODE_45:
					str.append(m_context.getString(R.string.board_lift_errcode_45));
					break;						
				case ERROR_LIFT_CODE_46:	
					str.append(m_context.getString(R.string.board_lift_errcode_46));
					break;
				case ERROR_LIFT_CODE_47:	
					str.append(m_context.getString(R.string.board_lift_errcode_47));
					break;
				case ERROR_LIFT_CODE_48:	
					str.append(m_context.getString(R.string.board_lift_errcode_48));
					break;
				case ERROR_LIFT_CODE_49:	
					str.append(m_context.getString(R.string.board_lift_errcode_49));
					break;
				case ERROR_LIFT_CODE_50:	
					str.append(m_context.getString(R.string.board_lift_errcode_50));
					break;
				// 51–57 choose between two resources depending on whether a digit-display serial
				// port is configured. A valid port path selects board_lift_errcode_N, otherwise a
				// zjqh, hand-warning or _shj variant. isDigtDisplayOpen runs on every call and
				// nothing here caches its result.
				case ERROR_LIFT_CODE_51:		
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_51));
					}
					else
					{
						str.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
					}					
					break;
				case ERROR_LIFT_CODE_52:	
					// Same choice as for 51: board_lift_errcode_52 when a display port is
					// configured, the zjqh variant when it is not.
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_52));
					}
					else
					{
						str.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
					}					
					break;
				case ERROR_LIFT_CODE_53:		
					// Same pattern for 53, with the zjqh variant as the fallback.
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_53));
					}
					else
					{
						str.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
					}					
					break;
				case ERROR_LIFT_CODE_54:	
					// With no digit display, 54 shows the hand-pinch warning rather than a zjqh
					// text. It is the only code in this group whose fallback comes from outside
					// the zjqh set.
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_54));
					}
					else
					{
						str.append(m_context.getString(R.string.board_beware_of_the_hand));
					}					
					break;
				case ERROR_LIFT_CODE_55:	
					// 55 follows the same display-port test, with the zjqh text as the fallback.
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_55));
					}
					else
					{
						str.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
					}					
					break;
				case ERROR_LIFT_CODE_56:
					// 56 and 57 use the same test without braces. The else branch picks the _shj
					// variant, and the break after it ends the case whichever branch ran.
					if(isDigtDisplayOpen())
						str.append(m_context.getString(R.string.board_lift_errcode_56));
					else
						str.append(m_context.getString(R.string.board_lift_errcode_56_shj));
					break;
				case ERROR_LIFT_CODE_57:	
					if(isDigtDisplayOpen())
						str.append(m_context.getString(R.string.board_lift_errcode_57));
					else
						str.append(m_context.getString(R.string.board_lift_errcode_57_shj));
					break;
				// The braces only scope the case body. The break inside them still leaves the
				// whole switch, so there is no fall-through into 59.
				case ERROR_LIFT_CODE_58:			
				{
					str.append(m_context.getString(R.string.board_lift_errcode_58));
					break;
				}
				case ERROR_LIFT_CODE_59:			
					str.append(m_context.getString(R.string.board_lift_errcode_59));
					break;
				case ERROR_LIFT_CODE_60:			
					str.append(m_context.getString(R.string.board_lift_errcode_60));
					break;
				case ERROR_LIFT_CODE_61:			
					str.append(m_context.getString(R.string.board_lift_errcode_61));
					break;
				// 64 and 65 have their own resources, where getErrCodeMessageCoCo and others show
				// 64 but not 65.
				case ERROR_LIFT_CODE_64:
					str.append(m_context.getString(R.string.board_lift_errcode_64));
					break;
				case ERROR_LIFT_CODE_65:
					str.append(m_context.getString(R.string.board_lift_errcode_65));
					break;
				case ERROR_LIFT_CODE_80:
					str.append(m_context.getString(R.string.board_lift_errcode_80));
					break;
				case ERROR_LIFT_CODE_127:
					str.append(m_context.getString(R.string.board_lift_errcode_127));
					break;
				// 240 and 255 have no named constant and are matched as literals. Both have
				// dedicated resources in this table.
				case 240:	
					str.append(m_context.getString(R.string.board_lift_errcode_240));
					break;
				case 255:	
					str.append(m_context.getString(R.string.board_lift_errcode_255));
					break;
				default:
					break;
			}
			// Returns the whole buffer, so any text the caller placed in str before the call comes
			// back in front of this method's message.
			return str.toString(); // 获取错误文字描述
		}

    //出货板错误码，按升降模式选择对应的错误信息
    private String getErrCodeMessageHanbao(StringBuffer msg, int board_err_no){
        // Two tables share most codes. The first applies when the configured lift mode equals
        // element 8 of TcnConstant.LIFT_MODE, and the second applies to every other mode. Example:
        // code 51 gives the mobile-platform push-motor disconnection text in the first table but
        // the heating-platform push-motor disconnection text in the second, and code 4 gives
        // board_lift_errcode_38 in the first but board_lift_errcode_2_hefan_errcode in the second.
        if (TcnConstant.LIFT_MODE[8].equals(TcnShareUseData.getInstance().getLiftMode())) {
            switch (board_err_no) {
                // Codes 1–3 map to the same resources in both tables. Only 4 differs among the
                // first six codes.
                case 1:
                    msg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    msg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    msg.append(m_context.getString(R.string.board_lift_motor_time_out));//升降电机超时
                    break;

                // Code 4 reuses the lift board's errcode_38 resource in this mode. In the other
                // table it maps to its own hefan resource.
                case 4:
                    msg.append(m_context.getString(R.string.board_lift_errcode_38));
                    break;

                case 5:
                    msg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));//升降电机超出最大步骤数
                    break;

                case 6:
                    msg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));//升降电机机械手不在原点或在运行中
                    break;

                // Codes 11–16 are the translation-motor counterparts of 1–6: 5 and 15 use the lift
                // and translation maximum-steps resources, and 6 and 16 the lift and translation
                // not-at-origin resources.
                case 11:
                    msg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    msg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    msg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    msg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    msg.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));//位移电机超出最大步骤数
                    break;

                case 16:
                    msg.append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));//位移电机机械手不在原点或在运行中
                    break;

                // 21–24 reuse the zjqh texts and the hand-pinch warning, and map the same way in
                // both tables.
                case 21:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    msg.append(m_context.getString(R.string.board_beware_of_the_hand));//小心夹手
                    break;

                // 31–33 cover the side-door motor and match the other table.
                case 31:
                    msg.append(m_context.getString(R.string.board_side_door_motor_disconnection));//边门电机断线
                    break;

                case 32:
                    msg.append(m_context.getString(R.string.board_side_door_motor_overcurrent));//边门电机过流
                    break;

                case 33:
                    msg.append(m_context.getString(R.string.board_side_door_running_timeout));//边门电机运行超时
                    break;

                // 41–44 are the mobile-platform push motor in both tables.
                case 41:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));//移动平台推货电机断线
                    break;

                case 42:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));//移动平台推货电机过流
                    break;

                case 43:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_timeout));//移动平台推货电机推不出
                    break;

                case 44:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));//移动平台推货电机堵转
                    break;

                // In this mode 51–54 reuse the 41–44 mobile-platform push-motor resources, so the
                // two ranges show identical text. In the other table 51–54 are the
                // heating-platform push motor.
                case 51:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));
                    break;

                case 52:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));
                    break;

                case 53:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_timeout));
                    break;

                case 54:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));
                    break;

                // 56–59 cover the shipping-platform push motor and appear only in this table.
                case 56:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_motor_disconnection));//出货平台推动电机断线
                    break;

                case 57:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_motor_overcurrent));//出货平台推动电机过流
                    break;

                case 58:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_timeout));//出货平台推动电机推不出
                    break;

                case 59:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_stall));//出货平台推动电机堵转
                    break;

                // The numbering shifts between the tables: here 61/62 are the track motor and
                // 66/67 the heating-platform lift, while the other table uses 71/72 and 61/62 for
                // the same resources.
                case 61:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));//移动平台轨道电机断线
                    break;

                case 62:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));//移动平台轨道电机过流
                    break;

                case 66:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));//加热平台升降电机断线
                    break;

                case 67:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));//加热平台升降电机过流
                    break;

                // 71/72 here are the pickup-platform belt motor. In the other table the same
                // numbers show the track-motor texts.
                case 71:
                    msg.append(m_context.getString(R.string.board_pickup_platform_belt_motor_disconnection));//取货台传动带电机断线
                    break;

                case 72:
                    msg.append(m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrentb));//取货台传动带电机过流
                    break;

                // 80 and 83–84 map to the same resources in both tables. 81 and 85 differ.
                case 80:
                    msg.append(m_context.getString(R.string.board_sell_out));//出货失败
                    break;

                case 81:
                    msg.append(m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));//商品出货到移动平台超时
                    break;

                case 83:
                    msg.append(m_context.getString(R.string.board_notify_invalid_slot));//通知货道该货道无效
                    break;

                case 84:
                    msg.append(m_context.getString(R.string.board_freight_lane_failure));//货道故障
                    break;

                case 85:
                    msg.append(m_context.getString(R.string.board_goods_out_to_heat_platform_timeout));//出货到加热平台超时
                    break;

                // The magnetron codes start at 121 here and at 91 in the other table. 121↔91,
                // 128↔98 and 135↔105 use the same resources, an offset of 30 throughout.
                case 121:
                    msg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));//磁控管1完全不工作
                    break;

                case 122:
                    msg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));//磁控管2完全不工作
                    break;

                case 123:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;

                case 128:
                    msg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));//磁控管1工作一段时间后无故停止工作
                    break;

                case 129:
                    msg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));//磁控管2工作一段时间后无故停止工作
                    break;

                case 130:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));//磁控管1和磁控管2工作一段时间后无故停止工作
                    break;

                case 135:
                    msg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));//磁控管1控制继电器粘连
                    break;

                case 136:
                    msg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));//磁控管2控制继电器粘连
                    break;

                // 200–203 appear only in this table. The other table maps 200 to
                // board_lift_errcode_10_hefan and has no 201–203.
                case 200:
                    msg.append(m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));//取货平台有货
                    break;

                case 201:
                    msg.append(m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));//移动平台有货
                    break;

                case 202:
                    msg.append(m_context.getString(R.string.board_heat_push_check_no_goods));//加热平台推货检测无货
                    break;

                case 203:
                    msg.append(m_context.getString(R.string.board_ship_pre_have_goods_heat_platform));//出货微波前加热平台有货
                    break;

                case 212:
                    // Appends a string literal rather than a resource for 212, so unlike the
                    // getString results around it, this text does not change with the device
                    // locale.
                    msg.append("\u52a0\u70ed\u5e73\u53f0\u9876\u4f4f\u5931\u8d25");
                    break;

                // 240 and 255 appear only in this table. In the other table both fall to the
                // default and append nothing.
                case 240:
                    msg.append(m_context.getString(R.string.board_chip_storage_failure));
                    break;

                case 255:
                    msg.append(m_context.getString(R.string.board_lift_errcode_255));
                    break;

                default:
                    break;
            }
        }
        else{
            // Table for every lift mode other than the one tested above.
            switch (board_err_no) {
                case 1:
                    msg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    msg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    msg.append(m_context.getString(R.string.board_lift_motor_time_out));//升降电机超时
                    break;

                // The code-4 text here comes from a hefan resource, where the other table uses the
                // errcode_38 resource.
                case 4:
                    msg.append(m_context.getString(R.string.board_lift_errcode_2_hefan_errcode));
                    break;

                case 5:
                    msg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));//升降电机超出最大步骤数
                    break;

                case 6:
                    msg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));//升降电机机械手不在原点或在运行中
                    break;

                case 11:
                    msg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    msg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    msg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    msg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    msg.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));//位移电机超出最大步骤数
                    break;

                case 16:
                    msg.append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));//位移电机机械手不在原点或在运行中
                    break;

                case 21:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    msg.append(m_context.getString(R.string.board_beware_of_the_hand));//小心夹手
                    break;

                case 31:
                    msg.append(m_context.getString(R.string.board_side_door_motor_disconnection));//边门电机断线
                    break;

                case 32:
                    msg.append(m_context.getString(R.string.board_side_door_motor_overcurrent));//边门电机过流
                    break;

                case 33:
                    msg.append(m_context.getString(R.string.board_side_door_running_timeout));//边门电机运行超时
                    break;

                case 41:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));//移动平台推货电机断线
                    break;

                case 42:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));//移动平台推货电机过流
                    break;

                case 43:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_timeout));//移动平台推货电机推不出
                    break;

                case 44:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));//移动平台推货电机堵转
                    break;

                // In this table 51–54 are the heating-platform push motor, where the other table
                // reuses the mobile-platform texts for them.
                case 51:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_disconnection));//加热平台推货电机断线
                    break;

                case 52:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_overcurrent));//加热平台推货电机过流
                    break;

                case 53:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_timeout));//加热平台推货电机推不出
                    break;

                case 54:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_stall));//加热平台推货电机堵转
                    break;

                // 61–63 are the heating-platform lift motor. 63 (its timeout) appears only in this
                // table.
                case 61:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));//加热平台升降电机断线
                    break;

                case 62:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));//加热平台升降电机过流
                    break;

                case 63:
                    msg.append(m_context.getString(R.string.board_heating_platrorm_lifting_timeout));
                    break;

                case 71:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));//移动平台轨道电机断线
                    break;

                case 72:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));//移动平台轨道电机过流
                    break;

                case 80:
                    msg.append(m_context.getString(R.string.board_sell_out));//出货失败
                    break;

                // 81 here is the side-door stuck-goods text. The first table uses 81 for the
                // timeout moving goods to the mobile platform.
                case 81:
                    msg.append(m_context.getString(R.string.board_side_door_launch_card_cargo));
                    break;

                case 83:
                    msg.append(m_context.getString(R.string.board_notify_invalid_slot));//通知货道该货道无效
                    break;

                case 84:
                    msg.append(m_context.getString(R.string.board_freight_lane_failure));//货道故障
                    break;

                // 91–106 hold the magnetron messages, 30 lower than the same messages in the first
                // table.
                case 91:
                    msg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));//磁控管1完全不工作
                    break;

                case 92:
                    msg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));//磁控管2完全不工作
                    break;

                case 93:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;

                case 98:
                    msg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));//磁控管1工作一段时间后无故停止工作
                    break;

                case 99:
                    msg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));//磁控管2工作一段时间后无故停止工作
                    break;

                case 100:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));//磁控管1和磁控管2工作一段时间后无故停止工作
                    break;

                case 105:
                    msg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));//磁控管1控制继电器粘连
                    break;

                case 106:
                    msg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));//磁控管2控制继电器粘连
                    break;

                // 152 appears only in this table.
                case 152: //微波故障
                    msg.append(m_context.getString(R.string.board_failed_to_withstand_the_microwave));//无法承受微波
                    break;

                // 200 reuses the board_lift_errcode_10_hefan resource here, not a pickup-platform
                // text.
                case 200:
                    msg.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                    break;

                default:
                    break;
            }
        }
        // Codes with no case in either table fall to the default and leave msg unchanged. The
        // return then gives back only what the caller had already put in the buffer.
        return msg.toString();
    }

    /**
     * Zjqh 升降机错误码。
     */
    private String getErrCodeMessageZjqh(StringBuffer strBuffer, int errCode) {
        // 11–19 share the _10i text and 21–29 the _20i text. 1–10 and 30–46 reuse the lift
        // resources one-for-one, while 50–56 switch to the zjqh variants. Codes such as 0, 20, 39
        // and 47–49 have no case and append nothing.
        switch (errCode) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_10i));
                break;
            }
            case 1: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_1));
                break;
            }
            case 2: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_2));
                break;
            }
            case 3: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_3));
                break;
            }
            case 4: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            }
            case 5: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            }
            case 6: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            }
            case 7: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_7));
                break;
            }
            case 8: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_8));
                break;
            }
            case 9: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_9));
                break;
            }
            case 10: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            }

            // 21–29 are grouped here, but getErrCodeMessageLifter has no cases for them, so type
            // 12 and type 7 boards differ in this range.
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_20i));
                break;
            }

            case 30: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            }
            case 31:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 32:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 33:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_33));
                break;
            case 34:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 35:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 36:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 37:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_37));
                break;
            case 38:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_38));
                break;
            case 40:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 41:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            }
            case 44: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            }
            case 45: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            }
            case 46: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            }
            // 50–56 use zjqh-specific resources where getErrCodeMessageLifter uses
            // board_lift_errcode_N, and unlike there the text does not depend on the digit-display
            // port.
            case 50: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_50));
                break;
            }
            case 51: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            }
            case 52: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            }
            case 53: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                break;
            }
            case 54: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_54));
                break;
            }
            case 55: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
                break;
            }
            case 56: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_56));
                break;
            }

            case 64: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            }
            case 80: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            }
            // 240 uses the same resource as in the lift table.
            case 240: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_240));
                break;
            }
            case 255: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            }

            default:
                break;
        }

        // Returns the whole buffer, including any text the caller put there before the call.
        return strBuffer.toString();
    }

    /**
     * 从控错误，新代码。
     */
    private String getErrCodeMessageCoffNew(StringBuffer strBuffer, int errCode) {
        // A null buffer is replaced by a new one so the method can still return text. The caller's
        // reference stays null, and only the returned string carries the message.
        if (strBuffer == null) {
            strBuffer = new StringBuffer();
        }
        // 0 gives the normal text, and 1–8 and 100–123 map to board_cofn_errcode_N with the same
        // number. There is no default, so 9–99, negative codes and codes above 123 append nothing.
        switch (errCode) {
            // 0 正常
            case 0: {
                strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
                break;
            }

            case 1: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_1));
                break;
            }

            case 2: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_2));
                break;
            }
            case 3: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_3));
                break;
            }

            case 4: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_4));
                break;
            }

            case 5: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_5));
                break;
            }

            case 6: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_6));
                break;
            }

            case 7: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_7));
                break;
            }

            case 8: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_8));
                break;
            }

            // The 100-series continues the one-to-one naming: code 100 uses
            // board_cofn_errcode_100, and so on up to 123.
            case 100: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_100));
                break;
            }

            case 101: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_101));
                break;
            }

            case 102: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_102));
                break;
            }

            case 103: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_103));
                break;
            }

            case 104: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_104));
                break;
            }

            case 105: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_105));
                break;
            }

            case 106: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_106));
                break;
            }

            case 107: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_107));
                break;
            }

            case 108: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_108));
                break;
            }

            case 109: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_109));
                break;
            }

            case 110: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_110));
                break;
            }

            case 111: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_111));
                break;
            }

            case 112: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_112));
                break;
            }

            case 113: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_113));
                break;
            }

            case 114: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_114));
                break;
            }

            case 115: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_115));
                break;
            }

            case 116: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_116));
                break;
            }

            case 117: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_117));
                break;
            }

            case 118: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_118));
                break;
            }

            case 119: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_119));
                break;
            }

            case 120: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_120));
                break;
            }

            case 121: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_121));
                break;
            }

            case 122: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_122));
                break;
            }
            case 123: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_123));
                break;
            }

        }

        // With a buffer passed in, the result includes whatever it already held. With null, it is
        // only this method's text.
        return strBuffer.toString();
    }

    /**
     * 硬件从控错误，旧代码。
     */
    private String getErrCodeMessageCoff(int errCode) {
        // Builds its own buffer, so callers get only this method's text and must append it
        // themselves, as getErrCodeMessageBs does.
        StringBuffer strBuffer = new StringBuffer();

        // 系统忙
        if (errCode == -10) {
            // -10 has the value of ERROR_CODE_BUSY. It returns the busy text with no number
            // prefix, before the check for 0.
            strBuffer.append(m_context.getString(R.string.board_notify_sys_busy));
            return strBuffer.toString();
        }

        // 0 正常
        if (errCode == 0) {
            // 0 also returns early, so the normal text never carries the prefix.
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
            return strBuffer.toString();
        }

        // Every other code is shown as the prefix text, the number and a space before its
        // description. Example: 7 gives the prefix, then "7 ", then board_coff_errcode_7. A code
        // such as 20 with no branch below stops after "20 ".
        strBuffer.append(m_context.getString(R.string.board_drive_errcode));
        strBuffer.append(errCode);
        strBuffer.append(" ");

        // The branches test exact values 1–14, 50, 51 and 100–103, which match the ERR_COFF_CODE
        // and ERR_CODE constants declared above.
        if (errCode == 1) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_1));
        }
        else if (errCode == 2) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_2));
        }
        else if (errCode == 3) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_3));
        }
        else if (errCode == 4) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_4));
        }
        else if (errCode == 5) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_5));
        }
        else if (errCode == 6) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_6));
        }
        else if (errCode == 7) {
            strBuffer.append(m_context
                    .getString(R.string.board_coff_errcode_7));
        }
        else if (errCode == 8) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_8));
        }
        else if (errCode == 9) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_9));
        }
        else if (errCode == 10) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_10));
        }
        else if (errCode == 11) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_11));
        }
        else if (errCode == 12) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_12));
        }
        else if (errCode == 13) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_13));
        }
        else if (errCode == 14) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_14));
        }
        else if (errCode == 50) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_50));
        }
        else if (errCode == 51) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_51));
        }
        else if (errCode == 100) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_100));

        }
        else if (errCode == 101) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_101));
        }
        else if (errCode == 102) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_102));
        }

        else if (errCode == 103) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_103));
        }

        // A negative code other than -10 still goes through the prefix path, e.g. -5 gives the
        // prefix then "-5 " and nothing more.
        return strBuffer.toString();
    }

    /**
     * 弹簧设备错误
     */
    public String getErrCodeMessageSpring(boolean flag, int errCode) {
        // A fresh buffer is made on each call. getErrCodeMessageBs appends the returned text to
        // the caller's buffer.
        StringBuffer strBuffer = new StringBuffer();

        // 0 is the only code where flag matters: true gives the success text and false the normal
        // text. Both return before the prefix is added.
        if (errCode == 0) {
            if (flag) {
                strBuffer.append(m_context.getString(R.string.board_drive_success));
            } else {
                strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
            }
            return strBuffer.toString();
        }

        // Non-zero codes start with the prefix, the number and a space. A code with no branch
        // below, e.g. 5, ends after "5 ".
        strBuffer.append(m_context.getString(R.string.board_drive_errcode));
        strBuffer.append(errCode);
        strBuffer.append(" ");

        // In most branches the resource suffix is the code written in hexadecimal: 22 (0x16) uses
        // board_spring_errcode_16 and 100 (0x64) uses board_spring_errcode_64. 1–4 are the same in
        // either base.
        if (errCode == 1) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_1));
        } else if (errCode == 2) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_2));
        } else if (errCode == 3) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_3));
        } else if (errCode == 4) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_4));
        } else if (errCode == 22) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_16));
        } else if (errCode == 23) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_17));
        } else if (errCode == 24) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_18));
        } else if (errCode == 25) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_19));
        } else if (errCode == 50) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_32));
        } else if (errCode == 51) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_33));
        } else if (errCode == 52) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_34));
        } else if (errCode == 53) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_35));
        } else if (errCode == 72) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_48));
        } else if (errCode == 73) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_49));
        } else if (errCode == 80) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_50));
        } else if (errCode == 81) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_51));
        } else if (errCode == 100) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_64));
        } else if (errCode == 101) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_65));
        } else if (errCode == 102) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_66));
        } else if (errCode == 103) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_67));
        } else if (errCode == 128) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_80));
        } else if (errCode == 129) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_81));
        } else if (errCode == 130) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_82));
        } else if (errCode == 131) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_83));
        } else if (errCode == 133) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_84));
        } else if (errCode == 134) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_86));
        } else if (errCode == 135) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_87));
        } else if (errCode == 144) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_90));
        } else if (errCode == 145) {
            strBuffer.append(m_context.getString(R.string.board_spring_errcode_91));
        } else if (errCode == 255) {
            // 255 uses the drive-board resource rather than a spring resource, after the prefix
            // and "255 ".
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_255));

        }

        // Unknown non-zero codes still return a non-empty string, made of the prefix and the
        // number alone.
        return strBuffer.toString();
    }

    /**
     * Lattice 错误
     */
    private String getErrCodeMessageLattice(int errCode) {
        // Only three codes have text: -10 (busy, returned early), 0 (normal) and 255. Any other
        // code returns an empty string with no prefix, unlike getErrCodeMessageCoff and
        // getErrCodeMessageSpring.
        StringBuffer strBuffer = new StringBuffer();

        // 系统忙
        if (errCode == -10) {
            strBuffer.append(m_context.getString(R.string.board_notify_sys_busy));
            return strBuffer.toString();
        }

        // 0 正常
        if (errCode == 0) {
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
        }
        else if (errCode == 255) {
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_255));
        }

        return strBuffer.toString();
    }

    /**
     * C1冰淇淋机错误
     */
    private String getErrCodeMessageC1Icec(int errCode) {
        StringBuffer strBuffer = new StringBuffer();

        // -11, -12 and -13 have the values of ERROR_CODE_SHIPING, ERROR_CODE_WAIT_TAKE_GOODS and
        // ERROR_CODE_CLEAN. Each returns its status text with no number prefix.
        if (-11 == errCode) {
            strBuffer.append(m_context.getString(R.string.board_notify_shipping));
            return strBuffer.toString();
        }

        if (-12 == errCode) {
            strBuffer.append(m_context.getString(R.string.board_notify_receive_goods_first));
            return strBuffer.toString();
        }

        if (-13 == errCode) {
            strBuffer.append(m_context.getString(R.string.board_icec_cleanning));
            return strBuffer.toString();
        }

        // 0 正常
        if (errCode == 0) {
            // 0 also returns early with the normal text, so only codes that reach the prefix step
            // show a number.
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
            return strBuffer.toString();
        }

        // The prefix and number are written before the lookup, so even a code with no resource
        // still shows its number.
        strBuffer.append(m_context.getString(R.string.board_drive_errcode));
        strBuffer.append(errCode);
        strBuffer.append(" ");

        // -1 marks that no resource was found. Android R.string ids are positive, so -1 cannot
        // match a real id.
        int resId = -1;

        // Cases cover 1–7, 9–25, 30, 31, 36–39 and 42–44. Every other value leaves resId at -1.
        switch (errCode) {
            case 1: {
                resId = R.string.board_icec_error1;
                break;
            }
            case 2: {
                resId = R.string.board_icec_error2;
                break;
            }
            case 3: {
                resId = R.string.board_icec_error3;
                break;
            }
            case 4: {
                resId = R.string.board_icec_error4;
                break;
            }
            case 5: {
                resId = R.string.board_icec_error5;
                break;
            }
            case 6: {
                resId = R.string.board_icec_error6;
                break;
            }
            case 7: {
                resId = R.string.board_icec_error8;
                break;
            }
            case 9: {
                resId = R.string.board_icec_error9;
                break;
            }
            case 10: {
                resId = R.string.board_icec_error10;
                break;
            }
            case 11: {
                resId = R.string.board_icec_error11;
                break;
            }
            case 12: {
                resId = R.string.board_icec_error12;
                break;
            }
            case 13: {
                resId = R.string.board_icec_error13;
                break;
            }
            case 14: {
                resId = R.string.board_icec_error14;
                break;
            }
            case 15: {
                resId = R.string.board_icec_error15;
                break;
            }
            case 16: {
                resId = R.string.board_icec_error16;
                break;
            }
            case 17: {
                resId = R.string.board_icec_error17;
                break;
            }
            case 18: {
                resId = R.string.board_icec_error18;
                break;
            }
            case 19: {
                resId = R.string.board_icec_error19;
                break;
            }
            case 20: {
                resId = R.string.board_icec_error20;
                break;
            }
            case 21: {
                resId = R.string.board_icec_error21;
                break;
            }
            case 22: {
                resId = R.string.board_icec_error22;
                break;
            }
            case 23: {
                resId = R.string.board_icec_error23;
                break;
            }
            case 24: {
                resId = R.string.board_icec_error24;
                break;
            }
            case 25: {
                resId = R.string.board_icec_error25;
                break;
            }
            case 30: {
                resId = R.string.board_icec_error30;
                break;
            }
            case 31: {
                resId = R.string.board_icec_error31;
                break;
            }
            case 36: {
                resId = R.string.board_icec_error36;
                break;
            }
            case 37: {
                resId = R.string.board_icec_error37;
                break;
            }
            case 38: {
                resId = R.string.board_icec_error38;
                break;
            }
            case 39: {
                resId = R.string.board_icec_error39;
                break;
            }
            case 42: {
                resId = R.string.board_icec_error42;
                break;
            }
            case 43: {
                resId = R.string.board_icec_error43;
                break;
            }
            case 44: {
                resId = R.string.board_icec_error44;
                break;
            }
        }

        // Skipping getString for -1 avoids a resource-not-found exception. Such a result ends with
        // the number and a space, e.g. "26 ".
        if (resId != -1) {
            strBuffer.append(m_context.getString(resId));
        }

        return strBuffer.toString();
    }

//---------------------------------------------------------------------------------------------
//--------------------------------------CoCoBoard机器返回的【错误码】-------------------------------
//---------------------------------------------------------------------------------------------
	private String getErrCodeMessageCoCo(StringBuffer msgBuffer, int msgNo) {
		// 120..254: fault on the slot numbered (code - 120)
		if (msgNo >= 120 && msgNo < 255) {
			// Example: 125 appends 5 and then the literal fault text, and 120 gives slot 0. The
			// early return means the switch below never sees 120–254. 255 falls outside the range
			// and reaches the switch, which has no case for it.
			msgBuffer.append(msgNo-120);
			msgBuffer.append("货道有故障");
			return msgBuffer.toString();
		}

		// The cases are not in numeric order. They mix lift resources (3–8, 21–29, 41, 42, 45, 64,
		// 80) with literal text for this board's own faults. Codes 0–2, 9, 20, 30, 47–63 and 65–79
		// append nothing.
		switch (msgNo) {
			case 64:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_64));
				break;
			case 80:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_80));
				break;
			case 3:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_3));
				break;
			case 4:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_4));
				break;
			case 5:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_5));
				break;
			case 6:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_6));
				break;
			case 7:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_7));
				break;
			case 8:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_8));
				break;
			case 41:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_41));
				break;
			case 42:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_42));
				break;
			case 10:
				msgBuffer.append("钻孔超时");
				break;
			case 43:
				msgBuffer.append("货道故障");
				break;
			// 11–19 share one literal here, where getErrCodeMessageLifter uses the _10i resource
			// for the same range.
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				msgBuffer.append("光检故障");
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_20i));
				break;
			case 44:
				msgBuffer.append("等待顾客取货超时");
				break;

			// 31–36 describe two motors in groups of three: 31/34 disconnection, 32/35 overcurrent
			// and 33/36 timeout.
			case 33:
				msgBuffer.append("X轴履带电机正常运行时超时");
				break;
			case 32:
				msgBuffer.append("X轴履带电机(电机2)过流");
				break;
			case 31:
				msgBuffer.append("X轴履带电机（电机2）断线");
				break;
			case 36:
				msgBuffer.append("电机3超时");
				break;
			case 35:
				msgBuffer.append("电机3过流");
				break;
			case 34:
				msgBuffer.append("电机3断线");
				break;

			// 37–40 all concern the pickup door: 37 blocked, 38 disconnection, 39 overcurrent and
			// 40 timeout.
			case 38:
				msgBuffer.append("取货口门电机断线");
				break;
			case 37:
				msgBuffer.append("取货口门被挡住");
				break;
			case 40:
				msgBuffer.append("取货口门电机超时");
				break;
			case 39:
				msgBuffer.append("取货口门电机过流");
				break;
			case 46:
				msgBuffer.append("小履带电机过流");
				break;
			case 45:
				msgBuffer.append(m_context.getString(R.string.board_lift_errcode_45));
				break;
		}
		// Returns the whole buffer, including anything the caller put there before the call.
		return msgBuffer.toString();
	}

	private String getErrCodeMessageYsBoard(StringBuffer msgBuffer, int msgNo) {
		// The board type read from TcnShareUseData picks the table: 2560 and 3328 select dedicated
		// tables, and any other value uses the generic table in the last branch. The setting is
		// read once for each test rather than stored.
		if (TcnShareUseData.getInstance().getYsBoardType() == 2560){ // 微波炉

            // Motor faults use low codes (1–5, 11–14, 21–23, 41–43, 61–63), and 120–140 cover
            // system, sensor and magnetron faults. Codes not listed append nothing.
            switch (msgNo) {
                case 121:
                    msgBuffer.append("有货待取");
                    break;
                case 41:
                    msgBuffer.append("微波炉底门电机断线");
                    break;
                case 42:
                    msgBuffer.append("微波炉底门电机过流");
                    break;
                case 43:
                    msgBuffer.append("微波炉底门电机超时(可能是底门按键失效)");
                    break;
                case 61:
                    msgBuffer.append("传送带电机断线");
                    break;
                case 62:
                    msgBuffer.append("传送带电机过流");
                    break;
                case 63:
                    msgBuffer.append("传送带电机超时(可能是过货光检失效)");
                    break;

                case 21:
                    msgBuffer.append("微波炉侧门电机断线");
                    break;
                case 22:
                    msgBuffer.append("微波炉侧门电机过流");
                    break;
                case 23:
                    msgBuffer.append("微波炉侧门电机超时");
                    break;

                case 11: // 取货口门电机断线
                    msgBuffer.append("取货门电机断线");
                    break;
                case 12: // 取货口门过流
                    msgBuffer.append("取货门电机过流");
                    break;
                case 13: // 取货口门超时
                    msgBuffer.append("取货门电机超时");
                    break;
                case 14: // 取货口门光检
                    msgBuffer.append("取货门光检信号不良");
                    break;
                case 1: // 上下电机断线
                    msgBuffer.append("上下电机断线");
                    break;
                case 2: // 上下电机过流
                    msgBuffer.append("上下电机过流");
                    break;
                case 3: // 上下电机超时
                    msgBuffer.append("上下电机超时");
                    break;
                case 4:
                    msgBuffer.append("上下电机堵转");
                    break;
                case 5:
                    msgBuffer.append("上下电机回不到原点(可能是皮带没装)");
                    break;

                case 120:
                    msgBuffer.append("EEPROM错误");
                    break;
                case 131:
                    msgBuffer.append("无效电机");
                    break;
                case 130: // 错误
                    msgBuffer.append("货道故障");
                    break;
                case 137: // 错误
                    msgBuffer.append("货道驱动板返回错误");
                    break;
                case 138: // 错误
                    msgBuffer.append("货道驱动板回复格式错误");
                    break;
                case 136:
                    msgBuffer.append("货道驱动板回复超时");
                    break;
                case 133:
                    msgBuffer.append("传送带卡货");
                    break;
                case 132:
                    msgBuffer.append("取物口无货，可能货卡在微波炉内");
                    break;
                case 123: // 微波炉门
                    msgBuffer.append("微波炉关门失败");
                    break;
                case 122:
                    msgBuffer.append("货道驱动板故障");
                    break;
                case 124:
                    msgBuffer.append("磁控管1没有工作");
                    break;
                case 125:
                    msgBuffer.append("磁控管2没有工作");
                    break;
                case 126:
                    msgBuffer.append("磁控管3没有工作");
                    break;
                case 127:
                    msgBuffer.append("磁控管1过热");
                    break;
                case 128:
                    msgBuffer.append("磁控管2过热");
                    break;
                case 129:
                    msgBuffer.append("磁控管3过热");
                    break;
                case 134:
                    msgBuffer.append("溜货板不能压到位");
                    break;
                case 139:
                    msgBuffer.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
                    break;
                case 140:
                    msgBuffer.append("取货箱底部光检错误");
                    break;
            }

		} else if (TcnShareUseData.getInstance().getYsBoardType() == 3328){
            // Second dedicated table: 1–3 and 20–22 cover two motors, and 120–127 cover process
            // faults.
            switch (msgNo) {
                case 121:
                    msgBuffer.append("打完米没按出米按钮");
                    break;
                case 127:  // 出米超时
                    msgBuffer.append("出米超时(超过时间)，可能是阀门坏或米卡住");
                    break;
                case 126:  // 不足
                    msgBuffer.append("碾米不足，可能谷子不够,或碾米机构出错");
                    break;
                case 123:  // 出袋超时
                    msgBuffer.append("出袋超时（超出时间未检测到开关弹起）");
                    break;
                case 125:  // 出袋检测开关
                    msgBuffer.append("出袋检测开关坏（超过出袋时间开关仍压住）");
                    break;
                case 124:  // 袋子用尽
                    msgBuffer.append("袋子用尽（超过时间未检测到开关压住）");
                    break;
                case 122:
                    msgBuffer.append("与称重通讯故障（包含发送指令无返回，长时间不上传重量）");
                    break;
                case 120:
                    msgBuffer.append("EEPROM错误");
                    break;
                case 22:
                    msgBuffer.append("阀门电机超时");
                    break;
                case 21:
                    msgBuffer.append("阀门电机过流");
                    break;
                case 20:
                    msgBuffer.append("阀门电机断线");
                    break;
                case 1:
                    msgBuffer.append("出袋电机断线");
                    break;
                case 2:
                    msgBuffer.append("出袋电机过流");
                    break;
                case 3:
                    msgBuffer.append("出袋电机超时");
                    break;
            }
		} else {
            // Generic table with the same nine messages, for codes 1–9, as the fallback table in
            // getErrCodeMessageStand.
            switch (msgNo) {
                case 1:
                    msgBuffer.append("错误通道号");
                    break;
                case 2:
                    msgBuffer.append("忙");
                    break;
                case 3:
                    msgBuffer.append("电机不存在,可能电机插头松了");
                    break;
                case 4:
                    msgBuffer.append("密钥不合法");
                    break;
                case 5:
                    msgBuffer.append("电机过流,可能卡货了");
                    break;
                case 6:
                    msgBuffer.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;
                case 7:
                    msgBuffer.append("可能有下MOS损坏");
                    break;
                case 8:
                    msgBuffer.append("可能有上MOS损坏");
                    break;
                case 9:
                    msgBuffer.append("无光检信号或缺货");
                    break;
            }
}
		// Codes not found in the chosen table leave the buffer as the caller passed it.
		return msgBuffer.toString();
	}


	/**
	 * 标准机错误码
	 */
	private String getErrCodeMessageStand(StringBuffer sb, int errindex) {
        // 769 and 2562 pick dedicated tables. Every other board type falls to the generic 1–9
        // table.
        if (TcnShareUseData.getInstance().getYsBoardType() == 769) {
			switch (errindex) {
				case 1:
					sb.append("升降电机开路");
					break;
				case 2:
					sb.append("升降电机过流");
					break;
				case 3:
					sb.append("升降电机超时");
					break;
				case 4:
					sb.append("升降电机堵转");
					break;
				case 5:
					sb.append("升降电机找不到原点");
					break;
				case 6:
					sb.append("货道不存在");
					break;
				case 7:
					sb.append("层超出范围");
					break;
				case 8:
					sb.append("秘钥不合法");
					break;
				// 20–29 cover slot-motor and light-check faults on this board type.
				case 20:
					sb.append("PMOS短路");
					break;
				case 21:
					sb.append("NMOS短路");
					break;
				case 22:
					sb.append("货道电机过流");
					break;
				case 23:
					sb.append("货道电机开路");
					break;
				case 24:
					sb.append("货道电机转动超时");
					break;
				case 25:
					sb.append("驱动板无通迅");
					break;
				case 26:
					sb.append("光检无发射时也有输出");
					break;
				case 27:
					sb.append("光检禁能时，无信号输出");
					break;
				case 28:
					sb.append("光检出货时，一直有信号输出");
					break;
				case 29:
					sb.append("电机有转动，但没有掉货");
					break;
				// 255 is the only resource-based message in this method, so it is the one branch
				// here that needs m_context to be set.
				case 255:
					sb.append(m_context.getString(R.string.board_drive_errcode_255));
					break;
			}
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2562) {
			// This table also uses four-digit codes: 1000–1006 for the channel, temperature probes
			// and compressor, and 1010–1011 for update-packet faults.
			switch (errindex) {
				case 1:
					sb.append("5V电机断线");
					break;
				case 2:
					sb.append("5V电机过流");
					break;
				case 3:
					sb.append("24V电机断线");
					break;
				case 4:
					sb.append("24V电机过流");
					break;
				case 5:
					sb.append("24V电机卡住 或霍尔不良");
					break;
				case 6:
					sb.append("24V电机超时");
					break;
				case 7:
					sb.append("承货板按键不能回位");
					break;
				case 8:
					sb.append("夹货板电机底部按键检测不到");
					break;
				case 9:
					sb.append("货物感应按键不起作用");
					break;
				case 10:
					sb.append("无货");
					break;
				case 11:
					sb.append("电磁铁货道无电流");
					break;
				case 12:
					sb.append("直积道转不到缺口");
					break;
				case 13:
					sb.append("电磁铁货道掉货开关无变化");
					break;
				case 1000:
					sb.append("错误通道号");
					break;
				case 1001:
					sb.append("温度探头1故障或不存在");
					break;
				case 1002:
					sb.append("温度探头2故障或不存在");
					break;
				case 1003:
					sb.append("温度探头3故障或不存在");
					break;
				case 1004:
					sb.append("温度探头4故障或不存在");
					break;
				case 1005:
					sb.append("温度探头5故障或不存在");
					break;
				case 1006:
					sb.append("压缩机通电但没有工作");
					break;
				case 1010:
					sb.append("发了太多第1包，重启前不得再次升级");
					break;
				case 1011:
					sb.append("错误的包序号");
					break;
			}
		} else {
			switch (errindex) {
				case 1:
					sb.append("错误通道号");
					break;
				case 2:
					sb.append("忙");
					break;
				case 3:
					sb.append("电机不存在,可能电机插头松了");
					break;
				case 4:
					sb.append("密钥不合法");
					break;
				case 5:
					sb.append("电机过流,可能卡货了");
					break;
				case 6:
					sb.append("弹簧转不到缺口，可能缺口开关坏了");
					break;
				case 7:
					sb.append("可能有下MOS损坏");
					break;
				case 8:
					sb.append("可能有上MOS损坏");
					break;
				case 9:
					sb.append("无光检信号或缺货");
					break;
			}
		}
		
		// Returns the whole buffer. Codes missing from the chosen table add nothing.
		return sb.toString();
	}

	/**
	 * 带升降货道错误码
	 */
	private String getErrCodeMessageDjs(StringBuffer sb, int errindex) {
		// Uses hefan resources for 1–3, shared lift resources for 6–10, 30, 34–37, 40–59, 64, 80
		// and 127, and literal text for the rest. Codes with no case, e.g. 0, 16–20, 24–29, 38,
		// 39, 60, 62 and 63, append nothing.
		switch (errindex) {
		case 80:
			sb.append(m_context.getString(R.string.board_lift_errcode_80));
			break;
		case 61:
			sb.append("货道故障");
			break;
		case 127:
			sb.append(m_context.getString(R.string.board_lift_errcode_127));
			break;
		case 1:
			sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
			break;
		case 2:
			sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
			break;
		case 3:
			sb.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
			break;
		case 4:
			sb.append("升降电机堵转");
			break;
		case 5:
			sb.append("升降电机超过最大步数");
			break;
		case 6:
			sb.append(m_context.getString(R.string.board_lift_errcode_6));
			break;
		case 7:
			sb.append(m_context.getString(R.string.board_lift_errcode_7));
			break;
		case 8:
			sb.append(m_context.getString(R.string.board_lift_errcode_8));
			break;
		case 9:
			sb.append(m_context.getString(R.string.board_lift_errcode_9));
			break;
		case 10:
			sb.append(m_context.getString(R.string.board_lift_errcode_10));
			break;
		case 11:
			// 11–15 cover the translation motor in plain text, matching the wording used for codes
			// 4 and 5 above.
			sb.append("平移电机断线");
			break;
		case 12:
			sb.append("平移电机过流");
			break;
		case 13:
			sb.append("平移电机超时");
			break;
		case 14:
			sb.append("平移电机堵转");
			break;
		case 15:
			sb.append("平移电机超过最大步数");
			break;
		case 21:
			sb.append("取货门电机断线");
			break;
		case 22:
			sb.append("取货门电机过流");
			break;
		case 23:
			sb.append("取货门电机超时");
			break;
		case 30:
			sb.append(m_context.getString(R.string.board_lift_errcode_30));
			break;
		case 31:
			sb.append("出货推杆电机断线");
			break;
		case 32:
			sb.append("出货推杆电机过流");
			break;
		case 33:
			sb.append("出货推杆电机超时");
			break;
		case 34:
			sb.append(m_context.getString(R.string.board_lift_errcode_34));
			break;
		case 35:
			sb.append(m_context.getString(R.string.board_lift_errcode_35));
			break;
		case 36:
			sb.append(m_context.getString(R.string.board_lift_errcode_36));
			break;
		case 37:
			sb.append(m_context.getString(R.string.board_lift_errcode_37));
			break;
			// The labels below are nested by indentation only. Each case still ends in break, so
			// none falls through.
			case 40:
				sb.append(m_context.getString(R.string.board_lift_errcode_40));
				break;
				case 41:
					sb.append(m_context.getString(R.string.board_lift_errcode_41));
					break;
					case 42:
						sb.append(m_context.getString(R.string.board_lift_errcode_42));
						break;
						case 43:
							sb.append(m_context.getString(R.string.board_lift_errcode_43));
							break;
							case 44:
								sb.append(m_context.getString(R.string.board_lift_errcode_44));
								break;
								case 45:
									sb.append(m_context.getString(R.string.board_lift_errcode_45));
									break;
									case 46:
										sb.append(m_context.getString(R.string.board_lift_errcode_46));
										break;
										case 47:
											sb.append(m_context.getString(R.string.board_lift_errcode_47));
											break;
											case 48:
												sb.append(m_context.getString(R.string.board_lift_errcode_48));
												break;
												case 49:
													sb.append(m_context.getString(R.string.board_lift_errcode_49));
													break;
													case 50:
														sb.append(m_context.getString(R.string.board_lift_errcode_50));
														break;
														case 51:
															sb.append(m_context.getString(R.string.board_lift_errcode_51));
															break;
															case 52:
																sb.append(m_context.getString(R.string.board_lift_errcode_52));
																break;
																case 53:
																	sb.append(m_context.getString(R.string.board_lift_errcode_53));
																	break;
																	case 54:
																		sb.append(m_context.getString(R.string.board_lift_errcode_54));
																		break;
			case 55:
				sb.append(m_context.getString(R.string.board_lift_errcode_55));
				break;
			case 56:
				sb.append(m_context.getString(R.string.board_lift_errcode_56));
				break;
				case 57:
					sb.append(m_context.getString(R.string.board_lift_errcode_57));
					break;
					case 58:
						sb.append(m_context.getString(R.string.board_lift_errcode_58));
						break;
						case 59:
							sb.append(m_context.getString(R.string.board_lift_errcode_59));
							break;
			case 64:
				sb.append(m_context.getString(R.string.board_lift_errcode_64));
				break;
			// 65, 100 and 101 use literal text that only this table has.
			case 65:
				sb.append("卡货");
				break;
			case 100:
				sb.append("取货口有货未取出");
				break;
			case 101:
				sb.append("光检故障");
				break;
		}
		// Returns the whole buffer, including any text the caller put there before the call.
		return sb.toString();
	}

    // Appends the message for a lift board error code to the buffer and returns the buffer's text;
    // unknown codes append nothing.
    private String getErrCodeMessageHefan(StringBuffer buf, int errCodeTmp) {
        // Case labels are hexadecimal, and the lift resources they map to use decimal suffixes.
        // Example: 0x28 is 40 and uses board_lift_errcode_40, 0x3D is 61 and uses _61, and 0x7F is
        // 127 and uses _127.
        switch (errCodeTmp) {
            // 0x01–0x0F map one-for-one onto board_lift_errcode_N_hefan, with N in decimal (0x0A
            // uses _10_hefan).
            case 0x01:
                buf.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 0x02:
                buf.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 0x03:
                buf.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 0x04:
                buf.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 0x05:
                buf.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 0x06:
                buf.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 0x07:
                buf.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 0x08:
                buf.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 0x09:
                buf.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 0x0A:
                buf.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                break;
            case 0x0B:
                buf.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 0x0C:
                buf.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 0x0D:
                buf.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 0x0E:
                buf.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 0x0F:
                buf.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            // 磁控管1完全没有工作
            case 0x15:
                buf.append("磁控管1完全没有工作");
                break;
            // 磁控管2完全没有工作
            case 0x16:
                buf.append("磁控管2完全没有工作");
                break;
            // 磁控管1和磁控管2完全没有工作
            case 0x17:
                buf.append("磁控管1和磁控管2完全没有工作");
                break;
            // 磁控管3完全没有工作
            case 0x18:
                buf.append("磁控管3完全没有工作");
                break;
            // 磁控管1和磁控管3完全没有工作
            case 0x19:
                buf.append("磁控管1和磁控管3完全没有工作");
                break;
            // 磁控管2和磁控管3完全没有工作
            case 0x1A:
                buf.append("磁控管2和磁控管3完全没有工作");
                break;
            // 磁控管1磁控管2和磁控管3完全没有工作
            case 0x1B:
                buf.append("磁控管1磁控管2和磁控管3完全没有工作");
                break;
            // 磁控管1工作一定时间后停止工作（可能过热保护）
            case 0x1C:
                buf.append("磁控管1工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管2工作一定时间后停止工作（可能过热保护）
            case 0x1D:
                buf.append("磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1和磁控管2工作一定时间后停止工作（可能过热保护）
            case 0x1E:
                buf.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x1F:
                buf.append("磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1和磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x20:
                buf.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x21:
                buf.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x22:
                buf.append("磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1控制继电器粘连
            case 0x23:
                buf.append("磁控管1控制继电器粘连");
                break;
            // 磁控管2控制继电器粘连
            case 0x24:
                buf.append("磁控管2控制继电器粘连");
                break;
            // 磁控管3控制继电器粘连
            case 0x25:
                buf.append("磁控管3控制继电器粘连");
                break;
            // 0x28–0x3B continue with the shared lift resources at the same decimal value (0x32 =
            // 50 uses _50).
            case 0x28:
                buf.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                buf.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2A:
                buf.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2B:
                buf.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2C:
                buf.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2D:
                buf.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 0x2E:
                buf.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 0x2F:
                buf.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 0x30:
                buf.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 0x31:
                buf.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 0x32:
                buf.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 0x33:
                buf.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 0x34:
                buf.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 0x35:
                buf.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 0x36:
                buf.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 0x37:
                buf.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 0x38:
                buf.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 0x39:
                buf.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 0x3A:
                buf.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 0x3B:
                buf.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            // 卡货
            case 0x41:
                // 0x41 (65), 0xFF (255) and 0x65 (101) use literal text. 0x40 (64), 0x50 (80),
                // 0x3D (61) and 0x7F (127) use lift resources.
                buf.append("卡货");
                break;
            // 通信故障
            case 0xFF:
                buf.append("通信故障");
                break;
            // 取货口有商品
            case 0x65:
                buf.append("取货口有商品");
                break;
            case 0x40:
                buf.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:
                buf.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 0x3D:
                buf.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 0x7F:
                buf.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            default:
                break;
        }
        // Returns the whole buffer, so any text the caller put there comes first.
        return buf.toString();
    }

    // Variant of getErrCodeMessageHefan with its own message set; unknown codes append nothing.
    private String getErrCodeMessageHefanDoub(StringBuffer buf, int errCodeTmp) {
        // Differs from getErrCodeMessageHefan in a few ranges: 0x04–0x06 use the plain lift
        // resources _4 to _6, the magnetron section has only three literals (0x15–0x17), and
        // 0x1E–0x25 map to lift resources _30 to _37. There is no 0xFF or 0x65 case here, so those
        // codes append nothing.
        switch (errCodeTmp) {
            case 0x01:
                buf.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 0x02:
                buf.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 0x03:
                buf.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 0x04:
                buf.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 0x05:
                buf.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 0x06:
                buf.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 0x07:
                buf.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 0x08:
                buf.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 0x09:
                buf.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 0x0A:
                buf.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                break;
            case 0x0B:
                buf.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 0x0C:
                buf.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 0x0D:
                buf.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 0x0E:
                buf.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 0x0F:
                buf.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            // 磁控管1没有工作
            case 0x15:
                buf.append("磁控管1没有工作");
                break;
            // 磁控管2没有工作
            case 0x16:
                buf.append("磁控管2没有工作");
                break;
            // 磁控管3没有工作
            case 0x17:
                buf.append("磁控管3没有工作");
                break;
            // 0x1E–0x25 fall in the magnetron range of the other table, but here they map to lift
            // errors 30–37 (0x1E = 30, 0x25 = 37).
            case 0x1E:
                buf.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 0x1F:
                buf.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 0x20:
                buf.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 0x21:
                buf.append(m_context.getString(R.string.board_lift_errcode_33));
                break;
            case 0x22:
                buf.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 0x23:
                buf.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 0x24:
                buf.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 0x25:
                buf.append(m_context.getString(R.string.board_lift_errcode_37));
                break;
            case 0x28:
                buf.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                buf.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2A:
                buf.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2B:
                buf.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2C:
                buf.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2D:
                buf.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 0x2E:
                buf.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 0x2F:
                buf.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 0x30:
                buf.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 0x31:
                buf.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 0x32:
                buf.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 0x33:
                buf.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 0x34:
                buf.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 0x35:
                buf.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 0x36:
                buf.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 0x37:
                buf.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 0x38:
                buf.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 0x39:
                buf.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 0x3A:
                buf.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 0x3B:
                buf.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            // 卡货
            case 0x41:
                buf.append("卡货");
                break;
            case 0x40:
                buf.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:
                buf.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 0x3D:
                buf.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 0x7F:
                buf.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            default:
                break;
        }
        // Returns the whole buffer, including any text the caller put there before the call.
        return buf.toString();
    }

	/**
	 * 将错误码对应的描述追加到 sb 中
	 * 
	 * @param sb 用于拼接描述的缓冲区
	 * @param code 错误码
	 * @return 拼接后的描述
	 */
	
	
	private String getErrCodeMessageShaob(StringBuffer sb, int code) {
		// Resource-backed table. 1–43 cover motors, doors and magnetrons, and 64, 80, 100, 101,
		// 200, 240 and 255 cover detection and board faults. Codes 44–63 and others not listed
		// append nothing.
		switch (code) {
		case 1:
			sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
			break;
		case 2:
			sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
			break;
		// 3 uses a generic lift-timeout resource, where several other tables use
		// board_lift_motor_time_out for the same code.
		case 3:
			sb.append(m_context.getString(R.string.board_lift_run_timeout));
			break;
		case 4:
			sb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
			break;
		case 5:
			sb.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
			break;
		case 6:
			sb.append(m_context
					.getString(R.string.board_lift_platform_origin_switch_can_not_be_separated));
			break;
		case 7:// 载货吸监 缺货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
			break;
		case 8:// 载货吸监--有货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
			break;	
			
		case 9:
			sb.append(m_context
					.getString(R.string.board_pickup_door_running_timeout));
			break;
		case 10:
			sb.append(m_context
					.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
			break;
		case 11:
			sb.append(m_context
					.getString(R.string.board_isolation_door_motor_disconnection));
			break;
		case 12:
			sb.append(m_context
					.getString(R.string.board_isolation_door_motor_overcurrent));
			break;
		case 13:
			sb.append(m_context
					.getString(R.string.board_isolation_door_motor_running_timeout));
			break;
		case 14:
			sb.append(m_context
					.getString(R.string.board_microwave_side_door_motor_disconnection));
			break;
		case 15:
			sb.append(m_context
					.getString(R.string.board_microwave_side_door_motor_overcurrent));
			break;
		case 16:
			sb.append(m_context
					.getString(R.string.board_microwave_side_door_motor_running_timeout));
			break;
		case 17:
			sb.append(m_context
					.getString(R.string.board_microwave_bottom_department_motor_disconnection));
			break;
		case 18:
			sb.append(m_context
					.getString(R.string.board_microwave_bottom_department_motor_overcurrent));
			break;
		case 19:
			sb.append(m_context
					.getString(R.string.board_microwave_bottom_department_motor_running_timeout));
			break;
		case 20:
			sb.append(m_context
					.getString(R.string.board_microwave_oven_failed_to_close));
			break;
		// 21–37 follow the magnetron pattern of other tables: 21–27 not working, 28–34 stopping
		// after a while, and 35–37 relay adhesion.
		case 21:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_is_completely_out_of_work));
			break;
		case 22:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_is_completely_out_of_work));
			break;
		case 23:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
			break;
		case 24:
			sb.append(m_context
					.getString(R.string.board_magnetron_3_is_completely_out_of_work));
			break;
		case 25:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_magnetron_3_are_completely_out_of_operation));
			break;
		case 26:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_and_magnetron_3_are_completely_out_of_operation));
			break;
		case 27:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_2_and_3_are_completely_out_of_operation));
			break;
		case 28:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
			break;
		case 29:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
			break;
		case 30:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
			break;
		case 31:
			sb.append(m_context
					.getString(R.string.board_magnetron_3_stops_working_after_a_certain_period_of_operation));
			break;
		case 32:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_3_working_after_a_certain_period_of_operation));
			break;
		case 33:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_and_3_working_after_a_certain_period_of_operation));
			break;
		case 34:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_2_and_3_working_after_a_certain_period_of_operation));
			break;
		case 35:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_controls_relay_adhesion));
			break;
		case 36:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_controls_relay_adhesion));
			break;
		case 37:
			sb.append(m_context
					.getString(R.string.board_magnetron_3_controls_relay_adhesion));
			break;
		case 38:
			sb.append(m_context
					.getString(R.string.board_lifting_platform_track_motor_disconnection));
			break;
		case 39:
			sb.append(m_context
					.getString(R.string.board_lifting_platform_track_motor_overcurrent));
			break;
			
			
		case 40:
			sb.append(m_context.getString(R.string.board_freight_lane_failure));
			break;
			
		case 41:
			sb.append(m_context
					.getString(R.string.board_recycling_door_motor_disconnection));
			break;
		case 42:
			sb.append(m_context
					.getString(R.string.board_recycling_door_motor_overcurrent));
			break;
		case 43:
			sb.append(m_context
					.getString(R.string.board_recycling_door_motor_running_timeout));
			break;		
			
		case 64:
			sb.append(m_context.getString(R.string.board_lift_errcode_64));
			break;
		case 80:
			sb.append(m_context.getString(R.string.board_lift_errcode_80));
			break;
		case 100:
			sb.append(m_context
					.getString(R.string.board_did_not_detect_the_drop));
			break;
			
		case 101:
			sb.append(m_context.getString(R.string.board_lifting_platform_delivery_card));
			break;
			
			
		case 200:
			sb.append(m_context
					.getString(R.string.board_lifting_platform_light_inspection_failure));
			break;
		case 240:
			sb.append(m_context.getString(R.string.board_lift_errcode_240));
			break;
		case 255:
			sb.append(m_context.getString(R.string.board_lift_errcode_255));
			break;
		default:
			break;
		}
		// Returns the whole buffer, including any earlier content.
		return sb.toString();
	}

	/**
	 * 将错误码对应的描述追加到 sb 中
	 * 
	 * @param sb 用于拼接描述的缓冲区
	 * @param code 错误码
	 * @return 拼接后的描述
	 */
	
	
	private String getErrCodeMessageWrsd(StringBuffer sb, int code) {
		// Codes with no case, such as 7, 8, 17–20, 25–30, 34–40, 48–59 and 62–79, append nothing.
		switch (code) {
		case 1:
			sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
			break;
		case 2:
			sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
			break;
		case 3: // 电机出货超时
			sb.append(m_context.getString(R.string.board_lift_motor_time_out));
			break;
		case 4:
			sb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
			break;
		case 5:
			sb.append(m_context
					.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
			break;
		case 6:
			sb.append(m_context
					.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
			break;

		case 9:
			sb.append(m_context.getString(R.string.board_lift_errcode_9));
			break;
		case 10:
			sb.append(m_context.getString(R.string.board_lift_errcode_10));
			break;
		case 11:
			sb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
			break;
		case 12:
			sb.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
			break;
		case 13:
			sb.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
			break;
		case 14:
			sb.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
			break;
		case 15:
			sb.append(m_context
					.getString(R.string.board_translation_motor_exceeds_the_maximum));
			break;
		case 16:
			sb.append(m_context
					.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
			break;

		case 21:// 载货吸监--缺货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
			break;
		case 22:// 载货吸监--有货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
			break;
		case 23:// 载货吸监--无检测信号
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
			break;	
			
			
		case 24:// 应用在前台时只显示关门提示，替换之前的内容
			// In the foreground the buffer is cleared first, which also removes any text the
			// caller put in it before the call. In the background the blocked-door text is
			// appended to whatever is there.
			if(!isAppForeground()){
				sb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
			}else{
				// delete(0, length) empties the buffer in place, so the caller's own StringBuffer
				// reference sees the replacement text.
				sb.delete(0, sb.length());	
				sb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
			}
			break;	
			


		case 31:
			sb.append(m_context
					.getString(R.string.board_anti_theft_device_motor_disconnection));
			break;
		case 32:
			sb.append(m_context
					.getString(R.string.board_anti_theft_device_motor_overcurrent));
			break;
		case 33:
			sb.append(m_context
					.getString(R.string.board_anti_theft_device_motor_running_timeout));
			break;

		case 41:
			sb.append(m_context
					.getString(R.string.board_drive_wheel_motor_disconnection));
			break;
		case 42:
			sb.append(m_context
					.getString(R.string.board_drive_wheel_motor_overcurrnet));
			break;
		case 43:
			sb.append(m_context.getString(R.string.board_running_timeout));
			break;
		case 44:
			sb.append(m_context
					.getString(R.string.board_disk_wheel_motor_stall));
			break;
		case 45:
			sb.append(m_context
					.getString(R.string.board_drive_wheel_motor_stall));
			break;
		case 46:
			sb.append(m_context
					.getString(R.string.board_disk_wheel_motor_disconnection));
			break;
		case 47:
			sb.append(m_context
					.getString(R.string.board_disk_wheel_motor_overcurrent));
			break;

		case 60:
			sb.append(m_context.getString(R.string.board_lift_errcode_60));
			break;
		case 61:
			sb.append(m_context.getString(R.string.board_timeout));
			break;

		case 80:
			sb.append(m_context
					.getString(R.string.board_did_not_attract_the_goods));
			break;
		case 81:
			sb.append(m_context
					.getString(R.string.board_running_process_goods_fall));
			break;
		// 82, 240 and 255 use literal text in this otherwise resource-based table.
		case 82:
			sb.append("出货口没检查到商品");
			break;
		case 83:
			sb.append(m_context
					.getString(R.string.board_did_not_pick_up_the_merchandise_when_finishing_the_merchandise));
			break;

		case 200:
			sb.append(m_context.getString(R.string.board_cargo_position_error));
			break;
		case 240:
			sb.append("芯片存储故障");
			break;
		case 255:
			sb.append("机械手距离压力检测板通信故障");
			break;
		default:
			break;
		}
		// Returns the whole buffer. After the foreground branch for 24, that is only the closing
		// reminder.
		return sb.toString();
	}

	/**
	 * True when the top activity of the most recent running task belongs to this app's package.
	 * Only one task is requested, and an empty list gives false. The code-24 branches of
	 * getErrCodeMessageWrsd, getErrCodeMessageMLZ and getErrCodeMessageWrsdGs use it, and it needs
	 * m_context to be set.
	 */
	public boolean isAppForeground() {
		ActivityManager am = (ActivityManager) m_context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one entry, the most recent task.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// isEmpty is checked first so get(0) never runs on an empty list. The package names are
		// compared with equals.
		return !tasks.isEmpty()
				&& tasks.get(0).topActivity.getPackageName().equals(
						m_context.getPackageName());
	}

	/**
	 * getErrCodeMessageSx:(错误码信息转汉字显示描述，追加到 s 后返回其内容). <br/>
	 */
	private String getErrCodeMessageSx(StringBuffer s, int nErrCode) {
		// All-literal table, so unlike most helpers it never touches m_context and works before
		// init. Cases are grouped by component in blocks of ten. 80–86 come after 240 in the
		// source, which has no effect on which case matches.
		switch (nErrCode) {

		// 升降电机错误
		case 1:
			s.append("升降电机断线");
			break;
		case 2:
			s.append("升降电机过流");
			break;
		case 3:
			s.append("升降电机超时");
			break;
		case 4:
			s.append("升降电机堵转");
			break;
		case 5:
			s.append("升降电机超过最大步数");
			break;

		// 平移电机错误
		case 11:
			s.append("平移电机断线");
			break;
		case 12:
			s.append("平移电机过流");
			break;
		case 13:
			s.append("平移电机超时");
			break;
		case 14:
			s.append("平移电机堵转");
			break;
		case 15:
			s.append("平移电机超过最大步数");
			break;

		// 取货门电机错误
		case 21:
			s.append("取货门电机断线");
			break;
		case 22:
			s.append("取货门电机过流");
			break;
		case 23:
			s.append("取货门运行超时");
			break;
		case 24:
			s.append("取货门防夹手光检被挡住");
			break;

		// 侧门电机错误
		case 31:
			s.append("侧门电机断线");
			break;
		case 32:
			s.append("侧门电机过流");
			break;
		case 33:
			s.append("侧门运行超时");
			break;

		// 侧门压紧电机错误
		case 41:
			s.append("侧门压紧电机断线");
			break;
		case 42:
			s.append("侧门压紧电机过流");
			break;
		case 43:
			s.append("侧门压紧电机运行超时");
			break;

		// 移动货台推杆电机错误
		case 51:
			s.append("移动平台推杆电机断线");
			break;
		case 52:
			s.append("移动平台推杆电机过流");
			break;
		case 53:
			s.append("移动平台推杆运行超时");
			break;

		// 出货平台推货装置电机错误
		case 56:
			s.append("出货平台推货装置电机断线");
			break;
		case 57:
			s.append("出货平台推货装置电机过流");
			break;
		case 58:
			s.append("出货平台推货装置运行超时");
			break;
		case 59:
			s.append("出货平台推货电机堵转");
			break;

		// 移动平台皮带电机错误
		case 61:
			s.append("移动平台皮带电机断线");
			break;
		case 62:
			s.append("移动平台皮带电机过流");
			break;
		// 加热平台转盘电机错误
		case 66:
			s.append("加热平台转盘电机断线");
			break;
		case 67:
			s.append("加热平台转盘电机过流");
			break;
		// 取货平台皮带电机错误
		case 71:
			s.append("取货平台皮带电机断线");
			break;
		case 72:
			s.append("取货平台皮带电机过流");
			break;

		// 磁控管１完全没有工作
		case 121:
			s.append("磁控管1完全没有工作");
			break;
		// 磁控管２完全没有工作
		case 122:
			s.append("磁控管2完全没有工作");
			break;
		// 磁控管１和磁控管２完全没有工作
		case 123:
			s.append("磁控管1和磁控管2完全没有工作");
			break;
		// 磁控管３完全没有工作
		case 124:
			s.append("磁控管3完全没有工作");
			break;
		// 磁控管１和磁控管３完全没有工作
		case 125:
			s.append("磁控管1和磁控管3完全没有工作");
			break;
		// 磁控管２和磁控管３完全没有工作
		case 126:
			s.append("磁控管2和磁控管3完全没有工作");
			break;
		// 磁控管１和磁控管２和磁控管３完全没有工作
		case 127:
			s.append("磁控管1和磁控管2和磁控管3完全没有工作");
			break;
		// 磁控管1工作一定时间后停止工作（可能过热保护/电池保护）
		case 128:
			s.append("磁控管1工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管2工作一定时间后停止工作（可能过热保护/电池保护）
		case 129:
			s.append("磁控管2工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管1和磁控管2工作一定时间后停止工作（可能过热保护/电池保护）
		case 130:
			s.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
		case 131:
			s.append("磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管1和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
		case 132:
			s.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
		case 133:
			s.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管1和磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）
		case 134:
			s.append("磁控管1和磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
			break;
		// 磁控管1控制继电器粘连
		case 135:
			s.append("磁控管1控制继电器粘连");
			break;
		// 磁控管2控制继电器粘连
		case 136:
			s.append("磁控管2控制继电器粘连");
			break;
		// 磁控管3控制继电器粘连
		case 137:
			s.append("磁控管3控制继电器粘连");
			break;

		// 取货平台有商品（如果没有检查取货平台光检）
		case 200:
			s.append("取货平台有商品（如果没有检查取货平台光检）");
			break;
		// 移动平台上有商品（如果没有检查移动平台传感器）
		case 201:
			s.append("移动平台上有商品（如果没有检查移动平台传感器）");
			break;
		// 从加热平台推出到取货口后，取货口没检测到商品
		case 202:
			s.append("从加热平台推出到取货口后，取货口没检测到商品");
			break;
		// 出货前加热平台上有商品
		case 203:
			s.append("出货前加热平台上有商品");
			break;
		// 加热平台顶住失败
		case 212:
			s.append("加热平台顶住失败");
			break;
		// 芯片存储故障
		case 240:
			s.append("芯片存储故障");
			break;

		// 售空
		case 80:
			s.append("售空");
			break;
		// 商品出到移动平台超时
		case 81:
			s.append("商品出到移动平台超时");
			break;
		// 货道无效的逻辑
		case 83:
			s.append("无效货道");
			break;
		// 货道故障的逻辑
		case 84:
			s.append("货道故障");
			break;
		// 商品出到取货平台超时
		case 85:
			s.append("商品出到取货平台超时");
			break;
		// 皮带电机转动超时
		case 86:
			s.append("皮带电机转动超时");
			break;

		// 与货道驱动板通信故障
		case 255:
			s.append("与货道驱动板通信故障");
			break;

		default:
			break;
		}
		// Returns the whole buffer, including anything the caller put there before the call.
		return s.toString();
	}

	/**
	 * Uses hefan resources for 1–9 and 11–15, lift resources for 61, 64, 80 and 127, and literals
	 * elsewhere. 10 is a literal between the two hefan ranges. There is no default, so unlisted
	 * codes such as 0, 38, 39 and 41–50 append nothing.
	 */
	private String getErrCodeMessageHefanZp(StringBuffer buffer, int code){
	    switch (code){
            case 1:
                buffer.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 6:
                buffer.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 7:
                buffer.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 8:
                buffer.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 9:
                buffer.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 10:
                buffer.append("移动平台有商品");
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 16:
                buffer.append("升降电机超出最大步数");
                break;
            case 17:
                buffer.append("平移电机超出最大步数");
                break;
            case 18:
                buffer.append("加热平台升降电机断线");
                break;
            case 19:
                buffer.append("加热平台升降电机过流");
                break;
            case 20:
                buffer.append("加热平台升降电机超时");
                break;
            // 21–37 follow the magnetron grouping used in other tables: not working, stopping
            // after some time, and relay adhesion.
            case 21:
                buffer.append("磁控管1完全没有工作");
                break;
            case 22:
                buffer.append("磁控管2完全没有工作");
                break;
            case 23:
                buffer.append("磁控管1和磁控管2完全没有工作");
                break;
            case 24:
                buffer.append("磁控管3完全没有工作");
                break;
            case 25:
                buffer.append("磁控管1和磁控管3完全没有工作");
                break;
            case 26:
                buffer.append("磁控管2和磁控管3完全没有工作");
                break;
            case 27:
                buffer.append("磁控管1磁控管2和磁控管3完全没有工作");
                break;
            case 28:
                buffer.append("磁控管1工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 29:
                buffer.append("磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            case 30:
                buffer.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            case 31:
                buffer.append("磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 32:
                buffer.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 33:
                buffer.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 34:
                buffer.append("磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 35:
                buffer.append("磁控管1控制继电器粘连");
                break;
            case 36:
                buffer.append("磁控管2控制继电器粘连");
                break;
            case 37:
                buffer.append("磁控管3控制继电器粘连");
                break;
            case 40:
                buffer.append("货道故障/没有找到对应货道层");
                break;
            case 51:
                buffer.append("取货门电机断线");
                break;
            case 52:
                buffer.append("取货门电机过流");
                break;
            case 53:
                buffer.append("取货门电机超时");
                break;
            case 54:
                buffer.append("防夹手光检被挡住");
                break;
            case 55:
                buffer.append("取货口推货电机断线");
                break;
            case 56:
                buffer.append("取货口推货电机过流");
                break;
            case 57:
                buffer.append("取货口推货电机超时");
                break;
            case 58:
                buffer.append("取货口推货电机堵转");
                break;
            case 59:
                buffer.append("出货皮带电机断线");
                break;
            case 60:
                buffer.append("出货皮带电机过流");
                break;
            case 61:
                buffer.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 64:
                buffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 71:
                buffer.append("转盘电机断线");
                break;
            case 72:
                buffer.append("转盘电机过流");
                break;
            case 73:
                buffer.append("转盘电机超时");
                break;
            case 74:
                buffer.append("转盘电机堵转");
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 102:
                buffer.append("加热平台没有检测到商品（可能卡在侧门）");
                break;
            case 101:
                buffer.append("取货口有商品");
                break;
            case 127:
                buffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 240:
                buffer.append("存储芯片故障");
                break;
            case 255:
                buffer.append("通信故障");
                break;
        }

	    // Returns the whole buffer, including any earlier content.
	    return buffer.toString();
    }

    /********************************移动拉篮*****************************/
    private String getErrCodeMessageMLZ(StringBuffer buffer, int code){
        // Codes are grouped by motor in blocks of ten (1–5, 11–15, 21–24, 31–33, 41–43, 51–52),
        // then sale and lane codes 80, 84 and 85, then 201–250 for learning and hardware faults.
        // Codes not listed append nothing.
        switch (code){
            case 1:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_disconnection));
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_overcurrent));
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_timeout));
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_stall));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_disconnection));
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_overcurrent));
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_timeout));
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_stall));
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_exceeds_the_maximun_number_of_steps));
                break;
            case 21:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_disconnection));
                break;
            case 22:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_overcurrent));
                break;
            case 23:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_timeout));
                break;
            case 24:
                // In the foreground the buffer is replaced by a warning instead of appended to
                if (isAppForeground()){
                    // Gives the same result as the code-24 branch of getErrCodeMessageWrsd, whose
                    // test is negated and its branches swapped.
                    buffer.delete(0, buffer.length());
                    buffer.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                }else {
                    buffer.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_disconnection));
                break;
            case 32:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_overcurrent));
                break;
            case 33:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_timeout));
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_disconnection));
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_overcurrent));
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_timeout));
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_disconnection));
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_overcurrent));
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_sell_out));
                break;
            case 85:
                buffer.append(m_context.getString(R.string.board_status_take_goods));
                break;
            case 84:
                buffer.append(m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 201:
                buffer.append(m_context.getString(R.string.board_basket_x_axis_position_search_failed));
                break;
            case 202:
                buffer.append(m_context.getString(R.string.board_basket_y_axis_position_search_failed));
                break;
            case 203:
                buffer.append(m_context.getString(R.string.board_basket_cargo_learning_failure_right_to_left));
                break;
            case 204:
                buffer.append(m_context.getString(R.string.board_basket_layer_height_learning_failure));
                break;
            case 240:
                buffer.append(m_context.getString(R.string.board_basket_chip_storage_failure));
                break;
            case 250:
                buffer.append(m_context.getString(R.string.board_basket_j12_input_short_circuit));
                break;
        }

        // Returns the whole buffer. For code 24 in the foreground, that is only the reminder.
        return buffer.toString();
    }

    /**
     * 获取错误码对应的错误信息
     */
    private String getErrCodeMessageWrsdGs(StringBuffer sb, int errCode) {
        // Shares codes 1–5 and 11–15 with getErrCodeMessageWrsd but differs elsewhere. Here 23 is
        // the pickup-door timeout rather than a zjqh text, and 71 is the belt-motor timeout. Codes
        // not listed append nothing.
        switch (errCode) {
            case 1:
                sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                sb.append(m_context.getString(R.string.board_lift_motor_time_out));
                break;
            case 4:
                sb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5:
                sb.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 11:
                sb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 12:
                sb.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 13:
                sb.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 14:
                sb.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 15:
                sb.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                break;
            case 61:
                sb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_disconnection));
                break;
            case 62:
                sb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_overcurrent));
                break;
            case 71:
                sb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_running_timeout));
                break;
            case 72:
                sb.append(m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrents));
                break;
            case 80:
                sb.append(m_context.getString(R.string.board_did_not_attract_the_goods));
                break;
            case 81:
                sb.append(m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));
                break;
            case 240:
                sb.append(m_context.getString(R.string.board_chip_storage_failure));
                break;
            case 200:
                sb.append(m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));
                break;
            case 201:
                sb.append(m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));
                break;
            case 21:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 22:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 23:
                sb.append(m_context.getString(R.string.board_pickup_door_running_timeout));
                break;
            case 24:
                // In the foreground only the closing reminder is shown, replacing any earlier text
                if (isAppForeground()) {
                    // Clearing the buffer here also drops any text the caller placed before this
                    // call, the same as the code-24 branches of the other two tables.
                    sb.delete(0, sb.length());
                    sb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                }else {
                    sb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31:
                sb.append(m_context.getString(R.string.board_side_door_motor_disconnection));
                break;
            case 32:
                sb.append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                break;
            case 33:
                sb.append(m_context.getString(R.string.board_side_door_running_timeout));
                break;
            case 41:
                sb.append(m_context.getString(R.string.board_side_door_press_motor_disconnection));
                break;
            case 42:
                sb.append(m_context.getString(R.string.board_side_door_press_motor_overcurrent));
                break;
            case 43:
                sb.append(m_context.getString(R.string.board_side_door_press_motor_running_timeout));
                break;
            case 51:
                sb.append(m_context.getString(R.string.board_mobile_platform_push_rod_motor_disconnection));
                break;
            case 52:
                sb.append(m_context.getString(R.string.board_mobile_platform_push_rod_motor_overcurrent));
                break;
            case 53:
                sb.append(m_context.getString(R.string.board_mobile_platform_push_rod_motor_running_timeout));
                break;
            case 83:
                sb.append(m_context.getString(R.string.board_notify_invalid_slot));
                break;
            case 84:
                sb.append(m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 85:
                sb.append(m_context.getString(R.string.board_goods_out_to_the_pickup_platform_timeout));
                break;
        }
        // Returns the whole buffer, including earlier content unless the foreground branch cleared
        // it.
        return sb.toString();
    }

    /**
     * 获取错误码对应的错误信息
     */
    private String getErrCodeMessageFdzk(StringBuffer sb, int errCode) {
        // All literal text except 1–3, which use hefan resources. Codes not listed, such as 0,
        // 6–10, 16–20 and 25–30, append nothing.
        switch (errCode) {
            case 1:
                sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                sb.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 4:
                sb.append("升降电机堵转");
                break;
            case 5:
                sb.append("升降电机超过最大步数");
                break;
            case 11:
                sb.append("平移电机断线");
                break;
            case 12:
                sb.append("平移电机过流");
                break;
            case 13:
                sb.append("平移电机超时");
                break;
            case 14:
                sb.append("平移电机堵转");
                break;
            case 15:
                sb.append("平移电机超过最大步数");
                break;
            case 21:
                sb.append("取货门电机断线");
                break;
            case 22:
                sb.append("取货门电机过流");
                break;
            case 23:
                sb.append("取货门运行超时");
                break;
            case 24:
                sb.append("取货门防夹手光检被挡住");
                break;
            case 31:
                sb.append("侧门电机断线");
                break;
            case 32:
                sb.append("侧门电机过流");
                break;
            case 33:
                sb.append("侧门运行超时");
                break;
            case 41:
                sb.append("侧门压紧电机断线");
                break;
            case 42:
                sb.append("侧门压紧电机过流");
                break;
            case 43:
                sb.append("侧门压紧电机运行超时");
                break;
            case 51:
                sb.append("移动平台推杆电机断线");
                break;
            case 52:
                sb.append("移动平台推杆电机过流");
                break;
            case 53:
                sb.append("移动平台推杆运行超时");
                break;
            case 61:
                sb.append("移动平台皮带电机断线");
                break;
            case 62:
                sb.append("移动平台皮带电机过流");
                break;
            case 71:
                sb.append("加热平台升降电机断线");
                break;
            case 72:
                sb.append("加热平台升降电机过流");
                break;
            case 73:
                sb.append("加热平台升降电机超时");
                break;
            // 80–85 use the same literals as getErrCodeMessageSx for 80, 81, 83, 84 and 85.
            case 80:
                sb.append("售空");
                break;
            case 81:
                sb.append("商品出到移动平台超时");
                break;
            case 83:
                sb.append("无效货道");
                break;
            case 84:
                sb.append("货道故障");
                break;
            case 85:
                sb.append("商品出到取货平台超时");
                break;
            case 240:
                sb.append("芯片存储故障");
                break;
            case 121:
                sb.append("磁控管1完全没有工作");
                break;
            case 122:
                sb.append("磁控管2完全没有工作");
                break;
            case 123:
                sb.append("磁控管1和磁控管2完全没有工作");
                break;
            case 124:
                sb.append("磁控管3完全没有工作");
                break;
            case 125:
                sb.append("磁控管1和磁控管3完全没有工作");
                break;
            case 126:
                sb.append("磁控管2和磁控管3完全没有工作");
                break;
            case 127:
                sb.append("磁控管1磁控管2和磁控管3完全没有工作");
                break;
            case 128:
                sb.append("磁控管1工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 129:
                sb.append("磁控管2工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 130:
                sb.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 131:
                sb.append("磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 132:
                sb.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 133:
                sb.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 134:
                sb.append("磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 135:
                sb.append("磁控管1控制继电器粘连");
                break;
            case 136:
                sb.append("磁控管2控制继电器粘连");
                break;
            case 137:
                sb.append("磁控管3控制继电器粘连");
                break;
            case 200:
                sb.append("取货平台有商品（如果没有检查取货平台光检）");
                break;
            case 201:
                sb.append("移动平台上有商品（如果没有检查移动平台传感器）");
                break;
            // 212 here has different wording from the 212 text in getErrCodeMessageSx.
            case 212:
                sb.append("顶住微波炉失败");
                break;
        }
        // Returns the whole buffer, including any earlier content.
        return sb.toString();
    }

    // Appends the description of the given error code to the buffer; unknown codes add nothing
    private String getErrCodeMessageMbl(StringBuffer sb, int errCode)
    {
        // Motor codes come in groups of six. The tens digit picks the motor (0 generic, 1 freezer
        // turntable, 2 oven door, 3 Z axis, 4 hot/cold switch, 5 pickup door, 8 lid press, 9
        // conveyor, 10 warming turntable), and the last digit 1–6 picks the fault: disconnection,
        // overcurrent, timeout, encoder error, origin error or over-travel. Example: 34 is the
        // Z-axis encoder error. 200–208 are machine-level states.
        switch(errCode)
        {
            case 1:
                sb.append("电机断线");
                break;
            case 2:
                sb.append("电机过流");
                break;
            case 3:
                sb.append("电机超时");
                break;
            case 4:
                sb.append("电机编码器错误");
                break;
            case 5:
                sb.append("原点错误");
                break;
            case 6:
                sb.append("电机冲过最大行程");
                break;
            case 11:
                sb.append("冷冻转盘电机断线");
                break;
            case 12:
                sb.append("冷冻转盘电机过流");
                break;
            case 13:
                sb.append("冷冻转盘电机超时");
                break;
            case 14:
                sb.append("冷冻转盘电机编码器错误");
                break;
            case 15:
                sb.append("冷冻转盘电机原点错误");
                break;
            case 16:
                sb.append("冷冻转盘电机冲过最大行程");
                break;
            case 21:
                sb.append("烤箱门电机断线");
                break;
            case 22:
                sb.append("烤箱门电机过流");
                break;
            case 23:
                sb.append("烤箱门电机超时");
                break;
            case 24:
                sb.append("烤箱门电机编码器错误");
                break;
            case 25:
                sb.append("烤箱门电机原点错误");
                break;
            case 26:
                sb.append("烤箱门电机冲过最大行程");
                break;
            case 31:
                sb.append("Z轴电机断线");
                break;
            case 32:
                sb.append("Z轴电机过流");
                break;
            case 33:
                sb.append("Z轴电机超时");
                break;
            case 34:
                sb.append("Z轴电机编码器错误");
                break;
            case 35:
                sb.append("Z轴电机原点错误");
                break;
            case 36:
                sb.append("Z轴电机冲过最大行程");
                break;
            case 41:
                sb.append("冷热切换电机断线");
                break;
            case 42:
                sb.append("冷热切换电机过流");
                break;
            case 43:
                sb.append("冷热切换电机超时");
                break;
            case 44:
                sb.append("冷热切换电机编码器错误");
                break;
            case 45:
                sb.append("冷热切换电机原点错误");
                break;
            case 46:
                sb.append("冷热切换电机冲过最大行程");
                break;
            case 51:
                sb.append("取货门电机断线");
                break;
            case 52:
                sb.append("取货门电机过流");
                break;
            case 53:
                sb.append("取货门电机超时");
                break;
            case 54:
                sb.append("取货门电机编码器错误");
                break;
            case 55:
                sb.append("取货门电机原点错误");
                break;
            case 56:
                sb.append("取货门电机冲过最大行程");
                break;
            case 81:
                sb.append("压盖电机断线");
                break;
            case 82:
                sb.append("压盖电机过流");
                break;
            case 83:
                sb.append("压盖电机超时");
                break;
            case 84:
                sb.append("压盖电机编码器错误");
                break;
            case 85:
                sb.append("压盖电机原点错误");
                break;
            case 86:
                sb.append("压盖电机冲过最大行程");
                break;
            case 91:
                sb.append("传送带电机断线");
                break;
            case 92:
                sb.append("传送带电机过流");
                break;
            case 93:
                sb.append("传送带电机超时");
                break;
            case 94:
                sb.append("传送带电机编码器错误");
                break;
            case 95:
                sb.append("传送带电机原点错误");
                break;
            case 96:
                sb.append("传送带电机冲过最大行程");
                break;
            case 101:
                sb.append("保温区转盘电机断线");
                break;
            case 102:
                sb.append("保温区转盘电机过流");
                break;
            case 103:
                sb.append("保温区转盘电机超时");
                break;
            case 104:
                sb.append("保温区转盘电机编码器错误");
                break;
            case 105:
                sb.append("保温区转盘电机原点错误");
                break;
            case 106:
                sb.append("保温区转盘电机冲过最大行程");
                break;
            case 200:
                sb.append("无货");
                break;
            case 201:
                sb.append("无杯");
                break;
            case 202:
                sb.append("关不上门 可能是光检故障或人为杂物堆积");
                break;
            case 203:
                sb.append("无温现货或对应光检故障");
                break;
            case 204:
                sb.append("冷区卡货或光检故障");
                break;
            case 205:
                sb.append("出货口有货,需要取走才能再次出货");
                break;
            case 206:
                sb.append("EEPROM操作错误");
                break;
            case 207:
                sb.append("220加热故障，可能是漏保动作或未开启电源等");
                break;
            case 208:
                sb.append("烤制时数冷粟子时间超出 可能原因是冷粟子不够,转盘卡死,传送带卡死等");
                break;
            default:break;
        }
        // Returns the whole buffer. Unknown codes leave it as the caller passed it.
        return sb.toString();
    }

    /**
     * True when the configured digit-display port path passes isVaildSeriPort.
     * getErrCodeMessageLifter uses it to choose between two texts for codes 51–57.
     */
    public boolean isDigtDisplayOpen()
    {
        String portPath = TcnShareUseData.getInstance().getBoardSerPortDgtDsp();
        return isVaildSeriPort(portPath);
    }

    // A port is valid when its path names one of the known serial device types
    public boolean isVaildSeriPort(String serialPortPath)
    {
        // A null or empty path means no port is configured.
        if(serialPortPath == null || serialPortPath.isEmpty())
        {
            return false;
        }

        // Each test is a case-sensitive substring match anywhere in the path: "/dev/ttyS3" passes
        // via ttyS, while "/dev/ttyUSB0" matches none of these names and returns false. ttysWK
        // needs its own entry because its lowercase s does not match ttyS.
        if(serialPortPath.contains("ttyS")
                || serialPortPath.contains("ttyO")
                || serialPortPath.contains("ttymxc")
                || serialPortPath.contains("ttyES")
                || serialPortPath.contains("ttysWK")
                || serialPortPath.contains("ttyCOM")
                || serialPortPath.contains("ttyHSL")
                || serialPortPath.contains("ttyXRUSB")
                || serialPortPath.contains("ttyWK")
                || serialPortPath.contains("ttyRK")
        )
        {
            return true;
        }
        else
        {
            return false;
        }

    }
}
