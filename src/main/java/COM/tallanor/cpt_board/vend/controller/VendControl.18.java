package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.sql.bean.icec.IceBean;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendControl extends HandlerThread {
	public static boolean successorFuail = true;
	private Context m_context = null;

	BigDecimal sumINTMONEY = null;// 钞票的总金额
	private volatile boolean m_bCashHasShiped = false;
	private volatile int m_iShipFailErrCode = -1;
	private volatile int m_iShipFailSlotNo = -1;
	/**
	 * Null and empty mean different things: an empty list pays out the whole balance and resets to
	 * null, while null pays out per coil and trade.
	 */
	private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;
	private volatile boolean isCashSettlement = true;
		
	
	/**
	 * 出货成功/失败/正在出货的处理函数
	 * @param slotNo 货道号
	 * @param shipStatus 出货状态
	 */
	private void OnShipWithMethod(int shipMethod, int slotNo, int shipStatus, MsgToSend msg) {
		// The selection flag is cleared before any check, so a null message or an unknown slot
		// still unblocks the next selection.
		VendDBControl.getInstance().setSelecting(false);

		// A null message is logged and dropped: the ship flags, pay timer and UI are left as they
		// were.
		if (msg == null) {
			TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnShipWithMethod slotNo: " + slotNo + " shipStatus: " + shipStatus + " shipMethod: " + shipMethod);
			return;
		}

		TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod slotNo: " + slotNo + " Amount: " + msg.getAmount() + " shipStatus: " + shipStatus + " errCode: " + msg.getErrCode() + " shipMethod: " + shipMethod + " PayMethod: "
				+ msg.getPayMethod() + " TradeNo: " + msg.getTradeNo());
		Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(slotNo);

		// An unknown coil or a slot below 1 only clears the to-ship flag, so no settlement, timer
		// stop or UI message happens for it.
		if (coilInfo == null || slotNo < 1)
		{
			TcnBoardIF.getInstance().setIsToShip(false);
			return;
		}

		stopUpdatePayTimer();

		// Status 1 (shipping) settles nothing; it marks the drive busy and falls through to the UI
		// message at the end.
		if (1 == shipStatus)// 正在出货
		{
			VendProtoControl.getInstance().setShiping(true);
		}
		else if (2 == shipStatus)// 出货成功
		{
			// Zero records the last ship as successful; the failure branch overwrites it with the
			// real code.
			m_iShipFailErrCode = 0;
			TcnBoardIF.getInstance().setIsToShip(false);
			VendProtoControl.getInstance().setShiping(false);
			VendDBControl.getInstance().OnShipSuccess(slotNo);

			if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) // 冰
			{
				IceBean ibBean = msg.getIceBean();
				VendDBControl.getInstance().OnShipIcecSuccess(ibBean);
			}
			else
			{
				if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537)
				{
					UpCoffeeWeight(coilInfo);
				}
			}
			OnShipSuccessHandle(coilInfo, msg.getPayMethod(), msg.getTradeNo());

			HttpPayControlAll.getInstall().httpShipResult(true, slotNo, coilInfo.getPar_price(), msg.getTradeNo(),TcnBoardIF.getInstance().getPayMehodeCode(2, shipMethod));

			if (120 == shipMethod)// 现金消费
			{
				m_bCashHasShiped = true;
				if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
				{

					// Only a price above zero is uploaded, but the bill and coin check runs either
					// way.
					BigDecimal bBigDecimal = new BigDecimal(coilInfo.getPar_price());
					if (bBigDecimal.compareTo(BigDecimal.ZERO) > 0)
					{
						TcnBoardIF.getInstance().reqUploadMDBCashPay(true, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
					}
					VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();// 出货完成后 判断是否打开支付设备
				}

				// The entry for this trade number is taken out here, so a second report for the
				// same trade takes the else branch.
				ServerShipInfo mServerShipInfo = getAndRemoveCashShipInfo(msg.getTradeNo());
				if (mServerShipInfo != null)
				{
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
					{
						if (m_ServerShipInfoList != null)
						{
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin m_ServerShipInfoList size" + m_ServerShipInfoList.size());
							VendProtoControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
							// Change is paid out only once the list is empty, that is when the
							// last queued item for this payment has been handled.
							if (m_ServerShipInfoList.size() == 0)
							{
								VendProtoControl.getInstance().payOutCashBalance();
							}
						}
						else
						{
							// 出货成功减钱
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin ");
							VendProtoControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
						}
					}
					else if (TcnShareUseData.getInstance().getMdbPaperType() == 1)
					{
						// 出货成功减钱
						MdbControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
						MdbControl.getInstance().upLoadMoneyToCard(coilInfo.getCoil_id(), coilInfo.getPar_price(), msg.getTradeNo());
					}
					else if (TcnShareUseData.getInstance().getMdbPaperType() == 2)
					{
						// 出货成功减钱
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					}
					else if (TcnShareUseData.getInstance().getMdbPaperType() == 3)
					{
						// 出货成功减钱
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					}
				}
				else
				{
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod success 5 bin mServerShipInfo is null");
					// With manual change on, the UI asks the buyer to keep buying or take change,
					// and no automatic payout is made.
					if(TcnShareUseData.getInstance().getManualChange())
					{
						TcnBoardIF.getInstance().sendMsgToUI(315, -1, -1, -1L, m_context.getString(R.string.board_mdb_buy_contin_or_payout), null, null, null, null);
					}
					else
					{
						if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
						{
							if (m_ServerShipInfoList != null)
							{
								if (m_ServerShipInfoList.size() == 0)
								{
									VendProtoControl.getInstance().payOutCashBalance();
									// Reset to null after the payout so the next cash sale takes
									// the per-coil payout path.
									m_ServerShipInfoList = null;
								}
							}
							else
							{
								VendProtoControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
							}
						}
						else if (TcnShareUseData.getInstance().getMdbPaperType() == 2)
						{
							// 出货成功减钱
							NV200Control.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
						}
						else if (TcnShareUseData.getInstance().getMdbPaperType() == 1)
						{
							// 出货成功减钱
							MdbControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
							MdbControl.getInstance().upLoadMoneyToCard(coilInfo.getCoil_id(), coilInfo.getPar_price(), msg.getTradeNo());
						}
						else if (TcnShareUseData.getInstance().getMdbPaperType() == 3)
						{
							BigDecimal bai = new BigDecimal("100");
							// Sums the two balances through cents, e.g. 3.50 and 2.00 give 350 +
							// 200 = 550, then 5.50; dividing by 100 always ends, so divide()
							// cannot throw here.
							sumINTMONEY = new BigDecimal(getBalance()).multiply(bai)
									.add(NV200Protocol.getInstance().getPayBalance().multiply(bai)).divide(bai);
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance: " + sumINTMONEY);
							NV200Control.getInstance().payCommonOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo(), sumINTMONEY);
						}
					}
				}
			}
			else if (126 == shipMethod) // 刷卡
			{
                if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
                {
                	
                	TcnBoardIF.getInstance().reqUploadMDBCardPay(true, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
                	VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();//出货完成后 判断是否打开支付设备
                }
                else
                {
            		MdbControl.getInstance().payCardSuccess(slotNo, msg.getTradeNo());
                }
			}
			else if (121 == shipMethod) {
				PayControl.getInstance().clearPayInfo(1, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if (122 == shipMethod) {
				PayControl.getInstance().clearPayInfo(2, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (127 == shipMethod) {
				PayControl.getInstance().clearPayInfo(6, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (129 == shipMethod) {
				if(TcnShareUseData.getInstance().isICCardPayOpen())
				{
					ICCardController.instance().sendShipResult(true,slotNo,coilInfo.getPar_price());
				}

			} else if ("F".equals(msg.getPayMethod())) {
				PayControl.getInstance().clearPayInfo(7, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("R".equals(msg.getPayMethod())) {
				PayControl.getInstance().clearPayInfo(8, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("S".equals(msg.getPayMethod())) {
				PayControl.getInstance().clearPayInfo(9, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else {
				// Fallback for any other method: pay info is cleared by slot and trade number
				// only.
				PayControl.getInstance().clearPayInfo(slotNo, msg.getTradeNo());
			}
			// Key status is set here and again after the UI message at the end.
			setKeyStatus(slotNo);

			if (TcnShareUseData.getInstance().isCashPayOpen())
			{
				TcnBoardIF.getInstance().reqStopCardPay();
			}

			// Static flag shared by all instances; the failure branch sets it false.
			successorFuail = true;

			if (TcnShareUseData.getInstance().getYsBoardType() == 3089) 
			{
				// 环保袋机出货成功后在本地减少库存
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "环保袋机减少库存" + coilInfo.getExtant_quantity());
				addStock(coilInfo);
			}

			TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "***出货成功**" + coilInfo.getWork_status());

			addPayShipInfo(coilInfo);
			// Both outcomes reset this to true.
			isCashSettlement = true;
		}
		else// 出货失败
		{
			// Every status other than 1 and 2 lands here as a failure, including 3, which the
			// coffee check below also reads.
			TcnBoardIF.getInstance().setIsToShip(false);
			VendProtoControl.getInstance().setShiping(false);
			if (TcnShareUseData.getInstance().getYsBoardType() == 271)
			{
				// For this board type the slot is also recorded through OnShipSuccess before
				// OnShipFail below.
				VendDBControl.getInstance().OnShipSuccess(slotNo);
			}
			HttpPayControlAll.getInstall().httpShipResult(false, slotNo, coilInfo.getPar_price(), msg.getTradeNo(),TcnBoardIF.getInstance().getPayMehodeCode(2, shipMethod));

			int machineType = TcnShareUseData.getInstance().getYsBoardType();
			// The consecutive failure count only grows while the lock value is below 9.
			if ((machineType == 2573 || machineType == 2564) && TcnShareUseData.getInstance().getShipFailCountLock() < 9)
			{
				int shipfailcount = TcnShareUseData.getInstance().getShipContinFailCount();
				shipfailcount++;
				TcnShareUseData.getInstance().setShipContinFailCount(shipfailcount);
			}

			if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537)
			{
				UpCoffeeFillState();
			}
			// Ship info is added before the database records the failure and before the failure
			// handler runs.
			successorFuail = false;
			addPayShipInfo(coilInfo);
			VendDBControl.getInstance().OnShipFail(slotNo);
			checkErrCodeHeatMachine(msg.getErrCode());
			OnShipFailureHandle(false, coilInfo, msg.getPayMethod(), msg.getErrCode(), msg.getTradeNo());

			// The error code and slot are kept only after the failure handler and database update
			// have run.
			m_iShipFailErrCode = msg.getErrCode();
			m_iShipFailSlotNo = slotNo;

			if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType()))
			{
				TcnBoardIF.getInstance().sendMessageFaults(slotNo, TcnUtility.getFaultsDeviceTypes5004(), String.valueOf(1), "" + msg.getErrCode(), "");
			}
			else
			{
				if (TcnShareUseData.getInstance().getYsBoardType() == 1536 || TcnShareUseData.getInstance().getYsBoardType() == 1537)
				{
					TcnBoardIF.getInstance().sendMessageFaults(slotNo, 0, String.valueOf(1),"" + msg.getErrCode(), "");
				}
				else
				{
					// 出货失败故障主动上报
					if (msg.getErrCode() > 0) {
						TcnBoardIF.getInstance().sendMessageFaults(slotNo, TcnUtility.getFaultsDeviceTypes5004(), String.valueOf(1), "" + msg.getErrCode(), "");
					}
				}
			}

			if (120 == shipMethod) {
				if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
				{
					BigDecimal bBigDecimal = new BigDecimal(coilInfo.getPar_price());
					if (bBigDecimal.compareTo(BigDecimal.ZERO) > 0){
						TcnBoardIF.getInstance().reqUploadMDBCashPay(false, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
					}
					VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();// 出货完成后判断是否打开支付设备
				}
				// On failure the price goes back onto the pay balance (setPayBalancePlus) before
				// the entry is removed or change is paid.
				if (getAndRemoveCashShipInfo(msg.getTradeNo()) != null) {
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						VendProtoControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
						if (m_ServerShipInfoList != null) {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin m_ServerShipInfoList size" + m_ServerShipInfoList.size());
							if (m_ServerShipInfoList.size() == 0) {
								VendProtoControl.getInstance().payOutCashBalance();
								m_ServerShipInfoList = null;
							}
						} else {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin ");
						}
					} else if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						VendProtoControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					} else if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
						NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					} else if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
						MdbControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						MdbControl.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					} else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
						NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						NV200Control.getInstance().remove(coilInfo.getCoil_id(), msg.getTradeNo());
					}
				} else {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod fail 5 bin mServerShipInfo is null ");
					if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
						if (m_ServerShipInfoList != null) {
							VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod 5 bin m_ServerShipInfoList size" + m_ServerShipInfoList.size());
							// Change is paid only when no queued items remain; otherwise the
							// restored balance stays for the next item.
							if (m_ServerShipInfoList.size() == 0) {
								// 出货失败只要找零
								VendProtoControl.getInstance().payOutCashBalance();
								m_ServerShipInfoList = null;
							}
						} else {
							VendProtoControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
						}
					} else if (TcnShareUseData.getInstance().getMdbBoardType() != 256) {
						if (TcnShareUseData.getInstance().getMdbPaperType() == 2) {
							NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							NV200Control.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
						} else if (TcnShareUseData.getInstance().getMdbPaperType() == 1) {
							MdbControl.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							// With no-consumption-no-refund set, the restored balance is kept
							// instead of paid out, and the UI is still sent the balance.
							if(!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
								MdbControl.getInstance().payOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo());
							}
							TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, getBalance(), null, null, null, null);
						} else if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance 失败: " + sumINTMONEY);
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance 失败: mdb.getpaybalance= "
									+ getBalance() + ";nv200.getpaybalance=" + NV200Control.getInstance().getPayBalance());
							NV200Control.getInstance().setPayBalancePlus(coilInfo.getCoil_id(), msg.getTradeNo());
							BigDecimal bai = new BigDecimal("100");
							// Same sum through cents as on success, e.g. 1.20 and 0.80 give 120 +
							// 80 = 200, then 2.00.
							sumINTMONEY = new BigDecimal(getBalance()).multiply(bai)
									.add(NV200Protocol.getInstance().getPayBalance().multiply(bai))
									.divide(bai);
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnShipWithMethod nv200 dPayBalance 失败:sumINTMONEY= " + sumINTMONEY);
							NV200Control.getInstance().payCommonOutCashBalance(coilInfo.getCoil_id(), msg.getTradeNo(), sumINTMONEY);
						}
					}
				}
			} else if (126 == shipMethod) // 刷卡
			{
                if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
                {
                	BigDecimal bBigDecimal = new BigDecimal(coilInfo.getPar_price());
                	// Card failures are uploaded only for a price above zero; the bill and coin
                	// check still runs.
                	if (bBigDecimal.compareTo(BigDecimal.ZERO)>0)
    				{
                		TcnBoardIF.getInstance().reqUploadMDBCardPay(false, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
    				}
                    VendProtoControl.getInstance().reqJudgeEnableBillAndCoinAfterShip();//出货完成后 判断是否打开支付设备
                }
                else
                {
                	MdbControl.getInstance().payCardFail(coilInfo.getCoil_id(), msg.getTradeNo());
                }
			} else if (121 == shipMethod) {
				PayControl.getInstance().closeAndRefundPayShipFail(1, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if (122 == shipMethod) {
				PayControl.getInstance().closeAndRefundPayShipFail(2, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (127 == shipMethod) {
				PayControl.getInstance().closeAndRefundPayShipFail(6, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			}else if (129 == shipMethod) {
				if(TcnShareUseData.getInstance().isICCardPayOpen())
				{
					// The card payment is reversed before the failure result is sent.
					ICCardController.instance().reverse();
					ICCardController.instance().sendShipResult(false,slotNo,coilInfo.getPar_price());
				}
			} else if ("F".equals(msg.getPayMethod())) {
				PayControl.getInstance().closeAndRefundPayShipFail(7, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("R".equals(msg.getPayMethod())) {
				PayControl.getInstance().closeAndRefundPayShipFail(8, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else if ("S".equals(msg.getPayMethod())) {
				PayControl.getInstance().closeAndRefundPayShipFail(9, slotNo, coilInfo.getPar_price(), msg.getTradeNo());
			} else {
				PayControl.getInstance().closeAndRefundPayShipFail(slotNo, msg.getTradeNo());
			}
			// Only positive error codes are sent as fault messages.
			if (msg.getErrCode() > 0) {
				TcnBoardIF.getInstance().sendMessageGzxx(slotNo, msg.getErrCode());
			}
			if(TcnShareUseData.getInstance().isCashPayOpen())
			{
				TcnBoardIF.getInstance().reqStopCardPay();
			}
			isCashSettlement = true;
		}

		// Runs after either branch: a status 3 with error 2 on a slot below 100 empties coffee
		// stock so the screen shows the new count.
		if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539)
		{
			if (slotNo < 100 && 3 == shipStatus && msg.getErrCode() == 2)
			{
				// 欠料时清空数量，通知刷新画面剩余数量
				CoffeeStockClear();
			}
		}

		// Every report that got past the slot check reaches the UI, including status 1.
		OnShipMessage(msg.getBoardType(), slotNo, shipStatus, msg.getErrCode(), msg.getTradeNo(), msg.getAmount(), msg.getPayMethod());
		setKeyStatus(slotNo);
	}
}
