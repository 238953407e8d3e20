/*
 * Runs the main vending screen. It builds the title bar, goods area, advert surfaces and function
 * buttons from one layout, then keeps them in step with events from TcnVendIF. The nested
 * VendListener receives each vend event and maps its id to a toast, a balance refresh, an advert
 * change, or one of the dialogs kept in fields that ShopUIBase declares; ids it does not list go
 * to addLister. The goods fragment is added lazily through getFragmentTransaction and shown from
 * the handler once the controller reports alive coils. Lifecycle order matters: onCreate wires the
 * views, onResume registers the listener and fills content, onPause drops the fragments, and
 * onDestroy releases dialogs, surfaces and queued messages.
 */
package com.tallanor.vending.shopping.shopdefault;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.DialogPayBeep;
import com.tallanor.vending.dialog.DialogPayMacauPay;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.pay.DialogIngenicoPay;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.pay.facePay.DialogPayWx;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopping.ShopUIBase;
import com.tallanor.vending.shopping.type9s10inch.DialogPay9s10Inch;
import com.tallanor.vending.shopping.type9s10inch.FragmentDefault;
import com.tallanor.vending.shopping.type9s10inch.KeyBroadDialog9s10Inch;
import com.tallanor.vending.view.TextSurfaceView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * One shared instance is handed out by getInstance. Many fields used here without a declaration in
 * this class, such as m_DialogPay, m_OutDialog, m_LoadingDialog and the four advert SurfaceViews,
 * come from ShopUIBase and are assigned or cleared by this class.
 */
public class ShopUITypeDefault extends ShopUIBase {
	/**
	 * Message code the handler treats as "goods data is available": it hides the media advert,
	 * stops the loading shimmer, selects the shop button, and shows and refreshes the goods
	 * fragment.
	 */
	private static final int ALIVE_COIL_GOODS = 1;
	private static final int GOTO_BACKGROUND = 2;
	private static final int SHOWN_FULLSCREEN = 3;
	/**
	 * Message code for which the handler first clears UICommon's ship-success flag and then shows
	 * the ship success tips.
	 */
	private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

	private TextSurfaceView m_TextSurfaceView;

	private TextSwitcher m_TextSwitcher;

	// 商品
	private FragmentDefault m_fragmentSelection;

	private static final String TAG = "ShopUIType9Shop10InchGoods";

	/**
	 * Static, so the value is shared by every instance and outlives one. It is reset in onResume
	 * and overwritten by each alive-coil lookup, taken either from the controller's count or from
	 * the event's m_lParam1.
	 */
	private static int m_listData_count = 0;

	/**
	 * Set to false on every onResume and to true once the handler has shown the goods fragment.
	 * While it is false, each alive-coil event posts ALIVE_COIL_GOODS; after that, such events
	 * only update the count.
	 */
	private boolean m_bHasData = false;

	private RelativeLayout goods_frame_layout;

	// 余额提示
	private TextView balance_hint_text;

	private DialogHelp m_DialogHelp;

	/**
	 * A new keyboard dialog is created on each keyboard-button click; onDestroy clears its
	 * listeners, dismisses it if showing and deInits it.
	 */
	KeyBroadDialog9s10Inch mDialogVerify = null;

	/**
	 * Container whose view id getFragmentTransaction uses when adding the goods fragment.
	 */
	private FrameLayout m_goods_frame = null;

	//本地语言
	String locale = null;

	/**
	 * Created lazily by getInstance.
	 */
	private static ShopUITypeDefault m_Instance = null;

	/**
	 * A Handler built without a Looper argument binds to the Looper of the thread that creates
	 * this instance, so each case below runs on that thread, one message at a time.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ALIVE_COIL_GOODS:
					hideMediaAd();
					if (null != m_Shimmer && m_Shimmer.isAnimating()) {
						m_Shimmer.cancel();
					}
					if (null != m_ShimmerTextView) {
						m_ShimmerTextView.setVisibility(View.GONE);
					}
					selectButtonShop();
					// getFragmentTransaction creates and adds the goods fragment when needed, so
					// m_fragmentSelection is non-null here and the add and show go into the same
					// commit.
					FragmentTransaction fragmentTransaction = getFragmentTransaction();
					// Marking the data as shown stops later alive-coil events from re-posting this
					// message until the next onResume resets the flag.
					m_bHasData = true;
					if (null != m_fragmentSelection) {
						fragmentTransaction.show(m_fragmentSelection).commit();
					}
					if (null != m_fragmentSelection) {
						m_fragmentSelection.refresh();
					}
					break;
				case SHOW_SHIPSUCCESS_DIALOG:
					UICommon.getInstance().setShipSuccessed(false);
					shipSuccessTips();
					break;
				// Re-reads the alive-coil list from the controller. ALIVE_COIL_GOODS is posted
				// only when the count is positive and the list is non-null and non-empty. Pending
				// copies are removed first, so at most one stays queued.
				case 8:
					// 重新检查货道数据，有数据时刷新商品界面
					m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
					if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0
							&& !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
						m_handler.removeMessages(ALIVE_COIL_GOODS);
						m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 获取单例对象.
	 * 
	 * @return 实体类对象 .
	 */
	public static synchronized ShopUITypeDefault getInstance() {
		// The method is synchronized, so two threads calling at once still receive the same
		// instance.
		if (null == m_Instance) {
			m_Instance = new ShopUITypeDefault();
		}
		return m_Instance;
	}

