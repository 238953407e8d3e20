package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.NumtoUs;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields below are shared with MDBHandler; the cart list is a CopyOnWriteArrayList, so clear()
 * never disturbs an iteration already running, because that iteration keeps reading its old
 * snapshot.
 */
public class VendControl extends HandlerThread {

	/**
	 * 上下文.
	 */

	private Context m_context = null;

	/**
	 * 货道数据.
	 */
	private CopyOnWriteArrayList<Coil_info> m_shipCoilInfoList = null;


	/**
	 * 标志现金已经出货.
	 */
	private volatile boolean m_bCashHasShiped = false;

	/**
	 * 购物车提交数据.
	 */
	private volatile CopyOnWriteArrayList<Coil_info> m_CashShopCarCoilList = null;

	/**
	 * Written only for paper type 3 in case 40, where it holds the combined balance shown to the
	 * UI.
	 */
	BigDecimal sumINTMONEY;

	/**
	 * MDB 消息.
	 */
	private class MDBHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 28: // 收到纸币
				// Any new note or coin marks the cash sale as not yet shipped.
				m_bCashHasShiped = false;

				// For US and EN, speech depends on NumtoUs: an empty result means nothing is
				// spoken, though the UI and listeners below are still notified.
				if ("US".equals(TcnBoardIF.getInstance().getCountry())
                        || "EN".equals(TcnBoardIF.getInstance().getCountry())) {

					String en_balance = new NumtoUs().getUsNum((String)msg.obj);
					if(!TextUtils.isEmpty(en_balance)) {
						TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_COIN_MONEY balance: " + en_balance);
						onTextSpeak(en_balance + TcnShareUseData.getInstance().getUnitPrice());
					}
				}
				else {
					onTextSpeak(((String)msg.obj)+TcnShareUseData.getInstance().getUnitPrice());
				}

