package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcSaveControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Protocol;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;

/**
 * Runs as its own handler thread, but the ship step below is posted to the main looper, so its
 * checks run on the main thread.
 */
public class VendControl extends HandlerThread
{
	BigDecimal sumINTMONEY;
	/**
	 * A trade number equal to this value is refused as already used, before the server-side
	 * duplicate check.
	 */
	private volatile String m_shipTradeNo = null;
	private Context m_context = null;

	// Announces the ship, then after 5 seconds validates the order and balance, saves the record and dispatches the ship command.
	private void shipDelayed(boolean isG20Msg, final int slotNo, final String shipMethod, final String amount, final String tradeNo,
							 final Coil_info coil_info, final String TimeSp)
	{
		VendEventInfo eventInfo = new VendEventInfo();
		eventInfo.SetEventID(3011);
		eventInfo.m_lParam1 = 100;
		SendMsgUtil.postValue(3011, eventInfo);

		// Every check below runs after the 5000 ms delay and reads balances and flags as they are
		// then, not as they were at call time.
		Handler handler = new Handler(m_context.getMainLooper());
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship slotNo: " + slotNo + " shipMethod: " + shipMethod + " amount: " + amount + " tradeNo: " + tradeNo + " TimeSp: " + TimeSp);

				// Slot numbers below 1 abort. Every abort path clears the to-ship flag so a later
				// ship is not blocked.
				if (slotNo < 1)
				{
					TcnBoardIF.getInstance().setIsToShip(false);
					return;
				}

				String m_tradeNo = tradeNo;

				// A null, empty or literal "null" (any case) trade number is replaced by the
				// machine ID followed by a newly generated number.
				if (m_tradeNo == null || m_tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null"))
				{
					m_tradeNo = TcnShareUseData.getInstance().getMachineID() + TcnBoardIF.getInstance().getTradeNoNew();
				}

				if (m_tradeNo.equals(m_shipTradeNo))
				{
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已存在!");
					onTextSpeak(m_context.getString(R.string.board_tip_order_used));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
					TcnBoardIF.getInstance().setIsToShip(false);
					return;
				}
				else if (TcnBoardIF.getInstance().isContentServerPayShipTradeNo(TcnShareUseData.getInstance().getMachineID(), m_tradeNo))
				{
					/** 订单号存在 */
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 订单号已经存在");
					onTextSpeak(m_context.getString(R.string.board_tip_order_used));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, m_context.getString(R.string.board_tip_order_used), null, null, null, null);
					TcnBoardIF.getInstance().setIsToShip(false);
					return;
				}
				else
				{
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship shipMethod=" + shipMethod + ";amount=" + amount);

					// Balance checks apply only to ship method "0"; other methods skip straight to
					// saving and shipping.
					if ("0".equals(shipMethod))
					{
						if (TcnShareUseData.getInstance().getMdbBoardType() == 256)
						{
							// Here amount must be a numeric string, since the BigDecimal
							// constructor throws on anything else.
							BigDecimal wantOut = new BigDecimal(amount);
							BigDecimal curBalance = new BigDecimal(getBalance());

							// An amount equal to the balance passes; balance 2.00 with amount 2.50
							// fails, as does any negative amount.
							if (curBalance.compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0)
							{
								TcnBoardIF.getInstance().setIsToShip(false);
								return;
							}

							if (TcnBoardIF.getInstance().isPayOuting())
							{
								TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship isPayOuting");
								TcnBoardIF.getInstance().setIsToShip(false);
								return;
							}
						}
						else
						{
							BigDecimal wantOut = new BigDecimal(amount);
							// Paper type 1 checks the board balance, 2 the NV200 pay balance
							// without the payout-busy check, and 3 sumINTMONEY. Any other type
							// ships with no balance check.
							if (TcnShareUseData.getInstance().getMdbPaperType() == 1)
							{
								BigDecimal curBalance = new BigDecimal(getBalance());

								if (curBalance.compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0)
								{
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}

								if (TcnBoardIF.getInstance().isPayOuting())
								{
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 1 isPayOuting");
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}
							}
							else if (TcnShareUseData.getInstance().getMdbPaperType() == 2)
							{
								if (NV200Protocol.getInstance().getPayBalance().compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0)
								{
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}
							}
							else if (TcnShareUseData.getInstance().getMdbPaperType() == 3)
							{
								if ( sumINTMONEY.compareTo(wantOut) < 0 || wantOut.compareTo(BigDecimal.ZERO) < 0 )
								{
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}

								if (TcnBoardIF.getInstance().isPayOuting())
								{
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship 3 isPayOuting");
									TcnBoardIF.getInstance().setIsToShip(false);
									return;
								}
							}

						}
					}

					// An invalid amount is replaced by the coil price only when coil info exists.
					// The balance check above used the original amount.
					String m_strAmount = amount;
					if (coil_info != null)
					{
						if (!TcnBoardIF.getInstance().isValidAmount(m_strAmount))
						{
							m_strAmount = coil_info.getPar_price();
						}

						// Records are saved only for non-G20 requests.
						if (!isG20Msg)
						{
							// The Cdzzf path always uploads. The e-commerce record is also saved
							// when that mode is on.
							if (TcnBoardIF.getInstance().isCdzzf())
							{
								if (TcnShareUseData.getInstance().isECommerceOpen())
								{
									EcSaveControl.getInstance().savePayShipInfo(false,
											TcnShareUseData.getInstance().getMachineID(),
											m_tradeNo,
											slotNo,
											m_strAmount,
											0,
											PayMethod.getUploadPayMethod(shipMethod),
											coil_info.getGoodsCode(),
											coil_info.getPar_name(),
											coil_info.getType(),
											TcnBoardIF.getInstance().getMessageNoNew(),
											"");
								}
								CdzzfControl.getInstance().savePayShipInfoUpload(slotNo, 0, m_strAmount, shipMethod, m_tradeNo, coil_info.getGoodsCode(),
										TcnShareUseData.getInstance().getMachineID(), TimeSp);
							}
							else
							{
								if (TcnShareUseData.getInstance().isECommerceOpen())
								{
									EcSaveControl.getInstance().savePayShipInfo(true,
											TcnShareUseData.getInstance().getMachineID(),
											m_tradeNo,
											slotNo,
											m_strAmount,
											0,
											PayMethod.getUploadPayMethod(shipMethod),
											coil_info.getGoodsCode(),
											coil_info.getPar_name(),
											coil_info.getType(),
											TcnBoardIF.getInstance().getMessageNoNew(),
											"");

								}
								else
								{
									String currTime = TcnUtility.getTime("yyyyMMddHHmmssSSS");
									VendSaveControl.getInstance().savePayShipDataAll(TcnShareUseData.getInstance().getMachineID(),
											m_tradeNo,
											currTime,
											"", slotNo, m_strAmount, 0, "",
											PayMethod.getUploadPayMethod(shipMethod),
											coil_info.getGoodsCode(),
											coil_info.getPar_name(),
											coil_info.getType(),
											"",
											false,
											TcnBoardIF.getInstance().getMessageNoNew(),
											"");
								}
							}

						}
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "ship getCoil_id: " + coil_info.getCoil_id() + " getPar_price: " + coil_info.getPar_price() + " tradeNos: " + m_tradeNo);
					}

					// Slot 81 on this board type ships through OnShipWithMethod and leaves the
					// to-ship flag untouched.
					if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39]) && coil_info != null && coil_info.getCoil_id() == 81)
					{
						MsgToSend msgToSend = new MsgToSend();
						msgToSend.setSlotNo(coil_info.getCoil_id());
						msgToSend.setErrCode(0);
						msgToSend.setPayMethod(shipMethod);
						msgToSend.setTradeNo(m_tradeNo);
						msgToSend.setAmount(m_strAmount);
						// Methods "75", "76" and any unlisted method keep the default vend type
						// 130.
						int iVendType = 130;
						switch (shipMethod)
						{
							case "11":
								iVendType = 121;
								break;
							case "13":
								iVendType = 122;
								break;
							case "16":
								iVendType = 124;
								break;
							case "17":
								iVendType = 125;
								break;
							case "75":
								break;
							case "76":
								break;
						}
						OnShipWithMethod(iVendType, coil_info.getCoil_id(), 2, msgToSend);
					}
					else
					{
						// The flag is set before shipTcn so the ship is marked in progress while
						// it runs.
						TcnBoardIF.getInstance().setIsToShip(true);
						shipTcn(coil_info, shipMethod, m_strAmount, m_tradeNo);
					}
				}
			}
		}, 5000);

	}

public void geziShip(int iSlotNo){
	VendProtoControl.getInstance().geziShip(iSlotNo);
}

}