	@Override
	public void onCreate(MainAct msgActivity) {
		super.onCreate(msgActivity);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreate");
		// initCreatView must run first. It sets the content view and assigns the title-bar
		// TextViews that are resized below.
		initCreatView(msgActivity);
		// This local Locale hides the String field of the same name; the field is set only in
		// onResume.
		Locale locale = Locale.getDefault();

		// For any default language other than Chinese, the four title-bar texts drop to size 16,
		// in the scaled-pixel unit that TextView.setTextSize(float) uses.
		if (!locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
			m_main_machine_id.setTextSize(16);
			m_main_balance.setTextSize(16);
			m_main_temperature.setTextSize(16);
			m_main_time.setTextSize(16);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume");
		// Registered on each resume and unregistered in onPause, so vend events reach this screen
		// while it is resumed, and also after a pause that returned early for face pay.
		TcnVendIF.getInstance().registerListener(m_vendListener);
		// Cleared so that the first alive-coil result after resuming shows the goods fragment
		// again.
		m_bHasData = false;
		// 初始化view
		initView();
		// 获取广告内容
		TcnVendIF.getInstance().queryImagePathList();
		// 信息栏
		initTitleBar();
		// 页面广告背景图
		initShowBitmap();
		// 文字滚动广告
		initTextAd();
		// 余额设置
		setBalance();
		// 找零金额余额提示
		setCanGiveBalance();
		m_listData_count = 0;
		// The count is read from the controller directly, so goods already known before the resume
		// appear without waiting for a new event. With no goods, the shimmer animation runs on the
		// loading text until an alive-coil event arrives.
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0
				&& !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			m_handler.removeMessages(ALIVE_COIL_GOODS);
			m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
		} else {
			if (null != m_ShimmerTextView) {
				m_Shimmer.start(m_ShimmerTextView);
			}
		}
		// Starts the advert text rotation after 1000 ms. The listener's case 706 hands m_lParam1
		// to switchText, so the starting index is -1, which makes the first line show first.
		TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);

