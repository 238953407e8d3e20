package com.tallanor.cpt_board.vend.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

//出货命令处理线程
public class HandlerThreadVend extends HandlerThread {
	private static TCNCommunicationHandler m_cmunicatHandler;
	/**
	 * These fields are volatile because other threads read them.
	 */
	private volatile boolean m_bSucceeDelivery = false;
	private volatile boolean m_bIsShipping = false;
	
	private volatile boolean m_bEcPaySaveCustom = false;//Whether bean custom payment
	
	private volatile String m_shipTradeNo = null;
	private volatile String m_shipAmount = null;
	private volatile String m_shipShipMethod = null;
	
	private Context m_context = null;

    /**
     * 出货成功
     */
	private void OnShipSuccess(int slotNo, int shipMethod, String tradeNo) {
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipSuccess slotNo: " + slotNo);
		m_bIsShipping = false;
		m_bSucceeDelivery = true;
		// Pay info is cleared before the UI is told of success.
		PayControl.getInstance().clearPayInfo();
		
		onTextSpeak(m_context.getString(R.string.board_notify_shipsuc_rec_notify));
        
		// The trade number, amount and method come from the stored m_ship* fields, not from the
		// tradeNo argument.
		TcnBoardIF.getInstance().sendMsgToUI(16, slotNo, -1, -1, null, m_shipTradeNo, m_shipAmount, m_shipShipMethod, null);
		
		Coil_info coilInfo = null;
		String slotType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
		
		if (slotType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) {//通道
			coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
		}else{//货道
			// In key display mode, numbers below 60 are looked up as keys, and 60 and above as
			// coil ids.
			if (slotNo < 60) {
				coilInfo = VendDBControl.getInstance().getAliveStockCoilFromKey(slotNo);
			}else {
				coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);
			}
		}

		// The remote result, the receipt and the stock update all need a coil record. Without one,
		// only the UI and voice notices are given.
		if (null != coilInfo) {
			HttpPayControlAll.getInstall().httpShipResult(true, coilInfo.getCoil_id(), coilInfo.getPar_price(), tradeNo,
	                TcnBoardIF.getInstance().getPayMehodeCode(1, shipMethod));
		}
		// 支持打印机，打出凭条
		if(TcnShareUseData.getInstance().isUsePrinterOpen()){
			if (null != coilInfo) {
				String productName = coilInfo.getPar_name();
				PrintController.instance().print(TcnShareUseData.getInstance().getUsePrinterTitle(),
						productName,
						TcnBoardIF.getInstance().getShowPrice(coilInfo.getPar_price()), 1, 0);
			}
		}