				String recvAmount = (String)msg.obj;
				if(2 == TcnShareUseData.getInstance().getPricePointCount() && !TextUtils.isEmpty(recvAmount)){
					try{
						BigDecimal b = new BigDecimal(recvAmount);
						TcnUtility.getBigDecimalTwo(b);
					}catch (Exception E){
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_RECIVE_PAPER_MONEY arg1: " + E.toString());
					}
				}
				TcnBoardIF.getInstance().sendMsgToUI(310, -1, -1, -1L, (String)msg.obj, null, null, null, null);

				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_RECIVE_PAPER_MONEY arg1: " + msg.arg1 + " msg.obj: " + (String)msg.obj + " m_CashShopCarCoilList: " + m_CashShopCarCoilList);
				// With a cart pending, the whole cart ships only once the balance covers its
				// total. compareTo ignores scale, so "2.0" against "2.00" counts as covered.
				if ( null != m_CashShopCarCoilList && m_CashShopCarCoilList.size() > 0 ) {
					BigDecimal b_balance = new BigDecimal(getBalance());
					BigDecimal b_Price = getTotalAmount(m_CashShopCarCoilList);
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_PAPER_MONEY balance: " + b_balance + " shipPrice: " + b_Price);
					if (b_balance.compareTo(b_Price) >= 0) {
						String tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
						reqShipMuti(m_CashShopCarCoilList, "0", tradeNo);

						// Cleared right after the request, so the next note or coin cannot ship
						// the same cart again. While the balance is short the cart stays and each
						// insertion checks it again.
						m_CashShopCarCoilList.clear();
					}
				}
				else {
					// Without a cart, the balance is pushed only while a slot is selected and the
					// balance reaches its price.
					if (VendDBControl.getInstance().isSelecting()) {
					    Coil_info coil_info =   VendDBControl.getInstance().getSelectSlotNo();
						// Board types 1536 and 1537 take the first entry of m_shipCoilInfoList,
						// which must then be non-empty or get(0) throws.
						if (1536 == TcnShareUseData.getInstance().getYsBoardType()
								|| 1537 == TcnShareUseData.getInstance().getYsBoardType()) {
							coil_info  = m_shipCoilInfoList.get(0);
						}
						BigDecimal b_balance = new BigDecimal(getBalance());
						if (b_balance.compareTo(new BigDecimal(coil_info.getPar_price())) >= 0) {
							String showbalance = getBalance();
							TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, showbalance, null, null, null, null);
						}
					}
				}
				// Board listeners are told after the UI, with the raw arg1 and amount.
				TcnBoardIF.getInstance().sendMessageReceivePaper(msg.arg1,(String)msg.obj);
				break;
			case 29: // 收到硬币
				m_bCashHasShiped = false;

				if ("US".equals(TcnBoardIF.getInstance().getCountry())
						|| "EN".equals(TcnBoardIF.getInstance().getCountry())) {

					String en_balance = new NumtoUs().getUsNum((String)msg.obj);
					if(!TextUtils.isEmpty(en_balance)) {
						TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_COIN_MONEY balance: " + en_balance);
						onTextSpeak(en_balance + TcnShareUseData.getInstance().getUnitPrice());
					}
				}
				else {
					onTextSpeak(((String)msg.obj) + TcnShareUseData.getInstance().getUnitPrice());
				}

				TcnBoardIF.getInstance().sendMsgToUI(311, -1, -1, -1L, (String)msg.obj, null, null, null, null);

				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_RECIVE_COIN_MONEY arg1: " + msg.arg1 + " msg.obj: " + (String)msg.obj + " m_CashShopCarCoilList: " + m_CashShopCarCoilList);
				if ( null != m_CashShopCarCoilList && m_CashShopCarCoilList.size() > 0 ) {
					BigDecimal b_balance = new BigDecimal(getBalance());
					BigDecimal b_Price = getTotalAmount(m_CashShopCarCoilList);
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "CMD_RECIVE_COIN_MONEY balance: " + b_balance + " shipPrice: " + b_Price);
					if (b_balance.compareTo(b_Price) >= 0) {
						String tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
						reqShipMuti(m_CashShopCarCoilList, "0", tradeNo);

						m_CashShopCarCoilList.clear();
					}
				}
				else {
					if (VendDBControl.getInstance().isSelecting()) {
						// Unlike the note branch, the coin branch always uses the selected slot,
						// whatever the board type.
						Coil_info coil_info =   VendDBControl.getInstance().getSelectSlotNo();

						BigDecimal b_balance = new BigDecimal(getBalance());
						if (b_balance.compareTo(new BigDecimal(coil_info.getPar_price())) >= 0) {
							String showbalance = getBalance();
							TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, showbalance, null, null, null, null);
						}
					}
				}
				TcnBoardIF.getInstance().sendMessageReceiveCoin(msg.arg1,(String)msg.obj);
				break;
			case 30: // 找零结束
				// arg2 -1 announces the return and pushes the balance. arg2 0 reports the result
				// in arg1, where 0 is success. Other arg2 values do nothing.
				if (-1 ==  msg.arg2) {
					onTextSpeak(m_context.getString(R.string.board_notify_coin_back));
					TcnBoardIF.getInstance().sendMsgToUI(313, -1, -1, -1L,  null, null, null, null, null);
					String balance = getBalance();
					TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  balance, null, null, null, null);
				}
				else if (0 == msg.arg2) {
					if (0 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_success));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(313, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_success) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
						// Only success reports change amounts, all taken from msg.obj. This case
						// calls sendMessageChangePaper, while case 31 calls sendMessageChangeCoin.
						TcnBoardIF.getInstance().sendMessageChangePaper(0,MdbControl.getInstance().getChangeAmount((String)msg.obj),
								MdbControl.getInstance().getChangeAgoAmount((String)msg.obj),MdbControl.getInstance().getChangeAfterAmount((String)msg.obj));
					}
					else {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_fail));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(313, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_fail) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
					}
				}
				break;
			case 31: // 订单找零结束
				// Same arg1/arg2 meaning as case 30, but arg2 -1 here does not push the balance.
				if (-1 ==  msg.arg2) {
					onTextSpeak(m_context.getString(R.string.board_notify_coin_back));
					TcnBoardIF.getInstance().sendMsgToUI(314, -1, -1, -1L,  null, null, null, null, null);
				}
				else if (0 == msg.arg2) {
					if (0 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_success));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(314, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_success) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMessageChangeCoin(0,MdbControl.getInstance().getChangeAmount((String)msg.obj),
								MdbControl.getInstance().getChangeAgoAmount((String)msg.obj),MdbControl.getInstance().getChangeAfterAmount((String)msg.obj));
					}
					else {
						onTextSpeak(m_context.getString(R.string.board_notify_coinback_fail));
						String balance = getBalance();
						TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, balance, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(314, 0, -1, -1L,
								m_context.getString(R.string.board_notify_coinback_fail) + "\n" + m_context.getString(R.string.board_ui_balance) + balance, null, null, null, null);
					}
				}
				break;
			case 60: // 刷卡支付开始
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
						m_context.getString(R.string.board_mdb_uploading_card_pay), null, null, null, null);
				break;
			case 48: // 刷卡支付完成
				// arg1 0 means the card payment went through. The sale ships with payment type
				// "2", arg2 and msg.obj. Its trade number has no machine ID prefix, unlike cash.
				if(0 == msg.arg1) {
					Coil_info coil_info = VendDBControl.getInstance().getSelectSlotNo();
					// Same board type override as the note branch: m_shipCoilInfoList must be
					// non-empty.
					if (1536 == TcnShareUseData.getInstance().getYsBoardType()
							|| 1537 == TcnShareUseData.getInstance().getYsBoardType()) {
						coil_info  = m_shipCoilInfoList.get(0);
					}
					ship(false, msg.arg2, "2", (String)msg.obj, TcnBoardIF.getInstance().getTradeNoNew(), coil_info, null);
				}
				else {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_CARD_PAY_FINISH FAIL arg1: " + msg.arg1 + " arg2: " + msg.arg2);
				}
				break;
			// 90 到 93 依次贯穿执行, 最后都显示等待支付超时提示.
			case 90:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_stoping_card_pay), null, null, null, null);
			// Entering at 91 still sends the 92 and 93 texts, so removing a break-less case
			// changes every case above it.
			case 91:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_reqing_card_pay), null, null, null, null);
			case 92:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_payout_and_latter_card_pay), null, null, null, null);
			case 93:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_waiting_pay_timeout_card_pay), null, null, null, null);
				break;
			case 94:
				TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg1, msg.arg2, -1L,
						m_context.getString(R.string.board_mdb_remove_card), null, null, null, null);
				break;
			case 85: // 数据格式为 "前段:后段"
				String userInfo = (String)msg.obj;
				// Splits at the first colon: "a:b:c" gives "a" and "b:c". obj must contain ':',
				// because indexOf gives -1 and substring(0, -1) throws. A null obj throws as well.
				TcnBoardIF.getInstance().sendMsgToUI(1138, msg.arg1, msg.arg2, -1L,
						userInfo.substring(0, userInfo.indexOf(":")), userInfo.substring(userInfo.indexOf(":") + 1), null, null, null);
				// This balance comes from NV200Protocol, not getBalance().
				String strBalances = NV200Protocol.getInstance().getPayBalance().toString();
				TcnLog.getInstance().LoggerDebug("CMD_DISPLAYEVENTS", "ControllVendControl", "CMD_DISPLAYEVENTS", "init() data: ms=" + userInfo + ";strBalances=" + strBalances);
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  strBalances, null, null, null, null);
				break;
			case 51:
				TcnBoardIF.getInstance().sendMsgToUI(315, -1, -1, -1L, m_context.getString(R.string.board_mdb_buy_contin_or_payout), null, null, null, null);
				break;
			case 52:
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_mdb_tips_changing), null, null, null, null);
				break;
			case 53:
				String showCurrBalance = getBalance();
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L, showCurrBalance, null, null, null, null);
				break;
			case 55:
				onTextSpeak(m_context.getString(R.string.board_mdb_tips_chang_wait));
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,  m_context.getString(R.string.board_mdb_tips_chang_wait), null, null, null, null);
				break;
			case 56:
				onTextSpeak(m_context.getString(R.string.board_mdb_tips_changing));

				// 323 goes out before the "changing" text.
				TcnBoardIF.getInstance().sendMsgToUI(323, -1, -1, -1L, null, null, null, null, null);
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_mdb_tips_changing), null, null, null, null);
				break;
			case 57:
				onTextSpeak(m_context.getString(R.string.board_mdb_tips_changing_paper));
				TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,  m_context.getString(R.string.board_mdb_tips_changing_paper), null, null, null, null);
				break;
			case 42:
				// Short-change notices 42, 41 and 40 also push the balance; 43 does not.
				onTextSpeak(m_context.getString(R.string.board_mdb_short_change));
				TcnBoardIF.getInstance().sendMsgToUI(320, -1, -1, -1L,  m_context.getString(R.string.board_mdb_short_change), null, null, null, null);
				String showCurrBalance770 = getBalance();
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  showCurrBalance770, null, null, null, null);
				break;
			case 43:
				onTextSpeak(m_context.getString(R.string.board_mdb_short_availab_change));
				TcnBoardIF.getInstance().sendMsgToUI(320, -1, -1, -1L,  m_context.getString(R.string.board_mdb_short_availab_change), null, null, null, null);
				break;
			case 41:
				onTextSpeak(m_context.getString(R.string.board_mdb_short_change_coin));
				TcnBoardIF.getInstance().sendMsgToUI(319, -1, -1, -1L,  m_context.getString(R.string.board_mdb_short_change_coin), null, null, null, null);
				String showCurrBalance771 = getBalance();
				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  showCurrBalance771, null, null, null, null);
				break;
			case 40:
				onTextSpeak(m_context.getString(R.string.board_mdb_short_change_paper));
				TcnBoardIF.getInstance().sendMsgToUI(318, -1, -1, -1L, m_context.getString(R.string.board_mdb_short_change_paper), null, null, null, null);
				String showCurrBalance772;
				// Paper type 2 shows only the NV200 balance. Type 3 adds it to getBalance(). Type
				// 1 and any other value show getBalance().
				if(2 == TcnShareUseData.getInstance().getMdbPaperType()) {
					showCurrBalance772 = NV200Control.getInstance().getPayBalance().toString();
				}
				else {
					if (1 == TcnShareUseData.getInstance().getMdbPaperType()) {
						showCurrBalance772 = getBalance();
					}
					else if(3 == TcnShareUseData.getInstance().getMdbPaperType()){
						BigDecimal sumMULITIMONEY = new BigDecimal("100");
						// Both amounts are scaled by 100, summed and scaled back, giving their
						// plain sum. For example, "1.50" and 2.00 become 150.00 + 200.00 = 350.00,
						// and dividing by 100 gives 3.50. Dividing by 100 always ends, so divide()
						// without rounding cannot throw here.
						sumINTMONEY = new BigDecimal(getBalance()).multiply(sumMULITIMONEY).add(NV200Protocol.getInstance().getPayBalance().multiply(sumMULITIMONEY)).divide(sumMULITIMONEY);
						showCurrBalance772 = sumINTMONEY.toString();
					}
					else {
						showCurrBalance772 = getBalance();
					}
				}

				TcnBoardIF.getInstance().sendMsgToUI(312, -1, -1, -1L,  showCurrBalance772, null, null, null, null);
				break;
			case 86:
				TcnBoardIF.getInstance().sendMsgToUI(1139, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 96:
				TcnBoardIF.getInstance().sendMsgToUI(317, msg.arg1, msg.arg2, -1L, null, (String) msg.obj, null, null, null);
				break;
			case 97: // 执行退币.
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "CMD_QUERY_KEY_REFUND obj: " + msg.obj);

				// Starts the refund; no UI message is sent from this case.
				outCoinmonery();
				break;
			// 以下消息直接转发给 UI
			case 65:
				TcnBoardIF.getInstance().sendMsgToUI(1120, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 66:
				TcnBoardIF.getInstance().sendMsgToUI(1121, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 67:
				TcnBoardIF.getInstance().sendMsgToUI(1122, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 68:
				TcnBoardIF.getInstance().sendMsgToUI(1123, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 69:
				TcnBoardIF.getInstance().sendMsgToUI(1124, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 70:
				TcnBoardIF.getInstance().sendMsgToUI(1127, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 71:
				TcnBoardIF.getInstance().sendMsgToUI(1128, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 72:
				TcnBoardIF.getInstance().sendMsgToUI(1129, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 73:
				TcnBoardIF.getInstance().sendMsgToUI(1130, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 74:
				TcnBoardIF.getInstance().sendMsgToUI(1131, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 75:
				TcnBoardIF.getInstance().sendMsgToUI(1132, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 76:
				TcnBoardIF.getInstance().sendMsgToUI(1133, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			// Board codes do not map to UI codes by a fixed offset: 77 goes to 1135, 80 to 1125
			// and 82 to 1134, so each pair has to be kept as written.
			case 77:
				TcnBoardIF.getInstance().sendMsgToUI(1135, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 78:
				TcnBoardIF.getInstance().sendMsgToUI(1136, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 79:
				TcnBoardIF.getInstance().sendMsgToUI(1137, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 80:
				TcnBoardIF.getInstance().sendMsgToUI(1125, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 81:
				TcnBoardIF.getInstance().sendMsgToUI(1126, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			case 82:
				TcnBoardIF.getInstance().sendMsgToUI(1134, msg.arg1, msg.arg2, -1L, (String) msg.obj, null, null, null, null);
				break;
			// Unknown codes are ignored.
			default:
				break;
			}

		}
	}

}
