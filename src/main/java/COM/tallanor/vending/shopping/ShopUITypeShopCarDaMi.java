/*
 * Runs one landscape shopping-cart vending screen as a lazily created singleton. initCreatView
 * binds the layout's views, hands the advert surfaces to UICommon and registers the vend event
 * listener, so it must run before onResume. onResume rebuilds the title bar, bottom goods list,
 * images and goods fragment; onPause and onDestroy undo this in reverse. Nearly all runtime
 * behaviour enters through VendListener, which switches on the event ID and drives a small set of
 * dialogs that are reused, not recreated, across events. A few shared flags (m_bHasData,
 * iskeyBoarPay, isB, isListShopsA) carry state from one event to the next, so events depend on the
 * order they arrive in.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.ShopSuccessDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerifLand;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;

/**
 * Dialog fields start as null and are created on first use by the event that needs them. Later
 * events update and show the same instance, and onDestroy releases each one.
 */
public class ShopUITypeShopCarDaMi extends ShopUIBase {
	private static final String TAG = "ShopUITypeShopCarDaMi";

	/**
	 * Static, so it outlives the instance. onResume sets it from getAliveCoilCount and event 1
	 * sets it from m_lParam1; onResume reads it to choose between the loading shimmer and the
	 * goods fragment.
	 */
	private static int m_listData_count = 0;

	private FragmentManager m_fragmentManager = null;

	private FragmentSelectionShopcarDaMi m_fragmentSelection = null;

	/**
	 * Holds the single instance; getInstance creates it on the first call.
	 */
	private static ShopUITypeShopCarDaMi m_Instance = null;
	private FragmentVerify m_fragmentVerify = null;

	/**
	 * False until initFragment has shown the goods fragment. Event 1 reads it to choose between
	 * building the fragment and refreshing it, and onResume clears it because onPause removes the
	 * fragment.
	 */
	private boolean m_bHasData = false;

	private TextView m_main_balance = null;

	private TextView m_main_temperature = null;

	private TextView m_main_time = null;

	private TextView m_main_machine_id = null;

	private ImageView main_signal = null;

	private TextView mainCarNum;
	private SurfaceView m_surface_advert_video = null;
	private SurfaceView m_surface_advert_image = null;

	private ShimmerTextView m_ShimmerTextView = null;

	private Shimmer m_Shimmer = null;

	private RelativeLayout m_GoodsLayout = null;

	private FrameLayout m_goods_frame = null;

	private LinearLayout m_function_bar_layout = null;

	private TextView m_TextSurfaceView = null;

	private Button m_ButtonKeyboard = null;

	private Button m_ButtonHelp = null;

	private OutDialog m_OutDialog = null;

	private LoadingDialog m_LoadingDialog = null;

	private DialogVerifLand m_DialogVerify = null;

	private DialogHelp m_DialogHelp = null;

	private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;

	private TextSwitcher m_TextSwitcher = null;

	private RecyclerView main_bottom_rv = null;

	/**
	 * Filled from event 130's m_lParam3 (cast from long to int) and only written to the log there.
	 */
	private int residueGoods;

	/**
	 * Set when the keyboard button is pressed. showDialogPay and shokeyBoardPay act only while it
	 * is true and clear it, so one press allows one payment step.
	 */
	private boolean iskeyBoarPay = false;

	private GoodsRecyclerView goodsRecyclerView;

	private RvAdapter mainRvAdapter;

	/**
	 * Used only when the board type is 2560 and the shop UI type is 5; on those machines it
	 * replaces OutDialog for the heating and shipping stages.
	 */
	private ShipmentDoingDialog shipmentDoingDialog;

	/**
	 * 右侧广告位
	 */
	private TcnImageView main_advert_right = null;

	/**
	 * 购物流程 ICON
	 */
	private TcnImageView main_image_gouwu = null;

	/**
	 * 成功过后的 dialog
	 */
	private ShopSuccessDialog m_shopSuccessDialog = null;

	private UsbProgressDialog m_upProgress = null;

	/**
	 * 加热弹窗尚未显示时为 true
	 */
	private boolean isB = true;
	/**
	 * 当前购物车剩余待出货的商品数量
	 */
	int ListShopsA = 0;
	/**
	 * While true, the next shoppingListCh call reloads ListShopsA from the cart count. It is set
	 * back to true only when a countdown reaches zero and the cart is cleared.
	 */
	Boolean isListShopsA = true;

	/**
	 * Written by errorStr for three m_lParam2 codes; any other code keeps the previous text.
	 */
	private String strError;

	/**
	 * onResume clears it and event 2010 sets it after opening the face-pay cart dialog; in this
	 * class it is only written to the log.
	 */
	boolean isOPENCARDIALOG = false;

	/**
	 * Synchronized, so two threads asking at the same moment cannot create two instances.
	 */
	public static synchronized ShopUITypeShopCarDaMi getInstance() {
		if (m_Instance == null) {
			m_Instance = new ShopUITypeShopCarDaMi();
		}

		return m_Instance;
	}
	/**
	 * Must run before onResume, because later methods use the views found here without checking
	 * for null (initTitleBar uses m_main_machine_id directly). The listener registered at the end
	 * is registered again by onResume after each pause.
	 */
	@Override
	void initCreatView(final MainAct mainAct) {
		mainAct.setContentView(R.layout.app_goods_layout_landshopdami);
		// UI 通用控制 初始化
		UICommon.getInstance().init(mainAct.getApplication(), mainAct);
		// 隐藏状态栏
		TcnVendIF.getInstance().hideSystemBar();
		// 标题栏
		m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);
		// 余额信息
		m_main_balance = (TextView) mainAct.findViewById(R.id.title_bar_balance);
		// 温度
		m_main_temperature = (TextView) mainAct.findViewById(R.id.title_bar_temperature);
		// 时间
		m_main_time = (TextView) mainAct.findViewById(R.id.title_bar_time);
		// 信号
		main_signal = (ImageView) mainAct.findViewById(R.id.title_bar_signal);

