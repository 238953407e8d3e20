package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Maps numeric fault codes reported by the vending driver boards to readable messages, appended to
 * a caller-supplied buffer.
 */
public class ErrorCode {

	/**
	 * Must be set before any code backed by a string resource is looked up, or getString throws
	 * NullPointerException; literal-text codes never touch it.
	 */
	private Context                m_context    = null;


	/**
	 * 标准机错误码
	 */
	private String getErrCodeMessageStand(StringBuffer sb, int errindex) {
        // The same code number means different faults per board type, so the board type picks the
        // table first. For example, code 1 is a lift motor open circuit under 769 but a wrong
        // channel number under the default table.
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
				case 255:
					// Only this code in the standard tables is localized through resources; all
					// others are fixed Chinese text.
					sb.append(m_context.getString(R.string.board_drive_errcode_255));
					break;
			}
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2562) {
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
			// Any board type other than 769 or 2562 falls through to this default table.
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
		
		// Returns the whole buffer, including anything the caller appended before. An unlisted
		// code appends nothing, so the result is just the prior contents, or empty for an empty
		// buffer.
		return sb.toString();
	}

	/**
	 * 带升降货道错误码
	 */
	private String getErrCodeMessageDjs(StringBuffer sb, int errindex) {
		// Case order has no effect on matching. Codes 1-3, 6-10, 30, 34-37, 40-59, 64, 80 and 127
		// read localized resources and need m_context set. The others are literal text.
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
		// As above, unknown codes leave the buffer unchanged and its existing text is returned.
		return sb.toString();
	}
	

}
