package com.tallanor.vending.shopping.fy.caropen;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.tallanor.cpt_controller.ProviderControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.WMCarRequest;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.adapter.SlotOutBean;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.DialogResultWm;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.ys.threads.ThreadPools;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Shop screen that lists slots page by page and sells through a cart. All vending events reach it
 * through VendListener, which maps each event ID to a UI action. A cart order ships as a batch
 * whose results are counted in the fields below.
 */
public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm implements SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {
	/**
	 * Buffer reused for the ASE refresh. It is cleared and refilled from the alive coil list each
	 * time, so the adapter never sees stale entries.
	 */
	List<Coil_info> refreshData = new ArrayList<Coil_info>();
	private ShopFenYeSlotAdapter shopAdapter;
	private DialogResultCarWm mDialogResultCarWm;
	private ShippingCarDialog mShippingCarDialog;
	public ShippingBigCarDialog shippingBigCarDialog;
	private Timer timer;
	/**
	 * A batch counts as finished when failAndSuccess reaches totalNum, or when totalNum is 0. Both
	 * shipping handlers test this before closing dialogs and settling.
	 */
	private int totalNum = 0;
	private int failAndSuccess = 0;
	private int successTotal = 0;
	/**
	 * Slots reported as shipped or failed in the current batch, in arrival order. The result
	 * dialog and the receipt are built from these lists.
	 */
	private List<Integer> successList = new ArrayList<>();
	private List<FailStatus> failList = new ArrayList<>();
	/**
	 * When true, the next card payment ships only mGoodsCarBean instead of the whole cart. The
	 * payment event resets it after use.
	 */
	private Boolean isOnlyOne = false;
	private GoodsCarBean mGoodsCarBean = null;
	private boolean forceRefresh;// 为 true 时强制刷新数据
	private boolean isAddToCar;
	/**
	 * Set when a card payment starts the batch. Settlement at the end of the batch only runs while
	 * it is true, and it is cleared whether or not settlement ran.
	 */
	private boolean isNayaxPay = false;
	private boolean isEnterCarPay = false;
	public Handler handler;
	/**
	 * Slot of the item now shipping. The lifter status handler reads it later to look up heat
	 * time.
	 */
	private int curSlotId;

	/**
	 * Maps controller event IDs to UI actions. IDs with no case here go to addLister.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID)
			{
				// These IDs are acknowledged with no action.
				case 9:
				case 98:
				case 99:
					break;
				case 10:
					TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, Toast.LENGTH_LONG);
					break;
				case 36:
					initTextAd();
					break;
				case 37:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
					if (cEventInfo.m_lParam1 == 1) {
						showMediaAd();
					} else {
						hideMediaAd();
					}
					break;
				case 94:
					dismissAllDialog();
					break;
				case 95:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
					break;

				/** 货道数 */
				case 1:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "VendListener QUERY_ALIVE_COIL 货道数" + "cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData + "  totalNum : " + totalNum + "  failAndSuccess : " + failAndSuccess + " forceRefresh:"+forceRefresh);
					// Slot count from QUERY_ALIVE_COIL. The list is rebuilt only when no batch is
					// in progress or a refresh was forced. isRefresh keeps refreshDataUI from
					// running again while one refresh is pending.
					m_listData_count = cEventInfo.m_lParam1;
					if (totalNum == failAndSuccess || totalNum == 0 || forceRefresh) {
						if (!isRefresh) {
							isRefresh = true;
							refreshDataUI();
						}
						// Cleared only inside the guarded branch, so a forced refresh stays
						// pending until a count event arrives that can run it.
						forceRefresh = false;
					}
					if (sellDateController != null) {
						// Runs on the io pool so that reading all alive coils does not block the
						// event thread.
						ThreadPools.io(() -> {
							sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
						});
					}
					// In ASE mode the adapter is refilled on every count event, even while a batch
					// is shipping.
					if (TcnShareUseData.getInstance().isASE()) {
						refreshData.clear();
						refreshData.addAll(TcnVendIF.getInstance().getAliveCoil());
						shopAdapter.refreshData(refreshData);
					}
					break;

				case 14:
				case 312:
				case 49:
				case 78:
				case 79:
				case 80:
					setBalance();
					break;

				/** 出货中 */
				case 15: {
					// Shipping started for slot m_lParam1. Flags are set first so that later count
					// events do not rebuild the list mid-batch, and the cart and pay dialogs are
					// closed before the shipping dialog opens.
					isRefresh = true;
					isShipping = true;
					isAddToCar = false;
					isEnterCarPay = false;
					if (ysRecyclerView != null) {
						// Stops automatic page turns while goods are moving. The success and
						// failure handlers turn them back on.
						ysRecyclerView.isNeedAutoTurnPage = false;
						ysRecyclerView.lastTime = System.currentTimeMillis();
					}
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--出货中--" + cEventInfo.toString());
					curSlotId = cEventInfo.m_lParam1;
					hideMediaAd();
					OnHandShipping(cEventInfo.m_lParam1);
					cleanCars();
					Coil_info curWareInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
					if (m_DialogPay != null) {
						m_DialogPay.dismiss();
					}

					if (singleGoodPayDialog != null) {
						singleGoodPayDialog.dismiss();
						singleGoodPayDialog = null;
					}

					showShippingDialog(curWareInfo);
					// Only one shipping timeout runs at a time. Any earlier timer is cancelled
					// before MyTimerTask is scheduled again.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					long outTime;
					// Board type 3076 waits 5 * 60 * 1000 = 300000 ms. All other boards wait 90 *
					// 1000 = 90000 ms.
					if (TcnShareUseData.getInstance().getYsBoardType() == 3076) {
						outTime = 5 * 60 * 1000;
					} else {
						outTime = 90* 1000;
					}
					timer.schedule(new MyTimerTask(), outTime);
					break;
				}

				/** 出货成功 */
				case 16:
					isShipping = false;
					isRefresh = true;
					// Every result adds to failAndSuccess, but only successes add to successTotal.
					// That keeps failAndSuccess comparable with totalNum.
					failAndSuccess++;
					successTotal++;
					/***
					 * 记录出货成功槽位
					 */
					successList.add(cEventInfo.m_lParam1);

					if (ysRecyclerView != null) {
						ysRecyclerView.isNeedAutoTurnPage = true;
						ysRecyclerView.lastTime = System.currentTimeMillis();
					}
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--出货成功--" + totalNum + " failAndSuccess " + failAndSuccess);

					// Drops any pending what=2 message so that only this result is delivered, 1500
					// ms later. obj is true for success.
					if (handler != null) {
						handler.removeMessages(2);
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = cEventInfo.m_lParam1;
						msg.arg2 = cEventInfo.m_lParam2;
						msg.obj = true;
						handler.sendMessageDelayed(msg, 1500);
					}
					// The cart holds one SlotOutBean per unit. The loop adds the price of the
					// first bean for this slot only, so each success adds one unit price.
					// getPircer must give a string BigDecimal can parse, or the constructor throws
					// NumberFormatException.
					if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))//支持纳亚刷卡同时
					{
						for (SlotOutBean carBean : slotOutBeans) {
							if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
								if (success == null) {
									success = new BigDecimal(carBean.getPircer());
								} else {
									success = success.add(new BigDecimal(carBean.getPircer()));
								}
								TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType","",""," 出货成功  success : " + success.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
								break;
							}
						}
					}
					// Reports each item result to WMCarRequest before checking whether the batch
					// is complete.
					WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
					if (totalNum == failAndSuccess || totalNum == 0) {

						/** 关闭出货弹出框 显示出货成功失败提示框 */
						if (ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							// If the activity is finishing, the handler leaves here. Dialogs,
							// settlement and the YsPay call below are then skipped for this event.
							return;
						}
						if (mShippingCarDialog != null) {
							mShippingCarDialog.dismiss();
							TcnLog.getInstance().LoggerDebug("tkane", "ShopStandFenYeWmCarSlotUIType", "showShippingDialog", "dismiss");
							mShippingCarDialog = null;
						}
						if (shippingBigCarDialog != null){
							shippingBigCarDialog.dismiss();
							shippingBigCarDialog = null;
						}
						if (mDialogResultCarWm != null) {
							TcnLog.getInstance().LoggerDebug("tkane", "ShopStandFenYeWmCarSlotUIType", "COMMAND_SHIPMENT_SUCCESS", "dismiss");
							mDialogResultCarWm.dismiss();
							mDialogResultCarWm = null;
						}
						if (timer != null) {
							timer.cancel();
						}

						// With receipts enabled and at least one success, the receipt dialog gets
						// coil info for shipped slots first, then failed ones. With no success,
						// the plain result dialog is shown and the receipt is cleared with 0.
						if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false)) {
							List<Coil_info> coilInfos = new ArrayList<>();
							for (int i = 0; i < successList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
							}
							for (int i = 0; i < failList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
							}
							if (successList.size() <= 0) {
								mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
								mDialogResultCarWm.show();
								ProviderControl.getInstance().printReceiptClear(0);
							} else {
								showPrintReceiptDialog(coilInfos, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
							}
						} else {
							mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
							mDialogResultCarWm.show();
							ProviderControl.getInstance().printReceiptClear(0);
						}
						if (isNayaxPay){
							if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
								if (success != null) {
									if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
										// Settles only orders tagged "NAYAKE". The amount is
										// success times 100, truncated by intValue. Example: two
										// units of a 2.50 slot give success 5.00, and 500 is
										// passed.
										BigDecimal decimal = success.multiply(new BigDecimal(100));
										NaYaCardControl.getInstance().Settlement(decimal.intValue(), 0, 1, 0);
									}
								}
								// Reset here so that the next card batch starts its total from
								// null.
								success = null;
							}
						}
						isNayaxPay = false;
					}
					// Runs for every item result, not only at the end of the batch.
					if (TcnShareUseData.getInstance().getYsPayInfo()){
						YsPayUtils.getInstall().refundPay(true,cEventInfo.GetlParam1());
					}
					break;

				/** 出货失败 */
				case 17:
					// Failure path. The counting, the delayed what=2 message (obj false) and the
					// end-of-batch steps mirror the success path above.
					failAndSuccess++;
					isShipping = false;
					isRefresh = true;
					if (ysRecyclerView != null) {
						ysRecyclerView.isNeedAutoTurnPage = true;
						ysRecyclerView.lastTime = System.currentTimeMillis();
					}
					if (handler != null) {
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = cEventInfo.m_lParam1;
						msg.arg2 = cEventInfo.m_lParam2;
						msg.obj = false;
						handler.sendMessageDelayed(msg, 1500);
					}
					// Keeps the error code from m_lParam2 with the slot so the result dialog can
					// show why each item failed.
					FailStatus failStatus = new FailStatus();
					failStatus.setError(cEventInfo.m_lParam2);
					failStatus.setSlot(cEventInfo.m_lParam1);
					failList.add(failStatus);
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--出货失败--" + totalNum + " failAndSuccess " + failAndSuccess + "        " + cEventInfo.toString());

					if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))//支持纳亚刷卡同时
					{
						for (SlotOutBean carBean : slotOutBeans) {
							if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
								if (fail == null) {
									fail = new BigDecimal(carBean.getPircer());
								} else {
									fail = fail.add(new BigDecimal(carBean.getPircer()));
								}
								TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType","",""," 出货失败  fail : " + fail.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
								break;
							}
						}
					}
					WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
					if (totalNum == failAndSuccess || totalNum == 0) {
						/** 关闭出货弹出框 显示出货成功失败提示框 */
						if (mShippingCarDialog != null) {
							mShippingCarDialog.dismiss();
							TcnLog.getInstance().LoggerDebug("tkane", "ShopStandFenYeWmCarSlotUIType", "showShippingDialog", "dismiss");
							mShippingCarDialog = null;
						}
						if (shippingBigCarDialog != null) {
							shippingBigCarDialog.dismiss();
							shippingBigCarDialog = null;
						}
						if (mDialogResultCarWm != null) {
							TcnLog.getInstance().LoggerDebug("pvance", "ShopStandFenYeWmCarSlotUIType", "出货失败", "dismiss()");
							mDialogResultCarWm.dismiss();
							mDialogResultCarWm = null;
						}

						if (timer != null) {
							timer.cancel();
						}
						if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false)) {
							List<Coil_info> coilInfos = new ArrayList<>();
							for (int i = 0; i < successList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
							}
							for (int i = 0; i < failList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
							}
							if (successList.size() <= 0) {
								mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
								mDialogResultCarWm.show();
								ProviderControl.getInstance().printReceiptClear(0);
							} else {
								showPrintReceiptDialog(coilInfos, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
							}
						} else {
							mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
							mDialogResultCarWm.show();
							ProviderControl.getInstance().printReceiptClear(0);
						}

						if (isNayaxPay){
							if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
								if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
									BigDecimal decimal = fail.multiply(new BigDecimal(100));
									// If the integer part of the failed total equals that of
									// totalPrice, the whole totalPrice is settled with second
									// argument 1, marked as a refund. Otherwise totalPrice less
									// fail times 100 is settled with second argument 0.
									if (fail.intValue() == totalPrice.intValue()) {
										NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);//退款
										fail = null;
										failure = null;
									} else {
										NaYaCardControl.getInstance().Settlement(totalPrice.subtract(decimal).intValue(), 0, 1, 0);
										fail = null;
										failure = null;
									}
								}
							}
						}
						isNayaxPay = false;
					}
					if (TcnShareUseData.getInstance().getYsPayInfo()){
						YsPayUtils.getInstall().refundPay(false,cEventInfo.GetlParam1());
					}
					break;

				case 18:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
					break;
				case 19: {
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--选货成功：货道号--:" + cEventInfo.m_lParam1);
					Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
					selectGoods(coil_info);
					break;
				}
				case 20:
					dismissAllDialog();
					iv_machine_error.setVisibility(View.VISIBLE);
					showErrorDialog(1, 5, m_MainActivity);
					break;
				case 21:
					// A positive m_lParam1 names the sold-out slot. The configured sold-out text
					// is used when one is set, else baseTypeHint16.
					if (cEventInfo.m_lParam1 > 0) {
						String s = TcnShareUseData.getInstance().getSoldOutText();
						String soldOutTest;
						if (TextUtils.isEmpty(s)) {
							soldOutTest = baseTypeHint16;
						} else {
							soldOutTest = s;
						}
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + soldOutTest);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint16);
					}
					dismissAllDialog();
					break;
				case 22:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
					break;
				case 23:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37);
					break;

				case 24:
				case 25:
				case 27:
				case 29:
				case 30:
				case 31:
				case 39:
				case 109:
				case 110:
				case 120:
				case 130:
				case 318:
				case 319:
				case 320:
				case 462:
				case 465:
				case 701:
				case 705:
				case 707:
				case 800:
				case 801:
				case 1340:
					break;

				case 32:
					if (cEventInfo.m_lParam4 != null) {
						cEventInfo.m_lParam4.length();
					}
					break;

				case 40:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "SERIAL_PORT_CONFIG_ERROR");
					DisplayError(baseTypeHint19);
					break;
				case 41:
					DisplayError(baseTypeHint20);
					break;
				case 42:
					DisplayError(baseTypeHint21);
					break;

				case 47:
					dismissAllDialog();
					break;
				case 48:
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						// On a user main board, a version above 22 with a data type other than
						// DATA_TYPE[0] leaves without returning to the main menu.
						if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
							return;
						}
						 backMainMenu();
					} else {
						if (UICommon.getInstance().isScreenAdvertShowing()) {
							hideMediaAd();
						}
						backMainMenu();
						keyClickBack();
					}
					break;

				case 51:
					dismissAllDialog();
					iv_machine_error.setVisibility(View.VISIBLE);
					showErrorDialog(1, 5, m_MainActivity);
					if (handler != null) {
						handler.removeMessages(2);
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = cEventInfo.m_lParam1;
						msg.arg2 = cEventInfo.m_lParam2;
						msg.obj = false;
						handler.sendMessageDelayed(msg, 1500);
					}
					break;

				case 66:
					setPlayVideo();
					break;

				case 71:
					setPlayImage();
					break;
				case 72:
					setPlayVideo();
					break;
				case 73:
					setBackgroundBitmap();
					break;

				case 75:
					if (m_DialogHelp != null) {
						m_DialogHelp.refsh();
					}
					break;

				case 77:
					if (m_main_time != null) {
						m_main_time.setText(cEventInfo.m_lParam4);
					}
					break;
				case 81:
					initTitleBar();
					break;

				case 90:
					backMainMenu();
					break;
				case 107:
					replenishWithOnekey(cEventInfo.m_lParam1);
					break;
				case 150:
					setPlayStandbyImage();
					break;
				case 151:
					setPlayStandbyVideo();
					break;

				case 158:
					// Slot numbers below 1000 use the baseTypeHint9 prefix. Larger ones use
					// baseTypeHint1.
					if (cEventInfo.m_lParam1 < 1000) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
					}
					break;

				case 159:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
					break;

				case 170:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(baseTypeHint23, baseTypeHint24);
					break;
				case 171:
					if (m_upProgress == null) {
						return;
					}
					// The final status text is shown and then dismissed at once. An m_lParam1 of 1
					// selects the first text.
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(baseTypeHint23, baseTypeHint25);
					} else {
						m_upProgress.show(baseTypeHint23, baseTypeHint26);
					}
					m_upProgress.dismiss();
					break;
				case 172:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(baseTypeHint27, baseTypeHint28);
					break;
				case 173:
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(baseTypeHint27, baseTypeHint29);
						} else {
							m_upProgress.show(baseTypeHint27, baseTypeHint30);
						}
						m_upProgress.dismiss();
					}
					break;
				case 174:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(baseTypeHint31, baseTypeHint32);
					break;
				case 175:
					if (m_upProgress == null) {
						return;
					}
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(baseTypeHint31, baseTypeHint32);
					} else {
						m_upProgress.show(baseTypeHint31, baseTypeHint33);
					}
					break;
				case 176:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
					break;
				case 177:
					if (m_upProgress == null) {
						return;
					}
					m_upProgress.show(baseTypeHint34, baseTypeHint36);
					break;
				case 178:
					if (m_upProgress != null) {
						m_upProgress.dismiss();
					}
					break;

				case 190:
					// Case 190 carries a sub-code in m_lParam1. Any sub-code not listed shows
					// m_lParam4 as the toast text.
					if (cEventInfo.m_lParam1 == 1234) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint74, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 1990) {
						setBalance();
						if (!isChooseLanguage) {
							if (shopAdapter != null) {
								shopAdapter.refreshData(goodsNameHashMap);
							}
						}

					} else if (cEventInfo.m_lParam1 == 1998) {
						// For sub-code 1998, m_lParam3 of 2 closes the age and pay dialogs and 3
						// does nothing. Any other value opens the age dialog for slot m_lParam2.
						if (cEventInfo.m_lParam3 == 2) {
							if (mWmAgeProvingDialog != null) {
								mWmAgeProvingDialog.dismiss();
								mWmAgeProvingDialog = null;
							}
							if (m_DialogPay != null) {
								m_DialogPay.dismiss();
								m_DialogPay = null;
							}
						} else if (cEventInfo.m_lParam3 == 3) {

						} else
							getAgeDialogShowCar(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
					} else if (cEventInfo.m_lParam1 == 7777)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
					}  else if (cEventInfo.m_lParam1 == 1999)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9999)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9998)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9997)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9996)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, Toast.LENGTH_SHORT).show();
						if (m_DialogPay != null) {
							m_DialogPay.dismiss();
						}
						if (singleGoodPayDialog != null) {
							singleGoodPayDialog.dismiss();
						}
					} else if (cEventInfo.m_lParam1 == 9995)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9994)
					{
						TcnVendIF.getInstance().clearSlotInfo();
					} else if (cEventInfo.m_lParam1 == 1994) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, Toast.LENGTH_SHORT).show();
					} else {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_SHORT).show();
					}
					break;
				case 191:
					if (title_bar_temperature != null) {
						title_bar_temperature.setText(cEventInfo.m_lParam4);
					}
					break;
				case 251:
					m_MainActivity.finish();
					break;
				case 257:
					if (m_OutDialog == null)
						m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
					m_OutDialog.setText(baseTypeHint40);
					m_OutDialog.setShowTime(20);
					m_OutDialog.show();
					break;
				case 258:
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
						m_OutDialog = null;
					}
					break;
				case 260:
					initTextAd();
					break;
				case 265:
					if (m_DialogSetDeviceInfo != null) {
						m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
					}
					break;
				case 270:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 280:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 310:
					if (!TcnShareUseData.getInstance().getTemporaryBill()) {
						if (isUnit) {
							TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
						} else {
							TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
						}
						showAnimate();
					}
					break;
				case 311:
					if (isUnit) {
						TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
					}
					// The animation plays only for a non-empty amount above zero. m_lParam4 must
					// be a decimal string when non-empty.
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
						showAnimate();
					}
					break;
				case 313:
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
					} else if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
						} else {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
						}
					}
					break;
				case 314:
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
					} else if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
						} else {
							TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37, TcnVendIF.getInstance().getToastTestSize());
						}
					}
					break;
				case 324:
					setCanGiveBalance();
					break;
				case 326:
					// A positive amount is shown with the unit before or after it, as isUnit says.
					// Zero or less closes the tips dialog and refreshes the balance, unless
					// moneyIncome is set, in which case the flag is consumed instead.
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
						if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
							if (isUnit) {
								TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
							} else {
								TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
							}
							showAnimate();
						} else {
							closeTipsDialog();
							if (!moneyIncome) {
								setBalance();
							} else {
								moneyIncome = false;
							}
						}
					}
					break;
				case 330: {
					int falw = cEventInfo.m_lParam1;
					break;
				}
				case 337:
					if (cEventInfo.m_lParam1 == 1996) {
						showFlowError();
						showErrorDialog(0, 10, m_MainActivity);
					} else if (cEventInfo.m_lParam2 == 0) {
						if (cEventInfo.m_lParam3 == 2) {
							if (m_DialogResultWm2 != null) {
								m_DialogResultWm2.dismiss();
							}
							m_DialogResultWm2 = new DialogResultWm(m_MainActivity, 2, null);
							m_DialogResultWm2.show();
							TcnUtilityUI.getToast(m_MainActivity, baseTypeHint46);
						} else {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
						}
					} else if (cEventInfo.m_lParam2 == 25712) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint70);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
					}
					break;
				case 380:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "CMD_QUERY_STATUS_LIFTER event=" + cEventInfo);
					// On board type 2060, CMD_QUERY_STATUS_LIFTER also passes to the result dialog
					// whether m_lParam1 equals 1.
					if (ysBoardType == 2060) {
						if (mDialogResultCarWm != null) {
							mDialogResultCarWm.getShipState(cEventInfo.m_lParam1 == 1);
						}
					}
					// m_lParam1 selects the lifter state. 1 closes the result dialogs, 8 opens the
					// countdown dialog using m_lParam3, 7 and 9 update it, and 4 shows heat time.
					// Any other value is checked for an error code in m_lParam2.
					if (cEventInfo.m_lParam1 == 3) {
						TcnUtilityUI.getToast(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, baseTypeHint70);
					} else if (cEventInfo.m_lParam1 == 1) {
						if (TcnShareUseData.getInstance().getYsBoardType() == 2060 && mDialogResultCarWm != null && mDialogResultCarWm.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							mDialogResultCarWm.dismiss();
							mDialogResultCarWm = null;
						}
						if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							m_DialogResultWm2.dismiss();
							m_DialogResultWm2 = null;
						}
						if (m_DialogResultWm != null && m_DialogResultWm.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							m_DialogResultWm.is10CSlot();
						}
					} else if (cEventInfo.m_lParam1 == 8) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, "", cEventInfo.m_lParam4);
						}
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.setSyTime((int) (cEventInfo.m_lParam3), baseTypeHint38);
						m_OutDialog.show();
						showMediaAd();
					} else if (cEventInfo.m_lParam1 == 7) {
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(baseTypeHint39);
							m_OutDialog.show();
						}
					} else if (cEventInfo.m_lParam1 == 9) {
						if (m_OutDialog != null) {
							m_OutDialog.setSyTime(0, "");
							m_OutDialog.setText(cEventInfo.m_lParam4);
							m_OutDialog.show();
						}
					} else if (cEventInfo.m_lParam1 == 4) {
						if (TcnShareUseData.getInstance().getYsBoardType() == 3076
								&& (mShippingCarDialog != null) && (mShippingCarDialog.isShowing())) {
							Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(curSlotId);
							// An unset choice reads -1, which passes the check below just as a
							// positive choice does. Only an explicit 0 suppresses the heat time
							// display.
							int choiceHeat = TcnShareUseData.getInstance().getOtherDataInt("CUSTOMER_SELECT_HEAT" + coilInfo.getCoil_id(), -1);
							TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "CUSTOMER_SELECT_HEAT " + coilInfo.getCoil_id() + " choiceHeat=" + choiceHeat);
							if ((choiceHeat != 0) && (coilInfo.getHeatTime() > 0)) {
								mShippingCarDialog.showHeatTime(coilInfo.getHeatTime());
							}
						}
					} else {
						// Codes 80, 4 and 0 are ignored. Codes not handled above raise the machine
						// error dialog.
						if (cEventInfo.m_lParam2 == 82) {
							TcnUtilityUI.getToast(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, baseTypeHint73, TcnVendIF.getInstance().getToastTestSize());
						} else if (cEventInfo.m_lParam2 == 7) {
							TcnUtilityUI.getToast(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, baseTypeHint72, TcnVendIF.getInstance().getToastTestSize());
						} else if (cEventInfo.m_lParam2 == 80 || cEventInfo.m_lParam2 == 4 || cEventInfo.m_lParam2 == 0) {
						} else {
							iv_machine_error.setVisibility(View.VISIBLE);
							showErrorDialog(1, 5, m_MainActivity);
						}
					}
					break;
				case 400:
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText("");
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				case 401:
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText(shipment_fail_hint);
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				case 433:
					// -1 swaps the loading dialog for a 10-unit out dialog numbered by m_lParam2.
					// Any other value swaps the out dialog for a 2-unit loading dialog.
					if (cEventInfo.m_lParam1 == -1) {
						if (m_LoadingDialog != null) {
							m_LoadingDialog.cancel();
						}
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
						} else {
							m_OutDialog.setText(cEventInfo.m_lParam4);
						}
						m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
						m_OutDialog.setShowTime(10);
						m_OutDialog.show();
					} else {
						if (m_OutDialog != null) {
							m_OutDialog.cancel();
						}
						if (m_LoadingDialog == null) {
							m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
						} else {
							m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
							m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
						}
						m_LoadingDialog.setShowTime(2);
						m_LoadingDialog.show();
					}
					break;
				case 450:
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 451:
					if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
					}
					/** 关闭出货弹出框 显示出货成功失败提示框 */
					dismissAllDialog();
					if (handler != null) {
						iv_machine_error.setVisibility(View.VISIBLE);
						showErrorDialog(1, 5, m_MainActivity);
					}
					break;
				case 461:
					TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, Toast.LENGTH_LONG);
					break;
				case 464:
					backMainMenu();
					break;
				case 470: {
					int status = cEventInfo.m_lParam1;
					break;
				}
				case 600:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 702: {
					int param2 = cEventInfo.m_lParam2;
					break;
				}
				case 704:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "---CMD_QRCODE_SHOPCAR--- ");
					try {
						TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
					} catch (Exception e) {
						TcnVendIF.getInstance().LoggerError("ShopStandFenYeWmCarSlotUIType", "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
					}
					break;
				case 706:
					switchText(cEventInfo.m_lParam1);
					initTextAd();
					break;
				case 708:
					if (m_DialogPay != null) {
						m_DialogPay.setBitmapPay();
					}
					break;
				case 709:
					setBitmapGouwu();
					break;
				case 725:
				case 736:
					if (m_DialogVerify != null) {
						m_DialogVerify.clearAll();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.clearAll();
					}
					break;
				case 726:
				case 735:
					if (m_DialogVerify != null) {
						m_DialogVerify.input(cEventInfo.m_lParam4);
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.input(cEventInfo.m_lParam4);
					}
					break;
				case 727:
					if (m_DialogVerify != null) {
						m_DialogVerify.cancel();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.cancel();
					}
					break;
				case 728:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "---KEY_TYPE_ENTER---");
					if (m_DialogVerify != null) {
						m_DialogVerify.enterSure();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.enterSure();
					}
					break;
				case 729:
					m_MainActivity.finish();
					break;
				case 737:
					if (m_DialogVerify != null) {
						m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					break;
				case 1001:
					// Only m_lParam1 == 1 gets past this check. It is skipped entirely while
					// isAliOpanFace is set.
					if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 != 1) {
						break;
					}
					if (isAliOpanFace) {
						break;
					}
					if (mDialogResultCarWm != null && mDialogResultCarWm.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
						TcnLog.getInstance().LoggerDebug("pvance", "ShopStandFenYeWmCarSlotUIType", "CMD_QUERY_STATUS_GOODS_TAKE", "dismiss()");
						mDialogResultCarWm.dismiss();
						mDialogResultCarWm = null;
					}
					if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
						m_DialogResultWm2.dismiss();
						m_DialogResultWm2 = null;
					}
					break;
				case 1402:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
							hideMediaAd();
						}
					}
					break;
				case 1403:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						// m_lParam4 must be non-null here. addLister still runs whether or not the
						// ad is hidden.
						if (cEventInfo.m_lParam4.equals("1")) {
							hideMediaAd();
						}
					}
					addLister(cEventInfo);
					break;

				case 5000:
					// A card swipe starts shipping if a pay dialog is showing, or if cart card pay
					// is off. Otherwise the delayed message 111 is sent, which the log marks as
					// the path where no order is selected.
					if ((m_DialogPay != null && m_DialogPay.isShowing())
							|| (singleGoodPayDialog != null && singleGoodPayDialog.isShowing())
							|| !TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
						isNayaxPay = true;
						// Per-payment totals and the settlement flag are reset so the results of
						// this batch are not added to an earlier one.
						success = null;
						failure = null;
						fail = null;
						isSettlement = false;
						List<GoodsCarBean> goodsCarBeans = new ArrayList<>();
						goodsCarBeans.clear();
						// A single-item purchase is shipped once and then the flag is cleared.
						// Otherwise the whole cart list is used.
						if (isOnlyOne) {
							if (mGoodsCarBean != null)
								goodsCarBeans.add(mGoodsCarBean);
							isOnlyOne = false;
						} else {
							goodsCarBeans = CommualCarData.getInstall().getListShop();
						}
						// Expands the cart into one SlotOutBean per unit. Example: slot 12 with
						// num 3 at 2.50 gives three beans of slot 12 at 2.50 each.
						slotOutBeans.clear();
						for (int i = 0; i < goodsCarBeans.size(); i++) {
							if (goodsCarBeans.get(i).getNum() > 1){
								for (int y = 0;y < goodsCarBeans.get(i).getNum();y++){
									slotOutBeans.add(new SlotOutBean(goodsCarBeans.get(i).getSno(), goodsCarBeans.get(i).getSignPrice()));
								}
							} else {
								slotOutBeans.add(new SlotOutBean(goodsCarBeans.get(i).getSno(), goodsCarBeans.get(i).getSignPrice()));
							}
						}

						List<ShipSlotInfo> listData = new ArrayList<>();
						listData.clear();
						for (int i = 0; i < goodsCarBeans.size(); i++) {
							Coil_info coil_info = goodsCarBeans.get(i).getCoil_info();
							// The "NAYAKE" tag is what the settlement checks in the success and
							// failure handlers compare against.
							ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(coil_info.getCoil_id()), i, "NAYAKE");
							// The trade number combines time, coil id and cart index i, so lines
							// within one order get different numbers.
							shipSlotInfo.setTradeNo(System.currentTimeMillis() + coil_info.getCoil_id() + String.valueOf(i));
							shipSlotInfo.setAmount(coil_info.getFinalPrice());
							listData.add(shipSlotInfo);
						}
						// Shop model 2 sends the list straight to the controller. Other models go
						// through WMCarRequest.
						if (TcnShareUseData.getInstance().getShopModel() == 2) {
							TcnVendIF.getInstance().shipList(listData);
						} else {
							/** 请求多商品出货 */
							WMCarRequest.getInstance().firstShop(listData);
						}

					} else {
						TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "未选择任何订单时，发送刷卡失败的消息 刷卡成功 cEventInfo = " + cEventInfo);
						handler.sendEmptyMessageDelayed(111, 1000);
					}
					break;
				case 5001:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint71);
					isSettlement = true;
					if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
						// With cart card pay on, this settles 0 with second argument 1.
						NaYaCardControl.getInstance().Settlement(0, 1, 1, 0);//结算
					}
					break;
				case 5002:
				case 5003:
					isSettlement = true;
					break;
				case 5004:
					isSettlement = true;
					break;

				default:
					// Unhandled IDs are passed to addLister.
					addLister(cEventInfo);
					break;
			}
		}
	}
}
