package com.tallanor.tools.utils;
import android.content.Context;

import com.tallanor.tools.R;

/**
 * Numeric status and error codes reported by several board types, with lookups that turn a code
 * into text from string resources. The code families reuse the same numbers, so a code only has
 * meaning together with the board type it came from.
 */
public class ErrorCode {
	
	private static ErrorCode m_Instance = null;
	/**
	 * Creates the single instance on first use. Being synchronized means concurrent first calls
	 * still share one object.
	 */
	public synchronized static ErrorCode getInstance()
    {
        if ( m_Instance == null )
        	m_Instance = new ErrorCode();
        return m_Instance;
    }
    
    private Context m_context = null;
    /**
     * Must run before any lookup that finds a matching code, since every matched branch reads
     * m_context. A later call replaces the stored context.
     */
    public void init(Context context) {
    	m_context = context;
    }
    
	/**
	 * BUTTON_EMPTY and BUTTON_HOT share the value 1, and BUTTON_NORMAL and BUTTON_NORMAL_TEMP
	 * share 2. The byte values 1, 2, 4 and 8 are each a single distinct bit.
	 */
	public static final int BUTTON_COOL = 0;
	public static final byte BUTTON_EMPTY = 1;
	public static final int BUTTON_HOT = 1;
	public static final byte BUTTON_NORMAL = 2;
	public static final int BUTTON_NORMAL_TEMP = 2;
	public static final byte BUTTON_PERPARE = 4;
	public static final byte BUTTON_PRESS = 8;
	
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
	 * These numbers overlap other families. For example, 50 is ERROR_LIFT_CODE_50,
	 * ERROR_SPRING_CODE_50 and ERR_CODE_50 at once.
	 */
	public static final int ERROR_SPRING_CODE_0 = 0;
	public static final int ERROR_SPRING_CODE_1 = 1;
	public static final int ERROR_SPRING_CODE_2 = 2;
	public static final int ERROR_SPRING_CODE_3 = 3;
	public static final int ERROR_SPRING_CODE_4 = 4;
	// 找不到从板
	public static final int ERROR_SPRING_CODE_23	=	23;
	public static final int ERROR_SPRING_CODE_24    =   24;
	public static final int ERROR_SPRING_CODE_25	=	25;
	public static final int ERROR_SPRING_CODE_50 = 50;
	
    /**             0x33 半圈正常 **/
	public static final int ERROR_SPRING_CODE_51   = 	51;
	public static final int ERROR_SPRING_CODE_52 = 52;
	public static final int ERROR_SPRING_CODE_53 = 53;
	public static final int ERROR_SPRING_CODE_72 = 72;
	public static final int ERROR_SPRING_CODE_73 = 73;
	public static final int ERROR_SPRING_CODE_80 = 80;
	public static final int ERROR_SPRING_CODE_81 = 81;
	public static final int ERROR_SPRING_CODE_100 = 100;
	public static final int ERROR_SPRING_CODE_101 = 101;
	public static final int ERROR_SPRING_CODE_102 = 102;
	public static final int ERROR_SPRING_CODE_103 = 103;
	public static final int ERROR_SPRING_CODE_128 = 128;
	public static final int ERROR_SPRING_CODE_129 = 129;
	public static final int ERROR_SPRING_CODE_130 = 130;
	public static final int ERROR_SPRING_CODE_131 = 131;
	public static final int ERROR_SPRING_CODE_132 = 133;
	public static final int ERROR_SPRING_CODE_134 = 134;
	public static final int ERROR_SPRING_CODE_135 = 135;
	public static final int ERROR_SPRING_CODE_144 = 144;
	public static final int ERROR_SPRING_CODE_145 = 145;

	
    private final static String TAG = "ErrorCode";
	
	
	/**
	 * 3 is LACK_WATER (1) plus LACK_CUP (2). HEATING (4) and COOLING (8) are separate bits, and -1
	 * lies outside every bit pattern.
	 */
	public static final int KEY_COFF_STATUS_NORMAL 				= 0;
	public static final int KEY_COFF_STATUS_LACK_WATER 			= 1;
	public static final int KEY_COFF_STATUS_LACK_CUP 			= 2;
	public static final int KEY_COFF_STATUS_LACK_WATER_CUP 		= 3;
	public static final int KEY_COFF_STATUS_HEATING 			= 4;
	public static final int KEY_COFF_STATUS_COOLING 			= 8;
	public static final int KEY_COFF_STATUS_INVALID 			= -1;
	
	
	public static final int TEMP_CONTROL_CLOSE 					= 0;
	public static final int TEMP_CONTROL_COOL 					= 1;
	public static final int TEMP_CONTROL_HEAT 					= 2;
	
	
	