		// Only the language code is kept, for example "zh" or "en". showDialogPay compares it with
		// "zh" when picking a pay dialog.
		locale = Locale.getDefault().getLanguage();
	}

	@Override
	public void onPause() {
		super.onPause();
		// When face pay has set the status to ONPAUSE, everything below is skipped. The listener
		// stays registered and the fragments, shimmer and text surface are left as they are.
		if(wxFaceStatus == ShopUIBase.WxFaceStatus.ONPAUSE){
			return;
		}
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// 移除fragment
		removeFragment();
		if (null != m_Shimmer) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}

		if (null != m_TextSurfaceView) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}
		// 移除fragment
		if (null != m_fragmentSelection) {
			m_fragmentSelection.destroyView();
			m_fragmentSelection = null;
		}

		if (null != m_fragmentVerify) {
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}

		// Clearing the manager makes the next getFragmentTransaction fetch it again from the
		// activity.
		if (null != m_fragmentManager) {
			m_fragmentManager = null;
		}
	}

	/**
	 * Shows the next line of the advert text and re-posts itself. index is the line shown last and
	 * len is the line count. With the text "A\nB\nC", index -1 becomes 0 and shows "A", index 0
	 * becomes 1, and index 2 wraps to 0. Text without a newline is shown whole, with index 0 and
	 * len 1. Empty text changes nothing on screen but still reschedules.
	 */
	private void switchText(int index) {
		if (null != m_TextSwitcher) {
			String text = TcnShareUseData.getInstance().getAdvertText();
			String[] texts = null;
			int len = 0;
			if (!TextUtils.isEmpty(text)) {
				text = text.trim();
				if (text.contains("\n")) {
					texts = text.split("\n");
				}
				if (texts != null && texts.length > 0) {
					len = texts.length;
					index = index >= len - 1 ? 0 : index + 1;
					m_TextSwitcher.setText(texts[index]);
				} else {
					len = 1;
					index = 0;
					m_TextSwitcher.setText(text);
				}
			}
			// Re-posts message 706 after 10000 ms with the new index as its first parameter, so
			// the rotation continues while m_TextSwitcher exists. Once the switcher is null,
			// nothing is scheduled and the loop ends.
			TcnVendIF.getInstance().sendMsgToUIDelay(706, index, len, -1, 10000, null);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// Clears the created flag in shared settings and brings back the system bar that
		// initCreatView hid.
		TcnShareUseData.getInstance().setMainActivityCreated(false);
		TcnVendIF.getInstance().showSystembar();
		if (null != m_DialogPay) {
			// The listeners are cleared before dismiss, so dismissing here does not run
			// PayDismissListener, which would call hideMediaAd on a screen that is being torn
			// down.
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			if (m_DialogPay.isShowing()) {
				m_DialogPay.dismiss();
			}
			m_DialogPay.deInit();
			m_DialogPay = null;
		}
		if (null != mDialogVerify) {
			mDialogVerify.setOnDismissListener(null);
			mDialogVerify.setOnShowListener(null);
			if (mDialogVerify.isShowing()) {
				mDialogVerify.dismiss();
			}
			mDialogVerify.deInit();
			mDialogVerify = null;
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
		// Each advert surface is unhooked from UICommon before its reference is dropped, undoing
		// the setSurfaceView calls made in initCreatView.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		m_surface_standby_image = null;

		if (null != m_Shimmer) {
			m_Shimmer.cancel();
			m_Shimmer = null;
		}

		if (null != m_upProgress) {
			m_upProgress.dismiss();
			m_upProgress.deInit();
			m_upProgress = null;
		}

		if (null != m_OutDialog) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		if (null != m_LoadingDialog) {
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}
		if (null != m_shopSuccessDialog) {
			m_shopSuccessDialog.deInit();
			m_shopSuccessDialog = null;
		}
		if (null != m_TextSurfaceView) {
			// Turning the loop off lets the scrolling text surface stop drawing before the
			// reference is released.
			m_TextSurfaceView.setLoop(false);
			m_TextSurfaceView = null;
		}
		if (null != m_ButtonShopp) {
			m_ButtonShopp.setOnClickListener(null);
			m_ButtonShopp = null;
		}
		if (null != m_ButtonKeyboard) {
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}
		if (null != m_ButtonHelp) {
			m_ButtonHelp.setOnClickListener(null);
			m_ButtonHelp = null;
		}
		if (null != open_door) {
			open_door.setOnClickListener(null);
			open_door = null;
		}
		if (null != m_TextSwitcher) {
			m_TextSwitcher = null;
		}
		// Removing every queued handler message keeps a pending ALIVE_COIL_GOODS or ship-success
		// message from running against the views nulled below.
		if (null != m_handler) {
			m_handler.removeCallbacksAndMessages(null);
		}
		m_ShimmerTextView = null;
		m_fragmentSelection = null;
		m_fragmentVerify = null;
		m_LoadingDialog = null;
		m_GoodsLayout = null;
		m_main_balance = null;
		m_main_temperature = null;
		m_main_time = null;
		m_Shimmer = null;
		m_function_bar_layout = null;
		m_main_machine_id = null;
		main_signal = null;
		m_fragmentManager = null;
		m_OutDialog = null;
		m_LoadingDialog = null;
	}

	/**
	 * 创建view包括控件监听
	 *
	 * @param msgActivity
	 */
	void initCreatView(final MainAct msgActivity) {
		// The layout must be set before any findViewById call below. UICommon is initialised with
		// both the application context and the activity.
		msgActivity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_t9_10inch);
		UICommon.getInstance().init(msgActivity.getApplicationContext(), msgActivity);

		TcnVendIF.getInstance().hideSystemBar();
		main_title_bar_layout = (RelativeLayout) msgActivity.findViewById(R.id.main_title_bar_layout);
		if (null != main_title_bar_layout) {
			main_title_bar_layout.setBackgroundColor(Color.BLACK);
		}
		m_main_machine_id = (TextView) msgActivity.findViewById(R.id.title_bar_machine_id);
		m_main_balance = (TextView) msgActivity.findViewById(R.id.title_bar_balance);
		m_main_temperature = (TextView) msgActivity.findViewById(R.id.title_bar_temperature);
		m_main_time = (TextView) msgActivity.findViewById(R.id.title_bar_time);
		main_signal = (ImageView) msgActivity.findViewById(R.id.title_bar_signal);

		goods_frame_layout = (RelativeLayout) msgActivity.findViewById(R.id.goods_frame_layout);

		m_surface_advert_video = (SurfaceView) msgActivity.findViewById(R.id.advert_video);
		// The two top advert surfaces are registered with UICommon only when the layout contains
		// them, while the two standby surfaces are passed on even if the lookup returned null.
		if (null != m_surface_advert_video) {
			UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		}
		m_surface_advert_image = (SurfaceView) msgActivity.findViewById(R.id.advert_image);
		if (null != m_surface_advert_image) {
			UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		}
		m_surface_standby_video = (SurfaceView) msgActivity.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) msgActivity.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		m_GoodsLayout = (LinearLayout) msgActivity.findViewById(R.id.main_text_advert_layout);
		m_goods_frame = (FrameLayout) msgActivity.findViewById(R.id.goods_frame);
		m_function_bar_layout = (LinearLayout) msgActivity.findViewById(R.id.main_function_bar_layout);

		// 余额提醒
		balance_hint_text = (TextView) msgActivity.findViewById(R.id.balance_hint_text);
		// The initial visibility follows getShowUiBalanceHint. setCanGiveBalance hides the view
		// again later whenever the balance warning is off.
		if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
			balance_hint_text.setVisibility(View.VISIBLE);
		} else {
			balance_hint_text.setVisibility(View.GONE);
		}

		// 该UI类型显示开门按钮
		if (TcnShareUseData.getInstance().getShopUIType() == 48) {
			// The door button is looked up and given the shared click listener only when
			// getShopUIType() returns 48; otherwise open_door is left unchanged.
			open_door = (Button) msgActivity.findViewById(R.id.open_door);
			if (null != open_door) {
				open_door.setOnClickListener(m_ClickListener);
			}
		}

		m_ButtonShopp = (Button) msgActivity.findViewById(R.id.function_bar_btn_shopp);
		if (null != m_ButtonShopp) {
			m_ButtonShopp.setOnClickListener(m_ClickListener);
		}
		m_ButtonKeyboard = (Button) msgActivity.findViewById(R.id.function_bar_btn_keyboard);
		if (null != m_ButtonKeyboard) {
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}

		m_ButtonHelp = (Button) msgActivity.findViewById(R.id.function_bar_btn_help);
		if (null != m_ButtonHelp) {
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}
		m_TextSurfaceView = (TextSurfaceView) msgActivity.findViewById(R.id.main_text_sfv);
		if (null != m_TextSurfaceView) {
			// The scrolling text surface moves at speed 100 with font size 20. initView keeps it
			// hidden, and initTextAd fills in its content.
			m_TextSurfaceView.setMove(true);
			m_TextSurfaceView.setSpeed(100);
			m_TextSurfaceView.setFontSize(20);
		}
		m_ShimmerTextView = (ShimmerTextView) msgActivity.findViewById(R.id.goods_shimmer_tv_loading);
		// A Shimmer with a 3000 ms cycle. onResume starts it on the loading text when no goods are
		// available yet, and the handler cancels it once goods are shown.
		m_Shimmer = new Shimmer();
		m_Shimmer.setDuration(3000);
		m_TextSwitcher = (TextSwitcher) msgActivity.findViewById(R.id.main_text_switcher);
		// Each view the TextSwitcher swaps in is a white, left-aligned TextView that starts with
		// the whole advert text. The later setTextSize(20) replaces the DIP size taken from
		// UICommon, leaving 20 in scaled pixels.
		m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				TextView textView = new TextView(m_MainActivity);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						UICommon.getInstance().getTextSizeTextSwitcher());
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.LEFT);
				textView.setTextSize(20);
				textView.setText(TcnShareUseData.getInstance().getAdvertText());
				return textView;
			}
		});
		TcnVendIF.getInstance().registerListener(m_vendListener);
		// Records when the screen was built. When the standby image time is 0, showMediaAd holds
		// back the standby advert for the first 60 seconds after this moment.
		mLastStartime = System.currentTimeMillis();
	}

	/**
	 * Resets the keyboard button label, keeps the scrolling text surface hidden, hides the goods
	 * area when shopping display is turned off, and takes down any standby advert through
	 * hideMediaAd.
	 */
	@Override
	protected void initView() {
		m_ButtonKeyboard.setText(m_MainActivity.getResources().getString(R.string.app_ui_keyboard));
		if (null != m_TextSurfaceView) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}
		// 显示商品列表
		if (!TcnShareUseData.getInstance().isShowShopping() && null != goods_frame_layout) {
			goods_frame_layout.setVisibility(View.GONE);
		}
		hideMediaAd();
	}

	/**
	 * 文字广告.
	 */
	@Override
	public void initTextAd() {
		// Reloads the scrolling text from shared settings. It is called from onResume and from
		// listener events 36 and 260.
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	/**
	 * 返回主界面,关闭无用UI.
	 */
	private void backMainMenu() {
		// 余额
		setBalance();
		// 找零金额余额提示
		setCanGiveBalance();
		// The pay dialog stays open while UICommon's ship-success flag is set; otherwise it is
		// dismissed. The out, loading and shop-success dialogs are dismissed whenever they exist.
		if (null != m_DialogPay && !UICommon.getInstance().isShipSuccessed()) {
			m_DialogPay.dismiss();
		}
		if (null != m_OutDialog) {
			m_OutDialog.dismiss();
		}
		if (null != m_LoadingDialog) {
			m_LoadingDialog.dismiss();
		}
		if (null != m_shopSuccessDialog) {
			m_shopSuccessDialog.dismiss();
		}
	}

	/**
	 * 余额
	 */
	private void setBalance() {
		if (!TcnShareUseData.getInstance().isCashPayOpen()) {
			if (null != m_main_balance) {
				m_main_balance.setVisibility(View.GONE);
			}
			return;
		}

		if (null != m_main_balance) {
			BigDecimal allAvaMoney;
			String balance = TcnVendIF.getInstance().getBalance();
			String certBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
			if (TextUtils.isEmpty(balance) && TextUtils.isEmpty(certBalance)) {
				m_main_balance.setVisibility(View.GONE);
				return;
			}
			m_main_balance.setVisibility(View.VISIBLE);
			BigDecimal decimal1 = new BigDecimal("0"), decimal2 = new BigDecimal("0");
			if (!TextUtils.isEmpty(balance)) {
				decimal1 = new BigDecimal(balance);
			}
			if (!TextUtils.isEmpty(certBalance)) {
				decimal2 = new BigDecimal(certBalance);
			}

			allAvaMoney = decimal1.add(decimal2);
			m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance)
					+ TcnVendIF.getInstance().setConversionPrice(allAvaMoney.toString()));
		}
	}

	/**
	 * 找零金额余额提示
	 */
	private void setCanGiveBalance() {
		if (!TcnShareUseData.getInstance().isBalanceWarning()) {
			if (null != balance_hint_text) {
				balance_hint_text.setVisibility(View.GONE);
			}
			return;
		}
		String can_give_balance = TcnVendIF.getInstance().getCanGiveBalance();
		if (TextUtils.isEmpty(can_give_balance)) {
			return;
		}
		BigDecimal decimal = new BigDecimal(can_give_balance);
		if (decimal.compareTo(BigDecimal.ZERO) >= 0) {
			String content = m_MainActivity.getString(R.string.change_balance) + "\n" + decimal.toString() + m_MainActivity.getString(R.string.within);
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(
					m_MainActivity.getResources().getColor(R.color.app_icec_btn_bg_back));
			builder.setSpan(redSpan, 4, content.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			if (balance_hint_text != null) {
				balance_hint_text.setText(builder);
			}
			BigDecimal can_give_decimal = new BigDecimal(can_give_balance);
			if (can_give_decimal.compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning())) < 0) {
				// 提示余额不足
				TcnUtilityUI.getToast(m_MainActivity,
						m_MainActivity.getString(R.string.insufficient_change_balance),
						TcnVendIF.getInstance().getToastTestSize());
			}
		}
	}

	/**
	 * 取货菜单.
	 *
	 * @param mEvent  回调事件.
	 * @param relCol  回调商品货道编号.
	 * @param relCode 回调商品编号.
	 */
	@Override
	protected void takeAwayGoodsMenu(VendEventInfo mEvent, int relCol, String relCode) {
		if(m_loadingDialog9s10Inch != null) {
			m_loadingDialog9s10Inch.cancel();
			m_loadingDialog9s10Inch.dismiss();
		}
		if (isFaceOpen) {
			super.takeAwayGoodsMenu(mEvent, relCol, relCode);
			return;
		}
		if ((null != relCode) && (relCode.length() >= 1) && (relCol >= 1)) {
			if (null == m_LoadingDialog) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_notify_shipment_success), relCode);
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(relCode);
			}

		} else {
			if (null == m_LoadingDialog) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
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
	 * 设置广告背景图片.
	 */
	private void initShowBitmap() {
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (null != bitmap && null != m_GoodsLayout) {
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * 设置底部菜单栏的按钮为被选中样式.
	 */
	private void selectButtonShop() {
		if (null == m_ButtonShopp) {
			return;
		}
		m_ButtonShopp.setSelected(true);
		m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	/**
	 * 移除fragment.
	 */
	private void removeFragment() {
		if (null != m_fragmentManager) {
			FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
			if (null != fragmentTransaction) {
				if (null != m_fragmentSelection)
					fragmentTransaction.remove(m_fragmentSelection);
				if (null != m_fragmentVerify)
					fragmentTransaction.remove(m_fragmentVerify);
				fragmentTransaction.commit();
			}
		}
	}

	/**
	 * 首先会new一个fragemnt,把fragment传到FragmentTransaction.
	 *
	 * @return FragmentTransaction
	 */
	private FragmentTransaction getFragmentTransaction() {
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
		if (m_fragmentSelection == null) {
			m_fragmentSelection = new FragmentDefault();
			fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
		} else if (!m_fragmentSelection.isAdded()) {
			fragmentTransaction.remove(m_fragmentSelection);
			m_fragmentSelection = new FragmentDefault();
			fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
		}

		return fragmentTransaction;
	}

	/**
	 * 显示错误信息.
	 *
	 * @param messageId 消息.
	 */
	private void DisplayError(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
		builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		builder.setMessage(messageId);
		builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		builder.create().show();
	}

	/**
	 * 关闭所有对话框.
	 */
	private void dismissAllDialog() {
		if (m_MainActivity.isFinishing()) {
			return;
		}
		UICommon.getInstance().setShipSuccessed(false);
		if (null != m_DialogPay) {
			m_DialogPay.dismiss();
		}

	}

	/**
	 * An existing pay dialog is only shown again. A new one is chosen in this order:
	 * DialogPayAliFaceSign when isAliOpanFace is set; DialogPayWx for Wx face pay, online or
	 * offline; DialogPay9s10Inch for the "zh" language. For other languages it tries Beep, then
	 * Ingenico, then Macau ECR, and falls back to DialogPayWm.
	 */
	private void showDialogPay() {
		if (m_MainActivity.isFinishing()) {
			return;
		}
		if (null != m_DialogPay) {
			if (!m_DialogPay.isShowing()) {
				m_DialogPay.show();
			}
		} else {
			if (null == m_DialogPay) {
				if (isAliOpanFace) {
					m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
				}else if(isFaceWxOpen || TcnShareUseData.getInstance().isWxFacePayOffLine()){
					m_DialogPay = new DialogPayWx(m_MainActivity);
				}else{
					// locale stays null until onResume runs, so a call before that takes the
					// non-"zh" branch.
					if("zh".equals(locale)){
						m_DialogPay = new DialogPay9s10Inch(m_MainActivity);
					}else{
						if(TcnShareUseData.getInstance().isBeepPayOpen()){
							m_DialogPay = new DialogPayBeep(m_MainActivity);
						}else if(TcnShareUseData.getInstance().isIngenicoPayOpen()) {
							m_DialogPay = new DialogIngenicoPay(m_MainActivity);
						}else if(TcnShareUseData.getInstance().isMacauECRPay()) {
							m_DialogPay = new DialogPayMacauPay(m_MainActivity);
						}else{
							m_DialogPay = new DialogPayWm(m_MainActivity);
						}
					}

				}
				// The dismiss and show listeners are attached only when the dialog is created, and
				// onDestroy detaches them again.
				m_DialogPay.setOnDismissListener(m_DismissListener);
				m_DialogPay.setOnShowListener(m_ShowListener);
				m_DialogPay.show();
			}
		}
	}

	/**
	 * Makes the standby base view and both standby surfaces visible; hideScree does the reverse.
	 * Either may be called while some of these views are null.
	 */
	@Override
	public void showScree() {
		if (m_Scree_base != null)
			m_Scree_base.setVisibility(View.VISIBLE);

		if (m_surface_standby_video != null)
			m_surface_standby_video.setVisibility(View.VISIBLE);

		if (m_surface_standby_image != null)
			m_surface_standby_image.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideScree() {
		if (m_Scree_base != null)
			m_Scree_base.setVisibility(View.GONE);

		if (m_surface_standby_video != null)
			m_surface_standby_video.setVisibility(View.GONE);

		if (m_surface_standby_image != null)
			m_surface_standby_image.setVisibility(View.GONE);
	}

	/**
	 * All view changes are posted to m_GoodsLayout, so they run later on the thread that owns that
	 * view, and m_GoodsLayout must be non-null. In full-screen mode, the goods layout and the
	 * standby layer swap places. Otherwise, when the standby image is full screen, the top advert
	 * surfaces are hidden with their playback stopped on show, and restored on hide. In every
	 * branch, hiding stops standby playback first.
	 */
	@Override
	protected void setStandbyAdvert(final boolean bShow) {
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
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
						if (bShow) {
							// 停止播放广告视频
							TcnVendIF.getInstance().stopPlayAdvert();
							if (m_surface_advert_video != null)
								m_surface_advert_video.setVisibility(View.GONE);
							if (m_surface_advert_image != null)
								m_surface_advert_image.setVisibility(View.GONE);
							m_GoodsLayout.setVisibility(View.GONE);
							showScree();
						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();

							if (m_surface_advert_video != null && m_surface_advert_video.getVisibility() != View.VISIBLE)
								m_surface_advert_video.setVisibility(View.VISIBLE);
							if (m_surface_advert_image != null && m_surface_advert_image.getVisibility() != View.VISIBLE)
								m_surface_advert_image.setVisibility(View.VISIBLE);
							if (m_GoodsLayout != null)
								m_GoodsLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (bShow) {
							m_GoodsLayout.setVisibility(View.GONE);
							showScree();
						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							m_GoodsLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
	}

	/**
	 * 设置屏保图片.
	 */
	private void setPlayImage() {
		boolean bPlay = true;

		if (!TcnShareUseData.getInstance().isFullScreen()) { // 不是全屏广告的时候
			if (TcnShareUseData.getInstance().isShowScreenProtect()) { // 显示屏保
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
					if (UICommon.getInstance().isScreenAdvertShowing()) { // 正在显示广告
						bPlay = false;
					}
				}
			}
		}
		// 主界面已经销毁
		if (m_surface_advert_video == null) {
			return;
		}

		// 主界面已经销毁
		if (m_surface_advert_image == null) {
			return;
		}

		if (!bPlay) {
			return;
		}
		if (!TcnVendIF.getInstance().isPlaying()) {
			m_surface_advert_image.setVisibility(View.GONE);
		}
		m_surface_advert_video.setVisibility(View.GONE);
		m_surface_advert_image.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置屏保视频.
	 */
	private void setPlayVideo() {
		boolean bPlay = true;

		if (!TcnShareUseData.getInstance().isFullScreen()) { // 不是全屏广告的时候
			if (TcnShareUseData.getInstance().isShowScreenProtect()) { // 显示屏保
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
					if (UICommon.getInstance().isScreenAdvertShowing()) { // 正在显示广告
						bPlay = false;
					}
				}
			}
		}
		// 主界面已经销毁
		if (m_surface_advert_video == null) {
			return;
		}

		// 主界面已经销毁
		if (m_surface_advert_image == null) {
			return;
		}

		if (!bPlay) {
			return;
		}
		if (!TcnVendIF.getInstance().isPlaying()) {
			m_surface_advert_video.setVisibility(View.GONE);
		}
		m_surface_advert_image.setVisibility(View.GONE);
		m_surface_advert_video.setVisibility(View.VISIBLE);
	}

	/**
	 * When the standby image time is 0 and fewer than 60 seconds have passed since the screen was
	 * built, the request is queued again for 60 s later; 20 s after start, 20000 < 60000 takes
	 * this path. After super, it stops if screen protect is off or the advert already shows. An
	 * open pay dialog gets a new request instead of being covered.
	 */
	@Override
	public void showMediaAd() {
		if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
			if (Math.abs(System.currentTimeMillis() - mLastStartime) < 60 * 1000) {
				TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60 * 1000);
				return;
			}
		}
		super.showMediaAd();

		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}


		if ((m_fragmentSelection != null) && (!m_fragmentSelection.isHidden())) {
			if (m_fragmentSelection.isVisible()) {
				
			}
		}

		if (m_DialogPay != null) {
			if (m_DialogPay.isShowing()) {
				TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
				return;
			}
		}
		// Shows the standby layer and then records in UICommon that it is up;
		// hideMediaAdNotRestart clears the record again.
		setStandbyAdvert(true);
		UICommon.getInstance().setScreenAdvertShow(true);

	}

	/**
	 * Without screen protect, only the goods scroll timer is restarted with 10 s, and the method
	 * returns. When the standby image time is 0, only the first call while isAdInited is false
	 * continues, and that call sets the flag. The remaining steps run super, take down standby,
	 * restart the scroll timer and then call reqShowOrHideAdMedia(1).
	 */
	@Override
	public void hideMediaAd() {
		// 不是屏保的时候
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			// 处理商品界面的逻辑，关闭显示
			if ((m_fragmentSelection != null) && (!m_fragmentSelection.isHidden())) {
				if (m_fragmentSelection.isVisible()) {
					m_fragmentSelection.startScrollTimer(10 * 1000);
				}
			}

			return;
		}

		if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
			if (isAdInited) {
				return;
			}
			isAdInited = true;
		}
		super.hideMediaAd();

		// hideMediaAdNotRestart cancels the scroll timer, so the restart below has to come after
		// it.
		hideMediaAdNotRestart();

		// 处理商品界面的逻辑，关闭显示
		if ((m_fragmentSelection != null) && (!m_fragmentSelection.isHidden())) {
			if (m_fragmentSelection.isVisible()) {
				m_fragmentSelection.startScrollTimer(10 * 1000);
			}
		}

		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);

	}

	/**
	 * Cancels the goods scroll timer. With screen protect on, it also hides the standby layer,
	 * stops queued show or hide requests and clears UICommon's advert flag, and it starts nothing
	 * again.
	 */
	private void hideMediaAdNotRestart() {
		if ((m_fragmentSelection != null) && (!m_fragmentSelection.isHidden())) {
			if (m_fragmentSelection.isVisible()) {
				m_fragmentSelection.cancelScrollTimerTask();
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
	 * True when the board type equals one of four entries of TcnConstant.DEVICE_CONTROL_TYPE.
	 * Events 15 and 380 use it to choose how shipment and heating are shown. A null boardType
	 * gives false, since it is only the argument to equals.
	 */
	private boolean isSpecialBoardType(String boardType) {
		return TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType);
	}

	/**
	 * 数据监听器.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		/**
		 * Dispatches on m_iEventID. Ids grouped under an empty break are consumed here and never
		 * reach addLister, which receives only ids that have no case of their own.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID) {
				case 1 : {
					TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "
							+ cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
					// The count is stored every time, but the goods screen is posted only while
					// m_bHasData is still false.
					m_listData_count = cEventInfo.m_lParam1;
					if (!m_bHasData) {
						m_handler.removeMessages(ALIVE_COIL_GOODS);
						m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
					}
					break;
				}
				case 9 :
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 10 :
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
					break;
				case 14 :
					setBalance();
					break;
				case 15 : {
					OnHandShipping(cEventInfo.m_lParam1);
					// For boards outside the special set, shipmenting shows shipment progress.
					// Special boards instead have refund turned off in UICommon and the pay dialog
					// closed.
					if (!isSpecialBoardType(TcnShareUseData.getInstance().getBoardType())) {
						shipmenting(cEventInfo);
						break;
					}
					if (m_DialogPay != null) {
						UICommon.getInstance().setCanRefund(false);
						m_DialogPay.dismiss();
					}
					break;
				}
				case 16 : {
					// With face pay, the event goes to the base shipSuccessTips and the method
					// returns.
					if (isFaceOpen) {
						shipSuccessTips(cEventInfo);
						return;
					}
					shipSuccessTips();
					break;
				}
				case 17 :
					shipFail(cEventInfo);
					break;
				case 18 :
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
									+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					break;
				case 19 : {
					// With Wx face pay on, online or offline, the pay dialog is dismissed when the
					// info flag is unset, or when force mode lacks the camera SN or the order
					// number. A hint toast appears only for the third USE_TCN_OR_CUSTOMER_IP
					// entry. showDialogPay still runs afterwards in every case.
					if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
						if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
							if (TcnShareUseData.getInstance().getWxWxFaceForce()
									&& (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN())
									|| TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber()))) {
								if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
									TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
								}
								if (m_DialogPay != null) {
									m_DialogPay.dismiss();
								}
							}
						} else {
							if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
								TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
							}
							if (m_DialogPay != null) {
								m_DialogPay.dismiss();
							}
						}
					}
					showDialogPay();
					break;
				}
				case 20 :
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
							TcnVendIF.getInstance().getToastTestSize());
					dismissAllDialog();
					break;
				case 21 : {
					if (cEventInfo.m_lParam1 > 0) {
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1
										+ m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					} else {
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					}
					dismissAllDialog();
					break;
				}
				case 22 :
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
					break;
				case 23 :
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
					break;
				case 24 :
				case 25 :
				case 35 :
				case 38 :
				case 39 :
				case 75 :
				case 130 :
				case 371 :
				case 401 :
				case 405 :
				case 701 :
				case 703 :
				case 705 :
				case 707 :
				case 709 :
				case 801 :
					break;
				case 27 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 29 :
				case 30 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 32 : {
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 36 :
					initTextAd();
					break;
				case 37 : {
					if (cEventInfo.m_lParam1 == 1) {
						showMediaAd();
						break;
					}
					hideMediaAd();
					break;
				}
				case 40 :
					DisplayError(R.string.ui_base_error_configuration);
					break;
				case 41 :
					DisplayError(R.string.ui_base_error_security);
					break;
				case 42 :
					DisplayError(R.string.ui_base_error_unknown);
					break;
				case 47 :
					dismissAllDialog();
					break;
				case 48 : { // 返回主界面
					// On the user main board, the screen returns to the main menu unless the
					// version is above 22 and the data type differs from DATA_TYPE[0], in which
					// case nothing happens. On other boards, a showing standby advert is hidden
					// first, then backMainMenu and keyClickBack run.
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						if (TcnVendIF.getInstance().isVersionMoreThan22()
								&& !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
							break;
						}
						backMainMenu();
						break;
					}
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						hideMediaAd();
					}
					backMainMenu();
					keyClickBack();
					break;
				}
				case 49 :
					setBalance();
					break;
				case 51 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					dismissAllDialog();
					break;
				case 66 :
					setPlayVideo();
					break;
				case 71 :
					setPlayImage();
					break;
				case 72 :
					setPlayVideo();
					break;
				case 73 : {
					Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
					if (null != bitmap && null != m_GoodsLayout) {
						m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
					}
					break;
				}
				case 77 : {
					if (m_main_time != null) {
						m_main_time.setText(cEventInfo.m_lParam4);
					}
					break;
				}
				case 78 :
				case 79 :
				case 80 :
					setBalance();
					break;
				case 81 :
					initTitleBar();
					break;
				case 90 :
					backMainMenu();
					break;
				case 94 : { // 商品超出最大数量，无法购买
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
					dismissAllDialog();
					break;
				}
				case 95 :
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_give_change));
					break;
				case 98 :
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n"
									+ m_MainActivity.getString(R.string.ui_base_notify_card_refund_success),
							1);
					break;
				case 99 : { // 余额不足
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
					// The pay dialog is opened again after the balance toast, so a short balance
					// leads straight back to payment.
					showDialogPay();
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				}
				case 107 :
					replenishWithOnekey(cEventInfo.m_lParam1);
					break;
				case 109 :
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_frame_number_19));
					break;
				case 110 : {
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "",
								m_MainActivity.getString(R.string.ui_base_notify_shipping));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
					m_OutDialog.show();
					break;
				}
				case 120 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 150 :
					setPlayStandbyImage();
					break;
				case 151 :
					setPlayStandbyVideo();
					break;
				case 158 : {
					// An m_lParam1 below 1000 uses the slot-fault text and anything else uses the
					// slot-error text. For example, 12 gives a fault and 1005 gives an error; both
					// append code m_lParam2.
					if (cEventInfo.m_lParam1 < 1000) {
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
										+ " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
										+ cEventInfo.m_lParam2);
						break;
					}
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1
									+ " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
									+ cEventInfo.m_lParam2);
					break;
				}
				case 159 :
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
					break;
				case 170 : {
					// Start events for the USB copy and config steps create the progress dialog on
					// demand, while result events do nothing if none exists. The copy results show
					// their text and dismiss at once. The config-read and alter-save results leave
					// the dialog up until event 178 dismisses it.
					if (null == m_upProgress) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
							m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
					break;
				}
				case 171 : {
					if (null == m_upProgress) {
						break;
					}
					if (cEventInfo.m_lParam1 == 1) { // 成功
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
								m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
					} else { // 失败
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
								m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
					}
					m_upProgress.dismiss();
					break;
				}
				case 172 : {
					if (null == m_upProgress) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
							m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
					break;
				}
				case 173 : {
					if (null == m_upProgress) {
						break;
					}
					if (cEventInfo.m_lParam1 == 1) { // 成功
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
								m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
					} else { // 失败
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
								m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
					}
					m_upProgress.dismiss();
					break;
				}
				case 174 : {
					if (null == m_upProgress) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
							m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
					break;
				}
				case 175 : {
					if (null == m_upProgress) {
						break;
					}
					if (cEventInfo.m_lParam1 == 1) { // 成功
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
								m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					} else { // 失败
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
								m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
					break;
				}
				case 176 : {
					if (null == m_upProgress) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
							m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
					break;
				}
				case 177 : {
					if (null == m_upProgress) {
						break;
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
							m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
					break;
				}
				case 178 : {
					if (null == m_upProgress) {
						break;
					}
					m_upProgress.dismiss();
					break;
				}
				case 190 : {
					// The consumption "please wait" message ends handling by returning, so no
					// toast is shown for it.
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.equals(m_MainActivity.getString(R.string.consumption_please_wait))) {
						return;
					}
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 191 : {
					if (m_main_temperature != null) {
						m_main_temperature.setText(m_MainActivity.getResources().getString(R.string.ui_base_current_temperature)
								+ cEventInfo.m_lParam4);
					}
					break;
				}
				case 198 : {
					int wxFaceInfo = cEventInfo.m_lParam1;
					if ((TcnShareUseData.getInstance().isWXfacePay()) || (TcnShareUseData.getInstance().isWxFacePayOffLine())) {
						// Only 0 and 1 change the stored Wx face pay info flag; any other value
						// leaves it as it was.
						if (wxFaceInfo == 0) {
							TcnShareUseData.getInstance().setWxFacePayInfo(false);
						} else if (wxFaceInfo == 1) {
							TcnShareUseData.getInstance().setWxFacePayInfo(true);
						}
					}
					break;
				}
				case 251 :
					m_MainActivity.finish();
					break;
				case 257 : {
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "",
								m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					m_OutDialog.setShowTime(20);
					m_OutDialog.show();
					break;
				}
				case 258 : {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					break;
				}
				case 260 :
					initTextAd();
					break;
				case 265 : {
					if (m_DialogSetDeviceInfo != null) {
						m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
					}
					break;
				}
				case 270 :
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door),
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 280 :
				case 309 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 310 :
				case 311 :
					setBalance();
					TcnUtilityUI.getToast(m_MainActivity,
							cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(),
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 312 :
					setBalance();
					break;
				case 313 : {
					// m_lParam1 -1 shows the coin-back toast. 0 shows m_lParam4 when it is
					// non-empty, or the default success text otherwise. Any other value shows
					// nothing. Event 314 follows the same rules.
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
								TcnVendIF.getInstance().getToastTestSize());
						break;
					}
					if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
									TcnVendIF.getInstance().getToastTestSize());
							break;
						}
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 314 : {
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
								TcnVendIF.getInstance().getToastTestSize());
						break;
					}
					if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
									TcnVendIF.getInstance().getToastTestSize());
							break;
						}
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 318 :
				case 319 :
				case 320 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 324 :
					setCanGiveBalance();
					break;
				case 326 : {
					// The amount toast appears only for a strictly positive value, so "0" or an
					// empty string shows none. The balance is refreshed either way.
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4)
							&& new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
						TcnUtilityUI.getToast(m_MainActivity,
								cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(),
								TcnVendIF.getInstance().getToastTestSize());
					}
					setBalance();
					break;
				}
				case 337 :
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 380 : {
					// Sub-state 3 opens the take-goods menu with the slot from m_lParam2 and the
					// code from m_lParam4. Sub-state 1 closes the success dialogs, or hands off to
					// showResult under face pay.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
						break;
					}
					if (cEventInfo.m_lParam1 == 1) {
						if (isFaceOpen) {
							showResult(5, "", 2);
							return;
						}
						if (m_shopSuccessDialog != null) {
							// A success dialog shown less than 1000 ms ago gets a show time of 1
							// instead of being dismissed at once, so it still appears briefly.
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
						break;
					}
					// Sub-state 8 applies only to boards outside the special set. It closes the
					// pay dialog and shows m_lParam4 in the out dialog with the countdown from
					// m_lParam3, then calls showMediaAd.
					if (cEventInfo.m_lParam1 == 8) {
						String boardType = TcnShareUseData.getInstance().getBoardType();
						if (!isSpecialBoardType(boardType)) {
							if (m_DialogPay != null && m_DialogPay.isShowing()) {
								m_DialogPay.dismiss();
							}
							if (m_OutDialog == null) {
								m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
							}
							m_OutDialog.setText(cEventInfo.m_lParam4);
							m_OutDialog.setSyTime((int) cEventInfo.m_lParam3,
									m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
							m_OutDialog.show();
							showMediaAd();
						}
						break;
					}
					if (cEventInfo.m_lParam1 == 7) {
						// Sub-state 7 shows the heating text again only when the out dialog
						// already exists and is hidden. Sub-state 9 clears the countdown and shows
						// m_lParam4.
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
							m_OutDialog.show();
						}
						break;
					}
					if (cEventInfo.m_lParam1 == 9 && m_OutDialog != null) {
						m_OutDialog.setSyTime(0, "");
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.show();
					}
					break;
				}
				case 400 : {
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText("");
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				}
				case 433 : {
					// -1 cancels the loading dialog and shows the out dialog with number m_lParam2
					// and a show time of 10. Any other value cancels the out dialog and shows the
					// loading dialog with m_lParam4 and a show time of 2.
					if (cEventInfo.m_lParam1 == -1) {
						if (m_LoadingDialog != null) {
							m_LoadingDialog.cancel();
						}
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2),
									cEventInfo.m_lParam4);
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
							m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4,
									String.valueOf(cEventInfo.m_lParam2));
						} else {
							m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
							m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
						}
						m_LoadingDialog.setShowTime(2);
						m_LoadingDialog.show();
					}
					break;
				}
				case 450 : {
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 451 :
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 461 :
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
					break;
				case 462 :
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 464 :
					backMainMenu();
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 465 :
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 470 : {
					if (-1 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					}
					break;
				}
				case 600 :
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 702 : {
					int param2 = cEventInfo.m_lParam2;
					break;
				}
				case 706 :
					switchText(cEventInfo.m_lParam1);
					break;
				case 708 : { // 拿到二维码，已发起支付，返回数据
					if (m_DialogPay != null) {
						// 设置二维码
						m_DialogPay.setBitmapPay();
					}
					break;
				}
				case 725 : {
					if (m_fragmentVerify != null) {
						m_fragmentVerify.clearAll();
					}
					break;
				}
				case 726 : {
					if (m_fragmentVerify != null) {
						m_fragmentVerify.input(cEventInfo.m_lParam4);
					}
					break;
				}
				case 727 : {
					if (m_fragmentVerify != null) {
						m_fragmentVerify.cancel();
					}
					break;
				}
				case 728 : {
					if (m_fragmentVerify != null) {
						m_fragmentVerify.enterSure();
					}
					break;
				}
				case 729 :
					m_MainActivity.finish();
					break;
				case 1001 : {
					// Only m_lParam1 equal to 1 is handled. It closes a showing out dialog, then
					// either reports the result under face pay or closes the 9s10Inch loading
					// dialog.
					if (cEventInfo.m_lParam1 != 1) {
						break;
					}
					if (m_OutDialog != null && m_OutDialog.isShowing()) {
						m_OutDialog.cancel();
						m_OutDialog.dismiss();
					}
					if (isFaceOpen) {
						showResult(5, "", 1);
						return;
					}
					if (m_loadingDialog9s10Inch != null) {
						m_loadingDialog9s10Inch.dismiss();
					}
					break;
				}
				case 1716 : { // 发起支付，返回数据错误
					if (m_DialogPay != null) {
						m_DialogPay.dismiss();
					}
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				}
				default :
					// Every id without its own case, listed or empty, is passed on to addLister.
					addLister(cEventInfo);
					break;
			}
		}
	}

	/**
	 * Runs the base shipping handling first, then refreshes both the balance label and the change
	 * hint, since shipping can change either amount.
	 */
	@Override
	protected void OnHandShipping(int result) {
		super.OnHandShipping(result);
		setBalance();
		setCanGiveBalance();
	}

	/**
	 * A single listener instance serves the shop, keyboard, help and door buttons and tells them
	 * apart by view id.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();

	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();

	private VendListener m_vendListener = new VendListener();

	/**
	 * 按钮事件监听器.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// getFragmentTransaction runs on every click, including the keyboard and help clicks,
			// which open a new dialog each time. Any exception finishes the activity and is then
			// logged.
			int clickId = v.getId();
			try {
				FragmentTransaction fragmentTransaction = getFragmentTransaction();
				if (R.id.function_bar_btn_shopp == clickId) { // 购物
					if (null != m_fragmentSelection) {
						fragmentTransaction.show(m_fragmentSelection).commit();
					}
					// 设置按钮背景
					selectButtonShop();
				} else if (R.id.function_bar_btn_keyboard == clickId) { // 自定义键盘

						mDialogVerify = new KeyBroadDialog9s10Inch(m_MainActivity);
						mDialogVerify.show();

				} else if (R.id.function_bar_btn_help == clickId) { // 帮助
					m_DialogHelp = new DialogHelp(m_MainActivity);
					m_DialogHelp.show();
				}
			} catch (Exception e) {
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}
		}
	}

	private class PayDismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Closing the pay dialog takes down any standby advert. With Wx face pay, the advert
			// video that PayShowListener hid is shown again.
			hideMediaAd();
			if (TcnShareUseData.getInstance().isWXfacePay()) { // 人脸与二维码切屏
				if (null != m_surface_advert_video) {
					m_surface_advert_video.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private class PayShowListener implements DialogInterface.OnShowListener {

		@Override
		public void onShow(DialogInterface dialog) {
			// 刷脸支付时隐藏广告
			if (TcnShareUseData.getInstance().isWXfacePay()) {
				if (null != m_surface_advert_video)
					m_surface_advert_video.setVisibility(View.GONE);
				if (null != m_surface_advert_image)
					m_surface_advert_image.setVisibility(View.GONE);

				if (null != m_surface_standby_video)
					m_surface_standby_video.setVisibility(View.GONE);
				if (null != m_surface_standby_image)
					m_surface_standby_image.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Calls the base shipSuccessTips with a null event. The handler's ship-success message and
	 * vend event 16 without face pay both use it.
	 */
	void shipSuccessTips() {
		super.shipSuccessTips(null);
	}
}
