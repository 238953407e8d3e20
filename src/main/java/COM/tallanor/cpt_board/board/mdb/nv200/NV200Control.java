/*
 * Connects the board layer to the NV200 protocol singleton. Most commands are passed straight to
 * NV200Protocol. Protocol events arrive on an internal handler, which renumbers them and posts
 * them to the handler given to initialize. The class also keeps a list of paid trades, keyed by
 * slot and trade number. ship and setPayBalanceMinus take money from the balance and add a record
 * to that list. Later, setPayBalancePlus gives the recorded amount back, or payOutCashBalance
 * removes the record and pays the cash out. initialize must run first, or no events reach the
 * caller.
 */
package com.tallanor.cpt_board.board.mdb.nv200;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.communication.Utility;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NV200Control
	{
		private static final String TAG = "NV200Control";
		/**
		 * Both handlers are volatile so the protocol thread sees what initialize writes; while
		 * m_SendHandler is null, events are dropped.
		 */
		private volatile Handler m_ReceiveHandler = null;
		private volatile Handler m_SendHandler = null;
		private static NV200Control mInstance = null;

		/**
		 * Creates the instance lazily on first use; synchronized so that two threads can't each
		 * create one.
		 */
		public static synchronized NV200Control getInstance()
		{
			if (mInstance == null)
			{

				mInstance = new NV200Control();
			}
			return mInstance;
		}

		/**
		 * The no-argument Handler binds MdbHandler to the calling thread's Looper, so this must
		 * run on a thread that has one, such as the main thread.
		 */
		public void initialize(Handler handler, Context mContext)
		{
			m_SendHandler = handler;
			m_ReceiveHandler = new MdbHandler();
			NV200Protocol.getInstance().init(mContext, m_ReceiveHandler);
		}

		private void sendReceiveData(int what, int arg1, int arg2, Object obj)
		{
			// Copies the handler to a local once, so it can't become null between the check and
			// the send.
			Handler handler = m_SendHandler;
			if (handler == null)
			{
				return;
			}
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj = obj;
			handler.sendMessage(msg);
		}

		/**
		 * 把 NV200 协议层的消息转换成上层的消息号后转发
		 */
		private class MdbHandler extends Handler
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				// Each known protocol code is passed on under a new code with its args and payload
				// unchanged, for example 3 becomes 66 and 20 becomes 65.
				switch (msg.what)
				{
					case 3:
						sendReceiveData(66, msg.arg1, msg.arg2, msg.obj);
						break;
					case 4:
						sendReceiveData(67, msg.arg1, msg.arg2, msg.obj);
						break;
					case 5:
						sendReceiveData(68, msg.arg1, msg.arg2, msg.obj);
						break;
					case 20:
						sendReceiveData(65, msg.arg1, msg.arg2, msg.obj);
						break;
					case 80:
						TcnLog.getInstance().LoggerDebug("CMD_DISPLAYEVENTS", "NV200Control", "CMD_DISPLAYEVENTS", "init() data: ms=" + msg.obj);
						sendReceiveData(85, msg.arg1, msg.arg2, msg.obj);
						break;
					case 82:
						sendReceiveData(40, msg.arg1, msg.arg2, msg.obj);
						break;
					case 49:
						sendReceiveData(86, msg.arg1, msg.arg2, msg.obj);
						break;
					case 50:
						sendReceiveData(69, msg.arg1, msg.arg2, msg.obj);
						break;
					case 51:
						sendReceiveData(81, msg.arg1, msg.arg2, msg.obj);
						break;
					case 52:
						sendReceiveData(80, msg.arg1, msg.arg2, msg.obj);
						break;
					case 53:
						sendReceiveData(82, msg.arg1, msg.arg2, msg.obj);
						break;
					case 54:
						sendReceiveData(70, msg.arg1, msg.arg2, msg.obj);
						break;
					case 55:
						sendReceiveData(71, msg.arg1, msg.arg2, msg.obj);
						break;
					case 56:
						sendReceiveData(72, msg.arg1, msg.arg2, msg.obj);
						break;
					case 57:
						sendReceiveData(73, msg.arg1, msg.arg2, msg.obj);
						break;
					case 58:
						sendReceiveData(74, msg.arg1, msg.arg2, msg.obj);
						break;
					case 59:
						sendReceiveData(75, msg.arg1, msg.arg2, msg.obj);
						break;
					case 60:
						sendReceiveData(76, msg.arg1, msg.arg2, msg.obj);
						break;
					case 61:
						sendReceiveData(77, msg.arg1, msg.arg2, msg.obj);
						break;
					case 62:
						sendReceiveData(78, msg.arg1, msg.arg2, msg.obj);
						break;
					case 63:
						sendReceiveData(79, msg.arg1, msg.arg2, msg.obj);
						break;
					// Codes not listed here are dropped without notice.
					default:
						break;
				}
			}
		}

		public ArrayList<HashMap<String, String>> getNv200ListData()
		{
			return NV200Protocol.getInstance().getNv200ListData();
		}

		public int getStoredPayoutValue()
		{
			return NV200Protocol.getInstance().getStoredPayoutValue();
		}

		public String[] getPickerValues()
		{
			return NV200Protocol.getInstance().getPickerValues();
		}

		public void SetEscrowMode(boolean enable)
		{
			NV200Protocol.getInstance().SetEscrowMode(enable);
		}

		public void SetDeviceEnable(boolean enable)
		{
			NV200Protocol.getInstance().SetDeviceEnable(enable);
		}

		public void SetEscrowActionAccept()
		{
			NV200Protocol.getInstance().SetEscrowActionAccept();
		}

		public void SetEscrowActionReject()
		{
			NV200Protocol.getInstance().SetEscrowActionReject();
		}

		public void setNv200Preloaded(boolean bPreloadedPayout)
		{
			NV200Protocol.getInstance().setNv200Preloaded(bPreloadedPayout);
		}

		public void PayoutAmount(int amount)
		{
			// Always passes true as the second protocol argument.
			NV200Protocol.getInstance().PayoutAmount(amount, true);
		}

		public void FloatAmount(int payValue, int floatValue)
		{
			NV200Protocol.getInstance().FloatAmount(payValue, floatValue);
		}

		public void EmptyPayout()
		{
			NV200Protocol.getInstance().EmptyPayout();
		}

		public void SetPayoutRoute(int value)
		{
			NV200Protocol.getInstance().SetPayoutRoute(value);
		}

		public void updateSSPUpdateFile(String updataFilePath, String bin)
		{
			NV200Protocol.getInstance().updateSSPUpdateFile(updataFilePath, bin);
		}

		public boolean isDeviceExist()
		{
			return NV200Protocol.getInstance().isDeviceExist();
		}

		public void setPayBalanceMinus(int slotNum, String amount, String tradeNo)
		{
			// A non-numeric amount throws NumberFormatException here, before anything is recorded
			// or deducted.
			BigDecimal dAmount = new BigDecimal(amount);

			// The trade must be recorded before the deduction, so a later setPayBalancePlus can
			// find the amount to give back.
			setAddTradeNoPaySuccess(slotNum, amount, tradeNo);// 把本次成功的交易号保存到列表

			NV200Protocol.getInstance().setPayBalanceMinus(dAmount);

			// Reports the balance held by MdbControl as a string under code 53.
			sendReceiveData(53, -1, -1, MdbControl.getInstance().getPayBalance().toString());
		}

		/**
		 * Records the trade and reports the MdbControl balance, but leaves the NV200 balance
		 * unchanged.
		 */
		public void setCommonPayBlanceMinus(int slotNum, String amount, String tradeNo)
		{
			setAddTradeNoPaySuccess(slotNum, amount, tradeNo);// 把本次成功的交易号保存到列表

			sendReceiveData(53, -1, -1, MdbControl.getInstance().getPayBalance().toString());
		}

		/**
		 * 转款
		 */
		public void setPayToNV200BanlancePlus(BigDecimal amount)
		{
			NV200Protocol.getInstance().setPayBalance(amount);
		}

		/**
		 * Gives back a recorded payment. It looks up the amount paid for this slot and trade
		 * number, removes the record, then adds the amount back to the NV200 balance and reports
		 * it under code 53. It returns early if the trade number is empty, or if the amount is
		 * invalid or not positive.
		 */
		public void setPayBalancePlus(int slotNum, String tradeNo)
		{
			if (TextUtils.isEmpty(tradeNo)) {
				return;
			}

			String amount = getTradeNoPayAmount(slotNum, tradeNo);

			// The record is removed before the amount is checked, so it is used up even when
			// nothing is given back.
			remove(slotNum, tradeNo);
			if (!isValidAmount(amount)) {
				return;
			}

			BigDecimal dAmount = new BigDecimal(amount);
			if (dAmount.compareTo(BigDecimal.ZERO) <= 0) {
				return;
			}

			TcnBoardIF.getInstance().LoggerDebug(TAG, "setPayBalancePlus() dAmount: " + dAmount);
			NV200Protocol.getInstance().setPayBalancePlus(dAmount);

			String balString = "";
			// 纸币器类型为 3 时，合并 MDB 与 NV200 的余额后按 100 倍换算
			if (TcnShareUseData.getInstance().getMdbPaperType() == 3) {
				BigDecimal mBigDecimal = new BigDecimal("100");
				balString = MdbControl.getInstance().getPayBalance()
						.add(NV200Protocol.getInstance().getPayBalance()).multiply(mBigDecimal).toString();

			} else {
				balString = NV200Control.getInstance().getPayBalance().toString();
			}

			sendReceiveData(53, -1, -1, balString);
		}

		public boolean isValidAmount(String amount)
		{
			// The amount passes if either Utility check accepts it.
			return Utility.isDigital(amount) || Utility.isContainDeciPoint(amount);
		}

		/**
		 * Returns the amount of the first paid record that matches both the slot and the trade
		 * number. It returns null if the list is empty, the trade number is empty, or nothing
		 * matches.
		 */
		public String getTradeNoPayAmount(int slot_no, String tradeNo)
		{
			int size = m_tradeInfoList.size();
			if (size < 1) {
				return null;
			}
			if ((tradeNo == null) || (tradeNo.length() < 1)) {
				return null;
			}
			String amount = null;

			for (TradeInfo tradeInfo : m_tradeInfoList) {
				// Only records flagged as paid count, so an unpaid entry with the same key is
				// skipped.
				if (!tradeInfo.isPaySuccess()) {
					continue;
				}
				if (tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == slot_no)// 支付成功的情况
				{
					amount = tradeInfo.getAmount();
					break;
				}
			}
			return amount;
		}

		/**
		 * Removes the first record that matches the slot and trade number, whatever its paid flag.
		 * An empty trade number, an empty list, or no match leaves the list unchanged.
		 */
		public void remove(int slot_no, String tradeNo)
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "remove tradeNo: " + tradeNo);

			if (TextUtils.isEmpty(tradeNo)) {
				return;
			}

			if ((m_tradeInfoList == null) || (m_tradeInfoList.size() < 1)) {
				return;
			}

			TradeInfo findedTradeInfo = null;
			for (TradeInfo tradeInfo : m_tradeInfoList) {
				if ((tradeNo.equals(tradeInfo.getTradeNo())) && (tradeInfo.getSlotNo() == slot_no)) {
					findedTradeInfo = tradeInfo;
					break;
				}
			}

			if (findedTradeInfo != null) {
				// The removal comes after the loop; a CopyOnWriteArrayList iterates over a
				// snapshot, so removing during the loop would not throw either.
				m_tradeInfoList.remove(findedTradeInfo);
			}

		}

		/**
		 * A copy-on-write list, so readers iterate over a snapshot while other threads add or
		 * remove records.
		 */
		private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<>();

		/**
		 * Adds a paid record for the slot and trade number. An empty trade number is ignored. If
		 * the pair is already present, the first amount stays and the new one is discarded.
		 */
		private void setAddTradeNoPaySuccess(int getSlotNo, String amount, String tradeNo)
		{
			if ((tradeNo == null) || (tradeNo.length() < 1)) {
				return;
			}

			if (m_tradeInfoList == null) {
				m_tradeInfoList = new CopyOnWriteArrayList<>();
			}
			if (isContainTradeNo(getSlotNo, tradeNo)) {
				return;
			}

			if (tradeNo.length() > 0) {
				m_tradeInfoList.add(new TradeInfo(getSlotNo, true, tradeNo, amount));
			}
		}

		/**
		 * Matches on both slot and trade number, so the same trade number on another slot counts
		 * as a different record.
		 */
		private boolean isContainTradeNo(int holdSlotId, String tradeNo)
		{
			if ((m_tradeInfoList == null) || (m_tradeInfoList.size() < 1)) {
				return false;
			}

			if ((tradeNo == null) || (tradeNo.length() < 1)) {
				return false;
			}

			boolean bContain = false;

			for (TradeInfo tradeInfo : m_tradeInfoList) {
				if ((tradeInfo.getSlotNo() == holdSlotId) && (tradeNo.equals(tradeInfo.getTradeNo()))) {
					bContain = true;
					break;
				}
			}
			return bContain;
		}

		public BigDecimal getPayBalance()
		{
			return NV200Protocol.getInstance().getPayBalance();
		}

		/**
		 * Only sells when the balance covers the amount and the amount is positive. For example,
		 * with a balance of 5: an amount of 3 is deducted and shipped, while 6 or 0 does nothing
		 * and sends no message.
		 */
		public void ship(int slotNum, String amount, String tradeNo, int channelType, Coil_info mItem)
		{
			BigDecimal dAmount = new BigDecimal(amount);

			if (getPayBalance().compareTo(dAmount) >= 0 && dAmount.compareTo(BigDecimal.ZERO) > 0) {// 够钱
				// The money is deducted and the trade recorded before the ship request is sent.
				setPayBalanceMinus(slotNum, amount, tradeNo);

				// 再发货
				VendProtoControl.getInstance().shipWithCashPay(slotNum, tradeNo, channelType, mItem);
			}
		}

		/**
		 * Removes the trade record and pays out whatever balance the protocol holds.
		 */
		public void payOutCashBalance(int slotNum, String tradeNo)
		{
			remove(slotNum, tradeNo);
			NV200Protocol.getInstance().payOutCashBalance();
		}

		/**
		 * Removes the trade record, then pays out only the given amount.
		 */
		public void payCommonOutCashBalance(int slotNum, String tradeNo, BigDecimal amount)
		{
			remove(slotNum, tradeNo);
			NV200Protocol.getInstance().payCommonOutCash(amount);
		}

		/**
		 * 退款
		 */
		public void payCommonOutCashBalance(BigDecimal amount)
		{
			NV200Protocol.getInstance().payCommonOutCash(amount);
		}

		/**
		 * Pays out the whole protocol balance without touching any trade record.
		 */
		public void payOutCashBalance()
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "reqSelectCancel,NV200Control," + "payOutCashBalance,outmoney");

			NV200Protocol.getInstance().payOutCashBalance();
		}

	}
