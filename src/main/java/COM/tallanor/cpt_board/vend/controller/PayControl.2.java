package com.tallanor.cpt_board.vend.controller;

import android.graphics.Bitmap;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.board.Trade.Alipay;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.board.Trade.WeixinPay;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.otherpay.linepay.LinePayControl;
import com.tallanor.cpt_board.otherpay.momopay.MomoPay;
import com.tallanor.cpt_board.otherpay.sunwonpay.SunwonPay;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.pos.malaysia.MysScanControl;
import com.tallanor.cpt_board.pos.union_scan_b2c.UnionSweepHttpPayControl;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionAppScanController;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionScanController;
import com.tallanor.cpt_board.pos.unionpay_qrcode.UnionQrCodePay;
import com.tallanor.cpt_board.pos.zalopay.ZaloPay;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class PayControl {
	/**
	 * Volatile so that writes from the payment and handler threads are seen without locking.
	 */
	private volatile boolean m_bIsWaitPaying = false; /* 是否等待投币标志 */

	/**
	 * While true, closeAndRefundPay returns without closing or refunding anything.
	 */
	private volatile boolean m_bIsPaySuccessAndShiping = false; // 支付成功并且在出货先

	private volatile PayReceiveHandler m_ReceiveHandler = null;

	private Bitmap m_WxBitmap = null;

	private Bitmap m_AlipayBitmap = null;

	private Bitmap m_UnionQRCodeBitmap = null;

	private Bitmap m_TwoInOneCodeBitmap = null;

	private Bitmap m_ICBCBitmap = null;

	private Bitmap m_UnionBitmap = null;

	private Bitmap m_IRISBitmap = null;

	private Bitmap m_BoostBitmap = null;

	private Bitmap m_BeepBitmap = null;

	private Bitmap m_LinePayBitmap = null;

	private Bitmap m_SunwonPayBitmap = null;

	private Bitmap m_IngenicoPayBitmap = null;

	private Bitmap m_MomoPayBitmap = null;

	private Bitmap m_ZaloPayBitmap = null;

	/**
	 * Any queued message 1 is removed before sending a new one. Repeated requests therefore leave
	 * at most one pending WeChat code request, carrying the latest amount.
	 */
	public void reqWeixinCode(String amount) {
		TcnUtility.removeMessages(m_ReceiveHandler, 1);
		TcnUtility.sendMsg(m_ReceiveHandler, 1, -1, -1, amount);
	}

	/**
	 * Same replace-pending rule for Alipay code requests, using message 2.
	 */
	public void reqAlipayCode(String amount) {
		TcnUtility.removeMessages(m_ReceiveHandler, 2);
		TcnUtility.sendMsg(m_ReceiveHandler, 2, -1, -1, amount);
	}

	/**
	 * Pay type codes: 1/3 WeChat, 2/4 Alipay, 7 ICBC, 8 IRIS, 9 Boost, 15 LINE Pay, 19 ZaloPay.
	 * Every other code, including 17 and 18, takes the Union branch.
	 */
	public void clearPayInfo(int iType, int slot, String price, String tradeNo) {
		// Each code clears both its active and passive records when the matching option is
		// enabled.
		if (1 == iType || 3 == iType) {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				TradeManager.getInstance().clearWxPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearWxPsvPayInfo(slot, price, tradeNo);
			}
		} else if (2 == iType || 4 == iType) {
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				TradeManager.getInstance().clearAliScanPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearAliScanPsvPayInfo(slot, price, tradeNo);
			}
		} else if (7 == iType) {
			if (TcnShareUseData.getInstance().isICBCOpen()) {
				ICBCQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (8 == iType) {
			if (TcnShareUseData.getInstance().isIRISPayOpen()) {
				MysScanControl.getInstance().clearPayInfo();
			}
		} else if (9 == iType) {
			if (TcnShareUseData.getInstance().isBoostPayOpen()) {
				MysScanControl.getInstance().cleanBoostPayInfo(slot, tradeNo);
			}
		} else if (15 == iType) {
			if (TcnShareUseData.getInstance().isLinePayOpen()) {
				LinePayControl.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (19 == iType) {
			if (TcnShareUseData.getInstance().isZaloPayOpen()) {
				ZaloPay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else {
			// Union sweep is told the trade succeeded by passing true, the opposite of the
			// ship-fail path.
			if(TcnShareUseData.getInstance().isOpenUnionSweep()) {
				UnionSweepHttpPayControl.getInstall().httpResult(true, slot, price, tradeNo, iType);
			}

			if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				UnionScanController.getInstance().clearPayInfo(slot, tradeNo);
			}

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().clearPayInfo();
			}

			if (TcnShareUseData.getInstance().isUnionZgOpen()) {
				UnionQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		}
	}

	/**
	 * Routes by pay type exactly like the four-argument overload.
	 */
	public void clearPayInfo(int iType, int slot, String price, String tradeNo, boolean isMostPay) {
		if (1 == iType || 3 == iType) {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				TradeManager.getInstance().clearWxPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearWxPsvPayInfo(slot, price, tradeNo);
			}
		} else if (2 == iType || 4 == iType) {
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				TradeManager.getInstance().clearAliScanPayInfo(slot, price, tradeNo);
			}
			if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
				TradeManager.getInstance().clearAliScanPsvPayInfo(slot, price, tradeNo);
			}
		} else if (7 == iType) {
			if (TcnShareUseData.getInstance().isICBCOpen()) {
				ICBCQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (8 == iType) {
			if (TcnShareUseData.getInstance().isIRISPayOpen()) {
				MysScanControl.getInstance().clearPayInfo();
			}
		} else if (9 == iType) {
			if (TcnShareUseData.getInstance().isBoostPayOpen()) {
				MysScanControl.getInstance().cleanBoostPayInfo(slot, tradeNo);
			}
		} else if (15 == iType) {
			if (TcnShareUseData.getInstance().isLinePayOpen()) {
				LinePayControl.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else if (19 == iType) {
			if (TcnShareUseData.getInstance().isZaloPayOpen()) {
				ZaloPay.getInstance().clearPayInfo(slot, tradeNo);
			}
		} else {
			// Union sweep gets a success result here, as in the four-argument overload.
			if(TcnShareUseData.getInstance().isOpenUnionSweep()) {
				UnionSweepHttpPayControl.getInstall().httpResult(true, slot, price, tradeNo, iType);
			}

			if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				UnionScanController.getInstance().clearPayInfo(slot, tradeNo);
			}

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().clearPayInfo();
			}

			if (TcnShareUseData.getInstance().isUnionZgOpen()) {
				UnionQrCodePay.getInstance().clearPayInfo(slot, tradeNo);
			}
		}
	}

	/**
	 * Routing uses the pay type stored for tradeNo, not iType. The mapping is removed before any
	 * provider is cleared.
	 */
	public void clearPayInfo(int iType, String tradeNo) {
		int iPayType = getPayType(tradeNo);
		removePayTypeTradeNo(tradeNo);

		if (iPayType == 15) {
			if (TcnShareUseData.getInstance().isLinePayOpen()) {
				removePayTypeTradeNo(tradeNo);
				LinePayControl.getInstance().clearPayInfo();
			}
		} else if (iPayType == 17) {
			if (TcnShareUseData.getInstance().isSunwonPayOpen()) {
				removePayTypeTradeNo(tradeNo);
				SunwonPay.getInstance().clearPayInfo();
			}
		} else if (iPayType == 18) {
			if (TcnShareUseData.getInstance().isMoMoPayOpen()) {
				removePayTypeTradeNo(tradeNo);
				MomoPay.getInstance().clearPayInfo();
			}
		} else if (iPayType == 19) {
			if (TcnShareUseData.getInstance().isZaloPayOpen()) {
				removePayTypeTradeNo(tradeNo);
				ZaloPay.getInstance().clearPayInfo();
			}
		} else {
			// Any stored type other than 15, 17, 18 or 19 falls back to clearing the Union and
			// ICBC sessions.
			clearPayInfo();
		}

	}

	/**
	 * Clears only the Union and ICBC sessions. Other providers are cleared through the typed
	 * overloads.
	 */
	public void clearPayInfo() {

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			UnionScanController.getInstance().clearPayInfo();
		}

		if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
			UnionAppScanController.getInstance().clearPayInfo();
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			UnionQrCodePay.getInstance().clearPayInfo();
		}
		
		if (TcnShareUseData.getInstance().isICBCOpen()) {
			ICBCQrCodePay.getInstance().clearPayInfo();
		}

	}

	/**
	 * Stops every enabled payment session and drops the waiting-for-payment state. It does not
	 * recycle QR bitmaps.
	 */
	public void showtDownPay() {

		// Cleared first so code reading this flag on another thread stops treating the machine as
		// awaiting payment.
		m_bIsWaitPaying = false;

		TcnBoardIF.getInstance().setSendForQRCodeInOne(false);

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			UnionScanController.getInstance().showtDowPayTrade();

			// The Union App controller is only stopped when Union QR is also enabled.
			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().showtDowPayTrade();
			}
		}

		if (TcnShareUseData.getInstance().isICCardPayOpen()) {
			// Only the card type at index 5 of IC_CARD_TYPE runs an ID scan that must be stopped
			// before consumption stops.
			if (TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType())) {
				CardControl.getInstance().stopScanId();
			}
			ICCardController.instance().stopConsum();
		}

		// The WeChat and Alipay trades are shut down whether or not those options are enabled.
		TradeManager.getInstance().showtDownWxPayTrade();
		TradeManager.getInstance().showtDownAliPayTrade();
		TradeManager.getInstance().showtDownAliPaySonicWaveTrade();

		if (TcnShareUseData.getInstance().isICBCOpen()) {
			ICBCQrCodePay.getInstance().showtDownPayTrade();
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			UnionQrCodePay.getInstance().showtDownPayTrade();
		}

		if (TcnShareUseData.getInstance().isIRISPayOpen()) {
			MysScanControl.getInstance().showtDownPayIRIS();
		}

		if (TcnShareUseData.getInstance().isBoostPayOpen()) {
			MysScanControl.getInstance().showtDownPayBoost();
		}
		
		if(TcnShareUseData.getInstance().isLinePayOpen()) {
			LinePayControl.getInstance().showtDownPayTrade();
		}

		if(TcnShareUseData.getInstance().isSunwonPayOpen()) {
			SunwonPay.getInstance().showtDownPayTrade();
		}

		if(TcnShareUseData.getInstance().isMoMoPayOpen()) {
			MomoPay.getInstance().showtDownPayTrade();
		}

		if(TcnShareUseData.getInstance().isZaloPayOpen()) {
			ZaloPay.getInstance().showtDownPayTrade();
		}
	}

	/**
	 * Cancels any pending HTTP payment first. Only after that does it check whether a paid order
	 * is already shipping, so the cancel runs on every call.
	 */
	public void closeAndRefundPay() {
		HttpPayControlAll.getInstall().httpCancel();
		
		// Once payment has succeeded and shipping has started, the QR sessions, pending refunds
		// and bitmaps are left untouched. The shipping flow still needs them.
		if (m_bIsPaySuccessAndShiping)
			return;

		// Same guard, using TradeManager's own shipping state. It covers the case where this
		// class's flag was not set.
		if (TradeManager.getInstance().isToShipGoods()) {
			TcnBoardIF.getInstance().LoggerDebug("PayControl", "closeAndRefundPay() isToShipGoods");
			return;
		}

		showtDownPay();

		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			UnionScanController.getInstance().reqCloseQRCode();

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().reqRefund();
			}
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {

		}

		if (TcnShareUseData.getInstance().isICBCOpen()) {

		}

		// Each bitmap is recycled at most once and then nulled. A repeated call, or a later null
		// check, therefore skips it.
		if (null != m_WxBitmap && !m_WxBitmap.isRecycled()) {
			m_WxBitmap.recycle();
			m_WxBitmap = null;
		}

		if (null != m_AlipayBitmap && !m_AlipayBitmap.isRecycled()) {
			m_AlipayBitmap.recycle();
			m_AlipayBitmap = null;
		}

		if (null != m_UnionQRCodeBitmap && !m_UnionQRCodeBitmap.isRecycled()) {
			m_UnionQRCodeBitmap.recycle();
			m_UnionQRCodeBitmap = null;
		}

		if (null != m_TwoInOneCodeBitmap && !m_TwoInOneCodeBitmap.isRecycled()) {
			m_TwoInOneCodeBitmap.recycle();
			m_TwoInOneCodeBitmap = null;
		}

		if (null != m_ICBCBitmap && !m_ICBCBitmap.isRecycled()) {
			m_ICBCBitmap.recycle();
			m_ICBCBitmap = null;
		}

		if (null != m_UnionBitmap && !m_UnionBitmap.isRecycled()) {
			m_UnionBitmap.recycle();
			m_UnionBitmap = null;
		}

		if (null != m_IRISBitmap && !m_IRISBitmap.isRecycled()) {
			m_IRISBitmap.recycle();
			m_IRISBitmap = null;
		}

		if (null != m_BoostBitmap && !m_BoostBitmap.isRecycled()) {
			m_BoostBitmap.recycle();
			m_BoostBitmap = null;
		}

		if (null != m_BeepBitmap && !m_BeepBitmap.isRecycled()) {
			m_BeepBitmap.recycle();
			m_BeepBitmap = null;
		}

		if (null != m_LinePayBitmap && !m_LinePayBitmap.isRecycled()) {
			m_LinePayBitmap.recycle();
			m_LinePayBitmap = null;
		}

		if (null != m_SunwonPayBitmap && !m_SunwonPayBitmap.isRecycled()) {
			m_SunwonPayBitmap.recycle();
			m_SunwonPayBitmap = null;
		}

		if (null != m_IngenicoPayBitmap && !m_IngenicoPayBitmap.isRecycled()) {
			m_IngenicoPayBitmap.recycle();
			m_IngenicoPayBitmap = null;
		}

		if (null != m_MomoPayBitmap && !m_MomoPayBitmap.isRecycled()) {
			m_MomoPayBitmap.recycle();
			m_MomoPayBitmap = null;
		}

		if (null != m_ZaloPayBitmap && !m_ZaloPayBitmap.isRecycled()) {
			m_ZaloPayBitmap.recycle();
			m_ZaloPayBitmap = null;
		}
	}

	/**
	 * Runs when a paid vend fails to ship. Sessions are shut down first so no new payment is
	 * accepted while refunds go out.
	 */
	public void closeAndRefundPayShipFail(int iPayType, int iShipIndex, String fPrice, String tradeNo) {
		TcnBoardIF.getInstance().LoggerDebug("PayControl",
				"closeAndRefundPayShipFail payType: " + iPayType + " slotNo: " + iShipIndex + " amount: " + fPrice
						+ " tradeNo: " + tradeNo);

		showtDownPay();

		// For active WeChat (type 1) the trade is closed first. A refund is requested only if that
		// slot and trade number are recorded as paid.
		if (TcnShareUseData.getInstance().isWeixinOpen() && 1 == iPayType) {
			WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(),
					TcnShareUseData.getInstance().getWeixinAppid(), TcnShareUseData.getInstance().getWeixinPartner(),
					TcnShareUseData.getInstance().getWeixinKey());

			TradeManager.getInstance().weixinCloseTrade(weixinPay, m_ReceiveHandler,
					106, iShipIndex, false, true, fPrice, tradeNo);

			if (TradeManager.getInstance().isPaySuccess(1, iShipIndex, tradeNo)) {// 已支付成功则退款
				TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler,
						105, iShipIndex, false, true, fPrice, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isAliPayOpen() && 2 == iPayType) {
			Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),
					TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());


			// Alipay issues a scan cancel only when the trade is recorded as paid. Otherwise there
			// is nothing to call.
			if (TradeManager.getInstance().isPaySuccess(2, iShipIndex, tradeNo)) {// 已支付成功则退款
				TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler,
						107, iShipIndex, false, true, fPrice, tradeNo);
			}
		}

		// Passive scan covers WeChat types 1 and 3 and Alipay types 2 and 4. The passive flag
		// passed on is true, and payment is checked under types 3 and 4.
		if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()) {
			if (1 == iPayType || 3 == iPayType) {
				WeixinPay weixinPay = new WeixinPay(TcnShareUseData.getInstance().getMachineID(),
						TcnShareUseData.getInstance().getWeixinAppid(), TcnShareUseData.getInstance().getWeixinPartner(),
						TcnShareUseData.getInstance().getWeixinKey());

				TradeManager.getInstance().weixinCloseTrade(weixinPay, m_ReceiveHandler,
						106, iShipIndex, true, true, fPrice, tradeNo);

				if (TradeManager.getInstance().isPaySuccess(3, iShipIndex, tradeNo)) {
					// 已支付成功则退款
					TradeManager.getInstance().weixinRefundTrade(weixinPay, m_ReceiveHandler,
							105, iShipIndex, true, true, fPrice, tradeNo);
				}
			}

			if (2 == iPayType || 4 == iPayType) {
				Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(),
						TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getMachineID());


				if (TradeManager.getInstance().isPaySuccess(4, iShipIndex, tradeNo)) {// 已支付成功则退款
					TradeManager.getInstance().aliPayScanCancel(alipay, m_ReceiveHandler,
							107, iShipIndex, true, true, fPrice, tradeNo);
				}
			}
		}

		// Union sweep is told the vend failed by passing false. It is not gated on iPayType.
		if(TcnShareUseData.getInstance().isOpenUnionSweep()) {
			UnionSweepHttpPayControl.getInstall().httpResult(false, iShipIndex, fPrice, tradeNo, iPayType);

		}

		// The Union checks are not gated on iPayType. They rely on isPaySuccess matching this slot
		// and trade number.
		if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			if (UnionScanController.getInstance().isPaySuccess(iShipIndex, tradeNo)) {
				UnionScanController.getInstance().reqRefund(iShipIndex, tradeNo);
			}

			if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
				UnionAppScanController.getInstance().reqRefund();
			}
		}

		if (TcnShareUseData.getInstance().isUnionZgOpen()) {
			if (UnionQrCodePay.getInstance().isPaySuccess(iShipIndex, tradeNo)) {
				UnionQrCodePay.getInstance().reqRefund(iShipIndex, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isICBCOpen() && 7 == iPayType) {
			if (ICBCQrCodePay.getInstance().isPaySuccess(iShipIndex, tradeNo)) {
				ICBCQrCodePay.getInstance().reqRefund(iShipIndex, tradeNo);
			}
		}

		if (TcnShareUseData.getInstance().isIRISPayOpen() && 8 == iPayType) {
			MysScanControl.getInstance().reqRefund(m_ReceiveHandler, iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isBoostPayOpen() && 9 == iPayType) {
			MysScanControl.getInstance().reqRefundBoost(iShipIndex, tradeNo);
		}
		
		if (TcnShareUseData.getInstance().isLinePayOpen() && 15 == iPayType) {
			LinePayControl.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isSunwonPayOpen() && 17 == iPayType) {
			SunwonPay.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isMoMoPayOpen() && 18 == iPayType) {
			MomoPay.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		if (TcnShareUseData.getInstance().isZaloPayOpen() && 19 == iPayType) {
			ZaloPay.getInstance().reqRefund(iShipIndex, tradeNo);
		}

		// Local state for the trade is cleared last, after every refund request has been issued.
		clearPayInfo(iPayType, iShipIndex, fPrice, tradeNo, false);
	}
}
