package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.HandlerThread;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HandlerThreadVend extends HandlerThread {
	private static VendHandler m_vendHandler;
	//剩余支付时间(秒)
	private volatile int m_EffectiveTime = 90;
	//发货成功
	private volatile boolean m_bSucceeDelivery = false;
	//发货失败
	private volatile boolean m_bRecDelivFAILNotify = false;
	//正在出货
	private volatile boolean m_bIsShipping = false;
	//门开
	private volatile boolean m_bDoorIsOpen = false;
	private volatile boolean m_bHasScaned = false;
	private volatile boolean m_bIsHasOwnAliPay = false;
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
	private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];

	//出货结果数据
	private volatile String m_shipTradeNo = null;
	private volatile String m_shipAmount = null;
	private volatile String m_shipShipMethod = null;

	//支付倒计时定时器
	private Timer m_UpdatePayTimer = null;
	private TimerTask m_UpdatePayTimerTask = null;

	private Context m_context = null;

	//出货故障
	private void OnShipFailure(int slotNo, int payType, String msg) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailure slotNo:" + slotNo);
		//发货结束
		m_bIsShipping = false;
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
		
		if(TcnShareUseData.getInstance().isUsePrinterOpen() && null!=coilInfo){
			PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(),
					coilInfo.getPar_name(),
					TcnBoardIF.getInstance().getShowPrice(coilInfo.getPar_price()),
					1, 1);
		}
		
		// The failure is reported over HTTP only when the slot is found in the database.
		if (null != coilInfo) {
			HttpPayControlAll.getInstall().httpShipResult(false, coilInfo.getCoil_id(), coilInfo.getPar_price(), msg, TcnBoardIF.getInstance().getPayMehodeCode(1, payType));
		}

		m_bSucceeDelivery = false;
		// This must be set before the refund below, so that a later cancel sees the failure and
		// does not refund again.
		m_bRecDelivFAILNotify = true;

		showtDownTrade();

		// 清除、结束上下文
		PayControl.getInstance().setPaySuccessAndShiping(false);
		PayControl.getInstance().closeAndRefundPayShipFail();
		
		onTextSpeak(m_context.getString(R.string.board_notify_fail_contact));
		// 广播出货失败消息
		TcnBoardIF.getInstance().sendMsgToUI(17, slotNo, -1, -1, null,m_shipTradeNo,m_shipAmount,m_shipShipMethod,null);
	}

	//故障码,显示故障
	private void OnShipFault(int slotNo, String msg) {
		//发货结束
		m_bIsShipping = false;
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFault COMMAND_SHIPMENT_FAULT" + " slotNo: " + slotNo + " faultCode: " + msg);
		// 广播出货异常
		TcnBoardIF.getInstance().sendMsgToUI(18, slotNo, -1, -1, msg, null, null, null, null);
	}

	//选货响应
	private void OnSelectedGoods(int selectId, String msg) {

		// A negative id or a missing price is rejected before any state is changed.
		if( selectId < 0 || null == msg ) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectedGoods " + " slotNoOrKey: " + selectId + " price: " + msg);
			return ;
		}

		try {
			showtDownTrade();
			m_bHasScaned = false;
			VendDBControl.getInstance().setSelecting(true);

			// 选择货道的信息
			Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(selectId);
			// A price that is not a number throws here and is caught by the outer handler, which
			// ends the selection with nothing more done.
			if ( null != coilInfo && Double.valueOf(coilInfo.getPar_price()).doubleValue() != Double.valueOf(msg).doubleValue()) {
				if (CommunicationCommon.getInstance().isNeedKeyMap()) {
					// With key mapping on, ids above 60 are updated directly. Lower ids are keys
					// bound to a list of slots.
					if(selectId>60) {
						VendDBControl.getInstance().OnUpdatePriceData(selectId, msg);
					}else {
						List<Coil_info> coilInfoList = VendDBControl.getInstance().getCoilListFromKey(selectId);//  按键关联的货道
						for (Coil_info coilInfoItem:coilInfoList) {
							VendDBControl.getInstance().OnUpdatePriceData(coilInfoItem.getCoil_id(), coilInfoItem.getPar_price());
						}
					}
				} else {
					VendDBControl.getInstance().OnUpdatePriceData(selectId, msg);
				}
				// The slot is read back after the update so the rest of the selection uses the
				// stored price.
				VendDBControl.getInstance().OnQueryAliveCoil(false);
				coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(selectId);
			}

			if(null == coilInfo) {
				TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectedGoods m_selectCoilInfo is null");
				return ;
			}

			VendDBControl.getInstance().setSelectCoilInfo(coilInfo);
			VendDBControl.getInstance().setSelectedKey(selectId);
	
			TcnBoardIF.getInstance().reqPlay(true, coilInfo.getAdUrl());
			//再次选货时自动重置
			m_bIsShipping = false;
			m_bSucceeDelivery = false;
			m_bRecDelivFAILNotify = false;
			// 广播，通知选货命令
			TcnBoardIF.getInstance().sendMsgToUI(19, selectId, -1, -1,msg, null, null, null, null);

			// 请求支付接口
			PayControl.getInstance().OnRequestPay(false, coilInfo);
			// 开启倒计时
			m_EffectiveTime = TcnShareUseData.getInstance().getPayTime();
			startUpdatePayTimer();

			// 商品选货语音播报
			if (!m_bIsHasOwnAliPay) {
				// Ids of 100 and up, or any id when there is no key map, are announced as slots.
				// Otherwise they are announced as keys.
				if (!CommunicationCommon.getInstance().isNeedKeyMap() || selectId>=100) {
					onTextSpeak(m_context.getString(R.string.board_speak_select)
							+ selectId + m_context.getString(R.string.board_speak_slot_price) + msg
							+ TcnShareUseData.getInstance().getUnitPrice());
				} else {
					onTextSpeak(m_context.getString(R.string.board_speak_select)
							+ selectId + m_context.getString(R.string.board_speak_key_price) + msg
							+ TcnShareUseData.getInstance().getUnitPrice());
				}
			}
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSelectedGoods COMMAND_SELECT_GOODS" + " slotNoOrKey: " + selectId + " price: " + msg);
			if(TcnShareUseData.getInstance().isECommerceQRCodePay()){
				//获取二维码
				EcControl.getInstance().OnReqQRcodeECommerce(coilInfo);
			}
			if(m_bIsHasOwnAliPay && TcnShareUseData.getInstance().isAliRedPacket()){// 支付宝的红包
				TcnBoardIF.getInstance().reqTextSpeakDelay("支付宝扫码领红包，购买更优惠！", 2*1000);
				final String strTips = "先扫码领红包，购买更优惠！";
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, strTips, null, null, null, null);
			}

		}catch (Exception e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnSelectedGoods e: " + e);
		}
	}

	//取消支付
	private void OnCancelPay() {
		VendDBControl.getInstance().setSelecting(false);
		TcnBoardIF.getInstance().setPlaybackLoop(false);
		stopUpdatePayTimer();
		if(TcnShareUseData.getInstance().isICCardPayOpen()){
			ICCardController.instance().stopConsum();
		}
		TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);

		// For this pay system type the cancel stops here, with no refund.
		if(m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])){
			return;
		}
		// 已发货或正在出货时不退款
		if(m_bSucceeDelivery || m_bRecDelivFAILNotify || m_bIsShipping){
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnCancelPay() Delivery true or is Shipping");
			return;
		}

		//退款
		PayControl.getInstance().closeAndRefundPay();
	}

	//shipment exception :invalid slotNo
	private void OnInvalidSlotNo() {

		// Invalid slot reports are ignored for the first data type.
		if(m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			return ;
		}

		stopUpdatePayTimer();
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnInvalidSlotNo COMMAND_INVALID_SLOTNO");
		// 自动播放信息提示音
		onTextSpeak(m_context.getString(R.string.board_notify_invalid_slot));
		// 广播无效货道
		TcnBoardIF.getInstance().sendMsgToUI(20, -1, -1, -1, null, null, null, null, null);
	}

	private void OnFaultSlotNo(int slot, int ret) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnFaultSlotNo slotNo: "
				+ slot + " errCode: " + ret);
		String strTips = "";
		// 自动播放信息提示音
		if (slot > 0) {
			if (ret > 0) {
				strTips = m_context.getString(R.string.board_notify_slot_fault)
						+ String.valueOf(slot) + " "
						+ m_context.getString(R.string.board_notify_slot_code)
						+ String.valueOf(ret);
				onTextSpeak(strTips);
			} else {
				strTips = m_context.getString(R.string.board_notify_slot_fault)
						+ String.valueOf(slot);
				onTextSpeak(strTips);
			}
		} else {
			strTips = m_context
					.getString(R.string.board_notify_slot_faultSlot);
			onTextSpeak(strTips);
		}
		TcnBoardIF.getInstance().sendMsgToUI(51,
				slot, ret, -1, strTips, null, null, null, null);
	}

	private void OnSoldOut() {
		// 广播售罄
		TcnBoardIF.getInstance().sendMsgToUI(21, -1, -1, -1, null, null, null,null,null);
		// 自动播放信息提示音
		onTextSpeak(m_context.getString(R.string.board_notify_sold_out));
		stopUpdatePayTimer();
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnSoldOut COMMAND_SOLD_OUT");
	}

	private void OnSoldOut(int slotNo) {
		// 广播售罄的货道号
		TcnBoardIF.getInstance().sendMsgToUI(21,
				slotNo, -1, -1, null, null, null, null, null);
		// 自动播放信息提示音
		onTextSpeak(m_context.getString(R.string.board_aisle_name) + slotNo
				+ m_context.getString(R.string.board_notify_sold_out));
		stopUpdatePayTimer();
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
				"OnSoldOut COMMAND_SOLD_OUT" + " slotNo: " + slotNo);
	}

	private void OnRefundStart(String strMoney) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
				"OnStartRefund COMMAND_COIN_REFUND_START" + " strMoney: "
						+ strMoney);
		//正在出货时不处理退币
		if (m_bIsShipping) {
			return;
		}
		// The amount is stored only when the string contains a decimal point. The UI message and
		// speech still go out either way.
		if(TcnUtility.isContainDeciPoint(strMoney)){
			TradeManager.getInstance().setMoney(Double.parseDouble(strMoney));
		}
		TcnBoardIF.getInstance().sendMsgToUI(
				22, -1, -1, -1, strMoney,
				null, null, null, null);
		onTextSpeak(m_context.getString(R.string.board_notify_coin_back));
	}

	private void OnRefundEnd(String strRemainMoney) {
		//正在出货时不处理退币完成
		if (m_bIsShipping) {
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnRefundEnd strRemainMoney: " + strRemainMoney);
		if(TcnUtility.isContainDeciPoint(strRemainMoney)){
			TradeManager.getInstance().setMoney(Double.parseDouble(strRemainMoney));
		}
		TcnBoardIF.getInstance().sendMsgToUI(23, -1, -1, -1, strRemainMoney, null, null, null, null);
		onTextSpeak(m_context.getString(R.string.board_notify_coinback_success));
	}

	private void OnDoorSwitch(int door) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnDoorSwitch door: " + door + " m_bDoorIsOpen: " + m_bDoorIsOpen);
		if(m_strDataType.equals(TcnConstant.DATA_TYPE[1])) {
			if ( 1 == door) {
				m_bDoorIsOpen = true;
				TcnBoardIF.getInstance().sendMsgToUI(38, 1, -1, -1, null, null, null, null, null);
			} else {
				// Only a change from open to closed counts. Repeated close reports while the door
				// is already closed are ignored.
				if(m_bDoorIsOpen) {
					m_bDoorIsOpen = false;
					// Any pending 232 is removed first, so each close restarts the 20-second wait
					// instead of queueing more messages.
					m_vendHandler.removeMessages(232);
					m_vendHandler.sendEmptyMessageDelayed(232, 20*1000);
					TcnBoardIF.getInstance().sendMsgToUI(38,  0, -1, -1, null, null, null, null, null);
				}
			}
		}else {
			// 广播机身门状态, 1:开门，0：关门
			TcnBoardIF.getInstance().sendMsgToUI(38, door, -1, -1, null, null, null, null, null);
		}
	}

	private void OnReqSlotNoInfo() {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnReqSlotNoInfo()");
		// The first data type writes the raw data command straight to the serial port. Other types
		// go through the common communication layer.
		if(m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
			String strCmd = Communication8C.getInstance().getDataCmd();
			SerialPortController.getInstance().writeData(strCmd);
		}else {
			CommunicationCommon.getInstance().sendCmdGetData();
		}
	}

	private void OnUploadGoodsInfo(int slotNo, int status, ContentValues val) {

		// A status of -99 marks the end of the goods upload, not a slot record.
		if(-99 == status){
			TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnUploadGoodsInfo finish slotNo: " + slotNo);
			VendDBControl.getInstance().setKeyMapSlotNo(CommunicationCommon.getInstance().getKeyMapSlotNo());
			VendDBControl.getInstance().OnQueryAliveCoil(false);

			if(m_strDataType.equals(TcnConstant.DATA_TYPE[0])) {
				return ;
			}
			if (!ConfigControl.getInstance().isConfiged()) {
				readUsbConfigInfo();
			}
			if (ConfigControl.getInstance().isConfigSyncDataStart()) {
				ConfigControl.getInstance().setConfigSyncDataStart(false);
				reqConfigSynDataEnd();
			}

			// The extra data requests are sent only once. The flag is set after them, so every
			// later end-of-upload returns here.
			if(CommunicationCommon.getInstance().isFinishOtherData()) {
				return;
			}
			CommunicationCommon.getInstance().reqOtherInfo();
			CommunicationCommon.getInstance().reqBalanceInfo();
			CommunicationCommon.getInstance().reqReadAppVendEnable();

			CommunicationCommon.getInstance().setFinishOtherData(true);
		}else {
			// Slot numbers above 999, and records with no values, are skipped.
			if ( slotNo > 999 || null == val) {
				return ;
			}

			Coil_info coilInfo;
			coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
			if (null != coilInfo) {
                // The row found may belong to another slot number. In that case a new row is
                // inserted instead of updated.
                if(coilInfo.getCoil_id() == slotNo){
                	int nSlotStatusOld = coilInfo.getSlotStatus();
					TcnLog.getInstance().LoggerInfo("commonborad","HandlerThreadVend", "-----OnUploadGoodsInfo-", "slotNo: " + slotNo + " finish: " + status + " status: " + nSlotStatusOld);
					// Stored statuses of 200 and above are kept over the uploaded status.
					if(nSlotStatusOld >= 200) {// 保留原来的货道状态
						val.put("Slot_status", nSlotStatusOld);
					}
                    VendDBControl.getInstance().OnUpdateData("Coil_info", val, slotNo);
                } else {
                    // 未查询到货道,插入货道数据
                    val.put("Coil_id", slotNo);
                    val.put("Par_name", m_context.getString(R.string.board_tcn_vending));
                    VendDBControl.getInstance().OnInsertData("Coil_info", val);
                }
            } else {
                // 未查询到货道,插入货道数据
                val.put("Coil_id", slotNo);
                val.put("Par_name", m_context.getString(R.string.board_tcn_vending));
                VendDBControl.getInstance().OnInsertData("Coil_info", val);
            }
		}
	}

	private void onRemoteAdvert(){
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "onRemoteAdvert");
		// Remote adverts start only for the first advert system type.
		if(TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[0])) {
			RemoutAdvertControl.getInstance().setHandler(m_vendHandler);
			RemoutAdvertControl.getInstance().startRemoutAdvert();
		}
	}

	// 时间
	private void OnTimer() {
		String s = TcnUtility.getTime("yyyy-MM-dd  HH:mm");
		// Message 67 posts itself again every 30 seconds, which keeps the clock on the UI updated.
		TcnUtility.sendMsgDelayed(m_vendHandler, 67, -1, 30 * 1000, null);
		TcnBoardIF.getInstance().sendMsgToUI(77, -1, -1, -1, s, null, null, null, null);
	}

	/**
	 * Changes the remaining seconds of a running countdown, and the next tick counts down from
	 * this value. A later startUpdatePayTimer overwrites it again.
	 */
	public void resetPayTimer(int m_EffectiveTime){
		this.m_EffectiveTime = m_EffectiveTime;
	}
	/**
	 * Only one countdown runs at a time. The previous task is cancelled, and the remaining time is
	 * reloaded from the configured pay time, so any value set just before this call is replaced.
	 * The Timer itself is reused unless stopUpdatePayTimer has discarded it.
	 */
	private void startUpdatePayTimer() {
		if( null == m_UpdatePayTimer) {
			m_UpdatePayTimer = new Timer("startUpdatePayTimer");
		}
		if(null != m_UpdatePayTimerTask) {
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}
		m_EffectiveTime = TcnShareUseData.getInstance().getPayTime();
		m_UpdatePayTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The first tick fires at once and then repeats every second. With a pay time of
				// 90, message 33 carries 89, 88 and so on down to -1. After that the counter stays
				// at -1 and no more messages are sent.
				if(m_EffectiveTime >= 0) {
					m_EffectiveTime = m_EffectiveTime - 1;// 满足每秒递减
					//更新剩余支付时间
					TcnUtility.removeMessages(m_vendHandler, 33);
					TcnUtility.sendMsg(m_vendHandler, 33,m_EffectiveTime,-1, null);
				}
			}
		};
		m_UpdatePayTimer.schedule(m_UpdatePayTimerTask, 0, 1000);
	}
	/**
	 * The whole Timer is cancelled and set to null, because a cancelled java.util.Timer cannot
	 * schedule again. The next start builds a new one.
	 */
	private void stopUpdatePayTimer() {
		TcnBoardIF.getInstance().setPlaybackLoop(false);
		if(null != m_UpdatePayTimer) {
			m_UpdatePayTimer.cancel();
			m_UpdatePayTimer.purge();
			m_UpdatePayTimer = null;
		}
		if(null != m_UpdatePayTimerTask) {
			m_UpdatePayTimerTask.cancel();
			m_UpdatePayTimerTask = null;
		}
	}

	// 打开 WiFi 分享网络
	public void openWifiShare(int state){
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OpenWifiShare count: " + state);
		int ShareWifiTime = 20;
		// State 0 waits 20 s, 1 waits 180 s, 2 waits 360 s and 3 waits 600 s. Any other state
		// schedules nothing.
		switch (state) {
			case 0:
				break;
			case 1:
				ShareWifiTime = 3 * 60;
				break;
			case 2:
				ShareWifiTime = 6 * 60;
				break;
			case 3:
				ShareWifiTime = 10 * 60;
				break;
			default:
				return;
		}
		// Removing any pending 401 first means a new request replaces the old wait instead of
		// adding to it.
		TcnUtility.removeMessages(m_vendHandler, 401);
		TcnUtility.sendMsgDelayed(m_vendHandler, 401, state, ShareWifiTime * 1000, null);
	}
}
