package com.tallanor.tools.utils;

/**
 * ClassName: ErrorCode
 * Function: 系统错误代码
 */
public class ErrorCode {

	/**
	 * getErrCodeMessageSx:(错误码信息转汉字显示描述，追加到 s 后返回其内容). <br/>
	 */
	private String getErrCodeMessageSx(StringBuffer s, int nErrCode) {
		// Each call adds at most one description to the caller's buffer, so text already in it
		// stays in front. A null buffer throws NullPointerException. Cases may appear in any
		// order, since matching is by value, but a repeated label does not compile.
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
			// For 121 to 127, the code minus 120 works as a magnetron mask: bit 0 is 1, bit 1 is
			// 2, bit 2 is 3. For example, 125 - 120 = 5 = 101b, which is magnetrons 1 and 3.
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
			// For 128 to 134, the code minus 127 gives the same mask: 130 - 127 = 3 means
			// magnetrons 1 and 2, and 134 - 127 = 7 means all three.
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

		// An unlisted code adds nothing, so the result is only what the buffer already held.
		default:
			break;
		}
		// This returns the whole buffer, not just the text added by this call.
		return s.toString();
	}

}
