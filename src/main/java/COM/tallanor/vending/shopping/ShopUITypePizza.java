/*
 * Runs the vending screen of a kiosk that sells items which can be heated, as one shared instance
 * on top of ShopUIBase. initCreatView inflates the layout and binds views, then onResume registers
 * a listener on TcnVendIF, builds the language selector, and shows either the goods-selection
 * fragment or the keyboard fragment once slot data is available. Most runtime behaviour arrives as
 * vend events in VendListener, which turns them into toasts, balance refreshes, advert switching
 * and a chain of dialogs: heat choice, payment, heating progress, and finally the success or
 * failure result. Several fields are shared across these steps: the heating dialog, the payment
 * dialog, the loading and out dialogs, and the ship-success flag kept in UICommon. onPause and
 * onDestroy undo the registrations and drop view references.
 */
package com.tallanor.vending.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.DialogResultPizza;
import com.tallanor.vending.dialog.Ipay88TypeSelectDialog;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.dialog.ShipPizzaHotDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayWmIpay;
import com.tallanor.vending.pay.DialogPizzaNewPay;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.pizza.FragmentSelectionPizzaType;
import com.tallanor.vending.view.TextSurfaceView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 出货界面
 */
public class ShopUITypePizza extends ShopUIBase {
	// 日志
	private static final String TAG = "ShopUITypePizza";
	// 实例
	private static ShopUITypePizza m_Instance = null;

	/**
	 * 获取实例
	 *
	 * @return 出货界面 UIBase
	 */
	public synchronized static ShopUITypePizza getInstance() {
		// The method is synchronized on the class, so two threads calling it together cannot both
		// see null and build two instances; the one instance then outlives any single activity.
		if (m_Instance == null) {
			m_Instance = new ShopUITypePizza();
		}
		return m_Instance;
	}

	// 滚动文字
	private TextSurfaceView m_TextSurfaceView = null;

	// 虚拟键盘
	DialogVerifyY m_DialogVerify = null;

	/**
	 * Created anew on every Help click and torn down in onDestroy; the field lets vend events and
	 * dismissAllDialog reach the dialog that is currently open.
	 */
	private DialogHelpY m_DialogHelp = null;

	// 消息类型
	private static final int ALIVE_COIL_GOODS = 1;
	private static final int GOTO_BACKGROUND = 2;
	private static final int SHOWN_FULLSCREEN = 3;

	/**
	 * Used both as a handler message id, which only clears the ship-success flag, and as the code
	 * passed to showResult on the face-pay paths.
	 */
	private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

	/**
	 * Placeholder reading appended to the temperature label when the language changes; event 191
	 * later overwrites the whole label with a real value.
	 */
	String wendu = "-℃";

	/**
	 * System language code captured in onResume; compared with "zh" in initCreatView and "ru" in
	 * initView, and a null value matches neither comparison.
	 */
	String locale = null;

	// 按键
	private TextView wmup_tv;
	private TextView key_board_tv;
	private LinearLayout keyb_layout;
	// 找零余额提示
	private TextView balance_hint_text;
	// 出货加热弹窗
	private ShipPizzaHotDialog mShipPizzaHotDialog;

	// 多语言
	int ltype = -1;
	int languagetypes = -1;
	int national_flag = 1;
	/**
	 * 语言选择
	 */
	private LinearLayout laguage_select;

	/**
	 * Shared-settings key holding the customer's heat choice: checkSelectHeat writes it, and event
	 * 15 reads it to decide whether the heating dialog hides its heat time.
	 */
	public static final String PIZZA_SELECT_HEAT = "PIZZA_SELECT_HEAT";

