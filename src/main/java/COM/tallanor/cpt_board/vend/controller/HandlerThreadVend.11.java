package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;

/**
 * Worker thread for vend-side payment messages. PayHandler turns payment results into UI notices,
 * spoken prompts, saved ship records and ship requests.
 */
public class HandlerThreadVend extends HandlerThread
{
	/**
	 * Stays -1 until the first 500 message arrives, then holds the wall-clock milliseconds of the
	 * latest one. It is volatile so reads from other threads see the newest value.
	 */
	private volatile long m_lShipLastTime = -1;
	/**
	 * While this equals DATA_TYPE[0], messages 525-527 send a payment command through
	 * Communication8C instead of shipping.
	 */
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
	/**
	 * Null until assigned. Every case that reads a string resource (520, 528, 545, 546, 612, 617,
	 * 626) dereferences it, so it must be set before those messages arrive.
	 */
	private Context m_context = null;
	//-------------------------------------------------------------------------------------------------

	private class PayHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// 不使用默认支付处理时，全部交给外部处理
			if (TcnBoardIF.getInstance().isPayNotUseDefault())
			{
				// Returning here skips the whole default switch. On either path the external
				// handler still receives every message exactly once, because the default path also
				// hands it over after the switch.
				TcnBoardIF.getInstance().handlePayMessage(msg);
				return;
			}

			// The meaning of arg1 differs by case. In 521, 522, 545, 546, 561, 565, 610, 615 and
			// 620-624, a value of 1 means success. In 562, 566, 611, 612, 616, 617, 625 and 626, a
			// value of 0 means success. Any other value takes the failure branch.
			switch (msg.what)
			{
				case 500:
					m_lShipLastTime = System.currentTimeMillis();
					// msg.obj must be a String, or the cast throws. PayControl pulls the price,
					// pay method and trade number out of that same string. arg1 serves both as the
					// coil key for the lookup and as the slot stored in the ship record.
					String strPrice = PayControl.getInstance().getPrice((String) msg.obj);
					String pay_method = PayControl.getInstance().getPayMedthod((String) msg.obj);
					String upload_pay_method = PayMethod.getUploadPayMethod(pay_method);
					String trade_no = PayControl.getInstance().getTradeNo((String) msg.obj);
					savePayShipInfo(msg.arg1, strPrice, upload_pay_method, trade_no, VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1));

					break;

				case 520: // 提示检查网络
				{
					TcnBoardIF.getInstance().sendMsgToUI(32, -1, -1, -1, m_context.getString(R.string.board_tip_check_network), null, null, null, null);
				}
				break;