		if (null != coilInfo) {
			int extantQuantity = coilInfo.getExtant_quantity();
			// A quantity of 0 or exactly 199 is left untouched, so the stored count never goes
			// below zero. For example, 5 becomes 4 with status 0, and 1 becomes 0 with status 1.
			if (extantQuantity >= 1 && extantQuantity != 199) {
				extantQuantity = extantQuantity - 1;

				ContentValues cv = new ContentValues();

				int slotStatus = coilInfo.getSlotStatus();
				// Only slots with status 2 or lower get their status rewritten. Any higher status
				// keeps its value, and only the quantity changes.
				if(slotStatus <=2){//只有正常、故障但可用的时候才会更新
					if (extantQuantity > 0) {
						cv.put("Slot_status", 0);
					} else {
						cv.put("Slot_status", 1);
					}
				}
				cv.put("Extant_quantity", extantQuantity);
				// The modify type is set before the update so that it is in place when
				// OnUpdateData runs.
				VendDBControl.getInstance().setSlotInfoModifyType(3);
				VendDBControl.getInstance().OnUpdateData("Coil_info", cv, coilInfo.getCoil_id());
				// Re-queries the same coil after the write, so later lookups see the new quantity.
				VendDBControl.getInstance().OnQueryAliveCoil(false, coilInfo.getCoil_id());
			}
		}
	}

    /**
     * 正在出货
     */
	private void OnShipping(int slotNo, String price) {
		m_bIsShipping = true;
		stopUpdatePayTimer();
		double remainMoney = TradeManager.getInstance().getMoney() - Double.parseDouble(price);
		
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipping COMMAND_SHIPPING remainMoney: " + remainMoney + " slotNo: " + slotNo+" price: "+price);
		// This is an exact double comparison. Money is written back only when the remainder is
		// exactly 0, so money 2.5 with price "2.5" stores 0, while money 5 with price "2.5" stays
		// 5. A price that is not numeric makes parseDouble throw.
		if (0 == remainMoney) {
			TradeManager.getInstance().setMoney(remainMoney);
		}
		
		// 通知界面正在出货
		TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1, null, null, null, null, null);
		
		onTextSpeak(m_context.getString(R.string.board_notify_shipping));
		
	}

    /**
     * 正在出货
     */
	private void OnShipping(int slotNo) {
		m_bIsShipping = true;
		stopUpdatePayTimer();
		
		// 通知界面正在出货
		TcnBoardIF.getInstance().sendMsgToUI(15, slotNo, -1, -1, null, null, null, null, null);
		
		onTextSpeak(m_context.getString(R.string.board_notify_shipping));
		
	}

    /**
     * 正在出货(带类型)
     */
	private void OnShippingWithMethod(int slotNo, int shipMethod) {
		// shipMethod is ignored here, so this behaves exactly like OnShipping(slotNo).
		OnShipping(slotNo);
	}

    /**
     * 正在出货
     */
	private void OnShipping() {
		// The shipping flag is set before the null check. If no coil is selected, it stays true
		// with the timer still running and no UI message sent.
		m_bIsShipping = true;
		Coil_info selectCoilInfo =  VendDBControl.getInstance().getSelectCoilInfo();
		if (selectCoilInfo == null) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipping m_selectCoilInfo is null");
			return;
		}
		stopUpdatePayTimer();
		TcnBoardIF.getInstance().sendMsgToUI(15, selectCoilInfo.getCoil_id(), -1, -1, null, null, null, null, null);
		onTextSpeak(m_context.getString(R.string.board_notify_shipping));
	}

    /**
     * 出货失败
     */
	private void OnShipFailureWithMedthodVerLow(int slotNo, int shipMethod) {
		// This variant never delays and never asks for the refund delay.
		OnShipFailureWithMedthod(false, slotNo, shipMethod);
	}

    /**
     * 出货失败(其他方式)
     */
	private void OnShipFailureWithMedthodOther(int slotNo, int shipMethod, String tradeNO) {
		// Slot numbers below 1 are logged and dropped.
		if (slotNo < 1) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipFailureWithMedthodOther slotNo: " + slotNo);
			return;
		}
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailureWithMedthodOther slotNo: " + slotNo + " shipMethod: " + shipMethod + " m_bIsShipping: " + m_bIsShipping);
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
		if (TcnShareUseData.getInstance().isECommerceOpen()) {
			// With e-commerce on and no coil for this key, the method returns before
			// OnShipFailure, so no failure message is sent.
			if (coilInfo == null) {
				return ;
			}
			// Skipped when m_bEcPaySaveCustom is set. Then only the refund and failure steps below
			// run.
			if (!m_bEcPaySaveCustom) {
				// In this path only method 16 is reported, with the pay method derived from
				// tradeNO.
				if (16 == shipMethod) {
					EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), PayMethod.getUploadPayMethod(tradeNO), 1);
					EcControl.getInstance().reqShipFeedback(PayMethod.getUploadPayMethod(tradeNO), coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
				}
			}
		}
		// Always reports method 16 and the trade number from CommunicationCommon, whatever
		// shipMethod and tradeNO were passed in.
		OnShipFailure(slotNo, 16, CommunicationCommon.getInstance().getTradeNo());
	}

    /**
     * 出货失败
     */
	private void OnShipFailureWithMedthod(boolean refundMoney, int slotNo, int shipMethod) {
		if (slotNo < 1) {
			TcnBoardIF.getInstance().LoggerError("HandlerThreadVend", "OnShipFailureWithMedthod slotNo: " + slotNo);
			return;
		}
		// With refundMoney set, nothing else here runs now: slot and method ride in arg1/arg2 of
		// message 49, posted to the shared handler 4000 ms later.
		if (refundMoney) {//需要延时
			Message msg = m_cmunicatHandler.obtainMessage();
			msg.what = 49;
			msg.arg1 = slotNo;
			msg.arg2 = shipMethod;
			m_cmunicatHandler.sendMessageDelayed(msg, 4000L);
			return ;
		}
		TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailureWithMedthod slotNo: " + slotNo + " shipMethod: " + shipMethod + " m_bIsShipping: " + m_bIsShipping);
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);
		if (TcnShareUseData.getInstance().isECommerceOpen()) {
			// Same rule as the other failure path: with e-commerce on, a missing coil ends the
			// call before any refund or OnShipFailure.
			if (coilInfo == null) {
				return ;
			}
			if (!m_bEcPaySaveCustom) {
				// Each method maps to a fixed upload code. 12 and 13 share "5", 14 and 15 share
				// "4", and 16 uses "A" like every unlisted method.
				if (6 == shipMethod) {
					if (null != coilInfo) {

						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "0", 1);
						EcControl.getInstance().reqShipFeedback(false, "0", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (7 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "11", 1);
						EcControl.getInstance().reqShipFeedback("11", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (8 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "13", 1);
						EcControl.getInstance().reqShipFeedback("13", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (9 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "15", 1);
						EcControl.getInstance().reqShipFeedback("15", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				} else if (10 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "16", 1);
						EcControl.getInstance().reqShipFeedback("16", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (11 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "17", 1);
						EcControl.getInstance().reqShipFeedback("17", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}

					//出货下一个待出货商品
					int next = EcControl.getInstance().getNeedShipSlotNo();
					// Only slot numbers 1 to 999 start the next pending shipment. Any other value
					// ends the chain.
					if(next > 0 && next < 1000){
						Coil_info needShipInfo = VendDBControl.getInstance().getCoilInfo(next);
						if (needShipInfo != null) {
							if (CommunicationCommon.getInstance().isNeedKeyMap()) {
								// With key mapping, coil ids above 60 ship by coil id, and 60 or
								// below ship by key number.
								if (needShipInfo.getCoil_id() > 60) {
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
								}else{
									CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getKeyNum());
								}
							}else{
								CommunicationCommon.getInstance().shipWithVerify(needShipInfo.getPar_price(), needShipInfo.getCoil_id());
							}
						}else{
							TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "OnShipFailureWithMedthod needShipInfo is null");
						}
					}
				}else if (12 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "5", 1);
						EcControl.getInstance().reqShipFeedback("5", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (13 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "5", 1);
						EcControl.getInstance().reqShipFeedback("5", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (14 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "4", 1);
						EcControl.getInstance().reqShipFeedback("4", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (15 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "4", 1);
						EcControl.getInstance().reqShipFeedback("4", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else if (16 == shipMethod) {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "A", 1);
						EcControl.getInstance().reqShipFeedback("A", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}else {
					if (null != coilInfo) {
						EcSaveControl.getInstance().modifyShipResultInfo(false, TcnShareUseData.getInstance().getMachineID(), slotNo, coilInfo.getPar_price(), "A", 1);
						EcControl.getInstance().reqShipFeedback("A", coilInfo.getKeyNum(), coilInfo.getCoil_id(), coilInfo.getPar_price(), "", 1, coilInfo.getGoodsCode(), coilInfo.getPar_name(), coilInfo.getType());
					}
				}
			}
		}
		
		//在出货失败里，调用退款方法
		if (7 == shipMethod) {//退款
			// A refund goes out only when the failed slot matches the slot currently shipping. Key
			// numbers are compared for mapped coils below 60, and coil ids are compared otherwise.
			Coil_info coilInfoRefund = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
			if (VendDBControl.getInstance().isHaveKeyMap()) {
				if (coilInfo.getCoil_id() < 60) {
					if (coilInfo.getKeyNum() == coilInfoRefund.getKeyNum()) {
						PayControl.getInstance().closeAndRefundPayShipFail(1, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

						// The same price is refunded a second time, through method 8, only when
						// IRIS pay is open.
						if (TcnShareUseData.getInstance().isIRISPayOpen()) {// 同样的退款金额，也给虹图退款
							PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}else {
					if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
						PayControl.getInstance().closeAndRefundPayShipFail(1, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						
						if (TcnShareUseData.getInstance().isIRISPayOpen()) {// 同样的退款金额，也给虹图退款
							PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}
			}else {
				if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
					PayControl.getInstance().closeAndRefundPayShipFail(1, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					
					if (TcnShareUseData.getInstance().isIRISPayOpen()) {// 同样的退款金额，也给虹图退款
						PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					}
				}
			}
		} else if (8 == shipMethod) {//退款
			Coil_info coilInfoRefund = VendDBControl.getInstance().getCoilInfo(CommunicationCommon.getInstance().getShipingSlotNo());
			if (VendDBControl.getInstance().isHaveKeyMap()) {
				if (coilInfo.getCoil_id() < 60) {
					if (coilInfo.getKeyNum() == coilInfoRefund.getKeyNum()) {
						PayControl.getInstance().closeAndRefundPayShipFail(2, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

						if (TcnShareUseData.getInstance().isBoostPayOpen()) {// 同样的退款金额，也给BoostPay退款
							PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}else {
					if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
						PayControl.getInstance().closeAndRefundPayShipFail(2, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

						if (TcnShareUseData.getInstance().isBoostPayOpen()) {// 同样的退款金额，也给BoostPay退款
							PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
						}
					}
				}
			}else {
				if (coilInfo.getCoil_id() == coilInfoRefund.getCoil_id()) {
					PayControl.getInstance().closeAndRefundPayShipFail(2, coilInfo.getCoil_id(), coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());

					if (TcnShareUseData.getInstance().isBoostPayOpen()) {// 同样的退款金额，也给BoostPay退款
						// This chain is else-if, so at most one of BoostPay, MoMo, Sunwon or Line
						// gets the extra refund, in that order. The key-map branches above check
						// only BoostPay.
						PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					} else if (TcnShareUseData.getInstance().isMoMoPayOpen()) {// 同样的退款金额，也给Momo退款
						PayControl.getInstance().closeAndRefundPayShipFail(18, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					} else if (TcnShareUseData.getInstance().isSunwonPayOpen()) {// 同样的退款金额，也给Sunwon退款
						PayControl.getInstance().closeAndRefundPayShipFail(17, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					} else if (TcnShareUseData.getInstance().isLinePayOpen()) {// 同样的退款金额，也给Line退款
						PayControl.getInstance().closeAndRefundPayShipFail(15, slotNo, coilInfo.getPar_price(), CommunicationCommon.getInstance().getTradeNo());
					}
				}
			}
		}

		// Reached on every path that did not return early, including methods with no refund.
		OnShipFailure(slotNo, shipMethod, CommunicationCommon.getInstance().getTradeNo());
	}

}