	public static final int ERR_CODE_50 = 50;
	public static final int ERR_CODE_51 = 51;
	public static final int ERR_CODE_100 = 100;
	public static final int ERR_CODE_101 = 101;
	public static final int ERR_CODE_102 = 102;
	public static final int ERR_CODE_103 = 103;
	
	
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
      // Each snake code is a single bit, but matching below is by equality. A combined value such
      // as 0x81 (0x80 | 0x01) matches no branch and yields an empty string.
      StringBuffer sb = new StringBuffer();
      // Zero returns at once with the normal text, so no other branch is tried.
      if (errCode == ERR_SNAKE_CODE_0) {	  // 正常
    	  sb.append(m_context.getString(R.string.board_drive_errcode_normal));
        return sb.toString();
      }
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
          sb.append(m_context.getString(R.string.board_snake_errcode_16));
      }else if (errCode == ERR_SNAKE_CODE_32) {
          sb.append(m_context.getString(R.string.board_snake_errcode_32));
      }else if (errCode == ERR_SNAKE_CODE_64) {
          sb.append(m_context.getString(R.string.board_snake_errcode_64));
      }else if (errCode == ERR_SNAKE_CODE_256) {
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
    // Empty for any code not listed above. Such codes never touch m_context, so they return an
    // empty string even before init.
    return sb.toString();
    }

    
	// 按板类型获取货道错误代码文字描述；返回传入的 str 的内容
	public String getErrCodeMessageBs(StringBuffer str, int errCode,int type) {
		// The type selects which code family errCode is read in. Types with no branch, such as 19,
		// 21 or 24, perform no lookup at all.
		StringBuffer errMsg = new StringBuffer();
		if (9 == type) { // 螺旋格口
			errMsg.append(getErrCodeMessageSnake(errCode));
		} else if (5 == type) { // 弹簧格口
			errMsg.append(getErrCodeMessageSpring(false,errCode));
		} else if (6 == type) { // 格子柜
			errMsg.append(getErrCodeMessageLattice(errCode));
		} else if (7 == type) { // 货道带升降
			errMsg.append(getErrCodeMessageLifter(str, errCode));
		} else if (8 == type) { // 美式咖啡机
			errMsg.append(getErrCodeMessageCoff(errCode));
		} else if (10 == type) { // 新咖啡机
			errMsg.append(getErrCodeMessageCoffNew(str, errCode));
		} else if (11 == type) { // 商显设备
			errMsg.append(getErrCodeMessageHanbao(str, errCode));
		} else if (12 == type) {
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
			errMsg.append(getErrCodeMessageSx(str, errCode));
		} else if (20 == type) { //C1取杯盖
			errMsg.append(getErrCodeMessageC1Icec(errCode));
		} else if (22 == type) { //直排
			errMsg.append(getErrCodeMessageHefanZp(str, errCode));
		} else if (23 == type) { //模拟助成
			errMsg.append(getErrCodeMessageMLZ(str, errCode));
		} else if (30 == type) { //无人商贩
			errMsg.append(getErrCodeMessageWrsdGs(str, errCode));
		} else if (31 == type) {
			errMsg.append(getErrCodeMessageFdzk(str, errCode));
		} else if (40 == type) {
			errMsg.append(getErrCodeMessageMbl(str, errCode));
		} else if (35 == type) {
			errMsg.append(getErrCodeMessageCoCo(str, errCode));
		} else if (50 == type) { // 配套升降板
			errMsg.append(getErrCodeMessageYsBoard(str, errCode));
		} else if (51 == type) { // 格子检货的立式板
			errMsg.append(getErrCodeMessageStand(str, errCode));
		}
		// The caller receives the full contents of str, including anything it held before this
		// call and any text a called method appended into it. A null str throws here.
		return str.toString();
	}
   

		// 获取升降格口错误代码文字描述，追加到 str 中
		public String getErrCodeMessageLifter(StringBuffer str,int errCode)
		{
			// Appends at most one description to str and keeps its earlier content. Codes without
			// a case, such as 0, 20, 21, 39, or negative values like -2, append nothing.
			switch (errCode) 
			{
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
				// Codes 11 through 19 all share the 10i text. ERROR_LIFT_CODE_10i's value of 11 is
				// only the first of this range.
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
				// 38 has no named constant, so it is matched by its literal value.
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
				case ERROR_LIFT_CODE_51:		
					// For codes 51 to 55, the wording depends on isDigtDisplayOpen(). When that is
					// false, a second set of resources supplies the text.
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
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_54));
					}
					else
					{
						// In the non-display case, 54 draws on a resource outside the zjqh set
						// that 51 to 53 and 55 use.
						str.append(m_context.getString(R.string.board_beware_of_the_hand));
					}					
					break;
				case ERROR_LIFT_CODE_55:	
					if(isDigtDisplayOpen())
					{
						str.append(m_context.getString(R.string.board_lift_errcode_55));
					}
					else
					{
						str.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
					}					
					break;
				// For 56 and 57, the non-display case uses the _shj resources instead.
				case ERROR_LIFT_CODE_56:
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
				// 240 and 255 are matched as literals. 255 equals ERROR_CODE_255.
				case 240:	
					str.append(m_context.getString(R.string.board_lift_errcode_240));
					break;
				case 255:	
					str.append(m_context.getString(R.string.board_lift_errcode_255));
					break;
				default:
					break;
			}
			// Returns everything str holds, not only the text added here. A null str throws, even
			// for codes with no case.
			return str.toString(); // 获取错误文字描述
		}    
    
    
}