				case 521:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(11, 1, -1, -1, null, null, null, null, null);
						startUpdatePayTimer();
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(11, -1, -1, -1, null, null, null, null, null);
					}
				}
				break;

				case 522:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(12, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(12, -1, -1, -1, null, null, null, null, null);
					}
				}
				break;
				case 525:
				{
					if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
					{
						String[] payInfo = TradeManager.getInstance().getPayInfo();
						// getPayInfo must return at least two entries, since index 1 is sent on.
						// Payment command 1 is used here, and 3 for 526/527.
						Communication8C.getInstance().payCommand(1, payInfo[1]);
					}
					else
					{
						// Shipping goes ahead at once unless the link reports it cannot ship and
						// the version flag is set. In that case the request goes through
						// reqShipDelay instead. The delay code always pairs with the ship type
						// across this switch: 7 with "11", 8 with "13", 13 with "5".
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg1, 7, "11", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg1, "11", "", (String) msg.obj);
						}
					}
				}
				break;
				case 526:
				case 527:
				{
					if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
					{
						String[] payInfo = TradeManager.getInstance().getPayInfo();
						Communication8C.getInstance().payCommand(3, payInfo[1]);
					}
					else
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg1, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg1, "13", "", (String) msg.obj);
						}
					}
				}
				break;
				case 528: // 支付失败
				{
					onTextSpeak(m_context.getString(R.string.board_notify_pay_fail));
					TcnBoardIF.getInstance().sendMsgToUI(450, -1, -1, -1, m_context.getString(R.string.board_notify_pay_fail), null, null, null, null);
				}
				break;
				case 540:
				case 547:
				{
					if (!CommunicationCommon.getInstance().isCanShip() &&
							TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
					{
						// These cases take the trade number from PayControl rather than from
						// msg.obj, so obj may be anything.
						reqShipDelay(msg.arg1, 13, "5", "", PayControl.getInstance().getOutTradeNo());
					}
					else
					{
						ship(msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo());
					}
				}
				break;
				case 541:
				{
					onTextSpeak((String) msg.obj);
					TcnBoardIF.getInstance().sendMsgToUI(31, -1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 542:
				{
					if (!CommunicationCommon.getInstance().isCanShip() &&
							TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
					{
						reqShipDelay(msg.arg1, 13, "5", "", PayControl.getInstance().getOutTradeNo());
					}
					else
					{
						ship(msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo());
					}
				}
				break;
				case 548:
				{
					if (!CommunicationCommon.getInstance().isCanShip() &&
							TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
					{
						reqShipDelay(msg.arg1, 13, "5", "", PayControl.getInstance().getOutTradeNo());
					}
					else
					{
						ship(msg.arg1, "5", "", PayControl.getInstance().getOutTradeNo());
					}
				}
				break;
				case 546:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(221, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						// A null or empty obj falls back to the localized QR failure text, so the
						// UI never receives an empty message.
						String ystf_qr_data = (String) msg.obj;
						if (null != ystf_qr_data && ystf_qr_data.length() > 0)
						{
							TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, ystf_qr_data, null, null, null, null);
						}
						else
						{
							TcnBoardIF.getInstance().sendMsgToUI(221, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);
						}
					}
				}
				break;
				case 545:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(220, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						String ystf_qr_data = (String) msg.obj;
						if (null != ystf_qr_data && ystf_qr_data.length() > 0)
						{
							TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, ystf_qr_data, null, null, null, null);
						}
						else
						{
							TcnBoardIF.getInstance().sendMsgToUI(220, -1, -1, -1, m_context.getString(R.string.board_notify_qr_code_fail), null, null, null, null);

						}
					}
				}
				break;
				case 550: // 生成微信二维码
				{
					PayControl.getInstance().OnReqGenerateWechatCode(VendDBControl.getInstance().getSelectCoilInfo());
				}
				break;
				case 551: // 生成支付宝二维码
				{
					PayControl.getInstance().OnReqGenerateAlipayCode(VendDBControl.getInstance().getSelectCoilInfo());
				}
				break;
				case 561:
				{
					if (1 == msg.arg1)
					{
						startUpdatePayTimer();
						TcnBoardIF.getInstance().sendMsgToUI(575, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						// A failure produces two UI messages: the case-specific code, then 190
						// carrying arg2 and the same text.
						TcnBoardIF.getInstance().sendMsgToUI(575, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				case 562:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg1, 7, "11", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg1, "11", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				case 565:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(578, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(578, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				case 566:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg1, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg1, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;

				case 601:
				{
					TcnBoardIF.getInstance().sendMsgToUI(579, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 603:
				{
					TcnBoardIF.getInstance().sendMsgToUI(580, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 605:
				{
					TcnBoardIF.getInstance().sendMsgToUI(581, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
				}
				break;
				case 606:
				{
					TcnBoardIF.getInstance().sendMsgToUI(582, msg.arg1, -1, -1, (String) msg.obj, null, null, null, null);
				}
				break;

				case 610:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(591, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(591, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 611:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							// The slot passed on here comes from arg2; arg1 only chooses between
							// shipping and reporting failure. The same holds for 616 and 625.
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 612: // 退款结果
				{
					if (0 == msg.arg1)
					{
						String sz_notify_refund_ok = m_context.getString(R.string.board_notify_refund);
						onTextSpeak(m_context.getString(R.string.board_notify_refund));
						// 612 reports on UI code 592, while 617 and 626 send the same texts on
						// 190.
						TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, sz_notify_refund_ok, null, null, null, null);
					}
					else
					{
						// This default text is used when obj is null. A non-null obj replaces it,
						// and whichever text results is both spoken and shown.
						String sz_notify_refund_fail = "Refund fail";
						if (null != msg.obj)
						{
							sz_notify_refund_fail = (String) msg.obj;
						}
						onTextSpeak(sz_notify_refund_fail);
						TcnBoardIF.getInstance().sendMsgToUI(592, -1, -1, -1, sz_notify_refund_fail, null, null, null, null);
					}
				}
				break;
				case 615:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(598, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(598, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 616:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 617: // 退款结果
				{
					if (0 == msg.arg1)
					{
						String sz_notify_refund_ok = m_context.getString(R.string.board_notify_refund);
						onTextSpeak(m_context.getString(R.string.board_notify_refund));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_ok, null, null, null, null);
					}
					else
					{
						String sz_notify_refund_fail = "Refund fail";
						if (null != msg.obj)
						{
							sz_notify_refund_fail = (String) msg.obj;
						}
						onTextSpeak(sz_notify_refund_fail);
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_fail, null, null, null, null);
					}
				}
				break;
				case 620:
				case 621:
				case 622:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(594, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(594, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 624:
				{
					if (1 == msg.arg1)
					{
						TcnBoardIF.getInstance().sendMsgToUI(596, 1, -1, -1, null, null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(596, -1, -1, -1, (String) msg.obj, null, null, null, null);
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 625:
				{
					if (0 == msg.arg1)
					{
						if (!CommunicationCommon.getInstance().isCanShip() &&
								TcnBoardIF.getInstance().isVersionCannotShipKeyTouch())
						{
							reqShipDelay(msg.arg2, 8, "13", "", (String) msg.obj);
						}
						else
						{
							ship(msg.arg2, "13", "", (String) msg.obj);
						}
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(190, msg.arg2, -1, -1, (String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 626: // 退款结果
				{
					if (0 == msg.arg1)
					{
						String sz_notify_refund_ok = m_context.getString(R.string.board_notify_refund);
						onTextSpeak(m_context.getString(R.string.board_notify_refund));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_ok, null, null, null, null);
					}
					else
					{
						String sz_notify_refund_fail = "Refund fail";
						if (null != msg.obj)
						{
							sz_notify_refund_fail = (String) msg.obj;
						}
						onTextSpeak(sz_notify_refund_fail);
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, sz_notify_refund_fail, null, null, null, null);
					}
				}
				break;
				default:
				{
				}
				// Codes not listed do nothing here and reach only the external handler below.
				break;
			}

			// 默认处理之后，再交给外部处理
			TcnBoardIF.getInstance().handlePayMessage(msg);
		}
	}

}
