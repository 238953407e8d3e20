package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;

/**
 * Handler thread that reacts to card reads, QR scans and e-commerce server messages, driving
 * payment, shipping, slot updates and UI prompts.
 */
public class HandlerThreadVend extends HandlerThread {

	/**
	 * Volatile so that a write from one thread is seen by any other thread reading it. Once set,
	 * later scans during the same selection are ignored until something clears it.
	 */
	private volatile boolean m_bHasScaned = false;
	private Context m_context = null;

	/**
	 * Runs on this thread's looper. Each case reads msg.obj as the type that case expects, so a
	 * sender must match it.
	 */
	private class ThirdPartyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the integrator takes over, it gets the message once and the default handling
			// below is skipped entirely.
			if (TcnBoardIF.getInstance().isThirdPartyNotUseDefault()) {//对接第三方 可以选择默认处理方式或自己的处理方式
				TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
				return;
			}
			switch (msg.what) {
			case 630: {
				String strUSBSerialNumber = (String) msg.obj;
				// For this card type the read is only logged and no payment starts.
				if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType())) {
					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","USB_READ obj: "+msg.obj);
				} else {
					if (TcnShareUseData.getInstance().isICCardPayOpen()) {
						ICCardController.instance().startConsumWithOutSeriPort(strUSBSerialNumber);
					}
				}
				break;
			}
			case 661: {
				String strSerialNumber = (String) msg.obj;
				// arg1 0 is a good read; 1 and -1 only give a spoken and on-screen failure tip;
				// any other value is ignored.
				if (msg.arg1 == 0) {
					// IC card payment is checked first, so e-commerce verification runs only when
					// card payment is off.
					if (TcnShareUseData.getInstance().isICCardPayOpen()) {
						if (VendDBControl.getInstance().isSelecting()) {
							if (!m_bHasScaned) {
								m_bHasScaned = true;
								if (TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType())) {
									ICCardController.instance().startConsumWithOutSeriPort(strSerialNumber);
								}
							}
						} else {
							// A card read with no goods selected just prompts the user to select
							// goods.
							onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
							TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
									m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
						}
					} else if (TcnShareUseData.getInstance().isECommerceOpen()) {
						if (TcnConstant.IC_CARD_TYPE[6].equals(TcnShareUseData.getInstance().getICCardType())) {
							if (VendDBControl.getInstance().isSelecting()) {
								if (!m_bHasScaned) {
									m_bHasScaned = true;
									Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
									if (null != sInfo) {
										// A coil id of zero or less is not sent for verification
										// and is only logged.
										if (sInfo.getCoil_id() > 0) {
											EcControl.getInstance().reqVerifyByAccount(strSerialNumber, sInfo.getCoil_id(),
													sInfo.getPar_price());
										} else {
											TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
													"CMD_READ_CARD_ID sInfo err");
										}
									} else {
										TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend",
												"CMD_READ_CARD_ID sInfo err");
									}
								}
							} else {
								onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
								TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
										m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
							}
						}
					}
				} else if (1 == msg.arg1) {
					onTextSpeak(m_context.getString(R.string.board_tip_card_verifi_failed));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
							m_context.getString(R.string.board_tip_card_verifi_failed), null, null, null, null);
				} else if (-1 == msg.arg1) {
					onTextSpeak(m_context.getString(R.string.board_tip_card_swipe_failed));
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
							m_context.getString(R.string.board_tip_card_swipe_failed), null, null, null, null);
				}
				break;
			}
			case 712: {
				// 新二维码
				String strQrAccount = (String) msg.obj;
				// A null or empty account is dropped with no prompt.
				if (null != strQrAccount && strQrAccount.length() > 0) {
					if (VendDBControl.getInstance().isSelecting()) {
						if (!m_bHasScaned) {
							m_bHasScaned = true;
							Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
							if (null != sInfo) {
								if (sInfo.getCoil_id() > 0) {
									EcControl.getInstance().reqVerifyByAccount(strQrAccount, sInfo.getCoil_id(), sInfo.getPar_price());
								} else {
									TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
								}
							} else {
								TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend", "VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
							}
						}
					} else {
						onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
					}
				}
				break;
			}
			case 700:
				// The same JSON in msg.obj is parsed for every field. The image download is
				// requested before the database is given the local paths derived from the same
				// URLs.
				EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj), EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));
				VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
						EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
						EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
						EcControl.getInstance().getGoodsName((String) msg.obj), "", "", EcControl.getInstance().getGoodsType((String) msg.obj),
						EcControl.getInstance().getSaveQrImagePath(EcControl.getInstance().getQrPayUrl((String) msg.obj)), true);
				break;
			case 701:
				// Only arg2 == 1 ships; anything else reports an invalid pick-up code.
				if (1 == msg.arg2) {
					TcnBoardIF.getInstance().sendMsgToUI(470, 0, msg.arg1, -1L, null, null,
							null, null, null);
					String strTradeNo = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
					String strMoney = EcControl.getInstance().getShipMessageAmount((String) msg.obj);

					// Ship now if the board allows it or this version does not block shipping;
					// otherwise queue a delayed ship with the same trade number and amount.
					if (CommunicationCommon.getInstance().isCanShip() || !TcnBoardIF.getInstance().isVersionCannotShipKeyTouch()) {
						ship(msg.arg1, "17",
								strMoney,
								VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1),
								strTradeNo, "");
					}
					else {
						reqShipDelay(msg.arg1, 11, "17", strMoney, strTradeNo);

					}
				} else {
					onTextSpeak(m_context.getString(R.string.board_tip_invald_take_goods_code));
					TcnBoardIF.getInstance().sendMsgToUI(470, -1, msg.arg1, -1L,
							m_context.getString(R.string.board_tip_invald_take_goods_code), null, null, null, null);
				}
				break;
			case 704: {
				String strTradeNo3Rd = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
				String strMoney3Rd = EcControl.getInstance().getShipMessageAmount((String) msg.obj);
				if (CommunicationCommon.getInstance().isCanShip() || !TcnBoardIF.getInstance().isVersionCannotShipKeyTouch()) {
					ship(msg.arg1, "16", strMoney3Rd, VendDBControl.getInstance().getCoilInfoWithKey(msg.arg1), strTradeNo3Rd, "");
				}
				else {
					reqShipDelay(msg.arg1, 10, "16", strMoney3Rd, strTradeNo3Rd);
				}
				break;
			}
			case 705: {
				TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REMOUT_POLL_APPADDGOODS msg.obj: "+msg.obj);
				int iQuantity = EcControl.getInstance().getQuantity((String) msg.obj);
				// While the door is open, slot data is left untouched and status 1 is fed back.
				if (CommunicationCommon.getInstance().isDoorOpen()) {
					EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1, iQuantity, 1, VendDBControl.getInstance().getCoilInfo(msg.arg1));
				} else {
					EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj), EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));

					int iAppStock = -1;
					String strAppPrice = "";
					String strGoodsCode = "";
					boolean bAppGoodsInfo = true;

					bAppGoodsInfo = VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
							EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
							EcControl.getInstance().getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
							EcControl.getInstance().getGoodsName((String) msg.obj),
							EcControl.getInstance().getIntroduction((String) msg.obj), "",
							EcControl.getInstance().getGoodsType((String) msg.obj), false);

					strAppPrice = EcControl.getInstance().getPrice((String) msg.obj);
					strGoodsCode = EcControl.getInstance().getProductID((String) msg.obj);
					Coil_info stCoil = VendDBControl.getInstance().getCoilInfo(msg.arg1);
					if (null != stCoil) {
						iAppStock = stCoil.getExtant_quantity();
						// Negative stock and 199 are left as they are. For example, stock 5 plus
						// quantity 3 gives 8.
						if (iAppStock >= 0 && iAppStock != 199) {
							iAppStock += iQuantity;
						}
					}

					TcnBoardIF.getInstance().LoggerDebug("HandlerThreadVend","REMOUT_POLL_APPADDGOODS 11 iAppStock: "+iAppStock + " strAppPrice: "+strAppPrice+" strGoodsCode: "+strGoodsCode+" iQuantity: "+iQuantity);

					boolean bAddNormal = false;// 是否普通补货，若是有配置补货参数将员工端回传参数修改货道对应货道
					// Exactly one slot write is made, in this priority: capacity (arg2 >= 0), then
					// stock, then price, then goods code.
					if (msg.arg2 >= 0) {
						bAddNormal = true;
						OnWriteSlotCapacity(msg.arg1, msg.arg1, msg.arg2);
					} else {
						// Stock is -1 when the coil is missing, which skips the stock write.
						if (iAppStock >= 0 && iQuantity != 0) {
							bAddNormal = true;
							OnWriteSlotStock(msg.arg1, msg.arg1, iAppStock);
						} else {
							if (TcnUtility.isDigital(strAppPrice) || TcnUtility.isContainDeciPoint(strAppPrice)) {
								bAddNormal = true;
								OnWriteSlotPrice(msg.arg1, msg.arg1, strAppPrice);
							} else {
								if (null != strGoodsCode && strGoodsCode.length() > 0) {
									bAddNormal = true;
									OnWriteSlotGoodsCode(msg.arg1, msg.arg1, strGoodsCode);
								}
							}
						}
					}

					// After any slot write, machine data is refreshed with a delay. Without one,
					// feedback is sent at once, with coils re-queried if the goods info update
					// failed.
					if (bAddNormal) {
						reqGetMachieDataDelay();
					} else {
						if (bAppGoodsInfo) {
							EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1, iQuantity, 0, VendDBControl.getInstance().getCoilInfo(msg.arg1));
						} else {
							VendDBControl.getInstance().queryAliveCoil();
							EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1, iQuantity, 1, VendDBControl.getInstance().getCoilInfo(msg.arg1));
						}

					}
				}
				break;
			}
			case 707:
				// A positive arg1 names one slot; zero or less sends all alive coils.
				if (msg.arg1 > 0) {
					Coil_info coilInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
					EcControl.getInstance().reqAddAllGoods(coilInfo);
				} else {
					EcControl.getInstance().reqAddAllGoods(VendDBControl.getInstance().getAliveCoil());
				}
				break;
			case 708: {
				String strTemp = (String) msg.obj;
				TcnBoardIF.getInstance().sendMsgToUI(260, -1, -1, -1L, strTemp, null, null, null, null);
				break;
			}
			case 709: {
				// True if any of the three passwords was non-empty and stored.
				boolean is_config = false;
				String loginPassWord = EcControl.getInstance().getAdminPassword((String) msg.obj);
				if (null != loginPassWord && loginPassWord.length() > 0) {
					TcnShareUseData.getInstance().setLoginPassword(loginPassWord);
					is_config = true;
				}
				String replenishPassword = EcControl.getInstance().getReplenishPassword((String) msg.obj);
				if (null != replenishPassword && replenishPassword.length() > 0) {
					TcnShareUseData.getInstance().setReplenishPassword(replenishPassword);
					is_config = true;
				}
				String quickEntrPassword = EcControl.getInstance().getQuickEntrPassword((String) msg.obj);
				if (null != quickEntrPassword && quickEntrPassword.length() > 0) {
					TcnShareUseData.getInstance().setQuickEntrPassword(quickEntrPassword);
					is_config = true;
				}

				// Feedback goes out before a possible reboot, which would otherwise stop it being
				// sent.
				EcControl.getInstance().reqSetConfigFeedBack(is_config, EcControl.getInstance().getTradeNo((String) msg.obj));
				if(EcControl.getInstance().restart((String)msg.obj)){
					TcnBoardIF.getInstance().rebootDevice();
				}
				break;
			}
			case 710: {
				int codeBuyFlag = msg.arg1;
				int resultCode = msg.arg2;
				if (1 == resultCode) {
					TcnBoardIF.getInstance().sendMsgToUI(471, 0, codeBuyFlag, -1L, (String) msg.obj, null,
							null, null, null);
				} else {
					TcnBoardIF.getInstance().sendMsgToUI(471, -1, codeBuyFlag, -1L,
							m_context.getString(R.string.board_tip_invald_lucky_code), null, null, null, null);
				}
				break;
			}
			case 726:
				EcControl.getInstance().OnReqSingleQRcodeECommerce(msg.arg1, VendDBControl.getInstance().getSelectCoilInfo());
				break;
			case 727: {
				// msg.obj must be a non-null Integer here, or the cast or unboxing throws.
				String strValue = String.valueOf(((Integer) msg.obj).intValue());
				if (1 == msg.arg1) {
					TcnBoardIF.getInstance().sendMsgToUI(230, 1, msg.arg2, -1L, strValue, null, null, null, null);
				} else {
					TcnBoardIF.getInstance().sendMsgToUI(230, -1, msg.arg2, -1L, strValue, null, null, null, null);
				}
				break;
			}
			case 728:
				// A null text is skipped, so nothing is spoken or shown.
				if ((String) msg.obj != null) {
					onTextSpeak((String) msg.obj);
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, (String) msg.obj, null, null, null, null);
				}
				break;
			case 729:
				EcControl.getInstance().OnReqSingleQRcodeCarECommerce(msg.arg1, (List) msg.obj);
				break;

			default:
				break;

			}
			// Every message, handled or not, is also passed to the integrator after the default
			// handling.
			TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
		}
	}

}