		// 播放广告的控件
		m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video);
		// UICommon plays adverts on these surfaces; onDestroy removes the surface callbacks before
		// it drops the references.
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

		// 待机广告控件
		m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby);
		// The standby surfaces are registered the same way as the advert ones, and
		// setStandbyAdvert switches between the two sets.
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		// 右侧广告位与购物流程图
		main_advert_right = (TcnImageView) mainAct.findViewById(R.id.main_advert_right);
		// setBitmapRight and setBitmapGouwu fill these two views on every resume and again on
		// events 707 and 709.
		main_image_gouwu = (TcnImageView) mainAct.findViewById(R.id.main_image_gouwu);

		// 商品frame_layout的父界面
		m_GoodsLayout = (RelativeLayout) mainAct.findViewById(R.id.goods_frame_layout);

		// 商品frame_layout
		m_goods_frame = (FrameLayout) mainAct.findViewById(R.id.goods_frame);

		// 功能栏
		m_function_bar_layout = (LinearLayout) mainAct.findViewById(R.id.main_function_bar_layout);
		// 键盘
		m_ButtonKeyboard = (Button) mainAct.findViewById(R.id.function_bar_btn_keyboard);
		// The layout may lack the keyboard or help button, so a listener is attached only to a
		// button that was found; onDestroy detaches it the same way.
		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}

		// 帮助
		m_ButtonHelp = (Button) mainAct.findViewById(R.id.function_bar_btn_help);
		if (m_ButtonHelp != null) {
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}

		m_ShimmerTextView = (ShimmerTextView) mainAct.findViewById(R.id.goods_shimmer_tv_loading);
		m_Shimmer = new Shimmer();
		// A 3000 ms shimmer on the loading text. onResume starts it when there is no slot data,
		// and initFragment cancels it.
		m_Shimmer.setDuration(3000);

		m_TextSwitcher = (TextSwitcher) mainAct.findViewById(R.id.main_text_switcher);
		if (m_TextSwitcher != null) {
			// The switcher builds its TextViews with this factory: red, centred, with the text
			// size taken from UICommon. switchText then cycles advert lines through them.
			m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
				@Override
				public View makeView() {
					TextView textView = new TextView(mainAct);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
					textView.setTextColor(Color.RED);
					textView.setGravity(Gravity.CENTER);

					return textView;
				}
			});
		}
		main_bottom_rv = (RecyclerView) mainAct.findViewById(R.id.main_bottom_rv); // 底部滚动商品列表
		// onPause unregisters this listener, so onResume registers it again before any events need
		// handling.
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	public void onResume() {
		// Resume order matters: register for events, reset the fragment state, rebuild the views,
		// then decide between the shimmer and the fragment.
		super.onResume();
		TcnVendIF.getInstance().registerListener(m_vendListener);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");
		showQuickSetupGuide();
		// onPause removed the fragment, so clearing this makes the next event 1 (or the check
		// below) build it again instead of refreshing a missing one.
		m_bHasData = false;
		isOPENCARDIALOG = false;
		initView();
		TcnVendIF.getInstance().queryImagePathList();
		initTitleBar();
		setBackgroundBitmap();
		initTextAd();
		setBalance();
		setBitmapRight();
		setBitmapGouwu();

		m_listData_count = 0;
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		// With no alive slots, the shimmer runs until an event 1 arrives. Because m_bHasData was
		// just cleared, that event then calls initFragment. With one or more slots the fragment is
		// built at once.
		if (TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <= 0 || TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			m_Shimmer.start(m_ShimmerTextView);
		} else {
			initFragment();
		}
		// 初始化 轮询文字
		TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
		// Non-null here only when initFragment just created the fragment, because onPause clears
		// this field.
		if (m_fragmentSelection != null) {
			m_fragmentSelection.refresh();
		}

	}

	@Override
	public void onPause() {
		// Unregisters first so that events arriving during teardown no longer reach views that are
		// about to be released.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// removeFragment needs m_fragmentManager, so it has to run before that field is cleared
		// below; the next getFragmentTransaction then creates new fragments.
		removeFragment();
		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		// 文本
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}

		if (m_fragmentSelection != null) {
			m_fragmentSelection = null;
		}
		if (m_fragmentVerify != null) {
			// The verify fragment is torn down explicitly and dropped, so the next keyboard press
			// builds a new one.
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}
		if (m_fragmentManager != null) {
			m_fragmentManager = null;
		}
	}

	@Override
	public void onDestroy() {
		// The listener is unregistered again in case onPause did not run. The system bar hidden in
		// initCreatView is shown again.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnVendIF.getInstance().showSystembar();
		if (goodsRecyclerView != null) {
			goodsRecyclerView.stopAllScroll();
		}
		// Each dialog follows the same release order: clear its show and dismiss listeners,
		// dismiss it if it is showing, deInit it, then drop the reference.
		if (m_DialogPay != null) {
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			if (m_DialogPay.isShowing()) {
				m_DialogPay.dismiss();
			}
			m_DialogPay.deInit();
			m_DialogPay = null;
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

		// Each surface's callback is removed from UICommon before the field is cleared, so
		// UICommon is not left drawing into a destroyed view.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		main_advert_right = null;
		m_surface_standby_image = null;

		main_image_gouwu = null;
		// Cancelled before it is dropped so the animation stops touching m_ShimmerTextView.
		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer = null;
		}
		// The USB progress dialog is dismissed as well as deInit-ed, since a USB event may have
		// left it on screen.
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
			m_TextSurfaceView = null;
		}

		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}

		if (m_ButtonHelp != null) {
			m_ButtonHelp.setOnClickListener(null);
			m_ButtonHelp = null;
		}
		if (m_TextSwitcher != null) {
			m_TextSwitcher = null;
		}

		// Clears every remaining view and fragment reference; some were already cleared above, and
		// clearing them twice does no harm.
		m_ShimmerTextView = null;
		m_fragmentSelection = null;
		m_fragmentVerify = null;
		m_LoadingDialog = null;
		m_goods_frame = null;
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
	 * 初始化标题栏
	 */
	protected void initTitleBar() {
		// Shows the machine-ID label followed by the stored machine ID. This runs on resume and on
		// event 81, and needs initCreatView to have found the view.
		m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
	}

	protected void initView() {
		// The keyboard text and function-bar visibility are applied only when m_TextSurfaceView is
		// set. The bar is hidden when shopping display is off.
		if (m_TextSurfaceView != null) {
			m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());

			m_TextSurfaceView.setVisibility(View.VISIBLE);
			if (!TcnShareUseData.getInstance().isShowShopping()) {
				m_function_bar_layout.setVisibility(View.GONE);
			}
		}
		// Leaves any advert screen before rebuilding the bottom list, so the list starts out
		// hidden until adverts show again.
		hideMediaAdScreen();
		initRv(); // 底部滚动初始化

	}

	private void initRv() {
		// Media is requested with argument 1 only while no payment screen is up.
		if (!UICommon.getInstance().isPayShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));

		// A new adapter is built on every resume from the current bottom data list, showing goods
		// codes when that setting is on.
		mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());
		mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
		main_bottom_rv.setAdapter(mainRvAdapter);

		refresh();
		// The previous scroller is stopped before it is replaced; otherwise two scrollers would
		// drive the same RecyclerView.
		if (goodsRecyclerView != null) {
			goodsRecyclerView.stopAllScroll();
		}
		goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
		goodsRecyclerView.startScrollSingle();
	}

	private void pauseRvScroll() {
		// goodsRecyclerView exists only after initRv has run, hence the null check here and in
		// playRvScroll.
		if (goodsRecyclerView != null) {
			goodsRecyclerView.pauseScroll();
		}
	}

	private void playRvScroll() // 底部滚动播放
	{
		if (goodsRecyclerView != null) {
			goodsRecyclerView.playScroll();
		}
	}

	// 刷新底部列表
	private void refresh() {
		// Pushes the current bottom data into the adapter, then applies the same visibility rule
		// as standby: the list shows only while the advert screen is up.
		if (mainRvAdapter != null) {
			mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
		}
		showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
	}

	private void showOrHideRv(boolean show) {
		// Example: show=true with 0 bottom items hides the list, show=true with 5 items shows it,
		// and show=false always hides it.
		if (show) {
			if (TcnVendIF.getInstance().getDataListBottomCount() > 0) {
				main_bottom_rv.setVisibility(View.VISIBLE);
			} else {
				main_bottom_rv.setVisibility(View.GONE);
			}
		} else {
			main_bottom_rv.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化购物车外的广告文本
	 */
	protected void initTextAd() {
		// The text comes from the stored advert text; the same text feeds switchText.
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	/**
	 * 显示右侧广告位图片
	 */
	private void setBitmapRight() {
		// A configured right-hand bitmap always wins. Without one, a non-Chinese locale gets the
		// English default image; a Chinese locale keeps whatever image the layout set.
		if (main_advert_right != null) {
			if (TcnVendIF.getInstance().getRightBitmap() != null) {
				main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
			} else {
				if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
					main_advert_right.setImageBitmap(null);
					main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
				}
			}
		}
	}

	/**
	 * 显示购物流程图片
	 */
	protected void setBitmapGouwu() {
		// Same rule as setBitmapRight: the configured flow image is used if present, otherwise
		// non-Chinese locales get the English flow image.
		if (main_image_gouwu != null) {
			if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
				main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
			} else {
				if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
					main_image_gouwu.setImageBitmap(null);
					main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
				}
			}
		}
	}

	/**
	 * 返回主界面
	 */
	private void backMainMenu() {
		// Called on events 48, 90 and 464. It refreshes the balance and dismisses the out, loading
		// and success dialogs that the shipping events leave on screen.
		setBalance();
		m_fragmentManager = m_MainActivity.getFragmentManager();
		m_fragmentManager.beginTransaction();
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

	/**
	 * 设置余额
	 */
	private void setBalance() {
		// The balance shows only when the text is non-empty and parses to more than zero. Example:
		// "0.00" hides the label and "2.5" shows the label followed by 2.5. Text that is not a
		// number makes Double.valueOf throw.
		if (m_main_balance != null) {
			String balance = TcnVendIF.getInstance().getBalance();
			if (balance != null && balance.length() > 0 && (Double.valueOf(balance) > 0)) {
				m_main_balance.setVisibility(View.VISIBLE);
				m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
			} else {
				m_main_balance.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 出货成功的过后的 dialog
	 *
	 * @param errCode
	 * @param msg
	 */
	private void takeAwayGoodsMenu(final int errCode, final String msg) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "--errCode-" + errCode + "，msg" + msg);
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
		}
		TcnVendIF.getInstance().LoggerDebug(TAG, "--完成请取出食品 --");
		// Machines with board 2560 and UI type 5 close the shipment-doing dialog and show a finish
		// dialog with show time 2. isB is reset so that the next heating cycle shows its countdown
		// again.
		if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && TcnShareUseData.getInstance().getShopUIType() == 5) {
			if (shipmentDoingDialog != null) {
				shipmentDoingDialog.setSp(10);
				shipmentDoingDialog.dismiss();
				shipmentDoingDialog = null;
			}
			isB = true;
			//显示成功dialog
			ShipmentOutFinishDialog shipmentOutFinishDialog = new ShipmentOutFinishDialog(m_MainActivity);
			shipmentOutFinishDialog.setShowTime(2);
			shipmentOutFinishDialog.show();
		} else {
			// The caller's message becomes the title only when it is non-empty and errCode is at
			// least 1. Example: errCode 0 with text still gets the default receive-goods title.
			if (msg != null && msg.length() >= 1 && errCode >= 1) {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), msg);
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(msg);
				}
			} else {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			}

			// Both branches above leave m_LoadingDialog non-null, so it is safe to show it here
			// with a show time of 60.
			m_LoadingDialog.setShowTime(60);
			m_LoadingDialog.show();
		}
	}

	/**
	 * 设置商品区背景图
	 */
	public void setBackgroundBitmap() {
		// A null bitmap leaves the current background as it is.
		Bitmap backgroundBitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (backgroundBitmap != null) {
			m_GoodsLayout.setBackground(new BitmapDrawable(backgroundBitmap));
		}
	}

	/**
	 * 键盘按钮选中状态
	 */
	private void selectKeyboard() {
		// The button may not exist in this layout, so the selection highlight is skipped when it
		// is null.
		if (m_ButtonKeyboard == null) {
			return;
		}
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
	}

	/****************************************************************************************************************************
	 *
	 * 接收广播消息的控制器
	 *
	 ****************************************************************************************************************************/
	private class VendListener implements TcnVendIF.VendEventListener {

		/**
		 * Each case reads its event's m_lParam fields differently. IDs with no case of their own
		 * go to addLister through the default branch.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			Log.d("VendListener", "VendEvent: " + cEventInfo.m_iEventID);
			switch (cEventInfo.m_iEventID) {
				case 98:
					// 退款成功
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n"
							+ m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
					break;
				case 99:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
					break;
				case 1:
					// m_lParam1 carries the slot count. The first arrival after resume builds the
					// fragment; later ones only refresh it.
					m_listData_count = cEventInfo.m_lParam1;
					if (!m_bHasData) {
						initFragment();
					} else {
						if ((m_fragmentSelection != null)) {
							m_fragmentSelection.refresh();
						}
					}
					break;
				case 14:
					setBalance();
					break;
				case 15:
					// The refund permission is cleared in UICommon before the payment dialog
					// closes.
					if (m_DialogPay != null) {
						UICommon.getInstance().setCanRefund(false);
						m_DialogPay.dismiss();
					}
					TcnVendIF.getInstance().LoggerDebug(TAG, "--出货中--");
					if (m_DialogPay != null) {
						m_DialogPay.dismiss();
					}
					// OutDialog is reused if it already exists. It shows m_lParam4 when that is
					// non-empty, with cleanData run only on that path; otherwise it shows the
					// default shipping text. Its number label is always the slot from m_lParam1.
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
						} else {
							m_OutDialog.setText(cEventInfo.m_lParam4);
						}
						m_OutDialog.cleanData();
					} else {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), m_MainActivity.getString(R.string.ui_base_notify_dmz));
						} else {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_dmz));
						}
					}
					m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
					m_OutDialog.show();
					break;
				case 16:
					TcnVendIF.getInstance().LoggerDebug(TAG, "------------COMMAND_SHIPMENT_SUCCESS----出货成功---------");
					// Delegates to shipSuccessTips, which picks the success dialog type from the
					// screen size and lift mode.
					shipSuccessTips(cEventInfo);
					break;

				case 17:
					TcnVendIF.getInstance().LoggerDebug(TAG, "------------COMMAND_SHIPMENT_FAILURE----出货失败---------");
					// The shipment-doing dialog is closed before shipFail puts the loading dialog
					// on screen.
					if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
						shipmentDoingDialog.dismiss();
					}
					shipFail(cEventInfo);
					break;

				case 18:
					TcnVendIF.getInstance().LoggerDebug(TAG, "---COMMAND_SHIPMENT_FAULT 出货失败--" + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					// 货道故障
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					break;

				case 19:
					TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功,货倒号：--:" + cEventInfo.m_lParam1);
					// m_lParam1 is the chosen slot; shokeyBoardPay forwards it only when the
					// keyboard button started this selection.
					shokeyBoardPay(cEventInfo.m_lParam1);
					break;

				case 20:
					//货道不存在
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
					dismissAllDialog();
					break;
				case 21:
					//商品已售完
					if (cEventInfo.m_lParam1 > 0) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					} else {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					}
					dismissAllDialog();
					break;
				case 22:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
					break;
				case 23:
					//退币成功
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
					break;
				// These IDs are consumed on purpose with no action, which also keeps them away
				// from addLister in the default branch.
				case 24:
				case 25:
				case 26:
				case 703:
				case 708:
					break;
				case 27:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 51:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					dismissAllDialog();
					break;
				case 66:
					setPlayVideo();
					break;
				case 90:
					backMainMenu();
					break;
				case 107:
					// 一键补货数据保存完毕结果
					replenishWithOnekey(cEventInfo.m_lParam1);
					break;
				case 109:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
					break;
				case 110:
					// Unlike event 15, this OutDialog gets an empty number label and always the
					// default shipping text.
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_dmz));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_dmz));
					m_OutDialog.show();
					break;
				case 120:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 130: {
					// Reads slot, size and remaining count from the event. Only the remaining
					// count is kept, and all three are logged.
					int slotNo = cEventInfo.m_lParam1;
					int size = cEventInfo.m_lParam2;
					residueGoods = (int) cEventInfo.m_lParam3;
					TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + slotNo + " size:" + size);
					break;
				}
				case 150:
					setPlayStandbyImage();
					break;
				case 151:
					setPlayStandbyVideo();
					break;
				case 158:
					// m_lParam1 below 1000 uses the slot-fault text and anything else the
					// slot-error text, and both append m_lParam2 as the code. Example: 15 gives
					// the fault message and 1005 the error message.
					if (cEventInfo.m_lParam1 < 1000) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " "
								+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " "
								+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					}
					break;
				case 159:
					// 请关闭门
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
					break;
				case 170:
					// U盘拷贝图片开始
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
					break;
				case 171:
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
						}
						m_upProgress.dismiss();
					}
					break;
				case 172:
					// U盘拷贝日志开始
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
					break;
				case 173:
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
						}
						m_upProgress.dismiss();
					}
					break;
				case 174:
					// U盘读取配置开始
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
					break;
				case 175:
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
						}
					}
					break;
				case 176:
					// U盘修改配置开始
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					// m_lParam1 is appended to the start text of the configuration-change dialog.
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
					break;
				case 177:
					if (m_upProgress != null) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
					}
					break;
				case 178:
					if (m_upProgress != null) {
						m_upProgress.dismiss();
					}
					break;
				case 190:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_SHORT).show();
					break;
				case 191:
					// 更新温度
					if (m_main_temperature != null) {
						m_main_temperature.setText(cEventInfo.m_lParam4);
					}
					break;
				case 251:
					// Finishes the activity; onPause and onDestroy then release the views and
					// dialogs.
					m_MainActivity.finish();
					break;
				case 257:
					// Shows a wait message with a show time of 20; event 258 dismisses it early.
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					m_OutDialog.setShowTime(20);
					m_OutDialog.show();
					break;
				case 258:
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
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
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
					break;
				case 280:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 310:
					setBalance();
					// Both events refresh the balance, then toast m_lParam4 followed by the
					// unit-price text.
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
					break;
				case 311:
					setBalance();
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
					break;
				case 312:
					setBalance();
					break;
				case 313:
					// m_lParam1 -1 shows the coin-back text. 0 shows m_lParam4, or the
					// coin-back-success text if m_lParam4 is empty. Any other value shows nothing.
					// Event 314 follows the same rule.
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
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 380:
					// m_lParam1 selects a sub-status. 3 passes m_lParam2 and m_lParam4 to
					// takeAwayGoodsMenu, 1 shortens a visible loading dialog to 2, and 8, 7 and 9
					// are the heating stages. Other values do nothing.
					if (cEventInfo.m_lParam1 == 3) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--查询状态--3");
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
							// 定时消失
							m_LoadingDialog.setShowTime(2);
						}

						if (isAliOpanFace) {
							return;
						}

					} else if (cEventInfo.m_lParam1 == 8) {//开始加热
						TcnVendIF.getInstance().LoggerDebug(TAG, "--開始加热 --" + TcnShareUseData.getInstance().getBoardType());
						// On board 2560 with UI type 5, heating start shows ShipmentDoingDialog in
						// state 2. Other machines show OutDialog with the remaining time from
						// m_lParam3 and then try to enter the advert screen.
						if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && 5 == TcnShareUseData.getInstance().getShopUIType()) {
							if (shipmentDoingDialog == null) {
								shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
							}
							shipmentDoingDialog.setTypeState(2);
							shipmentDoingDialog.show();
						} else {
							if (m_OutDialog == null) {
								m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
							}
							m_OutDialog.setText(cEventInfo.m_lParam4);
							m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
							m_OutDialog.show();
							showMediaAdScreen();
						}
					} else if (cEventInfo.m_lParam1 == 7) {//加热中
						TcnVendIF.getInstance().LoggerDebug(TAG, "--加热中 --");
						// While isB is true, only board 2560 with UI type 5 acts: it starts a
						// countdown from the selected coil's heat time and clears isB, so later
						// heating events skip the countdown. isB is cleared only on that path.
						// Once it is false, a hidden OutDialog is shown again with the heating
						// text.
						if (isB) {
							if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && 5 == TcnShareUseData.getInstance().getShopUIType()) {
								Coil_info cinfo = TcnVendIF.getInstance().getSelectCoilInfo();
								if (shipmentDoingDialog == null) {
									shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
								}
								shipmentDoingDialog.setTypeState(2);
								shipmentDoingDialog.setCountDown(cinfo.getHeatTime());
								shipmentDoingDialog.show();
								isB = false;
							}
						} else {
							if (m_OutDialog != null && !m_OutDialog.isShowing()) {
								m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
								m_OutDialog.show();
							}
						}
					} else if (cEventInfo.m_lParam1 == 9) {//加热完成
						TcnVendIF.getInstance().LoggerDebug(TAG, "--加热完成准备出货--");

						// Heating done: the 2560/UI-5 path switches the doing dialog to state 3.
						// Other machines clear the remaining-time display on an existing OutDialog
						// and show m_lParam4.
						if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && 5 == TcnShareUseData.getInstance().getShopUIType()) {
							if (shipmentDoingDialog == null) {
								shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
							}
							shipmentDoingDialog.setTypeState(3);
							shipmentDoingDialog.show();
						} else {
							if (m_OutDialog != null) {
								m_OutDialog.setSyTime(0, "");
								m_OutDialog.setText(cEventInfo.m_lParam4);
								m_OutDialog.show();
							}
						}
					}
					break;
				case 400:
					// Events 400 and 401 only update a loading dialog that already exists; neither
					// creates one.
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText("");
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				case 401:
					TcnVendIF.getInstance().LoggerDebug(TAG, "--CMD_SHIP_FAIL_TAKE_GOODS_FIRST出货失败--");
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				case 433: {
					// m_lParam1 -1 replaces the loading dialog with an OutDialog numbered by
					// m_lParam2, with show time 10. Every other value, 1 included, cancels
					// OutDialog and shows a loading dialog with m_lParam4 as text and m_lParam2 as
					// title for 2.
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
					} else if (cEventInfo.m_lParam1 == 1) {
						if (m_OutDialog != null) {
							m_OutDialog.cancel();
						}
						if (m_LoadingDialog == null) {
							m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
						} else {
							m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
							m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
						}
						// 定时消失
						m_LoadingDialog.setShowTime(2);
						m_LoadingDialog.show();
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
				}
				case 450:
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 451:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 455:
					// m_lParam2 0 adds slot m_lParam1 to the cart. Otherwise m_lParam4 is sent
					// back in as event 190, which shows it as a short toast.
					if (cEventInfo.m_lParam2 == 0) {
						showCar(cEventInfo.m_lParam1);
					} else {
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, cEventInfo.m_lParam4);
					}
					break;
				case 461:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
					break;
				case 462:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 463:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
					break;
				case 464:
					backMainMenu();
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 465:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 470:
					if (-1 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					}
					break;
				case 600: {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
					// Shows the select-and-confirm tip, then asks UICommon for the permission
					// named in m_lParam4.
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				}
				case 701:
					// Adds slot m_lParam1 to the cart without the status check that event 455
					// makes.
					showCar(cEventInfo.m_lParam1);
					break;
				case 702:
					// The cart count arrives in m_lParam2, not m_lParam1.
					int num = cEventInfo.m_lParam2;
					setCarnum(num);
					break;
				case 704:
					TcnVendIF.getInstance().LoggerDebug(TAG, "--- showDialogPay()--- ");
					showDialogPay();
					break;
				case 705:
					TcnVendIF.getInstance().LoggerDebug(TAG, "--CMD_ClOSE_SHIPCAR_DIALOG-- ");
					dismissGoodsCar();
					break;
				case 706:
					//显示轮询文字
					switchText(cEventInfo.m_lParam1);
					break;
				case 707:
					setBitmapRight();
					break;
				//设置购物流程
				case 709:
					setBitmapGouwu();
					break;
				case 725:
					// Events 725 to 728 forward keypad actions to both the verify dialog and the
					// verify fragment, whichever of them exist.
					if (m_DialogVerify != null) {
						m_DialogVerify.clearAll();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.clearAll();
					}
					break;
				case 726:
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
				case 729:
					m_MainActivity.finish();
					break;
				case 800:
					refresh();
					break;
				case 801:
					// 商品状态改变，进行刷新
					if ((m_fragmentSelection != null)) {
						m_fragmentSelection.refresh();
					}
					break;
				case 810:
					break;
				case 2010: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--AliFaceBean.OPENCARDIALOG---" + isOPENCARDIALOG);
					// Any existing payment dialog is dismissed and deInit-ed before a new face-pay
					// cart dialog takes its place.
					if (m_DialogPay != null) {
						if (m_DialogPay.isShowing()) {
							m_DialogPay.dismiss();
						}
						m_DialogPay.deInit();
					}
					m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
					m_DialogPay.show();
					isOPENCARDIALOG = true;
					break;
				}
				case 9:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 10:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
					break;
				case 11:
				case 12:
					break;
				case 29:
				case 30:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 31:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 32:
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 34:
				case 35:
					break;
				case 36:
					initTextAd();
					break;
				case 37: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
					// 1 enters the full-screen advert screen; any other value leaves it.
					if (cEventInfo.m_lParam1 == 1) {
						//全屏
						showMediaAdScreen();
					} else {
						hideMediaAdScreen();
					}
					break;
				}
				case 39:
					break;
				case 40:
					TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
					// Events 40 to 42 open an alert whose OK button sends message 206 through
					// AppToComControl.
					DisplayError(R.string.ui_base_error_configuration);
					break;
				case 41:
					DisplayError(R.string.ui_base_error_security);
					break;
				case 42:
					DisplayError(R.string.ui_base_error_unknown);
					break;
				case 47:
					dismissAllDialog();
					break;
				case 48: {
					// On a user main board, versions above 22 with a data type other than
					// DATA_TYPE[0] leave the screen unchanged. Other boards first leave a showing
					// advert screen and then return to the main menu.
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
							break;
						}
						backMainMenu();
					} else {
						if (UICommon.getInstance().isScreenAdvertShowing()) {
							hideMediaAdScreen();
						}
						backMainMenu();
					}
					break;
				}
				case 49:
					setBalance();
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
				case 74:
					// 网络信号图标: m_lParam1 网络类型, m_lParam2 信号等级, m_lParam3 非0时使用 _b 图标
					if (1 == cEventInfo.m_lParam1) {
						if (cEventInfo.m_lParam2 == 1) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
							}
						} else if (cEventInfo.m_lParam2 == 2) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
							}
						} else if (cEventInfo.m_lParam2 == 3) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
							}
						} else if (cEventInfo.m_lParam2 == 4) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
							}
						} else if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
						} else {
							main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
						}
					} else if (9 == cEventInfo.m_lParam1) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
						} else {
							main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
						}
					} else if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam2 == 1) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
							}
						} else if (cEventInfo.m_lParam2 == 2) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
							}
						} else if (cEventInfo.m_lParam2 == 3) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
							}
						} else if (cEventInfo.m_lParam2 == 4) {
							if (cEventInfo.m_lParam3 == 0L) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
							}
						} else if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
						} else {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
						}
					}
					break;
				case 75:
					if (m_DialogHelp != null) {
						// Refreshes the help dialog only if it has been created.
						m_DialogHelp.refsh();
					}
					break;
				case 77: {
					// 更新时间
					if (m_main_time != null) {
						m_main_time.setText(cEventInfo.m_lParam4);
					}
					break;
				}
				case 78:
				case 79:
				case 80:
					// 更新余额
					setBalance();
					break;
				case 81:
					initTitleBar();
					break;
				case 93:
					// In face-pay mode the out dialog is cancelled and the success path handles
					// the event, ending dispatch here. Otherwise the event goes to the
					// three-argument takeAwayGoodsMenu with 0 and null.
					if (isAliOpanFace) {
						if (m_OutDialog != null) {
							m_OutDialog.cancel();
						}
						shipSuccessTips(cEventInfo);
						return;
					}
					takeAwayGoodsMenu(cEventInfo, 0, null);
					break;
				case 94:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
					dismissAllDialog();
					break;
				case 95:
					// 零钱找零不足
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
					break;
				default:
					// IDs with no case above are passed on to addLister.
					addLister(cEventInfo);
					break;
			}
		}
	}

	@Override
	protected void shipSuccessTips(VendEventInfo cEventInfo) {
		// In face-pay mode httpReund is called with true and the event's parameters 1, 5 and 7,
		// and its result goes to showResult with state 3 and type 8.
		if (isAliOpanFace && cEventInfo != null) {
			showResult(3, "", 8, AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7()));
		}
		// Screens matching SCREEN_INCH[1] use ShopSuccessDialog; every other screen uses the
		// loading dialog below.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (m_OutDialog != null) {
				m_OutDialog.cancel();
			}
			if (m_shopSuccessDialog != null) {
				m_shopSuccessDialog.cancel();
			}
			if (m_shopSuccessDialog == null) {
				m_shopSuccessDialog = new ShopSuccessDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
			// Show time: with DATA_TYPE[1] it is 3 at version 22 or below and 60 above; any other
			// data type gets 2. The same rule applies to the loading dialog further down.
			if (TcnConstant.DATA_TYPE[1].equals(TcnShareUseData.getInstance().getTcnDataType())) {
				if (!TcnVendIF.getInstance().isVersionMoreThan22()) {
					m_shopSuccessDialog.setShowTime(3);
				} else {
					m_shopSuccessDialog.setShowTime(60);
				}
			} else {
				m_shopSuccessDialog.setShowTime(2);
			}
			m_shopSuccessDialog.show();
		} else {
			// 关闭购物的dialog
			if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
				if (m_DialogPay != null) {
					if (m_DialogPay.isShowing()) {
						m_DialogPay.dismiss();
					}
				}
			}
			if (m_OutDialog != null) {
				m_OutDialog.cancel();
			}
			String liftMode = TcnShareUseData.getInstance().getLiftMode();
			// In lift mode LIFT_MODE[1] the dialog asks the customer to remove the box, and the
			// cart countdown is not advanced; every other mode counts the shipped item off the
			// cart.
			if (TcnConstant.LIFT_MODE[1].equals(liftMode)) {
				// 升降模式下提示取走箱子
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
				}
			} else {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}

				shoppingListCh();
			}
			if (TcnConstant.DATA_TYPE[1].equals(TcnShareUseData.getInstance().getTcnDataType())) {
				if (!TcnVendIF.getInstance().isVersionMoreThan22()) {
					m_LoadingDialog.setShowTime(3);
				} else {
					m_LoadingDialog.setShowTime(60);
				}
			} else {
				// 定时消失
				m_LoadingDialog.setShowTime(2);
			}

			// Both lift-mode branches leave m_LoadingDialog non-null before it is shown.
			m_LoadingDialog.show();
		}
	}

	/**
	 * 出货失败
	 *
	 * @param event
	 */
	@Override
	protected void shipFail(VendEventInfo event) {
		// In face-pay mode httpReund is called with false and showResult reports state 4.
		if(isAliOpanFace){
			AliFacePayControl.getInstall().httpReund(false,event.GetlParam1(),event.GetlParam5(),event.GetlParam7());
			showResult(4,"",8);
		}

		if (m_OutDialog != null) {
			m_OutDialog.cancel();
		}
		if (m_LoadingDialog == null) {
			// The title passed when the dialog is created is replaced by the setTitle call two
			// lines down, so the dialog shows the contact-merchant text on its own.
			m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), m_MainActivity.getString(R.string.ui_base_notify_contact_merchant) + event.m_lParam2);
		}
		m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
		m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
		// 定时消失
		m_LoadingDialog.setShowTime(5);
		m_LoadingDialog.show();
		// A failed item is counted off the cart in the same way as a shipped one.
		shoppingListCh();
	}

	/**
	 * 判断购物车有无清空
	 */
	public void shoppingListCh() {
		// Counts cart items down one result at a time. Example with 3 items: the first call loads
		// 3 and drops to 2, the next to 1, and the third to 0, which clears the cart and re-arms
		// loading. If the fragment is missing at zero, the flag stays false and later calls keep
		// retrying at 0.
		if (isListShopsA) {
			ListShopsA = CommualCarData.getInstall().getNum();
			isListShopsA = false;
		}
		if (ListShopsA > 0) {
			ListShopsA--;
		}

		if (ListShopsA == 0) {
			if (m_fragmentSelection != null) {
				m_fragmentSelection.cleanCar();
				isListShopsA = true;
			}
		}
	}

	public void errorStr(VendEventInfo event) {
		// Maps m_lParam2 codes 133, 132 and 142 to fixed messages in strError.
		if (event.m_lParam2 == 133) {
			strError = "传送带卡货,或售空";
		} else if (event.m_lParam2 == 132) {
			strError = "取物口无货，可能货卡在微波炉内";
		} else if (event.m_lParam2 == 142) {
			strError = "玻璃门没关好";
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		public ButtonClickListener() {
		}

		@Override
		public void onClick(View view) {
			int cMenuID = view.getId();
			try {
				// A transaction is fetched on every click, which may create and add the selection
				// fragment. It is committed only on the keyboard-fragment path.
				FragmentTransaction fragMent = getFragmentTransaction();
				if (R.id.function_bar_btn_car == cMenuID) {
					// 购物车按钮不做处理
				} else if (R.id.function_bar_btn_keyboard == cMenuID) {
					iskeyBoarPay = true;
					// Unless the screen matches SCREEN_INCH[1], and provided shopping is shown,
					// the keyboard opens the verify dialog. Otherwise the verify fragment is added
					// once into the goods frame, shown, and the button is highlighted.
					if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
						if (m_DialogVerify == null) {
							m_DialogVerify = new DialogVerifLand(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}
						m_DialogVerify.show();
					} else {
						if (m_fragmentVerify == null) {
							m_fragmentVerify = new FragmentVerify();
						}
						if (!m_fragmentVerify.isAdded()) {
							fragMent.add(m_goods_frame.getId(), m_fragmentVerify);
						}
						fragMent.show(m_fragmentVerify).commit();
						selectKeyboard();
					}
				} else if (R.id.function_bar_btn_help == cMenuID) {
					if (m_DialogHelp == null) {
						m_DialogHelp = new DialogHelp(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				}
			} catch (Exception e) {
				// Any exception during a click finishes the activity before the error is logged.
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}
		}
	}


	private class PayDismissListener implements DialogInterface.OnDismissListener {

		/**
		 * Empty handlers; they are attached to the verify, help and face-pay dialogs so that every
		 * dialog has a listener set.
		 */
		public PayDismissListener() {
		}

		@Override
		public void onDismiss(DialogInterface arg0) {

		}
	}

	private class PayShowListener implements DialogInterface.OnShowListener {

		public PayShowListener() {
		}

		@Override
		public void onShow(DialogInterface arg0) {

		}
	}

	/****************************************************************************************************************************
	 *
	 * 监听点击事件
	 *
	 ****************************************************************************************************************************/
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	/**
	 * These objects are created together with the instance, so every registration and
	 * unregistration during the lifecycle uses the same listener objects.
	 */
	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();
	private VendListener m_vendListener = new VendListener();


	private void removeFragment() {
		// Does nothing when no manager has been fetched since the last pause; otherwise it removes
		// both fragments in one commit.
		if (m_fragmentManager != null) {
			FragmentTransaction fragMent = m_fragmentManager.beginTransaction();
			if (fragMent != null) {
				if (m_fragmentSelection != null) {
					fragMent.remove(m_fragmentSelection);
				}
				if (m_fragmentVerify != null) {
					fragMent.remove(m_fragmentVerify);
				}
				fragMent.commit();
			}
		}
	}

	/**
	 * 显示Fragment
	 *
	 * @return
	 */
	private FragmentTransaction getFragmentTransaction() {
		// 获取FragmentManager
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction m_fragmentTransactions = m_fragmentManager.beginTransaction();
		// Creates the selection fragment when it is missing, and replaces an existing one that is
		// not attached. The returned transaction is not committed, so the caller must commit it.
		if (m_fragmentSelection == null) {
			m_fragmentSelection = new FragmentSelectionShopcarDaMi();
			m_fragmentTransactions.add(m_goods_frame.getId(), m_fragmentSelection);
		} else {
			if (m_fragmentSelection.isAdded() == false) {
				m_fragmentTransactions.remove(m_fragmentSelection);
				m_fragmentSelection = new FragmentSelectionShopcarDaMi();
				m_fragmentTransactions.add(m_goods_frame.getId(), m_fragmentSelection);
			}
		}
		return m_fragmentTransactions;
	}

	// 显示错误提示框
	private void DisplayError(int resourceId) {
		// 定义Alert信息提示框
		AlertDialog.Builder m_Builder = new AlertDialog.Builder(m_MainActivity);
		m_Builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		m_Builder.setMessage(resourceId);
		// OK sends message 206 through AppToComControl; the alert has no other button.
		m_Builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		m_Builder.create().show();
	}

	/**
	 * 关闭所有dialog
	 */
	private void dismissAllDialog() {
		// Skipped while the activity is finishing. Only the help and verify dialogs close here;
		// the payment dialog stays as it is.
		if (m_MainActivity.isFinishing()) {
			return;
		}

		UICommon.getInstance().setShipSuccessed(false);

		if (m_DialogHelp != null) {
			m_DialogHelp.dismiss();
		}
		if (m_DialogVerify != null) {
			m_DialogVerify.dismiss();
		}
	}

	/**
	 * 显示支付页面
	 */
	private void showDialogPay() {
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
		m_fragmentManager = m_MainActivity.getFragmentManager();
		m_fragmentManager.beginTransaction();

		// Acts only after a keyboard press and clears the flag. An existing payment dialog is
		// shown again; face-pay mode creates a sign dialog. For other modes the UI-type switch has
		// only its default case, so no dialog is created.
		if (iskeyBoarPay) {
			iskeyBoarPay = false;
			if (m_DialogPay != null) {
				if (!m_DialogPay.isShowing()) {
					m_DialogPay.show();
				}
			} else if (m_DialogPay == null) {
				if (isAliOpanFace) {
					m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
					// 提示弹窗
					m_DialogPay.setOnDismissListener(m_DismissListener);
					m_DialogPay.setOnShowListener(m_ShowListener);
					m_DialogPay.show();
				} else {

					switch (TcnShareUseData.getInstance().getShopUIType()) {
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * 直接选货 - 显示支付页面
	 */
	private void shokeyBoardPay(int soilOut) {
		// The same guards as showDialogPay, but the slot goes to the fragment's setpay instead of
		// opening a dialog.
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
		m_fragmentManager = m_MainActivity.getFragmentManager();
		m_fragmentManager.beginTransaction();
		if (iskeyBoarPay) {
			iskeyBoarPay = false;
			if (m_fragmentSelection != null) {
				m_fragmentSelection.setpay(soilOut);
			}
		}
	}

	/**
	 * 显示新手指引
	 */
	protected void showQuickSetupGuide() {
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen() && m_main_machine_id != null) {
			// Posting to the machine-ID view delays the guide until the view's message queue runs,
			// after resume has finished; the dialog object is reused across resumes.
			m_main_machine_id.post(new Runnable() {
				@Override
				public void run() {
					if (m_DialogSetDeviceInfo == null)
						m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
					m_DialogSetDeviceInfo.show();
				}
			});
		}
	}

	/**
	 * 设置待机广告
	 */
	@Override
	protected void setStandbyAdvert(final boolean bPlayImage) {
		// Both branches post to the goods layout so that the visibility changes run on its UI
		// queue. In full-screen mode only the goods frame and the screen are swapped.
		if (TcnShareUseData.getInstance().isFullScreen()) {
			//播放全屏
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					if (bPlayImage) {
						m_goods_frame.setVisibility(View.GONE);
						showScree();
					} else {
						TcnVendIF.getInstance().stopPlayStandbyAdvert();
						hideScree();
						m_goods_frame.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			//否则
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					// When the standby image is full screen, the normal advert is also stopped and
					// both advert surfaces are hidden. INVISIBLE keeps the goods frame's layout
					// space, and the bottom list follows bPlayImage.
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
						// 待机图片全屏
						if (bPlayImage) {
							TcnVendIF.getInstance().stopPlayAdvert();
							m_goods_frame.setVisibility(View.INVISIBLE);
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.GONE);
							}
							showScree();
						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							m_goods_frame.setVisibility(View.VISIBLE);
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
						}
						showOrHideRv(bPlayImage);
					} else {
						if (bPlayImage) {
							m_goods_frame.setVisibility(View.GONE);
							showScree();
						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							m_goods_frame.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
	}

	/**
	 * 显示图片
	 */
	private void setPlayImage() {
		boolean bPlayImage = false;
		// bPlayImage is false only when all four hold: not full screen, screen protect on, standby
		// image full screen, and the advert screen showing. In that case the full-screen standby
		// image keeps the surfaces. setPlayVideo uses the same test.
		if (TcnShareUseData.getInstance().isFullScreen() || !TcnShareUseData.getInstance().isShowScreenProtect() || !TcnShareUseData.getInstance().isStandbyImageFullScreen() || !UICommon.getInstance().isScreenAdvertShowing()) {
			// 不处于待机图片全屏显示状态
			bPlayImage = true;
		}
		if (null == m_surface_advert_video) {
			return;
		}
		if (null == m_surface_advert_image) {
			return;
		}
		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
		if (bPlayImage) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_image.setVisibility(View.GONE);
			}

			// The image surface is made visible and the video surface hidden; setPlayVideo does
			// the opposite.
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示视频
	 */
	private void setPlayVideo() {
		boolean bPlayVideo = false;
		if (TcnShareUseData.getInstance().isFullScreen() || !TcnShareUseData.getInstance().isShowScreenProtect() || !TcnShareUseData.getInstance().isStandbyImageFullScreen() || !UICommon.getInstance().isScreenAdvertShowing()) {
			// 不处于待机图片全屏显示状态
			bPlayVideo = true;
		}
		if (null == m_surface_advert_video) {
			return;
		}
		if (null == m_surface_advert_image) {
			return;
		}
		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
		if (bPlayVideo) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}

			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示媒体广告界面
	 */
	private void showMediaAdScreen() {
		// Does nothing when screen protect is off or the advert screen is already up.
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		//正在播放主屏，重复返回，不做处理
		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}

		// 有弹窗显示时不进入屏保
		if ((m_DialogPay != null && m_DialogPay.isShowing())
				|| (m_DialogVerify != null && m_DialogVerify.isShowing())
				|| (m_DialogHelp != null && m_DialogHelp.isShowing())) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
			return;
		}
		if (m_fragmentSelection != null) {
			// Entering the advert screen empties the cart, then starts standby, resumes scrolling
			// and marks the screen as showing.
			m_fragmentSelection.cleanCar();
		}
		setStandbyAdvert(true);
		playRvScroll();
		UICommon.getInstance().setScreenAdvertShow(true);
	}


	/**
	 * 隐藏媒体广告界面，播放默认背景
	 */
	private void hideMediaAdScreen() {
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "----isShowScreenProtect()-----");
			return;
		}
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
		// Stops standby playback and pauses scrolling without restarting them, then requests media
		// with 1.
		hideMediaAdNotRestart(); //只是结束播放
		pauseRvScroll(); //只是暂停
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	private void hideMediaAdNotRestart() {
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
			return;
		}

		// Called on every hide, including the one in initView during resume, so the shared advert
		// flag is cleared each time.
		setStandbyAdvert(false); //只是结束播放
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * 设置购物车的数量
	 *
	 * @param count
	 */
	private void setCarnum(int count) {
		if (mainCarNum != null) {
			// A count of 0 hides the badge with INVISIBLE, keeping its space; any other count is
			// shown as text.
			if (count == 0) {
				mainCarNum.setVisibility(View.INVISIBLE);
			} else {
				mainCarNum.setText(count + "");
				mainCarNum.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 添加购物车
	 *
	 * @param num
	 */
	private void showCar(int num) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: " + num);
		// Needs the selection fragment to exist; the slot's Coil_info is looked up and added to
		// the cart.
		m_fragmentSelection.addcars(TcnVendIF.getInstance().getCoilInfo(num));
	}

	/**
	 * 清空购物车数据
	 */
	private void dismissGoodsCar() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "---dismissGoodsCar()--- ");
		// Clears the shared cart data held by CommualCarData.
		CommualCarData.getInstall().cleanData();
	}

	/**
	 * 初始化 fragment
	 */
	private void initFragment() {
		// 关闭媒体
		hideMediaAdScreen();

		if (null != m_Shimmer && m_Shimmer.isAnimating()) {
			m_Shimmer.cancel();
		}
		m_ShimmerTextView.setVisibility(View.GONE);
		// Fetching the transaction creates or re-adds the selection fragment, so the null check
		// below normally passes.
		FragmentTransaction fragMent = getFragmentTransaction();
		m_bHasData = true;
		TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);
		{
			if (null != m_fragmentSelection) {
				fragMent.show(m_fragmentSelection).commit();
			}
		}
	}


	private void switchText(int number) {
		if (m_TextSwitcher != null) {
			String[] msgs = null;
			int notices = 0;   // 文本行数
			String msg = TcnShareUseData.getInstance().getAdvertText();
			// The text is trimmed and split on newlines. Example with "A\nB\nC": -1 shows A, 0
			// shows B, 1 shows C, and 2 reaches length-1 and wraps to A. Text without a newline is
			// shown whole with index 0.
			if (!TextUtils.isEmpty(msg)) {
				msg = msg.trim();
				if (msg.contains("\n")) {
					msgs = msg.split("\n");
				}

				if (msgs != null && msgs.length > 0) {
					notices = msgs.length;
					if (number >= notices - 1) {
						number = 0;
					} else {
						number = number + 1;
					}
					m_TextSwitcher.setText(msgs[number]);

				} else {
					m_TextSwitcher.setText(msg);
					number = 0;
					notices = 1;
				}
			}
			// Reposts event 706 every 10 s with the new index and line count; empty text keeps the
			// index as it is. With no switcher nothing is reposted, so the cycle stops.
			TcnVendIF.getInstance().sendMsgToUIDelay(706, number, notices, -1, 1000 * 10, null);
		}
	}

	/**
	 * 显示缺货提示 和 正在出货中的id
	 */
	@Override
	protected void shipmenting(VendEventInfo cEventInfo) {
		// Requests media with 2 and closes the payment dialog, clearing the refund permission. The
		// OutDialog is labelled with the coil's getOtherParam1, and nothing is shown when the slot
		// is not found.
		TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		if (m_DialogPay != null) {
			UICommon.getInstance().setCanRefund(false);
			m_DialogPay.dismiss();
		}
		Coil_info coilinfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
		if (coilinfo != null) {
			if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, coilinfo.getOtherParam1(), cEventInfo.m_lParam4);
				} else {
					m_OutDialog.setText(cEventInfo.m_lParam4);
				}
				m_OutDialog.cleanData();
			} else {
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, coilinfo.getOtherParam1(), m_MainActivity.getString(R.string.ui_base_notify_dmz));
				} else {
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_dmz));
				}
			}
			m_OutDialog.setNumber(coilinfo.getOtherParam1());
			m_OutDialog.show();

		}
	}
	/**
	 * 支付结果处理，state 为 2 时初始化结果弹窗
	 *
	 * @param msg
	 */
	void showResult(final int state, final String msg, int type, FacePayInfo facePayInfo, final VendEventInfo cEventInfo) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "-showResult---");

		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}
		// Only state 2 creates the result dialog; every state dismisses the payment dialog first.
		if(state == 2){
			initResultDialog();
		}
	}
}