	/**
	 * Switches the screen to the first, second or third configured language. For the chosen slot
	 * it finds the display name in items, stores the code at the same index of itemsSX through
	 * Store with the slot number, then redraws the flags, relabels the keyboard button and
	 * rebuilds the title bar and balances. Example: type 2 with twoLanguage equal to items[5]
	 * stores "ru" as slot 2 and shows the checked image for slot 2.
	 */
	public void setNationalFlag(int type) {

		// When isFastClick reports a fast click, the whole switch is skipped, including a click
		// raised programmatically by initSelect.
		if (TcnUtility.isFastClick()) {
			return;
		}
		language = TcnShareUseData.getInstance().getManyLanguage();

		if (type == 1) {
			for (int i = 0; i < items.length; i++) {
				// Only slot 1 also refreshes its code field here; the codes for slots 2 and 3 stay
				// as initView set them.
				if (items[i].equals(oneLanguage)) {
					oneSX = itemsSX[i];
					Store.setLanguageLocal(m_MainActivity, itemsSX[i], 1);
				}
			}
			setImageLanguage(1);
		} else if (type == 2) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(twoLanguage)) {
					Store.setLanguageLocal(m_MainActivity, itemsSX[i], 2);
				}
			}
			setImageLanguage(2);
		} else if (type == 3) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(threeLanguage)) {
					Store.setLanguageLocal(m_MainActivity, itemsSX[i], 3);
				}
			}
			setImageLanguage(3);
		}

		// 用于动态刷新碎片内容
		EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
		if(m_ButtonKeyboard!=null) {
			// A keyboard label set in the shared settings takes priority over the built-in string
			// resource.
			if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getKeyBoardText())) {
				m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
			} else {
				m_ButtonKeyboard.setText(R.string.app_ui_keyboard);
			}
			m_ButtonKeyboard.setTextSize(20);
			if ("ru".equals(threeSX)) {
				m_ButtonKeyboard.setTextSize(20);
			}
		}
		if (m_ShimmerTextView != null)
			m_ShimmerTextView.setText(m_MainActivity.getString(R.string.app_ui_loading));
		// Title bar, balance and change hint are rebuilt here so their labels are fetched again
		// after the new locale has been stored.
		initTitleBar();
		setBalance();
		setCanGiveBalance();

		if (m_main_temperature != null) {
			m_main_temperature.setTextSize(16);
			// Resets the temperature label to the placeholder reading; a real value only comes
			// back with the next temperature event.
			m_main_temperature.setText(m_MainActivity.getString(R.string.ui_base_current_temperature) + wendu);
			// Posting with a 100 ms delay on the temperature view lets the current click finish on
			// the main thread before the goods fragment refreshes; the refresh happens only when
			// the temperature view exists and the fragment is the pizza selection type.
			m_main_temperature.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (m_fragmentSelection != null) {
						if (m_fragmentSelection instanceof FragmentSelectionPizzaType) {
							FragmentSelectionPizzaType pizzaType = (FragmentSelectionPizzaType) m_fragmentSelection;
							if (pizzaType != null) {
								pizzaType.refresh();
							}
						}
					}
				}
			}, 100);

		}
	}

	/**
	 * Display names of the 19 selectable languages, filled in onCreate. Index i must stay aligned
	 * with itemsSX[i], noCheckImg[i] and checkImg[i], because every lookup matches a name here and
	 * then reads the other arrays at the same index.
	 */
	final String[] items = new String[19];

	/**
	 * Language codes in the same order as items; Store saves one of these per slot, and initSelect
	 * compares the saved code against the slot codes.
	 */
	final String[] itemsSX = new String[] { "zh", "en", "fr", "ko", "it", "ru", "es", "vi", "de", "lv", "ro", "hu", "nb", "iw", "tr", "ka", "cs", "pt", "th" };

	/**
	 * Comma-separated indices into items, read from getManyLanguage. Example: "1,0" makes English
	 * slot 1 and Chinese slot 2.
	 */
	private String language = "";

	/**
	 * Display names assigned to the three slots by initView; null or empty slots never equal an
	 * items entry, so they match nothing in the loops.
	 */
	private String oneLanguage;

	private String twoLanguage;

	private String threeLanguage = "";

	/**
	 * Language codes resolved for slots one to three; initSelect compares the stored locale
	 * against them to pick which flag to click.
	 */
	private String oneSX;

	private String twoSX;
	private String threeSX = "";
	/**
	 * The activity handed to onCreate, used for string lookups, for the heat-choice dialog, and
	 * for reading the stored language.
	 */
	private Activity mMainAct;

	/**
	 * Unselected flag image for each language index; checkImg below holds the selected variant at
	 * the same index.
	 */
	final int[] noCheckImg = new int[] { R.mipmap.cn_1_pizza, R.mipmap.en_1_pizza, R.mipmap.fr_1_pizza, R.mipmap.kr_1_pizza, R.mipmap.it_1_pizza, R.mipmap.ru_1_pizza,
			R.mipmap.sp_1_pizza, R.mipmap.vn_1_pizza, R.mipmap.de_1_pizza, R.mipmap.lv_1_pizza, R.mipmap.ro_1_pizza, R.mipmap.hu_1_pizza, R.mipmap.nb_1_pizza,
			R.mipmap.iw_1_pizza, R.mipmap.tr_1_pizza, R.mipmap.ka_1_pizza, R.mipmap.cs_1_pizza, R.mipmap.pt_1_pizza, R.mipmap.th_1_pizza, };

	final int[] checkImg = new int[] { R.mipmap.cn_2_pizza, R.mipmap.en_2_pizza, R.mipmap.fr_2_pizza, R.mipmap.kr_2_pizza, R.mipmap.it_2_pizza, R.mipmap.ru_2_pizza,
			R.mipmap.sp_2_pizza, R.mipmap.vn_2_pizza, R.mipmap.de_2_pizza, R.mipmap.lv_2_pizza, R.mipmap.ro_2_pizza, R.mipmap.hu_2_pizza, R.mipmap.nb_2_pizza,
			R.mipmap.iw_2_pizza, R.mipmap.tr_2_pizza, R.mipmap.ka_2_pizza, R.mipmap.cs_2_pizza, R.mipmap.pt_2_pizza, R.mipmap.th_2_pizza };

	/**
	 * Snapshot of the selected slot, taken when the heat choice starts and later handed to
	 * DialogPizzaNewPay.
	 */
	private Coil_info mCoil_info = null;

	/**
	 * Result dialog for the last vend; shipSuccessTips and shipFail replace it on each result.
	 */
	public DialogResultPizza m_DialogResultPizza = null;

	/**
	 * 处理线程消息。
	 */
	@SuppressLint("HandlerLeak")
	private Handler m_handler = new Handler() {
		// Handles three internal message ids on the main looper. Message 1 reveals the goods or
		// keyboard fragment, message 5 clears the ship-success flag, and message 8 re-reads slot
		// data after the start-up delay. onPause and onDestroy remove all pending messages.
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// getFragmentTransaction must run before show, because it creates and adds the
			// fragment when it is missing; the show is then committed in that same transaction.
			case ALIVE_COIL_GOODS:
				// 查询了货道列表 handleMessage 有货道数据
				TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息.. " + " m_listData_count: " + m_listData_count);
				hideMediaAd();// 去掉广告，显示商店
				if ((m_Shimmer != null) && m_Shimmer.isAnimating()) {
					m_Shimmer.cancel();
				}
				if (m_ShimmerTextView != null) {
					m_ShimmerTextView.setVisibility(View.GONE);
				}
				selectButtonShop();// 选择商店模块的选项卡
				FragmentTransaction transaction = getFragmentTransaction();// 生成事务
				// Setting this flag stops event 1 in VendListener from posting this message again
				// once goods are on screen.
				m_bHasData = true;

				if (!TcnShareUseData.getInstance().isShowShopping()) {

					m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN");

					selectKeyboard();// 选择键盘
					if (m_fragmentVerify != null) {
						transaction.show(m_fragmentVerify).commit();// 把一个之前隐藏的Fragment显示出来
					}

				} else {
					if (m_fragmentSelection != null)
						transaction.show(m_fragmentSelection).commit();// 把一个之前隐藏的Fragment显示出来
				}

				break;
			// Only resets the ship-success flag in UICommon, so backMainMenu may again close the
			// payment and heating dialogs.
			case SHOW_SHIPSUCCESS_DIALOG:
				UICommon.getInstance().setShipSuccessed(false);
				TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-SHOW_SHIPSUCCESS_DIALOG --");
				break;

			// Posted 6000 ms after onResume when no slot data was present. If both the count and
			// the list are now non-empty it posts message 1; otherwise nothing is rescheduled, and
			// the screen waits for event 1 from the listener.
			case 8: // 延时再查询货道
				m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

				TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);

				if (TcnVendIF.getInstance().getAliveCoil() != null) {
					if ((m_listData_count > 0 && (!TcnVendIF.getInstance().getAliveCoil().isEmpty()))) {
						// 查询了货道列表
						m_handler.removeMessages(ALIVE_COIL_GOODS);
						m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
					}
				}
				break;

			}
		}
	};

	// 各种监听
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	/**
	 * Registered in initCreatView and onResume, and unregistered in onPause (unless face pay is
	 * pausing) and in onDestroy.
	 */
	private VendListener m_vendListener = new VendListener();

	/**
	 * 售货事件监听
	 */
	private class VendListener implements TcnVendIF.VendEventListener {
		/**
		 * Routes every TcnVendIF event by m_iEventID. m_lParam1 and m_lParam2 carry integers such
		 * as slot numbers or status codes, and m_lParam4 carries text or an amount string. The ids
		 * listed as empty cases are swallowed on purpose; any id with no case goes to addLister in
		 * the base class.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID) {
			case 1: // 查询货道数
				TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL " + "货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
				// The count is stored every time, but the reveal message is only posted while no
				// goods are shown yet.
				m_listData_count = cEventInfo.m_lParam1;
				if (!m_bHasData) {
					m_handler.removeMessages(1);
					m_handler.sendEmptyMessage(1);// 查询货道列表 这里是1
				}
				break;
			case 9:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;
			case 10:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
				break;
			case 14:
				setBalance();
				break;
			// Starts the heating stage: it hides adverts, closes any payment dialog after clearing
			// the refund flag, and opens a fresh heating dialog in type 0 named after the selected
			// product. When the saved heat choice is false, the dialog is told to show no heat
			// time. The selected slot info must be non-null here.
			case 15: {
				hideMediaAd();
				Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
				if (m_DialogPay != null) {
					UICommon.getInstance().setCanRefund(false);
					m_DialogPay.dismiss();
					m_DialogPay = null;
				}
				if (mShipPizzaHotDialog != null) {
					mShipPizzaHotDialog.dismiss();
					mShipPizzaHotDialog = null;
				}

				mShipPizzaHotDialog = new ShipPizzaHotDialog(m_MainActivity);
				mShipPizzaHotDialog.setName(selectCoilInfo.getPar_name());
				mShipPizzaHotDialog.setType(0);
				if (!TcnShareUseData.getInstance().getOtherDataBoolen(PIZZA_SELECT_HEAT, false)) {
					mShipPizzaHotDialog.setNoHeatTime();
				}
				mShipPizzaHotDialog.show();
				break;
			}
			// The face-pay path shows the result at once. On screens matching SCREEN_INCH[1] with
			// the payment dialog still visible, it sets the ship-success flag, plays the dialog
			// animation, and asks TcnVendIF for event 815 after 2000 ms; the 815 case then shows
			// the result. While the flag is set, backMainMenu leaves the payment and heating
			// dialogs open.
			case 16: // 出货成功
				if (mShipPizzaHotDialog != null) {
					mShipPizzaHotDialog.dismiss();
					mShipPizzaHotDialog = null;
				}
				TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-出货成功 --");
				if (isFaceOpen) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
					shipSuccessTips(cEventInfo);
					return;
				}

				if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
					if (m_DialogPay != null && m_DialogPay.isShowing()) {
						UICommon.getInstance().setShipSuccessed(true);
						m_DialogPay.anim();
						TcnVendIF.getInstance().sendMsgToUIDelay(815, 2000);
					} else {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-A出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
						shipSuccessTips(cEventInfo);
					}
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-B出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
					shipSuccessTips(cEventInfo);
				}
				break;
			case 17:
				if (mShipPizzaHotDialog != null) {
					mShipPizzaHotDialog.dismiss();
					mShipPizzaHotDialog = null;
				}
				shipFail(cEventInfo);
				break;
			// Unlike event 17, the heating dialog reference is kept, so a later event 380 can show
			// the same instance again.
			case 18:
				if (mShipPizzaHotDialog != null) {
					mShipPizzaHotDialog.dismiss();
				}
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
						+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
				break;
			// For face-pay setups it warns when device parameters are missing, but only when the
			// IP setting equals USE_TCN_OR_CUSTOMER_IP[2]. In every case it then moves on to the
			// heat choice and the payment dialog.
			case 19:
				if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
					if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
						if (TcnShareUseData.getInstance().getWxWxFaceForce()) {
							if (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN())
									|| TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber())) {

								if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
									TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
								}
							}
						}
					} else {
						if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
							TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
						}
					}

				}
				checkSelectHeat();
				break;
			case 20:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
				dismissAllDialog();
				break;
			// A positive m_lParam1 is shown as the slot number between the aisle label and the
			// sold-out text. Example: 12 gives the aisle label, then 12, then the custom sold-out
			// text, or the default one when the setting is empty.
			case 21:
				if (cEventInfo.m_lParam1 > 0) { // 缺货单独处理
					String soldOutText = TcnShareUseData.getInstance().getSoldOutText();
					String sold_text = TextUtils.isEmpty(soldOutText) ? m_MainActivity.getString(R.string.ui_base_notify_sold_out) : soldOutText;
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + sold_text);
				} else {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));// 提示：商品没货缺货
				}
				dismissAllDialog();
				break;
			case 22:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
				break;
			case 23:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
				break;
			// These ids are listed only so they stop here instead of reaching addLister in the
			// default branch.
			case 24:
			case 25:
			case 280:
			case 703:
			case 707:
			case 709:
			case 35:
			case 38:
			case 39:
				break;
			case 27:
			case 29:
			case 30:
			case 31:
			case 120:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				break;
			case 32:
				if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			case 36:
				initTextAd();
				break;
			case 37:
				if (cEventInfo.m_lParam1 == 1) {
					showMediaAd();
				} else {
					hideMediaAd();
				}
				break;
			case 40:// 串口配置错误
				TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
				DisplayError(R.string.ui_base_error_configuration);
				break;
			case 41:// 串口安全性错误
				DisplayError(R.string.ui_base_error_security);
				break;
			case 42:// 串口未知错误
				DisplayError(R.string.ui_base_error_unknown);
				break;
			case 47:
				dismissAllDialog();
				break;
			// On the user main board, it returns to the main menu only when the version is not
			// above 22 or the data type is DATA_TYPE[0]. Otherwise it hides any screen advert,
			// returns to the menu and goes back a key. Open dialogs are closed in both cases.
			case 48:
				if (TcnVendIF.getInstance().isUserMainBoard()) {
					if (!TcnVendIF.getInstance().isVersionMoreThan22() || TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
						backMainMenu();
					}
				} else {
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						hideMediaAd();
					}
					backMainMenu();
					keyClickBack();
				}
				dismissAllDialog();
				break;
			case 49:
			case 78:
			case 79:
			case 80:
			case 312:
				setBalance();
				break;
			case 51:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				dismissAllDialog();
				break;
			case 66:
			case 72:
				setPlayVideo();
				break;
			case 71:
				setPlayImage();
				break;
			case 73: {
				Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
				if (bitmap != null) {
					m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
				}
				break;
			}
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
			case 94:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));// 提示：没有足够的零钱可找
				dismissAllDialog();
				break;
			case 95:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
				break;
			case 98:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n"
						+ m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
				break;
			case 99:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
				break;
			case 107:
				replenishWithOnekey(cEventInfo.m_lParam1); // 补货
				break;
			case 109:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
				break;
			// For board types outside the excluded list, it reuses or creates the out dialog with
			// the shipping text. For the excluded board types and YS board values 2560 and 2581,
			// it sets the heating dialog to 10, closes it, and shows a new
			// ShipmentOutFinishDialog.
			case 110: { // 正在出货
				String boardType = TcnShareUseData.getInstance().getBoardType();
				if (TcnShareUseData.getInstance().getYsBoardType() != 2560 && TcnShareUseData.getInstance().getYsBoardType() != 2581
						&& !TcnConstant.DEVICE_CONTROL_TYPE[16].equals(TcnShareUseData.getInstance().getBoardType())
						&& !TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.app_notify_shipping));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
					m_OutDialog.setNumber("");
					TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---1--");
					m_OutDialog.show();
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-正在出货关闭进度条-" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
					if (mShipPizzaHotDialog != null) {
						mShipPizzaHotDialog.setSp(10);
						mShipPizzaHotDialog.dismiss();
					}
					new ShipmentOutFinishDialog(m_MainActivity).show();
				}
				break;
			}
			case 130:
			case 701:
				showCar();
				break;
			case 150:
				setPlayStandbyImage();
				break;
			case 151:
				setPlayStandbyVideo();
				break;
			// Slot numbers below 1000 use the slot-fault text and higher ones the slot-error text;
			// both append the code from m_lParam2. Example: 25 and 3 give the fault text, 25, the
			// code label and 3.
			case 158:
				if (mShipPizzaHotDialog != null && mShipPizzaHotDialog.isShowing()) {
					mShipPizzaHotDialog.dismiss();
				}
				if (cEventInfo.m_lParam1 < 1000) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " "
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				} else {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " "
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				}
				break;
			case 159:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
				break;
			// The USB import, export and config events share one lazily created progress dialog:
			// start events create or reuse it, end events show the outcome and close it, and event
			// 178 closes it explicitly.
			case 170:// 开始导入图片视频
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
						m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				break;
			// Returns from VendEvent when no progress dialog exists, since there is nothing to
			// update.
			case 171:// 导入图片视频结束
				if (m_upProgress == null) {
					return;
				}
				if (cEventInfo.m_lParam1 == 1) {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
				} else {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
				}
				m_upProgress.dismiss();
				break;
			case 172:// 开始导出日志数据
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				break;
			case 173:// 导出日志数据结束
				if (m_upProgress != null) {
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
					}
					m_upProgress.dismiss();
				}
				break;
			case 174:// 开始导入参数配置数据
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
				break;
			// Unlike the other end events, this one leaves the dialog open showing the outcome
			// until event 178 arrives.
			case 175:// 导入参数配置数据结束
				if (m_upProgress != null) {
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
								m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
								m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
				}
				break;
			case 176:// 开始修改参数配置数据
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
						m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
				break;
			case 177:// 修改参数配置数据成功
				if (m_upProgress != null) {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
							m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
				}
				break;
			case 178: // 关闭USB弹窗
				if (m_upProgress != null) {
					m_upProgress.dismiss();
				}
				break;
			case 190:
				if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			case 191: // 温度
				if (m_main_temperature != null) {
					m_main_temperature.setText(m_MainActivity.getResources().getString(R.string.ui_base_current_temperature) + cEventInfo.m_lParam4);
				}
				break;
			// Only the values 0 and 1 change the stored face-pay flag; any other value leaves it
			// as it was.
			case 198:
				if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
					if (cEventInfo.m_lParam1 == 0) {
						TcnShareUseData.getInstance().setWxFacePayInfo(false);
					} else if (cEventInfo.m_lParam1 == 1) {
						TcnShareUseData.getInstance().setWxFacePayInfo(true);
					}
				}
				break;
			case 251:
			case 729:
				m_MainActivity.finish();
				break;
			// Shows the communication-wait message in the shared out dialog for 20 seconds.
			case 257:
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				}
				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				m_OutDialog.setShowTime(20);
				TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---5--");
				m_OutDialog.show();
				break;
			case 258:
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 260:
			case 706:
				initTextAd();
				break;
			case 265:
				if (m_DialogSetDeviceInfo != null) {
					m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
				}
				break;
			case 270:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());// 提示：请关闭厢格门
				break;
			// With temporary bills off, the toast puts the unit after the amount when isUnit is
			// set and before it otherwise. Example: amount "5" with unit "$" and isUnit false
			// shows "$5".
			case 310:
				setBalance();
				if (!TcnShareUseData.getInstance().getTemporaryBill()) {
					if (isUnit) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + mUnit, TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnUtilityUI.getToast(m_MainActivity, mUnit + cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					showAnimate();
				}
				break;
			// The animation runs only when the amount parses to more than zero; new BigDecimal
			// throws NumberFormatException on text that is not numeric.
			case 311:
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().getShowPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
				if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
					showAnimate();
				}
				break;
			case 313:
				if (cEventInfo.m_lParam1 == -1) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				} else if (cEventInfo.m_lParam1 == 0) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			case 314:
				if (cEventInfo.m_lParam1 == -1) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				} else if (cEventInfo.m_lParam1 == 0) {
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;
			case 318:
			case 319:
			case 320:
			case 337:
			case 451:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 324:
				setCanGiveBalance();
				break;
			// Falls through into the amount handling of 326 below; m_lParam4 must be non-null
			// here, since equals is called on it.
			case 1403:
				if (UICommon.getInstance().isScreenAdvertShowing() && cEventInfo.m_lParam4.equals("1")) {
					hideMediaAd();
				}
				// 继续按金额处理
			case 326:
				// A positive amount shows a price toast and the animation. Zero or negative closes
				// the tips dialog and refreshes the balance, unless moneyIncome is set, in which
				// case that flag is consumed instead. An empty amount does nothing.
				if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
					if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
						if (isUnit) {
							TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4 + mUnit),
									TcnVendIF.getInstance().getToastTestSize());
						} else {
							TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(mUnit + cEventInfo.m_lParam4),
									TcnVendIF.getInstance().getToastTestSize());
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
			case 371:
			case 462:
			case 465:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;
			// m_lParam1 picks the shipping stage: 3 closes heating; 1 finishes; 8 and 4 start the
			// heating view; 6 shows heating without a timer. Heating uses the selected slot's heat
			// time. Example: a heat time of 90 sets type 1 with a countdown and total of 90 and
			// starts it, while 0 sets type 2. Only stage 8 also brings adverts back.
			case 380: { // 出货方式
				TcnShareUseData.getInstance().getTcnDataType();
				Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
				if (cEventInfo.m_lParam1 == 3) {
					if (mShipPizzaHotDialog != null) {
						mShipPizzaHotDialog.dismiss();
						mShipPizzaHotDialog = null;
					}
				} else if (cEventInfo.m_lParam1 == 1) {

					if (mShipPizzaHotDialog != null) {
						mShipPizzaHotDialog.dismiss();
						mShipPizzaHotDialog = null;
					}

					if (TcnShareUseData.getInstance().getYsBoardType() != 2560 && TcnShareUseData.getInstance().getYsBoardType() != 2581
							&& !TcnConstant.DEVICE_CONTROL_TYPE[16].equals(TcnShareUseData.getInstance().getBoardType()) && isFaceOpen) {
						showResult(SHOW_SHIPSUCCESS_DIALOG, "", 2);
					} else {
						if (m_shopSuccessDialog != null) {
							// If the success or loading dialog was shown less than 1000 ms ago, it
							// is shortened to a one-second display rather than closed at once.
							if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000) {
								m_shopSuccessDialog.setShowTime(1);
							} else {
								m_shopSuccessDialog.dismiss();
							}
						}

						if (m_LoadingDialog != null) {
							if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000) {
								m_LoadingDialog.setShowTime(1);
							} else {
								m_LoadingDialog.dismiss();
							}
						}
					}
				} else if (cEventInfo.m_lParam1 == 8) { // 加热计时

					if (mShipPizzaHotDialog != null) {
						if (selectCoilInfo.getHeatTime() > 0) {
							mShipPizzaHotDialog.setType(1);
							mShipPizzaHotDialog.setCountDown(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.setTotal(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.startTime();
						} else {
							mShipPizzaHotDialog.setType(2);
						}
						mShipPizzaHotDialog.show();
					} else {
						mShipPizzaHotDialog = new ShipPizzaHotDialog(m_MainActivity);
						if (selectCoilInfo.getHeatTime() > 0) {
							mShipPizzaHotDialog.setType(1);
							mShipPizzaHotDialog.setCountDown(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.setTotal(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.startTime();
						} else {
							mShipPizzaHotDialog.setType(2);
						}
						mShipPizzaHotDialog.show();
					}
					showMediaAd();
				} else if (cEventInfo.m_lParam1 == 4) {
					if (mShipPizzaHotDialog != null) {

						if (selectCoilInfo.getHeatTime() > 0) {
							mShipPizzaHotDialog.setType(1);
							mShipPizzaHotDialog.setCountDown(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.setTotal(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.startTime();
						} else {
							mShipPizzaHotDialog.setType(2);
						}
						mShipPizzaHotDialog.show();
					} else {
						mShipPizzaHotDialog = new ShipPizzaHotDialog(m_MainActivity);
						if (selectCoilInfo.getHeatTime() > 0) {
							mShipPizzaHotDialog.setType(1);
							mShipPizzaHotDialog.setCountDown(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.setTotal(selectCoilInfo.getHeatTime());
							mShipPizzaHotDialog.startTime();
						} else {
							mShipPizzaHotDialog.setType(2);
						}
						mShipPizzaHotDialog.show();
					}
				} else if (cEventInfo.m_lParam1 == 6) {
					if (mShipPizzaHotDialog != null) {
						mShipPizzaHotDialog.setType(2);
						mShipPizzaHotDialog.show();
					} else {
						mShipPizzaHotDialog = new ShipPizzaHotDialog(m_MainActivity);
						mShipPizzaHotDialog.setType(2);
						mShipPizzaHotDialog.show();
					}
				}
				break;
			}
			case 400:
				if (m_LoadingDialog != null) {
					m_LoadingDialog.setLoadText("");
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;
			case 401: // 出货失败
				TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
				if (mShipPizzaHotDialog != null && mShipPizzaHotDialog.isShowing()) {
					mShipPizzaHotDialog.dismiss();
				}
				if (m_LoadingDialog != null) {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;
			case 405: // 门控开关
				if (TcnShareUseData.getInstance().getShopUIType() == 0x30 && open_door != null) {
					if (cEventInfo.m_lParam1 == 1) {
						open_door.setVisibility(View.VISIBLE);
					} else {
						open_door.setVisibility(View.GONE);
					}
				}
				break;
			// The out dialog and the loading dialog take turns here: -1 cancels loading and shows
			// the out dialog with number m_lParam2 for 10 seconds; any other value cancels the out
			// dialog and shows loading for 2 seconds.
			case 433:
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
			case 461:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
				break;
			case 464:
				backMainMenu();
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;
			case 470:
				if (-1 == cEventInfo.m_lParam1) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				}
				break;
			case 600: // 权限申请弹窗
				UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
				break;
			case 702: // 购物车数量
				int coilNum = cEventInfo.m_lParam2;
				setCarnum(coilNum);
				break;
			case 705: // 清除购物车内数据
				dismissGoodsCar();
				break;
			case 708: // 二维码
				if (m_DialogPay != null) {
					m_DialogPay.setBitmapPay();
				}
				break;
			// The keyboard events are forwarded both to the keyboard dialog and to the keyboard
			// fragment, whichever of them exist, so input reaches the one on screen.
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
				if (m_DialogVerify != null) {
					m_DialogVerify.enterSure();
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.enterSure();
				}
				break;
			case 737:
				if (m_DialogVerify != null) {
					m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				break;
			case 801:
				if (m_fragmentSelection != null) {
					m_fragmentSelection.refresh();
				}
				break;
			// Second half of the delayed success path from event 16; clearing the flag first lets
			// backMainMenu close these dialogs again.
			case 815: // 延时显示出货成功
				UICommon.getInstance().setShipSuccessed(false);
				if (mShipPizzaHotDialog != null) {
					mShipPizzaHotDialog.dismiss();
					mShipPizzaHotDialog = null;
				}
				shipSuccessTips(cEventInfo);
				break;
			case 900:
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
				}
				m_OutDialog.setText(cEventInfo.m_lParam4);
				m_OutDialog.show();
				break;
			case 901:
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
				}
				// Event 901 shows the number in m_lParam1 as the text, while 900 shows the string
				// in m_lParam4.
				m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
				m_OutDialog.show();
				break;
			case 902:
				takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
				break;
			case 903:
				if (m_LoadingDialog != null) {
					m_LoadingDialog.dismiss();
				}
				break;
			// Pickup status: 3 shows the take-goods prompt; 1 closes the heating dialog and then
			// either shows the face-pay result or closes the loading and success dialogs.
			case 1001:
				if (cEventInfo.m_lParam1 == 3) {
					takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
				} else if (cEventInfo.m_lParam1 == 1) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
					if (mShipPizzaHotDialog != null) {
						mShipPizzaHotDialog.dismiss();
					}
					if (isFaceOpen) {
						showResult(SHOW_SHIPSUCCESS_DIALOG, "", 1);
						return;
					}
					if (m_LoadingDialog != null) {
						m_LoadingDialog.dismiss();
					}
					if (m_shopSuccessDialog != null) {
						m_shopSuccessDialog.dismiss();
					}
				}
				break;
			case 1402:
				if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
					hideMediaAd();
				}
				break;
			case 1716:
				if (m_DialogPay != null) {
					m_DialogPay.dismiss();
					m_DialogPay = null;
				}
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				break;
			default:
				addLister(cEventInfo);
				break;
			}

		}
	}

	// 设置购物车数量
	private void setCarnum(int coilNum) {
	}

	// 取货页面购物车
	private void showCar() {
	}

	/**
	 * Dispatches by view id. An exception from any branch finishes the activity and is logged.
	 * Views with other ids that share this listener, such as the machine id and the door button,
	 * match none of the branches.
	 */
	private class ButtonClickListener implements Button.OnClickListener {

		@Override
		public void onClick(View v) {
			int Id = v.getId();
			try {
				// The transaction is fetched for every click, but only the keyboard and shopping
				// branches commit it.
				FragmentTransaction transaction = getFragmentTransaction();
				if (Id == R.id.function_bar_btn_keyboard || Id == R.id.keyb_layout) {
					// In keyboard-only mode the keyboard is an embedded fragment; in shopping mode
					// it is a dialog, created once and reused afterwards.
					if (!TcnShareUseData.getInstance().isShowShopping()) {
						transaction.show(m_fragmentVerify).commit();// 把一个之前隐藏的Fragment显示出来

						selectKeyboard();
					} else {
						if (m_DialogVerify == null) {
							m_DialogVerify = new DialogVerifyY(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}
						m_DialogVerify.show();
					}

				} else if (R.id.function_bar_btn_shopp == Id) { // 选货
					if (m_fragmentSelection != null) {
						transaction.show(m_fragmentSelection).commit(); // 把一个之前隐藏的Fragment显示出来
					}
					selectButtonShop();
				} else if (R.id.function_bar_btn_help == Id) { // 帮助
					// Any previous help dialog is closed and discarded, so each click opens a new
					// one with fresh content.
					if (m_DialogHelp != null) {
						m_DialogHelp.dismiss();
						m_DialogHelp = null;
					}

					if (m_DialogHelp == null) {
						m_DialogHelp = new DialogHelpY(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				} else if (R.id.languageone_img == Id) {
					setNationalFlag(1);
				} else if (R.id.languagetwo_img == Id) {
					setNationalFlag(2);
				} else if (R.id.languagethree_img == Id) {
					setNationalFlag(3);
				}

			} catch (Exception e) {
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}

		}
	}

	/**
	 * oncreat
	 */
	@Override
	public void onCreate(MainAct act) {
		// Fills items in exactly the order of itemsSX and the image arrays; initView,
		// setNationalFlag and setImageLanguage all depend on that index alignment.
		super.onCreate(act);
		mMainAct = act;
		items[0]= mMainAct.getString(R.string.languags_type_zh);
		items[1]= mMainAct.getString(R.string.languags_type_en);
		items[2]= mMainAct.getString(R.string.languags_type_fr);
		items[3]= mMainAct.getString(R.string.languags_type_ko);
		items[4]= mMainAct.getString(R.string.languags_type_it);
		items[5]= mMainAct.getString(R.string.languags_type_ru);
		items[6]= mMainAct.getString(R.string.languags_type_sp);
		items[7]= mMainAct.getString(R.string.languags_type_vi);
		items[8]= mMainAct.getString(R.string.languags_type_de);
		items[9]= mMainAct.getString(R.string.languags_type_lv);
		items[10]= mMainAct.getString(R.string.languags_type_ro);
		items[11]= mMainAct.getString(R.string.languags_type_hu);
		items[12]= mMainAct.getString(R.string.languags_type_nb);
		items[13]= mMainAct.getString(R.string.languags_type_iw);
		items[14]= mMainAct.getString(R.string.languags_type_tr);
		items[15]= mMainAct.getString(R.string.languags_type_ka);
		items[16]= mMainAct.getString(R.string.languags_type_cs);
		items[17]= mMainAct.getString(R.string.languags_type_pt);
		items[18]= mMainAct.getString(R.string.languags_type_th);


	}

	/**
	 * The order matters here: the listener is registered and m_bHasData cleared before data is
	 * checked, and initView sets the slot codes that initSelect then compares against. With slot
	 * data present, message 1 shows goods at once; otherwise a loading shimmer runs and message 8
	 * re-checks after 6000 ms.
	 */
	@Override
	public void onResume() {
		super.onResume();

		locale = Locale.getDefault().getLanguage();

		// 注册监听
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
		TcnVendIF.getInstance().registerListener(m_vendListener);

		showQuickSetupGuide();

		m_bHasData = false;// 预先标示 没有产品数据
		// 初始化View
		initView();

		// 加载图片的
		TcnVendIF.getInstance().queryImagePathList();

		initTitleBar(); // 标题
		initShowBitmap();
		// 初始切文本广告
		initTextAd();

		setBalance();
		setCanGiveBalance();

		// 多语言选择
		initSelect();

		m_listData_count = 0;
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		List<Coil_info> getAliveCoil = TcnVendIF.getInstance().getAliveCoil();
		if (getAliveCoil != null && m_listData_count > 0 && (!getAliveCoil.isEmpty())) { // 已有货道数据时直接恢复列表
			m_handler.removeMessages(1);
			m_handler.sendEmptyMessage(1);// 查询货道列表 这里是1
		} else { // 没有货道数据时延时再查询
			if (m_ShimmerTextView != null) {
				m_Shimmer.start(m_ShimmerTextView);
			}

			m_handler.removeMessages(8);
			m_handler.sendEmptyMessageDelayed(8, 6000);// 六秒后再查询

		}

		if (m_ShimmerTextView != null) {
			m_ShimmerTextView.setText(m_MainActivity.getString(R.string.app_ui_loading));
		}

	}

	/**
	 * Clicks the flag whose slot code equals the stored language, and falls back to slot 1 when
	 * none match. Example: stored "en" with twoSX "en" clicks the second flag, which calls
	 * setNationalFlag(2). The stored value must be non-null.
	 */
	private void initSelect() {
		String locale = Store.getLanguageLocal(mMainAct);

		if (locale.equals(oneSX)) {
			if (languageone_img != null) {
				languageone_img.performClick();
			}
		} else if (locale.equals(twoSX)) {
			if (languagetwo_img != null) {
				languagetwo_img.performClick();
			}
		} else if (locale.equals(threeSX)) {
			if (languagethree_img != null) {
				languagethree_img.performClick();
			}
		} else {
			if (languageone_img != null) {
				languageone_img.performClick();
			}
		}
	}

	/**
	 * When face pay has put the screen in ONPAUSE, everything stays registered and attached.
	 * Otherwise the listener, fragments, shimmer, scrolling text and pending messages are all
	 * released, so the next onResume builds fresh fragments through getFragmentTransaction.
	 */
	@Override
	public void onPause() {
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause(): "+wxFaceStatus);
		if (wxFaceStatus == WxFaceStatus.ONPAUSE) {
			return;
		}

		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// Must run while the fragment and manager fields are still set, since it needs them to
		// build the remove transaction.
		removeFragment();
		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
			m_TextSurfaceView.setLoop(false);
		}

		// 取消定时消息
		if (m_handler != null)
			m_handler.removeCallbacksAndMessages(null);

		if (m_fragmentSelection != null) {
			m_fragmentSelection.destroyView();
			m_fragmentSelection = null;
		}

		if (m_fragmentVerify != null) {
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}

		if (m_fragmentManager != null) {
			m_fragmentManager = null;
		}
	}

	/**
	 * 加载布局并初始化控件
	 *
	 * @param mainActivity
	 */
	@Override
	void initCreatView(MainAct mainActivity) {

		// Binds every view of the pizza layout and hands the four advert surfaces to UICommon for
		// playback. Views that this layout may lack are null-checked; the machine id view is used
		// without a check. The listener is registered here as well as in onResume.
		mainActivity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_pizza);

		UICommon.getInstance().init(mainActivity.getApplicationContext(), mainActivity);
		TcnVendIF.getInstance().hideSystemBar();// 隐藏虚拟按键
		TcnShareUseData.getInstance().setMainActivityCreated(true);
		// 标题栏
		main_title_bar_layout = (RelativeLayout) mainActivity.findViewById(R.id.main_title_bar_layout);
		if (main_title_bar_layout != null) {
			main_title_bar_layout.setBackgroundColor(0xFF000000);
		}
		// 机器号、金额数、温度、时间、信号
		m_main_machine_id = (TextView) mainActivity.findViewById(R.id.title_bar_machine_id);
		m_main_balance = (TextView) mainActivity.findViewById(R.id.title_bar_balance);
		m_main_balance_new = (TextView) mainActivity.findViewById(R.id.m_main_balance_new);
		m_main_temperature = (TextView) mainActivity.findViewById(R.id.title_bar_temperature);
		m_main_time = (TextView) mainActivity.findViewById(R.id.title_bar_time);
		main_signal = (ImageView) mainActivity.findViewById(R.id.title_bar_signal);

		// 语言选择
		laguage_select = (LinearLayout) mainActivity.findViewById(R.id.yyxz_layout);
		// 找零余额提示
		balance_hint_text = (TextView) mainActivity.findViewById(R.id.balance_hint_text);
		if (balance_hint_text != null) {
			if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
				balance_hint_text.setVisibility(View.VISIBLE);
			} else {
				balance_hint_text.setVisibility(View.GONE);
			}
		}

		// Hides the two-line balance view when balance display is turned off in the settings.
		if (TcnShareUseData.getInstance().getDisplayBalance() == false) {
			if (m_main_balance_new != null && m_main_balance_new != null) {
				m_main_balance_new.setVisibility(View.GONE);
			}
		}
		m_main_machine_id.setOnClickListener(m_ClickListener);

		if (!"zh".equals(locale)) {
			if (m_main_machine_id != null) {
				m_main_machine_id.setTextSize(18);
			}
			if (m_main_balance != null) {
				m_main_balance.setTextSize(18);
			}
			if (m_main_balance_new != null) {
				m_main_balance_new.setTextSize(18);
			}
			if (m_main_temperature != null) {
				m_main_temperature.setTextSize(18);
			}
			if (m_main_time != null) {
				m_main_time.setTextSize(18);
			}
			if (key_board_tv != null) {
				key_board_tv.setTextSize(20);// 虚拟键盘
			}
		}
		// 广告视频、图片画布
		m_surface_advert_video = (SurfaceView) mainActivity.findViewById(R.id.advert_video);
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image = (SurfaceView) mainActivity.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		m_surface_standby_video = (SurfaceView) mainActivity.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) mainActivity.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		// 商品区域
		m_GoodsLayout = (View) mainActivity.findViewById(R.id.main_goods_layout);

		// Only shop UI type 0x30 looks up and wires the door button; event 405 toggles its
		// visibility later.
		if (TcnShareUseData.getInstance().getShopUIType() == 0x30) {
			open_door = (Button) mainActivity.findViewById(R.id.open_door);
			TcnVendIF.getInstance().LoggerDebug(TAG, "-显示门控开关-");
			if (open_door != null) {
				open_door.setOnClickListener(m_ClickListener);
			}

		}

		// 下面主功能键：选货、键盘、帮助

		m_ButtonShopp = (Button) mainActivity.findViewById(R.id.function_bar_btn_shopp);
		if (m_ButtonShopp != null) {
			m_ButtonShopp.setOnClickListener(m_ClickListener);
		}

		m_ButtonKeyboard = (Button) mainActivity.findViewById(R.id.function_bar_btn_keyboard);
		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}

		keyb_layout = (LinearLayout) mainActivity.findViewById(R.id.keyb_layout);
		if (keyb_layout != null) {
			keyb_layout.setOnClickListener(m_ClickListener);
		}

		m_ButtonHelp = (Button) mainActivity.findViewById(R.id.function_bar_btn_help);
		if (m_ButtonHelp != null) {
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}

		// 语言切换
		languageone_img = (ImageView) mainActivity.findViewById(R.id.languageone_img);
		if (languageone_img != null) {
			languageone_img.setOnClickListener(m_ClickListener);
		}

		languagetwo_img = (ImageView) mainActivity.findViewById(R.id.languagetwo_img);
		if (languagetwo_img != null) {
			languagetwo_img.setOnClickListener(m_ClickListener);
		}

		languagethree_img = (ImageView) mainActivity.findViewById(R.id.languagethree_img);
		if (languagethree_img != null) {
			languagethree_img.setOnClickListener(m_ClickListener);
		}

		m_TextSurfaceView = (TextSurfaceView) mainActivity.findViewById(R.id.main_text_sfv);
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setMove(true);
			m_TextSurfaceView.setSpeed(25);
			m_TextSurfaceView.setFontSize(20);
		}


		// 加载中动画
		m_ShimmerTextView = (ShimmerTextView) mainActivity.findViewById(R.id.goods_shimmer_tv_loading);
		m_Shimmer = new Shimmer();
		m_Shimmer.setDuration(3000);// 动画时间
		// 注册监听
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// Start time that showMediaAd uses to hold back standby adverts for 60 seconds when the
		// standby time is 0.
		mLastStartime = System.currentTimeMillis();
	}

	/**
	 * 售后电话提示框。
	 */
	private void showMhtDialog() {

		// Shows an info dialog with a fixed title and the IC card tips from the settings; both
		// buttons only close it.
		AlertDialog.Builder build = new AlertDialog.Builder(m_MainActivity);
		build.setTitle("售后电话");
		build.setMessage(TcnShareUseData.getInstance().getICCardTips());
		build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		build.setNegativeButton(StringUtils.getString(R.string.ui_base_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		build.show();
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {

		// The saved slot type is read with ltype (-1) as its default, so when nothing has been
		// stored none of the three checked images is applied here.
		String languageLocal = Store.getLanguageLocal(m_MainActivity);
		int type = Store.getInt(m_MainActivity, "type", ltype);

		// 用于动态刷新碎片内容
		EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
		if ("ru".equals(locale)) {
			if (m_ButtonKeyboard != null) {
				m_ButtonKeyboard.setTextSize(26);
			}
			if (m_ButtonShopp != null) {
				m_ButtonShopp.setTextSize(26);
			}
			if (m_ButtonHelp != null) {
				m_ButtonHelp.setTextSize(26);
			}
		} else if ("en".equals(languageLocal) || "fr".equals(languageLocal)) {
			if (m_main_machine_id != null) {
				m_main_machine_id.setTextSize(16);
			}
			if (m_main_balance != null) {
				m_main_balance.setTextSize(16);
			}
			if (m_main_temperature != null) {
				m_main_temperature.setTextSize(16);
			}
			if (m_ButtonKeyboard != null) {
				m_ButtonKeyboard.setTextSize(20);
			}
		}

		// 多语言

		language = TcnShareUseData.getInstance().getManyLanguage();
		// Each comma-separated part is parsed with Integer.parseInt and used as an index into
		// items. A part that is not a number throws, and an index of 19 or more is out of bounds.
		// Example: "0,1,5" gives Chinese, English and Russian, with all three flags visible.
		if (!language.equals("")) {
			String[] split = language.split(",");

			// With a single language there is nothing to choose, so the whole selector and all
			// three flags are hidden.
			if (split.length == 1) {
				oneLanguage = items[Integer.parseInt(split[0])];
				if (laguage_select != null) {
					laguage_select.setVisibility(View.GONE);
				}
				if (languageone_img != null) {
					languageone_img.setVisibility(View.GONE);
				}
				if (languagetwo_img != null) {
					languagetwo_img.setVisibility(View.GONE);
				}
				if (languagethree_img != null) {
					languagethree_img.setVisibility(View.GONE);
				}
			} else if (split.length == 2) {
				oneLanguage = items[Integer.parseInt(split[0])];
				twoLanguage = items[Integer.parseInt(split[1])];

				if (laguage_select != null) {
					laguage_select.setVisibility(View.VISIBLE);
				}
				if (languageone_img != null) {
					languageone_img.setVisibility(View.VISIBLE);
				}
				if (languagetwo_img != null) {
					languagetwo_img.setVisibility(View.VISIBLE);
				}
				if (languagethree_img != null) {
					languagethree_img.setVisibility(View.GONE);
				}
			} else if (split.length == 3) {
				oneLanguage = items[Integer.parseInt(split[0])];
				twoLanguage = items[Integer.parseInt(split[1])];
				threeLanguage = items[Integer.parseInt(split[2])];

				if (laguage_select != null) {
					laguage_select.setVisibility(View.VISIBLE);
				}
				if (languageone_img != null) {
					languageone_img.setVisibility(View.VISIBLE);
				}
				if (languagetwo_img != null) {
					languagetwo_img.setVisibility(View.VISIBLE);
				}
				if (languagethree_img != null) {
					languagethree_img.setVisibility(View.VISIBLE);
				}
			}

			// Maps each slot's display name to its code and unselected image. The else-if chain
			// means that if two slots share a name, only the first of them is matched.
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(oneLanguage)) {
					oneSX = itemsSX[i];

					if (languageone_img != null) {
						languageone_img.setImageResource(noCheckImg[i]);
					}

					// This tests the length of the raw setting string, so it holds for a
					// one-character value such as "3" but not for "12".
					if (language.length() == 1) {
						Store.setLanguageLocal(m_MainActivity, itemsSX[i], 1);
					}

				} else if (items[i].equals(twoLanguage)) {
					twoSX = itemsSX[i];
					if (languagetwo_img != null) {
						languagetwo_img.setImageResource(noCheckImg[i]);
					}

				} else if (items[i].equals(threeLanguage)) {
					threeSX = itemsSX[i];
					if (languagethree_img != null) {
						languagethree_img.setImageResource(noCheckImg[i]);
					}

				}
			}
		}
		if (type == 1) {
			setImageLanguage(1);
		} else if (type == 2) {
			setImageLanguage(2);
		} else if (type == 3) {
			setImageLanguage(3);
		}

		if (m_ButtonKeyboard != null) {
			if ("ru".equals(threeSX)) {

				m_ButtonKeyboard.setTextSize(20);
			}
			if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getKeyBoardText())) {
				m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
			} else {
				m_ButtonKeyboard.setText(R.string.app_ui_keyboard);// 键盘
			}
		}

		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.VISIBLE);
		}

		hideMediaAd();
	}

	/**
	 * 设置 图片语言。
	 *
	 * @param ltpye
	 *            选中的语言序号（1-3）
	 */
	private void setImageLanguage(int ltpye) {

		// For each language index, draws the selected image for the chosen slot and the unselected
		// image for the other two. Any value outside 1 to 3 changes nothing.
		for (int i = 0; i < items.length; i++) {
			if (ltpye == 1) {
				if (items[i].equals(oneLanguage)) {

					if (languageone_img != null) {
						languageone_img.setImageResource(checkImg[i]);
					}

				} else if (items[i].equals(twoLanguage)) {

					if (languagetwo_img != null) {
						languagetwo_img.setImageResource(noCheckImg[i]);
					}

				} else if (items[i].equals(threeLanguage)) {

					if (languagethree_img != null) {
						languagethree_img.setImageResource(noCheckImg[i]);
					}

				}

			} else if (ltpye == 2) {

				if (items[i].equals(oneLanguage)) {

					if (languageone_img != null) {
						languageone_img.setImageResource(noCheckImg[i]);
					}

				} else if (items[i].equals(twoLanguage)) {
					if (languagetwo_img != null) {
						languagetwo_img.setImageResource(checkImg[i]);
					}

				} else if (items[i].equals(threeLanguage)) {
					if (languagethree_img != null) {
						languagethree_img.setImageResource(noCheckImg[i]);
					}

				}

			} else if (ltpye == 3) {

				if (items[i].equals(oneLanguage)) {
					if (languageone_img != null) {
						languageone_img.setImageResource(noCheckImg[i]);
					}
				} else if (items[i].equals(twoLanguage)) {
					if (languagetwo_img != null) {
						languagetwo_img.setImageResource(noCheckImg[i]);
					}
				} else if (items[i].equals(threeLanguage)) {
					if (languagethree_img != null) {
						languagethree_img.setImageResource(checkImg[i]);
					}
				}
			}
		}
	}

	// 设置文字加载
	@Override
	public void initTextAd() {
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	// 返回主菜单。
	private void backMainMenu() {
		// Refreshes both balances and closes the transient dialogs. The payment and heating
		// dialogs stay open while the ship-success flag is set, which is the window between event
		// 16 and event 815.
		setBalance();
		setCanGiveBalance();
		if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
			m_DialogPay.dismiss();
		}
		if (mShipPizzaHotDialog != null && !UICommon.getInstance().isShipSuccessed()) {
			mShipPizzaHotDialog.dismiss();
		}
		if (m_OutDialog != null) {
			m_OutDialog.dismiss();
		}
		if (m_LoadingDialog != null) {
			m_LoadingDialog.dismiss();
		}
		if (m_shopSuccessDialog != null) {
			m_shopSuccessDialog.dismiss();
		}
	}

	// 余额显示
	private void setBalance() {
		// Works only when balance display is enabled; with cash payment closed both balance views
		// are hidden. The main view appears when either the balance or the temporary balance is
		// non-empty, but it shows only the balance, or 0 when that is empty. Example: balance
		// empty and temporary "3" shows the label with 0, while balance "2.50" shows 2.50. The
		// two-line view needs a non-empty balance.
		if (TcnShareUseData.getInstance().getDisplayBalance()) {
			if (!TcnShareUseData.getInstance().isCashPayOpen()) {
				if (m_main_balance != null) {
					m_main_balance.setVisibility(View.GONE);
				}
				if (m_main_balance_new != null) {
					m_main_balance_new.setVisibility(View.GONE);
				}
				return;
			}
			// 余额
			if (m_main_balance != null) {
				String cast_balance_bill = null;
				String getcast_balance_bill = TcnVendIF.getInstance().getBalance();
				String main_curr_balance = TcnVendIF.getInstance().getTemporaryBsBalance();

				if (TextUtils.isEmpty(getcast_balance_bill) && TextUtils.isEmpty(main_curr_balance)) {
					m_main_balance.setVisibility(View.GONE);
				} else {
					m_main_balance.setVisibility(View.VISIBLE);
					m_main_balance.setTextSize(16);

					BigDecimal bsB = new BigDecimal("0");
					BigDecimal BigDecimal = new BigDecimal("0");
					BigDecimal i = (TextUtils.isEmpty(getcast_balance_bill) ? bsB : new BigDecimal(getcast_balance_bill)).add(BigDecimal);
					cast_balance_bill = i.toString();
					m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + cast_balance_bill);
				}
			}

			if (m_main_balance_new != null) {
				String cast_balance_bill = null;
				String getcast_balance_bill = TcnVendIF.getInstance().getBalance();
				String main_curr_balance = TcnVendIF.getInstance().getTemporaryBsBalance();

				if (TextUtils.isEmpty(getcast_balance_bill)) {
					m_main_balance_new.setVisibility(View.GONE);
				} else {
					m_main_balance_new.setVisibility(View.VISIBLE);
					m_main_balance_new.setTextSize(16);

					BigDecimal bsB = new BigDecimal("0");
					BigDecimal BigDecimal = new BigDecimal("0");
					BigDecimal i = (TextUtils.isEmpty(getcast_balance_bill) ? bsB : new BigDecimal(getcast_balance_bill)).add(BigDecimal);
					cast_balance_bill = i.toString();
					m_main_balance_new.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + "\n" + cast_balance_bill);
				}
			}
		}
	}

	// 可找零余额提示
	private void setCanGiveBalance() {
		// Hides the hint when warnings are off. An empty amount leaves the hint untouched, and a
		// negative one does nothing. Otherwise it writes the label, the amount and the suffix on
		// two lines, and shows a toast when the amount is below the configured minimum. Example:
		// "20" against a minimum of "50" raises the toast. The minimum must parse as a number.
		if (!TcnShareUseData.getInstance().isBalanceWarning()) {
			if (balance_hint_text != null) {
				balance_hint_text.setVisibility(View.GONE);
			}
			return;
		}
		String m_canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();

		if (TextUtils.isEmpty(m_canGiveBalance)) {
			return;
		}
		BigDecimal big = new BigDecimal(m_canGiveBalance);
		if (big.compareTo(BigDecimal.ZERO) < 0) {

		} else {
			String strCanGiveBalance = m_MainActivity.getString(R.string.change_balance) + "\n" + big.toString() + m_MainActivity.getString(R.string.within);
			SpannableStringBuilder style = new SpannableStringBuilder(strCanGiveBalance);
			if (balance_hint_text != null) {
				balance_hint_text.setText(style);
			}

			BigDecimal canGive = new BigDecimal(m_canGiveBalance);// 当前可找零
			BigDecimal baselineGive = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());

			if (canGive.compareTo(baselineGive) < 0) {
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.insufficient_change_balance), TcnVendIF.getInstance().getToastTestSize());// 提示：找零余额不足
			}

		}
	}

	/**
	 * 出货成功，提示取货。
	 *
	 * @param cEventInfo
	 *            事件信息
	 */
	@Override
	protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int result, String msg) {
		// The base handling runs first. With face pay open, it only sets the heating dialog to 10,
		// closes it and stops. Otherwise the loading dialog shows the success text for 60 seconds,
		// titled with msg when msg is non-empty and result is 1 or more, and with the
		// receive-goods text otherwise.
		super.takeAwayGoodsMenu(cEventInfo, result, msg);
		if (isFaceOpen) {
			if (mShipPizzaHotDialog != null) {
				mShipPizzaHotDialog.setSp(10);
				mShipPizzaHotDialog.dismiss();
			}

			return;
		}

		if (msg != null && msg.length() >= 1 && result >= 1) {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), msg);
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(msg);
			}
		} else {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
						m_MainActivity.getString(R.string.ui_base_notify_receive_goods));

			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
		}
		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();

	}

	/**
	 * m_GoodsLayout must already be bound by initCreatView; the background is left unchanged when
	 * TcnVendIF has no bitmap.
	 */
	private void initShowBitmap() {
		// 背景图
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();

		if (bitmap != null) {
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	// 下面主功能键：选货、键盘
	private void selectButtonShop() {
		// Marks the shopping button as selected and gives it the layout1 colour; nothing happens
		// when the layout has no such button.
		if (m_ButtonShopp == null)
			return;

		m_ButtonShopp.setSelected(true);
		m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	private void selectKeyboard() {
		if (m_ButtonKeyboard == null)
			return;

		m_ButtonKeyboard.setSelected(true);
	}

	// 关闭fragment
	private void removeFragment() {
		// Removes both fragments in one committed transaction; it does nothing when no manager was
		// ever obtained.
		if (m_fragmentManager == null)
			return;
		FragmentTransaction transaction = m_fragmentManager.beginTransaction();
		if (transaction == null)
			return;

		if (m_fragmentSelection != null)
			transaction.remove(m_fragmentSelection);

		if (m_fragmentVerify != null)
			transaction.remove(m_fragmentVerify);

		transaction.commit();
	}

	/**
	 * 获取事务，并按需加入键盘或选货的fragment。
	 */
	private FragmentTransaction getFragmentTransaction() {

		// Re-reads the manager each time and makes sure exactly the fragment for the current mode
		// exists: the keyboard fragment when shopping is off, and the pizza selection fragment
		// when it is on. A fragment that exists but is not added is replaced by a new instance.
		// The caller must show and commit.
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction transaction = m_fragmentManager.beginTransaction();
		if (!TcnShareUseData.getInstance().isShowShopping()) {
			if (m_fragmentVerify == null) {
				m_fragmentVerify = new FragmentVerify();
				transaction.add(R.id.goods_frame, m_fragmentVerify);
			} else {
				if (!m_fragmentVerify.isAdded()) {
					transaction.remove(m_fragmentVerify);
					m_fragmentVerify = new FragmentVerify();
					transaction.add(R.id.goods_frame, m_fragmentVerify);
				}
			}
		} else {
			if (m_fragmentSelection == null) {
				m_fragmentSelection = new FragmentSelectionPizzaType(m_MainActivity);
				transaction.add(R.id.goods_frame, m_fragmentSelection);
			} else {
				if (!m_fragmentSelection.isAdded()) {// 是否已经加入了
					transaction.remove(m_fragmentSelection);
					m_fragmentSelection = new FragmentSelectionPizzaType(m_MainActivity);
					transaction.add(R.id.goods_frame, m_fragmentSelection);
				}
			}
		}

		return transaction;
	}

	/**
	 * 错误提示<br>
	 * 弹出弹窗，里面写明错误原因。
	 *
	 * @param nErrorID
	 *            错误提示文字的资源ID
	 */
	private void DisplayError(int nErrorID) {
		// Pressing OK sends message 206 through AppToComControl with -1 arguments.
		AlertDialog.Builder m_AlertDialog = new AlertDialog.Builder(m_MainActivity);
		m_AlertDialog.setTitle(m_MainActivity.getString(R.string.app_title_prompt));// 提示
		m_AlertDialog.setMessage(nErrorID);
		m_AlertDialog.setPositiveButton(m_MainActivity.getText(R.string.app_ok),
		/* 确定 */new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		m_AlertDialog.create().show();
	}

	/**
	 * 关闭所有的dialog
	 */
	private void dismissAllDialog() {
		// Does nothing when the activity is finishing. It also clears the ship-success flag, so a
		// delayed success no longer keeps dialogs open. The references are kept, so the same
		// dialogs can be shown again.
		if (m_MainActivity.isFinishing())
			return;
        UICommon.getInstance().setShipSuccessed(false);
		if (m_DialogHelp != null) {
			m_DialogHelp.dismiss();
		}

		if (m_DialogVerify != null) {
			m_DialogVerify.dismiss();
		}

		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}
		if (mShipPizzaHotDialog != null) {
			mShipPizzaHotDialog.dismiss();
		}

	}

	/**
	 * Runs only in shopping mode with a live activity. It closes the help and keyboard dialogs and
	 * snapshots the selected slot. A positive heat time asks the customer whether to heat, then
	 * opens payment and saves the choice; otherwise payment opens directly and "no heat" is saved.
	 * The snapshot must be non-null.
	 */
	private void checkSelectHeat() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "checkSelectHeat "+"isShowShopping: "+TcnShareUseData.getInstance().isShowShopping()+" isFinishing: "+m_MainActivity.isFinishing());
		if (!TcnShareUseData.getInstance().isShowShopping()) {
			return;
		}

		if (m_MainActivity.isFinishing()) {
			return;
		}

		if (m_DialogHelp != null) {
			m_DialogHelp.dismiss();
		}
		if (m_DialogVerify != null) {
			m_DialogVerify.dismiss();
		}

		if (mCoil_info != null) {
			mCoil_info = null;
		}
		mCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();

		if (mCoil_info.getHeatTime() > 0) {
			final PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(mMainAct);
			pizzaTypeSelectDialog.setOnShowListener(selectHotShow);
			pizzaTypeSelectDialog.setOnDismissListener(selectHotDismiss);
			pizzaTypeSelectDialog.setText(mCoil_info.getPar_name(),getSkString(R.string.app_ui_pizza_need_hot),
					getSkString(R.string.background_menu_heat),getSkString(R.string.background_menu_not_heat));
			pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
				@Override
				public void clickListener(boolean isHeat) {
					showPayDialog();
					TcnShareUseData.getInstance().setOtherData(PIZZA_SELECT_HEAT,isHeat);
				}
			});
			pizzaTypeSelectDialog.show();
		} else {
			showPayDialog();
			TcnShareUseData.getInstance().setOtherData(PIZZA_SELECT_HEAT,false);
		}
	}

	/**
	 * With QR type 28 and iPay88 open, it refuses with a toast when the scan type is 0; otherwise
	 * it sets the IC card type and lets the customer pick a method, which builds DialogPayWmIpay.
	 * Any other setup opens DialogPizzaNewPay for the snapshot slot with the configured pay time.
	 * Each call stores its new dialog in m_DialogPay.
	 */
	private void showPayDialog() {
		String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();

		if (TcnConstant.QRCODE_SHOW_TYPE[28].equals(qrCodeShowType) && TcnShareUseData.getInstance().isIpay88PayOpen()) {
			if (TcnShareUseData.getInstance().getScanSupportType() == 0) { // 扫码类型设置为不开放
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_please_open_iapy88), 0);
				return;
			}
			TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[11]);
			Ipay88TypeSelectDialog typeSelectDialog = new Ipay88TypeSelectDialog(m_MainActivity);
			typeSelectDialog.setSelectListener(new Ipay88TypeSelectDialog.SelectClickListener() {
				@Override
				public void clickListener(int payType, boolean recordBill, String orderNumber) {
					m_DialogPay = new DialogPayWmIpay(m_MainActivity, payType, recordBill, orderNumber);
					m_DialogPay.setOnDismissListener(m_DismissListener);
					m_DialogPay.setOnShowListener(m_ShowListener);
					m_DialogPay.show();
				}
			});
			typeSelectDialog.show();
		} else {
			m_DialogPay = new DialogPizzaNewPay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), -1, false);
			m_DialogPay.setOnDismissListener(m_DismissListener);
			m_DialogPay.setOnShowListener(m_ShowListener);
			m_DialogPay.show();
		}
	}

	/**
	 * 设置待机广告
	 *
	 * @param bShow
	 */
	@Override
	protected void setStandbyAdvert(boolean bShow) {
		// The switch is posted to m_GoodsLayout, so it runs on the UI thread after any pending
		// layout work. Full-screen mode only swaps goods and screen saver. Otherwise, when standby
		// images are full screen, the normal advert surfaces are also stopped and hidden on show
		// and made visible again on hide.
		TcnVendIF.getInstance().LoggerDebug(TAG, "show adv 33333--->");
		if (TcnShareUseData.getInstance().isFullScreen()) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "show adv 222--->");
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					if (bShow) {
						m_GoodsLayout.setVisibility(View.GONE);
						showScree();

					} else {
						TcnVendIF.getInstance().stopPlayStandbyAdvert();
						hideScree();
						m_GoodsLayout.setVisibility(View.VISIBLE);
					}
				}
			});

		} else {
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					TcnVendIF.getInstance().LoggerDebug(TAG, "show adv---1");
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) { // 待机广告全屏
						if (bShow) {
							TcnVendIF.getInstance().stopPlayAdvert();// 停止播放广告
							// 全屏幕都播放，那么其他界面都不显示
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.GONE);
							}
							m_GoodsLayout.setVisibility(View.GONE);
							showScree();

						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();// 停止播放广告
							hideScree();
							if (m_surface_advert_video != null && m_surface_advert_video.getVisibility() != View.VISIBLE) {
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							if (m_surface_advert_image != null && m_surface_advert_image.getVisibility() != View.VISIBLE) {
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
							if (m_GoodsLayout != null) {
								m_GoodsLayout.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (bShow) {
							m_GoodsLayout.setVisibility(View.GONE);
							showScree();

						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();// 停止播放广告
							hideScree();
							m_GoodsLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
	}

	/**
	 * 设置广告图片的显示。
	 */
	private void setPlayImage() {
		// While the full-screen standby saver is showing outside full-screen mode, the surfaces
		// are left alone. Otherwise the video surface is hidden and the image surface shown.
		boolean setImageadvert = false;
		if ((!TcnShareUseData.getInstance().isFullScreen()) && TcnShareUseData.getInstance().isShowScreenProtect()
				&& TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) { // 广告屏保的情况下

			setImageadvert = false;

		} else {
			setImageadvert = true;
		}

		if (m_surface_advert_video == null) {
			return;
		}
		if (m_surface_advert_image == null) {
			return;
		}

		if (!setImageadvert) {
			return;
		} else {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置广告视频的显示。
	 */
	private void setPlayVideo() {
		// Mirror of setPlayImage: under the same standby-saver condition nothing changes, and
		// otherwise the image surface is hidden and the video surface shown.
		boolean setImageadvert = false;
		if ((!TcnShareUseData.getInstance().isFullScreen()) && TcnShareUseData.getInstance().isShowScreenProtect()
				&& TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) { // 广告屏保的情况下

			setImageadvert = false;

		} else {
			setImageadvert = true;
		}

		if (m_surface_advert_video == null) {
			return;
		}
		if (m_surface_advert_image == null) {
			return;
		}

		if (!setImageadvert) {
			return;
		} else {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}

			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示广告。
	 */
	@Override
	public void showMediaAd() {
		// 待机时间为0时，启动后一分钟内不显示待机广告
		if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
			// Example: a call 20 s after start re-requests the advert 60000 ms later and returns.
			if (Math.abs((System.currentTimeMillis() - mLastStartime)) < 60000) {
				TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
				return;
			}
		}

		// After the base call it stops when screen protection is off or a saver is already up.
		// With a payment dialog open it only re-arms the advert timer. Otherwise it shows the
		// standby advert and records that it is showing.
		super.showMediaAd();
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		if (UICommon.getInstance().isScreenAdvertShowing()) { // 已在显示广告屏保，直接返回
			return;
		}

		if (m_DialogPay != null && m_DialogPay.isShowing()) { // 有付款框的时候，不进入待机
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			return;
		}

		setStandbyAdvert(true);

		UICommon.getInstance().setScreenAdvertShow(true);

	}

	/**
	 * 隐藏广告。
	 */
	@Override
	public void hideMediaAd() {
		// Without screen protection it only restarts the goods scroll timer at 10 seconds. With a
		// standby time of 0, only the first call ever continues, because isAdInited latches. Past
		// that point it hides the saver and then re-arms the advert timer.
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			if (m_fragmentSelection != null)
				if (!m_fragmentSelection.isHidden()) {
					if (m_fragmentSelection.isVisible()) {
						m_fragmentSelection.startScrollTimer(10 * 1000);
					}
				}
			return;
		}
		if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) { // 为0的时候只执行一次
			if (!isAdInited) {
				isAdInited = true;
			} else {
				return;
			}
		}

		super.hideMediaAd();
		hideMediaAdNotRestart();

		if (m_fragmentSelection != null) {
			if (!m_fragmentSelection.isHidden()) {
				if (m_fragmentSelection.isVisible()) {
					m_fragmentSelection.startScrollTimer(10 * 1000);
				}
			}
		}

		// 重置广告定时器
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);

	}

	/**
	 * 隐藏广告 仅隐藏广告 但不再次新开启播放广告
	 */
	private void hideMediaAdNotRestart() {
		// Stops the goods scroll timer and, under screen protection, hides the standby advert and
		// stops the advert timer; hideMediaAd re-arms that timer afterwards.
		if (m_fragmentSelection != null) {
			if (!m_fragmentSelection.isHidden()) {
				if (m_fragmentSelection.isVisible()) {
					m_fragmentSelection.cancelScrollTimerTask();
				}
			}
		}

		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		setStandbyAdvert(false);

		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();

		UICommon.getInstance().setScreenAdvertShow(false);

	}

	/**
	 * 出货成功提示。
	 */
	@Override
	public void shipSuccessTips(VendEventInfo cEventInfo) {

		// With data type DATA_TYPE[0] it only closes a visible payment dialog. Otherwise it
		// replaces the result dialog with a success dialog for the slot given in the event's first
		// parameter.
		if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
			if (m_DialogPay != null && m_DialogPay.isShowing()) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "-- m_DialogPay.isShowing() --");
				m_DialogPay.dismiss();
			}
		} else {
			if (m_DialogResultPizza != null) {
				m_DialogResultPizza.dismiss();
				m_DialogResultPizza = null;
			}
			Coil_info lastCoilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.GetlParam1());
			m_DialogResultPizza = new DialogResultPizza(m_MainActivity, true, lastCoilInfo);
			m_DialogResultPizza.show();

		}
	}

	/**
	 * 出货失败。
	 */
	@Override
	public void shipFail(VendEventInfo cEventInfo) {
		// Closes any earlier result dialog and shows a failure dialog for the event's slot, which
		// then becomes the current one.
		if (m_DialogResultPizza != null) {
			m_DialogResultPizza.dismiss();
		}

		Coil_info lastCoilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.GetlParam1());
		m_DialogResultPizza = new DialogResultPizza(m_MainActivity, false, lastCoilInfo);
		m_DialogResultPizza.show();
	}

	// 购物车相关

	/**
	 * 清空购物车数据
	 */
	private void dismissGoodsCar() {
		// Clears the shared cart data held by CommualCarData.
		CommualCarData.getInstall().cleanData(); // 清空购物车
	}

	/**
	 * 销毁本类。
	 */
	@Override
	public void onDestroy() {

		// The instance is static and outlives the activity, so everything that points at the
		// activity is released here. For the keyboard, help and device-info dialogs, the listeners
		// are detached before dismissing so no dismiss callbacks fire. The payment dialog is
		// dismissed first, so its listener still runs. The surfaces leave UICommon, pending
		// messages are removed, and all view fields are nulled.
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		super.onDestroy();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnShareUseData.getInstance().setMainActivityCreated(false);

		TcnVendIF.getInstance().showSystembar();// 显示虚拟按键

		if (m_DialogPay != null) {
			if (m_DialogPay.isShowing()) {
				m_DialogPay.dismiss();
			}
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			m_DialogPay.deInit();
			m_DialogPay = null;
		}
        if (mShipPizzaHotDialog != null) {
            if (mShipPizzaHotDialog.isShowing()) {
                mShipPizzaHotDialog.dismiss();
            }
            mShipPizzaHotDialog = null;
        }
		if (m_DialogVerify != null) {
			m_DialogVerify.setOnDismissListener(null);
			m_DialogVerify.setOnShowListener(null);
			if (m_DialogVerify.isShowing()) {
				m_DialogVerify.dismiss();
			}
			m_DialogVerify.deInit();
			m_DialogVerify = null;
		}

		if (m_DialogHelp != null) {
			m_DialogHelp.setOnDismissListener(null);
			m_DialogHelp.setOnShowListener(null);
			if (m_DialogHelp.isShowing()) {
				m_DialogHelp.dismiss();
			}
			m_DialogHelp.deInit();
			m_DialogHelp = null;
		}

		if (m_DialogSetDeviceInfo != null) {
			m_DialogSetDeviceInfo.setOnDismissListener(null);
			m_DialogSetDeviceInfo.setOnShowListener(null);
			if (m_DialogSetDeviceInfo.isShowing()) {
				m_DialogSetDeviceInfo.dismiss();
			}
			m_DialogSetDeviceInfo.deInit();
			m_DialogSetDeviceInfo = null;
		}


		// Unhooks each advert surface from UICommon before dropping the field, so playback no
		// longer targets a destroyed view.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		m_surface_standby_image = null;

		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer = null;
		}

		if (m_upProgress != null) {
			m_upProgress.dismiss();
			m_upProgress.deInit();
			m_upProgress = null;
		}

		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		if (m_LoadingDialog != null) {
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}

		if (m_shopSuccessDialog != null) {
			m_shopSuccessDialog.deInit();
			m_shopSuccessDialog = null;
		}

		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setLoop(false);
			m_TextSurfaceView = null;
		}

		if (m_ButtonShopp != null) {
			m_ButtonShopp.setOnClickListener(null);
			m_ButtonShopp = null;
		}
		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}

		if (m_ButtonHelp != null) {
			m_ButtonHelp.setOnClickListener(null);
			m_ButtonHelp = null;
		}

		if (open_door != null) {
			open_door.setOnClickListener(null);
			open_door = null;
		}
		// Removes pending handler messages such as the delayed message 8, so none run against the
		// nulled views.
		if (m_handler != null) {
			m_handler.removeCallbacksAndMessages(null);
		}

		m_ShimmerTextView = null;
		m_fragmentSelection = null;
		m_fragmentVerify = null;
		m_LoadingDialog = null;
		m_GoodsLayout = null;
		m_main_balance = null;
		m_main_balance_new = null;
		m_main_temperature = null;
		m_main_time = null;
		m_Shimmer = null;
		m_main_machine_id = null;
		main_signal = null;
		m_fragmentManager = null;
		m_OutDialog = null;
		m_LoadingDialog = null;

	}

}
