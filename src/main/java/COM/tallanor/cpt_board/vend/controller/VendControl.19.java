package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

//解析（vend协议）的内容 上报UI
public class VendControl extends HandlerThread {

	/**
	 * Read by outCoinmonery. While no-consumption-no-refund is on and this is false, no change is
	 * paid.
	 */
	private volatile boolean m_bCashHasShiped = false;// 找零是否出过货

	private Context m_context = null;

	// 暖宝宝机内部故障上报特殊处理（返回错误码 特殊处理）
	private void checkErrCodeHeatMachine(int err_code) {
		String data_type = TcnShareUseData.getInstance().getTcnDataType();
		// Once isGoodsFault is set, neither board branch below runs and no fault runnable is
		// queued.
		boolean isGoodsFault = TcnShareUseData.getInstance().getOtherDataBoolen("isGoodsFault", false);
		if (isGoodsFault) {
			return;
		}
		// 暖宝宝机的货道故障特殊处理
		if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "---》出货失败" + err_code);

			if (err_code == 0x83 || err_code == 0x85 || err_code == 0x88) {
				// The flag is stored before the runnable is queued, so it is already set when the
				// runnable runs on the executor thread.
				TcnShareUseData.getInstance().setOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], "1");
				ExecutorManager.getInstance().execute(FaultSlotRunnable);
			}

		} else if (data_type.equals(TcnConstant.DATA_TYPE[27]))
		{
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "---》出货失败" + err_code);

			// This board type uses a different set of codes (0x50, 0x64, 0x28) from the 2560 board
			// (0x83, 0x85, 0x88).
			if (err_code == 0x50 || err_code == 0x64 || err_code == 0x28) {
				TcnShareUseData.getInstance().setOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], "1");
				ExecutorManager.getInstance().execute(FaultSlotRunnable);
			}
		}

	}

	private void addStock(Coil_info coil_info) {
		// The restock fault is sent only below 10. For example, 9 left triggers it, while 10 does
		// not.
		if (coil_info.getExtant_quantity() < 10) {// 提示补货 低于10个就提示补货
			TcnBoardIF.getInstance().sendMessageFaults(coil_info.getCoil_id(), TcnUtility.getFaultsDeviceTypes5004(),
					String.valueOf(1), "80", "");
		}
	}

	public void outCoinmonery() {

		// No change is paid while a ship is pending or running. Each check returns without paying,
		// so the caller has to call again later.
		if (TcnBoardIF.getInstance().isToShip()) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery isToShip");
			return;
		}
		if (VendProtoControl.getInstance().isShiping()) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery isShiping");
			return;
		}
		// 要找零必须出货了才行
		if (TcnShareUseData.getInstance().isNoConsumptionNoRefund() && !m_bCashHasShiped) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery m_bCashHasShiped false");
			return;
		}
		// 零钱找零
		if (TcnShareUseData.getInstance().getMdbBoardType() == 256) // 零钱找零
		{
			VendProtoControl.getInstance().payOutCashBalance();
		}
		// 是否带纸币器
		else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery nv200 dPayBalance: " + sumINTMONEY);
			NV200Control.getInstance().payOutCashBalance();
		} else if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery mdb dPayBalance: " + sumINTMONEY);
			MdbControl.getInstance().payOutCashBalance();
		} else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
			// 既是MDB也是NV200时,合并两边余额后由NV200找零
			BigDecimal big = new BigDecimal("100");
			// Both balances are scaled by 100, added, then divided by 100, so the result is their
			// plain sum. For example, an MDB balance of 1.50 and an NV200 balance of 2.00 give 150
			// + 200 = 350, then 3.50.
			sumINTMONEY = new BigDecimal(getBalance()).multiply(big)
					.add(NV200Protocol.getInstance().getPayBalance().multiply(big)).divide(big);
			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "outCoinmonery nv200ormdb dPayBalance: " + sumINTMONEY);
			// The MDB share is now inside the combined amount that NV200 pays out, so it is zeroed
			// here to keep it from being counted on both sides.
			MdbControl.getInstance().setPayBalance(new BigDecimal(0));
			NV200Control.getInstance().setPayToNV200BanlancePlus(sumINTMONEY);
			NV200Control.getInstance().payCommonOutCashBalance(sumINTMONEY);
		}
	}

	/**
	 * Assigned here only by the paper-type-3 branch, which stores the combined MDB and NV200
	 * balance.
	 */
	BigDecimal sumINTMONEY;

	// MDB 付款超时上报
	private void OnEndEffectiveTime() {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnEndEffectiveTime()");
		stopUpdatePayTimer();

		String data = TcnShareUseData.getInstance().getTcnDataType();

		if (TcnConstant.DATA_TYPE[44].equals(data)) {
			// Only data type 44 sends a select-cancel to the board. Every type still gets UI
			// message 47.
			VendProtoControl.getInstance().reqSelectCancel();
		}

		TcnBoardIF.getInstance().sendMsgToUI(47, -1, -1, -1L, null, null, null, null, null);

	}

	// 需要进行出货测试的货道
	private void OnTestSlotNo(int slotNo, int msg2) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnTestSlotNo start: " + slotNo + " end: " + msg2);

		// Slot numbers start at 1. A start of 0 or below is ignored.
		if (slotNo < 1) {
			return;
		}

		// When handleShipTest returns true, it has taken over the test and the default request is
		// skipped.
		if (TcnBoardIF.getInstance().handleShipTest(slotNo, msg2)) {
			return;
		}

		// An end equal to the start, or below 1, means a single slot is tested.
		if (slotNo == msg2 || msg2 < 1) {// 测试单个货道
			CopyOnWriteArrayList<Integer> slotNoList = new CopyOnWriteArrayList<Integer>();
			slotNoList.add(slotNo);
			reqShipTest(slotNo, slotNoList);
		} else {// 测试一批连续货道
			CopyOnWriteArrayList<Integer> slotNoList = new CopyOnWriteArrayList<Integer>();
			// The range is inclusive, and slots with id 0 or less or work status 255 are skipped.
			// For 3..6 with slot 4 at status 255, the list is [3, 5, 6]. If the end is below the
			// start but at least 1, the list is empty and is still sent.
			for (int coildrawid = slotNo; coildrawid <= msg2; coildrawid++) {
				Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(coildrawid);
				if (coil_info.getCoil_id() <= 0 || coil_info.getWork_status() == 255) {
					continue;
				}
				slotNoList.add(coildrawid);
			}
			reqShipTest(slotNo, slotNoList);
		}

	}

	private void OnReqOffSlotNo(int slotNo, int msg2) {
		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnReqOffSlotNo start: " + slotNo + " end: " + msg2);

		if (slotNo < 1) {
			return;
		}

		// A single slot is sent with a null list. A range is sent as a list.
		if (slotNo == msg2 || msg2 < 1) {// 断电单个货道
			VendProtoControl.getInstance().reqOff(slotNo, null);
		} else {// 断电一批连续货道
			CopyOnWriteArrayList<Integer> slotNoList = new CopyOnWriteArrayList<Integer>();
			// The range is inclusive and uses the same skip rule as the ship test. If the end is
			// below the start, an empty list is sent.
			for (int coildrawid = slotNo; coildrawid <= msg2; coildrawid++) {
				Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(coildrawid);
				if (coil_info.getCoil_id() <= 0 || coil_info.getWork_status() == 255) {
					continue;
				}
				slotNoList.add(coildrawid);
			}
			VendProtoControl.getInstance().reqOff(slotNo, slotNoList);
		}

	}

	// 错误码解析
	public String getErrCodeMessageSpring(boolean result, int errCode) {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageSpring() errCode: " + errCode);

		StringBuffer msg = new StringBuffer();

		// Code 0 returns early. The text depends only on result: success when true, the "normal"
		// text when false.
		if (errCode == 0) { // 出货成功
			if (result) {
				msg.append(m_context.getString(R.string.board_drive_success));
			} else {
				msg.append(m_context.getString(R.string.board_drive_errcode_normal));
			}
			return msg.toString();
		}

		msg.append(m_context.getString(R.string.board_drive_errcode));
		// The code is appended in decimal, so 0x83 shows as "131". Codes not listed below get only
		// this prefix and the number.
		msg.append(errCode);
		msg.append(" ");

		if (errCode == 1) {// 电机检测异常
			msg.append(m_context.getString(R.string.board_spring_errcode_1));
		} else if (errCode == 2) { // 送货检测异常
			msg.append(m_context.getString(R.string.board_spring_errcode_2));
		} else if (errCode == 3) { // 售货机忙
			msg.append(m_context.getString(R.string.board_spring_errcode_3));
		} else if (errCode == 4) { // 通讯超时
			msg.append(m_context.getString(R.string.board_spring_errcode_4));
		} else if (errCode == 0x16) { // 货道上有商品
			msg.append(m_context.getString(R.string.board_spring_errcode_16));
		} else if (errCode == 0x17) { // 货道上无商品
			msg.append(m_context.getString(R.string.board_spring_errcode_17));
		} else if (errCode == 0x18) { // 电机停在初始位置
			msg.append(m_context.getString(R.string.board_spring_errcode_18));
		} else if (errCode == 0x19) { // 没有收到出货反馈
			msg.append(m_context.getString(R.string.board_spring_errcode_19));
		} else if (errCode == 0x32) { // 货道不存在
			msg.append(m_context.getString(R.string.board_spring_errcode_32));
		} else if (errCode == 0x33) { // 货道已禁用
			msg.append(m_context.getString(R.string.board_spring_errcode_33));
		} else if (errCode == 0x34) { // 空间已锁货道
			msg.append(m_context.getString(R.string.board_spring_errcode_34));
		} else if (errCode == 0x35) { // 指定的数设货道不匹配
			msg.append(m_context.getString(R.string.board_spring_errcode_35));
		} else if (errCode == 0x48) { // 由于货道测试，不能出货
			msg.append(m_context.getString(R.string.board_spring_errcode_48));
		} else if (errCode == 0x49) { // 由于货道断电，不能出货
			msg.append(m_context.getString(R.string.board_spring_errcode_49));
		} else if (errCode == 0x50) { // 机器缺货
			// For 0x50 and 0x51, the resource names follow the decimal value (80, 81), not the hex
			// digits.
			msg.append(m_context.getString(R.string.board_spring_errcode_80));
		} else if (errCode == 0x51) {// 售货机已知货道缺货
			msg.append(m_context.getString(R.string.board_spring_errcode_81));
		} else if (errCode == 0x64) { // 升降机故障
			msg.append(m_context.getString(R.string.board_spring_errcode_64));
		} else if (errCode == 0x65) { // 升降机x轴故障
			msg.append(m_context.getString(R.string.board_spring_errcode_65));
		} else if (errCode == 0x66) { // 升降机y轴故障
			msg.append(m_context.getString(R.string.board_spring_errcode_66));
		} else if (errCode == 0x67) { // 已通知出货，没有出货执行动作
			msg.append(m_context.getString(R.string.board_spring_errcode_67));
		} else if (errCode == 0x82) { // 光栅已经挡住
			msg.append(m_context.getString(R.string.board_spring_errcode_82));
		} else if (errCode == 0x83) { // 电机运行超电流
			msg.append(m_context.getString(R.string.board_spring_errcode_83));
		} else if (errCode == 0x85) { // 出货反馈检测异常
			msg.append(m_context.getString(R.string.board_spring_errcode_84));
		} else if (errCode == 0x86) { // 加热时间太长
			msg.append(m_context.getString(R.string.board_spring_errcode_86));
		} else if (errCode == 0x87) { // 环境温度过低
			msg.append(m_context.getString(R.string.board_spring_errcode_87));
		} else if (errCode == 0x90) { // 提货门执行关超时
			msg.append(m_context.getString(R.string.board_spring_errcode_90));
		} else if (errCode == 0x91) { // 提货门执行开超时
			msg.append(m_context.getString(R.string.board_spring_errcode_91));
		} else if (errCode == 255) { // 其他类故障
			msg.append(m_context.getString(R.string.board_drive_errcode_255));
		}

		return msg.toString();
	}

	// 点阵错误码
	private String getErrCodeMessageLattice(int errCode) {

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageLattice() errCode: " + errCode);

		StringBuffer msg = new StringBuffer();

		// -10 is checked first and returns the busy text on its own. Any code other than -10, 0 or
		// 255 yields an empty string.
		if (errCode == -10) {// 系统繁忙
			msg.append(m_context.getString(R.string.board_notify_sys_busy));
			return msg.toString();
		}

		if (errCode == 0) {// 正常

			msg.append(m_context.getString(R.string.board_drive_errcode_normal));

		} else if (errCode == 255) {// 其他

			msg.append(m_context.getString(R.string.board_drive_errcode_255));

		}

		return msg.toString();
	}

	private String getMessageLifter(boolean isResult, int coilID, int state, int errCode) {
		String msg = getErrCodeMessageLifter(isResult, coilID, errCode);
		// When errCode is 0 or less, state 0 replaces the decoded text with the "start" text and
		// state 1 replaces it with the success text. Any other state, or a positive code, keeps
		// the decoded text.
		if (state == 0) {// 出货状态，正在出货需要过滤错误码
			if (errCode <= 0) {
				msg = m_context.getString(R.string.board_drive_start);
			}
		} else {
			if (1 == state) {
				if (errCode <= 0) {
					msg = m_context.getString(R.string.board_drive_success);
				}
			}
		}
		return msg;
	}

	// 错误码解析
	private String getErrCodeMessageLifter(StringBuffer msg, int errCode) {
		if (errCode == 40) { // 出货超时故障
			msg.append(m_context.getString(R.string.board_lift_errcode_40));
		} else if (errCode == 41) { // 正在出货命令不允许出货
			msg.append(m_context.getString(R.string.board_lift_errcode_41));
		} else if (errCode == 42) {
			msg.append(m_context.getString(R.string.board_lift_errcode_42));
		} else if (errCode == 43) { // 货道处有商品链路Y检测出货故障
			msg.append(m_context.getString(R.string.board_lift_errcode_43));
		} else if (errCode == 44) { // 货道没有商品
			msg.append(m_context.getString(R.string.board_lift_errcode_44));
		} else if (errCode == 45) {
			msg.append(m_context.getString(R.string.board_lift_errcode_45));
		} else if (errCode == 46) { // 没有收到出货完成
			msg.append(m_context.getString(R.string.board_lift_errcode_46));
		} else if (errCode == 47) {
			msg.append(m_context.getString(R.string.board_lift_errcode_47));
		} else if (errCode == 48) {
			msg.append(m_context.getString(R.string.board_lift_errcode_48));
		} else if (errCode == 49) {
			msg.append(m_context.getString(R.string.board_lift_errcode_49));
		} else if (errCode == 0x32) { // 货道机器停在初始位置
			msg.append(m_context.getString(R.string.board_lift_errcode_50));
		} else if (errCode == 0x33) { // 升降机出货不到位
			// From here down to 0x39, the text variant depends on whether the digit display is
			// open.
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_51));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
			}
		} else if (errCode == 0x34) { // 升降机出货不到位
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_52));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
			}
		} else if (errCode == 0x35) { // 出货通路光栅故障－－挡货
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_53));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
			}
		} else if (errCode == 0x36) { // 出货通路光栅故障－－手放在托盘上
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_54));
			} else {
				msg.append(m_context.getString(R.string.board_beware_of_the_hand));
			}
		} else if (errCode == 0x37) { // 提货控制门执行关门失败
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_55));
			} else {
				msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
			}
		} else if (errCode == 0x38) { // 提货控制门执行关门失败
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_56));
			} else {
				msg.append(m_context.getString(R.string.board_lift_errcode_56_shj));
			}
		} else if (errCode == 0x39) { // 提货控制门执行开门失败
			if (TcnBoardIF.getInstance().isDigtDisplayOpen()) {
				msg.append(m_context.getString(R.string.board_lift_errcode_57));
			} else {
				msg.append(m_context.getString(R.string.board_lift_errcode_57_shj));
			}
		} else if (errCode == 0x3A) {
			msg.append(m_context.getString(R.string.board_lift_errcode_58));
		} else if (errCode == 0x3B) {
			msg.append(m_context.getString(R.string.board_lift_errcode_59));
		} else if (errCode == 0x3C) {
			msg.append(m_context.getString(R.string.board_lift_errcode_60));
		} else if (errCode == 0x3D) {
			msg.append(m_context.getString(R.string.board_lift_errcode_61));
		} else if (errCode == 0x01) {
			msg.append(m_context.getString(R.string.board_lift_errcode_1));
		} else if (errCode == 0x02) {
			msg.append(m_context.getString(R.string.board_lift_errcode_2));
		} else if (errCode == 0x03) {
			msg.append(m_context.getString(R.string.board_lift_errcode_3));
		} else if (errCode == 0x04) {
			msg.append(m_context.getString(R.string.board_lift_errcode_4));
		} else if (errCode == 0x05) {
			msg.append(m_context.getString(R.string.board_lift_errcode_5));
		} else if (errCode == 0x06) {
			msg.append(m_context.getString(R.string.board_lift_errcode_6));
		} else if (errCode == 0x07) {
			msg.append(m_context.getString(R.string.board_lift_errcode_7));
		} else if (errCode == 0x08) {
			msg.append(m_context.getString(R.string.board_lift_errcode_8));
		} else if (errCode == 0x09) {
			msg.append(m_context.getString(R.string.board_lift_errcode_9));
		} else if (errCode == 0x0A) {
			msg.append(m_context.getString(R.string.board_lift_errcode_10));
		} else if (errCode == 0x0B || errCode == 0x0C || errCode == 0x0D || errCode == 0x0E || errCode == 0x0F
				|| errCode == 0x10 || errCode == 0x11 || errCode == 0x12 || errCode == 0x13) {
			msg.append(m_context.getString(R.string.board_lift_errcode_10i));
		} else if (errCode == 0x15 || errCode == 0x16 || errCode == 0x17 || errCode == 0x18 || errCode == 0x19
				|| errCode == 0x1A || errCode == 0x1B || errCode == 0x1C || errCode == 0x1D) {
			msg.append(m_context.getString(R.string.board_lift_errcode_20i));
		} else if (errCode == 0x1E) {
			msg.append(m_context.getString(R.string.board_lift_errcode_30));
		} else if (errCode == 0x1F) {
			msg.append(m_context.getString(R.string.board_lift_errcode_31));
		} else if (errCode == 0x20) {
			msg.append(m_context.getString(R.string.board_lift_errcode_32));
		} else if (errCode == 0x21) {
			msg.append(m_context.getString(R.string.board_lift_errcode_33));
		} else if (errCode == 0x22) {
			msg.append(m_context.getString(R.string.board_lift_errcode_34));
		} else if (errCode == 0x23) {
			msg.append(m_context.getString(R.string.board_lift_errcode_35));
		} else if (errCode == 0x24) {
			msg.append(m_context.getString(R.string.board_lift_errcode_36));
		} else if (errCode == 0x25) {
			msg.append(m_context.getString(R.string.board_lift_errcode_37));
		} else if (errCode == 0x26) {
			msg.append(m_context.getString(R.string.board_lift_errcode_38));
		} else if (errCode == 0x40) {
			msg.append(m_context.getString(R.string.board_lift_errcode_64));
		} else if (errCode == 0x41) {
			msg.append(m_context.getString(R.string.board_lift_errcode_65));
		} else if (errCode == 0x50) {
			msg.append(m_context.getString(R.string.board_lift_errcode_80));
		} else if (errCode == 0xF0) {
			msg.append(m_context.getString(R.string.board_lift_errcode_240));
		} else if (errCode == 0xFF) { // 其他类故障
			msg.append(m_context.getString(R.string.board_lift_errcode_255));
		} else if (errCode == 0x7F) { // 已通知出货，没有出货执行动作
			msg.append(m_context.getString(R.string.board_lift_errcode_127));
		}
		return msg.toString();
	}
}
