package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs vending-side message handling on its own looper thread. Fields read by the handler are
 * volatile, so writes from other threads are seen.
 */
public class VendControl extends HandlerThread {

	private Context m_context = null;

	/**
	 * Set to true in the handler only. Nothing in this handler clears it, so once set it blocks
	 * further scan or swipe requests here.
	 */
	private volatile boolean m_bHasScaned = false; // 避免重复扫描

	/**
	 * Cart contents used for a card swipe. Null or empty means no cart, and the handler then falls
	 * back to the single selected slot.
	 */
	private volatile CopyOnWriteArrayList<Coil_info> m_ShopCarCoilList = null;

	/**
	 * Dispatches board and e-commerce events by msg.what. Where a case casts msg.obj, it is the
	 * String payload, except in case 727.
	 */
	private class ThirdPartyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// When the third-party mode does not use the defaults, the message goes only to the
			// third-party handler and none of the cases below run. Otherwise the cases run first
			// and the message is still forwarded after the switch.
			if (TcnBoardIF.getInstance().isThirdPartyNotUseDefault()) {
				TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
				return;
			}

			switch (msg.what) {
				case 709: {
					// 读取到各种机器参数
					boolean bReFlush = false;
					// A negative count means no value was sent, and the stored fail-count lock is
					// kept.
					int iTmp = EcControl.getInstance().getShipFailCountLock((String) msg.obj);
					if (iTmp >= 0) {
						TcnShareUseData.getInstance().setShipFailCountLock(iTmp);
						bReFlush = true;
					}
					String strLoginPwd = EcControl.getInstance().getAdminPassword((String) msg.obj);
					// An empty or missing password leaves the stored one unchanged. Any accepted
					// value sets bReFlush for the feedback below.
					if (strLoginPwd != null && strLoginPwd.length() > 0) {
						TcnShareUseData.getInstance().setLoginPassword(strLoginPwd);
						bReFlush = true;
					}
					String strReplenishPwd = EcControl.getInstance().getReplenishPassword((String) msg.obj);
					if (strReplenishPwd != null && strReplenishPwd.length() > 0) {
						TcnShareUseData.getInstance().setReplenishPassword(strReplenishPwd);
						bReFlush = true;
					}
					String strQuickEntPwd = EcControl.getInstance().getQuickEntrPassword((String) msg.obj);
					if (strQuickEntPwd != null && strQuickEntPwd.length() > 0) {
						TcnShareUseData.getInstance().setQuickEntrPassword(strQuickEntPwd);
						bReFlush = true;
					}

					EcControl.getInstance().reqSetConfigFeedBack(bReFlush,
							EcControl.getInstance().getTradeNo((String) msg.obj));

					// The feedback is sent before the reboot check, so it goes out even when the
					// device restarts.
					if (EcControl.getInstance().restart((String) msg.obj)) {
						TcnBoardIF.getInstance().rebootDevice();
					}

				}
				break;
				case 707: {
					// 上机添加所有货道
					EcControl.getInstance().reqAddAllGoods(VendDBControl.getInstance().getAliveCoil());
				}
				break;
				case 705: {
					// 添加或者更新货道
					EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj),
							EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));
					if (VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
							EcControl.getInstance().getCapacity((String) msg.obj),
							EcControl.getInstance().getQuantity((String) msg.obj),
							EcControl.getInstance().getPrice((String) msg.obj),
							EcControl.getInstance().getSalePrice((String) msg.obj),
							EcControl.getInstance().getProductID((String) msg.obj),
							EcControl.getInstance()
									.getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
							EcControl.getInstance().getLocalGoodsImagePath(
									EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
							EcControl.getInstance().getGoodsName((String) msg.obj),
							EcControl.getInstance().getIntroduction((String) msg.obj), "",
							EcControl.getInstance().getGoodsType((String) msg.obj),
							EcControl.getInstance().getSlotWorkStatus((String) msg.obj),
							true)) {

						// The modify type is set only when the slot update succeeded.
						VendDBControl.getInstance().setSlotInfoModifyType(5);
						// 上报我们机器货道，确认是否成功
						EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1,
								EcControl.getInstance().getQuantity((String) msg.obj), 0,
								VendDBControl.getInstance().getCoilInfo(msg.arg1));
					} else {
						EcControl.getInstance().reqAppAddGoodsFeedback(msg.arg1,
								EcControl.getInstance().getQuantity((String) msg.obj), 1,
								VendDBControl.getInstance().getCoilInfo(msg.arg1));
					}
				}
				break;
				case 701: {
					// 取货码验证结果
					if (1 == msg.arg2) {
						TcnBoardIF.getInstance().sendMsgToUI(470, 0, msg.arg1, -1L, null, null, null, null, null);
						// 使用取货码出货
						String strCode = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
						String strPrice = EcControl.getInstance().getShipMessageAmount((String) msg.obj);
						ship(false, msg.arg1, "17", strPrice, strCode,
								VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
					} else {
						onTextSpeak(m_context.getString(R.string.board_tip_invald_take_goods_code));
						TcnBoardIF.getInstance().sendMsgToUI(470, -1, msg.arg1, -1L,
								m_context.getString(R.string.board_tip_invald_take_goods_code), null, null, null, null);
					}
				}
				break;
				case 710: { // 幸运码验证结果
					if (1 == msg.arg2) {
						TcnBoardIF.getInstance().sendMsgToUI(471, 0, msg.arg1, -1L, (String) msg.obj, null, null, null,
								null);
					} else {
						TcnBoardIF.getInstance().sendMsgToUI(471, -1, msg.arg1, -1L,
								m_context.getString(R.string.board_tip_invald_lucky_code), null, null, null, null);
					}
				}
				break;
				case 700: {

					EcControl.getInstance().downloadGoodsImage(EcControl.getInstance().getGoodsImageUrl((String) msg.obj),
							EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj));

					VendDBControl.getInstance().updateDataGoodsInfo(msg.arg1,
							EcControl.getInstance()
									.getLocalGoodsImagePath(EcControl.getInstance().getGoodsImageUrl((String) msg.obj)),
							EcControl.getInstance().getLocalGoodsImagePath(
									EcControl.getInstance().getGoodsImageDetailUrl((String) msg.obj)),
							EcControl.getInstance().getGoodsName((String) msg.obj), "", "",
							EcControl.getInstance().getGoodsType((String) msg.obj),
							EcControl.getInstance().getSaveQrImagePath(EcControl.getInstance().getQrPayUrl((String) msg.obj)),
							true);
					VendDBControl.getInstance().setSlotInfoModifyType(5);
				}
				break;
				case 704: {
					String strShipTradeNo = EcControl.getInstance().getShipMessageTradeNo((String) msg.obj);
					String strShipPrice = EcControl.getInstance().getShipMessageAmount((String) msg.obj);
					ship(false, msg.arg1, "16", strShipPrice, strShipTradeNo,
							VendDBControl.getInstance().getCoilInfo(msg.arg1), null);
				}
				break;
				case 675: { // 支付结果返回
					int nCmd = msg.arg1;
					String strTradeNo = (String) msg.obj;

					if (0 == nCmd) {
						// 支付成功直接出货
						Coil_info item = VendDBControl.getInstance().getCoilInfo(msg.arg2);
						if (item != null && item.getCoil_id() > 0) {
							// Board type 271 ships at the selected liquid price instead of the
							// slot's par price.
							if (TcnShareUseData.getInstance().getYsBoardType() == 271) {
								ship(false, msg.arg2, "5",
										TcnShareUseData.getInstance().getLiquidSelecPrice(), strTradeNo, item, null);
							} else {
								ship(false, msg.arg2, "5", item.getPar_price(), strTradeNo, item, null);
							}
						}
					} else {
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_notify_pay_fail), null, null, null, null);
					}
				}
				break;
				case 668: { // 余额不足
					TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
							m_context.getString(R.string.board_tip_lack_money), null, null, null, null);
				}
				break;
				case 635: { // 关闭订单
					closeTrade(false);
					TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1L, null, null, null,
							null, null);
				}
				break;
				case 715: { // 锁定货道
					int iLockCount = msg.arg2;
					Coil_info selectInfo = VendDBControl.getInstance().getCoilInfo(msg.arg1);
					// The received count is added to the existing lock. For example, 3 already
					// locked plus arg2 = 2 stores 5.
					if (selectInfo.getLockGoodsCount() > 0) {
						// 已有锁定数量时累加
						iLockCount = iLockCount + selectInfo.getLockGoodsCount();
					}
					TcnBoardIF.getInstance().LoggerInfo("ControllVendControl",
							"REMOUT_LOCK_SLOTNO_GOODS iLockCount: " + iLockCount);
					// The success flag sent back follows the database update result.
					if (VendDBControl.getInstance().onUpdateSlotLockCount(false, msg.arg1, msg.arg1, iLockCount)) {
						VendDBControl.getInstance().setSlotInfoModifyType(5);
						EcControl.getInstance().reqLockGoodsFeedBack(true, msg.arg1,
								EcControl.getInstance().getTradeNo((String) msg.obj));
					} else {
						EcControl.getInstance().reqLockGoodsFeedBack(false, msg.arg1,
								EcControl.getInstance().getTradeNo((String) msg.obj));
					}
				}
				break;
				case 634: { // 按键输入
					String strKey = (String) msg.obj;
					if (TcnShareUseData.getInstance().getFeiBiaoVeriosn() == 11) {
						// This returns instead of breaking, so the key is neither handled nor
						// forwarded to the third-party handler after the switch.
						return;
					}
					// Non-digit input is ignored.
					if (TcnUtility.isDigital(strKey)) {
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
								"KEY_TYPE_PRESS_UP keyPressData: " + strKey);
						// 短数字按货道号选货，其余按取货码处理
						if (strKey.length() < 4) {
							// For example, "12" selects slot 12, while "1234" is sent on as a
							// pickup code.
							reqSelectSlotNo(Integer.valueOf(strKey), false);
						} else {
							TcnBoardIF.getInstance().sendMessageTHMQH(strKey);
						}
					}
				}
				break;
				case 708: {
					TcnBoardIF.getInstance().sendMsgToUI(260, -1, -1, -1L, (String) msg.obj, null, null, null, null);
				}
				break;
				case 727: {
					// Only 1, -2 and 2 are passed through. Any other arg1, such as 5, is reported
					// as -1. msg.obj must be an Integer here.
					if (1 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(230, 1, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					} else if (-2 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(230, -2, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					} else if (2 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(230, 2, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					} else {
						TcnBoardIF.getInstance().sendMsgToUI(230, -1, msg.arg2, -1L,
								String.valueOf(((Integer) msg.obj).intValue()), null, null, null, null);
					}
				}
				break;
				case 726: { // 单商品二维码
					EcControl.getInstance().OnReqSingleQRcodeECommerce(msg.arg1,
							VendDBControl.getInstance().getSelectCoilInfo());
				}
				break;
				case 729: { // 多商品二维码
					EcControl.getInstance().OnReqSingleQRcodeCarECommerce(msg.arg1, (List) msg.obj);
				}
				break;
				case 728: {
					// A null message is neither spoken nor shown.
					if ((String) msg.obj != null) {
						// 播报并显示消息
						onTextSpeak((String) msg.obj);
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								(String) msg.obj, null, null, null, null);
					}
				}
				break;
				case 630: {
					TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
							"SCAN_GUN_KEY_GET_DATA obj: " + msg.obj);
					// Only the first matching input source handles the data, tested in this order.
					if ("USB按键".equals(TcnShareUseData.getInstance().getPassiveScanPayComPath())) {
						PayControl.getInstance().receiveData(160, 0, -1, (String) msg.obj);
					} else if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType())) { // usb读卡
						TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
								"USB_READ obj: " + msg.obj);
						TcnBoardIF.getInstance().sendMsgToUI(192, -1, -1, -1L,
								(String) msg.obj, null, null, null, null);
					} else if (TcnConstant.IC_CARD_TYPE[13].equals(TcnShareUseData.getInstance().getICCardType())) {
						String strAccount = (String) msg.obj;
						// Accounts of 4 characters or fewer are dropped silently. This path
						// requires a selected slot.
						if (!TextUtils.isEmpty(strAccount) && strAccount.length() > 4) {
							if (VendDBControl.getInstance().isSelecting()) {
								if (!m_bHasScaned) {
									m_bHasScaned = true;
									Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
									if (sInfo != null && sInfo.getCoil_id() > 0) {
										EcControl.getInstance().reqVerifyByAccount((String) msg.obj, sInfo.getCoil_id(),
												sInfo.getPar_price());
									} else {
										TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
												"VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
									}
								}
							} else {
								onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
								TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
										m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
							}
						}
					} else if (TcnConstant.IC_CARD_TYPE[15].equals(TcnShareUseData.getInstance().getICCardType())) {
						String strAccount = (String) msg.obj;
						// This path needs no selection, and codes of 3 characters or fewer are
						// ignored.
						if (strAccount != null && strAccount.length() > 3) {
							EcControl.getInstance().reqVerifyBySessionCode(strAccount);
						}
					} else if (TcnShareUseData.getInstance().isICCardPayOpen()) {
						if (TcnConstant.IC_CARD_TYPE[3].equals(TcnShareUseData.getInstance().getICCardType())
								|| TcnConstant.IC_CARD_TYPE[10].equals(TcnShareUseData.getInstance().getICCardType())) {
							String strAccount = (String) msg.obj;
							// Only card numbers longer than 5 characters start a consume.
							if (!TextUtils.isEmpty(strAccount) && strAccount.length() > 5) {
								if (VendDBControl.getInstance().isSelecting()) {
									TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
											"刷卡成功，正在消费！", null, null, null, null);
									ICCardController.instance().startConsumWithOutSeriPort((String) msg.obj);
								} else {
									onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
									TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
											m_context.getString(R.string.board_tip_select_goods), null, null, null,
											null);
								}
							}
						}
					}
				}
				break;
				case 661: {
					// arg1 0 is a successful read, 1 a verification failure and -1 a swipe
					// failure. Other values do nothing here.
					if (0 == msg.arg1) {
						if (TcnConstant.IC_CARD_TYPE[9].equals(TcnShareUseData.getInstance().getICCardType())) {
							TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
									"ZLG_READ msg.obj: " + (String) msg.obj);
							if (m_context != null) {
								// Forwards the card number and card type as JSON by broadcast, and
								// skips it when there is no context.
								Intent intent = new Intent("com.ys.vending.send");
								intent.putExtra("CMD_KEY", 9);

								JsonObject mergOrderObj = new JsonObject();
								mergOrderObj.addProperty("cardType", TcnShareUseData.getInstance().getICCardType()); // 卡类型
								mergOrderObj.addProperty("cardID", (String) msg.obj); // 读取到的卡号

								intent.putExtra("MESSAGE_KEY", mergOrderObj.toString());
								m_context.sendBroadcast(intent);
							}
						} else if (TcnConstant.IC_CARD_TYPE[8].equals(TcnShareUseData.getInstance().getICCardType())) {
							if (TcnBoardIF.getInstance().isCdzzf()) {
								if (!m_bHasScaned) { // 避免重复扫描
									// A non-empty cart takes precedence over a single selection.
									// Balance is queried only when neither exists and the tips are
									// not forbidden.
									if (null != m_ShopCarCoilList && m_ShopCarCoilList.size() > 0) { // 购物车
										if (TcnBoardIF.getInstance().isShipping()) {
											String strTip = "正在出货中，请稍候再刷！";
											onTextSpeak(strTip);
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													strTip, null, null, null, null);
										} else {
											// The flag is set only once a consume request actually
											// goes out. A swipe rejected while shipping leaves it
											// false, so the card can be swiped again.
											m_bHasScaned = true; // 请求过后，设置为true
											// 提示消费中...
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													m_context.getString(R.string.consumption_please_wait), null, null,
													null, null);
											// 购物车消费接口
											TcnBoardIF.getInstance().sendMessageCardConsum((String) msg.obj,
													new CopyOnWriteArrayList<Coil_info>(m_ShopCarCoilList));
										}
									} else if (VendDBControl.getInstance().isSelecting()) { // 单选
										if (TcnBoardIF.getInstance().isShipping()) {
											String strTip = "正在出货中，请稍候再刷！";
											onTextSpeak(strTip);
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													strTip, null, null, null, null);
										} else {
											m_bHasScaned = true; // 请求过后，设置为true
											// 提示消费中...
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													m_context.getString(R.string.consumption_please_wait), null, null,
													null, null);
											List<Coil_info> coilSelectList = new ArrayList<>();
											coilSelectList.add(VendDBControl.getInstance().getSelectCoilInfo());

											// 购物车消费接口
											TcnBoardIF.getInstance().sendMessageCardConsum((String) msg.obj,
													new CopyOnWriteArrayList<Coil_info>(coilSelectList));
										}
									} else if (!TcnShareUseData.getInstance().isForbidCardBalanceTips()) {
										// 刷卡查询余额
										TcnBoardIF.getInstance().sendMessageQueryCardBalance((String) msg.obj);
									}
								}
							} else if (!VendDBControl.getInstance().isSelecting()) { // 还没选货
								// Before any selection, a swipe only queries the balance. If a
								// consume request is already pending, the user is told so instead.
								if (!m_bHasScaned) { // 避免重复扫描
									if (!TcnShareUseData.getInstance().isForbidCardBalanceTips()) {
										// 发送读取到的卡号，给主板，去查询余额
										TcnBoardIF.getInstance().sendMessageQueryCardBalance((String) msg.obj);
									}
								} else {
									String strTip = m_context.getString(R.string.board_card_has_req_consum);
									onTextSpeak(strTip);
									TcnBoardIF.getInstance().sendMsgToUI(462, -1, -1, -1L,
											strTip, null, null, null, null);
								}
							} else { // 已选货
								// Here the flag is set before the shipping check. A swipe turned
								// away because shipping is in progress still blocks later swipes,
								// unlike the cart and single-select branches above.
								if (!m_bHasScaned) { // 避免重复扫描
									m_bHasScaned = true;
									Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
									if (sInfo != null && sInfo.getCoil_id() > 0) {
										if (TcnBoardIF.getInstance().isShipping()) {
											String strTip = "正在出货中，请稍候再刷！";
											onTextSpeak(strTip);
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													strTip, null, null, null, null);
										} else {
											// 提示消费中...
											TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
													m_context.getString(R.string.consumption_please_wait), null, null,
													null, null);
											// 已选货，扫描后直接发送消费申请
											TcnBoardIF.getInstance().sendMessageCardConsum(sInfo.getCoil_id(),
													sInfo.getPar_price(), (String) msg.obj);
										}
									} else {
										TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
												"CMD_READ_CARD_ID sInfo: " + sInfo);
									}
								} else {
									String strTip = m_context.getString(R.string.board_card_has_req_consum);
									onTextSpeak(strTip);
									TcnBoardIF.getInstance().sendMsgToUI(462, -1, -1, -1L,
											strTip, null, null, null, null);
								}
							}
						}
						else if (TcnShareUseData.getInstance().isICCardPayOpen()) {
							// 判断当前是否有选货，无选货，直接提示现选货。
							if (VendDBControl.getInstance().isSelecting()) {
								if (!m_bHasScaned) {
									// The flag is set even when the card type is not
									// IC_CARD_TYPE[5]. No consume starts, and later swipes are
									// ignored in this branch.
									m_bHasScaned = true;
									if (TcnConstant.IC_CARD_TYPE[5]
											.equals(TcnShareUseData.getInstance().getICCardType())) {
										ICCardController.instance().startConsumWithOutSeriPort((String) msg.obj);
									}
								}
							} else {
								onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
								TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
										m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
							}
						}
						else if (TcnShareUseData.getInstance().isECommerceOpen()) {
							// With e-commerce open, only IC_CARD_TYPE[6] is handled. Other types
							// get just the read notification below.
							if (TcnConstant.IC_CARD_TYPE[6].equals(TcnShareUseData.getInstance().getICCardType())) {
								// 判断当前是否有选货，无选货，直接提示现选货。
								if (VendDBControl.getInstance().isSelecting()) {
									if (!m_bHasScaned) {
										m_bHasScaned = true;
										Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
										if (sInfo != null && sInfo.getCoil_id() > 0) {
											// 已选货，扫描后直接发送消费申请
											EcControl.getInstance().reqVerifyByAccount((String) msg.obj, sInfo.getCoil_id(),
													sInfo.getPar_price());
										} else {
											TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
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

						// 读卡通知
						TcnBoardIF.getInstance().sendMsgToUI(467, 0, -1, -1L, (String) msg.obj, null,
								null, null, null);
					} else if (1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_verifi_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_verifi_failed), null, null, null, null);
					} else if (-1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_swipe_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_swipe_failed), null, null, null, null);
					}
				}
				break;
				case 678: {
					// The arg1 codes match those in case 661. On success the payload goes to the
					// UI unchanged.
					if (0 == msg.arg1) {
						TcnBoardIF.getInstance().sendMsgToUI(463, -1, -1, -1L,
								(String) msg.obj, null, null, null, null);
					} else if (1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_verifi_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_verifi_failed), null, null, null, null);
					} else if (-1 == msg.arg1) {
						onTextSpeak(m_context.getString(R.string.board_tip_card_swipe_failed));
						TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
								m_context.getString(R.string.board_tip_card_swipe_failed), null, null, null, null);
					}
				}
				break;
				case 712: {
					// 扫码账号验证
					String strAccount = (String) msg.obj;
					// Any non-empty account is accepted here. There is no minimum length beyond
					// that.
					if (strAccount != null && strAccount.length() > 0) {
						if (VendDBControl.getInstance().isSelecting()) { // 已选货
							if (!m_bHasScaned) { // 避免重复扫描
								m_bHasScaned = true;
								Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();
								if (sInfo != null && sInfo.getCoil_id() > 0) {
									// 已选货，扫描后直接发送消费申请
									EcControl.getInstance().reqVerifyByAccount((String) msg.obj, sInfo.getCoil_id(),
											sInfo.getPar_price());
								} else {
									TcnBoardIF.getInstance().LoggerDebug("ControllVendControl",
											"VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
								}
							}
						} else {
							onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
							TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L,
									m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
						}
					}
				}
				break;
				default:
					break;
			}

			// 发送到测试界面or主板
			TcnBoardIF.getInstance().handleThirdPartyMessage(msg);
		}
	}

}
