package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Turns numeric fault codes from the boards into readable text. Each method appends to the
 * caller's buffer and returns the whole buffer, so any prefix the caller already wrote stays at
 * the front.
 */
public class ErrorCode {
	/**
	 * Must be set before getErrCodeMessageCoCo reaches a case that reads a string resource. Cases
	 * with inline text do not touch it.
	 */
	private Context m_context = null;

//---------------------------------------------------------------------------------------------
//--------------------------------------CoCoBoard机器返回的【错误码】-------------------------------
//---------------------------------------------------------------------------------------------
	private String getErrCodeMessageCoCo(StringBuffer msgBuffer, int msgNo) {
		// 120..254: fault on the slot numbered (code - 120)
		if (msgNo >= 120 && msgNo < 255) {
			// Worked example: code 125 appends "5" and then the slot-fault text. 120 gives slot 0
			// and 254 gives slot 119. Codes in this range return here and never reach the switch.
			msgBuffer.append(msgNo-120);
			msgBuffer.append("货道有故障");
			return msgBuffer.toString();
		}

		// A code with no case, such as 255 and above or any gap like 9 or 30, appends nothing. The
		// caller then gets back only what the buffer already held.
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
			// Codes 11 to 19 all share one message, so the low digit is not shown.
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
			// Codes 21 to 29 likewise share one resource string.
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
		return msgBuffer.toString();
	}

	/**
	 * The same code means different things on each board type. For example, 121 is a waiting
	 * pickup on type 2560 and a rice-button fault on type 3328. The board type is read from shared
	 * config, so that setting decides which table applies.
	 */
	private String getErrCodeMessageYsBoard(StringBuffer msgBuffer, int msgNo) {
		if (TcnShareUseData.getInstance().getYsBoardType() == 2560){ // 微波炉

            // Codes 120 to 140 here are plain faults, not the per-slot range used by
            // getErrCodeMessageCoCo.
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
            // This table lists only codes 1 to 3, 20 to 22 and 120 to 127. Any other code appends
            // nothing.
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
            // Every other board type value falls into this generic table, including one that was
            // never configured. Only codes 1 to 9 are known here.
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
		// The buffer is changed in place, so the caller's StringBuffer also holds the appended
		// text after the call.
		return msgBuffer.toString();
	}
}
